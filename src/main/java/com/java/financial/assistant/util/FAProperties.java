package com.java.financial.assistant.util;

import com.java.financial.assistant.exception.FAException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This class loads the property file 'FAProperties.properties'.
 */
public class FAProperties
{

	private static String propFile = null;

	/**
	 * Property constant values.
	 */
	private static final String DB_MAX_CONN = "dbMaxConn";

	private static final String CONN_POOL = "connectionPooling";

	private static final String FEEDBACK_MAIL_ID = "feedBackMail";

	private static final String JDK_VERSION_SUPP = "jkdVersionSupported";

	private static final String DATABASES_SUPP = "databaseSupported";

	private static final String APP_VERSION = "appVersion";

	private static final String EXCLUDE_SI_VERSION = "excludeSmartImportForVersion_";

	private static final String RELEASE_DATE = "releaseDate";

	/**
	 * Map to hold property key value pair.
	 */
	private static HashMap hmProps = new HashMap(10);

	private static String jdkVersion = "Not Known";

	private static String appVersion = "Not Known";

	private static Vector vDatabases = null;

	private static String feedBackMailId = "Not Known";

	private static String releaseDate = "Not Known";

	private static int maxPoolConn = 10;

	private static boolean connPooling = true;

	private static HashMap hmExcludeSmartImportVersions = new HashMap();

	/**
	 * 
	 * @throws FAException
	 */
	private FAProperties() throws FAException
	{
		// Load the property value from property file.
		doLoadProperty();

		// Each value keeps its built-in default when the key is absent or cannot be parsed.
		maxPoolConn = FAUtil.getInt(get(DB_MAX_CONN), maxPoolConn);
		connPooling = FAUtil.getBoolean(get(CONN_POOL), connPooling);
		feedBackMailId = FAUtil.getString(
			get(FEEDBACK_MAIL_ID),
			feedBackMailId);
		jdkVersion = FAUtil.getString(get(JDK_VERSION_SUPP), jdkVersion);
		appVersion = FAUtil.getString(get(APP_VERSION), appVersion);
		releaseDate = FAUtil.getString(get(RELEASE_DATE), releaseDate);

		vDatabases = new Vector(2);

		// Every key starting with "databaseSupported" adds a database, so the list can be spread
		// over several numbered keys; order follows HashMap iteration, not the file.
		Set seList = hmProps.keySet();
		Iterator itList = seList.iterator();

		while( itList.hasNext() )
		{
			Object key = itList.next();

			if( ((String)key).startsWith(DATABASES_SUPP) )
			{
				vDatabases.add(hmProps.get(key));
			}
		}

		// Callers always get at least one entry, the "Not Known" placeholder.
		if( vDatabases.size() == 0 )
		{
			vDatabases.add("Not Known");
		}

	}

	public static void init() throws FAException
	{
		// The default path is a classpath resource resolved through FAUtil.getResource, not a file
		// system path.
		propFile = "com/java/financial/assistant/resources/"
			+ "FAProperties.properties";

		new FAProperties();
	}

	public static void init(String sPropFile) throws FAException
	{
		propFile = sPropFile;

		new FAProperties();
	}

	/**
	 * Reloads the properties from the default property file.
	 * 
	 * @throws FAException
	 */
	public static void refreshProperties() throws FAException
	{
		// Reloading always uses the default resource, even after init(String) chose another file;
		// keys from the previous load remain in hmProps unless overwritten.
		init();
	}

	public static int getMaxPoolConnection()
	{
		return maxPoolConn;
	}

	public static boolean isConnectionPooling()
	{
		return connPooling;
	}

	public static String getReleaseDate()
	{
		return releaseDate;
	}

	public static String getReleaseDate(int iFormat)
	{
		String sReturn = "Not Known";

		try
		{
			// Release date must be stored as dd-MMM-yyyy, e.g. "05-Jan-2008"; any parse or format
			// failure returns "Not Known".
			DateFormat releaseDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
			Date releaseDt = releaseDateFormat.parse(releaseDate);

			String sDate = FAUtil.formatDate(releaseDt, iFormat);

			if( sDate != null )
			{
				sReturn = sDate;
			}
		}
		catch( Exception e )
		{}

		return sReturn;
	}

	public static String getFeedBackMailId()
	{
		return feedBackMailId;
	}

	public static String getApplicationVersion()
	{
		return appVersion;
	}

	public static String getJDKVersionSupported()
	{
		return jdkVersion;
	}

	public static Vector getDatabasesSupported()
	{
		return vDatabases;
	}

	/**
	 * Get the string value associated with key. Instead of this method,
	 * individual property can also be accessed using 'public' static final
	 * string constant variables, if already defined. If 'get' method needs to
	 * be used, better use define a public constant for accessing the property.
	 * 
	 * @param asKey Key name.
	 * @return If key found in property file, corresponding string value; else
	 * null.
	 */
	public static String get(String asKey)
	{
		return (String)hmProps.get(asKey);
	}

