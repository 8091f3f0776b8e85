/*
 * Shows and edits the expenses of one monthly expense account, one calendar month at a time, with
 * an entry form above a sortable table. The constructor loads the account and the expense modes,
 * types and sub types linked to it. clearScreen then sets today's date, and setDate uses that date
 * to load the month's rows and total. The field mode drives the form: 0 adds, 1 updates and 2
 * deletes, while updateBean and deleteBean hold the row being edited. The Add button dispatches on
 * mode, and setScreenMode enables the controls to match. Refresh methods react to data changed in
 * other frames, template methods fill the form or bulk-insert rows from a saved template, and Save
 * To File writes the shown month as a text table.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.IFormat;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountExpenseModeBean;
import com.java.financial.assistant.bean.AccountExpenseSubTypeBean;
import com.java.financial.assistant.bean.AccountExpenseTypeBean;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.bean.ExpenseSubTypeBean;
import com.java.financial.assistant.bean.ExpenseTypeBean;
import com.java.financial.assistant.bean.MEAccountBean;
import com.java.financial.assistant.bean.MEDetailsBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.CustomDecimal;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JEditableComboBox;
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
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.Table;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** This Frame displays the expense details of a monthly expense account.<BR><BR>
  * @see com.java.financial.assistant.bean.MEDetailsBean
  */
public class FrmMEDetails extends BaseJFrame implements IFACommon, ITemplateBulkLoad
{
	/**
	 * Screen key used for the frame title, for the closing message when the account turns
	 * inactive, and together with the table key for the column layout handled by TableLayoutPopup.
	 */
	private static final Integer screenId = ScreenDetails.ME_DTLS;

	private JLabel lblAccName = new JLabel();
	private JLabel lblAccDetails = new JLabel();

	private JMandatoryLabel lblExpenseDate = new JMandatoryLabel( "Expense Date : " );
	private JDateTextField txtExpenseDate = new JDateTextField( 13 );
	private JImageButton btnDate = new JImageButton( "com/java/financial/assistant/images/date.gif", "Change Date" );
	/**
	 * A clickable label rather than a plain one; mouseClicked shows a help splash for the
	 * read-only month total when it is clicked.
	 */
	private JLink lblMonthTot = new JLink( "Month Total : " );
	private JStringTextField txtMonthTot = new JStringTextField( 20 );
	private JLabel lblCurrency1 = new JLabel();
	private JLabel lblAmount = new JLabel( "Amount : " );
	private JNumberTextField txtAmount = new JNumberTextField( 8, 3 );
	private JLabel lblCurrency2 = new JLabel();
	private JLabel lblExpenseMode = new JLabel( "Expense Mode : " );
	private JComboBox lstExpenseMode = new JComboBox();
	private JLabel lblExpenseType = new JLabel( "Expense Type : " );
	private JComboBox lstExpenseType = new JComboBox();
	private JLabel lblExpenseSubType = new JLabel( "Expense Sub Type :" );
	/**
	 * The sub type list is editable, so the user may type a sub type that is not listed;
	 * updateBeanData stores the trimmed text, and both validators cap it at 30 characters.
	 */
	private JEditableComboBox lstExpenseSubType = new JEditableComboBox();

	private JLabel lblExpenseDesc = new JLabel( "Expense Desc : " );
	private JStringTextField txtExpenseDesc = new JStringTextField( 100 );
	private JLabel lblTypeDesc = new JLabel( "Expense Type Desc :" );
	private JStringTextField txtTypeDesc = new JStringTextField( 100 );
	private JMultilist table;
	private TableSorter sorter;
	private JRadioButton rbUpdate = new JRadioButton( "Update" );
	private JRadioButton rbDelete = new JRadioButton( "Delete" );
	private JButton btnAdd = new JButton( "Add" );
	private JButton btnClear = new JButton( "Clear" );
	private JButton btnClose = new JButton( "Close" );
	private JButton btnSaveToFile = new JButton( "Save To File" );

	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Copied from the account row by loadAccountData and shown next to the amount and total
	 * fields.
	 */
	private String currency = "";
	private String accountName = "";
	private String accountDesc = "";
	/**
	 * Rechecked after an account change event; when it becomes false the frame informs the user
	 * and closes itself.
	 */
	private boolean active = true;
	private Integer accountId;
	/**
	 * Year followed by the zero-based month of the shown month, as built by getMonthIndex, e.g.
	 * "202402" for March 2024. It starts as "0", which never equals a six-character index, so the
	 * first setDate always loads the table.
	 */
	private String monthIndex = "0";
	/**
	 * Ids linked to this account, filled by loadAccountData. They filter what the combo lists
	 * offer and which template or bulk values are kept.
	 */
	private HashSet hsExModeIdList = new HashSet( 5 );
	private HashSet hsExTypeIdList = new HashSet( 5 );
	private HashSet hsExSubTypeIdList = new HashSet( 5 );
	/**
	 * Unfiltered lists of every mode, type and sub type. They turn stored ids into names even when
	 * the entry is inactive or not linked, and turn combo names back into ids.
	 */
	private List vExModeFullList = new java.util.Vector( 1 );
	private List vExTypeFullList = new java.util.Vector( 1 );
	private List vExSubTypeFullList = new java.util.Vector( 1 );

	/**
	 * Format for exported amounts, e.g. 1234.5 is written as "1,234.50" and -2 as "-2.00".
	 */
	private NumberFormat formater = new DecimalFormat( "##,##0.00" );
	private JCalendar calendar;
	/**
	 * 0 add, 1 update, 2 delete; read by actionPerformed to choose the action of the Add button
	 * and by setScreenMode to enable controls.
	 */
	private int mode = 0;
	/**
	 * Separate copies of the selected row. deleteBean keeps the stored values shown in delete
	 * mode, and updateBean collects the user's edits; setScreenMode sets both to null in add mode.
	 */
	private MEDetailsBean deleteBean = null;
	private MEDetailsBean updateBean = null;

