/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.event.ColumnSelectionEvent, the event of a table whose selected columns
 * changed, raised by the table component. Not served by any registry: the table renderer is not
 * rebuilt; only the members that this project's code calls, written from the callers; it has no
 * listener type of its own.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class ColumnSelectionEvent extends FacesEvent {
  public ColumnSelectionEvent(UIComponent source) {
    super(source);
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
