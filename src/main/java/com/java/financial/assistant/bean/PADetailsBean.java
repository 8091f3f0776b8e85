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

/**
 * The bean class, encapsulates the payment details of a Policy.
 */

public class PADetailsBean extends BaseBean implements IDBMappingBean, ITemplateBean {

	private Integer policyRowNo; // PA_DETAILS.POLICY_ROW_NO

	private Integer policyId; // PA_DETAILS.POLICY_ID

	private Date paymentDate; // PA_DETAILS.PAYMENT_DATE

	private Double paymentAmount; // PA_DETAILS.PAYMENT_AMOUNT

	private Integer paymentTypeId; // PA_DETAILS.PAYMENT_TYPE_ID

	private String description; // PA_DETAILS.PAYMENT_DESC

	/**
	 * The order of these mappings differs from the column order used in getInsertString.
	 * PolicyRowNo and PolicyId are flagged true, so a delete by policy id removes only that
	 * policy's payments.
	 */
	public static DBAttributeMapping attributes[] = {
		new DBAttributeMapping("PA_DETAILS", "PolicyRowNo", "java.lang.Integer", "POLICY_ROW_NO", true),
		new DBAttributeMapping("PA_DETAILS", "PolicyId", "java.lang.Integer", "POLICY_ID", true),
		new DBAttributeMapping("PA_DETAILS", "PaymentDate", "java.util.Date", "PAYMENT_DATE", false),
		new DBAttributeMapping("PA_DETAILS", "PaymentTypeId", "java.lang.Integer", "PAYMENT_TYPE_ID", false),
		new DBAttributeMapping("PA_DETAILS", "PaymentAmount", "java.lang.Double", "PAYMENT_AMOUNT", false),
		new DBAttributeMapping("PA_DETAILS", "Description", "java.lang.String", "PAYMENT_DESC", false)
	};
	
	public DBAttributeMapping[] getAttributes() {
		return attributes;
	}

	public void setPolicyRowNo(Integer pPolicyRowNo) {
		this.policyRowNo = pPolicyRowNo;
	}

	public Integer getPolicyRowNo() {
		return policyRowNo;
	}

	public void setPolicyId(Integer pPolicyId) {
		this.policyId = pPolicyId;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date pPaymentDate) {
		this.paymentDate = pPaymentDate;
	}
	/**
	 * The date is taken from cDate.getTime(), and a null calendar throws NullPointerException.
	 */
	public void setPaymentDate(Calendar cDate) {
		this.paymentDate = cDate.getTime();
	}

	public Double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(Double pAmount) {
		this.paymentAmount = pAmount;
	}

	public void setDescription(String pDesc) {
		this.description = pDesc;
	}

	public String getDescription() {
		return description;
	}
	/**
	 * @return returns the paymentTypeId.
	 */
	public Integer getPaymentTypeId() {
		return paymentTypeId;
	}
	/**
	 * @param paymentTypeId The paymentTypeId to set.
	 */
	public void setPaymentTypeId(Integer paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}
	/**
	 * @return returns the paymentType string for the paymentTypeId.
	 */
	public String getPaymentType() {
		// Without a type id this returns an empty string, whereas PADetailsSearchBean.getTrType
		// returns null.
		if(this.paymentTypeId == null){
			return "";
		}
	  return SystemCodeCache.getCodeDesc(FAConstants.CAT_PA_TR_TYPE, String.valueOf(this.paymentTypeId));
	}
	
	/**
	 * Constructs and returns the PADetailsBean from the passed in table sorter and row index.
	 * 
	 * @param sorter An object of table sorter, from which the row values are used for populating the bean
	 * @param iRowNo The index of the row, for which the rowdata is transformed into a PADetailsBean
	 * @return Returns the PADetailsBean from the passed object of table sorter and row index
	 */
	public static PADetailsBean getRowBean(TableSorter sorter, int iRowNo) {
		// A row index at or past the row count returns null instead of failing. A negative index
		// is not checked here.
		if(sorter.getRowCount() <= iRowNo){
			return null;
		}
		return getRowBean(sorter.getRow(iRowNo));
	}

  /**
   * Constructs and returns the PADetailsBean from the passed in rowdata.
   * The sequence of the rowdata array is : <ul>
	 * <li>getPolicyRowNo()
	 * <li>getPolicyId()
	 * <li>getPaymentAmount()
   * <li>getPaymentTypeId()
   * <li>getPaymentType()
	 * <li>getPaymentDate()
	 * <li>getDescription()</ul>
   * 
   * @param rowData An object array similar to the rowdata returned by the PADetailsBean
   * @return Returns the PADetailsBean from the passed rowdata.
   */
	public static PADetailsBean getRowBean(Object rowData[]) {
		// Slot 4 holds the type description derived from the type id, so it is skipped and rebuilt
		// from slot 3. The amount is converted through getCDouble with a null default rather than
		// cast, and the other slots are cast directly.
		PADetailsBean oRet = new PADetailsBean();
		oRet.setPolicyRowNo((Integer)rowData[0]);
		oRet.setPolicyId((Integer)rowData[1]);
		oRet.setPaymentAmount(FAUtil.getCDouble(rowData[2], null));
		oRet.setPaymentTypeId((Integer)rowData[3]);
		oRet.setPaymentDate((Date)rowData[5]);
		oRet.setDescription((String)rowData[6]);
		return oRet;
	}