	/** Creates new FrmMEDetails 
	  */
	public FrmMEDetails( Integer accId )
	{
		this.accountId = accId;
		String accountTitle = ScreenDetails.getScreenName( screenId );

		// initialize components
		getContentPane().setLayout( null );
		setBackground( IFACommon.FRAME_BG );
		setForeground( IFACommon.FRAME_FG );
		// The content pane has no layout manager, so every component below is placed with absolute
		// bounds inside the 590 by 650 frame.
		setSize( 590, 650 );
		setLocation( 150, 50 );

		lblAccName.setBounds( 10, 5, 560, 30 );
		lblAccName.setHorizontalAlignment( SwingConstants.CENTER );
		lblAccName.setFont( GUIManager.getTitleFont() );

		lblAccDetails.setBounds( 10, 35, 560, 25 );
		lblAccDetails.setHorizontalAlignment( SwingConstants.CENTER );
		lblAccDetails.setFont( GUIManager.getSubTitleFont() );

		JPanel panel = new JPanel( null );
		panel.setBounds( 10, 65, 560, 160 );
		panel.setBorder( BorderFactory.createEtchedBorder() );

		lblExpenseDate.setBounds( 10, 10, 90, 20 );
		txtExpenseDate.setBounds( 100, 10, 95, 20 );
		txtExpenseDate.setEditable( false );
		btnDate.setBounds( 200, 9, 20, 20 );
		lblMonthTot.setBounds( 315, 10, 75, 20 );
		txtMonthTot.setBounds( 390, 10, 100, 20 );
		txtMonthTot.setEditable( false );
		txtMonthTot.setForeground( IMP_TXT_VAL_FG );
		lblCurrency1.setBounds( 495, 10, 55, 20 );
		lblCurrency1.setForeground( LBL_BORDER_GRAY );
		lblCurrency1.setBorder( BorderFactory.createLineBorder( LBL_BORDER_GRAY ) );

		lblAmount.setBounds( 10, 40, 90, 20 );
		txtAmount.setBounds( 100, 40, 95, 20 );
		// Negative amounts are accepted; populateMonthTotal adds them like any other value, so
		// they lower the month total.
		txtAmount.setAllowNegative( true );
		lblCurrency2.setBounds( 200, 40, 55, 20 );
		lblCurrency2.setForeground( LBL_BORDER_GRAY );
		lblCurrency2.setBorder( BorderFactory.createLineBorder( LBL_BORDER_GRAY ) );

		lblExpenseMode.setBounds( 300, 40, 90, 20 );
		lstExpenseMode.setBounds( 390, 40, 160, 20 );
		lblExpenseType.setBounds( 10, 70, 90, 20 );
		lstExpenseType.setBounds( 100, 70, 160, 20 );
		lblExpenseSubType.setBounds( 290, 70, 100, 20 );
		lstExpenseSubType.setBounds( 390, 70, 160, 20 );

		lblExpenseDesc.setBounds( 10, 100, 90, 20 );
		txtExpenseDesc.setBounds( 100, 100, 450, 20 );
		lblTypeDesc.setBounds( 10, 130, 120, 20 );
		txtTypeDesc.setBounds( 130, 130, 420, 20 );
		txtTypeDesc.setEditable( false );

		// One calendar dialog is built here and reused by every doActionForDate call.
		calendar = new JCalendar( this, "Expense Date", true );

		rbUpdate.setBounds( 180, 580, 70, 20 );
		rbDelete.setBounds( 265, 580, 70, 20 );
		btnAdd.setBounds( 345, 580, 75, 20 );
		btnClear.setBounds( 425, 580, 70, 20 );
		btnClose.setBounds( 500, 580, 70, 20 );
		btnSaveToFile.setBounds( 10, 580, 110, 20 );

		// initializing multilist
		String[] colNames = { "Expense Id", "Expense Date", "Month Index",
				"Amount", "Expense Mode", "Expense Mode Id", "Expense Type",
				"Expense Type Id", "Type Description", "Expense Sub Type",
				"Expense Description" };
		String[] tlpColNames = { "EXPENSE_ID", "EXPENSE_DATE", "MONTH_INDEX",
				"AMOUNT", "EXPENSE_MODE", "EXPENSE_MODE_ID", "EXPENSE_TYPE",
				"EXPENSE_TYPE_ID", "TYPE_DESCRIPTION", "EXPENSE_SUB_TYPE",
				"EXPENSE_DESCRIPTION" };
		Integer[] tlpColType = { IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN,
				IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
				IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN };
		// The columns given a width here (1, 3, 4, 6, 9, 10) are exactly those marked
		// TLP_USER_COLUMN. The system columns (ids, month index, type description) keep width 0.
		int[] colWidth = new int[colNames.length];
		colWidth[1] = 100;
		colWidth[3] = 90;
		colWidth[4] = 100;
		colWidth[6] = 100;
		colWidth[9] = 110;
		colWidth[10] = 250;
		// Column order must match MEDetailsBean row data, because rows come from getRowData and
		// the code reads fixed indexes: 0 expense id, 3 amount, 4 and 5 mode name and id, 6 and 7
		// type name and id.
		Class[] colTypes = new Class[colNames.length];
		colTypes[0] = Integer.class;
		colTypes[1] = java.util.Date.class;
		colTypes[2] = String.class;
		colTypes[3] = java.lang.Float.class;
		colTypes[4] = String.class;
		colTypes[5] = Integer.class;
		colTypes[6] = String.class;
		colTypes[7] = Integer.class;
		colTypes[8] = String.class;
		colTypes[9] = String.class;
		colTypes[10] = String.class;

		table = new JMultilist( colNames, colTypes );
		table.setColumnWidth( colWidth );
		// The table model is a TableSorter; every row added, updated, read or removed in this
		// frame goes through it, with view and model indexes converted as needed.
		sorter = (TableSorter)table.getModel();
		JScrollPane scrollPane = new JScrollPane( table );
		getContentPane().add( scrollPane );
		scrollPane.setBounds( 10, 260, 560, 305 );

		// Template buttons from the base frame sit between the form panel and the table, at their
		// preferred size.
		JPanel templatePanel = getTemplatePanel( 0 );
		templatePanel.setBounds( 10, 232, templatePanel.getPreferredSize().width
			, templatePanel.getPreferredSize().height );

		fileChooser.setFileFilter( new CustomFileFilter( "txt", "Text Files" ) );
		fileChooser.setLocation( 50, 50 );

		getContentPane().add( lblAccName );
		getContentPane().add( lblAccDetails );
		panel.add( lblExpenseDate );
		panel.add( txtExpenseDate );
		panel.add( btnDate );
		panel.add( lblMonthTot );
		panel.add( txtMonthTot );
		panel.add( lblCurrency1 );
		panel.add( lblAmount );
		panel.add( txtAmount );
		panel.add( lblCurrency2 );
		panel.add( lblExpenseMode );
		panel.add( lstExpenseMode );
		panel.add( lblExpenseType );
		panel.add( lstExpenseType );
		panel.add( lblExpenseSubType );
		panel.add( lstExpenseSubType );
		panel.add( lblExpenseDesc );
		panel.add( txtExpenseDesc );
		panel.add( lblTypeDesc );
		panel.add( txtTypeDesc );

		getContentPane().add( panel );
		getContentPane().add( templatePanel );
		getContentPane().add( rbUpdate );
		getContentPane().add( rbDelete );
		getContentPane().add( btnAdd );
		getContentPane().add( btnClear );
		getContentPane().add( btnClose );
		getContentPane().add( btnSaveToFile );

		// grouping mode radio buttons
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add( rbDelete );
		bgMode.add( rbUpdate );

		setTitle( accountTitle );

		// loadAccountData must run first because the three list loaders filter by the id sets it
		// fills. clearScreen comes last so that setDate can resolve mode and type names from the
		// full lists while loading the month's rows.
		loadAccountData();
		loadExpenseModeData();
		loadExpenseTypeData();
		loadExpenseSubTypeData();
		clearScreen( Calendar.getInstance() );

		show();
		// Listeners are attached only after the initial lists, date and selections have been set.
		registerListener();

		// The popup receives both internal and display column names plus the widths, so the user
		// can rearrange the table columns of this screen.
		new TableLayoutPopup( this, table, scrollPane, this.screenId
			, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false );
	}

	/**
	 * Opens a stored expense by id in update mode. Unlike a double-click, the expense may belong
	 * to another month, so the form first moves to that month.
	 */
	public void showExpenseForUpdate( Integer expenseId )
	{
		try
		{
			MEDetailsBean bean = new MEDetailsBean();
			bean.setExpenseId( expenseId );
			List data = FASqlExecutor.select( bean );
			// An unknown id only shows a message; the form and mode stay as they were.
			if ( data.size() == 0 )
			{
				MessageBox.showMessage( this, 4027 ); // invalid xyz
				return;
			}
			bean = (MEDetailsBean)data.get( 0 ); // guaranteed not to be null

			// clearScreen jumps to the expense's date. If the month differs, it reloads the table
			// so the expense's row can be selected below.
			this.clearScreen( FAUtil.toCalendar( bean.getExpenseDate() ) );
			// Names come from the unfiltered lists, so a mode or type that is now inactive or
			// unlinked still resolves to its name for the bean.
			String expenseMode = ExpenseModeBean.getExMode( bean.getExpenseModeId(), vExModeFullList );
			String expenseType = ExpenseTypeBean.getExType( bean.getExpenseTypeId(), vExTypeFullList );
			String typeDesc = ExpenseTypeBean.getTypeDesc( bean.getExpenseTypeId(), vExTypeFullList );
			
			bean.setExpenseMode( expenseMode );
			bean.setExpenseType( expenseType );
			bean.setTypeDesc( typeDesc );

			// Two independent beans are built from the same row data, so edits gathered into
			// updateBean never alter what delete mode shows.
			deleteBean = MEDetailsBean.getRowBean( bean.getRowData() );
			updateBean = MEDetailsBean.getRowBean( bean.getRowData() );
			populateScreen( deleteBean );

			mode = 1;
			setScreenMode();

			// findValueColumn searches column 0 for the id and gives a model index, which is
			// converted to the view index before selecting, since the table may be sorted.
			sorter.setSelectedRow( sorter.getRowViewIndex(
				sorter.findValueColumn( expenseId, 0 ) ) );
		}
		catch ( FAException faEx )
		{
			MessageBox.showMessage( this, 5000 ); // general p/d/g err
			faEx.printStackTrace();
		}
	}

