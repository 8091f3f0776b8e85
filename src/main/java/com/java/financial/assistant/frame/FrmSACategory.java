/*
 * Maintains the stock-account category records in the SA_CATEGORY table through a Swing window
 * with an entry panel, a sortable multilist and buttons that open the portfolio and price-watch
 * screens. The constructor lays out the widgets, loads the currency and fee-type lists and then
 * the table, and clears the form into add mode. A double click on a row copies it into two beans
 * and moves the form to update mode, and the Update and Delete radio buttons switch between update
 * and delete. actionPerformed then sends the Add button to the add, update or delete routine for
 * the current mode. After each write the table row, both category maps and the row colours are
 * kept in step with the database, and a category change event goes to GUIManager.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class FrmSACategory extends BaseJFrame implements IFACommon {

	/**  Declaring variables for component and id */		
	private static final Integer screenId = ScreenDetails.SA_CATG;	
	private JLabel 				lblTitle 				= new JLabel();
	private JMandatoryLabel 	lblCategoryName 		= new JMandatoryLabel("Category Name : ");
	private JStringTextField 	txtCategoryName 		= new JStringTextField(80);	    	
	private JLabel 				lblCategoryDesc 		= new JLabel("Category Desc : ");
	private JStringTextField 	txtCategoryDesc 		= new JStringTextField(100);
 	private JMandatoryLabel 	lblCurrency 			= new JMandatoryLabel("Currency : ");
	private JComboBoxField 		lstCurrency 			= new JComboBoxField();
 	private JMandatoryLabel 	lblStatus 				= new JMandatoryLabel("Status : ");
	private JRadioButton 		rbActive 				= new JRadioButton("Active");
	private JRadioButton 		rbInActive 				= new JRadioButton("In Active");	
	/**
	 * Column order is fixed by the arrays built in the constructor: column 2 holds the currency
	 * symbol and column 3 the currency id that refreshTableCurrency reads.
	 */
	private JMultilist 			table;
    /**
     * The table's own model, cast in the constructor. Row access in this class goes through it,
     * converting between view and model indexes where the table has been sorted.
     */
    private TableSorter 		sorter;
	private JRadioButton 		rbUpdate 				= new JRadioButton("Update");
	private JRadioButton 		rbDelete 				= new JRadioButton("Delete");
	private JButton 	 		btnAdd 					= new JButton("Add");
	private JButton 	 		btnClear 				= new JButton("Clear");		
	private JButton 	 		btnClose 				= new JButton("Close");
	private JButton 	 		btnPortfolio 			= new JButton("Portfolio...");
	private JButton 	 		btnPriceWatch 			= new JButton("Price Watch...");
	private JCheckBox 			cbShowActiveOnly 		= new JCheckBox("Show Active Records Only");	
	private JLink	   			lblQuoteClass 				= new JLink ("Latest Quote Class :");    	
	private JLink       		lblPriceWatchClass 			= new JLink ("Price Watch Class :");
	private JStringTextField   	txtQuoteClass 				= new JStringTextField(80);
	private JStringTextField   	txtPriceWatchClass 			= new JStringTextField(80);
	private JLink  				lblTradingFee				= new JLink ("Trading Fee :");
	private JNumberTextField	txtTradingFee				= new JNumberTextField(7, 3);
	private JComboBoxField 		lstTradingFee 				= new JComboBoxField();

 	//Non GUI Variables
	private Vector	vCurrencyCode 					= new Vector(10);
	/**
	 * Fee-type codes in the same order as the items of lstTradingFee, so a combo index maps
	 * directly to a code in updateBeanData.
	 */
	private Vector	vStockFeeType 					= new Vector(1);
	/**
	 * Category id to its SACategoryBean, for every row loaded into the table. The portfolio and
	 * price-watch actions look up selected ids here.
	 */
	private HashMap hmCategoryBeanList				= new HashMap(1);
	/**
	 * Category id to category name, with the same keys as hmCategoryBeanList. It is the source
	 * list offered by the portfolio selector dialog.
	 */
	private HashMap hmCategoryNameList				= new HashMap(1);
	//0 = add, 1 = update, 2 = delete
	private int	mode 								= 0;
	/**
	 * Unedited copy of the double-clicked row. It supplies the id and name for delete and the
	 * original name for the duplicate check on update.
	 */
	private SACategoryBean deleteBean 				= null;
	/**
	 * A second copy of the same row that receives the user's edits and is written back by
	 * doActionForUpdate. It is null whenever the form is in add mode.
	 */
	private SACategoryBean updateBean 				= null;

	/**
		* 	This constructor will create screens.
		* 	
		*/
 	public FrmSACategory() {

		//get screen title for this screen
		String title = ScreenDetails.getScreenName(screenId);

		// With a null layout, every component below is placed with absolute setBounds values
		// inside a fixed 515 by 480 frame.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(515, 480);
		setLocation(290, 200);

		//Set Title Label
		lblTitle.setText(title);				
		lblTitle.setBounds(10, 10, 490, 30);
		lblTitle.setHorizontalAlignment(JLabel.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());	
				
		//instantiate panel, set its layout, size, location and border
		JPanel panel = new JPanel(null);
		// The entry panel also uses a null layout, so the bounds of its children are measured from
		// the panel's top-left corner, not from the frame's.
		panel.setBounds(10, 50, 490, 130);
  		panel.setBorder(BorderFactory.createEtchedBorder());

 		/**  set bounds for labels, auxillaryButtons and buttons */    	
		lblCategoryName.setBounds(10, 10, 90, 20);
		txtCategoryName.setBounds(100, 10, 170, 20);		
		lblCurrency.setBounds(285, 10, 55, 20);
		lstCurrency.setBounds(340, 10, 140, 20);

		lblCategoryDesc.setBounds(10, 40, 90, 20);
		txtCategoryDesc.setBounds(100, 40, 380, 20);
 		
		lblQuoteClass.setBounds(10, 70, 100, 20);
		txtQuoteClass.setBounds(110, 70, 140, 20);
		// Class-name fields refuse spaces because their text is later passed unchanged to
		// Class.forName.
		txtQuoteClass.setAllowSpace(false);
		
		lblStatus.setBounds(285, 70, 50, 20);		
		rbActive.setBounds(335, 70, 80, 20);
		rbInActive.setBounds(415, 70, 70, 20);

		lblPriceWatchClass.setBounds(10, 100, 100, 20);
		txtPriceWatchClass.setBounds(110, 100, 140, 20);
		txtPriceWatchClass.setAllowSpace(false);
	    
		lblTradingFee.setBounds(265, 100, 65, 20);
		txtTradingFee.setBounds(335, 100, 55, 20);
		lstTradingFee.setBounds(395, 100, 85, 20);


		btnPortfolio.setBounds(10, 400, 90, 20);
		btnPriceWatch.setBounds(105, 400, 105, 20);
		rbUpdate.setBounds(215, 390, 65, 20);
		rbDelete.setBounds(215, 415, 65, 20);
		btnAdd.setBounds(280, 400, 75, 20);
		btnClear.setBounds(360, 400, 65, 20);		
		btnClose.setBounds(430, 400, 70, 20);


 		//instantiating table for multilist and setting multilist data
		String[] colNames = {"Category Id", "Category Name", 
			"Currency", "Currency Id", "Status", "Category Desc", "Latest Quote Class", 
			"Price Watch Class", "Trading Fee", "Fee Type Id", "Fee Type"}; 
			
		// These database-style column names, tlpColType, colWidth and colTypes run parallel to
		// colNames, each with 11 entries. All five arrays must be edited together, since
		// TableLayoutPopup and getRowData depend on matching positions.
		String[] tlpColNames = {"CATEGORY_ID", "CATEGORY_NAME", 
			"CURRENCY", "CURRENCY_ID", "STATUS", "CATEGORY_DESC", "LATEST_QUOTE_CLASS", 
			"PRICE_WATCH_CLASS", "TRADING_FEE", "FEE_TYPE_ID", "FEE_TYPE"};
			
		Integer[] tlpColType = {
			IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
			IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN,
			IFACommon.TLP_USER_COLUMN};
			
		// A width of 0 is given to the three system columns: category id, currency id and fee type
		// id.
		int[] colWidth = {0, 170, 80, 0, 80, 200, 120, 120, 70, 0, 70};		

		Class[] colTypes = {Integer.class, String.class, 
			String.class, Integer.class, String.class, 
			String.class, String.class, String.class,
			Double.class, Integer.class, String.class};	

		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);		
		// The cast assumes JMultilist installs a TableSorter as its model; every row operation in
		// this class goes through this sorter.
		sorter = (TableSorter)table.getModel();		

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
 		scrollPane.setBounds(10, 210, 490, 170);
 		
 		cbShowActiveOnly.setBounds(340, 185, 160, 20);

		getContentPane().add(lblTitle);

		//adding labels, textFields, lists and CheckBoxes to panel objects
		panel.add(lblCategoryName);
		panel.add(txtCategoryName);	
		panel.add(lblCategoryDesc);
		panel.add(txtCategoryDesc);    		
		panel.add(lblCurrency);
		panel.add(lstCurrency);

		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);

		panel.add(lblQuoteClass);
		panel.add(txtQuoteClass);

		panel.add(lblPriceWatchClass);
		panel.add(txtPriceWatchClass);
		
		panel.add(lblTradingFee);
		panel.add(txtTradingFee);
		panel.add(lstTradingFee);

		//adding components to frame objects
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(panel);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnPortfolio);
		getContentPane().add(btnPriceWatch);
		
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);

		setTitle(title);		
		// The check box is set before loadMultilistData runs, because that method reads it to
		// decide whether inactive categories are fetched.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		// Both combo lists are filled before the table load and clearScreen. clearScreen resets
		// their selection to -1, and populateScreen later maps stored ids onto list positions.
		loadCurrencyData();
		loadFeeTypeData();
		loadMultilistData();
		clearScreen();
		show();
		// registerListener runs only after the initial load and clear. The check-box, radio and
		// list changes made during setup therefore happen before any handler it attaches.
		registerListener();

		//For Table Alignment.		
		new TableLayoutPopup(this, table, scrollPane, screenId, 
				ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false);
	}	

	/**
		* This method will load currency.
		* 
		* It will be called to refresh currency.
	*/	
	private void loadCurrencyData() {
		// Clearing the code vector first keeps it index-aligned with the freshly reloaded currency
		// combo.
		vCurrencyCode.clear();
		FAUtil.loadCurrency(this, lstCurrency, vCurrencyCode);		
	}

	/**
		* This method will load Trading Fee.
		* 
		* It will be called to refresh Trading Fee.
	*/	
	private void loadFeeTypeData() {
		try {
			
			int iCount = 0;

			// A new vector replaces the old one, and the combo is emptied before the loop. The two
			// are then refilled one item at a time so that index i of each always refers to the
			// same fee type.
			vStockFeeType = new Vector(2);
			TreeMap tmFeeType = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_STOCK_FEE_TYPE); 
			Set setFeeType = tmFeeType.keySet();
	 		Iterator itFeeType = setFeeType.iterator();  
			lstTradingFee.removeAllItems();

			// A TreeMap iterates in ascending key order, so the fee types appear in the combo
			// sorted by code.
			while(itFeeType.hasNext()) {
				Object key = itFeeType.next();
				vStockFeeType.add(FAUtil.getCInt(key));
				lstTradingFee.addItem(tmFeeType.get(key));
			}

		} catch(FAException faEx) {
			String[] sParams = {"Trading Fee Types"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
		* This method will load table data.
		* 
		* It will be called to refresh data in Category table.
	*/	
	private void loadMultilistData() {
		try {
			// Table rows and both maps are emptied together, so that after a reload they hold
			// exactly the rows returned by this query.
			sorter.removeAllRows();
			hmCategoryBeanList.clear();
			hmCategoryNameList.clear();
			SACategoryBean	bean = new SACategoryBean();
			bean.setAppendQuery("order by category_name");
			// setSelectAll(true) is requested only when the check box is cleared. With the box
			// ticked the bean's default selection is used, which the check box label describes as
			// active records only.
			if(!cbShowActiveOnly.isSelected()) {			
				bean.setSelectAll(true);
			}

			List data = FASqlExecutor.select(bean);
			int len = data.size();
			for(int i=0; i<len; ++i) {
				bean = (SACategoryBean)data.get(i);
				hmCategoryBeanList.put(bean.getCategoryId(), bean);
				hmCategoryNameList.put(bean.getCategoryId(), bean.getCategoryName());
				sorter.addRow(bean.getRowData());
			}
			// Colours are applied after all rows are added, because paintInActiveRows walks the
			// full row count.
			paintInActiveRows();
		} catch(FAException faEx) {
			String[] sParams = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}
		
	/**
		* This method will be called to Refresh Data for Currency when - 
		* 1. Currency is Deleted.
		* 2. Currency is Updated.
		* 3. New Currency is Added 
	*/	
	public void refreshForCurrencyDataChange(RefreshEvent rEvent) {

		// The current index and text are saved before reloading, because loadCurrencyData rebuilds
		// the combo and loses its selection.
		int iIndex = lstCurrency.getSelectedIndex();			
		String sOptionText = (String)lstCurrency.getSelectedItem();
	
		loadCurrencyData();
		refreshTableCurrency();
				
		// If nothing was selected before the reload, nothing is selected after it.
		if(iIndex < 0)	{
			lstCurrency.setSelectedIndex(-1);
			return;
		}
		// When the chosen currency has been removed, the form is closed rather than left pointing
		// at a missing currency. For example, if the user had picked a currency and that currency
		// was then deleted, the message is shown and the window closes.
		if (!SystemCodeCache.isCurrencyExists(sOptionText)) {
			lstCurrency.setSelectedIndex(-1);
			MessageBox.showMessage(this, 1032);
			closeWindow();
			return;
		}
		lstCurrency.setSelectedItem(sOptionText);
	}

	/** This method will refresh the currency symbol shown in each table row. */
	private void refreshTableCurrency() {
		// getRow takes a model index while setValueAt takes a view index, so each row's view
		// position is looked up. The symbol in column 2 is rebuilt from the id in column 3.
		int iRowCnt = sorter.getRowCount();
		Object[] rowData = null;
		for(int i=0; i<iRowCnt; ++i) {
			rowData = sorter.getRow(i);
			sorter.setValueAt(SystemCodeCache.getCurrencySymbol((Integer)rowData[3]), sorter.getRowViewIndex(i), 2); 
		}
	}

	/**
	* This method will be used for performing actions when
	* user clicked on the table.
	*/	
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {
		if(e.getSource() == table) {
			// Only a double click loads a row; single clicks are ignored.
			if(clickCount == 2) {
				// getRowBean is called twice so that the two beans are separate objects. Edits
				// made into updateBean then leave the original values in deleteBean untouched.
				deleteBean = SACategoryBean.getRowBean(sorter, selectedRow);
				updateBean = SACategoryBean.getRowBean(sorter, selectedRow);
				populateScreen(deleteBean);
				mode = 1;
				setScreenMode();
			}
		}
	}

	/**
	* This method will be used for performing actions when
	* user clicked on the label.
	* 
	* @param e - MouseEvent object
	*/		
	public final void mouseClicked(MouseEvent e) {
		// The base class handling runs first; the three link labels then each open a timed help
		// popup with their own size, position and message.
		super.mouseClicked(e);
		Object source = e.getSource();
		if(source == lblQuoteClass) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(360, 50);
			splashWin.setRelativeLocation(60, 170);
			splashWin.setTitle("Latest Quote Class : (Optional)");
			splashWin.setText(MessagePool.getMessage(10014));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		} else if(source == lblPriceWatchClass) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(380, 50);
			splashWin.setRelativeLocation(75, 200);
			splashWin.setTitle("Price Watch Class : (Optional)");
			splashWin.setText(MessagePool.getMessage(10015));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);			
		} else if(source == lblTradingFee) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(400, 65);
			splashWin.setRelativeLocation(300, 200);
			splashWin.setTitle("Trading Fee : (Optional)");
			splashWin.setText(MessagePool.getMessage(10016));
			// This popup is taller and stays up longer than the other two, 8000 against 5000 in
			// the units SplashWindow uses.
			splashWin.setDelayTime(8000);
			splashWin.setVisible(true);			
		}
	}

	/**
	* This method will be used for updating data into bean object.
	* @param bean - it is a SACategoryBean object
	*/	
	private void updateBeanData(SACategoryBean bean) {

		// Text fields are trimmed, so leading or trailing spaces never reach the database or the
		// duplicate check.
		bean.setCategoryName(txtCategoryName.getText().trim());
		bean.setCategoryDesc(txtCategoryDesc.getText().trim());
		bean.setLatestQuoteClass(txtQuoteClass.getText().trim());
		bean.setPriceWatchClass(txtPriceWatchClass.getText().trim());
		// Currency and fee type are read by combo index through the parallel code vectors, not
		// from the visible text.
		bean.setCurrencyId(FAUtil.getListValue(lstCurrency, vCurrencyCode));
		// A blank fee field is passed with null as the fallback value, so the trading fee stays
		// optional.
		bean.setTradingFee(FAUtil.getCDouble(txtTradingFee.getText(), null));
		int index = lstTradingFee.getSelectedIndex();
		// A selected fee type is mapped through vStockFeeType; with no selection the fee type is
		// stored as null.
		if(index > -1) {
			bean.setFeeType((Integer)vStockFeeType.elementAt(index));	
		} else {
			bean.setFeeType(null);
		}
		if(rbActive.isSelected()) {
			bean.setActive(true);	
		} else {
			bean.setActive(false);
		}
	}

	/** 	
	* This method will be used for populating data from bean into screen.
	* @param bean - it is a SACategoryBean object
	*/	
	private void populateScreen(SACategoryBean bean) {

		txtCategoryName.setText(bean.getCategoryName());
		// FAUtil.getIndex finds the bean's currency id in vCurrencyCode to choose the matching
		// combo position.
		lstCurrency.setSelectedIndex(FAUtil.getIndex(bean.getCurrencyId(), vCurrencyCode));		
		txtCategoryDesc.setText(bean.getCategoryDesc());
		txtQuoteClass.setText(bean.getLatestQuoteClass());
		txtPriceWatchClass.setText(bean.getPriceWatchClass());

		// The fee field and fee-type combo are cleared first, so that a null value in the bean
		// does not leave the previous row's value on screen.
		txtTradingFee.setText("");
		if (bean.getTradingFee() != null) 
			txtTradingFee.setDouble(bean.getTradingFee().doubleValue());

		lstTradingFee.setSelectedIndex(-1);
		if(bean.getFeeTypeDesc() != null) 
				lstTradingFee.setSelectedItem(bean.getFeeTypeDesc());
		if(bean.isActive()) {
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		} else {
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
	}

	/**
		* This method will listen action events
		* @param e is an object of ActionEvent.
	 */	
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();
		// The one Add button serves all three modes; setScreenMode relabels it Add, Update or
		// Delete to match the mode.
		if(source == btnAdd) {
			if(mode == 0) {
				doActionForAdd();	
			} else if(mode == 1) {
				doActionForUpdate();
			} else if(mode == 2) {
				doActionForDelete();
			}		
		} else if(source == btnClear) {
			clearScreen();		
		} else if(source == btnClose) {
			closeWindow();		
		} else if(source == btnPortfolio) {
			doActionForPortfolio();
		} else if(source == btnPriceWatch) {
			doActionForPriceWatch()	;	
		}
	}

	/**
		* This method will listen to item state events
		* @param e is an object of ItemEvent.
	 */		
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// setScreenMode itself selects these radio buttons, which raises further item events. The
		// early returns on an unchanged mode stop that from re-populating the form or looping.
		if(source == rbUpdate) {
			if(rbUpdate.isSelected()) {			
				if(mode == 1) return;
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} else if(source == rbDelete) {
			if(rbDelete.isSelected()) {
				if(mode == 2) return;
				// Before showing the original values for delete, the user's pending edits are
				// saved into updateBean. Choosing Update again then restores those edits rather
				// than the original row.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		} else if(source == cbShowActiveOnly) {
			// Ticking or clearing the box reloads the whole table from the database.
			loadMultilistData();
		}
	}

	/**
	 * This method will perform action for Portfolio Button
	 */
	private void doActionForPortfolio() {
		// Each button press starts with an empty selection; the overload below reopens the dialog
		// with the previous selection after an error.
		LinkedHashMap hmSelectedCategories = new LinkedHashMap();
		doActionForPortfolio(hmSelectedCategories);			 
	}

	/**
	 * This method will perform action for PriceWatch Button
	 */
	private void doActionForPriceWatch() {
		LinkedHashMap hmSelectedCategories = new LinkedHashMap();
		doActionForPriceWatch(hmSelectedCategories);			
	}

	/**
	 * This method will perform action for Portfolio Button
	 * 
	 * It will be called recursively with list of selected records.
	 */
	private void doActionForPortfolio(HashMap hmSelectedCategories) {
		// The dialog offers every loaded category by name, and the portfolio screen requires all
		// chosen categories to share one currency.
		String sTitle = ScreenDetails.getScreenName(ScreenDetails.SA_POFL);

		/**Check for empty table*/
		int iRowCnt = table.getRowCount();	
		if(iRowCnt == 0) {
			MessageBox.showMessage(this, 4044);
			return;
		}

		DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, 
			false, hmCategoryNameList, hmSelectedCategories, IFACommon.SA_PF_CATG_TMPL, "categories");

		dlgListSelector.showParentCenter();
		
		// When the dialog closes without Select being pressed, nothing happens.
		if(dlgListSelector.isSelectPressed()) {
			hmSelectedCategories = (LinkedHashMap)dlgListSelector.getToList();			
			// An empty choice shows a message and reopens the dialog through recursion; each
			// failed attempt adds one nested call.
			if(hmSelectedCategories.size() == 0) {
				MessageBox.showMessage(this, 4042);
				doActionForPortfolio(hmSelectedCategories);
				return;
			}
			//Checking for different currency.
			ArrayList alCategoryList = new ArrayList();
			boolean bError = false;
			int iCount = 0;
			String sCurrency = "";
			Set seCatgs = hmSelectedCategories.keySet();
			Iterator itCatgs = seCatgs.iterator();
			// The first category fixes the reference currency and each later one must match it.
			// For example, with A and B in one currency and C in another, the loop stops at C and
			// the dialog is shown again with all three still chosen.
			while(itCatgs.hasNext()) {
				Integer iCategoryId = (Integer)itCatgs.next();
				SACategoryBean categoryBean = (SACategoryBean)hmCategoryBeanList.get(iCategoryId);
				if(iCount == 0) {
					sCurrency = categoryBean.getCurrency();
				} else {
					if(!sCurrency.equals(categoryBean.getCurrency())) {
						bError = true;
						break;
					}
				}
				alCategoryList.add(categoryBean);
				iCount++;
			}
			if(bError) {
				MessageBox.showMessage(this, 4043);
				doActionForPortfolio(hmSelectedCategories);
				return;
			}
			// Only categories that passed the check are in alCategoryList, in the order the
			// selector returned them.
			GUIManager.getFrmSAPortfolio(alCategoryList);
		}
	}

	/**
	 * This method will perform action for PriceWatch Button
	 * 
	 * It will be called recursively with list of selected records.
	 */
	private void doActionForPriceWatch(HashMap hmSelectedCategories) {

		/**Check for empty table*/
		int iRowCnt = table.getRowCount();	
		if(iRowCnt == 0) {
			MessageBox.showMessage(this, 4044);
			return;
		}

		//Check for Price Watch feature.
		HashMap hmPriceWatchList = getPriceWatchCompleteList();
		if(hmPriceWatchList.size() == 0) {
			MessageBox.showMessage(this, 4054);
			return;
		}

		String sTitle = ScreenDetails.getScreenName(ScreenDetails.SA_PRWH);
		DlgListSelector dlgListSelector = new DlgListSelector(this, sTitle, 
			false, hmPriceWatchList, hmSelectedCategories, IFACommon.SA_PW_CATG_TMPL, "categories");

		dlgListSelector.showParentCenter();
		
		// When the dialog closes without Select being pressed, nothing happens.
		if(dlgListSelector.isSelectPressed()) {
			hmSelectedCategories = (LinkedHashMap)dlgListSelector.getToList();			
			// An empty choice shows a message and reopens the dialog through recursion.
			if(hmSelectedCategories.size() == 0) {
				MessageBox.showMessage(this, 4055);
				doActionForPriceWatch(hmSelectedCategories);
				return;
			}
			//Checking for different currency or price watch class.
			ArrayList alCategoryList = new ArrayList();
			boolean bError = false;
			int iCount = 0;
			String sCurrency = "";
			String sPriceWatchClass = "";
			Set seCatgs = hmSelectedCategories.keySet();
			Iterator itCatgs = seCatgs.iterator();
			// The selected ids come from hmPriceWatchList, so each has a non-blank class name.
			// Currency and price-watch class must both equal those of the first category.
			while(itCatgs.hasNext()) {
				Integer iCategoryId = (Integer)itCatgs.next();
				SACategoryBean categoryBean = (SACategoryBean)hmCategoryBeanList.get(iCategoryId);
				if(iCount == 0) {
					sCurrency = categoryBean.getCurrency();
					sPriceWatchClass = categoryBean.getPriceWatchClass();
				} else {
					if(!sCurrency.equals(categoryBean.getCurrency()) || 
							!sPriceWatchClass.equals(categoryBean.getPriceWatchClass())) {
						bError = true;
						break;
					}
				}
				alCategoryList.add(categoryBean);
				iCount++;
			}
			if(bError) {
				MessageBox.showMessage(this, 4056);
				doActionForPriceWatch(hmSelectedCategories);
				return;
			}
			FrmSAPriceWatch frmSAPriceWatch = GUIManager.getFrmSAPriceWatch(alCategoryList);
			// The price-watch frame's rows are loaded explicitly after it is obtained with the
			// chosen categories.
			frmSAPriceWatch.loadMultilistData();
		}
	}

	/**
	* This method will perform action for Add Button
	*/	
	private void doActionForAdd() {
		try {
			String categoryName = txtCategoryName.getText().trim();

			// Validation runs before the duplicate query, so no database call is made for a form
			// missing required input.
			if(!doValidateData()) return;
			if(isDuplicate(categoryName)) return;

			//Getting Max Category Id
			String sSql = "SELECT MAX(CATEGORY_ID) AS MAX_ID FROM SA_CATEGORY";
			// The new id is one more than the largest stored id; for example, a maximum of 22005
			// gives 22006.
			List rows = FASqlExecutor.select(sSql);
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);			
			if(maxId == null) {	
				//If no category exist then next category id will be 22001.
				maxId = new Integer(22001);	
			} else {			
				maxId = new Integer((maxId.intValue() + 1));
			}

			SACategoryBean bean = new SACategoryBean();
			bean.setCategoryId(maxId);	
			// The id and timestamp are set here, and updateBeanData then fills in every value
			// taken from the form.
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			updateBeanData(bean);
			
			int iRows = FASqlExecutor.insert(bean);
			// Anything other than exactly one inserted row is reported as a failure, and the table
			// and maps are left unchanged.
			if(iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer("Only ").append(iRows).append(" rows inserted in database.").toString());
			} else {
				MessageBox.showMessage(this, 101);
				// The new row is appended locally instead of reloading from the database, and the
				// colours are recomputed for the row list that now includes it.
				sorter.addRow(bean.getRowData());
				paintInActiveRows();
				clearScreen();
				// clearScreen clears the table selection, so the new row, the last one in model
				// order, is selected again afterwards through its view index.
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
				hmCategoryBeanList.put(bean.getCategoryId(), bean);
				hmCategoryNameList.put(bean.getCategoryId(), bean.getCategoryName());
				// Event type 0 follows add, 1 update and 2 delete, and carries the affected
				// category id.
				GUIManager.fireSACategoryDataChange(new RefreshEvent(0, maxId));
			}

		} catch(FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}	

	/**
	* This method will perform action for Update Button
	*/	
	private void doActionForUpdate() {
		try {
			if(!doValidateData()) return;

			String categoryName = txtCategoryName.getText().trim();

			// The duplicate query runs only when the name differs from the original in deleteBean.
			// Saving a row under its own unchanged name therefore never counts as a duplicate of
			// itself.
			if(!categoryName.equals(deleteBean.getCategoryName())) {
				if(isDuplicate(categoryName)) return;
			}

			// The timestamp is set before the form is copied in; updateBeanData does not touch it.
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));			
			updateBeanData(updateBean);
			Integer categoryId = updateBean.getCategoryId();
			
			int iRows = FASqlExecutor.updateAll(updateBean);
			if(iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer("Only ").append(iRows).append(" rows updated in database.").toString());	
			} else {
				MessageBox.showMessage(this, 102);				
				// The table is disabled in update mode, but the double-clicked row stays selected.
				// Its view index is kept before clearScreen clears the selection, and is converted
				// to a model index for updateRow.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = sorter.getRowModelIndex(viewRowIndex);
				sorter.updateRow(selectedRow, updateBean.getRowData());
				paintInActiveRows();
				hmCategoryBeanList.put(updateBean.getCategoryId(), updateBean);
				hmCategoryNameList.put(updateBean.getCategoryId(), updateBean.getCategoryName());
				clearScreen();
				// The edited row is selected again at the same view position after the form is
				// reset.
				sorter.setSelectedRow(viewRowIndex);
				GUIManager.fireSACategoryDataChange(new RefreshEvent(1, categoryId));
			}

		} catch(FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/**
	* This method will perform action for Delete Button
	*/
	private void doActionForDelete() {
		try {			
			String[] sParams = {"Category"
				+ " '" + deleteBean.getCategoryName() + "'"};
			// The steps run in order: the user confirms, then dependent stock accounts are
			// checked, then the general delete prompt. Stopping at any of them leaves the record
			// in place.
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams) ;
			if(!bDelete) return;

			if(!isDeletePossible()) return;
			if(!FAUtil.checkForDeletePrompt(this)) return;
						
			Integer categoryId = deleteBean.getCategoryId();
			// A fresh bean with only the id set is sent to the delete.
			SACategoryBean bean = new SACategoryBean();
			bean.setCategoryId(categoryId);
			int iRows = FASqlExecutor.delete(bean);
			if(iRows != 1) {
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(new StringBuffer("Only ").append(iRows).append(" rows deleted in database.").toString());	
			} else {
				MessageBox.showMessage(this, 103);
				// The row to remove is the one still selected from the double click, converted
				// from view to model index.
				int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
				sorter.removeRow(selectedRow);

				// Colours are recomputed after the removal.
				paintInActiveRows();	
				hmCategoryBeanList.remove(bean.getCategoryId());
				hmCategoryNameList.remove(bean.getCategoryId());
				clearScreen();
				GUIManager.fireSACategoryDataChange(new RefreshEvent(2, categoryId));
			}

		} catch(FAException faEx) {
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}

	/** This method will check whether a category with the given name already exists. */
	private boolean isDuplicate(String categoryName) throws FAException {
		// The name is escaped with DBUtil before being placed in the SQL string. The test is an
		// exact match on the trimmed name against all stored categories, active or not.
		String sSql = new StringBuffer("SELECT COUNT(*) AS COUNT FROM SA_CATEGORY WHERE CATEGORY_NAME='")
						.append(DBUtil.escapeForDB(categoryName))
						.append("'")
						.toString();

		List rows = FASqlExecutor.select(sSql);
		// On a duplicate the message is shown and focus moves to the name field, so callers only
		// need to return.
		if(FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0) {
			String[] sParams = {"Category Name", categoryName};
			MessageBox.showMessage(this, 4020, sParams);
			txtCategoryName.requestFocus();
			return true;
		}
		return false;
	}

	/** This method will check that no stock account still uses the category. */
	private boolean isDeletePossible() throws FAException {
		String[] sParams = new String[3];
		sParams[0] = deleteBean.getCategoryName();
		// Deletion is refused while any SA_MASTER row still refers to this category id. The
		// message names the stock-account screen that holds those rows.
		String sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM SA_MASTER WHERE CATEGORY_ID=")
						.append(deleteBean.getCategoryId())
						.toString(); 

		List list = FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap)list.get(0);
		if(FAUtil.getInt(hmData.get("COUNT")) > 0) {
			sParams[1] = "Stock Account";
			sParams[2] = ScreenDetails.getScreenName(ScreenDetails.SA_DTLS);
			MessageBox.showMessage(this, 1017, sParams);
			return false;
		}

		return true;
	}
	
	/** 
	 * This method will validate entered screen data. 
	 */
	private boolean doValidateData() {

		// Checks run in order and stop at the first failure, focusing that field: name, then
		// currency, then fee type.
		if(FAUtil.isBlankOrNull(txtCategoryName.getText())) {
			String[] sParams = {"Category Name"};
			MessageBox.showMessage(this, 4002, sParams);
			txtCategoryName.requestFocus();			
			return false;
		}

		if(lstCurrency.getSelectedIndex() == -1) {
			String[] sParams = {"Currency"};
			MessageBox.showMessage(this, 4002, sParams);
			lstCurrency.requestFocus(); 
			return false;
		}

		// A fee type is required only when a fee is entered; a fee type with a blank fee is
		// accepted.
		if(!FAUtil.isBlankOrNull(txtTradingFee.getText())
				&& lstTradingFee.getSelectedIndex() == -1) {
			String[] sParams = {"Trading Fee Type", "Trading Fee"};
			MessageBox.showMessage(this, 4053, sParams);
			lstTradingFee.requestFocus(); 
			return false;
		}		

		return true;
	}
	
	/** 
	* This method will instantiate priceWatchClass.
	* 
	* @param sClassName - price watch class name. Full name with package name.
	*/
	public static BaseLatestQuote getPriceWatchClassInstance(String sClassName) {

		BaseLatestQuote classInstance = null;
		
		// Null or blank names give null without trying to load a class.
		if(sClassName == null || sClassName.trim().length() == 0)  { 
			return classInstance;
		} 
		try {
			// The class must be on the classpath, have a no-argument constructor and extend
			// BaseLatestQuote. Any failure, including a failed cast, is caught and logged, and
			// null is returned.
			Class priceWatchClass = Class.forName(sClassName);
			classInstance = (BaseLatestQuote)priceWatchClass.newInstance();
		} catch(Exception ex) {
			FAUtil.debug(new StringBuffer("Exception while instantiating class :")
				.append(sClassName).append("\n").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}
		return classInstance;
	}    

	/** 
	* This method will get category those have Price Watch class instantiated.
	*/
	private HashMap getPriceWatchCompleteList() {
		// Every loaded category's class is instantiated on each call, just to test that it can be
		// loaded. Only those that succeed are put in the id-to-name map returned here.
		HashMap hmPriceWatchList = new HashMap();
		Set seTotalList = hmCategoryBeanList.keySet();
		Iterator itTotalList = seTotalList.iterator();
		
		while(itTotalList.hasNext()) {
			Integer categoryId = (Integer)itTotalList.next();
			SACategoryBean categoryBean = (SACategoryBean)hmCategoryBeanList.get(categoryId);
			BaseLatestQuote priceWatchClass = getPriceWatchClassInstance(
				categoryBean.getPriceWatchClass());
			if(priceWatchClass != null) {
				hmPriceWatchList.put(categoryBean.getCategoryId(), categoryBean.getCategoryName());
			}
		}
		
		return hmPriceWatchList;
	}

	/************************************************************
	 Non GUI Methods
	 ************************************************************/

	/** This method is used for painting different color for non active rows */
	private void paintInActiveRows() {
		// All row colours are removed first, so rows that were deleted or made active do not keep
		// stale colours before the inactive ones are painted again.
		table.removeAllFGColor();
		table.removeAllBGColor();
		
		SACategoryBean dataBean = null;
		int iRowCnt = sorter.getRowCount();			
		for(int i=0; i<iRowCnt; ++i) {
			dataBean = SACategoryBean.getRowBean(sorter, i);
			if(!dataBean.isActive()) {
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}

	/**
	* This method will be clear entered screen data.
	*/	
	private void clearScreen() {
		// Returning to mode 0 also sets both working beans to null in setScreenMode, so any
		// pending update or delete is dropped.
		table.clearSelection();	
		mode = 0;
		setScreenMode();

		// Status defaults to Active, and both combos are left with no selection.
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		txtCategoryName.setText("");
		txtCategoryDesc.setText("");
		txtQuoteClass.setText("");
		txtPriceWatchClass.setText("");
		lstCurrency.setSelectedIndex(-1);
		txtTradingFee.setText("");
		lstTradingFee.setSelectedIndex(-1);
	}	

	/**
	* This method will set screen mode. 
	*/	
	private void setScreenMode() {
		// Every control is first reset to its add-mode state, and then only the differences for
		// the current mode are applied. The outcome therefore does not depend on the previous
		// mode.
		txtCategoryName.setEditable(true);
		txtCategoryDesc.setEditable(true);
		txtQuoteClass.setEditable(true);
		txtPriceWatchClass.setEditable(true);
		lstCurrency.setEnabled(true);
		txtTradingFee.setEditable(true);
		lstTradingFee.setEnabled(true);
		table.setEnabled(true);
		rbUpdate.setEnabled(false);	
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		cbShowActiveOnly.setEnabled(true);
		btnPortfolio.setEnabled(false);	
		btnPriceWatch.setEnabled(false);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		// Portfolio and Price Watch are available only in add mode, with no row being edited.
		if(mode == 0) {
 			updateBean = null;
 			deleteBean = null;
			btnAdd.setText("Add");
			btnPortfolio.setEnabled(true);	
			btnPriceWatch.setEnabled(true);
			txtCategoryName.requestFocus();	
						
		} else if(mode == 1) {
			// In update mode the currency combo is locked, so a category keeps its currency. The
			// table and filter box are also locked until the form is cleared.
			btnAdd.setText("Update");
			table.setEnabled(false);			
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			lstCurrency.setEnabled(false);
			txtCategoryName.requestFocus();

		} else if(mode == 2) {
			// In delete mode every field is read-only and focus moves to the button, now labelled
			// Delete, that carries out the removal.
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			txtCategoryName.setEditable(false);
			txtCategoryDesc.setEditable(false);
			txtQuoteClass.setEditable(false);
			txtPriceWatchClass.setEditable(false);
			lstCurrency.setEnabled(false);
			txtTradingFee.setEditable(false);
			lstTradingFee.setEnabled(false);
			btnAdd.requestFocus();
		}
	}
	
	/**
	* This method will be closed current window
	*/	
	public void closeWindow() {
		// GUIManager is told about the close before the frame is disposed.
		GUIManager.closeFrmSACategory();
		dispose();
	}
}
