/*
 * Swing window for one bank-account category. It loads the category record by id, lists that
 * category's account rows in a sortable multilist that always ends with a computed total row, and
 * edits them through a form above the list. The integer mode field (add, update, delete) decides
 * what the Add button does and which controls are enabled. Selecting a row copies it into two
 * beans: one kept as loaded for delete, and one that carries edits. Each successful insert, update
 * or delete goes through FASqlExecutor, is mirrored into the table model, rebuilds the total row
 * and is announced with GUIManager.fireBAMasterDataChange; a transaction dialog can change the
 * selected account's current and interest amounts, and the list can be exported as a text table.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BACategoryBean;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.BATransactionDetailsBean;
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

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class FrmBADetails extends BaseJFrame implements IFACommon 
{
	/**
	 * Screen id used both for the window title and for the table-layout settings handed to
	 * TableLayoutPopup.
	 */
	private static final Integer screenId			= ScreenDetails.BA_DTLS;
	
	private JLabel            lblTitle				= new JLabel();	
	private JMandatoryLabel   lblAccountNo        	= new JMandatoryLabel("Account # :");	
	private JStringTextField  txtAccountNo          = new JStringTextField(80);
	private JMandatoryLabel   lblOwnerName        	= new JMandatoryLabel("Owner Name :");	
	private JStringTextField  txtOwnerName          = new JStringTextField(80);
	private JLabel            lblAccountType    	= new JLabel("Account Type :");
	private JStringTextField  txtAccountType        = new JStringTextField(50);
	private JMandatoryLabel   lblInstituteName      = new JMandatoryLabel("Institute Name :");
	private JStringTextField  txtInstituteName  	= new JStringTextField(80);
	private JLabel            lblInstituteLoc      	= new JLabel("Institute Location :");
	private JStringTextField  txtInstituteLoc       = new JStringTextField(100);	
	private JLabel      	  lblStartDate		    = new JLabel("Start Date :");
	private JDateTextField    txtStartDate			= new JDateTextField(13);
	private JImageButton 	  btnStartDate	  		= new JImageButton("com/java/financial/assistant/images/date.gif","Select/Change Start Date");
	private JImageButton 	  btnClearStartDate 	= new JImageButton("com/java/financial/assistant/images/delete.gif","Clear Start Date");
	private JLabel            lblEndDate		    = new JLabel("End Date :");
	private JDateTextField    txtEndDate			= new JDateTextField(13);	
	private JImageButton 	  btnEndDate	  		= new JImageButton("com/java/financial/assistant/images/date.gif","Select/Change End Date");
	private JImageButton 	  btnClearEndDate 		= new JImageButton("com/java/financial/assistant/images/delete.gif","Clear End Date");
	/**
	 * Read-only text that is filled from FAUtil.getDurationText whenever either date is picked,
	 * and cleared whenever either date is cleared.
	 */
	private JStringTextField  txtDuration      		= new JStringTextField(80);
	/**
	 * Clickable label: mouseClicked opens a timed splash for it, because the amount field beside
	 * it cannot be typed into and changes on screen only through populateScreen or the transaction
	 * dialog.
	 */
	private JLink    		  lblStartAmount       	= new JLink("Current Amount :");
	private JStringTextField  txtStartAmount     	= new JStringTextField(20);	
	/**
	 * Opens the transaction dialog for the loaded account; setScreenMode enables it only in update
	 * and delete modes.
	 */
	private JImageButton      btnShowDetails    	= new JImageButton("com/java/financial/assistant/images/open.gif","Open Bank Transaction Details Screen");	
	private JLabel            lblEndAmount    		= new JLabel("Maturity Amount :");
	private JNumberTextField  txtEndAmount			= new JNumberTextField(9,3);
	private JLabel            lblCurrency			= new JLabel("Currency :");
	private JStringTextField  txtCurrency			= new JStringTextField(20);	
	private JLink       	  lblInterest 	   	    = new JLink("Interest Amount :");
	private JStringTextField  txtInterestAmt       	= new JStringTextField(20);
	private JLabel            lblInterestRate    	= new JLabel("Interest Rate :");	
	private JNumberTextField  txtInterestRate      	= new JNumberTextField(3,3);
	private JLabel            lblPercent    	  	= new JLabel("%");	
	private JLabel            lblInterestCycle    	= new JLabel("Interest Cycle :");		
	/**
	 * Combo whose first item is blank; item n (n of 1 or more) corresponds to element n-1 of
	 * vInterestCycle.
	 */
	private JComboBoxField    lstInterestCycle      = new JComboBoxField();
	private JLabel            lblDesc	            = new JLabel("Description :");
	private JStringTextField  txtDescription    	= new JStringTextField(100);	
	private JMandatoryLabel   lblStatus             = new JMandatoryLabel("Status : ");
	private JRadioButton      rbActive              = new JRadioButton("Active");
	private JRadioButton      rbInActive            = new JRadioButton("In Active");
	
	private JCalendar calStart;
	private JCalendar calEnd;
	private JMultilist table;
	private TableSorter sorter;	
	private JRadioButton rbUpdate = new JRadioButton("Update");	
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd        = new JButton("Add");
	private JButton btnClear      = new JButton("Clear");
	private JButton btnClose      = new JButton("Close");	
	private JButton btnSaveToFile = new JButton("Save To File");
	private JFileChooser fileChooser = new JFileChooser();
	
	/**
	 * Initial state comes from FAConfig. Toggling it reloads the list, and setScreenMode disables
	 * it while a row is loaded for update or delete.
	 */
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	/**
	 * Category record loaded by loadCategoryBean. Null means the window has been closed, which the
	 * constructor and refreshBACategoryData check before touching the screen.
	 */
	private BACategoryBean parentBean = null;
	/**
	 * Interest-cycle ids, in the same order as the combo items that follow the blank first item.
	 */
	private Vector vInterestCycle     = new Vector(1);

	/**
	 * Unformatted amounts behind the read-only amount fields, whose text is formatted;
	 * updateBeanData writes these values, not the text, into a bean.
	 */
	private Double startAmount 	   = new Double(0);
	private Double interestAmount  = new Double(0);

	/**
	 * Changed only by setScreenInUpdateMode, itemStateChanged and clearScreen, and each of them
	 * then calls setScreenMode to match the controls.
	 */
	private int mode = 0; // 0-Add, 1-Update, 2-Delete	
	
	/**
	 * Copy of the selected row as it was loaded. It is shown in delete mode, and its id and status
	 * drive the delete and the read-only check of the transaction dialog.
	 */
	private BADetailsBean deleteBean = null;
	/**
	 * Second copy of the same row that collects form edits; switching to delete saves the form
	 * into it, so switching back restores them. Both beans are null in add mode.
	 */
	private BADetailsBean updateBean = null;
	
	/**
	 * Builds the window for the given category id. If loadCategoryBean finds no active category,
	 * it closes the window and this constructor returns before any layout is done.
	 */
	public FrmBADetails(Integer iCategoryId) 
	{
		super();
		loadCategoryBean(iCategoryId);
		if(parentBean == null) return; // Window is already closed
		String sTitle = ScreenDetails.getScreenName(screenId)+" - "+parentBean.getCategoryName();		
		txtCurrency.setText(parentBean.getCurrency());
		
		// Screen Building
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(640,635);
		setLocation(150,50);		
		
		lblTitle.setBounds(10,10,610,30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		lblTitle.setText(parentBean.getCategoryName());
		
		// Etched panel holding the form; the bounds of its children below are relative to it.
		JPanel panel = new JPanel(null);				
		panel.setBounds(10,50,610,225);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		// second row
		lblAccountNo.setBounds(10,10,95,20);		
		txtAccountNo.setBounds(105,10,175,20);
		lblOwnerName.setBounds(295,10,90,20);	
		txtOwnerName.setBounds(385,10,215,20);	
		// third row		
		lblInstituteName.setBounds(10,40,95,20);		
		txtInstituteName.setBounds(105,40,175,20);
		lblAccountType.setBounds(295,40,90,20);
		txtAccountType.setBounds(385,40,215,20);	
		// 4rth row				
		lblInstituteLoc.setBounds(10,70,95,20);
		txtInstituteLoc.setBounds(105,70,495,20);
		// 5th row				
		lblStartDate.setBounds(10,100,95,20);
		txtStartDate.setBounds(105,100,85,20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(195,100,20,20);
		btnClearStartDate.setBounds(220,100,20,20);
		lblEndDate.setBounds(255,100,55,20);
		txtEndDate.setBounds(310,100,85,20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(400,100,20,20);
		btnClearEndDate.setBounds(425,100,20,20);
		txtDuration.setBounds(465,100,135,20);	
		txtDuration.setEditable(false);
		// 6th row				
		lblStartAmount.setBounds(10,130,95,20);	
		txtStartAmount.setBounds(105,130,90,20);
		txtStartAmount.setEditable(false);
		btnShowDetails.setBounds(200,130,20,20);
		lblEndAmount.setBounds(235,130,90,20);
		txtEndAmount.setBounds(325,130,100,20);
		txtEndAmount.setAllowNegative(true);
		lblCurrency.setBounds(440,130,60,20);
		txtCurrency.setBounds(500,130,100,20);	
		txtCurrency.setEditable(false);
		// 7th row
		lblInterest.setBounds(10,160,95,20);
		txtInterestAmt.setBounds(105,160,90,20);
		txtInterestAmt.setEditable(false);
		lblInterestRate.setBounds(235,160,90,20);
		txtInterestRate.setBounds(325,160,60,20);
		lblPercent.setBounds(390,160,20,20);
		lblInterestCycle.setBounds(425,160,75,20);
		lstInterestCycle.setBounds(500,160,100,20);		
		// 8th row
		lblDesc.setBounds(10,190,95,20);	
		txtDescription.setBounds(105,190,305,20);
		lblStatus.setBounds(425,190,50,20);
		rbActive.setBounds(460,190,60,20);
		rbInActive.setBounds(530,190,70,20);
		
		btnSaveToFile.setBounds(10,560,110,20);
		rbUpdate.setBounds(220,560,70,20);
		rbDelete.setBounds(305,560,70,20);
		btnAdd.setBounds(385,560,75,20);
		btnClear.setBounds(465,560,70,20);
		btnClose.setBounds(540,560,70,20);		
				
		// The column arrays are parallel, with 18 entries each, and define the row arrays used
		// throughout: 0 deposit id, 1 category id, 2 account number, 6 current amount, 7 maturity
		// amount, 8 and 9 start and end dates, 10 duration, 11 interest amount, 12 rate, 13 cycle
		// name, 14 cycle id, 17 status text.
		String[] colNames     = new String[]{"Deposit Id","Category Id","Account #","Account Type","Institute Name","Institute Location","Current Amount","Maturity Amount","Start Date","End Date","Duration","Interest Amount","Interest Rate","Interest Cycle","Interest Cycle Id","Owner Name","Description","Status"};
		String[] tlpColNames  = new String[]{"DEPOSIT_ID","CATEGORY_ID","ACCOUNT_NO","ACCOUNT_TYPE","INSTITUTE_NAME","INSTITUTE_LOCATION","CURRENT_AMOUNT","MATURITY_AMOUNT","START_DATE","END_DATE","DURATION","INTEREST_AMOUNT","INTEREST_RATE","INTEREST_CYCLE","INTEREST_CYCLE_ID","OWNER_NAME","DESCRIPTION","STATUS"};
		Integer[] tlpColType = new Integer[]{TLP_SYSTEM_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN, TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN};
		// Width 0 hides the deposit id, category id, location, duration and cycle id columns,
		// while their values stay in the row arrays.
		int[] colWidth        = new int[]{0,0,120,100,120,0,100,100,90,90,0,100,90,90,0,150,250,60};
		Class[] colTypes	  = new Class[]{Integer.class,Integer.class,String.class,String.class,String.class,String.class,Float.class,Float.class,java.util.Date.class,java.util.Date.class,String.class,Float.class,Float.class,String.class,Integer.class,String.class,String.class,String.class};
		table = new JMultilist(colNames,colTypes);
		table.setColumnWidth(colWidth);
		// The multilist's model is a TableSorter. Row data is read by model index, and
		// getRowModelIndex and getRowViewIndex convert whenever a sorted view position is
		// involved.
		sorter = (TableSorter)table.getModel();
		
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10,300,610,240);
		
		cbShowActiveOnly.setBounds(460,275,160,20);
		
		fileChooser.setFileFilter(new CustomFileFilter("txt","Text Files"));
		fileChooser.setLocation(50,50);
				
		getContentPane().add(lblTitle);
		panel.add(lblAccountNo);   
		panel.add(txtAccountNo);
		panel.add(lblAccountType); 
		panel.add(txtAccountType);			
		panel.add(lblOwnerName);     
		panel.add(txtOwnerName);
		panel.add(lblInstituteName);
		panel.add(txtInstituteName);
		panel.add(lblInstituteLoc);
		panel.add(txtInstituteLoc);
		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);
		panel.add(lblEndDate);		
		panel.add(txtEndDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);
		panel.add(txtDuration);			
		panel.add(lblStartAmount);
		panel.add(txtStartAmount);				
		panel.add(btnShowDetails);
		panel.add(lblEndAmount);
		panel.add(txtEndAmount);			
		panel.add(lblCurrency);
		panel.add(txtCurrency);	
		panel.add(lblInterest);
		panel.add(txtInterestAmt);		
		panel.add(lblInterestRate);
		panel.add(txtInterestRate);
		panel.add(lblPercent);
		panel.add(lblInterestCycle);
		panel.add(lstInterestCycle);			
		panel.add(lblDesc);
		panel.add(txtDescription);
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
		getContentPane().add(btnSaveToFile);

		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete); 
		bgMode.add(rbUpdate); 
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);		
		bgStatus.add(rbInActive);		
		
		setTitle(sTitle);
		// Calendar dialogs are created once and reused by the start and end date buttons.
		calStart = new JCalendar(this,"Start Date",true);
		calEnd = new JCalendar(this,"End Date",true);
		
		// Order matters: loadInterestCycleData adds the blank combo item that clearScreen then
		// selects as index 0, and the list is filled before the window is shown.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		loadInterestCycleData();
		loadMultilistData();
		clearScreen();
		show();
		registerListener();		
		// Attaches the column layout popup, pairing the display names with the database names in
		// tlpColNames and the system/user markers in tlpColType.
		new TableLayoutPopup(this,table,scrollPane,screenId,ScreenDetails.TBL_MAIN,tlpColNames,colNames,tlpColType,colWidth,false);
	}
	
	/**
	 * Rebuilds the whole list from the database: the rows of this category, latest end date first.
	 */
	private void loadMultilistData() 
	{
		try
		{
			sorter.removeAllRows();			
						
			BADetailsBean bean = new BADetailsBean();
			bean.setCategoryId(parentBean.getCategoryId());
			bean.setAppendQuery("order by end_date desc, start_date desc, start_amount desc");
			// Only when the box is ticked does the query filter on the active flag.
			if(cbShowActiveOnly.isSelected()) bean.setActive(true);			
			
			List data = FASqlExecutor.select(bean);
			int len = data.size();			
			
			for(int i = 0; i < len; i++)
			{
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				// Duration is recomputed from each row's start and end dates rather than taken as
				// stored.
				rowData[10] = FAUtil.getDurationText(FAUtil.toCalendar((Date)rowData[8]),FAUtil.toCalendar((Date)rowData[9]));
				sorter.addRow(rowData);			
			}	
			
			// Total Row 
			Object[] rowData = new Object[18];
			// Empty placeholder for the total row, because updateSumRowData removes the last row
			// before it appends a fresh total.
			sorter.addRow(rowData);
			updateSumRowData();			
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Multilist Data"};
			// Message 5001 names the data that could not be loaded.
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}			
	}
	
	/**
	 * Fills the combo from the cached interest-cycle codes. Keys are visited in TreeMap order:
	 * each key goes to vInterestCycle as an Integer and its value becomes the combo text, so both
	 * lists stay aligned behind the blank first item. Example: keys 1 and 2 give the combo items
	 * blank, value1, value2 and a vInterestCycle of [1, 2].
	 */
	private void loadInterestCycleData()
	{
		try
		{	
			int iCount = 0;
			vInterestCycle = new Vector(2);		
			TreeMap tmIntCycle = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INTEREST_CYCLE);							
			
			Set setIntCycle = tmIntCycle.keySet();
			Iterator itIntCycle = setIntCycle.iterator();
			lstInterestCycle.removeAllItems();	
			// The blank first item lets the user leave the cycle unset, and updateBeanData maps it
			// to null.
			lstInterestCycle.addItem("");	
			while(itIntCycle.hasNext()) 
			{
				Object key = itIntCycle.next();							
				vInterestCycle.add(FAUtil.getCInt(key));
				lstInterestCycle.addItem(tmIntCycle.get(key));							
		  	}											
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Interest Cycle"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}				
	}

	/**
	 * Loads the active category with this id into parentBean. When none exists, the message
	 * depends on whether this is the first load (parentBean still null) or a refresh, and
	 * closeWindow then clears parentBean so callers can stop. On a query failure parentBean keeps
	 * its previous value.
	 */
	private void loadCategoryBean(Integer iCategoryId) 
	{
		try
		{						
			BACategoryBean bean = new BACategoryBean();
			bean.setActive(true);
			bean.setCategoryId(iCategoryId);			
			List vData = FASqlExecutor.select(bean);

			int len = vData.size();
			if(len == 0)
			{	
				if(parentBean == null)				
					MessageBox.showMessage(this,1034);
				else {
				String[] sParams = {"Account"};
				MessageBox.showMessage(this,1018,sParams);
				}
				closeWindow(); // Close Window if the Category no longer exists
				return;
			}
			// Only the first matching record is used.
			parentBean = (BACategoryBean)vData.get(0);				
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Category Details"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}			
	}

	// Global Refresh Events
	
	public void refreshForBACategoryDataChange(RefreshEvent rEvent)
	{
		Integer iCategoryId = rEvent.getKey1Integer();
		refreshBACategoryData(iCategoryId);
	}

	/**
	 * Reloads the category, then refreshes the title, the currency field and the total row label.
	 * If the category is gone, the window has already been closed and nothing else is touched.
	 */
	private void refreshBACategoryData(Integer iCategoryId)
	{
		loadCategoryBean(iCategoryId);
		if(parentBean == null) return; // Window is already closed			
		String sTitle = ScreenDetails.getScreenName(screenId)+" - "+parentBean.getCategoryName();
		setTitle(sTitle);
		lblTitle.setText(parentBean.getCategoryName());
		txtCurrency.setText(parentBean.getCurrency());
		// The total row is the last model row. Its label sits in column 2 and includes the
		// currency, so a currency change shows up there.
		int iRowCnt  = sorter.getRowCount();
		sorter.setValueAt("Total ("+parentBean.getCurrency()+")",sorter.getRowViewIndex(iRowCnt-1),2);
	}

	/**
	 * Only event mode 1 is handled, and nothing happens once parentBean is null.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent)
	{
		if(rEvent.getMode() == 1 && parentBean != null )
			refreshBACategoryData(parentBean.getCategoryId());			
	}

	/**
	 * Selects the account row for the deposit id and, if it is found, opens its transaction dialog
	 * at the given transaction row.
	 */
	public void showDetailsDialog(Integer iDepositId,Integer iTrRowNo)
	{
		if(showAccountUpdateMode(iDepositId))
			showDetailsScreen(iTrRowNo);
	}

	/**
	 * Scans model rows for the deposit id; the total row never matches because its id is null. On
	 * a match the row is selected in the view and loaded in update mode. If the id is not in the
	 * list (for instance, hidden by the active-only filter), it shows message 4051 and returns
	 * false.
	 */
	public boolean showAccountUpdateMode(Integer iDepositId)
	{
		int iRowNo = -1;
		Object[] rowData = null;
		int iRowCnt  = sorter.getRowCount();				
		for(int i = 0; i < iRowCnt; i++)
		{
			rowData = sorter.getRow(i);
			if( rowData[0] != null && ((Integer)rowData[0]).equals(iDepositId)) 
			{
				iRowNo = i;
				sorter.setSelectedRow(sorter.getRowViewIndex(i));
				break;
			}
		}

		if(iRowNo == -1)
		{
			String[] sParams = {"Bank Account"};
			MessageBox.showMessage(this,4051,sParams);
			return false;					
		}		
		
		setScreenInUpdateMode(iRowNo);
		return true;
	}
	
	/**
	 * Relies on setScreenInUpdateMode having run, so that updateBean and deleteBean are set. The
	 * dialog is read-only in delete mode or when the account was loaded as inactive.
	 */
	private void showDetailsScreen(Integer iTrRowNo)
	{
		String sTitle = ScreenDetails.getScreenName(ScreenDetails.BA_TR_DTLS); 
		boolean readOnly = false;
		if( mode == 2 || deleteBean.isActive() == false) readOnly = true;
		updateBean.setCurrency(parentBean.getCurrency());
		DlgBATrDetails dlgBADetails = new DlgBATrDetails(this,sTitle,readOnly, updateBean);

		dlgBADetails.showRecordInUpdateMode(iTrRowNo);
		dlgBADetails.showParentCenter();
		updateDetailsChanges(dlgBADetails);
	}
	
	/**
	 * A double-click loads a row for editing. A double-click on the last table row is refused with
	 * message 1008.
	 */
	public void tableSelectionChanged(EventObject e,int clickCount,int selectedRow) 
	{	
		if(e.getSource() == table && clickCount == 2)
		{
			if(selectedRow == table.getRowCount() - 1)
			{	
			   MessageBox.showMessage(this,1008);
			   return;		
			}  
			
			setScreenInUpdateMode(selectedRow);
		}	
	}

	/**
	 * A click on either link label opens a timed splash titled as read-only, with its text taken
	 * from MessagePool.
	 */
	public final void mouseClicked(MouseEvent e)
	{
		super.mouseClicked(e);		
		if(e.getSource() == lblStartAmount) 
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300,65);
			splashWin.setRelativeLocation(50,230);			
			splashWin.setTitle("Current Amount : (Read Only)");
			splashWin.setText( MessagePool.getMessage(10041));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		}		
		else if(e.getSource() == lblInterest) 
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(300,65);
			splashWin.setRelativeLocation(50,260);			
			splashWin.setTitle("Interest Amount : (Read Only)");
			splashWin.setText( MessagePool.getMessage(10042));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		}		
	}
		
	/**
	 * Selects and loads the row whose deposit id matches. A null id, or no match, shows message
	 * 4050. The comparison against the total row's null id is false, so that row never matches.
	 */
	public void showAccountSelected(Integer iAccountId)
	{			
		if(iAccountId == null) 
		{
			MessageBox.showMessage(this,4050);
			return;
		}
				
		boolean bRecFound = false;
		int iRowCnt  = table.getRowCount();		
		for(int i = 0; i < iRowCnt; i++)
		{
			Object[] rowData = sorter.getRow(i);
			if( iAccountId.equals((Integer)rowData[0])) 
			{			
				bRecFound = true;
				sorter.setSelectedRow(sorter.getRowViewIndex(i));
				setScreenInUpdateMode(i);
				break;
			}
		}

		if(bRecFound == false)
		{
			MessageBox.showMessage(this,4050);
			return;		
		}		
	}
	
	/**
	 * Builds updateBean and deleteBean as separate objects from the same model row, so form edits
	 * never alter the values shown in delete mode. Column 13, the cycle name, is not copied; only
	 * the cycle id in column 14 is.
	 */
	private void setScreenInUpdateMode(int iRowNo) 
	{
		Object[] rowData = sorter.getRow(iRowNo);
		deleteBean = new BADetailsBean();
		deleteBean.setDepositId((Integer)rowData[0]);
		deleteBean.setCategoryId((Integer)rowData[1]);
		deleteBean.setAccountNo((String)rowData[2]);
		deleteBean.setAccountType((String)rowData[3]);
		deleteBean.setInstituteName((String)rowData[4]);
		deleteBean.setInstituteLoc((String)rowData[5]);
		deleteBean.setStartAmount((Double)rowData[6]);
		deleteBean.setEndAmount((Double)rowData[7]);
		deleteBean.setStartDate((Date)rowData[8]);
		deleteBean.setEndDate((Date)rowData[9]);
		deleteBean.setDuration((String)rowData[10]);
		deleteBean.setInterestAmt((Double)rowData[11]);
		deleteBean.setInterestRate((Double)rowData[12]);
		deleteBean.setInterestCycleId((Integer)rowData[14]);										
		deleteBean.setOwnerName((String)rowData[15]);
		deleteBean.setDescription((String)rowData[16]);
		deleteBean.setActive((String)rowData[17]);					
		
		updateBean = new BADetailsBean();
		updateBean.setDepositId((Integer)rowData[0]);
		updateBean.setCategoryId((Integer)rowData[1]);
		updateBean.setAccountNo((String)rowData[2]);
		updateBean.setAccountType((String)rowData[3]);
		updateBean.setInstituteName((String)rowData[4]);
		updateBean.setInstituteLoc((String)rowData[5]);
		updateBean.setStartAmount((Double)rowData[6]);
		updateBean.setEndAmount((Double)rowData[7]);
		updateBean.setStartDate((Date)rowData[8]);
		updateBean.setEndDate((Date)rowData[9]);
		updateBean.setDuration((String)rowData[10]);
		updateBean.setInterestAmt((Double)rowData[11]);
		updateBean.setInterestRate((Double)rowData[12]);
		updateBean.setInterestCycleId((Integer)rowData[14]);										
		updateBean.setOwnerName((String)rowData[15]);
		updateBean.setDescription((String)rowData[16]);
		updateBean.setActive((String)rowData[17]);					
		
		// The form shows the loaded values, and mode 1 then enables the Update/Delete radio
		// buttons.
		populateScreen(deleteBean);			
		mode = 1;
		setScreenMode();
	}
	
	/**
	 * Copies form values into the bean, used before insert or update and when switching to delete.
	 * Amounts come from startAmount and interestAmount instead of the formatted text, and a blank
	 * maturity amount or rate becomes null.
	 */
	private void updateBeanData(BADetailsBean bean) 
	{
		bean.setDescription(txtDescription.getText());
		bean.setInstituteName(txtInstituteName.getText());
		bean.setOwnerName(txtOwnerName.getText());
		bean.setAccountNo(txtAccountNo.getText());
		bean.setInstituteLoc(txtInstituteLoc.getText());
		bean.setDuration(txtDuration.getText());
		bean.setAccountType(txtAccountType.getText());		
		
		bean.setStartAmount(null);
		// For a new record startAmount is 0, as set by clearScreen, so the saved current amount is
		// 0.
		if( txtStartAmount.getText() != null) bean.setStartAmount(startAmount); 
		
		bean.setInterestAmt(null);
		if( txtInterestAmt.getText() != null) bean.setInterestAmt(interestAmount);		

		// rbInActive is the only other button in the status group, so anything but Active saves as
		// inactive.
		if( rbActive.isSelected() ) bean.setActive(true);
		else bean.setActive(false);

		// Example: combo index 2 maps to element 1 of vInterestCycle; index 0, the blank item,
		// stores null.
		int index = lstInterestCycle.getSelectedIndex();
		// index > 0 Because 1st Row is Blank
		if(index > 0) bean.setInterestCycleId((Integer)vInterestCycle.elementAt(index-1)); 			
		else bean.setInterestCycleId(null);										

		// Reset first, so a bean reused from an earlier load does not keep an old date.
		bean.setStartDate((Date)null);
		if( txtStartDate.getText() != null) bean.setStartDate(txtStartDate.getDate());

		bean.setEndDate((Date)null);
		if( txtEndDate.getText() != null) bean.setEndDate(txtEndDate.getDate());

		if( txtEndAmount.getText().length() > 0 ) bean.setEndAmount(new Double(txtEndAmount.getDouble()));
		else bean.setEndAmount(null);
		if( txtInterestRate.getText().length() > 0) bean.setInterestRate(new Double(txtInterestRate.getDouble()));
		else bean.setInterestRate(null);
	}
	
	/**
	 * Shows a bean in the form. Each field is cleared before it is set, so a null value leaves it
	 * empty instead of showing the previous record; startAmount and interestAmount fall back to 0
	 * in the same way.
	 */
	private void populateScreen(BADetailsBean bean) 
	{
		txtAccountNo.setText(bean.getAccountNo());
		txtOwnerName.setText(bean.getOwnerName());
		txtInstituteName.setText(bean.getInstituteName());
		txtAccountType.setText(bean.getAccountType());
		txtDuration.setText(bean.getDuration());
		txtInstituteLoc.setText(bean.getInstituteLoc());
		txtDescription.setText(bean.getDescription());		

		if( bean.isActive() == true )
		{
			rbActive.setSelected(true);
			rbInActive.setSelected(false);									
		}
		else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);									
		}
		
		txtStartDate.setText("");
		if( bean.getStartDate() != null) txtStartDate.setDate(bean.getStartDate());
		
		txtEndDate.setText("");
		if( bean.getEndDate() != null) txtEndDate.setDate(bean.getEndDate());
																		
		startAmount = new Double(0);
		txtStartAmount.setText("");
		if( bean.getStartAmount() != null) 
		{
			startAmount = bean.getStartAmount();		
			txtStartAmount.setText( FAUtil.formatAmount(startAmount) );
		}

		txtEndAmount.setText("");
		if( bean.getEndAmount() != null) txtEndAmount.setDouble(bean.getEndAmount());
		
		interestAmount = new Double(0);
		txtInterestAmt.setText("");		
		if( bean.getInterestAmt() != null) 
		{	
			interestAmount = bean.getInterestAmt();
			txtInterestAmt.setText( FAUtil.formatAmount(interestAmount));
		}

		txtInterestRate.setText("");
		if( bean.getInterestRate() != null) txtInterestRate.setDouble(bean.getInterestRate());
		
		// Index 0 is the blank item; the bean's cycle text then selects a matching item, if one
		// exists.
		lstInterestCycle.setSelectedIndex(0); 
		if( bean.getInterestCycle() != null) lstInterestCycle.setSelectedItem(bean.getInterestCycle());																			
	}
	
	/**
	 * The Add button's action follows mode, and setScreenMode changes its caption to match.
	 */
	public void actionPerformed(ActionEvent e) 
	{	
		Object source = e.getSource();
		if( source == btnAdd )
		{
			if(mode == 0) // Add Mode
				doActionForAdd();
			else if(mode == 1) // Update Mode
				doActionForUpdate();
			else if(mode == 2) // Delete Mode
				doActionForDelete();			
		}
		else if(source == btnClear) clearScreen(); 
		else if(source == btnClose) closeWindow(); 
		else if(source == btnStartDate) doActionForStartDate(); 
		else if(source == btnEndDate) doActionForEndDate(); 
		else if(source == btnSaveToFile) doActionForSaveToFile(); 
		else if(source == btnClearStartDate) { txtStartDate.setDate((Date)null); calStart.setDate(null); txtDuration.setText("");}
		else if(source == btnClearEndDate) { txtEndDate.setDate((Date)null); calEnd.setDate(null); txtDuration.setText("");}
		else if(source == btnShowDetails) doActionForDetails();
	}

	/**
	 * Radio buttons fire both on selection and on deselection, and setScreenMode itself selects
	 * them. The isSelected test and the mode check keep those events from running the switch
	 * again.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object source = e.getSource();
		if(source == rbUpdate)
		{
			if( rbUpdate.isSelected() == true )
			{
				if(mode == 1) return; // Second Click
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}				
		}
		else if(source == rbDelete)
		{
			if( rbDelete.isSelected() == true )
			{
				if(mode == 2) return; // Second Click
				// Pending edits go into updateBean first, so returning to Update shows them again;
				// then the untouched deleteBean is displayed.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}				
		}
		else if(source == cbShowActiveOnly)
		{
			// The checkbox is enabled only in add mode, where a reload loses no loaded record.
			loadMultilistData();
		}	
	}
	
	/**
	 * Opens the start-date calendar set to the current field date, or to today if the field is
	 * empty. The field changes only when OK was pressed, but the duration is recomputed either
	 * way.
	 */
	private void doActionForStartDate() 
	{
		Calendar cDate = txtStartDate.getCalendar();
		if(cDate == null) cDate = Calendar.getInstance();
	    calStart.setCalendar(cDate);
	    calStart.setVisible(true);
	    if(calStart.isOkPressed())
			txtStartDate.setDate( calStart.getDate() );
		calStart.setVisible(false);
		
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),txtEndDate.getCalendar()));		
	}

	/**
	 * Mirror of doActionForStartDate for the end date.
	 */
	private void doActionForEndDate()
	{
		Calendar cDate = txtEndDate.getCalendar();
		if(cDate == null) cDate = Calendar.getInstance(); 
	    calEnd.setCalendar(cDate);
	    calEnd.setVisible(true);
	    if(calEnd.isOkPressed())
			txtEndDate.setDate( calEnd.getDate() );
		calEnd.setVisible(false);
		
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),txtEndDate.getCalendar()));		
	}

	/**
	 * The button is enabled only in update and delete modes, so both beans are set here. After the
	 * dialog, updateDetailsChanges applies any new amounts.
	 */
	private void doActionForDetails() 
	{	
		String sTitle = ScreenDetails.getScreenName(ScreenDetails.BA_TR_DTLS); 
		int viewRowIndex = table.getSelectedRow();
		sorter.getRowModelIndex(viewRowIndex);		
		boolean readOnly = false;
		if( mode == 2 || deleteBean.isActive() == false) readOnly = true;
		updateBean.setCurrency(parentBean.getCurrency());
		DlgBATrDetails dlgTrDetails = new DlgBATrDetails(this,sTitle,readOnly, updateBean);
		dlgTrDetails.showParentCenter();
		updateDetailsChanges(dlgTrDetails);
	}	

	/**
	 * When the dialog reports changes, its current and interest amounts go into the fields, the
	 * selected model row, both beans and the total row. They are then written to the database with
	 * a bean carrying only the deposit id and these two amounts. Any row count other than one
	 * raises FAException, which shows message 5003 and closes the window.
	 */
	private void updateDetailsChanges(DlgBATrDetails dlgTrDetails) 
	{	
		try
		{	
			if(dlgTrDetails.isModified() == false) return;	
									
			// The selection is read before updateSumRowData rebuilds the total row, and restored
			// at the end.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);		
			
			startAmount  = dlgTrDetails.getCurrentAmount();
			interestAmount = dlgTrDetails.getInterestAmount();
			txtStartAmount.setText(FAUtil.formatAmount(startAmount));
			txtInterestAmt.setText(FAUtil.formatAmount(interestAmount));

			// Update Row Data		
			Object[] rowData = sorter.getRow(selectedRow);
			rowData[6] = startAmount;
			rowData[11] = interestAmount;
			sorter.updateRow(selectedRow,rowData);
			
			updateBean.setStartAmount(startAmount);
			updateBean.setInterestAmt(interestAmount);	
			deleteBean.setStartAmount(startAmount);
			deleteBean.setInterestAmt(interestAmount);	
			updateSumRowData();
			
			BADetailsBean bean = new BADetailsBean();
			bean.setDepositId(deleteBean.getDepositId());
			bean.setStartAmount(startAmount);
			bean.setInterestAmt(interestAmount);
			int iRows = FASqlExecutor.update(bean);
			if(iRows != 1)
				throw new FAException("There was some error while updating TOTAL_AMOUNT_PAID field of PA_MASTER table where POLICY_ID="+deleteBean.getDepositId());				

			sorter.setSelectedRow(viewRowIndex);
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5003);
			faEx.printStackTrace();
			closeWindow();
		}			
	}
	
	/**
	 * Validates, assigns the next deposit id, inserts the record, then mirrors the row into the
	 * list. The new id is MAX(DEPOSIT_ID)+1, or 2001 when the table has no rows; for example, a
	 * maximum of 2005 gives 2006.
	 */
	private void doActionForAdd() 
	{
		try
		{		
			if( doValidateData() == false )	return;

			List rows = FASqlExecutor.select("SELECT MAX(DEPOSIT_ID) AS MAX_ID FROM BA_DETAILS");
			// MAX yields null for an empty table, and the null default keeps it null for the check
			// that follows.
			Integer maxId =FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"),null); 						
			if(maxId==null) maxId = new Integer(2001);
			else maxId = new Integer(maxId.intValue() + 1);			
			
			BADetailsBean bean = new BADetailsBean();			
			bean.setDepositId(maxId);
			bean.setCategoryId(parentBean.getCategoryId());
			bean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));			
			updateBeanData(bean);
			
			// Exactly one inserted row counts as success; any other count shows message 5000 and
			// leaves the list untouched.
			int iRows = FASqlExecutor.insert(bean);
			if(iRows != 1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows+" rows inserted in database.");
				return;
			}				
			MessageBox.showMessage(this,101);	
						
			// Model index count-1 is the total row, so the new row lands just before it. After the
			// total is rebuilt, the new row is model index count-2, and that row is then selected.
			sorter.insertRow(sorter.getRowCount() - 1,bean.getRowData()); // Insert Before Total Row
			updateSumRowData();
			clearScreen();		
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-2));					
			// Event mode 0 marks an insert; the update and delete paths fire 1 and 2.
			GUIManager.fireBAMasterDataChange(new RefreshEvent(0,maxId));									
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Writes the form into updateBean and saves it with updateAll. On success the selected model
	 * row is replaced with the bean's row data, and the total is rebuilt.
	 */
	private void doActionForUpdate()
	{
		try
		{		
			if(	doValidateData() == false) return;			
			
			Integer iDepositId = updateBean.getDepositId();
			updateBean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));
			updateBeanData(updateBean);
			int iRows = FASqlExecutor.updateAll(updateBean);
			if(iRows != 1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows+" rows updated in database.");
				return;
			}
				
			MessageBox.showMessage(this,102);			
			// The view row is captured before clearScreen clears the selection, then restored so
			// the edited row stays highlighted.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);		
			sorter.updateRow(selectedRow,updateBean.getRowData());	
			updateSumRowData();
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			GUIManager.fireBAMasterDataChange(new RefreshEvent(1,iDepositId));							
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}		
	}

	/**
	 * Deletes only after three gates: a confirmation, the reference check in isDeletePossible, and
	 * FAUtil.checkForDeletePrompt. It returns at the first one that fails.
	 */
	private void doActionForDelete()
	{
		try
		{
			String[] sParams = {"selected record"};
			boolean bDelete = MessageBox.showConfirmMessage(this,3001,sParams);
			if(!bDelete) return;			
			if(!isDeletePossible()) return;							
			if(!FAUtil.checkForDeletePrompt(this)) return;
			
			// The account's transactions go first, so that a later account given the same id does
			// not take them over.
			BATransactionDetailsBean trBean = new BATransactionDetailsBean();
			trBean.setDepositId(deleteBean.getDepositId());
			// The row count of this delete is not checked, since an account may have no
			// transactions.
			FASqlExecutor.delete(trBean);

			BADetailsBean bean = new BADetailsBean();
			bean.setDepositId(deleteBean.getDepositId());
			bean.setCategoryId(deleteBean.getCategoryId());
			// Deletes by deposit id and category id together, and exactly one row must be removed.
			int iRows = FASqlExecutor.delete(bean);
			if(iRows != 1)
			{ 
 				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows+" rows deleted in database.");
 				return;
 			}

			MessageBox.showMessage(this,103);
			// The model index is taken before clearScreen drops the selection.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			clearScreen();						
			sorter.removeRow(selectedRow);
			updateSumRowData();
			GUIManager.fireBAMasterDataChange(new RefreshEvent(2,bean.getDepositId()));						
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}		
	}

	/**
	 * Exports the list as a text table to a file the user picks. Rows follow the current view
	 * order, and each view index is mapped to its model row. The output has 16 columns: the id
	 * columns are dropped, and amounts and dates are formatted.
	 */
	private void doActionForSaveToFile() 
	{
		PrintWriter out = null;
		try
		{
			File defDir = FAConfig.getDefaultFile();
			if(defDir != null)
				fileChooser.setCurrentDirectory(defDir);
			fileChooser.setSelectedFile(new File("BA_"+FAUtil.parseForFileName(parentBean.getCategoryName())+".txt"));
			if( FAUtil.showSaveFileDialog(this,fileChooser)) 
			{ 
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));
					
				int rows = sorter.getRowCount();
				Object[][] data = new Object[rows][16];
				int i       = 0;			
				Object[] rowData  = null;
				String  sAmount  = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				
				for(i= 0; i < rows; i++)
				{
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);
					// The total row, the last model row, gets no serial number. Example: with four
					// accounts, the total is model row 4 and keeps an empty S No wherever sorting
					// places it.
					if( iModelIndex != rows - 1 )
						data[i][0] = new Integer(++iRowNo);															
					data[i][1] = rowData[2];
					data[i][2] = rowData[3];
					data[i][3] = rowData[15];					
					data[i][4] = FAUtil.formatDate((java.util.Date)rowData[8],13);
					data[i][5] = FAUtil.formatDate((java.util.Date)rowData[9],13);							
					data[i][6] = rowData[10];						
					data[i][7] = FAUtil.formatAmount(rowData[6]);
					data[i][8] = FAUtil.formatAmount(rowData[7]);
					data[i][9] = FAUtil.formatAmount(rowData[11]);
					data[i][10] = FAUtil.formatAmount(rowData[12]);					
					data[i][11] = rowData[13];
					data[i][12] = rowData[4];
					data[i][13] = rowData[5];
					data[i][14] = rowData[16];
					data[i][15] = rowData[17];
				}						
				
				// Two header lines, so two-word headings such as Current Amount stack; one-line
				// headings have a blank second line.
				String[][] header = new String[][]{
				{"S No","Account #","Account Type","Owner Name","Start Date","End Date","Duration","Current","Maturity","Interest","Interest","Interest","Institute Name","Institute Location","Description","Status"},
				{"","","","","","","","Amount","Amount","Amount","Rate","Cycle","","","",""}};   
			  	// One alignment code for each output column, in the same order as the data
			  	// columns.
			  	char align[] = new char[]{'C','L','L','L','C','C','L','R','R','R','R','L','L','L','L','L'}; 

				Table table = new Table(header,data,align);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();			
									
				// File layout: title, category currency and description, run date, then the table.
				out.println("\t\t\tBank Account Details - "+parentBean.getCategoryName()+"\n");				
				out.println("Currency              : "+parentBean.getCurrency());
				out.println("Description           : "+parentBean.getCategoryDesc());
				out.println("Report Execution Date : "+FAUtil.formatDate(new java.util.Date(),15));										
				out.println(tableStr);
				String[] sParams = {outFile.getPath()};
				MessageBox.showMessage(this,104,sParams);
			}
		}
		catch(Exception e)
		{
			MessageBox.showMessage(this,5000);
			FAException.printTrace(e);					
		}		
		finally
		{
			// Runs on every path, including a cancelled dialog, where out is still null.
			try
			{
				if( out != null ) out.close();
			}catch(Exception e){ FAException.printTrace(e); }
		}			
	}
		
	/**
	 * Checks the required fields in screen order, focusing the first missing one and stopping
	 * there. It then rejects a start date later than the end date; equal dates, or a missing date,
	 * pass.
	 */
	private boolean doValidateData()
	{
		if( FAUtil.isBlankOrNull(txtAccountNo.getText())   )
		{
			String[] sParams = {"Account #"};			
			MessageBox.showMessage(this,4002,sParams);
			txtAccountNo.requestFocus();
			return false;	
		}

		if( FAUtil.isBlankOrNull(txtOwnerName.getText())  )
		{
			String[] sParams = {"Owner Name"};			
			MessageBox.showMessage(this,4002,sParams);
			txtOwnerName.requestFocus();
			return false;	
		}

		if(FAUtil.isBlankOrNull(txtInstituteName.getText()))
		{
			String[] sParams = {"Institute Name"};
			MessageBox.showMessage(this,4002,sParams);
			txtInstituteName.requestFocus();
			return false;			
		}

		Date startDate = txtStartDate.getDate();
		Date endDate = txtEndDate.getDate();
		if( startDate != null && endDate != null ) 
		{	
			if( startDate.after(endDate) )
			{
				String[] sParams = {"Start Date","End Date"};
				MessageBox.showMessage(this,4004,sParams);
				txtStartDate.requestFocus();
				return false;
			}
		}		

		return true;
	}

	/**
	 * Blocks deleting an account that SS_REPORT_DETAILS still references with the fixed type id in
	 * the query. Message 1020 names the account number and the report category screen. Query
	 * failures propagate as FAException to doActionForDelete, which shows message 5000.
	 */
	private boolean isDeletePossible() throws FAException
	{
		String[] sParams = new String[3];
		sParams[0] = "Bank Account";
		sParams[1] = deleteBean.getAccountNo();
		
		String sqlStr = "SELECT COUNT(*) AS COUNT FROM SS_REPORT_DETAILS WHERE ACCOUNT_ID="+deleteBean.getDepositId()+" AND ACCOUNT_TYPE_ID=101";
		List list =  FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap)list.get(0);
		if(FAUtil.getInt(hmData.get("COUNT")) > 0)
		{
			sParams[2] = ScreenDetails.getScreenName(ScreenDetails.SSR_CATG);
			MessageBox.showMessage(this,1020,sParams);
			return false;
		} 
		
		// No Other Checks
		return true;		
	}
	
	/**
	 * Rebuilds the total row and the row colours. It requires the last model row to be the current
	 * total or its placeholder, and removes that row first. Inactive rows get the GUIManager
	 * inactive colours and are left out of the sums; active rows add up columns 6, 7 and 11.
	 * Example: active rows of 1000 and 500 and an inactive row of 300 give a current-amount total
	 * of 1500.
	 */
	private void updateSumRowData()
	{	
		table.removeAllFGColor();
		table.removeAllBGColor();
		int iRowCnt  = table.getRowCount();
		// FIRST REMOVE LAST ROW 
		sorter.removeRow(iRowCnt - 1);
		iRowCnt--;
		Object[] rowData = null;
		Double[] sumData = new Double[3];

		for(int i = 0; i < iRowCnt; i++)
		{			
			rowData = sorter.getRow(i);
			if( "In Active".equals((String)rowData[17]) )
			{
				table.setRowBGColor(i,GUIManager.getInActiveBGColor());
				table.setRowFGColor(i,GUIManager.getInActiveFGColor());
			}
			else
			{	
				sumData[0] = FAUtil.addDouble(rowData[6],sumData[0]);
				sumData[1] = FAUtil.addDouble(rowData[7],sumData[1]);
				sumData[2] = FAUtil.addDouble(rowData[11],sumData[2]);		
			}	
 		}	
		
		rowData = new Object[18];
		rowData[2] = "Total ("+parentBean.getCurrency()+")";
		// A slot stays null when no active row was summed; adding zero gives it a number before
		// rounding.
		rowData[6] = FAUtil.round(FAUtil.addDouble(sumData[0],new Double(0)));
		rowData[7] = FAUtil.round(FAUtil.addDouble(sumData[1],new Double(0)));
		rowData[11] = FAUtil.round(FAUtil.addDouble(sumData[2],new Double(0)));
		sorter.addRow(rowData);   
		
		// iRowCnt now indexes the newly appended total row.
		table.setRowBGColor(iRowCnt,SUM_ROW_BG);
		table.setRowFGColor(iRowCnt,SUM_ROW_FG);		

		table.repaint();
	}	
	
	/**
	 * Returns the form to add mode: clears the selection, fields and amounts, sets the status to
	 * Active and selects the blank cycle.
	 */
	private void clearScreen() 
	{
		table.clearSelection();
		
		startAmount 	= new Double(0);
		interestAmount  = new Double(0);
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		// clear text fields and lists
		txtAccountNo.setText("");						
		txtAccountType.setText("");					
		txtOwnerName.setText("");	
		txtInstituteName.setText("");	
		txtInstituteLoc.setText("");	
		txtStartDate.setText("");
		txtEndDate.setText("");	
		txtDuration.setText("");			
		txtInterestAmt.setText("");
		txtInterestRate.setText("");	
		lstInterestCycle.setSelectedIndex(0);		
		txtStartAmount.setText("");
		txtEndAmount.setText("");		
		txtDescription.setText("");				
		mode = 0;
		setScreenMode();
	}

	/**
	 * Sets every control to the add-mode baseline first, then narrows it for the current mode, so
	 * controls locked by an earlier mode are unlocked again. Update and delete disable the table,
	 * so another row cannot be picked until Clear. Delete also locks the form, leaving the Delete
	 * action and the transaction dialog.
	 */
	private void setScreenMode()
	{
		table.setEnabled(true);
		txtAccountNo.setEnabled(true);		
		txtAccountType.setEnabled(true);			
		txtOwnerName.setEnabled(true);	
		txtInstituteName.setEnabled(true);	
		txtInstituteLoc.setEnabled(true);
		btnStartDate.setEnabled(true);
		btnClearStartDate.setEnabled(true);
		btnEndDate.setEnabled(true);
		btnClearEndDate.setEnabled(true);
		btnShowDetails.setEnabled(false);
		txtEndAmount.setEditable(true);			
		txtInterestRate.setEnabled(true);			
		lstInterestCycle.setEnabled(true);										
		txtDescription.setEditable(true);							
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);		
		rbDelete.setEnabled(false);	
		rbDelete.setSelected(false);
		btnSaveToFile.setEnabled(false);		
		cbShowActiveOnly.setEnabled(true);	
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);		
		
		if(mode == 0)
		{
			// Add mode drops both beans, so code that reads them must run only in update or delete
			// mode.
			updateBean = null;
			deleteBean = null;
			
			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);
			txtAccountNo.requestFocus();
		}
		else if(mode == 1)
		{
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);	
			rbDelete.setEnabled(true);	
			cbShowActiveOnly.setEnabled(false);				
			btnShowDetails.setEnabled(true);						
			txtAccountNo.requestFocus();	
		}
		else if(mode == 2)
		{
			btnAdd.setText("Delete");
			table.setEnabled(false);					
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);	
			rbDelete.setEnabled(true);	
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);								
			
			txtAccountNo.setEnabled(false);		
			txtAccountType.setEnabled(false);			
			txtOwnerName.setEnabled(false);	
			txtInstituteName.setEnabled(false);	
			txtInstituteLoc.setEnabled(false);
			btnStartDate.setEnabled(false);
			btnClearStartDate.setEnabled(false);
			btnEndDate.setEnabled(false);
			btnClearEndDate.setEnabled(false);
			txtStartAmount.setEditable(false);			
			txtEndAmount.setEditable(false);			
			txtInterestRate.setEnabled(false);			
			lstInterestCycle.setEnabled(false);										
			txtDescription.setEditable(false);
			cbShowActiveOnly.setEnabled(false);		
			btnShowDetails.setEnabled(true);										
			btnAdd.requestFocus();						
		}
	}
	
	/**
	 * Tells GUIManager which category window closed (null if the category never loaded), then
	 * clears parentBean, which the constructor and refreshBACategoryData test to know the window
	 * is gone.
	 */
	public void closeWindow()
	{
		Integer iCategoryId = null;
		if(parentBean != null) iCategoryId = parentBean.getCategoryId();
		GUIManager.closeFrmBADetails(iCategoryId);
		parentBean = null;
		dispose();
	}
		
}
