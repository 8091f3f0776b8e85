/*
 * Represents one PAB_DETAILS row whose two leading attribute entries carry the true flag, and
 * supports display rows, a debug dump and a SQL insert statement. Unlike the category bean, active
 * is a Boolean that stays null until set, which gives a third state. In that state isActive reads
 * false, getActiveInd returns null, and getInsertString hands the null straight to
 * getBooleanQuery. Callers that need Y or N must therefore set the flag first.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

public class PABDetailsBean extends BaseBean implements IDBMappingBean
{
    private Integer pabRowNo;
    private Integer addressId;
    private String name;
    private String relation;
    private String birthDate;
    private String phone;
    private String description;
    /**
     * Null means not yet set. Every setter replaces it with a non-null Boolean.
     */
    private Boolean active;
    private Timestamp lastUpdateTime;

    /**
     * Entry names match this bean's accessors, for example PABRowNo maps to getPABRowNo. ActiveInd
     * routes the ACTIVE column through the Y/N indicator methods. birthDate is kept as a String
     * column, not a date.
     */
    public static DBAttributeMapping[] attributes =
    {
        new DBAttributeMapping("PAB_DETAILS", "PABRowNo", "java.lang.Integer", "PAB_ROW_NO", true),
	    new DBAttributeMapping("PAB_DETAILS", "AddressId", "java.lang.Integer", "ADDRESS_ID", true),
	    new DBAttributeMapping("PAB_DETAILS", "Name", "java.lang.String", "NAME", false),
	    new DBAttributeMapping("PAB_DETAILS", "Relation", "java.lang.String", "RELATION", false),
	    new DBAttributeMapping("PAB_DETAILS", "BirthDate", "java.lang.String", "BIRTH_DATE", false),
	    new DBAttributeMapping("PAB_DETAILS", "Phone", "java.lang.String", "PHONE", false),
	    new DBAttributeMapping("PAB_DETAILS", "Description", "java.lang.String", "DESCRIPTION", false),
	    new DBAttributeMapping("PAB_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false),
	    new DBAttributeMapping("PAB_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false) 
	};
	
	public PABDetailsBean()
	{
	}

	public DBAttributeMapping[] getAttributes()
    {
        return attributes;
    }

	
    /**
     * @param pValue The pabRowNo to set.
     */
    public void setPABRowNo(Integer pValue)
    {
        this.pabRowNo = pValue;
    }
	public Integer getPABRowNo()
	{
		return pabRowNo;
	}

	public Integer getAddressId()
	{
		return addressId;
	}

	public void setAddressId(Integer pValue)
	{
		this.addressId = pValue;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String pValue)
	{
		this.name = pValue;
	}

	public String getRelation()
	{
		return relation;
	}

	public void setRelation(String pValue)
	{
		this.relation = pValue;
	}

	public String getBirthDate()
	{
		return birthDate;
	}

	public void setBirthDate(String pValue)
	{
		this.birthDate = pValue;
	}

	/**
	 * @return the phone
	 */
	public String getPhone()
	{
		return phone;
	}

	/**
	 * @param pValue the phone to set
	 */
	public void setPhone(String pValue)
	{
		this.phone = pValue;
	}

	/**
	 * @param pValue the description to set
	 */
	public void setDescription(String pValue)
	{
		this.description = pValue;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	/**
	 * @param pValue the lastUpdateTime to set
	 */
	public void setLastUpdateTime(Timestamp pValue)
	{
		this.lastUpdateTime = pValue;
	}

	/**
	 * An unset flag counts as inactive here, so getRowData shows In Active for a row whose flag
	 * was never set.
	 */
	public boolean isActive()
    {
		if(active == null)
			return false;
		
        return active.booleanValue();
    }

	/**
	 * Any text other than the exact label In Active, including null, marks the row active.
	 */
	public void setActive(String sActive)
	{
		if("In Active".equals(sActive))
			this.active = new Boolean(false);
		else
			this.active = new Boolean(true);
	}
	
	public void setActive(boolean bActive)
	{
		this.active = new Boolean(bActive);
	}

	/**
	 * @return the active indicator, or null when not set
	 */
	public String getActiveInd()
	{
		if(active == null)
			return null;
		
		return (active.booleanValue() ? "Y" : "N");
	}

	/**
	 * @param sActive the active indicator to set
	 */
	public void setActiveInd(String sActive)
	{
		// Passes true as the second argument, whereas the category bean passes false.
		this.active = new Boolean(FAUtil.getBoolean(sActive, true));
	}

	/**
	 * Eight slots, in a different order from the insert columns. The active label sits at index 4,
	 * before birthDate, and lastUpdateTime is omitted.
	 */
	public Object[] getRowData()
	{
		Object[] rowData = new Object[8];
		rowData[0] = this.getPABRowNo();
		rowData[1] = this.getAddressId();
		rowData[2] = this.getName();
		rowData[3] = this.getRelation();
		rowData[4] = (this.isActive() ? "Active" : "In Active"); 
		rowData[5] = this.getBirthDate();
		rowData[6] = this.getPhone();
		rowData[7] = this.getDescription();
		return rowData;
	}

	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(200);
		sbStr.append("\npabRowNo=").append(this.pabRowNo);
		sbStr.append("\naddressId=").append(this.addressId);
		sbStr.append("\nname=").append(this.name);
		sbStr.append("\nrelation=").append(this.relation);
		sbStr.append("\nbirthDate=").append(this.birthDate);
		sbStr.append("\nphone=").append(this.phone);
		sbStr.append("\ndescription=").append(this.description);
		// Prints null when the flag was never set, rather than the false that isActive would
		// report.
		sbStr.append("\nactive=").append(this.active);
		sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * The column list and the order of appended values must stay aligned. bOracle is used only for
	 * the timestamp.
	 */
	public String getInsertString(boolean bOracle)
    {
		StringBuffer sbQuery = new StringBuffer(400);
		sbQuery.append("insert into PAB_DETAILS (PAB_ROW_NO, ADDRESS_ID, NAME, RELATION, BIRTH_DATE, PHONE, DESCRIPTION, ACTIVE, LAST_UPDATE_TIME ) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.pabRowNo)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.addressId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.name)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.relation)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.birthDate)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.phone)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.description)).append(", ");
		// The Boolean field is passed as it is, so an unset flag reaches getBooleanQuery as null.
		sbQuery.append(FAUtil.getBooleanQuery(this.active)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
	
		return sbQuery.toString();
    }
}
