/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.tree.ClientStateHGridDataProxy: the
 * expansion state of a hierarchical grid kept in the page's own parameters. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data.tree;

public class ClientStateHGridDataProxy implements HGridDataProxy {
  private final String _eventName;
  private final String _paramName;
  private final String _state;
  private boolean _breadCrumbsEnabled;

  public ClientStateHGridDataProxy() {
    this(null, null, null, false);
  }

  public ClientStateHGridDataProxy(String eventName, String paramName) {
    this(eventName, paramName, null, false);
  }

  public ClientStateHGridDataProxy(String eventName, String paramName, boolean breadCrumbsEnabled) {
    this(eventName, paramName, null, breadCrumbsEnabled);
  }

  public ClientStateHGridDataProxy(String eventName, String paramName, String state) {
    this(eventName, paramName, state, false);
  }

  public ClientStateHGridDataProxy(String eventName, String paramName, String state, boolean breadCrumbsEnabled) {
    _eventName = eventName;
    _paramName = paramName;
    _state = state;
    _breadCrumbsEnabled = breadCrumbsEnabled;
  }

  public void setBreadCrumbsEnabled(boolean enabled) {
    _breadCrumbsEnabled = enabled;
  }
}
