/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.ReturnPopupListener,
 * the listener that a list of values' field is told through when its popup returns a value. Not
 * served by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import java.util.EventListener;

public interface ReturnPopupListener extends EventListener {
  /** Called with the event of the popup that returned its value to the field. */
  void processReturn(ReturnPopupEvent event);
}
