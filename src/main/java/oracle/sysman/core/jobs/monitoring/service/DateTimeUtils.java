package oracle.sysman.core.jobs.monitoring.service;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class DateTimeUtils
{
  public static final String UTC = "UTC";
  public static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
  public static final String ZONE_DATE_TIME_PATTERN = DATE_TIME_PATTERN + "'Z'z";
  public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(DATE_TIME_PATTERN);
  public static final DateTimeFormatter ZONE_FORMATTER = DateTimeFormatter.ofPattern(ZONE_DATE_TIME_PATTERN);
  /**
   * Formatting an Instant with ISO_INSTANT always prints UTC with a trailing "Z".
   */
  public static DateTimeFormatter FORMATTER_TIMESTAMP = DateTimeFormatter.ISO_INSTANT.withZone(ZoneId.of(UTC));
  /**
   * The pattern ends in a literal 'Z' and has no offset field, so the UTC zone is what both lets
   * an Instant be formatted and gives parsed text an instant.
   */
  public static DateTimeFormatter FORMATTER_DATE = DateTimeFormatter.ofPattern(DATE_TIME_PATTERN + "'Z'").withZone(ZoneId.of(UTC));

  /**
   * An empty or null input returns null rather than throwing. Any text the formatter cannot turn
   * into an instant becomes a validation exception carrying the rejected text.
   */
  public static Instant parseInstant(String strTimestamp, DateTimeFormatter formatter) throws JobServiceValidationException
  {
    if (LangUtil.isEmpty(strTimestamp)) {
      return null;
    }

    try {
      // A temporal object which can be queried for fields, but which is not of a determined type.
      final TemporalAccessor acc = formatter.parse(strTimestamp);

      // Instant.from needs an offset or instant field. For FORMATTER_DATE the offset comes only
      // from the formatter's UTC override, since its pattern holds no zone.
      return Instant.from(acc);
    }
    catch (DateTimeException ex) {
      throw new JobServiceValidationException("Unable to parse timestamp: " + strTimestamp);
    }
  }

  public static Timestamp parse(String str, DateTimeFormatter formatter) throws IllegalArgumentException {
    if (LangUtil.isEmpty(str)) {
      return null;
    }

    // The emptiness check above means parseInstant is reached only with non-empty text, so it does
    // not return null here.
    return Timestamp.from(parseInstant(str, formatter));
  }

  public static Timestamp parseTimestamp(String strTimestamp) throws IllegalArgumentException {
    return parse(strTimestamp, FORMATTER_TIMESTAMP);
  }

  public static Timestamp parseDate(String strDate) {
    return parse(strDate, FORMATTER_DATE);
  }

  private static String format(Timestamp timestamp, DateTimeFormatter formatter) {
    if (timestamp == null) {
      return null;
    }

    // Instant -> RFC-3339 UTC string
    final Instant instant = timestamp.toInstant();
    return formatter.format(instant);
  }

  public static String formatTimestamp(Timestamp timestamp) {
    return format(timestamp, FORMATTER_TIMESTAMP);
  }

  public static String formatDate(Timestamp timestamp) {
    return format(timestamp, FORMATTER_DATE);
  }
  
  /**************************************************************
   * Helper method to convert a Date to an UTC 
   * date string   
   *   *************************************************************/
  public static String convertDateToZonedDateTime(Date date, String region)
  {
    String ret = null;
    if(date!=null)
    {
      SimpleDateFormat formatter = null;
      // A non-UTC region gets the date's wall-clock fields read in that region and shifted to UTC.
      // Otherwise the fields are taken as already UTC.
      if(region!=null && region!=UTC)
      {
        formatter = new SimpleDateFormat(DATE_TIME_PATTERN);
        // The result has the form DATE_TIME_PATTERN + "Z" + region id, which is the layout
        // ZONE_FORMATTER expects. The region must be a zone id ZONE_FORMATTER can parse.
        ret = formatter.format(date)+"Z"+region;
        ZonedDateTime zonedDateTime =  ZonedDateTime.parse(ret,ZONE_FORMATTER);
        // Instant.toString already ends in "Z", so after the append below both branches end in
        // "ZUTC".
        ret = zonedDateTime.toInstant().toString();
      }
      else
      {
        formatter = new SimpleDateFormat(DATE_TIME_PATTERN);
        ret = formatter.format(date)+"Z";
      }
      ret+=UTC;
    }
    return ret;
  }
  
  /****************************************************************
   * Method to convert a String to a SQL Date
   * The local timezone must be considered because SQL dates are 
   * stored with the local JVM timezone
   * @param date
   * @return Date
   *   *************************************************************/
  public static Date convertStringToSqlDate(String date)
  {
    Date dateSql = null;
    
    // A "Z" followed by anything other than "UTC" is read as a zone suffix and converted to that
    // zone's instant.
    if(date.contains("Z") && !date.contains("Z"+UTC))
    {
      ZonedDateTime zonedDateTime =  ZonedDateTime.parse(date,ZONE_FORMATTER);
      dateSql = new Date(zonedDateTime.toInstant().toEpochMilli());
    }
    else
    {
      // Cut timezone
      if(date.contains("Z"))
        date = date.substring(0,date.indexOf('Z'));
      
      // FORMATTER has no zone, so the remaining text must match the pattern exactly, seconds
      // included.
      LocalDateTime localDateTime = LocalDateTime.parse(date,DateTimeUtils.FORMATTER);
      // The offset is the one in force at the parsed date, so dates on the other side of a
      // daylight-saving change get their own offset.
      ZoneOffset localOffset = ZoneId.systemDefault().getRules().getOffset(localDateTime);
      dateSql = new Date(localDateTime.toInstant(localOffset).toEpochMilli());      
    }
    
    return dateSql;
  }

}
