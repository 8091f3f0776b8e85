package com.java.financial.assistant.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Difference between two dates in years, months and days. Only the calendar dates count; the
 * time of day is ignored. The start date is expected not to be after the end date.
 */
public class DateDiff
{
	/**
	 * Milliseconds in a day. This is exact only for the UTC dates toDate makes, because UTC has no
	 * daylight-saving days of 23 or 25 hours.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private Calendar startDate;

	private Calendar endDate;

	private int year;

	private int month;

	private int day;

	/**
	 * @param cStartDate starting date
	 * @param cEndDate ending date
	 */
	public DateDiff(Calendar cStartDate, Calendar cEndDate)
	{
		startDate = cStartDate;
		endDate = cEndDate;
	}

	/**
	 * Elapsed time from the start date to the end date: whole years, then the whole months left,
	 * then the days left. For example 15-Jan-2008 to 20-Mar-2009 gives 1 year, 2 months, 5 days;
	 * a month from the 31st ends on the last day of a shorter month, so 31-Jan-2009 to
	 * 01-Mar-2009 gives 1 month, 1 day.
	 */
	public void calculateDifference()
	{
		Calendar cStart = toDate(startDate);
		Calendar cEnd = toDate(endDate);

		// Whole months from the year and month fields alone. For example, 15-Jan-2008 to
		// 20-Mar-2009 gives 12 + 2 = 14.
		int iMonths = (cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR)) * 12
			+ cEnd.get(Calendar.MONTH) - cStart.get(Calendar.MONTH);

		Calendar cTemp = (Calendar)cStart.clone();
		// add clamps the day to the end of a shorter month. For example, 31-Jan-2009 plus one
		// month is 28-Feb-2009.
		cTemp.add(Calendar.MONTH, iMonths);

		// The day of the end date comes before the day of the start date, so the last month is
		// not complete.
		if (cTemp.after(cEnd))
		{
			iMonths--;
			// Starts again from cStart rather than going back a month from cTemp, because a
			// clamped day does not come back. For 31-Jan-2009 to 27-Feb-2009 this gives 31-Jan and
			// 27 days; going back from 28-Feb would give 28-Jan and 30 days.
			cTemp = (Calendar)cStart.clone();
			cTemp.add(Calendar.MONTH, iMonths);
		}

		year = iMonths / 12;
		month = iMonths % 12;
		// The division is exact because both dates are at midnight UTC.
		day = (int)((cEnd.getTimeInMillis() - cTemp.getTimeInMillis()) / DAY_MILLIS);
	}

	/**
	 * Number of distinct years, months and days the period touches, both ends included. For
	 * example 15-Jan-2008 to 03-Mar-2008 gives 1 year, 3 months (January to March) and 49 days;
	 * 31-Dec-2008 to 01-Jan-2009 gives 2 years, 2 months, 2 days. The month count is not reduced
	 * by the years.
	 */
	public void calculateDifferenceForDistinct()
	{
		Calendar cStart = toDate(startDate);
		Calendar cEnd = toDate(endDate);

		year = cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR) + 1;
		month = (cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR)) * 12
			+ cEnd.get(Calendar.MONTH) - cStart.get(Calendar.MONTH) + 1;
		// The +1 counts both ends, so the same date twice gives 1 day, 1 month and 1 year.
		day = (int)((cEnd.getTimeInMillis() - cStart.getTimeInMillis()) / DAY_MILLIS) + 1;
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDay()
	{
		return day;
	}

	/**
	 * The calendar date of cDate at midnight UTC, so that a day is always 24 hours long.
	 */
	private static Calendar toDate(Calendar cDate)
	{
		Calendar cReturn = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// Drops the current time fields and milliseconds, so that only the date set next is left.
		cReturn.clear();
		// The fields are read in cDate's own zone, so the date the caller sees is the one kept.
		cReturn.set(cDate.get(Calendar.YEAR), cDate.get(Calendar.MONTH), cDate.get(Calendar.DATE));
		return cReturn;
	}
}
