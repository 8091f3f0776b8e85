/*
 * Runs a reminder through its screens on an Oracle database, inside one event-thread task. It
 * makes category Bills and opens it. A first Add without a frequency is refused, then the reminder
 * is saved as Weekly on Monday and Friday from a set start date. Reopened, the screen must load
 * those choices back, and the reminder search must find it by frequency. The answerer's messages
 * must hold exactly one refusal besides the "Record added" notices.
 */
package com.java.financial.assistant.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reminder accounts on Oracle: a category made on its screen, a weekly reminder added through the
 * Open screen (refused first without a frequency), its schedule and start date shown again when
 * reopened, and found by frequency.
 */
class ReminderAccountTest {

	/**
	 * Each run gets a new directory for its database.
	 */
	@TempDir
	Path dir;

	@Test
	void weeklyReminderIsSavedReopenedAndFound() throws Exception {
		TestDatabase.create(dir, "Oracle");
		ScreenDetails.init();
		FALayout.init();
		// The start date is parsed once, so the value saved and the value read back can be
		// compared with equals.
		Date start = new SimpleDateFormat("dd-MM-yyyy").parse("01-12-2026");
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmReminderCategory cat = GUIManager.getFrmReminderCategory();
				((JTextComponent) TestUi.get(cat, "txtCategoryName")).setText("Bills");
				((JButton) TestUi.get(cat, "btnAdd")).doClick();
				cat.closeWindow();

				FrmOpenReminderAccount open = GUIManager.getFrmOpenReminderAccount();
				((JComboBoxField) TestUi.get(open, "lstCategoryName")).setSelectedItem("Bills");
				((JButton) TestUi.get(open, "btnOpen")).doClick();
				// The category id is read from the table because the screen gives it, and the
				// details screen is looked up by that id.
				Integer categoryId = (Integer) ((HashMap) FASqlExecutor.select(
						"SELECT CATEGORY_ID FROM REMINDER_CATEGORY").get(0)).get("CATEGORY_ID");
				FrmReminderADetails dtls = GUIManager.getFrmReminderADetails(categoryId);
				((JTextComponent) TestUi.get(dtls, "txtReminderTitle")).setText("Power bill");
				((JButton) TestUi.get(dtls, "btnAdd")).doClick();
				((JComboBoxField) TestUi.get(dtls, "lstFrequency")).setSelectedItem("Weekly");
				((AbstractButton) TestUi.get(dtls, "cbMon")).setSelected(true);
				((AbstractButton) TestUi.get(dtls, "cbFri")).setSelected(true);
				((JDateTextField) TestUi.get(dtls, "txtStartDate")).setDate(start);
				((JButton) TestUi.get(dtls, "btnAdd")).doClick();
				dtls.closeWindow();

				((JButton) TestUi.get(open, "btnOpen")).doClick();
				dtls = GUIManager.getFrmReminderADetails(categoryId);
				JMultilist table = TestUi.get(dtls, "table");
				// Only one row is listed, so the refused Add saved no record.
				assertEquals(1, table.getRowCount());
				// The handler is called directly to load row 0 into the form, as a user's
				// selection would.
				dtls.tableSelectionChanged(new EventObject(table), 2, 0);
				assertEquals("Weekly", ((JComboBoxField) TestUi.get(dtls, "lstFrequency")).getSelectedItem());
				assertTrue(((AbstractButton) TestUi.get(dtls, "cbMon")).isSelected());
				assertTrue(((AbstractButton) TestUi.get(dtls, "cbFri")).isSelected());
				// Sunday was never ticked, so the check also shows that the days are not all
				// loaded as set.
				assertFalse(((AbstractButton) TestUi.get(dtls, "cbSun")).isSelected());
				assertEquals(start, ((JDateTextField) TestUi.get(dtls, "txtStartDate")).getDate());
				dtls.closeWindow();
				open.closeWindow();

				FrmReminderAccountSearch search = GUIManager.getFrmReminderAccountSearch();
				((JComboBoxField) TestUi.get(search, "lstSearchCriteria2")).setSelectedItem("=");
				((JComboBoxField) TestUi.get(search, "lstFrequency")).setSelectedItem("Weekly");
				((JButton) TestUi.get(search, "btnSearch")).doClick();
				TableSorter found = (TableSorter) ((JMultilist) TestUi.get(search, "table")).getModel();
				assertEquals(1, found.getRowCount());
				assertEquals("Power bill", found.getRow(0)[1]);
				search.closeWindow();
			});
			// the only other message: the first Add, without a frequency, asks for one
			List<String> others = ok.messages.stream().filter(m -> !m.startsWith("Record added")).toList();
			// The message list is passed as the failure text, so a failed run shows what was said.
			assertEquals(1, others.size(), others.toString());
			assertTrue(others.get(0).startsWith("No value selected for Frequency"), others.get(0));
		}
	}
}
