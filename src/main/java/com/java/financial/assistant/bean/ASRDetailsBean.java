/*
 * Represents one AS_REPORT_DETAILS row linking a report to an account under an action type. All
 * three columns are mapped, and getInsertString writes them in the same order as the mappings to
 * build a literal SQL insert. getRowData returns the three ids and adds the action type
 * description looked up from SystemCodeCache.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

/**
 * This is bean class for AS_REPORT_DETAILS table.
 */
public class ASRDetailsBean extends BaseBean implements IDBMappingBean
{
	private Integer reportId;
	private Integer accountId;
	private Integer actionTypeId;

	/**
	 * Unlike the account bean, every mapping here passes true as the last argument, covering all
	 * three id columns.
	 */
	public static DBAttributeMapping[] attributes = 
	{
		new DBAttributeMapping("AS_REPORT_DETAILS", "ReportId", "java.lang.Integer",
						"REPORT_ID", true),
		new DBAttributeMapping("AS_REPORT_DETAILS", "AccountId", "java.lang.Integer",
						"ACCOUNT_ID", true),
		new DBAttributeMapping("AS_REPORT_DETAILS", "ActionTypeId", "java.lang.Integer",
						"ACTION_TYPE_ID", true)
	};


	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	
	public Integer getReportId()
	{
		return reportId;
	}
	
	public void setReportId(Integer pReportId)
	{
		this.reportId = pReportId;
	}

	public Integer getAccountId()
	{
		return accountId;
	}
	
	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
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
		// Returns null without touching the cache when no action type is set; otherwise the id is
		// turned into text, e.g. 2 becomes "2", as the lookup key under CAT_ACTION_TYPE.
		if (actionTypeId == null)
			return null;
		else
			return SystemCodeCache.getCodeDesc(FAConstants.CAT_ACTION_TYPE, 
																								String.valueOf(getActionTypeId()));
	}

	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\nreportId=").append(reportId);
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nactionTypeId=").append(actionTypeId);

		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData()
	{
		Object[] rowData = new Object[4];
		
		rowData[0] = getReportId();
		rowData[1] = getAccountId();
		rowData[2] = getActionTypeId();
		rowData[3] = getActionType();
		
		return rowData;		
	}

	/**
	 * Values are appended by FAUtil.getIntegerQuery in the same order as the column list, so both
	 * must change together; the statement ends with a semicolon after the closing parenthesis.
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery = new StringBuffer(100);		
		
		sbQuery.append("insert into AS_REPORT_DETAILS ").append(
											"(REPORT_ID, ACCOUNT_ID, ACTION_TYPE_ID) values (");

		sbQuery.append(FAUtil.getIntegerQuery(reportId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(accountId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(actionTypeId));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
