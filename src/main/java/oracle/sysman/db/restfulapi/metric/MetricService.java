package oracle.sysman.db.restfulapi.metric;

import java.sql.Connection;
import java.sql.SQLClientInfoException;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * End-to-end tracing of the statements that the REST API runs on a database: the module and
 * action of the call, and the Enterprise Manager user that made it, set on the connection's
 * client information (the database shows them in its sessions) and cleared before the connection
 * is handed back.
 */
public class MetricService
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MetricService.class);

  static final String MODULE = "OCSID.MODULE";
  static final String ACTION = "OCSID.ACTION";
  static final String CLIENT_ID = "OCSID.CLIENTID";

  public static void setClientInfo(String module, String action, Connection conn, HttpServletRequest request)
  {
    if (conn == null)
      return;
    String user = null;
    EMSecurityContext context = EMSecurityContext.getSecurityContext();
    if (context != null)
      user = context.getEMUser();
    if (user == null && request != null)
      user = request.getRemoteUser();
    try
    {
      conn.setClientInfo(MODULE, module);
      conn.setClientInfo(ACTION, action);
      conn.setClientInfo(CLIENT_ID, user);
    }
    catch (SQLClientInfoException e)
    {
      s_log.warn("Client information not set on the connection: " + e.getMessage());
    }
  }

  public static void resetClientInfo(Connection conn)
  {
    if (conn == null)
      return;
    try
    {
      conn.setClientInfo(MODULE, null);
      conn.setClientInfo(ACTION, null);
      conn.setClientInfo(CLIENT_ID, null);
    }
    catch (SQLClientInfoException e)
    {
      s_log.warn("Client information not cleared on the connection: " + e.getMessage());
    }
  }
}
