package oracle.sysman.eml.swb.framework.util;

import java.text.ParseException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * The timestamps of the ADR viewer, e.g. "2011-09-06 02:54:15.125000 -07:00" (fractions of a
 * second and the offset as the viewer gives them), and its time ranges.
 */
public class DateUtil
{
  private static final DateTimeFormatter ADR_FORMAT =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS xxx");
  private static final DateTimeFormatter ADR_PARSE_FORMAT =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss[.[SSSSSSSSS][SSSSSS][SSS]][ xxx]");

  /**
   * @return the ADR timestamp of the time, in this server's time zone
   */
  public static String toADRString(long timeInMillis)
  {
    return ADR_FORMAT.format(Instant.ofEpochMilli(timeInMillis).atZone(ZoneId.systemDefault()));
  }

  /**
   * @return the ADR timestamp of the date, in this server's time zone
   */
  public static String toADRString(Date date)
  {
    return toADRString(date.getTime());
  }

  /**
   * @return the date of an ADR timestamp; one without an offset is in this server's time zone
   * @throws ParseException when the text is no ADR timestamp
   */
  public static Date fromString(String adrTimestamp) throws ParseException
  {
    try
    {
      java.time.temporal.TemporalAccessor t = ADR_PARSE_FORMAT.parse(adrTimestamp.trim());
      Instant instant = t.isSupported(java.time.temporal.ChronoField.OFFSET_SECONDS)
        ? OffsetDateTime.from(t).toInstant()
        : java.time.LocalDateTime.from(t).atZone(ZoneId.systemDefault()).toInstant();
      return Date.from(instant);
    }
    catch (DateTimeParseException e)
    {
      throw new ParseException(adrTimestamp, e.getErrorIndex());
    }
  }

  /**
   * @return the ADR predicate expression of the time the given hours back from now
   */
  public static String getADRTimeRange(int hours)
  {
    return "SYSTIMESTAMP - INTERVAL '" + hours + "' HOUR";
  }
}
