/*
 * Carries one result row of a payment search that spans category, policy and payment columns. Its
 * attribute mappings name no table and bind bean properties to result columns, several under other
 * names: DepositId to POLICY_ID, TrRowNo to POLICY_ROW_NO, AccountNo to POLICY_NO, CurrentAmt to
 * START_AMOUNT and MaturityAmt to END_AMOUNT. Values arrive through the mapped setters and leave
 * through getRowData as a 21-entry array for display. The active flag is tri-state, and each of
 * its accessors treats the unset state in its own way, while type and currency ids are turned into
 * display text through SystemCodeCache.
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

/**
 * The bean class, has the search results for PA Details Search.
 */

public class PADetailsSearchBean extends BaseBean {
	/**
	 * These first three fields are the only ones flagged true in the attributes array.
	 */
	private Integer categoryId;
	private Integer depositId;
	private Integer trRowNo;
	private String categoryName;
	private String accountNo;
	private Double trAmount;
	private Integer trTypeId;
	private Date trDate;
	private Double cycleAmt;
	private Double currentAmt;
	private Double maturityAmt;
	private Double interestAmt;
	private Double interestRate;	
	private String accountType;
	private String ownerName;
	private String instituteName;
	private String description;
	/**
	 * Boolean rather than boolean so null can mean the ACTIVE column gave no value; isActive reads
	 * null as false, getActiveInd returns null and getRowData leaves index 20 empty.
	 */
	private Boolean active;
	private Integer currencyId;
	/**
	 * maxTransDate, minTransDate and devideBy are mapped columns that getRowData does not copy
	 * into the row array, so they are reachable only through their getters.
	 */
	private Date maxTransDate;
	private Date minTransDate;
	private Integer devideBy;
	
