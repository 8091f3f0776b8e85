package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

/** <p> 
 * 		The bean to hold the expense type information from EXPENSE_TYPE table.
 * </p>
 * @see com.java.financial.assistant.base.BaseBean
 * @see com.java.financial.assistant.base.IDBMappingBean
 */
public class ExpenseTypeBean extends BaseBean implements IDBMappingBean {
	
	/** <p>The class level Integer instance variable for expenseTypeId.</p> */
	private Integer expenseTypeId;

	/** <p>The class level String instance variable for expenseType.</p> */
	private String expenseType;
	
	/** <p>The class level String instance variable for type description.</p> */
	private String typeDesc;

	/** <p>The class level boolean instance variable for active indicator.</p> */
	private boolean active = true;
	
	/** <p>Last update time stamp of the database row.</p> */
	private Timestamp lastUpdateTime;
	
	/** <p>A flag to determine if the object is for select all condition.</p> */
	private boolean selectAll = false;
	
	/** <p>The DB attribute mappings for the fields.</p> */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("EXPENSE_TYPE", "ExpenseTypeId", "java.lang.Integer", "EXPENSE_TYPE_ID", true),
		new DBAttributeMapping("EXPENSE_TYPE", "ExpenseType", "java.lang.String", "EXPENSE_TYPE", false),
		new DBAttributeMapping("EXPENSE_TYPE", "TypeDesc", "java.lang.String", "TYPE_DESC", false),
		new DBAttributeMapping("EXPENSE_TYPE", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("EXPENSE_TYPE", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false),
	};

	/** <p>
	 *		Returns the list of db attribute mapping for the bean
	 * 	</p>
	 * @see com.java.financial.assistant.base.IDBMappingBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes() {
		// The same static array is shared by every instance, so a caller that edits an element
		// changes the mapping for all beans of this type.
		return attributes;
	}
	
	/**<p> 
	 * 		Returns the instance of selectAll variable.
	 * </p>
	 * @return <b>boolean</b> contaning selectAll value.
	 */
	public boolean isSelectAll() {
		return selectAll;
	}

	/** <p>
	 * 		Sets the value of selectAll variable
	 * </p> 
	 * @param bSelectAll <b>boolean</b> value to be set
	 */
	public void setSelectAll(boolean bSelectAll) {
		this.selectAll = bSelectAll;
	}

	/** <p>
	 *		Returns the value of active status
	 * </p>	
	 * @return <b>boolean</b> having the active status
	 */
	public boolean isActive() {
		return active;
	}

	/** <p>Sets the active status.</p>
	 *  @param sActive <b>String</b> status to be updated 
	 */
	public void setActive(String sActive) {
		// Only the exact label "In Active" marks the type inactive; null, "Active" or any other
		// text makes it active.
		if ("In Active".equals(sActive)) {
			this.active = false;
		} else {
			this.active = true;
		}
	}
	
	/** <p>Sets the active status.</p>
	 *  @param bActive <b>boolean</b> status to be updated  
	 */
	public void setActive(boolean bActive) {
		this.active = bActive;
	}

	/** <p>
	 *		Returns the resource active indicator.
	 * 	</p>
	 * @return <b>String</b> value of active indicator for the resource.
	 */
	public String getActiveInd() {
		// With selectAll set the indicator is null, which lets a select built from these mappings
		// ignore the ACTIVE column and match both active and inactive rows.
		if (selectAll) {
			return null;
		}
		// The stored form of the flag is "Y" or "N", while setActive(String) and getRowData use
		// the display labels "Active" and "In Active".
		return this.active ? "Y" : "N";
	}
	
	/** <p>
	 *		Sets the resource active indicator.
	 * 	</p>
	 * @param sActive <b>String</b> value of active for the resource to be set.
	 */
	public void setActiveInd(String sActive) {
		// FAUtil.getBoolean gets false as its second argument, the default used when the text
		// cannot be read as a flag.
		this.active = FAUtil.getBoolean(sActive, false);
	}
	
	/** <p>Returns the expenseTypeId.
	 * @return Integer containing the expenseTypeId
	 */
	public Integer getExpenseTypeId() {
		return expenseTypeId;
	}

	/** <p>Sets the expenseTypeId
	 * @param pExTypeId The expenseTypeId to set.
	 */
	public void setExpenseTypeId(Integer pExTypeId) {
		this.expenseTypeId = pExTypeId;
	}

	/** <p>Returns the expenseType.
	 * @return String containing the expenseType
	 */
	public String getExpenseType() {
		return expenseType;
	}

	/** <p>Sets the expenseType.
	 * @param pExType The expenseType to set.
	 */
	public void setExpenseType(String pExType) {
		this.expenseType = pExType;
	}

	/** <p>
	 * 		Returns the expense type description.  
	 *  </p>
	 * @return <b>String</b> having the type description.
	 */
	public String getTypeDesc() {
		return this.typeDesc;
	}
	
	/** <p>
	 * 		Sets the expense type description.  
	 *  </p>
	 * @param pTypeDesc <b>String</b> having the type description to be set.
	 */
	public void setTypeDesc(String pTypeDesc) {
		this.typeDesc = pTypeDesc;
	}

