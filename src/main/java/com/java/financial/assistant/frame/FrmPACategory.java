package com.java.financial.assistant.frame;

import com.java.financial.assistant.base.BaseBean;
import com.java.financial.assistant.base.BaseJFrame;
import com.java.financial.assistant.base.GUIManager;
import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.RefreshEvent;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.PACategoryBean;
import com.java.financial.assistant.custom.components.JComboBoxField;
import com.java.financial.assistant.custom.components.JMandatoryLabel;
import com.java.financial.assistant.custom.components.JMultilist;
import com.java.financial.assistant.custom.components.JStringTextField;
import com.java.financial.assistant.custom.components.TableLayoutPopup;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.DBUtil;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.util.FAConfig;
import com.java.financial.assistant.util.FAUtil;
import com.java.financial.assistant.util.MessageBox;
import com.java.financial.assistant.util.SystemCodeCache;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.Timestamp;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This class represents Category Details screen.
 */
public class FrmPACategory extends BaseJFrame implements IFACommon
{
    private static final Integer screenId = ScreenDetails.PA_CATG;
    private JLabel        lblTitle         = new JLabel();
    private JMandatoryLabel        lblCategoryName  = new JMandatoryLabel( "Category Name : " );
    private JStringTextField       txtCategoryName  = new JStringTextField( 80 );
    private JLabel        lblCategoryDesc  = new JLabel( "Category Desc : " );
    private JStringTextField       txtCategoryDesc  = new JStringTextField( 100 );
    private JMandatoryLabel        lblCurrency      = new JMandatoryLabel( "Currency : " );
    private JComboBoxField lstCurrency      = new JComboBoxField();
    private JMandatoryLabel        lblStatus        = new JMandatoryLabel( "Status : " );
    private JRadioButton  rbActive         = new JRadioButton( "Active" );
    private JRadioButton  rbInActive       = new JRadioButton( "In Active" );
    private JCheckBox     cbShowMaturityReminder      = new JCheckBox( "Show Maturity Reminder" );
    private JMultilist    table;
    private TableSorter   sorter;
    private JRadioButton  rbUpdate         = new JRadioButton( "Update" );
    private JRadioButton  rbDelete         = new JRadioButton( "Delete" );
    private JButton       btnAdd           = new JButton( "Add" );
    private JButton       btnClear         = new JButton( "Clear" );
    private JButton       btnClose         = new JButton( "Close" );
    private JCheckBox     cbShowActiveOnly = new JCheckBox( "Show Active Records Only" );
    
    
    // Vector for holding currency codes. This will be initialized and maintained in class FAUtil.
    private Vector vCurrencyCode = new Vector( 10 );
    
    /**
     * Changed only through clearScreen(), tableSelectionChanged() and the mode radio buttons, each
     * followed by setScreenMode() so the widgets match the mode.
     */
    private int    mode          = 0; // 0-Screen in add mode 1-Screen in Update Mode 2-Screen in Delete Mode.
    
    private PACategoryBean deleteBean = null;  // Stores original Bean infor before populating the UI.
    private PACategoryBean updateBean = null;  // Stores original Bean infor before populating the UI.

