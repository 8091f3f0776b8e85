package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

/**
 * Class to encapsulate the Spending Summary Report sub detail record.
 */
public class SSRDetailsBean
        extends BaseBean
        implements IDBMappingBean {
    private Integer reportId;
    private Integer accountId;
    private Integer accountTypeId;
    private Integer actionTypeId;
    private Integer sumBy1Id;
    private Integer sumBy2Id;
    private Integer sumBy3Id;
    private Boolean includeInactive;

    //Unique key value.
    private String keyValue;

    /**
     * A primitive, so an unset status is false; the account bean instead keeps a nullable Boolean.
     */
    private boolean active;

    /**
     * REPORT_ID, ACCOUNT_ID and ACCOUNT_TYPE_ID are the three mappings flagged true.
     * INCLUDE_INACTIVE is carried as Y/N text through getIncludeInactiveInd and
     * setIncludeInactiveInd, not through the Yes/No pair.
     */
    public static DBAttributeMapping[] attributes =
                          {new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "ReportId",
                                                  "java.lang.Integer",
                                                  "REPORT_ID",
                                                  true),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "AccountId",
                                                  "java.lang.Integer",
                                                  "ACCOUNT_ID",
                                                  true),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "AccountTypeId",
                                                  "java.lang.Integer",
                                                  "ACCOUNT_TYPE_ID",
                                                  true),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "ActionTypeId",
                                                  "java.lang.Integer",
                                                  "ACTION_TYPE_ID",
                                                  false),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "SumBy1Id",
                                                  "java.lang.Integer",
                                                  "SUM_BY_1_ID",
                                                  false),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "SumBy2Id",
                                                  "java.lang.Integer",
                                                  "SUM_BY_2_ID",
                                                  false),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "SumBy3Id",
                                                  "java.lang.Integer",
                                                  "SUM_BY_3_ID",
                                                  false),
                           new DBAttributeMapping("SS_REPORT_DETAILS",
                                                  "IncludeInactiveInd",
                                                  "java.lang.String",
                                                  "INCLUDE_INACTIVE",
                                                  false)};

    /**
     * This method will return above attributes.
     */
    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    public Integer getReportId() {
        return reportId;
    }

    /**
     * This method will set the report id.
     * @param pReportId Unique report id
     */
    public void setReportId(Integer pReportId) {
        this.reportId = pReportId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    /**
     * This method will set the account id.
     * @param pAccountId Unique Account id
     */
    public void setAccountId(Integer pAccountId) {
        this.accountId = pAccountId;
    }

    /**
     * This method will return SS Account type id.
     */
    public Integer getAccountTypeId() {
        return accountTypeId;
    }

    /**
     * This method is used to set SS Account type id.
     * @param pAccTypeId SS Account type id.
     */
    public void setAccountTypeId(Integer pAccTypeId) {
        this.accountTypeId = pAccTypeId;
    }

    /**
     * This method will return SS Account description.
     */
    public String getAccountType() {
        // Guarding against null avoids String.valueOf turning a missing id into the text "null"
        // for the cache lookup.
        if (accountTypeId == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_SSA_ACCOUNT_TYPE,
                                           String.valueOf(getAccountTypeId()));
    }

    /**
     * This method will return the in/out flow type for the current object.
     */
    public Integer getActionTypeId() {
        return actionTypeId;
    }

    /**
     * This method will used to set the in/out flow type.
     * @param pActionTypeId Either in flow or out flow type.
     */
    public void setActionTypeId(Integer pActionTypeId) {
        this.actionTypeId = pActionTypeId;
    }

    /**
     * This method will return the in/out flow value.
     */
    public String getActionType() {
        // The same null guard as the account type: without it the lookup key would be the text
        // "null".
        if (actionTypeId == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_ACTION_TYPE,
                                           String.valueOf(getActionTypeId()));
    }

    /**
     * Set the SA field code mapped for Sum By 1.
     * @param pValue SS field code for Sum by 1 column
     */
    public void setSumBy1Id(Integer pValue) {
        this.sumBy1Id = pValue;
    }

    /**
     * Get the ID of the SA field code for  Sum By 1.
     */
    public Integer getSumBy1Id() {
        return sumBy1Id;
    }

    /**
     * Get the name of the SA field code for  Sum By 1.
     */
    public String getSumBy1Value() {
        if (sumBy1Id == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_SSA_FIELD_CODES,
                                           String.valueOf(getSumBy1Id()));
    }

    /**
     * Set the SA field code mapped for Sum By 2.
     * @param pValue SA field code for Sum by 2 column
     */
    public void setSumBy2Id(Integer pValue) {
        this.sumBy2Id = pValue;
    }

    /**
     * Get the ID of the SA field code for  Sum By 2.
     */
    public Integer getSumBy2Id() {
        return sumBy2Id;
    }

    /**
     * Get the name of the SA field code for  Sum By 2.
     */
    public String getSumBy2Value() {
        if (sumBy2Id == null) {
            return null;
        }

        return SystemCodeCache.getCodeDesc(FAConstants.CAT_SSA_FIELD_CODES,
                                           String.valueOf(getSumBy2Id()));
    }

    /**
     * Set the SA field for  Sum By 3.
     * @param pValue SA field for Sum by 3 column
     */
    public void setSumBy3Id(Integer pValue) {
        this.sumBy3Id = pValue;
    }

    /**
     * Get the ID of the SA field codes for Sum By 3.
     */
    public Integer getSumBy3Id() {
        return sumBy3Id;
    }

    /**
     * Get the name of the SA field mapped for Sum By 3.
     */
    public String getSumBy3Value() {
        if (sumBy3Id == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_SSA_FIELD_CODES,
                                           String.valueOf(getSumBy3Id()));
    }

    /**
     * This method will set the key value for this spending summary favorite.
     * This key value will help us to uniquely identify each page.
     */
    public void setKeyValue() {
        // The key is left unchanged when either id is null. There is no separator, so
        // accountTypeId 4 with accountId 17 gives "417".
        if (accountTypeId == null || accountId == null) {
            return;
        }
        keyValue = (new StringBuffer()).append(accountTypeId)
                                       .append(accountId)
                                       .toString();
    }

    /**
     * This method will set the key value for this spending summary favorite.
     * This key value will help us to uniquely identify each page.
     */
    public void setKeyValue(String pValue) {
        keyValue = pValue;
    }

    /**
     * This method will set the active status.
     * @param pValue Active status
     */
    public void setActive(boolean pValue) {
        this.active = pValue;
    }

    /**
     * This method will return the active status.
     * @return Active status
     */
    public boolean isActive() {
        return active;
    }

    /**
     * This method will return the key value for this spending summary
     * favorite.
     * This key value will uniquely identify each page.
     */
    public String getKeyValue() {
        return keyValue;
    }

    /**
     * This method will return the boolean equivalent string value [Y/N] for
     * the 'includeInactive' flag.
     */
    public String getIncludeInactiveInd() {
        // Null stays null rather than "N", so getInsertString hands null to FAUtil.getStringQuery
        // when the flag was never set.
        if (includeInactive == null) {
            return null;
        }
        return
                (includeInactive.booleanValue())
                ? "Y"
                : "N";
    }

    /**
     * This method is used for setting the include inactive status flag for this
     * object.<br>
     * <i><u>Logic</u></i><br>
     * <li>Convert 'Y/N' to Boolean</li>
     * @param sActive Active status flag.
     */
    public void setIncludeInactiveInd(String sActive) {
        // Only "Y" or "N", in either case, change the flag. Null or any other text leaves the
        // current value as it was, unlike setIncludeInactive, which always overwrites.
        if ("Y".equalsIgnoreCase(sActive)) {
            this.includeInactive = new Boolean(true);
        } else if ("N".equalsIgnoreCase(sActive)) {
            this.includeInactive = new Boolean(false);
        }
    }

    /**
     * This method is used to get whether the inactive accounts are being
     * included as part of the current summary report.
     */
    public String getIncludeInactive() {
        // A null flag reads as "No" for display, while getIncludeInactiveInd returns null for the
        // same state.
        if (includeInactive == null) {
            return "No";
        }
        return
                (includeInactive.booleanValue())
                ? "Yes"
                : "No";
    }

    /**
     * This method is used to set whether the inactive accounts are being
     * included as part of the current summary report.
     */
    public void setIncludeInactive(String sActive) {
        // Any text other than "Yes" (any case), including null, stores false, so the flag is never
        // null after this call.
        if ("Yes".equalsIgnoreCase(sActive)) {
            this.includeInactive = new Boolean(true);
        } else {
            this.includeInactive = new Boolean(false);
        }

    }

    /**
     * This method sets the include inactive flag for this current object.
     */
    public void setSumBy3Title(Boolean pValue) {
        this.includeInactive = pValue;
    }

    /**
     * This method is used to get the string representation of this object.
     */
    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);

        sbStr.append("\nreportId=")
             .append(reportId);
        sbStr.append("\naccountId=")
             .append(accountId);
        sbStr.append("\naccountTypeId=")
             .append(accountTypeId);
        sbStr.append("\nactionTypeId=")
             .append(actionTypeId);
        sbStr.append("\nsumBy1Id=")
             .append(sumBy1Id);
        sbStr.append("\nsumBy2Id=")
             .append(sumBy2Id);
        sbStr.append("\nsumBy3Id=")
             .append(sumBy3Id);
        sbStr.append("\nincludeInactive=")
             .append(getIncludeInactive());
        sbStr.append("\nactive=")
             .append(active);
        sbStr.append("\nkeyValue=")
             .append(keyValue);
        sbStr.append("\n");

        return sbStr.toString();
    }

    /**
     * This method will return the current row into an object array.
     * @return Object[] array representation of current object.
     */
    public Object[] getRowData() {
        // Twelve positional columns. Index 11 holds the "Yes"/"No" display form, not the Y/N
        // stored form.
        Object[] rowData = new Object[12];

        rowData[0] = getReportId();
        rowData[1] = getAccountId();
        rowData[2] = getAccountTypeId();
        rowData[3] = getActionTypeId();
        rowData[4] = getActionType();
        rowData[5] = getSumBy1Value();
        rowData[6] = getSumBy1Id();
        rowData[7] = getSumBy2Value();
        rowData[8] = getSumBy2Id();
        rowData[9] = getSumBy3Value();
        rowData[10] = getSumBy3Id();
        rowData[11] = getIncludeInactive();

        return rowData;
    }

    /**
     * Get the insert statement for 'SS_REPORT_DETAILS' table.
     */
    public String getInsertString(boolean bOracle) {
        // bOracle does not change the output here, since this table has no date or time columns.
        StringBuffer sbQuery = new StringBuffer(100);

        // The column list order must match the order of the appended values below; adding a column
        // means adding a value at the same position.
        sbQuery.append("insert into SS_REPORT_DETAILS (REPORT_ID, ACCOUNT_ID, ACCOUNT_TYPE_ID, ACTION_TYPE_ID, SUM_BY_1_ID, SUM_BY_2_ID, SUM_BY_3_ID, INCLUDE_INACTIVE) values (");
        sbQuery.append(FAUtil.getIntegerQuery(reportId)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(accountId)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(accountTypeId)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(actionTypeId)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(sumBy1Id)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(sumBy2Id)).append(", ");
        sbQuery.append(FAUtil.getIntegerQuery(sumBy3Id)).append(", ");
        // INCLUDE_INACTIVE takes the Y/N form, not the Yes/No display text.
        sbQuery.append(FAUtil.getStringQuery(getIncludeInactiveInd()));
        sbQuery.append(");");

        return sbQuery.toString();
    }
}
