/*
 * Shows the monthly-expense rows of one chosen account as a report, with optional filters for date
 * range, amount, type, sub type, mode and description, and an optional SQL GROUP BY that gives
 * sums or per-period averages. Three parallel arrays hold, for each table model column, a group-by
 * checkbox, a query-operator combo and a value control. These are laid out in a header panel whose
 * horizontal scroll follows the table's. Run Report validates the header, builds SELECT, WHERE,
 * date, filter and GROUP BY clauses, runs them through FASqlExecutor, and fills the sorter with
 * the result rows plus one final total/average row, which the refresh loops, the double-click
 * handler and the file export all single out by its last-row position. Refresh callbacks reload
 * lists, relabel rows or close the window when account, type, mode, sub type or currency data
 * change.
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
import com.java.financial.assistant.bean.ExpenseSubTypeBean;
import com.java.financial.assistant.bean.ExpenseTypeBean;
import com.java.financial.assistant.bean.FAAccountBean;
import com.java.financial.assistant.bean.MEDetailsReportBean;
import com.java.financial.assistant.custom.components.CustomDate;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JEditableComboBox;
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
 * This class is used to display the report of Monthly Expense Details.
 */

public class FrmMEDetailsRpt extends BaseJFrame implements IFACommon,
		ITableHeaderPanel {

	/**
	 * Screen id used for the window title and handed to TableLayoutPopup to identify this screen's
	 * table layout.
	 */
	private static final Integer screenId = ScreenDetails.ADR_ME_DTLS;

	private JNote lblNote = new JNote(
			"Note : Double click on a record to open for update.");
	private JMandatoryLabel lblAccount = new JMandatoryLabel("Account : ");
	private JComboBoxField lstAccount = new JComboBoxField();

	private JStringTextField txtAccountDesc = new JStringTextField(100);
	private JLabel lblCurrency = new JLabel("Currency : ");
	private JStringTextField txtCurrency = new JStringTextField(25);
	private JLabel lblStartDate = new JLabel("Start Date : ");
	private JDateTextField txtStartDate = new JDateTextField(13);
	private JImageButton btnStartDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change Start Date");
	private JImageButton btnClearStartDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear Start Date");
	private JLabel lblEndDate = new JLabel("End Date : ");
	private JDateTextField txtEndDate = new JDateTextField(13);
	private JImageButton btnEndDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change End Date");
	private JImageButton btnClearEndDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear End Date");
	/**
	 * Group-by is applied only while this box is checked; getGroupByQuery returns an empty clause
	 * otherwise, and the group-by controls are enabled or disabled with it.
	 */
	private JCheckBox cbEnableGroupBy = new JCheckBox("Enable Group By");
	private JButton btnClearGroupBy = new JButton("Clear All Group By");

	/**
	 * Group-by checkboxes for the header panel's top row; each sits above its table column through
	 * objHGItems.
	 */
	private JCheckBox cbHGBDate = new JCheckBox("Expense Date");
	private JCheckBox cbHGBAmount = new JCheckBox("Amount");
	private JCheckBox cbHGBExpenseType = new JCheckBox("Expense Type");
	private JCheckBox cbHGBExpenseSubType = new JCheckBox("Expense Sub Type");
	private JCheckBox cbHGBExpenseMode = new JCheckBox("Expense Mode");
	private JCheckBox cbHGBExpenseDesc = new JCheckBox("Expense Desc");

	/**
	 * Value for the amount filter; read only when the amount operator index is above 2, and
	 * validation then requires it to be non-empty.
	 */
	private JNumberTextField txtHAmount = new JNumberTextField(8, 3);
	private JStringTextField txtHExpenseDesc = new JStringTextField(100);
	/**
	 * Occupies the date column's slot in the value row so the row lines up with the table; the
	 * constructor disables it.
	 */
	private JStringTextField txtHDate = new JStringTextField(30);
	/**
	 * Date grouping choice. Index 0 is the blank entry and groups by the exact date, index 1
	 * groups by month and index 2 by year, as getGBDateQuery and the run and export code read it.
	 */
	private JComboBoxField lstHGBDate = new JComboBoxField();
	private JComboBoxField lstHQAmount = new JComboBoxField();
	private JComboBoxField lstHQExpenseType = new JComboBoxField();
	private JComboBoxField lstHExpenseType = new JComboBoxField();
	private JComboBoxField lstHQExpenseSubType = new JComboBoxField();
	/**
	 * Editable, so a sub type can be typed even when it is not in the per-account list; code reads
	 * it with getText rather than the selected index.
	 */
	private JEditableComboBox lstHExpenseSubType = new JEditableComboBox();
	private JComboBoxField lstHQExpenseMode = new JComboBoxField();
	private JComboBoxField lstHExpenseMode = new JComboBoxField();
	private JComboBoxField lstHQExpenseDesc = new JComboBoxField();

	private JFileChooser fileChooser = new JFileChooser();
	/**
	 * Running sum of colWidth, used as the header panel width; modifyHeaderView adjusts it by the
	 * change in each column's width.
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
	 * colWidth is indexed by model column; colIndex maps each view position to the model column
	 * shown there, so showFilterPannel can follow reordered columns.
	 */
	private int[] colWidth = null;
	private int[] colIndex = null;
	/**
	 * Indexed by model column in the same order as the table columns; null entries mark the id
	 * columns, which get no header control.
	 */
	private Object[] objHGItems = null;
	private Object[] objHQItems = null;
	private Object[] objHItems = null;

	private JButton btnClearFilter = new JButton("Clear Filters");
	private JButton btnRunReport = new JButton("Run Report");

	private JButton btnClose = new JButton("Close");
	private JButton btnSaveToFile = new JButton("Save To File");

	/**
	 * Both stay null until an account is selected and matched by name in vAccountList; several
	 * refresh callbacks return early while they are null.
	 */
	private Integer accountId = null;
	private Integer currencyId = null;

	/**
	 * Beans for the accounts in the same order as the account combo; loadAccountDetails finds the
	 * chosen one by name.
	 */
	private List vAccountList = new Vector();
	/**
	 * Full per-account lists used to translate between display names and ids for filters and for
	 * the type and mode columns of the table.
	 */
	private List vExModeFullList = new Vector(1);
	private List vExTypeFullList = new Vector(1);
	private List vExSubTypeFullList = new Vector(1);
	/**
	 * Formats amounts for the text-file export only; the table shows the raw Double values.
	 */
	private NumberFormat formater = new DecimalFormat("##,##0.00");

	/**
	 * Combo index of the account last loaded, or -1 for none; actionPerformed compares against it
	 * so a repeated action event for the same selection does not reload.
	 */
	private int accountIndex = -1;

	/** Constructor */
	public FrmMEDetailsRpt() {

		// Null layout, so every component below is placed with explicit setBounds coordinates.
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(670, 595);
		setLocation(150, 50);

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 640, 70);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblAccount.setBounds(10, 10, 70, 20);
		lstAccount.setBounds(80, 10, 250, 20);
		txtAccountDesc.setBounds(340, 10, 290, 20);
		txtAccountDesc.setEditable(false);
		lblStartDate.setBounds(10, 40, 70, 20);
		txtStartDate.setBounds(80, 40, 85, 20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(170, 40, 20, 20);
		btnClearStartDate.setBounds(195, 40, 20, 20);
		lblEndDate.setBounds(260, 40, 60, 20);
		txtEndDate.setBounds(330, 40, 85, 20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(410, 40, 20, 20);
		btnClearEndDate.setBounds(435, 40, 20, 20);
		lblCurrency.setBounds(500, 40, 60, 20);
		txtCurrency.setBounds(560, 40, 70, 20);
		txtCurrency.setEditable(false);

		startCalendar = new JCalendar(this, "Report Start Date", true);
		endCalendar = new JCalendar(this, "Report End Date", true);

		cbEnableGroupBy.setBounds(405, 90, 110, 20);
		btnClearGroupBy.setBounds(525, 90, 125, 20);

		lblNote.setBounds(10, 490, 350, 20);

		btnSaveToFile.setBounds(10, 525, 110, 20);
		btnClearFilter.setBounds(380, 525, 100, 20);
		btnRunReport.setBounds(485, 525, 90, 20);
		btnClose.setBounds(580, 525, 70, 20);

		// cbHGBAmount checkbox disabled
		cbHGBAmount.setEnabled(false);

		txtHDate.setEnabled(false);
		// Negative amounts are accepted so the filter can match refunds or corrections stored with
		// a negative sign.
		txtHAmount.setAllowNegative(true);

		// Entries follow the nine table columns in order; the nulls at positions 3, 6 and 8 are
		// the Expense Type Id, Expense Mode Id and Expense Id system columns, which have no header
		// control.
		objHGItems = new Object[] { cbHGBDate, cbHGBAmount, cbHGBExpenseType,
				null, cbHGBExpenseSubType, cbHGBExpenseMode, null,
				cbHGBExpenseDesc, null };

		objHQItems = new Object[] { lstHGBDate, lstHQAmount, lstHQExpenseType,
				null, lstHQExpenseSubType, lstHQExpenseMode, null,
				lstHQExpenseDesc, null };

		objHItems = new Object[] { txtHDate, txtHAmount, lstHExpenseType, null,
				lstHExpenseSubType, lstHExpenseMode, null, txtHExpenseDesc,
				null };

		// Initial size only; showFilterPannel later sizes the panel to totalColumnWidth, which
		// starts at 740, the sum of the default widths.
		hPanel.setBounds(0, 0, 740, 65);
		hPanel.setPreferredSize(new Dimension(740, 65));
		// The vertical bar is always present but disabled with a zero range, so the header
		// viewport has the same width as the table's scroll pane, which also always shows a
		// vertical bar, and the two horizontal offsets stay aligned.
		hScrollPane = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);

		hPanel.add(cbHGBDate);
		hPanel.add(cbHGBAmount);
		hPanel.add(cbHGBExpenseType);
		hPanel.add(cbHGBExpenseSubType);
		hPanel.add(cbHGBExpenseMode);
		hPanel.add(cbHGBExpenseDesc);
		hPanel.add(lstHGBDate);
		hPanel.add(lstHQAmount);
		hPanel.add(lstHQExpenseType);
		hPanel.add(lstHQExpenseSubType);
		hPanel.add(lstHQExpenseMode);
		hPanel.add(lstHQExpenseDesc);
		hPanel.add(txtHDate);
		hPanel.add(txtHAmount);
		hPanel.add(lstHExpenseType);
		hPanel.add(lstHExpenseSubType);
		hPanel.add(lstHExpenseMode);
		hPanel.add(txtHExpenseDesc);

		hScrollPane.setBounds(10, 120, 640, 69);
		hScrollPane.setViewportView(hPanel);
		getContentPane().add(hScrollPane);

		// Display names for the table; columnNames1 holds the database-style names that
		// TableLayoutPopup receives alongside them.
		String[] columnNames = { "Expense Date", "Amount", "Expense Type",
				"Expense Type Id", "Expense Sub Type", "Expense Mode",
				"Expense Mode Id", "Expense Description", "Expense Id" };

		String[] columnNames1 = { "EXPENSE_DATE", "AMOUNT", "EXPENSE_TYPE",
				"EXPENSE_TYPE_ID", "EXPENSE_SUB_TYPE", "EXPENSE_MODE",
				"EXPENSE_MODE_ID", "EXPENSE_DESCRIPTION", "EXPENSE_ID" };

		// The three id columns are marked as system columns; the others are user columns.
		Integer[] tlpColType = { IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN };

		// Default widths; the id columns get 0 so they are hidden. The sum,
		// 100+100+120+0+120+100+0+200+0 = 740, matches the header panel's initial width.
		int[] defColWidth = { 100, 100, 120, 0, 120, 100, 0, 200, 0 };

		Class[] classTypes = { CustomDate.class, Double.class, String.class,
				Integer.class, String.class, String.class, Integer.class,
				String.class, Integer.class };

		table = new JMultilist(columnNames, classTypes);
		table.setColumnWidth(defColWidth);

		// The table's model is cast to TableSorter; every row read, add and removal below goes
		// through this sorter.
		sorter = (TableSorter) table.getModel();
		tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);

		int iLen = defColWidth.length;

		colIndex = new int[iLen];
		colWidth = new int[iLen];

		// Starts with view order equal to model order and with the default widths, summing them
		// into totalColumnWidth.
		for (int i = 0; i < iLen; i++) {
			colIndex[i] = i;
			colWidth[i] = defColWidth[i];
			totalColumnWidth += colWidth[i];
		}

		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		scrollPane.setBounds(10, 192, 640, 300);
		getContentPane().add(scrollPane);

		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// Changes to the table's horizontal scroll model are pushed to the header's scrollbar, so
		// scrolling the table also scrolls the header controls.
		sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));

		// Lays out the header controls for the initial column order and widths before the window
		// is shown.
		showFilterPannel();

		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);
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
		getContentPane().add(cbEnableGroupBy);
		getContentPane().add(btnClearGroupBy);

		getContentPane().add(panel);
		getContentPane().add(lblNote);
		getContentPane().add(btnClearFilter);
		getContentPane().add(btnRunReport);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		setTitle(ScreenDetails.getScreenName(screenId));

		// The operator combos must be filled before clearDetailsScreen, which selects index 0 in
		// each of them and would otherwise act on empty combos.
		loadAccountNames();
		loadDateQueryData();
		loadNumberQueryData();
		loadChoiceQueryData();
		loadStringQueryData();
		clearMasterScreen();
		clearDetailsScreen();

		// The window is shown, and registerListener from BaseJFrame is called, only after loading
		// and clearing are done.
		show();
		registerListener();

		// Column drags and resizes end with a mouse release on the header, which triggers
		// modifyHeaderView to realign the header controls.
		tableHeader.addMouseListener(this);
		new TableLayoutPopup(this, table, scrollPane, screenId,
				ScreenDetails.TBL_MAIN, columnNames1, columnNames, tlpColType,
				defColWidth, true);
	}

	// ---------------------- Data Loading Methods Starts
	// ---------------------------------------

	/** Loads the date query data from SystemCodeCache */
	private void loadDateQueryData() {
		// The category is read as a TreeMap, so items are added in key order after a blank first
		// item; the code treats index 1 as monthly and index 2 as yearly grouping.
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_DATE_QUERY);
		lstHGBDate.removeAllItems();
		lstHGBDate.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHGBDate.addItem(value);
		}
	}

	/** Loads the Number query data from SystemCodeCache */
	private void loadNumberQueryData() {
		// Same blank-first layout; validation and getFilterQuery need a value in the amount field
		// only when the selected index is above 2.
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_INT_QUERY);
		lstHQAmount.removeAllItems();
		lstHQAmount.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHQAmount.addItem(value);

		}
	}

	/** Loads the choice query data from SystemCodeCache */
	private void loadChoiceQueryData() {
		// The same choice operators are loaded into both the type and mode operator combos so
		// their indexes line up.
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_CHOICE_QUERY);

		lstHQExpenseType.removeAllItems();
		lstHQExpenseMode.removeAllItems();

		lstHQExpenseType.addItem("");
		lstHQExpenseMode.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHQExpenseType.addItem(value);
			lstHQExpenseMode.addItem(value);
		}
		// Run Report and validation take index 5 of these combos to be this entry, which holds
		// when the category yields four items after the blank.
		lstHQExpenseType.addItem("*Group Average");
		lstHQExpenseMode.addItem("*Group Average");
	}

	/** Loads the string query data from SystemCodeCache */
	private void loadStringQueryData() {
		// Loaded into both the description and sub type operator combos; validation requires a
		// typed value when the selected index is above 4.
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_STR_QUERY);

		lstHQExpenseDesc.removeAllItems();
		lstHQExpenseSubType.removeAllItems();

		lstHQExpenseDesc.addItem("");
		lstHQExpenseSubType.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHQExpenseDesc.addItem(value);
			lstHQExpenseSubType.addItem(value);

		}
		// Only the sub type operator gets the average entry, and it is checked as index 9, which
		// holds when the category yields eight items after the blank.
		lstHQExpenseSubType.addItem("*Group Average");
	}

	/** Loads all Active account names satisying the account type filter */
	private void loadAccountNames() {
		// Lists only active accounts of the monthly-expense type, ordered by name, so combo
		// position matches vAccountList position.
		try {
			FAAccountBean bean = new FAAccountBean();
			bean.setActive(true);
			bean.setAccountTypeId(IFormat.MONTHLY_EXPENSE);
			bean.setAppendQuery("order by account_name");

			vAccountList.clear();
			lstAccount.removeAllItems();

			vAccountList = FASqlExecutor.select(bean);
			int len = vAccountList.size();
			for (int i = 0; i < len; i++) {
				bean = (FAAccountBean) vAccountList.get(i);
				lstAccount.addItem(bean.getAccountName());
			}
			// Restores the previously loaded position if it still exists. For example,
			// accountIndex 3 with only 2 accounts gives -1, and accountIndex -1 always gives -1,
			// leaving nothing selected.
			lstAccount.setSelectedIndex(accountIndex < len ? accountIndex : -1);
		} catch (FAException faEx) {
			// On a query failure message 5001 is shown with the area name, and the combo keeps
			// whatever was cleared or added so far.
			String[] sParams = { "Account Details" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/** Loads the Expense mode for the account specified */
	private void loadExpenseModeData(Integer accId) {
		try {
			lstHExpenseMode.removeAllItems();
			// Only modes that appear in this account's ME_DETAILS rows are offered, ordered by
			// name; the account id is appended directly into the SQL text.
			StringBuffer sbQuery = new StringBuffer(
					"SELECT EXPENSE_MODE_ID, EXPENSE_MODE FROM EXPENSE_MODE WHERE EXPENSE_MODE_ID ");
			sbQuery
					.append("IN (SELECT DISTINCT EXPENSE_MODE_ID FROM ME_DETAILS WHERE ACCOUNT_ID=");
			sbQuery.append(accId).append(") ORDER BY EXPENSE_MODE");
			String sqlQuery = sbQuery.toString();
			ExpenseModeBean bean = new ExpenseModeBean();
			vExModeFullList = FASqlExecutor.select(sqlQuery, bean);
			// A blank first item means no mode is chosen, which is why validation treats index 0
			// as empty.
			lstHExpenseMode.addItem("");
			int len = vExModeFullList.size();
			for (int i = 0; i < len; i++) {
				bean = (ExpenseModeBean) vExModeFullList.get(i);
				lstHExpenseMode.addItem(bean.getExpenseMode());
			}
		} catch (FAException faEx) {
			String[] sParams = { "Expense Mode" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/** Loads the Expense type for the account specified */
	private void loadExpenseTypeData(Integer accId) {
		try {
			lstHExpenseType.removeAllItems();
			StringBuffer sbQuery = new StringBuffer(
					"SELECT EXPENSE_TYPE_ID, EXPENSE_TYPE FROM EXPENSE_TYPE WHERE EXPENSE_TYPE_ID ");
			sbQuery
					.append("IN (SELECT DISTINCT EXPENSE_TYPE_ID FROM ME_DETAILS WHERE ACCOUNT_ID=");
			sbQuery.append(accId).append(") ORDER BY EXPENSE_TYPE");
			String sqlQuery = sbQuery.toString();
			ExpenseTypeBean bean = new ExpenseTypeBean();
			vExTypeFullList = FASqlExecutor.select(sqlQuery, bean);
			lstHExpenseType.addItem("");
			int len = vExTypeFullList.size();
			for (int i = 0; i < len; i++) {
				bean = (ExpenseTypeBean) vExTypeFullList.get(i);
				lstHExpenseType.addItem(bean.getExpenseType());
			}
		} catch (FAException faEx) {
			String[] sParams = { "Expense Type" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/** Loads the Expense Sub type for the account specified */
	private void loadExpenseSubTypeData(Integer accId) {
		// Sub types are plain distinct strings from the account's rows; unlike type and mode no
		// blank item is added, since the control is editable and read by its text.
		try {
			lstHExpenseSubType.removeAllItems();
			StringBuffer sbQuery = new StringBuffer(
					"SELECT DISTINCT EXPENSE_SUB_TYPE FROM ME_DETAILS WHERE ACCOUNT_ID=");
			sbQuery.append(accId).append(" ORDER BY EXPENSE_SUB_TYPE");
			String sqlQuery = sbQuery.toString();
			ExpenseSubTypeBean bean = new ExpenseSubTypeBean();
			vExSubTypeFullList = FASqlExecutor.select(sqlQuery, bean);
			int len = vExSubTypeFullList.size();
			for (int i = 0; i < len; i++) {
				bean = (ExpenseSubTypeBean) vExSubTypeFullList.get(i);
				lstHExpenseSubType.addItem(bean.getExpenseSubType());
			}
		} catch (FAException faEx) {
			String[] sParams = { "Expense Sub Type" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	// ---------------------- Data Loading Methods Ends
	// ---------------------------------------

	// ---------------------- Observer Implementation Methods Starts
	// ---------------------
	/** Refresh FAAccount list for the account data change */
	public void refreshForFAAccountDataChange(RefreshEvent rEvent) {

		// Mode 1 events for a different account are ignored; modes 0 and 2 reload the names; a
		// mode 1 event for the shown account closes the report.
		Integer eventAccountId = rEvent.getKey2Integer();

		// Changes to other accounts are ignored for mode 1
		if (rEvent.getMode() == 1 && !eventAccountId.equals(accountId))
			return;

		if (rEvent.getMode() == 0 || rEvent.getMode() == 2) {

			String sAccountName = null;
			if (accountIndex != -1) {
				// The name is saved because reloading rebuilds the combo, and an added or removed
				// account can move the current one to a different index; reselecting by name and
				// then re-reading the index keeps accountIndex in step.
				sAccountName = (String) lstAccount.getSelectedItem();
			}
			loadAccountNames();
			if (accountIndex != -1) {
				lstAccount.setSelectedItem(sAccountName);
			}
			accountIndex = lstAccount.getSelectedIndex();
		} else {
			// Restores the frame to its normal state and shows it so the message appears over it,
			// then closes the report because its account has changed underneath it.
			setState(0);
			setVisible(true);
			String[] sParams = {
					ScreenDetails.getScreenName(ScreenDetails.ME_DTLS),
					ScreenDetails.getScreenName(screenId) };
			MessageBox.showMessage(this, 1003, sParams);
			closeWindow();
		}
	}

	/** Refresh Mode list for the Combo */
	public void refreshForExpenseModeDataChange(RefreshEvent rEvent) {
		if (accountId == null)
			return;

		// Only mode 1 events are handled; other modes leave the mode list and table as they are.
		if (rEvent.getMode() != 1)
			return;

		Integer eventModeId = rEvent.getKey1Integer();

		Integer iExModeId = null;
		String sExMode = "";
		// The selected mode's id is captured before reloading. If the event concerns that id, the
		// name is looked up again after the reload so a renamed mode stays selected; otherwise the
		// old name is reselected if it is still listed.
		int iIndex = lstHExpenseMode.getSelectedIndex();
		if (iIndex > 0) {
			sExMode = (String) lstHExpenseMode.getSelectedItem();
			iExModeId = ExpenseModeBean.getExModeId(sExMode, vExModeFullList);
		}

		loadExpenseModeData(accountId);

		if (eventModeId.equals(iExModeId)) {
			sExMode = ExpenseModeBean.getExMode(iExModeId, vExModeFullList);
		}
		lstHExpenseMode.setSelectedItem(sExMode);

		Object[] rowData = null;
		int iRowCnt = sorter.getRowCount();

		// Rewrites the mode name column (5) from the mode id column (6) for every row, stopping
		// before the last row, which is the total/average row and has no id. With 4 rows, indexes
		// 0 to 2 are updated.
		for (int i = 0; i < iRowCnt - 1; i++) {
			rowData = sorter.getRow(i);
			rowData[5] = ExpenseModeBean.getExMode((Integer) rowData[6],
					vExModeFullList);
			sorter.updateRow(i, rowData);
		}
		table.repaint();
	}

	/** Refresh Type list for the Combo */
	public void refreshForExpenseTypeDataChange(RefreshEvent rEvent) {
		if (accountId == null)
			return;

		// Only mode 1 events are handled, as for expense modes.
		if (rEvent.getMode() != 1)
			return;

		Integer eventTypeId = rEvent.getKey1Integer();

		// Same capture-reload-reselect sequence as for modes, keyed on the type id so a renamed
		// type stays selected.
		Integer iExTypeId = null;
		String sExType = "";
		int iIndex = lstHExpenseType.getSelectedIndex();
		if (iIndex > 0) {
			sExType = (String) lstHExpenseType.getSelectedItem();
			iExTypeId = ExpenseTypeBean.getExTypeId(sExType, vExTypeFullList);
		}
		loadExpenseTypeData(accountId);
		if (eventTypeId.equals(iExTypeId)) {
			sExType = ExpenseTypeBean.getExType(iExTypeId, vExTypeFullList);
		}
		lstHExpenseType.setSelectedItem(sExType);

		Object[] rowData = null;
		int iRowCnt = sorter.getRowCount();

		// Rewrites the type name column (2) from the type id column (3), again skipping the final
		// summary row.
		for (int i = 0; i < iRowCnt - 1; i++) {
			rowData = sorter.getRow(i);
			rowData[2] = ExpenseTypeBean.getExType((Integer) rowData[3],
					vExTypeFullList);
			sorter.updateRow(i, rowData);
		}
		table.repaint();
	}

	/** Refresh Sub Type list for the Combo */
	public void refreshForExpenseSubTypeDataChange(RefreshEvent rEvent) {
		if (accountId == null)
			return;
		if (rEvent.getMode() != 1)
			return;

		// Same reselect logic as for modes and types; the table holds the sub type text itself, so
		// no rows need rewriting here.
		Integer eventSubTypeId = rEvent.getKey1Integer();
		Integer iExSubTypeId = null;
		String sExSubType = "";
		int iIndex = lstHExpenseSubType.getSelectedIndex();
		if (iIndex > 0) {
			sExSubType = (String) lstHExpenseSubType.getSelectedItem();
			iExSubTypeId = ExpenseSubTypeBean.getExSubTypeId(sExSubType,
					vExSubTypeFullList);
		}
		loadExpenseSubTypeData(accountId);
		if (eventSubTypeId.equals(iExSubTypeId)) {
			sExSubType = ExpenseSubTypeBean.getExSubType(iExSubTypeId,
					vExSubTypeFullList);
		}
		lstHExpenseSubType.setSelectedItem(sExSubType);
	}

	/** Refresh currency data change */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		if (currencyId == null)
			return;

		if (rEvent.getMode() != 1)
			return;

		// Only an event for the currency of the shown account updates the symbol text.
		if (!currencyId.equals(rEvent.getKey1Integer()))
			return;

		txtCurrency.setText(SystemCodeCache.getCurrencySymbol(currencyId));
	}

	// ---------------------- Observer Implementation Methods Ends
	// ----------------------

	// ---------------------- ActionPerformed Implementation Starts
	// ---------------------

	/** Mouse released event handler */
	public final void mouseReleased(MouseEvent e) {
		// Only releases on the table header matter, since those end a column move or resize.
		if (e.getSource() == tableHeader)
			modifyHeaderView();
	}

	/** show the headerPannel */
	public void showFilterPannel() {
		// Three passes lay out the group-by, operator and value rows at y 0, 22 and 45, walking
		// columns in view order and placing each model column's control at a running x. Controls
		// are one pixel narrower than the column for a gap. With default widths the x positions
		// are 1, 101, 201, 321, 441 and 541, and the null id columns are skipped without advancing
		// x.
		int iSumTotal = 1;
		int iWidth = 0;
		int index = -1;
		Component comp = null;
		int iColCnt = sorter.getColumnCount();

		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHGItems[index];
			if (comp != null) {
				comp.setBounds(iSumTotal, 0, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		iSumTotal = 1;
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHQItems[index];
			if (comp != null) {
				comp.setBounds(iSumTotal, 22, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		iSumTotal = 1;
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHItems[index];
			if (comp != null) {
				comp.setBounds(iSumTotal, 45, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}
		hPanel.setSize(totalColumnWidth, 65);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 65));

		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();

		// Copies the table's horizontal position to the header after the relayout, so the header
		// does not stay at its old offset.
		sb1.setValue(sb2.getValue());
		sb2.setValue(sb1.getValue());

		repaint();
	}

	/** To modify the header view */
	public void modifyHeaderView() {
		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int colCnt = sorter.getColumnCount();
		int index = -1;

		// A width change is detected by comparing the cached total with the column model's total;
		// an order change is detected by comparing colIndex with the sorter's current
		// view-to-model mapping.
		boolean bWidthChange = (totalColumnWidth != columnModel
				.getTotalColumnWidth());
		boolean bIndexChange = false;

		for (int i = 0; i < colCnt; i++) {

			index = sorter.getColumnModelIndex(i);
			if (index != colIndex[i])
				bIndexChange = true;
			colIndex[i] = index;
		}

		// Returns early when a header click neither moved nor resized any column, skipping a full
		// relayout.
		if (!bWidthChange && !bIndexChange) {
			return;
		}

		int iWidth = 0;
		// Reads each model column's current width through its view position and updates
		// totalColumnWidth by the difference. For example, widening Amount from 100 to 130 moves
		// the total from 740 to 770.
		for (int col = 0; col < colCnt; col++) {
			tableColumn = columnModel
					.getColumn(sorter.getColumnViewIndex(col));
			iWidth = tableColumn.getWidth();
			if (iWidth != colWidth[col]) {
				totalColumnWidth -= colWidth[col];
				totalColumnWidth += iWidth;
				colWidth[col] = iWidth;
			}
		}
		showFilterPannel();
	}

	/** Table selection change event handler */
	public void tableSelectionChanged(EventObject e, int clickCount,
			int selectedRow) {
		// Only a double click on the table opens a record, as the note label tells the user.
		if (e.getSource() == table && clickCount == 2) {
			doActionForSelect(selectedRow);
		}
	}

	/** ActionListener implemented method */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == btnClearGroupBy) {
			clearAllGroupBy();
		} else if (source == btnClearFilter) {
			doActionForClearFilter();
		} else if (source == btnRunReport) {
			doActionForRunReport();
		} else if (source == btnClose) {
			closeWindow();
		} else if (source == btnStartDate) {
			doActionForStartDate();
		} else if (source == btnEndDate) {
			doActionForEndDate();
		} else if (source == btnClearStartDate) {
			txtStartDate.setDate((Date) null);
		} else if (source == btnClearEndDate) {
			txtEndDate.setDate((Date) null);
		} else if (source == lstAccount) {
			// An action event can fire even when the same account is reselected; the index check
			// avoids reloading lists and clearing the table in that case.
			if (lstAccount.getSelectedIndex() != accountIndex) {
				loadAccountDetails();
				accountIndex = lstAccount.getSelectedIndex();
			}
		} else if (source == btnSaveToFile) {
			doActionForSaveToFile();
		}
	}

	/** ItemListener implemented method */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();

		// Checking or unchecking the box enables or disables every group-by control together.
		if (source == cbEnableGroupBy) {
			enableGroupBy(cbEnableGroupBy.isSelected());
		}
	}

	// ---------------------- ActionPerformed Implementation Ends
	// ---------------------

	// ---------------------- Event Handling Methods Starts ---------------------

	/** Show the details about a record for update */
	private void doActionForSelect(int selectedRow) {
		try {
			Object[] rowData = sorter.getRow(selectedRow);

			// The last row is the total/average row, not a record, so message 1014 is shown
			// instead of opening it.
			if (selectedRow == table.getRowCount() - 1) {
				MessageBox.showMessage(this, 1014);
				return;
			}

			Integer expenseId = (Integer) rowData[8];

			// Grouped reports select no EXPENSE_ID, so their rows have a null id and cannot be
			// opened for update.
			if (expenseId == null) {
				MessageBox.showMessage(this, 1015);
				return;
			}

			// Re-reads the account as active with the type id set here; if nothing comes back,
			// message 1035 is shown and nothing is opened.
			FAAccountBean masterBean = new FAAccountBean();
			masterBean.setAccountTypeId(new Integer(101));
			masterBean.setAccountId(accountId);
			masterBean.setActive(true);

			List vData = FASqlExecutor.select(masterBean);
			if (vData.size() == 0) {

				MessageBox.showMessage(this, 1035);
				return;
			}

			// FrmOpenAccount.MEAccountId records which account's details window is open. If it
			// belongs to another account, message 1016 is shown and that account's window is
			// fetched instead of opening this record.
			if (FrmOpenAccount.MEAccountId != null
					&& !FrmOpenAccount.MEAccountId.equals(accountId)) {
				String[] sParams = { ScreenDetails
						.getScreenName(ScreenDetails.ME_DTLS) };
				MessageBox.showMessage(this, 1016, sParams);
				GUIManager.getFrmMEDetails(FrmOpenAccount.MEAccountId);
				return;
			}

			// Records this account as the open one before getting its details window and asking it
			// to show the chosen expense.
			FrmOpenAccount.MEAccountId = accountId;
			FrmMEDetails frmMEDetails = GUIManager.getFrmMEDetails(accountId);

			frmMEDetails.showExpenseForUpdate(expenseId);

		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}

	/** To set the start date for the query */
	private void doActionForStartDate() {
		// An empty field opens the calendar on today. Reading isOkPressed right after
		// setVisible(true) relies on the dialog blocking until the user closes it; the field
		// changes only when OK was pressed.
		Calendar cDate = txtStartDate.getCalendar();
		if (cDate == null)
			cDate = Calendar.getInstance();
		startCalendar.setCalendar(cDate);
		startCalendar.setVisible(true);
		if (startCalendar.isOkPressed())
			txtStartDate.setDate(startCalendar.getDate());
		startCalendar.setVisible(false);
	}

	/** To set the end date for the query */
	private void doActionForEndDate() {
		Calendar cDate = txtEndDate.getCalendar();
		if (cDate == null)
			cDate = Calendar.getInstance();
		endCalendar.setCalendar(cDate);
		endCalendar.setVisible(true);
		if (endCalendar.isOkPressed())
			txtEndDate.setDate(endCalendar.getDate());
		endCalendar.setVisible(false);
	}

	/** Run report for the present selection */
	private void doActionForRunReport() {

		try {
			// The frame is locked for the whole run; the finally block unlocks it even when
			// validation fails or the query throws.
			lock();

			boolean bValid = isValidateScreenData();

			if (bValid) {
				boolean isAverageOn = false;

				// Average mode is on when any operator combo is on its *Group Average entry: index
				// 5 for type and mode, index 9 for sub type. Validation allows at most one of
				// them.
				if (lstHQExpenseType.getSelectedIndex() == 5
						|| lstHQExpenseMode.getSelectedIndex() == 5
						|| lstHQExpenseSubType.getSelectedIndex() == 9) {
					isAverageOn = true;
				}

				StringBuffer sbQuery = new StringBuffer(300);
				DateFormat dateFormat = FAConstants.DEFAULT_DF;

				String selectQuery = "";
				String groupByQuery = getGroupByQuery(isAverageOn);
				// Without grouping, the plain row columns are selected, with AMOUNT aliased to
				// EXPENSE_AMOUNT so the report bean reads the amount under the same name as in
				// grouped queries.
				if (groupByQuery.length() == 0) {
					selectQuery = new StringBuffer(
							"SELECT EXPENSE_ID, EXPENSE_DATE, ")
							.append("AMOUNT AS EXPENSE_AMOUNT, EXPENSE_TYPE_ID, EXPENSE_SUB_TYPE, EXPENSE_MODE_ID, EXPENSE_DESC")
							.toString();
				} else {
					selectQuery = getSelectQuery(isAverageOn);

					// When grouping by month or year, the returned dates are shown in a monthly or
					// yearly format, matching the truncated dates the query returns.
					if (cbHGBDate.isSelected()) {
						int index = lstHGBDate.getSelectedIndex();
						if (index == 1) {
							dateFormat = FAConstants.MONTHLY_DF;
						} else if (index == 2) {
							dateFormat = FAConstants.YEARLY_DF;
						}
					}
				}

				// Every query is limited to the selected account; the id is appended as text.
				String accountQuery = new StringBuffer(
						" FROM ME_DETAILS WHERE ACCOUNT_ID=").append(
						accountId).toString();

				String dateQuery = getDateQuery();

				String filterQuery = getFilterQuery();

				// generate the final query
				sbQuery.append(selectQuery);
				sbQuery.append(accountQuery);

				if (dateQuery.length() != 0)
					sbQuery.append(" AND ").append(dateQuery);

				if (filterQuery.length() != 0)
					sbQuery.append(filterQuery);

				sbQuery.append(groupByQuery);

				MEDetailsReportBean bean = new MEDetailsReportBean();
				List vData = FASqlExecutor.select(sbQuery.toString(), bean);
				int len = vData.size();

				// Colours, selection and rows from the previous run are cleared before the new
				// rows are added.
				table.removeAllFGColor();
				table.removeAllBGColor();
				table.clearSelection();
				sorter.removeAllRows();
				Object[] rowData = null;
				CustomDate customDate = null;
				Double totalAmt = new Double(0);

				for (int i = 0; i < len; i++) {
					bean = (MEDetailsReportBean) vData.get(i);
					rowData = bean.getRowData();

					// The total adds up each row's amount as returned by the query, before any
					// averaging below changes the row.
					totalAmt = FAUtil.addDouble(rowData[1], totalAmt);

					if (bean.getExpenseDate() == null)
						customDate = null;
					else {
						customDate = new CustomDate(bean.getExpenseDate()
								.getTime());
						customDate.setDateFormat(dateFormat);
					}

					// Get the average
					if (isAverageOn && bean.getAmount() != null) {
						bean.setExpenseDate(null);
						int iDevideBy = 1;
						String sText = "";
						if (lstHGBDate.getSelectedIndex() == 1) {
							iDevideBy = FAUtil.getMonthDifference(bean
									.getMaxExpenseDate(), bean
									.getMinExpenseDate());
							sText = "Month(s)";
						} else if (lstHGBDate.getSelectedIndex() == 2) {
							iDevideBy = FAUtil.getYearDifference(bean
									.getMaxExpenseDate(), bean
									.getMinExpenseDate());
							sText = "Year(s)";
						}
						double dValue = (bean.getAmount().doubleValue())
								/ iDevideBy;
						bean.setAmount(new Double(dValue));

						rowData[1] = bean.getAmount();
						rowData[0] = new CustomDate(iDevideBy, sText);

					} else {
						rowData[0] = customDate;
					}
					// The query returns type and mode ids, so their display names are filled in
					// from the per-account lists loaded for this account.
					rowData[2] = ExpenseTypeBean.getExType((Integer) rowData[3],
							vExTypeFullList);
					rowData[5] = ExpenseModeBean.getExMode((Integer) rowData[6],
							vExModeFullList);

					sorter.addRow(rowData);
				}

				// The summary row is dated with the current date and always appended last, which
				// is the position every other method relies on.
				customDate = new CustomDate(new java.util.Date().getTime());// Current
																			// Date
				customDate.setDateFormat(FAConstants.DEFAULT_DF);

				// Average of the row amounts as returned by the query; with zero rows, 0.0 / 0
				// gives NaN.
				double dAverage = totalAmt.doubleValue() / (double) len;

				// Summary row layout: total amount in column 1, "Total (n)" in the type column,
				// the rounded average in the mode column and "Average (rounded total / n)" in the
				// description column. For rows 40 and 60 this gives 100, "Total (2)" and an
				// average of 50.
				rowData = new Object[9];
				rowData[0] = customDate;
				rowData[1] = totalAmt;
				rowData[2] = new StringBuffer("Total (").append(len).append(
						")").toString();
				rowData[5] = FAUtil.round(new Double(dAverage));
				rowData[7] = new StringBuffer("Average (").append(
						FAUtil.round(totalAmt)).append(" / ").append(len)
						.append(")").toString();

				sorter.addRow(rowData);
			}
		} catch (FAException faEx) {
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		} finally {
			// Runs after success, failure or failed validation alike, colouring whatever row is
			// currently last as the summary row and then releasing the lock.
			int iRowCnt = table.getRowCount();
			table.setRowBGColor(iRowCnt - 1, IFACommon.SUM_ROW_BG);
			table.setRowFGColor(iRowCnt - 1, IFACommon.SUM_ROW_FG);
			table.repaint();
			unlock();
		}
	}

	/** Clear all the filter specified by the user */
	private void doActionForClearFilter() {
		// Clearing filters also clears every group-by choice. Operators go back to their blank
		// item and value controls are emptied.
		clearAllGroupBy();

		lstHQAmount.setSelectedIndex(0);
		lstHQExpenseType.setSelectedIndex(0);
		lstHQExpenseSubType.setSelectedIndex(0);
		lstHQExpenseMode.setSelectedIndex(0);
		lstHQExpenseDesc.setSelectedIndex(0);

		txtHAmount.setText("");
		lstHExpenseType.setSelectedIndex(-1);
		lstHExpenseSubType.setText("");
		lstHExpenseMode.setSelectedIndex(-1);
		txtHExpenseDesc.setText("");
	}

	/** Save the report data to a file */
	private void doActionForSaveToFile() {
		PrintWriter out = null;
		int rows;
		try {
			rows = sorter.getRowCount();
			// A count of 1 or less means only the summary row, or nothing, is present, so there is
			// no data to save.
			if (rows <= 1) {
				MessageBox.showMessage(this, 1028);
				btnRunReport.requestFocus();
				return;
			}

			String accName = (String) lstAccount.getSelectedItem();
			File defDir = FAConfig.getDefaultFile();

			if (defDir != null)
				fileChooser.setCurrentDirectory(defDir);

			// Suggests RPT_ME_ followed by the account name, passed through
			// FAUtil.parseForFileName, with a .txt extension.
			fileChooser.setSelectedFile(new File(new StringBuffer("RPT_ME_")
					.append(FAUtil.parseForFileName(accName)).append(".txt")
					.toString()));

			if (FAUtil.showSaveFileDialog(this, fileChooser)) {

				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				// Seven output columns: serial number, date, formatted amount, type, sub type,
				// mode and description. The three id columns are left out.
				Object[][] data = new Object[rows][7];
				boolean isAverageOn = false;

				if (lstHQExpenseType.getSelectedIndex() == 5
						|| lstHQExpenseMode.getSelectedIndex() == 5
						|| lstHQExpenseSubType.getSelectedIndex() == 9) {
					isAverageOn = true;
				}

				int i = 0, iModelIndex = -1, iRowNo = 0;
				Object[] rowData = null;
				String sAmount = null;
				// Rows are written in the table's current sort order by mapping each view row to
				// its model row. Only the summary row, which is the last model row, gets no serial
				// number. If it sorts first, the data rows are still numbered 1, 2, and so on.
				for (i = 0; i < rows; i++) {
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					// A null amount is written as the literal placeholder ##.##; any other amount
					// goes through the ##,##0.00 pattern, so 1234.5 becomes 1,234.50.
					if (rowData[1] == null)
						sAmount = "##.##";
					else
						sAmount = formater.format((Double) rowData[1]);

					if (iModelIndex != (rows - 1)) {
						data[i][0] = new Integer(++iRowNo);
					}

					data[i][1] = (rowData[0] == null) ? "" : rowData[0];
					data[i][2] = sAmount;
					data[i][3] = rowData[2];
					data[i][4] = rowData[4];
					data[i][5] = rowData[5];
					data[i][6] = rowData[7];
				}

				String[][] header = {{ "S No", "Expense Date",
						"Expense Amount", "Expense Type", "Expense Sub Type",
						"Expense Mode", "Expense Description" }};
				char[] alignment = { 'C', 'L', 'R', 'L', 'L', 'L', 'L' };
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);

				// Adds Monthly or Yearly to the average banner according to the date grouping
				// choice.
				String sText = "";
				if (lstHGBDate.getSelectedIndex() == 1) {
					sText = " Monthly";
				} else if (lstHGBDate.getSelectedIndex() == 2) {
					sText = " Yearly";
				}

				String tableStr = table.getTableString();

				String sStartDate = "";
				if (txtStartDate.getDate() != null) {
					sStartDate = FAUtil.formatDate(txtStartDate.getDate(), 13);
				}

				String sEndDate = "";
				if (txtEndDate.getDate() != null) {
					sEndDate = FAUtil.formatDate(txtEndDate.getDate(), 13);
				}

				out.println("\n\t\t\tReport for Monthly Expense\n\n");
				out.println(new StringBuffer("Monthly Expense Account : ")
						.append(accName).toString());
				out.println(new StringBuffer("Account Description     : ")
						.append(txtAccountDesc.getText()).toString());
				out.println(new StringBuffer("Start Date              : ")
						.append(sStartDate).toString());
				out.println(new StringBuffer("End Date                : ")
						.append(sEndDate).toString());
				out.println(new StringBuffer("Currency                : ")
						.append(txtCurrency.getText()).toString());
				out.println(new StringBuffer("Report Execution Date   : ")
						.append(FAUtil.formatDate(new java.util.Date(), 15))
						.toString());

				if (isAverageOn) {
					out.println("");
					out.println(new StringBuffer("------ This is Average ")
							.append(sText).append(" Report -------").toString());
				}
				out.println(tableStr);

				// Writes the filter and grouping in readable column names after the table, so the
				// file records how the report was produced.
				String sFilterQuery = getUserFilterQuery();
				if (sFilterQuery.length() > 0) {
					out.println(new StringBuffer(" Where ").append(sFilterQuery)
							.toString());
				}
				out.println(getUserGroupByQuery(isAverageOn));

				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}

		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception ex) {
				FAException.printTrace(ex);
			}
		}

	}

	/** To reset the scrollBar view */
	private void resetScrollBarView(Component component) {
		// Centres the given header control horizontally: its x position minus half the header
		// viewport width, clamped at 0. A control at x 541 in a 640-wide viewport scrolls to 221.
		// Both bars are set so table and header move together.
		Point point = component.getLocation();

		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();

		int iValue = point.x - hScrollPane.getWidth() / 2;
		if (iValue < 0)
			iValue = 0;

		sb1.setValue(iValue);
		sb2.setValue(iValue);
	}

	// ---------------------- Event Handling Methods Ends -----------------------

	// ---------------------- Private Methods Start -----------------------------

	/** Validates the screen data */
	private boolean isValidateScreenData() {
		// An account must be selected before any query can be built.
		if (lstAccount.getSelectedIndex() < 0) {
			String[] sParams = { "Account" };
			MessageBox.showMessage(this, 4002, sParams);
			lstAccount.requestFocus();
			return false;
		}

		// Counts the operator combos on *Group Average and remembers the one at which the count
		// first passes 1, to scroll to it. With type and mode both on average, the count reaches 2
		// at the mode combo, so that is shown.
		int iCount = 0;
		Component comp = null;
		if (lstHQExpenseType.getSelectedIndex() == 5) {
			iCount++;
		}
		comp = iCount > 1 && comp == null ? lstHQExpenseType : comp;

		if (lstHQExpenseSubType.getSelectedIndex() == 9) {
			iCount++;
		}
		comp = iCount > 1 && comp == null ? lstHQExpenseSubType : comp;

		if (lstHQExpenseMode.getSelectedIndex() == 5) {
			iCount++;
		}
		comp = iCount > 1 && comp == null ? lstHQExpenseMode : comp;

		// Any average needs Enable Group By checked, and more than one average at once is refused
		// with message 4046.
		if (iCount > 0) {
			if (!cbEnableGroupBy.isSelected()) {
				String[] sParams = { "*Group Average", "Enable Group By" };
				MessageBox.showMessage(this, 4064, sParams);
				cbEnableGroupBy.requestFocus();
				return false;
			}
		}

		if (iCount > 1) {
			resetScrollBarView(comp);
			String[] sParams = { "*Group Average" };
			MessageBox.showMessage(this, 4046, sParams);
			return false;
		}

		// Amount operators above index 2 need a value in the amount field.
		if (lstHQAmount.getSelectedIndex() > 2) {
			if (txtHAmount.getText().length() == 0) {
				resetScrollBarView(txtHAmount);
				String[] sParams = { "Amount" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHAmount.requestFocus();
				return false;
			}
		}

		// A type average needs the date grouped by month or year, which supplies the divisor unit,
		// and the type itself grouped. Other type operators above index 2 need a type picked from
		// the list, since index 0 is the blank item.
		if (lstHQExpenseType.getSelectedIndex() == 5) {
			if (!cbHGBDate.isSelected() || lstHGBDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBDate);
				String[] sParams = { "*Group Average", "Expense Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBDate.isSelected()) {
					cbHGBDate.requestFocus();
				} else {
					lstHGBDate.requestFocus();
				}
				return false;
			} else if (!cbHGBExpenseType.isSelected()) {
				resetScrollBarView(cbHGBExpenseType);
				String[] sParams = { "*Group Average", "Expense Type" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBExpenseType.requestFocus();
				return false;
			}
		} else if (lstHQExpenseType.getSelectedIndex() > 2) {
			if (lstHExpenseType.getSelectedIndex() <= 0) {
				resetScrollBarView(lstHExpenseType);
				String[] sParams = { "Expense Type" };
				MessageBox.showMessage(this, 4006, sParams);
				lstHExpenseType.requestFocus();
				return false;
			}
		}

		// The sub type text is trimmed and written back so the filter and the export use the same
		// text.
		String text = lstHExpenseSubType.getText().trim();
		lstHExpenseSubType.setText(text);

		// Sub type average and filter rules mirror the type ones, except that a typed text is
		// required for operators above index 4 instead of a list choice.
		if (lstHQExpenseSubType.getSelectedIndex() == 9) {
			if (!cbHGBDate.isSelected() || lstHGBDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBDate);
				String[] sParams = { "*Group Average", "Expense Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBDate.isSelected()) {
					cbHGBDate.requestFocus();
				} else {
					lstHGBDate.requestFocus();
				}
				return false;
			} else if (!cbHGBExpenseSubType.isSelected()) {
				resetScrollBarView(cbHGBExpenseSubType);
				String[] sParams = { "*Group Average", "Expense Sub Type" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBExpenseSubType.requestFocus();
				return false;
			}
		} else if (lstHQExpenseSubType.getSelectedIndex() > 4) {
			if (text.length() == 0) {
				resetScrollBarView(lstHExpenseSubType);
				String[] sParams = { "Expense Sub Type" };
				MessageBox.showMessage(this, 4005, sParams);
				lstHExpenseSubType.requestFocus();
				return false;
			}
		}

		// Mode average and filter rules are the same as for types.
		if (lstHQExpenseMode.getSelectedIndex() == 5) {
			if (!cbHGBDate.isSelected() || lstHGBDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBDate);
				String[] sParams = { "*Group Average", "Expense Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBDate.isSelected()) {
					cbHGBDate.requestFocus();
				} else {
					lstHGBDate.requestFocus();
				}
				return false;
			} else if (!cbHGBExpenseMode.isSelected()) {
				resetScrollBarView(cbHGBExpenseMode);
				String[] sParams = { "*Group Average", "Expense Mode" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBExpenseMode.requestFocus();
				return false;
			}
		} else if (lstHQExpenseMode.getSelectedIndex() > 2) {
			if (lstHExpenseMode.getSelectedIndex() <= 0) {
				resetScrollBarView(lstHExpenseMode);
				String[] sParams = { "Expense Mode" };
				MessageBox.showMessage(this, 4006, sParams);
				lstHExpenseMode.requestFocus();
				return false;
			}
		}

		// Description operators above index 4 need non-blank text; the text is trimmed and written
		// back first.
		text = txtHExpenseDesc.getText().trim();
		txtHExpenseDesc.setText(text);
		if (lstHQExpenseDesc.getSelectedIndex() > 4
				&& txtHExpenseDesc.getText().trim().length() == 0) {
			resetScrollBarView(txtHExpenseDesc);
			String[] sParams = { "Expense Desc" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHExpenseDesc.setText("");
			txtHExpenseDesc.requestFocus();
			return false;
		}

		return true;
	} // end of isValidateScreenData()

	/** returns the query for the Group by clause */
	private String getGroupByQuery(boolean isAverageOn) {

		if (!cbEnableGroupBy.isSelected())
			return "";

		StringBuffer query = new StringBuffer(200);
		String dateQuery = getGBDateQuery();
		// Average mode leaves the date out of GROUP BY, so each group spans the whole date range
		// and its MIN and MAX dates give the divisor.
		if (!isAverageOn && dateQuery.length() > 0) {
			query.append(dateQuery).append(", ");
		}

		if (cbHGBExpenseType.isSelected()) {
			query.append("EXPENSE_TYPE_ID, ");
		}

		if (cbHGBExpenseSubType.isSelected()) {
			query.append("EXPENSE_SUB_TYPE, ");
		}

		if (cbHGBExpenseMode.isSelected()) {
			query.append("EXPENSE_MODE_ID, ");
		}

		if (cbHGBExpenseDesc.isSelected()) {
			query.append("EXPENSE_DESC, ");
		}

		// Each part ends with ", ", so the last two characters are removed. For example, type and
		// mode checked with no date gives " GROUP BY EXPENSE_TYPE_ID, EXPENSE_MODE_ID".
		int iLen = query.length();
		if (iLen > 0) {
			query.delete(iLen - 2, iLen);
			return new StringBuffer(" GROUP BY ").append(query.toString())
					.toString();
		}

		return "";
	}

	/** returns the Group by clause shown to the user */
	private String getUserGroupByQuery(boolean isAverageOn) {

		if (!cbEnableGroupBy.isSelected())
			return "";

		StringBuffer query = new StringBuffer(200);
		String dateQuery = getUserGBDateQuery();
		if (!isAverageOn && dateQuery.length() > 0) {
			query.append(dateQuery).append(", ");
		}

		if (cbHGBExpenseType.isSelected()) {
			query.append("Expense Type, ");
		}

		if (cbHGBExpenseSubType.isSelected()) {
			query.append("Expense Sub Type, ");
		}

		if (cbHGBExpenseMode.isSelected()) {
			query.append("Expense Mode, ");
		}

		if (cbHGBExpenseDesc.isSelected()) {
			query.append("Expense Description, ");
		}

		int iLen = query.length();
		if (iLen > 0) {
			query.delete(iLen - 2, iLen);
			return new StringBuffer(" Group By ").append(query.toString())
					.toString();
		}
		return "";
	}

	/** Returns the select clause */
	private String getSelectQuery(boolean isAverageOn) {
		StringBuffer query = new StringBuffer(200);
		query.append("SELECT ");

		// Mirrors the GROUP BY columns so every non-aggregate selected column is also grouped on.
		// Average mode selects the MAX and MIN dates instead of a grouped date. The SUM part
		// always adds a trailing ", ", so removing two characters is always valid.
		String dateQuery = getGBDateQuery();
		if (isAverageOn) {
			query
					.append("MAX(EXPENSE_DATE) AS MAX_EXPENSE_DATE, MIN(EXPENSE_DATE) AS MIN_EXPENSE_DATE, ");
		} else if (dateQuery.length() > 0) {
			query.append(dateQuery).append(" AS EXPENSE_DATE, ");
		}

		query.append("SUM(AMOUNT) AS EXPENSE_AMOUNT, ");

		if (cbHGBExpenseType.isSelected()) {
			query.append("EXPENSE_TYPE_ID, ");
		}

		if (cbHGBExpenseSubType.isSelected()) {
			query.append("EXPENSE_SUB_TYPE, ");
		}

		if (cbHGBExpenseMode.isSelected()) {
			query.append("EXPENSE_MODE_ID, ");
		}

		if (cbHGBExpenseDesc.isSelected()) {
			query.append("EXPENSE_DESC, ");
		}

		int iLen = query.length();
		return query.delete(iLen - 2, iLen).toString();
	}

	/** Returns the filter query for the screen */
	private String getFilterQuery() {
		StringBuffer query = new StringBuffer(200);
		// Starts with " AND " and appends " AND " after each non-empty part, then cuts the last 5
		// characters. With no parts, the result is empty; with one part it is " AND part".
		query.append(" AND ");

		Double dValue = null;
		// The amount field is read only for operators that take a value; otherwise null is passed
		// to FAUtil.getNumberQuery.
		if (lstHQAmount.getSelectedIndex() > 2) {
			dValue = new Double(txtHAmount.getDouble());
		}

		String amountQuery = FAUtil.getNumberQuery(lstHQAmount, dValue,
				"AMOUNT");

		if (amountQuery.length() > 0) {
			query.append(amountQuery).append(" AND ");
		}

		// The chosen type name is turned into its id with the per-account list, because the filter
		// compares EXPENSE_TYPE_ID.
		Integer exTypeId = ExpenseTypeBean.getExTypeId(
				(String) lstHExpenseType.getSelectedItem(), vExTypeFullList);

		String exTypeQuery = FAUtil.getChoiceQuery(lstHQExpenseType, exTypeId,
				"EXPENSE_TYPE_ID");

		if (exTypeQuery.length() > 0) {
			query.append(exTypeQuery).append(" AND ");
		}

		String exSubTypeQuery = FAUtil.getStringQuery(lstHQExpenseSubType,
				lstHExpenseSubType.getText().trim(), "EXPENSE_SUB_TYPE");

		if (exSubTypeQuery.length() > 0) {
			query.append(exSubTypeQuery).append(" AND ");
		}

		Integer exModeId = ExpenseModeBean.getExModeId(
				(String) lstHExpenseMode.getSelectedItem(), vExModeFullList);

		String exModeQuery = FAUtil.getChoiceQuery(lstHQExpenseMode, exModeId,
				"EXPENSE_MODE_ID");

		if (exModeQuery.length() > 0) {
			query.append(exModeQuery).append(" AND ");
		}

		String exDescQuery = FAUtil.getStringQuery(lstHQExpenseDesc,
				txtHExpenseDesc.getText().trim(), "EXPENSE_DESC");

		if (exDescQuery.length() > 0) {
			query.append(exDescQuery).append(" AND ");
		}

		int iLen = query.length();
		return query.delete(iLen - 5, iLen).toString();// 5 for trailing " AND "

	}

	/** Returns the filter query for the user */
	private String getUserFilterQuery() {
		// Builds the readable filter text for the saved file, prefixing each part with " And " and
		// then dropping the first 5 characters. StringBuffer.delete limits the end to the length,
		// so an empty buffer stays empty.
		StringBuffer query = new StringBuffer(200);

		Double dValue = null;
		if (lstHQAmount.getSelectedIndex() > 2) {
			dValue = new Double(txtHAmount.getDouble());
		}

		String amountQuery = FAUtil.getNumberQuery(lstHQAmount, dValue,
				"Expense Amount");

		if (amountQuery.length() > 0) {
			query.append(" And ").append(amountQuery);
		}

		// The chosen type and mode names are quoted for display, instead of being turned into ids
		// as in the SQL filter.
		String exType = new StringBuffer("'").append(
				lstHExpenseType.getSelectedItem()).append("'").toString();

		String exTypeQuery = FAUtil.getChoiceQuery(lstHQExpenseType, exType,
				"Expense Type");

		if (exTypeQuery.length() > 0) {
			query.append(" And ").append(exTypeQuery);
		}

		String exSubTypeQuery = FAUtil.getStringQuery(lstHQExpenseSubType,
				lstHExpenseSubType.getText(), "Expense Sub Type");

		if (exSubTypeQuery.length() > 0) {
			query.append(" And ").append(exSubTypeQuery);
		}

		String exMode = new StringBuffer("'").append(
				lstHExpenseMode.getSelectedItem()).append("'").toString();

		String exModeQuery = FAUtil.getChoiceQuery(lstHQExpenseMode, exMode,
				"Expense Mode");

		if (exModeQuery.length() > 0) {
			query.append(" And ").append(exModeQuery);
		}

		String exDescQuery = FAUtil.getStringQuery(lstHQExpenseDesc,
				txtHExpenseDesc.getText(), "Expense Description");

		if (exDescQuery.length() > 0) {
			query.append(" And ").append(exDescQuery);
		}
		return query.delete(0, 5).toString();// 5 for leading " And "
	}

	/** to return the date query */
	private String getDateQuery() throws FAException {
		Date startDate = txtStartDate.getDate();
		Date endDate = txtEndDate.getDate();
		// Either bound is optional, and " AND " is placed between them only when both are set.
		// Both set gives "EXPENSE_DATE >= start AND EXPENSE_DATE <= end"; neither gives an empty
		// string, which Run Report skips.
		String andStr = "";
		if (startDate != null && endDate != null)
			andStr = " AND ";

		String startDtStr = "";
		String endDtStr = "";
		if (startDate != null) {
			startDtStr = new StringBuffer("EXPENSE_DATE >= ").append(
					FAUtil.formatToDBDate(startDate)).toString();
		}

		if (endDate != null) {
			endDtStr = new StringBuffer("EXPENSE_DATE <= ").append(
					FAUtil.formatToDBDate(endDate)).toString();
		}

		return new StringBuffer(String.valueOf(startDtStr)).append(andStr)
				.append(endDtStr).toString();
	}

	/** returns the date query for the Group by clause */
	private String getGBDateQuery() {
		if (!cbHGBDate.isSelected())
			return "";

		int index = lstHGBDate.getSelectedIndex();

		// A checked date box with the blank choice groups by the exact date.
		if (index < 1) {
			return "ME_DETAILS.EXPENSE_DATE";
		}

		// The month and year grouping expressions truncate each date to the first of its month or
		// year, for example a date in mid-March to 1 March of that year. The Oracle form uses
		// TO_CHAR and TO_DATE; the other form uses CDate and FORMAT.
		boolean bOracle = FAConfig.isOracle();

		if (index == 1) {// Monthly
			if (bOracle) {
				return "TO_DATE('01-'||TO_CHAR(ME_DETAILS.EXPENSE_DATE,'Mon-yyyy'), 'dd-Mon-yyyy')";
			} else {
				return "CDate('01-'&FORMAT(ME_DETAILS.EXPENSE_DATE,'mmm-yyyy'))";
			}
		} else if (index == 2) {// Yearly
			if (bOracle) {
				return "TO_DATE('01-Jan-'||TO_CHAR(ME_DETAILS.EXPENSE_DATE,'yyyy'), 'dd-Mon-yyyy')";
			} else {
				return "CDate('01-Jan-'&FORMAT(ME_DETAILS.EXPENSE_DATE,'yyyy'))";
			}
		}
		return "";
	}

	/** returns the date part of the Group by clause shown to the user */
	private String getUserGBDateQuery() {
		if (!cbHGBDate.isSelected())
			return "";

		int index = lstHGBDate.getSelectedIndex();

		// Readable equivalents of getGBDateQuery's choices, for the saved file.
		if (index < 1) {
			return "Expense Date";
		} else if (index == 1) {// Monthly
			return "Expense Month";
		} else if (index == 2) {// Yearly
			return "Expense Year";
		}
		return "";
	}

	/** To load the account details for the account selected */
	private void loadAccountDetails() {
		// Account fields are reset first so they stay null and blank if the name is not found or
		// nothing is selected.
		accountId = null;
		currencyId = null;
		txtCurrency.setText("");
		txtAccountDesc.setText("");

		FAAccountBean bean = null;
		if (lstAccount.getSelectedIndex() < 0)
			return;

		String accName = (String) lstAccount.getSelectedItem();

		int iLen = vAccountList.size();
		for (int i = 0; i < iLen; i++) {
			bean = (FAAccountBean) vAccountList.get(i);
			if (bean.getAccountName().equals(accName)) {
				txtCurrency.setText(bean.getCurrency());
				txtAccountDesc.setText(bean.getAccountDesc());
				accountId = bean.getAccountId();
				currencyId = bean.getCurrencyId();
				break;
			}
		}

		// The current mode, type and sub type choices are saved before the per-account lists are
		// reloaded for the new account.
		String sExpMode = (String) lstHExpenseMode.getSelectedItem();
		String sExpType = (String) lstHExpenseType.getSelectedItem();
		String sExpSubType = (String) lstHExpenseSubType.getSelectedItem();

		loadExpenseModeData(accountId);
		loadExpenseTypeData(accountId);
		loadExpenseSubTypeData(accountId);

		// The selection is cleared first because setSelectedItem on a non-editable combo leaves
		// the old selection when the item is missing. A choice not used by the new account
		// therefore ends up unselected.
		lstHExpenseMode.setSelectedIndex(-1);
		lstHExpenseType.setSelectedIndex(-1);
		lstHExpenseSubType.setSelectedIndex(-1);
		lstHExpenseMode.setSelectedItem(sExpMode);
		lstHExpenseType.setSelectedItem(sExpType);
		lstHExpenseSubType.setSelectedItem(sExpSubType);
		// Rows from the previous account are cleared; the new account's rows appear only after Run
		// Report.
		table.clearSelection();
		sorter.removeAllRows();
	}

	/** To enable/disable group by components based on the parameter */
	private void enableGroupBy(boolean enable) {
		btnClearGroupBy.setEnabled(enable);
		lstHGBDate.setEnabled(enable);
		cbHGBDate.setEnabled(enable);
		cbHGBExpenseType.setEnabled(enable);
		cbHGBExpenseSubType.setEnabled(enable);
		cbHGBExpenseMode.setEnabled(enable);
		cbHGBExpenseDesc.setEnabled(enable);
	}

	/** To clear all the Group by ComboBox values */
	private void clearAllGroupBy() {
		lstHGBDate.setSelectedIndex(0);
		cbHGBDate.setSelected(false);
		cbHGBExpenseType.setSelected(false);
		cbHGBExpenseSubType.setSelected(false);
		cbHGBExpenseMode.setSelected(false);
		cbHGBExpenseDesc.setSelected(false);
	}

	/** To reset the Master screen contents */
	private void clearMasterScreen() {
		accountId = null;
		currencyId = null;
		// Defaults the range to the current month. From the 1st, adding one month and subtracting
		// one day gives the month's last day; for example, 1 February goes to 1 March and then to
		// 28 or 29 February.
		Calendar startDate = Calendar.getInstance();
		startDate.set(Calendar.DAY_OF_MONTH, 1);

		Calendar endDate = (Calendar) startDate.clone();
		endDate.add(Calendar.MONTH, 1);
		endDate.add(Calendar.DAY_OF_MONTH, -1);

		txtCurrency.setText("");
		txtAccountDesc.setText("");
		txtStartDate.setCalendar(startDate);
		txtEndDate.setCalendar(endDate);
		lstAccount.setSelectedIndex(-1);
	}

	/** To reset the Details screen contents */
	private void clearDetailsScreen() {
		// Resets all group-by choices, operators and values and empties the table.
		cbEnableGroupBy.setSelected(false);
		btnClearGroupBy.setEnabled(false);
		enableGroupBy(false);

		cbHGBDate.setSelected(false);
		cbHGBExpenseType.setSelected(false);
		cbHGBExpenseSubType.setSelected(false);
		cbHGBExpenseMode.setSelected(false);
		cbHGBExpenseDesc.setSelected(false);
		lstHGBDate.setSelectedIndex(0);

		lstHQAmount.setSelectedIndex(0);
		lstHQExpenseType.setSelectedIndex(0);
		lstHQExpenseSubType.setSelectedIndex(0);
		lstHQExpenseMode.setSelectedIndex(0);
		lstHQExpenseDesc.setSelectedIndex(0);
		table.clearSelection();
		sorter.removeAllRows();
		txtHAmount.setText("");
		lstHExpenseType.setSelectedIndex(-1);
		lstHExpenseSubType.setText("");
		lstHExpenseMode.setSelectedIndex(-1);
		txtHExpenseDesc.setText("");
	}

	/** Close the Report window */
	public void closeWindow() {
		// GUIManager is told the report is closing before the frame is disposed.
		GUIManager.closeFrmMEDetailsRpt();
		dispose();
	}

	// ---------------------- Private Methods Ends ------------------------------
}
