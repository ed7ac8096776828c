/*
 * Identifies a stored credential either by its guid, by owner and name, or by all three. Fields
 * the chosen constructor does not set stay null.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialKey;

public class EMCredentialKeyImpl implements EMCredentialKey
{
  private String m_credguid = null;
  private String m_owner = null;
  private String m_credname = null;

  /**
   * Owner and name stay null in this form.
   */
  public EMCredentialKeyImpl(String credguid)
  {
    m_credguid = credguid;
  }

  /**
   * The guid stays null in this form.
   */
  public EMCredentialKeyImpl(String owner, String credname)
  {
    m_owner = owner;
    m_credname = credname;
  }

  public EMCredentialKeyImpl(String credguid, String owner, String credname)
  {
    m_credguid = credguid;
    m_owner = owner;
    m_credname = credname;
  }

  public String getCredguid()
  {
    return m_credguid;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getCredentialName()
  {
    return m_credname;
  }
}
