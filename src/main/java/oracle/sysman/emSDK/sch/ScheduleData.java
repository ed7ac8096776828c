package oracle.sysman.emSDK.sch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds schedule data.
 */
@Deprecated 
@DeprecatedSince("12.1.0.1.0")
public class ScheduleData
{
  //  Log4j category
  private static final Category m_log = Category.getInstance(ScheduleData.class);

  private static final String TO_INTERVAL  = "toInterval";
  private static final String TO_FREQUENCY = "toFrequency";

  //  Fields
  private String        m_adjustment   = null;
  private int           m_nFrequency   = -1;
  private int           m_nInterval    = -1;
  private Calendar      m_startDate    = null;
  private Calendar      m_endDate      = null;
  private int[]         m_days         = null;
  private int[]         m_months       = null;
  private boolean       m_isStartPast  = false;
  private TimeZoneInfo  m_tzInfo       = null;

  // Query loading a stored schedule by its id
  static private final String getSchedule =
          "SELECT frequency_code, interval," +
          "     start_time," +
          "     end_time," +
          "     start_time - sysdate    " +
              "        days_until_start," + 
          "     days," +
          "     months," +
          "     timezone_info, timezone_target_index, timezone_offset, timezone_region " +
          " FROM  mgmt_job_schedule " +
          " WHERE schedule_id = HEXTORAW( ? ) ";

  /**
   * Constructor for a saved schedule data retrieves data 
   * from database for a schedule based on the ScheduleId and
   * uses it to initialize the object.
   * @param con Database connection
   * @param scheduleId ScheduleID
   * @throws IllegalArgumentException Illegal Argument Exception
   * @throws SQLException SQL Exception
   * @throws ParseException Parse Exception
   */
  public ScheduleData(Connection con, String scheduleId)
    throws IllegalArgumentException, SQLException, ParseException
  {
    String sql = getSchedule;
    
    if ( m_log.isDebugEnabled())
      m_log.debug("SQL >>>> " + sql);

    PreparedStatement pstmtGetSchedule = null;
    OracleResultSet rset = null;
    ARRAY     jdbcDays         = null;
    ARRAY     jdbcMonths       = null;
    Timestamp start            = null;
    Timestamp end              = null;
    int tzType                 = -1;
    int tzTarget               = -1;
    int tzOffset               = -1;
    String tzRegion            = null;

    try
    {
      // The id is bound as a string and converted by HEXTORAW in the query, so it must be a hex
      // string.
      pstmtGetSchedule = con.prepareStatement(sql);
      pstmtGetSchedule.setString(1, scheduleId);
      rset = (OracleResultSet) pstmtGetSchedule.executeQuery();

      // Fetch column indices
      int freqIndex       = rset.findColumn("frequency_code");
      int intervalIndex   = rset.findColumn("interval");
      int startDateIndex  = rset.findColumn("start_time");
      int endDateIndex    = rset.findColumn("end_time");
      int daysUntilIndex  = rset.findColumn("days_until_start");
      int DaysIndex       = rset.findColumn("days");
      int MonthsIndex     = rset.findColumn("months");
      int tzInfoIndex     = rset.findColumn("timezone_info");
      int tzTargetIndex   = rset.findColumn("timezone_target_index");
      int tzOffsetIndex   = rset.findColumn("timezone_offset");
      int tzRegionIndex   = rset.findColumn("timezone_region");

      // Only the first row is read; a missing schedule id raises IllegalArgumentException rather
      // than leaving the defaults of -1.
      if (rset.next())
      {
        // Primary table columns
        m_nFrequency  = rset.getInt(freqIndex);
        m_nInterval   = rset.getInt(intervalIndex);
        start         = rset.getTimestamp(startDateIndex);
        end           = rset.getTimestamp(endDateIndex);
        // A start time at or before the database clock counts as past; a null start_time gives 0
        // from getFloat, so it also counts as past.
        m_isStartPast = (rset.getFloat(daysUntilIndex) <= 0.0F);
        jdbcDays      = (ARRAY) rset.getARRAY(DaysIndex);
        jdbcMonths    = (ARRAY) rset.getARRAY(MonthsIndex);
        tzType        = rset.getInt(tzInfoIndex);
        tzTarget      = rset.getInt(tzTargetIndex);
        tzOffset      = rset.getInt(tzOffsetIndex);
        tzRegion      = rset.getString(tzRegionIndex);

        // Time zone
        m_tzInfo = TimeZoneInfo.getTimeZoneInfo(tzType, tzTarget, tzOffset, tzRegion);

        // Optional columns
        Calendar c = Calendar.getInstance();

        if (start != null)
        {
          c.setTime(start);
          m_startDate = getCalendarTime(c.getTime(), null);
        }

        if (end != null)
        {
          c.setTime(end);
          m_endDate = getCalendarTime(c.getTime(), null);
        }

        if (jdbcDays != null)
          m_days = jdbcDays.getIntArray();

        if (jdbcMonths != null)
          m_months = jdbcMonths.getIntArray();

        // Convert minute intervals of whole days to a daily or weekly frequency
        if (Schedule.MINUTELY == m_nFrequency && (m_nInterval % (60*24)) == 0)
        {
          m_adjustment = TO_FREQUENCY;
          m_nInterval /= 60*24;
          m_nFrequency = Schedule.DAILY;

          // Weekly is preferred whenever the day count is a whole number of weeks; 10 days stays
          // daily with interval 10.
          if ((m_nInterval % 7) == 0)
          {
            m_nInterval /= 7;
            m_nFrequency = Schedule.WEEKLY;
          }
        }
      }
      else
        throw new IllegalArgumentException("Job schedule not found");
    }
    finally
    {
      // Closes the statement and result set on both normal return and every thrown exception,
      // including the not-found case.
      JDBCUtil.close(pstmtGetSchedule, rset);
    }
  }

