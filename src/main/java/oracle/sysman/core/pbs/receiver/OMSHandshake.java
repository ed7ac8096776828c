package oracle.sysman.core.pbs.receiver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.core.pbs.gcloader.Receiver;
import oracle.sysman.core.common.util.AboutApplicationUtil;

/**
 * The handshake of the server's receiver with the agents that upload to it. An agent passes when
 * the server knows the key that it registered with; the server version that the agent sees is
 * this server's. The agents' time zones come from their targets in the repository.
 */
public class OMSHandshake extends AbstractOMSHandshake
{
  private static final String EMDURL_NAME = "EMD_URL";
  private static final String AGENT_TZ_SQL =
    "select timezone_region, timezone_delta from mgmt_targets where target_type = 'oracle_emd' and emd_url = ?";

  private final ServletContext m_context;
  private final Map<String, String> m_agentTzrgns = new ConcurrentHashMap<String, String>();
  private String m_repositoryId = null;

  OMSHandshake(ServletContext context)
  {
    m_context = context;
  }

  public static OMSHandshake instance(ServletContext context)
  {
    return (OMSHandshake) getInstance(context);
  }

  public boolean handshake(HttpServletRequest request, HttpServletResponse response,
                           boolean useCache, Object[] failureMsg)
  {
    String emdUrl = request.getParameter(EMDURL_NAME);
    if (!useCache)
      removeAgentKeyFromCache(emdUrl);
    String msg = null;
    if (emdUrl == null || emdUrl.length() == 0)
      msg = "The request names no agent (" + EMDURL_NAME + ")";
    else if (getServerKey(emdUrl) == null)
      msg = "The agent " + emdUrl + " is not registered with this server";
    if (msg == null)
      return true;
    if (failureMsg != null && failureMsg.length > 0)
      failureMsg[0] = msg;
    try
    {
      response.sendError(HttpServletResponse.SC_FORBIDDEN, msg);
    }
    catch (java.io.IOException e)
    {
      // the agent hung up: nothing more to tell it
    }
    return false;
  }

  public String getClientVersion()
  {
    return AboutApplicationUtil.getProductReleaseVersion();
  }

  /** The ID of the repository that this server uploads into, once set; null before. */
  public String getRepositoryID()
  {
    return m_repositoryId;
  }

  public void setRepositoryID(String repositoryId)
  {
    m_repositoryId = repositoryId;
  }

  /**
   * The time zone region of the agent at that URL, from its target in the repository; null when
   * the repository does not know the agent.
   * @param useCache whether a region read before may be given again
   */
  public String getAgentTzrgn(String emdUrl, boolean useCache) throws SQLException
  {
    if (useCache && m_agentTzrgns.containsKey(emdUrl))
      return m_agentTzrgns.get(emdUrl);
    String tzrgn = null;
    Connection conn = Receiver.getConnectionService().getPrivateConnection();
    try (PreparedStatement stmt = conn.prepareStatement(AGENT_TZ_SQL))
    {
      stmt.setString(1, emdUrl);
      try (ResultSet rs = stmt.executeQuery())
      {
        if (rs.next())
          tzrgn = rs.getString(1);
      }
    }
    finally
    {
      conn.close();
    }
    if (tzrgn != null)
      m_agentTzrgns.put(emdUrl, tzrgn);
    return tzrgn;
  }
}
