/*
 * Builds a Swing search screen for stock transactions: a master panel holds category, stock,
 * date-range and active-only criteria, and a three-row filter strip sits above a results table.
 * Each strip column holds a group-by checkbox, an operator combo and a value field. Search
 * validates the strip, joins SA_CATEGORY, SA_MASTER and SA_DETAILS in a SQL string built from the
 * master panel, filters and group-by selections, then runs it through FASqlExecutor. The rows fill
 * a sortable table, and a coloured total row is appended last. The parallel arrays objHGItems,
 * objHQItems and objHItems share table model column indexes with colWidth and colIndex, and this
 * is how the strip stays aligned under reordered or resized columns. The same state later feeds a
 * plain-text report written by Save To File.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.CurrencyBean;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SADetailsSearchBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.custom.components.CustomDate;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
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

import java.awt.Color;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
 * This frame is used to execute the search query for stock transactions based
 * on the criteria. The search criteria can be divided into two categories,
 * <ol>
 * <li>Master Details
 * <li>Filter Details
 * </ol>
 * Master Details section refers to the search filter based on the Stock
 * Categories, Stocks, Start Date, End Date, Include Blank Date and Show active
 * records only.
 * <p>
 * Filter Details section refers to the group by options and the search filters
 * based on the columns of the Stock Transactions table.
 */
