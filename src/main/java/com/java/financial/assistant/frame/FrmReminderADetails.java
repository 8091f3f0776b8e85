/*
 * Swing window that lists the reminders of one reminder category in a sortable table, lets the
 * user add, update or delete them, and can write one reminder to a text file. The constructor
 * loads the category, lays out a fixed-position form above the table, and fills the frequency
 * list, table rows and day and month lists before registerListener runs. A double-clicked row is
 * copied into two beans: updateBean collects edits and deleteBean keeps the row as loaded. The
 * shared mode field decides whether the main button adds, updates or deletes. Schedules move
 * between the weekday, day and month controls and a compact text such as "W:1,3" through
 * toDBSchedule, toUserSchedule and getUserScheduleDesc.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ReminderADetailsBean;
import com.java.financial.assistant.bean.ReminderCategoryBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.JUserArea;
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

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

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

/**
 * Events arrive through actionPerformed for buttons, itemStateChanged for radio buttons, check
 * boxes and the frequency list, and tableSelectionChanged for table clicks. Most handlers read or
 * change the mode, updateBean and deleteBean fields, so the order in which they set these values
 * matters.
 */
public class FrmReminderADetails extends BaseJFrame implements IFACommon {

	
	//	Screen Constants
	private static final Integer screenId = ScreenDetails.RA_DTLS;

	private JLabel lblTitle = new JLabel();
	
	private JMandatoryLabel lblReminderTitle = new JMandatoryLabel("Reminder Title :");
	private JStringTextField txtReminderTitle = new JStringTextField(80);

	private JLabel lblReminderTime = new JLabel("Reminder Time :");
	private JStringTextField txtReminderTime = new JStringTextField(30);
	
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	
	private JLabel lblReminderText = new JLabel("Information :");
	private JButton btnTAMaximize = new JButton("+");
	private JUserArea txtReminderText = new JUserArea();
	
	private JLabel lblStartDate = new JLabel("Start Date :");
	private JDateTextField txtStartDate = new JDateTextField(13);
	private JImageButton btnStartDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change Start Date");
	private JImageButton btnClearStartDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear Start Date");

	private JLabel lblEndDate = new JLabel("End Date :");
	private JDateTextField txtEndDate = new JDateTextField(13);
	private JImageButton btnEndDate = new JImageButton("com/java/financial/assistant/images/date.gif", "Select/Change End Date");
	private JImageButton btnClearEndDate = new JImageButton("com/java/financial/assistant/images/delete.gif", "Clear End Date");

	/**
	 * Read-only text that is filled by FAUtil.getDurationText whenever either date is picked from
	 * a calendar. It is emptied when either date is cleared, and it is stored in the bean as it is
	 * shown.
	 */
	private JStringTextField txtDuration = new JStringTextField(50);

	
	private JMandatoryLabel lblFrequency = new JMandatoryLabel("Frequency :");
	private JComboBoxField lstFrequency = new JComboBoxField();
	
	
	/**
	 * Each row array holds the twelve values in colNames order, so index 0 is the reminder id,
	 * index 4 is the frequency id, index 6 is the schedule text and index 10 is the status text.
	 * showSelectedRowData and paintInActiveRows read rows by these positions.
	 */
	private JMultilist table;
	/**
	 * The table's own model, cast once so rows can be added, updated, removed and mapped between
	 * view and model indexes.
	 */
	private TableSorter sorter;

	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");

	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	private JButton btnSaveToFile = new JButton("Save To File");

	private JFileChooser fileChooser = new JFileChooser();
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");

	private ReminderCategoryBean parentBean = null;
	/**
	 * Frequency codes kept in the same order as the items of lstFrequency, so the combo index i
	 * maps to the code at position i. toDBSchedule, loadSecehulePanel and updateBeanData rely on
	 * this alignment.
	 */
	private ArrayList vFrequencyTypes = null;
	
	private JCalendar calStart;
	private JCalendar calEnd;

	/**
	 * The seven weekday boxes map to the digits 1 to 7 in weekly schedule text, from Sunday
	 * through Saturday. They share the row at y = 40 with the monthly and yearly controls, so only
	 * one set is made visible at a time.
	 */
	private JCheckBox cbSun = new JCheckBox("Sun");
	private JCheckBox cbMon = new JCheckBox("Mon");
	private JCheckBox cbTue = new JCheckBox("Tue");
	private JCheckBox cbWed = new JCheckBox("Wed");
	private JCheckBox cbThr = new JCheckBox("Thr");
	private JCheckBox cbFri = new JCheckBox("Fri");
	private JCheckBox cbSat = new JCheckBox("Sat");

	private JLabel lblDate = new JLabel("Date :");
	/**
	 * Item index i is day i + 1, because loadMonthDays adds the days "1" to "31" in order. The
	 * schedule code turns index 14 into day 15 and day 15 back into index 14.
	 */
	private JComboBoxField lstMonthDays = new JComboBoxField();
	private JCheckBox cbEndOfMonth = new JCheckBox("Last Day of Month");
	
	/**
	 * Item index i is month i + 1, and yearly schedules store that month number after the comma.
	 */
	private JComboBoxField lstYearMonths = new JComboBoxField();
	
	//	0 = add, 1 = update, 2 = delete
	private int mode = 0;
	/**
	 * Set together by showSelectedRowData from the same row, and set to null by setScreenMode when
	 * the form returns to add mode. Save To File and delete read deleteBean, while update writes
	 * into updateBean.
	 */
	private ReminderADetailsBean deleteBean = null;
	private ReminderADetailsBean updateBean = null;
	

	
	
