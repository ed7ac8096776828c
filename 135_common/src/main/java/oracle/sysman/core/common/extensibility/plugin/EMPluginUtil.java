package oracle.sysman.core.common.extensibility.plugin;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * Helpers on plug-ins: their display names and the order of their versions.
 */
public final class EMPluginUtil
{
  private EMPluginUtil()
  {
  }

  /**
   * The plug-in's display name at that version, or at the version deployed on the management
   * server when none is given; the plug-in's id when the repository has no name for it.
   */
  public static String getDisplayName(EMPluginId id, EMPluginVersion version, Connection conn) throws SQLException
  {
    if (version == null)
      version = EMPluginInventoryManager.getCurrentPluginDeployedVersion(id, conn);
    String name = null;
    if (version != null)
    {
      String revision = EMPluginInventoryManager.getPluginCurrentDeployedRevision(id, version, conn);
      name = EMPluginInventoryManager.getPluginDisplayName(conn, id.getId(), version.getVersion(), revision);
    }
    return name != null ? name : id.getId();
  }

  /** Negative, zero or positive as the first version is lower than, equal to or higher than the second. */
  public static int compareEMPluginVersions(String version1, String version2)
  {
    return new EMPluginVersion(version1).compareTo(new EMPluginVersion(version2));
  }
}
