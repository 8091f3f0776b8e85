/*
 * Provides a search window over the personal address book: a category and person picker, a two-row
 * filter strip (an operator combo above a value field for each column), and a sortable results
 * table. Run Report validates the filters and builds a master query over PAB_CATEGORY and
 * PAB_MASTER. When no master-only filter is chosen, it also runs a details query over PAB_DETAILS
 * and appends both result sets to the same sorter. The parallel arrays colIndex, colWidth,
 * objHQItems and objHItems are keyed by table column, so showFilterPannel can realign the strip
 * whenever header drags or resizes change the column layout. Double-clicking a row opens it in the
 * master screen, and Save To File writes the rows in their current sort order as a text table.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PABCategoryBean;
import com.java.financial.assistant.bean.PABMasterBean;
import com.java.financial.assistant.bean.PABSearchBean;
import com.java.financial.assistant.custom.components.DateChooser;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JEditableComboBox;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.PABDateComparator;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is used to search the Details of Person.
 */
public class FrmPABSearch extends BaseJFrame implements IFACommon,
		ITableHeaderPanel {

	/**
	 * Screen id used for the window title, the refresh-close message and the table layout popup.
	 */
	private final static Integer screenId = ScreenDetails.PAB_SRCH;

	private JNote lblNote = new JNote(
			"Note : Double click on a row to open or update the record.");

	private JLabel lblCategory = new JLabel("Category : ");

	/**
	 * Index 0 is the "ALL" entry; each later item carries its category id as key, so
	 * getSelectedItemKey yields a category id only when the index is above 0.
	 */
	private JComboBoxField lstCategoryName = new JComboBoxField();

	private JLabel lblName = new JLabel("Person Name : ");

	/**
	 * Holds "ALL" at index 0 and, once a specific category is chosen, active persons of that
	 * category keyed by ADDRESS_ID.
	 */
	private JComboBoxField lstName = new JComboBoxField();

	/**
	 * When ticked, Run Report adds ACTIVE='Y' conditions on category and master, and on details
	 * too for the details query; the initial state comes from FAConfig.
	 */
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	/**
	 * Filter operator combos (the "HQ" row): index 0 is a blank entry meaning no filter, and later
	 * entries come from the system code cache in key order.
	 */
	private JComboBoxField lstHQCategoryName = new JComboBoxField();

	private JComboBoxField lstHQDepName = new JComboBoxField();

	private JComboBoxField lstHQPerName = new JComboBoxField();

	private JComboBoxField lstHQRelation = new JComboBoxField();

	/**
	 * Date operator combo whose selected index is read by getDateQuery as cases 1 to 6, so the
	 * order of the cached date-query entries decides the SQL produced.
	 */
	private JComboBoxField lstHQBirthDate = new JComboBoxField();

	private JComboBoxField lstHQAnniversaryDate = new JComboBoxField();

	private JComboBoxField lstHQWorkPhone = new JComboBoxField();

	private JComboBoxField lstHQHomePhone = new JComboBoxField();

	private JComboBoxField lstHQCellPhone = new JComboBoxField();

	private JComboBoxField lstHQFaxNumber = new JComboBoxField();

	private JComboBoxField lstHQCompany = new JComboBoxField();

	private JComboBoxField lstHQEMail = new JComboBoxField();

	private JComboBoxField lstHQAddress1 = new JComboBoxField();

	private JComboBoxField lstHQAddress2 = new JComboBoxField();

	private JComboBoxField lstHQCity = new JComboBoxField();

	private JComboBoxField lstHQState = new JComboBoxField();

	private JComboBoxField lstHQCountry = new JComboBoxField();

	private JComboBoxField lstHQZipCode = new JComboBoxField();

	private JComboBoxField lstHQDescription = new JComboBoxField();

	private JComboBoxField lstHQStatus = new JComboBoxField();

	/**
	 * Filter value fields (the "H" row), each compared against its column using the operator
	 * chosen in the combo above it.
	 */
	private JStringTextField txtHCategoryName = new JStringTextField(80);

	private JStringTextField txtHDepName = new JStringTextField(80);

	private JStringTextField txtHPerName = new JStringTextField(80);

	/**
	 * Editable combo offering every distinct relation found in master and details rows, while
	 * still accepting typed text.
	 */
	private JEditableComboBox lstHRelation = new JEditableComboBox();

	/**
	 * Not editable; it is set only through the picker and clear buttons, and the text "  -   -" is
	 * treated throughout as no date chosen.
	 */
	private JStringTextField txtHBirthDate = new JStringTextField(12);

	private JImageButton btnHBirthDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change Birth Date");

	private JImageButton btnHClearBirthDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear Birth Date");

	private JStringTextField txtHAnniversaryDate = new JStringTextField(12);

	private JImageButton btnHAnniversaryDate = new JImageButton(
			"com/java/financial/assistant/images/date.gif",
			"Select/Change Anniversary Date");

	private JImageButton btnHClearAnniversaryDate = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear Anniversary Date");

	private JStringTextField txtHWorkPhone = new JStringTextField(30);

	private JStringTextField txtHHomePhone = new JStringTextField(30);

	private JStringTextField txtHCellPhone = new JStringTextField(30);

	private JStringTextField txtHFaxNumber = new JStringTextField(30);

	private JStringTextField txtHCompany = new JStringTextField(80);

	private JStringTextField txtHEMail = new JStringTextField(50);

	private JStringTextField txtHAddress1 = new JStringTextField(80);

	private JStringTextField txtHAddress2 = new JStringTextField(80);

	private JStringTextField txtHCity = new JStringTextField(30);

	private JStringTextField txtHState = new JStringTextField(30);

	private JStringTextField txtHCountry = new JStringTextField(30);

	private JStringTextField txtHZipCode = new JStringTextField(10);

	private JStringTextField txtHDescription = new JStringTextField(100);

	private JComboBoxField lstHStatus = new JComboBoxField();

	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Sum of colWidth, kept in step with the header's total width so modifyHeaderView can tell
	 * when a column was resized.
	 */
	private int totalColumnWidth = 0;

	/**
	 * Results grid whose model is the TableSorter held in sorter; rows are added and read through
	 * the sorter.
	 */
	private JMultilist table;

	private TableSorter sorter;

	private JTableHeader tableHeader;

	/**
	 * Single date dialog shared by both date pickers and disposed in closeWindow.
	 */
	private DateChooser dateChooser;

	/**
	 * Absolute-layout panel holding both filter rows; its width follows totalColumnWidth so it
	 * scrolls as far as the table.
	 */
	private JPanel hPanel = new JPanel(null);

	private JScrollPane hScrollPane = null;

	private JScrollPane scrollPane = null;

	private JButton btnClearFilter = new JButton("Clear Filters");

	private JButton btnRunReport = new JButton("Run Report");

	private JButton btnClose = new JButton("Close");

	private JButton btnSaveToFile = new JButton("Save To File");

	/**
	 * Column widths indexed by model column, used to size each filter cell to match its table
	 * column.
	 */
	private int colWidth[] = null;

	/**
	 * Maps each view position to its model column index, starting as the identity and updated
	 * after header drags.
	 */
	private int colIndex[] = null;

	/**
	 * Filter operator combos placed at their model column index; the null entries at 0, 1 and 22
	 * belong to the hidden id columns and take no room in the strip.
	 */
	private Object[] objHQItems = null;

	/**
	 * Filter value components at the same model column indexes as objHQItems.
	 */
	private Object[] objHItems = null;

	/**
	 * Last category index acted on; itemStateChanged compares against it so that persons are
	 * reloaded only when the category really changes.
	 */
	private int categoryIndex = 0;

	public FrmPABSearch() {

		// A null layout means every component below is placed by absolute bounds.
		getContentPane().setLayout(null);
		this.setBackground(IFACommon.FRAME_BG);
		this.setForeground(IFACommon.FRAME_FG);
		this.setSize(670, 545);
		this.setLocation(150, 50);

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 640, 40);
		panel.setBorder(BorderFactory.createEtchedBorder());
		lblCategory.setBounds(10, 10, 60, 20);
		lstCategoryName.setBounds(80, 10, 230, 20);
		lblName.setBounds(340, 10, 85, 20);
		lstName.setBounds(425, 10, 205, 20);
		// The checkbox sits on the content pane below the picker panel, not inside it, hence y=55.
		cbShowActiveOnly.setBounds(490, 55, 160, 20);

		lblNote.setBounds(10, 435, 350, 20);
		btnSaveToFile.setBounds(10, 470, 110, 20);
		btnClearFilter.setBounds(380, 470, 100, 20);
		btnRunReport.setBounds(485, 470, 90, 20);
		btnClose.setBounds(580, 470, 70, 20);

		// Relation With (column 5) and Status (column 21) get disabled filters; neither filter
		// query reads lstHQPerName or lstHQStatus, and the two date fields accept input only
		// through their buttons.
		lstHQPerName.setEnabled(false);
		lstHQStatus.setEnabled(false);
		txtHPerName.setEditable(false);
		txtHBirthDate.setEditable(false);
		lstHStatus.setEnabled(false);
		txtHAnniversaryDate.setEditable(false);

		// The vertical bar is always shown so the strip's viewport is as wide as the table's
		// (which also always shows one); the horizontal bar is hidden because the table's bar
		// drives the scroll position.
		hScrollPane = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// The strip's vertical bar is only a spacer, so it is disabled with an empty range.
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);

		// Both arrays have 23 slots, one per table column, so showFilterPannel can look up a
		// column's filter by its model index.
		objHQItems = new Object[] { null, null, lstHQCategoryName,
				lstHQDepName, lstHQRelation, lstHQPerName, lstHQBirthDate,
				lstHQAnniversaryDate, lstHQWorkPhone, lstHQHomePhone,
				lstHQCellPhone, lstHQFaxNumber, lstHQCompany, lstHQEMail,
				lstHQAddress1, lstHQAddress2, lstHQCity, lstHQState,
				lstHQCountry, lstHQZipCode, lstHQDescription, lstHQStatus,
				null };

		objHItems = new Object[] { null, null, txtHCategoryName, txtHDepName,
				lstHRelation, txtHPerName, txtHBirthDate, txtHAnniversaryDate,
				txtHWorkPhone, txtHHomePhone, txtHCellPhone, txtHFaxNumber,
				txtHCompany, txtHEMail, txtHAddress1, txtHAddress2, txtHCity,
				txtHState, txtHCountry, txtHZipCode, txtHDescription,
				lstHStatus, null };

		hPanel.add(lstHQCategoryName);
		hPanel.add(lstHQDepName);
		hPanel.add(lstHQRelation);
		hPanel.add(lstHQPerName);
		hPanel.add(lstHQBirthDate);
		hPanel.add(lstHQAnniversaryDate);
		hPanel.add(lstHQWorkPhone);
		hPanel.add(lstHQHomePhone);
		hPanel.add(lstHQCellPhone);
		hPanel.add(lstHQFaxNumber);
		hPanel.add(lstHQCompany);
		hPanel.add(lstHQEMail);
		hPanel.add(lstHQAddress1);
		hPanel.add(lstHQAddress2);
		hPanel.add(lstHQCity);
		hPanel.add(lstHQState);
		hPanel.add(lstHQCountry);
		hPanel.add(lstHQZipCode);
		hPanel.add(lstHQDescription);
		hPanel.add(lstHQStatus);

		hPanel.add(txtHCategoryName);
		hPanel.add(txtHDepName);
		hPanel.add(lstHRelation);
		hPanel.add(txtHPerName);
		hPanel.add(txtHBirthDate);
		hPanel.add(btnHBirthDate);
		hPanel.add(btnHClearBirthDate);
		hPanel.add(txtHAnniversaryDate);
		hPanel.add(btnHAnniversaryDate);
		hPanel.add(btnHClearAnniversaryDate);
		hPanel.add(txtHWorkPhone);
		hPanel.add(txtHHomePhone);
		hPanel.add(txtHCellPhone);
		hPanel.add(txtHFaxNumber);
		hPanel.add(txtHCompany);
		hPanel.add(txtHEMail);
		hPanel.add(txtHAddress1);
		hPanel.add(txtHAddress2);
		hPanel.add(txtHCity);
		hPanel.add(txtHState);
		hPanel.add(txtHCountry);
		hPanel.add(txtHZipCode);
		hPanel.add(txtHDescription);
		hPanel.add(lstHStatus);

		// The height 49 fits the operator row at y=2 and the value row at y=24, each 20 pixels
		// high.
		hScrollPane.setBounds(10, 80, 640, 49);
		hScrollPane.setViewportView(hPanel);

		// Column order fixes the indexes used below: 6 and 7 are the dates, 21 the status, 0, 1
		// and 22 the ids, and 5 the relation-with column.
		String colNames[] = { "Address Id", "Category Id", "Category Name",
				"Person Name", "Relation", "Relation With", "Birth Date",
				"Anniversary Date", "Work Phone/Phone", "Home Phone",
				"Cell Phone", "Fax Number", "Company", "E-Mail", "Address 1",
				"Address 2", "City", "State", "Country", "Zip/Pin Code",
				"Description", "Status", "PAB Row No" };

		String tlpColNames[] = { "ADDRESS_ID", "CATEGORY_ID", "CATEGORY_NAME",
				"PERSON_NAME", "RELATION", "RELATION_WITH", "BIRTH_DATE",
				"ANNIVERSARY_DATE", "WORK_PHONE/PHONE", "HOME_PHONE",
				"CELL_PHONE", "FAX_NUMBER", "COMPANY", "E-MAIL", "ADDRESS_1",
				"ADDRESS_2", "CITY", "STATE", "COUNTRY", "ZIP/PIN_CODE",
				"DESCRIPTION", "STATUS", "PAB_ROW_NO" };

		Integer tlpColType[] = { IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN };

		// A width of 0 hides the id columns 0, 1 and 22; the remaining widths add up to 2115, so
		// the strip and table start wider than the 640-pixel viewport.
		int defColWidth[] = { 0, 0, 130, 130, 95, 100, 130, 130, 105, 95, 95,
				95, 100, 95, 100, 100, 95, 95, 95, 95, 140, 95, 0 };

		// Column classes follow colNames one for one; the two ids and the row number are Integers,
		// everything else is a String.
		table = new JMultilist(colNames, new Class[] { Integer.class,
				Integer.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class,
				String.class, Integer.class });

		table.setColumnWidth(defColWidth);

		// The table's model is a TableSorter, so the cast gives direct access to row and sorting
		// operations.
		sorter = (TableSorter) table.getModel();
		tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);

		// The two date columns hold user-format date strings, so they are sorted with
		// PABDateComparator instead of plain text order.
		sorter.setColumnComparator(6, new PABDateComparator());
		sorter.setColumnComparator(7, new PABDateComparator());

		int iLen = defColWidth.length;
		colIndex = new int[iLen];
		colWidth = new int[iLen];

		// Starts with view position equal to model index and default widths; for example,
		// totalColumnWidth ends at 2115.
		for (int i = 0; i < iLen; i++) {
			colIndex[i] = i;
			colWidth[i] = defColWidth[i];
			totalColumnWidth += colWidth[i];
		}

		scrollPane = new JScrollPane(table,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		scrollPane.setBounds(10, 132, 640, 305);

		// Each change to the table's horizontal bar is copied to the strip's bar, so the filters
		// scroll along with the columns below them.
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));

		// Must run after colIndex, colWidth and the sorter exist, since it reads all three.
		showFilterPannel();

		// Date chooser
		dateChooser = new DateChooser(this, "", true);

		// File Chooser
		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);

		panel.add(lblCategory);
		panel.add(lstCategoryName);
		panel.add(lblName);
		panel.add(lstName);

		getContentPane().add(panel);
		getContentPane().add(scrollPane);
		getContentPane().add(hScrollPane);
		getContentPane().add(lblNote);
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(btnClearFilter);
		getContentPane().add(btnRunReport);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		this.setTitle(ScreenDetails.getScreenName(screenId));

		// The checkbox starts from the configured active-only setting.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

		// Lists are filled before clearMasterScreen and doActionForClearFilter select index 0 in
		// them, because selecting an index needs the items to exist.
		loadCategoryNames();

		loadDateQueryData();

		loadStringQueryData();

		loadRelationData();

		clearMasterScreen();

		doActionForClearFilter();

		this.show();

		// Listeners are hooked up only after every list is filled and reset, so those setup
		// changes happen before the handlers are registered.
		registerListener();
		// Header mouse releases trigger modifyHeaderView, which picks up column drags and resizes.
		tableHeader.addMouseListener(this);

		// Code For Table Layout
		new TableLayoutPopup(this, table, scrollPane, screenId,
				ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType,
				defColWidth, true);

	}

	/**
	 * This is used to loading Date Query Data.
	 */
	private void loadDateQueryData() {
		// The TreeMap keys set the order of the date operators, and that order must line up with
		// the cases in getDateQuery.
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_PAB_DATE_QUERY);
		lstHQBirthDate.removeAllItems();
		lstHQAnniversaryDate.removeAllItems();
		// A blank first entry makes index 0 mean no date filter.
		lstHQBirthDate.addItem("");
		lstHQAnniversaryDate.addItem("");
		Set setList = tmList.keySet();
		Object key, value;
		for (Iterator itList = setList.iterator(); itList.hasNext();) {
			key = itList.next();
			value = tmList.get(key);
			lstHQBirthDate.addItem(value);
			lstHQAnniversaryDate.addItem(value);
		}
	}

	/**
	 * This is used to loading String Query Data.
	 */
	private void loadStringQueryData() {
		// The same string operator list is loaded into all sixteen text-filter combos; the meaning
		// of each index is decided by FAUtil.getStringQuery and by the index-above-4 rule in
		// isValidateScreenData.
		TreeMap tmList = (TreeMap) SystemCodeCache
				.getCategoryAsTable(FAConstants.CAT_STR_QUERY);
		lstHQCategoryName.removeAllItems();
		lstHQDepName.removeAllItems();
		lstHQRelation.removeAllItems();
		lstHQWorkPhone.removeAllItems();
		lstHQHomePhone.removeAllItems();
		lstHQCellPhone.removeAllItems();
		lstHQFaxNumber.removeAllItems();
		lstHQCompany.removeAllItems();
		lstHQEMail.removeAllItems();
		lstHQAddress1.removeAllItems();
		lstHQAddress2.removeAllItems();
		lstHQCity.removeAllItems();
		lstHQState.removeAllItems();
		lstHQCountry.removeAllItems();
		lstHQZipCode.removeAllItems();
		lstHQDescription.removeAllItems();

		// Each combo gets a blank first entry so index 0 means no filter for that column.
		lstHQCategoryName.addItem("");
		lstHQDepName.addItem("");
		lstHQRelation.addItem("");
		lstHQWorkPhone.addItem("");
		lstHQHomePhone.addItem("");
		lstHQCellPhone.addItem("");
		lstHQFaxNumber.addItem("");
		lstHQCompany.addItem("");
		lstHQEMail.addItem("");
		lstHQAddress1.addItem("");
		lstHQAddress2.addItem("");
		lstHQCity.addItem("");
		lstHQState.addItem("");
		lstHQCountry.addItem("");
		lstHQZipCode.addItem("");
		lstHQDescription.addItem("");

		Set setList = tmList.keySet();
		Object key, value;
		for (Iterator itList = setList.iterator(); itList.hasNext();) {
			key = itList.next();
			value = tmList.get(key);
			lstHQCategoryName.addItem(value);
			lstHQDepName.addItem(value);
			lstHQRelation.addItem(value);
			lstHQWorkPhone.addItem(value);
			lstHQHomePhone.addItem(value);
			lstHQCellPhone.addItem(value);
			lstHQFaxNumber.addItem(value);
			lstHQCompany.addItem(value);
			lstHQEMail.addItem(value);
			lstHQAddress1.addItem(value);
			lstHQAddress2.addItem(value);
			lstHQCity.addItem(value);
			lstHQState.addItem(value);
			lstHQCountry.addItem(value);
			lstHQZipCode.addItem(value);
			lstHQDescription.addItem(value);

		}
	}

	/**
	 * This is used to loading Relation Data.
	 */
	private void loadRelationData() {
		try {

			// The list is emptied before the query, so if the query fails the relation list is
			// left empty.
			lstHRelation.removeAllItems();

			// Relation Data
			String sqlQuery = "SELECT DISTINCT DATA FROM (SELECT DISTINCT RELATION AS DATA FROM PAB_MASTER UNION SELECT DISTINCT RELATION AS DATA FROM PAB_DETAILS) ORDER BY DATA";
			// The UNION of distinct relations from master and details rows gives one sorted list
			// without duplicates.
			List vData = FASqlExecutor.select(sqlQuery);
			Object oValue = null;
			int iLen = vData.size();
			for (int i = 0; i < iLen; i++) {
				oValue = ((HashMap) vData.get(i)).get("DATA");
				// A null relation is skipped so no empty choice appears in the combo.
				if (oValue != null) lstHRelation.addItem(oValue);
			}

		} catch (FAException faEx) {
			String sParams[] = { "Relation" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * This is used to loading PAB Category Names.
	 */
	private void loadCategoryNames() {
		try {

			// Only active categories are listed, ordered by name.
			PABCategoryBean bean = new PABCategoryBean();
			bean.setActive(true);
			bean.setAppendQuery("order by category_name");
			List vData = FASqlExecutor.select(bean);

			// Clearing happens after the query succeeds, so a failed load keeps the previous
			// entries.
			lstCategoryName.removeAllItems();
			// "ALL" at index 0 lets every other index map to a real category id.
			lstCategoryName.addItem("ALL");
			for (int i = 0, len = vData.size(); i < len; i++) {
				bean = (PABCategoryBean) vData.get(i);
				lstCategoryName.addItem(bean.getCategoryId(), bean
						.getCategoryName());
			}

		} catch (FAException faEx) {
			String sParams[] = { "Category Names" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * This is used to loading PAB Names.
	 */
	private void loadPABNames() {
		try {

			// Index -1 means nothing is selected and nothing is done; index 0 ("ALL") resets the
			// person list to its single "ALL" entry without querying.
			int index = lstCategoryName.getSelectedIndex();
			if (index < 0) return;
			else if (index == 0) {
				lstName.removeAllItems();
				lstName.addItem("ALL");
				return;
			}

			String sCategoryName = (String) lstCategoryName.getSelectedItem();
			Integer categoryId = (Integer) lstCategoryName.getSelectedItemKey();
			// If a selected category carries no id key, a message is shown and the person list
			// keeps its previous contents.
			if (categoryId == null) {
				String sParams[] = { "Persons", sCategoryName };
				MessageBox.showMessage(this, 4062, sParams);
				return;
			}

			// Only active persons of the chosen category are listed, with ADDRESS_ID as the key of
			// each entry.
			String sqlQuery = new StringBuffer(
					"SELECT ADDRESS_ID AS MAX_ID, NAME AS DATA FROM PAB_MASTER WHERE ACTIVE='Y' AND CATEGORY_ID=")
					.append(categoryId).append(" ORDER BY NAME").toString();
			List vData = FASqlExecutor.select(sqlQuery);
			lstName.removeAllItems();
			lstName.addItem("ALL");
			String sName = null;
			Integer iAddressId = null;
			HashMap hmData = null;
			int iLen = vData.size();
			for (int i = 0; i < iLen; i++) {
				hmData = (HashMap) vData.get(i);
				sName = (String) hmData.get("DATA");
				iAddressId = (Integer) hmData.get("MAX_ID");
				lstName.addItem(iAddressId, sName);
			}
			// Resets the person choice to "ALL" after each reload.
			lstName.setSelectedIndex(0);
		} catch (FAException faEx) {
			String sParams[] = { "Person Names" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * A RefreshEvent is raised when PABCategoryBean Data is inserted, updated,
	 * or deleted. This method refreshs the screen data.
	 * 
	 * @param rEvent
	 *            Refresh Event
	 */
	public void refreshForPABCategoryDataChange(RefreshEvent rEvent) {

		// The current keys are read before the reload so the same category and person can be
		// selected again afterwards.
		Integer categoryId = (Integer) lstCategoryName.getSelectedItemKey();
		Integer addressId = (Integer) lstName.getSelectedItemKey();

		// Modes 0 and 2 reload the lists; any other mode restores the window, shows a message and
		// closes this screen.
		if (rEvent.getMode() == 0 || rEvent.getMode() == 2) {
			loadCategoryNames();
			lstCategoryName.setSelectedItemKey(categoryId);
			lstName.setSelectedItemKey(addressId);
			// Keeps categoryIndex equal to the restored selection so a later item event for the
			// same index does not reload persons.
			categoryIndex = lstCategoryName.getSelectedIndex();
		} else {
			// setState(0) brings the frame back to its normal state so the message is shown over a
			// visible window.
			setState(0);
			setVisible(true);
			String sParams[] = { "Personal Address Book Categories",
					"Personal Address Book - Search" };
			MessageBox.showMessage(this, 1019, sParams);
			closeWindow();
			return;
		}
	}

	/**
	 * A RefreshEvent is raised when PABMasterBean Data is inserted, updated, or
	 * deleted. This method refreshs the screen data.
	 * 
	 * @param rEvent
	 *            Refresh Event
	 */
	public void refreshForPABMasterDataChange(RefreshEvent rEvent) {

		// The person key is saved before loadPABNames rebuilds the list and is then selected
		// again.
		Integer addressId = (Integer) lstName.getSelectedItemKey();

		if (rEvent.getMode() == 0 || rEvent.getMode() == 2) {
			loadPABNames();
			lstName.setSelectedItemKey(addressId);
		} else {
			setState(0);
			setVisible(true);
			String sParams[] = { "Account Details",
					ScreenDetails.getScreenName(screenId) };
			MessageBox.showMessage(this, 1019, sParams);
			closeWindow();
			return;
		}
	}

	/**
	 * Mouse listener event for header view.
	 * 
	 * @param e
	 *            MouseEvent.
	 */
	public final void mouseReleased(MouseEvent e) {
		// Only releases on the table header count; this is how column drags and resizes reach
		// modifyHeaderView.
		if (e.getSource() == tableHeader) modifyHeaderView();
	}

	/**
	 * This is used to modify Header View.
	 */
	public void modifyHeaderView() {
		// Compares the cached total width with the header's total and the cached view-to-model
		// mapping with the sorter's, then refreshes the changed widths and relays the strip only
		// if something moved.
		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int colCnt = sorter.getColumnCount();
		int index = -1;

		// A resize shows up as a difference in total width; for example, widening Company from 100
		// to 130 makes the header total 2145 against the cached 2115.
		boolean bWidthChange = (totalColumnWidth) != columnModel
				.getTotalColumnWidth();

		boolean bIndexChange = false;
		// Dragging Relation (model 4) to view position 2 turns colIndex into 0, 1, 4, 2, 3 and
		// onward, which flags an index change.
		for (int i = 0; i < colCnt; i++) {
			index = sorter.getColumnModelIndex(i);
			if (index != colIndex[i]) bIndexChange = true;
			colIndex[i] = index;
		}

		if (bWidthChange || bIndexChange) {
			int iWidth = 0;
			// Here i is a model column; its current width is read from the header column at its
			// view index and the total is adjusted by the difference, so 2115 becomes 2145 in the
			// example above.
			for (int i = 0; i < colCnt; i++) {
				tableColumn = columnModel
						.getColumn(sorter.getColumnViewIndex(i));
				iWidth = tableColumn.getWidth();
				if (iWidth != colWidth[i]) {
					totalColumnWidth = totalColumnWidth - colWidth[i] + iWidth;
					colWidth[i] = iWidth;
				}
			}
			showFilterPannel();
		}
	}

	/**
	 * This is used to show Filter Panel
	 */
	public void showFilterPannel() {

		// Lays out both filter rows left to right in view order, giving each column's filter the
		// column's width; x starts at 1 and each cell is 1 pixel narrower than its column, leaving
		// a gap.
		int iSumTotal = 1;
		int iWidth = 0;
		Component comp = null;
		int index = -1;
		int iColCnt = sorter.getColumnCount();
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHQItems[index];
			if (comp != null) {
				// For example, with the default order the first visible filter is Category Name at
				// x=1 with width 129, and the next starts at x=131.
				comp.setBounds(iSumTotal, 2, iWidth - 1, 20);
				iSumTotal += iWidth;
			}
		}

		iSumTotal = 1;
		for (int i = 0; i < iColCnt; i++) {
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component) objHItems[index];
			if (comp != null) {
				// Date value fields give up 49 pixels to two 20-pixel buttons; in a 130-wide
				// column the field is 80 wide and the buttons sit 84 and 107 pixels from the
				// column start.
				if (index == 6) {
					iWidth -= 49;
					btnHBirthDate.setBounds(iSumTotal + iWidth + 3, 24, 20, 20);
					btnHClearBirthDate.setBounds(iSumTotal + iWidth + 26, 24,
							20, 20);
				} else if (index == 7) {
					iWidth -= 49;
					btnHAnniversaryDate.setBounds(iSumTotal + iWidth + 3, 24,
							20, 20);
					btnHClearAnniversaryDate.setBounds(iSumTotal + iWidth + 26,
							24, 20, 20);
				}
				comp.setBounds(iSumTotal, 24, iWidth - 1, 20);
				// The running x advances by the full column width, not the reduced date-field
				// width, so the columns after a date column stay aligned.
				iSumTotal += colWidth[index];
			}
		}

		// Both size and preferred size are set so the scroll pane's viewport scrolls over the full
		// column width.
		hPanel.setSize(totalColumnWidth, 45);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 45));

		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// Copies the table's scroll position into the strip and back, so after relayout both bars
		// show the same offset even if the strip's bar clamps the value to its range.
		sb1.setValue(sb2.getValue());
		sb2.setValue(sb1.getValue());

		this.repaint();
	}

	public void tableSelectionChanged(EventObject e, int clickCount,
			int selectedRow) {
		// Only a double click on the results table opens a record.
		if (e.getSource() == table) {
			if (clickCount == 2) doActionForSelect(selectedRow);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The clear buttons put back the "  -   -" text that validation and the date filters treat
		// as no date.
		if (source == btnHBirthDate) doActionForBirthDate();
		else if (source == btnHClearBirthDate)
			txtHBirthDate.setText("  -   -");
		else if (source == btnHAnniversaryDate) doActionForAnniversaryDate();
		else if (source == btnHClearAnniversaryDate)
			txtHAnniversaryDate.setText("  -   -");
		else if (source == btnRunReport) doActionForRunReport();
		else if (source == btnClose) closeWindow();
		else if (source == btnClearFilter) doActionForClearFilter();
		else if (source == btnSaveToFile) doActionForSaveToFile();
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == lstCategoryName) {
			// Persons are reloaded only when the category index really changes, so repeated item
			// events for the same selection do nothing.
			if (lstCategoryName.getSelectedIndex() != categoryIndex) {
				categoryIndex = lstCategoryName.getSelectedIndex();
				loadPABNames();
			}
		}
	}

	/**
	 * This is to do operation for Select.
	 */
	private void doActionForSelect(int selectedRow) {
		try {

			// Row layout is the colNames order: 0 is the address id, 1 the category id, 21 the
			// status text and 22 the PAB row number.
			Object[] rowData = sorter.getRow(selectedRow);

			PABSearchBean searchBean = new PABSearchBean();
			searchBean.setAddressId((Integer) rowData[0]);
			searchBean.setCategoryId((Integer) rowData[1]);
			searchBean.setActive((String) rowData[21]);
			searchBean.setPABRowNo((Integer) rowData[22]);

			// Checking for Details Screen Status
			if (GUIManager.getFrmPABMasterIfOpened(searchBean.getCategoryId()) != null) {
				String sParams[] = { ScreenDetails
						.getScreenName(ScreenDetails.PAB_DTLS) };
				MessageBox.showMessage(this, 1016, sParams);
				GUIManager.getFrmPABMaster(searchBean.getCategoryId());
				return;
			}

			// Check for Row Inactive Status
			if (!searchBean.isActive()) {
				MessageBox.showMessage(this, 1033);
				return;
			}

			// Check for Category Exists or Not
			PABCategoryBean categoryBean = new PABCategoryBean();
			categoryBean.setCategoryId(searchBean.getCategoryId());
			categoryBean.setActive(true);
			List vData = FASqlExecutor.select(categoryBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1035);
				return;
			}

			// Check for Row Exists or Not
			PABMasterBean masterBean = new PABMasterBean();
			masterBean.setCategoryId(searchBean.getCategoryId());
			masterBean.setAddressId(searchBean.getAddressId());
			masterBean.setActive(true);
			vData = FASqlExecutor.select(masterBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1036);
				return;
			}

			// All checks have passed, so the master screen for this category shows the record
			// described by searchBean.
			FrmPABMaster fPABMaster = GUIManager
					.getFrmPABMaster(searchBean.getCategoryId());
			fPABMaster.showDetailsDialog(searchBean);

		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}

	/**
	 * This is to do operation for Birth Date
	 */
	private void doActionForBirthDate() {
		String sDBDate = null;
		String sDate = txtHBirthDate.getText();
		// With no date chosen, the picker opens on the current month; otherwise the shown date is
		// converted to database form first.
		if (sDate == null || "  -   -".equals(sDate)) {
			sDBDate = getTodayDBDate();
		} else {
			sDBDate = PABDateComparator.toDBDate(sDate);
		}

		sDBDate = showDateChooser(sDBDate, "Birth Date Screen");

		// A null result means the picker was cancelled, so the field keeps its value.
		if (sDBDate != null) txtHBirthDate.setText(sDBDate);
	}

	/**
	 * This is to do operation for Anniversary Date.
	 */
	private void doActionForAnniversaryDate() {
		String sDBDate = null;
		String sDate = txtHAnniversaryDate.getText();
		if (sDate == null || "  -   -".equals(sDate)) {
			sDBDate = getTodayDBDate();
		} else {
			sDBDate = PABDateComparator.toDBDate(sDate);
		}

		sDBDate = showDateChooser(sDBDate, "Anniversary Date Screen");

		if (sDBDate != null) txtHAnniversaryDate.setText(sDBDate);
	}

	/**
	 * This is to do operation for Run Report
	 */
	private void doActionForRunReport() {
		try {

			// The screen is locked for the whole report and unlocked in the finally block, even
			// when a query fails.
			lock();

			// Nothing is queried or cleared when validation fails, so the previous results stay in
			// the table.
			if (isValidateScreenData()) {

				// Details rows are searched only when no master-only filter is set, because the
				// details table lacks those columns.
				boolean bRunDetailsQuery = checkForDetailsQuery();

				StringBuffer masterQuery = new StringBuffer(450);
				StringBuffer detailsQuery = new StringBuffer(300);

				// The query ends with the join condition, so every filter added later begins with
				// "AND".
				masterQuery
						.append(
								"SELECT C.CATEGORY_NAME, M.ADDRESS_ID, M.CATEGORY_ID, M.NAME AS DEPENDENT_NAME, M.RELATION, ")
						.append("M.BIRTH_DATE, M.ANNIVERSARY_DATE, M.WORK_PHONE, M.HOME_PHONE, M.CELL_PHONE, M.FAX_NUMBER, ")
						.append("M.COMPANY, M.E_MAIL,ADDRESS_1, M.ADDRESS_2, M.CITY,STATE, M.COUNTRY, M.ZIP_CODE, M.DESCRIPTION, ")
						.append(FAUtil.getStatusColumnString("C.ACTIVE",
								"M.ACTIVE")).append(" ").append(
								"FROM PAB_CATEGORY C, PAB_MASTER M ").append(
								"WHERE C.CATEGORY_ID = M.CATEGORY_ID ");

				// The details query joins each details row to its master and category; the person
				// name is selected as PERSON_NAME and the details name as DEPENDENT_NAME.
				detailsQuery
						.append(
								"SELECT C.CATEGORY_ID, C.CATEGORY_NAME, M.ADDRESS_ID, D.PAB_ROW_NO, D.NAME AS DEPENDENT_NAME, ")
						.append(
								"D.RELATION, M.NAME AS PERSON_NAME, D.BIRTH_DATE, D.PHONE AS WORK_PHONE, D.DESCRIPTION, ")
						.append(
								FAUtil.getStatusColumnString("C.ACTIVE",
										"M.ACTIVE", "D.ACTIVE")).append(" ")
						.append(
								"FROM PAB_CATEGORY C, PAB_MASTER M, PAB_DETAILS D ")
						.append("WHERE C.CATEGORY_ID = M.CATEGORY_ID ").append(
								"AND M.ADDRESS_ID = D.ADDRESS_ID ");

				if (cbShowActiveOnly.isSelected()) {
					masterQuery.append("AND C.ACTIVE='Y' ").append(
							"AND M.ACTIVE='Y' ");
					detailsQuery.append("AND C.ACTIVE='Y' ").append(
							"AND M.ACTIVE='Y' ").append("AND D.ACTIVE='Y' ");
				}

				// Index 0 is "ALL", so a category condition is added only for a real category, and
				// a person condition only inside that case, since lstName holds real persons only
				// after a category is chosen.
				int iCategoryIndex = lstCategoryName.getSelectedIndex();
				if (iCategoryIndex > 0) {
					Integer iCategoryId = (Integer) lstCategoryName
							.getSelectedItemKey();
					masterQuery.append("AND C.CATEGORY_ID=")
							.append(iCategoryId).append(" ");
					detailsQuery.append("AND C.CATEGORY_ID=")
							.append(iCategoryId).append(" ");

					int iAddressIndex = lstName.getSelectedIndex();
					if (iAddressIndex > 0) {
						Integer iAddressId = (Integer) lstName
								.getSelectedItemKey();
						masterQuery.append("AND M.ADDRESS_ID=").append(
								iAddressId).append(" ");
						detailsQuery.append("AND M.ADDRESS_ID=").append(
								iAddressId).append(" ");
					}
				}

				// Each filter string is empty or begins with " AND ", so it can be appended as is.
				masterQuery.append(getMasterFilterQuery());
				detailsQuery.append(getDetailsFilterQuery());

				// Each result set is ordered on its own; master rows come first and details rows
				// follow until the user sorts the table.
				masterQuery.append(" ORDER BY M.NAME ");
				detailsQuery.append(" ORDER BY D.NAME ");

				// Old rows and their row colours are removed before refilling, so colour indexes
				// match the new rows.
				table.clearSelection();
				sorter.removeAllRows();
				table.removeAllFGColor();
				table.removeAllBGColor();

				PABSearchBean bean = new PABSearchBean();
				List vData = FASqlExecutor.select(masterQuery.toString(), bean);

				for (int i = 0, len = vData.size(); i < len; i++) {
					bean = (PABSearchBean) vData.get(i);
					Object[] rowData = bean.getRowData();
					// Dates are stored in database form and turned into the user form that
					// PABDateComparator sorts.
					rowData[6] = PABDateComparator.toUserDate((String) rowData[6]);
					rowData[7] = PABDateComparator.toUserDate((String) rowData[7]);
					sorter.addRow(rowData);

					// Rows are appended in order after removeAllRows, so loop index i is also the
					// table row being coloured.
					if ("In Active".equals((String)rowData[21])) {
						table.setRowBGColor(i, GUIManager.getInActiveBGColor());
						table.setRowFGColor(i, GUIManager.getInActiveFGColor());
					}
				}

				// Column 5 (Relation With) is coloured as a dummy column.
				table.setColumnFGColor(5, IFACommon.DUMMY_COL_FG);
				table.setColumnBGColor(5, IFACommon.DUMMY_COL_BG);

				// The master row count is the offset for colouring details rows; with 5 master
				// rows, details row 0 is table row 5.
				int rowCnt = table.getRowCount();

				if (bRunDetailsQuery) {
					bean = new PABSearchBean();
					vData = FASqlExecutor.select(detailsQuery.toString(), bean);

					for (int i = 0, len = vData.size(); i < len; i++) {
						bean = (PABSearchBean) vData.get(i);
						Object[] rowData = bean.getRowData();
						// In details rows the Relation With value gets an "of " prefix, so a value
						// X is shown as "of X".
						rowData[5] = new StringBuffer("of ").append(rowData[5])
								.toString();
						rowData[6] = PABDateComparator.toUserDate((String) rowData[6]);
						rowData[7] = PABDateComparator.toUserDate((String) rowData[7]);
						sorter.addRow(rowData);

						if ("In Active".equals((String)rowData[21])) {
							table.setRowBGColor(rowCnt + i,
									GUIManager.getInActiveBGColor());
							table.setRowFGColor(rowCnt + i,
									GUIManager.getInActiveFGColor());
						}
					}
				}
			}
		} catch (FAException faEx) {
			String sParams[] = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		} finally {
			unlock();
			table.repaint();
		}

	}

	/**
	 * This is to do operation for Clear filter
	 */
	private void doActionForClearFilter() {

		// Resets every active operator to the blank entry and every value to empty or the no-date
		// text; the category and person pickers, the checkbox, the two disabled combos and the
		// current results are left as they are.
		lstHQCategoryName.setSelectedIndex(0);
		lstHQDepName.setSelectedIndex(0);
		lstHQRelation.setSelectedIndex(0);
		lstHQBirthDate.setSelectedIndex(0);
		lstHQAnniversaryDate.setSelectedIndex(0);
		lstHQWorkPhone.setSelectedIndex(0);
		lstHQHomePhone.setSelectedIndex(0);
		lstHQCellPhone.setSelectedIndex(0);
		lstHQFaxNumber.setSelectedIndex(0);
		lstHQCompany.setSelectedIndex(0);
		lstHQEMail.setSelectedIndex(0);
		lstHQAddress1.setSelectedIndex(0);
		lstHQAddress2.setSelectedIndex(0);
		lstHQCity.setSelectedIndex(0);
		lstHQState.setSelectedIndex(0);
		lstHQCountry.setSelectedIndex(0);
		lstHQZipCode.setSelectedIndex(0);
		lstHQDescription.setSelectedIndex(0);

		txtHCategoryName.setText("");
		txtHDepName.setText("");
		lstHRelation.setText("");
		txtHBirthDate.setText("  -   -");
		txtHAnniversaryDate.setText("  -   -");
		txtHWorkPhone.setText("");
		txtHHomePhone.setText("");
		txtHCellPhone.setText("");
		txtHFaxNumber.setText("");
		txtHCompany.setText("");
		txtHEMail.setText("");
		txtHAddress1.setText("");
		txtHAddress2.setText("");
		txtHCity.setText("");
		txtHState.setText("");
		txtHCountry.setText("");
		txtHZipCode.setText("");
		txtHDescription.setText("");
	}

	/**
	 * This is to do operation for Save To File.
	 */
	private void doActionForSaveToFile() {
		PrintWriter out = null;
		try {
			// Starts the save dialog in the configured default folder when there is one.
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) fileChooser.setCurrentDirectory(defDir);

			fileChooser.setSelectedFile(new File("RPT_Personal_Address_Book.txt"));
			if (FAUtil.showSaveFileDialog(this, fileChooser)) {
				File outFile = fileChooser.getSelectedFile();
				// The writer is closed in the finally block whether or not writing succeeds.
				out = new PrintWriter(new FileWriter(outFile));

				int rows = sorter.getRowCount();
				// The 23 table columns are reduced to 21 output columns: a serial number followed
				// by columns 2 to 21, dropping the id columns 0, 1 and 22.
				Object[][] data = new Object[rows][21];
				int i = 0;
				Object[] rowData = null;
				for (i = 0; i < rows; i++) {
					// Maps view row i to its model row, so the file follows the table's current
					// sort order.
					rowData = sorter.getRow(sorter.getRowModelIndex(i));

					// The serial number is 1-based, so the first row in the file is numbered 1.
					data[i][0] = new Integer(i + 1);
					data[i][1] = rowData[2]; // Cat Name
					data[i][2] = rowData[3]; // Name
					data[i][3] = rowData[4]; // Relation
					data[i][4] = rowData[5]; // Relation With
					data[i][5] = rowData[6]; // Birth Date
					data[i][6] = rowData[7]; // Anniversary Date
					data[i][7] = rowData[8]; // Work/Phone
					data[i][8] = rowData[9]; // Home Phone
					data[i][9] = rowData[10]; // Cell Phone
					data[i][10] = rowData[11]; // Fax No
					data[i][11] = rowData[12]; // Company
					data[i][12] = rowData[13]; // E-Mail
					data[i][13] = rowData[14]; // Address1
					data[i][14] = rowData[15]; // Address2
					data[i][15] = rowData[16]; // City
					data[i][16] = rowData[17]; // State
					data[i][17] = rowData[18]; // Country
					data[i][18] = rowData[19]; // Zip
					data[i][19] = rowData[20]; // Description
					data[i][20] = rowData[21]; // Status
				}

				// The second header row marks the two date columns, with empty cells elsewhere.
				String[][] header = new String[][] {
						{ "S No", "Category Name", "Person Name", "Relation",
								"Relation With", "Birth Date", "Anniversary",
								"Work Phone", "Home Phone", "Cell Phone",
								"Fax Number", "Company", "E-Mail", "Address 1",
								"Address 2", "City", "State", "Country",
								"Zip/Pin Code", "Description", "Status" },
						{ "", "", "", "", "", "Date", "Date", "", "", "", "",
								"", "", "", "", "", "", "", "", "", "" } };

				// The serial number column is centred and every other column left-aligned, one
				// entry per output column.
				char[] alignment = new char[] { 'C', 'L', 'L', 'L', 'L', 'L',
						'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L', 'L',
						'L', 'L', 'L', 'L' };

				// From here the local Table named table hides the JMultilist field of the same
				// name.
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();

				// Print Report.
				out.println("\n\t\t\tReport Personal Address Book - Search");
				out.println("");
				// Category and person lines are written only when a specific entry, not "ALL", is
				// chosen.
				if (lstCategoryName.getSelectedIndex() > 0) {
					out.println(new StringBuffer("Category Name            : ")
							.append(lstCategoryName.getSelectedItem())
							.toString());
				}
				if (lstName.getSelectedIndex() > 0) {
					out.println(new StringBuffer("Person Name              : ")
							.append(lstName.getSelectedItem()).toString());
				}
				out.println(new StringBuffer("Show Active Records Only : ")
						.append(cbShowActiveOnly.isSelected()).toString());
				out.println(new StringBuffer("Report Execution Date    : ")
						.append(FAUtil.formatDate(new Date(), 15)).toString());

				out.println(tableStr);

				// Adds a readable description of the active filters under the table only when at
				// least one filter is set.
				String sFilterQuery = getUserFilterQuery();
				if (sFilterQuery.length() > 0) out.println(new StringBuffer(" Where ").append(sFilterQuery).toString());

				String sParams[] = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception ex) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(ex);
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception ex1) {
				FAException.printTrace(ex1);
			}
		}
	}

	/**
	 * This is used to reset Scroll Bar View.
	 * 
	 * @param component
	 *            Field Component
	 */
	private void resetScrollBarView(Component component) {
		// Scrolls both bars so the component sits roughly in the middle of the strip; for a
		// component at x=1500 with a 640-wide strip the value is 1180, and components near the
		// left end clamp to 0.
		Point point = component.getLocation();
		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		int iValue = point.x - (hScrollPane.getWidth() / 2);
		if (iValue < 0) iValue = 0;

		sb1.setValue(iValue);
		sb2.setValue(iValue);
	}

	/**
	 * This is used to validate Screen Data.
	 * 
	 * @return boolean valid or not
	 */
	private boolean isValidateScreenData() {
		// Validating Category Name
		String text = txtHCategoryName.getText().trim();
		// Each text value is trimmed and written back, so the filter queries built later use the
		// trimmed text.
		txtHCategoryName.setText(text);
		// Text operators above index 4 need a value; at the first one missing, the code scrolls to
		// the field, shows the message, focuses the field and stops.
		if (lstHQCategoryName.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHCategoryName);
			String sParams[] = { "Category Name" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHCategoryName.requestFocus();
			return false;
		}

		// Validating Person Name
		text = txtHDepName.getText().trim();
		txtHDepName.setText(text);
		if (lstHQDepName.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHDepName);
			String sParams[] = { "Person Name" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHDepName.requestFocus();
			return false;
		}

		// Validating Relation
		text = lstHRelation.getText();
		if (lstHQRelation.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(lstHRelation);
			String sParams[] = { "Relation" };
			MessageBox.showMessage(this, 4005, sParams);
			lstHRelation.requestFocus();
			return false;
		}

		// Validating Birth Date
		text = txtHBirthDate.getText();
		// Date operators above index 2 (the =, <>, LIKE and NOT LIKE cases of getDateQuery) need a
		// date, and focus goes to the picker button because the field itself is not editable.
		if (lstHQBirthDate.getSelectedIndex() > 2 && text.equals("  -   -")) {
			resetScrollBarView(btnHBirthDate);
			String sParams[] = { "Birth Date" };
			MessageBox.showMessage(this, 4005, sParams);
			btnHBirthDate.requestFocus();
			return false;
		}

		// Validating Anniversary Date
		text = txtHAnniversaryDate.getText();
		if (lstHQAnniversaryDate.getSelectedIndex() > 2
				&& text.equals("  -   -")) {
			resetScrollBarView(btnHAnniversaryDate);
			String sParams[] = { "Anniversary Date" };
			MessageBox.showMessage(this, 4005, sParams);
			btnHAnniversaryDate.requestFocus();
			return false;
		}

		// Validating Work Phone
		text = txtHWorkPhone.getText().trim();
		txtHWorkPhone.setText(text);
		if (lstHQWorkPhone.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHWorkPhone);
			String sParams[] = { "Work Phone" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHWorkPhone.requestFocus();
			return false;
		}

		// Validating Home Phone
		text = txtHHomePhone.getText().trim();
		txtHHomePhone.setText(text);
		if (lstHQHomePhone.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHHomePhone);
			String sParams[] = { "Home Phone" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHHomePhone.requestFocus();
			return false;
		}

		// Validating Cell Phone
		text = txtHCellPhone.getText().trim();
		txtHCellPhone.setText(text);
		if (lstHQCellPhone.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHCellPhone);
			String sParams[] = { "Cell Phone" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHCellPhone.requestFocus();
			return false;
		}

		// Validating Fax Number
		text = txtHFaxNumber.getText().trim();
		txtHFaxNumber.setText(text);
		if (lstHQFaxNumber.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHFaxNumber);
			String sParams[] = { "Fax Number" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHFaxNumber.requestFocus();
			return false;
		}

		// Validating Company
		text = txtHCompany.getText().trim();
		txtHCompany.setText(text);
		if (lstHQCompany.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHCompany);
			String sParams[] = { "Company" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHCompany.requestFocus();
			return false;
		}

		// Validating E-Mail
		text = txtHEMail.getText().trim();
		txtHEMail.setText(text);
		if (lstHQEMail.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHEMail);
			String sParams[] = { "E-Mail" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHEMail.requestFocus();
			return false;
		}

		// Validating Address 1
		text = txtHAddress1.getText().trim();
		txtHAddress1.setText(text);
		if (lstHQAddress1.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHAddress1);
			String sParams[] = { "Address 1" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHAddress1.requestFocus();
			return false;
		}

		// Validating Address 2
		text = txtHAddress2.getText().trim();
		txtHAddress2.setText(text);
		if (lstHQAddress2.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHAddress2);
			String sParams[] = { "Address 2" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHAddress2.requestFocus();
			return false;
		}

		// Validating City
		text = txtHCity.getText().trim();
		txtHCity.setText(text);
		if (lstHQCity.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHCity);
			String sParams[] = { "City" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHCity.requestFocus();
			return false;
		}

		// Validating State
		text = txtHState.getText().trim();
		txtHState.setText(text);
		if (lstHQState.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHState);
			String sParams[] = { "State" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHState.requestFocus();
			return false;
		}

		// Validating Country
		text = txtHCountry.getText().trim();
		txtHCountry.setText(text);
		if (lstHQCountry.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHCountry);
			String sParams[] = { "Country" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHCountry.requestFocus();
			return false;
		}

		// Validating Zip/Pin Code
		text = txtHZipCode.getText().trim();
		txtHZipCode.setText(text);
		if (lstHQZipCode.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHZipCode);
			String sParams[] = { "Zip/Pin Code" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHZipCode.requestFocus();
			return false;
		}

		// Validating Description
		text = txtHDescription.getText().trim();
		txtHDescription.setText(text);
		if (lstHQDescription.getSelectedIndex() > 4 && text.length() == 0) {
			resetScrollBarView(txtHDescription);
			String sParams[] = { "Description" };
			MessageBox.showMessage(this, 4005, sParams);
			txtHDescription.requestFocus();
			return false;
		}

		// Reaching this line means no filter that needs a value is missing one.
		return true;
	}

	/**
	 * This is used to Check for Details Query or not.
	 * 
	 * @return boolean true for details query or false for master Query
	 */
	private boolean checkForDetailsQuery() {
		// Returns false as soon as any filter is set on a column that only master rows have;
		// category name, name, relation, birth date, work phone and description filters still
		// allow the details query.
		if (lstHQAnniversaryDate.getSelectedIndex() > 0) return false;
		else if (lstHQState.getSelectedIndex() > 0) return false;
		else if (lstHQCountry.getSelectedIndex() > 0) return false;
		else if (lstHQCellPhone.getSelectedIndex() > 0) return false;
		else if (lstHQCompany.getSelectedIndex() > 0) return false;
		else if (lstHQHomePhone.getSelectedIndex() > 0) return false;
		else if (lstHQFaxNumber.getSelectedIndex() > 0) return false;
		else if (lstHQEMail.getSelectedIndex() > 0) return false;
		else if (lstHQAddress1.getSelectedIndex() > 0) return false;
		else if (lstHQAddress2.getSelectedIndex() > 0) return false;
		else if (lstHQCity.getSelectedIndex() > 0) return false;
		else if (lstHQZipCode.getSelectedIndex() > 0) return false;
		else return true;
	}

	/**
	 * This is used to get Master Filter Query.
	 * 
	 * @return String query
	 */
	private String getMasterFilterQuery() {
		// Builds " AND a AND b" from the set filters, or an empty string when none is set.
		String query = null;
		StringBuffer query1 = new StringBuffer(200);
		// The buffer starts with " AND " and each condition adds a trailing " AND ", so deleting
		// the last 5 characters leaves " AND X" for one condition and "" for none.
		query1.append(" AND ");

		query = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText(),
				"C.CATEGORY_NAME");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQDepName, txtHDepName.getText(), "M.NAME");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQRelation, lstHRelation.getText(),
				"M.RELATION");
		if (query.length() > 0) query1.append(query).append(" AND ");

		// The shown date is converted to database form before being compared with the stored
		// column.
		query = getDateQuery(lstHQBirthDate, PABDateComparator.toDBDate(txtHBirthDate.getText()), "M.BIRTH_DATE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = getDateQuery(lstHQAnniversaryDate, PABDateComparator.toDBDate(txtHAnniversaryDate.getText()),
				"M.ANNIVERSARY_DATE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQWorkPhone, txtHWorkPhone.getText(),
				"M.WORK_PHONE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQHomePhone, txtHHomePhone.getText(),
				"M.HOME_PHONE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQCellPhone, txtHCellPhone.getText(),
				"M.CELL_PHONE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQFaxNumber, txtHFaxNumber.getText(),
				"M.FAX_NUMBER");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQCompany, txtHCompany.getText(),
				"M.COMPANY");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQEMail, txtHEMail.getText(), "M.E_MAIL");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQAddress1, txtHAddress1.getText(),
				"M.ADDRESS_1");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQAddress2, txtHAddress2.getText(),
				"M.ADDRESS_2");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQCity, txtHCity.getText(), "M.CITY");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQState, txtHState.getText(), "M.STATE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQCountry, txtHCountry.getText(),
				"M.COUNTRY");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQZipCode, txtHZipCode.getText(),
				"M.ZIP_CODE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQDescription, txtHDescription.getText(),
				"M.DESCRIPTION");
		if (query.length() > 0) query1.append(query).append(" AND ");

		int iLen = query1.length();
		// For example, " AND X AND " (length 11) loses its last 5 characters to become " AND X".
		return query1.delete(iLen - 5, iLen).toString();
	}

	/**
	 * This is used to get Details Filter Query.
	 * 
	 * @return String query
	 */
	private String getDetailsFilterQuery() {
		// Same construction as getMasterFilterQuery, but only for the six filters that details
		// rows can match, with work phone compared against D.PHONE.
		String query = null;
		StringBuffer query1 = new StringBuffer(300);

		query1.append(" AND ");

		query = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText(),
				"C.CATEGORY_NAME");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQDepName, txtHDepName.getText(), "D.NAME");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQRelation, lstHRelation.getText(),
				"D.RELATION");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = getDateQuery(lstHQBirthDate, PABDateComparator.toDBDate(txtHBirthDate.getText()), "D.BIRTH_DATE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQWorkPhone, txtHWorkPhone.getText(),
				"D.PHONE");
		if (query.length() > 0) query1.append(query).append(" AND ");

		query = FAUtil.getStringQuery(lstHQDescription, txtHDescription.getText(),
				"D.DESCRIPTION");
		if (query.length() > 0) query1.append(query).append(" AND ");

		int iLen = query1.length();
		// Removes the trailing " AND ", leaving an empty string when no filter was added.
		return query1.delete(iLen - 5, iLen).toString();
	}

	/**
	 * This is used to get User Filter Query.
	 * 
	 * @return String query
	 */
	private String getUserFilterQuery() {
		// Builds a readable version of the filters for the saved report, using field labels and
		// the shown dates instead of column names and database dates.
		String query = null;
		StringBuffer query1 = new StringBuffer(400);

		query = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText(),
				"Category Name");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQDepName, txtHDepName.getText(), "Name");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQRelation, lstHRelation.getText(),
				"Relation");
		if (query.length() > 0) query1.append(" And ").append(query);

		String sDate = txtHBirthDate.getText();
		// The no-date text is replaced by an empty string so it is not printed as a value.
		if ("  -   -".equals(sDate)) sDate = "";
		query = getDateQuery(lstHQBirthDate, sDate, "Birth Date");
		if (query.length() > 0) query1.append(" And ").append(query);

		sDate = txtHAnniversaryDate.getText();
		if ("  -   -".equals(sDate)) sDate = "";
		query = getDateQuery(lstHQAnniversaryDate, sDate, "Anniversary Date");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQWorkPhone, txtHWorkPhone.getText(),
				"Work Phoe");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQHomePhone, txtHHomePhone.getText(),
				"Home Phone");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQCellPhone, txtHCellPhone.getText(),
				"Cell Phone");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQFaxNumber, txtHFaxNumber.getText(),
				"Fax Number");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQCompany, txtHCompany.getText(), "Company");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQEMail, txtHEMail.getText(), "E-Mail");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQAddress1, txtHAddress1.getText(),
				"Address 1");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQAddress2, txtHAddress2.getText(),
				"Address 2");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQCity, txtHCity.getText(), "City");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQState, txtHState.getText(), "State");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQCountry, txtHCountry.getText(), "Country");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQZipCode, txtHZipCode.getText(), "Zip Code");
		if (query.length() > 0) query1.append(" And ").append(query);

		query = FAUtil.getStringQuery(lstHQDescription, txtHDescription.getText(),
				"Description");
		if (query.length() > 0) query1.append(" And ").append(query);

		// Each part is prefixed with " And ", so removing the first 5 characters turns " And A And
		// B" into "A And B"; on an empty buffer StringBuffer.delete clamps the end and returns "".
		return query1.delete(0, 5).toString();
	}

	/**
	 * This is used to get Date Query.
	 * 
	 * @return String query
	 */
	private String getDateQuery(JComboBoxField list, String value,
			String fieldName) {
		// Turns the operator index into an SQL condition on fieldName: 1 IS NULL, 2 IS NOT NULL, 3
		// equal, 4 not equal, 5 LIKE, 6 NOT LIKE; index 0, no selection or any index above 6 gives
		// "".
		String query = "";
		int index = list.getSelectedIndex();
		if (index <= 0) return query;

		switch (index) {
		case 1:
			query = new StringBuffer(fieldName).append(" IS NULL").toString();
			break;

		case 2:
			query = new StringBuffer(fieldName).append(" IS NOT NULL")
					.toString();
			break;

		case 3:
			query = new StringBuffer(fieldName).append("='").append(value)
					.append("'").toString();
			break;

		case 4:
			query = new StringBuffer(fieldName).append("<>'").append(value)
					.append("'").toString();
			break;

		case 5:
			// Wraps the value in % only where it is missing, so "12" becomes "%12%" while "%12"
			// becomes "%12%", giving fieldName LIKE '%12%'.
			if (value.charAt(0) != '%') value = new StringBuffer("%").append(
					value).toString();
			if (value.charAt(value.length() - 1) != '%') value = new StringBuffer(
					value).append("%").toString();
			query = new StringBuffer(fieldName).append(" LIKE '").append(value)
					.append("'").toString();
			break;

		case 6:
			if (value.charAt(0) != '%') value = new StringBuffer("%").append(
					value).toString();
			if (value.charAt(value.length() - 1) != '%') value = new StringBuffer(
					value).append("%").toString();
			query = new StringBuffer(fieldName).append(" NOT LIKE '").append(
					value).append("'").toString();
			break;

		}
		return query;
	}

	/**
	 * This is used to show Date Chooser.
	 * 
	 * @param sDate
	 *            String
	 * @param sTitle
	 *            String
	 * 
	 * @return String date
	 */
	private String showDateChooser(String sDate, String sTitle) {
		// The OK flag is reset before showing, so a cancelled dialog is not read as a choice made
		// earlier.
		dateChooser.setTitle(sTitle);
		dateChooser.setDate(sDate);
		dateChooser.setOkPressed(false);
		// Reading isOkPressed right after setVisible relies on the dialog returning only once it
		// is closed.
		dateChooser.setVisible(true);

		if (dateChooser.isOkPressed()) {
			String sDBDate = dateChooser.getDate();
			// A blank choice returns the no-date text, which clears the field.
			if (FAUtil.isBlankOrNull(sDBDate)) return "  -   -";
			else if (sDBDate.indexOf("M") == -1) {
				String sParams[] = { "Month" };
				MessageBox.showMessage(this, 4002, sParams);
				return showDateChooser(sDBDate, sTitle);
			} else return PABDateComparator.toUserDate(sDBDate);
		}
		// null tells the caller the picker was cancelled.
		return null;
	}

	/**
	 * This is used to get Today DB Date.
	 * 
	 * @return String DB Date
	 */
	private String getTodayDBDate() {
		// Builds a month-only database date: "-M", the two-digit month, then "-", so March gives
		// "-M03-" and November "-M11-"; the +1 is needed because Calendar.MONTH counts from 0.
		Calendar calendar = Calendar.getInstance();
		int iMonth = calendar.get(Calendar.MONTH) + 1;
		String sDate = "";
		sDate = new StringBuffer(sDate).append("-").toString();
		sDate = new StringBuffer(sDate).append("M").toString();
		if (iMonth < 10) sDate = new StringBuffer(sDate).append("0").append(
				iMonth).toString();
		else sDate = new StringBuffer(sDate).append(iMonth).toString();
		sDate = new StringBuffer(sDate).append("-").toString();
		return sDate;
	}

	/**
	 * This is used to clear master Screen.
	 */
	private void clearMasterScreen() {
		// categoryIndex is set to 0 before index 0 is selected, so itemStateChanged sees no change
		// and does not reload persons.
		categoryIndex = 0;
		lstName.removeAllItems();
		lstName.addItem("ALL");
		lstName.setSelectedIndex(categoryIndex);
		lstCategoryName.setSelectedIndex(categoryIndex);
	}

	public void closeWindow() {
		// GUIManager is told first, then the shared date dialog and this frame are disposed.
		GUIManager.closeFrmPABSearch();
		dateChooser.dispose();
		dispose();
	}
}
