package oracle.sysman.emSDK.emCLI.verb.tableprinter;

/**
 * This set of classes are a way to manage an array of data when it needs to be printed in a table
 */


/**
 * A "cell" of data that contains some text to be displayed and some metadata
 */
public class CellView implements Comparable, CellViewI {
	protected boolean m_hidden = false;
	protected int m_justification = CellViewI.JUST_NOT_SET;
	protected String m_dispText = null;
	
	/**
	 * Create a new cell
	 */
	public CellView() {
	}
	
	/**
	 * Create a new cell populated with the given text
	 * @param t
	 */
	public CellView(String t) {
		m_dispText = t;
	}

	public String getDisplayText() {
		return m_dispText;
	}
	
	public void setDisplayText(String t) {
		m_dispText = t;
	}

	public void setJustification(int j) {
		m_justification = j;
	}
	
	public int getJustification() {
		return m_justification;
	}
	
	public boolean isHidden() {
		return m_hidden;
	}
	
	public void setHidden(boolean b) {
		m_hidden = b;
	}
	
	public boolean equals(Object o) {
		// Any CellViewI may equal this cell; only the display text is compared, not justification
		// or hidden state.
		if (!(o instanceof CellViewI)) {
			return false;
		}
		return equals((CellViewI)o);
	}

	public boolean equals(CellViewI c) {
		// Throws NullPointerException when the other cell's display text is null.
		if (c.getDisplayText().equals(getDisplayText())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Throws ClassCastException for anything but a CellView, and NullPointerException on null
	 * display text.
	 */
	public int compareTo(Object o) {
		CellView c = (CellView) o;
		return getDisplayText().compareTo(c.getDisplayText());
	}
	
	public int hashCode() {
		// Hashes the display text, matching equals; a cell with null text cannot be hashed.
		return getDisplayText().hashCode();
	}
}
