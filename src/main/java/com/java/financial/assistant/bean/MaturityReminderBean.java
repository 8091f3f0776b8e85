/*
 * Holds one maturity reminder row: a record's type, owner, number and institute, its start and end
 * dates and amounts, and its category name and account type. The attributes mapping gives no table
 * name and marks both CategoryId and RecordId as key, so a row is identified by that pair.
 * getRowData and toString list all twelve fields in the same order as the attributes array, which
 * keeps a table column index equal to its mapping position.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

import java.util.Calendar;
import java.util.Date;

public class MaturityReminderBean extends BaseBean
{
	/*----------------------------------------------
	 * Private variables
	 *----------------------------------------------*/
	private Integer categoryId;
	/**
	 * Second key field; together with categoryId it identifies a reminder row.
	 */
	private Integer recordId;
	private String recordType;
	private String ownerName;
	/**
	 * Paired with startAmount; endDate and endAmount hold the other end of the record's term.
	 */
	private Date startDate;
	private Date endDate;
	private String recordNo;
	private String instituteName;
	private Double startAmount;
	private Double endAmount;
	private String categoryName;
	private String accountType;

	//Mapping of database attributes
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]
	  {
		new DBAttributeMapping("", "CategoryId", "java.lang.Integer", "CATEGORY_ID", true),
		new DBAttributeMapping("", "RecordId", "java.lang.Integer", "RECORD_ID", true),
		new DBAttributeMapping("", "RecordType", "java.lang.String", "RECORD_TYPE", false),
		new DBAttributeMapping("", "OwnerName", "java.lang.String", "OWNER_NAME", false),
		new DBAttributeMapping("", "StartDate", "java.util.Date", "START_DATE", false),
		new DBAttributeMapping("", "EndDate", "java.util.Date", "END_DATE", false),
		new DBAttributeMapping("", "RecordNo", "java.lang.String", "RECORD_NO", false),
		new DBAttributeMapping("", "InstituteName", "java.lang.String", "INSTITUTE_NAME", false),
		new DBAttributeMapping("", "StartAmount", "java.lang.Double", "START_AMOUNT", false),
		new DBAttributeMapping("", "EndAmount", "java.lang.Double", "END_AMOUNT", false),
		new DBAttributeMapping("", "CategoryName", "java.lang.String", "CATEGORY_NAME", false),
		new DBAttributeMapping("", "AccountType", "java.lang.String", "ACCOUNT_TYPE", false),
	  };

	/*----------------------------------------------
	 * Getter & setter methods
	 *----------------------------------------------*/
	public DBAttributeMapping[] getAttributes()
	{
		// Returns the shared static array, not a copy; every instance sees the same mapping.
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

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	public Double getEndAmount()
	{
		return this.endAmount;
	}

	public void setEndAmount(Double endAmount)
	{
		this.endAmount = endAmount;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public void setStartDate(Date pStartDate)
	{
		this.startDate = pStartDate;
	}

	/**
	 * Stores the calendar's current instant; a null calendar throws NullPointerException.
	 */
	public void setStartDate(Calendar cDate)
	{
		this.startDate = cDate.getTime();
	}

	public Date getEndDate()
	{
		return endDate;
	}

	public void setEndDate(Date pEndDate)
	{
		this.endDate = pEndDate;
	}

	/**
	 * Calendar form of setEndDate; takes cDate.getTime() and fails on null in the same way.
	 */
	public void setEndDate(Calendar cDate)
	{
		this.endDate = cDate.getTime();
	}

	public String getInstituteName()
	{
		return instituteName;
	}

	public void setInstituteName(String instituteName)
	{
		this.instituteName = instituteName;
	}

	public String getOwnerName()
	{
		return ownerName;
	}

	public void setOwnerName(String ownerName)
	{
		this.ownerName = ownerName;
	}

	public Integer getRecordId()
	{
		return recordId;
	}

	public void setRecordId(Integer recordId)
	{
		this.recordId = recordId;
	}

	public String getRecordNo()
	{
		return recordNo;
	}

	public void setRecordNo(String recordNo)
	{
		this.recordNo = recordNo;
	}

	public String getRecordType()
	{
		return recordType;
	}

	public void setRecordType(String recordType)
	{
		this.recordType = recordType;
	}

	public Double getStartAmount()
	{
		return startAmount;
	}

	public void setStartAmount(Double startAmount)
	{
		this.startAmount = startAmount;
	}

	public String getAccountType()
	{
		return accountType;
	}

	public void setAccountType(String accountType)
	{
		this.accountType = accountType;
	}

	public Object[] getRowData()
	{
		// Slot i holds the field of attributes entry i, from CategoryId at 0 to AccountType at 11,
		// so a table column index matches its mapping position.
		Object[] rowData = new Object[12];
		rowData[0] = getCategoryId();
		rowData[1] = getRecordId();
		rowData[2] = getRecordType();
		rowData[3] = getOwnerName();
		rowData[4] = getStartDate();
		rowData[5] = getEndDate();
		rowData[6] = getRecordNo();
		rowData[7] = getInstituteName();
		rowData[8] = getStartAmount();
		rowData[9] = getEndAmount();
		rowData[10] = getCategoryName();
		rowData[11] = getAccountType();

		return rowData;
	}

	public String toString()
	{
		// Prints the fields in the same order as the row array and the mapping, one per line.
		StringBuffer sbStr = new StringBuffer(200);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\nrecordId=").append(recordId);
		sbStr.append("\nrecordType=").append(recordType);
		sbStr.append("\nownerName=").append(ownerName);
		sbStr.append("\nstartDate=").append(startDate);
		sbStr.append("\nendDate=").append(endDate);
		sbStr.append("\nrecordNo=").append(recordNo);
		sbStr.append("\ninstituteName=").append(instituteName);
		sbStr.append("\nstartAmount=").append(startAmount);
		sbStr.append("\nendAmount=").append(endAmount);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\naccountType=").append(accountType);
		sbStr.append("\n");
		return sbStr.toString();
	}
}
