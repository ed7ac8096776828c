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

public class ProtectionPolicyTargetDbDAO
{
    /**
     * This is the number of rows requested from the driver per fetch when reading policies.
     */
    private static int FETCHSIZE = 100;

    /**
     * Get list of all the protection policies from the Repository Database.
     * @param   connection      the database Connection.
     * @param   policyList      String comma delimited list of the policies to exclude from the fetched list
     * @return the List of PLS Protection Policy POJOs.
     * @throws  DAOException
     */
    public List<ProtectionPolicyTargetDbEntityRow> getProtectionPoliciesExcept(Connection  connection,
                                                         String      policyList) throws DAOException {
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {
            if(policyList == null) {
                if  (AmBrUtil.isVerEqlOrAbove21_1()) {
                    // Each of the three version branches selects a different column set. Newer
                    // repositories add LOG_COMPRESSION_ALGORITHM (19.2.1.1.1) and then the
                    // autotune and compliance columns (21.1). The reads in the loop below rely on
                    // exactly these sets. The outer join on ra_database (the (+) marker) keeps
                    // policies that have no databases. The outer GROUP BY then folds the one row
                    // per joined database back into a single row per policy.
                    prepStat = connection.prepareStatement(
                            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, "+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, " +
                            " temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND, "+
                            " temp.REPLICATION_SERVER_LIST from "+
                            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
                            " a.RECOVERY_WINDOW_GOAL, "+
                            "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400"+") as RECOVERY_WINDOW_GOAL_SECOND, " +
                            " a.MAX_RETENTION_WINDOW, "+
                            "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                            "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                            "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                            "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400"+") as MAX_RETENTION_WINDOW_SECOND, " +
                            " a.RECOVERY_WINDOW_SBT, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400"+") as RECOVERY_WINDOW_SBT_SECOND, " +
                            " a.UNPROTECTED_WINDOW, "+
                            "       (EXTRACT(second FROM a.unprotected_window) + "+
                            "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                            "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                            "        EXTRACT(day FROM a.unprotected_window) * 86400"+") as UNPROTECTED_WINDOW_SECOND, "+
                            " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, "
                            + " a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400"+") as RECOVERY_WINDOW_COMPLIANCE_SECOND, "+
                            "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  "+
                            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, " +
                            " temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,"+
                    "temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ");
                }
                else if (AmBrUtil.isVerEqlOrAbove19_2_1_1_1()) {
                    // This branch is for 19.2.1.1.1 up to, but not including, 21.1. It has the
                    // same shape as the query above but without the autotune and compliance
                    // columns. Any column added here must also be added to the GROUP BY list, or
                    // the statement fails to parse.
                    prepStat = connection.prepareStatement(
                            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, "+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, " +
                            "temp.STORE_AND_FORWARD,"+
                            "temp.LOG_COMPRESSION_ALGORITHM, temp.REPLICATION_SERVER_LIST from "+
                            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
                            " a.RECOVERY_WINDOW_GOAL, "+
                            "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400"+") as RECOVERY_WINDOW_GOAL_SECOND, " +
                            " a.MAX_RETENTION_WINDOW, "+
                            "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                            "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                            "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                            "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400"+") as MAX_RETENTION_WINDOW_SECOND, " +
                            " a.RECOVERY_WINDOW_SBT, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400"+") as RECOVERY_WINDOW_SBT_SECOND, " +
                            " a.UNPROTECTED_WINDOW, "+
                            "       (EXTRACT(second FROM a.unprotected_window) + "+
                            "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                            "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                            "        EXTRACT(day FROM a.unprotected_window) * 86400"+") as UNPROTECTED_WINDOW_SECOND, "+
                            " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, "
                            + "a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM,"
                            + "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  "+
                            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, " +
                            " temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,"+
                    "temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM");
                }
                else {
                    // This branch is for repositories older than 19.2.1.1.1. It selects neither
                    // LOG_COMPRESSION_ALGORITHM nor the 21.1 columns, and the loop skips reading
                    // them for these versions.
                    prepStat = connection.prepareStatement(
                            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, "+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD, temp.REPLICATION_SERVER_LIST from "+
                            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
                            " a.RECOVERY_WINDOW_GOAL, "+
                            "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400"+") as RECOVERY_WINDOW_GOAL_SECOND, " +
                            " a.MAX_RETENTION_WINDOW, "+
                            "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                            "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                            "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                            "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400"+") as MAX_RETENTION_WINDOW_SECOND, " +
                            " a.RECOVERY_WINDOW_SBT, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400"+") as RECOVERY_WINDOW_SBT_SECOND, " +
                            " a.UNPROTECTED_WINDOW, "+
                            "       (EXTRACT(second FROM a.unprotected_window) + "+
                            "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                            "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                            "        EXTRACT(day FROM a.unprotected_window) * 86400"+") as UNPROTECTED_WINDOW_SECOND, "+
                            " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, "
                            + "a.STORE_AND_FORWARD,"
                            + "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  "+
                            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, " +
                            " temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,"+
                    "temp.STORE_AND_FORWARD");
                }
            }
            else {
                // Names are split on commas with no trimming, so "A, B" excludes "A" and " B" with
                // its leading space. String.split always returns at least one element; an empty
                // list yields one empty name. That keeps the placeholder count at one or more.
                String[] content = policyList.split(",");
                String sql = null;

                if (AmBrUtil.isVerEqlOrAbove21_1()) {
                    // The %s receives one '?' per excluded name, so the names are bound as
                    // parameters and never pasted into the SQL text. The NOT IN filter is applied
                    // inside the inner query, before grouping.
                    sql = String.format(" select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, " +
                            " temp.ALLOW_BACKUP_DELETION, " +
                            "temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND, "+
                            "  temp.REPLICATION_SERVER_LIST from "+
                            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
                            " a.RECOVERY_WINDOW_GOAL, "+
                            "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400"+") as RECOVERY_WINDOW_GOAL_SECOND, " +
                            " a.MAX_RETENTION_WINDOW, "+
                            "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                            "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                            "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                            "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400"+") as MAX_RETENTION_WINDOW_SECOND, " +
                            " a.RECOVERY_WINDOW_SBT, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400"+") as RECOVERY_WINDOW_SBT_SECOND, " +
                            " a.UNPROTECTED_WINDOW, "+
                            "       (EXTRACT(second FROM a.unprotected_window) + "+
                            "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                            "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                            "        EXTRACT(day FROM a.unprotected_window) * 86400"+") as UNPROTECTED_WINDOW_SECOND, "+
                            " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, "+
                            " a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400"+") as RECOVERY_WINDOW_COMPLIANCE_SECOND, "+
                            " a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a , ra_database db where a.policy_name not in (%s) and a.policy_name = db.policy_name(+)) temp "+
                            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL,    temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,"+
                    "temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ", preparePlaceHolders(content.length));
                }
                else if (AmBrUtil.isVerEqlOrAbove19_2_1_1_1()) {
                    // This is the 19.2.1.1.1 variant of the exclusion query. Its column set must
                    // match the null-list query for the same version, since the same loop reads
                    // both.
                    sql = String.format(" select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, " +
                            " temp.ALLOW_BACKUP_DELETION,"+
                            "temp.STORE_AND_FORWARD,"+
                            "temp.LOG_COMPRESSION_ALGORITHM, " +
                            " temp.REPLICATION_SERVER_LIST from "+
                            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
                            " a.RECOVERY_WINDOW_GOAL, "+
                            "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400"+") as RECOVERY_WINDOW_GOAL_SECOND, " +
                            " a.MAX_RETENTION_WINDOW, "+
                            "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                            "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                            "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                            "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400"+") as MAX_RETENTION_WINDOW_SECOND, " +
                            " a.RECOVERY_WINDOW_SBT, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400"+") as RECOVERY_WINDOW_SBT_SECOND, " +
                            " a.UNPROTECTED_WINDOW, "+
                            "       (EXTRACT(second FROM a.unprotected_window) + "+
                            "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                            "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                            "        EXTRACT(day FROM a.unprotected_window) * 86400"+") as UNPROTECTED_WINDOW_SECOND, "+
                            " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, "+
                            "a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM, "+
                            "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a , ra_database db where a.policy_name not in (%s) and a.policy_name = db.policy_name(+)) temp "+
                            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL,    temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, " +
                            "temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,"+
                    "temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM", preparePlaceHolders(content.length));
                }
                else {
                    // This is the exclusion query for repositories older than 19.2.1.1.1. Its
                    // columns match the pre-19.2.1.1.1 query above.
                    sql = String.format(" select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, " +
                            " temp.ALLOW_BACKUP_DELETION,"+
                            "temp.STORE_AND_FORWARD, " +
                            " temp.REPLICATION_SERVER_LIST from "+
                            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
                            " a.RECOVERY_WINDOW_GOAL, "+
                            "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400"+") as RECOVERY_WINDOW_GOAL_SECOND, " +
                            " a.MAX_RETENTION_WINDOW, "+
                            "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                            "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                            "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                            "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400"+") as MAX_RETENTION_WINDOW_SECOND, " +
                            " a.RECOVERY_WINDOW_SBT, "+
                            "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                            "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                            "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400"+") as RECOVERY_WINDOW_SBT_SECOND, " +
                            " a.UNPROTECTED_WINDOW, "+
                            "       (EXTRACT(second FROM a.unprotected_window) + "+
                            "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                            "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                            "        EXTRACT(day FROM a.unprotected_window) * 86400"+") as UNPROTECTED_WINDOW_SECOND, "+
                            " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a , ra_database db where a.policy_name not in (%s) and a.policy_name = db.policy_name(+)) temp "+
                            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
                            " temp.RECOVERY_WINDOW_GOAL,    temp.RECOVERY_WINDOW_GOAL_SECOND,"+
                            " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
                            " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
                            " temp.UNPROTECTED_WINDOW," +
                            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,"+
                    "temp.STORE_AND_FORWARD", preparePlaceHolders(content.length));
                }
                // The placeholder count built into sql and the number of values bound next both
                // come from content.length, so they always agree.
                prepStat = connection.prepareStatement(sql);
                setValues(prepStat, content);
            }
            // This is a hint for how many rows the driver fetches per round trip. It is applied on
            // every path, with or without exclusions.
            prepStat.setFetchSize(FETCHSIZE);
            resultSet = prepStat.executeQuery();
            List<ProtectionPolicyTargetDbEntityRow> returnResults =
                new ArrayList<ProtectionPolicyTargetDbEntityRow>();

            while(resultSet.next())
            {
                String policyName = resultSet.getString("POLICY_NAME");
                String description = resultSet.getString("DESCRIPTION");
                // getDouble yields 0 for a NULL key, so a missing PROT_KEY cannot be told apart
                // from a key of 0. The same holds for SL_KEY and every *_SECOND column read below,
                // except the compliance seconds.
                Double protKey = resultSet.getDouble("PROT_KEY");
                String slName = resultSet.getString("SL_NAME");
                Double slKey = resultSet.getDouble("SL_KEY");
                String pollingName = resultSet.getString("POLLING_NAME");
                String recWindowGoal= resultSet.getString("RECOVERY_WINDOW_GOAL");
                // The *_SECOND columns are computed in the query from the interval's day, hour,
                // minute and second fields. For an interval of 1 day 2:03:04, that is 4 + 3*60 +
                // 2*3600 + 1*86400 = 93784 seconds. The month and year fields are not part of the
                // sum.
                Double recWindowGoalSec= resultSet.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
                String maxRetentionWindow =resultSet.getString("MAX_RETENTION_WINDOW");
                Double maxRetentionWindowSec =resultSet.getDouble("MAX_RETENTION_WINDOW_SECOND");
                String recWindowSbt =resultSet.getString("RECOVERY_WINDOW_SBT");
                Double recWindowSbtSec =resultSet.getDouble("RECOVERY_WINDOW_SBT_SECOND");
                String unProtectedWindow =resultSet.getString("UNPROTECTED_WINDOW");
                Double unProtectedWindowSec =resultSet.getDouble("UNPROTECTED_WINDOW_SECOND");
                String diskCacheMode = resultSet.getString("GUARANTEED_COPY");
                String allowDeletion = null;
                allowDeletion = resultSet.getString("ALLOW_BACKUP_DELETION");
                String storeAndForward = null;
                storeAndForward = resultSet.getString("STORE_AND_FORWARD");
                String logCompressionAlgorithm = null;
                // This version check must match the one that chose the query text above.
                // LOG_COMPRESSION_ALGORITHM is selected only from 19.2.1.1.1 on. Reading it from
                // an older query's result set throws SQLException, which surfaces as DAOException.
                if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
                    logCompressionAlgorithm = resultSet.getString("LOG_COMPRESSION_ALGORITHM");
                String autotuneReservedSpace = null;
                String recoveryWindowCompliance = null;
                String keepCompliance = null;
                // -1.0 means no compliance window. It stays -1.0 when the repository is older than
                // 21.1 or RECOVERY_WINDOW_COMPLIANCE is null, so callers can tell it apart from a
                // real 0-second window.
                Double recoveryWindowComplianceSec = -1.0;
                // AUTOTUNE_RESERVED_SPACE, RECOVERY_WINDOW_COMPLIANCE, KEEP_COMPLIANCE and
                // RECOVERY_WINDOW_COMPLIANCE_SECOND are selected only by the 21.1 queries. This
                // gate must stay in step with the query branches above, or the getString calls
                // fail on a missing column.
                if (AmBrUtil.isVerEqlOrAbove21_1()) {
                    autotuneReservedSpace = resultSet.getString("AUTOTUNE_RESERVED_SPACE");
                    recoveryWindowCompliance = resultSet.getString("RECOVERY_WINDOW_COMPLIANCE");
                    keepCompliance = resultSet.getString("KEEP_COMPLIANCE");
                    // The interval column itself is tested for null rather than the seconds
                    // column. ResultSet.getDouble returns 0 for SQL NULL, so without this test an
                    // unset compliance window would read as 0 seconds. When it is null, the
                    // seconds value stays at the -1.0 set above.
                    Object complianceSecTest = resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE");
                    if(complianceSecTest != null){
                        recoveryWindowComplianceSec = resultSet.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
                    }
                  }
                String repServerList = resultSet.getString("REPLICATION_SERVER_LIST");
                // The constructor's arguments are positional. The null slots and the order of the
                // seconds values (goal, SBT, max retention, unprotected, then compliance) must
                // follow the entity's parameter order exactly.
                ProtectionPolicyTargetDbEntityRow row
                    = new ProtectionPolicyTargetDbEntityRow(policyName, description, protKey.doubleValue()
                                                              , slName, slKey.doubleValue(), pollingName,
                                                              recWindowGoal, maxRetentionWindow,
                                                              recWindowSbt, unProtectedWindow ,
                                                              diskCacheMode,allowDeletion,storeAndForward,
                                                              logCompressionAlgorithm , autotuneReservedSpace, recoveryWindowCompliance,
                                                              keepCompliance, repServerList,null,null,null,null,recWindowGoalSec,recWindowSbtSec,
                                                              maxRetentionWindowSec,unProtectedWindowSec,null,recoveryWindowComplianceSec,null);
                returnResults.add(row);
            }

            assert (returnResults.size() == 0);

            return returnResults;
        }
        catch (SQLException e)
        {
            // Every SQLException, including one from reading a column absent in this version's
            // query, is wrapped so that callers only handle DAOException.
            throw new DAOException(e);
        }
        finally
        {
            // This runs on success and on failure alike, so the statement and result set are
            // released even when an exception is rethrown.
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    // Builds a comma separated list of '?' bind placeholders.
    private String preparePlaceHolders(int length) {
        // The capacity fits n placeholders and n-1 commas, for example 3 gives "?,?,?" of length
        // 5. A length of 0 would make the capacity negative; callers here always pass at least 1.
        StringBuilder builder = new StringBuilder(length * 2 - 1);
        for (int i = 0; i < length; i++) {
            if (i > 0) builder.append(',');
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * Binds each value as a string parameter in array order. JDBC parameter indexes start at 1,
     * hence i + 1. The array length must equal the number of '?' placeholders in the statement.
     */
    private void setValues(PreparedStatement preparedStatement, String[] values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            preparedStatement.setString(i + 1, values[i]);
        }
    }
}
