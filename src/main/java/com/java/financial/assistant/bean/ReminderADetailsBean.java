/*
 * Holds one reminder row of the REMINDER_DETAILS table and turns it into three shapes: the
 * attribute mapping array that ties property names to columns, a 12-element display row, and a
 * literal SQL insert statement. The active flag is kept as a nullable Boolean and leaves the bean
 * in two text forms: Y/N through the ActiveInd property used in the mapping, and Active/In Active
 * in display rows. Duration is carried only for the display row, since it has no mapping entry and
 * the insert does not write it.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class ReminderADetailsBean extends BaseBean implements IDBMappingBean
{
	private Integer reminderId;
	private Integer categoryId;
	private String reminderTitle;
	private String reminderText;
	private String reminderTime;
	private Integer frequencyId;
	private String scheduleDesc;
	private Date startDate;
	private Date endDate;
	private Timestamp lastUpdateTime;
	private Boolean active;
	private String duration;
	/**
	 * Each entry gives table, property name, Java type, column and a flag that is true only for
	 * the two id entries. Property names match this class's accessors, so ActiveInd goes through
	 * getActiveInd/setActiveInd rather than isActive, and FrequencyId maps to column FREQUENCY.
	 */
	public static DBAttributeMapping[] attributes =
	{
			new DBAttributeMapping("REMINDER_DETAILS", "ReminderId", "java.lang.Integer", "REMINDER_ID", true),
			new DBAttributeMapping("REMINDER_DETAILS", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
			new DBAttributeMapping("REMINDER_DETAILS", "ReminderTitle", "java.lang.String", "REMINDER_TITLE", false),
			new DBAttributeMapping("REMINDER_DETAILS", "ReminderText", "java.lang.String", "REMINDER_TEXT", false),
			new DBAttributeMapping("REMINDER_DETAILS", "ReminderTime", "java.lang.String", "REMINDER_TIME", false),
			new DBAttributeMapping("REMINDER_DETAILS", "FrequencyId", "java.lang.Integer", "FREQUENCY", false),
			new DBAttributeMapping("REMINDER_DETAILS", "ScheduleDesc", "java.lang.String", "SCHEDULE", false),
			new DBAttributeMapping("REMINDER_DETAILS", "StartDate", "java.util.Date", "START_DATE", false),
			new DBAttributeMapping("REMINDER_DETAILS", "EndDate", "java.util.Date", "END_DATE", false),
			new DBAttributeMapping("REMINDER_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false),
			new DBAttributeMapping("REMINDER_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	public void setDuration(String pDuration)
	{
		duration = pDuration;
	}
	public String getDuration()
	{
		return duration;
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
	public void setScheduleDesc(String pDesc)
	{
		scheduleDesc = pDesc;
	}
	public String getScheduleDesc()
	{
		return scheduleDesc;
	}
	/**
	 * Resolves the stored frequency id to its text through SystemCodeCache, keyed by the id as a
	 * string, so id 2 is looked up as "2". With no frequency set it returns null without a lookup.
	 */
	public String getFrequencyDesc()
	{
		if(frequencyId == null)
			return null;
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_REM_FQNCY_CODES, String.valueOf(getFrequencyId()));
	}
	public void setFrequencyId(Integer pDesc)
	{
		frequencyId = pDesc;
	}
	public Integer getFrequencyId()
	{
		return frequencyId;
	}	
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		lastUpdateTime = pLastUpdTime;
	}
	/**
	 * An unset flag reads as inactive, so a new bean shows In Active in getRowData until one of
	 * the setters runs.
	 */
	public boolean isActive()
	{
		if(active == null)
			return false;
		return active.booleanValue();
	}
	/**
	 * Reads the display text that getRowData produces. Only the exact string In Active gives
	 * false; any other value, including null or a different case, gives true.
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
	 * Yields Y or N for the ACTIVE column, or null when the flag was never set, while isActive
	 * reports false in that case.
	 */
	public String getActiveInd()
	{
		if(active == null)
			return null;
		else
			return ((active.booleanValue())?"Y":"N");
	}
	/**
	 * Passes true as the second argument to FAUtil.getBoolean, where the category bean passes
	 * false.
	 */
	public void setActiveInd(String sActive)
	{
		active = new Boolean(FAUtil.getBoolean(sActive, true));
	}	
	public Date getStartDate()
	{
		return startDate;
	}
	public void setStartDate(Date pStartDate)
	{
		startDate = pStartDate;
	}
	/**
	 * Keeps the calendar's current instant as a Date; a null calendar throws NullPointerException
	 * here.
	 */
	public void setStartDate(Calendar cDate)
	{
		startDate = cDate.getTime();
	}
	public Date getEndDate()
	{
		return endDate;
	}
	public void setEndDate(Date pEndDate)
	{
		endDate = pEndDate;
	}
	public void setEndDate(Calendar cDate)
	{
		endDate = cDate.getTime();
	}
	public String getReminderTime()
	{
		return reminderTime;
	}
	public void setReminderTime(String time)
	{
		reminderTime = time;
	}	
	/**
	 * Positions are fixed: the frequency text sits at 3 ahead of its id at 4, the active flag
	 * becomes Active/In Active text at 10, the reminder text comes last at 11, and lastUpdateTime
	 * is not included.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[12];
		rowData[0] = getReminderId();
		rowData[1] = getCategoryId();
		rowData[2] = getReminderTitle();		
		rowData[3] = getFrequencyDesc();
		rowData[4] = getFrequencyId();
		rowData[5] = getReminderTime();
		rowData[6] = getScheduleDesc();
		rowData[7] = getStartDate();
		rowData[8] = getEndDate();
		rowData[9] = getDuration();	
		rowData[10] = (isActive()?"Active":"In Active"); 
		rowData[11] = getReminderText();
		return rowData;
	}
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nreminderId=").append(reminderId);
		sbStr.append("\ncategoryId=").append(categoryId);		
		sbStr.append("\nreminderTitle=").append(reminderTitle);
		sbStr.append("\nfrequencyId=").append(frequencyId);
		sbStr.append("\nscheduleDesc=").append(scheduleDesc);
		sbStr.append("\nreminderTime=").append(reminderTime);
		sbStr.append("\nstartDate=").append(startDate);
		sbStr.append("\nendDate=").append(endDate);
		sbStr.append("\nreminderText=").append(reminderText);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Values are formatted inline by FAUtil and must follow the column list, which puts
	 * REMINDER_TIME fourth and REMINDER_TEXT ninth, an order that differs from the attribute
	 * array. bOracle only changes how the two dates and the timestamp are formatted, and the
	 * statement ends with a semicolon.
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery = new StringBuffer(550);
		sbQuery.append("insert into REMINDER_DETAILS (REMINDER_ID, CATEGORY_ID, REMINDER_TITLE, REMINDER_TIME, FREQUENCY, SCHEDULE, START_DATE, END_DATE, REMINDER_TEXT, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(reminderId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(reminderTitle)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(reminderTime)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(frequencyId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(scheduleDesc)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(startDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(endDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(reminderText)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");		
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}	
}
