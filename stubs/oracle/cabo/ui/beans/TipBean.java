/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.TipBean, a tip shown under a region.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;

public class TipBean extends BaseMutableUINode {
  public TipBean(String text) {
    setText(text);
  }
}
