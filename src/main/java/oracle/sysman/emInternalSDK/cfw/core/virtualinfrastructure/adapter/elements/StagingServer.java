package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements;

import java.io.Serializable;

/**
 * A staging server of a virtualization adapter: a host target where the adapter stages what it
 * provisions, the location (directory) on it, and the named credential of the host. It is
 * configured once it has both a location and a credential.
 */
public class StagingServer implements Serializable
{
  private static final String HOST_TARGET_TYPE = "host";

  private final String m_targetName;
  private final String m_location;
  private final String m_credentialGuid;
  private final long m_id;
  private String m_targetGuid;
  private String m_displayName;

  public StagingServer(String targetName, String location, String credentialGuid, long id)
  {
    m_targetName = targetName;
    m_location = location;
    m_credentialGuid = credentialGuid;
    m_id = id;
  }

  public long getId()
  {
    return m_id;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return HOST_TARGET_TYPE;
  }

  /**
   * The host's name, which is the name of its host target.
   */
  public String getHostName()
  {
    return m_targetName;
  }

  public String getLocation()
  {
    return m_location;
  }

  public String getCredentialGuid()
  {
    return m_credentialGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public boolean isConfigured()
  {
    return m_location != null && m_credentialGuid != null;
  }
}
