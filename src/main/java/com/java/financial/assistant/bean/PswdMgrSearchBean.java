/*
 * Holds one result row that combines category fields, including the name and secure flag, with
 * resource fields such as id, name and user id. It has no password or update time. Its flags
 * convert between Boolean, the "Y"/"N" column form and the display words in the same way as the
 * category bean. getRowData lays the values out with the resource fields first.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

public class PswdMgrSearchBean extends BaseBean
{
	private Integer categoryId;
	private String categoryName;
	private Integer resourceId;
	private String resourceName;
	private String userId;
	private Boolean secure;
	private String description;
	private Boolean active;	
	
	
	/**
	 * Both CATEGORY_ID and RESOURCE_ID are flagged true. SECURE maps to SecureInd, which reads the
	 * column's "Y"/"N", as in the category bean.
	 */
	public static DBAttributeMapping[] attributes={
			new DBAttributeMapping("","CategoryId","java.lang.Integer","CATEGORY_ID",true), 
			new DBAttributeMapping("","CategoryName","java.lang.String","CATEGORY_NAME",false), 
			new DBAttributeMapping("","ResourceId","java.lang.Integer","RESOURCE_ID",true), 
			new DBAttributeMapping("","ResourceName","java.lang.String","RESOURCE_NAME",false), 
			new DBAttributeMapping("","UserId","java.lang.String","USER_ID",false), 
			new DBAttributeMapping("","SecureInd","java.lang.String","SECURE",false), 
			new DBAttributeMapping("","Description","java.lang.String","DESCRIPTION",false), 
			new DBAttributeMapping("","ActiveInd","java.lang.String","ACTIVE",false) 
	};

	public DBAttributeMapping[] getAttributes()
    {
      return attributes;
    }

	/**
	 * An unset flag reads false, so it displays as "No".
	 */
	public boolean isSecure()
	{
		if(secure==null)
			return false;
		return secure.booleanValue();
	}
		
	/**
	 * Only the exact "Yes" sets true; null and any other text set false.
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
	public String getSecureInd()
	{
		if(secure==null)
			return null;
		else
			return secure.booleanValue()?"Y":"N";
	}
	/**
	 * On FAException from FAUtil.getCBoolean, the exception is dropped and secure keeps its
	 * earlier value, which is null when the argument was null.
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
	 * Only the exact "In Active" sets false; null and any other text set true.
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
	 * Handled like setSecureInd, but for active.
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
	public void setCategoryId(Integer pVal)
	{
		categoryId=pVal;
	}
	public Integer getCategoryId()
	{
		return categoryId;
	}
	public void setResourceId(Integer pVal)
	{
		resourceId=pVal;
	}
	public Integer getResourceId()
	{
		return resourceId;
	}
	public void setResourceName(String pVal)
	{
		resourceName=pVal;
	}
	public String getResourceName()
	{
		return resourceName;
	}
	public void setCategoryName(String pVal)
	{
		categoryName=pVal;
	}
	public String getCategoryName()
	{
		return categoryName;
	}
	public void setUserId(String pVal)
	{
		userId=pVal;
	}
	public String getUserId()
	{
		return userId;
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
	 * Orders the cells resource first: resource id, resource name, user id, then category id,
	 * category name, "Yes"/"No", "Active"/"In Active" and description. The details bean instead
	 * puts category id in cell 0, so code that reads cells by index must use this layout. The
	 * display words match what setSecure(String) and setActive(String) accept, so a cell value
	 * rebuilds the same flag.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[8];
		rowData[0] = getResourceId();
		rowData[1] = getResourceName();
		rowData[2] = getUserId();
		rowData[3] = getCategoryId();
		rowData[4] = getCategoryName();
		rowData[5] = isSecure()?"Yes":"No";
		rowData[6] = isActive()?"Active":"In Active";
		rowData[7] = getDescription();
		
		return rowData;
	}
	
	/**
	 * Lists the fields in declaration order; the flags print as true, false or null.
	 */
	public String toString()
	{
		StringBuffer sbStr=new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\nresourceId=").append(resourceId);
		sbStr.append("\nresourceName=").append(resourceName);
		sbStr.append("\nuserId=").append(userId);
		sbStr.append("\nsecure=").append(secure);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}	
}
