/*
 * Stand-in for the business-components framework's oracle.jbo.NavigatableRowIterator, an
 * iterator whose rows can be walked and added to at a place in its range. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public interface NavigatableRowIterator extends RowIterator {
  /**
   * Adds the row at the index of the range; an iterator that keeps no range of its own adds it
   * as insertRow does.
   */
  default void insertRowAtRangeIndex(int index, Row row) {
    insertRow(row);
  }
}
