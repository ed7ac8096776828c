package oracle.sysman.db.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/** The database logins of the console's user. */
public class DBLoginUtil
{
  /**
   * The user's live login to the database target (its connection pool, which holds the
   * credentials the user logged in with), or null when the user has not logged in to it.
   */
  public static EMTargetConnectionPool getCredential(HttpServletRequest request, String target, String type)
  {
    EMSecurityContext esc = EMSecurityContext.getSecurityContext();
    if (esc == null)
    {
      HttpSession session = request.getSession(false);
      esc = session == null ? null : EMServletUtil.getEMSecurityContext(session);
    }
    if (esc == null)
      return null;
    EMTargetLoginService service = esc.getTargetLoginService();
    try
    {
      return service.isUserLoggedIntoTarget(target, type) ? service.getTargetConnectionPool(target, type) : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
