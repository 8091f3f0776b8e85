/*
 * Holds one PA_MASTER row as a mutable bean and offers three views of it: the static
 * DBAttributeMapping table that ties property names to column names and Java types, a 22-slot
 * Object array for display rows, and a literal SQL insert statement. The active flag is kept as a
 * nullable Boolean and is read or written as "Y"/"N" through ActiveInd, as "Active"/"In Active" in
 * row data, or as a raw Boolean in the insert. The interest and payment cycle ids are turned into
 * descriptions through SystemCodeCache when row data is built. Nothing is validated; every field
 * may be null.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * Data Bean representing PA_MASTER Table
 * 
 */ 
public class PAMasterBean extends BaseBean implements IDBMappingBean 
{
	/**
	 * policyId and categoryId are the only two fields whose DBAttributeMapping entries pass true
	 * as the last argument; every other entry passes false.
	 */
	private Integer		policyId;
    private Integer		categoryId;
    private String		policyNo;
	private String		ownerName;
    private String		policyType;
    private String		instituteName;
    private String		instituteLoc;
    private Date		startDate;
    private Date		endDate;
    private Double		startAmount;
    private Double		endAmount;
    private Double		interestAmt;	 
    private Double		interestRate;
    private Integer		interestCycleId;
    private Double		cycleAmount;
    private Integer		paymentCycleId;
    private Double		totalAmtPaid;
	private String		description;
    /**
     * This is a Boolean rather than a boolean, so it has a third, unset state (null). isActive
     * reads that state as false, getActiveInd returns it as null, and toString prints it as
     * "null".
     */
    private Boolean		active;
    
    /**
     * lastUpdateTime is listed in attributes and written by getInsertString, but it is left out of
     * getRowData.
     */
    private Timestamp	lastUpdateTime;
    
    /**
     * Neither duration nor currency has an entry in attributes or a column in getInsertString.
     * duration does appear at getRowData index 14, while currency is reached only through its own
     * getter and setter.
     */
    private String		duration;
    private String		currency;
	    
