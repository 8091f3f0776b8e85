/*
 * Loads reference data from two database queries into static maps when the application starts, and
 * serves lookups from memory afterwards. init() builds a throwaway instance whose constructor
 * fills both static maps. Every static getter then reads those shared maps. System codes are
 * stored per category as two parallel vectors, one of code names and one of code values, in query
 * order. Currencies are keyed by currency id in ascending id order. Lookups for an unknown
 * category or id give null, or an empty string for the currency text getters.
 */
package com.java.financial.assistant.util;

import com.java.financial.assistant.bean.CurrencyBean;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * SystemCodeCache is a reference data global cache object.
 * <p>
 * This data class reads few rarely changing data from data base and
 * keeps them in cache in memory. Then the application can
 * call utility method of this class to get the reference data.
 * This class loads the data when init() is called. And never reloads
 * unless the same is updated from the application layer.
 */
public class SystemCodeCache {
	
	/**
	 * Keys are the currency ids from CurrencyBean.getCurrencyId(). Insertion order follows the
	 * query's ORDER BY CURRENCY_ID, so iterating the map lists currencies by ascending id.
	 */
	private static LinkedHashMap currencyCodes = new LinkedHashMap(15);
	
	/**
	 * Maps each code category to a vector of two vectors:
	 * the first holds the code names, the second the matching code values.
	 */
	private static HashMap systemCodes = new HashMap(5);
	
	
	/**
	 * Class Constructor method.
	 */
	private SystemCodeCache() throws FAException {
		// System codes load first; if that load throws, the currency load never runs.
		doLoadSystemCodes();
        doLoadCurrencyCodes();
	}
	
	/****************** Public Methods **************************/
	/**
	 * Load cache and other initialization at the beging of the APP.
	 */
	public static void init() throws FAException {
		// Load all at start.
		new SystemCodeCache();
	}
	
	public static void destroy() {
		systemCodes.clear();
		systemCodes = null;
		
		currencyCodes.clear();
		currencyCodes = null;
	}
	
	/**
	 * Builds a name-to-value map sorted by code name. When a name repeats, put keeps the last
	 * value loaded, which is the largest by the query's value ordering; for example, values 1 and
	 * 2 under name A give A=2.
	 */
	public static Map getCategoryAsTable(Integer aCategory) {
		TreeMap tmReturn = null;
		if(systemCodes.containsKey(aCategory)) {
			Vector vData = (Vector)systemCodes.get(aCategory);
			Vector vCodes = (Vector)vData.elementAt(0);
			Vector vValues = (Vector)vData.elementAt(1);
			
			int iSize = vCodes.size();
			tmReturn = new TreeMap();
			
			for (int i = 0; i < iSize; i++) {
				tmReturn.put(vCodes.elementAt(i), vValues.elementAt(i));
			}
			
			return (TreeMap)tmReturn.clone();
		}
		
		return null;
	}
	
