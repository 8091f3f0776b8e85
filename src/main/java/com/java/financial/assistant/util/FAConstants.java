package com.java.financial.assistant.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TreeMap;

/**
 * Contains all the constants common to program.
 * This class has only static constants. 
 * Can be used as a global class for this program.
 */
public class FAConstants 
{	
	/**
	 * Private so the class is never instantiated; every member is used statically through the
	 * class name.
	 */
	private FAConstants()
	{
	}
	
	/**
	 * Not final, so any class can reassign these bounds at run time and every later reader sees
	 * the new value.
	 */
	public static int MAX_SCREEN_WIDTH = 900;
	
	public static int MAX_SCREEN_HEIGHT = 800;
	
	//key-> Value Code, value-> Value Description
	public static TreeMap mpDBType = new TreeMap();
	/**
	 * Reverse of mpDBType, keyed by the description shown to users. Both maps must be edited
	 * together, or a description chosen in the UI will map back to no key.
	 */
	public static TreeMap mpRevDBType = new TreeMap();
	//A map having  db type to db driver entry.
	public static TreeMap mpDBDriver = new TreeMap();
	
	/**
	 * Keys shared by mpDBType, mpRevDBType and mpDBDriver. Renaming one without the others breaks
	 * lookups across the maps.
	 */
	public static final String KEY_ORACLE = "Oracle";
	public static final String KEY_MS_ACCESS = "MSAccess";
	
	/**
	 * KEY_ORACLE and VAL_ORACLE hold the same text, so for Oracle a code and its description look
	 * alike. Keep them as separate constants anyway, because the Access pair differs.
	 */
	public static final String VAL_ORACLE = "Oracle";
	public static final String VAL_MS_ACCESS = "Microsoft Access";

	/**
	 * Runs once when the class is first loaded, so the maps are filled before any caller can read
	 * them.
	 */
	static
	{
		// TreeMap orders entries by key, so insertion order here has no effect on iteration order.
		FAConstants.mpDBType.put(KEY_MS_ACCESS,VAL_MS_ACCESS);
		FAConstants.mpDBType.put(KEY_ORACLE,VAL_ORACLE);

		FAConstants.mpRevDBType.put(VAL_MS_ACCESS,KEY_MS_ACCESS);
		FAConstants.mpRevDBType.put(VAL_ORACLE,KEY_ORACLE);

		// Driver class names are stored as plain strings keyed by database type. A type added to
		// mpDBType without an entry here gets null from a driver lookup.
		FAConstants.mpDBDriver.put(KEY_MS_ACCESS,"sun.jdbc.odbc.JdbcOdbcDriver");
		FAConstants.mpDBDriver.put(KEY_ORACLE,"oracle.jdbc.driver.OracleDriver");
	}	
	
	/***
	 * Constant for up trend.
	 */
	public static final Integer UP_TREND = new Integer(101);
	
	/***
	 * Constant for down trend.
	 */
	public static final Integer DOWN_TREND = new Integer(99);
	/**
	 * Contains the file separator of the file system.
	 */
	public static final String FILE_SEPARATOR = 
		System.getProperty("file.separator");

	/**
	 * Contains the standard application message prefix. 
	 */
	public static final String FA_MSG = "Financial Assistant Application:";

	/**
	 * Contains the standard ":".
	 */
	public static final String  COLON = ":";

	/**
	 * Contains the standard blank (""). 
	 */
	public static final String BLANK = "";

	/**
	 * Contains the standard properties delimiter. 
	 */	

	public static final String PROPS_DELIMITER = "=";

	/**
	 * Contains the standard comment indicator for property files.
	 */	

	public static final char PROP_COMMENT = '#';

	/**
	 * Contains the line separator of the system.
	 */

	public static final String NEW_LINE = System.getProperty("line.separator");
	
	/**
	 * An Integer constant representing a exception object. 
	 */
	public static final Integer EXCEPTION = new Integer(1000);
	
