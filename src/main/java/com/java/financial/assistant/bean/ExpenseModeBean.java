package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

/**
 * Class ExpenseModeBean is the entity for entity Entity This entity contains
 * data of all the ExpenseModes related to Financial Assistant. This contains
 * information on ExpenseModeId, ExpenseMode, Active.
 */
public class ExpenseModeBean extends BaseBean implements IDBMappingBean {
	/* Properties Begins. */
	private Integer expenseModeId;

	private String expenseMode;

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
			new DBAttributeMapping("EXPENSE_MODE", "ExpenseModeId",
					"java.lang.Integer", "EXPENSE_MODE_ID", true),
			new DBAttributeMapping("EXPENSE_MODE", "ExpenseMode",
					"java.lang.String", "EXPENSE_MODE", false),
			new DBAttributeMapping("EXPENSE_MODE", "ActiveInd",
					"java.lang.String", "ACTIVE", false),
			new DBAttributeMapping("EXPENSE_MODE", "LastUpdateTime",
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
		// A value that getBoolean cannot read becomes false, so the mode is inactive.
		this.active = FAUtil.getBoolean(sActive, false);
	}

	/**
	 * Retrieves the expenseModeId.
	 *
	 * @return the expenseModeId.
	 */
	public Integer getExpenseModeId() {
		return this.expenseModeId;
	}

	/**
	 * Sets the ExpenseMode Id.
	 *
	 * @param pExModeId
	 *            the expenseModeId.
	 */
	public void setExpenseModeId(Integer pExModeId) {
		this.expenseModeId = pExModeId;
	}

	/**
	 * Retrieves the ExpenseMode.
	 *
	 * @return the expenseMode.
	 */
	public String getExpenseMode() {
		return this.expenseMode;
	}

	/**
	 * Sets the ExpenseMode
	 *
	 * @param pExMode
	 *            the ExpenseMode.
	 */
	public void setExpenseMode(String pExMode) {
		this.expenseMode = pExMode;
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
		sbStr.append("\nexpenseModeId=").append(this.expenseModeId);
		sbStr.append("\nexpenseMode=").append(this.expenseMode);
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
		rowData[0] = getExpenseModeId();
		rowData[1] = getExpenseMode();
		// "In Active" is the same text setActive(String) checks to clear the flag.
		rowData[2] = (isActive() ? "Active" : "In Active");
		return rowData;
	}

	/**
	 * Gets ExpenseMode field to display in main table.
	 *
	 * @param iExModeId
	 *            The Id of the ExpenseMode.
	 * @param vData
	 *            List - ExpenseMode records are present.
	 * @return ExpenseMode corresponding the passed Id value.
	 */
	public static String getExMode(Integer iExModeId, List vData) {
		// A null id gives an empty string, the same result as an id that is not in the list.
		if (iExModeId == null) {
			return "";
		}
		int iSize = vData.size();
		ExpenseModeBean bean;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseModeBean) vData.get(i);
			// Every bean in vData must have a non-null id, or equals throws a
			// NullPointerException; the first match wins.
			if (bean.getExpenseModeId().equals(iExModeId)) {
				return bean.getExpenseMode();
			}
		}
		return "";
	}

	/**
	 * Gets ExpenseModeId field to display in main table.
	 *
	 * @param sExMode
	 *            The ExpenseMode .
	 * @param vData
	 *            List - ExpenseMode records are present.
	 * @return ExpenseModeId corresponding the passed ExpenseMode.
	 */
	public static Integer getExModeId(String sExMode, List vData) {
		// No null check on sExMode: a null name matches nothing and returns null, the same as a
		// name that is not found.
		int iSize = vData.size();
		ExpenseModeBean bean;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseModeBean) vData.get(i);
			// Every bean in the list must have a non-null mode name, or this throws a
			// NullPointerException.
			if (bean.getExpenseMode().equals(sExMode)) {
				return bean.getExpenseModeId();
			}
		}
		return null;
	}

	/**
	 * Finds the whether given ExpenseMode is active or not.
	 *
	 * @param iValue
	 *            Integer - ExpenseModeId which is to be found.
	 * @param vData
	 *            List - ExpenseMode records are present.
	 * @return boolean - true if ExpenseMode is active.
	 */
	public static boolean isExModeActive(Integer iValue, List vData) {
		// An id that is not found, or a null id, counts as inactive.
		int iSize = vData.size();
		ExpenseModeBean bean;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseModeBean) vData.get(i);
			if (bean.getExpenseModeId().equals(iValue)) {
				return bean.isActive();
			}
		}
		return false;
	}

	/**
	 * Implements IDBMappingBean's interface. This interface is used for
	 * creating ExpenseMode template.
	 *
	 * @param bOracle
	 *            boolean
	 * @return The insert query for data table EXPENSE_MODE table.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(210);
		sbQuery
				.append("insert into EXPENSE_MODE (EXPENSE_MODE_ID, EXPENSE_MODE, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.expenseModeId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.expenseMode)).append(", ");
		// Written from the boolean field itself, so selectAll has no effect on the insert.
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active)))
				.append(", ");
		// bOracle is passed only to the timestamp formatting.
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}

}
