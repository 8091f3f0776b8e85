/*
 * Collects string values in a list and converts them to and from one pipe-separated template
 * string, so a multi-selection can be held as a single text value.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.ITemplateBean;
import com.java.financial.assistant.exception.FAException;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MultiSelectTemplateBean implements ITemplateBean
{
	private String key;
	private ArrayList data;
	
	/**
	 * Constructor
	 * 
	 */
	public MultiSelectTemplateBean()
	{
		this.data = new ArrayList();
	}

	public ArrayList getGetAllRecords()
	{
		return data;
	}

	/**
	 * Null values are dropped, and other values are stored as their String.valueOf text, so
	 * entries added here are never null.
	 */
	public void addRecord(Object oData)
	{
		if(oData != null)
			data.add(String.valueOf(oData));
	}

	public Object[] getTemplateRowData()
	{
		return null;
	}
	
	/**
	 * Joins the entries with | between them, so a, b, c gives a|b|c. An empty list gives an empty
	 * string.
	 */
	public String getTemplateString(boolean bOracle)
	{
		if(data == null || data.size() == 0)
			return "";
		
		Object oValue = null;
		int iSize = data.size();
		StringBuffer sbData = new StringBuffer();
		for(int i = 0; i < iSize; i++)
		{
			oValue = data.get(i);
			if(oValue != null)
			{
				sbData.append(oValue);
				if(i != iSize - 1)
					sbData.append("|");
			}
		}
		return sbData.toString();
	}
	
	/**
	 * Appends each token to the current records rather than replacing them. StringTokenizer skips
	 * empty tokens, so a||b adds two records. A null text is wrapped in FAException.
	 */
	public void populateFromTemplate(String tmplText) throws FAException
	{
		try
		{
			int index = -1;
			int iFieldId = 0;
			String sValue = null;

			StringTokenizer stAttrs = new StringTokenizer(tmplText, "|");

			while (stAttrs.hasMoreTokens())
			{
				sValue = stAttrs.nextToken();
				addRecord(sValue);

			} // while on attributes
		}
		catch (Exception ex)
		{
			throw new FAException("Error while parsing data for template.", ex);
		}
	}
}
