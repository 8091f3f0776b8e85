/*
 * Modal dialog that turns one template row into a batch of dated rows. It shows the template's
 * details, seeds the table with the row from the model bean, and lets the user edit the
 * highlighted columns and choose a start date, end date and frequency: once, daily, weekly on
 * chosen weekdays, monthly on a day or the last day, or yearly on a day and month. Prepare Data
 * validates these inputs, builds the list of dates for the chosen frequency, and asks the parent
 * screen to build one row per date from the captured model row. Run Batch Load hands every table
 * row back to the parent to save and closes the dialog on success, while Reset returns to the
 * single model row and a full-year range. The parent window must implement ITemplateBulkLoad,
 * which also supplies the table header and the editable column components.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITemplateBean;
import com.java.financial.assistant.base.ITemplateBulkLoad;
import com.java.financial.assistant.bean.TrTemplateBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilistX;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 *	This dialog generates a list of rows from a template row for the chosen schedule
 *	and hands them to the parent screen to be saved.
 */

public class DlgBulkLoadTemplate extends BaseJDialog implements IFACommon
{
	/**
	 * Editable columns are the keys of hmComponents; init colours those columns, and that
	 * colouring is what this note refers to.
	 */
	private JNote				lblNote 			= new JNote("Note : Highlighted column values can be modified.");

	private JLabel              lblTemplateName     = new JLabel("Template Name :");
	private JStringTextField    txtTemplateName     = new JStringTextField(80);

	private JLabel              lblTemplateType     = new JLabel("Template Type :");
	private JStringTextField    txtTemplateType     = new JStringTextField(50);

	private JLabel              lblTemplateDesc     = new JLabel("Template Desc. :");
	private JStringTextField    txtTemplateDesc     = new JStringTextField(100);		

	private JLabel              lblStatus 		    = new JLabel("Status : ");
	private JStringTextField    txtStatus 		    = new JStringTextField(20);			

	private JMandatoryLabel     lblStartDate 		= new JMandatoryLabel("Start Date :");
	private JDateTextField      txtStartDate 		= new JDateTextField(13);				
	private JImageButton        btnStartDate        = new JImageButton("com/java/financial/assistant/images/date.gif","Change Start Date");
	
	private JMandatoryLabel     lblEndDate 		    = new JMandatoryLabel("End Date :");
	private JDateTextField      txtEndDate 		    = new JDateTextField(13);			  
	private JImageButton        btnEndDate          = new JImageButton("com/java/financial/assistant/images/date.gif","Change End Date");

	/**
	 * Read-only text from FAUtil.getDurationText for the current start and end dates; it is
	 * refreshed after each date pick and on every reset.
	 */
	private JStringTextField    txtDuration 		= new JStringTextField(50);	
	
	private JMandatoryLabel     lblFrequency 		= new JMandatoryLabel("Frequency :");
	private JComboBoxField      lstFrequency 		= new JComboBoxField();	

	/**
	 * Created in init with its header from the parent; its model is the TableSorter held in
	 * sorter, and all rows are read and replaced through that sorter.
	 */
	private JMultilistX     	table           	= null;	
	private TableSorter         sorter          	= null;
	
	private JButton             btnReset            = new JButton("Reset");
	private JButton             btnPrepareData      = new JButton("Prepare Data");
	private JButton             btnRunBatchLoad     = new JButton("Run Batch Load");
	private JButton             btnClose            = new JButton("Close");	

  	/**
  	 * Frequency codes in the same order as the items of lstFrequency, so
  	 * vFrequencyTypes.get(index) gives the code for a combo index.
  	 */
  	private ArrayList 			vFrequencyTypes 	= null;
  	
//  	Frequency panel start
	private JCalendar     		calStart  			= null;
	/**
	 * Both pickers are created once in init and reused for every press of the Start or End date
	 * button.
	 */
	private JCalendar     		calEnd    			= null;	
	
	/**
	 * The seven weekday boxes share row 4 with lblDate, lstMonthDays, cbEndOfMonth and
	 * lstYearMonths at overlapping bounds; the show*View methods keep visible only the set for the
	 * chosen frequency.
	 */
	private JCheckBox			cbSun				= new JCheckBox("Sun");
	private JCheckBox			cbMon				= new JCheckBox("Mon");
	private JCheckBox			cbTue				= new JCheckBox("Tue");
	private JCheckBox			cbWed				= new JCheckBox("Wed");					
	private JCheckBox			cbThr				= new JCheckBox("Thr");					
	private JCheckBox			cbFri				= new JCheckBox("Fri");					
	private JCheckBox			cbSat				= new JCheckBox("Sat");
	private JLabel				lblDate				= new JLabel("Date :");										
	private JComboBoxField    	lstMonthDays 		= new JComboBoxField();
	private JCheckBox			cbEndOfMonth		= new JCheckBox("Last Day of Month");
	private JComboBoxField    	lstYearMonths 		= new JComboBoxField();	
// 	Frequency panel end	

	private ITemplateBulkLoad	parentScreen        = null;
	/**
	 * Only used to fill the read-only header fields.
	 */
	private TrTemplateBean 		templateBean        = null;
	
	/**
	 * Supplies the single starting row, which is read again on every clearScreen.
	 */
	private ITemplateBean		modelDataBean		= null;
	/**
	 * Maps a column number (Integer) to the component that edits that column; its keys decide
	 * which columns are editable and highlighted.
	 */
	private HashMap				hmComponents		= null;
	/**
	 * Stays true until Prepare Data first captures row 0 as modelData, and clearScreen sets it
	 * back; without it, a second Prepare would take a generated row as the model.
	 */
	private boolean				allowModelDataChange = true;
	/**
	 * Row the generated rows are built from: the bean's template row after a reset, or row 0 as
	 * the user edited it once Prepare Data has run.
	 */
	private Object[]			modelData 			= null;	
	
