package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.custom.components.CustomFormat;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAConfig;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class FrmSAPortfolio extends BaseJFrame implements IFACommon, ITableHeaderPanel {
	private static final Integer screenId = ScreenDetails.SA_POFL;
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

	private JComboBoxField lstHQCategoryName = new JComboBoxField();
	private JComboBoxField lstHQStockName = new JComboBoxField();

	private String currency = "";

	/**
	 * Opens the portfolio screen for one or more categories. The list must hold at least one
	 * SACategoryBean, because the first entry is read unguarded; an empty list throws here. With
	 * more than one bean the screen switches to multi-category mode, which adds a category
	 * selector and a visible category column.
	 */
	public FrmSAPortfolio(ArrayList categoryBeanList) {
		setTitle(ScreenDetails.getScreenName(screenId));
		this.categoryBeanList = categoryBeanList;
		this.categoryBeanSize = categoryBeanList.size();
		if (categoryBeanSize > 1) {
			isMultiCategoryMode = true;
		}

		// Currency comes from the first bean only. In multi-category mode every category is shown
		// under this one currency label.
		SACategoryBean saCategoryBean = (SACategoryBean) categoryBeanList.get(0);
		currency = saCategoryBean.getCurrency();
		loadCategories();

		// Null layout: every component below is placed by absolute bounds. The frame is not
		// resizable, so these fixed coordinates stay valid.
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(935, 700);
		setLocation(290, 200);
		setResizable(false);

		setPortfolioTitle();

		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());

		// Only multi-category mode shows the category selector. The title is narrowed and shifted
		// right to make room for it. In single mode the title spans the full width instead.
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

		// The summary panel is display-only. These fields show the selected row's figures and are
		// never typed into.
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
		// The smart-earnings group shares one background so the five fields read as a set on row
		// 160.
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

		// Equals the sum of all default column widths except the category column. By groups: 520 +
		// 355 + 465 + 540 + 465 + 60 + 410 = 2815. Changing any width in defColWidth must be
		// matched here, or the filter header and table columns drift apart.
		int iMaxWidth = 2815;
		int iCatgColSize = 0;
		Integer iCatgTplColType = IFACommon.TLP_SYSTEM_COLUMN;
		// In single-category mode the category column stays a zero-width system column. In
		// multi-category mode it becomes a 120-wide user column, and the header grows by the same
		// amount (2815 + 120 = 2935).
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

		// Text filter fields, one per table column. Together with objHQItems, colNames,
		// tlpColNames, tlpColType, defColWidth and colTypes, this array holds 38 entries indexed
		// by column. Inserting or removing a column means editing every one of these arrays at the
		// same position. A null entry marks a column with no filter field.
		objHItems = new Object[] { txtHCategoryName, txtHStockName, txtHSmartPctEarnings, txtHExpPctEarnings,
				txtHPctEarnings, txtHTotExpEarnings, txtHEarnings, txtHCurrPrice, txtHCurrQty, txtHCurrValue,
				txtHPctHoldling, txtHTotDivindedAmt, txtHTotFees, txtHExpFees, txtHTotPurchaseAmt, txtHTotSaleAmt,
				txtHTotQtyPurchased, txtHTotQtySold, txtHMaxPurchasePrice, txtHAvgPurchasePrice, txtHMinPurchasePrice,
				txtHLastPurchaseDate, txtHMaxSalePrice, txtHAvgSalePrice, txtHMinSalePrice, txtHLastSaleDate,
				txtHStatus, null, null, null, null, null, txtHSmartTotAmt, txtHSmartStartDate, txtHSmartEndDate,
				txtHSmartDuration, null, null };
		// These columns get no query selector. They stay in the header as placeholders so the
		// remaining filters keep lining up with their columns.
		lstHQSmartPctEarnings.setEnabled(false);
		lstHQPctHoldling.setEnabled(false);
		lstHQLastPurchaseDate.setEnabled(false);
		lstHQLastSaleDate.setEnabled(false);
		lstHQStatus.setEnabled(false);
		lstHQSmartTotAmt.setEnabled(false);
		lstHQSmartStartDate.setEnabled(false);
		lstHQSmartEndDate.setEnabled(false);
		lstHQSmartDuration.setEnabled(false);

		// The matching text filters are disabled for the same columns as the selectors above.
		txtHSmartPctEarnings.setEnabled(false);
		txtHPctHoldling.setEnabled(false);
		txtHLastPurchaseDate.setEnabled(false);
		txtHLastSaleDate.setEnabled(false);
		txtHStatus.setEnabled(false);
		txtHSmartTotAmt.setEnabled(false);
		txtHSmartStartDate.setEnabled(false);
		txtHSmartEndDate.setEnabled(false);
		txtHSmartDuration.setEnabled(false);

		// Earnings and percentage-earnings values can be below zero, so their filters must accept
		// a leading minus sign.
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
		// The header panel is sized to the full table width, so it can scroll horizontally in step
		// with the table.
		hPanel.setBounds(0, 0, iMaxWidth, 45);
		hPanel.setPreferredSize(new Dimension(iMaxWidth, 45));

		// The vertical bar is forced on but disabled and pinned to zero. The table's scroll pane
		// below also always shows a vertical bar, so both viewports are equally wide and
		// horizontal offsets map one to one. There is no horizontal bar here: the header only
		// moves through the synchronizer.
		hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);
		hScrollPane.setBounds(10, 270, 910, 45);
		hScrollPane.setViewportView(hPanel);

		getContentPane().add(hScrollPane);

		// Display headers, index-aligned with the other 38-entry column arrays.
		String colNames[] = { "Category Name", "Stock Name", "Smart % Earnings", "Exp. % Earnings", "% Earnings",
				"Tot. Exp. Earnings", "Earnings", "Curr. Price", "Curr. Qty.", "Curr. Value", "% Holding",
				"Tot. Dividend Amt.", "Total Fees", "Expected Fees", "Tot. Purchase Amt.", "Tot. Sell Amt.",
				"Tot. Qty. Purchased", "Tot. Qty. Sold", "Max. Purchase Price", "Avg. Purchase Price",
				"Min. Purchase Price", "Last Purcase Date", "Max. Sell Price", "Avg. Sell Price", "Min. Sell Price",
				"Last Sell Date", "Status", "Reference No.", "Category Id", "Stock Id", "Trading Fee", "Fee Type",
				"Smart Tot. Amt.", "Smart Start Dt.", "Smart End Dt.", "Smart Duration", "Symbol", "Description" };
		// Layout keys for TableLayoutPopup, in the same column order as colNames.
		String tlpColNames[] = { "CATEGORY_NAME", "STOCK_NAME", "SMART_%_EARNINGS", "EXP_%_EARNINGS", "%_EARNINGS",
				"TOT_EXP_EARNINGS", "EARNINGS", "CURR_PRICE", "CURR_QTY", "CURR_VALUE", "%_HOLDING", "TOT_DIVIDEND_AMT",
				"TOTAL_FEES", "EXPECTED_FEES", "TOT_PURCHASE_AMT", "TOT_SELL_AMT", "TOT_QTY_PURCHASED", "TOT_QTY_SOLD",
				"MAX_PURCHASE_PRICE", "AVG_PURCHASE_PRICE", "MIN_PURCHASE_PRICE", "LAST_PURCASE_DATE",
				"MAX_SELL_PRICE", "AVG_SELL_PRICE", "MIN_SELL_PRICE", "LAST_SELL_DATE", "STATUS", "REFERENCE_NO",
				"CATEGORY_ID", "STOCK_ID", "TRADING_FEE", "FEE_TYPE", "SMART_TOT_AMT", "SMART_START_DT",
				"SMART_END_DT", "SMART_DURATION", "SYMBOL", "DESCRIPTION" };
		// Index 0 follows the mode chosen above. Reference, id and fee columns (27-31) and symbol
		// and description (36-37) are system columns, matching their zero default widths.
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

		// A zero width hides a column by default. That applies to the category column in single
		// mode, to 27-31 and to 36-37.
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
		// Value classes per column, used by the table. Quantity and id columns are Integer, dates
		// are Date, and amounts and percentages are Double.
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

		// The table's model is expected to be a TableSorter; this cast fails if JMultilist
		// supplies another model.
		sorter = (TableSorter) table.getModel();
		tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);

		// colIndex starts as the identity order and colWidth as the defaults, before the user
		// reorders or resizes anything. totalColumnWidth accumulates onto its current value.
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
		// Only table scrolling drives the header, not the reverse. That is why the header pane has
		// no horizontal bar of its own.
		tableScrollBar.getModel().addChangeListener(new ScrollBarSynchronizer(hScrollBar));

		showFilterPannel();

		// Columns 2, 3, 4 and 10 are the percentage columns: smart, expected, actual and holding.
		// They use the percent formatter with 4 decimal places.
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

		// Order matters here. The table data is loaded first, then the query lists are filled from
		// that data, then the summary and filter fields are reset. Listeners are attached only
		// after these steps.
		loadMultilistData(false);
		loadStringQueryData();
		loadNumberQueryData();
		clearScreen();
		clearFilterPanel();

		// Shows the same first-bean currency stored in the currency field.
		lblCurrencyValue.setText(((SACategoryBean) categoryBeanList.get(0)).getCurrency());

		registerListener();

		tableHeader.addMouseListener(this);

		// Receives the same index-aligned column arrays as the table, so all of them must stay in
		// step.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
				tlpColType, defColWidth, true);
	}

}
