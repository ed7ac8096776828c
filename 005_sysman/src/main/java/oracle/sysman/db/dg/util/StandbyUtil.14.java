package oracle.sysman.db.dg.util;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * Static helpers for Data Guard: they read role and backup settings from a target database, check
 * associations in the repository and build the broker apply-on script. Most methods log a failure
 * to logger and return a default value instead of propagating it.
 */
public class StandbyUtil {

  public static final Category logger = Category.getInstance("em.dataguard");

  /**
   * Returns a 12-slot array that is never null. The slots, in order, are: Data Guard status,
   * db_unique_name, primary_db_unique_name, the comma-joined standby list, the SBT channel
   * setting, the recovery area name, control_files, the archivelog deletion policy, log_mode,
   * dbid, redo_transport_user and wallet_root. A slot stays null if the query fails or returns no
   * row.
   */
  public static String[] getDatabaseDetails(Connection targetConn) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_PRE19C =
        "SELECT\n" + "    CASE\n" + "        WHEN ( (\n" + "            SELECT\n"
            + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest        d,\n"
            + "                v$archive_dest_status s\n" + "            WHERE\n"
            + "                    d.dest_id = s.dest_id\n" + "                AND d.target = 'STANDBY'\n"
            + "                AND d.register = 'YES'\n" + "                AND ( s.type != 'OAM'\n"
            + "                      AND s.type != 'AVM'\n" + "                      AND s.type != 'BACKUP APPLIANCE'\n"
            + "                      AND s.type != 'UNKNOWN'\n"
            + "                      AND s.type != 'RECOVERY APPLIANCE' )\n"
            + "        ) > 0\n" + "               OR database_role LIKE '%STANDBY'\n"
            + "               OR ( database_role = 'PRIMARY'\n" + "                    AND fs_failover_status != 'DISABLED' )\n"
            + "               OR database_role = 'FAR SYNC') THEN \n" + "            initcap(database_role)\n"
            + "        WHEN ( (\n" + "            SELECT\n" + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest_status\n" // to display dataguard status as "DBLRA protected" in case of DBLRA configuration
            + "            WHERE\n" + "                type IN ( 'OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE' )\n"
            + "        ) > 0 ) THEN\n" + "            'DBLRA_PROTECTED'\n" + "        ELSE\n" + "            ' '\n"
            + "    END AS dataguardstatus,\n" + "    db_unique_name,\n" + "    primary_db_unique_name,\n" + "    (\n"
            + "        SELECT\n"
            + "            LISTAGG(d.db_unique_name, ',') WITHIN GROUP(\n" + "            ORDER BY\n"
            + "                d.db_unique_name\n" + "            )\n" + "        FROM\n"
            + "                 v$archive_dest d\n"
            + "            JOIN v$archive_dest_status s ON d.dest_id = s.dest_id\n" + "        WHERE\n"
            + "                d.target = 'STANDBY'\n" + "            AND d.register = 'YES'\n"
            + "            AND ( s.type != 'OAM'\n" + "                  AND s.type != 'AVM'\n"
            + "                  AND s.type != 'BACKUP APPLIANCE'\n"
            + "                  AND s.type != 'UNKNOWN'\n"
            + "                  AND s.type != 'RECOVERY APPLIANCE' )\n"
            + "    )   AS standby_list,\n" + "    (\n" + "        SELECT\n" + "            value\n"
            + "        FROM\n" + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'CHANNEL'\n" + "            AND value LIKE '%TYPE%SBT_TAPE%'\n"
            + "            AND ROWNUM = 1\n" + "    )   AS rman,\n" + "    (\n"
            + "        SELECT\n" + "            fra.name\n" + "        FROM\n"
            + "            v$recovery_file_dest fra\n" + "    )   AS fast_recovery_area,\n" + "    (\n"
            + "        SELECT\n" + "            cf.value\n" + "        FROM\n"
            + "            v$parameter cf\n" + "        WHERE\n"
            + "            cf.name = 'control_files'\n" + "    )   AS control_file_name,\n" + "    (\n"
            + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'ARCHIVELOG DELETION POLICY'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS archive_policy,\n" + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (SELECT value FROM v$parameter WHERE name='redo_transport_user') AS redo_transport_user, \n"
            + "    (select value from v$parameter where lower(name) = 'wallet_root') as wallet_root\n" + "FROM\n"
            + "    v$database";

