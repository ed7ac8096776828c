/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.ChoiceBean, a drop-down list of
 * options. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.beans.form;

public class ChoiceBean extends FormElementBean {
  public ChoiceBean(String name) {
    super(name);
  }
}
