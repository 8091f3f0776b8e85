/*
 * Lets the user choose between a default blank Access database and another .mdb file, and builds
 * an ODBC Access URL from the choice. setDBUrl records the default path and whether the current
 * URL is that default. For any other URL, it keeps the file path after DBQ=. Two radio buttons
 * switch the path field between a read-only default path and an editable path. enableEdit swaps
 * between defaultUrl and the remembered currentOtherUrl, so each choice keeps its own text. Select
 * only needs a non-blank path. The caller reads isSelect, isDefaultUrl and getDBUrl, which puts
 * the driver prefix back in front of the field text.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJDialog;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DlgDefaultDBUrl extends BaseJDialog implements IFACommon {

	// define components
	private JLink lblFile = new JLink("Database File :");
	private JButton btnBrowse = new JButton("Browse");
	private JStringTextField txtFile = new JStringTextField(200);
	
	private JFileChooser fileChooser = new JFileChooser();

	private JRadioButton rbBlankDB = new JRadioButton("Create new blank database.");
	private JRadioButton rbOtherDB = new JRadioButton("Use other MS Access database.");

	// control buttons
	private JButton btnReset = new JButton("Reset");
	private JButton btnSelect = new JButton("Select");
	private JButton btnClose = new JButton("Close");

	// database url
	private String passedUrl = "";
	private String defaultUrl = "";
	/**
	 * Holds the path last shown while Other was chosen. It is saved when the blank option is
	 * picked, so choosing Other again brings it back.
	 */
	private String currentOtherUrl = "";
	
	// use selected ?
	private boolean bSelect = false;

	// passed url is default blank database or not ?
	private boolean isDefault = true;
	
	
	/**
	 * constructor
	 * 
	 * @param frame
	 * @param modal
	 */
	public DlgDefaultDBUrl(Frame frame, boolean modal) {
		super(frame, "Databse URL - Access Database", modal);
		getContentPane().setLayout(null);
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setSize(500, 160);

		// db url infomation panel
		JPanel panel = new JPanel(null);
		panel.setBounds(10, 10, 470, 70);
		panel.setBorder(BorderFactory.createEtchedBorder());

		// opend database file
		lblFile.setBounds(10, 10, 85, 20);
		txtFile.setBounds(95, 10, 280, 20);
		btnBrowse.setBounds(380, 10, 80, 20);

		// database type radio buttons
		rbBlankDB.setBounds(95, 40, 170, 20);
		rbOtherDB.setBounds(265, 40, 185, 20);
		
		// The group makes the radios exclusive, so picking one also deselects the other;
		// itemStateChanged acts only on the selection.
		ButtonGroup bgDBUrl = new ButtonGroup();
		bgDBUrl.add(rbBlankDB);
		bgDBUrl.add(rbOtherDB);
		
		// buttons
		btnReset.setBounds(270, 95, 65, 20);
		btnSelect.setBounds(340, 95, 70, 20);
		btnClose.setBounds(415, 95, 65, 20);

		// The filter only controls what the chooser lists, so doActionForBrowse checks the
		// extension of the returned path again.
		fileChooser.setFileFilter(new CustomFileFilter("mdb", "Microsoft Accss Database Files"));
		fileChooser.setLocation(50, 50);

		// add components to container
		getContentPane().add(panel);
		
		panel.add(lblFile);
		panel.add(txtFile);
		panel.add(btnBrowse);
		
		panel.add(rbBlankDB);
		panel.add(rbOtherDB);

		getContentPane().add(btnReset);
		getContentPane().add(btnSelect);
		getContentPane().add(btnClose);

		// clear screen
		txtFile.setText("");
		// The path is emptied first, so the enableEdit(false) inside clearScreen stores an empty
		// currentOtherUrl and shows defaultUrl, which stays empty until setDBUrl is called.
		clearScreen();
		
		// register listeners
		registerListener();
	}

	/**
	 * mouse clicked
	 * 
	 * @param e
	 */
	public void mouseClicked(MouseEvent e) {
		
		Object source = e.getSource();

		if (source == lblFile) {
			SplashWindow splashWin = new SplashWindow(this);
			splashWin.setSize(230, 35);
			splashWin.setRelativeLocation(50, 70);
			splashWin.setTitle("Database File : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10008));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
	}
	
	/**
	 * action performed
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {

		Object object = e.getSource();
		if (object == btnBrowse) {
			doActionForBrowse();
		}
		// reset DB URL
		else if (object == btnReset) {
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
	 * item state changed
	 * 
	 * @param e
	 */
	public void itemStateChanged(ItemEvent e) {
		
		Object source = e.getSource();

		if (source == rbBlankDB) {
			// Deselection events are skipped, so enableEdit runs once per switch and only for the
			// newly selected radio.
			if (!rbBlankDB.isSelected()) {
				return;
			}
			else {
				enableEdit(false);
			}
		}
		else if (source == rbOtherDB) {
			if (!rbOtherDB.isSelected()) {
				return;
			}
			else {
				enableEdit(true);
			}
		}
	}

	/**
	 * is select or not?
	 * 
	 */
	public boolean isSelect() {
		return bSelect;
	}
	
	/**
	 * is select default url or not ?
	 * 
	 */
	public boolean isDefaultUrl() {
		// After Select this reflects the radio the user left chosen; otherwise it returns the
		// bDefault flag last passed to setDBUrl.
		if (bSelect) {
			return rbBlankDB.isSelected();
		}
		else {
			return isDefault;
		}
	}	
	
	/**
	 * set database URL
	 * 
	 * @param dbUrl
	 */
	public void setDBUrl(String dbUrl, String defaultUrl, boolean bDefault) {
		// Both values are stored before branching, because Reset and enableEdit rely on them later
		// even in the default case.
		isDefault = bDefault;
		this.defaultUrl = defaultUrl;

		// if is default
		if (bDefault) {
			// set passed url and url
			passedUrl = defaultUrl;
			// In the default case the radios stay as clearScreen left them, with blank selected,
			// and currentOtherUrl keeps its earlier value.
			txtFile.setText(defaultUrl);
			return;
		}
		else {
			rbBlankDB.setSelected(false);
			rbOtherDB.setSelected(true);
		}
		
		// not default database
		String sUrl = null;
		
		// passed url
		if (FAUtil.isBlankOrNull(dbUrl)) {
			sUrl = "";
		}
		
		// the default access url is : jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=
		int index = (dbUrl == null) ? -1 : dbUrl.indexOf("DBQ=");
		// The path is everything after DBQ=. For example, a URL ending in DBQ=C:\data\fa.mdb gives
		// C:\data\fa.mdb. A URL without DBQ= is kept whole, and null leaves the empty string.
		if (index != -1) {
			// set url
			sUrl = dbUrl.substring(index+4);
		}
		
		// invalid url
		else if (dbUrl != null) {
			// set url
			sUrl = dbUrl;
		}

		// Both values are kept: passedUrl is what Reset restores, and currentOtherUrl is what
		// switching back to Other shows.
		passedUrl = sUrl;
		currentOtherUrl = sUrl;
		
		txtFile.setText(sUrl);
	}

	/**
	 * get database URL
	 * 
	 * @return
	 */
	public String getDBUrl() {
		// access driver {Microsoft Access Driver (*.mdb)}
		return new StringBuffer(
				"jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="
				).append(
                        txtFile.getText()
				).toString();
	}
	
	/**
	 * reset
	 * 
	 */
	private void doActionForReset() {
		// Reset returns to the state setDBUrl produced: the default path, read-only, for a default
		// URL, or the passed path, editable, otherwise.
		if (isDefault) {
			rbBlankDB.setSelected(true);
			rbOtherDB.setSelected(false);

	        txtFile.setEditable(false);
	        txtFile.setText(defaultUrl);
			btnSelect.requestFocus();
		}
		else {
	        txtFile.setEditable(true);

			rbBlankDB.setSelected(false);
			rbOtherDB.setSelected(true);
			
	        txtFile.setText(passedUrl);
	        txtFile.requestFocus();
		}
	}
	
	/**
	 * database url
	 * 
	 */
	private void doActionForBrowse() {
		File dbFile = new File(txtFile.getText());
		// The chooser opens on the current file only when the typed path names an existing regular
		// file.
		if (dbFile != null && dbFile.exists() && dbFile.isFile()) {
			fileChooser.setSelectedFile(dbFile);
		}

		// let user to choose file
		int returnVal = fileChooser.showOpenDialog(this);

		// operation has been cancelled
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// get selected file
		File file = fileChooser.getSelectedFile();
		String sPath = file.getPath();
		
		String[] sParams = new String[]{sPath};
		
		// verify extension
		if (!sPath.endsWith(".mdb")) {
			// String.endsWith is case-sensitive, so a name ending in .MDB is rejected here. The
			// message then shows the pattern instead of the path.
			sParams[0] = "*.mdb";
			MessageBox.showMessage(this, 4029, sParams);
			return;
		}
		

		// has exist
		if (!file.exists() || !file.isFile()) {
			// This check runs after the extension check; it catches names that were typed in the
			// chooser and do not refer to an existing file.
			MessageBox.showMessage(this, 4024, sParams);
			return;
		}
		
		// set select file
		dbFile = fileChooser.getSelectedFile();
		txtFile.setText(dbFile.getPath());
	}

	/**
	 * OK
	 * 
	 */
	private void doActionForSelect() {
		String sFile = txtFile.getText();
		
		// Only blankness is checked here; the path is not tested for existence. In the
		// blank-database case the text is defaultUrl.
		if (FAUtil.isBlankOrNull(sFile)) {
			String[] sParams = new String[]{"Database File"};
			MessageBox.showMessage(this, 4002, sParams);
			txtFile.requestFocus();
			return;
		}
		
		// has selected
		bSelect = true;
		
		// close
		closeWindow();
	}

	/**
	 * enable edit
	 * 
	 * @param bEnable
	 */
	private void enableEdit(boolean bEnable) {
		txtFile.setEditable(bEnable);
		btnBrowse.setEnabled(bEnable);
		
		// When editing is turned off, the user's path is saved before defaultUrl replaces it. When
		// editing is turned on, that saved path is restored, so switching back and forth keeps the
		// text.
		if (!bEnable) {
			currentOtherUrl = txtFile.getText();
			txtFile.setText(defaultUrl);
			btnSelect.requestFocus();
		}
		else {
			txtFile.setText(currentOtherUrl);
			txtFile.requestFocus();
		}
	}
	
	/**
	 * clear screen
	 * 
	 */
	private void clearScreen() {
		// This is the initial state: nothing is selected, the blank database is chosen, and the
		// path is read-only.
		bSelect = false;
		
		rbBlankDB.setSelected(true);
		rbOtherDB.setSelected(false);
				
		enableEdit(false);

		txtFile.requestFocus();
	}

	/**
	 * close window
	 *
	 */
	public void closeWindow() {
		// Closing a modal dialog hands control back to its caller; the field text survives
		// dispose, so getDBUrl can still be read.
		setVisible(false);
		dispose();
	}
}
