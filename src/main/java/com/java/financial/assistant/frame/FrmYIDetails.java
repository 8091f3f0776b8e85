/*
 * Edits the income entries of one yearly income account, one calendar year at a time. A form panel
 * holds date, amount, mode, type and description, and a sortable table lists that year's entries
 * with a year total. The constructor loads the account, the mode and type ids linked to it, and
 * the full mode and type lists; then clearScreen sets the current date, and setDate loads the
 * table. The int field mode (0 add, 1 update, 2 delete) decides what the Add button does.
 * Double-clicking a row or showIncomeForUpdate fills updateBean and deleteBean, and the radio
 * buttons switch between them. Templates fill the form, or create many rows at once through the
 * bulk-load callbacks.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AccountIncomeModeBean;
import com.java.financial.assistant.bean.AccountIncomeTypeBean;
import com.java.financial.assistant.bean.IncomeModeBean;
import com.java.financial.assistant.bean.IncomeTypeBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.bean.YIAccountBean;
import com.java.financial.assistant.bean.YIDetailsBean;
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
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
 * Holds all functionalities associated with Yearly Income Account Income Details
 * screen.
 *  
 */
public class FrmYIDetails extends BaseJFrame implements IFACommon, ITemplateBulkLoad {

	/**
	 * Key for the screen title lookup and for the table layout popup of this screen.
	 */
	private static final Integer screenId = ScreenDetails.YI_DTLS;
	private JLabel lblAccName = new JLabel();
	private JLabel lblAccDetails = new JLabel();
	private JMandatoryLabel lblIncomeDate = new JMandatoryLabel("Income Date : ");
	private JDateTextField txtIncomeDate = new JDateTextField(13);
	private JImageButton btnDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Change Date");
	private JLink lblYearTot = new JLink("Year Total : ");
	private JStringTextField txtYearTot = new JStringTextField(20);
	private JLabel lblCurrency1 = new JLabel();
	private JLabel lblAmount = new JLabel("Amount : ");
	private JNumberTextField txtAmount = new JNumberTextField(8,3);
	private JLabel lblCurrency2 = new JLabel();
	private JLabel lblIncomeMode = new JLabel("Income Mode : ");
	private JComboBoxField lstIncomeMode = new JComboBoxField();
	private JLabel lblIncomeType = new JLabel("Income Type : ");
	private JComboBoxField lstIncomeType = new JComboBoxField();
	private JStringTextField txtTypeDesc = new JStringTextField(100);
	private JLabel lblIncomeDesc = new JLabel("Income Desc : ");
	private JStringTextField txtIncomeDesc = new JStringTextField(100);
	/**
	 * Column indexes used all through the class follow columnNames in the constructor: 0 income
	 * id, 3 amount, 4 and 5 mode name and id, 6 and 7 type name and id, 9 description.
	 */
	private JMultilist table;
	/**
	 * The table's own model, cast once; every row read, write, sort index conversion and selection
	 * goes through it.
	 */
	private TableSorter sorter;
	//Update / Delete selection for a chosen table row
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	private JButton btnAdd = new JButton ("Add");
	private JButton btnClear = new JButton ("Clear");
	private JButton btnClose = new JButton ("Close");
	private JButton btnSaveToFile = new JButton ("Save To File");
	private JFileChooser fileChooser = new JFileChooser();
	/**
	 * The account fields are refreshed by loadAccountData and keep their old values when the
	 * account select returns no row.
	 */
	private String currency = "";
	private String accountName = "";
	private String accountDesc = "";
	/**
	 * Becomes false when a refresh finds the account inactive, which makes the refresh handler
	 * close the window.
	 */
	private boolean active = true;
	private Integer accountId;
	/**
	 * The year currently shown, as a string. Starting at "0" makes the first setDate call see a
	 * changed year and load the table.
	 */
	private String yearIndex = "0";
	//To create filter for Combobox
	private HashSet hsInModeIdList = new HashSet(1);
	/**
	 * Together with the mode set, these ids gate both combo boxes, templates opened into the form,
	 * and bulk-load rows; ids outside them are dropped or nulled.
	 */
	private HashSet hsInTypeIdList = new HashSet(1);
	/**
	 * Full lists, inactive and unlinked entries included, so names and descriptions of ids stored
	 * on old rows can still be resolved.
	 */
	private List vInModeFullList = new Vector(1);
	private List vInTypeFullList = new Vector(1);
	/**
	 * Used for the report amounts; for example 1234.5 becomes "1,234.50" and -20 becomes "-20.00".
	 */
	private NumberFormat formater = new DecimalFormat("##,##0.00");
	/**
	 * One modal date picker, reused on every click of the date button.
	 */
	private JCalendar calendar;
    private int mode = 0; /*0 = add, 1 = update, 2 = delete */
    /**
     * Both beans are built from the same row so the form can flip between the edited values
     * (updateBean) and the stored values (deleteBean); setScreenMode nulls both in add mode.
     */
    private YIDetailsBean deleteBean = null;
    private YIDetailsBean updateBean = null;

    /**
     * Create new Yearly Income Account details.
     * 
     * @param accId Row id of account selected
     */
    public FrmYIDetails(Integer accId){
		super();
		accountId = accId;
		// Title for the frame, from the screen id.
		String accountTitle = ScreenDetails.getScreenName(screenId);

		// Frame Settings
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(590, 620);
		setLocation(150, 50);
		lblAccName.setBounds(10, 10, 560, 30);
		lblAccName.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccName.setFont(GUIManager.getTitleFont());
		lblAccDetails.setBounds(10, 40, 560, 25);
		lblAccDetails.setHorizontalAlignment(SwingConstants.CENTER);
		lblAccDetails.setFont(GUIManager.getSubTitleFont());
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 70, 560, 130);
		panel.setBorder(BorderFactory.createEtchedBorder());

