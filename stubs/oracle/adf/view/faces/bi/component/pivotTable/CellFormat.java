/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.pivotTable.CellFormat,
 * the format that a page's style method gives a cell of a pivot table (its inline CSS style). The
 * pivot table's renderer is not rebuilt. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.pivotTable;

public class CellFormat {
  private String _style;

  public void setStyle(String style) {
    _style = style;
  }

  public String getStyle() {
    return _style;
  }
}
