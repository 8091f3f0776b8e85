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
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 
 * <code>FrmOpenAccount</code> class has the implementation required for 
 * handling all the operations required for the Open - Account Details
 * screen. 
 * Methods present in this class are
 * 		public FrmOpenAccount()
 * 		public void refreshForFAAccountDataChange(RefreshEvent rEvent)
 * 		public void actionPerformed(ActionEvent ae)
 * 		private void loadAccountType()
 * 		private void loadAccountNames(Integer accTypeId)
 * 		private void clearScreen()
 * 		public void closeWindow()
 * 		private void doActionForOpen()
 */

public class FrmOpenAccount extends BaseJFrame implements IFACommon{
	
	/**
	 * Identifies this screen to ScreenDetails, which supplies the window title.
	 */
	private static final Integer screenId 					= ScreenDetails.OPEN_ACCT; 
	
	// Controls on screen
	private JMandatoryLabel lblAccType 				    	= new JMandatoryLabel("Account Type : ");
	/**
	 * Item i is the account type whose id is at index i of vAccountType.
	 */
	private JComboBoxField lstAccType					  	= new JComboBoxField();
	
	private JMandatoryLabel lblAccName 				    	= new JMandatoryLabel("Account : ");
	/**
	 * Item i is the account whose id is at index i of vAccountName. This list depends on the
	 * selected account type.
	 */
	private JComboBoxField lstAccName					  	= new JComboBoxField();
	
	private JButton btnReset							  	= new JButton("Reset");
	private JButton btnOpen							  		= new JButton("Open");
	private JButton btnClose							  	= new JButton("Close");
	
	// DataMember for Account Details Screen of ME
	public static Integer MEAccountId					  	= null;
	
	//DataMember for Account Details Screen of YI
	public static Integer YIAccountId					  	= null;
	
	// DataMember for Account Details Screen of IA
	public static Integer IAAccountId					  	= null;
	
	// DataMember for Account Details Screen of GA
	public static Integer GAAccountId					  	= null;
	
	// Supporting vectors
	private Vector vAccountType							  	= new Vector(5);
	private Vector vAccountName							  	= new Vector(5);
	
	/**
	 * Index of the account type whose accounts were last loaded. The combo can fire action events
	 * without the selection changing, and comparing against this index skips a needless reload.
	 */
	private int categoryIndex = -1;
	
	public FrmOpenAccount() {
		
		// setting the layout manager on the screen
		getContentPane().setLayout(null);
		
		// setting the colours on the screen
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		
		// setting the size and location of the screen
		setSize(400, 160);
		setLocation(290,200);
		
		// setting the details of the panel - Account Details
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,370,70);
		panel.setBorder(BorderFactory.createEtchedBorder());
		lblAccType.setBounds(10,10,90,20);
		lstAccType.setBounds(100,10,260,20);
		lblAccName.setBounds(10,40,90,20);
		lstAccName.setBounds(100,40,260,20);
		
		// setting the details of buttons present on the screen
		btnReset.setBounds(160,100,75,20);
		btnOpen.setBounds(240,100,70,20);
		btnClose.setBounds(315,100,70,20);
		
		//adding all controls to the screen
		panel.add(lblAccType);
		panel.add(lstAccType);
		panel.add(lblAccName);
		panel.add(lstAccName);
		
		getContentPane().add(panel);
		getContentPane().add(btnReset);
		getContentPane().add(btnOpen);
		getContentPane().add(btnClose);
		
		// setting the title of the screen
		setTitle(ScreenDetails.getScreenName(screenId));
		
		// loading all the data onto the screen
		loadAccountType();
		
		// clearing the contents of the screen
		clearScreen();
		
		// Display of the screen
		show();
		
