package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IDBMappingBean;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JLink;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.SplashWindow;
import com.java.financial.assistant.custom.model.CustomFileFilter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAProperties;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.MessagePool;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/*************************************************************************************
 * <CODE>FrmExport</CODE> represents Export Data utility window. <BR/>
 * This screen is accessed from  <code>Maintenance</code> menu <BR/>of the main screen.
 * <b>Functionality : </b> <BR/>
 *	1) Export Schema utility is used to export the schema in to SQL script file for the 
 *     target <BR/> databases. <BR/>
 *	2) Date Export utility is used to export user data in to SQL script file for the 
 *     target <BR/> databases.
 *  <b>Usage : </b> <CODE>new FrmExport();</CODE> <BR/> The method closeWindow()
 *  disposes off this Frame.
 *************************************************************************************/
public class FrmExport extends BaseJFrame implements Runnable, IFACommon 
{  
    /**
     * Screen identifier for the Exprot window.
     */    
    private static final Integer screenId = ScreenDetails.EXPORT_WIN;

    /** Resources file name for Export Schema Script. */
    private static final String EX_SCHEMA = "ExportSchema";

    /** Resources file name for Export Data Script. */
    private static final String EX_DATA = "ExportData";

    /** Database Access specific SQL script file. */
    private static final String DB_ACCESS = "Access.sql";

    /** Database Oracle specific SQL script file. */
    private static final String DB_ORACLE = "Oracle.sql";

    /** Check box to determine if system schema should be added. */
    private JCheckBox cbSystemSchema = new JCheckBox("Add System Tables Schema in Export?");

    /** Check box to determine if system data should be added. */
    private JCheckBox cbSystemData = new JCheckBox("Add System Tables data in Export?");

    /** Check box to determine if DROP table statements should be added. */
    private JCheckBox cbDrop = new JCheckBox("Add Drop Table statements?");

    /** Check box to determine if TRUNCATE table statement is to be added. */
    private JCheckBox cbTruncate = new JCheckBox("Add Truncate Table Statements?");

    /** Link to click for upgrade tips. */
    private JLink lblUpgradeTips = 
    	new JLink("Data Export Tips for Application Upgrade...");

    /** Label for lstSchemaDBType combo box. */
    private JMandatoryLabel lblSchemaDBType = new JMandatoryLabel("Database : ");

    /** Label for lstDataDBType combo box. */
    private JMandatoryLabel lblDataDBType = new JMandatoryLabel("Database : ");

    /** Combo box to display the list of available databases for Export Schema.*/
    private JComboBoxField lstSchemaDBType = new JComboBoxField();

    /** Combo box to display the list of available databases for Export Data.*/
    private JComboBoxField lstDataDBType = new JComboBoxField();

    private JTabbedPane jtpOptions = new JTabbedPane();

	/** File chooser window to get the file name for export.*/    
    private JFileChooser fileChooser = new JFileChooser();

    /** Clear button to clear off the data entered/selected on the screen in
	  * order to start fresh. */
    private JButton btnClear = new JButton("Clear");
    
    /** Generic button which is either Export Schema or Export Data. */
    private JButton btnExport = new JButton("Export");

    /** Close button to close this window. */
    private JButton btnClose = new JButton("Close");

    /** Thread object used for export purpose. */
    private Thread exportThread = null;
	
