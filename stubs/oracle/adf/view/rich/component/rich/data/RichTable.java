/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichTable, a table of rows, on Trinidad's table
 * component, through the rich tables' base UIXTable (its rows, row keys and selected row keys). Its renderer is not rebuilt. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import java.util.Collection;
import java.util.LinkedHashSet;

import oracle.adf.view.rich.component.UIXTable;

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

  /** The ids of the columns that the user selected, in the order selected; kept by the table. */
  @SuppressWarnings("unchecked")
  public Collection<String> getSelectedColumns() {
    Collection<String> columns = (Collection<String>) getAttributes().get("selectedColumns");
    if (columns == null) {
      columns = new LinkedHashSet<String>();
      getAttributes().put("selectedColumns", columns);
    }
    return columns;
  }

  public void setWidth(String width) {
    getAttributes().put("width", width);
  }

  public void setPartialTriggers(String[] partialTriggers) {
    getAttributes().put("partialTriggers", partialTriggers);
  }

  public void setEmptyText(String emptyText) {
    getAttributes().put("emptyText", emptyText);
  }

  public void setSummary(String summary) {
    getAttributes().put("summary", summary);
  }

  /** @param contentDelivery "immediate" sends the rows with the page, "lazy" after it */
  public void setContentDelivery(String contentDelivery) {
    getAttributes().put("contentDelivery", contentDelivery);
  }

  public void setStyleClass(String styleClass) {
    getAttributes().put("styleClass", styleClass);
  }

  public void setAutoHeightRows(int autoHeightRows) {
    getAttributes().put("autoHeightRows", autoHeightRows);
  }

  /** The rows fetched from the model in one round. */
  public void setFetchSize(int fetchSize) {
    getAttributes().put("fetchSize", fetchSize);
  }

  /** @param activeRowKey the key of the row that has the focus; null: none */
  public void setActiveRowKey(Object activeRowKey) {
    getAttributes().put("activeRowKey", activeRowKey);
  }

  /** How rows are selected: "none", "single" or "multiple". */
  public void setRowSelection(String rowSelection) {
    getAttributes().put("rowSelection", rowSelection);
  }

  /** The row key of the row that the view scrolls to. */
  public void setDisplayRowKey(Object rowKey) {
    getAttributes().put("displayRowKey", rowKey);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
