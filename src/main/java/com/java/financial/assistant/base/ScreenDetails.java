/*
 * Loads key=value lines from a fixed classpath resource into one static map and turns numeric
 * screen and table ids into display names. init() sets the path and builds a throwaway instance
 * whose constructor fills the map through doLoadProperty; getScreenName and getTableName only read
 * it. If they are called before init they still work but return the ids as text. A missing key
 * falls back to the id, so neither method returns null.
 */
package com.java.financial.assistant.base;

import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessagePool;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
* ScreenDetails class is loading details of all screens from a property file
* for use of the application.
*/
public class ScreenDetails {

   public static final Integer FA_MAIN = new Integer(50000);
   public static final Integer EXPORT_WIN = new Integer(50001);
   public static final Integer IMPORT_WIN = new Integer(50002);

   public static final Integer ME_CATG = new Integer(20101);
   public static final Integer YI_CATG = new Integer(20111);
   public static final Integer IA_CATG = new Integer(20121);
   public static final Integer GA_CATG = new Integer(20131);
   public static final Integer ME_DTLS = new Integer(30101);
   public static final Integer YI_DTLS = new Integer(30111);
   public static final Integer IA_DTLS = new Integer(30121);
   public static final Integer GA_DTLS = new Integer(30131);

   public static final Integer BA_CATG = new Integer(10201);
   public static final Integer BA_DTLS = new Integer(20201);
   public static final Integer BA_TR_DTLS = new Integer(30201);
   public static final Integer BA_SRCH = new Integer(40201);

   public static final Integer SA_CATG = new Integer(10301);
   public static final Integer SA_DTLS = new Integer(20301);
   public static final Integer SA_TR_DTLS = new Integer(30301);
   public static final Integer SA_SRCH = new Integer(40301);
   public static final Integer SA_POFL = new Integer(20311);
   public static final Integer SA_PRWH = new Integer(20312);

   public static final Integer PA_CATG = new Integer(10401);
   public static final Integer PA_DTLS = new Integer(20401);
   public static final Integer PA_TR_DTLS = new Integer(30401);
   public static final Integer PA_SRCH = new Integer(40401);

   public static final Integer INFO_CATG = new Integer(10501);
   public static final Integer INFO_DTLS = new Integer(20501);
   public static final Integer INFO_SRCH = new Integer(40501);

   public static final Integer RA_CATG = new Integer(10601);
   public static final Integer RA_DTLS = new Integer(20601);
   public static final Integer RA_SRCH = new Integer(40601);

   public static final Integer PM_CATG = new Integer(10701);
   public static final Integer PM_DTLS = new Integer(20701);
   public static final Integer PM_SRCH = new Integer(40701);

   public static final Integer PAB_CATG = new Integer(10801);
   public static final Integer PAB_DTLS = new Integer(20801);
   public static final Integer PAB_DPTS_DTLS = new Integer(20802);
   public static final Integer PAB_SRCH = new Integer(40801);

   public static final Integer ASR_CATG = new Integer(60101);
   public static final Integer ASR_RPT = new Integer(60201);
   public static final Integer ADR_ME_DTLS = new Integer(60211);
   public static final Integer ADR_YI_DTLS = new Integer(60212);
   public static final Integer ADR_IA_DTLS = new Integer(60213);

   public static final Integer SSR_CATG = new Integer(60121);
   public static final Integer SSR_RPT = new Integer(60221);

   public static final Integer MANAGE_USER = new Integer(50101);
   public static final Integer MANAGE_EX_MODE = new Integer(50121);
   public static final Integer MANAGE_EX_TYPE = new Integer(50131);
   public static final Integer MANAGE_EX_SUB_TYPE = new Integer(50141);
   public static final Integer MANAGE_IN_TYPE = new Integer(50151);
   public static final Integer MANAGE_TMPL = new Integer(50161);
   public static final Integer MANAGE_CRCY = new Integer(50171);
   public static final Integer ADD_CRCY = new Integer(50172);

   public static final Integer HLP_README = new Integer(50201);
   public static final Integer HLP_ENHANCEMENTS = new Integer(50211);
   public static final Integer HLP_PLUGINS = new Integer(50221);
   public static final Integer HLP_ABOUT = new Integer(50231);

   public static final Integer CHNG_PSWD = new Integer(50301);
   public static final Integer OPTIONS = new Integer(50311);

   public static final Integer SAVE_TMPL = new Integer(50501);
   public static final Integer OPEN_TMPL = new Integer(50502);
   public static final Integer UPD_TBL_LYT = new Integer(50503);

