package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;

/** <p>
 * 		This is the bean class to hold the account details from FA_ACCOUNT_DETAILS table.This is
 * 		a standard account handling bean extending the BaseBean abstract class and with an 
 * 		implementation of IDBMappingBean interface providing the database attribute mappings.
 * </p>
 * @see com.java.financial.assistant.base.BaseBean
 * @see com.java.financial.assistant.base.IDBMappingBean
 */
public class FAAccountBean extends BaseBean implements	IDBMappingBean {
	
	/** <p>The class level Integer instance variable for accountId.</p> */
	private Integer accountId;
	
	/** <p>The class level Integer instance variable for accountTypeId.</p> */
	private Integer accountTypeId;

	/** <p>The class level String instance variable for accountName.</p> */
	private String accountName;
	
	/** The account description for the account. */
	private String accountDesc;
	
	/** The currency id associated with the account. */
	private Integer currencyId;
	
	/** <p>The class level boolean instance variable for active indicator.</p> */
	private boolean active = true;
	
	/** <p>Last update time stamp of the database row.</p> */
	private Timestamp lastUpdateTime;
	
	/** <p>A flag to determine if the object is for select all condition.</p> */
	private boolean selectAll = false;

	/** <p>The DB attribute mappings for the fields.</p> */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountId", "java.lang.Integer", "ACCOUNT_ID", true),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountTypeId", "java.lang.Integer", "ACCOUNT_TYPE_ID", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountName", "java.lang.String", "ACCOUNT_NAME", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "AccountDesc", "java.lang.String", "ACCOUNT_DESC", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("FA_ACCOUNT_DETAILS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false),
	};
	
	/** <p>
	 *		Returns the list of db attribute mapping for the bean
	 * 	</p>
	 * @see com.java.financial.assistant.base.IDBMappingBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes() {
		// The same static array is shared by every instance, so a caller that edits an element
		// changes the mapping for all account beans.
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
		// Only the exact label "In Active" clears the flag; any other value, null included, sets
		// it.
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
		// A null indicator under selectAll lets a select skip the ACTIVE filter and return
		// accounts in any state.
		if (selectAll) {
			return null;
		}
		
		return this.active ? "Y" : "N";
	}
	
	/** <p>
	 *		Sets the resource active indicator.
	 * 	</p>
	 * @param sActive <b>String</b> value of active for the resource to be set.
	 */
	public void setActiveInd(String sActive) {
		// Text that cannot be read as a flag leaves the account inactive, through the false
		// default.
		this.active = FAUtil.getBoolean(sActive, false);
	}
	
	/** <p>
	 * 		Returns the currency id.  
	 *  </p>
	 * @return <b>Integer</b> having the currency id
	 */
	public Integer getCurrencyId() {
		return this.currencyId;
	}
	
	/** <p>
	 * 		Sets the currency id.  
	 *  </p>
	 * @param pCurrencyId <b>Integer</b> having the currency id to set
	 */
	public void setCurrencyId(Integer pCurrencyId) {
		this.currencyId = pCurrencyId;
	}
	
	/** <p>
	 * 		Returns the currency to be used for the account.  
	 *  </p>
	 * @return <b>String</b> having the currency
	 */
	public String getCurrency() {
		// Without a currency id there is no lookup and no symbol.
		if (this.currencyId == null) {
			return null;
		}
		
		// The symbol comes from the shared cache rather than from this bean, so it reflects
		// whatever the cache holds for the id.
		return SystemCodeCache.getCurrencySymbol(this.getCurrencyId());
	}
	
	/** <p>Returns the accountId.
	 * @return Integer containing the accountId
	 */
	public Integer getAccountId() {
		return accountId;
	}
	
	/** <p>Sets the accountId
	 * @param pAccountId The accountId to set.
	 */
	public void setAccountId(Integer pAccountId) {
		this.accountId = pAccountId;
	}
	
	/** <p>Returns the accountTypeId.
	 * @return Integer containing the accountTypeId
	 */
	public Integer getAccountTypeId() {
		return accountTypeId;
	}
	
	/** <p>Sets the accountTypeId
	 * @param pAccTypeId The accountTypeId to set.
	 */
	public void setAccountTypeId(Integer pAccTypeId) {
		this.accountTypeId = pAccTypeId;
	}
	
	/** <p>Returns the accountName.
	 * @return String containing the accountName
	 */
	public String getAccountName() {
		return accountName;
	}
	
	/** <p>Sets the accountName
	 * @param pAccName The accountName to set.
	 */
	public void setAccountName(String pAccName) {
		this.accountName = pAccName;
	}
	
	/** <p>
	 * 		Returns the account description.
	 * </p> 
	 * @return <b>String</b> having the account description
	 */
	public String getAccountDesc() {
		return accountDesc;
	}
	
	/** <p>
	 * 		Sets the account description.
	 * </p> 
	 * @param pAccDesc <b>String</b> having the account description
	 */
	public void setAccountDesc(String pAccDesc) {
		this.accountDesc = pAccDesc;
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
		
		sbStr.append("\naccountId=").append(accountId);
		sbStr.append("\naccountTypeId=").append(accountTypeId);
		sbStr.append("\naccountName=").append(accountName);
		sbStr.append("\naccountDesc=").append(accountDesc);
		sbStr.append("\ncurrencyId=").append(currencyId);
		sbStr.append("\nactive=").append(active);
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
		// Seven columns in table order; the symbol at index 3 is derived from the currency id at
		// index 4.
		Object[] rowData = new Object[7];
		rowData[0] = this.getAccountId();
		rowData[1] = this.getAccountTypeId();
		rowData[2] = this.getAccountName();
		rowData[3] = this.getCurrency();
		rowData[4] = this.getCurrencyId();
		// The label written here matches what setActive(String) reads back.
		rowData[5] = this.isActive() ? "Active" : "In Active";
		rowData[6] = this.getAccountDesc();

		return rowData;
	}
	
	/** <p>
	 * 		Returns the insert string consisting of the data from the bean object.Does not do a validation
	 * 		on not null values, to be taken care off by the object.
	 *  </p>
	 *  @param bOracle <b>Boolean</b> flag to determine if value need to be generated for Oracle
	 *  @return <b>String</b> containing the insert string.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(300);
		sbQuery.append("insert into ");
		// The column list and the value order below must stay aligned.
		sbQuery.append("FA_ACCOUNT_DETAILS (ACCOUNT_ID, ACCOUNT_TYPE_ID, ACCOUNT_NAME, ACCOUNT_DESC, CURRENCY_ID, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.accountId)).append(", ");	// account id
		sbQuery.append(FAUtil.getIntegerQuery(this.accountTypeId)).append(", ");// account type id
		sbQuery.append(FAUtil.getStringQuery(this.accountName)).append(", "); // account name
		sbQuery.append(FAUtil.getStringQuery(this.accountDesc)).append(", "); // account description
		sbQuery.append(FAUtil.getIntegerQuery(this.currencyId)).append(", "); // currency id 
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active))).append(", ");	// active
		// bOracle only changes how the timestamp literal is written.
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));	// last update time
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
