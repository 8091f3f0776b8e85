/*
 * Provides a Swing window for adding, updating and deleting rows of the USER_MASTER table, with a
 * sortable list of users below the entry fields. The list is filled through FASqlExecutor when the
 * window opens and whenever the active-only check box changes. Double-clicking a row copies its
 * values into two beans and switches the form from add to update mode. The mode field decides what
 * the single action button does, and setScreenMode enables or locks controls to match it. Each
 * successful database change is mirrored in the table model, inactive rows are recoloured, the
 * form is reset and the change is announced through GUIManager.fireUserDataChange.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.UserBean;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class FrmUser extends BaseJFrame implements IFACommon {

    /**
     * Screen id used both for the window title and when building the table layout popup.
     */
    private static final Integer screenId = ScreenDetails.MANAGE_USER;

    private JMandatoryLabel lblUserName = new JMandatoryLabel("User Name : ");
    private JStringTextField txtUserName = new JStringTextField(80);

    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton rbActive = new JRadioButton("Active");
    private JRadioButton rbInActive = new JRadioButton("In Active");

    private JMultilist table;
    private TableSorter sorter;

    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");

    private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");

    /**
     * Its initial state comes from FAConfig, and toggling it reloads the list; setScreenMode
     * disables it while a row is being updated or deleted.
     */
    private JCheckBox cbShowActiveOnly = new JCheckBox(
        "Show Active Records Only");

    // 0 = add, 1 = update, 2 = delete
    private int mode = 0;
    /**
     * Both beans are built from the same double-clicked row. deleteBean keeps the values as loaded
     * and is used for the delete and for the unchanged-name test on update, while updateBean
     * collects the edits. Both are null in add mode.
     */
    private UserBean deleteBean = null;
    private UserBean updateBean = null;


    /**
     * Every component is placed with absolute bounds on null layouts, so any new control needs its
     * own setBounds. The list is loaded before clearScreen, so the form starts in add mode with
     * the table already filled.
     */
    public FrmUser() {
        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(325, 385);
        setLocation(290, 200);

        // Panel 1
        JPanel panel = new JPanel(null);
        panel.setBounds(10, 10, 295, 70);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblUserName.setBounds(10, 10, 90, 20);
        txtUserName.setBounds(100, 10, 185, 20);
        txtUserName.setFormat(0);
        txtUserName.setAllowSpace(true);

        lblStatus.setBounds(10, 40, 90, 20);
        rbActive.setBounds(100, 40, 90, 20);
        rbInActive.setBounds(190, 40, 90, 20);

        rbUpdate.setBounds(10, 297, 70, 20);
        rbDelete.setBounds(10, 317, 70, 20);

        btnAdd.setBounds(85, 310, 75, 20);
        btnClear.setBounds(165, 310, 70, 20);
        btnClose.setBounds(240, 310, 70, 20);

        // These three arrays are parallel: index 0 is the user id, 1 the name and 2 the status
        // text. Every row added to the sorter must use the same order.
        String colNames[] = new String[] { "User Id", // 0
            "User Name", // 1
            "Status" }; // 2

        String tlpColNames[] = new String[] { "USER_ID", // 0
            "USER_NAME", // 1
            "STATUS" }; // 2

        Integer[] tlpColType = new Integer[] {
            TLP_SYSTEM_COLUMN, // 0
            TLP_USER_COLUMN, // 1
            TLP_USER_COLUMN // 2
        };

        // The id column gets width 0 but stays in the model, because the selection handler reads
        // the user id back from column 0.
        int[] colWidth = new int[] { 0, 210, 100 };
        Class[] colTypes = new Class[] { Integer.class, // 0
            String.class, // 1
            String.class // 2
        };

        table = new JMultilist(colNames, colTypes);
        table.setColumnWidth(colWidth);

        // The JMultilist model is used as a TableSorter, and rows are added, read and removed
        // through it by model index.
        sorter = (TableSorter) table.getModel();

        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 110, 300, 180);

        cbShowActiveOnly.setBounds(150, 85, 160, 20);

        panel.add(lblUserName);
        panel.add(txtUserName);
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

        final ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);

        final ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        setTitle(ScreenDetails.getScreenName(screenId));

        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

        loadMultilistData();

        clearScreen();

        registerListener();

        new TableLayoutPopup(this, table, scrollPane, screenId,
            ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType,
            colWidth, false);

    }


    /**
     * Rebuilds the whole list, removing existing rows first so that repeated calls never duplicate
     * rows. Rows are requested ordered by user name. When the check box is cleared, the bean is
     * flagged to select all records instead of its default selection. On a database error, message
     * 5001 is shown with the list name as its parameter.
     */
    private void loadMultilistData() {
        try {
            sorter.removeAllRows();
            UserBean bean = new UserBean();
            bean.setAppendQuery("order by user_name");

            if (!cbShowActiveOnly.isSelected()) {
                bean.setSelectAll(true);
            }

            List data = FASqlExecutor.select(bean);
            for (int i = 0, len = data.size(); i < len; i++) {
                // Each bean turns itself into a row array in the column order of colNames.
                Object rowData[] = ((BaseBean) data.get(i)).getRowData();
                sorter.addRow(rowData);
            }
            paintInActiveRows();

        } catch (FAException faEx) {
            String sParams[] = new String[] { "Multilist" };
            MessageBox.showMessage(this, 5001,
                sParams);
            faEx.printStackTrace();
        }

    }

    /**
     * Only a double-click on the list reacts; a single click just moves the selection. Reading by
     * model index gets the right row even when the view is sorted. Two separate beans are built so
     * that edits to updateBean never change the original values held in deleteBean.
     */
    public void tableSelectionChanged(EventObject e, int clickCount,
        int selectedRowModelIndex) {
        if (e.getSource() == table) {
            if (clickCount == 2) {
                Object rowData[] = sorter.getRow(selectedRowModelIndex);
                deleteBean = new UserBean();
                deleteBean.setUserId((Integer) rowData[0]);
                deleteBean.setUserName((String) rowData[1]);
                deleteBean.setActive((String) rowData[2]);
                updateBean = new UserBean();
                updateBean.setUserId((Integer) rowData[0]);
                updateBean.setUserName((String) rowData[1]);
                updateBean.setActive((String) rowData[2]);
                populateScreen(deleteBean);
                mode = 1;
                setScreenMode();
            }
        }
    }


    /**
     * Copies the trimmed name and the status choice into the bean, leaving its other fields as
     * they were.
     */
    private void updateBeanData(UserBean bean) {
        bean.setUserName(txtUserName.getText().trim());

        if (rbActive.isSelected()) {
            bean.setActive(true);
        } else {
            bean.setActive(false);
        }

    }


    /**
     * Both status buttons are set explicitly so the form matches the bean's active flag.
     */
    private void populateScreen(UserBean bean) {
        txtUserName.setText(bean.getUserName());

        if (bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        } else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }

    }


    /**
     * The first button doubles as Add, Update or Delete. setScreenMode sets its label, and the
     * mode field picks the action here.
     */
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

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
     * setSelected calls inside setScreenMode also raise item events, which is why each branch
     * returns early when the mode already matches. Without that check, entering update mode by
     * double-click would repopulate the form and run setScreenMode a second time.
     */
    public void itemStateChanged(ItemEvent e) {

        Object source = e.getSource();
        if (source == rbUpdate) {
            if (rbUpdate.isSelected()) {
                if (mode == 1) {
                    return;
                } else {
                    populateScreen(updateBean);
                    mode = 1;
                    setScreenMode();
                }
            }
        } else if (source == rbDelete) {
            if (rbDelete.isSelected()) {
                if (mode == 2) {
                    return;
                } else {
                    // The current form values are saved into updateBean before deleteBean's
                    // original values are shown. For example, if the name was edited to B, delete
                    // mode shows the loaded name, and switching back to Update shows B again.
                    updateBeanData(updateBean);
                    populateScreen(deleteBean);
                    mode = 2;
                    setScreenMode();
                }
            }
        } else if (source == cbShowActiveOnly) {
            // Only reachable in add mode, since setScreenMode disables the check box in the other
            // modes.
            loadMultilistData();
        }

    }


    /**
     * Validates the form, rejects duplicate names, then inserts a new user whose id is one above
     * the current maximum. Exactly one inserted row counts as success. Any other count shows
     * message 5000 and leaves the screen unchanged.
     */
    private void doActionForAdd() {
        try {
            String userName = txtUserName.getText().trim();

            // Validate screen inputs
            if (!doValidateData()) {
                return;
            }

            // Check for duplicates
            if (isDuplicate(userName)) {
                return;
            }

            // Get the next sequence no and update
            List rows = FASqlExecutor.select("SELECT MAX(USER_ID) AS MAX_ID FROM USER_MASTER");

            Integer maxId = FAUtil.getCInt(((java.util.HashMap) rows.get(0))
                .get("MAX_ID"), null);

            // An empty table yields no maximum, so numbering starts at 101. Otherwise, for
            // example, a maximum of 107 gives the new user the id 108.
            if (maxId == null) {
                maxId = new Integer(101);
            } else {
                maxId = new Integer(maxId.intValue() + 1);
            }

            UserBean bean = new UserBean();
            bean.setUserId(maxId);
            bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));

            updateBeanData(bean);

            int iRows = FASqlExecutor.insert(bean);
            if (iRows != 1) {
                MessageBox.showMessage(this,
                    5000);
                FAUtil.debug(iRows
                    + " rows inserted in database.");

                return;
            } else {
                MessageBox.showMessage(this,
                    101);
            }

            sorter.addRow(bean.getRowData());
            paintInActiveRows();
            clearScreen();
            // The new row was appended at the end of the model, so its model index is the last
            // row. getRowViewIndex converts that to its sorted position so the selection lands on
            // it after clearScreen has cleared the old selection.
            sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
            // The event code 0 matches the add mode code, and the event carries the new user id.
            GUIManager.fireUserDataChange(new RefreshEvent(0, maxId));

        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }


    /**
     * Updates the double-clicked user through updateBean, which already holds the user id from the
     * table. The duplicate check is skipped when the name equals the loaded name in deleteBean, so
     * saving only a status change does not report the user as a duplicate of itself.
     */
    private void doActionForUpdate() {
        try {
            // Validate screen inputs
            if (!doValidateData()) {
                return;
            }

            // Check for duplicates
            String userName = txtUserName.getText().trim();

            if (!userName.equals(deleteBean.getUserName()) && isDuplicate(userName)) {
                return;
            }

            // Updating the user name
            Integer iUserId = updateBean.getUserId();

            updateBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
            updateBeanData(updateBean);

            int iRows = FASqlExecutor.updateAll(updateBean);
            if (iRows != 1) {
                MessageBox.showMessage(this,
                    5000);
                FAUtil.debug(iRows
                    + " rows updated in database.");
                return;
            } else {
                MessageBox.showMessage(this,
                    102);
            }

            // The table is disabled in update mode but keeps the double-clicked row selected, so
            // its view index still identifies the row. It is converted to a model index for
            // updateRow and reselected by view index after clearScreen.
            int viewRowIndex = table.getSelectedRow();
            int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            sorter.updateRow(selectedRow, updateBean.getRowData());
            clearScreen();
            sorter.setSelectedRow(viewRowIndex);
            paintInActiveRows();
            GUIManager.fireUserDataChange(new RefreshEvent(1, iUserId));

        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }

    }


    /**
     * Runs three gates in order and stops at the first that fails: the confirmation naming the
     * user, the check for rows that still refer to the user, and FAUtil's delete prompt. Only
     * after all three pass is a bean carrying just the user id passed to delete.
     */
    private void doActionForDelete() {
        try {
            String sParams[] = new String[] { "User '"
                + deleteBean.getUserName() + "'" };
            boolean bDelete = MessageBox.showConfirmMessage(this,
                3001, sParams);
            if (!bDelete) {
                return;
            }

            // Checking whether user delete is possible or not.
            if (!isDeletePossible()) {
                return;
            }

            // Checking delete confirmation check if applicable
            if (!FAUtil.checkForDeletePrompt(this)) {
                return;
            }

            // Delete the record from database.
            UserBean bean = new UserBean();
            bean.setUserId(deleteBean.getUserId());
            int iRows = FASqlExecutor.delete(bean);
            if (iRows != 1) {
                MessageBox.showMessage(this,
                    5000);
                FAUtil.debug(iRows
                    + " rows deleted in database.");
                return;
            } else {
                MessageBox.showMessage(this,
                    103);
            }

            // Removes the double-clicked row, still selected in the disabled table, by its model
            // index.
            int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
            sorter.removeRow(selectedRow);
            paintInActiveRows();
            clearScreen();
            GUIManager.fireUserDataChange(new RefreshEvent(2, bean.getUserId()));

        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }

    }


    /**
     * Counts rows with exactly this name, after escaping it with DBUtil.escapeForDB. When a match
     * exists, it shows message 4020 with the field label and name and moves focus to the name
     * field, so callers only need to return.
     */
    private boolean isDuplicate(String userName) throws FAException {
        // Checking for duplicate user name
        String sqlStr = "SELECT COUNT(*) AS COUNT FROM USER_MASTER WHERE USER_NAME='"
            + DBUtil.escapeForDB(userName) + "'";
        List list = FASqlExecutor.select(sqlStr);
        java.util.HashMap hmData = (java.util.HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            String sParams[] = new String[] { "User Name", userName };
            MessageBox.showMessage(this, 4020,
                sParams);
            txtUserName.requestFocus();
            return true;
        }

        return false;
    }


    /**
     * Check whether delete of user is possible or not. Delete of the user can
     * be done if he is not added in any of the transactions.
     * 
     * @throws FAException
     */
    private boolean isDeletePossible() throws FAException {
        // Check for General Account Details
        String sParams[] = new String[2];
        // The three tables are checked in turn, stopping at the first that has a row for this user
        // id. sParams[1] then names the screen where the user is in use, for message 1010.
        sParams[0] = deleteBean.getUserName();

        String sqlStr = "SELECT COUNT(*) AS COUNT FROM GA_DETAILS WHERE USER_ID="
            + deleteBean.getUserId();
        List list = FASqlExecutor.select(sqlStr);
        java.util.HashMap hmData = (java.util.HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            // Delete is not possible because user is assigned in General
            // Account Details.
            sParams[1] = ScreenDetails.getScreenName(ScreenDetails.GA_DTLS);
            MessageBox.showMessage(this,
                1010, sParams);
            return false;
        }

        // Check for General Account Category
        sqlStr = "SELECT COUNT(*) AS COUNT FROM GA_USER_DETAILS WHERE USER_ID="
            + deleteBean.getUserId();
        list = FASqlExecutor.select(sqlStr);
        hmData = (java.util.HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            // Delete is not possible because user is assigned in General
            // Account Category
            sParams[1] = ScreenDetails.getScreenName(ScreenDetails.GA_CATG);
            MessageBox.showMessage(this,
                1010, sParams);
            return false;
        }

        // Check for Investment Account Category
        sqlStr = "SELECT COUNT(*) AS COUNT FROM IA_USER_DETAILS WHERE USER_ID="
            + deleteBean.getUserId();
        list = FASqlExecutor.select(sqlStr);
        hmData = (java.util.HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            // Delete is not possible because user is assigned in Investment
            // Account Category
            sParams[1] = ScreenDetails.getScreenName(ScreenDetails.IA_CATG);
            MessageBox.showMessage(this,
                1010, sParams);
            return false;
        }

        return true;
    }


    /**
     * Only the name needs validating; status always has a value because clearScreen selects Active
     * and both buttons share a group.
     */
    private boolean doValidateData() {
        // Validate User Name
        if (FAUtil.isBlankOrNull(txtUserName.getText())) {
            String sParams[] = new String[] { "User Name" };
            MessageBox.showMessage(this,
                4002, sParams);
            txtUserName.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * All row colours are cleared first, so colours from before a sort, insert or delete are not
     * left on the wrong rows. A row is recoloured only when column 2 holds exactly the text In
     * Active.
     */
    private void paintInActiveRows() {
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();
        for (int i = 0; i < iRowCnt; i++) {
            Object rowData[] = sorter.getRow(i);
            if ("In Active".equals((String) rowData[2])) {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }

        table.repaint();
    }


    /**
     * Setting mode to 0 before setScreenMode also drops both beans and relabels the button Add.
     * Active is the default status for a new user.
     */
    private void clearScreen() {
        table.clearSelection();
        mode = 0;
        setScreenMode();
        rbActive.setSelected(true);
        txtUserName.setText("");

    }


    /**
     * Each call first resets all controls to the add-mode state, then locks what the current mode
     * forbids. Update mode freezes the list and the check box. Delete mode also makes the name and
     * status read-only and moves focus to the action button.
     */
    private void setScreenMode() {
        txtUserName.setEditable(true);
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
            txtUserName.requestFocus();

        } else if (mode == 1) {
            btnAdd.setText("Update");
            table.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);

            txtUserName.requestFocus();
        } else if (mode == 2) {
            btnAdd.setText("Delete");
            table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            txtUserName.setEditable(false);

            btnAdd.requestFocus();
        }
    }


    /**
     * GUIManager is told the window is closing before the frame is disposed.
     */
    public void closeWindow() {
        GUIManager.closeFrmUser();
        FrmUser.this.dispose();
    }

}
