/*
 * A right-click menu on a JMultilist table, its scroll pane and the viewport lets the user restore
 * the saved layout, restore the defaults, save the current layout, or show and hide columns. The
 * layout is stored per screen id and user table id as UserTablePerfsBean rows, one per column,
 * each with its name, width and view index. Saving replaces all rows in one transaction; resetting
 * reads the rows back, checks them against the current columns, then moves and resizes the
 * columns. colName, colDisplayName, colType and defColWidth are indexed by model column, and a
 * column with width 0 counts as hidden. The constructor applies a valid saved layout silently.
 */
package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.base.IFACommon;
import com.java.financial.assistant.base.ITableHeaderPanel;
import com.java.financial.assistant.base.ScreenDetails;
import com.java.financial.assistant.bean.UserTablePerfsBean;
import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.db.FADataBaseManager;
import com.java.financial.assistant.db.FASqlExecutor;
import com.java.financial.assistant.exception.FAException;
import com.java.financial.assistant.frame.DlgModifyTableLayout;
import com.java.financial.assistant.util.MessageBox;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableLayoutPopup
	implements ActionListener, IFACommon
{
	private final JMultilist table;
	private final JScrollPane scrollPane;
	private final TableSorter sorter;
	/**
	 * screenId and userTableId together are the key of the stored layout rows.
	 */
	private final Integer screenId;
	private final Integer userTableId;
	private final String[] colName;
	private final String[] colDisplayName;
	private final Integer[] colType;
	private final int[] defColWidth;
	private final Component parent;
	private final boolean bHeaderPresent;
	
	private static final int DEF_WIDTH = 100;

    private JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem miReset = new JMenuItem("Reset Table Layout");
    private JMenuItem miDefault = new JMenuItem("Default Table Layout");
	private JMenuItem miSaveCurrent = new JMenuItem("Save Current Table Layout");
	private JMenuItem miModify = new JMenuItem("Show/Hide Columns");
	private String userTableName;
	/**
	 * Maps each column name to its model index, so that saved rows, which hold only names, can be
	 * matched to columns.
	 */
	private HashMap hmColModelIndex = new HashMap();
	
	/**
	 * @param parent
	 * @param table
	 * @param scrollPane
	 * @param screenId
	 * @param userTableId
	 * @param colName
	 * @param colDisplayName
	 * @param colType
	 * @param defColWidth
	 * @param bHeaderPresent if this is true then the parent must implement the ITableHeaderPanel interface.
	 */
	public TableLayoutPopup(Component parent, JMultilist table, JScrollPane scrollPane, 
								Integer screenId, Integer userTableId, 
								final String[] colName, final String[] colDisplayName, 
								Integer[] colType, final int[] defColWidth, 
								boolean bHeaderPresent)
	{
		this.parent = parent;
		this.table = table;
		this.scrollPane = scrollPane;
		// The table's model must be a TableSorter; its view-to-model index lookups drive every
		// column move.
		this.sorter = (TableSorter) table.getModel();
		this.screenId = screenId;
		this.userTableId = userTableId;
		this.colName = colName;
		this.colDisplayName = colDisplayName;
		this.colType = colType;
		this.defColWidth = defColWidth;
		this.bHeaderPresent = bHeaderPresent;
	
		init();
		
	}
	
	private void init() 
	{
		popupMenu.add(miReset);
		popupMenu.add(miDefault);
		popupMenu.add(miSaveCurrent);
		popupMenu.add(miModify);
		
		miReset.addActionListener(this);
		miDefault.addActionListener(this);
		miSaveCurrent.addActionListener(this);
		miModify.addActionListener(this);
		
		PopupListener popupListener = new PopupListener(popupMenu);
		
        table.addMouseListener(popupListener);
        scrollPane.addMouseListener(popupListener);
        scrollPane.getViewport().addMouseListener(popupListener);
        
        int iColCnt = sorter.getColumnCount();
        // colName needs an entry for every model column; if two columns share a name, only the
        // last model index is kept.
        for(int i = 0; i < iColCnt; i++)
        {
        	hmColModelIndex.put(colName[i], new Integer(i));
        }
        
        // The table name looked up here is written into every bean built by populateBean.
        userTableName = ScreenDetails.getTableName(screenId, userTableId);
        
        // Apply the saved user layout, if a valid one exists.
        doActionForResetTableLayout(false); // user call param false
	}
	
	/**
     * Respond to the event of the user choosing the menu items.
     */
    public void actionPerformed(ActionEvent e) 
    {
	    JComponent source = (JComponent)e.getSource();
        
        // Reset is tested separately from the if/else chain, but a single source matches only one
        // item, so at most one action runs.
        if (source == miReset)
        {
        	doActionForResetTableLayout(true);
        }
        
        if(source == miDefault)
	    {
	    	doActionForDefaultTableLayout();
	    }
	    else if(source == miSaveCurrent)
	    {
	    	doActionForSaveCurrentTableLayout();
	    }
        else if(source == miModify)
	    {
	        doActionForModifyTableLayout();
	    }
    }
    
    /**
     * userCall is true when the user picked the menu item, and then the method shows messages and
     * falls back to the defaults. When called from init it is false, and any problem leaves the
     * table as it is, without notice.
     */
    private void doActionForResetTableLayout(boolean userCall) 
    {
        try
        {

	        // first read the user table layout from database
    	    UserTablePerfsBean perfBean = new UserTablePerfsBean();
    	    perfBean.setScreenId(screenId);
    	    perfBean.setUserTableId(userTableId);
    	    // Rows are sorted by view index, so position i in the list is expected to hold view
    	    // index i.
    	    perfBean.setAppendQuery("order by screen_id, user_table_id, view_index");
    	    List alPerfData = FASqlExecutor.select(perfBean);

    	    int colCnt = sorter.getColumnCount();
    	    
    	    // A row count that differs from the column count is treated as having no saved layout.
    	    if(alPerfData == null || alPerfData.size() != colCnt)
    	    {
    	    	if(userCall)
    	    	{
    	    		doActionForDefaultTableLayout();
    	    	}
    	    	return;
    	    }

    	    // check the model name and view index of each read element
    	    
    	    HashSet hsColNames = new HashSet();
    	    // The set of known names catches rows with unknown column names and rows that repeat a
    	    // name.
    	    for(int i = 0; i < colCnt; i++)
			{
				hsColNames.add(colName[i]);
			}
    	    
    	    boolean bInvalidLayout = false;
			// Each row must have a view index equal to its position and a name not yet used. View
			// indexes 0,1,1 fail at position 2, and a repeated name fails because its name was
			// already removed from the set.
			for(int i = 0; i < colCnt; i++)
			{
				perfBean = (UserTablePerfsBean)alPerfData.get(i);
				if(new Integer(i).equals(perfBean.getViewIndex()) && hsColNames.contains(perfBean.getColumnName()))
				{
					hsColNames.remove(perfBean.getColumnName());
					continue;
				}
				else
				{
					bInvalidLayout = true;
					break;
				}
			}
    	    
    	    if(bInvalidLayout)
    	    {
    	    	// For a user call, message 4082 is shown; the current layout is left unchanged
    	    	// either way.
    	    	if(userCall)
    	    	{
    	    		MessageBox.showMessage(parent, 4082);
    	    	}
    	    	return;
    	    }
			
			// till here user layout is ok to use
    	    
    	    // Reposition the table columns
    	    int modelIndex = -1;
    	    int viewIndex = -1;
    	    int width = 0;
    	    
    	    JTableHeader tableHeader = table.getTableHeader();
			TableColumnModel columnModel = tableHeader.getColumnModel();
			
			// Target positions are filled from left to right. A move into position i shifts only
			// the columns at i and beyond, which is why the view index is looked up again on each
			// pass. For example, view [C,A,B] with saved [A,B,C]: A moves from 1 to 0, giving
			// [A,C,B], then B moves from 2 to 1.
			for(int i = 0; i < colCnt; i++)
			{
		        perfBean = (UserTablePerfsBean)alPerfData.get(i);
		        modelIndex = ((Integer)hmColModelIndex.get(perfBean.getColumnName())).intValue();
		        viewIndex = sorter.getColumnViewIndex(modelIndex);
		        
		        if(viewIndex != i)
		        {
		            columnModel.moveColumn(viewIndex, i);
		        }
		            
		        // A saved width takes priority; a null saved width falls back to the default width
		        // of that model column.
		        width = defColWidth[modelIndex];
		        if(perfBean.getColumnWidth() != null)
		            width = perfBean.getColumnWidth().intValue();
		        table.setColumnWidth(i, width);
			}
			
			tableHeader.resizeAndRepaint();
			table.repaint();
			modifyHeaderView();
        }
        catch(FAException faEx)
        {
           // Database failures are reported with message 5006 and a stack trace.
           String[] sParams = new String[]{"resetting table layout"};
           MessageBox.showMessage(parent, 5006, sParams);
           faEx.printStackTrace();
        }
    }
    
    private void doActionForDefaultTableLayout() 
    {
	    int viewIndex = -1;
	    
	    JTableHeader tableHeader = table.getTableHeader();
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int colCnt = sorter.getColumnCount();
		// The same left-to-right move loop restores model order, so position i ends up holding
		// model column i and takes defColWidth[i].
		for(int i = 0; i < colCnt; i++)
		{
		    viewIndex = sorter.getColumnViewIndex(i);
		    if(viewIndex != i)
		    {
		        columnModel.moveColumn(viewIndex, i);
		    }
		    table.setColumnWidth(i, defColWidth[i]);
		}
		
		tableHeader.resizeAndRepaint();
		table.repaint();
		modifyHeaderView();
	}
    
    /**
     * The delete and the insert share one connection and are committed together. On an FAException
     * the work is rolled back, any failure of the rollback is ignored, message 5000 is shown, and
     * the connection is released in finally in every case.
     */
    private void doActionForSaveCurrentTableLayout()
    {
    		FADataBaseManager dbManager = null;
        try
        {
            dbManager = FADataBaseManager.getInstance();
            UserTablePerfsBean deleteBean = new UserTablePerfsBean();
            deleteBean.setScreenId(screenId);
            deleteBean.setUserTableId(userTableId);
            int iRows = FASqlExecutor.delete(deleteBean, dbManager);

            // The beans reflect the current view order and widths and carry a save timestamp.
            ArrayList alLayoutBeans = populateBean(true);
            iRows = FASqlExecutor.insert(alLayoutBeans, dbManager);
            dbManager.commit();
            MessageBox.showMessage(parent, 117);
        }
        catch(FAException faEx)
        {
            try
            {
                if(dbManager != null)
                dbManager.rollback();
            }
            catch(FAException e)
            {}
            
            MessageBox.showMessage(parent, 5000);
           faEx.printStackTrace();
        }
        finally
        {
            if(dbManager != null)
                dbManager.releaseConnection();
        }
    }
    
    private void doActionForModifyTableLayout()
    {
        // Beans built for the dialog carry display names and model indexes instead of a timestamp.
        ArrayList alLayoutBeans = populateBean(false);
        DlgModifyTableLayout dlgModifyTableLayout = null;
		// The dialog is built only for a Frame or Dialog parent.
		if(parent instanceof Frame)
		{
		    dlgModifyTableLayout = new DlgModifyTableLayout((Frame)parent, alLayoutBeans);
		}
		else if(parent instanceof Dialog)
		{
		    dlgModifyTableLayout = new DlgModifyTableLayout((Dialog)parent, alLayoutBeans);
		}
		
		dlgModifyTableLayout.showParentCenter();
		
		// Changes apply only when the user finished the dialog and the layout actually differs.
		if(dlgModifyTableLayout.isFinishPressed() && dlgModifyTableLayout.isLayoutChanged())
		{
			// The returned map gives a Boolean visibility for each column name; the loop reads an
			// entry for every column.
			HashMap hmNewLayout = dlgModifyTableLayout.getModifiedLayout();
			int modelIndex = -1;
		    int width = 0;
		    
		    TableColumn tableColumn = null;
			JTableHeader tableHeader = table.getTableHeader();
			TableColumnModel columnModel = tableHeader.getColumnModel();
			int colCnt = sorter.getColumnCount();
			for(int i = 0; i < colCnt; i++)
			{
			    // Each view position is mapped to its model index, which is then used to look up
			    // the column's name and default width.
			    modelIndex = sorter.getColumnModelIndex(i);
			    tableColumn = columnModel.getColumn(i);
			    width = tableColumn.getWidth();
			    boolean bViweable = ((Boolean)hmNewLayout.get(colName[modelIndex])).booleanValue();
			    
			    // a hidden column has width 0; skip columns already in the wanted state
			    if((width == 0 && !bViweable) || (width > 0 && bViweable))
			        continue;
			    
			    // A column being shown gets its default width, or DEF_WIDTH (100) when that
			    // default is 0, so a column hidden by default can still become visible.
			    if(bViweable)
				{
					width = defColWidth[modelIndex];
					width = width == 0 ? DEF_WIDTH : width;
				}
			    else
			        width = 0;
			        
			    table.setColumnWidth(i, width);
			}
			
			tableHeader.resizeAndRepaint();
			table.repaint();
			modifyHeaderView();
		}
    }
    
    /**
     * Builds one bean per view position, in the current display order.
     */
    private ArrayList populateBean(boolean bForSave)
    {
        ArrayList alLayoutBeans = new ArrayList();
        
        int modelIndex = -1;
	    int width = 0;
	    Integer iType = IFACommon.TLP_USER_COLUMN;
	    UserTablePerfsBean bean = null;
	    
	    TableColumn tableColumn = null;
		JTableHeader tableHeader = table.getTableHeader();
		TableColumnModel columnModel = tableHeader.getColumnModel();
		int colCnt = sorter.getColumnCount();
		for(int i = 0; i < colCnt; i++)
		{
		    bean = new UserTablePerfsBean();
		    bean.setScreenId(screenId);
		    bean.setUserTableId(userTableId);
		    bean.setUserTableName(userTableName);
		    
		    modelIndex = sorter.getColumnModelIndex(i);
		    tableColumn = columnModel.getColumn(i);
		    width = tableColumn.getWidth();
		    // A null column type is treated as a user column; system columns are always recorded
		    // with width 0.
		    iType = colType[modelIndex] == null ? IFACommon.TLP_USER_COLUMN : colType[modelIndex];
		    
		    if(iType.equals(IFACommon.TLP_SYSTEM_COLUMN))
		        width = 0;
		    
		    bean.setColumnName(colName[modelIndex]);
		    bean.setColumnWidth(new Integer(width));
		    bean.setViewIndex(new Integer(i));
		    bean.setColumnType(iType);
		    
		    // When saving, only the update time is added; for the dialog, the display name and
		    // model index are added instead.
		    if(bForSave)
		        bean.setLastUpdateTime(new Timestamp((new Date()).getTime()));
		    else
		    {
		        bean.setDisplayName(colDisplayName[modelIndex]);
		        bean.setModelIndex(new Integer(modelIndex));
		    }
		    
		    alLayoutBeans.add(bean);
		}
		
		return alLayoutBeans;
    }
    
    private void modifyHeaderView()
    {
        // The parent is cast to ITableHeaderPanel only when bHeaderPresent is set, so the parent
        // must implement that interface in that case.
        if(!bHeaderPresent)
            return;
        
        ((ITableHeaderPanel)parent).modifyHeaderView();
    }
	
}
