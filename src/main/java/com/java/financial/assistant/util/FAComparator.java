package com.java.financial.assistant.util;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * <p>Financial Assistant Comparator: this is the base class from which
 * all Comparator classes used in this application should be derived
 */
public abstract class FAComparator implements Comparator {
    /**
     * Sort direction flag; subclasses decide how it reverses the natural order when comparing.
     */
    protected boolean ascending;
    // date with which comparison should be done
    protected Calendar  cDate;

    /**
     * Creates a FAComparator object.
     */
    public FAComparator() {
        ascending = true;
        // Null means no comparison date, so getCompareDate would throw until one is set.
        cDate = null;
    }

    /**
     * Creates a FAComparator object.
     *
     * @param bAscending confirms to ascending order if true
     */
    public FAComparator(boolean bAscending) {
        ascending = bAscending;
        cDate = null;
    }

    /**
     * Creates a FAComparator object.
     *
     * @param bAscending confirms to ascending order if true
     * @param uDate A date with which comparison should be done
     */
    public FAComparator(boolean bAscending, Date uDate) {
        ascending = bAscending;
        // A fresh Calendar is built so the caller's Date is read once here rather than kept.
        cDate = Calendar.getInstance();
        cDate.setTime(uDate);
    }

    /**
     * Creates a FAComparator object.
     *
     * @param bAscending confirms to ascending order if true
     * @param cDate A calendar with which comparison should be done
     */
    public FAComparator(boolean bAscending, Calendar cDate) {
        ascending = bAscending;
        // The given Calendar is stored as is, so later changes by the caller show through here.
        this.cDate = cDate;
    }

    /**
     * Get the ascending value
     *
     * @return the ascending
     */
    public boolean isAscending() {
        return ascending;
    }

    /**
     * Set the ascending value
     *
     * @param ascending to set
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Getting comparison date
     *
     * @return comparison date
     */
    public Date getCompareDate() {
        // Throws NullPointerException when no comparison date was given.
        return cDate.getTime();
    }

    /**
     * Setting comparison date as a date object
     *
     * @param uDate a Date object
     */
    public void setCompareDate(Date uDate) {
        cDate = Calendar.getInstance();
        cDate.setTime(uDate);
    }

    /**
     * Setting comparison date as a Calendar object
     *
     * @param cDate a Calendar object
     */
    public void setCompareDate(Calendar cDate) {
        this.cDate = cDate;
    }
}
