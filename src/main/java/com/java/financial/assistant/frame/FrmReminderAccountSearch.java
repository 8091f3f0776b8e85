/*
 * Provides a Swing window for searching reminders. Each search field has an operator combo box
 * filled from the system code cache, and Search builds a SQL join of reminder categories and
 * reminder details from the chosen operators, with an optional active-only filter. The matching
 * rows go into a sortable multilist, frequency codes are replaced by their descriptions, and rows
 * with status "In Active" are recoloured. A double click on a row confirms that the reminder and
 * its category are still active in the database, then opens the details screen for that category
 * with the reminder selected. The frequency description-to-code map is filled once at construction
 * and read by every later search.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ReminderADetailsBean;
import com.java.financial.assistant.bean.ReminderAccountSearchBean;
import com.java.financial.assistant.bean.ReminderCategoryBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The <code>FrmReminderAccountSearch</code> Reminder Search Frame Shows result
 * for the user specified search criteria for a Reminder
 */
@SuppressWarnings("rawtypes")
public class FrmReminderAccountSearch extends BaseJFrame implements IFACommon {

	/**
	 * Screen identifier used both for the window title and for the table layout popup.
	 */
	private static final Integer screenId = ScreenDetails.RA_SRCH;
	// Screen Header Labels
	private JNote lblNote = new JNote("Note : Double click on a row to open or update the record.");
	// Search Criteria Components
	private JLabel lblReminderTitle = new JLabel("Reminder Title : ");
	/**
	 * Operator combo for the title field; its first item is blank, so selected index 0 means the
	 * title is not filtered, and any index above 0 adds a condition.
	 */
	private JComboBoxField lstSearchCriteria1 = new JComboBoxField();
	private JStringTextField txtReminderTitle = new JStringTextField(80);
	private JLabel lblFrequency = new JLabel("Frequency : ");
	private JComboBoxField lstSearchCriteria2 = new JComboBoxField();
	private JComboBoxField lstFrequency = new JComboBoxField();
	private JLabel lblInformation = new JLabel("Information : ");
	private JComboBoxField lstSearchCriteria3 = new JComboBoxField();
	private JStringTextField txtInformation = new JStringTextField(100);
	// Result table
	private JMultilist table;
	private TableSorter sorter;

	// Action buttons
	private JButton btnClear = new JButton("Clear");
	private JButton btnSearch = new JButton("Search");
	private JButton btnClose = new JButton("Close");
	// Show active only check box
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	/**
	 * Maps each frequency description shown in lstFrequency to its code key from the cache;
	 * loadFrequencyData fills it and loadMultilistData reads it in both directions.
	 */
	private HashMap hmFrequency = new HashMap();
	// For returning the value into invoking screen
	private ReminderAccountSearchBean selectBean = null;

	/**
	 * Instantiates a new Reminder Search Frame Screen.
	 */
	public FrmReminderAccountSearch() {

		// Creating & Initializing look & Feel
		getContentPane().setLayout(null);

		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(405, 500);
		setLocation(290, 200);

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 380, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());

