/*
 * Shows a login check for one role, either "APPUSER" or "SUPERUSER". Construction loads that
 * role's stored user id and password from the database. Submitting, by button or by Enter in
 * either field, compares the typed id exactly and the typed password through Password.chkPasswd.
 * The caller reads isLoginSuccess after the dialog closes.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.bean.AppUsersBean;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JPasswordTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.Password;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DlgPassword extends BaseJDialog implements KeyListener, IFACommon {

	private JMandatoryLabel lblUserId = new JMandatoryLabel("User Id :");
	private JStringTextField txtUserId = new JStringTextField(15,1);
	private JLabel lblPassword = new JLabel("Password :");
	private JPasswordTextField txtPassword = new JPasswordTextField(15);
	private JButton btnClear = new JButton("Clear");
	private JButton btnSubmit = new JButton("Submit");
	private JButton btnClose = new JButton("Close");

	/**
	 * Filled only by loadUserData. They stay null when no row comes back or the query fails, and
	 * then every non-blank id fails the equality check in doActionForSubmit.
	 */
	private String userId,userPassword,userRole;
	private boolean loginSuccess=false;

	public DlgPassword(Frame parent,boolean modal,String pUserRole) throws FAException{
		super(parent,"",modal);
		DlgPasswordInit(pUserRole);
	}

	public DlgPassword(Dialog parent,boolean modal,String pUserRole) throws FAException {
		super(parent,"",modal);
		DlgPasswordInit(pUserRole);
	}

	/**
	 * The role check comes before the database query, so an unknown role throws FAException and no
	 * user data is loaded.
	 */
	private void DlgPasswordInit(String pUserRole) throws FAException {
		userRole=pUserRole;
		loginSuccess=false;

		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(280, 175);
		JPanel jPanel1 = new JPanel(null);
		jPanel1.setBounds(10,10, 255, 80);
		jPanel1.setBorder(BorderFactory.createEtchedBorder());

		lblUserId.setBounds(10,10,100,20);
		txtUserId.setBounds(110,10,130,20);
		txtUserId.setAllowSpace(false);

		lblPassword.setBounds(10,40,100,20);
		txtPassword.setAllowSpace(false);
		txtPassword.setBounds(110,40,130,20);
		txtPassword.setEchoChar('*');
		txtPassword.setAllowSpace(false);

		btnClear.setBounds(55,105,65,20);
		btnSubmit.setBounds(125,105,70,20);
		btnClose.setBounds(200,105,65,20);

		if("APPUSER".equals(pUserRole)){
			setTitle("Application User Password Screen");
		}else if("SUPERUSER".equals(pUserRole)){
			setTitle("Super User Password Screen");
		}else{
			throw new FAException("Invalid User Role Passed : " + userRole);
		}

		getContentPane().add(jPanel1);
		jPanel1.add(lblUserId);
		jPanel1.add(txtUserId);
		jPanel1.add(lblPassword);
		jPanel1.add(txtPassword);

		getContentPane().add(btnClear);
		getContentPane().add(btnSubmit);
		getContentPane().add(btnClose);

		// Loads the stored credentials before the key and action listeners are attached, so no
		// submit can run against unloaded values.
		loadUserData();

		clearPannel();

		txtUserId.addKeyListener(this);
		txtPassword.addKeyListener(this);

		registerListener();
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Pressing Enter in either field submits, taking the same path as the Submit button.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			doActionForSubmit();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();

		if (object == btnClear) {
			clearPannel();
		} else if (object == btnSubmit) {
			doActionForSubmit();
		} else if (object == btnClose) {
			closeWindow();
		}
	}

	/**
	 * Loads the user id and password of the user role from the database
	 */
	private void loadUserData() {
		List vUserData;

		try {
			AppUsersBean bean = new AppUsersBean();
			bean.setUserRole(userRole);
			bean.setAppendQuery("order by user_id");
			vUserData = FASqlExecutor.select(bean);
			if (vUserData == null) {
				vUserData=new Vector(1);
			}else{
				int len=vUserData.size();
				// When several users share the role, each pass overwrites the fields, so the last
				// row in user_id order is the one checked.
				for(int i=0;i<len;i++){
					bean = (AppUsersBean) vUserData.get(i);
					userId=bean.getUserId();
					userPassword=bean.getPassword();
				}
			}
		} catch (FAException faEx) {
			String[] sParams = new String[1];

			if("APPUSER".equals(userRole)){
				sParams[0] = "Application User Info";
			}else if("SUPERUSER".equals(userRole)){
				sParams[0] = "Super User Info";
			}
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}//End of loadUserData()

	private void doActionForSubmit(){

		// Cleared at the start so that any failed attempt leaves the flag false.
		loginSuccess=false;

		String sUserId=txtUserId.getText();
		if(FAUtil.isBlankOrNull(sUserId)){
			String[] sParams = new String[] {"User Id" };
			MessageBox.showMessage(this, 4002, sParams);
			txtUserId.requestFocus();
			return;
		}

		// The comparison is exact and case-sensitive against the single loaded id.
		if(!sUserId.equals(userId)){
			String[] sParams = new String[] {"User Id" };
			MessageBox.showMessage(this, 4001, sParams);
			txtUserId.requestFocus();
			return;
		}

		String sPassword=txtPassword.getPasswordText();

		Password  password = new Password();
		// chkPasswd decides whether the typed text matches the stored password value. A mismatch
		// keeps the dialog open with focus on the password field.
		if(!password.chkPasswd(sPassword, userPassword)){
			String[] sParams = new String[] {"Password" };
			MessageBox.showMessage(this, 4001, sParams);
			txtPassword.requestFocus();
			return;
		}

		loginSuccess = true;
		closeWindow();
	}

	public boolean isLoginSuccess(){
		return loginSuccess;
	}

	private void clearPannel(){
		// Clearing the fields also revokes an earlier success.
		loginSuccess = false;

		txtUserId.setText("");
		txtPassword.setText("");

		txtUserId.requestFocus();
	}

	public void closeWindow() {
		this.setVisible(false);
		this.dispose();
	}

}
