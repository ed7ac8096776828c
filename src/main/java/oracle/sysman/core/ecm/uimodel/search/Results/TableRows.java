/*
 * Holds the column headers and the list of TableRow objects that make up one results table.
 */
package oracle.sysman.core.ecm.uimodel.search.Results;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableRows {
	
	private List<String> headers;
	private List<TableRow> rows;
	
	public TableRows() {
      rows = new ArrayList<TableRow>();
    }
	
	public List<String> getHeaders() {
		return headers;
	}
	
	public int getRowCount() {
		return rows.size();
	}
	
	/**
	 * Wraps the cell map in a new TableRow and appends it to the current list, which setRows may
	 * have replaced.
	 */
	public void addTableRow(Map<String,ResultColumn> row) {		
	  rows.add(new TableRow(row));
	}
		
	public void setHeaders(List<String> headers) {
		this.headers = headers;
	}
	public void setRows(List<TableRow> rows) {
		this.rows = rows;
	}
	public List<TableRow> getRows() {
		return rows;
	}
}