	private void loadAccountData()
	{
		try
		{
			// Reads the account row by id; data.get(0) assumes the account exists, otherwise an
			// exception outside FAException would escape this catch.
			MEAccountBean bean = new MEAccountBean();
			bean.setSelectAll( true );
			bean.setAccountId( accountId );
			List data = FASqlExecutor.select( bean );
			
			// guaranteed that only one account exists for provided account id
			bean = (MEAccountBean)data.get( 0 );
			accountName = bean.getAccountName();
			accountDesc = bean.getAccountDesc();
			currency = bean.getCurrency();
			active = bean.isActive();

			// A leading space pads the currency code inside its bordered label.
			lblCurrency1.setText( new StringBuffer( " " ).append( currency ).toString() );
			lblCurrency2.setText( new StringBuffer( " " ).append( currency ).toString() );

			AccountExpenseModeBean accExModeIdBean = new AccountExpenseModeBean();
			accExModeIdBean.setAccountId( accountId );
			List vData = FASqlExecutor.select( accExModeIdBean );
			int len = vData.size();
			// Each set is cleared before refilling, so a reload after an account change drops
			// links that were removed.
			hsExModeIdList.clear();
			for ( int i = 0; i < len; i++ )
			{
				accExModeIdBean = (AccountExpenseModeBean)vData.get( i );
				hsExModeIdList.add( accExModeIdBean.getExpenseModeId() );
			}

			AccountExpenseTypeBean accExTypeIdBean = new AccountExpenseTypeBean();
			accExTypeIdBean.setAccountId( accountId );
			vData = FASqlExecutor.select( accExTypeIdBean );
			len = vData.size();
			hsExTypeIdList.clear();
			for ( int i = 0; i < len; i++ )
			{
				accExTypeIdBean = (AccountExpenseTypeBean)vData.get( i );
				hsExTypeIdList.add( accExTypeIdBean.getExpenseTypeId() );
			}

			AccountExpenseSubTypeBean accExSubTypeIdBean = new AccountExpenseSubTypeBean();
			accExSubTypeIdBean.setAccountId( accountId );
			vData = FASqlExecutor.select( accExSubTypeIdBean );
			len = vData.size();
			hsExSubTypeIdList.clear();
			for ( int i = 0; i < len; i++ )
			{
				accExSubTypeIdBean = (AccountExpenseSubTypeBean)vData.get( i );
				hsExSubTypeIdList.add( accExSubTypeIdBean.getExpenseSubTypeId() );
			}
		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Account Details" };
			MessageBox.showMessage( this, 5001, sParams ); // could not load
			faEx.printStackTrace();
		}
	}

	private void loadExpenseModeData()
	{
		try
		{
			// Each call rebuilds the list from scratch and replaces vExModeFullList with a new
			// full select ordered by name.
			lstExpenseMode.removeAllItems();
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setSelectAll( true );
			bean.setAppendQuery( "order by expense_mode" );
			vExModeFullList = FASqlExecutor.select( bean );

			// loading expense modes which are active and linked to this account
			int len = vExModeFullList.size();
			// Index 0 is a blank entry meaning no mode; the selection checks elsewhere test for an
			// index above 0 to skip it.
			lstExpenseMode.addItem( "" );
			for ( int i = 0; i < len; i++ )
			{
				bean = (ExpenseModeBean)vExModeFullList.get( i );
				if ( bean.isActive() && hsExModeIdList.contains(
					bean.getExpenseModeId() ) )
				{
					lstExpenseMode.addItem( bean.getExpenseMode() );
				}
			}
		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Expense Mode" };
			MessageBox.showMessage( this, 5001, sParams ); // could not load
			faEx.printStackTrace();
		}
	}

	private void loadExpenseTypeData()
	{
		try
		{
			lstExpenseType.removeAllItems();
			ExpenseTypeBean bean = new ExpenseTypeBean();
			bean.setSelectAll( true );
			bean.setAppendQuery( "order by expense_type" );
			vExTypeFullList = FASqlExecutor.select( bean );

			// loading expense types which are active and linked to this account
			int len = vExTypeFullList.size();
			// Same blank entry at index 0 as for modes; an entry appears only if it is active and
			// its id is linked to this account.
			lstExpenseType.addItem( "" );
			for ( int i = 0; i < len; i++ )
			{
				bean = (ExpenseTypeBean)vExTypeFullList.get( i );
				if ( bean.isActive() && hsExTypeIdList.contains(
					bean.getExpenseTypeId() ) )
				{
					lstExpenseType.addItem( bean.getExpenseType() );
				}
			}
		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Expense Type" };
			MessageBox.showMessage( this, 5001, sParams ); // could not load
			faEx.printStackTrace();
		}
	}

	private void loadExpenseSubTypeData()
	{
		try
		{
			// Unlike mode and type, the sub type list gets no blank entry; an empty sub type is
			// given by typing or by selecting "" as clearScreen does.
			lstExpenseSubType.removeAllItems();
			ExpenseSubTypeBean bean = new ExpenseSubTypeBean();
			bean.setSelectAll( true );
			bean.setAppendQuery( "order by expense_sub_type" );
			vExSubTypeFullList = FASqlExecutor.select( bean );

			// loading expense sub types which are active and linked to this account
			int len = vExSubTypeFullList.size();
			for ( int i = 0; i < len; i++ )
			{
				bean = (ExpenseSubTypeBean)vExSubTypeFullList.get( i );
				if ( bean.isActive() && hsExSubTypeIdList.contains(
					bean.getExpenseSubTypeId() ) )
				{
					lstExpenseSubType.addItem( bean.getExpenseSubType() );
				}
			}
		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Expense Sub Type" };
			MessageBox.showMessage( this, 5001, sParams ); // could not load
			faEx.printStackTrace();
		}
	}

	/**
	 * Replaces the table with the rows of this account for the current monthIndex, newest date
	 * first, then latest update time, then largest amount. Mode and type names and the type
	 * description are filled from the full lists because rows store only ids. The month total is
	 * then recomputed.
	 */
	private void loadMultilistData()
	{
		try
		{
			sorter.removeAllRows();
			MEDetailsBean bean = new MEDetailsBean();
			// The six-character month index is stored as a number, e.g. "202402" becomes 202402.
			bean.setMonthIndex( FAUtil.getCInt( monthIndex ) );
			bean.setAccountId( accountId );
			bean.setAppendQuery( "order by expense_date desc"
				+ ", last_update_time desc, amount desc" );
			List data = FASqlExecutor.select( bean );
			MEDetailsBean dataBean = null;
			int len = data.size();
			for ( int i = 0; i < len; i++ )
			{
				dataBean = (MEDetailsBean)data.get( i );
				dataBean.setExpenseMode( ExpenseModeBean.getExMode(
					dataBean.getExpenseModeId(), vExModeFullList ) );
				dataBean.setExpenseType( ExpenseTypeBean.getExType(
					dataBean.getExpenseTypeId(), vExTypeFullList ) );
				dataBean.setTypeDesc( ExpenseTypeBean.getTypeDesc(
					dataBean.getExpenseTypeId(), vExTypeFullList ) );
				sorter.addRow( dataBean.getRowData() );
			}
			populateMonthTotal();
		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Multilist" };
			MessageBox.showMessage( this, 5001, sParams ); // could not load
			faEx.printStackTrace();
		}
	}

	/**** refresh functions ****/
	/* for refresh call from other frames */

	public void refreshForFAAccountDataChange( RefreshEvent rEvent )
	{
		// The event's second key carries the changed account's id.
		Integer eventAccountId = rEvent.getKey2Integer();

		// update mode and correct expense account
		if ( ( rEvent.getMode() == 1 )
			&& eventAccountId.equals( accountId ) )
		{
			loadAccountData();
			// The subtitle is rebuilt from the date in the form because loadAccountData may have
			// renamed the account.
			Calendar cDate = txtExpenseDate.getCalendar();
			String subTitle = new StringBuffer( " [ " )
				.append( IFormat.MONTHS[ cDate.get( Calendar.MONTH ) ] )
				.append( " - " ).append( cDate.get( Calendar.YEAR ) )
				.append( " ] " ).toString();
			lblAccName.setText( accountName );
			lblAccDetails.setText( subTitle );

			// Links of the account may have changed, so the three lists are rebuilt while the
			// current selections and table names are kept.
			refreshExpenseModeData();
			refreshExpenseTypeData();
			refreshExpenseSubTypeData();

			if ( !active )
			{
				setState( Frame.NORMAL );
				setVisible( true );
				String[] sParams = { accountName, ScreenDetails.getScreenName(
					this.screenId ) };
				MessageBox.showMessage( this, 1002, sParams );
				closeWindow();
			}
		}
	}

	public void refreshForExpenseModeDataChange( RefreshEvent rEvent )
	{
		// Only update events (mode 1) are handled by this and the next three handlers; other event
		// modes are ignored.
		if ( rEvent.getMode() != 1 ) { return; }
		refreshExpenseModeData();
	}

