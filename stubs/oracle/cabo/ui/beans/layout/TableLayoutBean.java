/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.TableLayoutBean, rows laid out
 * as a table. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class TableLayoutBean extends BaseMutableUINode {
  public TableLayoutBean() {
  }

  public void addRowLayout(RowLayoutBean row) {
    addIndexedChild(row);
  }

  public void setCellSpacing(int cellSpacing) {
    set("cellSpacing", cellSpacing);
  }

  public void setWidth(String width) {
    set("width", width);
  }
}
