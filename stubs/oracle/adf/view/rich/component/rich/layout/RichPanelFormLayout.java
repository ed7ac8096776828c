/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout, a layout panel that arranges
 * form fields with their labels, on Trinidad's panel component. Its renderer is not rebuilt: the
 * panel holds its children. Not served by any registry: only the members that this project's code calls.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelFormLayout extends UIXPanel {
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