		//panel 1 settings
		lblIncomeDate.setBounds(10, 10, 90, 20);
		txtIncomeDate.setBounds(100, 10, 95, 20);
		// The date field is read-only, so a date can only come from the calendar button, where the
		// year rule of doActionForDate is checked.
		txtIncomeDate.setEditable(false);
		btnDate.setBounds(200, 9, 22, 22);
		lblYearTot.setBounds(320, 10, 70, 20);
		txtYearTot.setBounds(390, 10, 100, 20);
		txtYearTot.setEditable(false);
		txtYearTot.setForeground(IMP_TXT_VAL_FG);
		lblCurrency1.setBounds(495, 10, 55, 20);
		lblCurrency1.setForeground(LBL_BORDER_GRAY);
		lblCurrency1.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		lblAmount.setBounds(10, 40, 90, 20);
		txtAmount.setBounds(100, 40, 95, 20);
		// Negative amounts are accepted, and the year total sums them as they are.
		txtAmount.setAllowNegative(true);
		lblCurrency2.setBounds(200, 40, 55, 20);
		lblCurrency2.setForeground(LBL_BORDER_GRAY);
		lblCurrency2.setBorder(BorderFactory.createLineBorder(LBL_BORDER_GRAY));
		lblIncomeMode.setBounds(310, 40, 80, 20);
		lstIncomeMode.setBounds(390, 40, 160, 20);
		lblIncomeType.setBounds(10, 70, 90, 20);
		lstIncomeType.setBounds(100, 70, 160, 20);
		txtTypeDesc.setBounds(270, 70, 280, 20);
		txtTypeDesc.setEditable(false);
		lblIncomeDesc.setBounds(10, 100, 90, 20);
		txtIncomeDesc.setBounds(100, 100, 450, 20);
		calendar = new JCalendar(this, "Income Date", true);

		//buttons settings
		rbUpdate.setBounds(180, 550, 70, 20);
		rbDelete.setBounds(265, 550, 70, 20);
		btnAdd.setBounds(345, 550, 75, 20);
		btnClear.setBounds(425, 550, 70, 20);
		btnClose.setBounds(500, 550, 70, 20);
		btnSaveToFile.setBounds(10, 550, 110, 20);
		
