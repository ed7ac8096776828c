package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.io.IOException;
import java.io.PrintStream;

import oracle.sysman.emSDK.emCLI.Command;

public class DefaultTablePrinter implements TablePrinter {
	/**
	 * These separators are public and mutable, so changing one affects every printer created
	 * afterwards.
	 */
	public static String TAB_COLUMN_SEPARATOR = "\t";
	public static String DEFAULT_COLUMN_SEPARATOR = "  ";
	public static String DEFAULT_ROW_SEPARATOR = "\n";
	
	public static String SORT_ASCENDING = "ascending";
	public static String SORT_DESCENDING = "descending";

	private String m_columnSeparator = TAB_COLUMN_SEPARATOR;
	private String m_rowSeparator = null;
	private int m_sortColumn = -1;
	private String m_sortOrder = SORT_ASCENDING;
	private TextEncoder m_textEncoder = null;
	
	/**
	 * Construct a new DefaultTablePrinter with default settings of tab-delimited
	 * and no default row
	 */
	public DefaultTablePrinter() {
		m_textEncoder = new DefaultTextEncoder();
	}
	
	public DefaultTablePrinter(TextEncoder te) {
		setTextEncoder(te);
	}
	
	/**
	 * Construct a DefaultTablePrinter with an explicit textEncoder and column and row delimiters
	 */
	public DefaultTablePrinter(String colSep, String rowSep, TextEncoder te) {
		this(te);
		setColumnSeparator(colSep);
		setRowSeparator(rowSep);
	}
	
	/**
	 * Initialize the DefaultTablePrinter from a TablePrinterKey
	 * @param tpk the key specifying the properties of the DefaultTablePrinter output
	 */
	public void init(TablePrinterKey tpk) {
		String colSep = (String) tpk.get(TablePrinterKey.COLUMN_SEPARATOR);
		String rowSep = (String) tpk.get(TablePrinterKey.ROW_SEPARATOR);
		String newLine = (String) tpk.get(TablePrinterKey.DEFAULT_NEWLINE);
		String sortCol = (String) tpk.get(TablePrinterKey.SORT_COLUMN);
		String sortOrd = (String) tpk.get(TablePrinterKey.SORT_ORDER);
		if (colSep != null) setColumnSeparator(colSep);
		// The row separator comes from ROW_SEPARATOR first, then DEFAULT_NEWLINE, then "\n".
		if (rowSep != null) setRowSeparator(rowSep);
		else if (newLine != null) setRowSeparator(newLine);
		else setRowSeparator(DEFAULT_ROW_SEPARATOR);
		if (sortCol != null) {
			try {
				// A sort column that is not a number, or not a String, is ignored and the previous
				// column is kept.
				setSortColumn(Integer.valueOf(sortCol).intValue());
			}catch(NumberFormatException | ClassCastException e) { }
		}
		if (sortOrd != null) setSortOrder(sortOrd);
	}
	
	public void printTableString(TableViewI t, PrintStream os) throws IOException {
		applyProperties(t);
		TablePrinterUtil.printDelimitedTable(t, os, m_rowSeparator, m_columnSeparator, m_textEncoder);
	}
	
    /**
     * Print the string representation of the table.
     * @param t is the table to be printed.
     * @param os is the output target.
     * @param cmd is the command being executed
     */
    public void printTableString(TableViewI t, PrintStream os, Command cmd) throws IOException {
        printTableString(t, os);
    }
	
	/**
	 * Apply various properties to the given TableViewI to manipulate it for output (e.g. sort it)
	 * @param t the table to be modified
	 */
	protected void applyProperties(TableViewI t) {
		int sCol = getSortColumn();
		// A negative sort column, -1 by default, turns sorting off.
		if (sCol >= 0) {
			boolean asc = getSortOrder().equalsIgnoreCase(SORT_ASCENDING);
			ColumnHeader ch = (ColumnHeader) t.getHeader(sCol);
			// A column is sorted only if it has a comparator and is visible.
			if (ch != null && ch.getComparator() != null && !ch.isHidden()) t.sort(sCol, asc);
		}
	}
	
	/**
	 * @param s the column separator
	 */
	public void setColumnSeparator(String s) {
		m_columnSeparator = TablePrinterUtil.convertToUnicode(s);
	}

	/**
	 * @return the string which is used to separate columns
	 */
	public String getColumnSeparator() {
		return m_columnSeparator;
	}
	
	/**
	 * @param s the default row separator
	 */
	public void setRowSeparator(String s) {
		// Null is kept as null instead of being converted.
		if (s == null) m_rowSeparator = null;
		else m_rowSeparator = TablePrinterUtil.convertToUnicode(s);
	}
	
	/**
	 * @return the string which is used to separate rows
	 */
	public String getRowSeparator() {
		return m_rowSeparator;
	}
	
	/**
	 * Set the order in which the table printer will sort
	 * @param s should be one of: "ascending" or "descending"
	 */
	public void setSortOrder(String s) {
		// Other values are ignored, so the order stays as it was; the match ignores case.
		if (s.equalsIgnoreCase(SORT_ASCENDING) || s.equalsIgnoreCase(SORT_DESCENDING)) {
			m_sortOrder = s;
		}
	}
	
	/**
	 * Get the order in which the table printer will sort
	 * @return s will be one of: "ascending" or "descending"
	 */
	public String getSortOrder() {
		return m_sortOrder;
	}
	
	/**
	 * Set the column which the table printer should sort before display
	 * @param c is the column to be sorted before display
	 */
	public void setSortColumn(int c) {
		m_sortColumn = c;
	}
	
	/**
	 * Get the column which the table printer should sort before display
	 * @return the column which the table printer should sort before display
	 */
	public int getSortColumn() {
		return m_sortColumn;
	}
	
	/**
	 * Set the text encoder that will be used to encode text
	 * @param te the text encoder
	 */
	public void setTextEncoder(TextEncoder te) {
		m_textEncoder = te;
	}
	
	/**
	 * Get the text encoder that is being used to encode text
	 * @return the text encoder that is being used to encode text
	 */
	public TextEncoder getTextEncoder() {
		return m_textEncoder;
	}
}
