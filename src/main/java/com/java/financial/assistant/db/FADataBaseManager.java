package com.java.financial.assistant.db;

import com.java.financial.assistant.bean.ResponseBean;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessagePool;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Used to manage all the database operations. This class is to be used for all database operations to avoid
 * possible exceptions and for proper management of connections.
 */
public class FADataBaseManager {

	/**
	 * Constant for left bracket "(".
	 */
	private static final String BRACKET_START = "(";

	/**
	 * Constant for the closing ") }" of a call string.
	 */
	private static final String BRACKET_END = ") }";

	/**
	 * Constant to build the complete string for prepared statement.
	 */
	private static final String INPARAM_MARK = "?,";
	/**
	 * Constant to build the call string for database operations.
	 */
	private static final String CALL_PROC = "{ call ";

	/**
	 * When true, connections come from the shared pool and are handed back to it; when false, each
	 * manager opens and closes its own DriverManager connection.
	 */
	private static boolean connectionPool;

	private static DBConnectionPool pool;

	/**
	 * Credentials and URL are read once by init() and cleared by destroy(); creating a manager
	 * after destroy() without a new init() connects with nulls.
	 */
	private static String dbUserId;
	private static String dbPassword;
	private static String dbUrl;

	/**
	 * Each manager owns a single connection, opened in the constructor with auto-commit off, so
	 * nothing is kept until commit() is called.
	 */
	private Connection conn;

	private FADataBaseManager() throws FAException {
		createConnection();
	}

