package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 
 * <code>FrmOpenASRAccount</code> class has the implementation required for 
 * handling all the operations required for the Open - ASR Details
 * screen. 
 * Methods present in this class are
 * 		public FrmOpenASRAccount()
 * 		public void refreshForASReportDataChange(RefreshEvent rEvent)
 * 		public void actionPerformed(ActionEvent ae)
 * 		private void loadReportNames()
 * 		private void clearScreen()
 * 		public void closeWindow()
 * 		private void doActionForOpen()
 */

public class FrmOpenASRAccount extends BaseJFrame implements IFACommon{
	
	/**
	 * Identifies this screen to ScreenDetails, which supplies the window title.
	 */
	private static final Integer screenId = ScreenDetails.OPEN_ASR_ACCT; 
	
	// Controls on screen
	private JMandatoryLabel lblReportName 			  	   = new JMandatoryLabel("Report Name : ");
	/**
	 * Item i of this combo is the report whose id sits at index i of vReportName, so both must
	 * always be filled together.
	 */
	private JComboBoxField lstReportName			   	   = new JComboBoxField();
	private JButton btnOpen							  	   = new JButton("Open");
	private JButton btnClose							  	   = new JButton("Close");
	
	// Supporting vectors
	private Vector vReportName								= new Vector(5);

	/**
	 * Builds the screen in a fixed order: layout, data, clear, show, then listeners. Because
	 * listeners are attached last, selection changes made while loading and clearing fire no
	 * actions.
	 */
	public FrmOpenASRAccount() {
		
		// setting the layout manager on the screen
		getContentPane().setLayout(null);
		
		// setting the colours on the screen
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		
		// setting the size and location of the screen
		setSize(400, 130);
		setLocation(290,170);
		
		// setting the details of the panel - Report Details
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,370,40);
		panel.setBorder(BorderFactory.createEtchedBorder());
		lblReportName.setBounds(10, 10, 90, 20);
		lstReportName.setBounds(100, 10, 260, 20);
		
		// setting the details of buttons present on the screen
		btnOpen.setBounds(240,70,70,20);
		btnClose.setBounds(315,70,70,20);
		
		//adding all controls to the screen
		panel.add(lblReportName);
		panel.add(lstReportName);
		
		getContentPane().add(panel);
		getContentPane().add(btnOpen);
		getContentPane().add(btnClose);
		
		// setting the title of the screen
		setTitle(ScreenDetails.getScreenName(screenId));
		
		// loading all the data onto the screen
		loadReportNames();
		
		// clearing the contents of the screen
		clearScreen();
		
		// Display of the screen
		show();
		
		// registering all the components on the screen with their listeners
		registerListener();
	}
	/**
	 * The method is  to load the Report Names List with the master data
	 */
	private void loadReportNames(){
		// Rebuilds the combo and the id vector together, so a reload never leaves ids from the old
		// list behind.
		try{
			// creating a fresh vector for the report ids
			vReportName = new Vector(10);
			
			// clearing the report list
			lstReportName.removeAllItems();
			
			// Only active reports are listed. Sorting by name gives the order the user sees, and
			// vReportName follows the same order.
			String query = "SELECT REPORT_ID, REPORT_NAME FROM AS_REPORT_MASTER " +
							"WHERE ACTIVE='Y' ORDER BY REPORT_NAME";
			
			List data = FASqlExecutor.select(query);
			int count = data.size();
			for(int i=0;i<count;i++){
				// The row map keys are the column names in the query, so renaming a column here
				// also means changing these lookups.
				HashMap hmRow 	= (HashMap)data.get(i);
				lstReportName.addItem(hmRow.get("REPORT_NAME"));
				vReportName.add(hmRow.get("REPORT_ID"));
			}
			
			// setting the selected index to be -1
			lstReportName.setSelectedIndex(-1);
		}
		catch(FAException faEx){
			// On a database failure the user sees message 5001 with "Report" as its parameter.
			// Whatever rows were added before the failure stay in the list.
			String[] sParams = {"Report"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * this method is called when data in AS_REPORT_MASTER is changed
	 */
	public void refreshForASReportDataChange(RefreshEvent rEvent) {
		// Remembers the selected report by id rather than by index, because the reload can add,
		// remove or reorder rows.
		Integer selectedId 	= null;
		int iIndex = lstReportName.getSelectedIndex();
		if(iIndex != -1){
			// This must be read before loadReportNames, which empties both the combo and
			// vReportName.
			selectedId = FAUtil.getListValue(lstReportName, vReportName);
		}
		// loading the list once more
		loadReportNames();
		// If nothing was selected before the refresh, nothing is selected after it.
		int selectedIndex = -1;
		if(iIndex != -1){
			selectedIndex = FAUtil.getIndex(selectedId, vReportName);
		}
		lstReportName.setSelectedIndex(selectedIndex);
	}
	
	/**
	 * Method  to perform different operations depending on the action captured 
	 * through the action listener.
	 */
	public void actionPerformed(ActionEvent ae){
		// capture the source of Action
		Object source = ae.getSource();
		// call appropriate methods depending on source
		if(source == btnOpen){
			doActionForOpen();
		}
		else if(source == btnClose){
			closeWindow();
		}
	}

	/**
	 * this method is called when the OPEN Report Master is called
	 * the method checks whether an ASR Report has been selected.
	 * If not selected then a message is shown to the user.
	 * The call goes to the GUIManager to open the ASR Details Screen.
	 */
	private void doActionForOpen()
	{
		// The finally block runs on every exit, including the early return when nothing is
		// selected, so unlock is always called.
		try{
			// if the user has not selected the Report Name
			if(lstReportName.getSelectedIndex() == -1){
				// Message 4003 names the missing field. Focus moves to the combo so the user can
				// pick a report straight away.
				String[] sParams = {"Report Name"};
				MessageBox.showMessage(this, 4003, sParams);
				lstReportName.requestFocus();
				return;
			}
			// locking the screen for any other activity
			lock();
			// Call GUIManager the open Report Master Details screen
			Integer iReportId = FAUtil.getListValue(lstReportName, vReportName);
			// Passes the report id, not the displayed name, to the details screen.
			GUIManager.getFrmASRDetails(iReportId);
		}
		finally{
			unlock();
		}
	}
	
	/**
	 * this method is called to clear all entries in the screen
	 *to be returned to the user. 
	 */
	private void clearScreen(){
		
		// clearing all components present on the screen
		lstReportName.setSelectedIndex(-1);
		// setting the focus to the first available field on the frame
		lstReportName.requestFocus();
	}
	
	/**
	 * this method is to perform activities required during the closing
	 * of the Open - ASR Details Screen. Calling control is returned to 
	 * the GUIManager for this purpose. 
	 */
	public void closeWindow(){
		// Call GUIManager
		GUIManager.closeFrmOpenASRAccount();
		// releasing resources of the current frame
		dispose();
	}
}
