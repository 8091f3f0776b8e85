package com.java.financial.assistant.custom.model;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Need TableModel for SorterWizardTable.
 */
public class TableSorterModel  extends AbstractTableModel
{
	// Properties.
    private String[] columnNames;
    private Object data[][];
    private Class columnTypes[];
    private int colCount = 0;
    private int rowCount = 0;
    /**
     * Starts at -1, so every cell is non-editable until one of the editable setters is called.
     */
    private int allCellEditable = -1;
    /**
     * Whole-column keys look like "C2" and single-cell keys like "5,2".
     */
    private HashMap hmCellEditable = new HashMap(10);

    /**
     * Creates an TableSorterModel instance.
     */
    public TableSorterModel() {
        super();
    }

    /**
     * Creates an TableSorterModel instance with passed data.
     *
     * @param pData Table data
     * @param pColNames Column names
     * @param pColTypes Keep null as well
     */
    public TableSorterModel(Object pData[][], String pColNames[], Class pColTypes[])
    {
        // Names must be set first: that sets colCount and allocates columnTypes, which
        // setColumnTypes only fills up to colCount.
        this();
        setColumnNames(pColNames);
        setColumnTypes(pColTypes);
        setData(pData);
    }

    /**
     * Creates an TableSorterModel instance with only columns.
     *
     * @param pColNames Column names
     * @param pColTypes Keep null as well
     */
    public TableSorterModel(String pColNames[], Class pColTypes[])
    {
        this();
        setColumnNames(pColNames);
        setColumnTypes(pColTypes);
    }


    /**
     * Creates an TableSorterModel instance with specified number of rows..
     *
     * @param pRows Number of rows to be made available
     * @param pColNames Column names
     * @param pColTypes Keep null as well
     */
    public TableSorterModel(int pRows, String pColNames[], Class pColTypes[])
    {
        // Names first, because setBlankRows sizes each row by colCount.
        this();
        setColumnNames(pColNames);
        setColumnTypes(pColTypes);
        setBlankRows(pRows);
    }
    /**
     * Sets the data to be displayed.
     *
     * @param pData 2D Data array
     */
    public void setData(Object pData[][])
    {
        // The passed array is kept, not copied. Only rowCount follows it, so its rows are expected
        // to be colCount wide. No table event is fired.
        data = null;
        if(pData!=null)
        {
            data = pData;
            rowCount = pData.length;
        }
        else
            rowCount = 0;
    }

    // Private method, which will be used to create instance with number of rows.
    private void setBlankRows(int pRows)
    {
        setData(new Object[pRows][colCount]);
    }

    /**
     * Gives data to be displayed.
     *
     * @return Data to be displayed
     */
    public Object[][] getData()
    {
        return data;
    }

    /**
     * Sets the column names to initializing table model.
     *
     * @param pColNames Array of column name to be set
     * @return int
     *              -1: table model is empty, but columns are added
     *               0: table model is empty and no columns are passed
     *               1: table model doing modification with columns
     */
    public int setColumnNames(String pColNames[])
    {
        // The first call with names defaults every column type to String. Later calls either clear
        // the model (null), rename in place (same count), or rebuild the data to the new width.
        int iStatus = 0;
        if(colCount==0)
        {
            if (pColNames == null)
                return iStatus;

            colCount = pColNames.length;
            // The caller's array is stored itself, so setColumnName writes into it.
            columnNames = pColNames;
            columnTypes = new Class[colCount];
            for (int j = 0; j < colCount; j++)
                columnTypes[j] = String.class;
            iStatus = -1;
        }
        else
        {
            if (pColNames == null)
            {
                // Null on a populated model drops columns, rows and data together.
                colCount = 0;
                rowCount = 0;
                data = null;
                columnTypes = null;
                columnNames = null;
                return 1;
            }

            int iLen = pColNames.length;
            if (iLen == colCount)
            {
                // Same count: names are copied into the existing array, and types and data are
                // left untouched.
                for (int i = 0; i < colCount; i++)
                    columnNames[i] = pColNames[i];
                return 1;
            }

            // Columns present in both widths keep their cells. Their types are copied while
            // walking the first row. Added columns get String type and null cells. E.g. 3 to 5
            // columns: columns 0-2 kept, 3-4 String/null.
            Object[][] oldData = data;
            Class[] oldColTypes = columnTypes;

            columnNames = new String[iLen];
            columnTypes = new Class[iLen];

            data = new Object[rowCount][iLen];

            for (int i = 0; i < rowCount || i == 0; i++)
            {
                for (int j = 0; j < iLen; j++)
                {
                    if (i == 0)
                    {
                        columnNames[j] = pColNames[j];
                        if (j < colCount)
                            columnTypes[j] = oldColTypes[j];
                        else
                            columnTypes[j] = String.class;
                    }
                    if (j < colCount && i < rowCount)
                        data[i][j] = oldData[i][j];
                }
            }

            colCount = iLen;
            iStatus = 1;
        }

        return iStatus;
    }

