package com.java.financial.assistant.util;

import com.java.financial.assistant.bean.CurrencyBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.frame.DlgPassword;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;

/**
 * This utility class contains all the functionality used to format and convert
 * Strings to various data formats like Double, int etc.
 */
public class FAUtil {
	private static final String FORMAT = "1000000000000000";

	// cannot create instance of this class
	private FAUtil() {
	}

	/**
	 * Splits a string based on specified separator. Any extra spaces around the
	 * tokens will be removed
	 * 
	 * @param sValue :
	 *            String to be splitted
	 * @param sSeparator :
	 *            separator/delimiter to idenfy the token boundaries
	 * @param includeBlank:
	 *            flag to include blank tokens
	 * @return list of values, blank tokens only when includeBlank is set. All tokens are trimmed
	 * @see java.util.StringTokenizer
	 */
	public static ArrayList tokenizeValues(String sValue, String sSeparator, boolean includeBlank) {
		ArrayList alTokens = new ArrayList();
		StringTokenizer st = new StringTokenizer(sValue, sSeparator);

		while (st.hasMoreTokens()) {
			String sToken = st.nextToken();
			// StringTokenizer never returns empty tokens, so only whitespace-only tokens are
			// affected by this flag.
			if (includeBlank == false) {
				if(isBlankOrNull(sToken)){
					continue;
				}
			}
			alTokens.add(sToken.trim());
		}

		return alTokens;
	}

	/**
	 * Returns major version of given version string. Version string should be
	 * a decimal number, optionally prefixed with v or V, like <li>1.2</li>
	 * <li>1</li> <li>V1.2</li>
	 * 
	 * @param sVersion -
	 *            version string.
	 * @return Integer value which represents the major version of given version
	 *         string, -1 if the version can not be parsed.
	 */
	public static int getMajorVersion(String sVersion) {
		String sBareVersion = parseVersion(sVersion);
		if (sBareVersion == null) {
			return -1;
		}

		int index = sBareVersion.indexOf(".");
		// parseVersion always emits a '.', so the index is never -1 here.
		String sMajorVersion = sBareVersion.substring(0, index);
		return Integer.parseInt(sMajorVersion);
	}

	/**
	 * Returns minor version of given version string. Version string should be
	 * a decimal number, optionally prefixed with v or V, like <li>1.2</li>
	 * <li>1</li> <li>V1.2</li>
	 * 
	 * @param sVersion -
	 *            version string.
	 * @return Integer value which represents the two minor version digits of
	 *         given version string, -1 if the version can not be parsed.
	 */
	public static int getMinorVersion(String sVersion) {
		String sBareVersion = parseVersion(sVersion);
		if (sBareVersion == null) {
			return -1;
		}

		int index = sBareVersion.indexOf(".");
		String sMinorVersion = sBareVersion.substring(index + 1);
		return Integer.parseInt(sMinorVersion);
	}

	/**
	 * Arranges the version string to have only one decimal point and 2 minor
	 * version digits. A leading v or V is removed.
	 * 
	 * @param sVersion -
	 *            Version string
	 * @return version string which is in proper format (major . 2 digits), or
	 *         null if the version is blank or not a number
	 */
	public static String parseVersion(String sVersion) {
		if(isBlankOrNull(sVersion)) {
			return null;
		}
		sVersion = sVersion.trim();
		
		// strip the version prefix
		char firstChar = sVersion.charAt(0);
		if(firstChar == 'v' || firstChar == 'V'){
			sVersion = sVersion.substring(1);
		}
		
		Double dVersion = null;
		try {
			dVersion = new Double(sVersion);			
		} catch (Exception ex){
			return null;
		}		

		// The version is normalized to exactly two fraction digits, so "1.2" becomes "1.20" and
		// "V3" becomes "3.00". The minor version is therefore read as a two-digit number: "1.2"
		// gives minor 20.
		NumberFormat formater = new DecimalFormat("####0.00", new DecimalFormatSymbols(Locale.US));
		return formater.format(dVersion);
	}

    /**
     * Returns the normalized version that follows the first ':' in the line, or null when there is
     * no ':' or the text after it is not a number.
     */
    public static String getVersionKey(String sLine) {
        int index = sLine.indexOf(":");
        if (index == -1) {
            return null;
        }

        String sVersionKey = sLine.substring(index + 1).trim();
        return parseVersion(sVersionKey);
        
    }
	/**
	 * Returns text which has details about the duration between two dates. Text
	 * will have the information in the following format: <li>n Month(s)</li> <li>m
	 * Day(s)</li> Example: <li>0 Month(s), 1 Day(s)</li> <li>1 Month(s), 0
	 * Day(s)</li> <li>2 Month(s), 2 Day(s)</li>
	 * 
	 * @param startDate -
	 *            starting date of the duration
	 * @param endDate -
	 *            ending date of the duration
	 * @return String contains the duration information
	 */
	public static String getDurationText(Calendar startDate, Calendar endDate) {
		if (startDate == null || endDate == null || startDate.after(endDate)) {
			return "";
		}

		DateDiff dateDiff = new DateDiff(startDate, endDate);
		dateDiff.calculateDifference();

		// Years are folded into months. Example: 1 year 2 months 3 days becomes "14 Month(s), 3
		// Day(s)".
		String sDuration = new StringBuffer(String.valueOf(dateDiff.getYear() * 12 + dateDiff.getMonth())).append(" Month(s), ").append(dateDiff.getDay()).append(
				" Day(s)").toString();

		return sDuration;
	}

	/**
	 * Returns 1, not 0, when either date is missing or the order is reversed.
	 */
	public static int getMonthDifference(Date maxTransDate, Date minTransDate) {
		if (maxTransDate == null || minTransDate == null || minTransDate.after(maxTransDate)) {
			return 1;
		}

		DateDiff dateDiff = new DateDiff(FAUtil.toCalendar(minTransDate), FAUtil.toCalendar(maxTransDate));
		dateDiff.calculateDifferenceForDistinct();

		return dateDiff.getMonth();
	}

