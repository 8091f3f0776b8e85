package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;

/**
 * Holds database connection settings; the attribute array is empty and getRowData returns null, so
 * this bean maps no columns and fills no table row.
 */
public class DBDetailsBean extends BaseBean {
	private String dbUserId;

	private String dbPassword;

	private String dbUrl;

	private String dbDriver;

	/* Properties Ends. */
	/**
	 * Static array of DBAttributeMapping
	 */
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[] {};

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
	 * @return the dbUserId
	 */
	public String getDBUserId() {
		return dbUserId;
	}

	/**
	 * @param pValue
	 *            the dbUserId to set
	 */
	public void setDBUserId(String pValue) {
		this.dbUserId = pValue;
	}

	/**
	 * @return the password
	 */
	public String getDBPassword() {
		return dbPassword;
	}

	/**
	 * @param pValue
	 *            the password to set
	 */
	public void setDBPassword(String pValue) {
		this.dbPassword = pValue;
	}

	/**
	 * @return the dbUrl
	 */
	public String getDBUrl() {
		return dbUrl;
	}

	/**
	 * @param pValue
	 *            the dbUrl to set
	 */
	public void setDBUrl(String pValue) {
		this.dbUrl = pValue;
	}

	/**
	 * @return the dbDriver
	 */
	public String getDBDriver() {
		return dbDriver;
	}

	/**
	 * @param pValue
	 *            the dbDriver to set
	 */
	public void setDBDriver(String pValue) {
		this.dbDriver = pValue;
	}

	/**
	 * Returns values of the entity.
	 */
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ndbUserId=").append(this.dbUserId);
		// The password is written in plain text into the string, so anything that logs this object
		// also shows the password.
		sbStr.append("\ndbPassword=").append(this.dbPassword);
		sbStr.append("\ndbUrl=").append(this.dbUrl);
		sbStr.append("\ndbDriver=").append(this.dbDriver);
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
		// Callers must allow for null here, since this bean offers no row data.
		return null;
	}

}
