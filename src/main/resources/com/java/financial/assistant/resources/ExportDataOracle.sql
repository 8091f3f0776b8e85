---- Template of the data export (frame/FrmExport.doExportData).
---- Lines starting with "----" are not exported; "@" marks the system tables, exported only
---- when asked for; "---" marks the statements that empty a table, exported only when asked
---- for; a line "#<query>##<bean class>" is replaced by one INSERT per row the query returns.

@---TRUNCATE TABLE FA_SYSTEM_CODES;
@---TRUNCATE TABLE FA_CURRENCY_CODES;
---TRUNCATE TABLE FA_APP_CURRENCIES;
@---TRUNCATE TABLE FA_APP_USERS;
---TRUNCATE TABLE USER_MASTER;
---TRUNCATE TABLE EXPENSE_MODE;
---TRUNCATE TABLE EXPENSE_TYPE;
---TRUNCATE TABLE EXPENSE_SUB_TYPE;
---TRUNCATE TABLE INCOME_TYPE;
---TRUNCATE TABLE FA_ACCOUNT_DETAILS;
---TRUNCATE TABLE ACCOUNT_EXPENSE_MODE;
---TRUNCATE TABLE ACCOUNT_EXPENSE_TYPE;
---TRUNCATE TABLE ACCOUNT_EXPENSE_SUB_TYPE;
---TRUNCATE TABLE ACCOUNT_INCOME_TYPE;
---TRUNCATE TABLE ME_DETAILS;
---TRUNCATE TABLE YI_DETAILS;
---TRUNCATE TABLE IA_USER_DETAILS;
---TRUNCATE TABLE IA_DETAILS;
---TRUNCATE TABLE GA_USER_DETAILS;
---TRUNCATE TABLE GA_DETAILS_MASTER;
---TRUNCATE TABLE GA_DETAILS;
---TRUNCATE TABLE AS_REPORT_MASTER;
---TRUNCATE TABLE AS_REPORT_DETAILS;
---TRUNCATE TABLE BA_CATEGORY;
---TRUNCATE TABLE BA_DETAILS;
---TRUNCATE TABLE BA_TR_DETAILS;
---TRUNCATE TABLE SA_CATEGORY;
---TRUNCATE TABLE SA_MASTER;
---TRUNCATE TABLE SA_DETAILS;
---TRUNCATE TABLE PA_CATEGORY;
---TRUNCATE TABLE PA_MASTER;
---TRUNCATE TABLE PA_DETAILS;
---TRUNCATE TABLE SS_REPORT_MASTER;
---TRUNCATE TABLE SS_REPORT_DETAILS;
---TRUNCATE TABLE PAB_CATEGORY;
---TRUNCATE TABLE PAB_MASTER;
---TRUNCATE TABLE PAB_DETAILS;
---TRUNCATE TABLE INFO_CATEGORY;
---TRUNCATE TABLE INFO_DETAILS;
---TRUNCATE TABLE REMINDER_CATEGORY;
---TRUNCATE TABLE REMINDER_DETAILS;
---TRUNCATE TABLE PSWD_MGR_CATEGORY;
---TRUNCATE TABLE PSWD_MGR_DETAILS;
---TRUNCATE TABLE FA_TR_TEMPLATE;
---TRUNCATE TABLE FA_USER_TABLE_PERFS;

@/* FA_SYSTEM_CODES */
@#SELECT * FROM FA_SYSTEM_CODES ORDER BY CODE_CATEGORY, CODE_NAME##com.java.financial.assistant.bean.SystemCodeBean

@/* FA_CURRENCY_CODES */
@#SELECT * FROM FA_CURRENCY_CODES ORDER BY CURRENCY_ID##com.java.financial.assistant.bean.FACurrencyCodesBean

/* FA_APP_CURRENCIES */
#SELECT * FROM FA_APP_CURRENCIES ORDER BY CURRENCY_ID##com.java.financial.assistant.bean.AppCurrencyBean

