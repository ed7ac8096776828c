package oracle.sysman.emSDK.sch;

import java.io.Serializable;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The time zone of a schedule, as the repository stores it: a type, and the value that goes with
 * it. Type 1 is each target's agent time zone, type 2 the time zone of the job's target at a
 * given index, type 3 a fixed offset from GMT in minutes, type 4 a named region.
 */
public class TimeZoneInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  public static final int TIMEZONE_AGENT = 1;
  public static final int TIMEZONE_TARGET = 2;
  public static final int TIMEZONE_SPECIFIED = 3;
  public static final int TIMEZONE_REGION_SPECIFIED = 4;

  /** Display mode that shows a region by its id, such as "America/New_York". */
  public static final int DISPLAY_ID = 0;
  /** Display mode that shows a region by its name in the reader's language; the default. */
  public static final int DISPLAY_NAME = 1;

  private int m_type;
  private int m_targetIndex;
  private int m_offset;
  private String m_region;
  private int m_displayMode = DISPLAY_NAME;

  /** The agent time zone of each target. */
  public TimeZoneInfo()
  {
    m_type = TIMEZONE_AGENT;
  }

  /** A named region, such as "America/New_York". */
  public TimeZoneInfo(String region)
  {
    m_type = TIMEZONE_REGION_SPECIFIED;
    m_region = region;
  }

  /**
   * A target's time zone (type 2, the value is the target's index) or a fixed offset (type 3,
   * the value is the offset in minutes); for type 1 the value is not used.
   */
  public TimeZoneInfo(int type, int value)
  {
    if (type != TIMEZONE_AGENT && type != TIMEZONE_TARGET && type != TIMEZONE_SPECIFIED)
      throw new IllegalArgumentException("time zone type " + type + " takes no number");
    m_type = type;
    if (type == TIMEZONE_TARGET)
      m_targetIndex = value;
    else if (type == TIMEZONE_SPECIFIED)
      m_offset = value;
  }

  public TimeZoneInfo(int type, Integer value)
  {
    this(type, null == value ? 0 : value.intValue());
  }

  /** Returns the time zone stored as these four columns; the type says which one counts. */
  public static TimeZoneInfo getTimeZoneInfo(int type, int targetIndex, int offset, String region)
  {
    switch (type)
    {
      case TIMEZONE_TARGET:
        return new TimeZoneInfo(type, targetIndex);
      case TIMEZONE_SPECIFIED:
        return new TimeZoneInfo(type, offset);
      case TIMEZONE_REGION_SPECIFIED:
        return new TimeZoneInfo(region);
      default:
        return new TimeZoneInfo();
    }
  }

  public int getTimezoneType()
  {
    return m_type;
  }

  public int getTimezoneTargetIndex()
  {
    return m_targetIndex;
  }

  public int getTimezoneOffset()
  {
    return m_offset;
  }

  public String getTimezoneRegion()
  {
    return m_region;
  }

  /** Makes this the time zone of the named region. */
  public void setTimezoneRegion(String region)
  {
    m_type = TIMEZONE_REGION_SPECIFIED;
    m_region = region;
  }

  /** Sets how getTimezoneDisplay shows a region: DISPLAY_ID or DISPLAY_NAME. */
  public void setTimezoneDisplayMode(int mode)
  {
    m_displayMode = mode;
  }

  /**
   * Returns the Java time zone of a fixed offset or a region; null for the agent's or a
   * target's time zone, which only the target knows.
   */
  public TimeZone getJavaTimeZone()
  {
    if (m_type == TIMEZONE_SPECIFIED)
      return new SimpleTimeZone(m_offset * 60000, gmtName());
    if (m_type == TIMEZONE_REGION_SPECIFIED)
      return TimeZone.getTimeZone(m_region);
    return null;
  }

  /**
   * Returns the name to show for a fixed offset or a region, the region as the display mode
   * says; null for the other types.
   */
  public String getTimezoneDisplay(Locale locale)
  {
    if (m_type == TIMEZONE_SPECIFIED)
      return gmtName();
    if (m_type == TIMEZONE_REGION_SPECIFIED)
      return m_displayMode == DISPLAY_ID ? m_region
        : TimeZone.getTimeZone(m_region).getDisplayName(false, TimeZone.LONG, locale);
    return null;
  }

  /** The offset as "GMT+hh:mm" or "GMT-hh:mm". */
  private String gmtName()
  {
    int minutes = Math.abs(m_offset);
    return String.format("GMT%s%02d:%02d", m_offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof TimeZoneInfo))
      return false;
    TimeZoneInfo tz = (TimeZoneInfo) other;
    return m_type == tz.m_type && m_targetIndex == tz.m_targetIndex && m_offset == tz.m_offset
      && (null == m_region ? null == tz.m_region : m_region.equals(tz.m_region));
  }

  public int hashCode()
  {
    return m_type * 31 + m_targetIndex * 17 + m_offset + (null == m_region ? 0 : m_region.hashCode());
  }
}
