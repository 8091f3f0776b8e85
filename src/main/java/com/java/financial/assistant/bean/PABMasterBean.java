/*
 * Carries one address-book entry in memory and describes, through the static attributes table
 * returned by getAttributes, how its properties line up with the PAB_MASTER columns. Plain setters
 * and getters fill and read the fields. The active flag is held as a Boolean that can be set from
 * a display label, a boolean or a stored indicator string, and read back either as a boolean or as
 * a Y/N indicator. getRowData turns the entry into a twenty-cell array for display.
 * getInsertString writes the same values, plus the last update time, into an insert statement for
 * PAB_MASTER.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

/**
 * <p>Title: PABMasterBean</p>
 * <p>Description: Holds the attributes of a Personal Address Book entry and maps them to the PAB_MASTER table.</p>
 */
public class PABMasterBean extends BaseBean implements IDBMappingBean
{
	/**
	 * Integer wrappers, so an id that was never set is null rather than zero.
	 */
	private Integer addressId; 
	private Integer categoryId;	
	private String name; 
	private String relation;
	/**
	 * Dates are kept as plain strings with no parsing or checking, and are written to BIRTH_DATE
	 * and ANNIVERSARY_DATE through the same string path as the text fields.
	 */
	private String birthDate;
	private String anniversaryDate;
	private String workPhone;
	private String homePhone; 
	private String cellPhone; 
	private String faxNumber; 
	private String company; 
	private String eMail; 
	private String address1; 
	private String address2; 
	private String city; 
	private String state; 
	private String country; 
	private String zipCode; 
	private String description; 
	/**
	 * Has three states: null until one of the setters runs, then true or false. isActive reads
	 * null as false, while getActiveInd returns null, so the two readers give different answers
	 * for an entry whose flag was never set.
	 */
	private Boolean active; 
	/**
	 * Appears in the attribute table and in the insert statement, but not in getRowData or
	 * toString.
	 */
	private Timestamp lastUpdateTime; 
	