    /**
     * Gives column names of table model.
     *
     * @return String[] Column names
     */
    public String[] getColumnNames()
    {
        return columnNames;
    }

    /**
     * Set column name to specified column.
     *
     * @param pColId Column ID
     * @param pColName Column name
     */
    public void setColumnName(int pColId, String pColName)
    {
        columnNames[pColId] = pColName;
    }

    /**
     * Gives column name for specified column index.
     *
     * @param pColId Column index
     * @return String Column name
     */
    public String getColumnName(int pColId)
    {
        return columnNames[pColId];
    }

    /**
     * Gives column index for specified column name.
     *
     * @param pColName Column name
     * @return int Column index. -1 if column no exist.
     */
    public int getColumnIndex(String pColName)
    {
        int iIndex = -1;
        if(columnNames==null)
            return iIndex;

        int iLen = getColumnCount();
        for(int i=0; i<iLen; i++)
        {
            // pColName must not be null. Matching is exact and case-sensitive, and the first match
            // wins.
            if(pColName.equals(columnNames[i]))
            {
                iIndex = i;
                break;
            }
        }
        return iIndex;
    }

    /**
     * Sets the column types to initializing table model.
     *
     * @param pColTypes Array of column types to be set
     */
    public void setColumnTypes(Class pColTypes[])
    {
        // Null leaves the types unchanged. A shorter array updates only the leading columns, and
        // entries past colCount are ignored.
        if(pColTypes==null)
            return;

        int iLen = pColTypes.length;
        for(int i=0; i<colCount; i++)
        {
            if(i<iLen)
                columnTypes[i] = pColTypes[i];
        }
    }

    /**
     * Give column types specified in a table model.
     *
     * @return Class[] Column types
     */
    public Class[] getColumnTypes()
    {
        return columnTypes;
    }

    /**
     * Sets column type for specified column index.
     *
     * @param pColId Column index
     * @param pColType Column type
     */
    public void setColumnType(int pColId, Class pColType)
    {
        columnTypes[pColId] = pColType;
    }

    /**
     * Gives column type for specified column index.
     *
     * @param pColId Column index
     * @return Column type
     */
    public Class getColumnType(int pColId)
    {
        return columnTypes[pColId];
    }

    /**
     * Adds row with given data to table model.
     *
     * @param pRowData Object array of current row data
     */
    public void addRow(Object pRowData[])
    {
        // Existing row arrays are reused, not copied. Values past colCount are dropped, and
        // missing trailing cells stay null. E.g. colCount 4 with a 2-value row leaves cells 2 and
        // 3 null. No event is fired.
        int rowLen = pRowData.length;
        Object oldData[][] = data;
        data = new Object[rowCount+1][colCount];

        for(int i=0; i<rowCount+1; i++)
        {
            if(i>=rowCount)
            {
                int loopCnt = colCount>rowLen ? rowLen : colCount;
                for(int j=0; j<loopCnt; j++)
                    data[i][j] = pRowData[j];
            }
            else
                data[i] = oldData[i];
        }

        rowCount++;
    }

