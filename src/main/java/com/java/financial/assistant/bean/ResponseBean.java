/*
 * Holds a response id and description pair and exposes it through the same attribute array and row
 * form as the other beans. Its two mapping entries have empty table and column names and a false
 * flag, so they name no table or column.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

public class ResponseBean extends BaseBean
{
	private Integer responseId;
	private String responseDesc;
	public static DBAttributeMapping[] attributes =
	{
		new DBAttributeMapping("", "ResponseId", "java.lang.Integer", "", false),
		new DBAttributeMapping("", "ResponseDesc", "java.lang.String", "", false)
	};	
	/**
	 * Leaves both fields null by delegating to the two-argument constructor.
	 */
	public ResponseBean()
	{
		this(null,null);
	}	
	public ResponseBean(Integer resId, String resDesc)
	{
		responseId = resId;
		responseDesc = resDesc;
	}	
	/**
	 * Index 0 holds the id and index 1 the description.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[2];
		rowData[0] = getResponseId();
		rowData[1] = getResponseDesc();
		return rowData;
	}	
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}	
	public Integer getResponseId()
	{
		return responseId;
	}
	public void setResponseId(Integer pResponseId)
	{
		responseId = pResponseId;
	}
	public String getResponseDesc()
	{
		return responseDesc;
	}
	public void setResponseDesc(String pResponseDesc)
	{
		responseDesc = pResponseDesc;
	}
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nresponseId=").append(responseId);
		sbStr.append("\nresponseDesc=").append(responseDesc);
		sbStr.append("\n");
		return sbStr.toString();
	}

	
}
