package oracle.sysman.emSDK.emd.dtd;

/**
 * A target that an agent element names, such as a target of a blackout: its type and name.
 */
public class Target
{
  private final String m_type;
  private final String m_name;

  public Target(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }
}
