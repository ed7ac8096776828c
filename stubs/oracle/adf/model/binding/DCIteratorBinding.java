/*
 * Stand-in for the application-development framework's oracle.adf.model.binding.DCIteratorBinding,
 * a page's iterator over a data control. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

public class DCIteratorBinding {
  private final DCDataControl _dataControl;

  public DCIteratorBinding(DCDataControl dataControl) {
    _dataControl = dataControl;
  }

  public DCDataControl getDataControl() {
    return _dataControl;
  }
}