	public static int getYearDifference(Date maxTransDate, Date minTransDate) {
		if (maxTransDate == null || minTransDate == null || minTransDate.after(maxTransDate)) {
			return 1;
		}

		DateDiff dateDiff = new DateDiff(FAUtil.toCalendar(minTransDate), FAUtil.toCalendar(maxTransDate));
		dateDiff.calculateDifferenceForDistinct();

		return dateDiff.getYear();
	}

	public static String getStatusColumnString(String sCategoryCol, String sMasterCol) {
		if (sCategoryCol == null) {
			return sMasterCol;
		}

		if (sMasterCol == null) {
			return "";
		}

		// Builds an ACTIVE column that yields the category flag when it is 'N' and otherwise the
		// master flag. Oracle gets DECODE and every other database gets IIF.
		if (FAConfig.isOracle()) {
			return new StringBuffer("DECODE(").append(sCategoryCol).append(",'N',").append(sCategoryCol).append(",").append(sMasterCol).append(") AS ACTIVE")
					.toString();
		} else {
			return new StringBuffer("IIF(").append(sCategoryCol).append("='N',").append(sCategoryCol).append(",").append(sMasterCol).append(") AS ACTIVE")
					.toString();
		}
	}

	public static String getStatusColumnString(String sCategoryCol, String sMasterCol, String sDetailsCol) {
		if (sCategoryCol == null) {
			return sMasterCol;
		}

		if (sMasterCol == null) {
			return sDetailsCol;
		}

		if (sDetailsCol == null) {
			return "";
		}

		if (FAConfig.isOracle()) {
			// Nested version of the above: the category 'N' wins, then the master 'N', and
			// otherwise the details column is used.
			return new StringBuffer("DECODE(").append(sCategoryCol).append(",'N',").append(sCategoryCol).append(", DECODE(").append(sMasterCol).append(",'N',")
					.append(sMasterCol).append(",").append(sDetailsCol).append(")) AS ACTIVE").toString();
		} else {
			return new StringBuffer("IIF(").append(sCategoryCol).append("='N',").append(sCategoryCol).append(",IIF(").append(sMasterCol).append("='N',").append(
					sMasterCol).append(",").append(sDetailsCol).append(")) AS ACTIVE").toString();

		}
	}

