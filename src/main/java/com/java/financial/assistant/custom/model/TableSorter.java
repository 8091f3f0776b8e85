package com.java.financial.assistant.custom.model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Sorting table model placed between a JMultilist and its TableSorterModel, which holds the rows.
 * The model rows are never moved: the sorter keeps a view-to-model map of row indexes.
 *
 * Index rules, as the screens use them:
 *  - getValueAt, setValueAt and isCellEditable take view rows (JTable calls them).
 *  - getRow, addRow, insertRow, updateRow, removeRow, getData and findValueColumn work on model
 *    rows.
 *  - getRowModelIndex / modelIndex map a view row to its model row, getRowViewIndex back.
 *  - setSelectedRow, setSelectedColumn and setSelectedCell take view indexes of the table.
 *
 * A click on a column header sorts by that column, ascending first, and each further click on
 * the same column toggles between ascending and descending. A Control-click adds the column as a
 * further sort key instead of replacing the current ones. The sort is kept when rows are added,
 * changed or removed, until clearSorting is called or the columns are set again.
 */
public class TableSorter extends AbstractTableModel
{
	/**
	 * Each sort key stores its direction, which works as a sign: DESCENDING negates the
	 * comparison.
	 */
	private static final int DESCENDING = -1;
	private static final int NOT_SORTED = 0;
	private static final int ASCENDING = 1;

	/**
	 * Used for columns without a comparator of their own: values of the same class that are
	 * Comparable use compareTo, any other pair compares by text.
	 */
	private static final Comparator DEFAULT_COMPARATOR = new Comparator()
	{
		public int compare(Object o1, Object o2)
		{
			// Values of different classes, such as an Integer and a Double, fall through to text
			// comparison.
			if(o1 instanceof Comparable && o1.getClass().isInstance(o2))
				return ((Comparable)o1).compareTo(o2);
			// Text compares by character code, so "10" sorts before "9" and capitals sort before
			// small letters.
			return o1.toString().compareTo(o2.toString());
		}
	};

	private TableSorterModel tableModel;
	private JTableHeader tableHeader;
	private MouseListener mouseListener;
	private TableModelListener tableModelListener;

	// Built lazily from the sort keys; null means it has to be built again.
	private int[] viewToModel;
	/**
	 * The inverse of viewToModel. It is built from viewToModel and always dropped with it.
	 */
	private int[] modelToView;

	// Sort keys in order of priority, each {column, direction}.
	private List sortingColumns = new ArrayList();
	// Comparators given by setColumnComparator, keyed by model column index.
	private HashMap columnComparators = new HashMap(10);

	/**
	 * Creates a TableSorter over the given model.
	 *
	 * @param pTableModel Model holding the rows
	 */
	public TableSorter(TableSorterModel pTableModel)
	{
		super();
		mouseListener = new MouseHandler();
		tableModelListener = new TableModelHandler();
		tableModel = pTableModel;
		tableModel.addTableModelListener(tableModelListener);
	}

	/**
	 * Creates a TableSorter with columns only.
	 *
	 * @param pColNames Column names
	 * @param pColTypes Column types, may be null
	 */
	public TableSorter(String pColNames[], Class pColTypes[])
	{
		this(new TableSorterModel(pColNames, pColTypes));
	}

	/**
	 * Creates a TableSorter with the given data.
	 *
	 * @param pData Table data
	 * @param pColNames Column names
	 * @param pColTypes Column types, may be null
	 */
	public TableSorter(Object pData[][], String pColNames[], Class pColTypes[])
	{
		this(new TableSorterModel(pData, pColNames, pColTypes));
	}

	/**
	 * Sets the header whose clicks sort the table. The table is reached through this header.
	 *
	 * @param pTableHeader Header of the table showing this model
	 */
	public void setTableHeader(JTableHeader pTableHeader)
	{
		// Detaches from the old header, so clicks on that header no longer sort this model.
		if(tableHeader != null)
			tableHeader.removeMouseListener(mouseListener);
		tableHeader = pTableHeader;
		if(tableHeader != null)
			tableHeader.addMouseListener(mouseListener);
	}

	/**
	 * Sets the comparator used when sorting by the given column.
	 *
	 * @param pCol Model column index
	 * @param pComparator Comparator for the values of that column
	 */
	public void setColumnComparator(int pCol, Comparator pComparator)
	{
		// A null comparator brings the default back, since getComparator treats a null entry as
		// absent.
		columnComparators.put(new Integer(pCol), pComparator);
		if(isSorting())
			dataChanged();
	}

