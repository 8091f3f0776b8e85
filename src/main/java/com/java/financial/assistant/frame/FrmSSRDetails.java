/*
 * Shows one summary report: reads its master record, lists the bank, equity and policy categories
 * attached to it, and totals three chosen measures across them into a single row. The constructor
 * fixes the order of loading. The master record supplies the three total column titles and the
 * default date filter. All categories from the three category tables are then cached, the report's
 * accounts are matched against that cache to fill the accounts table, and only then are the totals
 * computed. Refresh recomputes the totals with the current dates and blank-date choice, Save To
 * File writes both tables as text, and refresh events from other screens reload the accounts,
 * update the currency symbol or close the window.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ASRAmountBean;
import com.java.financial.assistant.bean.BACategoryBean;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.BATransactionDetailsBean;
import com.java.financial.assistant.bean.PACategoryBean;
import com.java.financial.assistant.bean.PAMasterBean;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SADetailsBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.bean.SSRAccountBean;
import com.java.financial.assistant.bean.SSRDetailsBean;
import com.java.financial.assistant.bean.SSRMasterBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Each instance is bound to one report id, which closeWindow passes back to GUIManager when the
 * frame goes away.
 */
public class FrmSSRDetails extends BaseJFrame implements IFACommon {
	/**
	 * Identifies this screen for the window title and is passed to both table layout popups.
	 */
	private static final Integer screenId = ScreenDetails.SSR_RPT;

	private JNote lblNote = new JNote(
			"Note : Double click a record in 'Report Accounts' table to open.");

	private JLabel lblTitle = new JLabel();

	private JLabel lblDescription = new JLabel("Description : ");
	private JStringTextField txtDescription = new JStringTextField(100);

	private JLabel lblCurrency = new JLabel("Currency : ");
	private JStringTextField txtCurrency = new JStringTextField(25);

	private JLink lblIncludeBlankDate = new JLink("Include Blank Date :");
	private JRadioButton rbYes = new JRadioButton("Yes");
	private JRadioButton rbNo = new JRadioButton("No");

	private JLink lblStartDate = new JLink("Start Date : ");
	private JDateTextField txtStartDate = new JDateTextField(13);
	private JImageButton btnStartDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change Start Date");
	private JImageButton btnClearStartDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear Start Date");

	private JLink lblEndDate = new JLink("End Date : ");
	private JDateTextField txtEndDate = new JDateTextField(13);
	private JImageButton btnEndDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change End Date");
	private JImageButton btnClearEndDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear End Date");

	private JLabel lblRptAccounts = new JLabel("Report Accounts : ");

	private JButton btnReset = new JButton("Reset");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnClose = new JButton("Close");
	private JButton btnSaveToFile = new JButton("Save To File");
	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Formats totals for the saved file with grouping and two decimals, e.g. 1234.5 prints as
	 * 1,234.50.
	 */
	private NumberFormat formater = new DecimalFormat("##,##0.00");
	/**
	 * toTable lists the report's accounts in 18 columns and table holds the single row of three
	 * totals; both models are TableSorters, and rows are added, read and cleared through them.
	 */
	private JMultilist toTable;
	private JMultilist table;
	private TableSorter toSorter, sorter;
	private HashMap hmToList = null;

	/**
	 * Report whose master and detail rows are loaded; also the key handed to GUIManager on close.
	 */
	private Integer ReportId = null;
	/**
	 * Currency of the last report account matched in loadReportAccounts;
	 * refreshForCurrencyDataChange compares against it to decide whether a change concerns this
	 * screen.
	 */
	private Integer currencyId = null;

	private JCalendar startCalendar;
	private JCalendar endCalendar;

	/**
	 * Every bank, equity and policy category, keyed by the Integer form of its key value; filled
	 * by loadAccountsData and looked up by loadReportAccounts.
	 */
	private HashMap hmAccountFullList = new HashMap(1);
	/**
	 * The report's own detail beans, keyed by key value; only details whose category was found in
	 * the full list are kept, and loadMultilistData groups them by key prefix.
	 */
	private HashMap hmAccountList = new HashMap(1);

	/**
	 * Titles of the three total columns from the master record; they label the totals table, the
	 * accounts table's sum-by columns and the saved file.
	 */
	private String[] colNamesMain = null;

	/**
	 * Master record of the report; resetScreen restores the dates and the blank-date choice from
	 * it.
	 */
	private SSRMasterBean masterBean;

