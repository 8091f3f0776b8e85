/*
 * Checks the stock screens on one Access database and, in the portfolio test, on Oracle as well.
 * The helpers pass control in a fixed order: start builds the database and the answerer, and
 * openCategory adds category NSE and opens it. addStock then adds a stock and its transactions
 * through the details dialog, and close shuts the three screens. The tests check the quantity and
 * earnings saved from the transactions, the value shown on reopening, the search totals, the
 * portfolio figures, and the price watch quotes read from a file. The answerer stays open in
 * try-with-resources around each whole test.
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

import quotes.FileQuote;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Stock categories, accounts, transactions, search, portfolio and price watch. */
class SecuritiesTest {

	/**
	 * Each run, including each database type of the parameterized test, gets a new directory.
	 */
	@TempDir
	Path dir;

	@Test
	void stockWithTransactionsIsSavedReopenedAndFound() throws Exception {
		try (DialogAnswerer ok = start("MSAccess")) {
			FrmSADetails details = openCategory("");
			addStock(details, "Infy", "120.5", new String[][] {{"0", "100", "50", "10", "01-Jan-2024"},
				{"1", "40", "70", "5", "01-Jun-2024"}});
			HashMap row = (HashMap) FASqlExecutor.select("SELECT * FROM SA_MASTER").get(0);
			// The transactions were a buy of 100 and a sale of 40, which leaves 100 - 40 = 60.
			assertEquals(60, ((Number) row.get("CURRENT_QTY")).intValue());
			// The buy costs 100 × 50 + 10 = 5010 and the sale brings 40 × 70 - 5 = 2795, so the
			// earnings are 2795 - 5010 = -2215.
			assertEquals(-2215.0, ((Number) row.get("EARNINGS")).doubleValue(), 0.001);

			TestUi.onEdt(() -> details.closeWindow());
			FrmSADetails reopened = openAccount();
			TestUi.onEdt(() -> {
				Object[] shown = sorter(reopened).getRow(0);
				assertEquals("Infy", shown[2]);
				// The shown value is the quantity held times the current price: 60 × 120.5 = 7230.
				assertEquals(7230.0, ((Number) shown[4]).doubleValue(), 0.001);
				FrmSADetailsSearch search = GUIManager.getFrmSADetailsSearch();
				text(search, "txtStartDate", "01-Jan-2024");
				text(search, "txtEndDate", "31-Dec-2024");
				click(search, "btnSearch");
				TableSorter found = sorter(search);
				// The search returns the two transactions and a last row; that row's column 8
				// carries the earnings total of -2215.
				assertEquals(3, found.getRowCount());
				assertEquals(-2215.0, ((Number) found.getRow(2)[8]).doubleValue(), 0.001);
				search.closeWindow();
			});
			close();
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"MSAccess", "Oracle"})
	void portfolioFiguresAndPriceWatchQuotes(String dbType) throws Exception {
		try (DialogAnswerer ok = start(dbType)) {
			// The category's quotes come from the stand-in plug-in, reading the user's quotes file.
			Path quotes = dir.resolve("quotes.properties");
			// The test expects the first, second and fifth numbers of the INFY line to come back
			// as current price, open and previous close. TCS has one number, so only a price.
			Files.writeString(quotes, "INFY=200 190 205 188 195\nTCS=35\n");
			// The system property points the quote class at this file, and the class name is given
			// to the category as both its quote and price watch class.
			System.setProperty(FileQuote.FILE_PROPERTY, quotes.toString());
			FrmSADetails details = openCategory(FileQuote.class.getName());
			// The third transaction is of type 2. It leaves the quantity at 60 and adds 60 × 3 =
			// 180, so the earnings become -2215 + 180 = -2035.
			addStock(details, "Infy", "120.5", new String[][] {{"0", "100", "50", "10", "01-Jan-2024"},
				{"1", "40", "70", "5", "01-Jun-2024"}, {"2", "60", "3", "0", "01-Jul-2024"}});
			// Tcs costs 10 × 20 + 1 = 201 and is worth 10 × 10 = 100.
			addStock(details, "Tcs", "10", new String[][] {{"0", "10", "20", "1", "01-Feb-2024"}});

			TestUi.onEdt(() -> click(details, "btnPortfolio"));
			FrmSAPortfolio portfolioScreen = waitFor(FrmSAPortfolio.class);
			TableSorter portfolio = sorter(portfolioScreen);
			// name, earnings, current quantity, current value; the last row sums them
			double[][] expected = {{-2035, 60, 7230}, {-201, 10, 100}, {-2236, 70, 7330}};
			for (int i = 0; i < 3; i++) {
				Object[] shown = portfolio.getRow(i);
				assertEquals(expected[i][0], ((Number) shown[6]).doubleValue(), 0.001, "earnings " + shown[1]);
				assertEquals(expected[i][1], ((Number) shown[8]).doubleValue(), 0.001, "quantity " + shown[1]);
				assertEquals(expected[i][2], ((Number) shown[9]).doubleValue(), 0.001, "value " + shown[1]);
			}

			FrmSACategory category = GUIManager.getFrmSACategory();
			// The click is queued because the test thread must then wait for the list selector
			// that the click opens.
			SwingUtilities.invokeLater(() -> click(category, "btnPriceWatch"));
			DlgListSelector selector = waitFor(DlgListSelector.class);
			TestUi.onEdt(() -> {
				DefaultListModel from = TestUi.get(selector, "fromModel");
				((DefaultListModel) TestUi.get(selector, "toModel")).addElement(from.remove(0));
				click(selector, "btnSelect");
			});
			FrmSAPriceWatch priceWatch = waitFor(FrmSAPriceWatch.class);
			TestUi.onEdt(() -> click(priceWatch, "btnLatestQuotes"));
			// The loop polls for the message every 100 ms, giving up after about five seconds, and
			// then checks the table in either case.
			for (int i = 0; i < 50 && !ok.messages.toString().contains("price quote(s) received"); i++) {
				Thread.sleep(100);
			}
			TestUi.onEdt(() -> {
				TableSorter watched = sorter(priceWatch);
				assertEquals(2, watched.getRowCount());
				// current price, open and previous close of Infy; Tcs has a price only
				assertEquals(Arrays.asList(200.0, 190.0, 195.0), Arrays.asList(watched.getRow(0)[2], watched.getRow(0)[6], watched.getRow(0)[9]));
				// The open price of Tcs is null because its file line has a single number.
				assertEquals(Arrays.asList(35.0, null), Arrays.asList(watched.getRow(1)[2], watched.getRow(1)[6]));
				priceWatch.closeWindow();
				portfolioScreen.closeWindow();
			});
			close();
		}
	}

