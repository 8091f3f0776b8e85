/*
 * Holds one SA_CATEGORY record and moves it between three forms: the attribute mapping returned by
 * getAttributes, an 11-slot Object array used as a TableSorter row, and an SQL insert statement.
 * getRowData adds two looked-up display columns, the currency symbol and the fee type description,
 * and getRowBean skips both when it rebuilds a bean. The active flag travels as the strings
 * Active/In Active in rows but as Y/N through getActiveInd. The selectAll flag lives only in
 * memory and is not mapped, printed or inserted.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;

public class SACategoryBean extends BaseBean implements IDBMappingBean {

  private Integer categoryId;
  private String categoryName;
  private String categoryDesc;
  private Integer currencyId;
  /**
   * New beans start active, and setActive(String) also yields true for any text other than In
   * Active.
   */
  private boolean active = true;
  private String latestQuoteClass;
  private String priceWatchClass;
  private Double tradingFee;
  private Integer feeType;
  private Timestamp lastUpdateTime;
  /**
   * When set, getActiveInd returns null instead of Y/N; no other method in this class reads the
   * flag.
   */
  private boolean selectAll = false;
  /**
   * Maps each bean property name to its SA_CATEGORY column and Java type; the final argument is
   * true only for CategoryId. The active flag is listed as ActiveInd, so its mapped form is the
   * Y/N pair getActiveInd/setActiveInd rather than getActive.
   */
  public static DBAttributeMapping[] attributes = { new DBAttributeMapping ("SA_CATEGORY", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
                                             new DBAttributeMapping ("SA_CATEGORY", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "CategoryDesc", "java.lang.String", "CATEGORY_DESC", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "ActiveInd", "java.lang.String", "ACTIVE", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "LatestQuoteClass", "java.lang.String", "LATEST_QUOTE_CLASS", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "PriceWatchClass", "java.lang.String", "PRICE_WATCH_CLASS", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "TradingFee", "java.lang.Double", "TRADING_FEE", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "FeeType", "java.lang.Integer", "FEE_TYPE", false),
                                             new DBAttributeMapping ("SA_CATEGORY", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
                                         };

    public DBAttributeMapping[] getAttributes ()
    {
        return attributes;
    }

  public boolean isSelectAll()
  {
      return selectAll;
  }

  public void setSelectAll(boolean bSelectAll)
  {
      this.selectAll = bSelectAll;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Only the exact string In Active clears the flag; null, empty or any other text, Active
   * included, sets it. This is the inverse of getActive, so the display string in row slot 4
   * round-trips through getRowData and getRowBean.
   */
  public void setActive (String sActive)
  {
      if("In Active".equals(sActive))
      {
          this.active = false;
      }
      else
      {
          this.active = true;
      }
  }

  public String getActive()
  {
      return isActive() ? "Active" : "In Active";
  }

  public void setActive(boolean bActive)
  {
    this.active = bActive;
  }


  /**
   * Returns null while selectAll is set, otherwise Y or N.
   */
  public String getActiveInd() {
    if(this.selectAll) {
      return null;
    }
    return isActive() ? "Y" : "N";
  }

  public void setActiveInd(String sActive) {
    // Parsing is delegated to FAUtil.getBoolean with false as the fallback value.
    this.active = FAUtil.getBoolean(sActive, false);
  }

  public Integer getCurrencyId() {
    return currencyId;
  }

  public void setCurrencyId(Integer pCurrencyId) {
    this.currencyId = pCurrencyId;
  }

  /**
   * The null check skips the cache lookup for a bean with no currency; the symbol is derived on
   * each call, not stored.
   */
  public String getCurrency() {
    if(currencyId == null) {
      return null;
    }
    return SystemCodeCache.getCurrencySymbol(getCurrencyId());
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(Integer pCategoryId) {
    this.categoryId = pCategoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String pCatName) {
    this.categoryName = pCatName;
  }

  public String getCategoryDesc() {
    return categoryDesc;
  }

  public void setCategoryDesc(String pCatDesc) {
    this.categoryDesc = pCatDesc;
  }

  public String getLatestQuoteClass() {
    return latestQuoteClass;
  }

  public void setLatestQuoteClass(String latestQuoteClass) {
    this.latestQuoteClass = latestQuoteClass;
  }

  public String getPriceWatchClass() {
    return priceWatchClass;
  }

  public void setPriceWatchClass(String priceWatchClass) {
    this.priceWatchClass = priceWatchClass;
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

  public Timestamp getLastUpdateTime ()
  {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(Timestamp pLastUpdTime) {
    this.lastUpdateTime = pLastUpdTime;
  }

  /**
   * Looks up the description under the CAT_STOCK_FEE_TYPE code category with the fee type as a
   * decimal string key, so feeType 2 is looked up as "2"; a null fee type returns null without a
   * lookup.
   */
  public String getFeeTypeDesc()
  {
      if(feeType == null)
      {
          return null;
      }
      return SystemCodeCache.getCodeDesc(FAConstants.CAT_STOCK_FEE_TYPE,String.valueOf(getFeeType()));
  }

  /**
   * Prints the persisted fields only; selectAll is left out.
   */
  public String toString() {
    StringBuffer sbStr = new StringBuffer(100);
    sbStr.append("\ncategoryId=").append(categoryId);
    sbStr.append("\ncategoryName=").append(categoryName);
    sbStr.append("\ncurrencyId=").append(currencyId);
    sbStr.append("\ncategoryDesc=").append(categoryDesc);
    sbStr.append("\nactive=").append(active);
    sbStr.append("\nlatestQuoteClass=").append(latestQuoteClass);
    sbStr.append("\npriceWatchClass=").append(priceWatchClass);
    sbStr.append("\ntradingFee=").append(tradingFee);
    sbStr.append("\nfeeType=").append(feeType);
    sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
    sbStr.append("\n");
    return sbStr.toString();
  }

  /**
   * Returns null when iRowNo is at or past the row count; a negative index is not checked and goes
   * straight to sorter.getRow.
   */
  public static SACategoryBean getRowBean(TableSorter sorter, int iRowNo) {
    if(sorter.getRowCount() <= iRowNo) {
      return null;
    }
    return getRowBean(sorter.getRow(iRowNo));
  }

  /**
   * Returns row bean from a table row data array.
   */
  public static SACategoryBean getRowBean(Object [] rowData) {
    // Slot 2 and slot 10 are skipped because getRowData derives them, and lastUpdateTime and
    // selectAll keep their defaults. The array needs at least 10 slots, and each slot read must
    // hold the cast type or a ClassCastException is thrown.
    SACategoryBean bean = new SACategoryBean();
    bean.setCategoryId((Integer)rowData[0]);
    bean.setCategoryName((String)rowData[1]);
    bean.setCurrencyId((Integer)rowData[3]);
    // Slot 4 holds the Active/In Active display string, not a Boolean.
    bean.setActive((String)rowData[4]);
    bean.setCategoryDesc((String)rowData[5]);
    bean.setLatestQuoteClass((String)rowData[6]);
    bean.setPriceWatchClass((String)rowData[7]);
    bean.setTradingFee((Double)rowData[8]);
    bean.setFeeType((Integer)rowData[9]);
    return bean;
  }


    /**
     * Slot layout: 0 id, 1 name, 2 currency symbol, 3 currency id, 4 active text, 5 description, 6
     * latest-quote class, 7 price-watch class, 8 trading fee, 9 fee type, 10 fee type description;
     * getRowBean(Object[]) reads the same positions.
     */
    public Object[] getRowData() {
        Object[] rowData = new Object[11];
        rowData[0] = getCategoryId();
        rowData[1] = getCategoryName();
        rowData[2] = getCurrency();
        rowData[3] = getCurrencyId();
        rowData[4] = getActive();
        rowData[5] = getCategoryDesc();
        rowData[6] = getLatestQuoteClass();
        rowData[7] = getPriceWatchClass();
        rowData[8] = getTradingFee();
        rowData[9] = getFeeType();
        rowData[10] = getFeeTypeDesc();
        return rowData;
    }


 /**
  * Values are appended in the same order as the column list, so a new column needs an edit in both
  * places. The active flag is boxed for FAUtil.getBooleanQuery, and bOracle is passed only to the
  * timestamp formatting.
  */
 public String getInsertString(boolean bOracle) {
    StringBuffer sbQuery = new StringBuffer(300);
    sbQuery.append("insert into SA_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, CATEGORY_DESC, ACTIVE, LATEST_QUOTE_CLASS, PRICE_WATCH_CLASS, TRADING_FEE, FEE_TYPE, LAST_UPDATE_TIME) values (");
    sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(categoryName)).append(", ");
    sbQuery.append(FAUtil.getIntegerQuery(currencyId)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(categoryDesc)).append(", ");
    sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active))).append(", ");
    sbQuery.append(FAUtil.getStringQuery(latestQuoteClass)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(priceWatchClass)).append(", ");
    sbQuery.append(FAUtil.getDoubleQuery(tradingFee)).append(", ");
    sbQuery.append(FAUtil.getIntegerQuery(feeType)).append(", ");
    sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
    sbQuery.append(");");
    return sbQuery.toString();
  }

}
