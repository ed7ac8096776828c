/*
 * Holds the whole result table as a list of rows, each a ListOfNameValue, in the order the search
 * returned them.
 */
package oracle.sysman.core.ecm.ws.search;

import java.util.List;

public class RowOfResultSet {
	
	private List<ListOfNameValue> row = null;

	public void setRow(List<ListOfNameValue> rowOfResultSet) {
		this.row = rowOfResultSet;
	}

	public List<ListOfNameValue> getRow() {
		return row;
	}

}
