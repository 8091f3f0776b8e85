/*
 * Runs a six-screen install wizard for the Financial Assistant desktop application, then performs
 * the install on a background thread. Next and Back move an int mode through START, GENERAL,
 * DATABASE, SECURITY, CREATE_USER and FINISH, swapping one absolutely positioned panel at a time
 * into the content pane, and Next only advances when the current screen's validator passes. Screen
 * values live in the Swing fields themselves, plus two AppUsersBean objects and a
 * per-database-type DBDetailsBean map that let one set of fields serve several records. On
 * Install, run copies bundled resources into the target directory, writes FAConfig.properties,
 * reinitialises configuration and the database manager, runs SQL scripts, stores the two users and
 * can write a launch script. The static runSetUp entry builds the window and registers the JDBC
 * drivers.
 */
package com.java.financial.assistant.install;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.bean.AppUsersBean;
import com.java.financial.assistant.bean.DBDetailsBean;
import com.java.financial.assistant.bean.PropertyBean;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JPasswordTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.frame.DlgDBUrlOracle;
import com.java.financial.assistant.frame.DlgDefaultDBUrl;
import com.java.financial.assistant.util.DriverShim;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.Password;
import com.java.financial.assistant.util.StringEncrypter;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;

/**
 * The window is its own listener for actions, mouse clicks, item changes, focus and document
 * events, and the Runnable given to installThread; each handler dispatches by comparing the event
 * source with the field references.
 */
public class InstallWindow extends BaseJFrame implements Runnable,IFACommon
{
   /**
    * Resource name prefixes, each joined with DB_ORACLE or DB_ACCESS, so the system-table script
    * for a non-Oracle configuration resolves to
    * com/java/financial/assistant/resources/SystemTables_Access.sql.
    */
   private static final String SYS_TABLE_FILE = "SystemTables_";
   private static final String SYS_SCHEMA_FILE = "SystemSchema_";
   private static final String DB_ACCESS = "Access.sql";
   private static final String DB_ORACLE = "Oracle.sql";


   /**
    * Screen ids held in mode; navigation tests them with explicit equality chains, so a new screen
    * needs a branch in both gotoNextScreen and gotoBackScreen plus its own panel.
    */
   private static final int START = 0;
   private static final int GENERAL = 1;
   private static final int DATABASE = 2;
   private static final int SECURITY = 3;
   private static final int CREATE_USER = 4;
   private static final int FINISH = 5;

	/**
	 * Folder name appended to the chosen root directory, and the base name of the application jar
	 * copied into that folder.
	 */
	private static final String F_ASSISTANT = "FAssistant";

   /**
    * Starts true and is set to false by runSetUp when os.name lacks Windows; it selects the
    * Run.bat or Run.sh format and the Program Files browse defaults.
    */
   private static boolean isWindows = true;

   /**
    * Markers stripped by runScriptFile: a block comment may span lines, while a line comment cuts
    * off the rest of its line.
    */
   private static final String COMMENT_START = "/*";
   private static final String COMMENT_END = "*/";
   private static final String LINE_COMMENT = "--";

   //Main Title
   private JLabel lblTitle = new JLabel("");
   private JLabel lblImage = null;

   //Main Buttons
   private JButton btnBack = new JButton("< Back");
   private JButton btnNext = new JButton("Next >");
   private JButton btnClose = new JButton("Close");

   //Start Screen
   private JPanel startPanel = new JPanel(null);
   private JLabel lblStartTitle = new JLabel("Installation Details");
   private JLink lblAppRootDir = new JLink("Application Root Dirrectory :");
   /**
    * Restricted to directories in the constructor; its starting folder is chosen afresh on each
    * browse in showAppDirectoryDialog.
    */
   private JFileChooser appDirChooser = new JFileChooser();
   private JStringTextField txtAppDir = new JStringTextField(100);
   private JLabel lblAppDir = new JLabel("Application Dirrectory :");
   /**
    * Read-only derived path: updateFinalDir keeps it equal to the root directory plus FAssistant,
    * and every install step reads its target directory from here.
    */
   private JStringTextField txtFinalDir = new JStringTextField(110);
   private JButton btnAppDir = new JButton("Browse");

   //General Screens
   private JPanel generalPanel = new JPanel(null);
   private JLabel lblGeneralTitle = new JLabel("General Details");
   private JCheckBox cbDebug = new JCheckBox("Show debug statements?");
   private JCheckBox cbShowTrace = new JCheckBox("Show exception trace messages?");
   private JCheckBox cbNativeLookFeel = new JCheckBox("Use native look and feel for windows?");
   private JLink lblDefDir = new JLink("Default Directory : ");
   private JStringTextField txtDefDir = new JStringTextField(80);
   private JButton btnDefDir = new JButton("Browse");
   private JImageButton btnClearDefDir = new JImageButton("com/java/financial/assistant/images/delete.gif","Clear default directory");
   private JFileChooser defDirChooser = new JFileChooser();

   //Database screen
   private JPanel databasePanel = new JPanel(null);
   private JLabel lblDatabaseTitle = new JLabel("Database Details");
   private JLabel lblDBType = new JLabel("Database Type : ");
   private JComboBox lstDBType = new JComboBox();
   private JLabel lblDBUserId = new JLabel("Database User Id : ");
   private JStringTextField txtDBUserId = new JStringTextField(15);
   private JLabel lblDBPassword = new JLabel("Database Password : ");
   private JPasswordTextField txtDBPassword = new JPasswordTextField(15);
   private JLink lblDBUrl = new JLink("Database URL : ");
   private JButton btnDBUrl = new JImageButton("com/java/financial/assistant/images/open.gif","Define Database URL");
   private JStringTextField txtDBUrl = new JStringTextField(200);
   private JLink lblDBDriver = new JLink("Database Driver : ");
   private JStringTextField txtDBDriver = new JStringTextField(80);
   private JButton btnTestDBCon = new JButton("Test Connection");


   /**
    * mpDBType maps a database type key to the name shown in the combo, mpRevDBType maps that shown
    * name back to the key, and mpDBDriver maps the key to a driver class name; the keys used in
    * this class include Oracle and MSAccess.
    */
   private static Map mpDBType = (Map)FAConstants.mpDBType.clone();
   private static Map mpDBDriver = (Map)FAConstants.mpDBDriver.clone();
   private static Map mpRevDBType = (Map)FAConstants.mpRevDBType.clone();
   /**
    * Per-type cache of connection fields keyed by type key, so switching the combo away and back
    * restores what was typed; loadDBTypes resets it to an empty TreeMap.
    */
   private static Map mpDBDetails = null;
   /**
    * Key of the database type whose values are currently in the fields; clearScreen sets it from
    * the selected combo item.
    */
   private String selectedDB = "";
   /**
    * isDefaultUrl is true while the URL points at the bundled blank database in the install
    * directory; oldDefaultUrl keeps the last choice made in the default URL dialog so selecting
    * combo index 0 again restores it.
    */
   private boolean isDefaultUrl = true;
   private boolean oldDefaultUrl = true;

   //Security screen
   private JPanel securityPanel = new JPanel(null);
   private JLabel lblSecurityTitle = new JLabel("Security Details");
   private JCheckBox cbPromptAtStart = new JCheckBox("Prompt for authentication on startup?");
   private JCheckBox cbPromptAtDelete = new JCheckBox("Prompt for authentication on critical record");
   private JLabel lblPromptAtDelete = new JLabel("delete?");
   private JLabel lblMinPswdLength = new JLabel("Minimum Password length" );
   private JNumberTextField txtMinPswdLength = new JNumberTextField(2,2);
   private JLabel lblChar = new JLabel("characters.");
   

   //Create User screen
   private JPanel createUserPanel = new JPanel(null);
   private JLabel lblCreateUserTitle = new JLabel("Create Application Users");
   private JLink lblUserType = new JLink("User Type :");
   private JRadioButton rbAppUser = new JRadioButton("Application User");
   private JRadioButton rbAdminUser = new JRadioButton("Admin User");
   private JMandatoryLabel lblUserId = new JMandatoryLabel("User Id :" );
   private JStringTextField txtUserId = new JStringTextField(15);
   private JLabel lblNewPswd = new JLabel("Password :");
   private JPasswordTextField txtNewPswd = new JPasswordTextField(15);
   private JLabel  lblConfPswd = new JLabel("Confirm Password :");
   private JPasswordTextField txtConfPswd = new JPasswordTextField(15);
   /**
    * The create-user screen has one set of fields shared by both users; these beans hold the
    * values of whichever user is not on screen, and both are written to the database at install
    * time after password encryption.
    */
   private AppUsersBean appUserBean = new AppUsersBean();
   private AppUsersBean adminUserBean = new AppUsersBean();

   //Finish
   private JPanel finishPanel = new JPanel(null);
   private JLabel lblFinishTitle = new JLabel("Install Financial Assistant");
   private JCheckBox cbCreateSystemTables = new JCheckBox("Re-Create System tables in database?");
   private JCheckBox cbCreateSchema = new JCheckBox("Re-Create blank schema (other than");
   private JLabel lblCreateSchema = new JLabel("system tables) in database?");
   private JCheckBox cbCreateBackup = new JCheckBox("Create backup of existing file(s)?");
   private JCheckBox cbCreateScript = new JCheckBox("Create script (.bat) to run the application?");
   /**
    * processComplete is set once the create-user screen validates and lets closeWindow exit
    * without confirmation; mode holds the current screen id.
    */
   private boolean processComplete = false;
   private int mode=START;
   /**
    * Created fresh on each Install click to execute run().
    */
   Thread installThread = null;


