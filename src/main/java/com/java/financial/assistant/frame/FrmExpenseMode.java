package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.ExpenseModeBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * This class is used to display frame for Expense Mode.
*/
public class FrmExpenseMode extends BaseJFrame implements IFACommon 
{
	/** Holds the id of this screen. */
	private static final Integer screenId = ScreenDetails.MANAGE_EX_MODE;

	/** Holds an instance of Expense Mode Label. */
	private JMandatoryLabel lblExpenseMode = new JMandatoryLabel("Expense Mode : ");
	
	/** Holds an instance of JStringTextField class. */
	private JStringTextField txtExpenseMode = new JStringTextField(30);
	
	/** Holds an instance of Status label. */
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	
	/** Holds an instance of Active RadioButton. */
	private JRadioButton rbActive = new JRadioButton("Active");
	
	/** Holds an instance of InActive RadioButton. */
	private JRadioButton rbInActive = new JRadioButton("In Active");

	/** Holds an instance of Table. */
	private JMultilist table;
	
	/** Holds an instance of TableSorter. */
	private TableSorter sorter;
	
	/** Holds an instance of Update RadioButton. */
	private JRadioButton rbUpdate = new JRadioButton("Update");
	
	/** Holds an instance of Delete RadioButton. */
	private JRadioButton rbDelete = new JRadioButton("Delete");

	/** Holds an instance of Add Button. */
	private JButton btnAdd = new JButton("Add");
	
	/** Holds an instance of Close Button. */
	private JButton btnClose = new JButton("Close");
	
	/** Holds an instance of Clear Button. */
	private JButton btnClear = new JButton("Clear");

	/** Holds an instance of show active records only check box. */
	private JCheckBox cbShowActiveOnly  = new JCheckBox("Show Active Records Only");
	
	/** Holds the current screen mode. */
	private int mode = 0;
	
	/** Holds an instance of delete bean. */
	private ExpenseModeBean deleteBean = null;
	/** Holds an instance of update bean. */
	private ExpenseModeBean updateBean = null;
	

	/**
	 * Constructor
	 */
	public FrmExpenseMode() 
	{
		super();
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(325, 385);
		// All layout is absolute (null layout); bounds below are pixels relative to the panel or
		// the content pane.
		setLocation(290, 200);
	
		JPanel panel = new JPanel(null); 
		panel.setBounds(10, 10, 295, 70);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblExpenseMode.setBounds(10, 10, 90, 20);
		txtExpenseMode.setBounds(100, 10, 185, 20);
		txtExpenseMode.setFormat(0);
		txtExpenseMode.setAllowSpace(true);

		lblStatus.setBounds(10, 40, 90, 20);
		rbActive.setBounds(100, 40, 90, 20);
		rbInActive.setBounds(190, 40, 90, 20);

		rbUpdate.setBounds(10, 297, 70, 20);
		rbDelete.setBounds(10, 317, 70, 20);

		btnAdd.setBounds(85, 310, 75, 20);
		btnClear.setBounds(165, 310, 70, 20);
		btnClose.setBounds(240, 310, 70, 20);

		String[] colNames = { "Expense Mode Id", "Expense Mode", "Status" };
		String[] tlpColNames = { "EXPENSE_MODE_ID", "EXPENSE_MODE", "STATUS" };
		Integer[] tlpColType = { TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN };
		// A width of 0 hides the id column; the id stays in each row for update and delete.
		int[] colWidth = { 0, 210, 100 };
		Class[] colTypes = { Integer.class, String.class, String.class };
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		
		sorter = (TableSorter)table.getModel();
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 110, 300, 180);
		
		cbShowActiveOnly.setBounds(150, 85, 160, 20);
		
