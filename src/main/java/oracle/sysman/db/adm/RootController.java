package oracle.sysman.db.adm;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The root of the database administration pages: the connection to the database target of the
 * request (its "target" and "type" parameters), through the user's login to it.
 */
public class RootController
{
  /** How long (milliseconds) a page's objects stay in the session's cache: 30 minutes. */
  public static final long CACHE_EXPIRATION_TIME = 30 * 60 * 1000L;

  private static final Logger s_log = Logger.getLogger(RootController.class.getName());

  /**
   * The user's connection to the database target of the request, or null when the user has not
   * logged in to it.
   */
  public static EMConnection getEMConnection(HttpServletRequest request)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    try
    {
      EMSecurityContext esc = EMSecurityContext.getSecurityContext();
      EMTargetConnection conn = esc == null ? null : esc.getTargetConnection(target, type);
      if (conn == null)
        return null;
      Object c = conn.getConnection();
      return c instanceof EMConnection ? (EMConnection) c : new ConnectionWrapper((OracleConnection) c, null);
    }
    catch (Exception e)
    {
      s_log.severe("getEMConnection: " + target + " (" + type + ")", e);
      return null;
    }
  }
}