    /**
     * Builds the Category Details screen and loads its data.
     */
    public FrmPACategory()
    {
        // Set Frame properties
        String title = ScreenDetails.getScreenName( screenId );
        getContentPane().setLayout( null );
        setBackground( IFACommon.FRAME_BG );
        setForeground( IFACommon.FRAME_FG );
        setSize( 510, 445 );
        setLocation(290, 200 );

        // Title Label
        lblTitle.setText( title );
        lblTitle.setBounds( 10, 10, 485, 30 );
        lblTitle.setHorizontalAlignment( SwingConstants.CENTER );
        lblTitle.setFont( GUIManager.getTitleFont() );

        // Category Panel
        JPanel panel = new JPanel( null );
        panel.setBounds( 10, 50, 485, 100 );
        panel.setBorder( BorderFactory.createEtchedBorder() );
        
        // Assign values to Labels.
        lblCategoryName.setBounds( 10, 10, 90, 20 );
        txtCategoryName.setBounds( 100, 10, 170, 20 );

        lblCurrency.setBounds( 280, 10, 55, 20 );
        lstCurrency.setBounds( 335, 10, 140, 20 );
        
        lblCategoryDesc.setBounds( 10, 40, 90, 20 );
        txtCategoryDesc.setBounds( 100, 40, 375, 20 );

        lblStatus.setBounds( 10, 70, 80, 20 );
        rbActive.setBounds( 90, 70, 70, 20 );
        rbInActive.setBounds( 160, 70, 70, 20 );
        
        cbShowMaturityReminder.setBounds( 325, 70, 150, 20 );
        
        rbUpdate.setBounds( 110, 370, 70, 20 );
        rbDelete.setBounds( 190, 370, 70, 20 );
        btnAdd.setBounds( 270, 370, 75, 20 );
        btnClear.setBounds( 350, 370, 70, 20 );
        btnClose.setBounds( 425, 370, 70, 20 );
    
        
        // Create Table
        String colNames[] = { "Category Id", "Category Name", "Currency", "Currency Id", "Status", "Category Desc","Show Reminder" };
        String tlpColNames[] = { "CATEGORY_ID", "CATEGORY_NAME", "CURRENCY", "CURRENCY_ID", "STATUS", "CATEGORY_DESC" , "SHOW_REMINDER" };
        Integer tlpColType[] = { IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, 
                                 IFACommon.TLP_SYSTEM_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN, IFACommon.TLP_USER_COLUMN };
        int colWidth[] = { 0, 170, 80, 0, 80, 200,110 };
        Class colTypes[] = { Integer.class, String.class, String.class, Integer.class, String.class, String.class,String.class };
     
        table = new JMultilist( colNames, colTypes );
        table.setColumnWidth( colWidth );
        sorter = (TableSorter) table.getModel();
        JScrollPane scrollPane = new JScrollPane( table );
        getContentPane().add( scrollPane );
        scrollPane.setBounds( 10, 180, 485, 170 );
        
        // Show Active Only Check box
        cbShowActiveOnly.setBounds( 335, 155, 160, 20 );

        
        // Add labels to the frame
        getContentPane().add( lblTitle );
        panel.add( lblCategoryName );
        panel.add( txtCategoryName );
        panel.add( lblCategoryDesc );
        panel.add( txtCategoryDesc );
        panel.add( lblCurrency );
        panel.add( lstCurrency );
        panel.add( lblStatus );
        panel.add( rbActive );
        panel.add( rbInActive );
        panel.add( cbShowMaturityReminder );
       
        // Add Button to the frame
        getContentPane().add( cbShowActiveOnly );
        getContentPane().add( panel );
        getContentPane().add( rbUpdate );
        getContentPane().add( rbDelete );
        getContentPane().add( btnAdd );
        getContentPane().add( btnClear );
        getContentPane().add( btnClose );
        
        // Add Mode Radio buttons to the ButtonGroup
        ButtonGroup bgMode = new ButtonGroup();
        bgMode.add( rbDelete );
        bgMode.add( rbUpdate );
        
        // Add Status Radio buttons to the ButtonGroup
        ButtonGroup bgStatus = new ButtonGroup();
        bgStatus.add( rbActive );
        bgStatus.add( rbInActive );
        
        // Set Title
        setTitle( title );
        cbShowActiveOnly.setSelected( FAConfig.isActiveRecOnly() );

        // Call methods to initialize the frame
        loadCurrencyData(); // Populates Currency List.
        loadMultilistData(); // Populates Category List
        clearScreen();
        show();
        registerListener();
        
        // Create Table Layout Popup for Multilist
        new TableLayoutPopup( this, table, scrollPane, screenId, ScreenDetails.TBL_MAIN, tlpColNames, colNames, 
                tlpColType, colWidth, false );
    } // end of Constructor.
    
    /**
     * Method to load data in Currency List.
     */
    private void loadCurrencyData()
    {

        vCurrencyCode.clear();
        FAUtil.loadCurrency( this, lstCurrency, vCurrencyCode );
        
    } // end of method loadCurrencyData
    
