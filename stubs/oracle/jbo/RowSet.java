/*
 * Stand-in for the business-components framework's oracle.jbo.RowSet, the rows of a view row's
 * view accessor or of a view link, or of the view object that holds a row. The framework is not
 * rebuilt: the project's rows name it as an accessor's type or return it, and read the index of
 * its current row. Not served by any registry.
 */
package oracle.jbo;

public interface RowSet extends RowIterator {
  /** The index of the current row, or -1 when no row is current. */
  int getCurrentRowIndex();

  /** Runs the query of the rows again. */
  void executeQuery();

  /** Empties the rows without running the query. */
  void executeEmptyRowSet();

  /** Closes the rows when the caller is done with them. */
  void closeRowSet();
}
