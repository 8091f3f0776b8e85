/*
 * Provides a search screen for info records: three criteria/text pairs and an active-only checkbox
 * are turned into a SQL query joining INFO_CATEGORY and INFO_DETAILS, and the results fill a
 * sortable multilist whose "In Active" rows are recoloured. The constructor lays out the controls,
 * clears the fields, fills the criteria combos and registers listeners, so Search and Close clicks
 * arrive in actionPerformed and table clicks in tableSelectionChanged. Search goes through
 * doValidate, then the query, then paintInActiveRows. A double click goes through
 * doActionForSelect, which stores the row in selectBean, re-checks the category and detail rows in
 * the database and then opens the details frame on that record.
 */
package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.InfoADetailsBean;
import com.java.financial.assistant.bean.InfoAccountSearchBean;
import com.java.financial.assistant.bean.InfoCategoryBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JNote;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAConstants;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FrmInfoAccountSearch extends BaseJFrame
                                    implements IFACommon
{     
    /**
     * Screen id used both for the frame title and for the table layout popup's stored settings.
     */
    private static final Integer screenId = ScreenDetails.INFO_SRCH;
        
    // Declare GUI Controls 
    private JNote lblNote = new JNote("Note : Double click on a row to open or update the record.");    
    
    private JLabel lblInfoTitle = new JLabel("Info Title : ");
    /**
     * All three criteria combos get the same entries from loadStringQueryData; index 0 is a blank
     * item meaning "no filter on this field".
     */
    private JComboBoxField lstSearchCriteria1 = new JComboBoxField();
    private JStringTextField txtInfoTitle = new JStringTextField(80);
    
    private JLabel lblDescription = new JLabel("Description : ");
    private JComboBoxField lstSearchCriteria2 = new JComboBoxField();
    private JStringTextField txtDescription = new JStringTextField(100);
    
    private JLabel lblInformation = new JLabel("Information : ");
    private JComboBoxField lstSearchCriteria3 = new JComboBoxField();
    private JStringTextField txtInformation= new JStringTextField(100);

    private JMultilist table; 
    private TableSorter sorter;
    
    private JButton btnClear = new JButton("Clear");
    private JButton btnSearch = new JButton("Search");
    private JButton btnClose = new JButton("Close");
    
    private JCheckBox cbShowActiveOnly = new JCheckBox("Show Active Records Only");
    
    /**
     * Holds the row most recently double-clicked; updateBeanData replaces it on each selection and
     * doActionForSelect reads it afterwards.
     */
    private InfoAccountSearchBean selectBean = null;
    
    /** Creates a new instance of FrmInfoAccountSearch */
    public FrmInfoAccountSearch() 
    {
        // -------------------------------------------------------------------------------------------------------
        // Do screen wise Initialization
        // -------------------------------------------------------------------------------------------------------
        
        // Take Blank layout for this frame
        getContentPane().setLayout(null);

        // Setting Default properties
        setBackground(FRAME_BG);
        setForeground(FRAME_FG);
        setSize(405, 500);
        setLocation(290, 200);
                               
        JPanel panel = new JPanel(null);
        panel.setBounds(10, 10, 380, 100);
        panel.setBorder(BorderFactory.createEtchedBorder()); 

        // Frame Title
        setTitle(ScreenDetails.getScreenName(screenId));
        
        // Setting individual control's property 
        lblInfoTitle.setBounds(10, 10, 90, 20);
        lstSearchCriteria1.setBounds(100, 10, 80, 20);
        txtInfoTitle.setBounds(190, 10, 180, 20);
        txtInfoTitle.setFormat(0);
        txtInfoTitle.setAllowSpace(true);
        
        lblDescription.setBounds(10, 40, 90, 20);
        lstSearchCriteria2.setBounds(100, 40, 80, 20);
        txtDescription.setBounds(190, 40, 180, 20);
        txtDescription.setFormat(0);
        txtDescription.setAllowSpace(true);
        
        lblInformation.setBounds(10, 70, 90, 20);
        lstSearchCriteria3.setBounds(100, 70, 80, 20);        
        txtInformation.setBounds(190, 70, 180, 20);
        txtInformation.setFormat(0);
        txtInformation.setAllowSpace(true);
        
        lblNote.setBounds(10, 400, 370, 20);
        
        btnClear.setBounds(165, 435, 75, 20);
        btnSearch.setBounds(245, 435, 70, 20);
        btnClose.setBounds(320, 435, 70, 20);

        // Table       
        String [] colNames = {"Info Id", "Info. Title", "Category Id", "Category Name", "Status", "Description"};
        // These arrays run parallel to colNames, colTypes and colWidth, six entries each, so a
        // column added or moved must be changed at the same index in all of them.
        String[] tlpColNames = {"INFO_ID", "INFO_TITLE", "CATEGORY_ID", "CATEGORY_NAME", "STATUS", "DESCRIPTION"};
        Integer[] tlpColType = {TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_SYSTEM_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN, TLP_USER_COLUMN};
        // The two id columns get width 0 and are marked TLP_SYSTEM_COLUMN, but their values are
        // still read from row data by updateBeanData.
        int [] colWidth = new int []{0, 150, 0, 140, 80, 160};
        Class[] colTypes = new Class[] {
                java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
        
        table = new JMultilist(colNames, colTypes);
        table.setColumnWidth(colWidth);
        // The table's model is a TableSorter; all row adds and removals and the view-to-model
        // index mapping go through this reference.
        sorter = (TableSorter)table.getModel();
        
        JScrollPane scrollPane = new JScrollPane(table);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(10, 140, 380, 260);
        
        // Show active records only check box
        cbShowActiveOnly.setBounds(230, 115, 160, 20);
        
        // Add controls to the frame
        panel.add(lblInfoTitle);
        panel.add(lstSearchCriteria1);
        panel.add(txtInfoTitle);
        
        panel.add(lblDescription);
        panel.add(lstSearchCriteria2);
        panel.add(txtDescription);
        
        panel.add(lblInformation);
        panel.add(lstSearchCriteria3);
        panel.add(txtInformation);
        
        getContentPane().add(cbShowActiveOnly);
        getContentPane().add(lblNote);
        getContentPane().add(panel);
        getContentPane().add(btnClear);
        getContentPane().add(btnSearch);
        getContentPane().add(btnClose);
        
        // Set default filter and clear fields
        cbShowActiveOnly.setSelected(FAConfig.isActiveRecOnly());
        // clearScreen clears the table selection, so it must run only after the table has been
        // created above.
        clearScreen();
        
        // Load Combo Box Data
        loadStringQueryData();
        
        // Register all the listeners
        registerListener();
        
        // Add Table Layout Popup
        new TableLayoutPopup(this, table, scrollPane, screenId,
                             ScreenDetails.TBL_MAIN, tlpColNames, colNames, 
                             tlpColType, colWidth, false);
    }

    /**
     * Refills the three combos with a blank first item and then the values of the search-query
     * category, walked in TreeMap key order; removing all items first keeps a reload from
     * duplicating entries.
     */
    private void loadStringQueryData()
    {
        TreeMap tmList = (TreeMap)SystemCodeCache.getCategoryAsTable(FAConstants.CAT_SEARCH_QUERY);
        
        lstSearchCriteria1.removeAllItems(); 
        lstSearchCriteria2.removeAllItems(); 
        lstSearchCriteria3.removeAllItems();
        
        lstSearchCriteria1.addItem(""); 
        lstSearchCriteria2.addItem(""); 
        lstSearchCriteria3.addItem("");
        
        Set setList = tmList.keySet();
        Iterator itList = setList.iterator();
        
        while(itList.hasNext())
        {
            Object key = itList.next();
            Object value = tmList.get(key);
            
            lstSearchCriteria1.addItem(value); 
            lstSearchCriteria2.addItem(value); 
            lstSearchCriteria3.addItem(value); 
        }
    }
    
    /**
        * This method set up a Multilist. It gets all the data and populate the table model. 
     */
    private void loadMultilistData()
    {
        // Validation runs before the old rows are removed, so an invalid search leaves the
        // previous results on screen.
        try
        {
            if(!doValidate())
                return;
            
            // Remove all old rows
            sorter.removeAllRows();

            StringBuffer sbQuery = new StringBuffer(300);
    	
        	sbQuery.append("SELECT B.INFO_ID, B.INFO_TITLE, A.CATEGORY_ID, A.CATEGORY_NAME, B.DESCRIPTION, ");
            // Adds a status label computed from both tables' ACTIVE flags; paintInActiveRows later
            // compares the Status cell with the text "In Active".
            sbQuery.append(FAUtil.getStatusColumnString("A.ACTIVE", "B.ACTIVE")).append(" ");

        	sbQuery.append("FROM INFO_CATEGORY A, INFO_DETAILS B ");
            
            // Implicit join: each detail row is paired with its category by CATEGORY_ID.
            sbQuery.append("WHERE A.CATEGORY_ID = B.CATEGORY_ID ");           
        	
            // When checked, both the category and the detail must be active; when unchecked,
            // inactive rows are returned and later recoloured.
            if(cbShowActiveOnly.isSelected())
            {
                sbQuery.append("AND A.ACTIVE = 'Y' ");
                sbQuery.append("AND B.ACTIVE = 'Y' ");
            }
            
            String sValue = txtInfoTitle.getText();
            
            // A predicate is appended only when a non-blank criterion is chosen; FAUtil builds it
            // from the combo's selection, the typed text and the column, e.g. a chosen criterion
            // with text "bank" adds " AND " plus a condition on B.INFO_TITLE.
            if(lstSearchCriteria1.getSelectedIndex() > 0)
                sbQuery.append(" AND ").append(FAUtil.getSearchQuery(lstSearchCriteria1, sValue, "B.INFO_TITLE"));
            
            sValue = txtDescription.getText();    

            if(lstSearchCriteria2.getSelectedIndex() > 0)
                sbQuery.append(" AND ").append(FAUtil.getSearchQuery(lstSearchCriteria2, sValue, "B.DESCRIPTION"));

            sValue = txtInformation.getText();    

            if(lstSearchCriteria3.getSelectedIndex() > 0)
                sbQuery.append(" AND ").append(FAUtil.getSearchQuery(lstSearchCriteria3, sValue, "B.INFO_TEXT"));

            sbQuery.append(" ORDER BY INFO_ID ");
            
            // The bean is passed with the query as a template for the result rows; each returned
            // element is then treated as a BaseBean to get its table row.
            InfoAccountSearchBean searchBean = new InfoAccountSearchBean();
            sbQuery.append("");
            List data = FASqlExecutor.select(sbQuery.toString(), searchBean);
            int len = data.size();
            
            for(int i = 0; i < len; i++)
            {                
                Object[] rowData = ((BaseBean)data.get(i)).getRowData();
                sorter.addRow(rowData);
            }
            
            // The message appears after the old rows were removed, so an empty result leaves the
            // table blank.
            if(len == 0)
                MessageBox.showMessage(this, 1027);
                
            // Colours are reapplied after every load because the rows have been replaced.
            paintInActiveRows();
        }    
        catch (FAException faEx)
        {
            String []sParams = {"Multilist"};
            MessageBox.showMessage(this, 5001, sParams);
            faEx.printStackTrace();
        }
    }
    
    /** This method validates all the text fields of this panel. */
    private boolean doValidate()
    {
        // Checks run in order and stop at the first chosen criterion with blank text, so one
        // message is shown, focus moves to that field and the search is not run.
        if(lstSearchCriteria1.getSelectedIndex() > 0 && FAUtil.isBlankOrNull(txtInfoTitle.getText()))
        {
            String []sParams = {"Info. Title"};
            MessageBox.showMessage(this, 4005, sParams);
            txtInfoTitle.requestFocus();
            return false;                
        }
        if(lstSearchCriteria2.getSelectedIndex() > 0 && FAUtil.isBlankOrNull(txtDescription.getText()))
        {
            String []sParams = {"Description"};
            MessageBox.showMessage(this, 4005, sParams);
            txtDescription.requestFocus();
            return false;                
        }
        if(lstSearchCriteria3.getSelectedIndex() > 0 && FAUtil.isBlankOrNull(txtInformation.getText()))
        {
            String []sParams = {"Information"};
            MessageBox.showMessage(this, 4006, sParams);
            txtInformation.requestFocus();
            return false;                
        }

        return true;
    }
    
    /**
     * Casts by position, so the indexes must match the column order given by colNames and
     * colTypes; rowData comes from the model row, not the view row.
     */
    private void updateBeanData(Object[] rowData)        
    {
        selectBean = new InfoAccountSearchBean();
        selectBean.setInfoId((Integer)rowData[0]);
        selectBean.setInfoTitle((String)rowData[1]);
        selectBean.setCategoryId((Integer)rowData[2]);
        selectBean.setCategoryName((String)rowData[3]);
        selectBean.setActive((String)rowData[4]);        
        selectBean.setDescription((String)rowData[5]);
    }
    
     /** This method implements all the TableSelection action for all the multilists */
    public void tableSelectionChanged(EventObject e, int clickCount, int selectedRow) 
    {               
        // Only a double click on this table acts; a single click just selects the row.
        if( e.getSource() == table && (clickCount == 2) )
            doActionForSelect();
    }
    
    /** This method implements all button click actions */
    public void actionPerformed(ActionEvent e) 
    {
        Object source = e.getSource();
        
        // Clear resets the three text fields and the selection only; the combos and the loaded
        // rows stay as they are.
        if( source == btnClear )
        {
            clearScreen();
        }
        else if( source == btnSearch )
        {
            doActionForSearch();
        }
        else if( source == btnClose )
        {
            closeWindow();
        }                
    }
    
    /** This method implements Search action */
    private void doActionForSearch() 
    {
        loadMultilistData();        
    }
    
    /** This method implements Select action */
    private void doActionForSelect() 
    {
        try
        {
            // The index is in view order, which the sorter may have reordered, so it is mapped to
            // the model index before the row is read.
            int viewRowIndex = table.getSelectedRow();

            if(viewRowIndex == -1)
            {
                MessageBox.showMessage(this, 4041);
                return;
            }

            int selectedRow = sorter.getRowModelIndex(viewRowIndex);
            Object[] rowData = sorter.getRow(selectedRow);
            updateBeanData(rowData);

            // Inactive rows stop here; selectBean has already been replaced with this row.
            if(!selectBean.isActive())
            {
                MessageBox.showMessage(this, 1033);
                return;
            }
            
            // The category is looked up again in the database, because the table may be stale,
            // e.g. a category deactivated after the search gives an empty list and message 1035.
            Integer iCategoryId = selectBean.getCategoryId();
            
            InfoCategoryBean categoryBean = new InfoCategoryBean();            
            categoryBean.setCategoryId(iCategoryId);
            categoryBean.setActive(true);
            
            List vData = FASqlExecutor.select(categoryBean);
            
            if(vData.size() == 0)
            {
                MessageBox.showMessage(this, 1035);
                return;
            }
            
            // Same re-check for the detail record itself, keyed by category and info id and
            // required to be active; none found gives message 1036.
            InfoADetailsBean masterBean = new InfoADetailsBean();
            masterBean.setCategoryId(iCategoryId);
            masterBean.setInfoId(selectBean.getInfoId());
            masterBean.setActive(true);
            
            vData = FASqlExecutor.select(masterBean);
            
            if(vData.size() == 0)
            {
                MessageBox.showMessage(this, 1036);
                return;
            }
            
            // open master frame with this account selected
            FrmInfoADetails frmInfoADetails = GUIManager.getFrmInfoADetails(iCategoryId); 
            // GUIManager supplies the details frame for this category, and the record is then
            // selected in it by info id.
            frmInfoADetails.setSelectedAccount(selectBean.getInfoId());
        }
        catch(FAException faEx)
        {        
            MessageBox.showMessage(this, 5001);
            faEx.printStackTrace();
        }
    }
    
    /**
     * Old colours are removed first so rows from an earlier search do not keep their highlight;
     * the row index i passed to the table is the model index used with sorter.getRow.
     */
    private void paintInActiveRows()
    {
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();

        for(int i = 0; i < iRowCnt; i++)
        {
            Object[] rowData = sorter.getRow(i);
                
            // Only an exact "In Active" status in column 4 is recoloured; any other value keeps
            // the default colours.
            if("In Active".equals((String)rowData[4]))
            {
                table.setRowBGColor(i, GUIManager.getInActiveBGColor());
                table.setRowFGColor(i, GUIManager.getInActiveFGColor());
            }
        }
        
        table.repaint();   
    }
        
    /** This method clears all fields in this screen */
    private void clearScreen()
    {
        // Clears the selection first so a later double click cannot act on a row chosen before the
        // reset.
        table.clearSelection();
        txtInfoTitle.setText("");
        txtDescription.setText("");
        txtInformation.setText("");
        
        txtInfoTitle.requestFocus();
    }
    
    /** This method closes this frame */
    public void closeWindow() 
    {
        // GUIManager is notified before dispose releases the frame's window resources.
        GUIManager.closeFrmInfoAccountSearch();
        dispose();
    }
}
