/*
 * Stand-in for the application-development framework's oracle.adf.model.binding.DCIteratorBinding,
 * a page's iterator over a data control. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

public class DCIteratorBinding {
  private final DCDataControl _dataControl;
  private ViewObject _viewObject;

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

  /** Runs the query of the view object of the binding again. */
  public void executeQuery() {
    if (_viewObject != null)
      _viewObject.executeQuery();
  }
}
