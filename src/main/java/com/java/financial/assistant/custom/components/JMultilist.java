package com.java.financial.assistant.custom.components;

import com.java.financial.assistant.custom.model.TableSorter;
import com.java.financial.assistant.custom.model.TableSorterModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * MultiList is derived class of javax.swing.JTable
 * Multilist component soleley dependent to support <b>TableSorter</b>
 */
public class JMultilist extends JTable {
	/**
	 * Key prefixes for the colour and format maps: "R<row>", "C<col>" and "R<row>C<col>". The "C"
	 * separator keeps a cell key such as "R1C12" apart from "R11C2".
	 */
	private static final String ROW = "R";
	private static final String COLUMN = "C";
	// THE FOLLOWING STRING WILL BE THE ACTUALY MAXIMUM SPACE THAT CAN BE DEFINE
	// TO ALLOWABLE LEADING BLANK
	private static final String SPACE = "                                                                         ";

	private String headerToolTip = "Click to specify sorting; Control-Click to specify secondary sorting";
	/**
	 * Double and Float cells use this pattern. For example, 1234.5 renders as "1,234.50".
	 */
	private NumberFormat decimalFormater = new DecimalFormat("##,##0.00");
	/**
	 * Integer and Long cells use this pattern. For example, 1234567 renders as "1,234,567".
	 */
	private NumberFormat numberFormater = new DecimalFormat("##,##0");
	private DateFormat dateFormater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	/**
	 * Maps a "C<col>" key to a CustomFormat that replaces the type-based formatting for that
	 * column.
	 */
	private HashMap hmColumnDataFormat = new HashMap(10);
	/**
	 * Background colours keyed by row, column or cell. When the renderer looks them up, a cell key
	 * wins over a row key, and a row key wins over a column key.
	 */
	private Map hmCellBGColor = new HashMap(10);
	private Map hmCellFGColor = new HashMap(10);

	private int leadingSpace = 2;
	private boolean colorRowFixed = false;
	private boolean colorColumnFixed = false;
	private Color defaultBGColor = Color.white;
	private Color defaultFGColor = Color.black;

	/** Constructor */
	public JMultilist() {
		// Every constructor wraps its data in a TableSorter. The renderer and the key actions cast
		// getModel() to TableSorter, so a model of any other type fails with ClassCastException.
		super(new TableSorter(new TableSorterModel()));
		init();
	}

	/** Constructor */
	public JMultilist(Object[][] tableData, String[] colNames, Class[] colTypes) {
		super(new TableSorter(tableData, colNames, colTypes));
		init();
	}

	/** Constructor */
	public JMultilist(String[] colNames, Class[] colTypes) {
		super(new TableSorter(colNames, colTypes));
		init();
	}

	/**
	 * Runs after the model is set. At that point the column count is known, so a renderer can be
	 * installed on every column.
	 */
	private void init() {
		Dimension size = getPreferredScrollableViewportSize();
		// The viewport is never wider than the table's own preferred width. This avoids blank
		// space to the right of narrow tables.
		this.setPreferredScrollableViewportSize(new Dimension(
				Math.min(this.getPreferredSize().width, size.width), 
				size.height));
		this.setOpaque(true);
		// The key actions read getSelectedRow() and getSelectedColumn() as a single cell, which
		// relies on single selection.
		this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		((TableSorter) this.getModel()).setTableHeader(this.getTableHeader());
		this.getTableHeader().setToolTipText(headerToolTip);
		// Auto-resize is off so that widths set through setColumnWidth, including zero widths, are
		// kept.
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setColorCellRenderer();
		// The table listens to its own model so that it repaints when the TableSorter fires
		// changes.
		this.getModel().addTableModelListener(this);
		// define key binding
		ActionMap amap = this.getActionMap();
		amap.put("ENTERROW", new EnterKeyListener(this));
		amap.put("NEXTCOMP", new TabListener(this));
		amap.put("PREVCOMP", new ShiftTabListener(this));
		amap.put("NEXTCELL", new NextCellListener(this));
		amap.put("PREVCELL", new PreviousCellListener(this));
		// Bound on the ancestor map so that the keys still reach these actions while a cell editor
		// inside the table holds focus.
		InputMap imap = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		imap.put(KeyStroke.getKeyStroke("ENTER"), "ENTERROW");
		imap.put(KeyStroke.getKeyStroke("TAB"), "NEXTCOMP");
		imap.put(KeyStroke.getKeyStroke("shift TAB"), "PREVCOMP");
		imap.put(KeyStroke.getKeyStroke("RIGHT"), "NEXTCELL");
		imap.put(KeyStroke.getKeyStroke("LEFT"), "PREVCELL");
	}

