package oracle.sysman.emSDK.agent.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A credential handed to an agent with a target: the name of its credential set, its credential
 * type, and its values by property name.
 */
public class TMTargetCredential
{
  private String m_name;
  private String m_type;
  private final Map<String, PropertyValue> m_properties = new LinkedHashMap<String, PropertyValue>();

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public void addProperty(String name, PropertyValue value)
  {
    m_properties.put(name, value);
  }

  public Map<String, PropertyValue> getProperties()
  {
    return m_properties;
  }

  /**
   * One value of a credential; a sensitive value is kept encrypted by the agent, and carriage
   * returns in it are dropped unless they are to be preserved.
   */
  public static class PropertyValue
  {
    private final String m_value;
    private final boolean m_sensitive;
    private boolean m_preserveCR;

    /** A sensitive value. */
    public PropertyValue(String value)
    {
      this(value, true);
    }

    public PropertyValue(String value, boolean sensitive)
    {
      m_value = value;
      m_sensitive = sensitive;
    }

    public String getValue()
    {
      return m_value;
    }

    public boolean isSensitive()
    {
      return m_sensitive;
    }

    public void setPreserveCR(boolean preserveCR)
    {
      m_preserveCR = preserveCR;
    }

    public boolean isPreserveCR()
    {
      return m_preserveCR;
    }
  }
}
