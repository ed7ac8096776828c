/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTreeTable, a table of rows in a tree, on Trinidad's tree table component (its rows, row keys and selected and disclosed row keys). Its renderer is not rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTreeTable;

public class RichTreeTable extends UIXTreeTable {
  /** The rows that the table shows before it scrolls; 0 when not set. */
  public int getAutoHeightRows() {
    Object rows = getAttributes().get("autoHeightRows");
    return rows == null ? 0 : ((Number) rows).intValue();
  }

  public void setWidth(String width) {
    getAttributes().put("width", width);
  }

  /** The row key of the row that the view scrolls to. */
  public void setDisplayRowKey(Object rowKey) {
    getAttributes().put("displayRowKey", rowKey);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
