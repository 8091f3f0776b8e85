package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.BaseLatestQuote;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.SACategoryBean;
import com.java.financial.assistant.bean.SADetailsBean;
import com.java.financial.assistant.bean.SAMasterBean;
import com.java.financial.assistant.bean.UserQuoteBean;
import com.java.financial.assistant.custom.components.JCalendar;
import com.java.financial.assistant.custom.components.JDateTextField;
import com.java.financial.assistant.custom.components.JImageButton;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNumberTextField;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.Table;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Description: User can do all database opertions for Stock Account
 * related information.
 */
public class FrmSADetails extends BaseJFrame implements IFACommon {

    // Declare private variables
    private static final Integer screenId = ScreenDetails.SA_DTLS;
    private static final String DLG_TITLE_STR =
        ScreenDetails.getScreenName(ScreenDetails.SA_TR_DTLS);
    private FrmSADetails outer = this;

    private JLabel lblTitle = new JLabel();
    private JMandatoryLabel lblSecurityName = new JMandatoryLabel(
        "Stock Name :");
    private JStringTextField txtSecurityName = new JStringTextField(80);
    private JLabel lblCurrency = new JLabel("Currency :");
    private JLabel lblCurrencyValue = new JLabel();
    private JLabel lblSymbol = new JLabel("Stock Symbol :");
    private JStringTextField txtSymbol = new JStringTextField(20);
    private JLink lblISINNo = new JLink("Reference No. :");
    private JStringTextField txtISINNo = new JStringTextField(20);
    private JMandatoryLabel lblCurrentPrice = new JMandatoryLabel("Current Price :");
    private JNumberTextField txtCurrentPrice = new JNumberTextField(7, 3);

    // Show Dates for..
    private JLink lblCutOffDate = new JLink("Cut Off Date :");
    private JDateTextField txtCutOffDate = new JDateTextField(13);

    private JImageButton btnCutOffDate = new JImageButton(
        "com/java/financial/assistant/images/date.gif", "Select/Change Cut Off Date");
    private JImageButton btnClearDate = new JImageButton(
        "com/java/financial/assistant/images/delete.gif", "Clear Cut Off Date");
    // Show Dates for..

    private JLabel lblCurrentQty = new JLabel("Current Qty. :");
    private JStringTextField txtCurrentQty = new JStringTextField(20);
    private JLabel lblEarnings = new JLabel("Earnings :");
    private JStringTextField txtEarnings = new JStringTextField(20);
    private JLabel lblQtyPurchased = new JLabel("Qty. Purchased :");
    private JStringTextField txtQtyPurchased = new JStringTextField(20);
    private JLabel lblQtySold = new JLabel("Qty. Sold :");
    private JStringTextField txtQtySold = new JStringTextField(20);
    private JLabel lblDesc = new JLabel("Description :");
    private JStringTextField txtDescription = new JStringTextField(100);
    private JLabel lblCurrentValue = new JLabel("Current Value :");
    private JStringTextField txtCurrentValue = new JStringTextField(20);
    private JMandatoryLabel lblStatus = new JMandatoryLabel("Status : ");
    private JRadioButton rbActive = new JRadioButton("Active");
    private JRadioButton rbInActive = new JRadioButton("In Active");
    private JLink lblDefaultDisplay = new JLink("Default Display : ");
    private JCheckBox cbShowInPriceWatch = new JCheckBox("Show In Price Watch");
    private JCheckBox cbShowInPortfolio = new JCheckBox("Show In Portfolio");
    private JMultilist table;
    private TableSorter sorter; // TableSorter related to 'table'.

    // panel having radio buttons for update and delete
    private JRadioButton rbUpdate = new JRadioButton("Update");
    private JRadioButton rbDelete = new JRadioButton("Delete");

    // panel having command buttons for Add, Clear, Close
    private JButton btnAdd = new JButton("Add");
    private JButton btnClear = new JButton("Clear");
    private JButton btnClose = new JButton("Close");
    private JButton btnLatestQuotes = new JButton("Get Current Quotes...");
    private JButton btnPortfolio = new JButton("Portfolio...");
    private JButton btnSaveToFile = new JButton("Save To File");
    private JImageButton btnShowDetails = new JImageButton(
        "com/java/financial/assistant/images/open.gif",
        "Open Stock Transaction Details Screen");
    private JFileChooser fileChooser = new JFileChooser(); // For saving to file
    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
    private JCalendar calendar;

    // Non GUI components
    private SACategoryBean parentBean = null; // Category which has been opened via this screen
    private boolean isLatestQuoteClassValid = false; // flag for whether valid latest quote class or not
    private int mode = 0; // Represent mode of screen (0 = Add, 1 = Update, 2 = Delete)
    private SAMasterBean deleteBean = null; // For updating and deleting data from screen
    private SAMasterBean updateBean = null; // Updated bean
    private volatile boolean isGetQuoteInProcess = false;
    private LatestQuotesThread latestQuoteThread;

