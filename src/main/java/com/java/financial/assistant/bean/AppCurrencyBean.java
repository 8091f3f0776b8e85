package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

/**
 * Bean to hold system Currency data from database. 
 *
 */
public class AppCurrencyBean extends BaseBean implements IDBMappingBean {
	private Integer currencyId;
	private String symbol;
	private String countryName;
	private Boolean active;
	private Timestamp lastUpdateTime;
	
	//This field will hold the database mapping meta data for this bean.
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[]{
		new DBAttributeMapping("FA_APP_CURRENCIES", "CurrencyId", "java.lang.Integer", "CURRENCY_ID", true),
		new DBAttributeMapping("FA_APP_CURRENCIES", "Symbol", "java.lang.String", "CURRENCY_SYMBOL", false),
		new DBAttributeMapping("FA_APP_CURRENCIES", "CountryName", "java.lang.String", "COUNTRY_NAME", false),
		new DBAttributeMapping("FA_APP_CURRENCIES", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("FA_APP_CURRENCIES", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
	/**
	 * Returns the shared static array, so a change to an element affects every AppCurrencyBean.
	 */
	public DBAttributeMapping[] getAttributes(){
		return AppCurrencyBean.attributes;
	}
	
	/**
	 * @return Returns the active as boolean flag.
	 */
	public boolean isActive() {
		// A flag that was never set reads as inactive.
		if(this.active == null)
			return false;
		return this.active.booleanValue();
	}
	/**
	 * @param sActive The active status to set.
	 */
	public void setActive(String sActive) {
		// Only the exact text "In Active" marks the currency inactive. Any other value, including
		// null or "No", sets it active.
		if("In Active".equals(sActive))
			this.active = new Boolean(false);
		else
			this.active = new Boolean(true);
	}
	
	/**
	 * @param bActive Sets the boolean value indicating if it is active or not.  
	 */
	public void setActive(boolean bActive) {
		this.active = new Boolean(bActive);
	}
	
	/**
	 * @return Returns the active as String Indicator.
	 */
	public String getActiveInd() {
		// Unlike isActive, an unset flag gives null here rather than "N". The mapping lists
		// ActiveInd for the ACTIVE column.
		if(this.active == null)
			return null;
		return this.active.booleanValue()? "Y" : "N";
	}
	/**
	 * @param sActive The active indicator value to set. 
	 */
	public void setActiveInd(String sActive) {
		// If FAUtil.getCBoolean rejects a non-null indicator with FAException, active keeps its
		// earlier value.
		try {
			if(sActive == null)
				this.active = null;
			
			this.active = FAUtil.getCBoolean(sActive);
		} catch(FAException fe){
			//an invalid indicator is ignored
		}
	}
	
	public String getCountryName() {
		return this.countryName;
	}
	public void setCountryName(String pCountry) {
		this.countryName = pCountry;
	}
	
	public Integer getCurrencyId() {
		return this.currencyId;
	}
	/**
	 * @param pCurrencyId The currencyId to set.
	 */
	public void setCurrencyId(Integer pCurrencyId) {
		this.currencyId = pCurrencyId;
	}
	
	public String getSymbol() {
		return this.symbol;
	}
	public void setSymbol(String pSymbol) {
		this.symbol = pSymbol;
	}
	
	public Timestamp getLastUpdateTime() {
		return this.lastUpdateTime;
	}
	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}
	
	/**
	 * This method will return object data in the form supported by 
	 * TableModel. In case of method is called for the implementation 
	 * class of that does not support TableModel, it should return null.
	 * 
	 * @return Object[] - Array of Objects stored in the bean.
	 */
	public Object[] getRowData(){
		// The filled columns are id, country name, symbol and a Yes/No status. This differs from
		// the order of the mapping entries.
		Object[] rowData = new Object[6];
		
		rowData[0] = this.getCurrencyId();
		rowData[1] = this.getCountryName();
		rowData[2] = this.getSymbol();
		// An unset flag is shown as "No".
		rowData[3] = (this.isActive())? "Yes" : "No";
		
		return rowData;
	}
	
	/**
	 * bOracle only changes how the last update time literal is written.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(300);
		
		sbQuery.append("insert into FA_APP_CURRENCIES (CURRENCY_ID, CURRENCY_SYMBOL, COUNTRY_NAME, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.currencyId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.symbol)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.countryName)).append(", ");
		// The Boolean object is passed as is, so an unset flag reaches FAUtil as null.
		sbQuery.append(FAUtil.getBooleanQuery(this.active)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
		
		return sbQuery.toString();
	}
}
