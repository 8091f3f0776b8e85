/*
 * Holds one row of the PA_CATEGORY table and converts it three ways: through the static attribute
 * mappings, whose names each match a get/set pair here, through getRowData for display, and
 * through getInsertString as an SQL insert statement. The active and maturity-reminder flags are
 * kept as booleans but cross these boundaries in different forms. The mapped columns use "Y"/"N"
 * indicators, while row data uses "Active"/"In Active" and "Yes"/"No" labels, which the String
 * setters accept back. The selectAll flag is not mapped and only changes what getActiveInd
 * returns.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;

/**
 * The bean class, encapsulates the data of a Policy Category.
 */
public class PACategoryBean extends BaseBean implements IDBMappingBean {
	private Integer categoryId;
	private String categoryName;
	private String categoryDesc;
	private Integer currencyId;
	/**
	 * Primitive and true by default, so a new bean counts as active until told otherwise; unlike
	 * showMaturityReminder it can never be unset.
	 */
	private boolean active = true;
	/**
	 * Boolean so that null can mean not set; isShowMaturityReminder reads null as false, while
	 * getShowMaturityReminderInd passes it on as null.
	 */
	private Boolean showMaturityReminder;
	private Timestamp lastUpdateTime;
	private boolean selectAll = false;

	/**
	 * Each entry gives the table, an attribute name matching a get/set pair on this bean, its Java
	 * type and its column; ActiveInd reaches the active field through getActiveInd/setActiveInd,
	 * and only CategoryId is flagged true.
	 */
	public static DBAttributeMapping attributes[] = {
		new DBAttributeMapping("PA_CATEGORY", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("PA_CATEGORY", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("PA_CATEGORY", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
		new DBAttributeMapping("PA_CATEGORY", "CategoryDesc", "java.lang.String", "CATEGORY_DESC", false),
		new DBAttributeMapping("PA_CATEGORY", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("PA_CATEGORY", "ShowMaturityReminderInd", "java.lang.String", "SHOW_MATURITY_REMINDER", false),
		new DBAttributeMapping("PA_CATEGORY", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
	public DBAttributeMapping[] getAttributes() {
		return attributes;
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
	 * @return returns the showMaturityReminder.
	 */
	public boolean isShowMaturityReminder() {
		if(this.showMaturityReminder == null){
			return false;
		}
		return this.showMaturityReminder.booleanValue();
	}
	/**
	 * @param showMaturityReminder The showMaturityReminder to set.
	 */
	public void setShowMaturityReminder(String showMaturityReminder) {
		// Accepts the label written by getRowData: only the exact string "No" gives false, so
		// null, "Yes" or any other text gives true.
		if("No".equals(showMaturityReminder)) {
			this.showMaturityReminder = new Boolean(false);
		} else {
			this.showMaturityReminder = new Boolean(true);
		}
	}
	public void setShowMaturityReminder(boolean showMaturityReminder) {
		this.showMaturityReminder = new Boolean(showMaturityReminder);
	}
	/**
	 * @return returns the indicator (Y / N) of the showMaturityReminder.
	 */
	public String getShowMaturityReminderInd() {
		if(this.showMaturityReminder == null){
			return null;
		}
		return this.showMaturityReminder.booleanValue() ? "Y" : "N";
	}
	public void setShowMaturityReminderInd(String showMaturityRemInd) {
		// The result is always wrapped in a new Boolean, so after this call the field is never
		// null, with false as the fallback passed to FAUtil.getBoolean.
		this.showMaturityReminder = new Boolean(FAUtil.getBoolean(showMaturityRemInd, false));
	}
	/**
	 * @return returns the active.
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * @param active The active to set.
	 */
	public void setActive(String active) {
		// Matches the "In Active" label from getRowData exactly; any other value, including null
		// or "Inactive", leaves the category active.
		if("In Active".equals(active)) {
			this.active = false;
		} else {
			this.active = true;
		}
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	/**
	 * @return returns the indicator (Y / N) of the active.
	 */
	public String getActiveInd() {
		// With selectAll set the indicator is null whatever active holds, so the ActiveInd mapping
		// carries no value; getInsertString reads the field directly and is not affected.
		if(this.selectAll) {
			return null;
		}
		return this.active ? "Y" : "N";
	}
	public void setActiveInd(String activeInd) {
		this.active = FAUtil.getBoolean(activeInd, false);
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
		if(this.currencyId == null){
			return null;
		}
		return SystemCodeCache.getCurrencySymbol(getCurrencyId());
	}
	/**
	 * @return returns the categoryId.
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
	 * @return returns the categoryName.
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
	 * @return returns the categoryDesc.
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
	 * @return returns the lastUpdateTime.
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
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\ncurrencyId=").append(this.currencyId);
		sbStr.append("\ncategoryDesc=").append(categoryDesc);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	/**
	 * Display order is id, name, currency symbol, currency id, active label, description, reminder
	 * label; an active category with a null reminder gives "Active" at index 4 and "No" at index
	 * 6.
	 */
	public Object[] getRowData() {
		Object rowData[] = new Object[7];
		rowData[0] = getCategoryId();
		rowData[1] = getCategoryName();
		rowData[2] = getCurrency();
		rowData[3] = getCurrencyId();
		rowData[4] = isActive() ? "Active" : "In Active";
		rowData[5] = getCategoryDesc();
		rowData[6] = isShowMaturityReminder() ? "Yes" : "No";
		return rowData;
	}
	/* (non-Javadoc)
	 * @see com.java.financial.assistant.base.IDBMappingBean#getInsertString(boolean)
	 */
	public String getInsertString(boolean bOracle) {
		// Columns follow the same order as the attributes array, and each value goes through the
		// matching FAUtil helper. bOracle only reaches the timestamp helper, so it changes only
		// how LAST_UPDATE_TIME is written.
		StringBuffer sbQuery = new StringBuffer(300);
		sbQuery.append("insert into ").append("PA_CATEGORY");
		sbQuery.append(" (");
		sbQuery.append("CATEGORY_ID").append(", ");
		sbQuery.append("CATEGORY_NAME").append(", ");
		sbQuery.append("CURRENCY_ID").append(", ");
		sbQuery.append("CATEGORY_DESC").append(", ");
		sbQuery.append("ACTIVE").append(", ");
		sbQuery.append("SHOW_MATURITY_REMINDER").append(", ");
		sbQuery.append("LAST_UPDATE_TIME");
		sbQuery.append(") values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.categoryName)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.currencyId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.categoryDesc)).append(", ");
		// The primitive flag is boxed because the same helper is given the nullable
		// showMaturityReminder on the next line.
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active))).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(this.showMaturityReminder)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(")");
		sbQuery.append(";");

		return sbQuery.toString();
	}
}
