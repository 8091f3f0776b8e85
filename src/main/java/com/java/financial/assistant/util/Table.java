package com.java.financial.assistant.util;

/**
 * This class represents a logical 2D table with rows and columns. Each cell with in the table can contain any object. If cell content
 * is null then table draws empty cell space.
 */
public class Table {

	/**
	 * Padding and cell text are cut out of this fixed run of spaces, so every width used must stay
	 * within its length.
	 */
	private static final String BLANK =
		"                                                                                                                                                                                                                                                              ";
	/**
	 * Border segments are cut from this run of dashes, so a column width plus both cell paddings
	 * must not go past its length.
	 */
	private static final String DASH =
		"--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------";

	private static final char TOP_LEFT = '|';
	private static final char BOTTOM_LEFT = '|';
	private static final char TOP_RIGHT = '|';
	private static final char BOTTOM_RIGHT = '|';
	private static final char MIDDLE_LEFT = '|';
	private static final char MIDDLE_RIGHT = '|';
	private static final char MIDDLE_TOP = '|';
	private static final char MIDDLE_BOTTOM = '|';
	private static final char MIDDLE_MIDDLE = '|';
	private static final char V_BAR = '|';
	private static final char H_BAR = '|';

	public static final String newline = System.getProperty("line.separator");

	// various alignment info
	public static final char LEFT_ALIGN = 'L';
	public static final char RIGHT_ALIGN = 'R';
	public static final char CENTER_ALIGN = 'C';

	private int rowCount = 0;
	private int columnCount = 0;

	private char[] align = null;
	private int[] colLen = null;

	private String[][] header = null;
	private Object[][] data = null;

	private int cellLeftPadding = 0;
	private int cellRightPadding = 0;

	private int tableLeftPadding = 0;
	private int tableRightPadding = 0;

	private int tableTopPadding = 0;
	private int tableBottomPadding = 0;

	private boolean autoColumnWidth = true;
	
	private boolean wasColWidthNull = false;

	/**
	 * Constructs table with given internal value of column header, [rowCount * Column Count] row data and column text alignment.
	 *
	 * @param header 
	 * @param data 
	 * @param align
	 */
	public Table(String[][] header, Object[][] data, char[] align) {
		this(header, data, null, align);
	}
	
	/**
	 * Constructs table with given internal value of column header, [rowCount * Column Count] row data, their width and
	 * column text alignment.
	 *
	 * @param header 
	 * @param data 
	 * @param colLen 
	 * @param align 
	 */
	public Table(String[][] header, Object[][] data, int[] colLen, char[] align) {
		this.header = header;
		this.data = data;
		this.align = align;
		if(colLen == null) {
			// With no widths given, each width starts at zero and is always recalculated when
			// drawn, whatever the auto width setting says.
			this.colLen = new int[align.length];
			wasColWidthNull = true;
		}
		else {
			this.colLen = colLen;
			wasColWidthNull = false;
		}
		// The alignment array sets the column count; header and data rows need at least this many
		// cells.
		columnCount = align.length;
		rowCount = data.length;
	}

	/**
	 * Number of spaces you want to add before the cell content
	 * @param padding
	 * @throws Exception 
	 */
	public void setCellLeftPadding(int padding) throws Exception {
		// The 0 to 50 limit keeps padding substrings well inside the blank run.
		if (padding < 0 || padding > 50)
			throw new Exception("padding value must be between 0 and 50 ");
		else
			cellLeftPadding = padding;
	}

	/**
	 * Number of spaces you want to add after the cell content
	 * @param padding
	 * @throws Exception 
	 */
	public void setCellRightPadding(int padding) throws Exception {
		if (padding < 0 || padding > 50)
			throw new Exception("padding value must be between 0 and 50 ");
		else
			cellRightPadding = padding;
	}

	/**
	 * Number of empty lines table will print at the bottom
	 * @param padding
	 * @throws Exception 
	 */
	public void setTableBottomPadding(int padding) throws Exception {
		if (padding < 0 || padding > 50)
			throw new Exception("padding value must be between 0 and 50 ");
		else
			tableBottomPadding = padding;
	}

	/**
	 * Number of empty lines table will print at the top
	 * @param padding
	 * @throws Exception 
	 */
	public void setTableTopPadding(int padding) throws Exception {
		if (padding < 0 || padding > 50)
			throw new Exception("padding value must be between 0 and 50 ");
		else
			tableTopPadding = padding;
	}

	/**
	 * Number of spaces you want to add before table to the left
	 * @param padding
	 * @throws Exception 
	 */
	public void setTableLeftPadding(int padding) throws Exception {
		if (padding < 0 || padding > 50)
			throw new Exception("padding value must be between 0 and 50 ");
		else
			tableLeftPadding = padding;
	}

	/**
	 * Number of spaces you want to add after table to the right
	 * @param padding
	 * @throws Exception 
	 */
	public void setTableRightPadding(int padding) throws Exception {
		if (padding < 0 || padding > 50)
			throw new Exception("padding value must be between 0 and 50 ");
		else
			tableRightPadding = padding;
	}

