/*
 * Checks the password manager on Access from the screen down to the stored rows. The first test
 * makes a secure category through its dialog and adds a login. It checks that the stored PASSWORD
 * column does not hold the typed text, then picks the login through the search dialog. The frame
 * must then show the login with the password in plain text again. The second test adds three
 * logins, sorts the frame's table the other way, and picks one through the search. It then checks
 * that an update changes the chosen record and not the one listed first.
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
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.awt.Window;
import java.nio.file.Path;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Password manager on Access: a secure category made in its dialog, a login added with its
 * password stored encrypted, shown plain again on reload, and picked through the search dialog.
 */
class PswdMgrTest {

	/**
	 * Each test gets its own new directory, and so its own database.
	 */
	@TempDir
	Path dir;

	@Test
	void loginIsStoredEncryptedReloadedAndFound() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			// A one-element array holds the frame because a lambda cannot assign a local variable,
			// and the frame is made inside one.
			FrmPswdMgrDetails[] frame = new FrmPswdMgrDetails[1];
			TestUi.onEdt(() -> frame[0] = GUIManager.getFrmPswdMgrDetails());

			// The click is queued so that the test thread can wait for the category dialog it
			// opens.
			SwingUtilities.invokeLater(() -> ((JButton) get(frame[0], "btnNewCat")).doClick());
			DlgPswdMgrCategory cat = waitFor(DlgPswdMgrCategory.class);
			// The category is marked secure before Add, so logins in it are the ones expected to
			// be stored encrypted.
			TestUi.onEdt(() -> {
				((JTextComponent) TestUi.get(cat, "txtCategoryName")).setText("Banking");
				((AbstractButton) TestUi.get(cat, "cbSecure")).setSelected(true);
				((JButton) TestUi.get(cat, "btnAdd")).doClick();
				((JButton) TestUi.get(cat, "btnClose")).doClick();
			});

			TestUi.onEdt(() -> {
				((JComboBoxField) TestUi.get(frame[0], "lstCategoryName")).setSelectedItem("Banking");
				((JTextComponent) TestUi.get(frame[0], "txtUserId")).setText("jdoe");
				((JTextComponent) TestUi.get(frame[0], "txtResourceName")).setText("City Bank");
				((JTextComponent) TestUi.get(frame[0], "txtPassword")).setText("Pa55word");
				((JButton) TestUi.get(frame[0], "btnAdd")).doClick();
			});
			// The raw column is read with SQL, so the check sees what is stored and not what the
			// screen shows.
			String stored = (String) ((HashMap) FASqlExecutor.select(
					"SELECT PASSWORD FROM PSWD_MGR_DETAILS").get(0)).get("PASSWORD");
			assertFalse(stored.contains("Pa55word"), stored);

			SwingUtilities.invokeLater(() -> ((JButton) get(frame[0], "btnSearch")).doClick());
			DlgPswdMgrSearch search = waitFor(DlgPswdMgrSearch.class);
			TestUi.onEdt(() -> {
				((JButton) TestUi.get(search, "btnSearch")).doClick();
				JMultilist table = TestUi.get(search, "table");
				TableSorter found = (TableSorter) table.getModel();
				assertEquals(1, found.getRowCount());
				// The test expects column 5 of the result to read "Yes" for this login.
				assertEquals("Yes", found.getRow(0)[5]);
				table.setRowSelectionInterval(0, 0);
				// The row is selected, then the dialog's selection handler is called directly for
				// row 0, as if the user had made the pick.
				search.tableSelectionChanged(new EventObject(table), 2, 0);
			});
			TestUi.onEdt(() -> {
				assertEquals("jdoe", ((JTextComponent) TestUi.get(frame[0], "txtUserId")).getText());
				TableSorter rows = (TableSorter) ((JMultilist) TestUi.get(frame[0], "table")).getModel();
				// Column 5 of the frame's table shows the decrypted password again.
				assertEquals("Pa55word", rows.getRow(0)[5]);
				frame[0].closeWindow();
			});
			assertEquals(List.of(), ok.messages.stream().filter(m -> !m.startsWith("Record added")).toList());
		}
	}

	@Test
	void searchPicksTheFoundLoginInASortedTableForUpdate() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmPswdMgrDetails[] screen = new FrmPswdMgrDetails[1];
			TestUi.onEdt(() -> screen[0] = GUIManager.getFrmPswdMgrDetails());
			// The frame is copied into a plain local so the later lambdas can use it directly.
			FrmPswdMgrDetails frame = screen[0];
			SwingUtilities.invokeLater(() -> ((JButton) get(frame, "btnNewCat")).doClick());
			DlgPswdMgrCategory cat = waitFor(DlgPswdMgrCategory.class);
			TestUi.onEdt(() -> {
				((JTextComponent) TestUi.get(cat, "txtCategoryName")).setText("Web");
				((JButton) TestUi.get(cat, "btnAdd")).doClick();
				((JButton) TestUi.get(cat, "btnClose")).doClick();
			});
			TestUi.onEdt(() -> {
				((JComboBoxField) TestUi.get(frame, "lstCategoryName")).setSelectedItem("Web");
				// The three logins differ in user id and resource name only; no password is typed
				// for them.
				for (String name : new String[] { "Alpha", "Beta", "Gamma" }) {
					((JTextComponent) TestUi.get(frame, "txtUserId")).setText("user-" + name);
					((JTextComponent) TestUi.get(frame, "txtResourceName")).setText(name);
					((JButton) TestUi.get(frame, "btnAdd")).doClick();
				}
				JMultilist table = TestUi.get(frame, "table");
				// After two clicks on column 2 the frame lists Gamma first, so its row 0 is no
				// longer Alpha.
				for (int n = 0; n < 2; n++) { // resource name descending: Gamma, Beta, Alpha
					TestUi.clickHeader(table, table.convertColumnIndexToView(2));
				}
			});
			SwingUtilities.invokeLater(() -> ((JButton) get(frame, "btnSearch")).doClick());
			DlgPswdMgrSearch search = waitFor(DlgPswdMgrSearch.class);
			TestUi.onEdt(() -> {
				((JButton) TestUi.get(search, "btnSearch")).doClick();
				JMultilist table = TestUi.get(search, "table");
				// The search table is not sorted here, so row 0 is still Alpha.
				table.setRowSelectionInterval(0, 0); // Alpha, the first resource id
				search.tableSelectionChanged(new EventObject(table), 2, 0);
			});
			TestUi.onEdt(() -> {
				((JTextComponent) TestUi.get(frame, "txtUserId")).setText("changed");
				((JButton) TestUi.get(frame, "btnAdd")).doClick();
				frame.closeWindow();
			});
		}
		// Ordered by RESOURCE_ID, Alpha's record was added first and now reads "changed", while
		// Beta and Gamma keep their ids. The update therefore hit the picked record and not row 0
		// of the sorted frame.
		assertEquals("[{USER_ID=changed}, {USER_ID=user-Beta}, {USER_ID=user-Gamma}]",
				FASqlExecutor.select("SELECT USER_ID FROM PSWD_MGR_DETAILS ORDER BY RESOURCE_ID").toString());
	}

	/**
	 * Turns TestUi.get's checked exception into an unchecked one, so the lookup can be used inside
	 * the Runnables passed to invokeLater.
	 */
	private static Object get(Object owner, String name) {
		try {
			return TestUi.get(owner, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
