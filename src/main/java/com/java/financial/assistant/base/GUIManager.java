/*
 * Keeps one live reference to each application window and opens, reuses, closes and refreshes
 * those windows through static methods. Each getFrm method creates its window on the first call
 * and remembers it, either in a static field or, for record screens tied to a category or report
 * id, in a map keyed by that id. Later calls bring the same window back through show. The close
 * methods drop those references so the next request builds a fresh window, and closeAll with
 * nullAll resets everything at once. The fire methods pass a RefreshEvent to whichever remembered
 * windows are open, and setAdminLoggedIn toggles a shared admin flag that the main window and
 * several screens reflect.
 */
package com.java.financial.assistant.base;

import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.frame.AboutWindow;
import com.java.financial.assistant.frame.DlgPassword;
import com.java.financial.assistant.frame.FAMain;
import com.java.financial.assistant.frame.FrmASRDetails;
import com.java.financial.assistant.frame.FrmASummaryReport;
import com.java.financial.assistant.frame.FrmAccountGA;
import com.java.financial.assistant.frame.FrmAccountIA;
import com.java.financial.assistant.frame.FrmAccountME;
import com.java.financial.assistant.frame.FrmAccountYI;
import com.java.financial.assistant.frame.FrmBACategory;
import com.java.financial.assistant.frame.FrmBADetails;
import com.java.financial.assistant.frame.FrmBATransactionSearch;
import com.java.financial.assistant.frame.FrmChangePassword;
import com.java.financial.assistant.frame.FrmCurrencyDetails;
import com.java.financial.assistant.frame.FrmEnhancements;
import com.java.financial.assistant.frame.FrmExpenseMode;
import com.java.financial.assistant.frame.FrmExpenseSubType;
import com.java.financial.assistant.frame.FrmExpenseType;
import com.java.financial.assistant.frame.FrmExport;
import com.java.financial.assistant.frame.FrmGADetails;
import com.java.financial.assistant.frame.FrmIADetails;
import com.java.financial.assistant.frame.FrmIADetailsRpt;
import com.java.financial.assistant.frame.FrmImport;
import com.java.financial.assistant.frame.FrmIncomeType;
import com.java.financial.assistant.frame.FrmInfoADetails;
import com.java.financial.assistant.frame.FrmInfoAccountSearch;
import com.java.financial.assistant.frame.FrmInfoCategory;
import com.java.financial.assistant.frame.FrmMEDetails;
import com.java.financial.assistant.frame.FrmMEDetailsRpt;
import com.java.financial.assistant.frame.FrmOpenASRAccount;
import com.java.financial.assistant.frame.FrmOpenAccount;
import com.java.financial.assistant.frame.FrmOpenBankAccount;
import com.java.financial.assistant.frame.FrmOpenInfoAccount;
import com.java.financial.assistant.frame.FrmOpenPolicyAccount;
import com.java.financial.assistant.frame.FrmOpenReminderAccount;
import com.java.financial.assistant.frame.FrmOpenSSRAccount;
import com.java.financial.assistant.frame.FrmOpenSecurityAccount;
import com.java.financial.assistant.frame.FrmOptions;
import com.java.financial.assistant.frame.FrmPABCategory;
import com.java.financial.assistant.frame.FrmPABMaster;
import com.java.financial.assistant.frame.FrmPABOpen;
import com.java.financial.assistant.frame.FrmPABSearch;
import com.java.financial.assistant.frame.FrmPACategory;
import com.java.financial.assistant.frame.FrmPADetails;
import com.java.financial.assistant.frame.FrmPATransactionSearch;
import com.java.financial.assistant.frame.FrmPlugins;
import com.java.financial.assistant.frame.FrmPswdMgrDetails;
import com.java.financial.assistant.frame.FrmReadMe;
import com.java.financial.assistant.frame.FrmReminderADetails;
import com.java.financial.assistant.frame.FrmReminderAccountSearch;
import com.java.financial.assistant.frame.FrmReminderCategory;
import com.java.financial.assistant.frame.FrmSACategory;
import com.java.financial.assistant.frame.FrmSADetails;
import com.java.financial.assistant.frame.FrmSADetailsSearch;
import com.java.financial.assistant.frame.FrmSAPortfolio;
import com.java.financial.assistant.frame.FrmSAPriceWatch;
import com.java.financial.assistant.frame.FrmSSRDetails;
import com.java.financial.assistant.frame.FrmSSummaryReport;
import com.java.financial.assistant.frame.FrmTemplateDetails;
import com.java.financial.assistant.frame.FrmUser;
import com.java.financial.assistant.frame.FrmYIDetails;
import com.java.financial.assistant.frame.FrmYIDetailsRpt;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Every member is static, so all callers share one registry of windows. A window counts as open
 * while its field is non-null or its id is a key in the matching map, and that is what the
 * IfOpened and fire methods test.
 */
public class GUIManager {

	// REFRESH EVENT
	private static final int REFRESH_CURRENCY_DATA = 1;

	// SCREENS
	private static FAMain faMain = null;
	/**
	 * Single-window fields start null and are filled lazily by the matching getter. A null value
	 * means the window has not been created since its last close or reset.
	 */
	private static FrmExport fExport = null;
	private static FrmImport fImport = null;
	private static FrmOpenAccount fOpenAccount = null;
	private static FrmYIDetails fYIDetails = null;
	private static FrmMEDetails fMEDetails = null;
	private static FrmIADetails fIADetails = null;
	private static FrmGADetails fGADetails = null;
	// BANK-ACCOUNT
	private static FrmOpenBankAccount fOpenBankAccount = null;
	private static FrmBACategory fBACategory = null;
	/**
	 * Holds record screens for bank-account categories, keyed by the Integer category id, so each
	 * category has at most one screen. The capacity of 10 is only an initial size and the map
	 * grows as needed.
	 */
	private static HashMap hmFrmBADetails = new HashMap(10);
	private static FrmBATransactionSearch fBADetailsSearch = null;
	// SECURITY-ACCOUNT
	private static FrmOpenSecurityAccount fOpenSecurityAccount = null;
	private static FrmSACategory fSACategory = null;
	private static HashMap hmFrmSADetails = new HashMap(10);
	private static FrmSAPortfolio fSAportfolio = null;
	private static FrmSAPriceWatch fSAPriceWatch = null;
	private static FrmSADetailsSearch fSADetailsSearch = null;
	// POLICY
	private static FrmOpenPolicyAccount fOpenPolicyAccount = null;
	private static FrmPACategory fPACategory = null;
	private static HashMap hmFrmPADetails = new HashMap(10);
	private static FrmPATransactionSearch fPADetailsSearch = null;
	// INFORMATION
	private static FrmOpenInfoAccount fOpenInfoAccount = null;
	private static FrmInfoCategory fInfoCategory = null;
	private static HashMap hmFrmInfoADetails = new HashMap(10);
	private static FrmInfoAccountSearch fInfoAccountSearch = null;
	// REMINDER
	private static FrmOpenReminderAccount fOpenReminderAccount = null;
	private static FrmReminderCategory fReminderCategory = null;
	private static HashMap hmFrmReminderADetails = new HashMap(10);
	private static FrmReminderAccountSearch fReminderAccountSearch = null;
	// QUICK-REPORTS
	private static FrmAccountME fAccountME = null;
	private static FrmAccountYI fAccountYI = null;
	private static FrmAccountIA fAccountIA = null;
	private static FrmAccountGA fAccountGA = null;
	// SETTINGS
	private static FrmUser fUser = null;
	private static FrmExpenseMode fExpenseMode = null;
	private static FrmExpenseType fExpenseType = null;
	private static FrmExpenseSubType fExpenseSubType = null;
	private static FrmIncomeType fIncomeType = null;
	private static FrmCurrencyDetails fCurrencyDtls = null;
	private static FrmTemplateDetails fTemplateDtls = null;
	private static FrmChangePassword fChangePswd = null;
	private static FrmPswdMgrDetails fPswdMgrDtls = null;
	// PASSWORD-MANAGER
	private static FrmPABOpen fPABOpen = null;
	private static FrmPABMaster fPABMaster = null;
	private static FrmPABCategory fPABCategory = null;
	private static FrmPABSearch fPABSearch = null;
	// OPTIONS
	private static FrmOptions fOptions = null;
	// ASRS
	private static FrmOpenASRAccount fOpenASRAccount = null;
	/**
	 * Holds ASR record screens keyed by Integer report id. Unlike the category maps, entries are
	 * stored here without a displayability check.
	 */
	private static HashMap hmFrmASRDetails = new HashMap(10);
	private static FrmASummaryReport fASummaryReport = null;
	private static FrmMEDetailsRpt fMEDetailsRpt = null;
	private static FrmYIDetailsRpt fYIDetailsRpt = null;
	private static FrmIADetailsRpt fIADetailsRpt = null;
	// SSR REPORT
	private static FrmOpenSSRAccount fOpenSSRAccount = null;
	private static FrmSSummaryReport fSSummaryReport = null;
	/**
	 * Holds SSR record screens keyed by report id. The starting capacity of 4 does not limit how
	 * many reports may be open.
	 */
	private static HashMap hmFrmSSRDetails = new HashMap(4);
	// HELP
	private static AboutWindow fAboutWindow = null;
	private static FrmReadMe fReadMe = null;
	private static FrmEnhancements fEnhancements = null;
	private static FrmPlugins fPlugins = null;
	// ALL
	private static boolean bLoggedIn = false;

	/**
	 * All state and behaviour are static, so an instance holds nothing and callers never need one.
	 */
	public GUIManager() {
	}