	/** Control Color Render Transmitter */
	public void setColorCellRenderer() {
		int iColCnt = this.getColumnCount();
		for (int i = 0; i < iColCnt; i++) {
			TableColumn tableColumn = this.getColumnModel().getColumn(i);
			Class columnClass = ((TableSorter) this.getModel()).getColumnClass(i);
			tableColumn.setCellRenderer(new ColorCellRenderer(this, columnClass));
		}
	}

	/**
	 * Store value to colorRowFixed
	 * 
	 * @param bFixed
	 *            <code>boolean</code> value
	 */
	public void setColorRowFixed(boolean bFixed) {
		this.colorRowFixed = bFixed;
	}

	/**
	 * Setting leadingSpace to isotropic for all cell
	 * 
	 * @param lSpace
	 *            <code>int</code> value
	 */
	public void setLeadingSpace(int lSpace) {
		this.leadingSpace = lSpace;
	}
	
	/**
	 * return leadingSpace
	 * 
	 * @return <code>int</code> value
	 */
	public int getLeadingSpace() {
		return this.leadingSpace;
	}

	/**
	 * Store value to colorColumnFixed
	 * 
	 * @param bFixed
	 *            <code>boolean</code> value
	 */
	public void setColorColumnFixed(boolean bFixed) {
		this.colorColumnFixed = bFixed;
	}

	/**
	 * Return value store at colorRowFixed
	 * 
	 * @return <code>boolean</code> value
	 */
	public boolean isColorRowFixed() {
		return this.colorRowFixed;
	}

	/**
	 * Return value store at colorColumnFixed
	 * 
	 * @return <code>boolean</code> value
	 */
	public boolean isColorColumnFixed() {
		return this.colorColumnFixed;
	}
	
	/**
	 * Clears every custom column format. Those columns fall back to the type-based formatting.
	 */
	public void removeAllColumnDataFormat() {
		this.hmColumnDataFormat.clear();
	}
	
	/**
	 * Returns the removed format, or null if the column had none.
	 */
	public CustomFormat removeColumnDataFormat(int column) {
		return (CustomFormat) this.hmColumnDataFormat.remove(new StringBuffer(COLUMN).append(column).toString());
	}
	
	/**
	 * The column index here is a model index unless colorColumnFixed is true. The renderer looks
	 * the format up with the same index it uses for colours.
	 */
	public void setColumnDataFormat(int column, CustomFormat customFormat) {
		this.hmColumnDataFormat.put(new StringBuffer(COLUMN).append(column).toString(), customFormat);
	}
	
	/**
	 * Returns null when the column has no custom format.
	 */
	public CustomFormat getColumDataFormat(int column) {
		return (CustomFormat) this.hmColumnDataFormat.get(new StringBuffer(COLUMN).append(column).toString());
	}

	/**
	 * Append/change column color
	 * 
	 * @param column
	 *            <code>int</code> column number
	 * @param color
	 *            <code>Color</code> object of BACKGROUND color
	 */
	public void setColumnBGColor(int column, Color color) {
		String key = new StringBuffer(COLUMN).append(column).toString();
		this.hmCellBGColor.put(key, color);
	}

	/**
	 * Append/change column color
	 * 
	 * @param column
	 *            <code>int</code> column number
	 * @param color
	 *            <code>Color</code> object of FOREGROUND color
	 */
	public void setColumnFGColor(int column, Color color) {
		String key = new StringBuffer(COLUMN).append(column).toString();
		this.hmCellFGColor.put(key, color);
	}

	/**
	 * Append/change row color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 * @param color
	 *            <code>Color</code> object
	 */
	public void setRowBGColor(int row, Color color) {
		String key = new StringBuffer(ROW).append(row).toString();
		this.hmCellBGColor.put(key, color);
	}

	/**
	 * Append/change row color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 * @param color
	 *            <code>Color</code> object
	 */
	public void setRowFGColor(int row, Color color) {
		String key = new StringBuffer(ROW).append(row).toString();
		this.hmCellFGColor.put(key, color);
	}

	/**
	 * Append/change cell background color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 * @param column
	 *            <code>int</code> Column number
	 * @param color
	 *            <code>Color</code> object of BACKGROUND color
	 */
	public void setCellBGColor(int row, int column, Color color) {
		String key = new StringBuffer(ROW).append(row).append(COLUMN).append(column).toString();
		this.hmCellBGColor.put(key, color);
	}

	/**
	 * Append/change cell Foreground color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 * @param column
	 *            <code>int</code> Column number
	 * @param color
	 *            <code>Color</code> object of FOREGROUND color
	 */
	public void setCellFGColor(int row, int column, Color color) {
		String key = new StringBuffer(ROW).append(row).append(COLUMN).append(column).toString();
		this.hmCellFGColor.put(key, color);
	}

	/**
	 * Remove all Foreground color with cleared variable hmCellFGColor
	 */
	public void removeAllFGColor() {
		this.hmCellFGColor.clear();
	}

