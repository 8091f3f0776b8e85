/*
 * Shows, adds, updates and deletes the transactions of one bank-account deposit in a modal dialog,
 * and keeps a sortable table, the form fields and the database in step. The constructor loads the
 * transaction types and the deposit's rows, then clearScreen puts the form into add mode. The
 * single Add button then acts as Add, Update or Delete according to the mode field, which
 * populateSelectedRow and the two radio buttons switch. Each successful insert, update or delete
 * goes to the database first, is then copied into the table model, and the totals are recomputed
 * by populateSumData. Templates can fill the form or, through the bulk-load interface methods,
 * insert many dated rows in one call. The rows can also be exported to a formatted text file.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.BATransactionDetailsBean;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.CustomDecimal;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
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

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
*  Dialog for handling Bank Account Transaction details.
*/
public class DlgBATrDetails extends BaseJDialog implements IFACommon,ITemplateBulkLoad
{
	/**
	 * Screen id passed with ScreenDetails.TBL_MAIN to TableLayoutPopup in the constructor.
	 */
	private static final Integer screenId = ScreenDetails.BA_TR_DTLS;
	private JLabel lblTitle = new JLabel();
	private JNote lblNote = new JNote("Note : Adding record here will save it into database.");

	private JMandatoryLabel lblTrAmount = new JMandatoryLabel("Trans. Amount :");
	/**
	 * The constructor sets this field to reject negative input; the sign for type 102 is applied
	 * in updateBeanData, not typed by the user.
	 */
	private JNumberTextField txtTrAmount = new JNumberTextField(8,3);

	private JLabel lblTransType = new JLabel("Transaction Type :");
	private JComboBoxField lstTransType = new JComboBoxField();

	private JLabel lblTrDate = new JLabel("Trans. Date :");
	private JDateTextField txtTrDate = new JDateTextField(13);
	private JImageButton btnTrDate = new JImageButton("com/java/financial/assistant/images/date.gif","Select/Change Trans. Date");
	private JImageButton btnClearTrDate = new JImageButton("com/java/financial/assistant/images/delete.gif","Clear Trans. Date");

	private JLabel lblCurrency = new JLabel("Currency :");
	private JStringTextField txtCurrency = new JStringTextField(10);

	private JLabel lblCurrentAmt = new JLabel("Current Amount :");
	private JStringTextField txtCurrentAmt = new JStringTextField(20);

	private JLabel lblIntersetAmt = new JLabel("Interest Amount :");
	private JStringTextField txtInterestAmt = new JStringTextField(20);

	private JLabel lblDesc = new JLabel("Description : ");
	private JStringTextField txtDesc = new JStringTextField(100);

	private JCalendar paymentDate;
	private JMultilist table;
	private TableSorter sorter;
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");

	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	private JButton btnSaveToFile = new JButton("Save To File");

	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * Form mode: 0 add, 1 update, 2 delete. actionPerformed reads it to route the Add button, and
	 * setScreenMode reads it to set the button label and which controls are enabled.
	 */
	private int mode = 0;
	/**
	 * Copy of the selected row as loaded. Delete mode shows these original values, and the delete
	 * uses its row number even if the form was edited in update mode.
	 */
	private BATransactionDetailsBean deleteBean = null;
	/**
	 * Second copy of the selected row that collects the user's form edits. updateBeanData writes
	 * into it when leaving update mode, so switching back restores the edits. setScreenMode sets
	 * both beans to null whenever the mode returns to 0.
	 */
	private BATransactionDetailsBean updateBean = null;
	/**
	 * When true, setScreenMode keeps the inputs and the Add button disabled, so the dialog only
	 * browses rows.
	 */
	private boolean readOnly = false;
	/**
	 * Set after a successful database write, so the caller can ask isModified whether anything
	 * changed.
	 */
	private boolean modified = false;
	/**
	 * Both totals are recomputed from scratch by populateSumData and returned by getCurrentAmount
	 * and getInterestAmount.
	 */
	private Double totCurrentAmt = new Double(0);
	private Double totInterestAmt = new Double(0);

	/**
	 * Type ids kept in the same order as the entries of lstTransType, so combo index i maps to the
	 * id at index i here.
	 */
	private List vTrTypeDetails = new Vector(1);
	/**
	 * Owning deposit. It supplies the deposit id for every select, insert, update and delete, plus
	 * the account details used in the title, the currency field and the export.
	 */
	private BADetailsBean parentBean = null;

