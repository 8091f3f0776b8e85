/*
 * Maintains rows of the PAB_CATEGORY table through a form and a sortable table. Double-clicking a
 * row copies it into the name, description and status fields, and the Add button then inserts,
 * updates or deletes depending on the mode field. The mode becomes 0 through clearScreen, 1
 * through a double-click or the Update radio, and 2 through the Delete radio. After each change,
 * setScreenMode sets the button text and decides which controls can be used. Each successful write
 * adds, replaces or removes the table row in place, recolours inactive rows, and fires a category
 * data change through GUIManager with the mode number and category id.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PABCategoryBean;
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
import javax.swing.SwingConstants;

public class FrmPABCategory extends BaseJFrame implements IFACommon {
	/**
	 * Used both for the window title lookup and as the key under which TableLayoutPopup stores
	 * this table's column layout.
	 */
	private static final Integer screenId = ScreenDetails.PAB_CATG;

	private JLabel lblTitle = new JLabel();

	private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
	private JStringTextField txtCategoryName = new JStringTextField(80);

	private JLabel lblCategoryDesc = new JLabel("Category Desc : ");
	private JStringTextField txtCategoryDesc = new JStringTextField(100);

	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private  JRadioButton rbActive = new JRadioButton("Active");
	private  JRadioButton rbInActive = new JRadioButton("In Active");

	private JMultilist table;
	/**
	 * The table's own model, obtained by a cast. Indexes taken from the table view must go through
	 * getRowModelIndex before they are passed to updateRow or removeRow, because sorting can
	 * reorder the view.
	 */
	private TableSorter sorter;
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose  = new JButton("Close");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	// 0 = add, 1 = update, 2 = delete
	private int mode = 0;

	/**
	 * Holds the row exactly as it was loaded by the double-click and is never edited. It supplies
	 * the original name for the duplicate check, the id for the delete, and the values shown in
	 * Delete mode.
	 */
	private PABCategoryBean deleteBean = null;
	/**
	 * Starts as a copy of the same row and collects the user's edits. Switching to Delete saves
	 * the fields into it, so switching back to Update shows those edits again.
	 */
	private PABCategoryBean updateBean = null;

	public FrmPABCategory() {
		String title = ScreenDetails.getScreenName(screenId);
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(445, 445);
		setLocation(290, 200);

		lblTitle.setText(title);
		lblTitle.setBounds(10, 10, 420, 30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 50, 420, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblCategoryName.setBounds(10, 10, 90, 20);
		txtCategoryName.setBounds(100, 10, 310, 20);

		lblCategoryDesc.setBounds(10, 40, 90, 20);
		txtCategoryDesc.setBounds(100, 40, 310, 20);

		lblStatus.setBounds(10, 70, 80, 20);
		rbActive.setBounds(90, 70, 70, 20);
		rbInActive.setBounds(160, 70, 70, 20);

		rbUpdate.setBounds(45, 370, 70, 20);
		rbDelete.setBounds(125, 370, 70, 20);
		btnAdd.setBounds(205, 370, 75, 20);
		btnClear.setBounds(285, 370, 70, 20);
		btnClose.setBounds(360, 370, 70, 20);

		// The two name arrays and the widths pair up by position. Row arrays from getRowData are
		// read by the same positions: 0 id, 1 name, 2 status text, 3 description.
		String[] colNames = { "Category Id", "Category Name", "Status", "Category Desc"};
		String[] tlpColNames = { "CATEGORY_ID", "CATEGORY_NAME", "STATUS", "CATEGORY_DESC"};
		Integer[] tlpColType = { IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN};
		// Width 0 hides the id column while every row still carries the id that updates and
		// deletes need.
		int[] colWidth = { 0, 170, 80, 200};
		Class[] colTypes = { Integer.class, String.class, String.class, String.class};
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		sorter = (TableSorter)table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 180, 420, 170);

		cbShowActiveOnly.setBounds(270, 155, 160, 20);

		getContentPane().add(lblTitle);

		panel.add(lblCategoryName);
		panel.add(txtCategoryName);
		panel.add(lblCategoryDesc);
		panel.add(txtCategoryDesc);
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

		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);

		setTitle(title);

		// Set before loadMultilistData so the first load already follows the configured filter.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

		loadMultilistData();

		clearScreen();
		show();
		registerListener();
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
				tlpColNames, colNames, tlpColType, colWidth, false);
	}

	/**
	 * Empties the table, then selects the categories ordered by name. The bean is marked
	 * select-all only when the active-only checkbox is cleared. On a database error the table
	 * stays empty, because its rows were removed first.
	 */
	private void loadMultilistData() {
		try{
			sorter.removeAllRows();

			PABCategoryBean bean = new PABCategoryBean();
			bean.setAppendQuery("order by category_name");
			if(!cbShowActiveOnly.isSelected())
			bean.setSelectAll(true);
			List data = FASqlExecutor.select(bean);

			int len = data.size();
			for(int i=0; i<len; i++){
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				sorter.addRow(rowData);
			}
			paintInActiveRows();
		}catch (FAException faEx) {
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Reacts only to a double-click on this table. It builds two separate beans from the same row
	 * so that one can take edits while the other keeps the loaded values. The status column is a
	 * String, passed to the String form of setActive.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		if(e.getSource() != table) return;
		if(clickCount == 2){
			Object rowData[] = sorter.getRow(selectedRow);

			deleteBean = new PABCategoryBean();
			deleteBean.setCategoryId((Integer)rowData[0]);
			deleteBean.setCategoryName((String)rowData[1]);
			deleteBean.setActive((String)rowData[2]);
			deleteBean.setCategoryDesc((String)rowData[3]);

			updateBean = new PABCategoryBean();
			updateBean.setCategoryId((Integer)rowData[0]);
			updateBean.setCategoryName((String)rowData[1]);
			updateBean.setActive((String)rowData[2]);
			updateBean.setCategoryDesc((String)rowData[3]);

			populateScreen(deleteBean);
			mode = 1;
			setScreenMode();
		}
	}

	/**
	 * Copies the trimmed field texts and the status radio into the given bean. Used for new rows,
	 * for saving edits, and for keeping edits when switching to Delete.
	 */
	private void updateBeanData(PABCategoryBean bean){
		bean.setCategoryName(txtCategoryName.getText().trim());
		bean.setCategoryDesc(txtCategoryDesc.getText().trim());

		if(rbActive.isSelected()){
			bean.setActive(true);
		}else{
			bean.setActive(false);
		}
	}

	/**
	 * Sets both radios explicitly rather than relying only on the ButtonGroup.
	 */
	private void populateScreen(PABCategoryBean bean){
		txtCategoryName.setText(bean.getCategoryName());
		txtCategoryDesc.setText(bean.getCategoryDesc());
		if(bean.isActive()){
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		}else{
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The one button does all three writes; which one depends on mode, and its label is set by
		// setScreenMode.
		if(source == btnAdd){
			if(mode == 0){
				doActionForAdd();
			}else if(mode == 1){
				doActionForUpdate();
			}else if(mode == 2){
				doActionForDelete();
			}
		}else if(source == btnClear){
			clearScreen();
		}else if(source == btnClose){
			closeWindow();
		}
	}

	/**
	 * The early returns on mode matter. setScreenMode calls rbUpdate.setSelected(true) in mode 1
	 * and rbDelete.setSelected(true) in mode 2, which fires this method again. Because mode is
	 * already set by then, that event is ignored and the fields are not overwritten.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if(source == rbUpdate){
			if(rbUpdate.isSelected()){
				if(mode == 1) return;
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		}else if(source == rbDelete){
			if(rbDelete.isSelected()){
				if(mode == 2) return;
				// Saves the current edits into updateBean before the fields are replaced with the
				// read-only original values.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		}else if(source == cbShowActiveOnly){
			loadMultilistData();
		}
	}

	/**
	 * Checks the name, rejects a duplicate, then takes the next id as MAX(CATEGORY_ID)+1, so a
	 * highest id of 23005 gives 23006. When the table has no rows, MAX yields null and 23001 is
	 * used. Only an insert count of exactly 1 counts as success.
	 */
	private void doActionForAdd(){
		try{
			String categoryName = txtCategoryName.getText().trim();
			if(!doValidateData()) return;
			if(isDuplicate(categoryName)) return;

			String querySQL = "SELECT MAX(CATEGORY_ID) AS MAX_ID FROM PAB_CATEGORY";
			List rows = FASqlExecutor.select(querySQL);
			// The null default keeps the empty-table case as null rather than a number, so the
			// 23001 branch can detect it.
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			if(maxId == null){
				maxId = new Integer(23001);
			}else{
				maxId = new Integer(maxId.intValue() + 1);
			}

			PABCategoryBean bean = new PABCategoryBean();
			bean.setCategoryId(maxId);
			bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
			updateBeanData(bean);
			int iRows = FASqlExecutor.insert(bean);
			if(iRows == 1){
				MessageBox.showMessage(this, 101);
				sorter.addRow(bean.getRowData());
				paintInActiveRows();

				clearScreen();
				// The new row was appended at model index rowCount-1. Converting that index to a
				// view index selects it wherever the current sort has placed it.
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
				GUIManager.firePABCategoryDataChange(new RefreshEvent(0, maxId));
			}else{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug("Only " + iRows + " rows inserted in database.");
			}
		}catch(FAException faEx){
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * The duplicate check runs only when the name differs from the loaded one, so saving a row
	 * with its own unchanged name is not rejected. The table is disabled in mode 1, so its
	 * selected view row is still the edited row.
	 */
	private void doActionForUpdate(){
		try{
			if(!doValidateData()) return;

			String categoryName = txtCategoryName.getText().trim();
			if(!categoryName.equals(deleteBean.getCategoryName())){
				if(isDuplicate(categoryName)) return;
			}

			updateBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
			updateBeanData(updateBean);
			Integer categoryId = updateBean.getCategoryId();

			int iRows = FASqlExecutor.updateAll(updateBean);
			if(iRows == 1){
				MessageBox.showMessage(this, 102);
				// The view index is read before clearScreen clears the selection, and is then used
				// to select the same position again.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = sorter.getRowModelIndex(viewRowIndex);
				sorter.updateRow(selectedRow, updateBean.getRowData());
				paintInActiveRows();

				clearScreen();
				sorter.setSelectedRow(viewRowIndex);
				GUIManager.firePABCategoryDataChange(new RefreshEvent(1, categoryId));
			}else{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug("Only " + iRows + " rows updated in database.");
			}
		}catch(FAException faEx){
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Asks for confirmation, then refuses when PAB_MASTER still references the id, then applies
	 * FAUtil's delete-prompt check. Only the id is set on a fresh bean, so the delete is keyed on
	 * the id alone.
	 */
	private void doActionForDelete(){
		try{
			String[] sParams = {"Category '" + deleteBean.getCategoryName() + "'"};
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
			if(!bDelete) return;

			if(!isDeletePossible()) return;
			if(!FAUtil.checkForDeletePrompt(this)) return;

			Integer categoryId = deleteBean.getCategoryId();
			PABCategoryBean bean = new PABCategoryBean();
			bean.setCategoryId(categoryId);
			int iRows = FASqlExecutor.delete(bean);
			if(iRows == 1){
				MessageBox.showMessage(this, 103);
				int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
				sorter.removeRow(selectedRow);
				paintInActiveRows();

				clearScreen();
				GUIManager.firePABCategoryDataChange(new RefreshEvent(2, categoryId));
			}else{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug("Only " + iRows + " rows deleted in database.");
			}
		}catch(FAException faEx){
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Counts rows with exactly this name, escaped through DBUtil. On a match it shows a message,
	 * focuses the name field and returns true so the caller stops. Database errors reach the
	 * caller's generic error message.
	 */
	private boolean isDuplicate(String categoryName) throws FAException {
		String querySQL = "SELECT COUNT(*) AS COUNT FROM PAB_CATEGORY WHERE CATEGORY_NAME='" +
			DBUtil.escapeForDB(categoryName) + "'";
		List rows = FASqlExecutor.select(querySQL);
		if(FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0){
			String[] sParams = {"Category Name", categoryName};
			MessageBox.showMessage(this, 4020, sParams);
			txtCategoryName.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Message parameters: index 0 is the category name, 1 is "Person", and 2 is the details screen
	 * name. Any PAB_MASTER row with this id blocks the delete.
	 */
	private boolean isDeletePossible() throws FAException{
		String[] sParams = new String[3];
		sParams[0] = deleteBean.getCategoryName();

		String sqlStr ="SELECT COUNT(*) AS COUNT FROM PAB_MASTER WHERE CATEGORY_ID=" +
			deleteBean.getCategoryId();

		List list = FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap)list.get(0);

		if(FAUtil.getInt(hmData.get("COUNT")) > 0){
			sParams[1] = "Person";
			sParams[2] = ScreenDetails.getScreenName(ScreenDetails.PAB_DTLS);
			MessageBox.showMessage(this, 1017, sParams);
			return false;
		}
		return true;
	}

	/**
	 * Only the name is mandatory, because the description may be blank.
	 */
	private boolean doValidateData(){
		if(FAUtil.isBlankOrNull(txtCategoryName.getText())){
			String[] sParams = {"Category Name"};
			MessageBox.showMessage(this, 4002, sParams);
			txtCategoryName.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Clears every row colour, then marks each row whose status column reads "In Active". It runs
	 * after every load, add, update and delete because row positions shift.
	 */
	private void paintInActiveRows(){
		table.removeAllFGColor();
		table.removeAllBGColor();

		int iRowCnt = sorter.getRowCount();
		for(int i=0; i<iRowCnt; i++){
			Object[] rowData = sorter.getRow(i);
			if("In Active".equals((String)rowData[2])){
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}

	/**
	 * Setting mode 0 through setScreenMode also drops both beans, so no stale row can be updated
	 * or deleted later.
	 */
	private void clearScreen(){
		table.clearSelection();
		mode = 0;
		setScreenMode();

		rbActive.setSelected(true);
		rbInActive.setSelected(false);

		txtCategoryName.setText("");
		txtCategoryDesc.setText("");
	}

	/**
	 * First resets every control to its add-mode state, then applies the current mode. The table
	 * and the filter checkbox are disabled in modes 1 and 2 so the loaded row cannot change
	 * underneath them. Mode 2 also makes the fields read-only, so the shown values stay equal to
	 * deleteBean.
	 */
	private void setScreenMode(){
		txtCategoryName.setEditable(true);
		txtCategoryDesc.setEditable(true);
		table.setEnabled(true);

		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		cbShowActiveOnly.setEnabled(true);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		if(mode == 0){
			updateBean = deleteBean = null;
			btnAdd.setText("Add");
			txtCategoryName.requestFocus();
		}else if (mode == 1){
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			txtCategoryName.requestFocus();
		}else if(mode == 2){
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			txtCategoryName.setEditable(false);
			txtCategoryDesc.setEditable(false);
			btnAdd.requestFocus();
		}
	}

	/**
	 * Informs GUIManager before disposing of this frame.
	 */
	public void closeWindow() {
		GUIManager.closeFrmPABCategory();
		dispose();
	}
}
