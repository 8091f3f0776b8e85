package com.java.financial.assistant.db;

import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Pool of connections to the database named in FAConfig.properties. At most
 * FAProperties.getMaxPoolConnection() connections are open at a time; a connection handed back
 * with freeConnection is kept open and given to the next caller.
 */
public class DBConnectionPool
{
	/**
	 * How long getConnection waits for a connection to be handed back when all are in use.
	 */
	private static final long WAIT_MILLIS = 30000;

	private Vector freeConnections = new Vector(10);

	private int checkedOut = 0;

	private int maxConn;

	private String dbUrl;

	private String dbUserId;

	private String dbPassword;

	/**
	 * Takes the URL, user and password from FAConfig and the size from FAProperties; the
	 * connections are opened when they are first asked for.
	 */
	public DBConnectionPool()
	{
		maxConn = FAProperties.getMaxPoolConnection();
		dbUrl = FAConfig.getDBUrl();
		dbUserId = FAConfig.getDBUserId();
		dbPassword = FAConfig.getDBPassword();
	}

	/**
	 * Gives a free connection of the pool, or opens a new one while fewer than the maximum are
	 * open. When all are in use, waits for one to be handed back.
	 * @return Connection
	 * @throws SQLException if no connection can be opened, or none is handed back in time
	 */
	public synchronized Connection getConnection() throws SQLException
	{
		long lEnd = System.currentTimeMillis() + WAIT_MILLIS;

		// A loop, not an if: notifyAll wakes every waiter but only one can take a handed-back
		// connection, and wait may return early. Each pass rechecks and waits only the time left,
		// so the whole call waits at most WAIT_MILLIS.
		while (freeConnections.size() == 0 && checkedOut >= maxConn)
		{
			long lWait = lEnd - System.currentTimeMillis();

			if (lWait <= 0)
			{
				throw new SQLException(new StringBuffer("DBConnectionPool.getConnection():All ")
					.append(maxConn).append(" connections are in use.").toString());
			}

			try
			{
				// wait releases this monitor, so freeConnection can run meanwhile.
				wait(lWait);
			}
			catch (InterruptedException ex)
			{
				// The interrupt is handed on as the cause of the SQLException.
				throw new SQLException("DBConnectionPool.getConnection():Interrupted while waiting for a connection.", ex);
			}
		}

		Connection conn;

		// A handed-back connection is reused before a new one is opened.
		if (freeConnections.size() > 0)
		{
			conn = (Connection)freeConnections.remove(0);
		}
		else
		{
			conn = DriverManager.getConnection(dbUrl, dbUserId, dbPassword);
		}

		// Counted only once a connection is in hand; if DriverManager throws, checkedOut stays as
		// it was.
		checkedOut++;
		return conn;
	}

	/**
	 * Hands a connection got from getConnection back to the pool.
	 * @param conn Connection
	 */
	public synchronized void freeConnection(Connection conn)
	{
		freeConnections.add(conn);
		checkedOut--;
		// Wakes all waiters; the loop in getConnection lets only one of them take the connection.
		notifyAll();
	}
}
