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
 * Represents BA transaction details entity.
 */
public class BATransactionDetailsBean extends BaseBean implements
		IDBMappingBean, ITemplateBean {

	private Integer trRowNo;

	private Integer depositId;

	private Integer trTypeId;

	private Date paymentDate;

	private Double paymentAmount;

	private String description;

	/* Properties Ends. */

	/**
	 * Static array of DBAttributeMapping
	 */
	public static DBAttributeMapping[] attributes = new DBAttributeMapping[] {
			new DBAttributeMapping("BA_TR_DETAILS", "TrRowNo",
					"java.lang.Integer", "BA_TR_ROW_NO", true),
			new DBAttributeMapping("BA_TR_DETAILS", "DepositId",
					"java.lang.Integer", "DEPOSIT_ID", true),
			new DBAttributeMapping("BA_TR_DETAILS", "TrTypeId",
					"java.lang.Integer", "TR_TYPE_ID", false),
			new DBAttributeMapping("BA_TR_DETAILS", "PaymentDate",
					"java.util.Date", "PAYMENT_DATE", false),
			new DBAttributeMapping("BA_TR_DETAILS", "PaymentAmount",
					"java.lang.Double", "PAYMENT_AMOUNT", false),
			new DBAttributeMapping("BA_TR_DETAILS", "Description",
					"java.lang.String", "PAYMENT_DESC", false) };

	/**
	 * Return DBAttributeMapping of the entity.
	 */
	public DBAttributeMapping[] getAttributes() {
		// Returns the shared static array itself, so a change made through the returned array
		// affects every instance of this bean.
		return attributes;
	}

	/**
	 * @return the depositId
	 */
	public Integer getDepositId() {
		return this.depositId;
	}

	/**
	 * @param depositId
	 *            the depositId to set
	 */
	public void setDepositId(Integer depositId) {
		this.depositId = depositId;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the paymentAmount
	 */
	public Double getPaymentAmount() {
		return this.paymentAmount;
	}

	/**
	 * @param paymentAmount
	 *            the paymentAmount to set
	 */
	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	/**
	 * @return the paymentDate
	 */
	public Date getPaymentDate() {
		return this.paymentDate;
	}

	/**
	 * @param cDate
	 *            the paymentDate to set
	 */
	public void setPaymentDate(Date cDate) {
		this.paymentDate = cDate;
	}

	/**
	 * @param cDate
	 *            the paymentDate to set
	 */
	public void setPaymentDate(Calendar cDate) {
		this.paymentDate = cDate.getTime();
	}

	/**
	 * @return the trRowNo
	 */
	public Integer getTrRowNo() {
		return this.trRowNo;
	}

	/**
	 * @param trRowNo
	 *            the trRowNo to set
	 */
	public void setTrRowNo(Integer trRowNo) {
		this.trRowNo = trRowNo;
	}

	/**
	 * The method gets trType from TrTypeId using SystemCodeCache.
	 *
	 * @return String - Transaction description.
	 */
	public String getTrType() {
		// A null type id yields an empty string, so the table cell at index 4 is never null for
		// this reason.
		if (this.trTypeId == null) {
			return "";
		}
		return SystemCodeCache.getCodeDesc(FAConstants.CAT_BA_TR_TYPE,
				String.valueOf(this.trTypeId));
	}

	/**
	 * @return the trTypeId
	 */
	public Integer getTrTypeId() {
		return this.trTypeId;
	}

	/**
	 * @param trTypeId
	 *            the trTypeId to set
	 */
	public void setTrTypeId(Integer trTypeId) {
		this.trTypeId = trTypeId;
	}

	/**
	 * Gets one row bean from Transaction details table.
	 *
	 * @param sorter
	 *            TableSorter
	 * @param iRowNo
	 *            int
	 * @return BATransactionDetailsBean object
	 */
	public static BATransactionDetailsBean getRowBean(TableSorter sorter,
			int iRowNo) {
		// Returns null when the row index is at or past the row count; a negative index is not
		// checked here and is left to the sorter.
		if (sorter.getRowCount() <= iRowNo) {
			return null;
		}
		// The row comes from the sorter, so iRowNo is read against the sorter's current order.
		return getRowBean(sorter.getRow(iRowNo));
	}

	/**
	 * Gets one row bean from Object[]
	 *
	 * @return BATransactionDetailsBean object
	 */
	public static BATransactionDetailsBean getRowBean(Object[] rowData) {
		// Reads the layout written by getRowData; index 4 holds the derived type text and is
		// skipped, since getTrType rebuilds it from the type id.
		BATransactionDetailsBean bean = new BATransactionDetailsBean();
		bean.setTrRowNo((Integer) rowData[0]);
		bean.setDepositId((Integer) rowData[1]);
		// The amount goes through FAUtil.getCDouble with a null default, while the other cells are
		// cast directly, so they must already hold Integer, Date or String values or a
		// ClassCastException follows.
		bean.setPaymentAmount(FAUtil.getCDouble(rowData[2], null));
		bean.setTrTypeId((Integer) rowData[3]);
		bean.setPaymentDate((Date) rowData[5]);
		bean.setDescription((String) rowData[6]);
		return bean;
	}

	/**
	 * Returns template of the data which is object[]
	 *
	 * @return Object[] - holds object data which is edited in the table.
	 */
	public Object[] getTemplateRowData() {
		return getRowData();
	}

	/**
	 * Returns the attributes as object form since it used for populating
	 * attributes in JTables, we need to simply add objects to Object[] array.
	 * According to the column mapping in different Tables we change the order
	 * of different attributes.
	 *
	 * @return Object[] with index and value mapping.
	 */
	public Object[] getRowData() {
		// Index order must match getRowBean(Object[]): 0 row no, 1 deposit id, 2 amount, 3 type
		// id, 4 type text, 5 date, 6 description.
		Object[] rowData = new Object[7];
		rowData[0] = getTrRowNo();
		rowData[1] = getDepositId();
		rowData[2] = getPaymentAmount();
		rowData[3] = getTrTypeId();
		rowData[4] = getTrType();
		rowData[5] = getPaymentDate();
		rowData[6] = getDescription();
		return rowData;
	}

	/**
	 * Returns values of the entity.
	 */
	public String toString() {
		StringBuffer sbStr = new StringBuffer(100);
		sbStr.append("\ntrRowNo=").append(this.trRowNo);
		sbStr.append("\ndepositId=").append(this.depositId);
		sbStr.append("\ntrTypeId=").append(this.trTypeId);
		sbStr.append("\npaymentDate=").append(this.paymentDate);
		sbStr.append("\npaymentAmount=").append(this.paymentAmount);
		sbStr.append("\ndescription=").append(this.description);
		sbStr.append("\n");
		return sbStr.toString();
	}

	/**
	 * Implements IDBMappingBean's interface. This method is used for
	 * creating the insert query of the BA transaction details.
	 *
	 * @param bOracle
	 *            boolean
	 * @return The insert query for data table BA_TR_DETAILS table.
	 */
	public String getInsertString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(170);
		sbQuery
				.append("insert into BA_TR_DETAILS (BA_TR_ROW_NO, DEPOSIT_ID, TR_TYPE_ID, PAYMENT_AMOUNT, PAYMENT_DATE, PAYMENT_DESC) values (");
		// The column list above orders the amount before the date, so the values appended here
		// must keep the same order.
		sbQuery.append(FAUtil.getIntegerQuery(this.trRowNo)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.depositId)).append(", ");
		sbQuery.append(FAUtil.getIntegerQuery(this.trTypeId)).append(", ");
		sbQuery.append(FAUtil.getDoubleQuery(this.paymentAmount)).append(", ");
		// bOracle is passed only to the date formatting; the other columns are built the same way
		// for every database.
		sbQuery.append(FAUtil.getDateQuery(this.paymentDate, bOracle)).append(
				", ");
		sbQuery.append(FAUtil.getStringQuery(this.description));
		sbQuery.append(");");
		return sbQuery.toString();
	}

	/**
	 * Implements ITemplateBean's interface. This method builds the template
	 * string of the entity; the payment amount is stored as a positive value.
	 *
	 * @param bOracle
	 *            boolean
	 * @return template string of the entity.
	 */
	public String getTemplateString(boolean bOracle) {
		StringBuffer sbQuery = new StringBuffer(100);
		Double dAmount = this.paymentAmount;
		// A negative amount is stored as its absolute value, for example -25.5 becomes 25.5, so
		// the template keeps no sign.
		if (dAmount != null && dAmount < 0) {
			dAmount = new Double(dAmount.doubleValue() * -1.0);
		}
		// Field ids 101, 102 and 103 must match the case labels in populateFromTemplate, with "|"
		// between fields and "=" between id and value.
		sbQuery.append("101=").append(FAUtil.getDoubleTValue(dAmount)).append(
				"|");
		sbQuery.append("102=").append(FAUtil.getIntegerTValue(this.trTypeId))
				.append("|");
		sbQuery
				.append("103=").append(FAUtil.getStringTValue(this.description));
		return sbQuery.toString();
	}

	/**
	 * Implements ITemplateBean's interface. This method populates the data from
	 * template string. Template string is same as getTemplateString method for
	 * creating it.
	 *
	 * @param tmplText
	 *            String
	 * @throws FAException
	 *             if any error occurs
	 * @see getTemplateString(boolean forOracle)
	 */
	public void populateFromTemplate(String tmplText) throws FAException {
		try {
			StringTokenizer stAttrs;
			String sAttr;
			// Each token is expected as "id=value".
			int index = -1;
			int iFieldId = 0;
			String sValue = null;
			stAttrs = new StringTokenizer(tmplText, "|");
			while (stAttrs.hasMoreTokens()) {
				sAttr = stAttrs.nextToken();
				// A token with no "=" gives an index of -1, and substring then throws; the catch
				// below turns that into an FAException.
				index = sAttr.indexOf("=");
				// An id that cannot be parsed becomes 0 and, like any unknown id, matches no case
				// and is skipped.
				iFieldId = FAUtil.getInt(sAttr.substring(0, index), 0);
				// Only the first "=" splits the token, so a value may itself contain "=", but a
				// "|" inside a description would split the token.
				sValue = sAttr.substring(index + 1);
				switch (iFieldId) {
				case 101:
					setPaymentAmount(FAUtil.getCDouble(sValue, null));
					break;
				case 102:
					setTrTypeId(FAUtil.getCInt(sValue, null));
					break;
				case 103:
					setDescription(FAUtil.getString(sValue, ""));
					break;
				}
			}
		} catch (Exception ex) {
			throw new FAException("Error while parsing data for template.", ex);
		}
	}
}
