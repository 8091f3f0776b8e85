/*
 * Maintains the accounts of the one account type held in accountType: a form to add, update or
 * delete an account, a sortable table of existing accounts, and three lists that link each account
 * to expense modes, expense types and expense sub types. The constructor places every component by
 * absolute bounds, loads currencies, the account rows and three catalogs of active entries, then
 * puts the form in add state. Double-clicking a row copies it into an update bean and a delete
 * bean and loads its current links; the mode field then decides what the Add button does. Each
 * write runs in one database manager transaction that is committed only when every row count
 * matches, then announced through GUIManager.fireFAAccountDataChange. Public refresh methods
 * reload a catalog or the currencies and prune selections that no longer exist.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountExpenseModeBean;
import com.java.financial.assistant.bean.AccountExpenseSubTypeBean;
import com.java.financial.assistant.bean.AccountExpenseTypeBean;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseSubTypeBean;
import com.java.financial.assistant.bean.ExpenseTypeBean;
import com.java.financial.assistant.bean.MEAccountBean;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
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

/**
 * Screen for one account type. Besides its own listener callbacks (actionPerformed,
 * itemStateChanged, tableSelectionChanged) it exposes refresh methods that take a RefreshEvent and
 * closeWindow, which the currency refresh also calls itself. Constants such as FRAME_BG,
 * EXPENSE_MODE_TMPL and the TLP column kinds come from IFACommon.
 */
public class FrmAccountME extends BaseJFrame implements IFACommon {
  /**
   * Screen id used both for the window title and for the table layout popup that is bound to the
   * main table.
   */
  private static final Integer screenId = ScreenDetails.ME_CATG;
  /**
   * List models hold only display names; the matching ids are kept in the hm...List maps and are
   * never read back from these models.
   */
  private DefaultListModel mdlExpenseMode = new DefaultListModel();
  private DefaultListModel mdlExpenseType = new DefaultListModel();
  private DefaultListModel mdlExpenseSubType = new DefaultListModel();
  private JLabel lblAccType = new JLabel();
  private JMandatoryLabel lblAccName = new JMandatoryLabel("Account Name : ");
  private JStringTextField txtAccName = new JStringTextField(80);
  private JLabel lblAccDesc = new JLabel("Account Desc : ");
  private JStringTextField txtAccDesc = new JStringTextField(100);
  private JMandatoryLabel lblCurrency = new JMandatoryLabel("Currency : ");
  private JLabel lblExpenseMode = new JLabel("Expense Mode : ");
  private JList lstExpenseMode = new JList(mdlExpenseMode);
  private JImageButton btnExpenseMode = new JImageButton("com/java/financial/assistant/images/open.gif", "Open Add/Remove Expense Mode Window");
  private JLabel lblExpenseType = new JLabel("Expense Type : ");
  private JList lstExpenseType = new JList(mdlExpenseType);
  private JImageButton btnExpenseType = new JImageButton("com/java/financial/assistant/images/open.gif", "Open Add/Remove Expense Type Window");
  private JLabel lblExpenseSubType = new JLabel("Expense Sub Type :");
  private JList lstExpenseSubType = new JList(mdlExpenseSubType);
  private JImageButton btnExpenseSubType = new JImageButton("com/java/financial/assistant/images/open.gif", "Open Add/Remove Expense Sub Type Window");
  private JComboBox lstCurrency = new JComboBox();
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
  /**
   * Set once in the constructor; used to filter the table query, and written into every bean that
   * is added or updated, so the screen never touches accounts of another type.
   */
  private Integer accountType;
  /**
   * Currency ids in the same order as the combo entries; FAUtil.getListValue and FAUtil.getIndex
   * use it to convert between a combo index and a currency id.
   */
  private Vector vCurrencyCode = new Vector(10);
  /**
   * Id to name map of the expense modes linked to the account on screen. It is replaced by a row
   * selection, by populateScreen or by the selector dialog, is cleared in place by clearScreen,
   * and is what add and update write to the link table.
   */
  private HashMap hmExModeList = new HashMap(1);
  private HashMap hmExTypeList = new HashMap(1);
  private HashMap hmExSubTypeList = new HashMap(1);
  /**
   * Id to name map of every active expense mode, rebuilt by loadExpenseModeData. It is the choice
   * list for the selector dialog and the filter that account links must pass before they are
   * shown.
   */
  private HashMap hmExModeFullList = new HashMap(1);
  private HashMap hmExTypeFullList = new HashMap(1);
  private HashMap hmExSubTypeFullList = new HashMap(1);
  /**
   * 0 means add, 1 update, 2 delete. It is set by clearScreen, tableSelectionChanged and
   * itemStateChanged, and read by actionPerformed, setScreenMode and the three selector actions.
   */
  private int mode = 0;
  /**
   * Snapshot of the double-clicked row as loaded. The form never writes into it, so switching to
   * delete shows the stored values, and update compares the typed name against its name to skip
   * the duplicate check.
   */
  private MEAccountBean deleteBean = null;
  /**
   * Collects the edits for an update. updateBeanData copies the form into it before switching to
   * delete mode, so the edits come back when the user switches back to update.
   */
  private MEAccountBean updateBean = null;
  
