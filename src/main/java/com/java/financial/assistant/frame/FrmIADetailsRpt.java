/*
 * Builds a Swing report window that lists, filters, groups and totals the expense rows of one
 * individual account, and can write the result to a text file. The user picks an account and a
 * date range, then sets controls in a header strip laid out above the table: for each visible
 * column there is a group-by checkbox, a comparison selector and a value field. Running the report
 * turns those controls into one SQL string and fills the sorter with the result rows, then adds a
 * final Total/Average summary row; the selection, save and refresh code all expect that summary
 * row to be last. The header strip follows the table's column widths, column order and horizontal
 * scroll through colIndex, colWidth and totalColumnWidth. Refresh callbacks reload account and
 * expense-mode data when they change elsewhere.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.FAAccountBean;
import com.java.financial.assistant.bean.IADetailsReportBean;
import com.java.financial.assistant.custom.components.CustomDate;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Constants used unqualified here, such as FRAME_BG, TLP_USER_COLUMN and SUM_ROW_BG, are reached
 * through the supertypes named on this line.
 */
public class FrmIADetailsRpt extends BaseJFrame implements IFACommon, ITableHeaderPanel{
    
    /**
     * Screen key used for the window title and passed to the table layout popup.
     */
    private final static Integer screenId = ScreenDetails.ADR_IA_DTLS;
    
    private JNote lblNote = new JNote("Note : Double click on a record to open for update.");
    
    private JMandatoryLabel lblAccount = new JMandatoryLabel("Account : ");
    /**
     * Holds account names in the same order as vAccountList; a changed selection reaches
     * loadAccountDetails through actionPerformed.
     */
    private JComboBoxField lstAccount = new JComboBoxField();
    private JStringTextField txtAccountDesc = new JStringTextField(100);
    private JLabel lblCurrency = new JLabel("Currency : ");
    private JStringTextField txtCurrency = new JStringTextField(25);
    
