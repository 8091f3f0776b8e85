/*
 * A Date that is either a real instant, printed with a medium-length DateFormat, or a group label
 * made of a count and a unit such as WEEKS, MONTHS or YEARS. toString returns the same text as
 * format. compareTo puts group labels before real dates, orders group labels by count and orders
 * real dates by time.
 */
package com.java.financial.assistant.custom.components;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomDate extends Date implements Comparable<Date> 
{
	public static final String WEEKS = "Week(s)";
	public static final String MONTHS = "Month(s)";
	public static final String YEARS = "Year(s)";

	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private boolean bCustomDate = false;
	private int groupCount = 0;
	private String groupDesc = "";

	public CustomDate()
	{
		this(new java.util.Date().getTime());
	}

	public CustomDate(long time)
	{
		super(time);
	}

	/**
	 * Creates a group label. super() also stamps the current time, but format and compareTo ignore
	 * that time while bCustomDate is set.
	 */
	public CustomDate(int iCount, String sDesc)
	{
		super();
		bCustomDate = true;
		groupCount = iCount;
		groupDesc = sDesc;
	}

	/**
	 * Calendar months are zero-based, so month 0 is January. set changes only year, month and day,
	 * so the hour, minute and second of the moment of construction are kept.
	 */
	public CustomDate(int year, int month, int date)
	{
		this();
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, date);    
		setTime(calendar.getTimeInMillis());
	}

	public void setDateFormat(DateFormat dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	public DateFormat getDateFormat()
	{
		return dateFormat;
	}

	/**
	 * Returns null for a real date, so only compare results of two group labels.
	 */
	public Integer getGroupCount()
	{
		if(bCustomDate)
		{
			return new Integer(groupCount);
		}

		return null;
	}

	public boolean isCustomDate()
	{
		return bCustomDate;
	}

	/**
	 * For a group label built with count 3 and MONTHS, this gives "3 Month(s)".
	 */
	public String format()
	{
		if(bCustomDate)
		{
			StringBuffer sb = new StringBuffer(String.valueOf(groupCount)).append(" ").append(groupDesc);
			return sb.toString();
		}

		return dateFormat.format(this);
	}

	/**
	 * Overriding the base class's toString method so that the formatted date
	 * (or the group description) is returned.
	 */
	public String toString()
	{
		return format();
	};

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(Date an_object)
	{
		// Only the count is compared between group labels, so "2 Week(s)" and "2 Year(s)" compare
		// as equal.
		CustomDate d = (CustomDate) an_object;
		if( bCustomDate && d.isCustomDate())
		{
			return getGroupCount().compareTo(((CustomDate)an_object).getGroupCount());
		}
		else if( !bCustomDate && !d.isCustomDate())
		{
			return(super.compareTo(an_object));
		}
		else
		{
			return bCustomDate ? -1 : 1;
		}
	}

}
