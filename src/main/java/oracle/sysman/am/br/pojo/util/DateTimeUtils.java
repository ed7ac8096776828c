/*
 * Converts between text and Timestamp or Instant values, using UTC-zoned formatters and one
 * formatter that carries its own offset. Each parse helper goes through parse and then
 * parseInstant. Empty text gives null, and text that fails to parse gives an
 * IllegalArgumentException. The format methods write second-precision text at a given offset, or
 * digits in UTC.
 */
package oracle.sysman.am.br.pojo.util;

import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

import oracle.sysman.emSDK.util.jdk.LangUtil;

public class DateTimeUtils {

  /**
   * ISO instant text in UTC, such as 2020-01-02T03:04:05.678Z.
   */
  private static DateTimeFormatter FORMATTER_TIMESTAMP =
    DateTimeFormatter.ISO_INSTANT.withZone(ZoneId.of("UTC"));
  /**
   * The Z is a literal here, so the UTC zone set on the formatter is what lets the parsed fields
   * resolve to an instant.
   */
  private static DateTimeFormatter FORMATTER_DATE =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneId.of("UTC"));

  public static Instant parseInstant(String strTimestamp, DateTimeFormatter formatter)
              throws Exception {

    if(LangUtil.isEmpty(strTimestamp)) 
      return null;
      
    try {
      TemporalAccessor acc = formatter.parse(strTimestamp); 
      // Instant.from needs a zone or offset among the parsed fields, which the formatter's zone or
      // an XXX offset provides.
      return Instant.from(acc);
    }
    catch(DateTimeException ex) {
      throw new Exception("Unable to parse timestamp: " + strTimestamp);
    }
  }


  public static Timestamp parse(String str, DateTimeFormatter formatter)
    throws IllegalArgumentException {

    if(LangUtil.isEmpty(str)) 
      return null;
    try {

      // parseInstant cannot return null here, since empty text has already returned.
      return Timestamp.from(parseInstant(str, formatter));
    } catch(Exception e) {
      throw new IllegalArgumentException("Unable to parse timestamp: " + str);
    }
    
  }

  public static Timestamp parseTimestamp(String strTimestamp)
              throws IllegalArgumentException {
    return parse(strTimestamp, FORMATTER_TIMESTAMP);
  }

  public static Timestamp parseDate(String strDate) {
    return DateTimeUtils.parse(strDate, FORMATTER_DATE);
  }

  /**
   * Formats as second-precision text with its offset, such as 2020-01-02T08:34:05+05:30.
   */
  private static DateTimeFormatter FORMATTER_DATE_OFFSET =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

  private static DateTimeFormatter FORMATTER_UTC_NUMBER =
    DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.of("UTC"));

  /**
   * The time of the timestamp at the given offset (such as +05:30), as text with that offset.
   */
  public static String formatTimestampToDateTimeOffset(Timestamp ts, String offset) {
    // Example: 2020-01-02T03:04:05Z with offset +05:30 gives 2020-01-02T08:34:05+05:30; offset
    // text that ZoneOffset.of rejects throws DateTimeException.
    return ts.toInstant().atOffset(ZoneOffset.of(offset)).format(FORMATTER_DATE_OFFSET);
  }

  /**
   * As formatTimestampToDateTimeOffset, with the seconds set to 00.
   */
  public static String formatTimestampToDateTimeOffsetZeroSeconds(Timestamp ts, String offset) {
    // Truncating to minutes turns 08:34:05.9 into 08:34:00 before formatting.
    return formatTimestampToDateTimeOffset(
      Timestamp.from(ts.toInstant().truncatedTo(ChronoUnit.MINUTES)), offset);
  }

  /**
   * The instant in UTC as a number of digits, yyyyMMddHHmmss.
   */
  public static String formatInstantToUTCNumber(Instant instant) {
    // Example: 2020-01-02T03:04:05Z becomes 20200102030405.
    return FORMATTER_UTC_NUMBER.format(instant);
  }

  /**
   * Parses text that formatTimestampToDateTimeOffset made.
   */
  public static Timestamp parseDateTimeOffset(String str) {
    // The instant is resolved from the offset written in the text, since this formatter has no
    // zone of its own.
    return parse(str, FORMATTER_DATE_OFFSET);
  }

}
