package com.java.financial.assistant.bean;

import java.util.Date;

/**
 * Holds the result of the portfolio's smart earnings calculation for one
 * security (or for the whole portfolio): the smart total amount and the
 * period it covers.
 */
public class SmartEarningBean {

	/**
	 * A Double, so it stays null until set; a caller that reads it before the calculation has
	 * filled it must handle null.
	 */
	private Double totalSmartAmount;
	private Date startDate;
	private Date endDate;

	public Double getTotalSmartAmount() {
		return totalSmartAmount;
	}

	public void setTotalSmartAmount(Double totalSmartAmount) {
		this.totalSmartAmount = totalSmartAmount;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
