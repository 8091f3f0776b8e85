/*
 * Orders reminder dates in which the day, month or year may each be missing. The dates are stored
 * as tagged strings such as "D05M03Y2020" and shown to users as day-month-year with blanks.
 * compare accepts either two PABReminderBean objects, reading their tagged dates, or two user-form
 * strings, which it converts with toDBDate. Blank dates sort before real ones, and real dates are
 * compared as MMDDYYYY integers; when the inherited cDate is set, dates on its day and month are
 * moved ahead. toDBDate and toUserDate convert between the two forms using IFormat.SHORT_MONTHS.
 */
package com.java.financial.assistant.util;

import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.bean.PABReminderBean;

import java.util.Calendar;
import java.util.Date;

/**
 * Comparator for PAB reminder dates
 */
public class PABDateComparator extends FAComparator {
	/**
	 * The user form of a date with no parts: two spaces, a dash, three spaces and a dash;
	 * toUserDate returns it for a blank value.
	 */
	public static final String NULL_PAB_DATE = "  -   -";
	
	public PABDateComparator() {
		super();
	}
	
	public PABDateComparator(boolean bAscending) {
		super(bAscending);
	}

	public PABDateComparator(boolean ascending, Date uDate) {
		super(ascending, uDate);
	}

	public PABDateComparator(boolean ascending, Calendar cDate) {
		super(ascending, cDate);
	}
	
	public int compare(Object o1, Object o2) {
		String date1 = null;
		String date2 = null;

		// Both arguments must be of the same kind, because only o1 is checked before both are
		// cast.
		if (o1 instanceof PABReminderBean) {
			PABReminderBean bean1 = (PABReminderBean) o1;
			PABReminderBean bean2 = (PABReminderBean) o2;
			date1 = bean1.getDate();
			date2 = bean2.getDate();
		} else {
			date1 = toDBDate((String)o1);
			date2 = toDBDate((String)o2);
		}
		
		boolean bBlank1 = date1 == null || date1.trim().length() == 0 || isBlankDate(date1);
		boolean bBlank2 = date2 == null || date2.trim().length() == 0 || isBlankDate(date2);
		if (bBlank1 || bBlank2) {
			// Two blanks tie, and a single blank ranks lower, so blanks come first when ascending
			// and last when descending.
			int iBlank = bBlank1 == bBlank2 ? 0 : (bBlank1 ? -1 : 1);
			return ascending ? iBlank : -iBlank;
		}

		// Month, then day, then year, so the order follows position within the year before the
		// year itself: "D05M03Y2020" becomes 3052020 and "D01M12Y2019" becomes 12012019, which
		// puts March 2020 first. Missing parts read as zeros.
		String sDate1 = new StringBuffer(getMonth(date1)).append(getDay(date1)).append(getYear(date1)).toString();
		String sDate2 = new StringBuffer(getMonth(date2)).append(getDay(date2)).append(getYear(date2)).toString();
		
		Integer iDate1= new Integer(sDate1);
		Integer iDate2= new Integer(sDate2);
		

		int iCompare = iDate1.compareTo(iDate2);
		// A date matches when its day tag is directly followed by cDate's month tag, as "D05M03"
		// is inside "D05M03Y2020"; a date with no day never matches. A match ranks before a
		// non-match, and the direction flip below still applies, so matches go last when
		// descending.
		if (cDate != null) {
			boolean bCompare1 = false;
			boolean bCompare2 = false;
			String sDate = getPartialDate(cDate); //Gets day and month part from cDate
			if (date1.indexOf(sDate)> -1) {
				bCompare1 = true;
			}
			if (date2.indexOf(sDate) > -1) {
				bCompare2 = true;
			}
			
			if (!bCompare1 && bCompare2) {
				iCompare = 1;
			} else if (bCompare1 && !bCompare2) {
				iCompare = -1;
			}
		}
		if (!ascending) {
			iCompare *= -1;
		}
		return iCompare;		
	}
	
	/**
	 * Gets the "Ddd" + "Mmm" part of cFullDate
	 * @param cFullDate
	 * @return
	 */
	public static String getPartialDate(Calendar cFullDate) {
		String sPartialDate = "";
		if (cFullDate == null) {
			return sPartialDate;
		}

		// Calendar.MONTH is zero-based, hence the +1; March 5 gives "D05M03".
		sPartialDate = new StringBuffer(sPartialDate).append(get2DigitDate(cFullDate.get(Calendar.DAY_OF_MONTH))).toString();
		sPartialDate = new StringBuffer(sPartialDate).append(get2DigitMonth(cFullDate.get(Calendar.MONTH) + 1)).toString();
		return sPartialDate;	
	}


