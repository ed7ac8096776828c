package oracle.sysman.emWebservices.inbound.jobs;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

/**
 * Class representing time zone.
 *
 */
public class TimeZone
{
  public static final String  TARGET_LOCAL_TIMEZONE   = "Target/Local";

  /**
   * Maximum distance, in hours, of a time zone offset from GMT.
   */
  private static final int    MAX_NBR_TIME_ZONES      = 12;

  /**
   * Type of time zone
   */
  private TimeZoneType m_type         = null;

  // Must save the implied type of each of the other fields, because they are set
  // before the type is set in JSON payload and we cannot rely on a specific order of attributes
  private TimeZoneType m_guessType        = null;

  /**
   * Target index
   */
  private Integer             m_targetIndex           = null;

  /**
   * Time zone specified by time zone offset (in minutes)
   */
  private Integer             m_zoneOffset            = null;

  /**
   * Time zone specified by a region
   */
  private String              m_region                = null;


  /**
   * Empty constructor. Sets target index to #1.
   */
  public TimeZone()
  {
    super();

    // Default is the target local time zone
    setTargetLocalTimezone();
  }

  public TimeZone(TimeZoneType type,
                  Integer targetIndex,
                  Integer zoneOffset,
                  String region)
  {
    super();

    setType(type);
    if (type == TimeZoneType.TIMEZONE_TARGET)
    {
      setTargetIndex(targetIndex);
    }
    else if (type == TimeZoneType.TIMEZONE_SPECIFIED)
    {
      setZoneOffset(zoneOffset);
    }
    else if (type == TimeZoneType.TIMEZONE_REGION_SPECIFIED)
    {
      setRegion(region);
    }
  }

  public TimeZoneType getType()
  {
    // An explicit type takes precedence. Without one, the type implied by the last field setter
    // called is used.
    return m_type != null ? m_type : m_guessType;
  }

  public Integer getTargetIndex()
  {
    if (TimeZoneType.TIMEZONE_TARGET == getType())
    {
      return m_targetIndex;
    }
    else
    {
      // Do not return a stale index if time zone type is not TIMEZONE_TARGET.
      return null;
    }
  }

  public Integer getZoneOffset()
  {
    if (TimeZoneType.TIMEZONE_SPECIFIED == getType())
    {
      return m_zoneOffset;
    }
    else
    {
      // Do not return a garbage number if time zone type is not TIMEZONE_SPECIFIED.
      return null;
    }
  }

  public String getRegion()
  {
    if (TimeZoneType.TIMEZONE_REGION_SPECIFIED == getType())
    {
      return m_region;
    }
    else
    {
      // Do not return a invalid region if time zone type is not TIMEZONE_REGION_SPECIFIED.
      return null;
    }
  }

  /**
   * Returns the region (if any) represented by the time zone offset.
   * @return the region ID, or null if the offset has none
   */
  private String getTimezoneOffsetAsRegion()
  {
    // Only whole-hour offsets map to a zone id: 120 minutes gives "Etc/GMT+2" and 0 gives "GMT".
    // An offset of 90 gives null.
    if (TimeZoneType.TIMEZONE_SPECIFIED == getType() && null != m_zoneOffset && 0 == m_zoneOffset.intValue() % 60)
    {
      if (0 == m_zoneOffset.intValue())
      {
        return "GMT";
      }
      else
      {
        String strOffset = "" + (m_zoneOffset.intValue()/60);
        if (0 < m_zoneOffset.intValue())
        {
          strOffset = "+" + strOffset;
        }

        return "Etc/GMT" + strOffset;
      }
    }
    return null;
  }

  /**
   * If the specified time zone type is TIMEZONE_SPECIFIED and represented by an
   *  offset to UTC that has a timezone ID, convert to a region by filling in the
   *  ID as the region and setting the type to REGION.
   */
  public void convertToRegion()
  {
    String region = getTimezoneOffsetAsRegion();
    if (null != region)
    {
      // The explicit type is cleared so that the implied type from setRegion decides, and getType
      // then reports a region.
      m_type = null;
      setRegion(region);
    }
  }

  /**
   * Returns the calculated region (may represent the explicit region/time zone ID setting,
   *  the time zone offset setting, or the target local time zone for target index #1).
   * @return the region, or null if none can be calculated
   */
  public String getCalculatedRegion()
  {
    if (TimeZoneType.TIMEZONE_REGION_SPECIFIED == getType())
    {
      return m_region;
    }
    else
    {
      String region = getTimezoneOffsetAsRegion();
      if (null != region)
      {
        return region;
      }
      else if (TimeZoneType.TIMEZONE_TARGET == getType() && 1 == m_targetIndex)
      {
        return TARGET_LOCAL_TIMEZONE;
      }
      else
      {
        return null;
      }
    }
  }

  @XmlElement(name = "type", namespace = "", required = false)
  public void setType(TimeZoneType type)
  {
    m_type = type;
  }

