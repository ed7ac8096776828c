/*
 * Deletes a named proxy after checking the user's privilege on it and that it exists. Agents are
 * notified before any row is removed. Then the rows keyed by proxy_id are cleared from
 * em_agent_proxy_map, em_proxy_agent_pattern and em_proxy_agents, followed by the em_proxy row
 * itself, and finally the oracle_em_proxy target. All statements use the caller's connection, and
 * no method here commits. The result is 0, a validation code, or 41 when target deletion throws.
 */
package oracle.sysman.core.proxy;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.common.proxy.ProxyDeletionListener;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public final class DeleteProxyHelper
{
  /**
   * Messages are logged under the ProxyDeletionListener class name, not this class.
   */
  private static final Logger s_log = Logger.getLogger(ProxyDeletionListener.class);
  
  private DeleteProxyHelper() {}

  private static int validateData(Connection omsRepoConnection, String proxyName) throws SQLException
  {
    // The privilege check is made against the named proxy, unlike adding, which checks
    // CREATE_TARGET.
    int returnCode = Helper.checkUserPrivileges(proxyName);
    if (returnCode != 0)
    {
      return returnCode;
    }
    returnCode = DataValidator.isProxyPresent(omsRepoConnection, proxyName);
    return returnCode;
  }

  public static int deleteProxy(Connection omsRepoConnection, String proxyName) throws SQLException
  {
    int returnCode = validateData(omsRepoConnection, proxyName);
    if (returnCode != 0)
    {
      return returnCode;
    }

    // The id is looked up once and reused by the notification and every delete.
    int proxyId = Helper.getProxyId(omsRepoConnection, proxyName);
    // A failed notification is only logged, so deletion continues.
    notifyProxyAgents(omsRepoConnection, proxyId);  
    deleteAgentProxyMap(omsRepoConnection, proxyId);
    deleteProxyAgentPattern(omsRepoConnection, proxyId);
    deleteProxyAgents(omsRepoConnection, proxyId);
    deleteProxyProperties(omsRepoConnection, proxyId);
    return deleteProxyTarget(omsRepoConnection, proxyName);
  }

  private static void deleteProxyAgents(Connection omsRepoConnection, int proxyId)
      throws SQLException
  {
    String sql = "delete from em_proxy_agents where proxy_id = ?";
    executeDelete(omsRepoConnection, sql, proxyId);
  }

  private static void deleteProxyAgentPattern(Connection omsRepoConnection, int proxyId)
      throws SQLException
  {
    String sql = "delete from em_proxy_agent_pattern where proxy_id = ?";
    executeDelete(omsRepoConnection, sql, proxyId);
  }

  private static void deleteAgentProxyMap(Connection omsRepoConnection, int proxyId) throws SQLException
  {
    String sql = null;
    // Serialize the delete operation across proxies.
    synchronized (Helper.lock)
    {
      sql = "delete from em_agent_proxy_map where proxy_id = ?";
      executeDelete(omsRepoConnection, sql, proxyId);
    }
  }

  private static void deleteProxyProperties(Connection omsRepoConnection, int proxyId) throws SQLException
  {
    String sql = "delete from em_proxy where proxy_id = ?";
    executeDelete(omsRepoConnection, sql, proxyId);
  }

  /**
   * Any exception from entity deletion is returned as 41, the same code used for failed creation.
   */
  private static int deleteProxyTarget(Connection omsRepoConnection, String proxyName)
      throws SQLException
  {
    ManageableEntity entity = new ManageableEntity("oracle_em_proxy", proxyName);
    EntityManager mgr = EntityManager.instance();
    try
    {
      mgr.deleteEntity(omsRepoConnection, entity, false);
    }
    catch (Exception e)
    {
      return 41;
    }
    return 0;
  }

  /**
   * Used by all four table deletes. A delete that matches no rows is not an error.
   */
  private static void executeDelete(Connection omsRepoConnection, String sql, int proxyId)
      throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = omsRepoConnection.prepareStatement(sql);
      stmt.setInt(1, proxyId);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Calls EM_MULTI_PROXY.notify_proxy_agents_external with the proxy id. A SQLException is logged
   * as severe and not rethrown, so callers never see a failed notification.
   */
  public static void notifyProxyAgents(Connection omsRepoConnection, int proxyId)
  {
    String procQuery = "BEGIN EM_MULTI_PROXY.notify_proxy_agents_external(?); END;";
    CallableStatement callStmt = null;
    try 
    {
      callStmt = omsRepoConnection.prepareCall(procQuery);
      callStmt.setInt(1, proxyId);
      callStmt.execute();
    } 
    catch (SQLException e) 
    {
      // Suppress the exception; the failure is only logged.
      s_log.severe("Error broadcasting deleted proxy details for Proxy Id: "+ proxyId, e);
    } 
    finally
    {
      JDBCUtil.close(callStmt);
    }
  }
}
