package oracle.sysman.emInternalSDK.cfw.core.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Common checks of the cloud framework.
 */
public class CfwCommonUtil
{
  private static final String CLOUD_TZ_SQL =
    "select timezone_region from mgmt_targets where target_name = 'Cloud' and target_type = 'oracle_cloud'";

  /** The time zone region of the Cloud target, read once; null until read. */
  private static volatile String s_cloudTZ;

  /**
   * Whether the plug-in (an add-on of the framework) of the id is deployed, in any version, as
   * the repository's plug-in inventory tells. The repository connection is that of the
   * framework's context, else that of the current request; without one the add-on counts as
   * not installed.
   */
  public static boolean isAddOnInstalled(String pluginId)
  {
    CfwContext ctx = CfwContext.getContext();
    Connection conn;
    try
    {
      conn = (ctx != null && ctx.getConnection() != null) ? ctx.getConnection()
        : EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      return false;
    }
    return new EMPluginInventoryManager().isPluginDeployed(pluginId, null, conn);
  }

  /**
   * The time zone region of the Cloud target (the zone of the framework's new targets), read from
   * the repository once and kept; null when the repository has none or can't be read.
   */
  public static String getCloudTZ()
  {
    String tz = s_cloudTZ;
    if (tz != null)
      return tz;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      CfwContext ctx = CfwContext.getContext();
      Connection conn = (ctx != null && ctx.getConnection() != null) ? ctx.getConnection()
        : EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(CLOUD_TZ_SQL);
      rs = stmt.executeQuery();
      if (rs.next())
        s_cloudTZ = rs.getString(1);
    }
    catch (SQLException e)
    {
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return s_cloudTZ;
  }

  /** Forgets the Cloud target's time zone read before, after it was changed. */
  public static void resetCloudTZ()
  {
    s_cloudTZ = null;
  }
}
