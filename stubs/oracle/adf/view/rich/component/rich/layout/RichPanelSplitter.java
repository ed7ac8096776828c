/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichPanelSplitter, two panes side by side of which
 * the first may be collapsed, on Trinidad's panel component. Its renderer is not rebuilt: the
 * splitter holds its state. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelSplitter extends UIXPanel {
  private boolean _collapsed;

  public boolean isCollapsed() {
    return _collapsed;
  }

  public void setCollapsed(boolean collapsed) {
    _collapsed = collapsed;
  }
}
