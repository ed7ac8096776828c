/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.RawTextBean, text that the page shows
 * as markup, unescaped. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;

public class RawTextBean extends BaseMutableUINode {
  public RawTextBean() {
  }
}
