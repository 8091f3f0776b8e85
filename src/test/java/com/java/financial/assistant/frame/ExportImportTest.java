/*
 * Runs the export and import screens as the admin would, with each test on a new database in its
 * own temporary folder. Each test first stores one known expense through addExpense, whose text
 * holds a quote, a semicolon and a SQL comment marker. export picks the tab and the dialect,
 * presses Export and lets runWithPassword log in and choose the file; importFile types the path
 * instead, so no file dialog is needed. Both then wait through waitFor for a new end message and
 * join the screen's worker thread before the file or the rows are checked.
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
import com.java.financial.assistant.bean.MEDetailsBean;
import com.java.financial.assistant.db.FASqlExecutor;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File / Export and File / Import, as the admin runs them: the export screen
 * writes the schema and the data of a database holding an expense of our own, and the import
 * screen runs such a data script into a new database of the other dialect.
 */
class ExportImportTest {

	/**
	 * An instance field, so each test gets a fresh folder and starts with an empty database.
	 */
	@TempDir
	Path dir;

	@AfterEach
	void closeWindows() throws Exception {
		// The screens are closed through GUIManager first and then every window is disposed, so
		// nothing from one test is left for the next; tests also call this between export and
		// import.
		TestUi.onEdt(() -> {
			GUIManager.closeFrmExport();
			GUIManager.closeFrmImport();
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void exportWritesSchemaAndDataScripts() throws Exception {
		// The database is Access, but the scripts below are written in Oracle syntax.
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		addExpense();

		File schema = dir.resolve("schema.sql").toFile();
		File data = dir.resolve("data.sql").toFile();
		// The same answerer serves both exports; each export checks only the messages recorded
		// after its own start index.
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			export(0, "Oracle", schema, answerer);
			export(1, "Oracle", data, answerer);
		}

		String sSchema = Files.readString(schema.toPath());
		assertTrue(sSchema.contains("CREATE TABLE ME_DETAILS"), sSchema);
		assertTrue(sSchema.contains("DROP TABLE ME_DETAILS;"), sSchema);
		assertFalse(sSchema.contains("FA_SYSTEM_CODES"), sSchema);
		String sData = Files.readString(data.toPath());
		assertTrue(sData.contains("* FAssistant Vesrion"), sData);
		assertTrue(sData.contains("TRUNCATE TABLE ME_DETAILS;"), sData);
		assertTrue(sData.contains("insert into ME_DETAILS"), sData);
		assertTrue(sData.contains("to_date('15-"), sData);
		// The quote in the subtype is doubled, and the semicolon and -- in the description stay
		// inside the string literal.
		assertTrue(sData.contains(", 2, 42.5, 501, 'O''Hare taxi', 301, 'Late flight; -- no bus', "), sData);
		assertFalse(sData.contains("FA_APP_USERS"), sData);
	}

	@Test
	void importRunsAnExportedDataScriptIntoANewDatabase() throws Exception {
		// The source is Oracle in folder a and the target is Access in folder b, so the import
		// crosses dialects; the data is exported in Access syntax for that target.
		TestDatabase.create(Files.createDirectories(dir.resolve("a")), "Oracle");
		ScreenDetails.init();
		addExpense();
		File data = dir.resolve("FAData_Access.sql").toFile();
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			// The data in Access syntax: the user picks Microsoft Access on the export screen.
			export(1, "Microsoft Access", data, answerer);
			// Called directly so the export screen is gone before a new database is made.
			closeWindows();

			TestDatabase.create(Files.createDirectories(dir.resolve("b")), "MSAccess");
			// No expense before the import, so the single row found afterwards can only come from
			// the script.
			assertEquals(0, FASqlExecutor.select(new MEDetailsBean()).size());
			int before = importFile(data, answerer);
			assertTrue(answerer.messages.get(before).contains("is complete"), answerer.messages.toString());
		}

		List rows = FASqlExecutor.select(new MEDetailsBean());
		assertEquals(1, rows.size());
		MEDetailsBean back = (MEDetailsBean) rows.get(0);
		// The quote, semicolon and -- come back unchanged after the round trip.
		assertEquals("O'Hare taxi", back.getExpenseSubType());
		assertEquals("Late flight; -- no bus", back.getExpenseDesc());
		assertEquals(new Double(42.5), back.getAmount());
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").parse("15-03-2008"), back.getExpenseDate());
	}

	@Test
	void importKeepsAStatementEndingInALineCommentApartFromTheNext() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		addExpense();
		File data = dir.resolve("FAData_Access.sql").toFile();
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			export(1, "Microsoft Access", data, answerer);
			closeWindows();
			// The expense's line gets a note with a quote mark and a second expense follows it.
			String sInsert = Files.readAllLines(data.toPath()).stream()
					.filter(l -> l.startsWith("insert into ME_DETAILS")).findFirst().get();
			// Appends a line comment holding an apostrophe after the first insert, followed by a
			// copy of that insert with its leading value 7 changed to 8, so the two statements are
			// only a line apart.
			Files.writeString(data.toPath(), Files.readString(data.toPath()).replace(sInsert, sInsert
					+ " -- Bob's note" + System.lineSeparator() + sInsert.replace("values (7,", "values (8,")));

			importFile(data, answerer);
			// Two rows show that the copied insert ran as its own statement after the commented
			// line.
			assertEquals(2, FASqlExecutor.select(new MEDetailsBean()).size(), answerer.messages.toString());
		}
	}

	/**
	 * The expense id of 7 is the value that the third test rewrites from "values (7,"; the insert
	 * must report one row written.
	 */
	private static void addExpense() throws Exception {
		MEDetailsBean bean = new MEDetailsBean();
		bean.setExpenseId(new Integer(7));
		bean.setAccountId(new Integer(3));
		bean.setExpenseDate(new SimpleDateFormat("dd-MM-yyyy").parse("15-03-2008"));
		bean.setMonthIndex(new Integer(2));
		bean.setAmount(new Double(42.5));
		bean.setExpenseTypeId(new Integer(501));
		bean.setExpenseSubType("O'Hare taxi");
		bean.setExpenseModeId(new Integer(301));
		bean.setExpenseDesc("Late flight; -- no bus");
		bean.setLastUpdateTime(new Timestamp(System.currentTimeMillis()));
		assertEquals(1, FASqlExecutor.insert(bean));
	}

	/** Imports the file on the import screen; gives the index of the import's first message. */
	private static int importFile(File data, DialogAnswerer answerer) throws Exception {
		FrmImport frame = open(() -> GUIManager.getFrmImport());
		TestUi.onEdt(() -> ((JTextField) TestUi.get(frame, "txtFile")).setText(data.getPath()));
		// The messages of this import start at this index, which the caller uses to find the end
		// message.
		int before = answerer.messages.size();
		JButton btnImport = TestUi.get(frame, "btnImport");
		// With a null file, runWithPassword stops once the login is done and waits for no file
		// dialog.
		runWithPassword(btnImport::doClick, null);
		waitFor(answerer, before);
		((Thread) TestUi.get(frame, "importThread")).join(10000);
		return before;
	}

	/** Exports on the tab given (0 schema, 1 data) for the database named, into the file. */
	private static void export(int tab, String dbType, File file, DialogAnswerer answerer) throws Exception {
		FrmExport frame = open(() -> GUIManager.getFrmExport());
		TestUi.onEdt(() -> {
			((JTabbedPane) TestUi.get(frame, "jtpOptions")).setSelectedIndex(tab);
			((JComboBox) TestUi.get(frame, tab == 0 ? "lstSchemaDBType" : "lstDataDBType")).setSelectedItem(dbType);
		});
		int before = answerer.messages.size();
		JButton btnExport = TestUi.get(frame, "btnExport");
		runWithPassword(btnExport::doClick, file);
		waitFor(answerer, before);
		// The end message must name the path of the file written.
		assertTrue(answerer.messages.get(before).contains(file.getPath()), answerer.messages.toString());
		// the file is closed once the message is answered
		((Thread) TestUi.get(frame, "exportThread")).join(10000);
	}

	/**
	 * Runs the opener on the event thread and returns its result through a one-element array, with
	 * an unchecked cast to the caller's type.
	 */
	private static <T> T open(java.util.concurrent.Callable<T> opener) throws Exception {
		Object[] frame = new Object[1];
		TestUi.onEdt(() -> frame[0] = opener.call());
		@SuppressWarnings("unchecked")
		T t = (T) frame[0];
		return t;
	}

	/**
	 * Presses the button, then logs the admin in on the password dialog the screen opens and, when
	 * a file is given, picks it in the file dialog that follows.
	 */
	private static void runWithPassword(Runnable press, File file) throws Exception {
		// Queued so the button's handler can show its dialogs while this thread polls for them.
		SwingUtilities.invokeLater(press);
		boolean bLoggedIn = false;
		// With no file given this starts true, so the loop ends on the login alone.
		boolean bChosen = file == null;
		// Polls every 100 ms, up to 300 times (about 30 seconds), until the login and the file
		// choice are both done.
		for (int i = 0; i < 300 && !(bLoggedIn && bChosen); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (!bLoggedIn && w instanceof DlgPassword && w.isShowing()) {
					DlgPassword dlg = (DlgPassword) w;
					TestUi.onEdt(() -> {
						((JTextField) TestUi.get(dlg, "txtUserId")).setText("admin");
						((JTextField) TestUi.get(dlg, "txtPassword")).setText("admin");
						((JButton) TestUi.get(dlg, "btnSubmit")).doClick();
					});
					bLoggedIn = true;
				} else if (bLoggedIn && !bChosen && w instanceof JDialog && w.isShowing()) {
					// Dialogs without a file chooser, such as messages, give null and are skipped.
					JFileChooser chooser = DialogAnswerer.find((JDialog) w, JFileChooser.class);
					if (chooser != null) {
						// invokeAndWait makes sure the selection is approved before bChosen is
						// set.
						SwingUtilities.invokeAndWait(() -> {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						});
						bChosen = true;
					}
				}
			}
		}
		assertTrue(bLoggedIn && bChosen, "password or file dialog not shown");
	}

	/**
	 * Waits up to 600 times 100 ms (about a minute) for the message count to pass the start index.
	 */
	private static void waitFor(DialogAnswerer answerer, int before) throws Exception {
		for (int i = 0; i < 600 && answerer.messages.size() <= before; i++) {
			Thread.sleep(100);
		}
		assertTrue(answerer.messages.size() > before, "no end message");
	}
}
