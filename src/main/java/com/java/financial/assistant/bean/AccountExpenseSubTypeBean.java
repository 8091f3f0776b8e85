/*
 * Maps one ACCOUNT_EXPENSE_SUB_TYPE row pairing an account id with an expense sub type id. The
 * attribute mappings, getRowData and getInsertString all list the two ids in the same order,
 * account first. The insert is built as literal SQL text, with each value formatted through
 * FAUtil.getIntegerQuery.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

/**
 * This is bean class for ACCOUNT_EXPENSE_SUB_TYPE table.
 */
public class AccountExpenseSubTypeBean extends BaseBean implements IDBMappingBean
{
	private Integer accountId;
	private Integer expenseSubTypeId;

	/**
	 * Only ACCOUNT_ID passes true as the last argument; EXPENSE_SUB_TYPE_ID passes false.
	 */
	public static DBAttributeMapping[] attributes = 
	{
		new DBAttributeMapping("ACCOUNT_EXPENSE_SUB_TYPE", "AccountId", "java.lang.Integer",
						"ACCOUNT_ID",	true),
		new DBAttributeMapping("ACCOUNT_EXPENSE_SUB_TYPE", "ExpenseSubTypeId", "java.lang.Integer",
						"EXPENSE_SUB_TYPE_ID",	false)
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
	
	public Integer getExpenseSubTypeId()
	{
		return expenseSubTypeId;
	}
	
	public void setExpenseSubTypeId(Integer pValue)
	{
		this.expenseSubTypeId = pValue;
	}
	
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nexpenseSubTypeId=").append(expenseSubTypeId);

		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData()
	{
		Object[] rowData = new Object[2];
		
		rowData[0] = getAccountId();
		rowData[1] = getExpenseSubTypeId();
		
		return rowData;		
	}
	
	/**
	 * The column order in the text must match the order of the appended values below; the result
	 * ends with ");" including a semicolon, and bOracle does not change the text.
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery = new StringBuffer(100);		
		
		sbQuery.append("insert into ACCOUNT_EXPENSE_SUB_TYPE ").append(
															"(ACCOUNT_ID, EXPENSE_SUB_TYPE_ID) values (");

		sbQuery.append(FAUtil.getIntegerQuery(accountId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(expenseSubTypeId));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
