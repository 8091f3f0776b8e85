/*
 * Maintains expense sub type records through a Swing window with a sortable table and one action
 * button whose job depends on the `mode` field: 0 adds, 1 updates and 2 deletes. Double-clicking a
 * row copies it into `updateBean` and `deleteBean` and enters update mode. The Update and Delete
 * radio buttons then switch between those two beans, and `clearScreen` returns to add mode and
 * nulls both beans. Each successful database change is mirrored in the table model, inactive rows
 * are recoloured, the form is cleared, and `GUIManager` is sent a `RefreshEvent` whose first
 * argument equals the mode used and whose second is the affected id.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseSubTypeBean;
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

/**
 * Screen for adding, updating and deleting expense sub types.
 */
public class FrmExpenseSubType extends BaseJFrame implements IFACommon {

    /**
     * Identifies this screen for its title and for the saved table layout handled by
     * `TableLayoutPopup`.
     */
    private static final Integer screenId = ScreenDetails.MANAGE_EX_SUB_TYPE;
    private JMandatoryLabel lblExpenseSubType = new JMandatoryLabel("Expense Sub Type : ");
    private JStringTextField txtExpenseSubType = new JStringTextField(30);

    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton rbActive = new JRadioButton("Active");
    private JRadioButton rbInActive = new JRadioButton("In Active");

    private JMultilist table;
    /**
     * The table's model cast to `TableSorter`; every row read and write goes through it,
     * converting between view and model indexes where the code needs them.
     */
    private TableSorter sorter;
    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");
    private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");
    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");


    /**
     * Current screen mode: 0 = add, 1 = update, 2 = delete
     */
    private int mode = 0;
    /**
     * Copy of the double-clicked row that keeps the original name; it is compared in the update
     * duplicate check and supplies the id for deletion.
     */
    private ExpenseSubTypeBean deleteBean = null;
    /**
     * Second copy of the same row that receives the edits made on screen; both beans are null
     * while in add mode.
     */
    private ExpenseSubTypeBean updateBean = null;


    /**
     * Constructor for the FrmExpenseSubType object
     */
    public FrmExpenseSubType() {

        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(325, 385);
        setLocation(290, 200);

        JPanel panel = new JPanel(null);
        panel.setBounds(10, 10, 295, 70);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblExpenseSubType.setBounds(10, 10, 100, 20);
        txtExpenseSubType.setBounds(110, 10, 175, 20);
        txtExpenseSubType.setFormat(0);
        txtExpenseSubType.setAllowSpace(true);
        
        lblStatus.setBounds(10, 40, 100, 20);
        rbActive.setBounds(110, 40, 90, 20);
        rbInActive.setBounds(200, 40, 85, 20);

        rbUpdate.setBounds(10, 297, 70, 20);
        rbDelete.setBounds(10, 317, 70, 20);
        btnAdd.setBounds(85, 310, 75, 20);
        btnClear.setBounds(165, 310, 70, 20);
        btnClose.setBounds(240, 310, 70, 20);

        // These arrays are parallel: column 0 holds the record id with width 0, so it is hidden on
        // screen yet still read back as `rowData[0]`.
        String[] colNames = {"Expense Type Id", "Expense Type", "Status"};
        String[] tlpColNames = {"EXPENSE_TYPE_ID", "EXPENSE_TYPE", "STATUS"};
        Integer[] tlpColType = {TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN};
        int colWidth[] = {0, 200, 100};
        Class[] colTypes = {java.lang.Integer.class, java.lang.String.class, java.lang.String.class};
        table = new JMultilist(colNames, colTypes);
        table.setColumnWidth(colWidth);
        // The cast relies on `JMultilist` using a `TableSorter` as its model.
        sorter = (TableSorter) table.getModel();
        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 110, 300, 180);

        cbShowActiveOnly.setBounds(150, 85, 160, 20);
        
