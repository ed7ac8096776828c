package oracle.sysman.emo.perf.bean.emergencyADDM;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The credentials that the emergency performance pages of one database target use: the host
 * credential of the database's host and the SYSDBA credential of the database. The session's
 * cache keeps it under the target's key.
 */
public class EmergencyCredentialsBean
{
  private EMCredentialReference m_hostCred;
  private EMCredentialReference m_sysdbaCred;

  /** The key of a target's credentials in the session's cache. */
  public static String getCredCacheKey(String targetName, String targetType)
  {
    return EmergencyCredentialsBean.class.getName() + ":" + targetName + ":" + targetType;
  }

  /** The host credential; null until one is given. */
  public EMCredentialReference getHostCred()
  {
    return m_hostCred;
  }

  public void setHostCred(EMCredentialReference hostCred)
  {
    m_hostCred = hostCred;
  }

  /** The SYSDBA credential; null until one is given. */
  public EMCredentialReference getSysdbaCred()
  {
    return m_sysdbaCred;
  }

  public void setSysdbaCred(EMCredentialReference sysdbaCred)
  {
    m_sysdbaCred = sysdbaCred;
  }
}
