/*
 * Provides a window for viewing, editing and deleting the application's currencies, listed from
 * two joined database tables. Rows are loaded into a sortable multilist; a double click copies the
 * chosen row into two beans and the edit panel, and the integer field mode (0 none, 1 update, 2
 * delete) then drives which controls are enabled and what the shared Update/Delete button does.
 * Edits and deletions are written through FASqlExecutor, reflected in the table without a reload,
 * and announced to the rest of the program via GUIManager.fireCurrencyDataChange. setScreenMode
 * must always run after mode is assigned, because its radio-button changes fire itemStateChanged,
 * which relies on mode to ignore those events.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AppCurrencyBean;
import com.java.financial.assistant.bean.CurrencyBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * This class is main form for currency details management.
 */
public class FrmCurrencyDetails extends BaseJFrame implements IFACommon
{
    /**
     * Screen identifier used for the window title and passed to TableLayoutPopup to key this
     * screen's table layout.
     */
    private static final Integer screenId = ScreenDetails.MANAGE_CRCY;

    private JMandatoryLabel       lblCountryName        = new JMandatoryLabel("Country Name :");
    private JStringTextField      txtCountryName        = new JStringTextField(25);

    private JLabel                lblCountryCode        = new JLabel("Country Code :");
    private JStringTextField      txtCountryCode        = new JStringTextField(5);

    private JMandatoryLabel       lblCurrencySymbol     = new JMandatoryLabel("Currency Symbol :");
    private JStringTextField      txtCurrencySymbol     = new JStringTextField(5);

    private JLabel                lblCurrencyCode       = new JLabel("Currency Code :");
    private JStringTextField      txtCurrencyCode       = new JStringTextField(5);

    private JCheckBox             cbDefaultCurrency     = new JCheckBox("");
    private JLabel                lblDefaultCurrency    = new JLabel("Default Currency");

    private JMandatoryLabel       lblStatus             = new JMandatoryLabel("Status :");
    private JRadioButton          rbActive              = new JRadioButton("Active");
    private JRadioButton          rbInActive            = new JRadioButton("In Active");

    private JMultilist            table;
    private TableSorter           sorter;

    private JRadioButton          rbUpdate              = new JRadioButton("Update");
    private JRadioButton          rbDelete              = new JRadioButton("Delete");

    /**
     * Caption is set by refreshUserLoggedIn, so the empty text here is replaced before the window
     * is shown.
     */
    private JButton               btnSecure             = new JButton("");
    private JButton               btnUpdate             = new JButton("Update");
    private JButton               btnClear              = new JButton("Clear");
    private JButton               btnClose              = new JButton("Close");
    private JButton               btnAddCurrency        = new JButton("Add Currency");

    private JCheckBox             cbShowActiveOnly      = new JCheckBox("Show Active Records Only");

    /**
     * 0 means nothing selected, 1 means the selected row is being updated, 2 means it is about to
     * be deleted; setScreenMode and actionPerformed branch on these three values only.
     */
    private int                   mode                  = 0;

    /**
     * Holds the row exactly as read from the table and is never changed by screen edits, so delete
     * mode always shows and removes the stored values.
     */
    private CurrencyBean          deleteBean            = null;
    /**
     * Starts as a copy of the same row and collects the user's edits; keeping it separate lets the
     * user switch to delete mode and back without losing typed changes.
     */
    private CurrencyBean          updateBean            = null;

    /**
     * Offset passed to showRelative when the currency-codes dialog is opened; it is static, so all
     * instances share it.
     */
    private static Dimension      dlialogOffSet         = new Dimension(50, 50);

