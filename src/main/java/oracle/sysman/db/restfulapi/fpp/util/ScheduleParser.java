/*
 * Turns a REST request schedule into an emSDK Schedule, or into a ValidationException naming the
 * field that failed. parseSchedule splits the request's recurring string into key/value pairs and
 * reads the start, end and grace period from the request. It parses the times and zone, rejects a
 * start that is not in the future, then picks a Schedule mode from the frequency and hands unit,
 * day and month lists to the private parsers. One shared SimpleDateFormat, guarded by its own
 * lock, is used both to parse request times and to build the default start time.
 */
package oracle.sysman.db.restfulapi.fpp.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

public class ScheduleParser {
    
  /**
   * Keys looked up in the map built from the recurring string, and values compared against the
   * frequency key.
   */
  public static final String START_TIME        = "start_time";
  public static final String END_TIME          = "end_time";
  public static final String FREQUENCY         = "frequency";
  public static final String REPEAT            = "repeat";
  public static final String GRACE_PERIOD      = "grace_period"; 
  public static final String MONTHS            = "months";
  public static final String DAYS              = "days";
  public static final String TIME_ZONE         = "tz";
  public static final String ONCE              = "once";
  public static final String INTERVAL          = "interval";
  public static final String COUNT             = "count";
  /**
   * Unit suffixes read by parseInterval from the last character of repeat. MONTH and YEAR match no
   * branch there, so "3M" ends in SCH_INTERVAL_FORMAT_ERROR.
   */
  public static final String MINUTE            = "m";
  public static final String HOUR              = "h";
  public static final String DAY               = "d";
  public static final String WEEK              = "w";
  public static final String MONTH             = "M";
  public static final String YEAR              = "Y";
  public static final String WEEKLY            = "weekly";
  public static final String MONTHLY           = "monthly";
  public static final String YEARLY            = "yearly";
  public static final String DAILY             = "daily";
  
