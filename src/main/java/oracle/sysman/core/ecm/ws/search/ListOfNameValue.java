/*
 * Holds one result row as a list of NameValue cells, one per column in the search's column order.
 */
package oracle.sysman.core.ecm.ws.search;

import java.util.List;

public class ListOfNameValue {
	
	private List<NameValue> column = null;

	public void setColumn(List<NameValue> column) {
		this.column = column;
	}

	public List<NameValue> getColumn() {
		return column;
	}

}