	/**
	 * Remove all Background color with cleared variable hmCellBGColor
	 */
	public void removeAllBGColor() {
		this.hmCellBGColor.clear();
	}

	/**
	 * Remove cell with parameter row and column for foreground color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 * @param column
	 *            <code>int</code> Column number
	 */
	public void removeCellFGColor(int row, int column) {
		String key = new StringBuffer(ROW).append(row).append(COLUMN).append(column).toString();
		this.hmCellFGColor.remove(key);
	}

	/**
	 * Remove spesific row foreground color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 */
	public void removeRowFGColor(int row) {
		String key = new StringBuffer(ROW).append(row).toString();
		this.hmCellFGColor.remove(key);
	}

	/**
	 * Remove foreground color of column
	 * 
	 * @param column
	 *            <code>int</code> Column number
	 */
	public void removeColumnFGColor(int column) {
		String key = new StringBuffer(COLUMN).append(column).toString();
		this.hmCellFGColor.remove(key);
	}

	/**
	 * Remove cell color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 * @param column
	 *            <code>int</code> Column number
	 */
	public void removeCellBGColor(int row, int column) {
		String key = new StringBuffer(ROW).append(row).append(COLUMN).append(column).toString();
		this.hmCellBGColor.remove(key);
	}

	/**
	 * Remove row color
	 * 
	 * @param row
	 *            <code>int</code> Row number
	 */
	public void removeRowBGColor(int row) {
		String key = new StringBuffer(ROW).append(row).toString();
		this.hmCellBGColor.remove(key);
	}

	/**
	 * Remove column color
	 * 
	 * @param column
	 *            <code>int</code> Column number
	 */
	public void removeColumnBGColor(int column) {
		String key = new StringBuffer(COLUMN).append(column).toString();
		this.hmCellBGColor.remove(key);
	}

	/**
	 * Change/Set. default foreground color after painting cell/row/column color
	 * 
	 * @param defaultColor
	 *            <code>Color</code> object
	 */
	public void setDefaultFGColor(Color defaultColor) {
		this.defaultFGColor = defaultColor;
	}

	/**
	 * Change/Set. default background color after painting cell/row/column color
	 * 
	 * @param defaultColor
	 *            <code>Color</code> object
	 */
	public void setDefaultBGColor(Color defaultColor) {
		this.defaultBGColor = defaultColor;
	}

	/**
	 * @return default background <code>Color</code>
	 */
	public Color getDefaultBGColor() {
		return this.defaultBGColor;
	}

	/**
	 * @return default foreground <code>Color</code>
	 */
	public Color getDefaultFGColor() {
		return this.defaultFGColor;
	}

	/**
	 * Define width of columns of table
	 * 
	 * @param width
	 *            <code>Integer</code> of column width
	 */
	public void setColumnWidth(int[] width) {
		// Only the first min(column count, width.length) columns change. With 5 columns and {80,
		// 0} only columns 0 and 1 change.
		TableColumnModel cm = getColumnModel();
		int cols = getColumnCount() > width.length ? width.length : getColumnCount();
		for (int i = 0; i < cols; i++) {
			int w = width[i];
			// A width of zero or less pins both the minimum and the maximum, so the user cannot
			// drag the column open. The arrow-key actions skip columns whose preferred width is
			// not positive.
			if (w <= 0) {
				cm.getColumn(i).setMinWidth(w);
				cm.getColumn(i).setMaxWidth(w);
			} else {
				// A positive width releases a column that an earlier zero width had pinned. The
				// minimum of 15 stops it from being dragged shut.
				cm.getColumn(i).setMinWidth(15);
				cm.getColumn(i).setMaxWidth(Integer.MAX_VALUE);
			}
			// Width is set after the bounds. TableColumn clamps the value to the minimum and
			// maximum just set.
			cm.getColumn(i).setPreferredWidth(w);
			cm.getColumn(i).setWidth(w);
		}
	}

	/**
	 * Define width of columns of table
	 * 
	 * @param column
	 *            <code>Integer</code> Column number
	 * @param width
	 *            <code>Integer</code> of column width
	 */
	public void setColumnWidth(int column, int width) {
		TableColumnModel cm = getColumnModel();
		// Same rules as the array form, applied to a single column in view order.
		if (width <= 0) {
			cm.getColumn(column).setMinWidth(width);
			cm.getColumn(column).setMaxWidth(width);
		} else {
			cm.getColumn(column).setMinWidth(15);
			cm.getColumn(column).setMaxWidth(Integer.MAX_VALUE);
		}
		cm.getColumn(column).setPreferredWidth(width);
		cm.getColumn(column).setWidth(width);
	}