    /*********************************************************************************
     * Constructor to instantiate the object of FrmExport class. <BR/>
     * Sets up the screen components for data entry and makes the screen visible
     * for user interaction.
     ********************************************************************************/	
    public FrmExport()
    {
        getContentPane().setLayout(null);
        setBackground(IFACommon.FRAME_BG);
        setForeground(IFACommon.FRAME_FG);
        setSize(265, 235);
        setTitle(ScreenDetails.getScreenName(screenId));
        
        JPanel schemaPanel = new JPanel();
        schemaPanel.setLayout(null);
        lblSchemaDBType.setBounds(10, 10, 65, 20);
        lstSchemaDBType.setBounds(75, 10, 155, 20);
        cbSystemSchema.setBounds(10, 40, 220, 20);
        cbDrop.setBounds(10, 65, 220, 20);
        schemaPanel.add(lblSchemaDBType);
        schemaPanel.add(lstSchemaDBType); 
        schemaPanel.add(cbSystemSchema);
        schemaPanel.add(cbDrop);

        JPanel dataPanel = new JPanel();
        dataPanel.setLayout(null);
        lblDataDBType.setBounds(10, 10, 65, 20);
        lstDataDBType.setBounds(75, 10, 155, 20);
        cbSystemData.setBounds(10, 40, 220, 20);
        cbTruncate.setBounds(10, 65, 220, 20);
        dataPanel.add(lblDataDBType);
        dataPanel.add(lstDataDBType);
        dataPanel.add(cbSystemData);
        dataPanel.add(cbTruncate);
        
        jtpOptions.addTab("Export Schema", schemaPanel);
        jtpOptions.addTab("Export Data", dataPanel);
        jtpOptions.setBounds(10, 10, 240, 125);
        
        lblUpgradeTips.setBounds(10, 135, 240, 20);

        btnClear.setBounds(30, 165, 70, 20);
        btnExport.setBounds(105, 165, 70, 20);
        btnClose.setBounds(180, 165, 70, 20);     

        getContentPane().add(jtpOptions);
        getContentPane().add(lblUpgradeTips);
        getContentPane().add(btnClear);   
        getContentPane().add(btnExport);
        getContentPane().add(btnClose);

        fileChooser.setFileFilter(new CustomFileFilter("sql","SQL Files"));
        fileChooser.setLocation(50, 50);
        
        // The order matters here. The lists are filled first, then clearScreen resets the
        // selections and check boxes to their defaults, and only after that is the configured
        // database preselected, so that this selection is not cleared.
        loadDBTypes();
        clearScreen();
        // The window opens on the Export Data tab.
        jtpOptions.setSelectedIndex(1);
        String sDBType = "Microsoft Access";
        // The preselected database follows the running configuration. The item text must match an
        // entry in the system code cache exactly, or no item is selected.
        if(FAConfig.isOracle())
        {
            sDBType = "Oracle";
        }
        lstSchemaDBType.setSelectedItem(sDBType);
        lstDataDBType.setSelectedItem(sDBType);
        show();
        // Listeners are registered only after the initial selections are made and the window is
        // shown.
        registerListener();
        lstDataDBType.requestFocus();
    }

    /*********************************************************************************
     * Helper method to load the available database types from System code cache.
     ********************************************************************************/
    private void loadDBTypes()
    {
        Map mpDBType = SystemCodeCache.getCategoryAsTable(FAConstants.CAT_DB_TYPE);
        lstSchemaDBType.removeAllItems();
        lstDataDBType.removeAllItems();
        Set seList = mpDBType.keySet();
        Iterator itList = seList.iterator();
        while(itList.hasNext())
        {
            // Items are the map values in key-set iteration order. The export methods depend on
            // that order through the selected index.
            Object obj = mpDBType.get(itList.next());
            lstSchemaDBType.addItem(obj);
            lstDataDBType.addItem(obj);
        }
        // Both lists start with no selection, so the export methods can insist on an explicit
        // choice.
        lstSchemaDBType.setSelectedIndex(-1);
        lstDataDBType.setSelectedIndex(-1);
    }

    /*********************************************************************************
     * Method to handle MouseClicked event. Shows the upgrade tips when the
     * link is clicked.
     * @param e EventObject for mouse event.
     ********************************************************************************/
    public void mouseClicked(MouseEvent e)
    {
        Object source = e.getSource();
        if (source == lblUpgradeTips)
        {
            SplashWindow splashWin = new SplashWindow(this);
            splashWin.setSize(430, 230);        
            splashWin.setRelativeLocation(90, 185);
            splashWin.setTitle("Data Export Tips for Application Upgrade :");
            splashWin.setText(MessagePool.getMessage(10046));
            // The tips window is given a delay time of 25000 ms.
            splashWin.setDelayTime(25000);
            splashWin.setVisible(true);
        }
    }
    
    /*********************************************************************************
     * This method processes all <b>Action</b> events on the screen. Various
     * operations on this screen are handled by this method.
     * @param e EventObject which is of type Action Event.
     ********************************************************************************/
    public void actionPerformed (ActionEvent e) 
    {
        Object source = e.getSource();
        if (source == btnClear) //Clear screen.
        {
            clearScreen();
        }
        else if(source == btnExport) //Export data or schema.
        {
            doActionForExport();
        }
        else if (source == btnClose)
        {
            closeWindow();
        }
    }

    /*********************************************************************************
     * Helper method to start the export in a separate thread.
     ********************************************************************************/
    private void doActionForExport()
    {
        // A new thread is started on every click. The export button is disabled only once run()
        // starts, inside that thread.
        exportThread = new Thread(this);
        exportThread.start();
    }
    
