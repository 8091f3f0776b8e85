/*
 * Starts the main window on a new database of each dialect after storing one birthday, one
 * maturing deposit and one daily reminder, then checks that each reminder table shows one row. It
 * then clicks every menu item held in the window's hmMenuScreens map. For each item it compares
 * the windows showing and the answerer's message count before and after the click. Failures are
 * collected rather than thrown, so one run reports every item that broke. closeWindows sends a
 * closing event to each other window that is showing and then disposes all windows.
 */
package com.java.financial.assistant.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BACategoryBean;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.PABCategoryBean;
import com.java.financial.assistant.bean.PABMasterBean;
import com.java.financial.assistant.bean.ReminderADetailsBean;
import com.java.financial.assistant.bean.ReminderCategoryBean;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The start after the log-in, as FAMain.main runs it, on a database made by the scripts: the
 * reminder windows show the dates of the coming days kept as the screens keep them, and every menu
 * item opens a screen of its own without a message or an error.
 */
class FAMainTest {

	/**
	 * An instance field, so each parameter run gets its own folder and database.
	 */
	@TempDir
	Path dir;

	@AfterEach
	void closeWindows() throws Exception {
		TestUi.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !(w instanceof FAMain)) {
					// The closing event goes first so each screen's own close handling runs before
					// the window is disposed.
					w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				}
				w.dispose();
			}
		});
	}

	@ParameterizedTest
	@ValueSource(strings = {"MSAccess", "Oracle"})
	void startShowsRemindersAndEveryMenuItemOpensItsScreen(String dbType) throws Exception {
		TestDatabase.create(dir, dbType);
		ScreenDetails.init();
		FALayout.init(dir.resolve("FALayout.properties").toString());
		addReminderData();

		List<String> failures = new ArrayList<>();
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> GUIManager.setFAMain(new FAMain()));
			FAMain main = GUIManager.getFAMain();
			for (String table : new String[] {"tblImpRem", "tblMatRem", "tblMsgRem"}) {
				assertEquals(1, ((JMultilist) TestUi.get(main, table)).getRowCount(), table);
			}

			HashMap items = TestUi.get(main, "hmMenuScreens");
			// More than 40 entries shows the map was filled, so the loop really covers the menu.
			assertTrue(items.size() > 40);
			for (Object item : items.keySet()) {
				String name = ((JMenuItem) item).getText();
				// A snapshot of the windows before the click; any window showing afterwards that
				// is not in this list counts as opened.
				List<Window> before = Arrays.asList(Window.getWindows());
				int messages = answerer.messages.size();
				try {
					TestUi.onEdt(() -> ((JMenuItem) item).doClick());
					// Gives the new screen time to show after the click has run on the event
					// thread.
					Thread.sleep(200);
				} catch (Exception e) {
					failures.add(name + ": " + e);
					// Continues so that an exception on one item still lets the others be tried.
					continue;
				}
				boolean opened = false;
				for (Window w : Window.getWindows()) {
					opened |= w.isShowing() && !before.contains(w);
				}
				// Fails when no new window showed or any message appeared; the entry holds the
				// item's text, ": no screen" when nothing opened, and the new messages.
				if (!opened || answerer.messages.size() > messages) {
					failures.add(name + (opened ? "" : ": no screen") + " "
						+ answerer.messages.subList(messages, answerer.messages.size()));
				}
			}
		}
		// Comparing with an empty list puts every collected failure into the assertion message.
		assertEquals(List.of(), failures);
	}

	/**
	 * A birth date two days ahead, a deposit maturing in three days and a daily reminder, written
	 * in the forms their screens write (birth date "DddMmmYyyyy", schedule "D:").
	 */
	private void addReminderData() throws Exception {
		// The dates are set relative to today so that they fall within the coming days that the
		// reminder tables show.
		Calendar birthDay = Calendar.getInstance();
		birthDay.add(Calendar.DATE, 2);
		Calendar maturity = Calendar.getInstance();
		maturity.add(Calendar.DATE, 3);

		PABCategoryBean pabCategory = new PABCategoryBean();
		pabCategory.setCategoryId(1);
		pabCategory.setCategoryName("Family");
		pabCategory.setActive(true);
		FASqlExecutor.insert(pabCategory);
		PABMasterBean person = new PABMasterBean();
		person.setAddressId(1);
		person.setCategoryId(1);
		person.setName("Anna");
		// For a birthday on 7 March this gives "D07M03Y1990"; one is added because Calendar counts
		// months from 0.
		person.setBirthDate(String.format("D%02dM%02dY1990", birthDay.get(Calendar.DATE),
			birthDay.get(Calendar.MONTH) + 1));
		person.setActive(true);
		FASqlExecutor.insert(person);

		BACategoryBean baCategory = new BACategoryBean();
		baCategory.setCategoryId(1);
		baCategory.setCategoryName("Deposits");
		baCategory.setCurrencyId(101);
		baCategory.setActive(true);
		baCategory.setShowMaturityReminder(true);
		FASqlExecutor.insert(baCategory);
		BADetailsBean deposit = new BADetailsBean();
		deposit.setDepositId(1);
		deposit.setCategoryId(1);
		deposit.setAccountNo("FD-1");
		// The deposit starts today and matures three days ahead.
		deposit.setStartDate(Calendar.getInstance());
		deposit.setEndDate(maturity);
		deposit.setActive(true);
		FASqlExecutor.insert(deposit);

		ReminderCategoryBean remCategory = new ReminderCategoryBean();
		remCategory.setCategoryId(1);
		remCategory.setCategoryName("Bills");
		remCategory.setActive(true);
		FASqlExecutor.insert(remCategory);
		ReminderADetailsBean reminder = new ReminderADetailsBean();
		reminder.setReminderId(1);
		reminder.setCategoryId(1);
		reminder.setReminderTitle("Pay rent");
		reminder.setFrequencyId(102);
		reminder.setScheduleDesc("D:");
		reminder.setActive(true);
		FASqlExecutor.insert(reminder);
	}
}
