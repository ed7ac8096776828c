package oracle.sysman.am.br.pojo.dao;

/**
 * Holds the SQL and PL/SQL text used to read and create protection policies. Several read variants
 * exist, each returning a different set of columns.
 */
public class ProtectionPolicyTargetDbDAO {

  /**
   * Every non-aggregated select expression, including each computed seconds sum, is repeated in
   * the GROUP BY list. Changing a column in the select list requires the same change below, or the
   * query fails. Each interval is flattened to seconds; for example, 1 day 2 hours 3 minutes 4
   * seconds gives 86400 + 7200 + 180 + 4 = 93784. EXTRACT(second) keeps fractional seconds. The
   * outer joins keep a policy that has no polling policy, database or sbt job; its c columns are
   * then null and its counts are 0. jobexist counts distinct template keys, so it is 0 when no job
   * matches.
   */
  private static final String GET_ALL_PROTECTION_POLICIES_LOW =
      "SELECT a.POLICY_NAME, " + "COUNT(b.db_key) AS pdb_count, "
          + "COUNT(UNIQUE j.template_key) jobexist, " + "a.description, " + "a.prot_key, "
          + "a.sl_name, " + "a.sl_key, " + "a.polling_name, " + "a.recovery_window_goal, " +

          "(EXTRACT(second FROM a.recovery_window_goal) + " + "EXTRACT(minute FROM a.recovery_window_goal) * 60 + "
          + "EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
          + "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "
          + "a.max_retention_window, " +
          "(EXTRACT(second FROM a.max_retention_window) + "
          + "EXTRACT(minute FROM a.max_retention_window) * 60 + "
          + "EXTRACT(hour FROM a.max_retention_window) * 3600 + "
          + "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "
          + "a.recovery_window_sbt, " +
          "(EXTRACT(second FROM a.recovery_window_sbt) + "
          + "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
          + "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
          + "EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
          + "a.unprotected_window, " +
          "(EXTRACT(second FROM a.unprotected_window) + "
          + "EXTRACT(minute FROM a.unprotected_window) * 60 + "
          + "EXTRACT(hour FROM a.unprotected_window) * 3600 + "
          + "EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
          + "a.guaranteed_copy, " + "a.allow_backup_deletion, " + "a.store_and_forward, "
          + "a.replication_server_list, " + "c.dest, " + "c.frequency, " +
          "(EXTRACT(second FROM c.frequency) + " + "EXTRACT(minute FROM c.frequency) * 60 + "
          + "EXTRACT(hour FROM c.frequency) * 3600 + "
          + "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " + "c.delete_input "

          + " FROM ra_protection_policy a " + " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
          + " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
          + " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name " + " GROUP BY a.policy_name , "
          + "a.description , " + "a.prot_key , " + "a.sl_name , " + "a.sl_key , " + "a.polling_name , "
          + "a.recovery_window_goal , "
          + // recovery window goal
          "(EXTRACT(second FROM a.recovery_window_goal) +  " + "EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
          + "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  "
          + "EXTRACT(day FROM a.recovery_window_goal) * 86400), "
          + "a.max_retention_window, " +
          "(EXTRACT(second FROM a.max_retention_window) + "
          + "EXTRACT(minute FROM a.max_retention_window) * 60 + "
          + "EXTRACT(hour FROM a.max_retention_window) * 3600 + "
          + "EXTRACT(day FROM a.max_retention_window) * 86400),  " + "a.recovery_window_sbt, " +
          "(EXTRACT(second FROM a.recovery_window_sbt) + "
          + "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
          + "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
          + "EXTRACT(day FROM a.recovery_window_sbt) * 86400), " + "a.unprotected_window, " +
          "(EXTRACT(second FROM a.unprotected_window) + "
          + "EXTRACT(minute FROM a.unprotected_window) * 60 + "
          + "EXTRACT(hour FROM a.unprotected_window) * 3600 + "
          + "EXTRACT(day FROM a.unprotected_window) * 86400), " + "a.guaranteed_copy, " + "a.allow_backup_deletion, "
          + "a.store_and_forward, " + "a.replication_server_list, " + "c.dest, " + "c.frequency, " +
          "(EXTRACT(second FROM c.frequency) + " + "EXTRACT(minute FROM c.frequency) * 60 + "
          + "EXTRACT(hour FROM c.frequency) * 3600 + "
          + "EXTRACT(day FROM c.frequency) * 86400), " + "c.delete_input order by a.POLICY_NAME";

// READ_SINGLE_PROTECTION_POLICY
  private static final String READ_SINGLE_PROTECTION_POLICY_PROC_PART_1 = " select "
      + "(select count(*) from RA_storage_location) as storageNumber," + "a.POLICY_NAME, " + "a.DESCRIPTION, " +
      "a.PROT_KEY, " + "a.SL_NAME, " + "a.SL_KEY, " + "a.POLLING_NAME, " +
      // rec.window.goal:
      " a.RECOVERY_WINDOW_GOAL, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
      // max_retention_window
      + " a.MAX_RETENTION_WINDOW, " + "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "
      + "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "
      + "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "
      + "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "

  // recovery_window_sbt
      + " a.RECOVERY_WINDOW_SBT, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "

  // unprotected_window:
      + " a.UNPROTECTED_WINDOW, " + "       (EXTRACT(second FROM a.unprotected_window) + "
      + "        EXTRACT(minute FROM a.unprotected_window) * 60 + "
      + "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "
      + "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "

  // others
      + " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, ";

// v211
  private static final String READ_SINGLE_PROTECTION_POLICY_PROC_PART_1A_V211 =
      "a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM , " + "        a.AUTOTUNE_RESERVED_SPACE, "
          + "a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "
          + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "
          + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "
          + "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, + ";

  /**
   * This text is appended after PART_1, or after PART_1A_V211 where that is used, so it begins
   * straight after the ALLOW_BACKUP_DELETION column. The (+) is an Oracle outer join: a policy
   * with no matching polling policy is still returned, with null DEST, FREQUENCY and DELETE_INPUT.
   * JOBEXIST is 0 when the policy has no sbt job and 1 otherwise, however many jobs there are. The
   * only bind is the exact policy name.
   */
  private static final String READ_SINGLE_PROTECTION_POLICY_PROC_PART_2 = "  a.REPLICATION_SERVER_LIST, "
      + "(select decode(count(*), 0, 0, 1) joblength from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,   " +
      // polling destination
      "c.DEST," + "c.FREQUENCY, " + // frequency
      "      (EXTRACT(second FROM c.FREQUENCY) + " + "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "
      + "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "
      + "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, " + " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
      + "where " + "  a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?";

  /**
   * This is the fullest single-policy read. Besides the columns in the LOW variant, it also
   * returns LOG_COMPRESSION_ALGORITHM, AUTOTUNE_RESERVED_SPACE, KEEP_COMPLIANCE and the compliance
   * window, both as an interval and in seconds.
   */
  private static final String READ_SINGLE_PROTECTION_POLICY_PROC_LATEST =
      " select " + "(select count(*) from RA_storage_location) as storageNumber," + "a.POLICY_NAME, " + "a.DESCRIPTION, " +
      "a.PROT_KEY, " + "a.SL_NAME, " + "a.SL_KEY, " + "a.POLLING_NAME, " +
      // rec.window.goal:
      " a.RECOVERY_WINDOW_GOAL, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
      // max_retention_window
      + " a.MAX_RETENTION_WINDOW, " + "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "
      + "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "
      + "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "
      + "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "

  // recovery_window_sbt
      + " a.RECOVERY_WINDOW_SBT, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "

  // unprotected_window:
      + " a.UNPROTECTED_WINDOW, " + "       (EXTRACT(second FROM a.unprotected_window) + "
      + "        EXTRACT(minute FROM a.unprotected_window) * 60 + "
      + "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "
      + "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "

      + " a.GUARANTEED_COPY, " + "a.ALLOW_BACKUP_DELETION, " + "a.STORE_AND_FORWARD, " + "a.LOG_COMPRESSION_ALGORITHM , " +
      "        a.AUTOTUNE_RESERVED_SPACE, "
      + "a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, + " +

