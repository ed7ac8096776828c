/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.LaunchPopupEvent,
 * the event of a list-of-values field whose search popup is about to open. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

public class LaunchPopupEvent extends EventObject {
  /** The event of the list-of-values field (its source) whose popup opens. */
  public LaunchPopupEvent(Object source) {
    super(source);
  }
}
