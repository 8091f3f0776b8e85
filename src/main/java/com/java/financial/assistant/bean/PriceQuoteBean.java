package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.custom.components.Trend;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAUtil;

/**
 * Holds one security quote row; the row array layout here is shared by getRowData and getRowBean.
 */
public class PriceQuoteBean extends BaseBean 
{
	private String		categoryName;
	private String		securityName;
	private Double		currentPrice;
	private Double		todayOpen;
	private Double		todayHigh;
	private Double		todayLow;
	
	private Double		previousClose;
	private Double		max52Week;
	private Double		min52Week;
	private Integer		totalTradedQty;
    private String		securitySymbol;
    private String		description;
	
	private Integer		categoryId;
	private Integer		securityId;
	
	private String		iSINNo;
	/**
	 * A primitive flag, so unlike PAMasterBean there is no unset state; a new bean starts
	 * inactive.
	 */
	private boolean		active;
	
	private Integer		currentQty;
	
	private Trend		trend;
    
    /** Constant representing all the columns in terms of DBAttributeMapping */
    public static DBAttributeMapping[] attributes = {
    	new DBAttributeMapping("", "SecurityId", "java.lang.Integer", "SECURITY_ID", true),
    	new DBAttributeMapping("", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("", "SecurityName", "java.lang.String", "SECURITY_NAME", false),
		new DBAttributeMapping("", "SecuritySymbol", "java.lang.String", "SYMBOL", false),
		new DBAttributeMapping("", "ISINNo", "java.lang.String", "ISIN_NO", false),
        new DBAttributeMapping("", "CurrentPrice", "java.lang.Double", "FACE_VALUE", false),
        new DBAttributeMapping("", "QtyPurchased", "java.lang.Integer", "QTY_PURCHASED", false),
        new DBAttributeMapping("", "QtySold", "java.lang.Integer", "QTY_SOLD", false),
        new DBAttributeMapping("", "CurrentQty", "java.lang.Integer", "CURRENT_QTY", false),
        new DBAttributeMapping("", "Earnings", "java.lang.Double", "EARNINGS", false),
        new DBAttributeMapping("", "Description", "java.lang.String", "DESCRIPTION", false),
        new DBAttributeMapping("", "ActiveInd", "java.lang.String", "ACTIVE", false),
        new DBAttributeMapping("", "CutOffDate", "java.util.Date", "CUT_OFF_DATE", false),
		new DBAttributeMapping("", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
    };
    
    /**
     * Returns the shared static array itself, so changes to an element affect every
     * PriceQuoteBean.
     */
    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

	/**
	 * @return Returns the categoryId.
	 */
	public Integer getCategoryId() {
		return categoryId;
	}
	/**
	 * @param categoryId The categoryId to set.
	 */
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	/**
	 * @return Returns the categoryName.
	 */
	public String getCategoryName() {
		return categoryName;
	}
	/**
	 * @param categoryName The categoryName to set.
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	/**
	 * @return Returns the currentPrice.
	 */
	public Double getCurrentPrice() {
		return currentPrice;
	}
	/**
	 * @param currentPrice The currentPrice to set.
	 */
	public void setCurrentPrice(Double currentPrice) {
		this.currentPrice = currentPrice;
	}
	/**
	 * @return Returns the currentQty.
	 */
	public Integer getCurrentQty() {
		return currentQty;
	}
	/**
	 * @param currentQty The currentQty to set.
	 */
	public void setCurrentQty(Integer currentQty) {
		this.currentQty = currentQty;
	}
	/**
	 * @return Returns the iSINNo.
	 */
	public String getISINNo() {
		return iSINNo;
	}
	/**
	 * @param no The iSINNo to set.
	 */
	public void setISINNo(String no) {
		iSINNo = no;
	}
	/**
	 * @return Returns the max52Week.
	 */
	public Double getMax52Week() {
		return max52Week;
	}
	/**
	 * @param max52Week The max52Week to set.
	 */
	public void setMax52Week(Double max52Week) {
		this.max52Week = max52Week;
	}
	/**
	 * @return Returns the min52Week.
	 */
	public Double getMin52Week() {
		return min52Week;
	}
	/**
	 * @param min52Week The min52Week to set.
	 */
	public void setMin52Week(Double min52Week) {
		this.min52Week = min52Week;
	}
	/**
	 * @return Returns the previousClose.
	 */
	public Double getPreviousClose() {
		return previousClose;
	}
	/**
	 * @param previousClose The previousClose to set.
	 */
	public void setPreviousClose(Double previousClose) {
		this.previousClose = previousClose;
	}
	/**
	 * @return Returns the securityId.
	 */
	public Integer getSecurityId() {
		return securityId;
	}
	/**
	 * @param securityId The securityId to set.
	 */
	public void setSecurityId(Integer securityId) {
		this.securityId = securityId;
	}
	/**
	 * @return Returns the securityName.
	 */
	public String getSecurityName() {
		return securityName;
	}
	/**
	 * @param securityName The securityName to set.
	 */
	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}
	/**
	 * @return Returns the todayHigh.
	 */
	public Double getTodayHigh() {
		return todayHigh;
	}
	/**
	 * @param todayHigh The todayHigh to set.
	 */
	public void setTodayHigh(Double todayHigh) {
		this.todayHigh = todayHigh;
	}
	/**
	 * @return Returns the todayLow.
	 */
	public Double getTodayLow() {
		return todayLow;
	}
	/**
	 * @param todayLow The todayLow to set.
	 */
	public void setTodayLow(Double todayLow) {
		this.todayLow = todayLow;
	}
	/**
	 * @return Returns the todayOpen.
	 */
	public Double getTodayOpen() {
		return todayOpen;
	}
	/**
	 * @param todayOpen The todayOpen to set.
	 */
	public void setTodayOpen(Double todayOpen) {
		this.todayOpen = todayOpen;
	}
	/**
	 * @return Returns the totalTradedQty.
	 */
	public Integer getTotalTradedQty() {
		return totalTradedQty;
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
	/**
	 * @param totalTradedQty The totalTradedQty to set.
	 */
	public void setTotalTradedQty(Integer totalTradedQty) {
		this.totalTradedQty = totalTradedQty;
	}
	
	/**
	 * @return Returns the trend.
	 */
	public Trend getTrend() {
		return trend;
	}
	/**
	 * @param trend The trend to set.
	 */
	public void setTrend(Trend trend) {
		this.trend = trend;
	}
	/**
	 * @return Returns the active.
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * @param active The active to set.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	/**
	 * @param sActive The active indicator to set.
	 */
	public void setActiveInd(String sActive) {
		// Case-insensitive: "In Active" or "N" in any case means inactive; null and any other text
		// mean active.
		if("In Active".equalsIgnoreCase(sActive)|| "N".equalsIgnoreCase(sActive))
			this.active = false;
		else
			this.active = true;
	}
	
	/**
	 * @return Returns the active indicator.
	 */
	public String getActiveInd() {
		// Returns display words rather than Y/N, and getRowBean feeds them back through
		// setActiveInd.
		if(this.active)
			return "Active";
		else
			return "In Active";
	}
		
	public Double getNetChange(){
		// The change is current price minus previous close, worked out by FAUtil.subtractDouble.
		return FAUtil.subtractDouble(currentPrice, previousClose);
	}
	
	public Double getPercentChange(){
		double dPerChange;
		Double dNetChange = getNetChange();
		// Any missing input gives null rather than a number.
		if(dNetChange==null || previousClose==null)
			return null;
		
		// A fraction, not a percent: price 110 after a close of 100 gives 10 / 100 = 0.1. A zero
		// previous close gives infinity or NaN, not an exception.
		dPerChange = dNetChange.doubleValue()/previousClose.doubleValue();
		return new Double(dPerChange);
	}
	
	/**
	 * Same calculation as the instance method, applied to a UserQuoteBean.
	 */
	public static Double getNetChange(UserQuoteBean userQuoteBean){
		return FAUtil.subtractDouble(userQuoteBean.getCurrentPrice(), userQuoteBean.getPreviousClose());
	}
	
	public static Double getPercentChange(UserQuoteBean userQuoteBean){
		double dPerChange;
		Double dNetChange = getNetChange(userQuoteBean);
		if(dNetChange==null || userQuoteBean.getPreviousClose() ==null)
			return null;		
		// A fraction, not a percent; a zero previous close gives infinity or NaN.
		dPerChange = dNetChange.doubleValue()/userQuoteBean.getPreviousClose().doubleValue(); 
		return new Double(dPerChange);
	}
	
	/**
	 * getRowBean.
	 * 
	 * @param sorter TableSorter
	 * @param iRowNo int
	 * @return PriceQuoteBean
	 */
	public static PriceQuoteBean getRowBean(TableSorter sorter, int iRowNo){
		// A row index at or past the row count gives null; a negative index is not checked here.
		if(sorter.getRowCount() <= iRowNo)
		   return null;
		// The row is read with the sorter's getRow, so iRowNo is a model index.
		return PriceQuoteBean.getRowBean(sorter.getRow(iRowNo));
	}
	
	/**
	 * getRowBean.
	 * 
	 * @param rowData Object[]
	 * @return PriceQuoteBean
	 */
	public static PriceQuoteBean getRowBean(Object rowData[]){
		PriceQuoteBean bean = new PriceQuoteBean();
		// Reads the layout built by getRowData; each cast throws ClassCastException if a slot
		// holds another type.
		bean.setCategoryName((String)rowData[0]);
		bean.setSecurityName((String)rowData[1]);
		bean.setCurrentPrice((Double)rowData[2]);
		bean.setTrend((Trend)rowData[3]);

		// Slots 4 and 5 hold derived net and percent change, which are worked out again from price
		// and close rather than read back.
		bean.setTodayOpen((Double)rowData[6]);
		bean.setTodayHigh((Double)rowData[7]);
		bean.setTodayLow((Double)rowData[8]);
		bean.setPreviousClose((Double)rowData[9]);
		
		bean.setMax52Week((Double)rowData[10]);
		bean.setMin52Week((Double)rowData[11]);
		bean.setTotalTradedQty((Integer)rowData[12]);
		
		bean.setCategoryId((Integer)rowData[13]);
		bean.setSecurityId((Integer)rowData[14]);
		bean.setISINNo((String)rowData[15]);	
		// Slot 16 holds "Active" or "In Active" from getActiveInd.
		bean.setActiveInd((String)rowData[16]);
		bean.setCurrentQty((Integer)rowData[17]);
		bean.setSecuritySymbol((String)rowData[18]);
		bean.setDescription((String)rowData[19]);
		return bean;		
	}
	
	/**
	 * @return Object[]
	 */
	public Object[] getRowData(){
		// 20 slots; this index order must match getRowBean.
		Object rowData[] = new Object[20];
		
		rowData[0] = getCategoryName();
		rowData[1] = getSecurityName();
		rowData[2] = getCurrentPrice();
		rowData[3] = getTrend();
		// Derived values are computed at build time, so they can be null when price or previous
		// close is missing.
		rowData[4] = getNetChange();
		rowData[5] = getPercentChange();
		
		rowData[6] = getTodayOpen();
		rowData[7] = getTodayHigh();
		rowData[8] = getTodayLow();
		rowData[9] = getPreviousClose();
		
		rowData[10] = getMax52Week();
		rowData[11] = getMin52Week();
		rowData[12] = getTotalTradedQty();
		
		rowData[13] = getCategoryId();
		rowData[14] = getSecurityId();
		rowData[15] = getISINNo();	
		rowData[16] = getActiveInd();
		rowData[17] = getCurrentQty();
		rowData[18] = getSecuritySymbol();
		rowData[19] = getDescription();
		return rowData;
	}
	
    /**
     * PriceQuoteBean.
     * 
     * @return String
     */
    public String toString(){
       StringBuffer sbStr = new StringBuffer(100);
       sbStr.append("\nCategoryName=").append(getCategoryName());
       sbStr.append("\nSecurityName=").append(getSecurityName());
       sbStr.append("\nLatestPrice=").append(getCurrentPrice());
       sbStr.append("\nTodayOpen=").append(getTodayOpen());
       sbStr.append("\nNetChange=").append(getNetChange());
       sbStr.append("\nPercentChange=").append(getPercentChange());
       sbStr.append("\nTodayHigh=").append(getTodayHigh());
       sbStr.append("\nTodayLow=").append(getTodayLow());
       sbStr.append("\nPreviousClose=").append(getPreviousClose());
       sbStr.append("\n52WeekMax=").append(getMax52Week());
       sbStr.append("\n52WeekLow=").append(getMin52Week());
       sbStr.append("\nTotalTradedQty=").append(getTotalTradedQty());
       sbStr.append("\ncategoryId=").append(getCategoryId());
       sbStr.append("\nsecurityId=").append(getSecurityId());
       sbStr.append("\nisinNo=").append(getISINNo());
       sbStr.append("\nactive=").append(isActive());
       sbStr.append("\ncurrentQty=").append(getCurrentQty());
       sbStr.append("\n");
       return sbStr.toString();
    }
}
