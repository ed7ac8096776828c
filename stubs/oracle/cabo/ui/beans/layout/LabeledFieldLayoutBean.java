/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean, which
 * lays its children out as label and field pairs. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.layout;

import oracle.cabo.ui.BaseMutableUINode;

public class LabeledFieldLayoutBean extends BaseMutableUINode {
  public LabeledFieldLayoutBean() {
  }

  public void setLabelWidth(String width) {
    set("labelWidth", width);
  }

  public void setFieldWidth(String width) {
    set("fieldWidth", width);
  }
}
