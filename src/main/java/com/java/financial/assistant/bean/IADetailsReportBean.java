/*
 * Report-side view of IA_DETAILS data that carries the same expense fields as IADetailsBean plus
 * maximum and minimum expense dates and a divisor, which attributes maps to ME_DETAILS columns. It
 * has no SQL or template conversion; its data leave only through getRowData. That array's 8-slot
 * order differs from IADetailsBean's: the date comes first and the expense id last, so code that
 * reads one layout cannot read the other. The mapping also pairs Amount with EXPENSE_AMOUNT rather
 * than the AMOUNT column used by IADetailsBean.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.SystemCodeCache;

import java.util.Calendar;
import java.util.Date;

public class IADetailsReportBean extends BaseBean {
	
	private Integer expenseId;	
	private Date expenseDate;
	private Double amount;
	private Integer expenseModeId;
	private Integer transTypeId;
	private String expenseDesc;
	private String expenseMode;
	private String transType;
	/**
	 * The max and min dates and devideBy appear neither in getRowData nor in toString; they are
	 * reachable only through their accessors.
	 */
	private Date maxExpenseDate;
	private Date minExpenseDate;
	private Integer devideBy;
	
	
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}
	
	public Integer getExpenseId() {
		return expenseId;
	}

	public void setExpenseId(Integer pExId) {
		this.expenseId = pExId;
	}
	
	public Date getExpenseDate() {
		return expenseDate;
	}

	public void setExpenseDate(Date pExDate) {
		expenseDate = pExDate;
	}	
	
	/**
	 * A null Calendar here or in the Calendar overloads below throws NullPointerException.
	 */
	public void setDate(Calendar cDate) {
		expenseDate = cDate.getTime();
	} 
	
	public Date getMaxExpenseDate() {
		return maxExpenseDate;
	}

	public void setMaxExpenseDate(Date pExDate) {
		this.maxExpenseDate = pExDate;
	}
	
	public void setMaxExpenseDate(Calendar cDate) {
		maxExpenseDate = cDate.getTime();
	}
	
	public Date getMinExpenseDate() {
		return minExpenseDate;
	}

	public void setMinExpenseDate(Date pExDate) {
		this.minExpenseDate = pExDate;
	}
	
	public void setMinExpenseDate(Calendar cDate) {
		minExpenseDate = cDate.getTime();
	}
	
	public Integer getDevideBy() {
		return devideBy;
	}

	public void setDevideBy(Integer devideBy) {
		this.devideBy = devideBy;
	} 
	
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double pAmount) {
		this.amount = pAmount;
	}

	public Integer getTransTypeId() {
		return transTypeId;
	}

	public void setTransTypeId(Integer pTrTypeId) {
		this.transTypeId = pTrTypeId;
	}
	
	/**
	 * Same SystemCodeCache lookup as IADetailsBean: the id is the string key, and a null id gives
	 * null.
	 */
	public String getTransType() {
		if (transTypeId == null) return null;
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_TRANSACTION_TYPE, String.valueOf(getTransTypeId()));
	}

	public Integer getExpenseModeId() {
		return expenseModeId;
	}

	public void setExpenseModeId(Integer pExModeId) {
		this.expenseModeId = pExModeId;
	}

	public String getExpenseMode() {
		return expenseMode;
	}

	public void setExpenseMode(String pExMode) {
		expenseMode = pExMode;
	}

	public void setExpenseDesc(String pExDesc) {
		this.expenseDesc = pExDesc;
	}

	public String getExpenseDesc() {
		return expenseDesc;
	}
	
	/**
	 * Slot order: date, amount, type description, type id, mode text, mode id, description,
	 * expense id. The type description is looked up on each call.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[8];
		rowData[0] = getExpenseDate();
		rowData[1] = getAmount();
		rowData[2] = getTransType();
		rowData[3] = getTransTypeId();
		rowData[4] = getExpenseMode();
		rowData[5] = getExpenseModeId();
		rowData[6] = getExpenseDesc();
		rowData[7] = getExpenseId();
		return rowData;
	}
	
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nexpenseId=").append(expenseId);
		sbStr.append("\nexpenseDate=").append(expenseDate);
		sbStr.append("\namount=").append(amount);
		sbStr.append("\nexpenseMode=").append(expenseMode);
		sbStr.append("\nexpenseModeId=").append(expenseModeId);
		sbStr.append("\ntransType=").append(transType);
		sbStr.append("\ntransTypeId=").append(transTypeId);
		sbStr.append("\nexpenseDesc=").append(expenseDesc);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Entries come from two tables, IA_DETAILS for the expense fields and ME_DETAILS for the date
	 * range and divisor. Only EXPENSE_ID carries the true flag.
	 */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("IA_DETAILS", "ExpenseId", "java.lang.Integer", "EXPENSE_ID", true),
		new DBAttributeMapping("IA_DETAILS", "ExpenseDate", "java.util.Date", "EXPENSE_DATE", false),
		new DBAttributeMapping("IA_DETAILS", "Amount", "java.lang.Double", "EXPENSE_AMOUNT", false),
		new DBAttributeMapping("IA_DETAILS", "ExpenseModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("IA_DETAILS", "TransTypeId", "java.lang.Integer", "TRANS_TYPE_ID", false),
		new DBAttributeMapping("IA_DETAILS", "ExpenseDesc", "java.lang.String", "EXPENSE_DESC", false),
		new DBAttributeMapping("ME_DETAILS", "MaxExpenseDate", "java.util.Date", "MAX_EXPENSE_DATE", false),
		new DBAttributeMapping("ME_DETAILS", "MinExpenseDate", "java.util.Date", "MIN_EXPENSE_DATE", false),
		new DBAttributeMapping("ME_DETAILS", "DevideBy", "java.lang.Integer", "DEVIDE_BY", false),
	};
	
}