    /** Constant representing all the columns in terms of DBAttributeMapping */
    public static DBAttributeMapping[] attributes = {
        new DBAttributeMapping("PA_MASTER", "PolicyId", "java.lang.Integer", "POLICY_ID", true),
        new DBAttributeMapping("PA_MASTER", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("PA_MASTER", "PolicyNo", "java.lang.String", "POLICY_NO", false),
		new DBAttributeMapping("PA_MASTER", "OwnerName", "java.lang.String", "OWNER_NAME", false),
		new DBAttributeMapping("PA_MASTER", "PolicyType", "java.lang.String", "POLICY_TYPE", false),
		new DBAttributeMapping("PA_MASTER", "InstituteName", "java.lang.String", "INSTITUTE_NAME", false),
		new DBAttributeMapping("PA_MASTER", "InstituteLoc", "java.lang.String", "INSTITUTE_LOCATION", false),
		new DBAttributeMapping("PA_MASTER", "StartDate", "java.util.Date", "START_DATE", false),
		new DBAttributeMapping("PA_MASTER", "EndDate", "java.util.Date", "END_DATE", false),
        new DBAttributeMapping("PA_MASTER", "StartAmount", "java.lang.Double", "START_AMOUNT", false),
        new DBAttributeMapping("PA_MASTER", "EndAmount", "java.lang.Double", "END_AMOUNT", false),
        new DBAttributeMapping("PA_MASTER", "InterestAmt", "java.lang.Double", "INTEREST_AMOUNT", false),
        new DBAttributeMapping("PA_MASTER", "InterestRate", "java.lang.Double", "INTEREST_RATE", false),
        new DBAttributeMapping("PA_MASTER", "InterestCycleId", "java.lang.Integer", "INTEREST_CYCLE_ID", false),
        new DBAttributeMapping("PA_MASTER", "CycleAmount", "java.lang.Double", "CYCLE_AMOUNT", false),
        new DBAttributeMapping("PA_MASTER", "PaymentCycleId", "java.lang.Integer", "PAYMENT_CYCLE_ID", false),
		new DBAttributeMapping("PA_MASTER", "TotalAmtPaid", "java.lang.Double", "TOTAL_AMOUNT_PAID", false),
		new DBAttributeMapping("PA_MASTER", "Description", "java.lang.String", "DESCRIPTION", false),
        new DBAttributeMapping("PA_MASTER", "ActiveInd", "java.lang.String", "ACTIVE", false),
        new DBAttributeMapping("PA_MASTER", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
    };
    
    /**
     * getAttributes.
     * 
     * @return DBAttributeMapping[]
     */
    public DBAttributeMapping[] getAttributes() {
        // Returns the shared static array itself, not a copy, so any change a caller makes to an
        // element is seen by every PAMasterBean.
        return attributes;        
    }
    
    /**
     * Set the value of policy id
     */
    public void setPolicyId(Integer pPolicyId){
       this.policyId = pPolicyId;
    } 

    /**
     * Returns the value of policy id
     */
    public Integer getPolicyId(){
       return this.policyId;
    } 
   
    /**
     * Returns the value of policy no
     */
    public String getPolicyNo(){
       return this.policyNo;
    } 
    
    /**
     * Set the value of policy no
     */
    public void setPolicyNo(String pPolicyNo){
       this.policyNo = pPolicyNo;
    } 
       
    /**
     * Returns the value of owner name
     */
    public String getOwnerName(){
       return this.ownerName;
    } 
    
    /**
     * Set the value of policy type
     */
    public void setPolicyType(String pPolicyType){
       this.policyType = pPolicyType;
    } 
    
    /**
     * Returns the value of policy type
     */
    public String getPolicyType(){
       return this.policyType;
    } 
        
    /**
     * Set the value of owner name
     */
    public void setOwnerName(String pOwnerName){
       this.ownerName = pOwnerName;
    }
    
    /**
     * Returns the value of InstituteName
     */
    public String getInstituteName(){
       return this.instituteName;
    } 
    
    /**
     * Set the InstituteName
     */
    public void setInstituteName(String pInstituteName){
       this.instituteName = pInstituteName;
    }  
    
    /**
     * Returns the institute location
     */
    public String getInstituteLoc(){
       return this.instituteLoc;
    } 
    
    /**
     * Set the institute location
     */
    public void setInstituteLoc(String pInstituteLoc){
       this.instituteLoc = pInstituteLoc;
    } 
    
    /**
     * getStartDate.
     * 
     * @return Date
     */
    public Date getStartDate(){
       return startDate;
    }
    
    /**
     * setStartDate.
     * 
     * @param pStartDate Date
     */
    public void setStartDate(Date pStartDate){
       this.startDate = pStartDate;
    }
            
    /**
     * @param cDate
     */
    public void setStartDate(Calendar cDate){
		// Calendar.getTime builds a new Date for the calendar's current instant, so later changes
		// to cDate do not reach startDate. A null cDate throws NullPointerException.
		this.startDate = cDate.getTime();
	}
        
    /**
     * getEndDate.
     * 
     * @return Date
     */
    public Date getEndDate(){
       return endDate;
    }     

    /**
     * setEndDate.
     * 
     * @param pEndDate Date
     */
    public void setEndDate(Date pEndDate){
       this.endDate = pEndDate;
    }     
	
	/**
	 * @param cDate
	 */
	public void setEndDate(Calendar cDate) {
		// Same snapshot behaviour as the Calendar form of setStartDate, and a null calendar fails
		// the same way.
		this.endDate = cDate.getTime();
	}
	
	/**
	 * Returns the Currency Value
	 *
	 * @return Returns the currency.
	 */
	public String getCurrency() {
		return this.currency;
	}
	/**
	 * Sets the Currency Value
	 *
	 * @param pValue The currency to set.
	 */
	public void setCurrency(String pValue) {
		this.currency = pValue;
	}

    /**
     * Set the value of category id
     */
    public void setCategoryId(Integer pValue){
       this.categoryId = pValue;
    } 

    /**
     * Returns the value of category id
     */
    public Integer getCategoryId(){
       return this.categoryId;
    } 
    	
	/**
	 * getStartAmount.
	 * 
	 * @return Double
	 */
	public Double getStartAmount() {
		return startAmount;
	}

	/**
	 * setStartAmount.
	 * 
	 * @param pAmount Double
	 */
	public void setStartAmount(Double pAmount) {
		this.startAmount = pAmount;
	}		
	
	/**
	 * getEndAmount.
	 * 
	 * @return Double
	 */
	public Double getEndAmount() {
		return endAmount;
	}	
	
	/**
	 * setEndAmount.
	 * 
	 * @param pAmount Double
	 */
	public void setEndAmount(Double pAmount) {
		this.endAmount = pAmount;
	}	
	
	/**
	 * Returns the interestAmt.
	 * @return Double
	 */
	public Double getInterestAmt() {
		return interestAmt;
	}

	/**
	 * Sets the interestAmt.
	 * @param pAmount The interestAmt to set
	 */
	public void setInterestAmt(Double pAmount) {
		this.interestAmt = pAmount;
	}

	/**
	 * Returns the interestRate.
	 * @return Double
	 */
	public Double getInterestRate() {
		return interestRate;
	}

	/**
	 * Sets the interestRate.
	 * @param pRate The interestRate to set
	 */
	public void setInterestRate(Double pRate) {
		this.interestRate = pRate;
	}

	/**
	 * Returns the interestCycleId.
	 * @return Integer
	 */
	public Integer getInterestCycleId() {
		return interestCycleId;
	}

	/**
	 * Sets the interestCycleId.
	 * @param pIntCycleId The interestCycleId to set
	 */
	public void setInterestCycleId(Integer pIntCycleId) {
		this.interestCycleId = pIntCycleId;
	}

	/**
	 * @return String
	 */
	public String getInterestCycle(){
		// Without this guard, String.valueOf would pass the text "null" to the lookup as a code.
		// The guard returns null instead.
		if(interestCycleId==null)
			return null;
		// The id is turned into its decimal text, for example 3 becomes "3", and used as the code
		// key within the FAConstants.CAT_INTEREST_CYCLE category.
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_INTEREST_CYCLE, String.valueOf(getInterestCycleId()));
	}	
	
	/**
	 * Returns the cycleAmount.
	 * @return Double
	 */
	public Double getCycleAmount() {
		return cycleAmount;
	}

	/**
	 * Sets the cycleAmount.
	 * @param pAmount The cycleAmount to set
	 */
	public void setCycleAmount(Double pAmount) {
		this.cycleAmount = pAmount;
	}

	/**
	 * Returns the paymentCycleId.
	 * @return Integer
	 */
	public Integer getPaymentCycleId() {
		return paymentCycleId;
	}

	/**
	 * Sets the paymentCycleId.
	 * @param pPytCycleId The paymentCycleId to set
	 */
	public void setPaymentCycleId(Integer pPytCycleId) {
		this.paymentCycleId = pPytCycleId;
	}

	/**
	 * @return String
	 */
	public String getPaymentCycle(){
		// A null id returns null before any cache lookup, for the same reason as in
		// getInterestCycle.
		if(paymentCycleId==null)
			return null;
		// The id is passed to SystemCodeCache as text, for example 12 becomes "12", and the
		// matching description is returned.
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_INTEREST_CYCLE, String.valueOf(getPaymentCycleId()));
	}	
		