	public static String formatPercent(Double data) {
		try {
			if (data == null) {
				return "";
			}

			NumberFormat formater = new DecimalFormat("##,##0.00 %");
			return formater.format(data.doubleValue());
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	// get int form hexadecimal string
	public static int getHexadecimal(Object aValue, int aDefault) {
		int retVal = aDefault;
		try {
			retVal = Integer.parseInt(aValue.toString(), 16);
		} catch (NullPointerException npe) {
		} catch (NumberFormatException nfe) {
		}
		return retVal;
	}

	// get hexadecimal string of type <RRGGBB>
	public static String getColor(Object aValue) {
		if (aValue != null && aValue instanceof Color) {
			Color color = (Color) aValue;
			String red = Integer.toHexString(color.getRed());
			// Each channel is padded to two hex digits so the result is always RRGGBB.
			if(red.length() == 1) {
				red = new StringBuffer("0").append(red).toString();
			}
			String green = Integer.toHexString(color.getGreen());
			if(green.length() == 1) {
				green = new StringBuffer("0").append(green).toString();
			}
			String blue = Integer.toHexString(color.getBlue());
			if(blue.length() == 1) {
				blue = new StringBuffer("0").append(blue).toString();
			}
			return new StringBuffer(red.toUpperCase()).append(green.toUpperCase()).append(blue.toUpperCase()).toString();
		}
		return "";
	}

	// returns a string value
	public static String getString(Object aValue, String aDefault) {
		if (aValue == null) {
			return aDefault;
		}
		return aValue.toString();
	}
	
	// returns a string value
	public static String getString(Object aValue) {
		if (aValue == null) {
			return "";
		}
		return aValue.toString();
	}
	
	// returns the boolean for a true/yes/y or false/no/n value
	public static boolean getBoolean(Object aValue) throws FAException {
		if (aValue == null) {
			// A null value is always rejected here, whereas the overloads that take a default
			// return that default instead.
			throw new FAException(new StringBuffer("FAUtil.getBoolean(Object): Passed value is not a boolean :").append(aValue).toString());
		}
		String sKey = aValue.toString().trim();
		
		// check for true
		if("true".equalsIgnoreCase(sKey) || "Yes".equalsIgnoreCase(sKey) || "Y".equalsIgnoreCase(sKey)) {
			return true;
			
		} else if("false".equalsIgnoreCase(sKey) || "No".equalsIgnoreCase(sKey) || "N".equalsIgnoreCase(sKey)) {
			return false;
		
		} else {
			 throw new FAException(new StringBuffer("FAUtil.getBoolean(Object): Passed value is not a boolean :").append(sKey).toString());
		}
	}
	
	// returns the Boolean for a true/yes/y or false/no/n value
	public static Boolean getCBoolean(Object aValue) throws FAException {
		if (aValue == null) {
			throw new FAException(new StringBuffer("FAUtil.getBoolean(Object): Passed value is not a boolean :").append(aValue).toString());
		}
		String sKey = aValue.toString().trim();
		
		// check for true
		if("true".equalsIgnoreCase(sKey) || "Yes".equalsIgnoreCase(sKey) || "Y".equalsIgnoreCase(sKey)) {
			return new Boolean(true);
			
		} else if("false".equalsIgnoreCase(sKey) || "No".equalsIgnoreCase(sKey) || "N".equalsIgnoreCase(sKey)) {
			return new Boolean(false);
		
		} else {
			 throw new FAException(new StringBuffer("FAUtil.getBoolean(Object): Passed value is not a boolean :").append(sKey).toString());
		}
	}
	
	public static Boolean getCBoolean(Object aValue, Boolean defValue) {
		if (aValue == null) {
			return defValue;
		}
		String sKey = aValue.toString().trim();
		
		// check for true
		if("true".equalsIgnoreCase(sKey) || "Yes".equalsIgnoreCase(sKey) || "Y".equalsIgnoreCase(sKey)) {
			return new Boolean(true);
			
		} else if("false".equalsIgnoreCase(sKey) || "No".equalsIgnoreCase(sKey) || "N".equalsIgnoreCase(sKey)) {
			return new Boolean(false);
		
		} else {
			return defValue;
		}
	}
	
	// returns the boolean for a true/yes/y or false/no/n value
	public static boolean getBoolean(Object aValue, boolean aDefault) {
		if (aValue == null) {
			return aDefault;
		}
		// Unlike the other boolean readers, this one does not trim, so " Y " falls back to
		// aDefault.
		String sKey = aValue.toString();
		
		// check for true
		if("true".equalsIgnoreCase(sKey) || "Yes".equalsIgnoreCase(sKey) || "Y".equalsIgnoreCase(sKey)) {
			return true;
			
		} else if("false".equalsIgnoreCase(sKey) || "No".equalsIgnoreCase(sKey) || "N".equalsIgnoreCase(sKey)) {
			return false;
		
		} else {
			return aDefault;
		}
	}

	// returns a double value
	public static double getDouble(Object aValue, double aDefault) {
		double retVal = aDefault;
		try {
			retVal = Double.parseDouble(aValue.toString().trim());
		} catch (NullPointerException npe) {
		} catch (NumberFormatException nfe) {
		}
		return retVal;
	}

	// returns a Double value
	public static Double getCDouble(Object aValue, Double aDefault) {
		Double retVal = aDefault;
		try {
			retVal = new Double(aValue.toString().trim());
		} catch (NullPointerException npe) {
		} catch (NumberFormatException nfe) {
		}
		return retVal;
	}

	// returns a Long value
	public static Long getCLong(Object aValue, Long aDefault) {
		Long retVal = aDefault;
		try {
			retVal = new Long(aValue.toString().trim());
		} catch (NullPointerException npe) {
		} catch (NumberFormatException nfe) {
		}
		return retVal;
	}

	// returns a primitive int value
	public static int getInt(Object aValue, int aDefault) {
		int retVal = aDefault;
		try {
			// A Double is truncated toward zero instead of parsed, so 2.9 gives 2.
			if (aValue instanceof Double) {
				return ((Double) aValue).intValue();
			}

			retVal = Integer.parseInt(aValue.toString().trim());
		} catch (NullPointerException npe) {
		} catch (NumberFormatException nfe) {
		}
		return retVal;
	}
	
	// returns a primitive int value
	public static int getInt(Object aValue) throws FAException {
		return getCInt(aValue);
	}

	// returns a Integer object value
	public static Integer getCInt(Object aValue, Integer aDefault) {
		try {
			// Doubles are truncated, so 2.9 becomes 2. A null value falls into the
			// NullPointerException handler and returns aDefault.
			if (aValue instanceof Double) {
				return new Integer(((Double) aValue).intValue());
			}

			return new Integer(aValue.toString().trim());
		} catch (NullPointerException npe) {
			return aDefault;
		} catch (NumberFormatException nfe) {
			return aDefault;
		}
	}
	
	// returns a Integer object value
	public static Integer getCInt(Object aValue) throws FAException {
		try {
			if (aValue instanceof Double) {
				return new Integer(((Double) aValue).intValue());
			}

			return new Integer(aValue.toString().trim());
		} catch (NullPointerException npe) {
			throw new FAException(new StringBuffer("FAUtil.getCInt(Object):NullPointerException:Invalid object passed:").append(aValue).toString(), npe);
		} catch (NumberFormatException nfe) {
			throw new FAException(new StringBuffer("FAUtil.getCInt(Object):NumberFormatException:Invalid object passed:").append(aValue).toString(), nfe);
		}
	}

	public static String formatToDBDate(Object pValue) throws FAException {
		return formatToDBDate(pValue, FAConfig.isOracle());
	}

	public static String formatToDBDate(Object pValue, boolean bOracle) throws FAException {
		if (pValue instanceof Date) {
			// The Oracle literal passes the date as dd-MON-yyyy text to to_date. Other databases
			// get CDate with the same text.
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("dd-MMM-yyyy");
			if (bOracle) {
				return new StringBuffer("to_date('").append(xlsDateFormater.format((Date) pValue)).append("','dd-MON-yyyy')").toString();
			} else {
				return new StringBuffer("CDate('").append(xlsDateFormater.format((Date) pValue)).append("')").toString();
			}
		} else {
			// pValue must not be null here; a null argument raises NullPointerException from
			// getClass instead of FAException.
			throw new FAException(new StringBuffer("FAUtil.formatToDBDate():Invalid object passed, java.util.Date required instead of : ").append(
					pValue.getClass()).toString());
		}
	}

	public static String formatToDBTime(Object pValue) throws FAException {
		return formatToDBTime(pValue, FAConfig.isOracle());
	}

	public static String formatToDBTime(Object pValue, boolean bOracle) throws FAException {
		if (pValue instanceof Timestamp) {
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			if (bOracle) {
				return new StringBuffer("to_date('").append(xlsDateFormater.format((Date) pValue)).append("','dd-MON-yyyy hh24:mi:ss')").toString();
			} else {
				return new StringBuffer("CDate('").append(xlsDateFormater.format((Date) pValue)).append("')").toString();
			}
		} else {
			throw new FAException(new StringBuffer("FAUtil.formatToDBTime():Invalid object passed, java.util.Date required instead of : ").append(
					pValue.getClass()).toString());
		}
	}

	public static boolean isBlankOrNull(Object aValue) {
		if (aValue == null || aValue.toString().trim().length() == 0) {
			return true;
		}

		return false;
	}

	public static void debug(String aMsg) {
		if (FAConfig.isDebug()) {
			System.out.println(aMsg);
		}
	}
	
	public static void printErrorMsg(String aMsg) {
		System.out.println(new StringBuffer("Financial Assistant Application:").append(new Date()).append(":").append(aMsg).toString());
	}

	public static void print(String aMsg) {
		if (FAConfig.isDebug()) {
			System.out.println(new StringBuffer("Financial Assistant Application:").append(new Date()).append(":").append(aMsg).toString());
		}
	}
	
	public static Integer getListValue(JComboBox comboBox, List vData) {
		Integer iSelId = null;
		int index = comboBox.getSelectedIndex();
		// The selected index is mapped to vData by position, so the list and the combo items must
		// stay in the same order.
		if (index >= 0 && index < vData.size()) {
			iSelId = (Integer) vData.get(index);
		}

		return iSelId;
	}
	
	/**
	 * This function returns the index for the given value in the given list
	 * @param iValue -
	 *            value to look for
	 * @return index of the value in the list, -1 if not found
	 */
	public static int getIndex(Object iValue, List vData) {
		int iSize = vData.size();
		Object code;

		for (int i = 0; i < iSize; i++) {
			code = vData.get(i);
			// vData must not contain null elements, or equals throws.
			if (code.equals(iValue)) {
				return i;
			}
		}

		return -1;

	}	

	public static String formatNullDate(Date uDate, int iFormat) {
		String sDate = formatDate(uDate, iFormat);
		if (sDate == null) {
			return "";
		}

		return sDate;
	}

	public static String formatDate(Date uDate, int iFormat) {
		String sReturn = null;
		if (uDate == null) {
			return sReturn;
		}

		// unknown format codes give null
		switch (iFormat) {
		case 11: {
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("MM/dd/yyyy");
			sReturn = xlsDateFormater.format(uDate);
			break;
		}
		case 12: {
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("dd/MM/yyyy");
			sReturn = xlsDateFormater.format(uDate);
			break;
		}
		case 13: {
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("dd-MMM-yyyy");
			sReturn = xlsDateFormater.format(uDate);
			break;
		}
		case 14: {
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
			sReturn = xlsDateFormater.format(uDate);
			break;
		}
		case 15: {
			SimpleDateFormat xlsDateFormater = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a z");
			sReturn = xlsDateFormater.format(uDate);
			break;
		}
		default:
			break;
		}

		return sReturn;
	}

	public static String parseForFileName(String sName) {		
		if (sName == null) {
			return "";
		}

		sName = sName.trim();
		int iLen = sName.length();
		StringBuffer sbReturn = new StringBuffer(iLen + 4);

		for (int i = 0; i < iLen; i++) {
			char ch = sName.charAt(i);
			if (Character.isLetterOrDigit(ch)) {
				sbReturn.append(ch);
			}
		}

		return sbReturn.toString();
	}
		
	/**
	 * Returns new statement by replacing each '\n' char with the application new line string
	 * @param sText -
	 *            Text which may contain '\n' characters
	 * @return trimmed statement with '\n' replaced by FAConstants.NEW_LINE
	 */
	public static String parseForNewLine(String sText) {
		if (sText == null) {
			return "";
		}

		sText = sText.trim();
		int iLen = sText.length();
		StringBuffer sbReturn = new StringBuffer(iLen + 100);

		for (int i = 0; i < iLen; i++) {
			char ch = sText.charAt(i);
			if (ch == '\n') {
				sbReturn.append(FAConstants.NEW_LINE);
			} else {
				sbReturn.append(ch);
			}
		}

		return sbReturn.toString();
	}
		
	/**
	 * Checks whether the text can be used as a template
	 * @param sText -
	 *            Text to check
	 * @return false if the text is null or contains a pipe [|] char, otherwise true
	 */
	public static boolean parseForTemplate(String sText) {
		if (sText == null) {
			return false;
		}
		if(sText.indexOf("|") != -1) {
			return false;
		}

		return true;
	}
	
	/**
	 * This method will convert the given sql Timestamp to util.Date
	 * @param oDate -
	 *            java.sql.Timestamp
	 * @return java.util.Date
	 */
	public static Date toUtilDate(Object oDate) {
		// Throws ClassCastException for anything other than a Timestamp, including a plain Date.
		Timestamp dateTime = (Timestamp) oDate;
		Calendar cDate = Calendar.getInstance();
		cDate.clear();
		cDate.setTimeInMillis(dateTime.getTime());

		return cDate.getTime();
	}

	/**
	 * This method casts the given object to sql.Timestamp
	 * @param oDate -
	 *            java.sql.Timestamp
	 * @return java.sql.Timestamp
	 */
	public static Timestamp toSqlTimestamp(Object oDate) {
		Timestamp dateTime = (Timestamp) oDate;
		return dateTime;
	}

	public static Calendar toCalendar(Date uDate) {
		if (uDate == null) {
			return null;
		}

		Calendar cDate = Calendar.getInstance();
		cDate.clear();
		cDate.setTime(uDate);

		return cDate;
	}
	
	public static boolean equalOrAfter(Calendar fDate, Calendar sDate) {
		if(fDate == null) {
			return false;
		}
		
		SimpleDateFormat xlsDateFormater = new SimpleDateFormat("yyyyMMdd");
		
		// Only the calendar day is compared, because the time of day is dropped by the yyyyMMdd
		// format. sDate must not be null.
		int ifDate = new Integer(xlsDateFormater.format(fDate.getTime())).intValue();
		int isDate = new Integer(xlsDateFormater.format(sDate.getTime())).intValue();
		
		if(ifDate >= isDate) {
			return true;		
		}
		
		return false;		
	}
	/**
	 * This method will round the value to 2 fraction digits
	 * @param value
	 *            - value which needs to be rounded
	 * @return double
	 */
	public static double round(double value) {
		return round(value, 2);
	}

	public static Double round(Double dValue) {
		return round(dValue, 2);
	}

	/**
	 * This method will round the value based on the given maximum precision.
	 * @param value
	 *            - value which needs to be rounded
	 * @param precision
	 *            - Max precision
	 * @return double
	 */
	public static double round(double value, int precision) {
		// The divisor is 10^precision, taken as a prefix of FORMAT. Example: precision 2 gives
		// "100", so 1.235 becomes Math.round(123.5) / 100 = 1.24. The precision must lie between 0
		// and 15, or substring throws.
		long lVal = Long.parseLong(FORMAT.substring(0, precision + 1));
		return ((double) (Math.round(value * lVal) / (lVal * 1.0)));
	}

	public static Double round(Double dValue, int precision) {
		if (dValue == null) {
			return null;
		}

		return new Double(round(dValue.doubleValue(), precision));
	}

	public static Double addDouble(Object val1, Number val2) {
		if (isBlankOrNull(val1)) {
			// If val1 is blank, val2 is returned as it is and may be null. val1 must hold decimal
			// text, and val2 must be a Double or null.
			return (Double) val2;
		}

		Double val = new Double(val1.toString());
		if (val2 == null) {
			return val;
		}

		return new Double(val.doubleValue() + ((Double) val2).doubleValue());
	}

	public static Double addDouble(Double val1, Number val2) {
		return FAUtil.addDouble((Object) val1, (Number) val2);
	}

	public static Double addDouble(Double val1, double val2) {
		return FAUtil.addDouble(val1, new Double(val2));
	}

	public static Double addDouble(Object val1, double val2) {
		return FAUtil.addDouble(val1, new Double(val2));
	}

	public static Integer addInteger(Object val1, Number val2) {
		if (isBlankOrNull(val1)) {
			return (Integer) val2;
		}

		// val1 must be integer text, since any other value throws NumberFormatException. val2 must
		// be an Integer.
		Integer val = new Integer(val1.toString());
		if (val2 == null) {
			return val;
		}

		return new Integer(val.intValue() + ((Integer) val2).intValue());
	}

	public static Integer addInteger(Integer val1, Number val2) {
		return FAUtil.addInteger((Object) val1, (Number) val2);
	}

	public static Integer addInteger(Integer val1, int val2) {
		return FAUtil.addInteger(val1, new Integer(val2));
	}

	public static Integer addInteger(Object val1, int val2) {
		return FAUtil.addInteger(val1, new Integer(val2));
	}

	public static Double subtractDouble(Object val1, Number val2) {
		if (isBlankOrNull(val1)) {
			if (val2 == null) {
				return (Double) val2;
			}

			// A blank val1 counts as zero, so the result is the negation of val2.
			return new Double(((Double) val2).doubleValue() * -1);
		}

		Double val = new Double(val1.toString());
		if (val2 == null) {
			return val;
		}

		return new Double(val.doubleValue() - val2.doubleValue());
	}

	public static Double subtractDouble(Double val1, Number val2) {
		return FAUtil.subtractDouble((Object) val1, (Number) val2);
	}

	public static Double subtractDouble(Double val1, double val2) {
		return FAUtil.subtractDouble(val1, new Double(val2));
	}

	public static Double subtractDouble(Object val1, double val2) {
		return FAUtil.subtractDouble(val1, new Double(val2));
	}

	public static Integer subtractInteger(Object val1, Number val2) {
		if (isBlankOrNull(val1)) {
			if (val2 == null) {
				return (Integer) val2;
			}

			// A blank val1 counts as zero, so the result is the negation of val2.
			return new Integer(((Integer) val2).intValue() * -1);
		}

		Integer val = new Integer(val1.toString());
		if (val2 == null) {
			return val;
		}

		return new Integer(val.intValue() - val2.intValue());
	}

	public static Integer subtractInteger(Integer val1, Number val2) {
		return FAUtil.subtractInteger((Object) val1, (Number) val2);
	}

	public static Integer subtractInteger(Integer val1, int val2) {
		return FAUtil.subtractInteger(val1, new Integer(val2));
	}

	public static Integer subtractInteger(Object val1, int val2) {
		return FAUtil.subtractInteger(val1, new Integer(val2));
	}
	
	public static Image getImage (String imageFile) {
		return Toolkit.getDefaultToolkit().getImage(FAUtil.getResource(imageFile));
	}
	
	public static ImageIcon getImageIcon (String imageFile) {
		Image image = Toolkit.getDefaultToolkit().getImage(FAUtil.getResource(imageFile));
		if(image != null) {
			return (new ImageIcon(image));
		}
		return null;		
	}
	
	public static URL getResource(String resourcePath) {
		URL url = null;
		try {
			url = URLClassLoader.getSystemResource(resourcePath);
		} catch (Exception e) {
			FAException.printTrace(e);
		}
		return url;
	}
	
	public static String formatAmount(Object obj) {
		return formatAmount(obj, "##.##");
	}
	
	// formats the amount to ##,##0.00
	public static String formatAmount(Object obj, String nullValue) {
		String sReturn;
		
		if(obj == null) {
			sReturn = nullValue;
		} else {
			NumberFormat formater = new DecimalFormat("##,##0.00");
			// Non-null values must be Double, or the cast throws.
			sReturn = formater.format(((Double)obj).doubleValue());
		}
		
		return sReturn;
	}
	
	public static String formatNumber(Object obj) {
		return formatNumber(obj, "####");
	}
	
	// formats the number to ##,##,###
	public static String formatNumber(Object obj, String nullValue) {
		String sReturn;
		
		if(obj == null) {
			sReturn = nullValue;
		} else {
			NumberFormat formater = new DecimalFormat("##,##,###");
			// Non-null values must be Integer, or the cast throws.
			sReturn = formater.format(((Integer)obj).intValue());
		}
		
		return sReturn;		
	}
	
	/** Method used to prompt user for super user password when delete action is performed
	 */
	public static boolean checkForDeletePrompt(Component component)  throws FAException{
		if(!FAConfig.isPromptAtDelete()) {
			return true;
		}

		DlgPassword dlgPassword = null;
		// Any component that is not a Dialog is cast to Frame, so any other parent type throws
		// ClassCastException.
		if(component instanceof Dialog) {
			dlgPassword = new DlgPassword((Dialog)component, true, "SUPERUSER");
		} else {
			dlgPassword = new DlgPassword((Frame)component, true, "SUPERUSER");
		}
		dlgPassword.showParentCenter();
    	
		if(!dlgPassword.isLoginSuccess()) {
			return false;
		}
		
		return true;
	}
	
	public static LinkedHashMap sortMapByValue(Map inMap, Comparator comparator) {
		return sortMapByValue(inMap, comparator, null);
	}
	
	public static LinkedHashMap sortMapByValue(Map inMap, boolean ascendingOrder) {
		return sortMapByValue(inMap, null, new Boolean(ascendingOrder));
	}
	
	public static LinkedHashMap sortMapByValue(Map inMap) {
		return sortMapByValue(inMap, null, null);
	}
	
	/**
	 * Orders a map's entries by value and returns them as a LinkedHashMap. With a null
	 * ascendingOrder the comparator decides the order, and a null comparator means natural
	 * ordering. Null values are left out of the sort and put last, except in descending order,
	 * where they come first.
	 */
	private static LinkedHashMap sortMapByValue(Map inMap, Comparator comparator, Boolean ascendingOrder) {
		int iSize = inMap.size();
		LinkedHashMap sortedMap = new LinkedHashMap(iSize);
		
		Collection values = inMap.values();
		ArrayList valueList = new ArrayList(values);
		HashSet distinctValues = new HashSet(values);		
		
		int iNullValueCount = 0;
		if(distinctValues.contains(null)) {
			  distinctValues.remove(null);
			  // The index is stepped back after each removal so the element that shifted into slot
			  // i is still checked.
			  for(int i = 0; i < valueList.size(); i++) {
				  if(valueList.get(i) == null) {
					  valueList.remove(i);
					  iNullValueCount++;
					  i--;
				  }
			  }
		}
		  
		
		// sort the collection
		if(ascendingOrder == null){
			Collections.sort(valueList, comparator);
			
		} else if (ascendingOrder) {
		    Collections.sort(valueList);
			
		} else {
			// sort in descending order
			Collections.sort(valueList);
			Collections.reverse(valueList);
		}
			
		boolean bAllDistinct = true;
		// check whether all values are distinct
		if(iSize != (distinctValues.size() + iNullValueCount)){
			bAllDistinct = false;
		}
		  
		  Object key = null;
		  Object value = null;
		  Set keySet = null;
		  Iterator itKeyList = null;
		  HashMap hmTmpMap = new HashMap(iSize);		  
		  HashMap hmNullValueMap = new HashMap();		  
		  if(bAllDistinct) {
		      keySet = inMap.keySet();
			  itKeyList = keySet.iterator();
			  while(itKeyList.hasNext()){
				   key = itKeyList.next();
				   value = inMap.get(key);
				   if(value != null) {
				       // This map is inverted (value -> key), which is only correct because every
				       // non-null value here is distinct.
				       hmTmpMap.put(value, key);
				   } else {
				       hmNullValueMap.put(key, value);
				   }
			  }
			  
			  // if ordering is descending add null value row at start
			  if(ascendingOrder != null && !ascendingOrder){
				  sortedMap.putAll(hmNullValueMap);
			  }
		
			  for(int i = 0; i < valueList.size(); i++){
				  value = valueList.get(i);
				   
				  key = hmTmpMap.get(value);
				  sortedMap.put(key, value);
			  }
			  
			  if(ascendingOrder != null && !ascendingOrder){
				  return sortedMap;
			  }
			  
			  // if null value exists, then add them as last row
			  sortedMap.putAll(hmNullValueMap);
			  return sortedMap;
		}
		
		// hmTmpMap = <key, value> for all non null values
		keySet = inMap.keySet();
		itKeyList = keySet.iterator();
		while(itKeyList.hasNext()){
			key = itKeyList.next();
			value = inMap.get(key);
			if(value != null) {
			    hmTmpMap.put(key, value);
			} else {
			    hmNullValueMap.put(key, value);
			}
		}
		
		 // if ordering is descending add null value row at start
		  if(ascendingOrder != null && !ascendingOrder){
			  sortedMap.putAll(hmNullValueMap);
		  }
	
		for(int i = 0; i < valueList.size(); i++){
			Object sortedValue = valueList.get(i);
			keySet = hmTmpMap.keySet();
			itKeyList = keySet.iterator();
			while(itKeyList.hasNext()){
				key = itKeyList.next();
				value = hmTmpMap.get(key);
				
				// take the first unused key holding this value
				if(value.equals(sortedValue)){
					sortedMap.put(key, value);
					hmTmpMap.remove(key);
					break;
				}
			}
		}
	
		// if ordering is ascending or no ordering add null value row at end (as last row)
		if(ascendingOrder == null || ascendingOrder){
			  sortedMap.putAll(hmNullValueMap);
		}
		
		return sortedMap;
	}	
	
	/** static method to get where clause query
	 */
	public static String getStringQuery(JComboBoxField list, String value, String fieldName) {
		String query = "";
		// Index 0 and any index not listed produce an empty condition.
		int index = list.getSelectedIndex();

		switch (index) {
		// [Is Null]
		case 1: {
			query = new StringBuffer(fieldName).append(" IS NULL").toString();
			break;
		}
		// [Is Not Null]
		case 2: {
			query = new StringBuffer(fieldName).append(" IS NOT NULL").toString();
			break;
		}
		// [=] equals to
		case 3: {
			query = new StringBuffer(fieldName).append(" = '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [<>] not equals to
		case 4: {
			query = new StringBuffer(fieldName).append(" <> '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Starts With]
		case 5: {
			// An empty value throws StringIndexOutOfBoundsException in the LIKE branches.
			// Wildcards are added only when they are not already present at that end.
			if(value.charAt(value.length() -1) != '%') {
				value = new StringBuffer(value).append("%").toString();
			}
			
			query = new StringBuffer(fieldName).append(" LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Ends With]
		case 6: {
			if(value.charAt(0) != '%') {
				value = new StringBuffer("%").append(value).toString();
			}			
			query = new StringBuffer(fieldName).append(" LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Contains]
		case 7: {
			if(value.charAt(0) != '%') {
				value = new StringBuffer("%").append(value).toString();
			}
			if(value.charAt(value.length() -1) != '%') {
				value = new StringBuffer(value).append("%").toString();
			}
			query = new StringBuffer(fieldName).append(" LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Not Contains]
		case 8: {
			if(value.charAt(0) != '%') {
				value = new StringBuffer("%").append(value).toString();
			}
			if(value.charAt(value.length() -1) != '%') {
				value = new StringBuffer(value).append("%").toString();
			}
			query = new StringBuffer(fieldName).append(" NOT LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		default:
			;
		}

		return query;
	}
	
	/** static method to get where clause query
	 */
	public static String getSearchQuery(JComboBoxField list, String value, String fieldName) {
		String query = "";
		int index = list.getSelectedIndex();

		switch (index) {
		// [Contains]
		case 1: {
			if(value.charAt(0) != '%') {
				value = new StringBuffer("%").append(value).toString();
			}
			if(value.charAt(value.length() -1) != '%') {
				value = new StringBuffer(value).append("%").toString();
			}
			query = new StringBuffer(fieldName).append(" LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Not Contains]
		case 2: {
			if(value.charAt(0) != '%') {
				value = new StringBuffer("%").append(value).toString();
			}
			if(value.charAt(value.length() -1) != '%') {
				value = new StringBuffer(value).append("%").toString();
			}
			query = new StringBuffer(fieldName).append(" NOT LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [=] equals to
		case 3: {
			query = new StringBuffer(fieldName).append(" = '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [<>] not equals to
		case 4: {
			query = new StringBuffer(fieldName).append(" <> '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Starts With]
		case 5: {
			if(value.charAt(value.length() -1) != '%') {
				value = new StringBuffer(value).append("%").toString();
			}
			
			query = new StringBuffer(fieldName).append(" LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		// [Ends With]
		case 6: {
			if(value.charAt(0) != '%') {
				value = new StringBuffer("%").append(value).toString();
			}
			
			query = new StringBuffer(fieldName).append(" LIKE '").append(DBUtil.escapeForDB(value)).append("'").toString();
			break;
		}
		default:
			;
		}

		return query;
	}
	
	/** static method to get where clause query
	 */
	public static String getChoiceQuery(JComboBoxField list, Object value, String fieldName) {
		String query = "";
		int index = list.getSelectedIndex();

		switch (index) {
		// [Is Null]
		case 1: {
			query = new StringBuffer(fieldName).append(" IS NULL").toString();
			break;
		}
		// [Is Not Null]
		case 2: {
			query = new StringBuffer(fieldName).append(" IS NOT NULL").toString();
			break;
		}
		// [=] equals to
		case 3: {
			// The value is appended unquoted, so it must already be a valid SQL literal.
			query = new StringBuffer(fieldName).append(" = ").append(value).toString();
			break;
		}
		// [<>] not equals to
		case 4: {
			query = new StringBuffer(fieldName).append(" <> ").append(value).toString();
			break;
		}
		default:
			;
		}

		return query;
	}
	
	/** static method to get where clause query
	 */
	public static String getNumberQuery(JComboBoxField list, Object value, String fieldName) {
		String query = "";
		int index = list.getSelectedIndex();

		switch (index) {
		// no selection
		case -1: {
			break;
		}
		// no condition
		case 0: {
			break;
		}
		// [Is Null]
		case 1: {
			query = new StringBuffer(fieldName).append(" IS NULL").toString();
			break;
		}
		// [Is Not Null]
		case 2: {
			query = new StringBuffer(fieldName).append(" IS NOT NULL").toString();
			break;
		}
		// the selected item is the comparison operator
		default: {
			// Indexes 3 and above use the selected item text itself as the SQL operator, with the
			// value appended as it is.
			query = new StringBuffer(fieldName).append(" ").append(list.getSelectedItem()).append(" ").append(value).toString();
		}
		}

		return query;
	}
	
	/** static method to get Table Integer value
	 */
	public static String getIntegerTValue(Integer value) {
		if(value == null) {
			return "";
		}
		
		return String.valueOf(value);
	}
	
	/** static method to get Table Double value
	 */
	public static String getDoubleTValue(Double value) {
		if(value == null) {
			return "";
		}
		
		return String.valueOf(value);
	}
	
	/** static method to get Table String value
	 */
	public static String getStringTValue(String value) {
		if(value == null) {
			return "";
		}
		
		return value;
	}
	
	/** static method to get Table Boolean value
	 */
	public static String getBooleanTValue(Boolean value) {
		if(value == null) {
			return "";
		}
		
		if(value.booleanValue()){
			return "Y";
		} 
		
		return "N";	
	}
	
	/** static method to get Double query
	 */
	public static String getDoubleQuery(Double value) {
		if(value == null) {
			return "NULL";
		}
		
		return String.valueOf(value);
	}
	
	/** static method to get Integer query
	 */
	public static String getIntegerQuery(Integer value) {
		if(value == null) {
			return "NULL";
		}
		
		return String.valueOf(value);
	}
	
	/** static method to get string query
	 */
	public static String getStringQuery(String value) {
		if(value == null) {
			return "NULL";
		}
		
		return new StringBuffer("'").append(DBUtil.escapeForDB(value)).append("'").toString();
	}
	
	/** static method to get Boolean query
	 */
	public static String getBooleanQuery(Boolean value) {
		if(value == null) {
			return "NULL";
		}
		
		if(value.booleanValue()){
			return "'Y'";
		} 
		
		return "'N'";	
	}
	
	/** static method to get String query using date
	 */
	public static String getDateQuery(Date value, boolean bOracle) {
		if(value == null) {
			return "NULL";
		}
		
		try{
			return formatToDBDate(value, bOracle);
		} catch (FAException ex) {
			return "NULL";
		}
	}
	
	/** static method to get String query using time 
	 */
	public static String getTimeQuery(Timestamp value, boolean bOracle) {
		if(value == null) {
			return "NULL";
		}
		
		try{
			return formatToDBTime(value, bOracle);
		} catch (FAException ex) {
			return "NULL";
		}
	}

	/**
	 * shows a save file dialog 
	 * @param parent
	 * @param fileChooser
	 * @return boolean 
	 */
	public static boolean showSaveFileDialog(Component parent, JFileChooser fileChooser) {	
		int returnVal = fileChooser.showSaveDialog(parent);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		
		File file = fileChooser.getSelectedFile();
		String[] sParams = {file.getPath()};
		if(file.exists()){
			// Asks for confirmation before overwriting an existing file. Declining cancels the
			// save.
			boolean bReturn = MessageBox.showConfirmMessage(parent, 3002, sParams);
			if(!bReturn) {
				return false;
			}
		}
		
		return true;		
	}
	
	/**
	 * shows a open file dialog 
	 * @param parent
	 * @param fileChooser
	 * @return boolean 
	 */
	public static boolean showOpenFileDialog(Component parent, JFileChooser fileChooser) {		
		int returnVal = fileChooser.showOpenDialog(parent);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		
		File file = fileChooser.getSelectedFile();
		String[] sParams = {file.getPath()};
		// Fails, after showing a message, when the path is missing, is a directory, or cannot be
		// read.
		if(file.exists() && file.isFile()){
			if(!file.canRead()){
				MessageBox.showMessage(parent, 4017, sParams);
				return false;
			}
		} else {
			MessageBox.showMessage(parent, 4016, sParams);			
			return false;
		}
		
		return true;		
	}
	
	public static boolean makeBackUpCopy(File source, File destination) {
		// make a back up copy under a name that is not taken yet
		try {
			if(!source.exists()) {
				return false;
			}
						
			String fName = destination.getPath();
			String cName = fName;
			int counter = 0;
			// Appends _1, _2 and so on to the name until it no longer matches an existing file.
			// Example: backup exists, so backup_1 is tried next.
			while(destination.exists()) {
				counter++;
				cName = new StringBuffer(fName).append("_").append(counter).toString();
				destination = new File(cName);
			}
			
			// copy the current file
			copyFile(source, destination);
			return true;
		} catch (FAException ex) { return false;}		
	}
	
	public static void copyResourceFile(String source, File destination) 
		throws FAException {
		FileOutputStream out = null;
		InputStream in = null;
		
		try {
			in = FAUtil.getResource(source).openStream();
			out = new FileOutputStream(destination);
			
			int c;
			// Copies one byte at a time. Streams are closed in finally, and any close failure is
			// ignored.
			while ((c = in.read()) != -1) {
				out.write(c);
			}	
			
		} catch(Exception ex) {
			throw new FAException(ex.getMessage(), ex);
		} finally {
			try {
				if(in != null) {
					in.close();
				}
				
				if(out != null) {
					out.close();
				}
			} catch(IOException closeEx) { }
		}		
	}
	
	public static void copyFile(File source, File destination) 
		throws FAException {
		FileOutputStream out = null;
		FileInputStream in = null;
		
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(destination);
			
			int c;
			while ((c = in.read()) != -1) {
				out.write(c);
			}	
		} catch(Exception ex) {
			throw new FAException(ex.getMessage(), ex);
		} finally {
			try {
				if(in != null) {
					in.close();
				}
				
				if(out != null) {
					out.close();
				}
			} catch(IOException closeEx) { }
		}		
	}
	
	public static String escapeNewLineToDB(Object obj) {
		if(obj == null) {
			return null;
		}
		
		// replace new line character with escape char
		char ch_n = '\n';
		String str = obj.toString().trim();
		int iLen = str.length();
		StringBuffer sbOut = new StringBuffer(iLen + 5);
		
		char ch;
		for(int i = 0; i < iLen; i++) {
			ch = str.charAt(i);
			if(ch == ch_n) {
				// Newlines are stored as '^', and escapeNewLineFromDB reverses this. A '^' that
				// was already in the text also comes back as a newline.
				ch = '^';
			}
			
			sbOut.append(ch);
		}
		
		return sbOut.toString();
	}
	
	public static String escapeNewLineFromDB(Object obj) {
		if(obj == null) {
			return null;
		}
		
		// replace escape character with new line char
		String str = obj.toString().trim();
		int iLen = str.length();
		StringBuffer sbOut = new StringBuffer(iLen + 5);
		
		char ch;
		for(int i = 0; i < iLen; i++) {
			ch = str.charAt(i);
			if(ch == '^') {
				sbOut.append('\n');
			} else {
				sbOut.append(ch);
			}
		}
		
		return sbOut.toString();
	}
	
	/**
	 * loads the user defined application currencies
	 * @param screen
	 * @param comboBox - filled with the currency option texts
	 * @param countryList - filled with the currency keys
	 * @return boolean
	 */
	public static boolean loadCurrency(Component screen, JComboBox comboBox, List countryList) {
		boolean bCurrencyLoaded = false;

	    CurrencyBean currencyBean = null;
	    LinkedHashMap currencyMap = SystemCodeCache.getAppCurrencyMap();
	    Set setCurrency = currencyMap.keySet();
	    Iterator itCurrency = setCurrency.iterator();
	    
	    comboBox.removeAllItems();
		while (itCurrency.hasNext()) {
			Object key = itCurrency.next();
			currencyBean = (CurrencyBean) currencyMap.get(key);

			// countryList is appended to, not cleared, while the combo box is emptied first.
			// Positions stay aligned only when the list starts out empty.
			countryList.add(key);
			comboBox.addItem(currencyBean.getOptionText());
		}
		
	    bCurrencyLoaded = true;
		return bCurrencyLoaded;    
	}
}
