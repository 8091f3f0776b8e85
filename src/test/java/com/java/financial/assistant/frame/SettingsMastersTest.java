/*
 * Runs each Settings master screen through add, rename and delete on one Access database that both
 * tests share. manage takes a screen factory, the name of its text field and the table and column
 * it saves to. It checks each step with a SQL count and rereads the screen's table with rowOf. The
 * second test links an expense mode to an account and checks that the delete is refused with a
 * message. Screens are held as plain JFrames, so their closeWindow is reached through TestUi.call.
 */
package com.java.financial.assistant.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FAUtil;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EventObject;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Users, expense modes, expense types, expense sub types and income types are added,
 * renamed and deleted through their Settings screens, and what is saved shows when reopened.
 */
class SettingsMastersTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void database() throws Exception {
		// Deletes go ahead without the administrator password prompt (an option of FrmOptions).
		TestDatabase.create(dir, "MSAccess", "promptAtDelete=false\n");
		ScreenDetails.init();
	}

	@Test
	void addRenameDeleteOnEachSettingsScreen() throws Exception {
		// Each call adds "Test " plus the table name, so every screen works on its own name.
		manage(GUIManager::getFrmUser, "txtUserName", "USER_MASTER", "USER_NAME");
		manage(GUIManager::getFrmExpenseMode, "txtExpenseMode", "EXPENSE_MODE", "EXPENSE_MODE");
		manage(GUIManager::getFrmExpenseType, "txtExpenseType", "EXPENSE_TYPE", "EXPENSE_TYPE");
		manage(GUIManager::getFrmExpenseSubType, "txtExpenseSubType", "EXPENSE_SUB_TYPE", "EXPENSE_SUB_TYPE");
		manage(GUIManager::getFrmIncomeType, "txtIncomeType", "INCOME_TYPE", "INCOME_TYPE");
	}

	@Test
	void anExpenseModeUsedByAnAccountIsNotDeleted() throws Exception {
		ExpenseModeBean mode = new ExpenseModeBean();
		// Expense mode 7 is linked to account 1 below, and that link is what stops the delete.
		mode.setExpenseModeId(7);
		mode.setExpenseMode("Card");
		FASqlExecutor.insert(mode);
		AccountExpenseModeBean link = new AccountExpenseModeBean();
		link.setAccountId(1);
		link.setExpenseModeId(7);
		FASqlExecutor.insert(link);

		JFrame[] frame = new JFrame[1];
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				frame[0] = GUIManager.getFrmExpenseMode();
				TestUi.doubleClick(frame[0], "table", rowOf(frame[0], "Card"));
				TestUi.<AbstractButton>get(frame[0], "rbDelete").doClick();
				TestUi.<AbstractButton>get(frame[0], "btnAdd").doClick();
			});
			// Card is still stored, and the refusal message names it.
			assertEquals(1, count("EXPENSE_MODE", "EXPENSE_MODE", "Card"));
			assertTrue(ok.messages.toString().contains("'Card' can not be deleted"), ok.messages.toString());
		}
		TestUi.onEdt(() -> TestUi.call(frame[0], "closeWindow", new Class[0]));
	}

	private static void manage(Callable<JFrame> open, String field, String table, String column) throws Exception {
		// The name is made from the table, for example "Test USER_MASTER", so the rows of one
		// screen never match those of another.
		String name = "Test " + table;
		JFrame[] frame = new JFrame[1];
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				// The screen is made inside the lambda, and the array carries it out to the later
				// steps.
				frame[0] = open.call();
				TestUi.<JTextComponent>get(frame[0], field).setText(name);
				TestUi.<AbstractButton>get(frame[0], "btnAdd").doClick();
			});
			// The messages collected so far are put in the failure text, so a refusal from the
			// screen is shown when the count is wrong.
			assertEquals(1, count(table, column, name), table + " " + ok.messages);
		}

		// Reopened, the screen lists the new row; a double-click loads it, and it is renamed.
		TestUi.onEdt(() -> TestUi.call(frame[0], "closeWindow", new Class[0]));
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				frame[0] = open.call();
				int row = rowOf(frame[0], name);
				// A row of -1 means the reopened screen does not list the saved name.
				assertTrue(row >= 0, table + " row not shown on reopening");
				TestUi.doubleClick(frame[0], "table", row);
				TestUi.<JTextComponent>get(frame[0], field).setText(name + " 2");
				TestUi.<AbstractButton>get(frame[0], "btnAdd").doClick();
			});
			assertEquals(1, count(table, column, name + " 2"), table + " " + ok.messages);
		}

		// Loaded again and deleted after the confirmation.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				int row = rowOf(frame[0], name + " 2");
				TestUi.doubleClick(frame[0], "table", row);
				TestUi.<AbstractButton>get(frame[0], "rbDelete").doClick();
				TestUi.<AbstractButton>get(frame[0], "btnAdd").doClick();
			});
			assertEquals(0, count(table, column, name + " 2"), table + " " + ok.messages);
			// The screen's table no longer lists the deleted name either, not only the database.
			assertEquals(-1, rowOf(frame[0], name + " 2"));
		}
		TestUi.onEdt(() -> TestUi.call(frame[0], "closeWindow", new Class[0]));
	}

	/**
	 * Returns the first model row whose column 1 equals the name, or -1 when none does.
	 */
	private static int rowOf(JFrame frame, String name) throws Exception {
		TableSorter sorter = (TableSorter) TestUi.<JMultilist>get(frame, "table").getModel();
		for (int i = 0; i < sorter.getRowCount(); i++) {
			if (name.equals(sorter.getRow(i)[1])) {
				return i;
			}
		}
		return -1;
	}

	private static int count(String table, String column, String value) throws Exception {
		// COUNT(*) gives one row even when nothing matches, so get(0) then holds a count of 0.
		HashMap row = (HashMap) FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM " + table + " WHERE " + column
			+ "='" + value + "'").get(0);
		return FAUtil.getInt(row.get("COUNT"));
	}
}