@/* FA_APP_USERS */
@#SELECT * FROM FA_APP_USERS ORDER BY USER_ROLE##com.java.financial.assistant.bean.AppUsersBean

/* USER_MASTER */
#SELECT * FROM USER_MASTER ORDER BY USER_ID##com.java.financial.assistant.bean.UserBean

/* EXPENSE_MODE */
#SELECT * FROM EXPENSE_MODE ORDER BY EXPENSE_MODE_ID##com.java.financial.assistant.bean.ExpenseModeBean

/* EXPENSE_TYPE */
#SELECT * FROM EXPENSE_TYPE ORDER BY EXPENSE_TYPE_ID##com.java.financial.assistant.bean.ExpenseTypeBean

/* EXPENSE_SUB_TYPE */
#SELECT * FROM EXPENSE_SUB_TYPE ORDER BY EXPENSE_SUB_TYPE_ID##com.java.financial.assistant.bean.ExpenseSubTypeBean

/* INCOME_TYPE */
#SELECT * FROM INCOME_TYPE ORDER BY INCOME_TYPE_ID##com.java.financial.assistant.bean.IncomeTypeBean

/* FA_ACCOUNT_DETAILS */
#SELECT * FROM FA_ACCOUNT_DETAILS ORDER BY ACCOUNT_ID##com.java.financial.assistant.bean.FAAccountBean

/* ACCOUNT_EXPENSE_MODE */
#SELECT * FROM ACCOUNT_EXPENSE_MODE ORDER BY ACCOUNT_ID, EXPENSE_MODE_ID##com.java.financial.assistant.bean.AccountExpenseModeBean

/* ACCOUNT_EXPENSE_TYPE */
#SELECT * FROM ACCOUNT_EXPENSE_TYPE ORDER BY ACCOUNT_ID, EXPENSE_TYPE_ID##com.java.financial.assistant.bean.AccountExpenseTypeBean

/* ACCOUNT_EXPENSE_SUB_TYPE */
#SELECT * FROM ACCOUNT_EXPENSE_SUB_TYPE ORDER BY ACCOUNT_ID, EXPENSE_SUB_TYPE_ID##com.java.financial.assistant.bean.AccountExpenseSubTypeBean

/* ACCOUNT_INCOME_TYPE */
#SELECT * FROM ACCOUNT_INCOME_TYPE ORDER BY ACCOUNT_ID, INCOME_TYPE_ID##com.java.financial.assistant.bean.AccountIncomeTypeBean

/* ME_DETAILS */
#SELECT * FROM ME_DETAILS ORDER BY EXPENSE_ID##com.java.financial.assistant.bean.MEDetailsBean

/* YI_DETAILS */
#SELECT * FROM YI_DETAILS ORDER BY INCOME_ID##com.java.financial.assistant.bean.YIDetailsBean

/* IA_USER_DETAILS */
#SELECT * FROM IA_USER_DETAILS ORDER BY ACCOUNT_ID##com.java.financial.assistant.bean.IAAccountUserBean

/* IA_DETAILS */
#SELECT * FROM IA_DETAILS ORDER BY EXPENSE_ID##com.java.financial.assistant.bean.IADetailsBean

/* GA_USER_DETAILS */
#SELECT * FROM GA_USER_DETAILS ORDER BY ACCOUNT_ID, USER_ID##com.java.financial.assistant.bean.GAUserDetailsBean

/* GA_DETAILS_MASTER */
#SELECT * FROM GA_DETAILS_MASTER ORDER BY EXPENSE_ID##com.java.financial.assistant.bean.GADetailsMasterBean

/* GA_DETAILS */
#SELECT * FROM GA_DETAILS ORDER BY EXPENSE_ID, USER_ID##com.java.financial.assistant.bean.GADetailsBean

/* AS_REPORT_MASTER */
#SELECT * FROM AS_REPORT_MASTER ORDER BY REPORT_ID##com.java.financial.assistant.bean.ASRMasterBean