    /**
     * Method to load Category details for the UI.
     */
    private void loadMultilistData()
    {

        try
        {
            sorter.removeAllRows(); // Remove previously loaded rows.
            
            PACategoryBean bean = new PACategoryBean();
            bean.setAppendQuery( "order by category_name" );
            
            // Only when the box is unchecked are inactive records fetched as well.
            if( !cbShowActiveOnly.isSelected() ) // Flag to check whether the In Active Records should be shown or not.
            	bean.setSelectAll( true );
            
            List data = FASqlExecutor.select( bean ); // Fetch the data.
            
            int len = data.size();
            
            for( int i = 0; i < len; i++ )
            {
                Object rowData[] = ( ( BaseBean ) data.get( i ) ).getRowData();
                sorter.addRow( rowData );
            } // end of for loop
            
            // Colours are reapplied after every change to the rows, because they are set by row
            // index and go stale once rows are added, removed or reordered.
            paintInActiveRows(); // In-Active rows will be highlighted in default colors.
        } // end of try block
        catch( FAException faEx )
        {
            String sParams[] = { "Multilist" };
            MessageBox.showMessage( this, 5001, sParams );
            faEx.printStackTrace();
        } // end of catch block
        
    } // end of method loadMultilistData
    
    /* (non-Javadoc)
     * @see com.java.financial.assistant.base.IFACommon#refreshForCurrencyDataChange(com.java.financial.assistant.base.RefreshEvent)
     */
    public void refreshForCurrencyDataChange( RefreshEvent rEvent )
    {
        // Index and text are captured before the reload because loadCurrencyData() clears and
        // refills the list, losing the selection. An empty selection stays empty; a currency that
        // no longer exists closes the screen.
        int    iIndex = lstCurrency.getSelectedIndex();
        String sOptionText = ( String ) lstCurrency.getSelectedItem();
        loadCurrencyData();
        // Symbols in column 2 are recomputed from the hidden currency id in column 3, so renamed
        // currencies show their new symbol without a reload from the database.
        refreshTableCurrency();
        
        if( iIndex < 0 )
        {
            lstCurrency.setSelectedIndex( -1 );
            return;
        } // end of if block
        
        if( SystemCodeCache.isCurrencyExists( sOptionText ) == false )
        {
            lstCurrency.setSelectedIndex( -1 );
            MessageBox.showMessage( this, 1032 );
            closeWindow();
            return;
        } // end of if block
        
        lstCurrency.setSelectedItem( sOptionText );
            
    } // end of method refreshForCurrencyDataChange

    /**
     * Method to refresh to table currency column. This function is called when the Currency
     * value is modified.
     */
    private void refreshTableCurrency()
    {
        
        int iRowCnt = sorter.getRowCount();
        Object rowData[] = null;
        
        for( int i = 0; i < iRowCnt; i++ )
        {
            rowData = sorter.getRow( i );
            sorter.setValueAt( 
                    SystemCodeCache.getCurrencySymbol( ( Integer ) rowData[3] ), i, 2 );
        } // end of for loop
        
    } // end of method refreshTableCurrency
    
    /**
     * Method to listen to the row selection of the Multilist
     * 
     * @param e -
     *            Represents the Selection change event object.
     * @param clickCount -
     *            No of clicks made by the user.
     * @param selectedRow -
     *            Represents the row number selected by the user.
     */
    public void tableSelectionChanged( EventObject e, int clickCount, int selectedRow )
    {
        if ( e.getSource() == table )
        {
            if ( clickCount == 2 ) // Getting listened to the second click of user.
            {

                // Row indexes used below are fixed positions in getRowData(): 0 id, 1 name, 2
                // currency symbol, 3 currency id, 4 status text, 5 description, 6 reminder flag.
                // Reordering colNames or the bean's row data breaks every cast here.
                Object rowData[] = sorter.getRow( selectedRow ); // Fetches data corresponding to current row.
                
                //  Get Updatable fields from the Bean
                deleteBean = new PACategoryBean();
                deleteBean.setCategoryId( ( Integer ) rowData[ 0 ] );
                deleteBean.setCategoryName( ( String ) rowData[ 1 ] );
                deleteBean.setCurrencyId( ( Integer ) rowData[ 3 ] );
                deleteBean.setActive( ( String ) rowData[4] );
                deleteBean.setCategoryDesc( ( String ) rowData[ 5 ] );
                deleteBean.setShowMaturityReminder( ( String ) rowData[ 6 ] );
                updateBean = new PACategoryBean();
                updateBean.setCategoryId( ( Integer ) rowData[ 0 ] );
                updateBean.setCategoryName( ( String ) rowData[ 1 ] );
                updateBean.setCurrencyId( ( Integer ) rowData[ 3 ] );
                updateBean.setActive( ( String ) rowData[4] );
                updateBean.setCategoryDesc( ( String ) rowData[ 5 ] );
                updateBean.setShowMaturityReminder( ( String ) rowData[ 6 ] );
                populateScreen( deleteBean ); // Populate the screen with Tables data.
                mode = 1;
                setScreenMode();
            } // end of if block

        } // end of if block
        
    } // end of method tableSelectionChanged
    
