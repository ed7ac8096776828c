/*
 * Stand-in for the business-components framework's oracle.jbo.RowSet, the rows of a view row's
 * view accessor or of a view link, or of the view object that holds a row. The framework is not
 * rebuilt: the project's rows name it as an accessor's type or return it, read the index of its
 * current row, and its pages read the rows and bind variables of a page iterator's row set. Not
 * served by any registry: only the members that this project's code calls.
 */
package oracle.jbo;

public interface RowSet extends RowIterator {
  /** The index of the current row, or -1 when no row is current. */
  int getCurrentRowIndex();

  /** The manager of the row set's bind variables. */
  VariableManager ensureVariableManager();

  void executeQuery();

  int getRowCount();

  /** Makes the row at the index of the current range (here: all rows) current; false when there is none. */
  boolean setCurrentRowAtRangeIndex(int index);

  Row getCurrentRow();

  /** Empties the rows without running the query. */
  void executeEmptyRowSet();

  /** Closes the rows when the caller is done with them. */
  void closeRowSet();

  /** A new iterator over the rows, whose current row is its own. */
  RowSetIterator createRowSetIterator(String name);
}
