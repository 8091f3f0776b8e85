package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PropertyBean;
import com.java.financial.assistant.custom.components.DlgColorChooser;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JPasswordTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.StringEncrypter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class FrmOptions extends BaseJFrame implements IFACommon {

	private static final Integer screenId = ScreenDetails.OPTIONS;

	private JCheckBox cbDebug = new JCheckBox("Show debug statements?");

	private JCheckBox cbShowTrace = new JCheckBox(
			"Show exception trace messages?");

	private JCheckBox cbPromptAtStart = new JCheckBox(
			"* Prompt for authentication on startup?");

	private JCheckBox cbPromptAtDelete = new JCheckBox(
			"Prompt for authentication on critical record");

	private JLabel lblPromptAtDelete = new JLabel("delete?");

	private JCheckBox cbNativeLookFeel = new JCheckBox(
			"* Use native look and feel for windows?");

	private JLabel lblMinPswdLength = new JLabel("Minimum Password length");

	private JNumberTextField txtMinPswdLength = new JNumberTextField(2, 2);

	private JLabel lblChar = new JLabel("characters.");

	private JLabel lblDBType = new JLabel("* Database Type : ");

	private JComboBoxField lstDBType = new JComboBoxField();

	private JLabel lblDBUserId = new JLabel("* Database User Id : ");

	private JStringTextField txtDBUserId = new JStringTextField(15);

	private JLabel lblDBPassword = new JLabel("* Database Password : ");

	private JPasswordTextField txtDBPassword = new JPasswordTextField(15);

	private JLink lblDBUrl = new JLink("* Database URL : ");

	private JImageButton btnDBUrl = new JImageButton(
			"com/java/financial/assistant/images/open.gif",
			"Define Database URL");

	private JStringTextField txtDBUrl = new JStringTextField(200);

	private JLink lblDBDriver = new JLink("* Database Driver : ");

	private JStringTextField txtDBDriver = new JStringTextField(100);

	private JCheckBox cbDBDriverChange = new JCheckBox("Change Driver");

	private JLabel lblInActiveRowColor = new JLabel(
			"* Set Color of InActive Row.");

	private JLabel lblInActiveRowExample = new JLabel("InActive Row", SwingConstants.CENTER);

	private JCheckBox cbActiveRecOnly = new JCheckBox(
			"* Show only active records in Table?");

	private JCheckBox cbShowReminderMsg = new JCheckBox(
			"* Show Reminder Messages on Main Screen?");

	private JLabel lblShowReminderMsg2 = new JLabel("(Birth, Anniversary, Maturity, Reminder Msgs.)");

	private JCheckBox cbSaveLayoutOnExit = new JCheckBox(
			"* Save Main Screen Layout on Exit?");

	private JButton btnResetLayout = new JButton("Reset");

	private JNote lblNote = new JNote("Note : * requires restart of application.");

	private JLink lblDefDir = new JLink("Default Directory : ");

	private JStringTextField txtDefDir = new JStringTextField(200);

	private JButton btnChangeColor = new JButton("Change..");

	private JButton btnDefaultColor = new JButton("Default");

	private JButton btnBrowse = new JButton("Browse");

	private JImageButton btnClearDefDir = new JImageButton(
			"com/java/financial/assistant/images/delete.gif",
			"Clear default directory");

	private JFileChooser fileChooser = new JFileChooser();

	private DlgColorChooser colorChooser;
	
	/**
	 * Static, so the colours picked here are shared by every instance of this screen; each new
	 * instance reloads them from FAConfig.
	 */
	private static Color inActiveFg;

    private static Color inActiveBg;

	private JButton btnTest = new JButton("Test Connection");

	private JTabbedPane jtpOptions = new JTabbedPane();

	private JButton btnReset = new JButton("Reset");

	private JButton btnSave = new JButton("Save");

	private JButton btnClose = new JButton("Close");

	/**
	 * Cloned so that anything done to these maps here cannot change the shared maps in
	 * FAConstants; both are keyed by the same database type key.
	 */
	private static Map mpDBType = (Map) FAConstants.mpDBType.clone();

	private static Map mpDBDriver = (Map) FAConstants.mpDBDriver.clone();

	/**
	 * Holds, for each database type display name, the URL last shown while that type was selected,
	 * so switching types and back restores it.
	 */
	private Map mpDBUrl = null;

	private String selectedDB = "";

	private PropertyBean propBean;

	private JPanel gnPanel = new JPanel();

	private JPanel dbPanel = new JPanel();

	private JPanel scPanel = new JPanel();

	private JPanel appPanel = new JPanel();

	/**
	 * Default constructor. Sets all the properties of the screen.
	 */
	public FrmOptions() {

		// set layout of the window null
		getContentPane().setLayout(null);

		// set foreground and background colors of the frame
		setBackground(FRAME_BG);
		setForeground(FRAME_FG);

		// set height and width of the screen
		setSize(305, 335);

		// set screen header
		setTitle(ScreenDetails.getScreenName(screenId));

		// GENERAL TAB CODE BEGINS
		gnPanel.setLayout(null);

		// define UI components of UI
		// define : booleans
		cbDebug.setBounds(10, 10, 255, 20);
		cbShowTrace.setBounds(10, 40, 255, 20);
		cbNativeLookFeel.setBounds(10, 70, 255, 20);

		// define : default directory
		lblDefDir.setBounds(10, 100, 100, 20);
		btnBrowse.setBounds(160, 100, 80, 20);
		btnClearDefDir.setBounds(245, 100, 20, 20);
		txtDefDir.setBounds(10, 130, 255, 20);
		txtDefDir.setEditable(false);

		// add components to the panel
		gnPanel.add(cbDebug);
		gnPanel.add(cbShowTrace);
		gnPanel.add(cbNativeLookFeel);
		gnPanel.add(lblDefDir);
		gnPanel.add(btnBrowse);
		gnPanel.add(btnClearDefDir);
		gnPanel.add(txtDefDir);

		// DATABASE TAB CODE BEGINS
		dbPanel.setLayout(null);

		// define options of Database tab
		lblDBType.setBounds(10, 10, 115, 20);
		lstDBType.setBounds(125, 10, 140, 20);
		lblDBUserId.setBounds(10, 40, 115, 20);
		txtDBUserId.setBounds(125, 40, 140, 20);
		txtDBUserId.setAllowSpace(false);
		lblDBPassword.setBounds(10, 70, 115, 20);
		txtDBPassword.setBounds(125, 70, 140, 20);
		txtDBPassword.setAllowSpace(false);
		lblDBUrl.setBounds(10, 100, 115, 20);
		txtDBUrl.setBounds(125, 100, 115, 20);
		txtDBUrl.setEditable(false);
		btnDBUrl.setBounds(245, 100, 20, 20);
		lblDBDriver.setBounds(10, 130, 115, 20);
		txtDBDriver.setBounds(125, 130, 140, 20);
		txtDBDriver.setAllowSpace(false);
		txtDBDriver.setEditable(false);
		btnTest.setBounds(10, 160, 115, 20);
		cbDBDriverChange.setBounds(165, 160, 100, 20);

		// add component to the panel
		dbPanel.add(lblDBType);
		dbPanel.add(lstDBType);
		dbPanel.add(lblDBUserId);
		dbPanel.add(txtDBUserId);
		dbPanel.add(lblDBPassword);
		dbPanel.add(txtDBPassword);
		dbPanel.add(lblDBUrl);
		dbPanel.add(txtDBUrl);
		dbPanel.add(btnDBUrl);
		dbPanel.add(lblDBDriver);
		dbPanel.add(txtDBDriver);
		dbPanel.add(btnTest);
		dbPanel.add(cbDBDriverChange);

		// SECURITY TAB CODE BEGINS
		scPanel.setLayout(null);

		// define options of Security Tab
		cbPromptAtStart.setBounds(10, 10, 255, 20);
		cbPromptAtDelete.setBounds(10, 40, 255, 20);
		lblPromptAtDelete.setBounds(32, 60, 255, 20);
		lblMinPswdLength.setBounds(10, 90, 130, 20);
		txtMinPswdLength.setBounds(140, 90, 30, 20);
		lblChar.setBounds(175, 90, 90, 20);

		// add components to the panel
		scPanel.add(cbPromptAtStart);
		scPanel.add(cbPromptAtDelete);
		scPanel.add(lblPromptAtDelete);
		scPanel.add(lblMinPswdLength);
		scPanel.add(txtMinPswdLength);
		scPanel.add(lblChar);

		// APPLICATION TAB
		appPanel.setLayout(null);

		// define options of Application tab
		lblInActiveRowColor.setBounds(7, 10, 170, 20);
		btnDefaultColor.setBounds(190, 10, 80, 20);
		lblInActiveRowExample.setBounds(7, 35, 170, 20);
		lblInActiveRowExample.setOpaque(true);
		lblInActiveRowExample.setBorder(BorderFactory.createLineBorder(LBL_BORDER_BLK));
		btnChangeColor.setBounds(190, 35, 80, 20);
		cbActiveRecOnly.setBounds(7, 65, 255, 20);
		cbShowReminderMsg.setBounds(7, 95, 255, 20);
		lblShowReminderMsg2.setBounds(35, 115, 255, 20);
		cbSaveLayoutOnExit.setBounds(7, 145, 198, 20);
        btnResetLayout.setBounds(207, 145, 63, 20);

		// add components to the panel
		appPanel.add(lblInActiveRowColor);
		appPanel.add(btnChangeColor);
		appPanel.add(btnDefaultColor);
		appPanel.add(lblInActiveRowExample);
		appPanel.add(cbActiveRecOnly);
		appPanel.add(cbShowReminderMsg);
		appPanel.add(lblShowReminderMsg2);
		appPanel.add(cbSaveLayoutOnExit);
        appPanel.add(btnResetLayout);

		// finally define tabbed pane
		// General Tab in Options will be for user defined properties and
		// options.
		jtpOptions.addTab("General", gnPanel);

		// Database Tab will be related to database information. These will be
		// mandatory properties
		jtpOptions.addTab("Database", dbPanel);

		// Security Tab will be related to securities in application.
		jtpOptions.addTab("Security", scPanel);

		// Application will be related to Application.
		jtpOptions.addTab("Application", appPanel);
		jtpOptions.setBounds(10, 10, 280, 220);

		// Note
		lblNote.setBounds(10, 230, 280, 20);

		// Put three buttons which will be common for all the tab
		btnReset.setBounds(70, 265, 70, 20);
		btnSave.setBounds(145, 265, 70, 20);
		btnClose.setBounds(220, 265, 70, 20);

		// define FileChooser
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setLocation(50, 50);

		// Define dialog color chooser
        colorChooser = new DlgColorChooser(this, "Change InActive Row Color", true);
		colorChooser.setPreviewText(lblInActiveRowExample.getText());

		// set inactive foreground and background colors
		inActiveFg = FAConfig.getInActiveFg();
        inActiveBg = FAConfig.getInActiveBg();

		// finally add all the elements to the content panel
		getContentPane().add(jtpOptions);
		getContentPane().add(lblNote);
		getContentPane().add(btnReset);
		getContentPane().add(btnSave);
		getContentPane().add(btnClose);

		// reset the selected database and the cache of database URLs
		selectedDB = "";
		// The URL cache is keyed by the display name of a database type, not by its key in
		// mpDBType, and an empty key holds the URL typed while no type was selected.
		mpDBUrl = new HashMap<Object, Object>(2);

		// Types must be loaded before the properties are shown, because populateScreen selects the
		// saved type by its display name in the combo box.
		loadDBTypes();
		loadProperties();

		populateScreen(propBean);

		// show frame
		show();

		// Finally register the listener
		registerListener();
	}

	/**
	 * This constructor will be used to show the screen and set the desired tab
	 * as currently active. Other tabs will be disabled.
	 * 
	 * @param iEnableScreen
	 *            int denoting the tab to be enabled.
	 */
	public FrmOptions(int iEnableScreen) {
		this();

		// Every tab is disabled first so that only the one tab passed in stays usable.
		jtpOptions.setEnabledAt(0, false);
		jtpOptions.setEnabledAt(1, false);
		jtpOptions.setEnabledAt(2, false);
		jtpOptions.setEnabledAt(3, false);

		// Enable the requested tab after disabling all four, so the index must be 0 to 3; any
		// other value makes setEnabledAt throw an IndexOutOfBoundsException after the frame has
		// already been shown.
		jtpOptions.setEnabledAt(iEnableScreen, true);
		jtpOptions.setSelectedIndex(iEnableScreen);
	}

	/**
	 * Fills the database type combo box with the display names from mpDBType, in the order of the
	 * map's key set.
	 */
	private void loadDBTypes() {
		lstDBType.removeAllItems();

		Set seList = mpDBType.keySet();
		Iterator itList = seList.iterator();

		while (itList.hasNext())
			lstDBType.addItem(mpDBType.get(itList.next()));
		// Start with no selection; populateScreen selects the saved type, if there is one.
		lstDBType.setSelectedIndex(-1);
	}

	/**
	 * If loading fails, an error is shown but propBean stays a new, unloaded bean, and the screen
	 * is still filled from it.
	 */
	private void loadProperties() {
		try {
			propBean = new PropertyBean();
			propBean.loadPropertyBean();
		} catch (FAException faEx) {
			String[] sParams = { "Config Properties" };

			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/*
	 * Response to button pressed event.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == btnDBUrl)
			showDBUrlDialog();

		else if (source == btnTest)
			doTestDBConnection();

		else if (source == btnBrowse)
			showDefaultDirectoryDialog();

		else if (source == btnClearDefDir) {
			txtDefDir.setText("");
			propBean.setDefaultDir("");
		}

		else if (source == btnChangeColor)
			changeInActiveRowColor();

		else if (source == btnDefaultColor)
			defaultInActiveRowColor();

		else if (source == btnReset)
			resetProperties();

		else if (source == btnSave)
			doActionForSaveProps();

		else if (source == btnClose)
			closeWindow();

		else if (source == btnResetLayout)
		    resetLayout();
		return;
	}

	/*
	 * For check-box and combo-box change.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();

		if (source == cbDBDriverChange)
			txtDBDriver.setEditable(cbDBDriverChange.isSelected());

		// on change of Database type, change the URL for the display purpose
		// only
		else if (source == lstDBType)
			dbTypeChanges();

		return;
	}

	/*
	 * For hypertext.
	 */
	public void mouseClicked(MouseEvent e) {
		Object source = e.getSource();

		// DATABASE URL Link is pressed.
		// This will show the message box with information of usage of this
		// field.
		if (source == lblDBUrl) {
			SplashWindow splashWin = new SplashWindow(this);

			splashWin.setSize(460, 80);
			splashWin.setRelativeLocation(40, 185);
			splashWin.setTitle("Database URL : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10001));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}

		// DATABASE DRIVERs Link is pressed.
		// This will show the message box with information of usage of
		// this field.
		else if (source == lblDBDriver) {
			SplashWindow splashWin = new SplashWindow(this);

			splashWin.setSize(200, 80);
			splashWin.setRelativeLocation(40, 215);
			splashWin.setTitle("Database Driver : (Mandatory)");
			splashWin.setText(MessagePool.getMessage(10002));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}

		// Default Directory Link is pressed.
		// This will show the message box with information of usage of this
		// field.
		else if (source == lblDefDir) {
			SplashWindow splashWin = new SplashWindow(this);

			splashWin.setSize(290, 70);
			splashWin.setRelativeLocation(40, 185);
			splashWin.setTitle("Default Directory : (Optional)");
			splashWin.setText(MessagePool.getMessage(10003));
			splashWin.setDelayTime(5000);
			splashWin.setVisible(true);
		}
		return;
	}

	/*
	 * This method controls changes of Database Types dynamically.
	 */
	private void dbTypeChanges() {

		// no database type has been selected
		if (lstDBType.getSelectedIndex() == -1)
			return;

		Object dbType = lstDBType.getSelectedItem();

		// remember the URL entered for the previously selected database type
		// before switching to the new one.
		if (!selectedDB.equals(dbType)) {
			mpDBUrl.put(selectedDB, txtDBUrl.getText());
			selectedDB = (String) dbType;
		}

		Set seList = mpDBType.keySet();
		Iterator itList = seList.iterator();
		Object key = null, value = null;

		// update DB URL and DB Drive fields
		while (itList.hasNext()) {
			key = itList.next();
			value = mpDBType.get(key);

			// Display names are matched back to their key, because mpDBDriver is keyed by the key
			// and not by the display name.
			if (value.equals(dbType)) {
				// A type not used before in this session shows an empty URL, while its driver
				// always comes from mpDBDriver.
				txtDBUrl.setText(FAUtil.getString(mpDBUrl.get(dbType), ""));
				txtDBDriver.setText((String) mpDBDriver.get(key));
				break;
			}
		}
	}

	/**
	 * Shows the values of the bean; the database fields are set after the type is selected, so the
	 * saved URL and driver replace whatever dbTypeChanges may have shown.
	 */
	private void populateScreen(PropertyBean bean) {
		cbDebug.setSelected(bean.isDebug());
		cbShowTrace.setSelected(bean.isShowTrace());
		cbPromptAtStart.setSelected(bean.isPromptAtStart());
		cbPromptAtDelete.setSelected(bean.isPromptAtDelete());
		cbNativeLookFeel.setSelected(bean.isNativeLookFeel());
		txtMinPswdLength.setNumber(bean.getMinPswdLength());
		txtDefDir.setText(bean.getDefaultDir());
		cbActiveRecOnly.setSelected(bean.isActiveRecOnly());
		cbShowReminderMsg.setSelected(bean.isShowReminderMsg());
		cbSaveLayoutOnExit.setSelected(bean.isSaveLayoutOnExit());

		// A saved type that is missing from mpDBType leaves no type selected.
		lstDBType.setSelectedIndex(-1);
		if (bean.getDBType() != null) {
			Object dbType = mpDBType.get(bean.getDBType());
			if (dbType != null) {
				selectedDB = (String) dbType;
				lstDBType.setSelectedItem(dbType);
			}
		}

		txtDBUserId.setText(bean.getDBUserId());
		txtDBPassword.setText(bean.getDBPassword());
		txtDBUrl.setText(bean.getDBUrl());
		txtDBDriver.setText(bean.getDBDriver());

		lblInActiveRowExample.setForeground(inActiveFg);
        lblInActiveRowExample.setBackground(inActiveBg);
	}

	/**
	 * Copies the screen into the bean; the type is stored as the key from mpDBType, or as null
	 * when no type is selected.
	 */
	private void updateBeanData(PropertyBean bean) {
		bean.setDebug(cbDebug.isSelected());
		bean.setShowTrace(cbShowTrace.isSelected());
		bean.setPromptAtStart(cbPromptAtStart.isSelected());
		bean.setPromptAtDelete(cbPromptAtDelete.isSelected());
		bean.setNativeLookFeel(cbNativeLookFeel.isSelected());
		// The cast assumes that getNumber returns an Integer for this field.
		bean.setMinPswdLength((Integer) txtMinPswdLength.getNumber());
		bean.setDefaultDir(txtDefDir.getText());
		bean.setActiveRecOnly(cbActiveRecOnly.isSelected());
		bean.setShowReminderMsg(cbShowReminderMsg.isSelected());
		bean.setSaveLayoutOnExit(cbSaveLayoutOnExit.isSelected());

		bean.setDBType(null);
		if (lstDBType.getSelectedIndex() != -1) {
			Object dbType = lstDBType.getSelectedItem();

			Set seList = mpDBType.keySet();
			Iterator itList = seList.iterator();
			Object key = null, value = null;

			while (itList.hasNext()) {
				key = itList.next();
				value = mpDBType.get(key);

				if (value.equals(dbType)) {
					bean.setDBType(String.valueOf(key));
					break;
				}
			}
		}

		bean.setDBUserId(txtDBUserId.getText());
		bean.setDBPassword(txtDBPassword.getPasswordText());
		bean.setDBUrl(txtDBUrl.getText());
		bean.setDBDriver(txtDBDriver.getText());

        bean.setInActiveFg(inActiveFg);
        bean.setInActiveBg(inActiveBg);
	}

	/**
	 * The layout file is deleted only when it is a regular file; if it is missing, the reset still
	 * counts as successful, and the main screen is told to reset its layout.
	 */
	private void resetLayout() {
	    boolean bSuccess = true;
	    
	    File layoutFile = new File("FALayout.properties");
        if (layoutFile.exists() && layoutFile.isFile())
            bSuccess = layoutFile.delete();
        
        if (bSuccess) {
            MessageBox.showMessage(this, 112);
            GUIManager.getFAMain().setResetLayout(true);
        }
	}
	
	/**
	 * Goes back to the colours in FAConfig and the values last loaded into propBean, so anything
	 * changed on the screen but not saved is discarded.
	 */
	private void resetProperties() {
        inActiveFg = FAConfig.getInActiveFg();
        inActiveBg = FAConfig.getInActiveBg();
		populateScreen(propBean);
		cbDBDriverChange.setSelected(false);
		txtDBDriver.setEditable(false);
	}

	/**
	 * shows the directory dialog where user can open a directory that is
	 * normally used to open/save new/existing files. It is made as default
	 * directory for the user ease.
	 */
	public void showDefaultDirectoryDialog() {
		File defDir = new File(txtDefDir.getText());

		// start the dialog in the current default directory if it exists
		if (defDir != null && defDir.exists() && defDir.isDirectory())
			fileChooser.setCurrentDirectory(defDir);

		int returnVal = fileChooser.showOpenDialog(this);

		if (returnVal != JFileChooser.APPROVE_OPTION)
			return;

		File file = fileChooser.getSelectedFile();
		String[] sParams = { file.getPath() };

		// now we have a selected directory from directory dialog. its time to
		// check if we really have a directory or not.
		// if not, then give appropriate message to the user.
		if (!file.exists() || !file.isDirectory())
			MessageBox.showMessage(this, 4002, sParams);

		else {
			// change the default path to the selected directory
			defDir = fileChooser.getSelectedFile();
			txtDefDir.setText(defDir.getPath());
		}
	}

	/**
	 * shows the database URL dialog for the selected database type.
	 */
	private void showDBUrlDialog() {
		int index = lstDBType.getSelectedIndex();

		if (index == -1) {
			String[] sParams = { "Database Type" };

			MessageBox.showMessage(this, 4021, sParams);
			lstDBType.requestFocus();
		} else if (index == 0) {
			DlgDBUrlAccess dbUrl = new DlgDBUrlAccess(this, true);

			dbUrl.setDBUrl(txtDBUrl.getText());
			dbUrl.showParentCenter();

			if (dbUrl.isSelect())
				txtDBUrl.setText(dbUrl.getDBUrl());
		} else if (index == 1) {
			DlgDBUrlOracle dbUrl = new DlgDBUrlOracle(this, true);

			dbUrl.setDBUrl(txtDBUrl.getText());
			dbUrl.showParentCenter();

			if (dbUrl.isSelect())
				txtDBUrl.setText(dbUrl.getDBUrl());
		}
	}

	/**
	 * tests database connection. if connection is successful then it will
	 * display success message otherwise show the error details.
	 */
	private void doTestDBConnection() {
		try {
			// The screen is locked during the test, and the finally block always unlocks it, even
			// when the connection fails.
			lock();

			// Null fields are passed on as empty strings, so the test gets no null arguments.
			String sUserId = FAUtil.getString(txtDBUserId.getText(), "");
			String sPassword = FAUtil.getString(txtDBPassword.getPasswordText(), "");
			String sUrl = FAUtil.getString(txtDBUrl.getText(), "");
			String sDriver = FAUtil.getString(txtDBDriver.getText(), "");

			FADataBaseManager.TestDBConnection(sUrl, sUserId, sPassword, sDriver);

			MessageBox.showMessage(this, 109);
		} catch (FAException faEx) {
			MessageBox.showDetailedMessage(this, 4025, faEx.getMessage());
			faEx.printStackTrace();
		} finally {
			unlock();
		}
	}

    /**
     * Only the preview changes here; the colours are saved only when Save is pressed.
     */
    private void defaultInActiveRowColor() {
        inActiveFg = DEF_INACTIVE_FG;
        inActiveBg = DEF_INACTIVE_BG;
        lblInActiveRowExample.setForeground(inActiveFg);
        lblInActiveRowExample.setBackground(inActiveBg);
	}

	private void changeInActiveRowColor() {
		colorChooser.setTextForeground(inActiveFg);
		colorChooser.setTextBackground(inActiveBg);
        colorChooser.setFont(GUIManager.getSubTitleFont());
        colorChooser.setLocation(100, 100);
		colorChooser.setVisible(true);

		// user has pressed OK button, so get and apply the changes
		if (colorChooser.isOkPressed()) {
            inActiveFg = colorChooser.getTextForeground();
            inActiveBg = colorChooser.getTextBackground();
            
            lblInActiveRowExample.setForeground(inActiveFg);
			lblInActiveRowExample.setBackground(inActiveBg);
		}

		colorChooser.setVisible(false);
	}

	/**
	 * saves the properties entered on the screen and closes the window if
	 * saving succeeds.
	 */
	public void doActionForSaveProps() {
		if (saveProperties())
			closeWindow();
	}

	private boolean saveProperties() {
		boolean bSuccess = false;
		try {

			String sValue = txtMinPswdLength.getText();

			// password length is mandatory field. so show message if password
			// length is not entered.
			if (FAUtil.isBlankOrNull(sValue)) {
				String[] sParams = { "Minimum Password Length" };

				MessageBox.showMessage(this, 4002, sParams);
				txtMinPswdLength.requestFocus();
				return bSuccess;
			}

			int len = txtMinPswdLength.getInt();

			// Allowed range is 0 to 15 inclusive; for example, 16 or -1 is rejected.
			if (len > 15 || len < 0) {
				MessageBox.showMessage(this, 4032);
				txtMinPswdLength.requestFocus();
				return bSuccess;
			}

			// if current setting is to prompt user before deleting a record or
			// before starting application
			// check if user has removed tick from it. if yes then ask for
			// super user authentication.
			if ((propBean.isPromptAtDelete() && !cbPromptAtDelete.isSelected())
					|| (propBean.isPromptAtStart() && !cbPromptAtStart.isSelected())) {
				DlgPassword dlgPassword = new DlgPassword(this, true, "SUPERUSER");

				dlgPassword.showParentCenter();
				if (!dlgPassword.isLoginSuccess())
					return bSuccess;
			}

			// The bean is updated only after all checks pass, so a rejected save leaves propBean
			// unchanged.
			updateBeanData(propBean);

			// encrypt the password.
			String pswd = propBean.getDBPassword();

			// Only a password that is not blank is encrypted, so a blank one is saved as it is.
			if (!FAUtil.isBlankOrNull(pswd)) {

				// encrypt the password
				StringEncrypter encryptor = new StringEncrypter();

				pswd = encryptor.encrypt(pswd);
				propBean.setDBPassword(pswd);
			}

			// The config is written to a temporary file first; the original is replaced only after
			// that write succeeds.
			bSuccess = FAConfig.saveConfigFile(new File(
					"FAConfig.properties"), new File("Temp_FAConfig.properties"),
					propBean);

			if (bSuccess) {
				File orgFile = new File("FAConfig.properties");
				File tmpFile = new File("Temp_FAConfig.properties");

				// The return values of delete and renameTo are not checked, so saveProperties can
				// return true even if the file was not replaced.
				orgFile.delete();
				tmpFile.renameTo(orgFile);

				// refresh the value in FAConfig class
				FAConfig.refreshProperties();
			}
		}

		// show error message and exception trace.
		catch (Exception ex) {
			MessageBox.showMessage(this, 5002);
			ex.printStackTrace();
		}
		return bSuccess;
	}

	/**
	 * closes the current window and remove itself from the memory.
	 */
	public void closeWindow() {

		// remove the reference of the object from GUI manager.
		GUIManager.closeFrmOptions();

		// dispose this window from memory.
		dispose();
	}
}
