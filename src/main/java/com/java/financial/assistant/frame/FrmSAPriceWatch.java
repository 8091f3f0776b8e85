/*
 * Shows the securities of one or more categories in a sortable table, with a two-row panel of
 * filter operators and values laid over the column headers and a read-only detail panel for the
 * clicked row. loadMultilistData queries the master and category tables for the chosen categories.
 * It merges each row into hmTableData by security id, so quote values fetched earlier survive a
 * reload, and it adds only the rows that pass validForFilterCriteria. LatestQuotesThread walks the
 * listed rows on its own thread, asks the configured price watch class for each quote, updates the
 * cache and replaces each row on the event thread. colIndex and colWidth mirror the header's
 * column order and widths so that showFilterPannel can keep each filter field under its column.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PriceQuoteBean;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.bean.UserQuoteBean;
import com.java.financial.assistant.custom.components.CustomFormat;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.components.Trend;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class defines the gui, processing logic for the Stock Price Watch screen. 
 * It shows the current stock quotes fetched through the configured price watch class.
 */

public class FrmSAPriceWatch extends BaseJFrame 
                             implements IFACommon, ITableHeaderPanel
{
	/**
	 * Identifies this screen for its title and for the TableLayoutPopup that is registered at the
	 * end of the constructor.
	 */
	private static final Integer screenId = ScreenDetails.SA_PRWH;
	/**
	 * Reference to this frame that the static LatestQuotesThread uses as the parent window for its
	 * message boxes.
	 */
	private FrmSAPriceWatch outer = this;
    
	// UI Components
	private JLabel lblTitle = new JLabel();
	/**
	 * Shown only in multi-category mode, together with lstCategories.
	 */
	private JLabel lblCategories = new JLabel("Category :");
	/**
	 * Item 0 is "ALL", followed by the category names in list order, so a selected index i above 0
	 * refers to categoryBeanList entry i-1. It is added to the screen only when several categories
	 * are given.
	 */
	private JComboBoxField lstCategories = new JComboBoxField();

	private JLabel  lblCurrency = new JLabel("Currency :");
	private JLabel  lblCurrencyValue = new JLabel("");

	private JLabel  lblSecurityName = new JLabel("Stock Name :");
	private JStringTextField txtSecurityName = new JStringTextField(80);

	/**
	 * Holds the current quantity next to the stock name and has no label of its own.
	 */
	private JStringTextField txtCurrentQty = new JStringTextField(20);

	private JLabel  lblCurrentPrice = new JLabel("Current Price :");
	private JStringTextField txtCurrentPrice = new JStringTextField(20);
	
	/**
	 * Its icon and tooltip come from the bean's Trend, which compares the current price with the
	 * price held before the latest fetch. lblTodayTrend instead follows the sign of the net
	 * change.
	 */
	private JLabel    lblRelativeTrend   = new JLabel();
	/**
	 * The three JLink labels open explanatory splash windows when clicked, as handled in
	 * mouseClicked.
	 */
	private JLink     lblNetChange       = new JLink("Net Change :");
	private JStringTextField txtNetChange        = new JStringTextField(20);
	private JLabel    lblTodayTrend     = new JLabel();
	private JLink     lblPercentChange   = new JLink("% Change :");
	private JStringTextField txtPercentChange    = new JStringTextField(30);

	private JLabel   lblTodayOpen = new JLabel("Open Price :");
	private JStringTextField txtTodayOpen = new JStringTextField(20);
	private JLabel   lblTodayHigh = new JLabel("Today High :");
	private JStringTextField txtTodayHigh = new JStringTextField(20);
	private JLabel   lblTodayLow = new JLabel("Today Low :");
	private JStringTextField txtTodayLow = new JStringTextField(20);
	private JLabel  lblPreviousClose = new JLabel("Previous Close :");
	private JStringTextField txtPreviousClose = new JStringTextField(20);

	private JLabel  lblMax52Week = new JLabel("52 Week High :");
	private JStringTextField txtMax52Week = new JStringTextField(20);
	private JLabel  lblMin52Week = new JLabel("52 Week Low :");
	private JStringTextField txtMin52Week = new JStringTextField(20);
	
	private JLink   lblTotalTradedQty = new JLink("Total Qty Traded :");
	private JStringTextField txtTotalTradedQty = new JStringTextField(20);
	
	/**
	 * The trailing numbers are table model column indexes, and each operator combo sits in
	 * objHQItems at that index. Columns 13 to 15, 18 and 19 have no filter.
	 */
	private JComboBoxField lstHQCategoryName = new JComboBoxField();  // 0
	private JComboBoxField lstHQStockName = new JComboBoxField();     // 1
	private JComboBoxField lstHQCurrPrice = new JComboBoxField();     // 2
	private JComboBoxField lstHQTrend = new JComboBoxField();         // 3
	private JComboBoxField lstHQNetChange = new JComboBoxField();     // 4
	private JComboBoxField lstHQPctChange = new JComboBoxField();     // 5
	private JComboBoxField lstHQOpenPrice = new JComboBoxField();     // 6
	private JComboBoxField lstHQTodayHigh = new JComboBoxField();     // 7
	private JComboBoxField lstHQTodayLow = new JComboBoxField();      // 8
	private JComboBoxField lstHQPreviuosClose = new JComboBoxField(); // 9
	private JComboBoxField lstHQ52WeekHigh = new JComboBoxField();    // 10
	private JComboBoxField lstHQ52WeekLow = new JComboBoxField();     // 11
	private JComboBoxField lstHQTotQtyTraded = new JComboBoxField();  // 12
	private JComboBoxField lstHQStatus = new JComboBoxField();        // 16
	private JComboBoxField lstHQCurrentQty = new JComboBoxField();    // 17

	/**
	 * Value fields for the second filter row, placed in objHItems at the same model indexes as
	 * their operator combos.
	 */
	private JStringTextField txtHCategoryName = new JStringTextField(80);   // 0
	private JStringTextField txtHStockName = new JStringTextField(80);      // 1
	private JNumberTextField txtHCurrPrice = new JNumberTextField(7, 3);    // 2
	private JComboBoxField lstHTrend = new JComboBoxField();                // 3
	private JNumberTextField txtHNetChange = new JNumberTextField(6, 3);    // 4
	private JNumberTextField txtHPctChange = new JNumberTextField(3, 3);    // 5
	private JNumberTextField txtHOpenPrice = new JNumberTextField(7, 3);    // 6
	private JNumberTextField txtHTodayHigh = new JNumberTextField(7, 3);    // 7
	private JNumberTextField txtHTodayLow = new JNumberTextField(7, 3);     // 8
	private JNumberTextField txtHPreviuosClose = new JNumberTextField(7, 3);// 9
	private JNumberTextField txtH52WeekHigh = new JNumberTextField(7, 3);   // 10
	private JNumberTextField txtH52WeekLow = new JNumberTextField(7, 3);    // 11
	private JNumberTextField txtHTotQtyTraded = new JNumberTextField(14, 2);// 12
	private JStringTextField txtHStatus = new JStringTextField(10);         // 16
	private JNumberTextField txtHCurrentQty = new JNumberTextField(8, 2);   // 17

    /**
     * The table's model is the TableSorter kept in sorter, and every row read and write in this
     * class goes through it.
     */
    private JMultilist table;
    private TableSorter sorter;
    private JTableHeader tableHeader;
    /**
     * Sum of colWidth, kept up to date by modifyHeaderView and used to size hPanel. If it differs
     * from the column model's total, the columns were resized.
     */
    private int totalColumnWidth = 0;

	/**
	 * Save To File and Clear stay enabled during a price watch run, and enableForPriceWatchRun
	 * disables all the other buttons.
	 */
	private JButton btnSaveToFile = new JButton("Save To File");
	private JButton btnLatestQuotes = new JButton("Get Current Quotes...");
	private JButton btnClearFilter = new JButton("Clear Filters");
	private JButton btnClear = new JButton("Clear");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnClose = new JButton("Close");
	private JCheckBox cbHideRestricted = new JCheckBox("Hide Restricted Records");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	private JCheckBox cbShowQtyRecsOnly = new JCheckBox("Show Records with Quantity > 0 Only");
	
    /**
     * Null layout, so showFilterPannel places every filter component by absolute bounds.
     */
    private JPanel hPanel = new JPanel(null);
	/**
	 * Header pane for hPanel with no horizontal scroll bar shown. Its bar's position is driven by
	 * the table pane's bar.
	 */
	private JScrollPane hScrollPane = null;
	private JScrollPane scrollPane = null;

	/**
	 * colWidth is indexed by model column, and colIndex maps each view position to its model
	 * column. Both start as the identity order with the default widths.
	 */
	private int[] colWidth = null;
	private int[] colIndex = null;
	
	/**
	 * Filter components indexed by model column, with null where a column has no filter.
	 * showFilterPannel walks these arrays in view order.
	 */
	private Object[] objHQItems = null;
	private Object[] objHItems = null;
    private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Bean of the row last single-clicked, rebuilt from the sorter on each click.
	 */
	private PriceQuoteBean priceWatchBean = null;
	/**
	 * The % pattern multiplies by 100, so 0.0125 renders as "1.25 %". It formats column 5, whose
	 * values are fractions.
	 */
	private NumberFormat percentFormater = new DecimalFormat("##,##0.00 %");

	// Price Watch Management
	private volatile boolean isPriceWatchInProcess = false;
	/**
	 * Latest worker started by doActionForLatestQuotes, which closeWindow asks to stop. The
	 * volatile isPriceWatchInProcess flag declared above it is written through
	 * enableForPriceWatchRun and stopThread and polled by the worker's loop.
	 */
	private LatestQuotesThread priceWatchThread;
	/**
	 * Taken from the first category bean, so in multi-category mode every category is quoted
	 * through that bean's class and shown in its currency.
	 */
	private String priceWatchClass;
	
	// Table Data Cache
	private int categoryBeanSize = 0;
	/**
	 * Set when more than one category bean is given. It adds the category combo, a 120-pixel
	 * category column and an extra column in the saved file.
	 */
	private boolean isMultiCategoryMode = false;
	private ArrayList categoryBeanList;
	/**
	 * Keyed by security id and holding each bean with its last fetched quote values. No code in
	 * this class removes entries, so rows that a filter hides keep their prices for later reloads.
	 */
	private HashMap hmTableData = new HashMap(); //  Securities across all selected categories
	/**
	 * Last accepted lstCategories index. It is used to ignore a reselection of the same item and
	 * to restore the combo when validation fails.
	 */
	private int categoryIndex = 0;

	// Filter Criteria
	private boolean bValidQtyChecked = true;
	/**
	 * These flags hold the last accepted checkbox states. itemStateChanged compares against them
	 * to skip events that change nothing and to undo a toggle whose filter text is incomplete.
	 */
	private boolean bHideRestrictedChecked = true;
	private boolean bActiveChecked = FAConfig.isActiveRecOnly();

	/**
	 * Maps a security id to the price that row held just before its latest quote was applied. The
	 * worker thread writes it.
	 */
	private HashMap hmTrendMap = new HashMap();

	// Constructor
	public FrmSAPriceWatch(ArrayList categoryBeanList)
	{
        // Requires categoryBeanList to hold at least one SACategoryBean, because get(0) supplies
        // the price watch class and the currency. The constructor builds the screen and the filter
        // lists but does not call loadMultilistData, so the table starts empty.
        setTitle(ScreenDetails.getScreenName(screenId)); 
        this.categoryBeanList = categoryBeanList;
        // Mode must be set before loadCategories, which returns at once in single mode, and before
        // setPriceWatchTitle, which reads the combo's selection.
        categoryBeanSize = categoryBeanList.size();
        if( categoryBeanSize > 1 )
        { 
        	isMultiCategoryMode = true;
        }
		loadCategories(); //populate lstCategories combo
        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(725, 600); 
        setLocation(290, 200);
        setResizable(false);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		setPriceWatchTitle();
		if( isMultiCategoryMode )
		{
			// In multi mode the category combo takes the left edge and the title moves right to x
			// = 290. In single mode the title spans the full 700-pixel width.
			lblCategories.setBounds(10, 10, 60, 20);
			lstCategories.setBounds(70, 10, 210, 20);
			lblTitle.setBounds(290, 10, 420, 20);
			getContentPane().add(lblCategories);
			getContentPane().add(lstCategories);
		}
		else
		{
			lblTitle.setBounds(10, 10, 700, 20);
		}

        JPanel panel = new JPanel(null);
		panel.setBounds(10, 40, 700, 100);
        panel.setBorder(BorderFactory.createEtchedBorder());
	
		// Display Area Initialization (north panel)
		txtSecurityName.setEditable(false);
		// The detail panel is display only and is filled by populateScreen and emptied by
		// clearScreen.
		txtCurrentQty.setEditable(false);
		txtCurrentPrice.setEditable(false);
		txtNetChange.setEditable(false);
		txtPercentChange.setEditable(false);
		txtTodayOpen.setEditable(false);
		txtTodayHigh.setEditable(false);
		txtTodayLow.setEditable(false);
		txtPreviousClose.setEditable(false);
		txtMax52Week.setEditable(false);
		txtMin52Week.setEditable(false);
		txtTotalTradedQty.setEditable(false);

		// Coloring
		txtSecurityName.setForeground(NORMAL_FG);
		txtCurrentQty.setForeground(NORMAL_FG);
		txtCurrentPrice.setForeground(NORMAL_FG); 
		txtCurrentPrice.setBackground(CURR_PRICE_BG);

		txtNetChange.setForeground(NORMAL_FG);
		txtPercentChange.setForeground(NORMAL_FG);
		txtTodayOpen.setForeground(NORMAL_FG);
		// The high fields are fixed to the profit color and the low fields to the loss color,
		// while the other fields are recolored by populateScreen from the net change sign.
		txtTodayHigh.setForeground(PROFIT_FG);
		txtTodayLow.setForeground(LOSS_FG);
		txtPreviousClose.setForeground(NORMAL_FG);
		txtMax52Week.setForeground(PROFIT_FG);
		txtMin52Week.setForeground(LOSS_FG);
		txtTotalTradedQty.setForeground(NORMAL_FG);

		// Placing Display Components
		lblSecurityName.setBounds(10, 10, 70, 20);
		txtSecurityName.setBounds(80, 10, 190, 20);
		txtCurrentQty.setBounds(275, 10, 65, 20);
		lblTodayOpen.setBounds(360, 10, 70, 20);
		txtTodayOpen.setBounds(430, 10, 80, 20);
		lblTotalTradedQty.setBounds(520, 10, 90, 20);
		txtTotalTradedQty.setBounds(610, 10, 80, 20);

		lblNetChange.setBounds(10, 40, 70, 20);
		txtNetChange.setBounds(80, 40, 80, 20);
		lblTodayTrend.setBounds(165, 43, 15, 14);
		lblCurrentPrice.setBounds(190, 40, 75, 20);
		txtCurrentPrice.setBounds(265, 40, 75, 20);
		lblRelativeTrend.setBounds(345, 43, 15, 14);
		lblTodayHigh.setBounds(365, 40, 70, 20);
		txtTodayHigh.setBounds(430, 40, 80, 20);
		lblTodayLow.setBounds(535, 40, 65, 20);
		txtTodayLow.setBounds(610, 40, 80, 20);

		lblPercentChange.setBounds(10, 70, 70, 20);
		txtPercentChange.setBounds(80, 70, 80, 20);
		lblPreviousClose.setBounds(185, 70, 80, 20);
		txtPreviousClose.setBounds(265, 70, 75, 20);
		lblMax52Week.setBounds(350, 70, 80, 20);
		txtMax52Week.setBounds(430, 70, 80, 20);
		lblMin52Week.setBounds(525, 70, 75, 20);
		txtMin52Week.setBounds(610, 70, 80, 20);		

		// Table Data Initialization
		lblCurrency.setBounds(10, 155, 60, 20);
		lblCurrencyValue.setBounds(70, 155, 55, 20);
		cbHideRestricted.setBounds(175, 155, 145, 20);
		cbShowQtyRecsOnly.setBounds(330, 155, 220, 20);
		cbShowActiveOnly.setBounds(550, 155, 160, 20);
		
		// Starting width of the filter panel, which becomes 1160 + 120 = 1280 in multi mode.
		// showFilterPannel later resizes the panel to totalColumnWidth.
		int iMaxWidth = 1160;
		int iCatgColSize = 0;
		// The category column's layout type and width depend on the mode: TLP_SYSTEM_COLUMN with
		// width 0 for one category, and TLP_USER_COLUMN with width 120 for several.
		Integer iCatgTplColType = TLP_SYSTEM_COLUMN;
		if( isMultiCategoryMode )
		{
			iCatgColSize = 120;
			iCatgTplColType = TLP_USER_COLUMN;
			iMaxWidth += iCatgColSize;
		}
		// Slot positions must match the model indexes in colNames. A null slot marks a column
		// without a filter, and showFilterPannel skips it without advancing x.
		Object[] hqComps = {
			lstHQCategoryName, lstHQStockName, lstHQCurrPrice, lstHQTrend, // 0 - 3
			lstHQNetChange, lstHQPctChange, lstHQOpenPrice, lstHQTodayHigh,// 4 - 7
			lstHQTodayLow, lstHQPreviuosClose, lstHQ52WeekHigh, // 8 - 10
			lstHQ52WeekLow, lstHQTotQtyTraded, null, //11-13
			null, null, lstHQStatus, lstHQCurrentQty, // 14-17
			null, null             //18-19
			};
		objHQItems = hqComps;
		Object[] hComps = {
			txtHCategoryName, txtHStockName, txtHCurrPrice, lstHTrend, //0-3
			txtHNetChange, txtHPctChange, txtHOpenPrice, txtHTodayHigh,//4-7
			txtHTodayLow, txtHPreviuosClose, txtH52WeekHigh, //8-10,
			txtH52WeekLow, txtHTotQtyTraded, null, //11-13
			null, null, txtHStatus, txtHCurrentQty, // 14-17
			null, null                       //18-19
			};
		objHItems = hComps;
		// Status and trend have no usable filter, and validForFilterCriteria never consults them.
		lstHQStatus.setEnabled(false);
		txtHStatus.setEnabled(false);
		lstHQTrend.setEnabled(false);
		lstHTrend.setEnabled(false);
		// Net change and % change can be negative, so only their filter fields accept a minus
		// sign.
		txtHNetChange.setAllowNegative(true);
		txtHPctChange.setAllowNegative(true);
		
		hPanel.add(lstHQCategoryName);
		hPanel.add(lstHQStockName);
		hPanel.add(lstHQCurrPrice);
		hPanel.add(lstHQTrend);
		hPanel.add(lstHQNetChange);
		hPanel.add(lstHQPctChange);
		hPanel.add(lstHQOpenPrice);
		hPanel.add(lstHQTodayHigh);
		hPanel.add(lstHQTodayLow);
		hPanel.add(lstHQPreviuosClose);
		hPanel.add(lstHQ52WeekHigh);
		hPanel.add(lstHQ52WeekLow);
		hPanel.add(lstHQTotQtyTraded);
		hPanel.add(lstHQStatus);
		hPanel.add(lstHQCurrentQty);
		
		hPanel.add(txtHCategoryName);
		hPanel.add(txtHStockName);
		hPanel.add(txtHCurrPrice);
		hPanel.add(lstHTrend);
		hPanel.add(txtHNetChange);
		hPanel.add(txtHPctChange);
		hPanel.add(txtHOpenPrice);
		hPanel.add(txtHTodayHigh);
		hPanel.add(txtHTodayLow);
		hPanel.add(txtHPreviuosClose);
		hPanel.add(txtH52WeekHigh);
		hPanel.add(txtH52WeekLow);
		hPanel.add(txtHTotQtyTraded);
		hPanel.add(txtHStatus);
		hPanel.add(txtHCurrentQty);
		
		// Height 45 fits the two 20-pixel filter rows that showFilterPannel places at y = 0 and y
		// = 22.
		hPanel.setBounds(0, 0, iMaxWidth, 45); 
		hPanel.setPreferredSize(new Dimension(iMaxWidth, 45));
		// A disabled vertical bar that is always shown, with a range of 0 to 0, keeps this pane's
		// viewport as wide as the table pane's. The table pane also always shows a vertical bar,
		// so the filters line up with the columns.
		hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);
		hScrollPane.setBounds(10, 180, 700, 45);
		hScrollPane.setViewportView(hPanel);

        // This order fixes the model indexes used by raw row access across the class: 0 category,
        // 1 name, 2 current price, 3 trend, 14 stock id, 15 reference, 17 quantity, 18 symbol and
        // 19 description.
        String colNames[] = { "Category Name", "Stock Name", "Current Price", // 0 - 2
        					  "Curr. Trend", "Net Change", "% Change", // 3 - 5
        					  "Open Price", "Today High", "Today Low", // 6 - 8
        					  "Previous Close", "52 Week High", "52 Week Low", // 9 - 11
        					  "Total Qty. Traded", "Category Id", "Stock Id", // 12 - 14
        					  "Reference No", "Status", "Current Qty", // 15 - 17
        					  "Symbol", "Description" }; // 18 - 19
        String[] tlpColNames = { "CATEGORY_NAME", "STOCK_NAME", "CURRENT_PRICE", // 0 - 2
    					  "CURR_TREND", "NET_CHANGE", "%_CHANGE", // 3 - 5
    					  "OPEN_PRICE", "TODAY_HIGH", "TODAY_LOW", // 6 - 8
    					  "PREVIOUS_CLOSE", "52_WEEK_HIGH", "52_WEEK_LOW", // 9 - 11
    					  "TOTAL_QTY_TRADED", "CATEGORY_ID", "STOCK_ID", // 12 - 14
    					  "REFERENCE_NO", "STATUS", "CURRENT_QTY", // 15 - 17
    					  "SYMBOL", "DESCRIPTION" }; // 18 - 19
        // Parallel to colNames and passed to TableLayoutPopup together with tlpColNames and
        // defColWidth. All four arrays must keep the same length and order.
        Integer[] tlpColType = { iCatgTplColType, TLP_USER_COLUMN, TLP_USER_COLUMN, // 0 - 2
        						 TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, // 3 - 5
        						 TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, // 6 - 8
        						 TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, // 9 - 11
        						 TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, // 12 - 14
        						 TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, // 15 - 17
        						 TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN }; // 18 - 19
        // Zero widths keep the id, reference, symbol and description columns out of view, and the
        // category column too in single mode.
        int[] defColWidth = { iCatgColSize, 130, 75, // 0 - 2
        					  70, 70, 70, // 3 - 5
        					  70, 70, 70, // 6 - 8
        					  80, 100, 80, // 9 - 11
        					  100, 0, 0, //12 - 14
        					  0, 65, 80, // 15 - 17
        					  0, 0 }; // 18 - 19
        Class[] colTypes = { String.class, String.class, Double.class, Trend.class, //0-3
        					 Double.class, Double.class, Double.class, Double.class, //4-7
        					 Double.class, Double.class, Double.class, Double.class, //8-11
        					 Integer.class, Integer.class, Integer.class, //12-14
        					 String.class, String.class, Integer.class, //15-17
        					 String.class, String.class }; //18-19

        // creating Multilist table
        table = new JMultilist(colNames, colTypes);
        // The loop below seeds colIndex and colWidth from these widths. For example, the
        // single-mode sum is 1130 and the multi-mode sum is 1250.
        table.setColumnWidth(defColWidth);
        // The cast relies on JMultilist installing a TableSorter as its model.
        sorter = (TableSorter) table.getModel();
        tableHeader = table.getTableHeader();
        tableHeader.setResizingAllowed(true);
        tableHeader.setReorderingAllowed(true);
    	int iLen = defColWidth.length;
    	colIndex = new int[iLen];
    	colWidth = new int[iLen];
    	for(int i=0; i<iLen; i++)
    	{
    		colIndex[i] = i;
    		colWidth[i] = defColWidth[i];
    		totalColumnWidth += colWidth[i];
    	}

        scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
									         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(10, 227, 700, 290);
        getContentPane().add(scrollPane);

		// Synchronizing the scroll bars
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        // The listener is attached only to the table's scroll bar, so scrolling the table moves
        // the filter header and not the reverse.
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));

        // Runs only after colIndex and colWidth are seeded, because it lays out the filter
        // components from them.
        showFilterPannel();
		// Column 5 holds fractions, so the percent pattern renders them as percentages.
		table.setColumnDataFormat(5, new CustomFormat(percentFormater, 4));

		btnClearFilter.setBounds(355, 530, 100, 20);
		btnClear.setBounds(460, 530, 80, 20);
		btnRefresh.setBounds(545, 530, 80, 20);		
		btnClose.setBounds(630, 530, 80, 20);
		btnSaveToFile.setBounds(10, 530, 100, 20);
		btnLatestQuotes.setBounds(115, 530, 150, 20);
		// Adding Components
		getContentPane().add(hScrollPane);
        getContentPane().add(scrollPane);
		getContentPane().add(lblCurrency);
		getContentPane().add(lblCurrencyValue);
		getContentPane().add(lblTitle);

		// Fills the 700 x 100 detail panel placed at y = 40.
		panel.add(lblSecurityName);
		panel.add(txtSecurityName);
		panel.add(txtCurrentQty);
		panel.add(lblCurrentPrice);
		panel.add(txtCurrentPrice);
    	panel.add(lblRelativeTrend);

    	panel.add(lblNetChange);
    	panel.add(txtNetChange);
    	panel.add(lblTodayTrend);
    	panel.add(lblPercentChange);
    	panel.add(txtPercentChange);

    	panel.add(lblTodayOpen);
    	panel.add(txtTodayOpen);
		panel.add(lblTodayHigh);
		panel.add(txtTodayHigh);
    	panel.add(lblTodayLow);
    	panel.add(txtTodayLow);

    	panel.add(lblPreviousClose);
    	panel.add(txtPreviousClose);
    	panel.add(lblMax52Week);
    	panel.add(txtMax52Week);
    	panel.add(lblMin52Week);
    	panel.add(txtMin52Week);
    	panel.add(lblTotalTradedQty);
    	panel.add(txtTotalTradedQty);
    	getContentPane().add(panel);

    	getContentPane().add(cbHideRestricted);
        getContentPane().add(cbShowActiveOnly);
    	getContentPane().add(cbShowQtyRecsOnly);
    	getContentPane().add(btnClearFilter);
    	getContentPane().add(btnClear);
    	getContentPane().add(btnRefresh);
    	getContentPane().add(btnClose);
    	getContentPane().add(btnSaveToFile);
    	getContentPane().add(btnLatestQuotes);
		// The initial states equal the b* flags, so itemStateChanged treats the boxes as unchanged
		// until the user toggles one.
		cbHideRestricted.setSelected(bHideRestrictedChecked);
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        cbShowQtyRecsOnly.setSelected(bValidQtyChecked);
        
		// Initial Population of Data
		loadStringQueryData();
		loadNumberQueryData();
		clearScreen(); 
		// Both values come from the first bean. refreshForCurrencyDataChange later re-reads the
		// currency from the same bean.
		priceWatchClass = ((SACategoryBean)categoryBeanList.get(0)).getPriceWatchClass();
		String sCurrency = ((SACategoryBean)categoryBeanList.get(0)).getCurrency();
		lblCurrencyValue.setText(sCurrency);
		
		registerListener(); 
		tableHeader.addMouseListener(this);
		// Built with the column names, types and default widths, and handed this frame, the table
		// and the scroll pane. The constructor keeps no reference to it.
		new TableLayoutPopup(this, table, scrollPane,
			screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
			tlpColType, defColWidth, true);
	}

    private void loadStringQueryData()
    {
		// Index 0 is a blank entry that means no filter, and the cache values follow in TreeMap
		// key order. validRecordForStringFilter gives cases 1 to 8 their meaning by position, so
		// that order fixes what each operator does.
		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STR_QUERY);
		this.lstHQCategoryName.removeAllItems();
		this.lstHQStockName.removeAllItems();
		// The blank first item is what clearFilterPanel's setSelectedIndex(0) selects.
		this.lstHQCategoryName.addItem("");
		this.lstHQStockName.addItem("");
		Set setList = tmList.keySet( );
		for( Iterator itList = setList.iterator( ); itList.hasNext( ); ) 
        {
			Object key = (Object) itList.next( );
			Object value = (Object) tmList.get(key);
			this.lstHQCategoryName.addItem(value);
			this.lstHQStockName.addItem(value);
		}
    }

    private void loadNumberQueryData()
    {
		// Same layout for the eleven numeric combos: a blank entry at index 0 means no filter,
		// then the cache values in key order, read by position in the validRecord*Filter methods.
		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INT_QUERY);
		lstHQPctChange.removeAllItems();
		lstHQCurrPrice.removeAllItems();
		lstHQNetChange.removeAllItems();
		lstHQOpenPrice.removeAllItems();
		lstHQTodayHigh.removeAllItems();
		lstHQTodayLow.removeAllItems();
		lstHQPreviuosClose.removeAllItems();
		lstHQ52WeekHigh.removeAllItems();
		lstHQ52WeekLow.removeAllItems();
		lstHQTotQtyTraded.removeAllItems();
		lstHQCurrentQty.removeAllItems();

		lstHQPctChange.addItem("");
		lstHQCurrPrice.addItem("");
		lstHQNetChange.addItem("");
		lstHQOpenPrice.addItem("");
		lstHQTodayHigh.addItem("");
		lstHQTodayLow.addItem("");
		lstHQPreviuosClose.addItem("");
		lstHQ52WeekHigh.addItem("");
		lstHQ52WeekLow.addItem("");
		lstHQTotQtyTraded.addItem("");
		lstHQCurrentQty.addItem("");
		Set setList = tmList.keySet( );
		for( Iterator itList = setList.iterator( ); itList.hasNext( ); ) 
        {
			Object key = (Object) itList.next( );
			Object value = (Object) tmList.get(key);
			lstHQPctChange.addItem(value);
			lstHQCurrPrice.addItem(value);
			lstHQNetChange.addItem(value);
			lstHQOpenPrice.addItem(value);
			lstHQTodayHigh.addItem(value);
			lstHQTodayLow.addItem(value);
			lstHQPreviuosClose.addItem(value);
			lstHQ52WeekHigh.addItem(value);
			lstHQ52WeekLow.addItem(value);
			lstHQTotQtyTraded.addItem(value);
			lstHQCurrentQty.addItem(value);

		}
    }
    
	private void loadCategories()
	{
		// Single mode leaves the combo empty and off screen.
		if( !isMultiCategoryMode )
		{
			return;
		}			
		lstCategories.addItem("ALL");
		for(int i=0; i<categoryBeanList.size(); i++)
		{
			SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
			lstCategories.addItem(categoryBean.getCategoryName());
		}
		// categoryIndex starts at 0, so "ALL" is selected first and getCategoryList then returns
		// every category id.
		lstCategories.setSelectedIndex(categoryIndex);
	}
    
    public void refreshForCurrencyDataChange(RefreshEvent rEvent)
    {
		// Only mode 1 is handled, and any other mode leaves the label as it is.
		int iMode = rEvent.getMode( );
		if (iMode != 1)
		{
			return;
		}
		String sCurrency = ((SACategoryBean)categoryBeanList.get(0)).getCurrency();
		lblCurrencyValue.setText(sCurrency);
    }
	    
    private void setPriceWatchTitle()
    {
    	// In multi mode the title is the selected combo text, which is either "ALL" or a category
    	// name.
    	if( isMultiCategoryMode )
    	{
			lblTitle.setText((String)lstCategories.getSelectedItem());
    	}
    	else
    	{
    		SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(0);
			lblTitle.setText(categoryBean.getCategoryName());
    	}
    }
    
	//----- Interface : MouseListener
	public final void mouseReleased(MouseEvent e)
	{
		// resize the points, move colName etc. 
		if (e.getSource() == tableHeader) modifyHeaderView();
	}

	// Method to show table column header componentes.
	public void modifyHeaderView()
	{
		// Detects a column move by comparing each model index at view position i with colIndex,
		// and a resize by comparing the stored total with the header's total. The filter panel is
		// laid out again only if one of these changed.
		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int colCnt = sorter.getColumnCount();
		int index = -1;
		// Only the total width is compared here.
		boolean bWidthChange = (totalColumnWidth!=columnModel.getTotalColumnWidth());
		boolean bIndexChange = false;
    	for(int i=0; i<colCnt; i++)
    	{
    		index = sorter.getColumnModelIndex(i);
    		if( index != colIndex[i] )
    		{
    			bIndexChange = true;
    		}
    		colIndex[i] = index;
    	}
		// Returns early when neither order nor total changed, so a plain click on the header does
		// no relayout.
		if( !bWidthChange && !bIndexChange )
		{
			return; 
		}
    	int iWidth = 0; 
    	for(int col=0; col<colCnt;col++)
    	{
    		// colWidth is indexed by model column, so the view column is found through
    		// getColumnViewIndex. The total moves by the difference: column 1 growing from 130 to
    		// 150 adds 20.
    		tableColumn = columnModel.getColumn(sorter.getColumnViewIndex(col));
    		iWidth = tableColumn.getWidth();
    		if( iWidth != colWidth[col] )
    		{
    			totalColumnWidth = totalColumnWidth - colWidth[col] + iWidth;
    			colWidth[col] = iWidth;
    		}
    	}
    	showFilterPannel();
	}
	
	/**
	 * Lays out the filter components according to the current column order and widths.
	 */
	public void showFilterPannel()
	{
        // x starts at 1, and each component gets its column's width minus 1, which leaves a
        // one-pixel gap. In multi mode the category combo sits at x = 1 with width 119 and the
        // stock name combo at x = 121 with width 129.
        int iSumTotal = 1;
        int iWidth = 0;
        Component comp = null;
        int index = -1;
        int iColCnt = sorter.getColumnCount();
        
        // Walks view positions i, reading the model column from colIndex[i], so the filters follow
        // the reordered header.
        for(int i=0; i<iColCnt; i++)
        {
        	index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHQItems[index];
			if( comp != null )
			{
				comp.setBounds(iSumTotal, 0, iWidth-1, 20);
				iSumTotal += iWidth; 	
			}
        }
        // The second pass places the value fields at y = 22, restarting from the same x.
        iSumTotal = 1;
        for(int i=0; i<iColCnt; i++)
        {
        	index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHItems[index];
			if( comp != null )
			{
				comp.setBounds(iSumTotal, 22, iWidth-1 , 20 );
				iSumTotal += iWidth;
			}
        }
        // The panel width follows the column total so that both scroll panes share one scroll
        // range.
        hPanel.setSize(totalColumnWidth, 45);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 45));

        // Copying the table's scroll position to the header and back realigns them after a resize
        // changed the range.
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        sb1.setValue(sb2.getValue());
        sb2.setValue(sb1.getValue());
        
        repaint();
	}

	//---------- Interface : ActionListener	
		public void actionPerformed(ActionEvent event)
		{
			// Dispatches on the source button. Clear empties only the detail panel, and Clear
			// Filters resets the filters without reloading the table.
			Object source = event.getSource();
			if (source == btnClear) 
			{
				clearScreen();
			} 
			else if (source == btnClearFilter) 
			{
				doActionForClearFilter();
			} 
			else if (source == btnLatestQuotes) 
			{
				doActionForLatestQuotes();
			} 
			else if (source == btnRefresh) 
			{
				doActionForRefresh();
			} 
			else if (source == btnClose) 
			{
				closeWindow();
			} 
			else if (source == btnSaveToFile) 
			{
				doActionForSaveToFile();
			}
		}

	//--------- Interface : ItemStateListener

	public void itemStateChanged(ItemEvent e)
	{
		// Each checkbox branch returns when the box already matches its stored flag. Restoring a
		// box after failed validation fires a second event, which returns early because the box
		// then equals the flag again.
		Object source = e.getSource( );
		if (source == cbShowActiveOnly)
		{
			if( cbShowActiveOnly.isSelected() == bActiveChecked )
			{
				return;
			}
			// Incomplete filter text cancels the toggle: the box is set back and its flag stays
			// unchanged.
			if( !validateFilterCriteria() )
			{
				cbShowActiveOnly.setSelected(bActiveChecked);
				bActiveChecked =  cbShowActiveOnly.isSelected();
				return;
			}
			loadMultilistData();
			bActiveChecked =  cbShowActiveOnly.isSelected();
		}
		else if(source == cbHideRestricted)
		{
			if( cbHideRestricted.isSelected() == bHideRestrictedChecked )
			{
				return;
			}
			if( !validateFilterCriteria() )
			{
				cbHideRestricted.setSelected(bHideRestrictedChecked);
				bHideRestrictedChecked =  cbHideRestricted.isSelected();
				return;
			}
			loadMultilistData();
			bHideRestrictedChecked =  cbHideRestricted.isSelected();
		} 
		else if(source == cbShowQtyRecsOnly)
		{
			if( cbShowQtyRecsOnly.isSelected() == bValidQtyChecked )
			{
				return;
			}
			if( !validateFilterCriteria() )
			{
				cbShowQtyRecsOnly.setSelected(bValidQtyChecked);
				bValidQtyChecked =  cbShowQtyRecsOnly.isSelected();
				return;
			}
			loadMultilistData();
			bValidQtyChecked =  cbShowQtyRecsOnly.isSelected();
		}
		else if(source == lstCategories)
		{
			// A combo change fires DESELECTED for the old item and SELECTED for the new one, and
			// only SELECTED is handled.
			if( (e.getStateChange() == ItemEvent.DESELECTED) )
			{
				return;
			}
			if( (lstCategories.getSelectedIndex()) == categoryIndex )
			{
				return;
			}
			if( !validateFilterCriteria() )
			{
				// Setting the index back fires another SELECTED event, which stops at the check
				// above because the index equals categoryIndex.
				lstCategories.setSelectedIndex(categoryIndex);
				return;
			}
			// The title and getCategoryList both read the new selection, and categoryIndex is
			// updated only after the load.
			setPriceWatchTitle();
			loadMultilistData();
			categoryIndex = lstCategories.getSelectedIndex();
		} 
	}

	//------- Interface : TableEventListener
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
	{
		// Ignores events whose source is not the table.
		if (e.getSource() != table)
		{
			return;
		}
		// A single click fills the detail panel from the clicked row. A double click goes to
		// doActionForSelect.
		if (clickCount == 1) 
		{
			priceWatchBean = PriceQuoteBean.getRowBean(sorter, selectedRow);
			populateScreen(priceWatchBean);
		} 
		else if (clickCount == 2) 
		{
			// Opens the details screen for the double-clicked row's security.
			doActionForSelect(selectedRow);
		}
	}

	/**
	 * Implementation for Interface : MouseListener
	 */
	public void mouseClicked(MouseEvent e)
	{
		// Calls super first, then the three JLink labels each open a splash window with a fixed
		// size, offset, title and message.
		super.mouseClicked(e);
		
		Object source = e.getSource();
		
		if (source == lblTotalTradedQty)
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(220,65);
			splashWin.setRelativeLocation(500, 100);
			splashWin.setTitle("Total Quantity Traded : (Read Only)");
			// The splash text comes from MessagePool, and setDelayTime(5000) sets how long the
			// window stays.
			splashWin.setText(MessagePool.getMessage(10033));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		}
		else if (source == lblNetChange)
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(260,65);
			splashWin.setRelativeLocation(50, 130);
			splashWin.setTitle("Net Change : (Read Only)");
			splashWin.setText(MessagePool.getMessage(10034));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		}
		else if (source == lblPercentChange)
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(250,95);
			splashWin.setRelativeLocation(50, 160);
			splashWin.setTitle("% Change : (Read Only)");
			splashWin.setText(MessagePool.getMessage(10035));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		}
	}

	//-------- Business Methods

	public void loadMultilistData()
	{
		// Builds the query from the checkboxes and the selected categories and merges the result
		// into hmTableData. Only the merged beans that pass the header filters are added back to
		// the table.
		try
		{
			// With the box checked only rows with ACTIVE 'Y' are read, and otherwise both 'Y' and
			// 'N'.
			String sShowActiveInd = "'Y'";
			if (!cbShowActiveOnly.isSelected())
			{
				sShowActiveInd = "'Y', 'N'";
			}
			StringBuffer sbQuery = new StringBuffer(200);
			sbQuery.append("SELECT A.CATEGORY_ID, A.SECURITY_ID, B.CATEGORY_NAME, A.SECURITY_NAME, A.ISIN_NO, A.ACTIVE, A.CURRENT_QTY, A.SYMBOL, A.DESCRIPTION ");
			sbQuery.append("FROM SA_MASTER A, SA_CATEGORY B ");
			sbQuery.append("WHERE A.CATEGORY_ID = B.CATEGORY_ID ");
			sbQuery.append("AND A.CATEGORY_ID IN (" + getCategoryList() + ") ");			
			sbQuery.append("AND A.ACTIVE IN (" + sShowActiveInd + ") ");
			// The quantity and restriction boxes each add one condition: CURRENT_QTY > 0 and
			// SHOW_IN_PRICEWATCH <> 'N'.
			if (cbShowQtyRecsOnly.isSelected())
			{
				sbQuery.append("AND A.CURRENT_QTY > 0 ");
			}
			if (cbHideRestricted.isSelected()) 
			{
				sbQuery.append("AND A.SHOW_IN_PRICEWATCH <> 'N' ");
			}
			sbQuery.append("ORDER BY A.SECURITY_NAME ");

			// select runs before removeAllRows, so a failing query leaves the current rows in
			// place.
			List data = FASqlExecutor.select(sbQuery.toString(), new PriceQuoteBean());
			int iSize = data.size();
			// An empty result clears the table but leaves hmTableData unchanged.
			if (iSize == 0) 
			{
				sorter.removeAllRows();
				MessageBox.showMessage(this, 4057);
				return;
			}
			int iRows = sorter.getRowCount();
			sorter.removeAllRows();
			Integer securityId = null;
			PriceQuoteBean dataBean = null;
			PriceQuoteBean tableBean = null;
			for(int i=0; i<iSize; i++)
			{
				dataBean = (PriceQuoteBean) data.get(i);
				securityId = dataBean.getSecurityId();
				// A cached bean keeps its fetched prices and trend and takes only the master
				// fields from the new row, so a reload does not wipe quotes.
				if (hmTableData.containsKey(securityId))
				{
					tableBean = (PriceQuoteBean) hmTableData.get(securityId);
					tableBean.setCategoryName(dataBean.getCategoryName());
					tableBean.setSecurityName(dataBean.getSecurityName());
					tableBean.setISINNo(dataBean.getISINNo());
					tableBean.setActive(dataBean.isActive());
					tableBean.setCurrentQty(dataBean.getCurrentQty());
					tableBean.setDescription(dataBean.getDescription());
					tableBean.setSecuritySymbol(dataBean.getSecuritySymbol());
					if (validForFilterCriteria(tableBean))
					{
						sorter.addRow(tableBean.getRowData());
					}
				}
				else
				{
					// A new bean is cached even when the filters hide it, so a later reload with
					// other filters finds it.
					if (validForFilterCriteria(dataBean))
					{
						sorter.addRow(dataBean.getRowData());
					}
					hmTableData.put(dataBean.getSecurityId(), dataBean);
				}
			}
			// Null highlights the current price cell of every row.
			updateSumRowData(null);
		}
		catch (FAException faEx)
		{
			// A query failure shows the error message with "Multilist" as its parameter and prints
			// the stack trace.
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}	

	private void populateScreen(PriceQuoteBean bean)
	{
		// Null amounts are formatted with "" as the fallback argument.
		txtSecurityName.setText(bean.getSecurityName());
		txtCurrentQty.setText(FAUtil.formatNumber(bean.getCurrentQty(), ""));
		txtCurrentPrice.setText(FAUtil.formatAmount(bean.getCurrentPrice(), "")); 
		txtNetChange.setText(FAUtil.formatAmount(bean.getNetChange(), ""));
		txtPercentChange.setText(FAUtil.formatPercent(bean.getPercentChange()));
		txtTodayOpen.setText(FAUtil.formatAmount(bean.getTodayOpen(), ""));
		txtTodayHigh.setText(FAUtil.formatAmount(bean.getTodayHigh(), ""));
		txtTodayLow.setText(FAUtil.formatAmount(bean.getTodayLow(), ""));
		txtPreviousClose.setText(FAUtil.formatAmount(bean.getPreviousClose(), ""));
		txtMax52Week.setText(FAUtil.formatAmount(bean.getMax52Week(), ""));
		txtMin52Week.setText(FAUtil.formatAmount(bean.getMin52Week(), ""));
		txtTotalTradedQty.setText(FAUtil.formatNumber(bean.getTotalTradedQty(), ""));
	
		// A negative net change gives the loss color and a down icon, and a positive one gives the
		// profit color and an up icon. Zero or null keeps NORMAL_FG with no icon or tooltip.
		Icon trendIcon = null;
		String toolTipText = null;
		Color foreground = NORMAL_FG;
		if( bean.getNetChange()!= null )
		{	
			double dValue = bean.getNetChange().doubleValue();
			if( dValue < 0.0 )
			{
				foreground = LOSS_FG;
				toolTipText = new Trend(dValue).getPlainText();
				trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/down_trend.gif");
			}
			else if (dValue > 0.0)
			{
				foreground = PROFIT_FG;	
				toolTipText = new Trend(dValue).getPlainText();
				trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/up_trend.gif");
			}
		}
		lblTodayTrend.setIcon(trendIcon);
		lblTodayTrend.setToolTipText(toolTipText);

		// Set coloring based on today net change.
		txtCurrentPrice.setForeground(foreground);
		txtSecurityName.setForeground(foreground);
		txtNetChange.setForeground(foreground);
		txtPercentChange.setForeground(foreground);		

		// Set appropriate trend icon for Current Price field
		trendIcon = null;
		toolTipText = null;
		Trend trend = bean.getTrend();
		if (trend != null && trend.getValue() != null)
		{
			toolTipText = trend.getPlainText();
			double dValue = trend.getValue().doubleValue();
			if (dValue > 0.0)
			{
				trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/up_trend.gif");
			}
			else if (dValue < 0.0)
			{
				trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/down_trend.gif");
			}
		}
		lblRelativeTrend.setIcon(trendIcon);
		lblRelativeTrend.setToolTipText(toolTipText);
	}

	private void doActionForSelect(int selectedRow)
	{
		try 
		{
			// Checks run in order, and the first that fails shows its message and stops. An open
			// details screen for the category is brought up instead, then the row must be active,
			// then its category and its security must each come back from an active-record lookup.
			PriceQuoteBean dataBean = PriceQuoteBean.getRowBean(sorter, selectedRow);
			// If the details screen for this category is already open, bring it up instead
			if (GUIManager.getFrmSADetailsIfOpened(dataBean.getCategoryId()) != null)
			{
				// An open details screen is only brought forward here, and showSecurityUpdateMode
				// is not called on it.
				String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.SA_DTLS) };
				MessageBox.showMessage(this, 1016, sParams);
				GUIManager.getFrmSADetails(dataBean.getCategoryId());
				return;
			}		
			if (!dataBean.isActive())
			{
				MessageBox.showMessage(this, 1033);
				return;
			}
			// The category lookup uses a bean with the category id and active set, and an empty
			// result stops with a message.
			SACategoryBean categoryBean = new SACategoryBean();
			categoryBean.setCategoryId(dataBean.getCategoryId());
			categoryBean.setActive(true);
			List vData = FASqlExecutor.select(categoryBean);
			if (vData.size() == 0)
			{
				MessageBox.showMessage(this, 1035);
				return;
			}
			// The security lookup uses a bean with the category id, the security id and active
			// set, and an empty result stops with a message.
			SAMasterBean masterBean = new SAMasterBean();
			masterBean.setCategoryId(dataBean.getCategoryId());
			masterBean.setSecurityId(dataBean.getSecurityId());
			masterBean.setActive(true);
			vData = FASqlExecutor.select(masterBean);
			if (vData.size() == 0)
			{
				MessageBox.showMessage(this, 1036);
				return;
			}
			// Opens the details screen for the category and shows the selected security in update
			// mode.
			FrmSADetails fSADetails = GUIManager.getFrmSADetails(dataBean.getCategoryId());
			fSADetails.showSecurityUpdateMode(dataBean.getSecurityId());
		} 
		catch (FAException faEx) 
		{
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
		
	}

	/**
	 * Runs on its own thread, apart from the Swing event thread, so the screen stays responsive
	 * while each row's quote is fetched in turn. It updates the shared caches from this thread and
	 * each quoted row on the event thread.
	 */
	static class LatestQuotesThread extends Thread
	{
		/**
		 * The owning frame, whose sorter, caches, flag and price watch class the run reads and
		 * writes.
		 */
		final FrmSAPriceWatch frame;

		LatestQuotesThread(FrmSAPriceWatch watch) 
		{
			frame = watch;
		}

		public void run()
		{
			// The controls were disabled before the run started, which also set
			// isPriceWatchInProcess. That flag is what blocks a second run and what the loop polls
			// to know it should stop. Every exit path below must call enableForPriceWatchRun(true),
			// or the screen stays locked.
			BaseLatestQuote classInstance = FrmSACategory.getPriceWatchClassInstance(frame.priceWatchClass);
			// A null instance shows a message naming the configured class, then unlocks the
			// controls.
			if( classInstance == null )
			{
				String[] sParams = { frame.priceWatchClass };
				MessageBox.showMessage(frame.outer, 4061, sParams);
				frame.enableForPriceWatchRun(true);
				return;
			}

			int iRowCnt = frame.sorter.getRowCount();
			// A run over an empty table unlocks the controls and ends with a message.
			if( iRowCnt == 0 )
			{
				MessageBox.showMessage(frame.outer, 1024);
				frame.enableForPriceWatchRun(true);
				return;
			}
			Object[] rowData = null;
			// Ids quoted so far in this run. Passing the empty set first clears every current
			// price highlight, so only rows already updated get highlighted as the run proceeds.
			HashSet hsCurrPriceIds = new HashSet();
			frame.updateSumRowData(hsCurrPriceIds);
			int iRecReturned = 0; // no of records returned
			// The row count is read once before the loop, so the loop walks that many model
			// positions.
			for(int i=0; i<iRowCnt; i++)
			{
				// stopThread or enableForPriceWatchRun(true) clears the flag, and the loop sees it
				// only here, after the current quote call has returned.
				if( !frame.isPriceWatchInProcess )
				{
					FAUtil.debug("Returning from Pricewatch.LatestQuotesThread without completing task.");
					frame.enableForPriceWatchRun(true);
					frame.updateSumRowData(null);
					return;
				}
				// A copy, as getRow gives the table's own row, which only the event thread changes.
				rowData = frame.sorter.getRow(i).clone();

				// Builds the request from the copied row's id, name, quantity, reference, symbol
				// and description columns.
				UserQuoteBean userQuoteBean = frame.getUserQuoteBean(rowData);
				// The quote class fills the bean in place. The row is skipped when it gives no
				// current price or when the bean's stock id object is not the one in column 14.
				classInstance.getCurrentQuote(userQuoteBean);
				if( userQuoteBean == null || userQuoteBean.getCurrentPrice() == null 
					|| userQuoteBean.getStockId() != rowData[14] )
				{
					FAUtil.debug("Invalid bean or bean data returned : " + userQuoteBean);
					continue;
				}
				// Counts accepted quotes for the closing message.
				iRecReturned++;
				FAUtil.debug("PriceWatch : " + rowData[1] + " : " + userQuoteBean);

				// Records the price the row showed before this quote.
				frame.hmTrendMap.put(rowData[14], rowData[2]);
				
				Double dOldPrice = (Double) rowData[2];
				PriceQuoteBean tableBean = null;
				// For a cached bean, the Trend is built from one percent of the old price.
				// setValue(new - old) follows only when an old price exists and moved: old 200.00
				// and new 203.50 builds from 2.00 and sets 3.50. A first fetch treats the old
				// price as 0.00 and never calls setValue.
				if (frame.hmTableData.containsKey(userQuoteBean.getStockId()))
				{
					tableBean = (PriceQuoteBean) frame.hmTableData.get(userQuoteBean.getStockId());
					double oldCurrPrice = (dOldPrice == null) ? 0.00 : dOldPrice.doubleValue();
					double newCurrPrice = (userQuoteBean.getCurrentPrice() == null)  
											? 0.00 : userQuoteBean.getCurrentPrice().doubleValue();
					Trend trend = new Trend(oldCurrPrice * .01);
					if (oldCurrPrice != 0.00 && oldCurrPrice != newCurrPrice)
					{
						trend.setValue(newCurrPrice - oldCurrPrice);
					}					
					tableBean.setTrend(trend);
					tableBean.setCurrentPrice(userQuoteBean.getCurrentPrice());
					tableBean.setTodayOpen(userQuoteBean.getTodayOpen());
					tableBean.setTodayHigh(userQuoteBean.getTodayHigh());
					tableBean.setTodayLow(userQuoteBean.getTodayLow());
					tableBean.setPreviousClose(userQuoteBean.getPreviousClose());
					tableBean.setMax52Week(userQuoteBean.getMax52Week());
					tableBean.setMin52Week(userQuoteBean.getMin52Week());
					tableBean.setTotalTradedQty(userQuoteBean.getTotalTradedQty());
				}
				else
				{
					// An uncached row is rewritten in place from the quote and turned into a new
					// cached bean. For a net change of -1.20 the Trend is built from -0.012 and
					// then set to -1.20, and a zero change never calls setValue.
					Double netChange = PriceQuoteBean.getNetChange(userQuoteBean);
					double dChange = (netChange == null) ? 0.00 : netChange.doubleValue();
					Trend trend = new Trend(dChange * .01);
					if (dChange != 0.00)
					{
						trend.setValue(dChange);						
					}					
					rowData[2] = userQuoteBean.getCurrentPrice();
					rowData[3] = trend;
					rowData[4] = netChange;
					rowData[5] = PriceQuoteBean.getPercentChange(userQuoteBean);
					rowData[6] = userQuoteBean.getTodayOpen();
					rowData[7] = userQuoteBean.getTodayHigh();
					rowData[8] = userQuoteBean.getTodayLow();
					rowData[9] = userQuoteBean.getPreviousClose();
					rowData[10] = userQuoteBean.getMax52Week();
					rowData[11] = userQuoteBean.getMin52Week();
					rowData[12] = userQuoteBean.getTotalTradedQty();
					tableBean = PriceQuoteBean.getRowBean(rowData);
					frame.hmTableData.put(tableBean.getSecurityId(), tableBean);
				}
				// Marks this security's current price cell for highlighting in the recoloring
				// below.
				hsCurrPriceIds.add(tableBean.getSecurityId());
				// The row is replaced at model position i, the same index getRow(i) read from, on
				// the event thread, which also sorts and paints the table. Reloading the table
				// during a run would mismatch rows, which is why the controls are disabled while it
				// runs.
				final int iRow = i;
				// tableBean.getRowData() gives the row array to write, whichever branch produced
				// the bean.
				final Object[] newRowData = tableBean.getRowData();
				try
				{
					// invokeAndWait blocks this thread until the event thread has replaced the row
					// and recolored, so rows are applied one at a time. Any exception is printed
					// and the loop goes on.
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							frame.sorter.updateRow(iRow, newRowData);
							frame.updateSumRowData(hsCurrPriceIds);
						}
					});
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			// When no row gave a valid quote, a message is shown and the highlight is restored on
			// every row.
			if( iRecReturned == 0 )
			{
				MessageBox.showMessage(frame.outer, 1025);
				frame.enableForPriceWatchRun(true);
				frame.updateSumRowData(null);
				return;
			}
			// The success message reports the number of quotes received and the class name.
			String[] sParams = { iRecReturned + "", frame.priceWatchClass } ;
			MessageBox.showMessage(frame.outer, 1038, sParams);
			frame.enableForPriceWatchRun(true);
		}
		
		/**
		 * Only clears the flag and does not interrupt or wait, so a quote call in progress
		 * finishes first.
		 */
		public void stopThread()
		{
			FAUtil.debug("Going to stop the LatestQuotesThread for PriceWatch.");
			frame.isPriceWatchInProcess = false;
		}
	}
	
	private UserQuoteBean getUserQuoteBean(Object[] rowData)
	{
		// The casts rely on colTypes: Integer at columns 14 and 17 and String at 0, 1, 15, 18 and
		// 19.
		UserQuoteBean userQuoteBean = new UserQuoteBean();
		userQuoteBean.setStockId((Integer)rowData[14]);
		userQuoteBean.setCategoryName((String)rowData[0]);
		userQuoteBean.setStockName((String)rowData[1]);
		userQuoteBean.setCurrentQty((Integer)rowData[17]);
		userQuoteBean.setReferenceNo((String)rowData[15]);
		userQuoteBean.setStockSymbol((String)rowData[18]);
		userQuoteBean.setDescription((String)rowData[19]);
		// Currency comes from the label's text, as set from the first category bean.
		userQuoteBean.setCurrency(lblCurrencyValue.getText());
		userQuoteBean.setQueryType("Price Watch");
		return userQuoteBean;
	}

	private void doActionForClearFilter()
	{
		clearFilterPanel();
	}

	private void doActionForRefresh()
	{
		// Reload only after every chosen operator has the value it needs.
		if( !validateFilterCriteria() )
		{
			return;
		}
		loadMultilistData();
	}

	private void doActionForLatestQuotes()
	{
		// The flag is set by enableForPriceWatchRun(false) and cleared on every worker exit path.
		if( isPriceWatchInProcess ) // only one price watch run at a time
		{
			MessageBox.showMessage(this, 1023);
			return;
		}
		// Filters are validated before the run, so the reloads the run depends on cannot be
		// cancelled midway.
		if( !validateFilterCriteria() )
		{
			return;
		}
		String[] sParams = { priceWatchClass };
		// The user must confirm the run, with the price watch class named in the prompt.
		boolean bReturn = MessageBox.showConfirmMessage(this, 3055, sParams);
		if( !bReturn )
		{
			return;
		}
		priceWatchThread = new LatestQuotesThread(this); 
		// The flag must be set before start, because the worker's loop checks it first and would
		// otherwise stop at row 0.
		enableForPriceWatchRun(false);
		priceWatchThread.start();
	}

	private void doActionForSaveToFile()
	{	
		// Declared outside the try block so the finally block can close the writer on any path.
		PrintWriter out = null;
		try 
		{
	        // Starts the chooser in the configured default location when one exists.
	        File defDir = FAConfig.getDefaultFile();
	        if (defDir != null) fileChooser.setCurrentDirectory(defDir);

	        String sCategoryName = "";
	        String sCategoryDesc = "";
	        String sCategoryNameList = "";
			// The suggested name is built from the title through FAUtil.parseForFileName.
			fileChooser.setSelectedFile(new File("SA_PriceWatch_" + 
							FAUtil.parseForFileName(lblTitle.getText()) + ".txt"));
			if (FAUtil.showSaveFileDialog(this, fileChooser))
			{
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));
				String[][] header = (String[][]) null;
				char[] alignment = (char[]) null;
				int[] colWidths = (int[]) null;
				// Single mode writes 14 columns: a serial number plus 13 values. Multi mode adds
				// Category Name at index 1, and iAdd = 1 shifts every later column right.
				int iCols = 14;
				int iAdd = 0;
				if( isMultiCategoryMode )
				{
					iAdd = 1;
					iCols = 15;
			        header = new String[][] {
			            { "S No", "Category Name", "Stock Name", "Current Price", 
			              "Net Change", "% Change", "Open Price", "Today High",
			              "Today Low", "Previous Close", "52 Week High", "52 Week Low", 
			              "Total Qty Traded", "Status", "Current Qty." }
			        };
			        alignment = new char[] {
			            'C', 'L', 'L', 'R', 'R', 'R',
			            'R', 'R', 'R', 'R', 'R', 'R', 
			            'R', 'L', 'R'
			        };
				}
				else
				{
			        header = new String[][] {
			            { "S No", "Stock Name", "Current Price", "Net Change", 
			              "% Change", "Open Price", "Today High", "Today Low", 
			              "Previous Close", "52 Week High", "52 Week Low", "Total Qty Traded", 
			              "Status", "Current Qty." }
			        };
			        alignment = new char[] { 
			            'C', 'L', 'R', 'R', 'R', 'R',
			            'R', 'R', 'R', 'R', 'R', 'R', 
			            'L', 'R' 
			        }; 
				}
		        // The data array has one row per table row and iCols columns, matching the header
		        // and alignment arrays.
		        int rows = sorter.getRowCount();
		        Object[][] data = new Object[rows][iCols];
				PriceQuoteBean dataBean = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				for (int i = 0; i < rows; i++) 
				{
		            // Each position i is mapped through getRowModelIndex before the bean is read.
		            iModelIndex = sorter.getRowModelIndex(i);
					dataBean = PriceQuoteBean.getRowBean(sorter, iModelIndex);
					// Serial numbers start at 1.
					data[i][0] = new Integer(++iRowNo);
					if( isMultiCategoryMode )
					{
						data[i][iAdd] = dataBean.getCategoryName();
					}
					data[i][1+iAdd] = dataBean.getSecurityName();
					data[i][2+iAdd] = FAUtil.formatAmount(dataBean.getCurrentPrice());
					data[i][3+iAdd] = FAUtil.formatAmount(dataBean.getNetChange());
					data[i][4+iAdd] = FAUtil.formatPercent(dataBean.getPercentChange());
			        data[i][5+iAdd] = FAUtil.formatAmount(dataBean.getTodayOpen());
			        data[i][6+iAdd] = FAUtil.formatAmount(dataBean.getTodayHigh());
			        data[i][7+iAdd] = FAUtil.formatAmount(dataBean.getTodayLow());
			        data[i][8+iAdd] = FAUtil.formatAmount(dataBean.getPreviousClose());
			        data[i][9+iAdd] = FAUtil.formatAmount(dataBean.getMax52Week());
			        data[i][10+iAdd] = FAUtil.formatAmount(dataBean.getMin52Week());
			        data[i][11+iAdd] = FAUtil.formatNumber(dataBean.getTotalTradedQty());
			        data[i][12+iAdd] = dataBean.getActiveInd();
			        data[i][13+iAdd] = FAUtil.formatNumber(dataBean.getCurrentQty());
				}
		        // Table renders the header, the data and the per-column alignment into one text
		        // block with the paddings set below.
		        Table table = new Table(header, data, alignment);
                table.setCellLeftPadding(1);
                table.setCellRightPadding(1);
                table.setTableLeftPadding(1);
                table.setTableTopPadding(2);
                table.setTableBottomPadding(2);
		        // retrieve string from table
				String tableStr = table.getTableString();
		        
		        // write heading information, file heading 
				out.println("Price Watch Title     : " + lblTitle.getText());
				out.println("Currency              : " + lblCurrencyValue.getText());
				// The title, currency and run date lines come before the table text.
				out.println("Report Execution Date : " + FAUtil.formatDate(new Date(), 15));
				out.println(tableStr);
				String[] sParams = new String[1];
				sParams[0] = outFile.getPath();
				MessageBox.showMessage(this, 104, sParams);
			}
		}
		catch (Exception saveEx) 
		{
			// Any failure, from the chooser to the write, shows one error message, and the finally
			// block still closes the writer.
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(saveEx);
		}
		finally
		{
			try 
			{
				if (out != null)
				{
					out.close();
				}
			} 
			catch (Exception exClose)
			{
				FAException.printTrace(exClose);
			}
		}
	}

	// Get the comma separated list of selected category ids
	private String getCategoryList()
	{
		// A specific category in multi mode returns its id by the first name match, or "" when no
		// name matches. Single mode or "ALL" joins every id.
		String sReturn = "";
		if (isMultiCategoryMode && (lstCategories.getSelectedIndex() != 0))
		{
			String sCategory = (String) lstCategories.getSelectedItem();
			for(int i=0; i<categoryBeanList.size(); i++)
			{
				SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
				if( categoryBean.getCategoryName().equals(sCategory))
				{
					sReturn = categoryBean.getCategoryId() + "";
					return sReturn;
				}
			}
			return sReturn;
		}
		// Ids 3 and 7 build "3, 7, ", and the last two characters are then cut, giving "3, 7". The
		// list must be non-empty, as the constructor already requires.
		for(int i=0; i<categoryBeanList.size(); i++)
		{
			SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
			sReturn += categoryBean.getCategoryId() + ", ";
		}
		// drop the trailing ", "
		sReturn = sReturn.substring(0, (sReturn.length()-2));
		return sReturn;
	}
	
	/** 
	 * Checking for filter criteria for Double type data
	 */
	public static boolean validRecordForNumberFilter(JComboBoxField list, String sQueryValue, Double dDataValue)
	{
		// Index 0 or -1 means no filter. The query text is parsed as a Double, and the data value
		// is rounded with FAUtil.round first. Null data fails every comparison case. Cases 5 to 8
		// unbox the query, which validateFilterCriteria requires to be non-blank for any index
		// above 2.
		int index = list.getSelectedIndex();
		Double dQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue) )
		{
			dQueryValue = new Double(sQueryValue);
		}
		if( dDataValue != null )
		{
			dDataValue = FAUtil.round(dDataValue);
		}
		switch (index)
		{
			case -1: // no item selected
				// fall through is intentional
			case 0: // show all records = no filter criteria
				return true;
			case 1: // Null
				if (dDataValue == null) return true;
				break;
			case 2: // Not Null
				if (dDataValue != null) return true;
				break;
			case 3: // Equals
				// Double.equals needs an exact match of the rounded data value and the parsed
				// query value.
				if ((dDataValue != null) && (dDataValue.equals(dQueryValue)))
				{
					return true;
				}
				break;
			case 4: // Not Equals
				if ((dDataValue != null) && !(dDataValue.equals(dQueryValue)))
				{
					return true;
				}
				break;
			case 5: // Greater than
				// With "Greater than" and query "100", a value of 101.5 passes and 100.0 fails.
				if ((dDataValue != null) && (dDataValue > dQueryValue))
				{
					return true;
				}
				break;
			case 6: // less than
				if ((dDataValue != null) && (dDataValue < dQueryValue))
				{
					return true;
				}
				break;
			case 7: // Greater than equals
				if ((dDataValue != null) && (dDataValue >= dQueryValue))
				{
					return true;
				}
				break;
			case 8: // Less than equals
				if ((dDataValue != null) && (dDataValue <= dQueryValue))
				{
					return true;
				}
				break;
			default :  
				break;
		}
		return false;
	}

	/** 
	 * Checking for filter criteria for percent data (query value entered in percent)
	 */
	public static boolean validRecordForPercentFilter(JComboBoxField list, String sQueryValue, Double dDataValue)
	{
		// Same operator cases as the Double number filter, but for values stored as fractions.
		int index = list.getSelectedIndex();
		Double dQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue) )
		{
			// The user types percent, so 2.5 becomes 0.025 and a value of 0.0312 passes "Greater
			// than".
			dQueryValue = new Double(new Double(sQueryValue).doubleValue() / 100);
		}
		if( dDataValue != null )
		{
			// Data is rounded with FAUtil.round(value, 4) before comparing.
			dDataValue = FAUtil.round(dDataValue, 4);
		}
		switch (index)
		{
			case -1: // no item selected
				// fall through is intentional
			case 0: // show all records = no filter criteria
				return true;
			case 1: // Null
				if (dDataValue == null) return true;
				break;
			case 2: // Not Null
				if (dDataValue != null) return true;
				break;
			case 3: // Equals
				if ((dDataValue != null) && (dDataValue.equals(dQueryValue)))
				{
					return true;
				}
				break;
			case 4: // Not Equals
				if ((dDataValue != null) && !(dDataValue.equals(dQueryValue)))
				{
					return true;
				}
				break;
			case 5: // Greater than
				if ((dDataValue != null) && (dDataValue > dQueryValue))
				{
					return true;
				}
				break;
			case 6: // less than
				if ((dDataValue != null) && (dDataValue < dQueryValue))
				{
					return true;
				}
				break;
			case 7: // Greater than equals
				if ((dDataValue != null) && (dDataValue >= dQueryValue))
				{
					return true;
				}
				break;
			case 8: // Less than equals
				if ((dDataValue != null) && (dDataValue <= dQueryValue))
				{
					return true;
				}
				break;
			default :  
				break;
		}
		return false;
	}
	
	/** 
	 * Checking for filter criteria for Integer type data
	 */
	public static boolean validRecordForNumberFilter(JComboBoxField list, String sQueryValue, Integer iDataValue)
	{
		// Integer variant of the number filter: the query text is parsed with new Integer and the
		// comparisons use intValue.
		int index = list.getSelectedIndex();
		Integer iQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue) )
		{
			iQueryValue = new Integer(sQueryValue);
		}		
		switch (index)
		{
			case -1: // if no item is selected
				// fall through is intentional
			case 0: // show all records = no filter criteria
				return true;
			case 1: // Null
				if (iDataValue == null) return true;
				break;
			case 2: //Not Null
				if (iDataValue != null) return true;
				break;
			case 3: //Equals
				if ((iDataValue != null) && (iDataValue.equals(iQueryValue)))
				{
					return true;
				}
				break;
			case 4: //Not Equals
				if ((iDataValue != null) && !(iDataValue.equals(iQueryValue)))
				{
					return true;
				}
				break;
			case 5: //Greater than
				if ((iDataValue != null) && iDataValue.intValue() > iQueryValue.intValue())
				{
					return true;
				}
				break;
			case 6: //less than
				if ((iDataValue != null) && iDataValue.intValue() < iQueryValue.intValue())
				{
					return true;
				}
				break;
			case 7: //Greater than equals
				if ((iDataValue != null) && iDataValue.intValue() >= iQueryValue.intValue())
				{
					return true;
				}
				break;
			case 8: //Less than equals
				if ((iDataValue != null) && iDataValue.intValue() <= iQueryValue.intValue())
				{
					return true;
				}
				break;
			default :  
				break;
		}
		return false;
	}

	/**
	 * Checking for filter criteria for String type data.
	 */
	private boolean validRecordForStringFilter(JComboBoxField list, String sQueryValue, String sDataValue)
	{
		// All string comparisons ignore case. Case 5 tests the start, 6 the end, 7 containment and
		// 8 absence. With "is in" and query "bank", the name "State Bank Ltd" passes.
		int index = list.getSelectedIndex();
		switch (index)
		{
			case -1: // no selection
				// Fall through intentional.
			case 0: // show all records i.e. no filter criteria
				return true;
			case 1: // Null
				if (sDataValue == null) return true;	// For null strings
				break;
			case 2: // Not Null
				if (sDataValue != null) return true;	// For not null strings
				break;
			case 3: // Equals
				// validateFilterCriteria requires text only above index 4, so an equals test with
				// empty text matches only empty names.
				if ((sDataValue != null) && (sDataValue.equalsIgnoreCase(sQueryValue)))
				{
					return true;
				}
				break;
			case 4: // Not Equals
				if ((sDataValue != null) && !(sDataValue.equalsIgnoreCase(sQueryValue)))
				{
					return true;
				}
				break;
			case 5: // starts with
				if ((sDataValue != null) && (sDataValue.toLowerCase().startsWith(sQueryValue.toLowerCase())))
				{
					return true;
				}
				break;
			case 6: // ends with
				if ((sDataValue != null) && (sDataValue.toLowerCase().endsWith(sQueryValue.toLowerCase())))
				{
					return true;
				}
				break;
			case 7: //is in
				if ((sDataValue != null) && (sDataValue.toLowerCase().indexOf(sQueryValue.toLowerCase()) != -1))
				{
					return true;
				}
				break;
			case 8: // is not in
				if ((sDataValue != null) && (sDataValue.toLowerCase().indexOf(sQueryValue.toLowerCase()) == -1))
				{
					return true;
				}
				break;
			default :  
				break;
		}
		return false;
	} 

	// To check a record satisfies Filter Criteria
	private boolean validForFilterCriteria(PriceQuoteBean dataBean)
	{		
		// The filters are ANDed and the first failure returns false. Trend and status are never
		// checked.
		if (!validRecordForStringFilter(lstHQCategoryName, txtHCategoryName.getText(), dataBean.getCategoryName()))
		{
			return false;
		} 
		if (!validRecordForStringFilter(lstHQStockName, txtHStockName.getText(), dataBean.getSecurityName()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQCurrPrice, txtHCurrPrice.getText(), dataBean.getCurrentPrice()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQNetChange, txtHNetChange.getText(), dataBean.getNetChange()))
		{
			return false;
		}
		if (!validRecordForPercentFilter(lstHQPctChange, txtHPctChange.getText(), dataBean.getPercentChange()))
		{
			return false;
		} 
		if (!validRecordForNumberFilter(lstHQOpenPrice, txtHOpenPrice.getText(), dataBean.getTodayOpen()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQTodayHigh, txtHTodayHigh.getText(), dataBean.getTodayHigh()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQTodayLow, txtHTodayLow.getText(), dataBean.getTodayLow()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQPreviuosClose, txtHPreviuosClose.getText(), dataBean.getPreviousClose()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQ52WeekHigh, txtH52WeekHigh.getText(), dataBean.getMax52Week()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQ52WeekLow, txtH52WeekLow.getText(), dataBean.getMin52Week()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQTotQtyTraded, txtHTotQtyTraded.getText(), dataBean.getTotalTradedQty()))
		{
			return false;
		}
		if (!validRecordForNumberFilter(lstHQCurrentQty, txtHCurrentQty.getText(), dataBean.getCurrentQty()))
		{
			return false;
		}	
		return true;
	}

	// for synchronizing scroll bar view
	private void resetScrollBarView(Component component)
	{
		// Scrolls both panes so that the component sits near the middle of the 700-pixel view. A
		// field at x = 900 gives 900 - 350 = 550, and values below 0 are clamped to 0.
		Point point = component.getLocation();
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        int iValue = point.x-(hScrollPane.getWidth()/2);
        if( iValue < 0)
        {
        	iValue = 0;
        }
        sb1.setValue(iValue);
        sb2.setValue(iValue);
	}
	
	// To check all the filter criteria is validated correctly or not.
	private boolean validateFilterCriteria()
	{
		// String operators need text above index 4 (starts with, ends with, is in, is not in), and
		// numeric operators above index 2 (equals onward). The first empty field is scrolled into
		// view, reported and focused.
		String text = txtHCategoryName.getText().trim();
		// The string filter text is trimmed and written back, so the filters later compare the
		// trimmed value. The numeric texts are not trimmed.
		txtHCategoryName.setText(text);
		if (lstHQCategoryName.getSelectedIndex() > 4)
		{
			if( txtHCategoryName.getText().length() == 0  )
			{
				resetScrollBarView(txtHCategoryName);
				String[] sParams = { "Category Name" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHCategoryName.requestFocus();
				return false;
			} 
		}
		text = txtHStockName.getText().trim();
		txtHStockName.setText(text);
		if (lstHQStockName.getSelectedIndex() > 4)
		{
			if( txtHStockName.getText().length() == 0  )
			{
				resetScrollBarView(txtHStockName);
				String[] sParams = { "Stock Name" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHStockName.requestFocus();
				return false;
			} 
		}
		if( lstHQCurrPrice.getSelectedIndex() > 2 )
		{
			if( txtHCurrPrice.getText().length() == 0  )
			{
				resetScrollBarView(txtHCurrPrice);
				String[] sParams = { "Current Price" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHCurrPrice.requestFocus();
				return false;
			} 
		}
		if( lstHQNetChange.getSelectedIndex() > 2 )
		{
			if( txtHNetChange.getText().length() == 0  )
			{
				resetScrollBarView(txtHNetChange);
				String[] sParams = { "Net Change" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHNetChange.requestFocus();
				return false;
			} 
		}
		if( lstHQPctChange.getSelectedIndex() > 2 )
		{
			if( txtHPctChange.getText().length() == 0  )
			{
				resetScrollBarView(txtHPctChange);
				String[] sParams = { "% Change" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHPctChange.requestFocus();
				return false;
			} 
		}	
		if( lstHQOpenPrice.getSelectedIndex() > 2 )
		{
			if( txtHOpenPrice.getText().length() == 0  )
			{
				resetScrollBarView(txtHOpenPrice);
				String[] sParams = { "Open Price" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHOpenPrice.requestFocus();
				return false;
			} 
		}	
		if( lstHQTodayHigh.getSelectedIndex() > 2 )
		{
			if( txtHTodayHigh.getText().length() == 0  )
			{
				resetScrollBarView(txtHTodayHigh);
				String[] sParams = { "Today High" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTodayHigh.requestFocus();
				return false;
			} 
		}	
		if( lstHQTodayLow.getSelectedIndex() > 2 )
		{
			if( txtHTodayLow.getText().length() == 0  )
			{
				resetScrollBarView(txtHTodayLow);
				String[] sParams = { "Today Low" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTodayLow.requestFocus();
				return false;
			} 
		}	
		if( lstHQPreviuosClose.getSelectedIndex() > 2 )
		{
			if( txtHPreviuosClose.getText().length() == 0  )
			{
				resetScrollBarView(txtHPreviuosClose);
				String[] sParams = { "Previous Close" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHPreviuosClose.requestFocus();
				return false;
			} 
		}		
		if( lstHQ52WeekHigh.getSelectedIndex() > 2 )
		{
			if( txtH52WeekHigh.getText().length() == 0  )
			{
				resetScrollBarView(txtH52WeekHigh);
				String[] sParams = { "52 Week High" };
				MessageBox.showMessage(this, 4005, sParams);
				txtH52WeekHigh.requestFocus();
				return false;
			} 
		}	
		if( lstHQ52WeekLow.getSelectedIndex() > 2 )
		{
			if( txtH52WeekLow.getText().length() == 0  )
			{
				resetScrollBarView(txtH52WeekLow);
				String[] sParams = { "52 Week Low" };
				MessageBox.showMessage(this, 4005, sParams);
				txtH52WeekLow.requestFocus();
				return false;
			} 
		}	
		if( lstHQTotQtyTraded.getSelectedIndex() > 2 )
		{
			if( txtHTotQtyTraded.getText().length() == 0  )
			{
				resetScrollBarView(txtHTotQtyTraded);
				String[] sParams = { "Total Qty. Traded" };
				MessageBox.showMessage(this, 4005, sParams);
				txtHTotQtyTraded.requestFocus();
				return false;
			} 
		}	
		if( lstHQCurrentQty.getSelectedIndex() > 2 )
		{
			if( txtHCurrentQty.getText().length() == 0  )
			{
				resetScrollBarView(txtHCurrentQty);
				String[] sParams = { "Current Qty." };
				MessageBox.showMessage(this, 4005, sParams);
				txtHCurrentQty.requestFocus();
				return false;
			} 
		}	
		return true;
	}

	/**
	 * Applies the row and cell coloring; current price cells of the given
	 * securities (all when null) are highlighted.
	 */
	private void updateSumRowData(HashSet hsCurrPriceIds)
	{
		// All colors are cleared and rebuilt from the rows. Null highlights every current price
		// cell, while a set highlights only the ids it contains, as used during a fetch run.
		table.removeAllFGColor();
		table.removeAllBGColor();
        PriceQuoteBean dataBean = null;
        int iRowCnt = sorter.getRowCount();
        for(int i=0; i<iRowCnt; i++)
        {
			dataBean = PriceQuoteBean.getRowBean(sorter, i);
			boolean bCurrPriceBg = (hsCurrPriceIds == null) 
								|| hsCurrPriceIds.contains(dataBean.getSecurityId());
			// Inactive rows get the inactive colors. setCellColor runs afterwards and replaces the
			// NORMAL_FG just set on cell 2 with the color of the net change sign.
			if( !dataBean.isActive()) // inactive rows get the inactive coloring
			{
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
				if( bCurrPriceBg )
				{
					table.setCellBGColor(i, 2, CURR_PRICE_BG);
					table.setCellFGColor(i, 2, NORMAL_FG);
				}
			}
			setCellColor(i, dataBean, bCurrPriceBg); 
        }
		// Columns 7 and 10 (today high, 52-week high) use the profit color, and 8 and 11 (the
		// lows) the loss color.
		table.setColumnFGColor(7, PROFIT_FG);
		table.setColumnFGColor(8, LOSS_FG);
		table.setColumnFGColor(10, PROFIT_FG);
		table.setColumnFGColor(11, LOSS_FG);
		table.repaint();
	}

	/**
	 * To set cell color for Table data.
	 */
	private void setCellColor(int iRowNo, PriceQuoteBean bean, boolean bCurrPriceBg)
	{
		// Setting coloring of Current Price field		
		Color foreground = NORMAL_FG;
		
		// The net change sign colors the name, current price, net change and % change cells, and a
		// highlighted row also gets CURR_PRICE_BG on the current price.
		if( bean.getNetChange()!= null )
		{	
			double dValue = bean.getNetChange().doubleValue();
			if( dValue < 0.0 )
			{
				foreground = LOSS_FG;
			}
			else if (dValue > 0.0)
			{
				foreground = PROFIT_FG;	
			}
		}
		if( bCurrPriceBg )
		{
			table.setCellFGColor(iRowNo, 2, foreground);
			table.setCellBGColor(iRowNo, 2, CURR_PRICE_BG);
		}
		else
		{
			table.setCellFGColor(iRowNo, 2, foreground);
		}
		table.setCellFGColor(iRowNo, 1, foreground);
		table.setCellFGColor(iRowNo, 4, foreground);
		table.setCellFGColor(iRowNo, 5, foreground);

		// Set coloring of the trend column
		foreground = NORMAL_FG;
		// The trend column color comes from its display text: " - " selects the loss color, and "
		// + " the profit color.
		Trend trend = bean.getTrend();
		String sTrendText = (trend==null)?null:trend.getText();
		if( sTrendText != null )
		{	
			if( sTrendText.indexOf(" - ") != -1 )
			{
			    foreground = LOSS_FG;
			}
			else if (sTrendText.indexOf(" + ") != -1)
			{
				foreground = PROFIT_FG;	
			}
		}
		table.setCellFGColor(iRowNo, 3, foreground);
	}

	/** 
	 * To clear the Panel 
	 */
	private void clearScreen() 
	{
		// Empties the detail panel and its trend icons, and leaves the table rows and the filters
		// untouched.
		table.clearSelection();
		txtSecurityName.setText("");
		txtCurrentQty.setText("");
		txtCurrentPrice.setText("");
		txtNetChange.setText("");
		txtPercentChange.setText("");
		txtTodayOpen.setText("");
		txtTodayHigh.setText("");
		txtTodayLow.setText("");
		txtPreviousClose.setText("");
		txtMax52Week.setText("");
		txtMin52Week.setText("");
		txtTotalTradedQty.setText("");

		lblTodayTrend.setIcon(null);
		lblTodayTrend.setToolTipText(null);

		lblRelativeTrend.setIcon(null);
		lblRelativeTrend.setToolTipText(null);
	}

	/**
	 * To clear the filter panel
	 */
	private void clearFilterPanel()
	{
		// Selects index 0, which means no filter, and clears every value field. The table keeps
		// its rows until the next reload.
		lstHQCategoryName.setSelectedIndex(0);
		lstHQStockName.setSelectedIndex(0);
		lstHQPctChange.setSelectedIndex(0);
		lstHQCurrPrice.setSelectedIndex(0);
		lstHQNetChange.setSelectedIndex(0);	
		lstHQOpenPrice.setSelectedIndex(0);
		lstHQTodayHigh.setSelectedIndex(0);
		lstHQTodayLow.setSelectedIndex(0);	
		lstHQPreviuosClose.setSelectedIndex(0);
		lstHQ52WeekHigh.setSelectedIndex(0);
		lstHQ52WeekLow.setSelectedIndex(0);	
		lstHQTotQtyTraded.setSelectedIndex(0);
		lstHQCurrentQty.setSelectedIndex(0);
		txtHCategoryName.setText("");
		txtHStockName.setText("");
		txtHPctChange.setText("");
		txtHCurrPrice.setText("");
		txtHNetChange.setText("");	
		txtHOpenPrice.setText("");
		txtHTodayHigh.setText("");
		txtHTodayLow.setText("");	
		txtHPreviuosClose.setText("");
		txtH52WeekHigh.setText("");
		txtH52WeekLow.setText("");	
		txtHTotQtyTraded.setText("");
		txtHCurrentQty.setText("");
	}

	// to disable/enable components while Pricewatch run in progress
	private void enableForPriceWatchRun(boolean bEnable)
	{
		// Save To File and Clear stay usable during a run. The flag is set to the opposite of
		// bEnable, so this call both locks the controls and marks the run.
		lstCategories.setEnabled(bEnable);
		cbShowActiveOnly.setEnabled(bEnable);
		cbHideRestricted.setEnabled(bEnable);
		cbShowQtyRecsOnly.setEnabled(bEnable);
		btnClearFilter.setEnabled(bEnable);
		btnLatestQuotes.setEnabled(bEnable);
		btnRefresh.setEnabled(bEnable);
		btnClose.setEnabled(bEnable);
		isPriceWatchInProcess = !bEnable;
		// Focus moves to Clear, which is never disabled.
		btnClear.requestFocus();
	}

	/**
	 * Redefining the function for close window
	 */
	public void closeWindow()
	{
		// The check short-circuits, so priceWatchThread is dereferenced only during a run. The
		// worker is asked to stop but not awaited, and it exits at its next row check.
		if( isPriceWatchInProcess && priceWatchThread.isAlive() )
		{
			priceWatchThread.stopThread();
		}
		// GUIManager is told that the screen is closing before the frame is disposed.
		GUIManager.closeFrmSAPriceWatch( );
	    dispose( );
	}
}