	/**
	 * Collects every value stored under aCode in load order, so duplicate names give several
	 * values, ascending. It returns null rather than an empty vector when nothing matches.
	 */
	public static Vector getCodeDescAsVector(Integer aCategory, String aCode) {
		Vector vReturn = null;
		if(systemCodes.containsKey(aCategory)) {
			Vector vData = (Vector)systemCodes.get(aCategory);
			Vector vCodes = (Vector)vData.elementAt(0);
			Vector vValues = (Vector)vData.elementAt(1);
			String sCode = null;
			
			int iSize = vCodes.size();
			vReturn = new Vector(iSize);
			for (int i = 0; i < iSize; i++) {
				sCode = (String) vCodes.elementAt(i);
				if(sCode.equals(aCode)) {
					vReturn.add(vValues.elementAt(i));
				}
			}
			
			if(vReturn.size() > 0) {
				return (Vector)vReturn.clone();
			}
			else {
				vReturn = null;
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a copy of all values in the category and ignores the code names.
	 */
	public static Vector getCodeDescAsVector(Integer aCategory) {
		Vector vReturn = null;
		if(systemCodes.containsKey(aCategory)) {
			Vector vData = (Vector)systemCodes.get(aCategory);
			Vector vValues = (Vector)vData.elementAt(1);
			
			int iSize = vValues.size();
			vReturn = new Vector(iSize);
			for (int i = 0; i < iSize; i++) {
				vReturn.add(vValues.elementAt(i));
			}
			
			return (Vector)vReturn.clone();
		}
		
		return null;
	}
	
	/**
	 * Stops at the first match, which is the smallest value for a repeated name because values are
	 * loaded in ascending order.
	 */
	public static String getCodeDesc(Integer aCategory, String aCode) {
		String sReturn = null;
		if(systemCodes.containsKey(aCategory)) {
			Vector vData = (Vector)systemCodes.get(aCategory);
			Vector vCodes = (Vector)vData.elementAt(0);
			Vector vValues = (Vector)vData.elementAt(1);
			String sCode = null;
			
			int iSize = vCodes.size();
			for (int i = 0; i < iSize; i++) {
				sCode = (String) vCodes.elementAt(i);
				if(sCode.equals(aCode)) {
					sReturn = (String) vValues.elementAt(i);
					break;
				}
			}
		}
		
		return sReturn;
	}
	
	/**
	 * An unknown id gives an empty string here instead of null.
	 */
	public static String getCurrencySymbol(Integer currencyId) {
		CurrencyBean currencyBean = getCurrencyBean(currencyId);
		
		if(currencyBean == null) {
			return "";
		}
		
		return currencyBean.getSymbol();
	}
	
	public static String getCurrencyOptionText(Integer currencyId) {
		CurrencyBean currencyBean = getCurrencyBean(currencyId);
		
		if(currencyBean == null) {
			return "";
		}
		
		return currencyBean.getOptionText();
	}
	
	public static CurrencyBean getCurrencyBean(Integer currencyId) {
		return (CurrencyBean) currencyCodes.get(currencyId);
	}
	
	/**
	 * This is the live cache map, so changes made by a caller alter what every other lookup sees.
	 */
	public static LinkedHashMap getAppCurrencyMap() {
		return currencyCodes;
	}
	
	/**
	 * Linear scan with an exact, case-sensitive comparison of option text.
	 */
	public static boolean isCurrencyExists(String sOptionText) {
		ArrayList alList = new ArrayList(currencyCodes.values());
		CurrencyBean currencyBean = null;
		
		for (int i = 0; i < alList.size(); i++) {
			currencyBean = (CurrencyBean) alList.get(i);
			if(currencyBean.getOptionText().equals(sOptionText)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The map is cleared only after the select returns, so a failing query leaves the earlier
	 * currency entries in place.
	 */
	public static void doLoadCurrencyCodes() throws FAException {
        try {
    		StringBuffer query = new StringBuffer(200);
    		
    		query.append("select A.CURRENCY_ID, B.CURRENCY_CODE, A.CURRENCY_SYMBOL, B.COUNTRY_CODE, A.COUNTRY_NAME, B.DEFAULT_CURRENCY, A.ACTIVE ");
    		query.append("from FA_APP_CURRENCIES A, FA_CURRENCY_CODES B ");
    		query.append("WHERE A.CURRENCY_ID = B.CURRENCY_ID ");
    		query.append("order by A.CURRENCY_ID;");
    		
    		CurrencyBean currencyBean = new CurrencyBean();
    		List rows = FASqlExecutor.select(query.toString(), currencyBean);
    		currencyCodes.clear();
    		
    		for (int i = 0, size = rows.size(); i < size; i++) {
    			currencyBean = (CurrencyBean) rows.get(i);
    			currencyCodes.put(currencyBean.getCurrencyId(), currencyBean);
    		}
    	}
    	catch(FAException faEx) {
    		// Adds message 5037 to the exception and rethrows it to the caller.
    		faEx.addMainMessage(MessagePool.getMessage(5037));
    		throw faEx;
    	}
    }
	
	/****************** Private Methods **************************/
	/**
	 * Loads the system codes, grouped by code category.
	 */
	private static void doLoadSystemCodes() throws FAException {
		try {
			String sQuery =
				"SELECT CODE_CATEGORY,CODE_NAME,CODE_VALUE " + 
				"FROM    FA_SYSTEM_CODES " +
				"ORDER BY CODE_CATEGORY ASC, CODE_NAME ASC, CODE_VALUE ASC";
			
			// Grouping relies on ORDER BY CODE_CATEGORY keeping each category's rows together;
			// interleaved categories would let a later group replace an earlier one via put.
			List rows = FASqlExecutor.select(sQuery);
			
			// Setup default size for a row capacity by default size 10.
			Vector vCodes = new Vector(10);
			Vector vValues = new Vector(10);
			Vector vData = null;
			Integer category = null;
			Integer oldCategory = null;
			String code = null;
			String value = null;
			
			for (int i = 0, size = rows.size(); i < size; i++) {
				HashMap hmRow = (HashMap) rows.get(i);
				
				category = FAUtil.getCInt(hmRow.get("CODE_CATEGORY"));
				code = FAUtil.getString(hmRow.get("CODE_NAME"));
				value = FAUtil.getString(hmRow.get("CODE_VALUE"));
				
				if(oldCategory == null) {
					oldCategory = category;
				}
				else if(!oldCategory.equals(category)) {
					vData = new Vector(2);
					vData.add(vCodes);
					vData.add(vValues);
					
					systemCodes.put(oldCategory, vData);
					
					vCodes = new Vector(10);
					vValues = new Vector(10);
					
					oldCategory = category;
				}
				
				vCodes.add(code);
				vValues.add(value);
			}// end for loop
			
			// Stores the last group, which the loop never flushes. With zero rows, oldCategory is
			// still null, so an entry with a null key and two empty vectors is stored. The map is
			// not cleared first, so categories from an earlier load stay.
			vData = new Vector(2);
			vData.add(vCodes);
			vData.add(vValues);
			
			systemCodes.put(oldCategory, vData);
		}
		catch(FAException faEx) {
			// Adds message 5030 to the exception and rethrows it.
			faEx.addMainMessage(MessagePool.getMessage(5030));
			throw faEx;
		}
	}// end doLoadSystemCodes() method

}
