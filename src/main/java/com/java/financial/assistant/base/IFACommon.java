/*
 * Shared UI constants: colours for display states, maximum field lengths, edit-mode codes, and
 * Integer ids for templates and column kinds. As interface fields they are implicitly public
 * static final. Several groups reuse the same values, so a constant's meaning comes from its
 * group, not its number.
 */
package com.java.financial.assistant.base;

import java.awt.Color;

/**
* IFACommon interface holds constants commonly used by the UI components
* of the application.
*/
public interface IFACommon {
   /**
    * FONT_RED, AVG_ROW_FG and SECURE_HIDE_FG are separate Color objects with the same RGB
    * (180,0,0); Color.equals matches them but == does not.
    */
   public static final Color FONT_RED = new Color(180,0,0);
   public static final Color FONT_BLACK = new Color(0,0,0);
   /**
    * Pairs such as DISABLE and NON_EDITABLE, or ENABLE and EDITABLE, resolve to the same Color
    * presets but are separate constants, so changing one pair leaves the other as it was.
    */
   public static final Color DISABLE_FG = Color.darkGray;
   public static final Color DISABLE_BG = Color.lightGray;
   public static final Color ENABLE_FG = Color.black;
   public static final Color ENABLE_BG = Color.white;
   public static final Color NON_EDITABLE_FG = Color.darkGray;
   public static final Color NON_EDITABLE_BG = Color.lightGray;
   public static final Color EDITABLE_FG = Color.black;
   public static final Color EDITABLE_BG = Color.white;
   public static final Color DEF_INACTIVE_FG = Color.darkGray;
   public static final Color DEF_INACTIVE_BG = new Color(200,255,200);
   public static final Color FRAME_BG = Color.lightGray;
   public static final Color FRAME_FG = Color.black;
   public static final Color LBL_BORDER_BLK = Color.BLACK;
   public static final Color LBL_BORDER_GRAY = Color.gray;
   public static final Color IMP_TXT_VAL_FG = Color.blue;
   public static final Color SUM_ROW_BG = Color.lightGray;
   public static final Color SUM_ROW_FG = Color.blue;
   public static final Color AVG_ROW_BG = Color.lightGray;
   public static final Color AVG_ROW_FG = new Color(180,0,0);
   public static final Color USR_INPUT_BG = new Color(255,150,50);
   public static final Color USR_INPUT_FG = Color.blue;
   public static final Color IMP_COL_BG = new Color(240,150,255);
   public static final Color IMP_COL_FG = Color.blue;
   public static final Color DUMMY_COL_BG = Color.lightGray;
   public static final Color DUMMY_COL_FG = Color.blue;
   public static final Color SECURE_HIDE_FG = new Color(180,0,0);
   public static final Color SECURE_SHOW_FG = Color.black;
   public static final Color TODAY_REMINDER_FG = Color.blue;
   public static final Color TODAY_REMINDER_BG = new Color(240,150,255);
   /**
    * CURR_PRICE_BG, TODAY_REMINDER_BG and IMP_COL_BG all use (240,150,255), so these highlights
    * look the same on screen.
    */
   public static final Color CURR_PRICE_BG = new Color(240,150,255);
   public static final Color DIVIDEND_FG = new Color(100,50,250);
   public static final Color PROFIT_FG = new Color(20,150,20);
   public static final Color LOSS_FG = new Color(240,20,20);
   public static final Color NORMAL_FG = new Color(0,0,0);
   public static final Color SMART_EARNING_BG = new Color(255,255,150);

