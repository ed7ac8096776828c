package oracle.sysman.am.br.pojo.dao;

/**
 * Holds SQL text for reading protection policies from the RA_ catalog views; each query turns
 * INTERVAL DAY TO SECOND columns into whole seconds with EXTRACT, so 1 day 02:03:04 becomes 4 +
 * 3*60 + 2*3600 + 1*86400 = 93784 seconds. Fractional seconds stay in the SECOND part, so the sums
 * need not be integers.
 */
public class ProtectionPolicyTargetDbDAO {

  // sql to read the protection policies whose names are not in the given list
  private static final String READ_PROTECTION_POLICY_SQL_EXCEPT_LOW =
      " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME," +
          "  " +
          "temp.RECOVERY_WINDOW_GOAL, " +
          "temp.RECOVERY_WINDOW_GOAL_SECOND, " +
          "temp.MAX_RETENTION_WINDOW_SECOND, " +
          "temp.MAX_RETENTION_WINDOW_SECOND, " +
          "temp.MAX_RETENTION_WINDOW, " +
          " temp.RECOVERY_WINDOW_SBT, " +
          "temp.RECOVERY_WINDOW_SBT_SECOND, " +
          "temp.UNPROTECTED_WINDOW, " +
          "temp.UNPROTECTED_WINDOW_SECOND, " +
          " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, " +
          " temp.ALLOW_BACKUP_DELETION,temp.STORE_AND_FORWARD, " +
          " temp.REPLICATION_SERVER_LIST " +
          "from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME," +
          " a.SL_KEY, a.POLLING_NAME, " +
          " a.RECOVERY_WINDOW_GOAL, " +
          "      (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as " +
          "RECOVERY_WINDOW_GOAL_SECOND, " +
          " a.MAX_RETENTION_WINDOW, " +
          "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + " +
          "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + " +
          "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + " +
          "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as " +
          "MAX_RETENTION_WINDOW_SECOND, " +
          " a.RECOVERY_WINDOW_SBT, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as " +
          "RECOVERY_WINDOW_SBT_SECOND, " +
          " a.UNPROTECTED_WINDOW, " +
          "       (EXTRACT(second FROM a.unprotected_window) + " +
          "        EXTRACT(minute FROM a.unprotected_window) * 60 + " +
          "        EXTRACT(hour FROM a.unprotected_window) * 3600 + " +
          "        EXTRACT(day FROM a.unprotected_window) * 86400) as " +
          "UNPROTECTED_WINDOW_SECOND, " +
          " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, " +
          "a.REPLICATION_SERVER_LIST " +
          "from RA_PROTECTION_POLICY a , ra_database db " +
          "where a.policy_name not in (%s) " +
          "and a.policy_name = db.policy_name(+)) temp " +
          "group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, " +
          "temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
          " temp.RECOVERY_WINDOW_GOAL, " +
          "   temp.RECOVERY_WINDOW_GOAL_SECOND, temp" +
          ".MAX_RETENTION_WINDOW_SECOND, " +
          "temp.MAX_RETENTION_WINDOW_SECOND, " +
          "temp.MAX_RETENTION_WINDOW, " +
          " temp.RECOVERY_WINDOW_SBT, " +
          "temp.RECOVERY_WINDOW_SBT_SECOND, " +
          "temp.UNPROTECTED_WINDOW, " +
          "temp.UNPROTECTED_WINDOW_SECOND, " +
          " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, " +
          "temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST," +
          "temp.STORE_AND_FORWARD";

  // first part of the sql to read all protection policies
  private static final String READ_ALL_PROTECTION_POLICY_SQL_PART_1 =
      "select (select count(*) from RA_storage_location) as storageNumber," +
          "a" +
          ".POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a" +
          ".POLLING_NAME, " +
          " a.RECOVERY_WINDOW_GOAL, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as " +
          "RECOVERY_WINDOW_GOAL_SECOND, " +
          " a.MAX_RETENTION_WINDOW, " +
          "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + " +
          "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + " +
          "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + " +
          "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as " +
          "MAX_RETENTION_WINDOW_SECOND, " +
          " a.RECOVERY_WINDOW_SBT, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as " +
          "RECOVERY_WINDOW_SBT_SECOND, " +
          " a.UNPROTECTED_WINDOW, " +
          "       (EXTRACT(second FROM a.unprotected_window) + " +
          "        EXTRACT(minute FROM a.unprotected_window) * 60 + " +
          "        EXTRACT(hour FROM a.unprotected_window) * 3600 + " +
          "        EXTRACT(day FROM a.unprotected_window) * 86400) as " +
          "UNPROTECTED_WINDOW_SECOND, " +
          " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, ";

