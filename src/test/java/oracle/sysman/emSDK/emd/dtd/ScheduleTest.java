/*
 * Round-trips a schedule through printXml and DelegatingHandler, once as an interval of two days
 * and once as days of the month. It also checks that a time unit the reader does not know makes
 * parsing throw SAXException. readBack writes to a string and parses into a new Schedule, so the
 * result shares nothing with its source.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.io.StringReader;
import java.io.StringWriter;

import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.testng.annotations.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.assertFalse;

/** A collection schedule written as XML, as the monitoring settings store it, and read back. */
public class ScheduleTest
{
  /**
   * Returns a new Schedule read from the XML that the given one prints.
   */
  private static Schedule readBack(Schedule schedule) throws Exception
  {
    StringWriter writer = new StringWriter();
    schedule.printXml(new XmlPrintWriter(writer, true));
    Schedule read = new Schedule();
    DelegatingHandler.parseObj(new InputSource(new StringReader(writer.toString())), read);
    return read;
  }

  @Test
  public void schedulesKeepTheirKindDaysAndStartTimeThroughXml() throws Exception
  {
    Schedule schedule = new Schedule();
    IntervalSchedule interval = new IntervalSchedule();
    interval.setTimeUnit("Day");
    interval.setTimeLength(2);
    schedule.setScheduleable(interval);
    // Only a start time is given, with a null date, and it reads back as "09:30".
    schedule.setStartDateTime(null, "09:30");
    Schedule read = readBack(schedule);
    // An interval schedule reads back as schedule type 0.
    assertEquals(read.getScheduleType(), 0);
    assertEquals(((IntervalSchedule) read.getScheduleable()).getTimeUnit(), "Day");
    assertEquals(((IntervalSchedule) read.getScheduleable()).getTimeLength(), 2);
    assertEquals(read.getStartTimeStr(), "09:30");

    MonthSchedule month = new MonthSchedule();
    // Day flags are indexed from zero, so index 0 is the first day of the month and index 30 the
    // thirty-first.
    month.getSchedule()[0] = true;
    month.getSchedule()[30] = true;
    month.setScheduleOnLastDay(true);
    // The same Schedule is reused, so replacing its scheduleable switches its kind while the start
    // time stays set.
    schedule.setScheduleable(month);
    MonthSchedule readMonth = (MonthSchedule) readBack(schedule).getScheduleable();
    assertTrue(readMonth.getSchedule()[0] && readMonth.getSchedule()[30]);
    // A day that was not set reads back as false.
    assertFalse(readMonth.getSchedule()[1]);
    assertTrue(readMonth.isScheduleOnLastDay());
  }

  @Test(expectedExceptions = SAXException.class)
  public void anUnknownTimeUnitIsRefused() throws Exception
  {
    Schedule schedule = new Schedule();
    // "Week" is not accepted as a TIME_UNIT, so parsing throws.
    DelegatingHandler.parseObj(new InputSource(new StringReader(
      "<Schedule><IntervalSchedule INTERVAL=\"5\" TIME_UNIT=\"Week\"/></Schedule>")), schedule);
  }
}
