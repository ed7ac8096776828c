/*
 * Stand-in for the application-development framework's oracle.adf.model.binding.DCIteratorBinding,
 * a page's iterator over a data control. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import oracle.jbo.SortCriteria;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

public class DCIteratorBinding {
  private final DCDataControl _dataControl;
  private ViewObject _viewObject;
  private SortCriteria[] _sortCriteria = new SortCriteria[0];

  public DCIteratorBinding(DCDataControl dataControl) {
    _dataControl = dataControl;
  }

  public DCDataControl getDataControl() {
    return _dataControl;
  }

  /** The view object whose rows the iterator walks; the data-binding runtime that binds it is not rebuilt, so none. */
  public ViewObject getViewObject() {
    return _viewObject;
  }

  /** The iterator over the rows of the binding; the data-binding runtime that binds it is not rebuilt, so none. */
  public RowSetIterator getRowSetIterator() {
    return null;
  }

  /** Runs the query of the view object again, where there is one, for its rows to be read anew. */
  public void executeQuery() {
    if (_viewObject != null)
      _viewObject.executeQuery();
  }

  /** Sorts the rows by the criteria from the next query on; none, in the order of the query. */
  public void applySortCriteria(SortCriteria[] criteria) {
    _sortCriteria = criteria;
  }
}
