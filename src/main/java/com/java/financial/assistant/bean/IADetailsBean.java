/*
 * Holds one IA_DETAILS row and converts it between four shapes: an 8-slot Object[] table row
 * (getRowBean and getRowData), a literal SQL insert statement, a pipe-separated template string,
 * and the static attributes column mapping returned by getAttributes. Row arrays use a fixed slot
 * order in which slot 5 holds the transaction type description looked up from SystemCodeCache.
 * getRowBean skips that slot and derives the description again from the id in slot 6. Template
 * text carries only amount, mode id, transaction type id and description, keyed 101 to 104, so id,
 * account, date and update time must be set by other means.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.base.ITemplateBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class IADetailsBean extends BaseBean implements IDBMappingBean, ITemplateBean {
	
	private Integer expenseId;
	private Integer accountId;
	private Date expenseDate;
	private Double amount;
	private Integer expenseModeId;
	private Integer transTypeId;
	private String expenseDesc;
	private Timestamp lastUpdateTime;
	/**
	 * Display name of the expense mode; it moves only through row arrays and is absent from the
	 * insert statement and the attribute mapping.
	 */
	private String expenseMode;
	private String transType;
	
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}
	
	public void setExpenseId(Integer pExpId) {
		expenseId = pExpId;
	}

	public Integer getExpenseId() {
		return expenseId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer pAccountId) {
		this.accountId = pAccountId;
	}

	public Date getExpenseDate() {
		return expenseDate;
	}

	public void setExpenseDate(Date pExDate) {
		expenseDate = pExDate;
	}	
	
	/**
	 * A null Calendar throws NullPointerException at getTime.
	 */
	public void setDate(Calendar cDate) {
		expenseDate = cDate.getTime();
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
	 * Looks up the description under the transaction type category, using the id as a string key
	 * (id 3 becomes "3"); a null id returns null without a lookup.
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
	
	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/**
	 * Expects the slot order getRowData produces, at least 8 slots long. Slot 2 goes through
	 * FAUtil.getCDouble with a null default, while the other slots are cast directly, so a wrong
	 * type throws ClassCastException. Slot 5 is ignored because the description is derived from
	 * the id. accountId and lastUpdateTime are left null.
	 */
	public static IADetailsBean getRowBean(Object[] rowData) {
		IADetailsBean rowBean = new IADetailsBean();
		rowBean.setExpenseId((Integer) rowData[0]);
		rowBean.setExpenseDate((Date) rowData[1]);
		rowBean.setAmount(FAUtil.getCDouble(rowData[2], null));
		rowBean.setExpenseMode((String) rowData[3]);
		rowBean.setExpenseModeId((Integer) rowData[4]);
		rowBean.setTransTypeId((Integer) rowData[6]);
		rowBean.setExpenseDesc((String) rowData[7]);
		return rowBean;
	}
	
	public Object[] getTemplateRowData() {
		return getRowData();
	}

	public Object[] getRowData() {
		Object[] rowData = new Object[8];
		rowData[0] = getExpenseId();
		rowData[1] = getExpenseDate();
		rowData[2] = getAmount();
		rowData[3] = getExpenseMode();
		rowData[4] = getExpenseModeId();
		rowData[5] = getTransType();
		rowData[6] = getTransTypeId();
		rowData[7] = getExpenseDesc();
		return rowData;
	}
	
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nexpenseId=").append(expenseId);
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\nexpenseDate=").append(expenseDate);
		sbStr.append("\namount=").append(amount);
		sbStr.append("\nexpenseMode=").append(expenseMode);
		sbStr.append("\nexpenseModeId=").append(expenseModeId);
		sbStr.append("\ntransType=").append(transType);
		sbStr.append("\ntransTypeId=").append(transTypeId);
		sbStr.append("\nexpenseDesc=").append(expenseDesc);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}

	/**
	 * Builds a literal statement in which each value is formatted by FAUtil; the value order must
	 * stay aligned with the column list. bOracle reaches only the date and timestamp formatters.
	 * Only the mode and type ids are stored, not their display texts.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(350);
		sbQuery.append("insert into IA_DETAILS (EXPENSE_ID, ACCOUNT_ID, EXPENSE_DATE, AMOUNT, EXPENSE_MODE_ID, TRANS_TYPE_ID, EXPENSE_DESC, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(expenseId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(accountId)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(expenseDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getDoubleQuery(amount)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(expenseModeId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(transTypeId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(expenseDesc)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}
			
	/**
	 * The amount is written as its magnitude, so -25.5 becomes 25.5 under key 101, and
	 * populateFromTemplate reads it back as positive. The values are joined with "|" in the order
	 * 101, 102, 103, 104, and each is formatted by FAUtil.
	 */
	public String getTemplateString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(200);	
		Double dAmount = amount; 
		if (dAmount != null && dAmount < 0.0) {
			dAmount = new Double(dAmount.doubleValue() * -1);
		}		
		sbQuery.append("101=").append(FAUtil.getDoubleTValue(dAmount)).append("|");
		sbQuery.append("102=").append(FAUtil.getIntegerTValue(expenseModeId)).append("|");
		sbQuery.append("103=").append(FAUtil.getIntegerTValue(transTypeId)).append("|");	
		sbQuery.append("104=").append(FAUtil.getStringTValue(expenseDesc));		
		return sbQuery.toString();
	}
	
	/**
	 * Splits on "|" and cuts each token at its first "=". The key is parsed with default 0, and
	 * unknown keys, including 0, are ignored. A token without "=" makes substring(0, -1) throw. A
	 * null text makes the StringTokenizer throw. Either failure is wrapped in FAException together
	 * with anything else raised here.
	 */
	public void populateFromTemplate(String tmplText) throws FAException {
		try {
			int index = -1;
			int iFieldId = 0;
			String sAttr = null;
			String sValue = null;
			
			StringTokenizer stAttrs = new StringTokenizer(tmplText, "|");
			while (stAttrs.hasMoreTokens()) {
				sAttr = stAttrs.nextToken();
				index = sAttr.indexOf("=");
				iFieldId = FAUtil.getInt(sAttr.substring(0 , index), 0);
				sValue = sAttr.substring(index +1);			
				switch(iFieldId) {				
					case 101:
						setAmount(FAUtil.getCDouble(sValue, null));
						break;
					case 102:
						setExpenseModeId(FAUtil.getCInt(sValue, null));
						break;
					case 103:
						setTransTypeId(FAUtil.getCInt(sValue, null));
						break;	
					case 104:
						// An absent or unparseable description falls back to the default "" passed
						// to FAUtil.getString.
						setExpenseDesc(FAUtil.getString(sValue, ""));
						break;		
				}
			}
		}
		catch (Exception ex) {
			throw new FAException("Error while parsing data for template.", ex);
		}
	}
	
	/**
	 * Property names match the accessor suffixes (ExpenseDate with getExpenseDate and
	 * setExpenseDate). The boolean flag is true only for EXPENSE_ID.
	 */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("IA_DETAILS", "ExpenseId", "java.lang.Integer", "EXPENSE_ID", true),
		new DBAttributeMapping("IA_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", false),
		new DBAttributeMapping("IA_DETAILS", "ExpenseDate", "java.util.Date", "EXPENSE_DATE", false),
		new DBAttributeMapping("IA_DETAILS", "Amount", "java.lang.Double", "AMOUNT", false),
		new DBAttributeMapping("IA_DETAILS", "ExpenseModeId", "java.lang.Integer", "EXPENSE_MODE_ID", false),
		new DBAttributeMapping("IA_DETAILS", "TransTypeId", "java.lang.Integer", "TRANS_TYPE_ID", false),
		new DBAttributeMapping("IA_DETAILS", "ExpenseDesc", "java.lang.String", "EXPENSE_DESC", false),
		new DBAttributeMapping("IA_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
}
