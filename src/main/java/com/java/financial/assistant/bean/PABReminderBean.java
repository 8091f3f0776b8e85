/*
 * Carries one reminder row that combines address-book fields with a row number and a category
 * name, and its static attributes table lists the column each property maps to. The setters and
 * getters only store and return values, and getRowData lays them out as a nine-cell array.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

/**
 * <p>Title: PABReminderBean</p>
 * <p>Description: Holds a Personal Address Book reminder entry, mapped from the PAB_MASTER and PAB_DETAILS columns.</p>
 */
public class PABReminderBean extends BaseBean
{
	private Integer addressId; 
	private Integer categoryId;	
	private String personName; 
	private String dependentName;
	private String relation;	
	private String date;
	private String occasionType;
	/**
	 * pabRowNo and categoryName are mapped to PAB_DETAILS in the attribute table; every other
	 * property is mapped to PAB_MASTER.
	 */
	private Integer pabRowNo;
	private String categoryName;
	
	/**
	 * The Date property maps to the BIRTH_DATE column, so date holds whatever that column
	 * supplies; OccasionType, PersonName and DependentName each have their own column name. The
	 * second argument follows the accessor names, for example PABRowNo for getPABRowNo and
	 * setPABRowNo.
	 */
	public static DBAttributeMapping attributes[] = new DBAttributeMapping[] 
	{
		new DBAttributeMapping("PAB_MASTER", "AddressId","java.lang.Integer", "ADDRESS_ID", true),
		new DBAttributeMapping("PAB_MASTER", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("PAB_MASTER", "PersonName", "java.lang.String", "PERSON_NAME", false),
		new DBAttributeMapping("PAB_MASTER", "DependentName", "java.lang.String", "DEPENDENT_NAME", false),
		new DBAttributeMapping("PAB_MASTER", "Relation", "java.lang.String", "RELATION", false),
		new DBAttributeMapping("PAB_MASTER", "Date", "java.lang.String", "BIRTH_DATE", false),
		new DBAttributeMapping("PAB_MASTER", "OccasionType", "java.lang.String", "OCCASION_TYPE", false),
		new DBAttributeMapping("PAB_DETAILS", "PABRowNo", "java.lang.Integer", "PAB_ROW_NO", false),
		new DBAttributeMapping("PAB_DETAILS", "CategoryName", "java.lang.String", "CATEGORY_NAME", false)
	};
	
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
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
	
	public void setPABRowNo(Integer pValue)
	{
		pabRowNo = pValue;
	}
	
	public Integer getPABRowNo()
	{
		return pabRowNo;
	}
	
	public String getPersonName()
	{
		return personName;
	}
	public void setPersonName(String pValue)
	{
		personName = pValue;
	}
	
	public String getCategoryName()
	{
		return this.categoryName;
	}
	public void setCategoryName(String pValue)
	{
		this.categoryName = pValue;
	}
	
	public String getDependentName()
	{
		return this.dependentName;
	}
	public void setDependentName(String pValue)
	{
		this.dependentName = pValue;
	}
	
	public String getRelation()
	{
		return relation;
	}
	public void setRelation(String pValue)
	{
		relation = pValue;
	}
	
	public String getDate()
	{
		return this.date;
	}
	public void setDate(final String pValue)
	{
		this.date = pValue;
	}
	
	public String getOccasionType()
	{
		return this.occasionType;
	}
	public void setOccasionType(final String pValue)
	{
		this.occasionType = pValue;
	}

	/**
	 * The cell order differs from the attribute order: dependentName is at index 2 and personName
	 * at index 4. Callers that read cells by position must follow this array, not the mapping
	 * table.
	 */
	public Object[] getRowData()
	{
		final Object rowData[] = new Object[9];
		rowData[0] = getAddressId();
		rowData[1] = getCategoryId();
		rowData[2] = getDependentName();
		rowData[3] = getRelation();
		rowData[4] = getPersonName();
		rowData[5] = getDate();
		rowData[6] = getOccasionType();
		rowData[7] = getPABRowNo();
		rowData[8] = getCategoryName();
		return rowData;
	}
	
	/**
	 * Prints all nine fields, one name=value pair per line after a leading newline.
	 */
	public String toString()
	{
		final StringBuffer sbStr = new StringBuffer(200);
		sbStr.append("\naddressId=").append(addressId);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ndependentName=").append(dependentName);
		sbStr.append("\npersonName=").append(personName);
		sbStr.append("\nrelation=").append(relation);
		sbStr.append("\nbirthDate=").append(date);
		sbStr.append("\nanniversaryDate=").append(occasionType);
		sbStr.append("\nPABRowNo=").append(pabRowNo);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\n");
		return sbStr.toString();
	}
}
