/*
 * Maintains yearly-income accounts in a Swing frame: it lists them in a sortable table, adds new
 * ones, and lets a double-clicked row be updated or deleted along with the income modes and income
 * types linked to it. The constructor places every component with absolute bounds. It loads
 * currency, table, income mode and income type data, then clears the screen into add mode before
 * showing the frame. The integer mode field drives both the Add button's action and the enabled
 * state applied by setScreenMode, while deleteBean and updateBean hold the double-clicked row
 * until the screen is cleared. The active mode and type maps are used to look up names and as the
 * pool of choices. hmInModeList and hmInTypeList hold the account's current choices, which add and
 * update write through one database manager that commits only when every row count matches.
 * Refresh methods rebuild these lists and the currency column when that data changes elsewhere.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountIncomeModeBean;
import com.java.financial.assistant.bean.AccountIncomeTypeBean;
import com.java.financial.assistant.bean.IncomeModeBean;
import com.java.financial.assistant.bean.IncomeTypeBean;
import com.java.financial.assistant.bean.YIAccountBean;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Constants used unqualified in this class, such as FRAME_BG, TLP_SYSTEM_COLUMN and
 * INCOME_MODE_TMPL, come from the inherited types.
 */
public class FrmAccountYI extends BaseJFrame implements IFACommon{
    /**
     * This field is holds the unique screen id.
     */
    private static final Integer screenId = ScreenDetails.YI_CATG;

    /* Table columns */
    private static final int COL_ID = 0;
    /**
     * Indexes into each row array that YIAccountBean.getRowData produces and the sorter stores;
     * they must stay in the same order as colNames, colTypes and colWidth in the constructor.
     */
    private static final int COL_TYPE_ID = 1;
    private static final int COL_NAME = 2;
    private static final int COL_CURRENCY = 3;
    /**
     * Hidden column (width 0) that keeps the currency id beside the displayed symbol so
     * refreshTableCurrency can look the symbol up again and tableSelectionChanged can rebuild the
     * bean.
     */
    private static final int COL_CURRENCY_ID = 4;
    /**
     * Holds status text rather than a flag; paintInActiveRows compares it with "In Active", the
     * same wording as rbInActive.
     */
    private static final int COL_STATUS = 5;
    private static final int COL_DESC = 6;
    
    /**
     * The list model (data model) of the List Fields
     */
    private DefaultListModel mdlIncomeMode = new DefaultListModel();
    /**
     * Shows the names in hmInTypeList, rebuilt in sorted order by populateList whenever that map
     * changes.
     */
    private DefaultListModel mdlIncomeType = new DefaultListModel();

    /* Class Variable Declaration */
    
	private JLabel lblAccType = new JLabel();
	
	private JMandatoryLabel lblAccName = new JMandatoryLabel("Account Name : ");
    private JStringTextField txtAccName = new JStringTextField(80);
    
    private JLabel lblAccDesc = new JLabel("Account Desc : ");
    private JStringTextField txtAccDesc = new JStringTextField(100);

    private JMandatoryLabel lblCurrency = new JMandatoryLabel("Currency : ");
    
	/**
	 * This field holds the label component for Income Mode
	 */
	private JLabel lblIncomeMode = new JLabel("Income Mode : ");

	/**
	 * This field holds the list component for Income Mode
	 */
	private JList lstIncomeMode = new JList(mdlIncomeMode);
	
	/**
	 * This field holds the open button for Income Mode window
	 */
	private JImageButton btnIncomeMode = 
		new JImageButton("com/java/financial/assistant/images/open.gif", "Open Add/Remove Income Mode Window");

	/**
	 * This field holds the label component for Income Type
	 */
	private JLabel lblIncomeType = new JLabel("Income Type : ");

	/**
	 * This field holds the list component for Income Type
	 */
	private JList lstIncomeType = new JList(mdlIncomeType);
	
	/**
	 * This field holds the open button for Income Type window
	 */
	private JImageButton btnIncomeType = 
		new JImageButton("com/java/financial/assistant/images/open.gif", "Open Add/Remove Income Type Window");
    
    /**
     * Currency choices; FAUtil.getListValue and FAUtil.getIndex translate between this combo's
     * selection and a currency id by way of vCurrencyCode, so both are reloaded together in
     * loadCurrencyData.
     */
    private JComboBox lstCurrency = new JComboBox();
    
    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    /**
     * Both status buttons sit in one ButtonGroup, so selecting one clears the other.
     */
    private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
    
	private JMultilist table;
	/**
	 * The table's own model, cast in the constructor; row reads, updates and removals all go
	 * through it and its model/view index conversions.
	 */
	private TableSorter sorter;
	
	/**
	 * Enabled only after a row is double-clicked; selecting them switches between mode 1 and mode
	 * 2 through itemStateChanged.
	 */
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	
	/**
	 * Its caption changes to Update or Delete with the mode, and actionPerformed picks the add,
	 * update or delete action from the same mode value.
	 */
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	
	/**
	 * Starts from FAConfig.isActiveRecOnly(); ticking or unticking it reloads the table, and it is
	 * disabled in update and delete modes.
	 */
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	/**
	 * Set to IFormat.YEARLY_INCOME in the constructor and used as the filter for the table query,
	 * the type of inserted and updated accounts, and the type in every fired RefreshEvent.
	 */
	private Integer accountType;
	
    private Vector vCurrencyCode = new Vector(10);
    
	/**
	 * This field holds the income modes selected for the account
	 */
	private HashMap hmInModeList = new HashMap(1);    
    /**
     * Map of income type id to name for the account on screen; replaced by the selector dialog or
     * populateScreen, emptied in place by clearScreen, and copied into the bean by updateBeanData.
     */
    private HashMap hmInTypeList = new HashMap(1);
    
    /**
     * Map of id to name for every active income mode, rebuilt by loadIncomeModeData; it filters an
     * account's linked modes and is the pool offered by the selector dialog.
     */
    private HashMap hmInModeFullList = new HashMap(1);
    private HashMap hmInTypeFullList = new HashMap(1);
	
	/* Screen mode: 0 = add, 1 = update, 2 = delete */
	private int mode = 0;
	