    final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_19 =
        "SELECT\n" + "    CASE\n" + "        WHEN ( (\n" + "            SELECT\n"
            + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest        d,\n"
            + "                v$archive_dest_status s\n" + "            WHERE\n"
            + "                    d.dest_id = s.dest_id\n" + "                AND d.target = 'STANDBY'\n"
            + "                AND d.register = 'YES'\n"
            + "                AND ( s.type != 'UNKNOWN'\n"
            + "                      AND s.type != 'RECOVERY APPLIANCE'                       AND  s.type != 'BACKUP APPLIANCE' )\n"
            + "        ) > 0\n"
            + "               OR database_role LIKE '%STANDBY'\n"
            + "               OR ( database_role = 'PRIMARY'\n"
            + "                    AND fs_failover_status != 'DISABLED' )\n"
            + "               OR database_role = 'FAR SYNC' \n"
            + "               -- When there is only Primary in the broker managed Configuration, it is still a Data Guard configuration even if there are no standbys.\n"
            + "               OR (upper(dataguard_broker) = 'ENABLED' and upper(database_role) = 'PRIMARY' and (select count(1) from V$DG_BROKER_CONFIG) > 0)) THEN \n"
            + "            initcap(database_role)\n" + "        WHEN ( (\n" + "            SELECT\n" + "                COUNT(*)\n"
            + "            FROM\n" + "                v$archive_dest_status\n" // to display dataguard status as "DBLRA protected" in case of DBLRA configuration
            + "            WHERE\n" + "                type IN ('RECOVERY APPLIANCE','BACKUP APPLIANCE')\n" + "        ) > 0 ) THEN\n"
            + "            'DBLRA_PROTECTED'\n" + "        ELSE\n" + "            ' '\n" + "    END AS dataguardstatus,\n"
            + "    db_unique_name,\n" + "    primary_db_unique_name,\n" + "    (\n" + "        SELECT\n"
            + "            LISTAGG(d.db_unique_name, ',') WITHIN GROUP(\n" + "            ORDER BY\n"
            + "                d.db_unique_name\n" + "            )\n" + "        FROM\n"
            + "                 v$archive_dest d\n"
            + "            JOIN v$archive_dest_status s ON d.dest_id = s.dest_id\n" + "        WHERE\n"
            + "                d.target = 'STANDBY'\n" + "            AND d.register = 'YES'\n"
            + "            AND ( s.type != 'UNKNOWN'\n"
            + "                  AND s.type != 'RECOVERY APPLIANCE' AND s.type != 'BACKUP APPLIANCE' )\n"
            + "    )   AS standby_list,\n"
            + "    (\n" + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n" + "                name = 'CHANNEL'\n"
            + "            AND value LIKE '%TYPE%SBT_TAPE%'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS rman,\n" + "    (\n" + "        SELECT\n" + "            fra.name\n"
            + "        FROM\n" + "            v$recovery_file_dest fra\n" + "    )   AS fast_recovery_area,\n"
            + "    (\n" + "        SELECT\n" + "            cf.value\n" + "        FROM\n"
            + "            v$parameter cf\n" + "        WHERE\n" + "            cf.name = 'control_files'\n"
            + "    )   AS control_file_name,\n" + "    (\n" + "        SELECT\n" + "            value\n"
            + "        FROM\n" + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'ARCHIVELOG DELETION POLICY'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS archive_policy,\n" + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (SELECT value FROM v$parameter WHERE name='redo_transport_user') AS redo_transport_user, \n"
            + "    (select value from v$parameter where lower(name) = 'wallet_root') as wallet_root\n" + "FROM\n"
            + "    v$database";

