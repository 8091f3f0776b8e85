/*
 * Drives the account screens through Swing on the event thread and checks each outcome by querying
 * the database directly. A static temporary database is built once for the whole class with one
 * expense mode, type, sub type and income type, each with id 1, and two users. Every test
 * therefore works on its own account name. After each test, any frame still open is closed.
 * createAccount fills a create screen and picks every entry in each list dialog. open reaches a
 * details screen through the Open Account screen. DialogAnswerer collects the message dialogs
 * shown inside its try block so that texts can compare them.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.TestUi.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseSubTypeBean;
import com.java.financial.assistant.bean.ExpenseTypeBean;
import com.java.financial.assistant.bean.IncomeTypeBean;
import com.java.financial.assistant.bean.UserBean;
import com.java.financial.assistant.custom.components.JCustomList;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FAUtil;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Monthly expense, yearly income, individual and group accounts are created on their
 * account screens, opened through the Open Account screen, and their details are saved, shown
 * again when the details screen is reopened, and deleted.
 */
class AccountsTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void database() throws Exception {
		// The database kind comes from the "db" system property and falls back to "MSAccess", so
		// the same tests can run against another database.
		TestDatabase.create(dir, System.getProperty("db", "MSAccess"));
		ScreenDetails.init();
		// The ids set here are the ones the later SQL checks expect (EXPENSE_MODE_ID=1,
		// EXPENSE_TYPE_ID=1, INCOME_TYPE_ID=1), and the names are what the combo boxes select.
		ExpenseModeBean mode = new ExpenseModeBean();
		mode.setExpenseModeId(1);
		mode.setExpenseMode("Cash");
		FASqlExecutor.insert(mode);
		ExpenseTypeBean type = new ExpenseTypeBean();
		type.setExpenseTypeId(1);
		type.setExpenseType("Food");
		type.setTypeDesc("Meals");
		FASqlExecutor.insert(type);
		ExpenseSubTypeBean sub = new ExpenseSubTypeBean();
		sub.setExpenseSubTypeId(1);
		sub.setExpenseSubType("Lunch");
		FASqlExecutor.insert(sub);
		IncomeTypeBean income = new IncomeTypeBean();
		income.setIncomeTypeId(1);
		income.setIncomeType("Salary");
		FASqlExecutor.insert(income);
		// The loop gives Ann id 1 and Bob id 2; the individual account check relies on USER_ID=1
		// for Ann, and the group account expects both users.
		String[] users = {"Ann", "Bob"};
		for (int i = 0; i < users.length; i++) {
			UserBean user = new UserBean();
			user.setUserId(i + 1);
			user.setUserName(users[i]);
			FASqlExecutor.insert(user);
		}
	}

	/**
	 * Without this, frames opened by one test would stay among Window.getWindows() for the next;
	 * only displayable frames are closed, which skips ones already disposed.
	 */
	@AfterEach
	void closeScreens() throws Exception {
		TestUi.onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof BaseJFrame && w.isDisplayable()) {
					((BaseJFrame) w).closeWindow();
				}
			}
		});
	}

	@Test
	void monthlyExpenseAccount() throws Exception {
		// The three list buttons each open a selection dialog in which every entry is chosen, so
		// the account is linked to the single mode, type and sub type.
		FrmAccountME account = createAccount(GUIManager::getFrmAccountME, "Home", "btnExpenseMode", "btnExpenseType",
			"btnExpenseSubType");
		// The join counts the sub type rows linked to the account named Home; with one sub type in
		// the database, exactly one is expected.
		assertEquals(1, count("SELECT COUNT(*) AS COUNT FROM ACCOUNT_EXPENSE_SUB_TYPE a, FA_ACCOUNT_DETAILS b"
			+ " WHERE a.ACCOUNT_ID = b.ACCOUNT_ID AND ACCOUNT_NAME='Home' AND ACCOUNT_TYPE_ID=101"));

		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmMEDetails details = open("Monthly Expense", "Home", FrmMEDetails.class);
			TestUi.onEdt(() -> {
				TestUi.<JTextComponent>get(details, "txtAmount").setText("12.5");
				TestUi.<JComboBox>get(details, "lstExpenseMode").setSelectedItem("Cash");
				TestUi.<JComboBox>get(details, "lstExpenseType").setSelectedItem("Food");
				TestUi.<JComboBox>get(details, "lstExpenseSubType").setSelectedItem("Lunch");
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				details.closeWindow();
			});
			// Exactly one message is expected, so any extra error dialog raised by the add fails
			// the test.
			assertEquals(Arrays.asList("Record added successfully."), texts(ok));
		}
		// For year Y and zero-based Calendar.MONTH m, MONTH_INDEX is Y*100+m, so January gives a
		// value ending in 00 and December one ending in 11.
		Calendar today = Calendar.getInstance();
		assertEquals(1, count("SELECT COUNT(*) AS COUNT FROM ME_DETAILS WHERE AMOUNT=12.5 AND EXPENSE_MODE_ID=1"
			+ " AND EXPENSE_TYPE_ID=1 AND EXPENSE_SUB_TYPE='Lunch' AND MONTH_INDEX="
			+ (today.get(Calendar.YEAR) * 100 + today.get(Calendar.MONTH))));

		// Reopened, the month shows the expense; while it is used the account can not be deleted.
		Object accountId = ((HashMap) FASqlExecutor.select("SELECT ACCOUNT_ID FROM FA_ACCOUNT_DETAILS WHERE ACCOUNT_NAME='Home'").get(0)).get("ACCOUNT_ID");
		FrmMEDetails details = open("Monthly Expense", "Home", FrmMEDetails.class);
		Object[] row = rows(details, "table").get(0);
		// Columns 3, 4, 6 and 9 hold the amount, expense mode, expense type and sub type; the
		// amount comes back as a Double.
		assertEquals(Arrays.asList(12.5, "Cash", "Food", "Lunch"), Arrays.asList(row[3], row[4], row[6], row[9]));
		// The month total is shown formatted with two decimals, so 12.5 appears as 12.50.
		assertEquals("12.50", TestUi.<JTextComponent>get(details, "txtMonthTot").getText());
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			// The first delete is refused while the account still has an expense row, so no
			// password prompt appears and bPrompted is false.
			deleteAccount(account, "Home", false);
			assertTrue(ok.messages.toString().contains("can not be deleted"), ok.messages.toString());
			// Double clicking loads the expense into the form; in delete mode, btnAdd removes it,
			// which clears the way for the account delete that follows.
			TestUi.onEdt(() -> {
				TestUi.doubleClick(details, "table", 0);
				TestUi.<AbstractButton>get(details, "rbDelete").doClick();
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
			});
			deleteAccount(account, "Home", true);
		}
		// accountId was read while the account row still existed, so the dependent tables can
		// still be checked by id once the name is gone.
		assertEquals(0, count("SELECT COUNT(*) AS COUNT FROM ME_DETAILS WHERE ACCOUNT_ID=" + accountId));
		assertEquals(0, count("SELECT COUNT(*) AS COUNT FROM FA_ACCOUNT_DETAILS WHERE ACCOUNT_NAME='Home'"));
		assertEquals(0, count("SELECT COUNT(*) AS COUNT FROM ACCOUNT_EXPENSE_MODE WHERE ACCOUNT_ID=" + accountId));
	}

	@Test
	void yearlyIncomeAccount() throws Exception {
		// A yearly income account needs only the mode and type lists; it has no sub type.
		createAccount(GUIManager::getFrmAccountYI, "Pay", "btnIncomeMode", "btnIncomeType");
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmYIDetails details = open("Yearly Income", "Pay", FrmYIDetails.class);
			TestUi.onEdt(() -> {
				TestUi.<JTextComponent>get(details, "txtAmount").setText("1000");
				TestUi.<JComboBox>get(details, "lstIncomeMode").setSelectedItem("Cash");
				TestUi.<JComboBox>get(details, "lstIncomeType").setSelectedItem("Salary");
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				details.closeWindow();
			});
			assertEquals(Arrays.asList("Record added successfully."), texts(ok));
		}
		// The income mode is stored in a column named EXPENSE_MODE_ID, and YEAR_INDEX is the plain
		// current year.
		assertEquals(1, count("SELECT COUNT(*) AS COUNT FROM YI_DETAILS WHERE AMOUNT=1000 AND EXPENSE_MODE_ID=1"
			+ " AND INCOME_TYPE_ID=1 AND YEAR_INDEX=" + Calendar.getInstance().get(Calendar.YEAR)));

		FrmYIDetails details = open("Yearly Income", "Pay", FrmYIDetails.class);
		Object[] row = rows(details, "table").get(0);
		assertEquals(Arrays.asList(1000.0, "Cash", "Salary"), Arrays.asList(row[3], row[4], row[6]));
		// The year total is shown with a grouping separator and two decimals.
		assertEquals("1,000.00", TestUi.<JTextComponent>get(details, "txtYearTot").getText());
	}

	@Test
	void individualAccount() throws Exception {
		// The cut-off is one month before now; the credit below is dated a month earlier still,
		// and the debit is dated today.
		Calendar cutOff = Calendar.getInstance();
		cutOff.add(Calendar.MONTH, -1);
		// This opener runs on the event thread inside createAccount, before the name and currency
		// are filled, and it also sets the user and the cut-off date.
		createAccount(() -> {
			FrmAccountIA account = GUIManager.getFrmAccountIA();
			TestUi.<JComboBox>get(account, "lstUser").setSelectedItem("Ann");
			TestUi.<JDateTextField>get(account, "txtCutOffDate").setCalendar(cutOff);
			return account;
		}, "Ann's", "btnExpenseMode");
		// Ann''s is the SQL form of the name Ann's, with the quote doubled.
		assertEquals(1, count("SELECT COUNT(*) AS COUNT FROM IA_USER_DETAILS a, FA_ACCOUNT_DETAILS b"
			+ " WHERE a.ACCOUNT_ID = b.ACCOUNT_ID AND ACCOUNT_NAME='Ann''s' AND USER_ID=1 AND CUT_OFF_DATE IS NOT NULL"));

		// A credit before the cut off date and a debit after it; a debit is kept as a negative amount.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmIADetails details = open("Individual Account", "Ann's", FrmIADetails.class);
			TestUi.onEdt(() -> {
				// The cut-off is cloned so that the later double click and the account data still
				// see the original date.
				Calendar before = (Calendar) cutOff.clone();
				before.add(Calendar.MONTH, -1);
				TestUi.<JDateTextField>get(details, "txtExpenseDate").setCalendar(before);
				TestUi.<JTextComponent>get(details, "txtAmount").setText("100");
				TestUi.<JComboBox>get(details, "lstTransType").setSelectedItem("Credit");
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				TestUi.<JDateTextField>get(details, "txtExpenseDate").setCalendar(Calendar.getInstance());
				TestUi.<JTextComponent>get(details, "txtAmount").setText("30");
				TestUi.<JComboBox>get(details, "lstTransType").setSelectedItem("Debit");
				// The expense mode is set only for the debit, and the later check reads it back
				// from that row.
				TestUi.<JComboBox>get(details, "lstExpenseMode").setSelectedItem("Cash");
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				details.closeWindow();
			});
			// Two adds give two identical success messages, in order.
			assertEquals(Arrays.asList("Record added successfully.", "Record added successfully."), texts(ok));
		}
		assertEquals(1, count("SELECT COUNT(*) AS COUNT FROM IA_DETAILS WHERE AMOUNT=-30 AND TRANS_TYPE_ID=102 AND EXPENSE_MODE_ID=1"));

		// Reopened, the credit is folded into the previous balance row at the cut off date; the
		// debit shows its expense mode, in the table and, selected, in the mode box.
		FrmIADetails details = open("Individual Account", "Ann's", FrmIADetails.class);
		List<Object[]> rows = rows(details, "table");
		// Two rows are expected: the debit itself and one previous balance row that replaces the
		// credit dated before the cut-off.
		assertEquals(2, rows.size());
		// In this table, column 2 is the amount, column 3 the mode and column 5 the transaction
		// type.
		assertEquals(Arrays.asList(-30.0, "Cash", "Debit"), Arrays.asList(rows.get(0)[2], rows.get(0)[3], rows.get(0)[5]));
		TestUi.onEdt(() -> TestUi.doubleClick(details, "table", 0));
		assertEquals("Cash", TestUi.<JComboBox>get(details, "lstExpenseMode").getSelectedItem());
		assertEquals(Arrays.asList(100.0, "Previous Balance"), Arrays.asList(rows.get(1)[2], rows.get(1)[7]));
		// Balance: the 100 credit minus the 30 debit gives 70.00.
		assertEquals("70.00", TestUi.<JTextComponent>get(details, "txtBalance").getText());
	}

	/**
	 * The group account is built here rather than through createAccount because its users are
	 * chosen in an embedded list (clstUserGrp), not in a list dialog.
	 */
	@Test
	void groupAccount() throws Exception {
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmAccountGA account = GUIManager.getFrmAccountGA();
				TestUi.<JTextComponent>get(account, "txtAccName").setText("Trip");
				TestUi.<JComboBox>get(account, "lstCurrency").setSelectedIndex(0);
				// Add-all puts both users, Ann and Bob, into the group, so two GA_USER_DETAILS
				// rows are expected.
				TestUi.<AbstractButton>get(TestUi.<JCustomList>get(account, "clstUserGrp"), "btnAddAll").doClick();
				TestUi.<AbstractButton>get(account, "btnAdd").doClick();
			});
			assertEquals(Arrays.asList("Record added successfully."), texts(ok));
		}
		assertEquals(2, count("SELECT COUNT(*) AS COUNT FROM GA_USER_DETAILS a, FA_ACCOUNT_DETAILS b"
			+ " WHERE a.ACCOUNT_ID = b.ACCOUNT_ID AND ACCOUNT_NAME='Trip'"));

		// Ann pays 30 and Bob 10, shared equally.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmGADetails details = open("Group Account", "Trip", FrmGADetails.class);
			TestUi.onEdt(() -> {
				TableSorter users = (TableSorter) TestUi.<JMultilist>get(details, "detailsTable").getModel();
				// Column 3 of the users table holds what each user paid; row 0 is Ann and row 1 is
				// Bob.
				users.setValueAt(30.0, 0, 3);
				users.setValueAt(10.0, 1, 3);
				TestUi.<JTextComponent>get(details, "txtShortDesc").setText("hotel");
				TestUi.<AbstractButton>get(details, "chkShareEqual").doClick();
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				details.closeWindow();
			});
			assertEquals(Arrays.asList("Record added successfully."), texts(ok));
		}
		// Shared equally, the 40 total divided by 2 users is 20 each, so both share rows carry
		// EXPENSE_SHARE=20.
		assertEquals(2, count("SELECT COUNT(*) AS COUNT FROM GA_DETAILS a, GA_DETAILS_MASTER b"
			+ " WHERE a.EXPENSE_ID = b.EXPENSE_ID AND SHORT_DESC='hotel' AND EXPENSE_SHARE=20"));

		// Reopened: the expense and its share rows, then the totals; Ann is owed 10, Bob owes 10.
		FrmGADetails details = open("Group Account", "Trip", FrmGADetails.class);
		List<Object[]> rows = rows(details, "masterTable");
		// Row 0 holds the expense: total 40, description hotel, then Ann's 30 in column 5 and
		// Bob's 10 in column 7.
		assertEquals(5, rows.size());
		assertEquals(Arrays.asList(40.0, "hotel", 30.0, 10.0), Arrays.asList(rows.get(0)[2], rows.get(0)[3], rows.get(0)[5], rows.get(0)[7]));
		// The balance row is paid minus share: Ann 30-20=10 and Bob 10-20=-10.
		assertEquals(Arrays.asList("Balance", 10.0, -10.0), Arrays.asList(rows.get(4)[3], rows.get(4)[5], rows.get(4)[7]));
	}

	/**
	 * Opening an account with no account type chosen on the Open Account screen, a change to the
	 * account still reaches its details screen: made inactive, the details screen closes.
	 */
	@Test
	void inactiveAccountClosesItsDetailsScreen() throws Exception {
		// Only the expense type list is filled; that is enough to create an account that can be
		// opened.
		FrmAccountME account = createAccount(GUIManager::getFrmAccountME, "Old", "btnExpenseType");
		FrmMEDetails details = open("Monthly Expense", "Old", FrmMEDetails.class);
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				// Reset on the Open Account screen clears its account type choice while the
				// details screen stays open.
				TestUi.<AbstractButton>get(GUIManager.getFrmOpenAccount(), "btnReset").doClick();
				TestUi.doubleClick(account, "table", rowOf(account, "Old"));
				TestUi.<AbstractButton>get(account, "rbInActive").doClick();
				// In inactive mode, btnAdd saves the change; the message naming the account comes
				// from that save.
				TestUi.<AbstractButton>get(account, "btnAdd").doClick();
			});
			assertTrue(ok.messages.toString().contains("Old"), ok.messages.toString());
		}
		// The details screen is disposed by the change, not by this test.
		assertTrue(!details.isDisplayable());
	}

	/**
	 * A change of the expense sub types keeps the expense type and sub type chosen on the details
	 * screen.
	 */
	@Test
	void subTypeChangeKeepsTheChoices() throws Exception {
		// The assertions after onEdt run once the refresh event has been handled on the event
		// thread.
		createAccount(GUIManager::getFrmAccountME, "Kept", "btnExpenseType", "btnExpenseSubType");
		FrmMEDetails details = open("Monthly Expense", "Kept", FrmMEDetails.class);
		TestUi.onEdt(() -> {
			TestUi.<JComboBox>get(details, "lstExpenseType").setSelectedItem("Food");
			TestUi.<JComboBox>get(details, "lstExpenseSubType").setSelectedItem("Lunch");
			// what the sub type screen announces when sub type 1 is updated
			GUIManager.fireExpenseSubTypeDataChange(new RefreshEvent(1, 1));
		});
		assertEquals("Food", TestUi.<JComboBox>get(details, "lstExpenseType").getSelectedItem());
		assertEquals("Lunch", TestUi.<JComboBox>get(details, "lstExpenseSubType").getSelectedItem());
	}

	/**
	 * Unlike Supplier, open may throw a checked exception, so the GUIManager getter references and
	 * the individual account lambda both fit it.
	 */
	interface Opener {
		JFrame open() throws Exception;
	}

	/** Creates an account with the first currency, every entry chosen in each list dialog named. */
	@SuppressWarnings("unchecked")
	private static <T extends JFrame> T createAccount(Opener opener, String name, String... listButtons) throws Exception {
		// A one-element array lets the event thread lambda hand back the frame, since a captured
		// local must be effectively final.
		JFrame[] frame = new JFrame[1];
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				frame[0] = opener.open();
				TestUi.<JTextComponent>get(frame[0], "txtAccName").setText(name);
				TestUi.<JComboBox>get(frame[0], "lstCurrency").setSelectedIndex(0);
			});
			// Each button opens a modal DlgListSelector, so the click is queued with invokeLater
			// rather than run through onEdt, which would wait behind the open dialog. The test
			// thread waits for the dialog, selects every entry and closes it with btnSelect.
			for (String button : listButtons) {
				AbstractButton b = TestUi.get(frame[0], button);
				SwingUtilities.invokeLater(b::doClick);
				DlgListSelector dlg = waitFor(DlgListSelector.class);
				TestUi.onEdt(() -> {
					TestUi.<AbstractButton>get(TestUi.get(dlg, "customList"), "btnAddAll").doClick();
					TestUi.<AbstractButton>get(dlg, "btnSelect").doClick();
				});
			}
			// After the lists are filled, the add saves the account, and exactly one success
			// message must have been shown in the meantime.
			TestUi.onEdt(() -> TestUi.<AbstractButton>get(frame[0], "btnAdd").doClick());
			assertEquals(Arrays.asList("Record added successfully."), texts(ok));
		}
		// The cast is unchecked; if the caller asks for the wrong frame type, the
		// ClassCastException surfaces at the caller's assignment.
		return (T) frame[0];
	}

	/** Opens the account through the Open Account screen and returns its details screen. */
	private static <T extends JFrame> T open(String type, String name, Class<T> screen) throws Exception {
		TestUi.onEdt(() -> {
			FrmOpenAccount open = GUIManager.getFrmOpenAccount();
			TestUi.<JComboBox>get(open, "lstAccType").setSelectedItem(type);
			TestUi.<JComboBox>get(open, "lstAccName").setSelectedItem(name);
			TestUi.<AbstractButton>get(open, "btnOpen").doClick();
		});
		// waitFor returns the window of the given class once it appears, so the caller gets the
		// details screen the Open button opened.
		return waitFor(screen);
	}

	/**
	 * Deletes the account loaded from its row; when the delete goes ahead, the administrator's
	 * password prompt is answered.
	 */
	private static void deleteAccount(JFrame account, String name, boolean bPrompted) throws Exception {
		TestUi.onEdt(() -> {
			// The row is found by name because the row order in the table is not fixed.
			TestUi.doubleClick(account, "table", rowOf(account, name));
			TestUi.<AbstractButton>get(account, "rbDelete").doClick();
		});
		// In delete mode, btnAdd is the button that carries out the delete.
		AbstractButton delete = TestUi.get(account, "btnAdd");
		// A refused delete shows only a message, which the active DialogAnswerer answers, so the
		// click can run on the event thread. btnClear then resets the form for the next attempt.
		if (!bPrompted) {
			TestUi.onEdt(delete::doClick);
			TestUi.onEdt(() -> TestUi.<AbstractButton>get(account, "btnClear").doClick());
		} else {
			// An allowed delete opens the modal DlgPassword, so the click is queued and the test
			// thread waits for the dialog, fills it and submits.
			SwingUtilities.invokeLater(delete::doClick);
			DlgPassword login = waitFor(DlgPassword.class);
			TestUi.onEdt(() -> {
				TestUi.<JTextComponent>get(login, "txtUserId").setText("admin");
				TestUi.<JTextComponent>get(login, "txtPassword").setText("admin");
				TestUi.<AbstractButton>get(login, "btnSubmit").doClick();
			});
			// Runs once the delete has gone on past the prompt.
			TestUi.onEdt(() -> {});
		}
	}

	private static int rowOf(JFrame frame, String name) throws Exception {
		List<Object[]> rows = rows(frame, "table");
		for (int i = 0; i < rows.size(); i++) {
			// Column 2 holds the account name; the comparison is exact, and -1 is returned when no
			// row matches.
			if (name.equals(rows.get(i)[2])) {
				return i;
			}
		}
		return -1;
	}

	private static List<Object[]> rows(JFrame frame, String table) throws Exception {
		// Rows are read through the TableSorter, indexed the same way as the row numbers passed to
		// doubleClick.
		TableSorter sorter = (TableSorter) TestUi.<JMultilist>get(frame, table).getModel();
		List<Object[]> rows = new ArrayList<>();
		for (int i = 0; i < sorter.getRowCount(); i++) {
			rows.add(sorter.getRow(i));
		}
		return rows;
	}

	private static List<String> texts(DialogAnswerer answerer) {
		List<String> texts = new ArrayList<>();
		for (String m : answerer.messages) {
			// Each " null" is removed and the text is trimmed, so a message such as "Record added
			// successfully. null" compares as "Record added successfully.".
			texts.add(m.replace(" null", "").trim());
		}
		return texts;
	}

	private static int count(String sql) throws Exception {
		// Every query passed here aliases COUNT(*) AS COUNT, and the single result row's value is
		// converted to int by FAUtil.getInt.
		return FAUtil.getInt(((HashMap) FASqlExecutor.select(sql).get(0)).get("COUNT"));
	}
}