    private JLabel lblStartDate = new JLabel("Start Date : ");
    private JDateTextField txtStartDate = new JDateTextField(13);
    private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif",
            "Select/Change Start Date");
    private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif",
            "Clear Start Date");
    
    private JLabel lblEndDate = new JLabel("End Date : ");
    private JDateTextField txtEndDate = new JDateTextField(13);
    private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif",
            "Select/Change End Date");
    private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif",
            "Clear End Date");
    
    private JCheckBox cbEnableGroupBy = new JCheckBox("Enable Group By");
    private JButton btnClearGroupBy = new JButton("Clear All Group By");
    private JCheckBox cbHGBDate = new JCheckBox("Expense Date");
    private JCheckBox cbHGBAmount = new JCheckBox("Amount");
    private JCheckBox cbHGBTransType = new JCheckBox("Transaction Type");
    private JCheckBox cbHGBExpenseMode = new JCheckBox("Expense Mode");
    private JCheckBox cbHGBExpenseDesc = new JCheckBox("Expense Desc");
    
    /**
     * Value compared against AMOUNT; it is read only when the amount selector is past index 2.
     */
    private JNumberTextField txtHAmount = new JNumberTextField(8, 3);
    private JStringTextField txtHExpenseDesc = new JStringTextField(100);
    
    /**
     * Sits in the value row under Expense Date; the constructor disables it, since dates are
     * filtered through the start and end fields instead.
     */
    private JStringTextField txtHDate = new JStringTextField(30);
    
    /**
     * Date grouping level. Index 0 groups by the raw date, 1 by month and 2 by year (see
     * getGBDateQuery); it sits in the comparison row under Expense Date.
     */
    private JComboBoxField lstHGBDate = new JComboBoxField();
    
    private JComboBoxField lstHQAmount = new JComboBoxField();
    private JComboBoxField lstHQTransType = new JComboBoxField();
    private JComboBoxField lstHTransType = new JComboBoxField();
    private JComboBoxField lstHQExpenseMode = new JComboBoxField();
    private JComboBoxField lstHExpenseMode = new JComboBoxField();
    private JComboBoxField lstHQExpenseDesc = new JComboBoxField();
    
    private JFileChooser fileChooser = new JFileChooser();

    /**
     * Sum of colWidth. It is kept equal to the column model's total so modifyHeaderView can detect
     * a resize, and it sets the header panel width.
     */
    private int totalColumnWidth = 0;
    
    private JMultilist table;
    private TableSorter sorter;
    private JTableHeader tableHeader;

    private JCalendar startCalendar;
    private JCalendar endCalendar;
    private JPanel hPanel = new JPanel(null);
    private JScrollPane hScrollPane = null;
    private JScrollPane scrollPane = null;
    
    /**
     * Current width of each column, indexed by model column.
     */
    private int[] colWidth = null; 
    /**
     * Model column index for each position, as reported by the sorter; showFilterPannel walks it
     * so the header controls follow the table's column order.
     */
    private int[] colIndex = null;
    
    /**
     * Three header rows indexed by model column, in colNames order: group-by checkboxes,
     * comparison selectors and value fields. The null slots are the hidden id columns, which get
     * no control.
     */
    private Object[] objHGItems = null;
    private Object[] objHQItems = null;
    private Object[] objHItems = null;
    
    private JButton btnClearFilter = new JButton("Clear Filters");
    private JButton btnRunReport = new JButton("Run Report");
    private JButton btnClose = new JButton("Close");
    private JButton btnSaveToFile = new JButton("Save To File");

    /**
     * Id of the loaded account; null until loadAccountDetails finds one. The report, selection and
     * refresh handlers all key on it.
     */
    private Integer accountId = null;
    private Integer currencyId = null;
    
    /**
     * Active individual-account beans, kept in the same order as the lstAccount entries.
     */
    private List vAccountList = new Vector();
    
    /**
     * Expense modes used by the selected account, used to translate between mode ids and names in
     * filters and table rows.
     */
    private List vExModeFullList = new Vector(1);
    
    /**
     * Two decimals with grouping, so 1234.5 prints as 1,234.50 in the saved file.
     */
    private NumberFormat formater = new DecimalFormat("##,##0.00");
    /**
     * Index of the account selection last handled; -1 means none. actionPerformed compares against
     * it so that a repeated event for the same account does not reload.
     */
    private int accountIndex = -1;
    
    /**
     * Lays out every component at fixed bounds, builds the table and the header strip, loads the
     * selector lists, resets the screen and shows it. The lists are filled before
     * clearMasterScreen and clearDetailsScreen because those methods select index 0 in several of
     * them.
     */
    public FrmIADetailsRpt() {
        // Initializing the screen settings
        getContentPane().setLayout(null);
        setBackground(IFACommon.FRAME_BG);
        setForeground(IFACommon.FRAME_FG);
        setSize(620, 590);
        setLocation(150, 50);
        
        JPanel panel = new JPanel(null);
        panel.setBounds(10, 10, 590, 70);
        panel.setBorder(BorderFactory.createEtchedBorder());
        
        lblAccount.setBounds(10, 10, 70, 20);
        lstAccount.setBounds(80, 10, 220, 20);
        
        txtAccountDesc.setBounds(310, 10, 270, 20);
        txtAccountDesc.setEditable(false);
        
        lblStartDate.setBounds(10, 40, 70, 20);
        txtStartDate.setBounds(80, 40, 85, 20);
        txtStartDate.setEditable(false);
        btnStartDate.setBounds(170, 40, 20, 20);
        btnClearStartDate.setBounds(195, 40, 20, 20);
        
        lblEndDate.setBounds(235, 40, 60, 20);
        txtEndDate.setBounds(295, 40, 85, 20);
        txtEndDate.setEditable(false);
        btnEndDate.setBounds(385, 40, 20, 20);
        btnClearEndDate.setBounds(410, 40, 20, 20);
        
        lblCurrency.setBounds(450, 40, 60, 20);
        txtCurrency.setBounds(510, 40, 70, 20);
        txtCurrency.setEditable(false);
        
        startCalendar = new JCalendar(this, "Report Start Date", true);
        endCalendar = new JCalendar(this, "Report End Date", true);
        
        cbEnableGroupBy.setBounds(355, 90, 110, 20);
        btnClearGroupBy.setBounds(475, 90, 125, 20);
        
        lblNote.setBounds(10, 490, 340, 20);
        
        btnSaveToFile.setBounds(10, 525, 110, 20);
        
        btnClearFilter.setBounds(330, 525, 100, 20);
        btnRunReport.setBounds(435, 525, 90, 20);
        btnClose.setBounds(530, 525, 70, 20);
        
        // Amount has no group-by choice: its checkbox stays disabled, and getSelectQuery always
        // sums AMOUNT when grouping.
        cbHGBAmount.setEnabled(false);
        txtHDate.setEnabled(false);
        txtHAmount.setAllowNegative(true);
        
        // Slot order follows colNames below, and the nulls line up with the three hidden id
        // columns.
        Object[] hgItems = { cbHGBDate, cbHGBAmount, cbHGBTransType, null, 
                             cbHGBExpenseMode, null, cbHGBExpenseDesc, null };
        objHGItems = hgItems;
        
        Object[] hqItems = { lstHGBDate, lstHQAmount, lstHQTransType, null,
                             lstHQExpenseMode, null, lstHQExpenseDesc, null };
        objHQItems = hqItems;
        
        Object[] hItems = { txtHDate, txtHAmount, lstHTransType, null, 
                            lstHExpenseMode, null, txtHExpenseDesc, null };
        objHItems = hItems;

        hPanel.setBounds(0, 0, 620, 65);
        hPanel.setPreferredSize(new Dimension(620, 65));
        
        // Like the table pane, the header pane always shows a vertical bar, so both viewports have
        // the same width and their columns line up; here the bar is disabled and given a zero
        // range.
        hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                                      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        hScrollPane.getVerticalScrollBar().setEnabled(false);
        hScrollPane.getVerticalScrollBar().setMaximum(0);
        hScrollPane.getVerticalScrollBar().setMinimum(0);
        
        // Add the header filter components to view
        hPanel.add(cbHGBDate);
        hPanel.add(cbHGBAmount);
        hPanel.add(cbHGBTransType);
        hPanel.add(cbHGBExpenseMode);
        hPanel.add(cbHGBExpenseDesc);
        
        hPanel.add(lstHGBDate);
        hPanel.add(lstHQAmount);
        hPanel.add(lstHQTransType);
        hPanel.add(lstHQExpenseMode);
        hPanel.add(lstHQExpenseDesc);
        
        hPanel.add(txtHDate);
        hPanel.add(txtHAmount);
        hPanel.add(lstHTransType);
        hPanel.add(lstHExpenseMode);
        hPanel.add(txtHExpenseDesc);
        
        hScrollPane.setBounds(10, 120, 590, 69);
        hScrollPane.setViewportView(hPanel);
        getContentPane().add(hScrollPane);
        
        // This order fixes the model indexes used throughout: 0 date, 1 amount, 2 type name, 3
        // type id, 4 mode name, 5 mode id, 6 description, 7 expense id.
        String[] colNames = {"Expense Date", "Amount", "Transaction Type", "Transaction Type Id",
                             "Expense Mode", "Expense Mode Id", "Expense Description", "Expense Id"
                             };
        
        String[] tlpColNames = {"EXPENSE_DATE", "AMOUNT", "TRANSACTION_TYPE", "TRANSACTION_TYPE_ID", 
                             "EXPENSE_MODE", "EXPENSE_MODE_ID", "EXPENSE_DESCRIPTION", "EXPENSE_ID"};

        // Id columns are marked as system columns and get zero default width, which keeps them out
        // of view.
        Integer[] tlpColType = {TLP_USER_COLUMN, TLP_USER_COLUMN, 
                             TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, 
                             TLP_USER_COLUMN, TLP_SYSTEM_COLUMN};

        int[] defColWidth = {100, 100, 120, 0, 100, 0, 200, 0};

        Class[] colTypeArray = new Class[]{CustomDate.class, Float.class, String.class, Integer.class, 
                               String.class, Integer.class, String.class, Integer.class};

        // Create the table to show the details
        table = new JMultilist(colNames, colTypeArray);
        table.setColumnWidth(defColWidth);
        sorter = (TableSorter)table.getModel();
        tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(true);
        tableHeader.setReorderingAllowed(true);
        
        // View order starts equal to model order, and the total width is 100+100+120+0+100+0+200+0
        // = 620.
        int iLen = defColWidth.length;
        colIndex = new int[iLen];
        colWidth = new int[iLen];
        for(int i=0; i<iLen; i++) {
            colIndex[i] = i;
            colWidth[i] = defColWidth[i];
            totalColumnWidth += colWidth[i];
        }
        
        // Create a scroll pane for the table to show
        scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(10, 192, 590, 300);
        getContentPane().add(scrollPane);
        
        // The synchronizer is built with the header's bar and listens to the model of the table's
        // bar, so scrolling the table moves the header strip with it.
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));
        
        // Needs colIndex, colWidth and the sorter from above to place the header controls.
        showFilterPannel();
        
        fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
        fileChooser.setLocation(50, 50);
        
        // add compoenents to the the panel
        panel.add(lblAccount);
        panel.add(lstAccount);
        panel.add(txtAccountDesc);
        
        panel.add(lblCurrency);
        panel.add(txtCurrency);
        
        panel.add(lblStartDate);
        panel.add(txtStartDate);
        panel.add(btnStartDate);
        panel.add(btnClearStartDate);
        
        panel.add(lblEndDate);
        panel.add(txtEndDate);
        panel.add(btnEndDate);
        panel.add(btnClearEndDate);
        
        // Add components to the form
        getContentPane().add(cbEnableGroupBy);
        getContentPane().add(btnClearGroupBy);
        getContentPane().add(panel);
        getContentPane().add(lblNote);
        
        getContentPane().add(btnClearFilter);
        getContentPane().add(btnRunReport);
        getContentPane().add(btnClose);
        getContentPane().add(btnSaveToFile);
        
        setTitle(ScreenDetails.getScreenName(screenId));
        
        // Each selector loader below clears its list and puts a blank entry at index 0 before the
        // values; the account list has no blank.
        loadAccountNames();
        loadDateQueryData();
        loadNumberQueryData();
        loadChoiceQueryData();
        loadStringQueryData();
        loadTransTypeData();
        
        clearMasterScreen();
        clearDetailsScreen();

        // show and listener registration come after all the selection resets above.
        show();
        registerListener();
        tableHeader.addMouseListener(this);
        
        // Hands the column names, types and default widths to the layout popup for this screen's
        // main table.
        new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
                             tlpColNames, colNames, tlpColType, defColWidth, true);
    }
    
    /**
     * Fills the date-grouping list with a blank, then the date-query category values in the
     * TreeMap's key order. Positions matter: getGBDateQuery and the save code read index 1 as
     * monthly and index 2 as yearly.
     */
    private void loadDateQueryData() {
        TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(
                                        FAConstants.CAT_DATE_QUERY);
        
        lstHGBDate.removeAllItems();
        lstHGBDate.addItem("");

        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        Object key = null;
        Object value = null;
        
        while(itList.hasNext()) {
            key = itList.next();
            value = tmList.get(key);
            lstHGBDate.addItem(value);
        }
    }
    
    /**
     * Fills the amount comparison selector from the number-query category; getFilterQuery passes
     * the selection to FAUtil.getNumberQuery.
     */
    private void loadNumberQueryData() {
        TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(
                                   FAConstants.CAT_INT_QUERY);
        
        lstHQAmount.removeAllItems();
        lstHQAmount.addItem("");

        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        Object key = null;
        Object value = null;
        
        while(itList.hasNext()) {
            key = itList.next();
            value = tmList.get(key);
            lstHQAmount.addItem(value);
        }
    }
    
    /**
     * Fills the description comparison selector from the string-query category; validation
     * requires text for any selection past index 4.
     */
    private void loadStringQueryData() {
        TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(
                                   FAConstants.CAT_STR_QUERY);
        
        lstHQExpenseDesc.removeAllItems();
        lstHQExpenseDesc.addItem("");

        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        Object key = null;
        Object value = null;
        
        while(itList.hasNext()) {
            key = itList.next();
            value = tmList.get(key);
            lstHQExpenseDesc.addItem(value);
        }
    }
    
    /**
     * Both choice selectors get the same choice-query values, followed by an extra "*Group
     * Average" entry at the end. The report, save and validation code treat index 5 of either
     * selector as the average choice.
     */
    private void loadChoiceQueryData() {
        TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(
                                   FAConstants.CAT_CHOICE_QUERY);
        
        lstHQTransType.removeAllItems();
        lstHQExpenseMode.removeAllItems();
        
        lstHQTransType.addItem("");
        lstHQExpenseMode.addItem("");

        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        Object key = null;
        Object value = null;
        
        while(itList.hasNext()) {
            key = itList.next();
            value = tmList.get(key);
            lstHQTransType.addItem(value);
            lstHQExpenseMode.addItem(value);
        }
        
        lstHQTransType.addItem("*Group Average");
        lstHQExpenseMode.addItem("*Group Average");
    }
    
    /**
     * Reads active individual accounts, ordered by name, into vAccountList and copies the names
     * into lstAccount. accountIndex is then reapplied, so -1 leaves nothing selected. Both lists
     * are cleared before the select, so on a database error they stay empty and message 5001 is
     * shown.
     */
    private void loadAccountNames() {
        FAAccountBean bean = null;
        int len = 0;
        
        try{
            bean = new FAAccountBean();
            bean.setActive(true);
            bean.setAccountTypeId(IFormat.INDIVIDUAL_ACCOUNT);
            bean.setAppendQuery("order by account_name");
            
            vAccountList.clear();
            lstAccount.removeAllItems();
            
            vAccountList = FASqlExecutor.select(bean);
            
            len = vAccountList.size();
            for(int i=0; i<len; i++) {
                bean = (FAAccountBean)vAccountList.get(i);
                lstAccount.addItem(bean.getAccountName());
            }   
            
            lstAccount.setSelectedIndex(accountIndex);
        } catch(FAException faEx) {
            String[] sParams = {"Account Details"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }
    
    /**
     * Lists only the expense modes that appear in this account's IA_DETAILS rows, ordered by name,
     * after a blank first entry. vExModeFullList is replaced with the same beans so ids and names
     * resolve against this account. On error the list is left empty, without the blank entry.
     */
    private void loadExpenseModeData(Integer accId) {
        ExpenseModeBean bean = null;
        int len = 0;
        
        try {
            lstHExpenseMode.removeAllItems();
            
            String sqlQuery = new StringBuffer("SELECT EXPENSE_MODE_ID, EXPENSE_MODE")
                  .append(" FROM EXPENSE_MODE WHERE EXPENSE_MODE_ID IN")
                  .append(" (SELECT DISTINCT EXPENSE_MODE_ID FROM IA_DETAILS WHERE ")
                  .append("ACCOUNT_ID=").append(accId).append(")")
                  .append(" ORDER BY EXPENSE_MODE").toString();
            
            bean = new ExpenseModeBean();
            vExModeFullList = FASqlExecutor.select(sqlQuery, bean);
            
            lstHExpenseMode.addItem("");
            
            len = vExModeFullList.size();
            for(int i=0; i<len; i++) {
                bean = (ExpenseModeBean)vExModeFullList.get(i);
                lstHExpenseMode.addItem(bean.getExpenseMode());
            }
        } catch(FAException faEx) {
            String[] sParams = {"Expense Mode"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }
    
    /**
     * Value selector for Transaction Type: a blank, then every transaction type name.
     * getTransactionTypeId maps a chosen name back to its key.
     */
    private void loadTransTypeData() {
        TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(
                                        FAConstants.CAT_TRANSACTION_TYPE);
        
        lstHTransType.removeAllItems();
        lstHTransType.addItem("");

        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        Object key = null;
        Object value = null;
        
        while(itList.hasNext()) {
            key = itList.next();
            value = tmList.get(key);
            lstHTransType.addItem(value);
        }
    }

    /**
     * Handles account changes made elsewhere. A mode 1 event for a different account is ignored.
     * Modes 0 and 2 reload the account list, restore the previous selection by name and resync
     * accountIndex. Every other case, including mode 1 for the loaded account, brings this window
     * up, shows message 1003 naming both screens and closes the window.
     */
    public void refreshForFAAccountDataChange(RefreshEvent rEvent) {
        Integer eventAccountId = rEvent.getKey2Integer();
        if(rEvent.getMode() == 1 && 
         !eventAccountId.equals(accountId)) {
            return;
        }
        
        if(rEvent.getMode() == 0 ||
                rEvent.getMode() == 2) {
            String sAccountName = null;
            // The name is captured before reloading, because the reload resets the selection to
            // accountIndex.
            if(accountIndex != -1) {
                sAccountName = (String)lstAccount.getSelectedItem();
            }
            loadAccountNames();
            if(accountIndex != -1) {
                lstAccount.setSelectedItem(sAccountName);
            }
            accountIndex = lstAccount.getSelectedIndex();
        } else {
            setState(NORMAL);
            setVisible(true);
            String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.IA_DTLS), 
            					ScreenDetails.getScreenName(screenId)};
            MessageBox.showMessage(this, 1003, sParams);
            closeWindow();
        }
    }

    /**
     * Acts only on mode 1 events, and only once an account is loaded. The selected mode filter is
     * remembered by id before the list is reloaded. If the changed mode is the selected one, its
     * name is looked up again in the reloaded list and reselected; otherwise the old name is
     * reapplied. Every data row's mode name is then rebuilt from its id in column 5.
     */
    public void refreshForExpenseModeDataChange(RefreshEvent rEvent) {
        Integer eventModeId = null;
        Integer iExModeId = null;
        String sExMode = "";

        if(accountId == null) {
            return;
        }
        
        if(rEvent.getMode() != 1) {
            return;
        }

        eventModeId = rEvent.getKey1Integer();
        int iIndex = lstHExpenseMode.getSelectedIndex();
        if(iIndex > 0) {
            sExMode = (String)lstHExpenseMode.getSelectedItem();
            iExModeId = ExpenseModeBean.getExModeId(sExMode, vExModeFullList);
        }

        loadExpenseModeData(accountId);
        
        if(eventModeId.equals(iExModeId)) {
            sExMode = ExpenseModeBean.getExMode(iExModeId, vExModeFullList);
        }
        lstHExpenseMode.setSelectedItem(sExMode);
        
        Object[] rowData = null;
        int iRowCnt = sorter.getRowCount();
        
        // Stops before the last row, the summary row, whose column 4 holds the average rather than
        // a mode.
        for(int i=0; i<iRowCnt-1; i++) {
            rowData = sorter.getRow(i);
            rowData[4] = ExpenseModeBean.getExMode((Integer)rowData[5], vExModeFullList);
            sorter.updateRow(i, rowData);
        }
        table.repaint();
    }

    /**
     * Ignored until an account is loaded, and for any mode other than 1. When the event key
     * differs from currencyId, the currency field is set from the cache's symbol for the loaded
     * currency.
     */
    public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
        if(currencyId == null) {
            return;
        }
        
        if(rEvent.getMode() != 1) {
            return;
        }
        
        if(!currencyId.equals(rEvent.getKey1Integer())) {
            txtCurrency.setText(SystemCodeCache.getCurrencySymbol(currencyId));
            return;
        }
    }

    /**
     * A header drag or resize ends with a mouse release, so the header strip is realigned at that
     * point.
     */
    public final void mouseReleased(MouseEvent e) {
        if (e.getSource() == tableHeader) {
            modifyHeaderView();
        }
    }
    
    /**
     * Compares the cached layout with the table's. A width change shows as a different column
     * model total, and an order change as a different model index at any position. Only then does
     * it refresh colWidth per model column, keep totalColumnWidth as a running sum and lay out
     * again. Example: widening Expense Description from 200 to 250 moves the total from 620 to
     * 670.
     */
    public void modifyHeaderView() {
        TableColumn tableColumn = null;
        TableColumnModel columnModel = tableHeader.getColumnModel();
        int colCnt = sorter.getColumnCount();
        int index = -1;

        boolean bWidthChange = (totalColumnWidth != columnModel.getTotalColumnWidth());
        boolean bIndexChange = false;
        
        for (int i=0; i<colCnt; i++) {
            index = sorter.getColumnModelIndex(i);
            if (index != colIndex[i]) {
                bIndexChange = true;
            }
            // Stored even when unchanged, so colIndex always reflects the latest order.
            colIndex[i] = index;
        }
        
        if (bWidthChange || bIndexChange) {
            int iWidth = 0;
            
            for (int i=0; i<colCnt; i++) {
                tableColumn = columnModel.getColumn(sorter.getColumnViewIndex(i));
                iWidth = tableColumn.getWidth();
                if (iWidth != colWidth[i]) {
                    totalColumnWidth = totalColumnWidth - colWidth[i] + iWidth;
                    colWidth[i] = iWidth;
                }
            }
            showFilterPannel();
        }
    }
    
    /**
     * Places the three header rows at y 0, 22 and 45, walking columns in colIndex order so each
     * control sits above its column. Each control starts 1 pixel in and is 1 pixel narrower than
     * its column. With widths 100, 100 and 120, date sits at x 1 with width 99, amount at 101 with
     * width 99 and transaction type at 201 with width 119. Null slots are skipped.
     */
    public void showFilterPannel() {
        int iSumTotal = 1;
        int iWidth = 0;
        Component comp = null;
        int index = -1;
        int iColCnt = sorter.getColumnCount();
        
        for(int i=0; i<iColCnt; i++) {
            index = colIndex[i];
            iWidth = colWidth[index];
            
            comp = (Component)objHGItems[index];
            if(comp != null) {
                comp.setBounds(iSumTotal, 0, iWidth-1, 20);
                iSumTotal += iWidth;
            }
        }
        
        iSumTotal = 1;
        
        for(int i=0; i<iColCnt; i++) {
            index = colIndex[i];
            iWidth = colWidth[index];
            
            comp = (Component)objHQItems[index];
            if(comp != null) {
                comp.setBounds(iSumTotal, 22, iWidth-1, 20);
                iSumTotal += iWidth;
            }
        }
        
        iSumTotal = 1;
        
        for(int i=0; i<iColCnt; i++) {
            index = colIndex[i];
            iWidth = colWidth[index];
            
            comp = (Component)objHItems[index];
            if(comp != null) {
                comp.setBounds(iSumTotal, 45, iWidth-1, 20);
                iSumTotal += iWidth;
            }
        }
        
        // The panel takes the full column width so the header pane can scroll as far as the table
        // does.
        hPanel.setSize(totalColumnWidth, 65);
        hPanel.setPreferredSize(new Dimension(totalColumnWidth, 65));
        
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        // Copies the table's position to the header, then copies back the header's value, which
        // may have been clamped to the resized panel, so both bars end at the same offset.
        sb1.setValue(sb2.getValue());
        sb2.setValue(sb1.getValue());
        
        repaint();
    }
    
 /**
  * A double click on the table opens the clicked row.
  */
 public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
        if (e.getSource() == table && clickCount == 2) {
            doActionForSelect(selectedRow);
        }
    }
    
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        
        if(source == btnClearGroupBy) {            /* Clear Group by button is clicked */
            clearAllGroupBy();
        } else if(source == btnClearFilter) {      /* Clear Filter button is clicked */
            doActionForClearFilter();
        } else if(source == btnRunReport) {        /* Run Report button is clicked */
            doActionForRunReport();
        } else if(source == btnClose) {            /* Close button is pressed */
            closeWindow();
        } else if(source == btnStartDate) {        /* Start Date buttin is clicked */
            doActionForStartDate();
        } else if(source == btnEndDate) {          /* End Date button is clicked */
            doActionForEndDate();
        } else if(source == btnClearStartDate) {   /* Clear Start Date button is clicked */
            txtStartDate.setDate((Date)null);
        } else if(source == btnClearEndDate) {     /* Clear End Date button is clicked */
            txtEndDate.setDate((Date)null);
        } else if(source == lstAccount) {          /* Account is changed */
            // Reloads only when the index differs from accountIndex, and accountIndex is updated
            // after loadAccountDetails has run.
            if(lstAccount.getSelectedIndex() != accountIndex) {
                loadAccountDetails();
                accountIndex = lstAccount.getSelectedIndex();
            }
        } else if(source == btnSaveToFile) {       /* Save tyo File button is clicked */
            doActionForSaveToFile();
        }
        
    }
    
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        
        if(source == cbEnableGroupBy) {           /* Enable Group By is clicked */
            enableGroupBy(cbEnableGroupBy.isSelected());
        }
    }

    /**
     * Opens the clicked expense in the details frame. The summary row (message 1014) and rows with
     * no expense id (message 1015) cannot be opened. The account must still be found active with
     * the account type used here, otherwise message 1035 is shown. If FrmOpenAccount.IAAccountId
     * holds a different account, message 1016 is shown, that account's frame is requested from
     * GUIManager and the method stops.
     */
    private void doActionForSelect(int selectedRow) {
        try {
            Object[] rowData = sorter.getRow(selectedRow);
            if(selectedRow == table.getRowCount()-1) {
                MessageBox.showMessage(this, 1014);
                return;
            }
            
            // Column 7 is EXPENSE_ID. Grouped queries do not select it, so grouped rows are the
            // ones expected to be null here.
            Integer expenseId = (Integer)rowData[7];
            if(expenseId == null) {
                MessageBox.showMessage(this, 1015);
                return;
            }
            
            FAAccountBean masterBean = new FAAccountBean();
            masterBean.setAccountTypeId(new Integer(103));
            masterBean.setAccountId(accountId);
            masterBean.setActive(true);
            List vData = FASqlExecutor.select(masterBean);
            
            if(vData.size() == 0) {
                MessageBox.showMessage(this, 1035);
                return;
            }
            
            if(FrmOpenAccount.IAAccountId != null && 
             !FrmOpenAccount.IAAccountId.equals(accountId)) {
            	String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.IA_DTLS)};
                MessageBox.showMessage(this, 1016, sParams);
                GUIManager.getFrmIADetails(FrmOpenAccount.IAAccountId);
                return;
            } 
            // Records this account as the open one before asking the details frame to show the
            // expense.
            FrmOpenAccount.IAAccountId = accountId;
            FrmIADetails frmIADetails = GUIManager.getFrmIADetails(accountId);
            frmIADetails.showExpenseForUpdate(expenseId);            
        } catch(FAException faEx) {
            MessageBox.showMessage(this, 5001);
            faEx.printStackTrace();
        }
    }
    
    /** 
     * 1. Updates the Calendar check OK button is clicked.
     * 2. Gets the calender instance.
     * 3. Updates the calendar field for the current date
     * 4. Displays the calendar and check whether any value changed or not
     */
    private void doActionForStartDate() {
        // An empty field opens the picker at today's date. isOkPressed is read as soon as
        // setVisible(true) returns, so the flow relies on that call returning only after the
        // picker closes; the field changes only when OK was pressed.
        Calendar cDate = txtStartDate.getCalendar();
        
        if(cDate == null) {
            cDate = Calendar.getInstance();
        }
        startCalendar.setCalendar(cDate);
        startCalendar.setVisible(true);
        
        if(startCalendar.isOkPressed()) {
            txtStartDate.setDate(startCalendar.getDate());
        }
        startCalendar.setVisible(false);
    }
    
    /** 
     * 1. Updates the Calendar check OK button is clicked.
     * 2. Gets the calender instance.
     * 3. Updates the calendar field for the current date
     * 4. Displays the calendar and check whether any value changed or not
     */
    private void doActionForEndDate() {
        // Same flow as doActionForStartDate, for the end date.
        Calendar cDate = txtEndDate.getCalendar();
        
        if(cDate == null) {
            cDate = Calendar.getInstance();
        }
        endCalendar.setCalendar(cDate);
        endCalendar.setVisible(true);
        
        if(endCalendar.isOkPressed()) {
            txtEndDate.setDate(endCalendar.getDate());
        }
        endCalendar.setVisible(false);
    }
    
    /**
     * Validates the screen, builds one SQL string and loads the result into the table followed by
     * a summary row. The window stays locked throughout, and the finally block unlocks it on every
     * path.
     */
    private void doActionForRunReport() {
        IADetailsReportBean bean = null;

        try {
            lock();
            if(isValidateScreenData()) {
                boolean isAverageOn = false;
                
                // Average mode is on when either choice selector is at index 5.
                if(lstHQTransType.getSelectedIndex() == 5 || 
                 lstHQExpenseMode.getSelectedIndex() == 5 ) {
                    isAverageOn = true;
                }
                
                StringBuffer sbQuery = new StringBuffer(300);
                String accountQuery = "";
                String dateQuery = "";
                DateFormat dateFormat = FAConstants.DEFAULT_DF;
                String selectQuery = "";
                String groupByQuery = getGroupByQuery(isAverageOn);
                
                // Without grouping, each expense row is selected as it is, with its id. With
                // grouping, getSelectQuery builds the aggregated column list, and the displayed
                // date format follows the grouping level, month or year.
                if(groupByQuery.length() == 0) {
                    selectQuery = "SELECT EXPENSE_ID, EXPENSE_DATE, AMOUNT AS EXPENSE_AMOUNT, " +
                                  "TRANS_TYPE_ID, EXPENSE_MODE_ID, EXPENSE_DESC";
                } else {
                    selectQuery = getSelectQuery(isAverageOn);
                
                    if(cbHGBDate.isSelected()) {
                        int index = lstHGBDate.getSelectedIndex();
                        if(index == 1) {
                            dateFormat = FAConstants.MONTHLY_DF;
                        } else if(index == 2) {
                            dateFormat = FAConstants.YEARLY_DF;
                        }
                    }
                }
                
                // Assembly order: the select list, then FROM with the account, then " AND " plus
                // the date range, then the filter (which brings its own leading " AND "), then
                // GROUP BY. With both dates and no filter or grouping this gives SELECT ... FROM
                // IA_DETAILS WHERE ACCOUNT_ID=7 AND EXPENSE_DATE >= s AND EXPENSE_DATE <= e.
                accountQuery = new StringBuffer(" FROM IA_DETAILS WHERE ACCOUNT_ID=")
                                        .append(accountId).toString();
                    
                dateQuery = getDateQuery();
                
                String filterQuery = getFilterQuery();
                
                sbQuery.append(selectQuery).append(accountQuery);
                
                if(dateQuery.length() != 0) {
                    sbQuery.append(" AND ").append(dateQuery);
                }
                
                if(filterQuery.length() != 0) {
                    sbQuery.append(filterQuery);		
                }
                sbQuery.append(groupByQuery);
                bean = new IADetailsReportBean();
                List vData = FASqlExecutor.select(sbQuery.toString(),bean);
            
                int len = vData.size();
                
                // Clears colours, selection and old rows, so the new summary row ends up last
                // again.
                table.removeAllFGColor();
                table.removeAllBGColor();
                table.clearSelection();
                sorter.removeAllRows();
                Object[] rowData = null;
                CustomDate customDate = null;
                Double totalAmt = new Double(0);
                
                for(int i=0; i<len; i++) {
                    bean = (IADetailsReportBean)vData.get(i);
                    rowData = bean.getRowData();
                    // The total is added before any averaging below, so in average mode it sums
                    // the undivided group amounts.
                    totalAmt = FAUtil.addDouble(rowData[1], totalAmt);
                    
                    if(bean.getExpenseDate() == null) {
                        customDate = null;
                    } else {
                        customDate = new CustomDate(bean.getExpenseDate().getTime());
                        customDate.setDateFormat(dateFormat);
                    }
                    
                    // In average mode, each group's sum is divided by the number of months or
                    // years between its latest and earliest expense, as reported by FAUtil. The
                    // date column then shows that count with its unit instead of a date. Example:
                    // a group sum of 1200 with a month difference of 12 becomes 100. At date index
                    // 0 the divisor stays 1.
                    if(isAverageOn && bean.getAmount() != null) {
                        bean.setExpenseDate(null);
                        int iDevideBy = 1;
                        String sText = "";
                        if(lstHGBDate.getSelectedIndex() == 1) {
                            iDevideBy = FAUtil.getMonthDifference(
                                            bean.getMaxExpenseDate(), bean.getMinExpenseDate());
                            sText = "Month(s)";
                        } else if(lstHGBDate.getSelectedIndex() == 2) {
                            iDevideBy = FAUtil.getYearDifference(
                                            bean.getMaxExpenseDate(), bean.getMinExpenseDate());
                            sText = "Year(s)";
                        }
                        
                        double dValue = bean.getAmount().doubleValue()/iDevideBy;
                        bean.setAmount(new Double(dValue));
                        rowData[1] = bean.getAmount();
                        rowData[0] = new CustomDate(iDevideBy, sText);
                    } else {
                        rowData[0] = customDate;
                    }
                    // The bean provides only the mode id in column 5; the name in column 4 comes
                    // from this account's mode list.
                    rowData[4] = ExpenseModeBean.getExMode((Integer)rowData[5], vExModeFullList);
                    sorter.addRow(rowData);
                }
                // Summary row layout: column 0 holds today's date, 1 the total, 2 "Total (n)", 4
                // the rounded average and 6 the formula text. Example: amounts 10, 20 and 30 give
                // a total of 60, "Total (3)" and an average of 20. With zero rows len is 0, and
                // the double division gives NaN instead of throwing.
                customDate = new CustomDate(new Date().getTime());
                customDate.setDateFormat(FAConstants.DEFAULT_DF);
                double dAverage = totalAmt.doubleValue() / len;
                rowData = new Object[8];
                rowData[0] = customDate;
                rowData[1] = totalAmt;
                rowData[2] = new StringBuffer("Total (").append(len).append(")").toString();
                rowData[4] = FAUtil.round(new Double(dAverage));
                rowData[6] = new StringBuffer("Average (").append(FAUtil.round(totalAmt))
                                      .append(" / ").append(len).append(")").toString();
                sorter.addRow(rowData);
            }
        } catch(FAException faEx) {
            String[] sParams = {"Multilist"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        } finally {
            // Runs on every path, so after a successful run it colours the new summary row.
            int iRowCnt = table.getRowCount();
            table.setRowBGColor(iRowCnt-1, SUM_ROW_BG);
            table.setRowFGColor(iRowCnt-1, SUM_ROW_FG);
            unlock();
        }
    }
    
    /** 
     * clear all the filters 
     */
    private void doActionForClearFilter() {
        // The group-by checks and selectors go back to blank (index 0), the value selectors to no
        // selection (-1), and the text fields to empty.
        clearAllGroupBy();
        
        lstHQAmount.setSelectedIndex(0);
        lstHQTransType.setSelectedIndex(0);
        lstHQExpenseMode.setSelectedIndex(0);
        lstHQExpenseDesc.setSelectedIndex(0);
        
        txtHAmount.setText("");
        lstHTransType.setSelectedIndex(-1);
        lstHExpenseMode.setSelectedIndex(-1);
        txtHExpenseDesc.setText("");
    }
    
    /**
     * Writes the table as text: the account header lines, an optional average banner, the table,
     * then readable descriptions of the filters and grouping. One row or fewer means only a
     * summary row or nothing, so message 1028 is shown instead. Any exception shows message 5000,
     * and the writer is closed in finally.
     */
    private void doActionForSaveToFile() {
        PrintWriter out = null;
        
        try{
            int rows = sorter.getRowCount();
            
            if(rows <= 1) {
                MessageBox.showMessage(this, 1028);
                btnRunReport.requestFocus();
                return;
            }
            
            String accName = (String)lstAccount.getSelectedItem();
            File defDir = FAConfig.getDefaultFile();
            if(defDir != null) {
                fileChooser.setCurrentDirectory(defDir);
            }
            // The default file name is RPT_IA_, then the account name passed through
            // FAUtil.parseForFileName, then .txt.
            fileChooser.setSelectedFile(new File(
                          new StringBuffer("RPT_IA_").append(
                              FAUtil.parseForFileName(accName)).append(".txt").toString()));
            if(FAUtil.showSaveFileDialog(this, fileChooser)) {
                File outFile = fileChooser.getSelectedFile();
                out = new PrintWriter(new FileWriter(outFile));
                
                Object[][] data = new Object[rows][6];
                
                // Average mode is read from the selectors as they are now, not from the last run.
                boolean isAverageOn = false;
                if(lstHQTransType.getSelectedIndex() == 5 || 
                 lstHQExpenseMode.getSelectedIndex() == 5 ) {
                    isAverageOn = true;
                }
                
                int i = 0;
                Object[] rowData = null;
                String sAmount = null; 
                int iModelIndex = -1;
                int iRowNo = 0;
                
                for(i=0; i<rows; i++) {
                    // Rows are read through the model index in the table's current sort order, and
                    // serial numbers 1, 2, ... follow that order; the summary row, at model index
                    // rows-1, gets no number.
                    iModelIndex = sorter.getRowModelIndex(i);
                    rowData = sorter.getRow(iModelIndex);
                    
                    if(rowData[1] == null) {
                        sAmount = "##.##";
                    } else {
                        sAmount = formater.format((Double)rowData[1]);
                    }   
                    
                    if(iModelIndex != rows-1) {
                        data[i][0] = new Integer(++iRowNo);
                    }
                    // The id columns 3, 5 and 7 are left out of the file.
                    data[i][1] = (rowData[0] == null) ? "" : rowData[0];
                    data[i][2] = sAmount;
                    data[i][3] = rowData[2];
                    data[i][4] = rowData[4];
                    data[i][5] = rowData[6];
                }
                
                String[][] header = {{"S No", "Expense Date", "Expense Amount", 
                                      "Transaction Type", "Expense Mode", "Expense Description"}};
                
                // Serial numbers are centred, amounts right-aligned and text left-aligned.
                char[] alignment = {'C', 'L', 'R', 'L', 'L', 'L'};
                
                Table table = new Table(header, data, alignment);
                
                table.setCellLeftPadding(1);
                table.setCellRightPadding(1);
                table.setTableLeftPadding(1);
                table.setTableTopPadding(2);
                table.setTableBottomPadding(2);
                
                String sText = "";
                
                // Grouping label for the average banner: " Monthly" at index 1, " Yearly" at index
                // 2, blank otherwise, so a monthly average prints "------ This is Average  Monthly
                // Report -------".
                if(lstHGBDate.getSelectedIndex() == 1) {
                    sText = " Monthly";
                } else if(lstHGBDate.getSelectedIndex() == 2) {
                    sText = " Yearly";
                }
                
                String tableStr = table.getTableString();
                String sStartDate = "";
                if(txtStartDate.getDate() != null) {
                   sStartDate = FAUtil.formatDate(txtStartDate.getDate(), 13);
                }
                String sEndDate = "";
                if(txtEndDate.getDate() != null) {
                   sEndDate = FAUtil.formatDate(txtEndDate.getDate(), 13);
                }
                
                out.println("\n\t\t\tReport for Individual User Account\n\n");
                
                out.println(new StringBuffer("Individual User Account : ").append(accName).toString());
                out.println(new StringBuffer("Account Description     : ")
                                        .append(txtAccountDesc.getText()).toString());
                out.println(new StringBuffer("Start Date              : ").append(sStartDate).toString());
                out.println(new StringBuffer("End Date                : ").append(sEndDate).toString());
                out.println(new StringBuffer("Currency                : ")
                                        .append(txtCurrency.getText()).toString());
                out.println(new StringBuffer("Report Execution Date   : ")
                                        .append(FAUtil.formatDate(new Date(), 15)).toString());
                
                if(isAverageOn) {
                    out.println("");
                    out.println(new StringBuffer("------ This is Average ")
                            .append(sText).append(" Report -------").toString());
                }
                out.println(tableStr);
                
                // The readable filter text uses column titles and quoted names in place of
                // database columns and ids.
                String sFilterQuery = getUserFilterQuery();
                if(sFilterQuery.length() > 0) {
                    out.println(new StringBuffer(" Where ").append(sFilterQuery).toString());
                }

                out.println(getUserGroupByQuery(isAverageOn));
                
                String[] sParams = {outFile.getPath()};
                MessageBox.showMessage(this, 104, sParams);
            }
        } catch(Exception ex) {
            MessageBox.showMessage(this, 5000);
            FAException.printTrace(ex);
        } finally {
        	try{
                if(out != null) {
                    out.close();
                }
            } catch(Exception ex) {
                FAException.printTrace(ex);
            }
        }
    }
    
    /**
     *  set the scrollbar view to the component given
     */
    private void resetScrollBarView(Component component) {
        // Centres the component in the header pane, clamping at 0, and moves both bars there.
        // Example: a component at x 421 in a 590-wide pane gives 421-295 = 126.
        Point point = component.getLocation();
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        int iValue = point.x-hScrollPane.getWidth()/2;
        
        if(iValue < 0) {
            iValue = 0;
        }
        
        sb1.setValue(iValue);
        sb2.setValue(iValue);
    }
    
    /**
     * Validates the screen data for the mandatory fields
     * @return Returns true if all the data populated properly,
     * Otherwise returns false.
     */
    private boolean isValidateScreenData() {
        // Checks the rules in order and stops at the first failure with a message, focusing the
        // offending control where it does. An account must be chosen. Any average choice needs
        // Enable Group By, and only one average is allowed. Amount and choice comparisons past
        // index 2 need a value. An average needs date grouping by month or year plus grouping on
        // its own column. Description comparisons past index 4 need text.
        if(lstAccount.getSelectedIndex() < 0) {
            String[] sParams = {"Account"};
            MessageBox.showMessage(this,4002, sParams);
            lstAccount.requestFocus();
            return false;
        }
        // iCount counts average selections, and comp records the selector that pushes the count
        // past 1. Trace: transaction type at 5 gives 1 and leaves comp null; expense mode at 5
        // then gives 2 and sets comp to the expense-mode selector, which is scrolled into view.
        int iCount = 0;
        Component comp = null;
        
        if(lstHQTransType.getSelectedIndex() == 5) {
            ++iCount;
        }
        comp = (iCount > 1 && comp == null) ? lstHQTransType : comp;
        
        if(lstHQExpenseMode.getSelectedIndex() == 5) {
            ++iCount;
        }
        comp = (iCount > 1 && comp == null) ? lstHQExpenseMode : comp;
        
        if(iCount > 0 && !cbEnableGroupBy.isSelected()) {
            String[] sParams = {"*Group Average", "Enable Group By"};
            MessageBox.showMessage(this,4064, sParams);
            cbEnableGroupBy.requestFocus();
            return false;
        }
        
        if(iCount > 1) {
            resetScrollBarView(comp);
            String[] sParams = {"*Group Average"};
            MessageBox.showMessage(this,4046, sParams);
            return false;
        }
        
        if(lstHQAmount.getSelectedIndex() > 2 && txtHAmount.getText().length() == 0) {
            resetScrollBarView(txtHAmount);
            String[] sParams = {"Amount"};
            MessageBox.showMessage(this,4005, sParams);
            txtHAmount.requestFocus();
            return false;
        }
        
        // A transaction-type average needs checked date grouping at month or year level; the raw
        // date (index 0) is refused because the average divides by months or years.
        if(lstHQTransType.getSelectedIndex() == 5) {
            if(!cbHGBDate.isSelected() || lstHGBDate.getSelectedIndex() < 1) {
                resetScrollBarView(lstHGBDate);
                String[] sParams = {"*Group Average", "Expense Date"};
                MessageBox.showMessage(this,4045, sParams);
                if(!cbHGBDate.isSelected()) {
                    cbHGBDate.requestFocus();
                } else {
                    lstHGBDate.requestFocus();
                }
                return false;
            }
            
            if(!cbHGBTransType.isSelected()) {
                resetScrollBarView(cbHGBTransType);
                String[] sParams = {"*Group Average", "Transaction Type"};
                MessageBox.showMessage(this,4047, sParams);
                cbHGBTransType.requestFocus();
                return false;
            }
        } else if(lstHQTransType.getSelectedIndex() > 2 && lstHTransType.getSelectedIndex() <= 0) {
            resetScrollBarView(lstHTransType);
            String[] sParams = {"Transaction Type"};
            MessageBox.showMessage(this,4006, sParams);
            lstHTransType.requestFocus();
            return false;
        }
        
        if(lstHQExpenseMode.getSelectedIndex() == 5) {
            if(!cbHGBDate.isSelected() || lstHGBDate.getSelectedIndex() < 1) {
                resetScrollBarView(lstHGBDate);
                String[] sParams = {"*Group Average", "Expense Date"};
                MessageBox.showMessage(this,4045, sParams);
                if(!cbHGBDate.isSelected()) {
                    cbHGBDate.requestFocus();
                } else {
                    lstHGBDate.requestFocus();
                }
                return false;
            }
            
            if(!cbHGBExpenseMode.isSelected()) {
                resetScrollBarView(cbHGBExpenseMode);
                String[] sParams = {"*Group Average", "Expense Mode"};
                MessageBox.showMessage(this,4047, sParams);
                cbHGBExpenseMode.requestFocus();
                return false;
            }
        } else if(lstHQExpenseMode.getSelectedIndex() > 2 && lstHExpenseMode.getSelectedIndex() <= 0) {
            resetScrollBarView(lstHExpenseMode);
            String[] sParams = {"Expense Mode"};
            MessageBox.showMessage(this,4006, sParams);
            lstHExpenseMode.requestFocus();
            return false;
        }
        
        // The trimmed text is written back, so the query and the saved file see it without
        // surrounding spaces.
        String text = txtHExpenseDesc.getText().trim();
        txtHExpenseDesc.setText(text);
        if(lstHQExpenseDesc.getSelectedIndex() > 4 && 
            txtHExpenseDesc.getText().trim().length() == 0) {
            resetScrollBarView(txtHExpenseDesc);
            String[] sParams = {"Expense Desc"};
            MessageBox.showMessage(this,4005, sParams);
            txtHExpenseDesc.setText("");
            txtHExpenseDesc.requestFocus();
            return false;
        }

        return true;
    }
    
    /**
     * Builds the GROUP BY clause from the checked columns, appending ", " after each and dropping
     * the last two characters. In average mode the date expression is left out, so each group
     * spans all of its dates. Example: with transaction type and mode checked, the result is "
     * GROUP BY TRANS_TYPE_ID, EXPENSE_MODE_ID". Nothing checked, or grouping disabled, gives an
     * empty string.
     */
    private String getGroupByQuery(boolean isAverageOn) {
        if(!cbEnableGroupBy.isSelected()) {
            return "";
        }
        
        StringBuffer query = new StringBuffer(200);
        String dateQuery = getGBDateQuery();
        
        if(!isAverageOn && dateQuery.length() > 0) {
            query.append(dateQuery).append(", ");
        }
        
        if(cbHGBTransType.isSelected()) {
            query.append("TRANS_TYPE_ID, ");
        }
        
        if(cbHGBExpenseMode.isSelected()) {
            query.append("EXPENSE_MODE_ID, ");
        }
        
        if(cbHGBExpenseDesc.isSelected()) {
            query.append("EXPENSE_DESC, ");
        }
        
        int iLen = query.length();
        if (iLen > 0) {
            query.delete(iLen-2, iLen);
            return new StringBuffer(" GROUP BY ").append(query.toString()).toString();
        }
        
        return "";
    }
    
    /**
     * Readable counterpart of getGroupByQuery for the saved file, with column titles in place of
     * database names.
     */
    private String getUserGroupByQuery(boolean isAverageOn) {
        if(!cbEnableGroupBy.isSelected()) {
            return "";
        }
        
        StringBuffer query = new StringBuffer(200);
        String dateQuery = getUserGBDateQuery();
        
        if(!isAverageOn && dateQuery.length() > 0) {
            query.append(dateQuery).append(", ");
        }
        
        if(cbHGBTransType.isSelected()) {
            query.append("Transaction Type, ");
        }
        
        if(cbHGBExpenseMode.isSelected()) {
            query.append("Expense Mode, ");
        }
        
        if(cbHGBExpenseDesc.isSelected()) {
            query.append("Expense Description, ");
        }
        
        int iLen = query.length();
        if (iLen > 0) {
            query.delete(iLen-2, iLen);
            return new StringBuffer(" Group By ").append(query.toString()).toString();
        }
        
        return "";
    }
    
    /**
     * Select list for grouped queries. It holds MAX and MIN dates in average mode, otherwise the
     * grouped date expression aliased as EXPENSE_DATE when date grouping is on. The summed amount
     * and each grouped column follow. SUM(AMOUNT) is always added, so dropping the trailing ", "
     * is always valid.
     */
    private String getSelectQuery(boolean isAverageOn) {
        StringBuffer query = new StringBuffer(200);
        query.append("SELECT ");
        String dateQuery = getGBDateQuery();
        
        if(isAverageOn) {
            query.append("MAX(EXPENSE_DATE) AS MAX_EXPENSE_DATE, ");
            query.append("MIN(EXPENSE_DATE) AS MIN_EXPENSE_DATE, ");
        } else if(dateQuery.length() > 0) {
            query.append(dateQuery).append(" AS EXPENSE_DATE, ");
        }
        
        query.append("SUM(AMOUNT) AS EXPENSE_AMOUNT, ");
        
        if(cbHGBTransType.isSelected()) {
            query.append("TRANS_TYPE_ID, ");
        }
        
        if(cbHGBExpenseMode.isSelected()) {
            query.append("EXPENSE_MODE_ID, ");
        }
        
        if(cbHGBExpenseDesc.isSelected()) {
            query.append("EXPENSE_DESC, ");
        }
        
        int iLen = query.length();
        return query.delete(iLen-2, iLen).toString();
    }
    
    /**
     * Every clause is followed by " AND ", and the last five characters are cut off. Example: one
     * amount clause a gives " AND a AND ", then " AND a"; no clauses gives " AND ", cut down to an
     * empty string. The result starts with " AND " so it can directly follow the account or date
     * clause. Transaction type and mode names are converted to ids first.
     */
    private String getFilterQuery() {
        StringBuffer query = new StringBuffer(200);
        query.append(" AND ");
 
        // Form the amount query 
        Double dValue = null;
        // The typed amount is passed only for selections past index 2; otherwise it is null.
        if(lstHQAmount.getSelectedIndex() > 2) {
            dValue = new Double(txtHAmount.getDouble());
        }
        
        String amountQuery = FAUtil.getNumberQuery(
                       lstHQAmount, dValue, "AMOUNT");
        
        if(amountQuery.length() > 0) {
            query.append(amountQuery).append(" AND ");
        }
        
        // Form the transaction type query 
        Integer trTypeId = getTransactionTypeId(
                (String)lstHTransType.getSelectedItem());
        
        String trTypeQuery = FAUtil.getChoiceQuery(
               lstHQTransType, trTypeId, "TRANS_TYPE_ID");
        
        if(trTypeQuery.length() > 0) {
            query.append(trTypeQuery).append(" AND ");
        }
        
        // Form the expense mode query 
        Integer exModeId = ExpenseModeBean.getExModeId(
            (String)lstHExpenseMode.getSelectedItem(), vExModeFullList);
        
        String exModeQuery = FAUtil.getChoiceQuery(
               lstHQExpenseMode, exModeId, "EXPENSE_MODE_ID");
        
        if(exModeQuery.length() > 0) {
            query.append(exModeQuery).append(" AND ");
        }
        
        // Form the expense Desc query 
        String exDescQuery = FAUtil.getStringQuery(
               lstHQExpenseDesc, txtHExpenseDesc.getText().trim(), 
               "EXPENSE_DESC");

        if(exDescQuery.length() > 0) {
            query.append(exDescQuery).append(" AND ");
        }
        
        int iLen = query.length();
        return query.delete(iLen-5, iLen).toString();
    }
    
    /**
     * Readable filter for the saved file. Each clause is preceded by " And ", and the first five
     * characters are removed, so one clause a becomes " And a" and then "a". With no clauses the
     * buffer is empty, delete clamps its end, and the result is an empty string.
     */
    private String getUserFilterQuery() {
        StringBuffer query = new StringBuffer(200);
 
        // Form the amount query 
        Double dValue = null;
        if(lstHQAmount.getSelectedIndex() > 2) {
            dValue = new Double(txtHAmount.getDouble());
        }
        
        String amountQuery = FAUtil.getNumberQuery(
                       lstHQAmount, dValue, "Expense Amount");
        
        if(amountQuery.length() > 0) {
            query.append(" And ").append(amountQuery);
        }
        
        // Form the transaction type query 
        String trType = new StringBuffer("'")
               .append(lstHTransType.getSelectedItem()).append("'").toString();
        String trTypeQuery = FAUtil.getChoiceQuery(
               lstHQTransType, trType, "Transaction Type");
        
        if(trTypeQuery.length() > 0) {
            query.append(" And ").append(trTypeQuery);
        }
        
        // Form the expense mode query 
        String exMode = new StringBuffer("'")
               .append(lstHExpenseMode.getSelectedItem()).append("'").toString();
        String exModeQuery = FAUtil.getChoiceQuery(
               lstHQExpenseMode, exMode, "Expense Mode");
        
        if(exModeQuery.length() > 0) {
            query.append(" And ").append(exModeQuery);
        }
        
        // Form the expense Desc query 
        String exDescQuery = FAUtil.getStringQuery(
               lstHQExpenseDesc, txtHExpenseDesc.getText().trim(), 
               "Expense Description");

        if(exDescQuery.length() > 0) {
            query.append(" And ").append(exDescQuery);
        }

        return query.delete(0, 5).toString();
    }
    
    /**
     * Both dates give "EXPENSE_DATE >= s AND EXPENSE_DATE <= e", a start date alone gives only the
     * first part, and no dates give an empty string, which the caller skips. The values come from
     * FAUtil.formatToDBDate.
     */
    private String getDateQuery() throws FAException {
        Date startDate = txtStartDate.getDate();
        Date endDate = txtEndDate.getDate();
        String andStr = "";
        if(startDate != null && endDate != null) {
            andStr = " AND ";
        }
        
        String startDtStr = "";
        String endDtStr = "";
        
        if(startDate != null) {
            startDtStr = new StringBuffer("EXPENSE_DATE >= ")
                .append(FAUtil.formatToDBDate(startDate)).toString();
        }
        
        if(endDate != null) {
            endDtStr = new StringBuffer("EXPENSE_DATE <= ")
               .append(FAUtil.formatToDBDate(endDate)).toString();
        }
        
        return new StringBuffer(startDtStr).append(andStr).append(endDtStr).toString();
    }
    
    /**
     * SQL expression for date grouping. Index 0 uses the raw date; index 1 moves the date to the
     * first of its month and index 2 to the first of January, so all dates in one month or year
     * fall into one group. Oracle gets TO_CHAR/TO_DATE, other databases CDate/FORMAT.
     */
    private String getGBDateQuery() {
        if(!cbHGBDate.isSelected()) {
            return "";
        }
        
        int index = lstHGBDate.getSelectedIndex();
        if(index < 1) {
            return "IA_DETAILS.EXPENSE_DATE";
        }
        
        boolean bOracle = FAConfig.isOracle();
        
        if(index == 1) {
            if(bOracle) {
                return "TO_DATE('01-'||TO_CHAR(IA_DETAILS.EXPENSE_DATE,'Mon-yyyy'), " +
                		"'dd-Mon-yyyy')";
            } else {
                return "CDate('01-'&FORMAT(IA_DETAILS.EXPENSE_DATE,'mmm-yyyy'))";
            }
        } else if(index == 2) {
            if(bOracle) {
                return "TO_DATE('01-Jan-'||TO_CHAR(IA_DETAILS.EXPENSE_DATE,'yyyy'), 'dd-Mon-yyyy')";
            } else {
                return "CDate('01-Jan-'&FORMAT(IA_DETAILS.EXPENSE_DATE,'yyyy'))";
            }
        }
        
        return "";
    }
    
    /**
     * Readable date-grouping label for the saved file, matching the levels in getGBDateQuery.
     */
    private String getUserGBDateQuery() {
        if(!cbHGBDate.isSelected()) {
            return "";
        }
        
        int index = lstHGBDate.getSelectedIndex();
        if(index < 1) {
            return "Expense Date";
        }
        
        if(index == 1) {
            return "Expense Month";
        } else if(index == 2) {
            return "Expense Year";
        }
        
        return "";
    }
    
    /**
     * Resets the account fields, then finds the selected name in vAccountList and takes currency,
     * description and ids from the first match. The mode list is reloaded for that account, and
     * the previously chosen mode name is reapplied after the selection is cleared. The table is
     * emptied because its rows belong to the earlier account.
     */
    private void loadAccountDetails() {
        accountId = null;
        currencyId = null;
        txtCurrency.setText("");
        txtAccountDesc.setText("");
        
        FAAccountBean bean = null;
        if(lstAccount.getSelectedIndex() < 0) {
            return;
        }
        
        String accName = (String)lstAccount.getSelectedItem();
        int iLen = vAccountList.size();
        for(int i=0; i<iLen; i++) {
            bean = (FAAccountBean)vAccountList.get(i);
            if(bean.getAccountName().equals(accName)) {
                txtCurrency.setText(bean.getCurrency());
                txtAccountDesc.setText(bean.getAccountDesc());
                accountId = bean.getAccountId();
                currencyId = bean.getCurrencyId();
                break;
            }
        }
        
        String sExpMode = (String)lstHExpenseMode.getSelectedItem();
        loadExpenseModeData(accountId);
        lstHExpenseMode.setSelectedIndex(-1);
        lstHExpenseMode.setSelectedItem(sExpMode);
        
        table.clearSelection();
        sorter.removeAllRows();
    }
    
    /**
     * Reverse lookup from a transaction type name to its category key, scanning in key order;
     * blank input or no match gives null.
     */
    private Integer getTransactionTypeId(String sTransType) {
        if(FAUtil.isBlankOrNull(sTransType)) {
            return null;
        }
        
        TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(
                FAConstants.CAT_TRANSACTION_TYPE);
        
        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        Object key = null;
        Object value = null;
        
        while(itList.hasNext()) {
            key = itList.next();
            value = tmList.get(key);
            if(value.equals(sTransType)) {
                return FAUtil.getCInt(key, null);
            }
        }
        return null;
    }
    
    /**
     * Toggles the group-by controls. The Amount checkbox is not among them and stays disabled.
     */
    private void enableGroupBy(boolean enable) {
        btnClearGroupBy.setEnabled(enable);
        
        lstHGBDate.setEnabled(enable);
        cbHGBDate.setEnabled(enable);
        cbHGBTransType.setEnabled(enable);
        cbHGBExpenseMode.setEnabled(enable);
        cbHGBExpenseDesc.setEnabled(enable);
    }
    
    private void clearAllGroupBy() {
        lstHGBDate.setSelectedIndex(0);
        cbHGBDate.setSelected(false);
        cbHGBTransType.setSelected(false);
        cbHGBExpenseMode.setSelected(false);
        cbHGBExpenseDesc.setSelected(false);
    }
    
    /**
     * Defaults the range to the current month: the start is set to day 1, and the end is that date
     * plus one month minus one day, which is the month's last day. The account selection is
     * cleared.
     */
    private void clearMasterScreen() {
        accountId = null;
        currencyId = null;
        
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DATE, 1);
        
        Calendar endDate = (Calendar)startDate.clone();
        endDate.add(Calendar.MONTH, 1);
        endDate.add(Calendar.DATE, -1);
        
        txtCurrency.setText("");
        txtAccountDesc.setText("");
        txtStartDate.setCalendar(startDate);
        txtEndDate.setCalendar(endDate);
        lstAccount.setSelectedIndex(-1);
    }
    
    /**
     * Returns every group-by, comparison and value control to its empty state, with grouping
     * disabled, and empties the table.
     */
    private void clearDetailsScreen() {
        cbEnableGroupBy.setSelected(false);
        btnClearGroupBy.setEnabled(false);
        enableGroupBy(false);
        
        cbHGBDate.setSelected(false);
        cbHGBTransType.setSelected(false);
        cbHGBExpenseMode.setSelected(false);
        cbHGBExpenseDesc.setSelected(false);
        
        lstHGBDate.setSelectedIndex(0);
        lstHQAmount.setSelectedIndex(0);
        lstHQTransType.setSelectedIndex(0);
        lstHQExpenseMode.setSelectedIndex(0);
        lstHQExpenseDesc.setSelectedIndex(0);
        
        table.clearSelection();
        sorter.removeAllRows();
        txtHAmount.setText("");
        lstHTransType.setSelectedIndex(-1);
        lstHExpenseMode.setSelectedIndex(-1);
        txtHExpenseDesc.setText("");
    }
    
    /**
     * Tells GUIManager that this report window is closing, then disposes it.
     */
    public void closeWindow() {
        GUIManager.closeFrmIADetailsRpt();
        dispose();
    }
}