  public FrmAccountME() {
    accountType = IFormat.MONTHLY_EXPENSE;
    String accountTitle = ScreenDetails.getScreenName(screenId);
    // A null layout means each component shows only where its setBounds call places it; a new
    // component needs explicit bounds.
    getContentPane().setLayout((LayoutManager)null);
    setBackground(FRAME_BG);
    setForeground(FRAME_FG);
    setSize(580, 530);
    setLocation(290, 200);
    lblAccType.setText(accountTitle);
    lblAccType.setBounds(10, 10, 560, 30);
    // 0 is the Swing constant for centred text.
    lblAccType.setHorizontalAlignment(0);
    lblAccType.setFont(GUIManager.getTitleFont());
    JPanel panel = new JPanel((LayoutManager)null);
    panel.setBounds(10, 50, 550, 170);
    panel.setBorder(BorderFactory.createEtchedBorder());
    lblAccName.setBounds(10, 10, 90, 20);
    txtAccName.setBounds(100, 10, 165, 20);
    lblExpenseMode.setBounds(280, 10, 100, 20);
    JScrollPane spExMode = new JScrollPane(lstExpenseMode);
    // 22 is the Swing constant that always shows the vertical scroll bar, so the small lists keep
    // the same width whether or not they overflow.
    spExMode.setVerticalScrollBarPolicy(22);
    spExMode.setBounds(380, 10, 135, 55);
    btnExpenseMode.setBounds(520, 10, 20, 20);
    lblCurrency.setBounds(10, 40, 90, 20);
    lstCurrency.setBounds(100, 40, 165, 20);
    lblExpenseType.setBounds(10, 70, 90, 20);
    JScrollPane spExType = new JScrollPane(lstExpenseType);
    spExType.setVerticalScrollBarPolicy(22);
    spExType.setBounds(100, 70, 140, 60);
    btnExpenseType.setBounds(245, 70, 20, 20);
    lblExpenseSubType.setBounds(280, 70, 100, 20);
    JScrollPane spExSubType = new JScrollPane(lstExpenseSubType);
    spExSubType.setVerticalScrollBarPolicy(22);
    spExSubType.setBounds(380, 70, 135, 60);
    btnExpenseSubType.setBounds(520, 70, 20, 20);
    lblAccDesc.setBounds(10, 140, 90, 20);
    txtAccDesc.setBounds(100, 140, 240, 20);
    lblStatus.setBounds(355, 140, 45, 20);
    rbActive.setBounds(400, 140, 70, 20);
    rbInActive.setBounds(470, 140, 70, 20);
    rbUpdate.setBounds(185, 450, 70, 20);
    rbDelete.setBounds(260, 450, 70, 20);
    btnAdd.setBounds(335, 450, 75, 20);
    btnClear.setBounds(415, 450, 70, 20);
    btnClose.setBounds(490, 450, 70, 20);
    // Column positions are read by index elsewhere: 0 account id, 1 type id, 2 name, 3 currency
    // symbol, 4 currency id, 5 status text, 6 description. Rows come from getRowData on the
    // account bean, so the two orders must stay aligned.
    String[] colNames = new String[]{ "Account Id", "Account Type", "Account Name", "Currency", "Currency Id", "Status", "Account Desc" };
		String[] tlpColNames = new String[] { "ACCOUNT_ID",
				"ACCOUNT_TYPE", "ACCOUNT_NAME", "CURRENCY",
				"CURRENCY_ID", "STATUS", "ACCOUNT_DESC" };
		Integer[] tlpColType = new Integer[] {
				IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_USER_COLUMN };
		// Zero widths fall on the same three positions that tlpColType marks as system columns;
		// the code still reads their values from each row.
		int[] colWidth = new int[] { 0, 0, 170, 80, 0, 80, 220 };
    table = new JMultilist(colNames, new Class[]{ Integer.class, Integer.class, String.class, String.class, Integer.class, String.class, String.class });
    table.setColumnWidth(colWidth);
    // All row access goes through the sorter. getRow takes a model index, while getRowViewIndex
    // and getRowModelIndex convert between model order and the sorted order the user sees.
    sorter = (TableSorter)table.getModel();
    JScrollPane scrollPane = new JScrollPane(table);
    getContentPane().add(scrollPane);
    scrollPane.setBounds(10, 250, 550, 180);
    cbShowActiveOnly.setBounds(400, 225, 160, 20);
    getContentPane().add(lblAccType);
    panel.add(lblAccName);
    panel.add(txtAccName);
    panel.add(lblAccDesc);
    panel.add(txtAccDesc);
    panel.add(lblExpenseMode);
    panel.add(spExMode);
    panel.add(btnExpenseMode);
    panel.add(lblExpenseType);
    panel.add(spExType);
    panel.add(btnExpenseType);
    panel.add(lblExpenseSubType);
    panel.add(spExSubType);
    panel.add(btnExpenseSubType);
    panel.add(lblCurrency);
    panel.add(lstCurrency);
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
    // Must be set before loadMultilistData, which reads the checkbox to decide the query.
    cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
    loadCurrencyData();
    loadMultilistData();
    // The three full catalogs must be loaded before any row is selected, because the account link
    // loaders keep only ids found in them.
    loadExpenseModeData();
    loadExpenseTypeData();
    loadExpenseSubTypeData();
    // Puts the form in add state (mode 0) with empty fields and no selection.
    clearScreen();
    show();
    // Called after all data is loaded and the window is shown.
    registerListener();
    // The popup receives both the database column names and the display names, plus the column
    // kinds and widths; the created object is not kept in a field.
    new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false);
	}
  
  private void loadCurrencyData() {
    // Cleared first so that a reload from the currency refresh does not append a second copy of
    // the ids behind the old ones.
    vCurrencyCode.clear();
    FAUtil.loadCurrency(this, lstCurrency, vCurrencyCode);
  }
  
  /**
   * Reloads every account row of this type sorted by name. When the checkbox is cleared the query
   * bean gets setSelectAll(true); otherwise the bean's default selection applies.
   */
  private void loadMultilistData() {
    try {
      // Rows are removed before the query, so a failed query leaves the table empty rather than
      // stale.
      sorter.removeAllRows();
      MEAccountBean bean = new MEAccountBean();
      bean.setAccountTypeId(accountType);
      bean.setAppendQuery("order by account_name");
      if (!cbShowActiveOnly.isSelected()) {
        bean.setSelectAll(true);
      }
      List data = FASqlExecutor.select(bean);
      int len = data.size();
      for (int i = 0; i < len; ++i) {
        Object[] rowData = ((BaseBean)data.get(i)).getRowData();
        sorter.addRow(rowData);
      }
      // Colours are recomputed after every reload because they are set per row position.
      paintInActiveRows();
    }
    catch (FAException faEx) {
      String[] sParams = { "Multilist" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
  }
  
  /**
   * Rebuilds hmExModeFullList from all expense modes, keeping only the active ones, so an inactive
   * mode can neither be picked in the dialog nor shown for an account.
   */
  private void loadExpenseModeData() {
    try {
      List vExModeDetails = new Vector(10);
      ExpenseModeBean bean = new ExpenseModeBean();
      bean.setSelectAll(true);
      bean.setAppendQuery("order by expense_mode");
      vExModeDetails = FASqlExecutor.select(bean);
      int iLen = vExModeDetails.size();
      // The new map is assigned only after the select returns, so if the query throws the previous
      // catalog stays in use.
      hmExModeFullList = new HashMap(iLen);
      for (int i = 0; i < iLen; ++i) {
        bean = (ExpenseModeBean)vExModeDetails.get(i);
        if (bean.isActive()) {
          hmExModeFullList.put(bean.getExpenseModeId(), bean.getExpenseMode());
        }
      }
    }
    catch (FAException faEx) {
      String[] sParams = { "Expense Mode" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
  }
  
  /**
   * Same as the expense mode loader, for expense types: only active types enter hmExTypeFullList,
   * and a failed query keeps the old map.
   */
  private void loadExpenseTypeData() {
    try {
      List vExTypeDetails = new Vector(10);
      ExpenseTypeBean bean = new ExpenseTypeBean();
      bean.setSelectAll(true);
      bean.setAppendQuery("order by expense_type");
      vExTypeDetails = FASqlExecutor.select(bean);
      int iLen = vExTypeDetails.size();
      hmExTypeFullList = new HashMap(iLen);
      for (int i = 0; i < iLen; ++i) {
        bean = (ExpenseTypeBean)vExTypeDetails.get(i);
        if (bean.isActive()) {
          hmExTypeFullList.put(bean.getExpenseTypeId(), bean.getExpenseType());
        }
      }
    }
    catch (FAException faEx) {
      String[] sParams = { "Expense Type" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
  }
  
  /**
   * Same as the expense mode loader, for expense sub types: only active sub types enter
   * hmExSubTypeFullList, and a failed query keeps the old map.
   */
  private void loadExpenseSubTypeData() {
    try {
      List vExSubTypeDetails = new Vector(10);
      ExpenseSubTypeBean bean = new ExpenseSubTypeBean();
      bean.setSelectAll(true);
      bean.setAppendQuery("order by expense_sub_type");
      vExSubTypeDetails = FASqlExecutor.select(bean);
      int iLen = vExSubTypeDetails.size();
      hmExSubTypeFullList = new HashMap(iLen);
      for (int i = 0; i < iLen; ++i) {
        bean = (ExpenseSubTypeBean)vExSubTypeDetails.get(i);
        if (bean.isActive()) {
          hmExSubTypeFullList.put(bean.getExpenseSubTypeId(), bean.getExpenseSubType());
        }
      }
    }
    catch (FAException faEx) {
      String[] sParams = { "Expense Sub Type" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
  }
  
  /**
   * Rebuilds the full list of active expense modes, then drops any selected mode that is no longer
   * present. For example, if selected ids {1, 4} remain but only 1 is still active, only 1 stays
   * listed. The mode is removed from hmExModeList as well, so an update does not link it again.
   */
  public void refreshForExpenseModeDataChange(RefreshEvent e) {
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
   * Reloads the active expense types, then keeps each linked type still present with its current
   * name and drops the rest. For example, links {3, 7} where 7 became inactive leave only 3
   * listed.
   */
  public void refreshForExpenseTypeDataChange(RefreshEvent e) {
    loadExpenseTypeData();
    HashMap toList = new HashMap(hmExTypeList.size());
    Set seList = hmExTypeList.keySet();
    Iterator itList = seList.iterator();
    while (itList.hasNext()) {
      Object key = itList.next();
      Object value = hmExTypeFullList.get(key);
      if (value != null) {
        toList.put(key, value);
      } else {
        // Removing through the key set iterator deletes the entry from hmExTypeList itself without
        // breaking the loop, so a later update no longer writes that link.
        itList.remove();
      }
    }
    populateList(mdlExpenseType, toList);
  }
  
  /**
   * Reloads the active expense sub types and prunes hmExSubTypeList the same way, so the list
   * shows only sub types that are still active, under their current names.
   */
  public void refreshForExpenseSubTypeDataChange(RefreshEvent e) {
    loadExpenseSubTypeData();
    HashMap toList = new HashMap(hmExSubTypeList.size());
    Set seList = hmExSubTypeList.keySet();
    Iterator itList = seList.iterator();
    while (itList.hasNext()) {
      Object key = itList.next();
      Object value = hmExSubTypeFullList.get(key);
      if (value != null) {
        toList.put(key, value);
      } else {
        // Iterator removal writes through to hmExSubTypeList, so the dropped sub type is also left
        // out of the next insert of links.
        itList.remove();
      }
    }
    populateList(mdlExpenseSubType, toList);
  }
  
  /**
   * Reads the selected index and text before the reload, because loadCurrencyData rebuilds the
   * combo contents. Three cases follow: nothing selected stays unselected; a selected currency
   * that no longer exists clears the choice, shows a message and closes the window; otherwise the
   * same currency is reselected by its text.
   */
  public void refreshForCurrencyDataChange(RefreshEvent e) {
    int iIndex = lstCurrency.getSelectedIndex();
    String sOptionText = (String)lstCurrency.getSelectedItem();
    loadCurrencyData();
    // The table's currency symbols are refreshed before the window may close, whatever the
    // selection outcome.
    refreshTableCurrency();
    if (iIndex < 0) {
      lstCurrency.setSelectedIndex(-1);
    }
    else if (!SystemCodeCache.isCurrencyExists(sOptionText)) {
      lstCurrency.setSelectedIndex(-1);
      MessageBox.showMessage(this, 1032);
      closeWindow();
    }
    else {
      lstCurrency.setSelectedItem(sOptionText);
    }
  }
  
  /**
   * Rewrites the currency symbol column from the currency id column for every row, so a renamed
   * symbol shows without reloading accounts. The loop walks model rows, but setValueAt takes a
   * view row, hence the conversion: model row 2 shown at view row 0 is written at view row 0.
   */
  private void refreshTableCurrency() {
    int iRowCnt = sorter.getRowCount();
    Object[] rowData = null;
    for (int i = 0; i < iRowCnt; ++i) {
      rowData = sorter.getRow(i);
      sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[4]), sorter.getRowViewIndex(i), 3);
    }
  }
  
  /**
   * Acts only on a double click on the table. It builds two separate beans from the same row so
   * that edits made in update mode cannot alter the delete snapshot, loads the account's links
   * once and attaches the same three maps to both beans, then shows the row and switches to mode
   * 1.
   */
  public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
    if (e.getSource() == table && clickCount == 2) {
      Object[] rowData = sorter.getRow(selectedRow);
      deleteBean = new MEAccountBean();
      deleteBean.setAccountId((Integer)rowData[0]);
      deleteBean.setAccountTypeId((Integer)rowData[1]);
      deleteBean.setAccountName((String)rowData[2]);
      deleteBean.setCurrencyId((Integer)rowData[4]);
      deleteBean.setActive((String)rowData[5]);
      deleteBean.setAccountDesc((String)rowData[6]);
      updateBean = new MEAccountBean();
      updateBean.setAccountId((Integer)rowData[0]);
      updateBean.setAccountTypeId((Integer)rowData[1]);
      updateBean.setAccountName((String)rowData[2]);
      updateBean.setCurrencyId((Integer)rowData[4]);
      updateBean.setActive((String)rowData[5]);
      updateBean.setAccountDesc((String)rowData[6]);
      // Link maps are filtered against the full catalogs, so they depend on the catalogs already
      // loaded.
      hmExModeList = getAcccountExpenseModes(deleteBean.getAccountId());
      updateBean.setExpenseModeList(hmExModeList);
      deleteBean.setExpenseModeList(hmExModeList);
      hmExTypeList = getAcccountExpenseTypes(deleteBean.getAccountId());
      updateBean.setExpenseTypeList(hmExTypeList);
      deleteBean.setExpenseTypeList(hmExTypeList);
      hmExSubTypeList = getAcccountExpenseSubTypes(deleteBean.getAccountId());
      updateBean.setExpenseSubTypeList(hmExSubTypeList);
      deleteBean.setExpenseSubTypeList(hmExSubTypeList);
      populateScreen(deleteBean);
      mode = 1;
      setScreenMode();
    }
  }
  
  /**
   * Reads the account's expense mode links, joined with the mode table so they come back ordered
   * by name, and keeps only ids present in hmExModeFullList with their catalog names. For example,
   * links {2, 5} with mode 5 inactive give {2=name}; an update then rewrites the links from this
   * map, so the link to 5 is removed from the database. Returns null if the query throws.
   */
  private HashMap getAcccountExpenseModes(Integer iAccountId) {
    HashMap hmToList = null;
    try {
      String sqlQuery = new StringBuffer("SELECT ACCOUNT_ID, a.EXPENSE_MODE_ID FROM ACCOUNT_EXPENSE_MODE a, EXPENSE_MODE b WHERE ACCOUNT_ID=").append(iAccountId).append(" AND a.EXPENSE_MODE_ID = b.EXPENSE_MODE_ID ORDER BY EXPENSE_MODE").toString();
      AccountExpenseModeBean bean = new AccountExpenseModeBean();
      List vDetails = FASqlExecutor.select(sqlQuery, bean);
      int iLen = vDetails.size();
      hmToList = new HashMap(iLen);
      for (int i = 0; i < iLen; ++i) {
        bean = (AccountExpenseModeBean)vDetails.get(i);
        Integer iExModeId = bean.getExpenseModeId();
        Object value = hmExModeFullList.get(iExModeId);
        if (value != null) {
          hmToList.put(iExModeId, value);
        }
      }
    }
    catch (FAException faEx) {
      String[] sParams = { "Account Expense Mode" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
    return hmToList;
  }
  
  /**
   * Reads the account's expense type links ordered by type name and keeps only ids present in
   * hmExTypeFullList, mapped to their names. Links to inactive types are left out and disappear on
   * the next update. Returns null if the query throws.
   */
  private HashMap getAcccountExpenseTypes(Integer iAccountId) {
    HashMap hmToList = null;
    try {
      String sqlQuery = new StringBuffer("SELECT ACCOUNT_ID, a.EXPENSE_TYPE_ID FROM ACCOUNT_EXPENSE_TYPE a, EXPENSE_TYPE b WHERE ACCOUNT_ID=").append(iAccountId).append(" AND a.EXPENSE_TYPE_ID = b.EXPENSE_TYPE_ID ORDER BY EXPENSE_TYPE").toString();
      AccountExpenseTypeBean bean = new AccountExpenseTypeBean();
      List vDetails = FASqlExecutor.select(sqlQuery, bean);
      int iLen = vDetails.size();
      hmToList = new HashMap(iLen);
      for (int i = 0; i < iLen; ++i) {
        bean = (AccountExpenseTypeBean)vDetails.get(i);
        Integer iExTypeId = bean.getExpenseTypeId();
        Object value = hmExTypeFullList.get(iExTypeId);
        if (value != null) {
          hmToList.put(iExTypeId, value);
        }
      }
    }
    catch (FAException faEx) {
      String[] sParams = { "Account Expense Type" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
    return hmToList;
  }
  
  /**
   * Reads the account's expense sub type links ordered by sub type name and keeps only ids found
   * in hmExSubTypeFullList, mapped to their names. Links to inactive sub types are left out and
   * disappear on the next update. Returns null if the query throws.
   */
  private HashMap getAcccountExpenseSubTypes(Integer iAccountId) {
    HashMap hmToList = null;
    try {
      String sqlQuery = new StringBuffer("SELECT ACCOUNT_ID, a.EXPENSE_SUB_TYPE_ID FROM ACCOUNT_EXPENSE_SUB_TYPE a, EXPENSE_SUB_TYPE b WHERE ACCOUNT_ID=").append(iAccountId).append(" AND a.EXPENSE_SUB_TYPE_ID = b.EXPENSE_SUB_TYPE_ID ORDER BY EXPENSE_SUB_TYPE").toString();
      AccountExpenseSubTypeBean bean = new AccountExpenseSubTypeBean();
      List vDetails = FASqlExecutor.select(sqlQuery, bean);
      int iLen = vDetails.size();
      hmToList = new HashMap(iLen);
      for (int i = 0; i < iLen; ++i) {
        bean = (AccountExpenseSubTypeBean)vDetails.get(i);
        Integer iExSubTypeId = bean.getExpenseSubTypeId();
        Object value = hmExSubTypeFullList.get(iExSubTypeId);
        if (value != null) {
          hmToList.put(iExSubTypeId, value);
        }
      }
    }
    catch (FAException faEx) {
      String[] sParams = { "Account Expense Sub Type" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
    return hmToList;
  }
  
  /**
   * Copies the form into the bean: trimmed name and description, the currency id at the combo's
   * selected index, the status from the Active radio, and the three link maps by reference rather
   * than as copies.
   */
  private void updateBeanData(MEAccountBean bean) {
    bean.setAccountName(txtAccName.getText().trim());
    bean.setAccountDesc(txtAccDesc.getText().trim());
    bean.setCurrencyId(FAUtil.getListValue(lstCurrency, vCurrencyCode));
    if (rbActive.isSelected()) {
      bean.setActive(true);
    }
    else {
      bean.setActive(false);
    }
    bean.setExpenseModeList(hmExModeList);
    bean.setExpenseTypeList(hmExTypeList);
    bean.setExpenseSubTypeList(hmExSubTypeList);
  }
  
  /**
   * Inverse of updateBeanData: fills the fields from the bean and makes the three link fields
   * point at the bean's own maps. A later dialog selection replaces the field, not the bean's map,
   * until updateBeanData copies it back.
   */
  private void populateScreen(MEAccountBean bean) {
    txtAccName.setText(bean.getAccountName());
    // FAUtil.getIndex turns the stored currency id into the combo position through vCurrencyCode.
    lstCurrency.setSelectedIndex(FAUtil.getIndex(bean.getCurrencyId(), vCurrencyCode));
    txtAccDesc.setText(bean.getAccountDesc());
    if (bean.isActive()) {
      rbActive.setSelected(true);
      rbInActive.setSelected(false);
    }
    else {
      rbActive.setSelected(false);
      rbInActive.setSelected(true);
    }
    hmExModeList = bean.getExpenseModeList();
    hmExTypeList = bean.getExpenseTypeList();
    hmExSubTypeList = bean.getExpenseSubTypeList();
    populateList(mdlExpenseMode, hmExModeList);
    populateList(mdlExpenseType, hmExTypeList);
    populateList(mdlExpenseSubType, hmExSubTypeList);
  }
  
  /**
   * Fills a list model with the map's names in the key order returned by FAUtil.sortMapByValue,
   * then looks each name up in the original map. Only names are added, so list positions carry no
   * ids.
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
   * The Add button is reused: its action depends on mode, whose label setScreenMode keeps in step
   * (Add, Update or Delete).
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == btnAdd) {
      if (mode == 0) {
        doActionForAdd();
      }
      else if (mode == 1) {
        doActionForUpdate();
      }
      else if (mode == 2) {
        doActionForDelete();
      }
    }
    else if (source == btnClear) {
      clearScreen();
    }
    else if (source == btnClose) {
      closeWindow();
    }
    else if (source == btnExpenseMode) {
      doActionForExpenseMode();
    }
    else if (source == btnExpenseType) {
      doActionForExpenseType();
    }
    else if (source == btnExpenseSubType) {
      doActionForExpenseSubType();
    }
  }
  
  /**
   * A ButtonGroup fires events for the deselected button too, so each radio branch acts only on
   * selection. The mode guards stop re-entry, because setScreenMode itself selects the radio of
   * the current mode and would raise this event again.
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getSource();
    if (source == rbUpdate) {
      if (rbUpdate.isSelected()) {
        if (mode == 1) {
          return;
        }
        // Restores updateBean, including any edits saved when the user last switched to delete
        // mode.
        populateScreen(updateBean);
        mode = 1;
        setScreenMode();
      }
    }
    else if (source == rbDelete) {
      if (rbDelete.isSelected()) {
        if (mode == 2) {
          return;
        }
        // Saves the current edits into updateBean first, because populateScreen is about to
        // overwrite the fields with the unedited snapshot.
        updateBeanData(updateBean);
        populateScreen(deleteBean);
        mode = 2;
        setScreenMode();
      }
    }
    else if (source == cbShowActiveOnly) {
      // Reloads the table with or without the extra rows; setScreenMode disables the checkbox in
      // update and delete modes, so this only happens while no row is loaded.
      loadMultilistData();
    }
  }
  
  /**
   * Opens the selector dialog for expense modes. It is read-only in delete mode or when the loaded
   * account is inactive; deleteBean is null in add mode, so the dialog is then always editable.
   * Only when the dialog reports Select does its list replace hmExModeList; any other close keeps
   * the previous choice.
   */
  private void doActionForExpenseMode() {
    String sTitle = "Account Expense Mode Configuration Screen";
    boolean readOnly = false;
    if (mode == 2) {
      readOnly = true;
    }
    else if (deleteBean != null && !deleteBean.isActive()) {
      readOnly = true;
    }
    DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, readOnly, hmExModeFullList, hmExModeList, EXPENSE_MODE_TMPL, "expense modes");
    dlgListSelector.showParentCenter();
    if (dlgListSelector.isSelectPressed()) {
      hmExModeList = (HashMap)dlgListSelector.getToList();
      populateList(mdlExpenseMode, hmExModeList);
    }
  }
  
  /**
   * Expense type version of the selector action: read-only in delete mode or for an inactive
   * loaded account, and hmExTypeList changes only when Select was pressed.
   */
  private void doActionForExpenseType() {
    String sTitle = "Account Expense Type Configuration Screen";
    boolean readOnly = false;
    if (mode == 2) {
      readOnly = true;
    }
    else if (deleteBean != null && !deleteBean.isActive()) {
      readOnly = true;
    }
    DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, readOnly, hmExTypeFullList, hmExTypeList, EXPENSE_TYPE_TMPL, "expense types");
    dlgListSelector.showParentCenter();
    if (dlgListSelector.isSelectPressed()) {
      hmExTypeList = (HashMap)dlgListSelector.getToList();
      populateList(mdlExpenseType, hmExTypeList);
    }
  }
  
  /**
   * Expense sub type version of the selector action: read-only in delete mode or for an inactive
   * loaded account, and hmExSubTypeList changes only when Select was pressed.
   */
  private void doActionForExpenseSubType() {
    String sTitle = "Account Expense Sub Type Configuration Screen";
    boolean readOnly = false;
    if (mode == 2) {
      readOnly = true;
    }
    else if (deleteBean != null && !deleteBean.isActive()) {
      readOnly = true;
    }
    DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, readOnly, hmExSubTypeFullList, hmExSubTypeList, EXPENSE_SUBTYPE_TMPL, "expense sub types");
    dlgListSelector.showParentCenter();
    if (dlgListSelector.isSelectPressed()) {
      hmExSubTypeList = (HashMap)dlgListSelector.getToList();
      populateList(mdlExpenseSubType, hmExSubTypeList);
    }
  }
  
  /**
   * Validates, rejects a name already in use, allocates the next account id, then inserts the
   * account row and each of its links through one database manager. After every table the summed
   * insert counts are compared with the map size, and the commit happens only when all three
   * match; a mismatch shows a message and logs the two counts.
   */
  private void doActionForAdd() {
    FADataBaseManager dbManager = null;
    try {
      String accountName = txtAccName.getText().trim();
      if (doValidateData() && !isDuplicate(accountName)) {
        // new account id is one above the current maximum, starting at 1001
        List rows = FASqlExecutor.select("SELECT MAX(ACCOUNT_ID) AS MAX_ID FROM FA_ACCOUNT_DETAILS");
        Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
        if (maxId == null) {
          maxId = new Integer(1001);
        }
        else {
          // For example, a current maximum of 1005 gives 1006.
          maxId = new Integer(maxId.intValue() + 1);
        }
        MEAccountBean bean = new MEAccountBean();
        bean.setAccountId(maxId);
        bean.setAccountTypeId(accountType);
        bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
        updateBeanData(bean);
        dbManager = FADataBaseManager.getInstance();
        int iRows = FASqlExecutor.insert(bean, dbManager);
        // iRows is reused as a running total for each link table. With 3 modes selected and each
        // insert returning 1, the total is 3, equal to toSize, so the types follow; an empty map
        // gives 0 == 0 and also passes.
        if (iRows == 1) {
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
          if (iRows == toSize) {
            iRows = 0;
            toList = bean.getExpenseTypeList();
            toSize = toList.size();
            seList = toList.keySet();
            itList = seList.iterator();
            while (itList.hasNext()) {
              Integer id = (Integer)itList.next();
              AccountExpenseTypeBean exTypeBean = new AccountExpenseTypeBean();
              exTypeBean.setAccountId(maxId);
              exTypeBean.setExpenseTypeId(id);
              iRows += FASqlExecutor.insert(exTypeBean, dbManager);
            }
            if (iRows == toSize) {
              iRows = 0;
              toList = bean.getExpenseSubTypeList();
              toSize = toList.size();
              seList = toList.keySet();
              itList = seList.iterator();
              while (itList.hasNext()) {
                Integer id = (Integer)itList.next();
                AccountExpenseSubTypeBean exSubTypeBean = new AccountExpenseSubTypeBean();
                exSubTypeBean.setAccountId(maxId);
                exSubTypeBean.setExpenseSubTypeId(id);
                iRows += FASqlExecutor.insert(exSubTypeBean, dbManager);
              }
              if (iRows == toSize) {
                dbManager.commit();
                MessageBox.showMessage(this, 101);
                // The table is updated locally instead of reloaded. clearScreen clears the
                // selection, so the new row is selected after it, by converting the last model row
                // to its sorted view position.
                sorter.addRow(bean.getRowData());
                paintInActiveRows();
                clearScreen();
                sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
                // The first argument matches the mode the action ran in (0 here, 1 after update, 2
                // after delete), together with the account type and the new id.
                GUIManager.fireFAAccountDataChange(new RefreshEvent(0, accountType, maxId));
              }
              else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (ACCOUNT_EXPENSE_SUB_TYPE table). : ").append(toSize).toString());
              }
            }
            else {
              MessageBox.showMessage(this, 5000);
              FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (ACCOUNT_EXPENSE_TYPE table). : ").append(toSize).toString());
            }
          }
          else {
            MessageBox.showMessage(this, 5000);
            FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (ACCOUNT_EXPENSE_MODE table). : ").append(toSize).toString());
          }
        }
        else {
          MessageBox.showMessage(this, 5000);
          FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (FA_ACCOUNT_DETAILS table).").toString());
        }
      }
    }
    catch (FAException faEx) {
      // Any FAException triggers a rollback; a failure of the rollback itself is ignored so the
      // error message still appears, and the connection is released in finally either way.
      try {
        if (dbManager != null) {
          dbManager.rollback();
        }
      }
      catch (FAException ex) {}
      MessageBox.showMessage(this, 5000);
      faEx.printStackTrace();
    }
    finally {
      if (dbManager != null) {
        dbManager.releaseConnection();
      }
    }
  }
  
  /**
   * Writes updateBean to the account row, then replaces each link table in turn by deleting all
   * links of the account and inserting the current map, checking the insert count against the map
   * size before moving on. The commit and the table refresh happen only after the sub type links
   * match.
   */
  private void doActionForUpdate() {
    FADataBaseManager dbManager = null;
    try {
      if (doValidateData()) {
        String accountName = txtAccName.getText().trim();
        // An unchanged name skips the duplicate check, since the account's own row would otherwise
        // count as a duplicate.
        if (accountName.equals(deleteBean.getAccountName()) || !isDuplicate(accountName)) {
          // Kept before the update so the refresh event carries the account id.
          Integer iFAAccountId = updateBean.getAccountId();
          updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
          updateBean.setAccountTypeId(accountType);
          updateBeanData(updateBean);
          dbManager = FADataBaseManager.getInstance();
          int iRows = FASqlExecutor.updateAll(updateBean, dbManager);
          if (iRows == 1) {
            AccountExpenseModeBean exModeBean = new AccountExpenseModeBean();
            exModeBean.setAccountId(updateBean.getAccountId());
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
              AccountExpenseTypeBean exTypeBean = new AccountExpenseTypeBean();
              exTypeBean.setAccountId(updateBean.getAccountId());
              FASqlExecutor.delete(exTypeBean, dbManager);
              iRows = 0;
              toList = updateBean.getExpenseTypeList();
              toSize = toList.size();
              seList = toList.keySet();
              itList = seList.iterator();
              while (itList.hasNext()) {
                Integer id = (Integer)itList.next();
                exTypeBean = new AccountExpenseTypeBean();
                exTypeBean.setAccountId(updateBean.getAccountId());
                exTypeBean.setExpenseTypeId(id);
                iRows += FASqlExecutor.insert(exTypeBean, dbManager);
              }
              if (iRows == toSize) {
                AccountExpenseSubTypeBean exSubTypeBean = new AccountExpenseSubTypeBean();
                exSubTypeBean.setAccountId(updateBean.getAccountId());
                FASqlExecutor.delete(exSubTypeBean, dbManager);
                iRows = 0;
                toList = updateBean.getExpenseSubTypeList();
                toSize = toList.size();
                seList = toList.keySet();
                itList = seList.iterator();
                while (itList.hasNext()) {
                  Integer id = (Integer)itList.next();
                  exSubTypeBean = new AccountExpenseSubTypeBean();
                  exSubTypeBean.setAccountId(updateBean.getAccountId());
                  exSubTypeBean.setExpenseSubTypeId(id);
                  iRows += FASqlExecutor.insert(exSubTypeBean, dbManager);
                }
                if (iRows == toSize) {
                  dbManager.commit();
                  MessageBox.showMessage(this, 102);
                  // The table is disabled while in update mode, so its selected row is still the
                  // one that was double-clicked; it is converted to a model index because
                  // updateRow works on model order.
                  int viewRowIndex = table.getSelectedRow();
                  int selectedRow = sorter.getRowModelIndex(viewRowIndex);
                  sorter.updateRow(selectedRow, updateBean.getRowData());
                  paintInActiveRows();
                  clearScreen();
                  // Reselects the same view row after clearScreen cleared the selection.
                  sorter.setSelectedRow(viewRowIndex);
                  GUIManager.fireFAAccountDataChange(new RefreshEvent(1, accountType, iFAAccountId));
                }
                else {
                  MessageBox.showMessage(this, 5000);
                  FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (ACCOUNT_EXPENSE_SUB_TYPE table) : ").append(toSize).toString());
                }
              }
              else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (ACCOUNT_EXPENSE_TYPE table) : ").append(toSize).toString());
              }
            }
            else {
              MessageBox.showMessage(this, 5000);
              FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database (ACCOUNT_EXPENSE_MODE table). : ").append(toSize).toString());
            }
          }
          else {
            MessageBox.showMessage(this, 5000);
            FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows updated in database.").toString());
          }
        }
      }
    }
    catch (FAException faEx) {
      try {
        if (dbManager != null) {
          dbManager.rollback();
        }
      }
      catch (FAException ex) {}
      MessageBox.showMessage(this, 5000);
      faEx.printStackTrace();
    }
    finally {
      if (dbManager != null) {
        dbManager.releaseConnection();
      }
    }
  }
  
  /**
   * Asks for confirmation, refuses while monthly detail rows use the account, passes
   * FAUtil.checkForDeletePrompt, then deletes the account row. Only when exactly one row was
   * deleted are the three link tables cleared for the account, with no count check since an
   * account may have no links, and the change committed.
   */
  private void doActionForDelete() {
    FADataBaseManager dbManager = null;
    try {
      String[] sParams = { new StringBuffer("Account '").append(deleteBean.getAccountName()).append("'").toString() };
      boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
      if (bDelete) {
        if (isDeletePossible()) {
          if (FAUtil.checkForDeletePrompt(this)) {
            MEAccountBean bean = new MEAccountBean();
            bean.setAccountId(deleteBean.getAccountId());
            dbManager = FADataBaseManager.getInstance();
            int iRows = FASqlExecutor.delete(bean, dbManager);
            if (iRows == 1) {
              AccountExpenseModeBean exModeBean = new AccountExpenseModeBean();
              exModeBean.setAccountId(deleteBean.getAccountId());
              FASqlExecutor.delete(exModeBean, dbManager);
              AccountExpenseTypeBean exTypeBean = new AccountExpenseTypeBean();
              exTypeBean.setAccountId(deleteBean.getAccountId());
              FASqlExecutor.delete(exTypeBean, dbManager);
              AccountExpenseSubTypeBean exSubTypeBean = new AccountExpenseSubTypeBean();
              exSubTypeBean.setAccountId(deleteBean.getAccountId());
              FASqlExecutor.delete(exSubTypeBean, dbManager);
              dbManager.commit();
              MessageBox.showMessage(this, 103);
              // The selection is converted to a model index because removeRow works on model
              // order.
              int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
              sorter.removeRow(selectedRow);
              paintInActiveRows();
              clearScreen();
              GUIManager.fireFAAccountDataChange(new RefreshEvent(2, accountType, bean.getAccountId()));
            }
            else {
              MessageBox.showMessage(this, 5000);
              FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows deleted in database.").toString());
            }
          }
        }
      }
    }
    catch (FAException faEx) {
      try {
        if (dbManager != null) {
          dbManager.rollback();
        }
      }
      catch (FAException ex) {}
      MessageBox.showMessage(this, 5000);
      faEx.printStackTrace();
    }
    finally {
      if (dbManager != null) {
        dbManager.releaseConnection();
      }
    }
  }
  
  /**
   * Counts accounts with the same name in FA_ACCOUNT_DETAILS without filtering by account type, so
   * a name used by any account type is rejected. The name is passed through DBUtil.escapeForDB
   * before being placed in the query. On a match it shows a message and returns focus to the name
   * field.
   */
  private boolean isDuplicate(String accountName) throws FAException {
    List rows = FASqlExecutor.select(new StringBuffer("SELECT COUNT(*) AS COUNT FROM FA_ACCOUNT_DETAILS WHERE ACCOUNT_NAME='").append(DBUtil.escapeForDB(accountName)).append("'").toString());
    if (FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0) {
      String[] sParams = { "Account Name", accountName };
      MessageBox.showMessage(this, 4020, sParams);
      txtAccName.requestFocus();
      return true;
    }
    return false;
  }
  
  /**
   * Checks ME_DETAILS for rows that reference the account; any count above zero blocks the delete
   * and names the blocking screen in the message.
   */
  private boolean isDeletePossible() throws FAException {
    String[] sParams = new String[2];
    sParams[0] = deleteBean.getAccountName();
    String sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM ME_DETAILS WHERE ACCOUNT_ID=").append(deleteBean.getAccountId()).toString();
    List list = FASqlExecutor.select(sqlStr);
    HashMap hmData = (HashMap)list.get(0);
    if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
      sParams[1] = ScreenDetails.getScreenName(ScreenDetails.ME_DTLS);
      MessageBox.showMessage(this, 1010, sParams);
      return false;
    }
    return true;
  }
  
  /**
   * Only the name and the currency are required; the description and the three link lists may be
   * empty. The first failing field gets focus, and the name is checked before the currency.
   */
  private boolean doValidateData() {
    if (FAUtil.isBlankOrNull(txtAccName.getText())) {
      String[] sParams = { "Account Name" };
      MessageBox.showMessage(this, 4002, sParams);
      txtAccName.requestFocus();
      return false;
    }
    else if (lstCurrency.getSelectedIndex() == -1) {
      String[] sParams = { "Currency" };
      MessageBox.showMessage(this, 4002, sParams);
      lstCurrency.requestFocus();
      return false;
    }
    return true;
  }
  
  /**
   * Clears all row colours and then marks each row whose status text is "In Active", the same text
   * as the radio label, with the inactive colours. It runs after every change to the rows so that
   * the colours follow the row positions.
   */
  private void paintInActiveRows() {
		table.removeAllFGColor();
		table.removeAllBGColor();
    int iRowCnt = sorter.getRowCount();
    for (int i = 0; i < iRowCnt; ++i) {
      Object[] rowData = sorter.getRow(i);
      if ("In Active".equals((String)rowData[5])) {
        table.setRowBGColor(i, GUIManager.getInActiveBGColor());
        table.setRowFGColor(i, GUIManager.getInActiveFGColor());
      }
    }
    table.repaint();
  }
  
  /**
   * Returns to add mode: setScreenMode nulls both beans, then the fields are emptied. The link
   * maps are cleared in place, so any bean still holding these map objects sees them empty; add
   * and update finish reading the maps before they call this.
   */
  private void clearScreen() {
    table.clearSelection();
    mode = 0;
    setScreenMode();
    rbActive.setSelected(true);
    rbInActive.setSelected(false);
    mdlExpenseMode.clear();
    mdlExpenseType.clear();
    mdlExpenseSubType.clear();
    hmExModeList.clear();
    hmExTypeList.clear();
    hmExSubTypeList.clear();
    txtAccName.setText("");
    txtAccDesc.setText("");
    lstCurrency.setSelectedIndex(-1);
  }
  
  /**
   * First makes every control editable and both mode radios disabled and deselected, then applies
   * the limits of the current mode. Mode 1 locks the currency and the table so another row cannot
   * be picked mid-edit; mode 2 also locks the name, description, status and link lists. Mode 0
   * drops both beans, which makes the selector dialogs editable again.
   */
  private void setScreenMode() {
    txtAccName.setEditable(true);
    txtAccDesc.setEditable(true);
    lstCurrency.setEnabled(true);
    table.setEnabled(true);
    rbUpdate.setEnabled(false);
    rbUpdate.setSelected(false);
    rbDelete.setEnabled(false);
    rbDelete.setSelected(false);
    cbShowActiveOnly.setEnabled(true);
    lstExpenseMode.setEnabled(true);
    lstExpenseType.setEnabled(true);
    lstExpenseSubType.setEnabled(true);
    rbActive.setEnabled(true);
    rbInActive.setEnabled(true);
    if (mode == 0) {
      updateBean = null;
      deleteBean = null;
      btnAdd.setText("Add");
      txtAccName.requestFocus();
    }
    else if (mode == 1) {
      btnAdd.setText("Update");
      table.setEnabled(false);
      rbUpdate.setSelected(true);
      rbUpdate.setEnabled(true);
      rbDelete.setEnabled(true);
      lstCurrency.setEnabled(false);
      cbShowActiveOnly.setEnabled(false);
      txtAccName.requestFocus();
    }
    else if (mode == 2) {
      btnAdd.setText("Delete");
      table.setEnabled(false);
      rbDelete.setSelected(true);
      rbUpdate.setEnabled(true);
      rbDelete.setEnabled(true);
      rbActive.setEnabled(false);
      rbInActive.setEnabled(false);
      lstExpenseMode.setEnabled(false);
      lstExpenseType.setEnabled(false);
      lstExpenseSubType.setEnabled(false);
      cbShowActiveOnly.setEnabled(false);
      txtAccName.setEditable(false);
      txtAccDesc.setEditable(false);
      lstCurrency.setEnabled(false);
      btnAdd.requestFocus();
    }
  }
  
  /**
   * GUIManager is told before dispose, and the currency refresh also closes the window through
   * here when the selected currency no longer exists.
   */
  public void closeWindow() {
    GUIManager.closeFrmAccountME();
    dispose();
  }
}
