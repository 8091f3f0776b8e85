/*
 * Links a user to a group account through the account id and user id stored in GA_USER_DETAILS.
 * The attributes array maps both properties and flags only AccountId true. getRowData returns them
 * as a two-column row in the same order, and getInsertString renders both as an insert through
 * FAUtil.getIntegerQuery.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

public class GAUserDetailsBean extends BaseBean implements IDBMappingBean
{
	// member variables
	private Integer		accountId;
	private Integer		userId;
	
	public static DBAttributeMapping[]	attributes = {
		new DBAttributeMapping("GA_USER_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", true),
		new DBAttributeMapping("GA_USER_DETAILS", "UserId", "java.lang.Integer", "USER_ID", false),
	};
	
	/**
	 * @see com.java.financial.assistant.base.BaseBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	
	/**
	 * @return Integer
	 */
	public Integer getAccountId()
	{
		return accountId;
	}

	/**
	 * @param pAccId
	 */
	public void setAccountId(Integer pAccId)
	{
		this.accountId = pAccId;
	}

	/**
	 * @return Integer
	 */
	public Integer getUserId()
	{
		return userId;
	}

	/**
	 * @param pUsrId
	 */
	public void setUserId(Integer pUsrId)
	{
		this.userId = pUsrId;
	}

	/**
	 * @return String to display data
	 */
	public String toString()
	{
		StringBuffer	sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nuserId=").append(userId);
		sbStr.append("\n");
		
		return sbStr.toString();
	}
	
	/**
	 * @see com.java.financial.assistant.base.BaseBean#getRowData()
	 */
	public Object[] getRowData()
	{
		// Index 0 is the account id and index 1 the user id, matching the column order of the
		// insert.
		Object[]	rowData = new Object[2];
		
		rowData[0]	= getAccountId();
		rowData[1]	= getUserId();
		
		return rowData;
	}

	/**
	 * build and return the insert query for the DB update
	 * @param bOracle - true if DB is oracle
	 * @return String
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer	sbQuery = new StringBuffer(100);
		
		// Builds a single statement ending in a semicolon; both values pass through the integer
		// helper, so a change of column type needs a change of helper here too.
		sbQuery.append("insert into GA_USER_DETAILS (ACCOUNT_ID, USER_ID) values(");
		sbQuery.append(FAUtil.getIntegerQuery(this.accountId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.userId));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
