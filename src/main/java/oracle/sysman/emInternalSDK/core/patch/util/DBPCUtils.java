/*
 * Declares database-side queries used around patching. They cover backup status per database
 * target, RAC targets under a CRS target, targets impacted by a list of targets or by an Exadata
 * system, and targets in an Oracle home on a given host.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Target;

public abstract interface DBPCUtils
{
  public abstract Map<Target, BackupStatus> getBackupStatusForDatabases(Connection conn, List<Target> targets)
    throws SQLException;

  public abstract List<Target> getRACFromCRS(Connection conn, Target crsTarget, String targetType)
    throws SQLException;

  public abstract List<Target> getImpactedTargets(Connection conn, List<Target> targets)
    throws SQLException;

  public abstract List<Target> getImpactedTargetsForExadata(Connection conn, String exadataName)
    throws Exception;

  public abstract List<Target> getAllImpactedTargets(Connection conn, List<Target> targets, String targetType)
    throws SQLException;

  /**
   * Unlike most methods here, this takes no connection, only a target name, and returns a map of
   * string keys to maps of string lists.
   */
  public abstract Map<String, Map<String, List<String>>> getHomeHostMapForGIRAC(String targetName)
    throws Exception;

  public abstract List<Target> getTargetsFromOracleHome(Connection conn, String oracleHome, String hostName)
    throws SQLException;

  public abstract boolean isExDataWithOutOfPlace(DeploymentOption deploymentOption)
    throws Exception;
}
