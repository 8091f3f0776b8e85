package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.util.Calendar;
import java.util.Date;

/**
 * One result row that combines fields of a BA_DETAILS record with fields of a transaction, as the
 * grouping comments below mark. Unlike BADetailsBean, it builds no insert statement.
 */
public class BADetailsSearchBean extends BaseBean
{
	// From Details.
	private Integer categoryId;
	private Integer depositId;
	
	// Data collect from Transaction.
	private Integer trRowNo;
	private String  categoryName;
	private String  accountNo;
	private Double  trAmount;
	private Integer trTypeId;
	private Date    trDate;
	
	private Double currentAmt;
	private Double maturityAmt;
	private Double interestAmt;
	private Double interestRate;
	private Integer currencyId;
 	
 	// From Details.
 	private String accountType;
 	private String ownerName;
 	private String instituteName;
 	private String description;
 	private Boolean active;
 	
	// Dates...
 	private Date maxTransDate;
 	private Date minTransDate;
 	
 	private Integer devideBy;
 	
 	/**
 	 * Every table name is empty, so these entries name result columns of a query rather than
 	 * columns of one table. Several properties read columns under other names: CurrentAmt from
 	 * START_AMOUNT, MaturityAmt from END_AMOUNT, TrAmount and TrDate from PAYMENT_AMOUNT and
 	 * PAYMENT_DATE, and Description from PAYMENT_DESC. ACTIVE goes through the ActiveInd string
 	 * property.
 	 */
 	public static DBAttributeMapping[] attributes = {
         new DBAttributeMapping("", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
         new DBAttributeMapping("", "DepositId", "java.lang.Integer", "DEPOSIT_ID", true),
         new DBAttributeMapping("", "TrRowNo", "java.lang.Integer", "BA_TR_ROW_NO", true),
         new DBAttributeMapping("", "CategoryName", "java.lang.String", "CATEGORY_NAME",false),
         new DBAttributeMapping("", "AccountNo", "java.lang.String", "ACCOUNT_NO", false),
         new DBAttributeMapping("", "TrAmount", "java.lang.Double", "PAYMENT_AMOUNT", false),
         new DBAttributeMapping("", "TrTypeId", "java.lang.Integer", "TR_TYPE_ID", false),
         new DBAttributeMapping("", "TrDate", "java.util.Date", "PAYMENT_DATE", false),
         new DBAttributeMapping("", "CurrentAmt", "java.lang.Double", "START_AMOUNT", false),
         new DBAttributeMapping("", "MaturityAmt", "java.lang.Double", "END_AMOUNT", false),
         new DBAttributeMapping("", "InterestAmt", "java.lang.Double", "INTEREST_AMOUNT", false),
         new DBAttributeMapping("", "InterestRate", "java.lang.Double", "INTEREST_RATE", false),
         new DBAttributeMapping("", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
         new DBAttributeMapping("", "AccountType", "java.lang.String", "ACCOUNT_TYPE", false),
         new DBAttributeMapping("", "OwnerName", "java.lang.String", "OWNER_NAME", false),
         new DBAttributeMapping("", "InstituteName", "java.lang.String", "INSTITUTE_NAME", false),
         new DBAttributeMapping("", "Description", "java.lang.String", "PAYMENT_DESC",false),
         new DBAttributeMapping("", "ActiveInd", "java.lang.String", "ACTIVE",false),
         new DBAttributeMapping("", "MaxTransDate", "java.util.Date", "MAX_TRANS_DATE", false),
         new DBAttributeMapping("", "MinTransDate", "java.util.Date", "MIN_TRANS_DATE", false),
         new DBAttributeMapping("", "DevideBy", "java.lang.Integer", "DEVIDE_BY", false)
         };
	
    /**
     * Gets the attribute mappings of this bean.
     * @return DBAttributeMapping[]
     */
    public DBAttributeMapping[] getAttributes()
    {
        return attributes;
    }
    
	/**
	 * Get the active boolean flag. 
	 * @return the active.
	 */
	public boolean isActive() 
	{
		// An unset flag reads as inactive here, while getActiveInd and getRowData keep it as null.
		if (this.active == null) {
			return false;
		}
		return this.active.booleanValue();
	}
	
	/**
	 * Sets the active flag based on the display status.
	 * @param sActive String - "In Active" for false, anything else true
	 */
	public void setActive(String sActive) 
	{
		// Only the exact, case-sensitive text "In Active" clears the flag. Null or any other text
		// sets it to true.
		if ("In Active".equals(sActive)) {
			this.active = new Boolean(false);
		} else {
			this.active = new Boolean(true);
		}
	}
	
	/**
	 * Sets the active based on the boolean value passed.
	 * @param bActive the active to set.
	 */
	public void setActive(boolean bActive) 
	{
		this.active = new Boolean(bActive);
	}

	/**
	 * getActiveInd - String equivalent of active ind.
	 * @return String - Y for true
	 */
	public String getActiveInd() {
		// Null is returned as null so an unset flag stays distinct from "N".
		if (this.active == null) 
		{
			return null;
		}
		return (this.active.booleanValue()?"Y":"N");
	}
	
	/**
	 * setActiveInd - Accepts the indicator string.
	 * @param sActive
	 */
	public void setActiveInd(String sActive) 
	{
		try {
			if (sActive == null) {
				this.active = null;
			}
			// The flag is stored exactly as getCBoolean returns it, so that method's handling of
			// null and unknown indicators decides the stored value.
			this.active = FAUtil.getCBoolean(sActive);
		} catch (FAException aEx) 
		{
		}
	}
	
	/**
	 * @return description of the transaction type, or null if none is set.
	 */
	public String getTrType() 
	{
		if (trTypeId == null)
		{
			return null;
		}
		// The id is turned into text for the cache key, so id 5 looks up "5". A null id returns
		// null without a lookup.
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_BA_TR_TYPE,
										   String.valueOf(getTrTypeId()));
	}
	
	/**
	 * @return Returns the accountNo.
	 */
	public String getAccountNo() 
	{
		return accountNo;
	}
	
	/**
	 * @param accountNo
	 */
	public void setAccountNo(String accountNo) 
	{
		this.accountNo = accountNo;
	}
	
	/**
	 * @return Returns the accountType.
	 */
	public String getAccountType() 
	{
		return accountType;
	}
	
	/**
	 * @param accountType
	 */
	public void setAccountType(String accountType) 
	{
		this.accountType = accountType;
	}
	
	
	/**
	 * @return Returns the categoryId.
	 */
	public Integer getCategoryId() 
	{
		return categoryId;
	}
	
	/**
	 * @param categoryId
	 */
	public void setCategoryId(Integer categoryId) 
	{
		this.categoryId = categoryId;
	}
	
	/**
	 * @return Returns the categoryName.
	 */
	public String getCategoryName() 
	{
		return categoryName;
	}
	
	/**
	 * @param categoryName
	 */
	public void setCategoryName(String categoryName) 
	{
		this.categoryName = categoryName;
	}
		
	/**
	 * @return Returns the currentAmt.
	 */
	public Double getCurrentAmt() 
	{
		return currentAmt;
	}
	
	/**
	 * @param currentAmt
	 */
	public void setCurrentAmt(Double currentAmt) 
	{
		this.currentAmt = currentAmt;
	}
	
	/**
	 * @return Returns the depositId.
	 */
	public Integer getDepositId() 
	{
		return depositId;
	}
	
	/**
	 * @param depositId
	 */
	public void setDepositId(Integer depositId) 
	{
		this.depositId = depositId;
	}
	
	/**
	 * @return Returns the description.
	 */
	public String getDescription() 
	{
		return description;
	}
	
	/**
	 * @param description
	 */
	public void setDescription(String description) 
	{
		this.description = description;
	}
	
	/**
	 * @return Returns the instituteName.
	 */
	public String getInstituteName() 
	{
		return instituteName;
	}
	
	/**
	 * @param instituteName
	 */
	public void setInstituteName(String instituteName) 
	{
		this.instituteName = instituteName;
	}
	
	/**
	 * @return Returns the interestAmt.
	 */
	public Double getInterestAmt() 
	{
		return interestAmt;
	}
	
	/**
	 * @param interestAmt
	 */
	public void setInterestAmt(Double interestAmt) 
	{
		this.interestAmt = interestAmt;
	}
	
	/**
	 * @return Returns the interestRate.
	 */
	public Double getInterestRate() 
	{
		return interestRate;
	}
	
	/**
	 * @param interestRate
	 */
	public void setInterestRate(Double interestRate) 
	{
		this.interestRate = interestRate;
	}
	
	/**
	 * @return Returns the maturityAmt.
	 */
	public Double getMaturityAmt() 
	{
		return maturityAmt;
	}
	
	/**
	 * @param maturityAmt
	 */
	public void setMaturityAmt(Double maturityAmt) 
	{
		this.maturityAmt = maturityAmt;
	}	
	
	/**
	 * @return Returns the ownerName.
	 */
	public String getOwnerName() 
	{
		return ownerName;
	}
	
	/**
	 * @param ownerName
	 */
	public void setOwnerName(String ownerName) 
	{
		this.ownerName = ownerName;
	}
	
	/**
	 * @return Returns the trAmount.
	 */
	public Double getTrAmount() 
	{
		return trAmount;
	}
	
	/**
	 * @param trAmount
	 */
	public void setTrAmount(Double trAmount) 
	{
		this.trAmount = trAmount;
	}
	
	/**
	 * @return Returns the trDate.
	 */
	public Date getTrDate() 
	{
		return trDate;
	}
	
	/**
	 * @param trDate
	 */
	public void setTrDate(Date trDate) 
	{
		this.trDate = trDate;
	}
	
	/**
	 * @return Returns the trRowNo.
	 */
	public Integer getTrRowNo() 
	{
		return trRowNo;
	}
	
	/**
	 * @param trRowNo
	 */
	public void setTrRowNo(Integer trRowNo) 
	{
		this.trRowNo = trRowNo;
	}
	
	/**
	 * @return Returns the trTypeId.
	 */
	public Integer getTrTypeId() 
	{
		return trTypeId;
	}
	
	/**
	 * @param trTypeId
	 */
	public void setTrTypeId(Integer trTypeId) 
	{
		this.trTypeId = trTypeId;
	}	
	
	/**
	 * getMaxTransDate
	 * @return the maxTransDate
	 */
	public Date getMaxTransDate() 
	{
		return this.maxTransDate;
	}

	/**
	 * setMaxTransDate
	 * @param pExDate
	 * 			the maxTransDate to set
	 */
	public void setMaxTransDate(Date pExDate) 
	{
		this.maxTransDate = pExDate;
	}
	
	public void setMaxTransDate(Calendar cDate)
	{
		// Calendar.getTime gives a new Date for the calendar's instant at this moment. A null
		// calendar throws NullPointerException.
		this.maxTransDate = cDate.getTime();
	}
	
	/**
	 * getMinTransDate
	 * @return the minTransDate
	 */
	public Date getMinTransDate() 
	{
		return this.minTransDate;
	}

	/**
	 * setMinTransDate
	 * @param pExDate
	 * 			the minTransDate to set
	 */
	public void setMinTransDate(Date pExDate) 
	{
		this.minTransDate = pExDate;
	}
	
	public void setMinTransDate(Calendar cDate)
	{
		// As with setMaxTransDate(Calendar), the date is taken once and a null calendar throws
		// NullPointerException.
		this.minTransDate = cDate.getTime();
	}
			
	public Integer getCurrencyId() 
	{
		return this.currencyId;
	}

	/**
	 *@param  pCurrencyId
	 */
	public void setCurrencyId(Integer pCurrencyId) 
	{
		this.currencyId = pCurrencyId;
	}
	
    /**
     * getCurrency
     * @return currency symbol, or null if no currency is set.
     */
    public String getCurrency() 
    {
    	if (this.currencyId == null)
    	{
    		return null;
    	}
    	// A null currency id returns null before the cache is asked. Otherwise the Integer id is
    	// passed as is, unlike the string keys used for code descriptions.
    	return SystemCodeCache.getCurrencySymbol(getCurrencyId());
    }
    
	public Integer getDevideBy()
	{
		return devideBy;
	}
	
	/**
	 * @param devideBy
	 */
	public void setDevideBy(Integer devideBy){
		this.devideBy = devideBy;
	}
    
    /*
	 * getRowData
	 * @return rowData
	 */
	public Object[] getRowData()
    {
        // Callers reading by position depend on the size of 20 and on this slot order. Each
        // description sits next to its id: slot 6 is the transaction type text and slot 7 its id,
        // slot 13 the currency symbol and slot 14 its id. maxTransDate, minTransDate and devideBy
        // are not carried in the row.
        Object[] rowData = new Object[20];
             rowData[0] = getCategoryId();
             rowData[1] = getDepositId();
             rowData[2] = getTrRowNo(); 
             rowData[3] = getCategoryName();
             rowData[4] = getAccountNo();  
             rowData[5] = getTrAmount();
             rowData[6] = getTrType();
             rowData[7] = getTrTypeId();  
             rowData[8] = getTrDate();  
             rowData[9] = getCurrentAmt();
             rowData[10] = getMaturityAmt();
             rowData[11] = getInterestAmt();
             rowData[12] = getInterestRate();
             rowData[13] = getCurrency();
             rowData[14] = getCurrencyId();
             rowData[15] = getAccountType();
             rowData[16] = getOwnerName();
             rowData[17] = getInstituteName();
             rowData[18] = getDescription();
             // Unlike BADetailsBean, an unset flag leaves slot 19 null instead of showing "In
             // Active", so readers of this slot must allow null.
             rowData[19] = (this.active == null ? null : (isActive()?"Active":"In Active"));

             return rowData;
    }
	
	/*
	 * toString
	 * @return description
	 */
	public String toString()
	{
		// maxTransDate, minTransDate and devideBy are left out of this text.
		StringBuffer sbStr = new StringBuffer(100);
		// Append all fields to the buffer.
        sbStr.append("\ncategoryId=").append(this.categoryId);
        sbStr.append("\ndepositId=").append(this.depositId);
        sbStr.append("\ntrRowNo=").append(this.trRowNo);
        sbStr.append("\ncategoryName=").append(this.categoryName);
        sbStr.append("\naccountNo=").append(this.accountNo);
        sbStr.append("\ntrAmount=").append(this.trAmount);
        sbStr.append("\ntrTypeId=").append(this.trTypeId);    
        sbStr.append("\ntrDate=").append(this.trDate); 
        sbStr.append("\ncurrentAmt=").append(this.currentAmt);
        sbStr.append("\nmaturityAmt=").append(this.maturityAmt);
        sbStr.append("\ninterestAmt=").append(this.interestAmt);
        sbStr.append("\ninterestRate=").append(this.interestRate); 
        sbStr.append("\ncurrencyId=").append(this.currencyId);   
        sbStr.append("\naccountType=").append(this.accountType); 
        sbStr.append("\nownerName=").append(this.ownerName); 
        sbStr.append("\ninstituteName=").append(this.instituteName);
        sbStr.append("\ndescription=").append(this.description);
        sbStr.append("\nactive=").append(this.active);
        sbStr.append("\n");
        return sbStr.toString();
	}
}
