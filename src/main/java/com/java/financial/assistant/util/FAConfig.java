/*
 * Loads a key=value configuration file into a static map and copies typed settings (directories,
 * UI flags, colors, database connection values) into static fields that the rest of the program
 * reads through static getters. A load starts only through init or refreshProperties, which set
 * the file name and then construct a throwaway instance whose constructor parses the file,
 * converts each value and checks that the required database settings are present. saveConfigFile
 * works separately: it rewrites a copy of a configuration file with values taken from a
 * PropertyBean, keeping comments and unrecognised lines.
 */
package com.java.financial.assistant.util;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.bean.PropertyBean;
import com.java.financial.assistant.bean.ResponseBean;
import com.java.financial.assistant.exception.FAException;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>Financial Assistant Configuration Properties
 */
public class FAConfig implements IFACommon {
    /**
     * File path read by doLoadProperty; it must be set by init before the constructor runs.
     */
    private static String configFile = null;

    /**
     * Property keys as written to the left of '=' in the configuration file; saveConfigFile
     * matches them against lines as prefixes, so a longer key that begins with one of these names
     * would be caught by that key's branch.
     */
    public static final String MIN_PSWD_LENGTH = "minimumPassLength";

    public static final String DB_TYPE = "dbType";
    public static final String DB_USER_ID = "dbUserId";
    public static final String DB_PASSWORD = "dbPassword";
    public static final String ENCRYPT_DB_PASSWORD = "encryptDBPassword";
    public static final String DB_URL = "dbUrl";
    public static final String DB_DRIVER = "dbDriver";

    public static final String DEF_DIR = "defaultDir";
    public static final String DEBUG = "debug";
    public static final String SHOW_TRACE = "showTrace";
    public static final String PROMPT_AT_START = "promptAtStart";
    public static final String PROMPT_AT_DELETE = "promptAtDelete";
    public static final String NATIVE_LOOK_FEEL = "nativeLookFeel";
    public static final String INACTIVE_FG = "inActiveFG";
    public static final String INACTIVE_BG = "inActiveBG";
    public static final String ACTIVE_REC_ONLY = "activeRecOnly";
    public static final String SHOW_REMINDER_MSG = "showReminderOnMainScreen";
    public static final String SAVE_LAYOUT_ON_EXIT = "saveLayoutOnExit";

    /**
     * Raw string values from every parsed line; entries are only added or overwritten, so a key
     * removed from the file keeps its earlier value after a reload.
     */
    private static HashMap hmProps = new HashMap(10);

    /**
     * Typed settings shared by the whole program; each load passes a field's current value as the
     * second argument when converting, so the initial values here only count until the first load.
     */
    private static int         minPswdLen = 5;
    private static String      dbType = "";
    private static String      dbUserId = "";
    private static String      dbPassword = "";
    private static String      dbURL = "";
    private static String      dbDriver = "";
    private static String      defaultDir = "";
    private static boolean     debug = false;
    private static boolean     trace = true;
    private static boolean     promptAtStart = true;
    private static boolean     promptAtDelete = true;
    private static boolean     nativeLookFeel = true;
    private static Color       inActiveFg = IFACommon.DEF_INACTIVE_FG;
    private static Color       inActiveBg = IFACommon.DEF_INACTIVE_BG;
    private static boolean     activeRecOnly = true;
    private static boolean     showReminderMsg = true;
    private static boolean     saveLayoutOnExit = true;