  /**
   * Second half of the full policy read; it goes after PART_1, and any version-specific columns
   * such as PART_1A_V211 go between the two. PART_1 ends with a trailing comma and this part
   * starts with a column, so the pieces join only in that order. JOBEXIST is 0 when the policy has
   * no RA_sbt_job row and 1 when it has one or more, because decode folds any nonzero count to 1.
   * The (+) marks an Oracle outer join, so a policy with no polling policy is still returned with
   * null DEST, FREQUENCY, FREQUENCY_SECOND and DELETE_INPUT. Every column in the select list must
   * match, by position and alias, the order the caller reads from the result set, so columns added
   * here need the same change on the reading side.
   */
  private static final String READ_ALL_PROTECTION_POLICY_SQL_PART_2 =
      "a.REPLICATION_SERVER_LIST, " +
          "(select decode(count(*), 0, 0, 1) joblength " +
          "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a" +
          ".policy_name)) as JOBEXIST, " +
          "c.DEST,c.FREQUENCY, " +
          "      (EXTRACT(second FROM c.FREQUENCY) + " +
          "        EXTRACT(minute FROM c.FREQUENCY) * 60 + " +
          "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + " +
          "        EXTRACT(day FROM c.FREQUENCY) * 86400) as " +
          "FREQUENCY_SECOND, " +
          " c.DELETE_INPUT " +
          "from RA_PROTECTION_POLICY a, RA_polling_policy c where a" +
          ".polling_name =c.polling_name(+)";

  /**
   * columns for version 2.1.1, placed between part 1 and part 2
   */
  private static final String READ_ALL_PROTECTION_POLICY_SQL_PART_1A_V211 =
      "a.STORE_AND_FORWARD, " +
          "a.LOG_COMPRESSION_ALGORITHM, " +
          "a.AUTOTUNE_RESERVED_SPACE, " +
          "a.RECOVERY_WINDOW_COMPLIANCE, " +
          "a.KEEP_COMPLIANCE, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) " +
          "as RECOVERY_WINDOW_COMPLIANCE_SECOND, + ";

  /**
   * latest version for all protection policy
   */
  private static final String READ_ALL_PROTECTION_POLICY_SQL_LATEST =
      "select (select count(*) from RA_storage_location) as storageNumber," +
          "" +
          "a" +
          ".POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a" +
          ".POLLING_NAME, " +
          " a.RECOVERY_WINDOW_GOAL, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as " +
          "RECOVERY_WINDOW_GOAL_SECOND, " +
          " a.MAX_RETENTION_WINDOW, " +
          "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + " +
          "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + " +
          "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + " +
          "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as " +
          "MAX_RETENTION_WINDOW_SECOND, " +
          " a.RECOVERY_WINDOW_SBT, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as " +
          "RECOVERY_WINDOW_SBT_SECOND, " +
          " a.UNPROTECTED_WINDOW, " +
          "       (EXTRACT(second FROM a.unprotected_window) + " +
          "        EXTRACT(minute FROM a.unprotected_window) * 60 + " +
          "        EXTRACT(hour FROM a.unprotected_window) * 3600 + " +
          "        EXTRACT(day FROM a.unprotected_window) * 86400) as " +
          "UNPROTECTED_WINDOW_SECOND, " +
          " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD," +
          "" +
          " a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a" +
          ".RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60" +
          " + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600" +
          " + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400)" +
          " as RECOVERY_WINDOW_COMPLIANCE_SECOND, " +
          "+ " +
          "a.REPLICATION_SERVER_LIST, " +
          "(select decode(count(*), 0, 0, 1) joblength " +
          "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a" +
          ".policy_name)) as JOBEXIST, " +
          "c.DEST,c.FREQUENCY, " +
          "      (EXTRACT(second FROM c.FREQUENCY) + " +
          "        EXTRACT(minute FROM c.FREQUENCY) * 60 + " +
          "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + " +
          "        EXTRACT(day FROM c.FREQUENCY) * 86400) as " +
          "FREQUENCY_SECOND, " +
          " c.DELETE_INPUT " +
          "from RA_PROTECTION_POLICY a, RA_polling_policy c where a" +
          ".polling_name =c.polling_name(+)";

