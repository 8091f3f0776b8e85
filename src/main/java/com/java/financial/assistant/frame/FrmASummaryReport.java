/*
 * Maintains account summary reports in one Swing frame: each report has a name, a cycle, an
 * optional date range, a status, a description and the set of accounts it covers, with an action
 * type tagged on each account. The bottom table lists the saved reports. Double-clicking one loads
 * it into the form in update mode, and the Update/Delete radio buttons then switch between editing
 * it and a read-only delete view. The single Add button runs add, update or delete according to
 * the mode field (0, 1, 2). Accounts move between a left list of unassigned active accounts and a
 * right list of assigned ones, and all of these rows come from an account map loaded once in the
 * constructor. Saves write the master row and its detail rows on one database connection and
 * commit only when the row counts checked for that operation match, after which other windows are
 * told through GUIManager.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ASRAccountBean;
import com.java.financial.assistant.bean.ASRDetailsBean;
import com.java.financial.assistant.bean.ASRMasterBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JMultilistX;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * The public handlers are the entry points, driven by component events and GUIManager refresh
 * notices. The private methods share state through the fields mode, updateBean and deleteBean, the
 * account and lookup maps, and the three table models.
 */
public class FrmASummaryReport extends BaseJFrame implements IFACommon
{
    /**
     * Key given to ScreenDetails for the screen's name and to each TableLayoutPopup, so all three
     * table popups are tied to this screen.
     */
    private static final Integer screenId = ScreenDetails.ASR_CATG;

    private JLabel lblTitle = new JLabel();
    private JMandatoryLabel lblReportName = new JMandatoryLabel("Report Name : ");
    private JStringTextField txtReportName = new JStringTextField(80);
    private JMandatoryLabel lblReportCycle = new JMandatoryLabel("Report Cycle : ");
    private JComboBoxField lstReportCycle = new JComboBoxField();
    private JLabel lblStartDate = new JLabel("Start Date : ");
    private JDateTextField txtStartDate = new JDateTextField(13);
    private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Start Date");
    private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Start Date");
    private JLabel lblEndDate = new JLabel("End Date : ");
    private JDateTextField txtEndDate = new JDateTextField(13);
    private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change End Date");
    private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear End Date");
    private JLabel lblReportDesc = new JLabel("Report Desc. : ");
    private JStringTextField txtReportDesc = new JStringTextField(100);
    private JLink lblAccountFrom = new JLink("Account From : ");
    private JMandatoryLabel lblAccountTo = new JMandatoryLabel("Account To : ");
    /**
     * Created in loadActionTypeData rather than here, from the action type descriptions.
     * resetCellEditor wraps this same instance for every row of the To table's Action Type column,
     * so it must exist before the first To table repaint in clearScreen.
     */
    private JComboBoxField cbASRActionType;

    private JButton btnAddSel = new JButton(">");
    private JButton btnRemoveSel = new JButton("<");
    private JButton btnAddAll = new JButton(">>");
    private JButton btnRemoveAll = new JButton("<<");

    private JCalendar startCalendar;
    private JCalendar endCalendar;

    private JMultilist table;
    private JMultilist fromTable;
    private JMultilistX toTable;
    /**
     * Each sorter is its table's model cast to TableSorter. Rows are read and written through the
     * sorter, with getRowModelIndex and getRowViewIndex translating between the order the user
     * sees and the model order.
     */
    private TableSorter toSorter;
    private TableSorter fromSorter;
    private TableSorter sorter;

    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton rbActive = new JRadioButton("Active");
    private JRadioButton rbInActive = new JRadioButton("In Active");

    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");

    private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");

    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

    /**
     * Report cycle codes kept in the same order as the items of lstReportCycle, so combo position
     * i and element i describe the same cycle. FAUtil.getListValue and FAUtil.getIndex are given
     * both to translate between them.
     */
    private List vReportCycleCode = null;

    /**
     * Reverse lookup from action type description to its Integer code, used by updateToList
     * because the To table's editable cell holds only the description. If two codes share a
     * description, the one read last wins.
     */
    private HashMap hmActionType = null;
    /**
     * Maps the account id to the ASRAccountBean for every account the constructor query returns.
     * It is loaded once, so refreshForFAAccountDataChange closes the screen instead of reloading
     * it. Being a HashMap, it fills the From and To lists in hash order, not the query's sort
     * order.
     */
    private HashMap hmAccountFullList = new HashMap(1);

    /**
     * 0 = add, 1 = update, 2 = delete. The Add button, the radio handlers and setScreenMode all
     * branch on it, and it has to be assigned before setScreenMode is called.
     */
    private int mode = 0;

    /**
     * Holds the report exactly as read from the double-clicked main-table row. Besides driving
     * deletion, it supplies the original name for the duplicate check on update and the report id
     * for detail rows, so edits never go into it.
     */
    private ASRMasterBean deleteBean = null;
    /**
     * Receives the user's edits in update mode. When the user flips to delete mode, the edits are
     * saved into it so that flipping back restores them. setScreenMode sets both beans to null in
     * mode 0.
     */
    private ASRMasterBean updateBean = null;

