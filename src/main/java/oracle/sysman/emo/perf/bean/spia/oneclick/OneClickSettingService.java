/*
 * Maps a target's quick-check settings between OneClickSettingBean and one row of a repository
 * table keyed by target name and type. querySettings reads that row into a new bean. storeSettings
 * replaces the row by deleting and then inserting it. Both methods use the caller's connection and
 * leave it open. Only storeSettings commits, and only when auto-commit is off.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and stores the quick-check settings of a target in the repository table
 * EM_SPA_ONECLICK_SETTINGS (its definition: em_spa_oneclick_settings.sql beside this class),
 * one row per target.
 */
public class OneClickSettingService
{
  /**
   * The shared list keeps SELECT and INSERT in the same order: querySettings reads indexes 1 to 10
   * and storeSettings binds 3 to 12 in this order, so adding or reordering a column means changing
   * all three.
   */
  private static final String COLUMNS =
    "comparison_metric, disable_multi_exec, execute_full_dml, per_sql_time_limit, sql_threshold, " +
    "workload_threshold, trial_mode, consumer_group, sts_owner, sts_name";

  private static final String QUERY_SQL =
    "SELECT " + COLUMNS + " FROM em_spa_oneclick_settings WHERE target_name = ? AND target_type = ?";

  private static final String DELETE_SQL =
    "DELETE FROM em_spa_oneclick_settings WHERE target_name = ? AND target_type = ?";

  /**
   * Twelve placeholders: the target name and type first, then the ten COLUMNS.
   */
  private static final String INSERT_SQL =
    "INSERT INTO em_spa_oneclick_settings (target_name, target_type, " + COLUMNS +
    ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /**
   * The stored settings of the target, or null when none were stored.
   */
  public static OneClickSettingBean querySettings(String targetName, String targetType, Connection conn)
    throws SQLException
  {
    // Statement and result set are each closed in their own finally, so both are released even
    // when a read throws or the method returns early with null.
    PreparedStatement ps = conn.prepareStatement(QUERY_SQL);
    try
    {
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      ResultSet rs = ps.executeQuery();
      try
      {
        // Only the first matching row is read; any further rows are ignored.
        if (!rs.next())
          return null;
        // The key is taken from the arguments, not from the row.
        OneClickSettingBean settings = new OneClickSettingBean(targetName, targetType);
        settings.setComparisonMetric(rs.getString(1));
        settings.setDisableMultiExec(rs.getString(2));
        settings.setExecuteFullDML(rs.getString(3));
        settings.setPerSQLTimeLimit(rs.getString(4));
        settings.setSqlThreshold(rs.getString(5));
        settings.setWorkloadThreshold(rs.getString(6));
        settings.setTrialMode(rs.getString(7));
        settings.setConsumerGroup(rs.getString(8));
        settings.setStsOwner(rs.getString(9));
        settings.setStsName(rs.getString(10));
        return settings;
      }
      finally
      {
        rs.close();
      }
    }
    finally
    {
      ps.close();
    }
  }

  /**
   * Replaces the stored settings of the bean's target with the bean's values.
   */
  public static void storeSettings(OneClickSettingBean settings, Connection conn) throws SQLException
  {
    // The delete always runs before the insert, so the insert never meets an old row for the same
    // key. Deleting nothing, as on a target's first store, is not an error. With auto-commit on,
    // each statement commits by itself, so an insert that fails leaves the target with no row.
    PreparedStatement del = conn.prepareStatement(DELETE_SQL);
    try
    {
      del.setString(1, settings.getTargetName());
      del.setString(2, settings.getTargetType());
      del.executeUpdate();
    }
    finally
    {
      del.close();
    }
    PreparedStatement ins = conn.prepareStatement(INSERT_SQL);
    try
    {
      ins.setString(1, settings.getTargetName());
      ins.setString(2, settings.getTargetType());
      ins.setString(3, settings.getComparisonMetric());
      ins.setString(4, settings.getDisableMultiExec());
      ins.setString(5, settings.getExecuteFullDML());
      ins.setString(6, settings.getPerSQLTimeLimit());
      ins.setString(7, settings.getSqlThreshold());
      ins.setString(8, settings.getWorkloadThreshold());
      ins.setString(9, settings.getTrialMode());
      ins.setString(10, settings.getConsumerGroup());
      ins.setString(11, settings.getStsOwner());
      ins.setString(12, settings.getStsName());
      ins.executeUpdate();
    }
    finally
    {
      ins.close();
    }
    // With auto-commit off, the delete and the insert commit together here, along with any earlier
    // uncommitted work on the same connection.
    if (!conn.getAutoCommit())
      conn.commit();
  }
}
