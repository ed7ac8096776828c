/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.StyledTextBean, a text in a style
 * class. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;

public class StyledTextBean extends BaseMutableUINode {
  public StyledTextBean() {
  }

  public StyledTextBean(String styleClass) {
    setStyleClass(styleClass);
  }

  public StyledTextBean(String text, String styleClass) {
    setText(text);
    setStyleClass(styleClass);
  }

  public String getText() {
    return (String)get("text");
  }

  /** The description of the text, for a reader of the page; none unless set. */
  public String getDescription() {
    return (String)get("description");
  }

  /** The text becomes a link to the destination. */
  public void setDestination(String destination) {
    set("destination", destination);
  }

  public String getDestination() {
    return (String)get("destination");
  }

  /** The script that the browser runs when the text is clicked. */
  public void setOnClick(String script) {
    set("onClick", script);
  }

  public void setStyleClass(String styleClass) {
    set("styleClass", styleClass);
  }

  /** The text is the named bundle's entry under the key. */
  public void setTranslatableText(String bundleName, String key) {
    setText(java.util.ResourceBundle.getBundle(bundleName).getString(key));
  }

  /** The text is the label of the node of that ID. */
  public void setLabeledNodeID(String id) {
    set("labeledNodeID", id);
  }
}