   public static final Integer OPEN_ACCT = new Integer(50510);
   public static final Integer OPEN_BA_ACCT = new Integer(50511);
   public static final Integer OPEN_SA_ACCT = new Integer(50512);
   public static final Integer OPEN_PA_ACCT = new Integer(50513);
   public static final Integer OPEN_INFO_ACCT = new Integer(50514);
   public static final Integer OPEN_RA_ACCT = new Integer(50515);
   public static final Integer OPEN_PAB_ACCT = new Integer(50516);
   public static final Integer OPEN_ASR_ACCT = new Integer(50517);
   public static final Integer OPEN_SSR_ACCT = new Integer(50518);

   /**
    * Table ids are three digits and the screen ids are five, so both can share one map without
    * their keys clashing.
    */
   public static final Integer TBL_MAIN = new Integer(101);
   public static final Integer TBL_ACC_FROM = new Integer(125);
   public static final Integer TBL_ACC_TO = new Integer(126);
   public static final Integer TBL_IMP_REM = new Integer(130);
   public static final Integer TBL_MAT_REM = new Integer(131);
   public static final Integer TBL_MSG_REM = new Integer(132);

   /**
    * Stays null until init() sets it.
    */
   private static String propFile = null; 
   /**
    * Shared by all lookups and never cleared; a second init() reloads the file into it, and lines
    * with keys already present replace the old values.
    */
   private static HashMap hmProps = new HashMap(40);

   /**
    * Private, so init() is the only way to load; the instance exists just to run the load.
    */
   private ScreenDetails() throws FAException {
      doLoadProperty();
   }

   public static void init() throws FAException {
		propFile = "com/java/financial/assistant/resources/ScreenDetails.properties";
      new ScreenDetails();
   }

   /**
    * The key is the id's decimal text, so 50000 looks up "50000" and, if absent, returns "50000";
    * a null argument becomes the key "null".
    */
   public static String getScreenName(Integer aiScreenName) {
      String sScreenId = String.valueOf(aiScreenName);
      String sScreenName = (String)hmProps.get(sScreenId);

      if (sScreenName == null) {
         sScreenName = sScreenId;
      }

      return sScreenName;
   }

   /**
    * Prefixes the screen name. Example: if screen 30201 maps to "X" and key "101" is absent, the
    * result is "X - 101"; if "101" maps to "Main", it is "X - Main". The screen part is never
    * null, because getScreenName falls back to the id.
    */
   public static String getTableName(Integer aiScreenName, Integer aiTableId) {
      String sTableId = String.valueOf(aiTableId);
      String sTableName = (String)hmProps.get(sTableId);
      String sScreenName = getScreenName(aiScreenName);

      if (sTableName == null) {
         sTableName = new StringBuffer(String.valueOf(sScreenName)).append(" - ").append(sTableId).toString();
      } else {
         sTableName = new StringBuffer(String.valueOf(sScreenName)).append(" - ").append(sTableName).toString();
      }

      return sTableName;
   }

   /**
    * Reads the resource line by line with the platform default charset, filling hmProps; a read
    * error partway through keeps the entries loaded so far.
    */
   private void doLoadProperty() throws FAException {
      BufferedReader in = null;

      try {
         in = new BufferedReader(new InputStreamReader(FAUtil.getResource(propFile).openStream()));

         String sLine;
         int iIndex = -1;
         String sKey; String sValue;

         while ((sLine = in.readLine()) != null) {
            sLine = sLine.trim();
            // Lines that are blank after trim, or start with '#', are skipped.
            if (sLine.length() == 0 || sLine.charAt(0) == '#') {
               continue;
            }

            // Splits at the first '=', so a value may itself contain '='. A line with no '='
            // (index -1) or a leading '=' (index 0, empty key) is dropped. Escapes and continued
            // lines get no special handling.
            iIndex = sLine.indexOf("=");
            if (iIndex > 0) {
               sKey = sLine.substring(0, iIndex).trim();
               sValue = sLine.substring(iIndex + 1).trim();
               hmProps.put(sKey, sValue);
            }
         }
      } catch (FileNotFoundException fnfEx) {
         // FileNotFoundException must be caught before IOException, its superclass, or the later
         // catch would be unreachable and fail to compile.
         FAException faEx = new FAException("ScreenDetails.doLoadProperty():FileNotFoundException:" + propFile, fnfEx);
         faEx.addMainMessage(MessagePool.getMessage(5010));
         throw faEx;
      } catch (IOException ioEx) {
         FAException faEx = new FAException("ScreenDetails.doLoadProperty():IOException:" + propFile, ioEx);
         faEx.addMainMessage(MessagePool.getMessage(5011));
         throw faEx;
      } finally {
         // Closes the reader on every path; a close failure is only logged, so it never replaces
         // an exception already thrown from the try block.
         try {
            if (in != null) {
               in.close();
            }
         } catch (IOException ioEx) {
            System.err.println("Financial Assistant Application:ScreenDetails.doLoadProperty():Exception while closing file (" + propFile + "):" + ioEx.getMessage());
            ioEx.printStackTrace();
         } 
      }
   }
}
