/*
 * Builds the report screen for one yearly-income account. The user picks an account, an optional
 * date range, and per-column filter and group-by choices in a header panel that sits over a
 * sortable result table. The constructor lays out the screen, fills the operator lists from
 * SystemCodeCache, loads the accounts and clears everything. Choosing an account loads its details
 * and the income types and modes it uses, and those lists turn ids into names for both filters and
 * rows. Run Report validates the inputs, builds one SQL query against YI_DETAILS and fills the
 * table, ending with a total and average row; Save To File writes that table as text.
 * modifyHeaderView and showFilterPannel keep the header filters lined up with the table columns,
 * and the refresh handlers keep names current when shared data changes.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.FAAccountBean;
import com.java.financial.assistant.bean.IncomeModeBean;
import com.java.financial.assistant.bean.IncomeTypeBean;
import com.java.financial.assistant.bean.YIDetailsReportBean;
import com.java.financial.assistant.custom.components.CustomDate;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.ScrollBarSynchronizer;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;
import com.java.financial.assistant.util.Table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Handles its own button and list actions, item changes on the group-by check box, mouse releases
 * on the table header and double clicks on the table. modifyHeaderView and showFilterPannel keep
 * the header filter panel matched to the current column order and widths.
 */
public class FrmYIDetailsRpt extends BaseJFrame implements IFACommon,ITableHeaderPanel{

	/**
	 * Used for the window title, for the TableLayoutPopup and as the second screen name in the
	 * close message sent by refreshForFAAccountDataChange.
	 */
	private final static Integer screenId                      = ScreenDetails.ADR_YI_DTLS;
	private JNote                lblNote                       = new JNote("Note : Double click on a record to open for update.");
	
	//master screen components
	private JMandatoryLabel      lblAccount                    = new JMandatoryLabel("Account : ");
	/**
	 * Holds account names in the same order as vAccountList, but loadAccountDetails finds the
	 * selected bean by matching the name, not by position.
	 */
	private JComboBoxField       lstAccount                    = new JComboBoxField();
	private JStringTextField     txtAccountDesc                = new JStringTextField(100);
	private JLabel               lblCurrency                   = new JLabel("Currency : ");
	private JStringTextField     txtCurrency                   = new JStringTextField(25);
	private JLabel               lblStartDate                  = new JLabel("Start Date : ");
	private JDateTextField       txtStartDate                  = new JDateTextField(13);
	private JImageButton         btnStartDate                  = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Start Date");
	private JImageButton         btnClearStartDate             = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Start Date");
	
	private JLabel               lblEndDate                    = new JLabel("End Date : ");
	private JDateTextField       txtEndDate                    = new JDateTextField(13);
	private JImageButton         btnEndDate                    = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change End Date");
	private JImageButton         btnClearEndDate               = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear End Date");
	
	//filter components
	private JCheckBox            cbEnableGroupBy               = new JCheckBox("Enable Group By");
	private JButton              btnClearGroupBy               = new JButton("Clear All Group By");
	private JCheckBox            cbHGBDate                     = new JCheckBox("Income Date");
	private JCheckBox            cbHGBAmount                   = new JCheckBox("Amount");
	private JCheckBox            cbHGBIncomeType               = new JCheckBox("Income Type");
	private JCheckBox            cbHGBIncomeMode               = new JCheckBox("Income Mode");
	private JCheckBox            cbHGBIncomeDesc               = new JCheckBox("Income Desc");
	
	
	private JNumberTextField     txtHAmount                    = new JNumberTextField(8, 3);
	private JStringTextField     txtHIncomeDesc                = new JStringTextField(100);
	
	//Filter texts
	private JStringTextField     txtHDate                      = new JStringTextField(30);
	
	//Filter query choice
	private JComboBoxField       lstHGBDate                    = new JComboBoxField();
	/**
	 * Operator lists filled from SystemCodeCache, each with a blank entry at index 0 meaning no
	 * condition. The rest of the code reads some positions directly: above 2 for amount, type and
	 * mode need a value, above 4 for description needs text, and 5 on type or mode means group
	 * average.
	 */
	private JComboBoxField       lstHQAmount                   = new JComboBoxField();
	private JComboBoxField       lstHQIncomeType               = new JComboBoxField();
	/**
	 * Value lists for the type and mode filters, rebuilt for each account by loadIncomeTypeData
	 * and loadIncomeModeData; index 0 is blank, and an index of 0 or -1 counts as no value chosen.
	 */
	private JComboBoxField       lstHIncomeType                = new JComboBoxField();
	private JComboBoxField       lstHQIncomeMode               = new JComboBoxField();
	private JComboBoxField       lstHIncomeMode                = new JComboBoxField();
	private JComboBoxField       lstHQIncomeDesc               = new JComboBoxField();
	
	
	private JFileChooser         fileChooser                   = new JFileChooser();
	
	
	/**
	 * Sum of colWidth, kept current by modifyHeaderView and used as the header panel width so both
	 * panes scroll over the same range. With the default widths it is 100+100+120+0+100+0+200+0 =
	 * 620.
	 */
	private int                  totalColumnWidth              = 0;
	private JMultilist           table;
	private TableSorter          sorter;
	private JTableHeader         tableHeader;
	private JCalendar            startCalendar, endCalendar;
	private JPanel               hPanel                        = new JPanel(null); 
	private JScrollPane          hScrollPane                   = null;
	private JScrollPane          scrollPane                    = null;
	/**
	 * colWidth is indexed by model column, while colIndex[i] holds the model column currently
	 * shown at view position i; showFilterPannel combines the two to place each header component.
	 */
	private int[]                colWidth                      = null;
	private int[]                colIndex                      = null;
	//filter fields in an array
	private Object[]             objHGItems                    = null;
	/**
	 * Three header rows (group-by boxes, operators, values), each with one slot per model column.
	 * The null slots sit on the hidden id columns, so showFilterPannel skips them and draws
	 * nothing there.
	 */
	private Object[]             objHQItems                    = null;
	private Object[]             objHItems                     = null;
	
	//all buttons
	private JButton              btnClearFilter                = new JButton("Clear Filters");
	private JButton              btnRunReport                  = new JButton("Run Report");
	private JButton              btnClose                      = new JButton("Close");
	private JButton              btnSaveToFile                 = new JButton("Save To File");
	//a selected record ids
	private Integer              accountId                     = null;
	/**
	 * Both ids are set only by loadAccountDetails and are null while no account is chosen; the
	 * type, mode and currency refresh handlers return at once while they are null.
	 */
	private Integer              currencyId                    = null;
	
	//bean lists
	private List                 vAccountList                  = new Vector(1);
	/**
	 * Beans for the modes and types found in the chosen account's rows. They map ids to names when
	 * rows are filled and names to ids when filters are built, and each reload replaces the whole
	 * list.
	 */
	private List                 vInModeFullList               = new Vector(1);
	private List                 vInTypeFullList               = new Vector(1);
	
	/**
	 * Used only when saving to file: two decimals with grouping, so 1234.5 is written as
	 * "1,234.50".
	 */
	private NumberFormat         formater                      = new DecimalFormat("##,##0.00");
	
	/**
	 * Index of the account last acted on, -1 for none. actionPerformed compares against it to skip
	 * reloading the same account, and loadAccountNames uses it to restore the selection after a
	 * reload.
	 */
	private int                  accountIndex                  = -1;
	
