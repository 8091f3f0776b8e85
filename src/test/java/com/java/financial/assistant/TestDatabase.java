package com.java.financial.assistant;

import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.install.InstallWindow;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.SystemCodeCache;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Test helper: a new database of the given type ("Oracle" or "MSAccess") in a folder, through the
 * stand-in driver, with the system tables and schema loaded by the installer's own script runner,
 * and the program's configuration, database layer and code cache started on it.
 */
public final class TestDatabase {
	private TestDatabase() {
	}

	public static Path create(Path dir, String dbType) throws Exception {
		return create(dir, dbType, "");
	}

	/** As create(dir, dbType), with settings lines ("key=value\n") added to the configuration. */
	public static Path create(Path dir, String dbType, String settings) throws Exception {
		boolean bOracle = "Oracle".equals(dbType);
		String url;
		if (bOracle) {
			// The Oracle URL names no folder, so the folder is given in this JVM-wide property,
			// and the latest create sets it for all.
			System.setProperty("fa.oracle.dir", dir.toString());
			url = "jdbc:oracle:thin:@localhost:1521:FATEST";
		} else {
			File mdb = dir.resolve("FA.mdb").toFile();
			// Each test gets its own copy of the blank database, and the URL points at it by path.
			FAUtil.copyResourceFile("com/java/financial/assistant/resources/FA_Blank.mdb", mdb);
			url = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=" + mdb.getPath();
		}
		Path config = dir.resolve("FAConfig.properties");
		// The installer's template first, so that every setting starts from its default whatever
		// an earlier test set; later keys overwrite earlier ones.
		FAUtil.copyResourceFile("com/java/financial/assistant/resources/FAConfig.properties", config.toFile());
		// The settings come last, so they override both the template and the lines written before
		// them.
		Files.writeString(config, "\ndbType=" + dbType + "\ndbDriver=" + FAConstants.mpDBDriver.get(dbType)
			+ "\ndbUrl=" + url + "\ndbUserId=sa\ndbPassword=\n" + settings, StandardOpenOption.APPEND);

		// This order matters: configuration, then properties, then the database layer. The script
		// runner and the code cache below both use the database layer.
		FAConfig.init(config.toString());
		FAProperties.init();
		FADataBaseManager.init(true);

		// runScriptFile is private, so it is reached by reflection; the parameter types must match
		// its declaration exactly.
		Method runScriptFile = InstallWindow.class.getDeclaredMethod("runScriptFile", String.class, boolean.class);
		runScriptFile.setAccessible(true);
		InstallWindow installer = new InstallWindow();
		String suffix = bOracle ? "Oracle.sql" : "Access.sql";
		// SystemTables runs before SystemSchema.
		runScriptFile.invoke(installer, "com/java/financial/assistant/resources/SystemTables_" + suffix, Boolean.FALSE);
		runScriptFile.invoke(installer, "com/java/financial/assistant/resources/SystemSchema_" + suffix, Boolean.FALSE);
		// Disposed so that its window is not found by later window lookups.
		installer.dispose();

		// Last, so that it loads from the tables just created.
		SystemCodeCache.init();
		return config;
	}
}
