package oracle.sysman.eml.ip.render.elem.emr.TPSelector;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * The time period selector of the report pages. A time range is encoded as text:
 * "0:i" the last LAST_DAYS[i] days up to now ("0:i:offset:p" moves now by offset hours, p=0,
 * or days, any other p); "1:n:u" the previous n whole periods of DURATION_UNIT[u];
 * "2:u" the current calendar period DURATION_UNIT[u+1] up to now, with an optional ":offset"
 * in hours; "3:dd-MM-yyyy:dd-MM-yyyy" a custom span of whole days, both ends included.
 * A trailing " [label]" is ignored. Several ranges are joined by ";".
 */
public class TPSelectorBean
{
  /** Days covered by the "last" ranges: last 24 hours, 7 days, 31 days. */
  private static final int[] LAST_DAYS = {1, 7, 31};

  /** Calendar units of the "previous" and "calendar" ranges. */
  private static final int[] DURATION_UNIT = {Calendar.HOUR_OF_DAY, Calendar.DATE,
      Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};

  public TPSelectorBean()
  {
  }

  public void setStrTimeRanges(String timeRanges)
  {
    m_strTimeRanges = timeRanges;
  }

  public void setNumTimeRangeList(ArrayList list)
  {
    m_numTimeRangeList = list;
  }

  public void setStrTimeZoneID(String timeZoneID)
  {
    m_strTimeZoneID = timeZoneID;
  }

  public ArrayList getStrTimeRangeList()
  {
    return m_strTimeRangeList;
  }

  /**
   * Splits the text on the delimiter.
   */
  public ArrayList getList(String text, String delimiter)
  {
    ArrayList list = new ArrayList();
    if (text == null)
      return list;
    StringTokenizer st = new StringTokenizer(text, delimiter);
    while (st.hasMoreTokens())
      list.add(st.nextToken().trim());
    return list;
  }

  /**
   * Fills the display list: one "start - end" text for each encoded range of the
   * numeric list, in the client's locale and the selected time zone.
   */
  public void setStringTimeRanges(HttpServletRequest request)
  {
    m_strTimeRangeList = new ArrayList();
    if (m_numTimeRangeList == null)
      return;
    Locale locale = (request != null) ? NLSUtil.getClientLocale(request) : Locale.getDefault();
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
    df.setTimeZone(getTimeZone());
    for (int i = 0; i < m_numTimeRangeList.size(); i++)
    {
      ArrayList dates = getDates((String) m_numTimeRangeList.get(i));
      if (dates.size() < 2)
        continue;
      m_strTimeRangeList.add(df.format(new Date(((Long) dates.get(0)).longValue())) + " - "
                             + df.format(new Date(((Long) dates.get(1)).longValue())));
    }
  }

  /**
   * Decodes one range into {start, end} as Long milliseconds; the list is empty when the
   * encoding can't be read.
   */
  public ArrayList getDates(String range)
  {
    ArrayList dates = new ArrayList();
    if (range == null)
      return dates;
    int label = range.indexOf(" [");
    if (label != -1)
      range = range.substring(0, label);
    String[] parts = range.trim().split(":");
    TimeZone tz = getTimeZone();
    Calendar now = Calendar.getInstance(tz);
    Calendar start = null;
    Calendar end = null;
    try
    {
      if (parts[0].equals("0"))
      {
        if (parts.length == 4)
          now.add("0".equals(parts[3]) ? Calendar.HOUR_OF_DAY : Calendar.DATE, Integer.parseInt(parts[2]));
        end = now;
        start = (Calendar) now.clone();
        start.add(Calendar.DATE, -LAST_DAYS[Integer.parseInt(parts[1])]);
      }
      else if (parts[0].equals("1"))
      {
        int unit = DURATION_UNIT[Integer.parseInt(parts[2])];
        end = truncate(now, unit);
        start = (Calendar) end.clone();
        start.add(unit, -Integer.parseInt(parts[1]));
      }
      else if (parts[0].equals("2"))
      {
        start = truncate(now, DURATION_UNIT[Integer.parseInt(parts[1]) + 1]);
        end = now;
        if (parts.length > 2)
        {
          int offset = Integer.parseInt(parts[2]);
          start.add(Calendar.HOUR_OF_DAY, offset);
          end.add(Calendar.HOUR_OF_DAY, offset);
        }
      }
      else if (parts[0].equals("3"))
      {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setTimeZone(tz);
        start = Calendar.getInstance(tz);
        start.setTime(format.parse(parts[1]));
        end = Calendar.getInstance(tz);
        end.setTime(format.parse(parts[2]));
        end.add(Calendar.DATE, 1);
      }
    }
    catch (NumberFormatException | ArrayIndexOutOfBoundsException | ParseException e)
    {
      s_log.error("Unreadable time range: " + range, e);
      return dates;
    }
    if (start != null)
    {
      dates.add(Long.valueOf(start.getTimeInMillis()));
      dates.add(Long.valueOf(end.getTimeInMillis()));
    }
    return dates;
  }

  /** The start of the period of the given unit that holds the given time. */
  private static Calendar truncate(Calendar time, int unit)
  {
    Calendar c = (Calendar) time.clone();
    c.set(Calendar.MILLISECOND, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MINUTE, 0);
    if (unit == Calendar.HOUR_OF_DAY)
      return c;
    c.set(Calendar.HOUR_OF_DAY, 0);
    if (unit == Calendar.WEEK_OF_YEAR)
      c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
    else if (unit == Calendar.MONTH)
      c.set(Calendar.DAY_OF_MONTH, 1);
    else if (unit == Calendar.YEAR)
      c.set(Calendar.DAY_OF_YEAR, 1);
    return c;
  }

  private TimeZone getTimeZone()
  {
    return (m_strTimeZoneID == null || m_strTimeZoneID.length() == 0)
        ? TimeZone.getDefault() : TimeZone.getTimeZone(m_strTimeZoneID);
  }

  private String m_strTimeRanges = null;
  private String m_strTimeZoneID = null;
  private ArrayList m_numTimeRangeList = null;
  private ArrayList m_strTimeRangeList = null;

  private static final Category s_log = Category.getInstance(TPSelectorBean.class);
}
