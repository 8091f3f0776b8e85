package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.BADetailsBean;
import com.java.financial.assistant.bean.BATransactionDetailsBean;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.JUserArea;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import javax.swing.ScrollPaneConstants;

/**
 * This screen is used to import the data from sql file.
 */
public class FrmImport extends BaseJFrame implements Runnable, IFACommon {

    private static final Integer screenId = ScreenDetails.IMPORT_WIN;
    private static final String COMMENT_START = "/*";
    private static final String COMMENT_END = "*/";
    private static final String LINE_COMMENT = "--";
    private static final String QUOTATION = "'";
    private static final String SPACE = " ";
    private static final String ERROR_INDICATOR = "^";
    private static final int QUOTATION_LENGTH = QUOTATION.length();
    private static final int COMMENT_START_LENGTH = COMMENT_START.length();
    private static final int COMMENT_END_LENGTH = COMMENT_END.length();

    private JMandatoryLabel lblDBType = new JMandatoryLabel("Database : ");
    private JStringTextField txtDBType = new JStringTextField(30);

    private JLink lblFile = new JLink("Import File : ");
    private JStringTextField txtFile = new JStringTextField(200);

    private JMandatoryLabel lblCommitPolicy = new JMandatoryLabel("Commit Policy : ");
    private JRadioButton rbCommitAtEnd = new JRadioButton("Commit at the End of Script only.");
    private JRadioButton rbCommitEachStmt = new JRadioButton("Commit after executing each Statement.");

    private JMandatoryLabel lblExecutionPolicy = new JMandatoryLabel("Execution Policy :");
    private JRadioButton rbStopIfError = new JRadioButton("Stop execution if some error occurred.");
    private JRadioButton rbContinueIfError = new JRadioButton("Continue execution even if some error occurred.");

    private JButton btnTAMaximize = new JButton("+");
    private JLabel lblLogs = new JLabel("SQL Logs : ");
    private JCheckBox cbBackupCopy = new JCheckBox("Make a copy of database before importing file");
    private JUserArea txtLogs = new JUserArea(true);
    private JButton btnBrowse = new JButton("Browse");
    private JButton btnClearLogs = new JButton("Clear Logs");
    private JButton btnClear = new JButton("Clear");
    private JButton btnImport = new JButton("Import");
    private JButton btnClose = new JButton("Close");

    private JFileChooser fileChooser = new JFileChooser();

    private Thread importThread = null;

