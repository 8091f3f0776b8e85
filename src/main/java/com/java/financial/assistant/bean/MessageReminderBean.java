/*
 * Holds one reminder record as plain fields with getters and setters, and describes its persisted
 * fields through the static attributes table that getAttributes returns. Dates can be set either
 * from a Date or from a Calendar; the Calendar form is converted with getTime. getRowData flattens
 * the bean into an eleven-slot array for tabular use, and toString gives a multi-line dump.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

import java.util.Calendar;
import java.util.Date;

public class MessageReminderBean extends BaseBean
{
	private Integer categoryId;
	private Integer reminderId;
	private String reminderTitle;
	private String reminderTime;
	private Integer frequencyId;
	private String schedule;
	private Date startDate;
	private Date endDate;
	private String categoryName;
	private String frequency;
	private Date reminderDate;

	/**
	 * Each entry's second argument matches a get/set pair on this bean. For example, FrequencyId
	 * pairs with getFrequencyId/setFrequencyId and is stored under the FREQUENCY column. The final
	 * flag is true only for CategoryId and ReminderId. The table name argument is empty. frequency
	 * and reminderDate have no entry, so they travel only through their setters.
	 */
	public static DBAttributeMapping[] attributes =
	{
	    new DBAttributeMapping("", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
	    new DBAttributeMapping("", "ReminderId", "java.lang.Integer", "REMINDER_ID", true),
	    new DBAttributeMapping("", "ReminderTitle", "java.lang.String", "REMINDER_TITLE", false),
	    new DBAttributeMapping("", "ReminderTime", "java.lang.String", "REMINDER_TIME", false),
	    new DBAttributeMapping("", "FrequencyId", "java.lang.Integer", "FREQUENCY", false),
	    new DBAttributeMapping("", "Schedule", "java.lang.String", "SCHEDULE", false),
	    new DBAttributeMapping("", "StartDate", "java.util.Date", "START_DATE", false),
	    new DBAttributeMapping("", "EndDate", "java.util.Date", "END_DATE", false),
	    new DBAttributeMapping("", "CategoryName", "java.lang.String", "CATEGORY_NAME", false) 
	};

	public MessageReminderBean()
	{
	}

	/**
	 * Lists ten fields, each on its own line. reminderDate is not included, and null fields print
	 * as the text null.
	 */
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(200);
		sbStr.append("\ncategoryId=").append(this.categoryId);
		sbStr.append("\nreminderId=").append(this.reminderId);
		sbStr.append("\nreminderTitle=").append(this.reminderTitle);
		sbStr.append("\nreminderTime=").append(this.reminderTime);
		sbStr.append("\nfrequency=").append(this.frequency);
		sbStr.append("\nfrequencyId=").append(this.frequencyId);
		sbStr.append("\nstartDate=").append(this.startDate);
		sbStr.append("\nendDate=").append(this.endDate);
		sbStr.append("\ncategoryName=").append(this.categoryName);
		sbStr.append("\nschedule=").append(this.schedule);
		sbStr.append("\n");
		return sbStr.toString();
	}

	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}


	public Integer getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(Integer categoryId)
	{
		this.categoryId = categoryId;
	}
	
	/**
	 * @return the categoryName
	 */
	public String getCategoryName()
	{
		return categoryName;
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate()
	{
		return startDate;
	}

	/**
	 * @param pStartDate the startDate to set
	 */
	public void setStartDate(Date pStartDate)
	{
		this.startDate = pStartDate;
	}
	/**
	 * Stores the Calendar's instant as a Date, so later changes to the Calendar do not reach this
	 * bean. A null Calendar throws NullPointerException.
	 */
	public void setStartDate(Calendar cDate)
	{
	    this.startDate = cDate.getTime();
	}	

	/**
	 * @return the endDate
	 */
	public Date getEndDate()
	{
		return endDate;
	}

	/**
	 * @param pEndDate the endDate to set
	 */
	public void setEndDate(Date pEndDate)
	{
		this.endDate = pEndDate;
	}
	public void setEndDate(Calendar cDate)
	{
	    this.endDate = cDate.getTime();
	}	

	/**
	 * @return the frequency
	 */
	public String getFrequency()
	{
		return frequency;
	}

	/**
	 * @param frequency the frequency to set
	 */
	public void setFrequency(String frequency)
	{
		this.frequency = frequency;
	}

	/**
	 * @return the frequencyId
	 */
	public Integer getFrequencyId()
	{
		return frequencyId;
	}

	/**
	 * @param frequencyId the frequencyId to set
	 */
	public void setFrequencyId(Integer frequencyId)
	{
		this.frequencyId = frequencyId;
	}
	
	/**
	 * reminderDate has no column in attributes. It is filled only by these setters, and it appears
	 * in getRowData but not in toString.
	 */
	public Date getReminderDate()
	{
		return reminderDate;
	}

	public void setReminderDate(Date reminderDate)
	{
		this.reminderDate = reminderDate;
	}
	
	public void setReminderDate(Calendar cDate)
	{
	    reminderDate = cDate.getTime();
	}

	/**
	 * @return the reminderTitle
	 */
	public String getReminderTitle()
	{
		return reminderTitle;
	}

	/**
	 * @param reminderTitle the reminderTitle to set
	 */
	public void setReminderTitle(String reminderTitle)
	{
		this.reminderTitle = reminderTitle;
	}

	/**
	 * @return the reminderTime
	 */
	public String getReminderTime()
	{
		return reminderTime;
	}

	/**
	 * @param reminderTime the reminderTime to set
	 */
	public void setReminderTime(String reminderTime)
	{
		this.reminderTime = reminderTime;
	}

	/**
	 * @return the schedule
	 */
	public String getSchedule()
	{
		return schedule;
	}

	/**
	 * @param schedule the schedule to set
	 */
	public void setSchedule(String schedule)
	{
		this.schedule = schedule;
	}

	/**
	 * @return the reminderId
	 */
	public Integer getReminderId()
	{
		return reminderId;
	}

	/**
	 * @param reminderId the reminderId to set
	 */
	public void setReminderId(Integer reminderId)
	{
		this.reminderId = reminderId;
	}
	
	/**
	 * Slot order differs from both attributes and toString. Index 3 is reminderDate, index 5 is
	 * the frequency text, frequencyId is at 6 and schedule is last at 10. Any code that reads
	 * these slots by position must change together with this method.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[11];
		rowData[0] = this.getCategoryId();
		rowData[1] = this.getReminderId();
		rowData[2] = this.getReminderTitle();
		rowData[3] = this.getReminderDate();
		rowData[4] = this.getReminderTime();
		rowData[5] = this.getFrequency();
		rowData[6] = this.getFrequencyId();
		rowData[7] = this.getStartDate();
		rowData[8] = this.getEndDate();
		rowData[9] = this.getCategoryName();
		rowData[10] = this.getSchedule();
		
		return rowData;
	}
}
