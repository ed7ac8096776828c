/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.HideShowBean, a link that shows
 * or hides its children. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class HideShowBean extends BaseMutableUINode {
  public HideShowBean() {
  }

  public HideShowBean(String text) {
    setText(text);
  }

  public void setDisclosed(boolean disclosed) {
    set("disclosed", disclosed);
  }

  /** Showing or hiding submits the form. */
  public void setFormSubmitted(boolean formSubmitted) {
    set("formSubmitted", formSubmitted);
  }

  public void setUnvalidated(boolean unvalidated) {
    set("unvalidated", unvalidated);
  }

  /** How the page is rendered again when the children are shown or hidden. */
  public void setPartialRenderMode(String mode) {
    set("partialRenderMode", mode);
  }
}
