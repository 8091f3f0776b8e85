/*
 * Drives the policy screens on an Access database and then checks the saved rows with SQL. One
 * test makes a category, opens it, adds policy POL-7 and a payment of 250 through the details
 * dialog. It then checks the policy's total paid and finds the payment through the transaction
 * search. Two other tests load two policies straight into the tables with insertPolicies. One
 * deletes a policy and checks that the other policy's rows stay. The other sorts the policy table
 * and checks that a lookup by id still loads the right policy.
 */
package com.java.financial.assistant.frame;

import static com.java.financial.assistant.frame.BankAccountsTest.doubleClick;
import static com.java.financial.assistant.frame.BankAccountsTest.get;
import static com.java.financial.assistant.TestUi.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.java.financial.assistant.DialogAnswerer;
import com.java.financial.assistant.TestDatabase;
import com.java.financial.assistant.TestUi;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PACategoryBean;
import com.java.financial.assistant.bean.PADetailsBean;
import com.java.financial.assistant.bean.PAMasterBean;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.util.FALayout;

import java.nio.file.Files;
import java.nio.file.Path;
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

/** Policies: category, open, policy, its payments and the payment search. */
class PolicyAccountsTest {

	/**
	 * JUnit gives each test a new directory, so every test builds its own database in it and
	 * starts with no earlier rows.
	 */
	@TempDir
	Path dir;

