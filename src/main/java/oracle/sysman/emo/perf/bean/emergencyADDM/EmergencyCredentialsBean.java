package oracle.sysman.emo.perf.bean.emergencyADDM;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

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

  /** Drops the target's credentials from the cache of the current request's session, if any. */
  public static void cleanCache(String targetName, String targetType)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    if (context == null)
      return;
    HttpSession session = ((HttpServletRequest) context.getExternalContext().getRequest()).getSession();
    CacheManager cacheManager =
      (CacheManager) ServiceUtil.getService(session.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheManager.removeCachedObject(session, getCredCacheKey(targetName, targetType));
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
