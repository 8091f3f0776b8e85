/*
 * Maintains group accounts in one Swing window: a form for name, description, currency, member
 * users and status, above a sortable table of every account of the fixed group type. The
 * constructor lays out the components, loads users, currencies and table rows, then resets to add
 * mode. Double-clicking a row copies it into deleteBean and updateBean and switches to update
 * mode; the Update/Delete radio buttons swap between those two beans, and the Add button runs the
 * action for the current mode. After a successful write the table row is changed in place and
 * GUIManager is told through a RefreshEvent whose mode is 0, 1 or 2.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.GAAccountBean;
import com.java.financial.assistant.bean.GAUserDetailsBean;
import com.java.financial.assistant.bean.UserBean;
import com.java.financial.assistant.custom.components.JCustomList;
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
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class FrmAccountGA extends BaseJFrame implements IFACommon{

	/**
	 * Used both for the window title and as the key under which TableLayoutPopup keeps this
	 * table's layout.
	 */
	private static final Integer screenId = ScreenDetails.GA_CATG;
	
	private JLabel lblAccType = new JLabel();
	
	private JMandatoryLabel lblAccName = new JMandatoryLabel("Account Name : ");
	private JStringTextField txtAccName = new JStringTextField(80);

	private JLabel lblAccDesc = new JLabel("Account Desc : ");
	private JStringTextField txtAccDesc = new JStringTextField(100);
	
	private JMandatoryLabel lblCurrency = new JMandatoryLabel("Currency : ");
	private JComboBox lstCurrency = new JComboBox();
	
	private JMandatoryLabel lblUserGrp = new JMandatoryLabel("User Group : ");
	/**
	 * Dual list: fromModel holds users that can be picked and toModel the users picked for the
	 * account; the constructor's 157 by 100 size is reused as its bounds.
	 */
	private JCustomList clstUserGrp = new JCustomList(157, 100);
	
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");

	/**
	 * sorter is the table's own model, so rows added, updated or removed through it show up in the
	 * table directly.
	 */
	private JMultilist table;
	private TableSorter sorter;
	
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");

	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	/**
	 * Fetched once in the constructor; every later clear and refill of the user lists goes through
	 * these two references.
	 */
	private DefaultListModel toModel;
	private DefaultListModel fromModel;
	
	/**
	 * Every user row from the last loadUserData, used to turn a picked name into a UserBean and a
	 * user id back into a name.
	 */
	private List vUserDetails = new Vector(1);
	/**
	 * Kept parallel to the entries of lstCurrency, so FAUtil can map a combo index to a currency
	 * id and back.
	 */
	private Vector vCurrencyCode = new Vector(1);
	
	/**
	 * Filters the table query and is stamped on every inserted or updated bean, so this screen
	 * only ever sees group accounts.
	 */
	private Integer accountType = IFormat.GROUP_ACCOUNT;
	
	// 0 = add, 1 = update, 2 = delete
	private int mode = 0;
	/**
	 * Both are built from the same double-clicked row: deleteBean keeps the values as loaded,
	 * while updateBean gathers the user's edits; both are null in add mode.
	 */
	private GAAccountBean deleteBean = null;
	private GAAccountBean updateBean = null;

	public FrmAccountGA() {
		
		String accountTitle = ScreenDetails.getScreenName(screenId);
		// With no layout manager, every component's place comes only from its setBounds call.
		getContentPane().setLayout(null);
		this.setBackground(IFACommon.FRAME_BG);
		this.setForeground(IFACommon.FRAME_FG);
		this.setSize(510, 555);
		this.setLocation(290, 200);
		
		lblAccType.setText(accountTitle);
		lblAccType.setBounds(10,10,485,30);
		lblAccType.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccType.setFont(GUIManager.getTitleFont());
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10,50,485,210);
		panel.setBorder(BorderFactory.createEtchedBorder());
	
		lblAccName.setBounds(10,10,80,20);
		txtAccName.setBounds(90,10,155,20);
		
		lblCurrency.setBounds(260,10,55,20);
		lstCurrency.setBounds(315,10,160,20);
		
		lblAccDesc.setBounds(10,40,80,20);
		txtAccDesc.setBounds(90,40,385,20);
		
		lblUserGrp.setBounds(10,70,80,20);
		clstUserGrp.setBounds(90,70,clstUserGrp.getWidth(),clstUserGrp.getHeight());
		
		lblStatus.setBounds(10,180,80,20);
		rbActive.setBounds(90,180,90,20);
		rbInActive.setBounds(180,180,90,20);
		
		rbUpdate.setBounds(110,480,70,20);
		rbDelete.setBounds(190,480,70,20);
		btnAdd.setBounds(270,480,75,20);
		btnClear.setBounds(350,480,70,20);
		btnClose.setBounds(425,480,70,20);
	
		// These arrays and colTypes are aligned by index; later code reads rows by these
		// positions, such as 0 for account id, 4 for currency id, 6 for user beans and 7 for
		// status text.
		String[] colNames = {"Account Id","Account Type Id","Account Name","Currency","Currency Id","User Names","User Group Beans","Status","Account Desc"};
		String[] tlpColNames = {"ACCOUNT_ID","ACCOUNT_TYPE_ID","ACCOUNT_NAME","CURRENCY","CURRENCY_ID","USER_NAMES","USER_GROUP_BEANS","STATUS","ACCOUNT_DESC"};
		Integer[] tlpColType = {TLP_SYSTEM_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,
				TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN};
		// A width of 0 hides the system columns (ids and user beans) while keeping their values in
		// each row.
		int[] colWidth = {0, 0, 150, 80, 0, 200, 0, 80, 200};
	
		Class[] colTypes = new Class[9];
		colTypes[0] = Integer.class;
		colTypes[1] = Integer.class;
		colTypes[2] = String.class;
		colTypes[3] = String.class;
		colTypes[4] = Integer.class;
		colTypes[5] = String.class;
		colTypes[6] = HashMap.class;
		colTypes[7] = String.class;
		colTypes[8] = String.class;

		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		sorter = (TableSorter) table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 290, 485, 170);
		
		cbShowActiveOnly.setBounds(335,265,160,20);
	
		getContentPane().add(lblAccType);
		
		panel.add(lblAccName);
		panel.add(txtAccName);
		panel.add(lblAccDesc);
		panel.add(txtAccDesc);
		panel.add(lblCurrency);
		panel.add(lstCurrency);
		panel.add(lblUserGrp);
		panel.add(clstUserGrp);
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
		
		// Each group lets only one of its two buttons be selected at a time.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		
		this.setTitle(accountTitle);
		
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		// Taken before the load calls, which clear and fill these models.
		toModel = clstUserGrp.getToModel();
		fromModel = clstUserGrp.getFromModel();
		
		// Order matters: loadUserGroupData filters the users that loadUserData just read, and
		// clearScreen needs the currencies and table already loaded.
		loadUserData();
		loadUserGroupData();
		loadCurrencyData();
		loadMultilistData();

		clearScreen();
		show();
		registerListener();
		new TableLayoutPopup(this, table,scrollPane,screenId,ScreenDetails.TBL_MAIN,tlpColNames,colNames,tlpColType,colWidth,false);
	}	

	/**
	 * vUserDetails is replaced with an empty Vector before the select, so if the query fails it
	 * ends up empty rather than holding the previous list, and message 5001 is shown.
	 */
	private void loadUserData(){
		
		try {
			vUserDetails = new Vector(25);
			UserBean bean = new UserBean();
			bean.setSelectAll(true);
			bean.setAppendQuery("order by user_name");
			vUserDetails = FASqlExecutor.select(bean);
			
		} catch (FAException faEx) {
			String[] sParams = {"User"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}		
	}

	/**
	 * Rebuilds both sides of the user list, offering only active users as choices and leaving
	 * nothing picked.
	 */
	private void loadUserGroupData(){
	
		int iSize = vUserDetails.size();
		
		toModel.clear();
		fromModel.clear();
		
		UserBean userBean;
		
		for(int i=0; i<iSize; ++i){
			userBean = (UserBean) vUserDetails.get(i);
			if(userBean.isActive()){
				fromModel.addElement(userBean.getUserName());
			}
		}
	}
	
	private void loadCurrencyData(){
		
		// Cleared first so the codes FAUtil appends stay index-aligned with the combo entries it
		// rebuilds.
		vCurrencyCode.clear();
		FAUtil.loadCurrency(this, lstCurrency, vCurrencyCode);
		
	}
	
	/**
	 * All rows are removed first, so a failed query leaves the table empty and shows message 5001.
	 */
	private void loadMultilistData(){
		
		try {
			sorter.removeAllRows();
			GAAccountBean bean = new GAAccountBean();
			bean.setAccountTypeId(accountType);
			bean.setAppendQuery("order by account_name");
			// setSelectAll is set only when the checkbox is off; when it is on, the bean's default
			// query is left in place.
			if (!cbShowActiveOnly.isSelected()) {
				bean.setSelectAll(true);
			}
			
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			
			for(int i=0; i<len; ++i){
				BaseBean baseBean = (BaseBean) data.get(i);
				Object[] rowData = baseBean.getRowData();
				sorter.addRow(rowData);
			}
			// Run after the rows are added because the inactive colouring is applied per row
			// index.
			paintInActiveRows();
		} catch (FAException faEx) {
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Reloads users, then refreshes the picked-user list: in add mode it rebuilds the choices,
	 * otherwise, for events whose mode is not 0, it rebuilds toModel from deleteBean's user ids
	 * using the fresh names. Finally column 5 of every row is recomputed.
	 */
	public void refreshForUserDataChange(RefreshEvent rEvent){

		rEvent.getKey1Integer();

		loadUserData();

		if (mode == 0) {
			loadUserGroupData();
		} else {
			if (rEvent.getMode() != 0) {
				toModel.clear();
				UserBean userBean = null;
				Vector vUserBeans = deleteBean.getUserBeans();
				for (int i = 0; i < vUserBeans.size(); ++i) {
					userBean = (UserBean) vUserBeans.get(i);
					String userName = UserBean.getUserName(userBean.getUserId(), vUserDetails);
					toModel.addElement(userName);
				}
			}
		}
		
		
		int rowCnt = sorter.getRowCount();
		// getRow takes model index i, while setValueAt needs the view position, so i is converted
		// with getRowViewIndex before writing.
		for(int i=0; i<rowCnt; ++i){
			Object[] rowData = sorter.getRow(i);
			
			// The bean holds only the account id when getUserNames is called for the row's user
			// names.
			GAAccountBean accountBean = new GAAccountBean();
			accountBean.setAccountId((Integer)rowData[0]);
			
			sorter.setValueAt(accountBean.getUserNames(),sorter.getRowViewIndex(i),5);
		}				
	}
	
	/**
	 * The selected text and index are saved before loadCurrencyData rebuilds the combo, which
	 * loses the selection.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent){

		int iIndex = lstCurrency.getSelectedIndex();
		String sOptionText = (String) lstCurrency.getSelectedItem();
		
		loadCurrencyData();
		refreshTableCurrency();
		
		// Nothing was selected before the reload, so the combo is left empty.
		if(iIndex < 0){
			lstCurrency.setSelectedIndex(-1);
			return;
		}
		
		// The chosen currency no longer exists, so message 1032 is shown and the window is closed
		// instead of keeping a stale choice.
		if(!SystemCodeCache.isCurrencyExists(sOptionText)){
			lstCurrency.setSelectedIndex(-1);
			MessageBox.showMessage(this,1032);
			closeWindow();
			return;
		} 

		lstCurrency.setSelectedItem(sOptionText);
	}
	
	/**
	 * Rewrites the displayed symbol in column 3 from the currency id in column 4 of each row, so a
	 * renamed currency shows its new symbol.
	 */
	private void refreshTableCurrency(){

		int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		
		for(int i=0; i<iRowCnt; ++i){
			rowData = sorter.getRow(i);
			sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[4]), sorter.getRowViewIndex(i), 3);
		}
	}
	
	/**
	 * event triggered when a table selection changes
	 */
	public void tableSelectionChanged(EventObject e,int clickCount,int selectedRow){
		
		// Only a double click on this table starts editing; single clicks are ignored.
		if(e.getSource() == table && clickCount == 2){
			
			Object[] rowData = sorter.getRow(selectedRow);
			
			deleteBean = new GAAccountBean();
			deleteBean.setAccountId((Integer)rowData[0]);
			deleteBean.setAccountTypeId((Integer)rowData[1]);
			deleteBean.setAccountName((String)rowData[2]);
			deleteBean.setCurrencyId((Integer)rowData[4]);
			deleteBean.setUserBeans((Vector)rowData[6]);
			deleteBean.setActive((String)rowData[7]);
			deleteBean.setAccountDesc((String)rowData[8]);

			// A second bean from the same row, so edits collected into updateBean leave
			// deleteBean's values as loaded.
			updateBean = new GAAccountBean();
			updateBean.setAccountId((Integer)rowData[0]);
			updateBean.setAccountTypeId((Integer)rowData[1]);
			updateBean.setAccountName((String)rowData[2]);
			updateBean.setCurrencyId((Integer)rowData[4]);
			updateBean.setUserBeans((Vector)rowData[6]);
			updateBean.setActive((String)rowData[7]);
			updateBean.setAccountDesc((String)rowData[8]);
			
			populateScreen(deleteBean);
			
			mode = 1;
			setScreenMode();
		}	
	}
	
	/**
	 * Copies the form into the bean: trimmed name and description, the currency id found from the
	 * combo index, the active flag from the status radio, and one UserBean per name in toModel
	 * looked up in vUserDetails.
	 */
	private void updateBeanData(GAAccountBean bean){
		
		bean.setAccountName(txtAccName.getText().trim());
		bean.setAccountDesc(txtAccDesc.getText().trim());
		bean.setCurrencyId(FAUtil.getListValue(lstCurrency, vCurrencyCode));
		if(rbActive.isSelected()){
			bean.setActive(true);
		}else{
			bean.setActive(false);
		}
		
		int iSize = toModel.getSize();
		Vector vUserBeans = new Vector(iSize);
		String sUser = null;
		
		for(int i=0; i< iSize; ++i){
			sUser = (String) toModel.getElementAt(i);
			vUserBeans.add(UserBean.getUserBean(sUser, vUserDetails));
		}
		bean.setUserBeans(vUserBeans);
	}
	
	/**
	 * Shows a bean in the form; a null user list shows no users, and fromModel is emptied so only
	 * the account's own users appear.
	 */
	private void populateScreen(GAAccountBean bean){
		
		txtAccName.setText(bean.getAccountName());
		lstCurrency.setSelectedIndex(
				FAUtil.getIndex(bean.getCurrencyId(), vCurrencyCode));
		txtAccDesc.setText(bean.getAccountDesc());
		if(bean.isActive()){
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		}else{
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
		
		int iSize = 0;
		Vector vUserBeans = bean.getUserBeans();
		if(vUserBeans != null){
			iSize = vUserBeans.size();
		}
		toModel.clear();
		fromModel.clear();
		
		UserBean userBean;
		
		for(int i=0; i<iSize; ++i){
			userBean = (UserBean) vUserBeans.get(i);
			toModel.addElement(userBean.getUserName());
		}	
		
	}
	
	/**
	 * The Add button's label follows the mode, and the click goes to the add, update or delete
	 * action by mode.
	 */
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		
		if(source == btnAdd){
			if (mode == 0) {
				doActionForAdd();
			} else if (mode == 1) {
				doActionForUpdate();
			} else if(mode == 2){
				doActionForDelete();
			}
		} else if(source == btnClear){
			clearScreen();
		} else if(source == btnClose){
			closeWindow();
		}
	}
	
	/**
	 * setScreenMode selects the matching mode button itself, and the mode checks stop that from
	 * filling the form again. Going to Delete first saves the current edits into updateBean, then
	 * shows deleteBean's values read-only, so going back to Update brings the edits back.
	 */
	public void itemStateChanged(ItemEvent e) {
		
		Object source = e.getSource();
		
		if(source == rbUpdate){
			if(rbUpdate.isSelected()) {
				if (mode == 1) {
					return;
				}

				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if(source == rbDelete){
			if(rbDelete.isSelected()){
				
				if(mode == 2){
					return;
				}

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
	 * Validates and checks the name first, then builds one row linking each picked user to the new
	 * id, plus the account row, and inserts them all in one call.
	 */
	private void doActionForAdd() {
		
		try {
			String accountName = txtAccName.getText().trim();
			if (!doValidateData() || isDuplicate(accountName)) {
				return;
			}
			List rows = FASqlExecutor.select("SELECT MAX(ACCOUNT_ID) AS MAX_ID FROM FA_ACCOUNT_DETAILS");
			// getCInt returns the given null default when MAX finds no rows.
			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
			// account ids start at 1001 when the table is empty
			if (maxId == null) {
				maxId = new Integer(1001);
			} else {
				// For example, a highest id of 1005 gives the new account id 1006.
				maxId = new Integer(maxId.intValue() + 1);
			}
			GAAccountBean bean = new GAAccountBean();
			bean.setAccountId(maxId);
			bean.setAccountTypeId(accountType);
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(bean);

			int iSize = 0;
			Vector vUserBeans = bean.getUserBeans();
			if (vUserBeans != null) {
				iSize = vUserBeans.size();
			}
			GAUserDetailsBean accUserBean = null;
			UserBean userBean = new UserBean();
			// Sized for one link row per user plus the account row.
			List insertBeans = new Vector(iSize + 1);
			for (int i = 0; i < iSize; ++i) {
				userBean = (UserBean) vUserBeans.elementAt(i);

				accUserBean = new GAUserDetailsBean();
				accUserBean.setAccountId(maxId);
				accUserBean.setUserId(userBean.getUserId());
				insertBeans.add(accUserBean);
			}
			insertBeans.add(bean);
			int iRows = FASqlExecutor.insert(insertBeans);
			// For example, an account with 3 users must insert 4 rows; any other count is reported
			// as a failure and the table is left unchanged.
			if (iRows != iSize + 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug("Only " + iRows + " rows inserted in database.");
				return;
			}
			MessageBox.showMessage(this, 101);
			sorter.addRow(bean.getRowData());
			paintInActiveRows();
			clearScreen();
			// The new row is added at the end of the model, so its model index is converted to a
			// view index before selecting it in the sorted table.
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));

			// Mode 0 in the event marks an add, with the new account id.
			GUIManager.fireFAAccountDataChange(new RefreshEvent(0, accountType, maxId));
			
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	private void doActionForUpdate(){
		
		try {
			if(!doValidateData()){
				return;
			}
			String accountName = txtAccName.getText().trim();
			// The duplicate check runs only if the name changed from the loaded value, so saving
			// an account under its own name is not flagged.
			if (!accountName.equals(deleteBean.getAccountName())) {
				if (isDuplicate(accountName)) {
					return;
				}
			}
			Integer iFAAccountId = updateBean.getAccountId();
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBean.setAccountTypeId(accountType);
			updateBeanData(updateBean);
			int iRows = FASqlExecutor.updateAll(updateBean);

			// Exactly one account row must change; otherwise an error is shown and the table keeps
			// its old values.
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug("Only " + iRows + " rows updated in database.");
				return;
			}
			MessageBox.showMessage(this, 102);
			// The selection is read before clearScreen clears it, then the same view position is
			// selected again afterwards.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());
			paintInActiveRows();
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			
			GUIManager.fireFAAccountDataChange(new RefreshEvent(1, accountType, iFAAccountId));

		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Three checks come before any delete: the user confirms message 3001, isDeletePossible finds
	 * no detail rows, and FAUtil's delete prompt passes.
	 */
	private void doActionForDelete(){
		
		try {
			String[] sParams = {"Account '" + deleteBean.getAccountName() + "'"};
			boolean bDelete = MessageBox.showConfirmMessage(this,3001, sParams);
			if (!bDelete) {
				return;
			} 
			if(!isDeletePossible()){
				return;
			}
			if(!FAUtil.checkForDeletePrompt(this)){
				return;
			}
			GAAccountBean bean = new GAAccountBean();
			bean.setAccountId(deleteBean.getAccountId());
			// Both beans carry only the account id; the list holds the user links first, then the
			// account.
			GAUserDetailsBean accUserBean = new GAUserDetailsBean();
			accUserBean.setAccountId(deleteBean.getAccountId());
			List lstDelete = new Vector(2);
			lstDelete.add(accUserBean);
			lstDelete.add(bean);
			int iRows = FASqlExecutor.delete(lstDelete);
			// At least two rows must go, the account row plus at least one user link; fewer is
			// reported as a failure.
			if (iRows < 2) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug("Only " + iRows + " rows deleted in database.");
				return;
			}
			MessageBox.showMessage(this, 103);
			// Read before clearScreen clears the table selection.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
			paintInActiveRows();
			clearScreen();
			
			GUIManager.fireFAAccountDataChange(new RefreshEvent(2, accountType, bean.getAccountId()));
			
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}		
	}
	
	/**
	 * Counts accounts with this exact name across the whole account table, not just this account
	 * type; the name goes through DBUtil.escapeForDB before being put into the SQL text.
	 */
	private boolean isDuplicate(String accountName) throws FAException {

		List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM FA_ACCOUNT_DETAILS"
				+ " WHERE ACCOUNT_NAME='" + DBUtil.escapeForDB(accountName) + "'");
		if (FAUtil.getInt(((HashMap) rows.get(0)).get("COUNT")) > 0) {
			String[] sParams = {"Account Name", accountName};
			MessageBox.showMessage(this, 4020, sParams);
			txtAccName.requestFocus();
			return true;
		}
		return false;
	}
	
	/**
	 * Refuses the delete while GA_DETAILS_MASTER still has rows for this account, naming the
	 * account and the details screen in message 1010.
	 */
	private boolean isDeletePossible() throws FAException{
		
		String[] sParams = new String[2];
		sParams[0] = deleteBean.getAccountName();
		String sqlStr = "SELECT COUNT(*) AS COUNT FROM GA_DETAILS_MASTER WHERE ACCOUNT_ID=" + deleteBean.getAccountId();
		List list = FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap) list.get(0);
		if(FAUtil.getInt(hmData.get("COUNT")) > 0){
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.GA_DTLS);
			MessageBox.showMessage(this,1010, sParams);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Stops at the first failure: blank name, no currency, or no picked users. The user check
	 * applies only in add mode, since the user list is disabled otherwise. Each failure shows
	 * message 4002 and focuses that field.
	 */
	private boolean doValidateData() {
		if (FAUtil.isBlankOrNull(txtAccName.getText())) {
			String[] sParams = {"Account Name"};
			MessageBox.showMessage(this, 4002, sParams);
			txtAccName.requestFocus();
			return false;
		} else if (lstCurrency.getSelectedIndex() == -1) {
			String[] sParams = {"Currency"};			
			MessageBox.showMessage(this, 4002, sParams);
			lstCurrency.requestFocus();
			return false;
		} else if (toModel.getSize() == 0 && mode == 0) {
			String[] sParams = {"User Group"};
			MessageBox.showMessage(this, 4002, sParams);
			clstUserGrp.requestFocus(toModel);
			return false;
		} 
		return true;
	}
	
	/**
	 * All colours are cleared first so rows that became active lose their colouring; rows whose
	 * status column reads In Active are then coloured.
	 */
	private void paintInActiveRows(){
		
		table.removeAllFGColor();
		table.removeAllBGColor();
		
		int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		
		for(int i=0; i<iRowCnt; ++i){
			rowData = sorter.getRow(i);
			if("In Active".equals((String)rowData[7])){
				table.setRowBGColor(i,GUIManager.getInActiveBGColor());
				table.setRowFGColor(i,GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
	
	/**
	 * Going back to mode 0 through setScreenMode also drops both beans; loadUserGroupData restores
	 * the full user choice that populateScreen emptied.
	 */
	private void clearScreen() {
		
		table.clearSelection();
		
		mode = 0;
		setScreenMode(); 

		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		txtAccName.setText("");
		txtAccDesc.setText("");
		lstCurrency.setSelectedIndex(-1);
		
		loadUserGroupData();
	}
	
	/**
	 * sets the screen mode
	 *
	 */
	private void setScreenMode(){
		
		txtAccName.setEditable(true);
		txtAccDesc.setEditable(true);
		lstCurrency.setEnabled(true);
		table.setEnabled(true);
		
		clstUserGrp.setEnabled(false);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);

		cbShowActiveOnly.setEnabled(true);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		if(mode == 0) {
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			clstUserGrp.setEnabled(true);
			txtAccName.requestFocus();
		} else if (mode == 1) {
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			lstCurrency.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			txtAccName.requestFocus();
		} else if(mode == 2){
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			txtAccName.setEditable(false);
			txtAccDesc.setEditable(false);
			lstCurrency.setEnabled(false);
			btnAdd.requestFocus();
		}
	}
	
	/**
	 * GUIManager is told the window is closing before it is disposed.
	 */
	public void closeWindow(){

		GUIManager.closeFrmAccountGA();
		dispose();
	}
}
