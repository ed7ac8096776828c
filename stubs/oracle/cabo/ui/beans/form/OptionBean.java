/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.OptionBean, an option of a choice.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.beans.form;

public class OptionBean extends FormElementBean {
  public OptionBean() {
  }

  public OptionBean(String text, String value) {
    setText(text);
    setValue(value);
  }

  public void setSelected(boolean selected) {
    set("selected", selected);
  }
}
