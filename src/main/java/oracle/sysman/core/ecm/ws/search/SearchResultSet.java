/*
 * Top-level result of every search operation; its table stays null when no application module was
 * obtained.
 */
package oracle.sysman.core.ecm.ws.search;

public class SearchResultSet {
	private RowOfResultSet resultsTable=null;

	public void setResultsTable(RowOfResultSet resultSet) {resultsTable = resultSet;}
	public RowOfResultSet getResultsTable() {return resultsTable;}


}
