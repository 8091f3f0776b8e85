package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

/**
 * Bean to hold data for account < Income Type mapping.
 *
 */
public class AccountIncomeTypeBean extends BaseBean implements IDBMappingBean {
	private Integer accountId;
	private Integer incomeTypeId;
	
	//This field will hold the database mapping meta data for this bean.
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]{
		new DBAttributeMapping("ACCOUNT_INCOME_TYPE", "AccountId", "java.lang.Integer", "ACCOUNT_ID", true),
		new DBAttributeMapping("ACCOUNT_INCOME_TYPE", "IncomeTypeId", "java.lang.Integer", "INCOME_TYPE_ID", false)
	};
	
	/**
	 * Every instance returns the same static array, so changing an element changes the mapping for
	 * all beans of this class.
	 */
	public DBAttributeMapping[] getAttributes(){
		return AccountIncomeTypeBean.attributes;
	}
	
	/**
	 * @return Returns the accountId.
	 */
	public Integer getAccountId() {
		return accountId;
	}
	/**
	 * @param pAccountId The accountId to set.
	 */
	public void setAccountId(Integer pAccountId) {
		this.accountId = pAccountId;
	}
	/**
	 * @return Returns the incomeTypeId.
	 */
	public Integer getIncomeTypeId() {
		return incomeTypeId;
	}
	/**
	 * @param pExTypeId The incomeTypeId to set.
	 */
	public void setIncomeTypeId(Integer pExTypeId) {
		this.incomeTypeId = pExTypeId;
	}
	
	/**
	 * Return the state of this object in a string format. 
	 * @return Object current state.
	 */
	public String toString(){
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\naccountId=").append(this.accountId);
		sbStr.append("\nincomeTypeId=").append(this.incomeTypeId);
		sbStr.append("\n");
		
		return sbStr.toString();
	}

	/**
	 * This method will return object data in the form supported by 
	 * TableModel. In case of method is called for the implementation 
	 * class of that does not support TableModel, it should return null.
	 * 
	 * @return Object[] - Array of Objects stored in the bean.
	 */
	public Object[] getRowData(){
		// Column order is account id, then income type id; the table reads values by these
		// positions.
		Object[] rowData = new Object[2];

		rowData[0] = this.getAccountId();
		rowData[1] = this.getIncomeTypeId();

		return rowData;
	}
	
	/**
	 * bOracle is not read here. This table has no time column, and in these beans only the time
	 * value is built differently per database.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(100);
		
		sbQuery.append("insert into ACCOUNT_INCOME_TYPE (ACCOUNT_ID, INCOME_TYPE_ID) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.accountId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.incomeTypeId));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