  /**
   * Full policy read that adds LOG_COMPRESSION_ALGORITHM after STORE_AND_FORWARD but leaves out
   * AUTOTUNE_RESERVED_SPACE, RECOVERY_WINDOW_COMPLIANCE, KEEP_COMPLIANCE and their seconds column;
   * callers reading by position must skip those when using this query. Like the others it
   * outer-joins RA_polling_policy, so policies without polling still appear with null polling
   * columns, and storageNumber repeats the same count of RA_storage_location on every row.
   */
  private static final String READ_ALL_PROTECTION_POLICY_SQL_192111 =
      "select (select count(*) from RA_storage_location) as storageNumber," +
          "" +
          "a" +
          ".POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a" +
          ".POLLING_NAME, " +
          " a.RECOVERY_WINDOW_GOAL, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as " +
          "RECOVERY_WINDOW_GOAL_SECOND, " +
          " a.MAX_RETENTION_WINDOW, " +
          "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + " +
          "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + " +
          "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + " +
          "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as " +
          "MAX_RETENTION_WINDOW_SECOND, " +
          " a.RECOVERY_WINDOW_SBT, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as " +
          "RECOVERY_WINDOW_SBT_SECOND, " +
          " a.UNPROTECTED_WINDOW, " +
          "       (EXTRACT(second FROM a.unprotected_window) + " +
          "        EXTRACT(minute FROM a.unprotected_window) * 60 + " +
          "        EXTRACT(hour FROM a.unprotected_window) * 3600 + " +
          "        EXTRACT(day FROM a.unprotected_window) * 86400) as " +
          "UNPROTECTED_WINDOW_SECOND, " +
          " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD," +
          "a.LOG_COMPRESSION_ALGORITHM," +
          "a.REPLICATION_SERVER_LIST, " +
          "(select decode(count(*), 0, 0, 1) joblength " +
          "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a" +
          ".policy_name)) as JOBEXIST, " +
          "c.DEST,c.FREQUENCY, " +
          "      (EXTRACT(second FROM c.FREQUENCY) + " +
          "        EXTRACT(minute FROM c.FREQUENCY) * 60 + " +
          "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + " +
          "        EXTRACT(day FROM c.FREQUENCY) * 86400) as " +
          "FREQUENCY_SECOND, " +
          " c.DELETE_INPUT " +
          "from RA_PROTECTION_POLICY a, RA_polling_policy c where a" +
          ".polling_name =c.polling_name(+)";

