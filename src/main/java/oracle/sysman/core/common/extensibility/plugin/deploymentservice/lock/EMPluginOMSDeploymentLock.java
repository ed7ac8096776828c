package oracle.sysman.core.common.extensibility.plugin.deploymentservice.lock;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The repository's lock on plug-in deployment to the management servers: one deployment at a
 * time, run by one management server.
 */
public class EMPluginOMSDeploymentLock
{
  private static final String UPDATE_DEPLOYMENT_OMS_SQL =
    "UPDATE em_plugin_deploy_summary SET deployment_oms_id = HEXTORAW(?) WHERE deployment_id = ?";

  /**
   * Records which management server runs the deployment.
   * @param omsGuid the GUID of that management server
   */
  public static void updateDeploymentOMSId(int deploymentId, String omsGuid, Connection conn)
    throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(UPDATE_DEPLOYMENT_OMS_SQL);
    try
    {
      stmt.setString(1, omsGuid);
      stmt.setInt(2, deploymentId);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
