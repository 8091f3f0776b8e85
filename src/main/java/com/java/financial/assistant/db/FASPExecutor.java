package com.java.financial.assistant.db;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.bean.ResponseBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Vector;

/**
 * Used to run the procedures of an underlying RDBMS.
 */
public class FASPExecutor {
	/**
	 * This denotes the prefix of the method to set a attribute value in a POJO.
	 */
	private static final String SET = "set";

	/**
	 * Make constructor private so that the class cannot be initialized.
	 */
	private FASPExecutor() {
	}

	/**
	 * Used to execute a procedure and populate the returned resultset into a BaseBean
	 * @param procName
	 * @param vInParams
	 * @param vOutParams
	 * @param baseBean
	 * @throws FAException
	 */
	public static List executeProcedure(String procName, Vector vInParams, Vector vOutParams, BaseBean baseBean)
							throws FAException {

		// Cursor results are mapped into new instances of the baseBean class; this overload never
		// commits.
		FAUtil.debug("Running Procedure:" + procName);

		List vOutput = executeProcedure(procName, vInParams, vOutParams, false);
		List lstReturn = null;

		// Positions in vOutParams line up with vOutput, so index i chooses the matching ResultSet.
		int iParams = vOutParams.size();
		for (int i = 0; i < iParams; i++) {
			String sType = vOutParams.elementAt(i).toString();
			if ("Cursor".equals(sType)) {
				if (lstReturn == null) {
					lstReturn = new Vector();
				}
				lstReturn.addAll(populateBean((ResultSet) vOutput.get(i), baseBean));
			}
		}

		// Returns null, not an empty list, when no output is a cursor.
		return lstReturn;
	}

	/**
	 * Used to run a stored procedure.
	 * @param procName
	 * @param vInParams
	 * @param vOutParams
	 * @param bCommit
	 * @return List containing elements returned in the order asked for.
	 * @throws FAException
	 */
	public static List executeProcedure(String procName, Vector vInParams, Vector vOutParams, boolean bCommit)
							throws FAException {

		List list;
		FADataBaseManager dbManager = null;

		try {
			dbManager = FADataBaseManager.getInstance();

			FAUtil.debug("Running Procedure:" + procName);
			List vOutput = dbManager.executeProcedure(procName, vInParams, vOutParams);

			int noOfOutParams = 0;
			// With fewer than two outputs there is no status pair, so the raw results are returned
			// without checks.
			if (vOutParams == null || ((noOfOutParams = vOutParams.size()) < 2)) {
				return vOutput;
			}

			// The last two out parameters carry the error code and the error message
			Integer errorcode = (Integer) vOutput.get(noOfOutParams - 2);
			String sDBErrorMsg = (String) vOutput.get(noOfOutParams - 1);
			int iErrorCode = errorcode.intValue();

			// 500 and 200 are thrown as errors with different last flags; 200 is also logged as an
			// error, while 500 is only written to the debug log.
			if (500 == iErrorCode) {
				FAUtil.debug("FASPExecutor.executeProcedure(String,Vector,Vector,boolean):"
						+ "Error code (" + errorcode + ") returned from database with message:" + sDBErrorMsg);

				throw new FAException(sDBErrorMsg, null, new ResponseBean(), false);
			}

			if (200 == iErrorCode) {
				FAUtil.printErrorMsg("FASPExecutor.executeProcedure(String,Vector,Vector,boolean):"
						+ "Error code (" + errorcode + ") returned from database with message:" + sDBErrorMsg);

				throw new FAException(sDBErrorMsg, null, new ResponseBean(), true);
			}

			// Committing only after the status check means a failing status never reaches commit,
			// and the catch rolls the work back.
			if (bCommit) {
				dbManager.commit();
			}

			list = vOutput;
		} catch (FAException faEx) {
			if (bCommit && dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			// The connection is always released, whatever happened above, so pooled connections go
			// back to the pool.
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}

		return list;
	}

	/**
	 * This method fills up a POJO based on the resultset passed and the column names.
	 * @param rs
	 * @param baseBean
	 * @return List
	 * @throws FAException
	 */
	public static List populateBean(ResultSet rs, BaseBean baseBean) throws FAException {

		try {
			final int attrLen = (baseBean).getAttributesLength();
			final DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			final Class cBeanClass = baseBean.getClass();

			ResultSetMetaData rsmd = rs.getMetaData();

			int iColCnt = rsmd.getColumnCount();
			List vColNames = new Vector(iColCnt);

			for (int i = 1; i <= iColCnt; i++) {
				vColNames.add(rsmd.getColumnName(i));
			}

			List lstRows = new Vector(20);

			while (rs.next()) {
				// The bean class needs a public no-argument constructor for newInstance.
				BaseBean dataBean = (BaseBean) cBeanClass.newInstance();
				DBAttributeMapping attribute = null;
				for (int i = 0; i < attrLen; i++) {
					attribute = dbAttributes[i];
					String sDBColName = attribute.getMappedName();
					// Each mapped column name has to exist in the result set, or the whole call
					// fails.
					Object oValue = rs.getObject(sDBColName);
					// A NULL column leaves the bean's default value in place, and its setter is
					// not called.
					if (oValue != null) {
						Method mMethod = cBeanClass.getMethod(SET + attribute.getAttributeName(),
																DBUtil.toMethodParams(attribute.getClassName()));
						mMethod.invoke(dataBean, DBUtil.toJavaObject(oValue, attribute.getClassName()));
					}
				}
				lstRows.add(dataBean);
			}
			return lstRows;
		} catch (Exception ex) {
			throw new FAException("FASPExecutor.populateBean(ResultSet, BaseBean):Exception found.", ex);
		}
	}
}
