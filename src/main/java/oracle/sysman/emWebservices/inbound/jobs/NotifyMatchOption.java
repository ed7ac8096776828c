package oracle.sysman.emWebservices.inbound.jobs;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.job.model.NotifyOptions;

/**
 * Enum for notify match option with binding between SDK values and XML values.
 */
@XmlType(name = "NotifyMatchOption", namespace="oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum NotifyMatchOption 
{
  @XmlEnumValue("BOTH")
  BOTH(NotifyOptions.Option.BOTH),
  @XmlEnumValue("EITHER")
  EITHER(NotifyOptions.Option.EITHER);

  /** Internal value. */
  private final NotifyOptions.Option m_code;
  /** Internal values to external value mappings. */
  private static final Map<NotifyOptions.Option, NotifyMatchOption> s_codeLookup =
    new HashMap<NotifyOptions.Option, NotifyMatchOption>();

  /**
   * Builds the reverse lookup once, so mapToExternal is a single map read.
   */
  static
  {
    for (NotifyMatchOption e : EnumSet.allOf(NotifyMatchOption.class))
    {
        s_codeLookup.put( e.getCode(), e);
    }
  }

  /**
   * Constructor for mapping the internal SDK notify option value.
   * @param code Internal SDK notify option value.
   */
  private NotifyMatchOption(NotifyOptions.Option code)
  {
    this.m_code = code;
  }

  /**
   * Get method for the internal value.
   * @return the internal value
   */
  private NotifyOptions.Option getCode()
  {
    return m_code;
  }

  /**
   * Converts to the GC notify option value.
   * @return the equivalent GC notify option value.
   * @throws JobServiceFault
   */
  public NotifyOptions.Option mapToInternal()
    throws JobServiceFault
  {
    return getCode();
  }

  /**
   * Converts from the client callable version to equivalent GC version.
   * @param extNotifyMatchOption the client callable version.
   * @return a new instance of the corresponding GC version.
   * @throws JobServiceFault
   */
  public static NotifyOptions mapToInternal(
    NotifyMatchOption extNotifyMatchOption) 
      throws JobServiceFault
  {
    // A null option still gives an options object, just with no option set.
    NotifyOptions options = new NotifyOptions();
    if (null != extNotifyMatchOption)
    {
      options.setOption(extNotifyMatchOption.mapToInternal());
    }
    return options;
  }

  /**
   * Converts from the equivalent GC version to the client callable version.
   * @param options the equivalent GC version.
   * @return the corresponding client callable version, or null.
   * @throws JobServiceFault
   */
  public static NotifyMatchOption mapToExternal(NotifyOptions options)
    throws JobServiceFault
  {
    NotifyOptions.Option option = 
      null == options? null: options.getOption();
    if (null != option)
    {
      return s_codeLookup.get(option);
    }
    return null;
  }
  /**
   * Accepts any letter case; returns null for an unknown name. A null argument throws
   * NullPointerException, which is not caught here.
   */
  public static NotifyMatchOption get(String notifyMatchOption)
  {
    try
    {
      return valueOf(notifyMatchOption.toUpperCase(Locale.ROOT));
    }
    catch (IllegalArgumentException iae)
    {
      return null;
    }
  }

}
