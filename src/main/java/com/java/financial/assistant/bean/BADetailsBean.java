/*
 * Holds one BA_DETAILS record as nullable wrapper fields and exposes it in three shapes: the
 * static attributes array that pairs bean properties with columns, an 18-slot row array for
 * display, and a literal SQL insert statement. The active flag is a nullable Boolean. It can be
 * set from display text ("Active"/"In Active"), from a boolean, or from an indicator string. It is
 * read back as a boolean, as "Y"/"N", or as display text. Interest cycle and display text are
 * derived on read, so nothing has to be set in a particular order before getRowData or
 * getInsertString is called.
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
 * <p>Title: Bean to handle details table operations.</p>
 *
 * <p>Description: This Bean holds a BA_DETAILS table record and
 * builds its insert statement.</p>
 */
public class BADetailsBean  extends BaseBean implements IDBMappingBean {

	//instance variables.
	private Integer depositId;
	
	private Integer categoryId;
	
	private String accountNo;
	
	private String ownerName;
	
	private String accountType;
	
	private String instituteName;
	
	private String instituteLoc;
	
	private Date startDate;
	
	private Date endDate;
	
	private Double startAmount;
	
	private Double endAmount;
	
	private Double interestAmt;
	private Double interestRate;
	
	/**
	 * Code looked up in SystemCodeCache under the interest-cycle category by getInterestCycle; the
	 * raw id is what gets stored and inserted.
	 */
	private Integer interestCycleId;
	
	private String description;
	
	/**
	 * Part of the mapping and the insert statement, but not of getRowData.
	 */
	private Timestamp lastUpdateTime;
	
	/**
	 * Null means never set; isActive reads null as false while getActiveInd keeps it as null.
	 */
	private Boolean active;
	
	/**
	 * Not in attributes or the insert statement; it only surfaces in getRowData slot 10 and
	 * toString.
	 */
	private String duration;
	
	/**
	 * Not in attributes, the insert statement, getRowData or toString; it is reachable only
	 * through its own accessors.
	 */
	private String currency;
	
