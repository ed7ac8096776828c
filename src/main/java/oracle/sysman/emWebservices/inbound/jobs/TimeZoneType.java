package oracle.sysman.emWebservices.inbound.jobs;

import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

/**
 * Enumeration containing the valid options for the UI implementation of a TimeZone.
 *
*/

@XmlType(name = "TimeZoneType", namespace = "oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum

public enum TimeZoneType 
{
  @XmlEnumValue("TIMEZONE_TARGET") TIMEZONE_TARGET("TIMEZONE_TARGET"),
  @XmlEnumValue("TIMEZONE_SPECIFIED") TIMEZONE_SPECIFIED("TIMEZONE_SPECIFIED"),
  @XmlEnumValue("TIMEZONE_REGION_SPECIFIED") TIMEZONE_REGION_SPECIFIED("TIMEZONE_REGION_SPECIFIED");
  
  private final String m_name;

  private TimeZoneType(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the internal time zone type code for this type.
   *
   * @return internal time zone type code
   * @throws JobServiceFault if this type has no internal code
   */
  public int mapToInternal() throws JobServiceFault
  {
    switch (this)
    {
      case TIMEZONE_TARGET:
        return 2;

      case TIMEZONE_SPECIFIED:
        return 3;

      case TIMEZONE_REGION_SPECIFIED:
        return 4;

      default:
        throw new JobServiceFault("TZ_NOT_SUPPORTED", JobServiceMsg.class.getName(), getName());
    }
  }

  /**
   * Returns the external TimeZoneType for the type code of the specified internal time zone.
   *
   * @param intTimeZone internal time zone
   * @return actual external TimeZoneType, or null if the code is unknown
   */
  public static TimeZoneType mapToExternal(TimeZoneInfo intTimeZone) throws JobServiceFault
  {
    // Unknown internal codes return null when assertions are disabled, so callers must handle a
    // null type.
    switch (intTimeZone.getTimezoneType())
    {
      case 2:
        return TIMEZONE_TARGET;

      case 3:
        return TIMEZONE_SPECIFIED;

      case 4:
        return TIMEZONE_REGION_SPECIFIED;

      default:
        // If it is supported internally, it should be supported externally
        assert false;
        return null;
    }
  }

  /**
   * Returns the TimeZoneType enumeration corresponding to the specified string.
   *
   * @param timeZoneType for which enumeration is desired
   * @return TimeZoneType enumeration corresponding to the specified string
   */
  public static TimeZoneType get(String timeZoneType)
  {
    try
    {
      // Matching ignores case. A null or unknown name returns null instead of throwing.
      return valueOf(timeZoneType.toUpperCase(Locale.ROOT));
    }
    catch (Exception e)
    {
      return null;
    }
  }

}