	/** A new database, the program's screen texts and layout, and an answerer for its messages. */
	private DialogAnswerer start(String dbType) throws Exception {
		// The database must exist before ScreenDetails and FALayout are set up.
		TestDatabase.create(dir, dbType);
		ScreenDetails.init();
		FALayout.init();
		return new DialogAnswerer("OK");
	}

	/** Adds the category NSE (first currency, given quote classes) and opens it. */
	private FrmSADetails openCategory(String quoteClass) throws Exception {
		TestUi.onEdt(() -> {
			FrmSACategory category = GUIManager.getFrmSACategory();
			text(category, "txtCategoryName", "NSE");
			((JComboBoxField) TestUi.get(category, "lstCurrency")).setSelectedIndex(0);
			// An empty class name leaves the category without a quote source, which is what the
			// first test passes.
			text(category, "txtQuoteClass", quoteClass);
			text(category, "txtPriceWatchClass", quoteClass);
			click(category, "btnAdd");
		});
		return openAccount();
	}

	/** Opens the first category through the Open Stock Account screen. */
	private FrmSADetails openAccount() throws Exception {
		TestUi.onEdt(() -> {
			FrmOpenSecurityAccount open = GUIManager.getFrmOpenSecurityAccount();
			((JComboBoxField) TestUi.get(open, "lstCategoryName")).setSelectedIndex(0);
			click(open, "btnOpen");
		});
		// The first category in a new database is expected to get id 22001, and Open is expected
		// to leave its details screen open.
		return GUIManager.getFrmSADetailsIfOpened(22001);
	}

	/** Adds a stock (its symbol the name in capitals) and, through its details dialog, its transactions {type, qty, price, fees, date}. */
	private void addStock(FrmSADetails details, String name, String price, String[][] transactions) throws Exception {
		TestUi.onEdt(() -> {
			// Clear empties the form first, so the second stock is added as a new one and does not
			// update the first.
			click(details, "btnClear");
			text(details, "txtSecurityName", name);
			text(details, "txtSymbol", name.toUpperCase());
			text(details, "txtCurrentPrice", price);
			click(details, "btnAdd");
			TableSorter stocks = sorter(details);
			// The test takes the row before the last as the new stock: after Tcs is added the rows
			// are Infy, Tcs and a last row, so Tcs is chosen.
			int row = stocks.getRowCount() - 2;
			stocks.setSelectedRow(row);
			// The row is selected in the model, then the screen's selection handler is called
			// directly so that the stock is loaded before its dialog opens.
			details.tableSelectionChanged(new EventObject(TestUi.get(details, "table")), 2, row);
		});
		SwingUtilities.invokeLater(() -> click(details, "btnShowDetails"));
		DlgSADetails dialog = waitFor(DlgSADetails.class);
		for (String[] tr : transactions) {
			TestUi.onEdt(() -> {
				((JComboBox) TestUi.get(dialog, "lstTrType")).setSelectedIndex(Integer.parseInt(tr[0]));
				text(dialog, "txtTrQty", tr[1]);
				text(dialog, "txtTrPrice", tr[2]);
				text(dialog, "txtTrFees", tr[3]);
				text(dialog, "txtTrDate", tr[4]);
				click(dialog, "btnAdd");
			});
		}
		TestUi.onEdt(() -> click(dialog, "btnClose"));
		// The details screen stores the dialog's totals once the dialog has closed.
		TestUi.onEdt(() -> { });
	}

	private void close() throws Exception {
		TestUi.onEdt(() -> {
			// The details screen is closed first, then the Open screen, then the category screen.
			GUIManager.getFrmSADetailsIfOpened(22001).closeWindow();
			GUIManager.getFrmOpenSecurityAccount().closeWindow();
			GUIManager.getFrmSACategory().closeWindow();
		});
	}

	private static TableSorter sorter(Object screen) throws Exception {
		return (TableSorter) ((JMultilist) TestUi.get(screen, "table")).getModel();
	}

	private static void text(Object screen, String field, String value) throws Exception {
		((JTextComponent) TestUi.get(screen, field)).setText(value);
	}

	/**
	 * The checked exception from TestUi.get is wrapped, so click can be used inside the Runnables
	 * given to invokeLater.
	 */
	private static void click(Object screen, String button) {
		try {
			((AbstractButton) TestUi.get(screen, button)).doClick();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
