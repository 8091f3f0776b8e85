/*
 * For each database type, builds a new database through TestDatabase and checks three code-cache
 * lookups against values the system scripts load. It then inserts one monthly expense bean with
 * FASqlExecutor, selects it back by expense id alone, and compares amount, date, sub type and type
 * id.
 */
package com.java.financial.assistant.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.bean.MEDetailsBean;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.SystemCodeCache;

import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * For each dialect, the installer's script runner loads SystemTables and SystemSchema into a new
 * database through the stand-in driver; the code cache loads from it and a bean round-trips.
 */
class SystemScriptsTest {

	/**
	 * JUnit gives each invocation of the parameterised test a new, empty folder, so the two
	 * dialects share no database file or configuration.
	 */
	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(strings = {"Oracle", "MSAccess"})
	void scriptsLoadAndServeTheProgram(String dbType) throws Exception {
		TestDatabase.create(dir, dbType);
		assertEquals(FAConstants.mpDBType, SystemCodeCache.getCategoryAsTable(FAConstants.CAT_DB_TYPE));
		assertEquals("Monthly Expense", SystemCodeCache.getCodeDesc(FAConstants.CAT_ACCOUNT_TYPE, "101"));
		assertEquals("United States - $", SystemCodeCache.getCurrencyOptionText(new Integer(101)));

		MEDetailsBean bean = new MEDetailsBean();
		bean.setExpenseId(new Integer(1001));
		bean.setAccountId(new Integer(1001));
		// Parsed at local midnight, so the equality check on the date read back needs the stored
		// date to return the same instant.
		bean.setExpenseDate(new SimpleDateFormat("dd-MM-yyyy").parse("15-03-2008"));
		bean.setMonthIndex(new Integer(2));
		bean.setAmount(new Double(125.75));
		bean.setExpenseTypeId(new Integer(501));
		bean.setExpenseSubType("Bus fare");
		bean.setExpenseModeId(new Integer(301));
		bean.setExpenseDesc("Ticket");
		bean.setLastUpdateTime(new Timestamp(System.currentTimeMillis()));
		// insert gives the number of rows written, which is one here.
		assertEquals(1, FASqlExecutor.insert(bean));

		MEDetailsBean key = new MEDetailsBean();
		key.setExpenseId(new Integer(1001));
		List rows = FASqlExecutor.select(key);
		assertEquals(1, rows.size());
		MEDetailsBean back = (MEDetailsBean) rows.get(0);
		assertEquals(new Double(125.75), back.getAmount());
		assertEquals(bean.getExpenseDate(), back.getExpenseDate());
		assertEquals("Bus fare", back.getExpenseSubType());
		assertEquals(new Integer(501), back.getExpenseTypeId());
		assertTrue(back.getLastUpdateTime() != null);
	}
}
