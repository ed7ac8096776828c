/*
 * Removes a plugin's compliance metadata from the repository over one caller-supplied JDBC
 * connection. It works either through single PL/SQL calls or, in remove(), row by row through the
 * standard-group, standard and rule DAOs. The plugin id string captured at construction is the
 * bind value for every plugin-scoped query and call. Statements are closed after each call, but no
 * commit is issued in this class, so the caller owns the transaction.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.ComplianceStandardGroupDAO;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;

/**
 * RemoveMetaData - used for cleaning the compliance metadata of a plugin
 */
public class RemoveMetaData {
  /**
   * Class-wide logger used for most messages; only log() prefers the injected logger when one was
   * given.
   */
  private static Logger log = Logger.getLogger(RemoveMetaData.class);
  /**
   * Stays empty when the plugin or its id is null, and with the connection-only constructor.
   */
  private String pluginId = "";
  private Connection conn;
  /**
   * Optional caller logger; null with the connection-only constructor, in which case log() falls
   * back to the static logger.
   */
  private Logger logger;
  private ProgressListener pl;

  /**
   * Converts the plugin id to a string; a null plugin or null id leaves pluginId unset instead of
   * failing.
   */
  public RemoveMetaData(EMPlugin plugin, Connection databaseConn, Logger logger,
      ProgressListener pl) {
    if (plugin != null && plugin.getPluginId() != null) {
      pluginId = plugin.getPluginId().toString();
    }
    this.conn = databaseConn;
    this.logger = logger;
    this.pl = pl;
  }

  /**
   * Leaves logger and progress listener null and pluginId unset, so log() always uses the static
   * logger.
   */
  public RemoveMetaData(Connection databaseConn) {
    conn = databaseConn;
  }

  /**
   * Returns each target type registered under pluginId, in query order, or an empty list when none
   * match. The result set and statement are closed in finally, and SQLException propagates.
   */
  public List<String> getTargetTypes() throws InstantiationException, IllegalAccessException,
      SQLException {
    List<String> targetTypes = new ArrayList<String>();

    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;

    try {
      ps = (OraclePreparedStatement) conn
          .prepareStatement("select target_type from mgmt_target_types where plugin_id=?");
      ps.setString(1, pluginId);
      rs = (OracleResultSet) ps.executeQuery();
      while (rs.next()) {
        String targetType = rs.getString(1);
        targetTypes.add(targetType);
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }
    return targetTypes;
  }

  /**
   * Shared lookup: binds param to the single '?' in sqlStatement and collects column 1 of every
   * row as RAW. Duplicates are kept and no rows yield an empty list.
   */
  private List<RAW> getGuid(String param, String sqlStatement) throws InstantiationException,
      IllegalAccessException, SQLException {
    List<RAW> guids = new ArrayList<RAW>();

    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;

    try {
      ps = (OraclePreparedStatement) conn.prepareStatement(sqlStatement);
      ps.setString(1, param);
      rs = (OracleResultSet) ps.executeQuery();
      while (rs.next()) {
        RAW csGuid = rs.getRAW(1);
        guids.add(csGuid);
      }

    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);

    }
    return guids;
  }

  public List<RAW> getComplianceStandardGuidByTargetType(String targetType)
      throws InstantiationException, IllegalAccessException, SQLException {
    return getGuid(targetType,
        "select cs_guid from mgmt_cs_config_standard where target_type = ?");
  }

  public List<RAW> getRuleGuidByTargetType(String targetType) throws InstantiationException,
      IllegalAccessException, SQLException {
    return getGuid(targetType, "select rule_guid from em_rule where target_type = ?");
  }

  public List<RAW> getComplianceStandardGroupFromEmCsgPluginMap() throws InstantiationException,
      IllegalAccessException, SQLException {
    // Scoped by pluginId, not by target type, unlike the two lookups above.
    return getGuid(pluginId, "select csg_guid from em_csg_plugin_map where plugin_id = ?");
  }

