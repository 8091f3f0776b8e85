package com.java.financial.assistant.base;

import java.text.DateFormatSymbols;

/**
* IFormat interface has useful constants and formatting string required for different formatings.
* <BR>
* FM_US_SHORT_DATE is used for standard formatted date MM/dd/yyyy.
* FM_IN_SHORT_DATE is used for standard formatted date dd/MM/yyyy.
* FM_TIMESTAMP is used for timestamp usage.
* <BR>
* MONTHS and SHORT_MONTHS hold the month names of the default locale.
* <BR>
* DAYS holds the short weekday names of the default locale.
* <BR>
* ALL, ALPHA_NUMERIC, NUMERIC, DECIMAL, ALPHA, UPPERCASE, LOWERCASE,
* UPPERCASE_NUMERIC, LOWERCASE_NUMERIC, US_SHORT_DATE, IN_SHORT_DATE, LONG_DATE,
* TIMESTAMP, TIMESTAMP_TZ specify what type of data entry is allowed.
* <BR>
* NULL_LONG_DATE is the empty long date.
* <BR>
* NULL_SHORT_DATE is the empty short date.
*/
public interface IFormat {
   public static final char DOT = '.';
   public static final char SPACE = ' ';
   public static final char NEGATIVE = '-';
   public static final char FW_SLASH = '/';
   public static final char DASH = '-';
   public static final String BLANK = "";
   public static final int DEF_PRECISION = 2;
   
   /**
    * Allowed-character sets; an input is accepted only when each of its characters appears in the
    * chosen set.
    */
   public static final String FM_LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
   public static final String FM_UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   public static final String FM_ALPHA = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
   public static final String FM_NUMERIC = "0123456789";
   public static final String FM_ALPHA_NUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
   /**
    * Only digits and the dot are listed, so the minus sign is not in this set.
    */
   public static final String FM_DECIMAL = "0123456789.";
   public static final String FM_LOWERCASE_NUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";
   public static final String FM_UPPERCASE_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

   public static final String FM_US_SHORT_DATE = "MM/dd/yyyy";
   public static final String FM_IN_SHORT_DATE = "dd/MM/yyyy";
   public static final String FM_LONG_DATE = "dd-MMM-yyyy";
   /**
    * hh is the 12-hour clock, so the "a" marker is what tells 09 AM from 09 PM.
    */
   public static final String FM_TIMESTAMP = "dd-MMM-yyyy hh:mm:ss a";
   public static final String FM_TIMESTAMP_TZ = "dd-MMM-yyyy hh:mm:ss a z";
   /**
    * Uses the 12-hour hh with no AM/PM marker, so names made at 9 AM and 9 PM can be the same.
    */
   public static final String FM_FILE_NAME_TIMESTAMP = "yyyyMMddhhmmss";
   /**
    * What a short or long date shows when only its separators are left.
    */
   public static final String NULL_SHORT_DATE = "//";
   public static final String NULL_LONG_DATE = "--";
   
   public static final int ALL = 0;
   public static final int ALPHA_NUMERIC = 1;
   public static final int NUMERIC = 2;
   public static final int DECIMAL = 3;
   public static final int ALPHA = 4;
   public static final int UPPERCASE = 5;
   public static final int LOWERCASE = 6;
   public static final int UPPERCASE_NUMERIC = 7;
   public static final int LOWERCASE_NUMERIC = 8;
   /**
    * Date modes begin at 11, leaving 9 and 10 unused after the character-set modes.
    */
   public static final int US_SHORT_DATE = 11;
   public static final int IN_SHORT_DATE = 12;
   public static final int LONG_DATE = 13;
   public static final int TIMESTAMP = 14;
   public static final int TIMESTAMP_TZ = 15;
   /**
    * These share 101 and 102 with IFACommon ids, so they are compared only within this group.
    */
   public static final Integer MONTHLY_EXPENSE = new Integer(101);
   public static final Integer YEARLY_INCOME = new Integer(102);
   public static final Integer INDIVIDUAL_ACCOUNT = new Integer(103);
   public static final Integer GROUP_ACCOUNT = new Integer(104);

   /**
    * Built once at class load from the default locale; a locale change later is not picked up.
    */
   public static final DateFormatSymbols dfSymb = new DateFormatSymbols();
   /**
    * getShortMonths and getMonths return 13 entries, the last an empty string.
    */
   public static final String[] SHORT_MONTHS = dfSymb.getShortMonths();
   public static final String[] MONTHS = dfSymb.getMonths();
   /**
    * Indexed by Calendar weekday constants, 1 for Sunday, so index 0 is empty.
    */
   public static final String[] DAYS = dfSymb.getShortWeekdays();
}
