/*
 * Stand-in for the application-development framework's oracle.adf.model.binding.DCIteratorBinding,
 * a page's iterator over a data control. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.SortCriteria;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

public class DCIteratorBinding {
  private final DCDataControl _dataControl;
  private ViewObject _viewObject;
  private final RowSetIterator _rowSetIterator;
  private SortCriteria[] _sortCriteria = new SortCriteria[0];

  public DCIteratorBinding(DCDataControl dataControl) {
    this(dataControl, null);
  }

  /** An iterator binding over the rows of this row set iterator. */
  public DCIteratorBinding(DCDataControl dataControl, RowSetIterator rowSetIterator) {
    _dataControl = dataControl;
    _rowSetIterator = rowSetIterator;
  }

  /** The page's bindings that hold this iterator; the stand-in bindings hold none, so null. */
  public DCBindingContainer getBindingContainer() {
    return null;
  }

  /** The iterator whose rows the binding walks and adds to: its row set iterator. */
  public oracle.jbo.NavigatableRowIterator getNavigatableRowIterator() {
    return _rowSetIterator;
  }

  /** Refreshes the binding when it needs it; its rows are read from the iterator each time, so it never does. */
  public void refreshIfNeeded() {
  }

  /** The row set iterator whose rows the binding walks, or null when none is bound. */
  public RowSetIterator getRowSetIterator() {
    return _rowSetIterator;
  }

  /** The row set iterator of a list's values: the rows the binding walks. */
  public RowSetIterator getLovRowSetIterator() {
    return _rowSetIterator;
  }

  /** All rows of the iterator (its range is all rows); none when no iterator is bound. */
  public Row[] getAllRowsInRange() {
    List<Row> rows = new ArrayList<Row>();
    if (_rowSetIterator != null) {
      _rowSetIterator.reset();
      while (_rowSetIterator.hasNext())
        rows.add(_rowSetIterator.next());
    }
    return rows.toArray(new Row[rows.size()]);
  }

  /**
   * The rows of the iterator whose attribute of this name equals the value (the range is all rows,
   * so the rows are the same either way of the flag), as an iterator of their own; null when none
   * does.
   */
  public RowIterator findRowsByAttributeValue(String name, boolean inRange, Object value) {
    final List<Row> found = new ArrayList<Row>();
    for (Row row : getAllRowsInRange())
      if (value == null ? row.getAttribute(name) == null : value.equals(row.getAttribute(name)))
        found.add(row);
    if (found.isEmpty())
      return null;
    return new RowIterator() {
      private int _index = -1;

      public boolean hasNext() { return _index + 1 < found.size(); }
      public Row next() { return hasNext() ? found.get(++_index) : null; }
      public void reset() { _index = -1; }
      public Row getRow(Key key) {
        for (Row row : found)
          if (key.equals(row.getKey()))
            return row;
        return null;
      }
      public Row createRow() { throw new UnsupportedOperationException("found rows are read-only"); }
      public void insertRow(Row row) { throw new UnsupportedOperationException("found rows are read-only"); }
      public int getRowCount() { return found.size(); }
      public Row getCurrentRow() { return _index < 0 || _index >= found.size() ? null : found.get(_index); }
      public boolean setCurrentRow(Row row) {
        _index = found.indexOf(row);
        return _index >= 0;
      }
      public void removeCurrentRow() { throw new UnsupportedOperationException("found rows are read-only"); }
      public Row createAndInitRow(AttributeList values) { throw new UnsupportedOperationException("found rows are read-only"); }
    };
  }

  /** The current row, or null. */
  public Row getCurrentRow() {
    return _rowSetIterator == null ? null : _rowSetIterator.getCurrentRow();
  }

  /** The row at this index of the range, or null. */
  public Row getRowAtRangeIndex(int index) {
    return _rowSetIterator == null ? null : _rowSetIterator.getRowAtRangeIndex(index);
  }

  /** Makes the row at this index the current row. */
  public void setCurrentRowIndexInRange(int index) {
    Row row = _rowSetIterator == null ? null : _rowSetIterator.getRowAtRangeIndex(index);
    if (row != null)
      _rowSetIterator.setCurrentRow(row);
  }

  /** Makes the row whose key has this string form (Key.toStringFormat) the current row. */
  public void setCurrentRowWithKey(String key) {
    for (Row row : getAllRowsInRange()) {
      Key rowKey = row.getKey();
      if (rowKey != null && rowKey.toStringFormat(true).equals(key)) {
        _rowSetIterator.setCurrentRow(row);
        return;
      }
    }
  }

  /** Runs the query again: the view object's, where there is one, and goes back before the first row. */
  public void executeQuery() {
    if (_viewObject != null)
      _viewObject.executeQuery();
    if (_rowSetIterator != null)
      _rowSetIterator.reset();
  }

  /** Refreshes the binding; its rows are read from the iterator each time, so none are held to refresh. */
  public void refresh(int flag) {
  }

  /** The number of rows of the iterator. */
  public long getEstimatedRowCount() {
    return getAllRowsInRange().length;
  }

  public DCDataControl getDataControl() {
    return _dataControl;
  }

  /** The view object whose rows the iterator walks; the data-binding runtime that binds it is not rebuilt, so none. */
  public ViewObject getViewObject() {
    return _viewObject;
  }

  /** Sorts the rows by the criteria from the next query on; none, in the order of the query. */
  public void applySortCriteria(SortCriteria[] criteria) {
    _sortCriteria = criteria;
  }
}
