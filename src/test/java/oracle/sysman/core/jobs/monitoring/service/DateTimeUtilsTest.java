package oracle.sysman.core.jobs.monitoring.service;

import static org.testng.Assert.assertEquals;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import org.testng.annotations.Test;

/**
 * A zone-less date string is read in the JVM's zone, with the offset in force on that date.
 */
public class DateTimeUtilsTest
{
  @Test
  public void winterAndSummerDatesGetTheirOwnOffset()
  {
    TimeZone saved = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    try {
      ZoneId zone = ZoneId.of("Europe/Berlin");
      for (String date : new String[] { "2021-01-15T12:00:00", "2021-07-15T12:00:00" }) {
        long expected = LocalDateTime.parse(date).atZone(zone).toInstant().toEpochMilli();
        assertEquals(DateTimeUtils.convertStringToSqlDate(date).getTime(), expected, date);
      }
    }
    finally {
      TimeZone.setDefault(saved);
    }
  }
}
