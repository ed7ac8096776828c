/*
 * Stand-in for the business-components framework's oracle.jbo.RowSetIterator, an iterator over
 * the rows of a row set with a current row. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo;

public interface RowSetIterator extends NavigatableRowIterator {
  Row getCurrentRow();

  /** The row with this key, or null. */
  Row getRow(Key key);

  /** Makes the row the current row; false when the row is not in this row set. */
  boolean setCurrentRow(Row row);

  void closeRowSetIterator();

  /** Goes back to the row before the current one and gives it; null (before the first row) at the first. */
  Row previous();

  /** Removes the current row from its rows; the row before it becomes current. */
  void removeCurrentRow();

  /** The number of rows. */
  int getRowCount();

  /** Moves back before the first row. */
  void reset();

  /** The rows that the iterator walks. */
  RowSet getRowSet();

  /** A new row of the rows, not yet among them, with these attribute values. */
  Row createAndInitRow(AttributeList values);


  /** All rows (the range is all rows). */
  default Row[] getAllRowsInRange() {
    java.util.List<Row> rows = new java.util.ArrayList<Row>();
    reset();
    while (hasNext())
      rows.add(next());
    return rows.toArray(new Row[0]);
  }

  /** The number of rows in the range (the range is all rows). */
  default int getRowCountInRange() {
    return getRowCount();
  }

  /** Moves to the first row and gives it; null when there are no rows. */
  default Row first() {
    reset();
    return hasNext() ? next() : null;
  }

  /** The rows whose attribute of this name equals the value. */
  default Row[] getFilteredRows(String attrName, Object value) {
    java.util.List<Row> rows = new java.util.ArrayList<Row>();
    for (Row row : getAllRowsInRange())
      if (java.util.Objects.equals(row.getAttribute(attrName), value))
        rows.add(row);
    return rows.toArray(new Row[0]);
  }
}
