package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PswdMgrCategoryBean;
import com.java.financial.assistant.bean.PswdMgrDetailsBean;
import com.java.financial.assistant.bean.PswdMgrSearchBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JPasswordTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class FrmPswdMgrDetails extends BaseJFrame implements IFACommon 
{       
	private static final Integer screenId = ScreenDetails.PM_DTLS;
	
	//Screen Fields
	private JLabel lblTitle = new JLabel();
	
	private JMandatoryLabel lblCategoryName = new JMandatoryLabel("Category Name : ");
	private JComboBoxField lstCategoryName = new JComboBoxField();
	private JImageButton btnNewCat = new JImageButton("com/java/financial/assistant/images/open.gif", "Open Password Manager Category Screen");
	
	private JCheckBox cbSecure = new JCheckBox("");
	private JLabel lblSecure = new JLabel("Secure");
	private JStringTextField txtCatDescription = new JStringTextField(100);
	
	private JMandatoryLabel lblUserId = new JMandatoryLabel("User Id : ");
	private JStringTextField txtUserId = new JStringTextField(50);
	
	private JMandatoryLabel lblResourceName = new JMandatoryLabel("Resource Name : ");
	private JStringTextField txtResourceName = new JStringTextField(80);
	
	private JLabel lblPassword = new JLabel("Password : ");
	private JPasswordTextField txtPassword = new JPasswordTextField(30);

	private JLink lblViewPassword = new JLink("View Password : ");
	private JStringTextField txtViewPassword = new JStringTextField(30);
	
	private JLabel lblDescription = new JLabel("Description : ");
	private JStringTextField txtDescription = new JStringTextField(150);
	
	private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
	private JRadioButton rbActive = new JRadioButton("Active");
	private JRadioButton rbInActive = new JRadioButton("In Active");
	
	private JMultilist table;
	private TableSorter sorter;
	
	private JRadioButton rbUpdate = new JRadioButton("Update");
	private JRadioButton rbDelete = new JRadioButton("Delete");
	
	private JButton btnSecure = new JButton("");
	private JButton btnAdd = new JButton("Add");
	private JButton btnClear = new JButton("Clear");
	private JButton btnClose = new JButton("Close");
	private JButton btnSearch = new JButton("Search");
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
   
	//Private Variables
	private int mode = 0; //Initially will be in query mode
	private PswdMgrDetailsBean deleteBean = null;
	private PswdMgrDetailsBean updateBean = null;
	private int categoryIndex = -1;
	
	private PswdMgrCategoryBean categoryBean = null; //Current selected category
	private Vector vCategoryBeans = null;

	/**
	 * Constructor
	 */
	public FrmPswdMgrDetails() 
	{
		super();

		//Layout
		getContentPane().setLayout(null);

		//Background
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		
		//Frame Properties
		setSize(525, 615);		
		setLocation(290, 200);

		//Properties
		lblTitle.setBounds(10, 10, 500, 30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		
		lblTitle.setFont(GUIManager.getTitleFont());
		
		//Data Panel
		//----------
		JPanel panel = new JPanel(null);
		
		panel.setBounds(10, 50, 495, 160);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblCategoryName.setBounds(10, 10, 85, 20);
		
		lstCategoryName.setBounds(95, 10, 200, 20);
		
		btnNewCat.setBounds(300, 10, 20, 20);
				
		txtCatDescription.setBounds(335, 10, 150, 20);
		txtCatDescription.setFormat(0);
		txtCatDescription.setAllowSpace(true);
		txtCatDescription.setEditable(false);
		
		lblUserId.setBounds(10, 40, 85, 20);
		
		txtUserId.setBounds(95, 40, 130, 20);
		txtUserId.setFormat(0);
		txtUserId.setAllowSpace(false);
		
		lblResourceName.setBounds(245, 40, 90, 20);
		
		txtResourceName.setBounds(335, 40, 150, 20);
		txtResourceName.setFormat(0);
		txtResourceName.setAllowSpace(true);
		
		lblPassword.setBounds(10, 70, 85, 20);
		
		txtPassword.setBounds(95, 70, 130, 20);
		txtPassword.setEchoChar('*');
		txtPassword.setAllowSpace(false);
		
		lblViewPassword.setBounds(245, 70, 90, 20);
		
		txtViewPassword.setBounds(335, 70, 150, 20);
		txtViewPassword.setAllowSpace(true);
		txtViewPassword.setEditable(false);
		txtViewPassword.setForeground(IFACommon.SECURE_SHOW_FG);
		
		lblDescription.setBounds(10, 100, 85, 20);
		
		txtDescription.setBounds(95, 100, 390, 20);
		txtDescription.setFormat(0);
		txtDescription.setAllowSpace(true);
		
		lblStatus.setBounds(10, 130, 85, 20);
		
		rbActive.setBounds(95, 130, 90, 20);
		rbInActive.setBounds(185, 130, 90, 20);
		
		cbSecure.setBounds(305, 130, 20, 20);
		lblSecure.setBounds(327, 130, 35, 20);
		cbSecure.setEnabled(false);
		
		btnSearch.setBounds(405, 130, 80, 20);
		//----------
		
		//Buttons Panel
		//-------------
		rbUpdate.setBounds(10, 540, 70, 20);
		rbDelete.setBounds(85, 540, 70, 20);
		btnSecure.setBounds(180, 540, 75, 20);
		
		btnAdd.setBounds(280, 540, 75, 20);
		btnClear.setBounds(360, 540, 70, 20);
		btnClose.setBounds(435, 540, 70, 20);
		
		btnSecure.setEnabled(false);
		//-------------
		
		//Multilist
		//---------
		String[] colNames = {"Category Id", "Resource Id", "Resource Name", "User Id", "Password", "View Password", "Status", "Description"};
		String[] tlpColNames = {"CATEGORY_ID", "RESOURCE_ID", "RESOURCE_NAME", "USER_ID", "PASSWORD", "VIEW_PASSWORD", "STATUS", "DESCRIPTION"};
		Integer[] tlpColType = {IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN};
		int[] colWidth = new int[8];
		
		colWidth[2] = 170;
		colWidth[3] = 120;
		colWidth[4] = 100;
		colWidth[6] = 80;
		colWidth[7] = 220;
		
		Class[] colTypes = {Integer.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class};
		
		table = new JMultilist(colNames, colTypes);
		table.setColumnWidth(colWidth);
		
		sorter = (TableSorter) table.getModel();
		
		JScrollPane scrollPane = new JScrollPane(table);
		
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 240, 495, 280);
		//---------
		
		//Misc
		cbShowActiveOnly.setBounds(345, 215, 160, 20);
		//----
		
		//Add components
		//--------------
		getContentPane().add(lblTitle);

		panel.add(lblCategoryName);
		panel.add(lstCategoryName);
		panel.add(btnNewCat);
		panel.add(cbSecure);
		panel.add(lblSecure);
		panel.add(txtCatDescription);
		panel.add(lblUserId);
		panel.add(txtUserId);
		panel.add(lblResourceName);
		panel.add(txtResourceName);
		panel.add(lblPassword);
		panel.add(txtPassword);
		panel.add(lblViewPassword);
		panel.add(txtViewPassword);
		panel.add(lblDescription);
		panel.add(txtDescription);
		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);
		panel.add(btnSearch);
		getContentPane().add(panel);
		
		getContentPane().add(cbShowActiveOnly);
		
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnSecure);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		//--------------
		
		//Button Groups
		//-------------
		
		//Radio Button Group
		ButtonGroup bgMode = new ButtonGroup();
		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		//Status Button Group
		ButtonGroup bgStatus = new ButtonGroup();
		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);
		//-------------
		
		//Populate Comp. Data
		setTitle(ScreenDetails.getScreenName(FrmPswdMgrDetails.screenId));
		
		cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
				
		loadCategoryNames(); //Load Category names in the combo box
		
		refreshUserLoggedIn(GUIManager.isAdminLoggedIn());
		
		show();
		registerListener();
		txtViewPassword.addMouseListener(this);
		
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, tlpColType, colWidth, false);
	}
	
	/**
	 * Private method to load the Category Names in the combo box lstCategoryName
	 */
	private void loadCategoryNames()
	{
		try
		{
			//Maintain selected row, and same after reloading the categoryNames
			String selCatName = (String) lstCategoryName.getSelectedItem();
			Integer selCatId = null;
			
			selCatId = (selCatName == null)?null: PswdMgrCategoryBean.getCategoryId(selCatName, vCategoryBeans);
			
			// The index is cleared before the items are removed so listeners see a deselection
			// rather than a stale index.
			lstCategoryName.setSelectedIndex(-1);
			lstCategoryName.removeAllItems();
			
			PswdMgrCategoryBean bean = new PswdMgrCategoryBean();
			bean.setActive(true);
			bean.setAppendQuery("order by category_name");
			vCategoryBeans = null;
			
			List data = FASqlExecutor.select(bean);
			
			int len = data.size();
			
			vCategoryBeans = new Vector(len);
			
			for(int i=0; i<len; i++)
			{
				bean = (PswdMgrCategoryBean)data.get(i);
				
				vCategoryBeans.add(bean);
				lstCategoryName.addItem(bean.getCategoryName());
			}
			
			categoryBean = (selCatId == null)?null: PswdMgrCategoryBean.getCategoryBean(selCatId, vCategoryBeans);
			
			if(categoryBean == null)
			{
				//Initialize Screen when no category is selected
				lstCategoryName.setSelectedIndex(-1);
				cbSecure.setSelected(false);
				txtCatDescription.setText("");
				clearScreen();
				table.clearSelection();
				sorter.setData(null);
				// With no category selected, the Log In/Out button is usable only while the admin
				// is logged in, so an admin can still log out.
				btnSecure.setEnabled(GUIManager.isAdminLoggedIn());
			}
			else
			{
				//Makes current selected category again the selected one
				lstCategoryName.setSelectedItem(categoryBean.getCategoryName());
				cbSecure.setSelected(categoryBean.isSecure());
				txtCatDescription.setText(categoryBean.getDescription());
				// A secure category always enables the Log In/Out button so a user can log in to
				// reach its rows.
				if(categoryBean.isSecure())
				{
					btnSecure.setEnabled(true);
				}
				else
				{
					btnSecure.setEnabled(GUIManager.isAdminLoggedIn());
				}
			}
			
			lstCategoryName.requestFocus();
		}
		catch(FAException faEx)
		{
			String sParams[] = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Private method to load the data in the multilist
	 * @param categoryId
	 */
	private void loadMultilistData(Integer categoryId)
	{
		try
		{
			table.clearSelection();
			sorter.setData(null);
				
			PswdMgrDetailsBean bean = new PswdMgrDetailsBean();
			
			bean.setCategoryId(categoryId);
			
			bean.setAppendQuery("order by resource_name");
				
			// With the checkbox cleared no active filter is set, so both active and inactive rows
			// are loaded.
			if(cbShowActiveOnly.isSelected())
				bean.setActive(true);
			
			List data = FASqlExecutor.select(bean);
			
			int len = data.size();
			
			for(int i=0; i<len; i++)
			{
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				sorter.addRow(rowData);
			}
			
			// Colours are kept per row index, so they must be reapplied after every load, add,
			// update or delete.
			paintInActiveRows();
		}
		catch(FAException faEx)
		{
			String sParams[] = {"Multilist"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow)
	{
		if (e.getSource() == table) 
		{
			if(clickCount == 2) //Row Double Clicked
			{
				showSelectedRowData(selectedRow);
			}
		}
	}
	
	/**
	 * Mouse Clicked
	 * @param e
	 */
	public final void mouseClicked(MouseEvent e){
		super.mouseClicked(e);

		Object source = e.getSource();

		if(source == lblViewPassword) //View Password Link Label
		{
			SplashWindow splashWin = new SplashWindow(this);

			splashWin.setSize(400, 205);
			splashWin.setRelativeLocation(280, 170);
			splashWin.setTitle("View Password : (Read Only)");
			
			splashWin.setText(MessagePool.getMessage(10013));
			splashWin.setDelayTime(25000);
			splashWin.setVisible(true);
		}
	}

	
	private void showSelectedRowData(int selectedRow)
	{
		Object[] rowData = sorter.getRow(selectedRow);
		
		//Bean for delete
		deleteBean = new PswdMgrDetailsBean();
		
		// The loaded row keeps column order: 0 category id, 1 resource id, 2 resource name, 3 user
		// id, 4 password, 5 view password, 6 status, 7 description. Both beans read the stored
		// password from column 5, not the masked column 4, so reordering colNames or the bean's
		// row data breaks these casts.
		deleteBean.setCategoryId((Integer)rowData[0]); //This non-editable cell should be at the front
		deleteBean.setResourceId((Integer)rowData[1]); //This non-editable cell should be at the 2nd position
		
		deleteBean.setResourceName((String)rowData[2]);
		deleteBean.setUserId((String)rowData[3]);
		deleteBean.setPassword((String)rowData[5]);
		deleteBean.setActive((String)rowData[6]);
		deleteBean.setDescription((String)rowData[7]);
		
		//Bean for update
		updateBean = new PswdMgrDetailsBean();

		updateBean.setCategoryId((Integer)rowData[0]); //This non-editable cell should be at the front
		updateBean.setResourceId((Integer)rowData[1]); //This non-editable cell should be at the 2nd position
		
		updateBean.setResourceName((String)rowData[2]);
		updateBean.setUserId((String)rowData[3]);
		updateBean.setPassword((String)rowData[5]);
		updateBean.setActive((String) rowData[6]);
		updateBean.setDescription((String)rowData[7]);

		populateScreen(deleteBean);

		//Change current mode
		mode = 1;
		setScreenMode();
	}
	
	/**
	 * Private method to update the bean with the screen data
	 */
	private void updateBeanData(PswdMgrDetailsBean bean)
	{		
		bean.setUserId(txtUserId.getText().trim());
		bean.setResourceName(txtResourceName.getText().trim());
		// getPasswordText is used rather than getText to read the masked field's contents.
		bean.setPassword(txtPassword.getPasswordText().trim()); //Using getPasswordText() method
		bean.setDescription(txtDescription.getText().trim());
		
		if(rbActive.isSelected())
			bean.setActive(true);
		else
			bean.setActive(false);
	}
	
	/**
	 * Private method to populate the Screen fields from the bean
	 */
	private void populateScreen(PswdMgrDetailsBean bean)
	{	
		txtUserId.setText(bean.getUserId());
		txtResourceName.setText(bean.getResourceName());
		txtPassword.setText(bean.getPassword()); //Password Text Field
		txtDescription.setText(bean.getDescription());
		// The view field always starts masked; the real password appears only while the mouse is
		// over it.
		txtViewPassword.setText("########"); //This is done, to hide the password by default
		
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
	 * Action Performed
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == btnAdd) //Add Button
		{
			if(mode == 0)
			{
				doActionForAdd();
			}
			else if (mode == 1)
			{
				doActionForUpdate();
			}
			else if (mode == 2)
			{
				doActionForDelete();
			}
			
		}
		else if(source == btnClear)
		{
			//Clear Details Panel and get Query Mode
			clearScreen();
		}
		else if (source == btnClose) //Close Button
		{
			closeWindow();
		}
		else if (source == btnSecure)
		{	
			GUIManager.setAdminLoggedIn(this);
		}
		else if(source == btnNewCat)
		{
			//Open Password Manager Category Screen
			DlgPswdMgrCategory categoryMgr = new DlgPswdMgrCategory(this, true);
			
			categoryMgr.showParentCenter();
				
			//Reload category names, which can be picked again, with same selection if not deleted
			loadCategoryNames(); //Because, category details can be modified!
		}
		else if(source == btnSearch)	
		{
			DlgPswdMgrSearch searchScreen = new DlgPswdMgrSearch(this, true);
			
			searchScreen.showParentCenter();
			
			PswdMgrSearchBean searchBean = searchScreen.getSearchBean();
			
			if(searchBean == null)
				return;
			
			//Set Category Name
			lstCategoryName.setSelectedItem(searchBean.getCategoryName());
			
			//Select the particular row via resource id
			populateTableData();
						
			// The search result is found by resource id in the reloaded rows; if no row matches,
			// nothing is selected.
			Object[] rowData = null;
			int iRowCnt = table.getRowCount();
			for(int i=0; i<iRowCnt; i++)
			{
				rowData = sorter.getRow(i);

				if(searchBean.getResourceId().equals((Integer) rowData[1]))
				{
					// The loop index is a model index; the row is selected at its view index and
					// loaded by its model index.
					sorter.setSelectedRow(sorter.getRowViewIndex(i));
					showSelectedRowData(i);
					break;
				}
			}
		}//btnSearch
	}
	
	/**
	 * Item State Changed
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();

		if (source == rbUpdate)
		{
			if(rbUpdate.isSelected())
			{
				// Selecting the radio button from setScreenMode fires this listener again; the
				// mode check stops that from reloading updateBean over the fields a second time.
				if(mode == 1)
					return;
				
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		}
		else if (source == rbDelete)
		{
			if(rbDelete.isSelected())
			{
				if(mode == 2)
					return;
				
				//Update Details in the updateBean
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				mode = 2;
				setScreenMode();
			}
		}
		else if(source == lstCategoryName)
		{
			// An unchanged index returns early, so repeated item events for the same selection,
			// including the deselect and reselect sent by loadCategoryNames, do not reload the
			// table.
			if(lstCategoryName.getSelectedIndex() == categoryIndex) 
				return;
			
			categoryIndex = lstCategoryName.getSelectedIndex();
			
			if(categoryIndex == -1) 
			{
				lblTitle.setText("");
				return;
			}
			
			populateTableData();
		}
		else if(source == cbShowActiveOnly)
		{
			//No category selected yet, nothing to reload
			if(categoryBean == null)
				return;
			
			loadMultilistData(categoryBean.getCategoryId());
		}
	}

	/**
	 * Load Table Model Data
	 */
	private void populateTableData()
	{
		//Maintain Current selected categoryBean
		String selCatName = (String) lstCategoryName.getSelectedItem();
		
		// Assumes a category is selected and present in vCategoryBeans; a null bean here would
		// throw when isSecure is read.
		categoryBean = PswdMgrCategoryBean.getCategoryBean(selCatName, vCategoryBeans);
		
		if(categoryBean.isSecure())
		{
			btnSecure.setEnabled(true);
		}
		else
		{
			btnSecure.setEnabled(GUIManager.isAdminLoggedIn());
		}
		//-------------------------------------
		
		clearScreen(); //To initialize all data
		
		lblTitle.setText((String) lstCategoryName.getSelectedItem());
		
		cbSecure.setSelected(categoryBean.isSecure());
		txtCatDescription.setText(categoryBean.getDescription());
		
		//Load data from db
		loadMultilistData(categoryBean.getCategoryId());
	}

	/**
	 * Mouse Entered
	 */
	public void mouseEntered(MouseEvent e)
	{
		// In query mode no row is loaded, so deleteBean is null and there is nothing to show.
		if(mode == 0)
			return;
		
		Object source = e.getSource();

		if(source == txtViewPassword)
		{
			// In a secure category the password is shown only to a logged-in admin; otherwise a
			// prompt is shown instead.
			if(categoryBean.isSecure() && (!GUIManager.isAdminLoggedIn()))
			{
				txtViewPassword.setForeground(IFACommon.SECURE_HIDE_FG);
				txtViewPassword.setText("Secured : Please login");
				return;
			}
			
			// The password comes from deleteBean, which always holds the value as loaded, not any
			// unsaved edit.
			String password = deleteBean.getPassword(); 

			if(password.length() == 0)
			{
				txtViewPassword.setForeground(IFACommon.SECURE_HIDE_FG);
				txtViewPassword.setText("(no password)");
			}
			else
				txtViewPassword.setText(password);
		}
	}

	/**
	 * Mouse Exited
	 */
	public void mouseExited(MouseEvent e)
	{
		if(mode == 0)
			return;
		
		Object source = e.getSource();

		if(source == txtViewPassword)
		{
			txtViewPassword.setForeground(IFACommon.SECURE_SHOW_FG);
			txtViewPassword.setText("########");
		}
	}

	/**
	 * Refresh User Logged In
	 */
	public void refreshUserLoggedIn(boolean bLoggedIn)
	{
		if(!bLoggedIn)
		{
			btnSecure.setText("Log In");
			
			if(categoryBean == null || !categoryBean.isSecure()) //Disable Secure Button
			{
				btnSecure.setEnabled(false);
			}
		}
		else
		{
			btnSecure.setText("Log Out");
			btnSecure.setEnabled(true);
		}
	}
	
	/**
	 * Private method to perform the Add operation
	 */
	private void doActionForAdd()
	{
		try
		{
			if(!doValidateData()) //Validates the data
				//If FALSE
				return;
			
			// The new resource id is one more than the highest id in the category, and 3001 when
			// the category has no rows, for example 3001, then 3002. Two screens adding at the
			// same time can compute the same id.
			String sql = "SELECT MAX(RESOURCE_ID) AS MAX_ID FROM PSWD_MGR_DETAILS WHERE CATEGORY_ID="+categoryBean.getCategoryId();

			List rows = FASqlExecutor.select(sql);
			
			// MAX over no rows gives one row with a null value, which getCInt turns into the null
			// default.
			Integer maxId = FAUtil.getCInt(((HashMap) rows.get(0)).get("MAX_ID"), null);
			
			if(maxId == null) //There are no rows in this category
				maxId = new Integer(3001);
			else
				maxId = new Integer(maxId.intValue()+1);

			PswdMgrDetailsBean bean = new PswdMgrDetailsBean();
			
			//Setting Primary Key(s)
			bean.setCategoryId(categoryBean.getCategoryId());
			bean.setResourceId(maxId);
			
			bean.setLastUpdateTime(new Timestamp(new Date().getTime()));

			updateBeanData(bean);

			int iRows = FASqlExecutor.insert(bean);

			if(iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows inserted in database.");
				return;
			}
			
			//All OK message
			MessageBox.showMessage(this, 101);
			
			// The new row is appended to the model, so it is the last model row; getRowViewIndex
			// maps it to its position in the sorted view before it is selected.
			sorter.addRow(bean.getRowData()); //Maintain the latest new record at the last
			//------------------------------------------------------------------------------
			paintInActiveRows(); //Maintain the FG color and BG color of the in-active rows
			
			clearScreen();
			
			//Set table cursor to last record added.
			sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
		}
		catch(FAException faEx)
		{
			//Data Save failed..Database error.
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Private method to perform the Update operation
	 */
	private void doActionForUpdate()
	{
		try
		{
			if(!doValidateData()) //Validates the data
				//If FALSE
				return;
			
			//Check for if it belongs to a secure category
			if(categoryBean.isSecure() && (!GUIManager.isAdminLoggedIn()))
			{
				MessageBox.showMessage(this, 4063);
				//Focus on Log In/Out button
				btnSecure.requestFocus();
				return;
			}
			
			updateBean.setLastUpdateTime(new Timestamp(new Date().getTime()));
			
			//updateBean is already populated in showSelectedRowData()
			updateBeanData(updateBean);
			
			int iRows = FASqlExecutor.updateAll(updateBean);
			
			if(iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}
			
			//All OK message
			MessageBox.showMessage(this, 102);
			
			//Update table row
			//-----------------
			int viewRowIndex = table.getSelectedRow();
			int selectedRow = sorter.getRowModelIndex(viewRowIndex);
			sorter.updateRow(selectedRow, updateBean.getRowData());
			//------------------
			
			paintInActiveRows(); //Maintain the FG color and BG color of the in-active rows
			
			clearScreen();
			
			sorter.setSelectedRow(viewRowIndex);
		}
		catch(FAException faEx)
		{
			//Data Save failed..Database error.
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Private method to perform the Delete operation
	 */
	private void doActionForDelete()
	{
		try
		{
			String[] sParams = {"it"};
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001, sParams); //bDelete = true, if answer for above prompt is "YES"
			
			if(!bDelete)
				return;
			//Check for if it belongs to a secure category
			if(!GUIManager.isAdminLoggedIn())
			{
				if(categoryBean.isSecure())
				{
					MessageBox.showMessage(this, 4063);
					return;
				}
				
				if(!FAUtil.checkForDeletePrompt(this))
					return;
			}
			
			PswdMgrDetailsBean bean = new PswdMgrDetailsBean();
			
			//Setting Primary Key(s)
			bean.setCategoryId(deleteBean.getCategoryId());
			bean.setResourceId(deleteBean.getResourceId());
			
			int iRows = FASqlExecutor.delete(bean);
			
			if(iRows != 1)
			{
				MessageBox.showMessage(this, 5000);
				FAUtil.debug(iRows  + " rows deleted in database.");
				return;
			}
			
			//All OK message
			MessageBox.showMessage(this, 103);
			
			//Delete Row from table
			//---------------------
			int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
			sorter.removeRow(selectedRow);
			//---------------------
			
			paintInActiveRows(); //Maintain the FG color and BG color of the in-active rows
			
			clearScreen();
		}
		catch(FAException faEx)
		{
			//Data Save failed..Database error.
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * Private method to validate data
	 */
	private boolean doValidateData()
	{
		if(lstCategoryName.getSelectedIndex() == -1)
		{
			String[] sParams = {"Category Name"};
			MessageBox.showMessage(this, 4002, sParams);
			lstCategoryName.requestFocus();
			return false;
		}
		
		if(FAUtil.isBlankOrNull(txtUserId.getText()))
		{
			String[] sParams = {"User Id"};
			MessageBox.showMessage(this, 4002, sParams);
			txtUserId.requestFocus();
			return false;
		}

		if(FAUtil.isBlankOrNull(txtResourceName.getText()))
		{
			String[] sParams = {"Resource Name"};
			MessageBox.showMessage(this, 4002, sParams);
			txtResourceName.requestFocus();
			return false;
		}
		
		return true;
	}

	/**
	 * Private method to call repeatedly when reloading data from db in the multilist
	 * Used to check for in-active records
	 */
	private void paintInActiveRows()
	{
		//remove existing colors, if any
		table.removeAllFGColor();
		table.removeAllBGColor();

		Object[] rowData = null;
		int iRowCnt = sorter.getRowCount();
		for(int i=0; i<iRowCnt; i++)
		{
			rowData = sorter.getRow(i);

			// The row colour is chosen by the status text exactly matching "In Active", the same
			// label as the radio button.
			if("In Active".equals((String) rowData[6]))
			{
				table.setRowBGColor(i, GUIManager.getInActiveBGColor());
				table.setRowFGColor(i, GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
	
	/**
	 * Private method to clear screen
	 */
	private void clearScreen()
	{
		table.clearSelection();
		
		// Mode 0 is query or add, 1 is update, 2 is delete; the Add button runs the action of the
		// current mode and its text follows.
		mode = 0; //Screen Mode to clear
		setScreenMode(); //Re-set screen mode
		
		txtUserId.setText("");
		txtResourceName.setText("");
		txtPassword.setText("");
		txtViewPassword.setText("");
		txtDescription.setText("");
		rbActive.setSelected(true);
		rbInActive.setSelected(false);
	}

	/**
	 * Sets Screen Mode
	 */
	private void setScreenMode()
	{
		lstCategoryName.setEnabled(true);
		txtUserId.setEditable(true);
		txtResourceName.setEditable(true);
		txtPassword.setEditable(true);
		txtDescription.setEditable(true);
		
		cbShowActiveOnly.setEnabled(true);

		table.setEnabled(true);
		
		// Both radio buttons are reset first and only the row modes turn them back on, so in query
		// mode neither can be chosen.
		rbUpdate.setEnabled(false); //Has to set by default
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
	
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);
		
		btnSearch.setEnabled(false);
		
		if(mode == 0)
		{
			//Re-initialize beans
			updateBean = null;
			deleteBean = null;
			
			btnAdd.setText("Add");
			
			btnSearch.setEnabled(true);
			
			txtUserId.requestFocus();
			//Do not set Update, Delete radio button
		}
		else if (mode == 1)
		{
			btnAdd.setText("Update");
			
			// The table is disabled while a row is being edited, so the selection used by update
			// and delete cannot change under them.
			table.setEnabled(false);
			
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);

			txtUserId.requestFocus();
		}
		else if (mode == 2)
		{
			btnAdd.setText("Delete");
			
			table.setEnabled(false);
			
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			// Delete mode makes every field read-only, since only the loaded row's keys are used.
			rbActive.setEnabled(false);
			rbInActive.setEnabled(false);
			cbShowActiveOnly.setEnabled(false);
			
			lstCategoryName.setEnabled(false);
			txtUserId.setEditable(false);
			txtResourceName.setEditable(false);
			txtPassword.setEditable(false);
			txtDescription.setEditable(false);
			
			btnAdd.requestFocus();
		}
	}
	
	/**
	 * Close the Screen
	 */
	public void closeWindow()
	{
		// The manager is told first that this screen is closing, then the frame is released.
		GUIManager.closeFrmPswdMgrDetails();
		dispose();
	}
}
