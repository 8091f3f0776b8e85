/*
 * Stores one user's settings for a single column of an on-screen table in FA_USER_TABLE_PERFS:
 * which screen and table it belongs to, the column's name, type, width and view position, and when
 * it last changed. Like the other beans, it hands the database layer a static attributes array and
 * can produce a display row and a literal insert statement. The display name and model index are
 * carried on the bean only. They appear in no mapping, row or insert, and only toString shows the
 * model index.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;

public class UserTablePerfsBean extends BaseBean implements IDBMappingBean
{

    private Integer   screenId;
    private Integer   userTableId;
    private String    userTableName;
    private String    columnName;
    private Integer   columnType;
    private Integer   columnWidth;
    private Integer   viewIndex;
    private Timestamp lastUpdateTime;
    /**
     * Neither this field nor modelIndex has an attributes entry or a place in the insert, so
     * values set here are not written to the table.
     */
    private String    displayName;
    private Integer   modelIndex;

    public UserTablePerfsBean() {
        super();
    }

    /**
     * ScreenId and UserTableId are the only entries that pass true as the last argument. The
     * remaining six pass false.
     */
    public static DBAttributeMapping attributes[] = new DBAttributeMapping[] {
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "ScreenId", "java.lang.Integer", "SCREEN_ID", true),
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "UserTableId", "java.lang.Integer", "USER_TABLE_ID", true),
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "UserTableName", "java.lang.String", "USER_TABLE_NAME", false),
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "ColumnName", "java.lang.String", "COLUMN_NAME", false),
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "ColumnType", "java.lang.Integer", "COLUMN_TYPE", false),
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "ColumnWidth", "java.lang.Integer", "COLUMN_WIDTH", false),        
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "ViewIndex", "java.lang.Integer", "VIEW_INDEX", false),
        new DBAttributeMapping("FA_USER_TABLE_PERFS", "LastUpdateTime", "java.sql.Timestamp", "LAST_UPDATE_TIME", false)
    };

    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Integer getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(Integer columnWidth) {
        this.columnWidth = columnWidth;
    }

    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Timestamp lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getScreenId() {
        return screenId;
    }

    public void setScreenId(Integer screenId) {
        this.screenId = screenId;
    }

    public Integer getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(Integer userTableId) {
        this.userTableId = userTableId;
    }

    public String getUserTableName() {
        return userTableName;
    }

    public void setUserTableName(String userTableName) {
        this.userTableName = userTableName;
    }

    public Integer getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(Integer viewIndex) {
        this.viewIndex = viewIndex;
    }

    public Integer getColumnType() {
        return columnType;
    }

    public void setColumnType(Integer columnType) {
        this.columnType = columnType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getModelIndex() {
        return modelIndex;
    }

    public void setModelIndex(Integer modelIndex) {
        this.modelIndex = modelIndex;
    }
    
    /**
     * The seven cells follow the declared field order from screenId to viewIndex. lastUpdateTime,
     * displayName and modelIndex are left out, so the array is one entry shorter than the mapping.
     */
    public Object[] getRowData() {
        Object[] rowData = new Object[7]; 
        rowData[0] = getScreenId();
        rowData[1] = getUserTableId();            
        rowData[2] = getUserTableName();
        rowData[3] = getColumnName();
        rowData[4] = getColumnType();
        rowData[5] = getColumnWidth();        
        rowData[6] = getViewIndex();
        return rowData;
    }

    /**
     * Prints modelIndex but not displayName, so the output reflects one of the two unmapped
     * fields.
     */
    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);
        sbStr.append("\nscreenId=").append(this.screenId);
        sbStr.append("\nuserTableId=").append(this.userTableId);
        sbStr.append("\nuserTableName=").append(this.userTableName);
        sbStr.append("\ncolumnName=").append(this.columnName);
        sbStr.append("\ncolumnType=").append(this.columnType);
        sbStr.append("\ncolumnWidth=").append(this.columnWidth);
        sbStr.append("\nviewIndex=").append(this.viewIndex);
        sbStr.append("\nmodelIndex=").append(this.modelIndex);        
        sbStr.append("\nlastUpdateTime=").append(this.lastUpdateTime);
        sbStr.append("\n");
        return sbStr.toString();
    }

    /**
     * Writes eight columns, matching the eight attributes entries one for one and in the same
     * order. Every numeric field passes through getIntegerQuery and both names through
     * getStringQuery. Only the timestamp call receives bOracle, so the rest of the statement is
     * the same for either database setting.
     */
    public String getInsertString(boolean bOracle) {
        
        StringBuffer sbQuery = new StringBuffer(300);
        sbQuery.append("insert into FA_USER_TABLE_PERFS (SCREEN_ID, USER_TABLE_ID, USER_TABLE_NAME, ");
        sbQuery.append("COLUMN_NAME, COLUMN_TYPE, COLUMN_WIDTH, VIEW_INDEX, LAST_UPDATE_TIME) ");
        sbQuery.append("values (");
        sbQuery.append(FAUtil.getIntegerQuery(this.screenId)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(this.userTableId)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(this.userTableName)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(this.columnName)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(this.columnType)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(this.columnWidth)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(this.viewIndex)).append(", ");
        sbQuery.append(FAUtil.getTimeQuery(this.lastUpdateTime, bOracle));
        sbQuery.append(");"); 
        
        return sbQuery.toString();
    }

}
