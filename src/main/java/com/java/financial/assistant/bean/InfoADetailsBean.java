/*
 * Holds one INFO_DETAILS record and converts it into three forms: database attributes described by
 * the static mapping table, a six-cell display row, and a literal SQL insert statement. The active
 * flag is a nullable Boolean. It can be set from a display label ("In Active"), from a database
 * indicator through FAUtil, or from a plain boolean. getActiveInd turns it back into "Y"/"N" for
 * the ACTIVE column, while getRowData turns it into "Active"/"In Active". A null active reads as
 * inactive in isActive but as null in getActiveInd.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

public class InfoADetailsBean extends BaseBean implements IDBMappingBean {
	private Integer infoId;
	private Integer categoryId;
	private String infoTitle;
	private String infoText;
	private String description;
	private Timestamp lastUpdateTime;
	private Boolean active;

	/**
	 * Each entry pairs a property name with a column of INFO_DETAILS and its Java type; the name
	 * matches a get/set pair here, so ActiveInd goes with getActiveInd and setActiveInd. The last
	 * flag is true only for INFO_ID and CATEGORY_ID. ACTIVE is typed as String because it goes
	 * through the Y/N indicator methods, not through the Boolean field directly.
	 */
	public static DBAttributeMapping[] attributes = {
			new DBAttributeMapping("INFO_DETAILS", "InfoId",
					"java.lang.Integer", "INFO_ID", true),
			new DBAttributeMapping("INFO_DETAILS", "CategoryId",
					"java.lang.Integer", "CATEGORY_ID", true),
			new DBAttributeMapping("INFO_DETAILS", "InfoTitle",
					"java.lang.String", "INFO_TITLE", false),
			new DBAttributeMapping("INFO_DETAILS", "InfoText",
					"java.lang.String", "INFO_TEXT", false),
			new DBAttributeMapping("INFO_DETAILS", "Description",
					"java.lang.String", "DESCRIPTION", false),
			new DBAttributeMapping("INFO_DETAILS", "ActiveInd",
					"java.lang.String", "ACTIVE", false),
			new DBAttributeMapping("INFO_DETAILS", "LastUpdateTime",
					"java.sql.Timestamp", "LAST_UPDATE_TIME", false) };

	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}

	public Integer getInfoId() {
		return infoId;
	}

	public void setInfoId(Integer pValue) {
		this.infoId = pValue;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String pValue) {
		this.infoTitle = pValue;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String pValue) {
		this.infoText = pValue;
	}

	public void setCategoryId(Integer pValue) {
		this.categoryId = pValue;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setDescription(String pDesc) {
		this.description = pDesc;
	}

	public String getDescription() {
		return description;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp pLastUpdTime) {
		this.lastUpdateTime = pLastUpdTime;
	}

	public boolean isActive() {
		if (active == null) {
			return false;
		}
		return (active.booleanValue());
	}

	/**
	 * Only the exact label "In Active" sets false; null, "Active" or "in active" all set true.
	 */
	public void setActive(String sActive) {
		if ("In Active".equals(sActive)) {
			active = new Boolean(false);
		} else {
			active = new Boolean(true);
		}
	}
	
	public void setActive(boolean bActive) {
		active = new Boolean(bActive);
	}

	public String getActiveInd() {
		if (active == null) {
			return null;
		}
		return (active.booleanValue() ? "Y" : "N");
	}

	/**
	 * Passes true as FAUtil.getBoolean's second argument, unlike the category and account beans,
	 * which pass false.
	 */
	public void setActiveInd(String sActive) {
		active = new Boolean(FAUtil.getBoolean(sActive, true));
	}
	
	/**
	 * Cells are 0 id, 1 category id, 2 title, 3 "Active" or "In Active", 4 description and 5 text.
	 * A null active shows as "In Active", and lastUpdateTime is not placed in the row.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[6];
		rowData[0] = getInfoId();
		rowData[1] = getCategoryId();
		rowData[2] = getInfoTitle();
		rowData[3] = (isActive() ? "Active" : "In Active");
		rowData[4] = getDescription();
		rowData[5] = getInfoText();
		return rowData;
	}
	
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ninfoId=").append(infoId);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ninfoTitle=").append(infoTitle);
		sbStr.append("\ninfoText=").append(infoText);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\nlastUpdateTime=").append(lastUpdateTime);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}

	/**
	 * The column list and the appended values must stay in the same order, one value per column.
	 * bOracle only affects how lastUpdateTime is written, and the result ends with a semicolon.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(550);
		sbQuery
				.append("insert into INFO_DETAILS (INFO_ID, CATEGORY_ID, INFO_TITLE, INFO_TEXT, DESCRIPTION, ACTIVE, LAST_UPDATE_TIME) values (");
		sbQuery.append(FAUtil.getIntegerQuery(infoId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(categoryId)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(infoTitle)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(infoText)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(description)).append(", ");
		sbQuery.append(FAUtil.getBooleanQuery(active)).append(", ");
		sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
		sbQuery.append(");");
		return sbQuery.toString();
	}


}