	/**
	 * An Integer constant representing a sql exception object. 
	 */
	public static final Integer SQL_EXCEPTION = new Integer(500);
	
	/**
	 * An Integer constant representing an application system error. 
	 */
	public static final int SYS_ERROR = 500;
	
	/**
	 * An Integer constant representing an application user error. 
	 */
	public static final int USER_ERROR = 200;
	
	/**
	 * Represents the state true for boolean type code.
	 */
	public static final String TRUE = "true";
	
	/**
	 * Represents the state false for boolean type code.
	 */
	public static final String FALSE = "false";
	
	/**
	 * Represents the Yes value for boolean type code.
	 */
	public static final String YES = "Yes";
	
	/**
	 * Represents the NO value for boolean type code.
	 */
	public static final String NO = "No";

	/**
	 * Represents the Y value used in db.
	 */
	public static final String Y = "Y";
	
	/**
	 * Represents the N value used in db.
	 */
	public static final String N = "N";
	
	/**
	 * Represents the Active value used in db.
	 */
	public static final String ACTIVE = "Active";
	
	/**
	 * Represents the In Active value used in db.
	 */
	public static final String IN_ACTIVE = "In Active";
	
	/**
	 * Contains the default application user type.
	 */
	public static final String APP_USER = "APPUSER";
	
	/**
	 * Contains the default super user type.
	 */
	public static final String SUPER_USER = "SUPERUSER";
	
	/***
	 * Contain the standard seperator for template used to dynamic decision.
	 */
	public static final String TMPL_SEPERATOR = "|";
	
	/***
	 * Contain the standard template key delimeter.
	 */
	public static final String TMPL_KEY_DELIMITER = "=";
	
	/**
	 * Contains the text Latest Quote.
	 */
	public static final String TXT_LATEST_QUOTE = "Latest Quote";

	/**
	 * Contains the text Price Watch.
	 */
	public static final String TXT_PRICE_WATCH = "Price Watch";
	
	/**
	 * Category Code type constant for CATEGORY_DB_TYPE(FA_DB_TYPE_PK)
	 */
	public static final Integer CAT_DB_TYPE =  new Integer(201);
	
	/**
	 * Category Code type constant for CATEGORY_DB_DRIVER(FA_DB_DRIVER_PK)
	 */
	public static final Integer CAT_DB_DRIVER =  new Integer(202);
	
	/**
	 * Category Code type constant for CATEGORY_ACCOUNT(FA_ACCOUNT_TYPE_PK).
	 */
	public static final Integer CAT_ACCOUNT_TYPE =  new Integer(300);
	
	/**
	 * Category Code type constant for CATEGORY_SSA_ACCOUNT(FA_SSA_ACCOUNT_TYPE_PK).
	 */
	public static final Integer CAT_SSA_ACCOUNT_TYPE =  new Integer(310);
	
	/**
	 * Category Code type constant for CATEGORY_TR_TEMPLATE(FA_TRANSACTION_TEMPLATE_TYPE_PK).
	 */
	public static final Integer CAT_TR_TEMPLATE_TYPE =  new Integer(320);
	
	/**
	 * Category Code type constant for CATEGORY_TRANSACTION(FA_TRANSACTION_TYPE_PK).
	 */
	public static final Integer CAT_TRANSACTION_TYPE =  new Integer(400);
	
	/**
	 * Category Code type constant for CATEGORY_INTEREST_CYCLE(FA_INTEREST_CYCLE_PK).
	 */
	public static final Integer CAT_INTEREST_CYCLE =  new Integer(500);
	
	/**
	 * Category Code type constant for CATEGORY_REPORT_CYCLE(FA_REPORT_CYCLE_PK).
	 */
	public static final Integer CAT_REPORT_CYCLE =  new Integer(510);
	
	/**
	 * Category Code type constant for CATEGORY_ACTION_TYPE(FA_ACCOUNT_ACTION_TYPE).
	 */
	public static final Integer CAT_ACTION_TYPE =  new Integer(410);
	
