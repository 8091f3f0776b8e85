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
 * <code>FrmOpenInfoAccount</code> class has the implementation required for 
 * handling all the operations required for the Open - Category - Info Details
 * screen. 
 * Methods present in this class are
 * 		public FrmOpenInfoAccount()
 * 		public void refreshForInfoCategoryDataChange(RefreshEvent rEvent)
 * 		public void actionPerformed(ActionEvent ae)
 * 		private void loadCategoryNames()
 * 		private void clearScreen()
 * 		public void closeWindow()
 * 		private void doActionForOpen()
 */

public class FrmOpenInfoAccount extends BaseJFrame implements IFACommon{

	/**
	 * Identifies this screen to ScreenDetails, which supplies the window title.
	 */
	private static final Integer screenId = ScreenDetails.OPEN_INFO_ACCT; 

	// Controls on screen
	private JMandatoryLabel lblCategoryName 				= new JMandatoryLabel("Category Name : ");
	/**
	 * Item i is the category whose id is at index i of vCategoryIds, so both must always be filled
	 * together.
	 */
	private JComboBoxField lstCategoryName				  	= new JComboBoxField();
	private JButton btnOpen							  		= new JButton("Open");
	private JButton btnClose							  	= new JButton("Close");

	// Supporting vectors
	private Vector vCategoryIds								= new Vector(10);

	/**
	 * Listeners are registered last, so the initial load and clear trigger no actions.
	 */
	public FrmOpenInfoAccount() {

		// setting the layout manager on the screen
		getContentPane().setLayout(null);

		// setting the colours on the screen
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);

		// setting the size and location of the screen
		setSize(400, 130);
		setLocation(290,170);

		// setting the details of the panel - Category Details
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,370,40);
		panel.setBorder(BorderFactory.createEtchedBorder());
		lblCategoryName.setBounds(10, 10, 90, 20);
		lstCategoryName.setBounds(100, 10, 260, 20);

		// setting the details of buttons present on the screen
		btnOpen.setBounds(240,70,70,20);
		btnClose.setBounds(315,70,70,20);

		//adding all controls to the screen
		panel.add(lblCategoryName);
		panel.add(lstCategoryName);

		getContentPane().add(panel);
		getContentPane().add(btnOpen);
		getContentPane().add(btnClose);

		// setting the title of the screen
		setTitle(ScreenDetails.getScreenName(screenId));

		// loading all the data onto the screen
		loadCategoryNames();

		// clearing the contents of the screen
		clearScreen();

		// Display of the screen
		show();

		// registering all the components on the screen with their listeners
		registerListener();
	}
	/**
	 * The method is  to load the CategoryNames List with the master data
	 */
	private void loadCategoryNames(){
		// Rebuilds the combo and vCategoryIds together, so each position keeps its id.
		try{
			// creating a fresh vector for the category ids
			vCategoryIds = new Vector(10);
			
			// clearing the category list
			lstCategoryName.removeAllItems();
			
			// Reads INFO_CATEGORY, not BA_CATEGORY. Only active rows are listed, ordered by name.
			String query = "SELECT CATEGORY_ID, CATEGORY_NAME FROM INFO_CATEGORY " +
							"WHERE ACTIVE='Y' ORDER BY CATEGORY_NAME";

			List data = FASqlExecutor.select(query);
			int count = data.size();
			for(int i=0;i<count;i++){
				HashMap hmRow 	= (HashMap)data.get(i);
				lstCategoryName.addItem(hmRow.get("CATEGORY_NAME"));
				vCategoryIds.add(hmRow.get("CATEGORY_ID"));
			}

			// setting the selected index to be -1
			lstCategoryName.setSelectedIndex(-1);
		}
		catch(FAException faEx){
			// On a database failure message 5001 names "Category". Rows added before the failure
			// stay in the list.
			String[] sParams = {"Category"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * this method is called when data in INFO_CATEGORY is changed
	 */
	public void refreshForInfoCategoryDataChange(RefreshEvent rEvent) {
		// Keeps the selected category id across the reload, because positions may change when
		// INFO_CATEGORY changes.
		Integer selectedId 	= null;
		int iIndex = lstCategoryName.getSelectedIndex();
		if(iIndex != -1){
			// This must be read before loadCategoryNames clears vCategoryIds.
			selectedId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
		}
		// loading the list once more
		loadCategoryNames();
		// If nothing was selected before the refresh, nothing is selected after it.
		int selectedIndex = -1;
		if(iIndex != -1){
			selectedIndex = FAUtil.getIndex(selectedId, vCategoryIds);
		}
		lstCategoryName.setSelectedIndex(selectedIndex);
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
	 * this method is called when the OPEN CategoryName
	 * the method checks whether a category has been selected.
	 * If not selected then a message is shown to the user.
	 * The call goes to the GUIManager to open the Category
	 * Info Details Screen.
	 */
	private void doActionForOpen()
	{
		// The finally block runs unlock on every exit, including the early return when no category
		// is chosen.
		try{
			// if the user has not selected the Category Name
			if(lstCategoryName.getSelectedIndex() == -1){
				// Message 4003 names the missing field. Focus then moves back to the combo.
				String[] sParams = {"Category Name"};
				MessageBox.showMessage(this, 4003, sParams);
				lstCategoryName.requestFocus();
				return;
			}
			// locking the screen for any other activity
			lock();
			// Call GUIManager the open Category Master Details screen
			Integer iCategoryId = FAUtil.getListValue(lstCategoryName, vCategoryIds);
			// Opens the info details screen with the category id, not the displayed name.
			GUIManager.getFrmInfoADetails(iCategoryId);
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
		lstCategoryName.setSelectedIndex(-1);
		// setting the focus to the first available field on the frame
		lstCategoryName.requestFocus();
	}

	/**
	 * this method is to perform activities required during the closing
	 * of the Open - Category Details Screen. Calling control is returned to 
	 * the GUIManager for this purpose. 
	 */
	public void closeWindow(){
		// Call GUIManager
		GUIManager.closeFrmOpenInfoAccount();
		// releasing resources of the current frame
		dispose();
	}
}