    /**
     * Private so that a load can only start through init; the instance itself is discarded, and
     * its only effect is filling the static fields.
     */
    private FAConfig()
            throws FAException{

        // Must run first: every get call below reads the map this fills.
        doLoadProperty();

        defaultDir = FAUtil.getString(get(DEF_DIR), defaultDir);
        debug = FAUtil.getBoolean(get(DEBUG), debug);
        trace = FAUtil.getBoolean(get(SHOW_TRACE), trace);
        promptAtStart = FAUtil.getBoolean(get(PROMPT_AT_START), promptAtStart);
        promptAtDelete = FAUtil.getBoolean(get(PROMPT_AT_DELETE), promptAtDelete);
        nativeLookFeel = FAUtil.getBoolean(get(NATIVE_LOOK_FEEL), nativeLookFeel);
        // Color(int) uses only the low 24 bits as RGB and forces full opacity, so any alpha in the
        // parsed hexadecimal value is dropped.
        inActiveFg = new Color(FAUtil.getHexadecimal(get(INACTIVE_FG), inActiveFg.getRGB()));
        inActiveBg = new Color(FAUtil.getHexadecimal(get(INACTIVE_BG), inActiveBg.getRGB()));
        activeRecOnly = FAUtil.getBoolean(get(ACTIVE_REC_ONLY), activeRecOnly);
        showReminderMsg = FAUtil.getBoolean(get(SHOW_REMINDER_MSG), showReminderMsg);
        saveLayoutOnExit = FAUtil.getBoolean(get(SAVE_LAYOUT_ON_EXIT), saveLayoutOnExit);

        dbType = FAUtil.getString(get(DB_TYPE), dbType);
        dbUserId = FAUtil.getString(get(DB_USER_ID), dbUserId);
        dbURL = FAUtil.getString(get(DB_URL), dbURL);
        dbDriver = FAUtil.getString(get(DB_DRIVER), dbDriver);
        // Passing null here means a missing encrypted password leaves pswd empty, which sends
        // control to the plain dbPassword key below.
        String pswd = FAUtil.getString(get(ENCRYPT_DB_PASSWORD), null);
        minPswdLen = FAUtil.getInt(get(MIN_PSWD_LENGTH), minPswdLen);

        // Keeps the minimum password length within 0 to 15; for example 20 or -1 becomes 5, while
        // 0 and 15 are kept.
        if (minPswdLen > 15 || minPswdLen < 0)
            minPswdLen = 5;

        ResponseBean responseBean = new ResponseBean();
        // An encrypted password takes precedence; when it is present the plain dbPassword key is
        // ignored, and a decryption failure aborts the load with message 4022 and the cause
        // attached.
        if (!FAUtil.isBlankOrNull(pswd)) {
            try {
                StringEncrypter encryptor = new StringEncrypter();
                dbPassword = encryptor.decrypt(pswd);
            } catch (Exception ex) {
                responseBean.setResponseId(new Integer(1));
                responseBean.setResponseDesc(MessagePool.getMessage(4022));
                throw new FAException(responseBean.getResponseDesc(), ex, responseBean);
            }
        } else
            dbPassword = FAUtil.getString(get(DB_PASSWORD), dbPassword);

        // dbType, dbURL and dbDriver are required and are checked in this order, so only the first
        // empty one is reported, using message 4023 with the setting's name as parameter.
        if (dbType.length() == 0) {
            String[] sParams = {"Database Type"};
            responseBean.setResponseId(new Integer(1));
            responseBean.setResponseDesc(MessagePool.getMessage(
                    4023, sParams));
            throw new FAException(responseBean.getResponseDesc(), null, responseBean);
        }

        if (dbURL.length() == 0) {
            String[] sParams = {"Database URL"};
            responseBean.setResponseId(new Integer(1));
            responseBean.setResponseDesc(MessagePool.getMessage(
                    4023, sParams));
            throw new FAException(responseBean.getResponseDesc(), null, responseBean);
        }

        if (dbDriver.length() == 0) {
            String[] sParams = {"Database Driver"};
            responseBean.setResponseId(new Integer(1));
            responseBean.setResponseDesc(MessagePool.getMessage(
                    4023, sParams));
            throw new FAException(responseBean.getResponseDesc(), null, responseBean);
        }
    }

    /**
     * Loads from the relative name FAConfig.properties, resolved against the process working
     * directory.
     */
    public static void init()
            throws FAException {

        configFile = "FAConfig.properties";
        new FAConfig();
    }

    /**
     * Loads from the given path instead of the default file name.
     */
    public static void init(String sConfigFile)
            throws FAException {

        configFile = sConfigFile;
        new FAConfig();
    }

