/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.FormValueBean, a hidden value that
 * a form submits under its name. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.data.DataBoundValue;

public class FormValueBean extends FormElementBean {
  public FormValueBean() {
  }

  public FormValueBean(String name) {
    super(name);
  }

  /** The value is the current row's value under the key. */
  public void setValueBinding(String select) {
    setValue(new DataBoundValue(select));
  }
}