  /**
   * Constructor for a new schedule data base on JSF schedule bean.
   * @param bean Source bean
   * @throws IllegalArgumentException Illegal Argument Exception
   * @throws NumberFormatException Number Format Exception
   */
  public ScheduleData(ScheduleBean bean)
    throws IllegalArgumentException, NumberFormatException
  {
    // Holds now scheduler
    if (bean.getScheduleTypeSB().equals(ScheduleBean.SCHED_NOW))
      m_nFrequency = Schedule.NOW;
    else
    {
      setFrequencyFromBean(bean);
      m_tzInfo    = bean.getTimeZoneInfo();
      m_startDate = bean.getStartDate();

      // Any end type other than custom leaves m_endDate null, which initBean later reads as an
      // indefinite end.
      if (ScheduleBean.END_TYPE_CUSTOM.equals(bean.getRepeatUntilTypeSB()))
        m_endDate = bean.getEndDate();
    }
  }

  /**
   * Returns true if this schedule is once and has a past start time.
   * @return true or false
   */
  public boolean isOnceAndPast()
  {
    return ((Schedule.NOW == m_nFrequency) || (m_isStartPast && (Schedule.ONCE == m_nFrequency)));
  }

  /**
   * Sets the frequency data given a schedule bean.
   * @param bean Schedule bean object.
   * @throws IllegalArgumentException Argument specified is invalid.
   * @throws NumberFormatException    Number represented in the argument is invalid or cannot be converted.
   */
  private void setFrequencyFromBean(ScheduleBean bean)
    throws IllegalArgumentException, NumberFormatException
  {
    if (bean.getRepeatTypeSB().equals(ScheduleBean.REPEAT_ONCE))
      m_nFrequency = Schedule.ONCE;
    else if (bean.getRepeatTypeSB().equals("byMonth"))
    {
      m_nFrequency = Schedule.MONTHLY;
      m_nInterval  = 1;
    }
    else if (bean.getRepeatTypeSB().equals("byYear"))
    {
      m_nFrequency = Schedule.YEARLY;
      m_nInterval  = 1;
    }
    else
    {
      // Repeat count is read before the unit so that each case below can rescale it.
      m_nInterval = bean.getRepeatCountSB();

      int beanInterval = bean.getRepeatInterval();
      switch (beanInterval)
      {
        case ScheduleBean.INTERVAL_YEARS:
          m_nFrequency = Schedule.YEARLY;

          // Only every-1 years and months are kept; larger counts are logged and reduced to 1.
          if (m_nInterval > 1)
          {
            m_log.info("Every " + m_nInterval + " years not supported.  Setting to every 1 year");
            m_nInterval = 1;
          }

          break;
  
        case ScheduleBean.INTERVAL_MONTHS:
          m_nFrequency = Schedule.MONTHLY;

          if (m_nInterval > 1)
          {
            m_log.info("Every " + m_nInterval + " months not supported.  Setting to every 1 month");
            m_nInterval = 1;
          }

          break;
  
        case ScheduleBean.INTERVAL_WEEKS:
          m_nFrequency = Schedule.WEEKLY;

          // Multi-week intervals are stored as minutes: every 3 weeks becomes 3 * 10080 = 30240
          // minutes at MINUTELY frequency.
          if (m_nInterval > 1)
          {
            // m_nInterval represents weeks
            m_adjustment = TO_INTERVAL;
            m_nInterval *= 60 * 24 * 7;  // Minutes per week
            m_nFrequency = Schedule.MINUTELY;
          }

          break;
  
        case ScheduleBean.INTERVAL_DAYS:
          m_nFrequency = Schedule.DAILY;

          // Multi-day intervals are stored as minutes: every 2 days becomes 2 * 1440 = 2880
          // minutes.
          if (m_nInterval > 1)
          {
            // m_nInterval represents days
            m_adjustment = TO_INTERVAL;
            m_nInterval *= 60 * 24;  // Minutes per day
            m_nFrequency = Schedule.MINUTELY;
          }

          break;
  
        case ScheduleBean.INTERVAL_HOURS:
          // Convert interval to minutes
          m_nInterval *= 60;
          m_nFrequency = Schedule.MINUTELY;
          break;
  
        case ScheduleBean.INTERVAL_MINUTES:
          m_nFrequency = Schedule.MINUTELY;
          break;
  
        default:
          throw new IllegalArgumentException("Invalid frequency: " + beanInterval);
      }
    }
  }