	public boolean isAutoColumnWidth() {
		return autoColumnWidth;
	}

	/**
	 * Returns the column widths. When the table is drawn they are recalculated from the header and data cells
	 * if auto column width is on or no widths were given.
	 *
	 * @return
	 */
	public int[] getColumnWidth() {
		return colLen;
	}

	/**
	 * Sets whether to set the column width to best visually appropriate value, based on the header or data cell,
	 * whichever is the longest. <b>Default is true.</b>
	 * <p>
	 * If its set to false, then the given column widths are used as they are, unless no widths were given.
	 *
	 * @param autoColumnWidth
	 */
	public void setAutoColumnWidth(boolean autoColumnWidth) {
		this.autoColumnWidth = autoColumnWidth;
	}

	/**
	 * Prints the table to the standard output.
	 * @throws Exception 
	 */
	public void drawTable() throws Exception {
		System.out.println(getTableString());
	}

	/**
	 * Returns drawn table as string
	 * @return
	 * @throws Exception 
	 */
	public String getTableString() throws Exception {
		try {
			// Widths only grow here, never shrink, so drawing again after the data changes keeps
			// any larger earlier width.
			if (autoColumnWidth || wasColWidthNull) {
				recalculateCoulmnWidth();
			}

			StringBuffer sbTable = new StringBuffer(4000);
			// printing top line - top left char + horizontal bars + top right char + newline
			sbTable.append(getTopLine());

			// header row
			for (int r = 0, headerRowCnt = header.length; r < headerRowCnt; r++) {
				// Each header row starts on a new line after the top line or the previous header
				// row.
				sbTable.append(newline).append(BLANK.substring(0, tableLeftPadding)).append(V_BAR);
				for (int i = 0; i < columnCount; i++) {
					sbTable.append(getHeaderText(r, i));
					sbTable.append(V_BAR);
				}
				sbTable.append(BLANK.substring(0, tableRightPadding));
			}
			sbTable.append(newline);

			// row
			for (int row = 0; row < rowCount; row++) {
				// A separator line is drawn above every data row, including the first, so the
				// header is set off by it.
				sbTable.append(getMiddleLine()).append(newline);
				sbTable.append(BLANK.substring(0, tableLeftPadding)).append(V_BAR);
				for (int col = 0; col < columnCount; col++) {
					// based on alignment call respective method to fetch
					switch (align[col]) {
					case 'C':
					case 'c':
						sbTable.append(getCenterAlignedText(row, col));
						break;
					case 'R':
					case 'r':
						sbTable.append(getRightAlignedText(row, col));
						break;
					default:
						sbTable.append(getLeftAlignedText(row, col));
					}
					sbTable.append(V_BAR);
				}
				sbTable.append(BLANK.substring(0, tableRightPadding));
				sbTable.append(newline);
			}
			sbTable.append(getBottomLine()).append(newline);

			return sbTable.toString();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Draws top line of the table by using proper symbols like topleft, top, topright and given cell size
	 */
	private String getTopLine() {
		StringBuffer sbLine = new StringBuffer(200);
		for (int i = 0; i < tableTopPadding; i++) {
			sbLine.append(newline);
		}

		sbLine.append(BLANK.substring(0, tableLeftPadding)).append(TOP_LEFT);
		for (int i = 0; i < columnCount; i++) {
			sbLine.append(DASH.substring(0, colLen[i] + (cellLeftPadding + cellRightPadding)));
			sbLine.append(MIDDLE_TOP);
		}
		// Drops the junction char after the last column so the corner char replaces it; with zero
		// columns this would remove the left corner.
		sbLine.deleteCharAt(sbLine.length() - 1);
		sbLine.append(TOP_RIGHT).append(BLANK.substring(0, tableRightPadding));
		return sbLine.toString();
	}

	/**
	 *
	 * Draws middle line of the table by using proper symbols left, middle/junction and right, and given cell size
	 */
	private String getMiddleLine() {
		StringBuffer sbLine = new StringBuffer(200);
		sbLine.append(BLANK.substring(0, tableLeftPadding)).append(MIDDLE_LEFT);
		for (int i = 0; i < columnCount; i++) {
			sbLine.append(DASH.substring(0, colLen[i] + (cellLeftPadding + cellRightPadding)));
			sbLine.append(MIDDLE_MIDDLE);
		}
		sbLine.deleteCharAt(sbLine.length() - 1);
		sbLine.append(MIDDLE_RIGHT).append(BLANK.substring(0, tableRightPadding));
		return sbLine.toString();
	}

	/**
	 *
	 * Draws bottom line of the table by using proper symbols bottom left, bottom right and given cell size
	 */
	private String getBottomLine() {
		StringBuffer sbLine = new StringBuffer(200);

		sbLine.append(BLANK.substring(0, tableLeftPadding)).append(BOTTOM_LEFT);
		for (int i = 0; i < columnCount; i++) {
			sbLine.append(DASH.substring(0, colLen[i] + (cellLeftPadding + cellRightPadding)));
			sbLine.append(MIDDLE_BOTTOM);
		}
		sbLine.deleteCharAt(sbLine.length() - 1);
		sbLine.append(BOTTOM_RIGHT).append(BLANK.substring(0, tableRightPadding));

		for (int i = 0; i < tableBottomPadding; i++) {
			sbLine.append(newline);
		}
		return sbLine.toString();
	}

	private String getHeaderText(int row, int column) {
		Object obj = header[row][column];
		if (obj != null) {
			String val = String.valueOf(obj).trim();

			// For example, with width 10 and text "Total" the space is 5, so 2 spaces go before
			// and 3 after, with any odd space put on the right.
			int len = val.length(), space = colLen[column] - len;

			// Text at or over the width is cut to the width and shown flush left, whatever the
			// alignment.
			if (space <= 0) {
				// left alignment
				return new StringBuffer(BLANK.substring(0, cellLeftPadding))
				.append(val.substring(0, colLen[column]))
						.append(BLANK.substring(0, cellRightPadding)).toString();
			}

			space = space / 2;

			StringBuffer sbVal = new StringBuffer();
			sbVal.append(BLANK.substring(0, space + cellLeftPadding)).append(val).append(BLANK.substring(0, colLen[column] + cellRightPadding - (space + len)));

			return sbVal.toString();
		} else {
			StringBuffer sbVal = new StringBuffer();
			// A null cell is drawn as spaces of the full cell width, so the borders still line up.
			sbVal.append(BLANK.substring(0, cellLeftPadding + colLen[column] + cellRightPadding));

			return sbVal.toString();
		}

	}

	private String getCenterAlignedText(int row, int column) {
		Object obj = data[row][column];
		if (obj != null) {
			// Values are trimmed before fitting, while widths are measured on untrimmed text, so
			// surrounding spaces can widen a column.
			String val = String.valueOf(obj).trim();

			int len = val.length(), space = colLen[column] - len;

			if (space <= 0) {
				// left alignment
				return new StringBuffer(BLANK.substring(0, cellLeftPadding))
						.append(val.substring(0, colLen[column]))				
						.append(BLANK.substring(0, cellRightPadding)).toString();
			}

			space = space / 2;

			StringBuffer sbVal = new StringBuffer();
			sbVal.append(BLANK.substring(0, space + cellLeftPadding)).append(val).append(BLANK.substring(0, colLen[column] + cellRightPadding - (space + len)));

			return sbVal.toString();
		} else {
			StringBuffer sbVal = new StringBuffer();
			sbVal.append(BLANK.substring(0, cellLeftPadding + colLen[column] + cellRightPadding));

			return sbVal.toString();
		}

	}

	private String getLeftAlignedText(int row, int column) {
		Object obj = data[row][column];
		if (obj != null) {
			String val = String.valueOf(obj).trim();

			int len = val.length(), space = colLen[column] - len;

			if (space <= 0) {
				// left alignment
				return new StringBuffer(BLANK.substring(0, cellLeftPadding))
						.append(val.substring(0, colLen[column]))				
						.append(BLANK.substring(0, cellRightPadding)).toString();
			}

			// left alignment
			return new StringBuffer(BLANK.substring(0, cellLeftPadding)).append(val).append(BLANK.substring(0, space + cellRightPadding)).toString();
		} else {
			StringBuffer sbVal = new StringBuffer();
			sbVal.append(BLANK.substring(0, cellLeftPadding + colLen[column] + cellRightPadding));

			return sbVal.toString();
		}
	}

	private String getRightAlignedText(int row, int column) {
		Object obj = data[row][column];
		if (obj != null) {
			String val = String.valueOf(obj).trim();

			int len = val.length(), space = colLen[column] - len;

			if (space <= 0) {
				// left alignment
				return new StringBuffer(BLANK.substring(0, cellLeftPadding))
						.append(val.substring(0, colLen[column]))
						.append(BLANK.substring(0, cellRightPadding)).toString();
			}

			// right alignment
			return new StringBuffer(BLANK.substring(0, space + cellLeftPadding)).append(val).append(BLANK.substring(0, cellRightPadding)).toString();
		} else {
			StringBuffer sbVal = new StringBuffer();
			sbVal.append(BLANK.substring(0, cellLeftPadding + colLen[column] + cellRightPadding));

			return sbVal.toString();
		}
	}

	/**
	 * Sets column length by using max string length in the column of that table
	 */
	private void recalculateCoulmnWidth() {

		int iLength = 0;
		Object oValue = null;
		String sValue = null;

		// check column length using header cells
		for (int i = 0; i < header.length; i++) {
			for (int j = 0; j < header[i].length; j++) {
				oValue = header[i][j];
				if (oValue != null) {
					sValue = String.valueOf(oValue);
					iLength = sValue.length();
					if (colLen[j] < iLength) {
						colLen[j] = iLength;
					}
				}
			}
		} // end for loop

		// check column length using data cell
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				oValue = data[i][j];
				if (oValue != null) {
					sValue = String.valueOf(oValue);
					iLength = sValue.length();
					if (colLen[j] < iLength) {
						colLen[j] = iLength;
					}
				}
			}
		} // end for loop

	}
}
