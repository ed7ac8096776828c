/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.impl.Property: a configuration property held in memory. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model.impl;

import oracle.wsm.policy.model.IProperty;

public class Property implements IProperty
{
  private final String m_name;
  private final String m_type;
  private final String m_description;
  private final String m_value;
  private final String m_defaultValue;
  private final CONTENT_TYPE_ENUM m_contentType;

  public Property(String name, String type, String description, String value, String defaultValue,
                  CONTENT_TYPE_ENUM contentType)
  {
    m_name = name;
    m_type = type;
    m_description = description;
    m_value = value;
    m_defaultValue = defaultValue;
    m_contentType = contentType;
  }

  public String getName()
  {
    return m_name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getValue()
  {
    return m_value;
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public CONTENT_TYPE_ENUM getContentType()
  {
    return m_contentType;
  }
}