    /**
     * Reloads through init(), so it reads FAConfig.properties even if an earlier load used
     * init(String).
     */
    public static void refreshProperties() throws FAException {
        FAConfig.init();
    }

    /**
     * Returns null when no directory is set and otherwise guarantees a trailing separator; for
     * example "C:\data" becomes "C:\data/", while "/home/fa/" is returned unchanged.
     */
    public static String getDefaultDir() {
        if (defaultDir.length() == 0)
            return null;
        char ch = defaultDir.charAt(defaultDir.length()-1);
        if (ch != '/' && ch != '\\')
            return defaultDir + "/";
        return defaultDir;
    }

    /**
     * Returns the default directory only if it exists on disk and is a directory; a missing path
     * or a plain file yields null.
     */
    public static File getDefaultFile() {
        String defFile = FAConfig.getDefaultDir();

        if (defFile == null)
            return null;

        File fFile = new File(defFile);

        if (fFile.exists() && fFile.isDirectory())
            return fFile;

        return null;
    }

    public static String getDBUserId() {
        return dbUserId;
    }

    public static String getDBPassword() {
        return dbPassword;
    }

    /**
     * Exact, case-sensitive match, so a dbType of "oracle" returns false.
     */
    public static boolean isOracle() {
        return "Oracle".equals(dbType);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isShowTrace() {
        return trace;
    }

    public static boolean isPromptAtStart() {
        return promptAtStart;
    }

    public static boolean isPromptAtDelete() {
        return promptAtDelete;
    }

    public static int getMinPswdLength() {
        return minPswdLen;
    }

    public static String getDBType() {
        return dbType;
    }

    public static String getDBUrl() {
        return dbURL;
    }

    public static String getDBDriver() {
        return dbDriver;
    }

    public static boolean isNativeLookAndFeel() {
        return nativeLookFeel;
    }

    public static Color getInActiveFg() {
        return inActiveFg;
    }

    public static Color getInActiveBg() {
        return inActiveBg;
    }

    public static boolean isActiveRecOnly() {
        return activeRecOnly;
    }

    public static boolean isShowReminderMsg() {
        return showReminderMsg;
    }

    public static boolean isSaveLayoutOnExit() {
        return saveLayoutOnExit;
    }

    /**
     * Changes only the in-memory value; saveConfigFile must be called to persist it.
     */
    public static void setSaveLayoutOnExit(boolean saveLayoutOnExit) {
        FAConfig.saveLayoutOnExit = saveLayoutOnExit;
    }

    /**
     * get a specific key
     *
     * @param asKey key String
     *
     * @return value stored for key
     */
    public static String get(String asKey) {
        // Returns null for a key never loaded; values are the trimmed text right of the first '='.
        return (String)hmProps.get(asKey);
    }

    /**
     * load the properties from configuration file
     *
     * @exception FAException if properties file load fails
     */
    private void doLoadProperty()
            throws FAException {

        // Kept outside the try so the finally block can close whatever was opened.
        BufferedReader in=null;
        FAException faEx;

        try {
            in = new BufferedReader(new InputStreamReader(new
                    FileInputStream(configFile)));
            String sLine;
            String sKey, sValue;
            int iIndex=-1;

            while((sLine=in.readLine()) != null) {

                // Trimming first means indented comment lines are also recognised by the '#' test.
                sLine = sLine.trim();

                if (sLine.length() == 0
                        || sLine.charAt(0) == '#')
                    continue;

                // Splits at the first '=', so "a = b=c" gives key "a" and value "b=c"; lines
                // without '=' or starting with it are ignored, and a repeated key keeps its last
                // value.
                iIndex = sLine.indexOf("=");
                if (iIndex > 0) {
                    sKey = sLine.substring(0, iIndex).trim();
                    sValue = sLine.substring(iIndex+1).trim();
                    hmProps.put(sKey, sValue);
                }
            }
        } catch (FileNotFoundException fnfEx) {
            faEx = new FAException("FAConfig.doLoadProperty():FileNotFoundException:"
                    + configFile, fnfEx);
            faEx.addMainMessage(MessagePool.getMessage(5010));
            throw faEx;
        } catch (IOException ioEx) {
            faEx = new FAException("FAConfig.doLoadProperty():IOException:"
                    + configFile, ioEx);
            faEx.addMainMessage(MessagePool.getMessage(5011));
            throw faEx;
        } finally {
            // A failure while closing is only logged, so a file that was read completely still
            // counts as loaded.
            try {
                if (in != null)
                    in.close();
            } catch (IOException closeEx) {
                System.err.println("Financial Assistant Application:FAConfig."
                        + "doLoadProperty():Exception while closing file ("
                        + configFile + "):" + closeEx.getMessage());
                closeEx.printStackTrace();
            }
        }
    }

    /**
     * Update the Configuration file with current properties
     *
     * @param inFile Input File handler
     * @param outFile Output File handler
     * @param propBean PropertyBean object
     *
     * @return boolean flag for success/failure
     *
     * @exception Exception if update fails
     */
    public static boolean saveConfigFile(File inFile, File outFile, PropertyBean propBean)
            throws Exception {

        // Stays false only until the copy finishes; any failure leaves by exception, so a normal
        // return always gives true.
        boolean bSuccess = false;
        BufferedReader in=null;
        PrintWriter out=null;

        try {
            in = new BufferedReader(new InputStreamReader(new
                    FileInputStream(inFile)));

            // Output is written to a separate file opened before reading starts; the caller
            // decides what to do with it afterwards.
            out = new PrintWriter(new FileWriter(outFile));

            String sLine;
            // Records which recognised keys were already rewritten, so the checks after the loop
            // append only the ones the input lacked.
            Set writtenProps = new HashSet(30);

            while((sLine=in.readLine()) != null) {

                // Lines are written back trimmed, so indentation in the input is lost even for
                // copied lines.
                sLine = sLine.trim();

                // Blank lines and comments are copied unchanged to keep the file's layout.
                if (sLine.length() == 0
                        || sLine.charAt(0) == '#') {
                    out.println(sLine);
                    continue;
                }

                // Each recognised key has its whole line replaced with the bean's value; a key
                // that appears twice is rewritten both times.
                if (sLine.startsWith(DEBUG)) {
                    out.println(DEBUG + "=" + propBean.isDebug());
                    writtenProps.add(DEBUG);
                } else if (sLine.startsWith(SHOW_TRACE)) {
                    out.println(SHOW_TRACE + "=" + propBean.isShowTrace());
                    writtenProps.add(SHOW_TRACE);
                } else if (sLine.startsWith(PROMPT_AT_START)) {
                    out.println(PROMPT_AT_START + "=" + propBean.isPromptAtStart());
                    writtenProps.add(PROMPT_AT_START);
                } else if (sLine.startsWith(PROMPT_AT_DELETE)) {
                    out.println(PROMPT_AT_DELETE + "=" + propBean.isPromptAtDelete());
                    writtenProps.add(PROMPT_AT_DELETE);
                } else if (sLine.startsWith(MIN_PSWD_LENGTH)) {
                    out.println(MIN_PSWD_LENGTH + "=" + propBean.getMinPswdLength());
                    writtenProps.add(MIN_PSWD_LENGTH);
                } else if (sLine.startsWith(DB_TYPE)) {
                    out.println(DB_TYPE + "=" + propBean.getDBType());
                    writtenProps.add(DB_TYPE);
                } else if (sLine.startsWith(DB_USER_ID)) {
                    out.println(DB_USER_ID + "=" + propBean.getDBUserId());
                    writtenProps.add(DB_USER_ID);
                } else if (sLine.startsWith(ENCRYPT_DB_PASSWORD)) {
                    // The bean's password value is written under the encrypted-password key; a
                    // plain dbPassword line matches no branch and is copied as it stands.
                    out.println(ENCRYPT_DB_PASSWORD + "=" + propBean.getDBPassword());
                    writtenProps.add(ENCRYPT_DB_PASSWORD);
                } else if (sLine.startsWith(DB_URL)) {
                    out.println(DB_URL + "=" + propBean.getDBUrl());
                    writtenProps.add(DB_URL);
                } else if (sLine.startsWith(DB_DRIVER)) {
                    out.println(DB_DRIVER + "=" + propBean.getDBDriver());
                    writtenProps.add(DB_DRIVER);
                } else if (sLine.startsWith(NATIVE_LOOK_FEEL)) {
                    out.println(NATIVE_LOOK_FEEL + "=" + propBean.isNativeLookFeel());
                    writtenProps.add(NATIVE_LOOK_FEEL);
                } else if (sLine.startsWith(DEF_DIR)) {
                    out.println(DEF_DIR + "=" + propBean.getDefaultDir());
                    writtenProps.add(DEF_DIR);
                } else if (sLine.startsWith(INACTIVE_FG)) {
                    // Colors are turned back into text by FAUtil.getColor, the counterpart of the
                    // hexadecimal parse used when loading.
                    out.println(INACTIVE_FG + "=" + FAUtil.getColor(propBean.getInActiveFg()));
                    writtenProps.add(INACTIVE_FG);
                } else if (sLine.startsWith(INACTIVE_BG)) {
                    out.println(INACTIVE_BG + "=" + FAUtil.getColor(propBean.getInActiveBg()));
                    writtenProps.add(INACTIVE_BG);
                } else if (sLine.startsWith(ACTIVE_REC_ONLY)) {
                    out.println(ACTIVE_REC_ONLY + "=" + propBean.isActiveRecOnly());
                    writtenProps.add(ACTIVE_REC_ONLY);
                } else if (sLine.startsWith(SHOW_REMINDER_MSG)) {
                    out.println(SHOW_REMINDER_MSG + "=" + propBean.isShowReminderMsg());
                    writtenProps.add(SHOW_REMINDER_MSG);
                } else if (sLine.startsWith(SAVE_LAYOUT_ON_EXIT)) {
                    out.println(SAVE_LAYOUT_ON_EXIT + "=" + propBean.isSaveLayoutOnExit());
                    writtenProps.add(SAVE_LAYOUT_ON_EXIT);
                } else
                    out.println(sLine);
            }

            // Only these six keys are appended when absent, each after an extra line break; other
            // managed keys missing from the input stay absent from the output.
            if (!writtenProps.contains(INACTIVE_FG)) {
                out.println(FAConstants.NEW_LINE
                        + INACTIVE_FG + "=" + FAUtil.getColor(propBean.getInActiveFg()));
            }

            if (!writtenProps.contains(INACTIVE_BG)) {
                out.println(FAConstants.NEW_LINE
                        + INACTIVE_BG + "=" + FAUtil.getColor(propBean.getInActiveBg()));
            }

            if (!writtenProps.contains(ACTIVE_REC_ONLY)) {
                out.println(FAConstants.NEW_LINE
                        + ACTIVE_REC_ONLY + "=" + propBean.isActiveRecOnly());
            }

            if (!writtenProps.contains(SHOW_REMINDER_MSG)) {
                out.println(FAConstants.NEW_LINE
                        + SHOW_REMINDER_MSG + "=" + propBean.isShowReminderMsg());
            }

            if (!writtenProps.contains(SAVE_LAYOUT_ON_EXIT)) {
                out.println(FAConstants.NEW_LINE
                        + SAVE_LAYOUT_ON_EXIT + "=" + propBean.isSaveLayoutOnExit());
            }

            if (!writtenProps.contains(ENCRYPT_DB_PASSWORD)) {
                out.println(FAConstants.NEW_LINE
                        + ENCRYPT_DB_PASSWORD + "=" + propBean.getDBPassword());
            }

            bSuccess = true;

        } catch (Exception ex) {
            throw ex;
        } finally {
            // in is closed before out; a closing failure is only logged, and the method still
            // returns its result.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException closeEx) {
                System.err.println("Financial Assistant Application:FAConfig."
                        + "saveConfigFile():Exception while closing file:"
                        + closeEx.getMessage());
                closeEx.printStackTrace();
            }
        }
        return bSuccess;
    }
}