	/**
	 * clearScreen shows the step 2 title and a passing Prepare Data shows the step 3 title.
	 */
	private static final String sTitleStep2 = "Batch Run - Prepare Batch Data - Step 2 of 3";
	private static final String sTitleStep3 = "Batch Run - Verify/Run Batch Data - Step 3 of 3";		
	
	/**
	 * The parent is cast to ITemplateBulkLoad, so a parent that does not implement it fails here
	 * with ClassCastException before init runs.
	 */
	public DlgBulkLoadTemplate(Dialog parent,TrTemplateBean templateBean,ITemplateBean modelDataBean)
	{
		super(parent,"",true);		

		parentScreen        = (ITemplateBulkLoad)parent;
		this.templateBean   = templateBean;
		this.modelDataBean  = modelDataBean;
		
		init();
	}
	/**
	 * Same as the Dialog constructor; both store the beans before calling init, because init reads
	 * templateBean and modelDataBean.
	 */
	public DlgBulkLoadTemplate(Frame parent,TrTemplateBean templateBean,ITemplateBean modelDataBean)
	{
		super(parent,"",true);

		parentScreen   = (ITemplateBulkLoad)parent;
		this.templateBean   = templateBean;
		this.modelDataBean  = modelDataBean;		

		init();
	}
    /**
     * Lays out every component with absolute bounds on a null layout, so moving a control means
     * changing its setBounds values. The steps run in a fixed order: the table, sorter and
     * hmComponents must exist before clearScreen adds the model row and builds the cell editors.
     */
    private void init()    
	{
		int iColNo = -1;
		Integer colNo = null;
		JComponent component = null;
		
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);

		setSize(570,585);
		setLocation(150,50);
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,545,130);
		panel.setBorder(BorderFactory.createEtchedBorder());

		// Row 1 start
		lblTemplateName.setBounds(10,10,80,20);
		txtTemplateName.setBounds(90,10,225,20);
		lblTemplateType.setBounds(325,10,80,20);
		txtTemplateType.setBounds(405,10,130,20);
		// Row 1 end

		// Row 2 start
		lblTemplateDesc.setBounds(10,40,80,20);
		txtTemplateDesc.setBounds(90,40,305,20);
		lblStatus.setBounds(410,40,45,20);		
		txtStatus.setBounds(455,40,80,20);
		// Row 2 end

		// Row 3 start
		lblStartDate.setBounds(10,70,80,20);
		txtStartDate.setBounds(90,70,75,20);
		btnStartDate.setBounds(170,70,20,20);		
		lblEndDate.setBounds(220,70,55,20);
		txtEndDate.setBounds(275,70,75,20);
		btnEndDate.setBounds(355,70,20,20);		
		txtDuration.setBounds(405,70,130,20);
		// Row 3 end

		// Row 4 start
		lblFrequency.setBounds(10,100,80,20);
		lstFrequency.setBounds(90,100,120,20);		

		cbSun.setBounds  (220,100,45,20);
		cbMon.setBounds  (265,100,45,20);
		cbTue.setBounds  (310,100,45,20);				
		cbWed.setBounds  (355,100,50,20);		
		cbThr.setBounds  (405,100,45,20);		
		cbFri.setBounds  (450,100,45,20);		
		cbSat.setBounds  (495,100,45,20);
		lblDate.setBounds(220,100,30,20);										
		lstMonthDays.setBounds(250,100,50,20);		
		cbEndOfMonth.setBounds(310,100,115,20);		
		lstYearMonths.setBounds(435,100,100,20);		
		// Row 4 end   
		
		// Buttons row start
		btnReset.setBounds        (170,520,70,20);
		btnPrepareData.setBounds  (245,520,110,20);      
		btnRunBatchLoad.setBounds (360,520,120,20);
		btnClose.setBounds        (485,520,70,20);
		// Buttons row end

		// Making the display-only fields non-editable
		txtTemplateName.setEditable(false);
		txtTemplateType.setEditable(false);
		txtTemplateDesc.setEditable(false);
		txtStatus.setEditable(false);
		txtStartDate.setEditable(false);
		txtEndDate.setEditable(false);
		txtDuration.setEditable(false);

		// Setting up the table specific parameters
		table = new JMultilistX(null,null);
		parentScreen.populateTableHeader(table);
		hmComponents = parentScreen.getEditableComponentRow();
		// The table's model must be a TableSorter; every row operation in this dialog goes through
		// it.
		sorter = (TableSorter)table.getModel(); 
		table.setCellLocationFixed(false);
		table.setColorColumnFixed(false);		
    	JScrollPane scrollPane = new JScrollPane(table);
    	this.getContentPane().add(scrollPane);   
    	scrollPane.setBounds(10,150,545,340);
		// Setting up the table specific parameters end
    	
		lblNote.setBounds(10,490,545,20);

// 		Frequency panel start
		calStart = new JCalendar(this,"Start Date",true); 		
		calEnd   = new JCalendar(this,"End Date",true);
