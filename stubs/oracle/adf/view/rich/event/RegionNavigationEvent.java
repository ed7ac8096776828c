/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.event.RegionNavigationEvent, the event of a region's move from one view to another. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class RegionNavigationEvent extends FacesEvent {
  private final String _oldViewId;
  private final String _newViewId;

  public RegionNavigationEvent(UIComponent source, String oldViewId, String newViewId) {
    super(source);
    _oldViewId = oldViewId;
    _newViewId = newViewId;
  }

  public String getOldViewId() {
    return _oldViewId;
  }

  public String getNewViewId() {
    return _newViewId;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