    public FrmSADetails(Integer iCategoryId) {
        super();
        // Leaves parentBean null if loading fails; the screen is not built then.
        loadCategoryBean(iCategoryId);
        if (parentBean == null) return;

        // loadCategoryBean method leaves 'parentBean' as 'null'
        // if any error occured while loading category data.

        /* -----------------------------------------
                Prepare screen for GUI
           ----------------------------------------- */
        final String sTitle = ScreenDetails.getScreenName(screenId) + " - " +
            parentBean.getCategoryName();
        lblCurrencyValue.setText(parentBean.getCurrency());
        /* -----------------------------------------
                Prepare screen for GUI
           ----------------------------------------- */

        // Get content pane and set the layout to null
        // As we are going to use absolute positioning of components
        getContentPane().setLayout(null); //Absolute Positioning
        setBackground(IFACommon.FRAME_BG);
        setForeground(IFACommon.FRAME_FG);

        setSize(640, 630); // Frame size
        setLocation(150, 50); // Frame location

        lblTitle.setBounds(10, 10, 610, 30);
        lblTitle.setHorizontalAlignment(JLabel.CENTER);
        lblTitle.setFont(GUIManager.getTitleFont());
        lblTitle.setText(parentBean.getCategoryName());

        final JPanel panel = new JPanel(null); // With absolute postioning
        panel.setBounds(10, 50, 610, 160);
        panel.setBorder(BorderFactory.createEtchedBorder());

        lblSecurityName.setBounds(10, 10, 75, 20);
        txtSecurityName.setBounds(85, 10, 165, 20);

        lblSymbol.setBounds(265, 10, 80, 20);
        txtSymbol.setBounds(345, 10, 80, 20);
        lblISINNo.setBounds(440, 10, 80, 20);
        txtISINNo.setBounds(520, 10, 80, 20);
        txtISINNo.setAllowSpace(false);

        lblCurrentPrice.setBounds(10, 40, 75, 20);
        txtCurrentPrice.setBounds(85, 40, 95, 20);
        lblCurrentValue.setBounds(200, 40, 90, 20);
        txtCurrentValue.setBounds(290, 40, 110, 20);
        txtCurrentValue.setEditable(false);
        txtCurrentValue.setForeground(IFACommon.IMP_TXT_VAL_FG);
        lblEarnings.setBounds(420, 40, 60, 20);
        txtEarnings.setBounds(480, 40, 95, 20);
        txtEarnings.setEditable(false);
        txtEarnings.setForeground(IFACommon.IMP_TXT_VAL_FG);

        btnShowDetails.setBounds(580, 40, 20, 20);

        lblCurrentQty.setBounds(10, 70, 75, 20);
        txtCurrentQty.setBounds(85, 70, 95, 20);
        txtCurrentQty.setEditable(false);
        txtCurrentQty.setForeground(IFACommon.IMP_TXT_VAL_FG);
        lblQtyPurchased.setBounds(200, 70, 90, 20);
        txtQtyPurchased.setBounds(290, 70, 110, 20);
        txtQtyPurchased.setEditable(false);
        lblQtySold.setBounds(420, 70, 60, 20);
        txtQtySold.setBounds(480, 70, 120, 20);
        txtQtySold.setEditable(false);

        lblDesc.setBounds(10, 100, 75, 20);
        txtDescription.setBounds(85, 100, 285, 20);
        lblCutOffDate.setBounds(390, 100, 75, 20);
        txtCutOffDate.setBounds(470, 100, 80, 20);
        txtCutOffDate.setEditable(false);
        btnCutOffDate.setBounds(555, 100, 20, 20);
        btnClearDate.setBounds(580, 100, 20, 20);

        lblStatus.setBounds(10, 130, 75, 20);
        rbActive.setBounds(85, 130, 60, 20);
        rbInActive.setBounds(145, 130, 70, 20);
        lblDefaultDisplay.setBounds(270, 130, 85, 20);
        cbShowInPortfolio.setBounds(355, 130, 115, 20);
        cbShowInPriceWatch.setBounds(470, 130, 130, 20);

        btnLatestQuotes.setBounds(10, 537, 190, 20);
        btnSaveToFile.setBounds(10, 562, 95, 20);
        btnPortfolio.setBounds(110, 562, 90, 20);
        rbUpdate.setBounds(225, 550, 70, 20);
        rbDelete.setBounds(300, 550, 70, 20);
        btnAdd.setBounds(380, 550, 85, 20);
        btnClear.setBounds(470, 550, 75, 20);
        btnClose.setBounds(550, 550, 70, 20);

        // Table columns names
        final String[] colNames = {
                "Stock Id", "Category Id", "Stock Name", "Current Price",
                "Current Value", "Current Qty.", "Earnings", "Qty. Purchased",
                "Qty. Sold", "Status", "Cut Off Date", "Symbol", "Reference No",
                "Show In Portfolio", "Show In Price Watch", "Description"};

        final String[] tlpColNames = {
                "STOCK_ID", "CATEGORY_ID", "STOCK_NAME", "CURRENT_PRICE",
                "CURRENT_VALUE", "CURRENT_QTY", "EARNINGS", "QTY_PURCHASED",
                "QTY_SOLD", "STATUS", "CUT_OFF_DATE", "SYMBOL",
                "REFERENCE_NO", "SHOW_IN_PORTFOLIO", "SHOW_IN_PRICE_WATCH",
                "DESCRIPTION"};

        Integer[] tlpColType = {
                IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_SYSTEM_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN};
         
        final int[] colWidth = {
                0, 0, 120, 80, 90, 100, 100, 100, 100, 80, 85, 100, 
                100, 100, 115, 160};

        final Class[] colTypes = {
                Integer.class, Integer.class, String.class, Float.class,
                Float.class, Integer.class, Float.class, Integer.class,
                Integer.class, String.class, Date.class, String.class,
                String.class, String.class, String.class, String.class};
        
        table = new JMultilist(colNames, colTypes);
        table.setColumnWidth(colWidth);
        sorter = (TableSorter) table.getModel();
        final JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 245, 610, 280);

        lblCurrency.setBounds(10, 220, 55, 20);
        lblCurrencyValue.setBounds(65, 220, 75, 20);

        cbShowActiveOnly.setBounds(460, 220, 160, 20);

        fileChooser.setFileFilter(new CustomFileFilter("txt", "Text Files"));
        fileChooser.setLocation(50, 50);

        calendar = new JCalendar(this, "Cut Off Date", true);

        /* Add components to current panel. */

        getContentPane().add(lblTitle);
        panel.add(lblSecurityName);
        panel.add(txtSecurityName);
        panel.add(lblSymbol);
        panel.add(txtSymbol);
        panel.add(lblCurrentPrice);
        panel.add(txtCurrentPrice);
        panel.add(lblCurrentValue);
        panel.add(txtCurrentValue);
        panel.add(lblQtyPurchased);
        panel.add(txtQtyPurchased);
        panel.add(lblQtySold);
        panel.add(txtQtySold);
        panel.add(lblCurrentQty);
        panel.add(txtCurrentQty);
        panel.add(lblEarnings);
        panel.add(txtEarnings);
        panel.add(btnShowDetails);
        panel.add(lblDesc);
        panel.add(txtDescription);
        panel.add(lblStatus);
        panel.add(rbActive);
        panel.add(rbInActive);
        panel.add(lblISINNo);
        panel.add(txtISINNo);
        panel.add(lblCutOffDate);
        panel.add(txtCutOffDate);
        panel.add(btnCutOffDate);
        panel.add(btnClearDate);
        panel.add(lblDefaultDisplay);
        panel.add(cbShowInPriceWatch);
        panel.add(cbShowInPortfolio);

        getContentPane().add(lblCurrency);
        getContentPane().add(lblCurrencyValue);
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(panel);
        getContentPane().add(rbUpdate);
        getContentPane().add(rbDelete);
        getContentPane().add(btnAdd);
        getContentPane().add(btnClear);
        getContentPane().add(btnClose);
        getContentPane().add(btnSaveToFile);
        getContentPane().add(btnLatestQuotes);
        getContentPane().add(btnPortfolio);

        // grouping radio buttons
        final ButtonGroup bgMode = new ButtonGroup();
        bgMode.add(rbDelete);
        bgMode.add(rbUpdate);
        final ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add(rbActive);
        bgStatus.add(rbInActive);

        // Setup screen for current mode
        setTitle(sTitle);
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        // The table must be loaded, with its totals row, before clearScreen and the listeners run,
        // because they read the table rows.
        loadMultilistData();
        clearScreen();

        this.show();

        /* Register all listeners; current frame becomes listener for
           those components on which some action can be performed. */
        registerListener();

