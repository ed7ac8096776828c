package oracle.sysman.emSDK.emd.comm;

/**
 * A named property handed to the agent with a remote operation.
 */
public class NVProperty
{
  private final String m_name;

  private final String m_value;

  private boolean m_encrypted;

  private boolean m_preserveCR = false;

  public NVProperty(String name, String value)
  {
    this(name, value, false);
  }

  public NVProperty(String name, String value, boolean encrypted)
  {
    m_name = name;
    m_value = value;
    m_encrypted = encrypted;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  /** True if the value is sent encrypted. */
  public void setEncrypted(boolean encrypted)
  {
    m_encrypted = encrypted;
  }

  /** True if the carriage returns of the value are kept. */
  public void setPreserveCR(boolean preserveCR)
  {
    m_preserveCR = preserveCR;
  }
}
