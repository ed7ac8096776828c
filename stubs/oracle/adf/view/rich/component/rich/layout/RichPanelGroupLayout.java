/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout, a layout panel that groups its children, on Trinidad's panel component.
 * Its renderer is not rebuilt: the panel holds its children. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelGroupLayout extends UIXPanel {
  /** Whether the panel is shown (the default) or only kept hidden on the page. */
  public boolean isVisible() {
    Object visible = getAttributes().get("visible");
    return visible == null || Boolean.TRUE.equals(visible);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setLayout(String layout) {
    getAttributes().put("layout", layout);
  }
}
