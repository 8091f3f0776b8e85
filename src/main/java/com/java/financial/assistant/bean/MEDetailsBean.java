/*
 * Holds one ME_DETAILS expense record, along with the mode and type display text read from lookup
 * tables, and converts it to and from three other forms: an 11-slot Object[] table row, a SQL
 * insert statement and a '|'-separated template text. getRowData and getRowBean(Object[]) use the
 * same slot order, so a row written by one is read back by the other. accountId and lastUpdateTime
 * are not in that array, so they come back null after the round trip. The template pair carries
 * only amount, mode id, type id, sub-type and description, keyed by the field ids 101 to 105.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.base.ITemplateBean;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class MEDetailsBean extends BaseBean implements IDBMappingBean, ITemplateBean
{
	/*----------------------------------------------
	 * Private variables
	 *----------------------------------------------*/
	private Integer expenseId;
	/**
	 * Stored and inserted, but left out of the row array, so beans rebuilt by getRowBean have it
	 * null.
	 */
	private Integer accountId;
	private Date expenseDate;
	/**
	 * Stored as its own column next to expenseDate; nothing in this class derives one from the
	 * other.
	 */
	private Integer monthIndex;
	private Double amount;
	private Integer expenseTypeId;
	private String expenseSubType;
	private Integer expenseModeId;
	private String expenseDesc;
	/**
	 * Written by getInsertString but absent from the row array and the template text.
	 */
	private Timestamp lastUpdateTime;

	/*----------------------------------------------
	 * Interim variables - from lookup tables
	 *----------------------------------------------*/
	private String expenseMode;
	/**
	 * Lookup text that only arrives through row data; it has no entry in attributes and is not
	 * inserted.
	 */
	private String expenseType;
	/**
	 * Like expenseType, filled only from row slot 8 and never persisted by this class.
	 */
	private String typeDesc;

	//Mapping of database attributes
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]
	  {
		new DBAttributeMapping("ME_DETAILS", "ExpenseId", "java.lang.Integer", "EXPENSE_ID", true),
		new DBAttributeMapping("ME_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseDate", "java.util.Date", "EXPENSE_DATE", false),
		new DBAttributeMapping("ME_DETAILS", "MonthIndex", "java.lang.Integer", "MONTH_INDEX", false),
		new DBAttributeMapping("ME_DETAILS", "Amount", "java.lang.Double", "AMOUNT", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseTypeId", "java.lang.Integer", "EXPENSE_TYPE_ID", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseSubType", "java.lang.String", "EXPENSE_SUB_TYPE", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("ME_DETAILS", "ExpenseDesc", "java.lang.String", "EXPENSE_DESC", false),
		new DBAttributeMapping("ME_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false),
	  };


	/*----------------------------------------------
	 * Getter & setter methods
	 *----------------------------------------------*/
	public DBAttributeMapping[] getAttributes()
	{
		// Returns the shared static array itself, so a caller that changes an element changes the
		// mapping for every instance.
		return attributes;
	}

	public void setExpenseId(Integer pExpId)
	{
		this.expenseId = pExpId;
	}

	public Integer getExpenseId()
	{
		return this.expenseId;
	}

	public Integer getAccountId()
	{
		return this.accountId;
	}

	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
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
	 * Stores the calendar's current instant; a null calendar throws NullPointerException.
	 */
	public void setExpenseDate(Calendar cDate)
	{
		this.expenseDate = cDate.getTime();
	}

	public void setMonthIndex(Integer pMIndex)
	{
		this.monthIndex = pMIndex;
	}

	public Integer getMonthIndex()
	{
		return this.monthIndex;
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

	public void setTypeDesc(String pTypeDesc)
	{
		this.typeDesc = pTypeDesc;
	}

	public String getTypeDesc()
	{
		return this.typeDesc;
	}

	public void setExpenseDesc(String pExDesc)
	{
		this.expenseDesc = pExDesc;
	}

	public String getExpenseDesc()
	{
		return this.expenseDesc;
	}

	public java.sql.Timestamp getLastUpdateTime()
	{
		return this.lastUpdateTime;
	}

	public void setLastUpdateTime(java.sql.Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}

	/*----------------------------------------------
	 * Public util methods
	 *----------------------------------------------*/
	public static MEDetailsBean getRowBean(TableSorter sorter, int iRowNo)
	{
		// A row number equal to or past the row count gives null instead of an exception; for
		// example, 5 rows with iRowNo 5 returns null.
		if(sorter.getRowCount() <= iRowNo)
			return null;

		return getRowBean(sorter.getRow(iRowNo));
	}

	public static MEDetailsBean getRowBean(Object[] rowData)
	{
		MEDetailsBean bean = new MEDetailsBean();

		//Mapping of fields and row data columns (same order as getRowData)
		bean.setExpenseId((Integer)(rowData[0]));
		// Each slot is cast directly, so a value of another type throws ClassCastException, and an
		// array shorter than 11 throws ArrayIndexOutOfBoundsException.
		bean.setExpenseDate((Date)(rowData[1]));
		bean.setMonthIndex((Integer)(rowData[2]));
		// Amount alone goes through FAUtil.getCDouble with a null fallback rather than a cast.
		bean.setAmount(FAUtil.getCDouble(rowData[3], null));
		bean.setExpenseMode((String)(rowData[4]));
		bean.setExpenseModeId((Integer)(rowData[5]));
		bean.setExpenseType((String)(rowData[6]));
		bean.setExpenseTypeId((Integer)(rowData[7]));
		bean.setTypeDesc((String)(rowData[8]));
		bean.setExpenseSubType((String)(rowData[9]));
		bean.setExpenseDesc((String)(rowData[10]));
		return bean;
	}

	/**
	 * Template rows reuse the plain row layout unchanged.
	 */
	public Object[] getTemplateRowData()
	{
		return getRowData();
	}

	public Object[] getRowData()
	{
		// The slot order is the contract read by getRowBean(Object[]); slots 4 to 8 pair each
		// display text with its id, so keep both methods in step.
		Object[] rowData = new Object[11];
		rowData[0] = getExpenseId();
		rowData[1] = getExpenseDate();
		rowData[2] = getMonthIndex();
		rowData[3] = getAmount();
		rowData[4] = getExpenseMode();
		rowData[5] = getExpenseModeId();
		rowData[6] = getExpenseType();
		rowData[7] = getExpenseTypeId();
		rowData[8] = getTypeDesc();
		rowData[9] = getExpenseSubType();
		rowData[10] = getExpenseDesc();

		return rowData;
	}

	public String toString()
	{
		// Also prints accountId, typeDesc and lastUpdateTime, so it shows more than the row array
		// holds.
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nexpenseId=").append(expenseId);
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nexpenseDate=").append(expenseDate);
		sbStr.append("\nmonthIndex=").append(monthIndex);
		sbStr.append("\namount=").append(amount);
		sbStr.append("\nexpenseMode=").append(expenseMode);
		sbStr.append("\nexpenseModeId=").append(expenseModeId);
		sbStr.append("\nexpenseType=").append(expenseType);
		sbStr.append("\nexpenseTypeId=").append(expenseTypeId);
		sbStr.append("\nexpenseSubType=").append(expenseSubType);
		sbStr.append("\nexpenseDesc=").append(expenseDesc);
		sbStr.append("\ntypeDesc=").append(typeDesc);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}

	public String getInsertString(boolean bOracle)
	{
		StringBuffer sbQuery = new StringBuffer(380);

		// The column list order must match the ten values appended below, one to one.
		sbQuery.append("insert into ME_DETAILS (EXPENSE_ID, ACCOUNT_ID, EXPENSE_DATE, MONTH_INDEX, AMOUNT, EXPENSE_TYPE_ID, EXPENSE_SUB_TYPE, EXPENSE_MODE_ID, EXPENSE_DESC, LAST_UPDATE_TIME) values (");

		// Each value is rendered by the FAUtil helper for its type; bOracle is handed only to the
		// date and timestamp helpers.
		sbQuery.append(FAUtil.getIntegerQuery(expenseId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(accountId)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(expenseDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(monthIndex)).append(", ");
		sbQuery.append(FAUtil.getDoubleQuery(amount)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(expenseTypeId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(expenseSubType)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(expenseModeId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(expenseDesc)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));

		sbQuery.append(");");
		return sbQuery.toString();
	}

	public String getTemplateString(boolean bOracle)
	{
		//Template text: "fieldId=value" pairs separated by '|'
		StringBuffer sbQuery = new StringBuffer(200);
		// The field ids here must match the cases in populateFromTemplate; the output reads like
		// "101=<amount>|102=<mode id>|103=<type id>|104=<sub-type>|105=<desc>", with no trailing
		// '|'.
		sbQuery.append("101=").append(FAUtil.getDoubleTValue(this.amount)).append("|");
		sbQuery.append("102=").append(FAUtil.getIntegerTValue(this.expenseModeId)).append("|");
		sbQuery.append("103=").append(FAUtil.getIntegerTValue(this.expenseTypeId)).append("|");
		sbQuery.append("104=").append(FAUtil.getStringTValue(this.expenseSubType)).append("|");
		sbQuery.append("105=").append(FAUtil.getStringTValue(this.expenseDesc));
		return sbQuery.toString();
	}

	public void populateFromTemplate(String tmplText) throws FAException
	{
		try
		{
			int index = -1;
			int iFieldId = 0;
			String sAttr = null, sValue = null;
			// StringTokenizer skips empty tokens, so a "||" in the text does not create an empty
			// field.
			StringTokenizer stAttrs = new StringTokenizer(tmplText, "|");
			while(stAttrs.hasMoreTokens())
			{
				sAttr = stAttrs.nextToken();
				// A token with no '=' gives index -1, so substring(0, -1) throws, and that is
				// reported as FAException.
				index = sAttr.indexOf("=");
				// 0 is the fallback passed for the field id; ids outside 101 to 105 match no case
				// and are ignored.
				iFieldId = FAUtil.getInt(sAttr.substring(0, index), 0);
				sValue = sAttr.substring(index + 1);

				// Fields whose ids are absent from the text keep their current values, so the
				// template only overlays the bean.
				switch(iFieldId)
				{
					case 101:
						this.setAmount(FAUtil.getCDouble(sValue, null));
						break;

					case 102:
						this.setExpenseModeId(FAUtil.getCInt(sValue, null));
						break;

					case 103:
						this.setExpenseTypeId(FAUtil.getCInt(sValue, null));
						break;

					case 104:
						// Sub-type and description fall back to the empty string, while the
						// numeric fields fall back to null.
						this.setExpenseSubType(FAUtil.getString(sValue, ""));
						break;

					case 105:
						this.setExpenseDesc(FAUtil.getString(sValue, ""));
						break;
				}
			}
		}
		catch(Exception ex)
		{
			// Every parse or conversion failure above is wrapped, with the original as cause.
			throw new FAException("Error while parsing data for template.", ex);
		}
	}
}
