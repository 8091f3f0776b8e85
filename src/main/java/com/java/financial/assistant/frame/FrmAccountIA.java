package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.IAAccountBean;
import com.java.financial.assistant.bean.IAAccountUserBean;
import com.java.financial.assistant.bean.UserBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * <p>Description: Frame for IA Account Configuration</p>
 */

public class FrmAccountIA extends BaseJFrame implements IFACommon {

	/**
	 * Key used both for the window title through ScreenDetails.getScreenName and for the saved
	 * column layout handed to TableLayoutPopup.
	 */
	private static final Integer screenId = ScreenDetails.IA_CATG;

	/**
	 * Holds only expense-mode names for display; populateList rebuilds it from a map whose keys
	 * are the ids, so the ids never live in the list itself.
	 */
	private DefaultListModel mdlExpenseMode = new DefaultListModel();
	private JLabel lblAccType = new JLabel();
	private JMandatoryLabel lblAccName = new JMandatoryLabel("Account Name : ");
	private JStringTextField txtAccName = new JStringTextField(80);
	private JLabel lblAccDesc = new JLabel("Account Desc : ");
	private JStringTextField txtAccDesc = new JStringTextField(100);
	private JMandatoryLabel lblCurrency = new JMandatoryLabel("Currency : ");
	private JComboBox lstCurrency = new JComboBox();
	private JMandatoryLabel lblUser = new JMandatoryLabel("User : ");
	private JComboBox lstUser = new JComboBox();
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	
	private JLink lblCutOffDate = new JLink("Cut Off Date : ");
	private JDateTextField txtCutOffDate = new JDateTextField(13);
	private JImageButton btnCutOffDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Cut Off Date");
	private JImageButton btnClearDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Cut Off Date");
	private JLabel lblExpenseMode = new JLabel("Expense Mode : ");	
	private JList lstExpenseMode = new JList(mdlExpenseMode);
	private JImageButton btnExpenseMode = new JImageButton("com/java/financial/assistant/images/open.gif", "Open Add/Remove Expense Mode Window");
	private JCalendar calendar;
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

	/**
	 * Every UserBean, active or not, ordered by user name; it is the only source for mapping user
	 * names to ids in either direction, so it must be loaded before the grid and the user combo.
	 */
	private List vUserDetails = new Vector(1);
	/**
	 * Currency ids kept in the same order as the lstCurrency items; FAUtil.getListValue and
	 * FAUtil.getIndex translate between a combo index and a currency id through it, so both are
	 * refilled together.
	 */
	private Vector vCurrencyCode = new Vector(10);
	
	/**
	 * Account type used to filter the grid query, written into every inserted or updated account
	 * and sent with each change event.
	 */
	private Integer accountType = IFormat.INDIVIDUAL_ACCOUNT;

	/**
	 * Expense modes chosen for the account in the form, keyed by expense mode id with the mode
	 * name as value; saved as ACCOUNT_EXPENSE_MODE rows on add and update.
	 */
	private HashMap hmExModeList = new HashMap(1);
	/**
	 * Every active expense mode, id to name; it is the pool offered by the selector dialog and the
	 * filter applied to an account's stored modes, so inactive modes never reach the form.
	 */
	private HashMap hmExModeFullList = new HashMap(1);
	
	/**
	 * 0 add, 1 update, 2 delete; actionPerformed, itemStateChanged, doValidateData, clearScreen
	 * and setScreenMode all branch on it.
	 */
	private int mode = 0;
	/**
	 * Built from the double-clicked grid row; deleteBean keeps the values as loaded, which is what
	 * delete mode shows and what the update compares the name against. Both beans are null while
	 * in add mode.
	 */
	private IAAccountBean deleteBean = null;
	/**
	 * Receives the form's edits through updateBeanData, both before saving and when switching to
	 * delete mode, so the edits survive a switch back to Update.
	 */
	private IAAccountBean updateBean = null;

	public FrmAccountIA() {

		String accountTitle = ScreenDetails.getScreenName(screenId);

		// With a null layout every component needs explicit bounds; the panel's children use
		// coordinates relative to the panel placed at (10, 50).
		getContentPane().setLayout(null);
        setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		
		setSize(510, 495);
		setLocation(290, 200);
		
		lblAccType.setText(accountTitle);
		lblAccType.setBounds(10, 10, 485, 30);
		lblAccType.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccType.setFont(GUIManager.getTitleFont());
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 50, 485, 160);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblAccName.setBounds(10, 10, 80, 20);
		txtAccName.setBounds(90, 10, 175, 20);
		
		lblCurrency.setBounds(275, 10, 55, 20);
		lstCurrency.setBounds(330, 10, 145, 20);
		
		lblAccDesc.setBounds(10, 40, 80, 20);
		txtAccDesc.setBounds(90, 40, 385, 20);

		lblUser.setBounds(10, 70, 80, 20);
		lstUser.setBounds(90, 70, 135, 20);