	/** <p>
	 *		Returns the last update time of the bean.
	 * </p>
	 * @return <b>Timestamp</b> value of last update time
	 */
	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	/** <p>
	 * 		Sets the last update time.
	 * 	</p>
	 * @param pLastUpdTime <b>Timestamp</b> value of last update time to be set
	 */
	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/** <p>To be used just for logging purpose.</p>
	 *  @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\nexpenseTypeId=").append(expenseTypeId);
		sbStr.append("\nexpenseType=").append(expenseType);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\ntypeDesc=").append(typeDesc);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		
		return sbStr.toString();
	}

	/** <p>
	 *		Returns the objects to be shown in the row when used as he table model row object.
	 *	</p>
	 *	@return <b>Object[]</b> containing the row data.
	 */
	public Object[] getRowData() {
		// The column order here is the table column order: id, type, status label, description.
		Object[] rowData = new Object[4];
		rowData[0] = this.getExpenseTypeId();
		rowData[1] = this.getExpenseType();
		// The label written here is the one setActive(String) reads back, so a row edited in the
		// table keeps its status.
		rowData[2] = this.isActive() ? "Active" : "In Active";
		rowData[3] = this.getTypeDesc();

		return rowData;
	}
	
	/** <p>
	 * 		This method gets the expense type corresponding to the id from the list provided
	 * 		to the method.
	 * 	</p>
	 * @param iExTypeId The expense type id to be used for lookup.
	 * @param vData <b>List</b> contains the expense type list to be looked for type in
	 * @return <b>String</b> having the expense type corresponding to the id
	 */
	public static String getExType(Integer iExTypeId, List vData) {
		// Linear scan of the list; every element must be an ExpenseTypeBean with a non-null id,
		// otherwise the cast or the equals call throws.
		int iSize = vData.size();
		ExpenseTypeBean bean = null;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseTypeBean) vData.get(i);
			// Comparison uses equals on Integer, so ids match by value, not by reference; the
			// first match wins when ids repeat.
			if (bean.getExpenseTypeId().equals(iExTypeId)) {
				return bean.getExpenseType();
			}
		}
		
		// An unknown id gives an empty string rather than null, so callers can display the result
		// directly.
		return "";
	}
	
	/** <p>
	 * 		This method gets the expense type description corresponding to the id from the list provided
	 * 		to the method.
	 * 	</p>
	 * @param iExTypeId The expense type id to be used for lookup.
	 * @param vData <b>List</b> contains the expense type list to be looked for type description in
	 * @return <b>String</b> having the expense type description corresponding to the id
	 */
	public static String getTypeDesc(Integer iExTypeId, List vData) {
		int iSize = vData.size();
		ExpenseTypeBean bean = null;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseTypeBean) vData.get(i);
			if (bean.getExpenseTypeId().equals(iExTypeId)) {
				return bean.getTypeDesc();
			}
		}
		
		// An unknown id gives an empty string, as in getExType.
		return "";
	}

	/** <p>
	 * 		This method returns the Id for the expense type.
	 * 	</p>
	 * @param sExType The expense type to be used for lookup
	 * @param vData <b>List</b> list to be looked in
	 * @return <b>Integer</b> value of Id corresponding to the expense type.
	 */
	public static Integer getExTypeId(String sExType, List vData) {
		int iSize = vData.size();
		ExpenseTypeBean bean = null;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseTypeBean) vData.get(i);
			// Match is case sensitive, and a bean with a null type name throws here.
			if (bean.getExpenseType().equals(sExType)) {
				return bean.getExpenseTypeId();
			}
		}
		
		// Null, not an empty value, signals that no bean has the given type name.
		return null;
	}
	
	/** <p>
	 * 		This method returns the active status for the expense type.
	 * 	</p>
	 * @param iValue Expense type id to be searched for status
	 * @param vData The data <b>List</b> to be used ofr lookup.
	 * @return <b>boolean</b> indicator containing the active status for the expense type id
	 */
	public static boolean isExTypeActive(Integer iValue, List vData) {
		int iSize = vData.size();
		ExpenseTypeBean bean = null;
		for (int i = 0; i < iSize; i++) {
			bean = (ExpenseTypeBean) vData.get(i);
			if (bean.getExpenseTypeId().equals(iValue)) {
				return bean.isActive();
			}
		}
		
		// An id not in the list is reported as inactive.
		return false;
	}
	
	/** <p>
	 * 		Returns the insert string consisting of the data from the bean object.Does not do a validation
	 * 		on not null values, to be taken care off by the object.
	 *  </p>
	 *  @param bOracle <b>Boolean</b> flag to determine if value need to be generated for Oracle
	 *  @return <b>String</b> containing the insert string.
	 */
	public String getInsertString(boolean bOracle) {
		// The column list and the value order below must stay aligned; adding a field means adding
		// it in both places.
		StringBuffer sbQuery = new StringBuffer(250);
		sbQuery.append("insert into EXPENSE_TYPE (EXPENSE_TYPE_ID, EXPENSE_TYPE, TYPE_DESC, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.expenseTypeId)).append(", ");	// expense type id
		sbQuery.append(FAUtil.getStringQuery(this.expenseType)).append(", "); // expense type
		sbQuery.append(FAUtil.getStringQuery(this.typeDesc)).append(", ");	// type description
		// The active flag is wrapped in a Boolean because getBooleanQuery takes an object.
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active))).append(", ");	// active
		// The timestamp literal depends on bOracle because Oracle needs a different time format in
		// the statement.
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));	// last update time
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