    // DBLRA_PROTECTED is returned in place of the database role for a DBLRA configuration.

    final String GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_23AI =
        "SELECT\n" + "    CASE\n" + "        WHEN ( (\n" + "            SELECT\n"
            + "                COUNT(*)\n" + "            FROM\n"
            + "                v$archive_dest        d,\n"
            + "                v$archive_dest_status s\n" + "            WHERE\n"
            + "                    d.dest_id = s.dest_id\n" + "                AND d.target = 'STANDBY'\n"
            + "                AND d.register = 'YES'\n"
            + "                AND ( s.type != 'UNKNOWN'\n"
            + "                      AND s.type != 'RECOVERY APPLIANCE' AND s.type != 'BACKUP APPLIANCE' )\n"
            + "        ) > 0\n" + "               OR database_role LIKE '%STANDBY'\n"
            + "               OR ( database_role = 'PRIMARY'\n"
            + "                    AND EXISTS (SELECT 1 FROM V$FAST_START_FAILOVER_CONFIG WHERE STATUS != 'DISABLED' ) )\n"
            + "               OR database_role = 'FAR SYNC' \n"
            + "               -- When there is only Primary in the broker managed Configuration, it is still a Data Guard configuration even if there are no standbys.\n"
            + "               OR (upper(dataguard_broker) = 'ENABLED' and upper(database_role) = 'PRIMARY' and (select count(1) from V$DG_BROKER_CONFIG) > 0)) THEN \n"
            + "            initcap(database_role)\n" + "        WHEN ( (\n" + "            SELECT\n" + "                COUNT(*)\n"
            + "            FROM\n" + "                v$archive_dest_status\n" + // to display dataguard status as "DBLRA protected" in case of DBLRA configuration
            "            WHERE\n" + "                type IN ('RECOVERY APPLIANCE','BACKUP APPLIANCE')\n" + "        ) > 0 ) THEN\n"
            + "            'DBLRA_PROTECTED'\n" + "        ELSE\n" + "            ' '\n" + "    END AS dataguardstatus,\n"
            + "    db_unique_name,\n" + "    primary_db_unique_name,\n" + "    (\n" + "        SELECT\n"
            + "            LISTAGG(d.db_unique_name, ',') WITHIN GROUP(\n" + "            ORDER BY\n"
            + "                d.db_unique_name\n" + "            )\n" + "        FROM\n"
            + "                 v$archive_dest d\n"
            + "            JOIN v$archive_dest_status s ON d.dest_id = s.dest_id\n" + "        WHERE\n"
            + "                d.target = 'STANDBY'\n" + "            AND d.register = 'YES'\n"
            + "            AND ( s.type != 'UNKNOWN'\n"
            + "                  AND s.type != 'RECOVERY APPLIANCE' AND s.type != 'BACKUP APPLIANCE')\n"
            + "    )   AS standby_list,\n" + "    (\n" + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n" + "                name = 'CHANNEL'\n"
            + "            AND value LIKE '%TYPE%SBT_TAPE%'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS rman,\n" + "    (\n" + "        SELECT\n" + "            fra.name\n" + "        FROM\n"
            + "            v$recovery_file_dest fra\n" + "    )   AS fast_recovery_area,\n" + "    (\n"
            + "        SELECT\n" + "            cf.value\n" + "        FROM\n" + "            v$parameter cf\n"
            + "        WHERE\n" + "            cf.name = 'control_files'\n" + "    )   AS control_file_name,\n"
            + "    (\n" + "        SELECT\n" + "            value\n" + "        FROM\n"
            + "            v$rman_configuration\n" + "        WHERE\n"
            + "                name = 'ARCHIVELOG DELETION POLICY'\n" + "            AND ROWNUM = 1\n"
            + "    )   AS archive_policy,\n" + "    (SELECT log_mode FROM v$database) AS archive_log_mode,\n"
            + "    (SELECT dbid FROM v$database) AS dbid,\n"
            + "    (SELECT value FROM v$parameter WHERE name='redo_transport_user') AS redo_transport_user, \n"
            + "    (select value from v$parameter where lower(name) = 'wallet_root') as wallet_root\n" + "FROM\n"
            + "    v$database";

