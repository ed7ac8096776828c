/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.event.ReturnPopupDataEvent, the event that a popup fires as it closes and
 * hands its data back. Not served by any registry: the project's code only takes it as the argument
 * of its listeners.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

public class ReturnPopupDataEvent extends EventObject {
  public ReturnPopupDataEvent(Object source) {
    super(source);
  }
}
