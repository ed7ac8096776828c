/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.HeaderBean, a titled section.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class HeaderBean extends BaseMutableUINode {
  public HeaderBean() {
  }

  public HeaderBean(String text) {
    setText(text);
  }
}
