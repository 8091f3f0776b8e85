/*
 * Represents one REMINDER_CATEGORY row and provides its column mapping, a four-element display row
 * and a literal insert statement. The active flag is a primitive boolean that starts true, so it
 * is never unset. A separate selectAll flag, false by default, makes getActiveInd report null
 * instead of Y or N. The insert reads the active field directly, so selectAll does not change what
 * it writes.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

public class ReminderCategoryBean extends BaseBean implements IDBMappingBean
{
	private Integer categoryId;
	private String categoryName;
	private String categoryDesc;
	private boolean active;
	private Timestamp lastUpdateTime;
	private boolean selectAll;
	
	/**
	 * With these defaults getActiveInd gives Y for a new bean.
	 */
	public ReminderCategoryBean()
	{
		active = true;
		selectAll = false;
	}
	public static DBAttributeMapping[] attributes =
	{
		new DBAttributeMapping("REMINDER_CATEGORY", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("REMINDER_CATEGORY", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("REMINDER_CATEGORY", "CategoryDesc", "java.lang.String", "CATEGORY_DESC", false),
		new DBAttributeMapping("REMINDER_CATEGORY", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("REMINDER_CATEGORY", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	@Override
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	public boolean isSelectAll()
	{
		return selectAll;
	}
	public void setSelectAll(boolean bSelectAll)
	{
		selectAll = bSelectAll;
	}
	public boolean isActive()
	{
		return active;
	}
	/**
	 * Only the exact text In Active clears the flag; null or any other text sets it.
	 */
	public void setActive(String sActive)
	{
		if("In Active".equals(sActive))
			active = false;
		else
			active = true;
	}
	public void setActive(boolean bActive)
	{
		active = bActive;
	}	
	/**
	 * Returns null whenever selectAll is true, whatever active holds; otherwise Y or N, so active
	 * false with selectAll false gives N.
	 */
	public String getActiveInd()
	{
		if(selectAll)
			return null;
		else
			return ((active)?"Y":"N");
	}
	/**
	 * Passes false as the second argument to FAUtil.getBoolean, where the reminder beans pass
	 * true.
	 */
	public void setActiveInd(String sActive)
	{
		active = FAUtil.getBoolean(sActive, false);
	}
	public Integer getCategoryId()
	{
		return categoryId;
	}
	public void setCategoryId(Integer pCategoryId)
	{
		categoryId = pCategoryId;
	}
	public String getCategoryName()
	{
		return categoryName;
	}
	public void setCategoryName(String pCatName)
	{
		categoryName = pCatName;
	}
	public String getCategoryDesc()
	{
		return categoryDesc;
	}
	public void setCategoryDesc(String pCatDesc)
	{
		categoryDesc = pCatDesc;
	}
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		lastUpdateTime = pLastUpdTime;
	}
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\ncategoryDesc=").append(categoryDesc);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	/**
	 * Positions are id, name, Active/In Active text, then description; lastUpdateTime is left out.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[4];
		rowData[0] = getCategoryId();
		rowData[1] = getCategoryName();
		rowData[2] = (isActive()?"Active":"In Active"); 
		rowData[3] = getCategoryDesc();
		return rowData;
	}
	
	/**
	 * Wraps the primitive flag in a Boolean for FAUtil.getBooleanQuery and formats the timestamp
	 * according to bOracle; the five values follow the order of the column list.
	 */
	@Override
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery = new StringBuffer(200);
		sbQuery.append("insert into REMINDER_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CATEGORY_DESC, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(categoryName)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(categoryDesc)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(active))).append(", ");		
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}	
	
}