	/**
	 * If the category cannot be loaded, loadCategoryBean has already shown a message and called
	 * closeWindow, which leaves parentBean null. The constructor then returns without building any
	 * of the screen.
	 */
	public FrmReminderADetails(Integer iCategoryId) {
		
		//	Load the details of Category based on Category Id
		loadCategoryBean(iCategoryId);
		if (parentBean == null)
			return;
		
		String sTitle = ScreenDetails.getScreenName(screenId) + " - " + parentBean.getCategoryName();
		
		// With a null layout every component is placed by the explicit setBounds calls that
		// follow, so any added control needs its own bounds.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(570,635);
		setLocation(150,50);
		
		lblTitle.setBounds(10,10,550,30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		lblTitle.setText(parentBean.getCategoryName());
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10,50,545,245);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblReminderTitle.setBounds(10,10,80,20);
		txtReminderTitle.setBounds(90,10,445,20);
		
		lblFrequency.setBounds(10,40,80,20);
		lstFrequency.setBounds(90,40,120,20);
		
		lblReminderTime.setBounds(10,70,80,20);
		txtReminderTime.setBounds(90,70,120,20);

		lblStatus.setBounds(235,70,45,20);
		rbActive.setBounds(280,70,60,20);
		rbInActive.setBounds(340,70,70,20);

		lblStartDate.setBounds(10,100,80,20);
		txtStartDate.setBounds(90,100,75,20);
		txtStartDate.setEditable(false);
		btnStartDate.setBounds(170,100,20,20);
		btnClearStartDate.setBounds(195,100,20,20);

		lblEndDate.setBounds(225,100,55,20);
		txtEndDate.setBounds(280,100,75,20);
		txtEndDate.setEditable(false);
		btnEndDate.setBounds(360,100,20,20);
		btnClearEndDate.setBounds(385,100,20,20);

		txtDuration.setBounds(415,100,120,20);
		txtDuration.setEditable(false);
		
		
		lblReminderText.setBounds(10,130,80,20);
		btnTAMaximize.setMargin(new Insets(0,0,0,0));
		btnTAMaximize.setBounds(70,215,20,20);

		JScrollPane spReminderText = new JScrollPane(txtReminderText,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		spReminderText.setBounds(90,130,445,105);

		// The weekday boxes occupy the same area as lblDate, lstMonthDays and cbEndOfMonth below.
		// The show*View methods switch their visibility so the two sets do not overlap on screen.
		cbSun.setBounds(220,40,45,20);
		cbMon.setBounds(265,40,45,20);
		cbTue.setBounds(310,40,45,20);
		cbWed.setBounds(355,40,50,20);
		cbThr.setBounds(405,40,45,20);
		cbFri.setBounds(450,40,45,20);
		cbSat.setBounds(495,40,45,20);

		lblDate.setBounds(220,40,30,20);
		lstMonthDays.setBounds(250,40,50,20);
		cbEndOfMonth.setBounds(310,40,115,20);

		lstYearMonths.setBounds(435,40,100,20);
		
		btnSaveToFile.setBounds(10,560,100,20);
		rbUpdate.setBounds(275,550,60,20);
		rbDelete.setBounds(275,570,60,20);
		btnAdd.setBounds(345,560,70,20);
		btnClear.setBounds(420,560,65,20);
		btnClose.setBounds(490,560,65,20);

		//Ordering wise " Reminder Id, Cateogry Id, Reminder Title, Frequency, Frequency Id, Time, Schedule, Start Date, End Date, Duration, Status, Reminder Text " ;
		String[] colNames ={"Reminder Id","Category Id","Reminder Title","Frequency","Frequency Id","Time","Schedule","Start Date","End Date","Duration","Status","Reminder Text"};
		// These database-style column keys and their system or user types are passed to
		// TableLayoutPopup together with the display names. Both arrays must stay in the same
		// order as colNames.
		String[] tlpColNames ={"REMINDER_ID","CATEGORY_ID","REMINDER_TITLE","FREQUENCY","FREQUENCY_ID","TIME","SCHEDULE","START_DATE","END_DATE","DURATION","STATUS","REMINDER_TEXT"};
		Integer[] tlpColType = {TLP_SYSTEM_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN,
										TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, 
										TLP_USER_COLUMN, TLP_SYSTEM_COLUMN };
		// A width of 0 keeps the id, frequency id, schedule, duration and text columns out of
		// sight. Their values stay in each row array for showSelectedRowData to read.
		int[] colWidth = new int[]{0, 0, 190, 80, 0, 80, 0, 80, 80, 0, 110, 0};
		Class[] colTypes = new Class[]{Integer.class, Integer.class, String.class, String.class, Integer.class, 
													String.class, String.class, Date.class, Date.class, String.class,
													String.class, String.class };
		table = new JMultilist(colNames,colTypes);
		table.setColumnWidth(colWidth);
		sorter = (TableSorter)table.getModel();
				
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10,330,545,220);

		cbShowActiveOnly.setBounds(380,305,160,20);

		calStart = new JCalendar(this, "Start Date", true);
		calEnd = new JCalendar(this, "End Date", true);

		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50, 50);
		
		//------------------------ Adding components -------------------------------
		getContentPane().add(lblTitle);
		