	/**
	 * getTotalAmtPaid.
	 * 
	 * @return Double
	 */
	public Double getTotalAmtPaid() {
		return totalAmtPaid;
	}	
	
	/**
	 * setTotalAmtPaid.
	 * 
	 * @param pAmount Double
	 */
	public void setTotalAmtPaid(Double pAmount) {
		this.totalAmtPaid = pAmount;
	}	    
	
	/**
	 * Set the value of description
	 */
	public void setDescription(String pDesc){
		this.description = pDesc;
	}
	/**
	 * Returns the value of description
	 */
	public String getDescription(){
		return this.description;
	}
	
	/**
	 * getDuration.
	 * 
	 * @return String
	 */
	public String getDuration() {
		return duration;
	}
	/**
	 * setDuration.
	 * @param pDuration The duration to set
	 */
	public void setDuration(String pDuration) {
		this.duration = pDuration;
	}
	/**
	 * lastUpdateTime.
	 * 
	 * @return Timestamp
	 */
	public Timestamp getLastUpdateTime(){
	   return lastUpdateTime;
	} 
	
	/**
	 * setLastUpdateTime.
	 * 
	 * @param pLastUpdTime Timestamp
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime){
	   this.lastUpdateTime = pLastUpdTime;
	}
	/**
	 * isActive.
	 * 
	 * @return boolean
	 */
	public boolean isActive(){
		// An unset flag counts as inactive here. The row data label and any inactive filtering
		// built on isActive inherit that rule.
		if(this.active==null)
		   return false;
	   return this.active.booleanValue();
	}
	
