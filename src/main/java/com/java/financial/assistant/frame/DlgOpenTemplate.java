/*
 * Shows a modal picker for saved templates of one template type, filtered by optional name,
 * description and template-text conditions plus an active-only checkbox. On opening and on each
 * Search it checks the filters, builds a SELECT on FA_TR_TEMPLATE, fills the sortable table and
 * recolours inactive rows. Double-clicking a row copies it into a TrTemplateBean, sets the
 * selected flag and closes the dialog. The caller then reads isSelected and getSelectedTemplate.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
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

public class DlgOpenTemplate extends BaseJDialog implements IFACommon {
	private static final long serialVersionUID = 42L;

	private static final Integer screenId = ScreenDetails.OPEN_TMPL;

	private JNote lblNote = new JNote("Note : Double click on a row select the template.");

	private JLabel lblTemplateName = new JLabel("Template Name :");
	private JComboBoxField lstSearchCriteria1 = new JComboBoxField();
	private JStringTextField txtTemplateName = new JStringTextField(80);

	private JLabel lblTemplateDesc = new JLabel("Template Desc. :");
	private JComboBoxField lstSearchCriteria2 = new JComboBoxField();
	private JStringTextField txtTemplateDesc = new JStringTextField(100);

	private JLabel lblTemplateDate = new JLabel("Template Data : ");
	private JComboBoxField lstSearchCriteria3 = new JComboBoxField();
	private JStringTextField txtTempleteData = new JStringTextField(100);
	
	private JMultilist table;
	private TableSorter sorter;

	private JButton btnClear = new JButton("Clear");
	private JButton btnSearch = new JButton("Search");
	private JButton btnClose = new JButton("Close");

	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	/**
	 * Stays null until a row is double-clicked, so callers should check isSelected before using
	 * it.
	 */
	private TrTemplateBean selectBean = null;

	private boolean bSelected = false;

	private boolean batchRunMode = false;

	/**
	 * Both constructors overwrite this default before init runs, and the value goes straight into
	 * the WHERE clause.
	 */
	private Integer templateTypeId = new Integer(100);

	/**
	 * In batch-run mode only the title changes, to mark this as the first of three steps.
	 */
	public DlgOpenTemplate(Frame parent, Integer templateTypeId, boolean batchRunMode) {
		super(parent, "", true);
		this.templateTypeId = templateTypeId;
		this.batchRunMode = batchRunMode;
		init();
	} // End of DlgOpenTemplate()

	public DlgOpenTemplate(Dialog parent, Integer templateTypeId, boolean batchRunMode) {
		super(parent, "", true);
		this.templateTypeId = templateTypeId;
		this.batchRunMode = batchRunMode;
		init();
	} // End of DlgOpenTemplate()

	/**
	 * Builds the absolute-position layout, then loads the combo lists before the first search,
	 * because that search reads the combo selections. Listeners are registered last, once every
	 * component exists.
	 */
	private void init() {
		if (batchRunMode) {
			this.setTitle("Batch Run - Select Template - Step 1 of 3");
		} else {
			this.setTitle("Open Template");
		}
		this.getContentPane().setLayout(null);
		this.setBackground(FRAME_BG);
		this.setForeground(FRAME_FG);
		this.setSize(405, 420);
		this.setLocation(290, 200);

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 380, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblTemplateName.setBounds(10, 10, 90, 20);
		lstSearchCriteria1.setBounds(100, 10, 80, 20);
		txtTemplateName.setBounds(180, 10, 190, 20);
		txtTemplateName.setFormat(0);
		txtTemplateName.setAllowSpace(true);

		lblTemplateDesc.setBounds(10, 40, 90, 20);
		lstSearchCriteria2.setBounds(100, 40, 80, 20);
		txtTemplateDesc.setBounds(180, 40, 190, 20);
		txtTemplateDesc.setFormat(0);
		txtTemplateDesc.setAllowSpace(true);

		lblTemplateDate.setBounds(10, 70, 90, 20);
		lstSearchCriteria3.setBounds(100, 70, 80, 20);
		txtTempleteData.setBounds(180, 70, 190, 20);
		txtTempleteData.setFormat(0);
		txtTempleteData.setAllowSpace(true);

		lblNote.setBounds(10, 320, 370, 20);
		btnClear.setBounds(165, 355, 75, 20);
		btnSearch.setBounds(245, 355, 70, 20);
		btnClose.setBounds(320, 355, 70, 20);

		// The table has seven columns, but the query selects six fields. The row layout comes from
		// the bean's getRowData, and updateBeanData relies on that order.
		String[] colNames = new String[] {
			"Template Id",
			"Template Name",
			"Template Type Id",
			"Template Type",
			"Template Text",
			"Status",
			"Description"};
		Class[] colTypes = new Class[] {
			Integer.class,
			String.class,
			Integer.class,
			String.class,
			String.class,
			String.class,
			String.class};
		// The id, type id, type and text columns are set to zero width, so only name, status and
		// description get visible room. The hidden values stay in the row data for selection.
		int[] colWidth = new int[] {
			0,
			150,
			0,
			0,
			0,
			80,
			160};
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		// Rows are added to and read from this sorter model, not the table, so row indexes in the
		// view must be mapped back to the model.
		sorter = (TableSorter) table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		this.getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 140, 380, 180);

		cbShowActiveOnly.setBounds(230, 115, 160, 20);

		panel.add(lblTemplateName);
		panel.add(lstSearchCriteria1);
		panel.add(txtTemplateName);

		panel.add(lblTemplateDesc);
		panel.add(lstSearchCriteria2);
		panel.add(txtTemplateDesc);

		panel.add(lblTemplateDate);
		panel.add(lstSearchCriteria3);
		panel.add(txtTempleteData);

		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(lblNote);
		getContentPane().add(panel);

		getContentPane().add(btnClear);
		getContentPane().add(btnSearch);
		getContentPane().add(btnClose);

		// The checkbox starts from the global active-records setting, and the first load below
		// applies it.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

		clearScreen();
		loadStringQueryData();
		loadTemplateTextQueryData();
		// Passing false skips the no-result message on opening, so an empty template type shows an
		// empty table with no popup.
		loadMultilistData(false);

		registerListener();
	} // End of init()

	/**
	 * Index 0 of each combo is a blank entry, which is what the "> 0" checks elsewhere treat as no
	 * condition chosen. The other entries follow the TreeMap's key order. The name and description
	 * combos share one list of search operators.
	 */
	private void loadStringQueryData() {
		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_SEARCH_QUERY);

		lstSearchCriteria1.removeAllItems();
		lstSearchCriteria2.removeAllItems();

		lstSearchCriteria1.addItem("");
		lstSearchCriteria2.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstSearchCriteria1.addItem(value);
			lstSearchCriteria2.addItem(value);
		}
	}

	/**
	 * Fills the template-text combo from its own category, again with a leading blank entry.
	 */
	private void loadTemplateTextQueryData() {
		TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_TEMP_TEXT_SEARCH_QUERY);

		lstSearchCriteria3.removeAllItems();

		lstSearchCriteria3.addItem("");

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = tmList.get(key);
			lstSearchCriteria3.addItem(value);
		}
	}

	/**
	 * Validation runs before the table is cleared, so a rejected filter leaves the previous
	 * results on screen.
	 */
	private void loadMultilistData(boolean bShowNoResultMsg) {
		try {
			if (!doValidate()) {
				return;
			}

			sorter.removeAllRows();

			StringBuffer sbQuery = new StringBuffer(300);

			sbQuery.append("SELECT ");
			sbQuery.append("TEMPLATE_ID, TEMPLATE_NAME, TEMPLATE_TYPE_ID, TEMPLATE_TEXT, ACTIVE, TEMPLATE_DESC ");
			sbQuery.append("FROM FA_TR_TEMPLATE ");
			// Every condition, including this first one, is followed by " AND ". The clause is
			// therefore always non-empty and always ends with that suffix.
			sbQuery.append("WHERE TEMPLATE_TYPE_ID=").append(templateTypeId).append(" AND ");

			
			if (cbShowActiveOnly.isSelected()) {
				sbQuery.append("ACTIVE = 'Y' AND ");
			}
			
			String sValue = txtTemplateName.getText();
			// A condition is added only when a criterion other than the blank entry is chosen.
			// Text typed without a criterion is ignored.
			if (lstSearchCriteria1.getSelectedIndex() > 0) {
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria1, sValue, "TEMPLATE_NAME")).append(" AND ");
			}

			sValue = txtTemplateDesc.getText();
			if (lstSearchCriteria2.getSelectedIndex() > 0) {
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria2, sValue, "TEMPLATE_DESC")).append(" AND ");
			}

			sValue = txtTempleteData.getText();
			if (lstSearchCriteria3.getSelectedIndex() > 0) {
				sbQuery.append(FAUtil.getSearchQuery(lstSearchCriteria3, sValue, "TEMPLATE_TEXT")).append(" AND ");
			}

			// remove last AND with space character
			int iLength = sbQuery.length(); 
			// Removes the five characters of the last " AND ". For example, with no filters,
			// "WHERE TEMPLATE_TYPE_ID=100 AND " becomes "WHERE TEMPLATE_TYPE_ID=100".
			sbQuery.delete(iLength-5, iLength);			

			sbQuery.append(" ORDER BY TEMPLATE_NAME ");

			TrTemplateBean searchBean = new TrTemplateBean();
			// The empty bean tells the executor which bean type to build for each returned row.
			List data = FASqlExecutor.select(sbQuery.toString(), searchBean);

			Object[] rowData;
			int len = data.size();
			for (int i = 0; i < len; i++) {
				rowData =((BaseBean) data.get(i)).getRowData();
				sorter.addRow(rowData);
			}

			// The no-result message appears only for an explicit Search that returned zero rows.
			if (bShowNoResultMsg && len == 0) {
				MessageBox.showMessage(this, 1027);
			}

			// Colours are reapplied after every load because rows may have been added or removed.
			paintInActiveRows();

		} catch (FAException faEx) {
			String[] sParams = new String[] {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	} // End of loadMultilistData()

	/**
	 * Checks the three filters in screen order and stops at the first chosen criterion whose text
	 * is blank. It shows that field's message and moves focus there. The template-text filter uses
	 * a different message number.
	 */
	private boolean doValidate() {
		if (lstSearchCriteria1.getSelectedIndex() > 0) {
			if (FAUtil.isBlankOrNull(txtTemplateName.getText())) {
				String[] sParams = new String[] {"Template Name"};
				MessageBox.showMessage(this, 4005, sParams);

				txtTemplateName.requestFocus();
				return false;
			}
		}

		if (lstSearchCriteria2.getSelectedIndex() > 0) {
			if (FAUtil.isBlankOrNull(txtTemplateDesc.getText())) {
				String[] sParams = new String[] {"Template Desc."};
				MessageBox.showMessage(this, 4005, sParams);

				txtTemplateDesc.requestFocus();
				return false;
			}
		}

		if (lstSearchCriteria3.getSelectedIndex() > 0) {
			if (FAUtil.isBlankOrNull(txtTempleteData.getText())) {
				String[] sParams = new String[] {"Template Data"};
				MessageBox.showMessage(this, 4006, sParams);

				txtTempleteData.requestFocus();
				return false;
			}
		}

		return true;
	} // End of doValidate()

	/**
	 * Copies the row by position. Index 3, the template type name, is not carried into the bean.
	 */
	private void updateBeanData(Object[] rowData) {
		selectBean = new TrTemplateBean();

		selectBean.setTemplateId((Integer) rowData[0]);
		selectBean.setTemplateName((String) rowData[1]);
		selectBean.setTemplateTypeId((Integer) rowData[2]);
		selectBean.setTemplateText((String) rowData[4]);
		selectBean.setActive((String) rowData[5]);
		selectBean.setTemplateDesc((String) rowData[6]);
	} // End of updateBeanData()

	/**
	 * Only a double click on this table counts as a choice. Single clicks just move the selection.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		if (e.getSource() == table && clickCount == 2) {
			doActionForSelect();
		}
	} // End of tableSelectionChanged()

	// Interface method - ActionListener
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == btnClear) {
			clearScreen();
		} else if (source == btnSearch) {
			doActionForSearch();
		} else if (source == btnClose) {
			closeWindow();
		}
	} // End of actionPerformed()

	private void doActionForSearch() {
		loadMultilistData(true);
	} // End of doActionForSearch()

	/**
	 * The selected view row is mapped to its model index, because sorting can make the two differ.
	 * With no selection it shows a message and leaves the dialog open.
	 */
	private void doActionForSelect() {
		int viewRowIndex = table.getSelectedRow();
		if (viewRowIndex == -1) {
			MessageBox.showMessage(this, 4041);
			return;
		}

		int selectedRow = sorter.getRowModelIndex(viewRowIndex);
		Object[] rowData = sorter.getRow(selectedRow);

		updateBeanData(rowData);
		// The flag is set before closing so the caller sees the choice once the dialog is gone.
		bSelected = true;

		closeWindow();
	} // End of doActionForSelect()

	public boolean isSelected() {
		return bSelected;
	} // End of isSelected()

	public TrTemplateBean getSelectedTemplate() {
		return selectBean;
	} // End of getSelectedTemplate()

	/**
	 * InActive rows in the Multilist are highlighted
	 */
	private void paintInActiveRows() {
		table.removeAllFGColor();
		table.removeAllBGColor();

		String sActive;
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			Object[] rowData = sorter.getRow(i);

			sActive = (String) rowData[5];

			if ("In Active".equals(sActive)) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	} // End of paintInActiveRows()

	/**
	 * Only the text fields and the selection state are reset. The combo choices, the checkbox and
	 * the table rows stay as they are.
	 */
	private void clearScreen() {
		bSelected = false;

		table.clearSelection();

		txtTemplateName.setText("");
		txtTemplateDesc.setText("");
		txtTempleteData.setText("");

		txtTemplateName.requestFocus();
	} // End of clearScreen()

	public void closeWindow() {
		this.setVisible(false);
		this.dispose();
	} // End of closeWindow()

} // End of DlgOpenTemplate
