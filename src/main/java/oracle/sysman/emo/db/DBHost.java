package oracle.sysman.emo.db;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The host of a database target: its name and the host credential to work on it.
 */
public class DBHost
{
  private String m_name = null;
  private EMCredentialReference m_creds = null;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public EMCredentialReference getCreds()
  {
    return m_creds;
  }

  public void setCreds(EMCredentialReference creds)
  {
    m_creds = creds;
  }
}
