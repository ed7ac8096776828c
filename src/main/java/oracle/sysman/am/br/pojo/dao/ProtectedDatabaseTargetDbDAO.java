/*
 * Reads protected-database data from a recovery appliance and its repository, and changes
 * protected databases through DBMS_RA calls. The master-row listings build one SQL text from fixed
 * pieces chosen by a 21.1 version check: a SELECT start, a table expression, a FROM tail that ends
 * in WHERE, a filter built from a rules map, a join and GROUP BY end, and optional OFFSET/FETCH
 * paging. The filter builders resolve target, host and version filters through TargetDAO against
 * the repository and write the bind values into m_bindingArray. The row readers then bind those
 * values by position and map each row, using -1 or null where a number is missing. Each reader
 * repeats the builder's version check, because the 21.1 columns are read only when that check
 * passes. The write methods bind their parameters and store a readable copy of each call in
 * m_sqlQuery for getSqlQuery.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseArchivalBackupEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDbProtectionPolicyEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DateTimeUtils;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Data access for protected databases on a recovery appliance. It reads RA_DATABASE and related
 * views over the target connection, and calls DBMS_RA procedures to add, update, delete, suspend
 * and resume databases and to create archival backups. Instances keep per-call state in
 * m_bindingArray and m_sqlQuery, so one instance should serve one request at a time.
 */
public class ProtectedDatabaseTargetDbDAO {
    /**
     * Each interval column becomes a number of seconds by summing its parts. For example, 1 day 2
     * hours 3 minutes 4 seconds gives 4 + 180 + 7200 + 86400 = 93784.
     */
    private static final String READ_STANDBY_GUIDS_SQL = "SELECT RAWTOHEX(s.target_guid) FROM mgmt$ha_dg_target_summary s, gp_db_ha_rcvcat_repos r "
            + "WHERE s.prmy_db_unique_name = (SELECT DISTINCT prmy_db_unique_name FROM mgmt$ha_dg_target_summary WHERE target_guid = HEXTORAW(?)) "
            + "AND s.target_guid <> HEXTORAW(?) AND s.target_guid = r.target_guid AND r.rcvcat_guid = HEXTORAW(?)";
    /**
     * Lists every database in one storage location with its policy, space figures and recovery
     * window goal. The goal interval is turned into seconds in SQL, so a goal of 2 days 30 minutes
     * comes back as 1800 + 172800 = 174600. findProtectedDatabasesForSL binds the trimmed location
     * name to its single placeholder and reads RECOVERY_WINDOW_SPACE as well.
     */
    private static final String READ_PROT_DB_FOR_SL = "select DB_UNIQUE_NAME, POLICY_NAME, DISK_RESERVED_SPACE, SPACE_USAGE, "
            + "(EXTRACT(second FROM recovery_window_goal) +         EXTRACT(minute FROM recovery_window_goal) * 60 + "
            + "        EXTRACT(hour FROM recovery_window_goal) * 3600 +         EXTRACT(day FROM recovery_window_goal) * 86400) "
            + "as RECOVERY_WINDOW_GOAL,  RECOVERY_WINDOW_SPACE from RA_DATABASE where STORAGE_LOCATION = ?";

    /**
     * The same listing, keyed by policy name instead of storage location. It does not select
     * RECOVERY_WINDOW_SPACE, so findProtectedDatabasesForPP builds its rows with the entity
     * constructor that has no recovery window space argument and must not read that column.
     */
    private static final String READ_PROT_DB_FOR_PP = "select DB_UNIQUE_NAME, STORAGE_LOCATION, DISK_RESERVED_SPACE, SPACE_USAGE, "
            + "(EXTRACT(second FROM recovery_window_goal) +         EXTRACT(minute FROM recovery_window_goal) * 60 + "
            + "        EXTRACT(hour FROM recovery_window_goal) * 3600 +         EXTRACT(day FROM recovery_window_goal) * 86400) "
            + "as RECOVERY_WINDOW_GOAL "
            + " from RA_DATABASE where POLICY_NAME = ?";

    /**
     * Filters on both policy and storage location. The placeholders are bound in the order of the
     * WHERE clause: the policy name goes to position 1 and the location to position 2, as
     * findProtectedDatabasesForPPSL does.
     */
    private static final String READ_PROT_DB_FOR_PP_SL = "select DB_UNIQUE_NAME, STORAGE_LOCATION, DISK_RESERVED_SPACE, SPACE_USAGE, "
            + "(EXTRACT(second FROM recovery_window_goal) +         EXTRACT(minute FROM recovery_window_goal) * 60 + "
            + "        EXTRACT(hour FROM recovery_window_goal) * 3600 +         EXTRACT(day FROM recovery_window_goal) * 86400) "
            + "as RECOVERY_WINDOW_GOAL,  RECOVERY_WINDOW_SPACE from RA_DATABASE "
            + " where POLICY_NAME = ? and STORAGE_LOCATION = ?";

    /**
     * Used from version 21.1 on, where the policy also has recovery_window_compliance,
     * keep_compliance and autotune_reserved_space. Rows from before 21.1 must use
     * READ_PDB_PROT_POLICY instead.
     */
    private static final String READ_PDB_PROT_POLICY_211 = "SELECT pdb.DISK_RESERVED_SPACE "
            + "     , pp.POLICY_NAME "
            + "     , pp.DESCRIPTION "
            + "     , pp.POLLING_NAME "
            + "     , (EXTRACT(second FROM pp.recovery_window_goal) +         EXTRACT(minute FROM pp.recovery_window_goal) * 60 "
            + "+         EXTRACT(hour FROM pp.recovery_window_goal) * 3600 +         EXTRACT(day FROM pp.recovery_window_goal) * 86400) "
            + "as RECOVERY_WINDOW_GOAL "
            + "     , (EXTRACT(second FROM pp.recovery_window_compliance) +         EXTRACT(minute FROM pp.recovery_window_compliance) * 60 "
            + "+         EXTRACT(hour FROM pp.recovery_window_compliance) * 3600 +         EXTRACT(day FROM pp.recovery_window_compliance) * 86400) "
            + "as RECOVERY_WINDOW_COMPLIANCE "
            + "     , pp.KEEP_COMPLIANCE "
            + "     , pp.AUTOTUNE_RESERVED_SPACE "
            + "  FROM RA_database pdb "
            + "     , RA_protection_policy pp "
            + " WHERE DB_UNIQUE_NAME = ? "
            + "   AND pp.POLICY_NAME=pdb.POLICY_NAME";

    /**
     * The pre-21.1 form of the policy lookup. It lacks the compliance and autotune columns, so
     * findProtectedDatabaseAndPP leaves those at -1 and null when it picks this text. Both forms
     * join the database to its policy on POLICY_NAME, so a database whose policy row is missing
     * produces no row at all.
     */
    private static final String READ_PDB_PROT_POLICY = "SELECT pdb.DISK_RESERVED_SPACE "
        + "     , pp.POLICY_NAME "
        + "     , pp.DESCRIPTION "
        + "     , pp.POLLING_NAME "
        + "     , (EXTRACT(second FROM pp.recovery_window_goal) +         EXTRACT(minute FROM pp.recovery_window_goal) * 60 "
        + "+         EXTRACT(hour FROM pp.recovery_window_goal) * 3600 +         EXTRACT(day FROM pp.recovery_window_goal) * 86400) "
        + "as RECOVERY_WINDOW_GOAL "
        + "  FROM RA_database pdb "
        + "     , RA_protection_policy pp "
        + " WHERE DB_UNIQUE_NAME = ? "
        + "   AND pp.POLICY_NAME=pdb.POLICY_NAME";

    /**
     * Every registered unique name, including databases whose deletion is in progress.
     * getUsedPDbUniqueNameList reads only the first column of each row.
     */
    private static final String READ_PDB_NAME_LIST_SQL = "select db_unique_name from RA_database";

    /**
     * Keeps only rows whose deleting column is not 'YES'. A row whose deleting column is NULL is
     * left out as well, because in SQL a comparison with NULL is never true.
     */
    private static final String READ_PDB_NAME_LIST_EXCL_DELETED_SQL = "select db_unique_name from RA_database where deleting <> 'YES'";

    /**
     * Master row query for targets below 21.1. The SELECT list, the FROM pieces and
     * PDB_MASTER_ROW_SQL_END must agree. Every non-aggregated column here must also appear in the
     * GROUP BY of PDB_MASTER_ROW_SQL_END. The column aliases are the names read back in
     * findMasterRowProtectedDatabasesWithConstraints.
     */
    private final String PDB_MASTER_ROW_SQL_START_192112 =
        "WITH libs AS (\n"
      + "    SELECT j.template_name\n"
      + "         , r.lib_type\n"
      + "         , j.db_key\n"
      + "         , j.policy_name\n"
      + "         , j.encryption_algorithm\n"
      + "      FROM ra_sbt_job j\n"
      + "         , ra_sbt_library r\n"
      + "     WHERE j.lib_name = r.lib_name\n"
      + "       AND r.lib_type != 'REPLICATION'\n"
      + "), dbk_sbt AS (\n"
      + "    SELECT UNIQUE db_key\n"
      + "         , lib_type\n"
      + "      FROM libs\n"
      + "     WHERE db_key IS NOT NULL\n"
      + "), pp_sbt AS (\n"
      + "    SELECT UNIQUE policy_name\n"
      + "         , lib_type\n"
      + "      FROM libs\n"
      + "     WHERE policy_name IS NOT NULL\n"
      + ")\n"
      + "SELECT /*+ opt_param('_unnest_subquery','FALSE') */\n"
      + "       pdb.db_unique_name,        pdb.db_key,        pdb.dbid,        pdb.policy_name, "
      + "       pdb.disk_reserved_space,        pdb.space_usage,        pdb.unprotected_window_threshold, "
      + "       (EXTRACT(second FROM pdb.unprotected_window_threshold) + "
      + "        EXTRACT(minute FROM pdb.unprotected_window_threshold) * 60 + "
      + "        EXTRACT(hour FROM pdb.unprotected_window_threshold) * 3600 + "
      + "        EXTRACT(day FROM pdb.unprotected_window_threshold) * 86400) as UNPROTECTED_WINDOW_THRESH_NUM, "
      + "       pdb.recovery_window_goal, "
      + "       (EXTRACT(second FROM pdb.recovery_window_goal) + "
      + "        EXTRACT(minute FROM pdb.recovery_window_goal) * 60 + "
      + "        EXTRACT(hour FROM pdb.recovery_window_goal) * 3600 + "
      + "        EXTRACT(day FROM pdb.recovery_window_goal) * 86400) as recovery_window_goal_num, "
      + "       (CAST(( SYSTIMESTAMP AT TIME ZONE TO_CHAR(pdb.timezone)) AS DATE) - "
      + "        ((EXTRACT(second FROM pdb.unprotected_window) + "
      + "          EXTRACT(minute FROM pdb.unprotected_window) * 60 + "
      + "          EXTRACT(hour FROM pdb.unprotected_window) * 3600 + "
      + "          EXTRACT(day FROM pdb.unprotected_window) * 86400))/86400 - "
      + "         rr.low_time)*24*60*60 current_recovery_window_num, "
      + "       pdb.recovery_window_space,        pdb.storage_location,        pdb.nzdl_active is_nzdl,        pdb.timezone, "
      + "       pdb.guaranteed_copy,        pdb.creation_time,        pdb.keep_space, "
      + "       pdb.deduplication_factor as pdb_deduplication_factor, "
      + "       pdb.replication_setup_status,        pdb.max_retention_window, "
      + "       rec.final_change,        sbt_times.last_copy_to_tape, "
      + "       sbt_times.last_copy_to_cloud,        sbt_times.last_replication, "
      + "       pp.replication_server_list, "
      + "       (EXTRACT(second FROM pp.recovery_window_sbt) + "
      + "        EXTRACT(minute FROM pp.recovery_window_sbt) * 60 + "
      + "        EXTRACT(hour FROM pp.recovery_window_sbt) * 3600 + "
      + "        EXTRACT(day FROM pp.recovery_window_sbt) * 86400) as RECOVERY_WINDOW_SBT_NUM, "
      + "       (EXTRACT(second FROM pdb.max_retention_window) + "
      + "        EXTRACT(minute FROM pdb.max_retention_window) * 60 + "
      + "        EXTRACT(hour FROM pdb.max_retention_window) * 3600 + "
      + "        EXTRACT(day FROM pdb.max_retention_window) * 86400) as max_retention_window_num, "
      + "       pdb.restore_window, "
      + "       (EXTRACT(second FROM pdb.restore_window) + "
      + "        EXTRACT(minute FROM pdb.restore_window) * 60 + "
      + "        EXTRACT(hour FROM pdb.restore_window) * 3600 + "
      + "        EXTRACT(day FROM pdb.restore_window) * 86400) as restore_window_num, "
      + "       pdb.minimum_recovery_needed, "
      + "       (EXTRACT(second FROM pdb.minimum_recovery_needed) + "
      + "        EXTRACT(minute FROM pdb.minimum_recovery_needed) * 60 + "
      + "        EXTRACT(hour FROM pdb.minimum_recovery_needed) * 3600 + "
      + "        EXTRACT(day FROM pdb.minimum_recovery_needed) * 86400) as minimum_recovery_needed_num, "
      + "       pdb.allow_backup_deletion,        pdb.deleting, \n"
      + "       (SYSTIMESTAMP AT TIME ZONE TO_CHAR(pdb.timezone)) - pdb.minimum_recovery_needed last_backup_time, "
      + "       pdb.size_estimate db_size\n"
      + ",       (EXTRACT(second FROM pdb.unprotected_window) + "
      + "        EXTRACT(minute FROM pdb.unprotected_window) * 60 + "
      + "        EXTRACT(hour FROM pdb.unprotected_window) * 3600 + "
      + "        EXTRACT(day FROM pdb.unprotected_window) * 86400) as pdl, "
      + "        MAX((CASE WHEN dbk_sbt.lib_type = 'TAPE' OR pp_sbt.lib_type = 'TAPE' THEN 1 ELSE 0 END )) c2t_enabled,\n"
      + "        MAX((CASE WHEN dbk_sbt.lib_type = 'CLOUD' OR pp_sbt.lib_type = 'CLOUD' THEN 1 ELSE 0 END )) c2c_enabled,\n"
      + "        decode(pp.replication_server_list, NULL, 0, 1) rep_enabled, "
      + "      MAX(pp.encryption_algorithm) AS encryption_algorithm,\n"
      + "       pdb.store_and_forward\n"
      + "  FROM ";

