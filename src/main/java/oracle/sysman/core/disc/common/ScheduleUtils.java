package oracle.sysman.core.disc.common;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.agent.client.TMSchedule;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.resources.MntrResourceBundle;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScheduleUtils
{
  private static final String[] SCHEDULE_EX_DAYS = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };

  private static final int HOUR_IN_MINUTES = 60;
  private static final int DAY_IN_MINUTES = 24 * HOUR_IN_MINUTES;

  private static Logger logger = Logger.getLogger(ScheduleUtils.class);

  public ScheduleUtils()
  {
    super();
  }

  /**
   * Convert an EM collection schedule to a ScheduleEx XML string.
   * 
   * @param schedule the schedule.
   * @return the schedule in ScheduleEx XML format.
   */
  public static String toScheduleEx(TMCollectionSchedule schedule)
  { 
    String scheduleEx = null;

    // A null schedule yields a null string, not empty XML.
    if (schedule != null)
    {
      Schedule emdSchedule = new Schedule(schedule);
      StringWriter sw = new StringWriter();
      XmlPrintWriter xpw = new XmlPrintWriter(sw);
      try
      {
        emdSchedule.printXml(xpw);
        xpw.flush();
        scheduleEx = sw.toString();
        
        // Keep the XML on a single line: no newlines or carriage returns
        scheduleEx = scheduleEx.replaceAll("\n", " ");
        scheduleEx = scheduleEx.replaceAll("\r", " ");
      }
      finally
      {
        // Closed in finally so the writer is released even when printXml throws. That exception is
        // not caught here and reaches the caller.
        xpw.close();
      }
    }

    return scheduleEx;
  }

  /**
   * Convert an SDK Schedule to EM TMCollectionSchedule to ScheduleEx XML string.
   * 
   * @param schedule the schedule.
   * @return the schedule in ScheduleEx XML format.
   */
  public static String toScheduleEx(oracle.sysman.emSDK.sch.Schedule schedule) throws Exception
  {
    String scheduleEx = null;

    try
    {
      TMCollectionSchedule tmCollectionSchedule = toTMCollectionSchedule(schedule);
      scheduleEx = toScheduleEx(tmCollectionSchedule);
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
      throw e;
    }

    return scheduleEx;
  }
  
  /**
   * Convert an SDK Schedule to an EM TMCollectionSchedule.
   * 
   * @param schedule the schedule.
   * @return the corresponding EM TMCollectionSchedule.
   * @throws Exception if the schedule can not be converted.
   */
  public static TMCollectionSchedule toTMCollectionSchedule(oracle.sysman.emSDK.sch.Schedule schedule) throws Exception
  {
    TMCollectionSchedule collectionSchedule = new TMCollectionSchedule();
    
    // Only codes 2, 3, 4, 5 and 6 are converted. Any other code, including the 8 that
    // toSdkSchedule produces for hourly intervals, throws.
    final int code = schedule.getFrequencyCode();
    if (6 == code)
    {
      TMSchedule.IntervalPattern pattern = new TMSchedule.IntervalPattern();
      
      collectionSchedule.setPattern(pattern);
      TMSchedule.TimeUnit unit = TMSchedule.TimeUnit.DAYS;
      pattern.setUnits(unit.getValue());
      
      final int interval = schedule.getInterval();
      // A frequency code of 6 becomes a day interval of interval * 365, so leap days are ignored:
      // an interval of 2 gives 730 days. Converting back gives frequency code 3 with 730, not code
      // 6, so the two conversions do not round-trip for this code.
      int magnitude = interval * 365;
      
      pattern.setMagnitude(magnitude);
    }
    else if (4 == code)
    {
      TMSchedule.WeeklyPattern pattern = new TMSchedule.WeeklyPattern();
      
      collectionSchedule.setPattern(pattern);
      
      final int[] days = schedule.getDays();
      StringBuilder daysSB = new StringBuilder();
      for (int i = 0; i < days.length; i++)
      {
        if (i > 0)
        {
          daysSB.append(',');
        }
        // SDK day numbers are taken as 1 for SUN through 7 for SAT. For example, day 2 gives index
        // 1, which is "MON". A value outside 1..7 throws ArrayIndexOutOfBoundsException, and that
        // exception leaves this method unchanged.
        final int day = days[i] - 1; // SDK day number to index into SCHEDULE_EX_DAYS
        final String scheduleExDay = SCHEDULE_EX_DAYS[day];
        daysSB.append(scheduleExDay);
      }
      
      pattern.setDaysOfWeek(daysSB.toString());
    }
    else if (5 == code)
    {
      TMSchedule.MonthlyPattern pattern = new TMSchedule.MonthlyPattern();
      
      collectionSchedule.setPattern(pattern);
      
      final int[] daysOfMonth = schedule.getDays();
      
      StringBuilder daysSB = new StringBuilder();
      for (int i = 0; i < daysOfMonth.length; i++)
      {
        if (i > 0)
        {
          daysSB.append(',');
        }
        
        final int day = daysOfMonth[i];
        // -1 in the SDK days stands for the last day of the month and is written as "LAST". The
        // reverse conversion in toSdkSchedule maps "LAST" back to -1.
        if (day == -1)
        {
          daysSB.append("LAST");
        }
        else
        {
          daysSB.append(day);
        }
      }
      
      pattern.setDaysOfMonth(daysSB.toString());
    }
    else if (3 == code)
    {
      TMSchedule.IntervalPattern pattern = new TMSchedule.IntervalPattern();
      
      collectionSchedule.setPattern(pattern);
      
      final int interval = schedule.getInterval();
      pattern.setUnits(TMSchedule.TimeUnit.DAYS.getValue());
      pattern.setMagnitude(interval);
    }
    else if (2 == code)
    {
      TMSchedule.IntervalPattern pattern = new TMSchedule.IntervalPattern();
      
      collectionSchedule.setPattern(pattern);
      
      int magnitude = schedule.getInterval();
      // Picks the largest unit that divides the minute count exactly. 2880 gives 2 DAYS, 120 gives
      // 2 HOURS, and 90 stays 90 MINUTES. The >= checks keep 0 in MINUTES, because 0 % 60 is 0 and
      // would otherwise take a larger unit.
      if (magnitude >= DAY_IN_MINUTES && ((magnitude % DAY_IN_MINUTES) == 0))
      {
        magnitude = magnitude / DAY_IN_MINUTES;
        pattern.setUnits(TMSchedule.TimeUnit.DAYS.getValue());
      }
      else if (magnitude >= HOUR_IN_MINUTES && ((magnitude % HOUR_IN_MINUTES) == 0))
      {
        magnitude = magnitude / HOUR_IN_MINUTES;
        pattern.setUnits(TMSchedule.TimeUnit.HOURS.getValue());
      }
      else
      {
        pattern.setUnits(TMSchedule.TimeUnit.MINUTES.getValue());
      }
      
      pattern.setMagnitude(magnitude);
    }
    else
    {
      logger.warning("schedule type not supported, code= " + code + ", " + schedule);
      throw new Exception("Unsupported schedule: " + schedule + ", code " + code);
    }
    
    return collectionSchedule;
  }

  /**
   *  Converts EMD TMCollectionSchedule into an oracle.sysman.emSDK.sch.Schedule object.
   *  
   *  @param  schedule  TMCollectionSchedule object to be converted
   *  @return oracle.sysman.emSDK.sch.Schedule object which represents the schedule.
   *  @throws Exception 
   */
  public static oracle.sysman.emSDK.sch.Schedule toSdkSchedule(TMCollectionSchedule schedule)
    throws Exception
  {
    oracle.sysman.emSDK.sch.Schedule gc_schedule = null;
    
    // A null schedule is not an error. It yields the default schedule of code 3, every 1 day.
    if (schedule == null)
    {
      // FIXME make default schedules more centrally defined
      gc_schedule = createDefaultSchedule();
    }
    else
    {
      try
      {
        Object escSchedPattern = schedule.getPattern();
        
        // Interval schedules 
        if (escSchedPattern instanceof TMSchedule.IntervalPattern)
        {
          final TMSchedule.IntervalPattern interval = (TMSchedule.IntervalPattern) escSchedPattern;
          final int magnitude= interval.getMagnitude();
          final String units = interval.getUnits();
          
          if (TMSchedule.TimeUnit.MINUTES.getValue().equals(units))
          {
            gc_schedule = new oracle.sysman.emSDK.sch.Schedule(2, magnitude, null, null, null);
          }
          else if (TMSchedule.TimeUnit.HOURS.getValue().equals(units))
          {
            // HOURS comes back as a minute interval (magnitude * 60) with frequency code 8 and a
            // one-hour interval duration. Because of this, isSameValue against the schedule it
            // came from will differ on frequency code, since code 2 went in.
            gc_schedule = new oracle.sysman.emSDK.sch.Schedule(2, magnitude * HOUR_IN_MINUTES, null, null, null);
            gc_schedule.setDurationType("interval_duration");
            gc_schedule.setDurationIntervalHours(1);
            gc_schedule.setFrequencyCode(8);
          }
          else if (TMSchedule.TimeUnit.DAYS.getValue().equals(units))
          {
            gc_schedule = new oracle.sysman.emSDK.sch.Schedule(3, magnitude, null, null, null);
          }
          else
          {
            Exception e = new Exception("Unsupported schedule " + schedule);
            logger.warning("Unsupported schedule " + schedule);
            throw e;
          }
        }
        // Weekly schedules
        else if (escSchedPattern instanceof TMSchedule.WeeklyPattern)
        {
          final TMSchedule.WeeklyPattern weekly = (TMSchedule.WeeklyPattern) escSchedPattern;
          final Set<oracle.sysman.gcagent.common.ScheduleUtils.DayOfWeek> daysOfWeek = weekly.getDistinctDaysOfWeek();
          final int size = daysOfWeek.size();
          
          final int days[] = new int[size];
          
          int i = 0;
          for (oracle.sysman.gcagent.common.ScheduleUtils.DayOfWeek dayOfWeek : daysOfWeek)
          {
            final int ordinal = dayOfWeek.ordinal();
            // Maps the DayOfWeek ordinal (SUN first) to the SDK day number, 1 for SUN through 7
            // for SAT, the numbering that the forward conversion reads.
            final int day = ordinal + 1; // map to the SDK day numbering
            days[i] = day;
            ++i;
          }
          
          gc_schedule = new oracle.sysman.emSDK.sch.Schedule();
          gc_schedule.setFrequencyCode(4);
          gc_schedule.setDays(days);
        }
        // Monthly schedules
        else if (escSchedPattern instanceof TMSchedule.MonthlyPattern)
        {
          final TMSchedule.MonthlyPattern monthly = (TMSchedule.MonthlyPattern) escSchedPattern;
          final String days = monthly.getDaysOfMonth();
          // With limit 0, trailing empty strings are dropped. An empty days string still yields
          // one empty element, so Integer.valueOf throws NumberFormatException, which is logged
          // and rethrown.
          final String[] day = days.split(",", 0);
          gc_schedule = new oracle.sysman.emSDK.sch.Schedule();
          gc_schedule.setFrequencyCode(5);
          
          // String.split never returns null, so size is always day.length.
          final int size = (day == null) ? 0 : day.length;
          final int[] monthlyDays = new int[size];
          
          for (int i = 0; i < size; i++)
          {
            String dayStr = day[i];
            if ("LAST".equals(dayStr))
            {
              dayStr = "-1";
            }
            // Any token other than "LAST" must be a plain integer. Text such as " 5" with a space
            // throws NumberFormatException.
            Integer dayInt = Integer.valueOf(dayStr);
            monthlyDays[i] = dayInt;
          }
          
          gc_schedule.setDays(monthlyDays);
        }
        //All other schedules are definitively unsupported
        else
        {
          Exception e = new Exception("Unsupported schedule " + schedule);
          logger.warning("Unsupported schedule " + schedule);
          throw e;
        }
      }
      catch (Exception cse)
      {
        logger.warning("schedule type not supported: " + schedule);
        throw cse;
      }
    }

    return gc_schedule;
  }

  /**
   *  Converts a ScheduleEx XML string into a (DTD) Schedule object.
   *  
   *  @param  scheduleEx the schedule in ScheduleEx XML format.
   *  @return a Schedule that represents scheduleEx; if the XML can not be
   *          parsed, the Schedule is returned as far as it was filled.
   */
  public static Schedule toDtdSchedule(String scheduleEx)
  {
    // dtdSchedule is created before parsing, so the result is non-null whenever the constructor
    // succeeds, even when parsing fails partway.
    Schedule dtdSchedule = null;

    // A null schedule is treated as an empty one.
    scheduleEx = (scheduleEx == null) ? "" : scheduleEx.trim();

    try
    {
      dtdSchedule = new Schedule();
      DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx)), dtdSchedule);
    }
    catch (SAXException e)
    {
      // Intentionally ignored
    }
    catch (IOException e)
    {
      // Intentionally ignored
    }

    return dtdSchedule;
  }

  /**
   * Converts a ScheduleEx XML string into an EM TMCollectionSchedule.
   * 
   * @param scheduleEx the schedule in ScheduleEx XML format.
   * @return a EM TMCollectionSchedule that represents scheduleEx.
   * @throws Exception
   */
  public static TMCollectionSchedule toTMCollectionSchedule(String scheduleEx) throws Exception
  {
    TMCollectionSchedule tmCollectionSchedule = null;
    
    // A null schedule is treated as an empty one.
    scheduleEx = (scheduleEx == null) ? "" : scheduleEx.trim();

    try
    {
      Schedule dtdSchedule = toDtdSchedule(scheduleEx);
      // Any conversion failure of an unparsed or partly parsed Schedule surfaces here and is
      // logged and rethrown.
      tmCollectionSchedule = dtdSchedule.toTMCollectionSchedule();
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
      throw e;
    }

    return tmCollectionSchedule;
  }

  /**
   * Converts a ScheduleEx XML string into an SDK Schedule.
   * 
   * @param scheduleEx the schedule in ScheduleEx XML format.
   * @return a Schedule that represents scheduleEx.
   * @throws Exception
   */
  public static oracle.sysman.emSDK.sch.Schedule toSdkSchedule(String scheduleEx) throws Exception
  {
    oracle.sysman.emSDK.sch.Schedule sdkSchedule = null;
    
    // A null schedule is treated as an empty one.
    scheduleEx = (scheduleEx == null) ? "" : scheduleEx.trim();

    try
    {
      Schedule dtdSchedule = toDtdSchedule(scheduleEx);
      TMCollectionSchedule tmCollectionSchedule = dtdSchedule.toTMCollectionSchedule();
      sdkSchedule = toSdkSchedule(tmCollectionSchedule);
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
      throw e;
    }
    
    return sdkSchedule;
  }
  
  /**
   * @param schedule1
   * @param schedule2
   * @return true if all the fields are the same.
   */
  public static boolean isSameValue(oracle.sysman.emSDK.sch.Schedule schedule1, oracle.sysman.emSDK.sch.Schedule schedule2)
  {
    boolean sameValue = false;

    if (schedule1 == null && schedule2 == null)
    {
      sameValue = true;
    }
    else if (schedule1 == null || schedule2 == null)
    {
      sameValue = false;
    }
    else
    {
      // If equals is false, only frequency code, interval and the days order are compared.
      // Duration and time zone are not compared, and days holding the same values in a different
      // order count as different.
      if (schedule1.equals(schedule2))
      {
        sameValue = true;
      }
      else
      {
        // equals may report false for schedules that hold the same values,
        // so compare frequency code, interval and days field by field.
        sameValue = true;
        
        final int frequencyCode1 = schedule1.getFrequencyCode();
        final int frequencyCode2 = schedule2.getFrequencyCode();
        if (frequencyCode1 != frequencyCode2)
        {
          sameValue = false;
        }
        else
        {
          final int interval1 = schedule1.getInterval();
          final int interval2 = schedule2.getInterval();
          if (interval1 != interval2)
          {
            sameValue = false;
          }
          else
          {
            final int[] days1 = schedule1.getDays();
            final int[] days2 = schedule2.getDays();
            // Both days arrays null counts as equal only after frequency code and interval already
            // matched.
            if (days1 == null && days2 == null)
            {
              sameValue = true;
            }
            else if (days1 == null || days2 == null)
            {
              sameValue = false;
            }
            else
            {
              final int length1 = days1.length;
              final int length2 = days2.length;
              if (length1 != length2)
              {
                sameValue = false;
              }
              else
              {
                for (int i = 0; i < length1; i++)
                {
                  if (days1[i] != days2[i])
                  {
                    sameValue = false;
                    break;
                  }
                }
              }
            }
          }
        }
      }
    }
    
    return sameValue;
  }

  /**
   * @param schedule the Schedule to copy.
   * @return a copy of schedule.
   */
  public static oracle.sysman.emSDK.sch.Schedule copy(oracle.sysman.emSDK.sch.Schedule schedule)
  {
    oracle.sysman.emSDK.sch.Schedule copy = null;

    // Throws NullPointerException for a null schedule. Codes 4 and 5 copy only the days, and every
    // other code copies only the interval. Duration and time zone are never copied.
    final int frequencyCode = schedule.getFrequencyCode();
    switch (frequencyCode)
    {
    case 4: // fall through
    case 5:
      final int[] days = schedule.getDays();
      final int length = (days == null) ? 0 : days.length;
      final int[] copyDays = new int[length];
      if (days != null)
      {
        // The days array is copied so the copy does not share it with the source.
        System.arraycopy(days, 0, copyDays, 0, length);
      }
      copy = new oracle.sysman.emSDK.sch.Schedule();
      copy.setFrequencyCode(frequencyCode);
      copy.setDays(copyDays);

      break;
    default:
      // constructor arguments:
      // frequencyCode, interval, days, duration, timezoneInfo
      final int interval = schedule.getInterval();
      copy = new oracle.sysman.emSDK.sch.Schedule(frequencyCode, interval, null, null, null);
    }

    return copy;
  }
  
  /**
   * @return a schedule with default GC values.
   */
  public static oracle.sysman.emSDK.sch.Schedule createDefaultSchedule()
  {
    // FIXME make default schedules more centrally defined
    // FIXME there should be one copy of this code somewhere
    return new oracle.sysman.emSDK.sch.Schedule(3, 1, null, null, new TimeZoneInfo());
  }

  /**
   * @param locale the locale for the text.
   * @param schedule the SDK schedule.
   * @param disabled whether the collection is disabled.
   * @return the localized schedule text, or an empty string on failure.
   */
  public static String toLocalizedString(Locale locale, oracle.sysman.emSDK.sch.Schedule schedule, boolean disabled)
  {
    String localizedString = null;

    try
    {
      final TMCollectionSchedule tmCollectionSchedule = ScheduleUtils.toTMCollectionSchedule(schedule);
      final String scheduleEx = ScheduleUtils.toScheduleEx(tmCollectionSchedule);
      localizedString = toLocalizedString(locale, disabled, scheduleEx);
    }
    catch (Exception e)
    {
      // Any conversion failure yields "", unlike the overload taking scheduleEx, which falls back
      // to the raw XML.
      localizedString = "";
    }

    return localizedString;
  }

  /**
   * @param locale the locale for the text.
   * @param disabled whether the collection is disabled.
   * @param scheduleEx the schedule in ScheduleEx XML format.
   * @return the localized schedule text, or scheduleEx if none is available.
   */
  public static String toLocalizedString(Locale locale, boolean disabled, String scheduleEx)
  {
    String localizedString = null;

    try
    {
      // When disabled, no parsing is done, so a malformed scheduleEx cannot cause a failure.
      Schedule schedule = (disabled) ? null : toDtdSchedule(scheduleEx);
      localizedString = toLocalizedString(locale, schedule, disabled);
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
    }

    // If there was a problem and it's not possible to display a localized
    // string show the raw schedule.
    localizedString = (localizedString == null) ? scheduleEx : localizedString;
    
    return localizedString;
  }

  /**
   * @param locale the locale for the text.
   * @param schedule the DTD schedule.
   * @param disabled whether the collection is disabled.
   * @return the localized schedule text, or null if there is none.
   */
  public static String toLocalizedString(Locale locale, Schedule schedule, boolean disabled)
  {
    final ResourceBundle mntrRB = NLSUtil.getBundle(locale, MntrResourceBundle.class.getName());
    final ResourceBundle sdkRB = NLSUtil.getBundle(locale, SDKUIMsg.class.getName());
    
    String localizedString = null;
    if (disabled)
    {
      // Disabled takes priority over the schedule's content.
      localizedString = mntrRB.getString("DISABLED");
    }
    else if (schedule == null)
    {
      localizedString = null;
    }
    else
    {
      String collSchedule = null;
      
      Scheduleable scheduleable = schedule.getScheduleable();
      int scheduleType = schedule.getScheduleType();
      if (scheduleType == 0)
      {
        IntervalSchedule intervalSchedule = (IntervalSchedule)scheduleable;
        String timeUnit = intervalSchedule.getTimeUnit();
        int timeLength = intervalSchedule.getTimeLength();
        // Throws NullPointerException if the time unit is null. Any unit other than these four
        // leaves collSchedule null.
        if (timeUnit.equals("Sec")) // string used by the SDK
        {
          if (timeLength == 1)
          {
            // The count is passed as a string so MessageFormat does not apply locale number
            // grouping.
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_SECOND"), (timeLength + ""));
          }
          else
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_SECONDS"), (timeLength + ""));
          }
        }
        else if (timeUnit.equals("Min")) // string used by the SDK
        {
          if (timeLength == 1)
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_MINUTE"), (timeLength + ""));
          }
          else
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_MINUTES"), (timeLength + ""));
          }
        }
        else if (timeUnit.equals("Hr")) // string used by the SDK
        {
          if (timeLength == 1)
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_HOUR"), (timeLength + ""));
          }
          else
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_HOURS"), (timeLength + ""));
          }
        }
        else if (timeUnit.equals("Day")) // string used by the SDK
        {
          if (timeLength == 1)
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_DAY"), (timeLength + ""));
          }
          else
          {
            collSchedule = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_DAYS"), (timeLength + ""));
          }
        }
      }
      else if (scheduleType == 1)
      {
        // Weekly, monthly and yearly schedules are shown only by type name, without their days.
        collSchedule = sdkRB.getString("WEEKLY");
      }
      else if (scheduleType == 2)
      {
        collSchedule = sdkRB.getString("MONTHLY");
      }
      else if (scheduleType == 3)
      {
        collSchedule = sdkRB.getString("YEARLY");
      }
      
      localizedString = collSchedule;
    }

    return localizedString;
  }

}
