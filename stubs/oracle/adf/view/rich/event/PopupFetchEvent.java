/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.PopupFetchEvent,
 * the event of a popup whose content is fetched before it opens, raised by the popup component:
 * the client id of the component that launched it. Not served by any registry: the popup renderer
 * is not rebuilt; only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class PopupFetchEvent extends FacesEvent {
  private final String _launchSourceClientId;

  public PopupFetchEvent(UIComponent source, String launchSourceClientId) {
    super(source);
    _launchSourceClientId = launchSourceClientId;
  }

  public String getLaunchSourceClientId() {
    return _launchSourceClientId;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
