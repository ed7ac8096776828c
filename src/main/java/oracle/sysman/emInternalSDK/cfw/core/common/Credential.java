package oracle.sysman.emInternalSDK.cfw.core.common;

/**
 * A named credential that a user of the cloud framework prefers for a target: the target's name
 * and the credential's GUID.
 */
public class Credential implements java.io.Serializable
{
  private String m_targetName;
  private String m_credentialGuid;

  public Credential(String targetName, String credentialGuid)
  {
    m_targetName = targetName;
    m_credentialGuid = credentialGuid;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getCredentialGuid()
  {
    return m_credentialGuid;
  }
}
