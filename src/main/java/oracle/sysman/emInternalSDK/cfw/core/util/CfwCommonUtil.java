package oracle.sysman.emInternalSDK.cfw.core.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Common checks of the cloud framework.
 */
public class CfwCommonUtil
{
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
}
