/*
 * Wraps one result row, a map from column name to cell, and orders rows by the cell under
 * SortingProperty's current label, negated when descending.
 */
package oracle.sysman.core.ecm.uimodel.search.Results;

import java.io.Serializable;
import java.util.Map;

/**
 *	Row of Results Table. Rows are compared on the column named by SortingProperty.
 */

public class TableRow implements Comparable<TableRow>, Serializable {
	private static final long serialVersionUID = 6265669199316087167L;

	private Map<String,ResultColumn> row;	
	private String sortProp;
	
	public TableRow(Map<String,ResultColumn> row){
		super();
		this.row = row;
		sortProp = "sortProp";
	}
	public ResultColumn get(String key) {
		return row.get(key);	
	}
	public void setRow(Map<String, ResultColumn> row) {
		this.row = row;
	}
	public Map<String, ResultColumn> getRow() {
		return row;
	}
	public void setSortProp(String sortProp) {
		this.sortProp = sortProp;
	}
	public String getSortProp() {
		return sortProp;
	}	
	@Override
	public int compareTo(TableRow o) {	
		// The label must name a column in this row; with no entry, get returns null and this call
		// throws NullPointerException, and a null cell from o also fails inside
		// ResultColumn.compareTo.
		int compare = this.row.get(SortingProperty.getSortLabel()).compareTo(o.get(SortingProperty.getSortLabel()));
		if (!SortingProperty.isAscending()) {
		  compare = -1 * compare;
		}
        return compare;
    }	
}
