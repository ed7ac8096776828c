/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.pivotTable.DataCellContext,
 * the data cell of a pivot table that its renderer hands to a page's style method. Not served by
 * any registry: only the member that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.pivotTable;

public interface DataCellContext {
  /** The value of the cell. */
  Object getValue();
}
