/*
 * Sorts SADetailsBean objects by transaction date, ascending unless told otherwise.
 */
package com.java.financial.assistant.util;

import com.java.financial.assistant.bean.SADetailsBean;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares SADetailsBean objects by transaction date
 */
public class SADetailsComparator implements Comparator {
	/**
	 * Can be changed after construction through setAscending, which affects later compare calls.
	 */
	boolean ascending = true;

	public SADetailsComparator() {		
	}
	/**
	 * @param bAscending
	 */
	public SADetailsComparator(boolean bAscending) {		
		ascending = bAscending;
	}

	public boolean isAscending() {
		return ascending;
	}

	/**
	 * @param ascending
	 */
	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}
	
	public int compare(Object o1, Object o2) {
		Date date1 = null;
		Date date2 = null;

		if (o1 instanceof SADetailsBean) {
			SADetailsBean bean1 = (SADetailsBean) o1;
			SADetailsBean bean2 = (SADetailsBean) o2;
			date1 = bean1.getTrDate();
			date2 = bean2.getTrDate();
		} 
		
		// A null date ranks below any date; two nulls, or objects that are not SADetailsBean,
		// compare as equal.
		if (date1 == null) {
			return (date2 == null) ? 0 : -1;
		} 
		if (date2 == null) {
			return 1;
		}
		int iCompare = date1.compareTo(date2);
		if (!ascending) {
			iCompare *= -1;
		}
		return iCompare;		
	}
}
