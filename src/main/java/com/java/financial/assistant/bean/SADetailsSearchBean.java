/*
 * Holds one row of a security-transaction search result, joining category, security, transaction
 * and holding fields in a single object. The static attributes table maps each bean property to a
 * Java type and a result-set column, and the first three entries are flagged true. getRowData
 * flattens the bean into a 20-slot Object array for table display, and it uses SystemCodeCache to
 * turn the transaction-type id and currency id into readable text. The active flag has three
 * forms: a Boolean field, a "Y"/"N" indicator behind the ActiveInd mapping, and the "Active"/"In
 * Active" labels used in table rows.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.util.Calendar;
import java.util.Date;

public class SADetailsSearchBean extends BaseBean {

  private Integer categoryId;
  private Integer securityId;
  private Integer securityRowNo;
  private String  categoryName;
  private String  securityName;
  private Double  currentPrice;
  private Integer currentQty;
  private Integer trTypeId;
  private Integer trQty;
  private Double  trPrice;
  private Double  trFees;
  private Date    trDate;
  private Double  trAmount;
  private Integer currencyId;
  private String  symbol;
  private String  isinNo;
  private String  description;
  private Boolean active;
  private Date    maxTransDate;
  private Date    minTransDate;
  private Integer devideBy;

  /**
   * Each entry gives a property name that matches a get/set pair in this class by name (for
   * example "TrDesc" matches getTrDesc/setTrDesc), its Java type and its column, with an empty
   * table name. CurrentPrice reads the FACE_VALUE column. The ACTIVE column is typed String, so it
   * goes through getActiveInd/setActiveInd rather than through the Boolean accessors.
   */
  public static DBAttributeMapping[] attributes = {
			new DBAttributeMapping("", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
			new DBAttributeMapping("", "SecurityId", "java.lang.Integer", "SECURITY_ID", true),
			new DBAttributeMapping("", "SecurityRowNo", "java.lang.Integer", "SECURITY_ROW_NO", true),
			new DBAttributeMapping("", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
			new DBAttributeMapping("", "SecurityName", "java.lang.String", "SECURITY_NAME", false),
			new DBAttributeMapping("", "TrDate", "java.util.Date", "TR_DATE", false),
			new DBAttributeMapping("", "TrTypeId", "java.lang.Integer", "SA_TR_TYPE_ID", false),
			new DBAttributeMapping("", "TrAmount", "java.lang.Double", "TR_AMOUNT", false),
			new DBAttributeMapping("", "TrQty", "java.lang.Integer", "TR_QTY", false),
			new DBAttributeMapping("", "TrPrice", "java.lang.Double", "TR_PRICE", false),
			new DBAttributeMapping("", "TrFees", "java.lang.Double", "TR_FEES", false),
			new DBAttributeMapping("", "CurrentPrice", "java.lang.Double", "FACE_VALUE", false),
			new DBAttributeMapping("", "CurrentQty", "java.lang.Integer", "CURRENT_QTY", false),
			new DBAttributeMapping("", "Symbol", "java.lang.String", "SYMBOL", false),
			new DBAttributeMapping("", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
			new DBAttributeMapping("", "ISINNo", "java.lang.String", "ISIN_NO", false),
			new DBAttributeMapping("", "TrDesc", "java.lang.String", "TR_DESC", false),
        new DBAttributeMapping("", "ActiveInd", "java.lang.String", "ACTIVE", false),
        new DBAttributeMapping("", "MaxTransDate", "java.util.Date", "MAX_TRANS_DATE", false),
              new DBAttributeMapping("", "MinTransDate", "java.util.Date", "MIN_TRANS_DATE", false),
              new DBAttributeMapping("", "DevideBy", "java.lang.Integer", "DEVIDE_BY", false)  };

  public DBAttributeMapping[] getAttributes()  { 
    return attributes;
  }

  /**
   * A null flag counts as inactive here, while getActiveInd returns null for the same state.
   */
  public boolean isActive() {
    if(active == null) 
      return false;
    else 
      return active.booleanValue();
  }

  /**
   * Only the exact label "In Active" gives false, and any other string, including null or
   * "Active", gives true. This accepts back the label getRowData writes at index 19.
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

  /**
   * A null flag stays null, so an unset value can still be told apart from an explicit "N".
   */
  public String getActiveInd() {
    if (active == null) {
      return null; 
    } else {
      return (active.booleanValue() ? "Y" : "N");
    }
  }

  /**
   * The field is replaced by the result of FAUtil.getCBoolean. If that call throws FAException,
   * the exception is caught and nothing reaches the caller.
   */
  public void setActiveInd(String sActive) {
    try {
      if (sActive == null) active = null;
      active = FAUtil.getCBoolean(sActive);
    } catch (FAException e) {
    }
  }

  public void setCategoryId(Integer pCategoryId) {
    categoryId = pCategoryId;
  }

  public Integer getCategoryId() {
    return categoryId;
  }

  public void setSecurityId(Integer pSecurityId) {
    securityId = pSecurityId;
  }

  public Integer getSecurityId() {
    return securityId;
  }

  public void setSecurityRowNo(Integer pSecurityRowNo) {
    securityRowNo = pSecurityRowNo;
  }

  public Integer getSecurityRowNo() {
    return securityRowNo;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String pCategoryName) {
    categoryName = pCategoryName;
  }

  public String getSecurityName() {
    return securityName;
  }

  public void setSecurityName(String pSecurityName) {
    securityName = pSecurityName;
  }

  public Double getCurrentPrice() {
    return currentPrice;
  }

  public void setCurrentPrice(Double pCurrentPrice) {
    currentPrice = pCurrentPrice;
  }

  public Integer getCurrentQty() {
    return currentQty;
  }

  public void setCurrentQty(Integer pCurrentQty) {
    currentQty = pCurrentQty;
  }  

  public Integer getTrTypeId() {
    return trTypeId;
	}

  public void setTrTypeId(Integer pValue) {
    trTypeId = pValue;
  }

  /**
   * Looks up the display text for the type id under code category CAT_SA_TR_TYPE, passing the id
   * as a string, so id 3 is looked up with key "3". A null id returns null and never touches the
   * cache.
   */
  public String getTrType() {
    if (trTypeId == null) {
          return null;
    } else {
      return SystemCodeCache.getCodeDesc(FAConstants.CAT_SA_TR_TYPE, String.valueOf(getTrTypeId()));
    }
  }  

  public Integer getTrQty() {
    return trQty;
	}  

  public void setTrQty(Integer pValue) {
    trQty = pValue;
  } 

  public Double getTrPrice() {
    return trPrice;
	}  

  public void setTrPrice(Double pValue) {
    trPrice = pValue;
  } 

  public Double getTrFees() {
    return trFees;
	}  

  public void setTrFees(Double pValue) {
    trFees = pValue;
  } 

  public Date getTrDate() {
    return trDate;
  }

  public void setTrDate(Date pTrDate) {
    trDate = pTrDate;
  }

  /**
   * Stores only the instant from Calendar.getTime(), so later changes to the Calendar do not
   * affect this bean. A null Calendar throws NullPointerException.
   */
  public void setTrDate(Calendar cDate) {
    trDate = cDate.getTime();
  }

  public Double getTrAmount() {
    return trAmount;
  }

  public void setTrAmount(Double pAmount) {
    trAmount = pAmount;
  }

  public Integer getCurrencyId() {
    return currencyId;
  }

  public void setCurrencyId(Integer pCurrencyId) {
    currencyId = pCurrencyId;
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

  public void setTrDesc(String pDesc) {
    description = pDesc;
  }

  public String getTrDesc() {
    return description;
  }   

  public Date getMaxTransDate() {
    return maxTransDate;
  }

  public void setMaxTransDate(Date pExDate) {
    maxTransDate = pExDate;
  }

  public void setMaxTransDate(Calendar cDate) {
    maxTransDate = cDate.getTime();
  }

  public Date getMinTransDate() {
    return minTransDate;
  }

  public void setMinTransDate(Date pExDate) {
    minTransDate = pExDate;
  }

  public void setMinTransDate(Calendar cDate) {
    minTransDate = cDate.getTime();
  }

  /**
   * Spelled to match the "DevideBy" mapping entry. This value is not part of getRowData or
   * toString.
   */
  public Integer getDevideBy() {
    return devideBy;
  }

  public void setDevideBy(Integer devideBy) {
    this.devideBy = devideBy;
  }
  
  /**
   * Each display column sits just before its id: index 6 holds the type description and 7 the type
   * id, and 14 holds the currency symbol and 15 the currency id. Index 19 has three states: null
   * when the flag is unset, otherwise "Active" or "In Active". maxTransDate, minTransDate and
   * devideBy are not placed in the array.
   */
  public Object[] getRowData() {
    Object[] rowData = new Object[20];

    rowData[0] = getCategoryId();
    rowData[1] = getSecurityId();
    rowData[2] = getSecurityRowNo();
    rowData[3] = getCategoryName();
    rowData[4] = getSecurityName();
    rowData[5] = getTrDate();
    rowData[6] = getTrType();
    rowData[7] = getTrTypeId();
    rowData[8] = getTrAmount();
    rowData[9] = getTrQty();
    rowData[10] = getTrPrice();
    rowData[11] = getTrFees();
    rowData[12] = getCurrentPrice();
    rowData[13] = getCurrentQty();
    rowData[14] = getCurrency();
    rowData[15] = getCurrencyId();
    rowData[16] = getSymbol();
    rowData[17] = getISINNo();
    rowData[18] = getTrDesc();
    rowData[19] = (active == null) ? null : (isActive() ? "Active" : "In Active");
    return rowData;
  }  

  /**
   * Builds a debug dump with one "name=value" pair per line, each line starting with a newline.
   */
  public String toString() {
    StringBuffer sbStr = new StringBuffer(100);
    
    sbStr.append('\n').append("categoryId=").append(categoryId);
    sbStr.append('\n').append("securityId=").append(securityId);
    sbStr.append('\n').append("securityRowNo=").append(securityRowNo);
    sbStr.append('\n').append("categoryName=").append(categoryName);
    sbStr.append('\n').append("securityName=").append(securityName);
    sbStr.append('\n').append("currentPrice=").append(currentPrice);
    sbStr.append('\n').append("currentQty=").append(currentQty);
    sbStr.append('\n').append("trTypeId=").append(trTypeId);
    sbStr.append('\n').append("trQty=").append(trQty);
    sbStr.append('\n').append("trPrice=").append(trPrice);
    sbStr.append('\n').append("trFees=").append(trFees);
    sbStr.append('\n').append("trDate=").append(trDate);
    sbStr.append('\n').append("trAmount=").append(trAmount);
    sbStr.append('\n').append("currencyId=").append(currencyId);
    sbStr.append('\n').append("symbol=").append(symbol);
    sbStr.append('\n').append("isinNo=").append(isinNo);
    sbStr.append('\n').append("description=").append(description);
    sbStr.append('\n').append("active=").append(active);
    sbStr.append('\n');
    return sbStr.toString();
  }
}
