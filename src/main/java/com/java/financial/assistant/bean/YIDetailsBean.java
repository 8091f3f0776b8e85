/*
 * Holds one income record mapped to YI_DETAILS and converts it between ten-cell table rows, a
 * literal SQL insert statement and a short template text of numbered fields. getRowData and
 * getRowBean(Object[]) share one index layout, so a row read back from a TableSorter rebuilds the
 * bean. accountId and lastUpdateTime are not in that layout and come back null. getTemplateString
 * and populateFromTemplate share the 101-104 field codes, so parsing a template sets only amount,
 * mode id, type id and description. incomeMode, incomeType and typeDesc are display texts held
 * beside their ids; they have no entry in the attributes table.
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

public class YIDetailsBean extends BaseBean implements IDBMappingBean, ITemplateBean
{
	private Integer incomeId;
	private Integer accountId;
	private Date incomeDate;
	private Integer yearIndex;
	private Double amount;
	private Integer incomeTypeId;
	private Integer incomeModeId;
	private String incomeDesc;
	private Timestamp lastUpdateTime;
	
	private String incomeMode;
	private String incomeType;
	private String typeDesc;

	/**
	 * Maps each property to a YI_DETAILS column and type, and only INCOME_ID is flagged true as
	 * the key. IncomeModeId is stored in EXPENSE_MODE_ID, the same column name getInsertString
	 * lists.
	 */
	public static DBAttributeMapping[] attributes =
	{
		new DBAttributeMapping("YI_DETAILS", "IncomeId", "java.lang.Integer", "INCOME_ID", true), 
		new DBAttributeMapping("YI_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", false), 
		new DBAttributeMapping("YI_DETAILS", "IncomeDate", "java.util.Date", "INCOME_DATE", false), 
		new DBAttributeMapping("YI_DETAILS", "YearIndex", "java.lang.Integer", "YEAR_INDEX", false),
		new DBAttributeMapping("YI_DETAILS", "Amount", "java.lang.Double", "AMOUNT", false), 
		new DBAttributeMapping("YI_DETAILS", "IncomeTypeId", "java.lang.Integer", "INCOME_TYPE_ID", false),
		new DBAttributeMapping("YI_DETAILS", "IncomeModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("YI_DETAILS", "IncomeDesc", "java.lang.String", "INCOME_DESC", false), 
		new DBAttributeMapping("YI_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false) 
	};

	public DBAttributeMapping[] getAttributes()
	{
		return attributes;
	}
	
	public void setIncomeId(Integer pInId)
	{
		this.incomeId = pInId;
	}

	public Integer getIncomeId()
	{
		return this.incomeId;
	}
	
	public Integer getAccountId()
	{
		return accountId;
	}

	public void setAccountId(Integer pAccountId)
	{
		this.accountId = pAccountId;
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
	 * Takes the Calendar's current instant as the date. A null Calendar throws
	 * NullPointerException here.
	 */
	public void setIncomeDate(Calendar cDate)
	{
		this.incomeDate = cDate.getTime();
	}

	public void setYearIndex(Integer pYIndex)
	{
		this.yearIndex = pYIndex;
	}

	public Integer getYearIndex()
	{
		return this.yearIndex;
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
		return this.incomeType;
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
		return this.incomeMode;
	}

	public void setIncomeMode(String pInMode)
	{
		this.incomeMode = pInMode;
	}
	
	public void setTypeDesc(String pTypeDesc)
	{
		this.typeDesc = pTypeDesc;
	}

	public String getTypeDesc()
	{
		return this.typeDesc;
	}

	public void setIncomeDesc(String pInDesc)
	{
		this.incomeDesc = pInDesc;
	}

	public String getIncomeDesc()
	{
		return this.incomeDesc;
	}

	public Timestamp getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime)
	{
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/**
	 * Returns null when iRowNo is at or past the row count; for example, row 5 of a 5-row table
	 * gives null. A negative index is not checked here and goes straight to sorter.getRow.
	 */
	public static YIDetailsBean getRowBean(TableSorter sorter, int iRowNo)
	{
		if(sorter.getRowCount() <= iRowNo)
			return null;
		
		return getRowBean(sorter.getRow(iRowNo));
	}
	
	/**
	 * Reads cells by the layout getRowData writes, casting each one. A cell of another type throws
	 * ClassCastException. The amount cell is instead converted through FAUtil.getCDouble with a
	 * null fallback. accountId and lastUpdateTime are left null.
	 */
	public static YIDetailsBean getRowBean(Object[] rowData)
	{
		YIDetailsBean bean = new YIDetailsBean();
		
		bean.setIncomeId((Integer) rowData[0]);
		bean.setIncomeDate((Date) rowData[1]);
		bean.setYearIndex((Integer) rowData[2]);
		bean.setAmount(FAUtil.getCDouble(rowData[3], null));
		bean.setIncomeMode((String) rowData[4]);
		bean.setIncomeModeId((Integer) rowData[5]);
		bean.setIncomeType((String) rowData[6]);
		bean.setIncomeTypeId((Integer) rowData[7]);
		bean.setTypeDesc((String) rowData[8]);
		bean.setIncomeDesc((String) rowData[9]);
				
		return bean;
	}
	
	/**
	 * Template rows reuse the same ten-cell layout as ordinary rows.
	 */
	public Object[] getTemplateRowData()
	{
		return getRowData();
	}
	
	/**
	 * This index order must match getRowBean(Object[]). Moving a cell in one without the other
	 * swaps fields when a row is read back, for example mode text landing in the type field.
	 */
	public Object[] getRowData()
	{
  	Object [] rowData = new Object[10];
  	
  	rowData[0] = getIncomeId();  			//IncomeId
  	rowData[1] = getIncomeDate();  			//IncomeDate
  	rowData[2] = getYearIndex();  			//YearIndex
  	rowData[3] = getAmount();  			//Amount
  	rowData[4] = getIncomeMode();  			//IncomeMode
  	rowData[5] = getIncomeModeId();  			//IncomeModeId
  	rowData[6] = getIncomeType();  			//IncomeType
  	rowData[7] = getIncomeTypeId();  			//IncomeTypeId
  	rowData[8] = getTypeDesc();  			//TypeDesc
  	rowData[9] = getIncomeDesc();  			//IncomeDesc
  	
  	return rowData;
	}
	
	public String toString()
	{
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\nincomeId=").append(this.incomeId);
		sbStr.append("\naccountId=").append(this.accountId);
		sbStr.append("\nincomeDate=").append(this.incomeDate);
		sbStr.append("\nyearIndex=").append(this.yearIndex);
		sbStr.append("\namount=").append(this.amount);
		sbStr.append("\nincomeMode=").append(this.incomeMode);
		sbStr.append("\nincomeModeId=").append(this.incomeModeId);
		sbStr.append("\nincomeType=").append(this.incomeType);
		sbStr.append("\nincomeTypeId=").append(this.incomeTypeId);
		sbStr.append("\nincomeDesc=").append(this.incomeDesc);

		sbStr.append("\ntypeDesc=").append(this.typeDesc);
		sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
		sbStr.append("\n");

		return sbStr.toString();
	}
	
  /**
   * Builds one INSERT statement ending in a semicolon, with every value written inline by the
   * FAUtil helper for its type. bOracle reaches only the date and timestamp formatters. The column
   * list and the appended values must stay in the same order, or values land in the wrong columns.
   */
  public String getInsertString(boolean bOracle)
  {
		StringBuffer sbQuery = new StringBuffer(380);
		
  	sbQuery.append("insert into YI_DETAILS ").
				append("(INCOME_ID, ACCOUNT_ID, INCOME_DATE, YEAR_INDEX, AMOUNT, INCOME_TYPE_ID, EXPENSE_MODE_ID, ").
				append("INCOME_DESC, LAST_UPDATE_TIME) ").
				append("values (");
  	sbQuery.append(FAUtil.getIntegerQuery(incomeId)).append(", ");
  	sbQuery.append(FAUtil.getIntegerQuery(accountId)).append(", ");
  	sbQuery.append(FAUtil.getDateQuery(incomeDate, bOracle)).append(", ");
  	sbQuery.append(FAUtil.getIntegerQuery(yearIndex)).append(", ");
  	sbQuery.append(FAUtil.getDoubleQuery(amount)).append(", ");
  	sbQuery.append(FAUtil.getIntegerQuery(incomeTypeId)).append(", ");
  	sbQuery.append(FAUtil.getIntegerQuery(incomeModeId)).append(", ");
  	sbQuery.append(FAUtil.getStringQuery(incomeDesc)).append(", ");
  	sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
  	
  	sbQuery.append(");");
  	return sbQuery.toString();
  }
	
  // 101=Amount|102=IncomeModeId|103=IncomeTypeId|104=IncomeDesc
  public String getTemplateString(boolean bOracle)
  {
		// Joins the four fields with "|" and no trailing separator, each written by an FAUtil
		// T-value helper. bOracle is not read here. Only these four fields are carried; the id,
		// dates and display texts are left out.
		StringBuffer sbQuery = new StringBuffer(200);
		
  	sbQuery.append("101=").append(FAUtil.getDoubleTValue(amount)).append("|");
  	sbQuery.append("102=").append(FAUtil.getIntegerTValue(incomeModeId)).append("|");
  	sbQuery.append("103=").append(FAUtil.getIntegerTValue(incomeTypeId)).append("|");
  	sbQuery.append("104=").append(FAUtil.getStringTValue(incomeDesc));
  	
  	return sbQuery.toString();
  }
  
  /**
   * Splits the text on "|" and each token at its first "=", so a token "104=a=b" sets the
   * description to "a=b". Tokens can come in any order, and a later token with the same code
   * overwrites an earlier one. A token with no "=" gives index -1, and substring then throws. Any
   * exception is rethrown as FAException with the cause attached, and fields set from earlier
   * tokens keep their new values.
   */
  public void populateFromTemplate(String tmplText) throws FAException
  {
  	try
		{
  		int index = -1;
  		int iFieldId = 0;
  		String sAttr = null;
  		String sValue = null;
  		StringTokenizer stAttrs = new StringTokenizer(tmplText, "|");

  		while(stAttrs.hasMoreTokens())
  		{
  			sAttr = stAttrs.nextToken();
				index = sAttr.indexOf("=");
				// The code is parsed with FAUtil.getInt with 0 passed as the fallback value, and 0
				// matches no case below.
				iFieldId = FAUtil.getInt(sAttr.substring(0, index), 0);
				sValue = sAttr.substring(index+1);
				
				// With no default branch, any code outside 101-104 is skipped without error.
				// Numeric values fall back to null and the description falls back to "".
				switch(iFieldId)
				{
					case 101: setAmount(FAUtil.getCDouble(sValue, null)); break;
					case 102: setIncomeModeId(FAUtil.getCInt(sValue, null)); break;
					case 103: setIncomeTypeId(FAUtil.getCInt(sValue, null)); break;
					case 104: setIncomeDesc(FAUtil.getString(sValue, "")); break;
				}
  		}
		}
  	catch(Exception ex)
  	{
  		throw new FAException("Error while parsing data for template.", ex);
  	}
  }
}