	public void refreshForExpenseTypeDataChange( RefreshEvent rEvent )
	{
		if ( rEvent.getMode() != 1 ) { return; }
		refreshExpenseTypeData();
	}

	public void refreshForExpenseSubTypeDataChange( RefreshEvent rEvent )
	{
		if ( rEvent.getMode() != 1 ) { return; }
		refreshExpenseSubTypeData();
	}

	public void refreshForCurrencyDataChange( RefreshEvent rEvent )
	{
		if ( rEvent.getMode() != 1 ) { return; }
		// Reloading the account refreshes the currency code shown in both currency labels.
		loadAccountData();
	}

	/** refreshes expense mode data */
	private void refreshExpenseModeData()
	{
		// Keeps the chosen mode across a reload by id, not by name. The id is looked up before the
		// reload, then the new name of that id is selected. Example: mode id 3 renamed from "Cash"
		// to "Cash Wallet" stays selected under its new name, and every table row with id 3 shows
		// the new name.
		Integer exModeId = null;
		String expenseMode = null;
		int selIndex = lstExpenseMode.getSelectedIndex();
		if ( selIndex > 0 )
		{
			expenseMode = (String)lstExpenseMode.getSelectedItem();
			exModeId = ExpenseModeBean.getExModeId( expenseMode, vExModeFullList );
		}

		loadExpenseModeData();
		Integer tmpModeId = null;
		int rowCnt = sorter.getRowCount();
		// Column 5 holds each row's mode id and column 4 its displayed name; only the name is
		// rewritten.
		for ( int i = 0; i < rowCnt; i++ )
		{
			tmpModeId = (Integer)sorter.getValueAt( i, 5 );
			if ( tmpModeId != null )
			{
				sorter.setValueAt( ExpenseModeBean.getExMode( tmpModeId, vExModeFullList ), i, 4 );
			}
		}	
		// If the remembered mode is no longer listed, setSelectedItem does nothing and the blank
		// entry stays selected, because adding the first item to an emptied list selects it.
		if ( selIndex > 0 )
		{
			String sNewExMode = ExpenseModeBean.getExMode( exModeId, vExModeFullList );
			lstExpenseMode.setSelectedItem( sNewExMode ); // select expense mode
		}
		// In update or delete mode both held beans get the new names, so switching between the
		// radio buttons shows current names.
		if ( mode != 0 )
		{
			updateBean.setExpenseMode( ExpenseModeBean.getExMode( updateBean.getExpenseModeId(), vExModeFullList ) );
			deleteBean.setExpenseMode( ExpenseModeBean.getExMode( deleteBean.getExpenseModeId(), vExModeFullList ) );
		}
		// Repaint so the renamed cells show at once.
		table.repaint();
	}

	/** refreshes expense type data */
	private void refreshExpenseTypeData()
	{
		// Same approach as for modes: the selection is remembered by id, table column 6 is renamed
		// from the id in column 7, and both held beans also get the new type description.
		Integer typeId = null;
		String expenseType = null;
		int selIndex = lstExpenseType.getSelectedIndex();
		if ( selIndex > 0 )
		{
			expenseType = (String)lstExpenseType.getSelectedItem();
			typeId = ExpenseTypeBean.getExTypeId( expenseType, vExTypeFullList );
		}

		loadExpenseTypeData();
		Integer tmpTypeId = null;
		int rowCnt = sorter.getRowCount();
		for ( int i = 0; i < rowCnt; i++ )
		{
			tmpTypeId = (Integer)sorter.getValueAt( i, 7 );
			if ( tmpTypeId != null )
			{
				sorter.setValueAt( ExpenseTypeBean.getExType( tmpTypeId, vExTypeFullList ), i, 6 );
			}
		}	
		if ( selIndex > 0 )
		{
			String sNewExType = ExpenseTypeBean.getExType( typeId, vExTypeFullList );
			lstExpenseType.setSelectedItem( sNewExType ); // select expense type
		}
		if ( mode != 0 )
		{
			updateBean.setExpenseType( ExpenseTypeBean.getExType( updateBean.getExpenseTypeId(), vExTypeFullList ) );
			updateBean.setTypeDesc( ExpenseTypeBean.getTypeDesc( updateBean.getExpenseTypeId(), vExTypeFullList ) );
			deleteBean.setExpenseType( ExpenseTypeBean.getExType( deleteBean.getExpenseTypeId(), vExTypeFullList ) );
			deleteBean.setTypeDesc( ExpenseTypeBean.getTypeDesc( deleteBean.getExpenseTypeId(), vExTypeFullList ) );
		}
		table.repaint();
	}

	/** refreshes expense sub type data */
	private void refreshExpenseSubTypeData()
	{
		Integer iExSubTypeId = null;
		String sExSubType = "";
		// The sub type list has no blank entry, so any listed selection has index 0 or more. Typed
		// text has index -1 but still counts as the selected item, so it is kept as plain text.
		int iIndex = lstExpenseSubType.getSelectedIndex();
		if ( iIndex >= 0 )
		{
			sExSubType = (String)lstExpenseSubType.getSelectedItem();
			iExSubTypeId = ExpenseSubTypeBean.getExSubTypeId( sExSubType, vExSubTypeFullList );
		}
		else if ( lstExpenseSubType.getSelectedItem() != null )
		{
			sExSubType = (String)lstExpenseSubType.getSelectedItem();
		}

		loadExpenseSubTypeData();

		// retain previous selection or typed text; a listed item is shown by its current name
		if ( iExSubTypeId != null )
		{
			// A listed sub type is reselected under its current name; if its id no longer
			// resolves, whatever getExSubType returns is put back.
			sExSubType = ExpenseSubTypeBean.getExSubType( iExSubTypeId, vExSubTypeFullList );
		}
		lstExpenseSubType.setSelectedItem( sExSubType );
	}

	/*** events functions ***/

	/** table selection changed */
	public void tableSelectionChanged( EventObject e, int clickCount, int selectedRow )
	{
		// Clicks on other tables, such as the template table, are ignored here.
		if ( !( e.getSource() == table ) ) { return; }

		// show expense details for updation, when double-clicked
		if ( clickCount == 2 )
		{
			// A double-click loads the row into the form in update mode. The row is already in the
			// shown month, so no reload is needed.
			deleteBean = MEDetailsBean.getRowBean( sorter, selectedRow );
			updateBean = MEDetailsBean.getRowBean( sorter, selectedRow );
			populateScreen( deleteBean );
			
			mode = 1;
			setScreenMode();
		}
	}

	/** shows help splash windows when the month total or
	  * template label is clicked.
	  */
	public final void mouseClicked( MouseEvent e )
	{
		// The base frame handles its own clicks first; this adds help for the month total and the
		// template label.
		super.mouseClicked( e );

		Object source = e.getSource();
		if ( source == lblMonthTot )
		{
			SplashWindow splashWin = new SplashWindow( this );
			splashWin.setSize( 310, 35 );
			splashWin.setRelativeLocation( 360, 125 );
			splashWin.setTitle( "Month Total : (Read Only)" );
			// The month index is turned into readable text, e.g. "202402" gives the MONTHS entry
			// at index 2 followed by "-2024".
			String[] sParams = { getMonthDesc( monthIndex ) };
			splashWin.setText( MessagePool.getMessage( 10005, sParams ) );
			splashWin.setDelayTime( 5000 ); // splash win delay time, 5 seconds
			splashWin.setVisible( true );
		}

		else if ( source == lblTemplate )
		{
			SplashWindow splashWin = new SplashWindow( this );
			splashWin.setSize( 400, 90 );
			splashWin.setRelativeLocation( 35, 285 );
			splashWin.setTitle( "Template : " );
			String[] sParams = { "an expense" };
			splashWin.setText( MessagePool.getMessage( 10051, sParams ) );
			splashWin.setDelayTime( 10000 ); // splash win delay time, 10 seconds
			splashWin.setVisible( true );
		}
	}

	/*-------------------------------------------------------------------------*/