	/**
	 * Each entry names the table, the bean property, its Java type and its column, and the fifth
	 * argument is true only for the two id columns. The 17 entries follow the same column order as
	 * getInsertString. ACTIVE is tied to the "ActiveInd" property typed as String, which matches
	 * the Y/N accessors by name rather than isActive.
	 */
	public static DBAttributeMapping[] attributes = {
		        new DBAttributeMapping("BA_DETAILS", "DepositId", "java.lang.Integer", "DEPOSIT_ID", true),
		        new DBAttributeMapping("BA_DETAILS", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		        new DBAttributeMapping("BA_DETAILS", "AccountNo", "java.lang.String", "ACCOUNT_NO", false),
		        new DBAttributeMapping("BA_DETAILS", "OwnerName", "java.lang.String", "OWNER_NAME", false),
		        new DBAttributeMapping("BA_DETAILS", "AccountType", "java.lang.String", "ACCOUNT_TYPE", false),
		        new DBAttributeMapping("BA_DETAILS", "InstituteName", "java.lang.String", "INSTITUTE_NAME", false),
				new DBAttributeMapping("BA_DETAILS", "InstituteLoc", "java.lang.String", "INSTITUTE_LOCATION", false),
                new DBAttributeMapping("BA_DETAILS", "StartDate", "java.util.Date", "START_DATE", false),
		        new DBAttributeMapping("BA_DETAILS", "EndDate", "java.util.Date", "END_DATE", false),
		        new DBAttributeMapping("BA_DETAILS", "StartAmount", "java.lang.Double", "START_AMOUNT", false),
				new DBAttributeMapping("BA_DETAILS", "EndAmount", "java.lang.Double", "END_AMOUNT", false),
		        new DBAttributeMapping("BA_DETAILS", "InterestAmt", "java.lang.Double", "INTEREST_AMOUNT", false),
				new DBAttributeMapping("BA_DETAILS", "InterestRate", "java.lang.Double", "INTEREST_RATE", false),
				new DBAttributeMapping("BA_DETAILS", "InterestCycleId", "java.lang.Integer", "INTEREST_CYCLE_ID", false),
				new DBAttributeMapping("BA_DETAILS", "Description", "java.lang.String", "DESCRIPTION", false),
		        new DBAttributeMapping("BA_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false),
     		    new DBAttributeMapping("BA_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
   		 		};
		 		
	
	/**
	 * Default Constructor.
	 */
	public BADetailsBean() 
	{
	}
	
    /**
     * Implementation of getAttributes from IDBMappingBean.
     * @return DBAttributeMapping[]
     */
    public DBAttributeMapping[] getAttributes()
    {
        // Returns the shared static array itself, so every instance hands out the same entries.
        return attributes;
    }
    
	/**
	 * Sets Deposit Id.
	 * @param pDepositId - Deposit Id.
	 */
	public void setDepositId(Integer pDepositId) {
		this.depositId = pDepositId;
	}
	
	
	/**
	 * getDepositId 
	 * @return Deposit Id.
	 */
	public Integer getDepositId() {
		return this.depositId;
	}
	
	public String getAccountNo() 
	{
		return accountNo;
	}
	
	/**
	 * @param pAccountNo
	 */
	public void setAccountNo(String pAccountNo) 
	{
		this.accountNo = pAccountNo;
	}

	public String getOwnerName() 
	{
		return ownerName;
	}

	/**
	 * @param pAccountType
	 */
	public void setAccountType(String pAccountType) 
	{
		this.accountType = pAccountType;
	}

	public String getAccountType() 
	{
		return accountType;
	}
	
	/**
	 * @param pOwnerName
	 */
	public void setOwnerName(String pOwnerName) 
	{
		this.ownerName = pOwnerName;
	}
	
	public String getInstituteName() 
	{
		return instituteName;
	}

	/**
	 * @param pInstituteName
	 */
	public void setInstituteName(String pInstituteName) 
	{
		this.instituteName = pInstituteName;
	}

	public String getInstituteLoc() 
	{
		return instituteLoc;
	}

	/**
	 * @param pInstituteLoc
	 */
	public void setInstituteLoc(String pInstituteLoc) 
	{
		this.instituteLoc = pInstituteLoc;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @param pStartDate
	 */
	public void setStartDate(Date pStartDate) {
		this.startDate = pStartDate;
	}
	
	public void setStartDate(Calendar cDate) {
		// Stores the Calendar's current instant via getTime; a null Calendar throws
		// NullPointerException, whereas the Date overload simply stores null.
		this.startDate = cDate.getTime();
	}
	
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @param pEndDate
	 */
	public void setEndDate(Date pEndDate) {
		this.endDate = pEndDate;
	}
	
	public void setEndDate(Calendar cDate) {
		// Same behaviour as the Calendar overload of setStartDate, including the
		// NullPointerException on null.
		this.endDate = cDate.getTime();
	}

	/**
	 * @param pValue - The category id to set.
	 */
	public void setCategoryId(Integer pValue) {
		this.categoryId = pValue;
	}
	
	public Integer getCategoryId() {
		return categoryId;
	}

	/**
	 * @return the startAmount
	 */
	public Double getStartAmount() 
	{
		return startAmount;
	}

	/**
	 * @param pAmount 
	 */
	public void setStartAmount(Double pAmount) 
	{
		this.startAmount = pAmount;
	}

	public Double getEndAmount() 
	{
		return this.endAmount;
	}

	/**
	 *@param  pAmount 
	 */
	public void setEndAmount(Double pAmount) 
	{
		this.endAmount = pAmount;
	}
	
	public Double getInterestAmt() 
	{
		return this.interestAmt;
	}

	/**
	 *@param  pAmount 
	 */
	public void setInterestAmt(Double pAmount) 
	{
		this.interestAmt = pAmount;
	}
	
	public Double getInterestRate() 
	{
		return this.interestRate;
	}

	/**
	 *@param  pRate
	 */
	public void setInterestRate(Double pRate) 
	{
		this.interestRate = pRate;
	}
	
	public Integer getInterestCycleId() 
	{
		return this.interestCycleId;
	}

	/**
	 *@param  pIntCycleId
	 */
	public void setInterestCycleId(Integer pIntCycleId) 
	{
		this.interestCycleId = pIntCycleId;
	}
	
        /**
         * @return description of the interest cycle, or null if none is set.
         */
        public String getInterestCycle() 
        {
        	// Guard avoids String.valueOf producing the text "null" as a lookup key.
        	if (interestCycleId == null)
        		return null;
        	// Converts the id to its decimal text, e.g. 3 becomes "3", and returns whatever
        	// description the cache holds for it under the interest-cycle category.
        	return SystemCodeCache.getCodeDesc(FAConstants.CAT_INTEREST_CYCLE
        									  ,String.valueOf(getInterestCycleId()));
        }
	
	/**
	 * @param pDesc - The description to set.
	 */
	public void setDescription(String pDesc) {
		this.description = pDesc;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * @param pDuration - The Duration to set.
	 */
	public void setDuration(String pDuration) {
		this.duration = pDuration;
	}
	
	/**
	 * @return Returns the duration.
	 */
	public String getDuration() {
		return duration;
	}
	
	/**
	 * Gets Last update time of the record.
	 * @return Returns the last updated time.
	 */
	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}
	/**
	 * Sets Last Update Time.
	 * @param pLastUpdTime.
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}

	/**
	 * Get the active boolean flag. 
	 * @return the active.
	 */
	public boolean isActive() {
		// An unset flag reads as false, so getRowData shows "In Active" for a record whose active
		// was never set.
		if (active == null) {
			return false;
		}		
		return active.booleanValue();
	}
	
	/**
	 * Sets the active flag based on the display status.
	 * @param sActive String - "In Active" for false, anything else true
	 */
	public void setActive(String sActive) {
		
		// Only the exact, case-sensitive text "In Active" yields false; null, "Active", "Inactive"
		// or "" all yield true. Putting the constant first keeps a null argument from throwing.
		if ("In Active".equals(sActive)) {
			active = new Boolean(false);
		} else {
			active = new Boolean(true);
		}
	}
	
	/**
	 * Sets the active based on the boolean value passed.
	 * @param bActive the active to set.
	 */
	public void setActive(boolean bActive) {
		this.active = new Boolean(bActive);
	}

	/**
	 * getActiveInd - String equivalent of active ind.
	 * @return String - Y for true
	 */
	public String getActiveInd() {
		// Unlike isActive, an unset flag stays null here instead of becoming false.
		if (active == null)
			return null;
		return active.booleanValue()?"Y":"N";
	}
	
	/**
	 * setActiveInd - Accepts the indicator string.
	 * @param sActive
	 */
	public void setActiveInd(String sActive) {
		// Parsing is delegated to FAUtil.getBoolean with true as its second argument; the result
		// is always wrapped in a new Boolean, so after this call active is never null.
		this.active = new Boolean(FAUtil.getBoolean(sActive,true));
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String pValue) {
		currency = pValue;
	}
	
	public Object[] getRowData()
    {
        // Slot order differs from attributes and the insert column list: amounts come before
        // dates, and owner and description come last. Slot 13 holds the cycle description and slot
        // 14 the raw cycle id. lastUpdateTime and currency are not included, and any change here
        // must keep the 18-slot size in step.
        Object[] rowData = new Object[18];
             rowData[0] = getDepositId();  
             rowData[1] = getCategoryId();
        	 rowData[2] = getAccountNo();  
             rowData[3] = getAccountType();
             rowData[4] = getInstituteName();  
        	 rowData[5] = getInstituteLoc();  
             rowData[6] = getStartAmount();
             rowData[7] = getEndAmount();
             rowData[8] = getStartDate();
             rowData[9] = getEndDate();
             rowData[10] = getDuration();
             rowData[11] = getInterestAmt();
             rowData[12] = getInterestRate();
             rowData[13] = getInterestCycle();
             rowData[14] = getInterestCycleId();
             rowData[15] = getOwnerName();
             rowData[16] = getDescription();  
             // Produces exactly the text setActive(String) accepts, so "In Active" maps back to
             // false and "Active" to true.
             rowData[17] = isActive()?"Active":"In Active";

             return rowData;
    }
	
	/**
	 * toString
	 * @return description
	 */
	public String toString() 
	{
		// Each field goes on its own line with a leading newline; null fields print as "null", and
		// currency and duration order follow the row layout rather than the mapping.
		StringBuffer sbStr = new StringBuffer(100);
		// Append all fields to the buffer.
        sbStr.append("\ndepositId=").append(this.depositId);
        sbStr.append("\ncategoryId=").append(this.categoryId);
        sbStr.append("\naccountNo=").append(this.accountNo);
        sbStr.append("\naccountType=").append(this.accountType);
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
        sbStr.append("\nownerName=").append(this.ownerName);
        sbStr.append("\ndescription=").append(this.description);
        sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
        sbStr.append("\nactive=").append(this.active);
        sbStr.append("\n");
        return sbStr.toString();
	}
	
	/**
	 * getInsertString
	 * @return insert string.
	 */
	public String getInsertString(boolean bOracle) 
	{
		// Column names and appended values must stay in lockstep, 17 of each, in the attributes
		// order. Each value goes through an FAUtil helper chosen by its Java type. bOracle is
		// passed only to the date and timestamp helpers, so only those literals can vary with it.
		// The text ends with ");", including a trailing semicolon. The capacity of 550 is only an
		// initial size; the buffer grows if needed.
		StringBuffer sbQuery = new StringBuffer(550);
        sbQuery.append("insert into BA_DETAILS")
        	   .append(" (DEPOSIT_ID, CATEGORY_ID, ACCOUNT_NO, OWNER_NAME, ACCOUNT_TYPE, INSTITUTE_NAME, INSTITUTE_LOCATION, START_DATE, END_DATE, START_AMOUNT, END_AMOUNT,")
        	   .append(" INTEREST_AMOUNT, INTEREST_RATE, INTEREST_CYCLE_ID, DESCRIPTION, ACTIVE, LAST_UPDATE_TIME) values (")
        	   .append(FAUtil.getIntegerQuery(depositId)).append(", ")
               .append(FAUtil.getIntegerQuery(categoryId)).append(", ")
               .append(FAUtil.getStringQuery(accountNo)).append(", ") 
               .append(FAUtil.getStringQuery(ownerName)).append(", ")
               .append(FAUtil.getStringQuery(accountType)).append(", ") 
               .append(FAUtil.getStringQuery(instituteName)).append(", ") 
               .append(FAUtil.getStringQuery(instituteLoc)).append(", ") 
               .append(FAUtil.getDateQuery(startDate, bOracle)).append(", ") 
               .append(FAUtil.getDateQuery(endDate, bOracle)).append(", ")
               .append(FAUtil.getDoubleQuery(startAmount)).append(", ")
               .append(FAUtil.getDoubleQuery(endAmount)).append(", ")
               .append(FAUtil.getDoubleQuery(interestAmt)).append(", ")
               .append(FAUtil.getDoubleQuery(interestRate)).append(", ")
               .append(FAUtil.getIntegerQuery(interestCycleId)).append(", ")
               .append(FAUtil.getStringQuery(description)).append(", ")
               .append(FAUtil.getBooleanQuery(active)).append(", ")
               .append(FAUtil.getTimeQuery(lastUpdateTime, bOracle)).append(");");
		return sbQuery.toString();
	}
}
