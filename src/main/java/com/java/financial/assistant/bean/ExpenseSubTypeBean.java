package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

/**
 * Class ExpenseSubTypeBean is the entity for Expense Sub Types related to
 * Financial Assistant. This contains information on ExpenseSubTypeId,
 * ExpenseSubType and Active.
 */
public class ExpenseSubTypeBean extends BaseBean implements IDBMappingBean {

	private Integer expenseSubTypeId;

	private String expenseSubType;

	private boolean active = true;

	private Timestamp lastUpdateTime;

	/**
	 * selectAll makes getActiveInd return null, so ACTIVE does not narrow a query built from this
	 * bean.
	 */
	private boolean selectAll = false; // this is not saved into database.

	/* Properties Ends. */
	/**
	 * Static array of DBAttributeMapping
	 */
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[] {
			new DBAttributeMapping("EXPENSE_SUB_TYPE", "ExpenseSubTypeId",
					"java.lang.Integer", "EXPENSE_SUB_TYPE_ID", true),
			new DBAttributeMapping("EXPENSE_SUB_TYPE", "ExpenseSubType",
					"java.lang.String", "EXPENSE_SUB_TYPE", false),
			new DBAttributeMapping("EXPENSE_SUB_TYPE", "ActiveInd",
					"java.lang.String", "ACTIVE", false),
			new DBAttributeMapping("EXPENSE_SUB_TYPE", "LastUpdateTime",
					"java.sql.Timestamp", "LAST_UPDATE_TIME", false), };

	/**
	 * Returns attributes
	 *
	 * @return DBAttributeMapping[]
	 * @see com.java.financial.assistant.base.IDBMappingBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}

	/**
	 * Returns true if selectAll
	 *
	 * @return boolean
	 */
	public boolean isSelectAll() {
		return this.selectAll;
	}

	/**
	 * Flags select all flag to true means not as part for query
	 *
	 * @param bSelectAll
	 *            boolean
	 */
	public void setSelectAll(boolean bSelectAll) {
		this.selectAll = bSelectAll;
	}

	/**
	 * Returns active value if not returns false
	 *
	 * @return boolean
	 */
	public boolean isActive() {
		return this.active;
	}

	/**
	 * Sets active object active or inactive
	 *
	 * @param sActive
	 *            String
	 */
	public void setActive(String sActive) {
		if ("In Active".equals(sActive)) {
			this.active = false;
		} else {
			this.active = true;
		}
	}

	/**
	 * Sets active object activeon or off
	 *
	 * @param bActive
	 *            boolean
	 */
	public void setActive(boolean bActive) {
		this.active = bActive;
	}

	/**
	 * Retrieves the ActiveInd.
	 *
	 * @return the ActiveInd.
	 */
	public String getActiveInd() {
		// While selectAll is set, the indicator is null so that both active and inactive rows
		// match.
		if (isSelectAll()) {
			return null;
		}
		return this.active ? "Y" : "N";
	}

	/**
	 * Sets the ActiveInd
	 *
	 * @param sActive
	 *            the ActiveInd.
	 */
	public void setActiveInd(String sActive) {
		// A value that getBoolean cannot read becomes false, so the sub type is inactive.
		this.active = FAUtil.getBoolean(sActive, false);
	}

	/**
	 * Retrieves the expenseSubTypeId.
	 *
	 * @return the expenseSubTypeId.
	 */
	public Integer getExpenseSubTypeId() {
		return this.expenseSubTypeId;
	}

	/**
	 * Sets the expenseSubTypeId
	 *
	 * @param pValue
	 *            the expenseSubTypeId.
	 */
	public void setExpenseSubTypeId(Integer pValue) {
		this.expenseSubTypeId = pValue;
	}

	/**
	 * Retrieves the expenseSubType.
	 *
	 * @return the expenseSubType.
	 */
	public String getExpenseSubType() {
		return this.expenseSubType;
	}