	/**
	 * This method will return column width in array of integer of columns
	 * 
	 * @return <code>int[]</code> of column width
	 */
	public int[] getColumnWidth() {
		TableColumnModel cm = this.getColumnModel();
		int cols = this.getColumnCount();
		int[] width = new int[cols];
		// Reports preferred widths, which are the values setColumnWidth stores, not the widths
		// currently painted.
		for (int i = 0; i < cols; i++)
			width[i] = cm.getColumn(i).getPreferredWidth();
		return width;
	}
	
	/**
	 * This method will return column width in integer for specific of columns
	 * 
	 * @param column <code>int</code> column number
	 * 
	 * @return <code>int</code> of column width
	 */
	public int getColumnWidth(int column) {
		TableColumnModel cm = this.getColumnModel();
		return cm.getColumn(column).getPreferredWidth();
	}

	/**
	 * Setting headerTooltip variable
	 * 
	 * @param toolTip <code>String</code> value
	 */
	public void setHeaderToolTip(String toolTip) {
		this.headerToolTip = toolTip;
		this.getTableHeader().setToolTipText(headerToolTip);
	}

	/**
	 * Return headerTooltip variable
	 * 
	 * @return <code>String</code> value
	 */
	public String getHeaderToolTip() {
		return this.headerToolTip;
	}

	/**
	 * ColorCellRenderer class is used to paint table cell conditional color
	 */
	static private class ColorCellRenderer extends DefaultTableCellRenderer {
		final JMultilist owner;
		/**
		 * Class objects are looked up once and cached in static fields that all renderers share.
		 */
		static Class stringClass = null;
		static Class numberClass = null;
		static Class customDateClass = null;
		static Class dateClass = null;
		static Class doubleClass = null;
		static Class integerClass = null;
		static Class floatClass = null;
		static Class longClass = null;

		/**
		 * Constructor of ColorCellRenderer which receive Multilist object
		 * 
		 * @param multilist
		 *            MultiList instance
		 */
		public ColorCellRenderer(JMultilist multilist, Class colClass) {
			// Alignment rules: Number subclasses align right, java.util.Date is centred, and
			// String, CustomDate, any other class or null align left.
			this.owner = multilist;
			if (colClass != null) {
				Class stringType = stringClass;
				if (stringType == null) {
					try {
						stringType = Class.forName("java.lang.String");
					} catch (ClassNotFoundException e) {
						// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR
						// THIS CALL
						throw new NoClassDefFoundError(e.getMessage());
					}
					stringClass = stringType;
				}
				if (!colClass.equals(stringType)) {
					Class numberType = numberClass;
					if (numberType == null) {
						try {
							numberType = Class.forName("java.lang.Number");
						} catch (ClassNotFoundException e) {
							// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR
							// THIS CALL
							throw new NoClassDefFoundError(e.getMessage());
						}
						numberClass = numberType;
					}
					if (numberType.isAssignableFrom(colClass)) {
						this.setHorizontalAlignment(RIGHT);
					} else {
						Class customDateType = customDateClass;
						if (customDateType == null) {
							try {
								customDateType = Class.forName("com.java.financial.assistant.custom.components.CustomDate");
							} catch (ClassNotFoundException e) {
								// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR THIS CALL
								throw new NoClassDefFoundError(e.getMessage());
							}
							customDateClass = customDateType;
						}
						if (colClass.equals(customDateType)) {
							this.setHorizontalAlignment(LEFT);
						} else {
							Class dateType = dateClass;
							if (dateType == null) {
								try {
									dateType = Class.forName("java.util.Date");
								} catch (ClassNotFoundException e) {
									// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR THIS CALL
									throw new NoClassDefFoundError(e.getMessage());
								}
								dateClass = dateType;
							}
							if (colClass.equals(dateType)) {
								this.setHorizontalAlignment(CENTER);
							} else {
								this.setHorizontalAlignment(LEFT);
							}
						}
					}
				} else {
					this.setHorizontalAlignment(LEFT);
				}
			} else {
				this.setHorizontalAlignment(LEFT);
			}
		}