public class FrmSADetailsSearch extends BaseJFrame implements IFACommon,
		ITableHeaderPanel {
	/* Screen Id */

	private static final Integer screenId = ScreenDetails.SA_SRCH;

	/* Master Panel items */
	private JNote lblNote = new JNote(
			"Note : Double click on a row to open the record for update.");

	private JLabel lblCategoryName = new JLabel("Category Name :");

	/**
	 * Index 0 is always "ALL"; the remaining entries follow vCategoryList order, so a selected
	 * name is turned back into an id by searching that list.
	 */
	private JComboBoxField lstCategoryName = new JComboBoxField();

	private JLabel lblSecurityName = new JLabel("Stock Name :");

	/**
	 * Rebuilt from the database each time the category changes; index 0 is "ALL", which adds no
	 * stock condition to the query.
	 */
	private JComboBoxField lstSecurityName = new JComboBoxField();

	private JLabel lblDuration = new JLabel("Duration : ");

	/**
	 * Read-only; refreshed from the two date fields after any calendar pick or master reset, and
	 * copied into the saved report header.
	 */
	private JStringTextField txtDuration = new JStringTextField(50);

	private JLabel lblStartDate = new JLabel("Start Date : ");

	/**
	 * Made non-editable in the constructor, so it only changes through the calendar button, the
	 * clear button or resetMasterScreen.
	 */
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
			"com/java/financial/assistant/images/delete.gif", "Clear End Date");

	private JLabel lblCurrency = new JLabel("Currency :");

	private JLabel lblCurrencyValue = new JLabel("Not Known");

	/**
	 * When ticked, each date bound in getMasterPanelQuery gains "OR C.TR_DATE IS NULL", so undated
	 * transactions survive the start and end limits.
	 */
	private JCheckBox cbIncludeBlankDate = new JCheckBox("Include Blank Date");

	private JCheckBox cbShowActiveOnly = new JCheckBox(
			"Show Active Records Only");

	/**
	 * Group-by checkboxes are enabled only while this is ticked, and getGroupByQuery returns an
	 * empty string when it is not, so the search stays ungrouped.
	 */
	private JCheckBox cbEnableGroupBy = new JCheckBox("Enable Group By");

	private JButton btnClearGroupBy = new JButton("Clear All Group By");

	/* Group By Filter Panel items */
	private JCheckBox cbHGBCategoryName = new JCheckBox("Category Name");

	private JCheckBox cbHGBSecurityName = new JCheckBox("Stock Name");

	private JCheckBox cbHGBCurrPrice = new JCheckBox("Current Price");

	private JCheckBox cbHGBCurrQty = new JCheckBox("Current Qty.");

	private JCheckBox cbHGBTransType = new JCheckBox("Trans. Type");

	private JCheckBox cbHGBTransDate = new JCheckBox("Trans. Date");

	private JCheckBox cbHGBCurrency = new JCheckBox("Currency");

	private JCheckBox cbHGBTransQty = new JCheckBox("Trans. Qty.");

	private JCheckBox cbHGBTransPrice = new JCheckBox("Trans. Price");

	private JCheckBox cbHGBTransFees = new JCheckBox("Trans. Fees");

	private JCheckBox cbHGBTransAmount = new JCheckBox("Trans. Amount");
	
	private JCheckBox cbHGBSymbol = new JCheckBox("Symbol");
	
	private JCheckBox cbHGBISINNo = new JCheckBox("Reference No");

	private JCheckBox cbHGBTransDesc = new JCheckBox("Transaction Description");
	
	private JCheckBox cbHGBStatus = new JCheckBox("Status");

	/* Quick Search String items */
	private JStringTextField txtHCategoryName = new JStringTextField(80);

	/**
	 * Operator choices from the string-query code category, plus a trailing "*Group Average"
	 * entry; the search code treats index 9 of this list as that entry.
	 */
	private JComboBoxField lstHQCategoryName = new JComboBoxField();

	private JStringTextField txtHSecurityName = new JStringTextField(80);

	private JComboBoxField lstHQSecurityName = new JComboBoxField();
	
	private JComboBoxField lstHQCurrPrice = new JComboBoxField();

	private JNumberTextField txtHCurrPrice = new JNumberTextField(7, 3);

	private JComboBoxField lstHQCurrQty = new JComboBoxField();

	private JNumberTextField txtHCurrQty = new JNumberTextField(8, 2);

	private JComboBoxField lstHQTransType = new JComboBoxField();

	/**
	 * Holds transaction type display texts; getTransactionTypeId maps the selected text back to
	 * its code key for the SQL filter.
	 */
	private JComboBoxField lstHTransType = new JComboBoxField();

	/**
	 * Serves as the Trans. Date operator slot and also picks the date grouping: getGBDateQuery
	 * treats index 0 as the plain date, 1 as month and 2 as year.
	 */
	private JComboBoxField lstHGBTransDate = new JComboBoxField();

	/**
	 * Disabled in the constructor; date filtering comes only from the master panel dates, so this
	 * field is laid out but never read.
	 */
	private JStringTextField txtHTransDate = new JStringTextField(12);

	private JComboBoxField lstHQTransQty = new JComboBoxField();

	private JNumberTextField txtHTransQty = new JNumberTextField(7, 2);

	private JComboBoxField lstHQTransPrice = new JComboBoxField();

	private JNumberTextField txtHTransPrice = new JNumberTextField(7, 3);

	private JComboBoxField lstHQTransFees = new JComboBoxField();

	private JNumberTextField txtHTransFees = new JNumberTextField(7, 3);

	private JComboBoxField lstHQTransAmount = new JComboBoxField();

	private JNumberTextField txtHTransAmount = new JNumberTextField(14, 3);

	private JComboBoxField lstHQCurrency = new JComboBoxField();

	private JComboBoxField lstHCurrency = new JComboBoxField();

	private JComboBoxField lstHQSymbol = new JComboBoxField();

	private JStringTextField txtHSymbol = new JStringTextField(20);

	private JComboBoxField lstHQISINNo = new JComboBoxField();

	private JStringTextField txtHISINNo = new JStringTextField(20);

	private JComboBoxField lstHQTransDesc = new JComboBoxField();

	private JStringTextField txtHTransDesc = new JStringTextField(100);

	private JComboBoxField lstHQStatus = new JComboBoxField();

	private JStringTextField txtHStatus = new JStringTextField(10);

	private JFileChooser fileChooser = new JFileChooser();

	/* Miscellaneous items */
	private int totalColumnWidth = 0;

	/**
	 * Its model is cast to TableSorter, which translates between view and model row and column
	 * indexes used throughout this class.
	 */
	private JMultilist table;

	private TableSorter sorter;

	private JTableHeader tableHeader;

	private JCalendar startCalendar;

	private JCalendar endCalendar;

	private JPanel hPanel = new JPanel(null);

	private JScrollPane hScrollPane = null;

	private JScrollPane scrollPane = null;

	/**
	 * Widths indexed by table model column, not by display position; modifyHeaderView updates
	 * entries from the live column model and showFilterPannel reads them.
	 */
	private int[] colWidth = null;

	/**
	 * Position i holds the model column index shown at that place, as reported by
	 * sorter.getColumnModelIndex; starts as the identity mapping 0..19.
	 */
	private int[] colIndex = null;

	/**
	 * Group-by checkboxes indexed by table model column; slots for hidden columns stay null and
	 * are skipped during layout.
	 */
	private Object[] objHGItems = null;

	/**
	 * Operator combos indexed by table model column, parallel to objHGItems.
	 */
	private Object[] objHQItems = null;

	/**
	 * Value fields indexed by table model column, parallel to objHGItems.
	 */
	private Object[] objHItems = null;

	private JButton btnResetMasterPanel = new JButton("Reset Master Panel");

	private JButton btnClearFilter = new JButton("Clear Filters");

	private JButton btnSearch = new JButton("Search");

	private JButton btnClose = new JButton("Close");

	private JButton btnSaveToFile = new JButton("Save To File");

	/**
	 * Beans from the last category load; getCategoryId and getCurrency search it by name, so it
	 * must match the combo contents.
	 */
	private List vCategoryList = new Vector();

	/**
	 * Beans for the stocks of the selected category; getSecurityId searches it by name to build
	 * the B.SECURITY_ID condition.
	 */
	private List vSecurityList = new Vector();

	/**
	 * Integer pattern used in the saved report, e.g. 1234567 prints as "1,234,567".
	 */
	private NumberFormat numberFormater = new DecimalFormat("##,##0");

	/**
	 * Two-decimal pattern used in the saved report, e.g. 1234.5 prints as "1,234.50".
	 */
	private NumberFormat decimalFormater = new DecimalFormat("##,##0.00");

	/**
	 * Last category index acted on; itemStateChanged compares against it so stocks reload only
	 * when the selection really moved.
	 */
	private int categoryIndex = 0;

	/**
	 * Currency id to CurrencyBean map from SystemCodeCache; loadCurrencyData replaces it and
	 * getCurrencyId searches its option texts.
	 */
	private LinkedHashMap currencyMap = new LinkedHashMap();

	/**
	 * Default Constructor for <code>FrmSADetailsSearch</code>
	 * 
	 */
	public FrmSADetailsSearch() {
		// A null layout means every component below is placed by the explicit pixel bounds set on
		// it.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(670, 605);
		setLocation(150, 50);

		// /////////////////////////////////////////////////////////////////////////////
		// Master Panel Properties /////////////////////////////////////////////////////
		// ///////////////////////////////////////////////////////////////////////////
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 640, 70);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblCategoryName.setBounds(10, 10, 85, 20);
		lstCategoryName.setBounds(95, 10, 220, 20);

		lblSecurityName.setBounds(335, 10, 85, 20);
		lstSecurityName.setBounds(420, 10, 210, 20);

		lblStartDate.setBounds(10, 40, 85, 20);
		txtStartDate.setBounds(95, 40, 80, 20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(180, 40, 20, 20);
		btnClearStartDate.setBounds(205, 40, 20, 20);

		lblEndDate.setBounds(240, 40, 55, 20);
		txtEndDate.setBounds(295, 40, 80, 20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(380, 40, 20, 20);
		btnClearEndDate.setBounds(405, 40, 20, 20);

		lblDuration.setBounds(440, 40, 55, 20);
		txtDuration.setBounds(495, 40, 135, 20);
		txtDuration.setEditable(false);

		// Each calendar dialog is created once and reused; doActionForStartDate and
		// doActionForEndDate reset its date before every showing.
		startCalendar = new JCalendar(this, "Search Start Date", true);
		endCalendar = new JCalendar(this, "Search End Date", true);

		// /////////////////////////////////////////////////////////////////////////////
		// Other Component Properties //////////////////////////////////////////////////
		// ///////////////////////////////////////////////////////////////////////////
		lblCurrency.setBounds(10, 100, 55, 20);
		lblCurrencyValue.setBounds(65, 100, 55, 20);
		cbIncludeBlankDate.setBounds(125, 100, 120, 20);
		cbShowActiveOnly.setBounds(250, 100, 160, 20);
		cbEnableGroupBy.setBounds(415, 100, 110, 20);
		btnClearGroupBy.setBounds(525, 100, 125, 20);
		lblNote.setBounds(10, 500, 350, 20);
		btnSaveToFile.setBounds(10, 540, 110, 20);
		btnResetMasterPanel.setBounds(245, 540, 130, 20);
		btnClearFilter.setBounds(380, 540, 100, 20);
		btnSearch.setBounds(485, 540, 90, 20);
		btnClose.setBounds(580, 540, 70, 20);
		// The numeric group-by checkboxes start disabled, and enableGroupBy never enables them, so
		// those columns can only be summed or filtered, not grouped.
		cbHGBCurrPrice.setEnabled(false);
		cbHGBCurrQty.setEnabled(false);
		cbHGBTransQty.setEnabled(false);
		cbHGBTransAmount.setEnabled(false);
		cbHGBTransPrice.setEnabled(false);
		cbHGBTransFees.setEnabled(false);

		cbHGBStatus.setEnabled(false);

		// The Trans. Date value field and the whole Status column are disabled, so the strip
		// offers no direct value filter for them.
		txtHTransDate.setEnabled(false);
		txtHStatus.setEnabled(false);
		lstHQStatus.setEnabled(false);
		cbHGBStatus.setSelected(false);

		// Reference numbers reject spaces, while transaction quantity and amount accept negative
		// input.
		txtHISINNo.setAllowSpace(false);
		txtHTransQty.setAllowNegative(true);
		txtHTransAmount.setAllowNegative(true);
		
		// /////////////////////////////////////////////////////////////////////////////
		// Mapping Panel Properties ////////////////////////////////////////////////////
		// ///////////////////////////////////////////////////////////////////////////
		Object[] gbItems = new Object[20];
		// Slots 3..19 line up with the table model columns defined below; 0, 1, 2, 7 and 15 stay
		// null because those columns have width 0 and no filter.
		gbItems[3] = cbHGBCategoryName;
		gbItems[4] = cbHGBSecurityName;
		gbItems[5] = cbHGBTransDate;
		gbItems[6] = cbHGBTransType;
		gbItems[8] = cbHGBTransAmount;
		gbItems[9] = cbHGBTransQty;
		gbItems[10] = cbHGBTransPrice;
		gbItems[11] = cbHGBTransFees;
		gbItems[12] = cbHGBCurrPrice;
		gbItems[13] = cbHGBCurrQty;
		gbItems[14] = cbHGBCurrency;
		gbItems[16] = cbHGBSymbol;
		gbItems[17] = cbHGBISINNo;
		gbItems[18] = cbHGBTransDesc;
		gbItems[19] = cbHGBStatus;
		objHGItems = gbItems;

		// The operator row uses the same column indexes as gbItems; slot 5 reuses the
		// date-granularity combo.
		Object[] qItems = new Object[20];
		qItems[3] = lstHQCategoryName;
		qItems[4] = lstHQSecurityName;
		qItems[5] = lstHGBTransDate;
		qItems[6] = lstHQTransType;
		qItems[8] = lstHQTransAmount;
		qItems[9] = lstHQTransQty;
		qItems[10] = lstHQTransPrice;
		qItems[11] = lstHQTransFees;
		qItems[12] = lstHQCurrPrice;
		qItems[13] = lstHQCurrQty;
		qItems[14] = lstHQCurrency;
		qItems[16] = lstHQSymbol;
		qItems[17] = lstHQISINNo;
		qItems[18] = lstHQTransDesc;
		qItems[19] = lstHQStatus;
		objHQItems = qItems;

		// The value row uses the same indexes; transaction type and currency use combos instead of
		// text fields.
		Object[] tItems = new Object[20];
		tItems[3] = txtHCategoryName;
		tItems[4] = txtHSecurityName;
		tItems[5] = txtHTransDate;
		tItems[6] = lstHTransType;
		tItems[8] = txtHTransAmount;
		tItems[9] = txtHTransQty;
		tItems[10] = txtHTransPrice;
		tItems[11] = txtHTransFees;
		tItems[12] = txtHCurrPrice;
		tItems[13] = txtHCurrQty;
		tItems[14] = lstHCurrency;
		tItems[16] = txtHSymbol;
		tItems[17] = txtHISINNo;
		tItems[18] = txtHTransDesc;
		tItems[19] = txtHStatus;
		objHItems = tItems;

		// /////////////////////////////////////////////////////////////////////////////
		// Filter Panel Properties /////////////////////////////////////////////////////
		// ///////////////////////////////////////////////////////////////////////////

		hPanel.setBounds(0, 0, 740, 65);
		// The initial size is replaced by showFilterPannel, which sets the width to
		// totalColumnWidth.
		hPanel.setPreferredSize(new Dimension(740, 65));
		// The vertical bar is always shown but disabled and pinned at 0, so this pane's viewport
		// width matches the table pane, which also always shows a vertical bar.
		hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);

		hPanel.add(cbHGBCategoryName);
		hPanel.add(cbHGBSecurityName);
		hPanel.add(cbHGBCurrPrice);
		hPanel.add(cbHGBCurrQty);
		hPanel.add(cbHGBTransType);
		hPanel.add(cbHGBTransDate);
		hPanel.add(cbHGBTransQty);
		hPanel.add(cbHGBTransPrice);
		hPanel.add(cbHGBTransFees);
		hPanel.add(cbHGBTransAmount);
		hPanel.add(cbHGBCurrency);
		hPanel.add(cbHGBSymbol);
		hPanel.add(cbHGBISINNo);
		hPanel.add(cbHGBTransDesc);
		hPanel.add(cbHGBStatus);

		hPanel.add(lstHQCategoryName);
		hPanel.add(lstHQSecurityName);
		hPanel.add(lstHQCurrPrice);
		hPanel.add(lstHQCurrQty);
		hPanel.add(lstHQTransType);
		hPanel.add(lstHGBTransDate);
		hPanel.add(lstHQTransQty);
		hPanel.add(lstHQTransPrice);
		hPanel.add(lstHQTransFees);
		hPanel.add(lstHQTransAmount);
		hPanel.add(lstHQCurrency);
		hPanel.add(lstHQSymbol);
		hPanel.add(lstHQISINNo);
		hPanel.add(lstHQTransDesc);
		hPanel.add(lstHQStatus);

		hPanel.add(txtHCategoryName);
		hPanel.add(txtHSecurityName);
		hPanel.add(txtHCurrPrice);
		hPanel.add(txtHCurrQty);
		hPanel.add(lstHTransType);
		hPanel.add(txtHTransDate);
		hPanel.add(txtHTransQty);
		hPanel.add(txtHTransPrice);
		hPanel.add(txtHTransFees);
		hPanel.add(txtHTransAmount);
		hPanel.add(lstHCurrency);
		hPanel.add(txtHSymbol);
		hPanel.add(txtHISINNo);
		hPanel.add(txtHTransDesc);
		hPanel.add(txtHStatus);

		hScrollPane.setBounds(10, 130, 640, 69);
		hScrollPane.setViewportView(hPanel);
		getContentPane().add(hScrollPane);
		// ///////////////////////////////////////////////////////////////////////////
		// This is the default display format of the Transaction Lookup table
		// ///////////////////////////////////////////////////////////////////////////
		String[] tlpColNames = { "CATEGORY_ID", "STOCK_ID", "STOCK_ROW_NO",
				"CATEGORY_NAME", "STOCK_NAME", "TRANS_DATE", "TRANS_TYPE",
				"TRANS_TYPE_ID", "TRANS_AMOUNT", "TRANS_QTY", "TRANS_PRICE",
				"TRANS_FEES", "CURRENT_PRICE", "CURRENT_QTY", "CURRENCY",
				"CURRENCY_ID", "SYMBOL", "REFERENCE_NO", "TRANS_DESC", "STATUS"
				};
		// Marks which columns the layout popup treats as system columns (ids and row numbers) and
		// which as user columns, in the same order as tlpColNames.
		Integer[] tlpColType = { TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN,
				TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
		// ///////////////////////////////////////////////////////////////////////////
		// Table Display Properties
		// ///////////////////////////////////////////////////////////////////////////
		String[] colNames = { "Category Id", "Stock Id", "Stock Row No",
				"Category Name", "Stock Name", "Trans. Date", "Trans. Type",
				"Transaction Type Id", "Trans. Amount", "Trans. Qty.",
				"Trans. Price", "Trans. Fees", "Current Price", "Current Qty.",
				"Currency", "Currency Id", "Symbol", "Reference No."
				,"Transaction Description", "Status"
				};
		// Zero widths hide the id, row number, type id and currency id columns, which still carry
		// data that doActionForSelect and refreshTableCurrency read.
		int[] defColWidth = { 0, 0, 0, 115, 115, 95, 95, 0, 100, 95, 95, 95,
				95, 95, 95, 0, 95, 95, 140, 90 };
		Class[] colTypes = { Integer.class, Integer.class, Integer.class,
				String.class, String.class, CustomDate.class, String.class,
				Integer.class, Double.class, Integer.class, Double.class,
				Double.class, Double.class, Integer.class, String.class,
				Integer.class, String.class, String.class, String.class,
				String.class };
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(defColWidth);
		// Kept as a field because row and column index translation and row add or remove all go
		// through the sorter, not the JTable.
		sorter = (TableSorter) table.getModel();
		tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);
		// Seeds colIndex as identity and colWidth from the defaults; with these widths
		// totalColumnWidth becomes 1510.
		int iLen = defColWidth.length;
		colIndex = new int[iLen];
		colWidth = new int[iLen];
		for (int i = 0; i < iLen; i++) {
			colIndex[i] = i;
			colWidth[i] = defColWidth[i];
			totalColumnWidth += colWidth[i];
		}
		// The table pane's horizontal bar is the one the user drags; the listener below copies its
		// changes to the header strip.
		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBounds(10, 202, 640, 300);
		getContentPane().add(scrollPane);
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// ScrollBarSynchronizer listens to the table bar's model and is handed the strip's bar, so
		// the filter strip follows horizontal table scrolling.
		sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));

		// Needs colIndex, colWidth, sorter and both scroll panes to exist, which is why it runs
		// only after the table is built.
		showFilterPannel();
		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);

		panel.add(lblCategoryName);
		panel.add(lstCategoryName);
		panel.add(lblSecurityName);
		panel.add(lstSecurityName);
		panel.add(lblDuration);
		panel.add(txtDuration);

		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);

		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);

		getContentPane().add(lblCurrency);
		getContentPane().add(lblCurrencyValue);
		getContentPane().add(cbIncludeBlankDate);
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(cbEnableGroupBy);
		getContentPane().add(btnClearGroupBy);

		getContentPane().add(panel);
		getContentPane().add(lblNote);
		getContentPane().add(btnResetMasterPanel);
		getContentPane().add(btnClearFilter);
		getContentPane().add(btnSearch);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		setTitle(ScreenDetails.getScreenName(screenId));
		cbHGBCurrPrice.setSelected(false);
		cbHGBCurrQty.setSelected(false);
		cbHGBTransQty.setSelected(false);
		cbHGBTransPrice.setSelected(false);
		cbHGBTransFees.setSelected(false);
		cbHGBTransAmount.setSelected(false);

		// Combos are filled before resetMasterScreen and clearDetailsScreen, because those select
		// index 0 in several lists and would fail on an empty list.
		loadCurrencyData();
		loadCategoryNames();
		loadDateQueryData();
		loadNumberQueryData();
		loadStringQueryData();
		loadChoiceQueryData();
		loadTransactionTypeData();
		resetMasterScreen();
		clearDetailsScreen();

		show();
		// Called after the loading and reset steps, so the setup changes above are made before
		// this registration.
		registerListener();
		tableHeader.addMouseListener(this);

		// ///////////////////////////////////////////////////////////////////////////
		// Set table display format
		// ///////////////////////////////////////////////////////////////////////////
		new TableLayoutPopup(this, table, scrollPane, screenId,
				ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType,
				defColWidth, true);

	}

	/**
	 * Rebuilds the value-row currency combo: a blank first entry, then one option text per
	 * currency in the map's iteration order.
	 */
	private void loadCurrencyData() {

		CurrencyBean currencyBean = null;

		lstHCurrency.removeAllItems();
		lstHCurrency.addItem("");

		// The field is reassigned here so getCurrencyId later searches the same map whose texts
		// fill the combo.
		currencyMap = SystemCodeCache.getAppCurrencyMap();
		Set setCurrency = currencyMap.keySet();
		Iterator itCurrency = setCurrency.iterator();

		while (itCurrency.hasNext()) {
			Object key = itCurrency.next();
			currencyBean = (CurrencyBean) currencyMap.get(key);
			lstHCurrency.addItem(currencyBean.getOptionText());
		}

	}

	/**
	 * Fills the date granularity combo with a blank entry followed by the date-query code texts in
	 * TreeMap key order; the blank becomes index 0.
	 */
	private void loadDateQueryData() {

		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_DATE_QUERY);

		lstHGBTransDate.removeAllItems();

		lstHGBTransDate.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHGBTransDate.addItem(value);
		}
	}

	/**
	 * The same number-operator texts go into all six numeric operator combos, each after a leading
	 * blank, so an index means the same operator in every one.
	 */
	private void loadNumberQueryData() {
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_INT_QUERY);

		lstHQTransAmount.removeAllItems();
		lstHQTransAmount.addItem("");
		lstHQTransQty.removeAllItems();
		lstHQTransQty.addItem("");
		lstHQTransPrice.removeAllItems();
		lstHQTransPrice.addItem("");
		lstHQTransFees.removeAllItems();
		lstHQTransFees.addItem("");

		lstHQCurrPrice.removeAllItems();
		lstHQCurrPrice.addItem("");
		lstHQCurrQty.removeAllItems();
		lstHQCurrQty.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHQTransAmount.addItem(value);
			lstHQTransQty.addItem(value);
			lstHQTransPrice.addItem(value);
			lstHQTransFees.addItem(value);

			lstHQCurrPrice.addItem(value);
			lstHQCurrQty.addItem(value);

		}

	}

	/**
	 * Fills the five string operator combos with a blank, then the string-query texts in key
	 * order.
	 */
	private void loadStringQueryData() {

		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_STR_QUERY);

		lstHQCategoryName.removeAllItems();
		lstHQCategoryName.addItem("");
		lstHQSecurityName.removeAllItems();
		lstHQSecurityName.addItem("");
		lstHQSymbol.removeAllItems();
		lstHQSymbol.addItem("");
		lstHQISINNo.removeAllItems();
		lstHQISINNo.addItem("");
		lstHQTransDesc.removeAllItems();
		lstHQTransDesc.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHQCategoryName.addItem(value);
			lstHQSecurityName.addItem(value);
			lstHQSymbol.addItem(value);
			lstHQISINNo.addItem(value);
			lstHQTransDesc.addItem(value);

		}
		
		// Only these four get the average choice; the description combo does not, so it has no ==9
		// branch in validation.
		lstHQCategoryName.addItem("*Group Average");
		lstHQSecurityName.addItem("*Group Average");		
		lstHQSymbol.addItem("*Group Average");
		lstHQISINNo.addItem("*Group Average");	
		

	}

	/**
	 * Choice operator lists get a blank, the choice-query texts, then "*Group Average", which the
	 * search code expects at index 5.
	 */
	private void loadChoiceQueryData() {

		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_CHOICE_QUERY);

		lstHQTransType.removeAllItems();
		lstHQCurrency.removeAllItems();

		lstHQTransType.addItem("");

		lstHQCurrency.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHQTransType.addItem(value);
			lstHQCurrency.addItem(value);
		}
		
		lstHQTransType.addItem("*Group Average");
		
		lstHQCurrency.addItem("*Group Average");

	}

	/**
	 * Fills the transaction type value combo with a blank then the type texts, so index 0 or -1
	 * means no type picked.
	 */
	private void loadTransactionTypeData() {

		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_SA_TR_TYPE);

		lstHTransType.removeAllItems();
		lstHTransType.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstHTransType.addItem(value);
		}

	}

	/**
	 * Loads active categories ordered by name; on a database error the message is shown and the
	 * combo keeps only what was added before the failure.
	 */
	private void loadCategoryNames() {
		try {
			SACategoryBean bean = new SACategoryBean();
			bean.setActive(true);
			bean.setAppendQuery("order by category_name");
			vCategoryList.clear();
			lstCategoryName.removeAllItems();
			// The returned list replaces the field, so name lookups and the combo entries come
			// from the same result.
			vCategoryList = FASqlExecutor.select(bean);
			// "ALL" is added before the names, which shifts every category to combo index = list
			// index + 1.
			lstCategoryName.addItem("ALL");
			int len = vCategoryList.size();
			for (int i = 0; i < len; i++) {
				bean = (SACategoryBean) vCategoryList.get(i);
				lstCategoryName.addItem(bean.getCategoryName());
			}
		} catch (FAException faEx) {
			String[] sParams = { "Category Names" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Empties the stock combo back to "ALL", refreshes the currency label, then queries stocks of
	 * the selected category.
	 */
	private void loadSecurityNames() {
		try {
			resetSecurityNameCombo();
			String sCategory = (String) lstCategoryName.getSelectedItem();
			// The label updates even for "ALL"; getCurrency finds no category named "ALL" in the
			// list and returns "Not Known".
			lblCurrencyValue.setText(getCurrency(sCategory));
			// Index 0 is "ALL" and -1 is no selection; both leave only "ALL" in the stock combo.
			if (lstCategoryName.getSelectedIndex() <= 0)
				return;
			String sCategoryName = (String) lstCategoryName.getSelectedItem();
			// A null id means the name is missing from vCategoryList, so a message is shown and
			// the stock list stays at "ALL".
			Integer categoryId = getCategoryId(sCategoryName);
			if (categoryId == null) {
				String[] sParams = { "Stock Names", sCategoryName };
				MessageBox.showMessage(this, 4062, sParams);
				return;
			}

			SAMasterBean bean = new SAMasterBean();
			bean.setCategoryId(categoryId);
			bean.setAppendQuery("order by security_name");
			vSecurityList.clear();
			// Replaces vSecurityList so getSecurityId searches exactly the stocks now listed in
			// the combo.
			vSecurityList = FASqlExecutor.select(bean);

			int len = vSecurityList.size();
			for (int i = 0; i < len; i++) {
				bean = (SAMasterBean) vSecurityList.get(i);
				lstSecurityName.addItem(bean.getSecurityName());
			}
		} catch (FAException faEx) {
			String[] sParams = { "Stock Names" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Reloads the category names when the Category Details are saved, keeping
	 * the current selection. For any other modification the screen is closed.
	 */
	public void refreshForAccountCategoryDataChange(RefreshEvent rEvent) {
		rEvent.getKey1Integer();

		int iCategoryIndex = lstCategoryName.getSelectedIndex();
		int iSecurityIndex = lstSecurityName.getSelectedIndex();
		String sCategoryName = (String) lstCategoryName.getSelectedItem();
		String sSecurityName = (String) lstSecurityName.getSelectedItem();
		
		// Only modes 0 and 2 keep the screen open; any other mode restores and shows the frame,
		// shows the message, then closes it.
		if (rEvent.getMode() != 0 && rEvent.getMode() != 2) {
			/* Category Details may be deleted or deactivated */
			/* This screen cannot function without Category Details */
			/* Close the screen without any confirmation */
			setState(NORMAL);
			setVisible(true);
			String[] sParams = { "Account Details",
					ScreenDetails.getScreenName(screenId) };
			MessageBox.showMessage(this, 1019, sParams);
			closeWindow();
			return;
		}
		
		// Reloading rebuilds the combo, so both selections are restored afterwards: by index when
		// "ALL" or nothing was chosen, by name otherwise.
		loadCategoryNames();
		if (iCategoryIndex <= 0) {
			lstCategoryName.setSelectedIndex(iCategoryIndex);
			lstSecurityName.setSelectedIndex(iSecurityIndex);
		} else {
			lstCategoryName.setSelectedItem(sCategoryName);
			lstSecurityName.setSelectedItem(sSecurityName);
		}
		// Synced to the restored index so the next item event does not see a change and reload the
		// stock list a second time.
		categoryIndex = lstCategoryName.getSelectedIndex();
	}

	/**
	 * Reloads the currency list and the currency column of the table according
	 * to the Currency modification.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		// Only mode 1 is acted on; all other currency events are ignored.
		if (rEvent.getMode() != 1)
			return;
		String sCategory = (String) lstCategoryName.getSelectedItem();
		lblCurrencyValue.setText(getCurrency(sCategory));

		// Selection is captured before loadCurrencyData empties the combo.
		int iIndex = lstHCurrency.getSelectedIndex();
		String sOptionText = (String) lstHCurrency.getSelectedItem();
		loadCurrencyData();
		refreshTableCurrency();
		// A negative index means nothing was chosen before, so the combo stays unselected.
		if (iIndex < 0) {
			lstHCurrency.setSelectedIndex(-1);
			return;
		}
		// If the chosen currency no longer exists, the selection is cleared and the table emptied,
		// because its rows may have matched that currency.
		if (!SystemCodeCache.isCurrencyExists(sOptionText)) {
			lstHCurrency.setSelectedIndex(-1);
			MessageBox.showMessage(this, 1039, new String[] { "Currency" });
			sorter.removeAllRows();
		} else {
			lstHCurrency.setSelectedItem(sOptionText);
		}
	}

	/**
	 * Rewrites column 14 of every row with the symbol looked up from the hidden currency id in
	 * column 15; the total row has a null id there.
	 */
	private void refreshTableCurrency() {
		int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			sorter.setValueAt(SystemCodeCache
					.getCurrencySymbol((Integer) rowData[15]), i, 14);
		}
	}

	/**
	 * This method is implemented to resize the columns.
	 * 
	 * @param e
	 *            <code>MouseEvent</code> which has occured on the source
	 *            frame.
	 */
	public final void mouseReleased(MouseEvent e) {
		// Header releases follow column drags and resizes, so the filter strip is realigned here.
		if (e.getSource() == tableHeader) {
			modifyHeaderView();
		}
	}

	/**
	 * Set width of the X-components according to the width of current columns <br>
	 * Set location of X-component to the (x,y) location <br>
	 * Set hPanel preferred size
	 */
	public void modifyHeaderView() {
		// Detects reorder or resize by comparing the live column model against colIndex and
		// totalColumnWidth, and rebuilds the strip only if either changed.
		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int colCnt = sorter.getColumnCount();
		int index = -1;

		// A total width change shows a resize even when no single column is checked yet.
		boolean bWidthChange = (totalColumnWidth != columnModel
				.getTotalColumnWidth());
		boolean bIndexChange = false;
		// colIndex is updated in this pass while it is being compared, so the second loop and
		// showFilterPannel already see the new order.
		for (int i = 0; i < colCnt; i++) {
			index = sorter.getColumnModelIndex(i);
			if (index != colIndex[i])
				bIndexChange = true;
			colIndex[i] = index;
		}
		// Neither order nor width changed, e.g. a click without drag, so the relayout is skipped.
		if (!bWidthChange && !bIndexChange)
			return;

		int iWidth = 0;
		int col = 0;
		for (col = 0; col < colCnt; col++) {
			tableColumn = columnModel.getColumn(sorter.getColumnViewIndex(col));
			iWidth = tableColumn.getWidth();
			if (iWidth != colWidth[col]) {
				// Keeps totalColumnWidth as a running sum, e.g. widening column 3 from 115 to 150
				// adds 35.
				totalColumnWidth = totalColumnWidth - colWidth[col] + iWidth;
				colWidth[col] = iWidth;
			}
		}
		showFilterPannel();
	}

	/**
	 * Set location of X-component to (x,y) location <br>
	 * Set the hPanel preferred size <br>
	 * Refresh the X-components (repaint)
	 */
	public void showFilterPannel() {
		// Lays out the three strip rows left to right in display order, giving each component its
		// column's width minus one pixel as a gap.
		int iWidth = 0;
		int iSumTotal = 1; /* One pixel for spacing */
		Component comp = null;
		int index = -1;
		int iColCnt = sorter.getColumnCount();

		// With the default widths the category checkbox lands at x=1 and width 114, and the stock
		// checkbox at x=116; null slots for hidden columns add no width.
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHGItems[index];
			if (comp != null) {
				// Row y offsets 0, 22 and 45 with height 20 fit the 65 pixel panel height.
				comp.setBounds(iSumTotal, 0, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}
		iSumTotal = 1; /* One pixel for spacing */
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHQItems[index];
			if (comp != null) {
				comp.setBounds(iSumTotal, 22, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}
		iSumTotal = 1; /* One pixel for spacing */
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHItems[index];
			if (comp != null) {
				comp.setBounds(iSumTotal, 45, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}
		// The panel width equals the table column total, so both panes scroll over the same range.
		hPanel.setSize(totalColumnWidth, 65);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 65));
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// Copies the table pane's horizontal position to the strip, then writes it back, so the
		// two start aligned after relayout.
		sb1.setValue(sb2.getValue());
		sb2.setValue(sb1.getValue());
		repaint();
	}

	/**
	 * Open the Transaction Details frame by the <code>mouseClicked()</code>
	 * event of <code>JTable</code>
	 * 
	 * @param e
	 *            It is <code>EventObject</code> which has occured on the
	 *            source frame.
	 * @param selectedRow
	 *            selected row of the table before the event is fired.
	 * @param clickCount
	 *            number of click after the event is fired.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount,
			int selectedRow) {
		// Only a double click on the result table opens a record; single clicks and other sources
		// are ignored.
		if (e.getSource() == table && clickCount == 2) {
			doActionForSelect(selectedRow);
		}
	}

	/**
	 * Handles the button actions of this screen.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnClearGroupBy) {
			clearAllGroupBy();
		} else if (source == btnResetMasterPanel) {
			resetMasterScreen();
		} else if (source == btnClearFilter) {
			doActionForClearFilter();
		} else if (source == btnSearch) {
			doActionForSearch();
		} else if (source == btnClose) {
			closeWindow();
		} else if (source == btnStartDate) {
			doActionForStartDate();
		} else if (source == btnEndDate) {
			doActionForEndDate();
		} else if (source == btnClearStartDate) {
			// The clear buttons null the date but do not recompute the duration text.
			txtStartDate.setDate((Date) null);
		} else if (source == btnClearEndDate) {
			txtEndDate.setDate((Date) null);
		} else if (source == btnSaveToFile) {
			doActionForSaveToFile();
		}
	}

	/**
	 * Override <code>ItenStateChanged</code> method of
	 * <code>ItemListener</code>.
	 * 
	 * @param e
	 *            Triggered event
	 * 
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Group-by enabling is applied at once; a category change reloads stocks only when the
		// index differs from the stored one.
		if (source == cbEnableGroupBy) {
			enableGroupBy(cbEnableGroupBy.isSelected());
		} else if (source == lstCategoryName) {
			// The stored index stops a repeat event for the same selection from reloading the
			// stock list.
			if (lstCategoryName.getSelectedIndex() != categoryIndex){
				loadSecurityNames();
				categoryIndex = lstCategoryName.getSelectedIndex();
			}
		}
	}

	/**
	 * Opens the details screen for the clicked row after checking that it is a real, active
	 * transaction whose category and stock are still active in the database.
	 */
	private void doActionForSelect(int selectedRow) {
		try {
			Object[] rowData = sorter.getRow(selectedRow);
			// The last table row is the total row that doActionForSearch appends, so it cannot be
			// opened.
			if (selectedRow == table.getRowCount() - 1) {
				MessageBox.showMessage(this, 1014);
				return;
			}
			// Grouped queries do not select the ids or row number, so grouped rows have nulls here
			// and are refused.
			if (rowData[0] == null || rowData[1] == null || rowData[2] == null) {
				MessageBox.showMessage(this, 1015);
				return;
			}
			Integer categoryId = (Integer) rowData[0];

			// If a details frame is already open for this category, a message is shown,
			// getFrmSADetails is called for it and no dialog is opened.
			if (GUIManager.getFrmSADetailsIfOpened(categoryId) != null) {
				String[] sParams = { ScreenDetails
						.getScreenName(ScreenDetails.SA_DTLS) };
				MessageBox.showMessage(this, 1016, sParams);
				GUIManager.getFrmSADetails(categoryId);
				return;
			}

			// Only rows whose status text is "Active" go on; the status is re-checked in the
			// database because the table may be stale.
			if ("Active".equals(rowData[19])) {
				SACategoryBean categoryBean = new SACategoryBean();
				categoryBean.setCategoryId(categoryId);
				categoryBean.setActive(true);
				List vData = FASqlExecutor.select(categoryBean);
				if (vData.size() == 0) {
					MessageBox.showMessage(this, 1035);

					return;
				}
				SAMasterBean masterBean = new SAMasterBean();
				masterBean.setCategoryId(categoryId);
				masterBean.setSecurityId((Integer) rowData[1]);
				masterBean.setActive(true);
				vData = FASqlExecutor.select(masterBean);
				if (vData.size() == 0) {
					MessageBox.showMessage(this, 1036);
					return;
				}
			} else {
				MessageBox.showMessage(this, 1033);
				return;
			}
			
			
			// Column 1 holds the stock id and column 2 the stock row number, which together
			// identify the transaction to show.
			FrmSADetails masterScreen = GUIManager.getFrmSADetails(categoryId);
			masterScreen.showDetailsDialog((Integer) rowData[1],
					(Integer) rowData[2]);
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}

	/**
	 * Opens the start calendar on the current field date, or today if blank, then stores the pick
	 * only if OK was pressed and recomputes the duration.
	 */
	private void doActionForStartDate() {
		Calendar cDate = txtStartDate.getCalendar();
		if (cDate == null)
			cDate = Calendar.getInstance();
		startCalendar.setCalendar(cDate);
		startCalendar.setVisible(true);
		// Reading isOkPressed right after setVisible(true) relies on the calendar blocking until
		// closed, as a modal dialog does.
		if (startCalendar.isOkPressed()) {
			txtStartDate.setDate(startCalendar.getDate());
		}
		startCalendar.setVisible(false);
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),
				txtEndDate.getCalendar()));
	}

	/**
	 * Same flow as the start date, applied to the end date field and calendar.
	 */
	private void doActionForEndDate() {
		Calendar cDate = txtEndDate.getCalendar();
		if (cDate == null)
			cDate = Calendar.getInstance();
		endCalendar.setCalendar(cDate);
		endCalendar.setVisible(true);
		if (endCalendar.isOkPressed()) {
			txtEndDate.setDate(endCalendar.getDate());
		}
		endCalendar.setVisible(false);
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),
				txtEndDate.getCalendar()));
	}

	/**
	 * Validates, builds the SQL, runs it, and fills the table with colour-coded rows followed by a
	 * total row.
	 */
	private void doActionForSearch() {
		try {
			// The validation early return still reaches the finally block, so unlock always runs
			// after this lock.
			lock();
			if (!isValidateScreenData())
				return;
			boolean isAverageOn = false;
			// An average is active when any combo is on its average index: 9 for the string lists
			// and 5 for the choice lists.
			if (lstHQTransType.getSelectedIndex() == 5 || 
				lstHQCategoryName.getSelectedIndex() == 9 ||
				lstHQSecurityName.getSelectedIndex() == 9 ||
				lstHQCurrency.getSelectedIndex() == 5 ||				
				lstHQSymbol.getSelectedIndex() == 9 ||
				lstHQISINNo.getSelectedIndex() == 9){
				isAverageOn = true;
			}

			StringBuffer sbQuery = new StringBuffer(300);
			DateFormat dateFormat = FAConstants.DEFAULT_DF;
			String selectQuery = "";
			// Whether the search is grouped depends only on this string being non-empty, not on
			// the Enable Group By box alone.
			String groupByQuery = getGroupByQuery(isAverageOn);
			String fromQuery = " FROM SA_CATEGORY A, SA_MASTER B, SA_DETAILS C ";
			String whereQuery = " WHERE A.CATEGORY_ID = B.CATEGORY_ID AND B.SECURITY_ID = C.SECURITY_ID ";
			if (cbShowActiveOnly.isSelected()) {
				whereQuery += " AND A.ACTIVE = 'Y' AND B.ACTIVE = 'Y' ";
			}
			boolean bGroupByIsOn = false;
			// Ungrouped searches select fixed columns plus a computed status column; grouped ones
			// use getSelectQuery's summed amount and grouping columns.
			if (groupByQuery.length() == 0) {
				selectQuery = "SELECT A.CATEGORY_ID, B.SECURITY_ID, " +
						"C.SECURITY_ROW_NO, A.CATEGORY_NAME, " +
						"B.SECURITY_NAME, B.FACE_VALUE, B.CURRENT_QTY, C.SA_TR_TYPE_ID, " +
						"C.TR_DATE, C.TR_QTY, C.TR_PRICE, C.TR_FEES, C.TR_AMOUNT, " +
						"A.CURRENCY_ID, B.SYMBOL, B.ISIN_NO, C.TR_DESC, ";
				selectQuery += FAUtil.getStatusColumnString("A.ACTIVE", "B.ACTIVE") + " ";
			} else {
				selectQuery = getSelectQuery(isAverageOn);
				bGroupByIsOn = true;
				// Grouped dates show in month or year format when month (index 1) or year (index
				// 2) grouping is chosen.
				if (cbHGBTransDate.isSelected()) {
					int index = lstHGBTransDate.getSelectedIndex();
					if (index == 1) {
						dateFormat = FAConstants.MONTHLY_DF;
					} else if (index == 2) {
						dateFormat = FAConstants.YEARLY_DF;
					}
				}
			}
			// Both fragments start with " AND " or are empty, so they can be appended straight
			// after the fixed join conditions.
			String dateQuery = getMasterPanelQuery();
			String filterQuery = getFilterQuery();
			sbQuery.append(selectQuery);
			sbQuery.append(fromQuery);
			sbQuery.append(whereQuery);
			if (dateQuery.length() != 0 || filterQuery.length() != 0) {
				if (dateQuery.length() != 0) {
					sbQuery.append(dateQuery);
				}
				if (filterQuery.length() != 0) {
					sbQuery.append(filterQuery);
				}
			}
			sbQuery.append(groupByQuery);
			SADetailsSearchBean bean = new SADetailsSearchBean();
			// SADetailsSearchBean maps the result set; its getRowData is expected to give the 20
			// columns in table model order.
			List vData = FASqlExecutor.select(sbQuery.toString(), bean);
			int len = vData.size();
			// Colours, selection and rows are cleared before refilling, so nothing from the
			// previous search remains.
			table.removeAllFGColor();
			table.removeAllBGColor();
			table.clearSelection();
			sorter.removeAllRows();
			Object[] rowData = null;
			CustomDate customDate = null;
			// Current quantity belongs to a stock, not a transaction, so it is summed once per
			// stock id; three rows of one stock with qty 50 add 50, not 150.
			HashSet hsSecurityIds = new HashSet();
			Double totalAmt = new Double(0);
			int iTotTransQty = 0;
			Double totTransFees = new Double(0);
			Integer totCurrQty = new Integer(0);
			for (int i = 0; i < len; i++) {
				bean = (SADetailsSearchBean) vData.get(i);
				rowData = bean.getRowData();
				// A null transaction date stays null and displays blank; other dates are wrapped
				// in a CustomDate with the chosen format.
				if (bean.getTrDate() == null) {
					customDate = null;
				} else {
					customDate = new CustomDate(bean.getTrDate().getTime());
					customDate.setDateFormat(dateFormat);
				}
				
				// In average mode the amount sum is divided by the month or year count between the
				// group's latest and earliest date; if that count is 12, 1200 becomes 100.
				if (isAverageOn && bean.getTrAmount() != null){
					bean.setTrDate((Date) null);
					int iDevideBy = 1;
					String sText = "";
					// Without month or year grouping, the divisor stays 1 and the amount is left
					// unchanged.
					if (lstHGBTransDate.getSelectedIndex() == 1){ //mm
						iDevideBy = FAUtil.getMonthDifference(bean.getMaxTransDate(), bean.getMinTransDate());
						sText = "Month(s)";
					}
					else if (lstHGBTransDate.getSelectedIndex() == 2){ //yyyy
						iDevideBy = FAUtil.getYearDifference(bean.getMaxTransDate(), bean.getMinTransDate());
						sText = "Year(s)";
					}
					// A divisor of 0 from the difference helpers would give an infinite or NaN
					// double here, because this is double division.
					double dValue = bean.getTrAmount() / iDevideBy;
					bean.setTrAmount(new Double(dValue));
					rowData[8] = bean.getTrAmount(); //set amount
					// The date column then shows the divisor and its unit instead of a date.
					rowData[5] = new CustomDate(iDevideBy, sText);
				}
				else{
					rowData[5] = customDate;
				}
				
				Color fgColor = NORMAL_FG; 
				// Rows with a type id and quantity get a colour and adjust the quantity total:
				// type 101 uses LOSS_FG and negates the quantity, 102 uses PROFIT_FG, and 103 uses
				// DIVIDEND_FG and adds zero.
				Integer trTypeId = (Integer) rowData[7];
				if (trTypeId != null && rowData[9] != null){
					int iTrTypeId = trTypeId.intValue();					
					int iTransQty = FAUtil.getInt(rowData[9], 0);
					switch (iTrTypeId){
						case 101:
							fgColor = LOSS_FG;
							iTransQty = iTransQty * -1;
							rowData[9] = new Integer(iTransQty);
							break;
						case 102:
							fgColor = PROFIT_FG;
							break;
						case 103:
							fgColor = DIVIDEND_FG;
							iTransQty = 0;
							break;
					}
					
					iTotTransQty += iTransQty; 
				}
				// FAUtil.addDouble is given the cell and the running total; totals are rounded
				// only when the total row is built.
				totalAmt = FAUtil.addDouble(rowData[8], totalAmt);
				totTransFees = FAUtil.addDouble(rowData[11], totTransFees);
				if (!hsSecurityIds.contains(rowData[1])){
					totCurrQty = FAUtil.addInteger(rowData[13], totCurrQty);				
					hsSecurityIds.add(rowData[1]);
				}
				sorter.addRow(rowData);
				
				// The inactive colours replace the type colour, and the row index is read after
				// addRow so it points at the row just added.
				if ("In Active".equals(rowData[19])) {
					fgColor = GUIManager.getInActiveFGColor();
					table.setRowBGColor(sorter.getRowCount() - 1, GUIManager.getInActiveBGColor());
				}
				table.setRowFGColor(sorter.getRowCount() - 1, fgColor);			
			}
			
			//add the sum row
			customDate = new CustomDate(new java.util.Date().getTime());
			customDate.setDateFormat(FAConstants.DEFAULT_DF);
			// The total row has all 20 cells but fills only the count label, today's date, amount,
			// quantity, fees and current quantity.
			rowData = new Object[20];
			rowData[3] = new StringBuffer("Total (").append(len).append(")").toString(); //category
			rowData[5]= customDate; // trDate
			rowData[8] = FAUtil.round(totalAmt);
			rowData[9] = new Integer(iTotTransQty);
			rowData[11] =  FAUtil.round(totTransFees);
			// Current quantity is left blank in grouped results, where the per-stock sum would not
			// match the grouped rows.
			rowData[13] = (bGroupByIsOn)? null : totCurrQty; //currQty
			sorter.addRow(rowData);
		} catch (FAException faEx) {
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		} finally {
			// Colours the final table row as the sum row, then repaints and releases the lock.
			int iRowCnt = table.getRowCount();
			table.setRowBGColor(iRowCnt -1, IFACommon.SUM_ROW_BG);
			table.setRowFGColor(iRowCnt -1, IFACommon.SUM_ROW_FG);
			table.repaint();
			unlock();

		}
	}

	/**
	 * Resets the strip: clears group-by ticks, sets operator combos to the blank index 0, empties
	 * text fields and unselects the two value combos.
	 */
	private void doActionForClearFilter() {
		clearAllGroupBy();
		lstHQCategoryName.setSelectedIndex(0);
		lstHQSecurityName.setSelectedIndex(0);
		lstHGBTransDate.setSelectedIndex(0);
		lstHQTransType.setSelectedIndex(0);
		lstHQTransAmount.setSelectedIndex(0);
		lstHQTransQty.setSelectedIndex(0);
		lstHQTransPrice.setSelectedIndex(0);
		lstHQTransFees.setSelectedIndex(0);
		lstHQCurrPrice.setSelectedIndex(0);
		lstHQCurrQty.setSelectedIndex(0);
		lstHQCurrency.setSelectedIndex(0);
		lstHQSymbol.setSelectedIndex(0);
		lstHQISINNo.setSelectedIndex(0);
		lstHQTransDesc.setSelectedIndex(0);
		txtHCategoryName.setText("");
		txtHSecurityName.setText("");
		txtHTransDate.setText("");
		// The value combos go to -1, not the blank entry, so getTransactionTypeId and
		// getCurrencyId get null and add no condition.
		lstHTransType.setSelectedIndex(-1);
		txtHTransAmount.setText("");
		txtHTransQty.setText("");
		txtHTransPrice.setText("");
		txtHTransFees.setText("");
		txtHCurrPrice.setText("");
		txtHCurrQty.setText("");
		lstHCurrency.setSelectedIndex(-1);
		txtHSymbol.setText("");
		txtHISINNo.setText("");
		txtHTransDesc.setText("");
	}

	/**
	 * Writes the current table, in its sorted display order, as a fixed-width text report with the
	 * master criteria above and the filter and group-by text below.
	 */
	private void doActionForSaveToFile() {

		PrintWriter out = null;

		try {
			int rows = sorter.getRowCount();
			// One row or fewer means only the total row or nothing, so there is no data to write.
			if (rows <= 1) {
				MessageBox.showMessage(this, 1028);
				btnSearch.requestFocus();
				return;
			}

			File defDir = FAConfig.getDefaultFile();
			if (defDir != null)
				fileChooser.setCurrentDirectory(defDir);
			fileChooser.setSelectedFile(new File("RPT_Stock_Transactions"
					+ ".txt"));

			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));
				// Repeats the search's average test so the report heading matches the current
				// combo selections.
				boolean isAverageOn = false;
				if (lstHQTransType.getSelectedIndex() == 5 || 
						lstHQCategoryName.getSelectedIndex() == 9 ||
						lstHQSecurityName.getSelectedIndex() == 9 ||
					  	lstHQCurrency.getSelectedIndex() == 5 ||
					  	lstHQSymbol.getSelectedIndex() == 9 ||
					  	lstHQISINNo.getSelectedIndex() == 9){
					isAverageOn = true;
				}
				
				int i = 0;
				Object[] rowData = null;
				// 16 report columns: a serial number plus 15 visible fields, leaving out the
				// hidden id columns 0, 1, 2, 7 and 15.
				Object[][] data = new Object[rows][16];
				int iModelIndex = -1;
				int iRowNo = 0;
				for (i = 0; i < rows; i++) {
					// Rows are read through the display-to-model mapping so the file follows the
					// user's sort.
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					// The total row was added last, so its model index is rows - 1; it gets no
					// serial number, wherever sorting placed it.
					if (iModelIndex != rows - 1){
						data[i][0] = new Integer(++iRowNo);
					}
					data[i][1] = rowData[3]; // category
					data[i][2] = rowData[4]; // securityName
					data[i][3] = (rowData[5] == null) ? "" : rowData[5]; // transDate
					data[i][4] = rowData[6]; // transtype
					// A null amount prints as the literal "##.##"; other null numbers stay null in
					// the table.
					data[i][5] = (rowData[8] == null) ? "##.##" : decimalFormater
							.format((Double) rowData[8]); // transAmout
					data[i][6] = (rowData[9] == null) ? null : numberFormater
							.format((Integer) rowData[9]); // transQty
					data[i][7] = (rowData[10] == null) ? null : decimalFormater
							.format((Double) rowData[10]); // transprice
					data[i][8] = (rowData[11] == null) ? null : decimalFormater
							.format((Double) rowData[11]); // transFees
					data[i][9] = (rowData[12] == null) ? null : decimalFormater
							.format((Double) rowData[12]); // currentprice
					data[i][10] = (rowData[13] == null) ? null : numberFormater
							.format((Integer) rowData[13]); // currentQty
					data[i][11] = rowData[14]; // currency
					data[i][12] = rowData[16]; // symbol
					data[i][13] = rowData[17]; // isinno
					data[i][14] = rowData[18]; // description
					data[i][15] = rowData[19]; // status
				}
				// Two header lines per column; e.g. "Transaction" over "Amount" forms one heading.
				String[][] header = {
						{ "S No", "Category Name", "Stock Name", "Transaction",
								"Transaction", "Transaction", "Transaction",
								"Transaction", "Transaction", "Current",
								"Current", "Currency", "Symbol", "Reference No", "Transaction Description", "Status" },
						{ "", "", "", "Date", "Type", "Amount", "Quantity",
								"Price", "Fees", "Price", "Quantity", "", "",
								"", "", "" } };
				// One alignment code per column: C centre, L left, R right; numeric columns are
				// right aligned.
				char[] alignment = { 'C', 'L', 'L', 'C', 'L', 'R', 'R', 'R',
						'R', 'R', 'R', 'L', 'L', 'L', 'L', 'L' };

				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();

				// Blank dates print as empty text; otherwise FAUtil.formatDate is called with
				// format code 13.
				String sStartDate = "";
				if (txtStartDate.getDate() != null)
					sStartDate = FAUtil.formatDate(txtStartDate.getDate(), 13);
				String sEndDate = "";
				if (txtEndDate.getDate() != null)
					sEndDate = FAUtil.formatDate(txtEndDate.getDate(), 13);
				
				out.println("\n\t\t\tReport for Stock Transactions\n\n");
				if (lstCategoryName.getSelectedIndex() > 0)
					out.println(new StringBuffer("Category Name            : ")
							.append(lstCategoryName.getSelectedItem()));
				if (lstSecurityName.getSelectedIndex() > 0)
					out.println(new StringBuffer("Stock Name            : ")
							.append(lstSecurityName.getSelectedItem()));
				out.println(new StringBuffer("Start Date               : ")
						.append(sStartDate));
				out.println(new StringBuffer("End Date                 : ")
						.append(sEndDate));
				out.println(new StringBuffer("Duration                 : ")
						.append(txtDuration.getText()));
				out.println(new StringBuffer("Show Active Records Only : ")
						.append(cbShowActiveOnly.isSelected()));
				out.println(new StringBuffer("Report Execution Date    : ")
						.append(FAUtil.formatDate(new java.util.Date(), 15)));
				
				// The "Average" banner names Monthly or Yearly from the date granularity combo,
				// and is empty for index 0.
				if (isAverageOn){
					String sText = "";
					if (lstHGBTransDate.getSelectedIndex() == 1){ //mm
						sText = " Monthly";
					}
					else if (lstHGBTransDate.getSelectedIndex() == 2){//yyyy
						sText = " Yearly";
					}
					out.println("");
					out.println(new StringBuffer("------ This is Average ")
							.append(sText).append(" Report -------"));
				}

				out.println(tableStr);

				// Uses the readable labels version of the filters so the report states them in
				// screen terms, not SQL.
				String sFilterQuery = getUserFilterQuery();
				if (sFilterQuery.length() > 0)
					out.println(" Where " + sFilterQuery);

				out.println(getUserGroupByQuery(isAverageOn));

				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);

			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			// The writer is closed in finally, so the file handle is released even after a write
			// error or an early return.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {
				FAException.printTrace(ex);
			}
		}

	}

	/**
	 * Scrolls both panes so the component sits near the centre; e.g. x=900 in a 640 wide pane
	 * gives 580, and small x values clamp to 0.
	 */
	private void resetScrollBarView(Component component) {
		Point point = component.getLocation();
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		int iValue = point.x - hScrollPane.getWidth() / 2;
		if (iValue < 0)
			iValue = 0;
		sb1.setValue(iValue);
		sb2.setValue(iValue);
	}

	/**
	 * Checks the filter strip in column order and stops at the first problem, scrolling to and
	 * focusing the offending control before returning false.
	 */
	private boolean isValidateScreenData() {
		
		/* Validate average selected combo should have only one solution */
		/* Average transaction date should be enabled */
		/* Average transaction date should select either monthly/yearly */
		
		int iCount = 0;
		// Holds the first average combo found after another one was already counted, so focus goes
		// to the second conflicting choice.
		Component comp = null;
		if (lstHQCategoryName.getSelectedIndex() == 9){
			iCount++;
		}
		// E.g. with category and currency both on average, the count reaches 2 only at currency,
		// so currency becomes the focus target.
		comp = (iCount > 1 && comp == null) ? lstHQCategoryName : comp;
		
		if (lstHQSecurityName.getSelectedIndex() == 9){
			iCount++;
		}
		comp = (iCount > 1 && comp == null) ? lstHQSecurityName : comp;
		
		if (lstHQTransType.getSelectedIndex() == 5){
			iCount++;
		}
		comp = (iCount > 1 && comp == null) ? lstHQTransType : comp;
	
		if (lstHQCurrency.getSelectedIndex() == 5){
			iCount++;
		}
		comp = (iCount > 1 && comp == null) ? lstHQCurrency : comp;
	
		if (lstHQSymbol.getSelectedIndex() == 9){
			iCount++;
		}
		comp = (iCount > 1 && comp == null) ? lstHQSymbol : comp;
	
		if (lstHQISINNo.getSelectedIndex() == 9){
			iCount++;
		}
		comp = (iCount > 1 && comp == null) ? lstHQISINNo : comp;
		
		// Any average needs group-by enabled, since the averages only apply to a grouped query.
		if (iCount > 0 && !cbEnableGroupBy.isSelected()){
			String [] sParams = {"*Group Average", "Enable Group By"};
			MessageBox.showMessage(this, 4064, sParams);
			cbEnableGroupBy.requestFocus();
			return false;
		}
		
		// Only one average may be chosen per search.
		if (iCount > 1) {
			resetScrollBarView(comp);
			String[] sParams = { "*Group Average" };
			MessageBox.showMessage(this, 4046, sParams);
			comp.requestFocus();
			return false;
		}
		
		// Trimmed text is written back, so the query and the check below use the same value.
		String text = txtHCategoryName.getText().trim();
		txtHCategoryName.setText(text);
		// An average needs month or year date grouping (index 1 or 2) and the column's own
		// group-by box; otherwise, operators above index 4 need non-empty text.
		if (lstHQCategoryName.getSelectedIndex() == 9) {
			if (!cbHGBTransDate.isSelected() || 
					lstHGBTransDate.getSelectedIndex() < 1) { // not yyyy/mm
				resetScrollBarView(lstHGBTransDate);
				String[] sParams = { "*Group Average", "Trans. Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBTransDate.isSelected()){
					cbHGBTransDate.requestFocus();
				}
				else{
					lstHGBTransDate.requestFocus();
				}
				return false;
			}
			if (!cbHGBCategoryName.isSelected()) {
				resetScrollBarView(cbHGBCategoryName);
				String[] sParams = { "*Group Average", "Category Name" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBCategoryName.requestFocus();
				return false;
			}
		} else if (lstHQCategoryName.getSelectedIndex() > 4) {
			// Lower operator indexes pass with an empty value.
			if (text.length() == 0) {
				resetScrollBarView(txtHCategoryName);
				String[] sParams = { "Category Name" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHCategoryName.requestFocus();
				return false;
			}
		}

		text = txtHSecurityName.getText().trim();
		txtHSecurityName.setText(text);
		if (lstHQSecurityName.getSelectedIndex() == 9) {
			if (!cbHGBTransDate.isSelected() || 
					lstHGBTransDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBTransDate);
				String[] sParams = { "*Group Average", "Trans. Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBTransDate.isSelected()){
					cbHGBTransDate.requestFocus();
				}
				else{
					lstHGBTransDate.requestFocus();
				}
				return false;
			}
			if (!cbHGBSecurityName.isSelected()) {
				resetScrollBarView(cbHGBSecurityName);
				String[] sParams = { "*Group Average", "Stock Name" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBSecurityName.requestFocus();
				return false;
			}
		} else if (lstHQSecurityName.getSelectedIndex() > 4) {
			if (text.length() == 0) {
				resetScrollBarView(txtHSecurityName);
				String[] sParams = { "Stock Name" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHSecurityName.requestFocus();
				return false;
			}
		}

		// Choice columns use index 5 for the average; indexes above 2 require a type picked in the
		// value combo.
		if (lstHQTransType.getSelectedIndex() == 5) {
			if (!cbHGBTransDate.isSelected() || 
					lstHGBTransDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBTransDate);
				String[] sParams = { "*Group Average", "Trans. Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBTransDate.isSelected()){
					cbHGBTransDate.requestFocus();
				}
				else{
					lstHGBTransDate.requestFocus();
				}				
				return false;
			}
			if (!cbHGBTransType.isSelected()) {
				resetScrollBarView(cbHGBTransType);
				String[] sParams = { "*Group Average", "Trans. Type" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBTransType.requestFocus();
				return false;
			}			
		} else if (lstHQTransType.getSelectedIndex() > 2) {
			// Index 0 is the blank entry and -1 means unselected; both count as no type chosen.
			if (lstHTransType.getSelectedIndex() <= 0) {
				resetScrollBarView(lstHTransType);
				String[] sParams = { "Trans. Type" };
				MessageBox.showMessage(this, 4006, sParams);
				lstHTransType.requestFocus();
				return false;
			}
		}
		
		// Numeric operators above index 2 need a value; the number fields are not trimmed, because
		// they take only numeric input.
		if (lstHQTransAmount.getSelectedIndex() > 2) {
			if (txtHTransAmount.getText().length() == 0) {
				resetScrollBarView(txtHTransAmount);
				String[] sParams = { "Trans. Amount" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTransAmount.requestFocus();
				return false;
			}
		}

		if (lstHQTransQty.getSelectedIndex() > 2) {
			if (txtHTransQty.getText().length() == 0) {
				resetScrollBarView(txtHTransQty);
				String[] sParams = { "Trans. Qty." };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTransQty.requestFocus();
				return false;
			}
		}

		if (lstHQTransPrice.getSelectedIndex() > 2) {
			if (txtHTransPrice.getText().length() == 0) {
				resetScrollBarView(txtHTransPrice);
				String[] sParams = { "Trans. Price" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTransPrice.requestFocus();
				return false;
			}
		}

		if (lstHQTransFees.getSelectedIndex() > 2) {
			if (txtHTransFees.getText().length() == 0) {
				resetScrollBarView(txtHTransFees);
				String[] sParams = { "Trans. Fees" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTransFees.requestFocus();
				return false;
			}
		}
		
		if (lstHQCurrPrice.getSelectedIndex() > 2) {
			if (txtHCurrPrice.getText().length() == 0) {
				resetScrollBarView(txtHCurrPrice);
				String[] sParams = { "Current Price" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHCurrPrice.requestFocus();
				return false;
			}
		}
		
		if (lstHQCurrQty.getSelectedIndex() > 2) {
			if (txtHCurrQty.getText().length() == 0) {
				resetScrollBarView(txtHCurrQty);
				String[] sParams = { "Current Qty." };
				MessageBox.showMessage(this, 4005, sParams);
				txtHCurrQty.requestFocus();
				return false;
			}
		}

		// Currency follows the transaction type rule: index 5 is the average, and above 2 needs a
		// currency picked.
		if (lstHQCurrency.getSelectedIndex() == 5) {
			if (!cbHGBTransDate.isSelected() || 
					lstHGBTransDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBTransDate);
				String[] sParams = { "*Group Average", "Trans. Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBTransDate.isSelected()){
					cbHGBTransDate.requestFocus();
				}
				else{
					lstHGBTransDate.requestFocus();
				}					
				return false;
			}
			if (!cbHGBCurrency.isSelected()) {
				resetScrollBarView(cbHGBCurrency);
				String[] sParams = { "*Group Average", "Currency" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBCurrency.requestFocus();
				return false;
			}			
		} else if (lstHQCurrency.getSelectedIndex() > 2) {
			if (lstHCurrency.getSelectedIndex() <= 0) {
				resetScrollBarView(lstHCurrency);
				String[] sParams = { "Currency" };
				MessageBox.showMessage(this, 4006, sParams);
				lstHCurrency.requestFocus();
				return false;
			}
		}
		
		text = txtHSymbol.getText().trim();
		txtHSymbol.setText(text);
		if (lstHQSymbol.getSelectedIndex() == 9) {
			if (!cbHGBTransDate.isSelected() || 
					lstHGBTransDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBTransDate);
				String[] sParams = { "*Group Average", "Trans. Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBTransDate.isSelected()){
					cbHGBTransDate.requestFocus();
				}
				else{
					lstHGBTransDate.requestFocus();
				}					
				return false;
			}
			if (!cbHGBSymbol.isSelected()) {
				resetScrollBarView(cbHGBSymbol);
				String[] sParams = { "*Group Average", "Symbol" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBSymbol.requestFocus();
				return false;
			}
		} else if (lstHQSymbol.getSelectedIndex() > 4) {
			if (text.length() == 0) {
				resetScrollBarView(txtHSymbol);
				String[] sParams = { "Symbol" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHSymbol.requestFocus();
				return false;
			}
		}
		
		text = txtHISINNo.getText().trim();
		txtHISINNo.setText(text);
		if (lstHQISINNo.getSelectedIndex() == 9) {
			if (!cbHGBTransDate.isSelected() || 
					lstHGBTransDate.getSelectedIndex() < 1) {
				resetScrollBarView(lstHGBTransDate);
				String[] sParams = { "*Group Average", "Trans. Date" };
				MessageBox.showMessage(this, 4045, sParams);
				if (!cbHGBTransDate.isSelected()){
					cbHGBTransDate.requestFocus();
				}
				else{
					lstHGBTransDate.requestFocus();
				}					
				return false;
			}
			if (!cbHGBISINNo.isSelected()) {
				resetScrollBarView(cbHGBISINNo);
				String[] sParams = { "*Group Average", "Reference No" };
				MessageBox.showMessage(this, 4047, sParams);
				cbHGBISINNo.requestFocus();
				return false;
			}
		} else if (lstHQISINNo.getSelectedIndex() > 4) {
			if (text.length() == 0) {
				resetScrollBarView(txtHISINNo);
				String[] sParams = { "Reference No" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHISINNo.requestFocus();
				return false;
			}
		}
		
		text = txtHTransDesc.getText().trim();
		txtHTransDesc.setText(text);
		// Description has no average choice, so only the value check applies; the field is blanked
		// before focusing it.
		if (lstHQTransDesc.getSelectedIndex() > 4) {
			if (txtHTransDesc.getText().trim().length() == 0) {
				resetScrollBarView(txtHTransDesc);
				String[] sParams = { "Transaction Description" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTransDesc.setText("");
				txtHTransDesc.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds " GROUP BY ..." from the ticked boxes in a fixed column order; the date expression
	 * leads unless averaging, where dates are aggregated instead.
	 */
	private String getGroupByQuery(boolean isAverageOn) {
		if (!cbEnableGroupBy.isSelected())
			return "";
		StringBuffer query = new StringBuffer(200);
		String dateQuery = getGBDateQuery();
		// The date is kept out in average mode so groups span all dates and getSelectQuery's MAX
		// and MIN dates can give the averaging span.
		if (!isAverageOn && dateQuery.length() > 0) 
			query.append(dateQuery).append(", ");
		if (cbHGBCategoryName.isSelected())
			query.append("A.CATEGORY_NAME, ");
		if (cbHGBSecurityName.isSelected())
			query.append("B.SECURITY_NAME, ");
		if (cbHGBTransType.isSelected())
			query.append("C.SA_TR_TYPE_ID, ");
		if (cbHGBCurrency.isSelected())
			query.append("A.CURRENCY_ID, ");
		if (cbHGBSymbol.isSelected())
			query.append("B.SYMBOL, ");
		if (cbHGBISINNo.isSelected())
			query.append("B.ISIN_NO, ");
		if (cbHGBTransDesc.isSelected())
			query.append("C.TR_DESC, ");

		// get the query string
		int iLen = query.length();
		// Drops the trailing ", "; e.g. category and stock give " GROUP BY A.CATEGORY_NAME,
		// B.SECURITY_NAME", and no ticks give "".
		if (iLen > 0) {
			query.delete(iLen - 2, iLen);
			return new StringBuffer(" GROUP BY ").append(query.toString())
					.toString();
		} else
			return "";
	}

	/**
	 * Mirrors getGroupByQuery with display labels for the report footer, so both must stay in the
	 * same order and conditions.
	 */
	private String getUserGroupByQuery(boolean isAverageOn) {
		if (!cbEnableGroupBy.isSelected())
			return "";
		StringBuffer query = new StringBuffer(200);
		String dateQuery = getUserGBDateQuery();
		if (!isAverageOn && dateQuery.length() > 0) 
			query.append(dateQuery).append(", ");
		if (cbHGBCategoryName.isSelected())
			query.append("Category Name, ");
		if (cbHGBSecurityName.isSelected())
			query.append("Stock Name, ");
		if (cbHGBTransType.isSelected())
			query.append("Trans. Type, ");
		if (cbHGBCurrency.isSelected())
			query.append("Currency, ");
		if (cbHGBSymbol.isSelected())
			query.append("Symbol, ");
		if (cbHGBISINNo.isSelected())
			query.append("Reference No, ");
		if (cbHGBTransDesc.isSelected())
			query.append("Transaction Description, ");
		
		// get the query string
		int iLen = query.length();
		if (iLen > 0) {
			query.delete(iLen - 2, iLen);
			return new StringBuffer(" Group By ").append(query.toString())
					.toString();
		} else
			return "";
	}

	/**
	 * Builds the grouped SELECT list: date columns, summed amount, then the same grouping columns
	 * as getGroupByQuery, so every selected column is grouped or aggregated.
	 */
	private String getSelectQuery(boolean isAverageOn) {
		StringBuffer query = new StringBuffer(200);
		query.append("SELECT ");
		String dateQuery = getGBDateQuery();
		if (isAverageOn){
			// The MAX and MIN dates feed bean.getMaxTransDate and getMinTransDate, which
			// doActionForSearch uses for the divisor.
			query.append("MAX(C.TR_DATE) AS MAX_TRANS_DATE, MIN(C.TR_DATE) AS MIN_TRANS_DATE, ");
		}
		else{
			if (dateQuery.length() > 0)
				query.append(dateQuery).append(" AS TR_DATE, ");
		}
		// This entry is always present, so the list always ends with ", " and the final delete of
		// two characters never cuts a column name.
		query.append("SUM(C.TR_AMOUNT) AS TR_AMOUNT, ");
		if (cbHGBCategoryName.isSelected())
			query.append("A.CATEGORY_NAME, ");
		if (cbHGBSecurityName.isSelected())
			query.append("B.SECURITY_NAME, ");
		if (cbHGBTransType.isSelected())
			query.append("C.SA_TR_TYPE_ID, ");
		if (cbHGBCurrency.isSelected())
			query.append("A.CURRENCY_ID, ");
		if (cbHGBSymbol.isSelected())
			query.append("B.SYMBOL, ");
		if (cbHGBISINNo.isSelected())
			query.append("B.ISIN_NO, ");
		if (cbHGBTransDesc.isSelected())
			query.append("C.TR_DESC, ");
		// get the query string
		int iLen = query.length();
		return query.delete(iLen - 2, iLen).toString();
	}

	/**
	 * Builds the column filter fragment starting with " AND " and joining non-empty conditions
	 * with " AND ".
	 */
	private String getFilterQuery() {
		StringBuffer query = new StringBuffer(200);
		String sQuery = "";
		// With no conditions the buffer is just " AND ", and the final 5-character delete returns
		// "", which is what doActionForSearch tests for.
		query.append(" AND ");
		sQuery = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName
				.getText().trim(), "A.CATEGORY_NAME");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		sQuery = FAUtil.getStringQuery(lstHQSecurityName, txtHSecurityName
				.getText().trim(), "B.SECURITY_NAME");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		// The display text is turned into the type code, so the SQL compares C.SA_TR_TYPE_ID with
		// an id rather than a name.
		Integer iValue = getTransactionTypeId((String) lstHTransType
				.getSelectedItem());
		sQuery = FAUtil.getChoiceQuery(lstHQTransType, iValue,
				"C.SA_TR_TYPE_ID");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		Double dValue = null;
		// Numbers are read only when the operator needs a value (index above 2); otherwise null
		// goes to FAUtil.getNumberQuery.
		if (lstHQTransAmount.getSelectedIndex() > 2){
			dValue = new Double(txtHTransAmount.getDouble());
		}
		sQuery = FAUtil.getNumberQuery(lstHQTransAmount, dValue,
				"C.TR_AMOUNT");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		iValue = null;
		if (lstHQTransQty.getSelectedIndex() > 2){
			iValue = new Integer(txtHTransQty.getInt());
		}
		sQuery = FAUtil.getNumberQuery(lstHQTransQty, iValue, "C.TR_QTY");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		dValue = null;
		if (lstHQTransPrice.getSelectedIndex() > 2){
			dValue = new Double(txtHTransPrice.getDouble());
		}
		sQuery = FAUtil.getNumberQuery(lstHQTransPrice, dValue, "C.TR_PRICE");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		dValue = null;
		if (lstHQTransFees.getSelectedIndex() > 2){
			dValue = new Double(txtHTransFees.getDouble());
		}
		sQuery = FAUtil.getNumberQuery(lstHQTransFees, dValue, "C.TR_FEES");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		dValue = null;
		if (lstHQCurrPrice.getSelectedIndex() > 2){
			dValue = new Double(txtHCurrPrice.getDouble());
		}
		sQuery = FAUtil.getNumberQuery(lstHQCurrPrice, dValue,"B.FACE_VALUE");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		iValue = null;
		if (lstHQCurrQty.getSelectedIndex() > 2){
			iValue = new Integer(txtHCurrQty.getInt());
		}
		sQuery = FAUtil.getNumberQuery(lstHQCurrQty, iValue, "B.CURRENT_QTY");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		// A null currency id comes from an unselected or blank combo entry.
		iValue = getCurrencyId((String) lstHCurrency.getSelectedItem());
		sQuery = FAUtil.getChoiceQuery(lstHQCurrency, iValue,
				"A.CURRENCY_ID");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		sQuery = FAUtil.getStringQuery(lstHQSymbol, txtHSymbol
				.getText().trim(), "B.SYMBOL");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		sQuery = FAUtil.getStringQuery(lstHQISINNo, txtHISINNo
				.getText().trim(), "B.ISIN_NO");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");
		sQuery = FAUtil.getStringQuery(lstHQTransDesc, txtHTransDesc
				.getText().trim(), "C.TR_DESC");
		if (sQuery.length() > 0)
			query.append(sQuery).append(" AND ");

		// get the query string
		int iLen = query.length();
		// Removes the trailing " AND " after the last condition.
		return query.delete(iLen - 5, iLen).toString();
	}

	/**
	 * Builds the report's readable filter text with column labels and quoted display names, joined
	 * by " And "; the final delete(0, 5) drops the leading " And ", and on an empty buffer it
	 * yields "".
	 */
	private String getUserFilterQuery() {
		StringBuffer query = new StringBuffer(200);
		String sQuery = "";
		sQuery = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName
				.getText().trim(), "Category Name");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);
		sQuery = FAUtil.getStringQuery(lstHQSecurityName, txtHSecurityName
				.getText().trim(), "Stock Name");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);
		// Quoted display texts replace ids here, e.g. a type text T becomes 'T' in the report.
		String sValue = null;
		if (lstHQTransType.getSelectedIndex() > 2)
			sValue = new StringBuffer("'").append(
					lstHTransType.getSelectedItem()).append("'").toString();
		sQuery = FAUtil.getChoiceQuery(lstHQTransType, sValue,
				"Transaction Type");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);
		Double dValue = null;
		if (lstHQTransAmount.getSelectedIndex() > 2){
			dValue = new Double(txtHTransAmount.getDouble());
		}
		String doubleQuery = FAUtil.getNumberQuery(lstHQTransAmount, dValue,
				"Transaction Amount");
		if (doubleQuery.length() > 0)
			query.append(" And ").append(doubleQuery);
		Integer iValue = null;
		if (lstHQTransQty.getSelectedIndex() > 2){
			iValue = new Integer(txtHTransQty.getInt());
		}
		String intQuery = FAUtil.getNumberQuery(lstHQTransQty, iValue,
				"Transaction Quantity");
		if (intQuery.length() > 0)
			query.append(" And ").append(intQuery);
		dValue = null;
		if (lstHQTransPrice.getSelectedIndex() > 2){
			dValue = new Double(txtHTransPrice.getDouble());
		}
		doubleQuery = FAUtil.getNumberQuery(lstHQTransPrice, dValue,
				"Transaction Price");
		if (doubleQuery.length() > 0)
			query.append(" And ").append(doubleQuery);
		dValue = null;
		if (lstHQTransFees.getSelectedIndex() > 2){
			dValue = new Double(txtHTransFees.getDouble());
		}
		doubleQuery = FAUtil.getNumberQuery(lstHQTransFees, dValue,
				"Transaction Fees");
		if (doubleQuery.length() > 0)
			query.append(" And ").append(doubleQuery);
		dValue = null;
		if (lstHQCurrPrice.getSelectedIndex() > 2){
			dValue = new Double(txtHCurrPrice.getDouble());
		}
		doubleQuery = FAUtil.getNumberQuery(lstHQCurrPrice, dValue,
				"Current Price");
		if (doubleQuery.length() > 0)
			query.append(" And ").append(doubleQuery);
		iValue = null;
		if (lstHQCurrQty.getSelectedIndex() > 2){
			iValue = new Integer(txtHCurrQty.getInt());
		}
		intQuery = FAUtil.getNumberQuery(lstHQCurrQty, iValue,
				"Current Quantity");
		if (intQuery.length() > 0)
			query.append(" And ").append(intQuery);
		sValue = null;
		if (lstHQCurrency.getSelectedIndex() > 2)
			sValue = new StringBuffer("'").append(
					lstHCurrency.getSelectedItem()).append("'").toString();
		sQuery = FAUtil.getChoiceQuery(lstHQCurrency, sValue, "Currency");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);
		sQuery = FAUtil.getStringQuery(lstHQSymbol, txtHSymbol
				.getText(), "Symbol");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);
		sQuery = FAUtil.getStringQuery(lstHQISINNo, txtHISINNo
				.getText(), "Reference No");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);
		sQuery = FAUtil.getStringQuery(lstHQTransDesc, txtHTransDesc
				.getText(), "Transaction Description");
		if (sQuery.length() > 0)
			query.append(" And ").append(sQuery);

		// get the query string
		return query.delete(0, 5).toString();
	}

	/**
	 * Builds master panel conditions: category id, stock id and date bounds, each bracketed date
	 * bound optionally also letting null dates through.
	 */
	private String getMasterPanelQuery() throws FAException {
		StringBuffer query = new StringBuffer(200);
		query.append(" AND ");
		// "ALL" at index 0 adds nothing; otherwise the name is turned into an id from the loaded
		// lists.
		if (lstCategoryName.getSelectedIndex() > 0) {
			String sCategoryName = (String) lstCategoryName.getSelectedItem();
			query.append(" A.CATEGORY_ID = ").append(
					getCategoryId(sCategoryName)).append(" AND ");
		}
		if (lstSecurityName.getSelectedIndex() > 0) {
			String sSecurityName = (String) lstSecurityName.getSelectedItem();
			query.append(" B.SECURITY_ID = ").append(
					getSecurityId(sSecurityName)).append(" AND ");
		}
		Date startDate = txtStartDate.getDate();

		// Dates are turned into literals by FAUtil.formatToDBDate before being appended.
		if (startDate != null) {
			query.append("( C.TR_DATE >= ").append(
					FAUtil.formatToDBDate(startDate));
			if (cbIncludeBlankDate.isSelected())
			   query.append("OR C.TR_DATE IS NULL ");
			query.append(") AND ");
		}
		Date endDate = txtEndDate.getDate();
		if (endDate != null) {
			query.append("( C.TR_DATE <= ").append(
					FAUtil.formatToDBDate(endDate));
			if (cbIncludeBlankDate.isSelected())
			query.append("OR C.TR_DATE IS NULL ");
				
			query.append(") AND ");
		}
		int iLen = query.length();
		// Trims the trailing " AND "; with no criteria only the leading " AND " is present and the
		// result is "".
		return query.delete(iLen - 5, iLen).toString();
	}

	/**
	 * Returns the SQL date expression for grouping: plain C.TR_DATE, or the date moved to the
	 * first day of its month or year, written for the Oracle or the other configured dialect.
	 */
	private String getGBDateQuery() {
		if (!cbHGBTransDate.isSelected())
			return "";
		int index = lstHGBTransDate.getSelectedIndex();
		// Index 0 or unselected gives ungrouped daily dates.
		if (index < 1) // Regular
			return "C.TR_DATE";
		boolean bOracle = FAConfig.isOracle();
		// Month grouping rebuilds the date as day 01 of its month and year, e.g. any March date
		// becomes 01-Mar of that year.
		if (index == 1) // mm-yyyy
			if (bOracle)
				return "TO_DATE('01-'||TO_CHAR(C.TR_DATE,'Mon-yyyy'), 'dd-Mon-yyyy')";
			else
				return "CDate('01-'&FORMAT(C.TR_DATE,'mmm-yyyy'))";
		// Year grouping rebuilds the date as 01-Jan of its year.
		if (index == 2) // yyyy
			if (bOracle)
				return "TO_DATE('01-Jan-'||TO_CHAR(C.TR_DATE,'yyyy'), 'dd-Mon-yyyy')";
			else
				return "CDate('01-Jan-'&FORMAT(C.TR_DATE,'yyyy'))";
		return "";
	}

	/**
	 * Readable counterpart of getGBDateQuery for the report's group-by line, using the same index
	 * rules.
	 */
	private String getUserGBDateQuery() {
		if (!cbHGBTransDate.isSelected())
			return "";
		int index = lstHGBTransDate.getSelectedIndex();
		if (index < 1) // Regular
			return "Transaction Date";
		if (index == 1) // mm-yyyy
			return "Transaction Month";
		if (index == 2) // yyyy
			return "Transaction Year";
		return "";
	}

	/**
	 * Reverse lookup from type display text to its code key; the first matching entry in key order
	 * wins, and blank or unknown text gives null.
	 */
	private Integer getTransactionTypeId(String sTransType) {
		if (FAUtil.isBlankOrNull(sTransType))
			return null;
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_SA_TR_TYPE);
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			if (value.equals(sTransType)) {
				return FAUtil.getCInt(key, null);
			}
		}
		return null;
	}

	/**
	 * Matches the option text against currencyMap and returns the key as an Integer, or null if
	 * blank or not found.
	 */
	private Integer getCurrencyId(String sCurrencyType) {
		if (FAUtil.isBlankOrNull(sCurrencyType))
			return null;
		Set setList = currencyMap.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			CurrencyBean currencyBean = (CurrencyBean) currencyMap.get(key);
			String sCurrency = currencyBean.getOptionText();
			if (sCurrencyType.equals(sCurrency)) {
				return FAUtil.getCInt(key, null);
			}
		}
		return null;
	}

	/**
	 * Linear search of the loaded category beans; the first bean with an equal name wins, and null
	 * is returned for "ALL" or unknown names.
	 */
	private Integer getCategoryId(String sCategoryName) {
		if (sCategoryName == null)
			return null;
		for (int i = 0; i < vCategoryList.size(); i++) {
			SACategoryBean categoryBean = (SACategoryBean) vCategoryList.get(i);
			if (sCategoryName.equals(categoryBean.getCategoryName()))
				return categoryBean.getCategoryId();
		}
		return null;
	}

	/**
	 * Same search as getCategoryId but returns the category's currency, falling back to "Not
	 * Known".
	 */
	private String getCurrency(String sCategoryName) {

		if (sCategoryName == null)
			return "Not Known";
		/* Get the currency from the category name */
		for (int i = 0; i < vCategoryList.size(); i++) {
			SACategoryBean categoryBean = (SACategoryBean) vCategoryList.get(i);
			if (sCategoryName.equals(categoryBean.getCategoryName()))
				return categoryBean.getCurrency();
		}
		return "Not Known";
	}

	/**
	 * Searches only the stocks loaded for the current category, so a name from another category
	 * gives null.
	 */
	private Integer getSecurityId(String sSecurityName) {
		if (sSecurityName == null)
			return null;
		for (int i = 0; i < vSecurityList.size(); i++) {
			SAMasterBean masterBean = (SAMasterBean) vSecurityList.get(i);
			if (sSecurityName.equals(masterBean.getSecurityName()))
				return masterBean.getSecurityId();
		}
		return null;
	}

	/**
	 * Switches the group-by controls together; the numeric and status checkboxes are not in this
	 * set and stay disabled.
	 */
	private void enableGroupBy(boolean enable) {
		btnClearGroupBy.setEnabled(enable);
		cbHGBCategoryName.setEnabled(enable);
		cbHGBSecurityName.setEnabled(enable);
		cbHGBTransType.setEnabled(enable);
		lstHGBTransDate.setEnabled(enable);
		cbHGBTransDate.setEnabled(enable);
		cbHGBCurrency.setEnabled(enable);
		cbHGBSymbol.setEnabled(enable);
		cbHGBISINNo.setEnabled(enable);
		cbHGBTransDesc.setEnabled(enable);
	}

	/**
	 * Unticks every group-by box and resets the date granularity to index 0, the plain date.
	 */
	private void clearAllGroupBy() {
		cbHGBCategoryName.setSelected(false);
		cbHGBSecurityName.setSelected(false);
		cbHGBTransType.setSelected(false);
		lstHGBTransDate.setSelectedIndex(0);
		cbHGBTransDate.setSelected(false);
		cbHGBCurrency.setSelected(false);
		cbHGBSymbol.setSelected(false);
		cbHGBISINNo.setSelected(false);
		cbHGBTransDesc.setSelected(false);
	}

	/**
	 * Sets the range to the current month; e.g. from the 15th of March, start is 1 March, and end
	 * is 1 April minus a day, i.e. 31 March.
	 */
	private void resetMasterScreen() {
		Calendar startDate = Calendar.getInstance();
		startDate.set(Calendar.DATE, 1);
		// The end date is cloned from the start so month arithmetic does not move the start date.
		Calendar endDate = (Calendar) startDate.clone();
		endDate.add(Calendar.MONTH, 1);
		endDate.add(Calendar.DATE, -1);
		txtStartDate.setCalendar(startDate);
		txtEndDate.setCalendar(endDate);
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),
				txtEndDate.getCalendar()));
		cbIncludeBlankDate.setSelected(false);
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		lstCategoryName.setSelectedIndex(0);
		resetSecurityNameCombo();
	}

	/**
	 * Leaves only "ALL" selected, so no stock condition is added until a category is picked and
	 * stocks reload.
	 */
	private void resetSecurityNameCombo() {
		lstSecurityName.removeAllItems();
		lstSecurityName.addItem("ALL");
		lstSecurityName.setSelectedIndex(0);
	}

	/**
	 * Disables grouping first and then clears filters, so the strip and table start empty with
	 * group-by off.
	 */
	private void clearDetailsScreen() {
		cbEnableGroupBy.setSelected(false);
		btnClearGroupBy.setEnabled(false);
		enableGroupBy(false);
		doActionForClearFilter();
		table.clearSelection();
		sorter.removeAllRows();
	}

	/**
	 * Closes this search frame and releases the resources used by this object
	 */
	public void closeWindow() {
		// GUIManager.closeFrmSADetailsSearch is called before dispose.
		GUIManager.closeFrmSADetailsSearch();
		dispose();
	}
}