		panel.add(lblReminderTitle);
		panel.add(txtReminderTitle);
	
		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);

		panel.add(lblFrequency);
		panel.add(lstFrequency);

		panel.add(lblReminderTime);
		panel.add(txtReminderTime);
		
		panel.add(lblStartDate);
		panel.add(txtStartDate);
		panel.add(btnStartDate);
		panel.add(btnClearStartDate);
		
		panel.add(lblEndDate);
		panel.add(txtEndDate);
		panel.add(btnEndDate);
		panel.add(btnClearEndDate);
		
		panel.add(txtDuration);
		
		panel.add(lblReminderText);
		panel.add(btnTAMaximize);
		panel.add(spReminderText);
		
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

		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(panel);

		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);
		//-------------------------------------------------------------------------

		//Creating ButtonGroup and adding RadioButton
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		
		//	Setting the Title to the frame
		this.setTitle(sTitle);
		//	Read the configuration setting and check for "Show only Active Records Only" for initial filtering the records 
		cbShowActiveOnly.setSelected(com.java.financial.assistant.util.FAConfig.isActiveRecOnly());
		//	Load Frequency Types from Cache
		loadFrequencyTypes();
		//	Load the records from database to Multilist
		loadMultilistData();
		// This must run after the table exists and the frequency list is filled, because it clears
		// the table selection and resets the list index. Through setScreenMode it also sets mode
		// to 0 and sets both beans to null.
		clearScreen();
		loadMonthDays();
		loadYearMonths();
		show();
		
		// This runs only after the loading calls above, so the selection changes made while
		// filling the lists and the form happen before the handlers are attached.
		registerListener();

		//	Create JMultilist Popup Menu
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false);
	}
	
	/**
	 * Fills the 31 day entries and leaves none selected, so a monthly or yearly schedule starts
	 * with no day until the user picks one or ticks Last Day of Month.
	 */
	private void loadMonthDays() {
		
		this.lstMonthDays.removeAllItems();
		
		for(int i = 1; i <= 31 ; i++ ) {
			
			lstMonthDays.addItem(new StringBuffer().append(i).toString());
		}
		lstMonthDays.setSelectedIndex(-1);
	}

	/**
	 * Adds the twelve months in calendar order and leaves none selected. The list index plus one
	 * is the month number used in yearly schedule text.
	 */
	private void loadYearMonths() {
		
		this.lstYearMonths.removeAllItems();
		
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
	 * Purpose		: Loading Frequencies  
	 */
	private void loadFrequencyTypes() {
		
		// Walks the cached frequency codes in TreeMap key order and adds each code to
		// vFrequencyTypes and its description to lstFrequency in the same step. This keeps the two
		// lists aligned index for index, and both are rebuilt from empty on each call.
		try {
			TreeMap tmFrequency;
			Set setFrequency;
			Iterator itFrequency;
			Object key;
			int iCount = 0;
			
			vFrequencyTypes = new ArrayList(2);

			tmFrequency = (TreeMap) SystemCodeCache.getCategoryAsTable(FAConstants.CAT_REM_FQNCY_CODES);
			setFrequency = tmFrequency.keySet();
			itFrequency = setFrequency.iterator();

			lstFrequency.removeAllItems();
			while (itFrequency.hasNext()) {
				key = itFrequency.next();

				vFrequencyTypes.add(FAUtil.getCInt(key));
				lstFrequency.addItem(tmFrequency.get(key));
			}
			lstFrequency.setSelectedIndex(-1);
		} catch (FAException faEx) {
			String[] sParams = { "Interest Cycle" };

			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	//	Display Reminder based on passing the Reminder Id
	public void setSelectedAccount(Integer iReminderId) {

		// When a reminder is already open for update or delete, the user must confirm before its
		// unsaved form contents are discarded. Declining leaves the current record on screen.
		if (mode != 0) {
			boolean bRetValue = MessageBox.showConfirmMessage(this, 3004);
			if (bRetValue == false)
				return;
		}
		clearScreen();
		Object[] rowData = null;
		int iRowCnt = table.getRowCount();

		// Scans model rows for the reminder id, then selects its view row. If the id is missing,
		// the screen stays cleared in add mode.
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			if (iReminderId.equals( (Integer) rowData[0])) {
				sorter.setSelectedRow(sorter.getRowViewIndex(i));
				showSelectedRowData(i);
				break;
			}
		}
	}
	
	
	/**
	 * Purpose			:	Loads the reminders of the category into the Multilist
	 */
	private void loadMultilistData() {
		
		List data;
		Object[] rowData;
		int len, i;
		
		try {

			// The table is emptied and reloaded from the database on each call, so toggling the
			// active-only box gives a fresh query rather than a filter over the rows already
			// shown.
			sorter.removeAllRows();
			ReminderADetailsBean bean = new ReminderADetailsBean();
			bean.setCategoryId(parentBean.getCategoryId());
			bean.setAppendQuery("order by REMINDER_TITLE");

			// Only when the box is ticked does the bean carry the active flag, so an unticked box
			// leaves status out of the selection and returns both active and inactive reminders.
			if( cbShowActiveOnly.isSelected())
				bean.setActive( true );

			data = FASqlExecutor.select(bean);
			
			len = data.size();
			for (i = 0; i < len; i++) {
				rowData = ((BaseBean) data.get(i)).getRowData();
				sorter.addRow(rowData);
			}
			// Colours are reapplied after every reload because the row positions have changed.
			paintInActiveRows();
		}catch(FAException faEX) {
			String[] sParams = {"Multilist Data"};
			MessageBox.showMessage(this, 5001, sParams);
			faEX.printStackTrace();
		}
	}


	/**
	 * Purpose		: Loading category details based on passing category Id  
	 */
	private void loadCategoryBean(Integer iCategoryId) {

		// Selects the category by id with the active flag set. An empty result therefore also
		// covers an inactive category.
		List vData;
		int len;
		
		try {
			ReminderCategoryBean bean = new ReminderCategoryBean();
			bean.setActive(true);
			bean.setCategoryId(iCategoryId);
			
			vData = FASqlExecutor.select(bean);
			len = vData.size();
			// On the first load parentBean is still null and message 1034 is shown. On a refresh
			// call parentBean is already set and message 1018 is shown with "Account" instead. In
			// both cases the window then closes itself.
			if (len == 0) {
				if (parentBean == null)
					MessageBox.showMessage(this, 1034);
				else {
					String[] sParams = { "Account" };
					MessageBox.showMessage(this, 1018, sParams);
				}
				this.closeWindow();
				return;
			}
			parentBean = (ReminderCategoryBean) vData.get(0);
		}
		catch (FAException faEx) {
			String[] sParams = { "Category Details" };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
		return;
	}

	
	/**
	 * Reloads the category so the frame title and heading follow a change to the category name. If
	 * the category is gone or inactive, loadCategoryBean closes the window and this returns early.
	 */
	public void refreshForReminderCategoryDataChange(RefreshEvent rEvent) {
				
		String sTitle;
		
		Integer iCategoryId = rEvent.getKey1Integer();
		this.loadCategoryBean(iCategoryId);
		if (parentBean == null)
			return;

		sTitle = ScreenDetails.getScreenName(screenId) + " - " + parentBean.getCategoryName();
		setTitle(sTitle);
		lblTitle.setText(parentBean.getCategoryName());
	}


	/**
	 * Only a double click on this table opens a row. A single click changes the selection without
	 * touching the form.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		if(e.getSource() ==  table && clickCount == 2) {
			showSelectedRowData(selectedRow);
		}
	}
	
	
	/**
	 * Builds two separate beans from the same row so that edits written into updateBean leave
	 * deleteBean holding the values as loaded. Delete and Save To File then work from the stored
	 * record, not from unsaved edits.
	 */
	private void showSelectedRowData(int selectedRow) {

		Object[] rowData;
		rowData = sorter.getRow(selectedRow);
		deleteBean = new ReminderADetailsBean();
		deleteBean.setReminderId((Integer) rowData[0]);
		deleteBean.setCategoryId((Integer) rowData[1]);
		deleteBean.setReminderTitle((String) rowData[2]);
		deleteBean.setFrequencyId((Integer) rowData[4]);
		deleteBean.setReminderTime((String) rowData[5]);
		deleteBean.setScheduleDesc((String) rowData[6]);
		deleteBean.setStartDate((Date) rowData[7]);
		deleteBean.setEndDate((Date) rowData[8]);
		deleteBean.setDuration((String) rowData[9]);
		deleteBean.setActive((String) rowData[10]);
		deleteBean.setReminderText((String) rowData[11]);

		updateBean = new ReminderADetailsBean();
		updateBean.setReminderId((Integer) rowData[0]);
		updateBean.setCategoryId((Integer) rowData[1]);
		updateBean.setReminderTitle((String) rowData[2]);
		updateBean.setFrequencyId((Integer) rowData[4]);
		updateBean.setReminderTime((String) rowData[5]);
		updateBean.setScheduleDesc((String) rowData[6]);
		updateBean.setStartDate((Date) rowData[7]);
		updateBean.setEndDate((Date) rowData[8]);
		updateBean.setDuration((String) rowData[9]);
		updateBean.setActive((String) rowData[10]);
		updateBean.setReminderText((String) rowData[11]);

		// The form is filled from deleteBean, whose values match updateBean at this point.
		populateScreen(deleteBean);
		// mode is set before setScreenMode, so when setScreenMode selects rbUpdate, any item event
		// for it meets the mode == 1 check in itemStateChanged and returns.
		mode = 1;
		this.setScreenMode(); 
	}

	
	/**
	 * Copies every form field into the given bean: the new record in add mode, or updateBean in
	 * update mode and when switching to delete.
	 */
	private void updateBeanData(ReminderADetailsBean bean) {
		
		bean.setReminderTitle( txtReminderTitle.getText() );
		bean.setReminderTime( txtReminderTime.getText() );
		// Line breaks in the information text are escaped before storing, and populateScreen
		// reverses this with escapeNewLineFromDB when the record is shown again.
		bean.setReminderText( FAUtil.escapeNewLineToDB(txtReminderText.getText()) );
		bean.setDuration( txtDuration.getText() );
		
		// The schedule text is rebuilt from the current frequency and schedule controls, for
		// example "W:2,6" for Monday and Friday.
		bean.setScheduleDesc( toDBSchedule() );
		
		if( rbActive.isSelected() )
			bean.setActive(true);
		else
			bean.setActive(false);

		// The combo index is turned into a frequency code through the parallel vFrequencyTypes
		// list. With no selection the frequency id is set to null.
		int index = lstFrequency.getSelectedIndex();
		if( index > -1 )
			bean.setFrequencyId( (Integer)vFrequencyTypes.get(index) );
		else
			bean.setFrequencyId( null );
		
		// Both dates are first reset to null, so a date field the user has cleared does not keep
		// its earlier value in the bean.
		bean.setStartDate( (Date)null );
		if( txtStartDate.getText() != null )
			bean.setStartDate( txtStartDate.getDate() );

		bean.setEndDate( (Date) null );
		if( txtEndDate.getText() != null )
			bean.setEndDate( txtEndDate.getDate() );
	}	
	

	/**
	 * Fills the form from a bean. The frequency is matched by its description text, and the
	 * schedule controls are cleared before toUserSchedule ticks the boxes and selects the day and
	 * month stored in the schedule text.
	 */
	private void populateScreen(ReminderADetailsBean bean) {

		txtReminderTitle.setText( bean.getReminderTitle());
		txtDuration.setText( bean.getDuration() );
		lstFrequency.setSelectedIndex( -1 );
		
		// A description that is not in the list leaves the frequency unselected after the reset on
		// the line above.
		if( bean.getFrequencyDesc() != null )
			lstFrequency.setSelectedItem( bean.getFrequencyDesc() );
		
		clearSchedulePanelContent();
		toUserSchedule( bean.getScheduleDesc() );
		
		if(bean.isActive()) {
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		} else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}

		// Each field is first emptied, so a null value in the bean shows as blank rather than
		// leaving the previous record's text.
		txtStartDate.setText("");
		if( bean.getStartDate() != null )
			txtStartDate.setDate( bean.getStartDate() );

		txtEndDate.setText("");
		if( bean.getEndDate() != null )
			txtEndDate.setDate( bean.getEndDate() );
		
		txtReminderText.setText("");
		if( bean.getReminderText() != null )
			txtReminderText.setText( FAUtil.escapeNewLineFromDB(bean.getReminderText()) );

		txtReminderTime.setText("");
		if( bean.getReminderTime() != null )
			txtReminderTime.setText( bean.getReminderTime() );
	}	
	

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// One button serves all three modes, and its label is set by setScreenMode to Add, Update
		// or Delete to match.
		if (source == btnAdd) {
			if (mode == 0)
				doActionForAdd();
			else if (mode == 1)
				doActionForUpdate();
			else if (mode == 2)
				doActionForDelete();
		} else if (source == btnClear)
			clearScreen();
		else if (source == btnStartDate)
			doActionForStartDate();
		else if (source == btnEndDate)
			doActionForEndDate();
		else if (source == btnClearStartDate) {
			// Clearing a date also clears the calendar's remembered date and the duration, since a
			// duration needs both dates.
			txtStartDate.setDate( (Date) null);
			calStart.setDate(null);
			txtDuration.setText("");
		} else if (source == btnClearEndDate) {
			txtEndDate.setDate( (Date) null);
			calEnd.setDate(null);
			txtDuration.setText("");
		} else if (source == btnClose)
			closeWindow();
		else if (source == btnSaveToFile)
			doActionForSaveToFile();
		else if (source == btnTAMaximize)
			doActionForTAMaximize();
	}

	
	
	
	/**
	 * The two mode radio buttons swap the form between updateBean and deleteBean. The active-only
	 * box reloads the table, the frequency list shows the matching schedule controls, and Last Day
	 * of Month turns the day list off.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == rbUpdate) {
			if (rbUpdate.isSelected()) {
				// Returning early when the mode already matches stops the form from being filled
				// again when setScreenMode selects the button itself.
				if (mode == 1)
					return;
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if (source == rbDelete) {
			if (rbDelete.isSelected()) {
				if (mode == 2)
					return;
				// Before switching to delete, the current edits are saved into updateBean so that
				// switching back to Update brings them back. The form then shows the record as
				// loaded from deleteBean.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		} else if (source == cbShowActiveOnly) {
			loadMultilistData();
		}
		else if (source == lstFrequency) {
			// A frequency change hides all schedule controls and shows only those that belong to
			// the new frequency.
			loadSecehulePanel();
		}
		else if( source == cbEndOfMonth ) {
			// Ticking Last Day of Month clears any chosen day and disables the day list. Unticking
			// it enables the list again with no day selected.
			if(cbEndOfMonth.isSelected()) { 
				lstMonthDays.setSelectedIndex(-1);
			}
			lstMonthDays.setEnabled(!cbEndOfMonth.isSelected());
		}
	}
	

	/**
	 * Purpose				: Opens the Information text in a larger dialog
	 */
	private void doActionForTAMaximize() {
		
		// In delete mode the larger text dialog opens read-only. Whatever text the dialog returns
		// is still copied back into the field.
		boolean readOnly = (mode == 2);
		DlgTextArea dlgTextArea = new DlgTextArea(this, "Reminder Details Account - Information", true, txtReminderText.getText(), readOnly);
		
		// The label shows "-" while showParentCenter runs and goes back to "+" once it returns.
		btnTAMaximize.setText("-");
		
		dlgTextArea.showParentCenter();
		
		btnTAMaximize.setText("+");

		txtReminderText.setText(dlgTextArea.getText());
		txtReminderText.setCaretPosition(0);
	}


	/**
	 * Purpose				: Date selection for Start Date 
	 */
	private void doActionForStartDate() {
		
		Calendar cDate;
		// The calendar starts at the date already in the field, or at today when the field is
		// empty.
		cDate = txtStartDate.getCalendar();
		if(cDate == null)
			cDate = Calendar.getInstance();
			
		calStart.setCalendar(cDate);
		calStart.setVisible(true);

		if (calStart.isOkPressed())
			txtStartDate.setDate(calStart.getDate());
		calStart.setVisible(false);

		// The duration is recalculated even when the calendar was cancelled, from whatever dates
		// the two fields now hold.
		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
	}

	
	/**
	 * Purpose				: Date selection for End Date 
	 */
	private void doActionForEndDate() {
		Calendar cDate;
		cDate = txtEndDate.getCalendar();
		if(cDate == null)
			cDate = Calendar.getInstance();
			
		calEnd.setCalendar(cDate);
		calEnd.setVisible(true);

		if (calEnd.isOkPressed())
			txtEndDate.setDate(calEnd.getDate());
		calEnd.setVisible(false);

		txtDuration.setText(FAUtil.getDurationText(txtStartDate.getCalendar(), txtEndDate.getCalendar()));
	}


	/**
	 * Purpose				: Method do action to inserted new Reminde item details
	 * Description			: Based on new Reminder details, frame will refreshing with another frame
	 */
	private void doActionForAdd() {
		
		// Validates the form, takes the next reminder id, inserts the record and then adds the
		// same row to the table without reloading it. Other screens are told through a
		// RefreshEvent whose first argument is 0 for add, matching 1 for update and 2 for delete
		// below.
		int iRows;
		List rows;
		ReminderADetailsBean bean;
		
		try {
			
			if (doValidateData() == false) {
				return;
			}

			// The new id is the largest id in REMINDER_DETAILS plus one, counted across all
			// categories. For example, a maximum of 6520 gives 6521, and an empty table gives no
			// maximum, so 6501 is used.
			rows = FASqlExecutor.select("SELECT MAX(REMINDER_ID) AS MAX_ID FROM REMINDER_DETAILS");
			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
			if (maxId == null) {
				maxId = new Integer(6501);
			} else {
				maxId = new Integer( maxId.intValue() + 1);
			}

			bean = new ReminderADetailsBean();
			bean.setReminderId(maxId);
			bean.setCategoryId(parentBean.getCategoryId());
			// The last-update time is set before updateBeanData, which does not touch it.
			bean.setLastUpdateTime(new Timestamp( (new Date()).getTime()));
			
			updateBeanData(bean);
			
			iRows = FASqlExecutor.insert(bean);
			
			// Anything other than exactly one inserted row counts as a failure. The row count is
			// logged and the table is left unchanged.
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows+ " rows inserted in database.");
				return;
			}
			MessageBox.showMessage(this, 101);

			// The row is appended to the model, so its model index is the last row. The selection
			// below maps that index to wherever sorting places the row.
			sorter.addRow(bean.getRowData());
			paintInActiveRows();
			clearScreen();
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
			GUIManager.fireReminderAccountDataChange(new RefreshEvent(0, maxId));
		}
		catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * Purpose				: Method do action to update Reminde item details
	 * Description			: Based on updated Reminder details, frame will refreshing with another frame
	 */
	private void doActionForUpdate() {
		
		// Writes the form into updateBean and saves every column with updateAll. It then replaces
		// the table row in place and selects it again at the same view position.
		int iRows, viewRowIndex;
		Integer iReminderId;
		int selectedRow;	
		
		try {
			if (doValidateData() == false)
				return;
			
			// The id is read before updateBeanData runs, so the refresh event carries the id of
			// the row that was opened.
			iReminderId = updateBean.getReminderId();

			updateBean.setLastUpdateTime( new Timestamp( (new Date()).getTime()) );
			updateBeanData(updateBean);
			iRows = FASqlExecutor.updateAll(updateBean);

			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}
			MessageBox.showMessage(this, 102);
			// Both indexes are taken before clearScreen, because clearScreen clears the table
			// selection. The view index is needed to select the row again, and the model index to
			// replace its data.
			viewRowIndex = table.getSelectedRow();
			selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow,updateBean.getRowData());
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			this.paintInActiveRows();
			
			GUIManager.fireReminderAccountDataChange(new RefreshEvent(1, iReminderId));
		}catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	
	/**
	 * Purpose				: Method do action to delete Reminde item details
	 * Description			: Based on deleted Reminder details, frame will refreshing with another frame
	 */
	private void doActionForDelete() {
		
		// Asks for confirmation, deletes by reminder id and category id, then removes the row from
		// the table. The key always comes from deleteBean, never from edited form values.
		ReminderADetailsBean bean;
		boolean bDelete;
		int iRows, selectedRow;

		try {
			
			//	when the user selected the delete button, it shows the confirmation message with yes or no option. 
			String[] sParams = {"selected record"};
			
			bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
			if( !bDelete )
				return;
			
			// A fresh bean holding only the two key fields is passed to delete, so no other stored
			// value can affect which rows are removed.
			bean = new ReminderADetailsBean();
			bean.setReminderId(deleteBean.getReminderId());
			bean.setCategoryId(deleteBean.getCategoryId());

			iRows = FASqlExecutor.delete(bean);
			if (iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database.");
				return;
			}
			MessageBox.showMessage(this, 103);
			
			// The model index is taken before clearScreen clears the selection, and the row is
			// removed only after the screen is reset.
			selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			clearScreen();
			sorter.removeRow(selectedRow);
			this.paintInActiveRows();
			
			GUIManager.fireReminderAccountDataChange(new RefreshEvent(2, bean.getReminderId()));
		}catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	
	/**
	 * Purpose				: Method do save Reminder details to txt file
	 */
	private void doActionForSaveToFile() {
		
		// Only enabled in delete mode, where deleteBean holds the loaded record, so the file shows
		// the stored values rather than any unsaved edits. The writer is closed in the finally
		// block even when writing fails.
		PrintWriter out = null;
		File defDir, outFile;
		
		try {
			defDir = FAConfig.getDefaultFile();
			if (defDir != null)
				fileChooser.setCurrentDirectory(defDir);

			// The suggested file name is "Reminder_" followed by the title as passed through
			// FAUtil.parseForFileName, plus ".txt".
			fileChooser.setSelectedFile(new File("Reminder_" + FAUtil.parseForFileName(deleteBean.getReminderTitle()) + ".txt"));
			if (FAUtil.showSaveFileDialog(this, fileChooser)) {

				outFile = fileChooser.getSelectedFile();
				out = new PrintWriter(new FileWriter(outFile));

				String status = deleteBean.isActive() ? "Active" : "In Active";
				
				String sScheduleTxt = deleteBean.getScheduleDesc();
				String sScheduleDesc = getUserScheduleDesc(sScheduleTxt);
				
				out.println("\t\t\tReminder Account Details - " + parentBean.getCategoryName() + FAConstants.NEW_LINE);

				out.println("Reminder Title        : " + deleteBean.getReminderTitle());
				out.println("Status                : " + status);
				out.println("Schedule              : " + FAUtil.getString( sScheduleDesc, ""));
				out.println("Reminder Time         : " + FAUtil.getString( deleteBean.getReminderTime(), ""));
				out.println("Satrt Date            : " + FAUtil.getString(FAUtil.formatDate(deleteBean.getStartDate(),13), ""));
				
				// Schedules that start with O, the once frequency, leave out the end date line,
				// because that frequency clears the end date when it is chosen.
				if( !sScheduleTxt.startsWith("O") ) {
					out.println("End Date              : " + FAUtil.getString(FAUtil.formatDate(deleteBean.getEndDate(),13), ""));
				}
				out.println("Report Execution Date : " + FAUtil.formatDate(new Date(), 15));

				out.println("Information           : ");
				out.println( FAUtil.parseForNewLine( FAUtil.escapeNewLineFromDB(deleteBean.getReminderText()) ) );

				String[] sParams = { outFile.getPath() };
				MessageBox.showMessage(this, 104, sParams);
			}
		} catch (Exception faEx) {
			MessageBox.showMessage(this, 5000);
			FAException.printTrace(faEx);
		}finally{
			try{
				if(out != null )
					out.close();
			}catch(Exception closeError){
				FAException.printTrace(closeError);
			}
		}
	}
	
	
	/**
	 * Purpose				: Mehtod doValidateData
	 * Decription			: Check for parameter validation
	 */
	private boolean doValidateData() {

		// Checks, in this order: a non-blank title, a chosen frequency, a start date no later than
		// the end date, no '^' in the information text, and at most 4000 information characters.
		// It stops at the first failure and moves focus to that field.
		int iIndex;
		String sText;
		int iLen;
		String[] sParams;
		
		if (FAUtil.isBlankOrNull(txtReminderTitle.getText())) {
			sParams = new String[] { "Reminder Title" };
			MessageBox.showMessage( this, 4002, sParams);
			txtReminderTitle.requestFocus();
			return false;
		}
		
		iIndex = lstFrequency.getSelectedIndex();
		if (iIndex < 0 ) {
			sParams = new String[] { "Frequency" };
			MessageBox.showMessage(this, 4003, sParams);
			lstFrequency.requestFocus();
			return false;
		}

		Date startDate = txtStartDate.getDate();
		Date endDate = txtEndDate.getDate();

		// A missing date on either side skips the order check, so open-ended reminders pass.
		if ((startDate != null) && (endDate != null) && (startDate.after(endDate))) {
			sParams = new String[] { "Start Date", "End Date" };
			MessageBox.showMessage(this, 4004, sParams);
			txtStartDate.requestFocus();
			return false;
		}

		sText = txtReminderText.getText();
		// Text containing the '^' character is refused outright, whatever its position in the
		// text.
		if (sText.indexOf('^') > -1) {
			sParams = new String[] { "^", "Information" };
			MessageBox.showMessage(this, 4040, sParams);
			txtReminderText.requestFocus();
			return false;
		}

		iLen = sText.length();
		// The message gets the limit and the excess as text. For example, 4012 characters reports
		// "4000" and "12".
		if (iLen > 4000) {
			sParams = new String[] { "Information", "4000", new StringBuffer().append(iLen - 4000).toString() };
			MessageBox.showMessage(this, 4039, sParams);
			txtReminderText.requestFocus();
			return false;
		}

		return true;
	}	
	
	
	
	/**
	 * Clears every row colour and then tints each row whose status column reads exactly "In
	 * Active". It loops over the index i, reading the row with sorter.getRow(i) and colouring
	 * table row i.
	 */
	private void paintInActiveRows() {
		table.removeAllFGColor();
		table.removeAllBGColor();
		int iRowCnt = table.getRowCount();
		Object[] rowData;
		
		for (int i = 0; i < iRowCnt; i++) {
			rowData = sorter.getRow(i);
			if ("In Active".equals( (String)rowData[10] )) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
	
	/**
	 * Resets every field to its add-mode default, with status Active, no frequency and all
	 * schedule controls hidden. It then sets mode to 0 so that setScreenMode enables the form and
	 * sets both beans to null.
	 */
	private void clearScreen() {
		
		table.clearSelection();
		
		lstFrequency.setSelectedIndex(-1);

		clearSchedulePanelContent();
		
		// A read-only argument of 0 changes only visibility here. setScreenMode enables the
		// schedule controls again right after.
		hideSchdulePanel(0);		
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		txtReminderTitle.setText("");
		txtReminderText.setText("");
		txtReminderTime.setText("");
		txtStartDate.setText("");
		txtEndDate.setText("");
		txtDuration.setText("");
		
		mode = 0;
		setScreenMode();
	}
	
	/**
	 * First restores the add-mode state (editable fields, enabled schedule controls, mode radios
	 * off), then applies only the differences for update or delete. Every caller must set mode
	 * before calling it.
	 */
	private void setScreenMode() {
		
		table.setEnabled(true);

		// A show argument of 0 leaves visibility alone, and a read-only argument of -1 enables the
		// weekly, monthly and yearly controls.
		showOnceView(0, -1);
		showDailyView(0, -1);
		showWeeklyView(0, -1);
		showMonthlyView(0, -1);
		showYearlyView(0, -1);

		txtReminderTitle.setEditable(true);
		txtReminderTime.setEditable(true);
		txtReminderText.setEditable(true);
		
		lstFrequency.setEnabled(true);
		btnStartDate.setEnabled(true);
		btnClearStartDate.setEnabled(true);
		btnEndDate.setEnabled(true);
		btnClearEndDate.setEnabled(true);

		btnTAMaximize.setEnabled(true);

		// Both mode radios start disabled and unselected. Only modes 1 and 2 turn them on, because
		// switching needs a record to be open.
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		btnSaveToFile.setEnabled(false);
		cbShowActiveOnly.setEnabled(true);

		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		txtReminderText.setCaretPosition(0);
		
		// Add mode sets both beans to null, so stale row data cannot reach an update, delete or
		// save after the screen is cleared.
		if (mode == 0) {
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			txtReminderTitle.requestFocus();
		}else if (mode == 1) {
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			txtReminderTitle.requestFocus();
		}
		else if (mode == 2) {
			btnAdd.setText("Delete");
			table.setEnabled(false);
			btnSaveToFile.setEnabled(true);
			
			// In delete mode all schedule controls are disabled without changing their visibility,
			// so the stored schedule stays readable but cannot be edited.
			showOnceView(0, 1);
			showDailyView(0, 1);
			showWeeklyView(0, 1);
			showMonthlyView(0, 1);
			showYearlyView(0, 1);

			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			txtReminderTitle.setEditable(false);
			txtReminderTime.setEditable(false);
			txtReminderText.setEditable(false);
			cbShowActiveOnly.setEnabled(false);
			
			lstFrequency.setEnabled(false);
			btnStartDate.setEnabled(false);
			btnClearStartDate.setEnabled(false);
			btnEndDate.setEnabled(false);
			btnClearEndDate.setEnabled(false);
			
			btnAdd.requestFocus();
		}
	}
	
	/**
	 * Tells GUIManager which category window is closing, then sets parentBean to null. The
	 * constructor checks that null to stop after a failed category load.
	 */
	public void closeWindow() {
		if (parentBean != null)
			GUIManager.closeFrmReminderADetails(parentBean.getCategoryId());
		parentBean = null;
		this.dispose();
	}
	
	
	/**
	 * Maps the selected combo index to its frequency code and shows the controls for that
	 * frequency. Codes outside the listed cases leave everything hidden.
	 */
	private void loadSecehulePanel() {
		
		int iIndex, iOption;
		
		try {

			iIndex = lstFrequency.getSelectedIndex();
			if( iIndex == -1 )
				return;
			
			// Hiding everything first matters because the monthly and yearly views share the date
			// label, day list and end-of-month box. Otherwise a switch from yearly to monthly
			// would leave the month list showing.
			hideSchdulePanel(0);
			
			iOption = FAUtil.getInt( vFrequencyTypes.get(iIndex));
			
			//	101 = once, 102 = daily, 103 = weekly, 104 = monthly, 105 = yearly
			switch (iOption) {
			case 101:
				showOnceView(1, 0);
				// The once frequency clears any end date, and showOnceView has just disabled the
				// end date buttons.
				txtEndDate.setDate((Date) null);
				break;
			case 102:
				showDailyView(1, 0);
				break;
			case 103:
				showWeeklyView(1, 0);
				break;
			case 104:
				showMonthlyView(1, 0);
				break;
			case 105:
				showYearlyView(1, 0);
				break;
			}
			
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	
	
	/**
	 * Passing -1 hides the weekly, monthly and yearly controls. Because showOnceView runs first
	 * and the later calls disable the end date buttons, those buttons end up disabled until a
	 * frequency view turns them back on.
	 */
	private void hideSchdulePanel(int iReadOnly) {
		showOnceView(-1, iReadOnly);
		showDailyView(-1, iReadOnly);
		showWeeklyView(-1, iReadOnly);
		showMonthlyView(-1, iReadOnly);
		showYearlyView(-1, iReadOnly);
	}
	
	
	/**
	 * Only the values are reset here. Visibility and the enabled state are left to the show*View
	 * methods and setScreenMode.
	 */
	private void clearSchedulePanelContent() {
		
		cbSun.setSelected(false);
		cbMon.setSelected(false);
		cbTue.setSelected(false);
		cbWed.setSelected(false);
		cbThr.setSelected(false);
		cbFri.setSelected(false);
		cbSat.setSelected(false);

		cbEndOfMonth.setSelected(false);
		lstMonthDays.setSelectedIndex( -1 );
		lstYearMonths.setSelectedIndex( -1 );
	}
	
	/**
	 * The once view has no controls of its own. A positive show argument disables both end date
	 * buttons and a negative one enables them, and the read-only argument is not used.
	 */
	private void showOnceView(int iShow, int iReadOnly) {
		
		boolean bShow;
		
		if( iShow != 0) {
			bShow = (iShow > 0) ? false : true;
			btnEndDate.setEnabled( bShow );
			btnClearEndDate.setEnabled( bShow );
		}
	}

	
	/**
	 * A positive show argument enables the end date buttons and a negative one disables them. The
	 * daily view has no other controls.
	 */
	private void showDailyView(int iShow, int iReadOnly) {
		
		boolean bShow;
		
		if( iShow != 0) {
			bShow = (iShow > 0) ? true : false;
			btnEndDate.setEnabled( bShow );
			btnClearEndDate.setEnabled( bShow );
		}
	}

	
	/**
	 * Both arguments are three-way values: positive shows or locks, negative hides or unlocks, and
	 * 0 leaves that aspect unchanged. The end date buttons follow the same show flag.
	 */
	private void showWeeklyView(int iShow, int iReadOnly) {
		
		boolean bShow, bEnable;
		
		if( iShow != 0) {
			bShow = (iShow > 0) ? true : false;
			cbSun.setVisible( bShow );
			cbMon.setVisible( bShow );
			cbTue.setVisible( bShow );
			cbWed.setVisible( bShow );
			cbThr.setVisible( bShow );
			cbFri.setVisible( bShow );
			cbSat.setVisible( bShow );

			btnEndDate.setEnabled( bShow );
			btnClearEndDate.setEnabled( bShow );
		}
		
		if( iReadOnly != 0) {
			bEnable = (iReadOnly > 0) ? false : true;
			cbSun.setEnabled( bEnable );
			cbMon.setEnabled( bEnable );
			cbTue.setEnabled( bEnable );
			cbWed.setEnabled( bEnable );
			cbThr.setEnabled( bEnable );
			cbFri.setEnabled( bEnable );
			cbSat.setEnabled( bEnable );
		}
	}

	
	/**
	 * Shows or locks the date label, day list and end-of-month box. The yearly view uses the same
	 * three controls, so calls for the two views can overwrite each other.
	 */
	private void showMonthlyView(int iShow, int iReadOnly) {
		
		boolean bShow, bEnable;
		
		if( iShow != 0) {
			bShow = (iShow > 0) ? true : false;
			lblDate.setVisible( bShow );
			lstMonthDays.setVisible( bShow );
			cbEndOfMonth.setVisible( bShow );

			btnEndDate.setEnabled( bShow );
			btnClearEndDate.setEnabled( bShow );
		}
		
		if( iReadOnly != 0) {
			bEnable = (iReadOnly > 0) ? false : true;
			lblDate.setEnabled( bEnable );
			lstMonthDays.setEnabled( bEnable );
			cbEndOfMonth.setEnabled( bEnable );
		}
	}
	
	/**
	 * Shows or locks the same day controls as the monthly view, plus the month list.
	 */
	private void showYearlyView(int iShow, int iReadOnly) {
		
		boolean bShow, bEnable;
		
		if( iShow != 0) {
			bShow = (iShow > 0) ? true : false;
			lblDate.setVisible( bShow );
			lstMonthDays.setVisible( bShow );
			cbEndOfMonth.setVisible( bShow );
			lstYearMonths.setVisible( bShow );

			btnEndDate.setEnabled( bShow );
			btnClearEndDate.setEnabled( bShow );
		}
		
		if( iReadOnly != 0) {
			bEnable = (iReadOnly > 0) ? false : true;
			lblDate.setEnabled( bEnable );
			lstMonthDays.setEnabled( bEnable );
			cbEndOfMonth.setEnabled( bEnable );
			lstYearMonths.setEnabled( bEnable );
		}
	}
	

	/**
	 * Purpose 		: Method to convert DataBase daily_schedule into User Daily Schedule.
	 */
	private void toUserSchedule(String sScheduleDesc) {
		
		// Applies stored schedule text to the controls, which clearSchedulePanelContent is
		// expected to have reset. Weekly text ticks day boxes, monthly and yearly text select a
		// day or Last Day of Month, and yearly text also selects a month. Once and daily text set
		// nothing.
		int iLen = 0;
		int iIndex = -1;
		char cFrequency, cWeekNo, cChar;
		String sYear;
		int iCnt;
		
		// Text of one character or less, such as "W" alone, carries no schedule and is ignored.
		if( sScheduleDesc == null || sScheduleDesc.trim().length() <= 1 )
			return;
		
		cFrequency = sScheduleDesc.trim().charAt(0);
		// The first character is the frequency letter and the second is the colon, so substring(2)
		// keeps only the values. For example, "Y:15,3" becomes "15,3".
		sScheduleDesc = sScheduleDesc.trim().substring(2);
		
		switch (cFrequency) {
		
			case 'W':
				iLen = sScheduleDesc.length();
				while(iLen > 0) {
					cWeekNo = sScheduleDesc.charAt(0);
					switch (cWeekNo) {
						case '1':
							cbSun.setSelected(true);
							break;
						case '2':
							cbMon.setSelected(true);
							break;
						case '3':
							cbTue.setSelected(true);
							break;
						case  '4':
							cbWed.setSelected(true);
							break;
						case '5':
							cbThr.setSelected(true);
							break;
						case '6':
							cbFri.setSelected(true);
							break;
						case '7':
							cbSat.setSelected(true);
							break;
					}
					// Consumes one digit and its comma per pass. For "1,3,7" the passes read 1
					// (Sun), 3 (Tue) and 7 (Sat), leaving "3,7", then "7", then an empty string
					// that ends the loop.
					iCnt = sScheduleDesc.length() > 2 ? 2 : 1;
					sScheduleDesc = sScheduleDesc.substring(iCnt);
				 	iLen = sScheduleDesc.length();
				}
				
				return;
				
			// Monthly text has no extra part, so it falls through to the day parsing after the
			// switch.
			case  'M':
				break;
				
			// For "15,3" the month 3 selects index 2 (March) and "15" remains for the day parsing
			// below. A month outside 1 to 12 leaves the list unselected.
			case 'Y':
				iIndex = sScheduleDesc.indexOf(",");
				if( iIndex > -1 ) {
					sYear = sScheduleDesc.substring(iIndex + 1);
					sScheduleDesc = sScheduleDesc.substring(0, iIndex);

					iIndex = FAUtil.getInt(sYear, -1);
					if(iIndex >= 1 && iIndex <= 12)
						lstYearMonths.setSelectedIndex( iIndex - 1 );
					else
						lstYearMonths.setSelectedIndex( -1 );
				}

				break;

			default:
				return;
		}

		// A leading L ticks Last Day of Month and disables the day list. Otherwise the number is
		// used, so "15" selects index 14, and a value outside 1 to 31 or one that does not parse
		// leaves no day selected.
		iLen = sScheduleDesc.length();
		if( iLen > 0 ) {
			cChar = sScheduleDesc.charAt(0);
			if( cChar == 'L' ) {
				cbEndOfMonth.setSelected(true);
				lstMonthDays.setSelectedIndex( -1 );
				lstMonthDays.setEnabled(false);
			} else {
				cbEndOfMonth.setSelected(false);
				lstMonthDays.setEnabled(true);
				iIndex = FAUtil.getInt(sScheduleDesc, -1);
				if(iIndex >= 1 && iIndex <= 31)
					lstMonthDays.setSelectedIndex( iIndex - 1 );
				else
					lstMonthDays.setSelectedIndex( -1 );
			}
		}
	}


	/**
	 * Purpose 		: Method to Get the User Schedule Description from Daily Schedule.
	 */
	private String getUserScheduleDesc(String sSchedule) {

		// Builds the readable schedule line for the saved file from the same stored text that
		// toUserSchedule reads. An unknown leading letter gives an empty string.
		String sScheduleDesc = "";
		
		if( sSchedule == null || sSchedule.trim().length() <= 1 )
			return "";

		int iLen = 0;
		int iIndex = -1;
		char cFrequency, cWeekNo, cChar;
		int iCnt, iMonth;
		
		
		cFrequency = sSchedule.trim().charAt(0);
		sSchedule = sSchedule.trim().substring(2);
		
		switch (cFrequency) {
		
			case 'O':
				sScheduleDesc = "Once";
				break;
				
			case 'D':
				sScheduleDesc = "Daily";
				break;
				
			// Each digit adds a short day name followed by ", ". For example, "W:2,6" builds
			// "Weekly: Mon, Fri, " and the trailing two characters are then cut, giving "Weekly:
			// Mon, Fri".
			case 'W':
				iLen = sSchedule.length();
				sScheduleDesc = "Weekly: ";
			
				while(iLen > 0) {
					cWeekNo = sSchedule.charAt(0);

					switch (cWeekNo) {
						case '1':
							sScheduleDesc += "Sun, ";
							break;
						case '2':
							sScheduleDesc += "Mon, ";
							break;
						case '3':
							sScheduleDesc += "Tue, ";
							break;
						case  '4':
							sScheduleDesc += "Wed, ";
							break;
						case '5':
							sScheduleDesc += "Thu, ";
							break;
						case '6':
							sScheduleDesc += "Fri, ";
							break;
						case '7':
							sScheduleDesc += "Sat, ";
							break;
					}
					iCnt = sSchedule.length() > 2 ? 2 : 1;
					sSchedule = sSchedule.substring(iCnt);
					iLen = sSchedule.length();
				}
				if( sScheduleDesc.length() > 7 )
					sScheduleDesc = sScheduleDesc.substring(0, sScheduleDesc.length() - 2);
				break;
				
			case  'M':
				sScheduleDesc = "Monthly: ";
				iLen = sSchedule.length();
				if( iLen > 0 ) {
					cChar = sSchedule.charAt(0);
					if( cChar == 'L')
						sScheduleDesc += "Last Day of every Month";
					else {
						iMonth = FAUtil.getInt(sSchedule, -1);
						if(iMonth >= 1 && iMonth <= 31)
							sScheduleDesc += "Date "+iMonth+" of every Month";
					}
				}
				break;
				
			// "Y:15,3" gives "Yearly: Date 15 of March". "Y:L,12" gives "Yearly: Last Day of
			// December". "Y:,3" has no day, so no " of " is added and the result is "Yearly:
			// March".
			case 'Y':
				sScheduleDesc = "Yearly: ";

				iIndex = sSchedule.indexOf(",");

				String sMonthly = "";
				String sYearly = "";
				if( iIndex == -1 )
					sMonthly = sSchedule;
				else {
					sMonthly = sSchedule.substring(0, iIndex);
					sYearly = sSchedule.substring(iIndex + 1);
				}

				iLen = sMonthly.length();
				if( iLen > 0 ) {
					cChar = sMonthly.charAt(0);
					if( cChar == 'L')
						sScheduleDesc += "Last Day";
					else {
						iMonth = FAUtil.getInt(sMonthly, -1);
						if(iMonth >= 1 && iMonth <= 31)
							sScheduleDesc += "Date "+iMonth;
					}
				}

				// A month number outside 1 to 12 turns into an empty name through
				// getMonthFullName.
				iLen = sYearly.length();
				if( iLen > 0 ) {
					String sTmp = "";
					if( sMonthly.length() > 0 )
						sTmp = " of ";
					iIndex = FAUtil.getInt(sYearly, -1);
					sScheduleDesc += sTmp + getMonthFullName(iIndex);
				}
				break;
		}
		return sScheduleDesc;
	}

	
	/**
	 * Purpose 		: Method to Convert User Daily Schedule into DB format.
	 * Description 	: When update the current schedule description should this method called
	 */
	private String toDBSchedule() {
		
		// Turns the current frequency and schedule controls into stored text, such as "O:", "D:",
		// "W:1,7", "M:L", "M:15", "Y:15,3" or "Y:L,". With no frequency selected it returns an
		// empty string.
		String sScheduleDesc = "";
		int iIndex, iOption;
		
		try {
			
			iIndex = lstFrequency.getSelectedIndex();
			if( iIndex == -1 )
				return sScheduleDesc;
			
			iOption = FAUtil.getInt( vFrequencyTypes.get(iIndex));
			
			switch (iOption) {
			case 101:
				sScheduleDesc = "O:";
				break;
			case 102:
				sScheduleDesc = "D:";
				break;
			case 103:
				// Days are added in Sunday-to-Saturday order, each followed by a comma, whatever
				// order they were ticked in.
				sScheduleDesc = "W:";
				
				if( cbSun.isSelected() )
					sScheduleDesc += "1,";
				if( cbMon.isSelected() )
					sScheduleDesc += "2,";
				if( cbTue.isSelected() )
					sScheduleDesc += "3,";
				if( cbWed.isSelected() )
					sScheduleDesc += "4,";
				if( cbThr.isSelected() )
					sScheduleDesc += "5,";
				if( cbFri.isSelected() )
					sScheduleDesc += "6,";
				if( cbSat.isSelected() )
					sScheduleDesc += "7,";
				
				// Drops the trailing comma only when at least one day was added. With no days
				// ticked the text stays "W:".
				if( sScheduleDesc.length() > 2 )
					sScheduleDesc = sScheduleDesc.substring(0, sScheduleDesc.length() - 1);
				break;
			case 104:
				sScheduleDesc = "M:";
				
				// Last Day of Month wins over a chosen day. With neither set, the text is just
				// "M:".
				if( cbEndOfMonth.isSelected() )
					sScheduleDesc += "L";
				else if( lstMonthDays.getSelectedIndex() > -1 )
					sScheduleDesc += lstMonthDays.getSelectedIndex() + 1;
				break;
			case 105:
				// The comma is always written, so a yearly schedule without a month is stored as
				// "Y:15," and one without a day as "Y:,3".
				sScheduleDesc = "Y:";
				if( cbEndOfMonth.isSelected() )
					sScheduleDesc += "L";
				else if( lstMonthDays.getSelectedIndex() > -1 )
					sScheduleDesc += lstMonthDays.getSelectedIndex() + 1;

				sScheduleDesc += ",";
				if( lstYearMonths.getSelectedIndex() > -1 )
					sScheduleDesc += lstYearMonths.getSelectedIndex() + 1;
				break;
			}
		} catch (FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
		return sScheduleDesc;
	}
	
	/**
	 * Purpose 		: Method to get month month name
	 */
	private String getMonthFullName(int iMonth) {
		
		// Returns the English month name for 1 to 12 and an empty string for any other value,
		// including the -1 that getUserScheduleDesc passes when the month does not parse.
		String sYear = "";
		
		switch (iMonth) {
			case 1:
				sYear = "January";
				break;
			case 2:
				sYear = "February";
				break;
			case 3:
				sYear = "March";
				break;
			case 4:
				sYear = "April";
				break;
			case 5:
				sYear = "May";
				break;
			case 6:
				sYear = "June";
				break;
			case 7:
				sYear = "July";
				break;
			case 8:
				sYear = "August";
				break;
			case 9:
				sYear = "September";
				break;
			case 10:
				sYear = "October";
				break;
			case 11:
				sYear = "November";
				break;
			case 12:
				sYear = "December";
				break;
		}
		return sYear;
	}
}
