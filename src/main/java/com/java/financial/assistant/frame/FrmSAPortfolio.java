/*
 * Shows a holdings table for one or several categories, with a detail panel for the clicked row, a
 * two-line filter row kept above the table columns, and a totals row held as the last table row.
 * Each reload runs loadMultilistData: one aggregate SQL query in Oracle or Access form, per-row
 * percentages, header and quantity filters, then % holding and smart earnings from a second
 * transaction query, and finally updateSumRowData for the totals row. Checkbox, category and
 * button events check the filters before reloading. LatestQuotesThread fetches prices in the
 * background, writes them after confirmation and reloads on the event thread; isGetQuoteInProcess
 * blocks refreshes meanwhile and lets closeWindow stop it.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SADetailsBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.bean.SmartEarningBean;
import com.java.financial.assistant.bean.UserQuoteBean;
import com.java.financial.assistant.custom.components.CustomFormat;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SADetailsComparator;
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
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
 * Portfolio screen: per-stock detail fields, a filterable summary table
 * with header filter fields, and the state used while fetching quotes.
 *
 * Portfolio summary frame: each summary label is a JLink, and clicking one opens a timed popup
 * explaining that read-only figure.
 *
 * Portfolio frame. Loads the multilist data, builds the SQL queries for
 * holdings, transactions and smart earnings, applies the record filters,
 * and provides the numeric filter helpers.
 */
