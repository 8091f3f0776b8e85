/*
 * Checks a security summary report made from rows inserted with SQL. These are one bank account
 * with two transactions, one security bought and partly sold, and one policy. The report is
 * defined on its screen: all accounts are added, each is given an Add or Subtract sign and three
 * sums by account type, and it is saved. It is then opened through the report's Open screen, and
 * the single result row must hold the three signed totals. A bank category change event must then
 * leave each account listed once.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.frame.AccountSummaryReportTest.date;
import static com.java.financial.assistant.frame.AccountSummaryReportTest.rows;
import static com.java.financial.assistant.frame.AccountSummaryReportTest.sql;
import static com.java.financial.assistant.frame.AddressBookTest.press;
import static com.java.financial.assistant.frame.AddressBookTest.text;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Security summary reports: a report over a bank (subtracted), a security and a policy category
 * is defined and opened through its screens and shows the three chosen sums; a change to a
 * category keeps its accounts listed once.
 */
class SecuritySummaryReportTest {

	/**
	 * The test builds its own database in this new directory.
	 */
	@TempDir
	Path dir;

	@Test
	void reportSumsTheChosenFields() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		// Every category uses currency 101 and is marked active with 'Y', so the report screen can
		// list its accounts.
		sql("INSERT INTO BA_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, ACTIVE) VALUES (3001, 'Savings', 101, 'Y')");
		sql("INSERT INTO BA_DETAILS (DEPOSIT_ID, CATEGORY_ID, ACCOUNT_NO, END_AMOUNT, ACTIVE) VALUES (1, 3001, 'A1', 1100, 'Y')");
		sql("INSERT INTO BA_TR_DETAILS (BA_TR_ROW_NO, DEPOSIT_ID, TR_TYPE_ID, PAYMENT_DATE, PAYMENT_AMOUNT) VALUES (1, 1, 101, " + date("01-03-2026") + ", 1000)");
		sql("INSERT INTO BA_TR_DETAILS (BA_TR_ROW_NO, DEPOSIT_ID, TR_TYPE_ID, PAYMENT_DATE, PAYMENT_AMOUNT) VALUES (2, 1, 103, " + date("01-04-2026") + ", 50)");
		sql("INSERT INTO SA_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, ACTIVE) VALUES (4001, 'Stocks', 101, 'Y')");
		sql("INSERT INTO SA_MASTER (SECURITY_ID, CATEGORY_ID, SECURITY_NAME, FACE_VALUE, ACTIVE) VALUES (1, 4001, 'ACME', 25, 'Y')");
		// The security is bought 10 for a TR_AMOUNT of -200 and sold 4 for 120, each with a fee of
		// 1, so 6 are held at a face value of 25.
		sql("INSERT INTO SA_DETAILS (SECURITY_ROW_NO, SECURITY_ID, SA_TR_TYPE_ID, TR_QTY, TR_FEES, TR_DATE, TR_AMOUNT) VALUES (1, 1, 101, 10, 1, " + date("05-03-2026") + ", -200)");
		sql("INSERT INTO SA_DETAILS (SECURITY_ROW_NO, SECURITY_ID, SA_TR_TYPE_ID, TR_QTY, TR_FEES, TR_DATE, TR_AMOUNT) VALUES (2, 1, 102, 4, 1, " + date("05-04-2026") + ", 120)");
		sql("INSERT INTO PA_CATEGORY (CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, ACTIVE) VALUES (5001, 'Life', 101, 'Y')");
		sql("INSERT INTO PA_MASTER (POLICY_ID, CATEGORY_ID, POLICY_NO, START_AMOUNT, END_AMOUNT, TOTAL_AMOUNT_PAID, ACTIVE) VALUES (1, 5001, 'P1', 100, 5000, 300, 'Y')");

		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmSSummaryReport define = GUIManager.getFrmSSummaryReport();
				text(define, "txtReportName", "Wealth");
				text(define, "txtHSumBy1Title", "Now");
				text(define, "txtHSumBy2Title", "At Maturity");
				text(define, "txtHSumBy3Title", "Gains");
				press(define, "btnAddAll");
				TableSorter accounts = rows(define, "toTable");
				for (int i = 0; i < accounts.getRowCount(); i++) {
					// Column 3 gives the account type: 101 is taken as the bank and 201 as the
					// security, and any other type gets the policy sums.
					int type = ((Integer) accounts.getValueAt(i, 3)).intValue();
					String[] sums = type == 101 ? new String[] {"Current Amount", "Maturity Amount", "Interest Amount"}
						: type == 201 ? new String[] {"Current Value", "Earnings", "Fees Amount"}
						: new String[] {"Total Amount Paid", "Maturity Amount", "Principle Amount"};
					// Column 1 takes the sign, and columns 9, 11 and 13 take the three sums, in
					// the order of the three titles set above.
					accounts.setValueAt(type == 101 ? "Subtract" : "Add", i, 1);
					accounts.setValueAt(sums[0], i, 9);
					accounts.setValueAt(sums[1], i, 11);
					accounts.setValueAt(sums[2], i, 13);
					accounts.setValueAt("No", i, 15);
				}
				press(define, "btnAdd");
				define.closeWindow();
			});
			// The new report is expected to get id 8001 and to keep one detail row for each of the
			// three accounts.
			assertEquals(3, FASqlExecutor.select("SELECT * FROM SS_REPORT_DETAILS WHERE REPORT_ID=8001").size());

			TestUi.onEdt(() -> {
				FrmOpenSSRAccount open = GUIManager.getFrmOpenSSRAccount();
				((JComboBoxField) TestUi.get(open, "lstReportName")).setSelectedItem("Wealth");
				press(open, "btnOpen");
				open.closeWindow();
				FrmSSRDetails report = GUIManager.getFrmSSRDetails(new Integer(8001));
				// bank (subtracted) + security (6 held at 25) + policy
				assertArrayEquals(new Object[] {new Double(-1050 + 150 + 300), new Double(-1100 - 80 + 5000), new Double(-50 + 2 + 100)},
					rows(report, "table").getRow(0));

				// a bank category is changed (as its screen reports it): the report lists its accounts again, once
				GUIManager.fireBACategoryDataChange(new RefreshEvent(1, new Integer(3001)));
				// The bank account is still listed once after the change, so there are three rows
				// and no duplicate.
				assertEquals(3, rows(report, "toTable").getRowCount());
				report.closeWindow();
			});
		}
	}
}
