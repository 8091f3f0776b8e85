// Stand-in for the Oracle thin JDBC driver (oracle.jdbc.driver.OracleDriver, classes12.jar):
// serves jdbc:oracle:thin:@host:port:SID from a local H2 database in Oracle mode, one file per SID.
package oracle.jdbc.driver;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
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
	 * Host and port are not used.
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
		String sH2Url = new StringBuffer("jdbc:h2:").append(dbFile.getAbsolutePath())
			.append(";MODE=Oracle;DATABASE_TO_UPPER=TRUE;DEFAULT_NULL_ORDERING=HIGH").toString();

		return new org.h2.Driver().connect(sH2Url, info);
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
