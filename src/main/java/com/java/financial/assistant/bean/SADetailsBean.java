/*
 * Represents one SA_DETAILS transaction row for a security and converts it between a 12-slot table
 * row array, an SQL insert statement and a pipe-delimited template string. calculateAmount derives
 * trAmount from quantity, price, fees and type id. getTrType prefers a description set explicitly
 * over a code-cache lookup. The template form carries only type, quantity, price, fees and
 * description, so populateFromTemplate fills those five fields and leaves the security keys, date
 * and amount untouched. The purchase and sold totals and the type description appear only in row
 * data; they are not mapped, inserted or templated.
 */
package com.java.financial.assistant.bean;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.base.ITemplateBean;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class SADetailsBean extends BaseBean implements IDBMappingBean, ITemplateBean
{
    private Integer securityRowNo;
    private Integer securityId;
    private Integer trTypeId;
    private Integer trQty;
    private Double trPrice;
    private Double trFees;
    private Date trDate;
    private Double trAmount;
    private String description;

    /**
     * Optional display text for the type; when it is null, getTrType looks the text up from
     * trTypeId.
     */
    private String trType;
    private Integer totPurchaseQty;
    private Integer totSoldQty;

    /**
     * Maps bean properties to SA_DETAILS columns; the final argument is true for SecurityRowNo and
     * SecurityId only. TrDesc is backed by the description field.
     */
    public static DBAttributeMapping[] attributes = { new DBAttributeMapping("SA_DETAILS", "SecurityRowNo",
        "java.lang.Integer", "SECURITY_ROW_NO", true),
        new DBAttributeMapping("SA_DETAILS", "SecurityId", "java.lang.Integer", "SECURITY_ID", true),
        new DBAttributeMapping("SA_DETAILS", "TrTypeId", "java.lang.Integer", "SA_TR_TYPE_ID", false),
        new DBAttributeMapping("SA_DETAILS", "TrQty", "java.lang.Integer", "TR_QTY", false),
        new DBAttributeMapping("SA_DETAILS", "TrPrice", "java.lang.Double", "TR_PRICE", false),
        new DBAttributeMapping("SA_DETAILS", "TrFees", "java.lang.Double", "TR_FEES", false),
        new DBAttributeMapping("SA_DETAILS", "TrDate", "java.util.Date", "TR_DATE", false)
        , new DBAttributeMapping("SA_DETAILS", "TrAmount", "java.lang.Double", "TR_AMOUNT", false)
        , new DBAttributeMapping("SA_DETAILS", "TrDesc", "java.lang.String", "TR_DESC", false)
    };

    public DBAttributeMapping[] getAttributes() {
        return attributes;
    }

    public void setSecurityRowNo(Integer pSecurityRowNo) {
        this.securityRowNo = pSecurityRowNo;
    }

    public Integer getSecurityRowNo() {
        return this.securityRowNo;
    }

    public void setSecurityId(Integer pSecurityId) {
        this.securityId = pSecurityId;
    }

    public Integer getSecurityId() {
        return this.securityId;
    }

    public Integer getTrTypeId() {
        return this.trTypeId;
    }

    public void setTrTypeId(Integer pValue) {
        this.trTypeId = pValue;
    }

    public Integer getTrQty() {
        return this.trQty;
    }

    public void setTrQty(Integer pValue) {
        this.trQty = pValue;
    }

    public Double getTrPrice() {
        return this.trPrice;
    }

    public void setTrPrice(Double pValue) {
        this.trPrice = pValue;
    }

    public Double getTrFees() {
        return this.trFees;
    }

    public void setTrFees(Double pValue) {
        this.trFees = pValue;
    }

    public Date getTrDate() {
        return this.trDate;
    }

    public void setTrDate(Date pTrDate) {
        this.trDate = pTrDate;
    }

    /**
     * A null calendar throws NullPointerException. Because setTrDate has two overloads, a bare
     * null argument does not compile without a cast to Date or Calendar.
     */
    public void setTrDate(Calendar cDate) {
        this.trDate = cDate.getTime();
    }

    public Double getTrAmount() {
        return this.trAmount;
    }

    public void setTrAmount(Double pAmount) {
        this.trAmount = pAmount;
    }

    public void setTrDesc(String pDesc) {
        this.description = pDesc;
    }

    public String getTrDesc() {
        return this.description;
    }

    public void setTrType(String pValue) {
        this.trType = pValue;
    }

    /**
     * A description set through setTrType wins even if trTypeId changes later. Otherwise the text
     * is looked up under CAT_SA_TR_TYPE with the id as a string key, and null is returned when
     * neither value is present.
     */
    public String getTrType() {
        if (this.trType != null) {
            return this.trType;
        }
        if (this.trTypeId == null) {
            return null;
        }
        return SystemCodeCache.getCodeDesc(FAConstants.CAT_SA_TR_TYPE, String.valueOf(getTrTypeId()));
    }

    public Integer getTotPurchaseQty() {
        return totPurchaseQty;
    }

    public void setTotPurchaseQty(Integer totPurchaseQty) {
        this.totPurchaseQty = totPurchaseQty;
    }

    public Integer getTotSoldQty() {
        return totSoldQty;
    }

    public void setTotSoldQty(Integer totSoldQty) {
        this.totSoldQty = totSoldQty;
    }

    public void calculateAmount()
    {
        // Without a quantity or a price the method returns early and leaves any earlier trAmount
        // in place.
        if (this.trQty == null
            || this.trPrice == null)
        {
            return;
        }

        // Missing fees count as zero.
        double fees = (getTrFees() == null) ? 0 : getTrFees().doubleValue();
        // The int quantity is multiplied by the unboxed double price, so the product is a double
        // and cannot overflow as an int.
        double amount = this.trQty.intValue() * this.trPrice;
        // trTypeId must be non-null here, or unboxing throws NullPointerException. For type id 101
        // the fees are added and the total negated: qty 10, price 5.0 and fees 2.0 give -(50 + 2)
        // = -52.0. Any other type subtracts the fees, giving 50 - 2 = 48.0.
        if(this.trTypeId.intValue() == 101)
        {
            amount += fees;
            amount *= -1;
        }
        else
        {
            amount -= fees;
        }
        this.trAmount = new Double(amount);
    }

    /**
     * Returns null when iRowNo is at or past the row count; negative indexes are not checked.
     */
    public static SADetailsBean getRowBean(TableSorter sorter, int iRowNo) {
        if (sorter.getRowCount() <= iRowNo) {
            return null;
        }
        return getRowBean(sorter.getRow(iRowNo));
    }

  /**
   * Returns row bean from a table row data array.
   */
    public static SADetailsBean getRowBean(Object [] rowData) {
        // Slot 2 is skipped, so trType stays null and getTrType falls back to the lookup.
        // Quantity, price and fees go through FAUtil.getCInt/getCDouble with null fallbacks. The
        // other slots are cast directly and throw ClassCastException on a wrong type, and the
        // array needs 12 slots.
        SADetailsBean bean = new SADetailsBean();
        bean.setSecurityRowNo((Integer) rowData[0]);
        bean.setSecurityId((Integer) rowData[1]);
        bean.setTrTypeId((Integer) rowData[3]);
        bean.setTrDate((Date) rowData[4]);
        bean.setTrQty(FAUtil.getCInt(rowData[5], null));
        bean.setTrPrice(FAUtil.getCDouble(rowData[6], null));
        bean.setTrFees(FAUtil.getCDouble(rowData[7], null));
        bean.setTrAmount((Double) rowData[8]);
        bean.setTrDesc((String) rowData[9]);
        bean.setTotPurchaseQty((Integer) rowData[10]);
        bean.setTotSoldQty((Integer) rowData[11]);
        return bean;
    }

    public Object[] getTemplateRowData() {
        return getRowData();
    }

    /**
     * Slot layout: 0 row no, 1 security id, 2 type description, 3 type id, 4 date, 5 qty, 6 price,
     * 7 fees, 8 amount, 9 description, 10 total purchased, 11 total sold; getRowBean(Object[])
     * reads the same positions.
     */
    public Object[] getRowData() {
        Object[] rowData = new Object[12];
        rowData[0] = getSecurityRowNo();
        rowData[1] = getSecurityId();
        rowData[2] = getTrType();
        rowData[3] = getTrTypeId();
        rowData[4] = getTrDate();
        rowData[5] = getTrQty();
        rowData[6] = getTrPrice();
        rowData[7] = getTrFees();
        rowData[8] = getTrAmount();
        rowData[9] = getTrDesc();
        rowData[10] = getTotPurchaseQty();
        rowData[11] = getTotSoldQty();

        return rowData;
    }

  /**
   * Omits trType and the two totals.
   */
  public String toString() {
    StringBuffer sbStr = new StringBuffer(100);
    sbStr.append("\nsecurityRowNo=").append(securityRowNo);
    sbStr.append("\nsecurityId=").append(securityId);
    sbStr.append("\ntrTypeId=").append(trTypeId);
    sbStr.append("\ntrQty=").append(trQty);
    sbStr.append("\ntrPrice=").append(trPrice);
    sbStr.append("\ntrFees=").append(trFees);
    sbStr.append("\ntrDate=").append(trDate);
    sbStr.append("\ntrAmount=").append(trAmount);
    sbStr.append("\ndescription=").append(description);
    sbStr.append("\n");
    return sbStr.toString();
  }

        /**
         * The column list and the value order must match. trAmount is written as stored and is not
         * recomputed here. bOracle affects only the date formatting.
         */
        public String getInsertString(boolean bOracle)
        {
            StringBuffer sbQuery = new StringBuffer(250);
            sbQuery.append("insert into SA_DETAILS (SECURITY_ROW_NO, SECURITY_ID, SA_TR_TYPE_ID, TR_QTY, TR_PRICE, TR_FEES, TR_DATE, TR_AMOUNT, TR_DESC) values (");
            sbQuery.append(FAUtil.getIntegerQuery(this.securityRowNo)).append(", ");
            sbQuery.append(FAUtil.getIntegerQuery(this.securityId)).append(", ");
            sbQuery.append(FAUtil.getIntegerQuery(this.trTypeId)).append(", ");
            sbQuery.append(FAUtil.getIntegerQuery(this.trQty)).append(", ");
            sbQuery.append(FAUtil.getDoubleQuery(this.trPrice)).append(", ");
            sbQuery.append(FAUtil.getDoubleQuery(this.trFees)).append(", ");
            sbQuery.append(FAUtil.getDateQuery(this.trDate, bOracle)).append(", ");
            sbQuery.append(FAUtil.getDoubleQuery(this.trAmount)).append(", ");
            sbQuery.append(FAUtil.getStringQuery(this.description));
            sbQuery.append(");");
            return sbQuery.toString();
        }

    /**
     * Encodes five fields as id=value pairs joined by |: 101 type id, 102 qty, 103 price, 104
     * fees, 105 description. These ids are template keys that populateFromTemplate reads back, and
     * bOracle is not used.
     */
    public String getTemplateString(boolean bOracle) {
        StringBuffer sbQuery = new StringBuffer(100);
        sbQuery.append("101=").append(FAUtil.getIntegerTValue(this.trTypeId)).append("|");
        sbQuery.append("102=").append(FAUtil.getIntegerTValue(this.trQty)).append("|");
        sbQuery.append("103=").append(FAUtil.getDoubleTValue(this.trPrice)).append("|");
        sbQuery.append("104=").append(FAUtil.getDoubleTValue(this.trFees)).append("|");
        sbQuery.append("105=").append(FAUtil.getStringTValue(this.description));

        return sbQuery.toString();


    }

    public void populateFromTemplate(String tmplText)
        throws FAException
    {
        try
        {
            int index = -1;
            int iFieldId = 0;
            String sAttr = null;
            String sValue = null;

            // StringTokenizer drops empty tokens, so repeated or trailing | separators are
            // skipped, but a value that itself contains | would be split apart.
            StringTokenizer stAttrs = new StringTokenizer(tmplText,"|");
            while (stAttrs.hasMoreTokens())
            {
                sAttr = stAttrs.nextToken();
                // Each token is split at its first =, so a value may contain further = characters.
                // A token with no = makes substring(0, -1) throw, and the catch turns that into an
                // FAException.
                index = sAttr.indexOf("=");
                // An id that FAUtil.getInt cannot read falls back to 0, which matches no case, so
                // that pair is ignored like any unknown id.
                iFieldId =  FAUtil.getInt(sAttr.substring(0,index),0);
                sValue = sAttr.substring(index+1);
                // Fields whose ids are absent from the text keep their current values.
                switch (iFieldId)
                {
                    case 101:
                        setTrTypeId(FAUtil.getCInt(sValue, null));
                        break;
                    case 102:
                        setTrQty(FAUtil.getCInt(sValue, null));
                        break;
                    case 103:
                        setTrPrice(FAUtil.getCDouble(sValue, null));
                        break;
                    case 104:
                        setTrFees(FAUtil.getCDouble(sValue, null));
                        break;
                    case 105:
                        // The description uses an empty-string fallback, while the numeric fields
                        // fall back to null.
                        setTrDesc(FAUtil.getString(sValue, ""));
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            // Any Exception from the loop is rethrown as FAException with the original as its
            // cause.
            throw new FAException("Error while parsing data for template.", ex);
        }
    }
}
