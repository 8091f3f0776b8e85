/*
 * Maintains summary-report definitions. Each report is a master row (name, description, optional
 * start and end dates, include-blank-date flag, status, three sum-by titles) plus the account
 * categories it covers, each with an action type, three sum-by fields and an include-inactive
 * choice. Categories are read once into hmAccountFullList and split between an Account From table
 * of available accounts and an editable Account To table, while the lower table lists the saved
 * reports. Double-clicking a saved report enters update mode, the Update and Delete radios switch
 * between the two modes, and the single action button adds, updates or deletes according to the
 * mode field. Each change runs on one FADataBaseManager connection, is committed only when every
 * row count matches, and fires an SSR category refresh event.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SSRAccountBean;
import com.java.financial.assistant.bean.SSRDetailsBean;
import com.java.financial.assistant.bean.SSRMasterBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JMultilistX;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Acts as its own listener: actionPerformed, itemStateChanged and the mouse callbacks branch on
 * the event source. The header fields above the Account To table are realigned through
 * modifyHeaderView and showFilterPannel.
 */
public class FrmSSummaryReport extends BaseJFrame implements IFACommon, ITableHeaderPanel {

	/**
	 * Gives the window title and is passed to every TableLayoutPopup along with that table's id.
	 */
	private static final Integer screenId = ScreenDetails.SSR_CATG;
	
	//Generic
	private JLabel lblTitle = new JLabel();
	
