/*
 * Turns a selected period into a pair of calendars that bound it, once in local form and once
 * shifted by a configured number of hours. The constructor does all the work: intervalType picks
 * whether the local start and end come from a year and month, from the date, or from the date plus
 * an hour and a five-minute slot. The shifted pair is then copied from the local pair. The four
 * getters only return the calendars built there, the same objects on each call, so no call order
 * is needed after construction.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;

public class StartEndTimeUtil 
{
  /**
   * Bounds of the chosen period with no offset applied; codes 0 to 3 and 6 build the start and add
   * one period, while codes 4 and 5 build the end first and step back.
   */
  private Calendar localStartCalendar, localEndCalendar;
  /**
   * Copies of the local bounds moved back by CalendarUtil.getOffset() hours, filled only after the
   * interval branch has run.
   */
  private Calendar startCalendar, endCalendar;

  /**
   * intervalType must not be null, since equals is called on it. A code outside 0 to 6 matches no
   * branch and leaves both local calendars at the current time from getInstance. Every branch
   * except code 0 reads date.
   */
  public StartEndTimeUtil(Locale locale, Integer intervalType, int selectedYear, int selectedMonth, int selectedHour, int selectedMiniHour, Date date)
  {
    localStartCalendar = Calendar.getInstance(locale);
    localEndCalendar = Calendar.getInstance(locale);
    if (intervalType.equals(0)) // MONTHLY
    {
      // selectedYear counts from 2009, so 3 gives 2012; selectedMonth uses Calendar's zero-based
      // months, so 0 is January.
      localStartCalendar.set(Calendar.YEAR, selectedYear + 2009);
      localStartCalendar.set(Calendar.MONTH, selectedMonth);
      localStartCalendar.set(Calendar.DAY_OF_MONTH, 1);

      localStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
      localStartCalendar.set(Calendar.MINUTE, 0);
      localStartCalendar.set(Calendar.SECOND, 0);
      localStartCalendar.set(Calendar.MILLISECOND, 0);

      // Copying the millis gives the end its own object, and add carries into the year, so a
      // December 2012 start ends on 1 January 2013.
      localEndCalendar.setTimeInMillis(localStartCalendar.getTimeInMillis());
      localEndCalendar.add(Calendar.MONTH, 1);
    } 
    else if (intervalType.equals(1)) // WEEKLY
    {
      localStartCalendar.setTimeInMillis(date.getTime());
      localStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
      localStartCalendar.set(Calendar.MINUTE, 0);
      localStartCalendar.set(Calendar.SECOND, 0);
      localStartCalendar.set(Calendar.MILLISECOND, 0);

      localEndCalendar.setTimeInMillis(localStartCalendar.getTimeInMillis());
      localEndCalendar.add(Calendar.DAY_OF_MONTH, 7);
    } 
    else if (intervalType.equals(2)) // DAILY
    {
      localStartCalendar.setTimeInMillis(date.getTime());
      localStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
      localStartCalendar.set(Calendar.MINUTE, 0);
      localStartCalendar.set(Calendar.SECOND, 0);
      localStartCalendar.set(Calendar.MILLISECOND, 0);

      localEndCalendar.setTimeInMillis(localStartCalendar.getTimeInMillis());
      localEndCalendar.add(Calendar.DAY_OF_MONTH, 1);
    } 
    else if (intervalType.equals(4)) // 7 DAYS
    {
      // The end is the midnight after the given day, and the start is seven days earlier: 10 March
      // 15:30 gives 4 March 00:00 to 11 March 00:00, so the given day is the last of the seven.
      localEndCalendar.setTimeInMillis(date.getTime());
      localEndCalendar.set(Calendar.HOUR_OF_DAY, 0);
      localEndCalendar.set(Calendar.MINUTE, 0);
      localEndCalendar.set(Calendar.SECOND, 0);
      localEndCalendar.set(Calendar.MILLISECOND, 0);

      localEndCalendar.add(Calendar.DAY_OF_MONTH, 1);
      
      localStartCalendar.setTimeInMillis(localEndCalendar.getTimeInMillis());
      localStartCalendar.add(Calendar.DAY_OF_MONTH, -7);
    } 
    else if (intervalType.equals(5)) // 31 DAYS
    {
      localEndCalendar.setTimeInMillis(date.getTime());
      localEndCalendar.set(Calendar.HOUR_OF_DAY, 0);
      localEndCalendar.set(Calendar.MINUTE, 0);
      localEndCalendar.set(Calendar.SECOND, 0);
      localEndCalendar.set(Calendar.MILLISECOND, 0);

      localEndCalendar.add(Calendar.DAY_OF_MONTH, 1);
      
      // Same steps as code 4 with 31 days, so the range holds the given day and the 30 days before
      // it.
      localStartCalendar.setTimeInMillis(localEndCalendar.getTimeInMillis());
      localStartCalendar.add(Calendar.DAY_OF_MONTH, -31);
    } 
    else if (intervalType.equals(3)) // AN HOUR
    {
      localStartCalendar.setTimeInMillis(date.getTime());
      // The hour replaces the time of day on the given date, so selectedHour 14 gives 14:00 to
      // 15:00 of that day.
      localStartCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
      localStartCalendar.set(Calendar.MINUTE, 0);
      localStartCalendar.set(Calendar.SECOND, 0);
      localStartCalendar.set(Calendar.MILLISECOND, 0);

      localEndCalendar.setTimeInMillis(localStartCalendar.getTimeInMillis());
      localEndCalendar.add(Calendar.HOUR_OF_DAY, 1);
    } 
    else if (intervalType.equals(6)) // 5 MINUTES
    {
      localStartCalendar.setTimeInMillis(date.getTime());
      localStartCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
      // selectedMiniHour picks a five-minute slot within the hour: 3 gives minutes 15 to 20.
      localStartCalendar.set(Calendar.MINUTE, 5*selectedMiniHour);
      localStartCalendar.set(Calendar.SECOND, 0);
      localStartCalendar.set(Calendar.MILLISECOND, 0);

      localEndCalendar.setTimeInMillis(localStartCalendar.getTimeInMillis());
      localEndCalendar.add(Calendar.MINUTE, 5);
    }
    
    startCalendar = Calendar.getInstance(locale);
    endCalendar = Calendar.getInstance(locale);
    // Copying by millis keeps the shifted calendars apart from the local ones, so the adds below
    // leave the local bounds unchanged.
    startCalendar.setTimeInMillis(localStartCalendar.getTimeInMillis());
    endCalendar.setTimeInMillis(localEndCalendar.getTimeInMillis());
    // The offset is subtracted in hours: an offset of 2 moves a local 00:00 start to 22:00 of the
    // previous day.
    startCalendar.add(Calendar.HOUR_OF_DAY, CalendarUtil.getOffset()*(-1));
    endCalendar.add(Calendar.HOUR_OF_DAY, CalendarUtil.getOffset()*(-1));
  }
  public Calendar getStartTime() {
    return startCalendar;
  }

  public Calendar getEndTime() {
    return endCalendar;
  }

  public Calendar getLocalStartTime() {
    return localStartCalendar;
  }

  public Calendar getLocalEndTime() {
    return localEndCalendar;
  }
}
