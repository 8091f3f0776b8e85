/*
 * Extends a sortable multi-column list so that single cells can carry their own editors, kept in a
 * CellEditorModel. Editor lookup, adding and removing first convert view row and column into the
 * TableSorter's indexes, unless cellLocationFixed is set. Each added editor's component is also
 * recorded in componentEditors, and this object is registered as its focus listener. When focus is
 * gained, a registered text component has all its text selected. When focus is lost, the selection
 * is cleared and editing is cancelled.
 */
package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.custom.model.CellEditorModel;
import com.java.financial.assistant.custom.model.TableSorter;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

public class JMultilistX extends JMultilist implements FocusListener
{
	protected CellEditorModel rm;
	/**
	 * Maps each editor component to the DefaultCellEditor that owns it, so a focus event's source
	 * can be traced back to an editor to cancel.
	 */
	protected HashMap componentEditors = new HashMap();
	/**
	 * When false, indexes are treated as view positions and converted through the sorter, so an
	 * editor stays keyed to the sorter's cell. When true, the indexes go to the CellEditorModel
	 * unchanged.
	 */
	protected boolean cellLocationFixed = false;
	
	public JMultilistX()
	{
		super();
		rm = new CellEditorModel();
		init();
	}
	
	public JMultilistX(Object tableData[][], String colNames[], Class colTypes[])
	{
		super(tableData, colNames, colTypes);
		rm = new CellEditorModel();
		init();
	}
	
	public JMultilistX(String colNames[], Class colTypes[])
	{
		super(colNames, colTypes);
		rm = new CellEditorModel();
		init();
	}
	
	public void setCellEditorModel(CellEditorModel cellEditorModel)
	{
		// A null argument installs a new empty CellEditorModel, so rm is never left null.
		if(cellEditorModel == null)
		{
			this.rm = new CellEditorModel();
		}
		else
		{
			this.rm = cellEditorModel;
		}
		init();
	}
	
	private void init()
	{
		// Cell selection lets a single cell, not a whole row, become the target for its own
		// editor.
		this.setCellSelectionEnabled(true);
	}
	
	public CellEditorModel getCellEditorModel()
	{
		return rm;
	}
	
	public void setCellLocationFixed(boolean bFixed)
	{
		cellLocationFixed = bFixed;
	}
	
	public boolean isCellLocationFixed()
	{
		return cellLocationFixed;
	}
	
	/*************
	* CELL EDITOR *
	**************/
	public TableCellEditor getCellEditor(int row, int col)
	{
		TableCellEditor tmpEditor = null;
		// The model must be a TableSorter. Any other model makes this cast throw
		// ClassCastException.
		TableSorter sorter = (TableSorter)super.getModel();
		int iRow = cellLocationFixed? row : sorter.modelIndex(row);
		int iCol = cellLocationFixed? col : sorter.getColumnModelIndex(col);
		tmpEditor = rm.getEditor(iRow, iCol);
		if(tmpEditor != null)
		{
			return tmpEditor;
		}
		// With no per-cell editor, the view indexes go to the default lookup.
		return (TableCellEditor)super.getCellEditor(row, col);
	}
	
	public void addEditorForCell(int row, int col, DefaultCellEditor cellEditor)
	{
		TableSorter sorter = (TableSorter)super.getModel();
		int iRow = cellLocationFixed? row : sorter.modelIndex(row);
		int iCol = cellLocationFixed? col : sorter.getColumnModelIndex(col);
		rm.addEditorForCell(iRow, iCol, cellEditor);
		
		//register focus listener
		Component component = cellEditor.getComponent();
		// Registering the component here is what lets focusGained and focusLost act on it.
		// Unregistered components are ignored by both.
		componentEditors.put(component, cellEditor);
		component.addFocusListener(this);
	}
	
	/**
	 * Row and column go to getCellEditor, which translates them, and rm receives them
	 * translated as well.
	 */
	public void removeEditorForCell(int row, int col)
	{
		Component component = getCellEditorComponent(row, col);
		// The focus listener is removed only from text fields, combo boxes and check boxes. Other
		// component types keep it, although they still leave componentEditors.
		if(component instanceof JTextField || component instanceof JComboBox || component instanceof JCheckBox)
		{
			component.removeFocusListener(this);
		}
		componentEditors.remove(component);
		TableSorter sorter = (TableSorter)super.getModel();
		int iRow = cellLocationFixed? row : sorter.modelIndex(row);
		int iCol = cellLocationFixed? col : sorter.getColumnModelIndex(col);
		rm.removeEditorForCell(iRow, iCol);
	}
	
	public Component getCellEditorComponent(int row, int col)
	{
		// A cell whose editor is not a DefaultCellEditor makes this cast throw ClassCastException.
		DefaultCellEditor cellEditor = (DefaultCellEditor)getCellEditor(row, col);
		return cellEditor.getComponent();
	}
	
	public void removeAllEditors()
	{
		// Walks every cell currently visible in the table. Each cell is passed through
		// getCellEditor, so both per-cell editors and default ones are visited.
		for(int i = 0; i < getRowCount(); i++)
		{
			for(int j = 0; j < getColumnCount(); j++)
			{
				Component component = getCellEditorComponent(i, j);
				if(component instanceof JTextField || component instanceof JComboBox || component instanceof JCheckBox)
				{
					component.removeFocusListener(this);
				}
			}
		}
		// Both the component map and the per-cell editors are emptied, so later focus events are
		// ignored and lookups fall back to the defaults.
		componentEditors.clear();
		rm.removeAllEditors();
	}
	
	/*************
	* FOCUS LISTENER *
	**************/
	public void focusGained(FocusEvent e)
	{
		Object object = e.getSource();
		// Selecting all the text on entry means the first keystroke replaces the old value.
		if(componentEditors.containsKey(object) && object instanceof JTextComponent)
		{
			((JTextComponent)object).selectAll();
		}
	}
	
	public void focusLost(FocusEvent e)
	{
		Object object = e.getSource();
		// Losing focus calls cancelCellEditing, not stopCellEditing, so an edit that was not
		// committed before focus moved is discarded.
		if(componentEditors.containsKey(object))
		{
			//unselect
			if(object instanceof JTextComponent)
			{
				((JTextComponent)object).select(0, 0);
			}
			
			//cancel cell editing
			Component component = (Component)object;
			DefaultCellEditor cellEditor = (DefaultCellEditor)componentEditors.get(component);
			cellEditor.cancelCellEditing();
		}
	}
}
