/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.OptionContainerBean, a control
 * that offers options (a choice, a radio set). Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans.form;

public class OptionContainerBean extends FormElementBean {
  public OptionContainerBean() {
  }

  public OptionContainerBean(String name) {
    super(name);
  }

  public void addOption(String text, String value) {
    addIndexedChild(new OptionBean(text, value));
  }

  public void addOption(OptionBean option) {
    addIndexedChild(option);
  }

  /** Selects the option with this value. */
  public void setSelectedValue(String value) {
    setAttributeValue(SELECTED_VALUE_ATTR, value);
  }
}
