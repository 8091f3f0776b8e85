/*
 * A Swing dialog that maintains password manager categories, with an entry form above a sortable
 * table loaded from PSWD_MGR_CATEGORY. The integer mode (0 add, 1 update, 2 delete) decides what
 * the single action button does. Double-clicking a row builds two beans from it and switches to
 * update mode. Add, update and delete each validate, write through FASqlExecutor, and accept only
 * exactly one affected row. They then patch the table in place, recolour inactive rows and call
 * clearScreen, which returns to mode 0 and nulls both beans. For non-admin users, secure
 * categories cannot be updated or deleted.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PswdMgrCategoryBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.Frame;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * DlgPswdMgrCategory class will handle Password Manager's Category Master 
 */

public class DlgPswdMgrCategory extends BaseJDialog implements IFACommon
{
	private static final Integer screenId = ScreenDetails.PM_CATG;
	private JLabel lblAccType = new JLabel();
	private JNote lblNote = new JNote("Note : Adding record here will save it into database.");
	
	private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
	private JStringTextField txtCategoryName = new JStringTextField(80);
	private JCheckBox cbSecure = new JCheckBox("Secure");
	
	private JLabel lblDescription = new JLabel("Description : ");
	private JStringTextField txtDescription = new JStringTextField(100);
	
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	
	private JMultilist table;
	private TableSorter sorter;
	
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	
	/**
	 * 0 is add, 1 is update, 2 is delete; actionPerformed dispatches on it, and each change is
	 * followed by setScreenMode.
	 */
	private int mode = 0; 
	
	/**
	 * Holds the row exactly as loaded on double click; edits never touch it, so update compares
	 * against its name and secure flag and delete uses its id. Null in add mode.
	 */
	private PswdMgrCategoryBean deleteBean = null;
	/**
	 * Receives the form edits in update mode; switching to delete saves the current form into it,
	 * so switching back restores those edits.
	 */
	private PswdMgrCategoryBean updateBean = null;
	
	/**
	 * Constructor for DlgPswdMgrCategory
	 */
	public DlgPswdMgrCategory(Frame parent, boolean modal)
	{
		super(parent, ScreenDetails.getScreenName(screenId), modal);
		// With a null layout every component is placed by the absolute bounds set below, which is
		// why the size is fixed and resizing is off.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(400, 460);
		setLocation(290, 200);
		setResizable(false);

		lblAccType.setText(ScreenDetails.getScreenName(screenId));
		lblAccType.setBounds(10, 10, 370, 30);
		lblAccType.setHorizontalAlignment(JLabel.CENTER);
		lblAccType.setFont(GUIManager.getTitleFont());

		JPanel panel = new JPanel(null);
		panel.setBounds(10, 50, 370, 100);
		panel.setBorder(BorderFactory.createEtchedBorder());

		lblCategoryName.setBounds(10, 10, 90, 20);
		txtCategoryName.setBounds(100, 10, 185, 20);
		txtCategoryName.setFormat(0);
		txtCategoryName.setAllowSpace(true);
		cbSecure.setBounds(300, 10, 60, 20);
		
		lblDescription.setBounds(10, 40, 90, 20);
		txtDescription.setBounds(100, 40, 260, 20);
		txtDescription.setFormat(0);
		txtDescription.setAllowSpace(true);

		lblStatus.setBounds(10, 70, 90, 20);
		rbActive.setBounds(100, 70, 90, 20);
		rbInActive.setBounds(190, 70, 90, 20);

		lblNote.setBounds(10, 320, 370, 20);

		rbUpdate.setBounds(10, 390, 70, 20);
		rbDelete.setBounds(85, 390, 70, 20);
		btnAdd.setBounds(155, 390, 75, 20);
		btnClear.setBounds(235, 390, 70, 20);
		btnClose.setBounds(310, 390, 70, 20);
		
		// Column order must match the Object[] from getRowData, since tableSelectionChanged and
		// paintInActiveRows read the values by position (0 id, 1 name, 2 secure, 3 status, 4
		// description).
		String[] colNames =
		{ "Category Id","Category Name","Secure","Status","Description" };
		
		// Parallel by index to colNames; the id column alone is typed as a system column, the
		// others as user columns.
		String[] tlpColNames =
		{ "CATEGORY_ID","CATEGORY_NAME","SECURE","STATUS","DESCRIPTION" };
		
		Integer[] tlpColType =
		{
			TLP_SYSTEM_COLUMN,
			TLP_USER_COLUMN,
			TLP_USER_COLUMN,
			TLP_USER_COLUMN,
			TLP_USER_COLUMN
		};
		
		// Index 0, the id column, is left at width 0.
		int colWidth[] = new int[colNames.length];
		colWidth[1] = 130;
		colWidth[2] = 80;
		colWidth[3] = 80;
		colWidth[4] = 160;
		
		Class[] colTypes =
		{
			Integer.class,
			String.class,
			String.class,
			String.class,
			String.class
		};
		
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		// All row reads and writes go through the sorter, which maps between view positions in the
		// sorted table and model indices.
		sorter = (TableSorter)table.getModel();
		
		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 180, 370, 180);
		
