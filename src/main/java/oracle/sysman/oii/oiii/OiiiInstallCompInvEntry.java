package oracle.sysman.oii.oiii;

/**
 * A component installed in an Oracle home, as the home's own inventory lists it.
 */
public class OiiiInstallCompInvEntry
{
  private final OiiiCompInstallID m_id;

  private final OiiiVersion m_version;

  public OiiiInstallCompInvEntry(OiiiCompInstallID id, OiiiVersion version)
  {
    m_id = id;
    m_version = version;
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_id;
  }

  public OiiiVersion getVersion()
  {
    return m_version;
  }
}
