/*
 * Stand-in for the web UI framework's oracle.cabo.ui.action.FireAction, a control that fires a
 * page event. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.action;

public class FireAction implements ClientAction {
  private final String _event;
  private final boolean _formSubmitted;
  private boolean _unvalidated;

  /** Fires the event with the form submitted. */
  public FireAction(String event) {
    this(event, true);
  }

  public FireAction(String event, boolean formSubmitted) {
    _event = event;
    _formSubmitted = formSubmitted;
  }

  /** The form is submitted without its fields' checks. */
  public void setUnvalidated(boolean unvalidated) {
    _unvalidated = unvalidated;
  }
}