	/**
	 * Used to test a set of connection parameters given to the underlying RDBMS.
	 * @throws FAException
	 */
	public static void TestDBConnection(String sUrl, String sUserId, String sPassword, String sDriver)
			throws FAException {
		// Opens and closes a throwaway connection only to prove the parameters work; it leaves the
		// static settings untouched.
		Connection testConn = null;

		try {
			try {
				if (sDriver != null) {
					// A driver that fails to load is only traced, so the connection attempt that
					// follows decides success or failure.
					Class.forName(sDriver);
				}
			} catch (Exception ex) {
				FAException.printTrace(ex);
			}
			testConn = DriverManager.getConnection(sUrl, sUserId, sPassword);
		} catch (Exception ex) {
			FAException faEx = new FAException(
					"FADataBaseManager.TestDBConnection():Exception while testing connection :", ex);
			faEx.addMainMessage(ex.getMessage());
			throw faEx;
		} finally {
			try {
				if (testConn != null) {
					testConn.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * This does the initialization and setting up of the class.
	 * @throws FAException
	 */
	public static void init() throws FAException {
		init(true);
	}

	/**
	 * This does the initialization and setting up of the class.
	 * @param loadDriver
	 * @throws FAException
	 */
	public static void init(boolean loadDriver) throws FAException {
		// Reads the configuration, optionally loads the driver, builds the pool, then opens and
		// releases one connection as a start-up check.
		FADataBaseManager dbManager = null;

		try {
			connectionPool = FAProperties.isConnectionPooling();

			dbUserId = FAConfig.getDBUserId();
			dbPassword = FAConfig.getDBPassword();
			dbUrl = FAConfig.getDBUrl();
			final String dbDriver = FAConfig.getDBDriver();

			if (!FAUtil.isBlankOrNull(dbDriver)) {
				try {
					// Passing false skips Class.forName for drivers that register themselves or
					// are already loaded.
					if (loadDriver) {
						Class.forName(dbDriver);
					}
				} catch (Exception ex) {
					FAException.printTrace(ex);
				}
			}

			// The pool has to exist before getInstance(), because createConnection() draws from it
			// when pooling is on.
			if (connectionPool) {
				pool = new DBConnectionPool();
			}
			dbManager = FADataBaseManager.getInstance();
		} catch (FAException faEx) {
			faEx.addMainMessage(MessagePool.getMessage(5020));
			throw faEx;
		} finally {
			// Frees the check connection even when init fails, so a pooled connection is never
			// held back by start-up.
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	public static void destroy() {
		dbUserId = null;
		dbPassword = null;
		dbUrl = null;
	}

	public static FADataBaseManager getInstance() throws FAException {
		// Every call opens a new connection; the caller must call releaseConnection() when done.
		return new FADataBaseManager();
	}

	/**
	 * Used to run a SQL select query. Responsibility of the method to close Database reosources.
	 * @param pQuery
	 * @return List of rows
	 * @throws FAException
	 */
	public List executeQuery(String pQuery) throws FAException {

		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(pQuery);
			rs = pstmt.executeQuery();

			// Column metadata is read once per query, so each row only does lookups by index.
			ResultSetMetaData rsmd = pstmt.getMetaData();
			int iColCnt = rsmd.getColumnCount();
			List vColNames = new Vector(iColCnt);
			int[] iColTypes = new int[iColCnt];
			int[] iColPrecision = new int[iColCnt];

			for (int i = 1; i <= iColCnt; i++) {
				// For getting the column names and the types
				iColTypes[i - 1] = rsmd.getColumnType(i);
				iColPrecision[i - 1] = rsmd.getPrecision(i);
				vColNames.add(rsmd.getColumnName(i));
			}

			// Rows become maps keyed by column name, so two columns with the same name leave only
			// the last value in the row.
			int i = 1;
			List lstRows = new Vector(20);

			while (rs.next()) {
				HashMap hmRow = new HashMap(iColCnt);

				for (i = 1; i <= iColCnt; i++) {
					String sColName = (String) vColNames.get(i - 1);
					Object oValue = getJavaType(rs, i, iColTypes[i - 1], iColPrecision[i - 1]);

					hmRow.put(sColName, oValue);
				}

				lstRows.add(hmRow);
			}

			return lstRows;
		} catch (SQLException ex) {
			ResponseBean responseBean = new ResponseBean(FAConstants.SQL_EXCEPTION, ex.getMessage());
			throw new FAException("FADataBaseManager.executeQuery():SQLException:While running SQL.", ex,
									responseBean, false);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (pstmt != null) {
					pstmt.close();
				}
			} catch (SQLException sqlEx) {
				FAUtil.printErrorMsg("FADataBaseManager.executeQuery():SQLException:"
						+ "While closing PreparedStatement.");
			}
		}
	}

	/**
	 * Used to run an SQL query. Responsibility of the method to close Database reosources.
	 * @param pQuery
	 * @return A integer denoting what happened.
	 * @throws FAException
	 */
	public int executeUpdate(String pQuery) throws FAException {
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(pQuery);

			// Returns the affected row count; the change stays uncommitted until commit().
			return pstmt.executeUpdate();
		} catch (SQLException ex) {
			ResponseBean responseBean = new ResponseBean(FAConstants.SQL_EXCEPTION, ex.getMessage());
			throw new FAException("FADataBaseManager.executeUpdate():SQLException:While running DDL.", ex,
									responseBean, false);
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (SQLException sqlEx) {
				FAUtil.printErrorMsg("FADataBaseManager.executeUpdate():SQLException:"
						+ "While closing PreparedStatement.");
			}
		}
	}

	/**
	 * Used to run a stored procedure.
	 * @param theProcName
	 * @param theInParams
	 * @param theOutParamsType
	 * @return Execution results are returned in this list in the order they are to be.
	 * @throws FAException
	 */
	public List executeProcedure(String theProcName, Vector theInParams, Vector theOutParamsType) throws FAException {

		CallableStatement cstmt = null;

		try {
			int iNoOfParam = 0;
			int iNoOfInParam = 0;
			int iNoOfOutParam = 0;

			if (theInParams != null) {
				iNoOfInParam = theInParams.size();
			}

			if (theOutParamsType != null) {
				iNoOfOutParam = theOutParamsType.size();
			}
			iNoOfParam = iNoOfInParam + iNoOfOutParam;

			// Builds "{ call name(?,?,...) }" with inputs placed before outputs; for example two
			// inputs and one output give "{ call name(?,?,?) }".
			StringBuffer sbPrepareCall = new StringBuffer(CALL_PROC);

			sbPrepareCall.append(theProcName);
			sbPrepareCall.append(BRACKET_START);

			for (int i = 0; i < iNoOfParam; i++) {
				sbPrepareCall.append(INPARAM_MARK);
			}

			if (iNoOfParam > 0) {
				int iPrepCall = sbPrepareCall.length();
				// Removes the trailing comma after the last "?"; it is skipped when there are no
				// parameters, leaving "name() }".
				sbPrepareCall.delete(iPrepCall - 1, iPrepCall);
			}

			sbPrepareCall.append(BRACKET_END);
			cstmt = conn.prepareCall(sbPrepareCall.toString());

			int j = 0;

			for (int i = 0; i < iNoOfParam; i++) {
				if (i < iNoOfInParam) {
					Object oInput = theInParams.elementAt(i);
					if (oInput != null) {
						cstmt.setObject(i + 1, oInput);
					} else {
						// A null input is bound as an empty string instead of SQL NULL.
						cstmt.setObject(i + 1, "");
					}
				} else {
					// Output positions follow right after the inputs, and j walks the output type
					// list from its start.
					String sOutParamType = (String) theOutParamsType.elementAt(j++);
					cstmt.registerOutParameter(i + 1, getOracleType(sOutParamType));
				}
			}// end for loop

			cstmt.execute();

			Vector vResult = new Vector(iNoOfOutParam);
			Object object = null;
			// Output values are returned in the same order as theOutParamsType.
			for (int i = iNoOfInParam, j1 = 0; i < iNoOfParam; i++, j1++) {
				// A failed read keeps the previous value
				try {
					object = cstmt.getObject(i + 1);
				} catch(SQLException sqlEx) {
				}
				String sType = theOutParamsType.elementAt(j1).toString();
				// Integer outputs are converted through their text form, so a driver numeric type
				// turns into an Integer.
				if ("java.lang.Integer".equals(sType) && object != null) {
					object = new Integer(object.toString());
				}
				vResult.add(object);
			}
			return vResult;
		} catch (SQLException sqlEx) {
			ResponseBean responseBean = new ResponseBean(FAConstants.SQL_EXCEPTION, sqlEx.getMessage());
			throw new FAException("FADataBaseManager.executeProcedure():SQLException while"
										+ " executing procedure", sqlEx, responseBean, false);
		} finally {
			// With pooling on, a statement that returns a cursor is left open, so the cursor's
			// result set can still be read by the caller.
			if (!connectionPool || theOutParamsType == null || !theOutParamsType.contains("Cursor")) {
				try {
					if (cstmt != null) {
						cstmt.close();
					}
				} catch (SQLException sqlExCl) {
					FAUtil.printErrorMsg("FADataBaseManager.executeProcedure():SQLException:"
							+ "While closing ResultSet.");
				}
			}
		}
	}


	/**
	 * Used when atomic changes to the database are required.
	 * @throws FAException
	 */
	public void commit() throws FAException {
		try {
			if (conn != null) {
				conn.commit();

				// After a commit the connection is released and replaced, so the manager can still
				// be used for the next unit of work.
				releaseConnection();
				createConnection();
			}
		} catch (SQLException sqlEx) {
			throw new FAException("FADataBaseManager.commit():SQLException:" + sqlEx.getMessage(), sqlEx);
		}
	}

	/**
	 * Used to rollback changes made in this session.
	 * @throws FAException
	 */
	public void rollback() throws FAException {
		try {
			if (conn != null) {
				conn.rollback();
			}
		} catch (SQLException sqlEx) {
			throw new FAException("FADataBaseManager.rollback():SQLException:" + sqlEx.getMessage(), sqlEx);
		}
	}

	/**
	 * Used to release connection to the database pool (if one is used) or release the database connection.
	 */
	public void releaseConnection() {
		try {
			if (connectionPool) {
				if (conn != null) {
					pool.freeConnection(conn);
					conn = null;
				}
			} else {
				if (conn != null) {
					// With non-Oracle databases, uncommitted work is explicitly rolled back before
					// closing; with Oracle, close() is left to deal with it.
					if (!FAConfig.isOracle()) {
						conn.rollback();
					}
					conn.close();
				}
			}
		} catch (SQLException sqlEx) {
			FAUtil.printErrorMsg("FADataBaseManager.releaseConnection():SQLException:" + sqlEx.getMessage());
		}
	}

	/**
	 * Used to create a database connection.
	 * @throws FAException
	 */
	private void createConnection() throws FAException {
		try {
			if (connectionPool) {
				conn = pool.getConnection();
			} else {
				conn = DriverManager.getConnection(dbUrl, dbUserId, dbPassword);
			}

			// Every connection starts a transaction that only commit() or rollback() ends.
			conn.setAutoCommit(false);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new FAException("FADataBaseManager.createConnection():Exception:" + ex.getMessage(), ex);
		}
	}

	/**
	 * Used to get the java type from the database type.
	 * @param rs
	 * @param index
	 * @param oraType
	 * @param precision
	 * @return Java object
	 * @throws SQLException
	 */
	@SuppressWarnings("deprecation")
	private static Object getJavaType(ResultSet rs, int index, int oraType, int precision)
							throws SQLException {
		Object obj = null;
		switch (oraType) {
		case Types.TINYINT:
		case Types.BIGINT:
		case Types.INTEGER:
		case Types.SMALLINT:
			// BIGINT is read with getInt, so values outside the int range do not fit in the
			// Integer.
			obj = new Integer(rs.getInt(index));
			break;
		case Types.CHAR:
		case Types.VARCHAR:
			obj = rs.getString(index);
			break;
		case Types.DECIMAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			obj = new Double(rs.getDouble(index));
			break;
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			obj = rs.getTimestamp(index);
			break;
		case Types.BOOLEAN:
			obj = new Boolean(rs.getBoolean(index));
			break;
		case Types.NUMERIC:
			// Zero precision or a nonzero scale is read as a double, otherwise as an integer
			if (precision == 0 || rs.getMetaData().getScale(index) != 0) {
				obj = new Double(rs.getDouble(index));
			} else {
				obj = new Integer(rs.getInt(index));
			}
			break;
		default:
			obj = rs.getObject(index);
		}
		// wasNull is checked after the read, so SQL NULL gives null instead of 0, false or 0.0.
		if (rs.wasNull()) {
			obj = null;
		}
		return obj;
	}

	/**
	 * To get the database type from the java type.
	 * @param aType
	 * @return database type
	 * @throws FAException
	 */
	private static int getOracleType(String aType) throws FAException {
		// The string match ignores case, while the Integer conversion in executeProcedure compares
		// with exact case.
		if ("Cursor".equalsIgnoreCase(aType)) {
			// Oracle cursor type
			return -10;
		}
		if ("java.lang.String".equalsIgnoreCase(aType)) {
			return Types.VARCHAR;
		}
		if ("java.lang.Integer".equalsIgnoreCase(aType)) {
			return Types.INTEGER;
		}
		if ("java.lang.Float".equalsIgnoreCase(aType)) {
			return Types.FLOAT;
		}
		if ("java.lang.Double".equalsIgnoreCase(aType)) {
			return Types.DOUBLE;
		}
		if ("java.lang.Character".equalsIgnoreCase(aType)) {
			return Types.CHAR;
		}
		if ("NULL".equalsIgnoreCase(aType)) {
			return Types.NULL;
		}
		// Any other type name is rejected before the statement runs.
		throw new FAException("FADataBaseManager.getOracleType() : Invalid outparameter type "
				+ "passed : " + aType);
	}
}
