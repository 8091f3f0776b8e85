package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

/**
 * Bean to hold data for FA_APP_USERS data from Database. *
 */
public class AppUsersBean extends BaseBean implements IDBMappingBean {
	
	private String userId;
	private String password;
	private String userRole;
	
	/**
	 * confPassword has no mapping entry and is never written by getInsertString. It only lives on
	 * the bean.
	 */
	private String confPassword;
	
	//This field will hold the database mapping meta data for this bean.
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]{
		new DBAttributeMapping("FA_APP_USERS", "UserId", "java.lang.String", "USER_ID", false),
		new DBAttributeMapping("FA_APP_USERS", "Password", "java.lang.String", "PASSWORD", false),
		new DBAttributeMapping("FA_APP_USERS", "UserRole", "java.lang.String", "USER_ROLE", true)
	};
	
	/**
	 * Returns the shared static array, so a change to an element affects every AppUsersBean.
	 */
	public DBAttributeMapping[] getAttributes(){
		return AppUsersBean.attributes;
	}

	/**
	 * Returns null as the interface comment allows for beans with no TableModel form.
	 */
	public Object[] getRowData() {
		return null;
	}
	
	/**
	 * @return Returns the userId.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String pStringId) {
		this.userId = pStringId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String pPassword) {
		this.password = pPassword;
	}
	/**
	 * @return Returns the confPassword.
	 */
	public String getConfPassword() {
		return confPassword;
	}
	public void setConfPassword(String pPassword) {
		this.confPassword = pPassword;
	}
	/**
	 * @return Returns the userRole.
	 */
	public String getUserRole() {
		return userRole;
	}
	/**
	 * @param pUserRole The userRole to set.
	 */
	public void setUserRole(String pUserRole) {
		this.userRole = pUserRole;
	}
	
	/**
	 * Return the state of this object in a string format. 
	 * @return Object current state.
	 */
	public String toString(){
		StringBuffer sbStr = new StringBuffer(100);
		
		sbStr.append("\nuserId=").append(this.userId);
		sbStr.append("\npassword=").append(this.password);
		sbStr.append("\nconfPassword=").append(this.confPassword);
		sbStr.append("\nuserRole=").append(this.userRole);
		sbStr.append("\n");
		
		return sbStr.toString();
	}
	
	/**
	 * bOracle is not read because FA_APP_USERS has no time column. Values follow the column list
	 * order: user id, password, role.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(100);
		
		sbQuery.append("insert into FA_APP_USERS (USER_ID, PASSWORD, USER_ROLE) values(");
		sbQuery.append(FAUtil.getStringQuery(userId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(password)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(userRole));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