	@Test
	void paymentsSetTheTotalPaidAndAreFoundBySearch() throws Exception {
		// The database comes first; ScreenDetails and FALayout are set up next, before any screen
		// is asked for.
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		// The answerer closes each message box with OK and keeps its text in messages, which the
		// last assertion checks.
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmPACategory cat = GUIManager.getFrmPACategory();
				TestUi.<JTextComponent>get(cat, "txtCategoryName").setText("Life");
				TestUi.<JComboBox>get(cat, "lstCurrency").setSelectedIndex(0);
				TestUi.<AbstractButton>get(cat, "btnAdd").doClick();
				cat.closeWindow();

				FrmOpenPolicyAccount open = GUIManager.getFrmOpenPolicyAccount();
				TestUi.<JComboBox>get(open, "lstCategoryName").setSelectedItem("Life");
				TestUi.<AbstractButton>get(open, "btnOpen").doClick();
				open.closeWindow();

				// The category made above is expected to get id 21001, the same id insertPolicies
				// gives its category, and the Open button is expected to have left its details
				// screen open.
				FrmPADetails details = GUIManager.getFrmPADetailsIfOpened(new Integer(21001));
				TestUi.<JTextComponent>get(details, "txtPolicyNo").setText("POL-7");
				TestUi.<JTextComponent>get(details, "txtOwnerName").setText("Ann");
				TestUi.<JTextComponent>get(details, "txtInstituteName").setText("Insurer");
				TestUi.<JTextComponent>get(details, "txtCycleAmount").setText("250");
				TestUi.<JComboBox>get(details, "lstPaymentCycle").setSelectedItem("Monthly");
				TestUi.<AbstractButton>get(details, "btnAdd").doClick();
				// Double-clicking row 0 loads the new policy back into the form, which the Show
				// Details button below works on.
				doubleClick(TestUi.get(details, "table"), 0);
			});
			// The screen is fetched again because the one found inside the lambda is local to it.
			FrmPADetails details = GUIManager.getFrmPADetailsIfOpened(new Integer(21001));
			// The click is queued with invokeLater instead of being run and waited on, so the test
			// thread is free to wait for the dialog the click opens.
			SwingUtilities.invokeLater(() -> ((AbstractButton) get(details, "btnShowDetails")).doClick());
			DlgPADetails dlg = waitFor(DlgPADetails.class);
			TestUi.onEdt(() -> {
				TestUi.<JTextComponent>get(dlg, "txtAmount").setText("250");
				TestUi.<JComboBox>get(dlg, "lstPaymentType").setSelectedItem("Installment");
				TestUi.<AbstractButton>get(dlg, "btnAdd").doClick();
				TestUi.<AbstractButton>get(dlg, "btnClose").doClick();
			});
			TestUi.onEdt(details::closeWindow);

			// The single PA_MASTER row must carry the 250 paid through the dialog, which was not
			// typed on the policy form.
			List rows = FASqlExecutor.select("SELECT TOTAL_AMOUNT_PAID FROM PA_MASTER");
			assertEquals(250.0, ((Number) ((HashMap) rows.get(0)).get("TOTAL_AMOUNT_PAID")).doubleValue());

			TestUi.onEdt(() -> {
				FrmPATransactionSearch search = GUIManager.getFrmPADetailsSearch();
				// Both dates are cleared, so the search depends only on the policy number starting
				// with POL.
				TestUi.<JDateTextField>get(search, "txtStartDate").setDate((Date) null);
				TestUi.<JDateTextField>get(search, "txtEndDate").setDate((Date) null);
				TestUi.<JComboBox>get(search, "lstHQAccountNo").setSelectedItem("Starts With");
				TestUi.<JTextComponent>get(search, "txtHAccountNo").setText("POL");
				TestUi.<AbstractButton>get(search, "btnSearch").doClick();
				// The search result sits in the table's TableSorter model, read here by model row.
				TableSorter found = (TableSorter) TestUi.<JMultilist>get(search, "table").getModel();
				assertEquals(2, found.getRowCount()); // the payment and the total row
				// Column 4 of a result row holds the policy number.
				assertEquals("POL-7", found.getRow(0)[4]);
				search.closeWindow();
			});
			// Any message other than a "Record added" notice fails the test, and the assertion
			// shows the messages that were not expected.
			assertEquals(List.of(), ok.messages.stream().filter(m -> !m.startsWith("Record added")).toList());
		}
	}

	@Test
	void deletingAPolicyKeepsThePaymentsOfOtherPolicies() throws Exception {
		// With promptAtDelete=false the delete goes ahead without the password prompt.
		TestDatabase.create(dir, "MSAccess", "promptAtDelete=false\n");
		ScreenDetails.init();
		FALayout.init();
		insertPolicies();

		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			FrmPADetails[] details = new FrmPADetails[1];
			TestUi.onEdt(() -> {
				details[0] = GUIManager.getFrmPADetails(new Integer(21001));
				JMultilist table = TestUi.get(details[0], "table");
				// The order in which the two policies are listed is not fixed, so the row whose
				// column 2 reads POL-4001 is looked up before the double-click.
				int row = "POL-4001".equals(table.getValueAt(0, 2)) ? 0 : 1;
				doubleClick(table, row);
				TestUi.<JRadioButton>get(details[0], "rbDelete").setSelected(true);
			});
			TestUi.onEdt(() -> {
				// Delete was selected as the mode, so the Add button now deletes the loaded
				// policy.
				TestUi.<AbstractButton>get(details[0], "btnAdd").doClick();
				details[0].closeWindow();
			});
		}
		// Only POL-4002 is left in both tables, so deleting POL-4001 removed its payment row and
		// not the payment of the other policy.
		assertEquals("[{POLICY_ID=4002}]", FASqlExecutor.select("SELECT POLICY_ID FROM PA_MASTER").toString());
		assertEquals("[{POLICY_ID=4002}]", FASqlExecutor.select("SELECT POLICY_ID FROM PA_DETAILS").toString());
	}

	@Test
	void searchOpensThePolicyAskedForInASortedTable() throws Exception {
		TestDatabase.create(dir, "MSAccess");
		ScreenDetails.init();
		FALayout.init();
		insertPolicies();
		try (DialogAnswerer ok = new DialogAnswerer("OK")) {
			TestUi.onEdt(() -> {
				FrmPADetails details = GUIManager.getFrmPADetails(new Integer(21001));
				JMultilist table = TestUi.get(details, "table");
				// Two header clicks on column 2 sort the table in descending order. The column is
				// mapped to its view index first, in case the columns were moved.
				for (int n = 0; n < 2; n++) { // Policy # descending: total row, POL-4002, POL-4001
					TestUi.clickHeader(table, table.convertColumnIndexToView(2));
				}
				// POL-4001 is now the last row instead of the first, so the form can only show it
				// if the lookup uses id 4001 and not the row's place in the table.
				details.showAccountUpdateMode(new Integer(4001));
				assertEquals("POL-4001", TestUi.<JTextComponent>get(details, "txtPolicyNo").getText());
				details.closeWindow();
			});
		}
	}

	/** Category 21001 "Life" with policies POL-4001 and POL-4002, each with a payment of 250. */
	private static void insertPolicies() throws Exception {
		// Currency 101 is the currency id every category in these tests uses.
		PACategoryBean category = new PACategoryBean();
		category.setCategoryId(new Integer(21001));
		category.setCategoryName("Life");
		category.setCurrencyId(new Integer(101));
		category.setActive(true);
		FASqlExecutor.insert(category);
		// Both policies get the same category and a payment of 250. Each payment row is numbered
		// as the policy id plus 40000, which gives 44001 and 44002.
		for (int id = 4001; id <= 4002; id++) {
			PAMasterBean policy = new PAMasterBean();
			policy.setPolicyId(new Integer(id));
			policy.setCategoryId(new Integer(21001));
			policy.setPolicyNo("POL-" + id);
			policy.setActive(true);
			FASqlExecutor.insert(policy);
			PADetailsBean payment = new PADetailsBean();
			payment.setPolicyRowNo(new Integer(id + 40000));
			payment.setPolicyId(new Integer(id));
			payment.setPaymentAmount(new Double(250));
			FASqlExecutor.insert(payment);
		}
	}
}
