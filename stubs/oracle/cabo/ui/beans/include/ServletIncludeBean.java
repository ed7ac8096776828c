/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.include.ServletIncludeBean, a node that
 * includes the output of a servlet or page at its source. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.include;

import oracle.cabo.ui.BaseMutableUINode;

public class ServletIncludeBean extends BaseMutableUINode {
  public ServletIncludeBean() {
  }

  public void setSource(String source) {
    set("source", source);
  }
}
