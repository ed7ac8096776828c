/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.gantt.TimeAxisDateFormat,
 * the formatter of the labels of a Gantt chart's time axis: each scale (years, quarters, months,
 * weeks, days, hours, ...) has its label pattern, in the formatter's locale and time zone. Not
 * served by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.gantt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeAxisDateFormat {
  private final Locale _locale;
  private final TimeZone _timeZone;
  private final boolean _twoLines;

  /** With twoLines, a label of a scale finer than a day gives the date on a line above the time. */
  public TimeAxisDateFormat(Locale locale, TimeZone timeZone, boolean twoLines) {
    _locale = locale;
    _timeZone = timeZone;
    _twoLines = twoLines;
  }

  /** The label of the date, the index-th of the axis, on the scale of the name. */
  public String format(Date date, int index, String scale) {
    String s = (scale == null) ? "" : scale.toLowerCase(Locale.ENGLISH);
    String pattern;
    if (s.equals("years"))
      pattern = "yyyy";
    else if (s.equals("halfyears") || s.equals("quarters") || s.equals("months"))
      pattern = "MMM yyyy";
    else if (s.equals("twoweeks") || s.equals("weeks") || s.equals("days"))
      pattern = "MMM d";
    else
      pattern = _twoLines ? "MMM d\nHH:mm" : "HH:mm";
    SimpleDateFormat formatter = new SimpleDateFormat(pattern, _locale);
    formatter.setTimeZone(_timeZone);
    return formatter.format(date);
  }
}
