/*
 * Two tests, each on a new Access database, drive the information account screens. The first adds
 * a category, adds an information of two lines through the Open and details screens, and reopens
 * it to check that the text kept its line break. It then finds the information with a Contains
 * search; all of these steps run in one event-thread block, and only "Record added" messages may
 * appear. The second adds an information, logs the admin in through the main window's menu, loads
 * the record for update, logs out on the screen and presses the button again, then checks that the
 * stored text is unchanged.
 */
package com.java.financial.assistant.frame;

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

import java.nio.file.Path;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Information accounts on Access: a category made on its screen, an information of several lines
 * added through the Open screen, shown again when reopened and found by the search screen.
 */
class InfoAccountTest {

	/**
	 * An instance field, so each test gets a new folder and database.
	 */
	@TempDir
	Path dir;

	@Test
	void informationIsSavedReopenedAndFound() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			// All the steps run in one event-thread block, so the screens are built and used in
			// order on that thread with no waiting between them.
			TestUi.onEdt(() -> {
				FrmInfoCategory cat = GUIManager.getFrmInfoCategory();
				((JTextComponent) TestUi.get(cat, "txtCategoryName")).setText("Home");
				((JButton) TestUi.get(cat, "btnAdd")).doClick();
				cat.closeWindow();

				FrmOpenInfoAccount open = GUIManager.getFrmOpenInfoAccount();
				((JComboBoxField) TestUi.get(open, "lstCategoryName")).setSelectedItem("Home");
				((JButton) TestUi.get(open, "btnOpen")).doClick();
				// The new database holds only this one category, so the first row of INFO_CATEGORY
				// gives the id that the details screen is opened with.
				Integer categoryId = (Integer) ((HashMap) FASqlExecutor.select(
						"SELECT CATEGORY_ID FROM INFO_CATEGORY").get(0)).get("CATEGORY_ID");
				FrmInfoADetails dtls = GUIManager.getFrmInfoADetails(categoryId);
				((JTextComponent) TestUi.get(dtls, "txtInfoTitle")).setText("Library card");
				((JTextComponent) TestUi.get(dtls, "txtInfoText")).setText("Card 42\nexpires June");
				((JButton) TestUi.get(dtls, "btnAdd")).doClick();
				dtls.closeWindow();

				((JButton) TestUi.get(open, "btnOpen")).doClick();
				dtls = GUIManager.getFrmInfoADetails(categoryId);
				JMultilist table = TestUi.get(dtls, "table");
				assertEquals(1, table.getRowCount());
				// Calls the screen's selection handler directly so that the saved row is loaded
				// into the fields.
				dtls.tableSelectionChanged(new EventObject(table), 2, 0);
				assertEquals("Card 42\nexpires June", ((JTextComponent) TestUi.get(dtls, "txtInfoText")).getText());
				dtls.closeWindow();
				open.closeWindow();

				FrmInfoAccountSearch search = GUIManager.getFrmInfoAccountSearch();
				((JComboBoxField) TestUi.get(search, "lstSearchCriteria3")).setSelectedItem("Contains");
				((JTextComponent) TestUi.get(search, "txtInformation")).setText("expires");
				((JButton) TestUi.get(search, "btnSearch")).doClick();
				TableSorter found = (TableSorter) ((JMultilist) TestUi.get(search, "table")).getModel();
				assertEquals(1, found.getRowCount());
				// Column 1 of the found row holds the title.
				assertEquals("Library card", found.getRow(0)[1]);
				search.closeWindow();
			});
			// Any message other than a "Record added" one fails the test and is listed.
			assertEquals(List.of(), ok.messages.stream().filter(m -> !m.startsWith("Record added")).toList());
		}
	}

	@Test
	void adminLogOutKeepsTheTextOfAnInformationInUpdate() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		// A one-element array so the details screen made in one event-thread block can be used in
		// the later ones.
		FrmInfoADetails[] dtls = new FrmInfoADetails[1];
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				// The main window is made because the admin login below is reached through its
				// menu.
				GUIManager.setFAMain(new FAMain());
				FrmInfoCategory cat = GUIManager.getFrmInfoCategory();
				((JTextComponent) TestUi.get(cat, "txtCategoryName")).setText("Home");
				((JButton) TestUi.get(cat, "btnAdd")).doClick();
				cat.closeWindow();
				dtls[0] = GUIManager.getFrmInfoADetails((Integer) ((HashMap) FASqlExecutor.select(
						"SELECT CATEGORY_ID FROM INFO_CATEGORY").get(0)).get("CATEGORY_ID"));
				((JTextComponent) TestUi.get(dtls[0], "txtInfoTitle")).setText("Library card");
				((JTextComponent) TestUi.get(dtls[0], "txtInfoText")).setText("Card 42");
				((JButton) TestUi.get(dtls[0], "btnAdd")).doClick();
			});
			// The admin logs in through Tools / Administrator Log In of the main window.
			SwingUtilities.invokeLater(((JMenuItem) TestUi.get(GUIManager.getFAMain(), "miAdminLogin"))::doClick);
			DlgPassword login = TestUi.waitFor(DlgPassword.class);
			TestUi.onEdt(() -> {
				((JTextComponent) TestUi.get(login, "txtUserId")).setText("admin");
				((JTextComponent) TestUi.get(login, "txtPassword")).setText("admin");
				((JButton) TestUi.get(login, "btnSubmit")).doClick();
			});
			// The record is loaded for update, the admin logs out on the screen, then Update.
			TestUi.onEdt(() -> {
				// Double-clicking row 0 loads the saved record into the fields for update.
				TestUi.doubleClick(dtls[0], "table", 0);
				((JButton) TestUi.get(dtls[0], "btnSecure")).doClick();
				((JButton) TestUi.get(dtls[0], "btnAdd")).doClick();
				dtls[0].closeWindow();
				// The main window is disposed here, as this class has no step after each test to
				// do it.
				GUIManager.getFAMain().dispose();
			});
			// The stored text must still be the one first saved; the messages are shown if it is
			// not.
			assertEquals("Card 42", ((HashMap) FASqlExecutor.select(
					"SELECT INFO_TEXT FROM INFO_DETAILS").get(0)).get("INFO_TEXT"), ok.messages.toString());
		}
	}
}