    /* Constructor */
    public FrmASummaryReport()
    {
        // The same screen name becomes both the title label and the window title.
        String title = ScreenDetails.getScreenName(screenId);

        // Null layout: every component is placed with setBounds in pixels. Moving or resizing one
        // means adjusting its bounds and those of its neighbours by hand.
        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(700, 615);
        setLocation(290, 200);

        lblTitle.setText(title);
        lblTitle.setBounds(10, 10, 675, 30);
        lblTitle.setHorizontalAlignment(JLabel.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());

		// Upper panel for the edit form and the two account lists; its children's bounds are
		// relative to the panel. The main table, the checkbox and the bottom buttons sit directly
		// on the content pane.
		JPanel panel = new JPanel(null);
        panel.setBounds(10, 50, 675, 280);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblReportName.setBounds(10, 10, 80, 20);
        txtReportName.setBounds(90, 10, 375, 20);
        lblReportCycle.setBounds(490, 10, 85, 20);
        lstReportCycle.setBounds(565, 10, 100, 20);

        lblReportDesc.setBounds(10, 40, 80, 20);
        txtReportDesc.setBounds(90, 40, 575, 20);

        lblStartDate.setBounds(10, 70, 80, 20);
        txtStartDate.setBounds(90, 70, 85, 20);
        txtStartDate.setEditable(false);
        btnStartDate.setBounds(180, 70, 20, 20);
        btnClearStartDate.setBounds(205, 70, 20, 20);

        lblEndDate.setBounds(250, 70, 60, 20);
        txtEndDate.setBounds(310, 70, 85, 20);
        txtEndDate.setEditable(false);
        btnEndDate.setBounds(400, 70, 20, 20);
        btnClearEndDate.setBounds(425, 70, 20, 20);

        lblStatus.setBounds(480, 70, 50, 20);
        rbActive.setBounds(530, 70, 70, 20);
        rbInActive.setBounds(600, 70, 70, 20);

        // One calendar dialog per date field, each reused on every click and owned by this frame.
        startCalendar = new JCalendar(this, "Start Calendar", true);
        endCalendar = new JCalendar(this, "End Calendar", true);

		// Column order shared by both account lists: 0 Action Type Id, 1 Action Type, 2 Account
		// Id, 3 Account Type Id, 4 Account Name, 5 Currency, 6 Currency Id, 7 Account Type, 8
		// Status. Code below reads these by index (2 for duplicates, 1 for the action type, 6 for
		// the currency, 8 for the status), so this order must match the arrays getRowData returns.
		String colNames[] = { "Action Type Id", "Action Type", "Account Id", "Account Type Id",
	                          "Account Name", "Currency", "Currency Id", "Account Type", "Status" };
        String tlpColNames[] = { "ACTION_TYPE_ID", "ACTION_TYPE", "ACCOUNT_ID", "ACCOUNT_TYPE_ID",
                                 "ACCOUNT_NAME", "CURRENCY", "CURRENCY_ID", "ACCOUNT_TYPE", "STATUS" };
        Integer tlpColTypeTo[] = { TLP_SYSTEM_COLUMN, TLP_FIXED_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN,
                                   TLP_FIXED_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
        Integer tlpColTypeFrom[] = { TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN,
                                     TLP_FIXED_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
	    // Zero widths keep the id columns out of sight while their values stay in the model for
	    // lookups. The From list also zeroes column 1, because an action type is only chosen once
	    // an account is in the To list.
	    int colWidthTo[] = { 0, 80, 0, 0, 150, 60, 0, 120, 70 };
	    int colWidthFrom[] = { 0, 0, 0, 0, 150, 60, 0, 120, 70 };

        // Column classes follow colNames; the id columns are Integer, which the Integer casts
        // elsewhere, such as on the currency id in column 6, depend on.
        Class colTypes[] = new Class[] { Integer.class, String.class,
                                         Integer.class, Integer.class,
                                         String.class, String.class,
                                         Integer.class, String.class,
                                         String.class };

        lblAccountFrom.setBounds(10, 100, 90, 20);
        lblAccountTo.setBounds(328, 100, 90, 20);

		// Create the data for the Right side table
        toTable = new JMultilistX(colNames, colTypes);
        toTable.setColumnWidth(colWidthTo);
        // The sorter is taken from the table after construction so rows can be added and removed
        // through it; fromSorter below is obtained the same way.
        toSorter = (TableSorter) toTable.getModel();

		// Create the data for the Left side table	
		fromTable = new JMultilist(colNames, colTypes);
        fromTable.setColumnWidth(colWidthFrom);
        fromSorter = (TableSorter) fromTable.getModel();

        toTable.setColorColumnFixed(false);

        JScrollPane scrollPaneFrom = new JScrollPane(fromTable);
		panel.add(scrollPaneFrom);
		scrollPaneFrom.setBounds(10, 125, 250, 143);

        JScrollPane scrollPaneTo = new JScrollPane(toTable);
		panel.add(scrollPaneTo);
		scrollPaneTo.setBounds(328, 125, 335, 143);

        //Create the data for the Multilist of Report Category
	    String colNamesMain[] = { "Report Id", "Report Name", "Report Cycle", "Report Cycle Id",
							  "Start Date", "End Date", "Status", "Report Description" };
        // Main list column order: 0 Report Id, 1 Report Name, 2 Report Cycle, 3 Report Cycle Id, 4
        // Start Date, 5 End Date, 6 Status, 7 Report Description. tableSelectionChanged reads rows
        // back by these positions, and paintInActiveRows reads the status at 6.
        String tlpColNamesMain[] = { "REPORT_ID", "REPORT_NAME", "REPORT_CYCLE", "REPORT_CYCLE_ID",
                                     "START_DATE", "END_DATE", "STATUS", "REPORT_DESCRIPTION" };

        Integer tlpColTypeMain[] = { TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN,
									 TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
		int colWidthMain[] = { 0, 150, 80, 0, 90, 90, 70, 200 };

     
		// colTypes is reused for the main table; the two date columns are Date, so
		// tableSelectionChanged can cast them straight into the beans.
		colTypes = new Class[] { Integer.class, String.class,
                                         String.class, Integer.class,
                                         Date.class, Date.class,
                                         String.class, String.class };


		table = new JMultilist(colNamesMain, colTypes);
		table.setColumnWidth(colWidthMain);
        sorter = (TableSorter) table.getModel();
				
		JScrollPane scrollPane = new JScrollPane(table);
	    getContentPane().add(scrollPane);
	    scrollPane.setBounds(10, 360, 675, 160);

        // Starts from the FAConfig setting; toggling it reloads the main list through
        // itemStateChanged.
        cbShowActiveOnly.setBounds(525, 335, 160, 20);

        // Layout the buttons
        btnAddAll.setBounds(268, 165, 50, 20);
		btnAddSel.setBounds(268, 190, 50, 20);
		btnRemoveSel.setBounds(268, 215, 50, 20);
		btnRemoveAll.setBounds(268, 240, 50, 20);

		// Layout the bottom buttons
		rbUpdate.setBounds(300, 540, 70, 20);
		rbDelete.setBounds(380, 540, 70, 20);
		btnAdd.setBounds(460, 540, 75, 20);
		btnClear.setBounds(540, 540, 70, 20);
		btnClose.setBounds(615, 540, 70, 20);

        getContentPane().add(lblTitle);
        panel.add(lblReportName);
        panel.add(txtReportName);
        panel.add(lblReportCycle);
        panel.add(lstReportCycle);
        panel.add(lblReportDesc);
        panel.add(txtReportDesc);
        panel.add(lblStartDate);
        panel.add(txtStartDate);
        panel.add(btnStartDate);
        panel.add(btnClearStartDate);
        panel.add(lblEndDate);
        panel.add(txtEndDate);
        panel.add(btnEndDate);
        panel.add(btnClearEndDate);
        panel.add(btnAddAll);
        panel.add(btnAddSel);
        panel.add(btnRemoveSel);
        panel.add(btnRemoveAll);
        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);
        panel.add(lblAccountTo);
        panel.add(lblAccountFrom);
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(panel);
        getContentPane().add(rbUpdate);
        getContentPane().add(rbDelete);
        getContentPane().add(btnAdd);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);

        // Update and Delete are exclusive. setScreenMode keeps both disabled until a report has
        // been loaded.
        ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);

        ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        setTitle(title);
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

        //call to method to load the combobox contents
        loadActionTypeData();
        loadReportCycleData();

        // Call to Load Account Details
        loadAccountData();

        // Call to Load the Multilist Data
        loadMultilistData();

        // clearScreen fills the From list and rebuilds the To table's cell editors from
        // cbASRActionType and hmAccountFullList, so it has to follow loadActionTypeData and
        // loadAccountData. It also puts the screen in add mode.
        clearScreen();

        show();

        // add the local as listener
        registerListener();

		// add the comboBox as table Focus listener
		cbASRActionType.addFocusListener(this);

        // Add the Multicolumn Editor popup Window behaviour
        new TableLayoutPopup(this, toTable, scrollPaneTo, screenId, ScreenDetails.TBL_ACC_TO, 
							 tlpColNames, colNames, tlpColTypeTo, colWidthTo, false);

	    new TableLayoutPopup(this, fromTable, scrollPaneFrom, screenId, ScreenDetails.TBL_ACC_FROM, 
							 tlpColNames, colNames, tlpColTypeFrom, colWidthFrom, false);

	    new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, 
							 tlpColNamesMain, colNamesMain, tlpColTypeMain, colWidthMain, false);
    }

    /**
     * Method to load the Action Type Combo Data
     * and create the combo box used as the
     * action type cell editor.
     */
    private void loadActionTypeData()
    {
        try
        {
			int iCount = 0;
			// The category arrives as a TreeMap from code to description, so iteration follows
			// code order. The combo items and hmActionType are both built in this one pass.
			TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_ACTION_TYPE);	
			hmActionType = new HashMap(tmList.size());
			String lstActionType[] = new String[tmList.size()];
			
			Set setList = tmList.keySet();
			Object key, value;
			Iterator itList = setList.iterator();

			while(itList.hasNext())
			{
				key = itList.next();
				value = tmList.get(key);

				// Stored reversed, description to code, because the To table's editable cell holds
				// the description the user picks.
				hmActionType.put(value, FAUtil.getCInt(key));
				lstActionType[iCount++] = (String) value;	
			}

			// The combo is created only after the lookup succeeded; it becomes the editor for the
			// To table's Action Type cells.
			cbASRActionType = new JComboBoxField(lstActionType);
		}
        catch (FAException faEx)
        {
            // Load failures are reported with message 5001 naming what could not be loaded; the
            // other loaders follow the same pattern.
            String[] sParams = new String[] {"Action Type"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Method to load the Report Cycle Combo Data
     * and the list of report cycle codes.
     */
    private void loadReportCycleData()
    {
        try
        {
			int iCount = 0;

            // The old items are removed first, so a second call does not append duplicates to the
            // combo.
            lstReportCycle.removeAllItems();
			TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_REPORT_CYCLE);	
			// A fresh list replaces the old one, so codes and combo items are rebuilt together and
			// stay aligned by position.
			vReportCycleCode = new Vector(tmList.size());
			
			Set setList = tmList.keySet();
			Object key;
			Iterator itList = setList.iterator();

			while(itList.hasNext())
			{
				key = itList.next();

				vReportCycleCode.add(FAUtil.getCInt(key));
                lstReportCycle.addItem(tmList.get(key));
			}
		}
        catch (FAException faEx)
        {
            String[] sParams = new String[] {"Report Cycle"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Method to Load the Common Account Details
     */
    private void loadAccountData()
    {
        try
        {
			List vAccountDetails = new Vector(25);
			ASRAccountBean bean = new ASRAccountBean();
			bean.setSelectAll(true);
			// Only accounts whose type id is not 104 are loaded, ordered by type and then name; an
			// account outside this set is not in hmAccountFullList.
			bean.setAppendQuery(" WHERE account_type_id <> 104 order by account_type_id, account_name");

			vAccountDetails = FASqlExecutor.select(bean);
			int len = vAccountDetails.size();
			// The map is replaced, not cleared. If the select fails, the field keeps its previous
			// value, which in the constructor is an empty map.
			hmAccountFullList = new HashMap(len);

			for(int i = 0; i < len; i++)
			{
				bean = (ASRAccountBean) vAccountDetails.get(i);
				hmAccountFullList.put(bean.getAccountId(), bean);
			}
		}
        catch (FAException faEx)
        {
            String[] sParams = new String[] {"From Account Data"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Method to Load Data for the Multilist
     */
    private void loadMultilistData()
    {
        try
        {
            // The main list is emptied and refilled from the database on each call, so it reflects
            // the checkbox state at that moment.
            sorter.removeAllRows();
            ASRMasterBean bean = new ASRMasterBean();
			bean.setAppendQuery("order by report_name");
            // setSelectAll is set only when the active-only box is unchecked; with the box
            // checked, the bean's default selection applies.
            if(!cbShowActiveOnly.isSelected())
            {
				bean.setSelectAll(true);
            }

            List data = FASqlExecutor.select(bean);
			int len = data.size();

			for(int i = 0; i < len; i++)
			{
				bean = (ASRMasterBean) data.get(i);
				sorter.addRow(bean.getRowData());
			}

            // Colours are set per row index, so they are rebuilt after the rows change.
            paintInActiveRows();
        }
        catch (FAException faEx)
        {
            String[] sParams = new String[] {"Multilist"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }

    /**
     * Method to inform the user and close the screen
     * when the account data has changed
     *
     * @param RefreshEvent
     * @return void
     */
    public void refreshForFAAccountDataChange(RefreshEvent rEvent)
    {
		// The window is restored and shown so the message appears over it. The screen then closes,
		// because hmAccountFullList is loaded once and would no longer match the accounts.
		setState(Frame.NORMAL);
		setVisible(true);
		String[] sParams = new String[] {"Account Details",
		                                 ScreenDetails.getScreenName(screenId)};
        MessageBox.showMessage(this, 1019, sParams);
		closeWindow();
    }

    /**
     * Method to correct account data in tables
     * For Currency Refresh Event
     *
     * @param RefreshEvent
     * @return void
     */
    public void refreshForCurrencyDataChange(RefreshEvent rEvent)
    {
		// Only events with mode 1 are acted on; any other mode leaves both lists unchanged. The
		// main report list has no currency column and is not touched.
		if(rEvent.getMode() != 1) return;

		refreshTableCurrency(fromSorter);
		refreshTableCurrency(toSorter);
    }

	/**
	 * Method to refresh the currency symbols
	 * present in tableSorter Object
	 */
	private void refreshTableCurrency(TableSorter tblSorter)
	{
        int iRowCnt = tblSorter.getRowCount();
		Object[] rowData = null;

		for(int i = 0; i < iRowCnt; i++)
        {
			rowData = tblSorter.getRow(i);
            // Each row's symbol in column 5 is looked up again from its currency id in column 6. i
            // is used as a model index for getRow and converted with getRowViewIndex for
            // setValueAt.
            tblSorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer) rowData[6]), tblSorter.getRowViewIndex(i), 5);
        }	
	}

    /**
     * Method to check for double clicked row
     * in table. If double clicked then edit that row.
     *
     * @param EventObject e, int clickCount, int selectedRow
     * @return void
     */
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
    {
        // Only a double click on the main report list loads a report; single clicks and clicks on
        // the account lists do nothing here.
        if(clickCount == 2)
        {
            if(e.getSource() == table)
            {
                Object[] rowData = sorter.getRow(selectedRow);
                // Two separate beans are built from the same row. deleteBean keeps the stored
                // values and updateBean will take the edits, so the original name and id remain
                // available after the user changes the form.
                deleteBean = new ASRMasterBean();

                deleteBean.setReportId((Integer) rowData[0]);
                deleteBean.setReportName((String) rowData[1]);
                deleteBean.setReportCycleId((Integer) rowData[3]);
                deleteBean.setStartDate((Date) rowData[4]);
                deleteBean.setEndDate((Date) rowData[5]);
                deleteBean.setActive((String) rowData[6]);
                deleteBean.setReportDesc((String) rowData[7]);

                updateBean = new ASRMasterBean();

                updateBean.setReportId((Integer) rowData[0]);
                updateBean.setReportName((String) rowData[1]);
                updateBean.setReportCycleId((Integer) rowData[3]);
                updateBean.setStartDate((Date) rowData[4]);
                updateBean.setEndDate((Date) rowData[5]);
                updateBean.setActive((String) rowData[6]);
                updateBean.setReportDesc((String) rowData[7]);

                // Both beans receive the same map object. Its values are the beans held in
                // hmAccountFullList, with their action type ids set by getReportAccounts.
                HashMap hmToList = getReportAccounts(deleteBean.getReportId());

                updateBean.setAccountList(hmToList);
                deleteBean.setAccountList(hmToList);

                populateScreen(deleteBean);

                // set the mode to update
                mode = 1;
                // mode is set to 1 before this call, so the item event from
                // rbUpdate.setSelected(true) inside setScreenMode finds mode already 1 and returns
                // instead of repopulating the form from updateBean.
                setScreenMode();
            }
        }
    }

    /**
     * overriden method to handle link (FROM target)
     * if mouse click then this action is called
     *
     * @param MouseEvent
     */
    public final void mouseClicked(MouseEvent e)
    {
        // The base handler runs first. A click on the From link then shows a splash window with
        // message 10043 from MessagePool and a delay of 10000 set on it.
        super.mouseClicked(e);

        if(e.getSource() == lblAccountFrom)
        {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(320, 135);
			splashWin.setRelativeLocation(50, 200);
			splashWin.setTitle("Account From : ");
			splashWin.setText(MessagePool.getMessage(10043));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
        }
    }

    /**
     * Method to get all the list of accounts associated
     * with the given report Id.
     *
     * @param Integer iReportId
     * @return HashMap
     */
    private HashMap getReportAccounts(Integer iReportId)
    {
		HashMap hmToList = null;
		try
		{
			// Selects the detail rows for one report id and maps each account id to its bean from
			// hmAccountFullList.
			ASRDetailsBean bean = new ASRDetailsBean();
			bean.setReportId(iReportId);

			List vDetails = FASqlExecutor.select(bean);
			int iLen = vDetails.size();
			hmToList = new HashMap(iLen);
			Integer iAccId;

			for(int i = 0; i < iLen; i++)
			{
				bean = (ASRDetailsBean) vDetails.get(i);
				iAccId = bean.getAccountId();

				ASRAccountBean accBean = (ASRAccountBean) hmAccountFullList.get(iAccId);
				// The action type id is written onto the bean held in hmAccountFullList itself, so
				// the returned map shares those objects and the id stays on them after this call.
				accBean.setActionTypeId(bean.getActionTypeId());
				hmToList.put(iAccId, accBean);
			}
		}
        catch (FAException faEx)
        {
            String[] sParams = new String[] {"Report Account Details"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
		// Returns null if the select failed, after message 5001 has been shown.
		return hmToList;
    }

    /**
     * Method to update the bean with the screen data
     *
     * @param ASRMasterBean
     * @return void
     */
    private void updateBeanData(ASRMasterBean bean)
    {
        bean.setReportName(txtReportName.getText().trim());
        bean.setReportDesc(txtReportDesc.getText().trim());
        // The selected combo index is turned into a cycle code through vReportCycleCode.
        bean.setReportCycleId(FAUtil.getListValue(lstReportCycle, vReportCycleCode));

        if(rbActive.isSelected())
            bean.setActive(true);
        else
            bean.setActive(false);

        // Set the dates
        bean.setStartDate(null);
        // The bean's date was set to null just before, so a field the user cleared leaves no old
        // date behind; the end date below works the same way.
        if(txtStartDate.getDate() != null)
        {
            bean.setStartDate(txtStartDate.getDate());
        }

        bean.setEndDate(null);
        if(txtEndDate.getDate() != null)
        {
            bean.setEndDate(txtEndDate.getDate());
        }

		// The account list is rebuilt from the To table's current rows, so the moves and action
		// type choices made on screen are what gets saved.
		bean.setAccountList(updateToList());
    }

    /**
     * Method to repopulate the screen 
     *
     * @param ASRMasterBean
     * @return void
     */
    private void populateScreen(ASRMasterBean bean)
    {
        txtReportName.setText(bean.getReportName());
		
		// Set the Report Cycle
		lstReportCycle.setSelectedIndex(
							FAUtil.getIndex(bean.getReportCycleId(), 
											vReportCycleCode));

        txtReportDesc.setText(bean.getReportDesc());

        // set the status from the bean
        if(bean.isActive())
        {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        }
        else
        {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }

        // Each date field is cleared before an optional value is set, so a report without a date
        // does not show the previous report's date.
        txtStartDate.setDate((Date) null);
        if(bean.getStartDate() != null)
        {
            txtStartDate.setDate(bean.getStartDate());
        }

        txtEndDate.setDate((Date) null);
        if(bean.getEndDate() != null)
        {
            txtEndDate.setDate(bean.getEndDate());
        }

        // Rebuilds both account lists from the bean's account map, which is read with containsKey
        // and so has to be non-null.
        populateToList(bean.getAccountList());
    }

    /**
     * Method to repopulate the From and To Table List
     * using given input list
     *
     * @param HashMap
     * @return void
     */
    private void populateToList(HashMap toList)
    {
		// Clear the selection
		toTable.clearSelection();

		// Clear the table
		toSorter.removeAllRows();

		// Clear the selection
		fromTable.clearSelection();

		// Clear the table
		fromSorter.removeAllRows();

		// Walks every known account once. Accounts in toList go to the To table using the toList
		// bean, which carries the action type; the rest go to the From table only if active. With
		// accounts 1 (active), 2 (inactive) and 3 (inactive), and toList holding 3, account 1
		// lands in From, 3 in To and 2 in neither.
		Set seList = hmAccountFullList.keySet();
		Iterator itList = seList.iterator();

		Integer accountId;
		ASRAccountBean bean;

		while(itList.hasNext())
		{
			accountId = (Integer) itList.next();

			if(toList.containsKey(accountId))
			{
				bean = (ASRAccountBean) toList.get(accountId);
				toSorter.addRow(bean.getRowData());
			}
			else
			{
				bean = (ASRAccountBean) hmAccountFullList.get(accountId);

				// Load the from List if active
				if(bean.isActive())
				{
					fromSorter.addRow(bean.getRowData());
				}
			}
		}

		// Recolours both lists and rebuilds the To table's cell editors for its new row count.
		paintChildTableInActiveRows();
    }

    /**
     * Overriden Method actionperformed to handle Button Action
     *
     * @param ActionEvent
     * @return void
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if(source == btnStartDate)
        {
            doActionForStartDate();
        }
        else if(source == btnEndDate)
        {
            doActionForEndDate();
        }
        else if(source == btnClearStartDate)
        {
            txtStartDate.setDate((Date) null);
        }
        else if(source == btnClearEndDate)
        {
            txtEndDate.setDate((Date) null);
        }
		else if(source == btnAddAll)
        {
			doActionForAddAll();
        }
		else if(source == btnAddSel)
        {
			doActionForAddSel();
        }
		else if(source == btnRemoveSel)
        {
			doActionForRemoveSel();
        }
		else if(source == btnRemoveAll)
        {
			doActionForRemoveAll();
        }
		else if(source == btnAdd)
        {
            // The one Add button performs add, update or delete according to mode; setScreenMode
            // changes its label to match.
            if(mode == 0)
            {
                doActionForAdd();
            }
            else if(mode == 1)
            {
                doActionForUpdate();
            }
            else if(mode == 2)
            {
                doActionForDelete();
            }
        }
		else if(source == btnClear)
        {
			clearScreen();
        }
        else if(source == btnClose)
        {
            closeWindow();
        }
    }

    /**
     * Method to handle for changed events
     *
     * @param ItemEvent
     * @return void
     */
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();

        if(source == rbUpdate)
        {
            if(rbUpdate.isSelected())
            {
                // The mode check stops a second run when setScreenMode selects this button itself.
                if(mode == 1) return;

                // updateBean holds the edits saved when the user last switched to delete mode, so
                // they come back here.
                populateScreen(updateBean);
                mode = 1;
                setScreenMode();
            }
        }
        else if(source == rbDelete)
        {
            if(rbDelete.isSelected())
            {
                if(mode == 2) return;

                updateBeanData(updateBean); // keep the edited data in the update bean
                toSorter.removeAllRows(); // clear the old data first
                // The delete view shows deleteBean, the report as stored rather than the edits,
                // and setScreenMode then locks every field.
                populateScreen(deleteBean);
                mode = 2;
                setScreenMode();
            }
        }
        else if(source == cbShowActiveOnly)
        {
            // call to load multilist data
            loadMultilistData();
        }
    }

    /**
     * Method to show popup calendar and select the start date
     *
     * @param 
     * @return void
     */
    private void doActionForStartDate()
    {
        Calendar cDate = txtStartDate.getCalendar();

        // With no date in the field, the calendar opens on today.
        if(cDate == null) cDate = Calendar.getInstance();
        startCalendar.setCalendar(cDate);
        startCalendar.setVisible(true);

        // isOkPressed is read straight after setVisible(true), which relies on the dialog blocking
        // until the user closes it; cancelling leaves the field unchanged.
        if(startCalendar.isOkPressed())
        {
            txtStartDate.setDate(startCalendar.getDate());
        }

        // Hidden again here so the same dialog can be shown on the next click.
        startCalendar.setVisible(false);
    }

    /**
     * Method to show popup calendar and select the end date
     *
     * @param 
     * @return void
     */
    private void doActionForEndDate()
    {
        Calendar cDate = txtEndDate.getCalendar();

        // Same flow as doActionForStartDate, using the end date's own calendar dialog.
        if(cDate == null) cDate = Calendar.getInstance();
        endCalendar.setCalendar(cDate);
        endCalendar.setVisible(true);

        if(endCalendar.isOkPressed())
        {
            txtEndDate.setDate(endCalendar.getDate());
        }

        endCalendar.setVisible(false);
    }

    /**
     * Method to put all the values in From Table to To Table
     *
     * @param 
     * @return void
     */
    private void doActionForAddAll()
    {
		toTable.clearSelection();
        // The count is taken before the loop, and row 0 is read and removed on every pass because
        // each removal shifts the remaining rows up; indexing by i would skip every other row.
        int iSize = fromSorter.getRowCount();
		Object[] objFrom = null;
        
		for(int i = 0; i < iSize; i ++)
        {
			objFrom = fromSorter.getRow(0);
			// An account already in the To list, matched by the id in column 2, is not added twice
			// but is still removed from From. From rows for accounts 4, 7 and 9, with 7 already in
			// To, add 4 and 9, and From ends empty.
			if(toSorter.findValueColumn(objFrom[2], 2) == -1)
			{
				objFrom[1] = null; // Action Type
				objFrom[0] = null; // Action Type Id
				// The action type was blanked, so the user has to choose one; doValidateData
				// refuses to save while any To row has none.
				toSorter.addRow(objFrom);
			}
			fromSorter.removeRow(0);
        }

		paintChildTableInActiveRows();
    }

    /**
     * Method to put the selected value in From Table to To Table
     *
     * @param 
     * @return void
     */
    private void doActionForAddSel()
    {	
		int row = fromTable.getSelectedRow();
		// Nothing happens without a selection.
		if(row == -1) return;

		toTable.clearSelection();
		// The selected view row is translated to a model index, since sorting can order the view
		// differently from the model.
		int modelIndex = fromSorter.getRowModelIndex(row);
		Object[] objFrom = fromSorter.getRow(modelIndex);
		if(toSorter.findValueColumn(objFrom[2], 2) == -1)
		{
			// reset action type id and type
			objFrom[1] = null;
			objFrom[0] = null;
			toSorter.addRow(objFrom);
		}
        fromSorter.removeRow(modelIndex);
        // The To list's last row is selected afterwards, which is the moved account whenever it
        // was appended.
        toSorter.setSelectedRow(toSorter.getRowCount() - 1);
		fromTable.clearSelection();

		paintChildTableInActiveRows();
    }

    /**
     * Method to put the selected value in To Table back to From Table
     *
     * @param 
     * @return void
     */
    private void doActionForRemoveSel()
    {
		int row = toTable.getSelectedRow();
		if(row == -1) return;

		toTable.clearSelection();
		int modelIndex = toSorter.getRowModelIndex(row);
		Object[] objTo = toSorter.getRow(modelIndex);
		// Moving back clears the action type. Unlike populateToList and loadFromTable, this has no
		// active check, so an inactive account removed from the report shows in the From list,
		// painted inactive, until that list is next reloaded.
		if(fromSorter.findValueColumn(objTo[2], 2) == -1)
		{
			// reset action type id and type
			objTo[1] = null;
			objTo[0] = null;
			fromSorter.addRow(objTo);
		}
        toSorter.removeRow(modelIndex);
		toTable.clearSelection();
        fromSorter.setSelectedRow(fromSorter.getRowCount() - 1);

		paintChildTableInActiveRows();
    }

    /**
     * Method to put all the values in To Table back to From Table
     *
     * @param 
     * @return void
     */
    private void doActionForRemoveAll()
    {
		toTable.clearSelection();
        int iSize = toSorter.getRowCount();
		Object[] objTo = null;
		    
		// Same remove-from-the-front loop as doActionForAddAll, in the other direction.
		for(int i = 0; i < iSize; i ++)
        {
			objTo = toSorter.getRow(0);
			if(fromSorter.findValueColumn(objTo[2], 2) == -1)
			{
				objTo[1] = null; // Action Type
				objTo[0] = null; // Action Type Id
				fromSorter.addRow(objTo);
			}
			toSorter.removeRow(0);
        }

		paintChildTableInActiveRows();
    }

	/**
	 * Method to do action for adding the report and its accounts to DB
	 */
    private void doActionForAdd()
    {
        FADataBaseManager dbManager = null;
        try
        {
            String reportName = txtReportName.getText().trim();

            // Validation runs first; because || stops at the first true, isDuplicate only queries
            // the database once the form is valid.
            if(!doValidateData() || isDuplicate(reportName))
            {
                return;
            }

			// The new report id is one more than the current maximum, or 5001 when MAX returns
			// null because the table is empty. A maximum of 5012 gives 5013.
			List rows =  FASqlExecutor.select("SELECT MAX(REPORT_ID) AS MAX_ID FROM AS_REPORT_MASTER");
            Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
            if(maxId == null)
            {
                maxId = new Integer(5001);
            }
            else
            {
                maxId = new Integer(maxId.intValue() + 1);
            }

            ASRMasterBean bean = new ASRMasterBean();
            bean.setReportId(maxId);
            // The timestamp is set before updateBeanData, which fills the remaining fields from
            // the screen.
            bean.setLastUpdateTime(new java.sql.Timestamp(new java.util.Date().getTime()));
            updateBeanData(bean);

            dbManager = FADataBaseManager.getInstance();
            int iRows = FASqlExecutor.insert(bean, dbManager);

            // The master insert must report exactly one row. Otherwise message 5000 is shown and
            // the method returns, and finally still releases the connection.
            if(iRows != 1)
            {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows inserted in database (AS_REPORT_MASTER table).");
                return;
            }

			iRows = 0;
			// One detail row per To list account is inserted on the same dbManager, and the
			// returned counts are summed.
			HashMap toList = bean.getAccountList();
			int toSize = toList.size();

            Set seList = toList.keySet();
            Iterator itList = seList.iterator();

			while(itList.hasNext())
			{
                ASRAccountBean accountBean = (ASRAccountBean) toList.get(itList.next());
                ASRDetailsBean detailsBean = new ASRDetailsBean();

				detailsBean.setReportId(maxId);
				detailsBean.setAccountId(accountBean.getAccountId());
				detailsBean.setActionTypeId(accountBean.getActionTypeId());
                iRows += FASqlExecutor.insert(detailsBean, dbManager);
            }

            // The commit happens only when every detail insert counted; three accounts need iRows
            // == 3. Any shortfall shows message 5000 and skips the commit.
            if(iRows == toSize)
            {
                // commit now
                dbManager.commit();

                MessageBox.showMessage(this, 101);

                // load the data to multilist also
                sorter.addRow(bean.getRowData());
                paintInActiveRows();
                clearScreen();	//now clear the screen
                // The new row was appended to the model, so its model index is the last one,
                // table.getRowCount() - 1. getRowViewIndex maps it to where the current sort shows
                // it, and that view row is selected. Other windows are then sent event mode 0 with
                // the new id.
                sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));

                //now fire the change to all the window those who listen for it
                GUIManager.fireASRCategoryDataChange(new RefreshEvent(0, maxId));
            }
            else
            {
				MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows inserted in database (AS_REPORT_DETAILS table). : " + toSize);
            }
        }
        catch (FAException faEx)
        {
            try
            {
                // Any FAException triggers a rollback if a connection was taken. A failing
                // rollback is swallowed, and the user still gets message 5000.
                if(dbManager != null) dbManager.rollback();
            }
            catch (FAException fatEx)
            {
                 // ignore roll back error, as this will be taken care by connection close
            }
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
        finally
        {
            // The connection is released on every path once it has been obtained, including the
            // early returns.
            if(dbManager != null) dbManager.releaseConnection();
        }
    }

	/**
	 * Method to do action for updating the report and its accounts in DB
	 */
    private void doActionForUpdate()
    {
        FADataBaseManager dbManager = null;
        try
        {
			if(!doValidateData()) return;

            String reportName = txtReportName.getText().trim();

            // The duplicate check runs only when the name differs from the stored one in
            // deleteBean; otherwise the report would match itself and always fail. The comparison
            // is exact, so a change of letter case alone also triggers the check.
            if(!reportName.equals(deleteBean.getReportName())) // User has edited the name
			{
				if(isDuplicate(reportName))
				{
					return;
				}
			}

            // updateBean keeps the report id it was given in tableSelectionChanged; updateBeanData
            // overwrites only the editable fields and the account list.
            updateBean.setLastUpdateTime(new java.sql.Timestamp(new java.util.Date().getTime()));
            updateBeanData(updateBean);

            dbManager = FADataBaseManager.getInstance();
            // The master update must affect exactly one row, or the method stops before any detail
            // rows are touched.
            int iRows = FASqlExecutor.updateAll(updateBean, dbManager);

            if(iRows != 1)
            {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows updated in database (AS_REPORT_MASTER table).");
                return;
            }

            // Delete the details for this bean
            ASRDetailsBean detailsBean = new ASRDetailsBean();

			// Detail rows are replaced wholesale: every row for the report id is deleted without
			// checking the count, and then one row per current To account is inserted in the same
			// transaction.
			detailsBean.setReportId(deleteBean.getReportId());
            FASqlExecutor.delete(detailsBean, dbManager);

			iRows = 0;
			HashMap toList = updateBean.getAccountList();
			int toSize = toList.size();

            Set seList = toList.keySet();
            Iterator itList = seList.iterator();

			while(itList.hasNext())
			{
                ASRAccountBean accountBean = (ASRAccountBean) toList.get(itList.next());
                detailsBean = new ASRDetailsBean();

				detailsBean.setReportId(updateBean.getReportId());
				detailsBean.setAccountId(accountBean.getAccountId());
				detailsBean.setActionTypeId(accountBean.getActionTypeId());
                iRows += FASqlExecutor.insert(detailsBean, dbManager);
            }

            // As in doActionForAdd, the commit happens only when every detail insert counted.
            if(iRows == toSize)
            {
                // commit now
                dbManager.commit();

                MessageBox.showMessage(this, 102);

                // load the updated data to multilist also
                int viewRowIndex = table.getSelectedRow();
                // The row to update is the main list's current selection, which stays put because
                // the table and the active-only box are disabled in update mode. That view row is
                // mapped to the model index that updateRow needs.
                int selectedRow = sorter.getRowModelIndex(viewRowIndex);

                sorter.updateRow(selectedRow, updateBean.getRowData());

                paintInActiveRows();

                // The report id is copied out first, because clearScreen switches to mode 0 and
                // setScreenMode then nulls deleteBean.
                Integer iReportId = deleteBean.getReportId();
                clearScreen();	//now clear the screen
                // The same view row is selected again after clearing, since it still holds the
                // updated report; other windows are then sent event mode 1 with its id.
                sorter.setSelectedRow(viewRowIndex);

                //now fire the change to all the window those who listen for it
                GUIManager.fireASRCategoryDataChange(new RefreshEvent(1, iReportId));
            }
            else
            {
				MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows inserted in database (AS_REPORT_DETAILS table). : " + toSize);
            }
        }
        catch (FAException faEx)
        {
            try
            {
                if(dbManager != null) dbManager.rollback();
            }
            catch (FAException fatEx)
            {
                 // ignore roll back error, as this will be taken care by connection close
            }
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
        finally
        {
            if(dbManager != null) dbManager.releaseConnection();
        }
    }

	/**
	 * Method to do action for deleting the report and its accounts from DB
	 */
    private void doActionForDelete()
    {
        FADataBaseManager dbManager = null;
        try
        {
            // The user confirms twice, first with message 3001 naming the report and then through
            // FAUtil.checkForDeletePrompt; declining either leaves everything unchanged.
            String[] sParams = new String[] {"Report '" + deleteBean.getReportName() + "'"};
            boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);

            if(!bDelete) return;

            if(!FAUtil.checkForDeletePrompt(this))
            {
                return;
            }

            // try deleting the record from the data base
            ASRMasterBean bean = new ASRMasterBean();
            // Only the report id from deleteBean is needed to delete the master row.
            bean.setReportId(deleteBean.getReportId());

            dbManager = FADataBaseManager.getInstance();
            int iRows = FASqlExecutor.delete(bean, dbManager);

            // Details are deleted only after exactly one master row was deleted, and their count
            // is not checked before the commit.
            if(iRows == 1)
            {
                ASRDetailsBean detailsBean = new ASRDetailsBean(); // Create the bean to be deleted
                detailsBean.setReportId(deleteBean.getReportId());
                FASqlExecutor.delete(detailsBean, dbManager);

                // commit now
                dbManager.commit();
                MessageBox.showMessage(this, 103);

                // The row removed is the main list's selected row mapped to its model index; it is
                // still selected because the table is disabled in delete mode.
                int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());

                sorter.removeRow(selectedRow);

                paintInActiveRows();

                // Copied before clearScreen nulls deleteBean; the event sent afterwards carries
                // mode 2 and this id.
                Integer iReportId = deleteBean.getReportId();
                clearScreen();	//now clear the screen

                //now fire the change to all the window those who listen for it
                GUIManager.fireASRCategoryDataChange(new RefreshEvent(2, iReportId));
            }
            else
            {
				MessageBox.showMessage(this, 5000);
                FAUtil.debug(iRows + " rows deleted in database (AS_REPORT_MASTER table).");
            }
        }
        catch (FAException faEx)
        {
            try
            {
                if(dbManager != null) dbManager.rollback();
            }
            catch (FAException fatEx)
            {
				// ignore roll back error, as this will be taken care by connection close
            }
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
        finally
        {
            if(dbManager != null) dbManager.releaseConnection();
        }
    }

    /**
     * Method to check for duplicate entry in data base table
     *
     * @param String reportName
     * @return boolean true if already exists
     * @throws FAException
     */
    private boolean isDuplicate(String reportName) throws FAException
    {
        // check duplicate record is already there in db
        List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM AS_REPORT_MASTER WHERE REPORT_NAME='" +
										 DBUtil.escapeForDB(reportName) + "'");
        // The name is passed through DBUtil.escapeForDB before it goes into the quoted literal.
        // Any count above zero counts as a duplicate: the user sees message 4020 with the name,
        // and focus returns to the name field. Database errors propagate to the calling action,
        // whose catch shows message 5000.
        int iCount = FAUtil.getInt(((HashMap) rows.get(0)).get("COUNT"));

        if(iCount > 0)
        {
            String[] sParams = new String[] {"Report Name", reportName};
            MessageBox.showMessage(this, 4020, sParams);
            txtReportName.requestFocus();
            return true;
        }
		return false;
    }

    /**
     * Method to validate screen data
     *
     * @param  void
     * @return boolean true if data is valid else false
     */
    private boolean doValidateData()
    {
        // report name mandatory validation
        if(FAUtil.isBlankOrNull(txtReportName.getText()))
        {
            String[] sParams = new String[] {"Report Name"};
            MessageBox.showMessage(this, 4002, sParams);
            txtReportName.requestFocus();
            return false;
        }

        // An index of -1 means no cycle is chosen.
        if(lstReportCycle.getSelectedIndex() == -1)
        {
            String[] sParams = new String[] {"Report Cycle"};
            MessageBox.showMessage(this, 4002, sParams);
            lstReportCycle.requestFocus();
            return false;
        }

		Calendar startDate = txtStartDate.getCalendar();
		Calendar endDate = txtEndDate.getCalendar();  

		// The range is checked only when both dates are present, and equal dates pass because
		// after is strict. A start on day 10 with an end on day 9 of the same month is rejected.
		if(startDate != null && endDate != null)
        {
            // End date cannot be less than StartDate
            if(startDate.after(endDate))
            {
                String[] sParams = new String[] {"End Date", "StartDate"};
                MessageBox.showMessage(this, 4004, sParams);
                txtEndDate.requestFocus();
                return false;
            }
        }

        // Last field To Account Type validation
        int iCnt = toSorter.getRowCount();
        String actionType = null;

		for(int i = 0; i < iCnt; i ++)
        {
			// i is treated as a model index, and getRowViewIndex gives the position the user sees.
			// A row without an action type shown at view index 0 is reported as row 1 and
			// selected.
			actionType = (String) toSorter.getValueAt(i, 1);
            if(actionType == null)
            {
                int viewIndex = toSorter.getRowViewIndex(i);
                String[] sParams = new String[] {String.valueOf(viewIndex + 1)};
                MessageBox.showMessage(this, 4015, sParams);
                toSorter.setSelectedRow(viewIndex);
                return false;
            }			
        }

        // The empty check comes after the loop; with no rows the loop does nothing and this check
        // shows message 4013.
        if(iCnt < 1)
        {
            MessageBox.showMessage(this, 4013);
            toTable.requestFocus();
            return false;
        }

        // All the child table data is of type currency code same
        Integer currencyCode = (Integer) toSorter.getValueAt(0, 6);
        Integer curCode = (Integer) null;

        // Every row's currency id in column 6 is compared with row 0's. A mixed list fails at the
        // first row that differs, and the message names that row's account (column 4) and currency
        // (column 5).
        for(int i = 1; i < iCnt; i ++)
        {
            curCode = (Integer) toSorter.getValueAt(i, 6);

            if(!currencyCode.equals(curCode))
            {
                String[] sParams = new String[] {String.valueOf(toSorter.getValueAt(i, 4)),
                                                 String.valueOf(toSorter.getValueAt(i, 5))};
                MessageBox.showMessage(this, 4014, sParams);
                toTable.requestFocus();
                return false;
            }
        }

		return true;        
    }

    /**
     * Method to get/update the list of To Account Details
     * Assign the account details From the FullList
     *
     * @param  void
     * @return HashMap
     */
    private HashMap updateToList()
    {
        // Builds new beans rather than reusing those in hmAccountFullList. Each gets the action
        // type code looked up from the description in column 1, plus id, type, name, currency and
        // status from the full list by the id in column 2. A row with no action type gets a null
        // code, since looking up a null description finds nothing.
        int len = toSorter.getRowCount();
		HashMap hmToList = new HashMap(len);

		Object accountId = null;
		String actionType = null;
        ASRAccountBean bean = null;
		ASRAccountBean tempBean = null;

        for(int i = 0; i < len; i ++)
        {
            bean = new ASRAccountBean();

			// Get the Account Id
			accountId = toSorter.getValueAt(i, 2);

			// Get the Action Type
			actionType = (String) toSorter.getValueAt(i, 1);

			// Get the Bean from Full list for other Details
			tempBean = (ASRAccountBean) hmAccountFullList.get(accountId);

			// Fill the new bean with the selected action type Id
			// and the account details from the full list.
			bean.setActionTypeId((Integer) hmActionType.get(actionType));
			bean.setAccountId(tempBean.getAccountId());
			bean.setAccountTypeId(tempBean.getAccountTypeId());
			bean.setAccountName(tempBean.getAccountName());
			bean.setCurrencyId(tempBean.getCurrencyId());
			bean.setActive(tempBean.isActive());

			hmToList.put(accountId, bean);
        }
		return hmToList;
    }

    /**
     * Method to load the data to From Table
     * from the full account list
     *
     * @param void
     * @return void
     */
    private void loadFromTable()
    {
        // Clear the table
		fromSorter.removeAllRows();

        // Fills the From list with every active account without looking at the To list.
        // clearScreen empties the To list first, so in that flow no account appears twice.
        ASRAccountBean bean = null;
		Set setList = hmAccountFullList.keySet();
		Iterator itList = setList.iterator();

		while(itList.hasNext())
		{
			bean = (ASRAccountBean) hmAccountFullList.get(itList.next());

			// Load the from List if active
			if(bean.isActive())
			{
				fromSorter.addRow(bean.getRowData());
			}
		}

		paintChildTableInActiveRows();
    }

    /**
     * Method to put the combobox to the cell editor
     *
     * @param 
     * @return void
     */
    private void resetCellEditor()
    {
        // Editors are attached per row index, so all are removed and one is added for each current
        // To row. This has to run after any change to the To row count, which is why
        // paintChildTableInActiveRows calls it.
        toTable.removeAllEditors();
		DefaultCellEditor cellEditor = (DefaultCellEditor) null;
        int rowCnt = toSorter.getRowCount();

		for(int i = 0; i < rowCnt; i++)
        {
			// Every editor wraps the same combo box instance, and editing starts on a double
			// click.
			cellEditor = new DefaultCellEditor(cbASRActionType);
    		cellEditor.setClickCountToStart(2); //set for double click to start editing
			toTable.addEditorForCell(i, 1, cellEditor);
        }
    }

    /**
     * Paint the From and To Table In-Active rows
     * with the In-Active colors
     *
     * @param void
     * @return void
     */
    private void paintChildTableInActiveRows()
    {
		// All colours are cleared first, because they are stored per row index and rows may have
		// moved or been removed.
		toTable.removeAllFGColor();
		toTable.removeAllBGColor();
		fromTable.removeAllFGColor();
		fromTable.removeAllBGColor();

		//Paint the To table Rows
        int iRowCnt = toSorter.getRowCount();
        Object[] rowData = null;

        for(int i = 0; i < iRowCnt; i++)
        {
            rowData = toSorter.getRow(i);
            // A row counts as inactive when its status (column 8) is exactly "In Active". In the
            // To list, the Action Type cell keeps the input colours so the editable cell stays
            // marked on a greyed row.
            if("In Active".equals((String)rowData[8]))
            {
                toTable.setRowBGColor(i, GUIManager.getInActiveBGColor());
                toTable.setRowFGColor(i, GUIManager.getInActiveFGColor());
				toTable.setCellFGColor(i, 1, USR_INPUT_FG);
                toTable.setCellBGColor(i, 1, USR_INPUT_BG);
            }
        }

		//Paint the From table rows
        iRowCnt = fromSorter.getRowCount();

        for(int i = 0; i < iRowCnt; i++)
        {
            rowData = fromSorter.getRow(i);
            if("In Active".equals((String)rowData[8]))
            {
                fromTable.setRowBGColor(i, GUIManager.getInActiveBGColor());
                fromTable.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }

		// Column 1 of the To list is given input colours in every row, marking where the user
		// picks the action type.
		toTable.setColumnFGColor(1, USR_INPUT_FG);
		toTable.setColumnBGColor(1, USR_INPUT_BG);

        resetCellEditor();
		fromTable.repaint();
		toTable.repaint();
    }

    /**
     * Method to paint the In-Active rows with the In-Active colors
     *
     * @param  void
     * @return void
     */
    private void paintInActiveRows()
    {
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();
        Object[] rowData = null;

        for(int i = 0; i < iRowCnt; i++)
        {
            rowData = sorter.getRow(i);
            // Same status text test as for the account lists, but the main list holds its status
            // in column 6.
            if("In Active".equals((String)rowData[6]))
            {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }
        table.repaint();
    }

	/**
	 * Method to clear the Screen
	 * and Intialize the screen
	 */
    private void clearScreen()
    {
		// Clear the selection
		table.clearSelection();
		toTable.clearSelection();
		fromTable.clearSelection();

		// Set the Screen in Add mode
		mode = 0;
		// Mode 0 is set first, so setScreenMode enables every field and drops updateBean and
		// deleteBean.
		setScreenMode();

        // A new report defaults to Active.
        rbActive.setSelected(true);
        rbInActive.setSelected(false);

        // Clear the To table Data
		toSorter.removeAllRows();

        // Populate the From Table
		loadFromTable();

		// Initialize the components
		txtReportName.setText("");
        // No cycle is left selected, so doValidateData rejects the form until the user picks one.
        lstReportCycle.setSelectedIndex(-1);
		txtReportDesc.setText("");
        txtStartDate.setDate((java.util.Date) null);
        txtEndDate.setDate((java.util.Date) null);
    }

    /**
     * Method to set the Screen Mode
     * depending on the Field Requirements
     *
     * @param 
     * @return void
     */
    private void setScreenMode()
    {
        // Set the common operations
        txtReportName.setEditable(true);
		txtReportDesc.setEditable(true);
        // Every control is first reset to the add-mode baseline, and the branch for the current
        // mode then narrows it, so each branch lists only what differs.
        lstReportCycle.setEnabled(true);
        toSorter.setColumnEditable(1, true);

        toTable.setEnabled(true);
        fromTable.setEnabled(true);
        table.setEnabled(true);

        btnStartDate.setEnabled(true);
        btnClearStartDate.setEnabled(true);
        btnEndDate.setEnabled(true);
        btnClearEndDate.setEnabled(true);

        btnAddAll.setEnabled(true);
        btnAddSel.setEnabled(true);
        btnRemoveSel.setEnabled(true);
        btnRemoveAll.setEnabled(true);

        // Update and Delete stay disabled in add mode, since no loaded report exists to switch
        // between.
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);

        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);

        cbShowActiveOnly.setEnabled(true);

        rbActive.setEnabled(true);
        rbInActive.setEnabled(true);

        if(mode == 0)
        {
            // reset the update and delete beans
            updateBean = null;
            // Both beans are dropped in add mode, which is why update and delete copy the report
            // id before calling clearScreen.
            deleteBean = null;

            // enable add operations
            btnAdd.setText("Add");
            txtReportName.requestFocus();
        }
        else if(mode == 1) // update mode
        {
            // enable update operations
            btnAdd.setText("Update");
            // The main list and the active-only box are locked while a report is loaded, so the
            // selected main-list row remains the one that update and delete change.
            table.setEnabled(false);

            // Selecting rbUpdate here fires itemStateChanged, which returns at once because mode
            // is already 1.
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            cbShowActiveOnly.setEnabled(false);

            // Focus to the first field
            txtReportName.requestFocus();
        }
        else if(mode == 2) // delete mode
        {
            // Delete mode shows the stored report read-only. List moves, date buttons, status and
            // text fields are locked, leaving the Update/Delete choice, the action button, Clear
            // and Close usable.
            btnAdd.setText("Delete");
            table.setEnabled(false);
            toSorter.setColumnEditable(1, false);
            toTable.setEnabled(false);
            fromTable.setEnabled(false);

            btnStartDate.setEnabled(false);
            btnClearStartDate.setEnabled(false);
            btnEndDate.setEnabled(false);
            btnClearEndDate.setEnabled(false);

            btnAddAll.setEnabled(false);
            btnAddSel.setEnabled(false);
            btnRemoveSel.setEnabled(false);
            btnRemoveAll.setEnabled(false);

            // disable the checkbox and related components
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);

            cbShowActiveOnly.setEnabled(false);
            txtReportName.setEditable(false);
            txtReportDesc.setEditable(false);
            lstReportCycle.setEnabled(false);

            btnAdd.requestFocus();
        }
    }

    /**
     * Implementation for close window
     *
     * @param 
     * @return void
     */
    public void closeWindow()
    {
        // close the window
        GUIManager.closeFrmASummaryReport();
        // GUIManager is told first and then the frame is disposed; refreshForFAAccountDataChange
        // closes the screen the same way.
        dispose();
    }
}
