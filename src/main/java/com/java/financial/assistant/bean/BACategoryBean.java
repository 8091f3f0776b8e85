package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;

/**
 * Bean to hold data for BA_CATEGORY data from Database. *
 */
public class BACategoryBean extends BaseBean implements IDBMappingBean {
	
	private Integer categoryId;
	private String categoryName;
	private String categoryDesc;
	private Integer currencyId;
	/**
	 * Defaults to true, so a new category counts as active. Being primitive it is never null,
	 * unlike the Boolean flag in AppCurrencyBean.
	 */
	private boolean active = true;
	private Boolean showMaturityReminder;
	private Timestamp lastUpdateTime;
	/**
	 * When true, getActiveInd returns null whatever active holds.
	 */
	private boolean selectAll =  false;

	
	//This field will hold the database mapping meta data for this bean.
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]{
		new DBAttributeMapping("BA_CATEGORY", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("BA_CATEGORY", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("BA_CATEGORY", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
		new DBAttributeMapping("BA_CATEGORY", "CategoryDesc", "java.lang.String", "CATEGORY_DESC", false),
		new DBAttributeMapping("BA_CATEGORY", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("BA_CATEGORY", "ShowMaturityReminderInd", "java.lang.String", "SHOW_MATURITY_REMINDER", false),
		new DBAttributeMapping("BA_CATEGORY", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
	public DBAttributeMapping[] getAttributes(){
		return BACategoryBean.attributes;
	}
	
	/**
	 * @return Returns the selectAll.
	 */
	public boolean isSelectAll() {
		return selectAll;
	}
	/**
	 * @param bSelectAll The selectAll to set.
	 */
	public void setSelectAll(boolean bSelectAll) {
		this.selectAll = bSelectAll;
	}
	
	/**
	 * @return Returns the showMaturityReminder.
	 */
	public boolean isShowMaturityReminder(){
		// An unset reminder flag reads as false.
		if(showMaturityReminder == null)
			return false;
		
		return showMaturityReminder.booleanValue();
	}
	
	/**
	 * @param sValue The showMaturityReminder value to set.
	 */
	public void setShowMaturityReminder(String sValue){
		// Only the exact text "No" turns the reminder off. Null or any other text turns it on.
		// This pairs with the "Yes"/"No" text that getRowData produces.
		if("No".equals(sValue))
			this.showMaturityReminder = new Boolean(false);
		else
			this.showMaturityReminder = new Boolean(true);		
	}
	
	/**
	 * @param sValue The showMaturityReminder value to set.
	 */
	public void setShowMaturityReminder(boolean sValue){
		this.showMaturityReminder = new Boolean(sValue);
	}
	
	/**
	 * @return Returns the showMaturityReminder.
	 */
	public String getShowMaturityReminderInd(){
		if(this.showMaturityReminder == null)
			return null;
		
		return this.showMaturityReminder.booleanValue()? "Y" : "N";
	}

	/**
	 * @param sValue The showMaturityReminder value to set.
	 */
	public void setShowMaturityReminderInd(String sValue){
		// Always stores a non-null value, so getShowMaturityReminderInd returns Y or N after this
		// call.
		this.showMaturityReminder = new Boolean(FAUtil.getBoolean(sValue, false));
	}
	
	/**
	 * @return Returns the active.
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * @param sActive The active to set.
	 */
	public void setActive(String sActive) {
		if("In Active".equals(sActive))
			this.active = false;
		else
			this.active = true;
	}
	
	/**
	 * @param bActive The active to set.
	 */
	public void setActive(boolean bActive) {
		this.active = bActive;
	}
	
	/**
	 * @return Returns the active.
	 */
	public String getActiveInd() {
		// With selectAll set the indicator is null. Otherwise it is always "Y" or "N", because
		// active cannot be null.
		if(selectAll)
			return null;
    
        return active ? "Y" : "N";
	}
	/**
	 * @param sActive The active to set.
	 */
	public void setActiveInd(String sActive) {
		// active is primitive, so the result is unwrapped to a plain boolean.
		this.active = FAUtil.getBoolean(sActive, false);
	}
	
	/**
	 * @return Returns the currencyId.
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
	 * A null currencyId returns null without calling SystemCodeCache.
	 */
	public String getCurrency() {
        if (currencyId == null)
            return null;
        
        return SystemCodeCache.getCurrencySymbol(this.getCurrencyId());
	}
	
	/**
	 * @return Returns the categoryId.
	 */
	public Integer getCategoryId() {
		return categoryId;
	}
	/**
	 * @param pCategoryId The categoryId to set.
	 */
	public void setCategoryId(Integer pCategoryId) {
		this.categoryId = pCategoryId;
	}
	/**
	 * @return Returns the categoryName.
	 */
	public String getCategoryName() {
		return categoryName;
	}
	/**
	 * @param pCatName The categoryName to set.
	 */
	public void setCategoryName(String pCatName) {
		this.categoryName = pCatName;
	}
	
	/**
	 * @return Returns the categoryDesc.
	 */
	public String getCategoryDesc() {
		return categoryDesc;
	}
	/**
	 * @param pCatDesc The categoryDesc to set.
	 */
	public void setCategoryDesc(String pCatDesc) {
		this.categoryDesc = pCatDesc;
	}
	
	/**
	 * @return Returns the lastUpdateTime.
	 */
	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	/**
	 * @param pLastUpdTime The lastUpdateTime to set.
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/**
	 * Return the state of this object in a string format. 
	 * @return Object current state.
	 */
	public String toString(){
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\ncategoryId=").append(this.categoryId);
		sbStr.append("\ncategoryName=").append(this.categoryName);
		sbStr.append("\ncurrencyId=").append(this.currencyId);
		sbStr.append("\ncategoryDesc=").append(this.categoryDesc);
		sbStr.append("\nactive=").append(this.active);
		sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
		sbStr.append("\n");
		
		return sbStr.toString();
	}

	/**
	 * This method will return object data in the form supported by 
	 * TableModel. In case of method is called for the implementation 
	 * class of that does not support TableModel, it should return null.
	 * 
	 * @return Object[] - Array of Objects stored in the bean.
	 */
	public Object[] getRowData(){
		// Column order: id, name, currency symbol, currency id, status, description, reminder. The
		// "Active"/"In Active" and "Yes"/"No" texts are the ones the String setters read back. For
		// example, "In Active" gives false and "No" gives false.
		Object[] rowData = new Object[7];

		rowData[0] = this.getCategoryId();
		rowData[1] = this.getCategoryName();
		rowData[2] = this.getCurrency();
		rowData[3] = this.getCurrencyId();
		rowData[4] = (this.isActive()) ? "Active" : "In Active";
		rowData[5] = this.getCategoryDesc();
		rowData[6] = (this.isShowMaturityReminder()) ? "Yes" : "No";

		return rowData;
	}
	
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(300);
		
		sbQuery.append("insert into BA_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, CATEGORY_DESC, ACTIVE, SHOW_MATURITY_REMINDER, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(categoryName)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(currencyId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(categoryDesc)).append(", ");
		// active is wrapped because getBooleanQuery takes a Boolean. Unlike getActiveInd,
		// selectAll has no effect on what is inserted.
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(active))).append(", ");
		// The reminder flag is passed as is and may be null if it was never set.
		sbQuery.append(FAUtil.getBooleanQuery(this.showMaturityReminder)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
	
}
