package oracle.sysman.emSDK.emd.dtd;

/**
 * A target that an agent element names, such as a target of a blackout: its type and name.
 */
public class Target
{
  private String m_type;
  private String m_name;

  /** A target whose name and type are set afterwards. */
  public Target()
  {
  }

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

  public void setType(String type)
  {
    m_type = type;
  }

  public void setName(String name)
  {
    m_name = name;
  }
}