	/**
	 * Returns 1 when smart import is needed, 0 when the import major version is on the exclude
	 * list for the app's major version, and -1 when the import is from the same or a newer major
	 * version.
	 */
	public static int isSmartImportRequired(String sImportFileVersion)
	{
		int iAppMajorVersion = FAUtil.getMajorVersion(getApplicationVersion());
		int iImpMajorVersion = FAUtil.getMajorVersion(sImportFileVersion);

		// No proper import version is mentioned. So considering very old version.
		if( iImpMajorVersion < 0 )
		{
			// Smart import is needed.
			return 1;
		}

		// An import file from a newer major version than the application is refused with -1.
		if( iAppMajorVersion < iImpMajorVersion )
		{
			// Can't import higher database version.
			return -1;
		}

		// App major and import major version are identical. So smart import is not required.
		if( iAppMajorVersion == iImpMajorVersion )
		{
			// Smart import is not needed.
			return -1;
		}

		// Now finally decide based on exclude list.
		HashSet hsSkipVersion = (HashSet)hmExcludeSmartImportVersions.get(new Integer(
			iAppMajorVersion));

		// The exclude list is keyed by the application's major version, so an entry only applies
		// while the app is at that major version.
		if( hsSkipVersion != null
			&& hsSkipVersion.contains(new Integer(iImpMajorVersion)) )
		{
			// Based on exclude list, smart Import is not needed for this version. 
			return 0;
		}

		// Smart import is needed.
		return 1;
	}

	/**
	 * This method loads the properties from above mentioned property file and
	 * store in a map. It ignores all the lines starting with '#' and set the
	 * data in map.
	 * 
	 * @throws FAException
	 */
	private void doLoadProperty() throws FAException
	{
		BufferedReader in = null;

		try
		{
			in = new BufferedReader(
				new InputStreamReader(FAUtil.getResource(propFile).openStream()));

			String sLine = "";
			String sKey = "";
			String sValue = "";
			int iIndex = -1;

			while( (sLine = in.readLine()) != null )
			{
				sLine = sLine.trim();

				// Ignore empty lines and lines starting with #
				if( sLine.length() == 0 || sLine.charAt(0) == '#' )
				{
					continue;
				}

				iIndex = sLine.indexOf("=");

				if( iIndex > 0 )
				{
					sKey = sLine.substring(0, iIndex).trim();
					sValue = sLine.substring(iIndex + 1).trim();

					// Exclude entries are parsed into their own map here and also kept in hmProps
					// as raw strings.
					if( sKey.startsWith(EXCLUDE_SI_VERSION) )
					{
						loadExcludeSIVersions(sKey, sValue);
					}

					hmProps.put(sKey, sValue);
				}
			}
		}
		catch( FileNotFoundException fnfEx )
		{
			FAException faEx = new FAException("FAProperties.doLoadProperty():FileNotFoundException:"
				+ propFile, fnfEx);

			// A missing property file is fatal, unlike the layout file, whose read errors are
			// ignored.
			faEx.addMainMessage(MessagePool.getMessage(5010));

			// Thrown since this is fatal. Re-throw up
			throw faEx;
		}
		catch( IOException ioEx )
		{
			FAException faEx = new FAException("FAProperties.doLoadProperty():IOException:"
				+ propFile, ioEx);

			faEx.addMainMessage(MessagePool.getMessage(5011));

			// Thrown since this is fatal. Re-throw up
			throw faEx;
		}
		finally
		{
			try
			{
				if( in != null )
				{
					in.close();
				}
			}
			catch( IOException ie )
			{
				System.err.println("Financial Assistant Application:FAProperties.doLoadProperty():Exception while closing file ("
					+ propFile + "):" + ie.getMessage());
				ie.printStackTrace();
			}
		}
	}

	private void loadExcludeSIVersions(String sKey, String sValue)
	{
		// The key suffix after the prefix is the app major version, e.g.
		// "excludeSmartImportForVersion_3" gives 3.
		String sVersoin = sKey.substring(EXCLUDE_SI_VERSION.length());

		int iVersion = FAUtil.getInt(sVersoin, -1);

		// A suffix that does not parse as an int is reported and skipped; the rest of the file
		// still loads.
		if( iVersion == -1 )
		{
			System.err.println("Property 'excludeSmartImportForVersion_N' is not defined as expected : "
				+ sKey);

			return;
		}

		// A later line with the same version suffix replaces the earlier exclude set.
		hmExcludeSmartImportVersions.put(new Integer(iVersion),
			getExcludeVersions(sValue));
	}

	private HashSet getExcludeVersions(String sValue)
	{
		ArrayList alTokens = FAUtil.tokenizeValues(sValue, ",", false);

		HashSet hsVersions = new HashSet();

		for( int i = 0; i < alTokens.size(); i++ )
		{
			String sToken = (String)alTokens.get(i);

			int iVersion = FAUtil.getMajorVersion(sToken);

			// Tokens whose major version gives -1 are dropped, so an empty or garbled value yields
			// an empty set.
			if( iVersion == -1 )
			{
				// Invalid version. so ignore
				continue;
			}

			hsVersions.add(new Integer(iVersion));
		}

		return hsVersions;
	}
}