        new TableLayoutPopup(this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN,
                tlpColNames, colNames, tlpColType, colWidth, false);
    }

    /**
     * This method shows all stock currently available in screen table.
     */
    private void loadMultilistData() {
        try {
            // Load data for multilist from table
            sorter.removeAllRows(); // Remove all rows from table

            // Get and add rows from table
            final SAMasterBean bean = new SAMasterBean();
            bean.setCategoryId(parentBean.getCategoryId());
            bean.setAppendQuery("order by current_qty desc");
            if (cbShowActiveOnly.isSelected()) {
                bean.setActive(true);
            }

            final List data = FASqlExecutor.select(bean);
            Object[] rowData = null;
            final int len = data.size();
            for (int i = 0; i < len; i++) {
                // Get and add row for multilist.
                rowData = ((BaseBean) data.get(i)).getRowData();
                sorter.addRow(rowData); // Add data to model
            }
            // The last model row is always a placeholder for the totals row; updateSumRowData
            // removes the last row before summing, so this row must be added first or a real stock
            // row would be dropped.
            rowData = new Object[16]; // Added dummy row as sum row

            sorter.addRow(rowData); // Add dummy row to model
            updateSumRowData();
        } catch (FAException faEX) {
            final String[] sParams = {"Multilist Data"};
            MessageBox.showMessage(this, 5001, sParams);
            faEX.printStackTrace();
        }

    } // loadMultilistData

    /**
     * This method return a new instance of the class given in
     * <code>sClassName</code> argument.
     *
     * @param sClassName - name of the class of which a instance is
     *              to be returned
     *
     * @return instance of BaseLatestQuote for successful creation else null
     */
    private BaseLatestQuote getLatestQuoteClassInstance(final String sClassName)   {
        BaseLatestQuote classInstance = null;
        // Blank or null names give null without trying to load a class; any load or cast failure
        // also gives null.
        if (sClassName != null && sClassName.trim().length() != 0) {
            try {
                final Class currQuoteClass = Class.forName(sClassName);
                classInstance = (BaseLatestQuote) currQuoteClass.newInstance();
            } catch (Exception e) {
                // Can't create instance of the class.
            }
        }
        return classInstance;
    } // getLatestQuoteClassInstance

    /**
     * This method starts a separate thread which fetches latest quotes
     * and updates screen and database with them.
     */
    private void doActionForLatestQuotes() {
        final String[] sParams = {parentBean.getLatestQuoteClass()};
        final boolean bReturn = MessageBox.showConfirmMessage(this,
            3055, sParams);
        if (bReturn == false) return; // Return if option was 'No'

        latestQuoteThread = new LatestQuotesThread(this);
        // Disables the quotes button for re-entrance and sets isGetQuoteInProcess, which the
        // Close, Portfolio and Details actions check so they are refused while quotes are fetched.
        enableForLatestQuoteRun(false);
        latestQuoteThread.start();
    } // doActionForLatestQuotes

    /**
     * This method opens the portfolio screen for current category.
     */
    private void doActionForPortfolio() {
        if (isGetQuoteInProcess) {
            MessageBox.showMessage(this, 1023);
            return;
        }
        final ArrayList alCategoryList = new ArrayList();
        alCategoryList.add(parentBean);
        GUIManager.getFrmSAPortfolio(alCategoryList);
    } // doActionForPortfolio

    /**
     * Nested class for Thread which updates data for latest quotes
     * in database.
     */
    static class LatestQuotesThread extends Thread {
        final FrmSADetails frame;

        LatestQuotesThread(FrmSADetails details) {
            frame = details;
        }

        public void run() {
            // Define target data and table to update values
            final String sLatestQuoteClass = frame.parentBean.getLatestQuoteClass();

            final BaseLatestQuote classInstance = frame.getLatestQuoteClassInstance(sLatestQuoteClass);

            if (classInstance == null) {
                final String[] sParams = {sLatestQuoteClass};
                MessageBox.showMessage(frame.outer, 4061, sParams);
                frame.enableForLatestQuoteRun(true);
                return;
            }

            int iRowCnt = frame.sorter.getRowCount();
            UserQuoteBean userQuoteBean = null;
            int iSize = 0;
            int i = 0;
            SAMasterBean dataBean = null;

            // The table always holds the totals row, so this holds only if loading failed before
            // that row was added.
            if (iRowCnt == 0) {
                frame.enableForLatestQuoteRun(true);
                MessageBox.showMessage(frame.outer, 1024);
                return;
            }

            dataBean = null;
            final HashMap hmCurrentQuotes = new HashMap();
            // Stops at iRowCnt - 1 so the trailing totals row is never sent for a quote.
            for (i = 0; i < (iRowCnt - 1); i++) {
                // stopThread clears this flag from closeWindow, so the loop checks it on every row
                // and exits without writing anything to the database.
                if (frame.isGetQuoteInProcess == false) {
                    FAUtil.debug("Returning from SecurityDetails.LatestQuotesThread without completing task.");
                    frame.enableForLatestQuoteRun(true);
                    return;
                }

                dataBean = SAMasterBean.getRowBean(frame.sorter, i);
                userQuoteBean = frame.getUserQuoteBean(dataBean);
                classInstance.getCurrentQuote(userQuoteBean);
                FAUtil.debug("LatestQuote : " + dataBean.getSecurityName() + " : " + userQuoteBean);
                // A quote is accepted only when the provider returns a price for the same stock id
                // it was asked for; any other result leaves that row unchanged.
                if (userQuoteBean == null || userQuoteBean.getCurrentPrice() == null
                    || !(userQuoteBean.getStockId() == dataBean.getSecurityId())) {
                    // Ivalid bean or bean data?
                    FAUtil.debug("Invalid bean or bean data returned : " + userQuoteBean);
                    continue;
                }
                dataBean.setCurrentPrice(userQuoteBean.getCurrentPrice());
                // Keyed by stock id so only stocks with a new price are written back and counted
                // in the confirmation message.
                hmCurrentQuotes.put(dataBean.getSecurityId(), dataBean);
                // The table row is updated at once, before the user confirms the database write;
                // declining the confirmation leaves the new prices on screen but not in the
                // database. The row is written on the event thread, which also sorts and paints
                // the table.
                final int iRow = i;
                final Object[] newRowData = dataBean.getRowData();
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            frame.sorter.updateRow(iRow, newRowData);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (hmCurrentQuotes.size() == 0) { // Any quote changed ?
                frame.enableForLatestQuoteRun(true);
                MessageBox.showMessage(frame.outer, 1025);
                return;
            }

            iSize = hmCurrentQuotes.size();
            if (iSize > 0) {
                final String[] sParams = {(new StringBuffer()).append(iSize).toString(), sLatestQuoteClass};
                final boolean bRetValue = MessageBox.showConfirmMessage(frame.outer,
                    1022, sParams);
                if (bRetValue == false) {
                    frame.enableForLatestQuoteRun(true);
                    return;
                }

                final List alData = new ArrayList(hmCurrentQuotes.values());
                for (i = 0; i < alData.size(); i++) {
                    dataBean = (SAMasterBean) alData.get(i);
                    try {
                        iSize = FASqlExecutor.update(dataBean);
                    } catch (Exception ex) {
                        // A failure from the update ends the loop quietly; beans already written
                        // stay written and the screen still continues to the totals refresh.
                        break;
                    }
                    if (iSize != 1) {
                        MessageBox.showMessage(frame.outer, 5000);
                        FAUtil.debug((new StringBuffer()).append(iSize).append(
                            " rows updated in database.").toString());
                        frame.enableForLatestQuoteRun(true);
                        return;
                    }
                }

            } // if (iSize > 0)

            /* -----------------------------------------
                        Now update screen table
               ----------------------------------------- */
            // Row data is already updated in above for loop. The screen is updated on the event
            // thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    frame.updateSumRowData(); // Update sum row data

                    /* --------------------------------------------------------
                               Update user interface : Clear screen fields
                       -------------------------------------------------------- */
                    frame.clearScreen(); // Clear all fields of the screen
                    frame.enableForLatestQuoteRun(true);
                }
            });
        } // run

        public void stopThread() {
            FAUtil.debug("Going to stop the LatestQuotesThread for Security Details screen.");
            frame.isGetQuoteInProcess = false;
        }

    } // class LatestQuotesThread

    /**
     * This method returns the UserQuoteBean for the given stock.
     *
     * @param masterBean - SAMasterBean bean which contains currrent stock data
     * @return UserQuoteBean instance
     */
    private UserQuoteBean getUserQuoteBean(SAMasterBean masterBean) {
        final UserQuoteBean userQuoteBean = new UserQuoteBean();
        userQuoteBean.setStockId(masterBean.getSecurityId());
        userQuoteBean.setStockName(masterBean.getSecurityName());
        userQuoteBean.setCurrentQty(masterBean.getCurrentQty());
        userQuoteBean.setReferenceNo(masterBean.getISINNo());
        userQuoteBean.setDescription(masterBean.getDescription());
        userQuoteBean.setStockSymbol(masterBean.getSymbol());
        userQuoteBean.setCategoryName(parentBean.getCategoryName());
        userQuoteBean.setCurrency(parentBean.getCurrency());
        userQuoteBean.setQueryType("Latest Quote");
        return userQuoteBean;
    } // getUserQuoteBean

    /**
     * This method load category data from Database. If there is any problem
     * while getting Category Data 'parentBean' varialbe will not be initialised.
     *
     * @param iCategoryId - category Id (PK) for which detailas to load/refresh
     */
    private void loadCategoryBean(final Integer iCategoryId) {
        try {
            final SACategoryBean bean = new SACategoryBean();
            bean.setActive(true); 
            bean.setCategoryId(iCategoryId);

            final List vData = FASqlExecutor.select(bean);
            final int len = vData.size();
            // Category is selected only if active, so an inactive or missing category closes the
            // screen.
            if (len == 0) { // No Category record found
                if (parentBean == null) {
                    // Opening screen first time
                    MessageBox.showMessage(this, 1034);
                } else {
                    // Currently screen is opened but corresponding data may not be available
                    // So show valid message.
                    final String[] sParams = {"Account"};
                    MessageBox.showMessage(this, 1018, sParams);
                }
                closeWindow();
                return;
            }
            parentBean = (SACategoryBean) vData.get(0);
            // Checked once on load by trying to create the quote class; nothing else in this class
            // reads the result.
            isLatestQuoteClassValid = getLatestQuoteClassInstance(parentBean.getLatestQuoteClass()) != null;
        } catch (FAException faEx) {
            final String[] sParams = {"Category Details"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    } // loadCategoryBean

    /**
     * This method can refresh itself for any change in SA Categories details.
     */
    public void refreshForSACategoryDataChange(RefreshEvent rEvent) {
        final Integer iCategoryId = rEvent.getKey1Integer();
        refreshSACategoryData(iCategoryId);
    }

    private void refreshSACategoryData(final Integer iCategoryId) {
        loadCategoryBean(iCategoryId);
        // A failed reload closes the window or keeps the earlier bean; null here means the screen
        // never had a category.
        if (parentBean == null) return; // Definately screen must have been closed
        final String sTitle = ScreenDetails.getScreenName(screenId) + "-" +
            parentBean.getCategoryName();
        setTitle(sTitle); // Set new title for screen
        lblTitle.setText(parentBean.getCategoryName());
        lblCurrencyValue.setText(parentBean.getCurrency());

        final int iRowCnt = sorter.getRowCount();
        // Renames the totals row, always the last model row, for a currency change.
        sorter.setValueAt("Total (" + parentBean.getCurrency() + ")",
          sorter.getRowViewIndex(iRowCnt - 1), 2);
    } // refreshSACategoryData

    /**
     * This method can refresh itself for any change in currency details. As Currency ID/Name
     * are associated with Categories, so when any change made in currency details current
     * category is also affected.
     *
     * @param rEvent - RefreshEvent object which contains informaion about change
     */
    public void refreshForCurrencyDataChange(RefreshEvent rEvent) {
        // Only mode 1 change events are acted on; other currency events are ignored.
        if (rEvent.getMode() != 1 || parentBean == null) {
            return; // Currect category details are not affected
        }
        refreshSACategoryData(parentBean.getCategoryId());
    }

    /**
     * This method show details screen for selected Stock from other Screen
     * like <code>FrmPriceWatch</code> etc. where only stock information can be given
     *
     * @param iSecurityId - uniquely identify Stock Id
     * @param iSecurityRowNo - uniquely identify Stock Id's row number
     *        in <b>SS Details</b> table for current screen.
     */
     public void showDetailsDialog(Integer iSecurityId, Integer iSecurityRowNo) {

       if (showSecurityUpdateMode(iSecurityId)) {
         showDetailsScreen(iSecurityRowNo);
       }
     } // showDetailsDialog


    /**
     * Display's the selected stock of the current table in updated mode.
     *
     * @param iSecurityId StockId of the selected stock
     * @return true if the updated mode is set successfully, else false in case of any error
     */
    public boolean showSecurityUpdateMode(Integer iSecurityId) {
        int iRowNo = -1;
        Object[] rowData = null;
        int iRowCnt = sorter.getRowCount();
        for (int i = 0; i < iRowCnt; i++) {
            rowData = sorter.getRow(i);
            // Column 0 is null only in the totals row, so the null check skips it.
            if (rowData[0] != null && ((Integer) rowData[0]).equals(iSecurityId)) {
                iRowNo = sorter.getRowViewIndex(i);
                sorter.setSelectedRow(iRowNo);
                break;
            }
        }

        if (iRowNo == -1) {
            final String[] sParams = {"Stock Account"};
            MessageBox.showMessage(this, 4051, sParams);
            return false;
        }

        // Populate and show record in update mode
        populatedSelectedRow(sorter.getRowModelIndex(iRowNo));
        return true;
    }

    /**
     * show details screen for currently selected
     * stock.
     *
     * @param iSecurityRowNo row number in <b>SS Details</b> table for current stock
     */
    private void showDetailsScreen(Integer iSecurityRowNo) {
         boolean readOnly = false;
         // deleteBean and updateBean are set only by populatedSelectedRow; in Add mode both are
         // null, so this needs a stock row to have been selected.
         if (mode == 2 || deleteBean.isActive() == false) {
             readOnly = true;
         }
         updateBean.setCurrencyId(parentBean.getCurrencyId());
         DlgSADetails dlgSADetails = new DlgSADetails(
             this, DLG_TITLE_STR, readOnly, updateBean);
         dlgSADetails.showRecordInUpdateMode(iSecurityRowNo);
         dlgSADetails.showRelative(new Dimension(50, 50));
         updateDetailsChanges(dlgSADetails);
    } // showDetailsScreen


    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) {

        // As user can click anywhere on table so Controller will give callback for
        // this event also. Check whether source is desired one as only desired
        // components/table will fireevent in current frame.

        if (e.getSource() != table) {
            return; // Callback is not for currec table
        }

        // We processed only when double click bocurs.
        if (clickCount == 2) {
            populatedSelectedRow(selectedRow);
        }
    }


    /**
     * Capture mouse event.
     */
    public final void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);

        SplashWindow splashWin;
        if (e.getSource() == lblISINNo){
            splashWin = new SplashWindow(this);
            splashWin.setSize(250, 80);
            splashWin.setRelativeLocation(480, 110);
            splashWin.setTitle("Reference No : (Optional)");
            splashWin.setText(MessagePool.getMessage(10045));
            splashWin.setDelayTime(5000);
            splashWin.setVisible(true);
        } else if (e.getSource() == lblCutOffDate){
            splashWin = new SplashWindow(this);
            splashWin.setSize(300, 160);
            splashWin.setRelativeLocation(430, 200);
            splashWin.setTitle("Cut Off Date : (Optional)");
            splashWin.setText(MessagePool.getMessage(10038));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);
        } else if (e.getSource() == lblDefaultDisplay){
            splashWin = new SplashWindow(this);
            splashWin.setSize(350, 135);
            splashWin.setRelativeLocation(310, 230);
            splashWin.setTitle("Default Display : (Optional)");
            splashWin.setText(MessagePool.getMessage(10047));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);
        }
    } // mouseClicked

    /**
     * This method populates user interface with informations available in currently
     * selected row  of super class table.
     *
     * @param iRowNo selected row number
     */
    public void populatedSelectedRow(int iRowNo) {
        // if no row is selected , return
        if (iRowNo >= (table.getRowCount() - 1)){
            MessageBox.showMessage(this, 1008);
            return;
        }

        Object[] rowData = sorter.getRow(iRowNo); // Get selected row

        // set row data to local bean (called deleteBean)
        deleteBean = new SAMasterBean();
        deleteBean.setSecurityId((Integer) rowData[0]);
        deleteBean.setCategoryId((Integer) rowData[1]);
        deleteBean.setSecurityName((String) rowData[2]);
        deleteBean.setCurrentPrice((Double) rowData[3]);
        deleteBean.setCurrentQty((Integer) rowData[5]);
        deleteBean.setEarnings((Double) rowData[6]);

        deleteBean.setQtyPurchased((Integer) rowData[7]);
        deleteBean.setQtySold((Integer) rowData[8]);
        deleteBean.setActive((String) rowData[9]);
        deleteBean.setCutOffDate((Date) rowData[10]);
        deleteBean.setSymbol((String) rowData[11]);
        deleteBean.setISINNo((String) rowData[12]);
        deleteBean.setShowInPortfolio((String) rowData[13]);
        deleteBean.setShowInPriceWatch((String) rowData[14]);
        deleteBean.setDescription((String) rowData[15]);

        updateBean = new SAMasterBean();
        updateBean.setSecurityId((Integer) rowData[0]);
        updateBean.setCategoryId((Integer) rowData[1]);
        updateBean.setSecurityName((String) rowData[2]);
        updateBean.setCurrentPrice((Double) rowData[3]);
        updateBean.setCurrentQty((Integer) rowData[5]);
        updateBean.setEarnings((Double) rowData[6]);

        updateBean.setQtyPurchased((Integer) rowData[7]);
        updateBean.setQtySold((Integer) rowData[8]);
        updateBean.setActive((String) rowData[9]);
        updateBean.setCutOffDate((Date) rowData[10]);
        updateBean.setSymbol((String) rowData[11]);
        updateBean.setISINNo((String) rowData[12]);
        updateBean.setShowInPortfolio((String) rowData[13]);
        updateBean.setShowInPriceWatch((String) rowData[14]);
        updateBean.setDescription((String) rowData[15]);

        populateScreen(deleteBean);
        mode = 1;
        setScreenMode();
    } // populatedSelectedRow


    /**
     * Method updateBeanData
     * copies the screen data to the passed bean object
     *
     * @param bean
     */
    private void updateBeanData(SAMasterBean bean) {
        bean.setSecurityName(txtSecurityName.getText());
        bean.setDescription(txtDescription.getText());
        bean.setSymbol(txtSymbol.getText());
        bean.setISINNo(txtISINNo.getText());

        if (rbActive.isSelected()) {
            bean.setActive(true);
        } else {
            bean.setActive(false);
        }

        if (cbShowInPortfolio.isSelected()) {
            bean.setShowInPortfolio(true);
        } else {
            bean.setShowInPortfolio(false);
        }

        if (cbShowInPriceWatch.isSelected()) {
            bean.setShowInPriceWatch(true);
        } else {
            bean.setShowInPriceWatch(false);
        }

        if (txtCurrentPrice.getText().length() > 0) {
            bean.setCurrentPrice(new Double(txtCurrentPrice.getDouble()));
        } else {
            bean.setCurrentPrice(null);
        }
        bean.setCutOffDate(null);
        // Sets the date only when the field text is not null, otherwise the cut off date stays
        // null.
        if (txtCutOffDate.getText() != null) {
            bean.setCutOffDate(txtCutOffDate.getDate());
        }
    } // updateBeanData

    /**
     * Populates screen fields with passed bean data.
     * @param bean
     */
    private void populateScreen(SAMasterBean bean) {
        txtSecurityName.setText(bean.getSecurityName());
        txtDescription.setText(bean.getDescription());
        txtCurrentValue.setText(FAUtil.formatAmount(bean.getCurrentValue(), ""));
        txtQtyPurchased.setText(FAUtil.formatNumber(bean.getQtyPurchased(), ""));
        txtQtySold.setText(FAUtil.formatNumber(bean.getQtySold(), ""));
        txtCurrentQty.setText(FAUtil.formatNumber(bean.getCurrentQty(), ""));
        txtEarnings.setText(FAUtil.formatAmount(bean.getEarnings(), ""));
        cbShowInPortfolio.setSelected(bean.isShowInPortfolio());
        cbShowInPriceWatch.setSelected(bean.isShowInPriceWatch());

        if (bean.isActive()) {
            rbActive.setSelected(true);
            rbInActive.setSelected(false);
        } else {
            rbActive.setSelected(false);
            rbInActive.setSelected(true);
        }

        txtCurrentPrice.setText("");
        if (bean.getCurrentPrice() != null) {
            txtCurrentPrice.setDouble(bean.getCurrentPrice());
        }

        txtEarnings.setForeground(IFACommon.NORMAL_FG);
        if (bean.getEarnings() != null) {
            final double dValue = bean.getEarnings();
            if (dValue < 0) {
                txtEarnings.setForeground(IFACommon.LOSS_FG);
            } else {
                txtEarnings.setForeground(IFACommon.PROFIT_FG);
            }
        }

        txtSymbol.setText("");
        if (bean.getSymbol() != null) {
            txtSymbol.setText(bean.getSymbol());
        }

        txtISINNo.setText("");
        if (bean.getISINNo() != null) {
            txtISINNo.setText(bean.getISINNo());
        }

        txtCutOffDate.setText("");
        if (bean.getCutOffDate() != null) {
            txtCutOffDate.setDate(bean.getCutOffDate());
        }
    } // populateScreen


    /**
     * Capture event on the respective components on which an action can be performed.
     */
    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();
        if (source == btnAdd) {
            // Operation depends on mode
            if (mode == 0) {
                doActionForAdd();
            } else if (mode == 1) {
                doActionForUpdate();
            } else if (mode == 2) {
                doActionForDelete();
            }
        } else if (source == btnClear) {
            clearScreen();
        } else if (source == btnClose) {
            if (isGetQuoteInProcess) {
                MessageBox.showMessage(this, 1026);
                return;
            }
            closeWindow();
        } else if (source == btnSaveToFile) {
            doActionForSaveToFile();
        } else if (source == btnShowDetails) {
            doActionDetails();
        } else if (source == btnLatestQuotes) {
            doActionForLatestQuotes();
        } else if (source == btnPortfolio) {
            doActionForPortfolio();
        } else if (source == btnCutOffDate) {
            doActionForDate();
        } else if (source == btnClearDate) {
            txtCutOffDate.setDate((Date) null); // clear date value
        }
    } // actionPerformed

    /**
     * manage radio buttons
     */
    public void itemStateChanged(ItemEvent e) {
        final Object source = e.getSource();

        if (source == rbUpdate) {
            if (rbUpdate.isSelected()) {
                // Checked because setScreenMode selects the mode radio buttons itself, which fires
                // this listener again.
                if (mode == 1) {
                    return;
                }

                populateScreen(updateBean);
                mode = 1;
                setScreenMode();
            }
        } else if (source == rbDelete) {
            if (rbDelete.isSelected()) {
                if (mode == 2) {
                    return;
                }

                // Keeps any edits made in Update mode in updateBean before showing the unchanged
                // deleteBean, so switching back to Update restores them.
                updateBeanData(updateBean);
                populateScreen(deleteBean);
                mode = 2;
                setScreenMode();
            }
        } else if (source == cbShowActiveOnly) {
            loadMultilistData();
        }
    } // itemStateChanged

    /*
     * Methods for Dates facilites
     */

    private void doActionForDate() {
        Calendar cDate = txtCutOffDate.getCalendar();
        if (cDate == null) cDate = Calendar.getInstance(); // Current date
        calendar.setCalendar(cDate);
        calendar.setVisible(true);
        if (calendar.isOkPressed()) {
            txtCutOffDate.setDate(calendar.getDate());
        }
        calendar.setVisible(false);
    } // doActionForDate


    /**
     * Opens transaction details screen for the selected stock.
     */
    private void doActionDetails() {
        if (this.isGetQuoteInProcess) {
            MessageBox.showMessage(this, 1023);
            return;
        }

        boolean readOnly = false;
        // Details open read only in Delete mode or for an inactive stock.
        if (mode == 2 || deleteBean.isActive() == false) {
            readOnly = true;
        }

        // Open details screen for selected stock.
        // If current stock is active then only details will
        // open in edit able mode else in read only mode.
        updateBean.setCurrencyId(parentBean.getCurrencyId());
        DlgSADetails dlgSADetails = new DlgSADetails(this, DLG_TITLE_STR, readOnly, updateBean);
        dlgSADetails.showRelative(new Dimension(50, 50));
        updateDetailsChanges(dlgSADetails);
    } // doActionDetails

    /*
     * Updates Master data table on this screen and in database if required.
     *
     * @param dlgSADetails - DlgSADetails object opened to show stock
     *        transaction details
     */
    private void updateDetailsChanges(DlgSADetails dlgSADetails) {
        try {
            final boolean modified = dlgSADetails.isModified();
            if (modified == false) {
                return; // No change at all. Ingnore current call.
            }

            // The view index of the selected row is converted to a model index before reading,
            // since the table may be sorted.
            final int viewRowIndex = table.getSelectedRow();
            final int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            final Object[] sumRow = dlgSADetails.getSumRowData();

            // Make beans for new data to be update and other to be as it is
            final SAMasterBean bean = new SAMasterBean();

            bean.setSecurityId(deleteBean.getSecurityId());

            // Indexes refer to the details dialog's totals row: 5 current quantity, 8 earnings, 10
            // quantity purchased and 11 quantity sold.
            bean.setCurrentQty((Integer) sumRow[5]);
            bean.setEarnings((Double) sumRow[8]);
            bean.setQtyPurchased((Integer) sumRow[10]);
            bean.setQtySold((Integer) sumRow[11]);
            updateBean.setCurrentQty(bean.getCurrentQty());
            updateBean.setEarnings(bean.getEarnings());

            updateBean.setQtyPurchased(bean.getQtyPurchased());
            updateBean.setQtySold(bean.getQtySold());

            deleteBean.setCurrentQty(bean.getCurrentQty());
            deleteBean.setEarnings(bean.getEarnings());

            deleteBean.setQtyPurchased(bean.getQtyPurchased());
            deleteBean.setQtySold(bean.getQtySold());

            // Update screen field values
            if (updateBean.getCurrentValue() == null) {
                txtCurrentValue.setText("0.0");
            } else {
                txtCurrentValue.setText(FAUtil.formatAmount(updateBean.getCurrentValue(), ""));
            }

            txtCurrentQty.setText(FAUtil.formatNumber(bean.getCurrentQty(), ""));
            txtEarnings.setText(FAUtil.formatAmount(bean.getEarnings(), ""));
            txtQtyPurchased.setText(FAUtil.formatNumber(bean.getQtyPurchased(), ""));
            txtQtySold.setText(FAUtil.formatNumber(bean.getQtySold(), ""));

            /* ---------------------------------------------------------------
                          Screen updation should come first if any
               --------------------------------------------------------------- */

            // Update current row and sum row data for master table on screen
            final Object[] rowData = sorter.getRow(selectedRow); // Get selected row
            rowData[4] = updateBean.getCurrentValue();
            rowData[5] = sumRow[5];
            rowData[6] = sumRow[8];
            rowData[7] = sumRow[10];
            rowData[8] = sumRow[11];

            // The screen row and totals are refreshed before the database write; if that write
            // then fails the screen keeps the new values and the frame is closed.
            sorter.updateRow(selectedRow, rowData);
            updateSumRowData(); // Update sum row data

            /* ---------------------------------------------------------------
                          Now screen is updated, updation in DB
               --------------------------------------------------------------- */

            int iRows = FASqlExecutor.update(bean);
            if (iRows != 1) {
                throw new FAException(
                    "There was some error while updating recoed of SA_MASTER table " +
                    "where SECURITY_ID=" + deleteBean.getSecurityId());
            }

            // Set orginal row selected as it was before opening/updating details screen
            sorter.setSelectedRow(viewRowIndex);
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5003);
            faEx.printStackTrace();
            // Closing the frame disposes it, so no further screen work follows an error here.
            closeWindow(); // code returns from current method also
        }
    } // updateDetailsChanges


    /**
     * Adds new record to database and updates the Master table on this screen.
     */
    private void doActionForAdd() {
        try {
            // Data validation before adding
            if (!doValidateData()) {
                return; // Validation problem
            }

            /* Steps:
            (a)  Prepare master bean using user interface values.
            (g)  If database operation is successful then show message to user
                 or log error.
            */

            /* ---------------------------------------------------------------
                        (a) Prepare master bean from user interface
               --------------------------------------------------------------- */

            // Get max ID from table
            final String sqlStr = "SELECT MAX(SECURITY_ID) AS MAX_ID FROM SA_MASTER";
            List rows = FASqlExecutor.select(sqlStr);
            HashMap hmData = (HashMap) rows.get(0);
            // MAX over an empty table yields null, so the first stock gets id 6001; later ids are
            // one more than the highest stored id.
            Integer maxId = FAUtil.getCInt(hmData.get("MAX_ID"), null);
            if (maxId == null) {
                maxId = new Integer(6001);
            } else {
                maxId = new Integer(maxId.intValue() + 1);
            }

            SAMasterBean bean = new SAMasterBean();
            bean.setSecurityId(maxId);
            bean.setCategoryId(parentBean.getCategoryId());
            bean.setLastUpdateTime(new java.sql.Timestamp((new java.util.Date()).getTime()));

            // Update bean data
            updateBeanData(bean);

            final int iRows = FASqlExecutor.insert(bean);
            if (iRows == 1) {
                MessageBox.showMessage(this, 101);
            } else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug((new StringBuffer()).append(iRows).append(" rows inserted in database.").toString());
                return;
            }

            /* ---------------------------------------------------------------
                        (g) Update screen GUI with inserted record
               --------------------------------------------------------------- */

            // Now show newly added record at second last row of table
            // Default sorting will be taken care of by table automatically

            sorter.insertRow(sorter.getRowCount() - 1, bean.getRowData());
            updateSumRowData(); // Update sum row data
            clearScreen(); // Clear all fields of the screen
            // The new row sits at index rowCount - 2, directly above the totals row.
            sorter.setSelectedRow(sorter.getRowViewIndex(table.getRowCount() - 2));
            GUIManager.fireSAMasterDataChange(new RefreshEvent(0,
                maxId));
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    } // doActionForAdd


    /**
     * This method updates the record in a database with the one
     * available in 'updateBean' instance varialbe and updates corresponding
     * row in the master table as well.
     */
    private void doActionForUpdate() {
        try {
            if (!doValidateData()) { // Data validation before updating
                return; // Validation problem
            }

            final Integer iSecurityId = updateBean.getSecurityId();
            updateBean.setLastUpdateTime(new java.sql.Timestamp((new java.util.Date()).getTime()));
            updateBeanData(updateBean);
            final int iRows = FASqlExecutor.updateAll(updateBean);
            if (iRows == 1) {
                MessageBox.showMessage(this, 102);
            } else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug((new StringBuffer()).append(iRows).append(" rows updated in database.").toString());
                return;
            }

            /* ---------------------------------------------------------------
                        Update screen GUI with updated record
               --------------------------------------------------------------- */
            final int viewRowIndex = table.getSelectedRow();
            final int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            sorter.updateRow(selectedRow, updateBean.getRowData());
            updateSumRowData(); // Update sum row data
            clearScreen(); // Clear all fields of the screen
            sorter.setSelectedRow(viewRowIndex);
            GUIManager.fireSAMasterDataChange(new RefreshEvent(1,
                iSecurityId));
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
    } // doActionForUpdate


    /**
     * Deletes selected record from database.
     */
    private void doActionForDelete() {
        FADataBaseManager dbManager = null;
        try {
            /* Steps:
             (a)  Get ID of selected record.
             (b)  Delete disprondent record from pk/fk table.
             (c)  Delete from parent table on basis of ID from
                  prepared bean class.
             (d)  If everything is successful then update Multilist
                  table on screen and confirm user about deletion or log error.
             */

            /* ---------------------------------------------------------------
                  Confirm deletion process and prompt user for password
             --------------------------------------------------------------- */

            String[] sParams = {"selected record"};
            final boolean bDelete = MessageBox.showConfirmMessage(this,
                3001, sParams);
            if (bDelete == false) return; // Delete operation cancelled
            
            // Stops the delete while report entries of type 201 still point at this stock id.
            if(!isDeletePossible()) return; // Current account has child transactions in other section  

            /* Password Checking */
            if (FAUtil.checkForDeletePrompt(this) == false) {
              return;
            }

            /* Password Checking */

            /* ---------------------------------------------------------------
                    (c) Delete from child table.
               --------------------------------------------------------------- */

            dbManager = FADataBaseManager.getInstance();

            // Detail rows are deleted before the master row, and both share dbManager so the
            // commit below applies to both together.
            SADetailsBean detailsBean = new SADetailsBean();
            detailsBean.setSecurityId(deleteBean.getSecurityId());
            int iRows = FASqlExecutor.delete(detailsBean, dbManager);

            /* ---------------------------------------------------------------
                        (d) Delete from main table
               --------------------------------------------------------------- */

            SAMasterBean bean = new SAMasterBean();
            bean.setSecurityId(deleteBean.getSecurityId()); // set primary key
            bean.setCategoryId(deleteBean.getCategoryId());
            iRows = FASqlExecutor.delete(bean, dbManager);
            if (iRows == 1) {
                MessageBox.showMessage(this, 103);
            } else {
                MessageBox.showMessage(this, 5000);
                FAUtil.debug((new StringBuffer()).append(iRows).append(" rows deleted in database.").toString());
                // Returning without a commit leaves both deletes uncommitted; the finally block
                // then only releases the connection.
                return;
            }

            /* ---------------------------------------------------------------
                        (k) Update screen Multilist with deleted record
               --------------------------------------------------------------- */

            final int selectedRow = sorter.getRowModelIndex(table.getSelectedRow());
            dbManager.commit(); // commit only when entire delete operations are successful

            clearScreen(); // Clear all fields of the screen
            sorter.removeRow(selectedRow); // Remove multilist data
            updateSumRowData(); // Update sum row data
            GUIManager.fireSAMasterDataChange(new RefreshEvent(2,
                bean.getSecurityId()));
        } catch (FAException faEx) {
            try {
                if (dbManager != null) {
                    dbManager.rollback();
                }
            } catch (FAException fae) {}
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        } finally {
            if (dbManager != null) {
                dbManager.releaseConnection();
            }
        }
    } // doActionForDelete


    /**
     * This method saves all data from Multilist to text file.
     *
     */
    private void doActionForSaveToFile() {
        PrintWriter out = null;

        try {
            final File defDir = FAConfig.getDefaultFile();
            if (defDir != null) {
                fileChooser.setCurrentDirectory(defDir);
            }

            // Suggest default file name with current category name
            fileChooser.setSelectedFile(new File("SA_Summary_" +
                FAUtil.parseForFileName(parentBean.getCategoryName()) + ".txt"));
            final boolean retValue = FAUtil.showSaveFileDialog(this, fileChooser);
            if (retValue) {
                final File outFile = fileChooser.getSelectedFile();
                out = new PrintWriter(new FileWriter(outFile));
                final int rows = sorter.getRowCount();
                // Fifteen output columns: a serial number followed by columns 2 to 15 of each
                // table row, with Stock Id and Category Id left out.
                final Object[][] data = new Object[rows][15];
                int i = 0;
                Object[] rowData = null;
                String sAmount = null;
                int iModelIndex = -1;
                int iRowNo = 0; // To track real row number
                for (i = 0; i < rows; i++) {

                    // Rows are written in the current view order, so the file follows the on
                    // screen sort.
                    iModelIndex = sorter.getRowModelIndex(i);
                    rowData = sorter.getRow(iModelIndex); // Get selected row

                    // The totals row, the last model row, gets no serial number, so numbering
                    // counts only stocks.
                    if (iModelIndex != (rows - 1)) {
                        data[i][0] = new Integer(++iRowNo);
                    }
                    data[i][1] = rowData[2];
                    data[i][2] = FAUtil.formatAmount(rowData[3]);
                    data[i][3] = FAUtil.formatAmount(rowData[4]);
                    data[i][4] = FAUtil.formatNumber(rowData[5]);
                    data[i][5] = FAUtil.formatAmount(rowData[6]);

                    data[i][6] = FAUtil.formatNumber(rowData[7]);
                    data[i][7] = FAUtil.formatNumber(rowData[8]);
                    data[i][8] = rowData[9];
                    data[i][9] = FAUtil.formatDate((Date) rowData[10], 13);
                    data[i][10] = rowData[11];

                    data[i][11] = rowData[12];
                    data[i][12] = rowData[13];
                    data[i][13] = rowData[14];
                    data[i][14] = rowData[15];
                }

                final String[][] header = {
                    {"S No", "Stock", "Current", "Current", "Current", "Earnings",
                     "Quantity", "Quantity", "Active", "Cut Off", "Symbol",
                     "Reference No.", "Show In", "Show In", "Description"},
                    {"",     "Name",  "Price", "Value",   "Quantity",  "",
                     "Purchased", "Sold", "", "Date", "", "", "Portfolio",
                     "Price Watch", ""}
                    };

                final char[] alignment = {
                    'C', // S No
                    'L', // Stock Name

                    'R', // Current Price
                    'R', // Current Value
                    'R', // Current Qty
                    'R', // Earnings

                    'R', // Qty Purchased
                    'R', // Qty Sold
                    'C', // Active

                    'C', // Cut Off Date
                    'L', // Symbol
                    'L', // Reference No

                    'C', // Show In Portfolio
                    'C', // Show In Price Watch
                    'L'}; // Description

                final Table table = new Table(header, data, alignment);
                table.setCellLeftPadding(1);
                table.setCellRightPadding(1);
                table.setTableLeftPadding(1);
                table.setTableTopPadding(2);
                table.setTableBottomPadding(2);

                final String tableStr = table.getTableString();
                out.println("\t\t\t\t" + lblTitle.getText() + "\n\n");
                out.println("Currency              : " + parentBean.getCurrency());
                out.println("Description           : " + parentBean.getCategoryDesc());
                out.println("Report Execution Date : " + FAUtil.formatDate(new Date(),
                    15));
                out.println(tableStr);
                final String[] sParams = {outFile.getPath()};
                MessageBox.showMessage(this, 104, sParams);
            }
        } catch (Exception ex) {
            MessageBox.showMessage(this, 5000);
            FAException.printTrace(ex);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                FAException.printTrace(ex);
            }
        }
    } // doActionForSaveToFile


    /**
     * Validates the data entered by the user.
     *
     * @return true if all data is valid, false otherwise
     */
    private boolean doValidateData() {
        if (FAUtil.isBlankOrNull(txtSecurityName.getText())) {
            final String[] sParams = {"Stock Name"};
            MessageBox.showMessage(this, 4002, sParams);
            txtSecurityName.requestFocus();
            return false;
        }

        if (FAUtil.isBlankOrNull(txtCurrentPrice.getText())) {
            final String[] sParams = {"Current Price"};
            MessageBox.showMessage(this, 4002, sParams);
            txtCurrentPrice.requestFocus();
            return false;
        }
        return true;
    } // doValidateData


    /**
     * Method isDeletePossible
     *
     * Checks whether parent's delete possible or have any child transactions in some other screen
     *
     * @return boolean true if delete is possible, else false
     */
    private boolean isDeletePossible() throws FAException{
      // Query to count report entries referring to current stock account
      final String [] sParams = {"Stock Account", deleteBean.getSecurityName(), ""};      
      String sqlStr = "SELECT COUNT(*) AS COUNT FROM SS_REPORT_DETAILS " +
        "WHERE ACCOUNT_ID=" + deleteBean.getSecurityId() + " AND " + 
        "ACCOUNT_TYPE_ID=201";
      List list = FASqlExecutor.select(sqlStr); 
      HashMap hmData = (HashMap)list.get(0);
      if(FAUtil.getInt(hmData.get("COUNT")) > 0){
        // Child transactions exists.
        sParams[2] = ScreenDetails.getScreenName(ScreenDetails.SSR_CATG);
        MessageBox.showMessage(this, 1020, sParams);
        return false;
      }   
      return true;        
    } // isDeletePossible

    
    /**
     * This method updates the sum row of the table with
     * the sum of the important data.
     */
    private void updateSumRowData() {

        // Case sensitive coloring need be taken care of while modifying master data row
        table.removeAllFGColor();
        table.removeAllBGColor();

        // Calculate sum row data
        int iRowCnt = table.getRowCount();
        // Removes the totals row added by loadMultilistData or a previous call; every caller
        // relies on the last row being that totals row, so the table must never be left without
        // it.
        sorter.removeRow(iRowCnt - 1); // Delete dummy row from table
        // From here iRowCnt counts only stock rows and is also the index at which the new totals
        // row will land.
        iRowCnt--; // Highest row number is one less

        // Index 0 is current value, 1 current quantity, 2 earnings, 3 quantity purchased and 4
        // quantity sold, matching row columns 4 to 8.
        Number sumData[] = new Number[5];
        for (int i = 0; i < iRowCnt; i++) {

            final Object[] rowData = sorter.getRow(i);
            // Compares with the "In Active" status text because column 9 holds the status as a
            // string.
            if ("In Active".equals((String) rowData[9])) {
                // CONVERT current row to Inactive records colored mode so that
                // user can identify thm when sorted in single group
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }

            sumData[0] = FAUtil.addDouble(rowData[4], sumData[0]);
            sumData[1] = FAUtil.addInteger(rowData[5], sumData[1]);
            sumData[2] = FAUtil.addDouble(rowData[6], sumData[2]);
            sumData[3] = FAUtil.addInteger(rowData[7], sumData[3]);
            sumData[4] = FAUtil.addInteger(rowData[8], sumData[4]);

            if (rowData[6] != null) {
                final double dValue = ((Double) rowData[6]).doubleValue();
                if (dValue < 0) {
                    table.setCellFGColor(i, 6, LOSS_FG);
                } else {
                    table.setCellFGColor(i, 6, PROFIT_FG);
                }
            }
        }

        // Now updating sum data but set default value of '0' when
        // there is no record for current category.
        final Object[] rowData = new Object[15];

        // Fill sum values in row data and update multilist        
        rowData[2] = "Total (" + parentBean.getCurrency() + ")";
        // Adding zero turns a null sum into 0, so an empty category still shows totals of 0 rather
        // than blanks.
        rowData[4] = FAUtil.round(FAUtil.addDouble(sumData[0], new Double(0)));
        rowData[5] = FAUtil.addInteger(sumData[1], new Integer(0));
        rowData[6] = FAUtil.round(FAUtil.addDouble(sumData[2], new Double(0)));
        rowData[7] = FAUtil.addInteger(sumData[3], new Integer(0));
        rowData[8] = FAUtil.addInteger(sumData[4], new Integer(0));
        sorter.addRow(rowData); // Added row

        // Set FG color for current sum row if required
        if (rowData[6] != null) {
            final double dValue = ((Double) rowData[6]).doubleValue();
            if (dValue < 0) {
                // iRowCnt is the index of the totals row just appended, since it was reduced by
                // one before the loop.
                table.setCellFGColor(iRowCnt, 6, LOSS_FG);
            } else {
                table.setCellFGColor(iRowCnt, 6, PROFIT_FG);
            }
        }
        table.setRowBGColor(iRowCnt, IFACommon.SUM_ROW_BG);
        table.setRowFGColor(iRowCnt, IFACommon.SUM_ROW_FG);
        table.setColumnBGColor(3, IFACommon.CURR_PRICE_BG);

        table.repaint();
    } // updateSumRowData

    /**
     * This method clears all fields of the user interface.
     */
    private void clearScreen() {
        table.clearSelection(); // Clears selected record

        rbActive.setSelected(true);
        rbInActive.setSelected(false);

        txtSecurityName.setText("");
        txtCurrentPrice.setText("");
        txtCurrentValue.setText("");
        txtQtyPurchased.setText("0");
        txtQtySold.setText("0");
        txtCurrentQty.setText("0");
        txtEarnings.setText("0.00");
        txtCutOffDate.setText("");
        txtSymbol.setText("");
        txtISINNo.setText("");
        txtDescription.setText("");
        cbShowInPortfolio.setSelected(true);
        cbShowInPriceWatch.setSelected(true);

        mode = 0; // Set default mode as 'ADD' mode
        setScreenMode();
    } // clearScreen

    /**
     * This method enables/disables GUI components associated with screen.
     * This method uses 'mode' variable of the class to decide which
     * mode is set and accordingly enable or disable GUI components of
     * the screen.
     */
    private void setScreenMode() {
        table.setEnabled(true);
        txtSecurityName.setEnabled(true);
        txtCurrentPrice.setEnabled(true);
        btnCutOffDate.setEnabled(true);
        btnClearDate.setEnabled(true);

        txtSymbol.setEnabled(true);
        txtISINNo.setEnabled(true);
        txtDescription.setEnabled(true);
        cbShowInPortfolio.setEnabled(true);
        cbShowInPriceWatch.setEnabled(true);

        rbUpdate.setEnabled(false);
        rbUpdate.setSelected(false);
        rbDelete.setEnabled(false);
        rbDelete.setSelected(false);
        btnSaveToFile.setEnabled(false);
        // The quote fetch in progress flag decides these three, so a mode change while fetching
        // cannot turn them back on.
        cbShowActiveOnly.setEnabled(!isGetQuoteInProcess);
        btnShowDetails.setEnabled(!isGetQuoteInProcess);
        btnLatestQuotes.setEnabled(!isGetQuoteInProcess);
        rbActive.setEnabled(true);
        rbInActive.setEnabled(true);
        if (mode == 0) {
            // Add mode drops both selected row beans; actions that read them must first check that
            // a row was populated.
            updateBean = null;
            deleteBean = null; // Deselected current row
            btnAdd.setText("Add");
            btnSaveToFile.setEnabled(true);
            btnShowDetails.setEnabled(false);
            txtSecurityName.requestFocus(); // Give focus to first component on screen

        } else if (mode == 1) {
            btnAdd.setText("Update");
            table.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            rbUpdate.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);
            txtSecurityName.requestFocus(); // Give focus to first component on screen

        } else if (mode == 2) {
            btnAdd.setText("Delete");
            table.setEnabled(false);
            rbDelete.setSelected(true);
            rbUpdate.setEnabled(true);
            rbDelete.setEnabled(true);

            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled(false);
            txtSecurityName.setEnabled(false);
            txtCurrentPrice.setEnabled(false);
            btnCutOffDate.setEnabled(false);
            btnClearDate.setEnabled(false);

            txtSymbol.setEnabled(false);
            txtISINNo.setEnabled(false);
            txtDescription.setEnabled(false);
            cbShowInPortfolio.setEnabled(false);
            cbShowInPriceWatch.setEnabled(false);

            btnAdd.requestFocus(); // Give focus to action button
        }
    } // setScreenMode

    /**
     * This method enables/disables user GUI components for latest
     * quote standby mode.
     *
     * @param bEnable boolean flag for whether to enable or disable
     */
    private void enableForLatestQuoteRun(boolean bEnable) {
        // Always disabled here, whatever bEnable is; it is enabled again only through
        // setScreenMode when a row is shown.
        btnShowDetails.setEnabled(false);
        cbShowActiveOnly.setEnabled(bEnable);
        btnLatestQuotes.setEnabled(bEnable);
        btnPortfolio.setEnabled(bEnable);
        btnAdd.setEnabled(bEnable);
        btnClose.setEnabled(bEnable);
        // The flag is the opposite of bEnable: disabling the controls marks a quote fetch as
        // running.
        isGetQuoteInProcess = (bEnable == false);
        btnClear.requestFocus();
    } // enableForLatestQuoteRun

    /**
     * This method closes current screen and stops the latest quote
     * thread if it is still running.
     */
    public void closeWindow() {

        // Stop thread if still running for update
        if (isGetQuoteInProcess && latestQuoteThread.isAlive()) {
            latestQuoteThread.stopThread();
        }

        // parentBean is null when the category could not be loaded; then only the frame is
        // disposed.
        if (parentBean != null) {
            GUIManager.closeFrmSADetails(parentBean.getCategoryId());
        }
        dispose();
    }
}
