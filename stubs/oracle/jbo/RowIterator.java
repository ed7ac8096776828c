/*
 * Stand-in for the business-components framework's oracle.jbo.RowIterator, an iterator over rows,
 * such as the rows of a view link's accessor or of an entity's or view row's association. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo;

public interface RowIterator {
  boolean hasNext();

  Row next();

  /** Goes back before the first row, so that next gives the first one. */
  void reset();

  /** The row with this key, or null. */
  Row getRow(Key key);

  /** A new row of the rows, not yet among them. */
  Row createRow();

  /** Adds the row to the rows. */
  void insertRow(Row row);

  /** The number of rows. */
  int getRowCount();
}
