/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.PopupCanceledEvent,
 * the event of a popup closed without its action, raised by the popup component. Not served by any
 * registry: the popup renderer is not rebuilt; the project's code only receives it.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class PopupCanceledEvent extends FacesEvent {
  public PopupCanceledEvent(UIComponent source) {
    super(source);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