	/**
	 * Both beans are built from the same double-clicked row: deleteBean keeps the stored values,
	 * used for the name comparison, the read-only check and deletion, while updateBean receives
	 * the edits. Both become null when setScreenMode enters mode 0.
	 */
	private YIAccountBean deleteBean = null;
	private YIAccountBean updateBean = null;
    
    /**
     * Creates and shows the frame; the data loads must run before clearScreen, and clearScreen
     * before the frame is shown.
     */
    public FrmAccountYI() {
    	
    	// Fixed for this frame, so every query and insert here concerns yearly-income accounts
    	// only.
    	this.accountType = IFormat.YEARLY_INCOME;
        String accountTitle = ScreenDetails.getScreenName(screenId);
        
        // With a null layout nothing is resized, so each component below needs explicit setBounds
        // values inside the 580 by 495 frame.
        this.getContentPane().setLayout(null);
        this.setBackground(FRAME_BG);
        this.setForeground(FRAME_FG);
        this.setSize(580, 495);
        this.setLocation(290, 200);
        
        lblAccType.setText(accountTitle);
		lblAccType.setBounds(10, 10, 560, 30);
		lblAccType.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccType.setFont(GUIManager.getTitleFont());
        
		// Etched panel holding the entry fields; the bounds of its children are relative to this
		// panel, not to the frame.
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 50, 550, 140);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblAccName.setBounds(10, 10, 90, 20);
		txtAccName.setBounds(100, 10, 165, 20);
		
		lblAccDesc.setBounds(280, 10, 90, 20);
		txtAccDesc.setBounds(370, 10, 165, 20);
		
        lblCurrency.setBounds(10, 40, 90, 20);
		lstCurrency.setBounds(100, 40, 165, 20);
		
		lblStatus.setBounds(280, 40, 90, 20);
		rbActive.setBounds(370, 40, 80, 20);
		rbInActive.setBounds(450, 40, 80, 20);
		
		lblIncomeMode.setBounds(10, 70, 90, 20);
		// The lists scroll vertically at all times so their 60-pixel height can show more entries
		// than fit.
		JScrollPane spInMode = new JScrollPane(lstIncomeMode);
		spInMode.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		spInMode.setBounds(100, 70, 140, 60);
		btnIncomeMode.setBounds(245, 70, 20, 20);

		lblIncomeType.setBounds(280, 70, 90, 20);
		JScrollPane spInType = new JScrollPane(lstIncomeType);
		spInType.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		spInType.setBounds(370, 70, 140, 60);
		btnIncomeType.setBounds(515, 70, 20, 20);

		// Bottom row of mode radios and action buttons, placed below the table's scroll pane,
		// which ends at y = 400.
		rbUpdate.setBounds(185, 420, 70, 20);
		rbDelete.setBounds(260, 420, 70, 20);
		btnAdd.setBounds(335, 420, 75, 20);
		btnClear.setBounds(415, 420, 70, 20);
		btnClose.setBounds(490, 420, 70, 20);
		
    	/* Table columns */
        String[] colNames = {"Account Id", 
        		 			 "Account Type", 
        		 			 "Account Name", 
        		 			 "Currency" , 
        		 			 "Currency Id",
        		 			 "Status",
        		 			 "Account Desc"};

        // Column keys for TableLayoutPopup, in the same order as the display names and COL_
        // constants.
        String[] tlpColNames = {"ACCOUNT_ID", 
        						"ACCOUNT_TYPE", 
        						"ACCOUNT_NAME", 
        						"CURRENCY", 
        						"CURRENCY_ID",
        						"STATUS",
        						"ACCOUNT_DESC"};

        // The three system columns (id, type and currency id) are the ones also given width 0 in
        // colWidth.
        Integer[] tlpColType = new Integer[]{TLP_SYSTEM_COLUMN,
	        								 TLP_SYSTEM_COLUMN,
	        								 TLP_USER_COLUMN,
	        								 TLP_USER_COLUMN,
	        								 TLP_SYSTEM_COLUMN,
	        								 TLP_USER_COLUMN,
	        								 TLP_USER_COLUMN};

       	// A width of 0 hides the id, type and currency-id columns while their values stay in each
       	// row for the code to read.
       	int[] colWidth = new int[]{0, 0, 170, 80, 0, 80, 220};

       	Class[] colTypes = new Class[] {Integer.class, 
       									Integer.class, 
       									String.class, 
       									String.class, 
       									Integer.class, 
       									String.class, 
       									String.class};
        