		/**
		 * Control Painting controller
		 * 
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The superclass sets the default text and selection colours first. The code below
			// overwrites the text and the colours.
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			HashMap hmColumnDataFormat = owner.hmColumnDataFormat;
			TableSorter sorter = (TableSorter) table.getModel();
			// By default, colours and formats follow the model row and column, so they stay with
			// the data when the table is sorted or columns are moved. The fixed flags tie them to
			// view positions instead.
			int iRow = owner.isColorRowFixed() ? row : sorter.modelIndex(row);
			int iCol = owner.isColorColumnFixed() ? column : sorter.getColumnModelIndex(column);
			Class colClass = sorter.getColumnClass(iCol);
			// A null column class is treated as String.
			if (colClass == null) {
				Class stringType = stringClass;
				if (stringType == null) {
					try {
						stringType = Class.forName("java.lang.String");
					} catch (ClassNotFoundException e) {
						// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR
						// THIS CALL
						throw new NoClassDefFoundError(e.getMessage());
					}
					stringClass = stringType;
				}
				colClass = stringType;
			}

			// A null value always renders empty, even when the column has a custom format.
			if (value == null) {
				this.setValue(null);
			} else if (hmColumnDataFormat.containsKey(new StringBuffer(COLUMN).append(iCol).toString())) {
				CustomFormat customFormat = (CustomFormat) hmColumnDataFormat
						.get(new StringBuffer(COLUMN).append(iCol).toString());
				if (customFormat != null) {
					// A format is applied only when both its Format and an alignment other than -1
					// are set. Otherwise the cell keeps the superclass text and the constructor's
					// alignment.
					if (customFormat.getFormat() != null && customFormat.getAlignment() != -1) {
						Format format = customFormat.getFormat();
						this.setValue(format.format(value));
						// The alignment is changed on this shared renderer instance. Later cells
						// in the column keep it until another format resets it.
						this.setHorizontalAlignment(customFormat.getAlignment());
					}
				}
			} else {
				Class numberType = numberClass;
				if (numberType == null) {
					try {
						numberType = Class.forName("java.lang.Number");
					} catch (ClassNotFoundException e) {
						// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR THIS CALL
						throw new NoClassDefFoundError(e.getMessage());
					}
					numberClass = numberType;
				}
				if (numberType.isAssignableFrom(colClass)) {
					this.setNumberFormat(colClass, value);
				} else {
					Class columnType = colClass;
					Class customDateType = customDateClass;
					if (customDateType == null) {
						try {
							customDateType = Class.forName("com.java.financial.assistant.custom.components.CustomDate");
						} catch (ClassNotFoundException e) {
							// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR THIS CALL
							throw new NoClassDefFoundError(e.getMessage());
						}
						customDateClass = customDateType;
					}
					// CustomDate text is padded on the left. Both the column class and the value
					// must be CustomDate; a mismatch falls through to the generic branch.
					if (columnType.equals(customDateType) && value instanceof CustomDate) {
						this.setValue(new StringBuffer(SPACE.substring(0, owner.leadingSpace))
										.append(((CustomDate) value).format()).toString());
					} else {
						Class columnTypeCheck = colClass;
						Class dateType = dateClass;
						if (dateType == null) {
							try {
								dateType = Class.forName("java.util.Date");
							} catch (ClassNotFoundException e) {
								// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED
								// FOR THIS CALL
								throw new NoClassDefFoundError(e.getMessage());
							}
							dateClass = dateType;
						}
						// java.util.Date values use the medium date style of the default locale
						// and get no leading padding.
						if (columnTypeCheck.equals(dateType) && value instanceof Date) {
							this.setValue(owner.dateFormater.format(value));
						} else {
							// Other values render as String.valueOf(value), padded on the left.
							// With leadingSpace 2, "abc" renders as "  abc".
							this.setValue(new StringBuffer(SPACE.substring(0, owner.leadingSpace))
									.append(String.valueOf(value)).toString());
						}
					}
				}
			}

			// Selection colours take precedence over all per-cell, row and column colours.
			if (isSelected) {
				this.setForeground(table.getSelectionForeground());
				this.setBackground(table.getSelectionBackground());
			} else {
				// Lookup order for each colour: cell, then row, then column, then the table
				// default. A colour is never blended from more than one entry.
				String keyRow = new StringBuffer(ROW).append(iRow).toString();
				String keyCol = new StringBuffer(COLUMN).append(iCol).toString();
				String keyRC = new StringBuffer(ROW).append(iRow).append(COLUMN).append(iCol).toString();
				if (owner.hmCellFGColor.containsKey(keyRC)) {
					component.setForeground((Color) owner.hmCellFGColor.get(keyRC));
				} else if (owner.hmCellFGColor.containsKey(keyRow)) {
					component.setForeground((Color) owner.hmCellFGColor.get(keyRow));
				} else if (owner.hmCellFGColor.containsKey(keyCol)) {
					component.setForeground((Color) owner.hmCellFGColor.get(keyCol));
				} else {
					component.setForeground(owner.defaultFGColor);
				}
				if (owner.hmCellBGColor.containsKey(keyRC)) {
					component.setBackground((Color) owner.hmCellBGColor.get(keyRC));
				} else if (owner.hmCellBGColor.containsKey(keyRow)) {
					component.setBackground((Color) owner.hmCellBGColor.get(keyRow));
				} else if (owner.hmCellBGColor.containsKey(keyCol)) {
					component.setBackground((Color) owner.hmCellBGColor.get(keyCol));
				} else {
					component.setBackground(owner.defaultBGColor);
				}
			}
			return component;
		}

		/**
		 * The value is parsed from its string form according to the column class. For example, the
		 * Integer value 5 in a Double column renders as "5.00".
		 */
		private void setNumberFormat(Class columnClass, Object value) {
			try {
				if (value == null) {
					this.setValue(null);
				} else {
					Class doubleType = doubleClass;
					if (doubleType == null) {
						try {
							doubleType = Class.forName("java.lang.Double");
						} catch (ClassNotFoundException e) {
							// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED FOR
							// THIS CALL
							throw new NoClassDefFoundError(e.getMessage());
						}
						doubleClass = doubleType;
					}
					if (columnClass.equals(doubleType)) {
						this.setValue(owner.decimalFormater.format(new Double(String.valueOf(value))));
					} else {
						Class integerType = integerClass;
						if (integerType == null) {
							try {
								integerType = Class.forName("java.lang.Integer");
							} catch (ClassNotFoundException e) {
								// NO SUCH ELEMENT DEFINED ERROR CANNOT OCCURRED
								// FOR THIS CALL
								throw new NoClassDefFoundError(e.getMessage());

							}
							integerClass = integerType;
						}
						if (columnClass.equals(integerType)) {
							this.setValue(owner.numberFormater.format(new Integer(String.valueOf(value))));
						} else {
							Class floatType = floatClass;
							if (floatType == null) {
								try {
									floatType = Class.forName("java.lang.Float");
								} catch (ClassNotFoundException e) {
									// NO SUCH ELEMENT DEFINED ERROR CANNOT
									// OCCURRED FOR THIS CALL
									throw new NoClassDefFoundError(e.getMessage());
								}
								floatClass = floatType;
							}
							if (columnClass.equals(floatType)) {
								this.setValue(owner.decimalFormater.format(new Float(String.valueOf(value))));
							} else {
								Class longType = longClass;
								if (longType == null) {
									try {
										longType = Class.forName("java.lang.Long");
									} catch (ClassNotFoundException e) {
										// NO SUCH ELEMENT DEFINED ERROR CANNOT
										// OCCURRED FOR THIS CALL
										throw new NoClassDefFoundError(e
												.getMessage());
									}
									longClass = longType;
								}
								// Number subclasses other than Double, Integer, Float and Long
								// keep the superclass text, with no grouping and no padding.
								if (columnClass.equals(longType)) {
									this.setValue(owner.numberFormater.format(new Long(String.valueOf(value))));
								}
							}
						}
					}
				}
			} catch (NumberFormatException nfe) {
				// If the text does not parse as the column's number type, the raw value is shown
				// unformatted.
				this.setValue(value);
			}
		}
	}

