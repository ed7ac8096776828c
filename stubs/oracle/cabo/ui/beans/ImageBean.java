/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.ImageBean, an image. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;

public class ImageBean extends BaseMutableUINode {
  public ImageBean() {
  }

  public ImageBean(String source) {
    setSource(source);
  }

  public ImageBean(String source, String shortDesc) {
    setSource(source);
    setShortDesc(shortDesc);
  }

  public void setWidth(int width) {
    set("width", String.valueOf(width));
  }

  public void setHeight(int height) {
    set("height", String.valueOf(height));
  }

  public void setSource(String source) {
    set("source", source);
  }

  /** The image's source is the current row's value under the key. */
  public void setSourceBinding(String select) {
    setAttributeValue(AttributeKey.getAttributeKey("source"), new oracle.cabo.ui.data.DataBoundValue(select));
  }

  public void setOnClick(String script) {
    set("onClick", script);
  }
}
