package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.IncomeTypeBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class FrmIncomeType extends BaseJFrame implements IFACommon {
	private static final Integer screenId = ScreenDetails.MANAGE_IN_TYPE;
	private JMandatoryLabel lblIncomeType = new JMandatoryLabel("Income Type : ");
	private JStringTextField txtIncomeType = new JStringTextField(30);
	private JLabel lblTypeDesc = new JLabel("Type Desc : ");
	private JStringTextField txtTypeDesc = new JStringTextField(100);
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	private JMultilist table;
	private TableSorter sorter;
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	// Field for current screen mode
	private int mode = 0; // 0 - ADD, 1 - UPDATE, 2 - DELETE
	private IncomeTypeBean deleteBean = null;
	private IncomeTypeBean updateBean = null;

	public FrmIncomeType() {
		// Layout of Income Type Frame
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(325, 415);
		setLocation(290, 200);
		// Income Type panel
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 295, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());
		lblIncomeType.setBounds(10, 10, 90, 20);
		txtIncomeType.setBounds(100, 10, 185, 20);
		txtIncomeType.setFormat(0);
		txtIncomeType.setAllowSpace(true);
		lblTypeDesc.setBounds(10, 40, 90, 20);
		txtTypeDesc.setBounds(100, 40, 185, 20);
		lblStatus.setBounds(10, 70, 90, 20);
		rbActive.setBounds(100, 70, 90, 20);
		rbInActive.setBounds(190, 70, 90, 20);
		// Multilist
		rbUpdate.setBounds(10, 327, 70, 20);
		rbDelete.setBounds(10, 347, 70, 20);
		btnAdd.setBounds(85, 340, 75, 20);
		btnClear.setBounds(165, 340, 70, 20);
		btnClose.setBounds(240, 340, 70, 20);
		String[] colNames = { "Income Type Id", "Income Type", "Status", "Type Desc" };
		String[] tlpColNames = new String[] { "INCOME_TYPE_ID", "INCOME_TYPE", "STATUS", "TYPE_DESC" };
		Integer[] tlpColType = new Integer[] { TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
		// Column 0 holds the id with width 0, so it is hidden but still available to the selection
		// handlers.
		int[] colWidth = new int[] { 0, 150, 80, 200 };
		table = new JMultilist(colNames, new Class[] { Integer.class, String.class, String.class, String.class });
		table.setColumnWidth(colWidth);
		sorter = (TableSorter) table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		this.getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 140, 300, 180);
		cbShowActiveOnly.setBounds(150, 115, 160, 20);

		// Adding into containers
		panel.add(lblIncomeType);
		panel.add(txtIncomeType);
		panel.add(lblTypeDesc);
		panel.add(txtTypeDesc);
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
		// Button Group for Update/Delete Radio Buttons
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		// Button Group for Active Radio Buttons
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		setTitle(ScreenDetails.getScreenName(screenId));
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		// The data is loaded before registerListener, so setting the checkbox above does not start
		// a second load through itemStateChanged.
		loadMultilistData();
		clearScreen();
		show();
		registerListener();
		// Adding a Popup Menu for Column Setting
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
				tlpColType, colWidth, false);
	}

	/**
	 * This function is loading data for the Multilist
	 */
	private void loadMultilistData() {
		try {
			sorter.removeAllRows();
			IncomeTypeBean bean = new IncomeTypeBean();
			bean.setAppendQuery("order by income_type");
			// Show active records only
			if (!cbShowActiveOnly.isSelected()) {
				bean.setSelectAll(true);
			}
			List vtData = FASqlExecutor.select(bean);
			int len = vtData.size();
			for (int i = 0; i < len; i++) {
				BaseBean trBean = (BaseBean) vtData.get(i);
				sorter.addRow(trBean.getRowData());
			}
			// Highlight in-active income types
			paintInActiveRows();
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5001, new String[] { "Multilist" });
			faEx.printStackTrace();
		}
	}

	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		// Only a double-click loads a row into the form; a single click has no effect.
		if (e.getSource() == table && clickCount == 2) {
			Object rowData[] = sorter.getRow(selectedRow);
			deleteBean = new IncomeTypeBean();
			deleteBean.setIncomeTypeId((Integer) rowData[0]);
			deleteBean.setIncomeType((String) rowData[1]);
			deleteBean.setActive((String) rowData[2]);
			deleteBean.setTypeDesc((String) rowData[3]);
			// Two separate beans are built from the same row: deleteBean keeps the values as
			// loaded and is used for the duplicate check and the delete, while updateBean collects
			// the user's edits.
			updateBean = new IncomeTypeBean();
			updateBean.setIncomeTypeId((Integer) rowData[0]);
			updateBean.setIncomeType((String) rowData[1]);
			updateBean.setActive((String) rowData[2]);
			updateBean.setTypeDesc((String) rowData[3]);
			populateScreen(deleteBean);
			mode = 1;
			setScreenMode();
		}
	}

	/**
	 * This function is updating the IncomeTypeBean data from screen data
	 * 
	 * @param r_bean
	 *            IncomeTypeBean
	 */
	private void updateBeanData(IncomeTypeBean r_bean) {
		r_bean.setIncomeType(txtIncomeType.getText().trim());
		r_bean.setTypeDesc(txtTypeDesc.getText().trim());
		if (rbActive.isSelected()) {
			r_bean.setActive(true);
		} else {
			r_bean.setActive(false);
		}
	}

	/**
	 * This function is populating the screen with IncomeTypeBean data
	 * 
	 * @param r_bean
	 *            IncomeTypeBean
	 */
	private void populateScreen(IncomeTypeBean r_bean) {
		txtIncomeType.setText(r_bean.getIncomeType());
		txtTypeDesc.setText(r_bean.getTypeDesc());
		if (r_bean.isActive()) {
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		} else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
	}

	/**
	 * The Add button is shared by all three modes, and its label is changed in setScreenMode to
	 * match the current mode.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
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
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// Getting the instance of Source
		Object source = e.getSource();
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				// setScreenMode selects rbUpdate itself, which fires this listener again;
				// returning when already in this mode prevents that from overwriting the fields.
				if (mode == 1) {
					return;
				}
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				// This returns early for the same reason: in delete mode setScreenMode selects
				// rbDelete and fires this event again.
				if (mode == 2) {
					return;
				}
				// Before switching to delete mode, the edits typed while in update mode are saved
				// into updateBean, so choosing Update again restores them instead of the original
				// row values.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		} else if (source == cbShowActiveOnly) {
			loadMultilistData();
		}
	}

	/**
	 * This function is performing the add operation
	 */
	private void doActionForAdd() {
		try {
			String incType = txtIncomeType.getText().trim();
			if (!doValidateData()) {
				return;
			}
			// Checking for Duplicate Income Type
			if (isDuplicate(incType)) {
				return;
			}
			// Getting the last ID for income types
			int iRows;
			// The new id is one more than the current maximum; when the table is empty MAX returns
			// null and the first id becomes 701. For example, with a maximum of 705 the next id is
			// 706.
			List vtData = FASqlExecutor.select("SELECT MAX(INCOME_TYPE_ID) AS MAX_ID FROM INCOME_TYPE");
			Integer maxId = FAUtil.getCInt(((HashMap) vtData.get(0)).get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(701);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}
			// Creating the bean for inserting
			IncomeTypeBean incBean = new IncomeTypeBean();
			incBean.setIncomeTypeId(maxId);
			incBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
			// Calling method to update the bean from screen data
			updateBeanData(incBean);
			// Insert operation
			iRows = FASqlExecutor.insert(incBean);
			// Exactly one row must be affected. Any other count reports an error and returns
			// before the list, the form or other screens are changed.
			if (iRows == 1) {
				MessageBox.showMessage(this, 101);
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows inserted in database.");
				return;
			}
			// Insering into data vector
			sorter.addRow(incBean.getRowData());
			// Highlight in-active income types
			paintInActiveRows();
			clearScreen();
			// Selecting the last inserted row
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
			// Other screens are notified only after the insert succeeds. The event code 0 marks an
			// add, 1 an update and 2 a delete.
			GUIManager.fireIncomeTypeDataChange(new RefreshEvent(0, maxId));
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function is performing the update operation
	 */
	private void doActionForUpdate() {
		try {
			if (!doValidateData()) {
				return;
			}
			String incType = txtIncomeType.getText().trim();
			// Checking for Duplicate Income Type
			if (!incType.equals(deleteBean.getIncomeType())) {
				if (isDuplicate(incType)) {
					return;
				}
			}
			int iRows;
			// Updating the bean with data
			Integer iIncomeTypeId = updateBean.getIncomeTypeId();
			updateBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
			updateBeanData(updateBean);
			// Update operation
			iRows = FASqlExecutor.updateAll(updateBean);
			if (iRows == 1) {
				MessageBox.showMessage(this, 102);
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}
			// Updating in the data vector and multilist
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());
			// Highlight in-active income types
			paintInActiveRows();
			clearScreen();
			// Selecting the last updated row
			sorter.setSelectedRow(viewRowIndex);
			GUIManager.fireIncomeTypeDataChange(new RefreshEvent(1, iIncomeTypeId));
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function is performing the delete operation
	 */
	private void doActionForDelete() {
		try {
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, new String[] { "Income Type '" + deleteBean.getIncomeType() + "'" });
			if (!bDelete) {
				return;
			}
			// Checking for any dependency for this income type 
			if (!isDeletePossible()) {
				return;
			}
			// Additional delete prompt check
			if (!FAUtil.checkForDeletePrompt(this)) {
				return;
			}
			// Creating the bean for deleting
			IncomeTypeBean typBean = new IncomeTypeBean();
			typBean.setIncomeTypeId(deleteBean.getIncomeTypeId());
			int iRows;
			// Delete operation
			iRows = FASqlExecutor.delete(typBean);
			if (iRows == 1) {
				MessageBox.showMessage(this, 103);
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database.");
				return;
			}
			// Removing from data vector and multilist
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
			paintInActiveRows();
			clearScreen();
			GUIManager.fireIncomeTypeDataChange(new RefreshEvent(2, typBean.getIncomeTypeId()));
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function is checking for duplicate income type
	 * 
	 * @param r_incType
	 *            String
	 * @return boolean
	 * @throws com.java.financial.assistant.exception.FAException
	 *             if operation fails
	 */
	private boolean isDuplicate(String r_incType) throws FAException {
		// The name is escaped before it is placed inside the quoted SQL literal. The check
		// compares the name exactly as it is stored.
		List vtData = FASqlExecutor.select((new StringBuffer("SELECT COUNT(*) AS COUNT FROM INCOME_TYPE WHERE INCOME_TYPE='")).append(DBUtil.escapeForDB(r_incType))
				.append("'").toString());
		if (FAUtil.getInt(((HashMap) vtData.get(0)).get("COUNT")) > 0) {
			MessageBox.showMessage(this, 4020, new String[] { "Income Type", r_incType });
			txtIncomeType.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Method for checking whether delete operation is possible for this income type or not
	 * 
	 * @return boolean
	 */
	private boolean isDeletePossible() throws FAException {
		List vtData = null;
		HashMap hmData = null;
		String sqlStr;
		// sParams[0] holds the income type name and sParams[1] the name of the screen that still
		// uses it. Both are arguments for message 1010.
		String[] sParams = new String[2];
		sParams[0] = deleteBean.getIncomeType();
		// Checking for income type being used in YI_DETAILS table
		sqlStr = (new StringBuffer("SELECT COUNT(*) AS COUNT FROM YI_DETAILS WHERE INCOME_TYPE_ID=")).append(deleteBean.getIncomeTypeId()).toString();
		vtData = FASqlExecutor.select(sqlStr);
		hmData = (HashMap) vtData.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.YI_DTLS);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		// Checking for income type being used in ACCOUNT_INCOME_TYPE table
		sqlStr = (new StringBuffer("SELECT COUNT(*) AS COUNT FROM ACCOUNT_INCOME_TYPE WHERE INCOME_TYPE_ID=")).append(deleteBean.getIncomeTypeId()).toString();
		vtData = FASqlExecutor.select(sqlStr);
		hmData = (HashMap) vtData.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.YI_CATG);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		return true;
	}

	/**
	 * Method for validating the user inputs on screen
	 * 
	 * @return boolean
	 */
	private boolean doValidateData() {
		// Only the income type is required; the description may be blank.
		if (FAUtil.isBlankOrNull(txtIncomeType.getText())) {
			MessageBox.showMessage(this, 4002, new String[] { "Income Type" });
			txtIncomeType.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Method for highlighting the In-Active records in the list in specific color
	 */
	private void paintInActiveRows() {
		// All colors are removed first, because row indexes shift after an add or a delete and
		// earlier highlights would then sit on the wrong rows.
		table.removeAllFGColor();
		table.removeAllBGColor();
		Object[] rowData;
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			// Rows are matched by the status text "In Active" in column 2, so this text must match
			// what getRowData produces for inactive beans.
			if ("In Active".equals((String) rowData[2])) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}

	/**
	 * This function is clearing the screen
	 */
	private void clearScreen() {
		table.clearSelection();
		mode = 0;
		// Enabling controls
		setScreenMode();
		// Reset active status
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		// Resetiing the text fields
		txtIncomeType.setText("");
		txtTypeDesc.setText("");
	}

	/**
	 * This function is enabling/disabling different controls related for the screen scenario
	 */
	private void setScreenMode() {
		// Resetting editability of screen fields
		txtIncomeType.setEditable(true);
		txtTypeDesc.setEditable(true);
		table.setEnabled(true);
		// Enabling controls
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		cbShowActiveOnly.setEnabled(true);
		// Enabling all active status
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);
		if (mode == 0) {
			// Both beans are cleared in add mode; the update and delete radio buttons are disabled
			// here, so they cannot be used with null beans.
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			txtIncomeType.requestFocus();
		} else if (mode == 1) {
			btnAdd.setText("Update");
			// The table and the active-only filter are disabled while a row is being edited, so
			// the selected row index stays valid until the action finishes.
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			txtIncomeType.requestFocus();
		} else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			// In delete mode all fields are read-only, because the delete uses only the id from
			// deleteBean.
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			txtIncomeType.setEditable(false);
			txtTypeDesc.setEditable(false);
			btnAdd.requestFocus();
		}
	}

	/**
	 * Method for closing the window
	 */
	public void closeWindow() {
		// GUIManager is told before dispose so that it can release its reference to this frame.
		GUIManager.closeFrmIncomeType();
		// Disposing frame
		dispose();
	}
}
