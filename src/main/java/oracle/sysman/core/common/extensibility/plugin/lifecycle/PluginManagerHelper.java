package oracle.sysman.core.common.extensibility.plugin.lifecycle;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.jaxb.ArtifactT;
import oracle.sysman.core.common.extensibility.plugin.jaxb.Plugin;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * What the plug-in manager needs of the server: a repository connection, this server's name, and
 * the jars of the deployed management plug-ins.
 */
public final class PluginManagerHelper
{
  private PluginManagerHelper()
  {
  }

  /** A private repository connection; null while the connection service is not up. */
  public static Connection getConnection() throws SQLException
  {
    ConnectionService cs = ConnectionService.getInstance();
    return (cs == null) ? null : cs.getPrivateConnection();
  }

  public static String getOMSUniqueName()
  {
    return ConfigManager.getOMSUniqueName();
  }

  /**
   * The artifacts of the management plug-ins (types MP and MPP) among the given ones, as paths
   * under each plug-in's home, as their metadata lists them.
   */
  public static List<String> getPluginJ2eeArtifactForMPs(List<EMPlugin> plugins)
  {
    List<String> paths = new ArrayList<String>();
    for (EMPlugin plugin : plugins)
    {
      if (!(plugin instanceof EMPluginInt) || plugin.getPluginType() == null || !plugin.getPluginType().isMP())
        continue;
      Plugin metaInfo = ((EMPluginInt) plugin).getPluginMetaInfo();
      if (metaInfo.getPluginJ2EEArtifacts() == null)
        continue;
      for (ArtifactT artifact : metaInfo.getPluginJ2EEArtifacts().getArtifact())
        paths.add(new File(plugin.getPluginRoot(), artifact.getPath()).getAbsolutePath());
    }
    return paths;
  }
}
