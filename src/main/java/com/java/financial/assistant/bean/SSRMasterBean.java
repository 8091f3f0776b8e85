/*
 * Holds one spending summary report master record and converts it to the forms other code needs.
 * The static attributes table pairs each property name with an SS_REPORT_MASTER column and Java
 * type, and each name matches a get/set pair here. For example, ActiveInd reaches the ACTIVE
 * column through the Y/N string form rather than through isActive. getRowData flattens the record
 * into a fixed ten-slot display row with Yes/No and Active/In Active labels. getInsertString
 * builds a literal insert statement through FAUtil helpers, passing bOracle on to the date and
 * time formatting. The selectAll flag is shared state that makes getActiveInd return null instead
 * of Y or N.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

/**
 * Class to encapsulate the Spending Summary Report Favorite record.
 */
public class SSRMasterBean
        extends BaseBean
        implements IDBMappingBean {
    private Integer reportId;
    private String reportName;
    private String reportDesc;
    private Date startDate;
    private Date endDate;
    private String sumBy1Title;
    private String sumBy2Title;
    private String sumBy3Title;
    /**
     * Tri-state flag where null means unset. isIncludeNullDate reads null as false,
     * getIncludeNullDateInd returns null, getRowData shows "No", and toString prints "null".
     */
    private Boolean includeNullDate;

    //Default it to active.
    private boolean active = true;
    /**
     * Written to LAST_UPDATE_TIME by getInsertString through the time formatter rather than the
     * date formatter; getRowData leaves it out.
     */
    private Timestamp lastUpdateTime;

    //Used for selecting all the options under select box.
    private boolean selectAll = false;

    /**
     * Kept outside the attribute table, toString, getRowData and the insert statement, so this
     * bean only carries the map for other code.
     */
    private HashMap accountList;

    /**
     * Eleven mappings, and only ReportId passes true as the last argument. The array is public,
     * static and non-final, so a change to any entry affects every instance.
     */
    public static DBAttributeMapping[] attributes =
                           {new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "ReportId",
                                                   "java.lang.Integer",
                                                   "REPORT_ID",
                                                   true),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "ReportName",
                                                   "java.lang.String",
                                                   "REPORT_NAME",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "StartDate",
                                                   "java.util.Date",
                                                   "START_DATE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "EndDate",
                                                   "java.util.Date",
                                                   "END_DATE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "SumBy1Title",
                                                   "java.lang.String",
                                                   "SUM_BY_1_TITLE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "SumBy2Title",
                                                   "java.lang.String",
                                                   "SUM_BY_2_TITLE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "SumBy3Title",
                                                   "java.lang.String",
                                                   "SUM_BY_3_TITLE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "IncludeNullDateInd",
                                                   "java.lang.String",
                                                   "INCLUDE_NULL_DATE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "ReportDesc",
                                                   "java.lang.String",
                                                   "REPORT_DESC",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "ActiveInd",
                                                   "java.lang.String",
                                                   "ACTIVE",
                                                   false),
                            new DBAttributeMapping("SS_REPORT_MASTER",
                                                   "LastUpdateTime",
                                                   "java.sql.Timestamp",
                                                   "LAST_UPDATE_TIME",
                                                   false)};

    /**
     * This method will return above attributes.
     */
    public DBAttributeMapping[] getAttributes() {
        // Returns the shared static array itself, so a caller that edits it changes the mapping
        // for all instances.
        return attributes;
    }

    /**
     * This method is used to find out whether to include selecting of all the
     * items in a select box.
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * This method is used to set whether to select all the items from a list
     * box.
     */
    public void setSelectAll(boolean bSelectAll) {
        this.selectAll = bSelectAll;
    }

    /**
     * This method will check whether this report is active or not.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * This method is used for setting active status for this object.
     * @param sActive Active string status flag.
     */
    public void setActive(String sActive) {
        // Exact, case-sensitive match against the display label that getRowData produces. Any
        // other text, including null or "in active", sets the report active.
        if ("In Active".equals(sActive)) {
            this.active = false;
        } else {
            this.active = true;
        }
    }

    /**
     * This method is used for setting active status for this object.
     * @param bActive Active status flag.
     */
    public void setActive(boolean bActive) {
        this.active = bActive;
    }

    public String getActiveInd() {
        // While selectAll is true the indicator is null whatever active holds, so anything reading
        // ActiveInd through the mapping gets no Y/N value.
        if (selectAll) {
            return null;
        }
        return (active)? "Y" : "N";
    }

    public void setActiveInd(String sActive) {
        // Indicator-form setter used by the ActiveInd mapping, unlike setActive(String), which
        // matches the "In Active" display label.
        this.active = FAUtil.getBoolean(sActive, false);
    }

    public boolean isIncludeNullDate() {
        if (includeNullDate == null) {
            return false;
        }

        return includeNullDate.booleanValue();
    }

    public void setIncludeNullDate(String sActive) {
        // Only the exact string "No" clears the flag. Null or any other text sets it true, so
        // after this call the flag is never left unset.
        if ("No".equals(sActive)) {
            this.includeNullDate = new Boolean(false);
        } else {
            this.includeNullDate = new Boolean(true);
        }
    }

    /**
     * This method is used for setting 'Include Null Date' status flag for this
     * object.
     * @param bValue 'Include Null Date' status flag.
     */
    public void setIncludeNullDate(boolean bValue) {
        this.includeNullDate = new Boolean(bValue);
    }

    public String getIncludeNullDateInd() {
        if (includeNullDate == null) {
            return null;
        }
        return (includeNullDate.booleanValue())? "Y" : "N";
    }

    public void setIncludeNullDateInd(String sValue) {
        // Counterpart of getIncludeNullDateInd for the IncludeNullDateInd mapping. Whatever
        // FAUtil.getCBoolean returns, null included, replaces the current flag.
        this.includeNullDate = FAUtil.getCBoolean(sValue, null);
    }

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer pReportId) {
        this.reportId = pReportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String pReportName) {
        this.reportName = pReportName;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String pReportDesc) {
        this.reportDesc = pReportDesc;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date pStartDate) {
        this.startDate = pStartDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date pEndDate) {
        this.endDate = pEndDate;
    }

    public String getSumBy1Title() {
        return sumBy1Title;
    }

    public void setSumBy1Title(String pValue) {
        this.sumBy1Title = pValue;
    }

    public String getSumBy2Title() {
        return sumBy2Title;
    }

    public void setSumBy2Title(String pValue) {
        this.sumBy2Title = pValue;
    }

    public String getSumBy3Title() {
        return sumBy3Title;
    }

    public void setSumBy3Title(String pValue) {
        this.sumBy3Title = pValue;
    }

    /**
     * This method will set the account list under this current summary
     * report.
     * @param pAccountList Account list
     */
    public void setAccountList(HashMap pAccountList) {
        this.accountList = pAccountList;
    }

    public HashMap getAccountList() {
        return accountList;
    }

    /**
     * This method will return the last update time for this record.
     */
    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * This method will set the last update time for this bean.
     * @param pLastUpdTime Last update time
     */
    public void setLastUpdateTime(Timestamp pLastUpdTime) {
        this.lastUpdateTime = pLastUpdTime;
    }

    /**
     * Prints includeNullDate as the raw Boolean, so an unset flag appears as "null". selectAll and
     * accountList are not printed.
     */
    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);

        sbStr.append("\nreportId=")
             .append(reportId);
        sbStr.append("\nreportName=")
             .append(reportName);
        sbStr.append("\nreportDesc=")
             .append(reportDesc);
        sbStr.append("\nstartDate=")
             .append(startDate);
        sbStr.append("\nendDate=")
             .append(endDate);
        sbStr.append("\nsumBy1Title=")
             .append(sumBy1Title);
        sbStr.append("\nsumBy2Title=")
             .append(sumBy2Title);
        sbStr.append("\nsumBy3Title=")
             .append(sumBy3Title);
        sbStr.append("\nactive=")
             .append(active);
        sbStr.append("\nincludeNullDate=")
             .append(includeNullDate);
        sbStr.append("\nlastUpdateTime=")
             .append(lastUpdateTime);
        sbStr.append("\n");

        return sbStr.toString();
    }

    /**
     * This method will return the current row into an object array.
     * @return Object[] array representation of current object.
     */
    public Object[] getRowData() {
        // Slot positions are fixed and callers index by them, so reordering shifts every column
        // after the change. For example, with includeNullDate unset and active false, slot 4 is
        // "No" and slot 5 is "In Active".
        Object[] rowData = new Object[10];

        rowData[0] = getReportId();
        rowData[1] = getReportName();
        rowData[2] = getStartDate();
        rowData[3] = getEndDate();
        // Goes through isIncludeNullDate, so an unset flag is shown as "No" rather than null.
        rowData[4] = (isIncludeNullDate())? "Yes" : "No";
        rowData[5] = (isActive())? "Active" : "In Active";
        rowData[6] = getReportDesc();
        rowData[7] = getSumBy1Title();
        rowData[8] = getSumBy2Title();
        rowData[9] = getSumBy3Title();

        return rowData;
    }

    /**
     * Get the insert statement for 'SS_REPORT_MASTER' table.
     * @param bOracle Selects the Oracle date/time format
     */
    public String getInsertString(boolean bOracle) {
        StringBuffer sbQuery = new StringBuffer(400);

        // The eleven listed columns must stay in the same order as the eleven values appended
        // below. Adding a column means adding a value at the matching position and keeping the
        // separators.
        sbQuery.append("insert into SS_REPORT_MASTER (REPORT_ID, REPORT_NAME, START_DATE, END_DATE, SUM_BY_1_TITLE, SUM_BY_2_TITLE, SUM_BY_3_TITLE, INCLUDE_NULL_DATE, REPORT_DESC, ACTIVE, LAST_UPDATE_TIME) values (");
        sbQuery.append(FAUtil.getIntegerQuery(reportId)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(reportName)).append(", ");
        // Start and end dates use the date formatter with the same bOracle switch as the timestamp
        // at the end.
        sbQuery.append(FAUtil.getDateQuery(startDate, bOracle)).append(", ");
        sbQuery.append(FAUtil.getDateQuery(endDate, bOracle)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(sumBy1Title)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(sumBy2Title)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(sumBy3Title)).append(", ");
        // Passes the Boolean as stored, so an unset include-null-date flag reaches getBooleanQuery
        // as null.
        sbQuery.append(FAUtil.getBooleanQuery(includeNullDate)).append(", ");
        sbQuery.append(FAUtil.getStringQuery(reportDesc)).append(", ");
        // The primitive active field is boxed so that it can go through the same Boolean helper as
        // includeNullDate; it is never null here.
        sbQuery.append(FAUtil.getBooleanQuery(new Boolean(active))).append(", ");
        sbQuery.append(FAUtil.getTimeQuery(lastUpdateTime, bOracle));
        // The closing parenthesis and a trailing semicolon are part of the returned string.
        sbQuery.append(");");

        return sbQuery.toString();
    }
}
