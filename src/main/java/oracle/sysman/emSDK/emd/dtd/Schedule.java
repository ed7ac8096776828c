package oracle.sysman.emSDK.emd.dtd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.xml.XmlParseable2;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The collection schedule of a collection item: a Schedule element that holds one
 * IntervalSchedule, WeekSchedule or MonthSchedule, with its start date and time (START_DATE,
 * START_TIME as "HH:MM"), its OFFSET_TYPE and whether it is READ_ONLY.
 * &lt;Schedule OFFSET_TYPE="INCREMENTAL"&gt;&lt;IntervalSchedule INTERVAL="24" TIME_UNIT="Hr"/&gt;&lt;/Schedule&gt;
 */
public class Schedule implements XmlParseable2, XmlPrintable
{
  public static final String TAG = "Schedule";
  private static final Map<String, String> CHILD_TYPES = new HashMap<String, String>();
  static
  {
    CHILD_TYPES.put(IntervalSchedule.TAG, IntervalSchedule.class.getName());
    CHILD_TYPES.put(WeekSchedule.TAG, WeekSchedule.class.getName());
    CHILD_TYPES.put(MonthSchedule.TAG, MonthSchedule.class.getName());
  }

  private Scheduleable m_scheduleable;
  private String m_startDate;
  private String m_startTime;
  private String m_offsetType;
  private boolean m_readOnly = false;
  private Duration m_duration;

  public Schedule()
  {
  }

  /** A copy of the schedule that the agent client carries. */
  public Schedule(TMCollectionSchedule schedule)
  {
    Schedule from = schedule.getSchedule();
    if (from != null)
    {
      m_scheduleable = from.m_scheduleable;
      m_startDate = from.m_startDate;
      m_startTime = from.m_startTime;
      m_offsetType = from.m_offsetType;
      m_readOnly = from.m_readOnly;
    }
  }

  /** The schedule as the agent client carries it. */
  public TMCollectionSchedule toTMCollectionSchedule()
  {
    return new TMCollectionSchedule(this);
  }

  public Scheduleable getScheduleable()
  {
    return m_scheduleable;
  }

  public void setScheduleable(Scheduleable scheduleable)
  {
    m_scheduleable = scheduleable;
  }

  /**
   * 0 for an interval, 1 for a weekly and 2 for a monthly schedule; -1 when there is none.
   */
  public int getScheduleType()
  {
    return m_scheduleable == null ? -1 : m_scheduleable.getScheduleType();
  }

  /** The start time, "HH:MM", or null. */
  public String getStartTimeStr()
  {
    return m_startTime;
  }

  /**
   * Sets the start date and time; either may be null. The time must read as hours and minutes
   * ("HH:MM", more after them is ignored), else ParseException.
   */
  public void setStartDateTime(String date, String time) throws ParseException
  {
    if (time != null)
    {
      SimpleDateFormat format = new SimpleDateFormat("H:m");
      format.setLenient(false);
      format.parse(time);
    }
    m_startDate = date;
    m_startTime = time;
  }

  /** The date of the timestamp as a START_DATE, "yyyy-MM-dd". */
  public static String getDateString(java.sql.Timestamp timestamp)
  {
    return new SimpleDateFormat("yyyy-MM-dd").format(timestamp);
  }

  /** The time of the timestamp as a START_TIME, "HH:mm". */
  public static String getTimeString(java.sql.Timestamp timestamp)
  {
    return new SimpleDateFormat("HH:mm").format(timestamp);
  }

  /** How long the scheduled event lasts (a blackout's schedule). */
  public void setDuration(Duration duration)
  {
    m_duration = duration;
  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  public void init(Attributes atts) throws SAXException
  {
    m_offsetType = atts.getValue("OFFSET_TYPE");
    m_readOnly = "TRUE".equalsIgnoreCase(atts.getValue("READ_ONLY"));
    try
    {
      setStartDateTime(atts.getValue("START_DATE"), atts.getValue("START_TIME"));
    }
    catch (ParseException e)
    {
      throw new SAXException("bad START_TIME of " + TAG + ": " + atts.getValue("START_TIME"));
    }
  }

  public String getTagName()
  {
    return TAG;
  }

  public Map childTypes()
  {
    return CHILD_TYPES;
  }

  public void addSubElement(XmlParseable2 child)
  {
    m_scheduleable = (Scheduleable) child;
  }

  public void characters(char[] ch, int start, int length)
  {
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("<" + TAG);
    xml.printAttr("OFFSET_TYPE", m_offsetType);
    xml.printAttr("START_DATE", m_startDate);
    xml.printAttr("START_TIME", m_startTime);
    if (m_readOnly)
      xml.printAttr("READ_ONLY", "TRUE");
    xml.println(">");
    if (m_scheduleable != null)
      m_scheduleable.printXml(xml);
    xml.endTag(TAG);
  }
}