		// Setting Title
		setTitle(ScreenDetails.getScreenName(screenId));
		// Setting Header Labels
		lblReminderTitle.setBounds(10, 10, 90, 20);
		lstSearchCriteria1.setBounds(100, 10, 80, 20);
		txtReminderTitle.setBounds(190, 10, 180, 20);
		txtReminderTitle.setFormat(0);
		txtReminderTitle.setAllowSpace(true);
		lblFrequency.setBounds(10, 40, 90, 20);
		lstSearchCriteria2.setBounds(100, 40, 80, 20);
		lstFrequency.setBounds(190, 40, 180, 20);
		lblInformation.setBounds(10, 70, 90, 20);
		lstSearchCriteria3.setBounds(100, 70, 80, 20);
		txtInformation.setBounds(190, 70, 180, 20);
		txtInformation.setFormat(0);
		txtInformation.setAllowSpace(true);
		lblNote.setBounds(10, 400, 370, 20);
		// Setting Button
		btnClear.setBounds(165, 435, 75, 20);
		btnSearch.setBounds(245, 435, 70, 20);
		btnClose.setBounds(320, 435, 70, 20);
		// Setting Database column names
		String[] colNames = { "Reminder Id", "Reminder Title", "Category Id", "Category Name", "Status", "Frequency",
				"Frequency Id" };
		String tlpColNames[] = { "REMINDER_ID", "REMINDER_TITLE", "CATEGORY_ID", "CATEGORY_NAME", "STATUS", "FREQUENCY",
				"FREQUENCY_ID" };
		// Identifier columns are marked as system columns, and colWidth gives them zero width, so
		// they stay in each row's data for updateBeanData without taking visible space.
		Integer[] tlpColType = { TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_SYSTEM_COLUMN };
		int colWidth[] = { 0, 150, 0, 140, 80, 160, 0 };
		Class colTypes[] = { Integer.class, String.class, Integer.class, String.class, String.class, String.class,
				Integer.class };
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);

		// The cast requires JMultilist's model to be a TableSorter; the sorter is later used to
		// add rows and to map sorted view rows back to model rows.
		sorter = (TableSorter) table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 140, 380, 260);

		cbShowActiveOnly.setBounds(230, 115, 160, 20);

		panel.add(lblReminderTitle);
		panel.add(lstSearchCriteria1);
		panel.add(txtReminderTitle);
		panel.add(lblFrequency);
		panel.add(lstSearchCriteria2);
		panel.add(lstFrequency);
		panel.add(lblInformation);
		panel.add(lstSearchCriteria3);
		panel.add(txtInformation);

		getContentPane().add(cbShowActiveOnly);

		getContentPane().add(panel);
		getContentPane().add(lblNote);
		// Adding Buttons
		getContentPane().add(btnClear);
		getContentPane().add(btnSearch);
		getContentPane().add(btnClose);

		// The initial state of the active-only filter comes from configuration and is kept across
		// Clear.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

		// Setup Equality Query ComboBox
		loadStringQueryData();
		// Setup Choice Query ComboBox
		loadChoiceQueryData();
		// Setup Frequency ComboBox
		loadFrequencyData();

		// Initializing Screen with empty values
		clearScreen();
		// Registering Listeners
		registerListener();

		// The popup is built last, after the table and scroll pane exist, and no reference to it
		// is kept.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType,
				colWidth, false);
	}

	/**
	 * Initialize Equality search types in the Search Drop down lists
	 */
	private void loadStringQueryData() {

		// TreeMap iterates in key order, so operators appear sorted by code rather than by
		// description.
		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_SEARCH_QUERY);

		lstSearchCriteria1.removeAllItems();
		lstSearchCriteria3.removeAllItems();

		// The leading blank item is what makes index 0 mean "no criterion" in doValidate and
		// loadMultilistData.
		lstSearchCriteria1.addItem("");
		lstSearchCriteria3.addItem("");

		Object key;
		Object value;
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();

		while (itList.hasNext()) {
			key = itList.next();
			value = tmList.get(key);
			lstSearchCriteria1.addItem(value);
			lstSearchCriteria3.addItem(value);
		}

	}

	/**
	 * Initialize choice search types in the Search Drop down list
	 */
	private void loadChoiceQueryData() {

		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_CHOICE_QUERY);

		lstSearchCriteria2.removeAllItems();

		lstSearchCriteria2.addItem("");

		Object key;
		Object value;
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();

		while (itList.hasNext()) {
			key = itList.next();
			value = tmList.get(key);
			lstSearchCriteria2.addItem(value);
		}

	}

	/**
	 * Initialize Frequency Code in the Frequency Code Drop down list
	 */
	private void loadFrequencyData() {

		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_REM_FQNCY_CODES);

		// Unlike the operator lists, no blank item is added here, so nothing is selected until the
		// list is set or picked; clearScreen resets it to index -1.
		lstFrequency.removeAllItems();

		Object key;
		Object value;
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();

		// Maps each frequency description back to its code
		while (itList.hasNext()) {
			key = itList.next();
			value = tmList.get(key);
			// Descriptions are the map keys, so if two codes share a description, the later code
			// replaces the earlier one.
			hmFrequency.put(value, key);
			lstFrequency.addItem(value);
		}

	}

	/**
	 * Prepares and Executes the query for rows to populate the Multilist
	 */
	private void loadMultilistData() {

		try {
			// Validation runs before the rows are removed, so a failed search leaves the previous
			// results on screen.
			if (!doValidate())
				return;

			sorter.removeAllRows();
			StringBuffer sbQuery = new StringBuffer(300);
			sbQuery.append("SELECT B.REMINDER_ID, B.REMINDER_TITLE, A.CATEGORY_ID, A.CATEGORY_NAME, B.FREQUENCY, ");
			sbQuery.append(FAUtil.getStatusColumnString("A.ACTIVE", "B.ACTIVE")).append(" ");
			sbQuery.append("FROM REMINDER_CATEGORY A, REMINDER_DETAILS B ");
			sbQuery.append("WHERE A.CATEGORY_ID = B.CATEGORY_ID ");

			if (cbShowActiveOnly.isSelected()) {
				sbQuery.append("AND A.ACTIVE = 'Y' ");
				sbQuery.append("AND B.ACTIVE = 'Y' ");
			}
			String sValue = txtReminderTitle.getText();
			if (lstSearchCriteria1.getSelectedIndex() > 0) {
				sbQuery.append(" AND ");
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria1, sValue, "B.REMINDER_TITLE"));
			}

			// The lookup uses the selected description to find the frequency code, and "" is
			// passed as the fallback for when no frequency is selected.
			sValue = FAUtil.getString(hmFrequency.get(lstFrequency.getSelectedItem()),"");
			if (lstSearchCriteria2.getSelectedIndex() > 0) {
				sbQuery.append(" AND ");
				sbQuery.append(FAUtil.getChoiceQuery(lstSearchCriteria2, sValue, "B.FREQUENCY"));
			}
			sValue = txtInformation.getText();
			if (lstSearchCriteria3.getSelectedIndex() > 0) {
				sbQuery.append(" AND ");
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria3, sValue, "B.REMINDER_TEXT"));
			}
			// Results are ordered by reminder id, but the sorter can still reorder the view
			// afterwards.
			sbQuery.append(" ORDER BY REMINDER_ID ");
			ReminderAccountSearchBean searchBean = new ReminderAccountSearchBean();
			sbQuery.append("");
			List data = FASqlExecutor.select(sbQuery.toString(), searchBean);
			int len = data.size();
			Set seFrequency;
			Iterator itFrequency;
			String sKey;
			for (int i = 0; i < len; i++) {
				Object rowData[] = ((BaseBean) data.get(i)).getRowData();
				// Replace the frequency code with its description
				if (rowData[6] != null) {
					seFrequency = hmFrequency.keySet();
					itFrequency = seFrequency.iterator();
					while (itFrequency.hasNext()) {
						sValue = (String) itFrequency.next();
						sKey = (String) hmFrequency.get(sValue);
						if (sKey.equals(String.valueOf(rowData[6]))) {
							rowData[5] = sValue;
							break;
						}
					}
				}
				sorter.addRow(rowData);
			}

			// The table has already been emptied, so a search with no matches shows this message
			// over an empty list.
			if (len == 0) {
				MessageBox.showMessage(this, 1027);
			}
			// Colouring must follow the row loading because it reads the rows from the sorter.
			paintInActiveRows();
		} catch (FAException faEx) {
			String sParams[] = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Checks that every field whose operator is chosen also has a value; it stops at the first
	 * failure, so only one message is shown and focus moves to that field.
	 */
	private boolean doValidate() {
		if (lstSearchCriteria1.getSelectedIndex() > 0) {
			if (FAUtil.isBlankOrNull(txtReminderTitle.getText())) {
				String[] sParams = { "Reminder Title" };
				MessageBox.showMessage(this, 4005, sParams);
				txtReminderTitle.requestFocus();
				return false;
			}
		}

		// Only choice operators after the second non-blank entry need a frequency selection;
		// entries 1 and 2 of the choice list pass without one.
		if (lstSearchCriteria2.getSelectedIndex() > 2) {
			if(lstFrequency.getSelectedIndex() < 0){
				String[] sParams = { "Frequency" };
				MessageBox.showMessage(this, 4005, sParams);
				lstFrequency.requestFocus();
				return false;
			}
		}

		if (lstSearchCriteria3.getSelectedIndex() > 0) {
			if (FAUtil.isBlankOrNull(txtInformation.getText())) {
				String[] sParams = { "Information" };
				MessageBox.showMessage(this, 4006, sParams);
				txtInformation.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Updates class level bean with values of select row
	 * 
	 * @param rowData
	 *            The Select rows data
	 */
	private void updateBeanData(Object[] rowData) {
		// A new bean is created on every selection; the indices and casts follow the column order
		// and types given to the table in the constructor.
		selectBean = new ReminderAccountSearchBean();

		selectBean.setReminderId((Integer) rowData[0]);
		selectBean.setReminderTitle((String) rowData[1]);
		selectBean.setCategoryId((Integer) rowData[2]);
		selectBean.setCategoryName((String) rowData[3]);
		selectBean.setActive((String) rowData[4]);
		selectBean.setFrequency((String)rowData[5]);
		selectBean.setFrequencyId((Integer)rowData[6]);
	}

	/**
	 * Overridden for getting the final table state changes checks if double
	 * clicked then invokes doActionForSelect()
	 * 
	 * @param e
	 *            Table Event Object
	 * @param clickCount
	 *            Clicked Count
	 * @param selectedRow
	 *            Clicked View row
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		// Single clicks and events from other sources are ignored; only a double click on the
		// result table opens a record.
		if (e.getSource() == table && clickCount == 2) {
			doActionForSelect();
		}
	}

	/**
	 * Button Action performing method for Search Screen
	 * 
	 * @param e
	 *            Action Event Object
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnClear) {
			clearScreen();
		} else if (source == btnSearch) {
			doActionForSearch();
		} else if (source == btnClose) {
			closeWindow();
		}
	}

	/**
	 * Prepares and Executes the query for Searching rows based on criteria
	 */
	private void doActionForSearch() {
		loadMultilistData();
	}

	/**
	 * Opens the selected reminder in the reminder details screen
	 */
	private void doActionForSelect() {
		try {
			int viewRowIndex = table.getSelectedRow();
			if (viewRowIndex == -1) {
				MessageBox.showMessage(this, 4041);
				return;
			}

			// The selected view row is converted to a model row, because sorting can make the two
			// differ.
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);

			Object rowData[] = sorter.getRow(selectedRow);
			updateBeanData(rowData);
			// Inactive reminders are reported and not opened.
			if (!selectBean.isActive()) {
				MessageBox.showMessage(this, 1033);
				return;
			}
			Integer iCategoryId = selectBean.getCategoryId();
			ReminderCategoryBean categoryBean = new ReminderCategoryBean();
			categoryBean.setCategoryId(iCategoryId);
			categoryBean.setActive(true);
			// The category is queried again with the active flag set, so a category deactivated
			// after the search is rejected here.
			List vData = FASqlExecutor.select(categoryBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1035);
				return;
			}

			ReminderADetailsBean masterBean = new ReminderADetailsBean();
			masterBean.setCategoryId(iCategoryId);
			masterBean.setReminderId(selectBean.getReminderId());
			masterBean.setActive(true);
			// The reminder detail is checked the same way, by both category and reminder id,
			// before the details screen is touched.
			vData = FASqlExecutor.select(masterBean);
			if (vData.size() == 0) {
				MessageBox.showMessage(this, 1036);
				return;
			}

			// Passing the values to invoked form i.e Reminder Details Screen
			FrmReminderADetails frmReminderADetails = GUIManager.getFrmReminderADetails(iCategoryId);
			frmReminderADetails.setSelectedAccount(selectBean.getReminderId());
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001);
			faEx.printStackTrace();
		}
	}

	/**
	 * Returns the bean for the last row opened by double click, or null if none has been opened
	 * yet.
	 */
	public ReminderAccountSearchBean getSearchBean() {
		return selectBean;
	}

	/**
	 * Sets the row back-ground color to in-active if the Row status is 'In
	 * Active'
	 */
	private void paintInActiveRows() {
		// Existing colours are cleared first so highlighting from a previous search does not carry
		// over.
		table.removeAllFGColor();
		table.removeAllBGColor();
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			Object rowData[] = sorter.getRow(i);
			// Column 4 holds the status text, and only the exact string "In Active" is treated as
			// inactive.
			if ("In Active".equals((String) rowData[4])) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}

	/**
	 * Initializes the screen with empty field
	 */
	private void clearScreen() {
		// Clearing the fields and focusing first field
		table.clearSelection();
		// Only the selection and the field values are reset; the operator combos, the active-only
		// check box and the loaded rows are left unchanged.
		txtReminderTitle.setText("");
		lstFrequency.setSelectedIndex(-1);
		txtInformation.setText("");
		txtReminderTitle.requestFocus();
	}

	/**
	 * Closes this screen Used by
	 * {@link com.java.financial.assistant.base.GUIManager#closeFrmReminderAccountSearch()}
	 */
	public void closeWindow() {
		// GUIManager is told about the close before the frame is disposed.
		GUIManager.closeFrmReminderAccountSearch();
		dispose();
	}

}
