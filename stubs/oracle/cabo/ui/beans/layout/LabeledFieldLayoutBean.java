/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean, its
 * indexed children in pairs of a label and its field. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class LabeledFieldLayoutBean extends BaseMutableUINode {
  public LabeledFieldLayoutBean() {
  }
}
