package oracle.sysman.emSDK.emd.comm;

/**
 * A named property handed to the agent with a remote operation.
 */
public class NVProperty
{
  private final String m_name;

  private final String m_value;

  public NVProperty(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
