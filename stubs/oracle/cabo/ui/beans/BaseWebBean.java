/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.BaseWebBean, the base of its web beans.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.MutableUINode;

public class BaseWebBean extends BaseMutableUINode {
  public BaseWebBean() {
  }

  /** Sets the node's short description, its tip. */
  public static void setShortDesc(MutableUINode bean, String shortDesc) {
    bean.setAttributeValue(SHORT_DESC_ATTR, shortDesc);
  }
}
