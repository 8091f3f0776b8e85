package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

/**
 * Class CurrencyBean is the entity for entity Entity This entity contains data
 * of all the Currencys related to Financial Assistant. This contains
 * information on CurrencyId, CurrencyCode, Symbol, CountryCode, CountryName,
 * Default Currency and Added to application.
 */
public class CurrencyBean extends BaseBean {
	/* Properties Begins. */
	private Integer currencyId;

	private String currencyCode;

	private String symbol;

	private String countryCode;

	private String countryName;

	private Boolean defaultCurrency;

	private Boolean active;

	/* Properties Ends. */

	/**
	 * Static array of DBAttributeMapping
	 */

	public static DBAttributeMapping[] attributes = new DBAttributeMapping[] {
			new DBAttributeMapping("", "CurrencyId", "java.lang.Integer",
					"CURRENCY_ID", true),
			new DBAttributeMapping("", "CurrencyCode", "java.lang.String",
					"CURRENCY_CODE", false),
			new DBAttributeMapping("", "Symbol", "java.lang.String",
					"CURRENCY_SYMBOL", false),
			new DBAttributeMapping("", "CountryCode", "java.lang.String",
					"COUNTRY_CODE", false),
			new DBAttributeMapping("", "CountryName", "java.lang.String",
					"COUNTRY_NAME", false),
			new DBAttributeMapping("", "DefaultCurrencyInd",
					"java.lang.String", "DEFAULT_CURRENCY", false),
			new DBAttributeMapping("", "ActiveInd", "java.lang.String",
					"ACTIVE", false), };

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
	 * Returns active objects if not returns false
	 *
	 * @return boolean
	 */
	public boolean isActive() {
		// A null active flag is reported as false.
		if (active == null) {
			return false;
		}
		return active.booleanValue();
	}

	/**
	 * Returns addedToApp objects if not returns false
	 *
	 * @return boolean
	 */
	public boolean isAddedToApp() {
		// Reads the same active field as isActive, so "added to app" and "active" cannot differ.
		if (active == null) {
			return false;
		}
		return active.booleanValue();
	}

	/**
	 * Sets addedToApp object active or inActive
	 *
	 * @param sActive
	 *            String
	 */
	public void setAddedToApp(String sActive) {
		// Only the exact text "No" clears the flag; any other value, including null, sets it to
		// true.
		if ("No".equals(sActive)) {
			active = new Boolean(false);
		} else {
			active = new Boolean(true);
		}
	}

	/**
	 * Sets active object active or inactive
	 *
	 * @param sActive
	 *            String
	 */
	public void setActive(String sActive) {
		// Only the exact text "In Active" clears the flag, which is the text getRowData writes at
		// index 6.
		if ("In Active".equals(sActive)) {
			active = new Boolean(false);
		} else {
			active = new Boolean(true);
		}
	}

	/**
	 * Sets active object activeon or off
	 *
	 * @param bActive
	 *            boolean
	 */
	public void setActive(boolean bActive) {
		active = new Boolean(bActive);
	}

	/**
	 * Sets active object activeon or off
	 *
	 * @param bActive
	 *            boolean
	 */
	public void setAddedTpApp(boolean bActive) {
		// Writes the same field as setActive(boolean).
		active = new Boolean(bActive);
	}

	/**
	 * Retrieves the ActiveInd.
	 *
	 * @return the ActiveInd.
	 */
	public String getActiveInd() {
		if (active == null) {
			return null;
		}
		return active.booleanValue() ? "Y" : "N";
	}

	/**
	 * Sets the ActiveInd
	 *
	 * @param sActive
	 *            the ActiveInd.
	 */
	public void setActiveInd(String sActive) {
		try {
			// The null assignment is replaced by the result of getCBoolean on the next line, so
			// that result decides the field.
			if (sActive == null) {
				active = null;
			}
			active = FAUtil.getCBoolean(sActive);
		} catch (FAException ex) {
		}
	}