	/**
	 * Builds a new bold 14-point Font on each call, and the sub-title variant below differs only
	 * in its 12-point size. If the family name is not installed, AWT falls back to a default font.
	 */
	public static Font getTitleFont() {
		return new Font("Vardana", Font.BOLD, 14);
	}

	public static Font getSubTitleFont() {
		return new Font("Vardana", Font.BOLD, 12);
	}

	/**
	 * The inactive foreground and background colours are read from FAConfig on every call, so a
	 * change there shows up the next time a screen asks.
	 */
	public static java.awt.Color getInActiveFGColor() {
		return FAConfig.getInActiveFg();
	}

	public static java.awt.Color getInActiveBGColor() {
		return FAConfig.getInActiveBg();
	}

	/**
	 * Installs the Metal look and feel and then shrinks the default fonts. If setLookAndFeel
	 * throws, the font change is skipped as well, and the exception is only printed.
	 */
	public static void setDefaultLookAndFeel() {
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			// Runs after setLookAndFeel so it rewrites the fonts of the newly installed defaults
			// rather than those about to be replaced.
			setUIFont();
		} catch (Exception e) {
			FAException.printTrace(e);
		}
	} // setDefaultLookAndFeel()

	/**
	 * Uses the platform look and feel and, unlike the default variant, leaves its fonts untouched.
	 * Any failure is printed and swallowed.
	 */
	public static void setNativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			FAException.printTrace(e);
		}
	} // setNativeLookAndFeel()

	/**
	 * Walks every key in the UIManager defaults and replaces each FontUIResource value with a
	 * plain font of the same family that is one point smaller.
	 */
	public static void setUIFont() {
		Object key = null;
		Object value = null;
		Font font;
		FontUIResource fontRes;
		Enumeration keys = UIManager.getDefaults().keys();

		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			value = UIManager.get(key);
			// Only FontUIResource values are rewritten. The replacement is a plain Font, so a key
			// already replaced by an earlier call no longer matches and is not shrunk a second
			// time.
			if (value instanceof javax.swing.plaf.FontUIResource) {
				fontRes = (javax.swing.plaf.FontUIResource) value;
				// Example: a 12-point bold font becomes an 11-point plain font of the same name,
				// because the style is always reset to plain.
				font = new Font(fontRes.getName(), Font.PLAIN, fontRes.getSize() - 1);
				UIManager.put(key, font);
			}
		}
	} // setUIFont ()

	/**
	 * Shows a frame as non-resizable by delegating to the two-argument form.
	 */
	private static void show(JFrame frame) {
		show(frame, false);
	}

	/**
	 * Every getter calls this even when it reuses an existing window, so each request brings the
	 * window back to the front in a known state.
	 */
	private static void show(JFrame frame, boolean bResize) {
		// Restores an iconified window to normal before making it visible, so a repeated request
		// brings back a minimised screen. Resizability and the money icon are reapplied on every
		// call.
		frame.setState(Frame.NORMAL);
		frame.setVisible(true);
		frame.setResizable(bResize);
		frame.setIconImage(FAUtil.getImage("com/java/financial/assistant/images/money.gif"));
	}

	/**
	 * Must receive the main window before setAdminLoggedIn flips the flag, because that method
	 * calls setAdminLoginMenu on this reference.
	 */
	public static void setFAMain(FAMain faMainScreen) {
		faMain = faMainScreen;
	}

	public static FAMain getFAMain() {
		return faMain;
	}

	/**
	 * Creates the open-account screen on the first call and shows the same instance on later calls
	 * until closeFrmOpenAccount or nullAll clears the field. Most parameterless getters below
	 * follow this pattern.
	 */
	public static FrmOpenAccount getFrmOpenAccount() {
		if (fOpenAccount == null) {
			fOpenAccount = new FrmOpenAccount();
		}

		show(fOpenAccount);
		return (fOpenAccount);
	}

	/**
	 * The account id reaches the constructor only when no screen exists. While one is remembered,
	 * a call with a different id just shows the existing screen for its original account.
	 */
	public static FrmMEDetails getFrmMEDetails(Integer accountId) {
		if (fMEDetails == null) {
			fMEDetails = new FrmMEDetails(accountId);
		}

		show(fMEDetails);
		return (fMEDetails);
	}

	/**
	 * Same single-instance rule as the ME details screen: the account id matters only when the
	 * screen is first built.
	 */
	public static FrmYIDetails getFrmYIDetails(Integer accountId) {
		if (fYIDetails == null) {
			fYIDetails = new FrmYIDetails(accountId);
		}

		show(fYIDetails);
		return (fYIDetails);
	}

	public static FrmIADetails getFrmIADetails(Integer accountId) {
		if (fIADetails == null) {
			// This detail screen is constructed with an extra true argument that the ME, YI and GA
			// detail screens do not take.
			fIADetails = new FrmIADetails(accountId, true);
		}

		show(fIADetails);
		return (fIADetails);
	}

	public static FrmGADetails getFrmGADetails(Integer accountId) {
		if (fGADetails == null) {
			fGADetails = new FrmGADetails(accountId);
		}

		show(fGADetails);
		return (fGADetails);
	}

	public static FrmBACategory getFrmBACategory() {
		if (fBACategory == null) {
			fBACategory = new FrmBACategory();
		}

		show(fBACategory);
		return (fBACategory);
	}

	public static FrmOpenBankAccount getFrmOpenBankAccount() {
		if (fOpenBankAccount == null) {
			fOpenBankAccount = new FrmOpenBankAccount();
		}

		show(fOpenBankAccount);
		return (fOpenBankAccount);
	}

	/**
	 * Gives one record screen per bank-account category. An unknown id builds a new screen, and a
	 * known id shows the remembered one again.
	 */
	public static FrmBADetails getFrmBADetails(Integer iCategoryId) {
		FrmBADetails fBADetails = null;

		if (!hmFrmBADetails.containsKey(iCategoryId)) {
			fBADetails = new FrmBADetails(iCategoryId);
			// A screen that closed itself while loading its category is neither kept nor shown
			if (!fBADetails.isDisplayable()) return fBADetails;
			// Only a displayable screen is registered, so later lookups, refreshes and the dispose
			// loop in closeFrmBADetails() see only screens that were actually shown.
			hmFrmBADetails.put(iCategoryId, fBADetails);
		} else {
			fBADetails = (FrmBADetails) hmFrmBADetails.get(iCategoryId);
		}

		show(fBADetails);
		return (fBADetails);
	}

	/**
	 * Looks up the category's record screen without creating or showing it. Returns null when no
	 * screen is registered for that id.
	 */
	public static FrmBADetails getFrmBADetailsIfOpened(
			Integer iCategoryId)
	{
		// Check if the record-screen is already opened ?
		if (hmFrmBADetails.containsKey(iCategoryId)) {
			return ((FrmBADetails) hmFrmBADetails.get(iCategoryId));
		}

		return (null);
	}

	public static FrmBATransactionSearch getFrmBADetailsSearch() {
		if (fBADetailsSearch == null) {
			fBADetailsSearch = new FrmBATransactionSearch();
		}

		show(fBADetailsSearch);
		return (fBADetailsSearch);
	}

	public static FrmSACategory getFrmSACategory() {
		if (fSACategory == null) {
			fSACategory = new FrmSACategory();
		}

		show(fSACategory);
		return (fSACategory);
	}

	public static FrmOpenSecurityAccount getFrmOpenSecurityAccount() {
		if (fOpenSecurityAccount == null) {
			fOpenSecurityAccount = new FrmOpenSecurityAccount();
		}

		show(fOpenSecurityAccount);
		return (fOpenSecurityAccount);
	}

	public static FrmSADetails getFrmSADetailsIfOpened(
			Integer iCategoryId)
	{
		// Check if the Record Screen is already opened ?
		if (hmFrmSADetails.containsKey(iCategoryId)) {
			return ((FrmSADetails) hmFrmSADetails.get(iCategoryId));
		}

		return (null);
	}

	/**
	 * Security-account record screens use the same one-per-category caching and displayability
	 * rule as the bank-account screens.
	 */
	public static FrmSADetails getFrmSADetails(Integer iCategoryId) {
		FrmSADetails fSADetails = null;

		if (!hmFrmSADetails.containsKey(iCategoryId)) {
			fSADetails = new FrmSADetails(iCategoryId);
			// A screen that closed itself while loading its category is neither kept nor shown
			if (!fSADetails.isDisplayable()) return fSADetails;
			hmFrmSADetails.put(iCategoryId, fSADetails);
		} else {
			fSADetails = (FrmSADetails) hmFrmSADetails.get(iCategoryId);
		}

		show(fSADetails);
		return (fSADetails);
	}

	/**
	 * Unlike the lazy getters, a second request while the portfolio exists shows message 1016 with
	 * the screen name and then brings the existing window forward. The new category list is used
	 * only when a screen is created.
	 */
	public static FrmSAPortfolio getFrmSAPortfolio(ArrayList categoryBeanList) {
		if (fSAportfolio != null) {
			String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.SA_POFL) };
			MessageBox.showMessage(fSAportfolio, 1016, sParams);
			show(fSAportfolio);
			return (fSAportfolio);
		}

		fSAportfolio = new FrmSAPortfolio(categoryBeanList);
		show(fSAportfolio);
		return (fSAportfolio);
	}

	/**
	 * Follows the same already-open notice and reuse as the portfolio screen, with the price-watch
	 * screen name as the message parameter.
	 */
	public static FrmSAPriceWatch getFrmSAPriceWatch(ArrayList categoryBeanList) {
		if (fSAPriceWatch != null) {
			String[] sParams = { ScreenDetails.getScreenName(ScreenDetails.SA_PRWH) };
			MessageBox.showMessage(fSAPriceWatch, 1016, sParams);
			show(fSAPriceWatch);
			return (fSAPriceWatch);
		}

		fSAPriceWatch = new FrmSAPriceWatch(categoryBeanList);
		show(fSAPriceWatch);
		return (fSAPriceWatch);
	}

	public static FrmSADetailsSearch getFrmSADetailsSearch() {
		if (fSADetailsSearch == null) {
			fSADetailsSearch = new FrmSADetailsSearch();
		}

		show(fSADetailsSearch);
		return (fSADetailsSearch);
	}

	public static FrmPACategory getFrmPACategory() {
		if (fPACategory == null) {
			fPACategory = new FrmPACategory();
		}

		show(fPACategory);
		return (fPACategory);
	}

	public static FrmOpenPolicyAccount getFrmOpenPolicyAccount() {
		if (fOpenPolicyAccount == null) {
			fOpenPolicyAccount = new FrmOpenPolicyAccount();
		}

		show(fOpenPolicyAccount);
		return (fOpenPolicyAccount);
	}

	/**
	 * Policy-category record screens are cached per category id and registered only when
	 * displayable, like the bank-account screens.
	 */
	public static FrmPADetails getFrmPADetails(Integer iCategoryId) {
		FrmPADetails fPADetails = null;

		if (!hmFrmPADetails.containsKey(iCategoryId)) {
			fPADetails = new FrmPADetails(iCategoryId);
			// A screen that closed itself while loading its category is neither kept nor shown
			if (!fPADetails.isDisplayable()) return fPADetails;
			hmFrmPADetails.put(iCategoryId, fPADetails);
		} else {
			fPADetails = (FrmPADetails) hmFrmPADetails.get(iCategoryId);
		}

		show(fPADetails);
		return (fPADetails);
	}

	public static FrmPADetails getFrmPADetailsIfOpened(
			Integer iCategoryId)
	{
		// Check if the record-screen is already opened ?
		if (hmFrmPADetails.containsKey(iCategoryId)) {
			return ((FrmPADetails) hmFrmPADetails.get(iCategoryId));
		}

		return (null);
	}

	public static FrmPATransactionSearch getFrmPADetailsSearch() {
		if (fPADetailsSearch == null) {
			fPADetailsSearch = new FrmPATransactionSearch();
		}

		show(fPADetailsSearch);
		return (fPADetailsSearch);
	}

	public static FrmInfoCategory getFrmInfoCategory() {
		if (fInfoCategory == null) {
			fInfoCategory = new FrmInfoCategory();
		}

		show(fInfoCategory);
		return (fInfoCategory);
	}

	public static FrmOpenInfoAccount getFrmOpenInfoAccount() {
		if (fOpenInfoAccount == null) {
			fOpenInfoAccount = new FrmOpenInfoAccount();
		}

		show(fOpenInfoAccount);
		return (fOpenInfoAccount);
	}

	/**
	 * Information record screens follow the same per-category caching. The values of this map are
	 * also walked by setAdminLoggedIn.
	 */
	public static FrmInfoADetails getFrmInfoADetails(Integer iCategoryId) {
		FrmInfoADetails fInfoADetails = null;

		if (!hmFrmInfoADetails.containsKey(iCategoryId)) {
			fInfoADetails = new FrmInfoADetails(iCategoryId);
			// A screen that closed itself while loading its category is neither kept nor shown
			if (!fInfoADetails.isDisplayable()) return fInfoADetails;
			hmFrmInfoADetails.put(iCategoryId, fInfoADetails);
		} else {
			fInfoADetails = (FrmInfoADetails) hmFrmInfoADetails.get(iCategoryId);
		}

		show(fInfoADetails);
		return (fInfoADetails);
	}

	public static FrmInfoAccountSearch getFrmInfoAccountSearch() {
		if (fInfoAccountSearch == null) {
			fInfoAccountSearch = new FrmInfoAccountSearch();
		}

		show(fInfoAccountSearch);
		return (fInfoAccountSearch);
	}

	public static FrmReminderCategory getFrmReminderCategory() {
		if (fReminderCategory == null) {
			fReminderCategory = new FrmReminderCategory();
		}

		show(fReminderCategory);
		return (fReminderCategory);
	}

	public static FrmOpenReminderAccount getFrmOpenReminderAccount() {
		if (fOpenReminderAccount == null) {
			fOpenReminderAccount = new FrmOpenReminderAccount();
		}

		show(fOpenReminderAccount);
		return (fOpenReminderAccount);
	}

	/**
	 * Reminder record screens are cached per category id in the same way.
	 */
	public static FrmReminderADetails getFrmReminderADetails(Integer iCategoryId) {
		FrmReminderADetails fReminderADetails = null;

		if (!hmFrmReminderADetails.containsKey(iCategoryId)) {
			fReminderADetails = new FrmReminderADetails(iCategoryId);
			// A screen that closed itself while loading its category is neither kept nor shown
			if (!fReminderADetails.isDisplayable()) return fReminderADetails;
			hmFrmReminderADetails.put(iCategoryId, fReminderADetails);
		} else {
			fReminderADetails = (FrmReminderADetails) hmFrmReminderADetails.get(iCategoryId);
		}

		show(fReminderADetails);
		return (fReminderADetails);
	}

	public static FrmReminderAccountSearch getFrmReminderAccountSearch() {
		if (fReminderAccountSearch == null) {
			fReminderAccountSearch = new FrmReminderAccountSearch();
		}

		show(fReminderAccountSearch);
		return (fReminderAccountSearch);
	}

	public static FrmAccountME getFrmAccountME() {
		if (fAccountME == null) {
			fAccountME = new FrmAccountME();
		}

		show(fAccountME);
		return (fAccountME);
	}

	public static FrmAccountYI getFrmAccountYI() {
		if (fAccountYI == null) {
			fAccountYI = new FrmAccountYI();
		}

		show(fAccountYI);
		return (fAccountYI);
	}

	public static FrmAccountIA getFrmAccountIA() {
		if (fAccountIA == null) {
			fAccountIA = new FrmAccountIA();
		}

		show(fAccountIA);
		return (fAccountIA);
	}

	public static FrmAccountGA getFrmAccountGA() {
		if (fAccountGA == null) {
			fAccountGA = new FrmAccountGA();
		}

		show(fAccountGA);
		return (fAccountGA);
	}

	public static FrmUser getFrmUser() {
		if (fUser == null) {
			fUser = new FrmUser();
		}

		show(fUser);
		return (fUser);
	}

	public static FrmExpenseMode getFrmExpenseMode() {
		if (fExpenseMode == null) {
			fExpenseMode = new FrmExpenseMode();
		}

		show(fExpenseMode);
		return (fExpenseMode);
	}

	public static FrmExpenseType getFrmExpenseType() {
		if (fExpenseType == null) {
			fExpenseType = new FrmExpenseType();
		}

		show(fExpenseType);
		return (fExpenseType);
	}

	public static FrmExpenseSubType getFrmExpenseSubType() {
		if (fExpenseSubType == null) {
			fExpenseSubType = new FrmExpenseSubType();
		}

		show(fExpenseSubType);
		return (fExpenseSubType);
	}

	public static FrmIncomeType getFrmIncomeType() {
		if (fIncomeType == null) {
			fIncomeType = new FrmIncomeType();
		}

		show(fIncomeType);
		return (fIncomeType);
	}

	public static FrmCurrencyDetails getFrmCurrencyDetails() {
		if (fCurrencyDtls == null) {
			fCurrencyDtls = new FrmCurrencyDetails();
		}

		show(fCurrencyDtls);
		return (fCurrencyDtls);
	}

	public static FrmTemplateDetails getFrmTemplateDetails() {
		if (fTemplateDtls == null) {
			fTemplateDtls = new FrmTemplateDetails();
		}

		show(fTemplateDtls);
		return (fTemplateDtls);
	}

	public static FrmExport getFrmExport() {
		if (fExport == null) {
			fExport = new FrmExport();
		}

		show(fExport);
		return (fExport);
	}

	public static FrmImport getFrmImport() {
		if (fImport == null) {
			fImport = new FrmImport();
		}

		show(fImport);
		return (fImport);
	}

	public static FrmChangePassword getFrmChangePassword() {
		if (fChangePswd == null) {
			fChangePswd = new FrmChangePassword();
		}

		show(fChangePswd);
		return (fChangePswd);
	}

	public static FrmPswdMgrDetails getFrmPswdMgrDetails() {
		if (fPswdMgrDtls == null) {
			fPswdMgrDtls = new FrmPswdMgrDetails();
		}

		show(fPswdMgrDtls);
		return (fPswdMgrDtls);
	}

	public static FrmPABCategory getFrmPABCategory() {
		if (fPABCategory == null) {
			fPABCategory = new FrmPABCategory();
		}

		show(fPABCategory);
		return (fPABCategory);
	}

	public static FrmPABOpen getFrmPABOpen() {
		if (fPABOpen == null) {
			fPABOpen = new FrmPABOpen();
		}

		show(fPABOpen);
		return (fPABOpen);
	}

	/**
	 * Ignores the category id and returns the single remembered password-book master screen, or
	 * null if none is open. There is no per-category map for this screen.
	 */
	public static FrmPABMaster getFrmPABMasterIfOpened(
			Integer iCategoryId)
	{
		if (fPABMaster != null) {
			return (fPABMaster);
		}

		return (null);
	}

	/**
	 * Only one master screen exists at a time, so the category id applies only when building it.
	 * Assigning through a local keeps the field null when the new screen is not displayable, so
	 * the next call tries again.
	 */
	public static FrmPABMaster getFrmPABMaster(Integer iCategoryId) {
		if (fPABMaster == null) {
			FrmPABMaster fNewPABMaster = new FrmPABMaster(iCategoryId);
			// A screen that closed itself while loading its category is neither kept nor shown
			if (!fNewPABMaster.isDisplayable()) return fNewPABMaster;
			fPABMaster = fNewPABMaster;
		}

		show(fPABMaster);
		return (fPABMaster);
	}

	public static FrmPABSearch getFrmPABSearch() {
		if (fPABSearch == null) {
			fPABSearch = new FrmPABSearch();
		}

		show(fPABSearch);
		return (fPABSearch);
	}

	public static FrmOptions getFrmOptions() {
		if (fOptions == null) {
			fOptions = new FrmOptions();
		}

		show(fOptions);
		return (fOptions);
	}

	/**
	 * Uses the same lazy pattern as getFrmOptions(). The enable-screen value takes effect only
	 * when this call creates the options window and is ignored if one already exists.
	 */
	public static FrmOptions getFrmOptions(int iEnableScreen) {
		if (fOptions == null) {
			fOptions = new FrmOptions(iEnableScreen);
		}

		show(fOptions);
		return (fOptions);
	}

	public static FrmOpenASRAccount getFrmOpenASRAccount() {
		if (fOpenASRAccount == null) {
			fOpenASRAccount = new FrmOpenASRAccount();
		}

		show(fOpenASRAccount);
		return (fOpenASRAccount);
	}

	/**
	 * Keeps one record screen per report id. Unlike the category screens, the new screen is stored
	 * before being shown, with no displayability check.
	 */
	public static FrmASRDetails getFrmASRDetails(Integer iReportId) {
		FrmASRDetails fASRDetails = null;

		if (!hmFrmASRDetails.containsKey(iReportId)) {
			fASRDetails = new FrmASRDetails(iReportId);
			hmFrmASRDetails.put(iReportId, fASRDetails);
		} else {
			fASRDetails = (FrmASRDetails) hmFrmASRDetails.get(iReportId);
		}

		show(fASRDetails);
		return (fASRDetails);
	}

	public static FrmASummaryReport getFrmASummaryReport() {
		if (fASummaryReport == null) {
			fASummaryReport = new FrmASummaryReport();
		}

		show(fASummaryReport);
		return (fASummaryReport);
	}

	public static FrmMEDetailsRpt getFrmMEDetailsRpt() {
		if (fMEDetailsRpt == null) {
			fMEDetailsRpt = new FrmMEDetailsRpt();
		}

		show(fMEDetailsRpt);
		return (fMEDetailsRpt);
	}

	public static FrmYIDetailsRpt getFrmYIDetailsRpt() {
		if (fYIDetailsRpt == null) {
			fYIDetailsRpt = new FrmYIDetailsRpt();
		}

		show(fYIDetailsRpt);
		return (fYIDetailsRpt);
	}

	public static FrmIADetailsRpt getFrmIADetailsRpt() {
		if (fIADetailsRpt == null) {
			fIADetailsRpt = new FrmIADetailsRpt();
		}

		show(fIADetailsRpt);
		return (fIADetailsRpt);
	}

	public static FrmOpenSSRAccount getFrmOpenSSRAccount() {
		if (fOpenSSRAccount == null) {
			fOpenSSRAccount = new FrmOpenSSRAccount();
		}

		show(fOpenSSRAccount);
		return (fOpenSSRAccount);
	}

	public static FrmSSummaryReport getFrmSSummaryReport() {
		if (fSSummaryReport == null) {
			fSSummaryReport = new FrmSSummaryReport();
		}

		show(fSSummaryReport);
		return (fSSummaryReport);
	}

	/**
	 * Uses the same per-report caching as getFrmASRDetails, backed by the SSR map.
	 */
	public static FrmSSRDetails getFrmSSRDetails(Integer iReportId) {
		FrmSSRDetails fSSRDetails = null;

		if (!hmFrmSSRDetails.containsKey(iReportId)) {
			fSSRDetails = new FrmSSRDetails(iReportId);
			hmFrmSSRDetails.put(iReportId, fSSRDetails);
		} else {
			fSSRDetails = (FrmSSRDetails) hmFrmSSRDetails.get(iReportId);
		}

		show(fSSRDetails);
		return (fSSRDetails);
	}

	public static AboutWindow getAboutWindow() {
		if (fAboutWindow == null) {
			fAboutWindow = new AboutWindow();
		}

		show(fAboutWindow);
		return (fAboutWindow);
	}

	public static FrmReadMe getFrmReadMe() {
		if (fReadMe == null) {
			fReadMe = new FrmReadMe();
		}

		// Passes false explicitly, which has the same effect as the one-argument show.
		show(fReadMe, false);
		return (fReadMe);
	}

	public static FrmEnhancements getFrmEnhancements() {
		if (fEnhancements == null) {
			fEnhancements = new FrmEnhancements();
		}

		show(fEnhancements);
		return (fEnhancements);
	}

	public static FrmPlugins getFrmPlugins() {
		if (fPlugins == null) {
			fPlugins = new FrmPlugins();
		}

		show(fPlugins);
		return (fPlugins);
	}

	// Close Module Windows
	public static void closeFrmOpenAccount() {
		// Only forgets the reference and neither hides nor disposes the window, so the next
		// getFrmOpenAccount call builds a new instance. The other plain single-window close
		// methods work the same way.
		if (fOpenAccount != null) {
			fOpenAccount = null;
		}
	}

	public static void closeFrmMEDetails() {
		if (fMEDetails != null) {
			fMEDetails = null;
			// Also clears the static MEAccountId held by FrmOpenAccount, so that field and this
			// reference are reset together. The YI, IA and GA close methods do the same for their
			// own ids.
			FrmOpenAccount.MEAccountId = null;
		}
	}

	public static void closeFrmYIDetails() {
		if (fYIDetails != null) {
			fYIDetails = null;
			FrmOpenAccount.YIAccountId = null;
		}
	}

	public static void closeFrmIADetails() {
		if (fIADetails != null) {
			fIADetails = null;
			FrmOpenAccount.IAAccountId = null;
		}
	}

	public static void closeFrmGADetails() {
		if (fGADetails != null) {
			fGADetails = null;
			FrmOpenAccount.GAAccountId = null;
		}
	}

	public static void closeFrmBACategory() {
		if (fBACategory != null) {
			fBACategory = null;
		}
	}

	public static void closeFrmOpenBankAccount() {
		if (fOpenBankAccount != null) {
			fOpenBankAccount = null;
		}
	}

	/**
	 * Drops the map entry for one category without disposing its window, so a later
	 * getFrmBADetails for that id builds a new screen. An id that is not present leaves the map
	 * unchanged.
	 */
	public static void closeFrmBADetails(Integer iCategoryId) {
		hmFrmBADetails.remove(iCategoryId);
	}

	/**
	 * Disposes every registered bank-account record screen and then empties the map, unlike the
	 * per-id variant, which only removes an entry.
	 */
	public static void closeFrmBADetails() {
		FrmBADetails fBADetails = null;
		Object key = null;
		Set seBADtls = hmFrmBADetails.keySet();
		Iterator itBADtls = seBADtls.iterator();

		while (itBADtls.hasNext()) {
			key = itBADtls.next();
			fBADetails = (FrmBADetails) hmFrmBADetails.get(key);
			// Calls dispose on each window before the map is cleared. The cast requires that the
			// map holds only FrmBADetails.
			fBADetails.dispose();
			fBADetails = null;
		}

		// The map is cleared after the loop instead of removing entries during it, so the key-set
		// iterator is not modified while it runs and no ConcurrentModificationException arises.
		hmFrmBADetails.clear();
	}

	public static void closeFrmBADetailsSearch() {
		if (fBADetailsSearch != null) {
			fBADetailsSearch = null;
		}
	}

	public static void closeFrmSACategory() {
		if (fSACategory != null) {
			fSACategory = null;
		}
	}

	public static void closeFrmOpenSecurityAccount() {
		if (fOpenSecurityAccount != null) {
			fOpenSecurityAccount = null;
		}
	}

	/**
	 * Removes one security-account entry without disposing the window, like the bank-account
	 * per-id close.
	 */
	public static void closeFrmSADetails(Integer iCategoryId) {
		hmFrmSADetails.remove(iCategoryId);
	}

	public static void closeFrmSAPortfolio() {
		if (fSAportfolio != null) {
			fSAportfolio = null;
		}
	}

	public static void closeFrmSAPriceWatch() {
		if (fSAPriceWatch != null) {
			fSAPriceWatch = null;
		}
	}

	/**
	 * Disposes all security-account record screens, then clears the map in one step after
	 * iteration.
	 */
	public static void closeFrmSADetails() {
		FrmSADetails fSADetails = null;
		Object key = null;
		Set seSADtls = hmFrmSADetails.keySet();
		Iterator itSADtls = seSADtls.iterator();

		while (itSADtls.hasNext()) {
			key = itSADtls.next();
			fSADetails = (FrmSADetails) hmFrmSADetails.get(key);
			fSADetails.dispose();
			fSADetails = null;
		}

		hmFrmSADetails.clear();
	}

	public static void closeFrmSADetailsSearch() {
		if (fSADetailsSearch != null) {
			fSADetailsSearch = null;
		}
	}

	public static void closeFrmPACategory() {
		if (fPACategory != null) {
			fPACategory = null;
		}
	}

	public static void closeFrmOpenPolicyAccount() {
		if (fOpenPolicyAccount != null) {
			fOpenPolicyAccount = null;
		}
	}

	public static void closeFrmPADetails(Integer iCategoryId) {
		hmFrmPADetails.remove(iCategoryId);
	}

	/**
	 * Disposes every open policy record screen before clearing the map.
	 */
	public static void closeFrmPADetails() {
		FrmPADetails fPADetails = null;
		Object key = null;
		Set sePADtls = hmFrmPADetails.keySet();
		Iterator itPADtls = sePADtls.iterator();

		while (itPADtls.hasNext()) {
			key = itPADtls.next();
			fPADetails = (FrmPADetails) hmFrmPADetails.get(key);
			fPADetails.dispose();
			fPADetails = null;
		}

		hmFrmPADetails.clear();
	}

	public static void closeFrmPADetailsSearch() {
		if (fPADetailsSearch != null) {
			fPADetailsSearch = null;
		}
	}

	public static void closeFrmInfoCategory() {
		if (fInfoCategory != null) {
			fInfoCategory = null;
		}
	}

	public static void closeFrmOpenInfoAccount() {
		if (fOpenInfoAccount != null) {
			fOpenInfoAccount = null;
		}
	}

	public static void closeFrmInfoADetails(Integer iCategoryId) {
		hmFrmInfoADetails.remove(iCategoryId);
	}

	/**
	 * Disposes every information record screen and clears the map, which also empties the set that
	 * setAdminLoggedIn refreshes.
	 */
	public static void closeFrmInfoADetails() {
		FrmInfoADetails fInfoADetails = null;
		Object key = null;
		Set seInfoADtls = hmFrmInfoADetails.keySet();
		Iterator itInfoADtls = seInfoADtls.iterator();

		while (itInfoADtls.hasNext()) {
			key = itInfoADtls.next();
			fInfoADetails = (FrmInfoADetails) hmFrmInfoADetails.get(key);
			fInfoADetails.dispose();
			fInfoADetails = null;
		}

		hmFrmInfoADetails.clear();
	}

	public static void closeFrmInfoAccountSearch() {
		if (fInfoAccountSearch != null) {
			fInfoAccountSearch = null;
		}
	}

	public static void closeFrmReminderCategory() {
		if (fReminderCategory != null) {
			fReminderCategory = null;
		}
	}

	public static void closeFrmOpenReminderAccount() {
		if (fOpenReminderAccount != null) {
			fOpenReminderAccount = null;
		}
	}

	public static void closeFrmReminderADetails(Integer iCategoryId) {
		hmFrmReminderADetails.remove(iCategoryId);
	}

	/**
	 * Disposes every reminder record screen, then clears the map.
	 */
	public static void closeFrmReminderADetails() {
		FrmReminderADetails fReminderADetails = null;
		Object key = null;
		Set seADtls = hmFrmReminderADetails.keySet();
		Iterator itADtls = seADtls.iterator();

		while (itADtls.hasNext()) {
			key = itADtls.next();
			fReminderADetails = (FrmReminderADetails) hmFrmReminderADetails.get(key);
			fReminderADetails.dispose();
			fReminderADetails = null;
		}

		hmFrmReminderADetails.clear();
	}

	public static void closeFrmReminderAccountSearch() {
		if (fReminderAccountSearch != null) {
			fReminderAccountSearch = null;
		}
	}

	public static void closeFrmAccountME() {
		if (fAccountME != null) {
			fAccountME = null;
		}
	}

	public static void closeFrmAccountYI() {
		if (fAccountYI != null) {
			fAccountYI = null;
		}
	}

	public static void closeFrmAccountIA() {
		if (fAccountIA != null) {
			fAccountIA = null;
		}
	}

	public static void closeFrmAccountGA() {
		if (fAccountGA != null) {
			fAccountGA = null;
		}
	}

	public static void closeFrmUser() {
		if (fUser != null) {
			fUser = null;
		}
	}

	public static void closeFrmExpenseMode() {
		if (fExpenseMode != null) {
			fExpenseMode = null;
		}
	}

	public static void closeFrmExpenseType() {
		if (fExpenseType != null) {
			fExpenseType = null;
		}
	}

	public static void closeFrmExpenseSubType() {
		if (fExpenseSubType != null) {
			fExpenseSubType = null;
		}
	}

	public static void closeFrmIncomeType() {
		if (fIncomeType != null) {
			fIncomeType = null;
		}
	}

	public static void closeFrmCurrencyDetails() {
		if (fCurrencyDtls != null) {
			fCurrencyDtls = null;
		}
	}

	public static void closeFrmTemplateDetails() {
		if (fTemplateDtls != null) {
			fTemplateDtls = null;
		}
	}

	public static void closeFrmExport() {
		if (fExport != null) {
			fExport = null;
		}
	}

	public static void closeFrmImport() {
		if (fImport != null) {
			fImport = null;
		}
	}

	public static void closeFrmChangePassword() {
		if (fChangePswd != null) {
			fChangePswd = null;
		}
	}

	public static void closeFrmPswdMgrDetails() {
		if (fPswdMgrDtls != null) {
			fPswdMgrDtls = null;
		}
	}

	public static void closeFrmPABOpen() {
		if (fPABOpen != null) {
			fPABOpen = null;
		}
	}

	/**
	 * Clearing the single master reference lets the next getFrmPABMaster build a screen for
	 * whichever category is requested then.
	 */
	public static void closeFrmPABMaster() {
		if (fPABMaster != null) {
			fPABMaster = null;
		}
	}

	public static void closeFrmPABSearch() {
		if (fPABSearch != null) {
			fPABSearch = null;
		}
	}

	public static void closeFrmPABCategory() {
		if (fPABCategory != null) {
			fPABCategory = null;
		}
	}

	public static void closeFrmOptions() {
		if (fOptions != null) {
			fOptions = null;
		}
	}

	public static void closeFrmOpenASRAccount() {
		if (fOpenASRAccount != null) {
			fOpenASRAccount = null;
		}
	}

	public static void closeFrmASRDetails(Integer iReportId) {
		hmFrmASRDetails.remove(iReportId);
	}

	/**
	 * Disposes each ASR record screen, then empties the report map.
	 */
	public static void closeFrmASRDetails() {
		FrmASRDetails fASRDetails = null;
		Object key = null;
		Set seASRDtls = hmFrmASRDetails.keySet();
		Iterator itASRDtls = seASRDtls.iterator();

		while (itASRDtls.hasNext()) {
			key = itASRDtls.next();
			fASRDetails = (FrmASRDetails) hmFrmASRDetails.get(key);
			fASRDetails.dispose();
			fASRDetails = null;
		}

		hmFrmASRDetails.clear();
	}

	public static void closeFrmASummaryReport() {
		if (fASummaryReport != null) {
			fASummaryReport = null;
		}
	}

	public static void closeFrmMEDetailsRpt() {
		if (fMEDetailsRpt != null) {
			fMEDetailsRpt = null;
		}
	}

	public static void closeFrmYIDetailsRpt() {
		if (fYIDetailsRpt != null) {
			fYIDetailsRpt = null;
		}
	}

	public static void closeFrmIADetailsRpt() {
		if (fIADetailsRpt != null) {
			fIADetailsRpt = null;
		}
	}

	public static void closeFrmOpenSSRAccount() {
		if (fOpenSSRAccount != null) {
			fOpenSSRAccount = null;
		}
	}

	public static void closeFrmSSummaryReport() {
		if (fSSummaryReport != null) {
			fSSummaryReport = null;
		}
	}

	public static void closeFrmSSRDetails(Integer iReportId) {
		hmFrmSSRDetails.remove(iReportId);
	}

	/**
	 * Disposes each SSR record screen, then empties the report map.
	 */
	public static void closeFrmSSRDetails() {
		FrmSSRDetails fSSRDetails = null;
		Object key = null;
		Set seSSRDtls = hmFrmSSRDetails.keySet();
		Iterator itSSRDtls = seSSRDtls.iterator();

		while (itSSRDtls.hasNext()) {
			key = itSSRDtls.next();
			fSSRDetails = (FrmSSRDetails) hmFrmSSRDetails.get(key);
			fSSRDetails.dispose();
			fSSRDetails = null;
		}

		hmFrmSSRDetails.clear();
	}

	public static void closeAboutWindow() {
		if (fAboutWindow != null) {
			fAboutWindow = null;
		}
	}

	public static void closeFrmReadMe() {
		if (fReadMe != null) {
			fReadMe = null;
		}
	}

	public static void closeFrmEnhancements() {
		if (fEnhancements != null) {
			fEnhancements = null;
		}
	}

	public static void closeFrmPlugins() {
		if (fPlugins != null) {
			fPlugins = null;
		}
	}

	// Closes all the opened windows
	public static void closeAll() {
		// Closes each group in turn. An exception stops the remaining calls and is printed, but
		// the finally block still resets every reference.
		try {
			// QUICK-ACCESS
			closeFrmOpenAccount();
			closeFrmMEDetails();
			closeFrmYIDetails();
			closeFrmIADetails();
			closeFrmGADetails();
			// BANK-ACCOUNT
			closeFrmBACategory();
			closeFrmOpenBankAccount();
			// This and the other map-wide close calls are the only steps in this sequence that
			// dispose windows. The single-window calls only drop references.
			closeFrmBADetails();
			closeFrmBADetailsSearch();
			// SECURITY-ACCOUNT
			closeFrmSACategory();
			closeFrmOpenSecurityAccount();
			closeFrmSADetails();
			closeFrmSAPortfolio();
			closeFrmSAPriceWatch();
			closeFrmSADetailsSearch();
			// POLICY
			closeFrmPACategory();
			closeFrmOpenPolicyAccount();
			closeFrmPADetails();
			closeFrmPADetailsSearch();
			// INFORMATION
			closeFrmInfoCategory();
			closeFrmOpenInfoAccount();
			closeFrmInfoADetails();
			closeFrmInfoAccountSearch();
			// REMINDERS
			closeFrmReminderCategory();
			closeFrmOpenReminderAccount();
			closeFrmReminderADetails();
			closeFrmReminderAccountSearch();
			// QUICK-REPORTS
			closeFrmAccountME();
			closeFrmAccountYI();
			closeFrmAccountIA();
			closeFrmAccountGA();
			// SETTINGS
			closeFrmUser();
			closeFrmExpenseMode();
			closeFrmExpenseType();
			closeFrmExpenseSubType();
			closeFrmIncomeType();
			closeFrmCurrencyDetails();
			closeFrmTemplateDetails();
			closeFrmExport();
			closeFrmImport();
			closeFrmChangePassword();
			closeFrmPswdMgrDetails();
			// PASSWORD-MANAGER
			closeFrmPABOpen();
			closeFrmPABMaster();
			closeFrmPABCategory();
			closeFrmPABSearch();
			// OPTIONS
			closeFrmOptions();
			// ASRs
			closeFrmOpenASRAccount();
			closeFrmASRDetails();
			closeFrmASummaryReport();
			closeFrmMEDetailsRpt();
			closeFrmYIDetailsRpt();
			closeFrmIADetailsRpt();
			// SSR REPORT
			closeFrmOpenSSRAccount();
			closeFrmSSummaryReport();
			closeFrmSSRDetails();
			// HELP
			closeAboutWindow();
			closeFrmReadMe();
			closeFrmEnhancements();
			closeFrmPlugins();
		} catch (Exception e) {
			FAException.printTrace(e);
		}
		finally {
			// Runs even after a failure, so no stale window reference survives closeAll.
			nullAll();
		}
	}

	/**
	 * Sets every window field to null, and clears each of the seven record-screen maps before
	 * setting that map field to null too. It disposes nothing itself and leaves the admin flag and
	 * the main window reference unchanged.
	 */
	public static void nullAll() {
		// QUICK-ACCESS
		fOpenAccount = null;
		fMEDetails = null;
		fYIDetails = null;
		fIADetails = null;
		fGADetails = null;
		// BANK-ACCOUNT
		fBACategory = null;
		fOpenBankAccount = null;
		hmFrmBADetails.clear();
		hmFrmBADetails = null;
		fBADetailsSearch = null;
		// SECURITY-ACCOUNT
		fSACategory = null;
		fOpenSecurityAccount = null;
		hmFrmSADetails.clear();
		hmFrmSADetails = null;
		fSADetailsSearch = null;
		fSAportfolio = null;
		fSAPriceWatch = null;
		// POLICY
		fPACategory = null;
		fOpenPolicyAccount = null;
		hmFrmPADetails.clear();
		hmFrmPADetails = null;
		fPADetailsSearch = null;
		// INFORMATION
		fInfoCategory = null;
		fOpenInfoAccount = null;
		hmFrmInfoADetails.clear();
		hmFrmInfoADetails = null;
		fInfoAccountSearch = null;
		// REMINDERS
		fReminderCategory = null;
		fOpenReminderAccount = null;
		hmFrmReminderADetails.clear();
		hmFrmReminderADetails = null;
		fReminderAccountSearch = null;
		// QUICK-REPORTS
		fAccountME = null;
		fAccountYI = null;
		fAccountIA = null;
		fAccountGA = null;
		// SETTINGS
		fUser = null;
		fExpenseMode = null;
		fExpenseType = null;
		fExpenseSubType = null;
		fIncomeType = null;
		fCurrencyDtls = null;
		fTemplateDtls = null;
		fExport = null;
		fImport = null;
		fChangePswd = null;
		fPswdMgrDtls = null;
		// PASSWORD-MANAGER
		fPABOpen = null;
		fPABMaster = null;
		fPABCategory = null;
		fPABSearch = null;
		// OPTIONS
		fOptions = null;
		// ASRs
		fOpenASRAccount = null;
		hmFrmASRDetails.clear();
		hmFrmASRDetails = null;
		fASummaryReport = null;
		fMEDetailsRpt = null;
		fYIDetailsRpt = null;
		fIADetailsRpt = null;
		// SSR REPORT
		fOpenSSRAccount = null;
		fSSummaryReport = null;
		hmFrmSSRDetails.clear();
		hmFrmSSRDetails = null;
		// HELP
		fAboutWindow = null;
		fReadMe = null;
		fEnhancements = null;
		fPlugins = null;
	} // nullAll ()

	/**
	 * Returns the admin flag that setAdminLoggedIn toggles. The flag starts false, and nullAll
	 * does not reset it.
	 */
	public static boolean isAdminLoggedIn() {
		return (bLoggedIn);
	} // isAdminLoggedIn ()

	/**
	 * Acts as a toggle. When already logged in, it logs out without asking. Otherwise it asks for
	 * the SUPERUSER password and logs in only if that login succeeds.
	 */
	public static void setAdminLoggedIn(Container component) {
		try {
			boolean bResetRequired = false;

			// Ending an active admin session needs no password, so the reset is taken directly.
			if (bLoggedIn == true) {
				bResetRequired = true;
			}
			else {
				DlgPassword dlgPassword = null;

				// The dialog needs an owner of the right type. A Dialog owner is used as is, and
				// anything else is cast to Frame, so the component passed must be one of the two.
				if (component instanceof Dialog) {
					dlgPassword = new DlgPassword(((Dialog) component), true, "SUPERUSER");
				}
				else {
					dlgPassword = new DlgPassword(((Frame) component), true, "SUPERUSER");
				}
				dlgPassword.showParentCenter();
				// The login result is read only after showParentCenter has returned. A failed or
				// cancelled login leaves bResetRequired false and nothing changes.
				if (dlgPassword.isLoginSuccess()) {
					bResetRequired = true;
				}
			}

			// Example: with the flag false and a successful login, the flag becomes true and each
			// listed screen is told true. A second call flips it back to false without a dialog.
			if (bResetRequired) {
				// Toggle User Logged In
				bLoggedIn = (!bLoggedIn);

				// Updates the main window's admin menu first. Then it updates only the screens
				// remembered here: the currency screen, the password-manager details screen and
				// every open information record screen.
				faMain.setAdminLoginMenu(bLoggedIn);
				if (fCurrencyDtls != null) {
					fCurrencyDtls.refreshUserLoggedIn(bLoggedIn);
				}
				if (fPswdMgrDtls != null) {
					fPswdMgrDtls.refreshUserLoggedIn(bLoggedIn);
				}
				if (hmFrmInfoADetails.isEmpty() == false) {
					FrmInfoADetails infoDetails = null;
					// Copies the map values into a list before looping, so the refresh calls walk
					// a snapshot instead of the live map.
					ArrayList alInfoDetails =
						new ArrayList(hmFrmInfoADetails.values());
					for (int i = 0; i < alInfoDetails.size(); i++) {
						infoDetails = (FrmInfoADetails) alInfoDetails.get(i);
						if (infoDetails != null) {
							infoDetails.refreshUserLoggedIn(bLoggedIn);
						}
					} // for (int i = 0; ...)
				}
			}
		} // try ()
		catch (FAException faEx) {
			// An FAException shows message 5000 against the given component. If the failure came
			// during the screen refreshes, the flag has already flipped.
			MessageBox.showMessage(component, 5000);
			faEx.printStackTrace();
		}
	} // setAdminLoggedIn ()	
	
	// Refresh Methods
	public static void fireUserDataChange(RefreshEvent rEvent) {
		// Forwards a user-data change to the IA and GA list and detail screens that are open. ME
		// and YI screens are not notified.
		if (fAccountIA != null) {
			fAccountIA.refreshForUserDataChange(rEvent);
		}
		if (fIADetails != null) {
			fIADetails.refreshForUserDataChange(rEvent);
		}
		if (fAccountGA != null) {
			fAccountGA.refreshForUserDataChange(rEvent);
		}
		if (fGADetails != null) {
			fGADetails.refreshForUserDataChange(rEvent);
		}
	}

	/**
	 * Sends expense-mode changes to the ME, YI and IA screens and the GA detail screen. The YI
	 * screens receive refreshForIncomeModeDataChange instead of the expense-mode method.
	 */
	public static void fireExpenseModeDataChange(RefreshEvent rEvent) {
		if (fAccountME != null) {
			fAccountME.refreshForExpenseModeDataChange(rEvent);
		}
		if (fAccountYI != null) {
			fAccountYI.refreshForIncomeModeDataChange(rEvent);
		}
		if (fAccountIA != null) {
			fAccountIA.refreshForExpenseModeDataChange(rEvent);
		}
		if (fMEDetails != null) {
			fMEDetails.refreshForExpenseModeDataChange(rEvent);
		}
		if (fYIDetails != null) {
			fYIDetails.refreshForIncomeModeDataChange(rEvent);
		}
		if (fIADetails != null) {
			fIADetails.refreshForExpenseModeDataChange(rEvent);
		}
		if (fGADetails != null) {
			fGADetails.refreshForExpenseModeDataChange(rEvent);
		}
		if (fMEDetailsRpt != null) {
			fMEDetailsRpt.refreshForExpenseModeDataChange(rEvent);
		}
		if (fYIDetailsRpt != null) {
			fYIDetailsRpt.refreshForIncomeModeDataChange(rEvent);
		}
		if (fIADetailsRpt != null) {
			fIADetailsRpt.refreshForExpenseModeDataChange(rEvent);
		}
	} // fireExpenseModeDataChange ()
	
	/**
	 * Expense-type changes reach only the ME list, detail and detail-report screens. The sub-type
	 * method below has the same reach.
	 */
	public static void fireExpenseTypeDataChange(RefreshEvent rEvent) {
		if (fAccountME != null) {
			fAccountME.refreshForExpenseTypeDataChange(rEvent);
		}
		if (fMEDetails != null) {
			fMEDetails.refreshForExpenseTypeDataChange(rEvent);
		}
		if (fMEDetailsRpt != null) {
			fMEDetailsRpt.refreshForExpenseTypeDataChange(rEvent);
		}
	}

	public static void fireExpenseSubTypeDataChange(RefreshEvent rEvent) {
		if (fAccountME != null) {
			fAccountME.refreshForExpenseSubTypeDataChange(rEvent);
		}
		if (fMEDetails != null) {
			fMEDetails.refreshForExpenseSubTypeDataChange(rEvent);
		}
		if (fMEDetailsRpt != null) {
			fMEDetailsRpt.refreshForExpenseSubTypeDataChange(rEvent);
		}
	}

	/**
	 * Sends income-type changes only to the three YI screens.
	 */
	public static void fireIncomeTypeDataChange(RefreshEvent rEvent) {
		if (fAccountYI != null) {
			fAccountYI.refreshForIncomeTypeDataChange(rEvent);
		}
		if (fYIDetails != null) {
			fYIDetails.refreshForIncomeTypeDataChange(rEvent);
		}
		if (fYIDetailsRpt != null) {
			fYIDetailsRpt.refreshForIncomeTypeDataChange(rEvent);
		}
	}

	public static void fireFAAccountDataChange (RefreshEvent rEvent) {
		// The account type comes from key 1 of the event. The open-account screen always
		// refreshes, and then only the detail and detail-report screens of that type are notified.
		Integer accountTypeId = rEvent.getKey1Integer();
		
		// Open Screens
		if (fOpenAccount != null) {		
			fOpenAccount.refreshForFAAccountDataChange (rEvent);
		}						
		// Detail Screens
		boolean bNotifyASR = true;
		// equals is called on the constant, so a null type id matches no branch. In that case only
		// the open-account screen and the ASR screens are refreshed, because bNotifyASR stays
		// true.
		if (IFormat.MONTHLY_EXPENSE.equals(accountTypeId)) {
			if (fMEDetails != null) {
				fMEDetails.refreshForFAAccountDataChange (rEvent);
			}
			if (fMEDetailsRpt != null) {
				fMEDetailsRpt.refreshForFAAccountDataChange (rEvent);
			}
		}
		else if (IFormat.YEARLY_INCOME.equals(accountTypeId)) {
			if (fYIDetails != null) {
				fYIDetails.refreshForFAAccountDataChange (rEvent);
			}
			if (fYIDetailsRpt != null) {
				fYIDetailsRpt.refreshForFAAccountDataChange (rEvent);
			}
		}
		else if (IFormat.INDIVIDUAL_ACCOUNT.equals(accountTypeId)) {
			if (fIADetails != null) {
				fIADetails.refreshForFAAccountDataChange (rEvent);
			}
			if (fIADetailsRpt != null) {
				fIADetailsRpt.refreshForFAAccountDataChange (rEvent);
			}
		}
		else if (IFormat.GROUP_ACCOUNT.equals(accountTypeId)) {
			// A GA change refreshes only the GA detail screen and suppresses both the ASR summary
			// and every ASR record screen below.
			bNotifyASR = false;
			if (fGADetails != null) {
				fGADetails.refreshForFAAccountDataChange (rEvent);
			}
		}
		// Report Screens
		if (bNotifyASR && fASummaryReport != null) {
			fASummaryReport.refreshForFAAccountDataChange (rEvent);
		}
		// The loop still walks the ASR map when bNotifyASR is false but calls nothing. Example: an
		// ME change refreshes the ME screens, the ASR summary and each open ASR record screen.
		Object key = null;
		FrmASRDetails fASRDetails = null;
		Set seInstance = hmFrmASRDetails.keySet();
		Iterator itInstance = seInstance.iterator();

		while (itInstance.hasNext()) {
			key = itInstance.next();
			fASRDetails = (FrmASRDetails) hmFrmASRDetails.get(key);
			if (bNotifyASR && fASRDetails != null) {
				fASRDetails.refreshForFAAccountDataChange (rEvent);
			}			
		}
	} // fireFAAccountDataChange ()

	public static void fireASRCategoryDataChange(RefreshEvent rEvent) {
		// The report id in key 1 selects at most one ASR record screen to refresh, because the map
		// holds one screen per report.
		Integer reportId = rEvent.getKey1Integer();
		
		// Open Screens
		if (fOpenASRAccount != null) {		
			fOpenASRAccount.refreshForASReportDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the asr report can be opened at a time
		FrmASRDetails fASRDetails = (FrmASRDetails) hmFrmASRDetails.get (reportId);
		if (fASRDetails != null) {
			fASRDetails.refreshForASReportDataChange (rEvent);
		}		
	} // fireASRCategoryDataChange ()
	
	public static void fireBACategoryDataChange(RefreshEvent rEvent) {
		// Key 1 is cast directly to Integer here instead of going through getKey1Integer, so the
		// event must carry an Integer there.
		Integer categoryId = (Integer) rEvent.getKey1();
		
		// Open Screens
		if (fOpenBankAccount != null) {		
			fOpenBankAccount.refreshForBACategoryDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the account category can be opened at a time
		FrmBADetails fBADetails = (FrmBADetails) hmFrmBADetails.get (categoryId);
		// Only the record screen of the changed category is refreshed, and screens for other
		// categories are left as they are.
		if (fBADetails != null) {
			fBADetails.refreshForBACategoryDataChange (rEvent);
		}

		// Search Screens
		if (fBADetailsSearch != null) {		
			// The search and summary screens span all categories, so they refresh for whichever
			// category changed.
			fBADetailsSearch.refreshForAccountCategoryDataChange (rEvent);
		}
		
		// Report Screens
		if (fSSummaryReport != null) {		
			fSSummaryReport.refreshForAccountCategoryDataChange (rEvent);
		}
		// Every open SSR record screen is refreshed, not just one, because this event carries a
		// category id rather than a report id.
		Object key = null;
		FrmSSRDetails fSSRDetails = null;
		Set seInstance = hmFrmSSRDetails.keySet();
		Iterator itInstance = seInstance.iterator();

		while (itInstance.hasNext()) {
			key = itInstance.next();
			fSSRDetails = (FrmSSRDetails) hmFrmSSRDetails.get(key);
			if (fSSRDetails != null) {
				fSSRDetails.refreshForAccountCategoryDataChange (rEvent);
			}			
		}		
	} // fireBACategoryDataChange ()
	
	/**
	 * Mirrors fireBACategoryDataChange for security accounts. It refreshes the open screen, that
	 * category's record screen and the search screen, then the SSR summary and all SSR record
	 * screens.
	 */
	public static void fireSACategoryDataChange(RefreshEvent rEvent) {
		Integer categoryId = (Integer) rEvent.getKey1();
		
		// Open Screens
		if (fOpenSecurityAccount != null) {		
			fOpenSecurityAccount.refreshForSACategoryDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the account category can be opened at a time		
		FrmSADetails fSADetails = (FrmSADetails) hmFrmSADetails.get (categoryId);
		if (fSADetails != null) {
			fSADetails.refreshForSACategoryDataChange (rEvent);
		}
		
		// Search Screens
		if (fSADetailsSearch != null) {		
			fSADetailsSearch.refreshForAccountCategoryDataChange (rEvent);
		}

		// Report Screens
		if (fSSummaryReport != null) {		
			fSSummaryReport.refreshForAccountCategoryDataChange (rEvent);
		}
		Object key = null;
		FrmSSRDetails fSSRDetails = null;
		Set seInstance = hmFrmSSRDetails.keySet();
		Iterator itInstance = seInstance.iterator();

		while (itInstance.hasNext()) {
			key = itInstance.next();
			fSSRDetails = (FrmSSRDetails) hmFrmSSRDetails.get(key);
			if (fSSRDetails != null) {
				fSSRDetails.refreshForAccountCategoryDataChange (rEvent);
			}			
		}		
	} // fireSACategoryDataChange ()
	
	/**
	 * Applies the same fan-out to policy categories, with the category id also taken by a direct
	 * cast of key 1.
	 */
	public static void firePACategoryDataChange(RefreshEvent rEvent) {
		Integer categoryId = (Integer) rEvent.getKey1();
		
		// Open Screens
		if (fOpenPolicyAccount != null) {		
			fOpenPolicyAccount.refreshForPACategoryDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the account category can be opened at a time		
		FrmPADetails fPADetails = (FrmPADetails) hmFrmPADetails.get (categoryId);
		if (fPADetails != null) {
			fPADetails.refreshForPACategoryDataChange (rEvent);
		}
		
		// Search Screens
		if (fPADetailsSearch != null) {		
			fPADetailsSearch.refreshForAccountCategoryDataChange (rEvent);
		}
		
		// Report Screens
		if (fSSummaryReport != null) {		
			fSSummaryReport.refreshForAccountCategoryDataChange (rEvent);
		}
		Object key = null;
		FrmSSRDetails fSSRDetails = null;
		Set seInstance = hmFrmSSRDetails.keySet();
		Iterator itInstance = seInstance.iterator();

		while (itInstance.hasNext()) {
			key = itInstance.next();
			fSSRDetails = (FrmSSRDetails) hmFrmSSRDetails.get(key);
			if (fSSRDetails != null) {
				fSSRDetails.refreshForAccountCategoryDataChange (rEvent);
			}			
		}		
	} // firePACategoryDataChange ()

	public static void fireBAMasterDataChange(RefreshEvent rEvent) {
		
	} // fireBAMasterDataChange ()
	
	public static void fireSAMasterDataChange(RefreshEvent rEvent) {
		
	} // fireSAMasterDataChange ()
	
	public static void firePAMasterDataChange(RefreshEvent rEvent) {
		
	} // firePAMasterDataChange ()

	public static void fireSSRCategoryDataChange(RefreshEvent rEvent) {
		// Key 1 holds an SSR report id here. Besides the open-report screen, only that report's
		// record screen is refreshed.
		Integer reportId = rEvent.getKey1Integer();
		
		// Open Screens
		if (fOpenSSRAccount != null) {		
			fOpenSSRAccount.refreshForSSCategoryDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the ssr report can be opened at a time
		FrmSSRDetails fSSRDetails = (FrmSSRDetails) hmFrmSSRDetails.get (reportId);
		if (fSSRDetails != null) {
			fSSRDetails.refreshForSSCategoryDataChange (rEvent);
		}
	} // fireSSRCategoryDataChange ()
	
	/**
	 * Sends password-book category changes to the open, master and search screens. The category
	 * screen itself is not notified.
	 */
	public static void firePABCategoryDataChange(RefreshEvent rEvent) {
		if (fPABOpen != null) {
			fPABOpen.refreshForPABCategoryDataChange (rEvent);
		}
		if (fPABMaster != null) {
			fPABMaster.refreshForPABCategoryDataChange (rEvent);
		}
		if (fPABSearch != null) {
			fPABSearch.refreshForPABCategoryDataChange (rEvent);
		}
	} // firePABCategoryDataChange ()
	
	public static void firePABMasterDataChange(RefreshEvent rEvent) {
		
	} // firePABMasterDataChange ()
	
	public static void fireInfoCategoryDataChange(RefreshEvent rEvent) {
		// An information-category change touches only the open screen and the record screen for
		// the category id in key 1.
		Integer categoryId = rEvent.getKey1Integer();
		
		// Open Screens
		if (fOpenInfoAccount != null) {		
			fOpenInfoAccount.refreshForInfoCategoryDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the category can be opened at a time
		FrmInfoADetails fInfoDetails = (FrmInfoADetails) hmFrmInfoADetails.get (categoryId);
		if (fInfoDetails != null) {
			fInfoDetails.refreshForInfoCategoryDataChange (rEvent);
		}		
	} // fireInfoCategoryDataChange ()
	
	public static void fireInfoAccountDataChange(RefreshEvent rEvent) {
		
	} // fireInfoAccountDataChange ()
	
	public static void fireReminderCategoryDataChange(RefreshEvent rEvent) {
		// Reminder categories use the same two-step refresh as information categories, looked up
		// by the id in key 1.
		Integer categoryId = rEvent.getKey1Integer();
		
		// Open Screens
		if (fOpenReminderAccount != null) {		
			fOpenReminderAccount.refreshForReminderCategoryDataChange (rEvent);
		}
		
		// Record Screens
		// Only one record-screen for an instance of the category can be opened at a time
		FrmReminderADetails fReminderDetails = (FrmReminderADetails) hmFrmReminderADetails.get (categoryId);
		if (fReminderDetails != null) {
			fReminderDetails.refreshForReminderCategoryDataChange (rEvent);
		}		
	} // fireReminderCategoryDataChange ()
	
	public static void fireReminderAccountDataChange(RefreshEvent rEvent) {
		
	} // fireReminderAccountDataChange ()
	
	/**
	 * Only the template details screen, if open, is told about template changes.
	 */
	public static void fireTemplateDataChange(RefreshEvent rEvent) {
		if (fTemplateDtls != null) {
			fTemplateDtls.refreshForTemplateDataChange (rEvent);
		}		
	} // fireTemplateDataChange ()

	public static void fireCurrencyDataChange(RefreshEvent rEvent) {
		// Reloads the currency code cache before any screen refreshes, so the screens read the new
		// codes. If the reload fails, the trace is printed and the screens still refresh against
		// the cache as it stands.
		try {
			// Load currency once again
			SystemCodeCache.doLoadCurrencyCodes ();					
		}
		catch (FAException faEx) {
			faEx.printStackTrace ();
		}
		// Account Details
		if (fMEDetails != null) {
			// Each remembered single-window screen is refreshed only when its reference is
			// non-null. Screens that are not open are skipped.
			fMEDetails.refreshForCurrencyDataChange (rEvent);
		}
		if (fYIDetails != null) {
			fYIDetails.refreshForCurrencyDataChange (rEvent);
		}
		if (fIADetails != null) {
			fIADetails.refreshForCurrencyDataChange (rEvent);
		}
		if (fGADetails != null) {
			fGADetails.refreshForCurrencyDataChange (rEvent);
		}
		// Report Details
		if (fMEDetailsRpt != null) {
			fMEDetailsRpt.refreshForCurrencyDataChange (rEvent);
		}
		if (fYIDetailsRpt != null) {
			fYIDetailsRpt.refreshForCurrencyDataChange (rEvent);
		}
		if (fIADetailsRpt != null) {
			fIADetailsRpt.refreshForCurrencyDataChange (rEvent);
		}		
		// Accounts
		if (fAccountME != null) {
			fAccountME.refreshForCurrencyDataChange (rEvent);
		}
		if (fAccountYI != null) {
			fAccountYI.refreshForCurrencyDataChange (rEvent);
		}
		if (fAccountIA != null) {
			fAccountIA.refreshForCurrencyDataChange (rEvent);
		}
		if (fAccountGA != null) {
			fAccountGA.refreshForCurrencyDataChange (rEvent);
		}
		// Banking Assets
		if (fBACategory != null) {
			fBACategory.refreshForCurrencyDataChange (rEvent);
		}
		if (fBADetailsSearch != null) {
			fBADetailsSearch.refreshForCurrencyDataChange (rEvent);
		}
		// Security Assets
		if (fSACategory != null) {
			fSACategory.refreshForCurrencyDataChange (rEvent);
		}
		if (fSADetailsSearch != null) {
			fSADetailsSearch.refreshForCurrencyDataChange (rEvent);
		}
		if (fSAportfolio != null) {
			fSAportfolio.refreshForCurrencyDataChange (rEvent);
		}
		if (fSAPriceWatch != null) {
			fSAPriceWatch.refreshForCurrencyDataChange (rEvent);
		}
		// Policies
		if (fPACategory != null) {
			fPACategory.refreshForCurrencyDataChange (rEvent);
		}
		if (fPADetailsSearch != null) {
			fPADetailsSearch.refreshForCurrencyDataChange (rEvent);
		}				
		// Common for all BA, SA and PA category details
		refreshAllInstances (REFRESH_CURRENCY_DATA, hmFrmBADetails, rEvent);
		// The BA, SA and PA record-screen maps, and after them the ASR and SSR maps, are refreshed
		// through refreshAllInstances. The information and reminder maps are not passed.
		refreshAllInstances (REFRESH_CURRENCY_DATA, hmFrmSADetails, rEvent);
		refreshAllInstances (REFRESH_CURRENCY_DATA, hmFrmPADetails, rEvent);
		// ASR and SSR summaries
		if (fASummaryReport != null) {
			fASummaryReport.refreshForCurrencyDataChange (rEvent);
		}
		if (fSSummaryReport != null) {
			fSSummaryReport.refreshForCurrencyDataChange (rEvent);
		}
		// ASR and SSR details
		refreshAllInstances (REFRESH_CURRENCY_DATA, hmFrmASRDetails, rEvent);
		refreshAllInstances (REFRESH_CURRENCY_DATA, hmFrmSSRDetails, rEvent);
	} // fireCurrencyDataChange ()
	
	/**
	 * Applies one refresh kind to every screen in a map. Each value is cast to BaseJFrame, so the
	 * map must hold only BaseJFrame screens, and an empty map does nothing.
	 */
	public static void refreshAllInstances (
		int iRefreshEvent,
		HashMap instanceMap,
		RefreshEvent rEvent)
	{
		Object key = null;
		BaseJFrame screenInstance = null;		
		Set seInstance = instanceMap.keySet ();
		Iterator itInstance = seInstance.iterator ();

		while (itInstance.hasNext ()) {
			key = itInstance.next ();
			screenInstance = (BaseJFrame) instanceMap.get (key);
			// Only REFRESH_CURRENCY_DATA is handled. Any other code walks the map without calling
			// anything.
			switch (iRefreshEvent) {
				case REFRESH_CURRENCY_DATA:
					screenInstance.refreshForCurrencyDataChange (rEvent);
					break;
			} // switch (...)
		} // while (itInstance)
	} // refreshAllInstances ()
	
}