		cbShowActiveOnly.setBounds(220, 155, 160, 20);

		getContentPane().add(lblAccType);

		panel.add(lblCategoryName);
		panel.add(txtCategoryName);
		panel.add(cbSecure);
		panel.add(lblDescription);
		panel.add(txtDescription);
		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);

		getContentPane().add(lblNote);
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(panel);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		
		// Grouping makes Update and Delete mutually exclusive; selecting either one reaches
		// itemStateChanged.
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);

		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		
		// Must be set before loadMultilistData, which reads the checkbox to decide whether to
		// filter.
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
		
		// Rows are loaded first, then clearScreen puts the form into add mode with defaults
		// (active, not secure, empty text).
		loadMultilistData();
		clearScreen();
		registerListener();
		
		new TableLayoutPopup(this,
							 table,
							 scrollPane,
							 screenId,
							 ScreenDetails.TBL_MAIN,
							 tlpColNames,
							 colNames,
							 tlpColType, 
							 colWidth, 
							 false);
	}
	
	/**
	 * This function will load data in multilist.
	 */	
	private void loadMultilistData()
	{
		try
		{
			// Emptying first lets the checkbox toggle reload the table without duplicating rows.
			sorter.removeAllRows();			

			PswdMgrCategoryBean bean = new PswdMgrCategoryBean();
			bean.setAppendQuery("order by category_name");
			if(cbShowActiveOnly.isSelected())
				bean.setActive(true);
			
			List data = FASqlExecutor.select(bean);
			int len = data.size();
			for(int i=0; i<len; i++)
			{
				// Each selected bean supplies its own row array in table column order.
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				sorter.addRow(rowData);				
			}
			paintInActiveRows();

		} catch(FAException faEx)
		{
			// On a database error the table is left empty or partly filled, and message 5001 is
			// shown with "Multilist" as its parameter.
			String[] sParams = { "Multilist" };
			MessageBox.showMessage(this, 
								   5001,
								   sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function acts on JMultilist's selection change. 
	 * On double click it will get clicked row's data and populate it on screen.
	 */	
	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
	{
		// Single clicks do nothing; only a double click on this table loads a row into the form.
		if (e.getSource() == table && clickCount == 2)
		{
			Object[] rowData = sorter.getRow(selectedRow);
			
			// Two separate beans are built from the same row so that edits collected in updateBean
			// never alter the original values kept in deleteBean.
			deleteBean = new PswdMgrCategoryBean();
			deleteBean.setCategoryId((Integer)rowData[0]);
			deleteBean.setCategoryName((String)rowData[1]);
			deleteBean.setSecure((String)rowData[2]);
			deleteBean.setActive((String)rowData[3]);
			deleteBean.setDescription((String)rowData[4]);
			
			updateBean = new PswdMgrCategoryBean();
			updateBean.setCategoryId((Integer)rowData[0]);
			updateBean.setCategoryName((String)rowData[1]);
			updateBean.setSecure((String)rowData[2]);
			updateBean.setActive((String)rowData[3]);
			updateBean.setDescription((String)rowData[4]);
			
			populateScreen(deleteBean);

			// Entering update mode selects rbUpdate and disables the table, so the row cannot
			// change while the beans refer to it.
			mode = 1;
			setScreenMode();
		}
	}
	
	/**
	 * This function will update bean with data from screen components.
	 */
	private void updateBeanData(PswdMgrCategoryBean bean)
	{
		// Both texts are trimmed, so a name with padding is stored and compared without it.
		bean.setCategoryName(txtCategoryName.getText().trim());
		bean.setDescription(txtDescription.getText().trim());
		
		if(cbSecure.isSelected())
			bean.setSecure(true);
		else
			bean.setSecure(false);

		if(rbActive.isSelected())
			bean.setActive(true);
		else
			bean.setActive(false);
	}
	
	/**
	 * This function will populate screen components with data from bean.
	 */
	private void populateScreen(PswdMgrCategoryBean bean)
	{
		txtCategoryName.setText(bean.getCategoryName());
		txtDescription.setText(bean.getDescription());
		cbSecure.setSelected(bean.isSecure());
		
		// The bean's active flag picks which status button shows; a row loaded as "In Active"
		// selects rbInActive.
		if(bean.isActive())		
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
	 * This function acts on this dialog's buttons.
	 * 
	 * @see ActionListener
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == btnAdd)
		{
			// The one button does add, update or delete according to mode; setScreenMode relabels
			// it to match.
			if (mode == 0)
				doActionForAdd();
			else if (mode == 1)
				doActionForUpdate();
			else if (mode == 2)
				doActionForDelete();
		} else if (source == btnClear)
			clearScreen();
		else if (source == btnClose)
			closeWindow();
	}
	
	/**
	 * This function acts on JRadioButton,JCheckBox's item state changed event.
	 * 
	 * @see ItemListener
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if (source == rbUpdate)
		{
			if (rbUpdate.isSelected())
			{
				// setScreenMode itself selects rbUpdate while mode is already 1, so this guard
				// stops that event from reloading the form.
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
	
				// Example: the user renames "Bank" to "Banks" and picks Delete. updateBean keeps
				// "Banks" while the form shows "Bank" from deleteBean, and picking Update shows
				// "Banks" again.
				updateBeanData(updateBean);		
				populateScreen(deleteBean);	
				mode = 2;
				setScreenMode();
			}
		} 
		else if (source == cbShowActiveOnly)
		{
			// Toggling reloads from the database; setScreenMode disables the checkbox in update
			// and delete modes, so a reload cannot happen while a row is being edited.
			loadMultilistData();
		}	
	}
	
	/**
	 * This function will do action when the screen is in add mode and 
	 * Add button is pressed.
	 */
	private void doActionForAdd()
	{
		try
		{
			String categoryName = txtCategoryName.getText().trim();
			
			if(!doValidateData())
				return;
			
			// The duplicate check runs on the trimmed name, the same value updateBeanData later
			// stores.
			if(isDuplicate(categoryName))
				return;

			// The new id is the current maximum plus one. An empty table makes MAX return null, so
			// the first id is 9001; with ids up to 9004 the next is 9005.
			List rows = FASqlExecutor.select("SELECT MAX(CATEGORY_ID) AS MAX_ID FROM PSWD_MGR_CATEGORY");
			Integer maxId = FAUtil.getCInt(((HashMap)rows.get(0)).get("MAX_ID"), null);
			
			if(maxId == null)
				maxId = new Integer(9001);
			else
				maxId = new Integer(maxId.intValue()+1);
			
			PswdMgrCategoryBean bean = new PswdMgrCategoryBean();
			bean.setCategoryId(maxId);
			// The timestamp is set before updateBeanData, which fills only the name, description,
			// secure and active fields.
			bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));

			updateBeanData(bean);

			int iRows = FASqlExecutor.insert(bean);

			// Any count other than 1 counts as failure, and the table is left unchanged.
			if(iRows!=1)
			{
				MessageBox.showMessage(this, 
									   5000);
				FAUtil.debug(iRows + " rows inserted in database.");
				return;
			}
			
			MessageBox.showMessage(this,
								   101);
			// The new row is appended last in the model, so its model index is row count minus
			// one. getRowViewIndex turns that into its position in the sorted view. Selection
			// comes after clearScreen because clearScreen clears it.
			sorter.addRow(bean.getRowData());
			paintInActiveRows();
			clearScreen();
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
			
		} catch (FAException faEx)
		{						
			MessageBox.showMessage(this, 
								   5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function will do action when Multilist's selection is active and 
	 * Update button is pressed.
	 */
	private void doActionForUpdate()
	{
		try
		{
			if(!doValidateData())
				return;
			
			// This uses the secure flag as loaded, so a non-admin cannot edit a secure category
			// even after unticking Secure in the form.
			if(!GUIManager.isAdminLoggedIn() && deleteBean.isSecure())
			{
				MessageBox.showMessage(this, 
									   4063);
				return;
			}
			String categoryName = txtCategoryName.getText().trim();
			// The duplicate check runs only when the name differs from the loaded one; otherwise
			// the row would match itself.
			if(!categoryName.equals(deleteBean.getCategoryName()))
			{
				//As record is modified Check for duplicate.
				if(isDuplicate(categoryName))
					return;
			}

			updateBean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
			updateBeanData(updateBean);

			//If the secure flag is being removed then ask for password.
			if(deleteBean.isSecure() && !updateBean.isSecure())
			{
				// Reached only when a secure flag goes from set to cleared. Non-admins were
				// already stopped above for secure rows, so only admins see this password prompt.
				DlgPassword dlgPassword = new DlgPassword(this, true, "SUPERUSER");
				dlgPassword.showParentCenter();
				
				//If Password is not succefull return without updating.
				if(!dlgPassword.isLoginSuccess())
					return;
			}
				
			int iRows = FASqlExecutor.updateAll(updateBean);

			if(iRows!=1)
			{
				MessageBox.showMessage(this, 
									   5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}

			MessageBox.showMessage(this,
								   102);

			// The selected view row is captured before clearScreen clears the selection. It is
			// converted to a model index for updateRow and used again as a view index to reselect
			// the row.
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());
			paintInActiveRows();
			clearScreen();
			sorter.setSelectedRow(viewRowIndex);
			
		} catch (FAException faEx)
		{						
			MessageBox.showMessage(this, 
								   5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function will do action when Multilist's selection is active and 
	 * Delete button is pressed.
	 */
	private void doActionForDelete()
	{
		try
		{
			// Builds the confirmation parameter in the form Category 'name'.
			String[] sParams =
			{ 
				new StringBuffer("Category '")
						.append(deleteBean.getCategoryName())
						.append("'").toString() 
			};
			boolean bDelete = MessageBox.showConfirmMessage(this, 
															 3001, 
															 sParams);
			if (!bDelete)
				return;

			// Admins skip both the secure refusal and the extra delete prompt. Non-admins are
			// refused for a secure category, otherwise they must pass FAUtil.checkForDeletePrompt.
			if(!GUIManager.isAdminLoggedIn())
			{
				if(deleteBean.isSecure())
				{
					MessageBox.showMessage(this, 
										   4063);
					return;
				} else if(!FAUtil.checkForDeletePrompt(this))
					return;
			}
			
			//Check if delete possible.
			if(!isDeletePossible())
				return;

			// A fresh bean carrying only the id is passed to the delete, not deleteBean with its
			// other fields.
			PswdMgrCategoryBean bean = new PswdMgrCategoryBean();
			bean.setCategoryId(deleteBean.getCategoryId());

			int iRows = FASqlExecutor.delete(bean);

			if(iRows!=1)
			{
				MessageBox.showMessage(this, 
									   5000);
				FAUtil.debug(iRows + " rows deleted in database.");
				return;
			}

			MessageBox.showMessage(this,
						   		   103);

			// The view position must be converted to a model index before removing, since sorting
			// can make the two differ.
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
			paintInActiveRows();
			clearScreen();

		} catch (FAException faEx)
		{						
			MessageBox.showMessage(this, 
								   5000);
			faEx.printStackTrace();
		}
	}

	/**
	 * This function will check for duplicate category.
	 */
	private boolean isDuplicate(String categoryName) throws FAException
	{		
		// The name is escaped with DBUtil.escapeForDB before being placed inside quotes. Any count
		// above zero shows message 4020 and returns focus to the name field; SQL errors propagate
		// to the caller's catch.
		List rows = FASqlExecutor.select(new StringBuffer("SELECT COUNT(*) AS COUNT FROM PSWD_MGR_CATEGORY WHERE CATEGORY_NAME='")
										 .append(DBUtil.escapeForDB(categoryName))
										 .append("'").toString());

		if(FAUtil.getInt(((HashMap)rows.get(0)).get("COUNT"))>0)
		{
			String[] sParams = { "Category Name", categoryName};
			MessageBox.showMessage(this, 
								   4020,
								   sParams);
			txtCategoryName.requestFocus();
			return true;
		}

		return false;
	}

	/**
	 * This function will check if any child exist for this record.
	 */
	private boolean isDeletePossible() throws FAException
	{
		// The numeric id is appended unquoted; any PSWD_MGR_DETAILS row that still references the
		// category blocks the delete.
		String sqlStr = new StringBuffer("SELECT COUNT(*) AS COUNT FROM PSWD_MGR_DETAILS WHERE CATEGORY_ID=")
								.append(deleteBean.getCategoryId()).toString();
		
		String[] sParams = new String[2];
		sParams[0] = deleteBean.getCategoryName();
		
		List list = FASqlExecutor.select(sqlStr);
		HashMap hmData = (HashMap)list.get(0);

		if(FAUtil.getInt(hmData.get("COUNT"))>0)
		{
			// The second parameter is filled only when deletion is blocked, and names the details
			// screen that holds the children.
			sParams[1] = ScreenDetails.getScreenName(ScreenDetails.PM_DTLS);
			MessageBox.showMessage(this, 
								   1010, 
								   sParams);
			return false;
		}
		return true;
	}

	/**
	 * This function will validate data entered by user.
	 */
	private boolean doValidateData()
	{
		// Only the name is required. The description may be empty, and status always has a
		// selection because clearScreen and populateScreen each set one.
		if(FAUtil.isBlankOrNull(txtCategoryName.getText()))
		{
			String[] sParams = { "Category Name"};
			MessageBox.showMessage(this, 
								   4002,
								   sParams);
			txtCategoryName.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * This function will paint table's in active rows.
	 */
	private void paintInActiveRows()
	{
		// All colours are cleared and recomputed on every call, because adds, updates and deletes
		// shift which rows are inactive.
		table.removeAllFGColor();
		table.removeAllBGColor();

		int iRowCnt = sorter.getRowCount();
		
		for(int i=0; i<iRowCnt; i++)
		{
			Object[] rowData = sorter.getRow(i);
			// Status is matched against the display text "In Active", the same text as the
			// rbInActive label.
			if("In Active".equals((String)rowData[3]))
			{
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}

	/**
	 * This function will clear screen components.
	 */
	private void clearScreen()
	{
		// Clearing the selection first matters because callers reselect a row only after this
		// returns; the mode reset also nulls both beans.
		table.clearSelection();
		mode = 0;
		setScreenMode();
		cbSecure.setSelected(false);
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		txtCategoryName.setText("");
		txtDescription.setText("");
	}

	/**
	 * This function will set screen mode as per mode and component is enabled/disabled.
	 */
	private void setScreenMode()
	{
		// Every call first restores a common baseline (all editable and enabled, mode radios off)
		// and then applies only what differs for the current mode.
		txtCategoryName.setEditable(true);
		txtDescription.setEditable(true);
		table.setEnabled(true);
		rbUpdate.setEnabled(false);
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		cbShowActiveOnly.setEnabled(true);
		cbSecure.setEnabled(true);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);
		
		if (mode == 0)	//Add Mode
		{
			// Nulling the beans means update and delete can run only after a fresh double click
			// has rebuilt them.
			updateBean = null;
			deleteBean = null;
			btnAdd.setText("Add");
			txtCategoryName.requestFocus();
		} else if (mode == 1)	//Update Mode
		{		
			btnAdd.setText("Update");
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			txtCategoryName.requestFocus();
		} else if (mode == 2)	//Delete Mode
		{
			btnAdd.setText("Delete");
			table.setEnabled(false);
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			// Delete mode makes the whole form read-only, since it only displays the record about
			// to be removed, and puts focus on the Delete button.
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			cbSecure.setEnabled(false);
			txtCategoryName.setEditable(false);
			txtDescription.setEditable(false);
			btnAdd.requestFocus();
		}
	}
	/**
	 * This function will close this window.
	 */
	public void closeWindow() 
	{
		// The dialog is hidden before dispose releases its window resources.
		setVisible(false);
		dispose();
	}
}
