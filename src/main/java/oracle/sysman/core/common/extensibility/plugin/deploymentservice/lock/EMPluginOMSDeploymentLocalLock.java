package oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The lock that a deployment holds on one management server while it deploys there.
 */
public class EMPluginOMSDeploymentLocalLock
{
  private static final String RELEASE_SQL =
    "DELETE FROM em_plugin_oms_local_lock WHERE deployment_id = ? AND oms_guid = HEXTORAW(?)";

  private final int m_deploymentId;

  private final String m_omsGuid;

  public EMPluginOMSDeploymentLocalLock(int deploymentId, String omsGuid)
  {
    m_deploymentId = deploymentId;
    m_omsGuid = omsGuid;
  }

  /**
   * Releases the lock, and commits.
   * @return the id of the deployment that held it
   */
  public int releaseLock(Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(RELEASE_SQL);
    try
    {
      stmt.setInt(1, m_deploymentId);
      stmt.setString(2, m_omsGuid);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    conn.commit();
    return m_deploymentId;
  }
}
