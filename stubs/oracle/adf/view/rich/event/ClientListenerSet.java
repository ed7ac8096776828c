/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.event.ClientListenerSet: the browser-side script methods that a rich
 * component calls on its events. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import java.util.ArrayList;
import java.util.List;

public class ClientListenerSet {
  private final List<String[]> _listeners = new ArrayList<String[]>();
  private final List<Object[]> _serverListeners = new ArrayList<Object[]>();

  /** The script method to call on the client event of that type. */
  public void addListener(String type, String method) {
    _listeners.add(new String[] { type, method });
  }

  /** The server method to call on the custom client event of that type. */
  public void addCustomServerListener(String type, javax.el.MethodExpression method) {
    _serverListeners.add(new Object[] { type, method });
  }
}