    // DBLRA_PROTECTED is returned in place of the database role for a DBLRA configuration.

    String dbVersion = null;
    // A failed version lookup is only logged, so dbVersion stays null and the newest query is
    // chosen below.
    try {
      dbVersion = getDatabaseVersion(targetConn);
    } catch (SQLException e) {
      logger.error("StandbyUtil.getDatabaseDetails(): Failed to fetch target version using getDatabaseVersion() due to exception: " + e, e);
    }

    // If the database version can't be fetched, the 23ai query is used.
    String query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_23AI;
    // Version bands: 23 and above use the 23ai query, 19 up to 23 use the 19 query, and anything
    // older uses PRE19C. For example, "19.3.0.0.0" selects the 19 query and "12.2.0.1.0" selects
    // PRE19C.
    if (dbVersion != null) {
      // The 23ai text reads fast-start failover from V$FAST_START_FAILOVER_CONFIG instead of the
      // fs_failover_status column in v$database.
      if (TemplateManager.compareVersion(dbVersion, "23.0.0.0.0") >= 0) {
        query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_23AI;
      }
      else if (TemplateManager.compareVersion(dbVersion, "19.0.0.0.0") >= 0) {
        // From 19 on, a broker-enabled primary with a row in V$DG_BROKER_CONFIG counts as Data
        // Guard even with no standby destinations. OAM and AVM destinations are no longer
        // excluded.
        query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_19;
      }
      else {
        // Pre-19 treats OAM and AVM destinations like recovery appliances, both when excluding
        // standbys and when deciding DBLRA_PROTECTED.
        query = GET_DBROLE_AND_DBNAME_PRMY_DBUNQ_NAME_STBYDBUNS_PRE19C;
      }
    }

