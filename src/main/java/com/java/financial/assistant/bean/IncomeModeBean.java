/*
 * Represents one income mode stored in the EXPENSE_MODE table, with an active flag that has three
 * forms. It is a boolean internally, "Y" or "N" through getActiveInd and setActiveInd for the
 * column mapping, and "Active" or "In Active" text in getRowData and setActive(String). Static
 * helpers search a list of these beans in order, matching by id or by name.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

public class IncomeModeBean extends BaseBean {
	
	private Integer incomeModeId;
	private String incomeMode;
	private boolean active = true;
	private Timestamp lastUpdateTime;
	/**
	 * When true, getActiveInd returns null whatever the active flag holds.
	 */
	private boolean selectAll = false;
	
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}
	
	public boolean isSelectAll() {
		return selectAll;
	}
	
	public void setSelectAll(boolean bSelectAll) {
		this.selectAll = bSelectAll;
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Only the exact text "In Active" clears the flag; anything else, including null, sets it.
	 */
	public void setActive(String sActive) {
		if ("In Active".equals(sActive)) {
			this.active = false;
		}
		else {
			this.active = true;
		}
	}
	
	public void setActive(boolean bActive) {
		this.active = bActive;
	}
	
	/**
	 * Returns null rather than "Y" or "N" while selectAll is set.
	 */
	public String getActiveInd() {
		if (selectAll) {
			return null;
		}
		return (active ? "Y" : "N");
	}
	
	/**
	 * The text is converted by FAUtil.getBoolean, with false as the fallback.
	 */
	public void setActiveInd(String sActive) {
		this.active = FAUtil.getBoolean(sActive, false);
	}

	public Integer getIncomeModeId() {
		return incomeModeId;
	}

	public void setIncomeModeId(Integer pInModeId) {
		this.incomeModeId = pInModeId;
	}

	public String getIncomeMode() {
		return incomeMode;
	}

	public void setIncomeMode(String pInMode) {
		this.incomeMode = pInMode;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}
	
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nincomeModeId=").append(incomeModeId);
		sbStr.append("\nincomeMode=").append(incomeMode);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public Object[] getRowData() {
		Object[] rowData = new Object[3];
		rowData[0] = getIncomeModeId();
		rowData[1] = getIncomeMode();
		rowData[2] = (isActive() ? "Active" : "In Active");
		return rowData;
	}
	
	/**
	 * Linear scan in which the first matching id wins, and a missing id gives "". Each element
	 * must be an IncomeModeBean, and a bean with a null id throws NullPointerException because
	 * equals is called on the bean's id.
	 */
	public static String getInMode(Integer iInModeId, List vData) {
		IncomeModeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeModeBean) vData.get(i);
			if (bean.getIncomeModeId().equals(iInModeId)) {
				return bean.getIncomeMode();
			}
		}
		return "";
	}

	/**
	 * Exact, case-sensitive name match; unlike getInMode, a miss returns null.
	 */
	public static Integer getInModeId(String sInMode, List vData) {
		IncomeModeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeModeBean) vData.get(i);
			if (bean.getIncomeMode().equals(sInMode)) {
				return bean.getIncomeModeId();
			}
		}
		return null;
	}
	
	/**
	 * An id that is not found returns false, the same as an inactive mode.
	 */
	public static boolean isInModeActive(Integer iValue, List vData) {
		IncomeModeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeModeBean) vData.get(i);
			if (bean.getIncomeModeId().equals(iValue)) {
				return bean.isActive();
			}
		}
		return false;
	}
	
	/**
	 * ActiveInd is mapped as a String to the ACTIVE column, so the flag is carried as "Y" or "N".
	 * Only EXPENSE_MODE_ID has the true flag.
	 */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("EXPENSE_MODE", "IncomeModeId", "java.lang.Integer", "EXPENSE_MODE_ID", true),
		new DBAttributeMapping("EXPENSE_MODE", "IncomeMode", "java.lang.String", "EXPENSE_MODE", false),
		new DBAttributeMapping("EXPENSE_MODE", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("EXPENSE_MODE", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
}