	/**
	 * TabListener class is used as javax.swing.Action intantiator. It will be
	 * called from ActionMap object when TAB key pressed.
	 * 
	 * @see javax.swing.AbstractAction
	 * @see javax.swing.ActionMap
	 */
	static private class TabListener extends AbstractAction {
		final JMultilist owner;

		/**
		 * TabListener constructor which will be used in javax.swing ActionMap
		 * as object invoked when KeyEvent.VK_TAB occurred
		 * 
		 * @param table
		 *            MultiList instance
		 */
		TabListener(JMultilist table) {
			this.owner = table;
		}

		/**
		 * Control Listener process from ActionMap object
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt) {
			TableSorter sorter = (TableSorter) owner.getModel();
			int selectedRow = owner.getSelectedRow();
			int selectedColumn = owner.getSelectedColumn();
			int iRowCnt = owner.getRowCount();
			int iColCnt = owner.getColumnCount();
			if (selectedRow >= 0 && selectedColumn >= 0) {
				// The current editor text is committed only when the editor component holds focus.
				// The edit is then cancelled so that the editor closes without writing the value a
				// second time.
				if (owner.isCellEditable(selectedRow, selectedColumn)) {
					DefaultCellEditor cellEditor = (DefaultCellEditor) owner.getCellEditor(selectedRow, selectedColumn);
					Component component = cellEditor.getComponent();
					if (component.hasFocus()) {
						owner.setValueAt(cellEditor.getCellEditorValue(),
								selectedRow, selectedColumn);
						cellEditor.cancelCellEditing();
					}
				}
				// With a cell selected, TAB always leaves the table instead of moving to the next
				// cell.
				owner.transferFocus();
			} else if (owner.isFocusOwner()) {			
				// Transfer focus to first cell
				if (iRowCnt > 0 && iColCnt > 0) {
					selectedRow = selectedRow < 0 ? 0 : selectedRow;
					selectedColumn = selectedColumn < 0 ? 0 : selectedColumn;
					sorter.setSelectedCell(selectedRow, selectedColumn);
				} else {
					owner.transferFocus();
				}
			}
		}
	}

	/**
	 * ShiftTabListener class is used as javax.swing.Action intantiator. It will
	 * be called from ActionMap object when SHIFT-TAB Key pressed.
	 * 
	 * @see javax.swing.AbstractAction
	 * @see javax.swing.ActionMap
	 */
	static private class ShiftTabListener extends AbstractAction {
		final JMultilist owner;

