/*
 * Carries one row of an info search result: the INFO_DETAILS fields plus the name of the category
 * the record belongs to. Values come in through the attribute mapping table and setters, and go
 * out as a six-cell display row. Unlike InfoADetailsBean it has no timestamp and no insert
 * statement, and it does not implement IDBMappingBean. Its active flag follows the same nullable
 * Boolean rules as InfoADetailsBean.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.util.FAUtil;

public class InfoAccountSearchBean extends BaseBean {
	private Integer infoId;
	private Integer categoryId;
	private String categoryName;
	private String infoTitle;
	private String infoText;
	private String description;
	private Boolean active;

	/**
	 * CategoryName is listed with table name INFO_DETAILS and column CATEGORY_NAME, like every
	 * other entry here. The last flag is true only for the two id entries.
	 */
	public static DBAttributeMapping[] attributes = {
			new DBAttributeMapping("INFO_DETAILS", "InfoId",
					"java.lang.Integer", "INFO_ID", true),
			new DBAttributeMapping("INFO_DETAILS", "CategoryId",
					"java.lang.Integer", "CATEGORY_ID", true),
			new DBAttributeMapping("INFO_DETAILS", "CategoryName",
					"java.lang.String", "CATEGORY_NAME", false),
			new DBAttributeMapping("INFO_DETAILS", "InfoTitle",
					"java.lang.String", "INFO_TITLE", false),
			new DBAttributeMapping("INFO_DETAILS", "InfoText",
					"java.lang.String", "INFO_TEXT", false),
			new DBAttributeMapping("INFO_DETAILS", "Description",
					"java.lang.String", "DESCRIPTION", false),
			new DBAttributeMapping("INFO_DETAILS", "ActiveInd",
					"java.lang.String", "ACTIVE", false) };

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

	public void setCategoryName(String pValue) {
		this.categoryName = pValue;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public boolean isActive() {
		if (active == null) {
			return false;
		}
		return (active.booleanValue());
	}

	/**
	 * Only the exact label "In Active" yields false; any other string, null included, yields true.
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

	/**
	 * A null active gives null here but false from isActive.
	 */
	public String getActiveInd() {
		if (active == null) {
			return null;
		}
		return (active.booleanValue() ? "Y" : "N");
	}

	public void setActiveInd(String sActive) {
		active = new Boolean(FAUtil.getBoolean(sActive, true));
	}

	/**
	 * The order differs from InfoADetailsBean: 0 id, 1 title, 2 category id, 3 category name, 4
	 * "Active"/"In Active", 5 description. infoText is held by the bean but not placed in the row.
	 */
	public Object[] getRowData() {
		Object[] rowData = new Object[6];
		rowData[0] = getInfoId();
		rowData[1] = getInfoTitle();
		rowData[2] = getCategoryId();
		rowData[3] = getCategoryName();
		rowData[4] = (isActive() ? "Active" : "In Active");
		rowData[5] = getDescription();
		return rowData;
	}

	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ninfoId=").append(infoId);
		sbStr.append("\ncategoryId=").append(categoryId);
		sbStr.append("\ncategoryName=").append(categoryName);
		sbStr.append("\ninfoTitle=").append(infoTitle);
		sbStr.append("\ninfoText=").append(infoText);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\nactive=").append(active);
		sbStr.append("\n");
		return sbStr.toString();
	}

}
