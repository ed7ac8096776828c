package oracle.sysman.eml.ip.render.util;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.IPUtils;
import oracle.sysman.eml.ip.render.elem.emr.TPSelector.TPSelectorBean;

public class IPTimeFrameDecode implements Cloneable
{
  // constructor
  public IPTimeFrameDecode(String sTimeFrameEncoding, String sTimeZone)
  {
    init(null, sTimeFrameEncoding, sTimeZone);
  }

  // constructor
  public IPTimeFrameDecode(String sTimeFrameEncoding,
                           String sTimeZone,
                           Date timeLastSaved,
                           String sTimeZoneLastSaved
                          )
  {
      // These must be set before init, since init reads them to choose the reference time.
      m_saveOrGenTime   = timeLastSaved;
      m_saveOrGenTimeZone = sTimeZoneLastSaved;
    init(null, sTimeFrameEncoding, sTimeZone);
  }

  // constructor
  public IPTimeFrameDecode(HttpServletRequest request,
                           String sTimeFrameEncoding,
                           String sTimeZone)
  {
    init(request, sTimeFrameEncoding, sTimeZone);
  }

  /**
   * Decodes the TPSelectorBean time frame encoding into a range type and dates.
   */
  private void init(HttpServletRequest request,
                    String sTimeFrameEncoding,
                    String sTimeZone)
  {
    // Without a request no locale is set, and the formatted timestamp strings stay null.
    if (request != null)
      m_locale = NLSUtil.getClientLocale(request);

    m_timezone = sTimeZone;

    //1)if the saved encoding is "0:0" recalculate the date range
    //to ensure that it uses the last 24 hrs
    //2)if it is 1 week, 1 month use the last 7 days and 31 days

    m_timeframeEncoding = sTimeFrameEncoding;

    // A null encoding leaves every date, timestamp and range type null, so all getters return
    // null.
    if (m_timeframeEncoding == null)
    {
      return;
    }

    else if (sTimeFrameEncoding.equals("0:0"))
    {
      // "0:0" = last day
      m_timeRange = "byDay";
      setRelativeStartEndDates(1);
    }

    else if (sTimeFrameEncoding.equals("0:1"))
    {
      // "0:1" = last 7 days
      m_timeRange = "byWeek";
      setRelativeStartEndDates(7);
    }
    else if (sTimeFrameEncoding.equals("0:2"))
    {
      // "0:2" = last 31 days
      m_timeRange = "byMonth";
      setRelativeStartEndDates(31);
    }
    else
    {
      // Any encoding other than the three fixed ones is passed to TPSelectorBean; only this branch
      // fills the absolute dates, timestamps and strings.
      m_timeRange = "byCustom";
      setStartEndDates(sTimeZone);
    }

  } // init()


  /**
   * Shallow copy: the clone shares the same Date, Timestamp and Locale objects as the original.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Every stored date is converted from the current zone, so m_timezone must be updated last;
   * doing it first would make the conversion a no-op.
   */
  public void adjustToTZ(String sNewTimezone)
  {
    m_startDate = IPUtils.adjustDateToTimezone(m_startDate, m_timezone, sNewTimezone);

    m_endDate = IPUtils.adjustDateToTimezone(m_endDate, m_timezone, sNewTimezone);

    m_relativeStartDate = IPUtils.adjustDateToTimezone(m_relativeStartDate, m_timezone, sNewTimezone);

    m_relativeEndDate = IPUtils.adjustDateToTimezone(m_relativeEndDate, m_timezone, sNewTimezone);

    // Timestamps and strings are rebuilt only from the absolute dates; the relative range has none
    // of its own.
    if (m_startDate != null)
      m_startTimestamp = new Timestamp(m_startDate.getTime());

    if (m_endDate != null)
      m_endTimestamp = new Timestamp(m_endDate.getTime());

    if (m_startDate != null)
      m_startTimestampString = getFormattedDate(m_startDate, sNewTimezone);

    if (m_endDate != null)
      m_endTimestampString = getFormattedDate(m_endDate, sNewTimezone);

    // save this for posterity
    m_timezone = sNewTimezone;
  } // adjustToTZ


  public String getTimezone()
  {
    return m_timezone;
  }

  public String getTimeRangeType()
  {
    return m_timeRange;
  }

  public String getStartTimestampString()
  {
    return m_startTimestampString;
  }

  public String getEndTimestampString()
  {
    return m_endTimestampString;
  }

  public Timestamp getStartTimestamp()
  {
    return m_startTimestamp;
  }

  public Timestamp getEndTimestamp()
  {
    return m_endTimestamp;
  }


  public java.sql.Date getStartDate()
  {
    return convertToSQLDate(m_startDate);
  }

  public java.sql.Date getEndDate()
  {
    return convertToSQLDate(m_endDate);
  }

  public java.sql.Date getRelativeStartDate()
  {
    return convertToSQLDate(m_relativeStartDate);
  }

  public java.sql.Date getRelativeEndDate()
  {
    return convertToSQLDate(m_relativeEndDate);
  }


  private java.sql.Date convertToSQLDate(Date inDate)
  {
    if (inDate == null)
      return null;

    return new java.sql.Date(inDate.getTime());
  }


  private Date convertToJavaDate(java.sql.Date inDate)
  {
    if (inDate == null)
      return null;

    return new Date(inDate.getTime());
  }