      "  a.REPLICATION_SERVER_LIST, " +
      "(select decode(count(*), 0, 0, 1) joblength from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,   " +
      // polling destination
      "c.DEST," + "c.FREQUENCY, " + // frequency
      "      (EXTRACT(second FROM c.FREQUENCY) + " + "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "
      + "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "
      + "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, " + " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
      + "where " + "  a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?";

// adds LOG_COMPRESSION_ALGORITHM
  private static final String READ_SINGLE_PROTECTION_POLICY_PROC_192111 =
      " select " + "(select count(*) from RA_storage_location) as storageNumber," + "a.POLICY_NAME, " + "a.DESCRIPTION, " +
      "a.PROT_KEY, " + "a.SL_NAME, " + "a.SL_KEY, " + "a.POLLING_NAME, " +
      // rec.window.goal:
      " a.RECOVERY_WINDOW_GOAL, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
      // max_retention_window
      + " a.MAX_RETENTION_WINDOW, " + "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "
      + "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "
      + "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "
      + "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "

  // recovery_window_sbt
      + " a.RECOVERY_WINDOW_SBT, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "

  // unprotected_window:
      + " a.UNPROTECTED_WINDOW, " + "       (EXTRACT(second FROM a.unprotected_window) + "
      + "        EXTRACT(minute FROM a.unprotected_window) * 60 + "
      + "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "
      + "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "

      + " a.GUARANTEED_COPY, " + "a.ALLOW_BACKUP_DELETION, " + "a.STORE_AND_FORWARD," + "a.LOG_COMPRESSION_ALGORITHM, " + " a.REPLICATION_SERVER_LIST, "
      +
      "(select decode(count(*), 0, 0, 1) joblength from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,   " +
      // polling destination
      "c.DEST," + "c.FREQUENCY, " + // frequency
      "      (EXTRACT(second FROM c.FREQUENCY) + " + "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "
      + "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "
      + "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, " + " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
      + "where " + "  a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?";

  /**
   * This is the variant without LOG_COMPRESSION_ALGORITHM, AUTOTUNE_RESERVED_SPACE or the
   * compliance columns, so callers reading its result must not ask for those labels.
   */
  private static final String READ_SINGLE_PROTECTION_POLICY_PROC_LOW =
      " select " + "(select count(*) from RA_storage_location) as storageNumber," + "a.POLICY_NAME, " + "a.DESCRIPTION, " +
      "a.PROT_KEY, " + "a.SL_NAME, " + "a.SL_KEY, " + "a.POLLING_NAME, " +
      // rec.window.goal:
      " a.RECOVERY_WINDOW_GOAL, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
      // max_retention_window
      + " a.MAX_RETENTION_WINDOW, " + "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "
      + "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "
      + "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "
      + "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "

  // recovery_window_sbt
      + " a.RECOVERY_WINDOW_SBT, " + "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "
      + "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "
      + "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "
      + "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "

  // unprotected_window:
      + " a.UNPROTECTED_WINDOW, " + "       (EXTRACT(second FROM a.unprotected_window) + "
      + "        EXTRACT(minute FROM a.unprotected_window) * 60 + "
      + "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "
      + "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "

      + " a.GUARANTEED_COPY, " + "a.ALLOW_BACKUP_DELETION, " + "a.STORE_AND_FORWARD, " + " a.REPLICATION_SERVER_LIST, "
      +
      "(select decode(count(*), 0, 0, 1) joblength from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,   " +
      // polling destination
      "c.DEST," + "c.FREQUENCY, " + // frequency
      "      (EXTRACT(second FROM c.FREQUENCY) + " + "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "
      + "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "
      + "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, " + " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
      + "where " + "  a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?";

 // check storage location existence
  private static final String CHECK_STORAGE_LOCATION = "SELECT count(*) from RA_storage_location";

  /**
   * DISTINCT returns each storage location name once.
   */
  private static final String GET_STORAGE_LOCATION = "SELECT DISTINCT NAME from RA_STORAGE_LOCATION";

  /**
   * The first column is the constant 'policy' on every row. Rows are ordered by destination.
   */
  private static final String READ_ALL_POLLING_LOCATION_SQL =
      "select 'policy', POLLING_NAME, " + "DEST from " + " RA_polling_policy order by DEST";

