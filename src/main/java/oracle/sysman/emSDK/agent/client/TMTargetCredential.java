package oracle.sysman.emSDK.agent.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A monitoring credential of a target as the agent keeps it: the credential set it fills (its
 * name), its credential type, and its values by column.
 */
public class TMTargetCredential
{
  /** One value of a credential, and whether it is stored encrypted. */
  public static class PropertyValue
  {
    private final String m_value;
    private final boolean m_encrypted;
    private boolean m_preserveCR = false;

    public PropertyValue(String value, boolean encrypted)
    {
      m_value = value;
      m_encrypted = encrypted;
    }

    public String getValue()
    {
      return m_value;
    }

    public boolean isEncrypted()
    {
      return m_encrypted;
    }

    /** Whether the line breaks of the value (as in a key's text) reach the agent unchanged. */
    public boolean isPreserveCR()
    {
      return m_preserveCR;
    }

    public void setPreserveCR(boolean preserveCR)
    {
      m_preserveCR = preserveCR;
    }
  }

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

  public void addProperty(String column, PropertyValue value)
  {
    m_properties.put(column, value);
  }

  public Map<String, PropertyValue> getProperties()
  {
    return m_properties;
  }
}