	/**
	 * Holds one entry per mapped property, in the same column order that getInsertString uses. The
	 * second argument follows this class's accessor names, so ActiveInd pairs with getActiveInd
	 * and setActiveInd (the Y/N string form) rather than with isActive, which is why its type is
	 * java.lang.String even though the field is a Boolean. The array is static, so any change to
	 * its elements is seen by every instance.
	 */
	public static DBAttributeMapping attributes[] = new DBAttributeMapping[] 
	{
		new DBAttributeMapping("PAB_MASTER", "AddressId","java.lang.Integer", "ADDRESS_ID", true),
		new DBAttributeMapping("PAB_MASTER", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("PAB_MASTER", "Name", "java.lang.String", "NAME", false),
		new DBAttributeMapping("PAB_MASTER", "Relation", "java.lang.String", "RELATION", false),
		new DBAttributeMapping("PAB_MASTER", "BirthDate", "java.lang.String", "BIRTH_DATE", false),
		new DBAttributeMapping("PAB_MASTER", "AnniversaryDate", "java.lang.String", "ANNIVERSARY_DATE", false),
		new DBAttributeMapping("PAB_MASTER", "WorkPhone", "java.lang.String", "WORK_PHONE", false),
		new DBAttributeMapping("PAB_MASTER", "HomePhone", "java.lang.String", "HOME_PHONE", false),
		new DBAttributeMapping("PAB_MASTER", "CellPhone", "java.lang.String", "CELL_PHONE", false),
		new DBAttributeMapping("PAB_MASTER", "FaxNumber", "java.lang.String", "FAX_NUMBER", false),
		new DBAttributeMapping("PAB_MASTER", "Company", "java.lang.String", "COMPANY", false),
		new DBAttributeMapping("PAB_MASTER", "EMail", "java.lang.String", "E_MAIL", false),
		new DBAttributeMapping("PAB_MASTER", "Address1", "java.lang.String", "ADDRESS_1", false),
		new DBAttributeMapping("PAB_MASTER", "Address2", "java.lang.String", "ADDRESS_2", false),
		new DBAttributeMapping("PAB_MASTER", "City", "java.lang.String", "CITY", false),
		new DBAttributeMapping("PAB_MASTER", "State", "java.lang.String", "STATE", false),
		new DBAttributeMapping("PAB_MASTER", "Country", "java.lang.String", "COUNTRY", false),
		new DBAttributeMapping("PAB_MASTER", "ZipCode", "java.lang.String", "ZIP_CODE", false),
		new DBAttributeMapping("PAB_MASTER", "Description", "java.lang.String", "DESCRIPTION", false),
		new DBAttributeMapping("PAB_MASTER", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("PAB_MASTER", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
	/**
	 * Returns the shared static table itself, not a copy.
	 */
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}

	public PABMasterBean()
	{
		
	}
	
	public Integer getAddressId()
	{
		return addressId;
	}
	public void setAddressId(Integer pValue)
	{
		addressId = pValue;
	}
	
	public void setCategoryId(Integer pValue)
	{
		categoryId = pValue;
	}
	
	public Integer getCategoryId()
	{
		return categoryId;
	}
	
	public String getName()
	{
		return name;
	}
	public void setName(String pValue)
	{
		name = pValue;
	}
	
	public String getRelation()
	{
		return relation;
	}
	public void setRelation(String pValue)
	{
		relation = pValue;
	}
	
	public String getBirthDate()
	{
		return birthDate;
	}
	public void setBirthDate(final String pValue)
	{
		this.birthDate = pValue;
	}
	
	public String getAnniversaryDate()
	{
		return anniversaryDate;
	}
	public void setAnniversaryDate(final String pValue)
	{
		this.anniversaryDate = pValue;
	}
	
	public String getWorkPhone()
	{
		return this.workPhone;
	}
	public void setWorkPhone(final String pValue)
	{
		this.workPhone = pValue;
	}
	
	public String getHomePhone()
	{
		return this.homePhone;
	}
	public void setHomePhone(final String pValue)
	{
		this.homePhone = pValue;
	}
	
	public String getCellPhone()
	{
		return this.cellPhone;
	}
	public void setCellPhone(final String pValue)
	{
		this.cellPhone = pValue;
	}
	
	public String getFaxNumber()
	{
		return this.faxNumber;
	}
	public void setFaxNumber(final String pValue)
	{
		this.faxNumber = pValue;
	}
	
	public String getCompany()
	{
		return this.company;
	}
	public void setCompany(final String pValue)
	{
		this.company = pValue;
	}
	
	public String getEMail()
	{
		return this.eMail;
	}
	public void setEMail(final String pValue)
	{
		this.eMail = pValue;
	}
	
	public String getAddress1()
	{
		return this.address1;
	}
	public void setAddress1(final String pValue)
	{
		this.address1 = pValue;
	}
	
	public String getAddress2()
	{
		return this.address2;
	}
	public void setAddress2(final String pValue)
	{
		this.address2 = pValue;
	}
	
	public String getCity()
	{
		return this.city;
	}
	public void setCity(String pValue)
	{
		this.city = pValue;
	}
	
	public String getState()
	{
		return this.state;
	}
	public void setState(String pValue)
	{
		this.state = pValue;
	}
	
	public String getCountry()
	{
		return this.country;
	}
	public void setCountry(String pValue)
	{
		this.country = pValue;
	}
	
	public String getZipCode()
	{
		return this.zipCode;
	}
	public void setZipCode(String pValue)
	{
		this.zipCode = pValue;
	}
	
	public void setDescription(String pValue)
	{
		description = pValue;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public Timestamp getLastUpdateTime()
	{
		return this.lastUpdateTime;
	}
	public void setLastUpdateTime(Timestamp pValue)
	{
		this.lastUpdateTime = pValue;
	}
	
	/**
	 * Treats an unset flag as inactive: null gives false.
	 */
	public boolean isActive()
	{
		if(active == null)
			return false;
		else
			return active.booleanValue();
	}
	
	/**
	 * Only the exact label "In Active", with that spacing and case, gives false; any other text,
	 * including null or "Inactive", makes the entry active. This is the inverse of the label that
	 * getRowData writes at index 4, so a displayed cell value can be passed straight back in.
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
	 * Returns Y for active, N for inactive, and null when the flag was never set; this is the form
	 * mapped to the ACTIVE column.
	 */
	public String getActiveInd()
	{
		if(active == null)
			return null;
		else
			return active.booleanValue() ? "Y": "N";
	}
	
	/**
	 * Always replaces the flag with a non-null Boolean built from the stored indicator, passing
	 * true as the second argument of FAUtil.getBoolean.
	 */
	public void setActiveInd(final String sActive)
	{
		this.active = new Boolean(FAUtil.getBoolean(sActive,true));
	}

	/**
	 * Builds twenty cells in display order, which differs from the column order: the active label
	 * sits at index 4, ahead of the dates, and LAST_UPDATE_TIME is left out. Callers that read
	 * cells by index depend on this exact order.
	 */
	public Object[] getRowData()
	{
		final Object rowData[] = new Object[20];
		rowData[0] = getAddressId();
		rowData[1] = getCategoryId();
		rowData[2] = getName();
		rowData[3] = getRelation();
		// Example: a fresh bean on which setActive was never called shows "In Active" here,
		// because isActive reads null as false.
		rowData[4] = isActive() ? "Active" : "In Active";
		rowData[5] = getBirthDate();
		rowData[6] = getAnniversaryDate();
		rowData[7] = getWorkPhone();
		rowData[8] = getHomePhone();
		rowData[9] = getCellPhone();
		rowData[10] = getFaxNumber();
		rowData[11] = getCompany();
		rowData[12] = getEMail();
		rowData[13] = getAddress1();
		rowData[14] = getAddress2();
		rowData[15] = getCity();
		rowData[16] = getState();
		rowData[17] = getCountry();
		rowData[18] = getZipCode();
		rowData[19] = getDescription();
		return rowData;
	}
	
	/**
	 * Writes one name=value pair per line, each preceded by a newline, so the result starts and
	 * ends with a line break; lastUpdateTime is not printed.
	 */
	public String toString()
	{
		final StringBuffer sbStr = new StringBuffer(700);
		sbStr.append("\naddressId=").append(addressId);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\nname=").append(name);
		sbStr.append("\nrelation=").append(relation);
		sbStr.append("\nbirthDate=").append(birthDate);
		sbStr.append("\nanniversaryDate=").append(anniversaryDate);
		sbStr.append("\nworkPhone=").append(workPhone);
		sbStr.append("\nhomePhone=").append(homePhone);
		sbStr.append("\ncellPhone=").append(cellPhone);
		sbStr.append("\nfaxNumber=").append(faxNumber);
		sbStr.append("\ncompany=").append(company);
		sbStr.append("\neMail=").append(eMail);
		sbStr.append("\naddress1=").append(address1);
		sbStr.append("\naddress2=").append(address2);
		sbStr.append("\ncity=").append(city);
		sbStr.append("\nstate=").append(state);
		sbStr.append("\ncountry=").append(country);
		sbStr.append("\nzipCode=").append(zipCode);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Builds a single insert into PAB_MASTER by first listing all twenty-one columns and then
	 * appending each value through FAUtil in that exact order. Adding a column therefore means
	 * editing both the column list and the value sequence together. Only the timestamp formatting
	 * receives bOracle, and the statement ends with a semicolon.
	 */
	public String getInsertString(boolean bOracle)
	{
		final StringBuffer sbQuery = new StringBuffer(1000);
		sbQuery.append("insert into PAB_MASTER (");
		sbQuery.append("ADDRESS_ID, CATEGORY_ID, NAME, RELATION, BIRTH_DATE, ANNIVERSARY_DATE, WORK_PHONE, HOME_PHONE, ");
		sbQuery.append("CELL_PHONE, FAX_NUMBER, COMPANY, E_MAIL, ADDRESS_1, ADDRESS_2, CITY, STATE, COUNTRY, ZIP_CODE, ");
		sbQuery.append("DESCRIPTION, ACTIVE, LAST_UPDATE_TIME ) values (");
		sbQuery.append(FAUtil.getIntegerQuery(addressId)).append(", ").append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(name)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(relation)).append(", ").append(FAUtil.getStringQuery(birthDate)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(anniversaryDate)).append(", ").append(FAUtil.getStringQuery(workPhone)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(homePhone)).append(", ").append(FAUtil.getStringQuery(cellPhone)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(faxNumber)).append(", ").append(FAUtil.getStringQuery(company)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(eMail)).append(", ").append(FAUtil.getStringQuery(address1)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(address2)).append(", ").append(FAUtil.getStringQuery(city)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(state)).append(", ").append(FAUtil.getStringQuery(country)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(zipCode)).append(", ").append(FAUtil.getStringQuery(description)).append(", ");
		// Passes the Boolean itself, which may be null, rather than the Y/N string from
		// getActiveInd.
		sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}
}