 	/**
 	 * Lays out every component with absolute bounds, then loads the types before the rows, and
 	 * only then calls clearScreen so the form starts in add mode with today's date.
 	 */
 	public DlgBATrDetails(Frame parent,String title,boolean bReadOnly,BADetailsBean masterBean)
 	{
		super(parent,title,true);
		setResizable(false);
		parentBean = masterBean;
		readOnly = bReadOnly;

		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(455,480);
		setLocation(290,200);

		//Setting account No label
		lblTitle.setBounds(10,10,420,20);
		lblTitle.setHorizontalAlignment(JLabel.CENTER);
		lblTitle.setFont(GUIManager.getSubTitleFont());
		// Title shows the account number of the owning deposit.
		lblTitle.setText(masterBean.getAccountNo());

		//Setting first panel
		JPanel panel = new JPanel(null);
		panel.setBounds(10,35,425,130);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblTrAmount.setBounds(10,10,90,20);
		txtTrAmount.setBounds(100,10,100,20);
		txtTrAmount.setAllowNegative(false);

		lblTransType.setBounds(220,10,95,20);
		lstTransType.setBounds(315,10,100,20);

		lblTrDate.setBounds(10,40,90,20);
		txtTrDate.setBounds(100,40,80,20);
		txtTrDate.setEditable(false);
		btnTrDate.setBounds(185,40,20,20);
		btnClearTrDate.setBounds(210,40,20,20);

		lblCurrency.setBounds(250,40,65,20);
		txtCurrency.setBounds(315,40,100,20);
		txtCurrency.setEditable(false);

		lblCurrentAmt.setBounds(10,70,90,20);
		txtCurrentAmt.setBounds(100,70,100,20);
		txtCurrentAmt.setEditable(false);
		txtCurrentAmt.setForeground(IFACommon.IMP_TXT_VAL_FG);
		txtCurrentAmt.setText("0.00");

		lblIntersetAmt.setBounds(225,70,90,20);
		txtInterestAmt.setBounds(315,70,100,20);
		txtInterestAmt.setEditable(false);
		txtInterestAmt.setForeground(IFACommon.IMP_TXT_VAL_FG);
		txtInterestAmt.setText("0.00");

		lblDesc.setBounds(10,100,70,20);
		txtDesc.setBounds(100,100,315,20);

		//Date and Time Selection Date Object
		paymentDate = new JCalendar(this,"Transaction Date",true);

		//Setting lblNote
		lblNote.setBounds(10,375,400,20);

		//Setting Update, Delete Radio Buttons
		rbUpdate.setBounds(135,400,70,20);
		rbDelete.setBounds(135,425,70,20);

		btnAdd.setBounds(210,410,75,20);
		btnClear.setBounds(290,410,70,20);
		btnClose.setBounds(365,410,70,20);
		btnSaveToFile.setBounds(10,410,95,20);

		// Column positions are used by index all through the class: 0 row no, 1 deposit id, 2
		// amount, 3 type id, 4 type name, 5 date, 6 description. Reordering them breaks
		// populateSelectedRow, populateSumData, the export and the bulk-load column keys.
		String[] colNames = {"Tr Row No","Deposit Id","Trans. Amount","Tr Type Id","Transaction Type","Trans. Date","Desciption"};
		String[] tlpColNames = {"TR_ROW_NO","DEPOSIT_ID","TRANS_AMOUNT","TR_TYPE_ID","TRANSACTION_TYPE","TRANS_DATE","DESCIPTION"};
		Integer[] tlpColType = {TLP_SYSTEM_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,
															TLP_USER_COLUMN,TLP_USER_COLUMN};
		// Width 0 hides the three system columns (row no, deposit id, type id) while their values
		// stay in the model for later lookups.
		int[] colWidth = new int[]{0,0,90,0,90,90,200};
		Class[] colTypes = new Class[]{Integer.class,Integer.class,Float.class,Integer.class,String.class,Date.class,String.class};
		table = new JMultilist(colNames,colTypes);
		table.setColumnWidth(colWidth);
		// All row reads and writes go through this sorter, which maps between view (sorted)
		// indexes and model indexes.
		sorter = (TableSorter)table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10,195,425,180);

		// Template panel from the base dialog, placed between the form panel and the table.
		JPanel templatePanel = getTemplatePanel(0);
		templatePanel.setBounds(10,170,templatePanel.getPreferredSize().width,templatePanel.getPreferredSize().height);

		fileChooser.setFileFilter(new CustomFileFilter("txt","Text Files"));
		fileChooser.setLocation(50,50);

		getContentPane().add(lblTitle);

		//Adding into first panel
		panel.add(lblTrAmount);
		panel.add(txtTrAmount);
		panel.add(lblTransType);
		panel.add(lstTransType);
		panel.add(lblTrDate);
		panel.add(txtTrDate);
		panel.add(btnTrDate);
		panel.add(btnClearTrDate);
		panel.add(lblCurrency);
		panel.add(txtCurrency);
		panel.add(lblCurrentAmt);
		panel.add(txtCurrentAmt);
		panel.add(lblIntersetAmt);
		panel.add(txtInterestAmt);
		panel.add(lblDesc);
		panel.add(txtDesc);

