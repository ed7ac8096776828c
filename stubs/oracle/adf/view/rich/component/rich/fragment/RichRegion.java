/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.fragment.RichRegion, a region that shows a task flow, on
 * Trinidad's panel component. Its renderer is not rebuilt: the region holds its attributes. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich.fragment;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichRegion extends UIXPanel {
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
