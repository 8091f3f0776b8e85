/*
 * Maps one PSWD_MGR_DETAILS row, which holds a resource's user id and password within a category.
 * The password is kept decrypted in the field. The attributes array routes the PASSWORD column
 * through setEncryptPassword, which decrypts with StringEncrypter, and through getEncryptPassword,
 * which encrypts again. getInsertString and toString also use the encrypted form. The active flag
 * converts in the same ways as in the category bean.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.StringEncrypter;

import java.sql.Timestamp;

public class PswdMgrDetailsBean extends BaseBean implements IDBMappingBean
{
	private Integer categoryId;
	private Integer resourceId;
	private String resourceName;
	private String userId;
	private String password;
	private String description;
	private Boolean active;	
	private Timestamp lastUpdateTime;
	
	/**
	 * CATEGORY_ID and RESOURCE_ID are both flagged true. PASSWORD maps to the EncryptPassword pair
	 * and ACTIVE to the ActiveInd pair, so column values go through those conversions rather than
	 * the plain setters.
	 */
	public static DBAttributeMapping[] attributes={
			new DBAttributeMapping("PSWD_MGR_DETAILS","CategoryId","java.lang.Integer","CATEGORY_ID",true), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","ResourceId","java.lang.Integer","RESOURCE_ID",true), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","ResourceName","java.lang.String","RESOURCE_NAME",false), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","UserId","java.lang.String","USER_ID",false), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","EncryptPassword","java.lang.String","PASSWORD",false), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","Description","java.lang.String","DESCRIPTION",false), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","ActiveInd","java.lang.String","ACTIVE",false), 
			new DBAttributeMapping("PSWD_MGR_DETAILS","LastUpdateTime","java.sql.Timestamp","LAST_UPDATE_TIME",false) 
	};

	public DBAttributeMapping[] getAttributes()
    {
      return attributes;
    }
	
	public boolean isActive()
	{
		if(active==null)
			return false;
		return active.booleanValue();
	}
		
	/**
	 * Only the exact "In Active" gives false; null or any other text gives true.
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
	 * Takes the flag from FAUtil.getCBoolean. On FAException the exception is dropped and the
	 * field keeps its earlier value, which is null when the argument was null.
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
	public void setUserId(String pVal)
	{
		userId=pVal;
	}
	public String getUserId()
	{
		return userId;
	}
	/**
	 * Stores the value as given, with no encryption. getEncryptPassword encrypts it afresh on each
	 * call.
	 */
	public void setPassword(String pVal)
	{
		password=pVal;
	}
	public String getPassword()
	{
		return password;
	}
	/**
	 * Decrypts the column value and stores the result. A null argument leaves password unchanged.
	 * A decrypt failure prints the stack trace and also leaves it unchanged.
	 */
	public void setEncryptPassword(String pVal)
	{
		try
		{
			if(pVal!=null)
			{
				StringEncrypter encryptor=new StringEncrypter();
				password=encryptor.decrypt(pVal);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Encrypts with a new StringEncrypter on every call. Returns null when no password is set and
	 * an empty string if encryption throws, so callers such as getInsertString receive "" rather
	 * than an exception.
	 */
	public String getEncryptPassword()
	{
		try
		{
			if(password==null)
				return null;
			StringEncrypter encryptor=new StringEncrypter();
			return encryptor.encrypt(password);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return "";
		}
	}
	public void setDescription(String pVal)
	{
		description=pVal;
	}
	public String getDescription()
	{
		return description;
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
	 * Builds an eight-cell row: category id, resource id, resource name, user id, a fixed
	 * "********" cell, the decrypted password, "Active"/"In Active", then description. An unset
	 * active flag shows "In Active".
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[8];
		rowData[0] = getCategoryId();
		rowData[1] = getResourceId();
		rowData[2] = getResourceName();
		rowData[3] = getUserId();
		rowData[4] = "********";
		rowData[5] = getPassword();
		rowData[6] = isActive()?"Active":"In Active";
		rowData[7] = getDescription();
		
		return rowData;
	}
	
	/**
	 * The password line shows the result of getEncryptPassword, computed at each call, not the
	 * value held in the field.
	 */
	public String toString()
	{
		StringBuffer sbStr=new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\nresourceId=").append(resourceId);
		sbStr.append("\nresourceName=").append(resourceName);
		sbStr.append("\nuserId=").append(userId);
		sbStr.append("\nencryptPassword=").append(getEncryptPassword());
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Values follow the column list order. The password value is encrypted while the string is
	 * built, and bOracle changes only how lastUpdateTime is formatted.
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery=new StringBuffer(380);
		sbQuery.append("insert into PSWD_MGR_DETAILS (CATEGORY_ID, RESOURCE_ID, RESOURCE_NAME, USER_ID, PASSWORD, DESCRIPTION, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(resourceId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(resourceName)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(userId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(getEncryptPassword())).append(", ");
		sbQuery.append(FAUtil.getStringQuery(description)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime,bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}	
}
