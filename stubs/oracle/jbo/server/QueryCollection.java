/*
 * Stand-in for the business-components framework's oracle.jbo.server.QueryCollection, the rows
 * that a row set has fetched from its query. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo.server;

public class QueryCollection {
  private final ViewRowSetImpl _rowSet;

  QueryCollection(ViewRowSetImpl rowSet) {
    _rowSet = rowSet;
  }

  /** The number of rows fetched. */
  public int size() {
    return (int)_rowSet.getRowCount();
  }
}
