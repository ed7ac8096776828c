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

  /**
   * The folder of the platform in the software library's CVU components: "linux_x64" for Linux
   * x86-64 (ARU id 226), else the platform's name in lower case with "_" for each run of other
   * characters than letters and digits.
   */
  public String getDirectoryNameForAruId()
  {
    if ("226".equals(m_aruId))
      return "linux_x64";
    return m_name == null ? null : m_name.toLowerCase().replaceAll("[^a-z0-9]+", "_");
  }
}
