/*
 * Shows the expense and income entries of one individual account in a sortable table, and lets the
 * user add, update or delete an entry, save or apply templates, bulk-load entries from a template,
 * and write the table to a text report. The constructor lays out the form, runs loadAccountData
 * (which also fills the table), loadTransTypeData and refreshExpenseModeData in that order, and
 * then clearScreen puts the form in add mode. The field mode (0 add, 1 update, 2 delete) drives
 * the Add button text, the radio buttons and setScreenMode, while updateBean and deleteBean hold
 * the entry being edited and are null in add mode. When a cut-off date is used, entries that pass
 * the cut-off test collapse into one last row with id -1, and showRowColor sums every row's amount
 * into the balance field. Refresh callbacks reload account, user and expense mode data when other
 * screens change them.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.IAAccountBean;
import com.java.financial.assistant.bean.IAAccountUserBean;
import com.java.financial.assistant.bean.IADetailsBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.bean.UserBean;
import com.java.financial.assistant.custom.components.CustomDecimal;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
  * This is a frame class , which shows the Expense/Income details. 
  * Users can Add/Update/Delete the transaction details. Also users can save the details to file.
*/
public class FrmIADetails extends BaseJFrame implements IFACommon, ITemplateBulkLoad {

    /**
     * Identifies this screen when looking up the title, the message parameters on account close,
     * and the saved table layout in TableLayoutPopup.
     */
    private static final Integer screenId = ScreenDetails.IA_DTLS;
	
	/**
	 * Title line above the form, set to "accountName [ userName ]" by loadAccountData and
	 * refreshForUserDataChange.
	 */
	private JLabel lblAccDetails = new JLabel();
	
	private JMandatoryLabel lblExpenseDate = new JMandatoryLabel("Expense Date : ");
	/**
	 * Made non-editable in the constructor, so the date changes only through the calendar dialog
	 * opened by btnDate, or when the code sets it.
	 */
	private JDateTextField txtExpenseDate = new JDateTextField(13);
	private JImageButton btnDate = new JImageButton("com/java/financial/assistant/images/date.gif" , "Change Date");

	/**
	 * Clickable label; mouseClicked opens a short-lived popup that explains the sign of the
	 * balance.
	 */
	private JLink lblBalance = new JLink("Balance : ");
	/**
	 * Holds the formatted sum of the amount column of all rows, written by showRowColor and read
	 * back by mouseClicked and doActionForSaveToFile.
	 */
	private JStringTextField txtBalance = new JStringTextField(20);
	private JLabel lblCurrency1 = new JLabel();

	private JLabel lblAmount = new JLabel("Amount : ");
	/**
	 * The amount is typed as a positive number; updateBeanData gives it a negative sign when the
	 * transaction type id is 102.
	 */
	private JNumberTextField txtAmount = new JNumberTextField(8,3);
	private JLabel lblCurrency2 = new JLabel();
	
	private JLabel lblExpenseMode = new JLabel("Expense Mode : ");
	/**
	 * Index 0 is always a blank entry added by loadExpenseModeData, so a selected index above 0
	 * means a real mode; the other items are active modes linked to this account.
	 */
	private JComboBoxField lstExpenseMode = new JComboBoxField();
	
	private JMandatoryLabel lblTransType = new JMandatoryLabel("Transaction Type : ");
	/**
	 * Has no blank entry, so index -1 means no type is chosen; item positions match the ids in
	 * vTrTypeDetails.
	 */
	private JComboBoxField lstTransType = new JComboBoxField();
	/**
	 * Read-only sentence written by setTransTypeDesc that says whether the account user gives or
	 * receives the amount.
	 */
	private JStringTextField txtTransDesc = new JStringTextField(100);
	
	private JLabel lblExpenseDesc = new JLabel("Expense Desc : ");
	private JStringTextField txtExpenseDesc = new JStringTextField(100);

	private JMultilist table;
	/**
	 * Model of table; view row indexes must be converted with getRowModelIndex or getRowViewIndex,
	 * because sorting changes the view order.
	 */
	private TableSorter sorter;
	
	/**
	 * Both radio buttons are enabled only in update or delete mode; switching between them is
	 * handled in itemStateChanged.
	 */
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");

	private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");
    private JButton btnSaveToFile = new JButton("Save To File");
	
	private JFileChooser fileChooser = new JFileChooser();

	private String currency = "";
	private String accountName = "";
	private String accountDesc = "";
	private boolean accActive = true;
	
	/**
	 * Null when the frame was opened with useCutOffDate false; otherwise it comes from the account
	 * user row, and it decides whether a "Previous Balance" row exists.
	 */
	private Calendar cutOffDate = null;
	/**
	 * Id of the user linked to this account; refreshForUserDataChange compares incoming events
	 * against it.
	 */
	private Integer accUserId = null;
	private String accUserName = "";
	/**
	 * When false, setScreenMode disables every input and the Add button.
	 */
	private boolean accUserActive = true;
	
	private Integer accountId = null;

	/**
	 * Ids of the expense modes linked to this account; used to filter the mode list, template
	 * values and bulk-load rows.
	 */
	private HashSet hsExModeIdList = new HashSet(1);
	/**
	 * Every expense mode bean, active or not, ordered by name; used to turn a mode id into a name
	 * and back, so old rows keep their mode name even when the mode is no longer offered.
	 */
	private List vExModeFullList = new Vector(1);
	/**
	 * Transaction type ids in the same order as the items of lstTransType; FAUtil.getListValue
	 * reads the id at the selected position.
	 */
	private List vTrTypeDetails = new Vector(1);
	
	/**
	 * Formats report amounts with grouping and two decimals, for example 1234.5 becomes
	 * "1,234.50".
	 */
	private NumberFormat formater = new DecimalFormat("##,##0.00");
	
	/**
	 * One calendar dialog is created once and reused by every click on btnDate.
	 */
	private JCalendar calendar;

	/**
	 * Set from the constructor argument; loadAccountData reads it each time it reloads the
	 * account.
	 */
	private boolean bUseCutOffDate = true;
	//  0 = add , 1 = update , 2 = delete
	private int	mode = 0;										

	/**
	 * Copy of the entry as it was loaded; shown in delete mode, and its id picks the database row
	 * that is deleted.
	 */
	private IADetailsBean deleteBean = null; 
	/**
	 * Working copy of the entry being edited; updateBeanData writes the screen values into it
	 * before saving, and when the user switches to delete mode.
	 */
	private IADetailsBean updateBean = null; 

