/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewDefImpl, the definition
 * of a view object: its query and select clause. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo.server;

public class ViewDefImpl {
  private String _query;
  private String _selectClause;

  public void setQuery(String query) {
    _query = query;
  }

  public void setSelectClause(String selectClause) {
    _selectClause = selectClause;
  }
}
