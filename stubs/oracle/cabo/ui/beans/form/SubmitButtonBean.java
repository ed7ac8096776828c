/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.SubmitButtonBean, a button that
 * submits its form. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.beans.form;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.nav.ButtonBean;

public class SubmitButtonBean extends ButtonBean {
  public SubmitButtonBean(String text) {
    super(text);
  }

  /** The value that the button's name submits. */
  public void setValue(Object value) {
    setAttributeValue(UIConstants.VALUE_ATTR, value);
  }

  /** The event that the button's submit raises. */
  public void setEvent(String event) {
    set("event", event);
  }

  public void setName(String name) {
    set("name", name);
  }

  public void setFormName(String formName) {
    set("formName", formName);
  }

  public void setUnvalidated(boolean unvalidated) {
    set("unvalidated", unvalidated);
  }
}
