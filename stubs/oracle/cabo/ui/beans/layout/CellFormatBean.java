/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.CellFormatBean, a cell of a row
 * layout with its alignment. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class CellFormatBean extends BaseMutableUINode {
  public CellFormatBean() {
  }

  public CellFormatBean(String hAlign, String vAlign) {
    setAttributeValue(H_ALIGN_ATTR, hAlign);
    setAttributeValue(V_ALIGN_ATTR, vAlign);
  }

  public void setHAlign(String hAlign) {
    set("hAlign", hAlign);
  }

  public void setVAlign(String vAlign) {
    set("vAlign", vAlign);
  }

  public void setWidth(String width) {
    set("width", width);
  }
}