public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel {

	/**
	 * Screen id used for the window title and passed to TableLayoutPopup together with
	 * ScreenDetails.TBL_MAIN to identify this table.
	 */
	private static final Integer screenId = ScreenDetails.SA_POFL;

	/**
	 * Reference to this frame that LatestQuotesThread passes as the parent of its message boxes.
	 */
	private FrmSAPortfolio outer = this;

	private JLabel lblTitle = new JLabel();

	private JLabel lblCategories = new JLabel("Category :");
	/**
	 * Shown only in multi-category mode. Item 0 is "ALL" and item k (k of 1 or more) is
	 * categoryBeanList element k-1; getCategoryList, setPortfolioTitle and doActionForSaveToFile
	 * all depend on this one-item offset.
	 */
	private JComboBoxField lstCategories = new JComboBoxField();
	private JLabel lblCurrency = new JLabel("Currency :");
	private JLabel lblCurrencyValue = new JLabel("");

	private JLabel lblSecurityName = new JLabel("Stock Name :");
	private JStringTextField txtSecurityName = new JStringTextField(80);
	private JStringTextField txtStatus = new JStringTextField(10);

	private JLink lblExpPercentEarnings = new JLink("% Exp. Earnings :");
	private JStringTextField txtExpPercentEarnings = new JStringTextField(30);
	private JLink lblPercentEarnings = new JLink("% Earnings :");
	private JStringTextField txtPercentEarnings = new JStringTextField(30);
	private JLink lblPercentHolding = new JLink("% Holding :");
	private JStringTextField txtPercentHolding = new JStringTextField(30);
	private JLink lblTotExpEarnings = new JLink("Tot Exp Earnings :");
	private JStringTextField txtTotExpEarnings = new JStringTextField(20);

	private JLabel lblCurrPrice = new JLabel("Current Price :");
	/**
	 * Label beside the current price that shows only an icon. populateScreen gives it an up or
	 * down trend image and a tooltip with the price difference when a quote run has recorded an
	 * earlier price for the security.
	 */
	private JLabel lblRelativeTrend = new JLabel();
	private JStringTextField txtCurrPrice = new JStringTextField(20);
	private JLabel lblCurrQty = new JLabel("Current Quantity :");
	private JStringTextField txtCurrQty = new JStringTextField(20);
	private JLink lblCurrValue = new JLink("Current Value :");
	private JStringTextField txtCurrValue = new JStringTextField(20);
	private JLabel lblTotDividendAmt = new JLabel("Tot Dividend Amt :");
	private JStringTextField txtTotDividendAmt = new JStringTextField(20);
	private JLink lblEarnings = new JLink("Earnings :");
	private JStringTextField txtEarnings = new JStringTextField(20);
	private JLink lblTotPurchaseAmt = new JLink("Tot Purchase Amt:");
	private JStringTextField txtTotPurchaseAmt = new JStringTextField(20);
	private JLink lblTotSellAmt = new JLink("Tot Sell Amt :");
	private JStringTextField txtTotSellAmt = new JStringTextField(20);
	private JLabel lblTotQtyPurchased = new JLabel("Tot Qty Purchased:");
	private JStringTextField txtTotQtyPurchased = new JStringTextField(20);
	private JLabel lblTotQtySold = new JLabel("Tot Qty Sold :");
	private JStringTextField txtTotQtySold = new JStringTextField(20);
	private JLabel lblMaxPurchasePrice = new JLabel("Max Purchase Pr :");
	private JStringTextField txtMaxPurchasePrice = new JStringTextField(20);
	private JLink lblAvgPurchasePrice = new JLink("Avg Purchase Pr :");
	private JStringTextField txtAvgPurchasePrice = new JStringTextField(20);

	private JLabel lblMinPurchasePrice = new JLabel("Min Purchase Pr :");
	private JStringTextField txtMinPurchasePrice = new JStringTextField(20);
	private JLabel lblLastPurchaseDate = new JLabel("Last Purchase Dt :");
	private JDateTextField txtLastPurchaseDate = new JDateTextField(13);
	private JLink lblTotalFees = new JLink("Total Fees :");
	private JStringTextField txtTotalFees = new JStringTextField(20);
	private JLabel lblMaxSellPrice = new JLabel("Max Sell Price :");
	private JStringTextField txtMaxSellPrice = new JStringTextField(20);
	private JLink lblAvgSellPrice = new JLink("Avg Sell Price :");
	private JStringTextField txtAvgSellPrice = new JStringTextField(20);
	private JLabel lblMinSellPrice = new JLabel("Min Sell Price :");
	private JStringTextField txtMinSellPrice = new JStringTextField(20);
	private JLabel lblLastSellDate = new JLabel("Last Sell Dt :");
	private JDateTextField txtLastSellDate = new JDateTextField(13);
	private JLink lblExpectedFees = new JLink("Expected Fees :");
	private JStringTextField txtExpectedFees = new JStringTextField(20);

	private JLink lblPercentSmartEarnings = new JLink("Smart % Earnings:");
	private JStringTextField txtPercentSmartEarnings = new JStringTextField(30);
	private JLink lblSmartTotAmt = new JLink("Smart Tot. Amt. :");
	private JStringTextField txtSmartTotAmt = new JStringTextField(20);
	private JLink lblSmartStartDate = new JLink("Smart Start Date :");
	private JDateTextField txtSmartStartDate = new JDateTextField(13);
	private JLink lblSmartEndDate = new JLink("Smart End Date :");
	private JDateTextField txtSmartEndDate = new JDateTextField(13);
	private JStringTextField txtSmartDuration = new JStringTextField(50);

	/**
	 * Operator combos for the first filter line, one per column that can be filtered. Index 0 is a
	 * blank item meaning no filter, and the later items come from the query-type system codes
	 * loaded by loadStringQueryData and loadNumberQueryData.
	 */
	private JComboBoxField lstHQCategoryName = new JComboBoxField();
	private JComboBoxField lstHQStockName = new JComboBoxField();
	private JComboBoxField lstHQSmartPctEarnings = new JComboBoxField();
	private JComboBoxField lstHQExpPctEarnings = new JComboBoxField();
	private JComboBoxField lstHQPctEarnings = new JComboBoxField();
	private JComboBoxField lstHQTotExpEarnings = new JComboBoxField();
	private JComboBoxField lstHQEarnings = new JComboBoxField();
	private JComboBoxField lstHQCurrPrice = new JComboBoxField();
	private JComboBoxField lstHQCurrQty = new JComboBoxField();
	private JComboBoxField lstHQCurrValue = new JComboBoxField();
	private JComboBoxField lstHQPctHoldling = new JComboBoxField();
	private JComboBoxField lstHQTotDivindedAmt = new JComboBoxField();
	private JComboBoxField lstHQTotFees = new JComboBoxField();
	private JComboBoxField lstHQExpFees = new JComboBoxField();
	private JComboBoxField lstHQTotPurchaseAmt = new JComboBoxField();
	private JComboBoxField lstHQTotSaleAmt = new JComboBoxField();
	private JComboBoxField lstHQTotQtyPurchased = new JComboBoxField();
	private JComboBoxField lstHQTotQtySold = new JComboBoxField();
	private JComboBoxField lstHQMaxPurchasePrice = new JComboBoxField();
	private JComboBoxField lstHQAvgPurchasePrice = new JComboBoxField();
	private JComboBoxField lstHQMinPurchasePrice = new JComboBoxField();
	private JComboBoxField lstHQLastPurchaseDate = new JComboBoxField();
	private JComboBoxField lstHQMaxSalePrice = new JComboBoxField();
	private JComboBoxField lstHQAvgSalePrice = new JComboBoxField();
	private JComboBoxField lstHQMinSalePrice = new JComboBoxField();
	private JComboBoxField lstHQLastSaleDate = new JComboBoxField();
	private JComboBoxField lstHQStatus = new JComboBoxField();
	private JComboBoxField lstHQSmartTotAmt = new JComboBoxField();
	private JComboBoxField lstHQSmartStartDate = new JComboBoxField();
	private JComboBoxField lstHQSmartEndDate = new JComboBoxField();
	private JComboBoxField lstHQSmartDuration = new JComboBoxField();

	/**
	 * Value fields for the second filter line. Each one pairs with the operator combo of the same
	 * column, and validForFilterCriteria reads both together.
	 */
	private JStringTextField txtHCategoryName = new JStringTextField(80);
	private JStringTextField txtHStockName = new JStringTextField(80);
	private JNumberTextField txtHSmartPctEarnings = new JNumberTextField(4, 3);
	private JNumberTextField txtHExpPctEarnings = new JNumberTextField(3, 3);
	private JNumberTextField txtHPctEarnings = new JNumberTextField(3, 3);
	private JNumberTextField txtHTotExpEarnings = new JNumberTextField(14, 3);
	private JNumberTextField txtHEarnings = new JNumberTextField(14, 3);
	private JNumberTextField txtHCurrPrice = new JNumberTextField(7, 3);
	private JNumberTextField txtHCurrQty = new JNumberTextField(8, 2);
	private JNumberTextField txtHCurrValue = new JNumberTextField(14, 3);
	private JNumberTextField txtHPctHoldling = new JNumberTextField(3, 3);
	private JNumberTextField txtHTotDivindedAmt = new JNumberTextField(8, 3);
	private JNumberTextField txtHTotFees = new JNumberTextField(7, 3);
	private JNumberTextField txtHExpFees = new JNumberTextField(7, 3);
	private JNumberTextField txtHTotPurchaseAmt = new JNumberTextField(14, 3);
	private JNumberTextField txtHTotSaleAmt = new JNumberTextField(14, 3);
	private JNumberTextField txtHTotQtyPurchased = new JNumberTextField(8, 2);
	private JNumberTextField txtHTotQtySold = new JNumberTextField(8, 2);
	private JNumberTextField txtHMaxPurchasePrice = new JNumberTextField(7, 3);
	private JNumberTextField txtHAvgPurchasePrice = new JNumberTextField(7, 3);
	private JNumberTextField txtHMinPurchasePrice = new JNumberTextField(7, 3);
	private JStringTextField txtHLastPurchaseDate = new JStringTextField(12);
	private JNumberTextField txtHMaxSalePrice = new JNumberTextField(7, 3);
	private JNumberTextField txtHAvgSalePrice = new JNumberTextField(7, 3);
	private JNumberTextField txtHMinSalePrice = new JNumberTextField(7, 3);
	private JStringTextField txtHLastSaleDate = new JStringTextField(12);
	private JStringTextField txtHStatus = new JStringTextField(10);
	private JNumberTextField txtHSmartTotAmt = new JNumberTextField(14, 3);
	private JStringTextField txtHSmartStartDate = new JStringTextField(12);
	private JStringTextField txtHSmartEndDate = new JStringTextField(12);
	private JStringTextField txtHSmartDuration = new JStringTextField(30);

	/**
	 * Each of these checkboxes triggers a reload through itemStateChanged, and loadMultilistData
	 * reads their states directly while it builds the SQL.
	 */
	private JCheckBox cbHideRestricted = new JCheckBox("Hide Restricted Records");
	private JCheckBox cbUseCutOffDate = new JCheckBox("Use Cut Off Date");
	private JCheckBox cbShowQtyRecsOnly = new JCheckBox("Show Records with Quantity != 0 Only");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	/**
	 * sorter is the table's model and the source of every row bean. Mouse releases on tableHeader
	 * are watched so that filter fields follow columns that are dragged or resized.
	 */
	private JMultilist table;
	private TableSorter sorter;
	private JTableHeader tableHeader;

	/**
	 * Running sum of colWidth. It sets the width of the filter panel and is compared with the
	 * column model's total to detect a resize.
	 */
	private int totalColumnWidth = 0;

	private JButton btnSaveToFile = new JButton("Save To File");
	private JButton btnLatestQuotes = new JButton("Get Current Quotes...");
	private JButton btnClearFilter = new JButton("Clear Filters");
	private JButton btnClear = new JButton("Clear");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnClose = new JButton("Close");

	/**
	 * Panel with absolute layout that holds both filter lines. It sits inside hScrollPane, whose
	 * horizontal position follows the table's scroll bar.
	 */
	private JPanel hPanel = new JPanel(null);
	private JScrollPane hScrollPane = null;
	private JScrollPane scrollPane = null;

	/**
	 * colWidth holds the last known width of each model column, and colIndex maps each view
	 * position to its model column. objHQItems and objHItems are indexed by model column and hold
	 * that column's operator and value component, or null where the column has no filter.
	 */
	private int[] colWidth = null;
	private int[] colIndex = null;
	private Object[] objHQItems = null;
	private Object[] objHItems = null;

	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Bean of the row last clicked once, as shown in the detail panel.
	 */
	private SAPortfolioBean portfolioBean = null;
	/**
	 * Categories this window was opened for. More than one entry switches on multi-category mode,
	 * which adds the category combo, the category column and the ALL choice.
	 */
	private ArrayList categoryBeanList = null;
	private int categoryBeanSize = 0;
	private boolean isMultiCategoryMode = false;

	/**
	 * percentFormater renders fractions as percentages, so 0.125 shows as 12.50 %. decimalFormater
	 * formats the price difference shown in the trend tooltip.
	 */
	private NumberFormat percentFormater = new DecimalFormat("##,##0.00 %");
	private NumberFormat decimalFormater = new DecimalFormat("##,##0.00");

	/**
	 * True while a quote run is active. enableForLatestQuoteRun sets it on the event thread and
	 * LatestQuotesThread reads it between rows, so volatile is what makes a stop request visible
	 * to the worker.
	 */
	private volatile boolean isGetQuoteInProcess = false;
	/**
	 * Worker of the latest quote run; closeWindow asks it to stop if a run is still active.
	 */
	private LatestQuotesThread latestQuoteThread;

	/**
	 * Currency of the first category, used in the net change message shown after a quote run.
	 */
	private String currency = "";

	/**
	 * Last accepted category index and checkbox states. itemStateChanged compares each new state
	 * with these, so a state equal to the stored one, including the event raised when a rejected
	 * change is put back, causes no second reload.
	 */
	private int categoryIndex = 0;
	private boolean bValidQtyChecked = true;
	private boolean bActiveChecked = FAConfig.isActiveRecOnly();
	private boolean bUseCutOffChecked = false;
	private boolean bHideRestrictedChecked = true;

	/**
	 * Maps a security id to the price it had before the last quote run. LatestQuotesThread writes
	 * it and populateScreen reads it on the event thread, which is why the map is wrapped as
	 * synchronized.
	 */
	private Map hmTrendMap = Collections.synchronizedMap(new HashMap());

	/**
	 * The list must hold at least one SACategoryBean, because element 0 supplies the currency, the
	 * title and the quote class.
	 */
	public FrmSAPortfolio(ArrayList categoryBeanList) {
		setTitle(ScreenDetails.getScreenName(screenId));
		this.categoryBeanList = categoryBeanList;
		this.categoryBeanSize = categoryBeanList.size();
		if (categoryBeanSize > 1) {
			isMultiCategoryMode = true;
		}

		SACategoryBean saCategoryBean = (SACategoryBean) categoryBeanList.get(0);
		currency = saCategoryBean.getCurrency();
		// Filled before setPortfolioTitle runs, because in multi-category mode that method reads
		// the selected combo item.
		loadCategories();

		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(935, 700);
		setLocation(290, 200);
		setResizable(false);

		setPortfolioTitle();

		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());

		// In multi-category mode the title shares the top line with the category combo; otherwise
		// it spans the full width.
		if (isMultiCategoryMode) {
			lblCategories.setBounds(10, 10, 60, 20);
			lstCategories.setBounds(70, 10, 210, 20);

			lblTitle.setBounds(290, 10, 625, 20);

			getContentPane().add(lblCategories);
			getContentPane().add(lstCategories);

		} else {
			lblTitle.setBounds(10, 10, 905, 20);
		}

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 40, 910, 190);
		panel.setBorder(BorderFactory.createEtchedBorder());

		txtSecurityName.setEditable(false);
		txtStatus.setEditable(false);
		txtExpPercentEarnings.setEditable(false);
		txtPercentEarnings.setEditable(false);
		txtPercentHolding.setEditable(false);
		txtTotExpEarnings.setEditable(false);
		txtCurrPrice.setEditable(false);
		txtCurrQty.setEditable(false);
		txtCurrValue.setEditable(false);
		txtTotDividendAmt.setEditable(false);
		txtEarnings.setEditable(false);
		txtTotPurchaseAmt.setEditable(false);
		txtTotSellAmt.setEditable(false);
		txtTotQtyPurchased.setEditable(false);
		txtTotQtySold.setEditable(false);
		txtMaxPurchasePrice.setEditable(false);
		txtAvgPurchasePrice.setEditable(false);
		txtMinPurchasePrice.setEditable(false);
		txtLastPurchaseDate.setEditable(false);
		txtTotalFees.setEditable(false);
		txtMaxSellPrice.setEditable(false);
		txtAvgSellPrice.setEditable(false);
		txtMinSellPrice.setEditable(false);
		txtLastSellDate.setEditable(false);
		txtExpectedFees.setEditable(false);
		txtPercentSmartEarnings.setEditable(false);
		txtSmartTotAmt.setEditable(false);
		txtSmartStartDate.setEditable(false);
		txtSmartEndDate.setEditable(false);
		txtSmartDuration.setEditable(false);

		txtSecurityName.setForeground(IFACommon.NORMAL_FG);
		txtStatus.setForeground(IFACommon.NORMAL_FG);
		txtExpPercentEarnings.setForeground(IFACommon.NORMAL_FG);
		txtPercentEarnings.setForeground(IFACommon.NORMAL_FG);
		txtPercentHolding.setForeground(IFACommon.NORMAL_FG);
		txtTotExpEarnings.setForeground(IFACommon.NORMAL_FG);
		txtCurrPrice.setForeground(IFACommon.NORMAL_FG);
		txtCurrPrice.setBackground(IFACommon.CURR_PRICE_BG);
		txtCurrQty.setForeground(IFACommon.NORMAL_FG);
		txtCurrValue.setForeground(IFACommon.NORMAL_FG);
		txtTotDividendAmt.setForeground(IFACommon.DIVIDEND_FG);
		txtEarnings.setForeground(IFACommon.NORMAL_FG);
		txtTotPurchaseAmt.setForeground(IFACommon.NORMAL_FG);
		txtTotSellAmt.setForeground(IFACommon.NORMAL_FG);
		txtTotQtyPurchased.setForeground(IFACommon.NORMAL_FG);
		txtTotQtySold.setForeground(IFACommon.NORMAL_FG);
		txtMaxPurchasePrice.setForeground(IFACommon.NORMAL_FG);
		txtAvgPurchasePrice.setForeground(IFACommon.NORMAL_FG);
		txtMinPurchasePrice.setForeground(IFACommon.NORMAL_FG);
		txtLastPurchaseDate.setForeground(IFACommon.NORMAL_FG);
		txtTotalFees.setForeground(IFACommon.LOSS_FG);
		txtMaxSellPrice.setForeground(IFACommon.NORMAL_FG);
		txtAvgSellPrice.setForeground(IFACommon.NORMAL_FG);
		txtMinSellPrice.setForeground(IFACommon.NORMAL_FG);
		txtLastSellDate.setForeground(IFACommon.NORMAL_FG);
		txtExpectedFees.setForeground(IFACommon.LOSS_FG);
		txtPercentSmartEarnings.setBackground(IFACommon.SMART_EARNING_BG);
		txtSmartTotAmt.setBackground(IFACommon.SMART_EARNING_BG);
		txtSmartStartDate.setBackground(IFACommon.SMART_EARNING_BG);
		txtSmartEndDate.setBackground(IFACommon.SMART_EARNING_BG);
		txtSmartDuration.setBackground(IFACommon.SMART_EARNING_BG);

		lblSecurityName.setBounds(10, 10, 90, 20);
		txtSecurityName.setBounds(100, 10, 175, 20);
		txtStatus.setBounds(280, 10, 75, 20);
		lblExpPercentEarnings.setBounds(370, 10, 90, 20);
		txtExpPercentEarnings.setBounds(460, 10, 75, 20);
		lblPercentEarnings.setBounds(550, 10, 90, 20);
		txtPercentEarnings.setBounds(640, 10, 80, 20);
		lblPercentHolding.setBounds(730, 10, 90, 20);
		txtPercentHolding.setBounds(820, 10, 80, 20);

		lblTotExpEarnings.setBounds(10, 40, 90, 20);
		txtTotExpEarnings.setBounds(100, 40, 80, 20);
		lblCurrPrice.setBounds(190, 40, 75, 20);
		lblRelativeTrend.setBounds(265, 43, 15, 14);
		txtCurrPrice.setBounds(280, 40, 80, 20);
		lblCurrQty.setBounds(370, 40, 90, 20);
		txtCurrQty.setBounds(460, 40, 80, 20);
		lblCurrValue.setBounds(550, 40, 90, 20);
		txtCurrValue.setBounds(640, 40, 80, 20);
		lblTotDividendAmt.setBounds(730, 40, 90, 20);
		txtTotDividendAmt.setBounds(820, 40, 80, 20);

		lblEarnings.setBounds(10, 70, 90, 20);
		txtEarnings.setBounds(100, 70, 80, 20);
		lblTotPurchaseAmt.setBounds(190, 70, 90, 20);
		txtTotPurchaseAmt.setBounds(280, 70, 80, 20);
		lblTotSellAmt.setBounds(370, 70, 90, 20);
		txtTotSellAmt.setBounds(460, 70, 80, 20);
		lblTotQtyPurchased.setBounds(545, 70, 100, 20);
		txtTotQtyPurchased.setBounds(640, 70, 80, 20);
		lblTotQtySold.setBounds(730, 70, 90, 20);
		txtTotQtySold.setBounds(820, 70, 80, 20);

		lblMaxPurchasePrice.setBounds(10, 100, 90, 20);
		txtMaxPurchasePrice.setBounds(100, 100, 80, 20);
		lblAvgPurchasePrice.setBounds(190, 100, 90, 20);
		txtAvgPurchasePrice.setBounds(280, 100, 80, 20);
		lblMinPurchasePrice.setBounds(370, 100, 90, 20);
		txtMinPurchasePrice.setBounds(460, 100, 80, 20);
		lblLastPurchaseDate.setBounds(550, 100, 90, 20);
		txtLastPurchaseDate.setBounds(640, 100, 80, 20);
		lblTotalFees.setBounds(730, 100, 90, 20);
		txtTotalFees.setBounds(820, 100, 80, 20);

		lblMaxSellPrice.setBounds(10, 130, 90, 20);
		txtMaxSellPrice.setBounds(100, 130, 80, 20);
		lblAvgSellPrice.setBounds(190, 130, 90, 20);
		txtAvgSellPrice.setBounds(280, 130, 80, 20);
		lblMinSellPrice.setBounds(370, 130, 90, 20);
		txtMinSellPrice.setBounds(460, 130, 80, 20);
		lblLastSellDate.setBounds(550, 130, 90, 20);
		txtLastSellDate.setBounds(640, 130, 80, 20);
		lblExpectedFees.setBounds(730, 130, 100, 20);
		txtExpectedFees.setBounds(820, 130, 80, 20);

		lblPercentSmartEarnings.setBounds(10, 160, 90, 20);
		txtPercentSmartEarnings.setBounds(100, 160, 80, 20);
		lblSmartTotAmt.setBounds(190, 160, 90, 20);
		txtSmartTotAmt.setBounds(280, 160, 80, 20);
		lblSmartStartDate.setBounds(370, 160, 90, 20);
		txtSmartStartDate.setBounds(460, 160, 80, 20);
		lblSmartEndDate.setBounds(550, 160, 90, 20);
		txtSmartEndDate.setBounds(640, 160, 80, 20);
		txtSmartDuration.setBounds(730, 160, 170, 20);

		// 2815 is the sum of the default widths of columns 1 to 37 (130 + 105 + ... + 130). In
		// multi-category mode the category column adds 120, giving 2935.
		int iMaxWidth = 2815;
		int iCatgColSize = 0;
		Integer iCatgTplColType = IFACommon.TLP_SYSTEM_COLUMN;
		if (isMultiCategoryMode) {
			iCatgColSize = 120;
			iCatgTplColType = IFACommon.TLP_USER_COLUMN;
			iMaxWidth += iCatgColSize;
		}

		// Columns 27-31 and 36-37 have no filter fields
		objHQItems = new Object[] { lstHQCategoryName, lstHQStockName, lstHQSmartPctEarnings, lstHQExpPctEarnings,
				lstHQPctEarnings, lstHQTotExpEarnings, lstHQEarnings, lstHQCurrPrice, lstHQCurrQty, lstHQCurrValue,
				lstHQPctHoldling, lstHQTotDivindedAmt, lstHQTotFees, lstHQExpFees, lstHQTotPurchaseAmt, lstHQTotSaleAmt,
				lstHQTotQtyPurchased, lstHQTotQtySold, lstHQMaxPurchasePrice, lstHQAvgPurchasePrice,
				lstHQMinPurchasePrice, lstHQLastPurchaseDate, lstHQMaxSalePrice, lstHQAvgSalePrice, lstHQMinSalePrice,
				lstHQLastSaleDate, lstHQStatus, null, null, null, null, null, lstHQSmartTotAmt, lstHQSmartStartDate,
				lstHQSmartEndDate, lstHQSmartDuration, null, null };

		// These two arrays, along with colNames, tlpColNames, tlpColType, defColWidth and
		// colTypes, are all indexed by model column and hold 38 entries each. A column that is
		// added or moved must change every one of them at the same index.
		objHItems = new Object[] { txtHCategoryName, txtHStockName, txtHSmartPctEarnings, txtHExpPctEarnings,
				txtHPctEarnings, txtHTotExpEarnings, txtHEarnings, txtHCurrPrice, txtHCurrQty, txtHCurrValue,
				txtHPctHoldling, txtHTotDivindedAmt, txtHTotFees, txtHExpFees, txtHTotPurchaseAmt, txtHTotSaleAmt,
				txtHTotQtyPurchased, txtHTotQtySold, txtHMaxPurchasePrice, txtHAvgPurchasePrice, txtHMinPurchasePrice,
				txtHLastPurchaseDate, txtHMaxSalePrice, txtHAvgSalePrice, txtHMinSalePrice, txtHLastSaleDate,
				txtHStatus, null, null, null, null, null, txtHSmartTotAmt, txtHSmartStartDate, txtHSmartEndDate,
				txtHSmartDuration, null, null };
		// The filters for smart % earnings, % holding, the two last dates, status and the smart
		// columns are disabled, and validForFilterCriteria tests none of these columns.
		lstHQSmartPctEarnings.setEnabled(false);
		lstHQPctHoldling.setEnabled(false);
		lstHQLastPurchaseDate.setEnabled(false);
		lstHQLastSaleDate.setEnabled(false);
		lstHQStatus.setEnabled(false);
		lstHQSmartTotAmt.setEnabled(false);
		lstHQSmartStartDate.setEnabled(false);
		lstHQSmartEndDate.setEnabled(false);
		lstHQSmartDuration.setEnabled(false);

		txtHSmartPctEarnings.setEnabled(false);
		txtHPctHoldling.setEnabled(false);
		txtHLastPurchaseDate.setEnabled(false);
		txtHLastSaleDate.setEnabled(false);
		txtHStatus.setEnabled(false);
		txtHSmartTotAmt.setEnabled(false);
		txtHSmartStartDate.setEnabled(false);
		txtHSmartEndDate.setEnabled(false);
		txtHSmartDuration.setEnabled(false);

		// Negative input is allowed only for the earnings-type filters, whose values can fall
		// below zero.
		txtHExpPctEarnings.setAllowNegative(true);
		txtHPctEarnings.setAllowNegative(true);
		txtHTotExpEarnings.setAllowNegative(true);
		txtHEarnings.setAllowNegative(true);

		hPanel.add(lstHQCategoryName);
		hPanel.add(lstHQStockName);
		hPanel.add(lstHQSmartPctEarnings);
		hPanel.add(lstHQExpPctEarnings);
		hPanel.add(lstHQPctEarnings);
		hPanel.add(lstHQTotExpEarnings);
		hPanel.add(lstHQEarnings);
		hPanel.add(lstHQCurrPrice);
		hPanel.add(lstHQCurrQty);
		hPanel.add(lstHQCurrValue);

		hPanel.add(lstHQPctHoldling);
		hPanel.add(lstHQTotDivindedAmt);
		hPanel.add(lstHQTotFees);
		hPanel.add(lstHQExpFees);
		hPanel.add(lstHQTotPurchaseAmt);
		hPanel.add(lstHQTotSaleAmt);
		hPanel.add(lstHQTotQtyPurchased);
		hPanel.add(lstHQTotQtySold);
		hPanel.add(lstHQMaxPurchasePrice);
		hPanel.add(lstHQAvgPurchasePrice);
		hPanel.add(lstHQMinPurchasePrice);
		hPanel.add(lstHQLastPurchaseDate);
		hPanel.add(lstHQMaxSalePrice);
		hPanel.add(lstHQAvgSalePrice);
		hPanel.add(lstHQMinSalePrice);
		hPanel.add(lstHQLastSaleDate);
		hPanel.add(lstHQStatus);
		hPanel.add(lstHQSmartTotAmt);
		hPanel.add(lstHQSmartStartDate);
		hPanel.add(lstHQSmartEndDate);
		hPanel.add(lstHQSmartDuration);
		hPanel.add(txtHCategoryName);
		hPanel.add(txtHStockName);
		hPanel.add(txtHSmartPctEarnings);
		hPanel.add(txtHExpPctEarnings);
		hPanel.add(txtHPctEarnings);
		hPanel.add(txtHTotExpEarnings);
		hPanel.add(txtHEarnings);
		hPanel.add(txtHCurrPrice);
		hPanel.add(txtHCurrQty);
		hPanel.add(txtHCurrValue);

		hPanel.add(txtHPctHoldling);
		hPanel.add(txtHTotDivindedAmt);
		hPanel.add(txtHTotFees);
		hPanel.add(txtHExpFees);
		hPanel.add(txtHTotPurchaseAmt);
		hPanel.add(txtHTotSaleAmt);
		hPanel.add(txtHTotQtyPurchased);
		hPanel.add(txtHTotQtySold);
		hPanel.add(txtHMaxPurchasePrice);
		hPanel.add(txtHAvgPurchasePrice);
		hPanel.add(txtHMinPurchasePrice);
		hPanel.add(txtHLastPurchaseDate);
		hPanel.add(txtHMaxSalePrice);
		hPanel.add(txtHAvgSalePrice);
		hPanel.add(txtHMinSalePrice);
		hPanel.add(txtHLastSaleDate);
		hPanel.add(txtHStatus);
		hPanel.add(txtHSmartTotAmt);
		hPanel.add(txtHSmartStartDate);
		hPanel.add(txtHSmartEndDate);
		hPanel.add(txtHSmartDuration);
		// Starting width of the filter panel; showFilterPannel later resizes it to
		// totalColumnWidth.
		hPanel.setBounds(0, 0, iMaxWidth, 45);
		hPanel.setPreferredSize(new Dimension(iMaxWidth, 45));

		// The vertical scroll bar is always shown but disabled. The table's scroll pane also
		// always shows one, so both viewports have the same width and the same horizontal scroll
		// value shows the same columns.
		hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);
		hScrollPane.setBounds(10, 270, 910, 45);
		hScrollPane.setViewportView(hPanel);

		getContentPane().add(hScrollPane);

		String colNames[] = { "Category Name", "Stock Name", "Smart % Earnings", "Exp. % Earnings", "% Earnings",
				"Tot. Exp. Earnings", "Earnings", "Curr. Price", "Curr. Qty.", "Curr. Value", "% Holding",
				"Tot. Dividend Amt.", "Total Fees", "Expected Fees", "Tot. Purchase Amt.", "Tot. Sell Amt.",
				"Tot. Qty. Purchased", "Tot. Qty. Sold", "Max. Purchase Price", "Avg. Purchase Price",
				"Min. Purchase Price", "Last Purcase Date", "Max. Sell Price", "Avg. Sell Price", "Min. Sell Price",
				"Last Sell Date", "Status", "Reference No.", "Category Id", "Stock Id", "Trading Fee", "Fee Type",
				"Smart Tot. Amt.", "Smart Start Dt.", "Smart End Dt.", "Smart Duration", "Symbol", "Description" };
		// Keys by which TableLayoutPopup identifies each column. In tlpColType the category column
		// is TLP_SYSTEM_COLUMN in single-category mode and TLP_USER_COLUMN when several categories
		// are shown.
		String tlpColNames[] = { "CATEGORY_NAME", "STOCK_NAME", "SMART_%_EARNINGS", "EXP_%_EARNINGS", "%_EARNINGS",
				"TOT_EXP_EARNINGS", "EARNINGS", "CURR_PRICE", "CURR_QTY", "CURR_VALUE", "%_HOLDING", "TOT_DIVIDEND_AMT",
				"TOTAL_FEES", "EXPECTED_FEES", "TOT_PURCHASE_AMT", "TOT_SELL_AMT", "TOT_QTY_PURCHASED", "TOT_QTY_SOLD",
				"MAX_PURCHASE_PRICE", "AVG_PURCHASE_PRICE", "MIN_PURCHASE_PRICE", "LAST_PURCASE_DATE",
				"MAX_SELL_PRICE", "AVG_SELL_PRICE", "MIN_SELL_PRICE", "LAST_SELL_DATE", "STATUS", "REFERENCE_NO",
				"CATEGORY_ID", "STOCK_ID", "TRADING_FEE", "FEE_TYPE", "SMART_TOT_AMT", "SMART_START_DT",
				"SMART_END_DT", "SMART_DURATION", "SYMBOL", "DESCRIPTION" };
		Integer tlpColType[] = { iCatgTplColType, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN };

		// Columns 27 to 31, 36 and 37 start at width 0, and so does the category column in
		// single-category mode, so they stay out of view until resized.
		int defColWidth[] = { iCatgColSize, 130, 105, 100, 75, 110,
				// 0-5
				70, 75, 70, 75, 65,
				// 6-10
				110, 70, 90, 110, 85,
				// 11-15
				120, 85, 115, 110, 110,
				// 16-20
				110, 90, 90, 90, 85,
				// 21-25
				60, 0, 0, 0, 0,
				// 26-30
				0, 100, 90, 90, 130,
				// 31-35
				0, 0
				// 36-37
		};
		// Column classes. Quantities in columns 8, 16 and 17 are Integer, and columns 21, 25, 33
		// and 34 hold dates.
		Class colTypes[] = { String.class, String.class, Double.class, Double.class, Double.class, Double.class,
				// 0-5
				Double.class, Double.class, Integer.class, Double.class, Double.class, Double.class,
				// 6-11
				Double.class, Double.class, Double.class, Double.class, Integer.class, Integer.class,
				// 12-17
				Double.class, Double.class, Double.class, Date.class, Double.class, Double.class, Double.class,
				Date.class,
				// 18-25
				String.class, String.class, Integer.class, Integer.class, Double.class, Integer.class,
				// 26-31
				Double.class, Date.class, Date.class, String.class, String.class, String.class
				// 32-37
		};
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(defColWidth);

		sorter = (TableSorter) table.getModel();
		tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);

		// colIndex starts as the identity mapping and colWidth as the default widths.
		// totalColumnWidth becomes their sum, 2815 or 2935.
		int iLen = defColWidth.length;
		colIndex = new int[iLen];
		colWidth = new int[iLen];
		for (int i = 0; i < iLen; i++) {
			colIndex[i] = i;
			colWidth[i] = defColWidth[i];
			totalColumnWidth += colWidth[i];
		}

		scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBounds(10, 317, 910, 290);
		getContentPane().add(scrollPane);

		// Keep the filter header scrolled in step with the table
		JScrollBar hScrollBar = hScrollPane.getHorizontalScrollBar();
		JScrollBar tableScrollBar = scrollPane.getHorizontalScrollBar();
		tableScrollBar.getModel().addChangeListener(new ScrollBarSynchronizer(hScrollBar));

		// Lays out the filter fields only once the table and both scroll panes exist, because it
		// reads both scroll bars.
		showFilterPannel();

		// Columns 2, 3, 4 and 10 hold fractions and are shown as percentages.
		table.setColumnDataFormat(2, new CustomFormat(percentFormater, 4));
		table.setColumnDataFormat(3, new CustomFormat(percentFormater, 4));
		table.setColumnDataFormat(4, new CustomFormat(percentFormater, 4));
		table.setColumnDataFormat(10, new CustomFormat(percentFormater, 4));

		lblCurrency.setBounds(10, 245, 55, 20);
		lblCurrencyValue.setBounds(65, 245, 55, 20);

		cbHideRestricted.setBounds(250, 245, 145, 20);
		cbUseCutOffDate.setBounds(410, 245, 120, 20);
		cbShowQtyRecsOnly.setBounds(540, 245, 210, 20);
		cbShowActiveOnly.setBounds(760, 245, 160, 20);

		btnClearFilter.setBounds(565, 620, 100, 20);
		btnClear.setBounds(670, 620, 80, 20);
		btnRefresh.setBounds(755, 620, 80, 20);
		btnClose.setBounds(840, 620, 80, 20);
		btnSaveToFile.setBounds(10, 620, 100, 20);
		btnLatestQuotes.setBounds(115, 620, 150, 20);

		getContentPane().add(lblCurrency);
		getContentPane().add(lblCurrencyValue);
		getContentPane().add(lblTitle);

		panel.add(lblSecurityName);
		panel.add(txtSecurityName);
		panel.add(txtStatus);
		panel.add(lblExpPercentEarnings);
		panel.add(txtExpPercentEarnings);
		panel.add(lblPercentEarnings);
		panel.add(txtPercentEarnings);
		panel.add(lblPercentHolding);
		panel.add(txtPercentHolding);
		panel.add(lblTotExpEarnings);
		panel.add(txtTotExpEarnings);
		panel.add(lblCurrPrice);
		panel.add(lblRelativeTrend);
		panel.add(txtCurrPrice);
		panel.add(lblCurrQty);
		panel.add(txtCurrQty);
		panel.add(lblCurrValue);
		panel.add(txtCurrValue);
		panel.add(lblTotDividendAmt);
		panel.add(txtTotDividendAmt);
		panel.add(lblEarnings);
		panel.add(txtEarnings);
		panel.add(lblTotPurchaseAmt);
		panel.add(txtTotPurchaseAmt);
		panel.add(lblTotSellAmt);
		panel.add(txtTotSellAmt);
		panel.add(lblTotQtyPurchased);
		panel.add(txtTotQtyPurchased);
		panel.add(lblTotQtySold);
		panel.add(txtTotQtySold);
		panel.add(lblTotalFees);
		panel.add(txtTotalFees);
		panel.add(lblMaxPurchasePrice);
		panel.add(txtMaxPurchasePrice);
		panel.add(lblMaxSellPrice);
		panel.add(txtMaxSellPrice);
		panel.add(lblAvgPurchasePrice);
		panel.add(txtAvgPurchasePrice);
		panel.add(lblAvgSellPrice);
		panel.add(txtAvgSellPrice);
		panel.add(lblMinPurchasePrice);
		panel.add(txtMinPurchasePrice);
		panel.add(lblMinSellPrice);
		panel.add(txtMinSellPrice);
		panel.add(lblLastPurchaseDate);
		panel.add(txtLastPurchaseDate);
		panel.add(lblLastSellDate);
		panel.add(txtLastSellDate);
		panel.add(lblExpectedFees);
		panel.add(txtExpectedFees);

		panel.add(lblPercentSmartEarnings);
		panel.add(txtPercentSmartEarnings);
		panel.add(lblSmartTotAmt);
		panel.add(txtSmartTotAmt);
		panel.add(lblSmartStartDate);
		panel.add(txtSmartStartDate);
		panel.add(lblSmartEndDate);
		panel.add(txtSmartEndDate);
		panel.add(txtSmartDuration);

		getContentPane().add(panel);

		getContentPane().add(cbHideRestricted);
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(cbShowQtyRecsOnly);
		getContentPane().add(cbUseCutOffDate);
		getContentPane().add(btnClearFilter);
		getContentPane().add(btnClear);
		getContentPane().add(btnRefresh);
		getContentPane().add(btnClose);
		getContentPane().add(btnLatestQuotes);
		getContentPane().add(btnSaveToFile);

		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		cbShowQtyRecsOnly.setSelected(bValidQtyChecked);
		cbUseCutOffDate.setSelected(bUseCutOffChecked);
		cbHideRestricted.setSelected(bHideRestrictedChecked);

		// The first load runs while the filter combos are still empty. Every getSelectedIndex
		// therefore returns -1 and no header filter applies; the combos are filled and set back to
		// blank only afterwards.
		loadMultilistData(false);
		loadStringQueryData();
		loadNumberQueryData();
		clearScreen();
		clearFilterPanel();

		lblCurrencyValue.setText(((SACategoryBean) categoryBeanList.get(0)).getCurrency());

		registerListener();

		// Mouse releases on the header go to mouseReleased, which lines the filter fields up again
		// after a column is dragged or resized.
		tableHeader.addMouseListener(this);

		// Passes the parallel column arrays so the popup can change the table's layout; the popup
		// is not kept in a field.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
				tlpColType, defColWidth, true);
	}

	/**
	 * Fills the two text-column operator combos with a blank first item followed by the string
	 * query operators from SystemCodeCache. validRecordForStringFilter interprets the selected
	 * index, so the TreeMap's key order decides which comparison each position runs.
	 */
	private void loadStringQueryData(){
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STR_QUERY);		

		lstHQCategoryName.removeAllItems();
		lstHQStockName.removeAllItems();

		lstHQCategoryName.addItem("");
		lstHQStockName.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key,value;
		while(itList.hasNext()){
			key = itList.next();
			value = tmList.get(key);
			lstHQCategoryName.addItem(value);
			lstHQStockName.addItem(value);
		}	
		
	}

	/**
	 * Same as loadStringQueryData for the numeric and date operator combos. The positions from the
	 * sorted map become the indices that the validRecordFor methods switch on, with 0 as the blank
	 * no-filter item.
	 */
	private void loadNumberQueryData(){
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INT_QUERY);		

		lstHQExpPctEarnings.removeAllItems();
		lstHQPctEarnings.removeAllItems();
		lstHQTotExpEarnings.removeAllItems();
		lstHQEarnings.removeAllItems();
		lstHQCurrPrice.removeAllItems();
		lstHQCurrQty.removeAllItems();
		lstHQCurrValue.removeAllItems();
		lstHQTotDivindedAmt.removeAllItems();
		lstHQTotFees.removeAllItems();
		lstHQExpFees.removeAllItems();
		lstHQTotPurchaseAmt.removeAllItems();
		lstHQTotSaleAmt.removeAllItems();
		lstHQTotQtyPurchased.removeAllItems();
		lstHQTotQtySold.removeAllItems();

		lstHQMaxPurchasePrice.removeAllItems();
		lstHQAvgPurchasePrice.removeAllItems();
		lstHQMinPurchasePrice.removeAllItems();
		lstHQLastPurchaseDate.removeAllItems();		
		lstHQMaxSalePrice.removeAllItems();
		lstHQAvgSalePrice.removeAllItems();
		lstHQMinSalePrice.removeAllItems();
		lstHQLastSaleDate.removeAllItems();		
				
		lstHQExpPctEarnings.addItem("");
		lstHQPctEarnings.addItem("");
		lstHQTotExpEarnings.addItem("");
		lstHQEarnings.addItem("");
		lstHQCurrPrice.addItem("");
		lstHQCurrQty.addItem("");
		lstHQCurrValue.addItem("");
		lstHQTotDivindedAmt.addItem("");
		lstHQTotFees.addItem("");
		lstHQExpFees.addItem("");
		lstHQTotPurchaseAmt.addItem("");
		lstHQTotSaleAmt.addItem("");
		lstHQTotQtyPurchased.addItem("");
		lstHQTotQtySold.addItem("");

		lstHQMaxPurchasePrice.addItem("");
		lstHQAvgPurchasePrice.addItem("");
		lstHQMinPurchasePrice.addItem("");
		lstHQLastPurchaseDate.addItem("");		
		lstHQMaxSalePrice.addItem("");
		lstHQAvgSalePrice.addItem("");
		lstHQMinSalePrice.addItem("");
		lstHQLastSaleDate.addItem("");		
		
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key,value;
		while(itList.hasNext()){
			key = itList.next();
			value = tmList.get(key);			
			lstHQExpPctEarnings.addItem(value);
			lstHQPctEarnings.addItem(value);
			lstHQTotExpEarnings.addItem(value);
			lstHQEarnings.addItem(value);
			lstHQCurrPrice.addItem(value);
			lstHQCurrQty.addItem(value);
			lstHQCurrValue.addItem(value);
			lstHQTotDivindedAmt.addItem(value);
			lstHQTotFees.addItem(value);
			lstHQExpFees.addItem(value);
			lstHQTotPurchaseAmt.addItem(value);
			lstHQTotSaleAmt.addItem(value);
			lstHQTotQtyPurchased.addItem(value);
			lstHQTotQtySold.addItem(value);

			lstHQMaxPurchasePrice.addItem(value);
			lstHQAvgPurchasePrice.addItem(value);
			lstHQMinPurchasePrice.addItem(value);
			lstHQLastPurchaseDate.addItem(value);
			lstHQMaxSalePrice.addItem(value);
			lstHQAvgSalePrice.addItem(value);
			lstHQMinSalePrice.addItem(value);
			lstHQLastSaleDate.addItem(value);			
		}
	}

 	/**
 	 * Acts only on events of mode 1, and then shows the currency of the first category in the
 	 * currency label.
 	 */
 	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		if (rEvent.getMode() != 1)
			return;
		String sCurrency = ((SACategoryBean)categoryBeanList.get(0)).getCurrency();
		lblCurrencyValue.setText(sCurrency);
	}
	
	/**
	 * Does nothing in single-category mode. Otherwise it adds ALL followed by each category name
	 * in list order, then selects categoryIndex, which starts at 0 (ALL).
	 */
	private void loadCategories() {

		if (!isMultiCategoryMode)
			return;
		SACategoryBean categoryBean;
		
		lstCategories.addItem("ALL");
		for (int i = 0; i < categoryBeanList.size(); i++) {
			categoryBean = (SACategoryBean)categoryBeanList.get(i);
			lstCategories.addItem(categoryBean.getCategoryName());
		}
		lstCategories.setSelectedIndex(categoryIndex);
	}


	/**
	 * Sets the title to the selected combo item (a category or "ALL") in multi-category mode, or
	 * to the single category's name otherwise, and then decides whether the quote button can be
	 * used.
	 */
	private void setPortfolioTitle() {

		if (isMultiCategoryMode) {
			lblTitle.setText((String)lstCategories.getSelectedItem());
		} else {
			SACategoryBean categoryBean = (SACategoryBean)categoryBeanList.get(0);
			lblTitle.setText(categoryBean.getCategoryName());			
		}

		// Latest quotes are only available when all shown categories share one quote class
		HashSet hsLatestQuoteClass = new HashSet();
		boolean bEnableLatestQuote = false;
	
		for (int i = 0; i < categoryBeanList.size(); i++) {
			SACategoryBean categoryBean = (SACategoryBean)categoryBeanList.get(i);
			// With ALL selected every category counts; with one category selected only its quote
			// class counts. Two categories with classes X and X give a set of size 1 and enable
			// the button, while X and null give size 2 and disable it.
			if (!isMultiCategoryMode || "ALL".equals(lstCategories.getSelectedItem()) || categoryBean.getCategoryName().equals(lstCategories.getSelectedItem()))
				hsLatestQuoteClass.add(categoryBean.getLatestQuoteClass());
		}
		if (hsLatestQuoteClass.size() == 1 && !hsLatestQuoteClass.contains(null))
			bEnableLatestQuote = true;
		btnLatestQuotes.setEnabled(bEnableLatestQuote);

	}

	/**
	 * Only releases on the header matter here; clicks on table rows arrive through
	 * tableSelectionChanged.
	 */
	public final void mouseReleased(MouseEvent e) {

		if (e.getSource() == tableHeader)
			modifyHeaderView();

	}
	
	/**
	 * Syncs the stored column order and widths with the table header and
	 * lays out the filter panel again when either has changed.
	 */
	public void modifyHeaderView() {

		// A resize is detected by comparing total widths, and a move by comparing each view
		// position's model index with colIndex, which is updated in the same pass. Dragging column
		// 5 in front of column 4 makes positions 4 and 5 report 5 and 4, which differ from the
		// stored 4 and 5.
		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();

		int colCnt = sorter.getColumnCount();
		int index = -1;
		boolean bWidthChange = totalColumnWidth != columnModel.getTotalColumnWidth();
		boolean bIndexChange = false;
		for (int i = 0; i < colCnt; i++) {
			index = sorter.getColumnModelIndex(i);
			if (index != colIndex[i]) {
				bIndexChange = true;
			}
			colIndex[i] = index;
		}

		if (bWidthChange || bIndexChange) {
			int iWidth = 0;
			// Each model column's width is read through its view index, and the total is adjusted
			// by every difference found; a column going from 75 to 95 adds 20.
			for (int i = 0; i < colCnt; i++) {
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
	 * Places the query and filter components above their table columns.
	 */
	public void showFilterPannel() {
		// Starts at x = 1 and makes each component one pixel narrower than its column, which
		// leaves a one-pixel gap matching the column grid. Because it walks view positions and
		// looks each one up by model index, a moved column's filter lands above the column's new
		// position.
		int iSumTotal = 1;

		int iWidth = 0;
		Component comp = null;
		int index = -1;
		int iColCnt = sorter.getColumnCount();
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHQItems[index];
			// A null entry does not advance x. The columns without filters have a default width of
			// 0, so skipping them keeps the following fields lined up.
			if (comp != null) {
				comp.setBounds(iSumTotal, 0, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		iSumTotal = 1;

		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHItems[index];
			if (comp != null) {
				// Value fields go on the second line at y = 22, directly below their operator
				// combos.
				comp.setBounds(iSumTotal, 22, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		// The panel width must equal the table's total column width so that both horizontal scroll
		// ranges match.
		hPanel.setSize(totalColumnWidth, 45);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 45));
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// Copies the table's scroll position to the header and then back, so both end at the same
		// value after the header's range has clamped it.
		sb1.setValue(sb2.getValue());
		sb2.setValue(sb1.getValue());
		repaint();
	}

	/**
	 * Refresh checks the filters first. Clear only empties the detail panel, while Clear Filters
	 * resets the filter fields without reloading.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		
		if (source == btnClear)
			clearScreen();
		else if (source == btnRefresh) {
			if (!validateFilterCriteria())
				return;
			doActionForRefresh();
		}
		else if (source == btnClearFilter)
			doActionForClearFilter();
		else if (source == btnClose)
			closeWindow();
		else if (source == btnSaveToFile)
			doActionForSaveToFile();
		else if (source == btnLatestQuotes)
			doActionForLatestQuotes();
	}
	
	/**
	 * For each checkbox, a new state that fails the filter check is put back and the method
	 * returns. The setSelected call raises a second event, which then matches the stored state and
	 * is ignored. A valid change reloads the table and only then is recorded.
	 */
	public void itemStateChanged(ItemEvent e) {

		Object source = e.getSource();

		if (source == cbShowActiveOnly) {
			if (cbShowActiveOnly.isSelected() != bActiveChecked) {
				if (!validateFilterCriteria()) {
					cbShowActiveOnly.setSelected(bActiveChecked);
					bActiveChecked = cbShowActiveOnly.isSelected();
					return;
				}
				doActionForRefresh();
				bActiveChecked = cbShowActiveOnly.isSelected();
			}
		} else if (source == cbHideRestricted) {
			if (cbHideRestricted.isSelected() != bHideRestrictedChecked) {
				if (!validateFilterCriteria()) {
					cbHideRestricted.setSelected(bHideRestrictedChecked);
					bHideRestrictedChecked = cbHideRestricted.isSelected();
					return;
				}
				doActionForRefresh();
				bHideRestrictedChecked = cbHideRestricted.isSelected();
			}		
		} else if (source == cbShowQtyRecsOnly) {
			if (cbShowQtyRecsOnly.isSelected() != bValidQtyChecked) {
				if (!validateFilterCriteria()) {
					cbShowQtyRecsOnly.setSelected(bValidQtyChecked);
					bValidQtyChecked = cbShowQtyRecsOnly.isSelected();
					return;
				}
				doActionForRefresh();
				bValidQtyChecked = cbShowQtyRecsOnly.isSelected();
			}		
		} else if (source == cbUseCutOffDate) {
			if (cbUseCutOffDate.isSelected() != bUseCutOffChecked) {
				if (!validateFilterCriteria()) {
					cbUseCutOffDate.setSelected(bUseCutOffChecked);
					bUseCutOffChecked = cbUseCutOffDate.isSelected();
					return;
				}
				doActionForRefresh();
				bUseCutOffChecked = cbUseCutOffDate.isSelected();
			}
		} else if (source == lstCategories) {
			// A combo change fires a DESELECTED event for the old item and a SELECTED event for
			// the new one; only the SELECTED event is handled.
			if (e.getStateChange() == ItemEvent.DESELECTED)
				return;
	    	if (lstCategories.getSelectedIndex() != categoryIndex) {
	    		if (!validateFilterCriteria()) {
	    			lstCategories.setSelectedIndex(categoryIndex);
					return;
	    		}
	    		// The title and quote button are updated before the reload, and categoryIndex only
	    		// after it, so a rejected change can still be put back to the last loaded
	    		// category.
	    		setPortfolioTitle();
				doActionForRefresh();
				categoryIndex = lstCategories.getSelectedIndex();
			}
		}
	}

	/**
	 * One click copies the row's bean into the detail panel; a double click opens the transaction
	 * details for that security.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		
		if (e.getSource() == table) {
    		if (clickCount == 1) {
    			portfolioBean = SAPortfolioBean.getRowBean(sorter, selectedRow);
    			// For the last row, calculateExpectedTradingFee is called before the bean is
    			// shown; the rows above it had that computed while loading.
    			if (selectedRow == sorter.getRowCount() - 1)
    				portfolioBean.calculateExpectedTradingFee();
    			populateScreen(portfolioBean);
    		}
    		else if (clickCount == 2) {
    			doActionForSelect(selectedRow);
    		}
		}
	}

    /**
     * Shows a read-only explanation popup for the summary label that was clicked.
     */
    public void mouseClicked(MouseEvent e) {
        // Calls the base handler first, then shows a popup for the clicked label. Each branch
        // differs only in popup size, position relative to this frame, title, MessagePool message
        // id and display delay.
        super.mouseClicked(e);        
        Object source = e.getSource();
        SplashWindow splashWin = null;
        if(source == lblExpPercentEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(300, 105);
            splashWin.setRelativeLocation(435, 100);
            splashWin.setTitle("% Expected Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10017));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblPercentEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(230, 105);
            splashWin.setRelativeLocation(550, 100);
            splashWin.setTitle("% Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10018));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }  
        else if(source == lblPercentHolding)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(280, 140);
            splashWin.setRelativeLocation(600, 100);
            splashWin.setTitle("% Holding : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10019));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotExpEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 110);
            splashWin.setRelativeLocation(50, 130);
            splashWin.setTitle("Total Expected Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10020));
            splashWin.setDelayTime(8000);
            splashWin.setVisible(true);          
        }
        else if(source == lblCurrValue)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(280, 85);
            splashWin.setRelativeLocation(590, 130);
            splashWin.setTitle("Current Value : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10032));
            splashWin.setDelayTime(8000);
            splashWin.setVisible(true);          
        }
        else if(source == lblEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 95);
            splashWin.setRelativeLocation(50, 160);
            splashWin.setTitle("Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10021));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotPurchaseAmt)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(420, 80);
            splashWin.setRelativeLocation(240, 160);
            splashWin.setTitle("Total Purchase Amount : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10022));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotSellAmt)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(340, 80);
            splashWin.setRelativeLocation(420, 160);
            splashWin.setTitle("Total Sell Amount : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10023));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblAvgPurchasePrice)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 95);
            splashWin.setRelativeLocation(240, 190);
            splashWin.setTitle("Average Purchase Price : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10024));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblTotalFees)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(200, 50);
            splashWin.setRelativeLocation(710, 190);
            splashWin.setTitle("Total Fees : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10025));
            splashWin.setDelayTime(3000);
            splashWin.setVisible(true);          
        }
        else if(source == lblAvgSellPrice)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(280, 95);
            splashWin.setRelativeLocation(240, 220);
            splashWin.setTitle("Average Sell Price : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10026));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
        else if(source == lblExpectedFees)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(200, 90);
            splashWin.setRelativeLocation(710, 220);
            splashWin.setTitle("Expected Fees : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10027));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }
       
        else if(source == lblPercentSmartEarnings)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(290, 120);
            splashWin.setRelativeLocation(50, 250);
            splashWin.setTitle("Smart % Earnings : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10028));
            splashWin.setDelayTime(8000);
            splashWin.setVisible(true);          
        }    
        else if(source == lblSmartTotAmt)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(430, 110);
            splashWin.setRelativeLocation(230, 250);
            splashWin.setTitle("Smart Total Amount : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10029));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);          
        }    
        else if(source == lblSmartStartDate)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 90);
            splashWin.setRelativeLocation(420, 250);
            splashWin.setTitle("Smart Start Date : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10030));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }    
        else if(source == lblSmartEndDate)
        {
            splashWin = new SplashWindow(this);
            splashWin.setSize(320, 105);
            splashWin.setRelativeLocation(600, 250);
            splashWin.setTitle("Smart End Date : (Read Only)");
            splashWin.setText(MessagePool.getMessage(10031));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);          
        }                
    }
   
    /**
     * Returns the current value of the first row without a security id (the totals row),
     * or 0 if there is none.
     */
    private Double getTotalCurrentValue()
    {
        // Used only when bShowChangeMsg is true, once before and once after a reload, to work out
        // the net change of the total.
        SAPortfolioBean dataBean = null;
        Double oldCurrValue = null;
       
        int iRowCnt = sorter.getRowCount();
       
        for(int i=0; i < iRowCnt; i++)
        {
            dataBean = SAPortfolioBean.getRowBean(sorter, i);
            if(dataBean.getSecurityId() == null && dataBean.getCurrentValue() != null)
            {
                return dataBean.getCurrentValue();
            }
        }
        return new Double(0);
    }

	/**
	 * Reloads the table. With bShowChangeMsg true, as after a quote run, it reads the total
	 * current value before and after the reload and reports the difference; a total moving from
	 * 10,000 to 10,450 reports a change of 450 in the category currency.
	 */
	private void loadMultilistData(boolean bShowChangeMsg)
	{
		try
		{
			Double oldCurrValue = null;
			// Must be read before the rows are removed, because the total lives in the totals row.
			if(bShowChangeMsg && sorter.getRowCount()>0)
				oldCurrValue = getTotalCurrentValue();
			
			// first delete all current rows
			sorter.removeAllRows();
			
			// Inactive securities are included by widening the ACTIVE condition to both values.
			String sShowActiveInd = "'Y'";
			if( !cbShowActiveOnly.isSelected())
			{
				sShowActiveInd = "'Y', 'N'";
			}
			
			// Oracle has no IIF, no "[...]. AS" derived tables and no select-list alias used in the
			// same list, so each such piece gets its Oracle form with the same meaning.
			boolean bOracle = FAConfig.isOracle();
			String sOraCurrQty = "(NVL(QTY_PURCHASED,0) - NVL(QTY_SOLD,0))";
			// CURR_VALUE clamps a negative quantity to 0: a quantity of -5 at price 20 gives 0,
			// while 40 at price 20 gives 800.
			String sOraCurrValue = "(CASE WHEN " + sOraCurrQty + " < 0 THEN 0 ELSE " + sOraCurrQty + " END * CURR_PRICE)";
			// EARNINGS is the sale amount minus the purchase amount plus dividends, with each
			// missing value taken as 0. Sales of 600, purchases of 1,000 and dividends of 50 give
			// -350.
			String sOraEarnings = "(NVL(T2.TOT_SALE_AMT,0) - NVL(T3.TOT_PURC_AMT,0) + NVL(T4.TOT_DIVD_AMT,0))";
			// Quantity-weighted average price, or 0 when the quantities sum to zero. 10 units at
			// 100 and 30 at 120 give (1,000 + 3,600) / 40 = 115.
			String sOraAvgPrice = "CASE WHEN SUM(B.TR_QTY) = 0.0 THEN 0 ELSE SUM(B.TR_PRICE * B.TR_QTY) / SUM(B.TR_QTY) END";
			
			// now load the multilist data again
			StringBuffer sbQuery = new StringBuffer();
			sbQuery.append("SELECT ");
			sbQuery.append("T1.CATEGORY_ID, ");
			sbQuery.append("T1.ISIN_NO, ");
			sbQuery.append("T5.CATEGORY_NAME, ");
			sbQuery.append("T1.SECURITY_ID, ");
			sbQuery.append("T1.SECURITY_NAME, ");
			sbQuery.append("T1.CURR_PRICE, ");
			sbQuery.append("T1.SYMBOL, ");
			sbQuery.append("T1.DESCRIPTION, ");
			// CURR_QTY is bought minus sold, so it goes negative when more was sold than bought
			// inside the cut-off window; purchase or sale rows missing from the LEFT JOIN count as 0.
			sbQuery.append(bOracle ? sOraCurrQty + " AS CURR_QTY, "
				: "(IIF(ISNULL(QTY_PURCHASED),0,QTY_PURCHASED) - IIF(ISNULL(QTY_SOLD),0,QTY_SOLD)) AS CURR_QTY, "); // CURR_QTY
			sbQuery.append(bOracle ? sOraCurrValue + " AS CURR_VALUE, " : "(IIF((CURR_QTY < 0),0,CURR_QTY) * CURR_PRICE) AS CURR_VALUE, "); // CURR_VALUE
			
			sbQuery.append(bOracle ? sOraEarnings + " AS EARNINGS, "
				: "(IIF(ISNULL(T2.TOT_SALE_AMT),0,T2.TOT_SALE_AMT) - IIF(ISNULL(T3.TOT_PURC_AMT),0,T3.TOT_PURC_AMT) + IIF(ISNULL(T4.TOT_DIVD_AMT),0,T4.TOT_DIVD_AMT)) AS EARNINGS, "); // ACT TOT EARNINGS
			// Total expected earnings add the current value to the realised earnings; with the
			// figures above and a current value of 500 the result is 150.
			sbQuery.append(bOracle ? "(" + sOraCurrValue + " + " + sOraEarnings + ") AS TOT_EXPT_EARNINGS, "
				: "(CURR_VALUE + EARNINGS) AS TOT_EXPT_EARNINGS, "); // TOTAL EXPECTED EARNINGS
			sbQuery.append("T4.TOT_DIVD_AMT, ");
			sbQuery.append(bOracle ? "(NVL(T2.SALE_FEES,0) + NVL(T3.PURC_FEES,0)) AS TOT_FEES_AMT, "
				: "(IIF(ISNULL(T2.SALE_FEES),0,T2.SALE_FEES) + IIF(ISNULL(T3.PURC_FEES),0,T3.PURC_FEES)) AS TOT_FEES_AMT, ");
			sbQuery.append("T3.TOT_PURC_AMT, ");
			sbQuery.append("T2.TOT_SALE_AMT, ");
			
			
			sbQuery.append("T3.QTY_PURCHASED, ");
			sbQuery.append("T2.QTY_SOLD, ");
			
			sbQuery.append("T3.MAX_PURC_PRICE, ");
			sbQuery.append("T2.MAX_SALE_PRICE, ");
			sbQuery.append("T3.AVG_PURC_PRICE, ");
			sbQuery.append("T2.AVG_SALE_PRICE, ");
			sbQuery.append("T3.MIN_PURC_PRICE, ");
			sbQuery.append("T2.MIN_SALE_PRICE, ");
			
			sbQuery.append("T3.LAST_PURC_DATE, ");
			sbQuery.append("T2.LAST_SALE_DATE, ");
			sbQuery.append("T1.ACTIVE, ");
			
			// Trading fee and fee type come from the category row, with nulls replaced by 0.
			sbQuery.append("T5.TMP_TRADING_FEE AS TRADING_FEE, ");
			sbQuery.append("T5.TMP_FEE_TYPE AS FEE_TYPE ");
						
			sbQuery.append("FROM ");
			// The bracketed "[...]. AS" derived-table syntax and IIF/ISNULL are Access/Jet SQL;
			// Oracle gets "(SELECT ...) Tn" and NVL. The outer joins are nested in parentheses
			// because Access requires it when there is more than one join.
			sbQuery.append(bOracle ? "((((SELECT CATEGORY_ID, ISIN_NO, SECURITY_ID, SECURITY_NAME, NVL(FACE_VALUE,0) AS CURR_PRICE, ACTIVE, SYMBOL, DESCRIPTION "
				: "((([SELECT CATEGORY_ID, ISIN_NO, SECURITY_ID, SECURITY_NAME, IIF(ISNULL(FACE_VALUE),0,FACE_VALUE) AS CURR_PRICE, ACTIVE, SYMBOL, DESCRIPTION ");
			// T1 lists the securities that pass the active, restricted and category conditions,
			// with FACE_VALUE used as CURR_PRICE and a null value as 0. T1 drives the LEFT JOINs,
			// so a security with no transactions still appears, with null aggregates.
			sbQuery.append("FROM SA_MASTER ");
			sbQuery.append("WHERE ACTIVE IN (").append(sShowActiveInd).append(") ");
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND CATEGORY_ID IN (").append(getCategoryList()).append(")");
			sbQuery.append(bOracle ? ") T1 " : "]. AS T1 ");
			
			sbQuery.append("LEFT JOIN ");
			// T2 aggregates transactions of type 102 per security into sale fees, quantity, amount
			// and prices. Each derived table repeats the active, restricted, category and cut-off
			// conditions, so its totals only count transactions of the securities T1 keeps.
			sbQuery.append(bOracle ? "(SELECT B.SECURITY_ID, NVL(SUM(B.TR_FEES),0) AS SALE_FEES, NVL(SUM(B.TR_QTY),0) AS QTY_SOLD, NVL(SUM(B.TR_AMOUNT),0) AS TOT_SALE_AMT, "
				: "[SELECT B.SECURITY_ID, IIF(ISNULL(SUM(B.TR_FEES)),0,SUM(B.TR_FEES)) AS SALE_FEES, IIF(ISNULL(SUM(B.TR_QTY)),0,SUM(B.TR_QTY)) AS QTY_SOLD, IIF(ISNULL(SUM(B.TR_AMOUNT)),0,SUM(B.TR_AMOUNT)) AS TOT_SALE_AMT, ");
			sbQuery.append("MAX(B.TR_PRICE) AS MAX_SALE_PRICE, MIN(B.TR_PRICE) AS MIN_SALE_PRICE, ");
			sbQuery.append(bOracle ? sOraAvgPrice + " AS AVG_SALE_PRICE, " : "IIF((SUM(B.TR_QTY) = 0.0),0,SUM(B.TR_PRICE * B.TR_QTY) /  SUM(B.TR_QTY)) AS AVG_SALE_PRICE, ");
			sbQuery.append("MAX(TR_DATE) AS LAST_SALE_DATE ");
			sbQuery.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbQuery.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbQuery.append("AND B.SA_TR_TYPE_ID = 102 ");
			if(cbUseCutOffDate.isSelected())
			{
				// With the cut-off option on, only transactions dated after the security's
				// CUT_OFF_DATE count; a security without a cut-off date keeps all of its
				// transactions.
				sbQuery.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			sbQuery.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append(bOracle ? "GROUP BY B.SECURITY_ID) T2 " : "GROUP BY B.SECURITY_ID]. AS T2 ");
			sbQuery.append("ON T1.SECURITY_ID = T2.SECURITY_ID) ");
			
			sbQuery.append("LEFT JOIN ");
			// T3 does the same for type 101 and negates the summed amount, so TOT_PURC_AMT has the
			// opposite sign to the stored amounts and is subtracted in EARNINGS.
			sbQuery.append(bOracle ? "(SELECT B.SECURITY_ID, NVL(SUM(B.TR_FEES),0) AS PURC_FEES, NVL(SUM(B.TR_QTY),0) AS QTY_PURCHASED, (NVL(SUM(B.TR_AMOUNT),0) * -1) AS TOT_PURC_AMT, "
				: "[SELECT B.SECURITY_ID, IIF(ISNULL(SUM(B.TR_FEES)),0,SUM(B.TR_FEES)) AS PURC_FEES, IIF(ISNULL(SUM(B.TR_QTY)),0,SUM(B.TR_QTY)) AS QTY_PURCHASED, (IIF(ISNULL(SUM(B.TR_AMOUNT)),0,SUM(B.TR_AMOUNT)) * -1) AS TOT_PURC_AMT, ");
			sbQuery.append("MAX(B.TR_PRICE) AS MAX_PURC_PRICE, MIN(B.TR_PRICE) AS MIN_PURC_PRICE, ");
			sbQuery.append(bOracle ? sOraAvgPrice + " AS AVG_PURC_PRICE, " : "IIF((SUM(B.TR_QTY) = 0.0),0,SUM(B.TR_PRICE * B.TR_QTY) /  SUM(B.TR_QTY)) AS AVG_PURC_PRICE, ");
			sbQuery.append("MAX(TR_DATE) AS LAST_PURC_DATE ");
			sbQuery.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbQuery.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbQuery.append("AND B.SA_TR_TYPE_ID = 101 ");
			if(cbUseCutOffDate.isSelected())
			{
				sbQuery.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			sbQuery.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append(bOracle ? "GROUP BY B.SECURITY_ID) T3 " : "GROUP BY B.SECURITY_ID]. AS T3 ");
			sbQuery.append("ON T1.SECURITY_ID = T3.SECURITY_ID) ");
			
			sbQuery.append("LEFT JOIN ");
			// T4 sums the amount of type 103 transactions per security as TOT_DIVD_AMT.
			sbQuery.append(bOracle ? "(SELECT B.SECURITY_ID, NVL(SUM(B.TR_AMOUNT),0) AS TOT_DIVD_AMT "
				: "[SELECT B.SECURITY_ID, IIF(ISNULL(SUM(B.TR_AMOUNT)),0,SUM(B.TR_AMOUNT)) AS TOT_DIVD_AMT ");
			sbQuery.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbQuery.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbQuery.append("AND B.SA_TR_TYPE_ID = 103 ");
			if(cbUseCutOffDate.isSelected())
			{
				sbQuery.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			if( cbHideRestricted.isSelected())
			{
				sbQuery.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			sbQuery.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			sbQuery.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append(bOracle ? "GROUP BY B.SECURITY_ID) T4 " : "GROUP BY B.SECURITY_ID]. AS T4 ");
			sbQuery.append("ON T1.SECURITY_ID = T4.SECURITY_ID) ");
			
			sbQuery.append("LEFT JOIN ");
			// T5 adds the category name and its fee settings for each row.
			sbQuery.append(bOracle ? "(SELECT CATEGORY_ID, CATEGORY_NAME , NVL(TRADING_FEE,0) AS TMP_TRADING_FEE, NVL(FEE_TYPE,0) AS TMP_FEE_TYPE "
				: "[SELECT CATEGORY_ID, CATEGORY_NAME , IIF(ISNULL(TRADING_FEE),0,TRADING_FEE) AS TMP_TRADING_FEE, IIF(ISNULL(FEE_TYPE),0,FEE_TYPE) AS TMP_FEE_TYPE ");
			sbQuery.append("FROM SA_CATEGORY ");
			sbQuery.append("WHERE CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			sbQuery.append(bOracle ? ") T5 " : "]. AS T5 ");
			sbQuery.append("ON T1.CATEGORY_ID = T5.CATEGORY_ID ");
			
			// Ordering by SECURITY_ID fixes the initial row order of the table.
			sbQuery.append("ORDER BY T1.SECURITY_ID ");
			
			// load the holding data
			List mainData = FASqlExecutor.select(sbQuery.toString(), new SAPortfolioBean());
			SAPortfolioBean dataBean = null;
			
			double dTotExpEarnings = 0;
			double dTotCurrentValue = 0;
			
			// APPLY FILTERING CRITERIA
			int len = mainData.size();
			// The derived percentages and the expected fee are computed before the filter check
			// because the filters test them. Ids of rejected rows are collected so the smart
			// earnings query can leave their transactions out.
			List newMainData = new ArrayList(len);
			HashSet hsExcludedIds = new HashSet();
			
			// A null quantity counts as 0, so with this option on, a security without transactions
			// is hidden as well.
			boolean bShowQtyRecsOnly = cbShowQtyRecsOnly.isSelected();
			for(int i=0; i<len; i++)
			{
				// calculate the expected earnings and include based on the criteria
				dataBean = (SAPortfolioBean)mainData.get(i);
				dataBean.calculateExpectedTradingFee();
				dataBean.calculateExpPercentEarnings();
				dataBean.calculatePercentEarnings();
				
				// now check if any filter
				if( !validForFilterCriteria(dataBean))
				{
					hsExcludedIds.add(dataBean.getSecurityId());
					continue;
				}
				
				// check qty filter
				if( bShowQtyRecsOnly && FAUtil.getInt(dataBean.getCurrentQty(), 0)==0)
				{
					hsExcludedIds.add(dataBean.getSecurityId());
					continue;
				}
				
				// add expected earnings and current value for % holding calculation later
				dTotCurrentValue += FAUtil.getDouble(dataBean.getCurrentValue(),0.0);
				// Totals are summed only over the rows that are kept, so % holding is relative to
				// what the table shows.
				dTotExpEarnings += FAUtil.getDouble(dataBean.getTotExpectedEarnings(),0.0);				
				newMainData.add(dataBean);
			}
			
			// get the SA details set for smart earnings calculation (excluded the filtered out holdings)
			StringBuffer sbSmartEarnings = new StringBuffer(200);			
			sbSmartEarnings.append("SELECT A.SECURITY_ID, TR_DATE, TR_AMOUNT, SA_TR_TYPE_ID, TR_QTY ");
			sbSmartEarnings.append("FROM SA_MASTER A, SA_DETAILS B ");
			sbSmartEarnings.append("WHERE A.SECURITY_ID = B.SECURITY_ID ");
			sbSmartEarnings.append("AND A.ACTIVE IN (").append(sShowActiveInd).append(") ");
			if(cbHideRestricted.isSelected())
			{
				sbSmartEarnings.append("AND A.SHOW_IN_PORTFOLIO <> 'N' ");
			}
			// Builds NOT IN (id,id,...) from the excluded ids and deletes the trailing comma. With
			// nothing excluded the clause is left out, since an empty IN list is not valid SQL.
			if(hsExcludedIds.size()>0)
			{
				sbSmartEarnings.append("AND A.SECURITY_ID NOT IN(");
				Iterator itQtyZero = hsExcludedIds.iterator();
				while(itQtyZero.hasNext())
				{
					sbSmartEarnings.append(itQtyZero.next()).append(",");
				}
				sbSmartEarnings.deleteCharAt(sbSmartEarnings.length()-1);
				sbSmartEarnings.append(") ");
			}			
			if(cbUseCutOffDate.isSelected())
			{
				sbSmartEarnings.append("AND (A.CUT_OFF_DATE IS NULL OR B.TR_DATE > A.CUT_OFF_DATE) ");
			}
			sbSmartEarnings.append("AND A.CATEGORY_ID IN (").append(getCategoryList()).append(") ");
			// Ordering by security, date and type id keeps each security's transactions in date
			// order, with type 101 before 102 on the same date. calculateSmarEarnings gives
			// different results for a different order.
			sbSmartEarnings.append("ORDER BY A.SECURITY_ID, TR_DATE, SA_TR_TYPE_ID ");
			List smartData = FASqlExecutor.select(sbSmartEarnings.toString(), new SADetailsBean());
			SADetailsBean detailsBean = null;
			
			// store seperate lists for each security for smart earnings calculation
			HashMap hmSecurityDtls = new HashMap();
			// Groups the rows by security in query order; alAllDetailsBean keeps every row for the
			// totals row calculation.
			ArrayList alDetailsBean = null;
			ArrayList alAllDetailsBean = new ArrayList();
			if(smartData!=null && smartData.size()>0)
			{
				int iSmartCnt = smartData.size();
				for(int k=0; k<iSmartCnt; k++)
				{
					detailsBean = (SADetailsBean)smartData.get(k);
					
					alDetailsBean = (ArrayList)hmSecurityDtls.get(detailsBean.getSecurityId());
					
					if(alDetailsBean==null)
					{
						alDetailsBean = new ArrayList();
						hmSecurityDtls.put(detailsBean.getSecurityId(), alDetailsBean);
					}
					alDetailsBean.add(detailsBean);
					
					alAllDetailsBean.add(detailsBean);
				}				
			}			
			
			// add to the table
			len = newMainData.size();
			int iCount = 0;
			SmartEarningBean smartBean = null;
			for(int i=0; i<len; i++)
			{
				dataBean = (SAPortfolioBean)newMainData.get(i);
				
				double dPerHolding = 0;
				// % holding divides the row's current value by the total, so 250 out of 1,000
				// gives 0.25, shown as 25.00 %. When the total is 0, every row gets 0.
				if(dTotCurrentValue!=0.0)
				{
					dPerHolding = FAUtil.getDouble(dataBean.getCurrentValue(),0.0)/dTotCurrentValue;
				}
				dataBean.setPercentHolding(new Double(dPerHolding));
				
				// now calculate the smart earnings
				alDetailsBean = (ArrayList)hmSecurityDtls.get(dataBean.getSecurityId());				
				if(alDetailsBean!=null && alDetailsBean.size()>0)
				{
					smartBean = calculateSmarEarnings(alDetailsBean);					
					dataBean.setSmartTotalAmount(smartBean.getTotalSmartAmount());
					dataBean.setSmartStartDate(smartBean.getStartDate());
					dataBean.setSmartEndDate(smartBean.getEndDate());
					
					// Duration text between the smart start and end dates, both converted to
					// calendars.
					String sDuration = FAUtil.getDurationText(FAUtil.toCalendar(dataBean.getSmartStartDate()), FAUtil.toCalendar(dataBean.getSmartEndDate()));					
					dataBean.setSmartDuration(sDuration); // set duration
				
					// Smart % earnings divide total expected earnings by the smart amount, and
					// only when that amount is positive: 150 / 1,200 gives 0.125. A result of -1
					// or below is not stored, and the field keeps its loaded value.
					if(dataBean.getSmartTotalAmount()!=null && dataBean.getSmartTotalAmount()>0)
					{
						double dSmartPerEarnings = dataBean.getTotExpectedEarnings()/dataBean.getSmartTotalAmount();
						if(dSmartPerEarnings> -1)
							dataBean.setSmartPercentEarnings(new Double(dSmartPerEarnings));
					}						
				}
				
				// Each kept row is added in query order, and iCount numbers them for the totals
				// label.
				sorter.addRow(dataBean.getRowData());
				iCount++;
			}
			
			// insert the sum line
			SAPortfolioBean sumRow = new SAPortfolioBean();
			// The totals row is added after every data row so it is the last model row.
			// updateSumRowData, the quote thread and the file export all treat the last row as the
			// totals row.
			sumRow.setSecurityName(new StringBuffer("Total (").append(iCount).append(")").toString());
			sorter.addRow(sumRow.getRowData());
			
			// update the sum row
			updateSumRowData(alAllDetailsBean);			
			
			// check current value change
			Double newCurrValue = null;
			// Read after updateSumRowData has filled the totals row with the new sum.
			if(bShowChangeMsg && sorter.getRowCount()>0)
				newCurrValue = getTotalCurrentValue();
				
			// now show the new total
			if(bShowChangeMsg && oldCurrValue!=null && newCurrValue!=null)
			{
				Double netChange = FAUtil.subtractDouble(newCurrValue, oldCurrValue);
				String[] sParams = new String[]{FAUtil.formatAmount(netChange),currency};
				MessageBox.showMessage(this, 111, sParams);
			}
		}
		catch(FAException faEx)
		{
			// Any FAException from the queries ends the load with a generic error, and the rows
			// removed at the start stay removed.
			String[] sParams = new String[]{"Multilist"};
			MessageBox.showMessage(this,5001, sParams);
			faEx.printStackTrace();
		}
		
	}
	
	
	/**
	 * Reads the operator index: -1 or 0 accept every value, 1 accepts only null, 2 only non-null,
	 * then come equals, not equals, greater, less, greater-or-equal and less-or-equal. The data
	 * value is rounded by FAUtil.round first, so equals tests the rounded value. Callers that
	 * reload from the UI run validateFilterCriteria first, and it rejects an empty query for any
	 * index above 2.
	 */
	public static boolean validRecordForNumberFilter(JComboBoxField list, String sQueryValue, Double dDataValue)
	{
		int index = list.getSelectedIndex();
		Double dQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue))
			dQueryValue = new Double(sQueryValue);
		
		if(dDataValue!=null)
			dDataValue = FAUtil.round(dDataValue);
		
		switch(index)
		{	
			case -1:
			case 0:	return true;
			case 1: if(dDataValue==null) return true; break;
			case 2: if(dDataValue!=null) return true; break;
			case 3: if(dDataValue!=null && dDataValue.equals(dQueryValue)) return true; break;
			case 4: if(dDataValue!=null && !dDataValue.equals(dQueryValue)) return true; break;
			case 5: if(dDataValue!=null && dDataValue>dQueryValue) return true; break;
			case 6: if(dDataValue!=null && dDataValue<dQueryValue) return true; break;
			case 7: if(dDataValue!=null && dDataValue>=dQueryValue) return true; break;
			case 8: if(dDataValue!=null && dDataValue<=dQueryValue) return true; break;
		}		
		return false;
	}
	
	
	
	/**
	 * Same operator scheme, but the query is typed as a percentage and divided by 100, while the
	 * data, already a fraction, is rounded to 4 decimals. Typing 12.5 gives 0.125, and a stored
	 * 0.12504 rounds to 0.125, so equals matches and greater-than does not.
	 */
	public static boolean validRecordForPercentFilter(JComboBoxField list, String sQueryValue, Double dDataValue)
	{
		int index = list.getSelectedIndex();
		Double dQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue))
			dQueryValue = new Double((new Double(sQueryValue).doubleValue())/100);
		
		if(dDataValue!=null)
			dDataValue = FAUtil.round(dDataValue, 4);
		
		switch(index)
		{	
			case -1:
			case 0:	return true;
			case 1: if(dDataValue==null) return true; break;
			case 2: if(dDataValue!=null) return true; break;
			case 3: if(dDataValue!=null && dDataValue.equals(dQueryValue)) return true; break;
			case 4: if(dDataValue!=null && !dDataValue.equals(dQueryValue)) return true; break;
			case 5: if(dDataValue!=null && dDataValue>dQueryValue) return true; break;
			case 6: if(dDataValue!=null && dDataValue<dQueryValue) return true; break;
			case 7: if(dDataValue!=null && dDataValue>=dQueryValue) return true; break;
			case 8: if(dDataValue!=null && dDataValue<=dQueryValue) return true; break;
		}		
		return false;
	}
	
	
	/**
	 * Integer version used for quantities; the query text is parsed with new Integer, so it must
	 * hold a whole number.
	 */
	public static boolean validRecordForNumberFilter(JComboBoxField list, String sQueryValue, Integer iDataValue)
	{
		int index = list.getSelectedIndex();
		Integer iQueryValue = null;
		if( !FAUtil.isBlankOrNull(sQueryValue))
			iQueryValue = new Integer(sQueryValue);
		
		switch(index)
		{	
			case -1:
			case 0:	return true;
			case 1: if(iDataValue==null) return true; break;
			case 2: if(iDataValue!=null) return true; break;
			case 3: if(iDataValue!=null && iDataValue.equals(iQueryValue)) return true; break;
			case 4: if(iDataValue!=null && !iDataValue.equals(iQueryValue)) return true; break;
			case 5: if(iDataValue!=null && iDataValue.intValue()>iQueryValue.intValue()) return true; break;
			case 6: if(iDataValue!=null && iDataValue.intValue()<iQueryValue.intValue()) return true; break;
			case 7: if(iDataValue!=null && iDataValue.intValue()>=iQueryValue.intValue()) return true; break;
			case 8: if(iDataValue!=null && iDataValue.intValue()<=iQueryValue.intValue()) return true; break;
		}		
		return false;
	}

  /**
   * Comparisons ignore case. Equals and Not Equals may receive empty query text, because
   * validateFilterCriteria requires text only from index 5 on; Equals with empty text then matches
   * only an empty value.
   */
  private boolean validRecordForStringFilter(JComboBoxField list, String sQueryValue, String sDataValue) {
    int index = list.getSelectedIndex();
    switch (index) {
      case -1 :
      case 0 :
        return true;

      case 1 : // Is Null
        if (sDataValue == null) {
          return true;
        }
        break;

      case 2 : // Is Not Null
        if (sDataValue != null) {
          return true;
        }
        break;

      case 3 : // Equals
        if ((sDataValue != null) && sDataValue.equalsIgnoreCase(sQueryValue)) {
          return true;
        }
        break;

      case 4 : // Not Equals
        if ((sDataValue != null) && !sDataValue.equalsIgnoreCase(sQueryValue)) {
          return true;
        }
        break;

      case 5 : // Starts With
        if ((sDataValue != null) && sDataValue.toLowerCase().startsWith(sQueryValue.toLowerCase())) {
          return true;
        }
        break;

      case 6 : // Ends With
        if ((sDataValue != null) && sDataValue.toLowerCase().endsWith(sQueryValue.toLowerCase())) {
          return true;
        }
        break;

      case 7 : // Contains
        if ((sDataValue != null) && (sDataValue.toLowerCase().indexOf(sQueryValue.toLowerCase()) != -1)) {
          return true;
        }
        break;

      case 8 : // Does Not Contain
        if ((sDataValue != null) && (sDataValue.toLowerCase().indexOf(sQueryValue.toLowerCase()) == -1)) {
          return true;
        }
        break;
    }
    return false;
  }

  /**
   * Validates portfolio bean data for the given filter criteria
   * @param dataBean Bean Object
   * @return boolean
   */
  private boolean validForFilterCriteria(SAPortfolioBean dataBean) {
    // Checks run in column order and stop at the first one that fails. % holding and the smart
    // fields are set only after this check in loadMultilistData, and none of them is tested here.
    if (!validRecordForStringFilter(lstHQCategoryName, txtHCategoryName.getText(), dataBean.getCategoryName())) {
      return false;
    }
    if (!validRecordForStringFilter(lstHQStockName, txtHStockName.getText(), dataBean.getSecurityName())) {
      return false;
    }
    if (!validRecordForPercentFilter(lstHQExpPctEarnings, txtHExpPctEarnings.getText(), dataBean.getExpPercentEarnings())) {
      return false;
    }
    if (!validRecordForPercentFilter(lstHQPctEarnings, txtHPctEarnings.getText(), dataBean.getPercentEarnings())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotExpEarnings, txtHTotExpEarnings.getText(), dataBean.getTotExpectedEarnings())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQEarnings, txtHEarnings.getText(), dataBean.getEarnings())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQCurrPrice, txtHCurrPrice.getText(), dataBean.getCurrentPrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQCurrQty, txtHCurrQty.getText(), dataBean.getCurrentQty())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQCurrValue, txtHCurrValue.getText(), dataBean.getCurrentValue())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotDivindedAmt, txtHTotDivindedAmt.getText(), dataBean.getTotDividendAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotFees, txtHTotFees.getText(), dataBean.getTotFeesAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQExpFees, txtHExpFees.getText(), dataBean.getExpectedTradingFee())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotPurchaseAmt, txtHTotPurchaseAmt.getText(), dataBean.getTotPurchaseAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotSaleAmt, txtHTotSaleAmt.getText(), dataBean.getTotSellAmt())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotQtyPurchased, txtHTotQtyPurchased.getText(), dataBean.getTotQtyPurchased())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQTotQtySold, txtHTotQtySold.getText(), dataBean.getTotQtySold())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMaxPurchasePrice, txtHMaxPurchasePrice.getText(), dataBean.getMaxPurchasePrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQAvgPurchasePrice, txtHAvgPurchasePrice.getText(), dataBean.getAvgPurchasePrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMinPurchasePrice, txtHMinPurchasePrice.getText(), dataBean.getMinPurchasePrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMaxSalePrice, txtHMaxSalePrice.getText(), dataBean.getMaxSellPrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQAvgSalePrice, txtHAvgSalePrice.getText(), dataBean.getAvgSellPrice())) {
      return false;
    }
    if (!validRecordForNumberFilter(lstHQMinSalePrice, txtHMinSalePrice.getText(), dataBean.getMinSellPrice())) {
      return false;
    }
    return true;
  }

  /**
   * Calculates smart amount and duration
   * @param data List
   * @return SmartEarningBean
   */
  private SmartEarningBean calculateSmarEarnings(List data) {
    // Walks one list of transactions once, tracking the net quantity, the first and last dates,
    // and a cash pool. Positive amounts go into the pool; a negative amount is taken from the
    // pool, and any shortfall is added to the total while the pool is reset to 0.
    int iSize = data.size();
    int iCurQty = 0;
    Date startDate = null;
    Date endDate = null;
    SADetailsBean detailsBean = null;
    double dAmount = 0;
    double dPoolAmount = 0;
    double dTotalAmount = 0;

    for (int i = 0; i < iSize; i++) {
      detailsBean = (SADetailsBean) data.get(i);
      int iTrType = FAUtil.getInt(detailsBean.getTrTypeId(), 0);
      switch (iTrType) {
        case 101 : // Buy
          iCurQty += FAUtil.getInt(detailsBean.getTrQty(), 0);
          break;
        case 102 : // Sell
          iCurQty -= FAUtil.getInt(detailsBean.getTrQty(), 0);
          break;
      }

      // Determine Start and End Date
      if (detailsBean.getTrType() != null) {
        // The start date comes from the first entry and the end date from the last, each only when
        // getTrType is non-null. With a single entry the else-if leaves the end date unset.
        if (i == 0) {
          startDate = detailsBean.getTrDate();
        }
        else if (i == (iSize - 1)) {
          endDate = detailsBean.getTrDate();
        }
      }

      // Smart Amount
      dAmount = detailsBean.getTrAmount();
      // Amounts -1000, +1200, -500, -900 trace as: pool -1000 so total 1000 and pool 0; pool 1200;
      // pool 700; pool -200 so total 1200 and pool 0. The smart amount is therefore 1200.
      if (dAmount > 0) {
        dPoolAmount += dAmount;
      }
      else if (dAmount < 0) {
        dPoolAmount += dAmount;
        if (dPoolAmount < 0) {
          dTotalAmount += dPoolAmount * -1;
          dPoolAmount = 0;
        }
      }
    }

    // Current Quantity > 0 Then Smart End Date is Today
    if (iCurQty > 0) {
      endDate = new Date();
    }

    SmartEarningBean smartBean = new SmartEarningBean();
    smartBean.setStartDate(startDate);
    smartBean.setEndDate(endDate);
    smartBean.setTotalSmartAmount(new Double(dTotalAmount));
    return smartBean;
  }

  /**
   * Returns the selected category id, or all category ids as a comma separated list
   * @return String
   */
  private String getCategoryList() {
    // Index 0 (ALL) and single-category mode both list every id, so ids 3 and 7 give "3, 7" once
    // the trailing ", " is cut. A single selected category is found by name, and if no name
    // matches, the empty string is returned.
    String sReturn = "";

    if (isMultiCategoryMode && (lstCategories.getSelectedIndex() != 0)) {
      String sCategory = (String) lstCategories.getSelectedItem();
      for (int i = 0; i < categoryBeanList.size(); i++) {
        SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
        if (categoryBean.getCategoryName().equals(sCategory)) {
          return categoryBean.getCategoryId() + "";
        }
      }
    }
    else {
      for (int i = 0; i < categoryBeanList.size(); i++) {
        SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
        sReturn += categoryBean.getCategoryId() + ", ";
      }
      sReturn = sReturn.substring(0, sReturn.length() - 2);
    }
    return sReturn;
  }

  /**
   * Populates bean data to UI
   * @param bean SAPortfolioBean
   */
  private void populateScreen(SAPortfolioBean bean) {
    // Read Only Information
    txtSecurityName.setText(bean.getSecurityName());

    // Status stays blank when the active indicator is null.
    txtStatus.setText("");
    if (bean.getActiveInd() != null) {
      txtStatus.setText(bean.isActive() ? "Active" : "In Active");
    }

    txtExpPercentEarnings.setText(FAUtil.formatPercent(bean.getExpPercentEarnings()));
    txtPercentEarnings.setText(FAUtil.formatPercent(bean.getPercentEarnings()));
    txtPercentHolding.setText(FAUtil.formatPercent(bean.getPercentHolding()));

    txtTotExpEarnings.setText(FAUtil.formatAmount(bean.getTotExpectedEarnings(), ""));
    txtCurrPrice.setText(FAUtil.formatAmount(bean.getCurrentPrice(), ""));
    txtCurrQty.setText(FAUtil.formatNumber(bean.getCurrentQty(), ""));
    txtCurrValue.setText(FAUtil.formatAmount(bean.getCurrentValue(), ""));
    txtTotDividendAmt.setText(FAUtil.formatAmount(bean.getTotDividendAmt(), ""));
    txtEarnings.setText(FAUtil.formatAmount(bean.getEarnings(), ""));
    txtTotPurchaseAmt.setText(FAUtil.formatAmount(bean.getTotPurchaseAmt(), ""));
    txtTotSellAmt.setText(FAUtil.formatAmount(bean.getTotSellAmt(), ""));
    txtTotQtyPurchased.setText(FAUtil.formatNumber(bean.getTotQtyPurchased(), ""));
    txtTotQtySold.setText(FAUtil.formatNumber(bean.getTotQtySold(), ""));
    txtMaxPurchasePrice.setText(FAUtil.formatAmount(bean.getMaxPurchasePrice(), ""));
    txtAvgPurchasePrice.setText(FAUtil.formatAmount(bean.getAvgPurchasePrice(), ""));
    txtMinPurchasePrice.setText(FAUtil.formatAmount(bean.getMinPurchasePrice(), ""));
    txtTotalFees.setText(FAUtil.formatAmount(bean.getTotFeesAmt(), ""));
    txtMaxSellPrice.setText(FAUtil.formatAmount(bean.getMaxSellPrice(), ""));
    txtAvgSellPrice.setText(FAUtil.formatAmount(bean.getAvgSellPrice(), ""));
    txtMinSellPrice.setText(FAUtil.formatAmount(bean.getMinSellPrice(), ""));
    txtExpectedFees.setText(FAUtil.formatAmount(bean.getExpectedTradingFee(), ""));

    txtPercentSmartEarnings.setText(FAUtil.formatPercent(bean.getSmartPercentEarnings()));
    txtSmartTotAmt.setText(FAUtil.formatAmount(bean.getSmartTotalAmount(), ""));

    // Each date field is blanked first so a null date does not leave the previous row's value on
    // screen.
    txtLastPurchaseDate.setText("");
    if (bean.getLastPurchaseDate() != null) {
      txtLastPurchaseDate.setDate(bean.getLastPurchaseDate());
    }

    txtLastSellDate.setText("");
    if (bean.getLastSellDate() != null) {
      txtLastSellDate.setDate(bean.getLastSellDate());
    }

    txtSmartStartDate.setText("");
    if (bean.getSmartStartDate() != null) {
      txtSmartStartDate.setDate(bean.getSmartStartDate());
    }

    txtSmartEndDate.setText("");
    if (bean.getSmartEndDate() != null) {
      txtSmartEndDate.setDate(bean.getSmartEndDate());
    }

    txtSmartDuration.setText("");
    if (bean.getSmartDuration() != null) {
      txtSmartDuration.setText(bean.getSmartDuration());
    }

    // Set color to fields based on amount
    Color foreground = IFACommon.NORMAL_FG;
    // Name, expected % earnings, total expected earnings and smart % earnings take the colour for
    // the sign of total expected earnings: the loss colour below 0, the profit colour above 0, and
    // normal at 0 or null.
    if (bean.getTotExpectedEarnings() != null) {
      double dValue = bean.getTotExpectedEarnings().doubleValue();
      if (dValue < 0) {
        foreground = LOSS_FG;
      }
      else if (dValue > 0) {
        foreground = PROFIT_FG;
      }
    }
    txtSecurityName.setForeground(foreground);
    txtExpPercentEarnings.setForeground(foreground);
    txtTotExpEarnings.setForeground(foreground);
    txtPercentSmartEarnings.setForeground(foreground);

    // Earnings
    txtEarnings.setForeground(NORMAL_FG);
    if (bean.getEarnings() != null) {
      double dValue = bean.getEarnings().doubleValue();
      if (dValue < 0) {
        txtEarnings.setForeground(LOSS_FG);
      }
      else if (dValue > 0) {
        txtEarnings.setForeground(PROFIT_FG);
      }
    }

    // Percent Earnings
    txtPercentEarnings.setForeground(NORMAL_FG);
    if (bean.getPercentEarnings() != null) {
      double dValue = bean.getPercentEarnings().doubleValue();
      if (dValue < 0) {
        txtPercentEarnings.setForeground(LOSS_FG);
      }
      else if (dValue > 0) {
        txtPercentEarnings.setForeground(PROFIT_FG);
      }
    }

    Icon trendIcon = null;
    String toolTipText = null;
    // Only securities priced in a quote run have an entry. A stored 10.00 against a current 10.75
    // shows the up icon with the tooltip "+ 0.75"; equal prices show no icon, and a null price
    // counts as 0.
    if (hmTrendMap.containsKey(bean.getSecurityId())) {
      Double lastPrice = (Double) hmTrendMap.get(bean.getSecurityId());
      double oldPrice = (lastPrice == null ? 0 : lastPrice.doubleValue());
      double newPrice = (bean.getCurrentPrice() == null ? 0 : bean.getCurrentPrice().doubleValue());
      if (oldPrice < newPrice) {
        toolTipText = new StringBuffer("+ ").append(decimalFormater.format(FAUtil.round(newPrice - oldPrice))).toString();
        trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/up_trend.gif");
      }
      else if (oldPrice > newPrice) {
        toolTipText = new StringBuffer("- ").append(decimalFormater.format(FAUtil.round(oldPrice - newPrice))).toString();
        trendIcon = FAUtil.getImageIcon("com/java/financial/assistant/images/down_trend.gif");
      }
    }
    lblRelativeTrend.setIcon(trendIcon);
    lblRelativeTrend.setToolTipText(toolTipText);
  }

  /**
   * Creates and returns class instance
   * @return BaseLatestQuote
   */
  private BaseLatestQuote getLatestQuoteClassInstance(String sClassName) {
    // Loads the class by name and creates it with its no-argument constructor. A blank name, or
    // any exception such as a missing class or one that is not a BaseLatestQuote, gives null,
    // which callers treat as a failed load.
    BaseLatestQuote classInstance = null;
    if ((sClassName == null) || (sClassName.trim().length() == 0)) {
      return classInstance;
    }

    try {
      Class currQuoteClass = Class.forName(sClassName);
      classInstance = (BaseLatestQuote) currQuoteClass.newInstance();
    }
    catch (Exception e) {
    }
    return classInstance;
  }

  /**
   * Clear Filter
   */
  private void doActionForClearFilter() {
    // Only resets the filter fields; the table keeps its rows until the next reload.
    clearFilterPanel();
  }

	/**
	 * Refuses the last (totals) row. If a details window for the category is already open, it
	 * reports this, calls GUIManager.getFrmSADetails for it and returns. Otherwise it requires an
	 * active holding, then re-reads the category and the security as active rows from the
	 * database, so a record deactivated since loading is refused. Finally it opens the details in
	 * update mode for the security.
	 */
	private void doActionForSelect(int selectedRow) {
		try {
			if (selectedRow == table.getRowCount() - 1) {
				MessageBox.showMessage(this, 1014);
				return;
			}
			SAPortfolioBean dataBean = SAPortfolioBean.getRowBean(sorter, selectedRow);
			if (GUIManager.getFrmSADetailsIfOpened(dataBean.getCategoryId()) != null) {
				String sParams[] = { ScreenDetails.getScreenName(ScreenDetails.SA_DTLS)};
				MessageBox.showMessage(this, 1016, sParams);
				GUIManager.getFrmSADetails(dataBean.getCategoryId());
				return;
			}
			if (!dataBean.isActive()) {
				MessageBox.showMessage(this, 1033);
				return;
			}
			SACategoryBean categoryBean = new SACategoryBean();
			categoryBean.setCategoryId(dataBean.getCategoryId());
			categoryBean.setActive(true);
			List vData = FASqlExecutor.select(categoryBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1035);
				return;
			}
			SAMasterBean masterBean = new SAMasterBean();
			masterBean.setCategoryId(dataBean.getCategoryId());
			masterBean.setSecurityId(dataBean.getSecurityId());
			masterBean.setActive(true);
			vData = FASqlExecutor.select(masterBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1036);
				return;
			}			
			FrmSADetails fSADetails = GUIManager.getFrmSADetails(dataBean.getCategoryId());
			fSADetails.showSecurityUpdateMode(dataBean.getSecurityId());			
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Worker that fetches current prices for every data row, stores them in SA_MASTER after the
	 * user confirms, and reloads the table. Every exit path calls enableForLatestQuoteRun(true) on
	 * the owner, which restores the controls and clears the in-process flag.
	 */
	static class LatestQuotesThread extends Thread {
		
		final FrmSAPortfolio owner;
		
		LatestQuotesThread(FrmSAPortfolio owner) {			
			this.owner = owner;
		}
		
		public void run() {	
			// Uses the first category's quote class; setPortfolioTitle enables the button only
			// when the shown categories share one non-null class.
			String sLatestQuoteClass = ((SACategoryBean) (owner.categoryBeanList.get(0))).getLatestQuoteClass();
			BaseLatestQuote classInstance = owner.getLatestQuoteClassInstance(sLatestQuoteClass);
			if (classInstance == null) {
				String sParams[] = { sLatestQuoteClass };
				MessageBox.showMessage(owner.outer, 4061, sParams);
				owner.enableForLatestQuoteRun(true);
				return;
			}
			int iRowCnt = owner.sorter.getRowCount();
			if (iRowCnt == 0) {
				MessageBox.showMessage(owner.outer, 1024);
				owner.enableForLatestQuoteRun(true);
				return;
			}
			SAPortfolioBean dataBean = null;
			HashMap hmCurrentQuotes = new HashMap();
			// Stops before the last row, which is the totals row. The flag is checked before each
			// row, so stopThread takes effect within one quote request.
			for (int i = 0; i < iRowCnt - 1; i++) {
				if (!owner.isGetQuoteInProcess) {
					FAUtil.debug("Returning from Portfolio.LatestQuotesThread without completing task.");
					owner.enableForLatestQuoteRun(true);					
					return;
				}
				dataBean = SAPortfolioBean.getRowBean(owner.sorter, i);
				UserQuoteBean userQuoteBean = owner.getUserQuoteBean(dataBean);
				// The quote class fills the bean in place. A result with a null price, or whose
				// stock id does not match the row's security id, is logged and skipped.
				classInstance.getCurrentQuote(userQuoteBean);
				if (userQuoteBean == null || 
						userQuoteBean.getCurrentPrice() == null ||
						userQuoteBean.getStockId() != dataBean.getSecurityId()) {
					FAUtil.debug(new StringBuffer("Invalid bean or bean data returned : ").append(userQuoteBean).toString());
					continue;
				}
				FAUtil.debug(new StringBuffer("LatestQuote : ").append(dataBean.getSecurityName()).append(" : ").append(userQuoteBean).toString());
				SAMasterBean bean = new SAMasterBean();
				bean.setCategoryId(dataBean.getCategoryId());
				bean.setSecurityId(dataBean.getSecurityId());
				bean.setCurrentPrice(userQuoteBean.getCurrentPrice());
				bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
				// The row's price from before this run is saved for the trend icon. The map is
				// keyed by security id, so repeated rows collapse into a single update.
				owner.hmTrendMap.put(dataBean.getSecurityId(), dataBean.getCurrentPrice());
				hmCurrentQuotes.put(bean.getSecurityId(), bean);
			}
			// No usable quote means there is nothing to write and no reload.
			if (hmCurrentQuotes.size() == 0) {
				owner.enableForLatestQuoteRun(true);
				MessageBox.showMessage(owner.outer, 1025);
				return;
			}
			int iSize = hmCurrentQuotes.size();
			// Update the current price into database
			if (iSize > 0) {
				String sParams[] = { iSize + "", sLatestQuoteClass};
				// The confirmation shows the number of prices and the quote class; declining ends
				// the run without writing anything.
				boolean bRetValue = MessageBox.showConfirmMessage(owner.outer, 1022, sParams);
				if (!bRetValue) {
					owner.enableForLatestQuoteRun(true);
					return;
				}
				List alData = new ArrayList(hmCurrentQuotes.values());
				for (int i = 0; i < alData.size(); i++) {
					SAMasterBean bean = (SAMasterBean) alData.get(i);
					try {
						// Each update must touch exactly one row, and any other count stops the
						// run with an error and no reload. An exception ends the loop instead, and
						// the reload still follows.
						int iRows = FASqlExecutor.update(bean);
						if (iRows != 1) {
							MessageBox.showMessage(owner.outer, 5000);
							FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows updated in database.").toString());
							owner.enableForLatestQuoteRun(true);
							return;
						}
					} catch (Exception ex) {
						break;						
					}
				}
			}
			// The table is reloaded on the event thread, which also paints it and handles row clicks.
			SwingUtilities.invokeLater(new Runnable() {
				// loadMultilistData(true) also reports how the total current value changed.
				public void run() {
					owner.clearScreen();
					owner.loadMultilistData(true);
					owner.enableForLatestQuoteRun(true);
				}
			});
		}
		
		/**
		 * Only clears the flag. The run ends at its next row check, and a quote request already
		 * under way finishes first.
		 */
		public void stopThread() {
			FAUtil.debug("Going to stop the Portfolio.LatestQuotesThread for Portfolio.");
			owner.isGetQuoteInProcess = false;
		}		
	}
	
	/**
	 * Copies the identifying fields a quote class may use, with the ISIN number as the reference
	 * number and the currency taken from the label.
	 */
	private UserQuoteBean getUserQuoteBean(SAPortfolioBean portfolioBean) {
		UserQuoteBean userQuoteBean = new UserQuoteBean();
		userQuoteBean.setStockId(portfolioBean.getSecurityId());
		userQuoteBean.setStockName(portfolioBean.getSecurityName());				
		userQuoteBean.setCurrentQty(portfolioBean.getCurrentQty());
		userQuoteBean.setReferenceNo(portfolioBean.getISINNo());
		userQuoteBean.setDescription(portfolioBean.getDescription());
		userQuoteBean.setStockSymbol(portfolioBean.getSecuritySymbol());
		userQuoteBean.setCategoryName(portfolioBean.getCategoryName());
		userQuoteBean.setCurrency(lblCurrencyValue.getText());
		userQuoteBean.setQueryType("Latest Quote");
		return userQuoteBean;
	}
	
	/**
	 * Creates the quote class once only to check that it can be created, asks for confirmation,
	 * then starts the worker. enableForLatestQuoteRun(false) must run before start because it sets
	 * isGetQuoteInProcess, and the worker quits at its first row if the flag is still false.
	 */
	private void doActionForLatestQuotes() {
		if (!validateFilterCriteria()) {
			return;
		}
		String sLatestQuoteClass = ((SACategoryBean) (categoryBeanList.get(0))).getLatestQuoteClass();
		BaseLatestQuote classInstance = getLatestQuoteClassInstance(sLatestQuoteClass);
		if (classInstance == null) {
			String sParams[] = { sLatestQuoteClass };
			MessageBox.showMessage(this, 4052, sParams);
			return;
		}
		classInstance = null;
		String sParams[] = { sLatestQuoteClass };
		boolean bReturn = MessageBox.showConfirmMessage(this, 3055, sParams);
		if (!bReturn) {
			return;
		}
		latestQuoteThread = new LatestQuotesThread(this);
		enableForLatestQuoteRun(false);
		latestQuoteThread.start();
	}
	
	private void doActionForRefresh() {
		// A refresh is refused while a quote run is active, because the run reloads the table
		// itself when it finishes.
		if (isGetQuoteInProcess) {
			MessageBox.showMessage(this, 1026);
			return;
		}
		clearScreen();
		loadMultilistData(false);
	}
	
	/**
	 * Writes the table in its current view order as a formatted text report, with a header block
	 * and notes for the active options. The file chooser opens in the configured default directory
	 * with a file name built from the category name, or ALL.
	 */
	private void doActionForSaveToFile() {
		PrintWriter out = null;
		try {
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
				fileChooser.setCurrentDirectory(defDir);
			}
			String sCategoryName = "";
			String sCategoryDesc = "";
			String sCategoryNameList = "";
			// In multi-category mode an index of 0 or below means ALL and lists every category
			// name; index k maps to categoryBeanList element k-1 because item 0 is ALL.
			if (isMultiCategoryMode) {
				int iIndex = lstCategories.getSelectedIndex();
				if (iIndex <= 0) {
					sCategoryName = "ALL";
					sCategoryDesc = "";
					for (int i = 0; i < categoryBeanList.size(); i++) {
						SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(i);
						sCategoryNameList = new StringBuffer(sCategoryNameList).append(categoryBean.getCategoryName()).append(", ").toString();
					}
					sCategoryNameList = sCategoryNameList.substring(0, sCategoryNameList.length() - 2);
				} else {
					SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(iIndex-1);
					sCategoryName = categoryBean.getCategoryName();
					sCategoryDesc = categoryBean.getCategoryDesc();
					sCategoryNameList = sCategoryName;
				}
			} else {
				SACategoryBean categoryBean = (SACategoryBean) categoryBeanList.get(0);
				sCategoryName = categoryBean.getCategoryName();
				sCategoryDesc = categoryBean.getCategoryDesc();
				sCategoryNameList = sCategoryName;
			}
			fileChooser.setSelectedFile(
					new File(new StringBuffer("SA_Portfolio_").append(
					FAUtil.parseForFileName(sCategoryName)).append(".txt").toString()));
			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));
				// The 31 columns are S No plus 30 fields. The ALL view adds the category name as
				// column 1 and shifts the rest by one through iAdd.
				int MIN_COL_CNT = 31;
				int iSize = MIN_COL_CNT;
				if (isMultiCategoryMode && lstCategories.getSelectedIndex() == 0) {
					iSize++;
				}
				int rows = sorter.getRowCount();
				Object data[][] = new Object[rows][iSize];
				int i = 0;
				SAPortfolioBean dataBean = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				for (i = 0; i < rows; i++) {
					// Rows are walked in view order and mapped to model rows. The totals row,
					// which is the last model row, gets no serial number, so its S No cell stays
					// null.
					iModelIndex = sorter.getRowModelIndex(i);
					dataBean = SAPortfolioBean.getRowBean(sorter, iModelIndex);
					if (iModelIndex != rows - 1) {
						data[i][0] = new Integer(++iRowNo);	
					}
					int iAdd = 0;
					if (isMultiCategoryMode && lstCategories.getSelectedIndex() == 0) {
						iAdd = 1;
						data[i][0 + iAdd] = dataBean.getCategoryName();
					}
					// iCounter starts at 1 because column 0 is S No. The field order here must
					// match the header and alignment arrays below, column by column.
					int iCounter = 1;
					data[i][iCounter++ + iAdd] = dataBean.getSecurityName();
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getSmartPercentEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getExpPercentEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getPercentEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotExpectedEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getEarnings());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getCurrentPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatNumber(dataBean.getCurrentQty());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getCurrentValue());
					data[i][iCounter++ + iAdd] = FAUtil.formatPercent(dataBean.getPercentHolding());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotDividendAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getExpectedTradingFee());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotFeesAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotPurchaseAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getTotSellAmt());
					data[i][iCounter++ + iAdd] = FAUtil.formatNumber(dataBean.getTotQtyPurchased());
					data[i][iCounter++ + iAdd] = FAUtil.formatNumber(dataBean.getTotQtySold());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMaxPurchasePrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getAvgPurchasePrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMinPurchasePrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getLastPurchaseDate(), 13);
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMaxSellPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getAvgSellPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getMinSellPrice());
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getLastSellDate(), 13);
					data[i][iCounter++ + iAdd] = dataBean.getActive();
					data[i][iCounter++ + iAdd] = FAUtil.formatAmount(dataBean.getSmartTotalAmount());
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getSmartStartDate(), 13);
					data[i][iCounter++ + iAdd] = FAUtil.formatDate(dataBean.getSmartEndDate(), 13);
					data[i][iCounter++ + iAdd] = dataBean.getSmartDuration();
				}
				String[][] header = null;
				char alignment[] = null;
				int colWidths[] = null;
				// Two header lines form each caption, and alignment gives C, L or R per column;
				// both must have as many entries as each data row.
				if (iSize == MIN_COL_CNT) {
					header = new String[][]{
							{ "S No", "Stock Name",  "Smart %", 
								"Exp. %", "%", "Tot. Exp.", "Earnings", "Current", "Current", "Current", 
									"%", "Tot Dividend", "Expected", "Total", "Tot Purchase", "Tot. Sell", "Tot. Qty.", "Tot. Qty.",  
										"Max Purchase", "Avg Purchase", "Min Purchase", "Last Purcase", "Max. Sell", "Avg. Sell", "Min. Sell", "Last Sell",
										"Status", "Smart Tot.", "Smart Start", "Smart End", "Smart"},
							{ "", "", "Earnings", "Earnings", "Earnings", "Earnings", "", "Price", "Quantity", "Value", 
								"Holding", "Amount", "Fee", "Fees", "Amount", "Amount",
									"Purchased", "Sold", "Price", "Price", "Price", "Date", "Price", "Price", "Price", "Date", 
										"", "Amount", "Date", "Date", "Duration"} };
					alignment = new char[] { 'C', 'L', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R',
							'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'C', 'R', 'R', 'R',
							'C', 'L', 'R', 'C', 'C', 'L'};
				} else {
					header = new String[][]{
							{ "S No", "Category Name", "Stock Name",  "Smart %", 
								"Exp. %", "%", "Tot. Exp.", "Earnings", "Current", "Current", "Current", 
									"%", "Tot Dividend", "Expected", "Total", "Tot Purchase", "Tot. Sell", "Tot. Qty.", "Tot. Qty.",  
										"Max Purchase", "Avg Purchase", "Min Purchase", "Last Purcase", "Max. Sell", "Avg. Sell", "Min. Sell", "Last Sell",
										"Status", "Smart Tot.", "Smart Start", "Smart End", "Smart"},
							{ "", "", "", "Earnings", "Earnings", "Earnings", "Earnings", "", "Price", "Quantity", "Value", 
								"Holding", "Amount", "Fee", "Fees", "Amount", "Amount",
									"Purchased", "Sold", "Price", "Price", "Price", "Date", "Price", "Price", "Price", "Date",  
										"", "Amount", "Date", "Date", "Duration"} };
					alignment = new char[] { 'C', 'L', 'L', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R',
							'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'R', 'C', 'R', 'R',
							'R', 'C', 'L', 'R', 'C', 'C', 'L'};
				}
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();
				out.println(new StringBuffer("Portfolio Name        : ").append(sCategoryNameList).toString());
				out.println(new StringBuffer("Description           : ").append(sCategoryDesc).toString());
				out.println(new StringBuffer("Currency              : ").append(lblCurrencyValue.getText()).toString());
				out.println(new StringBuffer("Report Execution Date : ").append(FAUtil.formatDate(new Date(), 15)).toString());				
				out.println(tableStr);
				if (cbShowActiveOnly.isSelected()) {
					out.println("Records with Active status are shown only.");
				}
				if (cbShowQtyRecsOnly.isSelected()) {
					out.println("Records with Current Quantity > 0 are shown only.");
				}
				if (cbUseCutOffDate.isSelected()) {
					out.println("Cut Off Date for each stock has been used if defined.");
				}
				String sParams[] = { outFile.getPath()};
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			// The writer is closed whether the export succeeded or failed, and a failure while
			// closing is only traced.
			try {
				if (out != null)
					out.close();
			} catch (Exception ex) {
				FAException.printTrace(ex);
			}
		}
	}

	/**
	 * Scrolls the header and the table so the given field sits near the middle. A field at x 1500
	 * in a 910-wide header gives 1500 - 455 = 1045; a field left of half the width clamps to 0.
	 */
	private void resetScrollBarView(Component component) {       
        Point point = component.getLocation();
        JScrollBar  sb1 = this.hScrollPane.getHorizontalScrollBar();
        JScrollBar  sb2 = this.scrollPane.getHorizontalScrollBar();
        int iValue = point.x - this.hScrollPane.getWidth()/2;
        if (iValue < 0) iValue = 0;
        
        sb1.setValue(iValue);
        sb2.setValue(iValue);
    }	

	//-----------------------------  Filter Panel  -------------------------------------------------//
	
	private boolean validateFilterCriteria() {
		
		// Checks every enabled filter whose operator needs a value: string operators from index 5
		// on and numeric ones from index 3 on. The first missing value is scrolled into view,
		// reported and focused, and false stops the caller's reload. Text filters are trimmed in
		// place first, so spaces alone count as empty.
		String text = txtHCategoryName.getText().trim();
		txtHCategoryName.setText(text);
		
		if(lstHQCategoryName.getSelectedIndex() > 4 && txtHCategoryName.getText().length() == 0) {
			resetScrollBarView(txtHCategoryName);
			String []sParams = {"Category Name"};
			MessageBox.showMessage(this, 4005, sParams);
			txtHCategoryName.requestFocus();
			return false;
		}
		
		text = txtHStockName.getText().trim();
		txtHStockName.setText(text);
		
		if(lstHQStockName.getSelectedIndex() > 4 && txtHStockName.getText().length() == 0) {
			resetScrollBarView(txtHStockName);
			String []sParams = {"Stock Name"};
			MessageBox.showMessage(this, 4005, sParams);
			txtHStockName.requestFocus();
			return false;
		}
		
		if(lstHQExpPctEarnings.getSelectedIndex() > 2 && txtHExpPctEarnings.getText().length() == 0) {
			resetScrollBarView(txtHExpPctEarnings);
			String []sParams = {"Exp. % Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHExpPctEarnings.requestFocus();
			return false;
		}
		
		
		if(lstHQPctEarnings.getSelectedIndex() > 2 && txtHPctEarnings.getText().length() == 0) {
			resetScrollBarView(txtHPctEarnings);
			String []sParams = {"% Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHPctEarnings.requestFocus();
			return false;
		}
		
		
		if(lstHQTotExpEarnings.getSelectedIndex() > 2 && txtHTotExpEarnings.getText().length() == 0) {
			resetScrollBarView(txtHTotExpEarnings);
			String []sParams = {"Tot. Exp. Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotExpEarnings.requestFocus();
			return false;
		}
		
		if(lstHQEarnings.getSelectedIndex() > 2 && txtHEarnings.getText().length() == 0) {
			resetScrollBarView(txtHEarnings);
			String []sParams = {"Earnings"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHEarnings.requestFocus();
			return false;
		}
				
		
		if(lstHQCurrPrice.getSelectedIndex() > 2 && txtHCurrPrice.getText().length() == 0) {
			resetScrollBarView(txtHCurrPrice);
			String []sParams = {"Curr. Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHCurrPrice.requestFocus();
			return false;
		}
		
		if(lstHQCurrQty.getSelectedIndex() > 2 && txtHCurrQty.getText().length() == 0) {
			resetScrollBarView(txtHCurrQty);
			String []sParams = {"Curr. Qty."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHCurrQty.requestFocus();
			return false;
		}
		
		
		if(lstHQCurrValue.getSelectedIndex() > 2 && txtHCurrValue.getText().length() == 0) {
			resetScrollBarView(txtHCurrValue);
			String []sParams = {"Curr. Value"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHCurrValue.requestFocus();
			return false;
		}
		
		if(lstHQTotDivindedAmt.getSelectedIndex() > 2 && txtHTotDivindedAmt.getText().length() == 0) {
			resetScrollBarView(txtHTotDivindedAmt);
			String []sParams = {"Tot. Dividend Amt."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotDivindedAmt.requestFocus();
			return false;
		}		
		
		if(lstHQTotFees.getSelectedIndex() > 2 && txtHTotFees.getText().length() == 0) {
			resetScrollBarView(txtHTotFees);
			String []sParams = {"Total Fees"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotFees.requestFocus();
			return false;
		}
		
		if(lstHQExpFees.getSelectedIndex() > 2 && txtHExpFees.getText().length() == 0) {
			resetScrollBarView(txtHExpFees);
			String []sParams = {"Expected Fees"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHExpFees.requestFocus();
			return false;
		}
		
		if(lstHQTotPurchaseAmt.getSelectedIndex() > 2 && txtHTotPurchaseAmt.getText().length() == 0) {
			resetScrollBarView(txtHTotPurchaseAmt);
			String []sParams = {"Tot. Purchase Amt."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotPurchaseAmt.requestFocus();
			return false;
		}
		
		if(lstHQTotSaleAmt.getSelectedIndex() > 2 && txtHTotSaleAmt.getText().length() == 0) {
			resetScrollBarView(txtHTotSaleAmt);
			String []sParams = {"Tot. Sell Amt."};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotSaleAmt.requestFocus();
			return false;
		}
		
		if(lstHQTotQtyPurchased.getSelectedIndex() > 2 && txtHTotQtyPurchased.getText().length() == 0) {
			resetScrollBarView(txtHTotQtyPurchased);
			String []sParams = {"Tot. Qty. Purchased"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotQtyPurchased.requestFocus();
			return false;
		}
		
		if(lstHQTotQtySold.getSelectedIndex() > 2 && txtHTotQtySold.getText().length() == 0) {
			resetScrollBarView(txtHTotQtySold);
			String []sParams = {"Tot. Qty. Sold"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHTotQtySold.requestFocus();
			return false;
		}
		
		if(lstHQMaxPurchasePrice.getSelectedIndex() > 2 && txtHMaxPurchasePrice.getText().length() == 0) {
			resetScrollBarView(txtHMaxPurchasePrice);
			String []sParams = {"Max. Purchase Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMaxPurchasePrice.requestFocus();
			return false;
		}
		
		if(lstHQAvgPurchasePrice.getSelectedIndex() > 2 && txtHAvgPurchasePrice.getText().length() == 0) {
			resetScrollBarView(txtHAvgPurchasePrice);
			String []sParams = {"Avg. Purchase Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHAvgPurchasePrice.requestFocus();
			return false;
		}
		
		if(lstHQMinPurchasePrice.getSelectedIndex() > 2 && txtHMinPurchasePrice.getText().length() == 0) {
			resetScrollBarView(txtHMinPurchasePrice);
			String []sParams = {"Min. Purchase Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMinPurchasePrice.requestFocus();
			return false;
		}
		
		if(lstHQMaxSalePrice.getSelectedIndex() > 2 && txtHMaxSalePrice.getText().length() == 0) {
			resetScrollBarView(txtHMaxSalePrice);
			String []sParams = {"Max. Sale Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMaxSalePrice.requestFocus();
			return false;
		}
		
		if(lstHQAvgSalePrice.getSelectedIndex() > 2 && txtHAvgSalePrice.getText().length() == 0) {
			resetScrollBarView(txtHAvgSalePrice);
			String []sParams = {"Avg. Sale Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHAvgSalePrice.requestFocus();
			return false;
		}
		
		if(lstHQMinSalePrice.getSelectedIndex() > 2 && txtHMinSalePrice.getText().length() == 0) {
			resetScrollBarView(txtHMinSalePrice);
			String []sParams = {"Min. Sale Price"};
			MessageBox.showMessage(this, 4005, sParams);			
			txtHMinSalePrice.requestFocus();
			return false;
		}

		return true;
	}
	
	
	
	//------------------------------------------ Table/Row/Column -----------------------------------//
	
	
	private void updateSumRowData(ArrayList alAllDetailsBean) {
		
		// Recolours every row and fills the totals row. Colours are cleared first because row
		// positions change on each reload. It sums 11 columns over the data rows and recomputes
		// the totals row's percentages from the summed amounts instead of averaging the rows.
		table.removeAllFGColor();
		table.removeAllBGColor();
									
		// Slots: 0 total expected earnings, 1 earnings, 2 current quantity, 3 current value, 4
		// dividends, 5 total fees, 6 expected fees, 7 purchase amount, 8 sale amount, 9 quantity
		// purchased, 10 quantity sold. Quantities are Integer and the rest are Double.
		Number []sumData = new Number[11];
		sumData[0] = new Double(0.0);
		sumData[1] = new Double(0.0);
		sumData[2] = new Integer(0);
		sumData[3] = new Double(0.0);
		sumData[4] = new Double(0.0);
		sumData[5] = new Double(0.0);
		sumData[6] = new Double(0.0);
		sumData[7] = new Double(0.0);
		sumData[8] = new Double(0.0);
		sumData[9] = new Integer(0);
		sumData[10] = new Integer(0);
		
		SAPortfolioBean dataBean = null;
		int iRowCnt = table.getRowCount();
		
		// the last row holds the totals
		for(int i=0; i < iRowCnt - 1; i ++) {
			dataBean = SAPortfolioBean.getRowBean(sorter, i);
			
			// Inactive rows are greyed, but column 7 (current price) keeps its price colours.
			if(!dataBean.isActive()) {
			    table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
				table.setCellBGColor(i, 7, IFACommon.CURR_PRICE_BG);
				table.setCellFGColor(i, 7, IFACommon.NORMAL_FG);
			}
			
			sumData[0] = FAUtil.addDouble(dataBean.getTotExpectedEarnings(), sumData[0]);		
			sumData[1] = FAUtil.addDouble(dataBean.getEarnings(), sumData[1]);
			sumData[2] = FAUtil.addInteger(dataBean.getCurrentQty(), sumData[2]);
			sumData[3] = FAUtil.addDouble(dataBean.getCurrentValue(), sumData[3]);			
			sumData[4] = FAUtil.addDouble(dataBean.getTotDividendAmt(), sumData[4]);
			sumData[5] = FAUtil.addDouble(dataBean.getTotFeesAmt(), sumData[5]);
			sumData[6] = FAUtil.addDouble(dataBean.getExpectedTradingFee(), sumData[6]);
			
			sumData[7] = FAUtil.addDouble(dataBean.getTotPurchaseAmt(), sumData[7]);

			sumData[8] = FAUtil.addDouble(dataBean.getTotSellAmt(), sumData[8]);
			sumData[9] = FAUtil.addInteger(dataBean.getTotQtyPurchased(), sumData[9]);

			sumData[10] = FAUtil.addInteger(dataBean.getTotQtySold(), sumData[10]);
						
			setCellColor(i, dataBean);
		}
		
		dataBean = SAPortfolioBean.getRowBean(sorter, iRowCnt - 1);
		
		double dPurchaseAmt = 0.0;
		if(sumData[7] != null) dPurchaseAmt = dPurchaseAmt + ((Double)sumData[7]).doubleValue();
		
		double dSellAmt = 0.0;
		if(sumData[8] != null) dSellAmt = dSellAmt + ((Double)sumData[8]).doubleValue();
		
		if(sumData[4] != null) dSellAmt = dSellAmt + ((Double)sumData[4]).doubleValue();
		
		// % earnings of the totals row count dividends as part of the sales: purchases of 1,000,
		// sales of 600 and dividends of 50 give (650 - 1,000) / 1,000 = -0.35. The value stays
		// null when either side is 0.
		Double dPercentEarning = null;
		double  diff = dSellAmt - dPurchaseAmt;
		
		if((dPurchaseAmt != 0) && (dSellAmt != 0))
			dPercentEarning = new Double((double) diff/dPurchaseAmt);
		
		// Expected % earnings also add the current value and subtract the expected fees: 650 + 500
		// - 10 = 1,140, giving (1,140 - 1,000) / 1,000 = 0.14.
		if(sumData[3] != null) {
			double dCurrentValue = ((Double)sumData[3]).doubleValue();
			dSellAmt += dCurrentValue;
		}
		if(sumData[6] != null) {
			double dTotExpectedFees = ((Double)sumData[6]).doubleValue();
			dSellAmt -= dTotExpectedFees;
		}
		
		Double dExpPercentEarning = null;
		    diff = dSellAmt - dPurchaseAmt;
				
		if((dPurchaseAmt != 0) && (dSellAmt != 0))
			dExpPercentEarning = new Double((double) diff/dPurchaseAmt);
		
		dataBean.setExpPercentEarnings(dExpPercentEarning);
		dataBean.setPercentEarnings(dPercentEarning);
				
		dataBean.setTotExpectedEarnings(FAUtil.round((Double)sumData[0]));		
		dataBean.setEarnings(FAUtil.round((Double)sumData[1]));		
		
		dataBean.setCurrentQty((Integer)sumData[2]);
		dataBean.setCurrentValue(FAUtil.round((Double)sumData[3]));
		// % holding of the totals row is set to 1.0, shown as 100 %.
		dataBean.setPercentHolding(new Double(1.0));
		
		dataBean.setTotDividendAmt(FAUtil.round((Double)sumData[4]));	
		dataBean.setTotFeesAmt(FAUtil.round((Double)sumData[5]));
		dataBean.setExpectedTradingFee(FAUtil.round((Double)sumData[6]));		
		
		dataBean.setTotPurchaseAmt(FAUtil.round((Double)sumData[7]));
		dataBean.setTotSellAmt(FAUtil.round((Double)sumData[8]));
		
		dataBean.setTotQtyPurchased((Integer)sumData[9]);
		dataBean.setTotQtySold((Integer)sumData[10]);
		
		// The combined list is ordered by security first, so it is sorted again with
		// SADetailsComparator before the smart calculation across all holdings.
		Collections.sort(alAllDetailsBean, new SADetailsComparator());
		
		SmartEarningBean smartBean = calculateSmarEarnings(alAllDetailsBean);
		
		dataBean.setSmartTotalAmount(smartBean.getTotalSmartAmount());		
		
		dataBean.setSmartStartDate(smartBean.getStartDate());
		dataBean.setSmartEndDate(smartBean.getEndDate());
		
		String sDuration = FAUtil.getDurationText(FAUtil.toCalendar(dataBean.getSmartStartDate()), 
				                                        FAUtil.toCalendar(dataBean.getSmartEndDate()));
		dataBean.setSmartDuration(sDuration);
		
		// Smart % earnings of the totals row follow the same rule as the data rows: a positive
		// smart amount is required, and results of -1 or below are dropped.
		if(dataBean.getSmartTotalAmount() != null && dataBean.getSmartTotalAmount().doubleValue() > 0.0) {
			double dSmartPerEarnings = dataBean.getTotExpectedEarnings()/dataBean.getSmartTotalAmount();			
			if(dSmartPerEarnings > -1) {
				dataBean.setSmartPercentEarnings(new Double(dSmartPerEarnings)); 
			}			
		}
		
		// The totals bean is written back to the last row and coloured like a data row, and the
		// summary colours below then override it.
		sorter.updateRow(iRowCnt - 1, dataBean.getRowData());	
		setCellColor(iRowCnt - 1, dataBean);
		
		
		// Column colours: 7 gets the current price background, 11 the dividend colour, and 12 and
		// 13 the loss colour. The totals row then gets its own colours, with the stock name cell
		// in blue.
		table.setColumnBGColor(7, IFACommon.CURR_PRICE_BG);
		table.setColumnFGColor(11, IFACommon.DIVIDEND_FG);
		
		table.setColumnFGColor(12, IFACommon.LOSS_FG);
		table.setColumnFGColor(13, IFACommon.LOSS_FG);
		
		table.setRowBGColor(iRowCnt - 1, IFACommon.SUM_ROW_BG);
		table.setRowFGColor(iRowCnt - 1, IFACommon.SUM_ROW_FG);
		table.setCellFGColor(iRowCnt - 1, 1, Color.blue);
		table.setCellFGColor(iRowCnt - 1, 11, IFACommon.PROFIT_FG);
		table.setCellFGColor(iRowCnt - 1, 12, IFACommon.LOSS_FG);
		
		table.setCellFGColor(iRowCnt - 1, 13, IFACommon.LOSS_FG);
		
		table.repaint();
		
	}
	
	
	/**
	 * Colours stock name, smart %, expected % and total expected earnings (columns 1, 2, 3 and 5)
	 * by the sign of total expected earnings; % earnings (column 4) and earnings (column 6) each
	 * follow their own sign. Zero or null stays in the normal colour.
	 */
	private void setCellColor(int iRowNo, SAPortfolioBean dataBean) {

		Color foreground = IFACommon.NORMAL_FG;
		
		if(dataBean.getTotExpectedEarnings() != null) {
			double dValue = dataBean.getTotExpectedEarnings().doubleValue();
			if(dValue < 0.0) foreground = IFACommon.LOSS_FG;
			else if(dValue > 0.0) foreground = IFACommon.PROFIT_FG;
		}
		
		table.setCellFGColor(iRowNo, 1, foreground);
		table.setCellFGColor(iRowNo, 2, foreground);
		table.setCellFGColor(iRowNo, 3, foreground);
		table.setCellFGColor(iRowNo, 5, foreground);
		
		table.setCellFGColor(iRowNo, 4, IFACommon.NORMAL_FG);
		
		if(dataBean.getPercentEarnings() != null) {
			double dValue = dataBean.getPercentEarnings().doubleValue();
			if(dValue < 0.0) table.setCellFGColor(iRowNo, 4, IFACommon.LOSS_FG);
			else if(dValue > 0.0) table.setCellFGColor(iRowNo, 4, IFACommon.PROFIT_FG);
		}

		table.setCellFGColor(iRowNo, 6, IFACommon.NORMAL_FG);
		
		if(dataBean.getEarnings() != null) {
			double dValue = dataBean.getEarnings().doubleValue();
			if(dValue < 0.0) table.setCellFGColor(iRowNo, 6, IFACommon.LOSS_FG);
			else if(dValue > 0.0) table.setCellFGColor(iRowNo, 6, IFACommon.PROFIT_FG);
		}		
	}

    /**
     * Clears the selection first so no row appears chosen while the panel is empty.
     */
    private void clearScreen() {
        table.clearSelection();
        txtSecurityName.setText("");
        txtStatus.setText("");
        txtExpPercentEarnings.setText("");
        txtPercentEarnings.setText("");
        txtPercentHolding.setText("");
        txtTotExpEarnings.setText("");
        txtCurrPrice.setText("");
        txtCurrQty.setText("");
        txtCurrValue.setText("");
        txtTotDividendAmt.setText("");
        txtEarnings.setText("");
        txtTotPurchaseAmt.setText("");
        txtTotSellAmt.setText("");
        txtTotQtyPurchased.setText("");
        txtTotQtySold.setText("");
        txtMaxPurchasePrice.setText("");
        txtAvgPurchasePrice.setText("");
        txtMinPurchasePrice.setText("");
        txtLastPurchaseDate.setText("");
        txtTotalFees.setText("");
        txtMaxSellPrice.setText("");
        txtAvgSellPrice.setText("");
        txtMinSellPrice.setText("");
        txtLastSellDate.setText("");
        txtExpectedFees.setText("");
        txtPercentSmartEarnings.setText("");
        txtSmartTotAmt.setText("");
        txtSmartStartDate.setText("");
        txtSmartEndDate.setText("");
        txtSmartDuration.setText("");

        // set icon to null and tool tip to null
        // to refresh the trend image and the
        // trend tool tip
        lblRelativeTrend.setIcon(null);
        lblRelativeTrend.setToolTipText(null);
    }

    /**
     * Index 0 is the blank operator, meaning no filter. The disabled filters for status and the
     * smart columns are not touched.
     */
    private void clearFilterPanel() {
        lstHQCategoryName.setSelectedIndex(0);
        lstHQStockName.setSelectedIndex(0);
        lstHQExpPctEarnings.setSelectedIndex(0);
        lstHQPctEarnings.setSelectedIndex(0);
        lstHQTotExpEarnings.setSelectedIndex(0);
        lstHQEarnings.setSelectedIndex(0);
        lstHQCurrPrice.setSelectedIndex(0);
        lstHQCurrQty.setSelectedIndex(0);
        lstHQCurrValue.setSelectedIndex(0);
        lstHQTotDivindedAmt.setSelectedIndex(0);
        lstHQTotFees.setSelectedIndex(0);
        lstHQExpFees.setSelectedIndex(0);
        lstHQTotPurchaseAmt.setSelectedIndex(0);
        lstHQTotSaleAmt.setSelectedIndex(0);
        lstHQTotQtyPurchased.setSelectedIndex(0);
        lstHQTotQtySold.setSelectedIndex(0);
        lstHQMaxPurchasePrice.setSelectedIndex(0);
        lstHQAvgPurchasePrice.setSelectedIndex(0);
        lstHQMinPurchasePrice.setSelectedIndex(0);
        lstHQLastPurchaseDate.setSelectedIndex(0);
        lstHQMaxSalePrice.setSelectedIndex(0);
        lstHQAvgSalePrice.setSelectedIndex(0);
        lstHQMinSalePrice.setSelectedIndex(0);
        txtHCategoryName.setText("");
        txtHStockName.setText("");
        txtHExpPctEarnings.setText("");
        txtHPctEarnings.setText("");
        txtHTotExpEarnings.setText("");
        txtHEarnings.setText("");
        txtHCurrPrice.setText("");
        txtHCurrQty.setText("");
        txtHCurrValue.setText("");
        txtHTotDivindedAmt.setText("");
        txtHTotFees.setText("");
        txtHExpFees.setText("");
        txtHTotPurchaseAmt.setText("");
        txtHTotSaleAmt.setText("");
        txtHTotQtyPurchased.setText("");
        txtHTotQtySold.setText("");
        txtHMaxPurchasePrice.setText("");
        txtHAvgPurchasePrice.setText("");
        txtHMinPurchasePrice.setText("");
        txtHLastPurchaseDate.setText("");
        txtHMaxSalePrice.setText("");
        txtHAvgSalePrice.setText("");
        txtHMinSalePrice.setText("");
    }

    /**
     * False disables the category combo, the checkboxes and every button except Clear and Save To
     * File, and marks a run as active; true reverses both. Focus moves to Clear, which stays
     * enabled.
     */
    private void enableForLatestQuoteRun(boolean bEnable) {
        lstCategories.setEnabled(bEnable);
        cbShowActiveOnly.setEnabled(bEnable);
        cbShowQtyRecsOnly.setEnabled(bEnable);
        cbUseCutOffDate.setEnabled(bEnable);
        cbHideRestricted.setEnabled(bEnable);
        btnRefresh.setEnabled(bEnable);
        btnClose.setEnabled(bEnable);
        btnLatestQuotes.setEnabled(bEnable);
        btnClearFilter.setEnabled(bEnable);
        isGetQuoteInProcess = !bEnable;
        btnClear.requestFocus();
    }

    /**
     * A running quote thread is asked to stop before the frame closes, and it ends at its next row
     * check.
     */
    public void closeWindow() {
        if (isGetQuoteInProcess) {
            if (latestQuoteThread.isAlive())
                latestQuoteThread.stopThread();
        }
        GUIManager.closeFrmSAPortfolio();
        dispose();
    }
}
