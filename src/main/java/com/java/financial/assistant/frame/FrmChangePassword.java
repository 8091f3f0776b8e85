/*
 * Swing window for changing an application user's stored password. The constructor places every
 * widget by fixed coordinates, loads all users into the combo box and into hmUserData keyed by
 * user id, clears the form, shows the window and then registers listeners. Submit runs
 * doValidateData, converts the new password with Password.returnPassword, writes it into the
 * user's bean and saves it with FASqlExecutor.updateAll. The combo box and hmUserData must stay in
 * step, because validation and submit look up the selected id in the map.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.AppUsersBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JPasswordTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.Password;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FrmChangePassword extends BaseJFrame implements IFACommon{

	private static final Integer screenId = ScreenDetails.CHNG_PSWD;		
	
	/**
	 * A clickable label; mouseClicked opens a help popup when it is clicked.
	 */
	private JLink lblUserId 				= new JLink("User Id :");
	private JComboBoxField lstUserId 		= new JComboBoxField();
	private JLabel lblOldPswd				= new JLabel("Old Password :");
	private JPasswordTextField txtOldPswd 	= new JPasswordTextField(15);
	private JLabel lblNewPswd				= new JLabel("New Password :");
	private JPasswordTextField txtNewPswd 	= new JPasswordTextField(15);
	private JLabel lblConfPswd				= new JLabel("Confirm Password :");
	private JPasswordTextField txtConfPswd 	= new JPasswordTextField(15);
	
	private JButton btnClear = new JButton("Clear");
	private JButton btnSubmit = new JButton("Submit");
	private JButton btnClose = new JButton("Close");
	
	/**
	 * Maps user id to the AppUsersBean loaded from the database; it is null until loadUserData
	 * runs.
	 */
	HashMap hmUserData = null; 

	public FrmChangePassword() {
		
		// With a null layout every component needs setBounds: the 255x140 panel sits at 10,10 and
		// the buttons sit below it at y=165, inside the 285x235 frame.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(285,235);
		setLocation(150,50);
		
		JPanel panel = new JPanel(null);
		panel.setBounds(10,10,255,140);
					
		panel.setBorder(BorderFactory.createEtchedBorder());
		lblUserId.setBounds(10, 10, 100, 20);
		lstUserId.setBounds(110, 10, 130, 20);			
		lblOldPswd.setBounds(10, 40, 100, 20);
		txtOldPswd.setAllowSpace(false);
		txtOldPswd.setBounds(110, 40, 130, 20);
		txtOldPswd.setEchoChar('*');
		lblNewPswd.setBounds(10, 70, 100, 20);
		txtNewPswd.setBounds(110, 70, 130, 20);
		txtNewPswd.setEchoChar('*');
		txtNewPswd.setAllowSpace(false);
		lblConfPswd.setBounds(10, 100, 100, 20);
		txtConfPswd.setBounds(110, 100, 130, 20);
		txtConfPswd.setEchoChar('*');
		txtConfPswd.setAllowSpace(false);
		
		btnClear.setBounds(55, 165, 65, 20);
		btnSubmit.setBounds(125, 165, 70, 20);
		btnClose.setBounds(200, 165, 65, 20);
			
		this.setTitle(ScreenDetails.getScreenName(screenId));
			
		this.getContentPane().add(panel);
		
		panel.add(lblUserId);
		panel.add(lstUserId);
		panel.add(lblOldPswd);
		panel.add(txtOldPswd);
		panel.add(lblNewPswd);
		panel.add(txtNewPswd);
		panel.add(lblConfPswd);
		panel.add(txtConfPswd);
		
		getContentPane().add(btnClear);
		getContentPane().add(btnSubmit);
		getContentPane().add(btnClose);
		
		// Loading comes before clearPannel, so the form always opens with no user selected and
		// empty password fields.
		loadUserData();
		clearPannel();
		this.show();
		this.registerListener();

	}
	
	private void loadUserData(){
		try{
			// Emptying the combo box and making a new map keeps a repeated load from duplicating
			// entries.
			lstUserId.removeAllItems();
			hmUserData=new HashMap(2);
			AppUsersBean bean = new AppUsersBean();
			bean.setAppendQuery("order by user_id");
			List vUserData = FASqlExecutor.select(bean);
			// A null result leaves both the combo box and the map empty, so a later submit stops
			// at the selection check.
			if(vUserData==null){
				vUserData = new Vector(1);
				return;
			}
			int len = vUserData.size();
			// Each bean goes into the combo box and the map under the same id; a duplicate id
			// would show twice, but the map would keep only the last bean.
			for(int i=0;i<len;i++){
				bean = (AppUsersBean) vUserData.get(i);
				lstUserId.addItem(bean.getUserId());
				hmUserData.put(bean.getUserId(),bean);
			}
		}catch(FAException faEx){
			String sParams[] = {"Application User Info"};
			MessageBox.showMessage(this,5001,sParams);
			faEx.printStackTrace();
		}		
	}


	public void mouseClicked(MouseEvent e){
		Object source = e.getSource();
		
		if(source == lblUserId){
			// The help popup shows message 10012 and closes after 10000 ms.
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(465, 110);
			splashWin.setRelativeLocation(45,70);
			splashWin.setTitle("User Id : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10012));
			splashWin.setDelayTime(10000);
			splashWin.setVisible(true);
		}
	}

	public void actionPerformed(ActionEvent event){
		Object object = event.getSource();				
		if(object == btnClear){
			this.clearPannel();
		}else
		if(object == btnSubmit){
			this.doActionForSubmit();
		}else
		if(object == btnClose){
			this.closeWindow();
		}

	}	

	private void doActionForSubmit(){
		try{
			if(!doValidateData()){
				return;
			}
			Password password = new Password();
			String userId = (String) lstUserId.getSelectedItem();
			String newPswd = password.returnPassword(txtNewPswd.getPasswordText());
	
			// The bean comes from hmUserData by reference, so setPassword changes the map's copy
			// in place.
			AppUsersBean bean = (AppUsersBean)hmUserData.get(userId);
			
			bean.setPassword(newPswd);

			// Anything other than exactly one updated row counts as failure and leaves the form
			// filled in; the map's bean already carries the new value by then.
			int iRows = FASqlExecutor.updateAll(bean);
			if(iRows !=1){
				MessageBox.showMessage(this,5000);
				FAUtil.debug(iRows + " rows updated in database.");
				return;
			}else{
				MessageBox.showMessage(this,108);
			}
			hmUserData.put(userId,bean);

			this.clearPannel();

		}catch (FAException faEx){
			MessageBox.showMessage(this,5000);
			faEx.printStackTrace();
		}
	}	
	
	/**
	 * The checks run in this order: user selected, confirmation matches, minimum length, old
	 * password matches the stored one, new password differs from it. The first failure shows a
	 * message, focuses the field and returns false.
	 */
	private boolean doValidateData(){
		String userId = (String) lstUserId.getSelectedItem();
		
		// Index -1 means no user is chosen; userId above is then null and is not used.
		if(lstUserId.getSelectedIndex() == -1){
			String[] sParams = new String[1];
			sParams[0] = "User Id";
			MessageBox.showMessage(this,4002,sParams);
			lstUserId.requestFocus();
			return false;
		}

		String oldPswd = txtOldPswd.getPasswordText();		
		String confPswd = txtConfPswd.getPasswordText();		
		String newPswd = txtNewPswd.getPasswordText();		
		if(!confPswd.equals(newPswd)){
			MessageBox.showMessage(this,4010);
			txtConfPswd.requestFocus();
			return false;
		} 
		
		int minLength = FAConfig.getMinPswdLength();
		// For example, with a minimum of 6 the entry "abc12" (length 5) fails, and message 4012
		// shows "6".
		if(newPswd.length() < minLength){
			String[] sParams = new String[1];
			sParams[0] = String.valueOf(minLength);			
			MessageBox.showMessage(this,4012,sParams);
			txtNewPswd.requestFocus();
			return false;
		} 

		Password password = new Password();
		AppUsersBean bean = (AppUsersBean)hmUserData.get(userId);
		String oldOrgPswd = bean.getPassword();//old password from database.
		// The typed old password is checked against the stored value from the bean.
		if(!password.chkPasswd(oldPswd,oldOrgPswd)) {
			String[] sParams = new String[1];
			sParams[0] = "Old Password";
			MessageBox.showMessage(this,4001,sParams);
			txtOldPswd.requestFocus();
			return false;      
		}		
		// A new password that matches the current stored one is rejected with message 4011.
		if(password.chkPasswd(newPswd,oldOrgPswd)) {
			MessageBox.showMessage(this,4011);
			txtConfPswd.requestFocus();
			return false;      
		}      

		return true;
	}		

	private void clearPannel(){
		lstUserId.setSelectedIndex(-1);
		txtOldPswd.setText("");
		txtNewPswd.setText("");
		txtConfPswd.setText("");
		lstUserId.requestFocus();
	}

	public void closeWindow(){
		// GUIManager is told about the close before the frame is disposed.
		GUIManager.closeFrmChangePassword();
		this.dispose();
	}	
}
