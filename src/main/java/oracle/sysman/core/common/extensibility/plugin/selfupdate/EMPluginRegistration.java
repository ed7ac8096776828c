package oracle.sysman.core.common.extensibility.plugin.selfupdate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The plug-in versions that the self update registers in the repository.
 */
public final class EMPluginRegistration
{
  private static final String DELETE_PLUGIN_VERSION_SQL =
    "DELETE FROM em_plugin_version pv WHERE pv.plugin_id = ? AND pv.version = ? AND pv.rev_version = ? " +
    " AND NOT EXISTS (SELECT 1 FROM em_deployed_plugin dp WHERE dp.plugin_version_id = pv.plugin_version_id)";

  private EMPluginRegistration()
  {
  }

  /**
   * Removes from the repository the plug-in version that a plug-in's self update entity
   * registered, before the entity itself is deleted; a version that was ever deployed stays.
   */
  public static void deletePluginSUEntityFromRepos(EntityImpl entity, Connection conn) throws SQLException
  {
    String revision = entity.getRevision();
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(DELETE_PLUGIN_VERSION_SQL);
      stmt.setString(1, entity.getAttribute("emplugin_id").getValue());
      stmt.setString(2, entity.getVersion());
      stmt.setString(3, (revision == null || revision.length() == 0) ? "0" : revision);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