   public InstallWindow()
   {
      // A failure to load properties only prints a trace; construction continues and the title
      // still asks FAProperties for the version.
      try
      {
          FAProperties.init();
      }
      catch(Exception ex)
      {
          ex.printStackTrace();
      }

      // Null layouts throughout: every component is placed by setBounds, and each screen panel
      // uses the same 275x225 bounds at (10,35) so any of them can fill the one slot.
      getContentPane().setLayout(null);
      setBackground(FRAME_BG);
      setForeground(FRAME_FG);
      setSize(405,340);
      setLocation(20,20);
      setTitle("Install Window - Financial Assistant");

      String sTitle = (new StringBuffer("Financial Assistant Tool (")).append(FAProperties.getApplicationVersion()).append(")").toString();
      lblTitle.setText(sTitle);
      lblTitle.setBounds(5,2,380,30);
      lblTitle.setHorizontalAlignment(JLabel.CENTER);
      lblTitle.setFont(GUIManager.getTitleFont());
      lblImage = new JLabel(FAUtil.getImageIcon("com/java/financial/assistant/images/FAssitant.gif"));
      lblImage.setBounds(295,35,95,225);
      lblImage.setOpaque(true);
      lblImage.setBackground(Color.white);
      lblImage.setBorder(BorderFactory.createEtchedBorder());
      btnBack.setBounds(175,275,70,20);
      btnNext.setBounds(250,275,70,20);
      btnClose.setBounds(325,275,65,20);

      //Building Start Screen
      startPanel.setBounds(10,35,275,225);
      startPanel.setBorder(BorderFactory.createEtchedBorder());
      lblStartTitle.setBounds(10,5,255,25);
      lblStartTitle.setHorizontalAlignment(JLabel.CENTER);
      lblStartTitle.setFont(GUIManager.getSubTitleFont());
      lblAppRootDir.setBounds(10,40,140,20);
      btnAppDir.setBounds(190,40,75,20);
      txtAppDir.setBounds(10,70,255,20);
      lblAppDir.setBounds(10,100,140,20);
      txtFinalDir.setBounds(10,130,255,20);
      txtFinalDir.setEditable(false);
      txtFinalDir.setBorder(BorderFactory.createLineBorder(Color.gray));
      txtFinalDir.setBackground(Color.lightGray);

      appDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      appDirChooser.setLocation(50,50);

      startPanel.add(lblStartTitle);
      startPanel.add(lblAppRootDir);
      startPanel.add(btnAppDir);
      startPanel.add(txtAppDir);
      startPanel.add(lblAppDir);
      startPanel.add(txtFinalDir);

      //Building General Screen
      generalPanel.setBounds(10,35,275,225);
      generalPanel.setBorder(BorderFactory.createEtchedBorder());
      lblGeneralTitle.setBounds(10,5,255,25);
      lblGeneralTitle.setHorizontalAlignment(JLabel.CENTER);
      lblGeneralTitle.setFont(GUIManager.getSubTitleFont());
      cbDebug.setBounds(10,40,255,20);
      cbShowTrace.setBounds(10,70,255,20);
      cbNativeLookFeel.setBounds(10,100,255,20);
      lblDefDir.setBounds(10,130,100,20);
      btnDefDir.setBounds(160,130,80,20);
      btnClearDefDir.setBounds(245,130,20,20);
      txtDefDir.setBounds(10,160,255,20);
      txtDefDir.setEditable(false);

      defDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      defDirChooser.setLocation(50,50);

      generalPanel.add(lblGeneralTitle);
      generalPanel.add(cbDebug);
      generalPanel.add(cbShowTrace);
      generalPanel.add(cbNativeLookFeel);
      generalPanel.add(lblDefDir);
      generalPanel.add(btnDefDir);
      generalPanel.add(btnClearDefDir);
      generalPanel.add(txtDefDir);

      //Building Database screen
      databasePanel.setBounds(10,35,275,225);
      databasePanel.setBorder(BorderFactory.createEtchedBorder());
      lblDatabaseTitle.setBounds(10,5,255,25);
      lblDatabaseTitle.setHorizontalAlignment(JLabel.CENTER);
      lblDatabaseTitle.setFont(GUIManager.getSubTitleFont());
      lblDBType.setBounds(10,40,115,20);
      lstDBType.setBounds(125,40,140,20);
      lblDBUserId.setBounds(10,70,115,20);
      txtDBUserId.setBounds(125,70,140,20);
      txtDBUserId.setAllowSpace(false);
      lblDBPassword.setBounds(10,100,115,20);
      txtDBPassword.setBounds(125,100,140,20);
      txtDBPassword.setAllowSpace(false);
      lblDBUrl.setBounds(10,130,115,20);
      txtDBUrl.setBounds(125,130,115,20);
      txtDBUrl.setEditable(false);
      btnDBUrl.setBounds(245,130,20,20);
      lblDBDriver.setBounds(10,160,115,20);
      txtDBDriver.setBounds(125,160,140,20);
      txtDBDriver.setAllowSpace(false);
      txtDBDriver.setEditable(false);
      btnTestDBCon.setBounds(150,190,115,20);

      databasePanel.add(lblDatabaseTitle);
      databasePanel.add(lblDBType);
      databasePanel.add(lstDBType);
      databasePanel.add(lblDBUserId);
      databasePanel.add(txtDBUserId);
      databasePanel.add(lblDBPassword);
      databasePanel.add(txtDBPassword);
      databasePanel.add(lblDBUrl);
      databasePanel.add(txtDBUrl);
      databasePanel.add(btnDBUrl);
      databasePanel.add(lblDBDriver);
      databasePanel.add(txtDBDriver);
      databasePanel.add(btnTestDBCon);

      //Building Security Screen
      securityPanel.setBounds(10,35,275,225);
      securityPanel.setBorder(BorderFactory.createEtchedBorder());
      lblSecurityTitle.setBounds(10,5,255,25);
      lblSecurityTitle.setHorizontalAlignment(JLabel.CENTER);
      lblSecurityTitle.setFont(GUIManager.getSubTitleFont());
      cbPromptAtStart.setBounds(10,40,255,20);
      cbPromptAtDelete.setBounds(10,70,255,20);
      lblPromptAtDelete.setBounds(32,90,255,20);
      lblMinPswdLength.setBounds(10,120,130,20);
      txtMinPswdLength.setBounds(140,120,30,20);
      lblChar.setBounds(175,120,120,20);

      securityPanel.add(lblSecurityTitle);
      securityPanel.add(cbPromptAtStart);
      securityPanel.add(cbPromptAtDelete);
      securityPanel.add(lblPromptAtDelete);
      securityPanel.add(lblMinPswdLength);
      securityPanel.add(txtMinPswdLength);
      securityPanel.add(lblChar);

      //Building Create User Screen
      createUserPanel.setBounds(10,35,275,225);
      createUserPanel.setBorder(BorderFactory.createEtchedBorder());
      lblCreateUserTitle.setBounds(10,5,255,25);
      lblCreateUserTitle.setHorizontalAlignment(JLabel.CENTER);
      lblCreateUserTitle.setFont(GUIManager.getSubTitleFont());

      JPanel userTypePanel = new JPanel(null);
      userTypePanel.setBounds(10,40,255,60);
      userTypePanel.setBorder(BorderFactory.createEtchedBorder());
      lblUserType.setBounds(10,5,115,20);
      rbAppUser.setBounds(50,30,105,20);
      rbAdminUser.setBounds(160,30,85,20);
      lblUserId.setBounds(10,120,105,20);
      txtUserId.setBounds(115,120,150,20);
      txtUserId.setAllowSpace(false);

      lblNewPswd.setBounds(10,150,105,20);
      txtNewPswd.setBounds(115,150,150,20);
      lblConfPswd.setBounds(10,180,105,20);
      txtConfPswd.setBounds(115,180,150,20);

      createUserPanel.add(lblCreateUserTitle);
      userTypePanel.add(lblUserType);
      userTypePanel.add(rbAppUser);
      userTypePanel.add(rbAdminUser);
      createUserPanel.add(userTypePanel);      
      createUserPanel.add(lblUserId);
      createUserPanel.add(txtUserId);
      createUserPanel.add(lblNewPswd);
      createUserPanel.add(txtNewPswd);
      createUserPanel.add(lblConfPswd);
      createUserPanel.add(txtConfPswd);
      
      ButtonGroup bgUserType = new ButtonGroup();
      bgUserType.add(rbAppUser);
      bgUserType.add(rbAdminUser);
            
      //Building Finish Screen
      finishPanel.setBounds(10,35,275,225);
      finishPanel.setBorder(BorderFactory.createEtchedBorder());
      lblFinishTitle.setBounds(10,5,255,25);
      lblFinishTitle.setHorizontalAlignment(JLabel.CENTER);
      lblFinishTitle.setFont(GUIManager.getSubTitleFont());
      cbCreateSystemTables.setBounds(10,40,255,20);
      cbCreateSchema.setBounds(10,70,255,20);
      lblCreateSchema.setBounds(35,90,225,20);
      cbCreateBackup.setBounds(10,120,255,20);
      cbCreateScript.setBounds(10,150,255,20);

      finishPanel.add(lblFinishTitle);
      finishPanel.add(cbCreateSystemTables);
      finishPanel.add(cbCreateSchema);
      finishPanel.add(lblCreateSchema);
      finishPanel.add(cbCreateBackup);
      finishPanel.add(cbCreateScript);
  
      
      // Only the start panel is added now; the navigation methods remove and add the other panels
      // to switch screens.
      getContentPane().add(startPanel);
      getContentPane().add(lblImage);
      getContentPane().add(lblTitle);
      getContentPane().add(btnBack);
      getContentPane().add(btnNext);
      getContentPane().add(btnClose);

      // loadDBTypes must come before clearScreen, which selects combo index 0 and looks that item
      // up in mpRevDBType.
      showStartScreen();
      loadDBTypes();
      clearScreen();
      show();
      // The listeners below are attached after clearScreen, so its setSelectedIndex(0) and radio
      // button setup do not trigger dbTypeChanges or the user-swapping handlers during
      // construction.
      registerListener();
      lblDBUrl.addMouseListener(this);
      lblDBDriver.addMouseListener(this);
      lblDefDir.addMouseListener(this);
      btnDefDir.addActionListener(this);
      btnClearDefDir.addActionListener(this);
      lstDBType.addItemListener(this);
      txtDBUserId.addFocusListener(this);
      txtDBPassword.addFocusListener(this);
      txtMinPswdLength.addFocusListener(this);
      txtUserId.addFocusListener(this);
      txtNewPswd.addFocusListener(this);
      txtConfPswd.addFocusListener(this);
      btnDBUrl.addActionListener(this);
      btnTestDBCon.addActionListener(this);
      lblUserType.addMouseListener(this);
      rbAppUser.addItemListener(this);
      rbAdminUser.addItemListener(this);      
   }