  /* (non-Javadoc)
   * @see com.java.financial.assistant.base.ITemplateBean#getTemplateRowData()
   */
  public Object[] getTemplateRowData() {
    // The template row uses exactly the same layout as getRowData.
    return getRowData();
  }
  /**
   * Returns the payment details of a Policy as an object array.
   * The sequence of data is : <ul>
   * <li>getPolicyRowNo()
   * <li>getPolicyId()
   * <li>getPaymentAmount()
   * <li>getPaymentTypeId()
   * <li>getPaymentType()
   * <li>getPaymentDate()
   * <li>getDescription()</ul>
   * 
   * @return Returns the PADetailsBean as a object array.
   */
  public Object[] getRowData() {
    Object rowData[] = new Object[7];
    rowData[0] = getPolicyRowNo();
    rowData[1] = getPolicyId();
    rowData[2] = getPaymentAmount();
    rowData[3] = getPaymentTypeId();
    rowData[4] = getPaymentType();
    rowData[5] = getPaymentDate();
    rowData[6] = getDescription();
    return rowData;
  }
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\npolicyRowNo=").append(policyRowNo);
		sbStr.append("\npolicyId=").append(policyId);
		sbStr.append("\npaymentDate=").append(paymentDate);
		sbStr.append("\npaymentAmount=").append(paymentAmount);
		sbStr.append("\npaymentTypeId=").append(paymentTypeId);
		sbStr.append("\ndescription=").append(description);
		sbStr.append("\n");
		return sbStr.toString();
	}
	
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(170);
		sbQuery.append("insert into ").append("PA_DETAILS");
		sbQuery.append(" (");
		sbQuery.append("POLICY_ROW_NO").append(", ");
		sbQuery.append("POLICY_ID").append(", ");
		sbQuery.append("PAYMENT_AMOUNT").append(", ");
		sbQuery.append("PAYMENT_TYPE_ID").append(", ");
		sbQuery.append("PAYMENT_DATE").append(", ");
		sbQuery.append("PAYMENT_DESC");
		sbQuery.append(") values (");
		sbQuery.append(FAUtil.getIntegerQuery(this.policyRowNo)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.policyId)).append(", ");
		sbQuery.append(FAUtil.getDoubleQuery(this.paymentAmount)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.paymentTypeId)).append(", ");
		sbQuery.append(FAUtil.getDateQuery(this.paymentDate, bOracle)).append(", ");
		sbQuery.append(FAUtil.getStringQuery(this.description));
		sbQuery.append(");");

		return sbQuery.toString();
	}

  /**
   * The output format is "101=amount|102=typeId|103=description". The numeric keys must match the
   * cases in populateFromTemplate. Row number, policy id and payment date are not part of a
   * template.
   */
  public String getTemplateString(boolean bOracle) {
    StringBuffer sbQuery = new StringBuffer(100);
    sbQuery.append("101=").append(FAUtil.getDoubleTValue(paymentAmount)).append("|");
    sbQuery.append("102=").append(FAUtil.getIntegerTValue(paymentTypeId)).append("|");
    sbQuery.append("103=").append(FAUtil.getStringTValue(description));
    return sbQuery.toString();
  }

  /**
   * Each '|'-separated token is split at its first '='. A token with no '=' makes substring throw,
   * and the error is wrapped in FAException. An unknown or unparsable key becomes 0 and is
   * ignored. Fields missing from the text keep their current values.
   */
  public void populateFromTemplate(String tmplText) throws FAException {
  	try {
    String sAttr = null;
    String sValue = null;
    StringTokenizer stAttrs = new StringTokenizer(tmplText, "|");
    int index = -1;
    int iFieldId = 0;
    while(stAttrs.hasMoreTokens()) {
      sAttr = stAttrs.nextToken();
      index = sAttr.indexOf("=");
      iFieldId = FAUtil.getInt(sAttr.substring(0, index), 0);
      sValue = sAttr.substring(index+1);
      
      switch (iFieldId) {
    	case 101 :
    	  setPaymentAmount(FAUtil.getCDouble(sValue, null));
    	  break;
    	case 102 :
          setPaymentTypeId(FAUtil.getCInt(sValue, null));
    	  break;
    	case 103 :
      	  setDescription(FAUtil.getString(sValue, ""));
      	  break;
      }
    }
  	} catch (Exception ex) {
  		// Any parsing failure surfaces as this single FAException, with the original exception
  		// attached as the cause.
  		throw new FAException("Error while parsing data for template.", ex);
  	}
  }
}