  /**
   * Sets a range ending at the reference time and starting priorDays earlier; for example a 7-day
   * range from 10:00 on the 15th starts at 10:00 on the 8th.
   */
  private void setRelativeStartEndDates(int priorDays)
  {
    //get current time in specified timeZone
    Date curTime = null;
    // Both the time and its zone must be present; with only one of them, the current system time
    // is used instead.
    if ( (m_saveOrGenTime != null) && (m_saveOrGenTimeZone != null) )
    {
      // use provided time
      curTime = m_saveOrGenTime;
      // Shifting from the zone the time was saved in to m_timezone makes "now" the wall-clock time
      // the report zone would show.
      curTime = IPUtils.adjustDateToTimezone(curTime, m_saveOrGenTimeZone, m_timezone);
    }
    else
    {
      // use system time
      curTime = new java.util.Date();           // current system time in Default timezone
      curTime = IPUtils.adjustDateToTimezone(curTime, TimeZone.getDefault().getID(), m_timezone);
    }

    GregorianCalendar curCal = new GregorianCalendar();
    curCal.setTime(curTime);

    //calculate prior time based on number of prior input days
    GregorianCalendar prevCal = new GregorianCalendar();
    prevCal.setTime(curTime);
    // Calendar arithmetic subtracts whole days, so across a daylight-saving change the span is not
    // exactly priorDays times 24 hours.
    prevCal.add(Calendar.DATE, -priorDays);

    m_relativeStartDate = prevCal.getTime();
    m_relativeEndDate = curCal.getTime();
  }


  /*
   * Use TPSelectorBean to calculate start/end dates
   */
  private void setStartEndDates(String sTimeZone)
  {
    TPSelectorBean tpbean = new TPSelectorBean();

    // An empty or null zone falls back to the JVM default, and that fallback is also the zone used
    // for the shift and formatting below.
    if ( (sTimeZone == null) || (sTimeZone.equals("")) )
    {
      sTimeZone = TimeZone.getDefault().getID();
    }

    tpbean.setStrTimeZoneID(sTimeZone);
    ArrayList dates = tpbean.getDates(m_timeframeEncoding);

    if ( (dates == null) || (dates.size() == 0) )
      return;

    if (dates.get(0) instanceof Long)
    {

      Long l = (Long)dates.get(0);
      m_startDate = new Date(l.longValue());

      // The list is read as a pair, start then end; a one-element list passes the empty check
      // above but fails here with an index error.
      l = (Long)dates.get(1);
      m_endDate  = new Date(l.longValue());
    }
    else if (dates.get(0) instanceof java.sql.Date)
    {

      // old way to calculate
      m_startDate = convertToJavaDate((java.sql.Date)dates.get(0));

      m_endDate = convertToJavaDate((java.sql.Date)dates.get(1));
    }


    // The decoded dates come back in the JVM default zone; both are shifted into the requested
    // zone so they agree with the relative range and the formatted strings.
    m_startDate = IPUtils.adjustDateToTimezone(m_startDate, TimeZone.getDefault().getID(), sTimeZone);
    m_endDate   = IPUtils.adjustDateToTimezone(m_endDate, TimeZone.getDefault().getID(), sTimeZone);

    // if the save/generation time is available and not after m_endDate,
    // use it as the end date

     if ( (m_saveOrGenTime != null) && (m_saveOrGenTimeZone != null) )
     {
      Date tmpDate = IPUtils.adjustDateToTimezone(m_saveOrGenTime, m_saveOrGenTimeZone, sTimeZone);
      // A save or generation time caps the end date, so a saved report never claims data newer
      // than when it was produced; a later time leaves the decoded end as is.
      if (tmpDate.compareTo(m_endDate) <= 0)
        m_endDate = tmpDate;
    }

    // Assumes both dates were set: if the list held neither Long nor java.sql.Date values,
    // m_startDate is still null here and this throws.
    m_startTimestamp = new Timestamp(m_startDate.getTime());
    m_endTimestamp = new Timestamp(m_endDate.getTime());

    // intialize last two variables to be used for the webstuff later
    m_startTimestampString = getFormattedDate(m_startDate, sTimeZone);
    m_endTimestampString = getFormattedDate(m_endDate, sTimeZone);

  } // setStartEndDates

  /*
   * Formats the date as MM-dd-yyyy HH in the client locale;
   * returns null if there is no date or no locale.
   */
  private String getFormattedDate(Date dateObj, String sTimeZone)
  {
    if (dateObj == null || m_locale == null)
      return null;

    // The zone is defaulted but not passed to the formatter; the output depends only on the locale
    // and the pattern.
    if (sTimeZone == null)
      sTimeZone = TimeZone.getDefault().getID();

    // use EM's NLS class for formatting
    return (NLSUtil.getFormattedDate(m_locale, dateObj, DATE_FORMAT));
  } // getFormattedDate


  private static final String DATE_FORMAT = "MM-dd-yyyy HH";

  private String m_timeframeEncoding = null;
  private String m_timezone = null;

  // values are byDay, byWeek, byMonth, byCustom
  // take a hints from the keys as to what these mean
  private String m_timeRange = null;

  // Formatted as MM-dd-yyyy HH
  private String m_startTimestampString = null;

  // Formatted as MM-dd-yyyy HH
  private String m_endTimestampString = null;

  // TimeStamp for start date of reporting period
  private Timestamp m_startTimestamp = null;

  // TimeStamp for end  date of reporting period
  private Timestamp m_endTimestamp = null;

  // Date for start of reporting period
  private Date m_startDate = null;

  // Date for end of reporting period
  private Date m_endDate = null;

  // Date for start of relative reporting period
  private Date m_relativeStartDate = null;

  // Date for end of relative reporting period
  private Date m_relativeEndDate = null;

  private Date m_saveOrGenTime = null;
  private String m_saveOrGenTimeZone = null;

  Locale m_locale = null;

} // class IPTimeFrameDecode
