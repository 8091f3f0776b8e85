package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SAPortfolioBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAConfig;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;

/**
 * Portfolio screen: per-stock detail fields, a filterable summary table
 * with header filter fields, and the state used while fetching quotes.
 */
public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel {

	/**
	 * This ties the frame to its ScreenDetails entry. It is static, so every instance shares it.
	 */
	private static final Integer screenId = ScreenDetails.SA_POFL;

	/**
	 * Inner and anonymous classes need this to reach the frame, since a bare "this" inside them
	 * means the inner instance.
	 */
	private FrmSAPortfolio outer = this;

	private JLabel lblTitle = new JLabel();

	private JLabel lblCategories = new JLabel("Category :");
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
	 * Each header filter combo pairs by name with the txtH field below it.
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
	 * These header filter inputs line up one-for-one with the lstHQ combos above. Adding or
	 * removing a table column means adding or removing a pair here.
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

	private JCheckBox cbHideRestricted = new JCheckBox("Hide Restricted Records");
	private JCheckBox cbUseCutOffDate = new JCheckBox("Use Cut Off Date");
	private JCheckBox cbShowQtyRecsOnly = new JCheckBox("Show Records with Quantity != 0 Only");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	private JMultilist table;
	private TableSorter sorter;
	private JTableHeader tableHeader;

	/**
	 * This starts at zero and is meant to build up from the column widths.
	 */
	private int totalColumnWidth = 0;

	private JButton btnSaveToFile = new JButton("Save To File");
	private JButton btnLatestQuotes = new JButton("Get Current Quotes...");
	private JButton btnClearFilter = new JButton("Clear Filters");
	private JButton btnClear = new JButton("Clear");
	private JButton btnRefresh = new JButton("Refresh");
	private JButton btnClose = new JButton("Close");

	/**
	 * With a null layout manager nothing is placed automatically. Every component added to this
	 * header panel needs explicit bounds, or it will not show.
	 */
	private JPanel hPanel = new JPanel(null);
	private JScrollPane hScrollPane = null;
	private JScrollPane scrollPane = null;

	/**
	 * These stay null until the table is set up. Code that reads them must run after that setup.
	 */
	private int[] colWidth = null;
	private int[] colIndex = null;
	private Object[] objHQItems = null;
	private Object[] objHItems = null;

	/**
	 * A single chooser is kept for the frame's lifetime, so it keeps the last directory the user
	 * browsed between saves.
	 */
	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * This stays null until a portfolio has been loaded.
	 */
	private SAPortfolioBean portfolioBean = null;
	/**
	 * This holds the category beans for the category combo. Its size is cached in
	 * categoryBeanSize, so update both together when the list is replaced.
	 */
	private ArrayList categoryBeanList = null;
	private int categoryBeanSize = 0;
	/**
	 * This says whether the screen is showing more than one category at once rather than a single
	 * one.
	 */
	private boolean isMultiCategoryMode = false;

	/**
	 * DecimalFormat's "%" suffix multiplies the value by 100 before formatting, so a ratio of
	 * 0.1234 shows as "12.34 %". Pass fractions here, not values already scaled to percent, or
	 * they will be inflated a hundredfold.
	 */
	private NumberFormat percentFormater = new DecimalFormat("##,##0.00 %");
	/**
	 * Always two decimals with grouping, for example 12345.678 becomes "12,345.68". DecimalFormat
	 * rounds HALF_EVEN by default, so 0.125 becomes "0.12".
	 */
	private NumberFormat decimalFormater = new DecimalFormat("##,##0.00");

	/**
	 * This is set while a quote fetch is running, so a second request can be told apart from the
	 * first. latestQuoteThread holds the running fetch.
	 */
	private boolean isGetQuoteInProcess = false;
	private LatestQuotesThread latestQuoteThread;

	/**
	 * This starts empty until a category supplies its currency for lblCurrencyValue.
	 */
	private String currency = "";

	/**
	 * This is the selected category's position in the category combo, starting at the first entry.
	 */
	private int categoryIndex = 0;
	/**
	 * These flags start with the quantity filter on and the restricted-record filter on, matching
	 * what the user first sees. Keep each default in step with the checkbox it mirrors.
	 */
	private boolean bValidQtyChecked = true;
	/**
	 * FAConfig is read once, when the frame is built. A later change to the config does not affect
	 * a screen that is already open.
	 */
	private boolean bActiveChecked = FAConfig.isActiveRecOnly();
	private boolean bUseCutOffChecked = false;
	private boolean bHideRestrictedChecked = true;

	/**
	 * This holds trend data keyed per stock, and lblRelativeTrend reflects it. It is a raw map, so
	 * callers must cast what they read back.
	 */
	private HashMap hmTrendMap = new HashMap();
}