	/**
	 * Sets the expenseSubType
	 *
	 * @param pValue
	 *            the expenseSubType.
	 */
	public void setExpenseSubType(String pValue) {
		this.expenseSubType = pValue;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public Timestamp getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	/**
	 * @param pLastUpdTime
	 *            the lastUpdateTime to set
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}

	/**
	 * Returns values of the entity.
	 */
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nexpensesubTypeId=").append(this.expenseSubTypeId);
		sbStr.append("\nexpenseSubType=").append(this.expenseSubType);
		sbStr.append("\nactive=").append(this.active);
		sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}

	/**
	 * Returns the attributes as object form since it used for populating
	 * attributes in JTables, we need to simply add objects to Object[] array.
	 * According to the column mapping in different Tables we change the order
	 * of different attributes.
	 *
	 * @return Object[] with index and value mapping.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[3];
		rowData[0] = getExpenseSubTypeId();
		rowData[1] = getExpenseSubType();
		// "In Active" is the same text setActive(String) checks to clear the flag.
		rowData[2] = (isActive() ? "Active" : "In Active");
		return rowData;
	}

	/**
	 * Gets expenseSubType field to display in main table.
	 *
	 * @param iExSubTypeId
	 *            The Id of the ExpenseSubType.
	 * @param vData
	 *            List - ExpenseSubType records are present.
	 * @return ExpenseSubType corresponding the passed Id value.
	 */
	public static String getExSubType(Integer iExSubTypeId, List vData) {
		// A null id gives an empty string, the same result as an id that is not in the list.
		if (iExSubTypeId == null) {
			return "";
		}
		int iSize = vData.size();
		ExpenseSubTypeBean bean;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseSubTypeBean) vData.get(i);
			// Every bean in vData must have a non-null id, or equals throws a
			// NullPointerException; the first match wins.
			if (bean.getExpenseSubTypeId().equals(iExSubTypeId)) {
				return bean.getExpenseSubType();
			}
		}
		return "";
	}

	/**
	 * Gets ExpenseSubTypeId field to display in main table.
	 *
	 * @param sExSubType
	 *            The expenseSubType.
	 * @param vData
	 *            List - ExpenseSubType records are present.
	 * @return ExpenseSubTypeId corresponding the passed ExpenseSubType.
	 */
	public static Integer getExSubTypeId(String sExSubType, List vData) {
		// A name that is not found returns null, so callers must check the result.
		int iSize = vData.size();
		ExpenseSubTypeBean bean;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseSubTypeBean) vData.get(i);
			// Every bean in the list must have a non-null sub type name, or this throws a
			// NullPointerException.
			if (bean.getExpenseSubType().equals(sExSubType)) {
				return bean.getExpenseSubTypeId();
			}
		}
		return null;
	}

	/**
	 * Finds the whether given ExpenseSubType is active or not.
	 *
	 * @param iValue
	 *            Integer - ExpenseSubTypeId which is to be found.
	 * @param vData
	 *            List - ExpenseSubType records are present.
	 * @return boolean - true if ExpenseSubType is active.
	 */
	public static boolean isExSubTypeActive(Integer iValue, List vData) {
		// An id that is not found, or a null id, counts as inactive.
		int iSize = vData.size();
		ExpenseSubTypeBean bean;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseSubTypeBean) vData.get(i);
			if (bean.getExpenseSubTypeId().equals(iValue)) {
				return bean.isActive();
			}
		}
		return false;
	}

	/**
	 * Implements IDBMappingBean's interface. This interface is used for
	 * creating ExpenseSubType template.
	 *
	 * @param bOracle
	 *            boolean
	 * @return The insert query for data table EXPENSE_SUB_TYPE table.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(250);
		sbQuery
				.append("insert into EXPENSE_SUB_TYPE (EXPENSE_SUB_TYPE_ID, EXPENSE_SUB_TYPE, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.expenseSubTypeId)).append(
				", ");
		sbQuery.append(FAUtil.getStringQuery(this.expenseSubType)).append(", ");
		// Written from the boolean field itself, so selectAll has no effect on the insert.
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active)))
				.append(", ");
		// bOracle is passed only to the timestamp formatting.
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}

}
