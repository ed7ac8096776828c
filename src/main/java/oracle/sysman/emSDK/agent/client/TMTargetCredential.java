package oracle.sysman.emSDK.agent.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A monitoring credential that the agent keeps with a target instance: the credential set's
 * name, its credential type, and its values by column name.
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

  /** One credential value, and whether it is kept encrypted. */
  public static class PropertyValue
  {
    private final String m_value;
    private final boolean m_encrypted;
    private boolean m_preserveCR = false;

    /** An encrypted value. */
    public PropertyValue(String value)
    {
      this(value, true);
    }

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

    /** Whether carriage returns in the value are kept as they are. */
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
