/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUEventBinding, an
 * event binding of a page definition: it hands on the listener that the page's event goes to. The
 * page definitions that make the bindings are not rebuilt. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

public class JUEventBinding {
  private final Object _listener;

  public JUEventBinding(Object listener) {
    _listener = listener;
  }

  /** The listener that the bound event goes to. */
  public Object getListener() {
    return _listener;
  }
}
