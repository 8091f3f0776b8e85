/*
 * Pairs an account id with an income mode id, storing the income mode in the table's
 * EXPENSE_MODE_ID column. Unlike AccountExpenseModeBean, it builds no insert statement; getRowData
 * returns the two ids, account first.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

/**
 * This is bean class for income modes, mapped onto the ACCOUNT_EXPENSE_MODE table.
 */
public class AccountIncomeModeBean extends BaseBean
{
	private Integer accountId;
	private Integer incomeModeId;

	/**
	 * The property is IncomeModeId, but the column is EXPENSE_MODE_ID, the same column that
	 * AccountExpenseModeBean maps to ExpenseModeId.
	 */
	public static DBAttributeMapping[] attributes = 
	{
		new DBAttributeMapping("ACCOUNT_EXPENSE_MODE", "AccountId", "java.lang.Integer",
						"ACCOUNT_ID", true),
		new DBAttributeMapping("ACCOUNT_EXPENSE_MODE", "IncomeModeId", "java.lang.Integer",
						"EXPENSE_MODE_ID",	false)
	};

	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}

	public Integer getAccountId()
	{
		return accountId;
	}
	
	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
	}
	
	public Integer getIncomeModeId()
	{
		return incomeModeId;
	}
	
	public void setIncomeModeId(Integer pInModeId)
	{
		this.incomeModeId = pInModeId;
	}
	
	
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nincomeModeId=").append(incomeModeId);

		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData()
	{
		Object[] rowData = new Object[2];
		
		rowData[0] = getAccountId();
		rowData[1] = getIncomeModeId();
		
		return rowData;
	}
}