    /**
     * Inserts row with given data to specified row index.
     *
     * @param pRow Row index where need to place givent data in table model
     * @param pRowData Object array of current row data
     */
    public void insertRow(int pRow, Object pRowData[])
    {
        // pRow equal to rowCount is accepted and appends the row.
        if(pRow>rowCount || pRow<0)
        {
            throw new IndexOutOfBoundsException("Passed row id is out of range : 0 > " + pRow + " > " + rowCount);
        }

        int rowLen = pRowData.length;
        Object oldData[][] = data;
        data = new Object[rowCount+1][colCount];
        // Rows before pRow keep their index and later rows shift down one. E.g. rowCount 3, pRow
        // 1: old 0 to 0, new row at 1, old 1 to 2, old 2 to 3.
        for(int i=0, k=0; i<rowCount; i++)
        {
            if(i==pRow)
            {
                int loopCnt = colCount>rowLen ? rowLen : colCount;
                for(int j=0; j<loopCnt; j++)
                    data[k][j] = pRowData[j];
                k++;
            }
            // Replaces the freshly allocated row with the old row array itself.
            data[k++] = oldData[i];
        }

        // Inserting after the last row is not covered by the loop above.
        if(pRow==rowCount)
        {
            int loopCnt = colCount>rowLen ? rowLen : colCount;
            for(int j=0; j<loopCnt; j++)
                data[pRow][j] = pRowData[j];
        }

        rowCount++;
    }

    /**
     * Updates specified row with given data.
     *
     * @param pRow Row index where need to place givent data in table model
     * @param pRowData Object array of current row data
     */
    public void updateRow(int pRow, Object pRowData[])
    {
        if(pRow>rowCount || pRow<0)
        {
            throw new IndexOutOfBoundsException("Passed row id is out of range : 0 > " + pRow + " > " + rowCount);
        }

        // Cells past the end of pRowData are cleared to null rather than kept, so the whole row is
        // overwritten.
        int rowLen = pRowData.length;
        for(int j=0; j<colCount; j++)
        {
            if(j<rowLen)
                data[pRow][j] = pRowData[j];
            else
                data[pRow][j] = null;
        }
    }

    /**
     * Deletes row from specified row index.
     *
     * @param pRow Row index which is need to be deleted from table model
     */
    public void removeRow(int pRow)
    {
        if(pRow>rowCount || pRow<0)
        {
            throw new IndexOutOfBoundsException("Passed row id is out of range : 0 > " + pRow + " > " + rowCount);
        }

        Object oldData[][] = data;
        // Rows after pRow move up one index.
        data = new Object[rowCount-1][colCount];
        for(int i=0, j=0; i<rowCount; i++)
        {
            if(i!=pRow)
                data[j++] = oldData[i];
        }
        rowCount--;
    }

    /**
     * Gives row data for specified row.
     *
     * @param pRow Row index
     */
    public Object[] getRow(int pRow)
    {
        // Returns the live row array; writes to it change the model directly.
        return data[pRow];
    }

    /**
     * Gives column specified row.
     *
     * @param pCol Column index
     * @return All row specified column
     */
    public Vector getColumnVector(int pCol)
    {
        // Null, not an empty Vector, when the model has no rows.
        if(rowCount==0)
            return null;

        Vector vColumn = new Vector(rowCount);
        for(int i=0; i<rowCount; i++)
            vColumn.add(data[i][pCol]);
        return vColumn;
    }

    /**
     * Returns total columns in table model.
     *
     * @return int Total columns
     */
    public int getColumnCount()
    {
        return colCount;
    }

    /**
     * Return total rows in table model.
     *
     * @return int Total rows
     */
    public int getRowCount()
    {
        return rowCount;
    }

    /**
     * Gives value for specified row, col position.
     *
     * @param pRow Row index
     * @param pCol Column index
     * @return Object Value stored for specified row,col position
     */
    public Object getValueAt(int pRow, int pCol)
    {
        return data[pRow][pCol];
    }

    /**
     * Returns column class of specified column.
     *
     * @param pCol Column index
     * @return Class Column class of specified column
     */
    public Class getColumnClass(int pCol)
    {
        return getColumnType(pCol);
    }