	/**
	 * Drops every sort key; the rows are shown again in model order.
	 */
	public void clearSorting()
	{
		sortingColumns.clear();
		dataChanged();
	}

	/**
	 * Gives the sort direction of a column.
	 *
	 * @param pCol Model column index
	 * @return ASCENDING, DESCENDING or NOT_SORTED
	 */
	private int getSortingStatus(int pCol)
	{
		int[] directive = getDirective(pCol);
		return directive == null ? NOT_SORTED : directive[1];
	}

	/**
	 * Sets the sort direction of a column, keeping the other sort keys.
	 *
	 * @param pCol Model column index
	 * @param pStatus ASCENDING, DESCENDING or NOT_SORTED
	 */
	private void setSortingStatus(int pCol, int pStatus)
	{
		// A column already sorted keeps its place among the keys.
		int[] directive = getDirective(pCol);
		// The arrays in the list compare by identity, and directive is the list's own element, so
		// remove finds it. For a column that is not sorted, directive is null and nothing is
		// removed. A new key goes last, at the lowest priority.
		if(pStatus == NOT_SORTED)
			sortingColumns.remove(directive);
		else if(directive != null)
			directive[1] = pStatus;
		else
			sortingColumns.add(new int[]{pCol, pStatus});
		dataChanged();
	}

	/**
	 * Tells whether any column is sorted.
	 *
	 * @return boolean
	 */
	private boolean isSorting()
	{
		return sortingColumns.size() != 0;
	}

	private int[] getDirective(int pCol)
	{
		for(int i = 0; i < sortingColumns.size(); i++)
		{
			int[] directive = (int[])sortingColumns.get(i);
			if(directive[0] == pCol)
				return directive;
		}
		return null;
	}

	private void clearSortingState()
	{
		viewToModel = null;
		modelToView = null;
	}

	// Rows were added, changed, removed or reordered: the order is built again on next use.
	private void dataChanged()
	{
		clearSortingState();
		fireTableDataChanged();
	}

	private Comparator getComparator(int pCol)
	{
		Comparator comparator = (Comparator)columnComparators.get(new Integer(pCol));
		return comparator == null ? DEFAULT_COMPARATOR : comparator;
	}

	private int[] getViewToModel()
	{
		if(viewToModel == null)
		{
			int iRowCnt = tableModel.getRowCount();
			Integer[] rows = new Integer[iRowCnt];
			// Starts from model order, which is also the view order when nothing is sorted.
			for(int i = 0; i < iRowCnt; i++)
				rows[i] = new Integer(i);

			// Arrays.sort on objects is stable, so rows with equal keys keep model order.
			if(isSorting())
				Arrays.sort(rows, new RowComparator());

			// Sized to the row count at build time. Every row change goes through dataChanged,
			// which drops the map.
			viewToModel = new int[iRowCnt];
			for(int i = 0; i < iRowCnt; i++)
				viewToModel[i] = rows[i].intValue();
		}
		return viewToModel;
	}

	private int[] getModelToView()
	{
		if(modelToView == null)
		{
			int[] v2m = getViewToModel();
			modelToView = new int[v2m.length];
			// For viewToModel {2, 0, 1} this gives modelToView {1, 2, 0}.
			for(int i = 0; i < v2m.length; i++)
				modelToView[v2m[i]] = i;
		}
		return modelToView;
	}

	/**
	 * Gives the model row shown at a view row.
	 *
	 * @param pViewIndex View row index
	 * @return int Model row index
	 */
	public int modelIndex(int pViewIndex)
	{
		// pViewIndex must lie in 0..getRowCount() - 1. The -1 of an empty selection throws
		// ArrayIndexOutOfBoundsException.
		return getViewToModel()[pViewIndex];
	}

	/**
	 * Gives the model row shown at a view row.
	 *
	 * @param pViewIndex View row index
	 * @return int Model row index
	 */
	public int getRowModelIndex(int pViewIndex)
	{
		return modelIndex(pViewIndex);
	}

	/**
	 * Gives the view row where a model row is shown.
	 *
	 * @param pModelIndex Model row index
	 * @return int View row index
	 */
	public int getRowViewIndex(int pModelIndex)
	{
		return getModelToView()[pModelIndex];
	}

	/**
	 * Gives the model column shown at a view column of the table.
	 *
	 * @param pViewIndex View column index
	 * @return int Model column index
	 */
	public int getColumnModelIndex(int pViewIndex)
	{
		return getTable().convertColumnIndexToModel(pViewIndex);
	}