		panel.add(lblExpenseMode);
		panel.add(txtExpenseMode);
		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);
		
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(panel);
		
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);

		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);

		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);

		setTitle(ScreenDetails.getScreenName(screenId));
		
		// The checkbox must be set before loadMultilistData, which reads it to choose active-only
		// or all rows.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		loadMultilistData();
		
		// clearScreen runs after loading so the screen starts in Add mode with no row selected.
		clearScreen();
		
		show();
		registerListener();

		// The layout popup is attached last, once the table has its columns, widths and data.
		new TableLayoutPopup(this, table, scrollPane, screenId,
				ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType,
				colWidth, false);
	}

	/**
	 * This method loads data in multilist.
	 */
	private void loadMultilistData()
	{
		try 
		{
			// Rows are cleared first, so a reload, such as toggling the checkbox, never duplicates
			// entries.
			sorter.removeAllRows();
			
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setAppendQuery("order by expense_mode");
			
			// With the box unticked, inactive records are selected as well.
			if (!cbShowActiveOnly.isSelected())
				bean.setSelectAll(true);
			
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			for (int i = 0; i < len; i++)
			{
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				sorter.addRow(rowData);
			}

			paintInActiveRows();
		} 
		catch (FAException e) 
		{
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 5001, sParams);
			e.printStackTrace();
		}
	}
	
	/**
	 * This method needs to be implemented so as to get the selected values from
	 * multilist. And implementation need to be provided as per the need.
	 * 
	 * @param e Specifies the EventObject.
	 * @param clickCount Specifies the number of clicks of mouse.
	 * @param selectedRow Specifies the selected row.
	 */
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
	{
		if (e.getSource() == table && clickCount == 2)
		{
			Object[] rowData = sorter.getRow(selectedRow);
			
			// Two copies of the row: deleteBean keeps the stored values, while updateBean collects
			// unsaved edits so switching modes does not lose them.
			deleteBean = new ExpenseModeBean();
			deleteBean.setExpenseModeId((Integer)rowData[0]);
			deleteBean.setExpenseMode((String)rowData[1]);
			deleteBean.setActive((String)rowData[2]);

			updateBean = new ExpenseModeBean();
			updateBean.setExpenseModeId((Integer)rowData[0]);
			updateBean.setExpenseMode((String)rowData[1]);
			updateBean.setActive((String)rowData[2]);
			
			populateScreen(deleteBean);
			// A double-click always enters Update mode, even if Delete mode was active before.
			mode = 1;
			setScreenMode();
		}
	}

	/**
	 * This method is used to update bean from screen data.
	 * 
	 * @param bean Specifies the bean object to be updated.
	 */
	private void updateBeanData(ExpenseModeBean bean)
	{
		bean.setExpenseMode(txtExpenseMode.getText().trim());
		
		if (rbActive.isSelected())
			bean.setActive(true);
		else
			bean.setActive(false);
	}

	/**
	 * This method is used to populate screen with given bean data.
	 * 
	 * @param bean Specifies the bean containing data.
	 */
	private void populateScreen(ExpenseModeBean bean)
	{
		txtExpenseMode.setText(bean.getExpenseMode());
		
		if (bean.isActive())
		{
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		}
		else
		{
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
	}

	/**
	 * This method is used to capture action events on screen.
	 * 
	 * @param e Specifies the ActionEvent.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnAdd) 
		{
			// Mode 0 is Add, 1 is Update and 2 is Delete; the same button runs the action for the
			// current mode.
			if (mode == 0) 		// Add
				doActionForAdd();
			else if (mode == 1) // Update
				doActionForUpdate();
			else if (mode == 2) // Delete
				doActionForDelete();
		}
		else if (source == btnClear) 
		{
			clearScreen();
		}
		else if (source == btnClose)
		{
			closeWindow();
		}
	}
	
	/**
	 * This method is used to capture item state changed events on screen.
	 * 
	 * @param e Specifies the ItemEvent.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object source = e.getSource();

		if (source == rbUpdate)
		{
			if (rbUpdate.isSelected()) 
			{
				// setScreenMode selects rbUpdate itself, which fires this event again; the mode
				// check stops a repeat refill.
				if (mode == 1)
						return;
				
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		} 
		else if (source == rbDelete)
		{
			if (rbDelete.isSelected()) 
			{
				if (mode == 2)
						return;
				
				// Edits are saved into updateBean before the stored values are shown, so returning
				// to Update brings them back.
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		}
		else if(source==cbShowActiveOnly)
		{
			loadMultilistData();
		}
	}
	
	/**
	 * This method is used to add new bean to database.
	 */
	private void doActionForAdd() 
	{
		try
		{
			String expenseMode = txtExpenseMode.getText().trim();
			
			// Validate data
			if (!doValidateData())
				return;
			
			// Validate duplicate.
			if (isDuplicate(expenseMode))
				return;
			
			// Get Max Id.
			List rows = FASqlExecutor.select("SELECT MAX(EXPENSE_MODE_ID) AS MAX_ID FROM EXPENSE_MODE");
			// MAX is null on an empty table, so the first id is 301; otherwise the new id is max +
			// 1, e.g. 305 gives 306.
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			if (maxId == null)
				maxId = new Integer(300 + 1);
			else
				maxId = new Integer(maxId.intValue() + 1);
			
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setExpenseModeId(maxId);
			bean.setLastUpdateTime(new Timestamp(new Date().getTime())); 

			// Update values in bean.
			updateBeanData(bean);				

			// Insert bean in database;
			int iRows = FASqlExecutor.insert(bean);
			
			if (iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows inserted in database.");
				return;
			}
			
			MessageBox.showMessage(this, 101);

			// Add row in multilist
			sorter.addRow(bean.getRowData());
			
			paintInActiveRows();

			clearScreen();
			
			// The new row is added at the end of the model, so the last row is mapped to its
			// sorted view position to select it.
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 1));
			
			// Fire data change event.
			GUIManager.fireExpenseModeDataChange(new RefreshEvent(0, maxId));
		}
		catch (FAException e) 
		{
			MessageBox.showMessage(this, 5000);
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to update existing bean in database.
	 */
	private void doActionForUpdate() 
	{
		try
		{
			// Validate data
			if (!doValidateData())
				return;
			
			// Validate duplicate record.
			String expenseMode = txtExpenseMode.getText().trim();
			// The duplicate check runs only when the name differs from the stored one, so saving
			// an unchanged name never conflicts with itself.
			if (!expenseMode.equals(deleteBean.getExpenseMode()))
			{
				if (isDuplicate(expenseMode))
					return;
			}

			// The id is read before any change and is the key sent in the refresh event.
			Integer iExModeId = updateBean.getExpenseModeId();
			
			// Update values in bean.
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime())); 
			updateBeanData(updateBean);
			
			// Update bean in database.
			int iRows = FASqlExecutor.updateAll(updateBean);
			
			if (iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}
			
			MessageBox.showMessage(this, 102);
			
			// Update row in multilist
			int viewRowIndex = table.getSelectedRow();
			// The table may be sorted, so the selected view row is converted to a model index
			// before the row is updated.
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());
			
			paintInActiveRows();
			
			clearScreen();
			
			// The same view position is selected again after the update.
			sorter.setSelectedRow(viewRowIndex);
			
			// Fire data change event.
			GUIManager.fireExpenseModeDataChange(new RefreshEvent(1, iExModeId));
		}
		catch (FAException e) 
		{
			MessageBox.showMessage(this, 5000);
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to delete existing bean from database.
	 */
	private void doActionForDelete() 
	{
		try
		{
			// Confirm delete.
			String[] sParams = { "Expense Mode '" + deleteBean.getExpenseMode() + "'" };
			// Three gates, in order: confirm, check for dependent records, then the delete prompt;
			// any refusal stops the delete with nothing changed.
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams);
			if (!bDelete)
				return;
			
			// Check if there is any dependent data.
			if (!isDeletePossible())
				return;
			
			// Ask for the delete prompt.
			 if (!FAUtil.checkForDeletePrompt(this))
				 return;
			
			// A new bean holding only the id is used as the delete key.
			ExpenseModeBean bean = new ExpenseModeBean();
			bean.setExpenseModeId(deleteBean.getExpenseModeId());
			
			int iRows = FASqlExecutor.delete(bean);
			if (iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows deleted in database.");
				return;
			}
			
			MessageBox.showMessage(this, 103);

			// Remove row from multilist.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
			
			paintInActiveRows();
			
			clearScreen();
			
			// Fire data change event.
			GUIManager.fireExpenseModeDataChange(new RefreshEvent(2, bean.getExpenseModeId()));
		}
		catch (FAException e) 
		{
			MessageBox.showMessage(this, 5000);
			e.printStackTrace();
		}
	}
	
	/**
	 * This method is used to validate if given Expense Mode is duplicate or not.
	 * 
	 * @param expenseMode Specifies the given Expense Mode to be checked.
	 * @return boolean Returns true if Expense Mode is duplicate, false otherwise.
	 * @throws FAException
	 */
	private boolean isDuplicate(String expenseMode) throws FAException
	{
		// The name is escaped before it is put into the SQL literal.
		List rows = FASqlExecutor.select("SELECT COUNT(*) AS COUNT FROM EXPENSE_MODE WHERE EXPENSE_MODE='"+DBUtil.escapeForDB(expenseMode)+"'");
		if (FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT")) > 0)
		{
			String[] sParams = { "Expense Mode", expenseMode };
			MessageBox.showMessage(this, 4020, sParams);
			txtExpenseMode.requestFocus();
			return true;
		}
		
		return false;
	}
	
	/**
	 * This method is used to validate if given Expense Mode can be deleted.
	 * 
	 * @return boolean Returns true if Expense Mode can be deleted, false otherwise.
	 * @throws FAException
	 */
	private boolean isDeletePossible() throws FAException
	{
		HashMap hmData;
		String[] sParams = new String[2];
		// sParams[0] is the mode name; sParams[1] is set to the screen that owns the blocking
		// records.
		sParams[0] = deleteBean.getExpenseMode();
		
		// Check records referring to this expense mode.
		String sqlStr = "SELECT COUNT(*) AS COUNT FROM ME_DETAILS WHERE EXPENSE_MODE_ID="+deleteBean.getExpenseModeId();
		
		// Each table that references the mode is checked in turn; the first one with rows blocks
		// the delete and names that screen.
		List list = FASqlExecutor.select(sqlStr);
		hmData = (HashMap)list.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0)
		{
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.ME_DTLS);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		
		sqlStr = "SELECT COUNT(*) AS COUNT FROM YI_DETAILS WHERE EXPENSE_MODE_ID="+deleteBean.getExpenseModeId();
		list = FASqlExecutor.select(sqlStr);
		hmData = (HashMap)list.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0)
		{
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.YI_DTLS);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		
		sqlStr = "SELECT COUNT(*) AS COUNT FROM IA_DETAILS WHERE EXPENSE_MODE_ID="+deleteBean.getExpenseModeId();
		list = FASqlExecutor.select(sqlStr);
		hmData = (HashMap)list.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0)
		{
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.IA_DTLS);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		
		sqlStr = "SELECT COUNT(*) AS COUNT FROM GA_DETAILS_MASTER WHERE EXPENSE_MODE_ID="+deleteBean.getExpenseModeId();
		list = FASqlExecutor.select(sqlStr);
		hmData = (HashMap)list.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0)
		{
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.GA_DTLS);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}
		
		sqlStr = "SELECT COUNT(*) AS COUNT FROM ACCOUNT_EXPENSE_MODE WHERE EXPENSE_MODE_ID="+deleteBean.getExpenseModeId();
		list = FASqlExecutor.select(sqlStr);
		hmData = (HashMap)list.get(0);
		if (FAUtil.getInt(hmData.get("COUNT")) > 0)
		{
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.ME_CATG);
			MessageBox.showMessage(this, 1010, sParams);
			return false;
		}

		return true;
	}

	/**
	 * This method is used to validate the data entered on screen.
	 * 
	 * @return boolean Returns true if data is valid, false otherwise.
	 */
	private boolean doValidateData()
	{
		// A blank or null name is rejected and focus returns to the field.
		if (FAUtil.isBlankOrNull(txtExpenseMode.getText()))
		{
			String[] sParams = { "Expense Mode" };
			MessageBox.showMessage(this, 4002, sParams);
			txtExpenseMode.requestFocus();
			return false;
		}	

		return true;
	}

	/**
	 * This method is used to apply color for In Active rows.
	 */
	private void paintInActiveRows()
	{
		// All old colours are cleared first, so rows that changed status or moved do not keep
		// stale colours.
		table.removeAllFGColor();
		table.removeAllBGColor();
		
		int iRowCnt = sorter.getRowCount();
		
		for (int i = 0; i < iRowCnt; i++)
		{
			Object[] rowData = sorter.getRow(i);
			// Inactive rows are recognised by the display text "In Active" in the status column.
			if ("In Active".equals((String)rowData[2]))
			{
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		
		table.repaint();
	}
	
	/**
	 * This method is used to clear all values from screen.
	 */
	private void clearScreen() 
	{
		table.clearSelection();
		// Resetting to mode 0 also clears both beans through setScreenMode.
		mode = 0;
		setScreenMode();

		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		txtExpenseMode.setText("");
	}

	/**
	 * This method is used to re-set screen as per current screen mode.
	 */
	private void setScreenMode()
	{
		// Every control is first reset to its Add-mode defaults, and each mode then changes only
		// what it needs.
		txtExpenseMode.setEditable(true);
		table.setEnabled(true);

		// Update and Delete are disabled and unselected here; they become available only after a
		// row is chosen.
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		cbShowActiveOnly.setEnabled(true);
		
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);

		if (mode == 0) 				// Add
		{
			// Add mode drops both beans, so the next Update or Delete needs a fresh double-click.
			updateBean = null;
			deleteBean = null;

			btnAdd.setText("Add");
			txtExpenseMode.requestFocus();
		} 
		else if (mode == 1) // Edit
		{
			btnAdd.setText("Update");
			// The table is locked while editing, so the selected row used by update and delete
			// cannot change.
			table.setEnabled(false);
			
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			
			txtExpenseMode.requestFocus();
		} 
		else if (mode == 2) // Delete
		{
			btnAdd.setText("Delete");
			table.setEnabled(false);
			
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			// In Delete mode the fields are read-only, so the values shown are the stored ones.
			txtExpenseMode.setEditable(false);

			btnAdd.requestFocus();
		}
	}

	/**
	 * This method is used to close this window.
	 */
	public void closeWindow() 
	{
		// Close this screen
		GUIManager.closeFrmExpenseMode();
		dispose();
	}
}