	public FrmSSRDetails(Integer iReportId) {
		ReportId = iReportId;
		// Must run first: the title, the default filters and colNamesMain come from the master
		// record, and the column name array below reads colNamesMain.
		loadReportAccountData(ReportId);

		// Null layout, so every component below is placed with explicit pixel bounds relative to
		// its container.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(445, 580);
		setLocation(290, 200);

		lblTitle.setBounds(10, 0, 440, 30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 35, 420, 340);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblStartDate.setBounds(10, 10, 65, 20);
		txtStartDate.setBounds(75, 10, 80, 20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(160, 10, 20, 20);
		btnClearStartDate.setBounds(185, 10, 20, 20);
		lblEndDate.setBounds(215, 10, 65, 20);
		txtEndDate.setBounds(280, 10, 80, 20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(365, 10, 20, 20);
		btnClearEndDate.setBounds(390, 10, 20, 20);

		lblDescription.setBounds(10, 40, 65, 20);
		txtDescription.setBounds(75, 40, 335, 20);
		txtDescription.setEditable(false);

		lblIncludeBlankDate.setBounds(10, 70, 100, 20);
		rbYes.setBounds(110, 70, 55, 20);
		rbNo.setBounds(165, 70, 55, 20);
		lblCurrency.setBounds(290, 70, 60, 20);
		txtCurrency.setBounds(350, 70, 60, 20);
		txtCurrency.setEditable(false);

		// Display names for the 18 account columns; positions matter because other methods read
		// rows by index, e.g. 2 category id, 3 account type id, 17 status.
		String[] colNames = { "Action Type Id", "Action Type", "Category Id",
				"Account Type Id", "Category Name", "Currency", "Currency Id",
				"Account Type Cd", "Account Type", colNamesMain[0],
				"Sum By 1 Id", colNamesMain[1], "Sum By 2 Id", colNamesMain[2],
				"Sum By 3 Id", "Include InActive", "Key Value", "Status" };

		// Layout keys for the layout popup, one per display column and in the same order.
		String[] tlpColNames = { "ACTION_TYPE_ID", "ACTION_TYPE",
				"CATEGORY_ID", "ACCOUNT_TYPE_ID", "CATEGORY_NAME", "CURRENCY",
				"CURRENCY_ID", "ACCOUNT_TYPE_CD", "ACCOUNT_TYPE", "SUM_BY_1",
				"SUM_BY_1_ID", "SUM_BY_2", "SUM_BY_2_ID", "SUM_BY_3",
				"SUM_BY_3_ID", "INCLUDE_INACTIVE", "KEY_VALUE", "STATUS" };

		Integer[] tlpColType = { TLP_SYSTEM_COLUMN, // Action Type Id
				TLP_FIXED_USER_COLUMN, // Action Type
				TLP_SYSTEM_COLUMN, // Category Id
				TLP_SYSTEM_COLUMN, // Account Type Id
				TLP_FIXED_USER_COLUMN, // Category Name
				TLP_SYSTEM_COLUMN, // Currency
				TLP_SYSTEM_COLUMN, // Currency Id
				TLP_SYSTEM_COLUMN, // Account Type Cd
				TLP_USER_COLUMN, // Account Type
				TLP_USER_COLUMN, // Sum By 1
				TLP_SYSTEM_COLUMN, // Sum By 1 Id
				TLP_USER_COLUMN, // Sum By 2
				TLP_SYSTEM_COLUMN, // Sum By 2 Id
				TLP_USER_COLUMN, // Sum By 3
				TLP_SYSTEM_COLUMN, // Sum By 3 Id
				TLP_USER_COLUMN, // Include InActive
				TLP_SYSTEM_COLUMN, // Key Value
				TLP_USER_COLUMN // Status
		};

		// Only user-facing columns get a width; the system columns (0, 2, 3, 5, 6, 7, 10, 12, 14,
		// 16) keep zero.
		int[] colWidth = new int[18];
		colWidth[1] = 80;
		colWidth[4] = 120;
		colWidth[8] = 120;
		colWidth[9] = 100;
		colWidth[11] = 100;
		colWidth[13] = 100;
		colWidth[15] = 90;
		colWidth[17] = 80;

		// Column classes, index for index with colNames and with the values in each row added from
		// the account beans.
		Class[] colTypes = { Integer.class, String.class, Integer.class,
				Integer.class, String.class, String.class, Integer.class,
				String.class, String.class, String.class, Integer.class,
				String.class, Integer.class, String.class, Integer.class,
				String.class, String.class, String.class };

		lblRptAccounts.setBounds(10, 100, 110, 20);
		toTable = new JMultilist(colNames, colTypes);

		toTable.setColumnWidth(colWidth);
		// The sorter is the table's model; getRowModelIndex on it maps a displayed position back
		// to a model row.
		toSorter = (TableSorter) toTable.getModel();
		JScrollPane scrollPaneTo = new JScrollPane(toTable);
		panel.add(scrollPaneTo);
		scrollPaneTo.setBounds(10, 125, 400, 205);

		// Layout keys, types and widths for the three totals columns, whose display names are the
		// master's titles.
		String[] tlpColNamesMain = { "SUM_BY_1", "SUM_BY_2", "SUM_BY_3" };

		Integer[] tlpColTypeMain = { TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN };

		int[] colWidthMain = { 140, 140, 140 };

		// Each total is a Double; a null total prints as ##.## in the saved file.
		Class[] colTypesMain = { Double.class, Double.class, Double.class };
		table = new JMultilist(colNamesMain, colTypesMain);
		table.setColumnWidth(colWidthMain);
		sorter = (TableSorter) table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 390, 420, 85);

		lblNote.setBounds(10, 475, 425, 20);

		btnSaveToFile.setBounds(10, 510, 110, 20);
		btnReset.setBounds(200, 510, 70, 20);
		btnRefresh.setBounds(275, 510, 80, 20);
		btnClose.setBounds(360, 510, 70, 20);

		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);

		// One picker per date field, created once and reused on each click of its button.
		startCalendar = new JCalendar(this, "Start Calendar", true);
		endCalendar = new JCalendar(this, "End Calendar", true);

		/*---------------------------------------------------------------------
		 | Add the components to base panel
		 *-------------------------------------------------------------------*/
		getContentPane().add(lblTitle);

		panel.add(lblDescription);
		panel.add(txtDescription);
		panel.add(lblCurrency);
		panel.add(txtCurrency);
		panel.add(lblIncludeBlankDate);
		panel.add(rbYes);
		panel.add(rbNo);
		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(lblRptAccounts);
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);
		panel.add(lblRptAccounts);

		getContentPane().add(panel);
		getContentPane().add(lblNote);
		getContentPane().add(btnReset);
		getContentPane().add(btnRefresh);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		/*---------------------------------------------------------------------
		 | Create the button group for the radio buttons
		 *-------------------------------------------------------------------*/
		ButtonGroup bgIncludeBlankDate = new ButtonGroup();

		bgIncludeBlankDate.add(rbYes);
		bgIncludeBlankDate.add(rbNo);

		// Order matters: the full category cache must exist before the report's accounts are
		// matched against it, and the totals read hmAccountList filled by that match.
		loadAccountsData();

		loadReportAccounts(ReportId);

		loadMultilistData();

		// Re-applies the master's dates and blank-date choice and clears both table selections
		// before the frame is shown.
		clearScreen();

		show();

		registerListener();

		// Each popup receives the same names, types and widths used to build its table, so these
		// arrays must stay index-aligned with the table's columns.
		new TableLayoutPopup(this, toTable, scrollPaneTo, screenId,
				ScreenDetails.TBL_ACC_TO, tlpColNames, colNames, tlpColType,
				colWidth, false);