   /**
    * Every category below caps its names at 80 and its descriptions at 100.
    */
   public static final int LN_NAME = 80;  
   public static final int LN_DESC = 100;
   public static final int LN_REPORT_NAME = 80;  
   public static final int LN_REPORT_DESC = 100;
   public static final int LN_ACCOUNT_NAME = 80;
   public static final int LN_ACCOUNT_DESC = 100;
   public static final int LN_CATEGORY_NAME = 80;
   public static final int LN_CATEGORY_DESC = 100;
   /**
    * Each LN_FREE_TEXT_n equals n.
    */
   public static final int LN_FREE_TEXT_5 = 5;
   public static final int LN_FREE_TEXT_10 = 10;
   public static final int LN_FREE_TEXT_20 = 20;
   public static final int LN_FREE_TEXT_30 = 30;
   public static final int LN_FREE_TEXT_50 = 50;
   public static final int LN_FREE_TEXT_80 = 80;
   public static final int LN_FREE_TEXT_100 = 100;
   public static final int LN_FREE_TEXT_120 = 120;
   public static final int LN_FREE_TEXT_150 = 150;
   public static final int LN_FREE_TEXT_200 = 200;
   public static final int LN_CURRENCY = 25;
   public static final int LN_USER_ID = 15;
   public static final int LN_PASSWORD = 15;
   public static final int LN_CUSTOM_DATE = 12;
   /**
    * LN_VAL_TEN through LN_VAL_CARORES rise by one from 2 to 9; LN_VAL_10, 12 and 14 hold the
    * number in their names.
    */
   public static final int LN_VAL_TEN = 2;
   public static final int LN_VAL_HUNDRED = 3;
   public static final int LN_VAL_THOUSAND = 4;
   public static final int LN_VAL_THOUSANDS = 5;
   public static final int LN_VAL_LACK = 6;
   public static final int LN_VAL_LACKS = 7;
   public static final int LN_VAL_CARORE = 8;
   public static final int LN_VAL_CARORES = 9;
   public static final int LN_VAL_10 = 10;
   public static final int LN_VAL_12 = 12;
   public static final int LN_VAL_14 = 14;
   public static final int LN_MEMO = 4000;
   
   /**
    * ADD, UPDATE and DELETE are 0 to 2; HORIZONTAL is also 0, so a bare 0 cannot tell these groups
    * apart.
    */
   public static final int ADD = 0;
   public static final int UPDATE = 1;
   public static final int DELETE = 2;
   public static final String BLANK_STRING = "";
   public static final int HORIZONTAL = 0;

   /**
    * Each id is made with new Integer and is a distinct object, so compare with equals: == against
    * an autoboxed 101 is false. The hundreds digit groups the ids into 1xx, 2xx, 3xx and 4xx.
    */
   public static final Integer ME_DETLS_TMPL = new Integer(101);
   public static final Integer EXPENSE_TYPE_TMPL = new Integer(102);
   public static final Integer EXPENSE_SUBTYPE_TMPL = new Integer(103);
   public static final Integer EXPENSE_MODE_TMPL = new Integer(104);
   public static final Integer YI_DETLS_TMPL = new Integer(111);
   public static final Integer INCOME_TYPE_TMPL = new Integer(112);
   public static final Integer INCOME_MODE_TMPL = new Integer(113);
   public static final Integer IA_DETLS_TMPL = new Integer(121);
   public static final Integer BA_TR_DETLS_TMPL = new Integer(201);
   public static final Integer SA_TR_DETLS_TMPL = new Integer(301);
   public static final Integer SA_PF_CATG_TMPL = new Integer(302);
   public static final Integer SA_PW_CATG_TMPL = new Integer(303);
   public static final Integer PA_TR_DETLS_TMPL = new Integer(401);

   /**
    * TLP_USER_COLUMN and TLP_FIXED_USER_COLUMN equal ME_DETLS_TMPL and EXPENSE_TYPE_TMPL under
    * equals, so an id alone cannot tell a column kind from a template.
    */
   public static final Integer TLP_USER_COLUMN = new Integer(101);
   public static final Integer TLP_FIXED_USER_COLUMN = new Integer(102);
   public static final Integer TLP_SYSTEM_COLUMN = new Integer(110);
}