// 		Frequency panel end
				
		// Adding components to the panel start
		panel.add(lblTemplateName);
		panel.add(txtTemplateName);

		panel.add(lblTemplateType);
		panel.add(txtTemplateType);

		panel.add(lblTemplateDesc);
		panel.add(txtTemplateDesc);
		
		panel.add(lblStatus);
		panel.add(txtStatus);

		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(btnStartDate);

		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(btnEndDate);

		panel.add(txtDuration);
		panel.add(lblFrequency);
		panel.add(lstFrequency);

		panel.add(cbSun);
		panel.add(cbMon);
		panel.add(cbTue);
		panel.add(cbWed);
		panel.add(cbThr);
		panel.add(cbFri);
		panel.add(cbSat);
		panel.add(lblDate);

		panel.add(lstMonthDays);
		panel.add(cbEndOfMonth);
		panel.add(lstYearMonths);

		getContentPane().add(panel);
		getContentPane().add(lblNote);        
		
		getContentPane().add(btnReset);
		getContentPane().add(btnPrepareData);
		getContentPane().add(btnRunBatchLoad);
		getContentPane().add(btnClose);
		// Adding components to the panel end
		
		populateScreen(templateBean);
		loadFrequencyTypes();
		loadMonthDays();		
		loadYearMonths();		
		clearScreen();

		// Called after clearScreen, so the selection resets made during setup come before it.
		registerListener();
		
		// Setting the background and foreground color for the editable components
		Set seComponents = hmComponents.keySet();
		Iterator itComponents = seComponents.iterator();

		while(itComponents.hasNext()) 		
		{
			colNo = (Integer)itComponents.next();
			component = (JComponent)hmComponents.get(colNo);

			iColNo = colNo.intValue();
			
			component.addFocusListener(this);
			sorter.setColumnEditable(iColNo,true);
			table.setColumnBGColor(iColNo,IFACommon.USR_INPUT_BG);
			table.setColumnFGColor(iColNo,IFACommon.USR_INPUT_FG);				
		}
		// Setting the background and foreground color for the editable components ends
	}
	
	/**
	 * Fills the list with the strings 1 to 31 and selects nothing. The chosen item is later parsed
	 * with FAUtil.getInt, so the day is the number itself and not the index; index 0 is day 1.
	 */
	private void loadMonthDays()
	{
		lstMonthDays.removeAllItems();

		for(int i = 1;i <= 31;i++)
		{
			lstMonthDays.addItem( new StringBuffer().append(i).toString());
		}
		
		lstMonthDays.setSelectedIndex(-1);		
	}

	/**
	 * Item indexes 0 to 11 match Calendar.JANUARY to Calendar.DECEMBER, and getYearlyDates relies
	 * on this when it passes the selected index straight to Calendar.MONTH.
	 */
	private void loadYearMonths()
	{
		lstYearMonths.removeAllItems();
		
		lstYearMonths.addItem("January");
		lstYearMonths.addItem("February");
		lstYearMonths.addItem("March");
		lstYearMonths.addItem("April");
		lstYearMonths.addItem("May");
		lstYearMonths.addItem("June");
		lstYearMonths.addItem("July");
		lstYearMonths.addItem("August");
		lstYearMonths.addItem("September");
		lstYearMonths.addItem("October");
		lstYearMonths.addItem("November");
		lstYearMonths.addItem("December");		
		
		lstYearMonths.setSelectedIndex(-1);		
	}	
	
  	/**
  	 * Fills lstFrequency from the frequency code category in key order and stores each key as an
  	 * int in vFrequencyTypes at the same position. doValidateData and doActionForPrepareData
  	 * switch on the combo index (0 once to 4 yearly), while loadSecehulePanel switches on the
  	 * codes 101 to 105. The sorted keys must therefore line up with that order. On FAException a
  	 * message is shown and the stack trace printed.
  	 */
  	private void loadFrequencyTypes()
  	{
		try
  		{
  			vFrequencyTypes = new ArrayList(2);  				

			TreeMap tmFrequency = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_REM_FQNCY_CODES);
  			Set setFrequency    = tmFrequency.keySet();
  			Iterator itFrequency = setFrequency.iterator();			

  			lstFrequency.removeAllItems();			

  			while(itFrequency.hasNext())
  			{
  				Object key = itFrequency.next();
  				vFrequencyTypes.add(FAUtil.getCInt(key));
  				lstFrequency.addItem(tmFrequency.get(key));
  			}
  			lstFrequency.setSelectedIndex(-1);
  		}
		catch(FAException faEx)
  		{
  			String[] sParams = {"Interest Cycle"};
  	    	MessageBox.showMessage(this,5001,sParams);
  			faEx.printStackTrace();
  		}				
  	}

	/**
	 * Copies the template header into the read-only fields; isActive chooses between Active and In
	 * Active.
	 */
	private void populateScreen(TrTemplateBean bean)
	{
		txtTemplateName.setText(bean.getTemplateName());
		txtTemplateType.setText(bean.getTemplateType());
		txtTemplateDesc.setText(bean.getTemplateDesc());
		String sStatus = bean.isActive()? "Active":"In Active";
		txtStatus.setText(sStatus);		
	}

	/**
	 * Dispatches button presses by comparing the event source with each button field; a source
	 * that matches none of them is ignored.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();
		if(source == btnStartDate)
		{
			doActionForStartDate();
		}	
		else if(source == btnEndDate) 
		{
			doActionForEndDate();			
		}		
		else if(source == btnReset)
		{
			clearScreen();
		}
		else if(source == btnPrepareData)
		{
			doActionForPrepareData();
		}
		else if(source == btnRunBatchLoad)
		{
			doActionForSaveData();			
		}
		else if(source == btnClose)
		{
			closeWindow();
		}
	}

	/**
	 * A frequency change reconfigures the schedule controls. Checking Last Day of Month clears the
	 * day list and disables it, while unchecking only enables it again, so the user must pick a
	 * day once more.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object source = e.getSource();	
		if(source == lstFrequency)
		{
			loadSecehulePanel();
		}
		else if(source == cbEndOfMonth)
		{
			if(cbEndOfMonth.isSelected())
			{
				lstMonthDays.setSelectedIndex(-1);
			}
			lstMonthDays.setEnabled(!cbEndOfMonth.isSelected());			
		}
	}	

  	/**
  	 * Seeds the picker with the field's date, or with today when the field is empty, and copies
  	 * the picked date back only when OK was pressed. The duration is recomputed in either case.
  	 */
  	private void doActionForStartDate()
  	{
  		Calendar cDate = txtStartDate.getCalendar();
  		if(cDate == null)
  		{
			cDate = Calendar.getInstance();  				
  		}
  		
  		calStart.setCalendar(cDate);
  		calStart.setVisible(true);

  		if(calStart.isOkPressed())
  		{
  			txtStartDate.setDate(calStart.getDate());
  		}				
  		
  		calStart.setVisible(false);

  		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),txtEndDate.getCalendar()));
  	}

  	/**
  	 * Works the same way as doActionForStartDate, but for the end date.
  	 */
  	private void doActionForEndDate()
  	{
  		Calendar cDate = txtEndDate.getCalendar();
  		if(cDate == null)
  		{
			cDate = Calendar.getInstance();  				
  		}
  		
  		calEnd.setCalendar(cDate);
  		calEnd.setVisible(true);

  		if(calEnd.isOkPressed())
  		{
  			txtEndDate.setDate(calEnd.getDate());
  		}				
  		
  		calEnd.setVisible(false);

  		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),txtEndDate.getCalendar()));  		
  	}	
  	
	/**
	 * Acts only when doValidateData passes. The date list is chosen by combo index, so the result
	 * depends on the order set up by loadFrequencyTypes.
	 */
	private void doActionForPrepareData()
	{
		if(doValidateData())
		{
			// Only the first run captures row 0, because after it row 0 is a generated row; Reset
			// sets the flag back so that the edited template row is captured again.
			if(allowModelDataChange)
			{
				// Use the first row in the table as the model data for the generated rows
				modelData = sorter.getRow(0);
				allowModelDataChange = false;									
			}

			int index = lstFrequency.getSelectedIndex();			
			ArrayList alDates = null;
			
			switch(index)
			{
				case 0:
					{
						alDates = getOnceDates();
					}
					break;
				case 1:
					{
						alDates = getDailyDates();
					}
					break;
				case 2:
					{
						alDates = getWeeklyDates();
					}
					break;
				case 3:
					{
						alDates = getMonthlyDates();
					}
					break;
				case 4:
					{
						alDates = getYearlyDates();
					}
					break;							
			}

			// Replaces every table row with rows built from alDates; pressing Prepare again
			// rebuilds them from the same modelData.
			pupolateBulkData(alDates);
			
			// Run Batch Load stays disabled until this point, and clearScreen disables it again.
			btnRunBatchLoad.setEnabled(true);
			this.setTitle(sTitleStep3);
		}
	}
  	
	/**
	 * Saves all table rows through the parent after the user confirms. The finally block runs on
	 * every exit, including the early returns, so all six buttons, Run Batch Load among them, end
	 * up enabled and unlock follows the lock.
	 */
	private void doActionForSaveData()
	{
		try
		{		
		    lock();

			if(table.getRowCount() == 0)
			{
				MessageBox.showMessage(this,MessageBox.FA4078W_NO_ROW_TO_SAVE);
				return;				
			}			
						
			// A declined confirmation returns without touching the data.
			boolean bRetVal = MessageBox.showConfirmMessage(this,MessageBox.FA3007C_CONFIRM_SAVE_BULK_ROW);

			if(!bRetVal) 
			{
				return;
			}
			
			// Asking the user whether to delete the prompt rows or not
			if(FAUtil.checkForDeletePrompt(this))
			{
				// The buttons are disabled for the duration of the parent's save call.
				enableScreen(false);				
				
				// sorter.getData() passes every row now in the table, including cells edited after
				// Prepare Data.
				boolean bSuccess = parentScreen.doSaveBulkDataRows(sorter.getData(),this);
	
				if(bSuccess)
				{
		           	// The dialog closes only when the parent reports success; when it reports
		           	// false, the dialog stays open with its rows intact.
		           	MessageBox.showMessage(this,MessageBox.FA0116S_SAVED);				
	    			closeWindow();				
				}
			}					
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,MessageBox.FA5000E_UNKNOWN_ERROR);
			faEx.printStackTrace();
		}
		finally
		{
			enableScreen(true);
			unlock();             	   
		}
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing a message and
	 * moving focus to the control that needs fixing. The start date and frequency are always
	 * required. The end date, and start not after end, are only checked for index above 0,
	 * followed by the weekly, monthly or yearly selection. Equal start and end dates pass, because
	 * after() is false for them.
	 */
	private boolean doValidateData()
	{
		if(txtStartDate.getDate() == null)
		{
			String[] sParams = {"Start Date"};
			MessageBox.showMessage(this,MessageBox.FA4002W_VALUE_TO_FIELD_ABSENT,sParams);	
			btnStartDate.requestFocus();					
			return false;				
		}		
		
		int index = lstFrequency.getSelectedIndex();		
		if(index == -1)
		{
			String[] sParams = {"Frequency"};
			MessageBox.showMessage(this,MessageBox.FA4003W_VALUE_ABSENT_FOR_FIELD,sParams);						
			lstFrequency.requestFocus();
			return false;				
		}
		
		// When Once is selected, End Date is disabled and hence not a mandatory field
		if(index > 0)
		{
			if(txtEndDate.getDate() == null)
			{
				String[] sParams = {"End Date"};
				MessageBox.showMessage(this,MessageBox.FA4002W_VALUE_TO_FIELD_ABSENT,sParams);	
				btnEndDate.requestFocus();					
				return false;				
			}		

			if(txtStartDate.getDate().after(txtEndDate.getDate()))
			{
				String[] sParams = {"Start Date","End Date"};
				MessageBox.showMessage(this,MessageBox.FA4080W_START_DATE_AFTER_END_DATE,sParams);	
				btnStartDate.requestFocus();					
				return false;						
			}			
		}
		
		if(index == 2)
		{
			if(!(cbSun.isSelected() || cbMon.isSelected() || cbTue.isSelected() || cbWed.isSelected() || cbThr.isSelected() ||
				 cbFri.isSelected() || cbSat.isSelected()))
			{
				String[] sParams = {"at least one week day","weekly frequency"};				
				MessageBox.showMessage(this,MessageBox.FA4077W_NO_SELECTION_MADE,sParams);	
				cbSun.requestFocus();					
				return false;										
			}
		}
		else if(index == 3)
		{
			if(!cbEndOfMonth.isSelected() && lstMonthDays.getSelectedIndex() == -1)
			{
				String[] sParams = {"the 'Date' or 'Last Day of Month'","monthly frequency"};				
				MessageBox.showMessage(this,MessageBox.FA4077W_NO_SELECTION_MADE,sParams);	
				lstMonthDays.requestFocus();					
				return false;										
			}
		}	
		else if(index == 4)
		{
			if(!cbEndOfMonth.isSelected() && lstMonthDays.getSelectedIndex() == -1)
			{
				String[] sParams = {"the 'Date' or 'Last Day of Month'","yearly frequency"};				
				MessageBox.showMessage(this,MessageBox.FA4077W_NO_SELECTION_MADE,sParams);	
				lstMonthDays.requestFocus();					
				return false;										
			}
			
			if(lstYearMonths.getSelectedIndex() == -1)
			{
				String[] sParams = {"the month","yearly frequency"};				
				MessageBox.showMessage(this,MessageBox.FA4077W_NO_SELECTION_MADE,sParams);	
				lstYearMonths.requestFocus();					
				return false;										
			}
		}			
		
		return true;		
	}

	/**
	 * Once yields exactly one date, the start date, and never reads the end date.
	 */
	private ArrayList getOnceDates()
	{
		ArrayList alDates = new ArrayList();
		
		// Adding the start date as-is.
		alDates.add(txtStartDate.getDate());

		return alDates;
	}
	/**
	 * Steps one day at a time from a copy of the start date while it is before the end date, then
	 * appends the date where the walk stopped. With start on the 1st and end on the 3rd at the
	 * same time of day, this gives the 1st, 2nd and 3rd. With equal dates the loop does not run
	 * and only that date is returned.
	 */
	private ArrayList getDailyDates()
	{
		ArrayList alDates = new ArrayList();

		Calendar startDate = txtStartDate.getCalendar();
		Calendar endDate   = txtEndDate.getCalendar();
		
		// The walk works on a clone, so startDate itself is never advanced.
		Calendar tmpDate = (Calendar)startDate.clone();
		
		while(tmpDate.before(endDate))
		{
			alDates.add(tmpDate.getTime());
			tmpDate.add(Calendar.DAY_OF_YEAR,1);
		}
		
		// Adding the end date to the list
		alDates.add(tmpDate.getTime());
		
		return alDates;		
	}
	/**
	 * Gathers the Calendar DAY_OF_WEEK values of the checked boxes, then walks every day from
	 * start to end inclusive and keeps those whose weekday is in the set. Any 14-day range with
	 * Sun and Wed checked yields four dates.
	 */
	private ArrayList getWeeklyDates()
	{
		ArrayList alDates = new ArrayList();	

		Calendar startDate = txtStartDate.getCalendar();
		Calendar endDate   = txtEndDate.getCalendar();
		
		HashSet hsDayList = new HashSet();		
		
		if(cbSun.isSelected())
		{
			hsDayList.add(new Integer(Calendar.SUNDAY));
		}
		if(cbMon.isSelected())
		{
			hsDayList.add(new Integer(Calendar.MONDAY));			
		}
		if(cbTue.isSelected())
		{
			hsDayList.add(new Integer(Calendar.TUESDAY));			
		}
		if(cbWed.isSelected())
		{
			hsDayList.add(new Integer(Calendar.WEDNESDAY));			
		}		
		if(cbThr.isSelected())
		{
			hsDayList.add(new Integer(Calendar.THURSDAY));			
		}
		if(cbFri.isSelected())
		{
			hsDayList.add(new Integer(Calendar.FRIDAY));			
		}
		if(cbSat.isSelected())
		{
			hsDayList.add(new Integer(Calendar.SATURDAY));			
		}

		int iWeekDay = -1;
		
		Calendar tmpDate = (Calendar)startDate.clone();
		
		while(tmpDate.before(endDate) || tmpDate.equals(endDate))
		{
			iWeekDay = tmpDate.get(Calendar.DAY_OF_WEEK);
			if(hsDayList.contains(new Integer(iWeekDay)))
			{
				alDates.add(tmpDate.getTime());
			}
			tmpDate.add(Calendar.DAY_OF_YEAR,1);
		}
		
		return alDates;
	}
	/**
	 * iDayOfMonth is 0 for the last day of the month, and otherwise the number parsed from the day
	 * list. Each pass moves the candidate to that day within its month, keeps it when it lies
	 * between start and end inclusive, and then steps one month on.
	 */
	private ArrayList getMonthlyDates()
	{
		ArrayList alDates = new ArrayList();	

		Calendar startDate = txtStartDate.getCalendar();
		Calendar endDate   = txtEndDate.getCalendar();

		int iDayOfMonth = -1;

		if(cbEndOfMonth.isSelected())
		{
			iDayOfMonth = 0;
		}
		else
		{
			iDayOfMonth = FAUtil.getInt(lstMonthDays.getSelectedItem(),-1);				
		}
		
		Calendar tmpDate = (Calendar)startDate.clone();
		int iMonth = -1;
		
		while(tmpDate.before(endDate) || tmpDate.equals(endDate))
		{
			if(iDayOfMonth == 0)
			{
				// Last day of month will be chosen
				tmpDate.set(Calendar.DAY_OF_MONTH,1);					
				// Going from the 1st forward a month and back a day lands on the month's last day:
				// 15 January becomes 1 January, then 1 February, then 31 January.
				tmpDate.add(Calendar.MONTH,1);
				tmpDate.add(Calendar.DAY_OF_YEAR,-1);
			}	
			else if(iDayOfMonth > 0)
			{
				// On a lenient Calendar, a day beyond the month's length rolls into the next
				// month; day 30 in a 28-day February becomes 2 March, so the month differs and
				// February is skipped. The continue does not step a month, so the rolled date is
				// the next candidate and yields 30 March.
				iMonth = tmpDate.get(Calendar.MONTH);
				tmpDate.set(Calendar.DAY_OF_MONTH,iDayOfMonth);				
				if(iMonth != tmpDate.get(Calendar.MONTH))
				{
//					If the selected day of month is 30, there is going to be no record for Feb. In such cases, this record is ignored.
					continue;
				}
			}
			
			// Checked again because moving to the chosen or last day can push the date past the
			// end date, or before the start date in the first month.
			if(!tmpDate.before(startDate) && (tmpDate.before(endDate) || tmpDate.equals(endDate)))
			{
				alDates.add(tmpDate.getTime());
			}

			// Adding a month to the 31st clamps to the last day of a shorter month, so 31 January
			// becomes 28 or 29 February; the next pass sets the day again.
			tmpDate.add(Calendar.MONTH,1);
		}

		return alDates;
	}
	/**
	 * Follows the scheme of getMonthlyDates but makes one candidate per year in the chosen month,
	 * starting from the start year. A candidate before the start date or after the end date is
	 * skipped.
	 */
	private ArrayList getYearlyDates()
	{
		ArrayList alDates = new ArrayList();	

		Calendar startDate = txtStartDate.getCalendar();
		Calendar endDate   = txtEndDate.getCalendar();

		int iDayOfMonth = -1;

		if(cbEndOfMonth.isSelected())
		{
			iDayOfMonth = 0;
		}
		else
		{
			iDayOfMonth = FAUtil.getInt(lstMonthDays.getSelectedItem(),-1);				
		}		
		
		int iMonthOfYear = lstYearMonths.getSelectedIndex();
		
		Calendar tmpDate = (Calendar)startDate.clone();
		// The start year is kept but the month is replaced by the chosen month, so the first
		// candidate can fall before the start date; such a date is skipped, and dates after the
		// end date are still filtered below.
		tmpDate.set(Calendar.MONTH,iMonthOfYear);
		
		int iMonth = -1;

		while(tmpDate.before(endDate) || tmpDate.equals(endDate))
		{
			if(iDayOfMonth == 0)
			{
				// Last day of month will be chosen
				tmpDate.set(Calendar.DAY_OF_MONTH,1);					
				tmpDate.add(Calendar.MONTH,1);
				tmpDate.add(Calendar.DAY_OF_YEAR,-1);
			}
			else if(iDayOfMonth > 0)
			{
				// Day 29 in a non-leap February rolls into 1 March; the month is put back and the
				// year advanced, so the next candidate is 1 February of the following year, which
				// the next pass sets to the 29th again. As a result, 29 February appears only in
				// leap years.
				iMonth = tmpDate.get(Calendar.MONTH);
				tmpDate.set(Calendar.DAY_OF_MONTH,iDayOfMonth);
				if(iMonth != tmpDate.get(Calendar.MONTH))
				{
//					If the selected day of month is 30, there is going to be no record for Feb. In such cases, this record is ignored.
					tmpDate.add(Calendar.MONTH,-1);
					tmpDate.add(Calendar.YEAR,1);					
					continue;
				}
			}

			// getTime makes the Calendar compute its time from the fields just set; the value it
			// returns is not used.
			tmpDate.getTime();
			// A candidate earlier than the start date, as when the chosen month comes before the
			// start month in the first year, moves on a year without being added.
			if(tmpDate.before(startDate))
			{
				tmpDate.add(Calendar.YEAR,1);
				continue;
			}
			
			if(tmpDate.before(endDate) || tmpDate.equals(endDate))
			{
				alDates.add(tmpDate.getTime());
			}

			// Adding a year to 29 February clamps to the 28th in a non-leap year; the next pass
			// sets the day again.
			tmpDate.add(Calendar.YEAR,1);
		}
		
		return alDates;
	}	

		
	/**
	 * Clears the table, asks the parent to build one row per date from modelData, loads those rows
	 * into the sorter, and rebuilds the per-cell editors for the new row count.
	 */
	private void pupolateBulkData(ArrayList alDates)
	{
		sorter.removeAllRows();

		Object[][] bulkDataRows = parentScreen.getBulkDataUserRows(alDates, modelData);

		sorter.setData(bulkDataRows);
		resetCellEditor();
	}	

	/**
	 * Rebuilds the cell editors for every row. For each editable column in hmComponents, it
	 * registers a DefaultCellEditor wrapping that column's component, started by a double click.
	 * The same component instance backs the column's editor in every row, and a component that is
	 * not a JTextField, JComboBox or JCheckBox gets no editor.
	 */
	private void resetCellEditor()
	{
		table.setColorCellRenderer();
		table.removeAllEditors();
		
		Integer colNo = null;
		Object component = null;
		int rowCnt = sorter.getRowCount();
		
		for(int i = 0; i < rowCnt; i++)
		{
			sorter.getRow(i);
			
			Set seComponents = hmComponents.keySet();
			Iterator itComponents = seComponents.iterator();			
			
			while(itComponents.hasNext()) 
			{
				colNo = (Integer)itComponents.next();
				component = hmComponents.get(colNo);				

				if(component instanceof JTextField)
				{
		    		DefaultCellEditor cellEditor = new DefaultCellEditor((JTextField)component);
		    		cellEditor.setClickCountToStart(2);			
	    			table.addEditorForCell(i,colNo.intValue(),cellEditor);
				}
				else if(component instanceof JComboBox)
				{
					DefaultCellEditor cellEditor = new DefaultCellEditor((JComboBox)component);
		    		cellEditor.setClickCountToStart(2);			
	    			table.addEditorForCell(i,colNo.intValue(),cellEditor);					
				}			
				else if(component instanceof JCheckBox)
				{
					DefaultCellEditor cellEditor = new DefaultCellEditor((JCheckBox)component);
		    		cellEditor.setClickCountToStart(2);			
	    			table.addEditorForCell(i,colNo.intValue(),cellEditor);					
				}					
			}
		}			
		table.repaint();		
	}
	
	/**
	 * Toggles the six buttons together and leaves the date fields and schedule controls as they
	 * are.
	 */
	private void enableScreen(boolean bEnable)
	{
		btnStartDate.setEnabled(bEnable); 
		btnEndDate.setEnabled(bEnable); 
		btnReset.setEnabled(bEnable); 
		btnPrepareData.setEnabled(bEnable); 
		btnRunBatchLoad.setEnabled(bEnable); 
		btnClose.setEnabled(bEnable);	
	}
	
	/**
	 * Returns the dialog to step 2 with no frequency, cleared and hidden schedule controls, the
	 * default date range, and a table holding only the bean's template row. The range runs from 1
	 * January to 31 December of the current year: 1 January plus a year is 1 January of the next
	 * year, and minus a day is 31 December. Both dates keep the time of day from getInstance.
	 */
	private void clearScreen()
	{
		this.setTitle(sTitleStep2);
		table.clearSelection();
		
		// If this fires an item event, loadSecehulePanel returns at once because the index is -1.
		lstFrequency.setSelectedIndex(-1);
		
		clearSchedulePanelContent();
		hideSchdulePanel(0);
		
		Calendar startDate = Calendar.getInstance();
		startDate.set(Calendar.DAY_OF_MONTH,1);
		startDate.set(Calendar.MONTH,0);

		Calendar endDate = (Calendar)startDate.clone();
		endDate.add(Calendar.YEAR,1);		
		endDate.add(Calendar.DAY_OF_MONTH,-1);
		
		txtStartDate.setCalendar(startDate);
		txtEndDate.setCalendar(endDate);
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(),txtEndDate.getCalendar()));  		
  			
		// Lets the next Prepare Data capture row 0 again once the user has edited the fresh
		// template row.
		allowModelDataChange = true;
		sorter.removeAllRows();
		
		modelData = modelDataBean.getTemplateRowData();
		// The table starts with exactly one row, the model row, whose highlighted cells the user
		// may edit before preparing.
		sorter.addRow(modelData);
		
		btnRunBatchLoad.setEnabled(false);
		
		resetCellEditor();
		setScreenMode();
	}

	/**
	 * Calls each view with iShow 0, which leaves visibility alone, and iReadOnly -1, which enables
	 * the weekly, monthly and yearly controls; the once and daily views ignore iReadOnly.
	 */
	private void setScreenMode()
  	{
  		showOnceView(0,-1);
  		showDailyView(0,-1);
  		showWeeklyView(0,-1);
 		showMonthlyView(0,-1);
   		showYearlyView(0,-1);
  	}

  	/**
  	 * Hides and then disposes the dialog; used after a successful save and by Close.
  	 */
  	public void closeWindow() 
	{
		setVisible(false);
		dispose();
	}

  	/**
  	 * Hides every schedule control, then shows the set for the code stored in vFrequencyTypes at
  	 * the combo index. Any code other than 101 to 105 leaves everything hidden and the end date
  	 * button disabled.
  	 */
  	private void loadSecehulePanel()
  	{
  		try
  		{
  			int iIndex = lstFrequency.getSelectedIndex();
  			if(iIndex == -1) 
  			{
  				return;
  			}
  			hideSchdulePanel(0);

  			int iOption = FAUtil.getInt(vFrequencyTypes.get(iIndex));	
  			
  			switch(iOption)
  			{
  				case 101:
  				{
	  				showOnceView(1,0);	  								
					break;
  				}
  				case 102:
  				{
	  				showDailyView(1,0);	  								
					break;  					
  				}
  				case 103:
  				{
 					showWeeklyView(1,0);	  								
					break;  					  					
  				}
  				case 104:
  				{
  					showMonthlyView(1,0);	  								
					break;  					  					 					  					
  				}
  				case 105:
  				{
	  				showYearlyView(1,0);	  								
					break;  					  					 					  					
  				}  					  					 					  					  					
  			}
  		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,MessageBox.FA5000E_UNKNOWN_ERROR);
			faEx.printStackTrace();
		}
  	}
  	
	/**
	 * iShow -1 hides each set of controls. Each view also sets btnEndDate: showOnceView enables it
	 * on hide, but the views after it disable it, so the button ends up disabled. iReadOnly 0
	 * leaves the enabled states unchanged.
	 */
	private void hideSchdulePanel(int iReadOnly)
  	{
		showOnceView(-1,iReadOnly);  
  		showDailyView(-1,iReadOnly);
  		showWeeklyView(-1,iReadOnly);
  		showMonthlyView(-1,iReadOnly);
   		showYearlyView(-1,iReadOnly);
	}
  	
	private void clearSchedulePanelContent()
	{
		cbSun.setSelected(false);
		cbMon.setSelected(false);
		cbTue.setSelected(false);
		cbWed.setSelected(false);
		cbThr.setSelected(false);
		cbFri.setSelected(false);
		cbSat.setSelected(false);
		cbEndOfMonth.setSelected(false);
		lstMonthDays.setSelectedIndex(-1);	
		lstYearMonths.setSelectedIndex(-1);
  	}
  	
	/**
	 * Every view follows one rule: iShow above 0 shows, below 0 hides and 0 leaves as is, while
	 * iReadOnly above 0 disables, below 0 enables and 0 leaves as is. Once reverses the end date
	 * button, so showing Once disables it.
	 */
	private void showOnceView(int iShow,int iReadOnly)
	{
//		For once, no end date is needed
		if(iShow != 0)
		{
			boolean bShow = iShow > 0?false:true;					
			btnEndDate.setEnabled(bShow);
		}
	}

	/**
	 * Daily has no controls of its own; showing it only enables the end date button.
	 */
	private void showDailyView(int iShow,int iReadOnly)
	{
		if(iShow != 0)
		{
			boolean bShow = iShow > 0?true:false;					
			btnEndDate.setEnabled(bShow);
		}
	}

	private void showWeeklyView(int iShow,int iReadOnly)
	{
//		For weekly, the weekdays to be run should be selected
		if(iShow != 0)
		{
			boolean bShow = iShow > 0?true:false;					
			cbSun.setVisible(bShow);
			cbMon.setVisible(bShow);														
			cbTue.setVisible(bShow);
			cbWed.setVisible(bShow);
			cbThr.setVisible(bShow);
			cbFri.setVisible(bShow);
			cbSat.setVisible(bShow);
			btnEndDate.setEnabled(bShow);
		}
		if(iReadOnly != 0)
		{
			boolean bEnable = iReadOnly > 0?false:true;						
			cbSun.setEnabled(bEnable);
			cbMon.setEnabled(bEnable);														
			cbTue.setEnabled(bEnable);
			cbWed.setEnabled(bEnable);
			cbThr.setEnabled(bEnable);
			cbFri.setEnabled(bEnable);
			cbSat.setEnabled(bEnable);
		}
	}

	/**
	 * lblDate, lstMonthDays and cbEndOfMonth are shared with the yearly view, so hiding either
	 * view hides them.
	 */
	private void showMonthlyView(int iShow,int iReadOnly)
	{
//		For monthly, the date to be run should be selected
		if(iShow != 0)
		{
			boolean bShow = iShow > 0?true:false;					
			lblDate.setVisible(bShow);
			lstMonthDays.setVisible(bShow);
			cbEndOfMonth.setVisible(bShow);
			btnEndDate.setEnabled(bShow);			
		}
		if(iReadOnly != 0)
		{
			boolean bEnable = iReadOnly > 0?false:true;						
			lblDate.setEnabled(bEnable);
			lstMonthDays.setEnabled(bEnable);
			cbEndOfMonth.setEnabled(bEnable);			
		}
	}

	/**
	 * Also shows lstYearMonths, the only control that belongs to the yearly view alone.
	 */
	private void showYearlyView(int iShow,int iReadOnly)
	{
//		For yearly, the date and the month to be run should be selected
		if(iShow != 0)
		{
			boolean bShow = iShow > 0?true:false;					
			lblDate.setVisible(bShow);
			lstMonthDays.setVisible(bShow);
			cbEndOfMonth.setVisible(bShow);
			lstYearMonths.setVisible(bShow);
			btnEndDate.setEnabled(bShow);		
		}
		if(iReadOnly != 0)
		{
			boolean bEnable = iReadOnly > 0?false:true;						
			lblDate.setEnabled(bEnable);
			lstMonthDays.setEnabled(bEnable);
			cbEndOfMonth.setEnabled(bEnable);
			lstYearMonths.setEnabled(bEnable);			
		}
	}
}
