/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle, a shuttle that moves items from
 * a list of choices to a list of selected ones; Trinidad's select-many component holds its value.
 * Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectMany;

public class RichSelectManyShuttle extends UIXSelectMany {
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }
}