  /**
   * Initializes a bean that allows the schedule to be edited.
   * @param bean ScheduleBean object.
   */
  public void initBean(ScheduleBean bean)
  {
    initBean(bean, true);
  }

  /**
   * Initializes a bean that allows the schedule to be edited.
   * @param bean ScheduleBean object.
   * @param showOnlyOneTimezone display only the orginal TZ.
   */
  public void initBean(ScheduleBean bean, boolean showOnlyOneTimezone)
  {
    // Default values for scheduled job
    String  scheduleType   = "later";
    String  repeatType     = ScheduleBean.REPEAT_INTERVAL;
    String  repeatUntilType = ScheduleBean.END_TYPE_INDEFINITE;
    int     repeatCount    = m_nInterval;
    int     repeatInterval = 0;

    switch (m_nFrequency)
    {
      case Schedule.NOW:
        repeatType = ScheduleBean.REPEAT_ONCE;
        break;
  
      case Schedule.ONCE:
        repeatType = ScheduleBean.REPEAT_ONCE;
        break;
  
      case Schedule.MINUTELY:
        // Default minutely
        repeatInterval = ScheduleBean.INTERVAL_MINUTES;

        // Minute counts that divide by 60 are shown in hours, e.g. 180 minutes as every 3 hours;
        // 90 minutes stays in minutes.
        if ((repeatCount % 60) == 0)
        {
          repeatCount   /= 60;
          repeatInterval = ScheduleBean.INTERVAL_HOURS;
        }
        break;
  
      case Schedule.DAILY:
        repeatInterval = ScheduleBean.INTERVAL_DAYS;
        break;
  
      case Schedule.WEEKLY:
        repeatInterval = ScheduleBean.INTERVAL_WEEKS;
        break;
  
      case Schedule.MONTHLY:
        repeatInterval = ScheduleBean.INTERVAL_MONTHS;
        repeatType     = "byMonth";
        break;
  
      case Schedule.YEARLY:
        repeatInterval = ScheduleBean.INTERVAL_YEARS;
        repeatType     = "byYear";
        break;
  
      default:
        // An unset frequency of -1 also ends here.
        throw new IllegalArgumentException("Invalid frequency: " + m_nFrequency);
    }

    // A non-null end date is the only thing that selects a custom end type.
    if (null != m_endDate)
      repeatUntilType = ScheduleBean.END_TYPE_CUSTOM;

    bean.init(
      scheduleType,
      repeatType,
      repeatUntilType,
      m_tzInfo,
      -1,
      m_startDate,
      m_endDate,
      repeatCount,
      repeatInterval,
      true);
    if(showOnlyOneTimezone)
      bean.setOnlyTimeZone(m_tzInfo);
  }