   private void loadDBTypes()
   {
      // Adds the display value for each key of mpDBType, so the combo order is the map's key
      // iteration order, which matters because dbTypeChanges and showDBUrlDialog treat index 0 as
      // the default database and index 1 as the other type; no item is left selected.
      mpDBDetails = new TreeMap();
      lstDBType.removeAllItems();
      Set seList = mpDBType.keySet();
      Iterator itList=seList.iterator();
      while(itList.hasNext())
      {
         lstDBType.addItem(mpDBType.get(itList.next()));
      }
      lstDBType.setSelectedIndex(-1);
   }

   /* ************************************************************************************** */
   /*                Event Handling events Implementation                                    */
   /* ************************************************************************************** */

   public void actionPerformed(ActionEvent e)
   {
      // Dispatches by identity of the source; the Test Connection button passes true so success is
      // announced, unlike the silent check made by Next on the database screen.
      Object source = e.getSource();
      if(source == btnDBUrl)
         showDBUrlDialog();
      else if(source == btnTestDBCon)
         doTestDBConnection(true);
      else if(source == btnDefDir)
         showDefaultDirectoryDialog();
      else if(source == btnClearDefDir)
         txtDefDir.setText("");
      else if(source == btnBack)
         gotoBackScreen();
      else if(source == btnNext)
         gotoNextScreen();
      else if(source == btnAppDir)
         showAppDirectoryDialog();
      else if(source == btnClose)
         closeWindow();
   }

   public void mouseClicked(MouseEvent e)
   {
      // Each clickable label opens a SplashWindow with its help text from MessagePool, sized and
      // offset per label; the user type help gets a larger window and a delay of 10000 instead of
      // 5000.
      Object source = e.getSource();
      if(source == lblAppRootDir)
      {
         SplashWindow splashWin = new SplashWindow(this);
         splashWin.setSize(300,40);
         splashWin.setRelativeLocation(45,125);
         splashWin.setTitle("Application Root Directory : (Mandatory)");
         splashWin.setText(MessagePool.getMessage(10050));
         splashWin.setDelayTime(5000);
         splashWin.setVisible(true);
      }
      else if(source == lblDBUrl)
      {
         SplashWindow splashWin = new SplashWindow(this);
         splashWin.setSize(460,80);
         splashWin.setRelativeLocation(40,215);
         splashWin.setTitle("Database URL : (Mandatory)");
         splashWin.setText(MessagePool.getMessage(10001));
         splashWin.setDelayTime(5000);
         splashWin.setVisible(true);
      }
      else if(source == lblDBDriver)
      {
         SplashWindow splashWin = new SplashWindow(this);
         splashWin.setSize(200,80);
         splashWin.setRelativeLocation(40,245);
         splashWin.setTitle("Database Driver : (Mandatory)");
         splashWin.setText(MessagePool.getMessage(10002));
         splashWin.setDelayTime(5000);
         splashWin.setVisible(true);
      }
      else if(source == lblDefDir)
      {
         SplashWindow splashWin = new SplashWindow(this);
         splashWin.setSize(290,70);
         splashWin.setRelativeLocation(40,215);
         splashWin.setTitle("Default Directory : (Optional)");
         splashWin.setText(MessagePool.getMessage(10003));
         splashWin.setDelayTime(5000);
         splashWin.setVisible(true);
      }
      else if(source == lblUserType)
      {
         SplashWindow splashWin = new SplashWindow(this);
         splashWin.setSize(465,110);
         splashWin.setRelativeLocation(55,130);
         splashWin.setTitle("User Type : (Mandatory)");
         splashWin.setText(MessagePool.getMessage(10012));
         splashWin.setDelayTime(10000);
         splashWin.setVisible(true);
      }
   }

   public void insertUpdate(DocumentEvent e)
   {
      // insertUpdate and removeUpdate both recompute the install directory whenever the root
      // field's document changes, so typing, deleting and setText all keep txtFinalDir in step.
      Object source = e.getDocument();
      if(source == txtAppDir.getDocument())
      {
         String sText = txtAppDir.getText();
         updateFinalDir(sText);
      }
   }

   public void removeUpdate(DocumentEvent e)
   {
      Object source = e.getDocument();
      if(source == txtAppDir.getDocument())
      {
         String sText = txtAppDir.getText();
         updateFinalDir(sText);
      }
   }

   public void itemStateChanged(ItemEvent e)
   {

      // JComboBox fires item events for the deselected and the selected item, so dbTypeChanges
      // runs twice per change; the second call finds selectedDB already matching and only updates
      // editability. Radio buttons also fire for both buttons, and the show methods return early
      // for the one being deselected.
      Object source = e.getSource();
      if(source == lstDBType)
         dbTypeChanges();
      else if(source == rbAppUser)
        showApplicationUser();
      else if(source == rbAdminUser)
         showAdminUser();
   }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*              Action Part : Methods to control the flow of the screen                  */
   /* ************************************************************************************** */

   private void gotoBackScreen()
   {
      // Back never validates; it steps mode down one screen and swaps panels. Leaving FINISH calls
      // showCreateUserScreen so the Next button reads Next again instead of Install.
      if(mode==FINISH)
      {
         //Going back to User creation screen, so restoring the Next button.
         showCreateUserScreen();
         mode=CREATE_USER;

         //Removing Finish screen and adding createUserPanel
         getContentPane().remove(finishPanel);
         getContentPane().add(createUserPanel);
         // repaint and validate follow every swap; without them the removed panel can stay painted
         // and the added one not laid out.
         repaint();
         validate();
      }
      else if(mode==CREATE_USER)
      {
         showSecurityScreen();
         mode=SECURITY;

         //Removing Create User screen and adding securityPanel
         getContentPane().remove(createUserPanel);
         getContentPane().add(securityPanel);
         repaint();
         validate();
      }
      else if(mode==SECURITY)
      {
         showDatabaseScreen();
         mode=DATABASE;

         //Removing Security screen and adding databasePanel
         getContentPane().remove(securityPanel);
         getContentPane().add(databasePanel);
         repaint();
         validate();
      }
      else if(mode==DATABASE)
      {
         //Going back to General screen
         showGeneralScreen();
         mode=GENERAL;

         //Removing Database screen and adding generalPanel
         getContentPane().remove(databasePanel);
         getContentPane().add(generalPanel);
         repaint();
         validate();
      }
      else if(mode==GENERAL)
      {
         showStartScreen();
         mode=START;

         //Removing General screen and adding StartPanel
         getContentPane().remove(generalPanel);
         getContentPane().add(startPanel);
         repaint();
         validate();
      }
   }

   private void gotoNextScreen()
   {
      // Each branch first runs the current screen's validator, which shows its own message and
      // sets focus, and returns without moving if it fails.
      if(mode==START)
      {
         if(!isStartScreenValid())
            return;

         showGeneralScreen();
         mode=GENERAL;

         //Removing Start screen and adding generalPanel
         getContentPane().remove(startPanel);
         getContentPane().add(generalPanel);
         repaint();
         validate();
      }
      else if(mode==GENERAL)
      {
         if(!isGeneralScreenValid())
            return;

         showDatabaseScreen();
         mode=DATABASE;

         //Removing general screen and adding databasePanel
         getContentPane().remove(generalPanel);
         getContentPane().add(databasePanel);
         repaint();
         validate();
      }
      else if(mode==DATABASE)
      {
         //Now Database Screen is ok, allowing to user to submit and going in Security screen now.
         if(!isDatabaseScreenValid())
            return;

         showSecurityScreen();
         mode=SECURITY;

         //Removing database screen and adding securityPanel
         getContentPane().remove(databasePanel);
         getContentPane().add(securityPanel);
         repaint();
         validate();
      }
      else if(mode==SECURITY)
      {
         if(!isSecurityScreenValid())
            return;

         showCreateUserScreen();
         mode=CREATE_USER;

         //Removing Security screen and adding createUserPanel
         getContentPane().remove(securityPanel);
         getContentPane().add(createUserPanel);
         repaint();
         validate();

      }
      else if(mode==CREATE_USER)
      {
         if(!isCreateUserScreenValid())
            return;

         showFinishScreen();
         mode=FINISH;

         //Removing Create User screen and adding finishPanel
         getContentPane().remove(createUserPanel);
         getContentPane().add(finishPanel);
         repaint();
         validate();

      }
      else if(mode==FINISH)
      {

         // On the FINISH screen, Next is the Install button.
         boolean bSystemTables = cbCreateSystemTables.isSelected();
         boolean bSchema = cbCreateSchema.isSelected();
         // Confirmation is needed only for an external database with recreation chosen; with the
         // default URL both boxes are forced on and the database is a fresh copy. Example: only
         // the system tables box ticked passes System Tables as the parameter of message 3054.
         if(!isDefaultUrl && (bSystemTables || bSchema))
         {
           String[] sParams = new String[1];
           if(bSystemTables && bSchema)
                sParams[0] = "System Tables and Schema";
           else if(bSystemTables)
                 sParams[0] = "System Tables";
           else if(bSchema)
                 sParams[0] = "Schema";

           boolean bRet = MessageBox.showConfirmMessage(this,3054,sParams);
           if(!bRet)
                return;
         }

         //Don't allow user to click any button again.
         btnNext.setEnabled(false);
         // Back and Next stay disabled after the install thread ends, so another install needs a
         // new wizard run; run handles the Close button itself.
         btnBack.setEnabled(false);
         // The install runs off the event thread so the window can keep repainting while files are
         // copied and scripts run.
         installThread = new  Thread(this);
         installThread.start();
      }
   }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*                               Screen settings Part                                    */
   /* ************************************************************************************** */

