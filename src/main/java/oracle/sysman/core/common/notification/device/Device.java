package oracle.sysman.core.common.notification.device;

import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;

/**
 * The types of notification device, each by the code that the repository keeps for it (the
 * device types of the notification preferences and of the rules' ticket and connector actions).
 */
public enum Device
{
  LONG_EMAIL(1), PROGRAM(2), SNMP(3), PLSQL(4), SHORT_EMAIL(5), JAVA_CALLBACK(9), TICKET(10),
  EVENT_CONNECTOR(11), PAGER(13);

  private final int m_code;

  private Device(int code)
  {
    m_code = code;
  }

  /** The device type of the repository's code; null for any other code. */
  public static Device getDevice(int code)
  {
    for (Device d : values())
      if (d.m_code == code)
        return d;
    return null;
  }

  public int getInternalCode()
  {
    return m_code;
  }

  public String getName()
  {
    return name();
  }

  /** The label of the event model's bundle (key DEVICE_TYPE_ and the name), else the name. */
  public String getLocalizedLabel(Locale locale)
  {
    return EventMessageUtil.getLocalizedLabel(locale, "DEVICE_TYPE_" + name(), name());
  }
}