	/**
	 * Every entry has an empty table name, and every attribute name matches a get/set pair on this
	 * bean; ActiveInd reaches the active field through getActiveInd/setActiveInd.
	 */
	public static DBAttributeMapping attributes[] = {
		new DBAttributeMapping("", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("", "DepositId", "java.lang.Integer", "POLICY_ID", true),
		new DBAttributeMapping("", "TrRowNo", "java.lang.Integer", "POLICY_ROW_NO", true),
		new DBAttributeMapping("", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("", "AccountNo", "java.lang.String", "POLICY_NO", false),
		new DBAttributeMapping("", "TrAmount", "java.lang.Double", "PAYMENT_AMOUNT", false),
		new DBAttributeMapping("", "TrTypeId", "java.lang.Integer", "PAYMENT_TYPE_ID", false),
		new DBAttributeMapping("", "TrDate", "java.util.Date", "PAYMENT_DATE", false),
		new DBAttributeMapping("", "CycleAmt", "java.lang.Double", "CYCLE_AMOUNT", false),
		new DBAttributeMapping("", "CurrentAmt", "java.lang.Double", "START_AMOUNT", false),
		new DBAttributeMapping("", "MaturityAmt", "java.lang.Double", "END_AMOUNT", false),
		new DBAttributeMapping("", "InterestAmt", "java.lang.Double", "INTEREST_AMOUNT", false),
		new DBAttributeMapping("", "InterestRate", "java.lang.Double", "INTEREST_RATE", false),
		new DBAttributeMapping("", "AccountType", "java.lang.String", "POLICY_TYPE", false),
		new DBAttributeMapping("", "OwnerName", "java.lang.String", "OWNER_NAME", false),
		new DBAttributeMapping("", "InstituteName", "java.lang.String", "INSTITUTE_NAME", false),
		new DBAttributeMapping("", "Description", "java.lang.String", "PAYMENT_DESC", false),
		new DBAttributeMapping("", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("", "MaxTransDate", "java.util.Date", "MAX_TRANS_DATE", false),
		new DBAttributeMapping("", "MinTransDate", "java.util.Date", "MIN_TRANS_DATE", false),
		new DBAttributeMapping("", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
		new DBAttributeMapping("", "DevideBy", "java.lang.Integer", "DEVIDE_BY", false)
	};
	
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}

	/**
	 * @return returns the active.
	 */
	public boolean isActive() {
		if(this.active == null){
			return false;
		}
		return this.active.booleanValue();
	}
	/**
	 * @param active The active to set.
	 */
	public void setActive(String active) {
		// Matches the "In Active" label that getRowData writes at index 20; any other input, null
		// included, sets active to true, so this setter never restores the unset state.
		if("In Active".equals(active)) {
			this.active = new Boolean(false);
		} else {
			this.active = new Boolean(true);
		}
	}
	public void setActive(boolean active) {
		this.active = new Boolean(active);
	}
	/**
	 * @return returns the indicator (Y / N) of the active.
	 */
	public String getActiveInd() {
		if(this.active == null){
			return null;
		}
		return this.active.booleanValue() ? "Y" : "N";
	}
	public void setActiveInd(String activeInd) {
		try {
		// A null indicator first clears the field, and FAUtil.getCBoolean is still called with
		// null; if it throws FAException the catch leaves active null. For a non-null input that
		// fails to convert, the exception skips the assignment, so active keeps the value it held
		// before the call.
		if(activeInd == null) {
			this.active = null;
		}
		this.active = FAUtil.getCBoolean(activeInd);
		} catch (FAException fe) {
			// Dont do anything when this exception occurs.
		}
	}
	public String getTrType() {
		if(this.trTypeId == null) {
			return null;
		}
		// The type id is turned into a string for the code lookup under
		// FAConstants.CAT_PA_TR_TYPE, so id 3 is looked up as "3"; with no id the method returns
		// null and the cache is not consulted.
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_PA_TR_TYPE, String.valueOf(getTrTypeId()));
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public Double getCycleAmt() {
		return cycleAmt;
	}
	public void setCycleAmt(Double cycleAmt) {
		this.cycleAmt = cycleAmt;
	}
	public Double getCurrentAmt() {
		return currentAmt;
	}
	public void setCurrentAmt(Double currentAmt) {
		this.currentAmt = currentAmt;
	}
	public Integer getDepositId() {
		return depositId;
	}
	public void setDepositId(Integer depositId) {
		this.depositId = depositId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getInstituteName() {
		return instituteName;
	}
	public void setInstituteName(String instituteName) {
		this.instituteName = instituteName;
	}
	public Double getInterestAmt() {
		return interestAmt;
	}
	public void setInterestAmt(Double interestAmt) {
		this.interestAmt = interestAmt;
	}
	public Double getInterestRate() {
		return interestRate;
	}
	public void setInterestRate(Double interestRate) {
		this.interestRate = interestRate;
	}
	public Double getMaturityAmt() {
		return maturityAmt;
	}
	public void setMaturityAmt(Double maturityAmt) {
		this.maturityAmt = maturityAmt;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public Double getTrAmount() {
		return trAmount;
	}
	public void setTrAmount(Double trAmount) {
		this.trAmount = trAmount;
	}
	public Date getTrDate() {
		return trDate;
	}
	public void setTrDate(Date trDate) {
		this.trDate = trDate;
	}
	public Integer getTrRowNo() {
		return trRowNo;
	}
	public void setTrRowNo(Integer trRowNo) {
		this.trRowNo = trRowNo;
	}
	public Integer getTrTypeId() {
		return trTypeId;
	}
	public void setTrTypeId(Integer trTypeId) {
		this.trTypeId = trTypeId;
	}
	public Date getMaxTransDate() {
		return maxTransDate;
	}
	/**
	 * @param pExDate The maxTransDate to set.
	 */
	public void setMaxTransDate(Date pExDate) {
		this.maxTransDate = pExDate;
	}
	public void setMaxTransDate(Calendar cDate) {
		// Stores only the instant taken from the Calendar; a null Calendar throws
		// NullPointerException here rather than clearing the field.
		this.maxTransDate = cDate.getTime();
	}
	/**
	 * @return returns the minTransDate.
	 */
	public Date getMinTransDate() {
		return minTransDate;
	}
	/**
	 * @param pExDate The minTransDate to set.
	 */
	public void setMinTransDate(Date pExDate) {
		this.minTransDate = pExDate;
	}
	public void setMinTransDate(Calendar cDate) {
		this.minTransDate = cDate.getTime();
	}
	public Integer getDevideBy() {
		return devideBy;
	}
	public void setDevideBy(Integer devideBy) {
		this.devideBy = devideBy;
	}
	/**
	 * @return returns the currencyId.
	 */
	public Integer getCurrencyId() {
		return currencyId;
	}
	/**
	 * @param pCurrencyId The currencyId to set.
	 */
	public void setCurrencyId(Integer pCurrencyId) {
		this.currencyId = pCurrencyId;
	}
	/**
	 * @return returns the symbol of the currencyId.
	 */
	public String getCurrency() {
		// Returns null for an unset currency instead of asking the cache about a null id.
		if(this.currencyId == null){
			return null;
		}
		return SystemCodeCache.getCurrencySymbol(getCurrencyId());
	}
	public Object[] getRowData() {
		// Each display value sits next to its id: type text at 6 and type id at 7, currency symbol
		// at 14 and currency id at 15.
		Object rowData[] = new Object[21];
		rowData[0] = getCategoryId();
		rowData[1] = getDepositId();
		rowData[2] = getTrRowNo();
		rowData[3] = getCategoryName();
		rowData[4] = getAccountNo();
		rowData[5] = getTrAmount();
		rowData[6] = getTrType();
		rowData[7] = getTrTypeId();
		rowData[8] = getTrDate();
		rowData[9] = getCycleAmt();
		rowData[10] = getCurrentAmt();
		rowData[11] = getMaturityAmt();
		rowData[12] = getInterestAmt();
		rowData[13] = getInterestRate();
		rowData[14] = getCurrency();
		rowData[15] = getCurrencyId();
		rowData[16] = getAccountType();
		rowData[17] = getOwnerName();
		rowData[18] = getInstituteName();
		rowData[19] = getDescription();
		// Three outcomes: null when active is unset, otherwise "Active" or "In Active", the same
		// labels setActive(String) reads back.
		rowData[20] = this.active == null ? null : isActive() ? "Active" : "In Active";
		return rowData;
	}
	/**
	 * Lists every field except the two transaction-date bounds and devideBy; active prints as
	 * null, true or false.
	 */
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ndepositId=").append(depositId);
		sbStr.append("\ntrRowNo=").append(trRowNo);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\naccountNo=").append(accountNo);
		sbStr.append("\ntrAmount=").append(trAmount);
		sbStr.append("\ntrTypeId=").append(trTypeId);
		sbStr.append("\ntrDate=").append(trDate);
		sbStr.append("\ncycleAmt=").append(cycleAmt);
		sbStr.append("\ncurrentAmt=").append(currentAmt);
		sbStr.append("\nmaturityAmt=").append(maturityAmt);
		sbStr.append("\ninterestAmt=").append(interestAmt);
		sbStr.append("\ninterestRate=").append(interestRate);
		sbStr.append("\naccountType=").append(accountType);
		sbStr.append("\nownerName=").append(ownerName);
		sbStr.append("\ninstituteName=").append(instituteName);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\ncurrencyId=").append(currencyId);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}
}