    // The size must match the 12 columns selected by every query variant. Adding a column means
    // growing this array and the copy below.
    String[] retVal = new String[12];
    try {
      pStmt = targetConn.prepareStatement(query);
      rs = pStmt.executeQuery();
      // The query selects from v$database, so only the first row is read.
      if (rs.next()) {
        retVal[0] = rs.getString(1);
        retVal[1] = rs.getString(2);
        retVal[2] = rs.getString(3);
        retVal[3] = rs.getString(4);
        // Only the fifth column, the SBT_TAPE channel value, passes through RecUtils.processMMV.
        // All other columns are stored as returned.
        String configStr = rs.getString(5);
        configStr = RecUtils.processMMV(configStr);
        retVal[4] = configStr;
        retVal[5] = rs.getString(6);
        retVal[6] = rs.getString(7);
        retVal[7] = rs.getString(8);
        retVal[8] = rs.getString(9);
        retVal[9] = rs.getString(10);
        retVal[10] = rs.getString(11);
        retVal[11] = rs.getString(12);
      }
      else {
        // The query text is logged in full so the variant that ran can be identified.
        logger.error("StandbyUtil.getDatabaseDetails(): The following query was executed successfully on target database, but it has resulted in 0 rows selected. " +
            "Query: " + query);
      }
    } catch (Exception e) {
      // Any failure, including SQLException, is logged here and not thrown. Callers get the array
      // with the remaining slots null.
      logger.error("StandbyUtil.getDatabaseDetails(): Failed to fetch target database details using query: "+query+" due to exception: "+e, e);
    } finally {
      // Runs on success, on an empty result and on failure alike, so the statement and result set
      // are always released.
      JDBCUtil.close(pStmt, rs);
    }
    return retVal;
  }


  /**
   * Checks if Data Guard Associations already exist for the database specified as "primary" of primaryTargetName, primaryTargetType and
   * and for the database with database unique name specified as standbyUniquename in the given DBSystem.
   * @param conn
   * @param primaryTargetName
   * @param primaryTargetType
   * @param standbyUniqueName
   * @return primaryTargetGuid as string if the primary and specified standby exist, else null
   */
  public static String verifyDGAssocsForPrimAndGivenStbyDBUN(Connection conn, String primaryTargetName,
      String primaryTargetType, String standbyUniqueName) {
    PreparedStatement statement = null;
    ResultSet rs = null;
// The three placeholders bind in order: primary target name, primary target type, then the standby
// name. The standby name is matched against the DBName property without regard to case. Only
// standbys whose DataGuardStatus is physical or logical standby count.
String query =" select a1.dest_me_guid "+
      "  from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target dt, mgmt$target_properties st , mgmt$target_properties mtp "+
      "   where a1.assoc_type = 'relies_on_key_component' "+
      " and dt.target_name = ? "+
      " and dt.target_type = ? "+
      " and dt.target_guid = a1.dest_me_guid "+
      "    and st.property_name = 'DBName' "+
      "  and upper(st.property_value) = upper(?) "+
      " and a2.source_me_guid = a1.source_me_guid "+
      "  and a2.assoc_type = 'data_protected_by' "+
      "  and st.target_guid = a2.dest_me_guid "+
  "   and mtp.target_guid=st.target_guid "+
   "  and mtp.property_name='DataGuardStatus' "+
   "  and lower(mtp.property_value) in ('physical standby','logical standby') ";
	  // Logs the query and all three arguments on every call.
	  logger.info("[verifyDGAssocsForPrimAndGivenStbyDBUN] Calling "+ query +" with args [" + primaryTargetName + ","+ primaryTargetType +"," + standbyUniqueName + "]");
    try {
      statement =
          conn.prepareStatement(query);
      statement.setString(1, primaryTargetName);
      statement.setString(2, primaryTargetType);
      statement.setString(3, standbyUniqueName);

      rs = statement.executeQuery();
      String primaryTargetGuid = null;

      // When several rows match, only the first row's guid is returned.
      if (rs.next()) {
        primaryTargetGuid = rs.getString(1);
      }
      logger.info("[verifyDGAssocsForPrimAndGivenStbyDBUN] primaryTargetGuid :"+primaryTargetGuid);
      return primaryTargetGuid;
    } catch (Exception e) {
      logger.error(MessageFormat.format("StandbyUtil.verifyDGAssocsForPrimAndGivenStbyDBUN(): Following exception occurred while checking " +
          "whether the Data Guard associations are created for the primary {0}:{1} and the standby with the database unique name:{2} " +
          "specified with the respective DBSystem: \n",
          new String[] {primaryTargetName, primaryTargetType, standbyUniqueName}), e);
    } finally {
      JDBCUtil.close(statement, rs);
    }
    // Reached only after an exception has been logged. A query with no matching row returns null
    // from inside the try.
    return null;
  }


  /**
   * True only when the repository's Data Guard summary holds at least one row for the target with
   * this name and type. Any exception gives false.
   */
  public static boolean isHADGSnapshotCollected(Connection conn, String targetName, String targetType) {
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
      statement =
          conn.prepareStatement("SELECT COUNT(1)\n" +
              "         FROM mgmt$ha_dg_target_summary\n" +
              "         WHERE target_guid= (SELECT target_guid from MGMT_TARGETS where TARGET_NAME= ? " +
              "         AND target_type  = ?)");
      statement.setString(1, targetName);
      statement.setString(2, targetType);

      rs = statement.executeQuery();

      // COUNT returns one row, so this guard only covers an unexpected empty result.
      if (!rs.next()) {
        return false;
      }
      return rs.getInt(1) > 0;
    } catch (Exception e) {
      // The error is logged and treated the same as "not collected".
      logger.error("StandbyUtil.isHADGSnapshotCollected(): Exception while retrieving discover Standby count ", e);
      return false;
    } finally {
      JDBCUtil.close(statement, rs);
    }
  }


  /**
   * Checks whether standbyUniqueName appears in the stby_list that the repository summary holds
   * for the primary. Any exception, including a null standbyUniqueName once a row is read, is
   * logged and gives false.
   */
  public static boolean isStandbyExistsInTargetsList(Connection conn, String primaryTargetName,
      String primaryTargetType, String standbyUniqueName) {

    PreparedStatement statement = null;
    ResultSet rset = null;
    boolean isStandbyExist = false;

    try {

      // The xmltable turns the comma list into rows. For example, stby_list "a, B" becomes the
      // XQuery sequence "a"," B", giving rows a and b after TRIM and lower.
      statement = conn.prepareStatement(" WITH data AS ( " +
          "     SELECT " +
          "         stby_list str " +
          "     FROM " +
          "         mgmt$ha_dg_target_summary " +
          "     WHERE " +
          "         target_guid = (SELECT target_guid FROM mgmt_targets " +
          "     WHERE target_name=  ? " +
          "     AND target_type  = ? " +
          "         ) " +
          " ) " +
          " SELECT distinct lower(TRIM(column_value)) as stby_name " +
          " FROM data, xmltable ( ( '\"' " +
          " || replace(str, ',', '\",\"') " +
          " || '\"' ) ) ");

      statement.setString(1, primaryTargetName);
      statement.setString(2, primaryTargetType);

      rset = statement.executeQuery();

      while (rset.next()) {
        final String dbUniqName = rset.getString("stby_name");
        // The comparison is case-sensitive against lower-cased names, so a caller passing mixed
        // case never matches.
        if (standbyUniqueName.equals(dbUniqName)) {
          isStandbyExist = true;
          break;
        }
      }

    } catch (Exception e) {
      logger.error("StandbyUtil.isStandbyExistsInTargetsList(): Exception while retrieving standby list  ", e);
    } finally {
      JDBCUtil.close(statement, rset);
    }
    // Stays false when the summary has no row for the primary or its list is empty.
    return isStandbyExist;
  }

  /**
   * @param dbUniqueName unique db name of target
   * @return dg broker script
   */
  public static String getSqlToStartbrokerMrp(String dbUniqueName, String dbVersion) {

    // Quotes are doubled so the name stays inside the PL/SQL string literal
    String quotedName = dbUniqueName == null ? null : dbUniqueName.replace("'", "''");
    // Both script variants poll x$rfmp up to 18 times, with a 10-second sleep between polls, about
    // 180 seconds at most. They wait until flags masked with binary 100100000001 (2305) equals
    // exactly 1. From 21 on, apply is switched on through dbms_drs.set_state_apply_on with the
    // quoted name. A null dbUniqueName is appended as the text null.
    if (VersionUtil.compareVersion(dbVersion, "21.0.0.0.0") >= 0) {
      return new StringBuilder("DECLARE ").append("\n")
          .append("p integer; ").append("\n")
          .append("sqlstr varchar2(100); ").append("\n")
          .append("flags integer; ").append("\n")
          .append("BEGIN ").append("\n")
          .append("sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; ").append("\n")
          .append("execute immediate sqlstr into flags; ").append("\n")
          .append("for i in 1..18 loop ").append("\n")
          .append(" if (flags != 1) then ").append("\n")
          .append("  dbms_output.put_line('Waiting for broker'); ").append("\n")
          .append("  dbms_drs.sleep(10); ").append("\n")
          .append("  execute immediate sqlstr into flags; ").append("\n")
          .append(" else ").append("\n")
          .append("  p := dbms_drs.set_state_apply_on('").append(quotedName).append("'); ").append("\n")
          .append(" if ( p = 0 ) ").append("\n")
          .append("  then ").append("\n")
          .append("    dbms_output.put_line('Changing APPLY ON state Output: SUCCESS ');").append("\n")
          .append("  else ").append("\n")
          .append("  dbms_output.put_line('Changing APPLY ON state Output: FAILED Return value: ORA-' || p);")
          .append("\n")
          .append(" end if; ").append("\n")
          .append(" end if; ").append("\n")
          .append("end loop; ").append("\n")
          .append("END; ").append("\n").toString();
    }
    // Before 21, the name is looked up as a SITE in x$vinst, and its DBROOT is parsed from hex
    // into dbhandle. A GoOnline command with intended_state PHYSICAL-APPLY-ON is then sent through
    // dbms_drs.do_control. The loop exits only after a non-null dbhandle has been used.
    return new StringBuilder("DECLARE ").append("\n")
        .append("dbhandle varchar2(15):=NULL; ").append("\n")
        .append("rid integer; ").append("\n")
        .append("indoc varchar2(1000); ").append("\n")
        .append("outdoc varchar2(4000); ").append("\n")
        .append("p integer; ").append("\n")
        .append("sqlstr varchar2(100); ").append("\n")
        .append("flags integer; ").append("\n")
        .append("BEGIN ").append("\n")
        .append("sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; ").append("\n")
        .append("execute immediate sqlstr into flags; ").append("\n")
        .append("for i in 1..18 loop ").append("\n")
        .append(" if (flags != 1) then ").append("\n")
        .append("  dbms_output.put_line('Waiting for broker'); ").append("\n")
        .append("  dbms_drs.sleep(10); ").append("\n")
        .append("  execute immediate sqlstr into flags; ").append("\n")
        .append(" else ").append("\n")
        .append("  select to_number(DBROOT, 'XXXXXXXX') into dbhandle from x$vinst where upper(NAME)=upper('")
        .append(quotedName)
        .append("')and TYPE='SITE'; ")
        .append("\n")
        .append("  if (dbhandle IS NOT NULL) then ").append("\n")
        .append("   indoc:='<DO_CONTROL><DO_COMMAND type=\"GoOnline\" object_id=\"' || dbhandle || '\" intended_state=\"PHYSICAL-APPLY-ON\"/></DO_CONTROL>'; ")
        .append("\n")
        .append("   dbms_output.put_line(indoc); ").append("\n")
        .append("   p := 1; ").append("\n")
        .append("   dbms_drs.do_control(indoc,outdoc,rid,p); ").append("\n")
        .append("   dbms_output.put_line('Changing APPLY ON state Output: ' || outdoc); ").append("\n")
        .append("   exit; ").append("\n")
        .append("  end if; ").append("\n")
        .append(" end if; ").append("\n")
        .append("end loop; ").append("\n")
        .append("END; ").append("\n").toString();

  }


  /**
   * Returns the string "YES" or "NO" rather than a boolean. An exception from the host lookup is
   * logged and yields "NO".
   */
  public static String isWindowsHost(String hostName, Connection repConn) throws SQLException {

    boolean winHost = false;
    PrintStream error = null;
    try {
      winHost = DBCloneUtil.isWindowsHost(hostName, repConn, error);
    } catch (Exception e) {
      logger.error("StandbyUtil.isWindowsHost : Exception while retrieving OS Type for given host", e);
    }
    if (winHost) {
      return "YES";
    }
    return "NO";
  }

  public static String convertForwardSlashToBackSlash(String fullPath) {
    // Null becomes an empty string, so callers can concatenate the result without a null check.
    if (fullPath == null) {
      return "";
    }

    // A path with no forward slash is returned as is, without calling DBCloneUtil.
    if (fullPath.indexOf("/") < 0) {
      return fullPath;
    }
    return DBCloneUtil.convertSlashFowardToBack(fullPath);
  }

}