    public FrmImport() {

        // setting layout
        getContentPane().setLayout(null);

        // setting color and size
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(635, 530);
        setTitle(ScreenDetails.getScreenName(screenId));

        // panel for data selection criteria
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.setBounds(10, 10, 610, 105);

        lblDBType.setBounds(10, 10, 60, 20);
        txtDBType.setBounds(70, 10, 120, 20);
        txtDBType.setEditable(false);

        lblFile.setBounds(210, 10, 70, 20);
        txtFile.setBounds(280, 10, 240, 20);
        txtFile.setEditable(false);
        btnBrowse.setBounds(525, 10, 75, 20);

        lblCommitPolicy.setBounds(10, 40, 90, 20);
        rbCommitAtEnd.setBounds(100, 40, 235, 20);
        rbCommitEachStmt.setBounds(335, 40, 265, 20);

        lblExecutionPolicy.setBounds(10, 70, 90, 20);
        rbStopIfError.setBounds(100, 70, 235, 20);
        rbContinueIfError.setBounds(335, 70, 265, 20);

        panel.add(lblDBType);
        panel.add(txtDBType);
        panel.add(lblFile);
        panel.add(txtFile);
        panel.add(btnBrowse);
        panel.add(lblCommitPolicy);
        panel.add(rbCommitAtEnd);
        panel.add(rbCommitEachStmt);
        panel.add(lblExecutionPolicy);
        panel.add(rbStopIfError);
        panel.add(rbContinueIfError);

        btnClearLogs.setBounds(10, 130, 90, 20);
        btnClear.setBounds(400, 130, 70, 20);
        btnImport.setBounds(475, 130, 70, 20);
        btnClose.setBounds(550, 130, 70, 20);

        lblLogs.setBounds(10, 165, 100, 20);
        cbBackupCopy.setBounds(335, 165, 250, 20);
        btnTAMaximize.setMargin(new Insets(0, 0, 0, 0));
        btnTAMaximize.setBounds(600, 170, 20, 20);

        JScrollPane spLogs = new JScrollPane(txtLogs, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        spLogs.setBounds(10, 190, 610, 300);

        // The backup copies a file-based database taken from the URL, so it is never offered for
        // Oracle.
        if (FAConfig.isOracle()) {
            cbBackupCopy.setSelected(false);
            cbBackupCopy.setEnabled(false);
        } else {
            cbBackupCopy.setSelected(false);
            cbBackupCopy.setEnabled(true);
        }

        // adding all the components to the form
        getContentPane().add(panel);
        getContentPane().add(btnClearLogs);
        getContentPane().add(cbBackupCopy);
        getContentPane().add(btnClear);
        getContentPane().add(btnImport);
        getContentPane().add(btnClose);
        getContentPane().add(lblLogs);
        getContentPane().add(spLogs);
        getContentPane().add(btnTAMaximize);

        // adding radio buttons to button group
        // so that one button would work at a time
        ButtonGroup bgCommit = new ButtonGroup();
        bgCommit.add(rbCommitAtEnd);
        bgCommit.add(rbCommitEachStmt);

        ButtonGroup bgError = new ButtonGroup();
        bgError.add(rbContinueIfError);
        bgError.add(rbStopIfError);

        fileChooser.setFileFilter(new CustomFileFilter("sql", "SQL Files"));
        fileChooser.setLocation(50, 50);

        // set default values
        if (FAConfig.isOracle()) {
            txtDBType.setText("Oracle");
        } else {
            txtDBType.setText("Microsoft Access");
        }
        clearLogs();
        clearScreen();

        // Listeners are registered after the form is shown. Selection changes made by clearScreen
        // above therefore fire no item events.
        show();

        // register for event handling
        registerListener();

        // set focus
        btnBrowse.requestFocus();
    }

    // this is invoked when button pressed
    public void actionPerformed(ActionEvent e) {

        // getting source of event
        Object source = e.getSource();

        if (source == btnBrowse) {
            browseFile();
        } else if (source == btnClearLogs) {
            clearLogs();
        } else if (source == btnClear) {
            clearScreen();
        } else if (source == btnImport) {
            doActionForImport();
        } else if (source == btnClose) {
            closeWindow();
        } else if (source == btnTAMaximize) {
            doActionForTAMaximize();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        // This keeps each pair mutually exclusive even when a button is deselected in code, since
        // a button group alone does not select the partner.
        if (source == rbCommitAtEnd) {
            if (rbCommitAtEnd.isSelected()) {
                rbCommitEachStmt.setSelected(false);
            } else {
                rbCommitEachStmt.setSelected(true);
            }
        } else if (source == rbCommitEachStmt) {
            if (rbCommitEachStmt.isSelected()) {
                rbCommitAtEnd.setSelected(false);
            } else {
                rbCommitAtEnd.setSelected(true);
            }
        } else if (source == rbStopIfError) {
            if (rbStopIfError.isSelected()) {
                rbContinueIfError.setSelected(false);
            } else {
                rbContinueIfError.setSelected(true);
            }
        } else if (source == rbContinueIfError) {
            if (rbContinueIfError.isSelected()) {
                rbStopIfError.setSelected(false);
            } else {
                rbStopIfError.setSelected(true);
            }
        }
    }

    /**
     * displays splash window
     */
    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();
        if (source == lblFile) {
            // displaing splash window for diplosing hint
            SplashWindow splashWin = new SplashWindow(this);
            splashWin.setSize(430, 95);
            splashWin.setRelativeLocation(250, 75);
            splashWin.setTitle("Import File : (Mandatory)");
            splashWin.setText(MessagePool.getMessage(10004));
            splashWin.setDelayTime(10000);
            splashWin.setVisible(true);
        }
    }

    /**
     * This method shows the details in the maximized mode.
     */
    private void doActionForTAMaximize() {

        // showing the logs in a dialog
        DlgTextArea dlgTextArea = new DlgTextArea(this, "Import - SQL Log", true, txtLogs.getText(), true, true);

        // displaing + or - for maximized/restored
        btnTAMaximize.setText("-");

        // This call is expected to block, as a modal dialog does, until the dialog closes. That is
        // why the "+" label is restored and the edited log copied back straight after it.
        dlgTextArea.showParentCenter();

        btnTAMaximize.setText("+");

        txtLogs.setText(dlgTextArea.getText());
        txtLogs.setCaretPosition(0);

    }

    private void doActionForImport() {

        try {
            // import file is mandatory
            if (txtFile.getText().length() == 0) {
                String[] sParams = new String[] { "Import File" };
                MessageBox.showMessage(this, 4002, sParams);
                btnBrowse.requestFocus();
                return;
            }

            // taking password to access this functionality
            boolean bLoginSuccess = false;
            // Import runs only after a successful SUPERUSER password check. A cancelled or failed
            // login returns without starting the thread.
            DlgPassword dlgPassword = new DlgPassword(this, true, "SUPERUSER");
            dlgPassword.showParentCenter();

            bLoginSuccess = dlgPassword.isLoginSuccess();

            if (!bLoginSuccess) {
                return;
            }

            importThread = new Thread(this);
            importThread.start();
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5001);
            faEx.printStackTrace();
        }
    }

    // Thread for import
    public void run() {
        // Runs on the import thread. The screen is locked and its controls disabled for the whole
        // import, and the finally block restores them even when the import fails.
        try {
            lock();
            enableScreen(false);
            doImport();
        } catch (FAException faEx) {
            MessageBox.showMessage(this, 5004);
            faEx.printStackTrace();
        } finally {
            unlock();
            enableScreen(true);
        }

    }