   private void showStartScreen()
   {
      // The start screen is first, so Back is disabled; showGeneralScreen enables it again.
      btnBack.setEnabled(false);
   }

   private void showGeneralScreen()
   {
      btnBack.setEnabled(true);
   }

   private void showDatabaseScreen()
   {
      // Rebuilds the default URL each time the screen appears, because the install directory on
      // the start screen may have changed since the URL was last set.
      if(isDefaultUrl)
         txtDBUrl.setText(getDefaultUrl());
   }

   private void showSecurityScreen()
   {
   }

   private void showCreateUserScreen()
   {
      // Restores the label that showFinishScreen changes to Install.
      btnNext.setText("Next >");
      btnNext.setEnabled(true);
   }

   private void showFinishScreen()
   {
      // With the default URL the database is a new blank file, so creating system tables and
      // schema is required and both boxes are locked on; installApplication also forces both true
      // in that case.
      if(isDefaultUrl)
      {
         cbCreateSystemTables.setSelected(true);
         cbCreateSchema.setSelected(true);
         cbCreateSystemTables.setEnabled(false);
         cbCreateSchema.setEnabled(false);
         lblCreateSchema.setEnabled(false);
      }
      else
      {
         cbCreateSystemTables.setEnabled(true);
         cbCreateSchema.setEnabled(true);
         lblCreateSchema.setEnabled(true);
      }
      btnNext.setText("Install");
   }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*                         Validation Methods for Next buttton                            */
   /* ************************************************************************************** */

   private boolean isStartScreenValid()
   {
      // An empty root is rejected, a missing one is created with mkdirs after the user confirms,
      // and a path that is an existing file is rejected. If the derived FAssistant folder already
      // exists, the user must confirm before moving on.
      String sValue = txtAppDir.getText();
      if(sValue.length()==0)
      {
         String[] sParams = {"Application Root Directory"};
         MessageBox.showMessage(this,4002, sParams);
         btnAppDir.requestFocus();
         return false;
      }
      File appDir = new File(sValue);
      if(!appDir.exists())
      {
         String[] sParams = {appDir.getPath()};
         boolean bRetVal = MessageBox.showConfirmMessage(this,3056,sParams);
         if(!bRetVal)
         {
            txtAppDir.requestFocus();
            return false;
         }
         else
         {
            appDir.mkdirs();
         }
      }
      if(appDir.exists() && appDir.isFile())
      {
         String[] sParams = {appDir.getPath()};
         MessageBox.showMessage(this,4019, sParams);
         txtAppDir.requestFocus();
         return false;
      }


      // appDir is reused for the derived install directory; e.g. root C:\Program Files on Windows
      // gives C:\Program Files\FAssistant.
      appDir = new File(txtFinalDir.getText());
      if(appDir.exists() && appDir.isDirectory())
      {
         String[] sParams = {appDir.getPath()};
         boolean bReturn = MessageBox.showConfirmMessage(this,3052, sParams);
         if(!bReturn)
         {
            txtAppDir.requestFocus();
            return false;
         }
         else
         {
            return true;
         }
      }

      return true;
   }

   private boolean isGeneralScreenValid()
   {
      // The default directory is optional: empty passes, otherwise it must name an existing
      // directory.
      String sDefDir = txtDefDir.getText();
      if(sDefDir.length() == 0)
         return true;

      File fDefDir = new File(sDefDir);
      if(fDefDir.exists() && fDefDir.isDirectory())
         return true;
      else
      {
         String[] sParams = {fDefDir.getPath()};
         MessageBox.showMessage(this,4021, sParams);
      }
      txtDefDir.requestFocus();
      return false;
   }

   private boolean isDatabaseScreenValid()
   {
      // The database screen is valid exactly when the connection test passes, run without a
      // success message.
      return doTestDBConnection(false);
   }

   private boolean isSecurityScreenValid()
   {
     // Blank fails first; otherwise the value must lie in 0 to 15 inclusive, so 15 passes and 16
     // shows message 4032.
     String sValue = txtMinPswdLength.getText();
     if(FAUtil.isBlankOrNull(sValue))
     {
        String[] sParams = {"Minimum Password Length"};
        MessageBox.showMessage(this,4002, sParams);
        txtMinPswdLength.requestFocus();
        return false;
     }
     else
     {
        int len = txtMinPswdLength.getInt();
        if(len > 15 || len < 0)
        {
		  	MessageBox.showMessage(this,4032);
           txtMinPswdLength.requestFocus();
           return false;
        }
     }
     return true;
   }

   private boolean isCreateUserScreenValid()
   {
      //To make sure that if user is going to change values leaving the current combo selection
      //then also next entered valued will be updated to prev value object and then return.
      if(rbAppUser.isSelected())
      {
         // The visible user's fields are saved into its bean first; the hidden user's bean was
         // already filled when the radio button switched away from it.
         updateBeanData(appUserBean);

         //If Radio button is selected on Application User then
         if(!validateAppUserScreen(true))
            return false;

         // The visible user is validated with messages, the hidden one silently; on failure the
         // hidden user's panel is brought up and focused so the user sees what is missing.
         if(!validateAdminUserScreen(true))
            return false;


      }
      else
      {
         updateBeanData(adminUserBean);

         //If Radio button is selected on Admin User then
         if(!validateAdminUserScreen(false))
            return false;

         if(!validateAppUserScreen(false))
            return false;
      }

      // Both users passed, which also lets Close exit without a prompt from now on.
      processComplete = true;
      return true;
   }

   private boolean validateAppUserScreen(boolean bAppUserMode)
   {
      // Checks in order a non-blank id, equal password and confirmation, and a password at least
      // as long as the security screen minimum. bAppUserMode true means the application user is on
      // screen, so messages are shown; false means it is hidden and a failure just switches the
      // panel to it. Example: minimum 5 and password abcd gives length 4 < 5, so it fails.
      String newPswd;
      String confPswd;

      //Application user id is mandatory
      if(FAUtil.isBlankOrNull(appUserBean.getUserId()))
      {
         if(bAppUserMode)
         {
            String[] sParams = {"Applicatoion User Id"};
            MessageBox.showMessage(this,4002, sParams);
         }

         showAppUserPanel();
         txtUserId.requestFocus();
         return false;
      }

      newPswd = appUserBean.getPassword();
      confPswd = appUserBean.getConfPassword();
      if(!(confPswd.equals(newPswd)))
      {
         if(bAppUserMode)
         {
            String[] sParams = {"Application User"};
            MessageBox.showMessage(this,4030, sParams);
         }

         showAppUserPanel();
         txtConfPswd.requestFocus();
         return false;
      }
      
      // The minimum comes from the security screen, already checked to be within 0 to 15 when Next
      // left that screen.
      int minPswdLen = txtMinPswdLength.getInt();
      if(newPswd.length() < minPswdLen)
      {
      	if(bAppUserMode)
      	{
            String[] sParams = { String.valueOf(minPswdLen), "Application User"};
            MessageBox.showMessage(this,4031, sParams);
      	}
         
         showAppUserPanel();
         txtNewPswd.requestFocus();
         return false;      	
      }
      return true;
   }

   private boolean validateAdminUserScreen(boolean bAppUserMode)
   {
      // Same three checks as validateAppUserScreen, for the admin bean, with the flag read the
      // other way: messages appear only when the admin user is on screen, that is when
      // bAppUserMode is false.
      String newPswd;
      String confPswd;

      //Admin user id is mandatory
      if(FAUtil.isBlankOrNull(adminUserBean.getUserId()))
      {
         if(!bAppUserMode)
         {
            String[] sParams = {"Admin User Id"};
            MessageBox.showMessage(this,4002, sParams);
         }

         showAdminUserPanel();
         txtUserId.requestFocus();
         return false;
      }

      newPswd = adminUserBean.getPassword();
      confPswd = adminUserBean.getConfPassword();
      if(!(confPswd.equals(newPswd)))
      {
         if(!bAppUserMode)
         {
            String[] sParams = {"Admin User"};
            MessageBox.showMessage(this,4030, sParams);
         }

         showAdminUserPanel();
         txtConfPswd.requestFocus();
         return false;
      }
      
      int minPswdLen = txtMinPswdLength.getInt();
      if(newPswd.length() < minPswdLen)
      {
         if(!bAppUserMode)
         {
            String[] sParams = { String.valueOf(minPswdLen), "Admin User"};
            MessageBox.showMessage(this,4031, sParams);
         }

         showAdminUserPanel();
         txtNewPswd.requestFocus();
         return false;      	
      }                                  
      return true;
   }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*                         Final Application Install Methods                              */
   /* ************************************************************************************** */

   public void run()
   {
      // lock and the disabled Close button bracket the whole install; finally re-enables Close
      // even if installApplication throws an unchecked exception.
      try
      {
         lock();
         btnClose.setEnabled(false);          
         installApplication();
      }
      finally
      {
        unlock();
        btnClose.setEnabled(true);
      }
   }