	/**
	 * Gives the view column where a model column is shown.
	 *
	 * @param pModelIndex Model column index
	 * @return int View column index, -1 if not shown
	 */
	public int getColumnViewIndex(int pModelIndex)
	{
		return getTable().convertColumnIndexToView(pModelIndex);
	}

	private JTable getTable()
	{
		// Needs a header set through setTableHeader and placed on a table. Before that, every
		// method that reaches the table throws NullPointerException.
		return tableHeader.getTable();
	}

	/**
	 * Selects a row of the table and scrolls it into sight.
	 *
	 * @param pRow View row index
	 */
	public void setSelectedRow(int pRow)
	{
		JTable table = getTable();
		table.setRowSelectionInterval(pRow, pRow);
		table.scrollRectToVisible(table.getCellRect(pRow, 0, true));
	}

	/**
	 * Selects a column of the table, keeping the selected row, and scrolls it into sight.
	 *
	 * @param pCol View column index
	 */
	public void setSelectedColumn(int pCol)
	{
		JTable table = getTable();
		table.setColumnSelectionInterval(pCol, pCol);
		table.scrollRectToVisible(table.getCellRect(table.getSelectedRow(), pCol, true));
	}

	/**
	 * Selects a cell of the table and scrolls it into sight.
	 *
	 * @param pRow View row index
	 * @param pCol View column index
	 */
	public void setSelectedCell(int pRow, int pCol)
	{
		JTable table = getTable();
		// Neither toggle nor extend is set, so this cell replaces any earlier selection.
		table.changeSelection(pRow, pCol, false, false);
		table.scrollRectToVisible(table.getCellRect(pRow, pCol, true));
	}

	/**
	 * Finds the first model row whose value in a column equals the given value.
	 *
	 * @param pValue Value to look for
	 * @param pCol Model column index
	 * @return int Model row index, -1 if no row holds the value
	 */
	public int findValueColumn(Object pValue, int pCol)
	{
		int iRowCnt = tableModel.getRowCount();
		for(int i = 0; i < iRowCnt; i++)
		{
			// pValue must not be null. equals is strict on class, so an Integer 1 does not find a
			// Double 1.0.
			if(pValue.equals(tableModel.getValueAt(i, pCol)))
				return i;
		}
		return -1;
	}

	/*************
	* TABLE MODEL *
	**************/
	public int getRowCount()
	{
		return tableModel.getRowCount();
	}

	public int getColumnCount()
	{
		return tableModel.getColumnCount();
	}

	public String getColumnName(int pCol)
	{
		return tableModel.getColumnName(pCol);
	}

	public Class getColumnClass(int pCol)
	{
		return tableModel.getColumnClass(pCol);
	}

	public boolean isCellEditable(int pRow, int pCol)
	{
		// pRow is a view row. pCol needs no mapping, since sorting reorders only rows.
		return tableModel.isCellEditable(modelIndex(pRow), pCol);
	}

	public Object getValueAt(int pRow, int pCol)
	{
		return tableModel.getValueAt(modelIndex(pRow), pCol);
	}

	public void setValueAt(Object pValue, int pRow, int pCol)
	{
		// The model fires a cell event, which TableModelHandler turns into a view update or a new
		// sort.
		tableModel.setValueAt(pValue, modelIndex(pRow), pCol);
	}

	/*************
	* MODEL ROWS AND COLUMNS, handed on to TableSorterModel *
	**************/
	public void addRow(Object pRowData[])
	{
		tableModel.addRow(pRowData);
		// Any sort is kept, so the new row may appear anywhere in the view, not only at the end.
		dataChanged();
	}

	public void insertRow(int pRow, Object pRowData[])
	{
		tableModel.insertRow(pRow, pRowData);
		dataChanged();
	}

	public void updateRow(int pRow, Object pRowData[])
	{
		tableModel.updateRow(pRow, pRowData);
		dataChanged();
	}

	public void removeRow(int pRow)
	{
		tableModel.removeRow(pRow);
		dataChanged();
	}

	public void removeAllRows()
	{
		// Zero rows, while keeping the column count.
		tableModel.setData(new Object[0][tableModel.getColumnCount()]);
		dataChanged();
	}

	public Object[] getRow(int pRow)
	{
		return tableModel.getRow(pRow);
	}

	public Object[][] getData()
	{
		return tableModel.getData();
	}

	public void setData(Object pData[][])
	{
		tableModel.setData(pData);
		dataChanged();
	}

	public Vector getColumnVector(int pCol)
	{
		return tableModel.getColumnVector(pCol);
	}