  // sql to read all protection policies on low versions
  private static final String READ_ALL_PROTECTION_POLICY_SQL_LOW =
      "select (select count(*) from RA_storage_location) as storageNumber," +
          "a" +
          ".POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a" +
          ".POLLING_NAME, " +
          " a.RECOVERY_WINDOW_GOAL, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as " +
          "RECOVERY_WINDOW_GOAL_SECOND, " +
          " a.MAX_RETENTION_WINDOW, " +
          "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + " +
          "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + " +
          "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + " +
          "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as " +
          "MAX_RETENTION_WINDOW_SECOND, " +
          " a.RECOVERY_WINDOW_SBT, " +
          "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + " +
          "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + " +
          "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + " +
          "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as " +
          "RECOVERY_WINDOW_SBT_SECOND, " +
          " a.UNPROTECTED_WINDOW, " +
          "       (EXTRACT(second FROM a.unprotected_window) + " +
          "        EXTRACT(minute FROM a.unprotected_window) * 60 + " +
          "        EXTRACT(hour FROM a.unprotected_window) * 3600 + " +
          "        EXTRACT(day FROM a.unprotected_window) * 86400) as " +
          "UNPROTECTED_WINDOW_SECOND, " +
          " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD," +
          "a.REPLICATION_SERVER_LIST, " +
          "(select decode(count(*), 0, 0, 1) joblength " +
          "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a" +
          ".policy_name)) as JOBEXIST, " +
          "c.DEST,c.FREQUENCY, " +
          "      (EXTRACT(second FROM c.FREQUENCY) + " +
          "        EXTRACT(minute FROM c.FREQUENCY) * 60 + " +
          "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + " +
          "        EXTRACT(day FROM c.FREQUENCY) * 86400) as " +
          "FREQUENCY_SECOND, " +
          " c.DELETE_INPUT " +
          "from RA_PROTECTION_POLICY a, RA_polling_policy c where a" +
          ".polling_name =c.polling_name(+)";

  /**
   * latest select of protection policies with their database count and
   * job existence, joined with polling policy, databases and sbt jobs
   */
  private static final String GET_PROTECTION_POLICIES_SELECT_LATEST =
      "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j" +
          ".template_key) jobexist, a.description, a.prot_key, a.sl_name, a" +
          ".sl_key, a.polling_name, a.recovery_window_goal, " +
          "(EXTRACT(second FROM a.recovery_window_goal) + " +
          "EXTRACT(minute FROM a.recovery_window_goal) * 60 + " +
          "EXTRACT(hour FROM a.recovery_window_goal) * 3600 + " +
          "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS " +
          "recovery_window_goal_second, a.max_retention_window, " +
          "(EXTRACT(second FROM a.max_retention_window) + " +
          "EXTRACT(minute FROM a.max_retention_window) * 60 + " +
          "EXTRACT(hour FROM a.max_retention_window) * 3600 + " +
          "EXTRACT(day FROM a.max_retention_window) * 86400) AS " +
          "max_retention_window_second, a.recovery_window_sbt, " +
          "(EXTRACT(second FROM a.recovery_window_sbt) + " +
          "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + " +
          "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + " +
          "EXTRACT(day FROM a.recovery_window_sbt) * 86400) as " +
          "recovery_window_sbt_second, a.unprotected_window, " +
          "(EXTRACT(second FROM a.unprotected_window) + " +
          "EXTRACT(minute FROM " +
          "a.unprotected_window) * 60 + " +
          "EXTRACT(hour FROM a.unprotected_window) * 3600 + " +
          "EXTRACT(day FROM " +
          "a.unprotected_window) * 86400) as unprotected_window_second, a" +
          ".guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, "
          + "a" +
          ".log_compression_algorithm, a.autotune_reserved_space, a" +
          ".recovery_window_compliance, a.keep_compliance, " +
          "(EXTRACT(second FROM " +
          "a.recovery_window_compliance) + " +
          "EXTRACT(minute FROM a.recovery_window_compliance) * 60 + " +
          "EXTRACT" +
          "(hour FROM " +
          "a.recovery_window_compliance) * 3600 + " +
          "EXTRACT(day FROM a" +
          ".recovery_window_compliance) *" +
          " 86400) AS recovery_window_compliance_second, a" +
          ".replication_server_list, c.dest, c.frequency, " +
          "(EXTRACT(second FROM c.frequency) + " +
          "EXTRACT(minute FROM c.frequency) * 60 + " +
          "EXTRACT(hour " +
          "FROM c.frequency) * 3600 + " +
          "EXTRACT(day FROM c.frequency) * 86400) " +
          "as frequency_second " +
          ", c.delete_input " +
          " FROM" +
          " ra_protection_policy a " +
          " LEFT OUTER JOIN ra_polling_policy " +
          "" +
          "c ON a.polling_name =c.polling_name " +
          " LEFT OUTER JOIN ra_database b ON a" +
          ".policy_name =b.policy_name " +
          " LEFT OUTER JOIN ra_sbt_job j ON a" +
          ".policy_name =j.policy_name ";
}