		lblCutOffDate.setBounds(10, 100, 80, 20);
		txtCutOffDate.setBounds(90, 100, 85, 20);
		// The date can only be set through the calendar dialog or cleared with btnClearDate, so
		// the field never holds typed text.
		txtCutOffDate.setEditable(false);
		btnCutOffDate.setBounds(180, 100, 20, 20);
		btnClearDate.setBounds(205, 100, 20, 20);

		lblStatus.setBounds(10, 130, 80, 20);
		rbActive.setBounds(90, 130, 75, 20);
		rbInActive.setBounds(165, 130, 75, 20);

		lblExpenseMode.setBounds(245, 70, 80, 20);
		JScrollPane spExMode = new JScrollPane(lstExpenseMode);
		spExMode.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		spExMode.setBounds(325, 70, 125, 60);
		btnExpenseMode.setBounds(455, 70, 20, 20);
				
		rbUpdate.setBounds(110, 420, 70, 20);
		rbDelete.setBounds(190, 420, 70, 20);
		btnAdd.setBounds(270, 420, 75, 20);
		btnClear.setBounds(350, 420, 70, 20);
		btnClose.setBounds(425, 420, 70, 20);
		
		// Created once and reused by doActionForDate every time the date button is pressed.
		calendar = new JCalendar(this, "Cut Off Date", true);

		// The display names, layout keys and column types below are parallel by index, and later
		// code reads columns by position: 0 account id, 1 type id, 4 currency id, 6 user id, 7
		// cut-off date, 8 status text.
		String[] colNames = {"Account Id", "Account Type", "Account Name", "Currency", "Currency Id", "User Name", "User Id", "Cut off Date", "Status", "Account Desc"};
		String[] tlpColNames = {"ACCOUNT_ID", "ACCOUNT_TYPE", "ACCOUNT_NAME", "CURRENCY", "CURRENCY_ID", "USER_NAME", "USER_ID", "CUT_OFF_DATE", "STATUS", "ACCOUNT_DESC"};
		Integer[] tlpColType = {TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN};
		// Only the columns a user sees get a width; the id columns, marked as system columns in
		// tlpColType, keep 0.
		int colWidth[] = new int[10];
		colWidth[2] = 150;
		colWidth[3] = 80;
		colWidth[5] = 120;
		colWidth[7] = 90;
		colWidth[8] = 80;
		colWidth[9] = 200;
		Class colClasses[] = new Class[] {java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class, java.lang.String.class, 
			java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.util.Date.class, java.lang.String.class, java.lang.String.class};
		table = new JMultilist(colNames, colClasses);

