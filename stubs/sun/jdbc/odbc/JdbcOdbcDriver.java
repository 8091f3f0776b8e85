// Stand-in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver, gone since Java 8): serves
// jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=<file> by opening that file with UCanAccess.
package sun.jdbc.odbc;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
	public static final String URL_PREFIX = "jdbc:odbc:";

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch(SQLException ex)
		{
			throw new ExceptionInInitializerError(ex);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(URL_PREFIX);
	}

	/**
	 * Opens the file given by DBQ= (up to the next ';', if any) with UCanAccess. Every commit is
	 * written to the file; connections to the same file in this program share one copy of it, which
	 * UCanAccess reloads when the file is changed from outside. User and password are not passed
	 * on: like the Access ODBC driver on a database without security, any are accepted.
	 */
	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url))
			return null;

		int index = url.indexOf("DBQ=");
		if(index == -1)
			throw new SQLException(new StringBuffer("No DBQ= in the url : ").append(url).toString());
		String sFile = url.substring(index+4);
		if(sFile.indexOf(';') != -1)
			sFile = sFile.substring(0, sFile.indexOf(';'));

		String sAccessUrl = new StringBuffer("jdbc:ucanaccess://").append(sFile.trim()).toString();
		net.ucanaccess.jdbc.UcanaccessConnection conn = (net.ucanaccess.jdbc.UcanaccessConnection)
			new net.ucanaccess.jdbc.UcanaccessDriver().connect(sAccessUrl, new Properties());

		// The ODBC bridge names a column "SELECT M.NAME AS PERSON_NAME" by its alias; UCanAccess's
		// HSQLDB gives the table column unless its connection is told otherwise.
		try
		{
			Field useColumnName = org.hsqldb.jdbc.JDBCConnection.class.getDeclaredField("isUseColumnName");
			useColumnName.setAccessible(true);
			useColumnName.setBoolean(conn.getHSQLDBConnection(), false);
		}
		catch(ReflectiveOperationException ex)
		{
			conn.close();
			throw new SQLException("Cannot set column labels on the Access connection", ex);
		}
		return conn;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
