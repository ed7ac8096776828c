/*
 * Stand-in for the web UI framework's oracle.cabo.ui.validate.DateValidater, the date form that a
 * field takes. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.validate;

public class DateValidater implements ClientValidater {
  private final int _dateStyle;
  private final int _timeStyle;
  private final String _pattern;

  /** A check of dates written in the pattern (java.text.SimpleDateFormat's). */
  public DateValidater(String pattern) {
    _dateStyle = -1;
    _timeStyle = -1;
    _pattern = pattern;
  }

  /** A check of dates written in the date style (java.text.DateFormat's), without a time. */
  public DateValidater(int dateStyle) {
    this(dateStyle, -1);
  }

  public DateValidater(int dateStyle, int timeStyle) {
    _dateStyle = dateStyle;
    _timeStyle = timeStyle;
    _pattern = null;
  }
}
