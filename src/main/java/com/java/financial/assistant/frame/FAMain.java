/*
 * Starts the application and builds its main window. main runs the setup window when
 * FAConfig.properties is missing; otherwise it initialises the configuration, properties, screen
 * details, layout, database and code cache, sets the look and feel, may ask for the password, and
 * then builds FAMain. The constructor fills the menu bar, and hmMenuScreens maps each menu item to
 * a screen id, so actionPerformed sends a choice through openScreen to the matching GUIManager
 * getter inside lock and unlock. When reminders are configured, three internal frames on the
 * desktop hold tables that the loaders fill. Each loader reads every row, keeps the active ones
 * that fall between today and REMINDER_DAYS ahead, sorts them and highlights today's rows.
 * closeWindow may save the layout, then tears down the screens, code cache and database before
 * exiting.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.MaturityReminderBean;
import com.java.financial.assistant.bean.MessageReminderBean;
import com.java.financial.assistant.bean.PABReminderBean;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.install.InstallWindow;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FADateComparator;
import com.java.financial.assistant.util.FALayout;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.PABDateComparator;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/**
 * Main window of the application and its start. The menus open every screen GUIManager offers;
 * when configured, the reminders (important dates, maturity dates and reminder messages of the
 * coming days) are shown in three windows inside the main screen, placed as FALayout holds them.
 */
public class FAMain extends BaseJFrame implements IFACommon {

	/**
	 * Looks up this window's title in ScreenDetails.
	 */
	private static final Integer screenId = ScreenDetails.FA_MAIN;

	/**
	 * Number of days after today still shown by the reminders; today is always shown.
	 */
	private static final int REMINDER_DAYS = 7;

	/**
	 * Filled by createMenuBar and installed by the constructor.
	 */
	private JMenuBar menuBar = new JMenuBar();

	/**
	 * Not entered in hmMenuScreens; actionPerformed checks for it by identity and ends the
	 * application.
	 */
	private JMenuItem miExit = new JMenuItem("Exit");

	/**
	 * Created without text; setAdminLoginMenu gives it its label, and choosing it asks GUIManager
	 * to change the administrator state.
	 */
	private JMenuItem miAdminLogin = new JMenuItem();

	/**
	 * Screen id opened by each menu item, keyed by the item.
	 */
	private HashMap hmMenuScreens = new HashMap(50);

	/**
	 * Content pane of the frame; the three reminder frames are added to it.
	 */
	private JDesktopPane desktop = new JDesktopPane();

	/**
	 * The three tables and their frames stay null unless FAConfig.isShowReminderMsg() held at
	 * construction; the location and visibility getters depend on that.
	 */
	private JMultilist tblImpRem = null;

	private JMultilist tblMatRem = null;

	private JMultilist tblMsgRem = null;

	/**
	 * Frames holding the tables above, created by createReminderFrame.
	 */
	private JInternalFrame ifImpRem = null;

	private JInternalFrame ifMatRem = null;

	private JInternalFrame ifMsgRem = null;

	/**
	 * Set when the layout is reset from the options screen; the layout is then not saved on exit,
	 * so the next start uses the default layout.
	 */
	private boolean bResetLayout = false;

	/**
	 * Order matters: the menu and its map exist before any listener can fire, the reminder frames
	 * are on the desktop before show(), and registerListener runs last, on a visible frame.
	 */
	public FAMain() {
		super();

		setBackground(FRAME_BG);
		setForeground(FRAME_FG);
		setTitle(ScreenDetails.getScreenName(screenId));
		setIconImage(FAUtil.getImage(FAConstants.ICON_MONEY));

		createMenuBar();
		setJMenuBar(menuBar);
		setContentPane(desktop);

		// Default bounds cover the whole screen minus 30 pixels of height; a 1920x1080 screen
		// gives 0,0,1920,1050.
		Dimension screen = getToolkit().getScreenSize();
		setBounds(getLayoutBounds(FALayout.getMainScreenBounds(), new Rectangle(0, 0,
				screen.width, screen.height - 30)));
		// Maximising after setBounds leaves the bounds just set as the window's normal size.
		if (FALayout.isMainScreenMaximized()) {
			setExtendedState(MAXIMIZED_BOTH);
		}

		// Tables are built before loadReminders, which writes into their models.
		if (FAConfig.isShowReminderMsg()) {
			createReminderTables(screen);
			loadReminders();
		}

		// Gives miAdminLogin its first text from the current login state.
		setAdminLoginMenu(GUIManager.isAdminLoggedIn());

		show();

		registerListener();
	}

