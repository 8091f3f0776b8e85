/*
 * Checks three features reached from the menus against one temporary database created once for the
 * class. A password change is verified by reading the user row back and testing both the new and
 * the old password against it with Password.chkPasswd. The help and about frames are checked for
 * their opening text and version label. A table layout saved from the table's pop-up menu must
 * come back when the frame is reopened, and the default layout item must undo it. Frames are
 * opened through GUIManager on the event thread and closed by sending WINDOW_CLOSING.
 */
package com.java.financial.assistant.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AppUsersBean;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.PopupListener;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.Password;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Change password (Tools), the help screens, and a table layout saved from the table's pop-up
 * menu, each opened as the menus open them.
 */
class ToolsHelpLayoutTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void database() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
	}

	/**
	 * Sends the window-closing event, as the close button would, so the frame's own close handling
	 * runs.
	 */
	private static void close(JFrame frame) throws Exception {
		TestUi.onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	@Test
	void changePasswordStoresTheNewPassword() throws Exception {
		FrmChangePassword[] frame = new FrmChangePassword[1];
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				frame[0] = GUIManager.getFrmChangePassword();
				((JComboBox) TestUi.get(frame[0], "lstUserId")).setSelectedItem("appuser");
				((JTextComponent) TestUi.get(frame[0], "txtOldPswd")).setText("appuser");
				((JTextComponent) TestUi.get(frame[0], "txtNewPswd")).setText("secret77");
				((JTextComponent) TestUi.get(frame[0], "txtConfPswd")).setText("secret77");
				// Calls the submit action by name with an empty parameter-type list instead of
				// clicking, then reads the single message it shows.
				TestUi.call(frame[0], "doActionForSubmit", new Class[0]);
			});
			assertEquals(1, answerer.messages.size());
			assertTrue(answerer.messages.get(0).contains("Password changed successfully"), answerer.messages.get(0));
		}
		close(frame[0]);

		AppUsersBean key = new AppUsersBean();
		key.setUserId("appuser");
		AppUsersBean stored = (AppUsersBean) FASqlExecutor.select(key).get(0);
		// The new password must match the stored value and the old one must not, so the row was
		// really replaced.
		assertTrue(new Password().chkPasswd("secret77", stored.getPassword()));
		assertTrue(!new Password().chkPasswd("appuser", stored.getPassword()));
	}

	@Test
	void helpScreensShowTheirTexts() throws Exception {
		// The first three frames are checked by their text's opening words, the About window only
		// by its version label.
		JFrame[] frames = new JFrame[4];
		TestUi.onEdt(() -> {
			frames[0] = GUIManager.getFrmReadMe();
			frames[1] = GUIManager.getFrmEnhancements();
			frames[2] = GUIManager.getFrmPlugins();
			frames[3] = GUIManager.getAboutWindow();
		});
		String[] titles = {"Read Me", "Enhancements", "Plug-ins"};
		for (int i = 0; i < 3; i++) {
			String text = ((JTextComponent) TestUi.get(frames[i], "txtText")).getText();
			assertTrue(text.startsWith("Financial Assistant - " + titles[i]), text);
		}
		assertEquals("Release Version : " + FAProperties.getApplicationVersion(),
			((JLabel) TestUi.get(frames[3], "lblVersion")).getText());
		for (JFrame frame : frames) {
			close(frame);
		}
	}

	@Test
	void savedTableLayoutComesBackWhenTheScreenIsReopened() throws Exception {
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			FrmPABCategory[] frame = new FrmPABCategory[1];
			TestUi.onEdt(() -> {
				frame[0] = GUIManager.getFrmPABCategory();
				JMultilist table = TestUi.get(frame[0], "table");
				// the user drags "Status" before "Category Name" and widens it
				table.getColumnModel().moveColumn(2, 1);
				table.setColumnWidth(1, 120);
				menuItem(table, "Save Current Table Layout").doClick();
			});
			// Saving the layout shows exactly one message.
			assertEquals(1, answerer.messages.size());
			close(frame[0]);

			// A fresh frame from GUIManager must read the saved order and width back; the default
			// item then puts Category Name back at column 1.
			TestUi.onEdt(() -> {
				frame[0] = GUIManager.getFrmPABCategory();
				JMultilist table = TestUi.get(frame[0], "table");
				assertEquals("Status", table.getColumnName(1));
				assertEquals(120, table.getColumnWidth(1));
				menuItem(table, "Default Table Layout").doClick();
				assertEquals("Category Name", table.getColumnName(1));
			});
			close(frame[0]);
		}
	}

	/**
	 * Finds the table's PopupListener among its mouse listeners and reads its popupMenu field
	 * through TestUi.get; fails with an AssertionError when no item has the text.
	 */
	private static JMenuItem menuItem(JMultilist table, String text) throws Exception {
		for (MouseListener listener : table.getMouseListeners()) {
			if (listener instanceof PopupListener) {
				JPopupMenu menu = TestUi.get(listener, "popupMenu");
				for (Component item : menu.getComponents()) {
					if (text.equals(((JMenuItem) item).getText())) {
						return (JMenuItem) item;
					}
				}
			}
		}
		throw new AssertionError("no pop-up item " + text);
	}
}