  /**
   * SimpleDateFormat is not thread-safe, and this one instance is shared by every caller of the
   * static methods, so each use holds its lock. The quoted 'Z' is only a literal, so times are read
   * in the JVM default zone.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

  public static Schedule parseSchedule(oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule fppschedule) throws ValidationException {

    Schedule sch = null;
    
    // A null request gives a daily schedule with interval 1 that starts one minute from now, with
    // no end and no zone.
    if (fppschedule==null) { // Schedule default (mode 3: daily)
      sch = new Schedule(3, 1, parseTime(getDefaultStartTime()), null, null);
      return sch;
    }

    HashMap<String,String> map = new HashMap<String,String>();

    String recurring = fppschedule.getRecurring();
    String[] elements = null;
    
    if (recurring != null && !recurring.isEmpty()) {
      // The recurring text has the form "frequency:weekly;days:1,3". Each part is split at its
      // first colon.
      elements = recurring.split(";");
    }

    if (elements != null) {
      for (String element : elements) {
        int i = element.indexOf(":");
        // A part with no colon, or with the colon first, is skipped. A repeated key keeps its last
        // value.
        if(i > 0) {
          map.put(element.substring(0, i).trim(), element.substring(i+1).trim());
        }
      }
    }

    String frequency = map.get(ScheduleParser.FREQUENCY);
    String days = map.get(ScheduleParser.DAYS);
    String months = map.get(ScheduleParser.MONTHS);
    String repeat = map.get(ScheduleParser.REPEAT);
    String dailyInterval = map.get(ScheduleParser.INTERVAL);
        
    
    String start_time = fppschedule.getTimeToStart();
    String end_time = fppschedule.getTimeToEnd();
    Integer grace_period = fppschedule.getStartGracePeriodInMinutes();
            
    String tz = null;
    if (start_time != null){
      // 2015-09-19T18:25:00Z 
      int startTimeIndex = start_time.indexOf('Z');
      // The zone is the text after the first 'Z'. "2015-09-19T18:25:00Z" gives an empty zone, so
      // tzinfo stays null. A string with no 'Z' gives itself, but parseTime then rejects it. The
      // formatter stops after the literal Z, so a suffix such as "America/New_York" does not stop
      // the time from parsing.
      tz = start_time.substring(startTimeIndex+1);
    }
    else { 
      // Default schedule to current time only for all recurring cases.
      start_time = getDefaultStartTime();
      // start_time will be a valid date time string of this format "yyyy-MM-dd'T'HH:mm:ss'Z'" 
      int startTimeIndex = start_time.indexOf('Z');
      tz = start_time.substring(startTimeIndex+1);
    }

    // Getting start and end times in Timestamp format
    Timestamp startTime = null; 
    if(start_time != null)
      startTime = parseTime(start_time);
    Timestamp endTime   = null;
    if(end_time != null)
      endTime   = parseTime(end_time);
    
    TimeZoneInfo tzinfo = null;

    // An empty or blank zone leaves tzinfo null, and isFutureTime then compares against the JVM
    // default zone, which gives a zero-hour shift.
    if (tz != null && tz.trim().length()!=0)
      tzinfo = parseTimeZone(tz);

    // The start time is checked even for one-off schedules. The end time is not compared with the
    // start.
    if (startTime != null && !isFutureTime(startTime, tzinfo != null ? tz : TimeZone.getDefault().getID())) {
      throw new ValidationException("STARTTIME_NOT_FUTURE");
    }

    // Schedule modes: 3 daily, 4 weekly, 5 monthly, 6 yearly
    if (frequency==null || frequency.trim().length()==0 || 
          frequency.equalsIgnoreCase(ScheduleParser.ONCE)) {
      // A missing frequency or "once" builds the same mode-3, interval-1 schedule as a default
      // daily one, passing the end time through.
      sch = new Schedule(3, 1, startTime, endTime, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(ScheduleParser.INTERVAL)) {
      // Repeat needs at least two characters, a number and a unit letter, since parseInterval
      // splits off the final character.
      if (repeat==null || repeat.trim().length()<=1)
        throw new ValidationException("SCH_REPEAT_MISSING");
      sch = parseInterval(repeat, startTime, endTime, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(ScheduleParser.WEEKLY)) {
      if (days==null || days.trim().length()==0)
        throw new ValidationException("SCH_DAYS_WEEK_MISSING");
      int[] dayList = parseWeekDays(days);
      sch = new Schedule(4, startTime, endTime, dayList, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(ScheduleParser.MONTHLY)) {
      if (days==null || days.trim().length()==0)
        throw new ValidationException("SCH_DAYS_MONTH_MISSING");
      int[] dayList = parseMonthDays(days);
      sch = new Schedule(5, startTime, endTime, dayList, tzinfo);
    }
    else if (frequency.equalsIgnoreCase(ScheduleParser.YEARLY)) {
      if (days==null || days.trim().length()==0 || months==null || months.trim().length()==0)
        throw new ValidationException("SCH_DAYS_AND_MONTHS_MISS");
      // Yearly days are checked only against 1..31, not against the lengths of the listed months.
      int[] dayList = parseMonthDays(days);
      int[] monthList = parseMonths(months);
      sch = new Schedule(6, 1, startTime, endTime, dayList, monthList, tzinfo);    
    }
    else if (frequency.equalsIgnoreCase(ScheduleParser.DAILY)) {
      int dailyInt = 1;
      if (dailyInterval != null) {
        // A non-numeric interval throws NumberFormatException here rather than
        // ValidationException.
        dailyInt = Integer.parseInt(dailyInterval);
      }
      sch = new Schedule(3, dailyInt, startTime, endTime, tzinfo);
    }
    else {
      throw new ValidationException("SCH_FREQ_FORMAT_ERROR");
    }

    // The grace period is applied only after a schedule has been built, so it is ignored when an
    // earlier branch throws.
    if (grace_period!=null){
      sch.setStartGracePeriod(grace_period);
    }

    return sch;
  }

  private static Schedule parseInterval(String repeat, Timestamp startTime, Timestamp endTime, TimeZoneInfo tzinfo) throws ValidationException {
    Schedule sch = null;

    repeat = repeat.trim();
    // "30m" gives a unit of "m" and a number of "30". "2h" becomes 120 minutes. "2w" becomes a
    // daily schedule with interval 14. A blank or unit-only number fails in parseInt and throws
    // the format error.
    String last = repeat.substring(repeat.length()-1);
    String intervalNum = repeat.substring(0, repeat.length()-1);

    Integer interval = null;
    try
    {
      interval = Integer.parseInt(intervalNum);
    }
    catch(NumberFormatException e) {
      throw new ValidationException("SCH_INTERVAL_FORMAT_ERROR");
    }

    if(last == null) {
      throw new ValidationException("SCH_INTERVAL_FORMAT_ERROR");
    }
    if (last.equals(ScheduleParser.MINUTE)) {
      sch = new Schedule(startTime, endTime, interval, tzinfo);
    }
    else if(last.equals(ScheduleParser.HOUR)) {
      // Hours go to the same minute-based constructor, multiplied by 60.
      sch = new Schedule(startTime, endTime, interval*60, tzinfo);
    }
    else if(last.equals(ScheduleParser.DAY)) {
      // Days and weeks use mode 3 with the interval counted in days and no day or month lists.
      sch = new Schedule(3, interval, startTime, endTime, null, null, tzinfo);
    }
    else if(last.equals(ScheduleParser.WEEK)) {
      sch = new Schedule(3, interval*7, startTime, endTime, null, null, tzinfo);
    }
    else {
      throw new ValidationException("SCH_INTERVAL_FORMAT_ERROR");
    }
    return sch;
  }

  private static Timestamp parseTime(String time) throws ValidationException {
    Timestamp ts = null;
    try {
      Date date;

      // The lock keeps concurrent calls from corrupting the shared formatter's internal calendar.
      synchronized (DATE_FORMAT) {
        date = DATE_FORMAT.parse(time);
      }
      ts = new Timestamp(date.getTime());
    }
    catch (Exception e) {
      throw new ValidationException("INCORRECT_TIME_FORMAT");
    }

    return ts;
  }

  private static int[] parseWeekDays(String days) throws ValidationException {
    List<Integer> dayList = new ArrayList<Integer>();
    int[] schDays;
    String[] daysSplit = days.split(",");

    for (String day : daysSplit) {
      // Only 1 to 7 is accepted. A value that is not a number throws NumberFormatException
      // instead of ValidationException. Duplicates are kept.
      day = day.trim();
      if ((Integer.parseInt(day)) <=0 || (Integer.parseInt(day)>=8))
      {
        throw new ValidationException("SCH_DAYS_WEEK_FORMAT_ERROR");
      }
      dayList.add(new Integer(Integer.parseInt(day)));
    }
    schDays = new int[dayList.size()];
    for (int i=0; i<dayList.size(); i++)
    {
      schDays[i] = dayList.get(i).intValue();
    }
    return schDays;
  }

  private static int[] parseMonthDays(String days) throws ValidationException {
    List<Integer> dayList = new ArrayList<Integer>();
    int[] schDays;
    String[] daysSplit = days.split(",");

    for (String day : daysSplit) {
      // Only 1 to 31 is accepted. Non-numbers behave as in parseWeekDays.
      day = day.trim();
      if ((Integer.parseInt(day)) <=0 || (Integer.parseInt(day)>=32))
      {
        throw new ValidationException("SCH_DAYS_MONTH_FORMAT_ERROR");
      }
      dayList.add(new Integer(Integer.parseInt(day)));
    }
    schDays = new int[dayList.size()];
    for (int i=0; i<dayList.size(); i++)
    {
      schDays[i] = dayList.get(i).intValue();
    }
    return schDays;
  }

  private static int[] parseMonths(String months) throws ValidationException {
    List<Integer> monthList = new ArrayList<Integer>();
    int[] schMonths;
    String[] monthSplit = months.split(",");

    for (String month : monthSplit)
    {
      month = month.trim();
      // Only months 1..12 pass. Values are kept in request order with duplicates.
      if ((Integer.parseInt(month)) <=0 || (Integer.parseInt(month)>=13))
      {
        throw new ValidationException("SCH_MONTH_FORMAT_ERROR");
      }
      monthList.add(new Integer(Integer.parseInt(month)));
    }
    schMonths = new int[monthList.size()];
    for (int i=0; i<monthList.size(); i++)
    {
      schMonths[i] = monthList.get(i).intValue();
    }
    return schMonths;
  }

  private static TimeZoneInfo parseTimeZone (String tz) throws ValidationException
  {
    TimeZoneInfo tzinfo = new TimeZoneInfo();
    // TimeZone.getTimeZone returns GMT for an unknown ID, so "Foo" yields the ID "GMT". That does
    // not equal "Foo" and throws INVALID_TIMEZONE. The comparison is case-sensitive.
    TimeZone zone = TimeZone.getTimeZone(tz);

    if (zone != null)
    {
      if (!tz.equals(zone.getID()))
        throw new ValidationException("INVALID_TIMEZONE");
    }
    else
      return null;

    tzinfo = new TimeZoneInfo(tz);
    return tzinfo;
  }

  private static int parseGracePeriod(String grace_period) throws ValidationException
  {
    Integer grace_period_int = -1;

    if (grace_period != null && grace_period.trim().length()!=0) {
      try {
        grace_period_int = Integer.parseInt(grace_period);
      }
      catch (NumberFormatException nfe)
      {
        throw new ValidationException("INVALID_GRACE_PERIOD");
      }
    }
    return grace_period_int;
  }
  
  private static boolean isFutureTime(Timestamp startTime, String tz)
  {
    // Reads the current hour and day in the default zone and in the request zone. Their difference
    // is the shift applied to the parsed start, which was read as default-zone wall time.
    Calendar sysTime = new GregorianCalendar(TimeZone.getDefault());
    sysTime.setTimeInMillis(System.currentTimeMillis());
    int sysHourOfDay = sysTime.get(Calendar.HOUR_OF_DAY);
    int sysDayOfMonth = sysTime.get(Calendar.DAY_OF_MONTH);

    Calendar startTimeZone = new GregorianCalendar(TimeZone.getTimeZone(tz));
    startTimeZone.setTimeInMillis(System.currentTimeMillis());
    int startHourOfDay = startTimeZone.get(Calendar.HOUR_OF_DAY);
    int startDayOfMonth = startTimeZone.get(Calendar.DAY_OF_MONTH);

    int hourDifference = sysHourOfDay - startHourOfDay;

    int dayDifference = sysDayOfMonth - startDayOfMonth;

    // When the two zones are on different calendar days, 24 hours is added or subtracted,
    // depending on which zone is ahead. The half-hour part of an offset is dropped.
    if (dayDifference != 0)
      hourDifference = (hourDifference > 0 ? hourDifference - 24 : hourDifference + 24);

    // The shift moves the start by the zone gap before it is compared with the current instant. A
    // start equal to now is not treated as future.
    long startTimeMillis = startTime.getTime() + hourDifference*60*60*1000;

    if (startTimeMillis > System.currentTimeMillis())
      return true;
    return false;
  }

  public static String getDefaultStartTime() {
    Date d = new Date();
    // Adding one minute keeps the default start ahead of now, even though formatting drops the
    // milliseconds. The formatted text has nothing after the Z, so callers derive an empty zone
    // from it.
    d = new Date(d.getTime()+60000);
    synchronized (DATE_FORMAT) {
      return DATE_FORMAT.format(d).toString();
    }
  }

}