  /**
   * This holds only PL/SQL variable declarations. It must come before PART_2, which continues the
   * same declare section before its begin.
   */
  private static final String CREATE_PROTECTION_POLICY_PART_1 =
      " declare " + "  polling_policy_name VARCHAR2(255); "
          + " polling_location VARCHAR2(255);  " + " polling_policy_name_temp VARCHAR2(255); "
          + " protection_policy_name_temp VARCHAR2(255); " + " inLast VARCHAR2(255); "
          + " dbLast VARCHAR2(255); " + " dbTemp VARCHAR2(255); " + " inLen NUMBER; "
          + " dbLen NUMBER; " + " polling_frequency VARCHAR2(255); "
          + " delete_input INT; " + " protection_policy_name VARCHAR2(255); "
          + " description VARCHAR2(255); " + " storage_location_name VARCHAR2(255); "
          + " recovery_window_goal VARCHAR2(255); " + " max_retention_window VARCHAR2(255); "
          + " recovery_window_sbt VARCHAR2(255); " + " unprotected_window VARCHAR2(255); "
          + " guaranteed_copy VARCHAR2(255); " + "allow_deletion VARCHAR2(255); ";

  /**
   * This part finishes the declare section begun in PART_1 and then opens the block body. The
   * thirteen '?' markers are bound by position in this order: polling policy name, polling
   * location, frequency, delete_input, protection policy name, description, storage location,
   * recovery window goal, max retention window, recovery window sbt, unprotected window,
   * guaranteed copy, allow deletion. Parameter indexes on the Java side must follow this exact
   * order. polling_loc_cur walks every row of RA_polling_policy.
   */
  private static final String CREATE_PROTECTION_POLICY_PART_2 =
      " exce " + "  EXCEPTION; " + "v_error_code NUMBER; "
          + "loc1 NUMBER; " + "loc2 NUMBER; " + "len1 NUMBER; " + "len2 NUMBER; "
          + "comp NUMBER; " + "v_error_message VARCHAR2(255); "
          + "temp1 BOOLEAN; " + " temp2 BOOLEAN; " + "db_polling_name varchar2(255); "
          + " db_polling_loc varchar2(255); "

          + " CURSOR polling_loc_cur IS " + " SELECT dest,polling_name "
          + "from RA_polling_policy; " + " begin " + "  polling_policy_name := ?; "
          + " polling_location :=? ; " + " polling_frequency := ?; " + " delete_input := ? ; "
          + " protection_policy_name := ?; " + " description := ?; "
          + " storage_location_name := ?; " + " recovery_window_goal :=?; "
          + " max_retention_window := ?; " + " recovery_window_sbt := ?; " + " unprotected_window := ?; "
          + "guaranteed_copy := ? ; " + "allow_deletion := ? ;";

  /**
   * delete_input is mapped to a BOOLEAN: only the value 1 gives TRUE, and any other value,
   * including 0, gives FALSE. A policy or polling name containing a space is wrapped in double
   * quotes before it reaches DBMS_RA, so it is read as a quoted identifier; for example my policy
   * becomes "my policy". Names without a space pass through unchanged. The four window values
   * arrive as strings and go through TO_DSINTERVAL, so each must be in day-to-second interval
   * form, such as '1 02:03:04'. When polling_location is null, the polling argument is passed as
   * null. This string ends inside the argument list, so the text appended after it must close the
   * call and the block.
   */
  private static final String CREATE_PROTECTION_POLICY_PART_3 =
      " IF (delete_input=1) THEN " + "        temp1 :=TRUE; " + "   ELSE "
          + "          temp1 := FALSE; " + "   END IF; " + " loc1:= instr(protection_policy_name, ' ');  "
          + "IF (loc1 > 0) THEN " + " protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); " + " ELSE "
          + " protection_policy_name_temp := protection_policy_name; " + " END IF; " + " loc1:= instr(polling_policy_name, ' ');  "
          + "IF (loc1 > 0) THEN " + " polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); " + " ELSE "
          + " polling_policy_name_temp := polling_policy_name; " + " END IF; " + " IF (polling_location IS NULL) THEN "
          + "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),"
          + "TO_DSINTERVAL(max_retention_window), "
          + " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
}
