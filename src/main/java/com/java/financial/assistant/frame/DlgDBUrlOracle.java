/*
 * Collects the host, port and SID of an Oracle thin-driver connection in a small dialog and turns
 * them back into a JDBC URL. setDBUrl strips the fixed prefix from an incoming URL, keeps the rest
 * in databaseUrl and lets populateURL split it on colons into the three fields. Reset refills the
 * fields from that stored value. Select validates the fields, sets bSelect and closes the dialog.
 * The caller then reads isSelect and getDBUrl, which joins the current field text with the prefix
 * and colons.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DlgDBUrlOracle extends BaseJDialog implements IFACommon {

	private JLink lblHost = new JLink("Host :");
	private JStringTextField txtHost = new JStringTextField(80);
	
	private JLink lblPort = new JLink("Port :");
	private JNumberTextField txtPort = new JNumberTextField(4, 2);
	
	private JLink lblSid = new JLink("SID :");
	private JStringTextField txtSid = new JStringTextField(50);

	// control buttons
	private JButton btnReset = new JButton("Reset");
	private JButton btnSelect = new JButton("Select");
	private JButton btnClose = new JButton("Close");

	// database url
	private String databaseUrl = "";
	
	// use selected ?
	private boolean bSelect = false;
	
	
	/**
	 * constructor
	 * 
	 * @param frame
	 * @param modal
	 */
	public DlgDBUrlOracle(Frame frame, boolean modal) {
		super(frame, "Databse URL - Oracle Database", modal);
		// Null layout: every component below is placed with setBounds in fixed pixels, so resizing
		// the 235 by 190 dialog or moving one control means adjusting its neighbours by hand.
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(235, 190);
		
		// db url infomation panel
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 205, 105);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		// host
		lblHost.setBounds(10, 10, 40, 20);
		txtHost.setBounds(50, 10, 145, 20);
		txtHost.setAllowSpace(false);
		
		// port
		lblPort.setBounds(10, 40, 40, 20);
		txtPort.setBounds(50, 40, 145, 20);
		
		// sid
		lblSid.setBounds(10, 70, 40, 20);
		txtSid.setBounds(50, 70, 145, 20);
		txtSid.setAllowSpace(false);
		
		// buttons
		btnReset.setBounds(10, 130, 65, 20);
		btnSelect.setBounds(80, 130, 65, 20);
		btnClose.setBounds(150, 130, 65, 20);

		// add components to container
		getContentPane().add(panel);
		
		panel.add(lblHost);
		panel.add(txtHost);
		panel.add(lblPort);
		panel.add(txtPort);
		panel.add(lblSid);
		panel.add(txtSid);

		getContentPane().add(btnReset);
		getContentPane().add(btnSelect);
		getContentPane().add(btnClose);

		// clear screen
		clearPannel();
		
		// register listeners
		registerListener();
	}

	/**
	 * action performed
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {

		// Buttons are told apart by reference identity with the event source; an event from any
		// other component matches no branch and is ignored.
		Object object = e.getSource();

		// reset DB URL
		if (object == btnReset) {
			doActionForReset();
		}
		// ok
		else if (object == btnSelect) {
			doActionForSelect();
		}
		// close window
		else if (object == btnClose) {
			closeWindow();
		}
	}
	
	/**
	 * mouse clicked
	 * 
	 * @param e
	 */
	public void mouseClicked(MouseEvent e) {
		
		Object source = e.getSource();

		// Each mandatory field's label opens a help popup with delay time 5000; the three branches
		// differ only in size, offset, title and message number.
		if (source == lblHost) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(250, 50);
			splashWin.setRelativeLocation(50, 60);
			splashWin.setTitle("Host : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10009));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
		else if (source == lblPort) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(265, 50);
			splashWin.setRelativeLocation(50, 90);
			splashWin.setTitle("Port : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10010));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
		else if (source == lblSid) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(260, 35);
			splashWin.setRelativeLocation(50, 120);
			splashWin.setTitle("Sid : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10011));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
	}

	/**
	 * is select or not?
	 * 
	 */
	public boolean isSelect() {
		// Only a Select that passes every check sets this true; Close leaves the false value set
		// by clearPannel, so after the modal dialog returns callers can tell confirm from cancel.
		return bSelect;
	}
	
	/**
	 * set database URL
	 * 
	 * @param dbUrl
	 */
	public void setDBUrl(String dbUrl) {
		// Drops the first 18 characters, the length of the thin prefix, without checking that they
		// match it. A null URL, or one of 18 characters or fewer, leaves sUrl empty, which
		// populateURL turns into defaults. Example: jdbc:oracle:thin:@db1:1521:ORCL becomes
		// db1:1521:ORCL.
		String sUrl = "";
		
		// passed url
		if (FAUtil.isBlankOrNull(dbUrl)) {
			sUrl = "";
		}
		
		/*
		 * the oracle url prefix is : jdbc:oracle:thin:@
		 * 
		 * 01234567890123456 18     (length)
		 */
		int index = (dbUrl == null) ? 0 : dbUrl.length();
		if (index > 18) {
			sUrl = dbUrl.substring(18);
		}

		// Kept so that Reset can refill the fields from the last URL passed in.
		databaseUrl = sUrl;
		
		// populate URL
		populateURL();
	}

	/**
	 * get database URL
	 * 
	 * @return
	 */
	public String getDBUrl() {
		// Builds the URL from the current field text whether or not Select passed. Dispose does
		// not clear component text, so this still works after the dialog closes.
		return new StringBuffer(
				"jdbc:oracle:thin:@"
				).append(
				txtHost.getText()
				).append(
				":"
				).append(
				txtPort.getText()
				).append(
				":"
				).append(
				txtSid.getText()
				).toString();
	}
	
	/**
	 * reset
	 * 
	 */
	private void doActionForReset() {
		// Reset does not clear the fields; it restores them from databaseUrl, the last value given
		// to setDBUrl.
		populateURL();
		txtHost.requestFocus();
	}
	
	/**
	 * populate URL
	 * 
	 */
	private void populateURL() {
		// search for colon
		int start = databaseUrl.indexOf(":");
		// Host is taken before the first colon and SID after the last. A colon inside either would
		// move the split, which is why doActionForSelect rejects colons in those two fields.
		int end = databaseUrl.lastIndexOf(":");
		
		// set default value
		txtHost.setText("localhost");
		// Defaults are set first, so any part the stored URL lacks keeps them; an empty
		// databaseUrl gives localhost, 1521 and an empty SID.
		txtPort.setText("1521");
		txtSid.setText("");
		
		// invalid url -> return
		if (start == -1) {
			return;
		}
		
		// set data
		if (start == end) {
			// A single colon is read as host:SID with no port, so the default 1521 stays. Example:
			// db1:ORCL gives host db1, port 1521, SID ORCL.
			txtHost.setText(databaseUrl.substring(0, start));
			txtSid.setText(databaseUrl.substring(start+1));
		}
		else {
			// Two or more colons: db1:1521:ORCL gives start 3 and end 8, so host db1, port 1521,
			// SID ORCL. Any extra colons end up inside the port text.
			txtHost.setText(databaseUrl.substring(0, start));
			txtPort.setText(databaseUrl.substring(start+1, end));
			txtSid.setText(databaseUrl.substring(end+1));
		}
	}

	/**
	 * OK
	 * 
	 */
	private void doActionForSelect() {
		// Checks run in field order and stop at the first failure. Each failure shows a message
		// and focuses that field, and the dialog stays open with bSelect unchanged.
		String sValue = txtHost.getText();
		
		if (FAUtil.isBlankOrNull(sValue)) {
			String[] sParams = new String[]{"Host"};
			MessageBox.showMessage(this, 4002, sParams);
			txtHost.requestFocus();
			return;
		}
			
		int index = sValue.indexOf(":");
		if (index > -1) {
			String[] sParams = new String[]{"Host", ":"};
			MessageBox.showMessage(this, 4026, sParams);
			txtHost.requestFocus();
			return;
		}
			
		sValue = txtPort.getText();
		if (FAUtil.isBlankOrNull(sValue)) {
			String[] sParams = new String[]{"Port"};
			MessageBox.showMessage(this, 4002, sParams);
			txtPort.requestFocus();
			return;
		}
		
		sValue = txtSid.getText();
		if (FAUtil.isBlankOrNull(sValue)) {
			String[] sParams = new String[]{"Sid"};
			MessageBox.showMessage(this, 4002, sParams);
			txtSid.requestFocus();
			return;
		}
	
		index = sValue.indexOf(":");
		if (index > -1) {
			String[] sParams = new String[]{"Sid", ":"};
			MessageBox.showMessage(this, 4026, sParams);
			txtSid.requestFocus();
			return;
		}
		
		// has selected
		bSelect = true;
		
		// close
		closeWindow();
	}

	/**
	 * clear screen
	 * 
	 */
	private void clearPannel() {
		
		// Runs once from the constructor, so a new dialog starts unselected with empty fields
		// until setDBUrl fills them.
		bSelect = false;

		txtHost.setText("");
		txtPort.setText("");
		txtSid.setText("");

		txtHost.requestFocus();
	}

	/**
	 * close window
	 *
	 */
	public void closeWindow() {
		// Hiding a modal dialog returns control to the code that showed it, which then reads
		// isSelect and getDBUrl.
		setVisible(false);
		dispose();
	}
}