		/**
		 * ShiftTabListener constructor which will be used in javax.swing
		 * ActionMap as object invoked when SHIFT-TAB KeyEvent occurred
		 * 
		 * @param table
		 *            MultiList instance
		 */
		ShiftTabListener(JMultilist table) {
			this.owner = table;
		}

		/**
		 * Control Listener process from ActionMap object
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt) {
			TableSorter sorter = (TableSorter) owner.getModel();
			int selectedRow = owner.getSelectedRow();
			int selectedColumn = owner.getSelectedColumn();
			int iRowCnt = owner.getRowCount();
			int iColCnt = owner.getColumnCount();
			if (selectedRow >= 0 && selectedColumn >= 0) {
				if (owner.isCellEditable(selectedRow, selectedColumn)) {
					DefaultCellEditor cellEditor = (DefaultCellEditor) owner.getCellEditor(selectedRow, selectedColumn);
					Component component = cellEditor.getComponent();
					if (component.hasFocus()) {
						owner.setValueAt(cellEditor.getCellEditorValue(), selectedRow, selectedColumn);
						cellEditor.cancelCellEditing();
					}
				}
				owner.transferFocusBackward();
			} else if (owner.isFocusOwner()) {
				// Transfer focus to last cell
				if (iRowCnt > 0 && iColCnt > 0) {
					selectedRow = selectedRow < 0 ? iRowCnt - 1 : selectedRow;
					selectedColumn = selectedColumn < 0 ? iColCnt - 1 : selectedColumn;
					sorter.setSelectedCell(selectedRow, selectedColumn);
				} else {
					owner.transferFocusBackward();
				}
			}
		}
	}

    /**
     * NextCellListener class is used as next cell listener which will be
     * called if RIGHT-ARROW was pressed
     * @see javax.swing.AbstractAction
     */
    static private class NextCellListener extends AbstractAction{
        final JMultilist owner;
        NextCellListener(JMultilist table){
            this.owner = table;
        }

		public void actionPerformed(ActionEvent evt) {
			TableSorter sorter = (TableSorter) owner.getModel();
			int selectedRow = owner.getSelectedRow();
			int selectedColumn = owner.getSelectedColumn();
			int iRowCnt = owner.getRowCount();
			int iColCnt = owner.getColumnCount();
			if (selectedRow >= 0 && 
				selectedColumn >= 0) {
				if (owner.isCellEditable(selectedRow, 
						selectedColumn)){
					DefaultCellEditor cellEditor =
						(DefaultCellEditor)owner.getCellEditor(selectedRow,
														selectedColumn); 
					Component component = cellEditor.getComponent();
					if (component.hasFocus()) {
						owner.setValueAt(cellEditor.getCellEditorValue(),
								selectedRow, selectedColumn);
						cellEditor.cancelCellEditing();
					}
				}
				sorter.setSelectedColumn(this.
						getNextColumn(selectedColumn, 
						iColCnt));
			} else if (owner.isFocusOwner()) {
				// Transfer focus to first cell
				if (iRowCnt > 0 && iColCnt > 0) {
					selectedRow = selectedRow < 0 ? 0 : selectedRow;
					selectedColumn = selectedColumn < 0 ? 
							this.getNextColumn(-1, iColCnt) : selectedColumn;
					sorter.setSelectedCell(selectedRow, 
							selectedColumn);
				} else {
					owner.transferFocus();
				}
			}
		}
		
		/**
		 * Calculate next column if current selected cell not located in the end 
		 * of column
		 * @param selectedCol <code>int</code> value 
		 * @param colCnt <code>int</code> value
		 * @return <code>int</code>
		 */
		private int getNextColumn(int selectedCol, int colCnt) {
			// An out-of-range start index is treated as "before the first column", so the search
			// starts at 0.
			if (selectedCol < 0 || selectedCol > colCnt) {
				selectedCol = -1;
			}
			// Columns with a preferred width of zero or less are skipped. For widths {50, 0, 40}
			// and a selection in column 0, the result is 2.
			for (int i = selectedCol + 1; i < colCnt; i++) {
				if (owner.getColumnWidth(i) > 0) {
					return i;
				}
			}
			// If no visible column follows, the selection stays where it is. From "no selection"
			// the result falls back to column 0, even if that column is hidden.
			if (selectedCol == -1) {
				return 0;
			}
			return selectedCol;
		}
    }
    
    /**
     * PreviousCellListener class is used to listen key LEFT-ARROW pressed
     * @see javax.swing.AbstractAction
     */
    static private class PreviousCellListener extends AbstractAction {
        final JMultilist owner;
        PreviousCellListener(JMultilist table){
            this.owner = table;
        }