   private void installApplication()
   {
      // Steps run in a fixed order: files, then the config file, then FAConfig, FAProperties and
      // FADataBaseManager are reinitialised from the new file, since the script choice by
      // FAConfig.isOracle and the connection used by runScriptFile come from it. modifyUserDetails
      // follows the scripts because it updates user rows the system-table script creates. A
      // FAException from any step skips the remaining steps and its message is shown.
      try
      {
         //Getting final directory to create
         String sFinalDir = txtFinalDir.getText();
         File fFinalDir = new File(sFinalDir);
         //If final directory does not exists or is not a directory
         //create it
         if(!(fFinalDir.exists() && fFinalDir.isDirectory()))
         {
            // Creates the install directory if the start screen left it absent.
            fFinalDir.mkdirs();
         }

         //If Create Backup is selected, then create a dirrectory (BackUp) under finalDir.
         File backUpDir = null;
         boolean bBackUp = cbCreateBackup.isSelected();
         if(bBackUp)
         {
            // BackUp is a fixed subfolder of the install directory; every backup below goes into
            // it under the file's own name.
            backUpDir  = new File(new StringBuffer(sFinalDir).append("/BackUp").toString());
            if(!(backUpDir.exists() && backUpDir.isDirectory()))
            {
               backUpDir.mkdirs();
            }
         }

         //Backing up existing config file.
         File configFile = new File(new StringBuffer(sFinalDir).append("/").append("FAConfig.properties").toString());
         if(bBackUp && configFile.exists())
         {
             // The existing config is backed up before copyResourceFiles copies the bundled
             // template over it.
             FAUtil.makeBackUpCopy(configFile,new File(new StringBuffer(sFinalDir).append("/BackUp/").append("FAConfig.properties").toString()));
         }

         // copyJarFiles and copyResourceFiles put the bundled jar and text files in place;
         // createConfigFile then runs, so the template just copied is the original that
         // saveConfigFile works from.
         copyJarFiles();

         copyResourceFiles();

         //Creation of configuration file FAConfig.properties under the final directory
         createConfigFile();

         //If default url is selected.
         if(isDefaultUrl)
         {
            // For the default URL the database is FA.mdb in the install directory, the path
            // getDefaultUrl puts after DBQ=; the bundled blank database is copied there, after the
            // old file is backed up and deleted when backups are on.
            File dbFile = new File(new StringBuffer(sFinalDir).append("/").append("FA.mdb").toString());
            if(bBackUp && dbFile.exists() && dbFile.isFile())
            {
               FAUtil.makeBackUpCopy(dbFile,new File(new StringBuffer(sFinalDir).append("/BackUp/").append("FA.mdb").toString()));
               dbFile.delete();
            }
            FAUtil.copyResourceFile("com/java/financial/assistant/resources/FA_Blank.mdb",dbFile);
         }

         //Now after creation of config file, Reinitializing configuration
         FAConfig.init(configFile.getPath());

         //Reinitializing FAProperties
         FAProperties.init();

         //Now reInitializing DatabaseManager
         FADataBaseManager.init(true);

         //Now we are ready to run SystemTable and Schema sql files to create required tables in database
            boolean bSystemTables = cbCreateSystemTables.isSelected();
            boolean bSchema = cbCreateSchema.isSelected();
         if(isDefaultUrl)
         {
            // Default database: both scripts run whatever the checkboxes say.
            bSystemTables = true;
            bSchema = true;
         }

         if(bSystemTables)
         {
            String inFileName = "com/java/financial/assistant/resources/" + SYS_TABLE_FILE;
            // Builds e.g. com/java/financial/assistant/resources/SystemTables_Oracle.sql when the
            // new config reports Oracle, else the _Access.sql variant.
            boolean bOracle = FAConfig.isOracle();
            if(bOracle)
               inFileName = new StringBuffer(inFileName).append(DB_ORACLE).toString();
            else
               inFileName = new StringBuffer(inFileName).append(DB_ACCESS).toString();

            // Passing !isDefaultUrl enables lines prefixed with three dashes, so those run only
            // against a non-default database.
            runScriptFile(inFileName,!isDefaultUrl);
         }

         //Running Schema sql file to create schema of database
         //i.e. tables, procedures, views etc
         if(bSchema)
         {
            String inFileName = "com/java/financial/assistant/resources/" + SYS_SCHEMA_FILE;
            boolean bOracle = FAConfig.isOracle();
            if(bOracle)
               inFileName = new StringBuffer(inFileName).append(DB_ORACLE).toString();
            else
               inFileName = new StringBuffer(inFileName).append(DB_ACCESS).toString();

            runScriptFile(inFileName,!isDefaultUrl);
         }

         //Updating application user id and admin user id details
         modifyUserDetails();

         //Copying FAssistant.jar file to the Final Directory
         copyAppJarFile();

         //If create Script checkbox is also checked then create a script file to run the application
         if(cbCreateScript.isSelected())
         {
            createRunScript();
         }

         // Default and external database installs finish with different success messages.
         if(isDefaultUrl)
            MessageBox.showMessage(this,110);
         else
            MessageBox.showMessage(this,100);
      }
      catch(FAException faEx)
      {
         // Only FAException is caught here; the text shown is the exception message, and Close is
         // re-enabled by run.
         MessageBox.showMessage(this,faEx.getMessage());
         faEx.printStackTrace();
      }
   }

   private void copyAppJarFile() throws FAException
   {
      String sFinalDir = txtFinalDir.getText();
      // The jar is taken from the working directory, so the installer must be started from the
      // folder holding FAssistant.jar; if it is missing the install stops with message 5033.
      File curJarFile = new File(new StringBuffer(System.getProperty("user.dir")).append("/").append(F_ASSISTANT).append(".jar").toString());
      File appJarFile = new File(new StringBuffer(sFinalDir).append("/").append(F_ASSISTANT).append(".jar").toString());

      if(!curJarFile.exists())
      {
         String[] sParams = {curJarFile.getPath()};
         throw new FAException(MessagePool.getMessage(5033,sParams));
      }

      // Installing into the directory the installer runs from would copy the jar onto itself, so
      // the copy is skipped; File.equals compares the path strings, not resolved locations.
      if(curJarFile.equals(appJarFile))
         return;

      if(appJarFile.exists() && appJarFile.isFile() && cbCreateBackup.isSelected())
      {
         FAUtil.makeBackUpCopy(appJarFile,new File(new StringBuffer(sFinalDir).append("/BackUp/").append(F_ASSISTANT).append(".jar").toString()));
      }
      FAUtil.copyFile(curJarFile,appJarFile);
   }

   private void createRunScript() throws FAException
   {
      File runScript = null;


      String sFinalDir = txtFinalDir.getText();
      // Windows gets Run.bat and other systems Run.sh; an existing script is backed up first when
      // backups are on.
      String javaHome = getJavaHomeBin();

      if(isWindows)
         runScript = new File(new StringBuffer(sFinalDir).append("/").append("Run.bat").toString());
      else
         runScript = new File(new StringBuffer(sFinalDir).append("/").append("Run.sh").toString());

      if(runScript.exists() && runScript.isFile() && cbCreateBackup.isSelected())
      {
         if(isWindows)
            FAUtil.makeBackUpCopy(runScript,new File(new StringBuffer(sFinalDir).append("/BackUp/").append("Run.bat").toString()));
         else
            FAUtil.makeBackUpCopy(runScript,new File(new StringBuffer(sFinalDir).append("/BackUp/").append("Run.sh").toString()));
      }



      PrintWriter out = null;
      try
      {
         File finalDir = new File(sFinalDir);
         // Despite the name, this is the file separator, used to join the install path and the jar
         // name.
         String pathSeperator = System.getProperty("file.separator");

         // Writes the classpath with the installed classes12.jar, PATH with the Java bin folder,
         // then java -jar FAssistant.jar, which resolves against the directory the script runs in.
         // Example on Windows with install dir C:\Apps\FAssistant: set
         // classpath=.;C:\Apps\FAssistant\classes12.jar;%classpath%;
         out = new PrintWriter(new FileWriter(runScript));
         if(isWindows)
         {
            out.print("set classpath=.;");
            out.println(new StringBuffer(finalDir.getPath()).append(pathSeperator).append("classes12.jar").append(";%classpath%;").toString());
            out.println(new StringBuffer("set path=").append(javaHome).append(";%path%;").toString());
         }
         else
         {
            out.print("export CLASSPATH=.:");
            out.println(new StringBuffer(finalDir.getPath()).append(pathSeperator).append("classes12.jar").append(":${CLASSPATH}:").toString());
            out.println(new StringBuffer("export PATH=").append(javaHome).append(":${PATH}:").toString());
         }

         out.println("java -jar FAssistant.jar");
      }
      catch(Exception ex)
      {
         // Any failure while writing becomes message 5034; the writer is closed in finally either
         // way.
         throw new FAException(MessagePool.getMessage(5034));
      }
      finally
      {
         try
         {
            if(out != null)
               out.close();
         }
         catch(Exception closeEx)
         {
            System.err.println(new StringBuffer("Financial Assistant Application::Exception while closing file :").append(closeEx.getMessage()).toString());
            closeEx.printStackTrace();
         }
      }
   }