    /**
     * Master row query for 21.1 and later. It adds the recovery_window_compliance,
     * compliance_hold, state and autotune_reserved_space columns, which are read only when the
     * version check passes. keep_space is selected as the constant 0. Its GROUP BY is
     * PDB_MASTER_ROW_SQL_END_211.
     */
    private final String PDB_MASTER_ROW_SQL_START_211 =
           "WITH libs AS (\n"
         + "    SELECT j.template_name\n"
         + "         , r.lib_type\n"
         + "         , j.db_key\n"
         + "         , j.policy_name\n"
         + "         , j.encryption_algorithm\n"
         + "      FROM ra_sbt_job j\n"
         + "         , ra_sbt_library r\n"
         + "     WHERE j.lib_name = r.lib_name\n"
         + "       AND r.lib_type != 'REPLICATION'\n"
         + "), dbk_sbt AS (\n"
         + "    SELECT UNIQUE db_key\n"
         + "         , lib_type\n"
         + "      FROM libs\n"
         + "     WHERE db_key IS NOT NULL\n"
         + "), pp_sbt AS (\n"
         + "    SELECT UNIQUE policy_name\n"
         + "         , lib_type\n"
         + "      FROM libs\n"
         + "     WHERE policy_name IS NOT NULL\n"
         + ")\n"
         + "SELECT /*+ opt_param('_unnest_subquery','FALSE') */\n"
         + "         pdb.db_unique_name\n"
         + "       , pdb.db_key\n"
         + "       , pdb.dbid\n"
         + "       , pdb.policy_name\n"
         + "       , pdb.disk_reserved_space\n"
         + "       , pdb.space_usage\n"
         + "       , pdb.unprotected_window_threshold\n"
         + "       , (EXTRACT(SECOND FROM pdb.unprotected_window_threshold) + EXTRACT(MINUTE FROM pdb.unprotected_window_threshold) * 60 + EXTRACT(HOUR FROM pdb.unprotected_window_threshold) * 3600 + EXTRACT(DAY FROM pdb.unprotected_window_threshold) * 86400) AS unprotected_window_thresh_num\n"
         + "       , pdb.recovery_window_goal\n"
         + "       , ( EXTRACT(SECOND FROM pdb.recovery_window_goal) + EXTRACT(MINUTE FROM pdb.recovery_window_goal) * 60 + EXTRACT(HOUR FROM pdb.recovery_window_goal) * 3600 + EXTRACT(DAY FROM pdb.recovery_window_goal) * 86400 ) AS recovery_window_goal_num\n"
         + "       , pdb.recovery_window_compliance\n"
         + "       , (EXTRACT(SECOND FROM pdb.recovery_window_compliance) + EXTRACT(MINUTE FROM pdb.recovery_window_compliance) * 60 + EXTRACT(HOUR FROM pdb.recovery_window_compliance) * 3600 + EXTRACT(DAY FROM pdb.recovery_window_compliance) * 86400) AS recovery_window_compliance_num\n"
         + "       , pdb.compliance_hold\n"
         + "       , pdb.state\n"
         + "       , (CAST((systimestamp AT TIME ZONE to_char(pdb.timezone)) AS DATE) - ( ( EXTRACT(SECOND FROM pdb.unprotected_window) + EXTRACT(MINUTE FROM pdb.unprotected_window) * 60 + EXTRACT(HOUR FROM pdb.unprotected_window) * 3600 + EXTRACT(DAY FROM pdb.unprotected_window) * 86400 ) ) / 86400 - rr.low_time ) * 24 * 60 * 60 current_recovery_window_num\n"
         + "       , pdb.recovery_window_space\n"
         + "       , pdb.storage_location\n"
         + "       , pdb.nzdl_active is_nzdl\n"
         + "       , rec.final_change\n"
         + "       , sbt_times.last_copy_to_tape\n"
         + "       , sbt_times.last_copy_to_cloud\n"
         + "       , sbt_times.last_replication\n"
         + "       , pp.replication_server_list\n"
         + "       , (EXTRACT(SECOND FROM pp.recovery_window_sbt) + EXTRACT(MINUTE FROM pp.recovery_window_sbt) * 60 + EXTRACT(HOUR FROM pp.recovery_window_sbt) * 3600 + EXTRACT(DAY FROM pp.recovery_window_sbt) * 86400 ) AS recovery_window_sbt_num\n"
         + "       , pdb.timezone\n"
         + "       , pdb.autotune_reserved_space\n"
         + "       , pdb.guaranteed_copy\n"
         + "       , pdb.creation_time\n"
         + "       , 0 AS keep_space\n"
         + "       , pdb.deduplication_factor AS pdb_deduplication_factor\n"
         + "       , pdb.replication_setup_status\n"
         + "       , pdb.max_retention_window\n"
         + "       , (EXTRACT(SECOND FROM pdb.max_retention_window) + EXTRACT(MINUTE FROM pdb.max_retention_window) * 60 + EXTRACT(HOUR FROM pdb.max_retention_window) * 3600 + EXTRACT(DAY FROM pdb.max_retention_window) * 86400)  AS max_retention_window_num\n"
         + "       , pdb.restore_window\n"
         + "       , (EXTRACT(SECOND FROM pdb.restore_window) + EXTRACT(MINUTE FROM pdb.restore_window) * 60 + EXTRACT(HOUR FROM pdb.restore_window) * 3600 + EXTRACT(DAY FROM pdb.restore_window) * 86400)  AS restore_window_num\n"
         + "       , pdb.minimum_recovery_needed\n"
         + "       , (EXTRACT(SECOND FROM pdb.minimum_recovery_needed) + EXTRACT(MINUTE FROM pdb.minimum_recovery_needed) * 60 + EXTRACT(HOUR FROM pdb.minimum_recovery_needed) * 3600 + EXTRACT(DAY FROM pdb.minimum_recovery_needed) * 86400 ) AS minimum_recovery_needed_num\n"
         + "       , pdb.allow_backup_deletion\n"
         + "       , pdb.deleting\n"
         + "       , ( SYSTIMESTAMP AT TIME ZONE to_char(pdb.timezone) ) - pdb.minimum_recovery_needed last_backup_time\n"
         + "       , pdb.size_estimate db_size\n"
         + "       , (EXTRACT(SECOND FROM pdb.unprotected_window) + EXTRACT(MINUTE FROM pdb.unprotected_window) * 60 + EXTRACT(HOUR FROM pdb.unprotected_window) * 3600 + EXTRACT(DAY FROM pdb.unprotected_window) * 86400 ) AS pdl\n"
         + "       , MAX((CASE WHEN dbk_sbt.lib_type = 'TAPE' OR pp_sbt.lib_type = 'TAPE' THEN 1 ELSE 0 END)) c2t_enabled\n"
         + "       , MAX((CASE WHEN dbk_sbt.lib_type = 'CLOUD' OR pp_sbt.lib_type = 'CLOUD' THEN 1 ELSE 0 END)) c2c_enabled\n"
         + "       , decode(pp.replication_server_list, NULL, 0, 1) rep_enabled\n"
         + "       , replication_server_list\n"
         + "       , MAX(pp.encryption_algorithm) AS encryption_algorithm\n"
         + "       , pdb.store_and_forward\n"
         + "  FROM ";

    /**
     * Follows the pdb table text and ends with an open "WHERE ". After it must come either the
     * search filter plus a trailing " and ", or the join conditions in the SQL end string
     * directly. rr takes the low_time from the restore range with the latest high_time. In
     * sbt_times, f is 1 for tape, 2 for cloud and 3 for replication, and only the newest
     * completion of each kind is kept.
     */
    private final String PDB_MASTER_ROW_SQL_FRM_CL_SQL = "   pdb\n"
        + "      , dbk_sbt\n"
        + "       , pp_sbt\n"
        + "       , (SELECT /*+ NO_PUSH_PRED */               \n"
        + "                 db_key\n"
        + "               , MAX(low_time) KEEP(DENSE_RANK LAST ORDER BY high_time) low_time\n"
        + "               , MAX(high_time) high_time\n"
        + "            FROM ra_disk_restore_range\n"
        + "        GROUP BY db_key) rr\n"
        + "       , ( SELECT /*+ NO_PUSH_PRED */                \n"
        + "                  p.policy_name\n"
        + "                , p.recovery_window_sbt\n"
        + "                , p.replication_server_list AS replication_server_list\n"
        + "                , s.encryption_algorithm\n"
        + "                , s.lib_type\n"
        + "             FROM ra_protection_policy p\n"
        + "                , libs s\n"
        + "            WHERE p.policy_name = s.policy_name (+)) pp\n"
        + "       , (SELECT /*+ NO_PUSH_PRED */\n"
        + "                 db_key\n"
        + "               , final_change# AS final_change\n"
        + "            FROM rc_database) rec\n"
        + "       , (WITH sbt_data AS \n"
        + "             (SELECT db_key\n"
        + "                   , completion_time\n"
        + "                   , CASE WHEN l.lib_type = 'TAPE' THEN 1\n"
        + "                          WHEN l.lib_type = 'CLOUD' THEN 2\n"
        + "                          WHEN l.lib_type = 'REPLICATION' THEN 3\n"
        + "                     END f\n"
        + "               FROM rai_em_agg_sbt_flat a\n"
        + "    LEFT OUTER JOIN ra_sbt_library l ON l.lib_key = a.lib_key)\n"
        + "         SELECT db_key\n"
        + "              , MAX(CASE WHEN f = 1 THEN completion_time ELSE NULL END) last_copy_to_tape\n"
        + "              , MAX(CASE WHEN f = 3 THEN completion_time ELSE NULL END) last_replication\n"
        + "              , MAX(CASE WHEN f = 2 THEN completion_time ELSE NULL END) last_copy_to_cloud\n"
        + "          FROM sbt_data\n"
        + "      GROUP BY db_key) sbt_times WHERE ";

    /**
     * The (+) outer joins keep databases that have no restore range, catalog row, SBT history or
     * policy match. The missing columns then come back as NULL, which the readers turn into -1 or
     * null defaults.
     */
    private final String PDB_MASTER_ROW_SQL_END = " pdb.db_key=rr.db_key(+) AND "
        + "       pdb.db_key=rec.db_key(+) AND "
        + "       pdb.db_key=sbt_times.db_key(+) AND "
        + "       pdb.policy_name=pp.policy_name(+) AND "
        + "       pdb.db_key = dbk_sbt.db_key(+) AND\n"
        + "       pdb.policy_name=pp_sbt.policy_name(+)\n"
        + "GROUP BY pdb.db_unique_name,          pdb.db_key,          pdb.dbid,          pdb.policy_name,"
        + "          pdb.disk_reserved_space,          pdb.space_usage,          pdb.unprotected_window,"
        + "          pdb.unprotected_window_threshold,          pdb.recovery_window_goal,"
        + "          pdb.recovery_window_space,          pdb.storage_location,"
        + "          pdb.recovery_window_goal,          pdb.timezone,         pdb.size_estimate,\n"
        + "         pdb.nzdl_active,         pdb.guaranteed_copy,         pdb.creation_time,"
        + "         pdb.keep_space,"
        + "         pdb.deduplication_factor,         pdb.replication_setup_status,"
        + "         pdb.max_retention_window,"
        + "         pdb.restore_window,         pdb.allow_backup_deletion,"
        + "         pdb.deleting,         rec.final_change,         sbt_times.last_copy_to_tape,"
        + "         sbt_times.last_copy_to_cloud,         sbt_times.last_replication,"
        + "         pp.recovery_window_sbt,         pp.replication_server_list,         rr.high_time,"
        + "          rr.low_time,          pdb.minimum_recovery_needed,\n         pdb.store_and_forward\n";

    /**
     * Same joins as PDB_MASTER_ROW_SQL_END, plus the 21.1 columns in the GROUP BY. Rows are
     * ordered by db_unique_name so that OFFSET/FETCH paging is stable.
     */
    private final String PDB_MASTER_ROW_SQL_END_211 = "pdb.db_key = rr.db_key (+)\n" +
            "     AND pdb.db_key = rec.db_key (+)\n" +
            "     AND pdb.db_key = sbt_times.db_key (+)\n" +
            "     AND pdb.policy_name = pp.policy_name (+)\n" +
            "     AND pdb.db_key = dbk_sbt.db_key (+)\n" +
            "     AND pdb.policy_name = pp_sbt.policy_name (+)\n" +
            "GROUP BY pdb.db_unique_name\n" +
            "       , pdb.db_key\n" +
            "       , pdb.dbid\n" +
            "       , pdb.policy_name\n" +
            "       , pdb.disk_reserved_space\n" +
            "       , pdb.space_usage\n" +
            "       , pdb.unprotected_window\n" +
            "       , pdb.unprotected_window_threshold\n" +
            "       , pdb.recovery_window_goal\n" +
            "       , pdb.recovery_window_compliance\n" +
            "       , pdb.compliance_hold\n" +
            "       , pdb.state\n" +
            "       , pdb.recovery_window_space\n" +
            "       , pdb.storage_location\n" +
            "       , pdb.recovery_window_goal\n" +
            "       , pdb.timezone\n" +
            "       , pdb.nzdl_active\n" +
            "       , pdb.autotune_reserved_space\n" +
            "       , pdb.guaranteed_copy\n" +
            "       , pdb.creation_time\n" +
            "       , pdb.deduplication_factor\n" +
            "       , pdb.replication_setup_status\n" +
            "       , pdb.max_retention_window\n" +
            "       , pdb.restore_window\n" +
            "       , pdb.allow_backup_deletion\n" +
            "       , pdb.deleting\n" +
            "       , pdb.size_estimate\n" +
            "       , rec.final_change\n" +
            "       , sbt_times.last_copy_to_tape\n" +
            "       , sbt_times.last_copy_to_cloud\n" +
            "       , sbt_times.last_replication\n" +
            "       , pp.recovery_window_sbt\n" +
            "       , pp.replication_server_list\n" +
            "       , rr.high_time\n" +
            "       , rr.low_time\n" +
            "       , pdb.minimum_recovery_needed\n" +
            "       , pdb.store_and_forward\n" +
            "ORDER BY pdb.db_unique_name ASC";

    /**
     * Basic query: the text is START, then STATE only on 21.1 and later, then FROM, the table,
     * "pdb", an optional WHERE with filters, and the ORDER BY.
     */
    private final String PDB_BASIC_SQL_START =
             "    SELECT "
            + "       pdb.db_unique_name\n"
            + "        ,pdb.db_key\n"
            + "        ,pdb.dbid\n"
            + "        ,pdb.deleting\n"
            + "        ,pdb.timezone\n"
            + "        ,pdb.policy_name\n"
            + "        ,pdb.disk_reserved_space\n"
            + "        ,pdb.storage_location\n"
            + "  ";

    /**
     * Begins with a comma because it is appended straight after the last column of
     * PDB_BASIC_SQL_START. It is added only for 21.1 and later, matching the reader that then
     * fetches STATE.
     */
    private final String PDB_BASIC_SQL_STATE = "       ,pdb.state\n"
            + "  ";

    private final String PDB_BASIC_SQL_FROM = "   FROM ";

    /**
     * Gives the table expression the alias pdb. Every condition written by
     * handleSqlQueryRulesBasic and the ORDER BY refer to the table through this alias.
     */
    private final String PDB_BASIC_SQL_PDB = "  pdb\n";

    /**
     * Ordering by unique name gives any OFFSET/FETCH page that follows a fixed order. The leading
     * space keeps it apart from the filter text or the alias that comes before it.
     */
    private final String PDB_BASIC_SQL_END = " "
                + "ORDER BY pdb.db_unique_name ASC ";
    /**
     * The wait flag is bound as an integer and turned into a PL/SQL BOOLEAN inside the block: 1
     * means TRUE and anything else means FALSE. Any error rolls back and raises exce, so the
     * caller gets an SQLException.
     */
    private String DELETE_DATABASE= " declare " +
            "  db_name VARCHAR2(255);" +
            "  wait INT;" +
            "  exce   EXCEPTION; " +
            "v_error_code NUMBER; " +
            "v_error_message VARCHAR2(255); " +
            "temp1 BOOLEAN;" +
            "  begin   " +
            "db_name := ?;  " +
            "wait := ? ;  " +
            "IF (wait = 1) THEN         " +
            "temp1 :=TRUE;    " +
            "ELSE           " +
            "temp1 := FALSE;    " +
            "END IF;" +
            "   DBMS_RA.delete_db(db_name,temp1);     " +
            "COMMIT;  " +
            "EXCEPTION   " +
            "WHEN OTHERS THEN   " +
            "ROLLBACK;   " +
            "v_error_code := SQLCODE;   " +
            "v_error_message := SQLERRM;   " +
            "raise exce;  " +
            "END; ";

    /**
     * A PL/SQL block with three placeholders, bound by position in suspendProtectedDatabase: the
     * unique name, the wait flag as an integer, and the comments. As in the delete block, 1 turns
     * wait into TRUE and any other value into FALSE. Any error rolls back and raises, so the
     * caller gets an SQLException.
     */
    private String SUSPEND_DATABASE= " declare " +
            "  db_name VARCHAR2(255);" +
            "  wait INT;" +
            "  comments VARCHAR2(255);" +
            "  exce   EXCEPTION; " +
            "v_error_code NUMBER; " +
            "v_error_message VARCHAR2(255); " +
            "temp1 BOOLEAN;" +
            "  begin   " +
            "db_name := ?;  " +
            "wait := ? ;  " +
            "comments := ? ;  " +
            "IF (wait = 1) THEN         " +
            "temp1 :=TRUE;    " +
            "ELSE           " +
            "temp1 := FALSE;    " +
            "END IF;" +
            "   DBMS_RA.suspend_db(db_name,temp1);     " +
            "COMMIT;  " +
            "EXCEPTION   " +
            "WHEN OTHERS THEN   " +
            "ROLLBACK;   " +
            "v_error_code := SQLCODE;   " +
            "v_error_message := SQLERRM;   " +
            "raise exce;  " +
            "END; ";

    /**
     * If the reserved space string equals 'NULL' in any case, resume_db receives a real NULL.
     * Otherwise the text is passed through unchanged.
     */
    private String RESUME_DATABASE= " declare " +
            "  db_name VARCHAR2(255);" +
            "  reserved_space VARCHAR2(255);" +
            "  comments VARCHAR2(255);" +
            "  exce   EXCEPTION; " +
            "v_error_code NUMBER; " +
            "v_error_message VARCHAR2(255); " +
            "begin   " +
            "db_name := ?;  " +
            "reserved_space := ? ;  " +
            "comments := ? ;  " +
            "IF (UPPER(reserved_space) = 'NULL') THEN " +
            "  DBMS_RA.resume_db(db_name, NULL);" +
            "  ELSE" +
            "   DBMS_RA.resume_db(db_name, reserved_space);" +
            "  END IF; " +
            "    COMMIT;  " +
            "EXCEPTION   " +
            "WHEN OTHERS THEN   " +
            "ROLLBACK;   " +
            "v_error_code := SQLCODE;   " +
            "v_error_message := SQLERRM;   " +
            "raise exce;  " +
            "END; ";

