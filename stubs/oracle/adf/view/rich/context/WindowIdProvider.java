/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.context.WindowIdProvider: the id of the browser window of the current
 * request, from Trinidad's window manager. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.context;

import javax.faces.context.FacesContext;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.context.Window;

public class WindowIdProvider {
  /** The current window's id, or null when the request names none. */
  public String getCurrentWindowId(FacesContext context) {
    RequestContext rc = RequestContext.getCurrentInstance();
    Window window = (rc == null) ? null :
      rc.getWindowManager().getCurrentWindow(context.getExternalContext());
    return (window == null) ? null : window.getId();
  }
}
