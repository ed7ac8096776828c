package oracle.sysman.oii.oiii;

/**
 * What identifies a one-off patch installed in an Oracle home: its patch number.
 */
public class OiiiOneoffInstallID
{
  private final String m_id;

  public OiiiOneoffInstallID(String id)
  {
    m_id = id;
  }

  public String getID()
  {
    return m_id;
  }
}