    /**
     * Method to update Bean data from UI data.
     * 
     * @param bean -
     *            PACategoryBean object to be modified from UI Data.
     */
    private void updateBeanData( PACategoryBean bean )
    {

        bean.setCategoryName( txtCategoryName.getText().trim() );
        bean.setCategoryDesc( txtCategoryDesc.getText().trim() );
        bean.setCurrencyId(
                FAUtil.getListValue( lstCurrency, vCurrencyCode ) );
        
       if ( cbShowMaturityReminder.isSelected() )
            bean.setShowMaturityReminder( true );
        else
            bean.setShowMaturityReminder( false );
        if ( rbActive.isSelected() )
            bean.setActive( true );
        else
            bean.setActive( false );
        
    } // end of method updateBeanData

    /**
     * Method to populate Bean data to the UI.
     * 
     * @param bean -
     *            intsance object to be populated.
     */
    private void populateScreen( PACategoryBean bean )
    {

        txtCategoryName.setText( bean.getCategoryName() );
        lstCurrency.setSelectedIndex(
                FAUtil.getIndex( bean.getCurrencyId(), vCurrencyCode ) );
        txtCategoryDesc.setText( bean.getCategoryDesc() );
       
        cbShowMaturityReminder.setSelected( bean.isShowMaturityReminder() );
        if ( bean.isActive() )
        {
            rbActive.setSelected( true );
            rbInActive.setSelected( false );

        } // end of if block
        else
        {
            rbActive.setSelected( false );
            rbInActive.setSelected( true );
        } // end of else block
        
    } // end of method populateScreen

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed( ActionEvent e )
    {
        Object source = e.getSource();
        if ( source == btnAdd )
        {
            if ( mode == 0 )
                doActionForAdd();
            else if ( mode == 1 )
                doActionForUpdate();
            else if ( mode == 2 )
                doActionForDelete();
        } // end of if block
        else if ( source == btnClear )
        {
            clearScreen();
        } // end of else if block
        else if ( source == btnClose )
        {
            closeWindow();
        }

    } // end of method actionPerformed
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged( ItemEvent e )
    {


        Object source = e.getSource();
        if ( source == rbUpdate )
        {
            if ( rbUpdate.isSelected() )
            {
                // If this event is fired by Radio button rbUpdate
                if ( mode == 1 )
                    return;
                // Restores the in-progress edits saved when Delete was chosen, rather than the
                // original row.
                populateScreen( updateBean );
                mode = 1;
                setScreenMode();
            } // end of if block
        } // end of if block
        else if ( source == rbDelete )
        {
            if ( rbDelete.isSelected() )
            {
                // If this event is fired by Radio button rbDelete
                if ( mode == 2 )
                    return;
                // Store Bean Data in the original Bean.
                updateBeanData( updateBean );
                populateScreen( deleteBean );
                mode = 2;
                setScreenMode();
            } // end of if block
        } // end of else if block
        else if ( source == cbShowActiveOnly )
        {
            loadMultilistData();
        } // end of else if block

    } // end of method itemStateChanged
    
