/*
 * Holds the link between an account and its user with a cut-off date, mapped to IA_USER_DETAILS
 * with only AccountId flagged true. getInsertString renders the three values in column order,
 * passing the date through FAUtil.getDateQuery with the database flag. IAAccountBean embeds one of
 * these, copies its account id into it, and reads the user id and cut-off date into its table row.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.util.Date;

public class IAAccountUserBean extends BaseBean implements IDBMappingBean
{
	// member variables
	private Integer		accountId;
	private Integer		userId;
	/**
	 * The setter and getter pass the same Date reference without copying, so a caller that changes
	 * that Date changes this bean too.
	 */
	private	Date		cutOffDate;
	
	public static DBAttributeMapping[]	attributes = {
		new DBAttributeMapping("IA_USER_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", true),
		new DBAttributeMapping("IA_USER_DETAILS", "UserId", "java.lang.Integer", "USER_ID", false),
		new DBAttributeMapping("IA_USER_DETAILS", "CutOffDate", "java.util.Date", "CUT_OFF_DATE", false),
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
	}
	
	/**
	 * @return Date
	 */
	public Date getCutOffDate()
	{
		return cutOffDate;
	}

	/**
	 * @param pCutOffDate
	 */
	public void setCutOffDate(Date pCutOffDate)
	{
		this.cutOffDate = pCutOffDate;
	}
	
	/**
	 * @return String to display data
	 */
	public String toString()
	{
		StringBuffer	sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nuserId=").append(userId);
		sbStr.append("\ncutOffDate=").append(cutOffDate);
		sbStr.append("\n");
		
		return sbStr.toString();
	}

	/**
	 * @see com.java.financial.assistant.base.BaseBean#getRowData()
	 */
	public Object[] getRowData()
	{
		return null;
	}

	/**
	 * build and return the insert query for the DB update
	 * @param bOracle - true if DB is oracle
	 * @return String
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer	sbQuery = new StringBuffer(130);
		
		// The three values follow this column list in order, and only the cut-off date's rendering
		// depends on bOracle.
		sbQuery.append("insert into IA_USER_DETAILS (ACCOUNT_ID, USER_ID, CUT_OFF_DATE) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.accountId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.userId)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(this.cutOffDate, bOracle));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
