/*
 * Carries one account row of FA_ACCOUNT_DETAILS together with display-only data: the user name, an
 * expense mode map, a select-all flag and an optional IAAccountUserBean holding the account's user
 * link. The attributes array maps seven properties and reads the active flag through getActiveInd
 * as Y or N. getRowData flattens account and linked-user values into a ten-slot table row that
 * shows the flag as Active or In Active. setAccountId pushes the id into the linked user bean, so
 * the link should be set before the id for both to agree.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.HashMap;

public class IAAccountBean extends BaseBean
{
	// member variables
	private Integer		accountId;
	private Integer		accountTypeId;
	private String		accountName;
	private String		accountDesc;
	private Integer		currencyId;
	/**
	 * Starts true, so a new bean counts as active until a setter says otherwise.
	 */
	private boolean		active = true;
	private Timestamp	lastUpdateTime;

	// temporary variables
	private String 		userName;
	private	boolean		selectAll = false;
	private HashMap		expenseModeList;
	private IAAccountUserBean	accountUserBean;
	
	public static DBAttributeMapping[]	attributes = {
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", true),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountTypeId", "java.lang.Integer", "ACCOUNT_TYPE_ID", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountName", "java.lang.String", "ACCOUNT_NAME", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountDesc", "java.lang.String", "ACCOUNT_DESC", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false),
	};
	
	/**
	 * @see com.java.financial.assistant.base.BaseBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isSelectAll()
	{
		return selectAll;
	}
	
	/**
	 * @param bSelectAll
	 */
	public void setSelectAll(boolean bSelectAll)
	{
		this.selectAll = bSelectAll;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isActive()
	{
		return active;
	}

	/**
	 * @param sActive
	 */
	public void setActive(String sActive)
	{
		// Only the exact text In Active clears the flag; null, empty or any other text, including
		// In active with a lower-case a, sets it true. This is the same text getRowData writes at
		// index 8.
		if ("In Active".equals(sActive))
			active = false;
		else
			active = true;
	}

	/**
	 * @param bActive
	 */
	public void setActive(boolean bActive)
	{
		this.active = bActive;
	}

	/**
	 * @return String
	 */
	public String getActiveInd()
	{
		// With selectAll set, the indicator reads null rather than Y or N, while isActive and
		// getRowData still use the active field unchanged.
		if (selectAll)
		{
			return null;
		}
		
		return active?"Y":"N";
	}

	/**
	 * @param sActive
	 */
	public void setActiveInd(String sActive)
	{
		// Parsing is handed to FAUtil.getBoolean with false as the second argument; this is the
		// setter that pairs with the ActiveInd mapping.
		this.active = FAUtil.getBoolean(sActive, false);
	}

	/**
	 * @return Integer
	 */
	public Integer getCurrencyId()
	{
		return currencyId;
	}

	/**
	 * @param pCurrencyId
	 */
	public void setCurrencyId(Integer pCurrencyId)
	{
		this.currencyId = pCurrencyId;
	}
	
	/**
	 * @return String currency symbol
	 */
	public String getCurrency()
	{
		// A null id returns null without consulting the cache; otherwise the symbol is looked up
		// in SystemCodeCache on every call, never stored.
		if (currencyId == null)
			return null;
		else
		{
			return SystemCodeCache.getCurrencySymbol(getCurrencyId());
		}
	}

	/**
	 * @return Integer
	 */
	public Integer getAccountId()
	{
		return accountId;
	}

	/**
	 * @param pAccountId
	 */
	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
		
		// Keeps the linked user bean's account id in step; a user bean attached later through
		// setAccountUserBean is not updated and keeps whatever id it already had.
		if (accountUserBean != null)
		{
			accountUserBean.setAccountId(this.accountId);
		}
	}

	/**
	 * @return Integer
	 */
	public Integer getAccountTypeId()
	{
		return accountTypeId;
	}

	/**
	 * @param pAccTypeId
	 */
	public void setAccountTypeId(Integer pAccTypeId)
	{
		this.accountTypeId = pAccTypeId;
	}

	/**
	 * @return String
	 */
	public String getAccountName()
	{
		return accountName;
	}

	/**
	 * @param pAccName
	 */
	public void setAccountName(String pAccName)
	{
		this.accountName = pAccName;
	}

	/**
	 * @return String
	 */
	public String getAccountDesc()
	{
		return accountDesc;
	}

	/**
	 * @param pAccDesc
	 */
	public void setAccountDesc(String pAccDesc)
	{
		this.accountDesc = pAccDesc;
	}

	/**
	 * @return String
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @param pUserName
	 */
	public void setUserName(String pUserName)
	{
		this.userName = pUserName;
	}

	/**
	 * @param pExModeList
	 */
	public void setExpenseModeList(HashMap pExModeList)
	{
		this.expenseModeList = pExModeList;
	}

	/**
	 * @return HashMap
	 */
	public HashMap getExpenseModeList()
	{
		return expenseModeList;
	}

	/**
	 * @param pAccountUserBean
	 */
	public void setAccountUserBean(IAAccountUserBean pAccountUserBean)
	{
		this.accountUserBean = pAccountUserBean;
	}

	/**
	 * @return IAAccountUserBean
	 */
	public IAAccountUserBean getAccountUserBean()
	{
		return this.accountUserBean;
	}

	/**
	 * @return Timestamp
	 */
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	
	/**
	 * @param pLastUpdTime
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/**
	 * @return String to display data
	 */
	public String toString()
	{
		StringBuffer	sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\naccountTypeId=").append(accountTypeId);
		sbStr.append("\naccountName=").append(accountName);
		sbStr.append("\naccountDesc=").append(accountDesc);
		sbStr.append("\ncurrencyId=").append(currencyId);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		
		if (accountUserBean != null)
		{
			sbStr.append(accountUserBean.toString());
		}
		
		return sbStr.toString();
	}
	
	/**
	 * @see com.java.financial.assistant.base.BaseBean#getRowData()
	 */
	public Object[] getRowData()
	{
		// Ten slots: 0 account id, 1 type id, 2 name, 3 currency symbol, 4 currency id, 5 user
		// name, 6 linked user id, 7 cut-off date, 8 active text, 9 description. Slots 6 and 7 stay
		// null when no user bean is linked.
		Object[]	rowData = new Object[10];
		
		if (accountUserBean != null)
		{
			rowData[6]	= accountUserBean.getUserId();
			rowData[7]	= accountUserBean.getCutOffDate();			
		}
		
		rowData[0]	= getAccountId();
		rowData[1]	= getAccountTypeId();
		rowData[2]	= getAccountName();
		rowData[3]	= getCurrency();
		rowData[4]	= getCurrencyId();
		rowData[5]	= getUserName();
		rowData[8]	= isActive()?"Active":"In Active";
		rowData[9]	= getAccountDesc();
		
		return rowData;
	}
}
