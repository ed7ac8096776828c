/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.SpacerBean, an empty space. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;

public class SpacerBean extends BaseMutableUINode {
  public SpacerBean() {
  }

  public SpacerBean(int width, int height) {
    setWidth(width);
    setHeight(String.valueOf(height));
  }

  public void setWidth(String width) {
    setAttributeValue(UIConstants.WIDTH_ATTR, width);
  }

  public void setWidth(int width) {
    setWidth(String.valueOf(width));
  }

  public void setHeight(String height) {
    set("height", height);
  }

  public void setHeight(int height) {
    setHeight(String.valueOf(height));
  }
}
