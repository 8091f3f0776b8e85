// Stand-in for the Oracle thin JDBC driver (oracle.jdbc.driver.OracleDriver, classes12.jar):
// serves jdbc:oracle:thin:@host:port:SID from a local H2 database in Oracle mode, one file per SID.
package oracle.jdbc.driver;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
	public static final String URL_PREFIX = "jdbc:oracle:thin:@";

	/** System property naming the folder of the database files; the working folder by default. */
	public static final String DIR_PROPERTY = "fa.oracle.dir";

	static
	{
		try
		{
			DriverManager.registerDriver(new OracleDriver());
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
	 * Opens the H2 database named by the SID, the part after the last ':' of host:port:SID.
	 * Host and port are not used. The database stays open until the program ends, as a server's
	 * would, so that each connection does not reopen the file.
	 */
	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url))
			return null;

		String sAddress = url.substring(URL_PREFIX.length());
		String sSid = sAddress.substring(sAddress.lastIndexOf(':')+1).trim();
		if(sSid.length() == 0)
			throw new SQLException(new StringBuffer("No SID in the url : ").append(url).toString());

		File dbFile = new File(System.getProperty(DIR_PROPERTY, System.getProperty("user.dir")), sSid);
		// MAX_COMPACT_TIME=0: H2 2.2.224 can lose every commit when it compacts the store on closing.
		String sH2Url = new StringBuffer("jdbc:h2:").append(dbFile.getAbsolutePath())
			.append(";MODE=Oracle;DATABASE_TO_UPPER=TRUE;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1;MAX_COMPACT_TIME=0").toString();

		// The user and password in info go to H2, which checks them against the file rather than
		// an Oracle server.
		return (Connection)wrap(new org.h2.Driver().connect(sH2Url, info), Connection.class);
	}

	/**
	 * Oracle reports a computed number (SUM, AVG, arithmetic on NUMBER) with precision 0; H2 gives
	 * such results its unconstrained DECFLOAT type with a precision. The connection, its prepared
	 * statements, their result sets and metadata are wrapped so that DECFLOAT columns report
	 * precision 0, as Oracle's would.
	 */
	private static Object wrap(final Object target, Class type)
	{
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] {type},
			new InvocationHandler()
			{
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
				{
					if("equals".equals(method.getName()))
						return Boolean.valueOf(proxy == args[0]);
					Object result;
					try
					{
						result = method.invoke(target, args);
					}
					catch(InvocationTargetException ex)
					{
						throw ex.getCause();
					}
					if(target instanceof ResultSetMetaData && "getPrecision".equals(method.getName())
						&& "DECFLOAT".equals(((ResultSetMetaData)target).getColumnTypeName(((Integer)args[0]).intValue())))
						return new Integer(0);
					Class returnType = method.getReturnType();
					if(result != null && (returnType == PreparedStatement.class || returnType == ResultSet.class
						|| returnType == ResultSetMetaData.class))
						return wrap(result, returnType);
					return result;
				}
			});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		// Fixed at 1.0 in this stub; the Oracle driver reports its own release.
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
