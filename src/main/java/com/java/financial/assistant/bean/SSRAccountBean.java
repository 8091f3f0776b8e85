package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

/**
 * Class to encapsulate the Spending Summary Report Favorite record.
 */
public class SSRAccountBean
        extends BaseBean {
    private Integer categoryId;
    private Integer accountTypeId;
    private Integer currencyId;
    private Integer actionTypeId;
    private Integer sumBy1Id;
    private Integer sumBy2Id;
    private Integer sumBy3Id;
    private Boolean includeInactive;
    private Boolean active;
    private String categoryName;

    //Unique key value.
    private String keyValue;

    //Below attributes represent the actual field value
    private String actionType;

    /**
     * Each property name here has a matching get/set pair in this class; for example, "ActiveInd"
     * goes through getActiveInd and setActiveInd (Y/N), not through setActive (display text).
     */
    public static DBAttributeMapping[] attributes =
                            {new DBAttributeMapping("",
                                                    "CategoryId",
                                                    "java.lang.Integer",
                                                    "CATEGORY_ID",
                                                    true),
                             new DBAttributeMapping("",
                                                    "CategoryName",
                                                    "java.lang.String",
                                                    "CATEGORY_NAME",
                                                    false),
                             new DBAttributeMapping("",
                                                    "CurrencyId",
                                                    "java.lang.Integer",
                                                    "CURRENCY_ID",
                                                    false),
                             new DBAttributeMapping("",
                                                    "ActiveInd",
                                                    "java.lang.String",
                                                    "ACTIVE",
                                                    false),
                            };

    /**
     * This method will return above attributes.
     */
    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    /**
     * This method will return the Currency Id.
     */
    public Integer getCurrencyId() {
        return currencyId;
    }

    /**
     * This method will set the Currency Id.
     * @param pCurrencyId Unique Currency id
     */
    public void setCurrencyId(Integer pCurrencyId) {
        this.currencyId = pCurrencyId;
    }

    /**
     * Returns null without a cache lookup when no currency id is set.
     */
    public String getCurrency() {
        if (currencyId == null) {
            return null;
        }
        return SystemCodeCache.getCurrencySymbol(getCurrencyId());
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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
        accountTypeId = pAccTypeId;
    }

    /**
     * This method will return SS Account description.
     */
    public String getAccountType() {
        // The null check is needed because String.valueOf on a null Integer gives the text "null",
        // which would then be looked up as a code.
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
        if (actionTypeId == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_ACTION_TYPE,
                                           String.valueOf(getActionTypeId()));
    }

    /**
     * This method will check whether this account is active or not.
     */
    public boolean isActive() {
        // An unset flag reads as inactive here, while getActiveInd returns null for the same
        // state.
        if (active == null) {
            return false;
        }
        return active.booleanValue();
    }

    /**
     * This method is used for setting active status for this object.
     * @param sActive Active string status flag.
     */
    public void setActive(String sActive) {
        // Only the exact, case-sensitive text "In Active" (the form getRowData writes at index 17)
        // marks the account inactive. Null, "Inactive" or any other value sets it active.
        if ("In Active".equals(sActive)) {
            this.active = new Boolean(false);
        } else {
            this.active = new Boolean(true);
        }
    }

    /**
     * This method is used for setting active status for this object.
     * @param bActive Active status flag.
     */
    public void setActive(boolean bActive) {
        this.active = new Boolean(bActive);
    }

    /**
     * This method will return the boolean equivalent string value [Y/N] for
     * the 'active' flag.
     */
    public String getActiveInd() {
        // A null flag stays null rather than becoming "N", so an unset status can be told apart
        // from an inactive one.
        if (active == null) {
            return null;
        }
        return (active.booleanValue())? "Y" : "N";
    }

    /**
     * This method is used for setting active status for this object.<br>
     * <i><u>Logic</u></i><br>
     * <li>Convert 'Y/N' to Boolean</li>
     * @param sActive Active status flag.
     */
    public void setActiveInd(String sActive) {
        // If FAUtil.getCBoolean throws FAException, the exception is ignored, and for a non-null
        // input the flag keeps its previous value.
        try {
            if (sActive == null) {
                this.active = null;
            }
            this.active = FAUtil.getCBoolean(sActive);
        } catch (FAException FAe) {

        }
    }

    /**
     * Set the SA field code mapped for Sum By 1.
     * @param pValue SS field code for Sum by 1 column
     */
    public void setSumBy1Id(Integer pValue) {
        this.sumBy1Id = pValue;
    }

    /**
     * Get the ID of SA field code mapped for Sum By 1 of the report.
     */
    public Integer getSumBy1Id() {
        return sumBy1Id;
    }

    /**
     * Get the name of SA field code mapped for Sum By1 of the report.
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
     * Set the SA field  for  Sum By 3.
     * @param pValue SA field for Sum by 3 column
     */
    public void setSumBy3Id(Integer pValue) {
        this.sumBy3Id = pValue;
    }

    /**
     * Get the ID of the SA Fields mapped for Sum By 3.
     */
    public Integer getSumBy3Id() {
        return sumBy3Id;
    }

    /**
     * Get the name of the SA Fields mapped for Sum By 3.
     */
    public String getSumBy3Value() {
        if (sumBy3Id == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_SSA_FIELD_CODES,
                                           String.valueOf(getSumBy3Id()));
    }

    /**
     * This method is used to get whether the inactive accounts are being
     * included as part of the current summary report.
     */
    public String getIncludeInactive() {
        // A null flag reads as "No", the same as false, so this never returns null.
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
        // The match is case-insensitive on "Yes". Null or any other text sets false, so after this
        // call the flag is never null.
        if ("Yes".equalsIgnoreCase(sActive)) {
            this.includeInactive = new Boolean(true);
        } else {
            this.includeInactive = new Boolean(false);
        }
    }

    /**
     * This method will set the key value for this spending summary favorite.
     * This key value will help us to uniquely identify each page.
     */
    public void setKeyValue() {
        // The key is left unchanged when either id is missing. The ids are joined with no
        // separator: accountTypeId 12 and categoryId 3 give "123".
        if (accountTypeId == null || categoryId == null) {
            return;
        }
        keyValue = (new StringBuffer()).append(accountTypeId)
                                       .append(categoryId)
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
     * This method will return the key value for this spending summary
     * favorite.
     * This key value will uniquely identify each page.
     */
    public String getKeyValue() {
        return keyValue;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String pCatName) {
        this.categoryName = pCatName;
    }

    /**
     * This method is used to get the string representation of this object.
     */
    public String toString() {
        StringBuffer sbStr = new StringBuffer(100);

        sbStr.append("categoryId=")
             .append(categoryId);
        sbStr.append("\naccountTypeId=")
             .append(accountTypeId);
        sbStr.append("\ncurrencyId=")
             .append(currencyId);
        sbStr.append("\nactionTypeId=")
             .append(actionTypeId);
        sbStr.append("\nsumBy1Id=")
             .append(sumBy1Id);
        sbStr.append("\nsumBy2Id=")
             .append(sumBy2Id);
        sbStr.append("\nsumBy3Id=")
             .append(sumBy3Id);
        sbStr.append("\nkeyValue=")
             .append(keyValue);
        sbStr.append("\nkeyValue=")
             .append(keyValue);
        sbStr.append("\nincludeInactive=")
             .append(getIncludeInactive());
        sbStr.append("\ncategoryName=")
             .append(categoryName);
        sbStr.append("\n");

        return sbStr.toString();
    }

    public Object[] getRowData() {
        // Column order is fixed by index; consumers read these 18 slots by position, so insert new
        // values at the end.
        Object[] rowData = new Object[18];

        rowData[0] = getActionTypeId();
        rowData[1] = getActionType();
        rowData[2] = getCategoryId();
        rowData[3] = getAccountTypeId();
        rowData[4] = getCategoryName();
        rowData[5] = getCurrency();
        rowData[6] = getCurrencyId();
        rowData[7] = getCategoryName();
        rowData[8] = getAccountType();
        rowData[9] = getSumBy1Value();
        rowData[10] = getSumBy1Id();
        rowData[11] = getSumBy2Value();
        rowData[12] = getSumBy2Id();
        rowData[13] = getSumBy3Value();
        rowData[14] = getSumBy3Id();
        // The "Yes"/"No" text at index 15 is the form setIncludeInactive accepts back.
        rowData[15] = getIncludeInactive();
        rowData[16] = getKeyValue();
        // "In Active" is the exact text setActive(String) tests for, so these two must stay in
        // step.
        rowData[17] = (isActive())? "Active" : "In Active";

        return rowData;
    }
}