	/**
	 * setActive.
	 * 
	 * @param sActive String
	 */
	public void setActive(String sActive){
		// Only the exact, case-sensitive text "In Active" sets false. "in active", "N", "" and
		// null all set true. This is the inverse of the label getRowData writes at index 21.
		if("In Active".equals(sActive))
			this.active = new Boolean(false);
		else
		   this.active = new Boolean(true);
	}
	
	/**
	 * setActive.
	 * 
	 * @param bActive boolean
	 */
	public void setActive(boolean bActive){
	   this.active = new Boolean(bActive);
	}
	
	/**
	 * getActiveInd.
	 * 
	 * @return String
	 */
	public String getActiveInd(){
		// A null flag stays null instead of becoming "N", so an unset bean yields no indicator.
		// Otherwise true gives "Y" and false gives "N". This is the value behind the ActiveInd
		// attribute mapped to the ACTIVE column.
		if(this.active == null)
		   return null;
		return (this.active.booleanValue() ? "Y" :"N");
	}
	
	/**
	 * setActiveInd.
	 * 
	 * @param sActive String
	 */
	public void setActiveInd(String sActive){
	   // The text is parsed by FAUtil.getBoolean with a default of true. After this call active is
	   // never null, unlike after construction.
	   this.active = new Boolean(FAUtil.getBoolean(sActive, true));
	}	
	
	/**
	 * @return Object[]
	 */
	public Object[] getRowData(){
		// Slots follow display order, not the attribute order. Both cycles appear twice: the
		// payment cycle as id at 9 and description at 10, and the interest cycle as description at
		// 17 and id at 18. ownerName sits late at 19, and lastUpdateTime and currency are absent.
		// Any reader of this array depends on these fixed indexes.
		Object rowData[] = new Object[22];
		rowData[0] = getPolicyId();
		rowData[1] = getCategoryId();
		rowData[2] = getPolicyNo();
		rowData[3] = getPolicyType();
		rowData[4] = getInstituteName(); //4
		rowData[5] = getInstituteLoc(); //5
		rowData[6] = getStartAmount();
		rowData[7] = getTotalAmtPaid();
		rowData[8] = getCycleAmount();
		rowData[9] = getPaymentCycleId();
		rowData[10] = getPaymentCycle();
		rowData[11] = getEndAmount();
		rowData[12] = getStartDate();
		rowData[13] = getEndDate();
		rowData[14] = getDuration();
		rowData[15] = getInterestAmt();
		rowData[16] = getInterestRate();
		rowData[17] = getInterestCycle();
		rowData[18] = getInterestCycleId();
		rowData[19] = getOwnerName();
		rowData[20] = getDescription();
		// Built from isActive, so a null flag shows as "In Active". Passing this text to
		// setActive(String) gives back the same true/false value.
		rowData[21] = isActive()? "Active":"In Active";
		return rowData;
	}
	
    /**
     * PAMasterBean.
     * 
     * @return String
     */
    public String toString(){
       // 100 is only the starting capacity; StringBuffer grows as the field lines are appended.
       StringBuffer sbStr = new StringBuffer(100);
       sbStr.append("\npolicyId=").append(this.policyId);
       sbStr.append("\ncategoryId=").append(this.categoryId);
       sbStr.append("\npolicyNo=").append(this.policyNo);
       sbStr.append("\npolicyType=").append(this.policyType);
       sbStr.append("\ninstituteName=").append(this.instituteName);
       sbStr.append("\ninstituteLoc=").append(this.instituteLoc);
       sbStr.append("\nstartAmount=").append(this.startAmount);
       sbStr.append("\nendAmount=").append(this.endAmount);
       sbStr.append("\nstartDate=").append(this.startDate);
       sbStr.append("\nendDate=").append(this.endDate);
       sbStr.append("\nduration=").append(this.duration);
       sbStr.append("\ninterestAmt=").append(this.interestAmt);
       sbStr.append("\ninterestRate=").append(this.interestRate);
       sbStr.append("\ninterestCycleId=").append(this.interestCycleId);
       sbStr.append("\ncycleAmount=").append(this.cycleAmount);
       sbStr.append("\npaymentCycleId=").append(this.paymentCycleId);
       sbStr.append("\ntotalAmtPaid=").append(this.totalAmtPaid);
       sbStr.append("\nownerName=").append(this.ownerName);
       sbStr.append("\ndescription=").append(this.description);
       sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
       // The raw Boolean is appended, so an unset flag prints "null", whereas isActive would
       // report false.
       sbStr.append("\nactive=").append(this.active);
       sbStr.append("\n");
       return sbStr.toString();
    }
    