   private String getJavaHomeBin()
   {
      // If java.home is an existing directory ending in jre, the last three characters are dropped
      // and bin appended, so /opt/java/jre becomes /opt/java/bin, which is what the method
      // returns; otherwise java.home itself is returned.
      String sJavaHome = System.getProperty("java.home");
      File fJavaHome = new File(sJavaHome);
      if(fJavaHome.exists() && fJavaHome.isDirectory() && sJavaHome.endsWith("jre"))
      {
         sJavaHome = sJavaHome.substring(0,sJavaHome.length()-3);

         sJavaHome = new StringBuffer(sJavaHome).append("bin").toString();
         File sJavaExe = new File(new StringBuffer(sJavaHome).append("/java.exe").toString());
         File fBinDir = new File(sJavaHome);
         if(fBinDir.exists() && fBinDir.isDirectory() && sJavaExe.exists() && sJavaExe.isFile())
         {
            return sJavaHome;
         }
      }
      return sJavaHome;

   }

   private void runScriptFile(String inFileName,boolean bRunSpecialComment) throws FAException
   {
      // Two passes: the first reads the classpath resource and writes its text, without comments,
      // into swQuery one line per input line; the second joins non-blank lines with spaces until a
      // line ends in a semicolon, then executes that statement without the semicolon. All
      // statements share one dbManager connection and are committed together at the end.
      BufferedReader in = null;
      FADataBaseManager dbManager = null;
      try
      {
         in = new BufferedReader(new InputStreamReader(FAUtil.getResource(inFileName).openStream()));
         String sLine = null;
         int index = -1;
         int start = -1;
         int end = -1;
         boolean bComment = false;
         String sTrimLine=null;
         String sQuery=null;
         StringWriter swQuery = new StringWriter(5000);
         while((sLine=in.readLine())!=null)
         {
            sQuery = "";
            // With bRunSpecialComment true a leading --- is dropped so the rest of the line runs;
            // with false the line keeps its dashes and the line comment check below discards it.
            sTrimLine=sLine.trim();

            //Lines starting with "---" are run only for non default databases
            if(bRunSpecialComment && sTrimLine.startsWith("---"))
               sTrimLine = sTrimLine.substring(3);

            while(true)
            {
               if(!bComment)
               {
                  start = sTrimLine.indexOf(COMMENT_START);
                  if(start==-1)
                  {
                     sQuery=new StringBuffer(sQuery).append(sTrimLine).toString();
                     break;
                  }
                  else
                  {
                     sQuery=new StringBuffer(sQuery).append(sTrimLine.substring(0,start)).toString();
                     sTrimLine=sTrimLine.substring(start+COMMENT_START.length());
                     bComment=true;
                  }
               }

               if(bComment)
               {
                  end=sTrimLine.indexOf(COMMENT_END);
                  if(end!=-1)
                  {
                     sTrimLine=sTrimLine.substring(end+COMMENT_END.length());
                     bComment=false;
                     continue;
                     // go back and look for COMMENT_START in same line if present
                  }
                  else
                     // let us go to next line to look for COMMENT_END
                     break;
               }

            }
            // A -- at the very start drops the line with no newline; one later in the line cuts it
            // there. Example: INSERT INTO X VALUES (1); -- seed is kept as INSERT INTO X VALUES
            // (1); plus a newline.
            index = sQuery.indexOf(LINE_COMMENT);
            if(index==0)
               continue;
            else if(index > 0)
            {
               swQuery.write(new StringBuffer(sQuery.substring(0,index)).append(FAConstants.NEW_LINE).toString());
            }
            else
            {
               swQuery.write(new StringBuffer(sQuery).append(FAConstants.NEW_LINE).toString());
            }
         }
         in.close();

         in = new BufferedReader(new StringReader(swQuery.toString()));
         // The second pass reads the cleaned text back line by line.
         dbManager = FADataBaseManager.getInstance();

         int iCnt = 0;
         sQuery = "";
         while((sLine=in.readLine())!= null)
         {
            sTrimLine=sLine.trim();
            if(sTrimLine.length()==0)
                continue;

            sQuery = (new StringBuffer(sQuery).append(" ").append(sTrimLine)).toString();

            // Statements may span lines: CREATE TABLE T ( followed by A INT); is built as CREATE
            // TABLE T ( A INT); after trimming and executed as CREATE TABLE T ( A INT).
            if(!sTrimLine.endsWith(";"))
            {
               continue;
            }

            sQuery = sQuery.trim();
            FAUtil.debug((new StringBuffer("Running Query:").append(sQuery)).toString());

            try
            {
               // A failing statement only prints its trace and is dropped; later statements still
               // run and are committed.
               iCnt = dbManager.executeUpdate(sQuery.substring(0,sQuery.length()-1));
            }
            catch(FAException faEx)
            {
               faEx.printStackTrace();
               sQuery = "";
               continue;
            }
            FAUtil.debug((new StringBuffer("Result Returned:").append(iCnt)).toString());
            sQuery = "";
         }
         // One commit covers every statement that succeeded; text left in sQuery without a closing
         // semicolon at the end is never executed.
         dbManager.commit();
      }
      catch(Exception ex)
      {
         //If some exception occurs then rollback.
         if(dbManager != null)
         {
            // Failures outside executeUpdate, such as reading the resource, roll back and are
            // rethrown as FAException, stopping the install.
            dbManager.rollback();
         }
         throw new FAException(new StringBuffer("Exception in InstallWindow.runScriptFile()\n").append(ex.getMessage()).toString(),ex);
      }
      finally
      {
         try
         {
             // The connection is released and the reader closed in every case.
             if(dbManager !=null)
                 dbManager.releaseConnection();

             if(in != null)
                in.close();

         }
         catch(IOException closeEx)
         {
            System.err.println(new StringBuffer("Financial Assistant Application::Exception while closing file :").append(closeEx.getMessage()).toString());
            closeEx.printStackTrace();
         }

      }
   }