  /**
   * Returns a schedule representation of this object.
   * @return Schedule object.
   */
  public Schedule getSchedule()
  {
    return getSchedule(m_nFrequency, m_nInterval, m_startDate, m_endDate, m_days, m_months, m_tzInfo);
  }

  /**
   * Creates a new schedule definition with this schedule data.
   * @param nFrequency frequency
   * @param nInterval interval
   * @param calStart start calendar instant
   * @param calEnd end calendar instant
   * @param days array containing the days at which to run
   * @param months array containing the months at which to run
   * @param tzInfo time zone information
   * @return Schedule object.
   */
  private static Schedule getSchedule(
    int nFrequency,
    int nInterval,
    Calendar calStart,
    Calendar calEnd,
    int[] days,
    int[] months,
    TimeZoneInfo tzInfo)
  {  
    Timestamp startTS = null;
    
    // NOW needs no start time, so no default calendar is made.
    if (Schedule.NOW == nFrequency)
      return new Schedule();
    else
    {
      // Without a start the current time is used, and it also drives the default days below.
      if (calStart == null)
        calStart = new GregorianCalendar();
      startTS = new Timestamp(calStart.getTime().getTime());

      if (Schedule.ONCE == nFrequency)
        return new Schedule(startTS, tzInfo);
    }

    Timestamp endTS = null;

    if (calEnd != null)
      endTS = new Timestamp(calEnd.getTime().getTime());

    // Defaults are taken from the start only when no days were given; stored months are then kept
    // as they are.
    if (days == null)
    {
      // Set default start day
      if (Schedule.WEEKLY == nFrequency)
        days = new int []{calStart.get(GregorianCalendar.DAY_OF_WEEK)};
      else if (Schedule.MONTHLY == nFrequency)
        days = new int []{calStart.get(GregorianCalendar.DAY_OF_MONTH)};
      else if (Schedule.YEARLY == nFrequency)
      {
        days   = new int []{calStart.get(GregorianCalendar.DAY_OF_MONTH)};
        // Calendar months count from 0, so 1 is added; a start in March gives 3.
        months = new int []{calStart.get(GregorianCalendar.MONTH) + 1};
      }
    }

    return new Schedule(
      nFrequency,
      nInterval,
      startTS,
      endTS,
      days,
      months,
      tzInfo);
  }

  /**
   * Checks to see whether the given string is empty.
   * @param s String object.
   * @return boolean - true if empty, false if not empty
   */
  private static boolean isEmpty(String s)
  {
    // Whitespace-only strings count as empty.
    if (s == null || s.trim().length() == 0)
      return true;

    return false;
  }

