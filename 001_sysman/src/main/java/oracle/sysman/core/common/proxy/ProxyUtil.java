package oracle.sysman.core.common.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Reads the proxies of the repository: em_proxy, its oracle_em_proxy target (whose 'host'
 * property is the proxy host) and the agent to proxy map em_agent_proxy_map.
 */
public class ProxyUtil
{
  private static final String PROXY_SQL =
      "SELECT T.target_name, aval.property_value, P.port, P.named_credential_guid"
      + "  FROM em_proxy P, em_targets T, mgmt_target_properties aval";

  private static final String PROXY_JOIN =
      " WHERE P.proxy_target_guid = T.target_guid"
      + " AND T.target_guid = aval.target_guid AND aval.property_name = 'host'";

  /**
   * @return the proxy that the agent of the given URL is mapped to, or null
   */
  public static Proxy getProxyForAgent(Connection conn, String emdUrl)
      throws SQLException, EMCredentialException
  {
    return readProxy(conn, PROXY_SQL + ", em_agent_proxy_map M, mgmt_targets AG" + PROXY_JOIN
        + " AND M.proxy_id = P.proxy_id AND M.agent_target_guid = AG.target_guid"
        + " AND AG.target_type = 'oracle_emd' AND AG.emd_url = ?", emdUrl);
  }

  /**
   * @return the proxy of the given name, or null
   */
  public static Proxy getProxyByName(Connection conn, String proxyName)
      throws SQLException, EMCredentialException
  {
    return readProxy(conn, PROXY_SQL + PROXY_JOIN
        + " AND T.target_type = 'oracle_em_proxy' AND T.target_name = ?", proxyName);
  }

  private static Proxy readProxy(Connection conn, String sql, String bind)
      throws SQLException, EMCredentialException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, bind);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      String credGuid = rs.getString(4);
      return new Proxy(rs.getString(1), rs.getString(2), rs.getInt(3),
          credGuid == null ? null
              : EMSecurityContext.getCredentialService().getCredentialReference(credGuid));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
