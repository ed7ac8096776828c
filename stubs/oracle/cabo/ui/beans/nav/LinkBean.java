/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.nav.LinkBean, a link. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.nav;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.data.DataBoundValue;

public class LinkBean extends BaseMutableUINode {
  private static final AttributeKey DESTINATION_ATTR = AttributeKey.getAttributeKey("destination");

  public LinkBean() {
  }

  public LinkBean(String text, String destination) {
    setText(text);
    setAttributeValue(DESTINATION_ATTR, destination);
  }

  /** What the browser does when the link is clicked, in the place of following it. */
  public void setPrimaryClientAction(oracle.cabo.ui.action.ClientAction action) {
    setAttributeValue(PRIMARY_CLIENT_ACTION_ATTR, action);
  }

  public void setDestination(String destination) {
    setAttributeValue(DESTINATION_ATTR, destination);
  }

  /** The frame or window that the link opens in (_top: the whole window). */
  public void setTargetFrame(String targetFrame) {
    set("targetFrame", targetFrame);
  }

  public void setDestinationBinding(String select) {
    setAttributeValue(DESTINATION_ATTR, new DataBoundValue(select));
  }

  public void setInlineStyle(oracle.cabo.style.CSSStyle style) {
    set("inlineStyle", style);
  }
}
