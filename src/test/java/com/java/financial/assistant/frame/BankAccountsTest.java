/*
 * Each of the three tests builds its own database in a per-test directory, drives the bank account
 * screens on the event thread, and checks results by SQL and by the messages DialogAnswerer
 * collects. The first goes through the screens from category to account, transactions and search.
 * The other two insert beans directly and then open FrmBADetails for a category id. The local
 * doubleClick dispatches a real mouse event, and get turns TestUi's checked exception into an
 * unchecked one so it can be used inside lambdas.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.TestUi.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BACategoryBean;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.BATransactionDetailsBean;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Bank accounts: category, open, account, its transactions and the transaction search. */
class BankAccountsTest {

	@TempDir
	Path dir;

	@Test
	void transactionsSetTheAccountAmountAndAreFoundBySearch() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmBACategory cat = GUIManager.getFrmBACategory();
				TestUi.<JTextComponent>get(cat, "txtCategoryName").setText("Savings");
				TestUi.<JComboBox>get(cat, "lstCurrency").setSelectedIndex(0);
				TestUi.<AbstractButton>get(cat, "btnAdd").doClick();
				cat.closeWindow();

				FrmOpenBankAccount open = GUIManager.getFrmOpenBankAccount();
				TestUi.<JComboBox>get(open, "lstCategoryName").setSelectedItem("Savings");
				TestUi.<AbstractButton>get(open, "btnOpen").doClick();
				open.closeWindow();