    /**
     * Used when search rules are given: the whole ra_database with no row cap. The spaces on both
     * sides keep it apart from the FROM before it and from the alias that follows.
     */
    private static String SEARCH_DATABASE_TBL_NAME = " ra_database ";
    /**
     * Unfiltered listings read at most 500 rows of ra_database, because rownum limits it to
     * 1..500.
     */
    private static String NON_SEARCH_DATABASE_TBL_NAME = " (select * from ra_database where rownum > 0 and rownum <= 500) ";
    /**
     * Only the basic query adds this WHERE itself. The master row query gets its WHERE from the
     * end of PDB_MASTER_ROW_SQL_FRM_CL_SQL.
     */
    private static String WHERE = " where ";

    /**
     * GREATEST keeps the deduplication factor at 1 or above. ks sums the sizes of backup pieces in
     * KEEP backup sets for each dbid. c2c is always NULL here. Library names starting with 'REP'
     * count as replication, and all other names count as tape.
     */
    private static final String SEARCH_PDB_DETAIL_SQL = "SELECT GREATEST(pdb.deduplication_factor,1) deduplication_factor,"
        +"        ks.keepBkpSpace,"
        +"        t.c2t ctt_completion_date,"
        +"        t.c2c ctc_completion_date,"
        +"        t.rept rep_completion_date"
        +"   FROM ra_database pdb,"
        +"           (SELECT sum(bp.bytes) keepBkpSpace,"
        +"                 bp.db_id dbid"
        +"            FROM rc_backup_piece bp,"
        +"                rc_backup_set bs"
        +"           WHERE bp.db_id = bs.db_id AND"
        +"                bp.bs_key = bs.bs_key AND "
        +"                bs.keep='YES' group by bp.db_id"
        +"        ) ks,"
        +"           (SELECT /*+ LEADING(x) USE_HASH(x) */\n"
        +"           db_key\n"
        +"         , MAX(CASE WHEN lib_name NOT LIKE 'REP%' THEN completion_time END) c2t\n"
        +"         , NULL c2c\n"
        +"         , MAX(CASE WHEN lib_name LIKE 'REP%' THEN completion_time END) rept\n"
        +"      FROM (\n"
        +"           SELECT MAX(completion_time) completion_time\n"
        +"                , lib_key\n"
        +"                , db_key\n"
        +"             FROM ra_task\n"
        +"            WHERE task_type IN ('BACKUP_SBT')\n"
        +"              AND state IN ('COMPLETED')\n"
        +"               AND ARCHIVED = 'Y'\n"
        +"         GROUP BY db_key\n"
        +"                , lib_key\n"
        +"           ) x\n"
        +"      LEFT OUTER JOIN ra_sbt_library r\n"
        +"        ON (x.lib_key = r.lib_key) \n"
        +"     GROUP BY db_key"
        +"       ) t"
        +"  WHERE pdb.db_unique_name=? AND"
        +"            pdb.db_key=t.db_key(+) AND"
        +"            pdb.dbid=ks.dbid(+) ";

    /**
     * RACATALOG is left out of both PDB listings.
     */
    private static final String GET_ALL_PDBS = "SELECT db_unique_name, disk_reserved_space, policy_name FROM ra_database WHERE db_unique_name != 'RACATALOG'";

    /**
     * Its one placeholder, the policy name, is bound by getPdbDetailsForRa only when a policy is
     * given. Otherwise GET_ALL_PDBS is used, and it has no placeholder.
     */
    private static final String GET_ALL_PDBS_FOR_POLICY = "SELECT db_unique_name, disk_reserved_space FROM ra_database WHERE policy_name = ? AND db_unique_name != 'RACATALOG'";

    /**
     * Adding or subtracting 1/24/60/60 day moves each end of the range inward by one second. The
     * times are then tagged with the database's own time zone.
     */
    private static final String GET_RESTORE_RANGE_FOR_PROT_DB =
          "SELECT FROM_TZ(CAST ((low_time + 1/24/60/60) AS TIMESTAMP), timezone) AS LOW_TIME "
        + "     ,FROM_TZ(CAST ((high_time - 1/24/60/60) AS TIMESTAMP), timezone) AS HIGH_TIME "
        + "   FROM "
        + "          (SELECT db_key, MIN(low_time)  low_time, MAX(high_time) high_time "
        + "           FROM ra_disk_restore_range "
        + "           GROUP BY db_key) JOIN ra_database USING (db_key) WHERE db_unique_name = ? ";

    /**
     * Lists only restore points that are not keep backups and whose SCN falls within the disk
     * restore range.
     */
    private static final String GET_RESTORE_POINTS = "SELECT UNIQUE rsp.name " +
            "    FROM rc_restore_point rsp " +
            "  JOIN rc_database_incarnation rdi USING (dbinc_key) " +
            "  JOIN ra_disk_restore_range rad USING (db_key) " +
            "  WHERE rdi.reg_db_unique_name = ? AND rsp.keepbkp_status IS NULL AND rsp.scn BETWEEN rad.low_scn AND rad.high_scn" +
            "   ORDER BY rsp.name";

    /**
     * Like GET_RESTORE_RANGE_FOR_PROT_DB, with the lowest low SCN and the highest high SCN added.
     * MIN and MAX are taken over all restore ranges of the database, so the single row spans the
     * whole set even when there are gaps between the ranges.
     */
    private static final String GET_RESTORE_RANGE_AND_SCN_FOR_PROT_DB =
            "SELECT FROM_TZ(CAST ((low_time + 1/24/60/60) AS TIMESTAMP), timezone) AS LOW_TIME "
                    + "     ,FROM_TZ(CAST ((high_time - 1/24/60/60) AS TIMESTAMP), timezone) AS HIGH_TIME "
                    + "     ,low_scn AS low_scn, high_scn AS high_scn "
                    + "    FROM "
                    + "          (SELECT db_key, MIN(low_time)  low_time, MAX(high_time) high_time, min(low_scn) low_scn, max(high_scn) high_scn "
                    + "           FROM ra_disk_restore_range "
                    + "           GROUP BY db_key) JOIN ra_database USING (db_key) WHERE db_unique_name = ? ";

    /**
     * Lists archival (keep) restore points of the current incarnation, newest first.
     */
    private static final String GET_ARCHIVAL_BACKUPS = "SELECT rp.name, rp.scn, rp.keepbkp_status, rp.keepbkp_tag, "
            + "CAST(rp.keepbkp_to_time AS TIMESTAMP WITH TIME ZONE) as keepbkp_to_time, CAST(rp.keep_until AS TIMESTAMP WITH TIME ZONE) as keep_until, FROM_TZ(CAST(rp.creation_time AS TIMESTAMP), dbtimezone) AS creation_time "
            + "FROM rc_restore_point rp, ra_database pdb, db "
            + "WHERE rp.keepbkp_status IS NOT NULL AND db.reg_db_unique_name = ? AND pdb.db_unique_name = db.reg_db_unique_name AND rp.dbinc_key = db.curr_dbinc_key "
            + "ORDER BY creation_time DESC";

    /**
     * Returns the timezone column as stored. getPdbTimeZone binds the unique name without trimming
     * it or changing its case.
     */
    private static final String GET_PDB_TIMEZONE = "SELECT timezone FROM ra_database WHERE db_unique_name = ?";

    /** fetch size **/
    private final int FETCH_SIZE = 100;

    /**
     * Static, so every instance writes to the same logger. The fine-level messages carry the built
     * SQL text and the RA_PERF timings.
     */
    private static Logger mLogger = Logger.getLogger(ProtectedDatabaseTargetDbDAO.class);

    /**
     * Bind values for the filtered listings, all Strings, in placeholder order.
     * handleSqlQueryRules or handleSqlQueryRulesBasic sets it, and the three row readers read it,
     * binding entry i to position i + 1. It starts as null, and then nothing is bound.
     */
    private ArrayList m_bindingArray;

    /**
     * Computed once, when the DAO is constructed.
     */
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;
    // sql string
    private String m_sqlQuery = null;

    public ProtectedDatabaseTargetDbDAO() {
        this.m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    }

    /**
     * Builds the master row query for the version reported by AmBrUtil.isVerEqlOrAbove21_1() and
     * runs it on targetConn. If no rules are given, the list is capped at 500 rows. An empty list
     * is returned when the target, host or version filters match no database.
     */
    public List<ProtectedDatabaseTargetDbEntityRow> findMasterRowProtectedDatabasesForSearch(Connection repoConn, Connection targetConn, Map<String,String> rules ) throws DAOException {
        // The text is assembled in five parts: a versioned SELECT start, a table expression, the
        // shared FROM tail that ends in WHERE, the filter text, and a versioned join and GROUP BY
        // end.
        String sqlString;

        String sqlPdbFromClause = "";
        boolean isVerEqlOrAbove21_1 = false;
        try {
            // The version is checked without a target name. The reader called at the end checks it
            // the same way, so the columns it reads match the SELECT chosen here.
            isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();

            // The FROM tail is the same for both versions. Only the start and the end change with
            // the version.
            sqlPdbFromClause = PDB_MASTER_ROW_SQL_FRM_CL_SQL;

            String sqlEnd;
            // The start and the end are chosen as a pair. Each end's GROUP BY lists the
            // non-aggregated columns of its own start, and mixing the two would make the statement
            // fail at parse time.
            if (isVerEqlOrAbove21_1) {
                sqlString = PDB_MASTER_ROW_SQL_START_211;
                sqlEnd = PDB_MASTER_ROW_SQL_END_211;
            } else {
                sqlString = PDB_MASTER_ROW_SQL_START_192112;
                sqlEnd = PDB_MASTER_ROW_SQL_END;
            }

            String searchCriteria;
            // When rules are present, handleSqlQueryRules also refills m_bindingArray. Its
            // placeholders must be bound in the same order in which they were appended.
            if (AmBrUtil.isEmpty(rules)) {
                // With no rules the text becomes START + the 500-row subquery + '   pdb ...
                // sbt_times WHERE ' + END, which reads '... sbt_times WHERE
                // pdb.db_key=rr.db_key(+) AND ...'. The table expression comes right after 'FROM
                // ', and the leading 'pdb' of the FROM tail becomes its alias.
                sqlString = sqlString + NON_SEARCH_DATABASE_TBL_NAME + sqlPdbFromClause + sqlEnd;
            } else {
                sqlString = sqlString + SEARCH_DATABASE_TBL_NAME + sqlPdbFromClause;
                // This call may throw NoDbUniqueNameException before any SQL runs. It returns an
                // empty string when it has no repository connection, and then the WHERE is
                // followed directly by the join conditions of the end string.
                searchCriteria = this.handleSqlQueryRules(repoConn, rules);
                // A non-empty filter ends in ' and ', so the join conditions can follow it at
                // once. For example, ' pdb.db_unique_name  LIKE ?  and ' is followed by '
                // pdb.db_key=rr.db_key(+) AND ...'.
                sqlString = sqlString + searchCriteria + sqlEnd;
            }
        } catch (NoDbUniqueNameException e) {
            // The target, host or version filters matched no database. An empty list is returned
            // and the target connection is never used.
            return new ArrayList();
        }

        // Only the SQL text is logged. The values bound from m_bindingArray do not appear in it.
        mLogger.fine("The PDB Target query - findMasterRowProtectedDatabasesForSearch: " + sqlString);
        // Uses the reader overload without a target name, which makes the same version check as
        // above.
        return this.findMasterRowProtectedDatabasesWithConstraints(targetConn, sqlString);
    }

