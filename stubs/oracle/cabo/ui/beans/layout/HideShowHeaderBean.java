/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.HideShowHeaderBean, a header
 * whose contents can be shown or hidden. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.layout;

public class HideShowHeaderBean extends HideShowBean {
  public HideShowHeaderBean() {
  }
}
