/*
 * Carries a dated amount together with a period label, a date index, and action and account type
 * ids. Only Amount and AmountDate appear in the attribute mappings, so the other fields are filled
 * and read solely through their accessors. getRowData exposes just the date and the amount as a
 * two-column row.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

import java.util.Date;

/**
 * Bean holding an amount and its date.
 */
public class ASRAmountBean extends BaseBean
{
	private Double amount;
	private String period;
	private Date amountDate;
	private Integer dateIndex;
	private Integer actionTypeId;
	private Integer accountTypeId;

	/**
	 * Both mappings pass false as the last argument, unlike the id mappings in the other beans.
	 */
	public static DBAttributeMapping[] attributes = 
	{
		new DBAttributeMapping("", "Amount", "java.lang.Double", 
																				"AMOUNT", 	false),
		new DBAttributeMapping("", "AmountDate", "java.util.Date",
																				"AMOUNT_DATE",	false)
	};


	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}

	public Integer getDateIndex()
	{
		return dateIndex;
	}
	
	public void setDateIndex(Integer pValue)
	{
		this.dateIndex = pValue;
	}

	public Double getAmount()
	{
		return amount;
	}
	
	public void setAmount(Double pValue)
	{
		this.amount = pValue;
	}
	
	public String getPeriod()
	{
		return period;
	}
	
	public void setPeriod(String pValue)
	{
		this.period = pValue;
	}
	
	public Date getAmountDate()
	{
		return amountDate;
	}
	
	public void setAmountDate(Date pValue)
	{
		this.amountDate = pValue;
	}
	
	public Integer getAccountTypeId()
	{
		return accountTypeId;
	}
	
	public void setAccountTypeId(Integer pValue)
	{
		this.accountTypeId = pValue;
	}

	public Integer getActionTypeId()
	{
		return actionTypeId;
	}
	
	public void setActionTypeId(Integer pValue)
	{
		this.actionTypeId = pValue;
	}

	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\namount=").append(amount);
		sbStr.append("\namountDate=").append(amountDate);
		sbStr.append("\nperiod=").append(period);
		sbStr.append("\naccountTypeId=").append(accountTypeId);

		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData()
	{
		// Slot 0 is the date and slot 1 the amount, the reverse of the field order; dateIndex,
		// period and the type ids are left out.
		Object[] rowData = new Object[2];
		
		rowData[0] = getAmountDate();
		rowData[1] = getAmount();
		
		return rowData;		
	}
}
