/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectOneListbox, a list box that selects one
 * value; Trinidad's select-one component holds its value. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectOne;

public class RichSelectOneListbox extends UIXSelectOne {

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }
}