/* AS_REPORT_DETAILS */
#SELECT * FROM AS_REPORT_DETAILS ORDER BY REPORT_ID, ACCOUNT_ID##com.java.financial.assistant.bean.ASRDetailsBean

/* BA_CATEGORY */
#SELECT * FROM BA_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.BACategoryBean

/* BA_DETAILS */
#SELECT * FROM BA_DETAILS ORDER BY DEPOSIT_ID##com.java.financial.assistant.bean.BADetailsBean

/* BA_TR_DETAILS */
#SELECT * FROM BA_TR_DETAILS ORDER BY BA_TR_ROW_NO##com.java.financial.assistant.bean.BATransactionDetailsBean

/* SA_CATEGORY */
#SELECT * FROM SA_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.SACategoryBean

/* SA_MASTER */
#SELECT * FROM SA_MASTER ORDER BY SECURITY_ID##com.java.financial.assistant.bean.SAMasterBean

/* SA_DETAILS */
#SELECT * FROM SA_DETAILS ORDER BY SECURITY_ROW_NO##com.java.financial.assistant.bean.SADetailsBean

/* PA_CATEGORY */
#SELECT * FROM PA_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.PACategoryBean

/* PA_MASTER */
#SELECT * FROM PA_MASTER ORDER BY POLICY_ID##com.java.financial.assistant.bean.PAMasterBean

/* PA_DETAILS */
#SELECT * FROM PA_DETAILS ORDER BY POLICY_ROW_NO##com.java.financial.assistant.bean.PADetailsBean

/* SS_REPORT_MASTER */
#SELECT * FROM SS_REPORT_MASTER ORDER BY REPORT_ID##com.java.financial.assistant.bean.SSRMasterBean

/* SS_REPORT_DETAILS */
#SELECT * FROM SS_REPORT_DETAILS ORDER BY REPORT_ID, ACCOUNT_TYPE_ID, ACCOUNT_ID##com.java.financial.assistant.bean.SSRDetailsBean

/* PAB_CATEGORY */
#SELECT * FROM PAB_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.PABCategoryBean

/* PAB_MASTER */
#SELECT * FROM PAB_MASTER ORDER BY ADDRESS_ID##com.java.financial.assistant.bean.PABMasterBean

/* PAB_DETAILS */
#SELECT * FROM PAB_DETAILS ORDER BY PAB_ROW_NO##com.java.financial.assistant.bean.PABDetailsBean

/* INFO_CATEGORY */
#SELECT * FROM INFO_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.InfoCategoryBean

/* INFO_DETAILS */
#SELECT * FROM INFO_DETAILS ORDER BY INFO_ID##com.java.financial.assistant.bean.InfoADetailsBean

/* REMINDER_CATEGORY */
#SELECT * FROM REMINDER_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.ReminderCategoryBean

/* REMINDER_DETAILS */
#SELECT * FROM REMINDER_DETAILS ORDER BY REMINDER_ID##com.java.financial.assistant.bean.ReminderADetailsBean

/* PSWD_MGR_CATEGORY */
#SELECT * FROM PSWD_MGR_CATEGORY ORDER BY CATEGORY_ID##com.java.financial.assistant.bean.PswdMgrCategoryBean

/* PSWD_MGR_DETAILS */
#SELECT * FROM PSWD_MGR_DETAILS ORDER BY CATEGORY_ID, RESOURCE_ID##com.java.financial.assistant.bean.PswdMgrDetailsBean

/* FA_TR_TEMPLATE */
#SELECT * FROM FA_TR_TEMPLATE ORDER BY TEMPLATE_ID##com.java.financial.assistant.bean.TrTemplateBean

/* FA_USER_TABLE_PERFS */
#SELECT * FROM FA_USER_TABLE_PERFS ORDER BY SCREEN_ID, USER_TABLE_ID, VIEW_INDEX##com.java.financial.assistant.bean.UserTablePerfsBean