    /**
     * Constructor of the class which initializes all fields.
     */
    public FrmCurrencyDetails()
    {
        // Null layout, so every component below is placed only by its setBounds call.
        getContentPane().setLayout(null);

        setBackground(FRAME_BG);
        setForeground(FRAME_FG);

        setSize(525, 475);
        setLocation(290, 200);

        JPanel panel = new JPanel(null);
        panel.setBounds(10, 10, 495, 100);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblCountryName.setBounds(10, 10, 95, 20);
        txtCountryName.setBounds(105, 10, 155, 20);

        lblCountryCode.setBounds(275, 10, 90, 20);
        txtCountryCode.setBounds(365, 10, 120, 20);
        // Country code and currency code are shown but never typed into; they are read-only here
        // and the default-currency box is disabled further down.
        txtCountryCode.setFormat(0);
        txtCountryCode.setAllowSpace(true);
        txtCountryCode.setEditable(false);

        lblCurrencySymbol.setBounds(10, 40, 95, 20);
        txtCurrencySymbol.setBounds(105, 40, 155, 20);
        txtCurrencySymbol.setFormat(0);
        txtCurrencySymbol.setAllowSpace(true);

        lblCurrencyCode.setBounds(275, 40, 90, 20);
        txtCurrencyCode.setBounds(365, 40, 120, 20);
        txtCurrencyCode.setFormat(0);
        txtCurrencyCode.setAllowSpace(true);
        txtCurrencyCode.setEditable(false);

        lblStatus.setBounds(10, 70, 95, 20);
        rbActive.setBounds(105, 70, 80, 20);
        rbInActive.setBounds(185, 70, 80, 20);

        cbDefaultCurrency.setBounds(365, 70, 20, 20);
        lblDefaultCurrency.setBounds(387, 70, 85, 20);
        cbDefaultCurrency.setEnabled(false);

        rbUpdate.setBounds(10, 400, 70, 20);
        rbDelete.setBounds(85, 400, 70, 20);
        btnSecure.setBounds(180, 400, 75, 20);
        btnUpdate.setBounds(280, 400, 75, 20);
        btnClear.setBounds(360, 400, 70, 20);
        btnClose.setBounds(435, 400, 70, 20);

        // The three column arrays and colWidth must stay parallel with seven entries each, in the
        // same order that showSelectedRowData reads by index: id, country name, symbol, currency
        // code, default flag, country code, status.
        String colNames[] = { "Currency Id", "Country Name", "Currency Symbol", "Currency Code", "Default Currency",
                        "Country Code", "Status" };
        String tlpColNames[] = { "CURRENCY_ID", "COUNTRY_NAME", "CURRENCY_SYMBOL", "CURRENCY_CODE", "DEFAULT_CURRENCY",
                        "COUNTRY_CODE", "STATUS" };

        // The id column is marked as a system column and given width 0 below, so it is hidden from
        // the user while still holding the key used for updates and deletes.
        Integer[] tlpColType = new Integer[] { TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
                        TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };

        int[] colWidth = { 0, 140, 95, 85, 90, 85, 80 };

        Class colTypes[] = new Class[] { Integer.class, String.class, String.class, String.class, String.class,
                        String.class, String.class };

        table = new JMultilist(colNames, colTypes);

        table.setColumnWidth(colWidth);

        // The table's model is cast to TableSorter so rows can be added, replaced and removed
        // directly and view indexes mapped to model indexes.
        sorter = (TableSorter) table.getModel();

        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 145, 495, 240);

        btnAddCurrency.setBounds(10, 120, 105, 20);
        cbShowActiveOnly.setBounds(345, 120, 160, 20);

        panel.add(lblCountryName);
        panel.add(txtCountryName);

        panel.add(lblCountryCode);
        panel.add(cbDefaultCurrency);
        panel.add(lblDefaultCurrency);
        panel.add(txtCountryCode);

        panel.add(lblCurrencySymbol);
        panel.add(txtCurrencySymbol);

