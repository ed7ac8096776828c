package oracle.sysman.oii.oiii;

/**
 * What identifies an installed component: its name, such as oracle.sysman.top.agent.
 */
public class OiiiCompInstallID
{
  private final String m_name;

  public OiiiCompInstallID(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
}
