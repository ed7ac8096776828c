package oracle.sysman.db.provcommon.model.bean;

/**
 * The platform of a host that a provisioning step runs on: its ARU platform id and name.
 */
public class DbProvCommonPlatform
{
  private final String m_aruId;
  private final String m_name;

  public DbProvCommonPlatform(String aruId, String name)
  {
    m_aruId = aruId;
    m_name = name;
  }

  public String getAruId()
  {
    return m_aruId;
  }

  public String getName()
  {
    return m_name;
  }
}
