/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.DialogEvent, the
 * event of a dialog's button, raised by the dialog component: the outcome that the user chose. Not
 * served by any registry: the dialog renderer is not rebuilt; only the members that this project's
 * code calls, written from the callers; its listener is DialogListener.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class DialogEvent extends FacesEvent {
  public enum Outcome { cancel, no, ok, yes }

  private final Outcome _outcome;

  public DialogEvent(UIComponent source, Outcome outcome) {
    super(source);
    _outcome = outcome;
  }

  public Outcome getOutcome() {
    return _outcome;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return listener instanceof DialogListener;
  }

  public void processListener(FacesListener listener) {
    ((DialogListener) listener).processDialog(this);
  }
}