	/**
	 * Pads the number to two digits after the tag: 7 gives "D07" and 15 gives "D15".
	 */
	public static String get2DigitDate(int iDate) {
		if (iDate > 9) {
			return new StringBuffer("D").append(iDate).toString();
		} else {
			return new StringBuffer("D0").append(iDate).toString();
		}	
	}
	
	public static String get2DigitMonth(int iMonth) {
		if (iMonth > 9) {
			return new StringBuffer("M").append(iMonth).toString();
		} else {
			return new StringBuffer("M0").append(iMonth).toString();
		}	
	}
	
	/**
	 * A date also counts as blank when none of the D, M or Y tags appear in it.
	 */
	private boolean isBlankDate(String sDate) {
		if (NULL_PAB_DATE.equals(sDate)) {
			return true;
		}
		if (sDate.indexOf("D") == -1 && sDate.indexOf("M") == -1 && sDate.indexOf("Y") == -1) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the two characters after the tag (four for the year in getYear), so each part must be
	 * fully padded; a missing tag gives zeros.
	 */
	private String getDay(String sDate) {
		int index = sDate.indexOf("D");
		if (index == -1) {
			return "00";
		}
		return sDate.substring(index + 1, index + 3);
	}
	
	private String getMonth(String sDate) {
		int index = sDate.indexOf("M");
		if (index == -1) {
			return "00";
		}
		return sDate.substring(index + 1, index + 3);
	}

	private String getYear(String sDate) {
		int index = sDate.indexOf("Y");
		if (index == -1) {
			return "0000";
		}
		return sDate.substring(index + 1, index + 5);
	}	
		
	/**
	 * Splits on the first and last '-', so the input needs two hyphens; blank parts are left out.
	 * Day "05", a month at index 2 of SHORT_MONTHS and year "2020" give "D05M03Y2020"; a month not
	 * found in the array is omitted.
	 */
	public static String toDBDate(String sUserDate) {
		if (sUserDate == null || NULL_PAB_DATE.equals(sUserDate)) {
			return null;
		}
		String sDBDate = "";
		
		int iFirst = sUserDate.indexOf("-");
		int iLast = sUserDate.lastIndexOf("-");		
		String sDay = sUserDate.substring(0, iFirst);
		String sMonth = sUserDate.substring(iFirst + 1, iLast);
		String sYear = sUserDate.substring(iLast + 1);
		
		if (sDay.trim().length() > 0) {
			sDBDate = new StringBuffer(sDBDate).append("D").append(sDay).toString();
		}
		if (sMonth.trim().length() > 0) {
			int iLen = IFormat.SHORT_MONTHS.length;
			for (int i = 0; i < iLen; i++) {
				if (sMonth.equals(IFormat.SHORT_MONTHS[i])) {
					if (i < 9) {
						sDBDate = new StringBuffer(sDBDate).append("M0").append(i + 1).toString();
					} else {
						sDBDate = new StringBuffer(sDBDate).append("M").append(i + 1).toString();
					}
					break;
				}
			}
		}
		if (sYear.trim().length() > 0) {
			sDBDate = new StringBuffer(sDBDate).append("Y").append(sYear).toString();
		}
		return sDBDate;
	}

	/**
	 * Reverses toDBDate: a missing day becomes "  -", a missing month "   -" and a missing year
	 * nothing. For example, "M03Y2020" becomes two spaces, a dash, SHORT_MONTHS[2], a dash and
	 * "2020".
	 */
	public static String toUserDate(Object sDBDate) {
		String sDate =(String)sDBDate;
		if (FAUtil.isBlankOrNull(sDate)) {
			return NULL_PAB_DATE;
		}
		String sUserDate = "";
		int iYear = sDate.indexOf("Y");
		int iMonth = sDate.indexOf("M");		
		int iDay = sDate.indexOf("D");
		
		if (iDay != -1) {
			sUserDate = new StringBuffer(sUserDate).append(sDate.substring(iDay + 1, iDay + 3)).append("-").toString();
		} else {
			sUserDate = new StringBuffer(sUserDate).append("  -").toString();
		}
		if (iMonth != -1) {
			String sMonth = sDate.substring(iMonth + 1, iMonth + 3);
			int month = Integer.parseInt(sMonth);
			sUserDate = new StringBuffer(sUserDate).append(IFormat.SHORT_MONTHS[month-1]).append("-").toString();
		} else {
			sUserDate = new StringBuffer(sUserDate).append("   -").toString();
		}
		if (iYear != -1) {
			sUserDate = new StringBuffer(sUserDate).append(sDate.substring(iYear + 1, iYear + 5)).toString();
		}
		return sUserDate;		
	}

}
