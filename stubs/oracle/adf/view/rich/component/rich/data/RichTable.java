/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTable, a table of rows, on Trinidad's table
 * component (its rows, row keys and selected row keys). Its renderer is not rebuilt. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import java.util.Collection;
import java.util.Collections;

import org.apache.myfaces.trinidad.component.UIXTable;

public class RichTable extends UIXTable {
  /** @param columnStretching "last", "none" or "column:ID": which column takes the width left over */
  public void setColumnStretching(String columnStretching) {
    getAttributes().put("columnStretching", columnStretching);
  }

  /** The criteria of the table's filter row (a FilterableQueryDescriptor), or null. */
  public Object getFilterModel() {
    return getAttributes().get("filterModel");
  }

  /** The rows that the table shows before it scrolls; 0 when not set. */
  public int getAutoHeightRows() {
    Object rows = getAttributes().get("autoHeightRows");
    return rows == null ? 0 : ((Number) rows).intValue();
  }

  public void setWidth(String width) {
    getAttributes().put("width", width);
  }

  /** The ids of the columns that the user selected (column selection); empty when none. */
  @SuppressWarnings("unchecked")
  public Collection<String> getSelectedColumns() {
    Object columns = getAttributes().get("selectedColumns");
    return columns == null ? Collections.<String>emptySet() : (Collection<String>) columns;
  }
}
