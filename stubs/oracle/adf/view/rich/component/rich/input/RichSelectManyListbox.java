/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectManyListbox, a list box that selects several
 * values; Trinidad's select-many component holds its value. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectMany;

public class RichSelectManyListbox extends UIXSelectMany {

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