	/**
	 * Returns defaultCurrency if not false.
	 *
	 * @return boolean
	 */
	public boolean isDefaultCurrency() {
		if (defaultCurrency == null) {
			return false;
		}
		return defaultCurrency.booleanValue();
	}

	/**
	 * Sets default currency value
	 *
	 * @param sValue
	 *            String
	 */
	public void setDefaultCurrency(String sValue) {
		// Only the exact text "Yes" sets the flag, which is the text getRowData writes at index 4;
		// anything else, including null, clears it.
		if ("Yes".equals(sValue)) {
			defaultCurrency = new Boolean(true);
		} else {
			defaultCurrency = new Boolean(false);
		}
	}

	/**
	 * Sets default currency value
	 *
	 * @param bValue
	 *            boolean
	 */
	public void setDefaultCurrency(boolean bValue) {
		defaultCurrency = new Boolean(bValue);
	}

	/**
	 * Retrieves the DefaultCurrencyInd.
	 *
	 * @return the DefaultCurrencyInd.
	 */
	public String getDefaultCurrencyInd() {
		if (defaultCurrency == null) {
			return null;
		}
		return defaultCurrency.booleanValue() ? "Y" : "N";
	}

	/**
	 * Sets the DefaultCurrencyInd
	 *
	 * @param sValue
	 *            the DefaultCurrencyInd.
	 */
	public void setDefaultCurrencyInd(String sValue) {
		try {
			// The assignment on the next line replaces this null, and a thrown FAException leaves
			// the earlier value in place.
			if (sValue == null) {
				defaultCurrency = null;
			}
			defaultCurrency = FAUtil.getCBoolean(sValue);
		} catch (FAException ex) {
		}
	}

	/**
	 * Retrieves the countryCode.
	 *
	 * @return the countryCode.
	 */
	public String getCountryCode() {
		return this.countryCode;
	}

	/**
	 * Sets the countryCode
	 *
	 * @param countryCode
	 *            the countryCode.
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Retrieves the countryName.
	 *
	 * @return the countryName.
	 */
	public String getCountryName() {
		return this.countryName;
	}

	/**
	 * Sets the countryName
	 *
	 * @param countryName
	 *            the countryName.
	 */
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	/**
	 * Retrieves the currencyCode.
	 *
	 * @return the currencyCode.
	 */
	public String getCurrencyCode() {
		return this.currencyCode;
	}

	/**
	 * Sets the currencyCode
	 *
	 * @param currencyCode
	 *            the currencyCode.
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Retrieves the currencyId.
	 *
	 * @return the currencyId.
	 */
	public Integer getCurrencyId() {
		return this.currencyId;
	}

	/**
	 * Sets the currencyId
	 *
	 * @param currencyId
	 *            the currencyId.
	 */
	public void setCurrencyId(Integer currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * Retrieves the symbol.
	 *
	 * @return the symbol.
	 */
	public String getSymbol() {
		return this.symbol;
	}

	/**
	 * Sets the symbol
	 *
	 * @param symbol
	 *            the symbol.
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Gets the option text, this method is used when displaying this currency
	 * as combo. It is country name and symbol.
	 *
	 * @return String
	 */
	public String getOptionText() {
		// String.valueOf turns a null country name into the text "null"; a null symbol is appended
		// as "null" as well.
		return new StringBuffer(String.valueOf(this.countryName)).append(" - ")
				.append(this.symbol).toString();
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
		// Index 4 holds "Yes"/"No" and index 6 holds "Active"/"In Active", the texts the String
		// setters read back.
		Object[] rowData = new Object[7];
		rowData[0] = getCurrencyId();
		rowData[1] = getCountryName();
		rowData[2] = getSymbol();
		rowData[3] = getCurrencyCode();
		rowData[4] = (isDefaultCurrency() ? "Yes" : "No");
		rowData[5] = getCountryCode();
		rowData[6] = (isActive() ? "Active" : "In Active");
		return rowData;
	}

}
