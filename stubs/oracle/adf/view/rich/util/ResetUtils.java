/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.util.ResetUtils, which
 * drops the values that the user entered into the input components below a component, so that
 * they show their model's values again. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.util;

import java.util.Iterator;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;

public final class ResetUtils {
  private ResetUtils() {
  }

  /** Resets the component and each component below it that holds an entered value. */
  public static void reset(UIComponent component) {
    if (component instanceof EditableValueHolder)
      ((EditableValueHolder)component).resetValue();
    Iterator<UIComponent> children = component.getFacetsAndChildren();
    while (children.hasNext())
      reset(children.next());
  }
}
