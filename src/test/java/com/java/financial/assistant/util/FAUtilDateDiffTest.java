package com.java.financial.assistant.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** Year, month and day counts of FAUtil, worked out by DateDiff. */
class FAUtilDateDiffTest {

	/**
	 * The month counts from 0, so callers pass Calendar constants.
	 */
	private static Calendar date(int year, int month, int day) {
		return new GregorianCalendar(year, month, day);
	}

	@Test
	void durationTextCountsWholeMonthsThenDays() {
		// 20-Jan-2008 to 20-Feb-2009 is 13 whole months; 20-Feb-2009 to 05-Mar-2009 is 13 days.
		assertEquals("13 Month(s), 13 Day(s)",
				FAUtil.getDurationText(date(2008, Calendar.JANUARY, 20), date(2009, Calendar.MARCH, 5)));
	}

	@Test
	void averagesDivideByTheMonthsAndYearsThePeriodTouches() {
		// January, February and March.
		assertEquals(3, FAUtil.getMonthDifference(date(2008, Calendar.MARCH, 3).getTime(),
				date(2008, Calendar.JANUARY, 15).getTime()));
		// Two days, but in two years.
		assertEquals(2, FAUtil.getYearDifference(date(2009, Calendar.JANUARY, 1).getTime(),
				date(2008, Calendar.DECEMBER, 31).getTime()));
	}
}