  @XmlElement (name="targetIndex", namespace="", required=false)
  public void setTargetIndex(Integer targetIndex)
  {
    // Both null and 0 mean the primary target, so index 0 never gets stored.
    if (null == targetIndex || 0 == targetIndex)
    {
      // Default is to target the primary target, index #1, if none specified.
      targetIndex = 1;
    }

    m_guessType = TimeZoneType.TIMEZONE_TARGET;
    this.m_targetIndex = targetIndex;
  }

  /**
   * Set target to be the primary target - target Index #1.
   */
  public void setTargetLocalTimezone()
  {
    setTargetIndex(1);
  }

  @XmlElement (name="zoneOffset", namespace="", required=false)
  public void setZoneOffset(Integer zoneOffset)
  {
    if (null == zoneOffset)
    {
      // Default offset is 0 if none specified.
      zoneOffset = 0;
    }

    m_guessType = TimeZoneType.TIMEZONE_SPECIFIED;
    this.m_zoneOffset = zoneOffset;
  }

  @XmlElement (name="region", namespace="", required=false)
  public void setRegion(String region)
  {
    // The "Target/Local" name, in any letter case, is treated as target index #1 rather than
    // stored as a region.
    if ((TimeZone.TARGET_LOCAL_TIMEZONE).equalsIgnoreCase(region))
    {
      // Set this to the default time - target timezone 1
      m_type = null;
      setTargetLocalTimezone();
      return;
    }
    // A missing or empty region falls back to "GMT".
    if (LangUtil.isEmpty(region))
    {
      region = "GMT";
    }
    m_guessType = TimeZoneType.TIMEZONE_REGION_SPECIFIED;
    this.m_region = region;
  }

  public void validate() throws JobServiceFault
  {
    if (getType() == TimeZoneType.TIMEZONE_TARGET &&
       (null == m_targetIndex || m_targetIndex <= 0))
    {
      throw new JobServiceFault("INVALID_TARGET_INDEX", JobServiceMsg.class.getName(), String.valueOf(m_targetIndex));
    }
    if (getType() == TimeZoneType.TIMEZONE_SPECIFIED)
    {
      // Valid time zone time offsets are from -12 hours to +12 hours.
      int zoneOffsetRange = MAX_NBR_TIME_ZONES * 60;
      if (null == m_zoneOffset || m_zoneOffset < -zoneOffsetRange || m_zoneOffset > zoneOffsetRange)
      {
        throw new JobServiceFault("INVALID_TZ_OFFSET", JobServiceMsg.class.getName(),
                                  String.valueOf(m_zoneOffset), Integer.toString(zoneOffsetRange), Integer.toString(zoneOffsetRange));
      }
    }
   if (getType() == TimeZoneType.TIMEZONE_REGION_SPECIFIED)
   {
     // A region must exactly match, including case, one of the zone ids known to
     // java.util.TimeZone.
     String[] availableRegions = java.util.TimeZone.getAvailableIDs();
     for (int i = 0; i < availableRegions.length; i++)
     {
       if (availableRegions[i].equals(m_region))
       {
         return;
       }
    }
     throw new JobServiceFault("INVALID_TZ_REGION", JobServiceMsg.class.getName(), m_region);
   }
  }

  public TimeZoneInfo mapToInternal() throws JobServiceFault
  {
    if (getType() == TimeZoneType.TIMEZONE_TARGET)
    {
      return new TimeZoneInfo(getType().mapToInternal(), m_targetIndex);
    }
    else if (getType() == TimeZoneType.TIMEZONE_SPECIFIED)
    {
      return new TimeZoneInfo(getType().mapToInternal(), m_zoneOffset);
    }
    else if (getType() == TimeZoneType.TIMEZONE_REGION_SPECIFIED)
    {
      return new TimeZoneInfo(m_region);
    }
    else
    {
      assert false;
      return null;
    }
  }

  public static TimeZone mapToExternal(TimeZoneInfo intTimeZone) throws JobServiceFault
  {
    // The no-argument constructor presets target index #1, but the explicit type set next decides
    // which field is used.
    TimeZone extTimeZone = new TimeZone();
    extTimeZone.setType(TimeZoneType.mapToExternal(intTimeZone));
    if (extTimeZone.getType() == TimeZoneType.TIMEZONE_TARGET)
    {
      extTimeZone.setTargetIndex(intTimeZone.getTimezoneTargetIndex());
    }
    else if (extTimeZone.getType() == TimeZoneType.TIMEZONE_SPECIFIED)
    {
      extTimeZone.setZoneOffset(intTimeZone.getTimezoneOffset());
    }
    else if (extTimeZone.getType() == TimeZoneType.TIMEZONE_REGION_SPECIFIED)
    {
      extTimeZone.setRegion(intTimeZone.getTimezoneRegion());
    }
    else
    {
      assert false;
    }

    return extTimeZone;
  }
}
