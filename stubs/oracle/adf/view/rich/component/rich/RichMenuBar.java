/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichMenuBar, the bar that holds a page's menus. Its
 * renderer is not rebuilt: the bar holds its children. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichMenuBar extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.MenuBar";
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
