/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader, a header whose content can be
 * disclosed or hidden, on Trinidad's show-detail component (its disclosed state). Its renderer is
 * not rebuilt. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowDetail;

public class RichShowDetailHeader extends UIXShowDetail {
  public void setText(String text) {
    getAttributes().put("text", text);
  }

  public void setContentStyle(String contentStyle) {
    getAttributes().put("contentStyle", contentStyle);
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