	/** update the bean with screen data */
	private void updateBeanData( MEDetailsBean bean )
	{
		// Copies the form into a bean. It is used for add, update, save template, and before
		// switching to delete, where the edits are kept in updateBean.
		bean.setExpenseDate( txtExpenseDate.getDate() );
		bean.setExpenseDesc( txtExpenseDesc.getText().trim() );
		bean.setExpenseSubType( ((String)lstExpenseSubType.getSelectedItem()).trim() );

		// A blank amount is stored as null; populateMonthTotal counts it as 0 and the exported
		// file shows "##.##".
		if ( txtAmount.getText().length() > 0 )
		{
			bean.setAmount( new Double( txtAmount.getDouble() ) );
		}
		else
		{
			bean.setAmount( null );
		}
		// Index 0 is the blank entry. Choosing it clears a listed mode or type; a stored mode or
		// type that is not in the list keeps its previous ids.
		if ( lstExpenseMode.getSelectedIndex() > 0 )
		{
			String expenseMode = (String)lstExpenseMode.getSelectedItem();
			bean.setExpenseMode( expenseMode );
			bean.setExpenseModeId( ExpenseModeBean.getExModeId( expenseMode, vExModeFullList ) );
		}
		else if ( ( (DefaultComboBoxModel)lstExpenseMode.getModel() ).getIndexOf( bean.getExpenseMode() ) > 0 )
		{
			bean.setExpenseMode( null );
			bean.setExpenseModeId( null );
		}
		if ( lstExpenseType.getSelectedIndex() > 0 )
		{
			String expenseType = (String)lstExpenseType.getSelectedItem();
			bean.setExpenseType( expenseType );
			bean.setExpenseTypeId( ExpenseTypeBean.getExTypeId( expenseType, vExTypeFullList ) );
			bean.setTypeDesc( txtTypeDesc.getText() );
		}
		else if ( ( (DefaultComboBoxModel)lstExpenseType.getModel() ).getIndexOf( bean.getExpenseType() ) > 0 )
		{
			bean.setExpenseType( null );
			bean.setExpenseTypeId( null );
			bean.setTypeDesc( null );
		}
		// The month comes from monthIndex rather than from the date field; null is stored if it
		// cannot be parsed.
		bean.setMonthIndex( FAUtil.getCInt( monthIndex, null ) );
	}

	/** populate screen data with bean */
	private void populateScreen( MEDetailsBean bean )
	{
		// Sets monthIndex straight from the bean without reloading the table, so the callers here
		// pass beans of the month already shown.
		txtExpenseDate.setDate( bean.getExpenseDate() );
		this.monthIndex = String.valueOf( bean.getMonthIndex() );
		txtTypeDesc.setText( bean.getTypeDesc() );
		txtExpenseDesc.setText( bean.getExpenseDesc() );
		lstExpenseSubType.setSelectedItem( bean.getExpenseSubType() );

		if ( bean.getAmount() == null )
		{
			txtAmount.setText( "" );
		}
		else
		{
			txtAmount.setDouble( bean.getAmount() );
		}

		// The blank entry is selected first because selecting a name that is not in a non-editable
		// combo leaves the old selection in place. This way an inactive or unlinked type shows as
		// blank, not as the previous choice.
		lstExpenseType.setSelectedIndex( 0 );
		if ( bean.getExpenseType() != null )
		{
			lstExpenseType.setSelectedItem( bean.getExpenseType() );
		}

		// Same reset as for type, so a mode that is not listed shows blank.
		lstExpenseMode.setSelectedIndex( 0 );
		if ( bean.getExpenseMode() != null )
		{
			lstExpenseMode.setSelectedItem( bean.getExpenseMode() );
		}
	}

	/*-------------------------------------------------------------------------*/

	/** Action Listeners */
	public void actionPerformed( ActionEvent e )
	{
		Object source = e.getSource();

		if ( source == btnAdd )
		{
			// One button performs add, update or delete, depending on mode.
			if ( mode == 0 )
			{
				doActionForAdd();
			}
			else if ( mode == 1 )
			{
				doActionForUpdate();
			}
			else if ( mode == 2 )
			{
				doActionForDelete();
			}
		}
		else if ( source == btnClear )
		{
			// Clearing keeps the current date, so the month and the table stay as they are.
			clearScreen( txtExpenseDate.getCalendar() );
		}
		else if ( source == btnClose )
		{
			closeWindow();
		}
		else if ( source == btnDate )
		{
			doActionForDate( txtExpenseDate.getCalendar() );
		}
		else if ( source == lstExpenseType )
		{
			// Choosing a type fills its read-only description from the full list; choosing the
			// blank entry clears it.
			if ( lstExpenseType.getSelectedIndex() > 0 )
			{
				Integer iExpTypeId = ExpenseTypeBean.getExTypeId(
					(String)lstExpenseType.getSelectedItem(), vExTypeFullList );
				txtTypeDesc.setText( ExpenseTypeBean.getTypeDesc( iExpTypeId, vExTypeFullList ) );
			}
			else
			{
				txtTypeDesc.setText( "" );
			}
		}
		else if ( source == btnSaveToFile )
		{
			doActionForSaveToFile();
		}
		else if ( source == btnSaveTemplate )
		{
			doActionForSaveTemplate();
		}
		else if ( source == btnOpenTemplate )
		{
			doActionForOpenTemplate();
		}
		else if ( source == btnBatchLoadTemplate )
		{
			doActionForBatchLoadTemplate();
		}
	}

	/** item State Changed is called for radio buttons */
	public void itemStateChanged( ItemEvent e )
	{
		Object source = e.getSource();

		if ( source == rbUpdate )
		{
			if ( rbUpdate.isSelected() )
			{
				// Already in update mode: returning here also absorbs the event fired when
				// setScreenMode itself selects rbUpdate, since mode is set before setScreenMode
				// runs.
				if ( mode == 1 ) { return; }
				populateScreen( updateBean );

				mode = 1;
				setScreenMode();
			}
		}
		else if ( source == rbDelete )
		{
			if ( rbDelete.isSelected() ) 
			{
				if ( mode == 2 ) { return; }
				// The form's current edits are saved into updateBean before deleteBean is shown,
				// so switching back to Update restores unsaved edits.
				updateBeanData( updateBean );
				populateScreen( deleteBean );

				mode = 2;
				setScreenMode();
			}
		}
	}

	/** Save Template Action */
	private void doActionForSaveTemplate()
	{
		// Sub type and description go into the template text, so they must pass the template
		// checks before the dialog opens.
		if ( !doValidateTempateData() ) { return; }

		MEDetailsBean bean = new MEDetailsBean();
		updateBeanData( bean );

		// pop-up save template dialog
		DlgSaveTemplate dlgSaveTemplate
			= new DlgSaveTemplate( this, IFACommon.ME_DETLS_TMPL, bean );
		dlgSaveTemplate.showParentCenter();

		// save template actions are handled in the dialog	
	}

	/** Open Template Action */
	private void doActionForOpenTemplate()
	{
		try
		{
			DlgOpenTemplate dlgOpenTemplate
				= new DlgOpenTemplate( this, IFACommon.ME_DETLS_TMPL, false );
			dlgOpenTemplate.showParentCenter();

			if ( !dlgOpenTemplate.isSelected() ) { return; } // user pressed cancel

			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			MEDetailsBean bean = null;
			// In add mode a fresh bean takes the form's date and month. Otherwise the template is
			// applied onto updateBean, merging its values into the expense being edited.
			if ( mode == 0 )
			{
				bean = new MEDetailsBean();
				bean.setExpenseDate( txtExpenseDate.getDate() );
				bean.setMonthIndex( FAUtil.getCInt( monthIndex, null ) );
			}
			else
			{
				bean = updateBean;
			}
			bean.populateFromTemplate( templateBean.getTemplateText() );

			// A template's mode or type is kept only if linked to this account. Otherwise it is
			// cleared, so the form shows blank rather than an unusable value.
			if ( hsExModeIdList.contains( bean.getExpenseModeId() ) )
			{
				bean.setExpenseMode( ExpenseModeBean.getExMode(
					bean.getExpenseModeId(), vExModeFullList ) );
			}
			else
			{
				bean.setExpenseModeId( null );
				bean.setExpenseMode( null );
			}
			if ( hsExTypeIdList.contains( bean.getExpenseTypeId() ) )
			{
				bean.setExpenseType( ExpenseTypeBean.getExType(
					bean.getExpenseTypeId(), vExTypeFullList ) );
				bean.setTypeDesc( ExpenseTypeBean.getTypeDesc(
					bean.getExpenseTypeId(), vExTypeFullList ) );
			}
			else
			{
				bean.setExpenseTypeId( null );
				bean.setExpenseType( null );
				bean.setTypeDesc( null );
			}
			populateScreen( bean );
		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Template" }; // could not load
			MessageBox.showMessage( this, 5001, sParams );
			faEx.printStackTrace();
		}
	}