    /**
     * Method to perform ADD operation
     */
    private void doActionForAdd()
    {

        try
        {
            String categoryName = txtCategoryName.getText().trim(); // Category Name from UI
        
            // Code to validate data
            if ( doValidateData() == false )
                return;
            // code to check for duplicate
            if ( isDuplicate( categoryName ) )
                return;

            // Get the Max Category Id
            List rows = FASqlExecutor.select( "SELECT MAX(CATEGORY_ID) AS MAX_ID FROM PA_CATEGORY" );
            Integer maxId = FAUtil.getCInt( 
                    ( ( HashMap ) rows.get( 0 ) ).get( "MAX_ID" ), null );

            // code to increment the id by 1
            if ( maxId == null )
                maxId = new Integer( 21001 );
            else
                maxId = new Integer( maxId.intValue() + 1 );

            // code to construct the Bean.
            PACategoryBean bean = new PACategoryBean();
            bean.setCategoryId( maxId );
            bean.setLastUpdateTime( new Timestamp( new java.util.Date().getTime() ) );
            updateBeanData( bean );

            // Perform Insert operation.
            int iRows = FASqlExecutor.insert( bean );
            // Exactly one row must be affected; any other count is reported as a failure and the
            // screen keeps its data.
            if ( iRows != 1 )
            {
                MessageBox.showMessage( this, 5000 );
                FAUtil.debug(
                        new StringBuffer().append( "Only " ).append(
                                iRows ).append( " rows inserted in database." ).toString() );
                return;
            } // end of if block

            // Print message and change mode
            MessageBox.showMessage( this, 101 );
            sorter.addRow( bean.getRowData() );
            paintInActiveRows();
            clearScreen();
            // The new row was appended at the end of the model, so its model index is the row
            // count minus one; it is mapped to a view index because the sorter may show rows in
            // another order.
            sorter.setSelectedRow( sorter.getRowViewIndex( table.getRowCount() - 1 ) );
            GUIManager.firePACategoryDataChange( new RefreshEvent( 0, maxId ) );
            
        } // end of try block
        catch ( FAException fEx )
        {
            MessageBox.showMessage( this, 5000 );
            fEx.printStackTrace();
        } // end of catch block
        
    } // end of method doActionForAdd

    /**
     * Method to perform Update operation
     */
    private void doActionForUpdate()
    {

        try
        {

            // Perform Validations
            if ( doValidateData() == false )
                return;
            String categoryName = txtCategoryName.getText().trim(); // Category name from UI.
            // The duplicate check is skipped when the name is unchanged, since the row's own name
            // would otherwise count as a duplicate of itself.
            if ( categoryName.equals( deleteBean.getCategoryName() ) == false )
                if ( isDuplicate( categoryName ) )
                    return;

          
            updateBean.setLastUpdateTime( new Timestamp( new java.util.Date().getTime() ) );
            updateBeanData( updateBean );
            
            Integer categoryId = updateBean.getCategoryId();
            int iRows = FASqlExecutor.updateAll( updateBean );
            
            if ( iRows != 1 )
            {
                MessageBox.showMessage( this, 5000 );
                FAUtil.debug(
                        new StringBuffer().append( "Only " ).append(
                                iRows ).append( " rows updated in database." ).toString() );
                return;
            } // end of if block
            
            MessageBox.showMessage( this, 102 );
            // The view index must be read before clearScreen(), which clears the table selection;
            // it is then mapped to a model index because updateRow works on model positions.
            int viewRowIndex = table.getSelectedRow();
            int selectedRow = sorter.getRowModelIndex( viewRowIndex );
            sorter.updateRow( selectedRow, updateBean.getRowData() );
            paintInActiveRows();
            clearScreen();
            sorter.setSelectedRow( viewRowIndex );
            GUIManager.firePACategoryDataChange( new RefreshEvent( 1, categoryId ) );
        
        } // end of try block
        catch ( FAException fEx )
        {
            MessageBox.showMessage( this, 5000 );
            fEx.printStackTrace();
        } // end of catch block

    } // end of method doActionForUpdate

