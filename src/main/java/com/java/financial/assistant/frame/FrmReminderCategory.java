/*
 * Swing screen for keeping reminder categories in the REMINDER_CATEGORY table: it lists them in a
 * sortable table, adds new ones, and edits or deletes a row picked by double-click. The integer
 * mode decides what the single action button does and which controls are enabled; setScreenMode
 * applies it and clearScreen returns to add mode. Two bean copies of the picked row live between
 * the double-click and the button press and are dropped again in add mode. After each successful
 * database change the table row is changed in place, inactive rows are recoloured, and GUIManager
 * is told the category id so other screens can refresh.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ReminderADetailsBean;
import com.java.financial.assistant.bean.ReminderCategoryBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class FrmReminderCategory
    extends BaseJFrame
    implements IFACommon
{
    /**
     * Screen key used for the window title, the column-layout popup, and through RA_DTLS's sibling
     * constant for message text.
     */
    private static final Integer screenId = ScreenDetails.RA_CATG;

    private JLabel                lblTitle=new JLabel();
    private JMandatoryLabel       lblCategoryName = new JMandatoryLabel("Category Name : ");
    private JStringTextField      txtCategoryName = new JStringTextField(80);
    private JLabel                lblCategoryDesc = new JLabel("Category Desc : ");
    private JStringTextField      txtCategoryDesc = new JStringTextField(100);
    private JMandatoryLabel       lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton          rbActive = new JRadioButton("Active");
    private JRadioButton          rbInActive = new JRadioButton("In Active");

    private JMultilist            table;
    private TableSorter           sorter;

    private JRadioButton          rbUpdate = new JRadioButton("Update");
    private JRadioButton          rbDelete = new JRadioButton("Delete");

    private JButton               btnAdd = new JButton("Add");
    private JButton               btnClear = new JButton("Clear");
    private JButton               btnClose = new JButton("Close");

    private JCheckBox             cbShowActiveOnly = new JCheckBox("Show Active Records Only");


    // Screen mode: 0 = Add, 1 = Update, 2 = Delete
    private int                   mode = 0;
    /**
     * Copy of the row as loaded from the table, never edited from the fields; it feeds the delete,
     * the confirmation text and the "name changed?" test in update. Null whenever mode is 0.
     */
    private ReminderCategoryBean  deleteBean = null;
    /**
     * Second copy of the same row that takes the user's edits and is written by updateAll; null
     * whenever mode is 0.
     */
    private ReminderCategoryBean  updateBean = null;

    public FrmReminderCategory() {
        String title = ScreenDetails.getScreenName(screenId);
        getContentPane().setLayout(null);
        setBackground(IFACommon.FRAME_BG);
        setForeground(IFACommon.FRAME_FG);

        setSize(510, 445);
        setLocation(290, 200);

        lblTitle.setText(title);
        lblTitle.setBounds(10, 10, 485, 30);
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());

        JPanel panel=new JPanel(null);
        panel.setBounds(10, 50, 485, 100);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblCategoryName.setBounds(10, 10, 90, 20);
        txtCategoryName.setBounds(100, 10, 375, 20);

        lblCategoryDesc.setBounds(10, 40, 90, 20);
        txtCategoryDesc.setBounds(100, 40, 375, 20);

        lblStatus.setBounds(10, 70, 80, 20);
        rbActive.setBounds(90, 70, 90, 20);
        rbInActive.setBounds(180, 70, 90, 20);

        rbUpdate.setBounds(110, 370, 70, 20);
        rbDelete.setBounds(190, 370, 70, 20);
        btnAdd.setBounds(270, 370, 75, 20);
        btnClear.setBounds(350, 370, 70, 20);
        btnClose.setBounds(425, 370, 70, 20);

        // The four arrays below are index-aligned with each other and with getRowData, so column 0
        // is the id, 1 the name, 2 the status text and 3 the description; tableSelectionChanged
        // and paintInActiveRows read rows by these positions.
        String[] colNames={"Category Id", "Category Name", "Status", "Category Desc"};
        String[] tlpColNames={"CATEGORY_ID", "CATEGORY_NAME", "STATUS", "CATEGORY_DESC"};
        Integer[] tlpColType={IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, 
            IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN};
        // A width of 0 keeps the id column out of sight while its value stays available in each
        // row for updates and deletes.
        int[] colWidth={0, 190, 80, 210};
        Class[] colType={Integer.class, String.class, String.class, String.class};

        table=new JMultilist(colNames, colType);
        table.setColumnWidth(colWidth);
        // Rows are added, changed and removed through this sorter, and view indexes from the table
        // must be mapped to model indexes through it.
        sorter=(TableSorter)table.getModel();

        JScrollPane sp = new JScrollPane(table);
        getContentPane().add(sp);
        sp.setBounds(10, 180, 485, 170);

        cbShowActiveOnly.setBounds(335, 155, 160, 20);

        getContentPane().add(lblTitle);

        panel.add(lblCategoryName);
        panel.add(txtCategoryName);
        panel.add(lblCategoryDesc);
        panel.add(txtCategoryDesc);
        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);

        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(panel);
        getContentPane().add(rbUpdate);
        getContentPane().add(rbDelete);
        getContentPane().add(btnAdd);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);

        ButtonGroup bgMode=new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);
        ButtonGroup bgStatus=new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        setTitle(title);

        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

        // The table is filled and the screen reset to add mode before the window shows, so it
        // opens with data and an empty form.
        loadMultilistData();
        clearScreen();
        show();

        registerListener();

        new TableLayoutPopup(this, table, sp, screenId,
            ScreenDetails.TBL_MAIN, tlpColNames, colNames,
            tlpColType, colWidth, false);
    }

    /**
     * Rebuilds the whole table from the database in name order and recolours inactive rows; on
     * failure the table stays empty and a message names the multilist.
     */
    private void loadMultilistData() {
        try {
            // Old rows are removed first so a reload after toggling the checkbox does not append a
            // second copy of every category.
            sorter.removeAllRows();
            ReminderCategoryBean bean = new ReminderCategoryBean();
            bean.setAppendQuery("order by category_name");

            // With the checkbox cleared the bean is flagged to select all records; with it ticked
            // the default select is used.
            if (!cbShowActiveOnly.isSelected()) {
                bean.setSelectAll(true);
            }

            List data = FASqlExecutor.select(bean);
            int len = data.size();

            for(int i=0; i < len; i++) {
                Object[] rowData = ((BaseBean)data.get(i)).getRowData();
                sorter.addRow(rowData);
            }

            paintInActiveRows();
        } catch (FAException faEx) {
            String[] sParams={"Multilist"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * This method is called when the user selects something in the
     * Multilist control
     *
     * @param selectedRow ...Index of the selected row.
     */
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
        // Only a double-click acts; a single click leaves the screen in its current mode.
        if (e.getSource() == table) {
            if (clickCount == 2) {
                Object[] rowData = sorter.getRow(selectedRow);

                // Two separate beans are built from the same row so that edits copied into
                // updateBean do not change the original name and status kept in deleteBean.
                deleteBean = new ReminderCategoryBean();
                deleteBean.setCategoryId((Integer)rowData[0]);
                deleteBean.setCategoryName((String)rowData[1]);
                deleteBean.setActive((String)rowData[2]);
                deleteBean.setCategoryDesc((String)rowData[3]);

                updateBean = new ReminderCategoryBean();
                updateBean.setCategoryId((Integer)rowData[0]);
                updateBean.setCategoryName((String)rowData[1]);
                updateBean.setActive((String)rowData[2]);
                updateBean.setCategoryDesc((String)rowData[3]);

                populateScreen(deleteBean);
                // Moving to mode 1 disables the table, so another row cannot be picked until the
                // screen is cleared.
                mode = 1;
                setScreenMode();
            }
        }
    }

    /**
     * Copies the trimmed field text and the status radio into the given bean; the status is stored
     * as a boolean here while table rows carry it as text.
     */
    private void updateBeanData(ReminderCategoryBean bean) {
        bean.setCategoryName(txtCategoryName.getText().trim());
        bean.setCategoryDesc(txtCategoryDesc.getText().trim());

        if (rbActive.isSelected()) {
            bean.setActive(true);
        } else {
            bean.setActive(false);
        }
    }

    /**
     * Shows a bean in the input fields; both radios are set explicitly so the status pair always
     * shows exactly one choice.
     */
    private void populateScreen(ReminderCategoryBean bean) {
        txtCategoryName.setText(bean.getCategoryName());
        txtCategoryDesc.setText(bean.getCategoryDesc());

        if (bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        } else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }
    }

    /**
     * This method is called when the user clicks any button in the Screen.
     *
     * @param e Object of the ActionEvent Class. This object contains
     * information on which component action was performed. You can use
     *          e.getSource()
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // The one button serves all three modes; its label is switched by setScreenMode to Add,
        // Update or Delete to match.
        if (source == btnAdd) {
            if (mode == 0) {
                doActionForAdd();
            } else if (mode == 1) {
                doActionForUpdate();
            } else if (mode == 2) {
                doActionForDelete();
            }
        } else if (source == btnClear) {
            clearScreen();
        } else if (source == btnClose) {
            closeWindow();
        }
    }

    /**
     * Method to Do something when the Checkbox status changes
     *
     * @param e Object of the ItemEvent Class. This object contains
     * information on which checkbox or Radiobutton caused the event.
     *          e.getItem().
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();

        // setScreenMode itself selects rbUpdate or rbDelete, which fires this handler again; the
        // mode checks below stop that from reloading the fields a second time.
        if (source == rbUpdate) {
            if (rbUpdate.isSelected()) {
                if (mode == 1) {
                    return;
                }

                // Returning from delete mode redisplays updateBean, which still holds the edits
                // saved when Delete was chosen.
                populateScreen(updateBean);
                mode = 1;
                setScreenMode();
            }
        } else if (source == rbDelete) {
            if (rbDelete.isSelected()) {
                if (mode == 2) {
                    return;
                }

                // The pending edits are stored in updateBean before the fields show the unedited
                // deleteBean, so they are not lost if the user switches back to Update.
                updateBeanData(updateBean);
                // deleteBean holds the category selected from the Multilist.
                populateScreen(deleteBean);
                mode = 2;
                setScreenMode();
            }
        } else if (source == cbShowActiveOnly) {
            // Reloading rebuilds the table, which is why the checkbox is disabled in update and
            // delete modes where a row is already picked.
            loadMultilistData();
        }
    }

    /**
     * Method which is called when the Add button is pressed.
     */
    private void doActionForAdd() {
        try {
            String categoryName = txtCategoryName.getText().trim();

            // Validation runs before the duplicate check so an empty name never reaches the
            // database query.
            if (!doValidateData()) {
                return;
            }

            if (isDuplicate(categoryName)) {
                return;
            }

            // The new id is the current highest id plus one, read just before the insert.
            List rows=FASqlExecutor.select("SELECT MAX(CATEGORY_ID) AS MAX_ID FROM REMINDER_CATEGORY");
            Integer iId = FAUtil.getCInt( ((HashMap)rows.get(0)).get("MAX_ID"), null);

            // An empty table gives a null MAX, so numbering starts at 24001; otherwise, for
            // example, a highest id of 24005 gives 24006.
            if (iId==null) {
                iId = new Integer(24001);
            } else {
                iId = new Integer( iId.intValue() + 1 );
            }

            ReminderCategoryBean bean = new ReminderCategoryBean();
            bean.setCategoryId(iId);
            bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
            updateBeanData(bean);

            // Exactly one inserted row counts as success; any other count shows the error message
            // and leaves the table and form unchanged.
            int iRows = FASqlExecutor.insert(bean);

            if (iRows != 1) {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer("Only ")
                            .append(iRows).append(" rows inserted in database.").toString());
            } else {
                MessageBox.showMessage(this, 101);
                // The new row is appended to the model, so after clearing, model index rowCount-1
                // is that row and is turned into its view position because sorting may place it
                // elsewhere.
                sorter.addRow(bean.getRowData());
                paintInActiveRows();
                clearScreen();
                sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
    
                // Notify other screens of the change
                GUIManager.fireReminderCategoryDataChange(new RefreshEvent(0, iId));
            }
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }

    /**
     * Method to Do something when the Update button is pressed.
     */
    private void doActionForUpdate() {
        try {
            // Check for Mandatory Fields.
            if (!doValidateData()) {
                return;
            }

            String categoryName = txtCategoryName.getText().trim();

            // The duplicate check is skipped when the name is unchanged, because the row being
            // edited would otherwise match itself and block the save.
            if (!categoryName.equals(deleteBean.getCategoryName())) {
                // Check for duplicate Record
                if (isDuplicate(categoryName)) {
                    return;
                }
            }

            // The timestamp and field values go into updateBean, so a failed update leaves those
            // edits in the bean while the screen stays in update mode.
            updateBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
            updateBeanData(updateBean);

            Integer categoryId = updateBean.getCategoryId();

            int iRows = FASqlExecutor.updateAll(updateBean);

            if (iRows != 1) {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer("Only ")
                            .append(iRows).append(" rows updated in database.").toString());
            } else {
                MessageBox.showMessage(this, 102);

                // The selected view row is read before clearScreen clears the selection, then
                // mapped to the model index that updateRow needs.
                int viewRowIndex = table.getSelectedRow();
                int selectedRow = sorter.getRowModelIndex(viewRowIndex);
                sorter.updateRow(selectedRow,
                                 updateBean.getRowData());
                paintInActiveRows();

                clearScreen();
                // After clearScreen empties the selection, the same view row is selected again so
                // the edited row stays highlighted.
                sorter.setSelectedRow(viewRowIndex);

                // Notify other screens of the change
                GUIManager.fireReminderCategoryDataChange(new RefreshEvent(1, categoryId));
            }
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }

    /**
     * Deletes the picked category after three gates: the user's confirmation, a check that no
     * reminder details use the category, and FAUtil's general delete prompt; any one of them
     * returning false stops the delete with nothing changed.
     */
    private void doActionForDelete() {
        try {
            // Make confirmation.
            String[] oParams = {"Category '"+deleteBean.getCategoryName()+"'"};
            boolean bDelete = MessageBox.showConfirmMessage(this, 3001, oParams);

            if (!bDelete) {
                return;
            }

            if (!isDeletePossible()) {
                return;
            }

            if (!FAUtil.checkForDeletePrompt(this)) {
                return;
            }

            Integer categoryId = deleteBean.getCategoryId();

            ReminderCategoryBean bean = new ReminderCategoryBean();
            bean.setCategoryId(categoryId);

            // The details bean is placed ahead of the category bean in the list passed to the
            // delete call, both keyed by the same category id.
            ReminderADetailsBean dtlsBean = new ReminderADetailsBean();
            dtlsBean.setCategoryId(deleteBean.getCategoryId());

            List lstDelete = new Vector<>(2);
            lstDelete.add(dtlsBean);
            lstDelete.add(bean);

            int iRows = FASqlExecutor.delete(lstDelete);

            if (iRows != 1) {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer("Only ")
                            .append(iRows).append(" rows deleted in database.").toString());
            } else {
                MessageBox.showMessage(this, 103);

                // Like update, the view selection is mapped to a model index before the row is
                // removed from the sorter.
                int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
                sorter.removeRow(selectedRow);
                paintInActiveRows();
                clearScreen();

                // Notify other screens of the change
                GUIManager.fireReminderCategoryDataChange(new RefreshEvent(2, categoryId));
            }
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }

    /**
     * Method to Check if the category name entered already exists or not.
     */
    private boolean isDuplicate(String categoryName) throws FAException {
        // The name is passed through DBUtil.escapeForDB before being placed in the quoted literal;
        // a count above zero shows the duplicate message, focuses the name field and returns true.
        List rows=FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM REMINDER_CATEGORY WHERE CATEGORY_NAME='"+DBUtil.escapeForDB(categoryName)+"'");

        if (FAUtil.getInt( ((HashMap)rows.get(0)).get("COUNT") ) > 0) {
            String[] sParams = {"Category Name", categoryName};
            MessageBox.showMessage(this, 4020, sParams);
            txtCategoryName.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Counts REMINDER_DETAILS rows with this category id; any count above zero shows message 1017
     * with the category name, the "Reminder Account" label and the details screen name, and
     * refuses the delete.
     */
    private boolean isDeletePossible() throws FAException {
        String[] sParams = new String[3];
        sParams[0] = deleteBean.getCategoryName();

        String sqlStr = new StringBuffer(
                "SELECT COUNT(*) AS COUNT FROM REMINDER_DETAILS WHERE CATEGORY_ID=")
                .append(deleteBean.getCategoryId()).toString();

        List list = FASqlExecutor.select(sqlStr);
        HashMap hmData = (HashMap) list.get(0);

        if ( FAUtil.getInt(hmData.get("COUNT")) > 0) {
            sParams[1] = "Reminder Account";
            sParams[2] = ScreenDetails.getScreenName(ScreenDetails.RA_DTLS);
            MessageBox.showMessage(this, 1017, sParams);
            return false;
        }

        return true;
    }

    /**
     * Method to Check if Mandatory Data are entered or not.
     *
     */
    private boolean doValidateData() {
        // Only the name is mandatory; the description may be left blank.
        if (FAUtil.isBlankOrNull(txtCategoryName.getText())) {
            String[] sParams = {"Category Name"};
            MessageBox.showMessage(this, 4002, sParams);
            txtCategoryName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Clears every row colour first, then colours each row whose status text is exactly "In
     * Active", so rows that changed status or moved after an add, update or delete do not keep old
     * colours.
     */
    private void paintInActiveRows() {
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt=sorter.getRowCount();

        for (int i=0; i<iRowCnt; i++) {
            Object[] rowData=sorter.getRow(i);

            if ("In Active".equals((String)rowData[2])) {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }
        table.repaint();
    }

    /**
     * Method used to clear the objects in the Screen
     */
    private void clearScreen() {
        // Resetting to mode 0 also sets both bean copies to null through setScreenMode, so the
        // beans are only set while a row is picked.
        table.clearSelection();
        mode = 0;
        setScreenMode();
        rbActive.setSelected(true);
        rbInActive.setSelected(false);

        txtCategoryName.setText("");
        txtCategoryDesc.setText("");
    }

    /**
     * Method used to set the Screen Object properties to one of the mode
     * (Add / Update / Delete) based on the value of variable 'mode'
     *
     *      mode can be set one of the values: 0 (Add), 1 (Update), 2 (Delete)
     *
     */
    private void setScreenMode() {
        // Every control is first put back to its add-mode state and the chosen mode then changes
        // only what differs, so a switch between update and delete never leaves a control wrongly
        // enabled.
        txtCategoryName.setEditable(true);
        txtCategoryDesc.setEditable(true);
        table.setEnabled(true);
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);
        cbShowActiveOnly.setEnabled(true);
        rbActive.setEnabled(true);
        rbInActive.setEnabled(true);

        if (mode == 0) {
            updateBean = null;
            deleteBean = null;
            btnAdd.setText("Add");
            txtCategoryName.requestFocus();
        } else if (mode == 1) {
            btnAdd.setText("Update");
            table.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);
            txtCategoryName.requestFocus();
        } else if(mode==2) {
            // In delete mode the fields and status radios are locked, so the values shown are the
            // stored ones from deleteBean, and focus goes to the button.
            btnAdd.setText("Delete");
            table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            txtCategoryName.setEditable(false);
            txtCategoryDesc.setEditable(false);
            btnAdd.requestFocus();
        }
    }

    /**
     * GUIManager is notified before dispose so it can drop its reference to this window.
     */
    public void closeWindow() {
        GUIManager.closeFrmReminderCategory();
        dispose();
    }
}
