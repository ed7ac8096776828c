/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.QueryEvent, the
 * event of a query component's search: its criteria. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryEvent extends FacesEvent {
  private final QueryDescriptor _descriptor;

  public QueryEvent(UIComponent source, QueryDescriptor descriptor) {
    super(source);
    _descriptor = descriptor;
  }

  /** The criteria to search by. */
  public QueryDescriptor getDescriptor() {
    return _descriptor;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
