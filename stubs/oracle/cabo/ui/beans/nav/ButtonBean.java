/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.nav.ButtonBean, a button that goes to
 * its destination. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.beans.nav;

public class ButtonBean extends LinkBean {
  public ButtonBean() {
  }

  public ButtonBean(String text) {
    setText(text);
  }
}