    /**
     * Set of flags to be maintained as :
     *  1. allCellEditable - 0 - hmCellEditable will maintain cell editable status.
     *                     - 1 - All cell editable.
     *                     - -1 - All cell non-editable (default value).
     *  2. isCellEditable() - to know whether current cell is editable or not.
     *                        If allCellEditable 0, we have take this corresponding to hmCellEditable.
     *                        If allCellEditable==1 then we have return true (always),
     *                        else return false(always).
     *  3. setCellEditable() - for specific cell.
     *                         set allCellEditable = 0 and put status against that cell's row,col
     *                         in hmCellEditable.
     *  4. setColumnEditable() - set allCellEditable = 0 and put status against that column
     *                            in hmCellEditable.
     *  5. setAllCellEditable() - set allCellEditable = 1/-1 depending flag value.
     */

    /**
     * Returns whether selected cell is editable or not.
     *
     * @param pRow Row index
     * @param pCol Column index
     * @return boolean
     *          true - Cell is editable
     *          false - Cell is non-editable
     */
    public boolean isCellEditable(int pRow, int pCol)
    {
        if(allCellEditable==1)
            return true;
        else if(allCellEditable==-1)
            return false;

        // A column entry takes precedence over a cell entry. E.g. setColumnEditable(2,false) then
        // setCellEditable(5,2,true) still leaves cell (5,2) non-editable. A cell with neither
        // entry is non-editable.
        String sColKey = new StringBuffer("C").append(pCol).toString();
        String sCellKey = new StringBuffer(String.valueOf(pRow)).append(",").append(pCol).toString();
        boolean bEdit = false;
        if(hmCellEditable.containsKey(sColKey))
            bEdit = ((Boolean)hmCellEditable.get(sColKey)).booleanValue();
        else if(hmCellEditable.containsKey(sCellKey))
            bEdit = ((Boolean)hmCellEditable.get(sCellKey)).booleanValue();
        return bEdit;
    }

    /**
     * Sets whether complete column cell is to be editable or not.
     *
     * @param pCol Column index
     * @param pEdit
     *          true - Set all cell of a column is editable
     *          false - Set all cell of a column is non-editable
     */
    public void setColumnEditable(int pCol,boolean pEdit)
    {
        // Switching to 0 ends any earlier setAllCellEditable(true): cells with no entry become
        // non-editable.
        allCellEditable = 0;
        String sColKey = new StringBuffer("C").append(pCol).toString();
        hmCellEditable.put(sColKey, new Boolean(pEdit));
    }

    /**
     * Sets whether specified cell is to be editable or not.
     *
     * @param pRow Row index
     * @param pCol Column index
     * @param pEdit
     *          true - Set specified cell is editable
     *          false - Set specified cell is non-editable
     */
    public void setCellEditable(int pRow,int pCol,boolean pEdit)
    {
        allCellEditable = 0;
        String sKey = new StringBuffer(String.valueOf(pRow)).append(",").append(pCol).toString();
        hmCellEditable.put(sKey, new Boolean(pEdit));
    }

    /**
     * Sets whether all cell in table model are editable or not.
     *
     * @param pEdit
     *          true - Set all table cell is editable
     *          false - Set all table cell is non-editable
     */
    public void setAllCellEditable(boolean pEdit)
    {
        // Stored column and cell entries are kept, and apply again once a column or cell setter
        // switches back to 0.
        allCellEditable = pEdit ? 1 : -1;
    }

    /**
     * Sets value to specified cell.
     *
     * @param pValue New value to be set
     * @param pRow Row index
     * @param pCol Column index
     */
    public void setValueAt(Object pValue, int pRow, int pCol)
    {
        data[pRow][pCol] = pValue;
        // Of the mutators in this class, only this one fires a table event.
        fireTableCellUpdated (pRow, pCol);
    }

    /**
     * Prints table data to the console.
     */
    public void printData()
    {
        System.out.println("\n\nRow Count:" + getRowCount());
        System.out.println("Column Count:" + getColumnCount());
        for(int i=0; i<getRowCount(); i++)
        {
            for(int j=0; j<getColumnCount(); j++)
                System.out.print("\t" + data[i][j]);
            System.out.println("");
        }
    }

}