    /*********************************************************************************
     * Runs the export for the currently selected tab while the screen is locked.
     ********************************************************************************/
    public void run()
    {
        try
        {
            // The screen is locked and the controls are disabled before the work starts. The
            // finally block undoes both, even when the export fails or returns early.
            lock();
            enableScreen(false);
            // Tab 0 is Export Schema and any other tab is Export Data, matching the order in which
            // the tabs are added in the constructor.
            if(jtpOptions.getSelectedIndex() == 0)
            {
                doExportSchema();
            }
            else
            {
                doExportData();
            }
        }
        catch(FAException faEx)
        {
            MessageBox.showMessage(this, 5000);
            faEx.printStackTrace();
        }
        finally
        {
            unlock();
            enableScreen(true);
        }
    }

    /*********************************************************************************
     * Method to export the schema in the target database.
     ********************************************************************************/
    private void doExportSchema() throws FAException
    {
        PrintWriter out = null;
        BufferedReader in = null;
        try
        {
            int index = lstSchemaDBType.getSelectedIndex();
            // Nothing is selected, because clearScreen and loadDBTypes set index -1. The user must
            // pick a database before the password prompt is shown.
            if(index == -1)
            {
                String[] sParams = {"Database"};
                MessageBox.showMessage(this, 4002, sParams);
                lstSchemaDBType.requestFocus();
                return;
            }
            // Each export asks for the SUPERUSER password. If the dialog does not succeed, the
            // method returns without writing anything.
            DlgPassword dlgPassword = new DlgPassword(this, true, "SUPERUSER");
            dlgPassword.showParentCenter();
            if(dlgPassword.isLoginSuccess())
            {
                
                String inFileName = "com/java/financial/assistant/resources/ExportSchema";
                String outFileName = "FASchema_";
                
                // The script is chosen by list position, not by the item text: index 0 maps to the
                // Access script and every other index maps to Oracle. This holds only if the
                // system code category keeps that order.
                if(index == 0)
                {
                    inFileName = new StringBuffer(inFileName)
                        .append(DB_ACCESS).toString();
                    outFileName = new StringBuffer(outFileName)
                        .append(DB_ACCESS).toString();
                }
                else
                {
                    inFileName = new StringBuffer(inFileName).append(DB_ORACLE)
                        .toString();
                    outFileName = new StringBuffer(outFileName).append(DB_ORACLE)
                        .toString();
                }
                // The chooser opens in the configured default location only when one is set.
                // Otherwise it keeps its last directory.
                File defDir = FAConfig.getDefaultFile();
                if(defDir != null)
                {
                    fileChooser.setCurrentDirectory(defDir);
                }
                // The suggested file name follows the same pattern, for example "FASchema_" +
                // "Access.sql" gives "FASchema_Access.sql".
                fileChooser.setSelectedFile(new File(outFileName));                
                if(FAUtil.showSaveFileDialog(this, fileChooser))
                {
                    File outFile = fileChooser.getSelectedFile();
                    in = new BufferedReader(new InputStreamReader(
                        FAUtil.getResource(inFileName).openStream()));
                    out = new PrintWriter(new FileWriter(outFile));
                    out.println("/*");
                    out.println(" * This is export of system scema for " + 
                                         "FAssistant application.");
                    out.println(new StringBuffer(" * FAssistant Vesrion   : ").
                                    append(FAProperties.getApplicationVersion())
                                    .toString());
                    out.println(new StringBuffer(" * Vesrion Release Date : ").
                                    append(FAProperties.getReleaseDate(13)).toString());
                    out.println(new StringBuffer(" * Export Timestamp     : ").
                                    append(FAUtil.formatDate(new Date(), 14)).toString());
                    out.println(" */");
                    out.println("");

                    String sLine = null;
                    String sTrimLine = null;
                    while((sLine = in.readLine()) != null)
                    {
                        sTrimLine = sLine.trim();
                        // This "----" test must stay ahead of the "---" test below, since every
                        // four-dash line also begins with three dashes.
                        if(sTrimLine.startsWith("----"))    //Not required comment line.
                        {
                            continue;
                        }
                        if(sTrimLine.startsWith("@"))   //System table schema.
                        {
                            if(!cbSystemSchema.isSelected()) //Not required.
                            {
                                continue;
                            }
                            // With the "@" removed, the line goes out trimmed. A following "---"
                            // marker on the same line is still checked, so a system DROP statement
                            // needs both boxes ticked.
                            sTrimLine = sTrimLine.substring(1);
                            sLine = sTrimLine;
                        }
                        if(sTrimLine.startsWith("---")) //Drop table.
                        {
                            if(!cbDrop.isSelected())    //Not required.
                            {
                                continue;
                            }
                            // The three-dash prefix is removed so the DROP statement goes out as
                            // live SQL only when cbDrop is ticked.
                            sLine = sTrimLine.substring(3);
                        }
                        out.println(sLine);
                    }
                    String[] sParams = {"schema", outFile.getPath()};
                    MessageBox.showMessage(this, 107, sParams);
                }
            }
        }
        catch(Exception ex)
        {
            // Every failure, including a bad script line or an I/O error, is wrapped in
            // FAException. run() catches it and shows message 5000.
            throw new FAException("Exception in FrmExport.doExportSchema()\n" +
                ex.getMessage(), ex);
        }
        finally
        {
            // Both streams are closed here on every path. An IOException while closing is only
            // logged and does not hide the original exception.
            try
            {
                if(in != null)
                {
                    in.close();
                }
                if(out != null)
                {
                    out.close();
                }
            }
            catch (IOException ioEx)
            {
                System.err.println("Financial Assistant Application::" + 
                    "Exception while closing file :" + ioEx.getMessage());
                ioEx.printStackTrace();
            }
        }
    }

