/*
 * Drives the template features end to end on one temporary database, checking what the screens
 * wrote by reading it back through FASqlExecutor. The stages run in order and depend on each
 * other: the account's expense-mode template and the details-screen template saved early are the
 * two rows the settings screen must later list, and the account id read after saving feeds the
 * details screen. Dialogs are opened by queuing the button click with invokeLater and then waiting
 * for the window, so a dialog that holds the event thread while shown does not stall the test.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.TestUi.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseSubTypeBean;
import com.java.financial.assistant.bean.ExpenseTypeBean;
import com.java.financial.assistant.custom.components.JCustomList;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.db.FASqlExecutor;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Templates are saved and opened from the list selector of an account (expense modes) and
 * from the monthly expense details, a details template bulk-loads expenses for three days, and
 * the templates are renamed and deleted on Settings / Transaction Templates.
 */
class TemplateTest {

	/**
	 * Static, so JUnit gives the whole class one folder; TestDatabase.create puts the database
	 * files there.
	 */
	@TempDir
	static Path dir;

	/**
	 * One long test because each stage relies on rows that an earlier stage saved; splitting it
	 * would mean setting those rows up again.
	 */
	@Test
	void saveOpenBulkLoadAndManageTemplates() throws Exception {
		// The bulk load and deletes go ahead without the administrator password prompt.
		TestDatabase.create(dir, "MSAccess", "promptAtDelete=false\n");
		ScreenDetails.init();
		// Every reference row gets id 1, which keeps the saved template text predictable enough to
		// compare with a literal further on.
		ExpenseModeBean mode = new ExpenseModeBean();
		mode.setExpenseModeId(1);
		mode.setExpenseMode("Cash");
		FASqlExecutor.insert(mode);
		ExpenseTypeBean type = new ExpenseTypeBean();
		type.setExpenseTypeId(1);
		type.setExpenseType("Food");
		FASqlExecutor.insert(type);
		ExpenseSubTypeBean sub = new ExpenseSubTypeBean();
		sub.setExpenseSubTypeId(1);
		sub.setExpenseSubType("Lunch");
		FASqlExecutor.insert(sub);

		// The messages collected while this answerer is open are passed as the failure text of the
		// database checks, so a wrong count shows what the dialogs reported.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			// A new monthly expense account: its expense modes are saved as a template, cleared,
			// and taken back from the template.
			FrmAccountME[] account = new FrmAccountME[1];
			// The one-element array carries the frame out of the lambda, which cannot assign a
			// local; the next line reads account[0], so it relies on onEdt having run the block by
			// then.
			TestUi.onEdt(() -> {
				account[0] = GUIManager.getFrmAccountME();
				TestUi.<JTextComponent>get(account[0], "txtAccName").setText("Home");
				TestUi.<JComboBox>get(account[0], "lstCurrency").setSelectedIndex(0);
			});
			DlgListSelector modes = open(DlgListSelector.class, account[0], "btnExpenseMode");
			// Add All moves every inserted mode to the chosen side; only one exists, so the saved
			// template text is just its id, "1".
			TestUi.onEdt(() -> click(TestUi.get(modes, "customList"), "btnAddAll"));
			save(modes, "Modes");
			assertEquals("1", text("Modes"));
			// The choice is emptied first so that opening the template visibly restores it; row 0
			// is the only template listed for this selector.
			TestUi.onEdt(() -> click(TestUi.get(modes, "customList"), "btnRemoveAll"));
			DlgOpenTemplate openModes = open(DlgOpenTemplate.class, modes, "btnOpenTemplate");
			TestUi.onEdt(() -> pick(openModes, 0));
			TestUi.onEdt(() -> {
				assertEquals(1, TestUi.<JCustomList>get(modes, "customList").getToModel().getSize());
				click(modes, "btnSelect");
			});
			// Expense types and sub-types are chosen without templates, so all three lists of the
			// account are filled before it is added.
			for (String b : new String[] { "btnExpenseType", "btnExpenseSubType" }) {
				DlgListSelector list = open(DlgListSelector.class, account[0], b);
				TestUi.onEdt(() -> {
					click(TestUi.get(list, "customList"), "btnAddAll");
					click(list, "btnSelect");
				});
			}
			// The account id is read back by name because the screen, not the test, assigns it.
			TestUi.onEdt(() -> click(account[0], "btnAdd"));
			Integer accountId = (Integer) ((HashMap) FASqlExecutor.select(
				"SELECT ACCOUNT_ID FROM FA_ACCOUNT_DETAILS WHERE ACCOUNT_NAME='Home'").get(0)).get("ACCOUNT_ID");

			// An expense entered on the details screen is saved as a template, and opening it fills
			// the cleared screen again.
			FrmMEDetails[] me = new FrmMEDetails[1];
			TestUi.onEdt(() -> {
				me[0] = GUIManager.getFrmMEDetails(accountId);
				TestUi.<JTextComponent>get(me[0], "txtAmount").setText("12.5");
				TestUi.<JComboBox>get(me[0], "lstExpenseMode").setSelectedItem("Cash");
				TestUi.<JComboBox>get(me[0], "lstExpenseType").setSelectedItem("Food");
				TestUi.<JComboBox>get(me[0], "lstExpenseSubType").setSelectedItem("Lunch");
				TestUi.<JTextComponent>get(me[0], "txtExpenseDesc").setText("sandwich");
			});
			save(me[0], "Lunch");
			// The template text is key=value pairs joined by '|'; the amount 12.5 and the
			// description sandwich appear as typed.
			assertEquals("101=12.5|102=1|103=1|104=Lunch|105=sandwich", text("Lunch"));
			// Clearing first means the later assertions can only pass if opening the template
			// filled the fields.
			TestUi.onEdt(() -> click(me[0], "btnClear"));
			DlgOpenTemplate openLunch = open(DlgOpenTemplate.class, me[0], "btnOpenTemplate");
			TestUi.onEdt(() -> {
				// Searched by its data: "Contains" finds it, "Not Contains" leaves nothing.
				TestUi.<JTextComponent>get(openLunch, "txtTempleteData").setText("sandwich");
				// Searching the same text both ways checks that the criterion is applied, not
				// ignored; "Not Contains" must give no rows.
				TestUi.<JComboBox>get(openLunch, "lstSearchCriteria3").setSelectedItem("Not Contains");
				click(openLunch, "btnSearch");
				assertEquals(0, TestUi.<JMultilist>get(openLunch, "table").getRowCount());
				TestUi.<JComboBox>get(openLunch, "lstSearchCriteria3").setSelectedItem("Contains");
				click(openLunch, "btnSearch");
				pick(openLunch, 0);
			});
			TestUi.onEdt(() -> {
				assertEquals("sandwich", TestUi.<JTextComponent>get(me[0], "txtExpenseDesc").getText());
				assertEquals("Cash", TestUi.<JComboBox>get(me[0], "lstExpenseMode").getSelectedItem());
			});

			// Bulk load: the template, daily for three days, makes three expenses.
			DlgOpenTemplate openBatch = open(DlgOpenTemplate.class, me[0], "btnBatchLoadTemplate");
			// Queued again because the double-click opens the bulk-load dialog, which waitFor then
			// returns.
			SwingUtilities.invokeLater(() -> pick(openBatch, 0));
			DlgBulkLoadTemplate bulk = waitFor(DlgBulkLoadTemplate.class);
			TestUi.onEdt(() -> {
				// Monthly on the 5th and yearly on 5 January from 15 March: no date before the start.
				Calendar from = new GregorianCalendar(2024, Calendar.MARCH, 15);
				TestUi.<JDateTextField>get(bulk, "txtStartDate").setCalendar(from);
				TestUi.<JDateTextField>get(bulk, "txtEndDate").setCalendar(new GregorianCalendar(2026, Calendar.MARCH, 20));
				TestUi.<JComboBox>get(bulk, "lstYearMonths").setSelectedItem("January");
				for (String frequency : new String[] { "Monthly", "Yearly" }) {
					TestUi.<JComboBox>get(bulk, "lstFrequency").setSelectedItem(frequency);
					TestUi.<JComboBox>get(bulk, "lstMonthDays").setSelectedItem("5");
					click(bulk, "btnPrepareData");
					JMultilist rows = TestUi.get(bulk, "table");
					for (int i = 0; i < rows.getRowCount(); i++) {
						// Column 1 of the prepared table holds each row's date.
						Date date = (Date) rows.getModel().getValueAt(i, 1);
						assertFalse(date.before(from.getTime()), frequency + " " + date);
					}
				}
				// From today to two days later; both ends count, so Daily prepares 3 rows, and
				// running the load writes them.
				Calendar start = Calendar.getInstance();
				Calendar end = (Calendar) start.clone();
				end.add(Calendar.DAY_OF_MONTH, 2);
				TestUi.<JDateTextField>get(bulk, "txtStartDate").setCalendar(start);
				TestUi.<JDateTextField>get(bulk, "txtEndDate").setCalendar(end);
				TestUi.<JComboBox>get(bulk, "lstFrequency").setSelectedItem("Daily");
				click(bulk, "btnPrepareData");
				assertEquals(3, TestUi.<JMultilist>get(bulk, "table").getRowCount());
				click(bulk, "btnRunBatchLoad");
			});
			// Only the bulk load saves expenses in this test, so exactly 3 rows with this
			// description are expected.
			assertEquals(3, count("ME_DETAILS WHERE ACCOUNT_ID=" + accountId + " AND EXPENSE_DESC='sandwich'"),
				ok.messages.toString());

			// Settings / Transaction Templates lists both; one is renamed, the other deleted.
			FrmTemplateDetails[] tmpl = new FrmTemplateDetails[1];
			TestUi.onEdt(() -> {
				tmpl[0] = GUIManager.getFrmTemplateDetails();
				JMultilist table = TestUi.get(tmpl[0], "table");
				// Two rows: the "Modes" and "Lunch" templates saved above.
				assertEquals(2, table.getRowCount());
				// Rows are found by name because the test does not fix their order; the
				// double-click loads the row into the edit fields.
				TestUi.doubleClick(tmpl[0], "table", rowOf(table, "Lunch"));
				TestUi.<JTextComponent>get(tmpl[0], "txtTemplateName").setText("Lunch 2");
				click(tmpl[0], "btnUpdate");
				TestUi.doubleClick(tmpl[0], "table", rowOf(table, "Modes"));
				// With the delete option chosen, btnUpdate removes the loaded "Modes" row instead
				// of saving the name.
				click(tmpl[0], "rbDelete");
				click(tmpl[0], "btnUpdate");
			});
			// The renamed row must keep its template type id as well as take the new name.
			assertEquals(1, count("FA_TR_TEMPLATE WHERE TEMPLATE_NAME='Lunch 2' AND TEMPLATE_TYPE_ID=101"),
				ok.messages.toString());
			assertEquals(0, count("FA_TR_TEMPLATE WHERE TEMPLATE_NAME='Modes'"));
			TestUi.onEdt(() -> {
				tmpl[0].closeWindow();
				me[0].closeWindow();
				account[0].closeWindow();
			});
		}
	}

	/** Presses the template button of the screen and saves what it shows under the name. */
	private static void save(Object screen, String name) throws Exception {
		DlgSaveTemplate dlg = open(DlgSaveTemplate.class, screen, "btnSaveTemplate");
		TestUi.onEdt(() -> {
			TestUi.<JComboBox>get(dlg, "lstTemplateName").setSelectedItem(name);
			click(dlg, "btnSave");
		});
	}

	/**
	 * Queues the click so this thread stays free to wait, then returns the window of the given
	 * class that waitFor finds.
	 */
	private static <T extends Window> T open(Class<T> type, Object screen, String button) throws Exception {
		SwingUtilities.invokeLater(() -> click(screen, button));
		return waitFor(type);
	}

	/** Double-clicks a row of the open-template dialog, which selects that template. */
	private static void pick(DlgOpenTemplate dlg, int row) {
		// Checked exceptions are wrapped so the method can run inside a plain Runnable given to
		// invokeLater.
		try {
			TestUi.doubleClick(dlg, "table", row);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Like pick, wraps failures so it can be called from Runnables; doClick fires the button's
	 * listeners on the calling thread.
	 */
	private static void click(Object owner, String button) {
		try {
			TestUi.<AbstractButton>get(owner, button).doClick();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Compares column 1 with equals, so the name must match exactly; returns -1 when no row has
	 * it.
	 */
	private static int rowOf(JMultilist table, String name) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (name.equals(table.getValueAt(i, 1))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first matching row's text, or null when no template has that name.
	 */
	private static String text(String name) throws Exception {
		List rows = FASqlExecutor.select("SELECT TEMPLATE_TEXT FROM FA_TR_TEMPLATE WHERE TEMPLATE_NAME='" + name + "'");
		return rows.isEmpty() ? null : (String) ((HashMap) rows.get(0)).get("TEMPLATE_TEXT");
	}

	/**
	 * The caller passes the table and its condition, everything after FROM; the count is read as a
	 * Number so any numeric type the driver returns works.
	 */
	private static int count(String from) throws Exception {
		List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM " + from);
		return ((Number) ((HashMap) rows.get(0)).get("COUNT")).intValue();
	}
}
