/*
 * Shows the currency codes stored in FA_CURRENCY_CODES in a sortable list and lets the user copy
 * one of them into FA_APP_CURRENCIES. The constructor lays out read-only fields at fixed bounds,
 * fills the list and then calls registerListener. A double-click copies the row into currencyBean
 * and the fields and switches to mode 1, which locks the list and filter and enables Add. A
 * successful add marks the row "Yes", greys it and puts its id into the caller's shared set, which
 * also decides the "Yes"/"No" column on later reloads. isDataModified tells the caller whether any
 * insert succeeded.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AppCurrencyBean;
import com.java.financial.assistant.bean.CurrencyBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DlgCurrencyCodes extends BaseJDialog implements IFACommon
{

	/**
	 * Keys both the dialog title and the saved table layout handed to TableLayoutPopup.
	 */
	private static final Integer screenId = ScreenDetails.ADD_CRCY;
	
	private JNote lblNote = new JNote("Note : Adding record here will save it into database.");
	private JMandatoryLabel lblCountryName = new JMandatoryLabel("Country Name :");
	private JStringTextField txtCountryName = new JStringTextField(25);
	private JLabel lblCountryCode = new JLabel("Country Code :");
	private JStringTextField txtCountryCode = new JStringTextField(5);
	private JMandatoryLabel lblCurrencySymbol = new JMandatoryLabel("Currency Symbol :");
	private JStringTextField txtCurrencySymbol = new JStringTextField(5);
	private JLabel lblCurrencyCode = new JLabel("Currency Code :");
	private JStringTextField txtCurrencyCode = new JStringTextField(5);
	private JCheckBox cbAddedToApp = new JCheckBox("");
	private JLabel lblAddedToApp = new JLabel("Added To Application");
	private JCheckBox cbDefaultCurrency = new JCheckBox("");
	private JLabel lblDefaultCurrency = new JLabel("Default Currency");
	
	private JMultilist table;
	private TableSorter sorter;
	
	private JButton btnAdd = new JButton("Add to Application");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	
	/**
	 * Selected in the constructor before the first load, so the list starts with only currencies
	 * absent from FA_APP_CURRENCIES.
	 */
	private JCheckBox cbShowNonAddedOnly = new JCheckBox("Show Non Added Currencies Only");
	// 0: nothing selected, 1: a row is selected for adding
	private int mode = 0;
	/**
	 * Holds the row picked by double-click; setScreenMode resets it to null whenever mode returns
	 * to 0, so it is only valid while mode is 1.
	 */
	private CurrencyBean currencyBean = null;
	/**
	 * Currency ids already added to the application, owned by the caller and changed in place
	 * after each successful insert; read only when the filter is off.
	 */
	private HashSet currentList = null;
	/**
	 * Becomes true after the first successful insert and never goes back to false.
	 */
	private boolean dataModified = false;
	
	public DlgCurrencyCodes(Frame parent, boolean modal, HashSet currentList)
	{
		super(parent, ScreenDetails.getScreenName(screenId), modal);
		this.currentList = currentList;
		
		getContentPane().setLayout(null);
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		setSize(525, 470);
		setLocation(290, 200);
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 495, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblCountryName.setBounds(10, 10, 95, 20);
		txtCountryName.setBounds(105, 10, 155, 20);
		// Every field and checkbox in the panel is read-only or disabled, so its values can only
		// come from a selected row.
		txtCountryName.setEditable(false);
		
		lblCountryCode.setBounds(275, 10, 90, 20);
		txtCountryCode.setBounds(365, 10, 120, 20);
		txtCountryCode.setFormat(0);
		txtCountryCode.setAllowSpace(true);
		txtCountryCode.setEditable(false);
		
		lblCurrencySymbol.setBounds(10, 40, 95, 20);
		txtCurrencySymbol.setBounds(105, 40, 155, 20);
		txtCurrencySymbol.setFormat(0);
		txtCurrencySymbol.setAllowSpace(true);
		txtCurrencySymbol.setEditable(false);
		
		lblCurrencyCode.setBounds(275, 40, 90, 20);
		txtCurrencyCode.setBounds(365, 40, 120, 20);
		txtCurrencyCode.setFormat(0);
		txtCurrencyCode.setAllowSpace(true);
		txtCurrencyCode.setEditable(false);
		
		cbAddedToApp.setBounds(105, 70, 20, 20);
		lblAddedToApp.setBounds(127, 70, 110, 20);
		cbAddedToApp.setEnabled(false);
		
		cbDefaultCurrency.setBounds(365, 70, 20, 20);
		lblDefaultCurrency.setBounds(387, 70, 85, 20);
		cbDefaultCurrency.setEnabled(false);
		
		lblNote.setBounds(10, 370, 500, 20);
		btnAdd.setBounds(230, 400, 125, 20);
		btnClear.setBounds(360, 400, 70, 20);
		btnClose.setBounds(435, 400, 70, 20);
		
		String[] colNames = new String[]{"Currency Id", "Country Name", "Currency Symbol", "Currency Code", "Default Currency", "Country Code", "Added To Application"};
		String[] tlpColNames = new String[]{"CURRENCY_ID", "COUNTRY_NAME", "CURRENCY_SYMBOL", "CURRENCY_CODE", "DEFAULT_CURRENCY", "COUNTRY_CODE", "ADDED_TO_APPLICATION"};
		Integer[] tlpColType = new Integer[]{TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN};
		
		// colWidth[0] keeps the array default of 0 for the Currency Id column.
		int[] colWidth = new int[7];
		colWidth[1] = 140;
		colWidth[2] = 95;
		colWidth[3] = 85;
		colWidth[4] = 90;
		colWidth[5] = 85;
		colWidth[6] = 110;
		
		// Order must match colNames and the indexes used elsewhere: showSelectedRowData casts
		// column 0 to Integer and columns 1 to 6 to String, and column 6 holds the "Yes"/"No"
		// flag.
		Class[] colTypes = new Class[]{Integer.class, String.class, String.class, String.class, String.class, String.class, String.class};		
	
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		// Rows are added, read and updated through this model; a view row index from the table
		// must go through getRowModelIndex before updateRow.
		sorter = (TableSorter)table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 140, 495, 230);
		cbShowNonAddedOnly.setBounds(305, 115, 205, 20);
		
		panel.add(lblCountryName);
		panel.add(txtCountryName);
		panel.add(lblCountryCode);
		panel.add(txtCountryCode);
		panel.add(lblCurrencySymbol);
		panel.add(txtCurrencySymbol);
		panel.add(lblCurrencyCode);
		panel.add(txtCurrencyCode);
		panel.add(cbAddedToApp);
		panel.add(lblAddedToApp);
		panel.add(cbDefaultCurrency);
		panel.add(lblDefaultCurrency);
		
		getContentPane().add(panel);
		getContentPane().add(cbShowNonAddedOnly);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(lblNote);
		
		cbShowNonAddedOnly.setSelected(true);
		clearScreen();
		loadMultilistData();
		registerListener();
		
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false);	
	
	}

	/**
	 * Rebuilds the list from the database: it clears the selection and all rows, queries the codes
	 * (filtered when the checkbox is on) in CURRENCY_ID order, fills column 6 and then greys the
	 * added rows.
	 */
	private void loadMultilistData()
	{
		try
		{
			table.clearSelection();
			sorter.setData(null);
			CurrencyBean bean = null;
			StringBuffer query = new StringBuffer(200);
			query.append("select CURRENCY_ID, CURRENCY_CODE, CURRENCY_SYMBOL, COUNTRY_CODE, COUNTRY_NAME, DEFAULT_CURRENCY ");
			query.append("from FA_CURRENCY_CODES ");
			if(cbShowNonAddedOnly.isSelected())
				query.append("WHERE CURRENCY_ID NOT IN (SELECT CURRENCY_ID FROM FA_APP_CURRENCIES) ");
			query.append("order by CURRENCY_ID;");
			
			bean = new CurrencyBean();
			List data = FASqlExecutor.select(query.toString(), bean);
			
			int len = data.size();
			for(int i = 0; i < len; i++)
			{
				bean = (CurrencyBean)data.get(i);				
				Object[] rowData = bean.getRowData();
				// Column 6 is computed here, not read from the query. With the filter on, every
				// row returned is not yet added and stays "No"; with it off, an id found in
				// currentList becomes "Yes". For example, with the filter off and currentList
				// holding 5, the row with id 5 shows "Yes".
				rowData[6] = "No";
				if(!cbShowNonAddedOnly.isSelected() && currentList.contains(bean.getCurrencyId()))
				{
					rowData[6] = "Yes";
				}
				sorter.addRow(rowData);
			}
			paintInActiveRows();
		}
		catch(FAException faEx)
		{
			// setData(null) has already run, so after a failed query the list stays empty and only
			// the message is shown.
			String[] sParams = new String[]{"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Only a double-click on the table loads a row into the fields; a single click just selects
	 * it.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
	{
		if(e.getSource() == table)
		{
			if(clickCount == 2)
			{
				showSelectedRowData(selectedRow);
			}
		}		
	}

	private void showSelectedRowData(int selectedRow)
	{		
		// The casts below depend on the column types set in the constructor.
		Object[] rowData = sorter.getRow(selectedRow);
		currencyBean = new CurrencyBean();		
		currencyBean.setCurrencyId((Integer)rowData[0]);
		currencyBean.setCountryName((String)rowData[1]);
		currencyBean.setSymbol((String)rowData[2]);
		currencyBean.setCurrencyCode((String)rowData[3]);
		currencyBean.setDefaultCurrency((String)rowData[4]);
		currencyBean.setCountryCode((String)rowData[5]);
		currencyBean.setAddedToApp((String)rowData[6]);
		
		populateScreen(currencyBean);
		mode = 1;
		setScreenMode();
	}
	
	/**
	 * Copies the read-only fields back into the bean, including both checkbox states, which
	 * populateScreen set from the selected row.
	 */
	private void updateBeanData(CurrencyBean bean)
	{
		bean.setCountryName(txtCountryName.getText().trim());
		bean.setCountryCode(txtCountryCode.getText().trim());
		bean.setSymbol(txtCurrencySymbol.getText().trim());
		bean.setCurrencyCode(txtCurrencyCode.getText().trim());
		bean.setAddedTpApp(cbAddedToApp.isSelected());
		bean.setDefaultCurrency(cbDefaultCurrency.isSelected());
	}
	
	private void populateScreen(CurrencyBean bean)
	{
		txtCountryName.setText(bean.getCountryName());
		txtCountryCode.setText(bean.getCountryCode());
		txtCurrencySymbol.setText(bean.getSymbol());
		txtCurrencyCode.setText(bean.getCurrencyCode());
		cbDefaultCurrency.setSelected(bean.isDefaultCurrency());
		cbAddedToApp.setSelected(bean.isAddedToApp());
	}
	
	/**
	 * Add does nothing unless a row has been loaded with a double-click.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
				
		if(source == btnClear)
		{
			clearScreen();
		}
		else if(source == btnAdd)
		{
			if(mode == 1)
				doActionForAddToApp();
		}
		else if(source == btnClose)
		{
			closeWindow();
		}
	}
	
	/**
	 * The filter checkbox is disabled in mode 1, so a reload can only happen while nothing is
	 * loaded.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if(source == cbShowNonAddedOnly)
		{
			loadMultilistData();
		}
	}
	
	/**
	 * Refuses rows already added, inserts one FA_APP_CURRENCIES row built from the loaded bean,
	 * then updates the list row in place instead of reloading it.
	 */
	private void doActionForAddToApp()
	{
		try
		{
			updateBeanData(currencyBean);
			// A row shown as "Yes" (possible only with the filter off) is refused with message
			// 1031 before anything is inserted.
			if(currencyBean.isAddedToApp())
			{
				MessageBox.showMessage(this, 1031);
				return;
			}
			
			AppCurrencyBean appCurrencyBean = new AppCurrencyBean();
			appCurrencyBean.setCurrencyId(currencyBean.getCurrencyId());
			appCurrencyBean.setCountryName(currencyBean.getCountryName());
			appCurrencyBean.setSymbol(currencyBean.getSymbol());
			appCurrencyBean.setActive(true);
			appCurrencyBean.setLastUpdateTime(new Timestamp((new java.util.Date()).getTime()));
			
			int iRows = FASqlExecutor.insert(appCurrencyBean);
			// Exactly one inserted row counts as success; any other count shows message 5000 and
			// leaves the list and currentList unchanged.
			if(iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows added in database.");
				return;
			}
			
			MessageBox.showMessage(this, 113);
			
			currencyBean.setAddedTpApp(true);
			Object[] rowData = currencyBean.getRowData();
			rowData[6] = "Yes";
			// The view index is read before clearScreen clears the selection and is used to select
			// the same row again afterwards. The model index is needed for updateRow because the
			// list may be sorted.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			
			sorter.updateRow(selectedRow, rowData);
			paintInActiveRows();
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			
			dataModified = true;
			// Keeps the caller's set in step with the database, so a reload with the filter off
			// marks this currency "Yes". With the filter on, the row stays visible as "Yes" until
			// the next reload.
			currentList.add(appCurrencyBean.getCurrencyId());			
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Removes all row colours first so that earlier greying cannot carry over to other rows, then
	 * greys each row whose column 6 is "Yes" and repaints.
	 */
	private void paintInActiveRows()
	{
		table.removeAllFGColor();
		table.removeAllBGColor();
		int iRowCnt = sorter.getRowCount();
		Object[] rowData;

		for(int i = 0; i < iRowCnt; i++)
		{
			rowData = sorter.getRow(i);

			if("Yes".equals((String)rowData[6]))
			{
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
	
	/**
	 * Returns to mode 0 through setScreenMode, which also drops currencyBean, and then empties the
	 * fields.
	 */
	private void clearScreen()
	{
		table.clearSelection();
		mode = 0;
		setScreenMode();
		
		txtCountryName.setText("");
		txtCountryCode.setText("");
		txtCurrencySymbol.setText("");
		txtCurrencyCode.setText("");
		cbDefaultCurrency.setSelected(false);
		cbAddedToApp.setSelected(false);		
	}
	
	/**
	 * Resets the controls to the mode 0 state first, so mode 1 only has to override them: it
	 * disables the table and filter, enables Add and moves focus to it.
	 */
	private void setScreenMode()
	{
		cbShowNonAddedOnly.setEnabled(true);
		table.setEnabled(true);
		btnAdd.setEnabled(false);
		
		if(mode == 0)
		{
			currencyBean = null;
			table.requestFocus();
		}
		else if(mode == 1)
		{
			btnAdd.setEnabled(true);
			table.setEnabled(false);
			cbShowNonAddedOnly.setEnabled(false);
			btnAdd.requestFocus();
		}	
	}
	
	/**
	 * Lets the caller check whether at least one currency was inserted while the dialog was open.
	 */
	public boolean isDataModified()
	{
		return dataModified;
	}
	
	public void closeWindow()
	{
		setVisible(false);
		dispose();
	}
}
