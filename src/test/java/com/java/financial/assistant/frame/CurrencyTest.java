/*
 * Drives the currency screen on an Access test database that is built once for the class, with the
 * main window made before the test and disposed after it. The one test adds a code through the
 * codes dialog and checks it in FA_APP_CURRENCIES and in the screen's table. It then tries a
 * symbol change, which is refused until the admin logs in through the screen's secure button,
 * saves the change, deletes the currency and logs out again. Buttons are pressed through click,
 * table rows are found by id through rowOf, and the database is checked through count.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.TestUi.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A currency code is added to the application through Currencies / Add Currency, its
 * symbol changed (only once the administrator has logged in) and it is deleted again.
 */
class CurrencyTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void database() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init(dir.resolve("FALayout.properties").toString());
		// FAMain is built on the Swing event thread and registered with GUIManager, which later
		// hands out the currency screen.
		TestUi.onEdt(() -> GUIManager.setFAMain(new FAMain()));
	}

	@AfterAll
	static void closeMainWindow() throws Exception {
		TestUi.onEdt(() -> GUIManager.getFAMain().dispose());
	}

	@Test
	void addChangeAndDeleteACurrency() throws Exception {
		// A one-element array lets a lambda run on the event thread hand the frame back, since a
		// lambda can only capture effectively final locals.
		FrmCurrencyDetails[] frame = new FrmCurrencyDetails[1];
		TestUi.onEdt(() -> frame[0] = GUIManager.getFrmCurrencyDetails());

		// Add Currency opens the codes dialog, which offers only codes not yet in the application.
		SwingUtilities.invokeLater(() -> click(frame[0], "btnAddCurrency"));
		// The click is queued with invokeLater rather than run and awaited, so the test thread
		// stays free to wait for the dialog that the click opens.
		DlgCurrencyCodes codes = waitFor(DlgCurrencyCodes.class);
		Integer[] id = new Integer[1];
		// While the block runs, the answerer replies OK to the messages shown and records their
		// text for the assertions.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				TestUi.doubleClick(codes, "table", 0);
				// Column 0 of the sorter row holds the currency id, which is kept so the same
				// currency can be found later in the database and on the screen.
				id[0] = (Integer) sorter(codes).getRow(0)[0];
				click(codes, "btnAdd");
			});
			assertTrue(ok.messages.toString().contains("added"), ok.messages.toString());
		}
		TestUi.onEdt(() -> click(codes, "btnClose"));
		assertEquals(1, count("CURRENCY_ID=" + id[0]));
		int[] row = new int[1];
		// rowOf gives -1 when the id is not listed, so a row of 0 or more means the screen shows
		// the new currency.
		TestUi.onEdt(() -> row[0] = rowOf(frame[0], id[0]));
		assertTrue(row[0] >= 0, "added currency not listed");

		// A change needs the administrator: refused first, saved after logging in.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				TestUi.doubleClick(frame[0], "table", row[0]);
				TestUi.<JTextComponent>get(frame[0], "txtCurrencySymbol").setText("T$");
				click(frame[0], "btnUpdate");
			});
			assertEquals(0, count("CURRENCY_SYMBOL='T$'"));
			assertTrue(ok.messages.toString().contains("admin user"), ok.messages.toString());

			// Queued like Add Currency, because the secure button opens the password dialog that
			// waitFor then picks up.
			SwingUtilities.invokeLater(() -> click(frame[0], "btnSecure"));
			DlgPassword login = waitFor(DlgPassword.class);
			TestUi.onEdt(() -> {
				TestUi.<JTextComponent>get(login, "txtUserId").setText("admin");
				TestUi.<JTextComponent>get(login, "txtPassword").setText("admin");
				click(login, "btnSubmit");
			});
			TestUi.onEdt(() -> click(frame[0], "btnUpdate"));
			assertEquals(1, count("CURRENCY_ID=" + id[0] + " AND CURRENCY_SYMBOL='T$'"), ok.messages.toString());

			TestUi.onEdt(() -> {
				// The row is looked up again rather than reusing row[0], since the table may have
				// been reloaded after the update.
				TestUi.doubleClick(frame[0], "table", rowOf(frame[0], id[0]));
				click(frame[0], "rbDelete");
				click(frame[0], "btnUpdate");
			});
			assertEquals(0, count("CURRENCY_ID=" + id[0]), ok.messages.toString());
		}
		TestUi.onEdt(() -> {
			assertEquals(-1, rowOf(frame[0], id[0]));
			click(frame[0], "btnSecure"); // logs the administrator out again
			frame[0].closeWindow();
		});
	}

	/**
	 * Finds the named button and presses it with doClick; checked exceptions are rethrown
	 * unchecked so this can be called inside Runnable lambdas.
	 */
	private static void click(Object owner, String button) {
		try {
			TestUi.<AbstractButton>get(owner, button).doClick();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static TableSorter sorter(Object owner) throws Exception {
		return (TableSorter) TestUi.<JMultilist>get(owner, "table").getModel();
	}

	/**
	 * Scans the rows in order and compares column 0 with equals because the values are boxed; the
	 * first match is returned, or -1 when none matches.
	 */
	private static int rowOf(Object owner, Integer id) throws Exception {
		TableSorter sorter = sorter(owner);
		for (int i = 0; i < sorter.getRowCount(); i++) {
			if (id.equals(sorter.getRow(i)[0])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The where text is appended as it stands; select gives one map per row, so row 0's COUNT
	 * entry holds the number, read through Number because the numeric type depends on the driver.
	 */
	private static int count(String where) throws Exception {
		List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM FA_APP_CURRENCIES WHERE " + where);
		return ((Number) ((HashMap) rows.get(0)).get("COUNT")).intValue();
	}
}
