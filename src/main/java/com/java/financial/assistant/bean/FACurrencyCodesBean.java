package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

/** <p>
 * 		This is the code bean to hold the information on the currency codes used.
 * 		This is associated with the FA_CURRENCY_CODES master table.
 * </p>
 * @see com.java.financial.assistant.base.BaseBean
 * @see com.java.financial.assistant.base.IDBMappingBean
 */
public class FACurrencyCodesBean extends BaseBean implements IDBMappingBean {

	/** currencyId to hold the currency id for the record. */
	private Integer currencyId;
	/** To hold the country specific currency code used. ex: USD, YEN */
	private String currencyCode;
	/** Currency symbol stored for the row. ex: $ */
	private String symbol;
	/** Country code stored for the currency. ex: US for USD. */
	private String countryCode;
	/** Country name corresponding to the code. */
	private String countryName;
	/** Flag to know if the currency is the default currency in use. */
	private Boolean defaultCurrency;
	
	/** <p>The DB attribute mappings for the fields.</p> */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("FA_CURRENCY_CODES", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", true),
		new DBAttributeMapping("FA_CURRENCY_CODES", "CurrencyCode", "java.lang.String", "CURRENCY_CODE", false),
		new DBAttributeMapping("FA_CURRENCY_CODES", "Symbol", "java.lang.String", "CURRENCY_SYMBOL", false),
		new DBAttributeMapping("FA_CURRENCY_CODES", "CountryCode", "java.lang.String", "COUNTRY_CODE", false),
		new DBAttributeMapping("FA_CURRENCY_CODES", "CountryName", "java.lang.String", "COUNTRY_NAME", false),
		new DBAttributeMapping("FA_CURRENCY_CODES", "DefaultCurrencyInd", "java.lang.String", "DEFAULT_CURRENCY", false),
	};

	/** <p>
	 *		Returns the list of db attribute mapping for the bean
	 * 	</p>
	 * @see com.java.financial.assistant.base.IDBMappingBean#getAttributes()
	 */
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}
	
	/** <p>
	 * 		Returns the default currency flag.  
	 *  </p>
	 * @return <b>boolean</b> having the status of default currency flag
	 */
	public boolean isDefaultCurrency() {
		// An unset flag reads as not default.
		if (this.defaultCurrency == null) {
			return false;
		}
		
		return this.defaultCurrency.booleanValue();
	}
	
	/** <p>
	 * 		Sets the default currency flag from the string value.  
	 *  </p>
	 * @param sValue <b>String</b> value containing the default currency information
	 */
	public void setDefaultCurrency(String sValue) {
		// Only the exact label "Yes" marks the default currency; anything else, null included,
		// sets false rather than leaving the flag unset.
		if ("Yes".equals(sValue)) {
			this.defaultCurrency = new Boolean(true);
		} else {
			this.defaultCurrency = new Boolean(false);
		}			
	}
	
	/** <p>
	 * 		Sets the default currency flag from the boolean value.  
	 *  </p>
	 * @param bValue <b>boolean</b> value containing the default currency information
	 */
	public void setDefaultCurrency(boolean bValue) {
		this.defaultCurrency = new Boolean(bValue);
	}
	
	/** <p>
	 * 		Returns the default currency indicator.
	 * 	</p>
	 * @return <b>String</b> containing the currency indicator
	 */
	public String getDefaultCurrencyInd() {
		// An unset flag gives a null indicator, so a query built from the mappings can leave
		// DEFAULT_CURRENCY unfiltered.
		if (this.defaultCurrency == null) {
			return null;
		}
		
		return this.defaultCurrency.booleanValue() ? "Y" : "N";
	}
	
	/** <p>
	 * 		Sets the default curency indicator from the string value provided.
	 *  </p>
	 *  @param sValue <b>String</b> containing the indicator
	 */
	public void setDefaultCurrencyInd(String sValue) {
		try {
			// The null assignment is followed by the getCBoolean call below either way, so the
			// final value comes from that call.
			if (sValue == null) {
				this.defaultCurrency = null;
			}
			
			// If getCBoolean throws, the exception is swallowed and the previous value of the flag
			// is kept.
			this.defaultCurrency = FAUtil.getCBoolean(sValue);
		} catch (FAException e) {
			// ignore all exceptions
		}
	}
	
	/** <p>
	 * 		Returns the country code.  
	 *  </p>
	 * @return <b>String</b> having the country code
	 */
	public String getCountryCode() {
		return countryCode;
	}
	
	/** <p>
	 * 		Sets the country code.  
	 *  </p>
	 * @param countryCode <b>String</b> having the country code to set.
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	/** <p>
	 * 		Returns the country name.  
	 *  </p>
	 * @return <b>String</b> having the country name
	 */
	public String getCountryName() {
		return countryName;
	}
	
	/** <p>
	 * 		Sets the country name.  
	 *  </p>
	 * @param countryName <b>String</b> having the country name to set.
	 */
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	/** <p>
	 * 		Returns the currency code.  
	 *  </p>
	 * @return <b>String</b> having the currency code
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}
	
	/** <p>
	 * 		Sets the currency code.  
	 *  </p>
	 * @param currencyCode <b>String</b> having the currency code.
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	/** <p>
	 * 		Returns the currency id.  
	 *  </p>
	 * @return <b>Integer</b> having the currency id
	 */	
	public Integer getCurrencyId() {
		return currencyId;
	}
	
	/** <p>
	 * 		Sets the currency id.  
	 *  </p>
	 * @param currencyId <b>Integer</b> having the currency id.
	 */	
	public void setCurrencyId(Integer currencyId) {
		this.currencyId = currencyId;
	}
	
	/** <p>
	 * 		Returns the currency symbol.  
	 *  </p>
	 * @return <b>String</b> having the symbol
	 */	
	public String getSymbol() {
		return symbol;
	}
	
	/** <p>
	 * 		Sets the currency symbol.  
	 *  </p>
	 * @param symbol <b>String</b> having the currency symbol.
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/** <p>
	 *		Returns the objects to be shown in the row when used as he table model row object.
	 *	</p>
	 *	@return <b>Object[]</b> containing the row data.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[6];
		rowData[0] = this.getCurrencyId();
		rowData[1] = this.getCountryName();
		rowData[2] = this.getCountryCode();
		rowData[3] = this.getCurrencyCode();
		rowData[4] = this.getSymbol();
		// The "Yes" and "No" labels match what setDefaultCurrency(String) reads back; an unset
		// flag shows as "No".
		rowData[5] = this.isDefaultCurrency() ? "Yes" : "No";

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
		sbQuery.append("FA_CURRENCY_CODES (CURRENCY_ID, CURRENCY_CODE, CURRENCY_SYMBOL, COUNTRY_CODE, COUNTRY_NAME, DEFAULT_CURRENCY) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.currencyId)).append(", ");	// currency id
		sbQuery.append(FAUtil.getStringQuery(this.currencyCode)).append(", ");	// currency code
		sbQuery.append(FAUtil.getStringQuery(this.symbol)).append(", "); // currency symbol
		sbQuery.append(FAUtil.getStringQuery(this.countryCode)).append(", "); // country code
		sbQuery.append(FAUtil.getStringQuery(this.countryName)).append(", ");	// country name
		// The Boolean object is passed as is, so an unset flag goes to getBooleanQuery as null.
		sbQuery.append(FAUtil.getBooleanQuery(this.defaultCurrency));	// default currency
		sbQuery.append(");");
		
		return sbQuery.toString();
	}

}