		//Adding into main panel
		getContentPane().add(panel);
		getContentPane().add(templatePanel);
		getContentPane().add(lblNote);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);

		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);

		// Grouping makes Update and Delete exclusive; itemStateChanged relies on this to switch
		// between modes 1 and 2.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		//Populating txtCurrency
		txtCurrency.setText(parentBean.getCurrency());
		loadTransTypeData();
		
		// Rows are loaded after the type list is filled; populateSumData then colours the rows and
		// fills both total fields.
		loadMultilistData();
 		clearScreen();
		registerListener();
 
		//Showing Table layout popup
		new TableLayoutPopup(this,table,scrollPane,screenId,ScreenDetails.TBL_MAIN,tlpColNames,colNames,tlpColType,
															colWidth,false);
	}

	/** 
	* Method for loading transaction type data.
	*/
	private void loadTransTypeData()
	{
		try
		{
			vTrTypeDetails = new Vector(4);

			// A TreeMap iterates in key order, so the combo entries and the id list are built in
			// the same order. Example: keys 101, 102, 103 give ids [101, 102, 103], and combo
			// index 1 maps to 102.
			TreeMap tmTransType = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_BA_TR_TYPE);
			Set setTransType = tmTransType.keySet();
			Iterator itTransType = setTransType.iterator();
			Object key = null;
			// The combo is emptied here while vTrTypeDetails was just replaced, so both start
			// empty together and stay aligned.
			lstTransType.removeAllItems();

			while(itTransType.hasNext())
			{
				key = itTransType.next();
				vTrTypeDetails.add(FAUtil.getCInt(key));
				lstTransType.addItem(tmTransType.get(key));
			}
		}
		catch(FAException faEx)
		{
			// On a cache failure the lists may be only partly filled; message 5001 is shown and
			// the dialog still opens.
			String[] sParams = {"Transaction Type"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}

	/**
	* Implementation of ActionListener interface method. 
	*/
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if(source==btnAdd)
		{
			// The same button does three jobs; setScreenMode changes its label to match the mode.
			if(mode==0) //Add Mode
				doActionForAdd();
			else if(mode==1) //Update Mode
				doActionForUpdate();
			else if(mode==2) //Delete Mode
				doActionForDelete();
		}
		else if(source==btnClear)
			clearScreen();
		else if(source==btnClose)
			closeWindow();
		else if(source==btnTrDate)
			doActionForDate();
		else if(source==btnClearTrDate)
		{
			// Clears both the text field and the calendar component together.
			txtTrDate.setDate((Date)null);
			paymentDate.setDate(null);
		}
		else if(source==btnSaveToFile)
			doActionForSaveToFile();
		else if(source==btnSaveTemplate)
			doActionForSaveTemplate();
		else if(source==btnOpenTemplate)
			doActionForOpenTemplate();
		else if(source==btnBatchLoadTemplate)
			doActionForBatchLoadTemplate();
		
	}

	/** 
	* Implementation of ItemListener interface method
	*/
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if(source==rbUpdate)
		{
			if(rbUpdate.isSelected())
			{
				// setScreenMode calls rbUpdate.setSelected after mode is already 1. This guard
				// stops that event from repopulating the form and overwriting edits.
				if(mode==1) //Returning if already in the same mode
					return;

				// Restores the values kept in updateBean, including any edits saved when the user
				// switched to delete mode.
				populateScreen(updateBean);

				mode = 1;
				setScreenMode();
			}
		}
		else if(source==rbDelete)
		{
			if(rbDelete.isSelected())
			{
				if(mode==2) //Returning if already in the same mode
					return;

				// Saves the current form edits into updateBean before the form is overwritten with
				// the original values from deleteBean.
				updateBeanData(updateBean);

				populateScreen(deleteBean);

				mode = 2;
				setScreenMode();
			}
		}
	}

	/**
	* Method to show the selected Transaction row data in update mode.
	* @param iTrRowNo Tr Row No to be shown
	*/
	public void showRecordInUpdateMode(Integer iTrRowNo)
	{
		// Scans the model rows for the given row number, converts the match to its view index and
		// selects it. If nothing matches, iRowNo stays -1, message 4051 is shown and the mode is
		// left unchanged.
		int iRowNo = -1;
		BATransactionDetailsBean dataBean = null;
		int iRowCnt = sorter.getRowCount();

		for(int i=0;i<iRowCnt;i++)
		{
			dataBean = BATransactionDetailsBean.getRowBean(sorter,i);
			if(dataBean.getTrRowNo()!=null && dataBean.getTrRowNo().equals(iTrRowNo))
			{
				iRowNo = sorter.getRowViewIndex(i);
				sorter.setSelectedRow(iRowNo);
				break;
			}
		}

		if(iRowNo==-1)
		{
			String[] sParams = {"Bank Account Transaction Details"};
			MessageBox.showMessage(this,4051,sParams);
			return;
		}

		// Loads the matched row and switches to update mode.
		populateSelectedRow(iRowNo);
	}

	public void tableSelectionChanged(EventObject e,int clickCount,int selectedRow)
	{
		// Only a double click on the table loads a row; single clicks just move the selection.
		if(e.getSource() == table && clickCount==2)
			populateSelectedRow(selectedRow);
	}

	/**
	* Implementation of MouseListener interface method
	* @param e the mouse event for labels
	*/
	public void mouseClicked(MouseEvent e)
	{
		// The base handler runs first, then the template label opens an explanatory splash.
		super.mouseClicked(e);
		Object source = e.getSource();

		if(source==lblTemplate)
		{
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(400,90);
			splashWin.setRelativeLocation(35,220);
			splashWin.setTitle("Template : ");
			String[] sParams = {"bank account"};
			splashWin.setText(MessagePool.getMessage(10051,sParams));
			// The splash stays for 10000 ms, that is 10 seconds.
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}

	/**
	* Method to populate the selected row.
	* @param selectedRow Row number which is selected
	*/
	private void populateSelectedRow(int selectedRow)
	{
		// Builds two separate beans from the same row: deleteBean keeps the loaded values, and
		// updateBean receives later edits.
		Object[] rowData = sorter.getRow(selectedRow);
		deleteBean = new BATransactionDetailsBean();
		deleteBean.setTrRowNo((Integer)rowData[0]);
		deleteBean.setDepositId((Integer)rowData[1]);
		deleteBean.setPaymentAmount((Double)rowData[2]);
		deleteBean.setTrTypeId((Integer)rowData[3]);
		deleteBean.setPaymentDate((Date)rowData[5]);
		deleteBean.setDescription((String)rowData[6]);

		updateBean = new BATransactionDetailsBean();
		updateBean.setTrRowNo((Integer)rowData[0]);
		updateBean.setDepositId((Integer)rowData[1]);
		updateBean.setPaymentAmount((Double)rowData[2]);
		updateBean.setTrTypeId((Integer)rowData[3]);
		updateBean.setPaymentDate((Date)rowData[5]);
		updateBean.setDescription((String)rowData[6]);

		// After mode is set to 1, setScreenMode selects rbUpdate; itemStateChanged then returns
		// early because the mode already matches.
		populateScreen(deleteBean);

		mode = 1;
		setScreenMode();
	}

	/**
	 * Selects every transaction of the deposit, newest payment date first and ties by larger
	 * amount first. It replaces all table rows and recomputes totals, and it is called at start-up
	 * and after a bulk save.
	 */
	private void loadMultilistData()
	{
		try
		{
			BATransactionDetailsBean bean = new BATransactionDetailsBean();
			bean.setDepositId(parentBean.getDepositId());
			bean.setAppendQuery("order by payment_date desc, payment_amount desc");
			List data = FASqlExecutor.select(bean);

			int len = data.size();
			sorter.removeAllRows();
			Object[] rowData = null;

			for(int i=0;i<len;i++)
			{
				rowData = ((BaseBean)data.get(i)).getRowData();
				sorter.addRow(rowData);
			}

			populateSumData();
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}
	
	
	private void updateBeanData(BATransactionDetailsBean bean)
	{
		// getListValue maps the selected combo index to its id in vTrTypeDetails; the null check
		// below covers the case where no type is selected.
		Integer iTrTypeId = FAUtil.getListValue(lstTransType,vTrTypeDetails);
		
		bean.setDescription(txtDesc.getText().trim());
		bean.setTrTypeId(iTrTypeId);

		if(txtTrAmount.getText().length()>0)
		{
			// Amounts of type 102 are stored negated. Example: typing 250 with type 102 stores
			// -250.0, while any other type stores 250.0. An empty field stores null.
			if(iTrTypeId!=null && iTrTypeId.intValue() == 102)
				bean.setPaymentAmount(new Double(txtTrAmount.getDouble()*-1));
			else
				bean.setPaymentAmount(new Double(txtTrAmount.getDouble()));
		}
		else
			bean.setPaymentAmount(null);

		// Date is reset first, so a bean reused from update mode does not keep a stale date.
		bean.setPaymentDate((Date)null);
		if(txtTrDate.getText()!=null)
			bean.setPaymentDate(txtTrDate.getDate());
	}
	
	
	/**
	 * Reverse of updateBeanData. Every field is reset first, so null values leave it blank or
	 * unselected. The amount is shown without its sign, so -250.0 appears as 250.
	 */
	private void populateScreen(BATransactionDetailsBean bean)
	{
		txtDesc.setText(bean.getDescription());

		txtTrAmount.setText("");
		if(bean.getPaymentAmount()!=null)
		{
			double dValue = bean.getPaymentAmount().doubleValue();
			if(dValue<0)
				dValue *= -1;
			txtTrAmount.setDouble(dValue);
		}

		txtTrDate.setText("");
		if(bean.getPaymentDate()!=null)
			txtTrDate.setDate(bean.getPaymentDate());

		lstTransType.setSelectedIndex(-1);
		if(bean.getTrType()!=null)
			lstTransType.setSelectedItem(bean.getTrType());
	}

	/**
	* Method for saving current transaction data as template.
	*/
	private void doActionForSaveTemplate()
	{
		// Template save needs an amount and a description that FAUtil.parseForTemplate accepts;
		// the bean is then built from the form fields.
		if(!doValidateTempateData())
			return;

		//Creating transaction details bean object to send it to template form
		BATransactionDetailsBean bean = new BATransactionDetailsBean();
		updateBeanData(bean);
		DlgSaveTemplate dlgSaveTemplate = new DlgSaveTemplate(this,BA_TR_DETLS_TMPL,bean);
		dlgSaveTemplate.showParentCenter();
	}

	/**
	* Method for opening and populating data from template.
	*/
	private void doActionForOpenTemplate()
	{
		try
		{
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this, BA_TR_DETLS_TMPL,false);
			dlgOpenTemplate.showParentCenter();

			if(!dlgOpenTemplate.isSelected())
				return;
			
			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			BATransactionDetailsBean bean = null;

			// In add mode a fresh bean is seeded with the date in the field, so populateScreen
			// keeps that date unless the template supplies one. In any other mode the template is
			// applied onto updateBean and becomes a pending edit of the selected row.
			if(mode == 0)  //Add mode
			{
				bean = new BATransactionDetailsBean();
				bean.setPaymentDate(txtTrDate.getDate());
			}
			else //Update mode
				bean = updateBean;

			bean.populateFromTemplate(templateBean.getTemplateText());
			populateScreen(bean);
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Template"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}

	/**
	* Method for batch loading transactions from template.
	*/
	private void doActionForBatchLoadTemplate()
	{
		try
		{
			DlgOpenTemplate dlgOpenTemplate = new DlgOpenTemplate(this, BA_TR_DETLS_TMPL,true);
			dlgOpenTemplate.showParentCenter();

			if(!dlgOpenTemplate.isSelected())
				return;

			TrTemplateBean templateBean = dlgOpenTemplate.getSelectedTemplate();
			// Template text is parsed into a model bean and handed, together with the template, to
			// the bulk-load dialog, which is given this dialog as its owner.
			BATransactionDetailsBean modelDataBean = new BATransactionDetailsBean();
			modelDataBean.populateFromTemplate(templateBean.getTemplateText());
			
			DlgBulkLoadTemplate dlgBulkLoadTemplate = new DlgBulkLoadTemplate(this,templateBean,modelDataBean);
			dlgBulkLoadTemplate.showParentCenter();
		}
		catch(FAException faEx)
		{
			String[] sParams = {"Template"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}
	}

	/**
	* Method for handling the Select/Change Trans. Date button events.
	*/
	private void doActionForDate()
	{
		// The calendar opens on the field's date, or on the current time when the field is empty.
		Calendar cDate = txtTrDate.getCalendar();
		if(cDate==null)
			cDate = Calendar.getInstance();
		
		paymentDate.setCalendar(cDate);
		paymentDate.setVisible(true);

		// The date is copied only when OK was pressed; cancelling leaves the field unchanged.
		if(paymentDate.isOkPressed())
			txtTrDate.setDate(paymentDate.getDate());

		paymentDate.setVisible(false);
	}

	/**
	* Method to handle Add button actions.
	*/
	private void doActionForAdd()
	{
		try
		{
			if(!doValidateData())
				return;

			int iRows = 0;
			// The new row number is MAX + 1 over the whole BA_TR_DETAILS table, not just this
			// deposit, or 50001 when MAX is null because the table is empty. Example: MAX 50010
			// gives 50011.
			List rows = FASqlExecutor.select("SELECT MAX(BA_TR_ROW_NO) AS MAX_ID FROM BA_TR_DETAILS");
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"),null);
			if(maxId==null)
				maxId = new Integer(50001);
			else
				maxId = new Integer(maxId.intValue()+1);

			BATransactionDetailsBean bean = new BATransactionDetailsBean();
			bean.setTrRowNo(maxId);
			bean.setDepositId(parentBean.getDepositId());
			updateBeanData(bean);

			// The insert must report exactly one row. Otherwise message 5000 is shown and the form
			// is kept as is so the user can try again.
			iRows = FASqlExecutor.insert(bean);
			if(iRows!=1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows+" rows inserted in database.");
				return;
			}

			modified = true;
			MessageBox.showMessage(this,101);
			// The table is changed only after the database write succeeds. clearScreen returns to
			// add mode, then table.getRowCount()-1 is the model index of the appended row. It is
			// converted to a view index because sorting may place the row elsewhere.
			sorter.addRow(bean.getRowData());
			clearScreen();
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));

			populateSumData();
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}

	/**
	* Method to handle Update button actions.
	*/
	private void doActionForUpdate()
	{
		try
		{
			if(!doValidateData())
				return;

			int iRows = 0;

			// Form values are written into updateBean and the deposit id is forced from the
			// parent; updateAll must report exactly one row.
			updateBeanData(updateBean);
			updateBean.setDepositId(parentBean.getDepositId());

			iRows = FASqlExecutor.updateAll(updateBean);
			if(iRows!=1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows+" rows updated in database.");
				return;
			}

			modified = true;
			MessageBox.showMessage(this,102);
			// The view index is read before clearScreen clears the selection. It is converted to a
			// model index for updateRow and selected again afterwards.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);	
			sorter.updateRow(selectedRow,updateBean.getRowData());

			clearScreen();
			sorter.setSelectedRow(viewRowIndex);

			populateSumData();
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}

	/**
	* Method to handle Delete button actions.
	*/
	private void doActionForDelete()
	{
		try
		{
			String[] sParams = {"selected record"};
			// The user confirms with message 3001; answering no returns with nothing changed.
			boolean bDelete = MessageBox.showConfirmMessage(this,3001,sParams);
			if(!bDelete)
				return;

			int iRows = 0;

			// The delete bean carries only the deposit id and the row number taken from
			// deleteBean.
			BATransactionDetailsBean bean = new BATransactionDetailsBean();
			bean.setDepositId(parentBean.getDepositId());
			bean.setTrRowNo(deleteBean.getTrRowNo());

			iRows = FASqlExecutor.delete(bean);
			if(iRows!=1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows+" rows deleted in database.");
				return;
			}

			modified = true;
			MessageBox.showMessage(this,103);
			// The row to remove is found from the current table selection, which is kept while
			// delete mode disables the table.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);

			clearScreen();

			populateSumData();
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}

	/**
	* Method for handling the Save To File button actions.
	*/
	private void doActionForSaveToFile()
	{
		PrintWriter out = null;
		try
		{
			//Creating input file to be selected
			File defDir = FAConfig.getDefaultFile();
			if(defDir!=null)
				fileChooser.setCurrentDirectory(defDir); //Setting current directory
			fileChooser.setSelectedFile(new File("BA_Details_"+FAUtil.parseForFileName(parentBean.getAccountNo())+".txt"));

			if(FAUtil.showSaveFileDialog(this,fileChooser))
			{
				// Creating a text file whose name is selected by fileChooser
				File outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				int rows = sorter.getRowCount();
				// Five export columns: serial number, amount, type name, date and description.
				Object[][] data = new Object[rows][5];
				int i = 0,iModelIndex = -1;
				Object[] rowData = null;
				int iRowNo = 0;

				for(i=0;i<rows;i++)
				{
					// Rows are written in view order, so the file follows the on-screen sort. The
					// serial numbers start at 1.
					iModelIndex = sorter.getRowModelIndex(i);
					rowData = sorter.getRow(iModelIndex);

					data[i][0] = new Integer(i+1);
					// Reads model columns 2, 4, 5 and 6; the amount and date are formatted with
					// FAUtil.
					data[i][1] = FAUtil.formatAmount(rowData[2]);
					data[i][2] = rowData[4];
					data[i][3] = FAUtil.formatDate((Date)rowData[5],13);
					data[i][4] = rowData[6];
				} //eof for i<rows

				String[][] header = {{"S No", "Trans. Amount","Trans. Type","Trans. Date","Description"}};
				char[] alignment = {'C','R','L','C','L'};

				Table table = new Table(header,data,alignment);
				table.setCellLeftPadding(1);
				table.setCellRightPadding(1);
				table.setTableLeftPadding(1);
				table.setTableTopPadding(2);
				table.setTableBottomPadding(2);

				String tableStr = table.getTableString();

				// Account header lines come before the table; some optional fields are printed as
				// an empty string instead of "null".
				out.println("Account Number        : "+parentBean.getAccountNo());
				out.println("Account Owner Name    : "+parentBean.getOwnerName());
				out.println("Account Type          : "+(parentBean.getAccountType()==null?"":parentBean.getAccountType()));
				out.println("Institute Name        : "+parentBean.getInstituteName());
				out.println("Institute Loacation   : "+(parentBean.getInstituteLoc()==null?"":parentBean.getInstituteLoc()));
				out.println("Account Start Date    : "+FAUtil.formatDate(parentBean.getStartDate(),13));
				out.println("Account End Date      : "+FAUtil.formatDate(parentBean.getEndDate(),13));
				out.println("Account Duration      : "+parentBean.getDuration());
				out.println("Current Amount        : "+FAUtil.formatAmount(parentBean.getStartAmount()));
				out.println("Maturity Amount       : "+FAUtil.formatAmount(parentBean.getEndAmount()));
				out.println("Interest Rate         : "+FAUtil.formatAmount(parentBean.getInterestRate()));
				out.println("Interest Cycle        : "+(parentBean.getInterestCycle()==null?"":parentBean.getInterestCycle()));
				out.println("Interest Amount       : "+FAUtil.formatAmount(parentBean.getInterestAmt()));
				out.println("Currency              : "+parentBean.getCurrency());
				out.println("Account Description   : "+(parentBean.getDescription()==null?"":parentBean.getDescription()));
				out.println("Report Execution Date : "+FAUtil.formatDate(new Date(),15));
				out.println(tableStr);

				// Message 104 reports the path of the written file.
				MessageBox.showMessage(this,104,new String[]{outFile.getPath()});
			}
		}
		catch(Exception ex)
		{
			// Any exception, including file errors, shows message 5000.
			MessageBox.showMessage(this,5000);
			FAException.printTrace(ex);
		}
		finally
		{
			// The writer is closed whether writing succeeded or failed; it stays null when the
			// user cancels the file dialog.
			try
			{
				if(out!=null)
					out.close();
			}
			catch(Exception ex)
			{
				FAException.printTrace(ex);
			}
		}
	}

	/**
	* Method to validate the data. It returns true, if data is valid else false.
	*/
	private boolean doValidateData()
	{
		// Only the amount is required here; the date and the type may be empty.
		if(FAUtil.isBlankOrNull(txtTrAmount.getText()))
		{
			String[] sParams = {"Trans. Amount"};
			MessageBox.showMessage(this,4002,sParams);
			txtTrAmount.requestFocus();
			return false;
		}

		return true;
	}

	/**
	* Method to validate the template data. It returns true, if data is valid else false.
	* In this screen, this method checks for mandatory fields data.
	*/
	private boolean doValidateTempateData()
	{
		if(FAUtil.isBlankOrNull(txtTrAmount.getText()))
		{
			String[] sParams = {"Trans. Amount"};
			MessageBox.showMessage(this,4002,sParams);
			txtTrAmount.requestFocus();
			return false;
		}

		String sValue = txtDesc.getText();
		// Text that parseForTemplate rejects is refused with message 4065.
		if(!FAUtil.parseForTemplate(sValue))
		{
			MessageBox.showMessage(this,4065,new String[]{"Description"});
			txtDesc.requestFocus();
			return false;
		}

		return true;
	}

	/**
	* Method to populate the summary data for all the rows.
	*/
	private void populateSumData()
	{
		// Both totals are reset on each call, so repeated calls do not add up.
		totCurrentAmt = new Double(0);
		totInterestAmt = new Double(0);
		Object[] rowData = null;
		int iRowCnt = sorter.getRowCount();
		int iTrType = 0;

		// Every row adds its amount to the current total, so negated type 102 rows subtract. Only
		// type 103 rows also add to the interest total. Example: 1000 (another type), -250 (102)
		// and 40 (103) give current 790 and interest 40. A row with a null type uses the default
		// colour.
		for(int i=0;i<iRowCnt;i++)
		{
			rowData = sorter.getRow(i);
			iTrType = 0;
			if(rowData[3]!=null)
				iTrType = ((Integer)rowData[3]).intValue();

			switch(iTrType)
			{
				case 102:
						{
							table.setRowFGColor(i,IFACommon.LOSS_FG);
						}
						break;

				case 103:
						{
							totInterestAmt = FAUtil.addDouble(rowData[2],totInterestAmt);
							table.setRowFGColor(i,IFACommon.DIVIDEND_FG);
						}
						break;

				default:
						{
							table.setRowFGColor(i,IFACommon.PROFIT_FG);
						}
			} //end of switch

			totCurrentAmt = FAUtil.addDouble(rowData[2],totCurrentAmt);
		} //eof for i<iRowCnt

		txtCurrentAmt.setText(FAUtil.formatAmount(totCurrentAmt));
		txtInterestAmt.setText(FAUtil.formatAmount(totInterestAmt));
		// Repaint so the new row colours show at once.
		table.repaint();
	}

	/**
	 * Values as of the last populateSumData call.
	 */
	public Double getCurrentAmount()
	{
		return totCurrentAmt;
	}

	public Double getInterestAmount()
	{
		return totInterestAmt;
	}

	/**
	 * True after any successful add, update, delete or full bulk save in this dialog.
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	* Method to clear all the fields to default and refresh the screen.
	*/
	private void clearScreen()
	{
		// The selection is cleared before the mode changes; mode 0 makes setScreenMode set both
		// beans to null. The date defaults to today.
		table.clearSelection();
		lstTransType.setSelectedIndex(-1);
		mode = 0;
		setScreenMode();

		txtTrAmount.setText("");
		txtTrDate.setCalendar(Calendar.getInstance());
		txtDesc.setText("");
	}

	/**
	* Method to set the screen mode.
	*/
	private void setScreenMode()
	{
		// Applies a base state from readOnly first, then the per-mode overrides below. Save To
		// File is enabled only in add mode.
		txtTrAmount.setEditable(!readOnly);
		lstTransType.setEnabled(!readOnly);
		txtDesc.setEditable(!readOnly);
		btnTrDate.setEnabled(!readOnly);
		btnClearTrDate.setEnabled(!readOnly);

		btnClear.setEnabled(!readOnly);
		btnAdd.setEnabled(!readOnly);
		btnSaveToFile.setEnabled(false);
		setTemplateEnabled(mode,readOnly);

		// Both radio buttons start disabled and deselected; only modes 1 and 2 turn them back on.
		table.setEnabled(true);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);

		if(mode==0) //Add Mode
		{
			updateBean = null;
			deleteBean = null;

			btnAdd.setText("Add");
			btnSaveToFile.setEnabled(true);

			if(readOnly)
				table.requestFocus();
			else
				txtTrAmount.requestFocus();
		} 
		else if(mode==1) //Update Mode
		{
			btnAdd.setText("Update");

			// The table is disabled so the selection cannot move under the row being edited; Clear
			// leads back to add mode.
			table.setEnabled(false);
			rbUpdate.setSelected(!readOnly);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);

			if(readOnly)
			{
				// In read-only mode Clear is the only enabled control that leads back to add mode.
				btnClear.setEnabled(readOnly);
				btnClear.requestFocus();
			}
			else
				txtTrAmount.requestFocus();
		}
		else if(mode==2) //Delete Mode
		{
			btnAdd.setText("Delete");

			table.setEnabled(false);
			rbDelete.setSelected(!readOnly);
			rbUpdate.setEnabled(!readOnly);
			rbDelete.setEnabled(!readOnly);

			// Delete mode locks the inputs even when the dialog is editable, because the shown
			// values are the originals from deleteBean.
			txtTrAmount.setEditable(false);
			lstTransType.setEnabled(false);
			txtDesc.setEditable(false);
			btnTrDate.setEnabled(false);
			btnClearTrDate.setEnabled(false);

			btnAdd.requestFocus();
		}
	}
	/**
	* Implementation of ITemplateBulkLoad interface for populating appropriate table header.
	*/
	public void populateTableHeader(JMultilist templateTable)
	{
		// Copies this table's column names, types and widths so the bulk-load table has the same
		// seven columns.
		TableSorter templateSorter = (TableSorter)templateTable.getModel();
		templateSorter.setColumnNames(sorter.getColumnNames());
		templateSorter.setColumnTypes(sorter.getColumnTypes());
		templateTable.setColumnWidth(table.getColumnWidth());

		//Creating decimal comparator for amount fields in template dialog multilist
		templateSorter.setColumnComparator(2,new CustomDecimal());
	}

	/**
	* Implementation of ITemplateBulkLoad interface for getting the list screen editable components.
	*/
	public HashMap getEditableComponentRow()
	{
		HashMap hmComponents = new HashMap();
		// Keys are column indexes: only the amount (2) and the description (6) are editable per
		// bulk row.
		hmComponents.put(new Integer(2),new JNumberTextField(8,3)); //Paymnet amount
		hmComponents.put(new Integer(6),new JStringTextField(100)); //Description
		return hmComponents;
	}

	/**
	* Implementation of ITemplateBulkLoad interface for getting a matrix of data to be added in multilist.
	* @param alDates ArrayList containing the dates for which rows are to be created.
	* @param modelData single row modeled on which user data is added.
	*/
	public Object[][] getBulkDataUserRows(ArrayList alDates,Object[] modelData)
	{
		// Builds one row per date, in list order, and an empty list gives a zero-length array. The
		// same model bean is reused each time, with only its date changed before
		// getTemplateRowData is called.
		Object[][] bulkDataRows = new Object[alDates.size()][];
		BATransactionDetailsBean modelBean = BATransactionDetailsBean.getRowBean(modelData);
		Date uDate = null;

		for(int i=0;i<alDates.size();i++)
		{
			uDate = (Date)alDates.get(i);
			modelBean.setPaymentDate(uDate);
			bulkDataRows[i] = modelBean.getTemplateRowData();
		}

		return bulkDataRows;
	}

	/**
	* Implementation of ITemplateBulkLoad interface for saving data from template dialog to database.
	* @param data data matrix containing user day to day data on which model is based
	* @param dlgBulkLoad dialog for bulk loading data template
	*/
	public boolean doSaveBulkDataRows(Object[][] data,DlgBulkLoadTemplate dlgBulkLoad)
	{
		try
		{
			List alData = new Vector();

			//Generating Tr Row No for inserting in the database
			List rows = FASqlExecutor.select("SELECT MAX(BA_TR_ROW_NO) AS MAX_ID FROM BA_TR_DETAILS");
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"),null);
			if(maxId==null)
				maxId = new Integer(50001);
			else
				maxId = new Integer(maxId.intValue()+1);

			Object[] rowData = null;
			int iRowCnt = data.length;


			for(int i=0;i<iRowCnt;i++)
			{
				rowData = data[i];
				BATransactionDetailsBean bean = BATransactionDetailsBean.getRowBean(rowData);

				// Checks run inside the loop before any insert, so the first row missing a date or
				// an amount stops the save with nothing written.
				if(bean.getPaymentDate() == null)
				{
					MessageBox.showMessage(dlgBulkLoad,4002,new String[]{"Trans. Date"});
					return false;
				}

				if(bean.getPaymentAmount() == null)
				{
					MessageBox.showMessage(dlgBulkLoad,4002,new String[]{"Trans. Amount"});
					return false;
				}

				// Type 102 amounts are negated here just as updateBeanData does for single rows.
				if(bean.getTrTypeId()!=null && bean.getTrTypeId().intValue() == 102)
					bean.setPaymentAmount(new Double(bean.getPaymentAmount().doubleValue()*-1));

				bean.setTrRowNo(maxId);
				bean.setDepositId(parentBean.getDepositId());
				alData.add(bean);
				maxId = FAUtil.addInteger(maxId,1);
			}

			//Inserting data into database
			int iDBRowCnt = FASqlExecutor.insert(alData);

			//refreshing multilist data
			loadMultilistData();
			
			// A count mismatch returns false and leaves modified unchanged, even though some rows
			// may already be in the table.
			if(iDBRowCnt!=iRowCnt) 
			{
				MessageBox.showMessage(dlgBulkLoad,5000);
				FAUtil.debug(iDBRowCnt+" rows inserted in database instead of "+iRowCnt);
				return false;
			}
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(dlgBulkLoad,5000);
			FAException.printTrace(faEx);
			return false;
		}

		// Reached only when every row was inserted.
		modified = true;
		return true;
	}

	public void closeWindow()
	{
		// Hides the dialog first, then releases its resources.
		setVisible(false);
		dispose();
	}
 }