		//Initialize Multlist parameters
		String columnNames[] = {"Income Id", "Income Date", "Month Index", "Amount",
								"Income Mode", "Income Mode Id", "Income Type", "Income Type Id",
								"Type Description", "Income Description"};		
		// Parallel to columnNames index by index; the layout popup gets both arrays with the types
		// and widths.
		String tlpColNames[] = new String [] {"INCOME_ID", "INCOME_DATE", "MONTH_INDEX", "AMOUNT",
		                              		  "INCOME_MODE", "INCOME_MODE_ID", "INCOME_TYPE", "INCOME_TYPE_ID",
		                              		  "TYPE_DESCRIPTION", "INCOME_DESCRIPTION"};		
		// Columns marked as system columns are the ones given width 0 below: ids, month index and
		// type description.
		Integer tlpColType[] = new Integer[] {
	  		TLP_SYSTEM_COLUMN, 	TLP_USER_COLUMN, 	TLP_SYSTEM_COLUMN, 	TLP_USER_COLUMN, TLP_USER_COLUMN, 
	  		TLP_SYSTEM_COLUMN, 	TLP_USER_COLUMN, 	TLP_SYSTEM_COLUMN, 	TLP_SYSTEM_COLUMN, TLP_USER_COLUMN
	      };
		// Zero width hides the id columns and type description while keeping their values in the
		// model for lookups.
		int colWidth[] = new int[] {0, 100, 0, 100, 100, 0, 100, 0, 0, 250};  
		Class[] colClasses = {Integer.class, java.util.Date.class, String.class, Float.class,
							  String.class, Integer.class, String.class, Integer.class, String.class, String.class};
		table = new JMultilist(columnNames, colClasses);		
		table.setColumnWidth(colWidth);
		// The JMultilist model is a TableSorter, so this cast gives access to the row and index
		// helpers.
		sorter = (TableSorter) table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 235, 560, 300);
		// Template panel from the base frame; its buttons and label are handled in actionPerformed
		// and mouseClicked.
		JPanel templatePanel = getTemplatePanel(0);
		templatePanel.setBounds(10, 208, templatePanel.getPreferredSize().width, templatePanel.getPreferredSize().height);
		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);

		//Add all components to frame
		getContentPane().add(lblAccName);
		getContentPane().add(lblAccDetails);
		panel.add(lblIncomeDate);
		panel.add(txtIncomeDate);
		panel.add(btnDate);
		panel.add(lblYearTot);
		panel.add(txtYearTot);
		panel.add(lblCurrency1);
		panel.add(lblAmount);
		panel.add(txtAmount);
		panel.add(lblCurrency2);
		panel.add(lblIncomeMode);
		panel.add(lstIncomeMode);
		panel.add(lblIncomeType);
		panel.add(lstIncomeType);
		panel.add(txtTypeDesc);
		panel.add(lblIncomeDesc);
		panel.add(txtIncomeDesc);
		getContentPane().add(panel);
		getContentPane().add(templatePanel);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		// Grouping makes Update and Delete exclusive; only one can be selected at a time.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		setTitle(accountTitle);
		
		//Populate data
		loadAccountData();
		loadIncomeModeData();
		loadIncomeTypeData();

		//Clear Screen to set all required properties
		clearScreen(Calendar.getInstance());
		show();

		//Register listener to components
		registerListener();
		
		// The popup receives the same parallel column arrays as the table so it can lay out
		// columns by name and type.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, 
				tlpColNames, columnNames, tlpColType, colWidth, false);
    }
    
    /**
     * Shows the given income record on the screen for update.
     * 
     * @param incomeId
     *            row id the user wants to see.
     */
    public void showIncomeForUpdate(Integer incomeId) {
    	// Steps: select the record by id, stop with message 4027 if none, switch the screen to its
    	// date (which reloads that year), resolve names, copy into both beans, enter update mode,
    	// and select its row.
    	try {
	        YIDetailsBean bean = new YIDetailsBean();
	        bean.setIncomeId(incomeId);
	        List data = FASqlExecutor.select(bean);
	        if (data.size() == 0) {
	        	MessageBox.showMessage(this, 4027);
	            return;
	        }
	        bean = (YIDetailsBean)data.get(0);
	        //Set Screen Date
	        clearScreen(FAUtil.toCalendar(bean.getIncomeDate()));  
	        //Set data values into backend table
	        String incomeMode = IncomeModeBean.getInMode(bean.getIncomeModeId(), vInModeFullList);
			String incomeType = IncomeTypeBean.getInType(bean.getIncomeTypeId(), vInTypeFullList);
			String typeDesc = IncomeTypeBean.getTypeDesc(bean.getIncomeTypeId(), vInTypeFullList);
	        bean.setIncomeMode(incomeMode);
	        bean.setIncomeType(incomeType);
	        bean.setTypeDesc(typeDesc);
	        // Two beans from the same row data: edits go into updateBean while deleteBean keeps
	        // the stored values.
	        deleteBean = YIDetailsBean.getRowBean(bean.getRowData());
	        updateBean = YIDetailsBean.getRowBean(bean.getRowData());
	        populateScreen(deleteBean);
	        mode = 1;
	        setScreenMode();
	        // findValueColumn finds the model row whose column 0 equals the id; the sorter
	        // converts that to a view index before selecting.
	        sorter.setSelectedRow(sorter.getRowViewIndex(sorter.findValueColumn(incomeId, 0)));
    	} catch (FAException faEx) {
    		MessageBox.showMessage(this, 5000);
    		faEx.printStackTrace();
    	}
    }
    
    /**
     * Reads the account by id and, when a row comes back, caches its name, description, currency
     * and active flag and rebuilds the linked mode and type id sets.
     */
    private void loadAccountData() {    	
    	try {        
	        YIAccountBean bean = new YIAccountBean();
	        bean.setSelectAll(true);
	        bean.setAccountId(accountId);
	        List data = FASqlExecutor.select(bean);
	        if (data != null && data.size() != 0){
		        bean = (YIAccountBean) data.get(0);
		        accountName = bean.getAccountName();
		        accountDesc = bean.getAccountDesc();
		        currency = bean.getCurrency();
		        active = bean.isActive();
				// A leading space pads the currency text inside the bordered label.
				lblCurrency1.setText(new StringBuffer(" ").append(currency).toString());
				lblCurrency2.setText(new StringBuffer(" ").append(currency).toString());	        
				//Get List of Income Modes for this account, used to filter the Combobox
		        AccountIncomeModeBean accInModeIdBean = new AccountIncomeModeBean();
		        accInModeIdBean.setAccountId(accountId);
		        List vData = FASqlExecutor.select(accInModeIdBean);
		        int len = vData.size();
		        // Cleared before refilling so a refresh also drops links that were removed.
		        hsInModeIdList.clear();
		        for (int i=0; i<len; i++) {
		        	accInModeIdBean = (AccountIncomeModeBean)vData.get(i);
	            	hsInModeIdList.add(accInModeIdBean.getIncomeModeId());
		        }
		        //Get List of Income Types for this account, used to filter the Combobox
		        AccountIncomeTypeBean accInTypeIdBean = new AccountIncomeTypeBean();
		        accInTypeIdBean.setAccountId(accountId);
		        vData = FASqlExecutor.select(accInTypeIdBean);
		        len = vData.size();
		        hsInTypeIdList.clear();
		        for (int i=0; i<len; i++) {
		        	accInTypeIdBean = (AccountIncomeTypeBean)vData.get(i);
		        	hsInTypeIdList.add(accInTypeIdBean.getIncomeTypeId());
		        }
	        }
    	} catch (FAException faEX) {
    		String[] sParams = {"Account Details"};
    		MessageBox.showMessage(this, 5001, sParams);
    		faEX.printStackTrace();
    	}
    }    
    
    //Populates Income Mode List for Combobox
    private void loadIncomeModeData() {
    	// Rebuilds the mode combo: a blank entry at index 0, then only active modes whose id is
    	// linked to this account. A selected index above 0 therefore always means a real mode.
    	try {
    		lstIncomeMode.removeAllItems();
	        IncomeModeBean bean = new IncomeModeBean();
	        bean.setSelectAll(true);
	        bean.setAppendQuery("order by expense_mode");
	        // The full list replaces the old one, including inactive and unlinked modes, for name
	        // lookups.
	        vInModeFullList = FASqlExecutor.select(bean);
	        int len = vInModeFullList.size();
	        lstIncomeMode.addItem("");
	        for (int i=0; i<len; i++) {
	            bean = (IncomeModeBean)vInModeFullList.get(i);
	            if (bean.isActive()) {
			        if (hsInModeIdList.contains(bean.getIncomeModeId()))
			        	lstIncomeMode.addItem(bean.getIncomeMode());	
	            }
	        }
    	} catch (FAException faEx) {
    		String[] sParams = {"Income Mode"};
    		MessageBox.showMessage(this, 5001, sParams);
    		faEx.printStackTrace();
    	}
    }
    
    //Populates Income Type List for Combobox
    private void loadIncomeTypeData() {
    	// Same rebuild as for modes, for income types: blank at index 0, then active linked types.
    	try {
    		lstIncomeType.removeAllItems();
	        IncomeTypeBean bean = new IncomeTypeBean();
	        bean.setSelectAll(true);
	        bean.setAppendQuery("order by income_type");
	        vInTypeFullList = FASqlExecutor.select(bean);
	        int len = vInTypeFullList.size();
	        lstIncomeType.addItem("");
	        for (int i=0; i<len; i++) {
	            bean = (IncomeTypeBean)vInTypeFullList.get(i);
	            if (bean.isActive()) {
	            	if (hsInTypeIdList.contains(bean.getIncomeTypeId()))
	            		lstIncomeType.addItem(bean.getIncomeType());
	            }
	        }
    	} catch (FAException faEx) {
    		String[] sParams = {"Income Type"};
    		MessageBox.showMessage(this, 5001, sParams);
    		faEx.printStackTrace();
    	}
    }
    
    //Method to load data into Multilist.
    private void loadMultilistData() {
    	// Replaces all table rows with this account's entries for the year in yearIndex, newest
    	// date first, then last update time, then amount. Names come from the full lists, so rows
    	// keep their names even for inactive or unlinked modes and types.
    	try {
	    	sorter.removeAllRows();
	    	YIDetailsBean bean = new YIDetailsBean();
	    	bean.setYearIndex(FAUtil.getCInt(yearIndex));
	    	bean.setAccountId(accountId);
	    	bean.setAppendQuery("order by income_date desc, last_update_time desc, amount desc");
	    	List data = FASqlExecutor.select(bean);
			YIDetailsBean dataBean = null;
			int len = data.size();
			for (int i = 0; i < len; i++) {
				dataBean = (YIDetailsBean)data.get(i);
				dataBean.setIncomeMode(IncomeModeBean.getInMode(dataBean.getIncomeModeId(), vInModeFullList));
				dataBean.setIncomeType(IncomeTypeBean.getInType(dataBean.getIncomeTypeId(), vInTypeFullList));
				dataBean.setTypeDesc(IncomeTypeBean.getTypeDesc(dataBean.getIncomeTypeId(), vInTypeFullList));
				sorter.addRow(dataBean.getRowData());
			}
			// The total is recalculated from the new rows.
			populateYearTotal();
    	} catch (FAException faEx) {
    		String[] sParams = {"Multilist"};
    		MessageBox.showMessage(this, 5001, sParams);
    		faEx.printStackTrace();
    	}
    }
    
    /* Method for refresh */
    public void refreshForFAAccountDataChange(RefreshEvent rEvent) {
    	// Acts only on mode 1 events whose second key matches this account.
    	Integer eventAccountId = rEvent.getKey2Integer();
    	if (rEvent.getMode() != 1 || !eventAccountId.equals(accountId)) {
    		return;
    	}
    	// Reloads the account, then rebuilds the title labels and both combos, since name, links
    	// or state may have changed.
    	loadAccountData();    	
    	Calendar cDate = txtIncomeDate.getCalendar();
		String subTitle = new StringBuffer(" [ ").append(cDate.get(Calendar.YEAR)).append(" ] ").toString();
		lblAccName.setText(accountName);
		lblAccDetails.setText(subTitle);
		refreshIncomeModeData();
		refreshIncomeTypeData();
		// An account that has turned inactive closes this screen; the frame is restored and shown
		// first so the message appears over it.
		if (!active) {
			setState(Frame.NORMAL);
			setVisible(true);
			String[] sParams = {accountName, ScreenDetails.getScreenName(screenId)};
			MessageBox.showMessage(this, 1002, sParams);
			closeWindow();
		}
    }
    
    /**
     * Mode 1 events only; the mode combo and the mode names in the table are rebuilt.
     */
    public void refreshForIncomeModeDataChange(RefreshEvent rEvent) {
    	if (rEvent.getMode() != 1) {
    		return;
    	}
    	refreshIncomeModeData();
    }
    
    public void refreshForIncomeTypeDataChange(RefreshEvent rEvent) {
    	if (rEvent.getMode() != 1) {
    		return;
    	}
    	refreshIncomeTypeData();
    }
    
    
    /**
     * A currency change only needs the account data reloaded, which resets the currency labels.
     */
    public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
		if (rEvent.getMode() != 1) {
			return;
		}
		loadAccountData();
    }
    
    /**
     * Keeps the user's mode choice across a rebuild. The selection is saved as an id because the
     * name may have changed. The combo is reloaded, column 4 of every row is rewritten from the id
     * in column 5, and the new name for the saved id is selected again.
     */
    private void refreshIncomeModeData() {
    	Integer incomeModeId = null;
    	String incomeMode = null;
    	int selIndex = lstIncomeMode.getSelectedIndex();
    	if (selIndex > 0) {
    		incomeMode = (String)lstIncomeMode.getSelectedItem();
    		incomeModeId = IncomeModeBean.getInModeId(incomeMode, vInModeFullList);
    	}
		loadIncomeModeData();
		int rowCnt = sorter.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			Integer tmpModeId = (Integer)sorter.getValueAt(i, 5);
			if (tmpModeId != null) { 
				sorter.setValueAt(IncomeModeBean.getInMode(tmpModeId, vInModeFullList), i, 4);
			}
		}
		if (selIndex > 0) {
			String sNewExMode = IncomeModeBean.getInMode(incomeModeId, vInModeFullList);
			lstIncomeMode.setSelectedItem(sNewExMode);
		}
		// Outside add mode, both beans are renamed too, so flipping between Update and Delete
		// shows current names.
		if (mode != 0) {
			updateBean.setIncomeMode(IncomeModeBean.getInMode(updateBean.getIncomeModeId(), vInModeFullList));
			deleteBean.setIncomeMode(IncomeModeBean.getInMode(deleteBean.getIncomeModeId(), vInModeFullList));
		}
    }
    
    /**
     * Same rebuild as for modes, for types: the selection is kept by id, column 6 is rewritten
     * from the id in column 7, and in update or delete mode the names and descriptions in both
     * beans follow.
     */
    private void refreshIncomeTypeData() {
    	Integer typeId = null;
    	String incomeType = null;
    	int selIndex = lstIncomeType.getSelectedIndex();
    	if (selIndex > 0) {
    		incomeType = (String)lstIncomeType.getSelectedItem();
   			typeId = IncomeTypeBean.getInTypeId(incomeType, vInTypeFullList);
    	}
		loadIncomeTypeData();
		int rowCnt = sorter.getRowCount();
		for (int i = 0; i < rowCnt; i++) {
			Integer tmpTypeId = (Integer)sorter.getValueAt(i, 7);
			if (tmpTypeId != null) {
				sorter.setValueAt(IncomeTypeBean.getInType(tmpTypeId, vInTypeFullList), i, 6);
			}
		}
		if (selIndex > 0) {
			String sNewInType = IncomeTypeBean.getInType(typeId, vInTypeFullList);
			lstIncomeType.setSelectedItem(sNewInType);
		}
		if (mode != 0) {
			updateBean.setIncomeType(IncomeTypeBean.getInType(updateBean.getIncomeTypeId(), vInTypeFullList));
			updateBean.setTypeDesc(IncomeTypeBean.getTypeDesc(updateBean.getIncomeTypeId(), vInTypeFullList));
			deleteBean.setIncomeType(IncomeTypeBean.getInType(deleteBean.getIncomeTypeId(), vInTypeFullList));
			deleteBean.setTypeDesc(IncomeTypeBean.getTypeDesc(deleteBean.getIncomeTypeId(), vInTypeFullList));
		}
    }    
    
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow){
    	// Only a double click on the main table opens a row; update mode then disables the table
    	// until the screen is cleared.
    	if (e.getSource() == table && clickCount == 2) {
    		sorter.getRow(selectedRow);
    		deleteBean = YIDetailsBean.getRowBean(sorter, selectedRow);
    		updateBean = YIDetailsBean.getRowBean(sorter, selectedRow);
    		populateScreen(deleteBean);
    		mode = 1;
    		setScreenMode();
    	}
    }

	public final void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		Object source = e.getSource();
		// A click on the year total label shows a five-second read-only note with the current year
		// as its parameter; a click on the template label shows a ten-second note.
		if (source == lblYearTot) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(220, 35);
			splashWin.setRelativeLocation(365, 130);
			splashWin.setTitle("Year Total : (Read Only)");
			String[] sParams = {String.valueOf(yearIndex)};
			splashWin.setText(MessagePool.getMessage(10006, sParams));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		} else if (source == lblTemplate) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(400, 90);
			splashWin.setRelativeLocation(35, 260);
			splashWin.setTitle("Template : ");
			String[] sParams = {"an income"};
			splashWin.setText(MessagePool.getMessage(10051, sParams));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}
    
    private void updateBeanData(YIDetailsBean bean) {
    	// Copies the form into the bean. An empty amount field stores null rather than zero.
    	bean.setIncomeDate(txtIncomeDate.getDate());
    	bean.setIncomeDesc(txtIncomeDesc.getText().trim());
    	if (txtAmount.getText().length() > 0) {
    		bean.setAmount(new Double(txtAmount.getDouble()));
    	} else {
    		bean.setAmount(null);
    	}
    	// The blank entry clears a listed mode or type; a stored mode or type that is not in the
    	// list keeps its previous ids.
    	if (lstIncomeMode.getSelectedIndex() > 0) {
    		String incomeMode = (String)lstIncomeMode.getSelectedItem();
    		bean.setIncomeMode(incomeMode);
    		bean.setIncomeModeId(IncomeModeBean.getInModeId(incomeMode, vInModeFullList));
    	} else if (((DefaultComboBoxModel)lstIncomeMode.getModel()).getIndexOf(bean.getIncomeMode()) > 0) {
    		bean.setIncomeMode(null);
    		bean.setIncomeModeId(null);
    	}
    	if (lstIncomeType.getSelectedIndex() > 0) {
    		String incomeType = (String)lstIncomeType.getSelectedItem();
    		bean.setIncomeType(incomeType);
    		bean.setIncomeTypeId(IncomeTypeBean.getInTypeId(incomeType, vInTypeFullList));
    		// The description comes from the read-only field that actionPerformed fills whenever
    		// the type combo changes.
    		bean.setTypeDesc(txtTypeDesc.getText());
    	} else if (((DefaultComboBoxModel)lstIncomeType.getModel()).getIndexOf(bean.getIncomeType()) > 0) {
    		bean.setIncomeType(null);
    		bean.setIncomeTypeId(null);
    		bean.setTypeDesc(null);
    	}
    	// The year is taken from yearIndex, not from the date, so it matches the year shown in the
    	// table.
    	bean.setYearIndex(FAUtil.getCInt(yearIndex, null));
    }
    
    private void populateScreen(YIDetailsBean bean) {
    	// yearIndex follows the bean, so the date check in doActionForDate compares against the
    	// record's own year.
    	txtIncomeDate.setDate(bean.getIncomeDate());
    	yearIndex = String.valueOf(bean.getYearIndex());
    	txtTypeDesc.setText(bean.getTypeDesc());
    	txtIncomeDesc.setText(bean.getIncomeDesc());
    	if (bean.getAmount() == null) {
    		txtAmount.setText("");
    	} else {
    		txtAmount.setDouble(bean.getAmount());
    	}
		// Resets to the blank entry first, so a null type name leaves the combo blank.
		lstIncomeType.setSelectedIndex(0);
    	if (bean.getIncomeType() != null) {
    		lstIncomeType.setSelectedItem(bean.getIncomeType());
    	}
    	lstIncomeMode.setSelectedIndex(0);
    	if (bean.getIncomeMode() != null) {
    		lstIncomeMode.setSelectedItem(bean.getIncomeMode());
    	}
    }
    
    public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
    	// One button, three actions: its label and its effect follow mode.
    	if (source == btnAdd) {
    		if (mode == 0) {
    			doActionForAdd();
    		} else if (mode == 1) {
    			doActionForUpdate();
    		} else if (mode == 2) {
    			doActionForDelete();
    		}
    	} else if (source == btnClear) {
    		// Clear goes back to the current date, which reloads the table when the shown year
    		// differs.
    		clearScreen(Calendar.getInstance());    	
    	} else if (source == btnClose) {
	    	closeWindow();
    	} else if (source == btnDate) {
			doActionForDate(txtIncomeDate.getCalendar());
    	} else if (source == lstIncomeType) {
    		if (lstIncomeType.getSelectedIndex() > 0) {
		    	Integer iInpTypeId = IncomeTypeBean.getInTypeId((String)lstIncomeType.getSelectedItem(), vInTypeFullList);
		    	txtTypeDesc.setText(IncomeTypeBean.getTypeDesc(iInpTypeId, vInTypeFullList));
    		} else {
		       	txtTypeDesc.setText("");
    		}
    	} else if (source == btnSaveToFile) {
    		doActionForSaveToFile();
    	} else if (source == btnSaveTemplate) {
    		doActionForSaveTemplate();
    	} else if (source == btnOpenTemplate) {
    		doActionForOpenTemplate();
    	} else if (source == btnBatchLoadTemplate) {
    		doActionForBatchLoadTemplate();
    	}
    }

    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if (source == rbUpdate) {
        	if(rbUpdate.isSelected()) {
        		// Guard needed because setScreenMode selects rbUpdate itself after setting mode to
        		// 1; without it the event would re-enter here.
        		if (mode == 1) {
        			return;
        		}
        		populateScreen(updateBean);
        		mode = 1;
        		setScreenMode();
        	}
        } else if (source == rbDelete) {
        	if(rbDelete.isSelected()) {
        		if (mode == 2) {
        			return;
        		}
        		// Before the read-only delete view replaces the form, the current edits are saved
        		// into updateBean so choosing Update again restores them.
        		updateBeanData(updateBean);
        		populateScreen(deleteBean);
        		mode = 2;
        		setScreenMode();
        	}
        }
    }

    /**
     * A template must pass the description check; a fresh bean is then filled from the form and
     * handed to the save dialog.
     */
    private void doActionForSaveTemplate() {
    	if (!doValidateTempateData()) {
    		return;
    	}
        YIDetailsBean bean = new YIDetailsBean();
    	updateBeanData(bean);
    	DlgSaveTemplate dlgSaveTemplate = new DlgSaveTemplate(this, IFACommon.YI_DETLS_TMPL, bean);
    	dlgSaveTemplate.showParentCenter();
    }
    	
    /**
     * In add mode the template goes into a new bean that keeps the form's date and year. Otherwise
     * it is applied over updateBean, keeping that record's id. Modes and types not linked to this
     * account are cleared before the form is filled.
     */
    private void doActionForOpenTemplate() {
    	try {
	    	DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this, IFACommon.YI_DETLS_TMPL, false);
	    	dlgOpenTemplate.showParentCenter();
	    	if (!dlgOpenTemplate.isSelected()) {
	    		return;
	    	}
	    	TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
	    	YIDetailsBean bean = null;
	    	if (mode == 0) {
		        bean = new YIDetailsBean();
	    		bean.setIncomeDate(txtIncomeDate.getDate());
	            bean.setYearIndex(FAUtil.getCInt(yearIndex, null));
	    	} else {
		        bean = updateBean;
	    	}
	        bean.populateFromTemplate(templateBean.getTemplateText());
	        if (hsInModeIdList.contains(bean.getIncomeModeId())) {
	        	bean.setIncomeMode(IncomeModeBean.getInMode(bean.getIncomeModeId(), vInModeFullList));
	        } else {
	        	bean.setIncomeModeId(null);
	        	bean.setIncomeMode(null);
	        }
	        if (hsInTypeIdList.contains(bean.getIncomeTypeId())) {
	        	bean.setIncomeType(IncomeTypeBean.getInType(bean.getIncomeTypeId(), vInTypeFullList));
	        	bean.setTypeDesc(IncomeTypeBean.getTypeDesc(bean.getIncomeTypeId(), vInTypeFullList));
	        } else {
	        	bean.setIncomeTypeId(null);
	        	bean.setIncomeType(null);	        	
	        	bean.setTypeDesc(null);
	        }
	        populateScreen(bean);
    	} catch (FAException faEx) {
    		String[] sParams = {"Template"};
    		MessageBox.showMessage(this, 5001, sParams);
    		faEx.printStackTrace();
    	}
    }
    
    /**
     * Builds a model row from the chosen template, with names resolved but not filtered.
     * getBulkDataUserRows nulls unlinked modes and types per row when the dialog asks.
     */
    private void doActionForBatchLoadTemplate() {
    	try {
	    	DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this, IFACommon.YI_DETLS_TMPL, true);
	    	dlgOpenTemplate.showParentCenter();
	    	if (!dlgOpenTemplate.isSelected()) {
	    		return;
	    	}
	    	TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
	    	YIDetailsBean modelDataBean = new YIDetailsBean();
	    	modelDataBean.populateFromTemplate(templateBean.getTemplateText());
	    	modelDataBean.setIncomeMode(IncomeModeBean.getInMode(modelDataBean.getIncomeModeId(), vInModeFullList));
	    	modelDataBean.setIncomeType(IncomeTypeBean.getInType(modelDataBean.getIncomeTypeId(), vInTypeFullList));
	    	modelDataBean.setTypeDesc(IncomeTypeBean.getTypeDesc(modelDataBean.getIncomeTypeId(), vInTypeFullList));
	    	DlgBulkLoadTemplate dlgBulkLoadTemplate = new DlgBulkLoadTemplate(this, templateBean, modelDataBean);
	    	dlgBulkLoadTemplate.showParentCenter();
    	} catch (FAException faEx) {
    		String[] sParams = {"Template"};
    		MessageBox.showMessage(this, 5001, sParams);
    		faEx.printStackTrace();
    	}
    }
    
    /**
     * In add mode any date is accepted and may switch the year. When editing a record, a date in
     * another year shows message 1012 and reopens the picker at that date. This repeats until a
     * same-year date is chosen or the picker is not confirmed.
     */
    private void doActionForDate(Calendar date) {
		calendar.setCalendar(date);
		calendar.setVisible(true);
		if (calendar.isOkPressed()) {
			Calendar cDate = calendar.getCalendar();
			if (mode == 0) {
				setDate(cDate); 
			} else {
				String sYearIndex = getYearIndex(cDate);
				if (sYearIndex.equals(yearIndex)) {
					setDate(cDate);
				} else {
					MessageBox.showMessage(this, 1012);
					doActionForDate(cDate);
				}
			}
		}
		calendar.setVisible(false);
    }
    
    /**
     * Adds a new entry. Its id is one past the current maximum, or 10001 on an empty table; for
     * example a maximum of 10042 gives 10043. The row is added to the table without a reload.
     */
    private void doActionForAdd() {
    	try {
	        if (!doValidateData()) {
	            return;
	        }
	        // Get ID
	        List rows = FASqlExecutor.select("SELECT MAX(INCOME_ID) AS MAX_ID FROM YI_DETAILS");
	        Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(10001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}
			YIDetailsBean bean = new YIDetailsBean();
	        bean.setIncomeId(maxId);
	        bean.setAccountId(accountId);
	        bean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));
	        updateBeanData(bean);
	        int iRows = FASqlExecutor.insert(bean);
	        // Anything but exactly one inserted row is reported as a failure, and the table is
	        // left unchanged.
	        if (iRows != 1) {
	        	MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows inserted in database.").toString());
	        	return;
	        } 
 			MessageBox.showMessage(this, 101);
 			sorter.addRow(bean.getRowData());
 			populateYearTotal();
 			// Clearing keeps the entered date, so the year stays the same and the table is not
 			// reloaded; the new last row is then selected.
 			clearScreen(txtIncomeDate.getCalendar());
 			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
    	} catch (FAException faEx) {
    		MessageBox.showMessage(this, 5000);
    		faEx.printStackTrace();
    	}
    }
    
    /**
     * Saves form edits through updateBean. The table row to replace is found from the current
     * selection, which stays set while the table is disabled in update mode.
     */
    private void doActionForUpdate() {
    	try {
	        if (!doValidateData()) {
	            return;
	        }
	        updateBean.setAccountId(accountId);
	        updateBean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));
	        updateBeanData(updateBean);
	        int iRows = FASqlExecutor.updateAll(updateBean);
	        if (iRows != 1) {
	        	MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows updated in database.").toString());
	        	return;
	        } 
 			MessageBox.showMessage(this, 102);
 			int viewRowIndex = table.getSelectedRow();
 			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
 			sorter.updateRow(selectedRow, updateBean.getRowData());
  			populateYearTotal();
 			clearScreen(txtIncomeDate.getCalendar());
 			// clearScreen clears the selection, so the edited row is selected again at its old
 			// view position.
 			sorter.setSelectedRow(viewRowIndex);
    	} catch (FAException faEx) {
    		MessageBox.showMessage(this, 5000);
    		faEx.printStackTrace();
    	}
    }
    
    /**
     * After confirmation, deletes by income id alone, using a bean that holds only deleteBean's
     * id, then removes the selected row and recomputes the total.
     */
    private void doActionForDelete() {
    	try {
    		String[] sParams = {"selected record"};
	        boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
	        if (!bDelete) {
	            return;
	        }
	        YIDetailsBean bean = new YIDetailsBean();
	        bean.setIncomeId(deleteBean.getIncomeId());	        
	        int iRows = FASqlExecutor.delete(bean);
	        if (iRows != 1) {
	        	MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iRows)).append(" rows deleted in database.").toString());
	        	return;
	        } 
 			MessageBox.showMessage(this, 103);
 			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
		    populateYearTotal();
			clearScreen(txtIncomeDate.getCalendar());
    	} catch (FAException faEx) {
    		MessageBox.showMessage(this, 5000);
    		faEx.printStackTrace();
    	}
    }
    
    /**
     * Writes the table to a text file chosen by the user. The default name is YI_, the parsed
     * account name, an underscore and the year, with a .txt extension. The report has a header
     * block, then the rows in the table's current view order, then a total row.
     */
    private void doActionForSaveToFile() {
    	PrintWriter out = null;
    	try {
    		File defDir = FAConfig.getDefaultFile();
    		if (defDir != null) {
	        	fileChooser.setCurrentDirectory(defDir);
    		}
    		fileChooser.setSelectedFile(new File(new StringBuffer("YI_").append(FAUtil.parseForFileName(accountName)).append("_").append(yearIndex).append(".txt").toString()));
    		if (FAUtil.showSaveFileDialog(this, fileChooser)) {
    			File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));
    			int rows = sorter.getRowCount();
    			// One extra row holds the total; six columns match the header below.
    			Object data[][] = new Object[rows + 1][6];
				int i = 0;
    			String sAmount = null;
    			YIDetailsBean dataBean = null;
				int iModelIndex = -1;
				int iRowNo = 0;
    			for (i = 0; i < rows; i++) {
    				iModelIndex = sorter.getRowModelIndex(i);
    				dataBean = YIDetailsBean.getRowBean(sorter, iModelIndex);
    				if (dataBean.getAmount() == null) {
    					// A missing amount is printed as this placeholder instead of a number.
    					sAmount = "##.##";
    				} else {
    					sAmount = formater.format(dataBean.getAmount());
    				}
    				if (iModelIndex != rows - 1) {
    					data[i][0] = new Integer(++iRowNo);
    				}
    				data[i][1] = sAmount;
    				data[i][2] = FAUtil.formatDate(dataBean.getIncomeDate(), 13);
    				data[i][3] = dataBean.getIncomeMode();
    				data[i][4] = dataBean.getIncomeType();
    				data[i][5] = dataBean.getIncomeDesc();
    			}
    			// After the loop i equals rows, so this fills the extra last row: the shown year
    			// total under Amount and the word Total under Date.
    			data[i][1] = txtYearTot.getText();
    			data[i][2] = "Total";
    			String[][] header = {{"S No", "Amount", "Date", "Income Mode", "Income Type", "Income Description"}};
    			char[] alignment = {'C', 'R', 'C', 'L', 'L', 'L'};
    			Table table = new Table(header, data, alignment);
    			table.setCellLeftPadding(1);
    			table.setCellRightPadding(1);
    			table.setTableLeftPadding(1);
    			table.setTableTopPadding(2);
    			table.setTableBottomPadding(2);
    			String tableStr = table.getTableString();
    			out.println(new StringBuffer("Yearly Income Account : ").append(accountName).toString());
    			out.println(new StringBuffer("Year                  : ").append(yearIndex).toString());
    			out.println(new StringBuffer("Currency              : ").append(currency).toString());
    			out.println(new StringBuffer("Account Description   : ").append(accountDesc).toString());
    			out.println(new StringBuffer("Report Execution Date : ").append(FAUtil.formatDate(new java.util.Date(), 15)).toString());
    			out.println(tableStr);
    			String[] sParams = {outFile.getPath()};
    			MessageBox.showMessage(this, 104, sParams);
    		}
    	} catch (Exception err) {
    		MessageBox.showMessage(this, 5000);
    		FAException.printTrace(err);
    	} finally {
    		// The writer is closed in finally so the file is released even when writing fails.
    		try {	
    			if (out != null) {
    				out.close();
            	}
    		} catch (Exception err) {
    			FAException.printTrace(err);
    		}
    	}
    }
    
    /**
     * Only the date is required. Focus goes to the calendar button because the date field itself
     * is read-only.
     */
    private boolean doValidateData() {
    	if (FAUtil.isBlankOrNull(txtIncomeDate.getText())) {
    		String[] sParams = {"Income Date"};
    		MessageBox.showMessage(this, 4002, sParams);
    		btnDate.requestFocus();
    		return false;
    	}
    	return true;
    }
    
    /**
     * The income description must pass the template parse check before a template is saved.
     */
    private boolean doValidateTempateData() {
    	String sValue = txtIncomeDesc.getText();
    	if (!FAUtil.parseForTemplate(sValue)) {
    		String[] sParams = {"Income Desc"};
    		MessageBox.showMessage(this, 4065, sParams);
    		txtIncomeDesc.requestFocus();
    		return false;
    	}
    	return true;
    }
    
    /**
     * The year of the given date as a decimal string, the same form as yearIndex.
     */
    private String getYearIndex(Calendar cDate) {
        int year = cDate.get(Calendar.YEAR);
        return new StringBuffer().append(year).toString();
    }
    
    /**
     * Always sets the date field, but reloads the table and title only when the year differs from
     * yearIndex. Moving within the same year keeps the rows and the current selection.
     */
    private void setDate(Calendar cDate) {
        txtIncomeDate.setCalendar(cDate);
        String sYearIndex = getYearIndex(cDate);
        if (sYearIndex.equals(yearIndex)) {
        	return;
        }
		yearIndex = sYearIndex;
        String subTitle = new StringBuffer(" [ ").append(cDate.get(Calendar.YEAR)).append(" ] ").toString();
        lblAccName.setText(accountName);
        lblAccDetails.setText(subTitle);
 		loadMultilistData();
    }        
    
    // Recalculates the year total from the amounts in the table
    private void populateYearTotal() {
    	double dTotal = 0;
		Object[] rowData = null;
		int iRowCnt = sorter.getRowCount();
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			dTotal += FAUtil.getDouble(rowData[3], 0.0);
		}
		txtYearTot.setText(FAUtil.formatAmount(new Double(dTotal), ""));
    }

    /**
     * Back to add mode with the given date (the current one when null). The selection is cleared
     * before setDate may reload rows, and setScreenMode runs before the fields are blanked.
     */
    private void clearScreen(Calendar cDate) {
    	if (cDate == null) {
    		cDate = Calendar.getInstance();
    	}
    	table.clearSelection();
        setDate(cDate);
    	mode = 0;
    	setScreenMode();
	    txtAmount.setText("");
		lstIncomeMode.setSelectedIndex(0);
		lstIncomeType.setSelectedIndex(0);
		txtTypeDesc.setText("");
    	txtIncomeDesc.setText("");
        table.repaint();
    }
    
    /**
     * Every control is reset to its add-mode state first, then adjusted for the mode. Save To File
     * works only in add mode. Delete mode makes the form read-only and moves focus to the action
     * button.
     */
    private void setScreenMode() {
    	table.setEnabled(true);
    	btnDate.setEnabled(true);
    	btnSaveToFile.setEnabled(false);
	    txtAmount.setEditable(true);
		lstIncomeMode.setEnabled(true);
		lstIncomeType.setEnabled(true);
    	txtIncomeDesc.setEditable(true);
        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);
        setTemplateEnabled(mode);
    	if (mode == 0) { // Add
    		updateBean = null;
    		deleteBean = null;
            btnAdd.setText("Add");
            btnSaveToFile.setEnabled(true);
            txtAmount.requestFocus();
        } else if (mode == 1) {
            btnAdd.setText("Update");
    		table.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            txtAmount.requestFocus();
        } else if (mode == 2) {	//Delete
            btnAdd.setText("Delete");
    		table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
	        btnDate.setEnabled(false);
		    txtAmount.setEditable(false);
			lstIncomeMode.setEnabled(false);
			lstIncomeType.setEnabled(false);
	    	txtIncomeDesc.setEditable(false);
            btnAdd.requestFocus();
	    } 
    }

	/**
	 * The template table copies this table's column names, types and widths; the amount column
	 * gets a decimal comparator for sorting.
	 */
	public void populateTableHeader(JMultilist templateTable) {
		TableSorter templateSorter = (TableSorter)templateTable.getModel();
		templateSorter.setColumnNames(sorter.getColumnNames());
		templateSorter.setColumnTypes(sorter.getColumnTypes());
		templateTable.setColumnWidth(table.getColumnWidth());
		templateSorter.setColumnComparator(3, new CustomDecimal());
	}

	/**
	 * The keys are column indexes: in bulk rows only amount (3) and description (9) are editable.
	 * The amount field is set up like txtAmount, with negatives allowed.
	 */
	public HashMap getEditableComponentRow() {
		HashMap hmComponents = new HashMap();
    	JNumberTextField txpTmplAmount = new JNumberTextField(8,3);
    	txpTmplAmount.setAllowNegative(true);
		hmComponents.put(new Integer(3), txpTmplAmount); //Amount
		hmComponents.put(new Integer(9), new JStringTextField(100)); //Income Description
		return hmComponents;
	}
	
	/**
	 * Produces one row per given date from a single model bean, setting only the date each time.
	 * Mode columns 4 and 5 or type columns 6 and 7 are nulled when their id is not linked to this
	 * account.
	 */
	public Object[][] getBulkDataUserRows(ArrayList alDates, Object[] modelData) {
		Object[][] bulkDataRows = new Object[alDates.size()] [];
		YIDetailsBean modelBean = YIDetailsBean.getRowBean(modelData);
		Date uDate = null;
		for (int i = 0; i < alDates.size(); i++) {
			uDate = (Date)alDates.get(i);
			modelBean.setIncomeDate(uDate);
			bulkDataRows[i] = modelBean.getTemplateRowData();
			if (!hsInModeIdList.contains(modelBean.getIncomeModeId())) {
				bulkDataRows[i][4] = null;
				bulkDataRows[i][5] = null;
			}
			if (!hsInTypeIdList.contains(modelBean.getIncomeTypeId())) {
				bulkDataRows[i][6] = null;
				bulkDataRows[i][7] = null;
			}
		}
		return bulkDataRows;
	}

	/**
	 * Checks every row for a date before inserting, so one missing date aborts the whole batch
	 * with message 4002 and nothing is written.
	 */
	public boolean doSaveBulkDataRows(Object[][] data, DlgBulkLoadTemplate dlgBulkLoad) {
    	try {
			List alData = new Vector();
	        // Get ID
	        List rows = FASqlExecutor.select("SELECT MAX(INCOME_ID) AS MAX_ID FROM YI_DETAILS");
	        Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(10001);
			} else {
				maxId = new Integer(maxId.intValue() + 1);
			}
			Object[] rowData = null;
			int iRowCnt = data.length; 
	        for (int i = 0; i < iRowCnt; i++) {
	        	rowData = data[i];
				YIDetailsBean bean = YIDetailsBean.getRowBean(rowData);
				if (bean.getIncomeDate() == null) {
					String[] sParams = {"Income Date"};
					MessageBox.showMessage(dlgBulkLoad, 4002, sParams);
					return false;
				}
				// Ids run consecutively from one past the current maximum, one per row.
				bean.setIncomeId(maxId);
				bean.setAccountId(accountId);
	            // Each row's year comes from its own date, so rows dated in other years are stored
	            // under those years.
	            bean.setYearIndex(FAUtil.getCInt(this.getYearIndex(FAUtil.toCalendar(bean.getIncomeDate()))));
		        bean.setLastUpdateTime(new Timestamp(new java.util.Date().getTime()));
				alData.add(bean);
				maxId = FAUtil.addInteger(maxId, 1);
	        }
	        int iDBRowCnt = FASqlExecutor.insert(alData);
 			// The table is reloaded after the insert whatever the count, but it shows only the
 			// current year's rows.
 			loadMultilistData();	//Populate data from database
            if (iDBRowCnt != iRowCnt) {
 	 			MessageBox.showMessage(dlgBulkLoad, 5000);
				FAUtil.debug(new StringBuffer(String.valueOf(iDBRowCnt)).append(" rows inserted in database instead of ").append(iRowCnt).toString());
				return false;
 	        }
 	        return true;
    	} catch (FAException faEx) {
    		MessageBox.showMessage(dlgBulkLoad, 5000);
    		FAException.printTrace(faEx);
    		return false;
    	}
	}

    /**
     * GUIManager is told this frame is closing before the frame is disposed.
     */
    public void closeWindow() {
        GUIManager.closeFrmYIDetails();
        dispose();
    }
}
