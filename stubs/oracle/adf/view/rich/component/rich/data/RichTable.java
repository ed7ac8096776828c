/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTable, a table of rows, on Trinidad's table
 * component (its rows, row keys and selected row keys). Its renderer is not rebuilt. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTable;

public class RichTable extends UIXTable {
  /** @param columnStretching "last", "none" or "column:ID": which column takes the width left over */
  public void setColumnStretching(String columnStretching) {
    getAttributes().put("columnStretching", columnStretching);
  }
}
