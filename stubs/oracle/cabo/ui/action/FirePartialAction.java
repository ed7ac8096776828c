/*
 * Stand-in for the web UI framework's oracle.cabo.ui.action.FirePartialAction, an event that
 * renders only some parts of the page again. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.cabo.ui.action;

public class FirePartialAction extends FireAction {
  private String[] _targets;

  public FirePartialAction(String event, boolean formSubmitted) {
    super(event, formSubmitted);
  }

  public FirePartialAction(String event, boolean formSubmitted, String[] targets) {
    super(event, formSubmitted);
    _targets = targets;
  }

  public void setTargets(String[] targets) {
    _targets = targets;
  }
}
