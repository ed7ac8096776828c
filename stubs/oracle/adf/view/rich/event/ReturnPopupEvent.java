/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.ReturnPopupEvent,
 * the event of a list of values' popup that returns the chosen value to its field. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

public class ReturnPopupEvent extends EventObject {
  private final Object _returnValue;

  /** The event of the field (its source) that the popup returns the value to. */
  public ReturnPopupEvent(Object source, Object returnValue) {
    super(source);
    _returnValue = returnValue;
  }

  /** The field that the popup returns the value to. */
  public javax.faces.component.UIComponent getComponent() {
    return (javax.faces.component.UIComponent) getSource();
  }

  /** The value that the popup returns: for a list of values, the keys of the chosen rows. */
  public Object getReturnValue() {
    return _returnValue;
  }
}
