package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.agent.client.TMTargetCredential;

/**
 * A monitoring credential of a target instance: the agent's credential for one credential set.
 */
public class Credential
{
  private final TMTargetCredential m_credential;

  public Credential(TMTargetCredential credential)
  {
    m_credential = credential;
  }

  /** The name of the credential set that the credential fills. */
  public String getM_name()
  {
    return m_credential.getName();
  }

  public TMTargetCredential getTMTargetCredential()
  {
    return m_credential;
  }
}