        panel.add(lblCurrencyCode);
        panel.add(txtCurrencyCode);

        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);

        getContentPane().add(panel);
        getContentPane().add(btnAddCurrency);
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(rbUpdate);
        getContentPane().add(rbDelete);
        getContentPane().add(btnSecure);
        getContentPane().add(btnUpdate);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);

        // Create a button group for the mutually exclusive options
        ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);

        ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        setTitle(ScreenDetails.getScreenName(screenId));

        // The active-only filter starts from the saved configuration value, and loadMultilistData
        // reads this box when building its query.
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

        refreshUserLoggedIn(GUIManager.isAdminLoggedIn());

        // clearScreen runs before the data load so the screen starts in mode 0 with the Add
        // Currency button enabled and both beans null.
        clearScreen();

        loadMultilistData();

        show();

        // Listeners are registered only after the initial reset, data load and show have finished.
        registerListener();

        new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
                        tlpColType, colWidth, false);
    }

    /**
     * This method is used to load all currency data into multilist.
     */
    private void loadMultilistData()
    {
        // Clears the selection and all rows, then rebuilds the table from the database; a failed
        // select leaves the table empty and shows message 5001.
        try
        {
            table.clearSelection();
            sorter.setData(null);

            StringBuffer query = new StringBuffer(200);

            query.append("select A.CURRENCY_ID, B.CURRENCY_CODE, A.CURRENCY_SYMBOL, B.COUNTRY_CODE, A.COUNTRY_NAME, ");
            query.append("B.DEFAULT_CURRENCY, A.ACTIVE ");
            query.append("from FA_APP_CURRENCIES A, FA_CURRENCY_CODES B ");
            // Inner join on CURRENCY_ID, so an application currency with no matching row in
            // FA_CURRENCY_CODES is not listed.
            query.append("WHERE A.CURRENCY_ID = B.CURRENCY_ID ");

            if (cbShowActiveOnly.isSelected())
            {
                // Applied only while the checkbox is ticked; itemStateChanged reloads whenever it
                // is toggled.
                query.append("AND A.ACTIVE='Y' ");
            }

            query.append("order by A.CURRENCY_ID;");

            List data = FASqlExecutor.select(query.toString(), new CurrencyBean());

            // setting data to table
            int len = data.size();

            for (int i = 0; i < len; i++)
            {
                // Each bean supplies its own row array; its order must match the column arrays
                // from the constructor, since other methods read fixed positions such as 0 for the
                // id and 6 for the status.
                Object[] rowData = ((BaseBean) data.get(i)).getRowData();

                // adding row into table
                sorter.addRow(rowData);
            }

            // Colours are recomputed after every full load because row positions change.
            paintInActiveRows();
        }
        catch (FAException faEx)
        {
            String sParams[] = { "Multilist" };
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * This method shows details of selected row from main multilist into screen,
     * 
     * @param e
     *        EventObject
     */
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
    {
        // A single click does nothing; only a double click on the main table enters update mode.
        if (e.getSource() == table && clickCount == 2)
        {
            showSelectedRowData(selectedRow);
        }
    }

    /**
     * This method shows details of selected row from main multilist into screen,
     */
    private void showSelectedRowData(int selectedRow)
    {
        // Both beans are filled from the same row so the update and delete views start with
        // identical data.
        Object[] rowData = sorter.getRow(selectedRow);

        deleteBean = new CurrencyBean();
        deleteBean.setCurrencyId((Integer) rowData[0]);
        deleteBean.setCountryName((String) rowData[1]);
        deleteBean.setSymbol((String) rowData[2]);
        deleteBean.setCurrencyCode((String) rowData[3]);
        deleteBean.setDefaultCurrency((String) rowData[4]);
        deleteBean.setCountryCode((String) rowData[5]);
        deleteBean.setActive((String) rowData[6]);

        updateBean = new CurrencyBean();
        updateBean.setCurrencyId((Integer) rowData[0]);
        updateBean.setCountryName((String) rowData[1]);
        updateBean.setSymbol((String) rowData[2]);
        updateBean.setCurrencyCode((String) rowData[3]);
        updateBean.setDefaultCurrency((String) rowData[4]);
        updateBean.setCountryCode((String) rowData[5]);
        updateBean.setActive((String) rowData[6]);

        populateScreen(deleteBean);

        // mode is set before setScreenMode; the rbUpdate.setSelected(true) inside it can fire
        // itemStateChanged, which then finds mode already 1 and returns early.
        mode = 1;

        setScreenMode(); // Note: do not change the order of this method
    }

    /**
     * This method updates passed bean with latest screen data.
     * 
     * @param bean
     *        CurrencyBean
     */
    private void updateBeanData(CurrencyBean bean)
    {
        // Text fields are trimmed, so a value of "  INR " is stored as "INR"; the read-only code
        // fields are copied back unchanged.
        bean.setCountryName(txtCountryName.getText().trim());
        bean.setCountryCode(txtCountryCode.getText().trim());
        bean.setSymbol(txtCurrencySymbol.getText().trim());
        bean.setCurrencyCode(txtCurrencyCode.getText().trim());

        if (rbActive.isSelected())
        {
            bean.setActive(true);
        }
        else
        {
            bean.setActive(false);
        }

        if (cbDefaultCurrency.isSelected())
        {
            bean.setDefaultCurrency(true);
        }
        else
        {
            bean.setDefaultCurrency(false);
        }
    }

    /**
     * This method shows passed bean data into screen.
     * 
     * @param bean
     *        CurrencyBean
     */
    private void populateScreen(CurrencyBean bean)
    {
        // Fills every edit field from the bean, including the read-only codes and the disabled
        // default-currency box.
        txtCountryName.setText(bean.getCountryName());
        txtCountryCode.setText(bean.getCountryCode());
        txtCurrencySymbol.setText(bean.getSymbol());
        txtCurrencyCode.setText(bean.getCurrencyCode());

        cbDefaultCurrency.setSelected(bean.isDefaultCurrency());

        // Both radio buttons are set explicitly rather than relying on the button group to clear
        // the other one.
        if (bean.isActive())
        {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        }
        else
        {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }
    }

    /**
     * Button click action listener.
     * 
     * @param e
     *        ActionEvent
     * 
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if (source == btnClear)
        {
            clearScreen();
        }
        else if (source == btnUpdate)
        {
            // The same button performs update in mode 1 and delete in mode 2; in mode 0 it is
            // disabled and a click does nothing.
            if (mode == 1)
            {
                doActionForUpdate();
            }
            else if (mode == 2)
            {
                doActionForDelete();
            }
        }
        else if (source == btnClose)
        {
            closeWindow();
        }
        else if (source == btnSecure)
        {
            // GUIManager handles the admin log in or out; the button caption is refreshed
            // separately through refreshUserLoggedIn.
            GUIManager.setAdminLoggedIn(this);
        }
        else if (source == btnAddCurrency)
        {
            // open currency code screen here
            HashSet codesList = new HashSet(sorter.getColumnVector(0));

            DlgCurrencyCodes codesScreen = new DlgCurrencyCodes(this, true, codesList);
            codesScreen.showRelative(dlialogOffSet);

            // reload the list if currencies were added
            if (codesScreen.isDataModified())
            {
                loadMultilistData();
                GUIManager.fireCurrencyDataChange(new RefreshEvent(0, null));
            }
        }
    }

    /**
     * Radio button state change listener
     * 
     * @param e
     *        ItemEvent
     * 
     * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
     */
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();

        if (source == rbUpdate)
        {
            if (rbUpdate.isSelected())
            {
                // Guard against the event fired by setScreenMode's own rbUpdate.setSelected(true)
                // while already in update mode, which would otherwise overwrite the screen with
                // the bean and recurse.
                if (mode == 1)
                {
                    return;
                }

                // Restores the edits saved in updateBean when the user left update mode, so
                // switching Update, Delete, Update keeps typed changes.
                populateScreen(updateBean);

                mode = 1;

                setScreenMode(); // Note: do not change the order of this method
            }
        }
        else if (source == rbDelete)
        {
            if (rbDelete.isSelected())
            {
                if (mode == 2)
                {
                    return;
                }

                // Current screen values are saved into updateBean before the screen is overwritten
                // with the unchanged deleteBean.
                updateBeanData(updateBean);

                populateScreen(deleteBean);

                mode = 2;

                setScreenMode(); // Note: do not change the order of this method
            }
        }
        else if (source == cbShowActiveOnly)
        {
            loadMultilistData();
        }
    }

    /**
     * This method refresh the user admin logged in button.
     * 
     * @param bLoggedIn
     *        boolean
     */
    public void refreshUserLoggedIn(boolean bLoggedIn)
    {
        // The caption names the action the button will perform: Log In while no admin is logged
        // in, Log Out otherwise.
        if (!bLoggedIn)
        {
            btnSecure.setText("Log In");
        }
        else
        {
            btnSecure.setText("Log Out");
        }
    }

    /**
     * This method performs 'update' action.<br>
     */
    private void doActionForUpdate()
    {
        try
        {
            // Validation runs before the admin check, so a blank field is reported even when
            // nobody is logged in.
            if (!doValidateData())
            {
                return;
            }

            // if not admin logged in
            if (!GUIManager.isAdminLoggedIn())
            {
                MessageBox.showMessage(this, 4063);
                btnSecure.requestFocus();
                return;
            }

            updateBeanData(updateBean);

            // Only id, country name, symbol, active flag and update time are written; currency
            // code, country code and the default flag are not part of this update.
            AppCurrencyBean appCurrencyBean = new AppCurrencyBean();
            appCurrencyBean.setCurrencyId(updateBean.getCurrencyId());
            appCurrencyBean.setCountryName(updateBean.getCountryName());
            appCurrencyBean.setSymbol(updateBean.getSymbol());
            appCurrencyBean.setActive(updateBean.isActive());

            appCurrencyBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));

            int iRows = FASqlExecutor.updateAll(appCurrencyBean);

            // Anything but exactly one affected row, including 0 when the id no longer exists, is
            // reported as failure and the table is left unchanged.
            if (iRows != 1)
            {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer().append(iRows).append(" rows updated in database.").toString());
                return;
            }
            MessageBox.showMessage(this, 102);

            // The view row is read before clearScreen, which clears the table selection; the model
            // index is used to replace the row because sorting can make view and model order
            // differ.
            int viewRowIndex = table.getSelectedRow();
            int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            sorter.updateRow(selectedRow, updateBean.getRowData());
            
            // The edited row's status may have changed, so inactive colouring is recomputed for
            // the whole table.
            paintInActiveRows();

            clearScreen();
            // Runs after clearScreen so the updated row is shown selected again while the screen
            // is back in mode 0.
            sorter.setSelectedRow(viewRowIndex); // setting updated row as selected

            // Event code 1 with the currency id tells listeners which currency changed.
            GUIManager.fireCurrencyDataChange(new RefreshEvent(1, appCurrencyBean.getCurrencyId()));
        }
        catch (FAException faEx)
        {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }

    /**
     * This method performs 'delete' action.<br>
     */
    private void doActionForDelete()
    {
        try
        {
            String[] sParams = { "this currency" };

            // The user confirms before any other check, so a non-admin sees the confirmation first
            // and then message 4063.
            boolean bDelete = MessageBox.showConfirmMessage(this, 3005, sParams);

            if (!bDelete)
            {
                return;
            }

            // if not admin logged in
            if (!GUIManager.isAdminLoggedIn())
            {
                MessageBox.showMessage(this, 4063);
                return;
            }

            // if default currency then not able to delete
            if (deleteBean.isDefaultCurrency())
            {
                MessageBox.showMessage(this, 1030);
                return;
            }

            // this method checks existance of reference of selected currency
            if (!isDeletePossible(deleteBean.getCurrencyId()))
            {
                MessageBox.showMessage(this, 1029);
                return;
            }

            AppCurrencyBean appCurrencyBean = new AppCurrencyBean();
            appCurrencyBean.setCurrencyId(deleteBean.getCurrencyId());

            // Only the id is set on the bean, so the delete is keyed by currency id alone.
            int iRows = FASqlExecutor.delete(appCurrencyBean);

            if (iRows != 1)
            {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer().append(iRows).append(" rows deleted in database.").toString());
                return;
            }
            MessageBox.showMessage(this, 103);

            // The model index is computed from the still-selected view row before clearScreen
            // clears the selection.
            int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
            sorter.removeRow(selectedRow);
            
            paintInActiveRows();

            clearScreen();

            // Event code 2 with the removed currency's id.
            GUIManager.fireCurrencyDataChange(new RefreshEvent(2, appCurrencyBean.getCurrencyId()));
        }
        catch (FAException faEx)
        {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    }

    /**
     * This method validates screen data before saving into database.
     * 
     * @return boolean
     */
    private boolean doValidateData()
    {
        // Only the symbol and country name are required here. The code fields are read-only and
        // are not checked.
        if (FAUtil.isBlankOrNull(txtCurrencySymbol.getText()))
        {
            // The symbol is checked first, so when both fields are blank only the symbol message
            // appears and focus moves to that field.
            String[] sParams = { "Currency Symbol" };
            MessageBox.showMessage(this, 4002, sParams);
            txtCurrencySymbol.requestFocus();
            return false;
        }

        if (FAUtil.isBlankOrNull(txtCountryName.getText()))
        {
            String[] sParams = { "Country Name" };
            MessageBox.showMessage(this, 4002, sParams);
            txtCountryName.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * This method check references of selected currency before deleting. If reference found then returns false.
     * 
     * @param currencyId
     *        Integer
     * 
     * @return boolean
     * 
     * @throws FAException
     */
    private boolean isDeletePossible(Integer currencyId) throws FAException
    {
        // Each query returns one row whose COUNT entry is read as an int; checks stop at the first
        // table with a reference. For example, three BA_CATEGORY rows with this id give a count of
        // 3, so false is returned and the other three tables are not queried.
        String sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM BA_CATEGORY WHERE CURRENCY_ID=").append(
                        currencyId).toString();

        List list = FASqlExecutor.select(sqlStr);

        // COUNT(*) always yields one row, so reading index 0 depends only on the select returning
        // its result list.
        HashMap hmData = (HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0)
        {
            return false;
        }

        sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM SA_CATEGORY WHERE CURRENCY_ID=").append(currencyId)
                        .toString();
        list = FASqlExecutor.select(sqlStr);
        hmData = (HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0)
        {
            return false;
        }

        sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM PA_CATEGORY WHERE CURRENCY_ID=").append(currencyId)
                        .toString();
        list = FASqlExecutor.select(sqlStr);
        hmData = (HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0)
        {
            return false;
        }

        sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM FA_ACCOUNT_DETAILS WHERE CURRENCY_ID=").append(
                        currencyId).toString();
        list = FASqlExecutor.select(sqlStr);
        hmData = (HashMap) list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0)
        {
            return false;
        }

        return true;
    }

    /**
     * This method paints table rows according to status value of currency.
     */
    private void paintInActiveRows()
    {
        // All custom colours are cleared first, so a row that became active loses its inactive
        // colouring.
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();

        for (int i = 0; i < iRowCnt; i++)
        {
            Object[] rowData = sorter.getRow(i);
            // Compares the status column's display text, which is "In Active" for inactive rows;
            // any other value leaves default colours.
            if ("In Active".equals((String) rowData[6]))
            {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }

        table.repaint();
    }

    /**
     * This method clears and resets the screen to default mode.
     */
    private void clearScreen()
    {
        // Selection is cleared before the mode change so update and delete cannot later act on a
        // stale table row.
        table.clearSelection();
        mode = 0;
        // Runs before the fields are cleared; in mode 0 it also discards both beans, so the user
        // must double-click a row again to edit or delete.
        setScreenMode(); // Note: do not change the order of this method

        txtCountryName.setText("");
        txtCountryCode.setText("");
        txtCurrencySymbol.setText("");
        txtCurrencyCode.setText("");
        rbActive.setSelected(true);
        rbInActive.setSelected(false);
        cbDefaultCurrency.setSelected(false);
    }

    /**
     * This method enables or disables components according to screen mode. Note: Do not change order of statement in
     * this method.
     */
    private void setScreenMode()
    {
        // Every control is first reset to its mode-0 state and then adjusted per mode; reordering
        // these steps would let a later default undo a mode-specific setting.
        txtCountryName.setEditable(true);
        txtCurrencySymbol.setEditable(true);
        cbShowActiveOnly.setEnabled(true);
        table.setEnabled(true);

        // The status options are disabled by default; only update mode enables them for editing.
        rbActive.setEnabled(false);
        rbInActive.setEnabled(false);

        // These setSelected calls can fire itemStateChanged, which is why callers assign mode
        // before calling this method.
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);

        btnUpdate.setEnabled(false);
        btnAddCurrency.setEnabled(false);
        // Restores the caption in case delete mode changed it to Delete.
        btnUpdate.setText("Update");

        if (mode == 0)
        {
            updateBean = null;
            deleteBean = null;
            btnAddCurrency.setEnabled(true);
            table.requestFocus();
        }
        else if (mode == 1)
        {
            btnUpdate.setEnabled(true);
            // The table is disabled while a row is being edited or deleted, so the selection that
            // update and delete rely on stays on the same row.
            table.setEnabled(false);

            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbActive.setEnabled(true);
            rbInActive.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);

            txtCurrencySymbol.requestFocus();
        }
        else if (mode == 2)
        {
            btnUpdate.setText("Delete");
            btnUpdate.setEnabled(true);
            table.setEnabled(false);

            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            // Delete mode shows the stored values read-only, with status and editable text fields
            // locked so the user sees exactly what will be removed.
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);

            txtCountryName.setEditable(false);
            txtCurrencySymbol.setEditable(false);

            btnUpdate.requestFocus();
        }
    }

    /**
     * This method closes screen and reset GUI manager.
     */
    public void closeWindow()
    {
        // GUIManager is told the frame is closing before the window resources are released.
        GUIManager.closeFrmCurrencyDetails();
        dispose();
    }
}
