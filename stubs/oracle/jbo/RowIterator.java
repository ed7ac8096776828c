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
  /** The current row, or null when none is. */
  Row getCurrentRow();
  /** Makes the row the current row; false when the row is not among the rows. */
  boolean setCurrentRow(Row row);
  /** Removes the current row from the rows. */
  void removeCurrentRow();
  /** A new row of the rows, not yet among them, with these attribute values. */
  Row createAndInitRow(AttributeList values);
  /** Moves to the first row and gives it; null when there are no rows. */
  default Row first() {
    reset();
    return hasNext() ? next() : null;
  }
  /** The row at this index of the rows (the range is all rows), or null. */
  default Row getRowAtRangeIndex(int index) {
    reset();
    Row row = null;
    for (int i = 0; i <= index; i++) {
      if (!hasNext())
        return null;
      row = next();
    }
    return row;
  }
  /** The range is all rows here, whatever its size. */
  default void setRangeSize(int size) {
  }
  /** The rows of the range: all rows. */
  default Row[] getAllRowsInRange() {
    java.util.List<Row> rows = new java.util.ArrayList<Row>();
    reset();
    while (hasNext())
      rows.add(next());
    return rows.toArray(new Row[rows.size()]);
  }
  /** Up to maxNumOfRows of the rows whose key is the given one. */
  default Row[] findByKey(Key key, int maxNumOfRows) {
    java.util.List<Row> found = new java.util.ArrayList<Row>();
    reset();
    while (hasNext() && found.size() != maxNumOfRows) {
      Row row = next();
      if (key.equals(row.getKey()))
        found.add(row);
    }
    return found.toArray(new Row[found.size()]);
  }
}