	/**
	 * Start of the application; every initialisation failure that arrives as FAException ends it
	 * with status 1.
	 */
	public static void main(String[] args) {
		// Without a configuration the application is not installed yet.
		if (!new File("FAConfig.properties").exists()) {
			// Without a configuration file the setup window runs instead, and nothing below is
			// initialised.
			InstallWindow.runSetUp();
			return;
		}

		try {
			// The configuration is read first because the look-and-feel choice and the start
			// prompt below query FAConfig; the code cache is initialised after the database.
			FAConfig.init();
			FAProperties.init();
			ScreenDetails.init();
			FALayout.init();
			FADataBaseManager.init();
			SystemCodeCache.init();

			if (FAConfig.isNativeLookAndFeel()) {
				GUIManager.setNativeLookAndFeel();
			} else {
				GUIManager.setDefaultLookAndFeel();
			}

			if (FAConfig.isPromptAtStart()) {
				// Modal dialog with no owner frame; a failed or cancelled login ends the
				// application with status 0 before the main window exists.
				DlgPassword dlgPassword = new DlgPassword((Frame) null, true, FAConstants.APP_USER);

				dlgPassword.showScreenCenter();
				if (!dlgPassword.isLoginSuccess()) {
					System.exit(0);
				}
			}

			// The new window is handed to GUIManager, which the menu actions and administrator
			// log-in then work through.
			GUIManager.setFAMain(new FAMain());
		} catch (FAException faEx) {
			// No window exists yet, so the message box has no parent.
			MessageBox.showMessage(null, faEx.getMessage());
			faEx.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Screen items go through addMenuItem and so into hmMenuScreens; the Exit and administrator
	 * items are added directly and handled by identity in actionPerformed.
	 */
	private void createMenuBar() {
		JMenu mnFile = new JMenu("File");
		addMenuItem(mnFile, ScreenDetails.EXPORT_WIN);
		addMenuItem(mnFile, ScreenDetails.IMPORT_WIN);
		mnFile.addSeparator();
		mnFile.add(miExit);
		miExit.addActionListener(this);

		JMenu mnAccounts = new JMenu("Accounts");
		addMenuItem(mnAccounts, ScreenDetails.OPEN_ACCT);
		mnAccounts.addSeparator();
		addMenuItem(mnAccounts, ScreenDetails.ME_CATG);
		addMenuItem(mnAccounts, ScreenDetails.YI_CATG);
		addMenuItem(mnAccounts, ScreenDetails.IA_CATG);
		addMenuItem(mnAccounts, ScreenDetails.GA_CATG);

		JMenu mnBank = new JMenu("Bank");
		addMenuItem(mnBank, ScreenDetails.OPEN_BA_ACCT);
		addMenuItem(mnBank, ScreenDetails.BA_CATG);
		addMenuItem(mnBank, ScreenDetails.BA_SRCH);

		JMenu mnSecurities = new JMenu("Securities");
		addMenuItem(mnSecurities, ScreenDetails.OPEN_SA_ACCT);
		addMenuItem(mnSecurities, ScreenDetails.SA_CATG);
		addMenuItem(mnSecurities, ScreenDetails.SA_SRCH);

		JMenu mnPolicies = new JMenu("Policies");
		addMenuItem(mnPolicies, ScreenDetails.OPEN_PA_ACCT);
		addMenuItem(mnPolicies, ScreenDetails.PA_CATG);
		addMenuItem(mnPolicies, ScreenDetails.PA_SRCH);

		JMenu mnInfo = new JMenu("Information");
		addMenuItem(mnInfo, ScreenDetails.OPEN_INFO_ACCT);
		addMenuItem(mnInfo, ScreenDetails.INFO_CATG);
		addMenuItem(mnInfo, ScreenDetails.INFO_SRCH);

		JMenu mnReminders = new JMenu("Reminders");
		addMenuItem(mnReminders, ScreenDetails.OPEN_RA_ACCT);
		addMenuItem(mnReminders, ScreenDetails.RA_CATG);
		addMenuItem(mnReminders, ScreenDetails.RA_SRCH);

		JMenu mnPswdMgr = new JMenu("Password Manager");
		addMenuItem(mnPswdMgr, ScreenDetails.PM_DTLS);

		JMenu mnAddressBook = new JMenu("Address Book");
		addMenuItem(mnAddressBook, ScreenDetails.OPEN_PAB_ACCT);
		addMenuItem(mnAddressBook, ScreenDetails.PAB_CATG);
		addMenuItem(mnAddressBook, ScreenDetails.PAB_SRCH);

		JMenu mnReports = new JMenu("Reports");
		addMenuItem(mnReports, ScreenDetails.OPEN_ASR_ACCT);
		addMenuItem(mnReports, ScreenDetails.ASR_CATG);
		addMenuItem(mnReports, ScreenDetails.ADR_ME_DTLS);
		addMenuItem(mnReports, ScreenDetails.ADR_YI_DTLS);
		addMenuItem(mnReports, ScreenDetails.ADR_IA_DTLS);
		mnReports.addSeparator();
		addMenuItem(mnReports, ScreenDetails.OPEN_SSR_ACCT);
		addMenuItem(mnReports, ScreenDetails.SSR_CATG);

		JMenu mnSettings = new JMenu("Settings");
		addMenuItem(mnSettings, ScreenDetails.MANAGE_USER);
		addMenuItem(mnSettings, ScreenDetails.MANAGE_EX_MODE);
		addMenuItem(mnSettings, ScreenDetails.MANAGE_EX_TYPE);
		addMenuItem(mnSettings, ScreenDetails.MANAGE_EX_SUB_TYPE);
		addMenuItem(mnSettings, ScreenDetails.MANAGE_IN_TYPE);
		addMenuItem(mnSettings, ScreenDetails.MANAGE_CRCY);
		addMenuItem(mnSettings, ScreenDetails.MANAGE_TMPL);

		JMenu mnTools = new JMenu("Tools");
		addMenuItem(mnTools, ScreenDetails.CHNG_PSWD);
		addMenuItem(mnTools, ScreenDetails.OPTIONS);
		mnTools.addSeparator();
		mnTools.add(miAdminLogin);
		miAdminLogin.addActionListener(this);

		JMenu mnHelp = new JMenu("Help");
		addMenuItem(mnHelp, ScreenDetails.HLP_README);
		addMenuItem(mnHelp, ScreenDetails.HLP_ENHANCEMENTS);
		addMenuItem(mnHelp, ScreenDetails.HLP_PLUGINS);
		mnHelp.addSeparator();
		addMenuItem(mnHelp, ScreenDetails.HLP_ABOUT);

		// The menu bar shows the menus in this order, not the order they were built: Address Book
		// comes before Password Manager.
		menuBar.add(mnFile);
		menuBar.add(mnAccounts);
		menuBar.add(mnBank);
		menuBar.add(mnSecurities);
		menuBar.add(mnPolicies);
		menuBar.add(mnInfo);
		menuBar.add(mnReminders);
		menuBar.add(mnAddressBook);
		menuBar.add(mnPswdMgr);
		menuBar.add(mnReports);
		menuBar.add(mnSettings);
		menuBar.add(mnTools);
		menuBar.add(mnHelp);
	}

	/**
	 * Adds an item named after the screen; choosing it opens that screen.
	 */
	private void addMenuItem(JMenu menu, Integer menuScreenId) {
		// The item text is the screen's name from ScreenDetails.
		JMenuItem menuItem = new JMenuItem(ScreenDetails.getScreenName(menuScreenId));

		menuItem.addActionListener(this);
		menu.add(menuItem);
		// The item instance is the key; JMenuItem keeps Object's identity equality, so
		// actionPerformed finds it by the same event source.
		hmMenuScreens.put(menuItem, menuScreenId);
	}

	/**
	 * Exit and administrator items are tested first; any other source not in hmMenuScreens is
	 * ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == miExit) {
			closeWindow();
		} else if (source == miAdminLogin) {
			GUIManager.setAdminLoggedIn(this);
		} else if (hmMenuScreens.containsKey(source)) {
			openScreen((Integer) hmMenuScreens.get(source));
		}
	}

	/**
	 * Maps a screen id to the GUIManager getter that opens it; the returned screens are not used
	 * here.
	 */
	private void openScreen(Integer menuScreenId) {
		try {
			// The finally block below makes sure unlock runs even when a getter throws, so the
			// window is never left locked.
			lock();

			// An id that is in hmMenuScreens but matches no branch does nothing.
			if (ScreenDetails.EXPORT_WIN.equals(menuScreenId)) {
				GUIManager.getFrmExport();
			} else if (ScreenDetails.IMPORT_WIN.equals(menuScreenId)) {
				GUIManager.getFrmImport();
			} else if (ScreenDetails.OPEN_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenAccount();
			} else if (ScreenDetails.ME_CATG.equals(menuScreenId)) {
				GUIManager.getFrmAccountME();
			} else if (ScreenDetails.YI_CATG.equals(menuScreenId)) {
				GUIManager.getFrmAccountYI();
			} else if (ScreenDetails.IA_CATG.equals(menuScreenId)) {
				GUIManager.getFrmAccountIA();
			} else if (ScreenDetails.GA_CATG.equals(menuScreenId)) {
				GUIManager.getFrmAccountGA();
			} else if (ScreenDetails.OPEN_BA_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenBankAccount();
			} else if (ScreenDetails.BA_CATG.equals(menuScreenId)) {
				GUIManager.getFrmBACategory();
			} else if (ScreenDetails.BA_SRCH.equals(menuScreenId)) {
				GUIManager.getFrmBADetailsSearch();
			} else if (ScreenDetails.OPEN_SA_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenSecurityAccount();
			} else if (ScreenDetails.SA_CATG.equals(menuScreenId)) {
				GUIManager.getFrmSACategory();
			} else if (ScreenDetails.SA_SRCH.equals(menuScreenId)) {
				GUIManager.getFrmSADetailsSearch();
			} else if (ScreenDetails.OPEN_PA_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenPolicyAccount();
			} else if (ScreenDetails.PA_CATG.equals(menuScreenId)) {
				GUIManager.getFrmPACategory();
			} else if (ScreenDetails.PA_SRCH.equals(menuScreenId)) {
				GUIManager.getFrmPADetailsSearch();
			} else if (ScreenDetails.OPEN_INFO_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenInfoAccount();
			} else if (ScreenDetails.INFO_CATG.equals(menuScreenId)) {
				GUIManager.getFrmInfoCategory();
			} else if (ScreenDetails.INFO_SRCH.equals(menuScreenId)) {
				GUIManager.getFrmInfoAccountSearch();
			} else if (ScreenDetails.OPEN_RA_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenReminderAccount();
			} else if (ScreenDetails.RA_CATG.equals(menuScreenId)) {
				GUIManager.getFrmReminderCategory();
			} else if (ScreenDetails.RA_SRCH.equals(menuScreenId)) {
				GUIManager.getFrmReminderAccountSearch();
			} else if (ScreenDetails.PM_DTLS.equals(menuScreenId)) {
				GUIManager.getFrmPswdMgrDetails();
			} else if (ScreenDetails.OPEN_PAB_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmPABOpen();
			} else if (ScreenDetails.PAB_CATG.equals(menuScreenId)) {
				GUIManager.getFrmPABCategory();
			} else if (ScreenDetails.PAB_SRCH.equals(menuScreenId)) {
				GUIManager.getFrmPABSearch();
			} else if (ScreenDetails.OPEN_ASR_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenASRAccount();
			} else if (ScreenDetails.ASR_CATG.equals(menuScreenId)) {
				GUIManager.getFrmASummaryReport();
			} else if (ScreenDetails.ADR_ME_DTLS.equals(menuScreenId)) {
				GUIManager.getFrmMEDetailsRpt();
			} else if (ScreenDetails.ADR_YI_DTLS.equals(menuScreenId)) {
				GUIManager.getFrmYIDetailsRpt();
			} else if (ScreenDetails.ADR_IA_DTLS.equals(menuScreenId)) {
				GUIManager.getFrmIADetailsRpt();
			} else if (ScreenDetails.OPEN_SSR_ACCT.equals(menuScreenId)) {
				GUIManager.getFrmOpenSSRAccount();
			} else if (ScreenDetails.SSR_CATG.equals(menuScreenId)) {
				GUIManager.getFrmSSummaryReport();
			} else if (ScreenDetails.MANAGE_USER.equals(menuScreenId)) {
				GUIManager.getFrmUser();
			} else if (ScreenDetails.MANAGE_EX_MODE.equals(menuScreenId)) {
				GUIManager.getFrmExpenseMode();
			} else if (ScreenDetails.MANAGE_EX_TYPE.equals(menuScreenId)) {
				GUIManager.getFrmExpenseType();
			} else if (ScreenDetails.MANAGE_EX_SUB_TYPE.equals(menuScreenId)) {
				GUIManager.getFrmExpenseSubType();
			} else if (ScreenDetails.MANAGE_IN_TYPE.equals(menuScreenId)) {
				GUIManager.getFrmIncomeType();
			} else if (ScreenDetails.MANAGE_CRCY.equals(menuScreenId)) {
				GUIManager.getFrmCurrencyDetails();
			} else if (ScreenDetails.MANAGE_TMPL.equals(menuScreenId)) {
				GUIManager.getFrmTemplateDetails();
			} else if (ScreenDetails.CHNG_PSWD.equals(menuScreenId)) {
				GUIManager.getFrmChangePassword();
			} else if (ScreenDetails.OPTIONS.equals(menuScreenId)) {
				GUIManager.getFrmOptions();
			} else if (ScreenDetails.HLP_README.equals(menuScreenId)) {
				GUIManager.getFrmReadMe();
			} else if (ScreenDetails.HLP_ENHANCEMENTS.equals(menuScreenId)) {
				GUIManager.getFrmEnhancements();
			} else if (ScreenDetails.HLP_PLUGINS.equals(menuScreenId)) {
				GUIManager.getFrmPlugins();
			} else if (ScreenDetails.HLP_ABOUT.equals(menuScreenId)) {
				GUIManager.getAboutWindow();
			}
		} finally {
			unlock();
		}
	}

	/**
	 * Called by GUIManager whenever the administrator logs in or out. No screen is closed to other
	 * users: the screens that need the administrator check it themselves, so only the log-in item
	 * follows the state.
	 */
	public void setAdminLoginMenu(boolean bLoggedIn) {
		// Only the item text changes; the same item both logs in and logs out, since
		// actionPerformed always calls GUIManager.setAdminLoggedIn.
		if (bLoggedIn) {
			miAdminLogin.setText("Administrator Log Out");
		} else {
			miAdminLogin.setText("Administrator Log In");
		}
	}

	/**
	 * Read by closeWindow; true stops the layout from being saved on exit.
	 */
	public void setResetLayout(boolean bReset) {
		bResetLayout = bReset;
	}

	/**
	 * The saved bounds are used only when they were saved with the current screen size.
	 */
	private Rectangle getLayoutBounds(Rectangle savedBounds, Rectangle defaultBounds) {
		// For example, bounds saved on a 1366x768 screen are ignored on a 1920x1080 one, and the
		// default rectangle is used; null saved bounds also give the default.
		if (savedBounds != null && getToolkit().getScreenSize().equals(FALayout.getScreenSize())) {
			return savedBounds;
		}
		return defaultBounds;
	}

	/**
	 * On a 1920x1080 screen the width is 1900 and each height is (1080 - 120) / 3 = 320, so the
	 * default frames start at y = 0, 320 and 640.
	 */
	private void createReminderTables(Dimension screen) {
		// By default the three reminders are stacked over the width of the screen.
		int iWidth = screen.width - 20;
		int iHeight = (screen.height - 120) / 3;

		String[] impColNames = { "Address Id", "Category Id", "Name", "Relation", "Relation With",
				"Date", "Occasion", "PAB Row No", "Category" };
		tblImpRem = new JMultilist(impColNames, new Class[] { Integer.class, Integer.class,
				String.class, String.class, String.class, String.class, String.class,
				Integer.class, String.class });
		// Zero widths fall on Address Id, Category Id and PAB Row No. The Date column (index 5)
		// holds strings, so its sort order comes from a PABDateComparator set on the TableSorter.
		tblImpRem.setColumnWidth(new int[] { 0, 0, 150, 90, 150, 90, 90, 0, 130 });
		((TableSorter) tblImpRem.getModel()).setColumnComparator(5, new PABDateComparator());
		ifImpRem = createReminderFrame(ScreenDetails.TBL_IMP_REM, tblImpRem, getLayoutBounds(
				FALayout.getImpReminderBounds(), new Rectangle(0, 0, iWidth, iHeight)),
				FALayout.isImpReminderVisible());

		String[] matColNames = { "Category Id", "Record Id", "Type", "Owner Name", "Start Date",
				"Maturity Date", "Account/Policy No", "Institute Name", "Start Amount",
				"Maturity Amount", "Category", "Account Type" };
		tblMatRem = new JMultilist(matColNames, new Class[] { Integer.class, Integer.class,
				String.class, String.class, Date.class, Date.class, String.class, String.class,
				Double.class, Double.class, String.class, String.class });
		// Zero widths fall on Category Id and Record Id.
		tblMatRem.setColumnWidth(new int[] { 0, 0, 70, 130, 90, 90, 110, 130, 100, 100, 130, 100 });
		ifMatRem = createReminderFrame(ScreenDetails.TBL_MAT_REM, tblMatRem, getLayoutBounds(
				FALayout.getMatReminderBounds(), new Rectangle(0, iHeight, iWidth, iHeight)),
				FALayout.isMatReminderVisible());

		String[] msgColNames = { "Category Id", "Reminder Id", "Reminder Title", "Reminder Date",
				"Time", "Frequency", "Frequency Id", "Start Date", "End Date", "Category",
				"Schedule" };
		tblMsgRem = new JMultilist(msgColNames, new Class[] { Integer.class, Integer.class,
				String.class, Date.class, String.class, String.class, Integer.class, Date.class,
				Date.class, String.class, String.class });
		// Zero widths fall on Category Id, Reminder Id, Frequency Id and Schedule.
		tblMsgRem.setColumnWidth(new int[] { 0, 0, 250, 90, 80, 80, 0, 90, 90, 130, 0 });
		ifMsgRem = createReminderFrame(ScreenDetails.TBL_MSG_REM, tblMsgRem, getLayoutBounds(
				FALayout.getMsgReminderBounds(), new Rectangle(0, 2 * iHeight, iWidth, iHeight)),
				FALayout.isMsgReminderVisible());
	}

	/**
	 * A closed reminder window is only hidden, so its place is still saved with the layout.
	 */
	private JInternalFrame createReminderFrame(Integer tableId, JMultilist table, Rectangle bounds,
			boolean bVisible) {
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		JInternalFrame frame = new JInternalFrame(ScreenDetails.getScreenName(tableId), true, true,
				true, true);

		frame.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(table));
		frame.setBounds(bounds);
		// Whether it starts visible comes from the saved layout.
		frame.setVisible(bVisible);
		desktop.add(frame);
		return frame;
	}

	/**
	 * Both calendars carry the current time; cLastDay is REMINDER_DAYS days later, so each loader
	 * sees an eight-day window. The three loaders catch their own failures, so one failing does
	 * not stop the others.
	 */
	private void loadReminders() {
		Calendar cToday = Calendar.getInstance();
		Calendar cLastDay = Calendar.getInstance();

		cLastDay.add(Calendar.DATE, REMINDER_DAYS);

		loadImportantDates(cToday, cLastDay);
		loadMaturityDates(cToday, cLastDay);
		loadReminderMessages(cToday, cLastDay);
	}

	/**
	 * Birth dates and anniversaries of the persons in the address book and the birth dates of
	 * their dependents that fall in the coming days, today's first.
	 */
	private void loadImportantDates(Calendar cToday, Calendar cLastDay) {
		// Both queries read every row; the active flags and the date window are checked in Java.
		// Entries from both queries go into one list before sorting.
		try {
			List vReminders = new Vector(10);
			HashMap hmRow = null;

			String sQuery = "SELECT C.CATEGORY_ID, C.CATEGORY_NAME, C.ACTIVE AS CATEGORY_ACTIVE, "
					+ "M.ADDRESS_ID, M.NAME, M.RELATION, M.BIRTH_DATE, M.ANNIVERSARY_DATE, M.ACTIVE "
					+ "FROM PAB_CATEGORY C, PAB_MASTER M WHERE C.CATEGORY_ID = M.CATEGORY_ID";
			List vData = FASqlExecutor.select(sQuery);

			for (int i = 0, len = vData.size(); i < len; i++) {
				hmRow = (HashMap) vData.get(i);
				// isActive passes false as the default, and both the category and the person must
				// pass.
				if (isActive(hmRow, "CATEGORY_ACTIVE") && isActive(hmRow, "ACTIVE")) {
					// A person can give two entries, birth day and anniversary. The person-name
					// argument is null for these, and the first query has no PAB_ROW_NO column, so
					// hmRow.get gives the bean a null row number.
					addImportantDate(vReminders, hmRow, (String) hmRow.get("NAME"),
							(String) hmRow.get("RELATION"), null, (String) hmRow.get("BIRTH_DATE"),
							"Birth Day", cToday, cLastDay);
					addImportantDate(vReminders, hmRow, (String) hmRow.get("NAME"),
							(String) hmRow.get("RELATION"), null,
							(String) hmRow.get("ANNIVERSARY_DATE"), "Anniversary", cToday, cLastDay);
				}
			}

			// Dependents need their category, their person and themselves active; PERSON_NAME is
			// the aliased name of the person they belong to.
			sQuery = "SELECT C.CATEGORY_ID, C.CATEGORY_NAME, C.ACTIVE AS CATEGORY_ACTIVE, "
					+ "M.ADDRESS_ID, M.NAME AS PERSON_NAME, M.ACTIVE AS MASTER_ACTIVE, "
					+ "D.PAB_ROW_NO, D.NAME, D.RELATION, D.BIRTH_DATE, D.ACTIVE "
					+ "FROM PAB_CATEGORY C, PAB_MASTER M, PAB_DETAILS D "
					+ "WHERE C.CATEGORY_ID = M.CATEGORY_ID AND M.ADDRESS_ID = D.ADDRESS_ID";
			vData = FASqlExecutor.select(sQuery);

			for (int i = 0, len = vData.size(); i < len; i++) {
				hmRow = (HashMap) vData.get(i);
				if (isActive(hmRow, "CATEGORY_ACTIVE") && isActive(hmRow, "MASTER_ACTIVE")
						&& isActive(hmRow, "ACTIVE")) {
					addImportantDate(vReminders, hmRow, (String) hmRow.get("NAME"),
							(String) hmRow.get("RELATION"), (String) hmRow.get("PERSON_NAME"),
							(String) hmRow.get("BIRTH_DATE"), "Birth Day", cToday, cLastDay);
				}
			}

			// Sorted relative to today before any row is added, so table row i is list entry i.
			Collections.sort(vReminders, new PABDateComparator(true, cToday));

			TableSorter sorter = (TableSorter) tblImpRem.getModel();
			// Partial form of today used to spot reminders that fall today.
			String sToday = PABDateComparator.getPartialDate(cToday);
			PABReminderBean bean = null;

			for (int i = 0, len = vReminders.size(); i < len; i++) {
				bean = (PABReminderBean) vReminders.get(i);
				Object[] rowData = bean.getRowData();
				// The Date column is turned into the user's date form only after sorting, on the
				// row copy, so bean.getDate() below still holds the stored form.
				rowData[5] = PABDateComparator.toUserDate(rowData[5]);
				sorter.addRow(rowData);

				// Row index i matches the row just appended, since the table starts empty and rows
				// are added in sorted order.
				if (bean.getDate().indexOf(sToday) > -1) {
					tblImpRem.setRowBGColor(i, TODAY_REMINDER_BG);
					tblImpRem.setRowFGColor(i, TODAY_REMINDER_FG);
				}
			}
		} catch (FAException faEx) {
			// Message 5001 names the reminder table that failed; rows added before the failure
			// stay in the table.
			String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.TBL_IMP_REM) };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Adds the date when its next return, this year or the next, is not after cLastDay. Dates
	 * without day or month are left out.
	 */
	private void addImportantDate(List vReminders, HashMap hmRow, String sName, String sRelation,
			String sPersonName, String sDate, String sOccasion, Calendar cToday, Calendar cLastDay) {
		// The day is the two characters after 'D' and the month the two after 'M'. For "D05M11",
		// iDay is 0 and iMonth is 3, so the day is "05" and the month is "11", set as month index
		// 10. A stored year is not used.
		if (sDate == null) {
			return;
		}

		int iDay = sDate.indexOf("D");
		int iMonth = sDate.indexOf("M");
		if (iDay == -1 || iMonth == -1) {
			return;
		}

		Calendar cDate = Calendar.getInstance();

		// clear() zeroes the time fields so only the day matters, and the year is taken from
		// today.
		cDate.clear();
		cDate.set(cToday.get(Calendar.YEAR),
				Integer.parseInt(sDate.substring(iMonth + 1, iMonth + 3)) - 1,
				Integer.parseInt(sDate.substring(iDay + 1, iDay + 3)));
		// A day already past this year moves to next year. Near the year end, an early-January day
		// first lands in the past, moves a year on, and is kept when it is still within seven
		// days.
		if (!FAUtil.equalOrAfter(cDate, cToday)) {
			cDate.add(Calendar.YEAR, 1);
		}
		if (!FAUtil.equalOrAfter(cLastDay, cDate)) {
			return;
		}

		// Every entry gets its own bean.
		PABReminderBean bean = new PABReminderBean();
		bean.setAddressId((Integer) hmRow.get("ADDRESS_ID"));
		bean.setCategoryId((Integer) hmRow.get("CATEGORY_ID"));
		bean.setCategoryName((String) hmRow.get("CATEGORY_NAME"));
		bean.setPABRowNo((Integer) hmRow.get("PAB_ROW_NO"));
		bean.setDependentName(sName);
		bean.setRelation(sRelation);
		bean.setPersonName(sPersonName);
		bean.setDate(sDate);
		bean.setOccasionType(sOccasion);
		vReminders.add(bean);
	}

	/**
	 * Deposits and policies of categories that show maturity reminders and that mature in the
	 * coming days.
	 */
	private void loadMaturityDates(Calendar cToday, Calendar cLastDay) {
		// The aliases RECORD_ID, RECORD_NO and ACCOUNT_TYPE give deposits and policies the same
		// column names, so populateBean fills the same bean fields from both queries.
		try {
			List vReminders = new Vector(10);
			MaturityReminderBean bean = null;

			String sQuery = "SELECT C.CATEGORY_ID, C.CATEGORY_NAME, C.ACTIVE AS CATEGORY_ACTIVE, "
					+ "C.SHOW_MATURITY_REMINDER, D.DEPOSIT_ID AS RECORD_ID, D.OWNER_NAME, "
					+ "D.START_DATE, D.END_DATE, D.ACCOUNT_NO AS RECORD_NO, D.INSTITUTE_NAME, "
					+ "D.START_AMOUNT, D.END_AMOUNT, D.ACCOUNT_TYPE, D.ACTIVE "
					+ "FROM BA_CATEGORY C, BA_DETAILS D WHERE C.CATEGORY_ID = D.CATEGORY_ID";
			// Rows are filtered before populateBean, so only reminders in the window become beans.
			List vData = FASqlExecutor.populateBean(getMaturityRows(sQuery, cToday, cLastDay),
					new MaturityReminderBean());

			for (int i = 0, len = vData.size(); i < len; i++) {
				bean = (MaturityReminderBean) vData.get(i);
				// Record type is the only field that tells a deposit from a policy once both lists
				// are merged.
				bean.setRecordType("Deposit");
				vReminders.add(bean);
			}

			sQuery = "SELECT C.CATEGORY_ID, C.CATEGORY_NAME, C.ACTIVE AS CATEGORY_ACTIVE, "
					+ "C.SHOW_MATURITY_REMINDER, M.POLICY_ID AS RECORD_ID, M.OWNER_NAME, "
					+ "M.START_DATE, M.END_DATE, M.POLICY_NO AS RECORD_NO, M.INSTITUTE_NAME, "
					+ "M.START_AMOUNT, M.END_AMOUNT, M.POLICY_TYPE AS ACCOUNT_TYPE, M.ACTIVE "
					+ "FROM PA_CATEGORY C, PA_MASTER M WHERE C.CATEGORY_ID = M.CATEGORY_ID";
			vData = FASqlExecutor.populateBean(getMaturityRows(sQuery, cToday, cLastDay),
					new MaturityReminderBean());

			for (int i = 0, len = vData.size(); i < len; i++) {
				bean = (MaturityReminderBean) vData.get(i);
				bean.setRecordType("Policy");
				vReminders.add(bean);
			}

			Collections.sort(vReminders, new FADateComparator(true, cToday));

			TableSorter sorter = (TableSorter) tblMatRem.getModel();

			for (int i = 0, len = vReminders.size(); i < len; i++) {
				bean = (MaturityReminderBean) vReminders.get(i);
				sorter.addRow(bean.getRowData());

				// Highlights a row when the maturity date is the same day as today.
				if (FADateComparator.isSame(bean.getEndDate(), cToday.getTime())) {
					tblMatRem.setRowBGColor(i, TODAY_REMINDER_BG);
					tblMatRem.setRowFGColor(i, TODAY_REMINDER_FG);
				}
			}
		} catch (FAException faEx) {
			String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.TBL_MAT_REM) };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Keeps rows whose category, record and maturity-reminder flags are all set and whose END_DATE
	 * lies from today through cLastDay. The result vector is sized to the full row count, its
	 * upper bound.
	 */
	private List getMaturityRows(String sQuery, Calendar cToday, Calendar cLastDay)
			throws FAException {
		List vData = FASqlExecutor.select(sQuery);
		List vRows = new Vector(vData.size());
		HashMap hmRow = null;
		Calendar cEndDate = null;

		for (int i = 0, len = vData.size(); i < len; i++) {
			hmRow = (HashMap) vData.get(i);
			cEndDate = FAUtil.toCalendar((Date) hmRow.get("END_DATE"));

			if (isActive(hmRow, "CATEGORY_ACTIVE") && isActive(hmRow, "ACTIVE")
					&& isActive(hmRow, "SHOW_MATURITY_REMINDER")
					&& FAUtil.equalOrAfter(cEndDate, cToday) && FAUtil.equalOrAfter(cLastDay, cEndDate)) {
				vRows.add(hmRow);
			}
		}
		return vRows;
	}

	/**
	 * Reminder messages whose schedule falls due in the coming days, each with the first day it
	 * falls due.
	 */
	private void loadReminderMessages(Calendar cToday, Calendar cLastDay) {
		// vRows and vDates are parallel lists; each kept row is added to both at the same time.
		try {
			List vRows = new Vector(10);
			List vDates = new Vector(10);
			HashMap hmRow = null;
			Calendar cDate = null;

			String sQuery = "SELECT C.CATEGORY_ID, C.CATEGORY_NAME, C.ACTIVE AS CATEGORY_ACTIVE, "
					+ "D.REMINDER_ID, D.REMINDER_TITLE, D.REMINDER_TIME, D.FREQUENCY, D.SCHEDULE, "
					+ "D.START_DATE, D.END_DATE, D.ACTIVE "
					+ "FROM REMINDER_CATEGORY C, REMINDER_DETAILS D WHERE C.CATEGORY_ID = D.CATEGORY_ID";
			List vData = FASqlExecutor.select(sQuery);

			for (int i = 0, len = vData.size(); i < len; i++) {
				hmRow = (HashMap) vData.get(i);
				if (isActive(hmRow, "CATEGORY_ACTIVE") && isActive(hmRow, "ACTIVE")) {
					cDate = getReminderDate(hmRow, cToday, cLastDay);
					if (cDate != null) {
						vRows.add(hmRow);
						vDates.add(cDate);
					}
				}
			}

			// Dates are matched to beans by index, which holds as long as populateBean returns one
			// bean per row in row order.
			List vReminders = FASqlExecutor.populateBean(vRows, new MessageReminderBean());
			MessageReminderBean bean = null;

			for (int i = 0, len = vReminders.size(); i < len; i++) {
				bean = (MessageReminderBean) vReminders.get(i);
				bean.setReminderDate((Calendar) vDates.get(i));
				// The frequency text shown comes from the code cache, looked up by the stored
				// frequency id as a string.
				bean.setFrequency(SystemCodeCache.getCodeDesc(FAConstants.CAT_REM_FQNCY_CODES,
						String.valueOf(bean.getFrequencyId())));
			}

			Collections.sort(vReminders, new FADateComparator(true, cToday));

			TableSorter sorter = (TableSorter) tblMsgRem.getModel();

			for (int i = 0, len = vReminders.size(); i < len; i++) {
				bean = (MessageReminderBean) vReminders.get(i);
				sorter.addRow(bean.getRowData());

				if (FADateComparator.isSame(bean.getReminderDate(), cToday.getTime())) {
					tblMsgRem.setRowBGColor(i, TODAY_REMINDER_BG);
					tblMsgRem.setRowFGColor(i, TODAY_REMINDER_FG);
				}
			}
		} catch (FAException faEx) {
			String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.TBL_MSG_REM) };
			MessageBox.showMessage(this, 5001, sParams);
			faEx.printStackTrace();
		}
	}

	/**
	 * Returns the first day from today to cLastDay, within the start and end dates of the reminder,
	 * on which its schedule falls due, or null. The schedule is kept as FrmReminderADetails writes
	 * it: "O:" once on the start date, "D:" daily, "W:1,3" on week days (1 is Sunday), "M:15" or
	 * "M:L" on a day of each month (L the last), "Y:15,3" on a day of a month.
	 */
	private Calendar getReminderDate(HashMap hmRow, Calendar cToday, Calendar cLastDay) {
		// Walks day by day from today to cLastDay and stops at the first match. For "W:1,3", sDays
		// becomes ",1,3," and a day matches when ",n," is in it, n being DAY_OF_WEEK. Starting on
		// a Thursday (5), Friday (6) and Saturday (7) fail and Sunday (",1,") matches, three days
		// on.
		String sSchedule = (String) hmRow.get("SCHEDULE");

		// The schedule needs at least a letter and a separator; substring(2) drops both, so "O:"
		// and "D:" leave sDays empty.
		if (sSchedule == null || sSchedule.trim().length() < 2) {
			return null;
		}

		char cFrequency = sSchedule.trim().charAt(0);
		String sDays = sSchedule.trim().substring(2);
		Calendar cStartDate = FAUtil.toCalendar((Date) hmRow.get("START_DATE"));
		Calendar cEndDate = FAUtil.toCalendar((Date) hmRow.get("END_DATE"));
		// A clone, so cToday is not moved; the returned calendar becomes the bean's reminder date.
		Calendar cDate = (Calendar) cToday.clone();
		// Used only by 'Y'. For "Y:15,3", iIndex is 2, the day part is "15" and the month part is
		// "3".
		int iIndex = sDays.indexOf(",");

		while (FAUtil.equalOrAfter(cLastDay, cDate)) {
			// Once the end date has passed, every later day has passed too, so the walk stops with
			// null.
			if (cEndDate != null && !FAUtil.equalOrAfter(cEndDate, cDate)) {
				return null;
			}

			// Days before the start date are skipped, but the walk goes on.
			if (cStartDate == null || FAUtil.equalOrAfter(cDate, cStartDate)) {
				if (cFrequency == 'O') {
					// Together with the check above, this holds only on the start date itself;
					// with no start date a once-only reminder never matches.
					if (cStartDate != null && FAUtil.equalOrAfter(cStartDate, cDate)) {
						return cDate;
					}
				} else if (cFrequency == 'D') {
					// Daily reminders return the first day in the window that is not before the
					// start date.
					return cDate;
				} else if (cFrequency == 'W') {
					if (new StringBuffer(",").append(sDays).append(",").indexOf(
							new StringBuffer(",").append(cDate.get(Calendar.DAY_OF_WEEK)).append(",")
									.toString()) > -1) {
						return cDate;
					}
				} else if (cFrequency == 'M') {
					if (isScheduleDay(sDays, cDate)) {
						return cDate;
					}
				} else if (cFrequency == 'Y') {
					// Without a comma a yearly schedule never matches. The month is compared with
					// MONTH + 1 because Calendar months start at 0.
					if (iIndex > -1 && isScheduleDay(sDays.substring(0, iIndex), cDate)
							&& sDays.substring(iIndex + 1).equals(
									String.valueOf(cDate.get(Calendar.MONTH) + 1))) {
						return cDate;
					}
				}
			}
			cDate.add(Calendar.DATE, 1);
		}
		// Also reached for an unknown frequency letter, once the whole window has been walked.
		return null;
	}

	/**
	 * "L" stands for the last day of the month, otherwise the day of the month is given.
	 */
	private boolean isScheduleDay(String sDay, Calendar cDate) {
		// getActualMaximum gives the real month length, 28 or 29 for February, so "L" follows each
		// month's last day.
		if ("L".equals(sDay)) {
			return cDate.get(Calendar.DAY_OF_MONTH) == cDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		// Compared as text, so "05" never matches day 5, and "31" never matches in a 30-day month.
		return sDay.equals(String.valueOf(cDate.get(Calendar.DAY_OF_MONTH)));
	}

	private boolean isActive(HashMap hmRow, String sColumn) {
		// A missing column counts as inactive, through the false default.
		return FAUtil.getBoolean(hmRow.get(sColumn), false);
	}

	/**
	 * Null when the reminders are not shown on the main screen.
	 */
	public Rectangle getImpRemCurrentLocation() {
		// The frames exist only when reminders were built at construction; otherwise these getters
		// report null or false.
		return (ifImpRem == null) ? null : ifImpRem.getBounds();
	}

	public Rectangle getMatRemCurrentLocation() {
		return (ifMatRem == null) ? null : ifMatRem.getBounds();
	}

	public Rectangle getMsgRemCurrentLocation() {
		return (ifMsgRem == null) ? null : ifMsgRem.getBounds();
	}

	public boolean isImpRemTableVisible() {
		return ifImpRem != null && ifImpRem.isVisible();
	}

	public boolean isMatRemTableVisible() {
		return ifMatRem != null && ifMatRem.isVisible();
	}

	public boolean isMsgRemTableVisible() {
		return ifMsgRem != null && ifMsgRem.isVisible();
	}

	/**
	 * Ends the application: the layout is saved first, while the screen still shows it, then every
	 * screen is closed.
	 */
	public void closeWindow() {
		// No save happens when the configuration turns it off, or after setResetLayout(true), so
		// the next start falls back to the defaults.
		if (FAConfig.isSaveLayoutOnExit() && !bResetLayout) {
			FALayout.saveLayoutProperties();
		}

		// Screens close first, then the code cache, then the database.
		GUIManager.closeAll();
		SystemCodeCache.destroy();
		FADataBaseManager.destroy();

		dispose();
		// Ends the process with status 0 after the frame is disposed.
		System.exit(0);
	}
}
