/*
 * Represents a table column header whose identity is its internal text: equality, hashing and
 * ordering all use it, and the display text falls back to it when blank. It also carries the
 * column's comparator and sort status for sorting, and an optional fixed width that the width
 * normalizer treats as frozen.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;

/**
 * A class that contains the name of a column, as well as the column's sorting status
 */
public class ColumnHeader extends CellView {
	public static final int NOT_SORTABLE = 0;
	public static final int NOT_SORTED = 1;
	public static final int SORTED_ASCENDING = 2;
	public static final int SORTED_DESCENDING = 3;
	
	private Comparator m_comparator = null;
	private int m_sortStatus = NOT_SORTED;
	private String m_internalText = null;
	/**
	 * -1 means no fixed width; a positive value makes ColumnStatistics freeze the column at that
	 * width, and PrettyTablePrinter normalizes widths whenever any header is still -1.
	 */
	private int m_maxWidth = -1;
	
	/**
	 * Set up a new ColumnHeader with the given name
	 * @param internalText is the name of the column which will be used as the text to be displayed
	 */
	public ColumnHeader(String internalText) {
		setInternalText(internalText);
		setJustification(CellViewI.JUST_LEFT);
	}
	
	public ColumnHeader(String internalText, ResourceBundle rb, String nlsID) {
		setInternalText(internalText);
		setJustification(CellViewI.JUST_LEFT);
		setDisplayText(myDisplayTest(rb, nlsID));
	}
	
	/**
	 * A null, empty or whitespace-only display text, such as "  ", yields the internal text
	 * instead.
	 */
	public String getDisplayText() {
		if (m_dispText != null && m_dispText.trim().length() > 0) return m_dispText;
		return getInternalText();
	}
	
	public String getInternalText() {
		return m_internalText;
	}
	
	public void setInternalText(String t) {
		m_internalText = t;
	}

	public void setComparator(Comparator c) {
		m_comparator = c;
	}
	
	public Comparator getComparator() {
		return m_comparator;
	}
	
	public void setSortingStatus(int s) {
		m_sortStatus = s;
	}
	
	public int getSortingStatus() {
		return m_sortStatus;
	}
	
	public int getMaxWidth() {
		return m_maxWidth;
	}
	
	public void setMaxWidth(int w) {
		m_maxWidth = w;
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof ColumnHeader)) {
			return false;
		}
		return equals((ColumnHeader)o);
	}

	public boolean equals(ColumnHeader c) {
		if (c.getInternalText().equals(getInternalText())) {
			return true;
		}
		return false;
	}
	
	public int compareTo(Object o) {
		ColumnHeader c = (ColumnHeader) o;
		return getInternalText().compareTo(c.getInternalText());
	}
	
	public int hashCode() {
		return getInternalText().hashCode();
	}

	/**
	 * With no internal text the bundle lookup is skipped and the display text is cleared.
	 */
	private String myDisplayTest(ResourceBundle rb, String nlsID) {
		String intText = getInternalText();
		if (intText == null) {
			m_dispText = null;
			return null;
		}
		String ret = MessageUtil.getMessage(rb, nlsID);
		return ret;
	}
}
