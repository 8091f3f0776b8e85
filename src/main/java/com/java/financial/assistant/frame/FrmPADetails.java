/*
 * Swing window for keeping the policy/loan accounts of one category: a form for a single PA_MASTER
 * record above a sortable table of the category's records, whose last model row is a computed
 * totals row. The shared mode field (0 add, 1 update, 2 delete) decides what the Add button does
 * and which controls setScreenMode enables. Selecting a row copies it into deleteBean and
 * updateBean and switches to update mode. Add, update and delete write through FASqlExecutor,
 * patch the table model in place, rebuild totals with updateSumRowData and fire a PA master
 * refresh event.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PACategoryBean;
import com.java.financial.assistant.bean.PADetailsBean;
import com.java.financial.assistant.bean.PAMasterBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class FrmPADetails extends BaseJFrame implements IFACommon {
	//	Screen ID...
	private static final Integer screenId = ScreenDetails.PA_DTLS;

	// Declaration of various labels
	private JLabel lblTitle = new JLabel(),
			lblPolicyNo = new JMandatoryLabel("Policy # :"),
					lblStartDate = new JLabel("Start Date :"),
					lblEndDate = new JLabel("End Date :"),
					lblDesc = new JLabel("Description :"),
					lblCurrency = new JLabel("Currency :"),
					lblStartAmount = new JLabel("Principle Amount :"),
					lblEndAmount = new JLabel("Maturity Amount :"),
					lblInterest = new JLabel("Interest Amount :"),
					lblInterestRate = new JLabel("Interest Rate :"),
					lblPercent = new JLabel("%"),
					lblInterestCycle = new JLabel("Interest Cycle :"),
					lblCycleAmount = new JMandatoryLabel("Cycle Amount :"),
					lblPaymentCycle = new JMandatoryLabel("Payment Cycle :"),
					lblTotalAmtPaid = new JLabel("Total Amount Paid :"),
					lblOwnerName = new JMandatoryLabel("Owner Name :"),
					lblPolicyType = new JLabel("Policy Type :"),
					lblInstituteName = new JMandatoryLabel("Institute Name :"),
					lblInstituteLoc = new JLabel("Institute Location :"),
					lblStatus = new JMandatoryLabel("Status : ");

	/**
	 * Date picker dialogs built once in the constructor and reused; each keeps its last picked
	 * date until the matching clear button resets it.
	 */
	private JCalendar calStart, calEnd;

	/**
	 * Grid of policy rows whose model is the TableSorter held in sorter; indices from the table
	 * are view indices and go through getRowModelIndex before sorter.getRow.
	 */
	private JMultilist table;

	/**
	 * rbActive/rbInActive pick the record status; rbUpdate/rbDelete switch between update and
	 * delete mode and are enabled only once a record is loaded.
	 */
	private JRadioButton rbActive = new JRadioButton("Active"),
			rbInActive = new JRadioButton("In Active"),
					rbUpdate = new JRadioButton("Update"),
					rbDelete = new JRadioButton("Delete");

	/**
	 * btnAdd is relabelled Add, Update or Delete by setScreenMode, and actionPerformed routes it
	 * by mode.
	 */
	private JButton btnAdd = new JButton("Add"),						
						btnClear = new JButton("Clear"),		
						btnClose = new JButton("Close"),
						btnSaveToFile = new JButton("Save To File");
	private JFileChooser fileChooser = new JFileChooser();

	private JImageButton btnStartDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif", "Select/Change Start Date"),
					btnClearStartDate = new JImageButton(
							"com/java/financial/assistant/images/delete.gif", "Clear Start Date"),
									btnShowDetails = new JImageButton(
			"com/java/financial/assistant/images/open.gif", "Open Loan/Policy Paymnet Details Screen"),
											btnEndDate = new JImageButton(
													"com/java/financial/assistant/images/date.gif", "Select/Change End Date"),
													btnClearEndDate = new JImageButton(
															"com/java/financial/assistant/images/delete.gif", "Clear End Date");

	private JStringTextField txtPolicyNo = new JStringTextField(80),
			txtInstituteName = new JStringTextField(80),
					txtInstituteLoc = new JStringTextField(100),
							txtOwnerName = new JStringTextField(80),
									txtPolicyType = new JStringTextField(50),
											txtDuration = new JStringTextField(50),
													txtCurrency = new JStringTextField(20),
															txtTotalAmtPaid = new JStringTextField(50),
																	txtDescription = new JStringTextField(100);

	/**
	 * Of these, only txtStartAmount and txtEndAmount are switched to accept negative values in the
	 * constructor.
	 */
	private JNumberTextField txtCycleAmount = new JNumberTextField(8, 3),
			txtStartAmount = new JNumberTextField(9, 3),
					txtEndAmount = new JNumberTextField(9, 3),
							txtInterestRate = new JNumberTextField(3, 3),
									txtInterestAmt = new JNumberTextField(8, 3);

	/**
	 * Both date fields are made non-editable in the constructor, so they change only through the
	 * calendar and clear buttons or populateScreen.
	 */
	private JDateTextField txtStartDate = new JDateTextField(13),
			txtEndDate = new JDateTextField(13);

	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	/**
	 * Category loaded by loadCategoryBean; it stays null when no active category matches, and most
	 * methods dereference it, so the constructor stops early in that case.
	 */
	private PACategoryBean parentBean = null;
	private JComboBoxField lstInterestCycle = new JComboBoxField(),
			lstPaymentCycle = new JComboBoxField();

	/**
	 * Cycle code ids in the order of the entries after the blank first entry of both combo boxes:
	 * combo index k maps to element k - 1.
	 */
	private Vector vInterestCycle = new Vector(1);
	/**
	 * Total paid of the record on screen. txtTotalAmtPaid is read-only, so this value changes only
	 * through populateScreen, clearScreen or the details dialog, and updateBeanData copies it
	 * rather than parsing the text.
	 */
	private Double totAmtPaid = new Double(0.0);

	/**
	 * 0 = add, 1 = update, 2 = delete; set by clearScreen, setScreenInUpdateMode and
	 * itemStateChanged, and read by setScreenMode and actionPerformed.
	 */
	private int mode = 0;
	/**
	 * Both are built from the same table row in setScreenInUpdateMode. deleteBean keeps the values
	 * as loaded and supplies the id for deletes and the dialog access check; updateBean receives
	 * the edits. setScreenMode nulls both in add mode.
	 */
	private PAMasterBean deleteBean = null, updateBean = null;

	private TableSorter sorter;

	/**
	 * If loadCategoryBean finds no active category it has already shown a message and closed the
	 * window, so construction returns before any layout is done.
	 */
	public FrmPADetails(Integer iCategoryId) {
		loadCategoryBean(iCategoryId);
		if (parentBean == null) {
			return;
		}
		String sTitle = ScreenDetails.getScreenName(screenId)
				+ " - " + parentBean.getCategoryName();

		txtCurrency.setText(parentBean.getCurrency());

		//	Set Layout Property as null...	
		getContentPane().setLayout(null);

		//	Set BackGround Color...
		setBackground(FRAME_BG);

		//	Set Foreground Color...
		setForeground(FRAME_FG);

		//	Set Size of this frame...
		setSize(640, 635);

		//	Set Location of this frame...
		setLocation(150, 50);

		// Set Bound of Label...
		lblTitle.setBounds(10, 10, 610, 30);
		lblTitle.setHorizontalAlignment(JLabel.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		lblTitle.setText(parentBean.getCategoryName());

		JPanel panel = new JPanel(null);
		// Set Bound of Panel...
		panel.setBounds(10, 50, 610, 255);
		panel.setBorder(BorderFactory.createEtchedBorder());

		// Set Bound of Label...
		lblPolicyNo.setBounds(10, 10, 95, 20);
		txtPolicyNo.setBounds(105, 10, 175, 20);

		lblOwnerName.setBounds(305, 10, 80, 20);
		txtOwnerName.setBounds(385, 10, 215, 20);

		// Set Bound of Label...
		lblInstituteName.setBounds(10, 40, 95, 20);
		txtInstituteName.setBounds(105, 40, 175, 20);

		lblPolicyType.setBounds(305, 40, 80, 20);
		txtPolicyType.setBounds(385, 40, 215, 20);
		
		lblInstituteLoc.setBounds(10, 70, 95, 20);
		txtInstituteLoc.setBounds(105, 70, 495, 20);

		// Set Bound of Label...
		lblStartDate.setBounds(10, 100, 90, 20);
		txtStartDate.setBounds(100, 100, 85, 20);
		txtStartDate.setEditable(false);

		// Set Bound of Button...
		btnStartDate.setBounds(190, 100, 20, 20);
		btnClearStartDate.setBounds(215, 100, 20, 20);

		//Set Bound of Label...
		lblEndDate.setBounds(255, 100, 55, 20);

		// Set Bound of TextField...
		txtEndDate.setBounds(310, 100, 85, 20);
		txtEndDate.setEditable(false);

		// Set Bound of Button...
		btnEndDate.setBounds(400, 100, 20, 20);
		btnClearEndDate.setBounds(425, 100, 20, 20);

		// Set Bound of TextField...
		txtDuration.setBounds(465, 100, 135, 20);
		// Duration is derived from the two dates, never typed.
		txtDuration.setEditable(false);

		// Set Bound of Labels...
		lblStartAmount.setBounds(10, 130, 90, 20);
		txtStartAmount.setBounds(100, 130, 90, 20);

		lblEndAmount.setBounds(200, 130, 90, 20);
		txtEndAmount.setBounds(290, 130, 110, 20);

		lblCurrency.setBounds(430, 130, 60, 20);
		txtCurrency.setBounds(490, 130, 110, 20);
		txtCurrency.setEditable(false);

		// Set Bound of Labels...
		lblInterest.setBounds(10, 160, 90, 20);
		txtInterestAmt.setBounds(100, 160, 90, 20);

		lblInterestRate.setBounds(200, 160, 90, 20);
		txtInterestRate.setBounds(290, 160, 60, 20);

		lblPercent.setBounds(360, 160, 20, 20);

		lblInterestCycle.setBounds(410, 160, 80, 20);
		lstInterestCycle.setBounds(490, 160, 110, 20);

		lblCycleAmount.setBounds(10, 190, 90, 20);
		txtCycleAmount.setBounds(100, 190, 90, 20);

		lblPaymentCycle.setBounds(200, 190, 90, 20);
		lstPaymentCycle.setBounds(290, 190, 90, 20);

		// Set Bound of Labels...
		lblTotalAmtPaid.setBounds(390, 190, 100, 20);
		txtTotalAmtPaid.setBounds(490, 190, 85, 20);
		// Read-only because the total paid is changed only through the payment details dialog.
		txtTotalAmtPaid.setEditable(false);
		txtTotalAmtPaid.setForeground(IMP_TXT_VAL_FG);
		
		// Set Bound of Button...
		btnShowDetails.setBounds(580, 190, 20, 20);

		lblDesc.setBounds(10, 220, 90, 20);
		txtDescription.setBounds(100, 220, 310, 20);

		lblStatus.setBounds(425, 220, 50, 20);
		rbActive.setBounds(470, 220, 60, 20);
		rbInActive.setBounds(530, 220, 70, 20);

		txtStartAmount.setAllowNegative(true);
		txtEndAmount.setAllowNegative(true);

		//	Set Bound Property to button...	
		btnSaveToFile.setBounds(10, 560, 110, 20);

		rbUpdate.setBounds(220, 560, 70, 20);
		rbDelete.setBounds(305, 560, 70, 20);

		// Set Bound of JButton...
		btnAdd.setBounds(385, 560, 75, 20);
		btnClear.setBounds(465, 560, 70, 20);
		btnClose.setBounds(540, 560, 70, 20);

		// colNames, tlpColNames, tlpColType, colWidth and colTypes all have 22 entries indexed
		// like the row arrays from getRowData; every rowData[n] in this class uses these
		// positions, so they must change together.
		String[] colNames = { "Policy Id", "Category Id", "Policy #",
				"Policy Type", "Institute Name",
				"Institute Location", "Principle Amount", "Total Amount Paid",
				"Cycle Amount", "Payment Cycle Id", "Payment Cycle", "Maturity Amount",
				"Start Date", "End Date", "Duration",
				"Interest Amount", "Interest Rate", "Interest Cycle",
				"Interest Cycle Id", "Owner Name",
				"Description", "Status"}, tlpColNames = {
			"POLICY_ID", "CATEGORY_ID", "POLICY_#",
			"POLICY_TYPE", "INSTITUTE_NAME",
			"INSTITUTE_LOCATION", "PRINCIPLE_AMOUNT", "TOTAL_AMOUNT_PAID",
			"CYCLE_AMOUNT", "PAYMENT_CYCLE_ID", "PAYMENT_CYCLE", "MATURITY_AMOUNT",
			"START_DATE", "END_DATE", "DURATION",
			"INTEREST_AMOUNT", "INTEREST_RATE", "INTEREST_CYCLE",
			"INTEREST_CYCLE_ID", "OWNER_NAME",
			"DESCRIPTION", "STATUS"
		};

		Integer[] tlpColType = { TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, 
				TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };

		// Entries left unassigned stay zero; they are columns 0, 1, 5, 9, 14 and 18, the same ones
		// marked TLP_SYSTEM_COLUMN above.
		int[] colWidth = new int[22];
		colWidth[2] = 120;
		colWidth[3] = 100;
		colWidth[4] = 120;
		colWidth[6] = 100;
		colWidth[7] = 100;
		colWidth[8] = 85;
		colWidth[10] = 80;
		colWidth[11] = 100;
		colWidth[12] = 60;
		colWidth[13] = 90;
		colWidth[15] = 100;
		colWidth[16] = 90;
		colWidth[17] = 90;
		colWidth[19] = 150;
		colWidth[20] = 250;
		colWidth[21] = 60;

		Class[] colTypes = { Integer.class, Integer.class,
				String.class, String.class,	String.class, String.class,	
				Float.class, Float.class, Float.class, Integer.class, 
				String.class, Float.class, Date.class, Date.class, String.class, Float.class,
				Float.class, String.class, Integer.class, String.class, String.class, String.class };

		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		// The cast relies on JMultilist installing a TableSorter as its model; all row changes in
		// this class go through sorter.
		sorter = (TableSorter) table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);

		// Adding scrollpane to the frame...
		getContentPane().add(scrollPane);

		scrollPane.setBounds(10, 330, 610, 210);
		cbShowActiveOnly.setBounds(460, 305, 160, 20);

		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);
		// Adding button, panel & label to the frame...
		getContentPane().add(lblTitle);
		panel.add(lblPolicyNo);
		panel.add(txtPolicyNo);
		panel.add(lblPolicyType);
		panel.add(txtPolicyType);
		panel.add(lblOwnerName);
		panel.add(txtOwnerName);
		panel.add(lblInstituteName);
		panel.add(txtInstituteName);
		panel.add(lblInstituteLoc);
		panel.add(txtInstituteLoc);
		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);
		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);
		panel.add(txtDuration);
		panel.add(lblStartAmount);
		panel.add(txtStartAmount);
		panel.add(lblEndAmount);
		panel.add(txtEndAmount);
		panel.add(lblCurrency);
		panel.add(txtCurrency);
		panel.add(lblInterest);
		panel.add(txtInterestAmt);
		panel.add(lblInterestRate);
		panel.add(txtInterestRate);
		panel.add(lblPercent);
		panel.add(lblInterestCycle);
		panel.add(lstInterestCycle);
		panel.add(lblCycleAmount);
		panel.add(txtCycleAmount);
		panel.add(lblPaymentCycle);
		panel.add(lstPaymentCycle);
		panel.add(lblTotalAmtPaid);
		panel.add(txtTotalAmtPaid);
		panel.add(btnShowDetails);
		panel.add(lblDesc);
		panel.add(txtDescription);
		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(panel);

		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		//	ButtonGroup of various Options...
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);

		//	Set Title...
		setTitle(sTitle);

		//	Create Calendar dialog...	
		calStart = new JCalendar(this, "Start Date", true);
		calEnd = new JCalendar(this, "End Date", true);

		// Order matters: the checkbox is set before loadMultilistData reads it, the cycle combos
		// are filled before any record can be shown, and clearScreen needs table and sorter to
		// exist. registerListener runs only after all of this setup.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		loadInterestCycleData();
		loadMultilistData();
		clearScreen();
		show();
		registerListener();

		// Built last, once the table holds data, from the same column metadata arrays as the
		// table.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
				tlpColNames, colNames, tlpColType, colWidth, false);
	}

	/**
	 * Rebuilds the table from the database: clears every row, selects this category's policies
	 * (active ones only when the checkbox is ticked) ordered by end date, start date and start
	 * amount descending, and appends each row. Column 14 is recomputed from the dates in columns
	 * 12 and 13 rather than taken as stored. If the select fails the table is left empty, without
	 * even the totals placeholder.
	 */
	private void loadMultilistData() {
		List data;
		int len;
		try {
			//	Remove all rows...
			sorter.removeAllRows();

			PAMasterBean bean = new PAMasterBean();
			bean.setCategoryId(parentBean.getCategoryId());
			bean.setAppendQuery(
					"order by end_date desc, start_date desc, start_amount desc");

			if (cbShowActiveOnly.isSelected()) {
				bean.setActive(true);
			}

			data = FASqlExecutor.select(bean);
			len = data.size();

			for (int i = 0; i < len; i++) {
				Object[] rowData = ((BaseBean) data.get(i)).getRowData();
				rowData[14] = FAUtil.getDurationText(
						FAUtil.toCalendar((Date) rowData[12]), FAUtil.toCalendar((Date) rowData[13]));
				//	Add Row to sorter...
				sorter.addRow(rowData);
			}

			// Placeholder for the totals row; updateSumRowData removes the last model row before
			// summing, so this row must exist.
			Object[] rowData = new Object[22];
			sorter.addRow(rowData);
			updateSumRowData();
		} catch (FAException faEX) {
			String[] sParams = { "Multilist Data" };
			MessageBox.showMessage(this, 5001, sParams);
			faEX.printStackTrace();
		}
	}

	//	This method will load the category bean based on category id...
	private void loadCategoryBean(Integer iCategoryId) {
		// Looks the category up among active ones only. When nothing matches, the message depends
		// on whether a category was loaded before (first open or later refresh), the window is
		// closed and parentBean keeps its previous value.
		try {
			PACategoryBean bean = new PACategoryBean();
			bean.setActive(true);
			bean.setCategoryId(iCategoryId);
			List vData = FASqlExecutor.select(bean);

			int len = vData.size();
			if (len == 0) {
				if (parentBean == null) {
					MessageBox.showMessage(this, 1034);
				} else {
					String[] sParams = { "Account" };
					MessageBox.showMessage(this, 1018, sParams);
				}

				closeWindow();
				return;
			}

			parentBean = (PACategoryBean) vData.get(0);
		} catch (FAException faEx) {
			String[] sParams = { "Category Details" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	//	This method will be invoked when category data change occurs...
	public void refreshForPACategoryDataChange(RefreshEvent rEvent) {
		// The event's first integer key carries the category id.
		Integer iCategoryId = rEvent.getKey1Integer();
		refreshPACategoryData(iCategoryId);
	}

	//	This method will reload the category details and refresh the screen...
	private void refreshPACategoryData(Integer iCategoryId) {
		// After reloading the category, the title, label, currency field and the label in column 2
		// of the totals row (last model row, reached through its view index) are updated so the
		// currency shown follows the category.
		loadCategoryBean(iCategoryId);

		if (parentBean == null) {
			return;
		}

		String sTitle = ScreenDetails.getScreenName(screenId)
				+ " - " + parentBean.getCategoryName();

		//	Set Title to Frame...
		setTitle(sTitle);

		lblTitle.setText(parentBean.getCategoryName());
		txtCurrency.setText(parentBean.getCurrency());
		int iRowCnt = sorter.getRowCount();
		sorter.setValueAt("Total (" + parentBean.getCurrency() + ")",
				sorter.getRowViewIndex(iRowCnt - 1), 2);
	}

	//	This method will be invoked when currency data change occurs...
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		// Only events with mode 1 are acted on; other modes, and a window with no category loaded,
		// are ignored.
		if (rEvent.getMode() != 1 || parentBean == null) {
			return;
		}

		refreshPACategoryData(parentBean.getCategoryId());
	}

	//	This method will load interest cycle and payments cycle in combo box .. 
	private void loadInterestCycleData() {
		// Both combo boxes are filled from the same CAT_INTEREST_CYCLE table, each starting with a
		// blank entry, and the keys are kept in vInterestCycle in the map's key order. Because
		// both share that order one vector serves both: the third entry (index 3) of either combo
		// maps to vInterestCycle.elementAt(2).
		try {
			int iCount = 0;
			// Replaced rather than cleared, so a repeated load never appends to older ids.
			vInterestCycle = new Vector(2);

			TreeMap tmIntCycle = (TreeMap) SystemCodeCache.getCategoryAsTable(
					FAConstants.CAT_INTEREST_CYCLE);

			Set setIntCycle = tmIntCycle.keySet();
			Iterator itIntCycle = setIntCycle.iterator();

			lstPaymentCycle.removeAllItems();
			lstPaymentCycle.addItem("");
			lstInterestCycle.removeAllItems();
			lstInterestCycle.addItem("");

			while (itIntCycle.hasNext()) {
				Object key = itIntCycle.next();
				vInterestCycle.add(FAUtil.getCInt(key));
				lstInterestCycle.addItem(tmIntCycle.get(key));
				lstPaymentCycle.addItem(tmIntCycle.get(key));
			}
		} catch (FAException faEx) {
			String[] sParams = { "Interest Cycle/Payment Cycle" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	//	This method shows Update Mode of the account given the policy id ...
	public void showDetailsDialog(Integer iDepositId, Integer iTrRowNo) {
		// The dialog is opened only when the policy was found and loaded, because
		// showDetailsScreen reads deleteBean and updateBean.
		if (showAccountUpdateMode(iDepositId)) {
			showDetailsScreen(iTrRowNo);
		}
	}

	public boolean showAccountUpdateMode(Integer iPolicyId) {
		int iRowNo = -1;
		Object[] rowData = null;

		// Scans model rows for the policy id; the totals row has a null id and the null check
		// skips it. The match is selected by view index, then turned back into a model index for
		// setScreenInUpdateMode. A message and false result when nothing matches.
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			if (rowData[0] != null && ((Integer) rowData[0]).equals(iPolicyId)) {
				iRowNo = sorter.getRowViewIndex(i);
				sorter.setSelectedRow(iRowNo);
				break;
			}
		}

		if (iRowNo == -1) {
			String[] sParams = { "Policy Account" };
			MessageBox.showMessage(this, 4051, sParams);
			return false;
		}

		setScreenInUpdateMode(sorter.getRowModelIndex(iRowNo));
		return true;
	}

	private void showDetailsScreen(Integer iPaymentRowNo) {
		String sTitle = ScreenDetails.getScreenName(ScreenDetails.PA_TR_DTLS);
		boolean readOnly = false;

		// The dialog is read-only in delete mode or when the loaded record is inactive.
		if (mode == 2 || !deleteBean.isActive()) {
			readOnly = true;
		}

		// The table row has no currency column, so the currency is taken from the category before
		// the bean goes to the dialog.
		updateBean.setCurrency(parentBean.getCurrency());

		//	Create modal dialog and show it parent center...
		DlgPADetails dlgPADetails = new DlgPADetails(this, sTitle,
				readOnly, updateBean);
		// The dialog is opened at the given payment row; any change it reports is written back by
		// updateDetailsChanges.
		dlgPADetails.showRecordInUpdateMode(iPaymentRowNo);
		dlgPADetails.showParentCenter();
		updateDetailsChanges(dlgPADetails);
	}

	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		// Only a double click on the table loads a record; the last displayed row is treated as
		// the totals row and refused with a message.
		if (e.getSource() == table && clickCount == 2) {
			if (selectedRow == table.getRowCount() - 1) {
				//	Invalid row clicked, Sum row clicked...
				MessageBox.showMessage(this, 1008);
				return;
			}

			setScreenInUpdateMode(selectedRow);
		}
	}

	public void showAccountSelected(Integer iAccountId) {
		// A null id and an id with no matching row both end with the same message.
		if (iAccountId == null) {
			MessageBox.showMessage(this, 4050);
			return;
		}

		boolean bRecFound = false;
		int iRowCnt = table.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			Object[] rowData = sorter.getRow(i);
			if (iAccountId.equals((Integer) rowData[0])) {
				bRecFound = true;
				// i is a model index, as setScreenInUpdateMode expects.
				setScreenInUpdateMode(i);
				break;
			}
		}

		if (!bRecFound) {
			MessageBox.showMessage(this, 4050);
			return;
		}
	}

	/**
	 * Takes a model index. The row is copied field by field into two separate beans, so edits
	 * later written into updateBean leave deleteBean's loaded values intact. The cycle name
	 * columns 10 and 17 are not set; the beans get the ids from columns 9 and 18. The form then
	 * shows deleteBean and the mode becomes update.
	 */
	private void setScreenInUpdateMode(int iRowNo) {
		Object[] rowData = sorter.getRow(iRowNo);

		deleteBean = new PAMasterBean();
		deleteBean.setPolicyId((Integer) rowData[0]);
		deleteBean.setCategoryId((Integer) rowData[1]);
		deleteBean.setPolicyNo((String) rowData[2]);
		deleteBean.setPolicyType((String) rowData[3]);
		deleteBean.setInstituteName((String) rowData[4]);
		deleteBean.setInstituteLoc((String) rowData[5]);
		deleteBean.setStartAmount((Double) rowData[6]);
		deleteBean.setTotalAmtPaid((Double) rowData[7]);
		deleteBean.setCycleAmount((Double) rowData[8]);
		deleteBean.setPaymentCycleId((Integer) rowData[9]);
		deleteBean.setEndAmount((Double) rowData[11]);
		deleteBean.setStartDate((Date) rowData[12]);
		deleteBean.setEndDate((Date) rowData[13]);
		deleteBean.setDuration((String) rowData[14]);
		deleteBean.setInterestAmt((Double) rowData[15]);
		deleteBean.setInterestRate((Double) rowData[16]);
		deleteBean.setInterestCycleId((Integer) rowData[18]);
		deleteBean.setOwnerName((String) rowData[19]);
		deleteBean.setDescription((String) rowData[20]);
		deleteBean.setActive((String) rowData[21]);

		updateBean = new PAMasterBean();
		updateBean.setPolicyId((Integer) rowData[0]);
		updateBean.setCategoryId((Integer) rowData[1]);
		updateBean.setPolicyNo((String) rowData[2]);
		updateBean.setPolicyType((String) rowData[3]);
		updateBean.setInstituteName((String) rowData[4]);
		updateBean.setInstituteLoc((String) rowData[5]);
		updateBean.setStartAmount((Double) rowData[6]);
		updateBean.setTotalAmtPaid((Double) rowData[7]);
		updateBean.setCycleAmount((Double) rowData[8]);
		updateBean.setPaymentCycleId((Integer) rowData[9]);
		updateBean.setEndAmount((Double) rowData[11]);
		updateBean.setStartDate((Date) rowData[12]);
		updateBean.setEndDate((Date) rowData[13]);
		updateBean.setDuration((String) rowData[14]);
		updateBean.setInterestAmt((Double) rowData[15]);
		updateBean.setInterestRate((Double) rowData[16]);
		updateBean.setInterestCycleId((Integer) rowData[18]);
		updateBean.setOwnerName((String) rowData[19]);
		updateBean.setDescription((String) rowData[20]);
		updateBean.setActive((String) rowData[21]);

		populateScreen(deleteBean);

		mode = 1;
		setScreenMode();
	}

	/**
	 * Copies the form into the bean. Empty numeric fields become null rather than zero. Combo
	 * index 0 is the blank entry and gives a null id; an index k above 0 gives
	 * vInterestCycle.elementAt(k - 1). Status comes from the radio group and total paid from
	 * totAmtPaid.
	 */
	private void updateBeanData(PAMasterBean bean) {
		bean.setDescription((String) txtDescription.getText());
		bean.setInstituteName((String) txtInstituteName.getText());
		bean.setOwnerName((String) txtOwnerName.getText());
		bean.setPolicyNo((String) txtPolicyNo.getText());
		bean.setInstituteLoc((String) txtInstituteLoc.getText());

		bean.setDuration((String) txtDuration.getText());
		bean.setPolicyType((String) txtPolicyType.getText());
		bean.setTotalAmtPaid((Double) totAmtPaid);

		if (rbActive.isSelected()) {
			bean.setActive(true);
		} else {
			bean.setActive(false);
		}

		if (txtCycleAmount.getText().length() > 0) {
			bean.setCycleAmount(new Double(txtCycleAmount.getDouble()));
		} else {
			bean.setCycleAmount(null);
		}

		int index = lstPaymentCycle.getSelectedIndex();
		if (index > 0) {
			bean.setPaymentCycleId((Integer) vInterestCycle.elementAt(index - 1));
		} else {
			bean.setPaymentCycleId(null);
		}

		index = lstInterestCycle.getSelectedIndex();
		if (index > 0) {
			bean.setInterestCycleId((Integer) vInterestCycle.elementAt(index - 1));
		} else {
			bean.setInterestCycleId(null);
		}

		// Each date is reset to null first so a cleared field overrides any date the bean held
		// before.
		bean.setStartDate((Date) null);
		if (txtStartDate.getText() != null) {
			bean.setStartDate(txtStartDate.getDate());
		}

		bean.setEndDate((Date) null);
		if (txtEndDate.getText() != null) {
			bean.setEndDate(txtEndDate.getDate());
		}

		if (txtStartAmount.getText().length() > 0) {
			bean.setStartAmount(new Double(txtStartAmount.getDouble()));
		} else {
			bean.setStartAmount(null);
		}

		if (txtEndAmount.getText().length() > 0) {
			bean.setEndAmount(new Double(txtEndAmount.getDouble()));
		} else {
			bean.setEndAmount(null);
		}

		if (txtInterestAmt.getText().length() > 0) {
			bean.setInterestAmt(new Double(txtInterestAmt.getDouble()));
		} else {
			bean.setInterestAmt(null);
		}

		if (txtInterestRate.getText().length() > 0) {
			bean.setInterestRate(new Double(txtInterestRate.getDouble()));
		} else {
			bean.setInterestRate(null);
		}
	}

	/**
	 * Inverse of updateBeanData: each numeric and date field is blanked first and set only when
	 * the bean value is non-null, so a null shows as empty instead of keeping the previous
	 * record's value. Combos fall back to the blank entry before the bean's cycle name is tried.
	 */
	private void populateScreen(PAMasterBean bean) {
		txtPolicyNo.setText(bean.getPolicyNo());
		txtOwnerName.setText(bean.getOwnerName());
		txtInstituteName.setText(bean.getInstituteName());
		txtPolicyType.setText((String) bean.getPolicyType());
		txtDuration.setText((String) bean.getDuration());
		txtInstituteLoc.setText((String) bean.getInstituteLoc());
		txtDescription.setText((String) bean.getDescription());

		// totAmtPaid is kept in step with the display because updateBeanData reads it, not the
		// text field.
		totAmtPaid = (Double) bean.getTotalAmtPaid();
		txtTotalAmtPaid.setText(FAUtil.formatAmount(totAmtPaid));

		if (bean.isActive()) {
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		} else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}

		txtCycleAmount.setText("");
		if (bean.getCycleAmount() != null) {
			txtCycleAmount.setDouble(bean.getCycleAmount());
		}

		txtStartDate.setText("");
		if (bean.getStartDate() != null) {
			txtStartDate.setDate(bean.getStartDate());
		}

		txtEndDate.setText("");
		if (bean.getEndDate() != null) {
			txtEndDate.setDate(bean.getEndDate());
		}

		txtStartAmount.setText("");
		if (bean.getStartAmount() != null) {
			txtStartAmount.setDouble(bean.getStartAmount());
		}

		txtEndAmount.setText("");
		if (bean.getEndAmount() != null) {
			txtEndAmount.setDouble(bean.getEndAmount());
		}

		txtInterestAmt.setText("");
		if (bean.getInterestAmt() != null) {
			txtInterestAmt.setDouble(bean.getInterestAmt());
		}

		txtInterestRate.setText("");
		if (bean.getInterestRate() != null) {
			txtInterestRate.setDouble(bean.getInterestRate());
		}

		lstInterestCycle.setSelectedIndex(0);
		if (bean.getInterestCycle() != null) {
			lstInterestCycle.setSelectedItem(bean.getInterestCycle());
		}

		lstPaymentCycle.setSelectedIndex(0);
		if (bean.getPaymentCycle() != null) {
			lstPaymentCycle.setSelectedItem(bean.getPaymentCycle());
		}
	}

	/**
	 * btnAdd's action depends on mode. The clear-date buttons reset the text field, the dialog's
	 * remembered date and the duration text, since duration is otherwise recomputed only when a
	 * date is picked.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		//	Call Appropriate method on action of particular button...
		if (source == btnAdd) {
			if (mode == 0) {
				doActionForAdd();
			} else if (mode == 1) {
				doActionForUpdate();
			} else if (mode == 2) {
				doActionForDelete();
			}
		} else if (source == btnClear) {
			clearScreen();
		} else if (source == btnClose) {
			closeWindow();
		} else if (source == btnStartDate) {
			doActionForStartDate();
		} else if (source == btnEndDate) {
			doActionForEndDate();
		} else if (source == btnSaveToFile) {
			doActionForSaveToFile();
		} else if (source == btnClearStartDate) {
			txtStartDate.setDate((Date) null);
			calStart.setDate(null);
			txtDuration.setText("");
		} else if (source == btnClearEndDate) {
			txtEndDate.setDate((Date) null);
			calEnd.setDate(null);
			txtDuration.setText("");
		} else if (source == btnShowDetails) {
			doActionDetails();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Radio buttons report both selection and deselection, so each branch acts only when its
		// button becomes selected.
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				// When setScreenMode selects rbUpdate after mode is already 1, this guard returns
				// instead of reloading updateBean.
				if (mode == 1) {
					//	It means already in update mode..
					return;
				}

				// Returning to update shows updateBean, which holds the edits saved when delete
				// was chosen.
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if (mode == 2) {
					//	It means already in delete mode..
					return;
				}

				// The current edits are saved into updateBean before the form shows deleteBean's
				// loaded values, so delete shows the record as stored and switching back to update
				// loses nothing.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		} else if (source == cbShowActiveOnly) {
			// Toggling the filter reloads all rows and rebuilds the totals row.
			loadMultilistData();
		}
	}

	//	On action of Show Details Button...
	private void doActionDetails() {
		// Same access rule as showDetailsScreen, but the dialog opens with no payment row
		// preselected. The button is disabled in add mode, when both beans are null.
		String sTitle = ScreenDetails.getScreenName(ScreenDetails.PA_TR_DTLS);

		//	Get the selected row index...
		int viewRowIndex = table.getSelectedRow();
		int selectedRow = sorter.getRowModelIndex(viewRowIndex);

		boolean readOnly = false;

		if (mode == 2 || !deleteBean.isActive()) {
			readOnly = true;
		}

		updateBean.setCurrency(parentBean.getCurrency());

		//	Create modal dialog and show it parent center...
		DlgPADetails dlgPADetails = new DlgPADetails(this, sTitle,
				readOnly, updateBean);
		dlgPADetails.showParentCenter();
		updateDetailsChanges(dlgPADetails);
	}

	/**
	 * Runs after the dialog closes and does nothing unless it reports a change. The new total paid
	 * goes to the form, to column 7 of the selected row, to both beans and to the totals row, then
	 * to PA_MASTER through an update of a bean holding only the id and total. The table is
	 * disabled in update and delete mode, so the selected row is still the loaded record. Any
	 * failure, including an update count other than 1, shows a message and closes the window.
	 */
	private void updateDetailsChanges(DlgPADetails dlgPADetails) {
		//	Update total amount paid and selected row data...
		try {
			if (!dlgPADetails.isModified()) {
				return;
			}

			totAmtPaid = (Double) dlgPADetails.getTotalAmtPaid();
			txtTotalAmtPaid.setText(FAUtil.formatAmount(totAmtPaid));

			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);

			Object[] rowData = sorter.getRow(selectedRow);
			rowData[7] = totAmtPaid;
			sorter.updateRow(selectedRow, rowData);

			updateBean.setTotalAmtPaid(totAmtPaid);
			deleteBean.setTotalAmtPaid(totAmtPaid);
			updateSumRowData();

			PAMasterBean bean = new PAMasterBean();
			bean.setPolicyId(deleteBean.getPolicyId());
			bean.setTotalAmtPaid((Double) totAmtPaid);
			int iRows = FASqlExecutor.update(bean);

			if (iRows != 1) {
				//	Here iRows can't be 0, more than 1 arent not possible,
				//	some error took while updating the database...
				throw new FAException("There was some error while updating "
						+ "TOTAL_AMOUNT_PAID field of PA_MASTER table where " +
						"POLICY_ID=" + deleteBean.getPolicyId());
			}

			// The row is reselected by its earlier view index after the totals row was rebuilt.
			sorter.setSelectedRow(viewRowIndex);
			table.repaint();
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5003);
			faEx.printStackTrace();
			closeWindow();
		}
	}

	//	On action of Start Date Button...
	private void doActionForStartDate() {
		// Opens the picker on the field's date, or today when it is empty. The choice is read
		// after setVisible returns, and without OK the field stays unchanged. Duration is
		// recomputed from both fields either way.
		Calendar cDate = txtStartDate.getCalendar();

		if (cDate == null) {
			cDate = Calendar.getInstance();
		}

		calStart.setCalendar(cDate);
		calStart.setVisible(true);

		if (calStart.isOkPressed()) {
			txtStartDate.setDate(calStart.getDate());
		}

		calStart.setVisible(false);
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),
				txtEndDate.getCalendar()));
	}

	//	On action of End Date Button...
	private void doActionForEndDate() {
		// Mirror of doActionForStartDate for the end date.
		Calendar cDate = txtEndDate.getCalendar();

		if (cDate == null) {
			cDate = Calendar.getInstance();
		}

		calEnd.setCalendar(cDate);
		calEnd.setVisible(true);

		if (calEnd.isOkPressed()) {
			txtEndDate.setDate(calEnd.getDate());
		}

		calEnd.setVisible(false);
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),
				txtEndDate.getCalendar()));
	}

	//	On action of Add Button...
	private void doActionForAdd() {
		// Validates, assigns the next id, inserts, and patches the table in place instead of
		// reloading it.
		try {
			if (!doValidateData()) {
				return;
			}

			// The next id is MAX(POLICY_ID) + 1 over the whole table, with no category filter;
			// when the table is empty MAX is null and numbering starts at 4001. A maximum of 4017
			// gives 4018.
			List rows = FASqlExecutor.select(
					"SELECT MAX(POLICY_ID) AS MAX_ID FROM PA_MASTER");

			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);

			if (maxId == null) {
				maxId = new Integer(4001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}

			PAMasterBean bean = new PAMasterBean();
			// Id, category and timestamp are set before updateBeanData, which copies form values
			// and does not touch these three.
			bean.setPolicyId(maxId);
			bean.setCategoryId(parentBean.getCategoryId());
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(bean);
			int iRows = FASqlExecutor.insert(bean);

			if (iRows != 1) {
				//	It can't be 0 here and more than 1 is not possible, some error took 
				//	while updating the database...
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows inserted in database.");
				return;
			}

			MessageBox.showMessage(this, 101);
			// Inserting at count - 1 puts the row just above the totals row, so the totals row
			// stays last; updateSumRowData then recomputes it.
			sorter.insertRow(sorter.getRowCount() - 1, bean.getRowData());

			updateSumRowData();
			clearScreen();
			// After the insert the new row is model index count - 2. With four policies plus
			// totals, the row goes in at index 4, the count becomes 6 and 6 - 2 = 4; its view
			// index is selected so the user sees it.
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 2));
			// Event mode 0 announces an add, with the new id as key.
			GUIManager.firePAMasterDataChange(new RefreshEvent(0, maxId));
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	//	On action of Update Button...
	private void doActionForUpdate() {
		// Writes every column of updateBean with updateAll, then replaces the selected row's data
		// from the same bean. The selected row is read before clearScreen, which clears the
		// selection, and reselected after it. Event mode 1 announces the update.
		try {
			if (!doValidateData()) {
				return;
			}

			Integer iPolicyId = (Integer) updateBean.getPolicyId();
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(updateBean);
			int iRows = FASqlExecutor.updateAll(updateBean);

			if (iRows != 1) {
				//	It can't be 0 here and more than 1 is not possible, some error took 
				//	while updating the database...
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}

			MessageBox.showMessage(this, 102);
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);

			sorter.updateRow(selectedRow, updateBean.getRowData());
			updateSumRowData();
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			GUIManager.firePAMasterDataChange(new RefreshEvent(1, iPolicyId));
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	//	On action of Delete Button...
	private void doActionForDelete() {
		// Three gates must pass before any SQL runs: the confirmation, isDeletePossible and
		// FAUtil.checkForDeletePrompt. Both deletes share one FADataBaseManager so detail rows and
		// the master row are committed together, or rolled back together when an FAException is
		// thrown; the connection is released in finally whenever one was obtained.
		FADataBaseManager dbManager = null;
		try {
			String[] sParams = { "selected record" };
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
			if (!bDelete) {
				return;
			}

			if (!isDeletePossible()) {
				return;
			}

			if (!FAUtil.checkForDeletePrompt(this)) {
				return;
			}

			dbManager = FADataBaseManager.getInstance();
			PADetailsBean detailsBean = new PADetailsBean();
			detailsBean.setPolicyId(deleteBean.getPolicyId());
			// Payment detail rows for the policy go first; their count is overwritten, so only a
			// master delete count of exactly 1 leads to a commit.
			int iRows = FASqlExecutor.delete(detailsBean, dbManager);

			PAMasterBean bean = new PAMasterBean();
			bean.setPolicyId(deleteBean.getPolicyId());
			bean.setCategoryId(deleteBean.getCategoryId());
			iRows = FASqlExecutor.delete(bean, dbManager);

			if (iRows == 1) {
				MessageBox.showMessage(this, 103);
				// The model index is taken before clearScreen clears the selection, and the row is
				// removed only after the commit.
				int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
				dbManager.commit();
				clearScreen();
				sorter.removeRow(selectedRow);
				updateSumRowData();
				// Event mode 2 announces the delete.
				GUIManager.firePAMasterDataChange(new RefreshEvent(2, bean.getPolicyId()));
			} else {
				//	It can't be 0 here and more than 1 is not possible, some error took 
				//	while updating the database...
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database.");
			}
		} catch (FAException ex) {
			// A failure during rollback is swallowed so the original failure is still reported and
			// released in finally.
			try {
				if (dbManager != null) {
					dbManager.rollback();
				}
			} catch (FAException rollbackEx) {
			}

			MessageBox.showMessage(this, 5000);
			ex.printStackTrace();
		} finally {
			if (dbManager != null) {
				dbManager.releaseConnection();
			}
		}
	}

	//	On action of Save To File Button...
	private void doActionForSaveToFile() {
		// Writes a plain-text report of the table in its current sort order: a title line,
		// category currency and description, the run date, then a Table rendering with two header
		// rows. The writer is closed in finally whether or not writing succeeded.
		PrintWriter out = null;
		try {
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
				fileChooser.setCurrentDirectory(defDir);
			}

			// The suggested file name embeds the category name after FAUtil.parseForFileName.
			fileChooser.setSelectedFile(new File("PA_Summary_" +
					FAUtil.parseForFileName(parentBean.getCategoryName()) + ".txt"));

			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				int rows = sorter.getRowCount();
				// 19 output columns: column 0 is a serial number and the rest are picked and
				// reordered from the 22 model columns, for example owner name moves from 19 to 3.
				// Amounts pass through formatAmount and dates through formatDate.
				Object[][] data = new Object[rows][19];
				int i = 0;
				Object[] rowData = null;
				String sAmount = null;
				int iModelIndex = -1;

				int iRowNo = 0;
				// Rows are visited in view order and mapped to model rows so the file matches the
				// on-screen sort.
				for (i = 0; i < rows; i++) {
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);

					data[i][1] = rowData[2];
					data[i][2] = rowData[3];
					data[i][3] = rowData[19];	// Owner Name...
					data[i][4] = FAUtil.formatDate((Date) rowData[12], 13);
					data[i][5] = FAUtil.formatDate((Date) rowData[13], 13);
					data[i][6] = rowData[14];
					data[i][7] = FAUtil.formatAmount(rowData[6]);
					data[i][8] = FAUtil.formatAmount(rowData[7]);
					data[i][9] = FAUtil.formatAmount(rowData[8]);
					data[i][10] = rowData[10];	// Payment Cycle...
					data[i][11] = FAUtil.formatAmount(rowData[11]);
					data[i][12] = FAUtil.formatAmount(rowData[15]);
					data[i][13] = FAUtil.formatAmount(rowData[16]);
					data[i][14] = rowData[17];	// Interest Cycle...
					data[i][15] = rowData[4];
					data[i][16] = rowData[5];
					data[i][17] = rowData[20];	// Description...
					data[i][18] = rowData[21];	// Status...

					// The totals row (last model index) gets no serial number wherever it appears;
					// others are numbered in view order, so three policies read 1, 2, 3 with a
					// blank S No on the totals line.
					if (iModelIndex != rows - 1) {
						data[i][0] = new Integer(++iRowNo);
					}
				}

				// Two header rows split long titles, such as Principle over Amount; both rows and
				// the alignment array have 19 entries matching the data columns.
				String[][] header = {
						{ "S No", "Policy #", "Policy Type", "Owner Name", "Start Date", "End Date",
								"Duration", "Principle", "Total Amount", "Cycle",
								"Payment", "Maturity", "Interest", "Interest",
								"Interest", "Institute Name", "Institute Location", "Description", "Active" },
								{ "", "", "", "", "", "", "", "Amount", "Paid", "Amount", "Cycle",
									"Amount", "Amount", "Rate", "Cycle", "", "", "", "" }
				};
				char[] alignment = { 'C', 'L',
						'L', 'L',
						'C', 'C',
						'L', 'R',
						'R', 'R',
						'L', 'R',
						'R', 'R',
						'L', 'L',
						'L', 'L', 'L' };

				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();

				out.println("\t\t\t\tPolicy/Loan Account Details - " + parentBean.getCategoryName() + "\n\n");
				out.println("Currency              : " + parentBean.getCurrency());
				out.println("Description           : " + parentBean.getCategoryDesc());
				out.println("Report Execution Date : " + FAUtil.formatDate(new Date(), 15));
				out.println(tableStr);

				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception closeEx) {
				FAException.printTrace(closeEx);
			}
		}
	}

	//	This method will validate data entered in the screen...
	private boolean doValidateData() {
		// Mandatory fields are checked in screen order and the first failure stops the check, with
		// focus sent to that field. Payment cycle index 0 is the blank entry. The date rule
		// applies only when both dates are set, and equal dates pass because only a start after
		// the end is rejected.
		if (FAUtil.isBlankOrNull((String) txtPolicyNo.getText())) {
			String[] sParams = { "Policy #" };
			MessageBox.showMessage(this, 4002, sParams);
			txtPolicyNo.requestFocus();
			return false;
		}

		if (FAUtil.isBlankOrNull((String) txtOwnerName.getText())) {
			String[] sParams = { "Owner Name" };
			MessageBox.showMessage(this, 4002, sParams);
			txtOwnerName.requestFocus();
			return false;
		}

		if (FAUtil.isBlankOrNull((String) txtInstituteName.getText())) {
			String[] sParams = { "Institute Name" };
			MessageBox.showMessage(this, 4002, sParams);
			txtInstituteName.requestFocus();
			return false;
		}

		if (FAUtil.isBlankOrNull((String) txtCycleAmount.getText())) {
			String[] sParams = { "Cycle Amount" };
			MessageBox.showMessage(this, 4002, sParams);
			txtCycleAmount.requestFocus();
			return false;
		}

		if (lstPaymentCycle.getSelectedIndex() < 1) {
			String[] sParams = { "Payment Cycle" };
			MessageBox.showMessage(this, 4002, sParams);
			lstPaymentCycle.requestFocus();
			return false;
		}

		Date startDate = txtStartDate.getDate();
		Date endDate = txtEndDate.getDate();
		if (startDate != null && endDate != null) {
			if (startDate.after(endDate)) {
				String[] sParams = { "Start Date", "End Date" };
				MessageBox.showMessage(this, 4004, sParams);
				txtStartDate.requestFocus();
				return false;
			}
		}

		return true;
	}

	//	This method will check if the delete of the account is possible or not...	
	private boolean isDeletePossible() throws FAException {
		// Refuses deletion when SS_REPORT_DETAILS holds any row for this policy id with
		// ACCOUNT_TYPE_ID 301; the message names the policy number and the SSR_CATG screen.
		String[] sParams = new String[3];
		sParams[0] = "Policy Account";
		sParams[1] = deleteBean.getPolicyNo();

		String sqlStr = "SELECT COUNT(*) AS COUNT FROM SS_REPORT_DETAILS " +
				"WHERE ACCOUNT_ID=" + deleteBean.getPolicyId() +
				" AND ACCOUNT_TYPE_ID=301";

		List list = FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap) list.get(0);

		if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
			sParams[2] = ScreenDetails.getScreenName(ScreenDetails.SSR_CATG);
			MessageBox.showMessage(this, 1020, sParams);
			return false;
		}

		return true;
	}

	/**
	 * Rebuilds the totals row: removes the last model row (old totals or placeholder), recolors
	 * rows, and sums principal (6), total paid (7), maturity (11) and interest amount (15) over
	 * rows whose status is not In Active; inactive rows are only colored. Active principals 1000
	 * and 2500.5 with an inactive 700 give a principal total of 3500.5. The new totals row is
	 * appended last with the sum colors.
	 */
	private void updateSumRowData() {
		table.removeAllFGColor();
		table.removeAllBGColor();

		int iRowCnt = table.getRowCount();
		sorter.removeRow(iRowCnt - 1);
		iRowCnt--;

		// Slots start null and FAUtil.addDouble accumulates into them; each is combined with zero
		// before rounding into the totals row.
		Number[] sumData = new Number[4];

		for (int i = 0; i < iRowCnt; i++) {
			Object[] rowData = sorter.getRow(i);
			if ("In Active".equals((String) rowData[21])) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			} else {
				sumData[0] = FAUtil.addDouble(rowData[6], sumData[0]);
				sumData[1] = FAUtil.addDouble(rowData[7], sumData[1]);
				sumData[2] = FAUtil.addDouble(rowData[11], sumData[2]);
				sumData[3] = FAUtil.addDouble(rowData[15], sumData[3]);
			}
		}

		Object[] rowData = new Object[22];
		rowData[2] = "Total (" + parentBean.getCurrency() + ")";
		rowData[6] = FAUtil.round(FAUtil.addDouble(sumData[0], new Double(0)));
		rowData[7] = FAUtil.round(FAUtil.addDouble(sumData[1], new Double(0)));
		rowData[11] = FAUtil.round(FAUtil.addDouble(sumData[2], new Double(0)));
		rowData[15] = FAUtil.round(FAUtil.addDouble(sumData[3], new Double(0)));
		sorter.addRow(rowData);

		// After the decrement iRowCnt is the index at which the totals row was appended.
		table.setRowBGColor(iRowCnt, SUM_ROW_BG);
		table.setRowFGColor(iRowCnt, SUM_ROW_FG);
		table.repaint();
	}

	//	This method will clear all components on the screen ...	
	private void clearScreen() {
		// Returns to add mode with an empty form. The table selection is cleared, which is why
		// callers read the selected row index before calling this; totAmtPaid resets so a new
		// record starts at 0.00.
		table.clearSelection();

		totAmtPaid = new Double(0.0);

		rbActive.setSelected(true);
		rbInActive.setSelected(false);

		txtPolicyNo.setText("");
		txtPolicyType.setText("");
		txtOwnerName.setText("");

		txtInstituteName.setText("");
		txtInstituteLoc.setText("");
		txtStartDate.setText("");
		txtEndDate.setText("");
		txtDuration.setText("");
		txtInterestAmt.setText("");
		txtInterestRate.setText("");
		lstInterestCycle.setSelectedIndex(0);
		txtStartAmount.setText("");
		txtEndAmount.setText("");
		txtCycleAmount.setText("");
		lstPaymentCycle.setSelectedIndex(0);
		txtTotalAmtPaid.setText("0.00");
		txtDescription.setText("");
		mode = 0;
		setScreenMode();
	}

	//	This method will disable/enable various components on the screen
	//	on the basis of the current mode...	
	private void setScreenMode() {
		// Everything is first enabled to one baseline and each mode then applies its limits, so
		// the result depends only on mode, not on the previous mode. Add mode drops both beans and
		// disables the details button; update and delete disable the table and the active-only
		// checkbox so the loaded row cannot change underneath; delete also locks every input so
		// only the Delete button acts.
		table.setEnabled(true);

		txtPolicyNo.setEnabled(true);
		txtPolicyType.setEnabled(true);
		txtOwnerName.setEnabled(true);
		txtInstituteName.setEnabled(true);
		txtInstituteLoc.setEnabled(true);
		btnStartDate.setEnabled(true);
		btnClearStartDate.setEnabled(true);
		btnEndDate.setEnabled(true);
		btnClearEndDate.setEnabled(true);
		txtStartAmount.setEditable(true);
		txtEndAmount.setEditable(true);
		txtInterestAmt.setEnabled(true);
		txtInterestRate.setEnabled(true);
		lstInterestCycle.setEnabled(true);
		txtCycleAmount.setEnabled(true);
		lstPaymentCycle.setEnabled(true);
		txtDescription.setEditable(true);

		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		btnSaveToFile.setEnabled(false);
		btnShowDetails.setEnabled(true);
		cbShowActiveOnly.setEnabled(true);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		if (mode == 0) {
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			btnShowDetails.setEnabled(false);
			txtPolicyNo.requestFocus();
		} else if (mode == 1) {
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			txtPolicyNo.requestFocus();
		} else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);

			// Set Disability of various buttons...	
			txtPolicyNo.setEnabled(false);
			txtPolicyType.setEnabled(false);
			txtOwnerName.setEnabled(false);
			txtInstituteName.setEnabled(false);
			txtInstituteLoc.setEnabled(false);
			btnStartDate.setEnabled(false);
			btnClearStartDate.setEnabled(false);
			btnEndDate.setEnabled(false);
			btnClearEndDate.setEnabled(false);
			txtStartAmount.setEditable(false);
			txtEndAmount.setEditable(false);
			txtInterestAmt.setEnabled(false);
			txtInterestRate.setEnabled(false);
			lstInterestCycle.setEnabled(false);
			txtCycleAmount.setEnabled(false);
			lstPaymentCycle.setEnabled(false);
			txtDescription.setEditable(false);
			cbShowActiveOnly.setEnabled(false);
			btnAdd.requestFocus();
		}
	}

	//	This method will close the window on click of Close Button...	
	public void closeWindow() {
		// GUIManager is told which category window closed, null when none was loaded as in a
		// failed construction, before the frame is disposed.
		Integer iCategoryId = (parentBean == null) ? null : parentBean.getCategoryId();
		GUIManager.closeFrmPADetails(iCategoryId);
		dispose();
	}
}
