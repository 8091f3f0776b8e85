/*
 * Represents one row of the PAB_CATEGORY table, maps its fields to columns through attributes, and
 * renders itself as a SQL insert statement. The active flag is exchanged in three forms: a
 * boolean, the Y/N indicator bound to the ACTIVE column, and the Active/In Active labels that
 * getRowData writes and setActive(String) reads back. selectAll makes getActiveInd report no
 * indicator at all.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

public class PABCategoryBean extends BaseBean implements IDBMappingBean
{
	private Integer categoryId;
	private String categoryName;
	private String categoryDesc;
	private boolean active = true;
	private Timestamp lastUpdateTime;
	private boolean selectAll = false;

	/**
	 * ActiveInd is mapped as a String, so the ACTIVE column goes through getActiveInd and
	 * setActiveInd rather than the boolean accessors. Only CategoryId carries the true flag.
	 */
	public static DBAttributeMapping[] attributes =
	{
		new DBAttributeMapping("PAB_CATEGORY", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("PAB_CATEGORY", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("PAB_CATEGORY", "CategoryDesc", "java.lang.String", "CATEGORY_DESC", false),
	    new DBAttributeMapping("PAB_CATEGORY", "ActiveInd", "java.lang.String", "ACTIVE", false),
	    new DBAttributeMapping("PAB_CATEGORY", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false) 
	};
	
	public PABCategoryBean()
	{
	}

	public DBAttributeMapping[] getAttributes()
    {
        return attributes;
    }

	
	/**
	 * @return the selectAll
	 */
	public boolean isSelectAll()
	{
		return selectAll;
	}

	/**
	 * @param bSelectAll the selectAll to set
	 */
	public void setSelectAll(boolean bSelectAll)
	{
		this.selectAll = bSelectAll;
	}

	public boolean isActive()
    {
        return active;
    }

	/**
	 * Only the exact label In Active clears the flag. Null, an empty string or any other text sets
	 * it to true, which matches the labels getRowData writes.
	 */
	public void setActive(String sActive)
	{
		if("In Active".equals(sActive))
			this.active = false;
		else
			this.active = true;
	}
	
	public void setActive(boolean bActive)
	{
		this.active = bActive;
	}

	/**
	 * @return the active indicator, or null when all are selected
	 */
	public String getActiveInd()
	{
		// When selectAll is set, the indicator is null whatever active holds. For example,
		// selectAll true with active false gives null, not N.
		if(selectAll)
			return null;
		
		return (active ? "Y" : "N");
	}

	/**
	 * @param sActive the active indicator to set
	 */
	public void setActiveInd(String sActive)
	{
		// A false second argument is passed here, whereas PABDetailsBean passes true for the same
		// conversion.
		this.active = FAUtil.getBoolean(sActive, false);
	}

	public Integer getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(Integer pCategoryId)
	{
		this.categoryId = pCategoryId;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String pCatName)
	{
		this.categoryName = pCatName;
	}

	public String getCategoryDesc()
	{
		return categoryDesc;
	}

	public void setCategoryDesc(String pCatDesc)
	{
		this.categoryDesc = pCatDesc;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	/**
	 * @param pLastUpdTime the lastUpdateTime to set
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}

	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(this.categoryId);
		sbStr.append("\ncategoryName=").append(this.categoryName);
		sbStr.append("\ncategoryDesc=").append(this.categoryDesc);
		sbStr.append("\nactive=").append(this.active);
		sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Four display slots. lastUpdateTime is left out, and active becomes a label rather than Y/N.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[4];
		rowData[0] = this.getCategoryId();
		rowData[1] = this.getCategoryName();
		rowData[2] = (this.isActive() ? "Active" : "In Active"); 
		rowData[3] = this.getCategoryDesc() ;
		return rowData;
	}

	/**
	 * Values are appended in the same order as the column list. The boolean is boxed because
	 * getBooleanQuery is given a Boolean, and bOracle is passed only to getTimeQuery.
	 */
	public String getInsertString(boolean bOracle)
    {
		StringBuffer sbQuery = new StringBuffer(300);
		sbQuery.append("insert into PAB_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CATEGORY_DESC, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.categoryName)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.categoryDesc)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active))).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
	
		return sbQuery.toString();
    }
}
