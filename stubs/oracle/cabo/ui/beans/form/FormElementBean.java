/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.FormElementBean, a named control
 * of a form. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UIConstants;

public class FormElementBean extends BaseMutableUINode {
  public FormElementBean() {
  }

  public FormElementBean(String name) {
    set("name", name);
  }

  public void setOnSubmitValidater(Object validater) {
    set("onSubmitValidater", validater);
  }

  public void setDisabled(boolean disabled) {
    setAttributeValue(UIConstants.DISABLED_ATTR, disabled);
  }

  public void setName(String name) {
    set("name", name);
  }

  public void setReadOnly(boolean readOnly) {
    set("readOnly", readOnly);
  }

  /** "yes" when the field must be filled, "no" when not. */
  public void setRequired(String required) {
    set("required", required);
  }

  public void setValue(Object value) {
    setAttributeValue(UIConstants.VALUE_ATTR, value);
  }
}
