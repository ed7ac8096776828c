/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.FormattedTextBean, a text with simple
 * markup. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans;

import oracle.cabo.ui.BaseMutableUINode;

public class FormattedTextBean extends BaseMutableUINode {
  public FormattedTextBean(String text) {
    setText(text);
  }
}
