/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.table.TableBean, a table over a list of
 * rows. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class TableBean extends BaseMutableUINode {
  public TableBean() {
  }

  public TableBean(String name, DataObjectList tableData) {
    set("name", name);
    set("tableData", tableData);
  }

  /** "yes" offers the link that shows every row. */
  public void setShowAll(String showAll) {
    set("showAll", showAll);
  }

  /** The number of rows a page. */
  public void setBlockSize(int blockSize) {
    set("blockSize", blockSize);
  }

  /** The 1-based number of the first row shown. */
  public void setValue(int value) {
    setAttributeValue(VALUE_ATTR, value);
  }

  public void setMinValue(int value) {
    set("minValue", value);
  }

  public void setMaxValue(int value) {
    set("maxValue", value);
  }

  public void setAlternateText(String text) {
    set("alternateText", text);
  }

  public void setColumnHeaderStamp(BaseMutableUINode stamp) {
    set("columnHeaderStamp", stamp);
  }

  public void setFormSubmitted(boolean submitted) {
    set("formSubmitted", submitted);
  }

  public void setPartialRenderMode(String mode) {
    set("partialRenderMode", mode);
  }

  public void setSummary(String summary) {
    set("summary", summary);
  }

  public void setWidth(String width) {
    setAttributeValue(UIConstants.WIDTH_ATTR, width);
  }

  public void setTableFormat(DataObject format) {
    set("tableFormat", format);
  }

  public void setColumnHeaderData(DataObjectList data) {
    set("columnHeaderData", data);
  }

  /** The row header columns: data objects of the indexes of the columns that head each row. */
  public void setRowHeaderColumns(DataObjectList columns) {
    set("rowHeaderColumns", columns);
  }

  /** The column formats, one data object a column. */
  public void setColumnFormats(DataObjectList formats) {
    set("columnFormats", formats);
  }

  /** The destination of the table's navigation and sort links. */
  public void setDestination(String destination) {
    set("destination", destination);
  }

  public void setTableActions(UINode actions) {
    set("tableActions", actions);
  }

  public void setTableSelection(SingleSelectionBean selection) {
    set("tableSelection", selection);
  }
}
