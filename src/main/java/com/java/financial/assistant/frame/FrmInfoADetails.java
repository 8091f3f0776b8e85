/*
 * Builds a Swing window that lists the info records of one category and lets the user add, update,
 * delete or export one record at a time. The constructor loads the category into parentBean first
 * and builds nothing if that fails. loadMultilistData then fills the sorted table. A double click
 * or setSelectedAccount copies a row into two beans, deleteBean and updateBean, and sets the
 * shared mode field. setScreenMode applies control states for each mode, and the Add button acts
 * on that mode, with every successful change refreshing the table and notifying GUIManager.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.InfoADetailsBean;
import com.java.financial.assistant.bean.InfoCategoryBean;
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

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

//---------------------------------------------------------------------------------------------//
//	FrmInfoADetails is a class which provide the GUI to maintain and save the Information Account
//  Details.
//---------------------------------------------------------------------------------------------//
public class FrmInfoADetails extends BaseJFrame implements IFACommon
{
	/**
	 * Screen key used for the frame title through ScreenDetails and passed to TableLayoutPopup
	 * together with the table.
	 */
	private static final Integer screenId = ScreenDetails.INFO_DTLS;
	private JLabel				lblTitle 	= new JLabel();
	private JMandatoryLabel 	lblInfoTitle	= new JMandatoryLabel("Info. Title :");
	private JStringTextField 	txtInfoTitle	= new JStringTextField(80);
	private JLabel 				lblDesc			= new JLabel("Description :");
	private JStringTextField 	txtDescription	= new JStringTextField(100);
	private JMandatoryLabel 	lblStatus	= new JMandatoryLabel("Status : ");
	private JRadioButton		rbActive 	= new JRadioButton("Active");
	private JRadioButton		rbInActive 	= new JRadioButton("In Active");
	private JLabel 	 		lblInfoText 	= new JLabel("Information :");
	private JButton 		btnTAMaximize = new JButton("+");
	private JUserArea 		txtInfoText = new JUserArea();
	/**
	 * Only mirrors the category's secure flag and is disabled in the constructor, so the user
	 * cannot change it on this screen.
	 */
	private JCheckBox		cbSecure	= new JCheckBox("");
	private JLabel			lblSecure	= new JLabel("Secure");
	/**
	 * Created in the constructor. Its model is the TableSorter kept in sorter, so row reads and
	 * writes go through sorter, which converts between view and model indexes.
	 */
	private JMultilist table;
	private TableSorter sorter;
	private JRadioButton rbUpdate	= new JRadioButton("Update");
	private JRadioButton rbDelete	= new JRadioButton("Delete");;
	private JButton btnAdd		= new JButton("Add");
	private JButton btnClear	= new JButton("Clear");
	private JButton btnClose	= new JButton("Close");
	private JButton btnSaveToFile		= new JButton("Save To File");
	private JFileChooser fileChooser	= new JFileChooser();
	private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
	/**
	 * Its caption switches between Log In and Log Out in refreshUserLoggedIn. A click hands the
	 * login change to GUIManager.
	 */
	private JButton btnSecure	= new JButton("");

	/**
	 * Category that owns the listed records, loaded by loadCategoryBean. closeWindow sets it to
	 * null, so null marks a window that was never built or has been closed.
	 */
	private InfoCategoryBean parentBean = null;
	private int mode = 0;
	//	0 --> Add; 1 --> Update; 2 --> Delete;
	private InfoADetailsBean deleteBean = null;
	/**
	 * deleteBean and updateBean are two separate copies of the same selected row. deleteBean keeps
	 * the stored values for delete and export, while updateBean collects edits, including edits
	 * kept across a switch to delete mode and back. Both are null in add mode.
	 */
	private InfoADetailsBean updateBean = null;
	
	/**
	 * Category name shown in both the title label and the frame title.
	 */
	private String sTitle = "";
	
	
	
	
	/**
	 * The order of steps matters: parentBean must be loaded before the title, the secure checkbox
	 * and the table data read it, and the table must exist before loadMultilistData and
	 * clearScreen use it.
	 */
	public FrmInfoADetails(Integer cInfoCategoryId)
	{
		loadCategoryBean(cInfoCategoryId);
		// parentBean stays null when loadCategoryBean found no active row or failed, so the
		// screen is not built in that case.
		if( parentBean == null ) return;
		sTitle = parentBean.getCategoryName();
		getContentPane().setLayout(null); // we are not using layout here.
		
		setBackground(IFACommon.FRAME_BG);
		setForeground(IFACommon.FRAME_FG);
		
		// The window and every control below use fixed pixel bounds on a null layout, so moving
		// one control means adjusting its neighbours by hand.
		setSize(570,635);
		setLocation(150,50);
		
		lblTitle.setBounds(10,10,550,30);
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(GUIManager.getTitleFont());
		lblTitle.setText(sTitle);
		//-----------------------------------------------------------------------------------//
	 	JPanel panel = new JPanel(null);
	 	panel.setBounds(10,50,545,225);
	 	panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblInfoTitle.setBounds(10,10,75,20);
		txtInfoTitle.setBounds(85,10,245,20);
		
		lblStatus.setBounds(350,10,55,20);
		rbActive.setBounds(405,10,60,20);
		rbInActive.setBounds(465,10,70,20);
		
		lblDesc.setBounds(10,40,75,20);
		txtDescription.setBounds(85,40,380,20);
		cbSecure.setBounds(478,40,20,20);
		lblSecure.setBounds(500,40,35,20);
		cbSecure.setEnabled(false);
		
		lblInfoText.setBounds(10,70,75,20);
		btnTAMaximize.setMargin(new Insets(0,0,0,0));
		// The maximize button sits in the label column at the lower left of the text area, which
		// starts at x 85.
		btnTAMaximize.setBounds(65,190,20,20);
		
		JScrollPane spInfoText = new JScrollPane(txtInfoText,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
														,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
 		spInfoText.setBounds(85,70,450,140);
		
		btnSaveToFile.setBounds( 10,560,100,20);
		btnSecure.setBounds(190,560,75,20);
		rbUpdate.setBounds(275,550,60,20);
		rbDelete.setBounds(275,570,60,20);
		btnAdd.setBounds(345,560,70,20);
		btnClear.setBounds(420,560,65,20);
		btnClose.setBounds(490,560,65,20);
		
		//-----------------------------------------------------------------------------------//
		String[] colNames = {	"Info. Id", "Category Id", "Info. Title", "Status","Description",
								"Info. Text" };
		String[] tlpColNames = {	"INFO_ID", "CATEGORY_ID", "INFO_TITLE", "STATUS","DESCRIPTION",
									"INFO_TEXT" };		// these names are used in TLP File...
		Integer[] tlpColType = {	TLP_SYSTEM_COLUMN,TLP_SYSTEM_COLUMN,TLP_USER_COLUMN,
									TLP_USER_COLUMN,TLP_USER_COLUMN,TLP_SYSTEM_COLUMN };
		// Widths line up with colNames. The two ids and the information text get 0, so rows still
		// carry them for the beans while the user sees only title, status and description at 210,
		// 90 and 250 pixels.
		int[] colWidth = { 0,0,210,90,250,0} ;	
		// Column classes match the row arrays from getRowData: two Integer ids followed by four
		// Strings, the same order showSelectedRowData casts to.
		Class[] colTypes = {new Integer(0).getClass(),new Integer(0).getClass(),
							new String().getClass(),new String().getClass(),
							new String().getClass(),new String().getClass()};
		table = new JMultilist(colNames,colTypes);
		table.setColumnWidth(colWidth);
		// The cast requires JMultilist to use a TableSorter as its model.
		sorter = (TableSorter)table.getModel();

		JScrollPane scrollPane = new JScrollPane(table);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(10, 300,545,240); 		//x,y,width,height
		cbShowActiveOnly.setBounds(380,275,160,20);
		
		// The chooser offers only txt files, matching the .txt name proposed in
		// doActionForSaveToFile.
		fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
		fileChooser.setLocation(50,50);
		
		//-----------------------------------------------------------------------------------//
		//	Insert the components into the JFrame.
		//-----------------------------------------------------------------------------------//
		getContentPane().add(lblTitle);
		
		panel.add(lblInfoTitle);
		panel.add(txtInfoTitle);
		panel.add(lblDesc);
		panel.add(txtDescription);
		panel.add(cbSecure);
		panel.add(lblSecure);
		panel.add(lblStatus);
		panel.add(rbActive);
		panel.add(rbInActive);
		panel.add(lblInfoText);
		panel.add(btnTAMaximize);
		panel.add(spInfoText);
				
		getContentPane().add(cbShowActiveOnly);
		getContentPane().add(panel);
		getContentPane().add(rbUpdate);
		getContentPane().add(rbDelete);
		getContentPane().add(btnAdd);
		getContentPane().add(btnClear);
		getContentPane().add(btnClose);
		getContentPane().add(btnSaveToFile);
		getContentPane().add(btnSecure);
		
		//-----------------------------------------------------------------------------------//
		//	Setup the Button Group
		//-----------------------------------------------------------------------------------//
		ButtonGroup bgMode = new ButtonGroup();
 		bgMode.add(rbDelete);
		bgMode.add(rbUpdate);
		
		ButtonGroup bgStatus = new ButtonGroup();
 		bgStatus.add(rbActive);
		bgStatus.add(rbInActive);		
		//-----------------------------------------------------------------------------------//
		//	Title for Frame 
		//-----------------------------------------------------------------------------------//
		setTitle(new StringBuffer( String.valueOf(ScreenDetails.getScreenName(screenId)) ).append(" - ").append(sTitle).toString());
		
		//-----------------------------------------------------------------------------------//
		//	Set the Clear Active Rows Only Flag
		//-----------------------------------------------------------------------------------//
		cbShowActiveOnly.setSelected( FAConfig.isActiveRecOnly() );
		// The secure state shown here comes from the category, and parentBean is the source of
		// every secure check in this window.
		cbSecure.setSelected( parentBean.isSecure() );
		//-----------------------------------------------------------------------------------//
		//	Load the initial data into multilist of the window 
		//-----------------------------------------------------------------------------------//
		loadMultilistData();		
		
		// mode is still 0 here, so this call only sets the Log In or Log Out caption and enables
		// the buttons.
		refreshUserLoggedIn( GUIManager.isAdminLoggedIn() );
		// Puts the screen into add mode, which also selects Active and sets the Add caption.
		clearScreen();
					
		this.show();
		registerListener();
		// The popup receives the table, its scroll pane and the parallel column arrays built
		// above. The object is not stored in a field.
		new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
							 tlpColNames, colNames, tlpColType, colWidth, false);
	} 

	
	/**
	 * Selects a record by info id from outside the window. If a record is already open for update
	 * or delete, the user must confirm first, and declining leaves the screen unchanged. After
	 * clearScreen the loop loads the first matching row into update mode, and an id that is not in
	 * the table leaves the screen in add mode.
	 */
	public void setSelectedAccount(Integer iInfoId)
	{
		//	clear the table selections and activate the Add mode.
		if( mode != 0)
		{
			boolean bRetValue = MessageBox.showConfirmMessage(this, 3004);
			if(bRetValue == false)		return;
		}
		clearScreen();
		//	search for the row with passed AccountId and set it to ReadOnlyMode .
		Object[] rowData = null;
		int iRowCnt = table.getRowCount();
		for(int i = 0; i<iRowCnt; i++)
		{
			rowData = sorter.getRow(i);
			// Column 0 holds the info id, and equals compares the Integer values, not the
			// references.
			if( iInfoId.equals( (Integer) rowData[0] ))
			{
				// i is a model index. getRowViewIndex converts it to the row's position in the
				// sorted view before selecting it.
				sorter.setSelectedRow(sorter.getRowViewIndex(i));
				showSelectedRowData(i);
				break;
			}
		}
	}//	end of setSelectedAccount.
	
	
	/**
	 * Reloads the whole table for this category, ordered by title. When Show Active Records Only
	 * is ticked, the query bean is also given active true. If the select throws, the table is left
	 * empty after removeAllRows and a message is shown.
	 */
	private void loadMultilistData()
	{
		try
		{
			//	delete all the data from multilist.
			sorter.removeAllRows();
			InfoADetailsBean bean = new InfoADetailsBean();
			bean.setCategoryId( parentBean.getCategoryId() );
//			for retrieving the data from data base bean file is to be set with the category id
//			and the order by query.
			bean.setAppendQuery("order by INFO_TITLE");
			if( cbShowActiveOnly.isSelected() )	bean.setActive(true);
			List data = FASqlExecutor.select(bean);
			
			int len = data.size();
			for(int i = 0;i<len;i++)
			{
				Object[] rowData = ((BaseBean)data.get(i)).getRowData();
				sorter.addRow(rowData);
			}
			// Runs after every reload because paintInActiveRows clears all row colours and
			// reapplies them.
			paintInActiveRows();
		}
		catch(FAException faEX)
		{
			//	show the message "Unable to <action> from database and also print the stack trace.
			String[] sParams = {"Multilist Data"};
			MessageBox.showMessage(this,5001,sParams);
			faEX.printStackTrace();
		}
	} //loadMultilistData()
	
	
	/**
	 * Selects the active category row with the given id into parentBean. When none is found, the
	 * message depends on parentBean: null means the first load from the constructor, and non-null
	 * means a refresh for a category that has gone or turned inactive. Either way the window
	 * closes and parentBean becomes null. On a database error parentBean keeps its previous value.
	 */
	private void loadCategoryBean(Integer iCategoryId)
	{
		try
		{
			InfoCategoryBean bean = new InfoCategoryBean();
			bean.setActive(true);
			bean.setCategoryId(iCategoryId);
			
			List vData = FASqlExecutor.select(bean);
			int len = vData.size();
			
			if( len == 0)
			{
				if( parentBean == null)
				{
					//	Show a message that Category is Inserted into Table but not Active .
					MessageBox.showMessage(this, 1034);
				}
				else
				{
					//	show the message that this category is deleted from the database
					//	from the other user.
					String[] sParams = {"Account"};
					MessageBox.showMessage(this, 1018,sParams);	
				}
				closeWindow();
				return;
			}
			// Only the first row is kept if more than one comes back.
			parentBean = (InfoCategoryBean)vData.get(0);
		}
		catch(FAException faEx)
		{
			//	show the message Unable to <Action> Database, Please contact Administrator
			String[] sParams = {"Category Details"};
			MessageBox.showMessage(this, 5001,sParams);
			faEx.printStackTrace();
		}
	}	//	loadCategoryBean(....)
	
	
	//	called when the admin login state changes.
	public void refreshUserLoggedIn(boolean bLoggedIn)
	{
		// On logout in update mode, the visible text is first stored in updateBean so the edits
		// survive being hidden, and the field is masked only for a secure category.
		if( !bLoggedIn)
		{
			btnSecure.setText("Log In");
			// While logged out, the button is enabled only for a secure category.
			btnSecure.setEnabled( parentBean.isSecure() );
			btnTAMaximize.setEnabled( true );
			
			if( mode == 1)	//update mode
			{
				//	save the test area data to updateBean 
				updateBean.setInfoText(FAUtil.escapeNewLineToDB(txtInfoText.getText() ) );
				if( parentBean.isSecure() )
				{
					txtInfoText.setForeground(IFACommon.SECURE_HIDE_FG);
					txtInfoText.setText("Secured : Please login");
					btnTAMaximize.setEnabled( false );
				}
			}
			else if( mode == 2 )	//delete mode
			{
				txtInfoText.setForeground(IFACommon.SECURE_HIDE_FG);
				txtInfoText.setText("Secured : Please login");
				btnTAMaximize.setEnabled( false );
			}
		}
		else
		{
			// On login, the real text comes back from the bean of the current mode. In add mode
			// the typed text is left as it is.
			btnSecure.setText("Log Out");
			btnSecure.setEnabled(true);
			btnTAMaximize.setEnabled( true );
			
			if( mode == 1) //	For update mode
			{
				txtInfoText.setForeground(IFACommon.SECURE_SHOW_FG);
				txtInfoText.setText("");
				// A null text leaves the field empty instead of passing null to
				// escapeNewLineFromDB.
				if(updateBean.getInfoText() != null)
				{
					txtInfoText.setText(FAUtil.escapeNewLineFromDB(updateBean.getInfoText()));
				}
			}
			else if( mode == 2)
			{
				txtInfoText.setForeground(IFACommon.SECURE_SHOW_FG);
				txtInfoText.setText("");
				if(deleteBean.getInfoText() != null)
				{
					txtInfoText.setText(FAUtil.escapeNewLineFromDB(deleteBean.getInfoText()));
				}
			}
		}
	}//refreshUserLoggedIn(....);

	
	//	called by GUIManager when InfoCategoryData is changed.
	public void refreshForInfoCategoryDataChange(RefreshEvent rEvent)
	{
		
		Integer iCategoryId = rEvent.getKey1Integer();
		// Read before loadCategoryBean replaces parentBean, so the old and new secure flags can be
		// compared.
		boolean oldSecure = parentBean.isSecure();
		
		loadCategoryBean(iCategoryId);
		// loadCategoryBean has already closed the window when the category could not be found.
		if( parentBean == null ) return;
		// If the secure flag is unchanged, only the name may have changed, so both titles are
		// rebuilt from the reloaded category.
		if( oldSecure == parentBean.isSecure() )
		{
			String sTitle = parentBean.getCategoryName();
			setTitle(new StringBuffer( String.valueOf(ScreenDetails.getScreenName(screenId)) ).append(" - ").append(sTitle).toString());
			lblTitle.setText(sTitle);
		}
		else
		{
			// this is a critical change for current user so shoe a message and close the window
			MessageBox.showMessage(this, 1021);
			closeWindow();	// exit this window
		}
	}//refreshForInfoCategoryDataChange(....)
	
	
	//-----------------------------------------------------------------------------------//
	//	Implement the IFACommon interface Methods.
	//-----------------------------------------------------------------------------------//
	/**
	 *	This method is called when user select the table row by clicking two times.
	 */
	public void tableSelectionChanged(EventObject e,int clickCount,int selectedRow) 
	{
		// The callback is shared, so events from any other source are ignored.
		if( e.getSource() == table)
		{
			//	only double click is to be considered.
			if(clickCount != 2) return;
			showSelectedRowData(selectedRow);
		}
	}
	
	
	/**
	 * Copies the row into two new beans with identical values, so edits made in updateBean never
	 * change what delete and export use. The screen shows the delete copy and then switches to
	 * update mode.
	 */
	private void showSelectedRowData(int selectedRow)
	{
		Object[] rowData = sorter.getRow(selectedRow);
					
		deleteBean = new InfoADetailsBean();
		deleteBean.setInfoId( (Integer)rowData[0] );
		deleteBean.setCategoryId( (Integer)rowData[1] );
		deleteBean.setInfoTitle( (String)rowData[2] );
		// Status is set from its display string in column 3, the same string paintInActiveRows
		// tests for In Active.
		deleteBean.setActive( (String)rowData[3] );
		deleteBean.setDescription( (String)rowData[4] );
		deleteBean.setInfoText((String)rowData[5]);	
		
		updateBean = new InfoADetailsBean();								
		updateBean.setInfoId( (Integer)rowData[0] );
		updateBean.setCategoryId( (Integer)rowData[1] );
		updateBean.setInfoTitle( (String)rowData[2] );
		updateBean.setActive( (String)rowData[3] );
		updateBean.setDescription( (String)rowData[4] );
		updateBean.setInfoText((String)rowData[5]);	
			
		populateScreen(deleteBean);
		mode = 1;
		setScreenMode();
	}
	
	
	/**
	 * This method initialize the updateBean with the data in Screen.
	 */
	private void updateBeanData(InfoADetailsBean bean)
	{
		bean.setInfoTitle( txtInfoTitle.getText() );
		bean.setDescription( txtDescription.getText() );
		
		// For a secure category, the text is copied only when the admin is logged in or a new
		// record is being added. Otherwise the field may hold the placeholder, so the bean keeps
		// its earlier text.
		if( parentBean.isSecure() )
		{
			if( GUIManager.isAdminLoggedIn() || mode == 0)
			{
				bean.setInfoText(FAUtil.escapeNewLineToDB(txtInfoText.getText() ) );
			}
		}
		else
		{
			bean.setInfoText(FAUtil.escapeNewLineToDB(txtInfoText.getText() ) );
		}
		
		// Any state other than Active selected is stored as inactive.
		if(rbActive.isSelected())
		{
			bean.setActive(true);
		}
		else
		{
			bean.setActive(false);
		}
	}
	
	
	private void populateScreen(InfoADetailsBean bean)
	{
		txtInfoTitle.setText( bean.getInfoTitle() );
		txtDescription.setText( bean.getDescription() );
				
		if( bean.isActive() ) 
		{
			rbActive.setSelected(true);
			rbInActive.setSelected(false);
		}
		else
		{
			rbActive.setSelected(false);
			rbInActive.setSelected(true);
		}
		
		// For a secure category without admin login, the field gets a placeholder in the hide
		// colour and never holds the bean's text.
		if( parentBean.isSecure() && !GUIManager.isAdminLoggedIn() )
		{
			txtInfoText.setForeground(IFACommon.SECURE_HIDE_FG);
			txtInfoText.setText("Secured : Please login");
		}
		else
		{
			txtInfoText.setForeground(IFACommon.SECURE_SHOW_FG);
			txtInfoText.setText("");
			if(bean.getInfoText() != null)
			{
				txtInfoText.setText(FAUtil.escapeNewLineFromDB(bean.getInfoText()));
			}
		}
	}
	
	/**
	 *	This method is called when user click on a command button like add, ok etc. 
	 */
	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();
		if(source == btnAdd)
		{
			// One button serves all three actions. setScreenMode changes its caption to Add,
			// Update or Delete to match mode.
			if(mode == 0)		doActionForAdd();
			else if(mode == 1)	doActionForUpdate();
			else if(mode == 2)	doActionForDelete();
		}
		else if(source == btnClear)
		{
			clearScreen();
		}
		else if( source == btnSecure)
		{
			// Login and logout are handled by GUIManager, and this window only passes itself.
			GUIManager.setAdminLoggedIn(this);
		}
		else if(source == btnClose)
		{
			closeWindow();
		}
		else if( source == btnSaveToFile)
		{
			doActionForSaveToFile();
		}
		else if( source == btnTAMaximize)
		{
			doActionForTAMaximize();
		}
	}//end of  actionPerformed  
	
	/**
	 *	This method is called when user select a option button. 
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object source = e.getSource();
		if( source == rbUpdate)
		{
			// Item events fire on both select and deselect, so only a newly selected button acts.
			// The mode check returns early when setScreenMode reselects the button for the mode
			// already set.
			if(rbUpdate.isSelected() )
			{
				if( mode == 1)	//	already in update mode. no need to change
				{
					return;
				}
				// Shows updateBean, which holds any edits saved when the user switched to delete
				// mode.
				populateScreen(updateBean);
				mode = 1;
				setScreenMode();
			}
		}
		else if( source == rbDelete)
		{
			if(rbDelete.isSelected() )
			{
				if( mode == 2)	//	already in delete mode. no need to change
				{
					return;
				}
				//	save the updated data to bean file 
				updateBeanData(updateBean);
				populateScreen(deleteBean);
				
				mode = 2;
				setScreenMode();
			}
		}
		else if( source == cbShowActiveOnly)
		{
			//	called to reload the data from database depending on the Flag.
			loadMultilistData();
		}
	}// end of itemStateChanged 
	
	
	/**
	 * Opens the text in a larger dialog, read-only in delete mode. The caption is - from before
	 * showParentCenter until after it, and the dialog's text is copied back once that call
	 * returns.
	 */
	private void doActionForTAMaximize()
	{
		boolean readOnly = (mode == 2);
		DlgTextArea dlgTextArea = new DlgTextArea(this, "Info Details Account - Information", 
										true, txtInfoText.getText(), readOnly);
		btnTAMaximize.setText("-");
		dlgTextArea.showParentCenter();
		btnTAMaximize.setText("+");
		txtInfoText.setText(dlgTextArea.getText());
		// Moving the caret to 0 scrolls the area back to the start of the text.
		txtInfoText.setCaretPosition(0);
	}
	
	//-----------------------------------------------------------------------------------//
	//	Do The Action for Add Button Here.
	//-----------------------------------------------------------------------------------//
	private void doActionForAdd()
	{
		try
		{
			//	validate for the data prior doing any action for add Button.
			if(!doValidateData() ) return;
			
			// The new id is the maximum over the whole table plus one, across every category. For
			// example, existing ids up to 5620 give 5621, while an empty table gives MAX NULL and
			// the fixed start 5501.
			List rows = FASqlExecutor.select("SELECT MAX(INFO_ID) AS MAX_ID FROM INFO_DETAILS");
			Integer maxId = FAUtil.getCInt( ((HashMap) rows.get(0)).get("MAX_ID"), null );
			
			//	create new AccountId based on maximum for next insert
			if(maxId == null) maxId = new Integer(5501);
			else	maxId = new Integer(maxId.intValue() + 1);
			
			//	initialize the bean file with values and insert it.
			InfoADetailsBean bean = new InfoADetailsBean();
			bean.setInfoId( maxId );
			bean.setCategoryId(parentBean.getCategoryId());
			bean.setLastUpdateTime(new Timestamp( (new Date()).getTime()));
			
			// mode is 0 here, so for a secure category the typed text is still stored.
			updateBeanData(bean);
			
			int iRows = FASqlExecutor.insert(bean);
			// Any count other than exactly one inserted row is reported as a failure, and the
			// screen keeps the user's input.
			if(iRows != 1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug((new StringBuffer()).append(iRows).append(" rows inserted in database.").toString());
				return;
			}
			else
			{
				MessageBox.showMessage(this,101);
				// The new row is appended to the model instead of reloading from the database.
				sorter.addRow(bean.getRowData());
				paintInActiveRows();
				clearScreen();
				// The appended row is last in the model, so its index is converted to a view index
				// to highlight it after clearScreen.
				sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount()-1));
				
				//	synchronize the data with parent window (0 --> add event)
				GUIManager.fireInfoAccountDataChange(new RefreshEvent(0,maxId));
			}
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}//end of doActionForAdd
	
	//-----------------------------------------------------------------------------------//
	//	Do The Action for Update Button Here.
	//-----------------------------------------------------------------------------------//
	private void doActionForUpdate()
	{
		try
		{
			//	validate for the data prior doing any action for update Button.
			if(!doValidateData() ) return;
			
			// For a secure category, an update is saved only while the admin is logged in.
			if(parentBean.isSecure() && !GUIManager.isAdminLoggedIn() )
			{
				MessageBox.showMessage(this, 4063);
				btnSecure.requestFocus();
				return;
			}
			
			//	initialize the bean file with values and update it
			Integer iInfoId = updateBean.getInfoId();
			updateBean.setLastUpdateTime(new Timestamp( (new Date()).getTime()));
			
			updateBeanData(updateBean);
			
			int iRows = FASqlExecutor.updateAll(updateBean);
			if(iRows != 1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug((new StringBuffer()).append(iRows).append(" rows updated in database.").toString());
				return;
			}
			else
			{
				MessageBox.showMessage(this,102);
				// The view index is kept so the same position can be reselected after clearScreen.
				// It is converted to a model index for updateRow because the sorter may order rows
				// differently.
				int viewRowIndex = table.getSelectedRow();
				int selectedRow = sorter.getRowModelIndex(viewRowIndex);
				sorter.updateRow(selectedRow, updateBean.getRowData());
				clearScreen();
				sorter.setSelectedRow(viewRowIndex);
				// Painted after updateRow so a status change recolours the row.
				paintInActiveRows();
				
				//	synchronize the data with parent window (1 --> update event)
				GUIManager.fireInfoAccountDataChange(new RefreshEvent(1,iInfoId));				
			}
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}//end of doActionForUpdate
	
	
	//-----------------------------------------------------------------------------------//
	//	Do The Action for Delete Button Here.
	//-----------------------------------------------------------------------------------//
	private void doActionForDelete()
	{
		try
		{
			
			String[] sParams = {"selected record"};
			boolean bDelete = MessageBox.showConfirmMessage(this, 3001,sParams);
			if(!bDelete) return;
			
			// Without admin login, a secure category blocks deletion outright, and other
			// categories need the extra prompt from checkForDeletePrompt.
			if( ! GUIManager.isAdminLoggedIn())
			{
				if( parentBean.isSecure() )
				{
					MessageBox.showMessage(this, 4063);
					return;
				}
				if(!FAUtil.checkForDeletePrompt(this) ) return;
			}
			
			//	load the primary key data to bean file and delete it
			InfoADetailsBean bean = new InfoADetailsBean();
			bean.setInfoId( deleteBean.getInfoId() ); 
			bean.setCategoryId( deleteBean.getCategoryId() ); 
			
			int iRows = FASqlExecutor.delete(bean);
			
			if(iRows != 1)
			{
				MessageBox.showMessage(this,5000);
				FAUtil.debug((new StringBuffer()).append(iRows).append(" rows deleted in database.").toString());
				return;
			}
			else
			{	
				MessageBox.showMessage(this,103);
				// Read before clearScreen clears the table selection, because afterwards
				// getSelectedRow no longer points at the row.
				int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
				
				clearScreen();	//clearing screen for future activities
				sorter.removeRow(selectedRow);
				paintInActiveRows();	//painting the rows based on conditions
				
				//	synchronize the data with parent window (2 --> delete event)
				GUIManager.fireInfoAccountDataChange(
					new RefreshEvent(2,bean.getInfoId()));				
			}
		}
		catch(FAException faEx)
		{
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}//end of doActionForDelete
	
	
	/**
	 * Writes deleteBean as a plain text report. The button is enabled only in delete mode, so
	 * deleteBean is set whenever this runs.
	 */
	private void doActionForSaveToFile()
	{
		PrintWriter out = null;
		try
		{
			
			// For a secure category without admin login, DlgPassword must report a successful
			// login, or nothing is written.
			if( !GUIManager.isAdminLoggedIn() && parentBean.isSecure() )
			{
				DlgPassword dlgPassword = new DlgPassword(this, true,"SUPERUSER");
				dlgPassword.showParentCenter();
				if( !dlgPassword.isLoginSuccess() )
				{
					return;
				}
			}
			
			File defDir = FAConfig.getDefaultFile();
			if( defDir != null)	fileChooser.setCurrentDirectory( defDir );
			
			// Proposes a file name built from the title, for example Info_ followed by the
			// parseForFileName result and .txt.
			fileChooser.setSelectedFile(new File((new StringBuffer())
											.append("Info_")
											.append(FAUtil.parseForFileName(deleteBean.getInfoTitle()))
											.append(".txt")
											.toString()));
			
			if( FAUtil.showSaveFileDialog(this,fileChooser) )
			{
				File outFile = fileChooser.getSelectedFile();
				// FileWriter replaces any existing file at the chosen path.
				out = new PrintWriter( new FileWriter(outFile) );
				
				String status = (deleteBean.isActive() ? "Active" : "In Active" );
				String secure = (parentBean.isSecure() ? "Yes" : "No" );
				
				out.println((new StringBuffer("\t\t\t")).append("Info Account Details - ")
													.append(parentBean.getCategoryName())
													.append(FAConstants.NEW_LINE)
													.toString());
				
				out.println( (new StringBuffer("Info. Title           : "))
								.append(deleteBean.getInfoTitle()).toString());
				out.println( (new StringBuffer("Description           : "))
								.append(deleteBean.getDescription()).toString());
				out.println( (new StringBuffer("Status                : "))
								.append(status).toString());
				out.println( (new StringBuffer("Secure                : "))
								.append(secure).toString());

				out.println( (new StringBuffer("Report Execution Date : "))
								.append(FAUtil.formatDate(new Date(),15))
								.toString());
				out.println("Information           : ");
				
				// The stored text passes through escapeNewLineFromDB, the same step populateScreen
				// uses, and then through parseForNewLine.
				out.println(FAUtil.parseForNewLine(FAUtil.escapeNewLineFromDB(deleteBean.getInfoText())));
								
				String[] sParams = new String[1];
				sParams[0] = outFile.getPath();
				MessageBox.showMessage(this,104,sParams);
			}
		}
		catch(Exception ex)
		{
			// Any exception, including an I/O error, ends with the generic failure message.
			MessageBox.showMessage(this,5000);
			FAException.printTrace(ex);
		}
		finally
		{
			try
			{
				// Closed in finally so the file is released whether or not writing threw.
				// PrintWriter reports write errors through checkError rather than by throwing.
				if(out != null) out.close();
			}
			catch(Exception ex)
			{
				FAException.printTrace(ex);
			}
		}
	}
	
	//-----------------------------------------------------------------------------------//
	//	Validate the data in the Screen.
	//-----------------------------------------------------------------------------------//
	private boolean doValidateData()
	{
		//Info Title Must be entered
		if( FAUtil.isBlankOrNull(txtInfoTitle.getText()) )
		{
			String[] sParams = {"Info. Title"};
			MessageBox.showMessage(this, 4002,sParams);
			txtInfoTitle.requestFocus();
			return false;
		}
		
		//	information can't have ^ character.
		String sText = txtInfoText.getText();
		if( sText.indexOf('^') > -1 )
		{
			String[] sParams = {"^","Information"};
			MessageBox.showMessage(this, 4040,sParams);
			txtInfoText.requestFocus();
			return false;
		}
		//	information can't exceed 4000 characters.
		int iLen = sText.length();
		// The length is counted on the text as typed, before escapeNewLineToDB. For example, 4010
		// characters give the message 4000 and an excess of 10.
		if( iLen > 4000)
		{
			String[] sParams = {"Information",4000+"",(iLen-4000)+""};
			MessageBox.showMessage(this, 4039,sParams);
			txtInfoText.requestFocus();
			return false;
		}
		return true;
	}
	//-----------------------------------------------------------------------------------//
	//	Paint the In Active rows in the table.
	//-----------------------------------------------------------------------------------//
	private void paintInActiveRows()
	{
		// All colours are cleared first so rows that became active, or moved in the sorted order,
		// lose their old highlighting.
		table.removeAllFGColor();
		table.removeAllBGColor();
		Object[] rowData = null;
		int iRowCnt = table.getRowCount();	//total rows in table
		for(int i = 0; i<iRowCnt; i++)
		{
			rowData = sorter.getRow(i);
			// Only an exact In Active status string in column 3 is coloured.
			if( "In Active".equals( (String) rowData[3] ) )
			{
				table.setRowBGColor(i,GUIManager.getInActiveBGColor());
				table.setRowFGColor(i,GUIManager.getInActiveFGColor());
			}
		}
		table.repaint();
	}
	
	/**
	 * Resets every input and returns to add mode. setScreenMode then drops both beans, so unsaved
	 * edits are discarded.
	 */
	private void clearScreen()
	{
		table.clearSelection();

		rbActive.setSelected(true);
		rbInActive.setSelected(false);
		
		txtInfoTitle.setText("");
		txtDescription.setText("");
		
		txtInfoText.setText("");
		txtInfoText.setForeground(IFACommon.SECURE_SHOW_FG);
		
		mode = 0;
		setScreenMode();
	}
	
	/**
	 * Starts from the add-mode state for every control and then applies the differences for update
	 * or delete, so calling it twice in a row gives the same screen.
	 */
	private void setScreenMode()
	{
		table.setEnabled(true);
		txtInfoTitle.setEditable(true);
		txtInfoText.setEditable(true);
		txtDescription.setEditable(true);
		
		rbUpdate.setEnabled(false);
		// Deselecting here and reselecting below can fire itemStateChanged. Callers set mode
		// first, so the handler finds the mode unchanged and returns.
		rbUpdate.setSelected(false);
		rbDelete.setEnabled(false);
		rbDelete.setSelected(false);
		
		btnSaveToFile.setEnabled(false);
		cbShowActiveOnly.setEnabled(true);
		
		// Scrolls the text area back to the start after its content has been replaced.
		txtInfoText.setCaretPosition(0);
		btnTAMaximize.setEnabled(true);
		rbActive.setEnabled(true);
		rbInActive.setEnabled(true);
		
		if(mode == 0)	//	Add Mode
		{
			// Add mode drops both beans, so no code may read updateBean or deleteBean until a row
			// is selected again.
			updateBean = null;
			deleteBean = null;
			
			btnAdd.setText("Add");
			txtInfoTitle.requestFocus();
		}
		else if(mode == 1)	//	update mode
		{
			btnAdd.setText("Update");
			// The table stays disabled while a row is open, so no other row can be picked until
			// Clear or a finished action returns to add mode.
			table.setEnabled(false);
			rbUpdate.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			cbShowActiveOnly.setEnabled(false);
			// Without admin login, a secure category's field holds only the placeholder, so the
			// maximize dialog is blocked.
			if( parentBean.isSecure() && !GUIManager.isAdminLoggedIn())
			{
				btnTAMaximize.setEnabled( false );
			}
			txtInfoTitle.requestFocus();
		}
		else if(mode == 2)	//	delete mode
		{
			btnAdd.setText("Delete");
			table.setEnabled(false);
			
			btnSaveToFile.setEnabled(true);
			
			rbDelete.setSelected(true);
			rbUpdate.setEnabled(true);
			rbDelete.setEnabled(true);
			
			rbActive.setEnabled(false);	//frist time while sending data to delete window.
			rbInActive.setEnabled(false);//frist time while sending data to delete window.
			
			// Delete mode makes every field read-only, so deleteBean is shown exactly as stored.
			txtInfoTitle.setEditable(false);
			txtInfoText.setEditable(false);
			txtDescription.setEditable(false);
			
			cbShowActiveOnly.setEnabled(false);
			if( parentBean.isSecure() && !GUIManager.isAdminLoggedIn())
			{
				btnTAMaximize.setEnabled( false );
			}
			// Focus goes to the Delete button, since nothing can be edited in this mode.
			btnAdd.requestFocus();
		}
	}//end of setScreenMode
	
	
	
	/**
	 *	This method is used to close this window and notify the GUIManager.
	 */
	public void closeWindow()
	{
		// parentBean is null when the first category load in the constructor failed, so the id is
		// taken only when present.
		Integer iInfoCategoryId = parentBean == null ? null : parentBean.getCategoryId();
		GUIManager.closeFrmInfoADetails(iInfoCategoryId);
		// Clearing parentBean lets the constructor and refreshForInfoCategoryDataChange detect
		// that loadCategoryBean closed the window.
		parentBean = null;
		dispose();
	}//closeWindow()

}
