/*
 * Holds the header of a shared expense, the fields stored in GA_DETAILS_MASTER, and groups the
 * per-user GADetailsBean lines that belong to it. The static attributes array maps seven
 * properties to columns with only ExpenseId flagged true, and getInsertString turns the same seven
 * values into an insert, passing the database flag only to the date and timestamp helpers. Detail
 * lines are collected in a map keyed by user id through either addDetailsBean overload, so each
 * user holds at most one line per master. Amount, share, expense mode text and code are carried
 * for display and are never mapped or inserted.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GADetailsMasterBean extends BaseBean implements IDBMappingBean
{
	// member variables
	private Integer		expenseId;
	private	Integer		accountId;
	private Date		expenseDate;
	private	Integer		expenseModeId;
	private	String		shortDesc;
	private String		expenseDesc;
	private Timestamp	lastUpdateTime;

	// temporary variables
	private Double		amount;
	private Double		share;
	private String		expenseMode;
	private	String		code;
	/**
	 * Created with each bean and never reassigned, so getDetailsBean always returns this same live
	 * map; keys are Integer user ids and values are GADetailsBean.
	 */
	private HashMap		hmGADetails = new HashMap(10);

	public static DBAttributeMapping[]	attributes = {
		new DBAttributeMapping("GA_DETAILS_MASTER", "ExpenseId", "java.lang.Integer", "EXPENSE_ID", true),
		new DBAttributeMapping("GA_DETAILS_MASTER", "AccountId", "java.lang.Integer", "ACCOUNT_ID", false),
		new DBAttributeMapping("GA_DETAILS_MASTER", "ExpenseDate", "java.util.Date", "EXPENSE_DATE", false),
		new DBAttributeMapping("GA_DETAILS_MASTER", "ExpenseModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("GA_DETAILS_MASTER", "ShortDesc", "java.lang.String", "SHORT_DESC", false),
		new DBAttributeMapping("GA_DETAILS_MASTER", "ExpenseDesc", "java.lang.String", "EXPENSE_DESC", false),
		new DBAttributeMapping("GA_DETAILS_MASTER", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false),
	};
	
	/**
	 * @see com.java.financial.assistant.base.BaseBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}

	/**
	 * @param pExpId
	 */
	public void setExpenseId(Integer pExpId)
	{
		this.expenseId = pExpId;
	}

	/**
	 * @return Integer
	 */
	public Integer getExpenseId()
	{
		return this.expenseId;
	}
	
	/**
	 * @return Integer
	 */
	public Integer getAccountId()
	{
		return accountId;
	}

	/**
	 * @param pAccountId
	 */
	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
	}

	/**
	 * @return Date
	 */
	public Date getExpenseDate()
	{
		return expenseDate;
	}
	
	/**
	 * @param pExDate
	 */
	public void setExpenseDate(Date pExDate)
	{
		this.expenseDate = pExDate;
	}

	/**
	 * @return Double
	 */
	public Double getAmount()
	{
		return this.amount;
	}
	
	/**
	 * @param pAmount
	 */
	public void setAmount(Double pAmount)
	{
		this.amount = pAmount;
	}

	/**
	 * @return Double
	 */
	public Double getShare()
	{
		return this.share;
	}

	/**
	 * @param pShare
	 */
	public void setShare(Double pShare)
	{
		this.share = pShare;
	}

	/**
	 * @param cDate
	 */
	public void setDate(Calendar cDate)
	{
		// Keeps only the instant from the Calendar, so its time zone is dropped; a null Calendar
		// throws NullPointerException here.
		this.expenseDate = cDate.getTime();
	}

	/**
	 * @return String
	 */
	public String getShortDesc()
	{
		return shortDesc;
	}

	/**
	 * @param pShortDesc
	 */
	public void setShortDesc(String pShortDesc)
	{
		this.shortDesc = pShortDesc;
	}
	
	/**
	 * @return Integer
	 */
	public Integer getExpenseModeId()
	{
		return expenseModeId;
	}

	/**
	 * @param pExModeId
	 */
	public void setExpenseModeId(Integer pExModeId)
	{
		this.expenseModeId = pExModeId;
	}

	/**
	 * @return String
	 */
	public String getExpenseMode()
	{
		return expenseMode;
	}

	/**
	 * @param pExMode
	 */
	public void setExpenseMode(String pExMode)
	{
		this.expenseMode = pExMode;
	}

	/**
	 * @param pCode
	 */
	public void setCode(String pCode)
	{
		this.code = pCode;
	}

	/**
	 * @return String
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * @param pExDesc
	 */
	public void setExpenseDesc(String pExDesc)
	{
		this.expenseDesc = pExDesc;
	}

	/**
	 * @return String
	 */
	public String getExpenseDesc()
	{
		return expenseDesc;
	}

	/**
	 * @return Timestamp
	 */
	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	
	/**
	 * @param pLastUpdTime
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/**
	 * get the expense details associated with the master info
	 * @return HashMap
	 */
	public HashMap getDetailsBean()
	{
		// Returns the internal map, not a copy, so anything a caller puts in or removes changes
		// this bean's details.
		return this.hmGADetails;
	}

	/**
	 * add the expense details, keyed by user id
	 * @param lstBeans
	 */
	public void addDetailsBean(List lstBeans)
	{
		// A null list is ignored, and an empty one adds nothing.
		if (lstBeans == null) return;
		
		int	iSize = lstBeans.size();
		
		for (int i = 0; i < iSize; i++)
		{
			// Every element must be a GADetailsBean or the cast throws ClassCastException, with
			// the entries before it already added.
			GADetailsBean	detailsBean = (GADetailsBean)lstBeans.get(i);
			
			// A later line with the same user id replaces the earlier one; for example two beans
			// for user 7 leave only the second in the map. A null user id is a valid HashMap key
			// and is kept like any other.
			this.hmGADetails.put(detailsBean.getUserId(), detailsBean);
		}
	}
	
	/**
	 * add a details object to detail list
	 * @param detailsBean
	 */
	public void addDetailsBean(GADetailsBean detailsBean)
	{
		if (detailsBean == null) return;
		
		// Same keying as the list overload, so adding a bean for a user already present overwrites
		// that user's line.
		this.hmGADetails.put(detailsBean.getUserId(), detailsBean);
	}
	
	/**
	 * @return Object[]
	 */
	public Object[] getRowData()
	{
		return null;
	}
	
	/**
	 * @return String to display data
	 */
	public String toString()
	{
		StringBuffer	sbStr = new StringBuffer(100);
		
		sbStr.append("\nexpenseId=").append(expenseId);
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nexpenseDate=").append(expenseDate);
		sbStr.append("\nexpenseMode=").append(expenseMode);
		sbStr.append("\nexpenseModeId=").append(expenseModeId);
		sbStr.append("\namount=").append(amount);
		sbStr.append("\nshare=").append(share);
		sbStr.append("\nshortDesc=").append(shortDesc);
		sbStr.append("\nexpenseDesc=").append(expenseDesc);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		
		return sbStr.toString();
	}

	/**
	 * build and return the insert query for the DB update
	 * @param bOracle - true if DB is oracle
	 * @return String
	 */
	public String getInsertString(boolean bOracle)
	{
		StringBuffer	sbQuery = new StringBuffer(350);
		
		// Column order here must match the append order below; EXPENSE_DATE and LAST_UPDATE_TIME
		// are the only values whose rendering depends on bOracle.
		sbQuery.append("insert into GA_DETAILS_MASTER (EXPENSE_ID, ACCOUNT_ID, EXPENSE_DATE, EXPENSE_MODE_ID, SHORT_DESC, EXPENSE_DESC, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.expenseId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.accountId)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(this.expenseDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.expenseModeId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.shortDesc)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.expenseDesc)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
