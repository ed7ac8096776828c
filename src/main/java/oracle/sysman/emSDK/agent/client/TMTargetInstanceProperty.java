package oracle.sysman.emSDK.agent.client;

/**
 * One property of a target instance as the agent holds it: a name, a value and whether the
 * value is kept encrypted.
 */
public class TMTargetInstanceProperty
{
  private String m_name;
  private String m_value;
  private boolean m_encrypted;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public boolean isEncrypted()
  {
    return m_encrypted;
  }

  public void setEncrypted(boolean encrypted)
  {
    m_encrypted = encrypted;
  }
}
