package oracle.sysman.emInternalSDK.cfw.core.cloud;

import java.io.Serializable;

/**
 * A custom property that a cloud service type asks for on a tab of its settings: the variable it
 * sets, its kind, and its value with the value's confirmation for a password.
 */
public class CloudServicePropertyType implements Serializable
{
  /**
   * The kinds of custom properties.
   */
  public enum CloudServicePropertyTypes
  {
    STRING,
    PASSWORD
  }

  /**
   * The tabs of a cloud service type's settings.
   */
  public enum CloudServiceTab
  {
    GENERAL,
    DISCOVERY,
    AGENT
  }

  private final String m_serviceProperty;
  private final CloudServicePropertyTypes m_type;
  private final CloudServiceTab m_tabName;
  private String m_value;
  private String m_confirmValue;

  public CloudServicePropertyType(String serviceProperty, CloudServicePropertyTypes type,
                                  CloudServiceTab tabName)
  {
    m_serviceProperty = serviceProperty;
    m_type = type;
    m_tabName = tabName;
  }

  public String getServiceProperty()
  {
    return m_serviceProperty;
  }

  public CloudServicePropertyTypes getType()
  {
    return m_type;
  }

  public CloudServiceTab getTabName()
  {
    return m_tabName;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getConfirmValue()
  {
    return m_confirmValue;
  }

  public void setConfirmValue(String confirmValue)
  {
    m_confirmValue = confirmValue;
  }
}
