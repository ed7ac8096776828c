/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.ChoiceBean, a drop-down list of
 * options. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans.form;

public class ChoiceBean extends OptionContainerBean {
  public ChoiceBean() {
  }

  public ChoiceBean(String name) {
    super(name);
  }

  /** Adds an option whose text is its value. */
  public void addOption(String value) {
    addOption(value, value);
  }

  /** Selects the option of the choice with this value. */
  public static void setSelectedValue(oracle.cabo.ui.MutableUINode choice, String value) {
    choice.setAttributeValue(SELECTED_VALUE_ATTR, value);
  }
}
