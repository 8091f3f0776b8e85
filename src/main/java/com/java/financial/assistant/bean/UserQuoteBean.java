package com.java.financial.assistant.bean;

/**
 * Quote and holding details for one stock. It neither extends BaseBean nor has an attributes
 * array, so it has no insert string or row data.
 */
public class UserQuoteBean {
    
    /**
     * Every field is boxed and starts null, so an unset price or quantity stays distinct from
     * zero. toString prints such fields as "null".
     */
    private Integer   stockId;
        private String    stockName;        
        private String    categoryName;
        private String    currency;
    private String    stockSymbol;
        private String    referenceNo;                
        private String    queryType;
        private Integer       currentQty;
    private String description;
        private Double    currentPrice;
        private Double    todayOpen;
        private Double    todayHigh;
        private Double    todayLow;
    private Double    previousClose;
        private Double    max52Week;
    private Double    min52Week;
    private Integer   totalTradedQty;
        
    public UserQuoteBean() {}
        
    /**
     * Sets only the stock id; every other field stays null until set.
     */
    public UserQuoteBean(Integer stockId)
        {
            this.stockId = stockId;           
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
     * @return Returns the currency.
     */
    public String getCurrency() {
        return currency;
    }
    /**
     * @param currency The currency to set.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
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
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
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
     * @return Returns the queryType.
     */
    public String getQueryType() {
        return queryType;
    }
    /**
     * @param queryType The queryType to set.
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
    /**
     * @return Returns the referenceNo.
     */
    public String getReferenceNo() {
        return referenceNo;
    }
    /**
     * @param referenceNo The referenceNo to set.
     */
    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }
    /**
     * @return Returns the stockId.
     */
    public Integer getStockId() {
        return stockId;
    }
    /**
     * @param stockId The stockId to set.
     */
    public void setStockId(Integer stockId) {
        this.stockId = stockId;
    }
    /**
     * @return Returns the stockName.
     */
    public String getStockName() {
        return stockName;
    }
    /**
     * @param stockName The stockName to set.
     */
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
    /**
     * @return Returns the stockSymbol.
     */
    public String getStockSymbol() {
        return stockSymbol;
    }
    /**
     * @param stockSymbol The stockSymbol to set.
     */
    public void setStockSymbol(String stockSymbol) {
        this.stockSymbol = stockSymbol;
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
    /**
     * @param totalTradedQty The totalTradedQty to set.
     */
    public void setTotalTradedQty(Integer totalTradedQty) {
        this.totalTradedQty = totalTradedQty;
    }
    
        /**
         * The labels differ from the field names: stockId prints as "Security Id", currentPrice as
         * "Latest Price" and min52Week as "52 Week Low". Values are read through the getters, not
         * the fields.
         */
        public String toString() {
        StringBuffer sbStr = new StringBuffer(100);
        sbStr.append("\nSecurity Id=").append(this.getStockId());        
        sbStr.append("\nSecurity Name=").append(this.getStockName());    
        sbStr.append("\nCategory Name=").append(this.getCategoryName());
        sbStr.append("\nCurrency=").append(this.getCurrency());
        sbStr.append("\nStock Symbol=").append(this.getStockSymbol());
        sbStr.append("\nReference No=").append(this.getReferenceNo());
        sbStr.append("\nQuery Type=").append(this.getQueryType());
        sbStr.append("\nCurrent Qty=").append(this.getCurrentQty());
        sbStr.append("\nDescription=").append(this.getDescription());
        sbStr.append("\nLatest Price=").append(this.getCurrentPrice());
        sbStr.append("\nToday Open=").append(this.getTodayOpen());
        sbStr.append("\nToday High=").append(this.getTodayHigh());
        sbStr.append("\nToday Low=").append(this.getTodayLow());
        sbStr.append("\nPrevious Close=").append(this.getPreviousClose());
        sbStr.append("\n52 Week Max=").append(this.getMax52Week());
        sbStr.append("\n52 Week Low=").append(this.getMin52Week());
        sbStr.append("\nTotal Traded Qty=").append(this.getTotalTradedQty());
        sbStr.append("\n");
        return sbStr.toString();
    }
        
}
