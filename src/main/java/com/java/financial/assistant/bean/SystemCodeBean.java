/*
 * Holds one row of FA_SYSTEM_CODES, which is a category number, a code name and a code value. It
 * describes that row to the shared mapping layer through the static attributes array, which
 * getAttributes exposes. getInsertString turns the current field values into a literal insert
 * statement.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

public class SystemCodeBean extends BaseBean implements IDBMappingBean
{
    private Integer codeCategory;
    private String  codeName;
    private String  codeValue;

    public SystemCodeBean()
    {
        super();
    }

    /**
     * Each entry pairs a property name, which matches a get/set method suffix below, with its
     * column and Java type. Only CodeCategory passes true as the last argument.
     */
    public static DBAttributeMapping attributes[] = new DBAttributeMapping[] 
    {
        new DBAttributeMapping("FA_SYSTEM_CODES", "CodeCategory", "java.lang.Integer", "CODE_CATEGORY", true),
        new DBAttributeMapping("FA_SYSTEM_CODES", "CodeName", "java.lang.String", "CODE_NAME", false),
        new DBAttributeMapping("FA_SYSTEM_CODES", "CodeValue", "java.lang.String", "CODE_VALUE", false)
    };

    /**
     * Builds no table row for this bean; callers always receive null.
     */
    public Object[] getRowData() {        
        return null;
    }
    
    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    public Integer getCodeCategory() {
        return codeCategory;
    }

    public void setCodeCategory(Integer pValue) {
        this.codeCategory = pValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String pValue) {
        this.codeName = pValue;
    }

    public String getCodeValue() {
                return codeValue;
    }
        
    public void setCodeValue(String pValue) {
                this.codeValue = pValue;
    }

    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);
        sbStr.append("\ncodeCategory=").append(this.codeCategory);
        sbStr.append("\ncodeName=").append(this.codeName);
        sbStr.append("\ncodeValue=").append(this.codeValue);
        sbStr.append("\n");
        return sbStr.toString();
    }

    /**
     * bOracle is ignored because no timestamp column is written. Each value goes through the
     * FAUtil helper for its type, and the values must stay in the same order as the column list. A
     * null category or name is left to those helpers to render.
     */
    public String getInsertString(boolean bOracle) {        
        StringBuffer sbQuery = new StringBuffer(180);
        sbQuery.append("insert into FA_SYSTEM_CODES (CODE_CATEGORY, CODE_NAME, CODE_VALUE) ");
        sbQuery.append("values (");        
        sbQuery.append(FAUtil.getIntegerQuery(this.codeCategory)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(this.codeName)).append(", ");        
        sbQuery.append(FAUtil.getStringQuery(this.codeValue));
        sbQuery.append(");");        
        return sbQuery.toString();
    }   
        
}
