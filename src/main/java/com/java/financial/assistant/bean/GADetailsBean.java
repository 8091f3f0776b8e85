/*
 * Holds one participant's line of a shared expense: an expense id and a user id, which the
 * attributes array flags with true, plus an amount and a share as Doubles. The static attributes
 * array maps each stored property to a GA_DETAILS column. getRowData lays the values out for a
 * table row, and getInsertString renders them as an SQL insert through FAUtil helpers. The user
 * name travels with the bean for display only and is neither mapped nor inserted.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

public class GADetailsBean extends BaseBean implements IDBMappingBean
{
	// member variables
	private Integer		expenseId;
	private Integer		userId;
	private	Double		expenseAmount;
	private	Double		expenseShare;
	
	// temporary variables
	private String 		userName;

	/**
	 * Shared by every instance; each entry gives table, bean property, Java type and column, and
	 * only ExpenseId and UserId pass true as the last argument.
	 */
	public static DBAttributeMapping[]	attributes = {
		new DBAttributeMapping("GA_DETAILS", "ExpenseId", "java.lang.Integer", "EXPENSE_ID", true),
		new DBAttributeMapping("GA_DETAILS", "UserId", "java.lang.Integer", "USER_ID", true),
		new DBAttributeMapping("GA_DETAILS", "ExpenseAmount", "java.lang.Double", "EXPENSE_AMOUNT", false),
		new DBAttributeMapping("GA_DETAILS", "ExpenseShare", "java.lang.Double", "EXPENSE_SHARE", false),
	};
	
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	
	/**
	 * @param pExpId
	 */
	public void setExpenseId(Integer pExpId)
	{
		this.expenseId = pExpId;
	}
	
	/**
	 * @return Integer
	 */
	public Integer getExpenseId()
	{
		return this.expenseId;
	}
	
	/**
	 * @return Integer
	 */
	public Integer getUserId()
	{
		return userId;
	}

	/**
	 * @param pUserId
	 */
	public void setUserId(Integer pUserId)
	{
		this.userId = pUserId;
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
	 * @return Double
	 */
	public Double getExpenseAmount()
	{
		return this.expenseAmount;
	}
	
	/**
	 * @param pExAmt
	 */
	public void setExpenseAmount(Double pExAmt)
	{
		this.expenseAmount = pExAmt;
	}

	/**
	 * @return Double
	 */
	public Double getExpenseShare()
	{
		return this.expenseShare;
	}

	/**
	 * @param pExShare
	 */
	public void setExpenseShare(Double pExShare)
	{
		this.expenseShare = pExShare;
	}

	/**
	 * get the row data to populate JTable
	 * @return Object[]
	 */
	public Object[] getRowData()
	{
		// Order is expense id, user name, user id, amount, share, so the name sits between the two
		// ids; any table reading this row must follow the same order.
		Object[]	rowData = new Object[5];
		
		rowData[0]	= getExpenseId();
		rowData[1]	= getUserName();
		rowData[2]	= getUserId();
		rowData[3]	= getExpenseAmount();
		rowData[4]	= getExpenseShare();
		
		return rowData;
	}
	
	/**
	 * @return String to display data
	 */
	public String toString()
	{
		StringBuffer	sbStr = new StringBuffer(100);
		
		sbStr.append("\nexpenseId=").append(expenseId);
		sbStr.append("\nuserId=").append(userId);
		sbStr.append("\nexpenseAmount=").append(expenseAmount);
		sbStr.append("\nexpenseShare=").append(expenseShare);
		sbStr.append("\n");
		
		return sbStr.toString();
	}

	/**
	 * build and return the insert query for the DB update
	 * @param bOracle - true if DB is oracle
	 * @return String
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer	sbQuery = new StringBuffer(125);
		
		// Values are appended in the same order as this column list, so adding a column means
		// changing both; each value is rendered by the FAUtil helper for its type.
		sbQuery.append("insert into GA_DETAILS (EXPENSE_ID, USER_ID, EXPENSE_AMOUNT, EXPENSE_SHARE) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.expenseId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.userId)).append(", ");
		sbQuery.append(FAUtil.getDoubleQuery(this.expenseAmount)).append(", ");
		sbQuery.append(FAUtil.getDoubleQuery(this.expenseShare));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}	
}