  /**
   * Returns a date object from a given Date String.
   * @param sDate            String representation of the date.
   * @param DATE_FORMAT  String representation of the format to be used in parsing the Date.
   * @return Date object.
   */
  private static Date parseDate(String sDate, String DATE_FORMAT)
      throws ParseException
  {
    if (isEmpty(sDate))
      return null;

    // A new formatter per call, since SimpleDateFormat instances are not thread safe.
    SimpleDateFormat dateFormater = new SimpleDateFormat(DATE_FORMAT);
    return dateFormater.parse(sDate);
  }

  /**
   * Parse date and time.
   * @param sDate          The date, can be null.
   * @param DATE_FORMAT The date format.
   * @param sTime          The time, can be null.
   * @param TIME_FORMAT The time format.
   * @return The Calendar representation of this date and time, or null if the date
   *         is empty (hence the date has not been provided).
   */
  public static Calendar getCalendarTime(
          String sDate,
          String DATE_FORMAT,
          String sTime,
          String TIME_FORMAT)
    throws ParseException
  {
    Date tDate = parseDate(sDate, DATE_FORMAT);

    // A missing date yields null even if a time was given.
    if (tDate == null)
      return null;

    Date tTime = parseDate(sTime, TIME_FORMAT);
    
    return getCalendarTime(tDate, tTime);
  }

  /**
   * Creates a new Calendar object from possibly separate information of date and time.
   * @param tDate Date object.
   * @param tTime Time object.
   * @return Calendar object.
   */
  private static Calendar getCalendarTime(Date tDate, Date tTime)
  {
    Calendar cal = GregorianCalendar.getInstance();
    cal.setTime(tDate);
  
    Calendar time = GregorianCalendar.getInstance();
  
    // Without a time the date's own time of day is kept.
    if (tTime != null)
    {
      time.setTime(tTime);
  
      // Set the time on the calendar
      cal.set(GregorianCalendar.HOUR_OF_DAY, time.get(GregorianCalendar.HOUR_OF_DAY));
      cal.set(GregorianCalendar.MINUTE,      time.get(GregorianCalendar.MINUTE));
      cal.set(GregorianCalendar.SECOND ,     time.get(GregorianCalendar.SECOND));
      cal.set(GregorianCalendar.MILLISECOND, time.get(GregorianCalendar.MILLISECOND));
    }

    return cal;
  }

  /**
   * Created a string representation of array of ints contcatenated using the specived separator.
   * @param o Array.
   * @param delim Delimiter.
   * @param useBrackets  Flag to indicate whether to use brackets or not.
   * @return String. Concatenated string.
   */
  public static String concatArray(int[] o, String delim, boolean useBrackets)
  {
    // Both null and empty arrays give null, not an empty string.
    if (o == null || o.length == 0)
      return null;

    StringBuffer buf = new StringBuffer();
    
    if (useBrackets)
      buf.append("[");

    // The first element is written alone so that the delimiter goes only between elements; [1, 2]
    // with ", " gives "[1, 2]".
    buf.append(o[0]);

    for (int i=1; i < o.length; i++)
      buf.append(delim).append(o[i]);
      
    if (useBrackets)
      buf.append("]");

    return buf.toString();
  }
  
  /**
   * Returns a string representation of this object.
   * @return String representing the object.
   */
  @Override
 public String toString()
  {
    StringBuffer buf = new StringBuffer(100);
    String DIS = ", ";
    String daysStr   = concatArray(m_days, DIS, true);
    String monthsStr = concatArray(m_months, DIS, true);

    buf.append(super.toString());
    buf.append("\n\tm_nFrequency  = ").append(m_nFrequency);
    buf.append("\n\tm_nInterval   = ").append(m_nInterval);
    buf.append("\n\tm_startDate   = ").append(m_startDate);
    buf.append("\n\tm_endDate     = ").append(m_endDate);
    buf.append("\n\tm_days        = ").append(daysStr);
    buf.append("\n\tm_months      = ").append(monthsStr);
    buf.append("\n\tm_isStartPast = ").append(m_isStartPast);
   
    return buf.toString();
  }
  
}
