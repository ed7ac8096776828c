package oracle.sysman.core.common.proxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Looks up the agent proxies that the repository registers (em_proxy, their targets and 'host'
 * properties), by the agent they serve (em_agent_proxy_map) or by their name.
 */
public final class ProxyUtil
{
  private static final String PROXY_COLUMNS =
    "SELECT T.target_name, aval.property_value, P.port, rawtohex(P.named_credential_guid) " +
    "  FROM em_proxy P, em_targets T, mgmt_target_properties aval ";

  private static final String PROXY_JOIN =
    " P.proxy_target_guid = T.target_guid AND T.target_type = 'oracle_em_proxy' " +
    " AND T.target_guid = aval.target_guid AND aval.property_name = 'host' ";

  private ProxyUtil()
  {
  }

  /** The proxy that the agent of this URL goes through; null when it goes direct. */
  public static Proxy getProxyForAgent(Connection conn, String emdUrl) throws SQLException, EMCredentialException
  {
    return getProxy(conn, PROXY_COLUMNS + ", em_agent_proxy_map M, mgmt_targets AG WHERE" + PROXY_JOIN +
                          " AND M.proxy_id = P.proxy_id AND M.agent_target_guid = AG.target_guid " +
                          " AND AG.target_type = 'oracle_emd' AND AG.emd_url = ?", emdUrl);
  }

  /** The proxy of this target name; null when there is none. */
  public static Proxy getProxyByName(Connection conn, String proxyName) throws SQLException, EMCredentialException
  {
    return getProxy(conn, PROXY_COLUMNS + " WHERE" + PROXY_JOIN + " AND T.target_name = ?", proxyName);
  }

  private static Proxy getProxy(Connection conn, String sql, String param) throws SQLException, EMCredentialException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, param);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      String credGuid = rs.getString(4);
      return new Proxy(rs.getString(1), rs.getString(2), rs.getInt(3),
                       credGuid == null ? null : EMCredentialUtil.getCredentialReference(conn, credGuid));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