		// registering all the components on the screen with their listeners
		registerListener();
	}
	/**
	 * The method is  to load the AccountType List with the master data
	 */
	private void loadAccountType(){
		try{
			int iCount = 0;
			// Keys in a TreeMap iterate in ascending order, so the ids in vAccountType follow the
			// same order as the names shown in the combo.
			TreeMap tmAccType = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_ACCOUNT_TYPE);
			
			Set setAccType = tmAccType.keySet();
			
			Iterator itAccType = setAccType.iterator();
			
			// clearing the account type list
			lstAccType.removeAllItems();
			
			while(itAccType.hasNext()){
				Object key = itAccType.next();
				// Keys are converted to Integer so that getListValue returns an id that can be
				// compared with event keys and switch cases.
				vAccountType.add(FAUtil.getCInt(key));
				lstAccType.addItem(tmAccType.get(key));
			}
			
			// restoring the previously selected account type index
			lstAccType.setSelectedIndex(categoryIndex);
			
		}
		catch(FAException faEx){
			String[] sParams = {"Account Type"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}
	
	/**
	 * this method is called when data in FA_ACCOUNT_DETAILS is changed
	 */
	public void refreshForFAAccountDataChange(RefreshEvent rEvent) {
		// The event's first key carries the account type of the changed account.
		Integer eventAccountTypeId 			= rEvent.getKey1Integer();
		Integer iAccTypeId 					= FAUtil.getListValue(lstAccType, vAccountType);
		// if Account type does not matches, then just return
		if(eventAccountTypeId.equals(iAccTypeId)){
			Integer selectedId 	= null;
			int iIndex = lstAccName.getSelectedIndex();
			if(iIndex != -1){
				// The selected account id must be read before loadAccountNames clears
				// vAccountName.
				selectedId = FAUtil.getListValue(lstAccName, vAccountName);
			}
			// loading the list once more
			loadAccountNames(iAccTypeId);
			// The previous selection is restored by id, since the reload may reorder or drop rows.
			int selectedIndex = -1;
			if(iIndex != -1){
				selectedIndex = FAUtil.getIndex(selectedId, vAccountName);
			}
			lstAccName.setSelectedIndex(selectedIndex);
		}
	}
	
	/**
	 * Method  to perform different operations depending on the action captured 
	 * through the action listener.
	 */
	public void actionPerformed(ActionEvent ae){
		// capture the source of Action
		Object source = ae.getSource();
		// call appropriate methods depending on source
		if(source == btnReset){
			clearScreen();
		}
		else if(source == btnOpen){
			doActionForOpen();
		}
		else if(source == btnClose){
			closeWindow();
		}
		else if(source == lstAccType && lstAccType.getSelectedIndex() != categoryIndex){
			// Clearing the type also empties the account list, so no account is left that belongs
			// to no type.
			if(lstAccType.getSelectedIndex() == -1){
				lstAccName.removeAllItems();
			}
			else{
				Integer accountTypeId = FAUtil.getListValue(lstAccType, vAccountType);
				loadAccountNames(accountTypeId);
			}
			// Recorded after loading, so the next event for the same selection is ignored.
			categoryIndex = lstAccType.getSelectedIndex();
		}
	}
	
	/**
	 * The method is  to load the Account names List with the master data
	 */
	private void loadAccountNames(Integer accTypeId){
		try{
			// creating a fresh vector for the account ids
			vAccountName = new Vector(10);
			// clearing the account list
			lstAccName.removeAllItems();
			
			// For example, type 101 gives "... WHERE ACCOUNT_TYPE_ID=101 AND ACTIVE='Y' ORDER BY
			// ACCOUNT_NAME".
			String query = new StringBuffer("SELECT ACCOUNT_ID, ACCOUNT_NAME FROM FA_ACCOUNT_DETAILS ")
								.append("WHERE ACCOUNT_TYPE_ID=").append(accTypeId)
								.append(" AND ACTIVE='Y' ORDER BY ACCOUNT_NAME").toString();
			
			List data = FASqlExecutor.select(query);
			int count = data.size();
			for(int i=0;i<count;i++){
				HashMap hmRow 	= (HashMap)data.get(i);
				lstAccName.addItem(hmRow.get("ACCOUNT_NAME"));
				vAccountName.add(hmRow.get("ACCOUNT_ID"));
			}
			
			// setting the selected index to be -1
			lstAccName.setSelectedIndex(-1);
		}
		catch(FAException faEx){
			// On a database failure message 5001 names "Account". Rows added before the failure
			// stay in the list.
			String[] sParams = {"Account"};
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * this method is called when the OPEN Account Details is called
	 * the method checks whether an Account has been selected.
	 * If not selected then a message is shown to the user.
	 * <p>
	 * Next the flow calls for appropriate screen to be open depending upon 
	 * the AccountType. 
	 * The call goes to the GUIManager to open the ME / IA / GA / YI Details Screen.
	 */
	private void doActionForOpen()
	{
		// The finally block calls unlock on every exit, including the early return and an
		// FAException.
		try{
			// if the user has not selected the Account
			if(lstAccName.getSelectedIndex() == -1){
				String[] sParams = {"Account"};
				MessageBox.showMessage(this, 4003, sParams);
				lstAccName.requestFocus();
				return;
			}
			// locking the screen for any other activity
			lock();
			// Call GUIManager the open appropriate Account Details screen
			Integer iAccId = FAUtil.getListValue(lstAccName, vAccountName);
			// The switch cases 101 to 104 are account type ids. Any other type opens no screen.
			int iAccType = FAUtil.getInt(FAUtil.getListValue(lstAccType, vAccountType));
			switch(iAccType){
				// ME account type
				case 101:
					// Only one account can be shown per details screen. The selected account is
					// recorded when none is open yet or when it is the same one.
					if(MEAccountId == null || MEAccountId.equals(iAccId)){
						MEAccountId = iAccId;
					}
					else{
						// If a different account is already open, message 1001 names the screen.
						// That screen is then reopened with the stored account, not the newly
						// selected one.
						String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.ME_DTLS)};
						MessageBox.showMessage(this,1001, sParams);
					}
					// The stored MEAccountId is passed, which is the selection only when the check
					// above recorded it.
					GUIManager.getFrmMEDetails(MEAccountId);
					break;
				// YI account type
				case 102: 
					// The same one-account-per-screen rule as ME, applied to the YI details
					// screen.
					if(YIAccountId == null || YIAccountId.equals(iAccId)){
						YIAccountId = iAccId;
					}
					else{
						String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.YI_DTLS)};
						MessageBox.showMessage(this, 1001, sParams);
					}
					GUIManager.getFrmYIDetails(YIAccountId);
					break;
				// IA account type
				case 103:
					// The same one-account-per-screen rule, applied to the IA details screen.
					if(IAAccountId == null || IAAccountId.equals(iAccId)){
						IAAccountId = iAccId;
					}
					else{
						String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.IA_DTLS)};
						MessageBox.showMessage(this,1001, sParams);
					}
					GUIManager.getFrmIADetails(IAAccountId);
					break;
				// GA account type
				case 104:
					// The same one-account-per-screen rule, applied to the GA details screen.
					if(GAAccountId == null || GAAccountId.equals(iAccId)){
						GAAccountId = iAccId;
					}
					else{
						String[] sParams = {ScreenDetails.getScreenName(ScreenDetails.GA_DTLS)};
						MessageBox.showMessage(this,1001, sParams);
					}
					GUIManager.getFrmGADetails(GAAccountId);
					break;
			}
		}
		catch(FAException faEx){
			// Message 5000 is the general failure message shown when opening a details screen
			// throws.
			MessageBox.showMessage(this, 5000);
			faEx.printStackTrace();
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
		lstAccType.setSelectedIndex(-1);
		// The account list is not emptied here. Its items stay until the type action event fires
		// for the index change.
		lstAccName.setSelectedIndex(-1);
		// setting the focus to the first available field on the frame
		lstAccType.requestFocus();
	}
	
	/**
	 * this method is to perform activities required during the closing
	 * of the Open - Account Details Screen. Calling control is returned to 
	 * the GUIManager for this purpose. 
	 */
	public void closeWindow(){
		// Call GUIManager
		GUIManager.closeFrmOpenAccount();
		// releasing resources of the current frame
		dispose();
	}
}