    /**
     * Method to perform Delete operation
     */
    private void doActionForDelete()
    {

        try
        {
            // code to prompt message and get user response.
            String sParams[] = { new StringBuffer().append( "Category '" ).append(
                    deleteBean.getCategoryName() ).append( "'" ).toString() };
            // Three gates run in order: user confirmation, the dependent-record check, then the
            // general delete prompt; any of them returning false stops the delete with no change.
            boolean bDelete = MessageBox.showConfirmMessage( this, 3001, sParams );
            if ( bDelete == false )
                return;
            // Check whether the delete is possible
            if ( isDeletePossible() == false )
                return;
            if ( FAUtil.checkForDeletePrompt( this ) == false )
                return;
            
            Integer categoryId = deleteBean.getCategoryId();

            PACategoryBean bean = new PACategoryBean();
            bean.setCategoryId( categoryId );

            int iRows = FASqlExecutor.delete( bean );
            if ( iRows != 1 )
            {
                MessageBox.showMessage( this, 5000 );
                FAUtil.debug(
                        new StringBuffer().append( "Only " ).append(
                                iRows ).append( " rows deleted in database." ).toString() );
               
                return;
            } // end of if block

            MessageBox.showMessage( this, 103 );
            // Read before clearScreen(), which clears the selection. The selection is still the
            // double-clicked row because setScreenMode disables the table outside add mode.
            int selectedRow = sorter.getRowModelIndex( table.getSelectedRow() );
            sorter.removeRow( selectedRow );
            paintInActiveRows();
            clearScreen();
            GUIManager.firePACategoryDataChange( new RefreshEvent( 2, categoryId ) );
            
        } // end of try block
        catch ( FAException fEx )
        {
            MessageBox.showMessage( this, 5000 );
            fEx.printStackTrace();
        } // end of catch block

    } // end of method doActionForDelete
    
    /**
     * Method to check whether the Category already exists. 
     * 
     * @param categoryName
     *            a Category Name
     * @return true/false
     * @throws FAException
     *             database related exceptions
     */
    private boolean isDuplicate( String categoryName ) throws FAException
    {

        // The name is escaped before it is placed inside the quoted SQL literal, so quotes in a
        // category name do not end the string.
        List rows = FASqlExecutor.select( new StringBuffer().append(
                "SELECT COUNT(*) AS COUNT FROM PA_CATEGORY WHERE CATEGORY_NAME='" ).append(
                DBUtil.escapeForDB( categoryName ) ).append( "'" ).toString() );
        // The compare is exact on the trimmed name, so names differing only in case are not
        // treated as duplicates here.
        if ( FAUtil.getInt( ( ( HashMap ) rows.get( 0 ) ).get( "COUNT" ) ) > 0 )
        {
            String sParams[] = { "Category Name", categoryName };
           MessageBox.showMessage( this, 4020, sParams );
           txtCategoryName.requestFocus();
           return true;
        } // end of if block

        return false;
    } // end of method isDuplicate

    /**
     * Method to check whether the delete is possible or not
     * 
     * @return true/false
     * @throws FAException
     *             database related exceptions
     */
    private boolean isDeletePossible() throws FAException
    {
        String sParams[] = new String[3];
        sParams[ 0 ] = deleteBean.getCategoryName();

        // checking for dependent Child records.
        String sqlStr = new StringBuffer().append(
                "SELECT COUNT(*) AS COUNT FROM PA_MASTER WHERE CATEGORY_ID=" ).append(
                deleteBean.getCategoryId() ).toString();

        List list = FASqlExecutor.select( sqlStr );
        HashMap hmData = ( HashMap ) list.get( 0 );
        int rowCnt = FAUtil.getInt( hmData.get( "COUNT" ) );

        if ( rowCnt > 0 )
        {
            sParams[ 1 ] = "Loan/Policy Account";
            sParams[ 2 ] = ScreenDetails.getScreenName( ScreenDetails.PA_DTLS );
            MessageBox.showMessage( this, 1017, sParams );
            return false;
        } // end of if block

        return true;

    } // end of method isDeletePossible
    
    /**
     * Method to validate entered data. Returns true if validation succeeds else false.  
     */
    private boolean doValidateData()
    {

       // Category Name Validation.
        if ( FAUtil.isBlankOrNull( txtCategoryName.getText() ) )
        {
            String sParams[] = { "Category Name" };
            MessageBox.showMessage( this, 4002, sParams );
            txtCategoryName.requestFocus();
            return false;
        } // end of if block
        
        // Currency Validation.
        if( lstCurrency.getSelectedIndex()==-1 )
        {
           String sParams[] = {"Currency"};
           MessageBox.showMessage( this, 4002, sParams ); 
           lstCurrency.requestFocus();
           return false;
        }

        return true;
        
    } // end of method doValidateData

