/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichShowDetailItem, one tab of a tabbed panel, on Trinidad's show-detail component (its disclosed state). Its renderer is not rebuilt. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowDetail;

public class RichShowDetailItem extends UIXShowDetail {
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }

  /** The tab's place among its panel's tabs, or -1 when none is set. */
  public int getDisplayIndex() {
    Object index = getAttributes().get("displayIndex");
    return index == null ? -1 : ((Number) index).intValue();
  }
}