	public void setColumnNames(String pColNames[])
	{
		// New columns: the table builds its columns again and the old sort keys are dropped.
		tableModel.setColumnNames(pColNames);
		sortingColumns.clear();
		clearSortingState();
		fireTableStructureChanged();
	}

	public String[] getColumnNames()
	{
		return tableModel.getColumnNames();
	}

	/**
	 * Renames a column and its header, without rebuilding the table's columns.
	 *
	 * @param pCol Model column index
	 * @param pColName Column name
	 */
	public void setColumnName(int pCol, String pColName)
	{
		tableModel.setColumnName(pCol, pColName);
		if(tableHeader != null)
		{
			// -1 when the column is hidden; in that case only the model name changes.
			int iViewCol = getColumnViewIndex(pCol);
			if(iViewCol != -1)
				tableHeader.getColumnModel().getColumn(iViewCol).setHeaderValue(pColName);
			tableHeader.repaint();
		}
	}

	public int getColumnIndex(String pColName)
	{
		return tableModel.getColumnIndex(pColName);
	}

	public void setColumnTypes(Class pColTypes[])
	{
		tableModel.setColumnTypes(pColTypes);
		// The table is redrawn and the row order built again.
		dataChanged();
	}

	public Class[] getColumnTypes()
	{
		return tableModel.getColumnTypes();
	}

	public void setColumnEditable(int pCol, boolean pEdit)
	{
		// Fires no event; JTable asks isCellEditable again each time an edit starts.
		tableModel.setColumnEditable(pCol, pEdit);
	}

	/**
	 * Orders two model rows by the sort keys, the first key deciding unless its values are equal.
	 * A null value sorts before any other value.
	 */
	private class RowComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			int iRow1 = ((Integer)o1).intValue();
			int iRow2 = ((Integer)o2).intValue();
			for(int i = 0; i < sortingColumns.size(); i++)
			{
				int[] directive = (int[])sortingColumns.get(i);
				int iCol = directive[0];
				Object value1 = tableModel.getValueAt(iRow1, iCol);
				Object value2 = tableModel.getValueAt(iRow2, iCol);
				int iCompare = 0;
				// Nulls are ordered before the direction is applied, so in a descending sort they
				// come last.
				if(value1 == null && value2 == null)
					iCompare = 0;
				else if(value1 == null)
					iCompare = -1;
				else if(value2 == null)
					iCompare = 1;
				else
					iCompare = getComparator(iCol).compare(value1, value2);
				if(iCompare != 0)
					return directive[1] == DESCENDING ? -iCompare : iCompare;
			}
			return 0;
		}
	}

	/**
	 * TableSorterModel fires an event only from setValueAt, for one cell. A cell outside the sort
	 * keys is passed on at its view row and the order stays; a cell of a sort key sorts again.
	 */
	private class TableModelHandler implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			int iCol = e.getColumn();
			// One cell at a column that is not a sort key, so the row order cannot change.
			if(e.getFirstRow() == e.getLastRow() && iCol != TableModelEvent.ALL_COLUMNS
					&& getDirective(iCol) == null)
			{
				// getRowViewIndex rebuilds the maps if they were dropped.
				int iViewRow = getRowViewIndex(e.getFirstRow());
				fireTableCellUpdated(iViewRow, iCol);
				return;
			}
			// The change can move rows, or covers more than one cell, so the order is built again.
			dataChanged();
		}
	}

	/**
	 * Sorts by the clicked column. A plain click makes it the only sort key; a Control-click adds
	 * it after the current keys. A column already sorted turns from ascending to descending and
	 * back.
	 */
	private class MouseHandler extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			JTableHeader header = (JTableHeader)e.getSource();
			// A disabled table keeps its order, so its selected row stays where the screen left it.
			if(!header.getTable().isEnabled())
				return;
			TableColumnModel columnModel = header.getColumnModel();
			// -1 when the click lands to the right of the last column.
			int iViewCol = columnModel.getColumnIndexAtX(e.getX());
			if(iViewCol == -1)
				return;
			int iCol = columnModel.getColumn(iViewCol).getModelIndex();
			// Read before any clearing: an unsorted or descending column becomes ascending, and an
			// ascending one becomes descending.
			int iStatus = getSortingStatus(iCol) == ASCENDING ? DESCENDING : ASCENDING;
			// Because iStatus was read first, a plain click on the only sorted column still flips
			// its direction instead of starting over at ascending.
			if(!e.isControlDown())
				sortingColumns.clear();
			setSortingStatus(iCol, iStatus);
		}
	}
}
