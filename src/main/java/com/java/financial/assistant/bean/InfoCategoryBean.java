/*
 * Holds one INFO_CATEGORY record: id, name, description, active and secure flags, and last update
 * time. It converts the record into attribute mappings, a five-cell display row and a literal SQL
 * insert statement. Active is a primitive boolean defaulting to true, so it is never null, while
 * secure is a nullable Boolean that starts as null. The selectAll flag shares state with
 * getActiveInd: when it is set, the ACTIVE indicator reads as null even though active still holds
 * a value.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

public class InfoCategoryBean extends BaseBean implements IDBMappingBean {
	private Integer categoryId;
	private String categoryName;
	private String categoryDesc;
	/**
	 * Defaults to true, so a new bean reads as active until told otherwise.
	 */
	private boolean active = true;
	private Boolean secure;
	private Timestamp lastUpdateTime;
	/**
	 * When true, getActiveInd returns null instead of "Y"/"N"; isActive, getRowData and
	 * getInsertString still use active.
	 */
	private boolean selectAll = false;

	public static DBAttributeMapping[] attributes = {
			new DBAttributeMapping("INFO_CATEGORY", "CategoryId",
					"java.lang.Integer", "CATEGORY_ID", true),
			new DBAttributeMapping("INFO_CATEGORY", "CategoryName",
					"java.lang.String", "CATEGORY_NAME", false),
			new DBAttributeMapping("INFO_CATEGORY", "CategoryDesc",
					"java.lang.String", "CATEGORY_DESC", false),
			new DBAttributeMapping("INFO_CATEGORY", "ActiveInd",
					"java.lang.String", "ACTIVE", false),
			new DBAttributeMapping("INFO_CATEGORY", "SecureInd",
					"java.lang.String", "SECURE", false),
			new DBAttributeMapping("INFO_CATEGORY", "LastUpdateTime",
					"java.sql.Timestamp", "LAST_UPDATE_TIME", false) };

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
		return this.active;
	}

	/**
	 * Only the exact "In Active" gives false; anything else, null included, gives true.
	 */
	public void setActive(String sActive) {
		if ("In Active".equals(sActive)) {
			this.active = false;
		} else {
			this.active = true;
		}
	}
	
	public void setActive(boolean bActive) {
		this.active = bActive;
	}

	/**
	 * For example, active false with selectAll false gives "N"; the same bean with selectAll true
	 * gives null.
	 */
	public String getActiveInd() {
		if (selectAll) {
			return null;
		}
		return (this.active ? "Y" : "N");
	}

	/**
	 * Passes false as FAUtil.getBoolean's second argument, whereas the info beans pass true.
	 */
	public void setActiveInd(String sActive) {
		this.active = FAUtil.getBoolean(sActive, false);
	}

	public boolean isSecure() {
		if (secure == null) {
			return false;
		}
		return (secure.booleanValue());
	}

	/**
	 * Only the exact label "Yes" gives true; null, "yes" or "No" give false.
	 */
	public void setSecure(String sSecure) {
		if ("Yes".equals(sSecure)) {
			secure = new Boolean(true);
		} else {
			secure = new Boolean(false);
		}
	}
	
	public void setSecure(boolean bSecure) {
		secure = new Boolean(bSecure);
	}

	/**
	 * A null secure yields null here, but false from isSecure and "No" in getRowData.
	 */
	public String getSecureInd() {
		if (secure == null) {
			return null;
		}
		return (secure.booleanValue() ? "Y" : "N");
	}

	/**
	 * Stores whatever FAUtil.getCBoolean returns for the indicator. An FAException from that call
	 * is caught here and not passed to the caller.
	 */
	public void setSecureInd(String sSecure) {
		try {
			if (sSecure == null) {
				secure = null;
			}
			secure = FAUtil.getCBoolean(sSecure);
		} catch (FAException e) {
		}
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer pCategoryId) {
		this.categoryId = pCategoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String pCatName) {
		this.categoryName = pCatName;
	}

	public String getCategoryDesc() {
		return categoryDesc;
	}

	public void setCategoryDesc(String pCatDesc) {
		this.categoryDesc = pCatDesc;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}

	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\ncategoryDesc=").append(categoryDesc);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\nsecure=").append(secure);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	/**
	 * Cells are 0 id, 1 name, 2 "Active"/"In Active", 3 "Yes"/"No" and 4 description. A null
	 * secure shows as "No".
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[5];
		rowData[0] = getCategoryId();
		rowData[1] = getCategoryName();
		rowData[2] = (isActive() ? "Active" : "In Active");
		rowData[3] = (isSecure() ? "Yes" : "No");
		rowData[4] = getCategoryDesc();
		return rowData;
	}
	
	/**
	 * active is boxed before formatting so both flags go through FAUtil.getBooleanQuery, and
	 * selectAll has no effect here. bOracle only changes how lastUpdateTime is written.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(200);
		sbQuery
				.append("insert into INFO_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CATEGORY_DESC, ACTIVE, SECURE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.categoryName)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.categoryDesc)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(new Boolean(this.active))).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(this.secure)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}
	
}