    /*********************************************************************************
     * Method to export the user data for the target database.
     ********************************************************************************/
    private void doExportData() throws FAException
    {
        PrintWriter out = null;
        BufferedReader in = null;
        try
        {
            int index = lstDataDBType.getSelectedIndex();
            if(index == -1)
            {
                String[] sParams = {"Database"};
                MessageBox.showMessage(this, 4002, sParams);
                lstDataDBType.requestFocus();
                return;
            }
            DlgPassword dlgPassword = new DlgPassword(this, true, "SUPERUSER");
            dlgPassword.showParentCenter();
            if(dlgPassword.isLoginSuccess())
            {
                
                String inFileName = "com/java/financial/assistant/resources/ExportData";
                String outFileName = "FAData_";
                boolean bOracle = false;
                
                // As in the schema export, index 0 means Access and any other index means Oracle.
                // bOracle follows that same choice.
                if(index == 0)
                {
                    inFileName = new StringBuffer(inFileName).append(DB_ACCESS).toString();
                    outFileName = new StringBuffer(outFileName).append(DB_ACCESS).toString();
                    bOracle = false;
                }
                else
                {
                    inFileName = new StringBuffer(inFileName).append(DB_ORACLE).toString();
                    outFileName = new StringBuffer(outFileName).append(DB_ORACLE).toString();
                    bOracle = true;
                }
                File defDir = FAConfig.getDefaultFile();
                if(defDir != null)
                {
                    fileChooser.setCurrentDirectory(defDir);
                }
                fileChooser.setSelectedFile(new File(outFileName));                
                if(FAUtil.showSaveFileDialog(this, fileChooser))
                {
                    File outFile = fileChooser.getSelectedFile();
                    in = new BufferedReader(new InputStreamReader(
                        FAUtil.getResource(inFileName).openStream()));
                    out = new PrintWriter(new FileWriter(outFile));
                    out.println("/*");
                    out.println(" * This is export of complete user data present " +
                                "in the database.");
                    out.println(new StringBuffer(" * FAssistant Vesrion   : ").
                                    append(FAProperties.getApplicationVersion())
                                    .toString());
                    out.println(new StringBuffer(" * Vesrion Release Date : ").
                                    append(FAProperties.getReleaseDate(13)).toString());
                    out.println(new StringBuffer(" * Export Timestamp     : ").
                                    append(FAUtil.formatDate(new Date(), 14)).toString());
                    out.println(" */");
                    out.println("");

                    int iSize = 0;
                    int beanIndex = 0;
                    List list = null;
                    HashMap hmQuery = null;
                    
                    String sLine = null;
                    String sTrimLine = null;
                    String sQuery = null;
                    String sBean = null;
                    
                    while((sLine = in.readLine()) != null)
                    {
                        sTrimLine = sLine.trim();
                        // Prefixes are checked from longest to shortest. "----" must come before
                        // "---", because a four-dash line also starts with three dashes and would
                        // otherwise be treated as a truncate statement.
                        if(sTrimLine.startsWith("----"))
                        {
                            continue;
                        }
                        // The "@" marker is removed first, so a system-table line can also carry
                        // "---" or "#" and is then handled by the checks that follow.
                        if(sTrimLine.startsWith("@"))
                        {
                            if(!cbSystemData.isSelected())
                            {
                                continue;
                            }
                            sTrimLine = sTrimLine.substring(1);
                            sLine = sTrimLine;
                        }
                        // In the data script a "---" line is never copied through as it is. It is
                        // written, without the marker and followed by a blank line, only when
                        // cbTruncate is ticked, and skipped otherwise.
                        if(sTrimLine.startsWith("---"))
                        {
                            if(cbTruncate.isSelected())
                            {
                                out.println(sTrimLine.substring(3));
                                out.println("");
                            }
                            continue;
                        }
                        // Ordinary script lines go out unchanged. Only "#" lines produce data, one
                        // INSERT per row returned.
                        if(!sTrimLine.startsWith("#"))
                        {
                            out.println(sLine);
                            continue;
                        }
                        
                        // Line format: #<query>##<bean class name>
                        beanIndex = sTrimLine.indexOf("##");
                        // The query is everything between the leading "#" and the first "##"; the
                        // bean class name is everything after it. A "#" line without "##" makes
                        // indexOf return -1, substring(1, -1) throws, and the whole export stops
                        // with an FAException.
                        sQuery = sTrimLine.substring(1, beanIndex);
                        sBean = sTrimLine.substring(beanIndex + 2);
                        // The named class must be on the classpath, have a public no-argument
                        // constructor and extend BaseBean. The objects FASqlExecutor returns are
                        // then cast to IDBMappingBean, so the rows must implement that interface
                        // as well.
                        BaseBean bean = (BaseBean)(Class.forName(sBean).newInstance());
                        list = FASqlExecutor.select(sQuery, bean);
                        iSize = list.size();
                        for(int i = 0; i < iSize; i++)
                        {
                            IDBMappingBean mapBean = (IDBMappingBean)list.get(i);
                            // bOracle is passed so each bean writes its INSERT in the syntax of
                            // the chosen target database rather than the one it was read from.
                            out.println(mapBean.getInsertString(bOracle));
                        }
                    }
                    String[] sParams = {"user data", outFile.getPath()};
                    MessageBox.showMessage(this, 107, sParams);
                }
            }
        }
        catch(Exception ex)
        {
            throw new FAException("Exception in FrmExport.doExportData()\n" +
                ex.getMessage(), ex);
        }
        finally
        {
            try
            {
                if(in != null)
                {
                    in.close();
                }
                if(out != null)
                {
                    out.close();
                }
            }
            catch (IOException ioEx)
            {
                System.err.println("Financial Assistant Application::" + 
                    "Exception while closing file :" + ioEx.getMessage());
                ioEx.printStackTrace();
            }
        }
    }
        
