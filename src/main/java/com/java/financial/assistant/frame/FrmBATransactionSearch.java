/*
 * Runs a search over bank-account transactions and shows the results in a sortable table that ends
 * with a totals row. The master panel narrows the search by category, account and date range. A
 * three-row strip above the table holds, for each column, a group-by box, an operator list and a
 * value. A search turns these into one SQL statement over three joined tables, validating first.
 * The strip's controls sit in arrays indexed like the table's model columns, so header moves and
 * resizes relay them out. Double-click opens a row's details, Save To File writes a text report,
 * and refresh callbacks reload the lists when account or currency data change.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BACategoryBean;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.BADetailsSearchBean;
import com.java.financial.assistant.bean.CurrencyBean;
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
 * Handles action and item events for its own controls and mouse releases on the table header. All
 * screen state lives in the fields below, and the table model is reached through the sorter field.
 */
public class FrmBATransactionSearch extends BaseJFrame implements IFACommon, ITableHeaderPanel {

  /**
   * Screen id used for the window title, for TableLayoutPopup and as a parameter of the message
   * shown when account data change.
   */
  private static final Integer screenId = ScreenDetails.BA_SRCH;

  private JNote lblNote = new JNote("Note : Double click on a row to open the record for update.");

  private JLabel lblCategoryName = new JLabel("Category Name :");
  /**
   * Master-panel category list: "ALL" at index 0, then active categories in name order, so list
   * index i+1 matches vCategoryList entry i.
   */
  private JComboBoxField lstCategoryName = new JComboBoxField();
  private JLabel lblAccountNo = new JLabel("Account # :");
  /**
   * Accounts of the selected category with "ALL" at index 0; rebuilt by loadAccountNumbers on each
   * real category change.
   */
  private JComboBoxField lstAccountNo = new JComboBoxField();
  private JLabel lblDuration = new JLabel("Duration : ");
  /**
   * Read-only text holding FAUtil.getDurationText for the two dates; recomputed after every
   * calendar pick and on reset.
   */
  private JStringTextField txtDuration = new JStringTextField(50);
  private JLabel lblStartDate = new JLabel("Start Date : ");
  /**
   * Not editable; the date changes only through the calendar dialog, the clear button or
   * resetMasterScreen.
   */
  private JDateTextField txtStartDate = new JDateTextField(13);
  private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Start Date");
  private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Start Date");
  private JLabel lblEndDate = new JLabel("End Date : ");
  private JDateTextField txtEndDate = new JDateTextField(13);
  private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change End Date");
  private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear End Date");
  private JLabel lblCurrency = new JLabel("Currency :");
  /**
   * Shows the selected category's currency, or "Not Known" when getCurrency finds no matching
   * category, as for "ALL".
   */
  private JLabel lblCurrencyValue = new JLabel("Not Known");
  /**
   * When ticked, each date bound built by getMasterPanelQuery also admits rows whose payment date
   * is null.
   */
  private JCheckBox cbIncludeBlankDate = new JCheckBox("Include Blank Date");
  /**
   * Adds active-flag conditions on both the category and account tables to the WHERE clause; its
   * default comes from FAConfig.isActiveRecOnly.
   */
  private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
  //---------------------------------------------------------------------------------------------
  
  private JCheckBox cbEnableGroupBy = new JCheckBox("Enable Group By");
  /**
   * Unticks every groupable box and resets the date period list to blank through clearAllGroupBy;
   * enabled only while group by is on.
   */
  private JButton btnClearGroupBy = new JButton("Clear All Group By");
  /**
   * First row of the filter strip, one group-by box per column. The five numeric boxes and the
   * status box are disabled in the constructor, and enableGroupBy never turns them on, so those
   * columns are never grouped.
   */
  private JCheckBox cbHGBCategoryName = new JCheckBox("Category Name");
  private JCheckBox cbHGBAccountNo = new JCheckBox("Account #");
  private JCheckBox cbHGBTransAmount = new JCheckBox("Trans. Amount");
  private JCheckBox cbHGBTransType = new JCheckBox("Trans. Type");
  private JCheckBox cbHGBTransDate = new JCheckBox("Trans. Date");
  private JCheckBox cbHGBCurrentAmt = new JCheckBox("Current Amount");
  private JCheckBox cbHGBMaturityAmt = new JCheckBox("Maturity Amount");
  private JCheckBox cbHGBInterestAmt = new JCheckBox("Interest Amount");
  private JCheckBox cbHGBInterestRate = new JCheckBox("Interest Rate");
  private JCheckBox cbHGBCurrency = new JCheckBox("Currency");
  private JCheckBox cbHGBAccountType = new JCheckBox("Account Type");
  private JCheckBox cbHGBOwnerName = new JCheckBox("Owner Name");
  private JCheckBox cbHGBInstituteName = new JCheckBox("Institute Name");
  private JCheckBox cbHGBTransDesc = new JCheckBox("Transaction Description");
  private JCheckBox cbHGBStatus = new JCheckBox("Status");
  //---------------------------------------------------------------------------------------------

  private JComboBoxField lstHQCategoryName = new JComboBoxField();
  /**
   * Third-row value fields pair with the operator list of the same column. Validation requires
   * text once a string operator's index passes 4, or a number or choice operator's index passes 2.
   */
  private JStringTextField txtHCategoryName = new JStringTextField(80);
  private JComboBoxField lstHQAccountNo = new JComboBoxField();
  private JStringTextField txtHAccountNo = new JStringTextField(80);
  private JComboBoxField lstHQTransAmount = new JComboBoxField();
  /**
   * Amount value fields are read with getDouble only when their operator index is above 2;
   * otherwise the filter gets null.
   */
  private JNumberTextField txtHTransAmount = new JNumberTextField(8, 3);
  private JComboBoxField lstHQTransType = new JComboBoxField();
  /**
   * Value list of transaction type descriptions; getTransactionTypeId maps the chosen text back to
   * its id for the SQL filter.
   */
  private JComboBoxField lstHTransType = new JComboBoxField();
  private JComboBoxField lstHQTransDate = new JComboBoxField();
  /**
   * Disabled; it only fills the Trans. Date slot of the value row, and no filter builder reads it.
   */
  private JStringTextField txtHTransDate = new JStringTextField(12);
  private JComboBoxField lstHQCurrentAmt = new JComboBoxField();
  private JNumberTextField txtHCurrentAmt = new JNumberTextField(9, 3);
  private JComboBoxField lstHQMaturityAmt = new JComboBoxField();
  private JNumberTextField txtHMaturityAmt = new JNumberTextField(9, 3);
  private JComboBoxField lstHQInterestAmt = new JComboBoxField();
  private JNumberTextField txtHInterestAmt = new JNumberTextField(9, 3);
  private JComboBoxField lstHQInterestRate = new JComboBoxField();
  private JNumberTextField txtHInterestRate = new JNumberTextField(3, 2);
  private JComboBoxField lstHQCurrency = new JComboBoxField();
  /**
   * Currency value list filled with each CurrencyBean's option text; getCurrencyId maps the choice
   * back to its id.
   */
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
   * Status slot of the value row. It and lstHQStatus are disabled, and neither filter builder
   * reads them.
   */
  private JStringTextField txtHStatus = new JStringTextField(10);
  
  /**
   * Save dialog for the text report, limited by CustomFileFilter to .txt files.
   */
  private JFileChooser fileChooser = new JFileChooser();

  /**
   * Sum of colWidth and the filter panel's width, kept in step by modifyHeaderView. It is compared
   * with the column model's total to detect resizes and starts at 1590 with the default widths.
   */
  private int totalColumnWidth = 0;
  private JMultilist table;
  /**
   * The table's model, a TableSorter. Row data, row counts and view/model index conversions all go
   * through it.
   */
  private TableSorter sorter;
  private JTableHeader tableHeader;
  private JCalendar startCalendar;
  private JCalendar endCalendar;

  /**
   * Null-layout panel holding all three filter rows; showFilterPannel places every control by
   * absolute bounds.
   */
  private JPanel hPanel = new JPanel(null);
  private JScrollPane hScrollPane = null;
  private JScrollPane scrollPane = null;
  /**
   * colWidth is the width per model column. colIndex is the column order last read from
   * sorter.getColumnModelIndex and is used to spot reorders.
   */
  private int[] colWidth = null;
  private int[] colIndex = null;

  /**
   * Parallel arrays for the group-by, operator and value rows, indexed like the 20 table columns.
   * A null marks a column with no control, which is each hidden id column.
   */
  private Object[] objHGItems = null;
  private Object[] objHQItems = null;
  private Object[] objHItems = null;

  private JButton btnResetMasterPanel = new JButton("Reset Master Panel");
  private JButton btnClearFilter = new JButton("Clear Filters");
  private JButton btnSearch = new JButton("Search");
  private JButton btnClose = new JButton("Close");
  private JButton btnSaveToFile = new JButton("Save To File");

  /**
   * Cached query results: active categories, and the active accounts of the current category. The
   * id lookups search these instead of the database.
   */
  private List vCategoryList = new Vector();
  private List vAccountList = new Vector();

  /**
   * Report number format with grouping and two decimals, e.g. 1234.5 becomes "1,234.50".
   */
  private NumberFormat decimalFormater = new DecimalFormat("##,##0.00");
  /**
   * Category index at the last handled change. itemStateChanged reloads accounts only when the
   * selection differs from it.
   */
  private int categoryIndex = 0;
  /**
   * Currency id to CurrencyBean map taken from SystemCodeCache and replaced on every
   * loadCurrencyData; getCurrencyId searches it by option text.
   */
  private LinkedHashMap currencyMap = new LinkedHashMap();

