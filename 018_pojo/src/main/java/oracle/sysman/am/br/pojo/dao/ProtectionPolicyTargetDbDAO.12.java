package oracle.sysman.am.br.pojo.dao;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Data access for protection policy rows. Each query joins the polling policy, the registered
 * databases and the SBT jobs onto every protection policy, giving one grouped row per policy
 * ordered by policy name.
 */
public class ProtectionPolicyTargetDbDAO {

    // Reads protection policy rows for a target, picking the query that matches the target's version
    // and applying an optional offset and limit.
    public List<ProtectionPolicyTargetDbEntityRow> getAllProtectionPolicyByRa(Connection con, String targetName,
            boolean useSession, String offset, String limit) throws DAOException {
        PreparedStatement ppstmt = null;
        ResultSet rset = null;
        boolean isVerEqlOrAbove21_1 = false;
        boolean isVerEqlOrAbove19_2_1_1_1 = false;
        try {
            // Both version flags are worked out up front. The 21.1 check is tested first, so a
            // target that passes both checks gets the widest query. The same flags are used again
            // after the query to decide which optional columns to read.
            isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(targetName, useSession);
            isVerEqlOrAbove19_2_1_1_1 = AmBrUtil.isVerEqlOrAbove19_2_1_1_1(targetName, useSession);
            if (isVerEqlOrAbove21_1) {
                // For targets at 21.1 or above, this query adds AUTOTUNE_RESERVED_SPACE,
                // RECOVERY_WINDOW_COMPLIANCE and KEEP_COMPLIANCE, plus a seconds value for the
                // compliance window, on top of the 19.2.1.1.1 columns. Every column or expression
                // in the select list that is not aggregated must be repeated word for word in the
                // GROUP BY. If a column is added or changed in one list but not the other, the
                // statement fails when it runs. The three query texts must also keep the same
                // column aliases, because the row loop below reads them by name.
                String lsql = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist," +
                "        a.description, a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal," +
                "        (EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second," +
                "        a.max_retention_window," +
                "        (EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second," +
                "        a.recovery_window_sbt," +
                "        (EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second," +
                "        a.unprotected_window," +
                "        (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second," +
                "        a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm," +
                "        a.autotune_reserved_space, a.recovery_window_compliance, a.keep_compliance," +
                "        (EXTRACT(second FROM a.recovery_window_compliance) + EXTRACT(minute FROM a.recovery_window_compliance) * 60 + EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + EXTRACT(day FROM a.recovery_window_compliance) * 86400) AS recovery_window_compliance_second," +
                "        a.replication_server_list, c.dest, c.frequency," +
                "        (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second ," +
                "        c.delete_input " +
                "        FROM ra_protection_policy a " +
                "        LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name " +
                "        LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name " +
                "        LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name " +
                "        GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal ," +
                "        (EXTRACT(second FROM a.recovery_window_goal) + " +
                "         EXTRACT(minute FROM a.recovery_window_goal) * 60 + " +
                "         EXTRACT(hour FROM a.recovery_window_goal) * 3600 + " +
                "         EXTRACT(day FROM a.recovery_window_goal) * 86400), " +
                "        a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400), " + 
                "        a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400), " +
                "        a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm," +
                "        a.autotune_reserved_space, a.recovery_window_compliance ," +
                "        a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) + " +
                "         EXTRACT(minute FROM a.recovery_window_compliance) * 60 + " +
                "         EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + " +
                "         EXTRACT(day FROM a.recovery_window_compliance) * 86400), a.replication_server_list, c.dest, c.frequency, " +
                "        (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
                // Paging is applied only when both offset and limit are non-empty. If either one
                // is empty, no OFFSET/FETCH clause is added and every policy row is returned.
                if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)) {
                    lsql =
                    lsql + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY ";
                }
                ppstmt = con.prepareStatement(lsql);
                // This test must be identical to the one that appended the clause. Binding
                // parameters 1 and 2 without the two placeholders, or leaving placeholders
                // unbound, would fail at execute time. The values are bound as strings, so the
                // database converts them to numbers.
                if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)) {
                    ppstmt.setString(1, offset);
                    ppstmt.setString(2, limit);
                }
                rset = ppstmt.executeQuery();
            } else if (isVerEqlOrAbove19_2_1_1_1) {
                // This query is the same as the 21.1 one except that it leaves out the three
                // compliance and autotune columns. It keeps LOG_COMPRESSION_ALGORITHM, and that
                // column must also appear in its GROUP BY.
                String lsql = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist," +
                "        a.description, a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal," +
                "        (EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second," +
                "        a.max_retention_window," +
                "        (EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second," +
                "        a.recovery_window_sbt," +
                "        (EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second," +
                "        a.unprotected_window," +
                "        (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second," +
                "        a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm," +
                "        a.replication_server_list, c.dest, c.frequency," +
                "        (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second ," +
                "        c.delete_input " +
                "        FROM ra_protection_policy a " +
                "        LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name " +
                "        LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name " +
                "        LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name " +
                "        GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal ," +
                "        (EXTRACT(second FROM a.recovery_window_goal) + " +
                "         EXTRACT(minute FROM a.recovery_window_goal) * 60 + " +
                "         EXTRACT(hour FROM a.recovery_window_goal) * 3600 + " +
                "         EXTRACT(day FROM a.recovery_window_goal) * 86400), " +
                "        a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400), " + 
                "        a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400), " +
                "        a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm," +
                "        a.replication_server_list, c.dest, c.frequency, " +
                "        (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
                if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)) {
                    lsql =
                    lsql + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY ";
                }
                ppstmt = con.prepareStatement(lsql);
                if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)) {
                    ppstmt.setString(1, offset);
                    ppstmt.setString(2, limit);
                }
                rset = ppstmt.executeQuery();
            } else {
                // This is the query for targets below 19.2.1.1.1. It has neither
                // LOG_COMPRESSION_ALGORITHM nor the 21.1 columns, so the row loop must not read
                // them for these targets.
                String lsql = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist," +
                "        a.description, a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal," +
                "        (EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second," +
                "        a.max_retention_window," +
                "        (EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second," +
                "        a.recovery_window_sbt," +
                "        (EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second," +
                "        a.unprotected_window," +
                "        (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second," +
                "        a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward," +
                "        a.replication_server_list, c.dest, c.frequency," +
                "        (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second ," +
                "        c.delete_input " +
                "        FROM ra_protection_policy a " +
                "        LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name " +
                "        LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name " +
                "        LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name " +
                "        GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal ," +
                "        (EXTRACT(second FROM a.recovery_window_goal) + " +
                "         EXTRACT(minute FROM a.recovery_window_goal) * 60 + " +
                "         EXTRACT(hour FROM a.recovery_window_goal) * 3600 + " +
                "         EXTRACT(day FROM a.recovery_window_goal) * 86400), " +
                "        a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400), " + 
                "        a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400), " +
                "        a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward," +
                "        a.replication_server_list, c.dest, c.frequency, " +
                "        (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
                if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)) {
                    lsql =
                    lsql + " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY ";
                }
                ppstmt = con.prepareStatement(lsql);
                if (!AmBrUtil.isEmpty(offset) && !AmBrUtil.isEmpty(limit)) {
                    ppstmt.setString(1, offset);
                    ppstmt.setString(2, limit);
                }
                rset = ppstmt.executeQuery();
            }
            // When the query matches no policies, an empty list is returned, never null.
            List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();
            while (rset.next()) {
                int pdbCount = 0;
                // Every row is built with storage number 1; nothing in this loop changes it.
                int storageNumber = 1;
                String policyName = rset.getString("POLICY_NAME");
                String description = rset.getString("DESCRIPTION");
                // getDouble returns 0 for a NULL key, so a NULL PROT_KEY or SL_KEY arrives in the
                // row as 0.0.
                Double protKey = rset.getDouble("PROT_KEY");
                String slName = rset.getString("SL_NAME");
                Double slKey = rset.getDouble("SL_KEY");
                String pollingName = rset.getString("POLLING_NAME");
                String recWindowGoal = rset.getString("RECOVERY_WINDOW_GOAL");
                // The seconds value stays -1 when the interval column is NULL. getDouble returns 0
                // for SQL NULL, so without this check a missing window would look the same as a
                // zero-length one. The NULL test is done on the raw interval column, not on the
                // derived seconds column.
                Double recWindowGoalSec = -1D;
                Object goalSecTest = rset.getObject("RECOVERY_WINDOW_GOAL");
                if (goalSecTest != null) {
                    recWindowGoalSec = rset.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
                } 
                String maxRetentionWindow = rset.getString("MAX_RETENTION_WINDOW");
                Double maxRetentionWindowSec = -1D;
                Object maxRetentionWindowSecTest = rset.getObject("MAX_RETENTION_WINDOW");
                if (maxRetentionWindowSecTest != null) {
                    maxRetentionWindowSec = rset.getDouble("MAX_RETENTION_WINDOW_SECOND");
                } 
                String recWindowSbt = rset.getString("RECOVERY_WINDOW_SBT");
                Double recWindowSbtSec = -1D;
                Object recWindowSbtSecTest = rset.getObject("RECOVERY_WINDOW_SBT");
                if (recWindowSbtSecTest != null) {
                    recWindowSbtSec = rset.getDouble("RECOVERY_WINDOW_SBT_SECOND");
                } 
                String unProtectedWindow = rset.getString("UNPROTECTED_WINDOW");
                Double unProtectedWindowSec = -1D;
                Object unProtectedWindowSecTest = rset.getObject("UNPROTECTED_WINDOW");
                if (unProtectedWindowSecTest != null) {
                    unProtectedWindowSec = rset.getDouble("UNPROTECTED_WINDOW_SECOND");
                } 
                String diskCacheMode = rset.getString("GUARANTEED_COPY");
                String repServerList = rset.getString("REPLICATION_SERVER_LIST");
                // JOBEXIST counts the distinct SBT job template keys linked to the policy. The
                // "exist" marker is set only when that count is exactly 1. A count of 0 or of more
                // than 1 leaves sbtJobName null.
                int exist = rset.getInt("JOBEXIST");
                String sbtJobName = null;
                if (exist == 1) {
                    sbtJobName = "exist";
                }
                String pollingLocation = rset.getString("DEST");
                String frequency = rset.getString("FREQUENCY");
                Double frequencySec = -1D;
                Object frequencySecTest = rset.getObject("FREQUENCY");
                if (frequencySecTest != null) {
                    frequencySec = rset.getDouble("FREQUENCY_SECOND");
                }
                String deleteInput = rset.getString("DELETE_INPUT");
                String allowDeletion = null;
                allowDeletion = rset.getString("ALLOW_BACKUP_DELETION");
                String storeAndForward = null;
                storeAndForward = rset.getString("STORE_AND_FORWARD");
                String logCompressionAlgorithm = null;
                // pdb_count is the count of non-null db_key values from the outer join to
                // ra_database. A policy with no databases gives 0, not a missing row.
                pdbCount = rset.getInt("pdb_count");

                    // LOG_COMPRESSION_ALGORITHM is only selected by the 21.1 and 19.2.1.1.1
                    // queries. Reading it by name from the oldest query would throw SQLException
                    // for an unknown column, so this flag must match the branch that built the
                    // statement.
                    if (isVerEqlOrAbove19_2_1_1_1) {
                        logCompressionAlgorithm = rset.getString("LOG_COMPRESSION_ALGORITHM");
                    }

                String autotuneReservedSpace = null;
                String recoveryWindowCompliance = null;
                String keepCompliance = null;
                Double recoveryWindowComplianceSec = -1D;
                // These columns exist only in the 21.1 query. For older targets they stay null,
                // and the compliance seconds stay -1.
                if (isVerEqlOrAbove21_1) {
                    autotuneReservedSpace = rset.getString("AUTOTUNE_RESERVED_SPACE");
                    recoveryWindowCompliance = rset.getString("RECOVERY_WINDOW_COMPLIANCE");
                    keepCompliance = rset.getString("KEEP_COMPLIANCE");
                    Object complianceSecTest = rset.getObject("RECOVERY_WINDOW_COMPLIANCE");
                    if (complianceSecTest != null) {
                        recoveryWindowComplianceSec = rset.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
                    } 
                }
                ProtectionPolicyTargetDbEntityRow row =
                    new ProtectionPolicyTargetDbEntityRow(new Integer(storageNumber), policyName, description,
                                                          protKey, slName, slKey, pollingName, recWindowGoal,
                                                          maxRetentionWindow, recWindowSbt, unProtectedWindow,
                                                          diskCacheMode, allowDeletion, storeAndForward,
                                                          logCompressionAlgorithm, autotuneReservedSpace,
                                                          recoveryWindowCompliance, keepCompliance,
                                                          repServerList, sbtJobName, pollingLocation, frequency,
                                                          deleteInput, recWindowGoalSec, recWindowSbtSec,
                                                          maxRetentionWindowSec, unProtectedWindowSec,
                                                          frequencySec, recoveryWindowComplianceSec, null,
                                                          pdbCount);
                // The row is told which version family it came from, so later code can tell null
                // compliance fields that were absent from the query apart from ones that were read
                // as NULL.
                row.setVerEqlOrAbove21_1(isVerEqlOrAbove21_1);
                returnResults.add(row);
            }
            return returnResults;
        } catch (SQLException sqle) {
            // The SQLException is wrapped so callers deal only with DAOException. The finally
            // block below still runs.
            throw new DAOException(sqle);
        } finally {
            // The statement and result set are closed on every path, including when prepare or
            // execute fails and one or both are still null. The connection is not closed here; the
            // caller keeps ownership of it.
            JDBCUtil.close(ppstmt, rset);
        }
    }
}