   private void copyJarFiles() throws FAException
   {
      // Copies the bundled classes12.jar into the install directory, the path the run script puts
      // on the classpath.
      File jarFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("classes12.jar").toString());
      FAUtil.copyResourceFile("com/java/financial/assistant/resources/classes12.jar",jarFile);
   }

   private void copyResourceFiles() throws FAException
   {
      // Each of the four bundled files is copied to the same name in the install directory;
      // installApplication backs up FAConfig.properties beforehand when backups are on.
      File readMeFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("ReadMe.txt").toString());
      File enhancementsFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("Enhancements.txt").toString());
      File pluginsFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("Plugins.txt").toString());
      File configFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("FAConfig.properties").toString());
      FAUtil.copyResourceFile("com/java/financial/assistant/resources/ReadMe.txt",readMeFile);
      FAUtil.copyResourceFile("com/java/financial/assistant/resources/Enhancements.txt",enhancementsFile);
      FAUtil.copyResourceFile("com/java/financial/assistant/resources/Plugins.txt",pluginsFile);
       FAUtil.copyResourceFile("com/java/financial/assistant/resources/FAConfig.properties",configFile);
   }

   private void modifyUserDetails() throws FAException
   {
         //Encrypting password
         appUserBean.setPassword(getEncryptedUserPassword(appUserBean.getPassword()));
         // Both beans now hold the value returned by Password.returnPassword instead of what the
         // user typed, before they are written.
         adminUserBean.setPassword(getEncryptedUserPassword(adminUserBean.getPassword()));         
         
         int iCnt = 0;
         // sParams names the user being updated, so message 5005 added on failure says which one
         // failed; zero rows counts as failure because existing rows are updated, not inserted.
         String[] sParams = {"Application User"};
         try
         {
            //updating application user details
            iCnt = FASqlExecutor.updateAll(appUserBean);
            if(iCnt == 0)
               throw new FAException("O rows updated in FA_APP_USERS table for Application User.");
            
            sParams[0] = "Admin User";
            //updating Admin user details
            iCnt = FASqlExecutor.updateAll(adminUserBean);
            if(iCnt == 0)
               throw new FAException("O rows updated in FA_APP_USERS table for Admin User.");

         }
         catch(FAException faEx)
         {
            FAException ex = new FAException(faEx.getMessage(),faEx);
			ex.addMainMessage(MessagePool.getMessage(5005,sParams));
            throw ex;
         }
   }
   
   private String getEncryptedUserPassword(String strPswd)
   {
      Password password = new Password();
      return password.returnPassword(strPswd);
   }

   private PropertyBean populateBean(String dbPswd)
   {
      // Copies every wizard setting into one PropertyBean; the database password arrives already
      // encrypted, the rest comes straight from the fields.
      PropertyBean propBean = new PropertyBean();
      propBean.setDebug(cbDebug.isSelected());
      propBean.setShowTrace(cbShowTrace.isSelected());
      propBean.setPromptAtStart(cbPromptAtStart.isSelected());
      propBean.setPromptAtDelete(cbPromptAtDelete.isSelected());
      propBean.setMinPswdLength(new Integer(txtMinPswdLength.getInt()));
      propBean.setDBType(selectedDB);
      propBean.setDBUserId(txtDBUserId.getText());
      propBean.setDBPassword(dbPswd);
      propBean.setDBUrl(txtDBUrl.getText());
      propBean.setDBDriver(txtDBDriver.getText());
      propBean.setNativeLookFeel(cbNativeLookFeel.isSelected());
      propBean.setDefaultDir(txtDefDir.getText());
      return propBean;
   }

   private void createConfigFile() throws FAException
   {
      try
      {
        StringEncrypter encryptor = new StringEncrypter();

        // The database password goes into the config file through StringEncrypter rather than as
        // typed.
        String dbPswd = encryptor.encrypt(txtDBPassword.getPasswordText());
        PropertyBean propBean = populateBean(dbPswd);

        //Writing the settings to a temporary file, which then replaces the config file.
        boolean bSuccess = FAConfig.saveConfigFile(new File(new StringBuffer(txtFinalDir.getText()).append("/").append("FAConfig.properties").toString()),
                        new File(new StringBuffer(txtFinalDir.getText()).append("/").append("Temp_FAConfig.properties").toString()),
                        propBean);

      // saveConfigFile is given the existing config and a temporary file; on success the original
      // is deleted and the temporary file renamed into its place.
      if(bSuccess)
      {
            File orgFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("FAConfig.properties").toString());
           File tmpFile = new File(new StringBuffer(txtFinalDir.getText()).append("/").append("Temp_FAConfig.properties").toString());
           orgFile.delete();
           tmpFile.renameTo(orgFile);
        }
      }
      catch(Exception ex)
      {
         // Any failure shows message 5002 here and is rethrown, so installApplication also shows
         // the exception text and stops.
         ex.printStackTrace();
         MessageBox.showMessage(this,5002);
         throw new FAException(ex.getMessage(),ex);
      }
   }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*                       Main validation methods when buttons clicked                     */
   /* ************************************************************************************** */

   private void showAppDirectoryDialog()
   {
      // Start folder: the typed root if it is an existing directory, else on Windows D:\Program
      // Files, then C:\Program Files, if present; otherwise the chooser's own default.
      File appDir = new File(txtAppDir.getText());
      if(appDir != null && appDir.exists() && appDir.isDirectory())
         appDirChooser.setCurrentDirectory(appDir);
      else if(isWindows)
      {
         appDir = new File("D:\\Program Files");
         if(appDir.exists() && appDir.isDirectory())
            appDirChooser.setCurrentDirectory(appDir);
         else
         {
               appDir = new File("C:\\Program Files");
         if(appDir.exists() && appDir.isDirectory())
                   appDirChooser.setCurrentDirectory(appDir);
            }
      }

      int returnVal = appDirChooser.showOpenDialog(this);
      if(returnVal != JFileChooser.APPROVE_OPTION)
         return;

      File file = appDirChooser.getSelectedFile();
      String[] sParams = {file.getPath()};
      // Only an existing directory is accepted; setting the root field fires the document events
      // that update the install directory.
      if(file.exists() && file.isDirectory())
      {
         appDir = appDirChooser.getSelectedFile();
         txtAppDir.setText(appDir.getPath());
      }
      else
      {
         MessageBox.showMessage(this,4021, sParams);
      }
   }

   private void dbTypeChanges()
   {
      // Index 0 counts as the default database type and restores the default URL flag last chosen
      // in its dialog; index 1 always uses an external URL.
      int index = lstDBType.getSelectedIndex();
      if(index == -1)
         return;
      else if(index == 0) //Selected Default Db
         isDefaultUrl = oldDefaultUrl;
      else if(index == 1)
         isDefaultUrl = false;

      Object dbType = mpRevDBType.get(lstDBType.getSelectedItem());
      // When the type really changes, the fields are saved into the old type's bean and the new
      // type's bean is loaded; on first use it is created with its driver from mpDBDriver and
      // either the default URL or an empty one. Example: the first switch from 0 to 1 stores the
      // current values under the old key and shows the new driver with an empty URL.
      if(!selectedDB.equals(dbType))
      {
         // The selection is changed , getting oldDBDetailsBean
         DBDetailsBean oldDBDetailsBean = (DBDetailsBean)mpDBDetails.get(selectedDB);

         // if oldDBDetailsBean is null , creating new one.
         if(oldDBDetailsBean == null)
         {
            oldDBDetailsBean = new DBDetailsBean();
            updateDBDetails(oldDBDetailsBean);
         }
         DBDetailsBean newDBDetailsBean = (DBDetailsBean)mpDBDetails.get(dbType);

         // if key does not exists in Map , creating new DBDetailsBean for new Type of DB.
         if(newDBDetailsBean == null)
         {
            newDBDetailsBean = new DBDetailsBean();
            newDBDetailsBean.setDBDriver((String)mpDBDriver.get(dbType));
	         if(isDefaultUrl)
            	newDBDetailsBean.setDBUrl(getDefaultUrl());
            else
				newDBDetailsBean.setDBUrl("");

            mpDBDetails.put(dbType,newDBDetailsBean);
         }
	      else if(isDefaultUrl)
         {
            // if default Db based on access is selected.
            newDBDetailsBean.setDBUrl(getDefaultUrl());
         }
         // Updating oldDBDetailsBean , from old values stored so far on screen
         updateDBDetails(oldDBDetailsBean);
         mpDBDetails.put(selectedDB,oldDBDetailsBean);

         // POPULTAING new screen values from newDBDetailsBean
         populateDBDetails(newDBDetailsBean);

         // selectedDB changes only after saving, because the save used the previous type as its
         // map key.
         selectedDB = (String)dbType;
      }

      // Default database credentials are fixed, so id and password are locked while the default
      // URL is in use.
      txtDBUserId.setEditable(!isDefaultUrl);
      txtDBPassword.setEditable(!isDefaultUrl);
   }

   private void populateDBDetails(DBDetailsBean bean)
   {
      // Each field is cleared first so a null bean value leaves it empty instead of keeping the
      // previous type's text.
      txtDBUserId.setText("");
      if(bean.getDBUserId() != null)
         txtDBUserId.setText(bean.getDBUserId());

      txtDBPassword.setText("");
      if(bean.getDBPassword() != null)
         txtDBPassword.setText(bean.getDBPassword());

      txtDBUrl.setText("");
      if(bean.getDBUrl() != null)
         txtDBUrl.setText(bean.getDBUrl());

      txtDBDriver.setText("");
      if(bean.getDBDriver() != null)
         txtDBDriver.setText(bean.getDBDriver());

   }

   private void updateDBDetails(DBDetailsBean bean)
   {
      bean.setDBUserId(txtDBUserId.getText());
      bean.setDBPassword(txtDBPassword.getPasswordText());
      bean.setDBDriver(txtDBDriver.getText());
      bean.setDBUrl(txtDBUrl.getText());
   }

   private void showDefaultDirectoryDialog()
   {
      // Starts in the current default directory only if it exists; otherwise the chooser keeps its
      // own starting folder.
      File defDir = new File(txtDefDir.getText());
      if(defDir != null && defDir.exists() && defDir.isDirectory())
         defDirChooser.setCurrentDirectory(defDir);

      int returnVal = defDirChooser.showOpenDialog(this);
      if(returnVal != JFileChooser.APPROVE_OPTION)
         return;

      File file = defDirChooser.getSelectedFile();
      String[] sParams = {file.getPath()};
      if(file.exists() && file.isDirectory())
      {
         defDir = defDirChooser.getSelectedFile();
         txtDefDir.setText(defDir.getPath());
      }
      else
      {
         MessageBox.showMessage(this,4021, sParams);
      }

   }

   private void showDBUrlDialog()
   {
      // The dialog depends on the type: index 0 opens the default database dialog, which proposes
      // install directory plus FA.mdb and can turn the default flag on or off; index 1 opens the
      // Oracle URL dialog, which only edits the URL.
      int index = lstDBType.getSelectedIndex();
      if(index == -1)
      {
         String[] sParams = {"Database Type"};
         MessageBox.showMessage(this,4002, sParams);
         lstDBType.requestFocus();
      }
      else if(index == 0)
      {
         DlgDefaultDBUrl dbUrl = new DlgDefaultDBUrl(this,true);
         String defaultUrl = new StringBuffer(txtFinalDir.getText()).append(System.getProperty("file.separator")).append("FA.mdb").toString();
         dbUrl.setDBUrl(txtDBUrl.getText(),defaultUrl,isDefaultUrl);
         dbUrl.showParentCenter();
         if(dbUrl.isSelect())
         {
            txtDBUrl.setText(dbUrl.getDBUrl());
            isDefaultUrl = dbUrl.isDefaultUrl();
            // oldDefaultUrl records this choice so that reselecting index 0 in the combo brings it
            // back.
            oldDefaultUrl = isDefaultUrl;
            if(isDefaultUrl)
            {
               // Default database: fixed credentials are filled in and locked; choosing a custom
               // URL clears and unlocks them.
               txtDBUserId.setText("admin");
               txtDBPassword.setText("changeme");
               txtDBUserId.setEditable(false);
               txtDBPassword.setEditable(false);
            }
            else
            {
               txtDBUserId.setText("");
               txtDBPassword.setText("");
               txtDBUserId.setEditable(true);
               txtDBPassword.setEditable(true);
            }
         }
      }
      else if(index == 1)
      {
         DlgDBUrlOracle dbUrl = new DlgDBUrlOracle(this,true);
         dbUrl.setDBUrl(txtDBUrl.getText());
         dbUrl.showParentCenter();
         if(dbUrl.isSelect())
         {
            txtDBUrl.setText(dbUrl.getDBUrl());
         }
      }
   }

   private boolean doTestDBConnection(boolean bShowSuccessMsg)
   {
      // lock is held for the whole check and released in finally, also on the early returns.
      try
      {
         lock();
         int index = lstDBType.getSelectedIndex();
         // Checks run in the order type, URL, driver; the first missing one shows message 4002
         // with its label and fails.
         if(index == -1)
         {
            String[] sParams = {"Database Type"};
            MessageBox.showMessage(this,4002, sParams);
            lstDBType.requestFocus();
            return false;
         }

         String sValue = txtDBUrl.getText();
         if(FAUtil.isBlankOrNull(sValue))
         {
            String[] sParams = {"Database URL"};
            MessageBox.showMessage(this,4002, sParams);
            txtDBUrl.requestFocus();
            return false;
         }

         sValue = txtDBDriver.getText();
         if(FAUtil.isBlankOrNull(sValue))
         {
            String[] sParams = {"Database Driver"};
            MessageBox.showMessage(this,4002, sParams);
            txtDBDriver.requestFocus();
            return false;
         }

         // No connection is tried for the default database, since its file is only created during
         // install. From Next, an existing file at the path after DBQ= needs confirmation, because
         // installApplication copies the blank database onto it. Example: a URL ending
         // DBQ=C:\Apps\FAssistant\FA.mdb yields C:\Apps\FAssistant\FA.mdb.
         if(isDefaultUrl)
         {
            if(bShowSuccessMsg)
               MessageBox.showMessage(this,109);
            else
            {
               String  dbUrl = txtDBUrl.getText();
               String  sDBFile = dbUrl.substring(dbUrl.indexOf("DBQ=")+4);

               File file = new File(sDBFile);
               if(file.exists() && file.isFile())
               {
                  String[] sParams = {file.getPath()};
                  boolean bReturn = MessageBox.showConfirmMessage(this,3053, sParams);
                  if(!bReturn)
                  {
                     btnDBUrl.requestFocus();
                     return false;
                  }
               }
            }
            return true;
         }

         // A blank user id or password becomes an empty string before the live connection test.
         String sUserId = FAUtil.getString(txtDBUserId.getText(),"");
         String sPassword  = FAUtil.getString(txtDBPassword.getPasswordText(),"");
         String sUrl = FAUtil.getString(txtDBUrl.getText());
         FAUtil.getString(txtDBDriver.getText());

         FADataBaseManager.TestDBConnection(sUrl,sUserId,sPassword,null);

         if(bShowSuccessMsg)
             MessageBox.showMessage(this,109);

         return true;
      }
      catch(FAException faEx)
      {
         // Any connection failure shows message 4025 with the exception text and moves focus to
         // the URL button.
         MessageBox.showDetailedMessage(this,4025,faEx.getMessage());
         faEx.printStackTrace();
         btnDBUrl.requestFocus();
         return false;
      }
      finally
      {
         unlock();
      }
   }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*                     Helper Methods to set the values on screen                         */
   /* ************************************************************************************** */

   private void updateFinalDir(String sText)
   {
      // Appends FAssistant to the root, adding the platform separator only when the root does not
      // already end in / or \. Examples: /opt gives /opt/FAssistant, /opt/ gives /opt/FAssistant,
      // and an empty root gives just FAssistant.
      sText = FAUtil.getString(sText,"");
      if(sText.length() == 0)
      {
         txtFinalDir.setText(new StringBuffer(sText).append(F_ASSISTANT).toString());
         return;
      }

      char ch = sText.charAt(sText.length()-1);
      if(ch == '/' || ch=='\\')
         txtFinalDir.setText(new StringBuffer(sText).append(F_ASSISTANT).toString());
      else
         txtFinalDir.setText(new StringBuffer(sText).append(System.getProperty("file.separator")).append(F_ASSISTANT).toString());
   }

   private String getDefaultUrl()
   {
      // The path after DBQ= is the install directory plus FA.mdb, the same file installApplication
      // copies the blank database to and doTestDBConnection checks.
      return (new StringBuffer("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=").append(txtFinalDir.getText()).append(System.getProperty("file.separator")).append("FA.mdb").toString());
   }

    private void showApplicationUser()
    {
        // Runs for both the select and deselect events; only the newly selected button goes on,
        // saving the fields into the other user's bean and loading this user's.
        if(!rbAppUser.isSelected())
            return;

       updateBeanData(adminUserBean);
       populateScreen(appUserBean);
    }

    private void showAdminUser()
    {
        if(!rbAdminUser.isSelected())
            return;

       updateBeanData(appUserBean);
        populateScreen(adminUserBean);
    }

    private void showAppUserPanel()
    {
        // Used by the validators to bring a failing user into view; selecting the button fires
        // showApplicationUser, which saves the other user's fields first, and populateScreen here
        // then loads the same bean again.
        if(rbAppUser.isSelected())
            return;

        rbAppUser.setSelected(true);
        populateScreen(appUserBean);
    }

    private void showAdminUserPanel()
    {
        if(rbAdminUser.isSelected())
            return;

        rbAdminUser.setSelected(true);
        populateScreen(adminUserBean);
    }

    private void updateBeanData(AppUsersBean bean)
    {
        // updateBeanData and populateScreen move the three shared fields into and out of a bean;
        // populateScreen also focuses the user id.
        bean.setUserId(txtUserId.getText());
        bean.setPassword(txtNewPswd.getPasswordText());
        bean.setConfPassword(txtConfPswd.getPasswordText());
    }

    private void populateScreen(AppUsersBean bean)
    {
        txtUserId.setText(bean.getUserId());
        txtNewPswd.setText(bean.getPassword());
        txtConfPswd.setText(bean.getConfPassword());
        txtUserId.requestFocus();
  }

   /* ************************************************************************************** */



   /* ************************************************************************************** */
   /*                             Close , Clear and Init Methods                            */
   /* ************************************************************************************** */

   private void clearScreen()
   {
      // Sets every screen to its starting values. On Windows the root defaults to D:\Program Files
      // if present, else C:\Program Files, else empty; on other systems the root field is left as
      // it is.
      if(isWindows)
      {
         File appDir = new File("D:\\Program Files");
         if(appDir.exists() && appDir.isDirectory())
         {
            txtAppDir.setText(appDir.getPath());
            updateFinalDir(appDir.getPath());
         }
         else
         {
            appDir = new File("C:\\Program Files");
            if(appDir.exists() && appDir.isDirectory())
            {
                 txtAppDir.setText(appDir.getPath());
                 updateFinalDir(appDir.getPath());
               }
            else
            {
               txtAppDir.setText("");
               updateFinalDir("");
            }
         }
      }

        // Roles are fixed per bean; only the id and passwords are edited on screen.
        appUserBean.setUserRole("APPUSER");
        appUserBean.setUserId("");
        appUserBean.setPassword("");
        appUserBean.setConfPassword("");

        adminUserBean.setUserRole("SUPERUSER");
        adminUserBean.setUserId("");
        adminUserBean.setPassword("");
        adminUserBean.setConfPassword("");

        // The wizard starts on the default database: index 0 selected, fixed credentials locked,
        // URL empty until showDatabaseScreen fills it, and selectedDB and the driver taken from
        // the selected item through the maps.
        isDefaultUrl = true;
        oldDefaultUrl = true;
      cbDebug.setSelected(false);
      cbShowTrace.setSelected(true);
      cbNativeLookFeel.setSelected(true);
      txtDefDir.setText("");
      lstDBType.setSelectedIndex(0);
      
        txtDBUserId.setText("admin");
        txtDBUserId.setEditable(false);
        txtDBPassword.setText("changeme");
        txtDBPassword.setEditable(false);
      txtDBUrl.setText("");
      selectedDB = (String)mpRevDBType.get(lstDBType.getSelectedItem());
      txtDBDriver.setText((String)mpDBDriver.get(selectedDB));
      btnTestDBCon.setEnabled(true);
      cbPromptAtStart.setSelected(true);
      cbPromptAtDelete.setSelected(true);
      // Default minimum password length 5, within the 0 to 15 the security screen accepts.
      txtMinPswdLength.setText("5");      

      rbAppUser.setSelected(true);  //Default selected
      rbAdminUser.setSelected(false);
      txtUserId.setText("");
      txtNewPswd.setText("");
      txtConfPswd.setText("");

      // All finish options start on; showFinishScreen locks the two recreate boxes while the
      // default URL is in use.
      cbCreateSystemTables.setSelected(true);
      cbCreateSchema.setSelected(true);
      cbCreateBackup.setSelected(true);
      cbCreateScript.setSelected(true);
   }

   public void closeWindow()
   {
      // Asks for confirmation unless processComplete is set, which happens when the create-user
      // screen validates; on exit the whole JVM ends.
      if(!processComplete)
      {
         boolean bExit = MessageBox.showConfirmMessage(this,3051);
         if(!bExit)
            return;
      }

      dispose();
      System.exit(0);
   }


	public static void runSetUp()
	{
      // The constructor already shows the window; the OS check comes after it, so clearScreen ran
      // with isWindows still true, while later browsing and run script creation use the updated
      // value.
      InstallWindow installWin = new InstallWindow();

	   String osName = System.getProperty("os.name");
	   if(osName.indexOf("Windows") ==-1)
	      isWindows = false;

		installWin.setState(Frame.NORMAL);
		installWin.setVisible(true);
		installWin.setResizable(false);
		installWin.setIconImage(FAUtil.getImage("com/java/financial/assistant/images/money.gif"));

	   try
      {
         // classes12.jar is expected in the working directory and copied there from the bundled
         // resources if missing.
         File jarFile = new File(new StringBuffer(System.getProperty("user.dir")).append("/").append("classes12.jar").toString());
         if(!jarFile.exists())
            FAUtil.copyResourceFile("com/java/financial/assistant/resources/classes12.jar",jarFile);

         URL jarFileURL = jarFile.toURL();
         URL[] urlList = {jarFileURL};

         //Creating a URLClassLoader with jar file so that we can register Oracle driver.
         URLClassLoader classLoader = new URLClassLoader(urlList);
         // DriverManager only uses drivers whose classes the caller's class loader can see, so the
         // driver loaded through this separate URLClassLoader is registered wrapped in DriverShim,
         // a class from the application's own class path.
         Driver oracleDriver = (Driver) Class.forName((String)mpDBDriver.get("Oracle") ,true , classLoader).newInstance();

         //Here registering Oracle driver with DriverManager.
         DriverManager.registerDriver(new DriverShim(oracleDriver));
      

         //register Access database
         Driver accessDriver = (Driver)Class.forName((String)mpDBDriver.get("MSAccess")).newInstance();
         // The MSAccess driver class is loaded with the default class loader and registered the
         // same way.
         DriverManager.registerDriver(new DriverShim(accessDriver));
      }
      catch(Exception ex)
      {
         // A driver load failure is reported with message 5035, but the wizard stays open.
         MessageBox.showDetailedMessage(installWin,5035,ex.getMessage());
      }

	}

   /* ************************************************************************************** */
}
