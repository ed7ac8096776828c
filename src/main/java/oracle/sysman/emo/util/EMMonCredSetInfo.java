package oracle.sysman.emo.util;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

/**
 * A monitoring credential set of a target and the credential stored in it, as
 * EMCredsUtil.getMonCredsSetList lists them.
 */
public class EMMonCredSetInfo
{
  private final String m_credSetName;
  private final EMCredential m_credential;

  public EMMonCredSetInfo(String credSetName, EMCredential credential)
  {
    m_credSetName = credSetName;
    m_credential = credential;
  }

  public String getCredSetName()
  {
    return m_credSetName;
  }

  public EMCredential getCredential()
  {
    return m_credential;
  }
}
