/*
 * Shows one account summary report: it reads the report header and the accounts in it from the
 * database, then sums each account's dated amounts into one row per period, plus a total row and
 * an average row. The constructor must run loadReportAccountData before clearScreen, which needs
 * parentBean. It must also run loadReportAccounts before loadMultilistData, which reads the
 * hmToList map that loadReportAccounts builds. The Refresh button reruns the summary with the
 * dates currently in the start and end fields, and a refresh event can reload the accounts table
 * or close the frame. Save To File writes both tables as text tables to a file the user chooses.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ASRAccountBean;
import com.java.financial.assistant.bean.ASRAmountBean;
import com.java.financial.assistant.bean.ASRDetailsBean;
import com.java.financial.assistant.bean.ASRMasterBean;
import com.java.financial.assistant.bean.FAAccountBean;
import com.java.financial.assistant.custom.components.CustomDate;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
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

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * One frame is opened per report id, and closeWindow passes that id back to GUIManager. The frame
 * gets table selection events through tableSelectionChanged and button clicks through
 * actionPerformed.
 */
public class FrmASRDetails extends BaseJFrame implements IFACommon {
	
	/**
	 * Used to build the title bar text and to key the saved column layouts of both
	 * TableLayoutPopup instances.
	 */
	private static final Integer screenId = ScreenDetails.ASR_RPT;	
	
	// Fields
	private JNote lblNote = new JNote("Note : Double click a record in 'Report Accounts' table to open.");
	private JLabel lblTitle = new JLabel();
	private JLabel lblReportCycle = new JLabel("Report Cycle : ");
	private JStringTextField txtReportCycle = new JStringTextField(30);
	private JLabel lblCurrency = new JLabel("Currency : ");
	private JStringTextField txtCurrency = new JStringTextField(25);
	private JLabel lblStartDate = new JLabel("Start Date : ");
	private JDateTextField txtStartDate = new JDateTextField(13);	
	private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Start Date");
	private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Start Date");	
	private JLabel lblEndDate = new JLabel("End Date : ");
	private JDateTextField txtEndDate = new JDateTextField(13);	
	private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change End Date");
	private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear End Date");		
	private JLabel lblRptAccounts = new JLabel("Report Accounts : ");	
	
	private JButton btnReset = new JButton("Reset");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnClose = new JButton("Close" );
	private JButton btnSaveToFile = new JButton("Save To File" );
	private JFileChooser fileChooser = new JFileChooser();
	/**
	 * Formats amounts for the saved file, so 1234.5 is written as "1,234.50".
	 */
	private NumberFormat formater = new DecimalFormat("##,##0.00");
	
	private JMultilist toTable;
	private JMultilist table;
	private TableSorter toSorter;
	private TableSorter sorter;
	
	/**
	 * Filled by loadReportAccountData from the first row the select returns. clearScreen reads its
	 * start and end dates, so it must be set before clearScreen runs.
	 */
	private ASRMasterBean parentBean = null;	
	JCalendar startCalendar;
	JCalendar endCalendar;
	
	/**
	 * Maps each account id in this report to its ASRAccountBean, with that report's action type
	 * copied in. It is rebuilt by loadReportAccounts and read by loadMultilistData, so the summary
	 * always uses the account set from the last load.
	 */
	HashMap hmToList = null;	// Stores ASRAccountBeans
	/**
	 * ReportCycleId selects how amounts are grouped: 101 by month, 102 by year, 103 into one
	 * bucket at the end date.
	 */
	Integer ReportId = null;			
	Integer ReportCycleId = null;		
	/**
	 * Taken from the first account row of the report's join. It stays null when the report has no
	 * accounts, and refreshForCurrencyDataChange then reacts only to mode 1 events.
	 */
	Integer currencyId = null;
	
