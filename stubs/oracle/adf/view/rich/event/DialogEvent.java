/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.DialogEvent,
 * the event of a dialog's button, raised by the dialog component. Not served by any registry: the
 * dialog renderer is not rebuilt; only what this project's code calls (its source), written from
 * the callers; it has no listener type of its own.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class DialogEvent extends FacesEvent {
  public DialogEvent(UIComponent dialog) {
    super(dialog);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
