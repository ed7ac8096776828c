package oracle.sysman.emInternalSDK.cfw.service.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The dates of the cloud framework: "now" in UTC, the conversion of a wall-clock time between a
 * user's time zone and UTC (the repository keeps request schedules in UTC, a schedule pairs a
 * local time with its zone), and the dates and durations that the console shows.
 */
public final class CfwDateUtil
{
  /** The form of a wall-clock time in the queries and schedules of the framework. */
  public static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  private static final String DISPLAY_DATE_FORMAT = "MMM d, yyyy h:mm:ss a z";
  private static final String SMALL_DISPLAY_DATE_FORMAT = "MMM d, yyyy h:mm a";
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  private CfwDateUtil()
  {
  }

  /**
   * The current time in UTC, as SQL_DATE_FORMAT gives it.
   */
  public static String getCurrentTimeInUtc()
  {
    return format(new Date(), SQL_DATE_FORMAT, UTC);
  }

  /**
   * The instant of a wall-clock time (SQL_DATE_FORMAT) in the given time zone; null is UTC. Its
   * callers pass text that getDateForSQLQuery formatted, so text of another form is an
   * IllegalArgumentException.
   */
  public static Date getUTCDateFromString(String dateStr, TimeZone tz)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(SQL_DATE_FORMAT);
    sdf.setTimeZone(tz == null ? UTC : tz);
    ParsePosition pos = new ParsePosition(0);
    Date date = sdf.parse(dateStr, pos);
    if (date == null)
      throw new IllegalArgumentException("Not a date of the form " + SQL_DATE_FORMAT + ": " + dateStr);
    return date;
  }

  /**
   * The wall-clock time in the given time zone of a UTC time (SQL_DATE_FORMAT), as a date of this
   * machine's time zone that shows those fields.
   */
  public static Date getDateInUserTimeZoneFromUtcDateString(String utcDateStr, TimeZone tz)
    throws ParseException
  {
    return getTZAdjustedDate(getUTCDateFromString(utcDateStr, UTC), tz);
  }

  /**
   * The wall-clock time of a date of this machine's time zone, in SQL_DATE_FORMAT.
   */
  public static String getDateForSQLQuery(Date date)
  {
    return format(date, SQL_DATE_FORMAT, TimeZone.getDefault());
  }

  /**
   * The wall-clock time of an instant in the given time zone (null: this machine's), as a date of
   * this machine's time zone that shows those fields.
   */
  public static Date getTZAdjustedDate(Date date, TimeZone tz)
  {
    String wallClock = format(date, SQL_DATE_FORMAT, tz == null ? TimeZone.getDefault() : tz);
    SimpleDateFormat sdf = new SimpleDateFormat(SQL_DATE_FORMAT);
    sdf.setTimeZone(TimeZone.getDefault());
    // The text was just formatted with the same pattern, so it always parses.
    return sdf.parse(wallClock, new ParsePosition(0));
  }

  /**
   * An instant as the console shows it in the given time zone (null: this machine's), with the
   * zone; an empty string for no date.
   */
  public static String getTZAdjustedDateStr(Date date, TimeZone tz)
  {
    return date == null ? "" : format(date, DISPLAY_DATE_FORMAT, tz == null ? TimeZone.getDefault() : tz);
  }

  /**
   * As getTZAdjustedDateStr, to the minute and without the zone.
   */
  public static String getTZAdjustedDateStrInSmallFormat(Date date, TimeZone tz)
  {
    return date == null ? "" : format(date, SMALL_DISPLAY_DATE_FORMAT, tz == null ? TimeZone.getDefault() : tz);
  }

  /**
   * A duration in milliseconds as days, hours, minutes and seconds ("1d 2h 3m 4s"), leaving out
   * the leading units that are zero.
   */
  public static String getDifferenceDates(long diffTime)
  {
    long seconds = Math.max(diffTime, 0) / 1000;
    long days = seconds / 86400;
    long hours = (seconds / 3600) % 24;
    long minutes = (seconds / 60) % 60;
    StringBuilder sb = new StringBuilder();
    if (days > 0)
      sb.append(days).append("d ");
    if (days > 0 || hours > 0)
      sb.append(hours).append("h ");
    if (days > 0 || hours > 0 || minutes > 0)
      sb.append(minutes).append("m ");
    return sb.append(seconds % 60).append('s').toString();
  }

  private static String format(Date date, String pattern, TimeZone tz)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    sdf.setTimeZone(tz);
    return sdf.format(date);
  }
}
