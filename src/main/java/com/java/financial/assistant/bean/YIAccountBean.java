/*
 * Holds one account record mapped to FA_ACCOUNT_DETAILS columns through the static attributes
 * table, and turns it into a table row through getRowData. The active flag appears in three forms:
 * a boolean, a "Y"/"N" indicator for the ACTIVE column, and the display text used in the row.
 * setActive(String) and getRowData therefore have to agree on the text "In Active". Setting
 * selectAll makes getActiveInd return null, and the currency symbol is looked up in
 * SystemCodeCache by currency id.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.HashMap;

public class YIAccountBean extends BaseBean
{
	private Integer accountId;
	private Integer accountTypeId;
	private String accountName;
	private String accountDesc;
	private Integer currencyId;
	private boolean active = true;
	private Timestamp lastUpdateTime;
	private boolean selectAll = false;
	
	private HashMap incomeModeList;
	private HashMap incomeTypeList;
	
	/**
	 * Each entry links a property name to a column and a Java type, and only ACCOUNT_ID is flagged
	 * true as the key. ActiveInd pairs with getActiveInd/setActiveInd, so ACTIVE is carried as a
	 * String rather than through isActive.
	 */
	public static DBAttributeMapping[] attributes = 
				{
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", true),
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountTypeId", "java.lang.Integer", "ACCOUNT_TYPE_ID", false),
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountName", "java.lang.String", "ACCOUNT_NAME", false),
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountDesc", "java.lang.String", "ACCOUNT_DESC", false),
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false),
        new DBAttributeMapping("FA_ACCOUNT_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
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
		return this.active;
	}
	
	/**
	 * Only the exact text "In Active", which getRowData writes for inactive rows, clears the flag.
	 * Any other string, null included, sets the account active.
	 */
	public void setActive(String sActive)
	{
		if("In Active".equals(sActive))
		{
			this.active = false;
		}
		else
		{
			this.active = true;
		}
	}
	
	public void setActive(boolean bActive)
	{
		this.active = bActive;
	}
	
	/**
	 * selectAll takes precedence, so while it is set this returns null whatever active holds.
	 * Otherwise it returns "Y" for active and "N" for inactive.
	 */
	public String getActiveInd()
	{
		if(selectAll)
		{
			return null;
		}
		
		return this.active?"Y":"N";
	}
	
	/**
	 * The stored indicator is converted by FAUtil.getBoolean, with false passed as the fallback
	 * value.
	 */
	public void setActiveInd(String sActive)
	{
		this.active = FAUtil.getBoolean(sActive, false);
	}
	
	public Integer getCurrencyId()
	{
		return currencyId;
	}
	
	public void setIncomeModeList(HashMap pInModeList)
	{
		this.incomeModeList = pInModeList;
	}
	
	public HashMap getIncomeModeList()
	{
		return this.incomeModeList;
	}
	
	public void setIncomeTypeList(HashMap pInTypeList)
	{
		this.incomeTypeList = pInTypeList;
	}
	
	public HashMap getIncomeTypeList()
	{
		return this.incomeTypeList;
	}
	
	public void setCurrencyId(Integer pCurrencyId)
	{
		this.currencyId = pCurrencyId;
	}
	
	/**
	 * Returns null without consulting the cache when no currency id is set; otherwise the symbol
	 * comes from SystemCodeCache.
	 */
	public String getCurrency()
	{
		if(this.currencyId == null)
			return null;
		
		return SystemCodeCache.getCurrencySymbol(getCurrencyId()) ;
		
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
	
	public String getAccountName()
	{
		return accountName;
	}
	
	public void setAccountName(String pAccName)
	{
		this.accountName = pAccName;
	}
	
	public String getAccountDesc()
	{
		return accountDesc;
	}
	
	public void setAccountDesc(String pAccDesc)
	{
		this.accountDesc = pAccDesc;
	}
	
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}
	
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(this.accountId);
		sbStr.append("\naccountTypeId=").append(this.accountTypeId);
		sbStr.append("\naccountName=").append(this.accountName);
		sbStr.append("\naccountDesc=").append(this.accountDesc);
		sbStr.append("\ncurrencyId=").append(this.currencyId);
		sbStr.append("\nactive=").append(this.active);
		sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
		sbStr.append("\n");
		
		return sbStr.toString();
	}
	
	/**
	 * Builds seven cells in an order that differs from the attributes table. The currency symbol
	 * sits at index 3, ahead of its id at index 4. The flag becomes "Active" or "In Active", the
	 * same text setActive(String) reads back. The description goes last, and lastUpdateTime is not
	 * included.
	 */
	public Object[] getRowData()
	{
  	Object [] rowData = new Object[7];
  	
  	rowData[0] = getAccountId();  			//AccountId
  	rowData[1] = getAccountTypeId();  			//AccountTypeId
  	rowData[2] = getAccountName();  			//AccountName
  	rowData[3] = getCurrency();  			//CurrencySymbol
  	rowData[4] = getCurrencyId();  			//CurrencyId
  	rowData[5] = isActive()?"Active":"In Active";  			//ActiveInd
  	rowData[6] = getAccountDesc();  			//AccountDesc
  	
  	return rowData;
	}
}