		table.setColumnWidth(colWidth);
		// Rows are added, read, updated and removed through the sorter, which converts between the
		// view row order and the model row order.
		sorter = (TableSorter)table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 240, 485, 160);

		cbShowActiveOnly.setBounds(335, 215, 160, 20);

		getContentPane().add(lblAccType);

         panel.add(lblAccName);
		panel.add(txtAccName);

		panel.add(lblAccDesc);
		panel.add(txtAccDesc);

		panel.add(lblCurrency);
		panel.add(lstCurrency);

		panel.add(lblUser);
		panel.add(lstUser);

		panel.add(lblExpenseMode);
		panel.add(spExMode);
		panel.add(btnExpenseMode);

		panel.add(lblCutOffDate);
		panel.add(txtCutOffDate);
		panel.add(btnCutOffDate);
		panel.add(btnClearDate);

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

		setTitle(accountTitle);
		
		// Set before loadMultilistData, which reads the checkbox to decide whether inactive
		// accounts are loaded.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		// loadUserData must come first: loadMultilistData fills the user-name column and
		// loadUsersComboBox fills the combo, both from vUserDetails.
		loadUserData();
		loadCurrencyData();
		loadMultilistData();
		loadExpenseModeData();
		loadUsersComboBox(true);

		clearScreen();

		show();

		registerListener();
		// Receives the parallel arrays of layout keys, display names, column types and widths so
		// the user can change the visible columns of the main table.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames,
			tlpColType, colWidth, false);
	}
	
	/**
	 * Reads all users, inactive ones included, ordered by name. A null result becomes an empty
	 * vector so later size calls still work; on FAException message 5001 is shown and vUserDetails
	 * stays the empty vector created on entry, so the previous list is gone.
	 */
	private void loadUserData() {
		try {
			vUserDetails = new Vector(25);
			
			UserBean bean = new UserBean();
			bean.setSelectAll(true);	// Select all records even if it is not active
			bean.setAppendQuery("order by user_name");
			vUserDetails = FASqlExecutor.select(bean);
			if (vUserDetails == null) {
				vUserDetails = new Vector(1);
			}
		} catch(FAException faEx) {
			String[] sParams = {"User"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Active-only is used in add mode so a new account can only be given an active user; editing
	 * loads every user so an account whose user was later deactivated can still show it. The combo
	 * ends with nothing selected.
	 */
	private void loadUsersComboBox(boolean onlyActive) {
		
		lstUser.removeAllItems();
		UserBean bean = null;
		int len = vUserDetails.size();
		for (int i = 0; i < len; i++) {
			bean = (UserBean)vUserDetails.get(i);
			if (onlyActive) {
				if (bean.isActive()) {	// Add records into list only if active
					lstUser.addItem(bean.getUserName());
				}
			} else {
				lstUser.addItem(bean.getUserName());
			}
		}

		lstUser.setSelectedIndex(-1);
	}

	/**
	 * Clearing and refilling together keeps vCurrencyCode aligned index by index with the combo
	 * items.
	 */
	private void loadCurrencyData() {
		vCurrencyCode.clear();
		FAUtil.loadCurrency(this, lstCurrency, vCurrencyCode);
	}
	
	/**
	 * Rebuilds the grid from accounts of accountType ordered by name; setSelectAll(true) is
	 * applied only when the checkbox is off, so inactive accounts appear only then. Each account
	 * must have exactly one IA_USER_DETAILS row: zero or several throws, message 5001 is shown and
	 * the grid keeps only the rows added before that account.
	 */
	private void loadMultilistData() {
		try {
			sorter.removeAllRows();
			IAAccountBean bean = new IAAccountBean();
			bean.setAccountTypeId(accountType);
			bean.setAppendQuery("order by account_name");
			IAAccountUserBean accUserBean = null;
			if (!cbShowActiveOnly.isSelected()) {	// all record
				bean.setSelectAll(true);
			}
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			for (int i = 0; i < len; i++) {
				bean = (IAAccountBean)data.get(i);
				accUserBean = new IAAccountUserBean();
				accUserBean.setAccountId(bean.getAccountId());
				List userData = FASqlExecutor.select(accUserBean);
				if (userData.size() == 1) {
					accUserBean = (IAAccountUserBean)userData.get(0);
					bean.setAccountUserBean(accUserBean);
					Object[] rowData = bean.getRowData();
					// Column 5 is filled from the user id in column 6, e.g. a row with user id 7
					// shows the name of user 7 in vUserDetails.
					rowData[5] = UserBean.getUserName((Integer)rowData[6], vUserDetails);
					sorter.addRow(rowData);
				} else {
					throw new FAException("Could not find user details in IA_USER_DETAILS table for account id :" + bean.getAccountId());
				}
			}
			paintInActiveRows();
		} catch(FAException faEx) {
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds hmExModeFullList with only the active expense modes. The query's ordering is lost
	 * in the HashMap, so display order comes from populateList. If the select fails, the old map
	 * is kept because it is replaced only after the select returns.
	 */
	private void loadExpenseModeData() {
		
		try {
			List vExModeDetails = new Vector(10);
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setSelectAll(true);
			bean.setAppendQuery("order by expense_mode");
			vExModeDetails = FASqlExecutor.select(bean);
			
			int iLen = vExModeDetails.size();
			hmExModeFullList = new HashMap(iLen);
			for (int i = 0; i < iLen; i++) {
				bean = (ExpenseModeBean)vExModeDetails.get(i);
				if (bean.isActive()) {
					hmExModeFullList.put(bean.getExpenseModeId(), bean.getExpenseMode());
				}
			}

		} catch(FAException faEx) {
			String[] sParams = {"Expense Mode"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * The selected user's id and name are captured before the reload, because after the reload the
	 * same name may map to another id or be gone.
	 */
	public void refreshForUserDataChange(RefreshEvent rEvent) {
		
		Integer eventUserId = rEvent.getKey1Integer();
		Integer selUserId = null;
		String selUserName = null;
		
		//Record previous selection of user
		int selIndex = lstUser.getSelectedIndex();
		if (selIndex != -1) {
			selUserId = UserBean.getUserId((String)lstUser.getSelectedItem(), vUserDetails);
			selUserName = (String)lstUser.getSelectedItem();
		}
		//Database already updated. Reload the data.
		loadUserData();

		// Add mode shows active users only; update and delete modes keep showing every user, as
		// tableSelectionChanged set up.
		boolean showActiveOnly = mode == 0;
		loadUsersComboBox(showActiveOnly);	// reload combo box for user
		
		// Refresh user names in multilist
		int rowCnt = sorter.getRowCount();
		Integer tmpUserId = null;
		for (int i = 0; i < rowCnt; i++) {
			tmpUserId = (Integer)sorter.getValueAt(i, 6);	// 6 column is a user id column
			sorter.setValueAt(UserBean.getUserName(tmpUserId, vUserDetails), i, 5);
		}

		// When nothing was selected selUserId is null, equals is false, and the else branch
		// selects null, leaving the combo empty. When the changed user is the selected one, the
		// form is cleared so nothing based on the old user data can be saved.
		if (eventUserId.equals(selUserId)) {	// If the changed user is selected.
			setState(NORMAL);	// restore this frame.
			setVisible(true);
	    	String[] sParams = {"User", selUserName};
	    	MessageBox.showMessage(this, 1006, sParams);
			clearScreen();
		} else {
			lstUser.setSelectedItem(selUserName);
		}

	}

	/**
	 * Reloads the active expense modes, then prunes the form's selection in place: ids no longer
	 * active are removed from hmExModeList through the iterator, and the remaining ids are shown
	 * with their names from the fresh list. Example: selection {2, 5}, mode 5 deactivated and mode
	 * 2 renamed, so the list shows one entry with mode 2's new name.
	 */
	public void refreshForExpenseModeDataChange(RefreshEvent rEvent) {
		loadExpenseModeData();
		HashMap toList = new HashMap(hmExModeList.size());
		Set seList = hmExModeList.keySet();
		Iterator itList = seList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = hmExModeFullList.get(key);
			if (value != null) {
				toList.put(key, value);
			} else {
				itList.remove();
			}
		}
		populateList(mdlExpenseMode, toList);
	}

	/**
	 * The selected index and text are captured first because loadCurrencyData empties and refills
	 * the combo, losing the selection.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		
		// Record previous selection
		int iIndex = lstCurrency.getSelectedIndex();
		String sOptionText = (String)lstCurrency.getSelectedItem();

		//Database already updated. Reload the data.
		loadCurrencyData();
		
		// Refresh currency symbol in multilist
		refreshTableCurrency();
		
		if (iIndex < 0) {	// Nothing is selected in currency list
			lstCurrency.setSelectedIndex(-1);
			return;
		}

		// The previous selection is checked by its text; if that currency is gone, message 1032 is
		// shown and the window is closed.
		if (!(SystemCodeCache.isCurrencyExists(sOptionText))) {	// currency is not exists
			lstCurrency.setSelectedIndex(-1);
	    	MessageBox.showMessage(this, 1032);
			closeWindow();
			return;
		} 

		// Reselect previous currency
		lstCurrency.setSelectedItem(sOptionText);
	
	}

	/**
	 * Reads each row's currency id from column 4 and writes the current symbol into column 3;
	 * getRowViewIndex(i) converts the index passed to getRow into the one setValueAt takes, so the
	 * symbol lands on the row whose id was read.
	 */
	private void refreshTableCurrency() {
	
		int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[4]), sorter.getRowViewIndex(i), 3);
		}

	}

	/**
	 * Acts only on a double-click on the grid. Both beans are built from the same row, with the
	 * expense-mode map read from the database rather than from the grid.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {

		if (e.getSource() == table && clickCount == 2) {

			Object[] rowData = sorter.getRow(selectedRow);

			IAAccountUserBean accountUserBean = new IAAccountUserBean();
			accountUserBean.setAccountId((Integer)rowData[0]);
			accountUserBean.setUserId((Integer)rowData[6]);
			accountUserBean.setCutOffDate((Date)rowData[7]);

			// Initial state
			deleteBean = new IAAccountBean();
			deleteBean.setAccountId((Integer)rowData[0]);
			deleteBean.setAccountTypeId((Integer)rowData[1]);
			deleteBean.setAccountName((String)rowData[2]);
			deleteBean.setCurrencyId((Integer)rowData[4]);
			deleteBean.setUserName((String)rowData[5]);
			// The status column holds the display text, which setActive(String) turns back into
			// the flag.
			deleteBean.setActive((String)rowData[8]);
			deleteBean.setAccountDesc((String)rowData[9]);
			deleteBean.setAccountUserBean(accountUserBean);			
			
			updateBean = new IAAccountBean();
			updateBean.setAccountId((Integer)rowData[0]);
			updateBean.setAccountTypeId((Integer)rowData[1]);
			updateBean.setAccountName((String)rowData[2]);
			updateBean.setCurrencyId((Integer)rowData[4]);
			updateBean.setUserName((String)rowData[5]);
			updateBean.setActive((String)rowData[8]);
			updateBean.setAccountDesc((String)rowData[9]);
			updateBean.setAccountUserBean(accountUserBean);
			// The account's stored modes, keeping only those still in hmExModeFullList, so
			// inactive modes do not appear.
			hmExModeList = getAcccountExpenseModes(deleteBean.getAccountId());
			updateBean.setExpenseModeList(hmExModeList);
			
			deleteBean.setExpenseModeList(hmExModeList);

			// Must run before populateScreen, which selects the user by name; with the active-only
			// list a deactivated user could not be selected.
			loadUsersComboBox(false);	// load combo box with non-active records also.
			populateScreen(deleteBean);
			// mode is set before setScreenMode, so the rbUpdate.setSelected(true) inside it
			// re-enters itemStateChanged and returns at the mode check.
			mode = 1;
			setScreenMode();
		}
	}

	/**
	 * Clicking the cut-off date label shows help message 10037 in a splash window with a delay of
	 * 5000.
	 */
	public final void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		if (e.getSource() == lblCutOffDate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300,80);
			splashWin.setRelativeLocation(50, 200);
			splashWin.setTitle("Cut Off Date : (Optional)");
			splashWin.setText(MessagePool.getMessage(10037));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
	}	

	/**
	 * Joins ACCOUNT_EXPENSE_MODE with EXPENSE_MODE for one account and keeps only ids present in
	 * hmExModeFullList. Example: links to modes 2 and 5 with mode 5 inactive give {2: name of mode
	 * 2}. If the select throws, message 5001 is shown and null is returned.
	 */
	private HashMap getAcccountExpenseModes(Integer iAccountId) {

		HashMap hmToList = null;
		
		try {

			String sqlQuery = new StringBuffer()
			.append("SELECT ACCOUNT_ID, a.EXPENSE_MODE_ID FROM ACCOUNT_EXPENSE_MODE a, EXPENSE_MODE b WHERE ACCOUNT_ID=")
			.append(iAccountId)
			.append(" AND a.EXPENSE_MODE_ID = b.EXPENSE_MODE_ID ORDER BY EXPENSE_MODE")
			.toString();

			AccountExpenseModeBean bean = new AccountExpenseModeBean();
			List vDetails = FASqlExecutor.select(sqlQuery, bean);
			
			int iLen = vDetails.size();
			hmToList = new HashMap(iLen);
			Integer iExModeId = null;
			Object value = null;
			for (int i = 0; i < iLen; i++) {
				bean = (AccountExpenseModeBean)vDetails.get(i);
				iExModeId = bean.getExpenseModeId();
				value = hmExModeFullList.get(iExModeId);
				if (value != null) {
					hmToList.put(iExModeId, value);
				}
			}
			
			return hmToList;
		
		} catch (FAException faEx) {
			String[] sParams = {"Account Expense Mode"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
		
		return hmToList;
	}

	/**
	 * Copies the form into bean, which must already hold an IAAccountUserBean. Text is trimmed,
	 * the currency id comes from the combo index through vCurrencyCode, and the current
	 * expense-mode map is attached.
	 */
	private void updateBeanData(IAAccountBean bean) {

		bean.setAccountName(txtAccName.getText().trim());
		bean.setAccountDesc(txtAccDesc.getText().trim());
		bean.setCurrencyId(FAUtil.getListValue(lstCurrency, vCurrencyCode));
		if (rbActive.isSelected()) {	
			bean.setActive(true);
		} else {
			bean.setActive(false);
		}
		// With no user selected, which doValidateData allows outside add mode, both the name and
		// the user id are set to null.
		if (lstUser.getSelectedIndex() != -1) {
			String userName = (String)lstUser.getSelectedItem();
			bean.setUserName(userName);
			bean.getAccountUserBean().setUserId(UserBean.getUserId(userName, vUserDetails));
		} else {	// This is for user select operation on update mode.
			bean.setUserName(null);
			bean.getAccountUserBean().setUserId(null);
		}

		if (txtCutOffDate.getDate() == null) {
			bean.getAccountUserBean().setCutOffDate(null);
		} else {
			bean.getAccountUserBean().setCutOffDate(txtCutOffDate.getDate());
		}

		bean.setExpenseModeList(hmExModeList);
	}

	/**
	 * Fills the form from bean. The user is selected by name, so that name must already be in
	 * lstUser. hmExModeList takes the bean's own map.
	 */
	private void populateScreen(IAAccountBean bean) {

		txtAccName.setText(bean.getAccountName());
		lstCurrency.setSelectedIndex(FAUtil.getIndex(bean.getCurrencyId(), vCurrencyCode));
		txtAccDesc.setText(bean.getAccountDesc());
		lstUser.setSelectedItem(bean.getUserName());

		if (bean.isActive()) {
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		} else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
		
		// Cleared first so an account without a cut-off date leaves the field empty instead of
		// keeping the previous account's date.
		txtCutOffDate.setDate((Date)null);
		if (bean.getAccountUserBean().getCutOffDate() != null) {
			txtCutOffDate.setDate(bean.getAccountUserBean().getCutOffDate());
		}
        
		hmExModeList = bean.getExpenseModeList();
		populateList(mdlExpenseMode, hmExModeList);
	}

	/**
	 * Shows the map's names sorted by value through FAUtil.sortMapByValue, e.g. {3: "Cash", 1:
	 * "Card"} lists Card then Cash. The ids stay only in the map.
	 */
	private void populateList(DefaultListModel listBox, HashMap dataList) {

		listBox.clear();
		Set seList = FAUtil.sortMapByValue(dataList, true).keySet();
		Iterator itList = seList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = dataList.get(key);
			listBox.addElement(value);
		}
	}
	
	/**
	 * The Add button's meaning follows mode: 0 inserts, 1 updates, 2 deletes.
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		if (source == btnCutOffDate) {
			doActionForDate();
		} else if (source == btnClearDate) {
			txtCutOffDate.setDate((Date)null);
		} else if (source == btnAdd) {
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
		} else if (source == btnExpenseMode) {
			doActionForExpenseMode();
		}
	}

	/**
	 * Item events fire on both selection and deselection, so each branch acts only when its button
	 * becomes selected. The mode checks stop re-entry from setScreenMode's own setSelected calls.
	 */
	public void itemStateChanged(ItemEvent e) {

		Object source = e.getSource();

		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				if (mode == 1) {
					return;
				}

				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if (mode == 2) {
					return;
				}

				// Saves the current form edits into updateBean before the form is overwritten with
				// deleteBean's values, so switching back to Update restores them.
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
	 * The dialog is read-only in delete mode or when the loaded account is inactive. It offers
	 * hmExModeFullList with hmExModeList preselected; only when Select is pressed does the
	 * dialog's to-list replace hmExModeList, otherwise the previous choice stays.
	 */
	private void doActionForExpenseMode() {

		String sTitle = "Account Expense Mode Configuration Screen";
		boolean readOnly = false;
		if (mode == 2 || (deleteBean != null && !(deleteBean.isActive()))) {
			readOnly = true;
		}
		DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, readOnly, hmExModeFullList, 
			hmExModeList, EXPENSE_MODE_TMPL, "expense modes");
		dlgListSelector.showParentCenter();
		if (dlgListSelector.isSelectPressed()) {
			hmExModeList = (HashMap)dlgListSelector.getToList();
			populateList(mdlExpenseMode, hmExModeList);
		}
	}

	/**
	 * The calendar opens at the field's date, or at the current date when the field is empty. The
	 * field changes only when OK was pressed; the result is read right after setVisible(true)
	 * returns.
	 */
	private void doActionForDate() {

		Calendar cDate = txtCutOffDate.getCalendar();
		if (cDate == null) {
			cDate = Calendar.getInstance();
		}
		calendar.setCalendar(cDate);
		calendar.setVisible(true);
		if (calendar.isOkPressed()) {
			txtCutOffDate.setDate(calendar.getDate());
		}
		calendar.setVisible(false);
	}

	/**
	 * Validation and the duplicate-name check run before any database work. The account row, its
	 * user row and one row per expense mode are inserted on the same dbManager, and commit is
	 * reached only when every count matches.
	 */
	private void doActionForAdd() {

		FADataBaseManager dbManager = null;
		try {
			String accountName = txtAccName.getText().trim();
			if (!(doValidateData()) || isDuplicate(accountName)) {
        		return;
			}
			
			List rows = FASqlExecutor.select("SELECT MAX(ACCOUNT_ID) AS MAX_ID FROM FA_ACCOUNT_DETAILS");
			// MAX over an empty table yields null, which getCInt returns as the given default
			// null, so the first id becomes 1001. Otherwise the new id is the highest id of any
			// account type plus one, e.g. 1004 gives 1005.
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(1001);	// First id is 1001
			} else {
				maxId = new Integer(maxId.intValue() + 1); // increase one more to get new id.
			}

			IAAccountBean bean = new IAAccountBean();
			IAAccountUserBean userBean = new IAAccountUserBean();
			bean.setAccountUserBean(userBean);
			bean.setAccountId(maxId);
			bean.setAccountTypeId(accountType);
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(bean);
			dbManager = FADataBaseManager.getInstance();

			int iRows = FASqlExecutor.insert(bean, dbManager);
			
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows inserted in database (FA_ACCOUNT_DETAILS table).").toString());
				return;
			}

			// updateBeanData has already put the user id and cut-off date into this user bean.
			userBean = bean.getAccountUserBean();
			iRows = FASqlExecutor.insert(userBean, dbManager);
			
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows inserted in database (IA_USER_DETAILS table).").toString());
				return;
			}

			iRows = 0;
			HashMap toList = bean.getExpenseModeList();
			int toSize = toList.size();
			Set seList = toList.keySet();
			Iterator itList = seList.iterator();
			while (itList.hasNext()) {
				Integer id = (Integer)itList.next();
				AccountExpenseModeBean exModeBean = new AccountExpenseModeBean();
				exModeBean.setAccountId(maxId);
				exModeBean.setExpenseModeId(id);
				iRows += FASqlExecutor.insert(exModeBean, dbManager);
			}

			// Each link insert is expected to add one row, so the sum must equal the map size; an
			// empty map gives 0 equal to 0 and still commits.
			if (iRows == toSize) {
				dbManager.commit();
				MessageBox.showMessage(this, 101);
				sorter.addRow(bean.getRowData());
				paintInActiveRows();
				clearScreen();
				// The new row was added last in model order; getRowViewIndex converts that to its
				// position in the sorted view before selecting it.
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
				GUIManager.fireFAAccountDataChange(new RefreshEvent(0, accountType, maxId));
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows inserted in database (ACCOUNT_EXPENSE_MODE table). : ")
					.append(toSize).toString());
			}

        } catch(FAException faEx) {
			// A failing rollback is ignored so the user still sees message 5000 and the connection
			// is still released in finally.
			try {
                if(dbManager != null)
                   dbManager.rollback();
            } catch(FAException faInt) {

            }
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
        } finally {
            if(dbManager != null) {
               dbManager.releaseConnection();
            }
        }
	}

	/**
	 * Updates the account row and its user row, then replaces all expense-mode links by deleting
	 * them and inserting the current set, all on one dbManager with a single commit.
	 */
	private void doActionForUpdate() {

		FADataBaseManager dbManager = null;
		try {
			
			if (!(doValidateData())) {
        		return;
			}

			String accountName = txtAccName.getText().trim();
			// The duplicate check runs only when the name changed, otherwise the account's own row
			// would count as a duplicate.
			if (!(accountName.equals(deleteBean.getAccountName()))) {
				if (isDuplicate(accountName)) {
					return;
				}
			}

			Integer iFAAccountId = updateBean.getAccountId();
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBean.setAccountTypeId(accountType);
			updateBeanData(updateBean);
			dbManager = FADataBaseManager.getInstance();

			int iRows = FASqlExecutor.updateAll(updateBean, dbManager);
			
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows updated in database.").toString());
					return;
			}

			IAAccountUserBean userBean = updateBean.getAccountUserBean();
			userBean.setAccountId(updateBean.getAccountId());
			iRows = FASqlExecutor.updateAll(userBean, dbManager);
						
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows updated in database (IA_USER_DETAILS table).").toString());
				return;
			}

			// Delete all records specified in account expense mode table for the given account id 
			AccountExpenseModeBean exModeBean = new AccountExpenseModeBean();
			exModeBean.setAccountId(updateBean.getAccountId());
			// The delete's row count is not checked because an account may have no links at all.
			FASqlExecutor.delete(exModeBean, dbManager);

			iRows = 0;
			HashMap toList = updateBean.getExpenseModeList();
			int toSize = toList.size();
			Set seList = toList.keySet();
			Iterator itList = seList.iterator();
			while (itList.hasNext()) {
				Integer id = (Integer)itList.next();
				exModeBean = new AccountExpenseModeBean();
				exModeBean.setAccountId(updateBean.getAccountId());
				exModeBean.setExpenseModeId(id);
				iRows += FASqlExecutor.insert(exModeBean, dbManager);
			}

			if (iRows == toSize) {
				dbManager.commit();
				MessageBox.showMessage(this, 102);
			} else {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows inserted in database (ACCOUNT_EXPENSE_MODE table). : ")
					.append(toSize).toString());
				return;
			}

			// The table is disabled in update mode, so the selected row is still the
			// double-clicked one. Its view index is converted to a model index for updateRow, then
			// selected again after clearScreen clears the selection.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());
			paintInActiveRows();
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			
			GUIManager.fireFAAccountDataChange(new RefreshEvent(1, accountType, iFAAccountId));
			
        } catch(FAException faEx) {
			try {
                if(dbManager != null)
                   dbManager.rollback();
            } catch(FAException faInt) {

            }
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
        } finally {
            if(dbManager != null) {
               dbManager.releaseConnection();
            }
        }
	}

	/**
	 * Asks for confirmation, refuses when IA_DETAILS rows still use the account, and asks
	 * FAUtil.checkForDeletePrompt, before deleting the account row, its user row and its
	 * expense-mode links on one dbManager.
	 */
	private void doActionForDelete() {

		FADataBaseManager dbManager = null;
		try {
            String[] sParams = {"Account '" + deleteBean.getAccountName() + "'"};
            boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
            if(!bDelete) {
                return;
            }

			if (!(isDeletePossible())) {
				return;
			}

			if (!FAUtil.checkForDeletePrompt(this)) {
				return;
			}

			IAAccountBean bean = new IAAccountBean();
			bean.setAccountId(deleteBean.getAccountId());

			dbManager = FADataBaseManager.getInstance();

			int iRows = FASqlExecutor.delete(bean, dbManager);
			
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows deleted in database (FA_ACCOUNT_DETAILS table).").toString());
				return;
			}

			IAAccountUserBean userBean = deleteBean.getAccountUserBean();
			userBean.setAccountId(deleteBean.getAccountId());

			iRows = FASqlExecutor.delete(userBean, dbManager);
						
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug((new StringBuffer()).append(iRows)
					.append(" rows deleted in database (IA_USER_DETAILS table).").toString());
				return;
			}

			// Delete all records specified in account expense mode table for the given account id 
			AccountExpenseModeBean exModeBean = new AccountExpenseModeBean();
			exModeBean.setAccountId(deleteBean.getAccountId());
			// As in the update, zero links is valid, so the count from this delete is not checked.
			FASqlExecutor.delete(exModeBean, dbManager);

			dbManager.commit();

			MessageBox.showMessage(this, 103);

			// The selected view row is converted to a model index before removal because the grid
			// may be sorted.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
			paintInActiveRows();
			clearScreen();

			GUIManager.fireFAAccountDataChange(new RefreshEvent(2, accountType, bean.getAccountId()));
			
        } catch(FAException faEx) {
			try {
                if(dbManager != null)
                   dbManager.rollback();
            } catch(FAException faInt) {

            }
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
        } finally {
            if(dbManager != null) {
               dbManager.releaseConnection();
            }
        }
	}

	/**
	 * Counts accounts with this exact name across all account types, the name escaped through
	 * DBUtil.escapeForDB. When one exists, message 4020 is shown and focus goes back to the name
	 * field.
	 */
	private boolean isDuplicate(String accountName) throws FAException {

		List rows = FASqlExecutor.select((new StringBuffer())
			.append("SELECT COUNT(*) AS COUNT FROM FA_ACCOUNT_DETAILS WHERE ACCOUNT_NAME='")
			.append(DBUtil.escapeForDB(accountName))
			.append("'")
			.toString());

		if(FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0) {
			String[] sParams = {"Account Name", accountName};
			MessageBox.showMessage(this, 4020, sParams);
			txtAccName.requestFocus();
			return true;
		}

		return false;
	}

	/**
	 * Deletion is refused while any IA_DETAILS row has this account id; message 1010 names the
	 * account and the IA details screen.
	 */
	private boolean isDeletePossible() throws FAException {
		String[] sParams = new String[2];
		sParams[0] = deleteBean.getAccountName();
		String sqlStr = (new StringBuffer())
			.append("SELECT COUNT(*) AS COUNT FROM IA_DETAILS WHERE ACCOUNT_ID=")
			.append(deleteBean.getAccountId())
			.toString();

		List list = FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap)list.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.IA_DTLS);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		
		return true;
	}

	/**
	 * Checks run in order: name, then currency, then user, and only the first failure is reported.
	 * The user is required only in add mode; update accepts an empty user and updateBeanData then
	 * stores null.
	 */
	private boolean doValidateData() {

        if (FAUtil.isBlankOrNull(txtAccName.getText())) {
            String[] sParams = {"Account Name"};
            MessageBox.showMessage(this, 4002, sParams);
            txtAccName.requestFocus();
            return false;
        }

        if (lstCurrency.getSelectedIndex() == -1) {
            String[] sParams = {"Currency"};
            MessageBox.showMessage(this, 4002, sParams);
            lstCurrency.requestFocus();
            return false;
        }
        
        if ((lstUser.getSelectedIndex() == -1) && (mode == 0)) {	// while add record user cannot be null
            String[] sParams = {"User"};
            MessageBox.showMessage(this, 4002, sParams);
            lstUser.requestFocus();
            return false;
        }

        return true;
    }

	/**
	 * All row colors are cleared before marking rows whose status column reads "In Active", so
	 * rows that became active lose their old colors.
	 */
	private void paintInActiveRows() {
		
		table.removeAllFGColor();
		table.removeAllBGColor();
		
		int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			if ("In Active".equals((String)rowData[8])) {	// 8 is a column position of status
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}

		table.repaint();	// refresh the table to reflect the changes
	}

	/**
	 * Leaving update or delete mode reloads the user combo with active users only, undoing the
	 * full list loaded by tableSelectionChanged. The check must come before mode is reset to 0.
	 */
	private void clearScreen() {

		table.clearSelection();
		if (mode == 1 || mode == 2) {
			boolean showActiveOnly = true;
			loadUsersComboBox(showActiveOnly);
		}

		mode = 0;
		setScreenMode();

		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		mdlExpenseMode.clear();
		hmExModeList.clear();
		txtAccName.setText("");
		txtAccDesc.setText("");
		txtCutOffDate.setDate((Date)null);
		
		lstCurrency.setSelectedIndex(-1);
		lstUser.setSelectedIndex(-1);

	}

	/**
	 * Every control is first reset to its add-mode state, so each mode only lists what it changes.
	 * Update locks the grid, currency and user; delete also locks every field, the date buttons,
	 * status and expense modes, and moves focus to the action button.
	 */
	private void setScreenMode() {

		txtAccName.setEditable(true);
		txtAccDesc.setEditable(true);
		lstCurrency.setEnabled(true);
		lstUser.setEnabled(true);
		table.setEnabled(true);
		btnCutOffDate.setEnabled(true);
		btnClearDate.setEnabled(true);
		cbShowActiveOnly.setEnabled(true);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		lstExpenseMode.setEnabled(true);
		
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		// Add mode drops both beans, so no row stays attached to the form.
		if (mode == 0) {	// Add is selected
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			txtAccName.requestFocus();

		} else if (mode == 1) { // Update is selected
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			lstUser.setEnabled(false);
			lstCurrency.setEnabled(false);

			txtAccName.requestFocus();

		} else if (mode == 2) { // Delete is selected
			btnAdd.setText("Delete");
			table.setEnabled(false);

			btnCutOffDate.setEnabled(false);
			btnClearDate.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			lstExpenseMode.setEnabled(false);

			cbShowActiveOnly.setEnabled(false);
			txtAccName.setEditable(false);
			txtAccDesc.setEditable(false);
			lstCurrency.setEnabled(false);
			lstUser.setEnabled(false);
			
			btnAdd.requestFocus();
		}

	}

	/**
	 * GUIManager is notified before the frame is disposed.
	 */
	public void closeWindow() {
		GUIManager.closeFrmAccountIA();
		dispose();
	}
}
