/*
 * Holds one FA_TR_TEMPLATE row and exposes it in three shapes: the attributes mapping for the
 * database layer, a seven-cell row for tabular display, and a literal insert statement. The active
 * flag moves between a nullable Boolean, a "Y"/"N" indicator and the display words "Active"/"In
 * Active", depending on which setter or getter is used. The template type's description is not
 * stored; it is looked up in SystemCodeCache each time it is needed.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.sql.Timestamp;

public class TrTemplateBean extends BaseBean implements IDBMappingBean
{
    private Integer   templateId;
    private Integer   templateTypeId;
    private String    templateName;
    private String    templateDesc;
    private String    templateText;
    /**
     * Stays null until a setter runs, so it has three states. isActive reads null as false,
     * getActiveInd returns null, and toString prints "null".
     */
    private Boolean   active;
    private Timestamp lastUpdateTime;

    public TrTemplateBean() {
        super();
    }

    /**
     * The ACTIVE column maps to the String property ActiveInd, which matches the
     * getActiveInd/setActiveInd pair rather than the Boolean field. Only TemplateId passes true as
     * the last argument.
     */
    public static DBAttributeMapping attributes[] = new DBAttributeMapping[] {
        new DBAttributeMapping("FA_TR_TEMPLATE", "TemplateId", "java.lang.Integer", "TEMPLATE_ID", true),
        new DBAttributeMapping("FA_TR_TEMPLATE", "TemplateTypeId", "java.lang.Integer", "TEMPLATE_TYPE_ID", false),
        new DBAttributeMapping("FA_TR_TEMPLATE", "TemplateName", "java.lang.String", "TEMPLATE_NAME", false),
        new DBAttributeMapping("FA_TR_TEMPLATE", "TemplateDesc", "java.lang.String", "TEMPLATE_DESC", false),
        new DBAttributeMapping("FA_TR_TEMPLATE", "TemplateText", "java.lang.String", "TEMPLATE_TEXT", false),
        new DBAttributeMapping("FA_TR_TEMPLATE", "ActiveInd", "java.lang.String", "ACTIVE", false),
        new DBAttributeMapping("FA_TR_TEMPLATE", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
    };

    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    public boolean isActive() {
        if (this.active == null)
            return false;
        else
            return this.active.booleanValue();
    }
    
    /**
     * Accepts the display text that getRowData writes into cell 5. Only the exact string "In
     * Active" turns the flag off. Anything else, including null, "in active" or "Inactive", sets
     * it to true.
     */
    public void setActive(String sActive) {
        if ("In Active".equals(sActive))
            this.active = new Boolean(false);
        else
            this.active = new Boolean(true);
    }

    public void setActive(boolean bActive) {
        this.active = new Boolean(bActive);
    }

        public String getActiveInd() {
                if (this.active == null)
                        return null;
                
                return this.active.booleanValue() ? "Y" : "N";
        }
        
        /**
         * Passes true as FAUtil.getBoolean's second argument, while UserBean passes false for its
         * own ACTIVE column. Whatever the helper returns is always wrapped, so the field is
         * non-null afterwards.
         */
        public void setActiveInd(String sActive) {
                this.active = new Boolean(FAUtil.getBoolean(sActive, true));
        }
        
    public String getTemplateDesc() {
        return templateDesc;
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateText() {
        return templateText;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }

     public Integer getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(Integer templateTypeId) {
        this.templateTypeId = templateTypeId;
    }
    
    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Timestamp pLastUpdTime) {
        this.lastUpdateTime = pLastUpdTime;
    }
        
    /**
     * Returns null without touching the cache when no type id is set. Otherwise the id is turned
     * into a string key, so type id 3 is looked up as "3" under CAT_TR_TEMPLATE_TYPE.
     */
    public  String getTemplateType() {
        if (this.templateTypeId == null)
            return null;
                
            return SystemCodeCache.getCodeDesc(FAConstants.CAT_TR_TEMPLATE_TYPE,
                            String.valueOf(getTemplateTypeId()));
    }

    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);
        sbStr.append("\ntemplateId=").append(this.templateId);
        sbStr.append("\ntemplateTypeId=").append(this.templateTypeId);
        sbStr.append("\ntemplateName=").append(this.templateName);
        sbStr.append("\ntemplateDesc=").append(this.templateDesc);
        sbStr.append("\ntemplateText=").append(this.templateText);
        sbStr.append("\nactive=").append(this.active);
        sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
        sbStr.append("\n");
        return sbStr.toString();
    }

    /**
     * Cell order does not follow field order: the name sits at 1, ahead of the type id at 2. Cell
     * 3 holds the looked-up type description, and cell 5 holds display text that setActive(String)
     * can read back. The last update time is not included.
     */
    public Object[] getRowData() {
        Object[] rowData = new Object[7]; 
        rowData[0] = getTemplateId();
        rowData[1] = getTemplateName();            
        rowData[2] = getTemplateTypeId();
        rowData[3] = getTemplateType();
        rowData[4] = getTemplateText();
        rowData[5] = (this.isActive()) ? "Active" : "In Active";            
        rowData[6] = getTemplateDesc();
        return rowData;
    }

    /**
     * The seven values are appended in the same order as the column list. Only the timestamp
     * helper receives bOracle, so it is the only part of the statement that changes with the
     * database flag.
     */
    public String getInsertString(boolean bOracle) {
        StringBuffer sbQuery = new StringBuffer(300);
        sbQuery.append("insert into FA_TR_TEMPLATE (TEMPLATE_ID, TEMPLATE_TYPE_ID, TEMPLATE_NAME, ");
        sbQuery.append("TEMPLATE_DESC, TEMPLATE_TEXT, ACTIVE, LAST_UPDATE_TIME) ");
        sbQuery.append("values (");
        sbQuery.append(FAUtil.getIntegerQuery(this.templateId)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(this.templateTypeId)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(this.templateName)).append(", ");        
        sbQuery.append(FAUtil.getStringQuery(this.templateDesc)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(this.templateText)).append(", ");
        sbQuery.append(FAUtil.getBooleanQuery(this.active)).append(", ");
        sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
        sbQuery.append(");");
        return sbQuery.toString();
    }
    
}