	public FrmASRDetails(Integer iReportId) {
		ReportId = iReportId;
			
		// Default Construction		
		getContentPane().setLayout(null) ;	
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		
		setSize(390,600) ;
		setLocation(290,200);
		
		// Screen Title
		lblTitle.setBounds(10,0,380,30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10,35,360,235);	
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		// Panel
		lblStartDate.setBounds(10,10,65,20);
		txtStartDate.setBounds(75,10,85,20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(165,10,20,20);
		btnClearStartDate.setBounds(190,10,20,20);
		lblReportCycle.setBounds(225,10,75,20);
		txtReportCycle.setBounds(300,10,50,20);
		txtReportCycle.setEditable(false);
		
		lblEndDate.setBounds(10,40,65,20);
		txtEndDate.setBounds(75,40,85,20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(165,40,20,20);
		btnClearEndDate.setBounds(190,40,20,20);
		lblCurrency.setBounds(225,40,75,20);
		txtCurrency.setBounds(300,40,50,20);
		txtCurrency.setEditable(false);						
		
		// Multi List
		String tlpColNames[] = {"ACTION_TYPE_ID", "ACTION_TYPE", "ACCOUNT_ID", "ACCOUNT_TYPE_ID", "ACCOUNT_NAME", "CURRENCY", "CURRENCY_ID", "ACCOUNT_TYPE", "STATUS"}; 
		String colNames[] = {"Action Type Id", "Action Type", "Account Id", "Account Type Id", "Account Name", "Currency", "Currency Id", "Account Type", "Status"};		
		Integer tlpColType[] = {TLP_SYSTEM_COLUMN, TLP_FIXED_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_FIXED_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN};
		// A width of 0 hides the system columns (the ids and currency). Later code reads rows by
		// position: 1 is action type, 2 account id, 3 account type id, 4 name, 7 account type, 8
		// status.
		int colWidth[] = {0, 80, 0, 0, 150, 0, 0, 170, 80};
		Class colTypes[] = {Integer.class, String.class, Integer.class, Integer.class, String.class, String.class, Integer.class, String.class, String.class};
			
		lblRptAccounts.setBounds(10,70,110,20);
		toTable = new JMultilist(colNames, colTypes);
		toTable.setColumnWidth(colWidth);
		toSorter = (TableSorter)toTable.getModel();
		toTable.setColorCellRenderer();
		toTable.setColorColumnFixed(false);
		JScrollPane scrollPaneTo = new JScrollPane(toTable);
		panel.add(scrollPaneTo);
		scrollPaneTo.setBounds(10,95,340,130);	
		
		// Both calendar dialogs are created once and reused each time a date button is pressed.
		startCalendar = new JCalendar(this, "Start Calendar", true); 
		endCalendar = new JCalendar(this, "End Calendar", true); 
				
		// Main Multi List
		String tlpColNamesMain[] = {"PERIOD", "CURRENCY", "AMOUNT"}; 
		String colNamesMain[] = {"Period", "Currency", "Amount"};		
		Integer tlpColTypeMain[] = {TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN};
		int colWidthMain[] = {115, 115, 100};
		// Column 0 holds CustomDate values, so the period column sorts as dates rather than as
		// text.
		Class colTypesMain[] = {com.java.financial.assistant.custom.components.CustomDate.class, String.class, Double.class};
			
		table = new JMultilist(colNamesMain, colTypesMain);
		table.setColumnWidth(colWidthMain);
		sorter = (TableSorter)table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);								
		scrollPane.setBounds(10,285,360,215);
				
		lblNote.setBounds(10,500,360,20);
		
		btnReset.setBounds(140,535,70,20);
		btnRefresh.setBounds(215,535,80,20);
		btnClose.setBounds(300,535,70,20);
		btnSaveToFile.setBounds(10,535,110,20);
		
		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50,50);
						
		//Add components
		getContentPane().add(lblTitle);
		
		//Panel components
		panel.add(lblReportCycle);
		panel.add(txtReportCycle);	
		panel.add(lblCurrency);
		panel.add(txtCurrency);					
		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(lblRptAccounts);		
		
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);	
		
		getContentPane().add(panel);				
		getContentPane().add(lblNote);		

		getContentPane().add(btnReset);	
		getContentPane().add(btnRefresh);	
		getContentPane().add(btnClose);	
		getContentPane().add(btnSaveToFile);			
		
		// The first load fills the date fields from the report, so the first summary uses the
		// report's stored start and end dates.
		loadReportAccountData(ReportId);
		loadReportAccounts(ReportId);
		loadMultilistData();
		
		// Runs after the loads because it needs parentBean. It sets the same stored dates again.
		clearScreen();
		show();
		// Listeners are attached only after the frame is shown and filled.
		registerListener();
		