	public FrmYIDetailsRpt() 
	{
		// The null layout means every component below is placed by its absolute setBounds values.
		getContentPane().setLayout(null);		
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		
		this.setSize(620, 590);
		this.setLocation(150, 50);		
		
		JPanel   infoPanel         = new JPanel(null);
		infoPanel.setBounds(10, 10, 590, 70);
		infoPanel.setBorder(BorderFactory.createEtchedBorder());
		
		lblAccount.setBounds(10, 10, 70, 20);
		lstAccount.setBounds(80, 10, 220, 20);
		txtAccountDesc.setBounds(310, 10, 270, 20);
		txtAccountDesc.setEditable(false);
		
		lblStartDate.setBounds(10, 40, 70, 20);
		txtStartDate.setBounds(80, 40, 85, 20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(170, 40, 20, 20);
		btnClearStartDate.setBounds(195, 40, 20, 20);
		lblEndDate.setBounds(235, 40, 60, 20);
		txtEndDate.setBounds(295, 40, 85, 20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(385, 40, 20, 20);
		btnClearEndDate.setBounds(410, 40, 20, 20);
		lblCurrency.setBounds(450, 40, 60, 20);
		txtCurrency.setBounds(510, 40, 70, 20);
		txtCurrency.setEditable(false);
		
		// The two date pickers are built once and reused by doActionForStartDate and
		// doActionForEndDate.
		startCalendar     = new JCalendar(this, "Report Start Date", true);
		endCalendar       = new JCalendar(this, "Report End Date", true);
		
		
		cbEnableGroupBy.setBounds(355, 90, 110, 20);
		btnClearGroupBy.setBounds(475, 90, 125, 20);
			
		
		lblNote.setBounds(10, 490, 340, 20);
		btnSaveToFile.setBounds(10, 525, 110, 20);
		btnClearFilter.setBounds(330, 525, 100, 20);
		btnRunReport.setBounds(435, 525, 90, 20);
		btnClose.setBounds(530, 525, 70, 20);
		
		//amount can't be grouped and the date filter text is not editable
		cbHGBAmount.setEnabled(false);
		txtHDate.setEnabled(false);
		// Negative values are accepted so the amount filter can compare against amounts below
		// zero.
		txtHAmount.setAllowNegative(true);
		
		//build an array of header components
		objHGItems      = new Object[] { cbHGBDate, cbHGBAmount, cbHGBIncomeType, null, cbHGBIncomeMode, null, cbHGBIncomeDesc, null };
		// Slots follow the table's model columns: date, amount, type, type id, mode, mode id,
		// description, income id. The operator row and value row below use the same order.
		objHQItems      = new Object[] { lstHGBDate, lstHQAmount, lstHQIncomeType, null, lstHQIncomeMode, null, lstHQIncomeDesc, null };
		objHItems       = new Object[] { txtHDate, txtHAmount, lstHIncomeType, null, lstHIncomeMode, null, txtHIncomeDesc, null};
		
		//UI header panel settings
		hPanel.setBounds(0,0,620,65);
		// Starts at the default total column width of 620; showFilterPannel resizes it whenever
		// column widths change.
		hPanel.setPreferredSize(new Dimension(620, 65));
		
		// The vertical bar is always shown but disabled. The table pane below also always shows
		// its vertical bar, so both viewports have the same width and their horizontal ranges line
		// up. This pane's own horizontal bar is hidden, and its position is driven by the table's
		// bar.
		hScrollPane              = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);		
		hPanel.add(cbHGBDate);
		hPanel.add(cbHGBAmount);
		hPanel.add(cbHGBIncomeType);
		hPanel.add(cbHGBIncomeMode);
		hPanel.add(cbHGBIncomeDesc);
		
		hPanel.add(lstHGBDate);
		hPanel.add(lstHQAmount);
		hPanel.add(lstHQIncomeType);
		hPanel.add(lstHQIncomeMode);
		hPanel.add(lstHQIncomeDesc);
		
		hPanel.add(txtHDate);
		hPanel.add(txtHAmount);
		hPanel.add(lstHIncomeType);
		hPanel.add(lstHIncomeMode);
		hPanel.add(txtHIncomeDesc);
		
		// Placed just above the table pane (120 + 69 + 3 = 192) so the filter components look like
		// part of the table header.
		hScrollPane.setBounds(10,120,590,69);
		hScrollPane.setViewportView(hPanel);
		
		getContentPane().add(hScrollPane);
		
		//table column definitions
		String[]               colNames                             = new String[]{"Income Date","Amount","Income Type","Income Type Id", "Income Mode", "Income Mode Id", "Income Description", "Income Id"};
		// These parallel arrays describe the same eight columns. The three id columns are marked
		// as system columns with width 0, so they stay hidden while still carrying the ids that
		// the refresh and select handlers read.
		String[]               tlpColNames                          = {"INCOME_DATE", "AMOUNT", "INCOME_TYPE","INCOME_TYPE_ID", "INCOME_MODE","INCOME_MODE_ID", "INCOME_DESCRIPTION","INCOME_ID"};
		Integer[]              tlpColType                           = new Integer[] {TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN, TLP_USER_COLUMN,TLP_SYSTEM_COLUMN, TLP_USER_COLUMN,TLP_SYSTEM_COLUMN};
		int[]                  defColWidth                          = new int[] {100, 100, 120, 0, 100, 0, 200, 0};
		Class[]                colTypes                             = new Class[] {CustomDate.class, Float.class,String.class,Integer.class,String.class,Integer.class,String.class,Integer.class};
	                       
		// The cast on the next lines relies on JMultilist using a TableSorter as its model; all
		// row reads and writes, and all model/view index conversions, go through that sorter.
		table                                                       = new JMultilist(colNames, colTypes);		
		table.setColumnWidth(defColWidth);
		
		sorter                                                      = (TableSorter)table.getModel();
		tableHeader                                                 = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);
				
		// colIndex starts as the identity order and colWidth as the defaults, giving a starting
		// totalColumnWidth of 620.
		int iLen                                                    = defColWidth.length;
		colIndex                                                    = new int[iLen];
		colWidth                                                    = new int[iLen];        
		
		for (int i = 0; i < iLen; i++)
		{
		    colIndex[i]                                             = i;
		    colWidth[i]                                             = defColWidth[i];
		    totalColumnWidth                                        += colWidth[i];
		}//end for
		
		// The table pane also keeps its vertical bar always visible, matching the header pane, so
		// the visible widths match.
		scrollPane                                                  = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBounds(10,192,590,300);
		
		getContentPane().add(scrollPane);
		
		//scroll bar synchronizer		
		JScrollBar             sb1                                  = hScrollPane.getHorizontalScrollBar();
		JScrollBar             sb2                                  = scrollPane.getHorizontalScrollBar();
		// Every change to the table's horizontal scroll model is copied to the header pane's bar,
		// so the filter components scroll sideways with the columns.
		sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));
		
		//layout the header filter panel
		showFilterPannel();
		
		//pre settings for file chooser
		fileChooser.setFileFilter(new CustomFileFilter("txt","Text Files"));
		fileChooser.setLocation(50,50);
		
		//add components to info panel
		infoPanel.add(lblAccount);
		infoPanel.add(lstAccount);
		infoPanel.add(txtAccountDesc);
		
		infoPanel.add(lblCurrency);
		infoPanel.add(txtCurrency);
		
		infoPanel.add(lblStartDate);
		infoPanel.add(txtStartDate);
		infoPanel.add(btnStartDate);
		infoPanel.add(btnClearStartDate);
		
		infoPanel.add(lblEndDate);
		infoPanel.add(txtEndDate);
		infoPanel.add(btnEndDate);
		infoPanel.add(btnClearEndDate);		
		
		getContentPane().add(cbEnableGroupBy);
		getContentPane().add(btnClearGroupBy);
		
		getContentPane().add(infoPanel);
		getContentPane().add(lblNote);
		
		getContentPane().add(btnClearFilter);
		getContentPane().add(btnRunReport);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);
		
		// The title comes from ScreenDetails through screenId.
		setTitle(ScreenDetails.getScreenName(screenId));
		
		//load initial data
		loadAccountNames();
		// The operator lists must be filled before clearDetailsScreen, which selects index 0 (the
		// blank entry) on each of them.
		loadDateQueryData();
		loadNumberQueryData();
		loadChoiceQueryData();
		loadStringQueryData();
		
		//clear screen and show
		clearMasterScreen();
		// Besides resetting filters, this disables the group-by components and empties the table,
		// so a fresh screen starts with grouping off.
		clearDetailsScreen();
		
		// Listener registration follows the initial loading and clearing, so the selections made
		// above are done before it runs.
		show();
		
		registerListener();
		// Header mouse releases end a column drag or resize, and mouseReleased then calls
		// modifyHeaderView to realign the filters.
		tableHeader.addMouseListener(this);
		//constructs a popup to notify table layout changes
		new TableLayoutPopup(this, 
		                     table, 
		                     scrollPane, 
		                     screenId, ScreenDetails.TBL_MAIN
		                     ,tlpColNames
		                     ,colNames
		                     ,tlpColType
		                     ,defColWidth
		                     ,true);
		
	}//end FrmYIDetailsRpt
		
	/**
	 * Fills the date-bucket list with a blank entry, then the cached date-query values in the
	 * TreeMap's key order. Other methods read positions, not text: 0 groups by exact date, 1 by
	 * month and 2 by year, so the key order of that category fixes what each entry does.
	 */
	private void loadDateQueryData()
	{
		TreeMap                   tmList                           = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_DATE_QUERY);		
		Set                       setList                          = null;
		Iterator                  itList                           = null;
		Object                    key                              = null;
		Object                    value                            = null;
		
		// Emptying the list first keeps repeated loads from stacking duplicate entries.
		lstHGBDate.removeAllItems();
		lstHGBDate.addItem("");
		
		setList                   											= tmList.keySet();
		itList                    											= setList.iterator();
		
		while(itList.hasNext())
		{
		    key    															= itList.next();
		    value   															= tmList.get(key);
		    lstHGBDate.addItem(value);
		}//end while
	}
	
	/**
	 * Amount operators. Positions above 2 are the ones that isValidateScreenData and
	 * getFilterQuery pair with a typed amount.
	 */
	private void loadNumberQueryData()
	{
		TreeMap                   tmList                               = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INT_QUERY);		
		Set                       setList                              = null;
		Iterator                  itList                               = null;
		Object                    key                                  = null;
		Object                    value                                = null;
		
		lstHQAmount.removeAllItems();
		lstHQAmount.addItem("");
		
		setList                   											= tmList.keySet();
		itList                    											= setList.iterator();
		
		while(itList.hasNext())
		{
		    key                  															= itList.next();
		    value                															= tmList.get(key);
		    lstHQAmount.addItem(value);
		}//end while
	}
	
	/**
	 * Description operators. Positions above 4 are the ones that isValidateScreenData requires
	 * text for.
	 */
	private void loadStringQueryData()
	{
		TreeMap                   tmList                               = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STR_QUERY);		
		Set                       setList                              = null;
		Iterator                  itList                               = null;
		Object                    key                                  = null;
		Object                    value                                = null;
		
		lstHQIncomeDesc.removeAllItems();
		lstHQIncomeDesc.addItem("");
		
		setList                   											= tmList.keySet();
		itList                    											= setList.iterator();
		
		while(itList.hasNext())
		{
		    key                   											= itList.next();
		    value                 											= tmList.get(key);
		    lstHQIncomeDesc.addItem(value);
		}//end while
	}
	
	/**
	 * Type and mode share the same cached choice operators, and "*Group Average" is added last.
	 * Other code treats index 5 as the average entry, which equals this last position only when
	 * the category supplies four values (blank at 0, values at 1-4, average at 5).
	 */
	private void loadChoiceQueryData()
	{
		TreeMap                   tmList                               = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_CHOICE_QUERY);		
		Set                       setList                              = null;
		Iterator                  itList                               = null;
		Object                    key                                  = null;
		Object                    value                                = null;
		
		lstHQIncomeType.removeAllItems();
		lstHQIncomeMode.removeAllItems();		
		
		lstHQIncomeType.addItem("");
		lstHQIncomeMode.addItem("");
		
		setList                   											= tmList.keySet();
		itList                    											= setList.iterator();
		
		
		while(itList.hasNext())
		{
			key                   											= itList.next();
			value                 											= tmList.get(key);
			
			lstHQIncomeType.addItem(value);
			lstHQIncomeMode.addItem(value);
		}//end while
		
		lstHQIncomeType.addItem("*Group Average");
		lstHQIncomeMode.addItem("*Group Average");
	}
	
	/**
	 * Loads the active accounts of the yearly-income type ordered by name. It tries to keep the
	 * previously chosen index, and on FAException shows message 5001 naming "Account Details".
	 */
	private void loadAccountNames()
	{
		try
		{
			FAAccountBean      bean                                   = new FAAccountBean();
			
			bean.setActive(true);
			bean.setAccountTypeId(IFormat.YEARLY_INCOME);
			bean.setAppendQuery("order by account_name");
			
			// The combo and the old list are cleared before the query runs, so after a failure
			// both stay empty.
			lstAccount.removeAllItems();
			vAccountList.clear();
			
			// The result replaces vAccountList, and the names are added in the same order, so
			// combo positions equal list positions.
			vAccountList                                               = FASqlExecutor.select(bean);
			
			int len                                                    = vAccountList.size();
	
			for(int i = 0; i < len; i++)
			{
				bean                                                   = (FAAccountBean)vAccountList.get(i);	
				lstAccount.addItem(bean.getAccountName());
			}//end for
		  
			// An accountIndex past the end of the new list selects nothing; for example, index 3
			// with two accounts gives -1.
			lstAccount.setSelectedIndex(accountIndex < len ? accountIndex : -1);
		}//end try
		catch(FAException faEx)
		{
		    final String      sParams[]                     = {"Account Details"};
		    MessageBox.showMessage(this, 5001, sParams);
		    faEx.printStackTrace();
		}//end catch
	
	}//end loadAccountNames
	
	/**
	 * Fills the mode filter with id/name pairs from EXPENSE_MODE, limited to modes that appear in
	 * this account's YI_DETAILS rows and sorted by name. The account id is written straight into
	 * the SQL text.
	 */
	private void loadIncomeModeData(Integer accId)
	{
		try
		{			
			lstHIncomeMode.removeAllItems();
			String                 sqlQuery						    = new StringBuffer("SELECT EXPENSE_MODE_ID, EXPENSE_MODE")
																		.append(" FROM EXPENSE_MODE")
																		.append(" WHERE EXPENSE_MODE_ID IN (SELECT DISTINCT EXPENSE_MODE_ID")
																		.append(" FROM YI_DETAILS WHERE ACCOUNT_ID=").append(accId).append(")")
																		.append(" ORDER BY EXPENSE_MODE").toString();
			IncomeModeBean          bean							    = new IncomeModeBean();
			// Replaces vInModeFullList, which the report and filters later use for id/name
			// lookups.
			vInModeFullList											=  (List)FASqlExecutor.select(sqlQuery, bean);
			
			// The blank entry sits at index 0; the validation treats index 0 or -1 as no mode
			// chosen.
			lstHIncomeMode.addItem("");
		
			int len                  								  	= vInModeFullList.size();
	
			for(int i = 0; i < len; i++)
			{
				bean                								              = (IncomeModeBean)vInModeFullList.get(i);	
				lstHIncomeMode.addItem(bean.getIncomeMode());
			}//end for
		}//end try
		catch(FAException faEx)
		{
		    final String          sParams[]                   = {"Income Mode"};
		    MessageBox.showMessage(this, 5001, sParams);
		    faEx.printStackTrace();
		}//end catch
	}//end loadIncomeModeData
	
	/**
	 * Same as loadIncomeModeData, but for income types taken from INCOME_TYPE, feeding
	 * lstHIncomeType and vInTypeFullList.
	 */
	private void loadIncomeTypeData(Integer accId)
	{
		try
		{											
			lstHIncomeType.removeAllItems();
			String                 sqlQuery						    = new StringBuffer("SELECT INCOME_TYPE_ID, INCOME_TYPE")
																		.append(" FROM INCOME_TYPE")
																		.append(" WHERE INCOME_TYPE_ID IN (SELECT DISTINCT INCOME_TYPE_ID")
																		.append(" FROM YI_DETAILS WHERE ACCOUNT_ID=").append(accId).append(")")
																		.append(" ORDER BY INCOME_TYPE").toString();
			IncomeTypeBean          bean                               = new IncomeTypeBean();
			vInTypeFullList                                            = (List)FASqlExecutor.select(sqlQuery, bean);
			lstHIncomeType.addItem("");
			
			int len                                                     = vInTypeFullList.size();
	
			for(int i = 0; i < len; i++)
			{
			  bean                                                     = (IncomeTypeBean)vInTypeFullList.get(i);	
			  lstHIncomeType.addItem(bean.getIncomeType());
			}//end for
		}//end try
		catch(FAException faEx)
		{
		    final String      sParams[]                        = {"Income Type"};
		    MessageBox.showMessage(this, 5001, sParams);
		    faEx.printStackTrace();
		}//end catch
	}//end loadIncomeTypeData
	
	/**
	 * Reacts to account changes, where key 2 of the event is the account id. Mode 1 for another
	 * account is ignored. Any mode other than 0 or 2 that gets past that check restores and shows
	 * the window, reports message 1003 and closes it. Modes 0 and 2 reload the names and reselect
	 * the current account by name.
	 */
	public void refreshForFAAccountDataChange(RefreshEvent rEvent)
	{
	    Integer                eventAccountId     = rEvent.getKey2Integer();
	    
	    if((rEvent.getMode() == 1) && (eventAccountId.equals(accountId) == false))
	        return;
	    
	    if((rEvent.getMode() != 0) && (rEvent.getMode() != 2))
	    {
	        // State 0 is the normal, non-iconified frame state, so the message is shown over a
	        // visible window.
	        setState(0);
	        this.setVisible(true);
	        
	        final String      sParams[]      = {ScreenDetails.getScreenName(ScreenDetails.YI_DTLS)
	                							  ,ScreenDetails.getScreenName(screenId)};
	        
	        MessageBox.showMessage(this, 1003, sParams);
	        closeWindow();
	    }//end if
	    else
	    {
	        String         sAccountName                       = null;
	        
	        // The name is saved because positions can shift after the reload, so the same account
	        // is found again by its name.
	        if(accountIndex != -1)
	            sAccountName                                   = (String)lstAccount.getSelectedItem();
	        
	        loadAccountNames();
	        
	        if(accountIndex != -1)
	            lstAccount.setSelectedItem(sAccountName);
	        
	        // Storing the new index means the next action event from the list does not count as an
	        // account change.
	        accountIndex                                       = lstAccount.getSelectedIndex();
	    }//end else
	}//end refreshForFAAccountDataChange
	
	/**
	 * Handles mode-data events with mode 1 only, and only once an account is chosen. It keeps the
	 * selected mode filter, renames it if the changed mode is that one, and rewrites the mode
	 * names in the shown rows.
	 */
	public void refreshForIncomeModeDataChange(RefreshEvent rEvent)
	{
	    if(accountId == null)
	        return;
	    
	    if(rEvent.getMode() != 1)
	        return;
	    
	    Integer                eventModeId     = rEvent.getKey1Integer();
	    Integer                iInModeId       = null;
	    String                 sInMode         = "";
	    int                    iIndex          = lstHIncomeMode.getSelectedIndex();
	    
	    // Index 0 is the blank entry, so only a real selection is remembered, and by id because
	    // its name may be what changed.
	    if(iIndex > 0)
	    {
	        sInMode                                    			= (String)lstHIncomeMode.getSelectedItem();
	        iInModeId                                  			= ExpenseModeBean.getExModeId(sInMode,vInModeFullList);
	    }//end if
	    
	    //reload income mode
	    loadIncomeModeData(accountId);
	    
	    // If the event's mode is the selected one, its new name is looked up by id in the reloaded
	    // list; otherwise the old name is selected again.
	    if(eventModeId.equals(iInModeId))
	        sInMode                                    		= ExpenseModeBean.getExMode(iInModeId,vInModeFullList);
	        
	    lstHIncomeMode.setSelectedItem(sInMode);
	    
	    //refresh information on table data
	    Object[]    			rowData                 = null;
	    final int   			iRowCnt                 = sorter.getRowCount();
	    
	    // The loop stops before the last row because doActionForRunReport adds the summary row
	    // last, and that row's column 4 holds the average, which must not be replaced. With an
	    // empty table the bound is -1 and nothing runs.
	    for(int i = 0; i < iRowCnt-1; i++)
	    {
	        rowData             							= sorter.getRow(i);
	        // Column 5 holds the mode id and column 4 its shown name.
	        rowData[4]         								=  ExpenseModeBean.getExMode((Integer)rowData[5],vInModeFullList);
	        sorter.updateRow(i, rowData);
	    }//end for
	    
	    table.repaint();
	}//end refreshForIncomeModeDataChange
	
	/**
	 * Mirrors refreshForIncomeModeDataChange for income types, using the type filter and columns 3
	 * (id) and 2 (name).
	 */
	public void refreshForIncomeTypeDataChange(RefreshEvent rEvent)
	{
	    if(accountId == null)
	        return;
	    
	    if(rEvent.getMode() != 1)
	        return;
	    
	    Integer            		 	eventTypeId                     = rEvent.getKey1Integer();
	    Integer               		 iInTypeId                       = null;
	    String                		 sInType                         = "";
	    int                   		 iIndex                          = lstHIncomeType.getSelectedIndex();
	    
	    if(iIndex > 0)
	    {
	        sInType                                    					= (String)lstHIncomeType.getSelectedItem();
	        iInTypeId                                  					= IncomeTypeBean.getInTypeId(sInType,vInTypeFullList);
	    }//end if
	    
	    //reload income type
	    loadIncomeTypeData(accountId);
	    
	    if(eventTypeId.equals(iInTypeId))
	        sInType                                    				= IncomeTypeBean.getInType(iInTypeId,vInTypeFullList);
	        
	    lstHIncomeType.setSelectedItem(sInType);
	    
	    //refresh information on table data
	    Object[]              rowData                 = null;
	    final int             iRowCnt                 = sorter.getRowCount();
	    
	    for(int i = 0; i < iRowCnt-1; i++)
	    {
	        rowData                       	             		=  sorter.getRow(i);
	        rowData[2]         	                 				= IncomeTypeBean.getInType((Integer)rowData[3],vInTypeFullList);
	        sorter.updateRow(i, rowData);
	    }//end for
	    
	    table.repaint();
	}//end refreshForIncomeTypeDataChange
	
	/**
	 * Only the currency symbol text is refreshed, and only when the event's key 1 matches the
	 * shown account's currency.
	 */
	public void refreshForCurrencyDataChange(RefreshEvent rEvent)
	{
	    if(currencyId == null)
	        return;
	    
	    if(rEvent.getMode() != 1)
	        return;
	    
	    Integer                 eventCurrencyId               = rEvent.getKey1Integer();
	    
	    if(currencyId.equals(eventCurrencyId))
	        txtCurrency.setText(SystemCodeCache.getCurrencySymbol(currencyId));
	    
	}//end refreshForCurrencyDataChange
	
	public final void mouseReleased(MouseEvent e)
	{
	    if(e.getSource() == tableHeader)
	        modifyHeaderView();
	}//end mouseReleased
	
	/**
	 *This method allow to handle table header changes efficiently. 
	 *Whenever table layout changes(resize or reposition occurs), this method handles it
	 */
	public void modifyHeaderView()
	{
	    // Realigns the filters only when something changed. A resize is spotted because the column
	    // model's total width differs from totalColumnWidth; a move is spotted by comparing the
	    // model column at each view position with colIndex.
	    TableColumn           tableColumn            = null;
	    TableColumnModel      columnModel            = tableHeader.getColumnModel();
	    final int           	  colCnt                 = sorter.getColumnCount();
	    int                   index                  = -1;
	    
	    boolean               bWidthChange           = !(totalColumnWidth == columnModel.getTotalColumnWidth());        
	    boolean               bIndexChange           = false;
	    
	    //find index changes
	    for(int i = 0; i < colCnt; i++)
	    {
	        // colIndex is overwritten at every position, so afterwards it always holds the current
	        // view order.
	        index                                     = sorter.getColumnModelIndex(i);
	        
	        if(index != colIndex[i])
	            bIndexChange                          = true;
	        
	        colIndex[i]                               = index;
	    }//end for
	    
	    if(bWidthChange||bIndexChange)
	    {
	        //find width changes
	        int           iWidth                      = 0;
	        
	        for(int col = 0; col < colCnt; col++)
	        {
	            // getColumnViewIndex turns model column col into its position in the column model,
	            // so the width read belongs to that model column. For example, if Amount is
	            // widened from 100 to 150, totalColumnWidth becomes 620 - 100 + 150 = 670.
	            tableColumn                           = columnModel.getColumn(sorter.getColumnViewIndex(col));
	            iWidth                                = tableColumn.getWidth();
	            
	            if(!(iWidth == colWidth[col]) )
	            {
	                totalColumnWidth                  = totalColumnWidth - colWidth[col] +iWidth;    
	                colWidth[col]                     = iWidth;
	            }//end if            
	        }//end for
	        
	        //re-layout the header filter panel
	        showFilterPannel();
	    }//end if      
	  
	}//end modifyHeaderView
	
	/**
	 * this method allow to show the filter panel
	 */
	public void showFilterPannel()
	{
	    // Components are placed left to right in view order, starting at x=1 and drawn one pixel
	    // narrower than their column to leave a gap matching the grid. With the default widths,
	    // date sits at 1, amount at 101, type at 201, mode at 321 and description at 421.
	    int      iSumTotal    = 1;
	    int      iWidth       = 0;
	    Component comp        = null;
	    int      index        = -1;
	    int      iColCnt      = sorter.getColumnCount();
	    
	    for(int i=0; i < iColCnt; i++)
	    {
	        index             = colIndex[i];
	        // colWidth is indexed by model column, so the width follows the column wherever it has
	        // been moved.
	        iWidth            = colWidth[index];
	        comp              = (Component)objHGItems[index];
	        
	        if(comp != null)
	        {
	            comp.setBounds(iSumTotal, 0, iWidth-1, 20);
	            iSumTotal    += iWidth;
	        }//end if            
	    }//end for
	    
	    // The same walk repeats for the operator row at y=22 and the value row at y=45, each
	    // restarting at x=1.
	    iSumTotal            = 1;
	    for(int i=0; i < iColCnt; i++)
	    {
	        index             = colIndex[i];
	        iWidth            = colWidth[index];
	        comp              = (Component)objHQItems[index];
	        
	        if(comp != null)
	        {
	            comp.setBounds(iSumTotal, 22, iWidth-1, 20);
	            iSumTotal    += iWidth;
	        }//end if            
	    }//end for
	    
	    iSumTotal            = 1;
	    for(int i=0; i < iColCnt; i++)
	    {
	        index             = colIndex[i];
	        iWidth            = colWidth[index];
	        comp              = (Component)objHItems[index];
	        
	        if(comp != null)
	        {
	            comp.setBounds(iSumTotal, 45, iWidth-1, 20);
	            iSumTotal    += iWidth;
	        }//end if            
	    }//end for
	    
	    // The panel is made as wide as the table's columns so the header pane scrolls over exactly
	    // the same range.
	    hPanel.setSize(totalColumnWidth, 65);
	    hPanel.setPreferredSize(new Dimension(totalColumnWidth, 65));
	    
	    JScrollBar            sb1                                  = hScrollPane.getHorizontalScrollBar();
	    JScrollBar            sb2                                  = scrollPane.getHorizontalScrollBar();
	    // The table's position is copied to the header and then back, so both end at the same
	    // value even if the new range clamped one of them.
	    sb1.setValue(sb2.getValue());
	    sb2.setValue(sb1.getValue());
	    
	    repaint();
	}//end showFilterPannel
	
	/**
	 * Only a double click on the table opens a record; single clicks do nothing here.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
	{
	    if((e.getSource() == table)&&(clickCount == 2))
	    {
	        doActionForSelect(selectedRow);
	    }//end if
	}//end tableSelectionChanged
	
	/**
	 * Dispatches by event source. The clear-date buttons set the date to null, which removes that
	 * bound from getDateQuery.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    final Object            source                               = e.getSource();
	    
	    if(source == btnClearGroupBy)
	    {
	        clearAllGroupBy();
	    }
	    else
	    if(source == btnClearFilter)
	    {
	        doActionForClearFilter();
	    }//end else if
	    else
	    if(source == btnRunReport)
	    {
	        doActionForRunReport();
	    }//end else if
	    else
	    if(source == btnClose)
	    {
	        closeWindow();
	    }//end else if
	    else
	    if(source == btnStartDate)
	    {
	        doActionForStartDate();
	    }
	    else
	    if(source == btnEndDate)
	    {
	        doActionForEndDate();
	    }
	    else
	    if(source == btnClearStartDate)
	    {
	        txtStartDate.setDate(null);
	    }
	    else
	    if(source == btnClearEndDate)
	    {
	        txtEndDate.setDate(null);
	    }
	    else
	    if(source == lstAccount)
	    {
	        // Selecting the account that is already loaded does not reload it or clear the
	        // results.
	        if(lstAccount.getSelectedIndex() != accountIndex)
	        {
	            loadAccountDetails();
	            //when ever a accountIndex value is changed set it.
	            accountIndex          = lstAccount.getSelectedIndex(); 
	        }//end if
	    }//end else if
	    else
	    if(source == btnSaveToFile)
	    {
	        doActionForSaveToFile();
	    }//end else if
	}//end actionPerformed
	
	/**
	 * The check box only enables or disables the group-by components; their selections are kept.
	 * getGroupByQuery ignores them while the box is unchecked.
	 */
	public void itemStateChanged(ItemEvent e)
	{
	    final Object            source                              = e.getSource();
	    
	    if(source == cbEnableGroupBy)
	        enableGroupBy(cbEnableGroupBy.isSelected());
	}//end itemStateChanged
	
	/**
	 * Opens the income record on the chosen row in the details screen, after checks for the
	 * summary row, grouped rows and the account still existing.
	 */
	private void doActionForSelect(int selectedRow)
	{
	    try
	    {
	        final Object[]                rowData       = sorter.getRow(selectedRow);
	        
	        // The last row is the summary row added by doActionForRunReport, which matches no
	        // record, so message 1014 is shown instead.
	        if(selectedRow == table.getRowCount()-1)
	        {
		        MessageBox.showMessage(this, 1014);
		        return;
	        }//end if
	        
	        // Column 7 holds the income id. Grouped reports select no INCOME_ID, so their rows
	        // land here with null and get message 1015.
	        final Integer                 incomeId      = (Integer)rowData[7];
	        
		    if(incomeId == null)
		    {
		        MessageBox.showMessage(this, 1015);
		        return;
		    }//end if
	        
			//first check this YI_Details account exists in fa_account table
		    FAAccountBean      masterBean    = new FAAccountBean();
		    
			// The account must still exist as an active account with type id 102 and this account
			// id; otherwise message 1035 is shown and nothing opens.
			masterBean.setAccountTypeId(new Integer(102));
			masterBean.setAccountId(accountId);
			masterBean.setActive(true);
			
			List vData                                = FASqlExecutor.select(masterBean);
			
			if(vData.size() == 0)
			{
			   MessageBox.showMessage(this, 1035);
			   return;
			}//end if
			
			FrmYIDetails                  frmYIDetails  = null;
			
			// FrmOpenAccount.YIAccountId is a static field recording which account the details
			// frame has open. If it is another account, message 1016 is shown and that frame is
			// brought up again without switching it to this account.
			if((FrmOpenAccount.YIAccountId != null)&&(FrmOpenAccount.YIAccountId.equals(accountId) == false))
			{
			    //YI_Details of another account is already opened show that and ask the user to update that first
			    final String               sParams[]     = {ScreenDetails.getScreenName(ScreenDetails.YI_DTLS)};

			    MessageBox.showMessage(this, 1016, sParams);
			    frmYIDetails    							= GUIManager.getFrmYIDetails(FrmOpenAccount.YIAccountId);			    	        
			    return;
			}//end if
			
			//set YI_Details account id
			FrmOpenAccount.YIAccountId                  = accountId;	
			frmYIDetails                                = GUIManager.getFrmYIDetails(accountId);
			frmYIDetails.showIncomeForUpdate(incomeId);
	    }//end try
	    catch(FAException faEx)
	    {
	        MessageBox.showMessage(this, 5001);
	        faEx.printStackTrace();
	    }//end catch
	}//end doActionForSelect
	
	private void doActionForStartDate()
	{
	    // The picker starts from the field's date, or today when the field is empty, and the field
	    // changes only if OK was pressed.
	    Calendar                cDate             = txtStartDate.getCalendar();
	    
	    if(cDate == null)
	        cDate                                 = Calendar.getInstance();
	    
	    startCalendar.setCalendar(cDate);
	    startCalendar.setVisible(true);
	    
	    if(startCalendar.isOkPressed())
	        txtStartDate.setDate(startCalendar.getDate());
	    
	    startCalendar.setVisible(false);
	}//end doActionForStartDate
	
	private void doActionForEndDate()
	{
	    Calendar                cDate             = txtEndDate.getCalendar();
	    
	    if(cDate == null)
	        cDate                                 = Calendar.getInstance();
	    
	    endCalendar.setCalendar(cDate);
	    endCalendar.setVisible(true);
	    
	    if(endCalendar.isOkPressed())
	        txtEndDate.setDate(endCalendar.getDate());
	    
	    endCalendar.setVisible(false);
	}//end doActionForEndDate
	
	private void doActionForRunReport()
	{	    
	    try
	    {
	        // unlock sits in the finally block, so the screen is unlocked even when validation
	        // fails or the query throws.
	        lock();
	        
	        //validate screen data
	        if(isValidateScreenData())
	        {
	            boolean             isAverageOn = false;
	            
	            // Average mode is on when the type or mode operator is at index 5;
	            // isValidateScreenData has already made sure only one of them is set and that
	            // grouping by month or year is on.
	            if((lstHQIncomeType.getSelectedIndex() == 5) || (lstHQIncomeMode.getSelectedIndex() == 5))
	                isAverageOn               = true;
	            
	            StringBuffer        sbQuery     = new StringBuffer(300);
	            
	            DateFormat          dateFormat  = FAConstants.DEFAULT_DF;
	            String              selectQuery = "";
	            String              groupByQuery= getGroupByQuery(isAverageOn);
	            
	            // Without grouping, each income row is selected with its INCOME_ID so it can be
	            // opened later; with grouping, getSelectQuery builds sums over the grouped
	            // columns.
	            if(groupByQuery.length() == 0)
	            {
	                selectQuery                   = "SELECT INCOME_ID, INCOME_DATE, AMOUNT AS INCOME_AMOUNT, INCOME_TYPE_ID, EXPENSE_MODE_ID, INCOME_DESC";
	            }//end if
	            else
	            {
		            selectQuery                   = getSelectQuery(isAverageOn);
		            
		            if(cbHGBDate.isSelected())
		            {
		                int             index     = lstHGBDate.getSelectedIndex();
		                
		                // The date cells then show the bucket at month or year precision instead
		                // of a full day.
		                if(index == 1)
		                    dateFormat            = FAConstants.MONTHLY_DF;
		                else
		                if(index == 2)
		                    dateFormat            = FAConstants.YEARLY_DF;
		            }//end if
	            }//end else
	            
	            // The account id is written straight into the SQL. The parts that follow are
	            // appended in this order: optional date range, filters, then GROUP BY.
	            final String              accountQuery= new StringBuffer(" FROM YI_DETAILS")
	            												.append(" WHERE ACCOUNT_ID=").append(accountId).toString();
	            final String              dateQuery   = getDateQuery();
	            final String              filterQuery = getFilterQuery();
	            
	            sbQuery.append(selectQuery);
	            sbQuery.append(accountQuery);
	            
	            // getDateQuery returns no leading AND, while getFilterQuery starts with its own "
	            // AND ". For example, the full query may read "...FROM YI_DETAILS WHERE
	            // ACCOUNT_ID=7 AND INCOME_DATE >= x AND INCOME_DATE <= y AND <amount clause> GROUP
	            // BY INCOME_TYPE_ID".
	            if(dateQuery.length() != 0)
	                sbQuery.append(" AND ").append(dateQuery);
	            
	            if(filterQuery.length() != 0)
	                sbQuery.append(filterQuery);
	            
	            sbQuery.append(groupByQuery);
	            
	            YIDetailsReportBean     bean            = new YIDetailsReportBean();
	            List                    vData           = FASqlExecutor.select(sbQuery.toString(), bean);
	            int                     len             = vData.size();
	            
	            // Colors and selection from the last run are cleared, including the summary row
	            // colors set in the finally block.
	            table.removeAllFGColor();
	            table.removeAllBGColor();
	            table.clearSelection();
	            
	            sorter.removeAllRows();
	            
	            Object[]                rowData         = null;
	            CustomDate              customDate      = null;
	            Double                  totalAmt        = new Double(0);
	            
	            for(int i = 0; i< len; i++)
	            {
	                bean                              = (YIDetailsReportBean)vData.get(i);
	                rowData                           = bean.getRowData();
	                
	                // The amount is added to the total before any averaging below, so in average
	                // mode the total is the sum of the raw group sums, not of the shown averages.
	                totalAmt                          =  FAUtil.addDouble(rowData[1], totalAmt);
	                
	                if(bean.getIncomeDate() == null)
	                    customDate                    = null;
	                else
	                {
	                    customDate                    = new CustomDate((bean.getIncomeDate()).getTime());
	                    customDate.setDateFormat(dateFormat);
	                }//end else
	                
	                // In average mode each group's sum is divided by the number of months or years
	                // between its latest and earliest dates as FAUtil computes it. For example, a
	                // sum of 1200 over 12 months is shown as 100.
	                if(isAverageOn && bean.getAmount() != null)
	                {
	                    bean.setIncomeDate(null);
	                    int           iDevideBy       = 1;
	                    String        sText           = "";
	                    
	                    if(lstHGBDate.getSelectedIndex() == 1)
	                    {
	                        iDevideBy                 =  FAUtil.getMonthDifference(bean.getMaxIncomeDate(),bean.getMinIncomeDate());
	                        sText                     = "Month(s)";
	                    }//end if
	                    else
	                    if(lstHGBDate.getSelectedIndex() == 2)
	                    {
	                        iDevideBy                 =  FAUtil.getYearDifference(bean.getMaxIncomeDate(),bean.getMinIncomeDate());
	                        sText                     = "Year(s)";
	                    }//end if
	                    
	                    double        dValue          = (bean.getAmount()).doubleValue()/iDevideBy;
	                    bean.setAmount(new Double(dValue));
	                    rowData[1]                    = bean.getAmount();
	                    // The date cell is replaced by a CustomDate holding the divisor and its
	                    // unit text, so the row shows the period count instead of a date.
	                    rowData[0]                    = new CustomDate(iDevideBy,sText);
	                }//end if
	                else
	                    rowData[0]                    = customDate;
	                
	                // The names come from the per-account lists using the id columns 3 and 5; the
	                // query returns only ids.
	                rowData[2]                        = IncomeTypeBean.getInType((Integer)rowData[3],vInTypeFullList);
	                rowData[4]                        = IncomeModeBean.getInMode((Integer)rowData[5],vInModeFullList);
	                
	                sorter.addRow(rowData);
	            }//end for
	            
	            //add a summary row
	            customDate                            = new CustomDate((new Date()).getTime());
	            customDate.setDateFormat(FAConstants.DEFAULT_DF);
	            // The average is the total divided by the number of result rows. For rows 100, 200
	            // and 300 the summary holds 600, "Total (3)", 200 in the mode column and "Average
	            // (600 / 3)" in the description column, with the numbers formatted by
	            // FAUtil.round.
	            double            dAverage            = totalAmt.doubleValue()/len;
	                        
	            rowData                               = new Object[8];              
	            rowData[0]                            = customDate;
	            rowData[1]                            = totalAmt;
	            rowData[2]                            = new StringBuffer("Total (").append(len).append(")").toString();
	            rowData[4]                            = FAUtil.round(new Double(dAverage));
	            rowData[6]                            = new StringBuffer("Average (").append(FAUtil.round(totalAmt)).append(" / ").append(len).append(")").toString();
	            
	            sorter.addRow(rowData);
	        }//end if
	    }//end try
	    catch(FAException faEx)
	    {
	        final String      sParams[]               = {"Multilist"};
	        MessageBox.showMessage(this, 5001, sParams);
	        faEx.printStackTrace();
	    }//end catch
	    finally
	    {
	        // The last table row is colored as the summary row; this also runs when validation
	        // fails or the query throws, and then applies to whatever row is currently last.
	        final int           iRowCnt             = table.getRowCount();
	        table.setRowBGColor(iRowCnt-1, SUM_ROW_BG);
	        table.setRowFGColor(iRowCnt-1, SUM_ROW_FG);
		    table.repaint();
		    unlock();
	    }//end finally
	}//end doActionForRunReport
	
	/**
	 * Resets group-by choices, operators and filter values. The date range, the chosen account and
	 * the Enable Group By box are left as they are.
	 */
	private void doActionForClearFilter()
	{
	    clearAllGroupBy();
	    lstHQAmount.setSelectedIndex(0);
	    lstHQIncomeType.setSelectedIndex(0);
	    lstHQIncomeMode.setSelectedIndex(0);
	    lstHQIncomeDesc.setSelectedIndex(0);
	    
	    txtHAmount.setText("");
	    lstHIncomeType.setSelectedIndex(-1);
	    lstHIncomeMode.setSelectedIndex(-1);
	    txtHIncomeDesc.setText("");
	}//end doActionForClearFilter
	
	private void doActionForSaveToFile()
	{
	    PrintWriter           out                 = null;
	    
	    try
	    {
		    int                 rows                = sorter.getRowCount();
		    
		    // A row count of 1 or less means the table holds at most the summary row, so there is
		    // nothing to save.
		    if (rows <= 1)
		    {
		        MessageBox.showMessage(this, 1028);
		        btnRunReport.requestFocus();
		        return;
		    }//end if
		    
		    final String        accName             = (String)lstAccount.getSelectedItem();
		    File                defDir              = FAConfig.getDefaultFile();
		    
		    if(defDir != null)
		        fileChooser.setCurrentDirectory(defDir);
		    
		    // The suggested file name is "RPT_YI_" plus the account name as cleaned by
		    // FAUtil.parseForFileName, plus ".txt".
		    fileChooser.setSelectedFile(new File(new StringBuffer("RPT_YI_").append(FAUtil.parseForFileName(accName)).append(".txt").toString()));
		    
		    if(FAUtil.showSaveFileDialog(this, fileChooser))
		    {
		        final File        outFile             = fileChooser.getSelectedFile();
		        out                                   = new PrintWriter(new FileWriter(outFile));
		        
		        Object[][]        data                = new Object[rows][6];
		        boolean           isAverageOn         = false;
		        
		        // Average mode is worked out again from the current operator selections, not from
		        // the settings of the last run.
		        if((lstHQIncomeType.getSelectedIndex() == 5) || (lstHQIncomeMode.getSelectedIndex() == 5))
		            isAverageOn                       = true;
		        
		        int               i                   = 0;
		        Object[]          rowData             = null;
		        String            sAmount             = null; 
		        int               iModelIndex         = -1;
		        int               iRowNo              = 0;
		        
		        for(i = 0; i < rows; i++)
		        {
		            // Rows are written in their displayed (sorted) order, each mapped to its model
		            // row before being read.
		            iModelIndex                       = sorter.getRowModelIndex(i);
		            rowData                           = sorter.getRow(iModelIndex); 
		            
		            // A row with no amount is written with the "##.##" placeholder.
		            if(rowData[1] == null)
		                sAmount                       = "##.##";
		            else
		                sAmount                       = formater.format((Double)rowData[1]);
		            
		            // The summary row is the last model row, so it gets no serial number wherever
		            // sorting has placed it; the other rows are numbered 1, 2, ... in displayed
		            // order.
		            if(iModelIndex !=  (rows-1))
		                data[i][0]                    = new Integer(++iRowNo);
		            
		            data[i][1]                        = (rowData[0] == null)? "" : rowData[0];
		            data[i][2]                        = sAmount;
		            data[i][3]                        = rowData[2];
		            data[i][4]                        = rowData[4];
		            data[i][5]                        = rowData[6];
		        }//end for
		        //no extra lines for title than provided in table class.
		        String[][]        header              = {{"S No","Income Date","Income Amount","Income Type","Income Mode","Income Description"}};
		        // The serial number is centered, the amount right-aligned and the rest
		        // left-aligned.
		        char[]            alignment           = {'C', 'L','R','L','L','L'};
		        Table             table               = new Table(header,data,alignment);
		        
		        table.setCellLeftPadding(1);
		        table.setCellRightPadding(1);
		        table.setTableLeftPadding(1);
		        table.setTableTopPadding(2);
		        table.setTableBottomPadding(2);
		        
		        String            sText               = "";
		        
		        // The " Monthly" or " Yearly" text is used only in the average-report heading
		        // below.
		        if(lstHGBDate.getSelectedIndex() == 1)
		           sText                              = " Monthly";
		        else
		        if(lstHGBDate.getSelectedIndex() == 2)
		           sText                              = " Yearly";
		        
		        final String      tableStr            = table.getTableString();
		        
		        String            sStartDate          = "";
		        
		        if(txtStartDate.getDate() != null)
		            sStartDate                        = FAUtil.formatDate(txtStartDate.getDate(), 13);
		        
		        String            sEndDate            = "";
		        
		        if(txtEndDate.getDate() != null)
		            sEndDate                          = FAUtil.formatDate(txtEndDate.getDate(), 13);
		        out.println("\n\t\t\tReport for Yearly Income\n\n");
		        out.println(new StringBuffer("Yearly Income Account : ").append(accName).toString());
		        out.println(new StringBuffer("Account Description     : ").append(txtAccountDesc.getText()).toString());
		        out.println(new StringBuffer("Start Date              : ").append(sStartDate).toString());
		        out.println(new StringBuffer("End Date                : ").append(sEndDate).toString());
		        out.println(new StringBuffer("Currency                : ").append(txtCurrency.getText()).toString());
		        out.println(new StringBuffer("Report Execution Date   : ").append(FAUtil.formatDate(new Date(),15)).toString());
		        
		        if(isAverageOn)
		        {
		            out.println("");
		            out.println(new StringBuffer("------ This is Average ").append(sText).append(" Report -------").toString());
		        }//end if
		        
		        out.println(tableStr);
		        
		        // After the table, readable versions of the filter and group-by clauses are
		        // written, using column captions instead of database names.
		        String            sFilterQuery        = getUserFilterQuery();
		        
		        if(sFilterQuery.length() > 0)
		            out.println(new StringBuffer(" Where ").append(sFilterQuery).toString());
		        
		        out.println(getUserGroupByQuery(isAverageOn));
		        final String      sParams[]           = {outFile.getPath()};
		        MessageBox.showMessage(this,104, sParams);
		    }//end if
		}//end try      
		catch(Exception ex)
		{
		    MessageBox.showMessage(this,5000);
		    FAException.printTrace(ex);
		}
	    finally
		{
		    try
		    {
		        // The writer is closed whether the save worked or failed; an error while closing
		        // is only traced.
		        if(out != null)
		            out.close();		        
		    }
		    catch(Exception ex){FAException.printTrace(ex);}
		}//end finally
	}//end doActionForSaveToFile
	
	private void resetScrollBarView(Component component)
	{
	    // Scrolls both panes so the component sits near the middle of the header view, with the
	    // value floored at 0. For example, x=421 with a 590-pixel pane gives 421 - 295 = 126.
	    Point           point = component.getLocation();
	    
	    JScrollBar      sb1   = hScrollPane.getHorizontalScrollBar();
	    JScrollBar      sb2   = scrollPane.getHorizontalScrollBar();
	    
	    int iValue            = point.x - (hScrollPane.getWidth()/2);
	    
	    if (iValue < 0)
	        iValue            = 0;
	    
	    sb1.setValue(iValue);
	    sb2.setValue(iValue);
	}//end resetScrollBarView
	
	/**
	 * @return true when if it has a legal data otherwise it will be false
	 */
	private boolean isValidateScreenData()
	{
	    // No account chosen stops the run with message 4002 and focus moved to the account list.
	    if(lstAccount.getSelectedIndex() < 0)
	    {
	        final String           sParams[] = {"Account"};
		    MessageBox.showMessage(this, 4002,sParams);
		    lstAccount.requestFocus();
		    return false;
	    }//end if
	    
	    // iCount counts how many of the type and mode operators are set to group average.
	    int                   iCount         = 0;
	    Component             comp           = null;
	    
	    if(lstHQIncomeType.getSelectedIndex() == 5)
	    {
	        iCount                           = iCount + 1;
	    }//end if
	    
	    if(iCount > 1 && comp == null)
	        comp                             = lstHQIncomeType;
	    
	    if(lstHQIncomeMode.getSelectedIndex() == 5)
	    {
	        iCount                           = iCount + 1;
	    }//end if
	    
	    // comp is set only when both are set to average, and then it is the mode operator, the
	    // later one checked, which the view is scrolled to.
	    if(iCount > 1 && comp == null)
	        comp                             = lstHQIncomeMode;
	    
	    // Group average needs grouping enabled (message 4064); choosing it for both type and mode
	    // is refused with message 4046.
	    if(iCount > 0 && cbEnableGroupBy.isSelected() == false)
	    {
	        final String   sParams[]         = {"*Group Average"
	        								   ,"Enable Group By"};
		    
		    MessageBox.showMessage(this, 4064,sParams);
		    cbEnableGroupBy.requestFocus();
		    return false;
	    }//end if
	    
	    if(iCount > 1)
	    {
	        resetScrollBarView(comp);
		    final String    sParams[]        = {"*Group Average"};
		    
		    MessageBox.showMessage(this, 4046,sParams);
		    return false;
	    }//end if
	    
	    //Amount fields validations
		if((lstHQAmount.getSelectedIndex() > 2)&&(txtHAmount.getText().length() == 0))
		{
		    // Amount operators above index 2 need a value; the view is scrolled to the empty field
		    // before the message so it is on screen.
		    resetScrollBarView(txtHAmount);
		    final String    sParams[]        = {"Amount"};
		    MessageBox.showMessage(this, 4005,sParams);
		    txtHAmount.requestFocus();
		    return false;	
		}//end if
		
		//income type query validation
		if(lstHQIncomeType.getSelectedIndex() == 5)
		{
		    // Averaging by type needs date grouping by month or year (index 1 or more), or message
		    // 4045 is shown, and it needs grouping by type itself, or message 4047 is shown.
		    if(!cbHGBDate.isSelected() || (lstHGBDate.getSelectedIndex() < 1))
		    {
		        resetScrollBarView(lstHGBDate);
		        final String    sParams[]        = {"*Group Average","Income Date"};
		        MessageBox.showMessage(this, 4045,sParams);
		        if(!cbHGBDate.isSelected())
		            cbHGBDate.requestFocus();
		        else
		            lstHGBDate.requestFocus();
		        return false;	
		    }//end if
		    else
		    if(!cbHGBIncomeType.isSelected())
		    {
		        resetScrollBarView(cbHGBIncomeType);
		        final String    sParams[]        = {"*Group Average","Income Type"};
		        MessageBox.showMessage(this, 4047,sParams);
		        cbHGBIncomeType.requestFocus();
		        return false;	
		    }//end if
		}//end if
		else
	    if((lstHQIncomeType.getSelectedIndex() > 2)&&(lstHIncomeType.getSelectedIndex() <= 0))
	    {
	        // Any other type operator above index 2 needs a type picked, where index 0 (blank) or
	        // -1 counts as none.
	        resetScrollBarView(lstHIncomeType);
	        final String    sParams[]        = {"Income Type"};
	        MessageBox.showMessage(this, 4006,sParams);
		    lstHIncomeType.requestFocus();
		    return false;	
	    }//end else if
		
		//Income mode query validation
		if(lstHQIncomeMode.getSelectedIndex() == 5)
		{
		    // The mode checks mirror the type checks, using the mode operator, the mode group-by
		    // box and the mode value list.
		    if(!cbHGBDate.isSelected() || (lstHGBDate.getSelectedIndex() < 1))
		    {
		        resetScrollBarView(lstHGBDate);
		        final String    sParams[]        = {"*Group Average","Income Date"};
		        MessageBox.showMessage(this, 4045,sParams);
		        if(!cbHGBDate.isSelected())
		            cbHGBDate.requestFocus();
		        else
		            lstHGBDate.requestFocus();
		        return false;	
		    }//end if
		    else
		    if(!cbHGBIncomeMode.isSelected())
		    {
		        resetScrollBarView(cbHGBIncomeMode);
		        final String    sParams[]        = {"*Group Average","Income Mode"};
		        MessageBox.showMessage(this, 4047,sParams);
		        cbHGBIncomeMode.requestFocus();
		        return false;	
		    }//end if
		}//end if
		else
	    if((lstHQIncomeMode.getSelectedIndex() > 2)&&(lstHIncomeMode.getSelectedIndex() <= 0))
	    {
	        resetScrollBarView(lstHIncomeMode);
	        final String    sParams[]        = {"Income Mode"};
	        MessageBox.showMessage(this, 4006,sParams);
		    lstHIncomeMode.requestFocus();
		    return false;	
	    }//end else if
		
		// The trimmed text is written back into the field, so the later check and query both see
		// the text without spaces.
		final String              text                             = txtHIncomeDesc.getText().trim();
		txtHIncomeDesc.setText(text);
		
		// Description operators above index 4 need non-blank text.
		if((lstHQIncomeDesc.getSelectedIndex() > 4)&&(txtHIncomeDesc.getText().trim().length() == 0))
		{
		    resetScrollBarView(txtHIncomeDesc);
		    final String    sParams[]        = {"Income Desc"};
		    MessageBox.showMessage(this, 4005,sParams);
		    txtHIncomeDesc.setText("");
		    txtHIncomeDesc.requestFocus();
		    return false;
		}//end if
	    
	    return true;
	}//end isValidateScreenData
	
	/**
	 * Returns " GROUP BY ..." built from the checked columns, or "" when grouping is off or
	 * nothing is checked. The date bucket is left out in average mode because each group then
	 * spans many dates. For example, type and mode checked gives "INCOME_TYPE_ID, EXPENSE_MODE_ID,
	 * ", whose trailing ", " is removed.
	 */
	private String getGroupByQuery(boolean isAverageOn)
	{
	    if(!cbEnableGroupBy.isSelected())
	        return "";
	    
	    final StringBuffer               query          = new StringBuffer(200);
	    final String                     dateQuery      = getGBDateQuery();
	    
	    //if its in average mode ignore group by date
	    if(!isAverageOn )
		{
		    if(dateQuery.length() > 0)
		    	query.append(dateQuery).append(", ");
		}//end if
	    
	    if(cbHGBIncomeType.isSelected())
	        query.append("INCOME_TYPE_ID, ");
	    
	    if(cbHGBIncomeMode.isSelected())
	        query.append("EXPENSE_MODE_ID, ");
	    
	    if(cbHGBIncomeDesc.isSelected())
	        query.append("INCOME_DESC, ");
	    	    
	    final int              iLen                  = query.length();
	    
	    if(iLen > 0)
	    {
	        query.delete(iLen-2,iLen);
	        return new StringBuffer(" GROUP BY ").append(query.toString()).toString();
	    }//end if
	    else
	        return "";
	}//end getGroupByQuery	
	
	/**
	 * Same structure as getGroupByQuery, but with readable captions for the saved report; the mode
	 * column is shown as "Expense Mode".
	 */
	private String getUserGroupByQuery(boolean isAverageOn)
	{
	    if(!cbEnableGroupBy.isSelected())
	        return "";
	    
	    final StringBuffer               query          = new StringBuffer(200);
	    final String                     dateQuery      = getUserGBDateQuery();
	    
	    //if its in average mode ignore group by date
	    if(!isAverageOn )
		{
		    if(dateQuery.length() > 0)
		        query.append(dateQuery).append(", ");
		}//end if
	    
	    if(cbHGBIncomeType.isSelected())
	        query.append("Income Type, ");
	    
	    if(cbHGBIncomeMode.isSelected())
	        query.append("Expense Mode, ");
	    
	    if(cbHGBIncomeDesc.isSelected())
	        query.append("Income Description, ");
	    
	    final int        iLen                  = query.length();
	    
	    if(iLen > 0)
	    {
	        query.delete(iLen-2,iLen);
	        return new StringBuffer(" Group By ").append(query.toString()).toString();
	    }//end if
	    else
	        return "";
	}//end getUserGroupByQuery
	
	private String getSelectQuery(boolean isAverageOn)
	{
	    final StringBuffer            query              = new StringBuffer(200);
	    
	    query.append("SELECT ");
	    
	    final String                  dateQuery          = getGBDateQuery();
	    
	    if(isAverageOn)
	    {
	        // In average mode the select returns each group's latest and earliest dates, which
	        // doActionForRunReport uses to work out the divisor.
	        query.append("MAX(INCOME_DATE) AS MAX_INCOME_DATE, MIN(INCOME_DATE) AS MIN_INCOME_DATE, ");
	    }//end if
	    else
	    {
		    // The date bucket is aliased INCOME_DATE so the bean reads it like an ordinary income
		    // date.
		    if(dateQuery.length() > 0)
		    	query.append(dateQuery).append(" AS INCOME_DATE, ");
	    }//end else
	    
	    // SUM(AMOUNT) is always added, so the buffer always ends with ", " and the trim below
	    // never cuts real text. For example, grouping by type gives "SELECT SUM(AMOUNT) AS
	    // INCOME_AMOUNT, INCOME_TYPE_ID".
	    query.append("SUM(AMOUNT) AS INCOME_AMOUNT, ");
	    
	    if(cbHGBIncomeType.isSelected())
	        query.append("INCOME_TYPE_ID, ");
	    
	    if(cbHGBIncomeMode.isSelected())
	        query.append("EXPENSE_MODE_ID, ");
	    
	    if(cbHGBIncomeDesc.isSelected())
	        query.append("INCOME_DESC, ");
	    
	    final int    iLen                =  query.length();
	    
	    return query.delete(iLen-2,iLen).toString();
	}//end getSelectQuery
	
	private String getFilterQuery()
	{
		// Each clause is followed by " AND ", and the last five characters are removed at the end.
		// With one amount clause, " AND <clause> AND " becomes " AND <clause>"; with no clauses,
		// the opening " AND " itself is removed and the result is "".
		final StringBuffer               query  = new StringBuffer(200);
		
		query.append(" AND ");
		
		String                    sAmtQry       = null;
		Double                    dValue        = null;
		
		// The typed amount is read only for operators that need it; otherwise a null value goes to
		// getNumberQuery.
		if(lstHQAmount.getSelectedIndex() > 2) 
		    dValue                              = new Double(txtHAmount.getDouble());
		
		//process amount query
		 sAmtQry                                = FAUtil.getNumberQuery(lstHQAmount, dValue, "AMOUNT");
		
		if(sAmtQry.length() > 0)
			query.append(sAmtQry).append(" AND ");
			
		// The selected type name is turned back into its id through vInTypeFullList, because the
		// query filters on INCOME_TYPE_ID.
		final Integer    inTypeId               = IncomeTypeBean.getInTypeId((String)lstHIncomeType.getSelectedItem(),vInTypeFullList);
		final String     inTypeQuery            = FAUtil.getChoiceQuery(lstHQIncomeType,inTypeId,"INCOME_TYPE_ID");
		
		if(inTypeQuery.length() > 0)
			query.append(inTypeQuery).append(" AND ");
		
		final Integer    inModeId               = IncomeModeBean.getInModeId((String)lstHIncomeMode.getSelectedItem(),vInModeFullList);
		final String     inModeQuery            = FAUtil.getChoiceQuery(lstHQIncomeMode,inModeId,"EXPENSE_MODE_ID");
		
		if(inModeQuery.length() > 0)
		    query.append(inModeQuery).append(" AND ");
		
		final String    inDescQuery             = FAUtil.getStringQuery(lstHQIncomeDesc,txtHIncomeDesc.getText().trim(),"INCOME_DESC");
		
		if(inDescQuery.length() > 0)
			query.append(inDescQuery).append(" AND ");
		
		final int       iLen                    = query.length();
		
		return query.delete(iLen-5,iLen).toString();
	}//end getFilterQuery
	
	private String getUserFilterQuery()
	{
	    // Builds the readable filter text for the saved report. Each clause is prefixed with " And
	    // " and the first five characters are removed, so one clause becomes "<clause>" and no
	    // clauses give "" because delete clamps to the empty buffer.
	    final StringBuffer               query        = new StringBuffer(200);
		String              		     sAmtQry      = null;
		Double                    		 dValue       = null;
		
		if(lstHQAmount.getSelectedIndex() > 2) 
		    dValue                     		          = new Double(txtHAmount.getDouble());
		
		//process amount query
		 sAmtQry                                      = FAUtil.getNumberQuery(lstHQAmount, dValue, "Income Amount");
		
		if(sAmtQry.length() > 0)
			query.append(" And ").append(sAmtQry);
			
		// Type and mode names are quoted as text values here, instead of the ids used by
		// getFilterQuery.
		final String     			 inType           = new StringBuffer("'")
														.append(lstHIncomeType.getSelectedItem()).append("'").toString();
		final String     			 inTypeQuery      = FAUtil.getChoiceQuery(lstHQIncomeType,inType,"Income Type");
		
		if(inTypeQuery.length() > 0)
			query.append(" And ").append(inTypeQuery);
		
		final String     			 inMode           = new StringBuffer("'")
														.append(lstHIncomeMode.getSelectedItem()).append("'").toString();
		final String     			 inModeQuery      = FAUtil.getChoiceQuery(lstHQIncomeMode,inMode,"Expense Mode");
		
		if(inModeQuery.length() > 0)
		    query.append(" And ").append(inModeQuery);
		
		final String    			 inDescQuery      = FAUtil.getStringQuery(lstHQIncomeDesc,txtHIncomeDesc.getText().trim(),"Income Description");
		
		if(inDescQuery.length() > 0)
			query.append(" And ").append(inDescQuery);
		
		return query.delete(0,5).toString();
	}//end getUserFilterQuery
	
	private String getDateQuery() throws FAException
	{
		// Builds the range with only the bounds that are set. Both set gives "INCOME_DATE >= s AND
		// INCOME_DATE <= e", only the start gives "INCOME_DATE >= s", and neither gives "".
		final Date                txtStartDte       	 = txtStartDate.getDate();
		final Date                txtEndDte          	 = txtEndDate.getDate();
		
		String              andStr                  =  "";
		
		if(txtStartDte != null && txtEndDte != null)
			andStr                                   = " AND ";
		
		String              startDtStr              =  "";
		String              endDtStr                =  "";
		
		if(txtStartDte != null)
		  startDtStr                                 = new StringBuffer("INCOME_DATE >= ")
				  											.append(FAUtil.formatToDBDate(txtStartDte)).toString();
		if(txtEndDte != null)
		  endDtStr                                   = new StringBuffer("INCOME_DATE <= ")
		  											.append(FAUtil.formatToDBDate(txtEndDte)).toString();
		
		return new StringBuffer(startDtStr).append(andStr).append(endDtStr).toString();
	}//end getDateQuery
	
	/**
	 * This method allow to build group by date clause based on group by selection.<br>
	 * This method return the proper clause with database specific.
	 */
	private String getGBDateQuery()
	{
	    // Returns "" unless date grouping is checked. The blank entry groups by the raw date;
	    // index 1 maps each date to the first of its month and index 2 to the first of January of
	    // its year. The Oracle branch uses TO_DATE and TO_CHAR; the other branch uses CDate and
	    // FORMAT.
	    if(!cbHGBDate.isSelected())
	        return "";
	    
	    final int           index                       = lstHGBDate.getSelectedIndex();
		
		if(index < 1)
		    return "YI_DETAILS.INCOME_DATE";
		
		final boolean        bOracle                    = FAConfig.isOracle();
		
		if(index == 1)
		{
		    if(bOracle)
		      return "TO_DATE('01-'||TO_CHAR(YI_DETAILS.INCOME_DATE,'Mon-yyyy'), 'dd-Mon-yyyy')";
		    else
		       return "CDate('01-'&FORMAT(YI_DETAILS.INCOME_DATE,'mmm-yyyy'))";
		}//end if
		if(index == 2)
		{
		    if(bOracle)
		      return "TO_DATE('01-Jan-'||TO_CHAR(YI_DETAILS.INCOME_DATE,'yyyy'), 'dd-Mon-yyyy')";
		    else
		       return "CDate('01-Jan-'&FORMAT(YI_DETAILS.INCOME_DATE,'yyyy'))";
		}//end if
		
		return "";
	}//end getGBDateQuery
	
	/**
	 * This method allow to build clause for user display based on selection.<br>
	 * This method is not database specific. 
	 */
	private String getUserGBDateQuery()
	{
	    // Gives the readable name of the same date bucket for the saved report: date, month or
	    // year.
	    if(!cbHGBDate.isSelected())
	        return "";
	    
	    final int				 index                       = lstHGBDate.getSelectedIndex();
	   
	    if(index < 1)
		    return "Income Date";
	    
	    if(index == 1)	    
		    return "Income Month";
	    
	    if(index == 2)	    
		    return "Income Year";
	    
		return "";
	}//end getUserGBDateQuery
	
	private void loadAccountDetails()
	{
		// The ids and fields are cleared first, so they stay empty if no account is chosen or no
		// name matches.
		accountId                              = null;
		currencyId                             = null;
		
		txtCurrency.setText("");
		txtAccountDesc.setText("");
		
		FAAccountBean           bean           = null;
		
		if(lstAccount.getSelectedIndex() < 0)
		    return;
		
		String                  accName        = (String)lstAccount.getSelectedItem();
		int                     iLen           = vAccountList.size();
		
		// The first account whose name equals the selected name fills in the currency, description
		// and ids.
		for(int i = 0; i < iLen; i++)
		{
			bean                               = (FAAccountBean)vAccountList.get(i);
		
			if(bean.getAccountName().equals(accName) == false)
				continue;
			
			txtCurrency.setText(bean.getCurrency());
			txtAccountDesc.setText(bean.getAccountDesc());
			accountId                                   = bean.getAccountId();
			currencyId                                  = bean.getCurrencyId();
			break;
		}//end for
		
		// The current type and mode filter names are saved so they can be reselected if the new
		// account's lists contain them.
		String                 sExpMode                 = (String)lstHIncomeMode.getSelectedItem();
		String                 sExpType                 = (String)lstHIncomeType.getSelectedItem();
		
		loadIncomeModeData(accountId);
		loadIncomeTypeData(accountId);
		
		// The selection is cleared before trying the saved names, so an old choice is not kept
		// over a list that does not contain it.
		lstHIncomeMode.setSelectedIndex(-1);
		lstHIncomeType.setSelectedIndex(-1);
		
		lstHIncomeMode.setSelectedItem(sExpMode);
		lstHIncomeType.setSelectedItem(sExpType);
		
		//clear existing data
		table.clearSelection();		
		// Rows from the previous account are removed because they no longer match the chosen
		// account.
		sorter.removeAllRows();
	}//end loadAccountDetails
	
	/**
	 * this method allow to set group by filter fields
	 */
	private void enableGroupBy(boolean enable)
	{
	    // Only the Clear All Group By button and the group-by components change; the Enable Group
	    // By box itself and the amount box, which stays disabled, are not touched.
	    btnClearGroupBy.setEnabled(enable);
	    lstHGBDate.setEnabled(enable);
		cbHGBDate.setEnabled(enable);
		cbHGBIncomeType.setEnabled(enable);
		cbHGBIncomeMode.setEnabled(enable);
		cbHGBIncomeDesc.setEnabled(enable);
	}//end enableGroupBy
	
	private void clearAllGroupBy()
	{
	    // Index 0 is the blank date-bucket entry, meaning exact dates if date grouping is checked
	    // again.
	    lstHGBDate.setSelectedIndex(0);
	    cbHGBDate.setSelected(false);
		cbHGBIncomeType.setSelected(false);
		cbHGBIncomeMode.setSelected(false);
		cbHGBIncomeDesc.setSelected(false);
	}//end clearAllGroupBy
	
	
	private void clearMasterScreen()
	{
	    accountId              = null;
	    currencyId             = null;
	    // The default range is the current year: the start is set to the first day of January, and
	    // the end is a copy moved forward one year and back one day, which gives the last day of
	    // December.
	    final Calendar         startDate       = Calendar.getInstance();
	    startDate.set(Calendar.DATE, 1);
	    startDate.set(Calendar.MONTH, Calendar.JANUARY);
	    
	    final Calendar         endDate       = (Calendar) startDate.clone();
	    endDate.add(Calendar.YEAR, 1);
	    endDate.add(Calendar.DATE, -1);
	    
	    txtCurrency.setText("");
		txtAccountDesc.setText("");
		txtStartDate.setCalendar(startDate);
		txtEndDate.setCalendar(endDate);
	    // No account is selected, and accountIndex keeps its initial -1, so the first real
	    // selection counts as a change.
	    lstAccount.setSelectedIndex(-1);
	}//end clearMasterScreen
	
	
	private void clearDetailsScreen()
	{
		//group By components
	    cbEnableGroupBy.setSelected(false);
	    // Grouping starts disabled, so the group-by choices are ignored until Enable Group By is
	    // checked.
	    btnClearGroupBy.setEnabled(false);
	    enableGroupBy(false);
		cbHGBDate.setSelected(false);
		cbHGBIncomeType.setSelected(false);
		cbHGBIncomeMode.setSelected(false);
		cbHGBIncomeDesc.setSelected(false);
		//Filters components
		lstHGBDate.setSelectedIndex(0);
		lstHQAmount.setSelectedIndex(0);
		lstHQIncomeType.setSelectedIndex(0);
		
		lstHQIncomeMode.setSelectedIndex(0);
		lstHQIncomeDesc.setSelectedIndex(0);
		//clear result set
		table.clearSelection();		
		sorter.removeAllRows();
	    
	    txtHAmount.setText("");
	    lstHIncomeType.setSelectedIndex(-1);
	    lstHIncomeMode.setSelectedIndex(-1);
	    txtHIncomeDesc.setText("");	
	}//end clearDetailsScreen
	
	public void closeWindow()
	{
    	// GUIManager is told about the close before the frame is disposed.
    	GUIManager.closeFrmYIDetailsRpt();
	    this.dispose();
	}//end closeWindow
	
}
