/*
 * Represents one INCOME_TYPE row: id, name, description, active flag and update time. It uses the
 * same active-flag forms as IncomeModeBean: a boolean, "Y" or "N" for the column mapping, and
 * "Active" or "In Active" text in table rows. Static helpers scan a list of these beans by id or
 * by name. getInsertString builds a literal insert statement from FAUtil-formatted values in the
 * same column order as attributes.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.List;

public class IncomeTypeBean extends BaseBean implements IDBMappingBean {
		
	private Integer incomeTypeId;
	private String incomeType;
	private String typeDesc;
	private boolean active = true;
	private Timestamp lastUpdateTime;
	/**
	 * When true, getActiveInd yields null instead of "Y" or "N"; getInsertString ignores it.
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
	 * Only "In Active" gives false; null or any other text gives true.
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
	
	public String getActiveInd() {
		if (selectAll) {
			return null;
		}
		return (active ? "Y" : "N");
	}
	
	/**
	 * FAUtil.getBoolean converts the text, falling back to false.
	 */
	public void setActiveInd(String sActive) {
		this.active = FAUtil.getBoolean(sActive, false);
	}

	public Integer getIncomeTypeId() {
		return incomeTypeId;
	}

	public void setIncomeTypeId(Integer pExTypeId) {
		this.incomeTypeId = pExTypeId;
	}

	public String getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(String pExType) {
		this.incomeType = pExType;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String pTypeDesc) {
		this.typeDesc = pTypeDesc;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}
	
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\nincomeTypeId=").append(incomeTypeId);
		sbStr.append("\nincomeType=").append(incomeType);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\ntypeDesc=").append(typeDesc);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Slot order: id, name, status text, description. The status text round-trips through
	 * setActive(String).
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[4];
		rowData[0] = getIncomeTypeId();
		rowData[1] = getIncomeType();
		rowData[2] = (isActive() ? "Active" : "In Active");
		rowData[3] = getTypeDesc();
		return rowData;
	}
	
	/**
	 * First match wins; a missing id returns "". Each element must be an IncomeTypeBean with a
	 * non-null id, or the cast or the equals call throws.
	 */
	public static String getInType(Integer iInTypeId, List vData) {
		IncomeTypeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeTypeBean) vData.get(i);
			if (bean.getIncomeTypeId().equals(iInTypeId)) {
				return bean.getIncomeType();
			}
		}
		return "";
	}	
	
	/**
	 * A static lookup that shares its name with the instance getter but takes an id and a list; a
	 * miss returns "".
	 */
	public static String getTypeDesc(Integer iInTypeId, List vData) {
		IncomeTypeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeTypeBean) vData.get(i);
			if (bean.getIncomeTypeId().equals(iInTypeId)) {
				return bean.getTypeDesc();
			}
		}
		return "";
	}
	
	/**
	 * Case-sensitive name match that returns null on a miss; a bean with a null name throws
	 * NullPointerException.
	 */
	public static Integer getInTypeId(String sInType, List vData) {
		IncomeTypeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeTypeBean) vData.get(i);
			if (bean.getIncomeType().equals(sInType)) {
				return bean.getIncomeTypeId();
			}
		}
		return null;
	}
	
	/**
	 * Returns false both for an inactive type and for an id that is not in the list.
	 */
	public static boolean isInTypeActive(Integer iValue, List vData) {
		IncomeTypeBean bean = null;
		for (int i=0, iSize=vData.size(); i<iSize; i++) {
			bean = (IncomeTypeBean) vData.get(i);
			if (bean.getIncomeTypeId().equals(iValue)) {
				return bean.isActive();
			}
		}
		return false;
	}
	
	/**
	 * The active flag is boxed into a Boolean for FAUtil.getBooleanQuery, and bOracle affects only
	 * the timestamp literal. The value order must match the five listed columns.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(250);
		sbQuery.append("insert into INCOME_TYPE (INCOME_TYPE_ID, INCOME_TYPE, TYPE_DESC, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(incomeTypeId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(incomeType)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(typeDesc)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(active))).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}
	
	/**
	 * ActiveInd maps to ACTIVE as a String. INCOME_TYPE_ID is the only entry flagged true.
	 */
	public static DBAttributeMapping[] attributes = {
		new DBAttributeMapping("INCOME_TYPE", "IncomeTypeId", "java.lang.Integer", "INCOME_TYPE_ID", true),
		new DBAttributeMapping("INCOME_TYPE", "IncomeType", "java.lang.String", "INCOME_TYPE", false),
		new DBAttributeMapping("INCOME_TYPE", "TypeDesc", "java.lang.String", "TYPE_DESC", false),
		new DBAttributeMapping("INCOME_TYPE", "ActiveInd", "java.lang.String", "ACTIVE", false),
		new DBAttributeMapping("INCOME_TYPE", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
	};
	
}