	/**
	 * Category Code type constant for CATEGORY_SA_TR_TYPE(FA_SAV_TRANSACTION_TYPE).
	 */
	public static final Integer CAT_SA_TR_TYPE =  new Integer(420);
	
	/**
	 * Category Code type constant for CATEGORY_BA_TR_TYPE(FA_BA_TRANSACTION_TYPE).
	 */
	public static final Integer CAT_BA_TR_TYPE =  new Integer(430);
	
	/**
	 * Category Code type constant for CATEGORY_PA_TR_TYPE(FA_PA_TRANSACTION_TYPE).
	 */
	public static final Integer CAT_PA_TR_TYPE =  new Integer(440);
	
	/**
	 * Category Code type constant for CATEGORY_INT_QUERY(FA_INT_SEARCH_QUERY).
	 */
	public static final Integer CAT_INT_QUERY =  new Integer(600);
	
	/**
	 * Category Code type constant for CATEGORY_STR_QUERY(FA_STR_SEARCH_QUERY).
	 */
	public static final Integer CAT_STR_QUERY =  new Integer(610);
	
	/**
	 * Category Code type constant for CATEGORY_CHOICE_QUERY(FA_CHOICE_SEARCH_QUERY).
	 */
	public static final Integer CAT_CHOICE_QUERY =  new Integer(620);
	
	/**
	 * Category Code type constant for CATEGORY_DATE_QUERY(FA_DATE_SEARCH_QUERY).
	 */
	public static final Integer CAT_DATE_QUERY =  new Integer(630);
	
	/**
	 * Category Code type constant for CATEGORY_PAB_DATE_QUERY(FA_PAB_DATE_SEARCH_QUERY).
	 */
	public static final Integer CAT_PAB_DATE_QUERY =  new Integer(640);
	
	/**
	 * Category Code type constant for CATEGORY_SEARCH_QUERY(FA_SEARCH_QUERY).
	 */
	public static final Integer CAT_SEARCH_QUERY =  new Integer(650);
	
	/**
	 * Category Code type constant for CATEGORY_TEMP_TEXT_SEARCH_QUERY(FA_TEMP_TEXT_SEARCH_QUERY).
	 */
	public static final Integer CAT_TEMP_TEXT_SEARCH_QUERY =  new Integer(660);
	
	/**
	 * Category Code type constant for CATEGORY_SSA_FIELD_CODES(FA_SSA_FIELD_CODES)
	 */
	public static final Integer CAT_SSA_FIELD_CODES =  new Integer(710);
	
	/**
	 * Category Code type constant for CATEGORY_STOCK_FEE_TYPE(FA_STOCK_FEE_TYPE)
	 */
	public static final Integer CAT_STOCK_FEE_TYPE =  new Integer(720);
	
	/**
	 * Category Code type constant for reminder frequency(FA_REM_FQNCY_CODES)
	 */
	public static final Integer CAT_REM_FQNCY_CODES =  new Integer(520);
	
	/**
	 * Row Id constant for "All(Group) Average" in other report screen.
	 */
	public static final String OPT_AVERAGE_REPT = "*Group Average";

	/****************** GENERIC CONSTANTS ***************************/
	
	public static final String SEQUENCE = "oracle.Sequence";
	
	/**
	 * Fully qualified class names stored as strings, so they can be compared against the name of a
	 * value's class.
	 */
	public static final String STRING = "java.lang.String";
	
	public static final String INTEGER = "java.lang.Integer";
	
	public static final String BOOLEAN = "java.lang.Boolean";
	
	public static final String DOUBLE = "java.lang.Double";
	
	/**
	 * Unlike its neighbours, this and NULL are plain markers rather than Java class names.
	 */
	public static final String CURSOR = "Cursor";
	
	public static final String NULL = "NULL";
	
	public static final String CHAR = "java.lang.Character";
	
	public static final String FLOAT = "java.lang.Float";
	
	public static final String DATE = "java.util.Date";
	
