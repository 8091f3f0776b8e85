/*
 * Seeds an expense, an income and an individual-account entry with plain SQL on each dialect. It
 * then works the report screens on the event thread as a user would. It defines a monthly report
 * named Budget over all accounts with account 1001 subtracted, checks the stored action type,
 * opens the report and checks its month sums and total. Last, it runs the expense, income and
 * individual account reports. A DialogAnswerer presses OK on any message pane the screens show, so
 * no modal dialog blocks these actions.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.frame.AddressBookTest.press;
import static com.java.financial.assistant.frame.AddressBookTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;
import com.java.financial.assistant.util.FAUtil;

import java.nio.file.Path;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Account summary reports, on each dialect: a report over a monthly expense (subtracted), a
 * yearly income and an individual account is defined and opened through its screens and sums the
 * accounts by month; the expense, income and individual account reports total their accounts.
 */
class AccountSummaryReportTest {

	@TempDir
	Path dir;

	/**
	 * Commits each statement on its own, and the finally block releases the connection whether or
	 * not the update throws.
	 */
	static void sql(String sql) throws Exception {
		FADataBaseManager db = FADataBaseManager.getInstance();
		try {
			db.executeUpdate(sql);
			db.commit();
		} finally {
			db.releaseConnection();
		}
	}

	/**
	 * Gives the text FAUtil.formatToDBDate makes for a day-month-year date; the INSERTs below
	 * append it unquoted as their date value.
	 */
	static String date(String ddMMyyyy) throws Exception {
		return FAUtil.formatToDBDate(new SimpleDateFormat("dd-MM-yyyy").parse(ddMMyyyy));
	}

	/**
	 * The model behind a screen's table, found by its field name.
	 */
	static TableSorter rows(Object screen, String table) throws Exception {
		return (TableSorter) ((JMultilist) TestUi.get(screen, table)).getModel();
	}

	/** Runs an account report screen on its first account over all dates; gives its total row. */
	static Object[] runReport(Object screen) throws Exception {
		((JComboBoxField) TestUi.get(screen, "lstAccount")).setSelectedIndex(0);
		// Clearing both date limits lets the report take every date seeded below.
		press(screen, "btnClearStartDate");
		press(screen, "btnClearEndDate");
		press(screen, "btnRunReport");
		TableSorter result = rows(screen, "table");
		return result.getRow(result.getRowCount() - 1);
	}