		new TableLayoutPopup(this, table, scrollPane, screenId,
				ScreenDetails.TBL_MAIN, tlpColNamesMain, colNamesMain,
				tlpColTypeMain, colWidthMain, false);
	}

	/*-------------------------------------------------------------------------
	| LOAD REPORT MASTER DATA
	|------------------------------------------------------------------------*/
	private void loadReportAccountData(Integer reportId) {
		// Selects the master by id and keeps the first row; an empty result is raised as an
		// FAException so a missing record and a query failure end in the same message. On success
		// it also resets the filters and sets the title, description and the three total titles.
		try {
			masterBean = new SSRMasterBean();
			masterBean.setReportId(reportId);
			List data = FASqlExecutor.select(masterBean);
			if (data == null || data.size() == 0)
				throw new FAException("Unable to find the master record for id:"
						+ reportId);

			masterBean = (SSRMasterBean) data.get(0);
			// resetScreen reads masterBean, so it runs only after the selected record has replaced
			// the query bean.
			resetScreen();

			String sTitle = ScreenDetails.getScreenName(screenId) + " - "
					+ masterBean.getReportName();
			setTitle(sTitle);
			lblTitle.setText(masterBean.getReportName());
			txtDescription.setText(masterBean.getReportDesc());
			colNamesMain = new String[3];
			colNamesMain[0] = masterBean.getSumBy1Title();
			colNamesMain[1] = masterBean.getSumBy2Title();
			colNamesMain[2] = masterBean.getSumBy3Title();

		}
		catch (FAException faEx) {
			String[] sParams = { "Miscellaneous Account Summary Report" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	} // private void loadReportAccountData(Integer reportId)

	/*-------------------------------------------------------------------------
	| LOAD ACCOUNT DATA
	|------------------------------------------------------------------------*/
	private void loadAccountsData() {
		// Reads all categories from the bank, equity and policy category tables in that order and
		// tags each with its table's account type id, 101, 201 or 301; the loop index picks the
		// tag, so the query order must not change. setKeyValue is called only after the type id is
		// set, and loadMultilistData later groups keys by a leading 101, 201 or 301. A later row
		// with the same key replaces an earlier one in the map.
		try {
			String[] sQuery = new String[3];
			List vAccountDetails = new Vector(25);
			SSRAccountBean bean = null;

			sQuery[0] = "SELECT CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, "
					+ "ACTIVE FROM BA_CATEGORY ORDER BY CATEGORY_ID";

			sQuery[1] = "SELECT CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, "
					+ "ACTIVE FROM SA_CATEGORY ORDER By CATEGORY_ID";

			sQuery[2] = "SELECT CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, "
					+ "ACTIVE FROM PA_CATEGORY ORDER By CATEGORY_ID";

			hmAccountFullList = new HashMap(40);

			for (int i = 0, row = 0, len = 0; i < 3; i++) {
				bean = new SSRAccountBean();
				vAccountDetails = FASqlExecutor.select(sQuery[i], bean);
				len = vAccountDetails.size();
				for (int j = 0; j < len; j++, row++) {
					bean = (SSRAccountBean) vAccountDetails.get(j);
					// set the account type id value
					if (i == 0)
						bean.setAccountTypeId(new Integer(101));
					else if (i == 1)
						bean.setAccountTypeId(new Integer(201));
					else if (i == 2)
						bean.setAccountTypeId(new Integer(301));

					// set the key Value
					bean.setKeyValue();
					// Keys are stored as Integers, and loadReportAccounts boxes its lookup key the
					// same way.
					hmAccountFullList.put(new Integer(bean.getKeyValue()), bean);
				} // for(int j = 0; j < len; j++,row++)
			} // for(int i = 0; i < 3; i++)
		}
		catch (FAException faEx) {
			String[] sParams = { "Report Accounts Data" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	} // private void loadAccountsData()

	/*-------------------------------------------------------------------------
	| LOAD SELECTED ACTION ACCOUNTS DATA
	|------------------------------------------------------------------------*/
	private void loadReportAccounts(Integer reportId) {
		// Reads the report's detail rows ordered by account type then account id and finds each
		// one's cached category by key value. The cached category bean itself receives the
		// detail's action type, three sum-by ids and include-inactive flag, while the detail bean
		// takes the category's active flag. Details whose category is not in the cache are
		// skipped. Runs at construction and again on an account category refresh.
		try {
			SSRAccountBean bean = null;
			SSRDetailsBean mbean = new SSRDetailsBean();

			mbean.setReportId(reportId);
			mbean.setAppendQuery(" order by account_type_id, account_id");
			List vAccountDetails = FASqlExecutor.select(mbean);
			int len = vAccountDetails.size();

			// The map and the table are rebuilt on every call.
			hmAccountList = new HashMap(len);
			toSorter.removeAllRows();
			for (int i = 0; i < len; i++) {
				mbean = (SSRDetailsBean) vAccountDetails.get(i);
				mbean.setKeyValue();
				bean = (SSRAccountBean) hmAccountFullList.get(new Integer(mbean
						.getKeyValue()));
				if (bean != null) {
					bean.setActionTypeId(mbean.getActionTypeId());
					bean.setSumBy1Id(mbean.getSumBy1Id());
					bean.setSumBy2Id(mbean.getSumBy2Id());
					bean.setSumBy3Id(mbean.getSumBy3Id());
					bean.setIncludeInactive(mbean.getIncludeInactive());
					mbean.setActive(bean.isActive());
					// Each match overwrites the currency, so the field shows the currency of the
					// last matched account.
					currencyId = bean.getCurrencyId();
					txtCurrency.setText(bean.getCurrency());
					hmAccountList.put(mbean.getKeyValue(), mbean);
					toSorter.addRow(bean.getRowData());
				} // if(bean != null)
			} // for(int i = 0; i < len; i++)

			// Recolors after the rows change, because row colors are applied by row index.
			paintChildTableInActiveRows();
		}
		catch (FAException faEx) {
			String[] sParams = { "Report Account Details" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	} // private void loadReportAccounts(Integer reportId)

	/*-------------------------------------------------------------------------
	| REFRESH SCREEN FOR SSR category data changes
	|------------------------------------------------------------------------*/
	public void refreshForSSCategoryDataChange(RefreshEvent rEvent) {
		// Restores the frame from a minimized state and brings it into view before the message,
		// then closes this report screen instead of reloading it.
		setState(NORMAL);
		setVisible(true);
		String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.SSR_CATG) };
		MessageBox.showMessage(this, 1005, sParams);
		closeWindow();
	} // public void refreshForSSCategoryDataChange(RefreshEvent rEvent)

	/*-------------------------------------------------------------------------
	| REFRESH SCREEN FOR Account Category data changes
	|------------------------------------------------------------------------*/
	public void refreshForAccountCategoryDataChange(RefreshEvent rEvent) {
		// Only mode 1 reloads the accounts list; totals are not recomputed here and change on the
		// next Refresh.
		if (rEvent.getMode() == 1)
			loadReportAccounts(ReportId);
	} // public void refreshForAccountCategoryDataChange(RefreshEvent rEvent)

	/*-------------------------------------------------------------------------
	| REFRESH SCREEN FOR Currency data changes
	|------------------------------------------------------------------------*/
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		// Proceeds when the mode is 1 or the changed currency is this report's currency, then
		// takes the symbol afresh from SystemCodeCache.
		if (!(rEvent.getMode() == 1 || currencyId
				.equals(rEvent.getKey1Integer())))
			return;
		String sCurrency = SystemCodeCache.getCurrencySymbol(currencyId);
		txtCurrency.setText(sCurrency);
	} // public void refreshForCurrencyDataChange(RefreshEvent rEvent)

	/*-------------------------------------------------------------------------
	| ACTION PERFORMED
	|------------------------------------------------------------------------*/
	public void actionPerformed(ActionEvent e) {
		// Dispatches by source; a clear button sets its date to null, which removes that bound
		// from the next Refresh.
		Object source = e.getSource();
		if (source == btnStartDate)
			doActionForStartDate();
		else if (source == btnEndDate)
			doActionForEndDate();
		else if (source == btnClearStartDate)
			txtStartDate.setDate((Date) null);
		else if (source == btnClearEndDate)
			txtEndDate.setDate((Date) null);
		else if (source == btnReset)
			clearScreen();
		else if (source == btnRefresh)
			loadMultilistData();
		else if (source == btnClose)
			closeWindow();
		else if (source == btnSaveToFile)
			doActionForSaveToFile();
	} // public void actionPerformed(ActionEvent e)

	/*------------------------------------------------------------------------
	| TABLE SELECTION CHANGED 
	|-----------------------------------------------------------------------*/
	public void tableSelectionChanged(EventObject e, int clickCount,
			int selectedRow) {
		// Only a double click on the accounts table opens an account; clicks on the totals table
		// are ignored.
		if (e.getSource() == toTable && clickCount == 2)
			doActionForSelect(selectedRow);
	} // public void tableSelectionChanged()

	/*---------------------------------------------------------------------------
	| MOUSE CLICKED
	|--------------------------------------------------------------------------*/
	public final void mouseClicked(MouseEvent e) {
		// Lets the base frame handle the click first, then for the three link labels shows a short
		// help popup with a pooled message; the titles mark the blank-date choice as mandatory and
		// both dates as optional.
		super.mouseClicked(e);
		Object source = e.getSource();
		if (source == lblIncludeBlankDate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300, 80);
			splashWin.setRelativeLocation(60, 155);
			splashWin.setTitle("Include Blank Date : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10036));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		} // if(source == lblIncludeBlankDate)
		else if (source == lblStartDate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300, 80);
			splashWin.setRelativeLocation(50, 95);
			splashWin.setTitle("Start Date : (Optional)");
			splashWin.setText(MessagePool.getMessage(10039));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		} // else if (source == lblStartDate)
		else if (source == lblEndDate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300, 80);
			splashWin.setRelativeLocation(140, 95);
			splashWin.setTitle("End Date : (Optional)");
			splashWin.setText(MessagePool.getMessage(10040));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		} // else if (source == lblEndDate)
	} // public final void mouseClicked(MouseEvent e)

	/*-------------------------------------------------------------------------
	| DO START DATE ACTION
	|------------------------------------------------------------------------*/
	private void doActionForStartDate() {
		// Starts the picker at the field's date, or today when the field is empty, and copies the
		// chosen date back only if OK was pressed; otherwise the field keeps its value.
		Calendar cDate = txtStartDate.getCalendar();
		if (cDate == null) {
			cDate = Calendar.getInstance();
		}

		startCalendar.setCalendar(cDate);
		startCalendar.setVisible(true);

		if (startCalendar.isOkPressed()) {
			txtStartDate.setDate(startCalendar.getDate());
		}

		startCalendar.setVisible(false);
	} // private void doActionForStartDate()

	/*-------------------------------------------------------------------------
	| DO END DATE ACTION
	|------------------------------------------------------------------------*/
	private void doActionForEndDate() {
		// Same flow as the start date, using the end picker and the end date field.
		Calendar cDate = txtEndDate.getCalendar();
		if (cDate == null) {
			cDate = Calendar.getInstance();
		}

		endCalendar.setCalendar(cDate);
		endCalendar.setVisible(true);

		if (endCalendar.isOkPressed()) {
			txtEndDate.setDate(endCalendar.getDate());
		}

		endCalendar.setVisible(false);
	} // private void doActionForEndDate()

	/*-------------------------------------------------------------------------
	| load multilist data
	|------------------------------------------------------------------------*/
	private void loadMultilistData() {
		// Recomputes the three totals from scratch on every call. It splits the report accounts by
		// key prefix into bank, equity and policy groups, queries each group's records and
		// transactions under the current date filter, and adds each record's three measures into
		// dSumAmount. A successful run replaces the single row of the totals table; an FAException
		// shows a message and leaves the previous row. The table is repainted either way.
		try {
			Vector vBankAccounts = new Vector(10);
			Vector vEquityAccounts = new Vector(10);
			Vector vPolicyAccounts = new Vector(10);

			Set set = hmAccountList.keySet();
			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				// Keys are compared as text, so grouping relies on each key starting with its
				// account type id.
				String key = String.valueOf(obj);
				if (key.startsWith("101"))
					vBankAccounts.add(hmAccountList.get(obj));
				else if (key.startsWith("201"))
					vEquityAccounts.add(hmAccountList.get(obj));
				else if (key.startsWith("301"))
					vPolicyAccounts.add(hmAccountList.get(obj));
			}

			// Indexes 0 to 2 match the report's sum-by 1 to 3 and the three total columns.
			Double[] dSumAmount = new Double[3];
			dSumAmount[0] = new Double(0);
			dSumAmount[1] = new Double(0);
			dSumAmount[2] = new Double(0);

			// A null date means no bound on that side of the range.
			Date startDate = txtStartDate.getDate();
			Date endDate = txtEndDate.getDate();

			StringBuffer sbAppendQry = null;
			List vData = null;

			// - - - - - - - - - - - - - - - - - - - - - - - - - - -
			// Bank accounts
			// - - - - - - - - - - - - - - - - - - - - - - - - - - -
			int iSize = vBankAccounts.size();
			// For each bank category, select its accounts, then sum each account's transactions
			// within the date filter.
			for (int i = 0; i < iSize; i++) {
				SSRDetailsBean dBean = (SSRDetailsBean) vBankAccounts
						.elementAt(i);
				BADetailsBean mBean = new BADetailsBean();
				sbAppendQry = new StringBuffer(80);
				mBean.setCategoryId(dBean.getAccountId());
				// Only the text No, in any case, excludes inactive records; any other value,
				// including null, keeps them.
				if ("No".equalsIgnoreCase(dBean.getIncludeInactive()))
					sbAppendQry.append(" AND ACTIVE = 'Y'");

				mBean.setAppendQuery(sbAppendQry.toString());
				// select the bean
				vData = FASqlExecutor.select(mBean);
				// check for the records existance
				if (vData.size() == 0)
					continue;

				for (int j = 0; j < vData.size(); j++) {
					mBean = (BADetailsBean) vData.get(j);
					BATransactionDetailsBean bean = new BATransactionDetailsBean();
					bean.setDepositId(mBean.getDepositId());
					sbAppendQry = new StringBuffer(80);
					// if the start date is available
					if (startDate != null) {
						// With Include Blank Date set to Yes, rows with no payment date also pass.
						// Example with only a start date d: Yes appends AND (PAYMENT_DATE >= d OR
						// PAYMENT_DATE IS NULL), No appends AND (PAYMENT_DATE >= d).
						sbAppendQry.append(" AND (PAYMENT_DATE >= ").append(
								FAUtil.formatToDBDate(startDate));
						if (!rbYes.isSelected())
							sbAppendQry.append(")");
						else
							sbAppendQry.append(" OR PAYMENT_DATE IS NULL)");
					}
					// if the end date is available
					if (endDate != null) {
						sbAppendQry.append(" AND (PAYMENT_DATE <= ").append(
								FAUtil.formatToDBDate(endDate));
						if (!rbYes.isSelected())
							sbAppendQry.append(")");
						else
							sbAppendQry.append(" OR PAYMENT_DATE IS NULL)");
					}
					// execute the query and get the transaction details
					bean.setAppendQuery(sbAppendQry.toString());
					List vDetailsData = FASqlExecutor.select(bean);
					// An account with no transactions in range adds nothing, not even its end
					// amount for field 102.
					if (vDetailsData.size() == 0)
						continue;

					// Each total uses that account's transactions and the detail's sum-by id for
					// that column; the detail's action type decides the sign.
					dSumAmount[0] = FAUtil.addDouble(
							dSumAmount[0],
							getBankFieldValue(mBean, vDetailsData, dBean
									.getSumBy1Id(), dBean.getActionTypeId()));
					dSumAmount[1] = FAUtil.addDouble(
							dSumAmount[1],
							getBankFieldValue(mBean, vDetailsData, dBean
									.getSumBy2Id(), dBean.getActionTypeId()));
					dSumAmount[2] = FAUtil.addDouble(
							dSumAmount[2],
							getBankFieldValue(mBean, vDetailsData, dBean
									.getSumBy3Id(), dBean.getActionTypeId()));
				}
			}

			// - - - - - - - - - - - - - - - - - - - - - - - - - - -
			// Equity accounts
			// - - - - - - - - - - - - - - - - - - - - - - - - - - -
			iSize = vEquityAccounts.size();
			// Equity works the same way, with the securities of each category and their
			// transactions filtered on TR_DATE.
			for (int i = 0; i < iSize; i++) {
				SSRDetailsBean dBean = (SSRDetailsBean) vEquityAccounts
						.elementAt(i);
				SAMasterBean mBean = new SAMasterBean();
				sbAppendQry = new StringBuffer(80);
				mBean.setCategoryId(dBean.getAccountId());
				if ("No".equalsIgnoreCase(dBean.getIncludeInactive()))
					sbAppendQry.append(" AND ACTIVE = 'Y'");

				mBean.setAppendQuery(sbAppendQry.toString());
				// select the bean
				vData = FASqlExecutor.select(mBean);
				// check for the records existance
				if (vData.size() == 0)
					continue;

				for (int j = 0; j < vData.size(); j++) {
					mBean = (SAMasterBean) vData.get(j);
					SADetailsBean bean = new SADetailsBean();
					bean.setSecurityId(mBean.getSecurityId());
					sbAppendQry = new StringBuffer(80);
					// if the start date is available
					if (startDate != null) {
						sbAppendQry.append(" AND (TR_DATE >= ").append(
								FAUtil.formatToDBDate(startDate));
						if (!rbYes.isSelected())
							sbAppendQry.append(")");
						else
							sbAppendQry.append(" OR TR_DATE IS NULL)");
					}
					// if the end date is available
					if (endDate != null) {
						sbAppendQry.append(" AND (TR_DATE <= ").append(
								FAUtil.formatToDBDate(endDate));
						if (!rbYes.isSelected())
							sbAppendQry.append(")");
						else
							sbAppendQry.append(" OR TR_DATE IS NULL)");
					}
					// execute the query and get the transaction details
					bean.setAppendQuery(sbAppendQry.toString());
					List vDetailsData = FASqlExecutor.select(bean);
					// A security with no transactions in range adds nothing to any total.
					if (vDetailsData.size() == 0)
						continue;

					// The security's current price is passed in for the market value measure,
					// field 202.
					dSumAmount[0] = FAUtil.addDouble(dSumAmount[0],
							getEquityFieldValue(vDetailsData, mBean
									.getCurrentPrice(), dBean.getSumBy1Id(),
									dBean.getActionTypeId()));
					dSumAmount[1] = FAUtil.addDouble(dSumAmount[1],
							getEquityFieldValue(vDetailsData, mBean
									.getCurrentPrice(), dBean.getSumBy2Id(),
									dBean.getActionTypeId()));

					dSumAmount[2] = FAUtil.addDouble(dSumAmount[2],
							getEquityFieldValue(vDetailsData, mBean
									.getCurrentPrice(), dBean.getSumBy3Id(),
									dBean.getActionTypeId()));
				}
			}

			// - - - - - - - - - - - - - - - - - - - - - - - - - - -
			// Policy accounts
			// - - - - - - - - - - - - - - - - - - - - - - - - - - -
			iSize = vPolicyAccounts.size();
			// Policies take one of two paths: with at least one date set, paid amounts are summed
			// per policy from PA_DETAILS under the date filter; with no dates, the policy master
			// values are used directly.
			for (int i = 0; i < iSize; i++) {
				SSRDetailsBean dBean = (SSRDetailsBean) vPolicyAccounts
						.elementAt(i);
				if (startDate != null || endDate != null) {
					PAMasterBean mBean = new PAMasterBean();
					sbAppendQry = new StringBuffer(80);
					mBean.setCategoryId(dBean.getAccountId());
					if ("No".equalsIgnoreCase(dBean.getIncludeInactive()))
						sbAppendQry.append(" AND ACTIVE = 'Y'");

					mBean.setAppendQuery(sbAppendQry.toString());
					// select the bean
					vData = FASqlExecutor.select(mBean);
					// check for the records existance
					if (vData.size() == 0)
						mBean = null;

					for (int j = 0; j < vData.size(); j++) {
						mBean = (PAMasterBean) vData.get(j);
						ASRAmountBean bean = new ASRAmountBean();
						sbAppendQry = new StringBuffer(80);
						// The whole SELECT is built here rather than an appended clause, so the
						// date conditions follow the POLICY_ID equality. Its AMOUNT feeds field
						// 304, while fields 301 to 303 still come from the policy master.
						sbAppendQry
								.append(
										"SELECT SUM(PAYMENT_AMOUNT) AS AMOUNT FROM PA_DETAILS WHERE POLICY_ID=")
								.append(mBean.getPolicyId());
						// if the start date is available
						if (startDate != null) {
							sbAppendQry.append(" AND (PAYMENT_DATE >= ")
									.append(FAUtil.formatToDBDate(startDate));
							if (!rbYes.isSelected())
								sbAppendQry.append(")");
							else
								sbAppendQry.append(" OR PAYMENT_DATE IS NULL)");
						}
						// if the end date is available
						if (endDate != null) {
							sbAppendQry.append(" AND (PAYMENT_DATE <= ")
									.append(FAUtil.formatToDBDate(endDate));
							if (!rbYes.isSelected())
								sbAppendQry.append(")");
							else
								sbAppendQry.append(" OR PAYMENT_DATE IS NULL)");
						}

						List vDetailsData = FASqlExecutor.select(sbAppendQry
								.toString(), bean);

						if (vDetailsData.size() == 0)
							bean = null;

						// A SUM without GROUP BY gives one row from the database, so each policy
						// contributes once per total.
						for (int k = 0; k < vDetailsData.size(); k++) {
							bean = (ASRAmountBean) vDetailsData.get(k);
							dSumAmount[0] = FAUtil.addDouble(
									dSumAmount[0],
									getPolicyFieldValue(mBean, bean, dBean
											.getSumBy1Id(), dBean
											.getActionTypeId()));
							dSumAmount[1] = FAUtil.addDouble(
									dSumAmount[1],
									getPolicyFieldValue(mBean, bean, dBean
											.getSumBy2Id(), dBean
											.getActionTypeId()));
							dSumAmount[2] = FAUtil.addDouble(
									dSumAmount[2],
									getPolicyFieldValue(mBean, bean, dBean
											.getSumBy3Id(), dBean
											.getActionTypeId()));
						}
					}
				} else {
					// Without dates the master is used alone, and passing null for the amount bean
					// makes field 304 read the policy's total amount paid.
					PAMasterBean mBean = new PAMasterBean();
					sbAppendQry = new StringBuffer(80);
					mBean.setCategoryId(dBean.getAccountId());
					if ("No".equalsIgnoreCase(dBean.getIncludeInactive()))
						sbAppendQry.append(" AND ACTIVE = 'Y'");

					mBean.setAppendQuery(sbAppendQry.toString());
					// select the bean
					List vNoDateData = FASqlExecutor.select(mBean);
					// check for the records existance
					if (vNoDateData.size() == 0)
						continue;
					for (int j = 0; j < vNoDateData.size(); j++) {
						mBean = (PAMasterBean) vNoDateData.get(j);
						dSumAmount[0] = FAUtil.addDouble(dSumAmount[0],
								getPolicyFieldValue(mBean, null, dBean
										.getSumBy1Id(), dBean.getActionTypeId()));
						dSumAmount[1] = FAUtil.addDouble(dSumAmount[1],
								getPolicyFieldValue(mBean, null, dBean
										.getSumBy2Id(), dBean.getActionTypeId()));
						dSumAmount[2] = FAUtil.addDouble(dSumAmount[2],
								getPolicyFieldValue(mBean, null, dBean
										.getSumBy3Id(), dBean.getActionTypeId()));
					} // for(int j = 0; j < vNoDateData.size(); j++)
				} // else part of if(startDate != null || endDate != null)
			} // for(int i = 0; i < iSize; i++)
			// After a successful run the totals table holds exactly one row.
			sorter.removeAllRows();
			sorter.addRow(dSumAmount);
		}
		catch (FAException faEx) {
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
		finally {
			table.repaint();
		}
	} // private void loadMultilistData()

	/*-------------------------------------------------------------------------
	| getPolicyFieldValue
	|------------------------------------------------------------------------*/
	private Double getPolicyFieldValue(PAMasterBean mbean, ASRAmountBean dBean,
			Integer field, Integer actionType) {
		// Returns null when the report leaves this sum-by unset. Fields 301 to 303 read the start,
		// end and interest amounts from the policy master; 304 reads the queried payment sum when
		// there is one, else the master's total paid. Any other field id yields null. Action type
		// 102 negates a non-null value, e.g. 250.0 becomes -250.0.
		if (field == null)
			return null;

		Double dValue = null;
		int iField = field.intValue();
		if (iField == 301)
			dValue = (mbean == null) ? null : mbean.getStartAmount();
		else if (iField == 302)
			dValue = (mbean == null) ? null : mbean.getEndAmount();
		else if (iField == 303)
			dValue = (mbean == null) ? null : mbean.getInterestAmt();
		else if (iField == 304)
			dValue = dBean == null ? mbean.getTotalAmtPaid() : dBean
					.getAmount();

		if (dValue != null && actionType.intValue() == 102)
			return new Double(dValue.doubleValue() * -1);
		else
			return dValue;
	} // private Double getPolicyFieldValue(PAMasterBean mbean, ASRAmountBean
		// dBean, Integer field, Integer actionType)

	/*-------------------------------------------------------------------------
	| getEquityFieldValue
	|------------------------------------------------------------------------*/
	private Double getEquityFieldValue(List vData, Double currentPrice,
			Integer field, Integer actionType) {
		// Walks all transactions once, collecting the amount over every type, fees with a null fee
		// counted as zero, dividends from type 103, and the quantity held, where type 101 adds and
		// type 102 subtracts. Field 201 returns the total amount, 202 quantity times current
		// price, 203 dividends and 204 fees. Example: buys of 10 and 5, a sale of 4 and a price of
		// 2.5 give 11 times 2.5 = 27.5 for field 202.
		if (field == null)
			return null;

		double earnings = 0.0;
		double currentQty = 0.0;
		double dividend = 0.0;
		double fees = 0.0;
		SADetailsBean bean = null;
		int iSize = vData.size();
		int iTrType = 0;
		for (int i = 0; i < iSize; i++) {
			bean = (SADetailsBean) vData.get(i);
			earnings += bean.getTrAmount();
			fees += (bean.getTrFees() == null ? 0.0 : bean.getTrFees()
					.doubleValue());
			iTrType = bean.getTrTypeId();
			if (iTrType == 103)
				dividend += bean.getTrAmount();
			else if (iTrType == 102)
				currentQty -= bean.getTrQty().intValue();
			else if (iTrType == 101)
				currentQty += bean.getTrQty().intValue();
		} // for(int i = 0; i < iSize; i++)

		Double dValue = null;
		int iField = field.intValue();
		if (iField == 201)
			dValue = new Double(earnings);
		else if (iField == 202)
			dValue = new Double(currentQty * currentPrice.doubleValue());
		else if (iField == 203)
			dValue = new Double(dividend);
		else if (iField == 204)
			dValue = new Double(fees);

		// Negates the chosen value when the action type is 102.
		if (actionType.intValue() == 102)
			return new Double(dValue.doubleValue() * -1);
		else
			return dValue;
	} // private Double getEquityFieldValue(List vData, Double currentPrice,
		// Integer field, Integer actionType)

	/*-------------------------------------------------------------------------
	| getBankFieldValue
	|------------------------------------------------------------------------*/
	private Double getBankFieldValue(BADetailsBean mBean, List vData,
			Integer field, Integer actionType) {
		// Field 102 takes the account's end amount, field 101 sums all payment amounts, and field
		// 103 sums only transactions of type 103; each goes through the sign step below.
		if (field == null)
			return null;

		Double dValue = null;
		int iField = field.intValue();
		// Field 102 is set before the loop and the loop never adds to it, so the end amount passes
		// straight to the sign step; for any other field a null list returns null at once.
		if (iField == 102)
			dValue = mBean.getEndAmount();
		else if (vData == null)
			return dValue;

		BATransactionDetailsBean dBean = null;
		// Example for field 101, with addDouble summing the payments: amounts of 100.0 and 50.0
		// give 150.0, returned as -150.0 under action type 102.
		for (int i = 0; i < vData.size(); i++) {
			dBean = (BATransactionDetailsBean) vData.get(i);
			if (iField == 101)
				dValue = FAUtil.addDouble(dBean.getPaymentAmount(), dValue);
			else if (iField == 103) {
				// Transactions without a type id are left out of field 103.
				if (dBean.getTrTypeId() != null
						&& dBean.getTrTypeId().intValue() == 103)
					dValue = FAUtil.addDouble(dBean.getPaymentAmount(), dValue);
			}
		}
		if (dValue != null && actionType.intValue() == 102)
			return new Double(dValue.doubleValue() * -1);
		else
			return dValue;
	} // private Double getBankFieldValue(BADetailsBean mBean, List vData,
		// Integer field, Integer actionType)

	/*-------------------------------------------------------------------------
	| DO SELECT ACTION
	|------------------------------------------------------------------------*/
	private void doActionForSelect(int iRowNo) {
		// Opens the detail screen for the double-clicked account. A row whose status column 17 is
		// not Active stops with a message. The category is then re-queried with the active flag
		// set; if nothing comes back a message is shown instead, otherwise GUIManager opens the
		// bank, equity or policy screen for account type 101, 201 or 301.
		try {
			Object[] rowData = toSorter.getRow(iRowNo);
			if (!"Active".equals(rowData[17])) {
				MessageBox.showMessage(this, 1033);
				return;
			}

			Integer caregoryId = (Integer) rowData[2];
			// Any type other than 101, 201 or 301 matches no branch below and opens nothing.
			int iAccountTypeId = FAUtil.getInt(rowData[3], -1);
			if (iAccountTypeId == 101) {
				BACategoryBean bean = new BACategoryBean();
				bean.setCategoryId(caregoryId);
				bean.setActive(true);

				// select the bank record
				List vData = FASqlExecutor.select(bean);
				// check for the record existance
				if (vData.size() == 0) {
					MessageBox.showMessage(this, 1037);
					return;
				}
				GUIManager.getFrmBADetails(caregoryId);
			}
			else if (iAccountTypeId == 201) {
				SACategoryBean bean = new SACategoryBean();
				bean.setCategoryId(caregoryId);
				bean.setActive(true);

				// select the equity record
				List vData = FASqlExecutor.select(bean);
				// check for the record existance
				if (vData.size() == 0) {
					MessageBox.showMessage(this, 1037);
					return;
				}
				GUIManager.getFrmSADetails(caregoryId);
			}
			else if (iAccountTypeId == 301) {
				PACategoryBean bean = new PACategoryBean();
				bean.setCategoryId(caregoryId);
				bean.setActive(true);

				// select the policy record
				List vData = FASqlExecutor.select(bean);
				// check for the record existance
				if (vData.size() == 0) {
					MessageBox.showMessage(this, 1037);
					return;
				}
				GUIManager.getFrmPADetails(caregoryId);
			}
		}
		catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	} // private void doActionForSelect(int iRowNo)

	/*-------------------------------------------------------------------------
	| DO SAVE TO FILE ACTION
	|------------------------------------------------------------------------*/
	private void doActionForSaveToFile() {
		// Suggests RPT_ plus the parsed title plus .txt in the configured default directory, and
		// after the user confirms writes a plain text report: heading lines with name, dates,
		// currency, blank-date choice and run date, then the accounts table, then the totals
		// table. Any exception shows a general message, and the writer is closed in finally
		// whether or not writing succeeded.
		PrintWriter out = null;
		try {
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null)
				fileChooser.setCurrentDirectory(defDir);
			fileChooser.setSelectedFile(new File("RPT_"
					+ FAUtil.parseForFileName(lblTitle.getText()) + ".txt"));

			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();

				out = new PrintWriter(new FileWriter(outFile));

				// build the data array
				int rows = sorter.getRowCount();

				// Copies the totals in display order; a null total prints as ##.## and the rest go
				// through formater.
				Object data[][] = new Object[rows][3];
				int i = 0;
				Object[] rowData = null;
				for (i = 0; i < rows; i++) {
					rowData = sorter.getRow(sorter.getRowModelIndex(i));
					for (int j = 0; j < 3; j++) {
						if (rowData[j] == null)
							data[i][j] = "##.##";
						else
							data[i][j] = formater.format((Double) rowData[j]);
					}
				}

				// build the header
				String[][] header = { { colNamesMain[0], colNamesMain[1],
						colNamesMain[2] } };

				// set the headers to right justified
				char[] alignment = { 'R', 'R', 'R' };
				// This local Table shadows the totals table field inside the block; it is the text
				// table helper, not the Swing table.
				Table table = new Table(header, data, alignment);

				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);

				String tableStr = table.getTableString();

				// write the report header to the file
				out
						.println("\t\t Miscellaneous Account Summary Report\n");
				out.println("Report Name           : " + lblTitle.getText());
				out.println("Start Date            : "
						+ FAUtil.formatNullDate(txtStartDate.getDate(), 13));
				out.println("End Date              : "
						+ FAUtil.formatNullDate(txtEndDate.getDate(), 13));
				out.println("Currency              : " + txtCurrency.getText());
				out
						.println("Include Blank Date    : "
								+ (rbNo.isSelected() ? "No" : "Yes"));
				out.println("Report Execution Date : "
						+ FAUtil.formatDate(new Date(), 15));
				out.println("Accounts              :");

				// Eight of the 18 account columns go to the file: action type, category name,
				// account type, the three sum-by values, include inactive and status (indexes 1,
				// 4, 8, 9, 11, 13, 15, 17).
				int toCnt = toSorter.getRowCount();

				rowData = null;
				data = new Object[toCnt][8];
				int iModelIndex = -1;
				for (i = 0; i < toCnt; i++) {
					iModelIndex = toSorter.getRowModelIndex(i);
					rowData = toSorter.getRow(iModelIndex);
					data[i][0] = rowData[1];
					data[i][1] = rowData[4];
					data[i][2] = rowData[8];
					data[i][3] = rowData[9];
					data[i][4] = rowData[11];
					data[i][5] = rowData[13];
					data[i][6] = rowData[15];
					data[i][7] = rowData[17];
				}

				// build the header
				String[][] accHeader = {
						{ "Action Type", "Category Name", "Account Type",
								colNamesMain[0], colNamesMain[1],
								colNamesMain[2], "Include", "Status" },
						{ "", "", "", "", "", "", "InActive", "" } };

				// text columns left justified, amount columns right justified
				char[] accAlignment = { 'L', 'L', 'L', 'R', 'R', 'R', 'L', 'L' };

				// The two header rows let Include InActive span two lines, and the left padding of
				// 24 indents the table past the Accounts label.
				Table accTable = new Table(accHeader, data, accAlignment);

				accTable.setCellLeftPadding(1);
				accTable.setCellRightPadding(1);
				accTable.setTableLeftPadding(24);

				String accTableStr = accTable.getTableString();

				// The accounts table is written before the totals table, although the totals
				// string was built first.
				out.println(accTableStr);

				// write the table to the file
				out.println(tableStr);

				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		}
		catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		}
		finally {
			// close the file
			try {
				if (out != null)
					out.close();
			}
			catch (Exception ex) {
				FAException.printTrace(ex);
			}
		}
	} // private void doActionForSaveToFile()

	/*-------------------------------------------------------------------------
	| PAINT THE CHILD TABLE INACTIVE ROWS
	|------------------------------------------------------------------------*/
	private void paintChildTableInActiveRows() {
		// Clears all colors first so rows that are no longer inactive lose their shading, then
		// shades rows whose status reads In Active. Columns 1, 9, 11, 13 and 15 (action type, the
		// three sum-by columns and include inactive) are then highlighted as important.
		toTable.removeAllFGColor();
		toTable.removeAllBGColor();

		int iRowCnt = toSorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			Object[] rowData = toSorter.getRow(i);
			if ("In Active".equals((String) rowData[17])) {
				toTable.setRowBGColor(i, GUIManager.getInActiveBGColor());
				toTable.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}

		// set the column colors
		toTable.setColumnFGColor(1, IMP_COL_FG);
		toTable.setColumnFGColor(9, IMP_COL_FG);
		toTable.setColumnFGColor(11, IMP_COL_FG);
		toTable.setColumnFGColor(13, IMP_COL_FG);
		toTable.setColumnFGColor(15, IMP_COL_FG);

		toTable.setColumnBGColor(1, IMP_COL_BG);
		toTable.setColumnBGColor(9, IMP_COL_BG);
		toTable.setColumnBGColor(11, IMP_COL_BG);
		toTable.setColumnBGColor(13, IMP_COL_BG);
		toTable.setColumnBGColor(15, IMP_COL_BG);

		toTable.repaint();
	} // private void paintChildTableInActiveRows()

	/*-------------------------------------------------------------------------
	| RESET SCREEN
	|------------------------------------------------------------------------*/
	private void resetScreen() {
		// A missing include-null-date indicator counts as Yes; only a set indicator that is false
		// selects No.
		txtStartDate.setDate(masterBean.getStartDate());
		txtEndDate.setDate(masterBean.getEndDate());
		if (masterBean.getIncludeNullDateInd() != null
				&& !masterBean.isIncludeNullDate()) {
			rbYes.setSelected(false);
			rbNo.setSelected(true);
		}
		else {
			rbYes.setSelected(true);
			rbNo.setSelected(false);
		}
	} // private void resetScreen()

	/*-------------------------------------------------------------------------
	| CLEAR SCREEN
	|------------------------------------------------------------------------*/
	private void clearScreen() {
		// Totals are not recomputed here; the totals table keeps its last row until Refresh.
		resetScreen();
		table.clearSelection();
		toTable.clearSelection();
	} // private void clearScreen()

	/*-------------------------------------------------------------------------
	| CLOSE THE FRM SSR DETAILS
	|------------------------------------------------------------------------*/
	public void closeWindow() {
		// Disposes first, then lets GUIManager release this report's screen by its id.
		dispose();
		GUIManager.closeFrmSSRDetails(ReportId);
	} // public void closeWindow()
}
