/*
 * Holds one FA_ACCOUNT_DETAILS record and turns it into attribute mappings, a seven-cell display
 * row and a debug string. Currency is stored as an id, and getCurrency resolves it to a symbol
 * through SystemCodeCache each time it is called, which getRowData relies on. Active and selectAll
 * work as in InfoCategoryBean: active is a primitive defaulting to true, and selectAll makes
 * getActiveInd return null. Three HashMaps of expense modes, types and subtypes are carried by the
 * bean but appear in no mapping, row or string output.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.HashMap;

public class MEAccountBean extends BaseBean {
	private Integer accountId;
	private Integer accountTypeId;
	private String accountName;
	private String accountDesc;
	private Integer currencyId;
	private boolean active = true;
	private Timestamp lastUpdateTime;
	private boolean selectAll = false;
	/**
	 * The setters store the given map reference, not a copy, so later changes made by the caller
	 * show through the getters.
	 */
	private HashMap expenseModeList;
	private HashMap expenseTypeList;
	private HashMap expenseSubTypeList;

	/**
	 * Only ACCOUNT_ID has the last flag set to true. Currency is mapped by id; the symbol is not a
	 * column.
	 */
	public static DBAttributeMapping[] attributes = {
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountId",
					"java.lang.Integer", "ACCOUNT_ID", true),
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountTypeId",
					"java.lang.Integer", "ACCOUNT_TYPE_ID", false),
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountName",
					"java.lang.String", "ACCOUNT_NAME", false),
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountDesc",
					"java.lang.String", "ACCOUNT_DESC", false),
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "CurrencyId",
					"java.lang.Integer", "CURRENCY_ID", false),
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "ActiveInd",
					"java.lang.String", "ACTIVE", false),
			new DBAttributeMapping("FA_ACCOUNT_DETAILS", "LastUpdateTime",
					"java.sql.Timestamp", "LAST_UPDATE_TIME", false) };

	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}

	public boolean isSelectAll() {
		return selectAll;
	}

	public void setSelectAll(boolean bSelectAll) {
		this.selectAll = bSelectAll;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Only the exact "In Active" gives false; other strings, null included, give true.
	 */
	public void setActive(String sActive) {
		if ("In Active".equals(sActive)) {
			active = false;
		} else {
			active = true;
		}
	}

	public void setActive(boolean bActive) {
		this.active = bActive;
	}

	/**
	 * Returns null whenever selectAll is true, regardless of active; otherwise returns "Y" or "N".
	 */
	public String getActiveInd() {
		if (selectAll) {
			return null;
		}
		return (active ? "Y" : "N");
	}

	public void setActiveInd(String sActive) {
		// Passes false as FAUtil.getBoolean's second argument, as InfoCategoryBean does.
		active = FAUtil.getBoolean(sActive, false);
	}

	public Integer getCurrencyId() {
		return currencyId;
	}

	public void setExpenseModeList(HashMap pExModeList) {
		expenseModeList = pExModeList;
	}

	public HashMap getExpenseModeList() {
		return expenseModeList;
	}

	public void setExpenseTypeList(HashMap pExTypeList) {
		expenseTypeList = pExTypeList;
	}

	public HashMap getExpenseTypeList() {
		return expenseTypeList;
	}

	public void setExpenseSubTypeList(HashMap pValue) {
		expenseSubTypeList = pValue;
	}

	public HashMap getExpenseSubTypeList() {
		return expenseSubTypeList;
	}

	public void setCurrencyId(Integer pCurrencyId) {
		currencyId = pCurrencyId;
	}

	/**
	 * A null id returns null without consulting the cache; otherwise the symbol comes from
	 * SystemCodeCache on each call.
	 */
	public String getCurrency() {
		if (currencyId == null) {
			return null;
		}
		return SystemCodeCache.getCurrencySymbol(getCurrencyId());
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer pAccountId) {
		this.accountId = pAccountId;
	}

	public Integer getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Integer pAccTypeId) {
		this.accountTypeId = pAccTypeId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String pAccName) {
		this.accountName = pAccName;
	}

	public String getAccountDesc() {
		return accountDesc;
	}

	public void setAccountDesc(String pAccDesc) {
		this.accountDesc = pAccDesc;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}

	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\naccountTypeId=").append(accountTypeId);
		sbStr.append("\naccountName=").append(accountName);
		sbStr.append("\naccountDesc=").append(accountDesc);
		sbStr.append("\ncurrencyId=").append(currencyId);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}

	/**
	 * Cells are 0 account id, 1 type id, 2 name, 3 currency symbol from getCurrency, 4 currency
	 * id, 5 "Active"/"In Active" and 6 description. A null currency id leaves both cell 3 and cell
	 * 4 null.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[7];
		rowData[0] = getAccountId();
		rowData[1] = getAccountTypeId();
		rowData[2] = getAccountName();
		rowData[3] = getCurrency();
		rowData[4] = getCurrencyId();
		rowData[5] = (isActive() ? "Active" : "In Active");
		rowData[6] = getAccountDesc();
		return rowData;
	}

}