    /*********************************************************************************
     * Helper method to enable/disable the generic elements on the screen.
     * The screen enabling depends on the operation currently being performed.
     * when the user starts the Export operation, all the core components are
	 * disabled until the process is completed.
     * @param bFlag boolean flag used to determine if the elements on the
	 * screen are to be enabled or disabled.
     ********************************************************************************/
    private void enableScreen(boolean bFlag)
    {
        lstSchemaDBType.setEnabled(bFlag);
        lstDataDBType.setEnabled(bFlag);
        cbSystemSchema.setEnabled(bFlag);
        cbDrop.setEnabled(bFlag);
        cbSystemData.setEnabled(bFlag);
        cbTruncate.setEnabled(bFlag);
        btnClear.setEnabled(bFlag);
        btnExport.setEnabled(bFlag);
        btnClose.setEnabled(bFlag);
    }
    
    /*********************************************************************************
     * Helper method to clear off data entry/selection on this screen. This method
     * is called from the actionPerformed(ActionEvent e) method when
     * Clear button is clicked. It is also called from the constructor to clear
     * the screen so that fresh data can be entered on the screen.
     ********************************************************************************/
    private void clearScreen()
    {
        lstSchemaDBType.setSelectedIndex(-1);
        lstDataDBType.setSelectedIndex(-1);
        cbSystemSchema.setSelected(false);
        // By default the schema export writes DROP statements and the data export writes truncate
        // statements, while system tables are left out of both.
        cbDrop.setSelected(true);
        cbSystemData.setSelected(false);
        cbTruncate.setSelected(true);
        if(jtpOptions.getSelectedIndex() == 0)
        {
            lstSchemaDBType.requestFocus();
        }
        else
        {
            lstDataDBType.requestFocus();
        }
    }
    
    /*********************************************************************************
     * Method to close this window and ready to accept new Screen.
     * It calls the GUIManager.closeFrmExport to reset the reference of Singleton.
     * This method is called from the <code>actionPerformed(ActionEvent e)</code>
     * method when Close button is clicked.
     ********************************************************************************/	
    public void closeWindow()
    {
        // GUIManager is told the window has closed before dispose, so that a later open creates a
        // new instance.
        GUIManager.closeFrmExport();
        dispose();
    }
}
