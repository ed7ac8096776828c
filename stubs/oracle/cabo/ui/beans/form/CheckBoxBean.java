/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.CheckBoxBean, a check box. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.form;

public class CheckBoxBean extends FormElementBean {
  public CheckBoxBean(String name) {
    super(name);
  }

  public CheckBoxBean(String name, String text, boolean checked) {
    super(name);
    setText(text);
    setChecked(checked);
  }

  public void setChecked(Boolean checked) {
    set("checked", checked);
  }

  public void setOnClick(String script) {
    set("onClick", script);
  }

  public void setReadOnly(boolean readOnly) {
    set("readOnly", readOnly);
  }
}