    /**
     * This method read specified sql script file and run the sql statement.
     */
    private void doImport() throws FAException {
        BufferedReader in = null;
        FADataBaseManager dbManager = null;
        try {

            // The return value is discarded, so this call has no effect on the import.
            FAConfig.isOracle();

            // getting file name
            String sInFile = txtFile.getText();

            // validating the file extension
            if (!sInFile.endsWith(".sql")) {
                String[] sParams = new String[] { sInFile };
                MessageBox.showMessage(this, 4018, sParams);
                btnBrowse.requestFocus();
                return;
            }

            // creating instance of files
            File inFile = new File(sInFile);
            String[] sParams = new String[] { inFile.getPath() };

            // checking that file exists or not
            if (inFile.exists() && (inFile.isFile())) {
                if (!inFile.canRead()) {
                    MessageBox.showMessage(this, 4017, sParams);
                    btnBrowse.requestFocus();
                    return;
                }
            } else {
                // showing error message
                MessageBox.showMessage(this, 4016, sParams);
                btnBrowse.requestFocus();
                return;
            }

            in = new BufferedReader(new FileReader(inFile));

            // This buffer holds the file with comments stripped, one output line per line that
            // finished outside a block comment. It is sized from the file length because the
            // stripped text can never be longer than the source.
            StringWriter swQuery = new StringWriter((int) inFile.length());

            // this will be true if we are using SMART Import to
            // update application data according to new version
            boolean bSmartImport = false;
            boolean bVersionKeyFound = false;
            boolean bComment = false;
            // line no is used only when import stmt is not proper
            int iLineNo = 0;
            // col no is used only when import stmt is not proper
            int iColNo = 0;
            // used for storing last comment started line and column number
            int iLastCmtLine = 0;
            int iLastCmtCol = 0;

            // storing indexs of different types
            int lStart = -1;
            int qStart = -1;
            int qEnd = -1;
            int cStart = -1;
            int cEnd = -1;

            String importFileVersion = null;
            String sLine = null;

            // strings used to get exact qurey and log
            String sTrimLine = null;
            String sQuery = "";
            String sErrLine = "";
            // version of application
            String sAppVersion = FAUtil.parseVersion(FAProperties.getApplicationVersion());

            // reading and executing file
            while ((sLine = in.readLine()) != null) {
                iLineNo++;
                iColNo = 0;
                sTrimLine = sLine.trim();

                // comparing that line contains version infomation or not
                if (!bVersionKeyFound && sTrimLine.startsWith("* FAssistant Vesrion")) {
                    bVersionKeyFound = true;
                    // getting version of import file
                    importFileVersion = FAUtil.getVersionKey(sTrimLine);

                    // for handling Old importfile and Invalid Import file
                    if (FAUtil.isBlankOrNull(importFileVersion)) {
                        int iOption = MessageBox.showConfirmMessageYNC(this, 3060);

                        // A return of -1 from the yes/no/cancel dialog means cancel, which ends
                        // the import before anything runs. 1 means yes and turns on smart import.
                        // Any other value turns it off.
                        if (iOption == -1) {
                            return;
                        }

                        if (iOption == 1) {
                            bSmartImport = true;
                        } else {
                            bSmartImport = false;
                        }
                    } else if (importFileVersion.equals(sAppVersion)) {
                        // do nothing if version is same as applicaion version
                    } else {
                        String[] sParam = new String[] { importFileVersion,
                                FAProperties.getApplicationVersion() };

                        // 1 offers smart import, -1 marks an unsupported file version that needs
                        // confirmation, and any other result marks a version difference that can
                        // be ignored.
                        final int iReturn = FAProperties.isSmartImportRequired(importFileVersion);

                        if (iReturn == 1) {
                            int iOption = MessageBox.showConfirmMessageYNC(this, 3061, sParam);
                            if (iOption == -1) {
                                return;
                            }
                            if (iOption == 1) {
                                bSmartImport = true;
                            } else {
                                bSmartImport = false;
                            }
                        } else if (iReturn == -1) {
                            // For un-supported import file version
                            boolean bContinue = MessageBox.showConfirmMessage(this, 3065, sParam);
                            if (!bContinue) {
                                return;
                            }
                        } else {
                            // Show message for ignorable import file version
                            boolean bContinue = MessageBox.showConfirmMessage(this, 3062, sParam);
                            if (!bContinue) {
                                return;
                            }
                        }
                    }
                }

                // loop will break when there is no more
                // usefull line in current line
                while (true) {
                    if (!bComment) {
                        // getting location of first occurance of quotes,
                        // comment and line comment which are not in comment
                        qStart = sTrimLine.indexOf(QUOTATION);
                        cStart = sTrimLine.indexOf(COMMENT_START);
                        lStart = sTrimLine.indexOf(LINE_COMMENT);

                        // if nothing is found in this pattern then add remaining
                        // line to
                        // main query and break this loop
                        if (qStart == -1 && cStart == -1) {
                            // updating position of line comment to use it properly
                            lStart = sTrimLine.indexOf(LINE_COMMENT);
                            if (lStart == -1) {
                                // adding remaing part of line to main query
                                sQuery = sQuery + sTrimLine;
                            } else {
                                // taking only part before line comment starts
                                sQuery = sQuery + sTrimLine.substring(0, lStart);
                            }
                            // writing the collected text without comments
                            swQuery.write(sQuery + FAConstants.NEW_LINE);
                            sQuery = "";
                            break;
                        } else if (qStart != -1 && cStart != -1) {
                            // taking action for when both comment start and
                            // quote mark
                            // starts in the line
                            if (lStart != -1 && (lStart < qStart && lStart < cStart)) {
                                // taking only part before line comment starts
                                sQuery = sQuery + sTrimLine.substring(0, lStart);
                                swQuery.write(sQuery + FAConstants.NEW_LINE);
                                sQuery = "";
                                break;
                                // taking action for comment as it comes early
                            } else if (cStart - qStart < 0) {
                                // getting start of comment
                                iColNo = iColNo + cStart + COMMENT_START_LENGTH;
                                iLastCmtCol = iColNo;
                                iLastCmtLine = iLineNo;
                                sErrLine = sLine.trim();

                                sQuery = sQuery + sTrimLine.substring(0, cStart);
                                // setting boolean and new line
                                sTrimLine = sTrimLine.substring(cStart + COMMENT_START_LENGTH);
                                bComment = true;
                            } else {
                                // taking action for quote mark as it comes early
                                // getting string till quote mark
                                iColNo = iColNo + qStart + QUOTATION_LENGTH;
                                sQuery = sQuery + sTrimLine.substring(0, qStart + QUOTATION_LENGTH);
                                // updating the line
                                sTrimLine = sTrimLine.substring(qStart + QUOTATION_LENGTH);

                                // getting position of second quote mark
                                qEnd = sTrimLine.indexOf(QUOTATION);
                                // checking second quote mark is not found
                                if (qEnd == -1) {
                                    txtLogs.append(new StringBuffer("Error: Invalid sql statement.")
                                            .append(FAConstants.NEW_LINE).append(
                                                    "Quotation mark not properly closed at line ")
                                            .append(iLineNo).append(" and column ").append(iColNo)
                                            .append(".").toString());
                                    txtLogs.append(new StringBuffer(FAConstants.NEW_LINE).append(sLine).append(
                                            FAConstants.NEW_LINE).toString());
                                    txtLogs.append(new StringBuffer(
                                            getErrorIndicatorLine(iColNo)).append(FAConstants.NEW_LINE)
                                            .toString());
                                    btnBrowse.requestFocus();
                                    return;
                                }
                                // updating text as visited
                                iColNo = iColNo + qEnd + QUOTATION_LENGTH;
                                // taking quote mark and text between two
                                // quotations
                                sQuery = sQuery + sTrimLine.substring(0, qEnd + QUOTATION_LENGTH);
                                // updating the line
                                sTrimLine = sTrimLine.substring(qEnd + QUOTATION_LENGTH);
                            }
                        } else if (cStart != -1) {
                            // taking action for when comment start mark is found
                            if (lStart != -1 && lStart < cStart) {
                                // taking only part before line comment starts
                                sQuery = sQuery + sTrimLine.substring(0, lStart);
                                swQuery.write(sQuery + FAConstants.NEW_LINE);
                                sQuery = "";
                                break;
                            }

                            // getting start of comment
                            iColNo = iColNo + cStart + COMMENT_START_LENGTH;
                            iLastCmtCol = iColNo;
                            iLastCmtLine = iLineNo;
                            sErrLine = sLine.trim();

                            sQuery = sQuery + sTrimLine.substring(0, cStart);
                            // setting boolean and new line
                            sTrimLine = sTrimLine.substring(cStart + COMMENT_START_LENGTH);
                            bComment = true;
                        } else if (qStart != -1) {
                            // taking action for when quote mark is found
                            if (lStart != -1 && lStart < qStart) {
                                // taking only part before line comment starts
                                sQuery = sQuery + sTrimLine.substring(0, lStart);
                                swQuery.write(sQuery + FAConstants.NEW_LINE);
                                sQuery = "";
                                break;
                            }

                            // getting string till quote mark
                            iColNo = iColNo + qStart + QUOTATION_LENGTH;
                            sQuery = sQuery + sTrimLine.substring(0, qStart + QUOTATION_LENGTH);
                            // updating the line
                            sTrimLine = sTrimLine.substring(qStart + QUOTATION_LENGTH);

                            // getting position of second quote mark
                            qEnd = sTrimLine.indexOf(QUOTATION);
                            // checking second quote mark is not found
                            if (qEnd == -1) {
                                txtLogs.append(new StringBuffer("Error: Invalid sql statement.")
                                        .append(FAConstants.NEW_LINE).append(
                                                "Quotation mark not properly closed at line ")
                                        .append(iLineNo).append(" and column ").append(iColNo)
                                        .append(".").toString());
                                txtLogs.append(new StringBuffer(FAConstants.NEW_LINE).append(sLine).append(
                                        FAConstants.NEW_LINE).toString());
                                txtLogs.append(new StringBuffer(getErrorIndicatorLine(iColNo))
                                        .append(FAConstants.NEW_LINE).toString());
                                btnBrowse.requestFocus();
                                return;
                            }
                            // updating text as visited
                            iColNo = iColNo + qEnd + QUOTATION_LENGTH;
                            // taking quote mark and text between two quotations
                            sQuery = sQuery + sTrimLine.substring(0, qEnd + QUOTATION_LENGTH);
                            // updating the line
                            sTrimLine = sTrimLine.substring(qEnd + QUOTATION_LENGTH);
                        }
                    }
                    if (bComment) {
                        // getting index of end
                        cEnd = sTrimLine.indexOf(COMMENT_END);
                        // if ending mark is not found then set true to comment
                        // and break loop
                        if (cEnd == -1) {
                            break;
                        } else {
                            // getting visited letters
                            iColNo = iColNo + cEnd + COMMENT_END_LENGTH;
                            // getting remaing characters after ending mark
                            sTrimLine = sTrimLine.substring(cEnd + COMMENT_END_LENGTH);
                            // updating comment as false
                            bComment = false;
                            // updating comment starting position and line
                            iLastCmtLine = 0;
                            iLastCmtCol = 0;
                            sErrLine = "";
                        }
                    }
                }
            }

            // printing error and consuming invalid comment
            if (bComment) {
                txtLogs.append(new StringBuffer("Error: Invalid sql statement.").append(FAConstants.NEW_LINE)
                        .append("Comment is not properly closed at line ").append(iLastCmtLine)
                        .append(" and column ").append(iLastCmtCol - 2).append(".").toString());
                txtLogs.append(new StringBuffer(FAConstants.NEW_LINE).append(sErrLine).append(FAConstants.NEW_LINE)
                        .toString());
                txtLogs.append(new StringBuffer(getErrorIndicatorLine(iLastCmtCol - 2)).append(
                        FAConstants.NEW_LINE).toString());
                btnBrowse.requestFocus();
                return;
            }
            // The first pass ends here. Every return above this point leaves the database
            // untouched. The reader is then reused over the stripped text for the second pass.
            in.close();

            // showing version information
            txtLogs.append(FAConstants.NEW_LINE);
            txtLogs.append(new StringBuffer("Version of Application is : ").append(sAppVersion)
                    .append(FAConstants.NEW_LINE).toString());
            if (importFileVersion == null) {
                txtLogs.append(new StringBuffer("Version of Import File is : ")
                        .append("Not Known").append(FAConstants.NEW_LINE).toString());

            } else {
                txtLogs.append(new StringBuffer("Version of Import File is : ").append(
                        importFileVersion).append(FAConstants.NEW_LINE).toString());
            }
            txtLogs.append(FAConstants.NEW_LINE);

            // showing confirm message to the user
            // this will be shown only there is no version key found
            if (!bVersionKeyFound) {
                int iOption = MessageBox.showConfirmMessageYNC(this, 3060);
                if (iOption == -1) {
                    return;
                }
                if (iOption == 1) {
                    bSmartImport = true;
                } else {
                    bSmartImport = false;
                }
            }

            // this will store file name of database backup file created
            String sBackupFileName = null;

            // making backup copy of database file
            if (cbBackupCopy.isSelected() && cbBackupCopy.isEnabled()) {
                try {
                    sBackupFileName = doCreateDatabaseBackup();
                } catch (FAException faEx) {
                    faEx.printStackTrace();
                    txtLogs.append(new StringBuffer("Error : ").append(faEx.getMessage()).append(
                            FAConstants.NEW_LINE).toString());
                    boolean bRetVal = MessageBox.showConfirmMessage(this, 3064);
                    if (!bRetVal) {
                        return;
                    }
                }
            }

            // creating instance of buffered reader with string buffer
            in = new BufferedReader(new StringReader(swQuery.toString()));

            // creating databasemanager
            dbManager = FADataBaseManager.getInstance();

            // calling before starting any operation in import file
            if (bSmartImport) {
                doThingsBeforStartFile(importFileVersion, dbManager);
            }

            int iCnt = 0;
            boolean bExecuted = false;
            sQuery = "";
            // reading the string buffer for executing
            while ((sLine = in.readLine()) != null) {

                sTrimLine = sLine.trim();
                // discarding blank lines
                if (sTrimLine.length() == 0) {
                    continue;
                }

                // collecting lines of the current statement
                if (sQuery.length() > 0) {
                    sQuery = sQuery + FAConstants.NEW_LINE + sTrimLine;
                } else {
                    sQuery = sQuery + sTrimLine;
                }

                if (sTrimLine.endsWith(";")) {
                    bExecuted = true;
                } else {
                    bExecuted = false;
                    continue;
                }

                sQuery = sQuery.trim();

                // showing executing query to the user
                // setting sql execustion result to log area
                txtLogs.append(new StringBuffer(sQuery).append(FAConstants.NEW_LINE).toString());
                FAUtil.debug("Running Query:" + sQuery);

                try {
                    // calling method before running any sql
                    if (bSmartImport) {
                        doThingsBeforeRunningSql(importFileVersion, sQuery, dbManager);
                    }

                    // executing the query
                    iCnt = dbManager.executeUpdate(sQuery.substring(0, sQuery.length() - 1));

                    // calling method after running any sql
                    if (bSmartImport) {
                        doThingsAfterRunningSql(importFileVersion, sQuery, dbManager);
                    }
                } catch (FAException faEx) {
                    // With stop-on-error, the exception reaches the outer catch, which rolls back
                    // everything not yet committed. With continue, only this statement is dropped.
                    // Statements already committed under commit-each are never undone.
                    if (rbStopIfError.isSelected()) {
                        throw faEx;
                    }
                    txtLogs.append(new StringBuffer("Error : ").append(faEx.getMessage()).append(
                            FAConstants.NEW_LINE).toString());
                    sQuery = "";
                    faEx.printStackTrace();
                    continue;
                }

                logMessage(sQuery, iCnt);
                txtLogs.append(new StringBuffer().append(FAConstants.NEW_LINE).toString());
                FAUtil.debug("Result Returned:" + iCnt);
                sQuery = "";
                // Under commit-each, every successful statement is committed immediately.
                // Otherwise a single commit runs after the loop and the smart-import completion
                // step.
                if (rbCommitEachStmt.isSelected()) {
                    dbManager.commit();
                    txtLogs.append(new StringBuffer("commit;").append(FAConstants.NEW_LINE).toString());
                }
                txtLogs.setCaretPosition(txtLogs.getDocument().getLength());
            }

            // calling after completing all operations in import file
            if (bSmartImport) {
                doThingsAfterCompleteFile(importFileVersion, dbManager);
            }

            // commiting the transactions
            if (!rbCommitEachStmt.isSelected()) {
                dbManager.commit();
                txtLogs.append(new StringBuffer("commit;").append(FAConstants.NEW_LINE).toString());
            }

            // showing no final command is executed without ';'
            if (!bExecuted) {
                txtLogs.append(new StringBuffer(
                        "Warning: Enable to execute query as it does not end with ';'").append(
                        FAConstants.NEW_LINE).toString());
                txtLogs.append(sQuery);
            }

            MessageBox.showMessage(this, 106, sParams);

        } catch (Exception exception) {
            if (dbManager != null) {
                dbManager.rollback();
            }
            txtLogs.append(new StringBuffer("Error : ").append(exception.getMessage()).append(
                    FAConstants.NEW_LINE).toString());
            txtLogs.append(new StringBuffer("rollback;").append(FAConstants.NEW_LINE).toString());
            throw new FAException(new StringBuffer(
                    "Exception in FrmImport.doImportData()\n").append(
                    exception.getMessage()).toString(), exception);
        } finally {
            // The connection is released and the reader closed on every exit path, including the
            // early returns during the first pass.
            try {
                if (dbManager != null) {
                    dbManager.releaseConnection();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioEx) {
                System.err.println(new StringBuffer(
                        "Financial Assistant Application::Exception while closing file :").append(
                        ioEx.getMessage()).toString());
                ioEx.printStackTrace();
            }
        }
    }

    /**
     * This method will copy database file and save as database backup file.
     * 
     * @throws FAException
     * @return Newly created backup file name
     */
    private String doCreateDatabaseBackup() throws FAException {

        // this will be used to store yes no dialog's return value
        boolean bRetVal = false;

        // checking whether the directory defined or not.
        String sBackupDir = FAConfig.getDefaultDir();
        // With no default directory, the user may set one in the Options screen. If it is still
        // unset, an empty name is returned and no backup is made.
        if (sBackupDir == null) {
            bRetVal = MessageBox.showConfirmMessage(this, 3063);
            if (bRetVal) {
                FrmOptions frmOptions = GUIManager.getFrmOptions(0);
                frmOptions.showDefaultDirectoryDialog();
                frmOptions.doActionForSaveProps();
                sBackupDir = FAConfig.getDefaultDir();
            }
        }

        // showing warning message when no directory is selected
        if (sBackupDir == null) {
            if (bRetVal) {
                txtLogs.append(new StringBuffer(
                        "Database backup file not created as no Default Directory defined in Options Screen.")
                        .append(FAConstants.NEW_LINE).toString());
            } else {
                txtLogs
                        .append(new StringBuffer("Database backup file is not created.")
                                .append(FAConstants.NEW_LINE).toString());
            }
            return "";
        }

        File fBackUpDir = new File(sBackupDir);
        if (!(fBackUpDir.exists() && fBackUpDir.isDirectory())) {
            throw new FAException(new StringBuffer(
                    "Unable to find the defined backup directory : ").append(
                            fBackUpDir.getAbsolutePath()).toString());
        }

        // getting dbUrl and finding database file to create backup of database
        String dbUrl = FAConfig.getDBUrl();
        // The database file is taken from the text between "DBQ=" and the first ".mdb" in the URL.
        // For "...;DBQ=C:\\data\\fa.mdb" that gives "C:\\data\\fa", and ".mdb" is added back.
        int index = dbUrl.indexOf("DBQ=");
        if (index == -1) {
            throw new FAException("'DBQ=' not found in the database url");
        }
        String sDBFile = dbUrl.substring(index + 4);
        index = sDBFile.indexOf(".mdb");
        if (index == -1) {
            throw new FAException("'.mdb' not found in the database url");
        }
        sDBFile = sDBFile.substring(0, index);

        // checking for null or blank value
        if (FAUtil.isBlankOrNull(sDBFile)) {
            throw new FAException("Not able to find database file name in the database url");
        }

        // getting database file
        File fDBFile = new File(new StringBuffer(sDBFile).append(".mdb").toString());
        if (!(fDBFile.exists() && fDBFile.isFile())) {
            throw new FAException(new StringBuffer("Not able to find database file ").append(
                    fDBFile.getAbsolutePath()).toString());
        }
        String sDBFileName = fDBFile.getName();
        // checking for null or blank value
        if (FAUtil.isBlankOrNull(sDBFile)) {
            throw new FAException(new StringBuffer("Not able to find database file ").append(
                    fDBFile.getAbsolutePath()).toString());
        }

        // making name of file
        Date now = new Date();
        // The name uses a 12-hour "hh", so a backup at 01 pm and one at 01 am on the same day
        // would get the same stamp. Example: fa.mdb becomes fa_20240101013000.mdb.
        SimpleDateFormat xlsDateFormater = new SimpleDateFormat("yyyyMMddhhmmss");
        // The last 4 characters are dropped as ".mdb". The earlier check guarantees the file name
        // ends in that extension.
        String sBackupFile = new StringBuffer(sDBFileName.substring(0, sDBFileName.length() - 4))
                .append("_").append(xlsDateFormater.format(now)).append(".mdb").toString();

        // creating file
        File fBackupFile = new File(new StringBuffer(fBackUpDir.getAbsolutePath()).append(
                FAConstants.FILE_SEPARATOR).append(sBackupFile).toString());

        // writting text to file
        txtLogs.append(new StringBuffer("Creating database backup file at : ").append(
                fBackupFile.getAbsolutePath()).append(FAConstants.NEW_LINE).toString());

        // copying file
        FAUtil.copyFile(fDBFile, fBackupFile);

        txtLogs.append(new StringBuffer("Database backup file is created successfully.").append(
                FAConstants.NEW_LINE).toString());

        txtLogs.append(FAConstants.NEW_LINE);
        return fBackupFile.getName();
    }

    /**
     * This method checks the type of statement and logs the corresponding message.
     * 
     * @param sQuery
     * @param iCount
     */
    private void logMessage(String sQuery, int iCount) {
        // setting number of records inserted or updated to user
        String cntMsg = "";
        // The message depends only on the leading keyword of the statement. Other statements log
        // an empty line.
        if (sQuery.toUpperCase().startsWith("INSERT")) {
            cntMsg = new StringBuffer().append(iCount).append(" record(s) inserted.").toString();
        } else if (sQuery.toUpperCase().startsWith("UPDATE")) {
            cntMsg = new StringBuffer().append(iCount).append(" record(s) updated.").toString();
        } else if (sQuery.toUpperCase().startsWith("DELETE")) {
            cntMsg = new StringBuffer().append(iCount).append(" record(s) deleted.").toString();
        } else if (sQuery.toUpperCase().startsWith("DROP")) {
            cntMsg = "DROP action performed";
        } else if (sQuery.toUpperCase().startsWith("CREATE")) {
            cntMsg = "CREATE action performed";
        }
        txtLogs.append(new StringBuffer(cntMsg).append(FAConstants.NEW_LINE).toString());

    }

    // opens file browse dialog
    private void browseFile() {

        // getting default dir and setting to file chooser
        File defDir = FAConfig.getDefaultFile();
        if (defDir != null) {
            fileChooser.setCurrentDirectory(defDir);
        }

        // open a dialog window
        if (!FAUtil.showOpenFileDialog(this, fileChooser)) {
            return;
        }

        File file = fileChooser.getSelectedFile();
        txtFile.setText(file.getPath());
    }

    // clears logs field
    private void clearLogs() {
        txtLogs.setText("");
    }

    // method to enable and disable some of the components
    private void enableScreen(boolean enable) {

        rbCommitAtEnd.setEnabled(enable);
        rbCommitEachStmt.setEnabled(enable);

        rbStopIfError.setEnabled(enable);
        rbContinueIfError.setEnabled(enable);

        btnBrowse.setEnabled(enable);
        btnClearLogs.setEnabled(enable);
        btnClear.setEnabled(enable);
        btnImport.setEnabled(enable);
        btnClose.setEnabled(enable);

        txtLogs.requestFocus();
        txtLogs.setCaretPosition(txtLogs.getDocument().getLength());
        btnTAMaximize.setEnabled(enable);
    }

    // clears selection criteria
    private void clearScreen() {
        txtFile.setText("");

        rbCommitAtEnd.setSelected(true);
        rbCommitEachStmt.setSelected(false);

        rbStopIfError.setSelected(true);
        rbContinueIfError.setSelected(false);

        btnBrowse.requestFocus();

    }

    /**
     * This method will give you string for error indication of stm block.
     * 
     * @param iColNo
     * @return
     */
    private String getErrorIndicatorLine(int iColNo) {
        // Builds a caret line under the offending column, with columns counted from 1. For iColNo
        // = 5 the result is four spaces then "^", so the caret sits under the fifth character.
        // When iColNo is 0 or 1 the loop adds no spaces and the caret lands in the first column.
        StringBuffer sbErrLineInd = new StringBuffer(iColNo);
        // the indicator itself takes the last column
        for (int i = 0; i < iColNo - 1; i++) {
            sbErrLineInd.append(SPACE);
        }
        sbErrLineInd.append(ERROR_INDICATOR);

        return sbErrLineInd.toString();
    }

    /**
     * This method performs operation which is before starting any sql in import file.
     * 
     * @param sImportFileVersion
     * @param dbManager
     * @throws FAException
     */
    private void doThingsBeforStartFile(String sImportFileVersion, FADataBaseManager dbManager)
            throws FAException {
    }

    /**
     * This method performs operation before executing sql statement.
     * 
     * @param sImportFileVersion
     * @param sSql
     * @param dbManager
     * @throws FAException
     */
    private void doThingsBeforeRunningSql(String sImportFileVersion, String sSql,
            FADataBaseManager dbManager) throws FAException {
    }

    /**
     * This method performs operation after executing sql statement.
     * 
     * @param sImportFileVersion
     * @param sSql
     * @param dbManager
     * @throws FAException
     */
    private void doThingsAfterRunningSql(String sImportFileVersion, String sSql,
            FADataBaseManager dbManager) throws FAException {
    }

    /**
     * This method performs operation which is after completing sql file.
     * 
     * @param sImportFileVersion
     * @param dbManager
     * @throws FAException
     */
    private void doThingsAfterCompleteFile(String sImportFileVersion, FADataBaseManager dbManager)
            throws FAException {
        // Runs at the end of every smart import. Each step checks table contents first, so on a
        // second run the V4 step adds no duplicate rows.
        performV400SmartChange(dbManager);
        performV500SmartChange(dbManager);
    }

    /**
     * This method makes the SHOW_IN_PORTFOLIO = SHOW_IN_PRICEWATCH = 'Y'.
     * 
     * @param dbManager
     * @throws FAException
     */
    private void performV500SmartChange(FADataBaseManager dbManager) throws FAException {
        int iCount = 0;
        String sQuery = new StringBuffer("SELECT COUNT(*) AS COUNT FROM SA_MASTER;").toString();

        List rows = dbManager.executeQuery(sQuery);

        // getting count from first row
        iCount = FAUtil.getInt(((HashMap) rows.get(0)).get("COUNT"), 0);

        // The update is skipped on an empty SA_MASTER, so the log shows no line for it.
        if (iCount > 0) {
            sQuery = "UPDATE SA_MASTER SET SHOW_IN_PORTFOLIO='Y', SHOW_IN_PRICEWATCH='Y';";
            txtLogs.append(new StringBuffer("Smart Import 5.00 : ").append(sQuery).append(FAConstants.NEW_LINE)
                    .toString());

            int iRecCnt = dbManager.executeUpdate(sQuery);

            // showing message for Number of records updated
            txtLogs.append(new StringBuffer().append(iRecCnt).append(" record(s) updated.")
                    .append(FAConstants.NEW_LINE).toString());
            txtLogs.append(FAConstants.NEW_LINE);
        }
    }

    /**
     * This method create transaction of type Initial Amt and Interest Amt if it is not created as done by SMART update for version 4.00.
     * 
     * @param dbManager
     * @throws FAException
     */
    private void performV400SmartChange(FADataBaseManager dbManager) throws FAException {
        int iCount = 0;
        String sQuery = new StringBuffer("SELECT COUNT(*) AS COUNT FROM BA_TR_DETAILS;")
                .toString();

        List rows = dbManager.executeQuery(sQuery);

        // getting count from first row
        iCount = FAUtil.getInt(((HashMap) rows.get(0)).get("COUNT"), 0);

        // The initial transactions are created only when BA_TR_DETAILS is completely empty. Any
        // existing row skips this step for every deposit.
        if (iCount == 0) {
            // printing for each row
            BADetailsBean masterBean = new BADetailsBean();
            List vData = FASqlExecutor.select(masterBean, dbManager);
            // using high number as row number starts with very large number like
            // 50000
            int iRowNo = 50001;
            int iSize = vData.size();
            for (int i = 0; i < iSize; i++) {
                masterBean = (BADetailsBean) vData.get(i);

                // inserting each details row as initial transaction
                if (masterBean.getStartAmount() != null) {
                    BATransactionDetailsBean trBean = new BATransactionDetailsBean();

                    trBean.setTrRowNo(new Integer(iRowNo));
                    trBean.setDepositId(masterBean.getDepositId());
                    trBean.setPaymentAmount(masterBean.getStartAmount());
                    // Type 101 is used for the start amount and 103 for the interest amount. Both
                    // use the deposit's start date as the payment date.
                    trBean.setTrTypeId(new Integer(101));
                    trBean.setPaymentDate(masterBean.getStartDate());
                    trBean.setDescription("");

                    // inserting data to table
                    String sDate = FAUtil.getDateQuery(masterBean.getStartDate(), FAConfig
                            .isOracle());
                    // This log line is assembled by hand to show the insert. The actual insert is
                    // done by FASqlExecutor.insert from the bean.
                    txtLogs
                            .append(new StringBuffer(
                                    "Smart Import 4.00 : insert into BA_TR_DETAILS (BA_TR_ROW_NO, DEPOSIT_ID, TR_TYPE_ID, PAYMENT_AMOUNT, PAYMENT_DATE, PAYMENT_DESC) values ("
                                            + iRowNo).append(", ").append(masterBean.getDepositId())
                                    .append(", ").append(101)
                                    .append(", ").append(masterBean.getStartAmount())
                                    .append(", ").append(sDate).append(", '');").append(FAConstants.NEW_LINE)
                                    .toString());
                    int iRecCnt = FASqlExecutor.insert(trBean, dbManager);

                    // setting sql execution result to log area
                    txtLogs.append(new StringBuffer().append(iRecCnt).append(" record(s) inserted.")
                            .append(FAConstants.NEW_LINE).toString());
                    txtLogs.append(FAConstants.NEW_LINE);

                    iRowNo++;
                }
                // inserting interest amount as transaction
                if (masterBean.getInterestAmt() != null) {
                    BATransactionDetailsBean trBean = new BATransactionDetailsBean();

                    trBean.setTrRowNo(new Integer(iRowNo));
                    trBean.setDepositId(masterBean.getDepositId());
                    trBean.setPaymentAmount(masterBean.getInterestAmt());
                    trBean.setTrTypeId(new Integer(103));
                    trBean.setPaymentDate(masterBean.getStartDate());
                    trBean.setDescription("");

                    // inserting data to table
                    String sDate = FAUtil.getDateQuery(masterBean.getStartDate(), FAConfig
                            .isOracle());
                    txtLogs
                            .append(new StringBuffer(
                                    "Smart Import 4.00 : insert into BA_TR_DETAILS (BA_TR_ROW_NO, DEPOSIT_ID, TR_TYPE_ID, PAYMENT_AMOUNT, PAYMENT_DATE, PAYMENT_DESC) values ("
                                            + iRowNo).append(", ").append(masterBean.getDepositId())
                                    .append(", ").append(103)
                                    .append(", ").append(masterBean.getInterestAmt()).append(", ")
                                    .append(sDate).append(", '');").append(FAConstants.NEW_LINE).toString());
                    int iRecCnt = FASqlExecutor.insert(trBean, dbManager);

                    // setting sql execution result to log area
                    txtLogs.append(new StringBuffer().append(iRecCnt).append(" record(s) inserted.")
                            .append(FAConstants.NEW_LINE).toString());
                    txtLogs.append(FAConstants.NEW_LINE);

                    iRowNo++;
                }
            }
        }
    }

    // method to close this window
    public void closeWindow() {
        // The frame is unregistered from GUIManager before it is disposed.
        GUIManager.closeFrmImport();
        dispose();
    }
}
