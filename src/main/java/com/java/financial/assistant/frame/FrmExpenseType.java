/*
 * Lets the user add, edit and delete expense types through a form above a sortable multilist and
 * stores each change in the EXPENSE_TYPE table via FASqlExecutor. The field mode drives the single
 * Add button: a double-click on a row loads that row into the form, and the Update/Delete radio
 * buttons then switch between editing it and confirming its deletion. After each successful
 * database change the row in the multilist is updated in place, inactive rows are recoloured, the
 * form is cleared, and GUIManager is told so that other screens can refresh their expense type
 * data.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseTypeBean;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class FrmExpenseType extends BaseJFrame implements IFACommon {

    /**
     * Screen id used for the window title and for the TableLayoutPopup that saves this table's
     * column layout.
     */
    private static final Integer screenId = ScreenDetails.MANAGE_EX_TYPE;

    //UI components declaration
    private JMandatoryLabel lblExpenseType = new JMandatoryLabel("Expense Type : ");
    private JStringTextField txtExpenseType = new JStringTextField(30);

    private JLabel lblTypeDesc = new JLabel("Type Desc : ");
    private JStringTextField txtTypeDesc = new JStringTextField(100);

    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton rbActive = new JRadioButton("Active");
    private JRadioButton rbInActive = new JRadioButton("In Active");

    /**
     * Double-clicks on this table arrive at tableSelectionChanged; its column order must match the
     * colNames and colTypeArr arrays built in the constructor.
     */
    private JMultilist table;
    /**
     * Model behind the table; every row add, update, remove and view/model index conversion goes
     * through it.
     */
    private TableSorter sorter;

    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");

    private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");

    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

    /**
     * Chooses what btnAdd does in actionPerformed; clearScreen resets it to 0, and it is set
     * before setScreenMode because setScreenMode reads it.
     */
    private int mode = 0;
    //0: Blank mode (Add mode)
    //1: Review mode
    //2: Delete Mode

    private ExpenseTypeBean deleteBean = null;  //Delete Bean if row selected
    /**
     * Both beans are filled from the same double-clicked row. deleteBean keeps the row's stored
     * values for display and duplicate checks, while updateBean holds the user's edits when the
     * screen switches to Delete and back.
     */
    private ExpenseTypeBean updateBean = null;  //Update Bean if row selected

    /**
   * Constructor
   */
    public FrmExpenseType() {
        // Null layout, so every component below is placed with absolute setBounds coordinates
        // inside the 325x415 frame.
        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(325,415);
        setLocation(290,200);

        JPanel panel = new JPanel(null);
        panel.setBounds(10,10,295,100);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblExpenseType.setBounds(10,10,90,20);
        txtExpenseType.setBounds(100,10,185,20);
        txtExpenseType.setFormat(0);
        txtExpenseType.setAllowSpace(true);

        lblTypeDesc.setBounds(10,40,90,20);
        txtTypeDesc.setBounds(100,40,185,20);

        lblStatus.setBounds(10,70,90,20);
        rbActive.setBounds(100,70,90,20);
        rbInActive.setBounds(190,70,90,20);

        rbUpdate.setBounds(10,327,70,20);
        rbDelete.setBounds(10,347,70,20);

        btnAdd.setBounds(85,340,75,20);
        btnClear.setBounds(165,340,70,20);
        btnClose.setBounds(240,340,70,20);

        //For Multilist
        String[] colNames = {"Expense Type Id","Expense Type",
                             "Status","Type Desc"};
        // These arrays are indexed by column and must stay aligned with colNames, colWidth and
        // colTypeArr; rowData indices 0 to 3 used elsewhere in this class rely on this order.
        String[] tlpColNames = {"EXPENSE_TYPE_ID","EXPENSE_TYPE",
                                "STATUS","TYPE_DESC"};
        Integer[] tlpColType = {TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,
                                TLP_USER_COLUMN};
        // The id column gets zero width, yet its Integer value still reaches rowData[0], which
        // identifies the record on update and delete.
        int[] colWidth = {0,150,80,200};

        Class[] colTypeArr = new Class[] {Integer.class,String.class,String.class,String.class};
        table = new JMultilist(colNames,colTypeArr);
        table.setColumnWidth(colWidth);
        // The cast assumes JMultilist installs a TableSorter as its model.
        sorter = (TableSorter)table.getModel();

        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10,140,300,180);
        //End

        cbShowActiveOnly.setBounds(150,115,160,20);

        //add components to panel
        panel.add(lblExpenseType);
        panel.add(txtExpenseType);
        panel.add(lblTypeDesc);
        panel.add(txtTypeDesc);
        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);

        //add panel to frame
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(panel);
        getContentPane().add(rbUpdate);
        getContentPane().add(rbDelete);
        getContentPane().add(btnAdd);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);

        // Separate groups make Update/Delete mutually exclusive, independent of the Active/In
        // Active pair.
        ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);
        ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        setTitle(ScreenDetails.getScreenName(screenId));
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

        // The table is filled and the form reset before registerListener runs, so this setup state
        // is already in place when listeners are attached.
        loadMultilistData();
        clearScreen();
        show();
        registerListener();
        // Receives both column name sets, the column kinds and the widths so it can map table
        // columns to the stored layout for this screen's main table.
        new TableLayoutPopup(this,table,scrollPane,screenId,ScreenDetails.TBL_MAIN,
                                tlpColNames,colNames,tlpColType,colWidth,false);
    }

   /**
   * Load data into multilist
   */
    private void loadMultilistData() {
        try {
            // The table is emptied first, so a reload after toggling cbShowActiveOnly replaces the
            // rows rather than appending to them.
            sorter.removeAllRows();
            ExpenseTypeBean bean = new ExpenseTypeBean();
            bean.setAppendQuery("order by expense_type");
            // The select-all flag is set only when the checkbox is cleared; otherwise the bean's
            // default query is used.
            if (!cbShowActiveOnly.isSelected())
                bean.setSelectAll(true);
            List data = FASqlExecutor.select(bean);
            int len = data.size();
            // Each bean's getRowData must return values in table column order: id, type, status
            // text, description.
            for (int i=0; i<len; i++) {
                BaseBean tmpBean = (BaseBean)data.get(i);
                Object[] rowData = tmpBean.getRowData();
                sorter.addRow(rowData);
            }

            // Colours are reapplied after every reload because the rows were just replaced.
            paintInActiveRows();
        }catch(FAException faEx) {
            String[] sParams = {"Multilist"};
            MessageBox.showMessage(this,5001,sParams);
            faEx.printStackTrace();
        }
    }

    /**
   * Handles a selection change in the multilist
   * @param e Table event
   * @param clickCount click count
   * @param selectedRow index of the selected row from Multilist
   */
    public void tableSelectionChanged(EventObject e,int clickCount,int selectedRow) {
        // Only a double-click (clickCount 2) on this table loads a row; single clicks only change
        // the table's selection.
        if (e.getSource() == table) {
            if (clickCount != 2)
                return;
            else {
                //show the data of the selected row on screen
                Object[] rowData = sorter.getRow(selectedRow);
                deleteBean = new ExpenseTypeBean();
                deleteBean.setExpenseTypeId((Integer)rowData[0]);
                deleteBean.setExpenseType((String)rowData[1]);
                deleteBean.setActive((String)rowData[2]);
                deleteBean.setTypeDesc((String)rowData[3]);
                // A second, independent bean, so edits copied into updateBean never change the
                // values deleteBean shows in Delete mode.
                updateBean = new ExpenseTypeBean();
                updateBean.setExpenseTypeId((Integer)rowData[0]);
                updateBean.setExpenseType((String)rowData[1]);
                updateBean.setActive((String)rowData[2]);
                updateBean.setTypeDesc((String)rowData[3]);
                populateScreen(deleteBean);
                // The form now shows the row, so review/update mode is entered and setScreenMode
                // locks the table until Clear or a completed action.
                mode = 1;
                setScreenMode();
            }
        }
    }

    /**
   * Copy the screen data into the given bean
   * @param bean target bean
   */
    private void updateBeanData(ExpenseTypeBean bean) {
        // Values are trimmed, so a type entered with surrounding spaces is stored and
        // duplicate-checked without them.
        bean.setExpenseType(txtExpenseType.getText().trim());
        bean.setTypeDesc(txtTypeDesc.getText().trim());
        if (rbActive.isSelected())
            bean.setActive(true);
        else
            bean.setActive(false);
    }

    /**
   * Populate the given bean data into screen
   * @param bean Bean Object
   */
    private void populateScreen(ExpenseTypeBean bean) {
        txtExpenseType.setText(bean.getExpenseType());
        txtTypeDesc.setText(bean.getTypeDesc());
        // The rbActive/rbInActive pair is set explicitly in both directions so the form matches
        // the bean's status either way.
        if (bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        }else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }
    }

    /**
   * To implement actionPerformed method of ActionListener
   * @param e Action Event
   */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // One button serves three actions and mode picks which one runs; setScreenMode relabels it
        // Add, Update or Delete to match.
        if (source == btnAdd) {
            if (mode == 0)
                doActionForAdd();
            else if (mode == 1)
                doActionForUpdate();
            else if (mode == 2)
                doActionForDelete();
        }
        else if (source == btnClear)
            clearScreen();
        else if (source == btnClose)
            closeWindow();
    }

    /**
   * To implement itemStateChanged method of ItemListener
   * @param e Item Event
   */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();

        if (source == rbUpdate) {
            if (rbUpdate.isSelected()) {
                // setScreenMode selects rbUpdate while mode is already 1, so any item event from
                // that selection returns here without reloading the form.
                if (mode == 1)
                    return;
                else {
                    populateScreen(updateBean);
                    mode = 1;
                    setScreenMode();
                }
            }
        }
        else if (source == rbDelete) {
            if (rbDelete.isSelected()) {
                if (mode == 2)
                    return;
                else {
                    // The current form edits are saved into updateBean before the original values
                    // are shown, so switching back to Update restores them.
                    updateBeanData(updateBean);
                    populateScreen(deleteBean);
                    mode = 2;
                    setScreenMode();
                }
            }
        }
        else if (source == cbShowActiveOnly)
            loadMultilistData();
    }

   /**
   * Do the action for insert
   */
    private void doActionForAdd() {
        try {
            // The raw trimmed text is read first and used for the duplicate check once validation
            // has passed.
            String expenseType = txtExpenseType.getText().trim();

            if (!doValidateData())
                return;
            if (isDuplicate(expenseType))
                return;

            // The new id is one more than the current maximum. With ids 501 to 507 stored, MAX_ID
            // is 507 and the new type gets 508; on an empty table MAX_ID is null and the first id
            // is 501.
            List rows = FASqlExecutor.select("SELECT MAX(EXPENSE_TYPE_ID) AS MAX_ID FROM EXPENSE_TYPE");
            Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"),null);
            if (maxId == null)
                maxId = new Integer(501);
            else
                maxId = new Integer(maxId.intValue()+1);

            ExpenseTypeBean bean = new ExpenseTypeBean();
            bean.setExpenseTypeId(maxId);
            // The timestamp is the current client time, set on the bean before it is inserted.
            bean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));
            updateBeanData(bean);
            int iRows = FASqlExecutor.insert(bean);
            // Anything other than exactly one inserted row is reported as an error, and the table
            // and form are left unchanged.
            if (iRows != 1) {
                MessageBox.showMessage(this,5000);
                FAUtil.debug(iRows + " rows inserted in database.");
                return;
            }

            MessageBox.showMessage(this,101);
            // The new row is appended to the model rather than reloading everything, then
            // recoloured in case it was saved as inactive.
            sorter.addRow(bean.getRowData());
            paintInActiveRows();
            clearScreen();
            // clearScreen removed the selection, so the new row is selected again: the last model
            // row index is converted to its position in the sorted view.
            sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
            // Event type 0 marks an insert of id maxId; update and delete below send 1 and 2 with
            // their ids.
            GUIManager.fireExpenseTypeDataChange(new RefreshEvent(0,maxId));
        } catch (FAException faEx) {
            MessageBox.showMessage(this,5000);
            faEx.printStackTrace();
        }
    }

     /**
   * Do the action for Update
   */
    private void doActionForUpdate() {
        try {
            if (!doValidateData())
                return;

            //If expense type has been changed and duplicate check required.
            String expenseType = txtExpenseType.getText().trim();
            // Compared with deleteBean, which still holds the stored name, so keeping the name
            // unchanged does not count as a duplicate of the row itself.
            if (!expenseType.equals(deleteBean.getExpenseType())) {
                if (isDuplicate(expenseType))
                    return;
            }

            // The id is read before the form data is copied in; updateBeanData changes only name,
            // description and status, so the row keeps its identity.
            Integer iExTypeId = updateBean.getExpenseTypeId();
            updateBean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));
            updateBeanData(updateBean);
            // updateAll writes the whole bean; exactly one affected row is required, as for
            // insert.
            int iRows = FASqlExecutor.updateAll(updateBean);
            if (iRows != 1) {
                MessageBox.showMessage(this,5000);
                FAUtil.debug(iRows + " rows updated in database.");
                return;
            }

            MessageBox.showMessage(this,102);
            // The view index is captured before clearScreen clears the selection. It is converted
            // to a model index to replace the row, and the view index is used to select it again
            // afterwards.
            int viewRowIndex = table.getSelectedRow();
            int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            sorter.updateRow(selectedRow,updateBean.getRowData());
            paintInActiveRows();
            clearScreen();
            sorter.setSelectedRow(viewRowIndex);

            GUIManager.fireExpenseTypeDataChange(new RefreshEvent(1,iExTypeId));
        } catch (FAException faEx) {
            MessageBox.showMessage(this,5000);
            faEx.printStackTrace();
        }
    }

    /**
   * Do the action for delete
   */
    private void doActionForDelete() {
        try {
            // The confirmation names the type from deleteBean, which holds the stored values shown
            // on the read-only Delete form.
            String[] sParams = {"Expense Type \'" + deleteBean.getExpenseType() + "\'"};
            boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
            if (!bDelete)
                return;
            // The checks run in order: user confirmation, then the reference checks in
            // isDeletePossible, then FAUtil's delete prompt; the first one that fails stops the
            // delete.
            if (!isDeletePossible())
                return;
            if (!FAUtil.checkForDeletePrompt(this))
                return;

            // A fresh bean carrying only the id is passed, so the delete is keyed on
            // EXPENSE_TYPE_ID alone.
            ExpenseTypeBean bean = new ExpenseTypeBean();
            bean.setExpenseTypeId(deleteBean.getExpenseTypeId());
            int iRows = FASqlExecutor.delete(bean);
            if (iRows != 1) {
                MessageBox.showMessage(this,5000);
                FAUtil.debug(iRows + " rows deleted in database.");
                return;
            }

            MessageBox.showMessage(this,103);
            // The selected view row is converted to a model index before removing it, because the
            // table may be sorted differently from the model.
            int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
            sorter.removeRow(selectedRow);
            paintInActiveRows();
            clearScreen();

            GUIManager.fireExpenseTypeDataChange(new RefreshEvent(2,bean.getExpenseTypeId()));
        } catch (FAException faEx) {
            MessageBox.showMessage(this,5000);
            faEx.printStackTrace();
        }
    }

    /**
   * Check duplicate record
   * @param expenseType Expense Type
   * @return boolean
   * @throws FAException Financial Assistant Exception
   */
    private boolean isDuplicate(String expenseType) throws FAException {
        // The name is escaped with DBUtil before being placed in the SQL literal; the match is
        // against every stored row, active or not.
        List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM EXPENSE_TYPE WHERE EXPENSE_TYPE='" +
                                            DBUtil.escapeForDB(expenseType) + "'");
        // A count above zero shows message 4020 with the field label and value, and moves focus
        // back to the name field so the user can change it.
        if (FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0) {
            String[] sParams = {"Expense Type",expenseType};
            MessageBox.showMessage(this,4020,sParams);
            txtExpenseType.requestFocus();
            return true;
        }
        return false;
    }

    /**
   * Check whether the selected record may be deleted
   * @return boolean
   * @throws FAException Financial Assistant Exception
   */
    private boolean isDeletePossible() throws FAException {
        String[] sParams = new String[2];
        sParams[0] = deleteBean.getExpenseType();

        // Deletion is refused while any ME_DETAILS row uses this id; message 1010 then names the
        // type and the screen that holds those rows.
        String sqlStr = "SELECT COUNT(*) AS COUNT FROM ME_DETAILS WHERE EXPENSE_TYPE_ID=" +
                            deleteBean.getExpenseTypeId();
        List list = FASqlExecutor.select(sqlStr);
        HashMap hmData = (HashMap)list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            sParams[1] = ScreenDetails.getScreenName(ScreenDetails.ME_DTLS);
            MessageBox.showMessage(this,1010,sParams);
            return false;
        }

        // The second check covers ACCOUNT_EXPENSE_TYPE; sParams[1] names the ME_CATG screen this
        // time, while sParams[0] stays the type name.
        sqlStr = "SELECT COUNT(*) AS COUNT FROM ACCOUNT_EXPENSE_TYPE WHERE EXPENSE_TYPE_ID=" +
                  deleteBean.getExpenseTypeId();
        list = FASqlExecutor.select(sqlStr);
        hmData = (HashMap)list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            sParams[1] = ScreenDetails.getScreenName(ScreenDetails.ME_CATG);
            MessageBox.showMessage(this,1010,sParams);
            return false;
        }

        return true;
    }

   /**
   * Do the validation of mandatory fields
   * @return boolean
   */
    private boolean doValidateData() {
        // Only the expense type is mandatory; the description may be empty.
        if (FAUtil.isBlankOrNull(txtExpenseType.getText())) {
            String[] sParams = {"Expense Type"};
            MessageBox.showMessage(this,4002,sParams);
            txtExpenseType.requestFocus();
            return false;
        }

        return true;
    }

    /**
   * Paint the in active rows in different color
   */
    private void paintInActiveRows() {
        // All existing row colours are removed first, so rows that became active or moved position
        // lose stale colours.
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();

        for (int i=0; i<iRowCnt; i++) {
            Object[] rowData = sorter.getRow(i);
            String strStatus = (String)rowData[2];
            // Inactive rows are recognised by the status text "In Active" in column 2, so the
            // status text produced by getRowData must match this string.
            if ("In Active".equals(strStatus)) {
                table.setRowBGColor(i,GUIManager.getInActiveBGColor());
                table.setRowFGColor(i,GUIManager.getInActiveFGColor());
            }
        }
        table.repaint();
    }

    /**
   * Clear the screen
   */
    private void clearScreen() {
        // The selection is cleared before switching to mode 0; the add and update paths then
        // select a row themselves afterwards.
        table.clearSelection();
        mode = 0;
        setScreenMode();

        rbActive.setSelected(true);
        rbInActive.setSelected(false);

        txtExpenseType.setText("");
        txtTypeDesc.setText("");
    }

    /**
   * Set the different component based on current mode
   */
    private void setScreenMode() {
        // Every control is first put back to its Add-mode default, so each mode branch below only
        // lists what differs.
        txtExpenseType.setEditable(true);
        txtTypeDesc.setEditable(true);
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
            txtExpenseType.requestFocus();
        }
        else if (mode == 1) {
            // In update mode the table is disabled so another row cannot be loaded over unsaved
            // edits, and the active-only filter is locked so a reload cannot change the rows.
            btnAdd.setText("Update");
            table.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);
            txtExpenseType.requestFocus();
        }
        else if (mode == 2) {
            // Delete mode makes the whole form read-only and focuses the Delete button, because
            // only confirmation is expected here.
            btnAdd.setText("Delete");
            table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);

            txtExpenseType.setEditable(false);
            txtTypeDesc.setEditable(false);
            btnAdd.requestFocus();
        }
    }

    /**
   * Close the frame.
   */
    public void closeWindow() {
        // GUIManager is informed before dispose so it can drop its reference to this frame.
        GUIManager.closeFrmExpenseType();
        dispose();
    }

}
