/*
 * One test walks the personal address book end to end, with Swing actions on the event thread and
 * results checked by SQL. It creates the category Family, opens it, saves a person, and adds a
 * dependent in the modal DlgPABDetails. It then finds the dependent with a Contains search and
 * double clicks the result to reopen it. Short helpers wrap TestUi's reflective field access.
 * Buttons that open modal dialogs are pressed later while the test thread waits for the dialog.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.TestUi.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Personal address book: a category, a person in it and a dependent of the person are saved
 * through their screens, and the search finds the dependent and opens it again.
 */
class AddressBookTest {

	/**
	 * An instance field, so each test gets a fresh directory, and the database is created inside
	 * the test itself.
	 */
	@TempDir
	Path dir;

	/** A double click on a row of the screen's table, as the table reports it. */
	static void doubleClick(Object screen, String table, int row) throws Exception {
		// The screen's own handler is called by reflection, with the table as the event source,
		// instead of dispatching a mouse event.
		TestUi.call(screen, "tableSelectionChanged", new Class[] {EventObject.class, int.class, int.class},
			new EventObject(TestUi.get(screen, table)), 2, row);
	}

	static void text(Object screen, String field, String value) throws Exception {
		((JTextComponent) TestUi.get(screen, field)).setText(value);
	}

	/**
	 * The named field must be a JButton; any other type fails the cast.
	 */
	static void press(Object screen, String button) throws Exception {
		((JButton) TestUi.get(screen, button)).doClick();
	}

	/** Presses a button later, for buttons that open a modal dialog. */
	static void pressLater(Object screen, String button) {
		// Runnable cannot throw checked exceptions, so a failure is rethrown as RuntimeException
		// on the event thread.
		SwingUtilities.invokeLater(() -> {
			try {
				press(screen, button);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void personAndDependentAreSavedAndFound() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmPABMaster[] master = new FrmPABMaster[1];
			TestUi.onEdt(() -> {
				FrmPABCategory cat = GUIManager.getFrmPABCategory();
				text(cat, "txtCategoryName", "Family");
				press(cat, "btnAdd");
				FrmPABOpen open = GUIManager.getFrmPABOpen();
				((JComboBoxField) TestUi.get(open, "lstCategoryName")).setSelectedIndex(0);
				press(open, "btnOpen");
				// The person screen opened by btnOpen is fetched from GUIManager.
				master[0] = GUIManager.getFrmPABMasterIfOpened(null);
				text(master[0], "txtName", "Ann Lee");
				text(master[0], "txtBirthDate", "05-Mar-1970");
				press(master[0], "btnAdd");
				// The saved person is selected on the master screen before its dependents dialog
				// is opened.
				doubleClick(master[0], "table", 0);
			});
			List rows = FASqlExecutor.select("SELECT M.NAME, M.BIRTH_DATE, C.CATEGORY_NAME FROM PAB_MASTER M, PAB_CATEGORY C WHERE M.CATEGORY_ID=C.CATEGORY_ID");
			assertEquals(1, rows.size());
			assertEquals("Ann Lee", ((HashMap) rows.get(0)).get("NAME"));
			// The birth date is stored as text in a D..M..Y form, not as it was typed.
			assertEquals("D05M03Y1970", ((HashMap) rows.get(0)).get("BIRTH_DATE"));
			assertEquals("Family", ((HashMap) rows.get(0)).get("CATEGORY_NAME"));

			// DlgPABDetails is modal, so the press is queued and the test thread waits for the
			// dialog to appear.
			pressLater(master[0], "btnDetails");
			DlgPABDetails dependents = waitFor(DlgPABDetails.class);
			TestUi.onEdt(() -> {
				text(dependents, "txtDName", "Tom Lee");
				text(dependents, "txtPhone", "555-2000");
				press(dependents, "btnAdd");
				press(dependents, "btnClose");
			});
			rows = FASqlExecutor.select("SELECT D.NAME FROM PAB_DETAILS D, PAB_MASTER M WHERE D.ADDRESS_ID=M.ADDRESS_ID AND M.NAME='Ann Lee'");
			assertEquals(1, rows.size());
			assertEquals("Tom Lee", ((HashMap) rows.get(0)).get("NAME"));

			FrmPABSearch[] search = new FrmPABSearch[1];
			TestUi.onEdt(() -> {
				// The person screen is closed first, so the later reopening has to come from the
				// search.
				master[0].closeWindow();
				search[0] = GUIManager.getFrmPABSearch();
				((JComboBoxField) TestUi.get(search[0], "lstHQDepName")).setSelectedItem("Contains");
				text(search[0], "txtHDepName", "Tom");
				press(search[0], "btnRunReport");
				TableSorter found = (TableSorter) ((JMultilist) TestUi.get(search[0], "table")).getModel();
				assertEquals(1, found.getRowCount());
				// Column 3 holds the found name, column 5 the person it belongs to, and column 8
				// the phone.
				assertEquals("Tom Lee", found.getRow(0)[3]);
				assertEquals("of Ann Lee", found.getRow(0)[5]);
				assertEquals("555-2000", found.getRow(0)[8]); // WORK_PHONE/PHONE
			});

			// selecting the found dependent opens the person's screen and its dependent
			SwingUtilities.invokeLater(() -> {
				try {
					doubleClick(search[0], "table", 0);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// Double clicking a search row opens the dependents dialog, which is modal, so the
			// click above was queued.
			DlgPABDetails reopened = waitFor(DlgPABDetails.class);
			TestUi.onEdt(() -> {
				assertEquals("Ann Lee", ((JTextComponent) TestUi.get(reopened, "txtName")).getText());
				assertEquals("Tom Lee", ((JTextComponent) TestUi.get(reopened, "txtDName")).getText());
				press(reopened, "btnClose");
				// No @AfterEach exists here, so the test closes each screen it opened.
				GUIManager.getFrmPABMasterIfOpened(null).closeWindow();
				search[0].closeWindow();
				GUIManager.getFrmPABOpen().closeWindow();
				GUIManager.getFrmPABCategory().closeWindow();
			});
		}
	}
}