        panel.add(lblExpenseSubType);
        panel.add(txtExpenseSubType);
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

        ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);

        ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        setTitle(ScreenDetails.getScreenName(screenId));
        // The initial filter state comes from configuration, so `loadMultilistData` below already
        // applies it.
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

        //Constructor Calls
        loadMultilistData();
        // Data is loaded and the form reset before `registerListener` runs, so the selections made
        // during setup happen before listeners are registered.
        clearScreen();
        this.show();
        registerListener();
        new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
                tlpColNames, colNames, tlpColType, colWidth, false);
    }


    /**
     * Loads the expense sub types into the multilist
     */
    private void loadMultilistData() {

        try {
            sorter.removeAllRows();
            ExpenseSubTypeBean bean = new ExpenseSubTypeBean();
            // Rows come back ordered by name; `selectAll` is set only when the checkbox is
            // unticked, so the checkbox decides which rows the select returns.
            bean.setAppendQuery("ORDER BY EXPENSE_SUB_TYPE");

            if (!cbShowActiveOnly.isSelected()) {
                bean.setSelectAll(true);
            }
            List data = FASqlExecutor.select(bean);

            int len = data.size();
            for (int i = 0; i < len; i++) {
                // Each bean's `getRowData` yields id, name and status in the table's column order.
                Object[] rowData = ((BaseBean) data.get(i)).getRowData();
                sorter.addRow(rowData);
            }
            // Colours are set per row index, so they are recomputed after every reload.
            paintInActiveRows();
        } catch (FAException faEx) {
            String[] sParams = {"Multilist"};
            // The rows were already removed, so on failure the table stays empty.
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    public void tableSelectionChanged(EventObject e, int clickCount,
            int selectedRow) {

        // Only double clicks load a record; single clicks change nothing here.
        if (e.getSource() == table && ((clickCount == 2))) {

            Object[] rowData = sorter.getRow(selectedRow);
            deleteBean = new ExpenseSubTypeBean();
            deleteBean.setExpenseSubTypeId((Integer) rowData[0]);
            deleteBean.setExpenseSubType((String) rowData[1]);
            // The status column holds text, so this call passes a `String`, while `updateBeanData`
            // passes a boolean.
            deleteBean.setActive((String) rowData[2]);

            updateBean = new ExpenseSubTypeBean();
            updateBean.setExpenseSubTypeId((Integer) rowData[0]);
            updateBean.setExpenseSubType((String) rowData[1]);
            updateBean.setActive((String) rowData[2]);

            // Both beans hold the same values at this point, so either could fill the form.
            populateScreen(deleteBean);

            mode = 1;
            setScreenMode();

        }
    }

    /**
     * populates data into beans from screen elements 
     */
    private void updateBeanData(ExpenseSubTypeBean bean) {       
        // The name is stored trimmed; the status is taken from whichever status radio button is
        // selected.
        bean.setExpenseSubType(txtExpenseSubType.getText().trim());
        if (rbActive.isSelected()) {
            bean.setActive(true);
        } else {
            bean.setActive(false);
        }
    }


    /**
     * Sets the Details according to the Selected Row of the Table
     */
    private void populateScreen(ExpenseSubTypeBean bean) {
    
        txtExpenseSubType.setText(bean.getExpenseSubType());
        if(bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        } else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }
    }


    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The button's label follows the mode (Add, Update or Delete), and this dispatch uses the
        // same `mode` value.
        if (source == btnAdd) {
            if (mode == 0) doActionForAdd();
            else if (mode == 1) doActionForUpdate();
            else if (mode == 2) doActionForDelete();
        } else if (source == btnClear) {
            clearScreen();
        } else if (source == btnClose) {
            closeWindow();
        }
    }

    public void itemStateChanged(ItemEvent e) {

        Object source = e.getSource();
        if (source == rbUpdate) {
            if (rbUpdate.isSelected()) {
                // `setScreenMode` selects these radio buttons itself, which fires this listener
                // again; returning when already in the mode stops the form being repopulated and
                // overwriting edits.
                if (mode == 1) return;
                populateScreen(updateBean);
                mode = 1;
                setScreenMode();
            }
        } else if (source == rbDelete) {
            if (rbDelete.isSelected()) {
                if (mode == 2) return;
                // Edits are saved into `updateBean` before the form shows the original values from
                // `deleteBean`, so switching back to Update restores the edited values.
                updateBeanData(updateBean);
                populateScreen(deleteBean);
                mode = 2;
                setScreenMode();
            }
        } else if (source == cbShowActiveOnly) {
            // Toggling the filter reloads the whole table from the database.
            loadMultilistData();
        }
    }


    /** carries out the Add operation */
    private void doActionForAdd() {

        try {  
            String expenseSubType = txtExpenseSubType.getText().trim();

            if (!doValidateData()) {
                return;
            }
            if (isDuplicate(expenseSubType)) {
                return;
            }
            
            // The new id is the highest stored id plus one, e.g. 612 gives 613; if the table is
            // empty, MAX returns null and the first id becomes 601.
            List rows = FASqlExecutor.select("SELECT MAX(EXPENSE_SUB_TYPE_ID) AS MAX_ID FROM EXPENSE_SUB_TYPE");
            Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);

            if (maxId == null) {
                maxId = new Integer(601);
            } else {
                maxId = new Integer(maxId.intValue() + 1);
            }          

            ExpenseSubTypeBean bean = new ExpenseSubTypeBean();           
            bean.setExpenseSubTypeId(maxId);
            bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
            updateBeanData(bean);
            int iRows = FASqlExecutor.insert(bean);

            if (iRows != 1) {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows inserted in database.");
                return;
            }
          
            MessageBox.showMessage(this, 101);
            // The new row is added at the end of the model. After `clearScreen` clears the
            // selection, the last model row is converted to its sorted view index and selected,
            // highlighting the new record.
            sorter.addRow(bean.getRowData());
            paintInActiveRows();
            clearScreen();
            sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
            GUIManager.fireExpenseSubTypeDataChange(new RefreshEvent(0, maxId));
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }


    /** Update the record to the database */
    private void doActionForUpdate() {

        try {
            if (!doValidateData()) {
                return;
            }
            
            String expenseSubType = txtExpenseSubType.getText().trim();

            // The duplicate query runs only when the name differs from the original; e.g. changing
            // only the status of "Fuel" skips it, because "Fuel" would otherwise match its own
            // record.
            if (!expenseSubType.equals(deleteBean.getExpenseSubType())
                    && isDuplicate(expenseSubType)) {
                return;
            }
            
            // The id is read before the bean is refreshed so it can be sent in the refresh event.
            Integer iExSubTypeId = updateBean.getExpenseSubTypeId();
            updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
            updateBeanData(updateBean);
            
            int iRows = FASqlExecutor.updateAll(updateBean);

            if (iRows != 1) {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows updated in database.");
                return;
            }
            
            MessageBox.showMessage(this, 102);
         
            // The table is disabled in update mode, so the selection is still the double-clicked
            // row; the view index is read before `clearScreen` clears it, converted to a model
            // index for the update, and reused to reselect the row.
            int viewRowIndex = table.getSelectedRow();
            int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            sorter.updateRow(selectedRow, updateBean.getRowData());
            paintInActiveRows();     
            clearScreen();
            sorter.setSelectedRow(viewRowIndex);
            GUIManager.fireExpenseSubTypeDataChange(new RefreshEvent(1, iExSubTypeId));
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }

    }


    /** Delete the record from the database */
    private void doActionForDelete() {

        try {
            String[] sParams = new String[]{"Expense Sub Type '"
                        + deleteBean.getExpenseSubType() + "'"};

            // Three checks must pass in order: the user's confirmation, no account still using the
            // sub type, and `FAUtil.checkForDeletePrompt`; any false result returns with nothing
            // deleted.
            boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
            if (!bDelete) {
                return;
            }

            if (!isDeletePossible()) {
                return;
            }

            if (!FAUtil.checkForDeletePrompt(this)) {
                return;
            }
            
            // Only the id is set, so it alone identifies the row to delete.
            ExpenseSubTypeBean bean = new ExpenseSubTypeBean();
            bean.setExpenseSubTypeId(deleteBean.getExpenseSubTypeId());
            int iRows = FASqlExecutor.delete(bean);
            if (iRows != 1) {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows deleted in database.");
                return;
            } 
            MessageBox.showMessage(this, 103);
        
            // The model index is taken before `clearScreen` clears the table selection.
            int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
            sorter.removeRow(selectedRow);
            paintInActiveRows();
            clearScreen();
            GUIManager.fireExpenseSubTypeDataChange(new RefreshEvent(2, bean.getExpenseSubTypeId()));
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }

    }

    
    /** Checks for the duplicates */
    private boolean isDuplicate(String expenseSubType) throws FAException {
        // The name is passed through `DBUtil.escapeForDB` because it is placed inside a quoted SQL
        // literal; any count above zero reports the name as taken and puts focus back on the
        // field.
        List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT "
                + "FROM EXPENSE_SUB_TYPE WHERE EXPENSE_SUB_TYPE='" + DBUtil.escapeForDB(expenseSubType) + "'");
        if (FAUtil.getInt(((HashMap) rows.get(0)).get("COUNT")) > 0) {
            String[] sParams = {"Expense Sub Type", expenseSubType};
            MessageBox.showMessage(this, 4020, sParams);
            txtExpenseSubType.requestFocus();
            return true;
        }
        return false;
    }

    
    /**
     * checks for delete operation
     */
    private boolean isDeletePossible() throws FAException {
        //Check whether any account still uses this expense sub type
        String sqlStr = "SELECT COUNT(*) AS COUNT FROM ACCOUNT_EXPENSE_SUB_TYPE "
                + "WHERE EXPENSE_SUB_TYPE_ID=" + deleteBean.getExpenseSubTypeId();
        // The id is an Integer, so it is concatenated without quotes; a count above zero blocks
        // the deletion and names the screen that holds those links.
        List list = FASqlExecutor.select(sqlStr);
        HashMap hmData = (HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
            String[] sParams = {deleteBean.getExpenseSubType(),
                ScreenDetails.getScreenName(ScreenDetails.ME_CATG)};
            MessageBox.showMessage(this, 1010, sParams);
            return false;
        } 
        return true;
    }


    /** Validates the data entered on the screen */
    private boolean doValidateData() {

        // A blank or null name stops add and update with message 4002 and puts focus back on the
        // field.
        if (FAUtil.isBlankOrNull(txtExpenseSubType.getText())) {
            String[] sParams = {"Expense Sub Type"};
            MessageBox.showMessage(this, 4002, sParams);
            txtExpenseSubType.requestFocus();
            return false;
        }
        return true;
    }

    /** Paint the InActive rows with different colour */
    private void paintInActiveRows() {
        // All colours are cleared first, because adds and deletes shift row indexes and old
        // colours would land on the wrong rows.
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();
        for (int i = 0; i < iRowCnt; i++) {
            Object[] rowData = sorter.getRow(i);
            // Rows are matched on the literal status text "In Active", the same text as the
            // inactive radio button's label.
            if ("In Active".equals((String) rowData[2]) ) {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }
        table.repaint();
    }

    /**
     * Resets the screen to add mode with empty fields
     */
    private void clearScreen() {
        // Resetting clears the selection and enters add mode, with Active as the default status
        // and an empty name.
        table.clearSelection();
        mode = 0;
        setScreenMode();
        rbActive.setSelected(true);
        rbInActive.setSelected(false);
        txtExpenseSubType.setText("");
    }


    /** Set the screen mode */
    private void setScreenMode() {
        // Every control is first set to the add-mode baseline; each branch below then changes only
        // what differs for its mode.
        txtExpenseSubType.setEditable(true);
        
        table.setEnabled(true);
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);
        cbShowActiveOnly.setEnabled(true);
        rbActive.setEnabled(true);
        rbInActive.setEnabled(true);

        if (mode == 0) {
            // The beans are dropped here, so update and delete need a fresh double click to reload
            // a row.
            updateBean = null;
            deleteBean = null;
            btnAdd.setText("Add");
            txtExpenseSubType.requestFocus();
        } else if (mode == 1) {
            btnAdd.setText("Update");
            // The table is disabled while editing so the selection cannot move away from the
            // loaded row.
            table.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);
            txtExpenseSubType.requestFocus();
        } else if (mode == 2) {
            btnAdd.setText("Delete");
            table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            // Delete mode locks the name and status so the form shows exactly the record being
            // deleted.
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            txtExpenseSubType.setEditable(false);
            btnAdd.requestFocus();
        }
    }


    /**
     * Closes the window
     */
    public void closeWindow() {
        // `GUIManager` is notified before the window is disposed.
        GUIManager.closeFrmExpenseSubType();
        dispose();
    }
}
