package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;

/**
 * The management servers' settings of agent plug-in deployments.
 */
public final class TaskUtil
{
  /** Whether the agent's installer works in a temporary folder of its own. */
  public static final String USE_OUI_TEMP_DIR = "oracle.sysman.core.extfwk.agentPuginDeploy.oui.useTempDir";

  private static final String OUI_TEMP_DIR_PREFIX = "oracle.sysman.core.extfwk.agentPuginDeploy.oui.tempDir_";

  private TaskUtil()
  {
  }

  /** The setting that names the installer's temporary folder on agents of that platform (ARU id). */
  public static String getOuiTempDirProperty(Integer aruId)
  {
    return OUI_TEMP_DIR_PREFIX + aruId;
  }

  /**
   * The management servers' settings that an agent plug-in deployment on that platform (ARU id)
   * reads, by name: those that are not set are left out.
   */
  public static Map<String, String> getAgentPluginDeployOmsGlobalProperties(Integer aruId, Connection conn)
    throws SQLException
  {
    Map<String, String> properties = new HashMap<String, String>();
    for (String name : new String[] { USE_OUI_TEMP_DIR, getOuiTempDirProperty(aruId) })
    {
      String value = EMPluginDeploymentUtil.getRepoProperty(name, conn);
      if (value != null)
        properties.put(name, value);
    }
    return properties;
  }
}