    /**
     * Builds one complete insert statement, ending in a semicolon, from the current field values.
     * The 20 column names and the 20 values that follow must stay in the same order, so adding a
     * column means editing both lists at the same position. Each value is rendered by the FAUtil
     * helper for its type, and bOracle is passed only to the date and timestamp helpers.
     */
    public String getInsertString(boolean bOracle){
    	StringBuffer sbQuery = new StringBuffer(650);
    	sbQuery.append("insert into PA_MASTER (");
    	// The column order here differs from getRowData, for example OWNER_NAME is second after
    	// POLICY_NO, so values are appended in this list's order, not the bean's display order.
    	sbQuery.append("POLICY_ID, CATEGORY_ID, POLICY_NO, OWNER_NAME, POLICY_TYPE, INSTITUTE_NAME, INSTITUTE_LOCATION, START_DATE, ");
    	sbQuery.append("END_DATE, START_AMOUNT, END_AMOUNT, INTEREST_AMOUNT, INTEREST_RATE, INTEREST_CYCLE_ID, ");
    	sbQuery.append("CYCLE_AMOUNT, PAYMENT_CYCLE_ID, TOTAL_AMOUNT_PAID, DESCRIPTION, ACTIVE, LAST_UPDATE_TIME) values (");
    	sbQuery.append(FAUtil.getIntegerQuery(policyId)).append(", ");
    	sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
    	sbQuery.append(FAUtil.getStringQuery(policyNo)).append(", ");
    	sbQuery.append(FAUtil.getStringQuery(ownerName)).append(", ");
    	sbQuery.append(FAUtil.getStringQuery(policyType)).append(", ");
    	sbQuery.append(FAUtil.getStringQuery(instituteName)).append(", ");
    	sbQuery.append(FAUtil.getStringQuery(instituteLoc)).append(", ");
    	// START_DATE and END_DATE are the only date values, and the only values besides
    	// LAST_UPDATE_TIME whose rendering depends on bOracle.
    	sbQuery.append(FAUtil.getDateQuery(startDate, bOracle)).append(", ");
    	sbQuery.append(FAUtil.getDateQuery(endDate, bOracle)).append(", ");
    	sbQuery.append(FAUtil.getDoubleQuery(startAmount)).append(", ");
    	sbQuery.append(FAUtil.getDoubleQuery(endAmount)).append(", ");
    	sbQuery.append(FAUtil.getDoubleQuery(interestAmt)).append(", ");
    	sbQuery.append(FAUtil.getDoubleQuery(interestRate)).append(", ");
    	sbQuery.append(FAUtil.getIntegerQuery(interestCycleId)).append(", ");
    	sbQuery.append(FAUtil.getDoubleQuery(cycleAmount)).append(", ");
    	sbQuery.append(FAUtil.getIntegerQuery(paymentCycleId)).append(", ");
    	sbQuery.append(FAUtil.getDoubleQuery(totalAmtPaid)).append(", ");
    	sbQuery.append(FAUtil.getStringQuery(description)).append(", ");
    	// The nullable Boolean goes to getBooleanQuery directly, not the "Y"/"N" text from
    	// getActiveInd, so how an unset flag is written is up to that helper.
    	sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");
    	// The last value has no trailing comma, and the closing parenthesis and semicolon follow
    	// it.
    	sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
    	sbQuery.append(");");
    	return sbQuery.toString();
    }
    
}