        // The table's model must be a TableSorter, because the cast on the next line and every
        // later row operation rely on it.
        table = new JMultilist(colNames, colTypes);
        table.setColumnWidth(colWidth);
        sorter = (TableSorter) table.getModel();
        
        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 220, 550, 180);
        
        cbShowActiveOnly.setBounds(400, 195, 160, 20);
        
        getContentPane().add(lblAccType);
        
        panel.add(lblAccName);
        panel.add(txtAccName);
        
        panel.add(lblAccDesc);
        panel.add(txtAccDesc);
        
		panel.add(lblIncomeMode);
		panel.add(spInMode);
		panel.add(btnIncomeMode);
		
		panel.add(lblIncomeType);
		panel.add(spInType);
		panel.add(btnIncomeType);
        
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
        
        // One group for the mode radios and one for status, so each pair behaves as a single
        // choice.
        ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		
		this.setTitle(accountTitle);
		
        // Read before loadMultilistData, because that method checks this box to decide whether to
        // select all records.
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        
        // Currency loads first so the combo is filled; the two full lists load before any row can
        // be double-clicked, since getAcccountIncomeModes and getAcccountIncomeTypes filter
        // through them.
        loadCurrencyData();
        loadMultilistData();
        loadIncomeModeData();
        loadIncomeTypeData();
        
        // Puts the screen in add mode with empty fields and no currency selected before the frame
        // appears.
        clearScreen();
        this.show();
        
        registerListener();
		TableLayoutPopup tlp = new TableLayoutPopup(this, table, scrollPane, screenId, 
													ScreenDetails.TBL_MAIN, tlpColNames, colNames,
													tlpColType, colWidth, false);
    }
    
	/**
	 * This method loads income mode data for the selection.
	 */
	private void loadIncomeModeData() {
		// Replaces hmInModeFullList only after the select succeeds, so if the query throws, the
		// earlier map stays and message 5001 is shown with "Income Mode".
		try {
			List vInModeDetails = new Vector(10);
		    IncomeModeBean bean = new IncomeModeBean();
		    bean.setSelectAll(true);
		    bean.setAppendQuery("order by expense_mode");
			vInModeDetails = FASqlExecutor.select(bean);
			
			int iLen = vInModeDetails.size();
			// A fresh map, so modes that were deleted or made inactive since the last load
			// disappear from the pool.
			hmInModeFullList = new HashMap(iLen);
			for (int i = 0; i < iLen; i++) {
				bean = (IncomeModeBean) vInModeDetails.get(i);
				// Inactive modes are skipped, so an account linked only to inactive modes shows an
				// empty list.
				if (bean.isActive()) {
					hmInModeFullList.put(bean.getIncomeModeId(), bean.getIncomeMode());
				}
			}
		} catch (FAException faEx) {

			String[] sParams = new String[]{"Income Mode"};
			MessageBox.showMessage(this,
					5001,
					sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * This method loads currency data for the selection.
	 */
	private void loadCurrencyData() {
	    // Emptied first; FAUtil.loadCurrency then fills both the combo and this vector from the
	    // current currency data.
	    this.vCurrencyCode.clear();
		FAUtil.loadCurrency(this, this.lstCurrency, this.vCurrencyCode);
	}
    
	/**
	 * This method loads multilist data for the selection.
	 */
	private void loadMultilistData() {
    	// Empties the table and refills it with this account type's rows ordered by name; on
    	// failure the table stays empty and message 5001 names "Multilist".
    	try {
			this.sorter.removeAllRows();
			
			YIAccountBean bean = new YIAccountBean();
			bean.setAccountTypeId(this.accountType);
			bean.setAppendQuery("order by account_name");
			
			// selectAll is set only when the box is unticked; with it ticked the bean's default
			// select is used.
			if (!cbShowActiveOnly.isSelected()) {
			    bean.setSelectAll(true);
			}
			
			List data = FASqlExecutor.select(bean);
			
			int len = data.size();
			for (int i = 0; i < len; i++) {
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				this.sorter.addRow(rowData);
			}
			// Runs after every row is added, because row colours are assigned by row index.
			paintInActiveRows();
		} catch (FAException faEx) {
		    
			String[] sParams = new String[]{"Multilist"};
			MessageBox.showMessage(this,
								   5001, 
								   sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * This method loads income type data for the selection.
	 */
	private void loadIncomeTypeData() {
		try {
			List vInTypeDetails = new Vector(10);
		    IncomeTypeBean bean = new IncomeTypeBean();
		    bean.setSelectAll(true);
		    bean.setAppendQuery("order by income_type");
			vInTypeDetails = FASqlExecutor.select(bean);
			
			int iLen = vInTypeDetails.size();
			hmInTypeFullList = new HashMap(iLen);
			for (int i = 0; i < iLen; i++) {
				bean = (IncomeTypeBean) vInTypeDetails.get(i);
				if (bean.isActive()) {
					hmInTypeFullList.put(bean.getIncomeTypeId(), bean.getIncomeType());
				}
			}
		} catch (FAException faEx) {

			String[] sParams = new String[]{"Income Type"};
			MessageBox.showMessage(this,
					5001,
					sParams);
			faEx.printStackTrace();
		}
	}

	/*****************************************************************************
	 * ++++++++++++++++++++++++++ LISTENER METHODS ++++++++++++++++++++++++++++++
	 *****************************************************************************/
	
	/**
	 * This method refreshes the Income Mode list based on income mode data change.
	 * 
	 * @param rEvent the data refresh event
	 */
	public void refreshForIncomeModeDataChange(RefreshEvent rEvent) {
		loadIncomeModeData();
		
		// The list model is rebuilt from toList, and ids no longer present are removed from
		// hmInModeList itself.
		HashMap toList = new HashMap(this.hmInModeList.size());
		// Removing through the iterator avoids a ConcurrentModificationException. Example: if the
		// selection is {3=Cash, 7=Bank} and mode 7 was deactivated, the reloaded full list has no
		// 7, so 7 is removed and only the name for 3 is shown.
		Set seList = this.hmInModeList.keySet();
		Iterator itList = seList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = this.hmInModeFullList.get(key);
			if (value != null) {
				toList.put(key, value);
			} else {
				itList.remove();
			}
		}
		// The list is filled from toList, whose names come from the reloaded full list, so a
		// renamed mode shows its new name.
		populateList(mdlIncomeMode, toList);
	}
	
	/**
	 * This method refreshes the Income Type list based on income type data change.
	 * 
	 * @param rEvent the data refresh event
	 */
	public void refreshForIncomeTypeDataChange(RefreshEvent rEvent) {
		loadIncomeTypeData();
		
		HashMap toList = new HashMap(this.hmInTypeList.size());
		Set seList = this.hmInTypeList.keySet();
		Iterator itList = seList.iterator();
		while (itList.hasNext()) {
			Object key = itList.next();
			Object value = this.hmInTypeFullList.get(key);
			if (value != null) {
				toList.put(key, value);
			} else {
				itList.remove();
			}
		}
		populateList(mdlIncomeType, toList);
	}
	
	/**
	 * This method refresh the Currency combo box based on currency data change.
	 * 
	 * @param rEvent the data refresh event
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
	    // Selection index and text are read before loadCurrencyData refills the combo.
	    int iIndex = lstCurrency.getSelectedIndex();
	    String sOptionText = (String) lstCurrency.getSelectedItem();
	    
	    loadCurrencyData();
	    // Updates the currency symbols already shown in the table before the combo selection is
	    // restored.
	    refreshTableCurrency();
	    // If nothing was selected, the refilled combo is left with no selection.
	    if (iIndex < 0) {
	        lstCurrency.setSelectedIndex(-1);//no item selected is currently situation
	        return;
	    }
	    // If the chosen currency no longer exists, message 1032 is shown and the window closes,
	    // dropping any unsaved entry.
	    if (!SystemCodeCache.isCurrencyExists(sOptionText)) {
	        lstCurrency.setSelectedIndex(-1);//selected one is deleted
	        MessageBox.showMessage(this, 1032);
	        closeWindow();
	        return;
	    }
	    // Reselected by text, not index, because the refill can move the currency to a different
	    // position.
	    lstCurrency.setSelectedItem(sOptionText);
	}

	/**
	 * Refresh currency data name in multi list on any changes to currency data
	 */
	private void refreshTableCurrency() {
		// Each row's hidden currency id is looked up in SystemCodeCache, and the current symbol is
		// written into the Currency column at the row's view index, so renamed currencies show at
		// once.
		int iRowCnt = this.sorter.getRowCount();
		Object[] rowData = null;
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[COL_CURRENCY_ID]), sorter.getRowViewIndex(i), COL_CURRENCY);
		}
	}

	/**
	 * This method implements the tableSelectionChanged of 
	 * MultilistSelectionListener.
	 * 
	 * @param e - EventObject as parameter.
	 * @param clickCount - the number of mouse clicks
	 * @param selectedRow - the selected row position
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
	    // Only a double-click on the table loads a row; single clicks leave the screen as it is.
	    if (e.getSource() == table && clickCount == 2) {
	        Object[] rowData = sorter.getRow(selectedRow);

	        // deleteBean keeps the row exactly as stored, while updateBean starts as an identical
	        // copy that will later receive the edits.
	        this.deleteBean = new YIAccountBean();
	        this.deleteBean.setAccountId((Integer) rowData[COL_ID]);
	        this.deleteBean.setAccountTypeId((Integer) rowData[COL_TYPE_ID]);
	        this.deleteBean.setAccountName((String) rowData[COL_NAME]);
	        this.deleteBean.setCurrencyId((Integer) rowData[COL_CURRENCY_ID]);
	        // The status column holds text, so the String form of setActive is used here, while
	        // updateBeanData uses the boolean form.
	        this.deleteBean.setActive((String)rowData[COL_STATUS]);
	        this.deleteBean.setAccountDesc((String) rowData[COL_DESC]);

	        this.updateBean = new YIAccountBean();
	        this.updateBean.setAccountId((Integer) rowData[COL_ID]);
	        this.updateBean.setAccountTypeId((Integer) rowData[COL_TYPE_ID]);
	        this.updateBean.setAccountName((String) rowData[COL_NAME]);
	        this.updateBean.setCurrencyId((Integer) rowData[COL_CURRENCY_ID]);
	        this.updateBean.setActive((String)rowData[COL_STATUS]);
	        this.updateBean.setAccountDesc((String) rowData[COL_DESC]);
	        
	        // Both beans are given the same map object that the field now refers to.
	        hmInModeList = getAcccountIncomeModes(this.deleteBean.getAccountId());
	        this.updateBean.setIncomeModeList(hmInModeList);
	        this.deleteBean.setIncomeModeList(hmInModeList);
	        
	        hmInTypeList = getAcccountIncomeTypes(this.deleteBean.getAccountId());
	        this.updateBean.setIncomeTypeList(hmInTypeList);
	        this.deleteBean.setIncomeTypeList(hmInTypeList);
	        
	        // Shows the row's stored values and switches to update mode, which disables the table
	        // so another row cannot be picked mid-edit.
	        populateScreen(this.deleteBean);
	        mode = 1;
	        setScreenMode();
	    }
	}

	/**
	 * Reads the mode ids linked to the account, ordered by mode name, and maps each to its name
	 * from hmInModeFullList. Example: links to ids 2 and 5 with only 2 active give {2=name}. If
	 * the select throws, message 5001 is shown and null is returned.
	 */
	private HashMap getAcccountIncomeModes(Integer iAccountId) {
		HashMap hmToList = null;
		try {
			String sqlQuery = new StringBuffer()
									.append("SELECT ")
									.append("ACCOUNT_ID, a.EXPENSE_MODE_ID FROM ACCOUNT_EXPENSE_MODE a, EXPENSE_MODE b ")
									.append("WHERE ACCOUNT_ID=")
									.append(iAccountId)
									.append(" AND a.EXPENSE_MODE_ID = b.EXPENSE_MODE_ID ORDER BY EXPENSE_MODE")
									.toString();
					
			AccountIncomeModeBean bean = new AccountIncomeModeBean();
			// The select is given an AccountIncomeModeBean, and its result elements are cast to
			// that class.
			List vDetails = FASqlExecutor.select(sqlQuery, bean);
			int iLen = vDetails.size();
			hmToList = new HashMap(iLen);
			for (int i = 0; i < iLen; i++) {
				bean = (AccountIncomeModeBean) vDetails.get(i);
				Integer iInModeId = bean.getIncomeModeId();
				
				Object value = hmInModeFullList.get(iInModeId);
				if (value != null) {
					hmToList.put(iInModeId, value);
				}
			}
			return hmToList;
		} catch (FAException faEx) {
			String[] sParams = new String[]{"Account Income Mode"};
			MessageBox.showMessage(this,
					5001,
					sParams);
			faEx.printStackTrace();
		}
		return hmToList;
	}

	/**
	 * Same pattern for income types: linked ids are kept only if present in hmInTypeList's active
	 * pool hmInTypeFullList, and null is returned after message 5001 when the query fails.
	 */
	private HashMap getAcccountIncomeTypes(Integer iAccountId) {
		HashMap hmToList = null;
		try {
			String sqlQuery = new StringBuffer()
									.append("SELECT ")
									.append("ACCOUNT_ID, a.INCOME_TYPE_ID FROM ACCOUNT_INCOME_TYPE a, INCOME_TYPE b ")
									.append("WHERE ACCOUNT_ID=")
									.append(iAccountId)
									.append(" AND a.INCOME_TYPE_ID = b.INCOME_TYPE_ID ORDER BY INCOME_TYPE")
									.toString();
					
			AccountIncomeTypeBean bean = new AccountIncomeTypeBean();
			List vDetails = FASqlExecutor.select(sqlQuery, bean);
			int iLen = vDetails.size();
			hmToList = new HashMap(iLen);
			for (int i = 0; i < iLen; i++) {
				bean = (AccountIncomeTypeBean) vDetails.get(i);
				Integer iInTypeId = bean.getIncomeTypeId();
				
				Object value = hmInTypeFullList.get(iInTypeId);
				if (value != null) {
					hmToList.put(iInTypeId, value);
				}
			}
			return hmToList;
		} catch (FAException faEx) {
			String[] sParams = new String[]{"Account Income Type"};
			MessageBox.showMessage(this,
					5001,
					sParams);
			faEx.printStackTrace();
		}
		return hmToList;
	}

	/**
	 * Copies the on-screen values into the given bean: trimmed name and description, the currency
	 * id behind the combo selection, the status radio, and the current mode and type maps.
	 */
	private void updateBeanData(YIAccountBean bean) {
	    bean.setAccountName(this.txtAccName.getText().trim());
	    bean.setAccountDesc(this.txtAccDesc.getText().trim());
	    bean.setCurrencyId(FAUtil.getListValue(this.lstCurrency, vCurrencyCode));
	    
		if (rbActive.isSelected()) {
			bean.setActive(true);
		} else {
			bean.setActive(false);
		}
		
		// The maps are set again because the selector dialog may have replaced the field maps with
		// new objects since the bean was built.
		bean.setIncomeModeList(hmInModeList);
		bean.setIncomeTypeList(hmInTypeList);
	}
    
	/**
	 * Method for Populate screen fields
	 * 
	 * @param bean - Bean Object
	 */
	private void populateScreen(YIAccountBean bean) {
	    // Fills the fields from the bean; a currency id not found in vCurrencyCode leaves whatever
	    // index FAUtil.getIndex returns.
	    txtAccName.setText(bean.getAccountName());
	    lstCurrency.setSelectedIndex(FAUtil.getIndex(bean.getCurrencyId(), this.vCurrencyCode));
	    txtAccDesc.setText(bean.getAccountDesc());

		if (bean.isActive()) {
			this.rbActive.setSelected(true);
			this.rbInActive.setSelected(false);
		} else {
			this.rbActive.setSelected(false);
			this.rbInActive.setSelected(true);
		}
		
		// After this the field maps and the bean's maps are the same objects, so later dialog
		// choices or clearScreen act on what the bean holds unless the field is reassigned first.
		hmInModeList = bean.getIncomeModeList();
		hmInTypeList = bean.getIncomeTypeList();
		
		populateList(mdlIncomeMode, hmInModeList);
		populateList(mdlIncomeType, hmInTypeList);
	}
	
	/**
	 * This method populates the data in the given sorted list box from the data 
	 * list. 
	 * 
	 * @param listBox the sorted list box component
	 * @param dataList the data list
	 */
	private void populateList(DefaultListModel listBox, HashMap dataList) {
		// Clears the model, then adds each name in the key order of the map that
		// FAUtil.sortMapByValue returns. Example: for {4=Salary, 1=Bonus} the two names appear in
		// that sorted order, and the ids are not shown.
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
	 * Method for Components Action Performed.
	 * 
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		// The Add button runs add, update or delete depending on mode; a mode other than 0, 1 or 2
		// does nothing.
		Object source = e.getSource();
		
		if (source == this.btnAdd) {
			if (mode == 0) {
				doActionForAdd();
			} else if (mode == 1){
				doActionForUpdate();
			} else if (mode == 2){
				doActionForDelete();
			}
		} else if (source == this.btnClear) {
		    clearScreen();
		} else if (source == this.btnClose) {
			closeWindow();
		} else if (source == this.btnIncomeMode) {
		    doActionForIncomeMode();
		} else if (source == this.btnIncomeType) {
		    doActionForIncomeType();
		}
	}

	/**
	 * Method for Components Item State Changed.
	 * 
	 * @param e the item event
	 */
	public void itemStateChanged(ItemEvent e) {
		// Item events fire for deselection too, and setScreenMode itself selects these radios, so
		// the isSelected and mode checks stop a handler from running again during setup.
		Object source = e.getSource();
		if (source == this.rbUpdate) {
		    if (rbUpdate.isSelected()) {
		        // setScreenMode selects rbUpdate while entering mode 1, and this early return
		        // keeps that event from reloading updateBean over the fields.
		        if (this.mode == 1) {
		            return;
		        }
		        // Shows updateBean, which holds the edits saved when the user last switched to
		        // delete, so switching back restores them.
		        populateScreen(this.updateBean);
		        this.mode = 1;
		        setScreenMode();
		    }
		} else if (source == this.rbDelete) {
		    if (rbDelete.isSelected()) {
		        if (this.mode == 2) {
		            return;
		        }
		        // Edits are saved into updateBean first, because the next line overwrites the
		        // fields with the stored values in deleteBean.
		        updateBeanData(this.updateBean);
		        populateScreen(this.deleteBean);
		        this.mode = 2;
		        setScreenMode();
		    }
		} else if (source == cbShowActiveOnly) {
			// Only reachable in add mode, since setScreenMode disables the box in modes 1 and 2.
			loadMultilistData();
		}
	}

	/**
	 * Method for Income Mode button action.
	 */
	private void doActionForIncomeMode() {
		// The dialog is read-only in delete mode or when the loaded account is stored as inactive;
		// deleteBean is null in add mode, so new accounts are editable.
		String sTitle = "Account Income Mode Configuration Screen";
		boolean readOnly = false;
		if (this.mode == 2 || 
			(this.deleteBean != null && !this.deleteBean.isActive())) {
		 	readOnly = true;
		}
		
		DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, readOnly,
												this.hmInModeFullList, this.hmInModeList,
												INCOME_MODE_TMPL, "income modes");
		dlgListSelector.showParentCenter();
		if (dlgListSelector.isSelectPressed()) {
			// Only a Select press replaces the map; the dialog's result becomes a new map object
			// that updateBeanData later puts into the bean.
			this.hmInModeList = (HashMap) dlgListSelector.getToList();
			populateList(mdlIncomeMode, this.hmInModeList);
		}
	}

	/**
	 * Method for Income Type button action.
	 */
	private void doActionForIncomeType() {
		// Same flow as doActionForIncomeMode, using the income type pool and selection.
		String sTitle = "Account Income Type Configuration Screen";
		boolean readOnly = false;
		if (this.mode == 2 || 
			(this.deleteBean != null && !this.deleteBean.isActive())) {
		 	readOnly = true;
		}
		
		DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, readOnly, 
												this.hmInTypeFullList, this.hmInTypeList,
												INCOME_TYPE_TMPL, "income types");
		dlgListSelector.showParentCenter();
		if (dlgListSelector.isSelectPressed()) {
			this.hmInTypeList = (HashMap) dlgListSelector.getToList();
			populateList(mdlIncomeType, this.hmInTypeList);
		}
	}
	
	
	/**
	 * Adds a new account together with its income modes and income types.
	 */
	private void doActionForAdd() {
        // Checks the entry, gives the new account the next id, inserts it with its mode and type
        // links through one database manager, and commits only if every insert count matches.
        FADataBaseManager dbManager = null;
		try {
            String accountName = txtAccName.getText().trim();
            // Validation runs first, so the duplicate query only runs for a non-blank name with a
            // currency selected.
            if (!doValidateData() || isDuplicate(accountName)) {
                return;
            }
            
            List rows = FASqlExecutor.select("SELECT MAX(ACCOUNT_ID) AS MAX_ID FROM FA_ACCOUNT_DETAILS");
            // MAX over an empty table yields no value and getCInt returns the given default null,
            // so the first account gets 1001; otherwise the id is max + 1, e.g. 1007 becomes 1008.
            Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
            if (maxId == null) {
                maxId = new Integer(1001);
            } else {
                maxId = new Integer(maxId.intValue() + 1);
            }
            
            YIAccountBean bean = new YIAccountBean();
            bean.setAccountId(maxId);
			bean.setAccountTypeId(this.accountType);
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
            updateBeanData(bean);
			
            // The same manager is passed to every insert so that the single commit at the end
            // covers the account and all its links.
            dbManager = FADataBaseManager.getInstance();
			int iRows = FASqlExecutor.insert(bean, dbManager);
			
			// Anything other than exactly one inserted row returns without commit, and the finally
			// block still releases the connection.
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer()
									.append(iRows)
									.append(" rows inserted in database (FA_ACCOUNT_DETAILS table).")
									.toString());
				return;
			}
			
			// Counts inserted link rows; with two modes chosen, toSize is 2 and the count must
			// reach 2 before type links are written.
			iRows = 0;
			HashMap toList = bean.getIncomeModeList();
			int toSize = toList.size();
			Set seList = toList.keySet();
			Iterator itList = seList.iterator();
			
			while (itList.hasNext()) {
				Integer id = (Integer) itList.next();
		
				AccountIncomeModeBean exModeBean = new AccountIncomeModeBean();
				exModeBean.setAccountId(maxId);
				exModeBean.setIncomeModeId(id);
				iRows += FASqlExecutor.insert(exModeBean, dbManager);
			}
	
			if (iRows != toSize) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer()
					.append(iRows)
					.append(" rows inserted in database (ACCOUNT_EXPENSE_MODE table). : ")
					.append(toSize).toString());
				return;
			}
			
			iRows = 0;
			toList = bean.getIncomeTypeList();
			toSize = toList.size();
			seList = toList.keySet();
			itList = seList.iterator();
			
			while (itList.hasNext()) {
				Integer id = (Integer) itList.next();
		
				AccountIncomeTypeBean exTypeBean = new AccountIncomeTypeBean();
				exTypeBean.setAccountId(maxId);
				exTypeBean.setIncomeTypeId(id);
				iRows += FASqlExecutor.insert(exTypeBean, dbManager);
			}
	
			// Commit happens only here, after the account, mode and type inserts all match their
			// expected counts.
			if (iRows == toSize) {
			    dbManager.commit();
	            MessageBox.showMessage(this, 101);
	            // The new row is appended to the model, so its position is the last row index
	            // converted to a view index; selecting it must come after clearScreen, which
	            // clears the selection.
	            this.sorter.addRow(bean.getRowData());
	            paintInActiveRows();
	            clearScreen();
	            this.sorter.setSelectedRow(this.sorter.getRowViewIndex(table.getRowCount() - 1));
	            // Notifies other screens; the first RefreshEvent argument is 0 here, 1 in update
	            // and 2 in delete.
	            GUIManager.fireFAAccountDataChange(new RefreshEvent(0, accountType, maxId));
	            return;
			}

			MessageBox.showMessage(this, 5000);
			FAUtil.debug(new StringBuffer()
							.append(iRows)
							.append(" rows inserted in database (ACCOUNT_INCOME_TYPE table). : ")
							.append(toSize).toString());
		} catch (FAException faEx) {
		    // Errors from rollback are ignored so that message 5000 is still shown and the
		    // connection is still released in finally.
		    try {
		        if (dbManager != null) {
			        dbManager.rollback();
		        }
		    } catch (FAException ex) {
		    }
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		} finally {
		    if (dbManager != null) {
		        dbManager.releaseConnection();
		    }
		}
	}
	
	/**
	 * Updates the selected account together with its income modes and income types.
	 */
	private void doActionForUpdate() {
        // Saves edits to the loaded account and replaces its mode and type links, using the same
        // count checks and single commit as add.
        FADataBaseManager dbManager = null;
		try {
            if (!doValidateData()) {
                return;
            }
            
		    String accountName = txtAccName.getText().trim();
		    // The duplicate check runs only when the name differs from the stored one; otherwise
		    // the account's own row would count as a duplicate.
		    if (!accountName.equals(this.deleteBean.getAccountName()) &&
		        isDuplicate(accountName)) {
		        return;
		    }
		    
			Integer iFAAccountId = this.updateBean.getAccountId();
			this.updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			this.updateBean.setAccountTypeId(this.accountType);
			updateBeanData(this.updateBean);
			
            dbManager = FADataBaseManager.getInstance();
			int iRows = FASqlExecutor.updateAll(this.updateBean, dbManager);
			
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer()
									.append(iRows)
									.append(" rows updated in database.")
									.toString());
				return;
			}
			
			// All existing mode links for the account are deleted and the current selection is
			// inserted again; the delete count is not checked because an account can have no
			// links.
			AccountIncomeModeBean exModeBean = new AccountIncomeModeBean();
			exModeBean.setAccountId(this.updateBean.getAccountId());
			FASqlExecutor.delete(exModeBean, dbManager);
			
			iRows = 0;
			HashMap toList = this.updateBean.getIncomeModeList();
			int toSize = toList.size();
			Set seList = toList.keySet();
			Iterator itList = seList.iterator();
			
			while (itList.hasNext()) {
				Integer id = (Integer) itList.next();
		
				exModeBean = new AccountIncomeModeBean();
				exModeBean.setAccountId(this.updateBean.getAccountId());
				exModeBean.setIncomeModeId(id);
				iRows += FASqlExecutor.insert(exModeBean, dbManager);
			}
	
			if (iRows != toSize) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer()
					.append(iRows)
					.append(" rows inserted in database (ACCOUNT_EXPENSE_MODE table). : ")
					.append(toSize).toString());
				return;
			}
			
			// Type links are replaced the same way, in the same uncommitted unit of work.
			AccountIncomeTypeBean exTypeBean = new AccountIncomeTypeBean();
			exTypeBean.setAccountId(this.updateBean.getAccountId());
			FASqlExecutor.delete(exTypeBean, dbManager);
			
			iRows = 0;
			toList = this.updateBean.getIncomeTypeList();
			toSize = toList.size();
			seList = toList.keySet();
			itList = seList.iterator();
			
			while (itList.hasNext()) {
				Integer id = (Integer) itList.next();
		
				exTypeBean = new AccountIncomeTypeBean();
				exTypeBean.setAccountId(this.updateBean.getAccountId());
				exTypeBean.setIncomeTypeId(id);
				iRows += FASqlExecutor.insert(exTypeBean, dbManager);
			}
	
			if (iRows == toSize) {
			    dbManager.commit();
			    
				MessageBox.showMessage(this, 102); 
				
				// The selected view row is read before clearScreen clears the selection, converted
				// to a model index for updateRow, and reselected afterwards.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = this.sorter.getRowModelIndex(viewRowIndex);
				this.sorter.updateRow(selectedRow, this.updateBean.getRowData());
				paintInActiveRows();
				clearScreen();
				this.sorter.setSelectedRow(viewRowIndex);
	            GUIManager.fireFAAccountDataChange(new RefreshEvent(1, accountType, iFAAccountId));
				return;
			}

			MessageBox.showMessage(this, 5000);
			FAUtil.debug(new StringBuffer()
				.append(iRows)
				.append(" rows inserted in database (ACCOUNT_EXPENSE_TYPE table) : ")
				.append(toSize).toString());
		} catch (FAException faEx) {
		    try {
		        if (dbManager != null) {
			        dbManager.rollback();
		        }
		    } catch (FAException ex) {
		    }
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		} finally {
		    if (dbManager != null) {
		        dbManager.releaseConnection();
		    }
		}
	}

	/**
	 * Deletes the selected account together with its income modes and income types.
	 */
	private void doActionForDelete() {
        // Deletes the loaded account after a confirmation, a check that no yearly-income details
        // use it, and a second prompt from FAUtil.checkForDeletePrompt.
        FADataBaseManager dbManager = null;
		try {
			String[] sParams = new String[]{"Account '" + this.deleteBean.getAccountName() + "'"};
			boolean bDelete = MessageBox.showConfirmMessage(this,
					3001,
					sParams);

			if (!bDelete) { //Cancelled
				return;
			}

			if (!isDeletePossible()) {
			    return;
			}
			
			if (!FAUtil.checkForDeletePrompt(this)) {
				return;
			}

			YIAccountBean bean = new YIAccountBean();
			bean.setAccountId(this.deleteBean.getAccountId());
			
            dbManager = FADataBaseManager.getInstance();
			// Link rows are deleted only when exactly one account row was removed; their counts
			// are not checked, since zero links is valid.
			int iRows = FASqlExecutor.delete(bean, dbManager);
			
			if (iRows == 1) {
				AccountIncomeModeBean exModeBean = new AccountIncomeModeBean();
				exModeBean.setAccountId(this.deleteBean.getAccountId());
				FASqlExecutor.delete(exModeBean, dbManager);
				
				AccountIncomeTypeBean exTypeBean = new AccountIncomeTypeBean();
				exTypeBean.setAccountId(this.deleteBean.getAccountId());
				FASqlExecutor.delete(exTypeBean, dbManager);

	            dbManager.commit();
				MessageBox.showMessage(this, 103);
				// The selected row is mapped to its model index before removal, and this happens
				// before clearScreen clears the selection.
				int selectedRow = this.sorter.getRowModelIndex(table.getSelectedRow());
				this.sorter.removeRow(selectedRow);
				paintInActiveRows();
				clearScreen();
				
	            GUIManager.fireFAAccountDataChange(new RefreshEvent(2, accountType, bean.getAccountId()));
				return;
			}
			
			MessageBox.showMessage(this, 5000); 
			FAUtil.debug(new StringBuffer()
								.append(iRows)
								.append(" rows deleted in database.")
								.toString());
		} catch(FAException faEx) {
		    try {
		        if (dbManager != null) {
			        dbManager.rollback();
		        }
		    } catch (FAException ex) {
		    }
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		} finally {
		    if (dbManager != null) {
		        dbManager.releaseConnection();
		    }
		}
	}

    /**
     * This method validates the existence of a record.
     * 
     * @param accountName the account name
     * @return an indicator for the existence of the record
     * @throws FAException in the event of error
     */
    private boolean isDuplicate(String accountName) throws FAException {
        // Counts rows in FA_ACCOUNT_DETAILS whose name equals the given name exactly, with no
        // account-type filter, after DBUtil.escapeForDB; a query failure propagates as FAException
        // to the caller's catch.
        List rows = FASqlExecutor.select(new StringBuffer()
                                                .append("SELECT COUNT(*) AS COUNT ")
                                                .append("FROM FA_ACCOUNT_DETAILS WHERE ACCOUNT_NAME='")
                                                .append(DBUtil.escapeForDB(accountName))
                                                .append("'")
                                                .toString());
        
        // A count above zero shows message 4020 with the field label and name, moves focus to the
        // name field, and reports a duplicate.
        if (FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0) {
            String[] sParams = new String[]{"Account Name", accountName};
            MessageBox.showMessage(this, 4020, sParams);
            this.txtAccName.requestFocus();
            return true;
        }
        return false;
    }
	
	/**
     * This method checks whether deletion is possible or not.
     * 
     * @return boolean value indicating deletion possible or not
     */
    private boolean isDeletePossible() throws FAException {
    	// Blocks deletion while any YI_DETAILS row references the account, showing message 1010
    	// with the account name and the details screen name.
    	String[] sParams = new String[2];
    	sParams[0] = this.deleteBean.getAccountName();
    	
        String sqlStr = "SELECT COUNT(*) AS COUNT FROM YI_DETAILS WHERE ACCOUNT_ID=" 
                        + this.deleteBean.getAccountId();
        List list = FASqlExecutor.select(sqlStr);
        HashMap hmData = (HashMap)list.get(0);
        if (FAUtil.getInt(hmData.get("COUNT")) > 0) {
        	sParams[1] = ScreenDetails.getScreenName(ScreenDetails.YI_DTLS);
        	MessageBox.showMessage(this, 1010, sParams);
        	return false;
        }
        return true;
    }
	
	/**
     * This method validates the data entered in the fields and returns an indicator.
     * 
     * @return a boolean representing success of failure of validations
     */
    private boolean doValidateData() {
        // Only the name and currency are required; the description may be blank, and the status
        // always has a selection.
        if (FAUtil.isBlankOrNull(this.txtAccName.getText())) {
            String[] sParams = new String[]{"Account Name"};
            MessageBox.showMessage(this, 4002, sParams);
	    	this.txtAccName.requestFocus();
            return false;
        }
        if (this.lstCurrency.getSelectedIndex() == -1) {
            String[] sParams = new String[]{"Currency"};
            MessageBox.showMessage(this, 4002, sParams);
	    	this.lstCurrency.requestFocus();
            return false;
        }
        
        return true;
    }
    
	/**
	 * This method set inactive rows as background and foreground color in table.
	 */
	private void paintInActiveRows() {
		// All colours are removed first so rows that became active, or shifted after a removal,
		// lose old highlighting; then every row whose status text is "In Active" is recoloured by
		// its index.
		this.table.removeAllFGColor();
		this.table.removeAllBGColor();
		
		int iRowCnt = this.sorter.getRowCount();
		Object[] rowData = null;
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			if ("In Active".equals((String)rowData[COL_STATUS])) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
    
    /**
	 * This method clears the screen and sets the screen mode to ADD mode.
	 */
	private void clearScreen() {
		// Clearing the selection and setting mode 0 before setScreenMode makes it drop both beans
		// and restore add-mode controls.
		this.table.clearSelection();
		this.mode = 0;
		setScreenMode();
		
		this.rbActive.setSelected(true);
		this.rbInActive.setSelected(false);
		this.mdlIncomeMode.clear();
		this.mdlIncomeType.clear();
		
		// These maps are emptied in place; after a double-click they are the same objects the
		// beans were given, and setScreenMode has just set those bean references to null.
		this.hmInModeList.clear();    
	    this.hmInTypeList.clear();

	    this.txtAccName.setText("");
	    this.txtAccDesc.setText("");
	    // No currency selected, which doValidateData rejects until the user picks one.
	    this.lstCurrency.setSelectedIndex(-1);
	}
	
	/**
	 * Method for Set Screen Mode
	 */
	private void setScreenMode() {
		// Every control is first reset to its add-mode state, then the branch for the current mode
		// narrows it, so entering any mode never inherits the previous mode's settings.
		this.txtAccName.setEditable(true);
		this.txtAccDesc.setEditable(true);
		
		this.lstCurrency.setEnabled(true);
	    this.table.setEnabled(true);
			        
	    // Deselecting these radios fires item events, which itemStateChanged ignores because it
	    // acts only on selection.
	    this.rbUpdate.setEnabled(false);
	    this.rbUpdate.setSelected(false);
	    this.rbDelete.setEnabled(false);
	    this.rbDelete.setSelected(false);
	    this.cbShowActiveOnly.setEnabled(true);
	    
	    this.lstIncomeMode.setEnabled(true);
	    this.lstIncomeType.setEnabled(true);
	    this.rbActive.setEnabled(true);
	    this.rbInActive.setEnabled(true);
	    
	    // Nulling the beans here means later read-only checks treat the screen as a new, editable
	    // account.
	    if (this.mode == 0) {
		    this.updateBean = null;
		    this.deleteBean = null;
	        this.btnAdd.setText("Add");
	        this.txtAccName.requestFocus();
	    } else if (this.mode == 1) {
		    this.btnAdd.setText("Update");
		    this.table.setEnabled(false);
		    
		    this.rbUpdate.setSelected(true);
		    this.rbUpdate.setEnabled(true);
		    this.rbDelete.setEnabled(true);

		    // In update mode the currency is fixed, so only name, description, status and the mode
		    // and type lists can change.
		    this.lstCurrency.setEnabled(false);
		    this.cbShowActiveOnly.setEnabled(false);
		    
		    this.txtAccName.requestFocus();
	    } else if (this.mode == 2) {
	        this.btnAdd.setText("Delete");
	        this.table.setEnabled(false);
	        
	        this.rbDelete.setSelected(true);
		    this.rbUpdate.setEnabled(true);
		    this.rbDelete.setEnabled(true);
		    this.rbActive.setEnabled(false);
		    this.rbInActive.setEnabled(false);

		    this.lstIncomeMode.setEnabled(false);
		    this.lstIncomeType.setEnabled(false);
		    
		    this.cbShowActiveOnly.setEnabled(false);
		    this.txtAccName.setEditable(false);
		    this.txtAccDesc.setEditable(false);
		    this.lstCurrency.setEnabled(false);
		    
		    this.btnAdd.requestFocus();
	    }
	}
	
	/**
	 * This method closes the screen.
	 */
	public void closeWindow() {
		// Asks GUIManager to close this frame before disposing it.
		GUIManager.closeFrmAccountYI();
		dispose();
	}
}
