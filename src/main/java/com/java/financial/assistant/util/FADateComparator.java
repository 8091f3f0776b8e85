package com.java.financial.assistant.util;

import com.java.financial.assistant.bean.MaturityReminderBean;
import com.java.financial.assistant.bean.MessageReminderBean;

import java.util.Calendar;
import java.util.Date;

/**
 * This is the comparator for date. The date objects can be 2 dates for comparison.
 * It can be MaturityReminderBean
 * MessageReminderBean
 */
public class FADateComparator extends FAComparator
{
	/** 
	 * Default constructor.
	 */
	public FADateComparator()
	{
		// Partial-date matching is off, so compare orders purely by date.
		super();
	}
	
	/** 
	 * Constructor.
	 * @param bAscending Sort the data in ascending order.	 
	 */
	public FADateComparator(boolean bAscending)
	{
		super(bAscending);
	}	
	
	/**
	 * Constructor.
	 * @param bAscending Sort the data in ascending order for true case, 
	 * else descending order.
	 * @param uPartialDate Partial date condition is given, where month and date 
	 * is gone to compare. The description is done as below.
	 * 
	 * Let us assume todays date as 2-9-2008.
	 * So now the priority to the compared date is given in increasing 
	 * order as below(see comments for each method).
	 * 
	 * For 31-8-2008 - The same age group is assumed as the partial date's month is crossed.
	 * For 1-9-2008  - The date 2-9-2008 is only in the same age group as the date field did not crossed.
	 * For 10-9-2008 - The date 2-9-2008 is only in the same age group as the month field did not crossed.
	 * 
	 */
	public FADateComparator(boolean bAscending, Date uPartialDate)
	{
		// With a partial date set, compare moves dates whose day and month match it to one end of
		// the order, whatever their year.
		super(bAscending, uPartialDate);
	}
	
	/**
	 * Constructor.
	 * @param bAscending Sort the data in ascending order for true case, 
	 * else descending order.
	 * @param cPartialDate Partial date condition is given, where month and date 
	 * is gone to compare. The description is done as below.
	 * 
	 * Eg: For 31-8-2008 - The same age group is assumed as the partial date's month is crossed.
	 * For 1-9-2008  - The date 2-9-2008 is only in the same age group as the date field did not crossed.
	 * For 10-9-2008 - The date 2-9-2008 is only in the same age group as the month field did not crossed.
	 * 
	 */
	public FADateComparator(boolean bAscending, Calendar cPartialDate)
	{
		super(bAscending, cPartialDate);
	}
	/**
	 * Compares its two arguments for order.  
	 * Returns a negative integer, zero, or a positive integer as the first 
	 * argument is less than, equal to, or greater than the second.
	 * @param uFirst  First object to be compared.
	 * @param uSecond Second object to be compared.
	 * @return a negative integer, zero, or a positive integer as the 
	 * first argument is less than, equal to, or greater than the second.
	 * @exception ClassCastException if the arguments' types prevent them 
	 * from being compared by this Comparator.
	 */
	public int compare(Object uFirst, Object uSecond) 
	{
		// Both arguments are assumed to be the same kind as the first one. A mixed pair throws
		// ClassCastException.
		Date uFirstDate = null;
		Date uSecondDate = null;
		
		if(uFirst instanceof MaturityReminderBean)
		{
			MaturityReminderBean uFMatDate = (MaturityReminderBean)uFirst;
			MaturityReminderBean uSMatDate = (MaturityReminderBean)uSecond;
			
			uFirstDate = uFMatDate.getEndDate();
			uSecondDate = uSMatDate.getEndDate();
		}
		else if(uFirst instanceof MessageReminderBean)
		{
			MessageReminderBean uFMessBean = (MessageReminderBean)uFirst;
			MessageReminderBean uSMessBean = (MessageReminderBean)uSecond;
			
			uFirstDate = uFMessBean.getReminderDate();
			uSecondDate = uSMessBean.getReminderDate();
		}
		else
		{
			uFirstDate = (Date)uFirst;
			uSecondDate = (Date)uSecond;
		}
		
		// A null date always sorts first, before the ascending flag is applied; two nulls are equal.
		if(uFirstDate == null)
		{
			return (uSecondDate == null) ? 0 : -1;
		}
		if(uSecondDate == null)
		{
			return 1;
		}
		
		int iCompare = uFirstDate.compareTo(uSecondDate);
		
		// The partial-date override replaces the plain date order. A date matching the day and
		// month of cDate sorts before one that does not; when both match or neither does, the
		// plain order stands.
		if(cDate != null)
		{
			boolean bCompare1 = isPartialSame(uFirstDate, cDate.getTime());
			boolean bCompare2 = isPartialSame(uSecondDate, cDate.getTime());
			
			if(!bCompare1 && bCompare2)
			{
				iCompare = 1;
			}
			else if(bCompare1 && !bCompare2)
			{
				iCompare = -1;
			}
		}
		//If the search is to be inverted then reverse the search order.		
		if(!ascending)
		{
			iCompare = iCompare*-1;
		}
		return iCompare;
	}
	
	/**
	 * The method helps to check whether the partial date's date and month is same or not.
	 * @param uDate Whole date. The date whose date and month is compared.
	 * @param uPartialDate The date which has to be compared. 
	 * @return True value return as yes for true condition.
	 */
	public static boolean isPartialSame(Date uDate, Date uPartialDate)
	{
		boolean bPartialSame = false;
		if(uDate != null && uPartialDate != null)
		{
			Calendar cPartialDate = Calendar.getInstance();
			// Both dates are read in the default time zone, so two dates near midnight can land on
			// different days depending on that zone.
			cPartialDate.clear();
			cPartialDate.setTime(uPartialDate);
					
			int iParMonth = cPartialDate.get(Calendar.MONTH);
			int iParDate = cPartialDate.get(Calendar.DATE);
			
			cPartialDate.clear();
			cPartialDate.setTime(uDate);
			
			int iFullMonth = cPartialDate.get(Calendar.MONTH);
			int iFullDate = cPartialDate.get(Calendar.DATE);		
	
			if(iFullMonth == iParMonth && iFullDate == iParDate)
			{
				bPartialSame = true;
			}
			
			return bPartialSame;
		}
		else
		{
			return bPartialSame;
		}
	}
	
	/**
	 * Check whether the date is same or not.
	 * @param uDate1 Date1
	 * @param uDate2 Date2
	 * @return True value return as yes for true condition.
	 */
	public static boolean isSame(Date uDate1, Date uDate2)
	{
		boolean bSame = false;
		if(uDate1 != null && uDate2 != null)
		{
			Calendar cDate = Calendar.getInstance();
			cDate.clear();
			cDate.setTime(uDate1);
					
			int iMonth1 = cDate.get(Calendar.MONTH);
			int iDay1 = cDate.get(Calendar.DATE);
			int iYear1 = cDate.get(Calendar.YEAR);
			
			cDate.clear();
			cDate.setTime(uDate2);
			
			int iMonth2 = cDate.get(Calendar.MONTH);
			int iDay2 = cDate.get(Calendar.DATE);
			int iYear2 = cDate.get(Calendar.YEAR);
	
			if(iMonth1 == iMonth2 && iDay1 == iDay2 && iYear1 == iYear2)
			{
				bSame = true;
			}
			
			return bSame;
		}
		else
		{
			return bSame;
		}
	
	}
}