   /**
    * Like findMasterRowProtectedDatabasesForSearch, but the version is checked for sTargetName,
    * and the result can be paged with offset and limit.
    */
   public List<ProtectedDatabaseTargetDbEntityRow> getProtectedDatabasesTargetDetail(Connection repoConn,
                                                                                     Connection targetConn,
                                                                                     Map<String, String> rules,
                                                                                     String sTargetName,
                                                                                     String offset,
                                                                                     String limit)
       throws DAOException {
       String sqlString;
       String searchCriteria;

       String sqlPdbFromClause = "";
       boolean isVerEqlOrAbove21_1 = false;
       try {
           // The version is checked for the named RA target. The reader called at the end repeats
           // this same call, so the SELECT and the row mapping agree on the 21.1 columns.
           isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(sTargetName, true);

           sqlPdbFromClause = PDB_MASTER_ROW_SQL_FRM_CL_SQL;

           String sqlEnd;
           // The start and end are paired exactly as in findMasterRowProtectedDatabasesForSearch,
           // and for the same GROUP BY reason.
           if (isVerEqlOrAbove21_1) {
               sqlString = PDB_MASTER_ROW_SQL_START_211;
               sqlEnd = PDB_MASTER_ROW_SQL_END_211;
           } else {
               sqlString = PDB_MASTER_ROW_SQL_START_192112;
               sqlEnd = PDB_MASTER_ROW_SQL_END;
           }

           // Construct the query based on   "All" or "Search"
           if (AmBrUtil.isEmpty(rules)) {
               // Without rules the table is the 500-row subquery, so any paging added below works
               // inside those 500 rows.
               sqlString = sqlString + NON_SEARCH_DATABASE_TBL_NAME + sqlPdbFromClause + sqlEnd;
           } else {
               sqlString = sqlString + SEARCH_DATABASE_TBL_NAME + sqlPdbFromClause;
               // Refills m_bindingArray for the reader, or throws NoDbUniqueNameException when the
               // target, host or version filters match nothing.
               searchCriteria = handleSqlQueryRules(repoConn, rules);
               sqlString = sqlString + searchCriteria + sqlEnd;
           }

           // Retrieving only specific set of records; only plain row counts go into the SQL text
           if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)
                   && offset.matches("\\d+") && limit.matches("\\d+")) {
               // For example, offset '20' and limit '10' append ' OFFSET 20 ROWS FETCH NEXT 10
               // ROWS ONLY ', which skips 20 rows and returns the next 10. If either value is
               // empty or contains anything but digits, such as '-1' or '10 ', no paging clause is
               // added and every row is returned.
               sqlString = sqlString + " OFFSET " + offset + " ROWS FETCH NEXT " + limit + " ROWS ONLY ";
           }
       } catch (NoDbUniqueNameException e) {
           // The filters matched no database, so the result is empty and no query is run.
           return new ArrayList();
       }

       mLogger.fine("The PDB Target query - getProtectedDatabasesTargetDetail: " + sqlString);
       // The target name is passed on, so the reader checks the version for the same RA target
       // that chose the SELECT.
       return this.findMasterRowProtectedDatabasesWithConstraints(sTargetName,
                                                                  targetConn,
                                                                  sqlString);
   }

   /**
    * Light listing with only identity, policy, space and location columns, plus STATE on 21.1 and
    * later. It has the same filters as the detail query, except for the time and space rules.
    */
   public List<ProtectedDatabaseTargetDbEntityRow> getProtectedDatabasesTargetDetailBasic(Connection repoConn,
                                                                                     Connection targetConn,
                                                                                     Map<String, String> rules,
                                                                                     String sTargetName,
                                                                                     String offset,
                                                                                     String limit)
       throws DAOException {

       String sqlString = "";
       String searchCriteria;
       String sqlPdbFromClause = "";
       String sqlPdb = "";

       try {

            // For a 21.1 target with one name filter the text grows to START + STATE + '   FROM '
            // + ' ra_database ' + '  pdb\n' + ' where ' + filter + ' ORDER BY pdb.db_unique_name
            // ASC ', plus any paging.
            sqlString = PDB_BASIC_SQL_START;
            sqlPdbFromClause = PDB_BASIC_SQL_FROM;
            sqlPdb = PDB_BASIC_SQL_PDB;
            String sqlEnd = PDB_BASIC_SQL_END;

            boolean isVerEqlOrAbove21_1 = false;
            //  Only query for STATE if v21+
            isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(sTargetName, true);

            //Add STATE column for ver>=21.1.0
           if (isVerEqlOrAbove21_1) {
               // STATE exists only on 21.1 and later. Adding it must follow the same check that
               // the Basic reader repeats before it reads STATE.
               sqlString = sqlString + PDB_BASIC_SQL_STATE;
           }

            // Construct the query for "Search" with rules
            sqlString = sqlString + sqlPdbFromClause + SEARCH_DATABASE_TBL_NAME + sqlPdb;
            // The basic filter has no trailing " and ", so WHERE + criteria is followed directly
            // by the ORDER BY.
            if (AmBrUtil.isEmpty(rules)) {
                // Without rules the whole of ra_database is listed. Unlike the master query, there
                // is no 500-row cap here.
                sqlString = sqlString + sqlEnd;

            } else {
                sqlString = sqlString + WHERE;
                // Refills m_bindingArray in the order in which the Basic reader binds it, or
                // throws NoDbUniqueNameException when the target, host or version filters match
                // nothing.
                searchCriteria = handleSqlQueryRulesBasic(repoConn, rules);
                sqlString = sqlString + searchCriteria + sqlEnd;

            }

           // Retrieving only specific set of records; only plain row counts go into the SQL text
           if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)
                   && offset.matches("\\d+") && limit.matches("\\d+")) {
               // The same digits-only paging as the detail query. Here the ORDER BY is always
               // present, so each page follows db_unique_name order.
               sqlString = sqlString + " OFFSET " + offset + " ROWS FETCH NEXT " + limit + " ROWS ONLY ";
           }
       } catch (NoDbUniqueNameException e) {
           return new ArrayList();
       }

       mLogger.fine("The PDB Target query - getProtectedDatabasesTargetDetailState: " + sqlString);
       // The Basic reader maps only the columns this shorter SELECT provides.
       return this.findMasterRowProtectedDatabasesWithConstraintsBasic(sTargetName,
                                                                  targetConn,
                                                                  sqlString);
   }

    /**
     * Reads the columns chosen by getProtectedDatabasesTargetDetailBasic. The version check must
     * match the one used when the SQL was built, or STATE is read from a query that does not
     * select it.
     */
    private List<ProtectedDatabaseTargetDbEntityRow> findMasterRowProtectedDatabasesWithConstraintsBasic(String raTargetName, Connection targetConn,String sql) throws DAOException{
        // A null connection or an empty SQL text raises IllegalArgumentException, not
        // DAOException, so callers that catch only DAOException do not catch it.
        if(targetConn != null && sql != null && !sql.isEmpty()) {
            PreparedStatement prepStat = null;
            ResultSet resultSet = null;
            boolean isVerEqlOrAbove21_1=false;
            List<ProtectedDatabaseTargetDbEntityRow> returnResults = new ArrayList();
            try{
                // Only query for STATE if v21+
                isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);

                prepStat = targetConn.prepareStatement(sql);
                // Asks the driver to fetch 100 rows per round trip instead of its default.
                prepStat.setFetchSize(FETCH_SIZE);
                // Positions are 1-based, in the order the filter builder added the values.
                for(int i=0; m_bindingArray != null && i<m_bindingArray.size(); i++) {
                    // The cast holds because the filter builders add only Strings to the list.
                    String  var = (String)m_bindingArray.get(i);
                    prepStat.setString( (i+1), var);
                }
                long st1 = System.currentTimeMillis();
                resultSet = prepStat.executeQuery();
                while (resultSet.next()){
                    String dbUniqName = resultSet.getString("DB_UNIQUE_NAME");
                    String dbKey = resultSet.getString("DB_KEY");
                    long dbId = resultSet.getLong("DBID");
                    String deleting = resultSet.getString("DELETING");
                    String policyName =resultSet.getString("POLICY_NAME").trim();
                    String storageLocationName = resultSet.getString("STORAGE_LOCATION");
                    // getDouble gives 0 for a NULL reserved space, so here 0 and NULL look the
                    // same. The master readers use -1 markers for unset values instead.
                    Double diskReservedSpace =  resultSet.getDouble("DISK_RESERVED_SPACE");
                    String timeZone = resultSet.getString("TIMEZONE");

                    //Setting the basic Values

                    ProtectedDatabaseTargetDbEntityRow protDbRow = new ProtectedDatabaseTargetDbEntityRow();
                    // The no-argument constructor is used, and only the columns this basic query
                    // selects are set. Every other field keeps the entity's own default.
                    protDbRow.setDbUniqueName(dbUniqName);
                    protDbRow.setDbKey(dbKey);
                    protDbRow.setDbId(dbId);
                    protDbRow.setPolicyName(policyName);
                    protDbRow.setDiskReservedSpace(diskReservedSpace);
                    protDbRow.setSlName(storageLocationName);
                    protDbRow.setTimeZone(timeZone);
                    // Here the deleting flag is compared without regard to case. The master row
                    // readers require an exact "YES".
                    protDbRow.setDeleting("YES".equalsIgnoreCase(deleting));

                    if(isVerEqlOrAbove21_1){
                        // Read only on 21.1 and later. On older targets the state stays unset.
                        String dbState = resultSet.getString("STATE");
                        protDbRow.setDbState(dbState);
                    }

                    returnResults.add(protDbRow);

                }
                long et1 = System.currentTimeMillis();
                // The time covers execution and the fetching of every row, but not the prepare
                // step.
                mLogger.fine("RA_PERF: Time taken for exec pdb master row query:" + (et1 - st1));

                return returnResults;
            }catch(SQLException e){
                // SQL errors reach the caller as a DAOException with the original exception inside
                // it.
                throw new DAOException(e);
            }finally{
                // Runs on success and on failure, so the statement and the result set are released
                // either way.
                JDBCUtil.close(prepStat, resultSet);
            }
        } else{
            throw new IllegalArgumentException("Illegal Argument: connection: " + targetConn + " sql: " + sql);
        }
    }

    /**
     * Maps the master row query to entity rows, checking the version without a target name.
     * Numeric columns that may be NULL are first tested with getObject, because getDouble returns
     * 0 for NULL. This keeps -1 as the marker for "not set".
     */
    private List<ProtectedDatabaseTargetDbEntityRow> findMasterRowProtectedDatabasesWithConstraints(Connection targetConn, String sql) throws DAOException {

        // The connection and the SQL are checked first. A failure here is an
        // IllegalArgumentException, not a DAOException.
        if (targetConn != null && sql != null && !sql.isEmpty()) {
            PreparedStatement prepStat = null;
            ResultSet resultSet = null;
            List<ProtectedDatabaseTargetDbEntityRow> returnResults = new ArrayList();
            boolean isVerEqlOrAbove21_1 = false;
            try {
                // Version 21+ columns are only read when present
                isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();

                prepStat = targetConn.prepareStatement(sql);
                prepStat.setFetchSize(FETCH_SIZE);
                // Bind order follows append order. For example, names DB1 and DB2 from TargetDAO
                // plus a name pattern bind as 1 = DB1, 2 = DB2 and 3 = the LIKE pattern, matching
                // the order of the placeholders in the filter text.
                for (int i = 0; m_bindingArray != null && i < m_bindingArray.size(); i++) {
                    String var = (String)m_bindingArray.get(i);
                    prepStat.setString((i + 1), var);
                }
                long st1 = System.currentTimeMillis();
                resultSet = prepStat.executeQuery();
                while (resultSet.next()) {
                    String dbUniqName = resultSet.getString("DB_UNIQUE_NAME");
                    String dbKey = resultSet.getString("DB_KEY");
                    long dbId = resultSet.getLong("DBID");
                    // The policy name is trimmed before it is stored in the row.
                    String policyName = resultSet.getString("POLICY_NAME").trim();
                    Double diskReservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                    Double spaceUsage = resultSet.getDouble("SPACE_USAGE");

                    Double unprotectedWindow = -1.0;
                    Double unprotectedWindowInSeconds = -1.0;
                    Object unprotectedWindowInSecondsObject = resultSet.getObject("UNPROTECTED_WINDOW_THRESH_NUM");
                    if (unprotectedWindowInSecondsObject != null) {
                        // For example, a threshold of 30 minutes arrives as 1800, and both the
                        // window and its seconds copy get that value. A NULL threshold leaves both
                        // at -1.
                        unprotectedWindowInSeconds =
                                resultSet.getDouble("UNPROTECTED_WINDOW_THRESH_NUM");
                        unprotectedWindow = unprotectedWindowInSeconds;
                    }

                    Double recWindowGoal = -1.0;
                    Double recWindowGoalInSeconds = -1.0;
                    Object recWindowGoalInSecondsObject = resultSet.getObject("RECOVERY_WINDOW_GOAL_NUM");
                    if (recWindowGoalInSecondsObject != null) {
                        // getInt keeps whole seconds only, so any fractional second is dropped.
                        recWindowGoalInSeconds = new Double(resultSet.getInt("RECOVERY_WINDOW_GOAL_NUM"));
                        recWindowGoal = recWindowGoalInSeconds;
                    }

                    Double recWindowSpace = resultSet.getDouble("RECOVERY_WINDOW_SPACE");
                    String storageLocationName = resultSet.getString("STORAGE_LOCATION");
                    // A calendar for the client locale. Its time zone is the JVM default, and
                    // getTimestamp uses it to place DATE and TIMESTAMP values that carry no zone.
                    Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                    // LAST_BACKUP_TIME is computed in SQL as the current time in the database's
                    // own zone minus minimum_recovery_needed.
                    Timestamp lastBackupTime = resultSet.getTimestamp("LAST_BACKUP_TIME", cal);
                    String nzdlString = resultSet.getString("IS_NZDL");
                    String deletingStr = resultSet.getString("DELETING");
                    // Only the exact text 'YES' counts. 'yes' or NULL give false.
                    boolean isDeleting = (deletingStr != null && deletingStr.equals("YES")) ? true : false;

                    boolean isNzdl = (nzdlString != null && nzdlString.equals("YES")) ? true : false;

                    Double curRecoveryWindowNumInSec = -1.0;
                    boolean isRecWindowCurrentNull = false;
                    // A NULL current recovery window is reported through isRecWindowCurrentNull
                    // rather than as a number.
                    Object test = resultSet.getObject("CURRENT_RECOVERY_WINDOW_NUM");

                    if (test != null) {
                        // The SQL gives seconds: (now in the database zone - unprotected window in
                        // days - low_time) × 86400. For example, with low_time 2 days ago and a
                        // 600-second unprotected window, (2 - 600/86400) × 86400 = 172800 - 600 =
                        // 172200.
                        curRecoveryWindowNumInSec = resultSet.getDouble("CURRENT_RECOVERY_WINDOW_NUM");
                    } else {
                        // The outer join to rr yields NULL when the database has no restore range,
                        // so the seconds value stays at -1.
                        isRecWindowCurrentNull = true;
                    }

                    // A NULL size estimate becomes 0 through getDouble. No -1 marker is used for
                    // this column.
                    Double dbSize = resultSet.getDouble("DB_SIZE");

                    // These flags are 0 or 1 from MAX over the library joins or from decode. Any
                    // nonzero value means enabled.
                    boolean c2tEnabl = (resultSet.getInt("C2T_ENABLED") != 0);
                    boolean c2cEnabl = (resultSet.getInt("C2C_ENABLED") != 0);

                    boolean repEnabl = (resultSet.getInt("REP_ENABLED") != 0);

                    Double updw = -1.0;
                    // PDL is the unprotected window in seconds. For example, an unprotected window
                    // of 5 minutes gives 300, and NULL keeps the -1 marker.
                    Object pdlObject = resultSet.getObject("PDL");
                    if (pdlObject != null) {
                        updw = resultSet.getDouble("PDL");
                    }

                    String storeAndForward = null;
                    String encryptionAlgorithm = null;
                    storeAndForward = resultSet.getString("STORE_AND_FORWARD");
                    encryptionAlgorithm = resultSet.getString("ENCRYPTION_ALGORITHM");
                    // A NULL factor is stored as 0.0, not as the -1 used for the window columns.
                    Double dDeDuplicationFactor =
                        resultSet.getObject("PDB_DEDUPLICATION_FACTOR") != null ? resultSet.getDouble("PDB_DEDUPLICATION_FACTOR") : 0.0;

                    String dbTimeZone = null;
                    dbTimeZone = resultSet.getString("TIMEZONE");
                    String dbState = null;

                    // default values if DB version is below 21
                    Double recWindowCompliance = -1.0;
                    Double recWindowComplianceInSeconds = -1.0;
                    Timestamp complianceHold = null;
                    boolean onComplianceHold = false;
                    String autotuneReservedSpace = "NO";

                    // These columns exist only in PDB_MASTER_ROW_SQL_START_211. On older targets
                    // the defaults above are kept, and autotune is "NO".
                    if (isVerEqlOrAbove21_1) {
                        // These reads are why the reader's version check must match the builder's.
                        // The older SELECT does not have these columns, and asking for a missing
                        // column makes the driver throw an SQLException.
                        dbState = resultSet.getString("STATE");
                        autotuneReservedSpace = resultSet.getString("AUTOTUNE_RESERVED_SPACE");

                        Object recWindowComplianceInSecondsObject =
                            resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE_NUM");
                        if (recWindowComplianceInSecondsObject != null) {
                            // As with the goal, getInt drops fractional seconds from the
                            // compliance window before it is stored.
                            recWindowComplianceInSeconds = new Double(resultSet.getInt("RECOVERY_WINDOW_COMPLIANCE_NUM"));
                            recWindowCompliance = recWindowComplianceInSeconds;
                        }
                        complianceHold = resultSet.getTimestamp("COMPLIANCE_HOLD", cal);
                        // A non-NULL hold time is what marks the database as on compliance hold.
                        if (complianceHold != null) {
                            onComplianceHold = true;
                        }
                    }

                    // Positional arguments. Several neighbours share the type Double or boolean,
                    // so a swap would still compile, and the order has to be checked against the
                    // entity constructor.
                    ProtectedDatabaseTargetDbEntityRow protDbRow =
                        new ProtectedDatabaseTargetDbEntityRow(storageLocationName, dbUniqName, dbKey, dbId,
                                                               policyName, diskReservedSpace, spaceUsage,
                                                               unprotectedWindow, unprotectedWindowInSeconds,
                                                               recWindowGoal, recWindowGoalInSeconds,
                                                               isRecWindowCurrentNull, curRecoveryWindowNumInSec,
                                                               recWindowSpace, dDeDuplicationFactor, 0.0d,
                                                               isNzdl, lastBackupTime, dbSize, c2tEnabl, c2cEnabl,
                                                               repEnabl, updw, isDeleting, storeAndForward,
                                                               encryptionAlgorithm, dbState, recWindowCompliance,
                                                               recWindowComplianceInSeconds, onComplianceHold,
                                                               complianceHold, autotuneReservedSpace);

                    // Each of these three interval-seconds values keeps -1 when the column is
                    // NULL, so an unset window can be told apart from a window of zero seconds.
                    Double dMaxDiskBackupRetention =
                        resultSet.getObject("MAX_RETENTION_WINDOW_NUM") != null ? resultSet.getDouble("MAX_RETENTION_WINDOW_NUM") : -1d;
                    Double dMinimumRecoveryNeeded =
                        resultSet.getObject("MINIMUM_RECOVERY_NEEDED_NUM") != null ? resultSet.getDouble("MINIMUM_RECOVERY_NEEDED_NUM") : -1d;
                    Double dRestoreWindow =
                        resultSet.getObject("RESTORE_WINDOW_NUM") != null ? resultSet.getDouble("RESTORE_WINDOW_NUM") : -1d;

                    // Setting the fields for details
                    protDbRow.setCreationTime(resultSet.getTimestamp("CREATION_TIME", cal));
                    protDbRow.setLastCopyToCloud(resultSet.getTimestamp("LAST_COPY_TO_CLOUD", cal));
                    protDbRow.setLastCopyToTape(resultSet.getTimestamp("LAST_COPY_TO_TAPE", cal));
                    protDbRow.setLastReplication(resultSet.getTimestamp("LAST_REPLICATION", cal));
                    protDbRow.setGuaranteedBackupCopy(resultSet.getString("GUARANTEED_COPY"));
                    protDbRow.setTimeZone(resultSet.getString("TIMEZONE"));
                    // Only the pre-21.1 SELECT reads the real keep_space. The newer SELECT's
                    // constant makes this value 0.
                    protDbRow.setKeepSpace(resultSet.getDouble("KEEP_SPACE"));
                    protDbRow.setReplicationSetupStatus(resultSet.getString("REPLICATION_SETUP_STATUS"));
                    protDbRow.setAllowBackupDeletion(resultSet.getString("ALLOW_BACKUP_DELETION"));
                    protDbRow.setMaxDiskBackupRetention(dMaxDiskBackupRetention);
                    protDbRow.setMinimumRecoveryNeeded(dMinimumRecoveryNeeded);
                    protDbRow.setRestoreWindow(dRestoreWindow);
                    // The SCN is set only when present, and the entity keeps its own default
                    // otherwise. getLong would turn NULL into 0.
                    if(resultSet.getObject("FINAL_CHANGE")!=null) {
                        protDbRow.setFinalChangeNumber(resultSet.getLong("FINAL_CHANGE"));
                    }

                    if(resultSet.getObject("REPLICATION_SERVER_LIST") != null) {
                        protDbRow.setReplicationServerList(resultSet.getString("REPLICATION_SERVER_LIST"));
                    }

                    // Set only when the policy has an SBT recovery window. The value is in
                    // seconds, computed the same way as the other interval columns.
                    if (resultSet.getObject("RECOVERY_WINDOW_SBT_NUM")!=null)
                        protDbRow.setMediaManagerRecoveryWindowGoal(resultSet.getDouble("RECOVERY_WINDOW_SBT_NUM"));

                    returnResults.add(protDbRow);
                }
                long et1 = System.currentTimeMillis();
                mLogger.fine("RA_PERF: Time taken for exec pdb master row query:" + (et1 - st1));

                return returnResults;
            } catch (SQLException e) {
                throw new DAOException(e);
            } finally {
                JDBCUtil.close(prepStat, resultSet);
            }
        } else {
            throw new IllegalArgumentException("Illegal Argument: connection: " + targetConn + " sql: " + sql);
        }
    }

    /**
     * Same mapping as the overload without a target name, but the 21.1 check is made for
     * raTargetName. That must be the same target that getProtectedDatabasesTargetDetail used to
     * pick the SQL.
     */
    private List<ProtectedDatabaseTargetDbEntityRow> findMasterRowProtectedDatabasesWithConstraints(String raTargetName, Connection targetConn, String sql) throws DAOException {
        boolean isVerEqlOrAbove21_1 = false;
        if (targetConn != null && sql != null && !sql.isEmpty()) {
            PreparedStatement prepStat = null;
            ResultSet resultSet = null;
            List<ProtectedDatabaseTargetDbEntityRow> returnResults = new ArrayList();
            try {
                // Version 21+ columns are only read when the RA target is on that version
                isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);

                // From here on, binding and mapping repeat the reader without a target name one
                // for one. A change to one reader's column handling needs the same change in the
                // other.
                prepStat = targetConn.prepareStatement(sql);
                prepStat.setFetchSize(FETCH_SIZE);
                for (int i = 0; m_bindingArray != null && i < m_bindingArray.size(); i++) {
                    String var = (String)m_bindingArray.get(i);
                    prepStat.setString((i + 1), var);
                }
                long st1 = System.currentTimeMillis();
                resultSet = prepStat.executeQuery();
                while (resultSet.next()) {
                    String dbUniqName = resultSet.getString("DB_UNIQUE_NAME");
                    String dbKey = resultSet.getString("DB_KEY");
                    long dbId = resultSet.getLong("DBID");
                    String policyName = resultSet.getString("POLICY_NAME").trim();
                    Double diskReservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                    Double spaceUsage = resultSet.getDouble("SPACE_USAGE");

                    Double unprotectedWindow = -1.0;
                    Double unprotectedWindowInSeconds = -1.0;
                    Object unprotectedWindowInSecondsObject = resultSet.getObject("UNPROTECTED_WINDOW_THRESH_NUM");
                    if (unprotectedWindowInSecondsObject != null) {
                        unprotectedWindowInSeconds =
                                resultSet.getDouble("UNPROTECTED_WINDOW_THRESH_NUM");
                        unprotectedWindow = unprotectedWindowInSeconds;
                    }

                    Double recWindowGoal = -1.0;
                    Double recWindowGoalInSeconds = -1.0;
                    Object recWindowGoalInSecondsObject = resultSet.getObject("RECOVERY_WINDOW_GOAL_NUM");
                    if (recWindowGoalInSecondsObject != null) {
                        recWindowGoalInSeconds = new Double(resultSet.getInt("RECOVERY_WINDOW_GOAL_NUM"));
                        recWindowGoal = recWindowGoalInSeconds;
                    }

                    Double recWindowSpace = resultSet.getDouble("RECOVERY_WINDOW_SPACE");
                    String storageLocationName = resultSet.getString("STORAGE_LOCATION");
                    Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                    Timestamp lastBackupTime = resultSet.getTimestamp("LAST_BACKUP_TIME", cal);
                    String nzdlString = resultSet.getString("IS_NZDL");
                    String deletingStr = resultSet.getString("DELETING");
                    boolean isDeleting = (deletingStr != null && deletingStr.equals("YES")) ? true : false;

                    boolean isNzdl = (nzdlString != null && nzdlString.equals("YES")) ? true : false;

                    Double curRecoveryWindowNumInSec = -1.0;
                    boolean isRecWindowCurrentNull = false;
                    Object test = resultSet.getObject("CURRENT_RECOVERY_WINDOW_NUM");

                    if (test != null) {
                        curRecoveryWindowNumInSec = resultSet.getDouble("CURRENT_RECOVERY_WINDOW_NUM");
                    } else {
                        isRecWindowCurrentNull = true;
                    }

                    Double dbSize = resultSet.getDouble("DB_SIZE");

                    boolean c2tEnabl = (resultSet.getInt("C2T_ENABLED") != 0);
                    boolean c2cEnabl = (resultSet.getInt("C2C_ENABLED") != 0);

                    boolean repEnabl = (resultSet.getInt("REP_ENABLED") != 0);

                    Double updw = -1.0;
                    Object pdlObject = resultSet.getObject("PDL");
                    if (pdlObject != null) {
                        updw = resultSet.getDouble("PDL");
                    }

                    String storeAndForward = null;
                    String encryptionAlgorithm = null;
                    storeAndForward = resultSet.getString("STORE_AND_FORWARD");
                    encryptionAlgorithm = resultSet.getString("ENCRYPTION_ALGORITHM");
                    Double dDeDuplicationFactor =
                        resultSet.getObject("PDB_DEDUPLICATION_FACTOR") != null ? resultSet.getDouble("PDB_DEDUPLICATION_FACTOR") : 0.0;

                    String dbTimeZone = null;
                    dbTimeZone = resultSet.getString("TIMEZONE");
                    String dbState = null;

                    // default values if DB version is below 21
                    Double recWindowCompliance = -1.0;
                    Double recWindowComplianceInSeconds = -1.0;
                    Timestamp complianceHold = null;
                    boolean onComplianceHold = false;
                    String autotuneReservedSpace = "NO";

                    // This branch must follow the same check that
                    // getProtectedDatabasesTargetDetail made when it chose the SELECT start. Both
                    // use raTargetName.
                    if (isVerEqlOrAbove21_1) {
                        dbState = resultSet.getString("STATE");
                        autotuneReservedSpace = resultSet.getString("AUTOTUNE_RESERVED_SPACE");

                        Object recWindowComplianceInSecondsObject =
                            resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE_NUM");
                        if (recWindowComplianceInSecondsObject != null) {
                            recWindowComplianceInSeconds = new Double(resultSet.getInt("RECOVERY_WINDOW_COMPLIANCE_NUM"));
                            recWindowCompliance = recWindowComplianceInSeconds;
                        }
                        complianceHold = resultSet.getTimestamp("COMPLIANCE_HOLD", cal);
                        if (complianceHold != null) {
                            onComplianceHold = true;
                        }
                    }

                    ProtectedDatabaseTargetDbEntityRow protDbRow =
                        new ProtectedDatabaseTargetDbEntityRow(storageLocationName, dbUniqName, dbKey, dbId,
                                                               policyName, diskReservedSpace, spaceUsage,
                                                               unprotectedWindow, unprotectedWindowInSeconds,
                                                               recWindowGoal, recWindowGoalInSeconds,
                                                               isRecWindowCurrentNull, curRecoveryWindowNumInSec,
                                                               recWindowSpace, dDeDuplicationFactor, 0.0d,
                                                               isNzdl, lastBackupTime, dbSize, c2tEnabl, c2cEnabl,
                                                               repEnabl, updw, isDeleting, storeAndForward,
                                                               encryptionAlgorithm, dbState, recWindowCompliance,
                                                               recWindowComplianceInSeconds, onComplianceHold,
                                                               complianceHold, autotuneReservedSpace);

                    Double dMaxDiskBackupRetention =
                        resultSet.getObject("MAX_RETENTION_WINDOW_NUM") != null ? resultSet.getDouble("MAX_RETENTION_WINDOW_NUM") : -1d;
                    Double dMinimumRecoveryNeeded =
                        resultSet.getObject("MINIMUM_RECOVERY_NEEDED_NUM") != null ? resultSet.getDouble("MINIMUM_RECOVERY_NEEDED_NUM") : -1d;
                    Double dRestoreWindow =
                        resultSet.getObject("RESTORE_WINDOW_NUM") != null ? resultSet.getDouble("RESTORE_WINDOW_NUM") : -1d;

                    // Setting the fields for details
                    protDbRow.setCreationTime(resultSet.getTimestamp("CREATION_TIME", cal));
                    protDbRow.setLastCopyToCloud(resultSet.getTimestamp("LAST_COPY_TO_CLOUD", cal));
                    protDbRow.setLastCopyToTape(resultSet.getTimestamp("LAST_COPY_TO_TAPE", cal));
                    protDbRow.setLastReplication(resultSet.getTimestamp("LAST_REPLICATION", cal));
                    protDbRow.setGuaranteedBackupCopy(resultSet.getString("GUARANTEED_COPY"));
                    protDbRow.setTimeZone(resultSet.getString("TIMEZONE"));
                    protDbRow.setKeepSpace(resultSet.getDouble("KEEP_SPACE"));
                    protDbRow.setReplicationSetupStatus(resultSet.getString("REPLICATION_SETUP_STATUS"));
                    protDbRow.setAllowBackupDeletion(resultSet.getString("ALLOW_BACKUP_DELETION"));
                    protDbRow.setMaxDiskBackupRetention(dMaxDiskBackupRetention);
                    protDbRow.setMinimumRecoveryNeeded(dMinimumRecoveryNeeded);
                    protDbRow.setRestoreWindow(dRestoreWindow);
                    if(resultSet.getObject("FINAL_CHANGE")!=null) {
                        protDbRow.setFinalChangeNumber(resultSet.getLong("FINAL_CHANGE"));
                    }

                    if(resultSet.getObject("REPLICATION_SERVER_LIST") != null) {
                        protDbRow.setReplicationServerList(resultSet.getString("REPLICATION_SERVER_LIST"));
                    }

                    if (resultSet.getObject("RECOVERY_WINDOW_SBT_NUM")!=null)
                        protDbRow.setMediaManagerRecoveryWindowGoal(resultSet.getDouble("RECOVERY_WINDOW_SBT_NUM"));

                    returnResults.add(protDbRow);
                }
                long et1 = System.currentTimeMillis();
                mLogger.fine("RA_PERF: Time taken for exec pdb master row query:" + (et1 - st1));

                // On 21.1 targets the end string has an ORDER BY, so the rows come back in
                // db_unique_name order.
                return returnResults;
            } catch (SQLException e) {
                throw new DAOException(e);
            } finally {
                JDBCUtil.close(prepStat, resultSet);
            }
        } else {
            throw new IllegalArgumentException("Illegal Argument: connection: " + targetConn + " sql: " + sql);
        }
    }

    /** @description find a specific PDB detail info.
     * @param targetConn
     * @param dbUniqueName PDB unique name
     * @returns ProtectedDatabaseTargetDbEntityRow
     */
    public ProtectedDatabaseTargetDbEntityRow findPDbDetailInfo(Connection targetConn, String dbUniqueName) throws DAOException{
        // Both the connection and the name are required. The name is bound as given, without
        // trimming or a change of case.
        if(targetConn == null || dbUniqueName == null){
            throw new IllegalArgumentException("Illegal Argument - dbUniqueName: " + dbUniqueName + " targetConn: " + targetConn);
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        ProtectedDatabaseTargetDbEntityRow row = null;
        try{
            // The statement has one placeholder, the unique name. The two outer joins keep the
            // database row even when it has no KEEP sets or SBT tasks.
            prepStat = targetConn.prepareStatement(SEARCH_PDB_DETAIL_SQL);
            prepStat.setString(1, dbUniqueName);
            long st1 = System.currentTimeMillis();
            resultSet = prepStat.executeQuery();
            // Only the first row is used. If no row is found, a row with a factor of 0, no keep
            // space and no times is returned instead of null.
            if(resultSet.next()){
                // GREATEST in the SQL keeps the factor at 1 or above when a row is found, so a
                // stored 0.4 reads as 1. Only the not-found fallback below uses 0.
                Double deduplicationFactor = resultSet.getDouble("deduplication_factor");
                // keepBkpSpace is NULL when the database has no KEEP backup sets, and getDouble
                // turns that into 0.
                Double keepBackupSpace = resultSet.getDouble("keepBkpSpace");
                Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                // The aliases are read by name, and the constructor takes them in the order tape,
                // replication, cloud, while the SELECT lists tape, cloud, replication. Keep the
                // arguments in constructor order.
                Timestamp lastCopyToTape = resultSet.getTimestamp("ctt_completion_date", cal);
                Timestamp lastCopyToCloud = resultSet.getTimestamp("ctc_completion_date", cal);
                Timestamp lastReplication = resultSet.getTimestamp("rep_completion_date", cal);
                row = new ProtectedDatabaseTargetDbEntityRow(dbUniqueName, deduplicationFactor, keepBackupSpace, lastCopyToTape, lastReplication, lastCopyToCloud);
            }
            long et1 = System.currentTimeMillis();
            mLogger.fine("RA_PERF: Time taken for exec pdb detail query:" + (et1 - st1));
            if(row == null)
                row = new ProtectedDatabaseTargetDbEntityRow(dbUniqueName, 0d, 0d, null, null, null);
            return row;
        }catch (SQLException e) {
            throw new DAOException(e);

        }finally{
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    /** @description find the RA PDB that matches the db unique name, with its protection policy
     *
     * @param targetConn
     * @param dbUniqueName PDB unique name
     * @returns ProtectedDbProtectionPolicyEntityRow
     */
    public ProtectedDbProtectionPolicyEntityRow findProtectedDatabaseAndPP(Connection targetConn, String dbUniqueName) throws DAOException{
        boolean isVerEqlOrAbove21_1=false;
        if(dbUniqueName == null){
            throw new IllegalArgumentException("Illegal Argument: dbUniqueName: " + dbUniqueName);
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try{
            // Checked without a target name. Both the chosen SELECT text and the later column
            // reads depend on this one value, so they agree within a call.
            isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();

            if(isVerEqlOrAbove21_1){
                prepStat = targetConn.prepareStatement(READ_PDB_PROT_POLICY_211);
            }else{
                prepStat = targetConn.prepareStatement(READ_PDB_PROT_POLICY);
            }
            prepStat.setString(1, dbUniqueName);
            resultSet = prepStat.executeQuery();
            if(resultSet.next()){
                Double diskReservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                String policyName = resultSet.getString("POLICY_NAME");
                String description = resultSet.getString("DESCRIPTION");
                String pollingName = resultSet.getString("POLLING_NAME");
                // The goal in seconds, computed in the SQL. A NULL goal reads as 0 here, not as
                // -1.
                Double recWindowGoal = resultSet.getDouble("RECOVERY_WINDOW_GOAL");

                //default values
                Double recWindowCompliance = -1.0;
                String keepCompliance = null;
                String autotuneReservedSpace = null;

                // On older targets the defaults remain: compliance -1, and keep compliance and
                // autotune null.
                if(isVerEqlOrAbove21_1){
                    // The compliance columns are selected only by READ_PDB_PROT_POLICY_211.
                    recWindowCompliance = resultSet.getDouble("RECOVERY_WINDOW_COMPLIANCE");
                    keepCompliance = resultSet.getString("KEEP_COMPLIANCE");
                    autotuneReservedSpace = resultSet.getString("AUTOTUNE_RESERVED_SPACE");
                }

                ProtectedDbProtectionPolicyEntityRow row =
                    new ProtectedDbProtectionPolicyEntityRow(dbUniqueName, diskReservedSpace, policyName,
                                                             description, pollingName, recWindowGoal,
                                                             recWindowCompliance, keepCompliance, autotuneReservedSpace);
                return row;
            } else {
                // Returns null, not an exception, when the name has no row or its policy has no
                // matching policy row.
                return null;
            }
        } catch (SQLException e) {
            throw new DAOException(e);

        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }


    public List<ProtectedDatabaseTargetDbEntityRow> findProtectedDatabasesForSL(Connection targetConn, String storageLocationName)throws DAOException {
        // Both the connection and the location name are required, and a missing one raises
        // IllegalArgumentException.
        if(storageLocationName == null || targetConn == null){
            throw new IllegalArgumentException("Illegal Argument: storageLocationName: " + storageLocationName + " target connection: " + targetConn);
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {
            // Names are trimmed before binding, so surrounding blanks do not prevent a match.
            prepStat = targetConn.prepareStatement(READ_PROT_DB_FOR_SL);
            prepStat.setFetchSize(FETCH_SIZE);
            prepStat.setString(1, storageLocationName.trim());
            long st1 = System.currentTimeMillis();
            resultSet = prepStat.executeQuery();
            List<ProtectedDatabaseTargetDbEntityRow> returnResults = new ArrayList();

            while(resultSet.next()){
                String dbName =resultSet.getString("DB_UNIQUE_NAME");
                // The policy name read from each row is trimmed before it is stored.
                String policyName =resultSet.getString("POLICY_NAME").trim();
                Double diskReservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                Double spaceUsage = resultSet.getDouble("SPACE_USAGE");
                Double recWindowGoal = resultSet.getDouble("RECOVERY_WINDOW_GOAL");
                Double recWindowSpace = resultSet.getDouble("RECOVERY_WINDOW_SPACE");

                // The row stores the caller's storageLocationName as given, untrimmed, not the
                // value read back from the database.
                ProtectedDatabaseTargetDbEntityRow protDbRow = new ProtectedDatabaseTargetDbEntityRow(storageLocationName,
                                                                        dbName, policyName, diskReservedSpace, spaceUsage, recWindowGoal, recWindowSpace);

                returnResults.add(protDbRow);
            }
            long et1 = System.currentTimeMillis();
            mLogger.fine("RA_PERF: Time taken for exec pdb query:" + (et1 - st1));
            assert(returnResults != null);
            return returnResults;
        }catch(SQLException e){
            throw new DAOException(e);
        }finally{
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    public List<ProtectedDatabaseTargetDbEntityRow> findProtectedDatabasesForPPSL(Connection conn, String protectionPolicyName, String storageLocName)throws DAOException {
        if(protectionPolicyName == null || storageLocName == null || conn == null){
            throw new IllegalArgumentException("Illegal Argument: storageLocationName: " + storageLocName + " target connection: " + conn +
                    "protectionPolicyName: " + protectionPolicyName);
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {
            prepStat = conn.prepareStatement(READ_PROT_DB_FOR_PP_SL);
            // The policy goes to placeholder 1 and the location to placeholder 2, both trimmed,
            // matching the WHERE order of READ_PROT_DB_FOR_PP_SL.
            prepStat.setString(1, protectionPolicyName.trim());
            prepStat.setString(2, storageLocName.trim());
            resultSet = prepStat.executeQuery();
            List<ProtectedDatabaseTargetDbEntityRow> returnResults = new ArrayList();
            while(resultSet.next()){
                String dbName =resultSet.getString("DB_UNIQUE_NAME");
                String storageLocation = resultSet.getString("STORAGE_LOCATION");
                Double recWindowSpace = resultSet.getDouble("RECOVERY_WINDOW_SPACE");
                Double diskReservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                Double spaceUsage = resultSet.getDouble("SPACE_USAGE");
                Double  recWindowGoal = resultSet.getDouble("RECOVERY_WINDOW_GOAL");

                // The location stored in each row comes from the database, but the policy name is
                // the caller's untrimmed argument.
                ProtectedDatabaseTargetDbEntityRow protDbRow = new ProtectedDatabaseTargetDbEntityRow(storageLocation,
                            dbName, protectionPolicyName, diskReservedSpace, spaceUsage, recWindowGoal, recWindowSpace);
                returnResults.add(protDbRow);
            }

            assert(returnResults != null);
            return returnResults;
        }catch(SQLException e){
            throw new DAOException(e);
        }finally{
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    public List<ProtectedDatabaseTargetDbEntityRow> findProtectedDatabasesForPP(Connection conn, String protectionPolicyName)throws DAOException {
        if(protectionPolicyName == null || conn == null){
            throw new IllegalArgumentException("Illegal Argument: protectionPolicyName: " + protectionPolicyName + " Connection: " + conn);
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        // Timing starts before the query and is logged in the finally block, so failed calls are
        // timed and logged too.
        long startTime = System.currentTimeMillis();
        try {
            prepStat = conn.prepareStatement(READ_PROT_DB_FOR_PP);
            prepStat.setString(1, protectionPolicyName.trim());
            resultSet = prepStat.executeQuery();
            List<ProtectedDatabaseTargetDbEntityRow> returnResults = new ArrayList();

            while(resultSet.next()){
                String dbName = resultSet.getString("DB_UNIQUE_NAME");

                String storageLocation = resultSet.getString("STORAGE_LOCATION").trim();
                Double diskReservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                Double spaceUsage = resultSet.getDouble("SPACE_USAGE");
                Double recWindowGoal = resultSet.getDouble("RECOVERY_WINDOW_GOAL");

                // The row is built without recovery window space, because READ_PROT_DB_FOR_PP does
                // not select that column.
                ProtectedDatabaseTargetDbEntityRow protDbRow = new ProtectedDatabaseTargetDbEntityRow(storageLocation, dbName, protectionPolicyName, diskReservedSpace, spaceUsage, recWindowGoal);
                returnResults.add(protDbRow);
            }
            assert(returnResults != null);
            return returnResults;
        }catch(SQLException e){
            throw new DAOException(e);
        }finally{
            JDBCUtil.close(prepStat, resultSet);
            long endTime = System.currentTimeMillis();
            mLogger.fine("finish findDbbyPoicyName query for " +(endTime-startTime));
        }
    }

    /**
     * this function is used to AddProteced Database
     * it gonna call to DBMS_RA.add_db in database.
     */
    public void addProtectedDatabase(Connection connection, String dbUniqueName, String ppName, String reservedSpace)
    throws DAOException{
        // All four arguments are required. reservedSpace goes to DBMS_RA as text and is not parsed
        // or checked here.
        if(connection == null || dbUniqueName == null || ppName == null || reservedSpace == null){
            throw new IllegalArgumentException("Invalid Arguments: { dbUniqueName: " + dbUniqueName + ", ppName: "
                    + ppName + ", reservedSpace: " + reservedSpace +
            " connection: " + connection);
        }
        CallableStatement procedure = null;
        try{
            // m_sqlQuery holds a readable form of the call for display or logging. It is never
            // executed. The call itself uses bound parameters.
            setSqlQuery("DBMS_RA.add_db(db_unique_name => '" + dbUniqueName + "', protection_policy_name => '" + ppName + "', reserved_space => '" + reservedSpace + "')");
            // Three placeholders, one for each named binding below. With named binding, the order
            // of the setString calls does not matter.
            procedure = connection.prepareCall("{ call DBMS_RA.add_db( ?, ?, ?) }");
            // Parameters are bound by the names of the DBMS_RA.add_db arguments, not by position.
            procedure.setString("db_unique_name", dbUniqueName);
            procedure.setString("protection_policy_name", ppName);
            procedure.setString("reserved_space", reservedSpace);
            // This method issues no COMMIT. The delete, suspend and resume blocks commit inside
            // their own PL/SQL.
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * this function is used to AddProteced Database without Reserved Space
     * it gonna call to DBMS_RA.add_db in database.
     */
    public void addProtectedDatabaseNoReservedSpace(Connection connection, String dbUniqueName, String ppName)
    throws DAOException{
        if(connection == null || dbUniqueName == null || ppName == null){
            throw new IllegalArgumentException("Invalid Arguments: { dbUniqueName: " + dbUniqueName + ", ppName: "
                    + ppName +
            " connection: " + connection);
        }
        CallableStatement procedure = null;
        try{
            setSqlQuery("DBMS_RA.add_db(db_unique_name => '" + dbUniqueName + "', protection_policy_name => '" + ppName + "')");
            // reserved_space is left out of the call, so the procedure gets only the name and the
            // policy.
            procedure = connection.prepareCall("{ call DBMS_RA.add_db( ?, ?) }");
            procedure.setString("db_unique_name", dbUniqueName);
            procedure.setString("protection_policy_name", ppName);
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * this function is used to set/update ProtectedDatabase properties
     * it gonna call to DBMS_RA.update_db in database.
     */
    public void updateProtectedDatabase(Connection targetConn, String dbUniqueName, String ppName,
            String reservedSpace,String initalReplication) throws DAOException{
        // reservedSpace is required here. updateProtectedDatabaseNoReservedSpace covers an update
        // without it.
        if(dbUniqueName == null || ppName == null || reservedSpace == null){
            throw new IllegalArgumentException("Invalid Arguments: { dbUniqueName: " + dbUniqueName + ", ppName: "
                    + ppName + " reservedSpace: " + reservedSpace +
                    " initalReplication: " + initalReplication);
        }

        CallableStatement procedure = null;
        try{
            // A non-null initalReplication adds a fourth placeholder, bound by the name
            // initial_replication.
            if(initalReplication!=null){
                // The number of placeholders must equal the number of named bindings that follow:
                // four with initial replication, three without.
                procedure = targetConn.prepareCall("{ call DBMS_RA.update_db( ?, ?, ?, ?) }");
                setSqlQuery("DBMS_RA.update_db(db_unique_name => '" + dbUniqueName + "', protection_policy_name => '" + ppName + "', reserved_space => '" + reservedSpace + "', initalReplication => '" + initalReplication + "')");
            }else{
                procedure = targetConn.prepareCall("{ call DBMS_RA.update_db( ?, ?, ?) }");
            setSqlQuery("DBMS_RA.update_db(db_unique_name => '" + dbUniqueName + "', protection_policy_name => '" + ppName + "', reserved_space => '" + reservedSpace + "')");
            }
            procedure.setString("db_unique_name", dbUniqueName);
            procedure.setString("protection_policy_name", ppName);
            procedure.setString("reserved_space", reservedSpace);
            if(initalReplication!=null){
            procedure.setString("initial_replication", initalReplication);
            }
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * this function is used to set/update ProtectedDatabase properties without Reserved Space
     * it gonna call to DBMS_RA.update_db in database.
     */
    public void updateProtectedDatabaseNoReservedSpace(Connection targetConn, String dbUniqueName, String ppName, String initalReplication) throws DAOException{
        if(dbUniqueName == null || ppName == null){
            throw new IllegalArgumentException("Invalid Arguments: { dbUniqueName: " + dbUniqueName + ", ppName: "
                    + ppName +
                    " initalReplication: " + initalReplication);
        }

        CallableStatement procedure = null;
        try{
            if(initalReplication!=null){
                // Two or three placeholders, again matched to the named bindings below, depending
                // on whether initial replication is given.
                procedure = targetConn.prepareCall("{ call DBMS_RA.update_db( ?, ?, ?) }");
                setSqlQuery("DBMS_RA.update_db(db_unique_name => '" + dbUniqueName + "', protection_policy_name => '" + ppName + "', initalReplication => '" + initalReplication + "')");
            }else{
                procedure = targetConn.prepareCall("{ call DBMS_RA.update_db( ?, ?) }");
                setSqlQuery("DBMS_RA.update_db(db_unique_name => '" + dbUniqueName + "', protection_policy_name => '" + ppName + "')");
            }
            procedure.setString("db_unique_name", dbUniqueName);
            procedure.setString("protection_policy_name", ppName);
            if(initalReplication!=null){
                procedure.setString("initial_replication", initalReplication);
            }
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * this function is used to delete a ProtectedDatabase
     * it gonna call to DBMS_RA.delete_db in database.
     */
    public void deleteProtectedDatabase(Connection targetConn, String dbUniqueName) throws DAOException{
        if(dbUniqueName == null || targetConn == null){
            throw new IllegalArgumentException("Invalid Arguments: dbUniqueName: " + dbUniqueName + " Connection: " + targetConn);
        }

        CallableStatement procedure = null;
        try{
            setSqlQuery("DBMS_RA.delete_db(db_unique_name => '" + dbUniqueName + "')");
            // DELETE_DATABASE is an anonymous block, so its placeholders are bound by position: 1
            // is the name and 2 is the wait flag.
            procedure = targetConn.prepareCall(DELETE_DATABASE);
            procedure.setString(1, dbUniqueName);
            // 0 sets wait to FALSE in DELETE_DATABASE.
            procedure.setInt(2,0);
            // The block commits by itself, so the deletion is committed even when the connection
            // is not in auto-commit mode. This also commits any other pending work on the same
            // connection.
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * this function is used to suspend a ProtectedDatabase
     * it gonna call to DBMS_RA.suspend_db in database.
     */
    public void suspendProtectedDatabase(Connection targetConn, String dbUniqueName, boolean bWait, String sComments) throws DAOException{
        if(dbUniqueName == null || targetConn == null){
            throw new IllegalArgumentException("Invalid Arguments: dbUniqueName: " + dbUniqueName + " Connection: " + targetConn);
        }

        CallableStatement procedure = null;
        try{
            // For example, bWait true and name DB1 store 'DBMS_RA.suspend_db(db_unique_name =>
            // 'DB1', wait => TRUE)' as the readable text.
            setSqlQuery("DBMS_RA.suspend_db(db_unique_name => '" + dbUniqueName + "', wait => " + (bWait ? "TRUE" : "FALSE") + ")");
            procedure = targetConn.prepareCall(SUSPEND_DATABASE);
            procedure.setString(1, dbUniqueName);
            // true binds 1, which the block turns into TRUE. false binds 0, which gives FALSE.
            procedure.setInt(2, (bWait ? 1 : 0));
            // The comments go to placeholder 3 and may be null.
            procedure.setString(3, sComments);
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }
    /**
     * this function is used to resume a ProtectedDatabase
     * it gonna call to DBMS_RA.resume_db in database.
     */
    public void resumeProtectedDatabase(Connection targetConn, String dbUniqueName, String reservedSpace, String sComments) throws DAOException{
        if(dbUniqueName == null || targetConn == null){
            throw new IllegalArgumentException("Invalid Arguments: dbUniqueName: " + dbUniqueName + " Connection: " + targetConn);
        }

        CallableStatement procedure = null;
        try{
            // Shown as a quoted literal in the logged text, unless the value is the word NULL. The
            // bound value is always the raw string.
            String sReservedSpace = "'" + reservedSpace + "'";
            // For example, 'null' is shown as reservedSpace => NULL in the readable text, while
            // '10G' is shown as reservedSpace => '10G'.
            if(!AmBrUtil.isEmpty(reservedSpace) && reservedSpace.equalsIgnoreCase("NULL")){
                sReservedSpace = "NULL";
            }
            setSqlQuery("DBMS_RA.resume_db(db_unique_name => '" + dbUniqueName + "', reservedSpace => " + sReservedSpace  + ")");
            procedure = targetConn.prepareCall(RESUME_DATABASE);
            procedure.setString(1, dbUniqueName);
            // The value is bound unchanged. A null reservedSpace reaches the block as NULL.
            // UPPER(NULL) = 'NULL' is not true, so resume_db still receives NULL, through the ELSE
            // branch.
            procedure.setString(2, reservedSpace);
            procedure.setString(3, sComments);
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * Returns null when the database is not found.
     */
    public String getPdbTimeZone(Connection targetConn, String dbUniqueName) throws DAOException {
        String timeZone = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try {
            // The name is bound exactly as given, and only the first matching row's timezone is
            // used.
            stmt = targetConn.prepareStatement(GET_PDB_TIMEZONE);
            stmt.setString(1, dbUniqueName);
            resultSet = stmt.executeQuery();
            if(resultSet.next()) {
                timeZone = resultSet.getString("timezone");
            }
            return timeZone;
        } catch(SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
    }

    public List<ProtectedDatabaseArchivalBackupEntityRow> getArchivalBackups(Connection targetConn, String dbUniqueName)
    throws DAOException{
        // Null offset and limit make the other overload use the unpaged query.
        return getArchivalBackups(targetConn, dbUniqueName, null, null);
    }

    /**
     * The archival backups of one protected database, one page of them when both the offset and
     * the limit are given (as the protected databases' list pages).
     */
    public List<ProtectedDatabaseArchivalBackupEntityRow> getArchivalBackups(Connection targetConn, String dbUniqueName,
                                                                             String offset, String limit)
    throws DAOException{
        List<ProtectedDatabaseArchivalBackupEntityRow> returnResults = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        // Paging needs both values. If either one is empty or null, every archival backup is
        // listed.
        boolean paged = !AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit);
        try{
            // For example, offset '0' and limit '25' give the newest 25, because
            // GET_ARCHIVAL_BACKUPS orders by creation_time descending. Unlike in the listing
            // methods, the paging values are bound here, not written into the SQL text.
            stmt = targetConn.prepareStatement(paged ? GET_ARCHIVAL_BACKUPS + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY" : GET_ARCHIVAL_BACKUPS);
            // The name is bound as given, with no trimming and no change of case.
            stmt.setString(1, dbUniqueName);
            if (paged) {
                // Offset and limit are bound as strings to placeholders 2 and 3, after the name.
                stmt.setString(2, offset);
                stmt.setString(3, limit);
            }
            resultSet = stmt.executeQuery();
            ProtectedDatabaseArchivalBackupEntityRow  row = null;
            // One calendar in the client locale is used for all timestamp columns of every row.
            Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
            while(resultSet.next()){
                row = new ProtectedDatabaseArchivalBackupEntityRow();

                // scn is read as a String, which keeps every digit of a large SCN value.
                String strval  = resultSet.getString("name");
                row.setName(strval);
                strval = resultSet.getString("keepbkp_status");
                row.setStatus(strval);
                strval =  resultSet.getString("scn");
                row.setScn(strval);
                strval = resultSet.getString("keepbkp_tag");
                row.setKeepbkpTag(strval);

                //get timestamp for creation_time, keepbkp_to_time, keep_until
                Timestamp date = resultSet.getTimestamp("creation_time",cal);
                row.setCreationTime(date);
                date = resultSet.getTimestamp("keepbkp_to_time",cal);
                row.setKeepbkpToTime(date);
                date = resultSet.getTimestamp("keep_until",cal);
                row.setKeepUntil(date);

                returnResults.add(row);
            }
            return returnResults;

        }catch(SQLException e){
            throw new DAOException(e);
        }finally{
            JDBCUtil.close(stmt, resultSet);
        }
    }

    // ----------------------------- Archival backup methods -----------------------------

    public void createArchivalBackup(Connection raTargetConn, String dbUniqueName, String attrSetName, String restorePoint, String restoreUntilSCN,
            Timestamp restoreUntilTS, Timestamp keepUntilTS, String fromTag, String compressionAlgorithm,
            String encryptionAlgorithm, String format, String autobackupPrefix, String tag, String comments)
    throws DAOException {
        // The name, the attribute set and the connection are required. Every other argument is
        // optional and is left out of the call when it is empty or null.
        if(AmBrUtil.isEmpty(dbUniqueName) || AmBrUtil.isEmpty(attrSetName) || raTargetConn == null){
            throw new IllegalArgumentException("Invalid params passed to createArchivalBackup: dbUniqueName: " + dbUniqueName
                                               +  " attrSetName: " + attrSetName + " raTargetConn: " + raTargetConn);

        }
        CallableStatement procedure = null;
        try{
            // Readable text only. Each fragment closes the previous value's quote and opens its
            // own. For example, 'DB1' and 'SET1' plus restore point 'RP1' give "...
            // attribute_set_name => 'SET1', restore_point => 'RP1')" once the final "')" is added.
            StringBuffer sql = new StringBuffer("DBMS_RA.create_archival_backup(db_unique_name => '" + dbUniqueName + "', attribute_set_name => '" + attrSetName);
            // Starts with the two required placeholders. Each optional value that is present adds
            // one more.
            StringBuffer callSql = new StringBuffer("{ call DBMS_RA.create_archival_backup(?, ?");
            // optional params
            if(!AmBrUtil.isEmpty(restorePoint)){
                sql.append("', restore_point => '" + restorePoint);
                callSql.append(", ?");
            }
            if(restoreUntilTS != null){
                // In the readable text the timestamp appears through Timestamp.toString. The call
                // itself binds it with a calendar further down.
                sql.append("', restore_until_time => '" + restoreUntilTS);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(restoreUntilSCN)){
                sql.append("', restore_until_scn => '" + restoreUntilSCN);
                callSql.append(", ?");
            }
            if(keepUntilTS != null){
                sql.append("', keep_until_time => '" + keepUntilTS);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(fromTag)){
                sql.append("', from_tag => '" + fromTag);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(compressionAlgorithm)){
                sql.append("', compression_algorithm => '" + compressionAlgorithm);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(encryptionAlgorithm)){
                sql.append("', encryption_algorithm => '" + encryptionAlgorithm);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(format)){
                sql.append("', format => '" + format);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(autobackupPrefix)){
                sql.append("', autobackup_prefix  => '" + autobackupPrefix);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(tag)){
                sql.append("', restore_tag  => '" + tag);
                callSql.append(", ?");
            }
            if(!AmBrUtil.isEmpty(comments)){
                sql.append("', comments  => '" + comments);
                callSql.append(", ?");
            }
            // Closes the quote that each appended fragment leaves open.
            sql.append("')");

            this.setSqlQuery(sql.toString());

            // For example, with restorePoint and tag present the call becomes '{ call
            // DBMS_RA.create_archival_backup(?, ?, ?, ?) }': four placeholders for four named
            // bindings.
            callSql.append(") }");
            procedure = raTargetConn.prepareCall(callSql.toString());
            // set required parameters
            procedure.setString("db_unique_name", dbUniqueName);
            procedure.setString("attribute_set_name", attrSetName);

            // set optional parameters if any
            if(!AmBrUtil.isEmpty(restorePoint)){
                procedure.setString("restore_point", restorePoint);
            }
            if(restoreUntilTS != null){
                // The client-locale calendar supplies the time zone used to send the timestamp.
                Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                procedure.setTimestamp("restore_until_time", restoreUntilTS, cal);
            }
            if(!AmBrUtil.isEmpty(restoreUntilSCN)){
                procedure.setString("restore_until_scn", restoreUntilSCN);
            }
            if(keepUntilTS != null){
                Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                procedure.setTimestamp("keep_until_time", keepUntilTS, cal);
            }
            if(!AmBrUtil.isEmpty(fromTag)){
                procedure.setString("from_tag", fromTag);
            }
            if(!AmBrUtil.isEmpty(compressionAlgorithm)){
                procedure.setString("compression_algorithm", compressionAlgorithm);
            }
            if(!AmBrUtil.isEmpty(encryptionAlgorithm)){
                procedure.setString("encryption_algorithm", encryptionAlgorithm);
            }
            if(!AmBrUtil.isEmpty(format)){
                procedure.setString("format", format);
            }
            if(!AmBrUtil.isEmpty(autobackupPrefix)){
                procedure.setString("autobackup_prefix", autobackupPrefix);
            }
            if(!AmBrUtil.isEmpty(tag)){
                // tag is bound under the argument name restore_tag.
                procedure.setString("restore_tag", tag);
            }
            if(!AmBrUtil.isEmpty(comments)){
                procedure.setString("comments", comments);
            }
            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }

    /**
     * As the method above, with the restore-until and keep-until times as text with their offset
     * (DateTimeUtils.formatTimestampToDateTimeOffset).
     */
    public void createArchivalBackup(Connection raTargetConn, String dbUniqueName, String attrSetName, String restorePoint, String restoreUntilSCN,
            String restoreUntilTime, String keepUntilTime, String fromTag, String compressionAlgorithm,
            String encryptionAlgorithm, String format, String autobackupPrefix, String tag, String comments)
    throws DAOException {
        // Both text times are parsed with DateTimeUtils.parseDateTimeOffset before the Timestamp
        // overload runs. Every other argument is passed through unchanged.
        createArchivalBackup(raTargetConn, dbUniqueName, attrSetName, restorePoint, restoreUntilSCN,
                DateTimeUtils.parseDateTimeOffset(restoreUntilTime), DateTimeUtils.parseDateTimeOffset(keepUntilTime),
                fromTag, compressionAlgorithm, encryptionAlgorithm, format, autobackupPrefix, tag, comments);
    }

    /**
     * The GUIDs of the standby databases of the given primary database that are registered in the
     * given recovery catalog, read from the repository.
     */
    public List<String> getStandbyGuids(String dbTargetGuid, String rcvcatGuid) throws DAOException {
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {
            // Uses the repository connection of the current execution context, not a target
            // connection. Only the statement and the result set are closed here, so the connection
            // stays open.
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            prepStat = repConn.prepareStatement(READ_STANDBY_GUIDS_SQL);
            // The primary's GUID is bound twice: first to find its primary unique name, then to
            // exclude the primary itself. The catalog GUID goes third.
            prepStat.setString(1, dbTargetGuid);
            prepStat.setString(2, dbTargetGuid);
            prepStat.setString(3, rcvcatGuid);
            resultSet = prepStat.executeQuery();
            List<String> returnResults = new ArrayList<String>();
            while(resultSet.next()){
                // Each GUID comes back as hex text, through RAWTOHEX.
                returnResults.add(resultSet.getString(1));
            }
            return returnResults;
        }catch(SQLException e){
            throw new DAOException(e);
        }finally{
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    public List<String> getUsedPDbUniqueNameList(Connection connection)throws DAOException {
        if(connection == null){
            throw new IllegalArgumentException("Illegal Argument: connection: " + connection);
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {

            // No ORDER BY is used, so the names come in whatever order the database returns them.
            prepStat = connection.prepareStatement(READ_PDB_NAME_LIST_SQL);
            resultSet = prepStat.executeQuery();
            List<String> returnResults = new ArrayList();
            while(resultSet.next()){
                returnResults.add(resultSet.getString(1));
            }
            return returnResults;
        } catch(SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    public List<String> getUsedPDbUniqueNameListExclDeleting(Connection connection)throws DAOException {
        if(connection == null){
            throw new IllegalArgumentException("Illegal Argument: connection: " + connection);
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {

            prepStat = connection.prepareStatement(READ_PDB_NAME_LIST_EXCL_DELETED_SQL);
            resultSet = prepStat.executeQuery();
            List<String> returnResults = new ArrayList();
            while(resultSet.next()){
                returnResults.add(resultSet.getString(1));
            }
            return returnResults;
        } catch(SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    /**
     * Maps db_unique_name to disk_reserved_space, for all databases or for one policy. RACATALOG
     * is excluded. A null raConn is logged and raised as an Exception.
     */
    public static Map<String, Double> getPdbDetailsForRa(Connection raConn, String raTargetName,
                                                         String policyName) throws Exception {
        // Keyed by db_unique_name, so if a name were returned twice, only the last reserved space
        // read would be kept.
        Map<String, Double> databaseMap = new HashMap<String, Double>();
        String getDbsSql = null;

        // A null policy selects every database except RACATALOG. Any other value filters by that
        // policy.
        if(policyName == null) {
            getDbsSql = GET_ALL_PDBS;
        } else {
            getDbsSql = GET_ALL_PDBS_FOR_POLICY;
        }

        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        // Checked after the SQL is chosen but before anything is prepared.
        if(raConn == null) {
            String errorMsg = "Null connection for RA target database " + raTargetName;
            mLogger.severe("AmBrUtil:getPdbsForRa:\t" + raTargetName + "\nSQLException: " + errorMsg);
            throw new Exception(errorMsg);
        }

        try {
            stmt = raConn.prepareStatement(getDbsSql);

            if(policyName != null) {
                stmt.setString(1, policyName);
            }

            resultSet = stmt.executeQuery();
            while(resultSet.next()){
                String dbName = resultSet.getString("db_unique_name");
                // A NULL reserved space is stored as 0.0.
                Double reservedSpace = resultSet.getDouble("disk_reserved_space");
                databaseMap.put(dbName, reservedSpace);
            }
        } catch (Exception e) {
            // Any failure is logged with its stack trace, then rethrown as a plain Exception that
            // carries only the message, without the original cause.
            mLogger.severe("Exception getting PDBs for RA/Policy/Connection: " + raTargetName + "/" +
                           policyName + "/" + raConn, e);
            throw new Exception(e.getMessage());
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

        return databaseMap;
    }

    /**
     * Builds the WHERE text that goes between PDB_MASTER_ROW_SQL_FRM_CL_SQL and the SQL end
     * string. It also resets m_bindingArray and fills it in placeholder order. It throws
     * NoDbUniqueNameException when any target, host or version filter is given but no database
     * matches it.
     */
    private String handleSqlQueryRules(Connection repoConn, Map<String, String> rules) throws DAOException, NoDbUniqueNameException {
        // Returning early leaves m_bindingArray as it was. A new list is created only further
        // down.
        if (rules == null || repoConn == null || rules.isEmpty()) {
            return "";
        }
        String sqlQueryWithFilter = "";
        boolean isAddClauseNeeded = false;
        String targets = null;
        // The rule keys read are Targets, Hosts, Version, DatabaseUniqueName, DatabaseState,
        // ProtectionPolicies, LastBackupTimeTP, LastBackupTimeDR and the four flags
        // PDB_REC_WND_LTG, PDB_REC_WND_GTG, PDB_SP_MTR_SP and PDB_SP_MTRW_SP.
        String key = "Targets";
        targets = rules.get(key);

        // An empty filter value counts as absent.
        if (targets != null && targets.isEmpty()) {
            targets = null;
        }

        String hosts = null;
        key = "Hosts";
        hosts = rules.get(key);
        if (hosts != null && hosts.isEmpty()) {
            hosts = null;
        }

        String version = null;
        key = "Version";
        version = rules.get(key);
        if (version != null && version.isEmpty()) {
            version = null;
        }

        TargetDAO targetDao = new TargetDAO();
        // The repository resolves the target, host and version filters into a list of unique
        // names. Any filter that is not used is passed as null.
        ArrayList<String> dbUniqueNameList = targetDao.getPDbProperties(repoConn, targets, hosts, version);

        if (targets != null || hosts != null || version != null) {
            // If any of the three filters was given but no name was found, the exception ends the
            // build and the caller returns an empty list.
            if (dbUniqueNameList.size() <= 0) {
                throw new NoDbUniqueNameException();
            }
        }

        // A new list is made for each build, so values from an earlier call are not bound again
        // once this point is reached.
        m_bindingArray = new ArrayList();
        if (!AmBrUtil.isEmpty(dbUniqueNameList)) {
            m_bindingArray.addAll(dbUniqueNameList);
            // One placeholder per name from TargetDAO, bound in list order. For example, two names
            // give an IN list of two placeholders and two bindings.
            sqlQueryWithFilter = sqlQueryWithFilter + " pdb.db_unique_name " +
             " IN (" + JdbcUtils.preparePlaceHolders(dbUniqueNameList.size()) + ")";
            isAddClauseNeeded = true;
        }

        String dbUniquenames = null;
        key = "DatabaseUniqueName";
        dbUniquenames = rules.get(key);
        if (!AmBrUtil.isEmpty(dbUniquenames)) {
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            }

            // The match is made in upper case. Without a "%" the value matches anywhere in the
            // name. For example, "prod" becomes "%PROD%".
            if(dbUniquenames.contains("%")) {
                m_bindingArray.add(dbUniquenames.toUpperCase(Locale.US));

            } else {
               m_bindingArray.add("%"+dbUniquenames.toUpperCase(Locale.US)+"%");
            }
            sqlQueryWithFilter = sqlQueryWithFilter + " pdb.db_unique_name " +
            " LIKE ? ";
            isAddClauseNeeded = true;
        }
        // Database State
        String state = null;
        key = "DatabaseState";
        state = rules.get(key);
        // For example, 'suspended' is bound as 'SUSPENDED'. Locale.US keeps the upper-casing
        // independent of the JVM's default locale.
        if (!AmBrUtil.isEmpty(state)) {
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            }

            //Have to match the public enum
            //value exactly
            m_bindingArray.add(state.toUpperCase(Locale.US));

            sqlQueryWithFilter = sqlQueryWithFilter + " pdb.state " +
            "= ? ";
            isAddClauseNeeded = true;
        }

        //Add the binding for Policy Name
        String ppNames = null;
        key = "ProtectionPolicies";
        ppNames = rules.get(key);
        if (ppNames != null) {
            // The comma-separated policy names are bound one per placeholder. The parts are not
            // trimmed.
            String[] pps = ppNames.split(",");
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            } 

            // For example, 'GOLD,SILVER' binds 'GOLD' and 'SILVER' to an IN list of two
            // placeholders. An empty value still binds one empty string.
            m_bindingArray.addAll(new ArrayList(Arrays.asList(pps)));

            sqlQueryWithFilter = sqlQueryWithFilter + " pdb.policy_name " +
            " IN (" + JdbcUtils.preparePlaceHolders(pps.length) + ")";
            isAddClauseNeeded = true;
        }

        //Add the parameter for last backup Time TP
        String lastBackupTimeTP = null;
        key = "LastBackupTimeTP";
        lastBackupTimeTP = rules.get(key);
        // The value is bound as text in the form YYYY-MM-DD. The condition keeps databases whose
        // last backup, computed as now minus minimum_recovery_needed, is later than midnight at
        // the start of that day.
        if (lastBackupTimeTP != null) {
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            }

           //Assuming the timestamp is in server side
           sqlQueryWithFilter = sqlQueryWithFilter + " systimestamp" +
           " - pdb.minimum_recovery_needed > to_date( ? , 'YYYY-MM-DD') ";
           m_bindingArray.add(lastBackupTimeTP);

           isAddClauseNeeded = true;
        }
        //Add the parameter for Last Backup Time DR
        String lastBackupTimeDR = null;
        key = "LastBackupTimeDR";
        lastBackupTimeDR = rules.get(key);
        // A comma-separated range. The first date is an exclusive lower bound and the optional
        // second date an exclusive upper bound, both in YYYY-MM-DD form.
        if (lastBackupTimeDR != null) {
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            }

            //Split the date range and convert to array
            //Assuming the timestamp is in server time.
            String[] dateRange = AmBrUtil.convertCommaSepStringToArray(lastBackupTimeDR);

            // The SQL Condition below will convert the date
            //to a timestamp, the difference in Time
            //will be a numeric type date, so it has to greater
            //than seconds in the date for the date.
            sqlQueryWithFilter = sqlQueryWithFilter +
              " systimestamp - pdb.minimum_recovery_needed " +
              " >  to_date( ? , 'YYYY-MM-DD') ";

              m_bindingArray.add(dateRange[0]);

              if (dateRange.length > 1) {
                  sqlQueryWithFilter = sqlQueryWithFilter +
                    " and systimestamp - pdb.minimum_recovery_needed " +
                    " <  to_date( ?, 'YYYY-MM-DD') ";
                    // Only the first two parts of the range are used. Any further parts are
                    // ignored.
                    m_bindingArray.add(dateRange[1]);
              }

              isAddClauseNeeded = true;
        }

        //Check Flag for the parameter
        //PDB_REC_WND_LTG (Pluggable Database
        //Recovery Window Less than Goal)

        String recWindowLessThanGoal = null;
        key = "PDB_REC_WND_LTG";
        recWindowLessThanGoal = rules.get(key);
        if (recWindowLessThanGoal != null &&
            recWindowLessThanGoal.equalsIgnoreCase("true")) {
            // rr is the restore range subquery of PDB_MASTER_ROW_SQL_FRM_CL_SQL. Its length in
            // days × 86400 is compared with the goal in seconds, with NVL turning a missing range
            // into 0. For example, a 3-day range gives 259200, which is below a 7-day goal of
            // 604800, so the database matches. A database with no range matches any positive goal.
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            }
        //comparison of high_time and low_time (MAX_RECOVERY_NEEDED)
        //TODO check for low/high time

        sqlQueryWithFilter = sqlQueryWithFilter +
         " NVL( (rr.high_time-rr.low_time)*24*60*60, '0') < " +
         "(EXTRACT(second FROM pdb.recovery_window_goal)" +
         " + EXTRACT(minute FROM pdb.recovery_window_goal) * 60" +
         " + EXTRACT(hour FROM pdb.recovery_window_goal) * 3600" +
         " + EXTRACT(day FROM pdb.recovery_window_goal) * 86400)";

            isAddClauseNeeded = true;
        }

     //Check for the flag, PDB_REC_WND_GTG
      String recWindowGreaterThanGoal = null;
      key = "PDB_REC_WND_GTG";
      recWindowGreaterThanGoal = rules.get(key);
      if (recWindowGreaterThanGoal != null &&
              recWindowGreaterThanGoal.equalsIgnoreCase("true")) {
          // The reverse test, with the same NVL. A database without a restore range counts as 0,
          // so it is never above a goal of zero or more. For example, a 10-day range gives 864000,
          // which is above a 7-day goal of 604800.
          if (isAddClauseNeeded) {
              sqlQueryWithFilter = sqlQueryWithFilter + " and ";
          }

      //TODO check for low/high time
      sqlQueryWithFilter = sqlQueryWithFilter +
       " NVL( (rr.high_time-rr.low_time)*24*60*60, '0') >" +
       " (EXTRACT(second FROM pdb.recovery_window_goal)" +
       " + EXTRACT(minute FROM pdb.recovery_window_goal) * 60" +
       " + EXTRACT(hour FROM pdb.recovery_window_goal) * 3600" +
       " + EXTRACT(day FROM pdb.recovery_window_goal) * 86400)";

      isAddClauseNeeded = true;
      }

        //Checking for the PDB_SP_MTR_SP flag, for all the databases
      //whose space usage is more than the defined reserved space
        String moreThanReservedSpace = null;
        key = "PDB_SP_MTR_SP";
        moreThanReservedSpace = rules.get(key);
        if (moreThanReservedSpace != null &&
                moreThanReservedSpace.equalsIgnoreCase("true")) {
                // For example, a space_usage of 120 against a disk_reserved_space of 100 matches.
                // Equal values do not.
                if (isAddClauseNeeded) {
                    sqlQueryWithFilter = sqlQueryWithFilter + " and ";
                }
                sqlQueryWithFilter = sqlQueryWithFilter +
                  " pdb.space_usage > pdb.disk_reserved_space";

                isAddClauseNeeded = true;
            }

        //Checking for the flag PDB_SP_MTRW_SP, for all the databases
        //whose space usage is more than Recovery Window Space specified
        String moreThanRecWindowSpace = null;
        key = "PDB_SP_MTRW_SP";
        moreThanRecWindowSpace = rules.get(key);
        if (moreThanRecWindowSpace != null
                && moreThanRecWindowSpace.equalsIgnoreCase("true")) {
            // For example, a space_usage of 90 against a recovery_window_space of 80 matches. A
            // NULL on either side makes the comparison not true, so that row is left out.
            if (isAddClauseNeeded) {
                sqlQueryWithFilter = sqlQueryWithFilter + " and ";
            }
            sqlQueryWithFilter = sqlQueryWithFilter +
              " pdb.space_usage > pdb.recovery_window_space";

            isAddClauseNeeded = true;
        }


        // Adds the " and " that joins the filter to the join conditions in the SQL end string,
        // which follow directly.
        if(sqlQueryWithFilter.length() >2) {
            sqlQueryWithFilter = sqlQueryWithFilter + " and ";
        }
        return sqlQueryWithFilter;
    }

   //Code to handle the search filters of the basic query
   private String handleSqlQueryRulesBasic(Connection repoConn, Map<String, String> rules) throws DAOException,
         NoDbUniqueNameException {
       // The same early return as in handleSqlQueryRules. m_bindingArray is left unchanged.
       if (rules == null || repoConn == null || rules.isEmpty()) {
           return "";
       }
       String sqlQueryWithFilter = "";
       boolean isAddClauseNeeded = false;
       String targets = null;
       String key = "Targets";
       targets = rules.get(key);

       if (targets != null && targets.isEmpty()) {
           targets = null;
       }

       String hosts = null;
       key = "Hosts";
       hosts = rules.get(key);
       if (hosts != null && hosts.isEmpty()) {
           hosts = null;
       }

       String version = null;
       key = "Version";
       version = rules.get(key);
       if (version != null && version.isEmpty()) {
           version = null;
       }

       // Target, host and version are resolved through the repository exactly as in the master
       // builder, with the same empty-list exception.
       TargetDAO targetDao = new TargetDAO();
       ArrayList<String> dbUniqueNameList =
           targetDao.getPDbProperties(repoConn, targets, hosts, version);

       if (targets != null || hosts != null || version != null) {
           if (dbUniqueNameList.size() <= 0) {
               throw new NoDbUniqueNameException();
           }
       }

       m_bindingArray = new ArrayList();
       if (!AmBrUtil.isEmpty(dbUniqueNameList)) {
           m_bindingArray.addAll(dbUniqueNameList);
           sqlQueryWithFilter = sqlQueryWithFilter + " pdb.db_unique_name " +
            " IN (" + JdbcUtils.preparePlaceHolders(dbUniqueNameList.size()) + ")";
           isAddClauseNeeded = true;
       }

       String dbUniquenames = null;
       key = "DatabaseUniqueName";
       dbUniquenames = rules.get(key);
       if (!AmBrUtil.isEmpty(dbUniquenames)) {
           if (isAddClauseNeeded) {
               sqlQueryWithFilter = sqlQueryWithFilter + " and ";
           }

           if(dbUniquenames.contains("%")) {
               m_bindingArray.add(dbUniquenames.toUpperCase(Locale.US));

           } else {
              m_bindingArray.add("%"+dbUniquenames.toUpperCase(Locale.US)+"%");
           }
           sqlQueryWithFilter = sqlQueryWithFilter + " pdb.db_unique_name " +
           " LIKE ? ";
           isAddClauseNeeded = true;
       }

       // Database State
       String state = null;
       key = "DatabaseState";
       state = rules.get(key);
       // Upper-cased with Locale.US before binding, as in the master builder.
       if (!AmBrUtil.isEmpty(state)) {
           if (isAddClauseNeeded) {
               sqlQueryWithFilter = sqlQueryWithFilter + " and ";
           }

           //Have to match the public enum
           //value exactly
           m_bindingArray.add(state.toUpperCase(Locale.US));

           sqlQueryWithFilter = sqlQueryWithFilter + " pdb.state " +
           "= ? ";
           isAddClauseNeeded = true;
       }

       //Add the binding for Policy Name
       String ppNames = null;
       key = "ProtectionPolicies";
       ppNames = rules.get(key);
       // The same split as in the master builder. The parts are bound untrimmed, one placeholder
       // each.
       if (ppNames != null) {
           String[] pps = ppNames.split(",");
           if (isAddClauseNeeded) {
               sqlQueryWithFilter = sqlQueryWithFilter + " and ";
           }

           m_bindingArray.addAll(new ArrayList(Arrays.asList(pps)));

           sqlQueryWithFilter = sqlQueryWithFilter + " pdb.policy_name " +
           " IN (" + JdbcUtils.preparePlaceHolders(pps.length) + ")";
           isAddClauseNeeded = true;
       }
       // The conditions that can be built are the name list, the LIKE pattern, the state and the
       // policy list, joined by ' and ' in that order.
       return sqlQueryWithFilter;
   }

    /**
     * Thrown when the filters match no database. Callers catch it and return an empty list without
     * running the query.
     */
    private class NoDbUniqueNameException extends Throwable {
    }

    /**
     * The DBMS_RA methods set this before they execute their call, so after a failed execute it
     * still shows the attempted call.
     */
    public void setSqlQuery(String sqlQuery) {
        m_sqlQuery = sqlQuery;
    }
    /**
     * Readable text of the last DBMS_RA call made by this instance, or null if none has been made.
     */
    public String getSqlQuery() {
        return m_sqlQuery;
    }

    /*
     * PDB From RA_DISK_RESTORE_RANGE
     */
    public Timestamp[] getLowAndHighRestoreTimesForProtectedDatabase(Connection targetConn, String dbUniqueName) throws DAOException{
        if(dbUniqueName == null || targetConn == null){
            throw new IllegalArgumentException("Illegal Argument: dbUniqueName: " + dbUniqueName + " targetConn: " + targetConn);
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try{
            prepStat = targetConn.prepareStatement(GET_RESTORE_RANGE_FOR_PROT_DB);
            // Trimmed but not upper-cased, so the name must match the stored case.
            // getRestoreRangeAndScns upper-cases instead.
            prepStat.setString(1, dbUniqueName.trim());
            long st1 = System.currentTimeMillis();
            resultSet = prepStat.executeQuery();
            // Both entries are null when the database has no restore range.
            Timestamp[] restoreRange = new Timestamp[2];
            // The grouped subquery gives at most one row per db_key, so a database yields at most
            // one row. Index 0 holds the low end and index 1 the high end.
            if(resultSet.next()){
                Calendar cal = new GregorianCalendar (NLSUtil.getClientLocale());
                restoreRange[0] = resultSet.getTimestamp("LOW_TIME",cal);
                restoreRange[1] =  resultSet.getTimestamp("HIGH_TIME", cal);
            }
            long et1 = System.currentTimeMillis();
            mLogger.fine("RA_PERF: Time taken for exec pdb query:" + (et1 - st1));
            return restoreRange;
        }catch (SQLException e) {
            throw new DAOException(e);

        }finally{
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    public List<String> getRestorePointNames(Connection conn, String dbUniqueName) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        List<String> restorePointList = new ArrayList<String>();

        try {
            stmt = conn.prepareStatement(GET_RESTORE_POINTS);
            // Trimmed and upper-cased with Locale.US before it is compared with
            // reg_db_unique_name.
            stmt.setString(1, dbUniqueName.trim().toUpperCase(Locale.US));
            resultSet = stmt.executeQuery();
            while(resultSet.next()){
                // UNIQUE in the SQL lists each name once, sorted by name, even if its SCN falls
                // inside several restore ranges.
                String row  = resultSet.getString("name");
                restorePointList.add(row);
            }

            return restorePointList;
        }catch(SQLException e){
            throw new DAOException(e);
        }finally{
            JDBCUtil.close(stmt, resultSet);
        }
    }

    public String[] getRestoreRangeAndScns(Connection targetConn, String dbUniqueName) throws DAOException {
        if(dbUniqueName == null || targetConn == null){
            throw new IllegalArgumentException("Illegal Argument: dbUniqueName: " + dbUniqueName + " targetConn: " + targetConn);
        }

        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        // Holds, in order, the low and high times as UTC ISO strings, then the low and high SCN.
        // All are null when no row is found.
        String[] restoreRangeInfo = new String[4];

        try {
            prepStat = targetConn.prepareStatement(GET_RESTORE_RANGE_AND_SCN_FOR_PROT_DB);
            // Trimmed and upper-cased. For example, ' db1 ' is bound as 'DB1'.
            prepStat.setString(1, dbUniqueName.trim().toUpperCase(Locale.US));
            long st1 = System.currentTimeMillis();
            resultSet = prepStat.executeQuery();

            if(resultSet.next()){
                Calendar cal = new GregorianCalendar (NLSUtil.getClientLocale());
                // A NULL low or high time leaves its slot null, while the SCN slots are still
                // filled from the same row.
                Timestamp lowTime = resultSet.getTimestamp("LOW_TIME",cal);
                String lowTsStr = null;
                String highTsStr = null;

                if(lowTime != null) {
                    // The timestamp text is read as local time in the JVM default zone before it
                    // is converted to UTC.
                    lowTsStr = AmBrUtil.convertOmsTimestampToUtcIsoStr(lowTime.toString(), TimeZone.getDefault().toZoneId());
                }
                Timestamp highTime = resultSet.getTimestamp("HIGH_TIME",cal);

                if(highTime != null) {
                    highTsStr = AmBrUtil.convertOmsTimestampToUtcIsoStr(highTime.toString(), TimeZone.getDefault().toZoneId());
                }

                restoreRangeInfo[0] = lowTsStr;
                restoreRangeInfo[1] = highTsStr;
                // SCNs are read as Strings so that large values keep every digit.
                restoreRangeInfo[2] = resultSet.getString("LOW_SCN");
                restoreRangeInfo[3] = resultSet.getString("HIGH_SCN");
            }
            long et1 = System.currentTimeMillis();
            mLogger.fine("RA_PERF: Time taken for exec pdb query:" + (et1 - st1));
            // An array of four nulls is returned when the database has no restore range.
            return restoreRangeInfo;
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    /**
     * this function is used to set/update ProtectedDatabase compliance hold
     * it gonna call to DBMS_RA.update_db in database.
     */
    public void updateDatbaseComplianceHold(Connection targetConn, String dbUniqueName, Timestamp complianceHoldTime) throws DAOException{
        if(dbUniqueName == null || targetConn == null){
            throw new IllegalArgumentException("Illegal Argument: dbUniqueName: " + dbUniqueName + " target connection: " + targetConn);
        }

        CallableStatement procedure = null;
        try{
            // The readable text shows the timestamp through Timestamp.toString, or '' when the
            // hold is being cleared.
            if(complianceHoldTime != null){
                setSqlQuery("DBMS_RA.update_db(db_unique_name => '" + dbUniqueName + "', compliance_hold => '"
                                        + complianceHoldTime + "')");
            } else{
                setSqlQuery("DBMS_RA.update_db(db_unique_name => '" + dbUniqueName + "', compliance_hold => '')");
            }
            // Two placeholders, both bound by name below. This is the same update_db procedure
            // that the policy update methods call, with only the compliance hold argument given.
            procedure = targetConn.prepareCall("{ call DBMS_RA.update_db( ?, ?) }");
            Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
            procedure.setString("db_unique_name", dbUniqueName);
            // A null hold time is bound as SQL NULL. The logged text shows it as ''.
            procedure.setTimestamp("compliance_hold", complianceHoldTime, cal);

            procedure.execute();
        }catch(SQLException sqle){
            throw new DAOException(sqle);
        }finally{
            JDBCUtil.close(procedure);
        }
    }
}
