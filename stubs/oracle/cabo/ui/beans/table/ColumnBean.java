/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.ColumnBean, a column of a table.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;

public class ColumnBean extends BaseMutableUINode {
  public ColumnBean() {
  }

  /** Each value of a cell's list gets its own row within the cell. */
  public void setUseSeparateRows(boolean separate) {
    set("useSeparateRows", separate);
  }

  public void setColumnFormat(DataObject format) {
    set("columnFormat", format);
  }

  public void setColumnHeader(UINode header) {
    set("columnHeader", header);
  }
}