	/**
	 *  Creates new form. 
	 *  @parm <code>Integer</code> account Id
	 *  @parm <code>boolean</code> true if cut off date will be used for this frame to load data
	 */
	public FrmIADetails(Integer accId , boolean useCutOffDate) {
		// The account id must be stored before the load calls further down, because every query in
		// this frame filters on it.
		accountId = accId;
		bUseCutOffDate = useCutOffDate;

		String accountTitle = ScreenDetails.getScreenName(screenId);

        // A null layout means each component is placed by the absolute bounds given below.
        getContentPane().setLayout(null);

        setBackground(IFACommon.FRAME_BG);
        setForeground(IFACommon.FRAME_FG);
        setSize(590 , 600);
        setLocation(150 , 50);
        
		 //  Create all components
		lblAccDetails.setBounds(10 , 10 , 560 , 30);
		lblAccDetails.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccDetails.setFont(GUIManager.getTitleFont());
		
   	    JPanel panel = new JPanel(null);        
		panel.setBounds(10 , 50 , 560 , 130);
		panel.setBorder(BorderFactory.createEtchedBorder());
        
		lblExpenseDate.setBounds(10 , 10 , 100 , 20);
		txtExpenseDate.setBounds(110 , 10 , 95 , 20);
		// Typing is blocked so the date cannot be left in a half-typed state; doValidateData still
		// checks that it is not blank.
		txtExpenseDate.setEditable(false);
		btnDate.setBounds(210 , 9 , 22 , 22);

		lblBalance.setBounds(330 , 10 , 60 , 20);
		txtBalance.setBounds(390 , 10 , 100 , 20);
		txtBalance.setEditable(false);
		txtBalance.setForeground(IMP_TXT_VAL_FG);
		lblCurrency1.setBounds(495 , 10 , 55 , 20);
		lblCurrency1.setForeground(LBL_BORDER_GRAY);
		lblCurrency1.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));

		lblAmount.setBounds(10 , 40 , 100 , 20);
		txtAmount.setBounds(110 , 40 , 95 , 20);
		lblCurrency2.setBounds(210 , 40 , 55 , 20);
		lblCurrency2.setForeground(LBL_BORDER_GRAY);
		lblCurrency2.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		lblExpenseMode.setBounds(300 , 40 , 90 , 20);
		lstExpenseMode.setBounds(390 , 40 , 160 , 20);

		lblTransType.setBounds(10 , 70 , 100 , 20);
		lstTransType.setBounds(110 , 70 , 160 , 20);
		txtTransDesc.setBounds(280 , 70 , 270 , 20);
		txtTransDesc.setFont(new Font("Vardana" , Font.PLAIN , 11));
		txtTransDesc.setBorder(BorderFactory.createLineBorder(LBL_BORDER_BLK));
		// Only setTransTypeDesc fills this field; the user cannot edit it.
		txtTransDesc.setEditable(false);
		txtTransDesc.setForeground(IMP_TXT_VAL_FG);

		lblExpenseDesc.setBounds(10 , 100 , 100 , 20);
		txtExpenseDesc.setBounds(110 , 100 , 440 , 20);

		// The dialog is built once here; doActionForDate passes it the date to show each time it
		// opens.
		calendar = new JCalendar(this , "Expense Date" , true);

		rbUpdate.setBounds(180 , 530 , 70 , 20);
		rbDelete.setBounds(265 , 530 , 70 , 20);

		btnAdd.setBounds(345 , 530 , 75 , 20);
	    btnClear.setBounds(425 , 530 , 70 , 20);
	    btnClose.setBounds(500 , 530 , 70 , 20);
	    btnSaveToFile.setBounds(10 , 530 , 110 , 20);

		//  Create Column data for Multilist
		String[] colNames = {"Expense Id" , "Expense Date" , "Amount" , "Expense Mode" , 
							 "Expense Mode Id", "Transaction Type" , "Transaction Type Id" , 
							 "Expense Description"};

		// Column keys for the layout popup, kept in the same order as colNames.
		String[] tlpColNames = { "EXPENSE_ID", "EXPENSE_DATE" , 
			"AMOUNT" , "EXPENSE_MODE" , "EXPENSE_MODE_ID" ,
			"TRANSACTION_TYPE" , "TRANSACTION_TYPE_ID" , 
			"EXPENSE_DESCRIPTION" };

		// Id columns (0, 4 and 6) are system columns and have width 0 in colWidth, so they stay
		// hidden while their values still travel with each row.
		Integer[] tlpColType = { TLP_SYSTEM_COLUMN , TLP_USER_COLUMN , TLP_USER_COLUMN , 
								 TLP_USER_COLUMN , TLP_SYSTEM_COLUMN , TLP_USER_COLUMN ,
								 TLP_SYSTEM_COLUMN , TLP_USER_COLUMN }; 

		int[] colWidth = {0 , 100 , 80 , 100 , 0 , 100 , 0 , 250};

		// Row layout used across the frame: 0 expense id, 1 date, 2 signed amount, 3 mode name, 4
		// mode id, 5 transaction type name, 6 transaction type id, 7 description.
		Class colClasses[] = {Integer.class , Date.class , Double.class , String.class , Integer.class , String.class , Integer.class , String.class};
		 
		//  Create multilist component
		table = new JMultilist(colNames,colClasses);
		table.setColumnWidth(colWidth);
		table.setColorCellRenderer();
		// The JMultilist model is a TableSorter; every row add, update and remove in this frame
		// goes through this reference.
		sorter = (TableSorter)table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);

		getContentPane().add(scrollPane);
		scrollPane.setBounds(10 , 215 , 560 , 300);
		
		// Template panel from the base frame, holding the template label and the open, save and
		// bulk-load buttons that actionPerformed and mouseClicked react to.
		JPanel templatePanel = getTemplatePanel(0);
		templatePanel.setBounds(10 , 187 , templatePanel.getPreferredSize().width , templatePanel.getPreferredSize().height);
		
		fileChooser.setFileFilter(new CustomFileFilter("txt" , "Text Files"));
		fileChooser.setLocation(50 , 50);

		//  Add all components to the container of the frame
		getContentPane().add(lblAccDetails);

		panel.add(lblExpenseDate);
		panel.add(txtExpenseDate);
		panel.add(btnDate);
		panel.add(lblBalance);
		panel.add(txtBalance);
		panel.add(lblCurrency1);
		panel.add(lblAmount);
		panel.add(txtAmount);
		panel.add(lblCurrency2);
		panel.add(lblExpenseMode);
		panel.add(lstExpenseMode);
		panel.add(lblTransType);
		panel.add(lstTransType);
		panel.add(txtTransDesc);
		panel.add(lblExpenseDesc);
		panel.add(txtExpenseDesc);

		getContentPane().add(panel);
		getContentPane().add(templatePanel);

		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);

		getContentPane().add(btnAdd);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);
        getContentPane().add(btnSaveToFile);

		// The group keeps at most one of Update and Delete selected.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
        // The loads below must run in this order: loadAccountData fills hsExModeIdList before
        // loadExpenseModeData filters on it, and at that point vExModeFullList is still empty
        // while rows are loaded, so refreshExpenseModeData rewrites column 3 afterwards.
        setTitle(accountTitle);

		//  Load account and user details
		loadAccountData();

		//  Load Transaction Types
		loadTransTypeData();

		//  Load Expense Mode (after the account's modes) and name each loaded row's mode
		refreshExpenseModeData();
		
        //  Clear the frame
        clearScreen(Calendar.getInstance());

        //  Show the frame
        show();

		// Listeners are registered only after the first data load, so filling the lists during
		// construction does not trigger handlers.
		registerListener();

        //  Add the table popup to the table
        new TableLayoutPopup(this , table , scrollPane , screenId , 
							 ScreenDetails.TBL_MAIN , tlpColNames , colNames , 
							 tlpColType , colWidth , false);
	}
    
	/**
	 * Loads one entry by id from the database, shows it in update mode and selects its table row;
	 * when no entry has the id it shows message 4027 and leaves the form unchanged.
	 */
	public void showExpenseForUpdate(Integer expenseId) {
		try{
			IADetailsBean bean = new IADetailsBean();
			bean.setExpenseId(expenseId);
			List data = FASqlExecutor.select(bean);
			if (data.size() == 0) {
				MessageBox.showMessage(this , 4027);
				return;
			}
			bean = (IADetailsBean)data.get(0);
			// clearScreen sets mode 0, which nulls both beans, so the beans must be built after
			// this call and not before.
			clearScreen(FAUtil.toCalendar(bean.getExpenseDate()));
			// The mode name is looked up in the full list, so an inactive or unlinked mode still
			// gets its name.
			String expenseMode = ExpenseModeBean.getExMode(bean.getExpenseModeId() , vExModeFullList);
			deleteBean = new IADetailsBean();
			deleteBean.setExpenseId(bean.getExpenseId());
			deleteBean.setExpenseDate(bean.getExpenseDate());
			deleteBean.setAmount(bean.getAmount());
			deleteBean.setExpenseMode(expenseMode);
			deleteBean.setExpenseModeId(bean.getExpenseModeId());
			deleteBean.setTransTypeId(bean.getTransTypeId());
			deleteBean.setExpenseDesc(bean.getExpenseDesc());

			updateBean = new IADetailsBean();
			updateBean.setExpenseId(bean.getExpenseId());
			updateBean.setExpenseDate(bean.getExpenseDate());
			updateBean.setAmount(bean.getAmount());
			updateBean.setExpenseMode(expenseMode);
			updateBean.setExpenseModeId(bean.getExpenseModeId());
			updateBean.setTransTypeId(bean.getTransTypeId());
			updateBean.setExpenseDesc(bean.getExpenseDesc());
			// Both beans hold the same values at this point, so either one could fill the screen.
			populateScreen(deleteBean);
			mode = 1;
			setScreenMode();
    		// findValueColumn returns the model row whose column 0 equals the id; that index is
    		// converted to a view index before the row is selected.
    		sorter.setSelectedRow(sorter.getRowViewIndex(sorter.findValueColumn(expenseId , 0)));
		}
		catch(FAException faEx)	{
			MessageBox.showMessage(this , 5000);
			faEx.printStackTrace();
		}		
	}
	
	/**
	 * Reloads the account user link, account, user and linked expense modes, then rebuilds the
	 * table; any FAException shows message 5001 and leaves the fields it had not yet reached as
	 * they were.
	 */
	private void loadAccountData() {
		try {		
			Calendar oldCutOffDate = cutOffDate;

			IAAccountUserBean accUserBean = new IAAccountUserBean();
			accUserBean.setAccountId(accountId);
			List userData = FASqlExecutor.select(accUserBean);
			// Exactly one user link row is required; zero or several raise an FAException that the
			// catch below reports.
			if (userData.size() != 1) {
				String exStr = "Could not find user details in IA_USER_DETAILS table for account id :"+accountId;
				throw new FAException(exStr);
			}
			accUserBean = (IAAccountUserBean)userData.get(0);
			accUserId = accUserBean.getUserId();
			// The cut-off date is taken from the user link row only when the frame uses cut-off
			// dates; otherwise it is set to null, so loadMultilistData adds no previous-balance
			// row.
			if (bUseCutOffDate)	cutOffDate = FAUtil.toCalendar(accUserBean.getCutOffDate());
			else cutOffDate = null;

			IAAccountBean bean = new IAAccountBean();
			bean.setSelectAll(true);
			bean.setAccountId(accountId);
			List data = FASqlExecutor.select(bean);
			// The account must also match exactly one row.
			if (data.size() != 1) {
				String exStr = "Could not find user details in FA_ACCOUNT_DETAILS table for account id :"+accountId;
				throw new FAException(exStr);
			}
			bean = (IAAccountBean)data.get(0);
			accountName = bean.getAccountName();
			accountDesc = bean.getAccountDesc();
			currency = bean.getCurrency();
			accActive = bean.isActive();
											
			UserBean userBean = getUserBean(accUserId);
			accUserName = userBean.getUserName();
			accUserActive = userBean.isActive();
				
			//  If the user is inactive then bring the frame up and show a message
			if (!accUserActive) {
				setState(Frame.NORMAL);
				setVisible(true);
				String[] sParams = {accUserName};
				MessageBox.showMessage(this , 1004 , sParams);
			}
				
			String subTitle = accountName + " [ " + accUserName + " ] ";
			lblAccDetails.setText(subTitle);
			// The leading space separates the currency text from the border of the label.
			lblCurrency1.setText(" "+currency);
			lblCurrency2.setText(" "+currency);
	
			AccountExpenseModeBean accBean = new AccountExpenseModeBean();
			accBean.setAccountId(accountId);
			List vData = FASqlExecutor.select(accBean);
	
			int len = vData.size();
			// The set is cleared first, so a mode unlinked since the last load no longer passes
			// the filter.
			hsExModeIdList.clear();
			for (int i = 0;i < len;i++)	{
				accBean = (AccountExpenseModeBean)vData.get(i);
				hsExModeIdList.add(accBean.getExpenseModeId());
			}
	
			//  Load Data for Multilist
			loadMultilistData();
		}
		catch(FAException faEx)	{
			String[] sParams = {"Account Details"};
			MessageBox.showMessage(this , 5001 , sParams);
			faEx.printStackTrace();
		}		
	}


	/**
	 *  Loads the existing Expense modes
	 */
	private void loadExpenseModeData() {
		// Rebuilds the mode list from the database; the failure message names "Expense Mode", and
		// on failure the list may be left with no items.
		try {
			lstExpenseMode.removeAllItems();
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setSelectAll(true);
			bean.setAppendQuery("order by expense_mode");
			// The full list replaces the old one, so refreshExpenseModeData and the template
			// methods see renamed or newly added modes.
			vExModeFullList = FASqlExecutor.select(bean);
			int len = vExModeFullList.size();
			//  Add one blank row
			lstExpenseMode.addItem("");
			for(int i = 0 ; i < len ; i++) {
				bean = (ExpenseModeBean)vExModeFullList.get(i);
				// Only modes that are both active and linked to this account can be chosen; the
				// others stay in vExModeFullList only for name lookup.
				if (bean.isActive() && hsExModeIdList.contains(bean.getExpenseModeId())) {
					lstExpenseMode.addItem(bean.getExpenseMode());
				}
			}
		}
		catch(FAException faEx)	{
			String[] sParams = {"Expense Mode"};
			MessageBox.showMessage(this , 5001 , sParams);
			faEx.printStackTrace();
		}		
	}
    
	/**
	 * Fills the transaction type list from the system code cache; the list and vTrTypeDetails are
	 * filled in the same loop, so position i of one matches position i of the other.
	 */
	private void loadTransTypeData() {
		try {
			int iCount = 0;
			vTrTypeDetails.clear();
	        // A TreeMap returns its keys in ascending order, so the list order follows the type
	        // codes, not their names.
	        TreeMap tmTransType = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_TRANSACTION_TYPE);
	        Set setTransType = tmTransType.keySet();
            Iterator itTransType = setTransType.iterator();
            lstTransType.removeAllItems();
			Object key;
			while (itTransType.hasNext()) {
				key = itTransType.next();
				vTrTypeDetails.add(FAUtil.getCInt(key));
				lstTransType.addItem(tmTransType.get(key));
			}
			
		}
		catch (FAException faEx) {
			String[] sParams = {"Transaction Type"};
			MessageBox.showMessage(this , 5001 , sParams);
			faEx.printStackTrace();
		}
	}

	//  Loads the existing details for the account Id
	private void loadMultilistData() {
		// Rebuilds the table rows for this account and adds the previous-balance row when a
		// cut-off date is set; on FAException it shows message 5001 with "Multilist".
		try {
			sorter.removeAllRows();
			IADetailsBean bean =  new IADetailsBean();
			bean.setAccountId(accountId);
			// Newest entries come first; ties on date fall back to last update time and then to
			// the larger amount.
			bean.setAppendQuery("order by expense_date desc, last_update_time desc, amount desc");
			List data = FASqlExecutor.select(bean);
	
			double cutOffAmount = 0.0 , total = 0.0;
			Object[] rowData;
			Calendar cDate;

			int len = data.size();
			for(int i = 0 ; i < len ; i++) {
				// Column 3 of the raw row is replaced below, because the table shows a mode name
				// while the database row keeps only the id in column 4.
				rowData = ((BaseBean)data.get(i)).getRowData();

				//  Make the expense mode
				rowData[3] = ExpenseModeBean.getExMode((Integer)rowData[4] , vExModeFullList);

				cDate = FAUtil.toCalendar((Date)rowData[1]);
				// A row that has an amount and passes the cut-off test is added to the running
				// total instead of being shown; for example, amounts 50 and -20 give a previous
				// balance of 30. A row with no amount is always shown.
				if (rowData[2] != null && FAUtil.equalOrAfter(cutOffDate , cDate)) {
					cutOffAmount += FAUtil.getDouble(rowData[2] , 0D);
				}
				else {
					sorter.addRow(rowData);
				}
			}
			//  Add a new row if cut off date is not null
			if (cutOffDate != null)	{
				// The synthetic row has id -1, the cut-off date, the folded total and the text
				// "Previous Balance"; its mode and type columns stay null.
				rowData = new Object[8];
				rowData[0] = new Integer(-1);
				rowData[1] = cutOffDate.getTime();
				rowData[2] = new Double(cutOffAmount);
				rowData[7] = "Previous Balance";
				// addRow appends, so this row is the last model row; showRowColor and
				// doActionForAdd depend on that position.
				sorter.addRow(rowData);
			}
			// Recomputes the row colours and the balance, which includes the previous-balance
			// amount.
			showRowColor();
		}
		catch(FAException faEx)	{
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this , 5001 , sParams);
			faEx.printStackTrace();
		}		
	}

    /**
     * Acts only on mode 1 events for this frame's account; it reloads the account, refreshes mode
     * names, and closes the frame with message 1002 when the account is now inactive.
     */
    public void refreshForFAAccountDataChange(RefreshEvent rEvent) {
        Integer eventAccountId = rEvent.getKey2Integer();
        if (rEvent.getMode() != 1 ||  !eventAccountId.equals(accountId)) {
            return;
        }
        // This reload also rebuilds the table, so refreshExpenseModeData runs after it to name
        // each row's mode again.
        loadAccountData();
        refreshExpenseModeData();
        if (!accActive) {
            setState(Frame.NORMAL);
            setVisible(true);
            String[] sParams = {accountName , ScreenDetails.getScreenName(screenId)};
            MessageBox.showMessage(this , 1002 , sParams);
            closeWindow();
        }
    
    }

    /**
     * Acts only on mode 1 events, for any expense mode, because a name change can affect any row.
     */
    public void refreshForExpenseModeDataChange(RefreshEvent rEvent) {
        if (rEvent.getMode() != 1) return;

		refreshExpenseModeData();
    } 

    /**
     * A currency change alters the currency labels, so the whole account is reloaded, table
     * included.
     */
    public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
        if (rEvent.getMode() == 1) {
            loadAccountData();
        }
    }
	
	/**
	 * Reloads the mode list, renames the mode column of every row, and keeps the chosen mode
	 * selected by id, even if its name has changed.
	 */
	private void refreshExpenseModeData() {
		Integer exModeId = null;
		String expenseMode = null;
	
        //  Get the expense mode id for the current selection
		int selIndex = lstExpenseMode.getSelectedIndex();
		if (selIndex > 0) {
			expenseMode = (String)lstExpenseMode.getSelectedItem();
			// For example, if "Cash" has id 3 and is renamed, id 3 is still found here, and its
			// new name is selected after the reload.
			exModeId = ExpenseModeBean.getExModeId(expenseMode , vExModeFullList);
		}
	
		//  Reload all expense modes
		loadExpenseModeData();
	
		//  Update cell value in multilist		
		int rowCnt = sorter.getRowCount();
		Integer tmpModeId;
		for (int i = 0;i < rowCnt;i++) {
			tmpModeId = (Integer)sorter.getValueAt(i , 4);
			// The previous-balance row has a null mode id, so it keeps its null mode name.
			if (tmpModeId != null)
				sorter.setValueAt(ExpenseModeBean.getExMode(tmpModeId , vExModeFullList) , i , 3);
		}

		if (selIndex > 0)	{			
			//  Get the new selected expense mode 
			String sNewExMode = ExpenseModeBean.getExMode(exModeId , vExModeFullList);
		
			lstExpenseMode.setSelectedItem(sNewExMode);
		}
		//  In update or delete mode , refresh the expense mode of both beans
		if (mode != 0) {
			updateBean.setExpenseMode(ExpenseModeBean.getExMode(updateBean.getExpenseModeId() , vExModeFullList));
			deleteBean.setExpenseMode(ExpenseModeBean.getExMode(deleteBean.getExpenseModeId() , vExModeFullList));
		}
	}	
	
	/**
	 * Reacts to user changes for this account's user only, skipping events whose mode is 0; it
	 * updates the title and switches the form between read-only and editable when the user's
	 * active flag changes.
	 */
	public void refreshForUserDataChange(RefreshEvent rEvent) {
		Integer eventUserId = rEvent.getKey1Integer();
		//  Check for any operation(add/update/delete)  of users and this user belongs to this account 
		if (rEvent.getMode() == 0 || !accUserId.equals(eventUserId)) {
			return;
		}
	
		boolean oldUserActive = accUserActive;
	
		//  Get user details from database
		UserBean userBean = getUserBean(accUserId);
		accUserName = userBean.getUserName();
		accUserActive = userBean.isActive();
		
		//  Update title with this user name
		String subTitle = accountName +" [ "+accUserName+" ] ";
		lblAccDetails.setText(subTitle);
	
		// Going from active to inactive shows message 1004, leaves any edit in progress by
		// returning to add mode, and focuses Close, because every input is now disabled.
		if (oldUserActive && !accUserActive) {
			setState(Frame.NORMAL);
			setVisible(true);
			String[] sParams = {accUserName};
			MessageBox.showMessage(this , 1004 , sParams);
			mode = 0;
			setScreenMode();
			btnClose.requestFocus();
		}
		else if (!oldUserActive && accUserActive) {
			mode = 0;
			setScreenMode();
		}
	}

    /**
     * Handles only double clicks on the main table; it copies the clicked row into both beans and
     * switches to update mode.
     */
    public void tableSelectionChanged(EventObject e , int clickCount , int selectedRow) {
		if (e.getSource() != table || clickCount != 2) {
			return;
		}
		Object[] rowData = sorter.getRow(selectedRow);
		int iExId = ((Integer)rowData[0]).intValue();
		// Id -1 marks the synthetic previous-balance row, which has no database entry to change.
		if (iExId == -1) {
			//  Cut off date row can not be modified
			MessageBox.showMessage(this , 1007);
			return;
		}
  		// Column 5, the type name, is not copied; the type is carried by its id in column 6.
  		deleteBean = new IADetailsBean();
		deleteBean.setExpenseId((Integer)rowData[0]);
		deleteBean.setExpenseDate((Date)rowData[1]);
		deleteBean.setAmount((Double)rowData[2]);
		deleteBean.setExpenseMode((String)rowData[3]);
		deleteBean.setExpenseModeId((Integer)rowData[4]);
		deleteBean.setTransTypeId((Integer)rowData[6]);
		deleteBean.setExpenseDesc((String)rowData[7]);
		//  Create bean for update mode
		updateBean = new IADetailsBean();
		updateBean.setExpenseId((Integer)rowData[0]);
		updateBean.setExpenseDate((Date)rowData[1]);
		updateBean.setAmount((Double)rowData[2]);
		updateBean.setExpenseMode((String)rowData[3]);
		updateBean.setExpenseModeId((Integer)rowData[4]);
		updateBean.setTransTypeId((Integer)rowData[6]);
		updateBean.setExpenseDesc((String)rowData[7]);
		// The screen shows the row's values with the amount sign removed; the sign comes back from
		// the type when the entry is saved.
		populateScreen(deleteBean);
		mode = 1;		
		setScreenMode();
	}

	public final void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		Object source = e.getSource();
		// The popup text depends on the balance sign; for example, a balance of "-150.00" gives
		// "receive" and any other value gives "give" in message 10007.
		if (source == lblBalance) {
		    //  Show a popup for account balance
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(280 , 50);
		    splashWin.setRelativeLocation(365 , 110);
			splashWin.setTitle("Balance : (Read Only)");
			String action = "give";
			if (FAUtil.getDouble(txtBalance.getText() , 0.0) < 0) {
				action = "receive";
			}
			String[] sParams = {accUserName , action};
			splashWin.setText(MessagePool.getMessage(10007 , sParams));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
		else if (source == lblTemplate) {
		    SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(400 , 90);
		    splashWin.setRelativeLocation(35 , 240);
			splashWin.setTitle("Template : ");
			String[] sParams = {"an expense"};
			splashWin.setText(MessagePool.getMessage(10051 , sParams));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}

	//  Copies the values from the screen into the bean
	private void updateBeanData(IADetailsBean bean) {
		//  Set value of Expense Date
		bean.setExpenseDate(txtExpenseDate.getDate());

		//  Set value of Expense Description
		bean.setExpenseDesc(txtExpenseDesc.getText().trim());

		//  Set value of transaction type
		bean.setTransTypeId(FAUtil.getListValue(lstTransType , vTrTypeDetails));

		//  Set value of amount
		bean.setAmount(null);

		// The amount is first reset to null, so an empty amount field saves no amount; for type id
		// 102 a typed 25.5 is stored as -25.5, and for any other type it keeps its sign.
		if ((new Integer(102)).equals(bean.getTransTypeId())) {
			//  For transaction type 102 make amount as negative
			if (txtAmount.getText().length() > 0) {
				bean.setAmount(new Double(txtAmount.getDouble() * -1.0));
			}
		}
		else {
			if (txtAmount.getText().length() > 0) {
				bean.setAmount(new Double(txtAmount.getDouble()));
			}
		}

		//  Set value of expense mode Id
		if (lstExpenseMode.getSelectedIndex() > 0) {
			//  Get current expense mode
			String expenseMode = (String)lstExpenseMode.getSelectedItem();
			bean.setExpenseMode(expenseMode);
			// The id is looked up by name in the full mode list.
			bean.setExpenseModeId(ExpenseModeBean.getExModeId(expenseMode , vExModeFullList));
		}
		else if (((DefaultComboBoxModel)lstExpenseMode.getModel()).getIndexOf(bean.getExpenseMode()) > 0) {
			//  The blank entry clears a listed mode
			bean.setExpenseMode(null);
			// When the blank is chosen but the bean's mode name is not in the list (an inactive or
			// unlinked mode, or none), the bean keeps its current mode and id.
			bean.setExpenseModeId(null);
		}
	}

	/**
	 * Fills the form from a bean; the amount is always shown as a positive value, because the
	 * transaction type carries the sign.
	 */
	private void populateScreen(IADetailsBean bean) {
		txtExpenseDate.setDate(bean.getExpenseDate());
		txtExpenseDesc.setText(bean.getExpenseDesc());

		txtAmount.setText("");
		if (bean.getAmount() != null) {
			double dValue = bean.getAmount().doubleValue();
			// For example, a stored -25.5 is shown as 25.5.
			if (dValue < 0) dValue = dValue * -1;
			txtAmount.setDouble(dValue);
		}
		
		// The type selection is cleared first, so a bean without a type leaves no stale choice.
		lstTransType.setSelectedIndex(-1);
		if (bean.getTransType() != null) {
			lstTransType.setSelectedItem(bean.getTransType());
		}

		// The mode resets to the blank entry before the bean's mode name is applied.
		lstExpenseMode.setSelectedIndex(0);
		if (bean.getExpenseMode() != null) {
			lstExpenseMode.setSelectedItem(bean.getExpenseMode());                        
		}
		// The description follows the bean's type id, not the list selection.
		setTransTypeDesc(bean.getTransTypeId());
	}

    public void actionPerformed(ActionEvent e){
		Object source = e.getSource();
	    // The same button adds, updates or deletes; setScreenMode changes its label to match the
	    // current mode.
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
			clearScreen(Calendar.getInstance());		
		}
		else if (source == btnClose) {
			closeWindow();
		}
		else if (source == btnDate) {
			doActionForDate(txtExpenseDate.getCalendar());
		}
		else if (source == lstTransType) {
			// Selecting a type refreshes the give or receive sentence; index -1 clears it.
			if (lstTransType.getSelectedIndex() != -1) {
				setTransTypeDesc(FAUtil.getListValue(lstTransType , vTrTypeDetails));
			}
			else {
				txtTransDesc.setText("");
			}
		}
		else if (source == btnSaveToFile) {
			doActionForSaveToFile();
		}
		else if (source == btnSaveTemplate) {
			doActionForSaveTemplate();
		}
		else if (source == btnOpenTemplate) {
			doActionForOpenTemplate();
		}
		else if (source == btnBatchLoadTemplate) {
			doActionForBatchLoadTemplate();
		}
	}

	/**
	 * Switches the form between update and delete of the same entry; the checks on mode stop a
	 * second run, because setScreenMode calls setSelected on these buttons, which fires this
	 * handler again.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
                if (mode == 1) return;
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		}
		else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
                if (mode == 2) return;
				// Edits on the screen are first kept in updateBean, so they come back when the
				// user returns to Update, while deleteBean shows the entry as loaded.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		}
	}

	/**
	 * Builds a bean from the current form and opens the save-template dialog; a transaction type
	 * is required, and the description must pass FAUtil.parseForTemplate.
	 */
	private void doActionForSaveTemplate() {
		if (!doValidateTempateData()) {
			return;
		}
        IADetailsBean bean = new IADetailsBean();
		updateBeanData(bean);
        DlgSaveTemplate dlgSaveTemplate = new DlgSaveTemplate(this , IA_DETLS_TMPL , bean);
		dlgSaveTemplate.showParentCenter();
	}

	private void doActionForOpenTemplate() {
		try {
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this , IA_DETLS_TMPL , false);
			dlgOpenTemplate.showParentCenter();
			
			if (!dlgOpenTemplate.isSelected()) {
				return;	
			}
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			IADetailsBean bean = null;
			// In add mode a new bean starts with the date on the screen; in update or delete mode
			// the template is applied to updateBean, so the entry id is kept.
			if (mode == 0)	{
				bean = new IADetailsBean();
				bean.setExpenseDate(txtExpenseDate.getDate());
			}
			else bean = updateBean;

			bean.populateFromTemplate(templateBean.getTemplateText());
			//  If expense mode is not linked to the current account , then clear it in the bean
			if (hsExModeIdList.contains(bean.getExpenseModeId())) {
				bean.setExpenseMode(ExpenseModeBean.getExMode(bean.getExpenseModeId() , vExModeFullList));
			}
			else {
				bean.setExpenseModeId(null);
				bean.setExpenseMode(null);
			}
			populateScreen(bean);
		}
   	    catch(FAException faEx)	{
			String[] sParams = {"Template"};
			MessageBox.showMessage(this , 5001 , sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Opens the template dialog in bulk mode and hands the selected template, turned into a bean,
	 * to the bulk-load dialog, which calls back getBulkDataUserRows and doSaveBulkDataRows.
	 */
	private void doActionForBatchLoadTemplate() {
		try {
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this , IA_DETLS_TMPL , true);
			dlgOpenTemplate.showParentCenter();
	
			if (!dlgOpenTemplate.isSelected()) {
				return;	
			}
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();

			IADetailsBean modelDataBean = new IADetailsBean();

			modelDataBean.populateFromTemplate(templateBean.getTemplateText());

			// Here the mode name is set without the link check; getBulkDataUserRows clears
			// unlinked modes row by row.
			modelDataBean.setExpenseMode(ExpenseModeBean.getExMode(modelDataBean.getExpenseModeId() , vExModeFullList));

			DlgBulkLoadTemplate dlgBulkLoadTemplate = new DlgBulkLoadTemplate(this , templateBean , modelDataBean);
			dlgBulkLoadTemplate.showParentCenter();
		}
   	    catch(FAException faEx)	{
			String[] sParams = {"Template"};
			MessageBox.showMessage(this , 5001 , sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Handles click operation on Date button of the frame
	 * @param date <code>Calendar</code> the date to open the calendar with
	 */
	private void doActionForDate(Calendar date) {
		//  Open a new dialog for Calendar
		calendar.setCalendar(date);
		// The result is read right after setVisible(true) returns; the date field changes only
		// when OK was pressed.
		calendar.setVisible(true);
		if (calendar.isOkPressed()) {
			txtExpenseDate.setCalendar(calendar.getCalendar());
		}
		calendar.setVisible(false);
	}
	
	/**
	 * Add the transaction details to DB. It also update multiline.
	 */
	private void doActionForAdd()	{
		// Inserts a new entry built from the form, then adds it to the table without a reload,
		// keeping the previous-balance row last.
		try {
			if (!doValidateData()) {
				return;
			}
			List rows = FASqlExecutor.select("SELECT MAX(EXPENSE_ID) AS MAX_ID FROM IA_DETAILS");
			// The new id is the largest stored id plus one, or 10001 when the table has no
			// entries; for example, a maximum of 10045 gives 10046.
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID") , null);
			if (maxId == null) {
				//  No expense exists yet
				maxId = new Integer(10001);
			}
			else {
				maxId = new Integer(maxId.intValue()+1);
			}
			IADetailsBean bean = new IADetailsBean();
			bean.setExpenseId(maxId);
			bean.setAccountId(accountId);
			bean.setLastUpdateTime(new Timestamp(System.currentTimeMillis()));
			updateBeanData(bean);

			int iRows = FASqlExecutor.insert(bean);
			// Anything other than one inserted row is reported as an error, and the form keeps its
			// values.
			if (iRows != 1) {
				MessageBox.showMessage(this , 5000);
				FAUtil.debug(iRows+" rows inserted in database.");
				return;
			}
			MessageBox.showMessage(this , 101);

			// rowIndex is the row count before the insert, which is the model index the new row
			// gets when it is appended.
			int rowIndex = table.getRowCount();
			int iExId = 0;
			if (rowIndex != 0) {
				// Reads the id of the last model row to see whether it is the previous-balance
				// row.
				iExId = Integer.parseInt(String.valueOf(sorter.getValueAt(sorter.getRowViewIndex(sorter.getRowCount()-1) , 0)));
			}
			//  Keep the cut off row as the last row
			if (iExId == -1) {
				// For example, with 5 rows whose last is the previous-balance row, the new row
				// goes in at model index 4, and rowIndex drops to 4 so that this row is selected.
				sorter.insertRow(sorter.getRowCount()-1 , bean.getRowData());
				rowIndex--;
			}
			else {
				sorter.addRow(bean.getRowData());
			}
			//  Clear the screen
			clearScreen(txtExpenseDate.getCalendar());
    		sorter.setSelectedRow(sorter.getRowViewIndex(rowIndex));
			showRowColor();
		}
		catch (FAException faEx)	{
			MessageBox.showMessage(this , 5000);
			faEx.printStackTrace();
		}
	}

	//  To update the existing details of user
	private void doActionForUpdate() {
		// Saves the form into updateBean, writes it over the stored entry, and replaces the
		// selected table row.
		try {
			if (!doValidateData()) {
				return;
			}
			updateBean.setAccountId(accountId);
			updateBean.setLastUpdateTime(new Timestamp(System.currentTimeMillis()));
			updateBeanData(updateBean);

			int iRows = FASqlExecutor.updateAll(updateBean);
			if (iRows != 1) {
				MessageBox.showMessage(this , 5000);
				FAUtil.debug(iRows+" rows updated in database.");
				return;
			}
			MessageBox.showMessage(this , 102);

			//  Update the table
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow , updateBean.getRowData());
			//  Clear the screen
			clearScreen(txtExpenseDate.getCalendar());
    		sorter.setSelectedRow(viewRowIndex);
			showRowColor();
		}
		catch (FAException faEx)	{
			MessageBox.showMessage(this , 5000);
			faEx.printStackTrace();
		}
	}

	//  To delete existing details of user
	private void doActionForDelete() {
		// Asks for confirmation, deletes the entry by its id alone, then removes its table row.
		try {
			String[] sParams = {"selected record"};
			boolean bDelete = MessageBox.showConfirmMessage(this , 3001 , sParams);
			if (!bDelete) {
				return;
			}		
			IADetailsBean bean = new IADetailsBean();
			bean.setExpenseId(deleteBean.getExpenseId());
			int iRows = FASqlExecutor.delete(bean);
			if (iRows != 1) {
				MessageBox.showMessage(this , 5000);
				FAUtil.debug(iRows+" rows deleted in database.");
				return;
			}
			MessageBox.showMessage(this , 103);
			//  Update the table
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			//  Clear the screen
			clearScreen(txtExpenseDate.getCalendar());
			sorter.removeRow(selectedRow);
			showRowColor();
		}
		catch (FAException faEx) {
			MessageBox.showMessage(this , 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Handles click operation on Save To File button of the JMultilist.
	 * A dialog will come for selection of file and then it fetches all row data  
	 * data and saves to the selected file.
	 */
	private void doActionForSaveToFile() {
	    // Lets the user pick a file and writes account header lines followed by a text table of
	    // the rows in their current sort order, with a final total row; any exception shows
	    // message 5000, and the writer is closed in the finally block.
	    PrintWriter out = null;
	    try {
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null) {
            	fileChooser.setCurrentDirectory(defDir);
			}
            // The suggested name is built from the account user name, run through
            // FAUtil.parseForFileName.
            fileChooser.setSelectedFile(new File("IA_"+FAUtil.parseForFileName(accUserName) + ".txt"));
			if (FAUtil.showSaveFileDialog(this , fileChooser)) {
	            File outFile = fileChooser.getSelectedFile();
	            out = new PrintWriter(new FileWriter(outFile));
	            //  Get Multilist data string
                int rows = sorter.getRowCount();
                // One extra row is reserved for the total line.
                Object[][] data = new Object[rows+1][5];
                int trId = 101;
                int i = 0;
                Object[] rowData = null;
                String sAmount = null;
				int iModelIndex = -1;
            	int iRowNo = 0;
				for (i = 0 ; i < rows ; i++) {
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					// A row with no type id is treated as type 101.
					trId = 101;
					if (rowData[6] != null) {
						trId = ((Integer)rowData[6]).intValue();
					}
					
					// A missing amount is written as a placeholder, with a minus sign for type
					// 102.
					if (rowData[2] == null) {
						if (trId == 102) {
							sAmount = "-##.##";
						} 
						else {
							sAmount = "##.##";
						}
					}
					else {
						sAmount = formater.format((Double)rowData[2]);
					}
					data[i][0] = new Integer(i+1);
                    data[i][1] = sAmount;
					data[i][2] = FAUtil.formatDate((Date)rowData[1] , 13);
                    data[i][3] = rowData[3];
                    data[i][4] = rowData[7];
                }
                //  Last row holds the total balance
                data[i][1] = txtBalance.getText();
                data[i][2] = "Total";
                //  Build table header
                String[][] header = {{"S No" , "Amount" , "Date" , "Expense Mode" , "ExpenseDescription"}};
                //  Specify horizontal alignment of columns
                char[] alignment = {'C' , 'R' , 'C' , 'L' , 'L'};
				Table table = new Table(header , data , alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();
				
				out.println("Individual User Account : "+accountName);
				out.println("User Name               : "+accUserName);
				out.println("Currency                : "+currency);
				out.println("Account Description     : "+accountDesc);
				out.println("Report Execution Date   : "+FAUtil.formatDate(new Date(),15));
				out.println(tableStr);
                String[] sParams = {outFile.getPath()};
				MessageBox.showMessage(this , 104 , sParams);
			}
		}
		catch (Exception exp) {
			MessageBox.showMessage(this , 5000);
			FAException.printTrace(exp);
		}
		finally {
		    try {
		        if (out != null) {
			        out.close();
			    }
            }
            catch (Exception ex) {
	            FAException.printTrace(ex);
            }			    
		}
	}

	/**
	 *  Validates Expense date and Transaction type
	 */
	private boolean doValidateData() {
		// Requires an expense date and a transaction type; amount, mode and description are
		// optional.
		if (FAUtil.isBlankOrNull(txtExpenseDate.getText())) {
			String[] sParams = {"Expense Date"};
			MessageBox.showMessage(this , 4002 , sParams);
			btnDate.requestFocus();
			return false;
		}
		if (lstTransType.getSelectedIndex() == -1) {
			String[] sParams = {"Transaction Type"};
			MessageBox.showMessage(this , 4002 , sParams);
			lstTransType.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Templates need a transaction type and a description that FAUtil.parseForTemplate accepts;
	 * the date is not checked.
	 */
	private boolean doValidateTempateData() {
		if (lstTransType.getSelectedIndex() == -1) {
			String[] sParams = {"Transaction Type"};
			MessageBox.showMessage(this , 4002 , sParams);
			lstTransType.requestFocus();
			return false;
		}
		//  Check that the description can be stored in a template
		String sValue = txtExpenseDesc.getText();
		if (!FAUtil.parseForTemplate(sValue)) {
			String[] sParams = {"Expense Desc"};
			MessageBox.showMessage(this , 4065 , sParams);
			txtExpenseDesc.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Returns the first user row for the id; on FAException it shows message 5000 and returns
	 * null.
	 */
	private UserBean getUserBean(Integer pUserId) {
		try {
			UserBean bean = new UserBean();
			bean.setSelectAll(true);
			bean.setUserId(pUserId);
			List data = FASqlExecutor.select(bean);
			return (UserBean)(data.get(0));
		}
		catch (FAException faEx) {
			MessageBox.showMessage(this , 5000);
			faEx.printStackTrace();
		}
		return null;		
	}

	/**
	 * Type 101 gives a "will give" sentence, and any other non-null type gives "will receive".
	 */
	private void setTransTypeDesc(Integer trTypeId) {
		if (trTypeId == null) {
			txtTransDesc.setText("");
			return;
		}
		if (trTypeId.intValue() == 101) {
			txtTransDesc.setText("'"+accUserName+"' will give the specified amount.");
		}
		else {
			txtTransDesc.setText("'"+accUserName+"' will receive the specified amount.");
		}
	}
	
	/**
	 * Clears and reapplies row colours, and recomputes the balance as the sum of the amount column
	 * over every row, the previous-balance row included.
	 */
	private void showRowColor() {
		table.removeAllBGColor();
		table.removeAllFGColor();
		double dTotal = 0;
	
		Object[] rowData = null;
		int iRowCnt = sorter.getRowCount();
	
		for (int i = 0;i < iRowCnt;i++)	{
			rowData = sorter.getRow(i);
			// Null amounts count as zero; for example, a previous balance of 30, an entry of 100
			// and an entry of -40 give 90.
			dTotal += FAUtil.getDouble(rowData[2] , 0D);
			int iTrType = FAUtil.getInt(rowData[6] , -1);
			if (iTrType == 101) {
				table.setRowFGColor(i , PROFIT_FG);
			}
			else if (iTrType == 102) {
				table.setRowFGColor(i , LOSS_FG);
			}
	
			//  Set color for cut off row
			if (cutOffDate != null && i == iRowCnt-1) {
				table.setRowBGColor(i , AVG_ROW_BG);
				table.setRowFGColor(i , AVG_ROW_FG);
			}
		}
		txtBalance.setText(FAUtil.formatAmount(new Double(dTotal) , ""));
		table.repaint();
	}

	/**
	 * Returns the form to add mode with empty inputs and the given date, or today's date when it
	 * is null.
	 */
	private void clearScreen(Calendar cDate) {
		if (cDate == null)	cDate  = Calendar.getInstance();
		table.clearSelection();
		txtExpenseDate.setCalendar(cDate);
	
		mode = 0;
		// setScreenMode runs before the inputs are cleared; in add mode it also nulls updateBean
		// and deleteBean.
		setScreenMode();
		txtAmount.setText("");
		lstExpenseMode.setSelectedIndex(0);
		lstTransType.setSelectedIndex(-1);
		txtTransDesc.setText("");
		txtExpenseDesc.setText("");
	}	

	/**
	 * First enables or disables the inputs from the user's active flag, then applies the rules of
	 * the current mode.
	 */
	private void setScreenMode() {
		table.setEnabled(true);
		btnSaveToFile.setEnabled(false);

		btnDate.setEnabled(accUserActive);
		txtAmount.setEditable(accUserActive);
		lstExpenseMode.setEnabled(accUserActive);
		lstTransType.setEnabled(accUserActive);
		txtExpenseDesc.setEditable(accUserActive);
	
		btnClear.setEnabled(accUserActive);
		btnAdd.setEnabled(accUserActive);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		// The template buttons are enabled through the base frame from the mode and the user's
		// inactive flag.
		setTemplateEnabled(mode , !accUserActive);

		if (mode == 0) {
			updateBean= null;
			deleteBean = null;
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			txtAmount.requestFocus();
		}
		else if (mode == 1) {
			btnAdd.setText("Update");
			// The table is locked while editing, so the selected row that doActionForUpdate and
			// doActionForDelete read cannot change.
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			if (accUserActive) {
				txtAmount.requestFocus();
			}
			else {
				// For an inactive user the Clear button is still enabled, so the form can be
				// returned to add mode.
				btnClear.setEnabled(true);
				btnClear.requestFocus();
			}
		}
		else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			btnDate.setEnabled(false);
			// Delete mode locks every input, so what the user confirms is the entry as loaded.
			txtAmount.setEditable(false);
			lstExpenseMode.setEnabled(false);
			lstTransType.setEnabled(false);
			txtExpenseDesc.setEditable(false);
			if (accUserActive) {
				btnAdd.requestFocus();
			}
			else {
				btnClear.setEnabled(true);
				btnClear.requestFocus();
			}
		}
	}

    /**
     * Gives the bulk-load table the same column names, types and widths as the main table, and
     * sets a CustomDecimal comparator on column 3.
     */
    public void populateTableHeader(JMultilist templateTable) {
    	TableSorter templateSorter = (TableSorter)templateTable.getModel();
        templateSorter.setColumnNames(sorter.getColumnNames());
		templateSorter.setColumnTypes(sorter.getColumnTypes());
        templateTable.setColumnWidth(table.getColumnWidth());
    	templateSorter.setColumnComparator(3 , new CustomDecimal());
    }
    
    /**
     * Only the amount (column 2) and the description (column 7) can be edited in the bulk-load
     * grid, with editors built like the form's amount and description fields.
     */
    public HashMap getEditableComponentRow() {
        HashMap hmComponents = new HashMap();
        hmComponents.put(new Integer(2), new JNumberTextField(8,3));
        hmComponents.put(new Integer(7), new JStringTextField(100));
        return hmComponents;
    }
    
    /**
     * Builds one grid row per date from the template row; the same bean is reused, and only its
     * date changes between rows, so 3 dates give 3 rows.
     */
    public Object[][] getBulkDataUserRows(ArrayList alDates , Object[] modelData) {
        Object[][] bulkDataRows = new Object[alDates.size()][];
        IADetailsBean modelBean = IADetailsBean.getRowBean(modelData);
        Date uDate = null;
        for (int i = 0;i < alDates.size();i++) {
			uDate = (Date)alDates.get(i);
			modelBean.setExpenseDate(uDate);
			bulkDataRows[i] = modelBean.getTemplateRowData();
			// A mode not linked to this account is cleared in both the name and the id column.
			if (!hsExModeIdList.contains(modelBean.getExpenseModeId())) {
				//  If expense mode is not linked to this account then clear it 
				bulkDataRows[i][3] = null;
				bulkDataRows[i][4] = null;
			}
		}
        return bulkDataRows;
    }
    
    /**
     * Validates every grid row, gives the rows ids from the stored maximum plus one upward, and
     * inserts them together; it returns true only when each row was inserted.
     */
    public boolean doSaveBulkDataRows(Object[][] data , DlgBulkLoadTemplate dlgBulkLoad) {
        try {
            List alData = new Vector();
			List rows = FASqlExecutor.select("SELECT MAX(EXPENSE_ID) AS MAX_ID FROM IA_DETAILS");
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID") , null);
			if (maxId == null) {
				//  No expense exists yet
				maxId = new Integer(10001);
			}
			else {
				maxId = new Integer(maxId.intValue()+1);
			}
			Object[] rowData = null;
			IADetailsBean bean;
			int iRowCnt = data.length;
            for (int i = 0;i < iRowCnt;i++) {
                rowData = data[i];
   	        	bean = IADetailsBean.getRowBean(rowData);
                // A row without a date or type stops the save with message 4002 before anything is
                // inserted, because the insert follows the loop.
                if (bean.getExpenseDate() == null) {
                    String[] sParams = {"Expense Date"};
                    MessageBox.showMessage(dlgBulkLoad , 4002 , sParams);
                    return false;
                }
                if (FAUtil.isBlankOrNull(bean.getTransType())) {
                    String[] sParams = {"Transaction Type"};
                    MessageBox.showMessage(dlgBulkLoad , 4002 , sParams);
                    return false;
                }                
				bean.setExpenseId(maxId);
				bean.setAccountId(accountId);
				bean.setLastUpdateTime(new Timestamp(System.currentTimeMillis()));
                // Grid amounts are positive, so type 102 amounts are negated here, as
                // updateBeanData does for the form.
                if ((new Integer(102)).equals(bean.getTransTypeId()) && bean.getAmount() != null) {
                    bean.setAmount(new Double(bean.getAmount().doubleValue()*-1));
                }
                alData.add(bean);
				// Ids are consecutive; for example, a maximum of 10045 and three rows give 10046,
				// 10047 and 10048.
				maxId = FAUtil.addInteger(maxId , 1);
            }
			int iDBRowCnt = FASqlExecutor.insert(alData);
			//  Reload all data
			loadMultilistData();				
			if (iDBRowCnt != iRowCnt) {
				MessageBox.showMessage(dlgBulkLoad , 5000);
				FAUtil.debug(iDBRowCnt+" rows inserted in database instead of "+iRowCnt);
				return false;
			}
        }
        catch (FAException faEx) {
            MessageBox.showMessage(dlgBulkLoad , 5000);
            FAException.printTrace(faEx);
            return false;
        }
        return true;
    }
    
    public void closeWindow()	{
		// GUIManager is told first that this frame is closing, and only then is the window
		// disposed.
		GUIManager.closeFrmIADetails();
		dispose();
	}
	
}
