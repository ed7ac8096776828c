/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.include.IncludeBean, which renders the
 * node of its node attribute in its place. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.include;

import oracle.cabo.ui.BaseMutableUINode;

public class IncludeBean extends BaseMutableUINode {
  public IncludeBean() {
  }
}