  // This constructor is used to build this object
  public FrmBATransactionSearch() {

    // Null layout, so every component below is placed with setBounds.
    getContentPane().setLayout(null);

    setBackground(FRAME_BG);
    setForeground(FRAME_FG);
    setSize(670, 605);
    setLocation(150, 50);

    JPanel panel = new JPanel(null);
    // Master panel: category and account on the first line, the two dates with their buttons and
    // the duration on the second.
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

    // One calendar dialog per bound, created once and reused for every pick.
    startCalendar = new JCalendar(this, "Search Start Date", true);
    endCalendar = new JCalendar(this, "Search End Date", true);

    // Currency label, check boxes and the group-by button share one line at y 100, between the
    // master panel and the filter strip.
    lblCurrency.setBounds(10, 100, 55, 20);
    lblCurrencyValue.setBounds(65, 100, 55, 20);

    cbIncludeBlankDate.setBounds(125, 100, 120, 20);
    cbShowActiveOnly.setBounds(250, 100, 160, 20);
    cbEnableGroupBy.setBounds(415, 100, 110, 20);
    btnClearGroupBy.setBounds(525, 100, 125, 20);

    // Others
    lblNote.setBounds(10, 500, 350, 20);

    // Bottom button row at y 540, under the note at y 500.
    btnSaveToFile.setBounds(10, 540, 110, 20);
    btnResetMasterPanel.setBounds(245, 540, 130, 20);
    btnClearFilter.setBounds(380, 540, 100, 20);
    btnSearch.setBounds(485, 540, 90, 20);
    btnClose.setBounds(580, 540, 70, 20);

    //------------------------------------------------------------------------------------
    cbHGBTransAmount.setEnabled(false);
    cbHGBCurrentAmt.setEnabled(false);
    cbHGBInterestAmt.setEnabled(false);
    cbHGBMaturityAmt.setEnabled(false);
    cbHGBInterestRate.setEnabled(false);
    cbHGBStatus.setEnabled(false); 
    txtHTransDate.setEnabled(false);
    txtHStatus.setEnabled(false);
    lstHQStatus.setEnabled(false);
    //------------------------------------------------------------------------------------
    // Reset all group by check box
    cbHGBTransAmount.setSelected(false);
    cbHGBCurrentAmt.setSelected(false);
    cbHGBInterestAmt.setSelected(false);
    cbHGBMaturityAmt.setSelected(false);
    cbHGBStatus.setSelected(false);
    cbHGBInterestRate.setSelected(false);
    //------------------------------------------------------------------------------------
    // Allow negative values in the number text fields
    txtHTransAmount.setAllowNegative(true);
    txtHCurrentAmt.setAllowNegative(true);
    txtHMaturityAmt.setAllowNegative(true);
    //------------------------------------------------------------------------------------
    // Associate components with all 3 rows of the filter panel
    // 1 Group by row
    // 2 Query type row
    // 3 Value row
    //------------------------------------------------------------------------------------

    Object[] hgItems = new Object[] { null, // Category id
                                      null, // Deposit id
                                      null, // Transaction row no
                                      cbHGBCategoryName,
                                      cbHGBAccountNo,
                                      cbHGBTransAmount,
                                      cbHGBTransType,
                                      null, // Transaction type id
                                      cbHGBTransDate,
                                      cbHGBCurrentAmt,    
                                      cbHGBMaturityAmt,
                                      cbHGBInterestAmt,
                                      cbHGBInterestRate,
                                      cbHGBCurrency,
                                      null, // Currency id
                                      cbHGBAccountType,
                                      cbHGBOwnerName,
                                      cbHGBInstituteName,
                                      cbHGBTransDesc,
                                      cbHGBStatus };
    // Positions match colNames below, 0 Category Id through 19 Status. showFilterPannel reads slot
    // colIndex[i] of each of the three arrays, so a new column needs an entry at the same index
    // here and in every column array of the constructor.
    objHGItems = hgItems;

    Object[] hqItems = new Object[] { null, // Category id
                                      null, // Deposit id
                                      null, // Transaction row no
                                      lstHQCategoryName,
                                      lstHQAccountNo,
                                      lstHQTransAmount,
                                      lstHQTransType,
                                      null,   // Transaction type id
                                      lstHQTransDate,
                                      lstHQCurrentAmt,
                                      lstHQMaturityAmt,
                                      lstHQInterestAmt,
                                      lstHQInterestRate,
                                      lstHQCurrency,
                                      null, // Currency id
                                      lstHQAccountType,
                                      lstHQOwnerName,
                                      lstHQInstituteName,
                                      lstHQTransDesc,
                                      lstHQStatus };
    objHQItems = hqItems;

    Object[] hItems = new Object[] { null, // Category id
                                     null,      // Deposit id
                                     null,      // Transaction row no
                                     txtHCategoryName,
                                     txtHAccountNo,
                                     txtHTransAmount,
                                     lstHTransType,
                                     null, // Transaction type id  
                                     txtHTransDate,
                                     txtHCurrentAmt,
                                     txtHMaturityAmt,
                                     txtHInterestAmt,
                                     txtHInterestRate,
                                     lstHCurrency,
                                     null, // Currency id
                                     txtHAccountType,
                                     txtHOwnerName,
                                     txtHInstituteName,
                                     txtHTransDesc,
                                     txtHStatus };
    objHItems = hItems;

    //-------------------------------------------------------------------------------------
    // Create the Horizontal Scroll Pane and add components into it
    //-------------------------------------------------------------------------------------
    hPanel.setBounds(0, 0, 740, 65);
    hPanel.setPreferredSize(new Dimension(740, 65));

    // The vertical bar is always shown but disabled with a zero range, matching the table pane,
    // which also always shows one. Both viewports then have equal width, so the filter controls
    // stay over their columns. Horizontal scrolling is never shown here and follows the table
    // instead.
    hScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    hScrollPane.getVerticalScrollBar().setEnabled(false);
    hScrollPane.getVerticalScrollBar().setMaximum(0);
    hScrollPane.getVerticalScrollBar().setMinimum(0);

    //-------------------------------------------------------------------------------------
    // Add components on the horizontal scroll panel
    //-------------------------------------------------------------------------------------
    hPanel.add(cbHGBCategoryName);
    hPanel.add(cbHGBAccountNo);
    hPanel.add(cbHGBTransAmount);
    hPanel.add(cbHGBTransType);
    hPanel.add(cbHGBTransDate);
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
    //--------------------------------------------------------------------------------------------------------------
    hScrollPane.setBounds(10, 130, 640, 69);
    hScrollPane.setViewportView(hPanel);

    getContentPane().add(hScrollPane);

    //---------------------------------------------------------------------------------------------------------------
    // Establish the result table for this screen
    //---------------------------------------------------------------------------------------------------------------
    String[] colNames = { "Category Id",
                          "Deposit Id",
                          "Trans Row No",
                          "Category Name",
                          "Account #",
                          "Trans. Amount",
                          "Trans. Type",
                          "Trans. Type Id",
                          "Trans. Date",
                          "Current Amount",
                          "Maturity Amount",
                          "Interest Amount",
                          "Interest Rate",
                          "Currency",
                          "Currency Id",    
                          "Account Type",
                          "Owner Name",
                          "Institute Name",
                          "Transaction Description",
                          "Status"};

    // Layout keys handed to TableLayoutPopup for the same twenty columns, in the same order.
    String[] tlpColNames = { "CATEGORY_ID",
                             "DEPOSIT_ID",
                             "TRANS_ROW_NO",
                             "CATEGORY_NAME",
                             "ACCOUNT_#", 
                             "TRANS_AMOUNT",
                             "TRANS_TYPE",
                             "TRANS_TYPE_ID",                             
                             "TRANS_DATE",
                             "CURRENT_AMOUNT",
                             "MATURITY_AMOUNT",
                             "INTEREST_AMOUNT",
                             "INTEREST_RATE",
                             "CURRENCY",
                             "CURRENCY_ID",
                             "ACCOUNT_TYPE",
                             "OWNER_NAME",
                             "INSTITUTE_NAME",            
                             "TRANSACTION_DESCRIPTION",
                             "STATUS"};
                                               
    //--------------------------------------------------------------------------------------------------------------
    // This array shall be same across system and will be used to identify
    // the column as user or system linked.
    //--------------------------------------------------------------------------------------------------------------
    Integer[] tlpColType = { TLP_SYSTEM_COLUMN,  // Category Id
                             TLP_SYSTEM_COLUMN,  // Deposit Id
                             TLP_SYSTEM_COLUMN,  // Transaction row no
                             TLP_USER_COLUMN,  // Category name
                             TLP_USER_COLUMN,  // Account #
                             TLP_USER_COLUMN,  // Trans. Amount
                             TLP_USER_COLUMN,  // Trans. Type
                             TLP_SYSTEM_COLUMN,  // Trans. Type Id
                             TLP_USER_COLUMN,  // Trans. Date
                             TLP_USER_COLUMN,  // Current Amount
                             TLP_USER_COLUMN,  // Maturity Amount
                             TLP_USER_COLUMN,  // Interest Amount
                             TLP_USER_COLUMN,  // Interest Rate
                             TLP_USER_COLUMN,  // Currency
                             TLP_SYSTEM_COLUMN,  // Currency Id
                             TLP_USER_COLUMN,  // Account Type
                             TLP_USER_COLUMN,  // Owner Name
                             TLP_USER_COLUMN,  // Institute Name
                             TLP_USER_COLUMN,  // Transaction Description
                             TLP_USER_COLUMN };  // Status
    
    //--------------------------------------------------------------------
    // These are default values for columns width
    //--------------------------------------------------------------------
    int[] defColWidth = { 0,   // Category Id
                          0,   // Deposit Id
                          0,   // Transaction row no
                          125, // Category name
                          100, // Account #
                          115, // Trans. Amount
                          95,  // Trans. Type
                          0,   // Trans. Type Id
                          105, // Trans. Date
                          105, // Current Amount
                          105, // Maturity Amount
                          105, // Interest Amount
                          105, // Interest Rate
                          100, // Currency
                          0,   // Currency Id
                          100,  // Account Type
                          100,  // Owner Name
                          100,  // Institute Name
                          160,  // Transaction Description
                          70}; // Status
    //--------------------------------------------------------------------------------------
    // These define the column classes, which will be used by table sorter for comparions
    // as well as row coloring
    //--------------------------------------------------------------------------------------
    Class[] colTypes = new Class[] { Integer.class,
                                     Integer.class,
                                     Integer.class,
                                     String.class,
                                     String.class,
                                     Double.class,
                                     String.class,
                                     Integer.class,
                                     CustomDate.class,
                                     Double.class,
                                     Double.class,   
                                     Double.class,
                                     Double.class,
                                     String.class,
                                     Integer.class,
                                     String.class,
                                     String.class,
                                     String.class,
                                     String.class,
                                     String.class };
                                     
    // Zero default widths hide the five id columns. Their values stay in each row for uses such as
    // opening the details screen and refreshing currency symbols.
    table = new JMultilist(colNames, colTypes);
    table.setColumnWidth(defColWidth);

    // The multilist's model is cast to TableSorter; every later row, colour-index and column-index
    // call depends on that.
    sorter = (TableSorter) table.getModel();
    tableHeader = table.getTableHeader();

    tableHeader.setResizingAllowed(true);
    tableHeader.setReorderingAllowed(true);
    //----------------------------------------------------------------------------------------------
    int iLen = defColWidth.length;
    colIndex = new int[iLen];
    colWidth = new int[iLen];
    for (int i = 0; i < iLen; i++) {
      colIndex[i] = i;
      colWidth[i] = defColWidth[i];
      totalColumnWidth += colWidth[i];
    }
    //--------------------------------------------------------------------------------------------------
    scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // The table pane spans y 202 to 502, just under the filter strip.
    scrollPane.setBounds(10, 202, 640, 300);
    
    getContentPane().add(scrollPane);
    //-------------------------------------------------------------------------------------------------------
    
    // Synchronize the horizontal scroll bar of the filter panel with the table
    JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
    JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
    // Changes to the table's horizontal scroll model are pushed to the filter pane's bar, so
    // scrolling the table also scrolls the filter strip.
    sb2.getModel().addChangeListener(new ScrollBarSynchronizer(sb1));
    //-------------------------------------------------------------------------------------------------------
    
    //---------------------------------------------------------------------------------------------------------------
    // Showing master screen
    // Here we need to follow multilist rules so all the GUI manipulation takes place
    // in this method
    showFilterPannel();

    //-------------------------------------------------------------------------------------------------
    fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
    // Default chooser position; doActionForSaveToFile later sets the directory and file name.
    fileChooser.setLocation(50, 50);
    //-------------------------------------------------------------------------------------------------

    panel.add(lblCategoryName);
    panel.add(lstCategoryName);
    panel.add(lblAccountNo);
    panel.add(lstAccountNo);
    panel.add(lblDuration);
    panel.add(txtDuration);

    panel.add(lblStartDate);
    panel.add(txtStartDate);
    panel.add(btnStartDate);
    panel.add(btnClearStartDate);
    panel.add(lblEndDate);
    panel.add(txtEndDate);
    panel.add(btnEndDate);
    panel.add(btnClearEndDate);

    // These controls sit on the content pane itself, not in the master panel.
    getContentPane().add(lblCurrency);
    getContentPane().add(lblCurrencyValue);
    getContentPane().add(cbIncludeBlankDate);
    getContentPane().add(cbShowActiveOnly);
    getContentPane().add(cbEnableGroupBy);
    getContentPane().add(btnClearGroupBy);

    getContentPane().add(panel);

    //----------------------------------------------------------------
    // OTHER
    //----------------------------------------------------------------
    getContentPane().add(lblNote);
    getContentPane().add(btnResetMasterPanel);
    getContentPane().add(btnClearFilter);
    getContentPane().add(btnSearch);
    getContentPane().add(btnClose);
    getContentPane().add(btnSaveToFile);

    // The title comes from ScreenDetails for this screen id.
    setTitle(ScreenDetails.getScreenName(screenId));

    //--------------------------------------------------------
    // Load data required for choice list
    //--------------------------------------------------------
    loadCurrencyData();
    loadCategoryNames();
    loadDateQueryData();
    loadNumberQueryData();
    loadStringQueryData();
    loadChoiceQueryData();
    loadTransactionTypeData();
    //--------------------------------------------------------
    // Set Default values
    //--------------------------------------------------------
    resetMasterScreen();
    //--------------------------------------------------------

    clearDetailsScreen();
    // show() is the older AWT form of setVisible(true).
    show();

    // Listener registration follows all the default selections made above.
    registerListener();

    //----------------------------------------------------------------------------------------------
    // Header listener
    // this is used to identify the column move and column size change
    tableHeader.addMouseListener(this);
    //----------------------------------------------------------------------------------------------
    new TableLayoutPopup(this,
                         table,
                         scrollPane,
                         screenId,
                         ScreenDetails.TBL_MAIN,
                         tlpColNames,
                         colNames,
                         tlpColType,
                         defColWidth,
                         true);
  }

  //---------------------------------------------------------------------------------------------------------------
  // Load currency data
  // This will be used in currency choice list
  //---------------------------------------------------------------------------------------------------------------
  private void loadCurrencyData() {

    // Rebuilds the currency value list with a blank first item, then each bean's option text in
    // the map's iteration order. currencyMap is replaced by the cache's map, so getCurrencyId
    // searches the same entries the list shows.
    CurrencyBean currencyBean = null;

    lstHCurrency.removeAllItems();
    lstHCurrency.addItem("");

    currencyMap = SystemCodeCache.getAppCurrencyMap();

    Set setCurrency = currencyMap.keySet();
    Iterator itCurrency = setCurrency.iterator();
    Object key = null;
    while (itCurrency.hasNext()) {
      key = itCurrency.next();
      currencyBean = (CurrencyBean) currencyMap.get(key);
      lstHCurrency.addItem(currencyBean.getOptionText());
    }
  }
  //---------------------------------------------------------------------------------------------------------------
  // Load date query data
  // This will be used in date query choice
  //---------------------------------------------------------------------------------------------------------------
  private void loadDateQueryData() {

    // TreeMap iterates in key order, so option positions follow the code keys. After the leading
    // blank item the first code sits at index 1, which the search treats as monthly, and the
    // second at index 2, treated as yearly.
    TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_DATE_QUERY);

