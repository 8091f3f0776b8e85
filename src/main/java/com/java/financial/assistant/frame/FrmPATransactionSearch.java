/*
 * Builds a Swing search screen over loan/policy payment records and runs the searches. A master
 * panel picks the category, the policy and a date range. A three-row header above the results
 * table lets the user choose group-by columns, pick a comparison for each column and type its
 * value. doActionForSearch validates that header, then builds one SQL string from a select part,
 * getMasterPanelQuery, getFilterQuery and getGroupByQuery. It runs the string through
 * FASqlExecutor and fills the sorter, adding a totals row at the end. colIndex and colWidth keep
 * the header controls lined up with the table columns, modifyHeaderView refreshes them after the
 * user drags or resizes headers, and a saved text report restates the filters in readable words.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.CurrencyBean;
import com.java.financial.assistant.bean.PACategoryBean;
import com.java.financial.assistant.bean.PADetailsSearchBean;
import com.java.financial.assistant.bean.PAMasterBean;
import com.java.financial.assistant.custom.components.CustomDate;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
 * This class is an extension of BaseJFrame which actually creates the 
 * loan/policy account transaction search screen
 * 
 */
public class FrmPATransactionSearch extends BaseJFrame implements IFACommon, ITableHeaderPanel
	{
	
    /**
     * Variable indicates the screen id 
     */
    private static final Integer screenId = ScreenDetails.PA_SRCH;
    
    /**
     * Variable to store the note label
     */
    private JNote lblNote = new JNote("Note : Double click on a row to open the record for update.");

    /**
     * Holds "ALL" at index 0, then the active category names in vCategoryList order, so combo
     * index i matches vCategoryList index i-1.
     */
    private JLabel lblCategoryName = new JLabel("Category Name :");
    private JComboBoxField lstCategoryName = new JComboBoxField();
    
    private JLabel lblAccountNo = new JLabel("Policy # :");
    /**
     * Holds "ALL" at index 0, then the policy numbers of the selected category. getPolicyId turns
     * the selected text back into an id through vAccountList.
     */
    private JComboBoxField lstAccountNo = new JComboBoxField();
 
    private JLabel lblDuration = new JLabel("Duration : ");
    /**
     * Read-only text filled from FAUtil.getDurationText for the two master dates. It is recomputed
     * after each calendar pick and on resetMasterScreen.
     */
    private JStringTextField txtDuration = new JStringTextField(50);
    
    private JLabel lblStartDate = new JLabel("Start Date : ");
    /**
     * Not editable by typing; it changes only through the calendar button or the clear button,
     * which sets it to null.
     */
    private JDateTextField txtStartDate = new JDateTextField(13);
    private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif","Select/Change Start Date");
    private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Start Date");  
    
    private JLabel lblEndDate = new JLabel("End Date : ");
    private JDateTextField txtEndDate = new JDateTextField(13);
    private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif","Select/Change End Date");
    private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear End Date");  
 
    /**
     * Variable to store the currency
     */
    private JLabel 	lblCurrency = new JLabel("Currency :");
    /**
     * Shows getCurrency for the selected category name. It falls back to "Not Known" when the name
     * is not in vCategoryList, as with "ALL".
     */
    private JLabel	lblCurrencyValue = new JLabel("Not Known");

    /**
     * When selected, each date bound in getMasterPanelQuery also accepts payments whose
     * PAYMENT_DATE is null.
     */
    private JCheckBox cbIncludeBlankDate = new JCheckBox("Include Blank Date");
    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
    
    /**
     * Switches the group-by checkboxes on or off through enableGroupBy. It must be on for any
     * "*Group Average" choice to pass isValidateScreenData.
     */
    private JCheckBox cbEnableGroupBy = new JCheckBox("Enable Group By");
    private JButton btnClearGroupBy = new JButton("Clear All Group By");
    
	/**
	 * First header row: one group-by checkbox per visible column. The selected boxes become
	 * columns in both getGroupByQuery and getSelectQuery. The amount, rate and status boxes are
	 * disabled in the constructor, and enableGroupBy never enables them.
	 */
	private JCheckBox cbHGBCategoryName = new JCheckBox("Category Name");
	private JCheckBox cbHGBAccountNo = new JCheckBox("Policy #");
	private JCheckBox cbHGBTransAmount = new JCheckBox("Payment Amount");
	private JCheckBox cbHGBTransType = new JCheckBox("Payment Type");
	private JCheckBox cbHGBTransDate = new JCheckBox("Payment Date");
	private JCheckBox cbHGBCycleAmt = new JCheckBox("Cycle Amount");
	private JCheckBox cbHGBCurrentAmt = new JCheckBox("Principle Amount");
	private JCheckBox cbHGBMaturityAmt = new JCheckBox("Maturity Amount");
	private JCheckBox cbHGBInterestAmt = new JCheckBox("Interest Amount");
	private JCheckBox cbHGBInterestRate = new JCheckBox("Interest Rate");
	private JCheckBox cbHGBCurrency = new JCheckBox("Currency");
	private JCheckBox cbHGBAccountType = new JCheckBox("Policy Type");
	private JCheckBox cbHGBOwnerName = new JCheckBox("Owner Name");
	private JCheckBox cbHGBInstituteName = new JCheckBox("Institute Name");
	private JCheckBox cbHGBTransDesc = new JCheckBox("Payment Description");
	private JCheckBox cbHGBStatus = new JCheckBox("Status");

    /**
     * Second header row: one operator combo per column, filled by the load*QueryData methods with
     * a blank entry at index 0 that means no filter. For the payment date, the combo instead sets
     * the grouping: index 1 groups by month and index 2 by year.
     */
    private JComboBoxField lstHQCategoryName = new JComboBoxField();
	/**
	 * Third header row: the value each filter compares against. A value is read only when its
	 * operator index passes the limits checked in isValidateScreenData.
	 */
	private JStringTextField txtHCategoryName = new JStringTextField(80);
    private JComboBoxField lstHQAccountNo = new JComboBoxField();
	private JStringTextField txtHAccountNo = new JStringTextField(80);
    private JComboBoxField lstHQTransAmount = new JComboBoxField();
	private JNumberTextField txtHTransAmount = new JNumberTextField(8, 3);
    private JComboBoxField lstHQTransType = new JComboBoxField();
    private JComboBoxField lstHTransType = new JComboBoxField();
    private JComboBoxField lstHQTransDate = new JComboBoxField();
	/**
	 * Disabled in the constructor, so the payment date gets no typed filter; the master panel's
	 * date range bounds it instead.
	 */
	private JStringTextField txtHTransDate = new JStringTextField(12);
    private JComboBoxField lstHQCycleAmt = new JComboBoxField();
	private JNumberTextField txtHCycleAmt = new JNumberTextField(8, 3);
    private JComboBoxField lstHQCurrentAmt = new JComboBoxField();
	private JNumberTextField txtHCurrentAmt = new JNumberTextField(9, 3);
    private JComboBoxField lstHQMaturityAmt = new JComboBoxField();
	private JNumberTextField txtHMaturityAmt = new JNumberTextField(9, 3);
    private JComboBoxField lstHQInterestAmt = new JComboBoxField();
	private JNumberTextField txtHInterestAmt = new JNumberTextField(9, 3);
    private JComboBoxField lstHQInterestRate = new JComboBoxField();
	private JNumberTextField txtHInterestRate = new JNumberTextField(3, 2);
    private JComboBoxField lstHQCurrency = new JComboBoxField();
    private JComboBoxField lstHCurrency = new JComboBoxField();
    private JComboBoxField lstHQAccountType = new JComboBoxField();
	private JStringTextField txtHAccountType = new JStringTextField(50);
    private JComboBoxField lstHQOwnerName = new JComboBoxField();
	private JStringTextField txtHOwnerName = new JStringTextField(80);
    private JComboBoxField lstHQInstituteName = new JComboBoxField();
	private JStringTextField txtHInstituteName = new JStringTextField(80);
    private JComboBoxField lstHQTransDesc = new JComboBoxField();
	private JStringTextField txtHTransDesc = new JStringTextField(100);
    private JComboBoxField lstHQStatus = new JComboBoxField();
	/**
	 * Disabled together with its operator combo, so the status column gets no filter.
	 */
	private JStringTextField txtHStatus = new JStringTextField(10);
   
    /**
     * File chooser used to save the report
     */
    private JFileChooser fileChooser = new JFileChooser();
	
	/**
	 * This is used to store the width of the table
	 */
	private int totalColumnWidth = 0;
    
	/**
	 * Table showing the search results
	 */
    private JMultilist table; 
    /**
     * TableSorter instance
     */
    private TableSorter sorter;
    
    /**
     * Table header instance
     */
    private JTableHeader tableHeader;    
    /**
     * Calendar dialogs owned by this frame. They are created once and reused on every click of the
     * date buttons.
     */
    private JCalendar startCalendar;
    private JCalendar endCalendar;
    
    /**
     * Null-layout panel holding all three header rows. showFilterPannel positions each control,
     * and its width follows totalColumnWidth so it can scroll sideways with the table.
     */
    private JPanel hPanel = new JPanel(null);
    /**
     * Its vertical bar is always shown, disabled and given a zero range. This makes its viewport
     * the same width as the table pane, which also always shows a vertical bar, so the columns
     * line up.
     */
    private JScrollPane hScrollPane = null;
    private JScrollPane scrollPane = null;
    /**
     * colWidth is indexed by model column. colIndex[i] holds the model column now shown at view
     * position i. Both have 21 entries, one per colNames entry.
     */
    private int[] colWidth = null; 
    private int[] colIndex = null;
    /**
     * These three arrays hold one header control per model column, in 21 slots. Slots 0, 1, 2, 7
     * and 15 are the id columns and stay null, and showFilterPannel skips them.
     */
    private Object[] objHGItems = null;
    private Object[] objHQItems = null;
    private Object[] objHItems = null;
    
    /**
     * Variables to store different type of buttons
     */
    private JButton btnResetMasterPanel = new JButton("Reset Master Panel");
    /**
     * Resets the group-by boxes, the operators and the filter values; the master panel is left as
     * it is.
     */
    private JButton btnClearFilter = new JButton("Clear Filters");
    private JButton btnSearch = new JButton("Search");
    private JButton btnClose = new JButton("Close");
    private JButton btnSaveToFile = new JButton("Save To File");
    
    /** 
     * All Category data will be copied into this Vector
	 */
	private List vCategoryList = new Vector(); 
	
    /** 
     * Account numbers will be copied into this list, which is based on category
     */
	private List vAccountList = new Vector();

	/**
	 * Number formatter for display
	 */
    private NumberFormat decimalFormater = new DecimalFormat("##,##0.00");

	/**
	 * Index of the last handled category selection
	 */
    private int categoryIndex = 0;
	
    /**
     * Hash Map to store the currency details
     */
    private LinkedHashMap currencyMap = new LinkedHashMap();

    /**
     * This primary construcor will initiate the construction of the screen with its view
     */
    public FrmPATransactionSearch()
        {
		super();
        // With a null layout, every component below is placed by setBounds, so resizing the frame
        // means editing these coordinates.
        getContentPane().setLayout(null);
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
		setSize(670, 605); 
        setLocation(150, 50);
        
        JPanel panel = new JPanel(null);
        panel.setBounds(10, 10, 640, 70);
        panel.setBorder(BorderFactory.createEtchedBorder());
        
        lblCategoryName.setBounds(10, 10, 85, 20);
        lstCategoryName.setBounds(95, 10, 220, 20);
        
        lblAccountNo.setBounds(335, 10, 85, 20);
        lstAccountNo.setBounds(420, 10, 210, 20);
        
        lblStartDate.setBounds(10, 40, 85, 20);
        txtStartDate.setBounds(95, 40, 80, 20);
        txtStartDate.setEditable(false);
        btnStartDate.setBounds(180, 40, 20, 20);
		btnClearStartDate.setBounds(205, 40, 20, 20);
        
        lblEndDate.setBounds(240, 40, 55, 20);
        txtEndDate.setBounds(295, 40, 80, 20);
        txtEndDate.setEditable(false);
        btnEndDate.setBounds(380, 40, 20, 20);
		btnClearEndDate.setBounds(405, 40, 20, 20);
        
        lblDuration.setBounds(440, 40, 55, 20);
        txtDuration.setBounds(495, 40, 135, 20);
        txtDuration.setEditable(false);
        
        // Dialogs for picking the start and end dates, owned by this frame.
        startCalendar = new JCalendar(this, "Search Start Date", true);
        endCalendar = new JCalendar(this, "Search End Date", true);
        
    	lblCurrency.setBounds(10, 100, 55, 20);
		lblCurrencyValue.setBounds(65, 100, 55, 20);
        cbIncludeBlankDate.setBounds(125, 100, 120, 20);
        cbShowActiveOnly.setBounds(250, 100, 160, 20);
        
        cbEnableGroupBy.setBounds(415, 100, 110, 20);
        btnClearGroupBy.setBounds(525, 100, 125, 20);
        
		lblNote.setBounds(10, 500, 350, 20);
		btnSaveToFile.setBounds(10, 540, 110, 20);
		btnResetMasterPanel.setBounds(245, 540, 130, 20);
        btnClearFilter.setBounds(380, 540, 100, 20);
        btnSearch.setBounds(485, 540, 90, 20);
        btnClose.setBounds(580, 540, 70, 20);
		
    	// These columns get no group-by choice; the amounts appear only as sums in grouped
    	// results. Payment date and status also get no typed filter value.
    	cbHGBTransAmount.setEnabled(false);
		cbHGBCycleAmt.setEnabled(false);
    	cbHGBCurrentAmt.setEnabled(false);
    	cbHGBInterestAmt.setEnabled(false);
    	cbHGBMaturityAmt.setEnabled(false);
    	cbHGBInterestRate.setEnabled(false);
    	cbHGBStatus.setEnabled(false);
    	txtHTransDate.setEnabled(false);
    	txtHStatus.setEnabled(false);
    	lstHQStatus.setEnabled(false);
    	
    	cbHGBTransAmount.setSelected(false);
		cbHGBCycleAmt.setSelected(false);
    	cbHGBCurrentAmt.setSelected(false);
    	cbHGBInterestAmt.setSelected(false);
    	cbHGBMaturityAmt.setSelected(false);
    	cbHGBStatus.setSelected(false);
    	cbHGBInterestRate.setSelected(false);
    	
    	// Payment, principle and maturity filters accept a minus sign; payment amounts below zero
    	// are coloured as losses in the results.
    	txtHTransAmount.setAllowNegative(true);
    	txtHCurrentAmt.setAllowNegative(true);
    	txtHMaturityAmt.setAllowNegative(true);
    	
		// Slot numbers are model column indexes in colNames order; for example slot 5 is Payment
		// Amount. The same positions apply in hqItemArray and hItemArray.
		Object[] hgItemArray = new Object[21];
        hgItemArray[3] = cbHGBCategoryName;
        hgItemArray[4] = cbHGBAccountNo;
        hgItemArray[5] = cbHGBTransAmount;
        hgItemArray[6] = cbHGBTransType;
        hgItemArray[8] = cbHGBTransDate;
        hgItemArray[9] = cbHGBCycleAmt;
        hgItemArray[10] = cbHGBCurrentAmt;
        hgItemArray[11] = cbHGBMaturityAmt;
        hgItemArray[12] = cbHGBInterestAmt;
        hgItemArray[13] = cbHGBInterestRate;
        hgItemArray[14] = cbHGBCurrency;
        hgItemArray[16] = cbHGBAccountType;
        hgItemArray[17] = cbHGBOwnerName;
        hgItemArray[18] = cbHGBInstituteName;
        hgItemArray[19] = cbHGBTransDesc;
        hgItemArray[20] = cbHGBStatus;
        objHGItems = hgItemArray;
        
		Object[] hqItemArray = new Object[21];
        hqItemArray[3] = lstHQCategoryName;
        hqItemArray[4] = lstHQAccountNo;
        hqItemArray[5] = lstHQTransAmount;
        hqItemArray[6] = lstHQTransType;
        hqItemArray[8] = lstHQTransDate;
        hqItemArray[9] = lstHQCycleAmt;
        hqItemArray[10] = lstHQCurrentAmt;
        hqItemArray[11] = lstHQMaturityAmt;
        hqItemArray[12] = lstHQInterestAmt;
        hqItemArray[13] = lstHQInterestRate;
        hqItemArray[14] = lstHQCurrency;
        hqItemArray[16] = lstHQAccountType;
        hqItemArray[17] = lstHQOwnerName;
        hqItemArray[18] = lstHQInstituteName;
        hqItemArray[19] = lstHQTransDesc;
        hqItemArray[20] = lstHQStatus;
        objHQItems = hqItemArray;
        
		Object[] hItemArray = new Object[21];
        hItemArray[3] = txtHCategoryName;
        hItemArray[4] = txtHAccountNo;
        hItemArray[5] = txtHTransAmount;
        hItemArray[6] = lstHTransType;
        hItemArray[8] = txtHTransDate;
        hItemArray[9] = txtHCycleAmt;
        hItemArray[10] = txtHCurrentAmt;
        hItemArray[11] = txtHMaturityAmt;
        hItemArray[12] = txtHInterestAmt;
        hItemArray[13] = txtHInterestRate;
        hItemArray[14] = lstHCurrency;
        hItemArray[16] = txtHAccountType;
        hItemArray[17] = txtHOwnerName;
        hItemArray[18] = txtHInstituteName;
        hItemArray[19] = txtHTransDesc;
        hItemArray[20] = txtHStatus;
        objHItems = hItemArray;

        // Starting size only; showFilterPannel later sets the width to totalColumnWidth, which is
        // 1700 with the default widths.
        hPanel.setBounds(0,0,740,65);
        hPanel.setPreferredSize(new Dimension(740,65));
        // The header pane never shows its own horizontal bar; it follows the table's bar through
        // the synchronizer set up below.
        hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		hScrollPane.getVerticalScrollBar().setEnabled(false);
		hScrollPane.getVerticalScrollBar().setMaximum(0);
		hScrollPane.getVerticalScrollBar().setMinimum(0);

        hPanel.add(cbHGBCategoryName);
        hPanel.add(cbHGBAccountNo);
        hPanel.add(cbHGBTransAmount);
        hPanel.add(cbHGBTransType);
        hPanel.add(cbHGBTransDate);
        hPanel.add(cbHGBCycleAmt);
        hPanel.add(cbHGBCurrentAmt);
        hPanel.add(cbHGBMaturityAmt);
        hPanel.add(cbHGBInterestRate);
        hPanel.add(cbHGBInterestAmt);
        hPanel.add(cbHGBCurrency);
        hPanel.add(cbHGBAccountType);
        hPanel.add(cbHGBOwnerName);
        hPanel.add(cbHGBInstituteName);
        hPanel.add(cbHGBTransDesc);
		hPanel.add(cbHGBStatus);
        
        hPanel.add(lstHQCategoryName);
        hPanel.add(lstHQAccountNo);
        hPanel.add(lstHQTransAmount);
        hPanel.add(lstHQTransType);
        hPanel.add(lstHQTransDate);
		hPanel.add(lstHQCycleAmt);
		hPanel.add(lstHQCurrentAmt);
		hPanel.add(lstHQMaturityAmt);
		hPanel.add(lstHQInterestAmt);
		hPanel.add(lstHQInterestRate);
		hPanel.add(lstHQCurrency);
		hPanel.add(lstHQAccountType);
		hPanel.add(lstHQOwnerName);
		hPanel.add(lstHQInstituteName);
		hPanel.add(lstHQTransDesc);
		hPanel.add(lstHQStatus);
        
        hPanel.add(txtHCategoryName);
        hPanel.add(txtHAccountNo);
        hPanel.add(txtHTransAmount);
        hPanel.add(lstHTransType);
        hPanel.add(txtHTransDate);
        hPanel.add(txtHCycleAmt);
        hPanel.add(txtHCurrentAmt);
        hPanel.add(txtHMaturityAmt);
        hPanel.add(txtHInterestAmt);
        hPanel.add(txtHInterestRate);
        hPanel.add(lstHCurrency);
        hPanel.add(txtHAccountType);
        hPanel.add(txtHOwnerName);
        hPanel.add(txtHInstituteName);
        hPanel.add(txtHTransDesc);
        hPanel.add(txtHStatus);

        // Placed right above the results pane at y=202, so the three header rows sit directly over
        // the columns they filter.
        hScrollPane.setBounds(10,130,640,69);
        hScrollPane.setViewportView(hPanel);
		getContentPane().add(hScrollPane);
        
        // The 21 model columns. Their positions must match the rows from
        // PADetailsSearchBean.getRowData and the hard-coded indexes used elsewhere: 5 payment
        // amount, 8 date, 14 currency symbol, 15 currency id, 20 status.
        String[] colNames = {
        		"Category Id", "Policy Id", "Payment Row No", "Category Name", 
				"Policy #", "Payment Amount",
                "Payment Type", "Payment Type Id", "Payment Date",	"Cycle Amount",
                "Principle Amount", "Maturity Amount", "Interest Amount", "Interest Rate",
                "Currency", "Currency Id", "Policy Type", "Owner Name",
                "Institute Name", "Payment Description", "Status"
			};
  
        // Column keys for TableLayoutPopup, in the same order as colNames.
        String[] tlpColNames = {
        		"CATEGORY_ID", "POLICY_ID", "PAYMENT_ROW_NO", "CATEGORY_NAME", 
				"POLICY_#", "PAYMENT_AMOUNT",
				"PAYMENT_TYPE", "PAYMENT_TYPE_ID", "PAYMENT_DATE", "CYCLE_AMOUNT",
				"PRINCIPLE_AMOUNT", "MATURITY_AMOUNT", "INTEREST_AMOUNT", "INTEREST_RATE",
				"CURRENCY", "CURRENCY_ID", "POLICY_TYPE", "OWNER_NAME",
				"INSTITUTE_NAME", "PAYMENT_DESCRIPTION", "STATUS"
			};

        // Marks the id columns as system columns and the rest as user columns for
        // TableLayoutPopup.
        Integer[] tlpColType = { 
        		TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN,
				TLP_USER_COLUMN, TLP_USER_COLUMN,
                TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
                TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
                TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN,
                TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN
            };

        // A zero width hides the five id columns. The widths add up to 1700, which becomes the
        // starting totalColumnWidth.
        int[] defColWidth = {
        		0, 0, 0, 125, 
				100, 115,
				95, 0, 105, 105,
				110, 105, 105, 105,
				100, 0, 100, 100,
				100, 160, 70
			};

		// Class of each model column, in colNames order, passed to JMultilist.
		Class[] colTypes = {	Integer.class, Integer.class, Integer.class, String.class, 
								String.class, Double.class,  
								String.class, Integer.class, CustomDate.class, Double.class, 
								Double.class, Double.class, Double.class, Double.class, 
								String.class, Integer.class, String.class, String.class, 
								String.class, String.class, String.class };
		

		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(defColWidth);
		// All row reads and writes go through this sorter, which converts between view and model
		// row and column indexes.
		sorter = (TableSorter)table.getModel();

		tableHeader = table.getTableHeader();
		tableHeader.setResizingAllowed(true);
		tableHeader.setReorderingAllowed(true);

		// colIndex starts as the identity order and colWidth as the defaults. Both must be filled
		// before the first call to showFilterPannel.
		int iLen = defColWidth.length;
		colIndex = new int[iLen];
		colWidth = new int[iLen];
		for(int i = 0; i < iLen; i++)
			{
			colIndex[i] = i;
			colWidth[i] = defColWidth[i];
			totalColumnWidth += colWidth[i];
			}

        scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(10,202,640,300);
        getContentPane().add(scrollPane);
        
        //synchronize the scroll bars
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
        // The header pane has no horizontal bar of its own, so changes to the table's bar are
        // copied to the header's bar to keep the header scrolled with the columns.
        sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));
        // Lays out the header rows for the first time, using the starting order and widths.
        showFilterPannel();

        fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
        fileChooser.setLocation(50, 50);
        
		panel.add(lblCategoryName); panel.add(lstCategoryName); 
		panel.add(lblAccountNo); panel.add(lstAccountNo); 
		panel.add(lblDuration); panel.add(txtDuration); 
		panel.add(lblStartDate); panel.add(txtStartDate); 
		panel.add(btnStartDate); panel.add(btnClearStartDate);
		panel.add(lblEndDate); panel.add(txtEndDate); 
		panel.add(btnEndDate); panel.add(btnClearEndDate);
        
		getContentPane().add(lblCurrency); 
		getContentPane().add(lblCurrencyValue); 
		getContentPane().add(cbIncludeBlankDate); 
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(cbEnableGroupBy);
        getContentPane().add(btnClearGroupBy);
		getContentPane().add(panel);
		getContentPane().add(lblNote);
        getContentPane().add(btnResetMasterPanel); 
        getContentPane().add(btnClearFilter); 
        getContentPane().add(btnSearch);
        getContentPane().add(btnClose); 
        getContentPane().add(btnSaveToFile);

		setTitle(ScreenDetails.getScreenName(screenId));

        // The load calls must come before resetMasterScreen and clearDetailsScreen, because those
        // set selection indexes on the combos these calls fill.
        loadCurrencyData();
        
		loadCategoryNames();
        loadDateQueryData();
        loadNumberQueryData();
        loadStringQueryData();
        loadChoiceQueryData();
        loadTransactionTypeData();
        // Sets the master panel to the current month and "ALL", then clears every filter and
        // group-by choice.
        resetMasterScreen();
        clearDetailsScreen();
        show();
		// Listeners are registered only after all starting values are set.
		registerListener();
        // Header mouse releases reach mouseReleased, which catches column drags and resizes.
        tableHeader.addMouseListener(this);
		// Hands the names, column types and default widths to TableLayoutPopup for this table.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, defColWidth, true);
        }

    /**
     * Function to load the currency details from the application whenever required
     */
    private void loadCurrencyData()
        {
    	CurrencyBean currencyBean = null;
        // Index 0 is blank, meaning no currency chosen. Each currency's option text follows in map
        // order, and getCurrencyId maps the text back to an id.
        lstHCurrency.removeAllItems();
		lstHCurrency.addItem("");
		
        currencyMap = SystemCodeCache.getAppCurrencyMap();
		Set setCurrency = currencyMap.keySet();
		Iterator itCurrency = setCurrency.iterator();
		Object key = null;

		while(itCurrency.hasNext())
			{
			key = itCurrency.next();
			currencyBean = (CurrencyBean)currencyMap.get(key);
	  		lstHCurrency.addItem(currencyBean.getOptionText());
			}
        }

    /**
     * Function to load the date query list 
     */
    private void loadDateQueryData()
        {
		// Items are added in the TreeMap's key order. Index 1 (monthly) and index 2 (yearly) are
		// read by getGBDateQuery, doActionForSearch and the report.
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_DATE_QUERY);

        lstHQTransDate.removeAllItems();
        lstHQTransDate.addItem("");
        
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key = null;
		Object value = null;

		while(itList.hasNext())
			{
			key = itList.next();
			value = tmList.get(key);
	  		lstHQTransDate.addItem(value);
        	}
        }

    /**
     * Function to load the number query list 
     */
    private void loadNumberQueryData()
        {
		// All six numeric operator combos get the same items in the same order, so one index means
		// the same operator for each. Validation requires a typed value when the index is above 2.
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INT_QUERY);

        lstHQTransAmount.removeAllItems();
        lstHQTransAmount.addItem("");
        
        lstHQCycleAmt.removeAllItems();
        lstHQCycleAmt.addItem("");

        lstHQCurrentAmt.removeAllItems();
        lstHQCurrentAmt.addItem("");

        lstHQMaturityAmt.removeAllItems();
        lstHQMaturityAmt.addItem("");

        lstHQInterestAmt.removeAllItems();
        lstHQInterestAmt.addItem("");

        lstHQInterestRate.removeAllItems();
        lstHQInterestRate.addItem("");
        
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key = null;
		Object value = null;

		while(itList.hasNext())
			{
			key = itList.next();
			value = tmList.get(key);
	  		lstHQTransAmount.addItem(value);
	  		lstHQCycleAmt.addItem(value);
	  		lstHQCurrentAmt.addItem(value);
	  		lstHQMaturityAmt.addItem(value);
	  		lstHQInterestAmt.addItem(value);
	  		lstHQInterestRate.addItem(value);
        	}
        }

    /**
     * Function to load the string query list 
     */
    private void loadStringQueryData()
        {
		// The string operators are shared by six columns. Five of them also get "*Group Average"
		// added last, which the search and validation code detect as index 9; the description
		// column gets no average entry.
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STR_QUERY);

        lstHQCategoryName.removeAllItems();
        lstHQCategoryName.addItem("");
        
        lstHQAccountNo.removeAllItems();
        lstHQAccountNo.addItem("");
        
        lstHQAccountType.removeAllItems();
        lstHQAccountType.addItem("");
        
        lstHQOwnerName.removeAllItems();
        lstHQOwnerName.addItem("");
        
        lstHQInstituteName.removeAllItems();
        lstHQInstituteName.addItem("");
        
        lstHQTransDesc.removeAllItems();
        lstHQTransDesc.addItem("");
        
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key = null;
		Object value = null;

		while(itList.hasNext())
			{
			key = itList.next();
			value = tmList.get(key);
	  		lstHQCategoryName.addItem(value);
	  		lstHQAccountNo.addItem(value);
	  		lstHQAccountType.addItem(value);
	  		lstHQOwnerName.addItem(value);
	  		lstHQInstituteName.addItem(value);
	  		lstHQTransDesc.addItem(value);
        	}
        
        lstHQCategoryName.addItem("*Group Average");
        lstHQAccountNo.addItem("*Group Average");
        lstHQAccountType.addItem("*Group Average");
        lstHQOwnerName.addItem("*Group Average");
        lstHQInstituteName.addItem("*Group Average");
        }

    /**
     * Function to load the choice query list 
     */
    private void loadChoiceQueryData()
        {
		// Shared choice operators for payment type and currency, each ending with "*Group
		// Average". The search and validation code treat index 5 as that entry.
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_CHOICE_QUERY);

        lstHQTransType.removeAllItems();
        lstHQCurrency.removeAllItems();

		lstHQTransType.addItem("");
        lstHQCurrency.addItem("");
        
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key = null;
		Object value = null;

		while(itList.hasNext())
			{
			key = itList.next();
			value = tmList.get(key);
	  		lstHQTransType.addItem(value);
	  		lstHQCurrency.addItem(value);
        	}
        lstHQTransType.addItem("*Group Average");
        lstHQCurrency.addItem("*Group Average");
        }

    /**
     * Function to load the Transaction type list 
     */
    private void loadTransactionTypeData()
        {
		// Payment type names for the value combo, behind a blank index 0. getTransactionTypeId
		// reads the same category to turn a name back into its key.
		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_PA_TR_TYPE);

        lstHTransType.removeAllItems();
  		lstHTransType.addItem("");
        
		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key = null;
		Object value = null;

		while(itList.hasNext())
			{
			key = itList.next();
			value = tmList.get(key);
	  		lstHTransType.addItem(value);
        	}
        }

    /**
     * Function to load the all categroy names in to the list
     */
    private void loadCategoryNames()
        {
        try
            {
            // Only active categories are loaded, sorted by name, so the combo follows alphabetical
            // order.
            PACategoryBean bean = new PACategoryBean();
            bean.setActive(true);
            bean.setAppendQuery("order by category_name");

			// Both are emptied before the select. If the select throws, the combo is left empty,
			// without even "ALL", and message 5001 is shown.
			vCategoryList.clear();
			lstCategoryName.removeAllItems();
			
            vCategoryList = FASqlExecutor.select(bean);
            lstCategoryName.addItem("ALL");
            
			int len = vCategoryList.size();
            for(int i = 0; i < len; i++)
                {
				bean = (PACategoryBean)vCategoryList.get(i);
                lstCategoryName.addItem(bean.getCategoryName()); 
                }
            }
        catch(FAException faEx)
            {
			String[] sParams = {"Category Names"};
			MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
            }
        }

    /**
     * Function to load the account numbers in to the account list for selected category
     */
    private void loadAccountNumbers()
        {
        try
            {
			// Resetting first leaves the account combo at "ALL" on every path, including the early
			// returns below.
			resetAccountNoCombo();

			String sCategory = (String)lstCategoryName.getSelectedItem();
			// The currency label is updated even for "ALL" or no selection, where it shows "Not
			// Known".
			lblCurrencyValue.setText(getCurrency(sCategory));
            if(lstCategoryName.getSelectedIndex() <= 0)
                return;

            String sCategoryName = (String)lstCategoryName.getSelectedItem();
			// The id comes from vCategoryList. A name missing there shows message 4062 and stops,
			// leaving only "ALL" in the account combo.
			Integer categoryId = getCategoryId(sCategoryName);
			if(categoryId == null)
				{
				String[] sParams = {"Accounts", sCategoryName};
				MessageBox.showMessage(this, 4062, sParams);
				return;
				}

			PAMasterBean bean = new PAMasterBean();
			bean.setCategoryId(categoryId);
            bean.setAppendQuery("order by POLICY_NO");

			vAccountList.clear();
            // The returned list replaces vAccountList, so getPolicyId always reads the accounts of
            // the category now selected.
            vAccountList = FASqlExecutor.select(bean);
			int len = vAccountList.size();
            for(int i = 0; i < len; i++)
                {
				bean = (PAMasterBean)vAccountList.get(i);
                lstAccountNo.addItem(bean.getPolicyNo());
                }
            }
        catch(FAException faEx)
            {
			String[] sParams = {"Account Names"};
			MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
            }
        }

    /***************************************************************************
    *  REFRESH METHODS                                                         *
    ***************************************************************************/
	/**
	 * Function used to refresh the view when category or account has been changed
	 */
	public void refreshForAccountCategoryDataChange(RefreshEvent rEvent)
		{
		rEvent.getKey1Integer();
        // The current selections are captured before loadCategoryNames empties the category combo.
        int iCategoryIndex = lstCategoryName.getSelectedIndex();
        int iAccountIndex = lstAccountNo.getSelectedIndex();
        String sCategoryName = (String)lstCategoryName.getSelectedItem();
        String sAccountNo = (String)lstAccountNo.getSelectedItem();
	    
		// Modes 0 and 2 reload the categories and restore the selection; any other mode shows
		// message 1019 and closes this screen.
		if(rEvent.getMode() == 0 || rEvent.getMode() == 2)
			{
			loadCategoryNames();
	        // Index 0 ("ALL") or -1 stays valid after a reload, so it is restored by index. Any
	        // other category is restored by name, because the reloaded list may hold it at a
	        // different index.
	        if(iCategoryIndex <= 0)
	            {
	            lstCategoryName.setSelectedIndex(iCategoryIndex);
	            lstAccountNo.setSelectedIndex(iAccountIndex);
	            }
	        else
	            {
	            lstCategoryName.setSelectedItem(sCategoryName);
	            lstAccountNo.setSelectedItem(sAccountNo);
	            }
            // Keeps categoryIndex in step with the restored selection so itemStateChanged does not
            // reload the accounts again for it.
            categoryIndex = lstCategoryName.getSelectedIndex();
			return;
			}
		
		// The frame is restored from a minimized state and shown, so the message appears over a
		// visible window before it closes.
		setState(Frame.NORMAL);
		setVisible(true);
		String[] sParams = {"Account Details", ScreenDetails.getScreenName(screenId)};
		MessageBox.showMessage(this, 1019, sParams);
		closeWindow();
		}

	public void refreshForCurrencyDataChange(RefreshEvent rEvent)
		{
		// Only mode 1 affects this screen; other modes are ignored.
		if(rEvent.getMode() != 1)
			return;
		
		String sCategory = (String)lstCategoryName.getSelectedItem();
		lblCurrencyValue.setText(getCurrency(sCategory));

		// The selection is captured before loadCurrencyData empties and refills the combo.
		int iIndex = lstHCurrency.getSelectedIndex();
        String sOptionText = (String)lstHCurrency.getSelectedItem();

        loadCurrencyData();
        // Existing result rows get their currency symbols refreshed without running the search
        // again.
        refreshTableCurrency();
        
		// If nothing was selected before, nothing is selected after the reload either.
		if(iIndex < 0)
			{
			lstHCurrency.setSelectedIndex(-1);
			return;
			}

        // If the previously chosen currency no longer exists, its filter is cleared and the
        // results are dropped, since they were built with that filter. Otherwise the same option
        // text is selected again.
        if(!SystemCodeCache.isCurrencyExists(sOptionText))
            {
            lstHCurrency.setSelectedIndex(-1);
			MessageBox.showMessage(this, 1039, new String[] {"Currency"});
			sorter.removeAllRows();
            }
        else
            lstHCurrency.setSelectedItem(sOptionText);
        }

    /**
     * Function to refresh the details view about Currency change 
     */
	private void refreshTableCurrency()
		{
		// For each model row, the currency id in column 15 is looked up and the symbol is written
		// to column 14. The row is addressed through its view index.
		int iRowCnt = sorter.getRowCount();
		Object[] rowData = (Object[])null;
		for(int i = 0; i < iRowCnt; i++)
			{
			rowData = sorter.getRow(i);
			sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[15]), sorter.getRowViewIndex(i), 14);	
			}		
		}

    
    /*****************************************************************************
    * HEADER PANEL FUNCTIONALITY                                                 *
    ******************************************************************************/

	/**
	 * Fuction to implement the function when the header is resized or the order has been changed
	 */
	public final void mouseReleased(MouseEvent e)
		{
		// Only releases on the table header matter; they follow a column drag or resize.
		if(e.getSource() == tableHeader)
			modifyHeaderView();
		}

	/**
	 * Following fuction is to implement the function when the header is resized or the order has been changed
	 */
	public void modifyHeaderView()
		{
		TableColumn tableColumn = null;
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int viewCol = 0;
		int colCnt = sorter.getColumnCount();
		int index = -1;
		int iWidth = 0;
		// A resize shows up as a gap between the stored total width and the column model's total.
		boolean bWidthChange = totalColumnWidth != columnModel.getTotalColumnWidth();
		boolean bIndexChange = false;

		//check for index changes
		for(int i = 0; i < colCnt; i++)
			{
			// Records the model column now at each view position and notes whether any position
			// changed.
			index = sorter.getColumnModelIndex(i);
			if(index != colIndex[i])
				bIndexChange = true;

			colIndex[i] = index;
			}

		// If neither the widths nor the order changed, the header layout is kept as it is.
		if(! bWidthChange && ! bIndexChange)
			return;
	
		for(viewCol = 0; viewCol < colCnt; viewCol++)
			{
			// The loop variable is used as a model index: getColumnViewIndex finds where that
			// column now sits, so colWidth stays indexed by model column.
			tableColumn = columnModel.getColumn(sorter.getColumnViewIndex(viewCol));

			iWidth = tableColumn.getWidth();
			if(iWidth != colWidth[viewCol])
				{
				// The total is adjusted by the difference only; for example, widening Category
				// Name from 125 to 150 turns 1700 into 1725.
				totalColumnWidth = totalColumnWidth - colWidth[viewCol] + iWidth;
				colWidth[viewCol] = iWidth;
				}
			}

		showFilterPannel();
		}

    /**
     * Function to show all the filter panel, which shows the fields for implementing the filters.
     */
  public void showFilterPannel()
    {
		// The controls are placed left to right in view order. Each starts where the previous one
		// ended and is one pixel narrower than its column. With the default order, Category Name
		// sits at x=1, width 124, and Policy # at x=126, width 99.
		int iSumTotal = 1;
		int iWidth = 0;
		Component comp = null;
		int index = -1;

		int iColCnt = sorter.getColumnCount();
    	for(int i = 0; i < iColCnt; i++)
			{
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHGItems[index];
			// Null slots are the zero-width id columns, so skipping them does not shift later
			// controls.
			if(comp != null)
				{
				comp.setBounds(iSumTotal, 0, iWidth - 1, 20);
				iSumTotal += iWidth;
				}
			}

		// The second row, the operator combos, is placed the same way at y=22.
		iSumTotal = 1;
    	for(int i = 0; i < iColCnt; i++)
			{
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHQItems[index];
			if(comp != null)
				{
				comp.setBounds(iSumTotal, 22, iWidth - 1, 20);
				iSumTotal += iWidth;
				}
			}

		// The third row, the value fields, is placed the same way at y=45.
		iSumTotal = 1;
    	for(int i = 0; i < iColCnt; i++)
			{
			index = colIndex[i];
			iWidth = colWidth[index];
			comp = (Component)objHItems[index];
			if(comp != null)
				{
				comp.setBounds(iSumTotal, 45, iWidth - 1, 20);
				iSumTotal += iWidth;
				}
			}

		// Matching the panel width to the total column width gives the header pane the same scroll
		// range as the table.
		hPanel.setSize(totalColumnWidth, 65);
		hPanel.setPreferredSize(new Dimension(totalColumnWidth, 65));
        JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
        JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		// The table's scroll position is copied to the header and back, so both match after a
		// relayout.
		sb1.setValue(sb2.getValue());
 		sb2.setValue(sb1.getValue());
		repaint();
    	}
	
    /***************************************************************************
    *  TABLE SELECTION CHANGE LISTENER METHODS                                       * 
    ***************************************************************************/
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
        {
        // Only a double click on the results table opens a record; single clicks are ignored.
        if(e.getSource() == table && clickCount == 2)
            doActionForSelect(selectedRow);
        }

    /***************************************************************************
    *  ACTION LISTENER METHODS                                                   * 
    ***************************************************************************/
    public void actionPerformed(ActionEvent e)
        {
        Object source = e.getSource();
		
		// Routes each button to its handler. The two clear-date buttons set their field to null
		// directly.
		if(source == btnClearGroupBy)
			clearAllGroupBy();
		else if(source == btnResetMasterPanel)
			resetMasterScreen();
		else if(source == btnClearFilter)
			doActionForClearFilter();
		else if(source == btnSearch)
			doActionForSearch();
		else if(source == btnClose)
			closeWindow();
		else if(source == btnStartDate)
			doActionForStartDate();
		else if(source == btnEndDate)
			doActionForEndDate();
		else if(source == btnClearStartDate)
            txtStartDate.setDate((Date)null);
		else if(source == btnClearEndDate)
            txtEndDate.setDate((Date)null);
		else if(source == btnSaveToFile)
		    doActionForSaveToFile();
        }

    /**
     * Function to implement the item change event
     */
    public void itemStateChanged(ItemEvent e)
        {
        Object source = e.getSource();
        
        if(source == cbEnableGroupBy)
            {
            enableGroupBy(cbEnableGroupBy.isSelected());
            }
        else if(source == lstCategoryName)
            {
            // Repeated events for the category already loaded are ignored, so the account list and
            // the chosen account are not reset.
            if(lstCategoryName.getSelectedIndex() == categoryIndex)
                return;
            
            loadAccountNumbers();
            categoryIndex = lstCategoryName.getSelectedIndex();
            }
        }

    /***************************************************************************
    *  ACTION METHODS                                                            * 
    ***************************************************************************/
	private void doActionForSelect(int selectedRow)
		{	
        try
            {
            // Reads the row at the index given by the selection event.
            Object[] rowData = sorter.getRow(selectedRow);
            
            // The last row is the totals row added by doActionForSearch, so it cannot be opened.
            if(selectedRow == table.getRowCount() - 1)
                {                
                MessageBox.showMessage(this, 1014);
                return;
                }
                
            // Rows without category, policy or row ids, such as grouped results whose select
            // leaves those columns out, cannot be opened.
            if(rowData[0] == null || rowData[1] == null || rowData[2] == null)
                {
                MessageBox.showMessage(this, 1015);
                return;
                }

            Integer categoryId = (Integer)rowData[0];
            
            // If a details screen for this category is already open, message 1016 is shown,
            // getFrmPADetails is called for it and the record is not opened.
            if(GUIManager.getFrmPADetailsIfOpened(categoryId) != null)
                {
                String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.PA_DTLS)};
                MessageBox.showMessage(this, 1016, sParams);
                GUIManager.getFrmPADetails(categoryId);
                return;
                }

			// Only active records can be opened
            if(!"Active".equals(rowData[20]))
                {
                MessageBox.showMessage(this, 1033);
                return;
               }
            
            // Check category still exists or not
            PACategoryBean categoryBean = new PACategoryBean();
            // The category is checked again in the database, because it may have become inactive
            // since the search ran.
            categoryBean.setCategoryId(categoryId);
            categoryBean.setActive(true);
            List vData = FASqlExecutor.select(categoryBean);
            if(vData.size() == 0)
                {
                MessageBox.showMessage(this, 1035);
                return;
               }

            // Check Account still exists or not
            PAMasterBean masterBean = new PAMasterBean();
            // The policy is checked the same way, by category, policy id and active flag.
            masterBean.setCategoryId(categoryId);
            masterBean.setPolicyId((Integer)rowData[1]);
            masterBean.setActive(true);
            vData = FASqlExecutor.select(masterBean);
            if(vData.size() == 0)
                {
                MessageBox.showMessage(this, 1036);
                return;
               }
            
            // Opens the details screen for the category and asks it to show this policy's payment
            // row.
            FrmPADetails masterScreen = GUIManager.getFrmPADetails(categoryId);
            masterScreen.showDetailsDialog((Integer)rowData[1], (Integer)rowData[2]);            
            }
        catch(FAException faEx)
            {
            MessageBox.showMessage(this, 5001);
            faEx.printStackTrace();
            }
		}

	private void doActionForStartDate()
		{
		// If no start date is set, the calendar opens on today.
		Calendar cDate = txtStartDate.getCalendar();
		if(cDate == null) 
			cDate = Calendar.getInstance();

		startCalendar.setCalendar(cDate);
		startCalendar.setVisible(true);

		// The date is read after setVisible returns, and it changes only when OK was pressed;
		// cancelling keeps the previous value.
		if(startCalendar.isOkPressed())
			txtStartDate.setDate(startCalendar.getDate());

		startCalendar.setVisible(false);
        // The duration is recomputed whether or not the date changed.
        txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
		}

	private void doActionForEndDate()
		{
		// Works like doActionForStartDate, but for the end date.
		Calendar cDate = txtEndDate.getCalendar();
		if(cDate == null) 
			cDate = Calendar.getInstance();

		endCalendar.setCalendar(cDate);
		endCalendar.setVisible(true);

		if(endCalendar.isOkPressed())
			txtEndDate.setDate(endCalendar.getDate());

		endCalendar.setVisible(false);
        txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
		}
        
	private void doActionForSearch()
	    {	
        try
            {
            // Locks the frame first; the finally block unlocks it on every path, including the
            // early return after a failed validation.
            lock();
            if(!isValidateScreenData())
                return;
            
    		boolean isAverageOn = false;
            // The same average indexes as in isValidateScreenData: 9 for the string operators and
            // 5 for the choice operators.
            if(lstHQTransType.getSelectedIndex() == 5 || // for Trans Type average
                    lstHQCategoryName.getSelectedIndex() == 9 || // for Category Name average
                    lstHQAccountNo.getSelectedIndex() == 9 ||// for AccountNo average
                    lstHQCurrency.getSelectedIndex() == 5 || // for Currency average
                    lstHQOwnerName.getSelectedIndex() == 9 ||// for Owner name average
                    lstHQInstituteName.getSelectedIndex() == 9 ||// for Institute name average
                    lstHQAccountType.getSelectedIndex() == 9) // for Account Type average
                {
                isAverageOn = true;
                }
    
            StringBuffer sbQuery = new StringBuffer(300);
    		// The default display format for dates. A grouped search by month or year switches it
    		// below so the date column matches the grouping.
    		DateFormat dateFormat = FAConstants.DEFAULT_DF;
    		String selectQuery = "";
    		String groupByQuery = getGroupByQuery(isAverageOn);
    		// Joins category, master and payment detail rows; the WHERE clause starts with the
    		// join conditions.
    		String fromQuery = " FROM PA_CATEGORY A, PA_MASTER B, PA_DETAILS C ";
    		String whereQuery = " WHERE A.CATEGORY_ID = B.CATEGORY_ID AND B.POLICY_ID = C.POLICY_ID ";
    
            // Keeps only rows whose category and policy are both active.
            if(cbShowActiveOnly.isSelected())
                whereQuery = new StringBuffer(whereQuery).append(" AND A.ACTIVE = 'Y' AND B.ACTIVE = 'Y' ").toString(); 
            
    		boolean bGroupByIsOn = false;	
    		// An empty group-by string, whether group-by is off or no box is ticked, means an
    		// ungrouped select: a fixed column list plus a status expression from FAUtil.
    		if(groupByQuery.length() == 0)
    			{
    			selectQuery = "SELECT A.CATEGORY_ID, B.POLICY_ID, C.POLICY_ROW_NO, A.CATEGORY_NAME, " + 
    					"B.POLICY_NO, C.PAYMENT_AMOUNT, C.PAYMENT_TYPE_ID, C.PAYMENT_DATE, " +
    					"B.CYCLE_AMOUNT, B.START_AMOUNT, B.END_AMOUNT, B.INTEREST_AMOUNT, " + 
    					"B.INTEREST_RATE, A.CURRENCY_ID, B.POLICY_TYPE, B.OWNER_NAME, " +
    					"B.INSTITUTE_NAME, C.PAYMENT_DESC, ";
                selectQuery = new StringBuffer(selectQuery).append(FAUtil.getStatusColumnString("A.ACTIVE", "B.ACTIVE")).append(" ").toString();  
    			}
    		else
    			{
    			// A grouped select returns only the summed amount, the grouped columns and the
    			// date values, so those rows have no ids.
    			selectQuery = getSelectQuery(isAverageOn);
    			bGroupByIsOn = true;
    			if(cbHGBTransDate.isSelected())
    				{
    				int index = lstHQTransDate.getSelectedIndex();
    				if(index == 1)
    					dateFormat = FAConstants.MONTHLY_DF;
    				else if(index == 2)
    					dateFormat = FAConstants.YEARLY_DF;
    				}
    			}
    		
    		// Each helper returns "" or text starting with " AND ", so either can be appended
    		// straight after the base WHERE clause.
    		String dateQuery = getMasterPanelQuery();
    		String filterQuery = getFilterQuery();
    
    		sbQuery.append(selectQuery);
    		sbQuery.append(fromQuery);
    		sbQuery.append(whereQuery);
    
    		if(dateQuery.length() != 0 || filterQuery.length() != 0)
    			{
    			if(dateQuery.length() != 0)
    				sbQuery.append(dateQuery);
    
    			if(filterQuery.length() != 0)
    				sbQuery.append(filterQuery);
    			}
    
    		// GROUP BY comes last, after every condition.
    		sbQuery.append(groupByQuery);
    		
    		PADetailsSearchBean bean = new PADetailsSearchBean();
    		List vData = FASqlExecutor.select(sbQuery.toString(), bean);
    		int len = vData.size();
    		// Colours, selection and rows are cleared before the new results are added.
    		table.removeAllFGColor();
    		table.removeAllBGColor();
    		table.clearSelection();
    		sorter.removeAllRows();
    		Object[] rowData = (Object[])null;
    		CustomDate customDate = null;
    		// Holds the policy ids whose policy-level amounts are already in the totals.
    		HashSet hsDepositIds = new HashSet();

    		Double totCurrentAmt = new Double(0);
    		Double totTransAmount = new Double(0);
    		Double totInterestAmt = new Double(0);
    		Double totMaturityAmt = new Double(0);
    		Double totCycleAmt = new Double(0);
			for(int i = 0; i < len; i++)
    			{
				bean = (PADetailsSearchBean)vData.get(i);
				rowData = bean.getRowData();
				
				// A null payment date stays null in the table instead of becoming a CustomDate.
				if(bean.getTrDate() == null)
        			{
        			customDate = null;
        			}
        		else 
        			{
        			customDate = new CustomDate(bean.getTrDate().getTime());
        			customDate.setDateFormat(dateFormat);
        			}

        		// In an average search, the summed amount is divided by the months or years
        		// between the group's latest and earliest payment dates. With operator index 0 the
        		// divisor stays 1. For example, a sum of 1200 and a month difference of 12 gives
        		// 100.
        		if(isAverageOn && bean.getTrAmount() != null)
					{
					bean.setTrDate(null);
					int iDevideBy = 1;
        			String sText = "";
					if(lstHQTransDate.getSelectedIndex() == 1)
						{
						iDevideBy = FAUtil.getMonthDifference(bean.getMaxTransDate(), bean.getMinTransDate());
        				sText = "Month(s)";
						}
    	        	else if(lstHQTransDate.getSelectedIndex() == 2)
			        	{
						iDevideBy = FAUtil.getYearDifference(bean.getMaxTransDate(), bean.getMinTransDate());
        				sText = "Year(s)";
						}
					
					double dValue = bean.getTrAmount().doubleValue() / iDevideBy;
					bean.setTrAmount(new Double(dValue));
					rowData[5] = bean.getTrAmount();
					
					// The date cell is replaced by a CustomDate built from the divisor and its
					// unit, so the row shows what was averaged over.
					rowData[8] = new CustomDate(iDevideBy, sText);	
					}
        		else
					rowData[8] = customDate;

				// Positive amounts use PROFIT_FG, negative ones LOSS_FG, and zero or null ones
				// NORMAL_FG.
				Color fgColor = NORMAL_FG;
        		if(rowData[5] != null)
    				{
					double trAmount = ((Double)rowData[5]).doubleValue();
    				if(trAmount > 0)
    					fgColor = PROFIT_FG; 
    				else if(trAmount < 0)
    					fgColor = LOSS_FG;
    				}

        		// Every row adds its payment amount to the payment total.
        		totTransAmount = FAUtil.addDouble(rowData[5], totTransAmount);
        		
    			// Cycle, principle, maturity and interest amounts come from the policy and repeat
    			// on each payment row, so they are summed once per policy id. A policy with three
    			// payments and a cycle amount of 500 adds 500, not 1500.
    			if(! hsDepositIds.contains(rowData[1]))
    				{
    				totCycleAmt = FAUtil.addDouble(rowData[9], totCycleAmt);
    				totCurrentAmt = FAUtil.addDouble(rowData[10], totCurrentAmt);
    				totMaturityAmt = FAUtil.addDouble(rowData[11], totMaturityAmt);
    				totInterestAmt = FAUtil.addDouble(rowData[12], totInterestAmt);
    				hsDepositIds.add(rowData[1]);
    				}
        		sorter.addRow(rowData);
    			
        		// Inactive rows override the amount colour and also get the inactive background,
        		// set on the row just added.
        		if("In Active".equals(rowData[20]))//Index of Status of Data
        			{
        			fgColor = GUIManager.getInActiveFGColor(); 
        			table.setRowBGColor(sorter.getRowCount() - 1, GUIManager.getInActiveBGColor());
        			}
				table.setRowFGColor(sorter.getRowCount() - 1, fgColor);
    	        }   		
    		
    		// The totals row shows today's date, "Total (n)" with the number of data rows, and the
    		// rounded sums in the amount columns.
    		customDate = new CustomDate(new Date().getTime());
    		customDate.setDateFormat(FAConstants.DEFAULT_DF);
    		rowData = new Object[19];
            rowData[3] = new StringBuffer("Total (").append(len).append(")").toString();
    		rowData[5] = FAUtil.round(totTransAmount);
    		rowData[8] = customDate;
    		rowData[9] = FAUtil.round(totCycleAmt);
    		rowData[10] = FAUtil.round(totCurrentAmt);
    		rowData[11] = FAUtil.round(totMaturityAmt);
    		rowData[12] = FAUtil.round(totInterestAmt);
    		sorter.addRow(rowData);
            }
        catch(FAException faEx)
            {
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
            }
        finally
            {
	    	// Runs even after a failure: the last row, normally the totals row, gets the sum-row
	    	// colours, and the frame is unlocked.
	    	int iRowCnt = table.getRowCount();
			table.setRowBGColor(iRowCnt - 1, SUM_ROW_BG);
			table.setRowFGColor(iRowCnt - 1, SUM_ROW_FG);
            table.repaint();
            unlock();
            }
        }

    private void doActionForClearFilter()
        {
        // Clearing filters also clears every group-by choice. The operators go back to blank at
        // index 0, and the value combos go to -1 (no selection).
        clearAllGroupBy();
        lstHQCategoryName.setSelectedIndex(0);
        lstHQAccountNo.setSelectedIndex(0);
        lstHQTransAmount.setSelectedIndex(0);
        lstHQTransType.setSelectedIndex(0);
        lstHQTransDate.setSelectedIndex(0);
        lstHQCycleAmt.setSelectedIndex(0);
        lstHQCurrentAmt.setSelectedIndex(0);
        lstHQMaturityAmt.setSelectedIndex(0);
        lstHQInterestAmt.setSelectedIndex(0);
        lstHQInterestRate.setSelectedIndex(0);
        lstHQCurrency.setSelectedIndex(0);
        lstHQAccountType.setSelectedIndex(0);
        lstHQOwnerName.setSelectedIndex(0);
        lstHQInstituteName.setSelectedIndex(0);
        lstHQTransDesc.setSelectedIndex(0);
        
        txtHCategoryName.setText("");
        txtHAccountNo.setText("");
        txtHTransAmount.setText("");
        lstHTransType.setSelectedIndex(-1);
        txtHTransDate.setText("");
        txtHCycleAmt.setText("");
        txtHCurrentAmt.setText("");
        txtHMaturityAmt.setText("");
        txtHInterestAmt.setText("");
        txtHInterestRate.setText("");
        lstHCurrency.setSelectedIndex(-1);
        txtHAccountType.setText("");
        txtHOwnerName.setText("");
        txtHInstituteName.setText("");
        txtHTransDesc.setText("");
        }

	private void doActionForSaveToFile()
		{
		PrintWriter out = null;
        
		try
			{
			// One row or none means there are no data rows, since the totals row is always added
			// last.
			int rows = sorter.getRowCount();
			if(rows <= 1)
				{
				MessageBox.showMessage(this, 1028);
				btnSearch.requestFocus();
				return;
				}

			// The dialog starts in the configured default directory when there is one, with a
			// suggested file name.
			File defDir = FAConfig.getDefaultFile();
			if(defDir != null)
				fileChooser.setCurrentDirectory(defDir);

			fileChooser.setSelectedFile(new File("RPT_Loan_Policy_Account_Transactions.txt"));
			if(FAUtil.showSaveFileDialog(this, fileChooser))
				{
				File outFile = fileChooser.getSelectedFile();
				// The file is opened only after the user confirms the save dialog, and the finally
				// block below closes it.
				out = new PrintWriter(new FileWriter(outFile));

				// The same average indexes as in doActionForSearch decide whether the average
				// banner is printed.
				boolean isAverageOn = false;
				if(lstHQTransType.getSelectedIndex() == 5 || // for Trans Type average
						lstHQCategoryName.getSelectedIndex() == 9 || // for Category Name average
						lstHQAccountNo.getSelectedIndex() == 9 || // for AccountNo average
						lstHQCurrency.getSelectedIndex() == 5 || // for Currency average
						lstHQOwnerName.getSelectedIndex() == 9 || // for Owner name average
						lstHQInstituteName.getSelectedIndex() == 9 || // for Institute name average
						lstHQAccountType.getSelectedIndex() == 9) // for Account Type average
					{
					isAverageOn = true;
					}

				int i = 0;
				Object[] rowData = (Object[])null;
				// The report has 17 columns: a serial number, then the 16 visible columns. The
				// five id columns are left out.
				Object[][] data = new Object[rows][17];
				int iModelIndex = -1;
				int iRowNo = 0;
				for(i = 0; i < rows; i++)
					{
					// Rows are written in the table's current sort order: each view row is mapped
					// to its model index before it is read.
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);

					// The totals row is the last model row, so it gets no serial number. The data
					// rows are numbered 1, 2, 3 in the order they are written.
					if(iModelIndex != rows - 1)
						data[i][0] = new Integer(++iRowNo);

					data[i][1] = rowData[3];
					data[i][2] = rowData[4];
					// A missing payment amount is printed as a fixed placeholder, while a missing
					// policy amount stays null.
					data[i][3] = rowData[5] == null ? "##.##" : decimalFormater.format((Double)rowData[5]);
					data[i][4] = rowData[6];
					data[i][5] = rowData[8] == null ? "" : rowData[8];
					data[i][6] = rowData[9] == null ? null : decimalFormater.format((Double)rowData[9]);
					data[i][7] = rowData[10] == null ? null : decimalFormater.format((Double)rowData[10]);
					data[i][8] = rowData[11] == null ? null : decimalFormater.format((Double)rowData[11]);
					data[i][9] = rowData[12] == null ? null : decimalFormater.format((Double)rowData[12]);
					// The interest rate is formatted like the amounts and followed by " %".
					data[i][10] = rowData[13] == null ? null : new StringBuffer(decimalFormater.format((Double)rowData[13])).append(" %").toString();
					data[i][11] = rowData[14];
					data[i][12] = rowData[16];
					data[i][13] = rowData[17];
					data[i][14] = rowData[18];
					data[i][15] = rowData[19];
					data[i][16] = rowData[20];
					}
					
				// Two header rows stack the labels, for example "Payment" over "Amount", to keep
				// the columns narrow.
				String[][] header = new String[][]{
						{ "S No", "Category Name", "Policy #",
						"Payment", "Payment", "Payment", "Cycle", "Principle", 
						"Maturity", "Interest", "Interest", "Currency", 
						"Policy Type", "Owner Name", "Institute Name", "Payment Description", "Status" }, {"", "", "",
						"Amount", "Type", "Date", "Amount", "Amount", 
						"Amount", "Amount", "Rate", "", 
						"", "", "", "", "" }};

				// One alignment code per report column: C centre, L left, R right.
				char[] alignment = new char[]{'C', 'L', 'L', 'R', 'L', 'C', 'R', 'R', 'R', 'R', 'R', 'L', 'L', 'L', 'L', 'L', 'L'};
					
				// This local Table is the text-table utility; inside this block it hides the
				// JMultilist field with the same name.
				Table table = new Table(header, data, alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);
				String tableStr = table.getTableString();

				String sStartDate = "";
				if(txtStartDate.getDate() != null)
					sStartDate = FAUtil.formatDate(txtStartDate.getDate(), 13);

				String sEndDate = "";
				if(txtEndDate.getDate() != null)
					sEndDate = FAUtil.formatDate(txtEndDate.getDate(), 13);

				out.println("\n\t\t\tReport for Loan/Policy Account Transactions\n\n");
				// Category and policy lines are written only when a specific entry, not "ALL", is
				// chosen.
				if(lstCategoryName.getSelectedIndex() > 0)
					out.println(new StringBuffer("Category Name            : ").append(lstCategoryName.getSelectedItem()).toString());

				if(lstAccountNo.getSelectedIndex() > 0)
					out.println(new StringBuffer("Policy #                 : ").append(lstAccountNo.getSelectedItem()).toString());

				out.println(new StringBuffer("Start Date               : ").append(sStartDate).toString());
				out.println(new StringBuffer("End Date                 : ").append(sEndDate).toString());
				out.println(new StringBuffer("Duration                 : ").append(txtDuration.getText()).toString());
				out.println(new StringBuffer("Show Active Records Only : ").append(cbShowActiveOnly.isSelected()).toString());
				out.println(new StringBuffer("Report Execution Date    : ").append(FAUtil.formatDate(new Date(), 15)).toString());
				// Average reports get a banner naming the monthly or yearly basis.
				if(isAverageOn)
					{
					String sText = "";
					if(lstHQTransDate.getSelectedIndex() == 1)
        				sText = " Monthly";
					else if(lstHQTransDate.getSelectedIndex() == 2)
        				sText = " Yearly";

					out.println("");
					out.println(new StringBuffer("------ This is Average ").append(sText).append(" Report -------").toString());
					}

				out.println(tableStr);
				// Writes the filters as readable text, below the table.
				String sFilterQuery = getUserFilterQuery();
    			if(sFilterQuery.length() > 0)
					out.println(new StringBuffer(" Where ").append(sFilterQuery).toString());

				// Group-by off gives "", which prints an empty line.
				out.println(getUserGroupByQuery(isAverageOn));
                String[] sParams = {outFile.getPath()};
				MessageBox.showMessage(this, 104, sParams);
				}
			}
		catch(Exception e)
			{
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(e);
			}
		finally
			{
			// The writer is closed whether the save succeeded or not.
			try
				{
				if(out != null)
					out.close();
				}
			catch(Exception e)
				{
				FAException.printTrace(e);
				}
			}
		}

	private void resetScrollBarView(Component component)
		{
		// Scrolls both panes so the component sits near the middle of the header view. A control
		// at x=1200 in the 640-wide pane gives 1200 - 320 = 880; a control at x=100 gives a
		// negative value, which becomes 0.
		Point point = component.getLocation();

		JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
		JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
		int iValue = point.x - (hScrollPane.getWidth() / 2);
		if(iValue < 0)
			iValue = 0;

		sb1.setValue(iValue);
		sb2.setValue(iValue);
		}

    /*****************************************************************************
    * UTIL METHODS                                                               *
    ******************************************************************************/

    /**
     * Function to validate the data on the screen Fields
     * @return boolean - true if validation success else false
     */
    private boolean isValidateScreenData()
        {
        // Counts the "*Group Average" choices. comp remembers the selector at which the count
        // first went above 1, so the view can scroll to the extra choice.
        int iCount = 0;
		Component comp = null;
        // For example, with Category Name and Currency both set to average, the count reaches 2 at
        // the currency check and comp becomes lstHQCurrency.
        if(lstHQCategoryName.getSelectedIndex() == 9)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQCategoryName : comp;

        if(lstHQAccountNo.getSelectedIndex() == 9)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQAccountNo : comp;

        if(lstHQTransType.getSelectedIndex() == 5)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQTransType : comp;

        if(lstHQCurrency.getSelectedIndex() == 5)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQCurrency : comp;

        if(lstHQAccountType.getSelectedIndex() == 9)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQAccountType : comp;
        
        if(lstHQOwnerName.getSelectedIndex() == 9)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQOwnerName : comp;
        
        if(lstHQInstituteName.getSelectedIndex() == 9)
            iCount++;
        comp = (iCount > 1 && comp == null) ? lstHQInstituteName : comp;
        
        // Any average needs group-by enabled; otherwise message 4064 is shown and focus moves to
        // the checkbox.
        if(iCount > 0 && !cbEnableGroupBy.isSelected())
            {
            String[] sParams = {"*Group Average", "Enable Group By"};
            MessageBox.showMessage(this, 4064, sParams);
            cbEnableGroupBy.requestFocus();
            return false;
            }
        
        // Only one average is allowed; scroll to the component holding the second one
        if(iCount > 1)
            {
            // More than one average is rejected with message 4046, after scrolling to the extra
            // choice.
            resetScrollBarView(comp);
			String[] sParams = {"*Group Average"};
			MessageBox.showMessage(this, 4046, sParams);
            return false;
            }
        
        //Category name
		String text = txtHCategoryName.getText().trim();
        // The trimmed text is written back, so the query later uses exactly the text that was
        // validated.
        txtHCategoryName.setText(text);
        // Averaging a column needs two things: grouping by Payment Date at a monthly or yearly
        // level (operator index 1 or above), and grouping by the averaged column itself.
        if(lstHQCategoryName.getSelectedIndex() == 9)
            {
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Payment Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBCategoryName.isSelected())
                {
				resetScrollBarView(cbHGBCategoryName);
				String[] sParams = {"*Group Average", "Category Name"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBCategoryName.requestFocus();
                return false;
                }
            }
        else if(lstHQCategoryName.getSelectedIndex() > 4 && text.length() == 0)
            {
			// String operators above index 4 need text; at index 4 or below, an empty value is
			// allowed.
			resetScrollBarView(txtHCategoryName);
			String[] sParams = {"Category Name"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHCategoryName.requestFocus();
            return false;
            }

        //Policy #
		text = txtHAccountNo.getText().trim();
        txtHAccountNo.setText(text);
        if(lstHQAccountNo.getSelectedIndex() == 9)
            {
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Payment Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBAccountNo.isSelected())
                {
				resetScrollBarView(cbHGBAccountNo);
				String[] sParams = {"*Group Average", "Policy #"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBAccountNo.requestFocus();
                return false;
                }
            }
        else if(lstHQAccountNo.getSelectedIndex() > 4 && text.length() == 0)
            {
			resetScrollBarView(txtHAccountNo);
			String[] sParams = {"Policy #"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHAccountNo.requestFocus();
            return false;
            }
        
        //Transaction Amount
        if(lstHQTransAmount.getSelectedIndex() > 2 && txtHTransAmount.getText().length() == 0)
            {
			// Numeric operators above index 2 need a typed number, because getFilterQuery reads
			// the field only for those indexes.
			resetScrollBarView(txtHTransAmount);
			String[] sParams = {"Payment Amount"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHTransAmount.requestFocus();
            return false;
            }
        
        //Transaction type
        if(lstHQTransType.getSelectedIndex() == 5)
            {
            // Payment type averaging follows the same two rules as the string columns.
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Payment Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBTransType.isSelected())
                {
				resetScrollBarView(cbHGBTransType);
				String[] sParams = {"*Group Average", "Payment Type"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBTransType.requestFocus();
                return false;
                }
            }
        else if(lstHQTransType.getSelectedIndex() > 2 && lstHTransType.getSelectedIndex() <= 0)
            {
			// Choice operators above index 2 need a real selection in the value combo; index 0 is
			// blank and -1 means nothing is chosen.
			resetScrollBarView(lstHTransType);
			String[] sParams = {"Payment Type"};
			MessageBox.showMessage(this, 4006, sParams);
            lstHTransType.requestFocus();
            return false;
            }
        
        //Current Amount
        if(lstHQCurrentAmt.getSelectedIndex() > 2 && txtHCurrentAmt.getText().length() == 0)
            {
			resetScrollBarView(txtHCurrentAmt);
			String[] sParams = {"Principle Amount"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHCurrentAmt.requestFocus();
            return false;
            }
        
        //Cycle Amount
        if(lstHQCycleAmt.getSelectedIndex() > 2 && txtHCycleAmt.getText().length() == 0)
            {
			resetScrollBarView(txtHCycleAmt);
			String[] sParams = {"Cycle Amount"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHCycleAmt.requestFocus();
            return false;
            }
        //Maturity Amount
        if(lstHQMaturityAmt.getSelectedIndex() > 2 && txtHMaturityAmt.getText().length() == 0)
            {
			resetScrollBarView(txtHMaturityAmt);
			String[] sParams = {"Maturity Amount"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHMaturityAmt.requestFocus();
            return false;
            }
        //Interest Amount
        if(lstHQInterestAmt.getSelectedIndex() > 2 && txtHInterestAmt.getText().length() == 0)
            {
			resetScrollBarView(txtHInterestAmt);
			String[] sParams = {"Interest Amount"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHInterestAmt.requestFocus();
            return false;
            }
        //Interest Rate
        if(lstHQInterestRate.getSelectedIndex() > 2 && txtHInterestRate.getText().length() == 0)
            {
			resetScrollBarView(txtHInterestRate);
			String[] sParams = {"Interest Rate"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHInterestRate.requestFocus();
            return false;
            }
        
        //Currency
        if(lstHQCurrency.getSelectedIndex() == 5)
            {
            // Currency averaging follows the same two rules.
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Trans. Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBCurrency.isSelected())
                {
				resetScrollBarView(cbHGBCurrency);
				String[] sParams ={"*Group Average", "Currency"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBCurrency.requestFocus();
                return false;
                }
            }
        else if(lstHQCurrency.getSelectedIndex() > 2 && lstHCurrency.getSelectedIndex() <= 0)
            {
			// Moves the view to the currency value combo before reporting that it is empty.
			resetScrollBarView(lstHCurrency);
			String[] sParams = {"Currency"};
			MessageBox.showMessage(this, 4006, sParams);
            lstHCurrency.requestFocus();
            return false;
            }

        // Account Type 
		text = txtHAccountType.getText().trim();
        txtHAccountType.setText(text);
        if(lstHQAccountType.getSelectedIndex() == 9)
            {
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Payment Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBAccountType.isSelected())
                {
				resetScrollBarView(cbHGBAccountType);
				String[] sParams = {"*Group Average", "Policy Type"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBAccountType.requestFocus();
                return false;
                }
            }
        else if(lstHQAccountType.getSelectedIndex() > 4 && text.length() == 0)
            {
			resetScrollBarView(txtHAccountType);
			String[] sParams = {"Policy Type"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHAccountType.requestFocus();
            return false;
            }

        // Owner Name
		text = txtHOwnerName.getText().trim();
        txtHOwnerName.setText(text);
        if(lstHQOwnerName.getSelectedIndex() == 9)
            {
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Payment Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBOwnerName.isSelected())
                {
				resetScrollBarView(cbHGBOwnerName);
				String[] sParams = {"*Group Average", "Owner Name"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBOwnerName.requestFocus();
                return false;
                }
            }
        else if(lstHQOwnerName.getSelectedIndex() > 4 && text.length() == 0)
            {
			resetScrollBarView(txtHOwnerName);
			String[] sParams = {"Owner Name"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHOwnerName.requestFocus();
            return false;
            }
        
        // Institute Name
		text = txtHInstituteName.getText().trim();
        txtHInstituteName.setText(text);
        if(lstHQInstituteName.getSelectedIndex() == 9)
            {
            if(!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1)
                {
				resetScrollBarView(lstHQTransDate);
				String[] sParams = {"*Group Average", "Payment Date"};
				MessageBox.showMessage(this, 4045, sParams);
                if(!cbHGBTransDate.isSelected())
                    cbHGBTransDate.requestFocus();
                else
                    lstHQTransDate.requestFocus();
                return false;
                }
            
            if(!cbHGBInstituteName.isSelected())
                {
				resetScrollBarView(cbHGBInstituteName);
				String[] sParams = {"*Group Average", "Institute Name"};
				MessageBox.showMessage(this, 4047, sParams);
                cbHGBInstituteName.requestFocus();
                return false;
                }
            }
        else if(lstHQInstituteName.getSelectedIndex() > 4 && text.length() == 0)
            {
			resetScrollBarView(txtHInstituteName);
			String[] sParams = {"Institute Name"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHInstituteName.requestFocus();
            return false;
            }
        
        // Payment Desc
		text = txtHTransDesc.getText().trim();
        txtHTransDesc.setText(text);
        // The description has no average choice, only the rule that operators above index 4 need
        // text.
        if(lstHQTransDesc.getSelectedIndex() > 4 && txtHTransDesc.getText().trim().length() == 0)
            {
			resetScrollBarView(txtHTransDesc);
			String[] sParams = {"Payment Description"};
			MessageBox.showMessage(this, 4005, sParams);
            txtHTransDesc.setText("");
            txtHTransDesc.requestFocus();
            return false;
            }
            
        // All checks passed.
        return true;
        }

    /**
     * Function to get the group by query
     * @param  isAverageOn isAverageOn
     * @return String
     */
    private String getGroupByQuery(boolean isAverageOn)
        {
        // Group-by off gives "", which makes doActionForSearch use the ungrouped select.
        if(!cbEnableGroupBy.isSelected())
            return "";
        
        StringBuffer query = new StringBuffer(200);
        String dateQuery = getGBDateQuery();
        
        // In an average search the date is not grouped, because the select takes the MAX and MIN
        // dates across each group.
        if(!isAverageOn && dateQuery.length() > 0)
            query.append(dateQuery).append(", ");

        if(cbHGBCategoryName.isSelected())
            query.append("A.CATEGORY_NAME, ");

        if(cbHGBAccountNo.isSelected())
            query.append("B.POLICY_NO, ");

        if(cbHGBTransType.isSelected())
            query.append("C.PAYMENT_TYPE_ID, ");

        if(cbHGBCurrency.isSelected())
            query.append("A.CURRENCY_ID, ");

        if(cbHGBAccountType.isSelected())
            query.append("B.POLICY_TYPE, ");

        if(cbHGBOwnerName.isSelected())
            query.append("B.OWNER_NAME, ");

        if(cbHGBInstituteName.isSelected())
            query.append("B.INSTITUTE_NAME, ");

        if(cbHGBTransDesc.isSelected())
            query.append("C.PAYMENT_DESC, ");

        // The trailing ", " is removed. Grouping by Category Name and Policy # gives " GROUP BY
        // A.CATEGORY_NAME, B.POLICY_NO"; with nothing ticked the result is "".
        int iLen = query.length();
        if(iLen > 0)
            {
            query.delete(iLen - 2, iLen);
            return new StringBuffer(" GROUP BY ").append(query.toString()).toString();
            }
        return "";
        }

    /**
     * Function to get the group by text shown to the user
     * @param  isAverageOn isAverageOn
     * @return String
     */
    private String getUserGroupByQuery(boolean isAverageOn)
        {
        // Mirrors getGroupByQuery, using display names for the report instead of column names.
        if(!cbEnableGroupBy.isSelected())
            return "";
        
        StringBuffer query = new StringBuffer(200);
        String dateQuery = getUserGBDateQuery();
        
        if(!isAverageOn && dateQuery.length() > 0)
            query.append(dateQuery).append(", ");

        if(cbHGBCategoryName.isSelected())
            query.append("Category Name, ");

        if(cbHGBAccountNo.isSelected())
            query.append("Policy #, ");

        if(cbHGBTransType.isSelected())
            query.append("Payment Type, ");

        if(cbHGBCurrency.isSelected())
            query.append("Currency, ");

        if(cbHGBAccountType.isSelected())
            query.append("Policy Type, ");

        if(cbHGBOwnerName.isSelected())
            query.append("Owner Name, ");

        if(cbHGBInstituteName.isSelected())
            query.append("Institute Name, ");

        if(cbHGBTransDesc.isSelected())
            query.append("Payment Description, ");

        int iLen = query.length();
        if(iLen > 0)
            {
            query.delete(iLen - 2, iLen);
            return new StringBuffer(" Group By ").append(query.toString()).toString();
            }
        return "";
        }

    /**
     * Function to get the select query
     * @param isAverageOn isAverageOn
     * @return String
     */
    private String getSelectQuery(boolean isAverageOn)
        {
        // Called only when getGroupByQuery returned text, so the columns here match that GROUP BY
        // list.
        StringBuffer query = new StringBuffer(200);
        query.append("SELECT ");
        String dateQuery = getGBDateQuery();
        // An average search selects the MAX and MIN dates used for the divisor. Otherwise the date
        // grouping expression is named PAYMENT_DATE so the result bean reads it as the date.
        if(isAverageOn)
    		query.append("MAX(C.PAYMENT_DATE) AS MAX_TRANS_DATE, MIN(C.PAYMENT_DATE) AS MIN_TRANS_DATE, ");
        else if(dateQuery.length() > 0)
            query.append(dateQuery).append(" AS PAYMENT_DATE, ");

        // SUM is always selected, so there is always a trailing ", " to remove at the end.
        query.append("SUM(C.PAYMENT_AMOUNT) AS PAYMENT_AMOUNT, ");
        if(cbHGBCategoryName.isSelected())
            query.append("A.CATEGORY_NAME, ");

        if(cbHGBAccountNo.isSelected())
            query.append("B.POLICY_NO, ");

        if(cbHGBTransType.isSelected())
            query.append("C.PAYMENT_TYPE_ID, ");

        if(cbHGBCurrency.isSelected())
            query.append("A.CURRENCY_ID, ");

        if(cbHGBAccountType.isSelected())
            query.append("B.POLICY_TYPE, ");

        if(cbHGBOwnerName.isSelected())
            query.append("B.OWNER_NAME, ");

        if(cbHGBInstituteName.isSelected())
            query.append("B.INSTITUTE_NAME, ");

        if(cbHGBTransDesc.isSelected())
            query.append("C.PAYMENT_DESC, ");

        int iLen = query.length();
        return query.delete(iLen - 2, iLen).toString(); 
        }

    /**
     * Function to get the filter query
     * @return String
     */
    private String getFilterQuery()
        {
        StringBuffer query = new StringBuffer(200);
		// Starts with " AND " so that one final strip of five characters covers both cases. No
		// conditions gives "", and two conditions give " AND cond1 AND cond2".
		query.append(" AND ");
        // Each helper builds a condition from the operator and value; an empty result adds
        // nothing.
        String sQuery = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText().trim(), "A.CATEGORY_NAME");
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        sQuery = FAUtil.getStringQuery(lstHQAccountNo, txtHAccountNo.getText().trim(), "B.POLICY_NO");
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        Double dValue = null;
        // The number is read only for operators above index 2; otherwise null is passed.
        if(lstHQTransAmount.getSelectedIndex() > 2)
			dValue = new Double(txtHTransAmount.getDouble());

        sQuery = FAUtil.getNumberQuery(lstHQTransAmount, dValue, "C.PAYMENT_AMOUNT"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        // The chosen type name is turned back into its id, because the column holds ids.
        Integer iValue = getTransactionTypeId((String)lstHTransType.getSelectedItem());
        sQuery = FAUtil.getChoiceQuery(lstHQTransType, iValue, "C.PAYMENT_TYPE_ID"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        dValue = null;
        if(lstHQCycleAmt.getSelectedIndex() > 2)
			dValue = new Double(txtHCycleAmt.getDouble());

        sQuery = FAUtil.getNumberQuery(lstHQCycleAmt, dValue, "B.CYCLE_AMOUNT"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        dValue = null;
        if(lstHQCurrentAmt.getSelectedIndex() > 2)
			dValue = new Double(txtHCurrentAmt.getDouble());

        sQuery = FAUtil.getNumberQuery(lstHQCurrentAmt, dValue, "B.START_AMOUNT"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        dValue = null;
        if(lstHQMaturityAmt.getSelectedIndex() > 2)
			dValue = new Double(txtHMaturityAmt.getDouble());

        sQuery = FAUtil.getNumberQuery(lstHQMaturityAmt, dValue, "B.END_AMOUNT"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        dValue = null;
        if(lstHQInterestAmt.getSelectedIndex() > 2)
			dValue = new Double(txtHInterestAmt.getDouble());

        sQuery = FAUtil.getNumberQuery(lstHQInterestAmt, dValue, "B.INTEREST_AMOUNT"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        dValue = null;
        if(lstHQInterestRate.getSelectedIndex() > 2)
			dValue = new Double(txtHInterestRate.getDouble());

        sQuery = FAUtil.getNumberQuery(lstHQInterestRate, dValue, "B.INTEREST_RATE"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        // The currency option text is turned back into its id through currencyMap.
        iValue = getCurrencyId((String)lstHCurrency.getSelectedItem());
        sQuery = FAUtil.getChoiceQuery(lstHQCurrency, iValue, "A.CURRENCY_ID"); 
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");
        
        sQuery = FAUtil.getStringQuery(lstHQAccountType, txtHAccountType.getText().trim(), "B.POLICY_TYPE");
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        sQuery = FAUtil.getStringQuery(lstHQOwnerName, txtHOwnerName.getText().trim(), "B.OWNER_NAME");
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        sQuery = FAUtil.getStringQuery(lstHQInstituteName, txtHInstituteName.getText().trim(), "B.INSTITUTE_NAME");
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");

        sQuery = FAUtil.getStringQuery(lstHQTransDesc, txtHTransDesc.getText().trim(), "C.PAYMENT_DESC");
        if(sQuery.length() > 0)
            query.append(sQuery).append(" AND ");
         
        int iLen = query.length();
        return query.delete(iLen - 5, iLen).toString();
        }

    /**
     * Function to get the user filter query
     * @return String
     */
    private String getUserFilterQuery()
        {
        // Each condition is prefixed with " And ". The first five characters are then removed, so
        // " And A = x And B > 1" becomes "A = x And B > 1". StringBuffer.delete limits the end to
        // the length, so an empty buffer stays "".
        StringBuffer query = new StringBuffer(200);
        String sQuery = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText().trim(), "Category Name");
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        sQuery = FAUtil.getStringQuery(lstHQAccountNo, txtHAccountNo.getText().trim(), "Policy #");
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        Double dValue = lstHQTransAmount.getSelectedIndex() <= 2 ?
						null : new Double(txtHTransAmount.getDouble());

        String doubleQuery = FAUtil.getNumberQuery(lstHQTransAmount, dValue, "Payment Amount"); 
        if(doubleQuery.length() > 0)
            query.append(" And ").append(doubleQuery);

		// The readable version shows the quoted type name instead of the id.
		String sValue = lstHQTransType.getSelectedIndex() <= 2 ?
				null : new StringBuffer("'").append(lstHTransType.getSelectedItem()).append("'").toString();
        sQuery = FAUtil.getChoiceQuery(lstHQTransType, sValue, "Payment Type"); 
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        dValue = lstHQCycleAmt.getSelectedIndex() <= 2 ?
				null : new Double(txtHCycleAmt.getDouble());

        doubleQuery = FAUtil.getNumberQuery(lstHQCycleAmt, dValue, "Cycle Amount"); 
        if(doubleQuery.length() > 0)
            query.append(" And ").append(doubleQuery);

        dValue = lstHQCurrentAmt.getSelectedIndex() <= 2 ?
				null : new Double(txtHCurrentAmt.getDouble());

        doubleQuery = FAUtil.getNumberQuery(lstHQCurrentAmt, dValue, "Principle Amount"); 
        if(doubleQuery.length() > 0)
            query.append(" And ").append(doubleQuery);

        dValue = lstHQMaturityAmt.getSelectedIndex() <= 2 ?
				null : new Double(txtHMaturityAmt.getDouble());

        doubleQuery = FAUtil.getNumberQuery(lstHQMaturityAmt, dValue, "Maturity Amount"); 
        if(doubleQuery.length() > 0)
            query.append(" And ").append(doubleQuery);

        dValue = lstHQInterestAmt.getSelectedIndex() <= 2 ?
				null : new Double(txtHInterestAmt.getDouble());

        doubleQuery = FAUtil.getNumberQuery(lstHQInterestAmt, dValue, "Interest Amount"); 
        if(doubleQuery.length() > 0)
            query.append(" And ").append(doubleQuery);

        dValue = lstHQInterestRate.getSelectedIndex() <= 2 ?
				null : new Double(txtHInterestRate.getDouble());

        doubleQuery = FAUtil.getNumberQuery(lstHQInterestRate, dValue, "Interest Rate"); 
        if(doubleQuery.length() > 0)
            query.append(" And ").append(doubleQuery);

        // The currency is shown as its quoted option text.
        sValue = lstHQCurrency.getSelectedIndex() <= 2 ?
				null : new StringBuffer("'").append(lstHCurrency.getSelectedItem()).append("'").toString();
        sQuery = FAUtil.getChoiceQuery(lstHQCurrency, sValue, "Currency"); 
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        sQuery = FAUtil.getStringQuery(lstHQAccountType, txtHAccountType.getText(), "Policy Type");
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        sQuery = FAUtil.getStringQuery(lstHQOwnerName, txtHOwnerName.getText(), "Owner Name");
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        sQuery = FAUtil.getStringQuery(lstHQInstituteName, txtHInstituteName.getText(), "Institute Name");
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        sQuery = FAUtil.getStringQuery(lstHQTransDesc, txtHTransDesc.getText(), "Payment Description");
        if(sQuery.length() > 0)
            query.append(" And ").append(sQuery);

        return query.delete(0, 5).toString();
        }

    /**
     * Function to get the master panel query
     * @return String
     * @exception FAException
     */
    private String getMasterPanelQuery()
        throws FAException
        {
        StringBuffer query = new StringBuffer(200);
		// Uses the same leading " AND " and final five-character strip as getFilterQuery.
		query.append(" AND ");
        if(lstCategoryName.getSelectedIndex() > 0)
            {
            String sCategoryName = (String)lstCategoryName.getSelectedItem();
            // The category id is looked up in vCategoryList by the selected name.
            query.append(" A.CATEGORY_ID = ").append(getCategoryId(sCategoryName)).append(" AND ");
            }
        
        if(lstAccountNo.getSelectedIndex() > 0)
            {
            String sAccountNo = (String)lstAccountNo.getSelectedItem();
            // The policy id is looked up in vAccountList, which belongs to the selected category.
            query.append(" B.POLICY_ID = ").append(getPolicyId(sAccountNo)).append(" AND ");
            }
            
        Date startDate = txtStartDate.getDate();
        if(startDate != null)
            {
            // Each bound is wrapped in parentheses so that the optional "IS NULL" alternative
            // applies only to that bound.
            query.append("( C.PAYMENT_DATE >= ").append(FAUtil.formatToDBDate(startDate));

            if(cbIncludeBlankDate.isSelected())
                query.append("OR C.PAYMENT_DATE IS NULL ");

            query.append(") AND ");
            }

        Date endDate = txtEndDate.getDate();
        if(endDate != null)
            {
            query.append("( C.PAYMENT_DATE <= ").append(FAUtil.formatToDBDate(endDate));

            if(cbIncludeBlankDate.isSelected())
                query.append("OR C.PAYMENT_DATE IS NULL ");

            query.append(") AND ");
            }

        int iLen = query.length();
        return query.delete(iLen - 5, iLen).toString();
        }

    /**
     * Function to get the group by date query
     * @return String
     */
    private String getGBDateQuery()
        {
        // Without the Payment Date group-by, the date is neither grouped nor selected.
        if(!cbHGBTransDate.isSelected())
            return "";

        int index = lstHQTransDate.getSelectedIndex();
        // Index 0, or no selection, groups by the exact payment date.
        if(index < 1)
            return "C.PAYMENT_DATE";

        // The expressions differ in syntax between Oracle and the other database this code
        // supports.
        boolean bOracle = FAConfig.isOracle();
        if(index == 1)
            {
            if(bOracle)
                {
                // Any payment date becomes the first day of its month, so all payments in that
                // month form one group. A payment on the 17th of a month groups with one on the
                // 2nd.
                return "TO_DATE('01-'||TO_CHAR(C.PAYMENT_DATE,'Mon-yyyy'), 'dd-Mon-yyyy')";
                }
            else
                {
                return "CDate('01-'&FORMAT(C.PAYMENT_DATE,'mmm-yyyy'))";
                }
            }
        else if(index == 2)
            {
            if(bOracle)
                {
                // Any payment date becomes the first of January of its year, which groups payments
                // by year.
                return "TO_DATE('01-Jan-'||TO_CHAR(C.PAYMENT_DATE,'yyyy'), 'dd-Mon-yyyy')";
                }
            else
                {
                return "CDate('01-Jan-'&FORMAT(C.PAYMENT_DATE,'yyyy'))";
                }
            }
        return "";
        }

    /**
     * Function to get the user group by date query
     * @return String
     */
    private String getUserGBDateQuery()
        {
        // Mirrors getGBDateQuery, returning the label the report shows.
        if(!cbHGBTransDate.isSelected())
            return "";

        int index = lstHQTransDate.getSelectedIndex();
        if(index < 1)
            return "Payment Date";
        else if(index == 1)
            return "Payment Month";
        else if(index == 2)
            return "Payment Year";
            
        return "";
        }

    /**
     * Function to get the transaction Type id for transaction type
	 * @param sTransType
     * @return Integer
     */
    private Integer getTransactionTypeId(String sTransType)
        {
        // A blank or null selection means no type was chosen, so there is no id.
        if(FAUtil.isBlankOrNull(sTransType))
            return null;

		TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_PA_TR_TYPE);

		Set setList = tmList.keySet();
		Iterator itList = setList.iterator();
		Object key = null;
		Object value = null;

		while(itList.hasNext())
			{
			key = itList.next();
			value = tmList.get(key);
			// Returns the key of the first entry whose text matches, converted with getCInt; null
			// when there is no match.
			if(value.equals(sTransType))
				return FAUtil.getCInt(key, null);
        	}
        
        return null;
        }

    /**
     * Function to get the currency id based on the currency option text   
     * @param sCurrencyType
     * @return Integer
     */
    private Integer getCurrencyId(String sCurrencyType)
        {
        // A blank or null selection means no currency was chosen, so there is no id.
        if(FAUtil.isBlankOrNull(sCurrencyType))
            return null;

   	    Set setList = currencyMap.keySet();
		Iterator itList = setList.iterator();
		Object key = null;

		while(itList.hasNext())
			{
			key = itList.next();
			CurrencyBean currencyBean = (CurrencyBean)currencyMap.get(key);
			String sCurrency = currencyBean.getOptionText();
			// The first currency whose option text matches gives its map key as the id.
			if(sCurrencyType.equals(sCurrency))
				return FAUtil.getCInt(key, null);
        	}
        
        return null;
        }
    
    /**
     * Function to get the category id from Category bean for category name
     * @param sCategoryName
     * @return Integer
     */
    private Integer getCategoryId(String sCategoryName)
        {
        // Scans vCategoryList for the first bean with this exact name; null if none is found.
        if(sCategoryName == null)
            return null;
        
        for(int i=0; i<vCategoryList.size(); i++)
            {
			PACategoryBean categoryBean = (PACategoryBean)vCategoryList.get(i);
            if(sCategoryName.equals(categoryBean.getCategoryName()))
                return categoryBean.getCategoryId();
            }
        return null;
        }
    
    /**
     * Function to get the currency value for category name
     * @param sCategoryName
     * @return String
     */
    private String getCurrency(String sCategoryName)
        {
        // Uses the same name scan as getCategoryId and returns "Not Known" when no bean matches.
        if(sCategoryName == null)
            return "Not Known";
        
        for(int i=0; i<vCategoryList.size(); i++)
            {
			PACategoryBean categoryBean = (PACategoryBean)vCategoryList.get(i);
            if(sCategoryName.equals(categoryBean.getCategoryName()))
                return categoryBean.getCurrency();
            }
        return "Not Known";
        }

    /**
     * Function to get the Policy id from Policy bean for account No
     * @param sAccountNo
     * @return Integer
     */
    private Integer getPolicyId(String sAccountNo)
        {
        // Scans vAccountList for the first policy number that matches exactly; null if none is
        // found.
        if(sAccountNo == null)
            return null;
        
        for(int i=0; i<vAccountList.size(); i++)
            {
			PAMasterBean masterBean = (PAMasterBean)vAccountList.get(i);
            if(sAccountNo.equals(masterBean.getPolicyNo()))
                return masterBean.getPolicyId();
            }
        return null;
        }

    /**
     * Function to enable the group by details based on the group by check box selected or not 
     * @param enable boolean
     */
    private void enableGroupBy(boolean enable)
        {
        // The payment date operator combo is switched with group-by because it chooses the
        // grouping level. The amount and status boxes are left disabled.
        btnClearGroupBy.setEnabled(enable);
        cbHGBCategoryName.setEnabled(enable);
        cbHGBAccountNo.setEnabled(enable);
        cbHGBTransType.setEnabled(enable);
        lstHQTransDate.setEnabled(enable);
        cbHGBTransDate.setEnabled(enable);
        cbHGBCurrency.setEnabled(enable);
        cbHGBAccountType.setEnabled(enable);
        cbHGBOwnerName.setEnabled(enable);
        cbHGBInstituteName.setEnabled(enable);
        cbHGBTransDesc.setEnabled(enable);
        }

    /**
     * Function to clear all the group by 
     */
    private void clearAllGroupBy()
        {
        // Also sets the date grouping back to index 0, so no monthly or yearly setting is left
        // over.
        cbHGBCategoryName.setSelected(false);
        cbHGBAccountNo.setSelected(false);
        cbHGBTransType.setSelected(false);
        cbHGBTransDate.setSelected(false);
        lstHQTransDate.setSelectedIndex(0);
        cbHGBCurrency.setSelected(false);
        cbHGBAccountType.setSelected(false);
        cbHGBOwnerName.setSelected(false);
        cbHGBInstituteName.setSelected(false);
        cbHGBTransDesc.setSelected(false);
        }
    
    /**
     * Function to set the initial values of the master panel fields
     */
    private void resetMasterScreen()
        {
        // The range covers the current month. For a 30-day month, the start is the 1st and the end
        // is the 1st of the next month minus one day, the 30th.
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DATE, 1);

        Calendar endDate = (Calendar)startDate.clone();
        endDate.add(Calendar.MONTH, 1);
        endDate.add(Calendar.DATE, -1);
        
        txtStartDate.setCalendar(startDate);
        txtEndDate.setCalendar(endDate);
        txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
        
        cbIncludeBlankDate.setSelected(false);
        // The active-only default comes from FAConfig, not from the last search.
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        // Selects "ALL" and empties the account list to match.
        lstCategoryName.setSelectedIndex(0);
        resetAccountNoCombo();
        }

    /**
     * Function to reset the Account number to the initial value 
     */
    private void resetAccountNoCombo()
        {
        // "ALL" is always index 0, and the code treats index 0 as no policy filter.
        lstAccountNo.removeAllItems();
        lstAccountNo.addItem("ALL");
        lstAccountNo.setSelectedIndex(0);
        }

    /**
     * Function to clear the details screen data
     */
    private void clearDetailsScreen()
        {
        // Turns group-by off, clears every filter and empties the results.
        cbEnableGroupBy.setSelected(false);
        btnClearGroupBy.setEnabled(false);
        enableGroupBy(false);
        doActionForClearFilter();
        table.clearSelection();
        sorter.removeAllRows();
		}

    /**
     * Function to close or dispose the screen 
     */
    public void closeWindow()
		{
        // Dispose the frame
        GUIManager.closeFrmPADetailsSearch();
        // Releases the frame after GUIManager.closeFrmPADetailsSearch has been called.
        dispose();
		}

	}
