package oracle.sysman.am.br.pojo.dao;

public class ProtectionPolicyTargetDbDAO {

    /**
     * Each *_SECOND column folds an interval into whole seconds: second + minute*60 + hour*3600 +
     * day*86400, so 1 day 2 hours 3 minutes 4 seconds gives 4 + 180 + 7200 + 86400 = 93784. Months
     * and years are not counted, so the sum only covers day-to-second intervals.
     */
    private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_LOW = " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, " +
            "temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, " +
            "temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW," +
            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD, temp.REPLICATION_SERVER_LIST " +
            "from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         " +
            "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        " +
            "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  " +
            "a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         " +
            "EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.REPLICATION_SERVER_LIST " +
            "from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  " +
            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, " +
            "temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  " +
            "temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD";

    // Pieces of one query; the %s in the last piece takes the policy names to exclude.
    private static final String READ_PROTECTION_POLICY_SQL_EXCEPT_PART_1 = " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, " +
            "temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, " +
            "temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY,  temp.ALLOW_BACKUP_DELETION,";

    /**
     * This piece continues straight after part 1, which ends with a comma, and it skips the
     * STORE_AND_FORWARD column that the plain query selects. Parts 1, 2 and 3 only make valid SQL
     * when joined in that order, with whatever goes between them supplying its own separators.
     */
    private static final String READ_PROTECTION_POLICY_SQL_EXCEPT_PART_2 = "  temp.REPLICATION_SERVER_LIST from " +
            " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  " +
            "a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  " +
            "a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  " +
            "a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  " +
            "a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, ";

    /**
     * The %s is filled in textually, so the text put there has to be a comma-separated list of
     * quoted names. An empty list gives "not in ()", which is not valid SQL, and a null name
     * inside the list makes "not in" match no rows at all.
     */
    private static final String READ_PROTECTION_POLICY_SQL_EXCEPT_PART_3 = " a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a " +
            ", ra_database db where a.policy_name not in (%s) and a.policy_name = db.policy_name(+)) temp group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,   " +
            " temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, " +
            "temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST";

    /**
     * This is the widest variant. It adds LOG_COMPRESSION_ALGORITHM, AUTOTUNE_RESERVED_SPACE,
     * RECOVERY_WINDOW_COMPLIANCE, KEEP_COMPLIANCE and RECOVERY_WINDOW_COMPLIANCE_SECOND, so it
     * only runs where RA_PROTECTION_POLICY has those columns. Each new column appears in both the
     * select list and the group by, and RECOVERY_WINDOW_COMPLIANCE_SECOND uses the same
     * day-to-second sum as the other windows.
     */
    private static final String READ_PROTECTION_POLICY_SQL_EXCEPT_LATEST = " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, " +
            "temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, " +
            "temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY,  temp.ALLOW_BACKUP_DELETION, " +
            "temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND,  " +
            " temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
            "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        " +
            "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  " +
            "a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  " +
            "a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  " +
            "a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION,  a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE,        " +
            "(EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND,  " +
            "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a , ra_database db where a.policy_name not in (%s) and a.policy_name = db.policy_name(+)) temp " +
            "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,    " +
            "temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  " +
            "temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp." +
            "GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, " +
            "temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ";


    // Without the AUTOTUNE_RESERVED_SPACE and compliance columns
    private static final String READ_PROTECTION_POLICY_SQL_EXCEPT_192111 = " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, " +
            "temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW," +
            "temp.GUARANTEED_COPY,  temp.ALLOW_BACKUP_DELETION,temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM,  temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " +
            " a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) " +
            "as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND," +
            "  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND," +
            "  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) " +
            "as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM, a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a , ra_database db where a.policy_name not in (%s)" +
            " and a.policy_name = db.policy_name(+)) temp group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,    temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, " +
            "temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW," +
            "temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM";
}