    lstHQTransDate.removeAllItems();
    lstHQTransDate.addItem("");

    Set setList = tmList.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    Object value = null;
    while (itList.hasNext()) {
      key = itList.next();
      value = tmList.get(key);
      lstHQTransDate.addItem(value);
    }
  }

  //----------------------------------------------------------------------------------------------------------------
  // Load number query data
  // This will be used in number query choice list
  //----------------------------------------------------------------------------------------------------------------
  private void loadNumberQueryData() {

    // One code table feeds all five numeric operator lists, so the same index means the same
    // operator in each. Indices above 2 are the ones validation and getFilterQuery pair with a
    // typed value.
    TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_INT_QUERY);
    // Trans. Amount
    lstHQTransAmount.removeAllItems();
    lstHQTransAmount.addItem("");

    // Current amount
    lstHQCurrentAmt.removeAllItems();
    lstHQCurrentAmt.addItem("");

    // Maturity Amount
    lstHQMaturityAmt.removeAllItems();
    lstHQMaturityAmt.addItem("");

    // Interest Amount
    lstHQInterestAmt.removeAllItems();
    lstHQInterestAmt.addItem("");

    // Interest Rate
    lstHQInterestRate.removeAllItems();
    lstHQInterestRate.addItem("");


    Set setList = tmList.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    Object value = null;
    while (itList.hasNext()) {
      key = itList.next();
      value = tmList.get(key);
      lstHQTransAmount.addItem(value);
      lstHQCurrentAmt.addItem(value);
      lstHQMaturityAmt.addItem(value);
      lstHQInterestAmt.addItem(value);
      lstHQInterestRate.addItem(value);
    }
  }

  //-------------------------------------------------------------------------------------------------------------
  // Load string query data
  // This will be used for string query choice list
  //-------------------------------------------------------------------------------------------------------------
  private void loadStringQueryData() {

    // One code table feeds six string operator lists behind a blank item. Indices above 4 are
    // treated as needing text.
    TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STR_QUERY);

    // Category name
    lstHQCategoryName.removeAllItems();
    lstHQCategoryName.addItem("");

    // Account #
    lstHQAccountNo.removeAllItems();
    lstHQAccountNo.addItem("");

    // Account Type
    lstHQAccountType.removeAllItems();
    lstHQAccountType.addItem("");

    // Owner Name
    lstHQOwnerName.removeAllItems();
    lstHQOwnerName.addItem("");

    // Institute Name
    lstHQInstituteName.removeAllItems();
    lstHQInstituteName.addItem("");

    // Transaction Description
    lstHQTransDesc.removeAllItems();
    lstHQTransDesc.addItem("");


    Set setList = tmList.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    Object value = null;
    while (itList.hasNext()) {
      key = itList.next();
      value = tmList.get(key);
      lstHQCategoryName.addItem(value);
      lstHQAccountNo.addItem(value);
      lstHQAccountType.addItem(value);
      lstHQOwnerName.addItem(value);
      lstHQInstituteName.addItem(value);
      lstHQTransDesc.addItem(value);
    }
    //------------------------------------------------------------------
    // Here we need to manually add some values
    //------------------------------------------------------------------
    lstHQCategoryName.addItem("*Group Average");
    lstHQAccountNo.addItem("*Group Average");
    lstHQAccountType.addItem("*Group Average");
    lstHQOwnerName.addItem("*Group Average");
    lstHQInstituteName.addItem("*Group Average");
    //-------------------------------------------------------------------
  }

  //-------------------------------------------------------------------------------------------------------------
  // Load choice query data
  // This will be used for Transaction Type and Currency
  //-------------------------------------------------------------------------------------------------------------
  private void loadChoiceQueryData() {
    
    // Feeds the transaction type and currency operator lists from one code table. Index 5 is
    // treated as "*Group Average", and indices above 2 require a choice in the matching value
    // list.
    TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_CHOICE_QUERY);

    // Transaction Type
    lstHQTransType.removeAllItems();
    lstHQCurrency.removeAllItems();
    
    lstHQTransType.addItem("");
    lstHQCurrency.addItem("");   
    
    Set setList = tmList.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    Object value = null;
    while (itList.hasNext()) {
      key = itList.next();
      value = tmList.get(key);
      lstHQTransType.addItem(value);
      lstHQCurrency.addItem(value);
    }
    
    //------------------------------------------------------------------
    // Here we need to manaully add some values
    //------------------------------------------------------------------
    lstHQTransType.addItem("*Group Average");
    lstHQCurrency.addItem("*Group Average");    
    //------------------------------------------------------------------
  }

  //-------------------------------------------------------------------------------------------------------------
  // Load transaction type data
  // This will be used for getting transation type description
  //-------------------------------------------------------------------------------------------------------------
  private void loadTransactionTypeData() {

    // Fills the transaction type value list with type descriptions in key order, behind a blank
    // item at index 0.
    TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_BA_TR_TYPE);

    // Transaction Type
    lstHTransType.removeAllItems();
    lstHTransType.addItem("");

    Set setList = tmList.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    Object value = null;
    while (itList.hasNext()) {
      key = itList.next();
      value = tmList.get(key);
      lstHTransType.addItem(value);
    }
  }

  //-------------------------------------------------------------------------------------------------------------
  // This function load all category names
  //-------------------------------------------------------------------------------------------------------------
  private void loadCategoryNames() {
  
    try {
      // Only active categories, ordered by name, so the combo lists them alphabetically after
      // "ALL".
      BACategoryBean bean = new BACategoryBean();
      bean.setActive(true);
      bean.setAppendQuery("order by category_name");

      lstCategoryName.removeAllItems();      
      // Cleared before the select. If the select throws, the cache stays empty and the combo has
      // no items, so getCategoryId and getCurrency find nothing.
      vCategoryList.clear();
      //---------------------------------------------------------
      vCategoryList = FASqlExecutor.select(bean);
      //---------------------------------------------------------

      lstCategoryName.addItem("ALL");
      // Names are added in cache order, which keeps combo index i+1 aligned with cache entry i.
      int len = vCategoryList.size();
      for (int i = 0; i < len; i++) {

        bean = (BACategoryBean) vCategoryList.get(i);
        lstCategoryName.addItem(bean.getCategoryName());
      }

    } catch (FAException faEx) {
      String[] sParams = { "Category Names" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
  }

  //-------------------------------------------------------------------------------------------
  // This function loads all account numbers for a given category from the list
  //-------------------------------------------------------------------------------------------
  private void loadAccountNumbers() {
  
    try {
    
      // Always starts from an account list holding only "ALL", so a skipped or failed load leaves
      // just that entry.
      resetAccountNoCombo();
  
      String sCategory = (String) lstCategoryName.getSelectedItem();
      // The label is set before the early return, so choosing "ALL" shows "Not Known".
      lblCurrencyValue.setText(getCurrency(sCategory));
      
      // Index 0 is "ALL" and -1 means no selection; neither has accounts to load.
      if (lstCategoryName.getSelectedIndex() <= 0) {
        return;
      }
  
      String sCategoryName = (String) lstCategoryName.getSelectedItem();
      // Looked up in the cached category list; null means the name is not in that cache, and the
      // user is told.
      Integer categoryId = getCategoryId(sCategoryName);
      if (categoryId == null) {
        String[] sParams = { "Accounts", sCategoryName };
        MessageBox.showMessage(this,
                               4062,
                               sParams);
        return;
      }
      //-------------------------------------------------------------------------
      BADetailsBean bean = new BADetailsBean();
      // Active accounts of that category sorted by account number; vAccountList is what
      // getDepositId later searches.
      bean.setActive(true);
      bean.setCategoryId(categoryId);
      bean.setAppendQuery("order by ACCOUNT_NO");
      vAccountList.clear();
      //-------------------------------------------------------------------------
      vAccountList = FASqlExecutor.select(bean);
      //-------------------------------------------------------------------------
      int len = vAccountList.size();
      for (int i = 0; i < len; i++) {
  
        bean = (BADetailsBean) vAccountList.get(i);
        lstAccountNo.addItem(bean.getAccountNo());
      }
  
    } catch (FAException faEx) {
      String[] sParams = { "Account Names" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    }
  }

  //-----------------------------------------------------------------------------------------
  // This is mandatory function in order to refresh data if the details changes
  //-----------------------------------------------------------------------------------------
  public void refreshForAccountCategoryDataChange(RefreshEvent rEvent) {

    rEvent.getKey1Integer();
    // Selections are captured by index and by text before loadCategoryNames rebuilds the list and
    // loses them.
    int iCategoryIndex = lstCategoryName.getSelectedIndex();
    int iAccountIndex = lstAccountNo.getSelectedIndex();

    String sCategoryName = (String) lstCategoryName.getSelectedItem();
    String sAccountNo = (String) lstAccountNo.getSelectedItem();

    // Modes other than 0 and 2 restore the window, inform the user and close this screen. Modes 0
    // and 2 reload the category list in place.
    if (rEvent.getMode() != 0 && rEvent.getMode() != 2) {
      // Restore the window before informing the user
      setState(NORMAL);
      setVisible(true);
      String[] sParams = { "Account Details",
                           ScreenDetails.getScreenName(screenId) };

      MessageBox.showMessage(this, 1019, sParams);
      closeWindow();
      return;
    }

    loadCategoryNames();
    // Restore the master screen selection
    if (iCategoryIndex <= 0) {
      // Index 0 ("ALL") or -1 can be restored by position, because "ALL" is always re-added first.
      lstCategoryName.setSelectedIndex(iCategoryIndex);
      lstAccountNo.setSelectedIndex(iAccountIndex);
    }
    else {
      // Named categories are restored by text, since a rebuilt list can shift positions.
      lstCategoryName.setSelectedItem(sCategoryName);
      lstAccountNo.setSelectedItem(sAccountNo);
    }
    // Syncing categoryIndex afterwards keeps the next item event from reloading accounts for a
    // selection that did not really change.
    categoryIndex = lstCategoryName.getSelectedIndex();
  }

  //------------------------------------------------------------------------------------------------------------
  // This function is called when currency data changes
  //------------------------------------------------------------------------------------------------------------
  public void refreshForCurrencyDataChange(RefreshEvent rEvent) {

    // Only mode 1 requires refreshing this screen
    if (rEvent.getMode() != 1) {
      return;
    }
    // The label is reread through getCurrency from the cached category beans.
    String sCategory = (String) lstCategoryName.getSelectedItem();
    lblCurrencyValue.setText(getCurrency(sCategory));
        
    // The value list's choice is saved by index and text so it can be restored after
    // loadCurrencyData rebuilds the list.
    int iIndex = lstHCurrency.getSelectedIndex();
    String sOptionText = (String)lstHCurrency.getSelectedItem();
    
    loadCurrencyData();
    // Symbols in rows already on screen are updated too, not only the value list.
    refreshTableCurrency();
    
    if (iIndex < 0) {
      // If index is -1 then we don't need to do anything
      // since combo selection is not done by user
      lstHCurrency.setSelectedIndex(-1);
      return;
    }
    // A chosen currency that no longer exists is dropped and the rows are cleared. Otherwise the
    // same text is selected again in the rebuilt list.
    if (!SystemCodeCache.isCurrencyExists(sOptionText)) {
      lstHCurrency.setSelectedIndex(-1);
      MessageBox.showMessage(this, 1039, new String[] { "Currency" });
      //---------------------------------------------------------------------------
      // The selected currency no longer exists, so clear the table rows
      //---------------------------------------------------------------------------
      sorter.removeAllRows();
      //---------------------------------------------------------------------------     
    }
    else {
      lstHCurrency.setSelectedItem(sOptionText);   
    }      
  }
  
  //------------------------------------------------------------------------------------------------------------
  // Refresh the currency symbols shown in the table
  //------------------------------------------------------------------------------------------------------------  
  private void refreshTableCurrency() {
    
    // For each row, the symbol looked up from the hidden currency id (column 14) is written into
    // the visible currency column (13) at that row's view index.
    int iRowCnt = sorter.getRowCount();
    Object[] rowData = null;
    for (int i = 0; i < iRowCnt; i++) {
      
      rowData = sorter.getRow(i);
      sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[14]), sorter.getRowViewIndex(i), 13);      
    }
  }
  
  //======================================================================================================================
  // Methods required for table header mouse listener
  //======================================================================================================================
  public final void mouseReleased(MouseEvent e) {
    // A header mouse release ends both a drag-reorder and a resize, so this is where the filter
    // strip is relaid.
    if (e.getSource() == tableHeader) {
      modifyHeaderView();
    }
  }
  /**
   * A resize shows up as a change between the stored total and the column model's total width. A
   * reorder shows up when any sorter.getColumnModelIndex(i) differs from colIndex[i]. colIndex is
   * updated as the loop goes, so the next release compares against the new order.
   */
  public void modifyHeaderView() {
    TableColumn tableColumn = null;
    TableColumnModel columnModel = tableHeader.getColumnModel();

    int index = -1;
    boolean bWidthChange = totalColumnWidth != columnModel.getTotalColumnWidth();
    boolean bIndexChange = false;
    int colCnt = sorter.getColumnCount();

    for (int i = 0; i < colCnt; i++) {
      // Once index is changed we need to modify label, text and button panel
      // This is required since user can change the order of column and also can
      // change the column size
      index = sorter.getColumnModelIndex(i);
      if (index != colIndex[i]) {
        bIndexChange = true;
      }
      colIndex[i] = index;
    }

    // Once controls on the top panel is assigned to proper column, its size and location
    // must be modified
    if (bWidthChange || bIndexChange) {
      // Each column's width is read at its current view index and folded into the total by
      // difference. For example, widening Category Name from 125 to 150 turns 1590 into 1615.
      int iWidth = 0;
      for (int col = 0; col < colCnt; col++) {
        tableColumn = columnModel.getColumn(sorter.getColumnViewIndex(col));
        iWidth = tableColumn.getWidth();
        if (iWidth != colWidth[col]) {
          totalColumnWidth = totalColumnWidth - colWidth[col] + iWidth;
          colWidth[col] = iWidth;
        }
      }
      // Here modifying the size and position of all controls in the top panel
      showFilterPannel();
    }
  }
  //======================================================================================================================

  public void showFilterPannel() {

    // Controls start at x 1, and each takes its column width minus 1, leaving a one-pixel gap.
    // With default widths, Category Name sits at x 1 with width 124, Account # at x 126 with width
    // 99, and Trans. Amount at x 226 with width 114.
    int iSumTotal = 1;
    int iWidth = 0;

    Component comp = null;
    int index = -1;
    int iColCnt = sorter.getColumnCount();

    for (int i = 0; i < iColCnt; i++) {

      index = colIndex[i];
      iWidth = colWidth[index];

      comp = (Component) objHGItems[index];

      // Null slots, the hidden id columns, are skipped without advancing x. Their default width is
      // 0, so the running position still meets the table's column edges.
      if (comp != null) {
        comp.setBounds(iSumTotal, 0, iWidth - 1, 20);
        iSumTotal += iWidth;
      }
    }

    // Same walk for the operator row at y 22, restarting x at 1.
    iSumTotal = 1;
    for (int i = 0; i < iColCnt; i++) {

      index = colIndex[i];
      iWidth = colWidth[index];

      comp = (Component) objHQItems[index];
      if (comp != null) {
        comp.setBounds(iSumTotal, 22, iWidth - 1, 20);
        iSumTotal += iWidth;
      }
    }

    // Same walk for the value row at y 45.
    iSumTotal = 1;
    for (int i = 0; i < iColCnt; i++) {

      index = colIndex[i];

      iWidth = colWidth[index];

      comp = (Component) objHItems[index];
      if (comp != null) {
        comp.setBounds(iSumTotal, 45, iWidth - 1, 20);
        iSumTotal += iWidth;
      }
    }

    // The panel width follows the total column width, so its scrollable extent matches the
    // table's.
    hPanel.setSize(totalColumnWidth, 65);
    hPanel.setPreferredSize(new Dimension(totalColumnWidth, 65));

    JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
    JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
    // Copies the table bar's position to the filter bar and back, so both show the same offset
    // after the relayout.
    sb1.setValue(sb2.getValue());
    sb2.setValue(sb1.getValue());

    repaint();
  }

  //======================================================================================================================
  // Multilist method
  //======================================================================================================================
  public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {

    // Open the selected record on double click
    if (e.getSource() == table && clickCount == 2) {
      // Only a double-click on the table opens a record; single clicks change nothing here.
      doActionForSelect(selectedRow);
    }
  }
  
  //======================================================================================================================
  // Action and Item event
  //======================================================================================================================
  public void actionPerformed(ActionEvent e) {

    // Dispatches on the identity of the source; each button maps to exactly one handler.
    Object source = e.getSource();

    if (source == btnClearGroupBy) {
      clearAllGroupBy();
    }

    else if (source == btnResetMasterPanel) {
      resetMasterScreen();
    }

    else if (source == btnClearFilter) {
      doActionForClearFilter();
    }

    else if (source == btnSearch) {
      doActionForSearch();

    } else if (source == btnClose) {
      closeWindow();

    } else if (source == btnStartDate) {
      doActionForStartDate();
    }

    else if (source == btnEndDate) {
      doActionForEndDate();
    }

    else if (source == btnClearStartDate) {
      // A cleared bound drops that date condition from the next search.
      txtStartDate.setDate((Date) null);
    }

    else if (source == btnClearEndDate) {
      txtEndDate.setDate((Date) null);
    } else if (source == btnSaveToFile) {
      doActionForSaveToFile();
    }
  }
  
  public void itemStateChanged(ItemEvent e) {
    
    Object source = e.getSource();
    if (source == cbEnableGroupBy) {
      // Ticking or unticking the box enables or disables every groupable control together.
      enableGroupBy(cbEnableGroupBy.isSelected());
    }

    else if (source == lstCategoryName) {
      //--------------------------------------------------------------------------------------------------
      // Reload the accounts only when the category selection actually changes
      //--------------------------------------------------------------------------------------------------
      if (lstCategoryName.getSelectedIndex() != categoryIndex) {
        // A combo box fires item events for both the deselected and the newly selected entry.
        // Comparing with categoryIndex makes the account reload happen once per real change.
        loadAccountNumbers();
        categoryIndex = lstCategoryName.getSelectedIndex();
      }
    }
  }
  //======================================================================================================================

  private void doActionForSelect(int selectedRow) {
    
    //---------------------------------------------------------------------------------------------------------------------
    // This fuction is used to open the details screen
    //---------------------------------------------------------------------------------------------------------------------
    Object[] rowData = null;
    try {

      // The final table row is treated as the totals row and refused with a message.
      rowData = sorter.getRow(selectedRow);
      // Summary row
      if (selectedRow == table.getRowCount() - 1) {
        MessageBox.showMessage(this, 1014);
        return;
      }
      // Grouped results carry no ids, because getSelectQuery selects none of category id, deposit
      // id or row number, so such rows cannot be opened.
      if (rowData[0] == null || rowData[1] == null || rowData[2] == null) {
        MessageBox.showMessage(this, 1015);
        return;
      }
      
      Integer categoryId = (Integer) rowData[0];     
      
      // If the details window for this category is already open, the user is told and that window
      // is fetched through GUIManager; no dialog opens on the row.
      if (GUIManager.getFrmBADetailsIfOpened(categoryId) != null) {
        String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.BA_DTLS) };

        MessageBox.showMessage(this, 1016, sParams);
        GUIManager.getFrmBADetails(categoryId);
        return;
      }      
     
      // Only rows whose status text is exactly "Active" can be opened.
      if (! "Active".equals(rowData[19])) {
        MessageBox.showMessage(this, 1033);
        return;
      }
      
      // Re-reads the category and then the account with the active flag set. Rows whose data
      // became inactive or vanished after the search are refused.
      BACategoryBean categoryBean = new BACategoryBean();
      categoryBean.setCategoryId(categoryId);
      categoryBean.setActive(true);
      
      //---------------------------------------------------------------------------------
      List vData = FASqlExecutor.select(categoryBean);
      //---------------------------------------------------------------------------------
      if (vData.size() == 0) {
        MessageBox.showMessage(this, 1035);
        return;
      }
      
      BADetailsBean masterBean = new BADetailsBean();
      masterBean.setCategoryId(categoryId);
      masterBean.setDepositId((Integer) rowData[1]);
      masterBean.setActive(true);
      //--------------------------------------------------------------------------------------------------------------
      vData = FASqlExecutor.select(masterBean);
      //--------------------------------------------------------------------------------------------------------------
      if (vData.size() == 0) {
        MessageBox.showMessage(this, 1036);
        return;
      }
      // Opens the category's details window and shows the dialog for the row's deposit id and
      // transaction row number.
      FrmBADetails masterScreen = GUIManager.getFrmBADetails(categoryId);
      masterScreen.showDetailsDialog((Integer) rowData[1],
                                     (Integer) rowData[2]);

    } catch (FAException faEx) {
      // Any database failure during these checks ends with a generic message.
      MessageBox.showMessage(this, 5001);
      faEx.printStackTrace();
    }
  }

  //--------------------------------------------------------------------------------------------------------------------
  private void doActionForStartDate() {

    // Seeds the dialog with the field's date, or with today when the field is empty.
    Calendar cDate = txtStartDate.getCalendar();

    if (cDate == null) {
      cDate = Calendar.getInstance();
    }
    startCalendar.setCalendar(cDate);
    startCalendar.setVisible(true);

    // Checked right after setVisible(true), so this relies on the dialog blocking until it closes;
    // cancelling keeps the old date.
    if (startCalendar.isOkPressed()) {
      txtStartDate.setDate(startCalendar.getDate());
    }
    startCalendar.setVisible(false);

    // The duration is recomputed whether or not the date changed.
    txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
  }
  //--------------------------------------------------------------------------------------------------------------------
  private void doActionForEndDate() {

    // Mirrors doActionForStartDate for the end bound.
    Calendar cDate = txtEndDate.getCalendar();

    if (cDate == null) {
      cDate = Calendar.getInstance();
    }
    endCalendar.setCalendar(cDate);
    endCalendar.setVisible(true);

    if (endCalendar.isOkPressed()) {
      txtEndDate.setDate(endCalendar.getDate());
    }
    endCalendar.setVisible(false);

    txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
  }

  //---------------------------------------------------------------------------------------------------------------------------
  // This function creates query at runtime and display the list into the Multilist
  //---------------------------------------------------------------------------------------------------------------------------
  private void doActionForSearch() {
    //----------------------------------------------------------------------------------------------------------------------

    int iRowCnt;

    try {

      // lock is paired with unlock in the finally block, so the screen is released on every exit,
      // including failed validation and exceptions.
      lock();
    
      // On a validation failure nothing is queried and the current rows stay.
      if (isValidateScreenData()) {
      
        boolean isAverageOn = false;
       
        // Uses the same average indices that isValidateScreenData checks: 9 for the string lists
        // and 5 for the choice lists. Validation has already ensured at most one is set and that
        // group by is on.
        if (lstHQTransType.getSelectedIndex() == 5 ||       
            lstHQCategoryName.getSelectedIndex() == 9 ||
            lstHQAccountNo.getSelectedIndex() == 9 ||
            lstHQCurrency.getSelectedIndex() == 5 ||
            lstHQOwnerName.getSelectedIndex() == 9 ||
            lstHQInstituteName.getSelectedIndex() == 9 ||
            lstHQAccountType.getSelectedIndex() == 9) {
          
          isAverageOn = true;
        }
       
        //-------------------------------------------------------------------------------------------------------------------
        // These might contain the sql of various group by queries
        //-------------------------------------------------------------------------------------------------------------------
        StringBuffer sbQuery = new StringBuffer(300);
        DateFormat dateFormat = FAConstants.DEFAULT_DF; // Shall be used for setting date format
        String selectQuery = "";
        // An empty group-by string, from group by being off or nothing ticked, selects the plain
        // per-transaction query below.
        String groupByQuery = getGroupByQuery(isAverageOn);
        String fromQuery = " FROM BA_CATEGORY A, BA_DETAILS B, BA_TR_DETAILS C ";
        String whereQuery = " WHERE A.CATEGORY_ID = B.CATEGORY_ID AND B.DEPOSIT_ID = C.DEPOSIT_ID ";
        //---------------------------------------------------------------------------------------------
        // Here check for active records only flag
        //---------------------------------------------------------------------------------------------
        if (cbShowActiveOnly.isSelected()) {
          // Active flags on both the category and the account table.
          whereQuery = new StringBuffer().append(whereQuery).append(" AND A.ACTIVE = 'Y' AND B.ACTIVE = 'Y' ").toString();
        }
        //---------------------------------------------------------------------------------------------
        boolean bGroupByIsOn = false;
       
        if (groupByQuery.length() == 0) {
          // Plain query with one row per transaction, ending with the status expression from
          // FAUtil.getStatusColumnString.
          selectQuery = "SELECT A.CATEGORY_ID, B.DEPOSIT_ID, C.BA_TR_ROW_NO, A.CATEGORY_NAME, "
            + "B.ACCOUNT_NO, C.PAYMENT_AMOUNT, C.TR_TYPE_ID, C.PAYMENT_DATE, B.START_AMOUNT, "
            + "B.END_AMOUNT, B.INTEREST_AMOUNT, B.INTEREST_RATE, A.CURRENCY_ID, B.ACCOUNT_TYPE, "
            + "B.OWNER_NAME, B.INSTITUTE_NAME, C.PAYMENT_DESC, ";
            selectQuery = new StringBuffer().append(selectQuery).append(FAUtil.getStatusColumnString("A.ACTIVE", "B.ACTIVE")).append(" ").toString();
          
        }
        else {
         
         // Grouped query holding the summed amount and the ticked columns, built by getSelectQuery
         // to match getGroupByQuery term for term.
         selectQuery = getSelectQuery(isAverageOn);  
         //---------------------------------------------------------------------              
         // Set date format
         bGroupByIsOn = true;
         // Monthly or yearly grouping also changes how dates display: period index 1 uses
         // MONTHLY_DF, index 2 YEARLY_DF, anything else DEFAULT_DF.
         if (cbHGBTransDate.isSelected()) {
           
           int index = lstHQTransDate.getSelectedIndex();
           if (index == 1) {
            dateFormat = FAConstants.MONTHLY_DF;
           }
           else if (index == 2) {
            dateFormat = FAConstants.YEARLY_DF;
           }
         }
         //---------------------------------------------------------------------
        } // end group by check
        
        // Both builders return either an empty string or text starting with " AND ", so appending
        // them after the join conditions keeps the WHERE clause well formed.
        String dateQuery = getMasterPanelQuery();
        String filterQuery = getFilterQuery();
                
        sbQuery.append(selectQuery);
        sbQuery.append(fromQuery);
        sbQuery.append(whereQuery);

        if (dateQuery.length() != 0 || filterQuery.length() != 0) {
          
          if (dateQuery.length() != 0) {
            sbQuery.append(dateQuery);
          }
          if (filterQuery.length() != 0) {
            sbQuery.append(filterQuery);
          }
        }
        // GROUP BY comes last; the statement has no ORDER BY, so row order is whatever the
        // database returns.
        sbQuery.append(groupByQuery);
        //-----------------------------------------------------------------------------------------------------------------------
        // Executing the Select Query
        //-----------------------------------------------------------------------------------------------------------------------
        BADetailsSearchBean bean = new BADetailsSearchBean();
        // Result rows come back as BADetailsSearchBean objects, which the loop casts and reads.
        List vData = FASqlExecutor.select(sbQuery.toString(), bean);
        
        int len = vData.size();
        //------------------------------------------------------------------------------------------------------------------------
        // Initializing
        //------------------------------------------------------------------------------------------------------------------------
        table.removeAllFGColor();
        table.removeAllBGColor();
        table.clearSelection();
        //------------------------------------------------------------------------------------------------------------------------
        sorter.removeAllRows();
        Object[] rowData = null;
        CustomDate customDate = null;
        //------------------------------------------------------------------------------------------------------------------------
        HashSet hsDepositIds = new HashSet();
        // Running totals for the summary row.
        Double totCurrentAmt = new Double(0);
        Double totTransAmount = new Double(0);
        Double totInterestAmt = new Double(0);
        Double totMaturityAmt = new Double(0);
        Color fgColor = NORMAL_FG;
        Integer trTypeId = null;
        int iTrTypeId = 0;
 
        for (int i = 0; i < len; i++) {
         
          bean = (BADetailsSearchBean) vData.get(i);
          rowData = bean.getRowData();
          
          // Null dates stay null in the table; others become a CustomDate carrying the chosen
          // display format.
          if (bean.getTrDate() == null) {
            customDate = null;
          }
          else {
            customDate = new CustomDate(bean.getTrDate().getTime());
            customDate.setDateFormat(dateFormat);
          }
          //---------------------------------------------------------------
          // If average is on then we need to 
          // 1 set the no of months and years in duration column
          // 2 also set some meaningfull text in Trans.Date column
          //---------------------------------------------------------------
          if (isAverageOn && bean.getTrAmount() != null) {
            
            // For average rows, the summed amount is divided by the span FAUtil returns for the
            // group's latest and earliest dates: months for period index 1, years for 2, otherwise
            // 1. The date cell shows that span with its unit. For example, a sum of 1200 and a
            // span of 4 gives 300.0 and a CustomDate built from 4 and "Month(s)".
            bean.setTrDate(null); // Set as blank
            int iDevideBy = 1;
            String sText = "";

            if (lstHQTransDate.getSelectedIndex() == 1) {
              iDevideBy = FAUtil.getMonthDifference(bean.getMaxTransDate(), bean.getMinTransDate());  
              sText = "Month(s)";
              
            }
            else if (lstHQTransDate.getSelectedIndex() == 2) {
              iDevideBy = FAUtil.getYearDifference(bean.getMaxTransDate(), bean.getMinTransDate());  
              sText = "Year(s)";
            }
            //---------------------------------------------------------------
            // Average amount per period
            //---------------------------------------------------------------
            double dValue = bean.getTrAmount()/iDevideBy;
            bean.setTrAmount(new Double(dValue));                                    
            // rowData was taken from the bean before the division, so the amount cell is
            // overwritten with the averaged value.
            rowData[5] = bean.getTrAmount();
            rowData[8] = new CustomDate(iDevideBy, sText);
          }
          else {
            rowData[8] = customDate;
          }
          //---------------------------------------------------------------

          //----------------------------------------------------------------------------------------------------------
          // Set row foreground according to the transaction type
          //----------------------------------------------------------------------------------------------------------
          fgColor = NORMAL_FG;
          //---------------------------------------------------------
          trTypeId = (Integer) rowData[7];
          // Type id 102 rows use LOSS_FG, 103 DIVIDEND_FG and any other non-null id PROFIT_FG.
          // Rows without a type id, such as grouped rows not grouped by type, keep NORMAL_FG.
          if (trTypeId != null) {
           
            iTrTypeId = trTypeId.intValue();
            switch (iTrTypeId) {
           
              case 102:
                fgColor = LOSS_FG;
                break;
                
              case 103:
                fgColor = DIVIDEND_FG;
                break;
                
              default:
                fgColor = PROFIT_FG;
              
            } // end switch 
          } // end if trtypeid not null 
          
          // Transaction amounts are summed over every row through FAUtil.addDouble, which takes
          // the cell and the running total.
          totTransAmount = FAUtil.addDouble(rowData[5], totTransAmount);
       
          // Current, maturity and interest amounts come from the account table and repeat on each
          // of its transaction rows, so they are added once per deposit id. Three transactions of
          // an account with current amount 500 add 500, not 1500.
          if (!hsDepositIds.contains(rowData[1])) {

            totCurrentAmt = FAUtil.addDouble(rowData[9], totCurrentAmt);
            totMaturityAmt = FAUtil.addDouble(rowData[10], totMaturityAmt);
            totInterestAmt = FAUtil.addDouble(rowData[11], totInterestAmt);
       
            hsDepositIds.add(rowData[1]);
          }
          // The row is added before it is coloured, so its index is getRowCount() - 1.
          sorter.addRow(rowData);
          
          //-- We need to get the InActive FG & BG colors if the category is InActive
          if ("In Active".equals(rowData[19])) {
            
            // Inactive rows replace the type colour with GUIManager's inactive foreground and also
            // get its inactive background.
            fgColor = GUIManager.getInActiveFGColor();
            table.setRowBGColor(sorter.getRowCount() - 1,
                                GUIManager.getInActiveBGColor());
          }
          table.setRowFGColor(sorter.getRowCount() - 1, fgColor);
        } // end for loop
        
        //-----------------------------------------------------------------------------------------------------
        // Add last Summary Row
        //-----------------------------------------------------------------------------------------------------
        customDate = new CustomDate((new Date()).getTime());
        customDate.setDateFormat(FAConstants.DEFAULT_DF);
                                      
        rowData = new Object[20];
        rowData[3] = new StringBuffer("Total (").append(len).append(")").toString();
        rowData[5] = FAUtil.round(totTransAmount);
        rowData[8] = customDate;
        rowData[9] = FAUtil.round(totCurrentAmt);
        rowData[10] = FAUtil.round(totMaturityAmt);
        rowData[11] = FAUtil.round(totInterestAmt);             
        //-------------------------------------------------------------------------
        sorter.addRow(rowData);    
      } // end validate data 
      
    } catch (FAException faEx) {
      // Any database failure shows a generic message; the finally block still runs.
      String[] sParams = { "Multilist" };
      MessageBox.showMessage(this, 5001, sParams);
      faEx.printStackTrace();
    } finally {
      // Set colors of the last (summary) row
      iRowCnt = table.getRowCount();
      table.setRowBGColor(iRowCnt - 1, IFACommon.SUM_ROW_BG);
      table.setRowFGColor(iRowCnt - 1, IFACommon.SUM_ROW_FG);
      table.repaint();
      unlock();
    }
  }
  //------------------------------------------------------------------------------------------------------------------------
  private void doActionForClearFilter() {

    // Resets all three filter rows. clearAllGroupBy handles the group-by boxes and period list,
    // each operator list returns to its blank first item, text fields are emptied and both value
    // lists go to no selection (-1). The status controls are left alone.
    clearAllGroupBy();
    lstHQCategoryName.setSelectedIndex(0);
    lstHQAccountNo.setSelectedIndex(0);
    lstHQTransAmount.setSelectedIndex(0);
    lstHQTransType.setSelectedIndex(0);
    lstHQTransDate.setSelectedIndex(0);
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

  private void doActionForSaveToFile() {

    int i = 0;

    PrintWriter out = null;
    try {
    
      int rows = sorter.getRowCount();

      // One row or fewer means at most the totals row, so there is nothing to report.
      if (rows <= 1) {
        MessageBox.showMessage(this, 1028);
        btnSearch.requestFocus();
        return;
      }      
//------------------------------------------------------------------------------------------------------------------------      
      File defDir = FAConfig.getDefaultFile();
      // The chooser starts in the configured default location when one is set, with a fixed
      // default file name.
      if (defDir != null) {
        fileChooser.setCurrentDirectory(defDir);
      }
//------------------------------------------------------------------------------------------------------------------------      
      fileChooser.setSelectedFile(new File("RPT_Bank_Account_Transactions.txt"));
      if (FAUtil.showSaveFileDialog(this, fileChooser)) {
      
        File outFile = fileChooser.getSelectedFile();
        // FileWriter replaces the content of an existing file.
        out = new PrintWriter(new FileWriter(outFile));
        //---------------------------------------------------------------------------------
        boolean isAverageOn = false;
        
        // Recomputed from the current operator lists, only to decide whether the average banner is
        // printed.
        if (lstHQTransType.getSelectedIndex() == 5 ||       
            lstHQCategoryName.getSelectedIndex() == 9 ||
            lstHQAccountNo.getSelectedIndex() == 9 ||
            lstHQCurrency.getSelectedIndex() == 5 ||
            lstHQOwnerName.getSelectedIndex() == 9 ||
            lstHQInstituteName.getSelectedIndex() == 9 ||
            lstHQAccountType.getSelectedIndex() == 9) {
          
          isAverageOn = true;
        }
        //---------------------------------------------------------------------------------
        i = 0;
        Object[] rowData = null;
        // Sixteen report columns: a serial number plus the fifteen visible table columns. The
        // hidden id columns are left out.
        Object[][] data = new Object[rows][16];
        int iModelIndex = -1;
        int iRowNo = 0;

        for (i = 0; i < rows; i++) {
  
          // Rows are written in the table's current view order; each view position is converted
          // with getRowModelIndex before getRow reads it.
          iModelIndex = sorter.getRowModelIndex(i);
          rowData = sorter.getRow(iModelIndex);
          
          // last total row is not numbered
          if (iModelIndex != rows - 1) {
            // The totals row was added last, so its model index is rows - 1 and it gets no serial
            // number. The others are numbered 1, 2, ... in view order.
            data[i][0] = new Integer(++iRowNo);
          }
  
          data[i][1] = rowData[3]; // Category name
          data[i][2] = rowData[4]; // Account #
          // A null amount prints "##.##", while the other numeric cells print nothing when null.
          data[i][3] = (rowData[5] == null ? "##.##" : decimalFormater.format((Double) rowData[5])); // Trans. Amount
          data[i][4] = rowData[6]; // Trans. Type
          data[i][5] = (rowData[8] == null ? "" : rowData[8]); // Trans. Date
          data[i][6] = (rowData[9] == null ? null : decimalFormater.format((Double) rowData[9])); // Current Amount
          data[i][7] = (rowData[10] == null ? null : decimalFormater.format((Double) rowData[10])); // Maturity Amount
          data[i][8] = (rowData[11] == null ? null : decimalFormater.format((Double) rowData[11])); // Interest Amount
          // The interest rate gets a percent sign, e.g. 7.5 becomes "7.50 %".
          data[i][9] = (rowData[12] == null ? null : new StringBuffer().append(decimalFormater.format((Double) rowData[12])).append(" %").toString());
          
          data[i][10] = rowData[13]; // Currency Type
          data[i][11] = rowData[15]; // Account Type
          data[i][12] = rowData[16]; // Owner Name
          data[i][13] = rowData[17]; // Institute Name
          data[i][14] = rowData[18]; // Transaction Description
          data[i][15] = rowData[19]; // Status
          
        }

        // Two header lines form each column title, e.g. "Transaction" above "Amount".
        String[][] header = { { "S No", "Category Name", "Account #", "Transaction",
                                "Transaction", "Transaction", "Current", "Maturity", "Interest",
                                "Interest", "Currency", "Account Type", "Owner Name", 
                                "Institute Name", "Transaction Description", "Status" },
                              // Bracket closed
                              { "", "", "", "Amount", "Type", "Date", 
                                "Amount", "Amount", "Amount", "Rate", "", "", "", "", "", "" } };
      
        // One alignment code per report column, 'R' for the numeric ones.
        char[] alignment = {'C', 'L', 'L', 'R', 'L', 'C', 'R', 'R', 'R', 'R', 'L', 'L', 'L', 'L', 'L', 'L'};
                 
      
        // This local Table shadows the table field for the rest of the block.
        Table table = new Table(header, data, alignment);
        table.setCellLeftPadding(1);
        table.setCellRightPadding(1);
        table.setTableLeftPadding(1);
        table.setTableTopPadding(2);
        table.setTableBottomPadding(2);
  
        String tableStr = table.getTableString();

        String sStartDate = "";
        // Empty bounds print as blank values in the report heading.
        if (txtStartDate.getDate() != null) {
          sStartDate = FAUtil.formatDate(txtStartDate.getDate(), 13);
        }
        String sEndDate = "";
        if (txtEndDate.getDate() != null) {
          sEndDate = FAUtil.formatDate(txtEndDate.getDate(), 13);
        }

        out.println("\n\t\t\tReport for Bank Account Transactions\n\n");
        
        // Category and account lines appear only for a real selection, not for "ALL".
        if (lstCategoryName.getSelectedIndex() > 0) {
          out.println(new StringBuffer().append("Category Name            : ").append(lstCategoryName.getSelectedItem()).toString());
        }
        if (lstAccountNo.getSelectedIndex() > 0) {
          out.println(new StringBuffer().append("Account #                : ").append(lstAccountNo.getSelectedItem()).toString());
        }
        
        out.println(new StringBuffer().append("Start Date               : ").append(sStartDate).toString());
        out.println(new StringBuffer().append("End Date                 : ").append(sEndDate).toString());
        out.println(new StringBuffer().append("Duration                 : ").append(txtDuration.getText()).toString());
        out.println(new StringBuffer().append("Show Active Records Only : ").append(cbShowActiveOnly.isSelected()).toString());
        out.println(new StringBuffer().append("Report Execution Date    : ").append(FAUtil.formatDate(new Date(), 15)).toString());
          
        // The average banner names the period: " Monthly" for period index 1, " Yearly" for 2.
        if (isAverageOn) {

          String sText = "";
          // We need to modify the text 
          if (lstHQTransDate.getSelectedIndex() == 1) {
            
            sText = " Monthly"; 
          }
          else if (lstHQTransDate.getSelectedIndex() == 2) {
            
            sText = " Yearly";            
          }
          out.println("");
          out.println(new StringBuffer().append("------ This is Average ").append(sText).append(" Report -------").toString());          
        }

        out.println(tableStr);
        //---------------------------------------------------------------------------------
        // Get user defined details
        //---------------------------------------------------------------------------------
        String sFilterQuery = getUserFilterQuery();
        if (sFilterQuery.length() > 0) {

          //---------------------------------------------------------------------------------
          out.println(new StringBuffer().append(" Where ").append(sFilterQuery).toString());
          //---------------------------------------------------------------------------------
        }
        //---------------------------------------------------------------------------------
        out.println(getUserGroupByQuery(isAverageOn));
        //---------------------------------------------------------------------------------
        // Display success message
        //---------------------------------------------------------------------------------
        String[] sParams = { outFile.getPath() };
        MessageBox.showMessage(this, 104, sParams);
      }
    } catch (Exception ex) {

      // Any failure, including I/O, shows a generic message. The finally block closes the writer
      // only if it was opened.
      MessageBox.showMessage(this, 5000);
      FAException.printTrace(ex);

    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (Exception ex) {
        FAException.printTrace(ex);
      }
    }
  }
  
  private void resetScrollBarView(Component component) {
    
    // Scrolls both panes so the component sits near the middle of the filter pane: its x minus
    // half the pane width, clamped at 0. An x of 900 in the 640-wide pane gives 580.
    Point point = component.getLocation();

    JScrollBar sb1 = hScrollPane.getHorizontalScrollBar();
    JScrollBar sb2 = scrollPane.getHorizontalScrollBar();
    
    int iValue = point.x - hScrollPane.getWidth()/2;
    
    if (iValue < 0) {
      iValue = 0;
    }
    sb1.setValue(iValue);
    sb2.setValue(iValue);
  }
  
  private boolean isValidateScreenData() {
    
    // Counts average choices across the seven lists. comp keeps the list at which the count first
    // passes 1, i.e. the second average in check order, so the view can scroll to it. With
    // category and currency both on average, comp becomes lstHQCurrency.
    int iCount = 0;
    Component comp = null;  
    if (lstHQCategoryName.getSelectedIndex() == 9) {
      iCount++;
    }
    comp = (iCount > 1 && comp == null ? lstHQCategoryName : comp);
    
    if (lstHQAccountNo.getSelectedIndex() == 9) {
      iCount++;
    }
    comp = (iCount > 1 && comp == null ? lstHQAccountNo : comp);
    
    if (lstHQTransType.getSelectedIndex() == 5) {
      iCount++;
    }
    comp = (iCount > 1 && comp == null ? lstHQTransType : comp);
    
    if (lstHQCurrency.getSelectedIndex() == 5) {
      iCount++;
    }
    comp = (iCount > 1 && comp == null ? lstHQCurrency : comp);   
    
    if (lstHQAccountType.getSelectedIndex() == 9) {
      iCount++;
    }
    comp = (iCount > 1 && comp == null ? lstHQAccountType : comp);   
    
    if (lstHQOwnerName.getSelectedIndex() == 9) {
      iCount++;
    }
    comp = (iCount > 1 && comp == null ? lstHQOwnerName : comp);   
    
    if (lstHQInstituteName.getSelectedIndex() == 9) {
      iCount++;
    } 
    comp = (iCount > 1 && comp == null ? lstHQInstituteName : comp);   
      
    //------------------------------------------------------------------    
    if (iCount > 0 && !cbEnableGroupBy.isSelected()) {
      
      // Any average choice needs group by enabled.
      String[] sParams = { "*Group Average", "Enable Group By" };
      MessageBox.showMessage(this, 4064, sParams);
      cbEnableGroupBy.requestFocus();
      return false;
    }
    //-------------------------------------------------------------------
    if (iCount > 1) {
      // Only one average column is allowed per search.
      resetScrollBarView(comp);
      String[] sParams = { "*Group Average" };
      MessageBox.showMessage(this, 4046, sParams);
      return false;
    }
    //==============================================================================
    String text = txtHCategoryName.getText().trim();
    txtHCategoryName.setText(text);

    if (lstHQCategoryName.getSelectedIndex() == 9) {
      
      // An average needs Trans. Date grouped with a non-blank period choice, because
      // doActionForSearch divides by a month or year span. Focus goes to whichever of the two is
      // missing.
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }
      
      // The averaged column must itself be ticked for grouping.
      if (!cbHGBCategoryName.isSelected()) {
        
        resetScrollBarView(cbHGBCategoryName);
        String[] sParams = { "*Group Average", "Category Name" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBCategoryName.requestFocus();
        return false;
      }
    }
    //------------------------------------------------------------------------------------
    else if (lstHQCategoryName.getSelectedIndex() > 4) {
      // String operators above index 4 need a value; indices 1 to 4 pass without text.
      if (text.length() == 0) {
        resetScrollBarView(txtHCategoryName);
        String[] sParams = { "Category Name" };
        MessageBox.showMessage(this, 4005, sParams);
        txtHCategoryName.requestFocus();
        return false;
      }
    }    
    //=================================================================================================
    text = txtHAccountNo.getText().trim();
    txtHAccountNo.setText(text);

    // The same average and text rules as for the category name, applied to the account number.
    if (lstHQAccountNo.getSelectedIndex() == 9) {
      
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }     
        
      if (!cbHGBAccountNo.isSelected()) {
        resetScrollBarView(cbHGBAccountNo);
        String[] sParams = { "*Group Average", "Account #" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBAccountNo.requestFocus();
        return false;
      }
    }
    else if (lstHQAccountNo.getSelectedIndex() > 4) {
      if (text.length() == 0) {
        resetScrollBarView(txtHAccountNo);
        String[] sParams = { "Account #" };
        MessageBox.showMessage(this, 4005, sParams);
        txtHAccountNo.requestFocus();
        return false;
      }
    }
     
    //=================================================================================================
    if (lstHQTransAmount.getSelectedIndex() > 2 && txtHTransAmount.getText().length() == 0) {
      // Numeric operators above index 2 need a value; the same rule follows for the current,
      // maturity and interest amounts and the rate.
      resetScrollBarView(txtHTransAmount);
      String[] sParams = { "Trans. Amount" };
      MessageBox.showMessage(this, 4005, sParams);
      txtHTransAmount.requestFocus();
      return false;
    }
    
    // Transaction type follows the average rules, with index 5 as its average choice.
    if (lstHQTransType.getSelectedIndex() == 5) {
      
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }     
        
      if (!cbHGBTransType.isSelected()) {
        resetScrollBarView(cbHGBTransType);
        String[] sParams = { "*Group Average", "Trans. Type" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBTransType.requestFocus();
        return false;
      }
    }
    else if (lstHQTransType.getSelectedIndex() > 2 && lstHTransType.getSelectedIndex() <= 0) {
      // Choice operators above index 2 need a real selection in the value list, where index 0 is
      // the blank item and -1 no selection.
      resetScrollBarView(lstHTransType);
      String[] sParams = { "Trans. Type" };
      MessageBox.showMessage(this, 4006, sParams);
      lstHTransType.requestFocus();
      return false;
    }    
    
    if (lstHQCurrentAmt.getSelectedIndex() > 2 && txtHCurrentAmt.getText().length() == 0) {
      resetScrollBarView(txtHCurrentAmt);
      String[] sParams = { "Current Amount" };
      MessageBox.showMessage(this, 4005, sParams);
      txtHCurrentAmt.requestFocus();
      return false;
    }
    
    if (lstHQMaturityAmt.getSelectedIndex() > 2 && txtHMaturityAmt.getText().length() == 0) {
      resetScrollBarView(txtHMaturityAmt);
      String[] sParams = { "Maturity Amount" };
      MessageBox.showMessage(this, 4005, sParams);
      txtHMaturityAmt.requestFocus();
      return false;
    }

    if (lstHQInterestAmt.getSelectedIndex() > 2 && txtHInterestAmt.getText().length() == 0) {
      resetScrollBarView(txtHInterestAmt);
      String[] sParams = { "Interest Amount" };
      MessageBox.showMessage(this, 4005, sParams);
      txtHInterestAmt.requestFocus();
      return false;
    }
    
    if (lstHQInterestRate.getSelectedIndex() > 2 && txtHInterestRate.getText().length() == 0) {
      resetScrollBarView(txtHInterestRate);
      String[] sParams = { "Interest Rate" };
      MessageBox.showMessage(this, 4005, sParams);
      txtHInterestRate.requestFocus();
      return false;
    }
    
    if (lstHQCurrency.getSelectedIndex() == 5) {
      
      // The currency average follows the same period and group-by rules.
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }     
        
      if (!cbHGBCurrency.isSelected()) {
        resetScrollBarView(cbHGBCurrency);
        String[] sParams = { "*Group Average", "Currency" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBCurrency.requestFocus();
        return false;
      }
    }
    else if (lstHQCurrency.getSelectedIndex() > 2 && lstHCurrency.getSelectedIndex() <= 0) {
      resetScrollBarView(lstHCurrency);
      String[] sParams = { "Currency" };
      MessageBox.showMessage(this, 4006, sParams);
      lstHCurrency.requestFocus();
      return false;
    }
        
    //-----------------------------------------------------------------------------------------------------------------------
    text = txtHAccountType.getText().trim();
    txtHAccountType.setText(text);
    
    // Account type, owner name and institute name follow the category name pattern.
    if (lstHQAccountType.getSelectedIndex() == 9) {
      
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }     
        
      if (!cbHGBAccountType.isSelected()) {
        resetScrollBarView(cbHGBAccountType);
        String[] sParams = { "*Group Average", "Account Type" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBAccountType.requestFocus();
        return false;
      }
    }
    else if (lstHQAccountType.getSelectedIndex() > 4) {
      if (text.length() == 0) {
        resetScrollBarView(txtHAccountType);
        String[] sParams = { "Account Type" };
        MessageBox.showMessage(this, 4005, sParams);
        txtHAccountType.requestFocus();
        return false;
      }
    }
        
    text = txtHOwnerName.getText().trim();
    txtHOwnerName.setText(text);
    
    if (lstHQOwnerName.getSelectedIndex() == 9) {
      
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }     
        
      if (!cbHGBOwnerName.isSelected()) {
        resetScrollBarView(cbHGBOwnerName);
        String[] sParams = { "*Group Average", "Owner Name" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBOwnerName.requestFocus();
        return false;
      }
    }
    else if (lstHQOwnerName.getSelectedIndex() > 4) {
      if (text.length() == 0) {
        resetScrollBarView(txtHOwnerName);
        String[] sParams = { "Owner Name" };
        MessageBox.showMessage(this, 4005, sParams);
        txtHOwnerName.requestFocus();
        return false;
      }
    }
  
    text = txtHInstituteName.getText().trim();
    txtHInstituteName.setText(text);
    
    if (lstHQInstituteName.getSelectedIndex() == 9) {
      
      if (!cbHGBTransDate.isSelected() || lstHQTransDate.getSelectedIndex() < 1) {
        resetScrollBarView(lstHQTransDate);
        String[] sParams = { "*Group Average", "Trans. Date" };
        MessageBox.showMessage(this, 4045, sParams);
        
        if (!cbHGBTransDate.isSelected()) {
          cbHGBTransDate.requestFocus();
        }
        else {
          lstHQTransDate.requestFocus();
        }
        return false;
      }     
        
      if (!cbHGBInstituteName.isSelected()) {
        resetScrollBarView(cbHGBInstituteName);
        String[] sParams = { "*Group Average", "Institute Name" };
        MessageBox.showMessage(this, 4047, sParams);
        cbHGBInstituteName.requestFocus();
        return false;
      }
    }
    else if (lstHQInstituteName.getSelectedIndex() > 4) {
      if (text.length() == 0) {
        resetScrollBarView(txtHInstituteName);
        String[] sParams = { "Institute Name" };
        MessageBox.showMessage(this, 4005, sParams);
        txtHInstituteName.requestFocus();
        return false;
      }
    }
  
    text = txtHTransDesc.getText().trim();
    txtHTransDesc.setText(text);
    // The description list has no average entry, so only the text rule applies.
    if (lstHQTransDesc.getSelectedIndex() > 4 && txtHTransDesc.getText().trim().length() == 0) {
      resetScrollBarView(txtHTransDesc);
      String[] sParams = { "Transaction Description" };
      MessageBox.showMessage(this, 4005, sParams);
      txtHTransDesc.setText("");
      txtHTransDesc.requestFocus();
      return false;
    }
    // Reaching here means every check passed.
    return true;
  }
  //------------------------------------------------------------------------------------------------------------------------------------
  private String getGroupByQuery(boolean isAverageOn) {

    if (!cbEnableGroupBy.isSelected()) {
      return "";
    }
    StringBuffer query = new StringBuffer(200);
    //--------------------------------------------------------
    // this check is specifically for transaction by average
    //--------------------------------------------------------
    String dateQuery = getGBDateQuery();
    // With averaging on, the date is not grouped, because getSelectQuery reports it only as MAX
    // and MIN over each group.
    if (!isAverageOn && dateQuery.length() > 0) {
      query.append(dateQuery).append(", ");
    }
    //--------------------------------------------------------
    if (cbHGBCategoryName.isSelected()) {
      query.append("A.CATEGORY_NAME, ");
    }
    if (cbHGBAccountNo.isSelected()) {
      query.append("B.ACCOUNT_NO, ");
    }
    if (cbHGBTransType.isSelected()) {
      query.append("C.TR_TYPE_ID, ");
    }
    if (cbHGBCurrency.isSelected()) {
      query.append("A.CURRENCY_ID, ");
    }
    if (cbHGBAccountType.isSelected()) {
      query.append("B.ACCOUNT_TYPE, ");
    }
    if (cbHGBOwnerName.isSelected()) {
      query.append("B.OWNER_NAME, ");
    }
    if (cbHGBInstituteName.isSelected()) {
      query.append("B.INSTITUTE_NAME, ");
    }
    if (cbHGBTransDesc.isSelected()) {
      query.append("C.PAYMENT_DESC, ");
    }
    
    // Each term ends in ", ", so the last two characters are cut. Category and type ticked give "
    // GROUP BY A.CATEGORY_NAME, C.TR_TYPE_ID"; nothing ticked gives an empty string.
    int iLen = query.length();
    if (iLen > 0) {
      query.delete(iLen - 2, iLen);
      return new StringBuffer(" GROUP BY ").append(query.toString()).toString();
    }
    return "";
  }

  //-------------------------------------------------------------------------------------------------------
  // Same as getGroupByQuery() but with user readable column names for the report
  //-------------------------------------------------------------------------------------------------------
  private String getUserGroupByQuery(boolean isAverageOn) {
    
    // Mirrors getGroupByQuery with readable names for the report, e.g. " Group By Transaction
    // Month, Category Name".
    if (!cbEnableGroupBy.isSelected()) {
      return "";
    }
    StringBuffer query = new StringBuffer(200);   
  
    String dateQuery = getUserGBDateQuery();  
    if (!isAverageOn && dateQuery.length() > 0) {
      query.append(dateQuery).append(", ");
    }
    if (cbHGBCategoryName.isSelected()) {
      query.append("Category Name, ");
    }
    if (cbHGBAccountNo.isSelected()) {
      query.append("Account #, ");
    }
    if (cbHGBTransType.isSelected()) {
      query.append("Trans. Type, ");
    }
    if (cbHGBCurrency.isSelected()) {
      query.append("Currency, ");
    }
    if (cbHGBAccountType.isSelected()) {
      query.append("Account Type, ");
    }
    if (cbHGBOwnerName.isSelected()) {
      query.append("Owner Name, ");
    }
    if (cbHGBInstituteName.isSelected()) {
      query.append("Institute Name, ");
    }
    if (cbHGBTransDesc.isSelected()) {
      query.append("Transaction Description, ");
    }
    int iLen = query.length();
    if (iLen > 0) {    
      query.delete(iLen - 2, iLen);
      return new StringBuffer(" Group By ").append(query.toString()).toString();
    }

    return "";
  }
  //------------------------------------------------------------------------------------------------------------------------------------
  private String getSelectQuery(boolean isAverageOn) {
    
    // The columns here must match getGroupByQuery. The summed amount is always selected, so there
    // is always a trailing ", " to cut. An average with category ticked gives "SELECT
    // MAX(C.PAYMENT_DATE) AS MAX_TRANS_DATE, MIN(C.PAYMENT_DATE) AS MIN_TRANS_DATE,
    // SUM(C.PAYMENT_AMOUNT) AS PAYMENT_AMOUNT, A.CATEGORY_NAME".
    StringBuffer query = new StringBuffer(200);
    query.append("SELECT ");
  
    String dateQuery = getGBDateQuery();
    //-- this check is specifically for transaction by average   
    if (isAverageOn) {
      query.append("MAX(C.PAYMENT_DATE) AS MAX_TRANS_DATE, MIN(C.PAYMENT_DATE) AS MIN_TRANS_DATE, ");
    }
    else if (dateQuery.length() > 0) {
      // The period expression takes the same column name as the plain query's date column.
      query.append(dateQuery).append(" AS PAYMENT_DATE, ");
    }
    query.append("SUM(C.PAYMENT_AMOUNT) AS PAYMENT_AMOUNT, ");
    //--------------------------------------------------------  
    if (cbHGBCategoryName.isSelected()) {
      query.append("A.CATEGORY_NAME, ");
    }
    if (cbHGBAccountNo.isSelected()) {
      query.append("B.ACCOUNT_NO, ");
    }
    if (cbHGBTransType.isSelected()) {
      query.append("C.TR_TYPE_ID, ");
    }
    if (cbHGBCurrency.isSelected()) {
      query.append("A.CURRENCY_ID, ");
    }
    if (cbHGBAccountType.isSelected()) {
      query.append("B.ACCOUNT_TYPE, ");
    }
    if (cbHGBOwnerName.isSelected()) {
      query.append("B.OWNER_NAME, ");
    }
    if (cbHGBInstituteName.isSelected()) {
      query.append("B.INSTITUTE_NAME, ");
    }
    if (cbHGBTransDesc.isSelected()) {
      query.append("C.PAYMENT_DESC, ");
    }
    int iLen = query.length();
    return query.delete(iLen - 2, iLen).toString();
  }
  //------------------------------------------------------------------------------------------------------------------------------------
  private String getFilterQuery() {

    // Starts with " AND " and ends each clause with " AND "; the last five characters are cut.
    // With no clauses the result is "", and one clause X leaves " AND X".
    StringBuffer query = new StringBuffer(200);
    query.append(" AND ");

    // FAUtil builds each clause from the operator list, the trimmed value and the column name; an
    // empty result means no filter for that column.
    String sQuery = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText().trim(), "A.CATEGORY_NAME");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }

    sQuery = FAUtil.getStringQuery(lstHQAccountNo, txtHAccountNo.getText().trim(), "B.ACCOUNT_NO");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    
    //-------------------------------------------------------------------
    // Trans. Amount
    //-------------------------------------------------------------------
    Double dValue = null;       
    // The typed number is passed only for operators above index 2, matching validation; otherwise
    // null is passed.
    if (lstHQTransAmount.getSelectedIndex() > 2) {
      dValue = new Double(txtHTransAmount.getDouble());
    }
    sQuery = FAUtil.getNumberQuery(lstHQTransAmount, dValue, "C.PAYMENT_AMOUNT");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Trans. Type    
    //-------------------------------------------------------------------       
    sQuery = (String)lstHTransType.getSelectedItem();      
    //-------------------------------------------------------------------    
    Integer iValue = getTransactionTypeId(sQuery);
    // The chosen description is mapped back to its type id, and blank or unknown text gives null.
    sQuery = FAUtil.getChoiceQuery(lstHQTransType, iValue, "C.TR_TYPE_ID");          
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Current Amount
    //-------------------------------------------------------------------
    dValue = null;    
    if (lstHQCurrentAmt.getSelectedIndex() > 2) {
      dValue = new Double(txtHCurrentAmt.getDouble());
    } 
    sQuery = FAUtil.getNumberQuery(lstHQCurrentAmt, dValue, "B.START_AMOUNT");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Maturity Amount
    //-------------------------------------------------------------------
    dValue = null;    
    if (lstHQMaturityAmt.getSelectedIndex() > 2) {
      dValue = new Double(txtHMaturityAmt.getDouble());
    } 
    sQuery = FAUtil.getNumberQuery(lstHQMaturityAmt, dValue, "B.END_AMOUNT");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Interest Amount
    //-------------------------------------------------------------------
    dValue = null;    
    if (lstHQInterestAmt.getSelectedIndex() > 2) {
      dValue = new Double(txtHInterestAmt.getDouble());
    } 
    sQuery = FAUtil.getNumberQuery(lstHQInterestAmt, dValue, "B.INTEREST_AMOUNT");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Interest Rate
    //-------------------------------------------------------------------
    dValue = null;    
    if (lstHQInterestRate.getSelectedIndex() > 2) {
      dValue = new Double(txtHInterestRate.getDouble());
    } 
    sQuery = FAUtil.getNumberQuery(lstHQInterestRate, dValue, "B.INTEREST_RATE");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }    
    //-------------------------------------------------------------------
    // Currency
    //-------------------------------------------------------------------       
    sQuery = (String)lstHCurrency.getSelectedItem();      
    //-------------------------------------------------------------------    
    iValue = getCurrencyId(sQuery);
    // Same mapping for currency, through currencyMap.
    sQuery = FAUtil.getChoiceQuery(lstHQCurrency, iValue, "A.CURRENCY_ID");          
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Account Type
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQAccountType, txtHAccountType.getText().trim(), "B.ACCOUNT_TYPE");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Owner Name
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQOwnerName, txtHOwnerName.getText().trim(), "B.OWNER_NAME");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Institute Name
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQInstituteName, txtHInstituteName.getText().trim(), "B.INSTITUTE_NAME");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    //-------------------------------------------------------------------
    // Transaction Description
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQTransDesc, txtHTransDesc.getText().trim(), "C.PAYMENT_DESC");
    if (sQuery.length() > 0) {
      query.append(sQuery).append(" AND ");
    }
    
    //-------------------------------------------------------------------
    int iLen = query.length();
    return query.delete(iLen - 5, iLen).toString();
  }
  
  private String getUserFilterQuery() {
   
    // Builds the report's readable filter text. Each clause is prefixed with " And " and the first
    // five characters are cut at the end, so " And A And B" becomes "A And B". With no clauses,
    // delete on the empty buffer returns "".
    StringBuffer query = new StringBuffer(200);
  
    String sQuery = FAUtil.getStringQuery(lstHQCategoryName, txtHCategoryName.getText().trim(), "Category Name");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }
  
    sQuery = FAUtil.getStringQuery(lstHQAccountNo, txtHAccountNo.getText().trim(), "Account #");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }
    //-------------------------------------------------------------------
    // Trans. Amount
    //-------------------------------------------------------------------
    Double dValue = (lstHQTransAmount.getSelectedIndex() <= 2 ? null : new Double(txtHTransAmount.getDouble()));    
    String doubleQuery = FAUtil.getNumberQuery(lstHQTransAmount, dValue, "Trans. Amount");      
    if (doubleQuery.length() > 0) {
      query.append(" And ").append(doubleQuery);
    }
  
    //-------------------------------------------------------------------
    // Trans. Type
    //-------------------------------------------------------------------
    String sValue = (lstHQTransType.getSelectedIndex() <= 2 ? null : new StringBuffer("'").append(lstHTransType.getSelectedItem()).append("'").toString());
    // The report shows choice values as the quoted selected text, e.g. X becomes 'X', instead of
    // ids.
    sQuery = FAUtil.getChoiceQuery(lstHQTransType, sValue, "Trans. Type");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }
    //-------------------------------------------------------------------
    // Current Amount
    //-------------------------------------------------------------------
    dValue = (lstHQCurrentAmt.getSelectedIndex() <= 2 ? null : new Double(txtHCurrentAmt.getDouble()));
    doubleQuery = FAUtil.getNumberQuery(lstHQCurrentAmt, dValue, "Current Amount");
    if (doubleQuery.length() > 0) {
      query.append(" And ").append(doubleQuery);
    }
    //-------------------------------------------------------------------
    // Maturity Amount
    //-------------------------------------------------------------------
    dValue = (lstHQMaturityAmt.getSelectedIndex() <= 2 ? null : new Double(txtHMaturityAmt.getDouble()));
    doubleQuery = FAUtil.getNumberQuery(lstHQMaturityAmt, dValue, "Maturity Amount");
    if (doubleQuery.length() > 0) {
      query.append(" And ").append(doubleQuery);
    }  
    //-------------------------------------------------------------------
    // Interest Amount
    //-------------------------------------------------------------------
    dValue = (lstHQInterestAmt.getSelectedIndex() <= 2 ? null : new Double(txtHInterestAmt.getDouble()));
    doubleQuery = FAUtil.getNumberQuery(lstHQInterestAmt, dValue, "Interest Amount");
    if (doubleQuery.length() > 0) {
      query.append(" And ").append(doubleQuery);
    }  
    //-------------------------------------------------------------------
    // Interest Rate
    //-------------------------------------------------------------------
    dValue = (lstHQInterestRate.getSelectedIndex() <= 2 ? null : new Double(txtHInterestRate.getDouble()));
    doubleQuery = FAUtil.getNumberQuery(lstHQInterestRate, dValue, "Interest Rate");
    if (doubleQuery.length() > 0) {
      query.append(" And ").append(doubleQuery);
    }      
    //-------------------------------------------------------------------
    // Currency
    //-------------------------------------------------------------------
    sValue = (lstHQCurrency.getSelectedIndex() <= 2 ? null : new StringBuffer("'").append(lstHCurrency.getSelectedItem()).append("'").toString());
    sQuery = FAUtil.getChoiceQuery(lstHQCurrency, sValue, "Currency");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }
    //-------------------------------------------------------------------
    // Account Type
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQAccountType, txtHAccountType.getText(), "Account Type");
    // These string values are passed untrimmed; a search's validation has already written trimmed
    // text back.
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }  
    //-------------------------------------------------------------------
    // Owner Name
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQOwnerName, txtHOwnerName.getText(), "Owner Name");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }  
    //-------------------------------------------------------------------
    // Institute Name 
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQInstituteName, txtHInstituteName.getText(), "Institute Name");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }  
    //-------------------------------------------------------------------
    // Transaction Description
    //-------------------------------------------------------------------
    sQuery = FAUtil.getStringQuery(lstHQTransDesc, txtHTransDesc.getText(), "Transaction Description");
    if (sQuery.length() > 0) {
      query.append(" And ").append(sQuery);
    }
  
    //-------------------------------------------------------------------
    return query.delete(0, 5).toString();
  }

  //------------------------------------------------------------------------------------------------------------------------------------
  private String getMasterPanelQuery() throws FAException {

    // Uses the same " AND " prefix-and-trim scheme as getFilterQuery and returns "" when no
    // category, account or date is set.
    StringBuffer query = new StringBuffer(200);
    query.append(" AND ");

    if (lstCategoryName.getSelectedIndex() > 0) {
      
      String sCategoryName = (String) lstCategoryName.getSelectedItem();
      // Ids come from the cached category and account lists; the "ALL" entries at index 0 add
      // nothing.
      query.append(" A.CATEGORY_ID = ").append(getCategoryId(sCategoryName)).append(" AND ");
    }

    if (lstAccountNo.getSelectedIndex() > 0) {
      
      String sAccountNo = (String) lstAccountNo.getSelectedItem();
      query.append(" B.DEPOSIT_ID = ").append(getDepositId(sAccountNo)).append(" AND ");
    }

    Date startDate = txtStartDate.getDate();
    if (startDate != null) {

      // Each bound is wrapped in parentheses so the optional null-date alternative applies only to
      // that bound.
      query.append("( C.PAYMENT_DATE >= ").append(FAUtil.formatToDBDate(startDate));
      if (cbIncludeBlankDate.isSelected()) {
        query.append("OR C.PAYMENT_DATE IS NULL ");
      }
      query.append(") AND ");
    }

    Date endDate = txtEndDate.getDate();
    if (endDate != null) {

      query.append("( C.PAYMENT_DATE <= ").append(FAUtil.formatToDBDate(endDate));
      if (cbIncludeBlankDate.isSelected()) {
        query.append("OR C.PAYMENT_DATE IS NULL ");
      }
      query.append(") AND ");
    }

    int iLen = query.length();
    return query.delete(iLen - 5, iLen).toString();
  }

  //------------------------------------------------------------------------------------------------------------------------------------
  private String getGBDateQuery() {

    if (!cbHGBTransDate.isSelected()) {
      return "";
    }

    // Period index 0 groups by the raw payment date.
    int index = lstHQTransDate.getSelectedIndex();
    if (index < 1) {
      return "C.PAYMENT_DATE";
    }

    // Index 1 truncates each date to the first day of its month and index 2 to the first of
    // January, so all payments in one period group together. The SQL form depends on
    // FAConfig.isOracle.
    boolean bOracle = FAConfig.isOracle();

    // Monthly
    if (index == 1) {

      if (bOracle) {
        return "TO_DATE('01-'||TO_CHAR(C.PAYMENT_DATE,'Mon-yyyy'), 'dd-Mon-yyyy')";
      }
      // The non-Oracle form builds the same first-of-period date with CDate, FORMAT and &
      // concatenation.
      return "CDate('01-'&FORMAT(C.PAYMENT_DATE,'mmm-yyyy'))";
    } else if (index == 2) {

      if (bOracle) {
        return "TO_DATE('01-Jan-'||TO_CHAR(C.PAYMENT_DATE,'yyyy'), 'dd-Mon-yyyy')";
      }
      return "CDate('01-Jan-'&FORMAT(C.PAYMENT_DATE,'yyyy'))";
    }
    return "";
  }

  //=================================================================================================================================
  // Same as getGBDateQuery() but only difference here is we are using words instead of column names
  //=================================================================================================================================
  private String getUserGBDateQuery() {
    
    if (!cbHGBTransDate.isSelected()) {
      return "";
    }
    
    // Returns the readable period name that matches getGBDateQuery's choice.
    int index = lstHQTransDate.getSelectedIndex();
    if (index < 1) {
      return "Transaction Date";
    }
    
    // Monthly
    if (index == 1) {
    
      return "Transaction Month";
    }
    else if (index == 2) {
    
      return "Transaction Year";
    }
    return "";
  }
  
  private Integer getTransactionTypeId(String sTransType) {
    
    if (FAUtil.isBlankOrNull(sTransType)) {
      return null;
    }
    // Reverse lookup over the type code table. The first key whose description equals the text is
    // converted by FAUtil.getCInt, with null as the fallback.
    TreeMap tmList = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_BA_TR_TYPE);
    Set setList = tmList.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    Object value = null;
    while (itList.hasNext()) {
      key = itList.next();
      value = tmList.get(key);
      if (value.equals(sTransType)) {

        return FAUtil.getCInt(key, null);
      }
    }
    return null;
  }

  private Integer getCurrencyId(String sCurrencyType) {
      
    if (FAUtil.isBlankOrNull(sCurrencyType)) {
      return null;
    }
    // Reverse lookup over currencyMap, matching the option text shown in lstHCurrency.
    Set setList = currencyMap.keySet();
    Iterator itList = setList.iterator();
    Object key = null;
    String sCurrency = null;
    while (itList.hasNext()) {
      key = itList.next();
      CurrencyBean currencyBean = (CurrencyBean) currencyMap.get(key);
      sCurrency = currencyBean.getOptionText();
      if (sCurrencyType.equals(sCurrency)) {

        return FAUtil.getCInt(key, null);
      }
    }
    return null;
  }

  //=================================================================================================================================
  private Integer getCategoryId(String sCategoryName) {

    if (sCategoryName == null) {
      return null;
    }
    // Linear search of the cached categories by exact name; the first match wins and null means
    // none.
    for (int i = 0; i < vCategoryList.size(); i++) {

      BACategoryBean categoryBean = (BACategoryBean) vCategoryList.get(i);
      if (sCategoryName.equals(categoryBean.getCategoryName())) {

        return categoryBean.getCategoryId();
      }
    }

    return null;
  }
    
  private String getCurrency(String sCategoryName) {

    if (sCategoryName == null) {
      return "Not Known";
    }

    // Same search, returning the category's currency text; "Not Known" covers null and unmatched
    // names, including "ALL".
    for (int i = 0; i < vCategoryList.size(); i++) {

      BACategoryBean categoryBean = (BACategoryBean) vCategoryList.get(i);
      if (sCategoryName.equals(categoryBean.getCategoryName())) {

        return categoryBean.getCurrency();        
      }
    }
    return "Not Known";
  }  
  //=================================================================================================================================
  private Integer getDepositId(String sAccountNo) {

    if (sAccountNo == null) {
      return null;
    }
    // Searches only the accounts loaded for the current category.
    for (int i = 0; i < vAccountList.size(); i++) {

      BADetailsBean masterBean = (BADetailsBean) vAccountList.get(i);

      if (sAccountNo.equals(masterBean.getAccountNo())) {

        return masterBean.getDepositId();
      }
    }
    return null;
  }

  //=================================================================================================================================
  private void enableGroupBy(boolean enable) {

    // Toggles only the groupable boxes, the clear button and the date period list; the numeric and
    // status boxes stay disabled.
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

  //=================================================================================================================================
  private void clearAllGroupBy() {

    cbHGBCategoryName.setSelected(false);
    cbHGBAccountNo.setSelected(false);
    cbHGBTransType.setSelected(false);
    cbHGBTransDate.setSelected(false);
    // The period list returns to its blank item, so a later date grouping would use the raw date.
    lstHQTransDate.setSelectedIndex(0);
    cbHGBCurrency.setSelected(false);
    cbHGBAccountType.setSelected(false);
    cbHGBOwnerName.setSelected(false);
    cbHGBInstituteName.setSelected(false);
    cbHGBTransDesc.setSelected(false);
  }

  //=================================================================================================================================
  private void resetMasterScreen() {
    //---------------------------------------------------------------------------------------
    // Set current month dates by default
    //---------------------------------------------------------------------------------------
    Calendar startDate = Calendar.getInstance();
    // Defaults the range to the current month. The start is set to day 1, and a clone moves one
    // month ahead and back one day, giving the month's last day, e.g. day 30 in a 30-day month.
    // Cloning leaves the start unchanged.
    startDate.set(Calendar.DATE, 1);
    Calendar endDate = (Calendar)startDate.clone();
    endDate.add(Calendar.MONTH, 1);
    endDate.add(Calendar.DATE, -1);
    txtStartDate.setCalendar(startDate);
    txtEndDate.setCalendar(endDate);

    txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));

    cbIncludeBlankDate.setSelected(false);
    // The active-only default is read from FAConfig on every reset.
    cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());

    // Selects "ALL", then rebuilds the account list with just "ALL".
    lstCategoryName.setSelectedIndex(0);
    resetAccountNoCombo();
  }
  
  private void resetAccountNoCombo() {    
    // Leaves exactly one entry, "ALL", selected at index 0.
    lstAccountNo.removeAllItems();
    lstAccountNo.addItem("ALL");
    lstAccountNo.setSelectedIndex(0);
  }  

  //=================================================================================================================================
  private void clearDetailsScreen() {

    // Turns group by off, disables its controls, clears every filter and empties the table,
    // including the totals row.
    cbEnableGroupBy.setSelected(false);
    btnClearGroupBy.setEnabled(false);
    enableGroupBy(false);
    doActionForClearFilter();

    table.clearSelection();
    sorter.removeAllRows();
  }

  //=================================================================================================================================
  //=================================================================================================================================
  public void closeWindow() {
    
    // GUIManager is told the search window is closing before the frame is disposed.
    GUIManager.closeFrmBADetailsSearch();  
    dispose();
  }  
} //end main class