  /**
   * Maps each standard-group guid in the plugin map to its subgroup internal name. If one guid
   * appears in several rows, put keeps only the last row's name.
   */
  public Map<RAW, String> getSubGroup() throws InstantiationException, IllegalAccessException,
      SQLException {
    Map<RAW, String> map = new HashMap<RAW, String>();

    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;

    try {
      ps = (OraclePreparedStatement) conn
          .prepareStatement("select csg_guid, subgroup_iname from em_csg_plugin_map where plugin_id = ?");
      ps.setString(1, pluginId);
      rs = (OracleResultSet) ps.executeQuery();
      while (rs.next()) {
        RAW csgGuid = rs.getRAW(1);
        String subGroupName = rs.getString(2);
        map.put(csgGuid, subGroupName);
      }

    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);

    }
    return map;
  }

  /**
   * Any SQLException is logged as a warning and swallowed, so the caller cannot tell a failed
   * delete from a successful one.
   */
  public void removePluginDefinitionMetadata() {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN EM_COMPLIANCE_UTIL.delete_compliance_plugin(?); END;");
      log.info("RemoveMetaData.removePluginDefinitionMetadata(...) calling delete for plugin -"
          + pluginId);
      stmt.setString(1, pluginId);
      stmt.execute();
      log.info("RemoveMetaData.removePluginDefinitionMetadata(...) done with delete for plugin -"
          + pluginId);
    } catch (SQLException e) {
      log.warning("RemoveMetaData.removePluginDefinitionMetadata(...), SQLException", e);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Runs in two phases: it first purges compliance dependencies filtered by uiName and targetType.
   * Only if that succeeds does it purge the config-extension metadata by targetType and
   * snapshotType.
   */
  public void removeCEMetadata(String uiName, String targetType, String snapshotType) {
    boolean executionFlag = false;
    // first identify and remove all dependencies from compliance
    OracleCallableStatement call = null;
    try {
      call = (OracleCallableStatement) conn
          .prepareCall("BEGIN em_compliance_util.purge_ccs(p_ui_name_filter => ?, p_target_type_filter => ?); END;");
      call.setString(1, uiName);
      call.setString(2, targetType);
      call.execute();
      log.info("RemoveMetaData.removeCEMetadata(...) done with config extension cleanup...");
      executionFlag = true;
    } catch (SQLException e) {
      executionFlag = false;
      log.warning("RemoveMetaData.removeCEMetadata(...), SQLException for CE:" + uiName, e);
    } finally {
      JDBCUtil.close(call);
    }

    // Skipped entirely when the first purge threw, so extension metadata is never removed while
    // dependencies may remain.
    if (executionFlag) {
      OracleCallableStatement stmt = null;
      boolean successful = false;
      // Allows up to three attempts: each "Deployment exists" failure sleeps and decrements,
      // 3→2→1→0, after which the loop ends with no further log entry.
      int maxRetries = 3;

      while (!successful && (maxRetries > 0)) {
        try {
          stmt = (OracleCallableStatement) conn
              .prepareCall("begin EM_ECM_CCS_PKG.PURGE_CCS(?, ?, ?, ?); end;");

          stmt.setString(1, targetType);
          stmt.setString(2, snapshotType); // snapshot_type
          stmt.setInt(3, new Integer(0).intValue());
          stmt.setString(4, CCSMetadata.AUTHOR_TYPE.C.toString());
          stmt.execute();
          log.info("RemoveMetaData.removeCEMetadata(...) done with cleaning CE metadata...");
          successful = true;

        } catch (SQLException ex) {
          // Retry is chosen by matching the message text; any other SQLException is logged and
          // breaks out at once.
          if ((ex.getMessage().contains("Deployment exists")) && (maxRetries > 0)) //metadata still exists
          {
            try {
              // Waits 10 seconds before retrying; an interrupt only cuts the wait short and is
              // logged, and the retry still proceeds.
              Thread.sleep(10000);
            } catch (InterruptedException ie) {
              log.warning("Current Thread got Interrupted. The execption is:" + ie);
            }
            successful = false;
            --maxRetries;
          } else {
            log.warning(
                "RemoveMetaData.removeCEMetadata(...), Exception during remove CE metadata for CE:"
                    + uiName, ex);
            break;
          }
        } finally {
          // Closes each attempt's statement so the next iteration prepares a fresh call.
          JDBCUtil.close(stmt);
        }
      }
    }
  }

  /**
   * Unlike the other removal methods, SQLException propagates here; try-with-resources closes the
   * statement either way.
   */
  public void removeComplianceDefinitionMetadata(String name)
      throws SQLException {
    try (OracleCallableStatement stmt = (OracleCallableStatement) conn
        .prepareCall("BEGIN EM_COMPLIANCE_UTIL.delete_compliance_content(?); END;");) {
      stmt.setString(1, name);
      stmt.execute();
      logAndReportProgress("RemoveMetaData.removeComplianceDefinitionMetadata ", " done with delete for content name -" + name);
    }
  }

  /**
   * Failures are logged and swallowed, as in removePluginDefinitionMetadata.
   */
  public void insertPluginMapEntries() {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN EM_COMPLIANCE_UTIL.insert_plugin_map(?); END;");
      log.info("RemoveMetaData.insertPluginMapEntries(...) calling insert for plugin -" + pluginId);
      stmt.setString(1, pluginId);
      stmt.execute();
      log.info("RemoveMetaData.insertPluginMapEntries(...) done with insert for plugin -"
          + pluginId);
    } catch (SQLException e) {
      log.warning("RemoveMetaData.insertPluginMapEntries(...), SQLException", e);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * For each target type, it detaches subgroups, deletes the mapped standard groups, force-removes
   * standards, then deletes rules, in that order. Any SQLException from a lookup stops the whole
   * loop.
   */
  public void remove() throws InstantiationException, IllegalAccessException, SQLException {
    ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
    ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);
    RuleDAO ruleDao = new RuleDAO(conn);
    List<String> targetTypes = getTargetTypes();
    for (String targetType : targetTypes) {
      // Both plugin-map lookups ignore targetType, so they are rerun on every pass of the outer
      // loop.
      Map<RAW, String> subGroups = getSubGroup();
      for (RAW csgGuid : subGroups.keySet()) {
        String subGroupName = subGroups.get(csgGuid);
        // Subgroups are detached before their groups are deleted a few lines below.
        csgDao.removeSubgroup(csgGuid, subGroupName);
      }
      List<RAW> csgGuids = getComplianceStandardGroupFromEmCsgPluginMap();
      for (RAW csgGuid : csgGuids) {
        csgDao.deleteComplianceStandardGroup(csgGuid);
      }
      List<RAW> csGuids = getComplianceStandardGuidByTargetType(targetType);
      for (RAW csGuid : csGuids) {
        csDao.removeForce(csGuid);
      }
      List<RAW> ruleGuids = getRuleGuidByTargetType(targetType);
      for (RAW ruleGuid : ruleGuids) {
        ruleDao.deleteRule(ruleGuid);
      }
    }
  }

  /**
   * Writes prefix plus progress text to the injected logger if present, otherwise to the static
   * logger.
   */
  private void log(@NotNull String logPrefix, @NotNull String currentProgress) {
    if (logger != null) {
      logger.info(logPrefix + currentProgress);
    } else {
      log.info(logPrefix + currentProgress);
    }
  }

  /**
   * Only forwards to log() with the same two strings.
   */
  private void logAndReportProgress(@NotNull String logPrefix, @NotNull String currentProgress) {
    this.log(logPrefix, currentProgress);
  }
}
