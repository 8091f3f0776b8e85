/*
 * Holds one security master record from SA_MASTER: identity, symbol and ISIN, price, purchased,
 * sold and current quantities, earnings, a cut-off date and three yes/no flags. The attributes
 * table maps properties to SA_MASTER columns. getRowData and getRowBean convert to and from the
 * 16-slot Object array that a TableSorter row holds, and getInsertString builds an insert
 * statement text from FAUtil formatters. Each flag is stored as a Boolean and appears in three
 * forms: "Y"/"N" for the mapped Ind property, display labels for table rows, and a primitive
 * boolean in which null reads as false.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.Date;

public class SAMasterBean extends BaseBean implements IDBMappingBean {

  private Integer     securityId;
  private Integer     categoryId;
  private String      securityName;
  private String      symbol;
  private String      isinNo;
  private Double      currentPrice;
  private Integer     qtyPurchased;
  private Integer     qtySold;
  private Integer     currentQty;
  private Double      earnings;
  private String      description;
  private Date        cutOffDate;
  private Boolean     showInPortfolio;
	private Boolean     showInPriceWatch;
  private Boolean     active;
  private Timestamp   lastUpdateTime;
	private Integer		currencyId;

  /**
   * CurrentPrice maps to FACE_VALUE. The three flags are typed String and go through their *Ind
   * accessors. SecurityId and CategoryId are the entries flagged true. currencyId has no entry, so
   * it is not carried by this mapping.
   */
  public static DBAttributeMapping[] attributes = {
    new DBAttributeMapping("SA_MASTER", "SecurityId", "java.lang.Integer", "SECURITY_ID", true),
    new DBAttributeMapping("SA_MASTER", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
    new DBAttributeMapping("SA_MASTER", "SecurityName", "java.lang.String", "SECURITY_NAME", false),
    new DBAttributeMapping("SA_MASTER", "Symbol", "java.lang.String", "SYMBOL", false),
    new DBAttributeMapping("SA_MASTER", "ISINNo", "java.lang.String", "ISIN_NO", false),
    new DBAttributeMapping("SA_MASTER", "CurrentPrice", "java.lang.Double", "FACE_VALUE", false),
    new DBAttributeMapping("SA_MASTER", "QtyPurchased", "java.lang.Integer", "QTY_PURCHASED", false),
    new DBAttributeMapping("SA_MASTER", "QtySold", "java.lang.Integer", "QTY_SOLD", false),
    new DBAttributeMapping("SA_MASTER", "CurrentQty", "java.lang.Integer", "CURRENT_QTY", false),
    new DBAttributeMapping("SA_MASTER", "Earnings", "java.lang.Double", "EARNINGS", false),
    new DBAttributeMapping("SA_MASTER", "Description", "java.lang.String", "DESCRIPTION", false),
    new DBAttributeMapping("SA_MASTER", "ActiveInd", "java.lang.String", "ACTIVE", false),
    new DBAttributeMapping("SA_MASTER", "CutOffDate", "java.util.Date", "CUT_OFF_DATE", false),
    new DBAttributeMapping("SA_MASTER", "ShowInPortfolioInd", "java.lang.String", "SHOW_IN_PORTFOLIO", false),
    new DBAttributeMapping("SA_MASTER", "ShowInPriceWatchInd", "java.lang.String", "SHOW_IN_PRICEWATCH", false),
    new DBAttributeMapping("SA_MASTER", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)};

  public DBAttributeMapping[] getAttributes() {
    return attributes;
  }

  public void setSecurityId(Integer pSecurityId) {
    securityId = pSecurityId;
  }

  public Integer getSecurityId() {
    return securityId;
  }

  public String getSecurityName() {
    return securityName;
  }

  public void setSecurityName(String pSecurityName) {
    securityName = pSecurityName;
  }

  public String getSymbol() {
    return symbol;
  }

  public void setSymbol(String pSymbol) {
    symbol = pSymbol;
  }

  public String getISINNo() {
    return isinNo;
  }

  public void setISINNo(String pValue) {
    isinNo = pValue;
  }

  public Double getCurrentPrice() {
    return currentPrice;
  }

  public void setCurrentPrice(Double pCurrentPrice) {
    currentPrice = pCurrentPrice;
  }

  /**
   * Derived on each call rather than stored: quantity times price, rounded by FAUtil.round. For
   * example, 150 × 12.5 = 1875.0. The int is promoted to double before multiplying, so the product
   * cannot overflow an int. A null quantity or price gives 0.0 rather than null.
   */
  public Double getCurrentValue() {
    if (currentQty == null || currentPrice == null) {
      return new Double(0);
    } else {
      return FAUtil.round(new Double(currentQty.intValue() * currentPrice.doubleValue()));
    }
  }
  
  /**
   * Returns the cached currency symbol for currencyId, or null when no currency is set.
   */
  public String getCurrency() {
		if (currencyId == null) {
			return null;
		} else {
		  return SystemCodeCache.getCurrencySymbol(getCurrencyId());
		}
	}
  
  public Integer getCurrencyId() {
  	return currencyId;
		}

  public void setCurrencyId(Integer pCurrencyId) {
  	currencyId = pCurrencyId;
		}

  public void setCategoryId(Integer pValue) {
    categoryId = pValue;
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public Integer getQtyPurchased() {
    return qtyPurchased;
  }

  public void setQtyPurchased(Integer pQtyPurchased) {
    qtyPurchased = pQtyPurchased;
  }

  public Integer getQtySold() {
    return qtySold;
  }

  public void setQtySold(Integer pQtySold) {
    qtySold = pQtySold;
  }

  public Integer getCurrentQty() {
    return currentQty;
  }

  public void setCurrentQty(Integer pCurrentQty) {
    currentQty = pCurrentQty;
  }

  public Double getEarnings() {
    return earnings;
  }

  public void setEarnings(Double pEarnings) {
    earnings = pEarnings;
  }

  public void setDescription(String pDesc) {
    description = pDesc;
  }

  public String getDescription() {
    return description;
  }

  public Timestamp getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(Timestamp pLastUpdTime) {
    lastUpdateTime = pLastUpdTime;
  }

  /**
   * A null flag reads as false.
   */
  public boolean isShowInPortfolio() {
    if(showInPortfolio == null) 
      return false;
    else 
      return showInPortfolio.booleanValue();	        
  }

  /**
   * Only the exact label "No" gives false, and anything else, including null, gives true. This
   * accepts back the "Yes"/"No" label written at index 13 of getRowData.
   */
  public void setShowInPortfolio(String sValue) { 
    if ("No".equals(sValue)) 
      showInPortfolio = new Boolean(false); 
    else 
      showInPortfolio = new Boolean(true); 
  }

  public void setShowInPortfolio(boolean bValue) {
    showInPortfolio = new Boolean(bValue); 
  }

  public String getShowInPortfolioInd() {
    if (showInPortfolio == null) {
      return null; 
    } else {
      return (showInPortfolio.booleanValue() ? "Y" : "N");
    }
  }

  /**
   * Always leaves a non-null Boolean, taken from FAUtil.getBoolean with true as its second
   * argument.
   */
  public void setShowInPortfolioInd(String sValue) {
    showInPortfolio = new Boolean(FAUtil.getBoolean(sValue, true));
  }   

  public boolean isShowInPriceWatch() {
    if(showInPriceWatch == null) 
      return false; 
    else
      return showInPriceWatch.booleanValue();
  }

  /**
   * Same rule as setShowInPortfolio(String): only "No" is false, which accepts back index 14 of
   * getRowData.
   */
  public void setShowInPriceWatch(String sValue) { 
    if ("No".equals(sValue)) 
      showInPriceWatch = new Boolean(false); 
    else 
      showInPriceWatch = new Boolean(true); 
  }        

  public void setShowInPriceWatch(boolean bValue) {
    showInPriceWatch = new Boolean(bValue); 
  }

  public String getShowInPriceWatchInd() {
    if (showInPriceWatch == null) {
      return null; 
    } else {
      return (showInPriceWatch.booleanValue() ? "Y" : "N");
    }
  }

  /**
   * Like setShowInPortfolioInd, this always leaves a non-null Boolean.
   */
  public void setShowInPriceWatchInd(String sValue) {
    showInPriceWatch = new Boolean(FAUtil.getBoolean(sValue, true));
  }   

  public boolean isActive() {
    if(active == null) 
      return false;
    else 
      return active.booleanValue();
  }

  /**
   * Only the exact label "In Active" gives false, and anything else, including null, gives true.
   */
  public void setActive(String sActive) { 
    if ("In Active".equals(sActive)) 
      active = new Boolean(false); 
    else 
      active = new Boolean(true); 
  }

  public void setActive(boolean bActive) {
    active = new Boolean(bActive); 
  }

  public String getActiveInd() {
    if (active == null) {
      return null; 
    } else {
      return (active.booleanValue() ? "Y" : "N");
    }
  }

  /**
   * Always leaves a non-null Boolean, taken from FAUtil.getBoolean with true as its second
   * argument.
   */
  public void setActiveInd(String sActive) {
    active = new Boolean(FAUtil.getBoolean(sActive, true));
  }

  public Date getCutOffDate() {
    return cutOffDate;
  }

  public void setCutOffDate(Date pCutOffDate) {
    cutOffDate = pCutOffDate;
  }

  /**
   * Returns null when iRowNo is at or past the row count. With 5 rows, index 5 returns null and
   * index 4 is converted.
   */
  public static SAMasterBean getRowBean(TableSorter sorter, int iRowNo) {
    if (sorter.getRowCount() <= iRowNo) {
      return null;
    } else {
      return getRowBean(sorter.getRow(iRowNo));
    }
  }
  
  /**
   * Reads slots by the positions getRowData writes. Slot 4 holds the derived current value, so it
   * is not read back. Each slot must hold the cast type or a ClassCastException is thrown. The
   * flags are restored through the label setters, so "In Active" and "No" come back as false.
   * currencyId and lastUpdateTime are not in the array and stay null.
   */
  public static SAMasterBean getRowBean(Object[] rowData) {
    SAMasterBean rowBean = new SAMasterBean();
    
    rowBean.setSecurityId((Integer) rowData[0]);
    rowBean.setCategoryId((Integer) rowData[1]);
    rowBean.setSecurityName((String) rowData[2]);
    rowBean.setCurrentPrice((Double) rowData[3]);
    rowBean.setCurrentQty((Integer) rowData[5]);
    rowBean.setEarnings((Double) rowData[6]);
    rowBean.setQtyPurchased((Integer) rowData[7]);
    rowBean.setQtySold((Integer) rowData[8]);
    rowBean.setActive((String) rowData[9]);
    rowBean.setCutOffDate((Date) rowData[10]);
    rowBean.setSymbol((String) rowData[11]);
    rowBean.setISINNo((String) rowData[12]);
    rowBean.setShowInPortfolio((String) rowData[13]);
    rowBean.setShowInPriceWatch((String) rowData[14]);
    rowBean.setDescription((String) rowData[15]);
    return rowBean;
  }

  /**
   * The order here must stay in step with getRowBean. Slot 4 is computed by getCurrentValue. The
   * flags are written as labels through the boolean getters, so an unset active flag shows as "In
   * Active" and an unset display flag shows as "No".
   */
  public Object[] getRowData() {
    Object[] rowData = new Object[16];

    rowData[0] = getSecurityId();
    rowData[1] = getCategoryId();
    rowData[2] = getSecurityName();
    rowData[3] = getCurrentPrice();
    rowData[4] = getCurrentValue();
    rowData[5] = getCurrentQty();
    rowData[6] = getEarnings();
    rowData[7] = getQtyPurchased();
    rowData[8] = getQtySold();
    rowData[9] = (isActive() ? "Active" : "In Active");
    rowData[10] = getCutOffDate();
    rowData[11] = getSymbol();
    rowData[12] = getISINNo();
    rowData[13] = (isShowInPortfolio() ? "Yes" : "No");
    rowData[14] = (isShowInPriceWatch() ? "Yes" : "No");
    rowData[15] = getDescription();
    return rowData;
  }

  /**
   * Builds a debug dump with one "name=value" pair per line, each line starting with a newline.
   */
  public String toString() {
    StringBuffer sbStr = new StringBuffer(100);
    
    sbStr.append('\n').append("securityId=").append(securityId);
    sbStr.append('\n').append("categoryId=").append(categoryId);
    sbStr.append('\n').append("securityName=").append(securityName);
    sbStr.append('\n').append("symbol=").append(symbol);
    sbStr.append('\n').append("isinNo=").append(isinNo);
    sbStr.append('\n').append("currentPrice=").append(currentPrice);
    sbStr.append('\n').append("qtyPurchased=").append(qtyPurchased);
    sbStr.append('\n').append("qtySold=").append(qtySold);
    sbStr.append('\n').append("currentQty=").append(currentQty);
    sbStr.append('\n').append("earnings=").append(earnings);
    sbStr.append('\n').append("description=").append(description);
    sbStr.append('\n').append("lastUpdateTime=").append(lastUpdateTime);
    sbStr.append('\n').append("active=").append(active);
    sbStr.append('\n').append("cutOffDate=").append(cutOffDate);
    sbStr.append('\n').append("showInPortfolio=").append(showInPortfolio);
    sbStr.append('\n').append("showInPriceWatch=").append(showInPriceWatch);
    sbStr.append('\n');
    return sbStr.toString();
  }


  /**
   * Builds a complete insert statement as literal text. The 16 values follow the same order as the
   * 16 listed columns, and each FAUtil get*Query call renders one field as SQL text. bOracle is
   * passed only to the date and timestamp formatters, for the cut-off date and last update time.
   * The text ends with ");" after the value list.
   */
  public String getInsertString(boolean bOracle) {
    StringBuffer sbQuery = new StringBuffer(350);
    
    sbQuery.append("insert into SA_MASTER (SECURITY_ID, CATEGORY_ID, SECURITY_NAME, SYMBOL, ISIN_NO, FACE_VALUE, QTY_PURCHASED, QTY_SOLD, CURRENT_QTY, EARNINGS, DESCRIPTION, ACTIVE, CUT_OFF_DATE, SHOW_IN_PORTFOLIO, SHOW_IN_PRICEWATCH, LAST_UPDATE_TIME) values (");
    sbQuery.append(FAUtil.getIntegerQuery(securityId)).append(", ");
    sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(securityName)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(symbol)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(isinNo)).append(", ");
    sbQuery.append(FAUtil.getDoubleQuery(currentPrice)).append(", ");
    sbQuery.append(FAUtil.getIntegerQuery(qtyPurchased)).append(", ");
    sbQuery.append(FAUtil.getIntegerQuery(qtySold)).append(", ");
    sbQuery.append(FAUtil.getIntegerQuery(currentQty)).append(", ");
    sbQuery.append(FAUtil.getDoubleQuery(earnings)).append(", ");
    sbQuery.append(FAUtil.getStringQuery(description)).append(", ");
    sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");
    sbQuery.append(FAUtil.getDateQuery(cutOffDate, bOracle)).append(", ");
    sbQuery.append(FAUtil.getBooleanQuery(showInPortfolio)).append(", ");
    sbQuery.append(FAUtil.getBooleanQuery(showInPriceWatch)).append(", ");
    sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
    sbQuery.append(");");
    return sbQuery.toString();
  }
}
