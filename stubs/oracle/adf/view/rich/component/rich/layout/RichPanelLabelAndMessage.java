/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage, a label beside the
 * components that it holds, on Trinidad's panel component. Its renderer is not rebuilt. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelLabelAndMessage extends UIXPanel {
  public void setLabel(String label) {
    getAttributes().put("label", label);
  }

  /** Whether the component is shown (the default) or only kept hidden on the page. */
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
