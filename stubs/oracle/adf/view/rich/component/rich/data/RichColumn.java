/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.data.RichColumn, a column of a table, on Trinidad's column
 * component. Its renderer is not rebuilt: the column holds its attributes and cells. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXColumn;

public class RichColumn extends UIXColumn {
  public void setHeaderText(String headerText) {
    getAttributes().put("headerText", headerText);
  }

  public String getHeaderText() {
    return (String)getAttributes().get("headerText");
  }

  public void setWidth(String width) {
    getAttributes().put("width", width);
  }

  public void setAlign(String align) {
    getAttributes().put("align", align);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  public void setSortable(boolean sortable) {
    getAttributes().put("sortable", sortable);
  }

  /** @param rowHeader "unstyled" or true when the column's cells head their rows */
  public void setRowHeader(String rowHeader) {
    getAttributes().put("rowHeader", rowHeader);
  }

  public void setInlineStyle(String inlineStyle) {
    getAttributes().put("inlineStyle", inlineStyle);
  }

  public String getWidth() {
    return (String) getAttributes().get("width");
  }

  /** Whether the column shows; true unless set otherwise. */
  public boolean isVisible() {
    Object visible = getAttributes().get("visible");
    return visible == null || Boolean.TRUE.equals(visible);
  }

  public void setMinimumWidth(String minimumWidth) {
    getAttributes().put("minimumWidth", minimumWidth);
  }

  public void setNoWrap(boolean noWrap) {
    getAttributes().put("noWrap", noWrap);
  }

  public void setHeaderNoWrap(boolean headerNoWrap) {
    getAttributes().put("headerNoWrap", headerNoWrap);
  }
}