	/** Batch Load Template Action */
	private void doActionForBatchLoadTemplate()
	{
		try
		{
			// pop-up open template dialog
			DlgOpenTemplate dlgOpenTemplate
				= new DlgOpenTemplate( this, IFACommon.ME_DETLS_TMPL, true );
			dlgOpenTemplate.showParentCenter();

			if ( !dlgOpenTemplate.isSelected() ) { return; } // user pressed cancel

			// construct MEDetailsBean with data from template
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			// Names are resolved here without the link check; getBulkDataUserRows blanks modes and
			// types not linked to the account for each generated row.
			MEDetailsBean modelDataBean = new MEDetailsBean();
			modelDataBean.populateFromTemplate( templateBean.getTemplateText() );
			modelDataBean.setExpenseMode( ExpenseModeBean.getExMode(
				modelDataBean.getExpenseModeId(), vExModeFullList ) );
			modelDataBean.setExpenseType( ExpenseTypeBean.getExType(
				modelDataBean.getExpenseTypeId(), vExTypeFullList ) );
			modelDataBean.setTypeDesc( ExpenseTypeBean.getTypeDesc(
				modelDataBean.getExpenseTypeId(), vExTypeFullList ) );

			// invoke the bulk load template dialog
			DlgBulkLoadTemplate dlgBulkLoadTemplate
				= new DlgBulkLoadTemplate( this, templateBean, modelDataBean );
			dlgBulkLoadTemplate.showParentCenter();

		}
		catch ( FAException faEx )
		{
			String[] sParams = { "Template" }; // could not load
			MessageBox.showMessage( this, 5001, sParams );
			faEx.printStackTrace();
		}
	}

	/** Date Action */
	private void doActionForDate( Calendar date )
	{
		// The dialog opens at the given date, and the result is read back after it returns.
		calendar.setCalendar( date );
		calendar.setVisible( true );

		if ( calendar.isOkPressed() )
		{
			Calendar cDate = calendar.getCalendar();
			// Add mode may pick any date; a new month reloads the table through setDate.
			if ( mode == 0 )
			{
				setDate( cDate );
			}
			else 
			{
				// disable selecting different month-index in update/delete mode
				String sMonthIndex = getMonthIndex( cDate );
				// While updating or deleting, the date may change only within the expense's month,
				// because the row being edited lives in the current table.
				if ( sMonthIndex.equals( monthIndex ) )
				{
					setDate( cDate );
				}
				else
				{
					MessageBox.showMessage( this, 1011 ); // date must stay in the same month
					// A rejected date reopens the calendar at that date; each rejection adds one
					// nested call, and each level hides the dialog on its way out.
					doActionForDate( cDate ); // show the same date again
				}
			}
		}
		calendar.setVisible( false );
	}

	/** Add Action */
	private void doActionForAdd()
	{
		try
		{
			if ( !doValidateData() ) { return; } // data validation failed

			// New id is the highest stored id plus one, e.g. 10042 gives 10043. An empty table
			// makes MAX return null, so the first id is 10001.
			List rows = FASqlExecutor.select( "SELECT MAX(EXPENSE_ID) AS MAX_ID FROM ME_DETAILS" );
			// there is only one row with one column, i.e., MAX(EXPENSE_ID) having alias MAX_ID
			Integer maxId = FAUtil.getCInt( ((HashMap)rows.get( 0 )).get( "MAX_ID" ), null );

			if ( maxId == null )
			{
				maxId = new Integer( 10001 );
			}
			else
			{
				maxId = new Integer( maxId.intValue() + 1 );	
			}

			MEDetailsBean bean = new MEDetailsBean();
			bean.setExpenseId( maxId );
			bean.setAccountId( accountId );
			bean.setLastUpdateTime( new java.sql.Timestamp( new Date().getTime() ) );
			updateBeanData( bean );
			// Exactly one inserted row counts as success; any other count shows the general error
			// and the form stays as typed.
			int iRows = FASqlExecutor.insert( bean );

			if ( iRows != 1 )
			{
				MessageBox.showMessage( this, 5000 ); // general p/d/g err
				FAUtil.debug( new StringBuffer( String.valueOf( iRows ) )
					.append( " rows inserted in database." ).toString() );
			}
			else
			{
				// insert success
				MessageBox.showMessage( this, 101 ); // XYZ added successfully
				// The row is appended to the model, and the total is recomputed. Clearing with the
				// same date keeps the month, so no reload occurs. The last model row is then
				// converted to its view position and selected.
				sorter.addRow( bean.getRowData() );
				populateMonthTotal();
				clearScreen( txtExpenseDate.getCalendar() );
				sorter.setSelectedRow( sorter.getRowViewIndex(
					table.getRowCount() - 1 ) ); // row added at end
			}
		}
		catch ( FAException faEx )
		{
			MessageBox.showMessage( this, 5000 ); // general p/d/g err
			faEx.printStackTrace();
		}
	}

	/** Update Action */
	private void doActionForUpdate()
	{
		try
		{
			if ( !doValidateData() ) { return; }

			// The account id and a fresh timestamp are set before the form values, and updateAll
			// writes the whole bean.
			updateBean.setAccountId( accountId );
			updateBean.setLastUpdateTime( new java.sql.Timestamp( new Date().getTime() ) );
			updateBeanData( updateBean );
			int iRows = FASqlExecutor.updateAll( updateBean );

			if ( iRows != 1 )
			{
				MessageBox.showMessage( this, 5000 ); // general p/d/g err
				FAUtil.debug( new StringBuffer( String.valueOf( iRows ) )
					.append( " rows updated in database." ).toString() );
			}
			else
			{
				// update Success
				MessageBox.showMessage( this, 102 );
				// The table keeps the selection made by the double-click or by
				// showExpenseForUpdate, because it is disabled while editing. That view row is
				// mapped to its model row to replace the data.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = sorter.getRowModelIndex( viewRowIndex );
				sorter.updateRow( selectedRow, updateBean.getRowData() );
				populateMonthTotal();
				clearScreen( txtExpenseDate.getCalendar() );
				// The same view position is selected again after clearScreen cleared the
				// selection.
				sorter.setSelectedRow( viewRowIndex ); // select the same record
			}
		}
		catch ( FAException faEx )
		{
			MessageBox.showMessage( this, 5000 ); // general p/d/g err
			faEx.printStackTrace();
		}
	}

	/** Delete Action */
	private void doActionForDelete()
	{
		try
		{
			String[] sParams = { "selected record" };
			boolean bDelete = MessageBox.showConfirmMessage( this, 3001, sParams ); // confirm deletion
			if ( !bDelete ) { return; } // not to delete

			MEDetailsBean bean = new MEDetailsBean();
			// Deleting needs only the expense id, so a fresh bean holding just that id is used.
			bean.setExpenseId( deleteBean.getExpenseId() );
			int iRows = FASqlExecutor.delete( bean );

			if ( iRows != 1 )
			{
				MessageBox.showMessage( this, 5000 ); // general p/d/g err
				FAUtil.debug( new StringBuffer( String.valueOf( iRows ) )
					.append( " rows deleted in database." ).toString() );
			}
			else
			{
				// delete Success
				MessageBox.showMessage( this, 103 ); // XYZ deleted successfully
				// The row removed from the table is the still-selected view row, mapped to its
				// model index.
				int selectedRow = sorter.getRowModelIndex( table.getSelectedRow() );
				sorter.removeRow( selectedRow );
				populateMonthTotal();
				clearScreen( txtExpenseDate.getCalendar() );
			}
		}
		catch ( FAException faEx )
		{
			MessageBox.showMessage( this, 5000 ); // general p/d/g err
			faEx.printStackTrace();
		}
	}

