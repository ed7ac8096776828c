/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.RowLayoutBean, a row of a table
 * layout. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class RowLayoutBean extends BaseMutableUINode {
  /** The vertical alignment of the row's cells (top, middle, bottom). */
  public void setVAlign(String vAlign) {
    set("vAlign", vAlign);
  }

  public RowLayoutBean() {
  }

  public void setHAlign(String hAlign) {
    setAttributeValue(H_ALIGN_ATTR, hAlign);
  }

  public void setWidth(String width) {
    set("width", width);
  }
}
