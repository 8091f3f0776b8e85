package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/** <p>
 * 		This is the bean class to hold the account details along with the users granted the account.This is
 * 		a standard account handling bean extending the BaseBean abstract class.
 * </p>
 * @see com.java.financial.assistant.base.BaseBean
 */
public class GAAccountBean extends BaseBean {
	
	/** The account id for the account. */
	private Integer accountId;
	
	/** The account type id for the account. */
	private Integer accountTypeId;

	/** The account name to be used. */
	private String accountName;
	
	/** The account description for the account. */
	private String accountDesc;
	
	/** The currency id associated with the account. */
	private Integer currencyId;
	
	/** The active indicator for the row. */
	private boolean active = true;
	
	/** *Timestamp* when the row is last updated. */
	private Timestamp lastUpdateTime;
	
	/** The vector to hold the connected users. */
	private Vector vUserBeans = new Vector();
	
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
	 * @return <b>DBAttributeMapping[]</b> containing the attribute mappings
	 */
	public DBAttributeMapping[] getAttributes() {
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
		if (this.currencyId == null) {
			return null;
		}
		
		return SystemCodeCache.getCurrencySymbol(this.getCurrencyId());
	}
	
	/** <p>
	 * 		Returns the account id. 
	 * 	</p>
	 * @return <b>Integer</b> having the account id.
	 */
	public Integer getAccountId() {
		return accountId;
	}
	
	/** <p>
	 * 		Sets the account id.
	 * 	</p>
	 * @param pAccountId <b>Integer</b> containing the account id.
	 */
	public void setAccountId(Integer pAccountId) {
		this.accountId = pAccountId;
	}
	
	/** <p>
	 * 		Returns the account type id.
	 * 	</p>
	 * @return <b>Integer</b> having the account type id.
	 */
	public Integer getAccountTypeId() {
		return accountTypeId;
	}
	
	/** <p>
	 * 		Sets the account type id.
	 * 	</p>
	 * @param pAccTypeId <b>Integer</b> containing the account type id.
	 */
	public void setAccountTypeId(Integer pAccTypeId) {
		this.accountTypeId = pAccTypeId;
	}
	
	/** <p>
	 * 		Returns the account name.
	 * </p> 
	 * @return <b>String</b> having the account name
	 */
	public String getAccountName() {
		return accountName;
	}
	
	/** <p>
	 * 		Sets the account name.
	 * </p> 
	 * @param pAccName <b>String</b> having the account name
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
	 * 		Returns the user names into a string.
	 * 	</p>
	 * @return <b>String</b> containing the user names seperated by a comma (,)
	 */
	public String getUserNames() {
		try {
			// The user list is reloaded from the database on every call, so each call costs one
			// query.
			this.populateAccountUsers();
			
			int iSize = this.vUserBeans.size();
			StringBuffer sbNames = new StringBuffer(50);
			
			for (int i = 0; i < iSize; i++) {
				UserBean userBean = (UserBean) this.vUserBeans.elementAt(i);
				
				// Each name is followed by ", ", for example "a, b, " for two users before
				// trimming.
				sbNames.append(userBean.getUserName()).append(", ");
			}
			
			// drop the trailing separator
			if (iSize > 0) {
				// This drops the last two characters, the final ", ", so two users give "a, b".
				sbNames.delete(sbNames.length()-2, sbNames.length());	
			}
			
			return sbNames.toString();
		} catch (FAException faEx) {
			// On a failed load the stack trace is printed and an empty string is returned, so the
			// row still renders.
			faEx.printStackTrace();
			
			return "";
		}
	}
	
	/** <p>
	 *		Returns the list of connected users.
	 * </p>
	 * @return <b>Vector</b> containing the connected user
	 */
	public Vector getUserBeans() {
		// The live vector is returned, not a copy, and populateAccountUsers replaces it on each
		// reload.
		return vUserBeans;
	}
	
	/** <p>
	 * 		Sets the list of connected user
	 * 	</p>
	 * @param vBeans <b>Vector</b> containing the connected users
	 */
	public void setUserBeans(Vector vBeans) {
		this.vUserBeans = vBeans;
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
		// Nine columns in table order; index 6 holds the user vector loaded by the getUserNames
		// call at index 5.
		Object[] rowData = new Object[9];
		rowData[0] = this.getAccountId();
		rowData[1] = this.getAccountTypeId();
		rowData[2] = this.getAccountName();
		rowData[3] = this.getCurrency();
		rowData[4] = this.getCurrencyId();
		// This call must come before getUserBeans, because it is what loads the users into the
		// vector.
		rowData[5] = this.getUserNames();
		rowData[6] = this.getUserBeans();
		rowData[7] = this.isActive() ? "Active" : "In Active";
		rowData[8] = this.getAccountDesc();

		return rowData;
	}

	/** <p>
	 * 		This method populates the users to whom the account is been granted.
	 * 	</p>
	 * @throws FAException if not able to populate the account users
	 */
	private void populateAccountUsers() throws FAException {
		// An unsaved account with no id keeps its current user list and runs no query.
		if (this.accountId == null) {
			return;
		}
		
		// The account id is an Integer, so concatenating it puts only digits into the statement.
		String sQuery = new StringBuffer("SELECT A.USER_ID, A.USER_NAME, A.ACTIVE FROM USER_MASTER A, GA_USER_DETAILS B WHERE A.USER_ID = B.USER_ID AND B.ACCOUNT_ID = ").
												append(this.accountId).append(" ORDER BY USER_NAME").toString();
		
		List rows = FASqlExecutor.select(sQuery);
		// Clearing empties the old vector, which also empties any reference a caller got earlier
		// from getUserBeans.
		this.vUserBeans.clear();	// clear the current list
		
		int size = rows.size();
		// A new vector is assigned, so earlier references from getUserBeans no longer see later
		// reloads.
		this.vUserBeans = new Vector(size);	// initial capacity is the row count
		UserBean userBean = null;
		HashMap hmRow = null;
		
		for (int i = 0; i < size; i++) {
			hmRow = (HashMap) rows.get(i);
			userBean = new UserBean();
			userBean.setUserId((Integer) hmRow.get("USER_ID"));
			userBean.setUserName((String) hmRow.get("USER_NAME"));
			// Each user's ACTIVE column goes through the user bean's own indicator setter.
			userBean.setActiveInd((String) hmRow.get("ACTIVE"));
			
			this.vUserBeans.add(userBean);
		}
	}
}
