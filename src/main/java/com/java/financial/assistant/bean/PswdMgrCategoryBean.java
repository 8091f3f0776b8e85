/*
 * Maps one PSWD_MGR_CATEGORY row onto a bean and back. The attributes array ties each column to a
 * get/set pair, with SECURE and ACTIVE passing through the "Y"/"N" indicator methods. The String
 * overloads of setSecure and setActive instead take the display words that getRowData writes.
 * Static lookups search a list of loaded categories by id or by name. getInsertString renders the
 * current field values as an SQL insert.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

public class PswdMgrCategoryBean extends BaseBean implements IDBMappingBean
{
	private Integer categoryId;
	private String categoryName;
	private String description;
	private Boolean secure;
	private Boolean active;
	private Timestamp lastUpdateTime;
	
	/**
	 * The second argument of each entry matches a get/set pair here, so SECURE uses
	 * getSecureInd/setSecureInd rather than the boolean accessors. CATEGORY_ID is the only entry
	 * flagged true.
	 */
	public static DBAttributeMapping[] attributes={
			new DBAttributeMapping("PSWD_MGR_CATEGORY","CategoryId","java.lang.Integer","CATEGORY_ID",true), 
			new DBAttributeMapping("PSWD_MGR_CATEGORY","CategoryName","java.lang.String","CATEGORY_NAME",false), 
			new DBAttributeMapping("PSWD_MGR_CATEGORY","Description","java.lang.String","DESCRIPTION",false), 
			new DBAttributeMapping("PSWD_MGR_CATEGORY","SecureInd","java.lang.String","SECURE",false), 
			new DBAttributeMapping("PSWD_MGR_CATEGORY","ActiveInd","java.lang.String","ACTIVE",false), 
			new DBAttributeMapping("PSWD_MGR_CATEGORY","LastUpdateTime","java.sql.Timestamp","LAST_UPDATE_TIME",false) 
	};

	public DBAttributeMapping[] getAttributes()
    {
      return attributes;
    }
	
	public void setCategoryId(Integer pVal)
	{
		categoryId=pVal;
	}
	public Integer getCategoryId()
	{
		return categoryId;
	}
	public void setCategoryName(String pVal)
	{
		categoryName=pVal;
	}
	public String getCategoryName()
	{
		return categoryName;
	}
	public void setDescription(String pVal)
	{
		description=pVal;
	}
	public String getDescription()
	{
		return description;
	}
	
	/**
	 * An unset flag reads as false, so a category whose secure value was never assigned shows "No"
	 * in getRowData.
	 */
	public boolean isSecure()
	{
		if(secure==null)
			return false;
		return secure.booleanValue();
	}
	/**
	 * Only the exact text "Yes" gives true; "yes", "Y", null or any other text gives false. This
	 * matches the "Yes"/"No" cell text from getRowData.
	 */
	public void setSecure(String sSecure)
	{
		if("Yes".equals(sSecure))
			this.secure=new Boolean(true);
		else
			this.secure=new Boolean(false);
	}
	public void setSecure(boolean bSecure)
	{
		this.secure=new Boolean(bSecure);
	}
	/**
	 * Returns "Y" or "N" for a set flag and null when unset, so all three states survive the trip
	 * to the column.
	 */
	public String getSecureInd()
	{
		if(secure==null)
			return null;
		else
			return secure.booleanValue()?"Y":"N";
	}	
	/**
	 * Takes the flag from FAUtil.getCBoolean. If that throws FAException, the exception is dropped
	 * and the field keeps the value it had before the call, which is null when the argument was
	 * null.
	 */
	public void setSecureInd(String sSecure)
	{
		try
		{
			if(sSecure==null)
				this.secure=null;
			this.secure=FAUtil.getCBoolean(sSecure);
		}
		catch(FAException e1)
		{
		}
	}
	
	public boolean isActive()
	{
		if(active==null)
			return false;
		return active.booleanValue();
	}
	/**
	 * Any text other than the exact "In Active" marks the category active, including null or
	 * "Inactive".
	 */
	public void setActive(String sActive)
	{
		if("In Active".equals(sActive))
			this.active=new Boolean(false);
		else
			this.active=new Boolean(true);
	}
	public void setActive(boolean bActive)
	{
		this.active=new Boolean(bActive);
	}
	public String getActiveInd()
	{
		if(active==null)
			return null;
		else
			return active.booleanValue()?"Y":"N";
	}
	/**
	 * Handled like setSecureInd: the value comes from FAUtil.getCBoolean, and on FAException the
	 * previous value stays.
	 */
	public void setActiveInd(String sActive)
	{
		try
		{
			if(sActive==null)
				this.active=null;
			this.active=FAUtil.getCBoolean(sActive);
		}
		catch(FAException e1)
		{
		}
	}
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime=pLastUpdTime;
	}		
	/**
	 * Builds a five-cell row: id, name, "Yes"/"No", "Active"/"In Active", description;
	 * lastUpdateTime has no cell. An unset active flag shows as "In Active" because isActive
	 * treats null as false.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[5];
		rowData[0] = getCategoryId();
		rowData[1] = getCategoryName();
		rowData[2] = isSecure()?"Yes":"No";
		rowData[3] = isActive()?"Active":"In Active";
		rowData[4] = getDescription();
		
		return rowData;
	}
	
	public String toString()
	{
		StringBuffer sbStr=new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\nsecure=").append(secure);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	/**
	 * Scans the list in order and returns the name of the first bean whose id equals iCategoryId,
	 * or null if none matches. Every element reached must be a PswdMgrCategoryBean with a non-null
	 * id, because the cast and the equals call run on each one.
	 */
	public static String getCategoryName(Integer iCategoryId,List vData)
	{
		int iSize=vData.size();
		for (int i = 0; i < iSize; i++)
		{
			PswdMgrCategoryBean bean = (PswdMgrCategoryBean) vData.get(i);
			if(bean.getCategoryId().equals(iCategoryId))
				return bean.getCategoryName();
		}
		return null;
	}
	
	/**
	 * The same scan keyed on name, using an exact, case-sensitive comparison; each bean reached
	 * must have a non-null name.
	 */
	public static Integer getCategoryId(String sCategoryName,List vData)
	{
		int iSize=vData.size();
		for (int i = 0; i < iSize; i++)
		{
			PswdMgrCategoryBean bean = (PswdMgrCategoryBean) vData.get(i);
			if(bean.getCategoryName().equals(sCategoryName))
				return bean.getCategoryId();
		}
		return null;		
	}

	/**
	 * Returns the whole bean for the first exact name match, or null.
	 */
	public static PswdMgrCategoryBean getCategoryBean(String sCategoryName,List vData)
	{
		int iSize=vData.size();
		for (int i = 0; i < iSize; i++)
		{
			PswdMgrCategoryBean bean = (PswdMgrCategoryBean) vData.get(i);
			if(bean.getCategoryName().equals(sCategoryName))
				return bean;
		}
		return null;		
	}
	/**
	 * Returns the whole bean for the first id match, or null; Integer.equals compares by value, so
	 * a separately boxed 3 matches a stored 3.
	 */
	public static PswdMgrCategoryBean getCategoryBean(Integer iCategoryId,List vData)
	{
		int iSize=vData.size();
		for (int i = 0; i < iSize; i++)
		{
			PswdMgrCategoryBean bean = (PswdMgrCategoryBean) vData.get(i);
			if(bean.getCategoryId().equals(iCategoryId))
				return bean;
		}
		return null;		
	}
	/**
	 * The column list and the value list are appended in the same order, so a new column needs its
	 * value added at the same position. bOracle affects only the formatting of lastUpdateTime.
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery=new StringBuffer(380);
		sbQuery.append("insert into PSWD_MGR_CATEGORY (CATEGORY_ID, CATEGORY_NAME, DESCRIPTION, SECURE, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(categoryName)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(description)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(secure)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime,bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}	
}
