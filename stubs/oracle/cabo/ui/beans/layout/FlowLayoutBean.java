/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.FlowLayoutBean, children one
 * after another on a line. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.beans.StyledTextBean;

public class FlowLayoutBean extends BaseMutableUINode {
  public FlowLayoutBean() {
  }

  /** A plain text child. */
  public void addIndexedChild(String text) {
    addIndexedChild(new StyledTextBean(text, null));
  }
}