    /**
     * Method to paint the In-Active rows with default colors
     */
    private void paintInActiveRows()
    {

        // Old colours are cleared first because they are keyed by row index and would land on the
        // wrong rows after any change.
        table.removeAllFGColor();
        table.removeAllBGColor();

        int iRowCnt = sorter.getRowCount();
        
        for( int i = 0; i < iRowCnt; i++ )
        {
            Object rowData[] = sorter.getRow( i );
            // The status column holds display text, so this compare must match the text the bean
            // writes for an inactive record exactly.
            if ( "In Active".equals( ( String ) rowData[4] ) )
            {
                table.setRowBGColor( i, GUIManager.getInActiveBGColor() );
                table.setRowFGColor( i, GUIManager.getInActiveFGColor() );
            } // end of if block
        } // end of for loop

        table.repaint();
        
    } // end of method paintInActiveRows

    /**
     * Method to clear the UI data
     */
    private void clearScreen()
    {

        table.clearSelection();
        mode = 0;
        setScreenMode();
        rbActive.setSelected(true);
        rbInActive.setSelected(false);
        txtCategoryName.setText( "" );
        txtCategoryDesc.setText("");
        lstCurrency.setSelectedIndex( -1 );
        // A new category starts as active with the maturity reminder on.
        cbShowMaturityReminder.setSelected(true);

    } // end of method clearScreen

    /**
     * Method to set the screen mode. Sets the widgets accoring to the screen mode.
     */
    private void setScreenMode()
    {

        txtCategoryName.setEditable( true );
        txtCategoryDesc.setEditable(true);
        lstCurrency.setEnabled(true);
        table.setEnabled( true );
        // Every widget is first reset to the add-mode state, and each mode then changes only what
        // differs, so no setting leaks from the previous mode.
        rbUpdate.setEnabled( false );
        rbUpdate.setSelected( false );
        rbDelete.setEnabled( false );
        rbDelete.setSelected( false );
        cbShowActiveOnly.setEnabled( true );
        cbShowMaturityReminder.setEnabled(true);
        rbActive.setEnabled(true);
        rbInActive.setEnabled(true);
        if ( mode == 0 ) // Screen in Add Mode
        {
            // Leaving update or delete mode drops both beans; the Update and Delete radio buttons
            // are disabled here so they cannot fire with null beans.
            updateBean = null;
            deleteBean = null;
            btnAdd.setText( "Add" );
            txtCategoryName.requestFocus();
        } // end of if block
        else if ( mode == 1 ) // Screen in Update Mode
        {
            btnAdd.setText( "Update" );
            table.setEnabled( false );
            rbUpdate.setSelected( true );
            rbUpdate.setEnabled( true );
            rbDelete.setEnabled( true );
            cbShowActiveOnly.setEnabled( false );
            // Currency is locked once a category exists and cannot be changed through update.
            lstCurrency.setEnabled(false);
            txtCategoryName.requestFocus();
        } // end of else if block
        else if ( mode == 2 ) // Screen in Delete Mode
        {
            btnAdd.setText( "Delete" );
            table.setEnabled( false );
            rbDelete.setSelected( true );
            rbUpdate.setEnabled( true );
            rbDelete.setEnabled( true );
            rbActive.setEnabled(false);
            rbInActive.setEnabled(false);
            cbShowActiveOnly.setEnabled( false );
            cbShowMaturityReminder.setEnabled(false);
            txtCategoryName.setEditable( false );
            txtCategoryDesc.setEditable(false);
            lstCurrency.setEnabled(false);
            btnAdd.requestFocus();
        } // end of else if block

    } // end of method setScreenMode

    /**
     * Closes the screen.
     */
    public void closeWindow()
    {

        GUIManager.closeFrmPACategory();
        dispose();
        
    } // end of method closeWindow

} // end of class FrmPACategory
