/*
 * Lets the user search stored password-manager resource entries and pick one, handing the choice
 * back to the caller. The constructor lays out three criteria rows, fills their operator combos
 * from the cached search-query category and builds a sortable table. Search, or toggling the
 * active-only box, validates the criteria, builds a SQL join of the category and details tables,
 * fills the table and shades inactive rows. Select or a double-click copies the chosen row into
 * selectBean and closes the dialog only when that record is active, so the caller reads
 * getSearchBean after the dialog returns and gets null if nothing valid was chosen.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PswdMgrSearchBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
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

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.EventObject;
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

public class DlgPswdMgrSearch extends BaseJDialog implements IFACommon {

	/**
	 * Supplies both the dialog title and the layout key passed to TableLayoutPopup.
	 */
	private static final Integer screenId = ScreenDetails.PM_SRCH;

	private JLabel lblResourceName = new JLabel("Resource Name : ");
	private JComboBoxField lstSearchCriteria1 = new JComboBoxField();
	private JStringTextField txtResourceName = new JStringTextField(80);

	private JLabel lblDescription = new JLabel("Description : ");
	private JComboBoxField lstSearchCriteria2 = new JComboBoxField();
	private JStringTextField txtDescription = new JStringTextField(150);
	
	private JLabel lblUserId = new JLabel("User Id : ");
	private JComboBoxField lstSearchCriteria3 = new JComboBoxField();
	private JStringTextField txtUserId = new JStringTextField(50);

	private JMultilist table;
	private TableSorter sorter;

	private JButton btnClear = new JButton("Clear");
	private JButton btnSearch = new JButton("Search");
	private JButton btnSelect = new JButton("Select");
	private JButton btnClose = new JButton("Close");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	/**
	 * Stays null until an active row is selected; it is reset to null when an inactive row is
	 * picked.
	 */
	private PswdMgrSearchBean selectBean = null;

	public DlgPswdMgrSearch(Frame parent, boolean modal) {
		super(parent, ScreenDetails.getScreenName(screenId), modal);

		// With a null layout every component is placed by the setBounds calls below, and those
		// coordinates assume the fixed 405x485 size.
		getContentPane().setLayout(null);

		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);

		setSize(405, 485);
		setLocation(290, 200);
		setResizable(false);

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 380, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblResourceName.setBounds(10, 10, 90, 20);
		lstSearchCriteria1.setBounds(100, 10, 80, 20);
		txtResourceName.setBounds(190, 10, 180, 20);
		txtResourceName.setFormat(0);
		txtResourceName.setAllowSpace(true);

		lblDescription.setBounds(10, 40, 90, 20);
		lstSearchCriteria2.setBounds(100, 40, 80, 20);
		txtDescription.setBounds(190, 40, 180, 20);
		txtDescription.setFormat(0);
		txtDescription.setAllowSpace(true);		

		lblUserId.setBounds(10, 70, 90, 20);
		lstSearchCriteria3.setBounds(100, 70, 80, 20);
		txtUserId.setBounds(190, 70, 180, 20);
		txtUserId.setFormat(0);
		// Unlike the other two fields, user id text may not contain spaces.
		txtUserId.setAllowSpace(false);

		btnClear.setBounds(90, 415, 75, 20);
		btnSearch.setBounds(170, 415, 70, 20);
		btnSelect.setBounds(245, 415, 70, 20);
		btnClose.setBounds(320, 415, 70, 20);

		// Disabled until loadMultilistData gets at least one row back from a search.
		btnSelect.setEnabled(false);

		String[] colNames = { "Resource Id", "Resource Name", "User Id", "Category Id", "Category Name", "Secure",
				"Status", "Description" };
		String[] tlpColNames = { "RESOURCE_ID", "RESOURCE_NAME", "USER_ID", "CATEGORY_ID", "CATEGORY_NAME", "SECURE",
				"STATUS", "DESCRIPTION" };
		Integer[] tlpColType = { IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN };
		// Indexes 0 and 3, the Resource Id and Category Id columns, keep the array default of 0
		// width.
		int[] colWidth = new int[colNames.length];
		colWidth[1] = 150;
		colWidth[2] = 120;
		colWidth[4] = 150;
		colWidth[5] = 80;
		colWidth[6] = 80;
		colWidth[7] = 160;

		Class[] colTypes = { Integer.class, String.class, String.class, Integer.class, String.class, String.class,
				String.class, String.class };

		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		// The model is a TableSorter, so view row indexes must be mapped through it before reading
		// row data.
		sorter = (TableSorter) table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 140, 380, 260);

		cbShowActiveOnly.setBounds(230, 115, 160, 20);

		panel.add(lblResourceName);
		panel.add(lstSearchCriteria1);
		panel.add(txtResourceName);

		panel.add(lblDescription);
		panel.add(lstSearchCriteria2);
		panel.add(txtDescription);
		
		panel.add(lblUserId);
		panel.add(lstSearchCriteria3);
		panel.add(txtUserId);

		getContentPane().add(cbShowActiveOnly);

		getContentPane().add(panel);

		getContentPane().add(btnClear);
		getContentPane().add(btnSearch);
		getContentPane().add(btnSelect);
		getContentPane().add(btnClose);

		// Set before registerListener is called, so the saved preference is in place before any
		// item events are handled.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

		clearScreen();
		loadStringQueryData();

		registerListener();

		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
				tlpColType, colWidth, false);
	}

	/**
	 * Each combo gets a blank first entry, followed by the cached values in the TreeMap's key
	 * order. The index > 0 checks in doValidate and loadMultilistData treat that blank entry as
	 * "no criterion".
	 */
	private void loadStringQueryData() {
		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_SEARCH_QUERY);

		lstSearchCriteria1.removeAllItems();
		lstSearchCriteria2.removeAllItems();
		lstSearchCriteria3.removeAllItems();

		lstSearchCriteria1.addItem("");
		lstSearchCriteria2.addItem("");
		lstSearchCriteria3.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();

		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);

			lstSearchCriteria1.addItem(value);
			lstSearchCriteria2.addItem(value);
			lstSearchCriteria3.addItem(value);

		} // while
	}

	/**
	 * Runs doValidate, rebuilds the SQL from the checkbox and the three criteria, fills the sorter
	 * from the returned beans, then recolours inactive rows.
	 */
	private void loadMultilistData() {
		try {
			if (!doValidate())
				return;

			// Old rows are cleared only after validation passes, so a failed validation leaves the
			// previous results on screen.
			sorter.removeAllRows();

			StringBuffer sbQuery = new StringBuffer(300);

			sbQuery.append("SELECT B.RESOURCE_ID, B.RESOURCE_NAME, B.USER_ID, A.CATEGORY_ID, A.CATEGORY_NAME, A.SECURE, B.DESCRIPTION, ");
			// The status column is built from both tables' ACTIVE flags.
			sbQuery.append(FAUtil.getStatusColumnString("A.ACTIVE", "B.ACTIVE")).append(" ");
			sbQuery.append("FROM PSWD_MGR_CATEGORY A, PSWD_MGR_DETAILS B ");
			sbQuery.append("WHERE A.CATEGORY_ID = B.CATEGORY_ID ");

			// A row is shown only when both its category and its detail record are active.
			if (cbShowActiveOnly.isSelected()) {
				sbQuery.append("AND A.ACTIVE = 'Y' ");
				sbQuery.append("AND B.ACTIVE = 'Y' ");
			}

			String sValue = txtResourceName.getText();
			// A criterion applies only when an operator is chosen; for example, with the blank
			// operator and the text "bank", no resource-name filter is added.
			if (lstSearchCriteria1.getSelectedIndex() > 0) {
				sbQuery.append(" AND ");
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria1, sValue, "B.RESOURCE_NAME"));
			}

			sValue = txtDescription.getText();
			if (lstSearchCriteria2.getSelectedIndex() > 0) {
				sbQuery.append(" AND ");
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria2, sValue, "B.DESCRIPTION"));
			}
			
			sValue = txtUserId.getText();
			if (lstSearchCriteria3.getSelectedIndex() > 0) {
				sbQuery.append(" AND ");
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria3, sValue, "B.USER_ID"));
			}

			sbQuery.append(" ORDER BY RESOURCE_ID ");

			PswdMgrSearchBean searchBean = new PswdMgrSearchBean();

			sbQuery.append("");

			// The searchBean is passed in as the row type; each returned element is then cast to
			// BaseBean and turned into a table row.
			List data = FASqlExecutor.select(sbQuery.toString(), searchBean);

			int len = data.size();
			for (int i = 0; i < len; i++) {
				BaseBean temp = (BaseBean) data.get(i);
				Object[] rowData = temp.getRowData();

				sorter.addRow(rowData);
			}

			// An empty result shows message 1027 and leaves btnSelect in whatever state it already
			// had.
			if (len > 0)
				btnSelect.setEnabled(true);
			else
				MessageBox.showMessage(this, 1027);

			paintInActiveRows();

		} catch (FAException faEx) {
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * The rows are checked in screen order and only the first failure is reported. For example, if
	 * an operator is chosen for Description but the text is blank, the user sees message 4005 with
	 * "Description" and focus moves to that field.
	 */
	private boolean doValidate() {
		if ((lstSearchCriteria1.getSelectedIndex() > 0) && FAUtil.isBlankOrNull(txtResourceName.getText())) {
			String[] sParams = { "Resource Name" };
			MessageBox.showMessage(this, 4005, sParams);
			txtResourceName.requestFocus();
			return false;
		} else if ((lstSearchCriteria2.getSelectedIndex() > 0) && FAUtil.isBlankOrNull(txtDescription.getText())) {
			String[] sParams = { "Description" };
			MessageBox.showMessage(this, 4005, sParams);
			txtDescription.requestFocus();
			return false;
		} else if ((lstSearchCriteria3.getSelectedIndex() > 0) && FAUtil.isBlankOrNull(txtUserId.getText())) {
			String[] sParams = { "User Id" };
			MessageBox.showMessage(this, 4006, sParams);
			txtUserId.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * The indexes follow the colNames order, and the casts rely on the matching colTypes.
	 */
	private void updateBeanData(Object[] rowData) {
		selectBean = new PswdMgrSearchBean();
		selectBean.setResourceId((Integer) rowData[0]);
		selectBean.setResourceName((String) rowData[1]);
		selectBean.setUserId((String) rowData[2]);
		selectBean.setCategoryId((Integer) rowData[3]);
		selectBean.setCategoryName((String) rowData[4]);
		selectBean.setSecure((String) rowData[5]);
		selectBean.setActive((String) rowData[6]);
		selectBean.setDescription((String) rowData[7]);
	}

	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		// A double-click on the table acts the same as the Select button.
		if ((e.getSource() == table) && (clickCount == 2)) {
			doActionForSelect();
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == btnClear) {
			clearScreen();
		} else if (source == btnSearch) {
			doActionForSearch();
		} else if (source == btnSelect) {
			doActionForSelect();
		} else if (source == btnClose) {
			closeWindow();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();

		// Toggling the checkbox re-runs the search straight away, including validation.
		if (source == cbShowActiveOnly) {
			doActionForSearch();
		}
	}

	private void doActionForSearch() {
		loadMultilistData();
	}

	private void doActionForSelect() {
		int viewRowIndex = table.getSelectedRow();
		if (viewRowIndex == -1) {
			MessageBox.showMessage(this, 4041);
			return;
		}

		// Sorting can reorder the view, so the view index is converted to the model index before
		// the row is read.
		int selectedRow = sorter.getRowModelIndex(viewRowIndex);

		Object[] rowData = sorter.getRow(selectedRow);
		updateBeanData(rowData);

		// An inactive record is rejected: the bean is discarded and the dialog stays open.
		if (!selectBean.isActive()) {
			MessageBox.showMessage(this, 1033);
			selectBean = null;
			return;
		}

		closeWindow();
	}

	public PswdMgrSearchBean getSearchBean() {
		return selectBean;
	}

	/**
	 * Removes all earlier row colours first, so rows left over from a previous search do not stay
	 * highlighted.
	 */
	private void paintInActiveRows() {
		table.removeAllFGColor();
		table.removeAllBGColor();

		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			Object[] rowData = sorter.getRow(i);
			// Compares against the status column text "In Active".
			if ("In Active".equals((String) rowData[6])) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}

		table.repaint();
	}

	/**
	 * Resets only the selection and the three text fields; the operator combos and the result rows
	 * are left as they are.
	 */
	private void clearScreen() {
		table.clearSelection();

		txtResourceName.setText("");
		txtDescription.setText("");
		txtUserId.setText("");

		txtResourceName.requestFocus();
	}

	/**
	 * selectBean is kept after disposal, so getSearchBean still works once the dialog has closed.
	 */
	public void closeWindow() {
		setVisible(false);
		dispose();
	}

}
