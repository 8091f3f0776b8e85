/*
 * Holds one income row for report queries: the detail fields plus MaxIncomeDate, MinIncomeDate and
 * DevideBy, all listed in the attributes table. getRowData turns the bean into an eight-cell row.
 * The min/max dates and DevideBy are not part of that row and are reachable only through their
 * getters. Nothing here builds the bean from a row, so data enters through the setters.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

import java.util.Calendar;
import java.util.Date;

public class YIDetailsReportBean extends BaseBean
{
	private Integer incomeId;
	private Date incomeDate;
	private Double amount;
	private Integer incomeTypeId;
	private Integer incomeModeId;
	private String incomeDesc;
	private String incomeType;
	private String incomeMode;
	
	private Date maxIncomeDate;
	private Date minIncomeDate;
	private Integer devideBy;
	
	/**
	 * Amount maps to column INCOME_AMOUNT, where YIDetailsBean uses AMOUNT. The last three entries
	 * name table ME_DETAILS. Only INCOME_ID is flagged true as the key.
	 */
	public static DBAttributeMapping[] attributes =
	{
		new DBAttributeMapping("YI_DETAILS", "IncomeId", "java.lang.Integer", "INCOME_ID", true), 
		new DBAttributeMapping("YI_DETAILS", "IncomeDate", "java.util.Date", "INCOME_DATE", false), 
		new DBAttributeMapping("YI_DETAILS", "Amount", "java.lang.Double", "INCOME_AMOUNT", false), 
		new DBAttributeMapping("YI_DETAILS", "IncomeTypeId", "java.lang.Integer", "INCOME_TYPE_ID", false),
		new DBAttributeMapping("YI_DETAILS", "IncomeModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("YI_DETAILS", "IncomeDesc", "java.lang.String", "INCOME_DESC", false), 
		new DBAttributeMapping("ME_DETAILS", "MaxIncomeDate", "java.util.Date", "MAX_INCOME_DATE", false), 
		new DBAttributeMapping("ME_DETAILS", "MinIncomeDate", "java.util.Date", "MIN_INCOME_DATE", false), 
		new DBAttributeMapping("ME_DETAILS", "DevideBy", "java.lang.Integer", "DEVIDE_BY", false) 
	};

	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	
	public Integer getIncomeId()
	{
		return incomeId;
	}

	public void setIncomeId(Integer pInId)
	{
		this.incomeId = pInId;
	}

	public Date getIncomeDate()
	{
		return incomeDate;
	}

	public void setIncomeDate(Date pInDate)
	{
		this.incomeDate = pInDate;
	}

	/**
	 * This Calendar setter is named setDate, unlike the Date setter setIncomeDate, yet it fills
	 * incomeDate. A null Calendar throws NullPointerException.
	 */
	public void setDate(Calendar cDate)
	{
		this.incomeDate = cDate.getTime();
	}

	public Date getMaxIncomeDate()
	{
		return maxIncomeDate;
	}

	public void setMaxIncomeDate(Date pExDate)
	{
		this.maxIncomeDate = pExDate;
	}

	/**
	 * Copies the Calendar's instant into maxIncomeDate; the matching min setter below does the
	 * same for minIncomeDate.
	 */
	public void setMaxIncomeDate(Calendar cDate)
	{
		this.maxIncomeDate = cDate.getTime();
	}

	public Date getMinIncomeDate()
	{
		return minIncomeDate;
	}

	public void setMinIncomeDate(Date pExDate)
	{
		this.minIncomeDate = pExDate;
	}

	public void setMinIncomeDate(Calendar cDate)
	{
		this.minIncomeDate = cDate.getTime();
	}

	public Integer getDevideBy()
	{
		return devideBy;
	}

	public void setDevideBy(Integer devideBy)
	{
		this.devideBy = devideBy;
	}
	
	public Double getAmount()
	{
		return amount;
	}

	public void setAmount(Double pAmount)
	{
		this.amount = pAmount;
	}

	public Integer getIncomeTypeId()
	{
		return incomeTypeId;
	}

	public void setIncomeTypeId(Integer pInTypeId)
	{
		this.incomeTypeId = pInTypeId;
	}

	public String getIncomeType()
	{
		return incomeType;
	}

	public void setIncomeType(String pInType)
	{
		this.incomeType = pInType;
	}
	
	public Integer getIncomeModeId()
	{
		return incomeModeId;
	}

	public void setIncomeModeId(Integer pInModeId)
	{
		this.incomeModeId = pInModeId;
	}

	public String getIncomeMode()
	{
		return incomeMode;
	}

	public void setIncomeMode(String pInMode)
	{
		this.incomeMode = pInMode;
	}

	public void setIncomeDesc(String pInDesc)
	{
		this.incomeDesc = pInDesc;
	}

	public String getIncomeDesc()
	{
		return this.incomeDesc;
	}

	/**
	 * The order differs from YIDetailsBean's row: the date comes first and incomeId is last at
	 * index 7. Each text precedes its id, for example type at 2 and type id at 3, so code reading
	 * these cells must use this layout.
	 */
	public Object[] getRowData()
	{
  	Object [] rowData = new Object[8];
  	
  	rowData[0] = getIncomeDate();  			//IncomeDate
  	rowData[1] = getAmount();  			//Amount
  	rowData[2] = getIncomeType();  			//IncomeType
  	rowData[3] = getIncomeTypeId();  			//IncomeTypeId
  	rowData[4] = getIncomeMode();  			//IncomeMode
  	rowData[5] = getIncomeModeId();  			//IncomeModeId
  	rowData[6] = getIncomeDesc();  			//IncomeDesc
  	rowData[7] = getIncomeId();  			//IncomeId
  	
  	return rowData;
	}
	
	/**
	 * Leaves out the min/max dates and DevideBy, so those do not show when the bean is printed.
	 */
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\nincomeId=").append(this.incomeId);
		sbStr.append("\nincomeDate=").append(this.incomeDate);
		sbStr.append("\namount=").append(this.amount);
		sbStr.append("\nincomeMode=").append(this.incomeMode);
		sbStr.append("\nincomeModeId=").append(this.incomeModeId);
		sbStr.append("\nincomeType=").append(this.incomeType);
		sbStr.append("\nincomeTypeId=").append(this.incomeTypeId);
		sbStr.append("\nincomeDesc=").append(this.incomeDesc);
		sbStr.append("\n");

		return sbStr.toString();
	}
}
