/*
 * Walks the install wizard from its first page through the install, then checks the files and
 * configuration written and starts the database layer on them. user.dir is pointed at a download
 * folder holding a small FAssistant.jar and is restored in finally. The pages are stepped with
 * Next, and fields are filled through set on the event thread. A file given as the application
 * root is refused first, and then two users are entered. After the install thread ends, the test
 * reads FAConfig.properties, sets up FAConfig, FAProperties and FADataBaseManager from it, and
 * checks the SUPERUSER's id and password.
 */
package com.java.financial.assistant.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.bean.AppUsersBean;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.install.InstallWindow;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.Password;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The install wizard as FAMain starts it with no FAConfig.properties: a new user walks through it
 * with the default blank Microsoft Access database and installs; the program's database layer
 * then starts on the configuration written, and the users hold the passwords given.
 */
class InstallTest {

	@TempDir
	Path dir;

	@Test
	void wizardInstallsOnTheDefaultBlankDatabase() throws Exception {
		// The folder the wizard is started from holds FAssistant.jar.
		Path start = Files.createDirectories(dir.resolve("download"));
		// Only the presence of the jar and its copy into the application folder are checked, so
		// three bytes are enough.
		Files.write(start.resolve("FAssistant.jar"), new byte[] {1, 2, 3});
		Path root = Files.createDirectories(dir.resolve("apps"));
		Path app = root.resolve("FAssistant");
		String userDir = System.getProperty("user.dir");
		// user.dir applies to the whole JVM, so it is changed only for the wizard run and restored
		// in finally.
		System.setProperty("user.dir", start.toString());
		try (DialogAnswerer answerer = new DialogAnswerer("OK")) {
			InstallWindow.runSetUp();
			assertEquals(List.of(), answerer.messages);
			InstallWindow wizard = null;
			// Keeps the last showing InstallWindow found.
			for (Window w : Window.getWindows()) {
				if (w instanceof InstallWindow && w.isShowing()) {
					wizard = (InstallWindow) w;
				}
			}
			// An effectively final copy, so the lambdas below can use it.
			InstallWindow win = wizard;
			JButton btnNext = TestUi.get(win, "btnNext");

			// a file is no application root
			set(win, "txtAppDir", start.resolve("FAssistant.jar").toString());
			TestUi.onEdt(btnNext::doClick);
			assertTrue(answerer.messages.get(0).contains("is a file"), answerer.messages.toString());

			set(win, "txtAppDir", root.toString());
			TestUi.onEdt(btnNext::doClick); // general
			TestUi.onEdt(btnNext::doClick); // database: default blank FA.mdb
			TestUi.onEdt(btnNext::doClick); // security
			TestUi.onEdt(btnNext::doClick); // users
			set(win, "txtUserId", "myuser");
			set(win, "txtNewPswd", "secret1");
			set(win, "txtConfPswd", "secret1");
			TestUi.onEdt(btnNext::doClick); // the admin user is still missing: shown next
			set(win, "txtUserId", "myadmin");
			set(win, "txtNewPswd", "adminpw1");
			set(win, "txtConfPswd", "adminpw1");
			TestUi.onEdt(btnNext::doClick); // finish
			// Only one message so far, the refusal of the file, so none of the later pages raised
			// a message.
			assertEquals(1, answerer.messages.size(), answerer.messages.toString());
			TestUi.onEdt(btnNext::doClick); // install
			((Thread) TestUi.get(win, "installThread")).join(120000);
			assertTrue(answerer.messages.get(1).contains("new blank database FA.mdb"), answerer.messages.toString());
			TestUi.onEdt(win::dispose);
		} finally {
			System.setProperty("user.dir", userDir);
		}

		assertTrue(Files.exists(app.resolve("FAssistant.jar")));
		assertTrue(Files.exists(app.resolve("Run.sh")));
		String config = Files.readString(app.resolve("FAConfig.properties"));
		assertTrue(config.contains("dbType=MSAccess"), config);
		// The DBQ entry points at FA.mdb inside the new application folder.
		assertTrue(config.contains("DBQ=" + app.resolve("FA.mdb")), config);

		FAConfig.init(app.resolve("FAConfig.properties").toString());
		FAProperties.init();
		// The security page was left as it came up, and the password read back is changeme.
		assertEquals("changeme", FAConfig.getDBPassword());
		FADataBaseManager.init(true);
		AppUsersBean key = new AppUsersBean();
		// The user is looked up by the SUPERUSER role, and the first row is taken.
		key.setUserRole("SUPERUSER");
		AppUsersBean admin = (AppUsersBean) FASqlExecutor.select(key).get(0);
		assertEquals("myadmin", admin.getUserId());
		// The password is checked through Password.chkPasswd against the stored value rather than
		// compared as text.
		assertTrue(new Password().chkPasswd("adminpw1", admin.getPassword()));
	}

	/**
	 * Sets the named text field of the wizard on the event thread.
	 */
	private static void set(InstallWindow win, String field, String text) throws Exception {
		TestUi.onEdt(() -> ((JTextField) TestUi.get(win, field)).setText(text));
	}
}
