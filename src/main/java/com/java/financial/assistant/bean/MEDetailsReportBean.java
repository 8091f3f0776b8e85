/*
 * Carries one expense row for reports. On top of the ME_DETAILS fields it holds the display text
 * for mode and type, a maximum and minimum expense date, and devideBy. getRowData flattens nine of
 * these into a table row in its own order: date first and id last. The attributes array maps
 * Amount to EXPENSE_AMOUNT, not AMOUNT, so any result set read through this mapping must name the
 * amount column that way.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

import java.util.Calendar;
import java.util.Date;

public class MEDetailsReportBean extends BaseBean
{
	/*----------------------------------------------
	 * Private variables
	 *----------------------------------------------*/
	private Integer expenseId;
	private Date expenseDate;
	private Double amount;
	private Integer expenseTypeId;
	private String expenseSubType;
	private Integer expenseModeId;
	private String expenseDesc;
	private String expenseMode;
	private String expenseType;
	/**
	 * Filled from the MAX_EXPENSE_DATE mapping; left out of both getRowData and toString.
	 */
	private Date maxExpenseDate;
	/**
	 * Mapped to MIN_EXPENSE_DATE; like maxExpenseDate it appears only through its getter.
	 */
	private Date minExpenseDate;
	/**
	 * Mapped to DEVIDE_BY; only the getter exposes it, since neither the row array nor toString
	 * includes it.
	 */
	private Integer devideBy;

	//Mapping of database attributes
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]
	  {
		new DBAttributeMapping("ME_DETAILS", "ExpenseId", "java.lang.Integer", "EXPENSE_ID", true),
		new DBAttributeMapping("ME_DETAILS", "ExpenseDate", "java.util.Date", "EXPENSE_DATE", false),
		new DBAttributeMapping("ME_DETAILS", "Amount", "java.lang.Double", "EXPENSE_AMOUNT", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseTypeId", "java.lang.Integer", "EXPENSE_TYPE_ID", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseSubType", "java.lang.String", "EXPENSE_SUB_TYPE", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseDesc", "java.lang.String", "EXPENSE_DESC", false),
		new DBAttributeMapping("ME_DETAILS", "MaxExpenseDate", "java.util.Date", "MAX_EXPENSE_DATE", false),
		new DBAttributeMapping("ME_DETAILS", "MinExpenseDate", "java.util.Date", "MIN_EXPENSE_DATE", false),
		new DBAttributeMapping("ME_DETAILS", "DevideBy", "java.lang.Integer", "DEVIDE_BY", false),
	  };

	/*----------------------------------------------
	 * Getter & setter methods
	 *----------------------------------------------*/
	public DBAttributeMapping[] getAttributes()
	{
		// Hands out the shared static mapping, so changes to it affect every report bean.
		return attributes;
	}

	public Integer getExpenseId()
	{
		return this.expenseId;
	}

	public void setExpenseId(Integer pExId)
	{
		this.expenseId = pExId;
	}

	public Date getExpenseDate()
	{
		return this.expenseDate;
	}

	public void setExpenseDate(Date pExDate)
	{
		this.expenseDate = pExDate;
	}

	/**
	 * Named setDate but sets expenseDate from the calendar's current instant; a null calendar
	 * throws NullPointerException.
	 */
	public void setDate(Calendar cDate)
	{
		this.expenseDate = cDate.getTime();
	}

	public Date getMaxExpenseDate()
	{
		return maxExpenseDate;
	}

	public void setMaxExpenseDate(Date pExDate)
	{
		this.maxExpenseDate = pExDate;
	}

	/**
	 * Calendar overload of setMaxExpenseDate; stores cDate.getTime() and fails on null the same
	 * way.
	 */
	public void setMaxExpenseDate(Calendar cDate)
	{
		this.maxExpenseDate = cDate.getTime();
	}

	public Date getMinExpenseDate()
	{
		return minExpenseDate;
	}

	public void setMinExpenseDate(Date pExDate)
	{
		this.minExpenseDate = pExDate;
	}

	/**
	 * Calendar overload of setMinExpenseDate; stores cDate.getTime() and fails on null the same
	 * way.
	 */
	public void setMinExpenseDate(Calendar cDate)
	{
		this.minExpenseDate = cDate.getTime();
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
		return this.amount;
	}

	public void setAmount(Double pAmount)
	{
		this.amount = pAmount;
	}

	public Integer getExpenseTypeId()
	{
		return this.expenseTypeId;
	}

	public void setExpenseTypeId(Integer pExTypeId)
	{
		this.expenseTypeId = pExTypeId;
	}

	public String getExpenseType()
	{
		return this.expenseType;
	}

	public void setExpenseType(String pExType)
	{
		this.expenseType = pExType;
	}

	public String getExpenseSubType()
	{
		return this.expenseSubType;
	}

	public void setExpenseSubType(String pValue)
	{
		this.expenseSubType = pValue;
	}

	public Integer getExpenseModeId()
	{
		return this.expenseModeId;
	}

	public void setExpenseModeId(Integer pExModeId)
	{
		this.expenseModeId = pExModeId;
	}

	public String getExpenseMode()
	{
		return this.expenseMode;
	}

	public void setExpenseMode(String pExMode)
	{
		this.expenseMode = pExMode;
	}

	public void setExpenseDesc(String pExDesc)
	{
		this.expenseDesc = pExDesc;
	}

	public String getExpenseDesc()
	{
		return this.expenseDesc;
	}

	public Object[] getRowData()
	{
		// The slot order differs from MEDetailsBean.getRowData: date is slot 0 and expenseId slot
		// 8, so code that reads these rows must index them this way.
		Object[] rowData = new Object[9];
		rowData[0] = getExpenseDate();
		rowData[1] = getAmount();
		rowData[2] = getExpenseType();
		rowData[3] = getExpenseTypeId();
		rowData[4] = getExpenseSubType();
		rowData[5] = getExpenseMode();
		rowData[6] = getExpenseModeId();
		rowData[7] = getExpenseDesc();
		rowData[8] = getExpenseId();

		return rowData;
	}

	public String toString()
	{
		// Lists only the nine row fields, omitting the max and min dates and devideBy.
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nexpenseId=").append(expenseId);
		sbStr.append("\nexpenseDate=").append(expenseDate);
		sbStr.append("\namount=").append(amount);
		sbStr.append("\nexpenseMode=").append(expenseMode);
		sbStr.append("\nexpenseModeId=").append(expenseModeId);
		sbStr.append("\nexpenseType=").append(expenseType);
		sbStr.append("\nexpenseTypeId=").append(expenseTypeId);
		sbStr.append("\nexpenseSubType=").append(expenseSubType);
		sbStr.append("\nexpenseDesc=").append(expenseDesc);
		sbStr.append("\n");
		return sbStr.toString();
	}
}