	public static final String TIMESTAMP = "java.sql.Timestamp";
	
	/****************************************************************/
	/****************** Table Column Header **************************/
	public static final String COL_CODE_CATEGORY = "CODE_CATEGORY";
	
	/**
	 * Column names are compared as exact text, so they must match the database columns letter for
	 * letter.
	 */
	public static final String COL_CODE_NAME = "CODE_NAME";
	
	public static final String COL_CODE_VALUE = "CODE_VALUE";
	
	public static final String COL_COUNT = "COUNT";

	public static final String COL_MAX_ID = "MAX_ID";
	
	public static final String COL_QUERY = "QUERY";
	
	public static final String COL_ACCOUNT_ID = "ACCOUNT_ID";
	
	public static final String COL_ACCOUNT_NAME = "ACCOUNT_NAME";
	
	public static final String COL_REPORT_ID = "REPORT_ID";
	
	public static final String COL_REPORT_NAME = "REPORT_NAME";
	
	public static final String COL_USER_ID = "USER_ID";
	
	public static final String COL_USER_NAME = "USER_NAME";
	
	public static final String COL_ACTIVE = "ACTIVE";
	
	public static final String COL_DATA = "DATA";
	
	/****************************************************************/
	/*For Primary Key Generation*/

	public static final int SEQ_USER = 101;
	
	/**************************ATW Specific ******************************/
	
	public static final int SEQ_EXP_MODE = 301;
	
	/**
	 * Each sequence constant is a distinct starting number, and the ranges are grouped by feature.
	 * A new sequence should not reuse or fall inside an existing block.
	 */
	public static final int SEQ_EXP_TYPE = 501;
	
	public static final int SEQ_EXP_SUB_TYPE = 601;
	
	public static final int SEQ_INC_TYPE = 701;
	
	/**
	 * Blocks are not in numeric order across groups. For example, SEQ_INFO_ID (5501) sits between
	 * SEQ_AS_REPORT (5001) and SEQ_SECURITY_ID (6001), so check all values before choosing a new
	 * one.
	 */
	public static final int SEQ_ACCOUNT = 1001;
	
	public static final int SEQ_BA_ID = 2001;
	
	/**************************SSA Specific ******************************/	
	public static final int SEQ_PSWD_RES_ID = 3001;
	
	public static final int SEQ_POLICY_ID = 4001;
	
	public static final int SEQ_AS_REPORT = 5001;
	
	public static final int SEQ_SECURITY_ID = 6001;
	
	public static final int SEQ_ADDRESS_ID = 7001;
	
	public static final int SEQ_SS_REPORT = 8001;
	
	public static final int SEQ_PSWD_CAT_ID = 9001;
	
	/**
	 * 8501 lies between SEQ_SS_REPORT (8001) and SEQ_PSWD_CAT_ID (9001). That gives each of those
	 * blocks only 500 numbers before the next one starts.
	 */
	public static final int SEQ_INFO_CAT_ID = 8501;
	
	public static final int SEQ_INFO_ID = 5501;
	
	public static final int SEQ_REM_ID = 6501;

	/**************************FINANCIAL Specific ******************************/
	
	public static final int SEQ_BA_CAT_ID = 20001;
	
	public static final int SEQ_PA_CAT_ID = 21001;
	
	public static final int SEQ_SA_CAT_ID = 22001;
	
	public static final int SEQ_PAB_CAT_ID = 23001;
	
	public static final int SEQ_REM_CAT_ID = 24001;
	
	public static final int SEQ_EI_IDS = 10001;
	
	public static final int SEQ_POLICY_ROW_NO = 40001;
	
	public static final int SEQ_BA_TR_ROW_NO = 50001;
	
	public static final int SEQ_SECURITY_ROW_NO = 60001;

	public static final int SEQ_PAB_ROW_NO = 70001;	
	
	public static final int SEQ_TEMPLATE_ID = 80001;	

