/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.LaunchPopupEvent,
 * the event of a list-of-values field whose search popup is about to open, raised by that field.
 * Not served by any registry: the project's code here only receives it.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class LaunchPopupEvent extends FacesEvent {
  public LaunchPopupEvent(UIComponent source) {
    super(source);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