	/** Save To File Action */
	private void doActionForSaveToFile()
	{
		PrintWriter out = null;
		try
		{
			// retrieving the default directory name
			File defDir = FAConfig.getDefaultFile();
			if ( defDir != null )
			{
				fileChooser.setCurrentDirectory( defDir );
			}

			// setting default file name
			fileChooser.setSelectedFile( new File( new StringBuffer( "ME_" )
				.append( FAUtil.parseForFileName( accountName ) ).append( "_" )
				.append( monthIndex ).append( ".txt" ).toString() ) );

			// invoking file dialog
			if ( FAUtil.showSaveFileDialog( this, fileChooser ) )
			{
				File outFile = fileChooser.getSelectedFile();
				// Nothing is written unless the save dialog returns true; the writer is created
				// only then and closed in finally.
				out = new PrintWriter( new FileWriter( outFile ) );

				// creating data array with multilist contents
				int rows = sorter.getRowCount();
				// One extra row is reserved for the total; each row has seven cells, matching the
				// seven headings below.
				Object[][] data = new Object[rows + 1][7]; // reserving for total row
				int i = 0;

				// looping through and filling 'data'
				MEDetailsBean dataBean = null;
				String sAmount = null;
				int iModelIndex = -1;
				int iRowNo = 0;
				for ( i = 0; i < rows; i++ )
				{
					// gives the bean for the i'th row in table
					iModelIndex = sorter.getRowModelIndex( i );
					dataBean = MEDetailsBean.getRowBean( sorter, iModelIndex );

					// populating the amount formatted
					if ( dataBean.getAmount() == null )
					{
						// A null amount is written as this placeholder, not as a formatted number.
						sAmount = "##.##";
					}
					else
					{
						sAmount = formater.format( dataBean.getAmount() );
					}

					// populating the current row
					data[i][0] = new Integer( i + 1 ); // row no
					data[i][1] = sAmount;
					data[i][2] = FAUtil.formatDate( dataBean.getExpenseDate(), 13 );
					data[i][3] = dataBean.getExpenseMode();
					data[i][4] = dataBean.getExpenseType();
					data[i][5] = dataBean.getExpenseSubType();
					data[i][6] = dataBean.getExpenseDesc();
				}

				// After the loop i equals rows, so these writes fill the reserved last row; its
				// other cells stay null.
				data[i][1] = txtMonthTot.getText(); // total amount
				data[i][2] = "Total";
				
				// creating headings
				String[][] header = { { "S No", "Amount", "Date", "Expense Mode",
					"Expense Type", "Expense Sub Type", "Expense Description" }
				};

				// associating the heading and data for printing
				char[] alignment = { 'C', 'R'
					, 'C', 'L', 'L'
					, 'L', 'L' };
				Table table = new Table( header, data, alignment );
				table.setCellLeftPadding( 1 );
				table.setCellRightPadding( 1 );
				table.setTableLeftPadding( 1 );
				table.setTableTopPadding( 2 );
				table.setTableBottomPadding( 2 );

				// getting the string of table
				String tableStr = table.getTableString();

				// writing out the data to file
				out.println( new StringBuffer( "Monthly Expense Account : " )
					.append( accountName ).toString() );
				// The month line uses the same text as the help splash, e.g. "202402" gives the
				// March entry followed by "-2024".
				out.println( new StringBuffer( "Month-Year              : " )
					.append( getMonthDesc( monthIndex ) ).toString() );
				out.println( new StringBuffer( "Currency                : " )
					.append( currency ).toString() );
				out.println( new StringBuffer( "Account Description     : " )
					.append( accountDesc ).toString() );
				out.println( new StringBuffer( "Report Execution Date   : " )
					.append( FAUtil.formatDate( new Date(), 15 ) ).
					toString() );
				out.println( tableStr );

				// alert user that file has been saved
				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage( this, 104, sParams ); // File has been saved to XYZ
			}
		}
		catch ( Exception ex ) // FileWriter may throw IOException
		{
			MessageBox.showMessage( this, 5000 ); // general p/d/g err
			FAException.printTrace( ex );
		}
		finally
		{
			// closing the file
			// out.close() closes the internal FileWriter object also
			try
			{
				// out is null when the dialog was cancelled or the writer could not be opened, so
				// close is skipped.
				if ( out != null )
				{
					out.close();
				}
			}
			catch ( Exception ex )
			{
				FAException.printTrace( ex );
			}
		}
	}

	/*----------------------------------------*/

	/** Validates expense date and sub expense type fields */
	private boolean doValidateData()
	{
		// expense date
		if ( FAUtil.isBlankOrNull( txtExpenseDate.getText() ) )
		{
			// The date field is read-only and set by setDate, so focus goes to the date button,
			// which is the only way to change it.
			String[] sParams = { "Expense Date" };
			MessageBox.showMessage( this, 4002, sParams );
			btnDate.requestFocus();
			return false;
		}

		// expense sub type
		String sValue = (String)lstExpenseSubType.getSelectedItem();
		// Sub types longer than 30 characters are rejected; the template cell editor for sub type
		// uses the same limit.
		if ( sValue.length() > 30 )
		{
			String[] sParams = { "Expense Sub Type", "30" }; // max length
			MessageBox.showMessage( this, 4033, sParams );
			lstExpenseSubType.requestFocus();
			return false;
		}
		return true;
	}

	/** Validates data in template fields */
	private boolean doValidateTempateData()
	{
		// expense sub type
		String sValue = (String)lstExpenseSubType.getSelectedItem();
		if ( sValue.length() > 30 )
		{
			String[] sParams = { "Expense Sub Type", "30" }; // max length
			MessageBox.showMessage( this, 4033, sParams );
			lstExpenseSubType.requestFocus();
			return false;
		}
		// Sub type and description go into the template text, so each must pass
		// FAUtil.parseForTemplate, and focus moves to the failing field.
		if ( !FAUtil.parseForTemplate( sValue ) )
		{
			String[] sParams = { "Expense Sub Type" };
			MessageBox.showMessage( this, 4065, sParams );
			lstExpenseSubType.requestFocus();
			return false;
		}

		// expense description
		sValue = txtExpenseDesc.getText();
		if ( !FAUtil.parseForTemplate( sValue ) )
		{
			String[] sParams = { "Expense Desc" };
			MessageBox.showMessage( this, 4065, sParams );
			txtExpenseDesc.requestFocus();
			return false;
		}

		return true;
	}

	/** converts the calendar date-object to month index */
	private String getMonthIndex( Calendar cDate )
	{
		// Month is zero-based and padded to two digits, e.g. March 2024 gives 2 and "202402", and
		// November 2024 gives "202410".
		int year = cDate.get( Calendar.YEAR );
		int month = cDate.get( Calendar.MONTH );
		String temp = "";
		if ( month < 10 ) { temp = "0"; }
		return new StringBuffer( String.valueOf( year ) )
			.append( temp ).append( month ).toString();
	}

	/** converts the month index to string */
	private String getMonthDesc( String mIndex )
	{
		String year = null, month = null;
		try
		{
			// Anything not six characters long, such as the initial "0", gives an empty
			// description.
			if ( mIndex == null || mIndex.length() != 6 ) { return ""; }
			year = mIndex.substring( 0, 4 );
			month = IFormat.MONTHS[ FAUtil.getInt( mIndex.substring( 4 ) ) ];
			return new StringBuffer( String.valueOf( month ) )
				.append( "-" ).append( year ).toString();
		}
		catch ( FAException faEx )
		{
			// execption is ignored
			return "";
		}
	}

	/** sets the read-only date field with the passed date
	  * and reloads the multilist when the month changes.
	  */
	private void setDate( Calendar cDate )
	{
		// The date field always takes the new date; the title and table change only when the month
		// differs.
		txtExpenseDate.setCalendar( cDate );
		String sMonthIndex = getMonthIndex( cDate );

		// do nothing if the date pick from calendar control and the
		// existing are of same month
		if ( sMonthIndex.equals( monthIndex ) ) { return; }

		// A new month rebuilds the subtitle, e.g. " [ " + month name + " - 2024 ] ", and reloads
		// the table for that month.
		monthIndex = sMonthIndex;
		String subTitle = new StringBuffer( " [ " )
			.append( IFormat.MONTHS[ cDate.get( Calendar.MONTH ) ] )
			.append( " - " ).append( cDate.get( Calendar.YEAR ) )
			.append( " ] " ).toString();
		lblAccName.setText( accountName );
		lblAccDetails.setText( subTitle );
		loadMultilistData();
	}

	/** calculates the total of the expense column */
	private void populateMonthTotal()
	{
		// Sums column 3 over all rows, with a null amount counted as 0, e.g. 12.50, null and -2.00
		// give 10.50, shown through FAUtil.formatAmount.
		double dTotal = 0;
		Object[] rowData = ( Object[] )null;

		int iRowCnt = sorter.getRowCount();
		for ( int i = 0; i < iRowCnt; i++ )
		{
			rowData = sorter.getRow( i ); // 3 is amount column
			dTotal += FAUtil.getDouble( rowData[3], 0.0 );
		}

		txtMonthTot.setText( FAUtil.formatAmount( new Double( dTotal ), "" ) );
	}

