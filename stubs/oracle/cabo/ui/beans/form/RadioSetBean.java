/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.form.RadioSetBean, options shown as
 * radio buttons. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.beans.form;

public class RadioSetBean extends OptionContainerBean {
  public RadioSetBean() {
  }

  /** What the browser does when another option is chosen. */
  public void setPrimaryClientAction(oracle.cabo.ui.action.ClientAction action) {
    setAttributeValue(PRIMARY_CLIENT_ACTION_ATTR, action);
  }
}
