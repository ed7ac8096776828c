package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import java.util.Comparator;

/**
 * Subclasses compare whole rows by the cell at columnIndex; the index can be changed after
 * construction.
 */
public abstract class BaseComparator implements Comparator {
	protected int columnIndex = 0;
	
	/**
	 * Construct a new comparator
	 * @param columnIndex is the index of the column with which the sorting should happen
	 */
	public BaseComparator(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	
	public void setColumnIndex(int idx) {
		columnIndex = idx;
	}
	
	public abstract int compare(Object o1, Object o2);
}