	//Header Data
	private JMandatoryLabel lblReportName = new JMandatoryLabel("Report Name : ");
	private JStringTextField txtReportName = new JStringTextField(80);
	private JLink lblStartDate = new JLink("Start Date : ");
	private JDateTextField txtStartDate = new JDateTextField(13);
	private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif", 
			"Select/Change Start Date");
	private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif", 
			"Clear Start Date");
	private JLink lblEndDate = new JLink("End Date : ");
	private JDateTextField txtEndDate = new JDateTextField(13);
	private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif", 
			"Select/Change End Date");
	private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif", 
			"Clear End Date");
	private JLabel lblReportDesc = new JLabel("Report Desc. : ");
	private JStringTextField txtReportDesc = new JStringTextField(100);
	private JLink lblAccountFrom = new JLink("Account From : ");
	private JMandatoryLabel lblAccountTo = new JMandatoryLabel("Account To : ");
	/**
	 * Disabled placeholder in the From column that sits at the same height as the Account To
	 * header row, so both account tables start level.
	 */
	private JStringTextField txtHDummy = new JStringTextField(20);
	/**
	 * Header fields drawn above the Account To columns, each placed over its column by objHItems.
	 * All are disabled except the three sum-by title fields, whose text updateBeanData saves as
	 * the report's sum-by titles.
	 */
	private JStringTextField txtHActionType = new JStringTextField(20);
	private JStringTextField txtHAccountName = new JStringTextField(20);
	private JStringTextField txtHCurrency = new JStringTextField(20);
	private JStringTextField txtHCategoryName = new JStringTextField(20);
	private JStringTextField txtHAccountType = new JStringTextField(20);
	private JStringTextField txtHSumBy1Title = new JStringTextField(20);
	private JStringTextField txtHSumBy2Title = new JStringTextField(20);
	private JStringTextField txtHSumBy3Title = new JStringTextField(20);
	private JStringTextField txtHIncludeInactive = new JStringTextField(20);
	private JStringTextField txtHStatus = new JStringTextField(20);
	/**
	 * Built in loadStaticData and shared by the cell editors that getCellEditor creates. The bank,
	 * security and policy lists each start with an empty entry.
	 */
	private JComboBoxField cbSSABankAcc;
	private JComboBoxField cbSSASecurityAcc;
	private JComboBoxField cbSSAPolicyAcc;
	private JComboBoxField cbSSAActionType;
	private JComboBoxField cbIncludeInActive = new JComboBoxField();
	private JButton btnAddSel = new JButton(">");
	private JButton btnRemoveSel = new JButton("<");
	private JButton btnAddAll = new JButton(">>");
	private JButton btnRemoveAll = new JButton("<<");
	/**
	 * Date pickers reused for every start and end date selection.
	 */
	private JCalendar startCalendar, endCalendar;
	
	//Account From/To
	private JMultilist table, fromTable;
	private TableSorter toSorter, fromSorter; 
	private TableSorter sorter;
	
	/**
	 * Account To table, in which the action type, sum-by and include-inactive cells can be edited
	 * per row.
	 */
	private JMultilistX toTable;
	
	private JLink lblIncludeBlankDate = new JLink("Include Blank Date : ");
	private JRadioButton rbYes = new JRadioButton("Yes");
	private JRadioButton rbNo = new JRadioButton("No");
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	private List vReportCycleCode = null;
	/**
	 * Reverse lookups from displayed text to code id, filled by loadStaticData. updateToList uses
	 * them to turn the text chosen in a cell back into an id.
	 */
	private HashMap hmActionType = null;
	private HashMap hmAccountType = null;
	/**
	 * Every category from the three category tables, keyed by the bean's key value. It is loaded
	 * once by loadAccountData and then read by populateToList, loadFromTable, getReportAccounts
	 * and updateToList.
	 */
	private HashMap hmAccountFullList = new HashMap(1);
	/**
	 * Sum-by field names mapped to ids and split by code: below 200 goes to the bank map, 200 to
	 * 299 to the security map, and 300 and above to the policy map.
	 */
	private HashMap hmSSABankAcc = new HashMap(3);
	private HashMap hmSSASecurityAcc = new HashMap(4);
	private HashMap hmSSAPolicyAcc = new HashMap(5);
	
	private JPanel hQPanelTo = new JPanel(null);
	private JScrollPane hQScrollPanelTo = null;
	private JScrollPane scrollPaneTo = null;
	/**
	 * Header component for each Account To model column, or null where the column has no header
	 * field. It has the same order and length (18) as colNames.
	 */
	private Object[] objHItems = null;
	/**
	 * Current width of each Account To model column. It starts from defColWidthTo and is refreshed
	 * by modifyHeaderView.
	 */
	private int[] colWidthTo = null;
	/**
	 * For each view position, the model column that toSorter reports there. It starts as the
	 * identity mapping.
	 */
	private int[] colIndexTo = null;
	/**
	 * Sum of colWidthTo: 870 with the default widths (80+140+60+120+100+100+100+90+80). It sets
	 * the width of the header panel.
	 */
	private int totColWidthTo = 0;
	private JTableHeader toTableHeader;
	
	// 0 = add, 1 = update, 2 = delete
	private int mode = 0;
	/**
	 * Both beans are built from the same report row when it is double-clicked. deleteBean keeps
	 * the stored values and updateBean collects edits; setScreenMode sets both back to null in add
	 * mode.
	 */
	private SSRMasterBean deleteBean = null;
	private SSRMasterBean updateBean = null;
	
	/**
	 * Lays out the frame with absolute bounds and builds the three tables. It then loads the code
	 * lists, the accounts and the saved reports before clearScreen puts the screen into add mode.
	 */
	public FrmSSummaryReport(){
		super();		

		String title = ScreenDetails.getScreenName(screenId);
		
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(850, 615);
		setLocation(290, 200);
		lblTitle.setText(title);		
		lblTitle.setBounds(10, 10, 825, 30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		
		//Panel for Details
		JPanel panel = new JPanel(null);			
		panel.setBounds(10, 50, 825, 280);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblReportName.setBounds(10, 10, 80, 20);
		txtReportName.setBounds(90, 10, 300, 20);
		lblStartDate.setBounds(420, 10, 60, 20);
		txtStartDate.setBounds(480, 10, 80, 20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(565, 10, 20, 20);
		btnClearStartDate.setBounds(590, 10, 20, 20);
		lblEndDate.setBounds(625, 10, 60, 20);
		txtEndDate.setBounds(685, 10, 80, 20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(770, 10, 20, 20);
		btnClearEndDate.setBounds(795, 10, 20, 20);
	
		lblReportDesc.setBounds(10, 40, 80, 20);
		txtReportDesc.setBounds(90, 40, 300, 20);
		lblIncludeBlankDate.setBounds(405, 40, 100, 20);
		rbYes.setBounds(505, 40, 55, 20);
		rbNo.setBounds(560, 40, 55, 20);
		lblStatus.setBounds(625, 40, 50, 20);
		rbActive.setBounds(675, 40, 65, 20);
		rbInActive.setBounds(740, 40, 70, 20);
		
		startCalendar = new JCalendar(this, "Start Calendar", true); 
		endCalendar = new JCalendar(this, "End Calendar", true);

		lblAccountFrom.setBounds(10, 70, 90, 20);
		lblAccountTo.setBounds(403, 70, 90, 20);
		
		// Entry k matches column k of colNames. A null entry gets no header field and adds no
		// width in showFilterPannel.
		objHItems = new Object [] {
			null, 				txtHActionType, 	null, 				
			null, 				txtHAccountName,	txtHCurrency,			
			null, 				txtHCategoryName,	txtHAccountType, 
			txtHSumBy1Title,	null,				txtHSumBy2Title,
			null, 				txtHSumBy3Title,	null,
			txtHIncludeInactive,null,				txtHStatus
		};
		
		// Column layout shared by both account tables, which other methods address by number.
		// Columns 0, 2, 3, 6, 10, 12 and 14 hold the ids behind the visible names, 16 holds the
		// account key and 17 the status text.
		String[] colNames = {
			"Action Type Id", "Action Type", "Category Id", "Account Type Id", "Category Name", "Currency", "Currency Id",
			"Category Name", "Account Type", "Sum By 1", "Sum By 1 Id", "Sum By 2", "Sum By 2 Id", "Sum By 3", "Sum By 3 Id",
			"Include InActive", "Key Value", "Status"
		};
		
		// Column ids handed to TableLayoutPopup, in the same order as colNames.
		String[] tlpColNames = {
			"ACTION_TYPE_ID", "ACTION_TYPE", "CATEGORY_ID", "ACCOUNT_TYPE_ID", "CATEGORY_NAME", "CURRENCY", "CURRENCY_ID",
			"CATG_NAME_OLD", "ACCOUNT_TYPE", "SUM_BY_1", "SUM_BY_1_ID", "SUM_BY_2", "SUM_BY_2_ID", "SUM_BY_3", "SUM_BY_3_ID",
			"INCLUDE_INACTIVE", "KEY_VALUE", "STATUS"
		};
		
		Integer[] tlpColTypeFrom = {
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
			IFACommon.TLP_FIXED_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN
		};
		
		// Differs from tlpColTypeFrom by marking the action type, sum-by and include-inactive
		// columns as user columns. These are the columns the Account To table lets the user edit.
		Integer[] tlpColTypeTo = {
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_FIXED_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
			IFACommon.TLP_FIXED_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, 
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN
		};
		
		// Zero widths hide every column except category name, currency, account type and status
		// (indices 4, 5, 8 and 17).
		int[] colWidthFrom = {
			0, 0, 0, 0, 140, 60, 0, 0, 120, 0, 0, 
			0, 0, 0, 0, 0, 0, 80
		};
		
		// Adds action type, the three sum-by columns and include-inactive to the columns the From
		// table shows.
		int[] defColWidthTo = {
			0, 80, 0, 0, 140, 60, 0, 0, 120, 100, 0, 
			100, 0, 100, 0, 90, 0, 80
		};
		
		Class[] colTypes = {
			Integer.class, String.class, Integer.class, Integer.class, String.class, String.class, Integer.class, 
			String.class, String.class, String.class, Integer.class, String.class, Integer.class, String.class,
			Integer.class, String.class, String.class, String.class
		};
		
		//Header panel for Account To
		hQPanelTo.setBounds(0, 0, 870, 25);
		// 870 equals the sum of defColWidthTo, so the header panel starts as wide as the table's
		// columns.
		hQPanelTo.setPreferredSize(new Dimension(870, 25));
		//ScrollPane for the Account To header panel
		hQScrollPanelTo = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
												ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// The header's vertical bar is always shown but disabled and empty. Its viewport is then
		// as narrow as that of scrollPaneTo, which also always shows a vertical bar, so the column
		// edges line up.
		hQScrollPanelTo.getVerticalScrollBar().setEnabled(false);
		hQScrollPanelTo.getVerticalScrollBar().setMaximum(0);
		hQScrollPanelTo.getVerticalScrollBar().setMinimum(0);
		
		// The sum-by title fields stay enabled because they are the inputs for the report's sum-by
		// titles.
		txtHActionType.setEnabled(false);
		txtHAccountName.setEnabled(false);
		txtHCurrency.setEnabled(false);
		txtHCategoryName.setEnabled(false);
		txtHAccountType.setEnabled(false);
		txtHIncludeInactive.setEnabled(false);
		txtHStatus.setEnabled(false);
	
		hQPanelTo.add(txtHActionType);
		hQPanelTo.add(txtHAccountName);
		hQPanelTo.add(txtHCurrency);
		hQPanelTo.add(txtHCategoryName);
		hQPanelTo.add(txtHAccountType);
		hQPanelTo.add(txtHSumBy1Title);
		hQPanelTo.add(txtHSumBy2Title);
		hQPanelTo.add(txtHSumBy3Title);
		hQPanelTo.add(txtHIncludeInactive);
		hQPanelTo.add(txtHStatus);
	
		hQScrollPanelTo.setBounds(403, 95, 415, 22);
		hQScrollPanelTo.setViewportView(hQPanelTo);
		panel.add(hQScrollPanelTo);
		
		toTable = new JMultilistX(colNames, colTypes);
		toTable.setColumnWidth(defColWidthTo);
		toSorter = (TableSorter)toTable.getModel();
		toTableHeader = toTable.getTableHeader();
		toTableHeader.setResizingAllowed(true);
		toTableHeader.setReorderingAllowed(true);		
		
		fromTable = new JMultilist(colNames, colTypes);
		fromTable.setColumnWidth(colWidthFrom);
		fromSorter = (TableSorter)fromTable.getModel();
		fromTable.setColorRowFixed(false);

		JPanel fromDummyPanel = new JPanel(null);			
		fromDummyPanel.setBounds(10, 95, 325, 22);

		txtHDummy.setBounds(0, 0, 324, 20);
		txtHDummy.setEnabled(false);
		fromDummyPanel.add(txtHDummy);			
		panel.add(fromDummyPanel);
		
		toTable.setColorCellRenderer();
		toTable.setColorColumnFixed(false);
		toTable.setColorRowFixed(false);
		toTable.setCellLocationFixed(false);
		
		JScrollPane scrollPaneFrom = new JScrollPane(fromTable);
		panel.add(scrollPaneFrom);					
		scrollPaneFrom.setBounds(10, 118, 325, 152);	
		
		// colIndexTo starts as identity, colWidthTo as the default widths, and totColWidthTo
		// reaches 870. All three must be filled before showFilterPannel runs below.
		int iLen = defColWidthTo.length;
		colIndexTo = new int[iLen];
		colWidthTo = new int[iLen];
		for(int i=0; i<iLen; i++){
			colIndexTo[i] = i;
			colWidthTo[i] = defColWidthTo[i];
			totColWidthTo += colWidthTo[i];
		}
		
		scrollPaneTo = new JScrollPane(toTable, 
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		panel.add(scrollPaneTo);					
		scrollPaneTo.setBounds(403, 118, 415, 152);
		
		// The listener on the table's horizontal bar model is given the header's bar, so scrolling
		// the Account To table also scrolls its header fields.
		JScrollBar sb1 = hQScrollPanelTo.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPaneTo.getHorizontalScrollBar();
		ScrollBarSynchronizer syncSB2 = new ScrollBarSynchronizer(sb1);
		sb2.getModel().addChangeListener(syncSB2);
		
		showFilterPannel();		
		
		String[] colNamesMain = {
			"Report Id", "Report Name", "Start Date", "End Date", "Include Blank Date", "Status", 
			"Report Description", "Sum By Title 1", "Sum By Title 2", "Sum By Title 3"
		};
		
		String[] tlpColNamesMain = {
			"REPORT_ID", "REPORT_NAME", "START_DATE", "END_DATE", "INCLUDE_BLANK_DATE", "STATUS",
			"REPORT_DESCRIPTION", "SUM_BY_TITLE_1", "SUM_BY_TITLE_2", "SUM_BY_TITLE_3"
		};
		
		Integer[] tlpColTypeMain = {
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN
		};
		
		int[] colWidthMain = {
			0, 200, 80, 80, 100,
			75, 280, 0, 0, 0
		};
		
		Class[] colTypesMain = {
			Integer.class, String.class, Date.class, Date.class, String.class, 
			String.class, String.class, String.class, String.class, String.class			
		};
		
		table = new JMultilist(colNamesMain, colTypesMain);
		table.setColumnWidth(colWidthMain);		
		sorter = (TableSorter)table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		this.getContentPane().add(scrollPane);					
		scrollPane.setBounds(10, 360, 825, 160);	

		cbShowActiveOnly.setBounds(675, 335, 160, 20);		

		btnAddAll.setBounds(343, 165, 50, 20);
		btnAddSel.setBounds(343, 190, 50, 20);
		btnRemoveSel.setBounds(343, 215, 50, 20);
		btnRemoveAll.setBounds(343, 240, 50, 20);
		
		rbUpdate.setBounds(450, 540, 70, 20);
		rbDelete.setBounds(530, 540, 70, 20);
		btnAdd.setBounds(610, 540, 75, 20);
		btnClear.setBounds(690, 540, 70, 20);
		btnClose.setBounds(765, 540, 70, 20);

		this.getContentPane().add(lblTitle);
		
		panel.add(lblReportName);
		panel.add(txtReportName);
		
		panel.add(lblReportDesc);
		panel.add(txtReportDesc);
		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);
		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);
		
		panel.add(btnAddAll);
		panel.add(btnAddSel);
		panel.add(btnRemoveSel);
		panel.add(btnRemoveAll);
		
		panel.add(lblStatus); 
		panel.add(rbActive);
		panel.add(rbInActive);
		panel.add(lblIncludeBlankDate);
		panel.add(rbYes);
		panel.add(rbNo);
		
		panel.add(lblAccountTo);
		panel.add(lblAccountFrom);
		
		this.getContentPane().add(cbShowActiveOnly);
		this.getContentPane().add(panel);
		this.getContentPane().add(rbUpdate);
		this.getContentPane().add(rbDelete);
		this.getContentPane().add(btnAdd);
		this.getContentPane().add(btnClear);
		this.getContentPane().add(btnClose);
		
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);		

		ButtonGroup bgIncludeBlankDate = new ButtonGroup();
		bgIncludeBlankDate.add(rbYes);
		bgIncludeBlankDate.add(rbNo);

		setTitle(title);
		
		// The active-only filter starts from the saved configuration setting.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		// The order matters. loadStaticData builds the combo boxes that the cell editors use, and
		// loadAccountData fills hmAccountFullList, which clearScreen reads through loadFromTable.
		loadStaticData();
		loadAccountData();
		loadMultilistData();
		clearScreen();
		registerListener();
		// Mouse releases on the header go to mouseReleased, which realigns the header fields after
		// a column is dragged or resized.
		toTableHeader.addMouseListener(this);
		
		// Each TableLayoutPopup is given one table together with its column ids, names, column
		// kinds and default widths. Only the Account To popup is passed true.
		TableLayoutPopup tlp = null; 
		tlp = new TableLayoutPopup(this, toTable, scrollPaneTo, screenId, 
				ScreenDetails.TBL_ACC_TO, tlpColNames, colNames, tlpColTypeTo, 
				defColWidthTo, true);		
		tlp = new TableLayoutPopup(this, fromTable, scrollPaneFrom, screenId, 
				ScreenDetails.TBL_ACC_FROM, tlpColNames, colNames, tlpColTypeFrom, 
				colWidthFrom, false);		
		tlp = new TableLayoutPopup(this, table, scrollPane, screenId, 
				ScreenDetails.TBL_MAIN, tlpColNamesMain, colNamesMain, tlpColTypeMain, 
				colWidthMain, false);		
	}
	
	/**
	 * Builds the code lookups and combo boxes from SystemCodeCache. Each category arrives as a
	 * TreeMap from code key to text, and the reverse maps store text to integer id, so a text
	 * shared by two keys keeps the last key iterated. The combo boxes are created only after all
	 * three categories have loaded. On FAException, message 5001 is shown.
	 */
	private void loadStaticData(){
		try{
			int iCount = 0;

			TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_ACTION_TYPE);
			hmActionType = new HashMap(tmList.size());
			String[] lstActionType = new String[tmList.size()];
			
			Set setList = tmList.keySet();
			Iterator itList = setList.iterator();		
			while(itList.hasNext()){
				Object key = itList.next();
				Object value = tmList.get(key);
				hmActionType.put(value, FAUtil.getCInt(key));
				// The action type list follows TreeMap key order and, unlike the sum-by lists, has
				// no blank entry.
				lstActionType[iCount++] = (String)value;
			}
			
			tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_SSA_ACCOUNT_TYPE);
			hmAccountType = new HashMap(tmList.size());
			iCount = 0;
			
			setList = tmList.keySet();
			itList = setList.iterator();		
			while(itList.hasNext()){
				Object key = itList.next();
				Object value = tmList.get(key);
				hmAccountType.put(value, FAUtil.getCInt(key));
			}
			
			Vector lstSSABankAcc = new Vector(3);
			Vector lstSSASecurityAcc = new Vector(4);
			Vector lstSSAPolicyAcc = new Vector(5);
			
			// The leading empty entry lets a sum-by cell be left blank. "" is never put in the
			// maps, so a blank choice becomes a null id in updateToList.
			lstSSABankAcc.add("");
			lstSSASecurityAcc.add("");
			lstSSAPolicyAcc.add("");
			
			tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_SSA_FIELD_CODES);
			
			setList = tmList.keySet();
			itList = setList.iterator();		
			while(itList.hasNext()){
				Object key = itList.next();
				Object value = tmList.get(key);
				
				// The numeric code picks the group: 150 would go to bank, 250 to security and 350
				// to policy. Keys must be numeric strings or this parse throws.
				iCount = new Integer((String)key).intValue();
				
				if(iCount < 200){
					hmSSABankAcc.put(value, FAUtil.getCInt(key));
					lstSSABankAcc.add(value);
				}else if(iCount < 300){
					hmSSASecurityAcc.put(value, FAUtil.getCInt(key));
					lstSSASecurityAcc.add(value);
				}else{
					hmSSAPolicyAcc.put(value, FAUtil.getCInt(key));
					lstSSAPolicyAcc.add(value);
				}				
			}
			
			Vector lstIncludeInActive = new Vector();
			lstIncludeInActive.add("Yes");			
			lstIncludeInActive.add("No");
			
			cbSSAActionType = new JComboBoxField(lstActionType);
			cbSSABankAcc = new JComboBoxField(lstSSABankAcc);
			cbSSASecurityAcc = new JComboBoxField(lstSSASecurityAcc);
			cbSSAPolicyAcc = new JComboBoxField(lstSSAPolicyAcc);
			cbIncludeInActive = new JComboBoxField(lstIncludeInActive);
		}catch(FAException faEx){
			String[] sParams = {"Static Data"};
			MessageBox.showMessage(this, 5001, sParams);

			faEx.printStackTrace();
		}
	}

	/**
	 * Reads every category from BA_CATEGORY, SA_CATEGORY and PA_CATEGORY with the same column
	 * list. Each bean is tagged with account type 101, 201 or 301 by source table and stored in
	 * hmAccountFullList under its key value. These types fall in the ranges that getCellEditor and
	 * updateToList use to pick the bank (below 200), security (200 to 299) or policy (300 and up)
	 * sum-by fields.
	 */
	private void loadAccountData(){
		try{			
			String[] sQuery = new String[3];
			List vAccountDetails = new Vector(25);
			int i=0, j=0, len=0;			
			
			SSRAccountBean bean = null;

			sQuery[0] = "SELECT CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, ACTIVE " + 
			"FROM BA_CATEGORY ORDER BY CATEGORY_ID";
			
			sQuery[1] = "SELECT CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, ACTIVE " + 
				"FROM SA_CATEGORY ORDER By CATEGORY_ID";
			
			sQuery[2] = "SELECT CATEGORY_ID, CATEGORY_NAME, CURRENCY_ID, ACTIVE " + 
				"FROM PA_CATEGORY ORDER By CATEGORY_ID";

			hmAccountFullList = new HashMap(40);
			int row = 0;
			
			for(j=0; j<3; j++){				
				bean = new SSRAccountBean();				
				vAccountDetails = FASqlExecutor.select(sQuery[j], bean);
				
				len = vAccountDetails.size();
				
				for(i=0; i<len; i++, row++){
					bean = (SSRAccountBean)vAccountDetails.get(i);

					if(j==0){
						bean.setAccountTypeId(new Integer(101));						
					}else if(j==1){
						bean.setAccountTypeId(new Integer(201));
					}else if(j==2){
						bean.setAccountTypeId(new Integer(301));
					}

					// The key is set after the account type. updateToList looks accounts up by the
					// account type's digits followed by the category id's digits, so the key
					// stored here has to take that form.
					bean.setKeyValue();
					hmAccountFullList.put(new Integer(bean.getKeyValue()), bean);
				}
			}
		}catch(FAException faEx){
			String[] sParams = {"From Account Data"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}		
	}	
	
	/**
	 * Reloads the saved-report table from the database and then recolors the inactive rows. On
	 * FAException, message 5001 is shown and the table stays empty.
	 */
	private void loadMultilistData(){		
		try{
			sorter.removeAllRows();

			SSRMasterBean bean = new SSRMasterBean();
			bean.setAppendQuery("order by report_name");
			// selectAll is set only when the active-only box is unticked. Either way, rows come
			// back ordered by report name.
			if (!cbShowActiveOnly.isSelected()) {
				bean.setSelectAll(true);
			}			
						
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			
			for(int i=0; i<len; i++){
				bean = (SSRMasterBean)data.get(i);
				sorter.addRow(bean.getRowData());
			}
			
			paintInActiveRows();
		}catch(FAException faEx){
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}
	
	public void refreshForAccountCategoryDataChange(
			RefreshEvent rEvent) {
		
		// The window is restored and shown before the message so the user sees which screen is
		// closing. The account list is read only by the constructor, so the screen closes rather
		// than go on with an outdated list.
		setState(Frame.NORMAL);
		setVisible(true);
		
		String[] sParams = {"Account Details", ScreenDetails.getScreenName(screenId)};
		MessageBox.showMessage(this, 1019, sParams);
		
		closeWindow();
	}	
	
	/**
	 * Acts only on mode 1 events and rewrites the currency column of both account tables.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent){
		
		int iMode = rEvent.getMode();
		
		// Data is Updated
		if(iMode != 1)
			return;
		
		refreshTableCurrency(fromSorter);
		refreshTableCurrency(toSorter);		
	}
	
	/**
	 * Column 6 holds the currency id and column 5 the symbol shown for it. Each row's symbol is
	 * looked up again from its id in place.
	 */
	private void refreshTableCurrency(TableSorter tblSorter){
		
		int iRowCnt = tblSorter.getRowCount();
		Object[] rowData = null;
		
		for(int i=0; i<iRowCnt; i++){
			rowData = tblSorter.getRow(i);
			
			tblSorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[6]), 
					i, 5);
		}
	}
	
	/**
	 * Fires after a drag or resize on the Account To header; releases on other sources are
	 * ignored.
	 */
	public final void mouseReleased(MouseEvent e) {
		
		if (e.getSource() == toTableHeader){
			modifyHeaderView();
		}
	}
	
	/**
	 * Notes whether the total width or any column position changed, refreshing colIndexTo as it
	 * goes, and returns early if neither did. Otherwise it copies each model column's current
	 * width into colWidthTo, adjusts totColWidthTo by the difference and lets showFilterPannel
	 * move the header fields. Example: widening Sum By 1 from 100 to 130 raises the total from 870
	 * to 900.
	 */
	public void modifyHeaderView(){
		
		TableColumn tableColumn = null;
		TableColumnModel columnModel = toTableHeader.getColumnModel();
		int colCnt = toSorter.getColumnCount();
		int index = -1;
		boolean bWidthChange = (totColWidthTo != columnModel.getTotalColumnWidth());
		boolean bIndexChange = false;
		
		for (int i=0; i < colCnt; i++) {
			index = toSorter.getColumnModelIndex(i);
			
			if(index != colIndexTo[i])
				bIndexChange = true;
			
			colIndexTo[i] = index;
		}

		if(!bWidthChange && !bIndexChange)
			return;
		
		int iWidth = 0;
		for(int col=0; col<colCnt; col++){
			// colWidthTo is indexed by model column, so each column's width is read at that
			// column's current view position.
			tableColumn = columnModel.getColumn(toSorter.getColumnViewIndex(col));
			iWidth = tableColumn.getWidth();

			if (iWidth != colWidthTo[col]) {
				totColWidthTo += (iWidth - colWidthTo[col]);
				colWidthTo[col] = iWidth;
			}
		}
		
		showFilterPannel();
	}
	
	/**
	 * Walks the view positions left to right. The model column at each position picks a width and
	 * a component, and x advances only past columns that have a component. With the default
	 * widths, action type lands at x=1 width 79, account name at 81 width 139 and currency at 221
	 * width 59. The hidden category-name field gets width -1 and adds nothing, so account type
	 * starts at 281.
	 */
	public void showFilterPannel(){
		
		int iSumTotal = 1;
		int iWidth = 0;
		Component comp = null;
		int index = -1;
		int iColCnt = toSorter.getColumnCount();
		
		for(int i=0; i < iColCnt; i++){
			index = colIndexTo[i];
			
		    iWidth = colWidthTo[index];
		    
		    comp = (Component)objHItems[index];
		    
		    if(comp != null){
		    	// Starting at x=1 and using a width one pixel short leaves a gap at each column
		    	// border.
		    	comp.setBounds(iSumTotal, 0, iWidth-1, 20);
		    	
		    	iSumTotal += iWidth;
		    }
		}
		
		// The header panel is as wide as all the columns together, so its scroll pane can scroll
		// as far as the table does.
		hQPanelTo.setSize(totColWidthTo, 25);
		hQPanelTo.setPreferredSize(new Dimension(totColWidthTo, 25));
		
		JScrollBar sb1 = hQScrollPanelTo.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPaneTo.getHorizontalScrollBar();
		
		// Copies the table's horizontal position to the header and then back, so both show the
		// same offset after the resize.
		sb1.setValue(sb2.getValue());
		sb2.setValue(sb1.getValue());		
		
		repaint();
	}
	
	/**
	 * Acts only on a double-click on the saved-report table. It copies the row's ten columns into
	 * both deleteBean and updateBean, loads the report's accounts once, gives the same map to both
	 * beans, shows the report and enters update mode.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow){
		
		if(clickCount == 2 && e.getSource() == table){
			Object[] rowData = sorter.getRow(selectedRow);
			
			deleteBean = new SSRMasterBean();
			deleteBean.setReportId((Integer)rowData[0]);
			deleteBean.setReportName((String)rowData[1]);
			deleteBean.setStartDate((Date)rowData[2]);
			deleteBean.setEndDate((Date)rowData[3]);
			deleteBean.setIncludeNullDate((String)rowData[4]);
			deleteBean.setActive((String)rowData[5]);
			deleteBean.setReportDesc((String)rowData[6]);
			deleteBean.setSumBy1Title((String)rowData[7]);
			deleteBean.setSumBy2Title((String)rowData[8]);
			deleteBean.setSumBy3Title((String)rowData[9]);			

			updateBean = new SSRMasterBean();
			updateBean.setReportId((Integer)rowData[0]);
			updateBean.setReportName((String)rowData[1]);
			updateBean.setStartDate((Date)rowData[2]);
			updateBean.setEndDate((Date)rowData[3]);
			updateBean.setIncludeNullDate((String)rowData[4]);
			updateBean.setActive((String)rowData[5]);
			updateBean.setReportDesc((String)rowData[6]);
			updateBean.setSumBy1Title((String)rowData[7]);
			updateBean.setSumBy2Title((String)rowData[8]);
			updateBean.setSumBy3Title((String)rowData[9]);
			
			HashMap hmToList = getReportAccounts(deleteBean.getReportId());
			
			updateBean.setAccountList(hmToList);
			deleteBean.setAccountList(hmToList);
			
			populateScreen(deleteBean);			

			// mode is set before setScreenMode. When setScreenMode selects rbUpdate, the item
			// event then finds mode already at 1 in itemStateChanged and returns without reloading
			// the screen.
			mode = 1;
			setScreenMode();
		}				
	}
	
	/**
	 * Shows a timed help window beside the clicked label, with its text taken from MessagePool.
	 * The Account From help uses a delay of 10000 and the others 5000; other sources get only the
	 * base class handling.
	 */
	public final void mouseClicked(MouseEvent e) {
	
		super.mouseClicked(e);
		Object source = e.getSource();
		SplashWindow splashWin;
		
		if(source == lblIncludeBlankDate){
			splashWin = new SplashWindow(this);
			splashWin.setSize(300, 80);
			splashWin.setRelativeLocation(450, 140);
			splashWin.setTitle("Include Blank Date : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10036));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}else if(source == lblStartDate){
			splashWin = new SplashWindow(this);
			splashWin.setSize(300, 80);
			splashWin.setRelativeLocation(450, 110);
			splashWin.setTitle("Start Date : (Optional)");
			splashWin.setText(MessagePool.getMessage(10039));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}else if(source == lblEndDate){
			splashWin = new SplashWindow(this);
			splashWin.setSize(300, 80);
			splashWin.setRelativeLocation(550, 110);
			splashWin.setTitle("End Date : (Optional)");
			splashWin.setText(MessagePool.getMessage(10040));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}else if(source == lblAccountFrom){
			splashWin = new SplashWindow(this);
			splashWin.setSize(375, 150);
			splashWin.setRelativeLocation(50, 170);
			splashWin.setTitle("Account From : ");
			splashWin.setText(MessagePool.getMessage(10044));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}
	
	/**
	 * Reads the report's detail rows and maps each one to its cached account bean in
	 * hmAccountFullList, writing the report's action type, sum-by ids and include-inactive value
	 * onto it. The beans returned are the shared cache objects, so these values stay on them
	 * afterwards. On FAException, message 5001 is shown and the map built so far is returned,
	 * which is null if the select itself failed.
	 */
	private HashMap getReportAccounts(Integer iReportId){
		
		HashMap hmToList = null;
		
		try{
			SSRDetailsBean bean = new SSRDetailsBean();
			bean.setReportId(iReportId);
			
			List vDetails = FASqlExecutor.select(bean);

			Integer iKey = null;
			int iLen = vDetails.size();
			
			SSRAccountBean accBean = null;
			
			hmToList = new HashMap(iLen);
			
			for(int i=0; i<iLen; i++){
				bean = (SSRDetailsBean)vDetails.get(i);
				bean.setKeyValue();
				
				// The detail row's key must take the same form as the cached account's key for
				// this lookup to find the account.
				iKey = new Integer(bean.getKeyValue());
					
				accBean = (SSRAccountBean)hmAccountFullList.get(iKey);
				
				accBean.setActionTypeId(bean.getActionTypeId());
				accBean.setSumBy1Id(bean.getSumBy1Id());
				accBean.setSumBy2Id(bean.getSumBy2Id());
				accBean.setSumBy3Id(bean.getSumBy3Id());
				accBean.setIncludeInactive(bean.getIncludeInactive());

				hmToList.put(iKey, accBean);
			}
			
			return hmToList;
		}catch(FAException faEx){
			String[] sParams = {"Report Account Details"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
		
		return hmToList;		
	}
	
	/**
	 * Copies the form into the bean: names and titles trimmed, status from the Active radio,
	 * include-blank-date true unless No is selected, and the dates.
	 */
	private void updateBeanData(SSRMasterBean bean){
		
		bean.setReportName(txtReportName.getText().trim());
		bean.setReportDesc(txtReportDesc.getText().trim());
		bean.setSumBy1Title(txtHSumBy1Title.getText().trim());
		bean.setSumBy2Title(txtHSumBy2Title.getText().trim());
		bean.setSumBy3Title(txtHSumBy3Title.getText().trim());
		
		if(rbActive.isSelected())
			bean.setActive(true);
		else
			bean.setActive(false);

		if(rbNo.isSelected())
			bean.setIncludeNullDate(false);
		else
			bean.setIncludeNullDate(true);
		
		// Clearing first means an empty date field stores null rather than the bean's earlier
		// date.
		bean.setStartDate( null);
		if(txtStartDate.getDate() != null)
			bean.setStartDate(txtStartDate.getDate());
		
		bean.setEndDate( null);
		if(txtEndDate.getDate() != null)
			bean.setEndDate(txtEndDate.getDate());
		
		// The account list is rebuilt from the Account To rows, which replaces any map the bean
		// shared with deleteBean.
		bean.setAccountList(updateToList());
	}
	
	/**
	 * Fills the form from the bean. Each radio pair is set explicitly, and empty dates clear the
	 * fields, before the account tables are rebuilt from the bean's list.
	 */
	private void populateScreen(SSRMasterBean bean){
		
		txtReportName.setText(bean.getReportName());
		txtReportDesc.setText(bean.getReportDesc());
		txtHSumBy1Title.setText(bean.getSumBy1Title());
		txtHSumBy2Title.setText(bean.getSumBy2Title());
		txtHSumBy3Title.setText(bean.getSumBy3Title());
		
		if(bean.isIncludeNullDate()){
			rbYes.setSelected(true);
			rbNo.setSelected(false);
		}else{
			rbYes.setSelected(false);
			rbNo.setSelected(true);
		}

		if(bean.isActive()){
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		}else{
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
		
		txtStartDate.setDate((Date)null);
		if(bean.getStartDate() != null)
			txtStartDate.setDate(bean.getStartDate());
		
		txtEndDate.setDate((Date)null);
		if(bean.getEndDate()!= null)
			txtEndDate.setDate(bean.getEndDate());
		
		populateToList(bean.getAccountList());
	}
	
	/**
	 * Splits the cached accounts by membership in toList. Members go to Account To as the report's
	 * beans; non-members go to Account From only if they are active, so an inactive account
	 * appears only when the report already uses it. Editors and colors are tied to row indices, so
	 * both are rebuilt afterwards.
	 */
	private void populateToList(HashMap toList){
		
		toTable.clearSelection();
		toSorter.removeAllRows();
		fromTable.clearSelection();
		fromSorter.removeAllRows();
		
		SSRAccountBean bean = null;
		Set seList = hmAccountFullList.keySet();
		Iterator itList = seList.iterator();		
		while(itList.hasNext()){
			Integer iKey = (Integer)itList.next();
			
			if(toList.containsKey(iKey)){
				bean = (SSRAccountBean)toList.get(iKey);
				toSorter.addRow(bean.getRowData());
			}else{
				bean = (SSRAccountBean)hmAccountFullList.get(iKey);
				
				if(bean.isActive())
					fromSorter.addRow(bean.getRowData());
			}
		}			

		resetCellEditor();
		paintChildTableInActiveRows();
	}
	
	/**
	 * Dispatches by source. The date-clear buttons act directly, and the action button is routed
	 * by mode.
	 */
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		if (source == btnStartDate){
			doActionForStartDate();
		}else if (source == btnEndDate){
			doActionForEndDate();
		}else if (source == btnClearStartDate){
			txtStartDate.setDate((Date)null);
		}else if (source == btnClearEndDate){
			txtEndDate.setDate((Date)null);
		}else if(source == btnAddAll){
			doActionForAddAll();
		}else if(source == btnAddSel){
			doActionForAddSel();			
		}else if(source == btnRemoveSel){
			doActionForRemoveSel();
		}else if(source == btnRemoveAll){
			doActionForRemoveAll();
		}else if(source == btnAdd){
			if(mode == 0)
				doActionForAdd();
			else if(mode == 1)
				doActionForUpdate();
			else if(mode == 2)
				doActionForDelete();
		}else if(source == btnClear){
			clearScreen();
		}else if(source == btnClose){			
			closeWindow();
		}
	}

	/**
	 * Switches between update and delete for the loaded report. Ticking or unticking the
	 * active-only filter reloads the saved-report table.
	 */
	public void itemStateChanged(ItemEvent e) {
		
		Object source = e.getSource();		
		if(source == rbUpdate){
			if(rbUpdate.isSelected()){
				// Selecting the radio that matches the current mode does nothing. This also
				// absorbs the event that setScreenMode raises when it selects the radio itself.
				if(mode == 1)
					return;
					
				populateScreen(updateBean);			

				mode = 1;
				setScreenMode();
			}
		}else if(source == rbDelete){
			if(rbDelete.isSelected()){
				if(mode == 2)
					return;
					
				// The edits in progress are saved into updateBean before the stored values from
				// deleteBean are shown, so switching back to Update restores those edits.
				updateBeanData(updateBean);
				
				toSorter.removeAllRows();
				
				populateScreen(deleteBean);

				mode = 2;
				setScreenMode();
			}
		}else if(source == cbShowActiveOnly){
			loadMultilistData();
		}		
	}	
	
	/**
	 * Opens the start calendar on the field's date, or on today when the field is empty, and
	 * copies the picked date only when OK was pressed. Reading isOkPressed right after
	 * setVisible(true) relies on the calendar, created with true, blocking until it is closed.
	 */
	private void doActionForStartDate(){
		
		Calendar cDate = txtStartDate.getCalendar();
		
		if(cDate == null)
			cDate = Calendar.getInstance();
		
		startCalendar.setCalendar(cDate);
		startCalendar.setVisible(true);
		
		if(startCalendar.isOkPressed())
			txtStartDate.setDate(startCalendar.getDate());

		startCalendar.setVisible(false);
	}

	/**
	 * Same steps as doActionForStartDate, for the end date field and calendar.
	 */
	private void doActionForEndDate(){
		
		Calendar cDate = txtEndDate.getCalendar();
		
		if(cDate == null)
			cDate = Calendar.getInstance();
		
		endCalendar.setCalendar(cDate);
		endCalendar.setVisible(true);
		
		if(endCalendar.isOkPressed())		
			txtEndDate.setDate(endCalendar.getDate());

		endCalendar.setVisible(false);
	}
	
	/**
	 * Moves every From row to the To table, always reading and removing row 0, as many times as
	 * there were rows at the start. Columns 0, 1 and 9 to 15 are cleared, so a moved account
	 * arrives with no action type, sum-by or include-inactive choice. A key (column 16) already in
	 * the To table is not added twice, but the From row is still removed.
	 */
	private void doActionForAddAll(){
		
		toTable.clearSelection();
		
		int iSize = fromSorter.getRowCount();
		for(int i=0; i<iSize; i++){
			Object[] objFrom = fromSorter.getRow(0);

			if(toSorter.findValueColumn(objFrom[16], 16) == -1){
				objFrom[15] = null;
				objFrom[14] = null;
				objFrom[13] = null;
				objFrom[12] = null;
				objFrom[11] = null;
				objFrom[10] = null;
				objFrom[9] = null;
				objFrom[1] = null;
				objFrom[0] = null;
					
				toSorter.addRow(objFrom);
			}

			fromSorter.removeRow(0);
		}
		
		resetCellEditor();
		paintChildTableInActiveRows();
	}

	/**
	 * Moves the selected From row. The view row is turned into a model row before the row is read
	 * and removed; with no selection nothing happens.
	 */
	private void doActionForAddSel(){
		
		int row = fromTable.getSelectedRow();
		
		if(row == -1)
			return;
		
		toTable.clearSelection();
		
		int modelIndex = fromSorter.getRowModelIndex(row);
		Object[] objFrom = fromSorter.getRow(modelIndex);

		if(toSorter.findValueColumn(objFrom[16], 16) == -1){
			objFrom[15] = null;
			objFrom[14] = null;
			objFrom[13] = null;
			objFrom[12] = null;
			objFrom[11] = null;
			objFrom[10] = null;
			objFrom[9] = null;
			objFrom[1] = null;
			objFrom[0] = null;
				
			toSorter.addRow(objFrom);
		}
		
		fromSorter.removeRow(modelIndex);
		// addRow appends, so the last To row is the account just moved.
		toSorter.setSelectedRow(toSorter.getRowCount() - 1);
		
		fromTable.clearSelection();
		
		resetCellEditor();
		paintChildTableInActiveRows();
	}
	
	/**
	 * Mirror of doActionForAddSel. The row goes back to Account From with its settings cleared,
	 * even when the account is inactive.
	 */
	private void doActionForRemoveSel(){
		
		int row = toTable.getSelectedRow();
		
		if(row == -1)
			return;
		
		toTable.clearSelection();
		
		int modelIndex = toSorter.getRowModelIndex(row);
		Object[] objTo = toSorter.getRow(modelIndex);
		
		if(fromSorter.findValueColumn(objTo[16], 16) == -1){
			objTo[15] = null;
			objTo[14] = null;
			objTo[13] = null;
			objTo[12] = null;
			objTo[11] = null;
			objTo[10] = null;
			objTo[9] = null;
			objTo[1] = null;
			objTo[0] = null;
				
			fromSorter.addRow(objTo);		
		}
		
		toSorter.removeRow(modelIndex);
		fromSorter.setSelectedRow(fromSorter.getRowCount() - 1);

		toTable.clearSelection();		
		
		resetCellEditor();
		paintChildTableInActiveRows();
	}
	
	/**
	 * Mirror of doActionForAddAll that empties the To table back into Account From.
	 */
	private void doActionForRemoveAll(){
		
		toTable.clearSelection();
		
		int iSize = toSorter.getRowCount();
		for(int i=0; i<iSize; i++){
			Object[] objTo = toSorter.getRow(0);

			if(fromSorter.findValueColumn(objTo[16], 16)==-1){
				objTo[15] = null;
				objTo[14] = null;
				objTo[13] = null;
				objTo[12] = null;
				objTo[11] = null;
				objTo[10] = null;
				objTo[9] = null;
				objTo[1] = null;
				objTo[0] = null;
				
				fromSorter.addRow(objTo);
			}
			
			toSorter.removeRow(0);
		}
		
		resetCellEditor();
		paintChildTableInActiveRows();
	}
	
	/**
	 * Validates the form, rejects a duplicate name, then inserts a master row and one detail row
	 * per To account on one connection. The connection is committed only when the master insert
	 * touched one row and the detail inserts add up to the account count. The finally block
	 * releases it in every case.
	 */
	private void doActionForAdd(){
		
		FADataBaseManager dbManager = null;

		try{
			String reportName = txtReportName.getText().trim();
			
			if(!doValidateData() || isDuplicate(reportName)){
				return;
			}			
			
			List rows = FASqlExecutor.select("SELECT MAX(REPORT_ID) AS MAX_ID FROM SS_REPORT_MASTER");
			
			// The new id is the current maximum plus one, or 8001 when MAX returns null on an
			// empty table. For example, 8012 gives 8013.
			Integer maxId = (Integer)FAUtil.getCInt((((HashMap)rows.get(0)).get("MAX_ID")), null);

			if(maxId == null)
				maxId = new Integer(8001);
			else
				maxId = new Integer(maxId.intValue() + 1);
			
			SSRMasterBean bean = new SSRMasterBean();
			
			bean.setReportId(maxId);
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			
			updateBeanData(bean);
			
			dbManager = FADataBaseManager.getInstance(); 
			
			int iRows = FASqlExecutor.insert(bean, dbManager);
			
			if(iRows != 1){
				MessageBox.showMessage(this, 5000);
				
				FAUtil.debug(iRows
						+" rows inserted in database (SS_REPORT_MASTER table).");

				return;
			}
			
			iRows = 0;
			
			HashMap toList = bean.getAccountList();
			int toSize = toList.size();

			SSRDetailsBean detailsBean = null;
			SSRAccountBean accountBean = null;
			
			Set seList = toList.keySet();
			Iterator itList = seList.iterator();		
			while(itList.hasNext()){
				accountBean = (SSRAccountBean)toList.get(itList.next());
				
				detailsBean = new SSRDetailsBean();
				
				detailsBean.setReportId(maxId);
				detailsBean.setAccountId(accountBean.getCategoryId());
				detailsBean.setAccountTypeId(accountBean.getAccountTypeId());
				
				detailsBean.setActionTypeId(accountBean.getActionTypeId());
				detailsBean.setSumBy1Id(accountBean.getSumBy1Id());
				detailsBean.setSumBy2Id(accountBean.getSumBy2Id());
				detailsBean.setSumBy3Id(accountBean.getSumBy3Id());
				detailsBean.setIncludeInactive(accountBean.getIncludeInactive());

				iRows += FASqlExecutor.insert(detailsBean, dbManager);
			}
			
			// On success the new row joins the saved-report table. Since addRow appends, the last
			// model row is converted to its view index for selection.
			if(iRows == toSize){			
				dbManager.commit();				
				
				MessageBox.showMessage(this, 101);
				sorter.addRow(bean.getRowData());
				paintInActiveRows();				
				
				clearScreen();
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
				
				// Event mode 0 carries the new id. Update sends mode 1 and delete mode 2.
				GUIManager.fireSSRCategoryDataChange(new RefreshEvent(
						0, maxId));
			}else{
				MessageBox.showMessage(this, 5000);
				
				FAUtil.debug(iRows
						+" rows inserted in database (SS_REPORT_DETAILS table). : "+toSize);
			}
		}catch(FAException faEx){
			// A rollback that fails is ignored, so the error message is still shown.
			try{
				if(dbManager != null)
					dbManager.rollback();
			}catch(FAException subFAEx){					
			}

			MessageBox.showMessage(this, 5000);			
			faEx.printStackTrace();
		}finally{
			if(dbManager != null)
				dbManager.releaseConnection();
		}		
	}
	
	/**
	 * Rewrites the loaded report. It updates the master row, deletes all its detail rows and
	 * inserts the current To list, committing only when the master update hit one row and every
	 * detail insert succeeded.
	 */
	private void doActionForUpdate(){
		
		FADataBaseManager dbManager = null;

		try{
			if(!doValidateData())
				return;
			
			String reportName = txtReportName.getText().trim();
			
			// The duplicate check runs only when the name differs from the stored name in
			// deleteBean; otherwise the report's own row would count as a duplicate.
			if(!reportName.equals(deleteBean.getReportName())){
				if(isDuplicate(reportName))
					return;
			}
			
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			
			updateBeanData(updateBean);

			dbManager = FADataBaseManager.getInstance();
			
			int iRows = FASqlExecutor.updateAll(updateBean, dbManager);
			
			if(iRows != 1){
				MessageBox.showMessage(this, 5000);
				
				FAUtil.debug(iRows
						+" rows updated in database (AS_REPORT_MASTER table).");

				return;
			}
			
			SSRDetailsBean detailsBean = new SSRDetailsBean();
			detailsBean.setReportId(deleteBean.getReportId());
			
			FASqlExecutor.delete(detailsBean, dbManager);
			
			iRows = 0;
			
			HashMap toList = updateBean.getAccountList();
			int toSize = toList.size();

			SSRAccountBean accountBean = null;
			
			Set seList = toList.keySet();
			Iterator itList = seList.iterator();		
			while(itList.hasNext()){
				accountBean = (SSRAccountBean)toList.get(itList.next());
				
				detailsBean = new SSRDetailsBean();
				
				detailsBean.setReportId(updateBean.getReportId());
				detailsBean.setAccountId(accountBean.getCategoryId());
				detailsBean.setAccountTypeId(accountBean.getAccountTypeId());
				
				detailsBean.setActionTypeId(accountBean.getActionTypeId());
				detailsBean.setSumBy1Id(accountBean.getSumBy1Id());
				detailsBean.setSumBy2Id(accountBean.getSumBy2Id());
				detailsBean.setSumBy3Id(accountBean.getSumBy3Id());
				detailsBean.setIncludeInactive(accountBean.getIncludeInactive());

				iRows += FASqlExecutor.insert(detailsBean, dbManager);
			}
			
			if(iRows == toSize){
				dbManager.commit();
				
				MessageBox.showMessage(this, 102);
				
				// The saved-report table is disabled in update mode, so its selection is still the
				// row double-clicked to load this report. The updated values go to that row's
				// model index.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = sorter.getRowModelIndex(viewRowIndex);
				
				sorter.updateRow(selectedRow, updateBean.getRowData());
				paintInActiveRows();
				
				// The id is read before clearScreen, because its call to setScreenMode in add mode
				// sets deleteBean and updateBean to null.
				Integer iReportId = deleteBean.getReportId();
				
				clearScreen();
				sorter.setSelectedRow(viewRowIndex);			
				
				GUIManager.fireSSRCategoryDataChange(new RefreshEvent(
						1, iReportId));
			}else{
				MessageBox.showMessage(this, 5000);

				FAUtil.debug(iRows
						+" rows inserted in database (SS_REPORT_DETAILS table). : "+toSize);
			}
		}catch(FAException faEx){
			try{
				if(dbManager != null)
					dbManager.rollback();
			}catch(FAException subFAEx){					
			}

			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}finally{
			if(dbManager != null)
				dbManager.releaseConnection();
		}		
	}
	
	/**
	 * Asks for two confirmations, message 3001 and then FAUtil.checkForDeletePrompt. It deletes
	 * the master row and, only if exactly one row went, its detail rows, then commits and removes
	 * the row from the saved-report table.
	 */
	private void doActionForDelete(){
		
		FADataBaseManager dbManager = null;

		try{			
			String[] sParams = {"Report '"+deleteBean.getReportName()+"'"};
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
			
			if(!bDelete)
				return;
			
			bDelete = FAUtil.checkForDeletePrompt(this);

			if(!bDelete)
				return;
			
			SSRMasterBean bean = new SSRMasterBean();
			bean.setReportId(deleteBean.getReportId());
			
			dbManager = FADataBaseManager.getInstance();
			
			int iRows = FASqlExecutor.delete(bean, dbManager);
			
			if(iRows == 1){
				SSRDetailsBean detailsBean = new SSRDetailsBean();
				detailsBean.setReportId(deleteBean.getReportId());
				FASqlExecutor.delete(detailsBean, dbManager);
				
				dbManager.commit();
				
				MessageBox.showMessage(this, 103);
				
				// The row removed is the one selected when the report was loaded, since the table
				// stays disabled outside add mode.
				int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());				
				sorter.removeRow(selectedRow);
				paintInActiveRows();
				
				Integer iReportId = deleteBean.getReportId();
				
				clearScreen();
				
				GUIManager.fireSSRCategoryDataChange(new RefreshEvent(
						2, iReportId));
			}else{
				MessageBox.showMessage(this, 5000);
				
				FAUtil.debug(iRows
						+" rows deleted in database (SS_REPORT_MASTER table).");

				return;
			}			
		}catch(FAException faEx){
			try{
				if(dbManager != null)
					dbManager.rollback();
			}catch(FAException subFAEx){					
			}

			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}finally{
			if(dbManager != null)
				dbManager.releaseConnection();
		}		
	}

	/**
	 * Counts master rows with exactly this name, escaping the name with DBUtil before building the
	 * SQL. On a hit it shows message 4020 and focuses the name field. Database errors go to the
	 * caller's handler.
	 */
	private boolean isDuplicate(String reportName) throws FAException{

		List rows  = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM SS_REPORT_MASTER " +
		"WHERE REPORT_NAME='" +DBUtil.escapeForDB(reportName) +"'");					
		int iCount = FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT"));

		if(iCount > 0){
			String[] sParams = {"Report Name", reportName};
			MessageBox.showMessage(this, 4020, sParams);
			txtReportName.requestFocus();

			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks, in order, for a non-blank name; a start date not after the end date (equal dates
	 * pass because after is strict); an action type on every To row; at least one To row; and a
	 * single currency across all To rows. The first failure shows its message, moves focus or
	 * selection there and returns false.
	 */
	private boolean doValidateData(){
		
		if(FAUtil.isBlankOrNull(txtReportName.getText())){
			String[] sParams = {"Report Name"};
			MessageBox.showMessage(this, 4002, sParams);
			txtReportName.requestFocus();
			return false;
		}

		Calendar startDate = txtStartDate.getCalendar();
		Calendar endDate = txtEndDate.getCalendar();
		
		if(startDate != null && endDate != null){
			if(startDate.after(endDate)){
				String[] sParams = {"End Date", "StartDate"};
				MessageBox.showMessage(this, 4004, sParams);
				txtEndDate.requestFocus();
				return false;
			}
		}

		int iCnt = toSorter.getRowCount();
		int viewIndex = 0;
		String actionType = null;
		
		for(int i=0; i<iCnt; i++){
			actionType = (String)toSorter.getValueAt(i, 1);
			
			if(actionType == null){
				viewIndex = toSorter.getRowViewIndex(i);
				// The row number shown is the view position plus one, so it matches what the user
				// sees under any sort.
				String[] sParams = {String.valueOf(viewIndex+1)};
				MessageBox.showMessage(this, 4015, sParams);
				 
				toSorter.setSelectedRow(viewIndex);
				return false;				
			}
		}

		// With no rows the loop above does nothing, so the empty case is caught here before row 0
		// is read below.
		if(iCnt < 1){
			MessageBox.showMessage(this, 4013);
			toTable.requestFocus();
			return false;			
		}
		
		// Every row's currency id (column 6) must equal row 0's. With ids 1, 1 and 2 the check
		// fails at the third row and names its category (column 4) and currency (column 5).
		Integer currencyCode = (Integer)toSorter.getValueAt(0, 6);
		Integer curCode; 
		
		for(int i=1; i<iCnt; i++){
			curCode = (Integer)toSorter.getValueAt(i, 6);
			
			if(!currencyCode.equals(curCode)){
				String[] sParams = {String.valueOf(toSorter.getValueAt(i, 4)), 
						String.valueOf(toSorter.getValueAt(i, 5))};
				MessageBox.showMessage(this, 4014, sParams);
				toTable.requestFocus();
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * A null type picks the action type list; otherwise the account type range picks bank (below
	 * 200), security (200 to 299) or policy (300 and up) sum-by fields. Each call makes a new
	 * editor, but editors of one kind share one combo box. Editing starts on a double click.
	 */
	private DefaultCellEditor getCellEditor(Integer accTypeId){
		
		DefaultCellEditor cellEditor = null;
		
		if(accTypeId == null)
			cellEditor = new DefaultCellEditor(cbSSAActionType);
		else{
			int iAccTypeId = accTypeId.intValue();
			if(iAccTypeId < 200)
				cellEditor = new DefaultCellEditor(cbSSABankAcc);
			else if(iAccTypeId < 300)
				cellEditor = new DefaultCellEditor(cbSSASecurityAcc);
			else
				cellEditor = new DefaultCellEditor(cbSSAPolicyAcc);
		}

		cellEditor.setClickCountToStart(2);
		
		return cellEditor;
	}
	
	/**
	 * Builds the report's account list from the To rows, turning cell text into ids with the maps
	 * from loadStaticData. Text that is not in a map, such as the blank sum-by entry or an unset
	 * cell, gives a null id; include-inactive keeps its text.
	 */
	private HashMap updateToList(){
		
		int len = toSorter.getRowCount();
		
		HashMap hmToList = new HashMap(len);
		
		SSRAccountBean bean = null;
		SSRAccountBean tempBean = null;

		Integer iKey = null;
		Integer accountId = null;
		Integer accountTypeId = null;
		int iAccTypeId = 0;
		
		String actionType = null;
		String sumBy1Value = null;
		String sumBy2Value = null;
		String sumBy3Value = null;
		String includeInactive = null;
		
		for(int i=0; i<len; i++){
			bean = new SSRAccountBean();
			
			actionType = (String)toSorter.getValueAt(i, 1);
			accountId = (Integer)toSorter.getValueAt(i, 2);
			accountTypeId = (Integer)toSorter.getValueAt(i, 3);
			sumBy1Value = (String)toSorter.getValueAt(i, 9);
			sumBy2Value = (String)toSorter.getValueAt(i, 11);
			sumBy3Value = (String)toSorter.getValueAt(i, 13);
			includeInactive = (String)toSorter.getValueAt(i, 15);

			// The key is the account type's digits followed by the category id's digits: type 201
			// with id 15 gives 20115. It must match the key loadAccountData stored, or the lookup
			// returns null.
			iKey = new Integer(String.valueOf(accountTypeId) + accountId);
			
			tempBean = (SSRAccountBean)hmAccountFullList.get(iKey);
			
			iAccTypeId = accountTypeId.intValue();
			if(iAccTypeId < 200){
				bean.setSumBy1Id((Integer)hmSSABankAcc.get(sumBy1Value));
				bean.setSumBy2Id((Integer)hmSSABankAcc.get(sumBy2Value));
				bean.setSumBy3Id((Integer)hmSSABankAcc.get(sumBy3Value));
			}else if(iAccTypeId < 300){
				bean.setSumBy1Id((Integer)hmSSASecurityAcc.get(sumBy1Value));
				bean.setSumBy2Id((Integer)hmSSASecurityAcc.get(sumBy2Value));
				bean.setSumBy3Id((Integer)hmSSASecurityAcc.get(sumBy3Value));				
			}else{
				bean.setSumBy1Id((Integer)hmSSAPolicyAcc.get(sumBy1Value));
				bean.setSumBy2Id((Integer)hmSSAPolicyAcc.get(sumBy2Value));
				bean.setSumBy3Id((Integer)hmSSAPolicyAcc.get(sumBy3Value));
			}
			
			bean.setActionTypeId((Integer)hmActionType.get(actionType));
			bean.setCategoryId(tempBean.getCategoryId());
			bean.setAccountTypeId(tempBean.getAccountTypeId());
			bean.setCategoryName(tempBean.getCategoryName());
			bean.setCurrencyId(tempBean.getCurrencyId());
			bean.setActive(tempBean.isActive());
			bean.setKeyValue(tempBean.getKeyValue());
			bean.setIncludeInactive(includeInactive);
			
			hmToList.put(iKey, bean);
		}
		
		return hmToList;
	}
	
	/**
	 * Refills Account From with every active cached account, so inactive accounts are never
	 * offered to a new report.
	 */
	private void loadFromTable(){
		
		fromSorter.removeAllRows();
		
		SSRAccountBean bean = null;
		Set setList = hmAccountFullList.keySet();
		Iterator itList = setList.iterator();		
		
		while(itList.hasNext()){
			bean = (SSRAccountBean)hmAccountFullList.get(itList.next());
			
			if(bean.isActive())
				fromSorter.addRow(bean.getRowData());
		}		
		
		paintChildTableInActiveRows();
	}
	
	/**
	 * Editors are attached by row index, so after any row move all of them are dropped and
	 * rebuilt. Column 1 gets action type, columns 9, 11 and 13 get sum-by fields chosen by the
	 * row's account type (column 3), and column 15 gets Yes/No.
	 */
	private void resetCellEditor(){
		
		toTable.removeAllEditors();

		int rowCnt = toSorter.getRowCount();
		
		for(int i=0; i<rowCnt; i++){
			Object[] cellValue = toSorter.getRow(i);
			
			toTable.addEditorForCell(i, 1, getCellEditor(null));			
			toTable.addEditorForCell(i, 9, getCellEditor((Integer)cellValue[3]));
			toTable.addEditorForCell(i, 11, getCellEditor((Integer)cellValue[3]));
			toTable.addEditorForCell(i, 13, getCellEditor((Integer)cellValue[3]));
			
			DefaultCellEditor cellEditor = new DefaultCellEditor(cbIncludeInActive);
			cellEditor.setClickCountToStart(2);
			toTable.addEditorForCell(i, 15, cellEditor);
		}

		toTable.repaint();
	}
	
	/**
	 * Colors the rows whose status (column 17) is "In Active" in both account tables. In the To
	 * table those rows keep input colors on the five editable columns, and the whole of those
	 * columns then get input colors, marking where the user can type.
	 */
	private void paintChildTableInActiveRows(){

		toTable.removeAllFGColor();
		toTable.removeAllBGColor();
		fromTable.removeAllFGColor();
		fromTable.removeAllBGColor();
		
		int iRowCnt = toSorter.getRowCount();
		
		for(int i=0; i<iRowCnt; i++){
			Object[] rowData = toSorter.getRow(i);
			
			if("In Active".equals((String)rowData[17])){
				toTable.setRowBGColor(i, GUIManager.getInActiveBGColor());
				toTable.setRowFGColor(i, GUIManager.getInActiveFGColor());
				
				toTable.setCellFGColor(i, 1, IFACommon.USR_INPUT_FG);
				toTable.setCellFGColor(i, 9, IFACommon.USR_INPUT_FG);
				toTable.setCellFGColor(i, 11, IFACommon.USR_INPUT_FG);
				toTable.setCellFGColor(i, 13, IFACommon.USR_INPUT_FG);
				toTable.setCellFGColor(i, 15, IFACommon.USR_INPUT_FG);

				toTable.setCellBGColor(i, 1, IFACommon.USR_INPUT_BG);
				toTable.setCellBGColor(i, 9, IFACommon.USR_INPUT_BG);
				toTable.setCellBGColor(i, 11, IFACommon.USR_INPUT_BG);
				toTable.setCellBGColor(i, 13, IFACommon.USR_INPUT_BG);
				toTable.setCellBGColor(i, 15, IFACommon.USR_INPUT_BG);
			}
		}
		
		iRowCnt = fromSorter.getRowCount();
		
		for(int i=0; i<iRowCnt; i++){
			Object[] rowData = fromSorter.getRow(i);
			
			if("In Active".equals((String)rowData[17])){
				fromTable.setRowBGColor(i, GUIManager.getInActiveBGColor());
				fromTable.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		
		toTable.setColumnFGColor(1, IFACommon.USR_INPUT_FG);
		toTable.setColumnFGColor(9, IFACommon.USR_INPUT_FG);
		toTable.setColumnFGColor(11, IFACommon.USR_INPUT_FG);
		toTable.setColumnFGColor(13, IFACommon.USR_INPUT_FG);
		toTable.setColumnFGColor(15, IFACommon.USR_INPUT_FG);

		toTable.setColumnBGColor(1, IFACommon.USR_INPUT_BG);
		toTable.setColumnBGColor(9, IFACommon.USR_INPUT_BG);
		toTable.setColumnBGColor(11, IFACommon.USR_INPUT_BG);
		toTable.setColumnBGColor(13, IFACommon.USR_INPUT_BG);
		toTable.setColumnBGColor(15, IFACommon.USR_INPUT_BG);
		
		fromTable.repaint();
		toTable.repaint();
	}

	/**
	 * Recolors the saved-report rows whose status (column 5) is "In Active", after clearing all
	 * earlier colors.
	 */
	private void paintInActiveRows(){

		table.removeAllFGColor();
		table.removeAllBGColor();
		
		int iRowCnt = sorter.getRowCount();
		
		for(int i=0; i<iRowCnt; i++){
			Object[] rowData = sorter.getRow(i);
			
			if("In Active".equals((String)rowData[5])){
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}

		table.repaint();
	}

	/**
	 * Returns the screen to add mode with defaults: status Active, include-blank-date Yes,
	 * placeholder sum-by titles, empty dates, no To rows and every active account in From.
	 * setScreenMode runs early, which also drops updateBean and deleteBean.
	 */
	private void clearScreen(){
		
		table.clearSelection();
		toSorter.clearSorting();
		toTable.clearSelection();
		fromTable.clearSelection();
		
		mode = 0;
		setScreenMode();

		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		rbYes.setSelected(true);
		rbNo.setSelected(false);
		
		toSorter.removeAllRows();
		loadFromTable();
		
		txtReportName.setText("");
		txtReportDesc.setText("");
		txtHSumBy1Title.setText("Field Title 1");
		txtHSumBy2Title.setText("Field Title 2");
		txtHSumBy3Title.setText("Field Title 3");		
		txtStartDate.setDate((Date)null);
		txtEndDate.setDate((Date)null);
	}

	/**
	 * Enables every control and unselects the mode radios, then applies the limits of the current
	 * mode. Add leaves everything open; update locks the saved-report table and the active-only
	 * filter and enables both radios; delete also locks every input, leaving only the radios and
	 * the Delete button active.
	 */
	private void setScreenMode(){
		
		txtReportName.setEditable(true);
		txtReportDesc.setEditable(true);
		txtHSumBy1Title.setEditable(true);
		txtHSumBy2Title.setEditable(true);
		txtHSumBy3Title.setEditable(true);

		toSorter.setColumnEditable(1, true);
		toSorter.setColumnEditable(9, true);
		toSorter.setColumnEditable(11, true);
		toSorter.setColumnEditable(13, true);
		toSorter.setColumnEditable(15, true);
		
		toTable.setEnabled(true);
		fromTable.setEnabled(true);
		table.setEnabled(true);		
		btnStartDate.setEnabled(true);
		btnClearStartDate.setEnabled(true);
		btnEndDate.setEnabled(true);
		btnClearEndDate.setEnabled(true);
		btnAddAll.setEnabled(true);
		btnAddSel.setEnabled(true);
		btnRemoveSel.setEnabled(true);
		btnRemoveAll.setEnabled(true);

		// Update and Delete apply only to a loaded report, so both radios are off unless the mode
		// below turns them on.
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);

		cbShowActiveOnly.setEnabled(true);
		rbYes.setEnabled(true);
		rbNo.setEnabled(true);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);
		
		if(mode == 0){
			updateBean = null;
			deleteBean = null;
			
			btnAdd.setText("Add");
			txtReportName.requestFocus();
		}else if(mode == 1){
			btnAdd.setText("Update");
			table.setEnabled(false);

			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			txtReportName.requestFocus();
		}else if(mode == 2){
			btnAdd.setText("Delete");
			table.setEnabled(false);
			
			toSorter.setColumnEditable(1, false);
			toSorter.setColumnEditable(9, false);
			toSorter.setColumnEditable(11, false);
			toSorter.setColumnEditable(13, false);
			toSorter.setColumnEditable(15, false);
			
			toTable.setEnabled(false);
			fromTable.setEnabled(false);
			btnStartDate.setEnabled(false);
			btnClearStartDate.setEnabled(false);
			btnEndDate.setEnabled(false);
			btnClearEndDate.setEnabled(false);
			btnAddAll.setEnabled(false);
			btnAddSel.setEnabled(false);
			btnRemoveSel.setEnabled(false);
			btnRemoveAll.setEnabled(false);

			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			rbYes.setEnabled(false);
			rbNo.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);

			txtReportName.setEditable(false);
			txtReportDesc.setEditable(false);
			txtHSumBy1Title.setEditable(false);
			txtHSumBy2Title.setEditable(false);
			txtHSumBy3Title.setEditable(false);
			
			btnAdd.requestFocus();
		}
	}
	
	/**
	 * Tells GUIManager the screen is closing, then disposes of the frame.
	 */
	public void closeWindow(){
		GUIManager.closeFrmSSummaryReport();
		dispose();
	}
}
