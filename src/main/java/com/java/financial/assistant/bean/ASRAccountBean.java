/*
 * Holds one FA_ACCOUNT_DETAILS account row. The static mappings tie each column to a property
 * named after a getter/setter pair here, such as ACTIVE to getActiveInd and setActiveInd. Ids are
 * stored raw, and the account type, action type and currency texts are looked up in
 * SystemCodeCache on every call. getRowData flattens the bean into a nine-slot display row.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

/**
 * This is bean class for FA_ACCOUNT_DETAILS table.
 */
public class ASRAccountBean extends BaseBean
{
	private Integer accountId;
	private Integer accountTypeId;
	private String accountName;
	private Integer currencyId;
	/**
	 * New accounts start active; both setActive overloads and setActiveInd overwrite this one
	 * flag.
	 */
	private boolean active = true;
	/**
	 * When true, getActiveInd yields null instead of Y or N, whatever active holds; active itself
	 * is left unchanged.
	 */
	private boolean selectAll = false;
	/**
	 * Has no entry in attributes; only getActionType and getRowData use it.
	 */
	private Integer actionTypeId;

	public static DBAttributeMapping[] attributes = 
	{
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountId", "java.lang.Integer",
										"ACCOUNT_ID",	true),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountTypeId", "java.lang.Integer",
										"ACCOUNT_TYPE_ID",	false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountName", "java.lang.String",
										"ACCOUNT_NAME",	false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "CurrencyId", "java.lang.Integer",
										"CURRENCY_ID",	false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "ActiveInd", "java.lang.String", 
				                    "ACTIVE",	false)
	};

	public DBAttributeMapping[] getAttributes()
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
	
	public boolean isActive()
	{
		return active;
	}

	public void setActive(String sActive)
	{
		// Only the exact text "In Active" clears the flag; null, "Active" or any other text sets
		// it, so the label in getRowData slot 8 reads back to the same state.
		if ("In Active".equals(sActive))
			this.active = false;
		else
			this.active = true;
	}

	public void setActive(boolean bActive)
	{
		this.active = bActive;
	}

	public String getActiveInd()
	{
		if (selectAll)
			return null;
		
		return active ? "Y" : "N";
	}
	
	public void setActiveInd(String sActive)
	{
		this.active = FAUtil.getBoolean(sActive, false);
	}
	
	public Integer getCurrencyId()
	{
		return currencyId;
	}
	
	public void setCurrencyId(Integer pCurrencyId)
	{
		this.currencyId = pCurrencyId;
	}

	public String getCurrency()
	{
		// A null id returns null without querying the cache; otherwise the symbol is fetched from
		// SystemCodeCache again on each call.
		if (currencyId == null)
			return null;
		else
			return SystemCodeCache.getCurrencySymbol(getCurrencyId());  //symbol
	}

	public Integer getAccountId()
	{
		return accountId;
	}
	
	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
	}

	public Integer getAccountTypeId()
	{
		return accountTypeId;
	}
	
	public void setAccountTypeId(Integer pAccTypeId)
	{
		this.accountTypeId = pAccTypeId;
	}
	
	
	public String getAccountType()
	{
		// The cache is keyed by category plus the id as text, e.g. accountTypeId 4 is looked up as
		// "4" under CAT_ACCOUNT_TYPE.
		if (accountTypeId == null)
			return null;
		else
			return SystemCodeCache.getCodeDesc(FAConstants.CAT_ACCOUNT_TYPE, 
																				String.valueOf(getAccountTypeId()));
	}
	
	public String getAccountName()
	{
		return accountName;
	}
	
	public void setAccountName(String pAccName)
	{
		this.accountName = pAccName;
	}

	public Integer getActionTypeId()
	{
		return actionTypeId;
	}
	
	public void setActionTypeId(Integer pActionTypeId)
	{
		this.actionTypeId = pActionTypeId;
	}
	
	
	public String getActionType()
	{
		if (actionTypeId == null)
			return null;
		else
			return SystemCodeCache.getCodeDesc(FAConstants.CAT_ACTION_TYPE, 
																				String.valueOf(getActionTypeId()));
	}
	
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("accountId=").append(accountId);
		sbStr.append("\naccountTypeId=").append(accountTypeId);
		sbStr.append("\naccountName=").append(accountName);
		sbStr.append("\ncurrencyId=").append(currencyId);
		sbStr.append("\nactionTypeId=").append(actionTypeId);
		sbStr.append("\nactive=").append(active);

		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData()
	{
		// Slots are positional: 0 action type id, 1 its description, 2 account id, 3 account type
		// id, 4 name, 5 currency symbol, 6 currency id, 7 account type description, 8 status
		// label; inserting a slot shifts every later column.
		Object[] rowData = new Object[9];
		
		rowData[0] = getActionTypeId();
		rowData[1] = getActionType();
		rowData[2] = getAccountId();
		rowData[3] = getAccountTypeId();
		rowData[4] = getAccountName();
		rowData[5] = getCurrency();
		rowData[6] = getCurrencyId();
		rowData[7] = getAccountType();
		rowData[8] = (isActive())? "Active" : "In Active";

		return rowData;		
	}
}
