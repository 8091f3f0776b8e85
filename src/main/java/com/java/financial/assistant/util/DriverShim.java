package com.java.financial.assistant.util;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * DriverManager only hands out connections from drivers whose class is visible to the caller's
 * class loader. A driver loaded through its own URLClassLoader is therefore wrapped in this
 * class, which is loaded with the application, and every call is passed on to it.
 */
public class DriverShim implements Driver
{
	/**
	 * Every call is passed on unchanged, including the exceptions the wrapped driver throws.
	 */
	private Driver driver;

	public DriverShim(Driver pDriver)
	{
		driver = pDriver;
	}

	/**
	 * Under JDBC a driver returns null for a URL it does not handle, and DriverManager then tries
	 * the next registered driver.
	 */
	public Connection connect(String sUrl, Properties info) throws SQLException
	{
		return driver.connect(sUrl, info);
	}

	public boolean acceptsURL(String sUrl) throws SQLException
	{
		return driver.acceptsURL(sUrl);
	}

	public DriverPropertyInfo[] getPropertyInfo(String sUrl, Properties info) throws SQLException
	{
		return driver.getPropertyInfo(sUrl, info);
	}

	public int getMajorVersion()
	{
		return driver.getMajorVersion();
	}

	public int getMinorVersion()
	{
		return driver.getMinorVersion();
	}

	public boolean jdbcCompliant()
	{
		return driver.jdbcCompliant();
	}

	/**
	 * The wrapped driver's answer is returned as it stands, including
	 * SQLFeatureNotSupportedException.
	 */
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		return driver.getParentLogger();
	}
}
