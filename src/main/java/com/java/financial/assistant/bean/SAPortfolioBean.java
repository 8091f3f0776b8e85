/*
 * Holds one security's position and trading totals, loads them from SA_MASTER columns through the
 * attributes table, and moves them to and from a 38-column table row. Quantities arrive from the
 * database as Double and are cut down to Integer by the D setters. The active flag travels as Y/N
 * to the database and as the text Active or In Active in table rows. The calculate methods derive
 * fee and return figures from the loaded totals, and the expected fee must be computed before the
 * expected return for it to be deducted. getRowData and getRowBean share one fixed column order.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.math.BigDecimal;
import java.util.Date;

/**************************************************
 * 
 * This class represents the Security Portfolio View
 * 
 **************************************************/
public class SAPortfolioBean extends BaseBean {

	private Integer securityId;

	private Integer categoryId;

	private String categoryName;
	private String securityName;
	private Double currentPrice;
	/**
	 * Kept as Integer, but the attributes table loads it through the CurrentQtyD accessors,
	 * because the CURR_QTY column is read as a Double.
	 */
	private Integer currentQty;
	private Double currentValue;
	/**
	 * Set by calculateExpPercentEarnings as a fraction of the purchase amount, not multiplied by
	 * 100, and left null when that ratio cannot be formed.
	 */
	private Double expPercentEarnings;
	private Double percentEarnings;
	private Double totExpectedEarnings;
	private Double avgExpectedEarnings;
	private Double avgPurchaseAmt;
	private Double earnings;
	private Double totDividendAmt;
	private Double totFeesAmt;
	private Double totPurchaseAmt;
	private Double totSellAmt;
	private Integer totQtyPurchased;
	private Integer totQtySold;
	private Double maxPurchasePrice;
	private Double maxSellPrice;
	private Double avgPurchasePrice;
	private Double avgSellPrice;
	private Double minPurchasePrice;
	private Double minSellPrice;
	private Date lastPurchaseDate;
	private Date lastSellDate;
	/**
	 * Three states: null means not yet set, which isActive reads as false and getActiveInd returns
	 * as null.
	 */
	private Boolean active;
	private String isinNo;
	private Double tradingFee;
	/**
	 * Works as a cache: calculateExpectedTradingFee computes it only while it is null, so a value
	 * from a setter or a table row is kept.
	 */
	private Double expectedTradingFee;
	private Integer feeType;
	/**
	 * Neither this field nor the smart fields have an entry in the attributes table, so they are
	 * filled only through their setters or getRowBean.
	 */
	private Double percentHolding;
	private Double smartPercentEarnings;
	private Double smartTotalAmount;
	private Date smartStartDate;
	private Date smartEndDate;
	private String smartDuration;
	private String securitySymbol;
	private String description;