	//Directory where all the resources of this package is stored.
	public static final String RESOURCE_PATH =
		"com/java/financial/assistant/resources/";
	
	/**
	 * File Name of the login screen layout property file.
	 */
	public static final String LAYOUT_PROP_FILE = "FALayout.properties";
	
	/**
	 * File Name of FA application property file.
	 */
	public static final String PROP_FILE = "FAProperties.properties";
	
	/**
	 * File Name of Screens property file.
	 */
	public static final String SCREEN_DETAILS_FILE = "ScreenDetails.properties";

	/**
	 * File name of FA application config property file.
	 */
	public static final String CONFIG_FILE = "FAConfig.properties";
	
	//Temparory config file used to first run
	public static final String TEMP_CONFIG_FILE = "Temp_FAConfig.properties";
	
	//This file will be used when blank mdb must be created.
	public static final String BLANK_ACCESS_DB = "FA_Blank.mdb";	
	
	//This is the default Database name from where user could point to me.
	public static final String USER_ACCESS_DB = "FA.mdb";
	
	//This is the File where jar file for database is stored.
	public static final String DB_JAR_FILE = "classes12.jar";
	
	//Name of the file which contains plugins info.
	public static final String PLUGIN_FILE = "Plugins.txt";
	
	//File which has readme file.
	public static final String README_FILE = "ReadMe.txt";
	
	//Enhancements file name.
	public static final String ENHANCEMENTS_FILE = "Enhancements.txt";
	
	//Jar File name for this application
	public static final String APP_JAR_FILE = "FAssistant.jar";
	
	//Dos Batch file to run this application. System run script.
	public static final String WIN_RUN_SCRIPT = "Run.bat";
	
	//Unix run script. System run script.
	public static final String UNX_RUN_SCRIPT = "Run.sh";
	
	/** Up trend image location. */
	public static final String ICON_UP_TREND = "com/java/financial/assistant/images/up_trend.gif";
	
	/** Down trend image location. */
	public static final String ICON_DOWN_TREND = "com/java/financial/assistant/images/down_trend.gif";
	
	/** Key image location. */
	public static final String ICON_KEY = "com/java/financial/assistant/images/key.jpg";
	
	/** Calendar image location. */
	public static final String ICON_CALENDAR = "com/java/financial/assistant/images/date.gif";
	
	/** Delete image location. */
	public static final String ICON_DELETE = "com/java/financial/assistant/images/delete.gif";
	
	/** Money image location. */
	public static final String ICON_MONEY = "com/java/financial/assistant/images/money.gif";
	
	/** Help image location. */
	public static final String ICON_HELP = "com/java/financial/assistant/images/help.gif";
	
	/** folder image location. */
	public static final String ICON_OPEN = "com/java/financial/assistant/images/open.gif";
	
	/** Open folder image location. */
	public static final String ICON_OPEN2 = "com/java/financial/assistant/images/open2.gif";	
	
	/** Bulk Load image location. */
	public static final String ICON_BULK_LOAD = "com/java/financial/assistant/images/bulkload.gif";	
	
	/** Save image location. */
	public static final String ICON_SAVE = "com/java/financial/assistant/images/save.gif";	
	
	/** Main Icon image location.*/
	public static final String ICON_MAIN = "com/java/financial/assistant/images/FAssitant.gif";
	
	/**
	 * A medium-style date in the default locale, so the output text changes with the machine's
	 * locale settings.
	 */
	public static final DateFormat DEFAULT_DF =	DateFormat.getDateInstance(DateFormat.MEDIUM);
	
	/**
	 * DateFormat instances are not thread-safe. These shared static formatters must not be used
	 * from several threads at once without synchronization.
	 */
	public static final DateFormat MONTHLY_DF =	new SimpleDateFormat("yyyy, MMMM");
	
	/**
	 * Formats only the year, for example "2008". Parsing with it gives 1 January of that year.
	 */
	public static final DateFormat YEARLY_DF =	new SimpleDateFormat("yyyy");
	
}
