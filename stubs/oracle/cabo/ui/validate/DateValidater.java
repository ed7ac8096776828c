/*
 * Stand-in for the web UI framework's oracle.cabo.ui.validate.DateValidater, the date form that a
 * field takes. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.validate;

public class DateValidater {
  private final int _dateStyle;
  private final int _timeStyle;

  public DateValidater(int dateStyle, int timeStyle) {
    _dateStyle = dateStyle;
    _timeStyle = timeStyle;
  }
}