	/**
	 * Each entry pairs an SA_MASTER column and its Java type with a property name that matches a
	 * get/set pair on this class. That is why quantities go through the Double-typed D accessors
	 * and the flag through ActiveInd, not the Integer or Boolean forms.
	 */
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[] {
			new DBAttributeMapping("SA_MASTER", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
			new DBAttributeMapping("SA_MASTER", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
			new DBAttributeMapping("SA_MASTER", "SecurityId", "java.lang.Integer", "SECURITY_ID", true),
			new DBAttributeMapping("SA_MASTER", "SecurityName", "java.lang.String", "SECURITY_NAME", false),
			new DBAttributeMapping("SA_MASTER", "CurrentPrice", "java.lang.Double", "CURR_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "CurrentQtyD", "java.lang.Double", "CURR_QTY", false),
			new DBAttributeMapping("SA_MASTER", "CurrentValue", "java.lang.Double", "CURR_VALUE", false),
			new DBAttributeMapping("SA_MASTER", "AvgExpectedEarnings", "java.lang.Double", "AVG_EXPT_EARNINGS", false),
			new DBAttributeMapping("SA_MASTER", "AvgPurchaseAmt", "java.lang.Double", "AVG_PURC_AMT", false),
			new DBAttributeMapping("SA_MASTER", "TotExpectedEarnings", "java.lang.Double", "TOT_EXPT_EARNINGS", false),
			new DBAttributeMapping("SA_MASTER", "Earnings", "java.lang.Double", "EARNINGS", false),
			new DBAttributeMapping("SA_MASTER", "TotDividendAmt", "java.lang.Double", "TOT_DIVD_AMT", false),
			new DBAttributeMapping("SA_MASTER", "TotFeesAmt", "java.lang.Double", "TOT_FEES_AMT", false),
			new DBAttributeMapping("SA_MASTER", "TotPurchaseAmt", "java.lang.Double", "TOT_PURC_AMT", false),
			new DBAttributeMapping("SA_MASTER", "TotSellAmt", "java.lang.Double", "TOT_SALE_AMT", false),
			new DBAttributeMapping("SA_MASTER", "TotQtyPurchasedD", "java.lang.Double", "QTY_PURCHASED", false),
			new DBAttributeMapping("SA_MASTER", "TotQtySoldD", "java.lang.Double", "QTY_SOLD", false),
			new DBAttributeMapping("SA_MASTER", "MaxPurchasePrice", "java.lang.Double", "MAX_PURC_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "MaxSellPrice", "java.lang.Double", "MAX_SALE_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "AvgPurchasePrice", "java.lang.Double", "AVG_PURC_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "AvgSellPrice", "java.lang.Double", "AVG_SALE_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "MinPurchasePrice", "java.lang.Double", "MIN_PURC_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "MinSellPrice", "java.lang.Double", "MIN_SALE_PRICE", false),
			new DBAttributeMapping("SA_MASTER", "LastPurchaseDate", "java.util.Date", "LAST_PURC_DATE", false),
			new DBAttributeMapping("SA_MASTER", "LastSellDate", "java.util.Date", "LAST_SALE_DATE", false),
			new DBAttributeMapping("SA_MASTER", "ISINNo", "java.lang.String", "ISIN_NO", false),
			new DBAttributeMapping("SA_MASTER", "TradingFee", "java.lang.Double", "TRADING_FEE", false),
			new DBAttributeMapping("SA_MASTER", "FeeType", "java.lang.Integer", "FEE_TYPE", false),
			new DBAttributeMapping("SA_MASTER", "SecuritySymbol", "java.lang.String", "SYMBOL", false),
			new DBAttributeMapping("SA_MASTER", "Description", "java.lang.String", "DESCRIPTION", false),
			new DBAttributeMapping("SA_MASTER", "ActiveInd", "java.lang.String", "ACTIVE", false),
	};
		
	@Override
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}

	/**
	 * A flag that was never set counts as inactive here.
	 */
	public boolean isActive() {
		if (this.active == null)
			return false;
		return this.active.booleanValue();
	}

	public String getActive() {
		// This display text is what getRowData puts in column 26, and setActive(String) reads it
		// back.
		return isActive() ? "Active" : "In Active";
	}

	public void setActive(String sActive) {
		// Only the exact text In Active gives false; null, Active or any other string sets the
		// flag to true. For example, a row from a bean whose flag was null carries In Active and
		// comes back as false.
		if ("In Active".equals(sActive))
			this.active = new Boolean(false);
		else
			this.active = new Boolean(true);
	}

	public void setActive(boolean bActive) {
		this.active = new Boolean(bActive);
	}

	public String getActiveInd() {
		if (this.active == null)
			return null;
		// Unlike isActive, an unset flag gives null here, so the ACTIVE column mapping receives no
		// value rather than N.
		return this.active.booleanValue() ? "Y" : "N";
	}

	public void setActiveInd(String sActive) {
		// The conversion is left to FAUtil.getBoolean, with true passed as its default argument.
		this.active = new Boolean(FAUtil.getBoolean(sActive, true));
	}

	public Double getAvgPurchasePrice() {
		return avgPurchasePrice;
	}

	public void setAvgPurchasePrice(Double avgPurchasePrice) {
		this.avgPurchasePrice = avgPurchasePrice;
	}

	public Double getAvgSellPrice() {
		return avgSellPrice;
	}

	public void setAvgSellPrice(Double avgSellPrice) {
		this.avgSellPrice = avgSellPrice;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Double getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(Double currentPrice) {
		this.currentPrice = currentPrice;
	}

	public Integer getCurrentQty() {
		return currentQty;
	}

	public void setCurrentQty(Integer currentQty) {
		this.currentQty = currentQty;
	}

	public Double getCurrentQtyD() {
		if (this.currentQty == null)
			return null;
		// Goes through the Integer's decimal text, so 25 becomes 25.0.
		return new Double(this.currentQty.toString());
	}

	// Stores the quantity with any decimal part cut off
	public void setCurrentQtyD(Double currentQtyD) {
		if (currentQtyD == null) {
			this.currentQty = null;
			return;
		}
		// BigDecimal.toPlainString writes the value without an exponent, so the cut at the point
		// below works on plain digits: 25.75 gives "25.75" and the quantity 25.
		String sCurrentQty = BigDecimal.valueOf(currentQtyD.doubleValue()).toPlainString();
		int iIndex = sCurrentQty.indexOf(".");
		// Truncates toward zero rather than rounding, so 2.9 stores 2 and -2.7 stores -2.
		if (iIndex != -1)
			this.currentQty = new Integer(sCurrentQty.substring(0, iIndex));
		else
			this.currentQty = new Integer(sCurrentQty);
	}

	public Double getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(Double currentValue) {
		this.currentValue = currentValue;
	}

	public Double getEarnings() {
		return earnings;
	}

	public void setEarnings(Double earnings) {
		this.earnings = earnings;
	}

	public Date getLastPurchaseDate() {
		return lastPurchaseDate;
	}

	public void setLastPurchaseDate(Date lastPurchaseDate) {
		this.lastPurchaseDate = lastPurchaseDate;
	}

	public Date getLastSellDate() {
		return lastSellDate;
	}

	public void setLastSellDate(Date lastSellDate) {
		this.lastSellDate = lastSellDate;
	}

	public Double getMaxPurchasePrice() {
		return maxPurchasePrice;
	}

	public void setMaxPurchasePrice(Double maxPurchasePrice) {
		this.maxPurchasePrice = maxPurchasePrice;
	}

	public Double getMaxSellPrice() {
		return maxSellPrice;
	}

	public void setMaxSellPrice(Double maxSellPrice) {
		this.maxSellPrice = maxSellPrice;
	}

	public Double getMinPurchasePrice() {
		return minPurchasePrice;
	}

	public void setMinPurchasePrice(Double minPurchasePrice) {
		this.minPurchasePrice = minPurchasePrice;
	}

	public Double getMinSellPrice() {
		return minSellPrice;
	}

	public void setMinSellPrice(Double minSellPrice) {
		this.minSellPrice = minSellPrice;
	}

	public Integer getSecurityId() {
		return securityId;
	}

	public void setSecurityId(Integer securityId) {
		this.securityId = securityId;
	}

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public Double getTotDividendAmt() {
		return totDividendAmt;
	}

	public void setTotDividendAmt(Double totDividendAmt) {
		this.totDividendAmt = totDividendAmt;
	}

	public Double getTotExpectedEarnings() {
		return totExpectedEarnings;
	}

	public void setTotExpectedEarnings(Double totExpectedEarnings) {
		this.totExpectedEarnings = totExpectedEarnings;
	}

	public Double getAvgExpectedEarnings() {
		return avgExpectedEarnings;
	}

	public void setAvgExpectedEarnings(Double avgExpectedEarnings) {
		this.avgExpectedEarnings = avgExpectedEarnings;
	}

	public Double getAvgPurchaseAmt() {
		return avgPurchaseAmt;
	}

	public void setAvgPurchaseAmt(Double avgPurchaseAmt) {
		this.avgPurchaseAmt = avgPurchaseAmt;
	}

	public Double getTotPurchaseAmt() {
		return totPurchaseAmt;
	}

	public void setTotPurchaseAmt(Double totPurchaseAmt) {
		this.totPurchaseAmt = totPurchaseAmt;
	}

	public Double getTotFeesAmt() {
		return totFeesAmt;
	}

	public void setTotFeesAmt(Double totFees) {
		this.totFeesAmt = totFees;
	}

	public Integer getTotQtyPurchased() {
		return totQtyPurchased;
	}

	public void setTotQtyPurchased(Integer totQtyPurchased) {
		this.totQtyPurchased = totQtyPurchased;
	}

	public Double getTotQtyPurchasedD() {
		if (this.totQtyPurchased == null)
			return null;
		// Mirrors getCurrentQtyD so the QTY_PURCHASED mapping reads the Integer count as a Double.
		return new Double(this.totQtyPurchased.toString());
	}

	public String getISINNo() {
		return isinNo;
	}

	public void setISINNo(String isinNo) {
		this.isinNo = isinNo;
	}

	// Stores the quantity with any decimal part cut off
	public void setTotQtyPurchasedD(Double totQtyPurchasedD) {
		if (totQtyPurchasedD == null) {
			this.totQtyPurchased = null;
			return;
		}
		// Cuts the text of Double.toString at its first point, so 12.0 gives "12.0" and the count
		// 12.
		String sTotQtyPurchased = totQtyPurchasedD.toString();
		int iIndex = sTotQtyPurchased.indexOf(".");
		if (iIndex != -1)
			this.totQtyPurchased = new Integer(sTotQtyPurchased.substring(0, iIndex));
		else
			this.totQtyPurchased = new Integer(sTotQtyPurchased);
	}

	public Integer getTotQtySold() {
		return totQtySold;
	}

	public void setTotQtySold(Integer totQtySold) {
		this.totQtySold = totQtySold;
	}

	public Double getTotQtySoldD() {
		if (this.totQtySold == null)
			return null;
		// Mirrors getCurrentQtyD for the QTY_SOLD mapping.
		return new Double(this.totQtySold.toString());
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	// Stores the quantity with any decimal part cut off
	public void setTotQtySoldD(Double totQtySoldD) {
		if (totQtySoldD == null) {
			this.totQtySold = null;
			return;
		}
		// Same truncation as setTotQtyPurchasedD: 7.0 is written as "7.0" and stored as 7.
		String sTotQtySold = totQtySoldD.toString();
		int iIndex = sTotQtySold.indexOf(".");
		if (iIndex != -1)
			this.totQtySold = new Integer(sTotQtySold.substring(0, iIndex));
		else
			this.totQtySold = new Integer(sTotQtySold);
	}

	public Double getTotSellAmt() {
		return totSellAmt;
	}

	public void setTotSellAmt(Double totSellAmt) {
		this.totSellAmt = totSellAmt;
	}

	public Double getExpPercentEarnings() {
		return expPercentEarnings;
	}

	public void setExpPercentEarnings(Double dValue) {
		this.expPercentEarnings = dValue;
	}

	public Double getPercentEarnings() {
		return this.percentEarnings;
	}

	public void setPercentEarnings(Double dValue) {
		this.percentEarnings = dValue;
	}

	public void setPercentHolding(Double pValue) {
		this.percentHolding = pValue;
	}

	public Double getPercentHolding() {
		return this.percentHolding;
	}

	public Integer getFeeType() {
		return feeType;
	}

	public void setFeeType(Integer feeType) {
		this.feeType = feeType;
	}

	public Double getTradingFee() {
		return tradingFee;
	}

	public void setTradingFee(Double tradingFee) {
		this.tradingFee = tradingFee;
	}

	public String getFeeTypeDesc() {
		if (this.feeType == null)
			return null;
		// The numeric fee type is looked up as text, for example 101 as "101", under the stock fee
		// type code category.
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_STOCK_FEE_TYPE, String.valueOf(getFeeType()));
	}

	public void setExpectedTradingFee(Double dValue) {
		this.expectedTradingFee = dValue;
	}

	public Double getExpectedTradingFee() {
		return this.expectedTradingFee;
	}

	public Date getSmartEndDate() {
		return smartEndDate;
	}

	public void setSmartEndDate(Date smartEndDate) {
		this.smartEndDate = smartEndDate;
	}

	public Double getSmartPercentEarnings() {
		return smartPercentEarnings;
	}

	public void setSmartPercentEarnings(Double smartPercentEarnings) {
		this.smartPercentEarnings = smartPercentEarnings;
	}

	public Date getSmartStartDate() {
		return smartStartDate;
	}

	public void setSmartStartDate(Date smartStartDate) {
		this.smartStartDate = smartStartDate;
	}

	public Double getSmartTotalAmount() {
		return smartTotalAmount;
	}

	public void setSmartTotalAmount(Double smartTotalAmount) {
		this.smartTotalAmount = smartTotalAmount;
	}

	public String getSmartDuration() {
		return smartDuration;
	}

	public void setSmartDuration(String smartDuration) {
		this.smartDuration = smartDuration;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSecuritySymbol() {
		return securitySymbol;
	}

	public void setSecuritySymbol(String securitySymbol) {
		this.securitySymbol = securitySymbol;
	}

	public void calculateExpectedTradingFee() {
		// A fee already present is never recomputed; set it to null first to force a fresh
		// calculation.
		if (this.expectedTradingFee != null)
			return;
		// With any input missing the fee is zero rather than null, so calculateExpPercentEarnings
		// still has a number to subtract.
		if (getTradingFee() == null || getFeeType() == null || getCurrentValue() == null) {
			this.expectedTradingFee = new Double(0);
			return;
		}
		int iFeeType = FAUtil.getInt(getFeeType(), 0);
		switch (iFeeType) {
		case 101: // Percent
			// The trading fee is a percentage of the current value. For example, fee 0.5 and value
			// 2000 give 0.005 times 2000, which is 10.0 before FAUtil.round.
			double percentFee = getTradingFee().doubleValue() / 100;
			percentFee = percentFee * getCurrentValue().doubleValue();
			this.expectedTradingFee = new Double(FAUtil.round(percentFee));
			break;
		case 102: // Fixed
			// The fixed fee is charged unless the quantity is exactly 0; a null quantity is not
			// equal to 0, so it is still charged.
			if (!new Integer(0).equals(this.currentQty))
				this.expectedTradingFee = getTradingFee();
			else
				this.expectedTradingFee = new Double(0);
			break;
		default:
			// Any other fee type code gives no fee.
			this.expectedTradingFee = new Double(0);
		}
	}

	/**
	 * Treats the current holding as if it were sold now, net of the cached expected fee, and
	 * compares that with what was paid. Run calculateExpectedTradingFee first, or no fee is
	 * subtracted.
	 */
	public void calculateExpPercentEarnings() {
		double dPurchaseAmt = 0.0;
		if (getTotPurchaseAmt() != null)
			dPurchaseAmt += getTotPurchaseAmt().doubleValue();
		double dExpSellAmt = 0.0;
		if (getTotSellAmt() != null)
			dExpSellAmt += getTotSellAmt().doubleValue();
		if (getCurrentValue() != null) {
			// The expected fee is subtracted only when there is a current value, because it is a
			// fee on selling that holding.
			dExpSellAmt += getCurrentValue().doubleValue();
			Double dExpFee = getExpectedTradingFee();
			if (dExpFee != null)
				dExpSellAmt = dExpSellAmt - dExpFee.doubleValue();
		}
		if (getTotDividendAmt() != null) {
			dExpSellAmt += getTotDividendAmt().doubleValue();
		}
		Double dReturn = null;
		double diff = dExpSellAmt - dPurchaseAmt;
		// The ratio is left null when nothing was bought or nothing is expected back. Example:
		// purchases 1000, sales 300, value 900, fee 10 and dividends 50 give 1240 back and a
		// difference of 240, so the ratio is 0.24.
		if (dPurchaseAmt != 0 && dExpSellAmt != 0) {
			dReturn = new Double(diff / dPurchaseAmt);
		}
		// The absolute difference is stored even when the ratio is null, so the earnings total can
		// be set while the percentage is empty.
		this.totExpectedEarnings = new Double(diff);
		this.expPercentEarnings = dReturn;
	}

	/**
	 * Counts only money already received, sales and dividends, against purchases; the current
	 * holding is left out. Only the ratio is stored, not the difference, and the earnings field is
	 * not touched.
	 */
	public void calculatePercentEarnings() {
		double dPurchaseAmt = 0.0;
		if (getTotPurchaseAmt() != null)
			dPurchaseAmt += getTotPurchaseAmt().doubleValue();
		double dSellAmt = 0.0;
		if (getTotSellAmt() != null)
			dSellAmt += getTotSellAmt().doubleValue();
		if (getTotDividendAmt() != null) {
			dSellAmt += getTotDividendAmt().doubleValue();
		}
		Double dReturn = null;
		double diff = dSellAmt - dPurchaseAmt;
		// Example: purchases 1000, sales 300 and dividends 50 give -650 and a ratio of -0.65. With
		// no sales and no dividends the ratio is null rather than -1.
		if (dPurchaseAmt != 0 && dSellAmt != 0) {
			dReturn = new Double(diff / dPurchaseAmt);
		}
		this.percentEarnings = dReturn;
	}

	public static SAPortfolioBean getRowBean(TableSorter sorter, int iRowNo) {
		// Returns null for a row index past the last row, instead of letting the sorter fail.
		if (sorter.getRowCount() <= iRowNo)
			return null;
		return getRowBean(sorter.getRow(iRowNo));
	}

	/**
	 * Reads the columns in the same order that getRowData writes them. A wrong type in any slot
	 * throws ClassCastException, and an array shorter than 38 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static SAPortfolioBean getRowBean(Object[] rowData) {
		SAPortfolioBean bean = new SAPortfolioBean();
		bean.setCategoryName((String) rowData[0]);
		bean.setSecurityName((String) rowData[1]);
		bean.setSmartPercentEarnings((Double) rowData[2]);
		bean.setExpPercentEarnings((Double) rowData[3]);
		bean.setPercentEarnings((Double) rowData[4]);
		bean.setTotExpectedEarnings((Double) rowData[5]);
		bean.setEarnings((Double) rowData[6]);
		bean.setCurrentPrice((Double) rowData[7]);
		bean.setCurrentQty((Integer) rowData[8]);
		bean.setCurrentValue((Double) rowData[9]);
		bean.setPercentHolding((Double) rowData[10]);
		bean.setTotDividendAmt((Double) rowData[11]);
		bean.setTotFeesAmt((Double) rowData[12]);
		// Restoring column 13 fills the cached fee, so a later calculateExpectedTradingFee keeps
		// this value.
		bean.setExpectedTradingFee((Double) rowData[13]);
		bean.setTotPurchaseAmt((Double) rowData[14]);
		bean.setTotSellAmt((Double) rowData[15]);
		bean.setTotQtyPurchased((Integer) rowData[16]);
		bean.setTotQtySold((Integer) rowData[17]);
		bean.setMaxPurchasePrice((Double) rowData[18]);
		bean.setAvgPurchasePrice((Double) rowData[19]);
		bean.setMinPurchasePrice((Double) rowData[20]);
		bean.setLastPurchaseDate((Date) rowData[21]);
		bean.setMaxSellPrice((Double) rowData[22]);
		bean.setAvgSellPrice((Double) rowData[23]);
		bean.setMinSellPrice((Double) rowData[24]);
		bean.setLastSellDate((Date) rowData[25]);
		// Column 26 holds the Active or In Active text, not a Boolean or Y/N.
		bean.setActive((String) rowData[26]);
		bean.setISINNo((String) rowData[27]);
		// The ids come last although they are the mapping's key fields, so they must stay at 28
		// and 29 in both methods.
		bean.setCategoryId((Integer) rowData[28]);
		bean.setSecurityId((Integer) rowData[29]);
		bean.setTradingFee((Double) rowData[30]);
		bean.setFeeType((Integer) rowData[31]);
		bean.setSmartTotalAmount((Double) rowData[32]);
		bean.setSmartStartDate((Date) rowData[33]);
		bean.setSmartEndDate((Date) rowData[34]);
		bean.setSmartDuration((String) rowData[35]);
		bean.setSecuritySymbol((String) rowData[36]);
		bean.setDescription((String) rowData[37]);

		return bean;
	}

	/**
	 * Produces the row that getRowBean reads. Adding or moving a column means changing both
	 * methods and the array size together.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[38];

		rowData[0] = getCategoryName();
		rowData[1] = getSecurityName();
		rowData[2] = getSmartPercentEarnings();
		rowData[3] = getExpPercentEarnings();
		rowData[4] = getPercentEarnings();
		rowData[5] = getTotExpectedEarnings();
		rowData[6] = getEarnings();
		rowData[7] = getCurrentPrice();
		rowData[8] = getCurrentQty();
		rowData[9] = getCurrentValue();
		rowData[10] = getPercentHolding();
		rowData[11] = getTotDividendAmt();
		rowData[12] = getTotFeesAmt();
		rowData[13] = getExpectedTradingFee();
		rowData[14] = getTotPurchaseAmt();
		rowData[15] = getTotSellAmt();
		rowData[16] = getTotQtyPurchased();
		rowData[17] = getTotQtySold();
		rowData[18] = getMaxPurchasePrice();
		rowData[19] = getAvgPurchasePrice();
		rowData[20] = getMinPurchasePrice();
		rowData[21] = getLastPurchaseDate();
		rowData[22] = getMaxSellPrice();
		rowData[23] = getAvgSellPrice();
		rowData[24] = getMinSellPrice();
		rowData[25] = getLastSellDate();
		// Writes the display text, so a null flag is stored as In Active and reads back as false.
		rowData[26] = getActive();
		rowData[27] = getISINNo();
		rowData[28] = getCategoryId();
		rowData[29] = getSecurityId();
		rowData[30] = getTradingFee();
		rowData[31] = getFeeType();
		rowData[32] = getSmartTotalAmount();
		rowData[33] = getSmartStartDate();
		rowData[34] = getSmartEndDate();
		rowData[35] = getSmartDuration();
		rowData[36] = getSecuritySymbol();
		rowData[37] = getDescription();

		// Each slot holds the bean's current field value, and the row is rebuilt on every call.
		return rowData;
	}
}
