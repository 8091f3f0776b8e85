/*
 * Swing window for one group account's shared expenses. It loads the account, its users and its
 * expense modes from the database, then shows every expense as a pair of master-table rows: one
 * with the amount each user put in, one with each user's share negated. Three running-total rows
 * follow the pairs. An input panel, whose details table holds one row per account user, adds,
 * updates or deletes an expense: a double-click on a master row fills the panel in update mode,
 * the radio buttons toggle update and delete, and the Add button acts by the current mode. Paired
 * rows find each other through P/C codes holding model row indexes in a hidden last column, which
 * add and delete keep consistent, and updateSumRowData recomputes the totals after every change.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.GAAccountBean;
import com.java.financial.assistant.bean.GADetailsBean;
import com.java.financial.assistant.bean.GADetailsMasterBean;
import com.java.financial.assistant.bean.GAUserDetailsBean;
import com.java.financial.assistant.bean.UserBean;
import com.java.financial.assistant.custom.components.CustomDecimal;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JMultilistX;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.Table;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class FrmGADetails extends BaseJFrame implements IFACommon 
{
	/**
	 * Screen key used for the window title and for the inactive-account message.
	 */
	private static final Integer	screenId = ScreenDetails.GA_DTLS;
	
	private JLabel lblAccDetails		= new JLabel();	
	
	/**
	 * Shared editor text fields for the Expense Share and Expense Amount columns; resetCellEditor
	 * wraps these same two instances in a new DefaultCellEditor for every details row.
	 */
	private JNumberTextField expenseShare	= new JNumberTextField(8,3);
	private JNumberTextField expenseAmount	= new JNumberTextField(8,3);	
	
	private JMandatoryLabel	lblExpenseDate	= new JMandatoryLabel("Expense Date : ");
	private JDateTextField txtExpenseDate	= new JDateTextField(13);
	private JImageButton btnDate			= new JImageButton("com/java/financial/assistant/images/date.gif", "Change Date");
	
	private JLabel lblCurrency		= new JLabel();	
	private JLabel lblAmount 		= new JLabel("Amount : ");
	private JStringTextField txtAmount		= new JStringTextField(20);
	private JLabel lblExpenseMode	= new JLabel("Expense Mode : ");
	private JComboBoxField lstExpenseMode	= new JComboBoxField();
	
	private JLabel lblShortDesc		= new JLabel("Short Desc : ");
	private JStringTextField txtShortDesc	= new JStringTextField(100);
	private JLabel lblExpenseDesc	= new JLabel("Expense Desc : ");
	private JStringTextField txtExpenseDesc	= new JStringTextField(100); 
	
	private JLabel lblExpenseDtls	= new JLabel("Expense Details : ");
	private JCheckBox chkShareEqual	= new JCheckBox("Share Equally");
	private JButton btnCalculate	= new JButton("Calculate");
	/**
	 * Input grid with one row per account user; its columns are Expense Id, User Name, User Id,
	 * Expense Amount and Expense Share, with the two id columns hidden by zero width.
	 */
	private JMultilistX	detailsTable;
	private TableSorter detailsSorter;
	
	/**
	 * Lists every expense as a parent/child row pair followed by three total rows; its column
	 * layout comes from populateTableHeader.
	 */
	private JMultilist	masterTable;
	private TableSorter masterSorter;
	
	private JRadioButton rbUpdate	= new JRadioButton("Update");
	private JRadioButton rbDelete	= new JRadioButton("Delete");
	
	private JButton btnAdd			= new JButton("Add");
	private JButton btnClear		= new JButton("Clear");
	private JButton btnClose		= new JButton("Close");
	private JButton btnSaveToFile	= new JButton("Save To File");
	
	private JFileChooser fileChooser	= new JFileChooser();
	
	private Integer accountId;
	private String currency			= "";
	private String accountName		= "";
	private String accountDesc		= "";
	/**
	 * Id of an account user found inactive, the last one found when there are several; it is used
	 * to name that user in message 1004.
	 */
	private Integer inActiveUserId	= null;
	/**
	 * False when any account user is inactive; setScreenMode then disables the editing controls.
	 */
	private boolean accUserActive	= true;
	/**
	 * Copied from the account record; when a refresh finds it false, the window closes.
	 */
	private boolean accActive		= true;
	
	private List vUserDetails		= new Vector(1);
	private List vExModeDetails		= new Vector(1);
	/**
	 * Account users keyed by user id, in the order the query returned them (by user name). This
	 * order fixes both the user column pairs in the master table and the row order of the details
	 * table.
	 */
	private LinkedHashMap hmAccountUsers = new LinkedHashMap();
	
	/**
	 * Formats report amounts with grouping and two decimals, e.g. 1234.5 becomes "1,234.50".
	 */
	private NumberFormat decimalFormater	= new DecimalFormat("##,##0.00");
	/**
	 * The three total rows (Total Expense, Total Share, Balance), kept so updateSumRowData can
	 * refill the same arrays and write them back into the table.
	 */
	private Object[][] sumRow;
	
	private JCalendar calendar;
	
	//Screen mode : 0-Add; 1-Update; 2-Delete
	private int mode = 0;
	
	/**
	 * Copies of the double-clicked expense, both built from the same table rows; setScreenMode
	 * nulls them whenever the screen returns to add mode.
	 */
	private GADetailsMasterBean deleteBean = null;
	private GADetailsMasterBean updateBean = null;
	
	/**
	 * Builds the fixed-position layout, then loads data in a required order. Users load before
	 * account users, because names and active flags are looked up in vUserDetails. Account users
	 * load before the master table, whose column count is 8 plus two per user. Expense modes also
	 * load before the master table, since mode names are resolved from vExModeDetails. clearScreen
	 * then fills the details table with one blank row per account user.
	 */
	public FrmGADetails(Integer accId)
	{
		this.accountId = accId;
		String accountTitle	= ScreenDetails.getScreenName(screenId);
		
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(590,635);
		setLocation(150,50);
		
		lblAccDetails.setBounds(10,10,560,30);
		lblAccDetails.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccDetails.setFont(GUIManager.getTitleFont());		
				
		//Input Panel
		JPanel panel	= new JPanel(null);
		panel.setBounds(10,50,560,205);
		panel.setBorder(BorderFactory.createEtchedBorder());		
		
		lblExpenseDate.setBounds(10,10,100,20);	
		txtExpenseDate.setBounds(110,10,95,20);
		txtExpenseDate.setEditable(false);
		btnDate.setBounds(210,9,22,22);
		
		lblAmount.setBounds(300,10,80,20);
		txtAmount.setBounds(380, 10, 100, 20);
		txtAmount.setEditable(false);
		lblCurrency.setBounds(485,10,55,20);
		lblCurrency.setForeground(LBL_BORDER_GRAY);
		lblCurrency.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		
		lblExpenseMode.setBounds(10,40,100,20);
		lstExpenseMode.setBounds(110,40,160,20);
	
		lblShortDesc.setBounds(300,40,80,20);
		txtShortDesc.setBounds(380,40,170,20);
		lblExpenseDesc.setBounds(10,70,100,20);
		txtExpenseDesc.setBounds(110,70,440,20);
		
		lblExpenseDtls.setBounds(10,100,100,20);
		
		chkShareEqual.setBounds(50,130,110,20);
		
		btnCalculate.setBounds(50,160,80,20);
	
		// Calendar dialog reused by doActionForDate for every date pick.
		calendar	= new JCalendar(this, "Expense Date", true);		
		
		String[] colNames = {"Expense Id","User Name","User Id","Expense Amount","Expense Share"};
		// Zero widths hide Expense Id and User Id; those columns still carry the ids that
		// updateBeanData and populateScreen read.
		int[]	 colWidth = {0,180,0,100,100};
		
		Class[]	 colTypes = new Class[]{Integer.class, String.class, Integer.class, Double.class, Double.class};
		
		detailsTable	= new JMultilistX(colNames,colTypes);
		detailsTable.setColumnWidth(colWidth);
		detailsSorter	= (TableSorter)detailsTable.getModel();
		// The amount and share columns sort with CustomDecimal comparators.
		detailsSorter.setColumnComparator(3, new CustomDecimal());
		detailsSorter.setColumnComparator(4, new CustomDecimal());
		detailsTable.setCellLocationFixed(false);
		
		JScrollPane scrollPane1 = new JScrollPane(detailsTable);
		panel.add(scrollPane1);
		scrollPane1.setBounds(165,100,385,90);
		
		rbUpdate.setBounds(180,565,70,20);
		rbDelete.setBounds(265,565,70,20);
		btnAdd.setBounds(345,565,75,20);
		btnClear.setBounds(425,565,70,20);
		btnClose.setBounds(500,565,70,20);
		btnSaveToFile.setBounds(10,565,110,20);
			
		//Create MultiList
		masterTable		= new JMultilist();
		masterSorter	= (TableSorter)masterTable.getModel();
		
		JScrollPane scrollPane2	= new JScrollPane(masterTable);
		getContentPane().add(scrollPane2);
		scrollPane2.setBounds(10,270,560,275);		
		
		detailsTable.setColorColumnFixed(false);
		// Columns 3 and 4 are the user-entered amount and share, so they get the input colors.
		detailsTable.setColumnBGColor(3, USR_INPUT_BG);
	 	detailsTable.setColumnFGColor(3, USR_INPUT_FG);
	 	detailsTable.setColumnBGColor(4, USR_INPUT_BG);
	 	detailsTable.setColumnFGColor(4, USR_INPUT_FG);
		
		fileChooser.setFileFilter(new CustomFileFilter("txt","Text Files"));
		fileChooser.setLocation(50, 50);
		
		getContentPane().add(lblAccDetails);
		
		panel.add(lblExpenseDate);
		panel.add(txtExpenseDate);
		panel.add(btnDate);
		
		panel.add(lblAmount);
		panel.add(txtAmount);
		panel.add(lblCurrency);
		
		panel.add(lblExpenseMode);
		panel.add(lstExpenseMode);
		
		panel.add(lblShortDesc);
		panel.add(txtShortDesc);
		panel.add(lblExpenseDesc);
		panel.add(txtExpenseDesc);
		
		panel.add(lblExpenseDtls);
		panel.add(chkShareEqual);
		panel.add(btnCalculate);
		
		getContentPane().add(panel);	
		
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);
		
		// Grouping makes Update and Delete mutually exclusive; itemStateChanged switches the
		// screen mode from their selection.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		setTitle(accountTitle);
		
		loadUserData();
		loadAccountData();
		loadAccountUserData();
		loadExpenseModeData();
		loadMultilistData();
		clearScreen(Calendar.getInstance());
		show();
		registerListener();
	}
	
	/**
	 * Loads all users sorted by name into vUserDetails, which every later name and active-flag
	 * lookup reads. On failure it shows message 5001, and vUserDetails stays the empty Vector
	 * assigned just before the query.
	 */
	private void loadUserData()
	{
		try
		{
			vUserDetails	= new Vector(25);
			
			UserBean bean = new UserBean();
			bean.setSelectAll(true);
			bean.setAppendQuery("order by user_name");
			
			vUserDetails = FASqlExecutor.select(bean);
		}
		catch(FAException faEx)
		{
			String[] sParams = {"User"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}		
	
	/**
	 * Reads this account's record and copies its name, currency, active flag and description into
	 * fields, updating the title label and the currency label, which is prefixed with a space. A
	 * null result leaves the earlier values unchanged, and only the first returned record is used.
	 */
	private void loadAccountData()
	{
		try
		{
			GAAccountBean bean = new GAAccountBean();
			bean.setSelectAll(true);
			bean.setAccountId(accountId);
			
			List data	= FASqlExecutor.select(bean);
			if(data == null)
				return;
			
			bean = (GAAccountBean) data.get(0);
			
			accountName	= bean.getAccountName();
			currency	= bean.getCurrency();
			accActive	= bean.isActive();
			accountDesc	= bean.getAccountDesc();
			
			lblAccDetails.setText(accountName);
			lblCurrency.setText(new StringBuffer(" ").append(currency).toString());
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Account Details"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Loads the account's user ids ordered by user name into hmAccountUsers and attaches names
	 * from vUserDetails, so loadUserData must run first. Each inactive user restores and shows the
	 * window, then shows message 1004 and marks accUserActive false; inActiveUserId keeps the last
	 * such user.
	 */
	private void loadAccountUserData()
	{
		try
		{
			inActiveUserId	= null;
			accUserActive	= true;
			
			GAUserDetailsBean accUsrBean	= new GAUserDetailsBean();
			String sqlQuery	= new StringBuffer("SELECT ACCOUNT_ID,a.USER_ID FROM GA_USER_DETAILS a,"
										 + " USER_MASTER b WHERE ACCOUNT_ID=")
									.append(accountId)
									.append(" AND a.USER_ID = b.USER_ID ORDER BY USER_NAME").toString();
			
			List vAccUsers	= FASqlExecutor.select(sqlQuery,accUsrBean);
			int iSize	= vAccUsers.size();
			
			for(int i=0;i<iSize;i++)
			{
				accUsrBean = (GAUserDetailsBean) vAccUsers.get(i);
				Integer userId = accUsrBean.getUserId();
				String userName	= UserBean.getUserName(userId,vUserDetails);
				
				if(UserBean.isUserActive(userId, vUserDetails) == false)
				{
					inActiveUserId	= userId;
					accUserActive	= false;
					
					setState(Frame.NORMAL);
					setVisible(true);
					
					String[] sParams = {UserBean.getUserName(inActiveUserId,vUserDetails)};
					MessageBox.showMessage(this,1004,sParams);					
				}
				
				hmAccountUsers.put(userId,userName);
			}
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Account Users"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Refills the expense mode combo: index 0 is a blank entry meaning no mode, followed by the
	 * active modes in name order. vExModeDetails keeps every mode, inactive ones included, so mode
	 * ids on existing expenses still map to names. A null result leaves an empty list and a combo
	 * without even the blank entry.
	 */
	private void loadExpenseModeData()
	{
		try
		{
			lstExpenseMode.removeAllItems();
			vExModeDetails	= new Vector(25);
			
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setSelectAll(true);
			bean.setAppendQuery("order by expense_mode");
			
			vExModeDetails	= FASqlExecutor.select(bean);
			if(vExModeDetails == null)
			{
				vExModeDetails	= new Vector(1);
				return;
			}
			int len	= vExModeDetails.size();
			lstExpenseMode.addItem("");
			
			for(int i=0; i<len; i++)
			{
				bean = (ExpenseModeBean) vExModeDetails.get(i);
				if(bean.isActive())
				{
					lstExpenseMode.addItem(bean.getExpenseMode());
				}
			}
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Expense Mode"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Builds the master table. It sets the columns from populateTableHeader and groups all of the
	 * account's detail rows by expense id. It then walks the master records, newest expense date
	 * first and then newest update, adding a parent row and a child row for each one. Finally it
	 * appends the three total rows and computes them.
	 */
	private void loadMultilistData()
	{
		try
		{
			// Eight fixed columns, plus a hidden user-id column and a visible amount column per
			// account user; with 3 users that is 8 + 6 = 14 columns.
			int iArrLen	= 8 + (hmAccountUsers.size() * 2);
			String[] colNames	= new String[iArrLen];
			Class[]	 colTypes	= new Class[iArrLen];
			int[]	 colWidth		= new int[iArrLen];
			
			populateTableHeader(colNames,colTypes,colWidth);
			masterSorter.setColumnNames(colNames);
			masterSorter.setColumnTypes(colTypes);
			
			masterTable.setColumnWidth(colWidth);
			masterTable.setColorCellRenderer();
			
			GADetailsMasterBean masterBean = new GADetailsMasterBean();
			masterBean.setAccountId(accountId);
			masterBean.setAppendQuery("order by expense_date desc, last_update_time desc");
			
			String sqlString = new StringBuffer("SELECT A.EXPENSE_ID, A.USER_ID, A.EXPENSE_AMOUNT, ")
									.append("A.EXPENSE_SHARE FROM GA_DETAILS A, GA_DETAILS_MASTER B, ")
									.append("USER_MASTER C WHERE A.EXPENSE_ID=B.EXPENSE_ID AND B.ACCOUNT_ID=")
									.append(masterBean.getAccountId())
									.append(" AND A.USER_ID = C.USER_ID ORDER BY B.EXPENSE_ID, C.USER_NAME")
									.toString();
			List dtlsAllData = FASqlExecutor.select(sqlString, new GADetailsBean());
			// Detail rows are grouped per expense id, so each master record finds its users' lines
			// with one map lookup instead of another query.
			HashMap hmDtlsAllData = new HashMap();
			List dtlsData;
			
			for(int k=0; k<dtlsAllData.size(); k++)
			{
				GADetailsBean detailsBean	= (GADetailsBean) dtlsAllData.get(k);
				dtlsData	= (List) hmDtlsAllData.get(detailsBean.getExpenseId());
				
				if(dtlsData == null)
				{
					dtlsData	= new ArrayList();
					hmDtlsAllData.put(detailsBean.getExpenseId(), dtlsData);
				}
				
				dtlsData.add(detailsBean);
			}
			
			List mstrData	= FASqlExecutor.select(masterBean);
		
			int mstrLen	= mstrData.size();
			Object[][] masterRows;
			
			// j advances by 2 only for an expense that adds a parent/child pair, so each pair gets
			// consecutive model indexes and the stored "P"/"C" indexes match the rows.
			for(int i=0,j=0;i<mstrLen;i++)
			{
				masterBean = (GADetailsMasterBean) mstrData.get(i);
				// Fills the mode name from the record's mode id using vExModeDetails.
				masterBean.setExpenseMode(ExpenseModeBean.getExMode(masterBean.getExpenseModeId(),vExModeDetails));
				
				dtlsData	= (List) hmDtlsAllData.get(masterBean.getExpenseId());
				
				// An expense that has no detail rows is not shown, and j does not advance for it.
				if(dtlsData != null)
				{
					masterBean.addDetailsBean(dtlsData);
					masterRows	= getMasterRow(masterBean,j,j+1);
					masterSorter.addRow(masterRows[0]);
					masterSorter.addRow(masterRows[1]);
					j += 2;
				}
			}
			
			// Total rows put their labels in the Short Desc column (3), and their code column gets
			// TE, TS or TB, so other methods recognise them by code rather than by position.
			sumRow	= new Object[3][iArrLen];
			
			sumRow[0][3]	= "Total Expense";
			sumRow[1][3]	= "Total Share";
			sumRow[2][3]	= "Balance";
			
			sumRow[0][iArrLen-1]	= "TE";
			sumRow[1][iArrLen-1]	= "TS";
			sumRow[2][iArrLen-1]	= "TB";
			
			masterSorter.addRow(sumRow[0]);
			masterSorter.addRow(sumRow[1]);
			masterSorter.addRow(sumRow[2]);
			
			updateSumRowData();
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Reacts to a change in a user record and ignores mode 0 events. It acts only when the changed
	 * user appears in the hidden User Id column of the details table. It then reloads all users,
	 * rewrites names in the details rows and the master user column headers, and recomputes
	 * whether any account user is inactive.
	 */
	public void refreshForUserDataChange(RefreshEvent rEvent)
	{		
		if(rEvent.getMode() == 0)
			return;
		
		Integer eventUserId	= rEvent.getKey1Integer();
		HashSet hsUserIds	= new HashSet(detailsSorter.getColumnVector(2));
		
		if(!hsUserIds.contains(eventUserId))
			return;
		
		boolean oldUserActive	= accUserActive;		
		
		inActiveUserId	= null;
		accUserActive	= true;

		loadUserData();
		
		int iSize	= detailsSorter.getRowCount();
		Object[] rowData;
		Integer userId;
		
		for(int i=0;i<iSize;i++)
		{
			rowData = detailsSorter.getRow(i);
			userId = (Integer) rowData[2];
			rowData[1]	= UserBean.getUserName(userId,vUserDetails);
			detailsSorter.updateRow(i,rowData);
			if(UserBean.isUserActive(userId, vUserDetails) == false)
			{
				inActiveUserId	= userId;
				accUserActive	= false;
			}
		}
		
		int iColCnt	= masterSorter.getColumnCount();
		// User pairs start at column 4: the name of the hidden column (j-1) is the user id, and
		// the visible column j is renamed to the user's current name. The loop stops before the
		// four trailing columns.
		for(int j=5;j<iColCnt-4;j+=2)
		{
			userId = new Integer(masterSorter.getColumnName(j-1));
			masterSorter.setColumnName(j,UserBean.getUserName(userId,vUserDetails));
		}
		
		// A user who has just become inactive triggers a warning and a drop back to add mode, so
		// setScreenMode disables editing; a reactivated user only needs setScreenMode re-run to
		// re-enable the controls.
		if(oldUserActive == true && accUserActive == false)
		{
			setState(Frame.NORMAL);
			setVisible(true);
			
			String[] sParams = {UserBean.getUserName(inActiveUserId,vUserDetails)};
			MessageBox.showMessage(this,1004,sParams);
			
			mode	= 0;
			setScreenMode();
			btnClose.requestFocus();
		}
		else if(oldUserActive == false && accUserActive == true)
		{
			mode	= 0;
			setScreenMode();
		}
	}
	
	/**
	 * Acts only on mode 1 events whose second key is this account; if the reloaded account is
	 * inactive, the user is told and the window closes.
	 */
	public void refreshForFAAccountDataChange(RefreshEvent rEvent)
	{
		Integer eventAccountId	= rEvent.getKey2Integer();
		if(rEvent.getMode() == 1 && eventAccountId.equals(accountId))
		{
			loadAccountData();
			
			if(accActive == false)
			{
				setState(Frame.NORMAL);
				setVisible(true);
			
				String[] sParams = {accountName, ScreenDetails.getScreenName(screenId)};
				MessageBox.showMessage(this,1002,sParams);
				closeWindow();	
			}
		}
	}			
	
	/**
	 * On an expense mode change (mode 1 only), reloads the combo and rewrites every mode name in
	 * the master table from its stored mode id. The current selection is remembered by id before
	 * the reload, because its name may have changed, and is reselected under the new name
	 * afterwards.
	 */
	public void refreshForExpenseModeDataChange(RefreshEvent rEvent)
	{
		if(rEvent.getMode() != 1)
			return;
		
		Integer exModeId = null;
		String expenseMode = null;
		
		int selIndex	= lstExpenseMode.getSelectedIndex();
		
		if(selIndex > 0)
		{
			expenseMode	= (String) lstExpenseMode.getSelectedItem();
			exModeId	= ExpenseModeBean.getExModeId(expenseMode,vExModeDetails);
		}
		
		loadExpenseModeData();
		
		int rowCnt	= masterSorter.getRowCount();
		int colCnt	= masterSorter.getColumnCount();
		Integer tmpModeId;
		
		for(int i=0;i<rowCnt;i++)
		{
			tmpModeId = (Integer) masterSorter.getValueAt(i,colCnt-3);
			// Total rows have no mode id and are skipped.
			if(tmpModeId != null)
			{
				masterSorter.setValueAt(ExpenseModeBean.getExMode(tmpModeId,vExModeDetails),i,colCnt-4);
			}
		}
		
		if(selIndex > 0)
		{
			String sNewExMode = ExpenseModeBean.getExMode(exModeId,vExModeDetails);
			lstExpenseMode.setSelectedItem(sNewExMode);
		}
		
		// updateBean and deleteBean exist only outside add mode, since setScreenMode nulls them in
		// mode 0, so their mode names are refreshed only then.
		if(mode != 0)
		{
			updateBean.setExpenseMode(ExpenseModeBean.getExMode(updateBean.getExpenseModeId(),vExModeDetails));
			deleteBean.setExpenseMode(ExpenseModeBean.getExMode(deleteBean.getExpenseModeId(),vExModeDetails));
		}
	}
	
	/**
	 * Reloading the account record refreshes the currency label.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent)
	{
		if(rEvent.getMode() != 1)
			return;
		
		loadAccountData();
	}
	
	/**
	 * On a double-click in the enabled master table, finds the selected expense's parent and child
	 * rows through the code column and builds deleteBean and updateBean from them. selectedRow is
	 * used as a model index: it is turned into a view index for getValueAt and passed directly to
	 * getRow. A total row, whose code starts with T, shows message 1008 instead.
	 */
	public void tableSelectionChanged(EventObject e,int clickCount,int selectedRow) {
		
		if(e.getSource() == masterTable && masterTable.isEnabled())
		{
			if(clickCount == 2)
			{
				int colCnt	= masterSorter.getColumnCount();
				String sCode = (String) masterSorter.getValueAt(masterSorter.getRowViewIndex(selectedRow),colCnt-1);
				
				Object[] parentRow;
				Object[] childRow;
				
				// For a parent row, the number after P is the child's model index; for a child
				// row, the number after C is the parent's.
				if(sCode.charAt(0) == 'P')
				{
					parentRow	= masterSorter.getRow(selectedRow);
					childRow	= masterSorter.getRow(Integer.parseInt(sCode.substring(1)));
				}
				else if(sCode.charAt(0) == 'C')
				{
					childRow	= masterSorter.getRow(selectedRow);
					parentRow	= masterSorter.getRow(Integer.parseInt(sCode.substring(1)));
				}
				else if(sCode.charAt(0) == 'T')
				{
					MessageBox.showMessage(this, 1008);
					return;
				}
				else
				{
					return;
				}
				
				deleteBean = new GADetailsMasterBean();
				deleteBean.setExpenseId((Integer) parentRow[0]);
				deleteBean.setExpenseDate((Date) parentRow[1]);
				deleteBean.setAmount((Double) parentRow[2]);
				deleteBean.setShortDesc((String) parentRow[3]);
				deleteBean.setExpenseMode((String) parentRow[colCnt-4]);
				deleteBean.setExpenseModeId((Integer) parentRow[colCnt-3]);
				deleteBean.setExpenseDesc((String) parentRow[colCnt-2]);
				deleteBean.setCode((String) parentRow[colCnt-1]);
				
				updateBean	= new GADetailsMasterBean();
				updateBean.setExpenseId((Integer)parentRow[0]);
				updateBean.setExpenseDate((Date)parentRow[1]);
				updateBean.setAmount((Double) parentRow[2]);
				updateBean.setShortDesc((String) parentRow[3]);
				updateBean.setExpenseMode((String) parentRow[colCnt-4]);
				updateBean.setExpenseModeId((Integer) parentRow[colCnt-3]);
				updateBean.setExpenseDesc((String) parentRow[colCnt-2]);
				updateBean.setCode((String) parentRow[colCnt-1]);
				
				GADetailsBean detailsBean;
				Double dExShare;
				
				// Each user's amount comes from the parent row and the share from the child row,
				// negated back to positive because getMasterRow stores shares as negatives; a
				// child cell of -25.0 becomes a share of 25.0. The user id is parsed from the name
				// of the hidden column just left of the amount column.
				for(int i=5;i<colCnt-4;i+=2)
				{
					detailsBean	= new GADetailsBean();
					
					dExShare	= (Double) childRow[i];
					if(dExShare != null)
						dExShare = new Double(dExShare.doubleValue() * -1);
					
					detailsBean.setExpenseId(deleteBean.getExpenseId());
					detailsBean.setUserId(new Integer((String)masterSorter.getColumnName(i-1)));
					detailsBean.setUserName((String) masterSorter.getColumnName(i));
					detailsBean.setExpenseAmount((Double) parentRow[i]);
					detailsBean.setExpenseShare(dExShare);
					
					// Both beans receive the same detail bean objects.
					updateBean.addDetailsBean(detailsBean);
					deleteBean.addDetailsBean(detailsBean);
				}		
				
				// mode is set before setScreenMode, so the rbUpdate selection made there finds
				// mode 1 in itemStateChanged and returns without repopulating the panel.
				populateScreen(deleteBean);
				mode = 1;
				setScreenMode();
			}
		}
	}
	
	/**
	 * Copies the input panel into the bean: the date, the trimmed descriptions, the selected mode
	 * (index 0 means none, so name and id become null) and one detail bean per details row. The
	 * amount and share totals are summed from the raw cell values, skipping blanks, and rounded to
	 * two decimals. Example: amounts 60 and 40 with shares 50 and 50 give an amount of 100.0 and a
	 * share of 100.0.
	 */
	private void updateBeanData(GADetailsMasterBean bean)
	{
		bean.setExpenseDate(txtExpenseDate.getDate());
		bean.setExpenseDesc(txtExpenseDesc.getText().trim());
		
		bean.setShortDesc(txtShortDesc.getText().trim());
		
		String expenseMode;
		if(lstExpenseMode.getSelectedIndex() > 0)
		{
			expenseMode = (String) lstExpenseMode.getSelectedItem();
			bean.setExpenseMode(expenseMode);
			bean.setExpenseModeId(ExpenseModeBean.getExModeId(expenseMode, vExModeDetails));
		}
		else
		{
			bean.setExpenseMode(null);
			bean.setExpenseModeId(null);
		}
		
		double exAmount	= 0d;
		double exShare	= 0d;		
		
		int iRows	= detailsSorter.getRowCount();
		Object[] rowData;
		Double dExAmount, dExShare;
		
		for(int i=0;i<iRows;i++)
		{
			rowData	= detailsSorter.getRow(i);
			
			dExAmount	= FAUtil.getCDouble(rowData[3], null);
			dExShare	= FAUtil.getCDouble(rowData[4], null);
			
			if(dExAmount != null)
				exAmount = exAmount + dExAmount.doubleValue();
			if(dExShare != null)
				exShare = exShare + dExShare.doubleValue();
			
			GADetailsBean detailsBean	= new GADetailsBean();
			
			detailsBean.setExpenseId((Integer)rowData[0]);
			detailsBean.setUserName((String)rowData[1]);
			detailsBean.setUserId((Integer)rowData[2]);
			
			// Each stored line is rounded to two decimals as well.
			detailsBean.setExpenseAmount(FAUtil.round(dExAmount, 2));
			detailsBean.setExpenseShare(FAUtil.round(dExShare, 2));
			
			bean.addDetailsBean(detailsBean);
		}
		
		bean.setAmount(new Double(FAUtil.round(exAmount, 2)));
		bean.setShare(new Double(FAUtil.round(exShare, 2)));
	}
	
	/**
	 * Shows a bean in the input panel; a null mode selects the blank entry. Each details view row
	 * is matched by the user id in its hidden column, and that row is replaced at its model index
	 * with the user's detail data, so a sorted details table still gets the right values.
	 */
	private void populateScreen(GADetailsMasterBean bean)
	{
		txtExpenseDate.setDate(bean.getExpenseDate());
		txtExpenseDesc.setText(bean.getExpenseDesc());
		txtShortDesc.setText(bean.getShortDesc());
		
		if(bean.getExpenseMode() == null)
			lstExpenseMode.setSelectedIndex(0);
		else
			lstExpenseMode.setSelectedItem(bean.getExpenseMode());
		
		if(bean.getAmount() == null)
			txtAmount.setText("");
		else
			txtAmount.setText(FAUtil.formatAmount(bean.getAmount()));
		
		HashMap hmDetailsBean = bean.getDetailsBean();
		int iSize	= hmAccountUsers.size();
		Integer userId;
		GADetailsBean detailsBean;
		
		for(int i=0;i<iSize;i++)
		{	
			userId	= (Integer) detailsSorter.getValueAt(i, 2);
			detailsBean	= (GADetailsBean) hmDetailsBean.get(userId);
			detailsSorter.updateRow(detailsSorter.getRowModelIndex(i), detailsBean.getRowData());
		}		
	}
	
	/**
	 * The Add button's action follows mode: 0 adds, 1 updates, 2 deletes; setScreenMode sets the
	 * button's label to match.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		Object source	= e.getSource();
		if(source == btnCalculate)
		{
			equallyShareAmount();
		}
		else if(source == btnAdd)
		{
			if(mode == 0)
			{
				doActionForAdd();
			}
			else if(mode == 1)
			{
				doActionForUpdate();
			}
			else if(mode == 2)
			{
				doActionForDelete();
			}
		}
		else if(source == btnClear)
		{
			clearScreen(Calendar.getInstance());
		}
		else if(source == btnClose)
		{
			closeWindow();
		}
		else if(source == btnDate)
		{
			doActionForDate(txtExpenseDate.getCalendar());
		}			
		else if(source == btnSaveToFile)
		{
			doActionForSaveToFile();
		}	
	}	
	
	/**
	 * Handles the two radio buttons and the share-equal check box. Only a selection switches mode,
	 * never a deselection, and selecting the mode already active returns at once, which also
	 * absorbs the selections setScreenMode makes itself.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source	= e.getSource();
		
		if(source == rbUpdate)
		{
			if(rbUpdate.isSelected())
			{
				if(mode == 1)
				{
					return;
				}
				else
				{
					populateScreen(updateBean);
					mode = 1; //Update Mode
					setScreenMode();
				}
			}			
		}
		else if(source == rbDelete)
		{
			if(rbDelete.isSelected())
			{	
				if(mode == 2)
				{
					return;
				}
				else
				{
					// Current edits are saved into updateBean before the delete view shows
					// deleteBean's values, so choosing Update again restores those edits through
					// populateScreen(updateBean).
					updateBeanData(updateBean);
					populateScreen(deleteBean);
					mode = 2; //Delete Mode
					setScreenMode();
				}
			}
		}
		else if(source == chkShareEqual)
		{
			// With equal sharing on, the Share column is read-only and Calculate fills it;
			// unchecking returns the column to manual entry and disables Calculate.
			if(chkShareEqual.isSelected())
			{
				detailsSorter.setColumnEditable(4, false);
				btnCalculate.setEnabled(true);
			}
			else
			{
				detailsSorter.setColumnEditable(4, true);
				btnCalculate.setEnabled(false);
			}
		}
	}
	
	/**
	 * Opens the calendar on the given date and reads isOkPressed after setVisible(true) returns,
	 * copying the chosen date back only when OK was pressed.
	 */
	private void doActionForDate(Calendar date)
	{
		calendar.setCalendar(date);
		calendar.setVisible(true);
		
		if(calendar.isOkPressed())
		{
			txtExpenseDate.setCalendar(calendar.getCalendar());
		}
		
		calendar.setVisible(false);
	}
	
	/**
	 * Recomputes shares if equal sharing is on, reads and validates the panel, assigns the next
	 * expense id, and inserts every detail bean plus the master bean in one call. The insert must
	 * report exactly that many rows (users plus one); otherwise message 5000 is shown and nothing
	 * on screen changes.
	 */
	private void doActionForAdd()
	{
		try
		{
			if(chkShareEqual.isSelected())
				equallyShareAmount();
			
			GADetailsMasterBean bean = new GADetailsMasterBean();
			
			updateBeanData(bean);
			
			if(doValidateData(bean) == false)
				return;
			
			List rows = FASqlExecutor.select("SELECT MAX(EXPENSE_ID) AS MAX_ID FROM GA_DETAILS");
			// The new id is one above the highest in GA_DETAILS, or 10001 when the table has none;
			// a maximum of 10041 gives 10042.
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			
			if(maxId == null)
				maxId = new Integer(10001);
			else 
				maxId = new Integer(maxId.intValue() + 1);
			
			bean.setExpenseId(maxId);
			bean.setAccountId(accountId);
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			
			int iCnt	= 0;
			List lstBeans = new Vector(5);
			HashMap hmDetails	= bean.getDetailsBean();
			GADetailsBean detailsBean;
			
			Set seDetails	= hmDetails.keySet();
			Iterator itDetails	= seDetails.iterator();
			
			while(itDetails.hasNext())
			{
				detailsBean	= (GADetailsBean) hmDetails.get(itDetails.next());
				detailsBean.setExpenseId(maxId);
				lstBeans.add(detailsBean);
				iCnt += 1;
			}
			
			lstBeans.add(bean);
			iCnt += 1;
			
			int	iRows	= FASqlExecutor.insert(lstBeans);
			
			if(iRows != iCnt)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer("Only ")
							.append(iRows)
							.append(" rows inserted in database.")
							.toString());
				
				return;
			}
			
			MessageBox.showMessage(this, 101);			
			
			// The new pair goes just above the three total rows. With 7 rows (two pairs plus the
			// totals), the parent lands at 4 and the child at 5, with codes P5 and C4 pointing at
			// each other. Earlier rows keep their indexes, so no other code changes.
			int rowCnt	= masterTable.getRowCount();
			Object[][] rowData = getMasterRow(bean, rowCnt-3, rowCnt-2);
			
			masterSorter.insertRow(rowCnt-3, rowData[0]);
			masterSorter.insertRow(rowCnt-2, rowData[1]);
			
			updateSumRowData();
			
			// The panel is cleared but keeps the date just entered instead of resetting it to
			// today.
			clearScreen(txtExpenseDate.getCalendar());
			// The row count has grown by two, so count minus 5 is the new parent row: the child
			// sits at minus 4 and the totals fill the last three.
			masterSorter.setSelectedRow(masterSorter.getRowViewIndex(masterTable.getRowCount()-5));
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Follows the same steps as add, but writes updateBean under its existing expense id through
	 * updateAll; the expected count is again the detail beans plus one. On success, the selected
	 * view row's code gives the partner row, and both rows are rebuilt at their existing model
	 * indexes, so no codes change.
	 */
	private void doActionForUpdate()
	{
		try
		{
			if(chkShareEqual.isSelected())
				equallyShareAmount();
			
			updateBeanData(updateBean);			
			
			if(doValidateData(updateBean) == false)
				return;
			
			updateBean.setAccountId(accountId);
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			
			int iCnt	= 0;
			List lstBeans = new Vector(5);
			HashMap hmDetails	= updateBean.getDetailsBean();
			GADetailsBean detailsBean;
			
			Set seDetails	= hmDetails.keySet();
			Iterator itDetails	= seDetails.iterator();
			
			while(itDetails.hasNext())
			{
				detailsBean	= (GADetailsBean) hmDetails.get(itDetails.next());
				lstBeans.add(detailsBean);
				iCnt += 1;
			}
			
			lstBeans.add(updateBean);
			iCnt += 1;
			
			int	iRows	= FASqlExecutor.updateAll(lstBeans);
			
			if(iRows != iCnt)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer("Only ")
							.append(iRows)
							.append(" rows updated in database.")
							.toString());
				
				return;
			}
			
			MessageBox.showMessage(this, 102);
			
			int viewRowIndex	= masterTable.getSelectedRow();
			int child = 0;
			int parent = 0;		
			String sCode = (String) masterSorter.getValueAt(viewRowIndex,masterSorter.getColumnCount()-1);
			// When the selected row is a parent, its code names the child and its own model index
			// is the parent; otherwise the roles swap.
			if(sCode.charAt(0) == 'P')
			{
				child	= Integer.parseInt(sCode.substring(1));
				parent	= masterSorter.getRowModelIndex(viewRowIndex);
			}
			else
			{
				child	= masterSorter.getRowModelIndex(viewRowIndex);
				parent	= Integer.parseInt(sCode.substring(1));
			}
			
			Object[][] rowData = getMasterRow(updateBean,parent,child);
			masterSorter.updateRow(parent,rowData[0]);
			masterSorter.updateRow(child,rowData[1]);
			
			updateSumRowData();			
			
			clearScreen(txtExpenseDate.getCalendar());
			masterSorter.setSelectedRow(viewRowIndex);
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * After confirmation, deletes the master record and all of its detail rows by expense id; the
	 * expected count is one per account user plus the master. On success, the pair is located from
	 * the selected row as in update, both rows are removed, and the later P/C codes are shifted
	 * down.
	 */
	private void doActionForDelete()
	{
		try
		{
			String[] sParams	= {"selected expense"};
			boolean bDelete	= MessageBox.showConfirmMessage(this, 3001, sParams);
			
			if(bDelete == false)
				return;
			
			List lstBeans	= new Vector(2);
			
			GADetailsMasterBean masterBean = new GADetailsMasterBean();
			masterBean.setExpenseId(deleteBean.getExpenseId());
			lstBeans.add(masterBean);
			
			GADetailsBean detailsBean = new GADetailsBean();
			detailsBean.setExpenseId(deleteBean.getExpenseId());
			lstBeans.add(detailsBean);
			
			int iCnt	= hmAccountUsers.size()+1;
			int iRows	= FASqlExecutor.delete(lstBeans);
			
			if(iRows != iCnt)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug(new StringBuffer("Only ")
							.append(iRows)
							.append(" rows deleted in database.")
							.toString());
				
				return;
			}
			
			MessageBox.showMessage(this, 103);
			
			int viewRowIndex	= masterTable.getSelectedRow();
			int child	= 0;
			int parent	= 0;
			
			String sCode = (String)masterSorter.getValueAt(viewRowIndex,masterSorter.getColumnCount()-1);
			
			if(sCode.charAt(0) == 'P')
			{
				child	= Integer.parseInt(sCode.substring(1));
				parent	= masterSorter.getRowModelIndex(viewRowIndex);
			}
			else
			{
				child	= masterSorter.getRowModelIndex(viewRowIndex);
				parent	= Integer.parseInt(sCode.substring(1));
			}
			
			// The selection was read above, before clearScreen clears it.
			clearScreen(txtExpenseDate.getCalendar());
			
			// The child is removed first: pairs are built with child = parent + 1, so removing the
			// higher index first leaves the parent's index valid.
			masterSorter.removeRow(child);
			masterSorter.removeRow(parent);
			
			// Rows after the removed pair moved up by two, so their stored partner indexes must
			// drop by two as well.
			updateForDeleteRows(parent);
			updateSumRowData();	
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}	
	
	/**
	 * Writes a plain-text report: four account header lines, then a table with S No, Date, Total
	 * Amount, Short Desc, one column per user, Expense Mode and Expense Description. Rows follow
	 * the master table's current view order. Any exception shows message 5000, and the writer is
	 * closed in finally.
	 */
	private void doActionForSaveToFile()
	{
		PrintWriter out	= null;
		
		try
		{
			File outFile;
			
			File defDir = FAConfig.getDefaultFile();
			if (defDir != null)
				fileChooser.setCurrentDirectory(defDir);

			// The suggested file name is GA_ plus the account name as returned by
			// parseForFileName, with .txt appended.
			fileChooser.setSelectedFile(new File(
					new StringBuffer("GA_")
						.append(FAUtil.parseForFileName(accountName))
						.append(".txt").toString()));
			
			if (FAUtil.showSaveFileDialog(this, fileChooser))
			{
				outFile = fileChooser.getSelectedFile();				
			}
			else
			{
				return;
			}
			
			out		= new PrintWriter(new FileWriter(outFile));
			int rows	= masterSorter.getRowCount();
			int cols	= masterSorter.getColumnCount();
			// Report columns: four leading, one per user and two trailing; with 3 users that is 9.
			int rptCols	= hmAccountUsers.size() + 6;
			
			Object[][] data = new Object[rows][rptCols];
			
			int j, k;
			String sAmount	= null;
			Object[] rowData = null;
			
			String[][] header	= new String[1][rptCols];
			char[] alignment	= new char[rptCols];
			header[0][0]		= "S No";
			header[0][1]		= "Date";
			header[0][2]		= "Total Amount";
			header[0][3]		= "Short Desc";
			header[0][rptCols-2]	= "Expense Mode";
			header[0][rptCols-1]	= "Expense Description";
			
			alignment[0]	= 'C';
			alignment[1]	= 'C';
			alignment[2]	= 'R';
			alignment[3]	= 'L';
			alignment[rptCols-2]	= 'L';
			alignment[rptCols-1]	= 'L';			
			
			int iModelIndex	= -1;
			int iRowNo = 0;
			
			for(int m=1, i=0; i<rows; i++)
			{
				iModelIndex	= masterSorter.getRowModelIndex(i);
				
				rowData	= masterSorter.getRow(iModelIndex);
				
				// j walks the visible user amount columns of the master row, while k fills the
				// report's user columns starting at 4.
				for(j=5,k=4;j<cols-4;j+=2,k++)
				{
					// User names are taken from the master column headers once, while processing
					// model row 0, which always exists because the total rows are present.
					if(iModelIndex == 0)
					{
						header[0][k]	= masterSorter.getColumnName(j);
						alignment[k]	= 'R';
					}
					
					if(rowData[j] == null)
						sAmount	= "";
					else
						sAmount	= decimalFormater.format((Double)rowData[j]);
					
					data[i][k] = sAmount;
				}
				
				// Every row except the last three model rows (the totals) gets a serial number
				// shared by its parent/child pair: indexes 0 and 1 give 1, and index 2 gives 3/2 +
				// 3%2 = 1 + 1 = 2, as does 3.
				if(iModelIndex < (rows - 3))
				{
					iRowNo = ((iModelIndex+1) / 2) + ((iModelIndex+1) % 2);
					data[i][0] = new Integer(iRowNo);
				}
				
				data[i][1] = FAUtil.formatDate((Date) rowData[1], 13);
				data[i][2] = decimalFormater.format((Double) rowData[2]);
				data[i][3] = rowData[3];
				// The mode name and description come from the master row's trailing columns,
				// cols-4 and cols-2.
				data[i][rptCols-2]	= rowData[cols-4];
				data[i][rptCols-1]	= rowData[cols-2];
			}

			Table table	= new Table(header, data, alignment);
			table.setCellLeftPadding(1);
			table.setCellRightPadding(1);
			table.setTableLeftPadding(1);
			table.setTableTopPadding(2);
			table.setTableBottomPadding(2);

			String tableStr = table.getTableString();
			out.println(new StringBuffer("Group Account         : ").append(accountName).toString());
			out.println(new StringBuffer("Currency              : ").append(currency).toString());
			out.println(new StringBuffer("Account Desc          : ").append(accountDesc).toString());
			out.println(new StringBuffer("Report Execution Date : ").append(FAUtil.formatDate(new Date(),15)).toString());
			out.println(tableStr);
			
			String[] sParams	= {outFile.getPath()};	
			MessageBox.showMessage(this,104,sParams);
		}
		catch(Exception e)
		{
			MessageBox.showMessage(this,5000);
			FAException.printTrace(e);			
		}
		finally
		{
			try
			{
				if(out != null)
				{
					out.close();
					out	= null;
				}
			}
			catch(Exception e)
			{
				FAException.printTrace(e);
			}
		}
	}
	
	/**
	 * Requires an expense date, an amount total and a share total, and the two totals must be
	 * equal as Double objects; each failure shows its own message and moves focus. Because
	 * updateBeanData rounds both totals to two decimals, 100.0 against 99.99 fails with message
	 * 4009 showing both values.
	 */
	private boolean doValidateData(GADetailsMasterBean masterBean)
	{
		if(FAUtil.isBlankOrNull(txtExpenseDate.getText()))
		{
			String[] sParams	= {"Expense Date"};
			MessageBox.showMessage(this,4002,sParams);
			btnDate.requestFocus();
			return false;
		}
		
		if(masterBean.getAmount() == null)
		{
			MessageBox.showMessage(this,4007);
			detailsTable.requestFocus();
			return false;
		}
		
		if(masterBean.getShare() == null)
		{
			MessageBox.showMessage(this,4008);
			detailsTable.requestFocus();
			return false;
		}
		
		if(!masterBean.getAmount().equals(masterBean.getShare()))
		{
			String[] sParams	= {String.valueOf(masterBean.getAmount()),
					   String.valueOf(masterBean.getShare())};
			
			MessageBox.showMessage(this,4009,sParams);
			detailsTable.requestFocus();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Fills the master column arrays. Expense Id (hidden), Expense Date, Amount and Short Desc
	 * come first. Expense Mode, Expense Mode Id (hidden), Expense Description and the hidden code
	 * column come last. Between them, each account user gets a hidden column named by the user id,
	 * followed by a Double column named by the user name. getMasterRow and updateSumRowData find a
	 * user's values one column to the right of the id column.
	 */
	private void populateTableHeader(String[] colNames,Class[] colTypes,int[] colWidth)
	{		
		int iArrLen	= colNames.length;
		colNames[0]	= "Expense Id";
		colNames[1]	= "Expense Date";
		colNames[2]	= "Amount";
		colNames[3]	= "Short Desc";
		
		colNames[iArrLen-4]	= "Expense Mode";
		colNames[iArrLen-3]	= "Expense Mode Id";
		colNames[iArrLen-2]	= "Expense Description";
		
		colNames[iArrLen-1] = "Child/Parent Row";
		
		colTypes[0] = Integer.class;
		colTypes[1] = Date.class;
		colTypes[2] = Double.class;
		colTypes[3] = String.class;
		
		colTypes[iArrLen-4] = String.class;
		colTypes[iArrLen-3] = Integer.class;
		colTypes[iArrLen-2] = String.class;
		colTypes[iArrLen-1] = String.class;
		
		colWidth[0]	= 0;
		colWidth[1]	= 100;
		colWidth[2]	= 90;
		colWidth[3]	= 130;
		
		colWidth[iArrLen-4]	= 100;
		colWidth[iArrLen-3]	= 0;
		colWidth[iArrLen-2]	= 200;
		colWidth[iArrLen-1]	= 0;
		
		Set seAccUsers	= hmAccountUsers.keySet();
		Iterator itAccUsers	= seAccUsers.iterator();
		int userCol		= 4;
		
		Integer userId;		
		
		while(itAccUsers.hasNext())
		{
			userId	= (Integer)itAccUsers.next();
			colNames[userCol]	= String.valueOf(userId);
			colNames[userCol+1]	= (String)hmAccountUsers.get(userId);
			colTypes[userCol]	= Integer.class;
			colTypes[userCol+1]	= Double.class;
			
			colWidth[userCol]	= 0;
			colWidth[userCol+1]	= 100;
			
			userCol = userCol + 2;
		}
	}
	
	/**
	 * Splits the sum of the Expense Amount column equally into the Share column. Every row except
	 * the last gets the total divided by the row count, rounded to two decimals; the last row gets
	 * the rounded remainder, so the shares add up to the total. Example: 100.00 among 3 rows gives
	 * 33.33, 33.33 and 100.00 - 66.66 = 33.34. An empty or zero total leaves the shares untouched.
	 */
	private void equallyShareAmount()
	{
		Double dAmount = null;
		Object[] rowData;
		int iRowCnt	= detailsSorter.getRowCount();
		
		for(int i=0; i<iRowCnt; i++)
		{
			rowData		= detailsSorter.getRow(i);
			dAmount		= FAUtil.addDouble(rowData[3], dAmount);			
		}
		
		if(dAmount == null || dAmount.doubleValue() == 0d)
			return;
		
		double amount	= dAmount.doubleValue();
		amount	= FAUtil.round(amount, 2);
		
		double share = FAUtil.round((amount / iRowCnt), 2);
		double shareAmt = 0d;
		int i;
		
		for(i=0; i< iRowCnt-1; i++)
		{
			shareAmt += share;
			detailsSorter.setValueAt(new Double(share), i, 4);
		}
		
		detailsSorter.setValueAt(new Double(FAUtil.round((amount-shareAmt) , 2)), i, 4);
	}
	
	/**
	 * After a pair at model indexes parent and parent + 1 is removed, lowers every P or C code
	 * above parent by two. Example: with pairs at 0/1, 2/3 and 4/5, deleting 2/3 turns codes P5
	 * and C4 into P3 and C2. Total-row codes start with T and are skipped.
	 */
	private void updateForDeleteRows(int parent)
	{
		int iRowCnt	= masterTable.getRowCount();
		int iColCnt	= masterTable.getColumnCount();
		String sCode;
		int index;
		char ch;
		
		for(int i=0;i<iRowCnt;i++)
		{
			sCode = (String) masterSorter.getValueAt(i,iColCnt-1);
			ch = sCode.charAt(0);
			if(ch == 'P' || ch == 'C')
			{
				index = Integer.parseInt(sCode.substring(1));
				if(index > parent)
				{
					sCode	= new StringBuffer()
									.append(ch)
									.append(index-2)
									.toString();
					
					masterSorter.setValueAt(sCode,i,iColCnt-1);
				}
			}
		}
	}	
	
	/**
	 * Empties the details table and adds one blank row per account user, in hmAccountUsers order,
	 * then gives every row fresh cell editors.
	 */
	private void setAccountUsers()
	{
		detailsSorter.setData(null);
				
		Set seAccUsers	= hmAccountUsers.keySet();
		Iterator itAccUsers	= seAccUsers.iterator();
		
		Integer userId	= null;
		String userName	= null;
		GADetailsBean detailsBean = null;
		
		while(itAccUsers.hasNext())
		{
			userId	= (Integer)itAccUsers.next();
			userName	= (String)hmAccountUsers.get(userId);
			
			detailsBean	= new GADetailsBean();
			detailsBean.setUserId(userId);
			detailsBean.setUserName(userName);
			
			detailsSorter.addRow(detailsBean.getRowData());
		}		
		
		resetCellEditor();
	}
	
	/**
	 * Builds the two master rows for one expense. The parent row holds each user's expense amount,
	 * with their sum in Amount; the child row holds each user's share negated, so its Amount is
	 * negative. Null values stay blank and add nothing. The code column links the rows: the parent
	 * gets P plus child, the child gets C plus parent. Example: amounts 60 and 40 with shares 50
	 * and 50 give a parent Amount of 100.0 and a child Amount of -100.0.
	 */
	private Object[][] getMasterRow(GADetailsMasterBean masterBean,int parent,int child) 
	{		
		int iArrLen	= 8 + (hmAccountUsers.size() * 2);
		Object[][] masterRow = new Object[2][iArrLen];
		
		masterRow[0][0] = masterBean.getExpenseId();
		masterRow[0][1] = masterBean.getExpenseDate();
		masterRow[0][3] = masterBean.getShortDesc();
		
		masterRow[0][iArrLen-4] = masterBean.getExpenseMode();
		masterRow[0][iArrLen-3] = masterBean.getExpenseModeId();
		masterRow[0][iArrLen-2] = masterBean.getExpenseDesc();
		
		masterRow[1][0] = masterBean.getExpenseId();
		masterRow[1][1] = masterBean.getExpenseDate();
		masterRow[1][3] = masterBean.getShortDesc();
		
		masterRow[1][iArrLen-4] = masterBean.getExpenseMode();
		masterRow[1][iArrLen-3] = masterBean.getExpenseModeId();
		masterRow[1][iArrLen-2] = masterBean.getExpenseDesc();
		
		HashMap dtlsData	= masterBean.getDetailsBean();
		double mainAmount	= 0d;
		double subAmount	= 0d; 
		int colIndex	= 0;
		Double dAmount;
		
		Set seDetails	= dtlsData.keySet();
		Iterator itDetails = seDetails.iterator();
		
		while(itDetails.hasNext())
		{
			GADetailsBean detailsBean	= (GADetailsBean) dtlsData.get(itDetails.next());
			String userId	= String.valueOf(detailsBean.getUserId());
			// The user's value goes one column right of the column named by the user id.
			colIndex	= masterSorter.getColumnIndex(userId);
			colIndex++;
			
			dAmount		= detailsBean.getExpenseAmount();			
			if(dAmount != null)
			{				
				mainAmount	= mainAmount + dAmount.doubleValue();
				masterRow[0][colIndex]	= dAmount;
			}
			
			dAmount		= detailsBean.getExpenseShare();
			if(dAmount != null)
			{
				dAmount	= new Double(dAmount.doubleValue() * -1);
				subAmount	= subAmount + dAmount.doubleValue();
				masterRow[1][colIndex]	= dAmount;
			}
		}
		
		masterRow[0][2] = new Double(mainAmount);
		masterRow[1][2] = new Double(subAmount);
		
		masterRow[0][iArrLen-1] = new StringBuilder("P").append(child).toString();
		masterRow[1][iArrLen-1] = new StringBuilder("C").append(parent).toString();
		
		return masterRow;
	}
	
	/**
	 * Recomputes the three total rows by scanning every row's code. P rows add their Amount and
	 * each user column into Total Expense and Balance. C rows, already negative, add into Total
	 * Share and Balance. T rows report where each total row sits. Balance is therefore expense
	 * minus share: a user who put in 60 and owes 50 shows 60, -50 and 10. Row colors are cleared
	 * and reapplied on every call.
	 */
	private void updateSumRowData()
	{
		masterTable.removeAllFGColor();
		masterTable.removeAllBGColor();
		
		int iViewTS = -1;
		int iViewTE = -1;
		int iViewTB = -1;
		
		int iRows	= masterSorter.getRowCount();
		int iCols	= masterSorter.getColumnCount();
		
		HashMap hmExpense	= new HashMap(5);
		HashMap hmShare		= new HashMap(5);
		HashMap hmBalance	= new HashMap(5);
		
		String sCode;
		Double dAmount;
		double tExpense		= 0d;
		double tShare		= 0d;
		double tBalance		= 0d;
		
		for(int i=0; i<iRows; i++)
		{
			sCode	= (String)masterSorter.getValueAt(i,iCols-1);
			
			if(sCode.charAt(0) == 'P')
			{
				dAmount	= (Double) masterSorter.getValueAt(i,2);
				tExpense	= tExpense + dAmount;
				tBalance	= tBalance + dAmount;
				
				for(int j=5;j<iCols-4;j+=2)
				{
					dAmount	= (Double) masterSorter.getValueAt(i,j);
					hmExpense.put(new Integer(j),FAUtil.addDouble(hmExpense.get(new Integer(j)),dAmount));
					hmBalance.put(new Integer(j),FAUtil.addDouble(hmBalance.get(new Integer(j)),dAmount));
				}
				
				masterTable.setRowFGColor(i, PROFIT_FG);
			}
			else if(sCode.charAt(0) == 'C')
			{
				dAmount	= (Double) masterSorter.getValueAt(i,2);
				tShare	= tShare + dAmount;
				tBalance	= tBalance + dAmount;
				
				for(int j=5;j<iCols-4;j+=2)
				{
					dAmount	= (Double) masterSorter.getValueAt(i,j);
					hmShare.put(new Integer(j),FAUtil.addDouble(hmShare.get(new Integer(j)),dAmount));
					hmBalance.put(new Integer(j),FAUtil.addDouble(hmBalance.get(new Integer(j)),dAmount));
				}
				
				masterTable.setRowFGColor(i, LOSS_FG);
			}
			else if(sCode.charAt(0) == 'T')
			{
				// The code's second letter tells which total row this is; its model index is kept
				// for the updateRow calls below.
				if(sCode.charAt(1) == 'E')
					iViewTE = masterSorter.getRowModelIndex(i);
				else if(sCode.charAt(1) == 'S')
					iViewTS = masterSorter.getRowModelIndex(i);
				else if(sCode.charAt(1) == 'B')
					iViewTB = masterSorter.getRowModelIndex(i);
			}
		}
		
		sumRow[0][2] = new Double(FAUtil.round(tExpense, 2));
		sumRow[1][2] = new Double(FAUtil.round(tShare, 2));
		sumRow[2][2] = new Double(FAUtil.round(tBalance, 2));
		
		// A user with no values gets 0 rather than a blank.
		for(int j=5;j<iCols-4;j+=2)
		{
			Integer key	= new Integer(j);
			Double val;
			
			sumRow[0][j] = (val = (Double) hmExpense.get(key)) == null ? new Double(0d) : FAUtil.round(val, 2);
			sumRow[1][j] = (val = (Double) hmShare.get(key)) == null ? new Double(0d) : FAUtil.round(val, 2);
			sumRow[2][j] = (val = (Double) hmBalance.get(key)) == null ? new Double(0d) : FAUtil.round(val, 2);
		}	
		
		masterSorter.updateRow(iViewTE, sumRow[0]);
		masterSorter.updateRow(iViewTS, sumRow[1]);
		masterSorter.updateRow(iViewTB, sumRow[2]);
		
		masterTable.setRowBGColor(iViewTE, SUM_ROW_BG);
		masterTable.setRowFGColor(iViewTE, SUM_ROW_FG);
		
		masterTable.setRowBGColor(iViewTS, SUM_ROW_BG);
		masterTable.setRowFGColor(iViewTS, SUM_ROW_FG);
		
		masterTable.setRowBGColor(iViewTB, AVG_ROW_BG);
		masterTable.setRowFGColor(iViewTB, AVG_ROW_FG);
		masterTable.repaint();
	}
	
	/**
	 * Drops all cell editors and adds per-row editors for Expense Amount and Expense Share, each
	 * starting on a double-click; all rows' editors wrap the same two text field components.
	 */
	private void resetCellEditor()
	{
		detailsTable.removeAllEditors();
		int rowCnt	= detailsSorter.getRowCount();
		DefaultCellEditor dceExpenseAmount = null;
		DefaultCellEditor dceExpenseShare = null;
		
		for(int i=0;i<rowCnt;i++)
		{
			dceExpenseAmount	= new DefaultCellEditor(expenseAmount);
			dceExpenseShare		= new DefaultCellEditor(expenseShare);
			
			dceExpenseAmount.setClickCountToStart(2);
			dceExpenseShare.setClickCountToStart(2);
			
			detailsTable.addEditorForCell(i, 3, dceExpenseAmount);
			detailsTable.addEditorForCell(i, 4, dceExpenseShare);						
		}
		
		detailsTable.repaint();
	}	
	
	/**
	 * Returns the panel to add mode with the given date, or now when it is null. It clears the
	 * inputs and the master selection, makes the Share column editable again and rebuilds the
	 * blank details rows.
	 */
	private void clearScreen(Calendar cDate)
	{
		if(cDate == null)
		{
			cDate	= Calendar.getInstance();
		}
		
		masterTable.clearSelection();
		txtExpenseDate.setCalendar(cDate);	
		
		mode = 0;
		setScreenMode();
		
		txtAmount.setText("");	
		lstExpenseMode.setSelectedIndex(0);
		detailsSorter.setColumnEditable(4, true);
		txtShortDesc.setText("");
		txtExpenseDesc.setText("");	
		
		setAccountUsers();
	}
	
	/**
	 * Sets every control from mode and accUserActive. A baseline comes first: editing follows
	 * accUserActive, and both radio buttons are off and disabled. Add mode then drops the stored
	 * beans and enables Save To File. Update and delete lock the master table and enable both
	 * radio buttons, and delete also makes every input read-only. With an inactive user, Clear
	 * stays enabled in update and delete so the mode can be left.
	 */
	private void setScreenMode()
	{
		masterTable.setEnabled(true);
		
		detailsTable.setEnabled(accUserActive);
		detailsSorter.setColumnEditable(3, accUserActive);
		detailsTable.clearSelection();
		
		btnSaveToFile.setEnabled(false);
		btnDate.setEnabled(accUserActive);
		lstExpenseMode.setEnabled(accUserActive);
		
		txtShortDesc.setEditable(accUserActive);
		txtExpenseDesc.setEditable(accUserActive);
		
		chkShareEqual.setEnabled(accUserActive);
		chkShareEqual.setSelected(false);
		btnCalculate.setEnabled(false);
		
		btnClear.setEnabled(accUserActive);
		btnAdd.setEnabled(accUserActive);
		
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);		
		
		if(mode == 0) //Add Mode
		{
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			lstExpenseMode.requestFocus();
		}
		else if(mode == 1) //Update Mode
		{
			btnAdd.setText("Update");
			
			masterTable.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			
			if(accUserActive)
				lstExpenseMode.requestFocus();
			else
			{
				btnClear.setEnabled(true);
				btnClear.requestFocus();
			}			
		}
		else if(mode == 2) //Delete Mode
		{
			btnAdd.setText("Delete");
			
			masterTable.setEnabled(false);		
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			
			btnDate.setEnabled(false);
			lstExpenseMode.setEnabled(false);
			txtShortDesc.setEditable(false);
			txtExpenseDesc.setEditable(false);
			chkShareEqual.setEnabled(false);		
			detailsTable.setEnabled(false);
			detailsSorter.setColumnEditable(3, false);
			
			if(accUserActive)
				btnAdd.requestFocus();
			else
			{
				btnClear.setEnabled(true);
				btnClear.requestFocus();
			}
		}
	}
	
	/**
	 * Tells GUIManager this window is closing before disposing of it.
	 */
	public void closeWindow() 
	{
		GUIManager.closeFrmGADetails();
		dispose();
	}	
}
