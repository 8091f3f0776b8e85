/*
 * Builds SELECT, INSERT, UPDATE and DELETE statements as plain SQL text from a BaseBean's
 * attribute mappings, runs them through FADataBaseManager, and turns query rows back into beans.
 * Each mapping gives a table, a column, a bean property and a class name. Bean values are read
 * through reflective getX getters, formatted by DBUtil.toDBValue and spliced into the text, and
 * result rows are written back through setX setters in populateBean. Overloads without a manager
 * take an instance from FADataBaseManager.getInstance, commit on success, roll back on FAException
 * and release it in finally. Overloads given a manager leave commit, rollback and release to the
 * caller, so several calls can share one transaction.
 */
package com.java.financial.assistant.db;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.DBAttributeMapping;
import com.java.financial.assistant.bean.ResponseBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class FASqlExecutor {

	/**
	 * Separator between columns, values and SET pairs; each builder appends one after every item
	 * and strips the last one before the text is used.
	 */
	private static final char COMA = ',';
	private static final String GET = "get";
	private static final String SET = "set";
	/**
	 * Joins WHERE conditions with spaces on both sides, so removing the trailing one takes
	 * AND.length() (5) characters, not one.
	 */
	private static final String AND = " AND ";
	private static final char EQUALS = '=';

	/**
	 * Private so the class is used only through its static methods.
	 */
	private FASqlExecutor() {

	}

	/**
	 * Selects every attribute that has a table name and filters on those whose getter returns
	 * non-null, joined with AND. Example: id mapped to ACC_ID with value 5 and name mapped to NAME
	 * with value null, both on table ACCOUNT, give "SELECT ACC_ID,NAME FROM ACCOUNT WHERE
	 * ACC_ID=v" followed by getAppendQuery(), where v is DBUtil.toDBValue(5, className).
	 */
	private static String getSelectQuery(BaseBean baseBean)
			throws FAException {
		try {
			int attrLen = baseBean.getAttributesLength();
			String strTableName = "";
			// Collects distinct table names; the check after the loop requires exactly one, so a
			// bean mapped to two tables is rejected.
			HashSet hsTableName = new HashSet();

			StringBuffer sbColumns = new StringBuffer(150);
			StringBuffer sbCondition = new StringBuffer(150);
			Class cBeanClass = baseBean.getClass();

			DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			// Attributes with a blank or null table name are skipped entirely, both for the column
			// list and for the filter.
			for (int i = 0; i < attrLen; i++) {
				DBAttributeMapping attribute = dbAttributes[i];
				strTableName = attribute.getTableName();

				if (!FAUtil.isBlankOrNull(strTableName)) {
					hsTableName.add(strTableName);
					sbColumns.append(attribute.getMappedName()).append(COMA);

					// The getter name is "get" plus the attribute name exactly as stored, with no
					// case change, so a mapping holding "AccountId" needs getAccountId; a null
					// parameter-type array finds the no-argument getter.
					Method mMethod = cBeanClass.getMethod(new StringBuffer(
							GET).append(attribute.getAttributeName())
							.toString(), null);
					Object oValue = mMethod.invoke(baseBean, null);
					// Null properties are left out of the filter, so a bean with every property
					// null selects every row of the table.
					if (oValue != null) {
						String sValue = DBUtil.toDBValue(oValue, attribute
								.getClassName());
						sbCondition.append(attribute.getMappedName())
								.append(EQUALS).append(sValue).append(AND);
					}
				}
			}
			// Drops the trailing comma; if no attribute had a table name the buffer is empty and
			// this throws, which the generic catch wraps into an FAException before the table
			// check is reached.
			sbColumns.deleteCharAt(sbColumns.length() - 1);
			if (hsTableName.size() != 1) {
				throw new FAException(
						"Only one table name required for select query, while found : "
								+ hsTableName.size());
			}
			strTableName = (String) hsTableName.iterator().next();

			StringBuffer sbQuery = new StringBuffer(200);
			sbQuery.append("SELECT ").append(sbColumns).append(" FROM ").append(
					strTableName);
			// The final " AND " is trimmed only when at least one condition was added; otherwise
			// no WHERE clause is emitted.
			if (sbCondition.length() > 0) {
				sbCondition.delete(sbCondition.length() - AND.length(),
						sbCondition.length());
				sbQuery.append(" WHERE ").append(sbCondition);
			}
			// Appended as is with no separator, so any extra text must start with its own space.
			sbQuery.append(baseBean.getAppendQuery());
			return sbQuery.toString();
		} catch (FAException faEx) {
			throw faEx;
		} catch (Exception ex) {
			ResponseBean responseBean = new ResponseBean(
					FAConstants.EXCEPTION, ex.getMessage());
			throw new FAException(
					"DBSqlExecutor.select(BaseBean):Exception found.",
					ex, responseBean, false);
		}
	}

	/**
	 * Builds the query from the bean's own values, runs it through select(String) on a pooled
	 * manager, then maps each row into a new instance of the bean's class; mapping happens after
	 * select(String) has released the connection.
	 */
	public static List select(BaseBean baseBean) throws FAException {
		try {
			List lstResult = select(getSelectQuery(baseBean));
			return populateBean(lstResult, baseBean);
		} catch (FAException faEx) {
			throw faEx;
		} catch (Exception ex) {
			ResponseBean responseBean = new ResponseBean(
					FAConstants.EXCEPTION, ex.getMessage());
			throw new FAException(
					"DBSqlExecutor.select(BaseBean):Exception found.",
					ex, responseBean, false);
		}
	}

	/**
	 * Runs caller-written SQL and maps the rows onto the bean's class; baseBean serves only as the
	 * template for mappings and class, and its property values are not read.
	 */
	public static List select(String sQuery, BaseBean baseBean)
			throws FAException {
		FADataBaseManager dbManager = null;
		try {
			dbManager = FADataBaseManager.getInstance();
			FAUtil.debug("Running Query:" + sQuery);
			return populateBean(dbManager.executeQuery(sQuery), baseBean);
		} finally {
			// getInstance may throw before the assignment, hence the null check before release.
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Returns the raw rows from executeQuery without bean mapping; nothing is committed or rolled
	 * back.
	 */
	public static List select(String sQuery) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			dbManager = FADataBaseManager.getInstance();
			FAUtil.debug("Running Query:" + sQuery);
			return dbManager.executeQuery(sQuery);
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Uses the caller's manager and leaves releasing it to the caller, so the query can run inside
	 * a transaction the caller holds open.
	 */
	public static List select(String sQuery,
			FADataBaseManager dbManager) throws FAException {
		if(dbManager == null){
			throw new FAException(
					"FASqlExecutor.select(String,FADataBaseManager): FADataBaseManager is passed as null.");
		}
		FAUtil.debug("Running Query:" + sQuery);
		return dbManager.executeQuery(sQuery);
	}

	/**
	 * Same as select(BaseBean) but on the caller's manager, which stays open afterwards.
	 */
	public static List select(BaseBean baseBean,
			FADataBaseManager dbManager) throws FAException {
		if(dbManager == null){
			throw new FAException(
					"FASqlExecutor.select(String,FADataBaseManager): FADataBaseManager is passed as null.");
		}
		String sQuery = getSelectQuery(baseBean);
		FAUtil.debug("Running Query:" + sQuery);
		List lstResult = dbManager.executeQuery(sQuery);
		return populateBean(lstResult, baseBean);
	}

	/**
	 * Commits only after the row is written; only FAException triggers rollback, while any other
	 * unchecked exception still reaches the finally block and the connection is released.
	 */
	public static int insert(BaseBean baseBean) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			dbManager = FADataBaseManager.getInstance();
			int i = insert(baseBean, dbManager);
			dbManager.commit();
			return i;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Inserts each bean through the caller's manager and sums the affected-row counts; nothing is
	 * committed here, and an empty list returns 0.
	 */
	public static int insert(List lstBeans, FADataBaseManager dbManager)
			throws FAException {
		int iRows = 0;
		Iterator itBeans = lstBeans.iterator();
		while (itBeans.hasNext()) {
			iRows = iRows + insert((BaseBean) itBeans.next(), dbManager);
		}
		return iRows;
	}

	/**
	 * All beans share one manager and one commit, so an FAException on any bean rolls back the
	 * ones already inserted in this call.
	 */
	public static int insert(List lstBeans) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			int iRows = 0;
			dbManager = FADataBaseManager.getInstance();
			Iterator itBeans = lstBeans.iterator();
			while (itBeans.hasNext()) {
				iRows = iRows + insert((BaseBean) itBeans.next(), dbManager);
			}
			dbManager.commit();
			return iRows;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Builds "INSERT INTO T (c1,c2) VALUES (v1,v2)" from every attribute with a table name, null
	 * values included, which go to DBUtil.toDBValue as they are.
	 */
	public static int insert(BaseBean baseBean, FADataBaseManager dbManager)
			throws FAException {
		try {
			if(dbManager == null){
				throw new FAException("FASqlExecutor.insert(BaseBean,FADataBaseManager): FADataBaseManager is passed as null.");
			}
			int attrLen = baseBean.getAttributesLength();
			String strTableName = "";
			HashSet hsTableName = new HashSet();

			StringBuffer sbColumns = new StringBuffer(150);
			StringBuffer sbValues = new StringBuffer(150);
			Class cBeanClass = baseBean.getClass();
			DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			for (int i = 0; i < attrLen; i++) {
				DBAttributeMapping attribute = dbAttributes[i];
				String sClass = attribute.getClassName();
				// Attributes whose class name is "oracle.Sequence" are included only when FAConfig
				// reports Oracle; otherwise they are left out of both the column list and the
				// value list.
				if ((FAConfig.isOracle())
						|| !"oracle.Sequence".equals(sClass)) {
					strTableName = attribute.getTableName();
					if (!FAUtil.isBlankOrNull(strTableName)) {
						hsTableName.add(strTableName);
						sbColumns.append(attribute.getMappedName()).append(
								COMA);
						Method mMethod = cBeanClass.getMethod(new StringBuffer(
								GET).append(attribute.getAttributeName())
								.toString(), null);
						// Unlike select, a null getter result is not skipped; column and value are
						// appended in the same branch, so their counts always match.
						String sValue = DBUtil.toDBValue(mMethod.invoke(
								baseBean, null), sClass);
						sbValues.append(sValue).append(COMA);
					}
				}
			}
			// Both lists lose their trailing comma; if no attribute had a table name this throws
			// and the generic catch wraps it.
			sbColumns.deleteCharAt(sbColumns.length() - 1);
			sbValues.deleteCharAt(sbValues.length() - 1);
			if (hsTableName.size() != 1) {
				throw new FAException(
						"Only one table name required for insert query, while found : "
								+ hsTableName.size());
			}
			strTableName = (String) hsTableName.iterator().next();

			StringBuffer sbQuery = new StringBuffer(200);
			sbQuery.append("INSERT INTO ").append(strTableName).append(" (");
			sbQuery.append(sbColumns).append(") VALUES (").append(sbValues)
					.append(")");
			sbQuery.append(baseBean.getAppendQuery());
			FAUtil.debug("Running Query:" + sbQuery);
			// Returns the row count reported by executeUpdate.
			int iRows = dbManager.executeUpdate(sbQuery.toString());
			FAUtil.debug("Result Returned:" + iRows);
			return iRows;
		} catch (FAException faEx) {
			throw faEx;
		} catch (Exception ex) {
			ResponseBean responseBean = new ResponseBean(
					FAConstants.EXCEPTION, ex.getMessage());
			throw new FAException(
					"FASqlExecutor.insert(BaseBean,FADataBaseManager):Exception found while inserting record in database.",
					ex, responseBean, false);
		}
	}

	/**
	 * Commits one delete on a pooled manager, with rollback and release following the same pattern
	 * as insert(BaseBean).
	 */
	public static int delete(BaseBean baseBean) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			dbManager = FADataBaseManager.getInstance();
			int i = delete(baseBean, dbManager);
			dbManager.commit();
			return i;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Deletes every bean on one manager and returns the summed row count after a single commit.
	 */
	public static int delete(List lstBeans) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			int iRows = 0;
			dbManager = FADataBaseManager.getInstance();
			Iterator itBeans = lstBeans.iterator();
			while (itBeans.hasNext()) {
				iRows = iRows + delete((BaseBean) itBeans.next(), dbManager);
			}
			dbManager.commit();
			return iRows;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Deletes by primary key only: non-key attributes still count toward the single-table check
	 * but add nothing to the WHERE clause.
	 */
	public static int delete(BaseBean baseBean, FADataBaseManager dbManager)
			throws FAException {
		try {
			if(dbManager == null){
				throw new FAException("FASqlExecutor.delete(BaseBean,FADataBaseManager): FADataBaseManager is passed as null.");
			}
			int attrLen = baseBean.getAttributesLength();
			String strTableName = "";
			HashSet hsTableName = new HashSet();

			StringBuffer sbCondition = new StringBuffer(150);
			Class cBeanClass = baseBean.getClass();
			DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			for (int i = 0; i < attrLen; i++) {
				DBAttributeMapping attribute = dbAttributes[i];
				strTableName = attribute.getTableName();
				if (!FAUtil.isBlankOrNull(strTableName)) {
					hsTableName.add(strTableName);
					if (attribute.isPrimaryKey()) {
						Method mMethod = cBeanClass.getMethod(new StringBuffer(
								GET).append(attribute.getAttributeName())
								.toString(), null);
						Object oValue = mMethod.invoke(baseBean, null);
						// A null key value is left out; if every key value is null the method
						// throws below rather than issuing a DELETE without a WHERE clause.
						if (oValue != null) {
							String sValue = DBUtil.toDBValue(oValue, attribute
									.getClassName());
							sbCondition.append(attribute.getMappedName())
									.append(EQUALS);
							sbCondition.append(sValue).append(AND);
						}
					}
				}
			}
			if (hsTableName.size() != 1) {
				throw new FAException(
						"Only one table name required for delete query, while found : "
								+ hsTableName.size());
			}
			strTableName = (String) hsTableName.iterator().next();

			StringBuffer sbQuery = new StringBuffer(200);
			sbQuery.append("DELETE FROM ").append(strTableName);
			if (sbCondition.length() > 0) {
				sbCondition.delete(sbCondition.length() - AND.length(),
						sbCondition.length());
				sbQuery.append(" WHERE ").append(sbCondition);
			} else {
				// Keeps a bean with no key values from deleting every row of the table.
				throw new FAException(
						"Primary key value required for delete query on table : "
								+ strTableName);
			}
			sbQuery.append(baseBean.getAppendQuery());
			FAUtil.debug("Running Query:" + sbQuery);
			int iRows = dbManager.executeUpdate(sbQuery.toString());
			FAUtil.debug("Result Returned:" + iRows);
			return iRows;
		} catch (FAException faEx) {
			throw faEx;
		} catch (Exception ex) {
			ResponseBean responseBean = new ResponseBean(
					FAConstants.EXCEPTION, ex.getMessage());
			throw new FAException(
					"FASqlExecutor.delete(BaseBean,FADataBaseManager):Exception found while deleting record from database.",
					ex, responseBean, false);
		}
	}

	/**
	 * Commits a full update of one bean on a pooled manager.
	 */
	public static int updateAll(BaseBean baseBean) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			dbManager = FADataBaseManager.getInstance();
			int i = updateAll(baseBean, dbManager);
			dbManager.commit();
			return i;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Applies updateAll to every bean on one manager and returns the summed row count after one
	 * commit.
	 */
	public static int updateAll(List lstBeans) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			int iRows = 0;
			dbManager = FADataBaseManager.getInstance();
			Iterator itBeans = lstBeans.iterator();
			while (itBeans.hasNext()) {
				iRows = iRows
						+ updateAll((BaseBean) itBeans.next(), dbManager);
			}
			dbManager.commit();
			return iRows;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Writes every non-key mapped column, nulls included, filtered by the non-null primary-key
	 * values. Example: key ACC_ID with value 5 and NAME null give "UPDATE T SET NAME=n WHERE
	 * ACC_ID=k", with n and k produced by DBUtil.toDBValue.
	 */
	public static int updateAll(BaseBean baseBean, FADataBaseManager dbManager)
			throws FAException {
		try {
			if(dbManager == null){
				throw new FAException("FASqlExecutor.updateAll(BaseBean,FADataBaseManager): FADataBaseManager is passed as null.");
			}
			int attrLen = baseBean.getAttributesLength();
			String strTableName = "";
			HashSet hsTableName = new HashSet();

			StringBuffer sbCondition = new StringBuffer(150);
			StringBuffer sbSetValues = new StringBuffer(150);

			Class cBeanClass = baseBean.getClass();
			DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			for (int i = 0; i < attrLen; i++) {
				DBAttributeMapping attribute = dbAttributes[i];
				strTableName = attribute.getTableName();
				if (!FAUtil.isBlankOrNull(strTableName)) {
					hsTableName.add(strTableName);
					if (attribute.isPrimaryKey()) {
						Method mMethod = cBeanClass.getMethod(new StringBuffer(
								GET).append(attribute.getAttributeName())
								.toString(), null);
						Object oValue = mMethod.invoke(baseBean, null);
						if (oValue != null) {
							String sValue = DBUtil.toDBValue(oValue, attribute
									.getClassName());
							sbCondition.append(attribute.getMappedName())
									.append(EQUALS);
							sbCondition.append(sValue).append(AND);
						}
					} else {
						// Non-key columns are written whatever their value, which is where
						// updateAll differs from update.
						sbSetValues.append(attribute.getMappedName()).append(
								EQUALS);
						Method mMethod = cBeanClass.getMethod(new StringBuffer(
								GET).append(attribute.getAttributeName())
								.toString(), null);
						String sValue = DBUtil.toDBValue(mMethod.invoke(
								baseBean, null), attribute.getClassName());
						sbSetValues.append(sValue).append(COMA);
					}
				}
			}
			
			// Both trims run unconditionally, so the bean needs at least one non-key column and
			// one non-null key value; otherwise the delete call throws and the generic catch wraps
			// it.
			sbSetValues.delete(sbSetValues.length() -1, sbSetValues.length());
			sbCondition.delete(sbCondition.length() - AND.length(), sbCondition.length());
			
			if(hsTableName.size() != 1){
				throw new FAException("Only one table name required for updateAll query, while found : "+hsTableName.size());
			}
			
			strTableName = (String)hsTableName.iterator().next();
			
			StringBuffer sbQuery = new StringBuffer(200);
			sbQuery.append("UPDATE ").append(strTableName).append(" SET ").append(sbSetValues);
			sbQuery.append(" WHERE ").append(sbCondition);
			sbQuery.append(baseBean.getAppendQuery());
			FAUtil.debug("Running Query:"+sbQuery);
			int iRows = dbManager.executeUpdate(sbQuery.toString());
			FAUtil.debug("Result Returned:" + iRows);
			return iRows;
		} catch (FAException faEx) {
			throw faEx;
		} catch (Exception ex) {
			ResponseBean responseBean = new ResponseBean(
					FAConstants.EXCEPTION, ex.getMessage());
			throw new FAException(
					"FASqlExecutor.updateAll(BaseBean,FADataBaseManager):Exception found while updating record in database.",
					ex, responseBean, false);
		}
	}

	/**
	 * Commits a partial update of one bean on a pooled manager.
	 */
	public static int update(BaseBean baseBean) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			dbManager = FADataBaseManager.getInstance();
			int i = update(baseBean, dbManager);
			dbManager.commit();
			return i;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Updates each bean on a shared manager, with one commit at the end and rollback of the whole
	 * batch on FAException.
	 */
	public static int update(List lstBeans) throws FAException {
		FADataBaseManager dbManager = null;
		try {
			int iRows = 0;
			dbManager = FADataBaseManager.getInstance();
			Iterator itBeans = lstBeans.iterator();
			while (itBeans.hasNext()) {
				iRows = iRows
						+ update((BaseBean) itBeans.next(), dbManager);
			}
			dbManager.commit();
			return iRows;
		} catch (FAException faEx) {
			if (dbManager != null) {
				dbManager.rollback();
			}
			throw faEx;
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	/**
	 * Partial update: only non-key attributes whose getter returns non-null go into SET, so null
	 * properties leave their columns unchanged; non-null key values form the WHERE clause.
	 */
	public static int update(BaseBean baseBean, FADataBaseManager dbManager)
			throws FAException {
		try {
			if(dbManager == null){
				throw new FAException("FASqlExecutor.update(BaseBean,FADataBaseManager): FADataBaseManager is passed as null.");
			}
			int attrLen = baseBean.getAttributesLength();
			String strTableName = "";
			HashSet hsTableName = new HashSet();

			StringBuffer sbCondition = new StringBuffer(150);
			StringBuffer sbSetValues = new StringBuffer(150);

			Class cBeanClass = baseBean.getClass();
			DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			Method mMethod;
			Object oValue;
			for (int i = 0; i < attrLen; i++) {
				DBAttributeMapping attribute = dbAttributes[i];
				strTableName = attribute.getTableName();
				if (!FAUtil.isBlankOrNull(strTableName)) {
					hsTableName.add(strTableName);
					// Key attributes go only to the WHERE clause, never to SET, so key values
					// cannot be changed through this method.
					if (attribute.isPrimaryKey()) {
						mMethod = cBeanClass.getMethod(new StringBuffer(
								GET).append(attribute.getAttributeName())
								.toString(), null);
						oValue = mMethod.invoke(baseBean, null);
						if (oValue != null) {
							String sValue = DBUtil.toDBValue(oValue, attribute
									.getClassName());
							sbCondition.append(attribute.getMappedName())
									.append(EQUALS);
							sbCondition.append(sValue).append(AND);
						}
					} else {
						mMethod = cBeanClass.getMethod(new StringBuffer(
								GET).append(attribute.getAttributeName())
								.toString(), null);
						oValue = mMethod.invoke(baseBean, null);
						// Only non-null attributes are written to the SET clause
						if (oValue != null) {
							sbSetValues.append(attribute.getMappedName())
									.append(EQUALS);
							sbSetValues.append(DBUtil.toDBValue(oValue,
									attribute.getClassName())).append(COMA);
						}
					}
				}
			}
			// The table check runs before the trims below, so a bean mapped to several tables
			// reports that error rather than an empty-buffer failure.
			if (hsTableName.size() != 1) {
				throw new FAException(
						"Only one table name required for update query, while found : "
								+ hsTableName.size());
			}
			strTableName = (String) hsTableName.iterator().next();

			// Both trims assume at least one entry: a bean with every non-key property null, or
			// with no non-null key, fails here and is wrapped as an FAException.
			sbSetValues.delete(sbSetValues.length() - 1, sbSetValues
					.length());
			sbCondition.delete(sbCondition.length() - AND.length(),
					sbCondition.length());
			StringBuffer sbQuery = new StringBuffer(200);
			sbQuery.append("UPDATE ").append(strTableName).append(" SET ")
					.append(sbSetValues);
			sbQuery.append(" WHERE ").append(sbCondition);
			sbQuery.append(baseBean.getAppendQuery());
			FAUtil.debug("Running Query:" + sbQuery);
			int iRows = dbManager.executeUpdate(sbQuery.toString());
			FAUtil.debug("Result Returned:" + iRows);
			return iRows;
		} catch (FAException faEx) {
			throw faEx;
		} catch (Exception ex) {
			ResponseBean responseBean = new ResponseBean(
					FAConstants.EXCEPTION, ex.getMessage());
			throw new FAException(
					"FASqlExecutor.delete(BaseBean,FADataBaseManager):Exception found while updating record in database.",
					ex, responseBean, false);
		}
	}

	/**
	 * Turns each row map, keyed by column name, into a new instance of baseBean's class filled
	 * through setX setters whose parameter types come from DBUtil.toMethodParams; newInstance
	 * needs an accessible no-argument constructor, and an empty result yields an empty Vector.
	 */
	public static List populateBean(List lstResult, BaseBean baseBean)
			throws FAException {

		try {
			if (lstResult.isEmpty()) {
				return new Vector(0);
			}
			int attrLen = baseBean.getAttributesLength();
			DBAttributeMapping[] dbAttributes = baseBean.getAttributes();
			Class cBeanClass = baseBean.getClass();
			List lstReturn = new Vector(lstResult.size());
			Iterator itResult = lstResult.iterator();

			while (itResult.hasNext()) {
				HashMap hmRow = (HashMap) itResult.next();
				BaseBean dataBean = (BaseBean) cBeanClass.newInstance();
				for (int i = 0; i < attrLen; i++) {
					DBAttributeMapping attribute = dbAttributes[i];
					String sDBColName = attribute.getMappedName();
					// Mapped names are trimmed before lookup, so padding in the mapping does not
					// stop them matching row keys; a blank or null name is looked up unchanged.
					if (!FAUtil.isBlankOrNull(sDBColName)) {
						sDBColName = sDBColName.trim();
					}
					Object oValue = hmRow.get(sDBColName);
					// Columns missing from the row or holding null are skipped, leaving the
					// property as the new instance's constructor set it.
					if ((oValue != null)) {
						Method mMethod = cBeanClass.getMethod(new StringBuffer(
								SET).append(attribute.getAttributeName())
								.toString(), DBUtil.toMethodParams(attribute
								.getClassName()));
						// DBUtil.toJavaObject converts the raw column value to the attribute's
						// class before the setter is called.
						mMethod.invoke(dataBean, DBUtil.toJavaObject(
								oValue, attribute.getClassName()));
					}
				}
				lstReturn.add(dataBean);
			}
			FAUtil.debug("Size of Bean List:" + lstReturn.size());
			return lstReturn;
		} catch (Exception ex) {
			throw new FAException(
					"DBSqlExecutor.populateBean():Exception found.", ex);
		}
	}
}