	/** clear the screen for new selection. */
	private void clearScreen( Calendar cDate )
	{
		// A null date falls back to today.
		if ( cDate == null ) { cDate = Calendar.getInstance(); }
		// The selection is cleared before mode returns to 0, so no stale row stays highlighted in
		// add mode.
		table.clearSelection();
		setDate( cDate );
		mode = 0;
		setScreenMode();

		txtAmount.setText( "" );
		lstExpenseMode.setSelectedIndex( 0 );
		lstExpenseType.setSelectedIndex( 0 );
		// The editable sub type list takes empty text here because it has no blank entry.
		lstExpenseSubType.setSelectedItem( "" );
		txtTypeDesc.setText( "" );
		txtExpenseDesc.setText( "" );

		table.repaint();
	}

	/** this function gets the mode variable and
	  * change the state of the screen input fields
	  * accordingly. 
	  */
	private void setScreenMode()
	{
		// common enabled settings
		table.setEnabled( true );
		// Every control is first reset to its add-mode state, and then the branch for the current
		// mode adjusts it.
		btnDate.setEnabled( true );
		// Saving to file is enabled only in add mode.
		btnSaveToFile.setEnabled( false );

		txtAmount.setEditable( true );
		lstExpenseMode.setEnabled( true );
		lstExpenseType.setEnabled( true );
		lstExpenseSubType.setEnabled( true );
		txtExpenseDesc.setEditable( true );
		rbUpdate.setEnabled( false );
		rbUpdate.setSelected( false );
		rbDelete.setEnabled( false );
		rbDelete.setSelected( false );
		// The template buttons follow the same mode.
		setTemplateEnabled( mode );

		if ( mode == 0 ) /** add mode **/
		{
			// Add mode drops both beans; the refresh methods touch them only when mode is not 0.
			updateBean = null;
			deleteBean = null;

			btnAdd.setText( "Add" );
			btnSaveToFile.setEnabled( true );

			txtAmount.requestFocus();
		}
		else if ( mode == 1 ) /** update mode **/
		{
			btnAdd.setText( "Update" );
			// The table is disabled while editing, so its selection, which update and delete rely
			// on, cannot move to another row.
			table.setEnabled( false );
			rbUpdate.setSelected( true );
			rbUpdate.setEnabled( true );
			rbDelete.setEnabled( true );

			txtAmount.requestFocus();
		}
		else if ( mode == 2 ) /** delete mode **/
		{
			btnAdd.setText( "Delete" );
			table.setEnabled( false );
			rbDelete.setSelected( true );
			rbUpdate.setEnabled( true );
			rbDelete.setEnabled( true );

			// Delete mode makes the form read-only; only the radio buttons and the Delete button
			// stay active.
			btnDate.setEnabled( false );
			txtAmount.setEditable( false );
			lstExpenseMode.setEnabled( false );
			lstExpenseType.setEnabled( false );
			lstExpenseSubType.setEnabled( false );
			txtExpenseDesc.setEditable( false );

			btnAdd.requestFocus();
		}
	}

	/*--------------------- TemplateMode Methods -------------------------*/

	/** populate template table headers */
	public void populateTableHeader( JMultilist templateTable )
	{
		// The template table copies the main table's names, types and widths, and sorts its amount
		// column as decimals.
		TableSorter templateSorter = (TableSorter)templateTable.getModel();
		templateSorter.setColumnNames( sorter.getColumnNames() );
		templateSorter.setColumnTypes( sorter.getColumnTypes() );
		templateTable.setColumnWidth( table.getColumnWidth() );

		templateSorter.setColumnComparator( 3, new CustomDecimal() );
	}

	/** returns HashMap containing CellEditor components for columns */
	public HashMap getEditableComponentRow()
	{
		// Maps column index to the cell editor used in the template table: 3 amount (negatives
		// allowed), 9 sub type up to 30 characters, 10 description up to 100.
		HashMap hmComponents = new HashMap();
		JNumberTextField txpTmplAmount = new JNumberTextField( 8, 3 ); // allow -ve
		txpTmplAmount.setAllowNegative( true );
		hmComponents.put( new Integer( 3 ), txpTmplAmount );
		hmComponents.put( new Integer( 9 ), new JStringTextField( 30 ) );
		hmComponents.put( new Integer( 10 ), new JStringTextField( 100 ) );

		return hmComponents;
	}

	/** prepares array of Data Object arrays for bulk loading from template */
	public Object[][] getBulkDataUserRows( ArrayList alDates, Object[] modelData )
	{
		// Builds one row per chosen date from the same template data, with only the date changed.
		Object[][] bulkDataRows = new Object[alDates.size()][];

		MEDetailsBean modelBean = MEDetailsBean.getRowBean( modelData );
		Date uDate = null;
		for ( int i = 0; i < alDates.size(); i++ )
		{
			uDate = (Date)alDates.get( i );
			modelBean.setExpenseDate( uDate );
			bulkDataRows[i] = modelBean.getTemplateRowData();
			// Columns 4 and 5 (mode name and id) or 6 and 7 (type name and id) are blanked when
			// the template's mode or type is not linked to this account.
			if ( !hsExModeIdList.contains( modelBean.getExpenseModeId() ) )
			{
				bulkDataRows[i][4] = null;
				bulkDataRows[i][5] = null;
			}
			if ( !hsExTypeIdList.contains( modelBean.getExpenseTypeId() ) )
			{
				bulkDataRows[i][6] = null;
				bulkDataRows[i][7] = null;
			}
		}
		return bulkDataRows;
	}

	/** save bulk data rows into database and returns success or failure
	  * returns false if saving failed.
	  */
	public boolean doSaveBulkDataRows( Object[][] data, DlgBulkLoadTemplate dlgBulkLoad )
	{
		try
		{
			List alData = new java.util.Vector();

			// Ids are handed out in sequence from the current maximum, e.g. a maximum of 10050 and
			// three rows give 10051, 10052 and 10053; an empty table starts at 10001.
			List rows = FASqlExecutor.select( "SELECT MAX(EXPENSE_ID) AS MAX_ID FROM ME_DETAILS" );
			// there is only one row with one column, i.e., MAX(EXPENSE_ID) having alias MAX_ID
			Integer maxId = FAUtil.getCInt( ((HashMap)rows.get( 0 )).get( "MAX_ID" ), null );

			if ( maxId == null )
			{
				maxId = new Integer( 10001 );
			}
			else
			{
				maxId = new Integer( maxId.intValue() + 1 );
			}

			Object[] rowData = ( Object[] )null;
			int iRowCnt = data.length;
			for ( int i = 0; i < iRowCnt; i++ )
			{
				rowData = data[i];
				MEDetailsBean bean = MEDetailsBean.getRowBean( rowData );
				// A row without a date stops the whole save with a message before anything is
				// inserted.
				if ( bean.getExpenseDate() == null )
				{
					String[] sParams = { "Expense Date" }; // mandatory field
					MessageBox.showMessage( dlgBulkLoad, 4002, sParams );
					return false;
				}
				bean.setExpenseId( maxId );
				bean.setAccountId( accountId );
				// Each row's month index comes from its own date, so bulk rows may land in other
				// months and appear only when that month is shown.
				bean.setMonthIndex( FAUtil.getCInt(
					getMonthIndex( FAUtil.toCalendar(
					bean.getExpenseDate() ) ) ) );
				bean.setLastUpdateTime( new java.sql.Timestamp( new Date().getTime() ) );
				alData.add( bean );
				maxId = FAUtil.addInteger( maxId, 1 );
			}

			// All beans go to a single insert call. The table is reloaded for the shown month
			// before the count is checked, so it reflects whatever was stored.
			int iDBRowCnt = FASqlExecutor.insert( alData );
			loadMultilistData();

			// The reported count must equal the number of rows given; any difference shows the
			// general error and returns false.
			if ( iDBRowCnt != iRowCnt )
			{
				MessageBox.showMessage( dlgBulkLoad, 5000 ); // general p/d/g err
				FAUtil.debug( new StringBuffer( String.valueOf( iDBRowCnt ) )
					.append( " rows inserted in database instead of " )
					.append( iRowCnt ).toString() );
				return false;
			}
			
			return true; // insertion successful
		}
		catch ( FAException faEx )
		{
			MessageBox.showMessage( dlgBulkLoad, 5000 ); // general p/d/g err
			FAException.printTrace( faEx );
			return false;
		}
	}

	/*----------------------------------------------*/

	/** Close Action */
	public void closeWindow()
	{
		// GUIManager is told the frame is closing before it is disposed.
		GUIManager.closeFrmMEDetails();
		this.dispose();
	}
}