				// The details screen is looked up by category id 20001, the id the test expects
				// the category it just created to have.
				FrmBADetails details = GUIManager.getFrmBADetailsIfOpened(new Integer(20001));
				TestUi.<JTextComponent>get(details, "txtAccountNo").setText("ACC-1");
				TestUi.<JTextComponent>get(details, "txtOwnerName").setText("Ann");
				TestUi.<JTextComponent>get(details, "txtInstituteName").setText("City Bank");
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				// Double clicking row 0 makes the saved account the current record, so
				// btnShowDetails opens its transactions.
				doubleClick(TestUi.get(details, "table"), 0);
			});
			FrmBADetails details = GUIManager.getFrmBADetailsIfOpened(new Integer(20001));
			// DlgBATrDetails is modal, so the click is queued and the test thread waits for the
			// dialog.
			SwingUtilities.invokeLater(() -> ((AbstractButton) get(details, "btnShowDetails")).doClick());
			DlgBATrDetails dlg = waitFor(DlgBATrDetails.class);
			TestUi.onEdt(() -> {
				addTransaction(dlg, "1000", "Deposit");
				addTransaction(dlg, "100", "Withdrawal");
				TestUi.<AbstractButton>get(dlg, "btnClose").doClick();
			});
			TestUi.onEdt(details::closeWindow);

			List rows = FASqlExecutor.select("SELECT START_AMOUNT FROM BA_DETAILS");
			// The transactions set the account amount: a 1000 deposit minus a 100 withdrawal gives
			// 900.
			assertEquals(900.0, ((Number) ((HashMap) rows.get(0)).get("START_AMOUNT")).doubleValue());

			TestUi.onEdt(() -> {
				FrmBATransactionSearch search = GUIManager.getFrmBADetailsSearch();
				// Null start and end dates leave the search unbounded by date, so the transaction
				// is found whatever day it was added on.
				TestUi.<JDateTextField>get(search, "txtStartDate").setDate((Date) null);
				TestUi.<JDateTextField>get(search, "txtEndDate").setDate((Date) null);
				TestUi.<JComboBox>get(search, "lstHQTransType").setSelectedItem("=");
				TestUi.<JComboBox>get(search, "lstHTransType").setSelectedItem("Withdrawal");
				TestUi.<AbstractButton>get(search, "btnSearch").doClick();
				TableSorter found = (TableSorter) TestUi.<JMultilist>get(search, "table").getModel();
				assertEquals(2, found.getRowCount()); // the withdrawal and the total row
				// The withdrawal shows as -100 in column 5, and the second row is the total.
				assertEquals(-100.0, found.getRow(0)[5]);
				search.closeWindow();
			});
			// Any message other than an add confirmation is collected here and fails the test.
			assertEquals(List.of(), ok.messages.stream().filter(m -> !m.startsWith("Record added")).toList());
		}
	}

	@Test
	void deletingAnAccountRemovesOnlyItsTransactions() throws Exception {
		// The extra text is passed to TestDatabase.create as settings. The delete below is clicked
		// directly on the event thread, so no modal prompt can be answered there.
		TestDatabase.create(dir, "MSAccess", "promptAtDelete=false\n");
		ScreenDetails.init();
		FALayout.init();
		BACategoryBean category = new BACategoryBean();
		category.setCategoryId(new Integer(20001));
		category.setCategoryName("Savings");
		category.setCurrencyId(new Integer(101));
		category.setActive(true);
		FASqlExecutor.insert(category);
		// Two accounts, 2001 and 2002, each get one 100 deposit; the row numbers id+50000 give
		// 52001 and 52002, so they do not collide.
		for (int id = 2001; id <= 2002; id++) {
			BADetailsBean account = new BADetailsBean();
			account.setDepositId(new Integer(id));
			account.setCategoryId(new Integer(20001));
			account.setAccountNo("ACC-" + id);
			account.setActive(true);
			FASqlExecutor.insert(account);
			BATransactionDetailsBean deposit = new BATransactionDetailsBean();
			deposit.setTrRowNo(new Integer(id + 50000));
			deposit.setDepositId(new Integer(id));
			deposit.setPaymentAmount(new Double(100));
			FASqlExecutor.insert(deposit);
		}

		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> GUIManager.getFrmBADetails(new Integer(20001)));
			FrmBADetails details = GUIManager.getFrmBADetailsIfOpened(new Integer(20001));
			TestUi.onEdt(() -> {
				JMultilist table = TestUi.get(details, "table");
				// The row order is not assumed; the row whose column 2 reads ACC-2001 is chosen.
				doubleClick(table, "ACC-2001".equals(table.getValueAt(0, 2)) ? 0 : 1);
				TestUi.<JRadioButton>get(details, "rbDelete").setSelected(true);
			});
			TestUi.onEdt(() -> {
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				details.closeWindow();
			});
		}
		// Both tables must hold only 2002, which shows that the delete removed account 2001 and
		// its transaction but left the other account's.
		assertEquals("[{DEPOSIT_ID=2002}]", FASqlExecutor.select("SELECT DEPOSIT_ID FROM BA_DETAILS").toString());
		assertEquals("[{DEPOSIT_ID=2002}]", FASqlExecutor.select("SELECT DEPOSIT_ID FROM BA_TR_DETAILS").toString());
	}

	@Test
	void anInactiveCategoryIsNotOpened() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		BACategoryBean category = new BACategoryBean();
		category.setCategoryId(new Integer(20002));
		category.setCategoryName("Old");
		category.setCurrencyId(new Integer(101));
		// The category is inserted inactive, so opening it should be refused.
		category.setActive(false);
		FASqlExecutor.insert(category);

		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> GUIManager.getFrmBADetails(new Integer(20002)));
			// Exactly one message is expected, and it reports the category as not found or not
			// active.
			assertEquals(1, ok.messages.size(), ok.messages.toString());
			assertTrue(ok.messages.get(0).contains("not found or is not active"), ok.messages.toString());
		}
		// The refused screen is neither registered with GUIManager nor showing as a window.
		assertNull(GUIManager.getFrmBADetailsIfOpened(new Integer(20002)));
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof FrmBADetails && w.isShowing()));
	}

	private static void addTransaction(DlgBATrDetails dlg, String amount, String type) throws Exception {
		TestUi.<JTextComponent>get(dlg, "txtTrAmount").setText(amount);
		TestUi.<JComboBox>get(dlg, "lstTransType").setSelectedItem(type);
		TestUi.<AbstractButton>get(dlg, "btnAdd").doClick();
	}

	/** Selects the row and double clicks it, as the user opens a record from a screen's table. */
	static void doubleClick(JMultilist table, int row) {
		// The row is selected first so that the click, with a click count of 2 at (5, 5), acts on
		// it.
		table.setRowSelectionInterval(row, row);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
	}

	/**
	 * The checked exception is wrapped in IllegalStateException so that the call can sit inside a
	 * Runnable passed to invokeLater.
	 */
	static Object get(Object owner, String name) {
		try {
			return TestUi.get(owner, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
