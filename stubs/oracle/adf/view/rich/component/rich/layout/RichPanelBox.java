/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelBox, a titled box around its children, on
 * Trinidad's panel component. Its renderer is not rebuilt: the panel holds its children. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelBox extends UIXPanel {
  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  /** Whether the box shows its children; a box is disclosed unless set otherwise. */
  public boolean isDisclosed() {
    return !Boolean.FALSE.equals(getAttributes().get("disclosed"));
  }

  /** The title of the box. */
  public void setText(String text) {
    getAttributes().put("text", text);
  }

  public void setDisclosed(boolean disclosed) {
    getAttributes().put("disclosed", disclosed);
  }
}
