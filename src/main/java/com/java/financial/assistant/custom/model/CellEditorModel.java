package com.java.financial.assistant.custom.model;

import java.util.Hashtable;
import java.util.Set;

import javax.swing.table.TableCellEditor;

/**
 * Custom model which will help SorterWizardTable component to provide functionality
 * for setting different table cell editors on SorterWizardTable at the time of
 * initializations, irrespective to its rows or columns position.
 */
public class CellEditorModel
{
    public static final String ROW = "R";

    public static final String COL = "C";

    private Hashtable data = new Hashtable();

    /**
     * Adds editor for position specified by passed column index and row index.
     * @param pRow Row index of a cell for which editor is to be added.
     * @param pCol Column index of a cell for which editor is to be added.
     * @param pEditor Cell editor for given position.
     */
    public void addEditorForCell(int pRow, int pCol, TableCellEditor pEditor)
    {
        // A second editor for the same cell replaces the first. Hashtable rejects null values, so
        // pEditor must not be null.
        data.put(getKey(pRow, pCol), pEditor);
    }

    /**
     * Removes editor for position specified by passed column index and row index.
     * @param pRow Row index of a cell for which editor is to be removed.
     * @param pCol Column index of a cell for which editor is to be removed.
     */
    public void removeEditorForCell(int pRow, int pCol)
    {
        data.remove(getKey(pRow, pCol));
    }

    /**
     * Removes editor for all cells.
     */
    public void removeAllEditors()
    {
        data.clear();
    }

    /**
     * Returns set of keys added into cell editor hash table.
     * @return Set Set of keys added into cell editor hash table.
     */
    public Set getKeySet()
    {
        // The set is backed by the table, so removing a key here removes that editor.
        return data.keySet();
    }

    /**
     * Returns cell editors for cell at specified row index and column index.
     * @param pRow Row index of a cell for which editor is to be returned.
     * @param pCol Column index of a cell for which editor is to be returned.
     * @return TableCellEditor Editor for a specified row and column index cell.
     */
    public TableCellEditor getEditor(int pRow, int pCol)
    {
        // Null when no editor was added for this cell.
        return (TableCellEditor)data.get(getKey(pRow, pCol));
    }

    /**
     * Generates key for specified position.
     * @param pRow Row index of a cell for which key to be generated.
     * @param pCol Column index of a cell for which key to be generated.
     * @return String Key value for specified position.
     */
    private String getKey(int pRow, int pCol)
    {
        // Key is "R" + row + "C" + col, e.g. row 3, col 12 gives "R3C12"; the "C" separator keeps
        // it apart from row 31, col 2 ("R31C2").
        StringBuffer sbKey = new StringBuffer(ROW).append(pRow).
                                append(COL).append(pCol);
        return sbKey.toString();
    }

    /**
     * Prints available editors to the console.
     * @return String Always an empty string.
     */
    public String toString()
    {
        System.out.println(data);
        return "";
    }
}