	@ParameterizedTest
	@ValueSource(strings = {"Oracle", "MSAccess"})
	void reportsSumTheAccounts(String dbType) throws Exception {
		TestDatabase.create(dir, dbType);
		ScreenDetails.init();
		FALayout.init();
		sql("INSERT INTO EXPENSE_TYPE (EXPENSE_TYPE_ID, EXPENSE_TYPE, ACTIVE) VALUES (501, 'Food', 'Y')");
		sql("INSERT INTO EXPENSE_MODE (EXPENSE_MODE_ID, EXPENSE_MODE, ACTIVE) VALUES (301, 'Cash', 'Y')");
		sql("INSERT INTO INCOME_TYPE (INCOME_TYPE_ID, INCOME_TYPE, ACTIVE) VALUES (601, 'Salary', 'Y')");
		// Account 1001 gets type 101, which the scripts describe as "Monthly Expense"; 1002 and
		// 1003 hold the income and individual-account rows below.
		sql("INSERT INTO FA_ACCOUNT_DETAILS (ACCOUNT_ID, ACCOUNT_TYPE_ID, ACCOUNT_NAME, CURRENCY_ID, ACTIVE) VALUES (1001, 101, 'Home', 101, 'Y')");
		sql("INSERT INTO FA_ACCOUNT_DETAILS (ACCOUNT_ID, ACCOUNT_TYPE_ID, ACCOUNT_NAME, CURRENCY_ID, ACTIVE) VALUES (1002, 102, 'Job', 101, 'Y')");
		sql("INSERT INTO FA_ACCOUNT_DETAILS (ACCOUNT_ID, ACCOUNT_TYPE_ID, ACCOUNT_NAME, CURRENCY_ID, ACTIVE) VALUES (1003, 103, 'Pocket', 101, 'Y')");
		// Expenses of 10.25 in March and 20.5 in April, so the expense report total below is 10.25
		// + 20.5 = 30.75.
		sql("INSERT INTO ME_DETAILS (EXPENSE_ID, ACCOUNT_ID, EXPENSE_DATE, MONTH_INDEX, AMOUNT, EXPENSE_TYPE_ID, EXPENSE_SUB_TYPE, EXPENSE_MODE_ID) VALUES (1, 1001, " + date("10-03-2026") + ", 2, 10.25, 501, 'Bread', 301)");
		sql("INSERT INTO ME_DETAILS (EXPENSE_ID, ACCOUNT_ID, EXPENSE_DATE, MONTH_INDEX, AMOUNT, EXPENSE_TYPE_ID, EXPENSE_SUB_TYPE, EXPENSE_MODE_ID) VALUES (2, 1001, " + date("20-04-2026") + ", 3, 20.5, 501, 'Milk', 301)");
		// One March income of 1000, and below it one March individual-account entry of 5.5.
		sql("INSERT INTO YI_DETAILS (INCOME_ID, ACCOUNT_ID, INCOME_DATE, YEAR_INDEX, AMOUNT, INCOME_TYPE_ID, EXPENSE_MODE_ID) VALUES (1, 1002, " + date("01-03-2026") + ", 2026, 1000, 601, 301)");
		sql("INSERT INTO IA_DETAILS (EXPENSE_ID, ACCOUNT_ID, EXPENSE_DATE, AMOUNT, EXPENSE_MODE_ID, TRANS_TYPE_ID) VALUES (1, 1003, " + date("15-03-2026") + ", 5.5, 301, 101)");

		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmASummaryReport define = GUIManager.getFrmASummaryReport();
				text(define, "txtReportName", "Budget");
				((JComboBoxField) TestUi.get(define, "lstReportCycle")).setSelectedItem("Monthly");
				press(define, "btnAddAll");
				TableSorter accounts = rows(define, "toTable");
				for (int i = 0; i < accounts.getRowCount(); i++) {
					// Column 2 holds the account id and column 1 the action: account 1001 is
					// subtracted and every other account is added.
					accounts.setValueAt(new Integer(1001).equals(accounts.getValueAt(i, 2)) ? "Subtract" : "Add", i, 1);
				}
				press(define, "btnAdd");
			});
			// The define screen stores the subtract action for account 1001 as ACTION_TYPE_ID 102.
			assertEquals(new Integer(102), FAUtil.getCInt(((java.util.HashMap) FASqlExecutor.select(
				"SELECT ACTION_TYPE_ID FROM AS_REPORT_DETAILS WHERE ACCOUNT_ID=1001").get(0)).get("ACTION_TYPE_ID"), null));

			TestUi.onEdt(() -> {
				FrmOpenASRAccount open = GUIManager.getFrmOpenASRAccount();
				((JComboBoxField) TestUi.get(open, "lstReportName")).setSelectedItem("Budget");
				press(open, "btnOpen");
				// The test expects the saved report to have id 5001 and reads the table of that
				// details frame.
				TableSorter report = rows(GUIManager.getFrmASRDetails(new Integer(5001)), "table");
				// April: -20.50; March: 1000 + 5.50 - 10.25; then the total and the average
				assertEquals(4, report.getRowCount());
				assertEquals(new Double(-20.5), report.getRow(0)[2]);
				// March sums to 995.25, and the total is 995.25 - 20.5 = 974.75, both in column 2.
				assertEquals(new Double(995.25), report.getRow(1)[2]);
				assertEquals("Total", report.getRow(2)[1]);
				assertEquals(new Double(974.75), report.getRow(2)[2]);

				FrmMEDetailsRpt expenses = GUIManager.getFrmMEDetailsRpt();
				((JCheckBox) TestUi.get(expenses, "cbEnableGroupBy")).setSelected(true);
				((JCheckBox) TestUi.get(expenses, "cbHGBDate")).setSelected(true);
				((JComboBoxField) TestUi.get(expenses, "lstHGBDate")).setSelectedItem("Monthly");
				// With monthly group-by on, the last row is the grand total: the amount in column
				// 1 and a label counting the two expenses in column 2.
				Object[] total = runReport(expenses);
				assertEquals(new Double(30.75), total[1]);
				assertEquals("Total (2)", total[2]);
				assertEquals(new Double(1000), runReport(GUIManager.getFrmYIDetailsRpt())[1]);
				assertEquals(new Double(5.5), runReport(GUIManager.getFrmIADetailsRpt())[1]);
				// Every frame is closed on the event thread before the answerer stops.
				expenses.closeWindow();
				GUIManager.getFrmYIDetailsRpt().closeWindow();
				GUIManager.getFrmIADetailsRpt().closeWindow();
				GUIManager.getFrmASRDetails(new Integer(5001)).closeWindow();
				open.closeWindow();
				GUIManager.getFrmASummaryReport().closeWindow();
			});
		}
	}
}