        public void actionPerformed(ActionEvent evt) {
			TableSorter sorter = (TableSorter) owner.getModel();
			int selectedRow = owner.getSelectedRow();
			int selectedColumn = owner.getSelectedColumn();
			int iRowCnt = owner.getRowCount();
			int iColCnt = owner.getColumnCount();
			if (selectedRow >= 0 && 
				selectedColumn >= 0) {
				if (owner.isCellEditable(selectedRow, 
						selectedColumn)){
					DefaultCellEditor cellEditor =
						(DefaultCellEditor)owner.getCellEditor(selectedRow,
														selectedColumn); 
					Component component = cellEditor.getComponent();
					if (component.hasFocus()) {
						owner.setValueAt(cellEditor.getCellEditorValue(),
								selectedRow, selectedColumn);
						cellEditor.cancelCellEditing();
					}
				}
				sorter.setSelectedColumn(this.
						getPreviousColumn(selectedColumn, 
						iColCnt));
			} else if (owner.isFocusOwner()) {
				// Transfer focus to last cell
				if (iRowCnt > 0 && iColCnt > 0) {
					selectedRow = selectedRow < 0 ? 
							iRowCnt - 1 : selectedRow;
					selectedColumn = selectedColumn < 0 ? 
							iColCnt - 1 : selectedColumn;
					sorter.setSelectedCell(selectedRow, 
							selectedColumn);
				} else {
					owner.transferFocusBackward();
				}
			}
        }
        
		/**
		 * Calculate previous column if current selected cell not located in first  
		 * of column
		 * @param selectedCol <code>int</code> value 
		 * @param colCnt <code>int</code> value
		 * @return <code>int</code>
		 */
		private int getPreviousColumn(int selectedCol, int colCnt) {
			// An out-of-range start index is treated as the last column. The search therefore
			// begins at the column before it.
			if (selectedCol < 0 || selectedCol > colCnt) {
				selectedCol = colCnt - 1;
			}
			// Hidden columns are skipped. For widths {50, 0, 40} and a selection in column 2, the
			// result is 0. If no visible column comes before, the selection stays.
			for (int i = selectedCol - 1; i >= 0; i--) {
				if (owner.getColumnWidth(i) > 0) {
					return i;
				}
			}
			return selectedCol;
		}
    }
    
    /**
     * Key listener for ENTER that commits the editor value of the selected cell
     * if the cell is editable, or selects the first cell if nothing is selected
     * @see javax.swing.AbstractAction
     */
    static private class EnterKeyListener extends AbstractAction {
        final JMultilist owner;
        EnterKeyListener(JMultilist table) {
            this.owner = table;
        }

		public void actionPerformed(ActionEvent evt) {
			TableSorter sorter = (TableSorter) owner.getModel();
			int selectedRow = owner.getSelectedRow();
			int selectedColumn = owner.getSelectedColumn();
			int iRowCnt = owner.getRowCount();
			int iColCnt = owner.getColumnCount();
			if (selectedRow >= 0 && 
				selectedColumn >= 0) {
				if (owner.isCellEditable(selectedRow, 
						selectedColumn)){
					DefaultCellEditor cellEditor =
						(DefaultCellEditor)owner.getCellEditor(selectedRow,
														selectedColumn); 
					Component component = cellEditor.getComponent();
					if (component.hasFocus()) {
						owner.setValueAt(cellEditor.getCellEditorValue(),
								selectedRow, selectedColumn);
						cellEditor.cancelCellEditing();
					}
				}
			} else if (owner.isFocusOwner()) {
				// Transfer focus to first cell
				if (iRowCnt > 0 && iColCnt > 0) {
					selectedRow = selectedRow < 0 ? 0 : selectedRow;
					selectedColumn = selectedColumn < 0 ? 0 : selectedColumn;
					sorter.setSelectedCell(selectedRow, selectedColumn);
				}
			}
		}
    }
    
    /**
     * Opens the editor of the selected cell and gives it focus. The action returns early when the
     * cell is not editable.
     */
    static private class EditCellListener extends AbstractAction {
        final JMultilist owner;
        EditCellListener(JMultilist table){
            this.owner = table;
        }
        public void actionPerformed(ActionEvent evt){
            int selectedRow = owner.getSelectedRow();
            int selectedColumn = owner.getSelectedColumn();
            if (!owner.isCellEditable(selectedRow, selectedColumn)){
                return;
            }
            DefaultCellEditor cellEditor =
                    (DefaultCellEditor)owner.getCellEditor(selectedRow, 
                    selectedColumn);
            Component component = cellEditor.getComponent();
            if (!component.isFocusOwner()) {
                component.setVisible(true);
                component.setFocusable(true);
                component.requestFocus();      
            }
        }
    }
}
