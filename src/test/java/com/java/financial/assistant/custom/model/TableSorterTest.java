/*
 * Sorts a JMultilist's TableSorter model through header clicks, as a user does. The checks cover
 * view order, the mapping between view and model rows, the direction toggle, a row added after
 * sorting, sorting by a moved column, and a numeric comparator on text.
 */
package com.java.financial.assistant.custom.model;

import static com.java.financial.assistant.TestUi.clickHeader;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.java.financial.assistant.custom.components.CustomDecimal;
import com.java.financial.assistant.custom.components.JMultilist;

import org.junit.jupiter.api.Test;

public class TableSorterTest
{
	/**
	 * Joins the values of one model column in view order, top row first, with single spaces; for
	 * example "a b c".
	 */
	private static String viewColumn(TableSorter sorter, int col)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < sorter.getRowCount(); i++)
			sb.append(sorter.getValueAt(i, col)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void headerClickSortsAndTogglesAndMapsRows()
	{
		JMultilist table = new JMultilist(new String[]{"Name", "Amount"},
				new Class[]{String.class, Double.class});
		table.setColumnWidth(new int[]{80, 80});
		TableSorter sorter = (TableSorter) table.getModel();
		sorter.addRow(new Object[]{"b", new Double(2)});
		sorter.addRow(new Object[]{"c", new Double(10)});
		sorter.addRow(new Object[]{"a", new Double(1)});

		clickHeader(table, 0);
		assertEquals("a b c", viewColumn(sorter, 0));
		// The model order is b, c, a, so view row 0 shows model row 2, and model row 2 maps back
		// to view row 0.
		assertEquals(2, sorter.getRowModelIndex(0));
		assertEquals(0, sorter.getRowViewIndex(2));
		assertEquals("a", sorter.getRow(sorter.getRowModelIndex(0))[0]);

		// a row added later takes its place in the kept order
		sorter.addRow(new Object[]{"ab", new Double(5)});
		assertEquals("a ab b c", viewColumn(sorter, 0));

		clickHeader(table, 0);
		assertEquals("c b ab a", viewColumn(sorter, 0));
		// A second click on the same header reverses the order, and "c", model row 1, comes first.
		assertEquals(1, sorter.getRowModelIndex(0));

		// the Amount column is moved to the front: the click still sorts by Amount
		table.getColumnModel().moveColumn(1, 0);
		clickHeader(table, 0);
		// viewColumn takes a model index, so 1 is still Amount; 10.0 coming last shows the order
		// is numeric, not text.
		assertEquals("1.0 2.0 5.0 10.0", viewColumn(sorter, 1));
	}

	@Test
	public void columnComparatorSortsTextByNumber()
	{
		JMultilist table = new JMultilist(new String[]{"Qty"}, new Class[]{String.class});
		table.setColumnWidth(new int[]{80});
		TableSorter sorter = (TableSorter) table.getModel();
		sorter.setColumnComparator(0, new CustomDecimal());
		sorter.addRow(new Object[]{"10.5"});
		sorter.addRow(new Object[]{"9"});
		sorter.addRow(new Object[]{"100"});

		clickHeader(table, 0);
		// Text order would give "10.5 100 9"; the CustomDecimal comparator orders the strings by
		// their number.
		assertEquals("9 10.5 100", viewColumn(sorter, 0));
	}
}
