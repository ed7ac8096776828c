package oracle.sysman.core.common.extensibility.metadata;

/**
 * A metadata registration service, as the registry of services knows it: by its id.
 */
public class EMMetadataServiceInfo
{
  private final String m_id;

  public EMMetadataServiceInfo(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }
}