		// TableLayout Popup Window
		new TableLayoutPopup(this, toTable, scrollPaneTo, screenId, ScreenDetails.TBL_ACC_TO,
								tlpColNames, colNames, tlpColType, colWidth, false); 
		
		
		// TableLayout Popup Window
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
								tlpColNamesMain, colNamesMain, tlpColTypeMain, colWidthMain, false);		
	}
	
	/**
	 * Loads the Report Accounts data
	 * @param reportId
	 */
	private void loadReportAccountData(Integer reportId) {
		try{
			parentBean = new ASRMasterBean();			
			parentBean.setReportId(reportId);
			List data = FASqlExecutor.select(parentBean);
			// Only the first matching row is used as the report header. ReportCycleId comes from
			// it and later controls period grouping.
			parentBean = (ASRMasterBean)data.get(0);
			ReportCycleId = parentBean.getReportCycleId();
			
			// Sets the Standard Text (ScreenName - Report Name on the Title bar of the Frame)
			String sTitle = String.valueOf(ScreenDetails.getScreenName(screenId)) + " - " + parentBean.getReportName();
			setTitle(sTitle);
						
			lblTitle.setText(parentBean.getReportName());
			txtReportCycle.setText(parentBean.getReportCycle());								
			txtStartDate.setDate(parentBean.getStartDate());
			txtEndDate.setDate(parentBean.getEndDate());	
			
			// Load currency
			String sqlStr = new StringBuffer("SELECT a.CURRENCY_ID FROM FA_ACCOUNT_DETAILS a, AS_REPORT_DETAILS b WHERE b.REPORT_ID=")
							.append(reportId).append(" AND a.ACCOUNT_ID=b.ACCOUNT_ID").toString();
			
			// Every account row of the report is returned, but only the first row's currency is
			// used for the whole report.
			List rows = FASqlExecutor.select(sqlStr);
			if(rows.size() > 0) {
				HashMap hmRow = (HashMap)rows.get(0);
				currencyId = (Integer)hmRow.get("CURRENCY_ID");
				
				txtCurrency.setText(SystemCodeCache.getCurrencySymbol(currencyId));
			}
		}catch (FAException faEx) {
			final String sParams[] = {"Report Accounts Detail"};
			MessageBox.showMessage(this, 5001, sParams); 
			faEx.printStackTrace();
		}		
	}
	
	/**
	 * Prepares the Report Accounts Multilist
	 * @param reportId
	 */
	private void loadReportAccounts(Integer reportId) {
		try{
			ASRAccountBean mbean = new ASRAccountBean();
			mbean.setSelectAll(true);			
			// Account type 104 is left out of the full list, so any report detail row for such an
			// account finds no bean and is skipped below.
			mbean.setAppendQuery(" WHERE account_type_id <> 104 order by account_type_id, account_name");
			List vAccountDetails = FASqlExecutor.select(mbean);
			int len = vAccountDetails.size();			
			// Indexes every eligible account by id so each report detail row can be matched with a
			// single lookup.
			HashMap hmAccountFullList = new HashMap(len);			
			
			for(int i = 0; i < len; i++) {
				mbean = (ASRAccountBean)vAccountDetails.get(i);	  
				hmAccountFullList.put(mbean.getAccountId(), mbean);				
			}
			
			ASRDetailsBean dbean = new ASRDetailsBean();			
			dbean.setReportId(reportId);
			List vDetails = FASqlExecutor.select(dbean);			
			int iLen = vDetails.size();			
			hmToList = new HashMap(iLen);
			
			for(int i = 0; i < iLen; i++) {
				dbean = (ASRDetailsBean)vDetails.get(i);
				Integer iAccId = dbean.getAccountId();
				ASRAccountBean accBean = (ASRAccountBean)hmAccountFullList.get(iAccId);
				// Detail rows whose account is missing from the filtered list are dropped instead
				// of failing.
				if(accBean == null) continue;
				accBean.setActionTypeId(dbean.getActionTypeId());
				// The shared account bean gets the action type from this report's detail row. If
				// an account id appears twice, the later row replaces the earlier one.
				hmToList.put(iAccId, accBean);
			}
							
			// Rebuilds the visible table from the map just loaded. The amounts table is not
			// recomputed here.
			populateToList(hmToList);			
			
		}catch (FAException faEx) {
			final String sParams[] = {"Report Account Details"};
			MessageBox.showMessage(this, 5001, sParams); 
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Populates the passed data into the table.
	 * @param hmList
	 */
	private void populateToList(HashMap hmList){
		// The table is cleared first, so calling this again replaces the rows instead of adding to
		// them.
		toSorter.removeAllRows();
		
		// Rows follow the HashMap's key order, not the order the database returned them in. The
		// table's sorter handles any ordering the user wants.
		Set seList = hmList.keySet();
		Iterator itList = seList.iterator();			
		
		while(itList.hasNext()) {
			Integer accountId = (Integer)itList.next();
			ASRAccountBean bean = (ASRAccountBean)hmList.get(accountId);
			toSorter.addRow(bean.getRowData());
		}		
		// Colours are recomputed because the rows have just been replaced.
		paintChildTableInActiveRows();
	}
	
	/**
	 * Refresh the screen, if the main report data is changed.
	 * @param rEvent 
	 */
	public void refreshForASReportDataChange(RefreshEvent rEvent) {
		// Restores and raises the frame so the user sees the message before the frame closes.
		setState(Frame.NORMAL);
		setVisible(true);
		
		final String sParams[] = {ScreenDetails.getScreenName(ScreenDetails.ASR_CATG)};			 
		MessageBox.showMessage(this, 1005, sParams);
		// The frame closes on any event of this kind, whatever its mode, because the report it
		// shows may no longer match the stored data.
		closeWindow();
	}	
	
	/**
	 * Refresh the Report Accounts Multilist, if the FA Account data is changed.
	 * @param rEvent 
	 */
	public void refreshForFAAccountDataChange(RefreshEvent rEvent) {
		// Only mode 1 reloads the account list. The amounts table keeps its old figures until
		// Refresh is pressed.
		if(rEvent.getMode() == 1) { 			
			loadReportAccounts(ReportId);			
		}
	}	
	
	/**
	 * Refresh the Multilist, if the currency data is changed.
	 * @param rEvent 
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		// Handles mode 1, or any event whose key is this report's currency. Only the period rows,
		// whose column 1 shows the old symbol, get the new one; the total and average labels and
		// the amounts are left as they are.
		if(rEvent.getMode() == 1 || (currencyId != null && currencyId.equals(rEvent.getKey1Integer()))) {
			// The old symbol is read before the field is overwritten, so rows that still show it
			// can be matched below.
			String sOldCurrency = txtCurrency.getText();
			String sCurrency = SystemCodeCache.getCurrencySymbol(currencyId);
			txtCurrency.setText(sCurrency);
			int iRowCnt = sorter.getRowCount();
			int i = 0;
			for(i = 0; i < iRowCnt; i++) {
				if(sOldCurrency.equals(sorter.getValueAt(i, 1)))
					sorter.setValueAt(sCurrency, i, 1);
			}		
			table.repaint();
		}
	}	
	
	/**
	 * Loads the summary data into the Multilist
	 */
	private void loadMultilistData(){		
		try{
			//SortedMap desc
			SortedMap hmRows = new TreeMap(new Comparator() {
				public int compare(Object obj1, Object obj2) {
					return(-1 * ((Comparable)(Integer)obj1).compareTo(obj2));
				}
			});					
			
			// Action type 102 means the account is subtracted. Cycles 101, 102 and 103 are
			// monthly, yearly and till-date grouping.
			Integer subActType = new Integer(102);
			Integer monthActCycle = new Integer(101);
			Integer yearlyActCycle = new Integer(102);
			Integer tillDateActCycle = new Integer(103);						
			
			int iSize = 0;
			List vData = null;
			String sqlStr = null;
			Double dAmount = null;
			Double dZero = new Double(0);
			
			Integer accountId = null;
			Integer actionTypeId = null;
			ASRAccountBean bean = null;
			ASRAmountBean amtBean = null;
			
			// Each account runs its own query. Its amounts are merged into hmRows, keyed by a
			// period index, so accounts that share a period add up.
			Set seList = hmToList.keySet();
			Iterator itList = seList.iterator();			
			
			while(itList.hasNext()) {								
				accountId = (Integer)itList.next();
				bean = (ASRAccountBean)hmToList.get(accountId);
				sqlStr = getSQLQuery(bean.getAccountTypeId(), accountId);
				actionTypeId = bean.getActionTypeId();
				vData = FASqlExecutor.select(sqlStr, new ASRAmountBean());
				iSize = vData.size();
				
				for(int i = 0; i < iSize; i++) {
					amtBean = (ASRAmountBean)vData.get(i);
					
					// Negates the amount if Subtract
					if(subActType.equals(actionTypeId)) {								
						// A subtracted account's amount becomes 0 minus the amount, so 250 is
						// added as -250.
						amtBean.setAmount(FAUtil.subtractDouble(dZero, amtBean.getAmount()));						
					}
										
					// Calculates the Date Index for the report cycle
					if(monthActCycle.equals(ReportCycleId)) {		// for monthly
						// The index is a yyyyMM number. For the till-date cycle every amount falls
						// into the one end-date bucket, so the table gets a single period row.
						amtBean.setDateIndex(getMonthIndex(amtBean.getAmountDate()));
					}else if(yearlyActCycle.equals(ReportCycleId)) {	// for yearly
						amtBean.setDateIndex(getYearIndex(amtBean.getAmountDate()));
					}else if(tillDateActCycle.equals(ReportCycleId)) {	// for till date
						amtBean.setDateIndex(getTillDateIndex());	
					}					
					
					// Adds the account amount for the period
					dAmount = (Double)hmRows.get(amtBean.getDateIndex());
					// The first amount seen for a period starts that period's running sum from 0.
					if(dAmount == null){
						dAmount = new Double(0);
					}
					dAmount = FAUtil.addDouble(amtBean.getAmount(), dAmount);					
					hmRows.put(amtBean.getDateIndex(), dAmount);
				}
			}
			// Old row colours are cleared before rows are removed, so the total and average
			// colours can be set again on the new last two rows.
			table.removeAllFGColor();
			table.removeAllBGColor();
			sorter.removeAllRows();
			Integer dateIndex = null;
			Double dSumAmount = new Double(0);
			String currency = txtCurrency.getText();
			Object rowData[] = null;
			
			// The keys come out newest first because of the descending comparator. Each becomes a
			// display row, and its amount is added to the grand total.
			seList = hmRows.keySet();
			itList = seList.iterator();
			while(itList.hasNext()) {								
				dateIndex = (Integer)itList.next();				
				dAmount = (Double)hmRows.get(dateIndex);			
				
				rowData = new Object[3];
				rowData[0] = getPeriod(dateIndex);
				rowData[1] = currency;
				// The period row shows the rounded amount, but the total adds the unrounded
				// amount.
				rowData[2] = FAUtil.round(dAmount);
				
				dSumAmount = FAUtil.addDouble(dAmount, dSumAmount); 
							
				sorter.addRow(rowData);
			}
			
			// The total row shows today's date in the period column.
			CustomDate customDate = new CustomDate(new java.util.Date().getTime());
			customDate.setDateFormat(FAConstants.DEFAULT_DF);
			
			rowData = new Object[3];
			rowData[0] = customDate;
			rowData[1] = "Total";
			rowData[2] = dSumAmount;
			sorter.addRow(rowData);
			// iCnt is the number of distinct periods. For example, periods of 100, -40 and 60 give
			// a total of 120 and a row "Amount/Period (3)" of 40.
			int iCnt = hmRows.size();
			rowData = new Object[3];
			rowData[1] = new StringBuffer("Amount/Period (").append(iCnt).append(")").toString();
			if(dSumAmount != null)
				rowData[2] = new Double(FAUtil.round(dSumAmount.doubleValue() / iCnt));
			sorter.addRow(rowData);
				
			// The summary rows were added last, so right after filling they are the final two view
			// rows: average last, total just above it.
			int iRowCnt = table.getRowCount();
			table.setRowBGColor(iRowCnt-1, AVG_ROW_BG);
			table.setRowFGColor(iRowCnt-1, AVG_ROW_FG);
			table.setRowBGColor(iRowCnt-2, SUM_ROW_BG);
			table.setRowFGColor(iRowCnt-2, SUM_ROW_FG);						
			
		} catch (FAException faEx) { 
			final String sParams[] = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		} finally {
			table.repaint();		
		}
	}	
	/**
	 * Handles the row selection
	 **/
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		// Only a double click on the accounts table opens an account. The amounts table ignores
		// clicks.
		if(e.getSource() == toTable && clickCount == 2) {
			doActionForSelect(selectedRow);								
		}		
	}
	
	/**
	 * Each button is matched by identity with the event source. Reset restores only the stored
	 * dates and does not recompute the amounts. Refresh reruns the summary with the current dates.
	 */
	public void actionPerformed(ActionEvent e){
		Object source = e.getSource(); 
		if(source == btnStartDate) {
			doActionForStartDate();
		}else if(source == btnEndDate) {
			doActionForEndDate();
		}else if(source == btnClearStartDate) {
			txtStartDate.setDate((Date)null);
		}else if(source == btnClearEndDate) {
			txtEndDate.setDate((Date)null);
		}else if(source == btnReset) {
			clearScreen();
		}else if(source == btnRefresh){		
			loadMultilistData();
		}else if(source == btnClose) {
			closeWindow();
		}else if(source == btnSaveToFile) {
			doActionForSaveToFile();
		}
	}	
	
	/**
	 * Displays the respective Account Detail/s frame.
	 * @param selectedRow
	 */
	private void doActionForSelect(int selectedRow) {
		try{
			Object rowData[] = toSorter.getRow(selectedRow); 
			
			// Checks whether the record is active or not, before opening the account detail frame.
			// If not active then inform the user and returns
			if(! "Active".equals(rowData[8])){
				// Inactive rows, as painted by paintChildTableInActiveRows, show a message instead
				// of opening.
				MessageBox.showMessage(this, 1033);
				return;	
			}
			
			Integer iAccountId = (Integer)rowData[2];
			Integer iAccountTypeId = (Integer)rowData[3];
			
			// Checks for the existance of the corresponding account detail/s. 
			// If not found inform the user and returns
			FAAccountBean masterBean = new FAAccountBean();
			// Checks that an active account of this type and id exists before any detail frame
			// opens. An empty result shows message 1037.
			masterBean.setAccountTypeId(iAccountTypeId);
			masterBean.setAccountId(iAccountId);	
			masterBean.setActive(true);
			List vData = FASqlExecutor.select(masterBean);			
			
			if(vData.size() == 0){
				MessageBox.showMessage(this, 1037);
				return;
			}
			
			// The account type falls back to -1 when it can't be read as an int, so no case of the
			// switch matches.
			int iAccId = FAUtil.getInt(iAccountTypeId, -1);
			
			// Types 101, 102 and 103 map to three detail frames. Each type keeps one open account
			// id in a static field of FrmOpenAccount. If another account of that type is already
			// open, the user is told and the frame for the already-open account is shown instead.
			// Any other type does nothing.
			switch(iAccId) {
				case 101:
					if(null == FrmOpenAccount.MEAccountId || FrmOpenAccount.MEAccountId.equals(iAccountId)) {
						FrmOpenAccount.MEAccountId = iAccountId;
						GUIManager.getFrmMEDetails(iAccountId);
					}else {
						final String sParams[] = {ScreenDetails.getScreenName(ScreenDetails.ME_DTLS)};			 
						MessageBox.showMessage(this, 1016, sParams);
						GUIManager.getFrmMEDetails(FrmOpenAccount.MEAccountId);
					}					
					break;			
				case 102:
					if(null == FrmOpenAccount.YIAccountId || FrmOpenAccount.YIAccountId.equals(iAccountId)) {
						FrmOpenAccount.YIAccountId = iAccountId;
						GUIManager.getFrmYIDetails(iAccountId);
					}else {
						final String sParams[] = {ScreenDetails.getScreenName(ScreenDetails.YI_DTLS)};		
						MessageBox.showMessage(this, 1016, sParams);
						GUIManager.getFrmYIDetails(FrmOpenAccount.YIAccountId);
					}					
					break;
				case 103:
					if(null == FrmOpenAccount.IAAccountId || FrmOpenAccount.IAAccountId.equals(iAccountId)) {
						FrmOpenAccount.IAAccountId = iAccountId;
						GUIManager.getFrmIADetails(iAccountId);
					}else {
						final String sParams[] = {ScreenDetails.getScreenName(ScreenDetails.IA_DTLS)};		
						MessageBox.showMessage(this, 1016, sParams);
						GUIManager.getFrmIADetails(FrmOpenAccount.IAAccountId);
					}					
					break;
			}
		}catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}		
	
	/**
	 * Opens the start calendar at the field's date, or at today when the field is empty. The field
	 * changes only when OK is pressed, so cancelling keeps the old date.
	 */
	private void doActionForStartDate(){
		//Checks for previous Start Date
		Calendar cDate = txtStartDate.getCalendar();
				
		// Sets the current date to default
		if(cDate == null)
			cDate = Calendar.getInstance();
		startCalendar.setCalendar(cDate);
		startCalendar.setVisible(true);
		
		// Checks whether OK is pressed or not. 
		// If OK is pressed, retrieves the selected Date from JCalendar, else does nothing
		if(startCalendar.isOkPressed())	txtStartDate.setDate(startCalendar.getDate());
				
		// The dialog is hidden afterwards so it can be shown again on the next button press.
		startCalendar.setVisible(false);
	}
	
	/**
	 * Works the same way as the start date handler, but for the end date field and its own
	 * calendar.
	 */
	private void doActionForEndDate(){
		//Checks for previous End Date
		Calendar cDate = txtEndDate.getCalendar();
				
		// Sets the current date to default
		if(cDate == null)
			cDate = Calendar.getInstance();
		endCalendar.setCalendar(cDate);
		endCalendar.setVisible(true);
		
		// Checks whether OK is pressed or not. 
		// If OK is pressed, retrieves the selected Date from JCalendar, else does nothing
		if(endCalendar.isOkPressed())	txtEndDate.setDate(endCalendar.getDate());
				
		endCalendar.setVisible(false);
	}
		
	/**
	 * Returns the CustomDate corresponding to the passed date index
	 * @param iDateIndex 
	 * @return CustomDate
	 */
	private CustomDate getPeriod(Integer iDateIndex){
		// The length of the index's decimal string chooses the format: 4 digits is yyyy, 6 is
		// yyyyMM and 8 is yyyyMMdd. For example 202305 gives year 2023 and month 5 with the
		// monthly format. Any other length keeps year 1970, month 1, day 1 and a null format.
		String dateIndex = String.valueOf(iDateIndex);
		DateFormat dateFormat = null;
		int year = 1970,  month = 1, date = 1;
		
		try{
			int iLen = dateIndex.length();
			
			if(iLen == 4) {
				year = FAUtil.getInt(dateIndex);
				dateFormat = FAConstants.YEARLY_DF;
			}else if(iLen == 6) {
				month = new Integer(dateIndex.substring(4)).intValue();
				year = FAUtil.getInt(dateIndex.substring(0,4));
				dateFormat = FAConstants.MONTHLY_DF;
			}else if(iLen == 8) {
				month = new Integer(dateIndex.substring(4,6)).intValue();
				date = FAUtil.getInt(dateIndex.substring(6));
				year = FAUtil.getInt(dateIndex.substring(0,4));
				dateFormat = FAConstants.DEFAULT_DF;
			}								
		}catch(FAException e){
		}		
						
		// The date format is set so the period column shows year, month or full date to match the
		// report cycle.
		CustomDate customDate = new CustomDate(year, month, date);
		customDate.setDateFormat(dateFormat);
		return customDate;
	}
	
	/**
	 * Returns the date index for monthly report cycle
	 * @param java.util.Date uDate 
	 * @return Integer
	 */
	private Integer getMonthIndex(java.util.Date uDate){
		// The month is Calendar.MONTH as the code reads it, padded to two digits. A year of 2023
		// with MONTH 5 gives "05" and the index 202305, so indexes of the same year sort in month
		// order.
		Calendar cDate = Calendar.getInstance();
		cDate.setTime(uDate);
		int year = cDate.get(Calendar.YEAR);
		int month = cDate.get(Calendar.MONTH);
		
		String sMonth = new StringBuffer().append(month).toString();
		// Calendar.MONTH is at most 11, so this padding always gives exactly two digits.
		if(month < 10) sMonth = new StringBuffer("0").append(month).toString();
		String dateIndex = new StringBuffer(String.valueOf(year)).append(sMonth).toString();
		return new Integer(dateIndex);
	}
	
	/**
	 * Returns the date index for yearly report cycle
	 * @param java.util.Date uDate
	 * @return Integer
	 */
	private Integer getYearIndex(java.util.Date uDate){
		// The yearly index is just the four-digit year, which getPeriod decodes by its length of
		// 4.
		Calendar cDate = Calendar.getInstance();
		cDate.setTime(uDate);
		int year = cDate.get(Calendar.YEAR);
		return new Integer(year);
	}	
	
	/**
	 * Returns the date index for as on end date report cycle
	 * @return Integer
	 */
	private Integer getTillDateIndex(){
		// Uses the end date field, or now when it is empty. The result is yyyyMMdd, so an end date
		// with year 2024, MONTH 6 and day 15 gives 20240615.
		Calendar cDate = Calendar.getInstance();
		Date endDate = txtEndDate.getDate();
		if(endDate != null)
			cDate.setTime(endDate);
		int year = cDate.get(Calendar.YEAR);
		int month = cDate.get(Calendar.MONTH);
		int day = cDate.get(Calendar.DATE);
		
		String sMonth = new StringBuffer().append(month).toString();
		if(month < 10) sMonth = new StringBuffer("0").append(month).toString();
		String sDay = new StringBuffer().append(day).toString();
		if(day < 10) sDay = new StringBuffer("0").append(day).toString();
		
		String dateIndex = new StringBuffer(String.valueOf(year)).append(sMonth).append(sDay).toString();
		return new Integer(dateIndex);
	}
	
	/**
	 * Returns the SQL query based on the passed Account Type Id
	 * @param accountTypeId
	 */
	private String getSQLQuery(Integer accountTypeId, Integer accountId) throws FAException {
		// Account types 101, 102 and 103 read from ME_DETAILS, YI_DETAILS and IA_DETAILS, each
		// renamed to AMOUNT_DATE so one ASRAmountBean reads them all. Any other type returns an
		// empty string. A date bound is added only when its field is set, so a cleared date
		// removes that limit.
		Date startDate = txtStartDate.getDate();
		Date endDate = txtEndDate.getDate();
		StringBuffer sqlStr = new StringBuffer(150);
		String startDtStr = "";
		String endDtStr = "";
		
		if(new Integer(101).equals(accountTypeId)) {
			sqlStr.append(new StringBuffer("SELECT EXPENSE_DATE AS AMOUNT_DATE, AMOUNT FROM ME_DETAILS WHERE ACCOUNT_ID=")
						.append(accountId).append(" AND AMOUNT IS NOT NULL").toString());
			
			if(startDate != null) {
				startDtStr = new StringBuffer(" AND EXPENSE_DATE >= ").append(FAUtil.formatToDBDate(startDate)).toString();
			}
			
			if(endDate != null) {
				endDtStr = new StringBuffer(" AND EXPENSE_DATE <= ").append(FAUtil.formatToDBDate(endDate)).toString();
			}			
		}else if(new Integer(102).equals(accountTypeId)) {
			sqlStr.append(new StringBuffer("SELECT INCOME_DATE AS AMOUNT_DATE, AMOUNT FROM YI_DETAILS WHERE ACCOUNT_ID=")
						.append(accountId).append(" AND AMOUNT IS NOT NULL").toString());
	
			if(startDate != null) {
				startDtStr = new StringBuffer(" AND INCOME_DATE >= ").append(FAUtil.formatToDBDate(startDate)).toString();
			}
			
			if(endDate != null) {
				endDtStr = new StringBuffer(" AND INCOME_DATE <= ").append(FAUtil.formatToDBDate(endDate)).toString();
			}		
		}else if(new Integer(103).equals(accountTypeId)) {
			sqlStr.append(new StringBuffer("SELECT EXPENSE_DATE AS AMOUNT_DATE, AMOUNT FROM IA_DETAILS WHERE ACCOUNT_ID=")
						.append(accountId).append(" AND AMOUNT IS NOT NULL").toString());
	
			if(startDate != null) {
				startDtStr = new StringBuffer(" AND EXPENSE_DATE >= ").append(FAUtil.formatToDBDate(startDate)).toString();
			}
			
			if(endDate != null) {
				endDtStr = new StringBuffer(" AND EXPENSE_DATE <= ").append(FAUtil.formatToDBDate(endDate)).toString();
			}		
		}
		// Both date bounds go after the base WHERE clause, so each one is combined with the
		// account filter by AND.
		sqlStr.append(startDtStr).append(endDtStr);
		
		return sqlStr.toString();
	}	
	
	/**
	 * This method will call when the Save To File button is pressed.
	 * It allows the user to select a file to save this report
	 */
	private void doActionForSaveToFile(){
		// Kept outside the try so that finally can close it even when writing fails.
		PrintWriter out = null;
		try{
			// Gets a file
			File defDir = FAConfig.getDefaultFile();
			if(defDir != null)
				fileChooser.setCurrentDirectory(defDir);
			// Suggests "RPT_" plus the report title plus ".txt", starting in the configured
			// default folder when one exists.
			fileChooser.setSelectedFile(new File(new StringBuffer("RPT_").append(lblTitle.getText()).append(".txt").toString()));
			if(FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
			
				// Stores the Account Summary Report details in Summary format in the selected file
				out = new PrintWriter(new FileWriter(outFile));
					
				// Table - Summary Details
				int rows = sorter.getRowCount();
				Object data[][] = new Object[rows][3];			
				int i = 0;							
				Object rowData[] = null;
				String sAmount = null;
				String sDate = null;
				String sCurr = txtCurrency.getText();
				int iModelIndex = -1;
				int iRowNo = 0;
				
				for(i = 0; i < rows; i++) {	
					// Rows are written in the current view order, but summary rows are found by
					// model index. The total and average keep model indexes rows-2 and rows-1
					// however the user sorts.
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					
					// A row with no amount is written as "##.##".
					if(rowData[2] == null)
						sAmount = "##.##";
					else							
						sAmount = formater.format((Double)rowData[2]);
					
					// Only rows whose currency column holds the report currency get a running
					// serial number. The "Total" and average labels never match, so the two
					// summary rows stay unnumbered.
					if(sCurr.equals(rowData[1]))
						data[i][0] = new Integer(++iRowNo);
					data[i][1] = (rowData[0] == null)?"":rowData[0];
					data[i][2] = sAmount;
					
					// For the two summary rows, the period column is replaced by the row's label,
					// such as "Total".
					if(iModelIndex >= rows - 2) {
						data[i][1] = rowData[1];
					}
				}
							
				// The serial number is centred, the period is left-aligned and the amount is
				// right-aligned.
				String header[][] = {{"S No", "Period", "Amount"}};				
				char alignment[] = {'C','L','R'};
					
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);					
				String tableStr = table.getTableString();
					
				// The header lines come first, then the accounts table indented 24 spaces under
				// the "Accounts" line, then the amounts table.
				out.println("\t\t Account Summary Report\n");					
				out.println( new StringBuffer("Account Name          : ").append(lblTitle.getText()).toString());
				out.println( new StringBuffer("Report Cycle          : ").append(txtReportCycle.getText()).toString());
				out.println( new StringBuffer("Currency              : ").append(txtCurrency.getText()).toString());
				out.println( new StringBuffer("Start Date            : ").append(FAUtil.formatNullDate(txtStartDate.getDate(), 13)).toString());
				out.println( new StringBuffer("End Date              : ").append(FAUtil.formatNullDate(txtEndDate.getDate(), 13)).toString());
				out.println( new StringBuffer("Report Execution Date : ").append(FAUtil.formatDate(new Date(), 15)).toString());
				out.println( "Accounts              :");				
				
				// Retrieves Accounts from Multilist					
				int toCnt = toSorter.getRowCount();			
						
				// Only action type, name, account type and status go to the file. The hidden id
				// columns are left out.
				rowData = new Object[9];
				Object accData[][] = new Object[toCnt][4];
										
				// Accounts are written in their current on-screen sort order.
				for(i = 0; i < toCnt; i++) {
					rowData = toSorter.getRow(toSorter.getRowModelIndex(i));
					accData[i][0] = rowData[1];	
					accData[i][1] = rowData[4];	
					accData[i][2] = rowData[7];	
					accData[i][3] = rowData[8];	
				}
				
				String accHeader[][] = {{"Action Type", "Account Name", "Account Type", "Status"}};				
				char accAlignment[] = {'L','L','L','L'};
					
				Table accTable = new Table(accHeader, accData, accAlignment);
				accTable.setCellLeftPadding(1);
				accTable.setCellRightPadding(1);
				accTable.setTableLeftPadding(24);								
				String accTableStr = accTable.getTableString();
	
				out.println(accTableStr);	
				out.println(tableStr);
				
				final String sParams[] = {outFile.getPath()};
				MessageBox.showMessage(this, 104, sParams);								
			}
		} catch (Exception e) {
			// Any exception, including an I/O error from the chosen file, shows message 5000
			// instead of propagating.
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(e);
		} finally {
			// Closing the writer is what flushes the text to the file. A failure while closing is
			// only logged.
			try{ if(out != null) out.close(); } catch (Exception e) { FAException.printTrace(e); }			
		}
	}
	
	/**
	 * Paints the inactive rows of the child table
	 **/
	private void paintChildTableInActiveRows() {
		// Old colours are cleared first because row indexes change each time the table is filled.
		toTable.removeAllFGColor();
		toTable.removeAllBGColor();
		int iRowCnt = toSorter.getRowCount(); 
		int i = 0;
		Object rowData[] = null;
		for(i = 0; i < iRowCnt; i++) {
			rowData = toSorter.getRow(i);
			// A status of "In Active" marks the row. doActionForSelect refuses to open these rows.
			if("In Active".equals((String)rowData[8])) {
				toTable.setRowBGColor(i, GUIManager.getInActiveBGColor());
				toTable.setRowFGColor(i, GUIManager.getInActiveFGColor());				
			}			
		}		
		// The action type column is always highlighted, whatever the row's status.
		toTable.setColumnBGColor(1, IMP_COL_BG);
		toTable.setColumnFGColor(1, IMP_COL_FG);
		toTable.repaint();		
	}
	
	/**
	 * Clears the screen.
	 */
	private void clearScreen(){
		// Selections are cleared, but the tables keep their rows.
		table.clearSelection();
		toTable.clearSelection();	
		// The dates go back to the report's stored values. A Refresh is needed before the amounts
		// reflect them.
		txtStartDate.setDate(parentBean.getStartDate());
		txtEndDate.setDate(parentBean.getEndDate());
	}
	
	/**
	 * Closes the Window
	 */
	public void closeWindow(){
		dispose();
		// GUIManager is told which report id closed, so a later request for that report can open a
		// new frame.
		GUIManager.closeFrmASRDetails(ReportId);
	}
}
