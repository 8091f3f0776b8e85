/*
 * Carries the fields of one reminder search result: the attribute array maps seven properties to
 * columns, including CATEGORY_NAME, and getRowData turns the bean into a seven-element row. Unlike
 * the details bean, it holds both the frequency id and a frequency text that is set directly
 * instead of looked up, and it builds no insert statement. The active flag follows the same
 * nullable Boolean rules as the details bean.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAUtil;

public class ReminderAccountSearchBean extends BaseBean 
{
	private Integer reminderId;
	private Integer categoryId;
	private String categoryName;
	private String reminderTitle;
	private String reminderText;
	private Integer frequencyId;
	private Boolean active;
	private String frequency;
	/**
	 * Every entry names table REMINDER_DETAILS, CategoryName included; only the two id entries
	 * carry a true flag.
	 */
	public static DBAttributeMapping[] attributes =
	{
	 	new DBAttributeMapping("REMINDER_DETAILS", "ReminderId", "java.lang.Integer", "REMINDER_ID", true),
		new DBAttributeMapping("REMINDER_DETAILS", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("REMINDER_DETAILS", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("REMINDER_DETAILS", "ReminderTitle", "java.lang.String", "REMINDER_TITLE", false),
		new DBAttributeMapping("REMINDER_DETAILS", "ReminderText", "java.lang.String", "REMINDER_TEXT", false),
		new DBAttributeMapping("REMINDER_DETAILS", "FrequencyId", "java.lang.Integer", "FREQUENCY", false),
		new DBAttributeMapping("REMINDER_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false)
	};
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	public Integer getReminderId()
	{
		return reminderId;
	}
	public void setReminderId(Integer pValue)
	{
		reminderId = pValue;
	}
	public String getReminderTitle()
	{
		return reminderTitle;
	}
	public void setReminderTitle(String pValue)
	{
		reminderTitle = pValue;
	}
	public String getReminderText()
	{
		return reminderText;
	}
	public void setReminderText(String pValue)
	{
		reminderText = pValue;
	}
	public void setCategoryId(Integer pValue)
	{
		categoryId = pValue;
	}
	public Integer getCategoryId()
	{
		return categoryId;
	}
	public void setFrequencyId(Integer pValue)
	{
		frequencyId = pValue;
	}
	public Integer getFrequencyId()
	{
		return frequencyId;
	}
	public void setFrequency(String pValue)
	{
		frequency = pValue;
	}
	public String getFrequency()
	{
		return frequency;
	}
	public void setCategoryName(String pValue)
	{
		categoryName = pValue;
	}
	public String getCategoryName()
	{
		return categoryName;
	}
	/**
	 * A flag that was never set reads as false, which getRowData shows as In Active.
	 */
	public boolean isActive()
	{
		if(active == null)
			return false;
		return active.booleanValue();
	}
	/**
	 * Only the exact text In Active clears the flag; null or anything else sets it, so the
	 * Active/In Active value from getRowData comes back unchanged.
	 */
	public void setActive(String sActive)
	{
		if("In Active".equals(sActive))
			active = new Boolean(false);
		else
			active = new Boolean(true);
	}
	public void setActive(boolean bActive)
	{
		active = new Boolean(bActive);
	}	
	/**
	 * Y or N for the ACTIVE column, or null while the flag is unset.
	 */
	public String getActiveInd()
	{
		if(active == null)
			return null;
		else
			return ((active.booleanValue())?"Y":"N");
	}
	public void setActiveInd(String sActive)
	{
		active = new Boolean(FAUtil.getBoolean(sActive, true));
	}
	/**
	 * The order differs from the details bean: the title comes before the category id, and the
	 * frequency text and id come last at 5 and 6.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[7];
		rowData[0] = getReminderId();
		rowData[1] = getReminderTitle();
		rowData[2] = getCategoryId();
		rowData[3] = getCategoryName();
		rowData[4] = (isActive()?"Active":"In Active");
		rowData[5] = getFrequency();	
		rowData[6] = getFrequencyId();	
		return rowData;
	}
	/**
	 * frequencyId is printed under the label description, and the frequency text is not printed.
	 */
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nreminderId=").append(reminderId);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\nreminderTitle=").append(reminderTitle);
		sbStr.append("\nreminderText=").append(reminderText);
		sbStr.append("\ndescription=").append(frequencyId);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
}
