package oracle.sysman.am.br.pojo.dao;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import java.util.ArrayList;
import oracle.sysman.emSDK.util.logging.Logger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import java.sql.CallableStatement;
import java.sql.Statement;
/**
 * Holds SQL text for reading protection policies from the RA_ catalog views; each query turns
 * INTERVAL DAY TO SECOND columns into whole seconds with EXTRACT, so 1 day 02:03:04 becomes 4 +
 * 3*60 + 2*3600 + 1*86400 = 93784 seconds. Fractional seconds stay in the SECOND part, so the sums
 * need not be integers.
 *
 * SQL query text for reading protection policies together with their related polling,
 * database and SBT job data.
 *
 * Holds the SQL and PL/SQL text used to read and create protection policies. Several read variants
 * exist, each returning a different set of columns.
 *
 * Holds PL/SQL text run against DBMS_RA. Each block takes its inputs only through '?' binds. A
 * name that contains a space is wrapped in double quotes before use, so My Policy becomes "My
 * Policy". A delete flag of 1 gives TRUE; any other value, including NULL, gives FALSE. A NULL
 * polling location skips the cursor and creates the protection policy with no polling policy.
 *
 * Holds the PL/SQL that updates a protection policy, either as one full block or as fragments
 * joined in order: 2, optionally 2A, 3, 4, 5, 6, 7, 8, 9, with 3_8_V211 appended after each of
 * parts 3 to 8. Placeholders are bound by position. The first 13 values run from polling policy
 * name to allow_deletion. The 5 compliance-era values follow only when 2A is present.
 * old_polling_location is always last, so adding 2A shifts its index from 14 to 19.
 *
 * Reads protection policies and polling policies from the RA_ views and maps each row into lists
 * or entity rows. Each method prepares, runs and closes its own statement; the caller owns the
 * connection.
 *
 * Data access for protection policy rows. Each query joins the polling policy, the registered
 * databases and the SBT jobs onto every protection policy, giving one grouped row per policy
 * ordered by policy name.
 *
 * Loads protection policy rows for the target database view, one entity row per policy, with each
 * interval column paired with its length in seconds.
 *
 * Updates a protection policy on a recovery appliance through DBMS_RA. It creates, reuses,
 * repoints or drops the policy's polling policy. The PL/SQL block sent to the database depends on
 * the appliance version reported for the target.
 *
 * Handles DB interactions of all types of Protection Policy Objects.
 *
 * Database operations that delete and verify protection and polling policies and storage
 * locations, and the accessors for the stored SQL query text.
 */

public class ProtectionPolicyTargetDbDAO {
    /**
     * Messages are loaded for the client's locale when each instance is created, so text from this
     * DAO follows that locale.
     */
    private ResourceBundle mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",
                                 NLSUtil.getClientLocale());
    /**
     * Row count asked for per fetch round trip when reading result sets; larger values mean fewer
     * trips but more memory held per fetch.
     */
    private static int FETCHSIZE = 100;
    /**
     * The policy name is a bind parameter, not concatenated into the text. A count of zero means
     * no policy of that name exists, and any other value means it does.
     */
    private static final String VERIFY_POLICY_NAME ="select count(*) from RA_PROTECTION_POLICY where POLICY_NAME =?";
    /**
     * Has no WHERE clause, so it returns the destination of every polling policy; an empty result
     * means none is defined.
     */
    private static final String CHECK_POLLING_LOCATION = "SELECT dest from RA_polling_policy";
    
    /**
     * These constants hold the same text as the column names used in the queries below.
     */
    private static final String STORE_AND_FORWARD = "STORE_AND_FORWARD";
    private static final String LOG_COMPRESSION_ALGORITHM = "LOG_COMPRESSION_ALGORITHM"; 
    /*
     * Protection policy queries; each interval column is also returned in seconds.
     */
    private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_121
    = " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " + 
      "temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, " + 
      " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " + 
      " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " + 
      " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp .REPLICATION_SERVER_LIST from " + 
      " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " + 
      " a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +        " + 
      " EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        " + 
      " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +        " + 
      " EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, " + 
      " a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +        " + 
      " EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +        " + 
      " EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        " + 
      " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, " +
      " a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +        " + 
      " EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        " + 
      " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +        " + 
      " EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, " + 
      " a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +        " + 
      " EXTRACT(minute FROM a.unprotected_window) * 60 +        " + 
      " EXTRACT(hour FROM a.unprotected_window) * 3600 +        " + 
      " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, " + 
      " a.GUARANTEED_COPY, a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db " +
      "where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp " +
      " group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
      " temp.RECOVERY_WINDOW_GOAL,    temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
      " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
      " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.REPLICATION_SERVER_LIST";
    
   /**
    * The newer policy query is built from three parts plus optional V211 fragments, in this order:
    * PART_1, PART_1A_V211, PART_2, PART_2A_V211, PART_3, PART_3A_V211. Joined that way it matches
    * READ_ALL_PLAIN_PROTECTION_POLICY_SQL_LATEST. Without the fragments, PART_1 + PART_2 + PART_3
    * gives the same query minus the store-and-forward, compression, autotune and compliance
    * columns. PART_1 ends with a comma, and the next piece starts with more select items.
    */
   private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_PART_1
    =" select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " + 
    " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, " + 
    " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " + 
    " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " + 
    " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, " ;
    
   /**
    * This is the inner select. Each *_SECOND column turns an interval into seconds as day*86400 +
    * hour*3600 + minute*60 + second. For example, 1 day 2 hours 3 minutes 4 seconds gives 86400 +
    * 7200 + 180 + 4 = 93784. Fractional seconds carry through from EXTRACT(second).
    */
   private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_PART_2  = 
    " temp.REPLICATION_SERVER_LIST from " + 
   " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " + 
   " a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +        " + 
   " EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        " + 
   " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +        " + 
   " EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, " + 
   " a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +        " + 
   " EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +        " + 
   " EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        " + 
   " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, " +
   " a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +        " + 
   " EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        " + 
   " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +        " + 
   " EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, " + 
   " a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +        " + 
   " EXTRACT(minute FROM a.unprotected_window) * 60 +        " + 
   " EXTRACT(hour FROM a.unprotected_window) * 3600 +        " + 
   " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, " + 
   " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, " ;

   /**
    * The outer join (+) to ra_database keeps policies that have no database. The GROUP BY then
    * collapses the one-row-per-database join result back to one row per policy. Every column in
    * the outer select must appear in this GROUP BY list, or the statement fails.
    */
   private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_PART_3  = 
    
       "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db " +
       "where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp " +
       " group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
       " temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
       " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
       " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST";
    
   /**
    * Goes between PART_1 and PART_2. It ends with a comma because PART_2 starts with the next
    * outer select item.
    */
   private static final String READ_PP_SQL_PART_1A_V211= 
       " temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , " + 
       "temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND, ";
    
   /**
    * Goes between PART_2 and PART_3 and adds the compliance window in seconds, using the same
    * formula as the other intervals. The column alias must match the name used in PART_1A_V211.
    */
   private static final String READ_PP_SQL_PART_2A_V211= 
       " a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, " + 
       "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) +        " + 
       " EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 +        " + 
       " EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 +        " + 
       " EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, ";
   
   /**
    * Appended after PART_3. It starts with a comma because PART_3 ends the GROUP BY list. If
    * PART_1A_V211 and PART_2A_V211 are added without this fragment, the extra columns are selected
    * but not grouped, and the query fails.
    */
   private static final String READ_PP_SQL_PART_3A_V211= 
       ",temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ";
   
    /**
     * Single-string form of the full composition, with all V211 columns. It places the V211
     * columns before REPLICATION_SERVER_LIST in the outer select, so every column after them moves
     * to a later position. Code that reads results by position must use offsets that match the
     * query it ran.
     */
    private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_LATEST
    =  " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " + 
       " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, " + 
       " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " + 
       " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " + 
       " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, " + 
       " temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , " + 
       "temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND, " + 
       " temp.REPLICATION_SERVER_LIST from " + 
       " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " + 
       " a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +        " + 
       " EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        " + 
       " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +        " + 
       " EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, " + 
       " a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +        " + 
       " EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +        " + 
       " EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        " + 
       " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, " +
       " a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +        " + 
       " EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        " + 
       " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +        " + 
       " EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, " + 
       " a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +        " + 
       " EXTRACT(minute FROM a.unprotected_window) * 60 +        " + 
       " EXTRACT(hour FROM a.unprotected_window) * 3600 +        " + 
       " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, " + 
       " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, " + 
       " a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, " + 
       "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) +        " + 
       " EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 +        " + 
       " EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 +        " + 
       " EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, " + 
       "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db " +
       "where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp " +
       " group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
       " temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
       " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
       " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST," +
       "temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ";
  
    /**
     * This variant adds ALLOW_BACKUP_DELETION, STORE_AND_FORWARD and LOG_COMPRESSION_ALGORITHM but
     * not the autotune or compliance columns. REPLICATION_SERVER_LIST therefore sits at a
     * different position than in the other queries. The new columns appear in the select, the
     * inner query and the GROUP BY list, and all three must be kept in step.
     */
    private static final String READ_ALL_PLAIN_PROTECTION_POLICY_SQL_192111
    =" select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " + 
    " temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND, " + 
    " temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " + 
              " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " + 
              " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD," +
              "temp.LOG_COMPRESSION_ALGORITHM, temp.REPLICATION_SERVER_LIST from " + 
              " (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, " + 
              " a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +        " + 
              " EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        " + 
              " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +        " + 
              " EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, " + 
              " a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +        " + 
              " EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +        " + 
              " EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        " + 
              " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, " +
              " a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +        " + 
              " EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        " + 
              " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +        " + 
              " EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, " + 
              " a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +        " + 
              " EXTRACT(minute FROM a.unprotected_window) * 60 +        " + 
              " EXTRACT(hour FROM a.unprotected_window) * 3600 +        " + 
              " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, " + 
              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM," + 
              "a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db " +
              "where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp " +
              " group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME, " +
              " temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW, " +
              " temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND, " +
              " temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST," +
              "temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM";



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


	/**
	 * GROUP BY tail for the newest column set, matching the GET_ALL_PROTECTION_POLICIES_LATEST
	 * select list. It repeats each interval-to-seconds expression exactly as written in the select
	 * list. Any column added to or removed from that select list must be changed here in step,
	 * including the compliance columns that only this tail and its select carry.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_LATEST_GROUPBY = 
			  " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, "
			+ "a.recovery_window_compliance, a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) +  EXTRACT(minute FROM a.recovery_window_compliance) * 60 +  EXTRACT(hour FROM a.recovery_window_compliance) * 3600 +  EXTRACT(day FROM a.recovery_window_compliance) * 86400)"
			+ ", a.replication_server_list, c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";

	/**
	 * Select part for the 192111 column set: it adds log_compression_algorithm to the low set but
	 * lacks the autotune and compliance columns. It ends after the joins with no WHERE, so a
	 * caller can insert GET_PROTECTION_POLICIES_WHERE before
	 * GET_PROTECTION_POLICIES_SELECT_192111_GROUPBY; the GROUP BY must come after the WHERE. Each
	 * *_second column adds day*86400, hour*3600, minute*60 and second, so an interval of 1 day 2
	 * hours gives 86400 + 7200 = 93600. Fractional seconds in the interval carry through into the
	 * sum. The three LEFT OUTER JOINs keep policies with no polling policy, database or SBT job,
	 * which then have null c columns, a pdb_count of 0 and a jobexist of 0. Because both
	 * ra_database and ra_sbt_job fan out per policy, COUNT(b.db_key) counts join rows: with 2
	 * databases and 3 job rows for one template, pdb_count is 6 while jobexist, being
	 * COUNT(UNIQUE), is 1.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_192111 = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name ";
	
	/**
	 * GROUP BY tail paired with GET_PROTECTION_POLICIES_SELECT_192111; it must list the same
	 * non-aggregated items, log_compression_algorithm included. It ends with the ORDER BY, so it
	 * has to be the last fragment appended.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_192111_GROUPBY = " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
	
	/**
	 * Select part for the smallest column set, without log_compression_algorithm, autotune or
	 * compliance columns, so it can be used against a schema lacking those columns. It carries the
	 * same join fan-out in pdb_count and the same seconds arithmetic as the other variants. It is
	 * meant to be followed by the optional WHERE and then
	 * GET_PROTECTION_POLICIES_SELECT_LOW_GROUP_BY.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_LOW = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name ";
	
	/**
	 * Filter on a single policy, with one positional bind for the policy name. It starts and ends
	 * with a space so it can sit between a select fragment and its GROUP BY fragment without
	 * running words together. The comparison is exact and case-sensitive as stored, so a name that
	 * matches nothing yields no rows rather than an error.
	 */
	private static final String GET_PROTECTION_POLICIES_WHERE = " where a.POLICY_NAME = ? ";
	
	/**
	 * GROUP BY tail paired with GET_PROTECTION_POLICIES_SELECT_LOW; its item list must match that
	 * select list exactly, with no log_compression_algorithm, or the query fails.
	 */
	private static final String GET_PROTECTION_POLICIES_SELECT_LOW_GROUP_BY = " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";
	
	
	/**
	 * Returns only policy names, with no ordering, so callers must not rely on row order.
	 */
	private static final String GET_PROTECTION_POLICY_NAME ="SELECT POLICY_NAME  FROM ra_protection_policy";
	

	/**
	 * Complete query for the newest column set, with the GROUP BY already appended, so it takes no
	 * bind parameter and returns every policy ordered by name. Unlike the shorter variants it also
	 * selects autotune_reserved_space, recovery_window_compliance, keep_compliance and
	 * recovery_window_compliance_second. Every non-aggregated select item, including each seconds
	 * expression, must appear again verbatim in the GROUP BY, or Oracle rejects the statement as
	 * not a GROUP BY expression.
	 */
	private static final String GET_ALL_PROTECTION_POLICIES_LATEST = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, "
			+ "a.recovery_window_compliance, a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) + "
			+ "EXTRACT(minute FROM a.recovery_window_compliance) * 60 + EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_compliance) * 86400) AS recovery_window_compliance_second, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "
			+ " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, a.recovery_window_compliance "
			+ ", a.keep_compliance, (EXTRACT(second FROM a.recovery_window_compliance) +  "
			+ "EXTRACT(minute FROM a.recovery_window_compliance) * 60 +  EXTRACT(hour FROM a.recovery_window_compliance) * 3600 +  "
			+ "EXTRACT(day FROM a.recovery_window_compliance) * 86400), a.replication_server_list, c.dest, c.frequency, "
			+ "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";


	/**
	 * Complete query for the 192111 column set; it is the same text as
	 * GET_PROTECTION_POLICIES_SELECT_192111 followed by
	 * GET_PROTECTION_POLICIES_SELECT_192111_GROUPBY, with no WHERE. A change to one copy must be
	 * made in the other.
	 */
	private static final String GET_ALL_PROTECTION_POLICIES_192111 = "SELECT a.POLICY_NAME, COUNT(b.db_key) AS pdb_count, COUNT(UNIQUE j.template_key) jobexist, a.description, "
			+ "a.prot_key, a.sl_name, a.sl_key, a.polling_name, a.recovery_window_goal, (EXTRACT(second FROM a.recovery_window_goal) + "
			+ "EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, a.recovery_window_sbt, "
			+ "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "
			+ "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "
			+ "a.unprotected_window, (EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400) as frequency_second , c.delete_input "
			+ " FROM ra_protection_policy a "
			+ " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "
			+ " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "
			+ " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "
			+ " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "
			+ "(EXTRACT(second FROM a.recovery_window_goal) +  EXTRACT(minute FROM a.recovery_window_goal) * 60 +  "
			+ "EXTRACT(hour FROM a.recovery_window_goal) * 3600 +  EXTRACT(day FROM a.recovery_window_goal) * 86400), "
			+ "a.max_retention_window, (EXTRACT(second FROM a.max_retention_window) + "
			+ "EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + "
			+ "EXTRACT(day FROM a.max_retention_window) * 86400),  a.recovery_window_sbt, (EXTRACT(second FROM a.recovery_window_sbt) + "
			+ "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "
			+ "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "
			+ "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + "
			+ "EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400), "
			+ "a.guaranteed_copy, a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, "
			+ "c.dest, c.frequency, (EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + "
			+ "EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";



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


    /**
     * This fragment starts with "); ", which closes a create_protection_policy call that an
     * earlier fragment left open. It ends after allow_deletion with the argument list still open,
     * so CREATE_PP_PART_3_5_V211 can be added before PART_5. The loop strips one trailing '/' from
     * each side and compares only when the lengths match. With equal lengths, INSTR > 0 only when
     * the strings are equal: "/backup/x/" and "/backup/x" both become "/backup/x", length 9, and
     * INSTR returns 1.
     */
    private static final String CREATE_PROTECTION_POLICY_PART_4 =  "); " +
	           " ELSE " + 
               "    open polling_loc_cur; " +
               "    loop " +
	       " fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
		       " exit when polling_loc_cur%notfound; "+
		       " inLen:=LENGTH(polling_location); "+
		       " dbLen:=LENGTH(db_polling_loc); "+
		       " inLast:= substr(polling_location,inLen); "+
		       " dbLast:= substr(db_polling_loc,dbLen); "+
		       " if (inLast = '/') then "+
		         "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
		       "     inLen:= inLen -1; "+
		       " end if; "+
		       " if (dbLast = '/') then "+
		       "    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
		       "   dbLen:= dbLen -1; "+
		       " end if; "+
		       " if (inLen = dbLen) THEN "+
		       " comp:=INSTR(db_polling_loc,polling_location); "+
		       " else "+
		       " comp:=0; "+
		       "   end if; " +
	       "           exit when comp > 0; "+
	       " end loop; " +
	       " loc1:= instr(db_polling_name, \' \'); " +
	       " IF (loc1 > 0) THEN " +
               " db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
               " END IF; " +
               " IF (comp > 0) THEN " +
                 "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " +
                 " TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
                 "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";

    /**
     * This fragment also opens with " );" to close the argument list left open by PART_4, or by
     * PART_3_5_V211 if that was inserted. The ELSE branch runs when no stored polling destination
     * matched. That includes an empty RA_polling_policy table, because comp stays NULL and "comp >
     * 0" is then not true. In that case a new polling policy is created first, so the protection
     * policy can refer to it by name.
     */
    private static final String CREATE_PROTECTION_POLICY_PART_5 =  " " +
         " );  " +
        " ELSE  " +
         " DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  " +
         " DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
                 " TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
                 "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion";

    /**
     * This fragment closes the call left open by PART_5, then the inner IF, the cursor and the
     * outer IF. Any error rolls back both the polling policy and the protection policy. The caller
     * then receives the user-defined exception exce, not the original error; SQLCODE and SQLERRM
     * are kept only in local variables.
     */
    private static final String CREATE_PROTECTION_POLICY_PART_6 =  "); " +
        "  END IF; " +
        " close polling_loc_cur; " +
        " END IF;  " +
                " " +
        " COMMIT; " +
        " EXCEPTION " +
        "  WHEN OTHERS THEN " +
        "  ROLLBACK; " +
        "  v_error_code := SQLCODE; " +
        "  v_error_message := SQLERRM; " +
        "  raise exce; " +
        " END; ";

    /**
     * Declarations for the five extended settings. They must be added to the declare section
     * before any fragment that assigns or passes these variables.
     */
    private static final String CREATE_PP_PART_1_V211 = "store_and_forward VARCHAR2(255);"
                                                      + " log_compression_algorithm VARCHAR2(255);"
                                                      + " autotune_reserved_space VARCHAR(255);"
                                                      + " recovery_window_compliance VARCHAR2(255);"
                                                      + " keep_compliance VARCHAR2(255); ";

    /**
     * Five bind assignments that go together with CREATE_PP_PART_1_V211. Their position among the
     * other binds sets the parameter indexes the caller must use.
     */
    private static final String  CREATE_PP_PART_2_V211 =  " store_and_forward := ? ;"
                                                        + " log_compression_algorithm := ? ;"
                                                        + " autotune_reserved_space :=?;"
                                                        + " recovery_window_compliance := ?;"
                                                        + " keep_compliance := ?; ";

    /**
     * These are extra trailing arguments for create_protection_policy, to be placed just before
     * the ");" that starts PART_5 or PART_6. Their order must match the declaration order in
     * PART_1 and the binds in PART_2. recovery_window_compliance is passed as a day-to-second
     * interval string, for example '7 00:00:00', the same way as the other windows.
     */
    private static final String CREATE_PP_PART_3_5_V211 =  " ,store_and_forward " +
                                                           ",log_compression_algorithm,"+
                                                           " autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance";


    /**
     * Full create block with all five extended settings. The caller must bind 18 values in this
     * order: polling name, polling location, polling frequency, delete flag, protection policy
     * name, description, storage location, the four windows, guaranteed_copy, allow_deletion, then
     * the five extended settings. It creates or reuses a polling policy, creates the protection
     * policy, and commits both together.
     */
    private static final String CREATE_PROTECTION_POLICY_LATEST = " declare  " +
        " polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
        " inLast VARCHAR2(255); " +
        " dbLast VARCHAR2(255); " +
        " dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
        " dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; " +
        " protection_policy_name VARCHAR2(255); " +
        " description VARCHAR2(255); " +
        " storage_location_name VARCHAR2(255); " +
        " recovery_window_goal VARCHAR2(255); " +
        " max_retention_window VARCHAR2(255); " +
        " recovery_window_sbt VARCHAR2(255); " +
        " unprotected_window VARCHAR2(255); " +
	" guaranteed_copy VARCHAR2(255); " +
	"allow_deletion VARCHAR2(255); " +
	"store_and_forward VARCHAR2(255);" +
        " log_compression_algorithm VARCHAR2(255);" +
        " autotune_reserved_space VARCHAR(255);" +
        " recovery_window_compliance VARCHAR2(255);" +
        " keep_compliance VARCHAR2(255); " +
        " exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
	"temp1 BOOLEAN;  " +
        "temp2 BOOLEAN; " +
	"db_polling_name varchar2(255);  " +
	"db_polling_loc varchar2(255); "+
	" CURSOR polling_loc_cur IS " +
	" SELECT dest,polling_name from RA_polling_policy; " +
	" begin " +
        "  polling_policy_name := ?; " +
        " polling_location :=? ; "+
        " polling_frequency := ?; " +
        " delete_input := ? ; " +
        " protection_policy_name := ?; " +
        " description := ?; " +
        " storage_location_name := ?; " +
        " recovery_window_goal :=?; " +
        " max_retention_window := ?; " +
        " recovery_window_sbt := ?; " +
	" unprotected_window := ?; " +
	"guaranteed_copy := ? ; " +
	"allow_deletion := ? ; " +
        "store_and_forward := ? ;" +
        " log_compression_algorithm := ? ;" +
        " autotune_reserved_space :=?;" +
        " recovery_window_compliance := ?;" +
        " keep_compliance := ?; " +
	" IF (delete_input=1) THEN    " +
	"     temp1 :=TRUE;   " +
        " ELSE " +
	"          temp1 := FALSE;   " +
        " END IF; " +
        " loc1:= instr(protection_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " protection_policy_name_temp := concat(concat(\'\"\', protection_policy_name), \'\"\'); " +
        " ELSE " +
        " protection_policy_name_temp := protection_policy_name; " +
        " END IF; " +
        " loc1:= instr(polling_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " polling_policy_name_temp := concat(concat('\"', polling_policy_name), \'\"\'); " +
        " ELSE " +
        " polling_policy_name_temp := polling_policy_name; " +
        " END IF; " +
	" IF (polling_location IS NULL) THEN " +
	"  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null," +
        "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
        " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion "+
        ",store_and_forward ," +
        "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance); " +
	" ELSE " +
           "    open polling_loc_cur;    " + 
           " loop " +
	" fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
	" exit when polling_loc_cur%notfound; "+
	" inLen:=LENGTH(polling_location); "+
	" dbLen:=LENGTH(db_polling_loc); "+
	" inLast:= substr(polling_location,inLen); "+
	" dbLast:= substr(db_polling_loc,dbLen); "+
	" if (inLast = \'/\') then "+
        "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
	"     inLen:= inLen -1; "+  
	" end if; "+
	" if (dbLast = \'/\') then "+
	"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
	"   dbLen:= dbLen -1; "+
	" end if; "+
	" if (inLen = dbLen) THEN "+
	" comp:=INSTR(db_polling_loc,polling_location); "+
	" else "+
	" comp:=0; "+
        "   end if; "+
        "           exit when comp > 0; "+
        " end loop; "+
        " loc1:= instr(db_polling_name, \' \'); "+
        " IF (loc1 > 0) THEN "+
	" db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
	" END IF; "+
	" IF (comp > 0) THEN "+ 
         "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " + 
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion "+
        ",store_and_forward ," +
        "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance  ); "+
        "  ELSE  "+
	" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  "+
	" DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion "+
        ",store_and_forward ," +
        "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance); "+
        "  END IF; "+
	" close polling_loc_cur; "+
  " END IF;   "+
	
	" COMMIT; "+
	" EXCEPTION "+
	"  WHEN OTHERS THEN "+
	"  ROLLBACK; "+
	"  v_error_code := SQLCODE; "+
	"  v_error_message := SQLERRM; "+
	"  raise exce; "+
	" END; ";

    /**
     * Same flow as CREATE_PROTECTION_POLICY_LATEST, but it passes only store_and_forward and
     * log_compression_algorithm after allow_deletion. It takes 15 binds. Binding the 18-value list
     * used for LATEST would fail because the extra values have no placeholders.
     */
    private static final String CREATE_PROTECTION_POLICY_192111 = " declare  " +
        " polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
        " inLast VARCHAR2(255); " +
        " dbLast VARCHAR2(255); " +
        " dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
        " dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; " +
        " protection_policy_name VARCHAR2(255); " +
        " description VARCHAR2(255); " +
        " storage_location_name VARCHAR2(255); " +
        " recovery_window_goal VARCHAR2(255); " +
        " max_retention_window VARCHAR2(255); " +
        " recovery_window_sbt VARCHAR2(255); " +
        " unprotected_window VARCHAR2(255); " +
	" guaranteed_copy VARCHAR2(255); " +
	"allow_deletion VARCHAR2(255); " +
	"store_and_forward VARCHAR2(255);" +
        " log_compression_algorithm VARCHAR2(255); " +
        " exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
	"temp1 BOOLEAN;  " +
        "temp2 BOOLEAN; " +
	"db_polling_name varchar2(255);  " +
	"db_polling_loc varchar2(255); "+
	" CURSOR polling_loc_cur IS " +
	" SELECT dest,polling_name from RA_polling_policy; " +
	" begin " +
        "  polling_policy_name := ?; " +
        " polling_location :=? ; "+
        " polling_frequency := ?; " +
        " delete_input := ? ; " +
        " protection_policy_name := ?; " +
        " description := ?; " +
        " storage_location_name := ?; " +
        " recovery_window_goal :=?; " +
        " max_retention_window := ?; " +
        " recovery_window_sbt := ?; " +
	" unprotected_window := ?; " +
	"guaranteed_copy := ? ; " +
	"allow_deletion := ? ; " +
        "store_and_forward := ? ; " +
        " log_compression_algorithm := ? ; " +
	" IF (delete_input=1) THEN    " +
	"     temp1 :=TRUE;   " +
        " ELSE " +
	"          temp1 := FALSE;   " +
        " END IF; " +
        " loc1:= instr(protection_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " protection_policy_name_temp := concat(concat(\'\"\', protection_policy_name), \'\"\'); " +
        " ELSE " +
        " protection_policy_name_temp := protection_policy_name; " +
        " END IF; " +
        " loc1:= instr(polling_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " polling_policy_name_temp := concat(concat('\"', polling_policy_name), \'\"\'); " +
        " ELSE " +
        " polling_policy_name_temp := polling_policy_name; " +
        " END IF; " +
	" IF (polling_location IS NULL) THEN " +
	"  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null," +
        "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
        " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); " +
	" ELSE " +
           "    open polling_loc_cur;    " + 
           " loop " +
	" fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
	" exit when polling_loc_cur%notfound; "+
	" inLen:=LENGTH(polling_location); "+
	" dbLen:=LENGTH(db_polling_loc); "+
	" inLast:= substr(polling_location,inLen); "+
	" dbLast:= substr(db_polling_loc,dbLen); "+
	" if (inLast = \'/\') then "+
        "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
	"     inLen:= inLen -1; "+  
	" end if; "+
	" if (dbLast = \'/\') then "+
	"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
	"   dbLen:= dbLen -1; "+
	" end if; "+
	" if (inLen = dbLen) THEN "+
	" comp:=INSTR(db_polling_loc,polling_location); "+
	" else "+
	" comp:=0; "+
        "   end if; "+
        "           exit when comp > 0; "+
        " end loop; "+
        " loc1:= instr(db_polling_name, \' \'); "+
        " IF (loc1 > 0) THEN "+
	" db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
	" END IF; "+
	" IF (comp > 0) THEN "+ 
         "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " + 
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm  ); "+
        "  ELSE  "+
	" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  "+
	" DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); "+
        "  END IF; "+
	" close polling_loc_cur; "+
  " END IF;   "+
	
	" COMMIT; "+
	" EXCEPTION "+
	"  WHEN OTHERS THEN "+
	"  ROLLBACK; "+
	"  v_error_code := SQLCODE; "+
	"  v_error_message := SQLERRM; "+
	"  raise exce; "+
	" END; ";

    /**
     * Same flow again, with store_and_forward as the only extended argument. It takes 14 binds.
     */
    private static final String CREATE_PROTECTION_POLICY_LOW = " declare  " +
        " polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
        " inLast VARCHAR2(255); " +
        " dbLast VARCHAR2(255); " +
        " dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
        " dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; " +
        " protection_policy_name VARCHAR2(255); " +
        " description VARCHAR2(255); " +
        " storage_location_name VARCHAR2(255); " +
        " recovery_window_goal VARCHAR2(255); " +
        " max_retention_window VARCHAR2(255); " +
        " recovery_window_sbt VARCHAR2(255); " +
        " unprotected_window VARCHAR2(255); " +
	" guaranteed_copy VARCHAR2(255); " +
	"allow_deletion VARCHAR2(255); " +
	"store_and_forward VARCHAR2(255); " +
        " exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
	"temp1 BOOLEAN;  " +
        "temp2 BOOLEAN; " +
	"db_polling_name varchar2(255);  " +
	"db_polling_loc varchar2(255); "+
	" CURSOR polling_loc_cur IS " +
	" SELECT dest,polling_name from RA_polling_policy; " +
	" begin " +
        "  polling_policy_name := ?; " +
        " polling_location :=? ; "+
        " polling_frequency := ?; " +
        " delete_input := ? ; " +
        " protection_policy_name := ?; " +
        " description := ?; " +
        " storage_location_name := ?; " +
        " recovery_window_goal :=?; " +
        " max_retention_window := ?; " +
        " recovery_window_sbt := ?; " +
	" unprotected_window := ?; " +
	"guaranteed_copy := ? ; " +
	"allow_deletion := ? ; " +
        "store_and_forward := ? ; " +
	" IF (delete_input=1) THEN    " +
	"     temp1 :=TRUE;   " +
        " ELSE " +
	"          temp1 := FALSE;   " +
        " END IF; " +
        " loc1:= instr(protection_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " protection_policy_name_temp := concat(concat(\'\"\', protection_policy_name), \'\"\'); " +
        " ELSE " +
        " protection_policy_name_temp := protection_policy_name; " +
        " END IF; " +
        " loc1:= instr(polling_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " polling_policy_name_temp := concat(concat('\"', polling_policy_name), \'\"\'); " +
        " ELSE " +
        " polling_policy_name_temp := polling_policy_name; " +
        " END IF; " +
	" IF (polling_location IS NULL) THEN " +
	"  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null," +
        "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
        " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward); " +
	" ELSE " +
           "    open polling_loc_cur;    " + 
           " loop " +
	" fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
	" exit when polling_loc_cur%notfound; "+
	" inLen:=LENGTH(polling_location); "+
	" dbLen:=LENGTH(db_polling_loc); "+
	" inLast:= substr(polling_location,inLen); "+
	" dbLast:= substr(db_polling_loc,dbLen); "+
	" if (inLast = \'/\') then "+
        "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
	"     inLen:= inLen -1; "+  
	" end if; "+
	" if (dbLast = \'/\') then "+
	"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
	"   dbLen:= dbLen -1; "+
	" end if; "+
	" if (inLen = dbLen) THEN "+
	" comp:=INSTR(db_polling_loc,polling_location); "+
	" else "+
	" comp:=0; "+
        "   end if; "+
        "           exit when comp > 0; "+
        " end loop; "+
        " loc1:= instr(db_polling_name, \' \'); "+
        " IF (loc1 > 0) THEN "+
	" db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
	" END IF; "+
	" IF (comp > 0) THEN "+ 
         "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " + 
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward  ); "+
        "  ELSE  "+
	" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  "+
	" DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward); "+
        "  END IF; "+
	" close polling_loc_cur; "+
  " END IF;   "+
	
	" COMMIT; "+
	" EXCEPTION "+
	"  WHEN OTHERS THEN "+
	"  ROLLBACK; "+
	"  v_error_code := SQLCODE; "+
	"  v_error_message := SQLERRM; "+
	"  raise exce; "+
	" END; ";

     /**
      * This is only the opening of a declare section, with no begin. More declarations, for
      * example UPDATE_PROTECTION_POLICY_PART_1A_V211, and a body must be appended before the text
      * can run.
      */
     private static final String UPDATE_PROTECTION_POLICY_PART_1 = " declare   polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
	" inLast VARCHAR2(255); " +
	" dbLast VARCHAR2(255); " +
	" dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
	" dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; "+
        " new_polling_name VARCHAR2(255); "+
        " db_polling_name2 VARCHAR2(255); " +
	" del_polling_name VARCHAR2(255); "+
        " pp_count NUMBER; "+
        " polling_name_count NUMBER; "+
	" polling_count NUMBER; "+
	" temp_polling_location VARCHAR2(255); "+
	" old_polling_location VARCHAR2(255); "+
	" protection_policy_name VARCHAR2(255); "+
	" description VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
	" storage_location_name VARCHAR2(255); " +
	" recovery_window_goal VARCHAR2(255); " +
	" max_retention_window VARCHAR2(255); " +
	" recovery_window_sbt VARCHAR2(255); " +
	" unprotected_window VARCHAR2(255); " +
        " guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); ";

    /**
     * Extended-setting declarations for the update block. They go after PART_1, which ends after
     * the allow_deletion declaration.
     */
    private static final String UPDATE_PROTECTION_POLICY_PART_1A_V211 = " store_and_forward VARCHAR2(255); "
                                                                      + " log_compression_algorithm VARCHAR2(255); "
                                                                      + " autotune_reserved_space VARCHAR(255);"
                                                                      + " recovery_window_compliance VARCHAR2(255); "
                                                                      + " keep_compliance VARCHAR2(255); ";


	//Procedure call for updating protection policy
	private static final String UPDATE_PROTECTION_POLICY_PART_2 =
		" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); temp BOOLEAN; "
		+" loc1 NUMBER; loc2 NUMBER; len1 NUMBER; len2 NUMBER; comp NUMBER; temp1 BOOLEAN; "
		+" temp2 BOOLEAN; db_polling_name varchar2(255); "
		+" db_polling_loc varchar2(255); "
		+" db_polling_location varchar2(255); "
		+" CURSOR polling_loc_cur IS "
		+" SELECT dest,polling_name from RA_polling_policy; "
		+" begin  "
		+" polling_policy_name := ?; "
		+" polling_location :=? ; "
		+" polling_frequency := ?; "
		+" delete_input := ? ; "
		+" protection_policy_name := ?; "
		+" description := ?; "
		+" storage_location_name := ?; "
		+" recovery_window_goal :=?; "
		+" max_retention_window := ?; "
		+" recovery_window_sbt := ?; "
		+" unprotected_window := ?; "
		+" guaranteed_copy := ? ; "
		+" allow_deletion := ? ; ";

			
		//Added params
		private static final String UPDATE_PROTECTION_POLICY_PART_2A_V211 =
		" store_and_forward := ? ; "
		+"log_compression_algorithm := ? ; "
		+"autotune_reserved_space := ?; "
		+"recovery_window_compliance := ? ; "
		+"keep_compliance := ? ; ";
		
		/**
		 * Names containing a space are wrapped in double quotes before being passed to DBMS_RA, so
		 * they are treated as quoted identifiers rather than being split. Names without a space
		 * are passed as given. A null or empty polling location updates the policy with a null
		 * polling policy and touches no polling rows.
		 */
		private static final String UPDATE_PROTECTION_POLICY_PART_3 =
				
			 " old_polling_location := ? ; "
			 +" loc1:= instr(protection_policy_name, ' '); "
			 +" IF (loc1 > 0) THEN "
			 +" protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); "
			 +" ELSE "
			 +" protection_policy_name_temp := protection_policy_name; "
			 +" END IF; "
			 +" loc1:= instr(polling_policy_name, ' '); "
			 +" IF (loc1 > 0) THEN "
			 +" polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); "
			 +" ELSE "
			 +" polling_policy_name_temp := polling_policy_name; "
			 +" END IF; "
			 +" IF (delete_input=1) THEN "
			 +"        temp := TRUE;   "
			 +" ELSE "
			 +"          temp := FALSE;   "
			 +" END IF; "
			+" IF (polling_location IS NULL or polling_location='') THEN   "
			+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		

		/**
		 * Runs when a polling location is given. SELECT INTO raises NO_DATA_FOUND if the
		 * protection policy name has no row, and the block-level handler then rolls everything
		 * back. When the policy has no polling policy yet, the cursor scans every existing one for
		 * the same destination. One trailing slash is stripped from each side before comparing.
		 * INSTR is only tried when the lengths match, so a positive result means the strings are
		 * equal. For example, '/a/b/' and '/a/b' both become '/a/b' with length 4 and match. If
		 * the cursor ends without a match, comp keeps its last value, or is never set if the table
		 * is empty.
		 */
		private static final String UPDATE_PROTECTION_POLICY_PART_4  = ");  "
			+"ELSE  "
			+"SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;  "
			+"IF (db_polling_name IS NULL) THEN "
			+"    open polling_loc_cur; "
			+"    loop  "
			+"fetch polling_loc_cur into db_polling_loc, db_polling_name;  "
			+"exit when polling_loc_cur%notfound;  "
			+"inLen:=LENGTH(polling_location);  "
		    +"dbLen:=LENGTH(db_polling_loc);  "
		    +"inLast:= substr(polling_location,inLen);  "
		    +"dbLast:= substr(db_polling_loc,dbLen);  "
		    +"if (inLast = '/') then "
		    +"    polling_location := substr(polling_location,0,length(polling_location) -1);  "
		    +"    inLen:= inLen -1;  "
		    +"end if;  "
		    +"if (dbLast = '/') then "
		    +"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);  "
		    +"  dbLen:= dbLen -1;  "
		    +"end if;  "
		    +"if (inLen = dbLen) THEN  "
		    +"comp:=INSTR(db_polling_loc,polling_location);  "
		    +"else  "
		    +"comp:=0;  "
		    +"  end if;            "
			+"exit when comp > 0;  "
			+"end loop;  "
			+"loc1:= instr(db_polling_name, ' ');  "
			+"IF (loc1 > 0) THEN  "
			+"db_polling_name := concat(concat('\"',db_polling_name), '\"');  "
			+"END IF;  "
			+"IF (comp > 0) THEN  "
			+" DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
			+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
			
		/**
		 * No existing polling policy has this destination, so a new one is created. If the
		 * requested name is already taken, the name becomes the protection policy name plus
		 * minutes and seconds from 'MISS'. For example, 12:07:32 gives the suffix '0732'. The
		 * suffix is added after any quoting, so it lands outside the closing quote. Two calls
		 * within the same minute and second produce the same name.
		 */
		private static final String UPDATE_PROTECTION_POLICY_PART_5 = 
			");  "
			+" ELSE  "
			+"SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;  "
			+"if (polling_name_count > 0 ) THEN  "
			+"polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));  "
			+"END IF;  "
			+" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
			+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		
	/**
	 * The policy already has a polling policy. Its destination is looked up with a trailing slash
	 * forced on, so '/a/b' is looked up as '/a/b/'. This matches only if dest is stored with
	 * exactly one trailing slash. The second SELECT INTO assumes one row per dest, and more than
	 * one raises TOO_MANY_ROWS.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_6 = 
		");  "
		+" END IF;  "
		+"close polling_loc_cur;  "
		+"ELSE  "
		+"inLen:=LENGTH(polling_location);  "
		+"inLast:= substr(polling_location,inLen);  "
		+"if (inLast = '/') then "
		+" temp_polling_location := polling_location;  "
		+"else "
		+" temp_polling_location := CONCAT(polling_location,'/');  "
		+"end if;  "
		+"SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;  "
		+"if (polling_count > 0 ) THEN  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		
	/**
	 * After the policy has been moved to another existing polling policy, the polling policy at
	 * the old location is deleted once no protection policy refers to it. The count runs after the
	 * update, so the policy just moved is no longer counted. If old_polling_location matches no
	 * row, the subquery yields null, the count is 0, and the following SELECT INTO raises
	 * NO_DATA_FOUND.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_7 = 
		");  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 0) then  "
		+"SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(del_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"del_polling_name := concat(concat('\"',del_polling_name), '\"');  "
		+"END IF;  "
		+"DBMS_RA.delete_polling_policy(del_polling_name);  "
		+"end if;  "
		+"ELSE  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 1) then  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";

	/**
	 * The old polling policy is reused in place only when this policy is its only user. Otherwise
	 * a fresh polling policy is created so that other policies sharing the old one are left alone.
	 * This new name starts from the unquoted protection policy name and is quoted only after the
	 * time suffix is added.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_8 = 
		");  "
		+"ELSE  "
		+"new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));  "
		+"loc1:= instr(new_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"new_polling_name := concat(concat('\"',new_polling_name), '\"');  "
		+"END IF;  "
		+" DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		

	/**
	 * Extra trailing arguments for update_protection_policy. The string begins with a comma and
	 * has no closing parenthesis, so it can only go between the end of parts 3 to 8 and the ");"
	 * that opens the next part.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_3_8_V211 = 
		" ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance";
		
	/**
	 * The closing END IFs must match the nesting opened in parts 3 to 8. A single COMMIT covers
	 * every DBMS_RA call, so a failure at any step rolls back all of them. The handler re-raises
	 * the locally declared exception, so the caller receives that user-defined error and not the
	 * original SQLCODE.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_9 = 
		");  "
		+"END IF;  END IF;  "
		+"END IF;  "
		+"END IF;  "
		+"  COMMIT;  "
		+"EXCEPTION  "
		+" WHEN OTHERS THEN  "
		+" ROLLBACK;  "
		+" v_error_code := SQLCODE;  "
		+" v_error_message := SQLERRM;  "
		+" raise exce;  "
		+"END; ";
		
	/**
	 * Self-contained form of the joined fragments with every 2A and 3_8_V211 piece included, so it
	 * takes exactly 19 binds. The first is polling_policy_name and the last is
	 * old_polling_location. All values arrive as strings. Interval values are converted with
	 * TO_DSINTERVAL, so they must be in day-to-second literal form, such as '7 00:00:00'.
	 * delete_input must be 1 to become TRUE. Any other value, including null, gives FALSE.
	 */
	private static final String UPDATE_PROTECTION_POLICY_LATEST = 
		" declare "
		+"  polling_policy_name VARCHAR2(255); "
		+" polling_location VARCHAR2(255);  "
		+" polling_policy_name_temp VARCHAR2(255); "
		+" inLast VARCHAR2(255); "
		+" dbLast VARCHAR2(255); "
		+" dbTemp VARCHAR2(255); "
		+" inLen NUMBER; "
		+" dbLen NUMBER; "
		+" polling_frequency VARCHAR2(255); "
		+" delete_input INT; "
		+" new_polling_name VARCHAR2(255); "
		+" db_polling_name2 VARCHAR2(255); "
		+" del_polling_name VARCHAR2(255); "
		+" pp_count NUMBER; "
		+" polling_name_count NUMBER; "
		+" polling_count NUMBER; "
		+" temp_polling_location VARCHAR2(255); "
		+" old_polling_location VARCHAR2(255); "
		+" protection_policy_name VARCHAR2(255); "
		+" description VARCHAR2(255); "
		+" protection_policy_name_temp VARCHAR2(255); "
		+" storage_location_name VARCHAR2(255); "
		+" recovery_window_goal VARCHAR2(255); "
		+" max_retention_window VARCHAR2(255); "
		+" recovery_window_sbt VARCHAR2(255); "
		+" unprotected_window VARCHAR2(255); "
		+" guaranteed_copy VARCHAR2(255); "
		+"allow_deletion VARCHAR2(255); "
		+" store_and_forward VARCHAR2(255); "
		+" log_compression_algorithm VARCHAR2(255); "
		+" autotune_reserved_space VARCHAR(255); "
		+"recovery_window_compliance VARCHAR2(255); "
		+" keep_compliance VARCHAR2(255); "
		+" exce   EXCEPTION; "
		+"v_error_code NUMBER; "
		+"v_error_message VARCHAR2(255); "
		+"temp BOOLEAN;  "
		+"loc1 NUMBER; "
		+"loc2 NUMBER; "
		+"len1 NUMBER; "
		+"len2 NUMBER; "
		+"comp NUMBER; "
		+"temp1 BOOLEAN;  "
		+"temp2 BOOLEAN; "
		+"db_polling_name varchar2(255);  "
		+"db_polling_loc varchar2(255);  "
		+"db_polling_location varchar2(255);  "
		+"CURSOR polling_loc_cur IS  "
		+"SELECT dest,polling_name from RA_polling_policy;  "
		+"begin  "
		+" polling_policy_name := ?; "
		+" polling_location :=? ; "
		+" polling_frequency := ?; "
		+" delete_input := ? ; "
		+" protection_policy_name := ?; "
		+" description := ?; "
		+" storage_location_name := ?; "
		+" recovery_window_goal :=?; "
		+" max_retention_window := ?; "
		+" recovery_window_sbt := ?; "
		+" unprotected_window := ?; "
		+" guaranteed_copy := ? ; "
		+" allow_deletion := ? ; "
		+" store_and_forward := ? ; "
		+"log_compression_algorithm := ? ; "
		+"autotune_reserved_space := ?; "
		+"recovery_window_compliance := ? ; "
		+"keep_compliance := ? ; "
		+" old_polling_location := ? ; "
		+" loc1:= instr(protection_policy_name, ' '); "
		+" IF (loc1 > 0) THEN "
		+" protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); "
		+" ELSE "
		+" protection_policy_name_temp := protection_policy_name; "
		+" END IF; "
		+" loc1:= instr(polling_policy_name, ' '); "
		+" IF (loc1 > 0) THEN "
		+" polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); "
		+" ELSE "
		+" polling_policy_name_temp := polling_policy_name; "
		+" END IF; "
		+" IF (delete_input=1) THEN "
		+"        temp := TRUE;   "
		+" ELSE "
		+"          temp := FALSE;   "
		+" END IF; "
		
		+" IF (polling_location IS NULL or polling_location='') THEN   "
		+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"ELSE  "
		+"SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;  "
		+"IF (db_polling_name IS NULL) THEN "
		+"    open polling_loc_cur; "
		+"    loop  "
		+"fetch polling_loc_cur into db_polling_loc, db_polling_name;  "
		+"exit when polling_loc_cur%notfound;  "
		+"inLen:=LENGTH(polling_location);  "
		+"dbLen:=LENGTH(db_polling_loc);  "
		+"inLast:= substr(polling_location,inLen);  "
		+"dbLast:= substr(db_polling_loc,dbLen);  "
		+"if (inLast = '/') then "
		+"    polling_location := substr(polling_location,0,length(polling_location) -1);  "
		+"    inLen:= inLen -1;  "
		+"end if;  "
		+"if (dbLast = '/') then "
		+"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);  "
		+"  dbLen:= dbLen -1;  "
		+"end if;  "
		+"if (inLen = dbLen) THEN  "
		+"comp:=INSTR(db_polling_loc,polling_location);  "
		+"else  "
		+"comp:=0;  "
		+"  end if;            "
		+"exit when comp > 0;  "
		+"end loop;  "
		+"loc1:= instr(db_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name := concat(concat('\"',db_polling_name), '\"');  "
		+"END IF;  "
		+"IF (comp > 0) THEN  "
		+" DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+" ELSE  "
		+"SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;  "
		+"if (polling_name_count > 0 ) THEN  "
		+"polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));  "
		+"END IF;  "
		+" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+" END IF;  "
		+"close polling_loc_cur;  "
		+"ELSE  "
		+"inLen:=LENGTH(polling_location);  "
		+"inLast:= substr(polling_location,inLen);  "
		+"if (inLast = '/') then "
		+" temp_polling_location := polling_location;  "
		+"else "
		+" temp_polling_location := CONCAT(polling_location,'/');  "
		+"end if;  "
		+"SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;  "
		+"if (polling_count > 0 ) THEN  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 0) then  "
		+"SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(del_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"del_polling_name := concat(concat('\"',del_polling_name), '\"');  "
		+"END IF;  "
		+"DBMS_RA.delete_polling_policy(del_polling_name);  "
		+"end if;  "
		+"ELSE  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 1) then  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"ELSE  "
		+"new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));  "
		+"loc1:= instr(new_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"new_polling_name := concat(concat('\"',new_polling_name), '\"');  "
		+"END IF;  "
		+" DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"END IF;  END IF;  "
		+"END IF;  "
		+"END IF;  "
		+"  COMMIT;  "
		+"EXCEPTION  "
		+" WHEN OTHERS THEN  "
		+" ROLLBACK;  "
		+" v_error_code := SQLCODE;  "
		+" v_error_message := SQLERRM;  "
		+" raise exce;  "
		+"END; ";


	// ****** Constants *********

	// PL/SQL procedures for CRUD operations
	// Protection Policy operations
	// Procedure, which updates a protection policy and creates, updates or deletes its polling policy as needed
	private static final String UPDATE_PROTECTION_POLICY_192111  	= 
    " declare "
	+"  polling_policy_name VARCHAR2(255); "
	+" polling_location VARCHAR2(255); "
	+"  polling_policy_name_temp VARCHAR2(255); "
	+" inLast VARCHAR2(255); "
	+" dbLast VARCHAR2(255); "
	+" dbTemp VARCHAR2(255); "
	+" inLen NUMBER; "
	+" dbLen NUMBER; "
	+" polling_frequency VARCHAR2(255); "
	+" delete_input INT; "
	+" new_polling_name VARCHAR2(255); "
	+" db_polling_name2 VARCHAR2(255); "
	+" del_polling_name VARCHAR2(255); "
	+" pp_count NUMBER; "
	+" polling_name_count NUMBER; "
	+" polling_count NUMBER; "
	+" temp_polling_location VARCHAR2(255); "
	+" old_polling_location VARCHAR2(255); "
	+" protection_policy_name VARCHAR2(255); "
	+" description VARCHAR2(255); "
	+" protection_policy_name_temp VARCHAR2(255); "
	+" storage_location_name VARCHAR2(255); "
	+" recovery_window_goal VARCHAR2(255); "
	+" max_retention_window VARCHAR2(255); "
	+" recovery_window_sbt VARCHAR2(255); "
	+" unprotected_window VARCHAR2(255); "
	+" guaranteed_copy VARCHAR2(255); "
	+"allow_deletion VARCHAR2(255); "
	+" store_and_forward VARCHAR2(255); "
	+" log_compression_algorithm VARCHAR2(255); "
	+" exce  "
	+" EXCEPTION; "
	+"v_error_code NUMBER; "
	+"v_error_message VARCHAR2(255); "
	+"temp BOOLEAN; "
	+" loc1 NUMBER; "
	+"loc2 NUMBER; "
	+"len1 NUMBER; "
	+"len2 NUMBER; "
	+"comp NUMBER; "
	+"temp1 BOOLEAN; "
	+" temp2 BOOLEAN; "
	+"db_polling_name varchar2(255); "
	+" db_polling_loc varchar2(255); "
	+" db_polling_location varchar2(255); "
	+" CURSOR polling_loc_cur IS "
	+" SELECT dest,polling_name from RA_polling_policy; "
	+" begin  "
	+" polling_policy_name := ?; "
	+" polling_location :=? ; "
	+" polling_frequency := ?; "
	+" delete_input := ? ; "
	+" protection_policy_name := ?; "
	+" description := ?; "
	+" storage_location_name := ?; "
	+" recovery_window_goal :=?; "
	+" max_retention_window := ?; "
	+" recovery_window_sbt := ?; "
	+" unprotected_window := ?; "
	+" guaranteed_copy := ? ; "
	+" allow_deletion := ? ; "
	+" store_and_forward := ? ; "
	+" log_compression_algorithm := ? ; "
	+" old_polling_location := ? ; "
	+" loc1:= instr(protection_policy_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); "
	+" ELSE "
	+" protection_policy_name_temp := protection_policy_name; "
	+" END IF; "
	+" loc1:= instr(polling_policy_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); "
	+" ELSE "
	+" polling_policy_name_temp := polling_policy_name; "
	+" END IF; "
	+" IF (delete_input=1) THEN "
	+"        temp := TRUE;   "
	+" ELSE  "
	+"         temp := FALSE;   "
	+" END IF; "
	+" IF (polling_location IS NULL or polling_location='') THEN   "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); "
	+" ELSE "
	+" SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name; "
	+" IF (db_polling_name IS NULL) THEN    "
	+" open polling_loc_cur;    "
	+" loop "
	+" fetch polling_loc_cur into db_polling_loc, db_polling_name; "
	+" exit when polling_loc_cur%notfound; "
	+" inLen:=LENGTH(polling_location); "
	+" dbLen:=LENGTH(db_polling_loc); "
	+" inLast:= substr(polling_location,inLen); "
	+" dbLast:= substr(db_polling_loc,dbLen); "
	+" if (inLast = '/') then "
	+"    polling_location := substr(polling_location,0,length(polling_location) -1); "
	+"     inLen:= inLen -1; "
	+" end if; "
	+" if (dbLast = '/') then "
	+"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);   "
	+" dbLen:= dbLen -1; "
	+" end if; "
	+" if (inLen = dbLen) THEN "
	+" comp:=INSTR(db_polling_loc,polling_location); "
	+" else "
	+" comp:=0;   "
	+" end if;           "
	+" exit when comp > 0; "
	+" end loop; "
	+" loc1:= instr(db_polling_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" db_polling_name := concat(concat('\"',db_polling_name), '\"'); "
	+" END IF; "
	+" IF (comp > 0) THEN  "
	+" DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);  "
	+" ELSE "
	+" SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp; "
	+" if (polling_name_count > 0 ) THEN "
	+" polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS')); "
	+" END IF;  "
	+" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);  "
	+" END IF; "
	+" close polling_loc_cur; "
	+" ELSE "
	+" inLen:=LENGTH(polling_location); "
	+" inLast:= substr(polling_location,inLen); "
	+" if (inLast = '/') then "
	+" temp_polling_location := polling_location; "
	+" else "
	+" temp_polling_location := CONCAT(polling_location,'/'); "
	+" end if; "
	+" SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location; "
	+" if (polling_count > 0 ) THEN "
	+" SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location; "
	+" loc1:= instr(db_polling_name2, ' '); "
	+" IF (loc1 > 0) THEN "
	+" db_polling_name2 := concat(concat('\"',db_polling_name2), '\"'); "
	+" END IF;  "
	+" DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);   "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); "
	+" SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location); "
	+" if (pp_count = 0) then "
	+" SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location; "
	+" loc1:= instr(del_polling_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" del_polling_name := concat(concat('\"',del_polling_name), '\"'); "
	+" END IF; "
	+" DBMS_RA.delete_polling_policy(del_polling_name); "
	+" end if; "
	+" ELSE "
	+" SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location); "
	+" if (pp_count = 1) then "
	+" SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location; "
	+" loc1:= instr(db_polling_name2, ' '); "
	+" IF (loc1 > 0) THEN "
	+" db_polling_name2 := concat(concat('\"',db_polling_name2), '\"'); "
	+" END IF;  "
	+" DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); "
	+" ELSE "
	+" new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS')); "
	+" loc1:= instr(new_polling_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" new_polling_name := concat(concat('\"',new_polling_name), '\"'); "
	+" END IF;  "
	+" DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); "
	+" END IF; "
	+" END IF; "
	+" END IF; "
	+" END IF;   "
	+" COMMIT; "
	+" EXCEPTION  "
	+" WHEN OTHERS THEN  "
	+" ROLLBACK;  "
	+" v_error_code := SQLCODE;  "
	+" v_error_message := SQLERRM;  "   
	+" raise exce; "
	+" END; ";

	// Same procedure without the log_compression_algorithm argument
	private static final String UPDATE_PROTECTION_POLICY_LOW  	= 
    " declare "
	+"  polling_policy_name VARCHAR2(255); "
	+" polling_location VARCHAR2(255); "
	+"  polling_policy_name_temp VARCHAR2(255); "
	+" inLast VARCHAR2(255); "
	+" dbLast VARCHAR2(255); "
	+" dbTemp VARCHAR2(255); "
	+" inLen NUMBER; "
	+" dbLen NUMBER; "
	+" polling_frequency VARCHAR2(255); "
	+" delete_input INT; "
	+" new_polling_name VARCHAR2(255); "
	+" db_polling_name2 VARCHAR2(255); "
	+" del_polling_name VARCHAR2(255); "
	+" pp_count NUMBER; "
	+" polling_name_count NUMBER; "
	+" polling_count NUMBER; "
	+" temp_polling_location VARCHAR2(255); "
	+" old_polling_location VARCHAR2(255); "
	+" protection_policy_name VARCHAR2(255); "
	+" description VARCHAR2(255); "
	+" protection_policy_name_temp VARCHAR2(255); "
	+" storage_location_name VARCHAR2(255); "
	+" recovery_window_goal VARCHAR2(255); "
	+" max_retention_window VARCHAR2(255); "
	+" recovery_window_sbt VARCHAR2(255); "
	+" unprotected_window VARCHAR2(255); "
	+" guaranteed_copy VARCHAR2(255); "
	+"allow_deletion VARCHAR2(255); "
	+" store_and_forward VARCHAR2(255); "
	+" exce  "
	+" EXCEPTION; "
	+"v_error_code NUMBER; "
	+"v_error_message VARCHAR2(255); "
	+"temp BOOLEAN; "
	+" loc1 NUMBER; "
	+"loc2 NUMBER; "
	+"len1 NUMBER; "
	+"len2 NUMBER; "
	+"comp NUMBER; "
	+"temp1 BOOLEAN; "
	+" temp2 BOOLEAN; "
	+"db_polling_name varchar2(255); "
	+" db_polling_loc varchar2(255); "
	+" db_polling_location varchar2(255); "
	+" CURSOR polling_loc_cur IS "
	+" SELECT dest,polling_name from RA_polling_policy; "
	+" begin  "
	+" polling_policy_name := ?; "
	+" polling_location :=? ; "
	+" polling_frequency := ?; "
	+" delete_input := ? ; "
	+" protection_policy_name := ?; "
	+" description := ?; "
	+" storage_location_name := ?; "
	+" recovery_window_goal :=?; "
	+" max_retention_window := ?; "
	+" recovery_window_sbt := ?; "
	+" unprotected_window := ?; "
	+" guaranteed_copy := ? ; "
	+" allow_deletion := ? ; "
	+" store_and_forward := ? ; "
	+" old_polling_location := ? ; "
	+" loc1:= instr(protection_policy_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); "
	+" ELSE "
	+" protection_policy_name_temp := protection_policy_name; "
	+" END IF; "
	+" loc1:= instr(polling_policy_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); "
	+" ELSE "
	+" polling_policy_name_temp := polling_policy_name; "
	+" END IF; "
	+" IF (delete_input=1) THEN "
	+"        temp := TRUE;   "
	+" ELSE  "
	+"         temp := FALSE;   "
	+" END IF; "
	+" IF (polling_location IS NULL or polling_location='') THEN   "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward); "
	+" ELSE "
	+" SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name; "
	+" IF (db_polling_name IS NULL) THEN    "
	+" open polling_loc_cur;    "
	+" loop "
	+" fetch polling_loc_cur into db_polling_loc, db_polling_name; "
	+" exit when polling_loc_cur%notfound; "
	+" inLen:=LENGTH(polling_location); "
	+" dbLen:=LENGTH(db_polling_loc); "
	+" inLast:= substr(polling_location,inLen); "
	+" dbLast:= substr(db_polling_loc,dbLen); "
	+" if (inLast = '/') then "
	+"    polling_location := substr(polling_location,0,length(polling_location) -1); "
	+"     inLen:= inLen -1; "
	+" end if; "
	+" if (dbLast = '/') then "
	+"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);   "
	+" dbLen:= dbLen -1; "
	+" end if; "
	+" if (inLen = dbLen) THEN "
	+" comp:=INSTR(db_polling_loc,polling_location); "
	+" else "
	+" comp:=0;   "
	+" end if;           "
	+" exit when comp > 0; "
	+" end loop; "
	+" loc1:= instr(db_polling_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" db_polling_name := concat(concat('\"',db_polling_name), '\"'); "
	+" END IF; "
	+" IF (comp > 0) THEN  "
	+" DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);  "
	+" ELSE "
	+" SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp; "
	+" if (polling_name_count > 0 ) THEN "
	+" polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS')); "
	+" END IF;  "
	+" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);  "
	+" END IF; "
	+" close polling_loc_cur; "
	+" ELSE "
	+" inLen:=LENGTH(polling_location); "
	+" inLast:= substr(polling_location,inLen); "
	+" if (inLast = '/') then "
	+" temp_polling_location := polling_location; "
	+" else "
	+" temp_polling_location := CONCAT(polling_location,'/'); "
	+" end if; "
	+" SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location; "
	+" if (polling_count > 0 ) THEN "
	+" SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location; "
	+" loc1:= instr(db_polling_name2, ' '); "
	+" IF (loc1 > 0) THEN "
	+" db_polling_name2 := concat(concat('\"',db_polling_name2), '\"'); "
	+" END IF;  "
	+" DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);   "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward); "
	+" SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location); "
	+" if (pp_count = 0) then "
	+" SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location; "
	+" loc1:= instr(del_polling_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" del_polling_name := concat(concat('\"',del_polling_name), '\"'); "
	+" END IF; "
	+" DBMS_RA.delete_polling_policy(del_polling_name); "
	+" end if; "
	+" ELSE "
	+" SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location); "
	+" if (pp_count = 1) then "
	+" SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location; "
	+" loc1:= instr(db_polling_name2, ' '); "
	+" IF (loc1 > 0) THEN "
	+" db_polling_name2 := concat(concat('\"',db_polling_name2), '\"'); "
	+" END IF;  "
	+" DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward); "
	+" ELSE "
	+" new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS')); "
	+" loc1:= instr(new_polling_name, ' '); "
	+" IF (loc1 > 0) THEN "
	+" new_polling_name := concat(concat('\"',new_polling_name), '\"'); "
	+" END IF;  "
	+" DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
	+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward); "
	+" END IF; "
	+" END IF; "
	+" END IF; "
	+" END IF;   "
	+" COMMIT; "
	+" EXCEPTION  "
	+" WHEN OTHERS THEN  "
	+" ROLLBACK;  "
	+" v_error_code := SQLCODE;  "
	+" v_error_message := SQLERRM;  "   
	+" raise exce; "
	+" END; ";

	// Procedure, which deletes Protection policy and its polling policy when no other protection policy uses it
	private static final String DELETE_PROTECTION_POLICY = 
	" declare "
    +"  polling_policy_name VARCHAR2(255); "
	+" protection_policy_name VARCHAR2(255); "
	+" exce   "
	+"EXCEPTION; "
	+"v_error_code NUMBER; "
	+"v_error_message VARCHAR2(255); "
    +"comp NUMBER; "
    +" total NUMBER; "
	+" begin  "
    +"protection_policy_name := ?; "
    +" select polling_name into polling_policy_name from RA_protection_policy where policy_name = protection_policy_name; "
    +" select count(polling_name) into total from RA_protection_policy where polling_name = polling_policy_name; "
    +" comp:= instr(polling_policy_name, ' '); "
    +" IF (comp > 0) THEN "
    +" polling_policy_name := concat(concat('\"', polling_policy_name), '\"'); "
    +" END IF; "
    +" comp:= instr(protection_policy_name, ' '); "
    +" IF (comp > 0) THEN "
    +" protection_policy_name := concat(concat('\"', protection_policy_name), '\"'); "
    +" END IF; "
    +" IF (total=1) THEN "
    +"  DBMS_RA.delete_protection_policy(protection_policy_name); "
    +"  DBMS_RA.delete_polling_policy(polling_policy_name); "
    +"   ELSE "
    +"  DBMS_RA.delete_protection_policy(protection_policy_name); "
    +"   END IF; "
    +"    COMMIT; "
    +" EXCEPTION  "
    +" WHEN OTHERS THEN  "
    +" ROLLBACK;  "
    +" v_error_code := SQLCODE;  "
    +" v_error_message := SQLERRM;  "
    +" raise exce; "
    +" END; ";

	


	// ****** Instance Variables *********
	private Logger mLogger	=	Logger.getLogger(ProtectionPolicyTargetDbDAO.class);


	/**
	 * Holds SQL text for this instance only, since each DAO object creates its own list.
	 */
	private ArrayList<String>	m_sqlQueryList	=	new	ArrayList<String>();





	/**
	 * Rows fetched per round trip by getAllProtectionPolicy. getAllPollingLocation keeps the
	 * driver default.
	 */
	private String m_sqlQuery=null;

  /**
   * Returns one three-element list per polling policy: the literal "policy", the polling name and
   * the destination, in that order. Callers index by position, so the order must stay fixed.
   */
  public  List<ArrayList<String>> getAllPollingLocation(Connection connection)
    throws DAOException
  {
    PreparedStatement prepStat = null;
    ResultSet         resultSet    = null;
    try
    {
      // The first column is a constant string, so every row carries "policy" at index 0. Rows come
      // sorted by DEST.
      String comparisonQuery = "select 'policy', POLLING_NAME, DEST from  RA_polling_policy order by DEST";
      prepStat        = connection.prepareStatement(comparisonQuery);

      resultSet = prepStat.executeQuery();
      List<ArrayList<String>> listOlists = new ArrayList<ArrayList<String>>();

      while (resultSet.next()) 
      {
    	String policyName = resultSet.getString(1);    
    	String pollingName = resultSet.getString("POLLING_NAME");
        String pollingLocation   = resultSet.getString("DEST");
        ArrayList<String> singleList = new ArrayList<String>();

        singleList.add(policyName);
        singleList.add(pollingName);
        singleList.add(pollingLocation);

        listOlists.add(singleList);       
      }

      // With assertions disabled this line is skipped. An empty table yields an empty list, not
      // null.
      assert listOlists != null;

      return listOlists;
    }
    catch (SQLException e)
    {
      // Wraps every SQL failure so callers only handle DAOException.
      throw new DAOException(e);
    }
    finally
    {
      // Runs on both success and failure, so the statement and cursor never outlive the call.
      JDBCUtil.close(prepStat, resultSet);
    }
  }

  /**
   * Returns one entity row per protection policy, joined to its polling policy. The selected
   * columns depend on the server version, and the reading loop below repeats the same version
   * checks, so a column is only read when the query selected it.
   */
  public  List<ProtectionPolicyTargetDbEntityRow> getAllProtectionPolicy(Connection connection)
  throws DAOException
    {
    PreparedStatement prepStat = null;
    ResultSet         resultSet    = null;
    try
    {
		  String comparisonQuery = "";

		  //build query
		  if (AmBrUtil.isVerEqlOrAbove21_1())
		  {
            // 21.1 and later also select AUTOTUNE_RESERVED_SPACE, RECOVERY_WINDOW_COMPLIANCE and
            // KEEP_COMPLIANCE. Each *_SECOND column flattens a day-to-second interval into
            // seconds. For example, 1 day 2:03:04 gives 86400 + 7200 + 180 + 4 = 93784. The (+)
            // outer join keeps policies that have no polling policy, and their c.* columns come
            // back null. JOBEXIST is 1 if any RA_sbt_job row names the policy, else 0.
            // storageNumber is the total count of storage locations, repeated on every row.
            comparisonQuery = "select (select count(*) from RA_storage_location) as storageNumber,"+
                              "a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "+
                              " a.RECOVERY_WINDOW_GOAL, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "+
                              " a.MAX_RETENTION_WINDOW, "+
                              "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                              "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                              "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                              "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "+
                              " a.RECOVERY_WINDOW_SBT, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "+
                              " a.UNPROTECTED_WINDOW, "+
                              "       (EXTRACT(second FROM a.unprotected_window) + "+
                              "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                              "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                              "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "+
                              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, "+
							  "a.LOG_COMPRESSION_ALGORITHM, "+
							  "a.AUTOTUNE_RESERVED_SPACE, "+
							  "a.RECOVERY_WINDOW_COMPLIANCE, "+
							  "a.KEEP_COMPLIANCE, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, "+
                              "+ a.REPLICATION_SERVER_LIST, "+
                              "(select decode(count(*), 0, 0, 1) joblength from "+
                              "(select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST, "+
                              "c.DEST,c.FREQUENCY, "+
                              "      (EXTRACT(second FROM c.FREQUENCY) + "+
                              "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "+
                              "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "+
                              "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "+
                              " c.DELETE_INPUT "+
                              "from RA_PROTECTION_POLICY a, "+
                              "RA_polling_policy c "+
                              "where a.polling_name =c.polling_name(+)";
		  }
		  else if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
		  {
		    // Same as the 21.1 query, but without the three compliance and autotune columns.
		    // LOG_COMPRESSION_ALGORITHM first appears at this level.
		    comparisonQuery = "select (select count(*) from RA_storage_location) as storageNumber,"+
                              "a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "+
                              " a.RECOVERY_WINDOW_GOAL, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "+
                              " a.MAX_RETENTION_WINDOW, "+
                              "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
                              "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
                              "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
                              "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "+
                              " a.RECOVERY_WINDOW_SBT, "+
                              "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "+
                              " a.UNPROTECTED_WINDOW, "+
                              "       (EXTRACT(second FROM a.unprotected_window) + "+
                              "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                              "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                              "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "+
                              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,"+
							  "a.LOG_COMPRESSION_ALGORITHM,"+
                              "a.REPLICATION_SERVER_LIST, "+
                              "(select decode(count(*), 0, 0, 1) joblength from "+
                              "(select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST, "+
                              "c.DEST,c.FREQUENCY, "+
                              "      (EXTRACT(second FROM c.FREQUENCY) + "+
                              "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "+
                              "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "+
                              "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "+
                              " c.DELETE_INPUT "+
                              "from RA_PROTECTION_POLICY a, "+
                              "RA_polling_policy c "+
                              "where a.polling_name =c.polling_name(+)";
		  }
		  else
		  {
			// Oldest column set: no LOG_COMPRESSION_ALGORITHM and no compliance columns.
			comparisonQuery = "select (select count(*) from RA_storage_location) as storageNumber,"+
			                  "a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "+
			                  " a.RECOVERY_WINDOW_GOAL, "+
			                  "       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "+
			                  "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 + "+
			                  "        EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "+
			                  "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "+
			                  " a.MAX_RETENTION_WINDOW, "+
			                  "       (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) + "+
			                  "        EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 + "+
			                  "        EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 + "+
			                  "        EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "+
			                  " a.RECOVERY_WINDOW_SBT, "+
			                  "       (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) + "+
                              "        EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 + "+
                              "        EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 + "+
                              "        EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "+
                              " a.UNPROTECTED_WINDOW, "+
                              "       (EXTRACT(second FROM a.unprotected_window) + "+
                              "        EXTRACT(minute FROM a.unprotected_window) * 60 + "+
                              "        EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
                              "        EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "+
                              " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,"
                              +"a.REPLICATION_SERVER_LIST, "+
                              "(select decode(count(*), 0, 0, 1) joblength from "+
                              "(select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST, "+
                              "c.DEST,c.FREQUENCY, "+
                              "      (EXTRACT(second FROM c.FREQUENCY) + "+
                              "        EXTRACT(minute FROM c.FREQUENCY) * 60 + "+
                              "        EXTRACT(hour FROM c.FREQUENCY) * 3600 + "+
                              "        EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "+
                              " c.DELETE_INPUT "+
                              "from RA_PROTECTION_POLICY a, "+
                              "RA_polling_policy c "+
                              "where a.polling_name =c.polling_name(+)";
		  }

		  // The query string holds no user input, so it has no bind parameters.
		  prepStat        = connection.prepareStatement(comparisonQuery);
		  prepStat.setFetchSize(FETCHSIZE);

		  resultSet = prepStat.executeQuery();
		  List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();

		  while (resultSet.next()) 
		  {
			int storageNumber; 
			String policyName;
			String description; 
			Double protKey; 
			String slName;
			Double slKey; 
			String pollingName;
			String recWindowGoal;
			Double recWindowGoalSec;  
			String maxRetentionWindow; 
			Double maxRetentionWindowSec; 
			String recWindowSbt;
			Double recWindowSbtSec; 
			String unProtectedWindow; 
			Double unProtectedWindowSec; 
			String diskCacheMode; 
			String repServerList; 
			int exist;
			String sbtJobName; 
			String pollingLocation;
			String frequency; 
			Double frequencySec;
			String deleteInput;
			String allowDeletion;
			String storeAndForward;
			String logCompressionAlgorithm;
			String autotuneReservedSpace;
			String recoveryWindowCompliance;
			String keepCompliance;
			Double recoveryWindowComplianceSec;
			String policyTag=null;
					
			// getInt and getDouble return 0 for SQL NULL. For a policy without a polling policy,
			// frequencySec therefore reads 0, not null.
			storageNumber    = resultSet.getInt("storageNumber");
			policyName    = resultSet.getString("POLICY_NAME");
			description = resultSet.getString("DESCRIPTION");
			protKey   = resultSet.getDouble("PROT_KEY");
			slName   = resultSet.getString("SL_NAME");
			slKey = resultSet.getDouble("SL_KEY");
			pollingName    = resultSet.getString("POLLING_NAME");
			recWindowGoal   = resultSet.getString("RECOVERY_WINDOW_GOAL");
			recWindowGoalSec   = resultSet.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
			maxRetentionWindow   = resultSet.getString("MAX_RETENTION_WINDOW");
			maxRetentionWindowSec   = resultSet.getDouble("MAX_RETENTION_WINDOW_SECOND");
			recWindowSbt   = resultSet.getString("RECOVERY_WINDOW_SBT");
			recWindowSbtSec   = resultSet.getDouble("RECOVERY_WINDOW_SBT_SECOND");
			unProtectedWindow   = resultSet.getString("UNPROTECTED_WINDOW");
			unProtectedWindowSec   = resultSet.getDouble("UNPROTECTED_WINDOW_SECOND");
			diskCacheMode   = resultSet.getString("GUARANTEED_COPY");
			repServerList = resultSet.getString("REPLICATION_SERVER_LIST");
			// Turns the 0/1 flag into a marker string. The entity only learns whether an SBT job
			// exists, not its name.
			exist = resultSet.getInt("JOBEXIST");
			sbtJobName =null;
			if (exist==1) {
				sbtJobName="exist";
			}
		
			pollingLocation   = resultSet.getString("DEST");
			frequency   = resultSet.getString("FREQUENCY");
			frequencySec   = resultSet.getDouble("FREQUENCY_SECOND");
			deleteInput   = resultSet.getString("DELETE_INPUT");
			allowDeletion =null;
			allowDeletion =  resultSet.getString( "ALLOW_BACKUP_DELETION");
			storeAndForward =null;
			storeAndForward =  resultSet.getString( "STORE_AND_FORWARD");
			logCompressionAlgorithm =null;
			// This must match the branch that built the query. Reading LOG_COMPRESSION_ALGORITHM
			// on an older server would throw SQLException, because the column is not selected
			// there.
			if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
			{
			logCompressionAlgorithm =  resultSet.getString( "LOG_COMPRESSION_ALGORITHM");
			}
			autotuneReservedSpace =null;
			recoveryWindowCompliance =null;
			keepCompliance =null;
			// -1.0 means no compliance window: either the server is older than 21.1 or the
			// interval is null. A real value is never negative, so -1.0 stays distinct from a
			// 0-second window.
			recoveryWindowComplianceSec =-1.0;
			// The same version test as the query branch. These columns exist only in the 21.1
			// result set.
			if (AmBrUtil.isVerEqlOrAbove21_1())
			{
				autotuneReservedSpace =  resultSet.getString( "AUTOTUNE_RESERVED_SPACE");
				recoveryWindowCompliance =  resultSet.getString( "RECOVERY_WINDOW_COMPLIANCE");
				keepCompliance =  resultSet.getString( "KEEP_COMPLIANCE");
				// The raw interval is checked for null first, because getDouble on a null *_SECOND
				// column would return 0 and hide the missing value.
				Object oRecoveryWindowComplianceSec =  resultSet.getObject( "RECOVERY_WINDOW_COMPLIANCE");
				if (oRecoveryWindowComplianceSec!=null) {
				   recoveryWindowComplianceSec =  resultSet.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
  
				}	
			}
			// protKey and slKey are boxed from primitive getDouble results, so they are never null
			// and doubleValue() cannot throw. A null key becomes 0.0.
			ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow(new Integer(storageNumber), 
					policyName, 
					description, 
					protKey.doubleValue(), 
					slName, 
					slKey.doubleValue(), 
					pollingName, 
					recWindowGoal, 
					maxRetentionWindow, 
					recWindowSbt, 
					unProtectedWindow, 
					diskCacheMode, 
					allowDeletion, 
					storeAndForward,
					logCompressionAlgorithm,
					autotuneReservedSpace,
					recoveryWindowCompliance,
					keepCompliance,
					repServerList, 
					sbtJobName, 
					pollingLocation, 
					frequency, 
					deleteInput,
					recWindowGoalSec,
					recWindowSbtSec,
					maxRetentionWindowSec,  
					unProtectedWindowSec,
					frequencySec,
					recoveryWindowComplianceSec,
					policyTag);

			returnResults.add(row);
		}

		// With assertions disabled this line is skipped. An empty view yields an empty list, not
		// null.
		assert returnResults != null;

		return returnResults;	
		}
		catch (SQLException e)
		{
			// Wraps every SQL failure so callers only handle DAOException.
			throw new DAOException(e);
		}
		finally
		{
			// Runs on both success and failure, so the statement and cursor never outlive the
			// call.
			JDBCUtil.close(prepStat, resultSet);
		}
    }
		
  /**
   * This method returns the attributes of the specified policy for the
   * target of the current session.
   * @param connection JDBC connection handle.
   * @param currentPolicyName  policy name
   * @return entity bean object of the policy.
   * @throws DAOException
   */
  public  ProtectionPolicyTargetDbEntityRow getProtectionPolicy(Connection connection, 
                                                                   String currentPolicyName)
    throws DAOException
  {
    // Fills in the target name from the current session and passes it to the three-argument
    // overload.
    return getProtectionPolicy(connection,
                               SessionConnectionInfoUtils.getTargetName(), 
                               currentPolicyName);
  }




	
	public ProtectionPolicyTargetDbEntityRow getProtectionPolicy(final Connection connection,
			String  sRaTargetName,
			final String currentPolicyName) throws DAOException {
		ResultSet resultSet = null;
		PreparedStatement prepStat=null;
		ProtectionPolicyTargetDbEntityRow row=null;
		try {
			// A blank target name falls back to the no-argument version check; otherwise the check
			// runs for the named RA target.
			final boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isEmpty(sRaTargetName)?
					AmBrUtil.isVerEqlOrAbove21_1():AmBrUtil.isVerEqlOrAbove21_1(sRaTargetName, true);
			
			final boolean bIsVerEqlOrAbove19_2_1_1_1 = AmBrUtil.isEmpty(sRaTargetName)?
					AmBrUtil.isVerEqlOrAbove19_2_1_1_1():AmBrUtil.isVerEqlOrAbove19_2_1_1_1(sRaTargetName, true);
			// Each branch selects a different column set, and the reads at 195 and 205 are guarded
			// by the same flags. Reading a column the chosen query did not select throws
			// SQLException, so a new column must be added to the query and its read under the same
			// version check.
			if(bIsVerEqlOrAbove21_1) {
				// Each *_SECOND column turns a day-to-second interval into total seconds. For
				// example, 1 day 02:03:04 gives 4 + 3*60 + 2*3600 + 1*86400 = 93784.
				prepStat = connection
						.prepareStatement(" select (select count(*) from RA_storage_location) as storageNumber,a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "
								+ " a.RECOVERY_WINDOW_GOAL,        (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
								+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
								+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
								+ " a.MAX_RETENTION_WINDOW,        "
								+ "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         "
								+ "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         "
								+ "EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        "
								+ " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "
								+ " a.RECOVERY_WINDOW_SBT,        "
								+ "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         "
								+ "EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         "
								+ "EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "
								+ " a.UNPROTECTED_WINDOW,        "
								+ "(EXTRACT(second FROM a.unprotected_window) +         "
								+ "EXTRACT(minute FROM a.unprotected_window) * 60 +         "
								+ "EXTRACT(hour FROM a.unprotected_window) * 3600 +        "
								+ " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "
								+ " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM ,"
								+ "         a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE, "
								+ "       "
								+ " (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) + "
								+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 + "
								+ "        EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 + "
								+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, "
								+ "   a.REPLICATION_SERVER_LIST, (select decode(count(*), 0, 0, 1) joblength "
								+ "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,  "
								+ " c.DEST,c.FREQUENCY,       "
								+ " (EXTRACT(second FROM c.FREQUENCY) +         "
								+ "EXTRACT(minute FROM c.FREQUENCY) * 60 +         "
								+ "EXTRACT(hour FROM c.FREQUENCY) * 3600 +         "
								+ "EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "
								+ " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
								+ "where   a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?");
			}else if(bIsVerEqlOrAbove19_2_1_1_1)
			{
				// This variant has LOG_COMPRESSION_ALGORITHM but not the autotune or compliance
				// columns.
				prepStat = connection
						.prepareStatement(" select (select count(*) from RA_storage_location) as storageNumber,a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "
						+ " a.RECOVERY_WINDOW_GOAL,        (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
						+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        "
						+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
						+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
						+ " a.MAX_RETENTION_WINDOW,        "
						+ "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         "
						+ "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         "
						+ "EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        "
						+ " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "
						+ " a.RECOVERY_WINDOW_SBT,        "
						+ "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         "
						+ "EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        "
						+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         "
						+ "EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "
						+ " a.UNPROTECTED_WINDOW,        "
						+ "(EXTRACT(second FROM a.unprotected_window) +         "
						+ "EXTRACT(minute FROM a.unprotected_window) * 60 +         "
						+ "EXTRACT(hour FROM a.unprotected_window) * 3600 +        "
						+ " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "
						+ " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM, "
						+ " a.REPLICATION_SERVER_LIST, (select decode(count(*), 0, 0, 1) joblength "
						+ "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,  "
						+ " c.DEST,c.FREQUENCY,       "
						+ " (EXTRACT(second FROM c.FREQUENCY) +         "
						+ "EXTRACT(minute FROM c.FREQUENCY) * 60 +         "
						+ "EXTRACT(hour FROM c.FREQUENCY) * 3600 +         "
						+ "EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "
						+ " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
						+ "where   a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?");
			}
			else {
				// This variant has no LOG_COMPRESSION_ALGORITHM, AUTOTUNE_RESERVED_SPACE,
				// RECOVERY_WINDOW_COMPLIANCE or KEEP_COMPLIANCE, so none of them may be read here.
				prepStat = connection
						.prepareStatement(" select (select count(*) from RA_storage_location) as storageNumber,a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME, "
								+ " a.RECOVERY_WINDOW_GOAL,        (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) + "
								+ "        EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 + "
								+ "        EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND, "
								+ " a.MAX_RETENTION_WINDOW,        "
								+ "(EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         "
								+ "EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         "
								+ "EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +        "
								+ " EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND, "
								+ " a.RECOVERY_WINDOW_SBT,        "
								+ "(EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         "
								+ "EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +        "
								+ " EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         "
								+ "EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND, "
								+ " a.UNPROTECTED_WINDOW,        "
								+ "(EXTRACT(second FROM a.unprotected_window) +         "
								+ "EXTRACT(minute FROM a.unprotected_window) * 60 +         "
								+ "EXTRACT(hour FROM a.unprotected_window) * 3600 +        "
								+ " EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND, "
								+ " a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD, "
								+ " a.REPLICATION_SERVER_LIST, (select decode(count(*), 0, 0, 1) joblength "
								+ "from (select TEMPLATE_NAME from RA_sbt_job where policy_name=a.policy_name)) as JOBEXIST,  "
								+ " c.DEST,c.FREQUENCY,       "
								+ " (EXTRACT(second FROM c.FREQUENCY) +         "
								+ "EXTRACT(minute FROM c.FREQUENCY) * 60 +         "
								+ "EXTRACT(hour FROM c.FREQUENCY) * 3600 +         "
								+ "EXTRACT(day FROM c.FREQUENCY) * 86400) as FREQUENCY_SECOND, "
								+ " c.DELETE_INPUT from RA_PROTECTION_POLICY a, RA_polling_policy c "
								+ "where   a.polling_name =c.polling_name(+) and a.POLICY_NAME = ?");
			}
			prepStat.setString(1, currentPolicyName);
			
			prepStat.setFetchSize(FETCHSIZE);
			resultSet = prepStat.executeQuery();
			// Each row overwrites row, so when several rows match, the last one wins. When none
			// match, null is returned.
			while (resultSet.next()) {
				final int storageNumber = resultSet.getInt("storageNumber");
				final String policyName = resultSet.getString("POLICY_NAME");
				final String description = resultSet.getString("DESCRIPTION");
				// getDouble returns 0 for SQL NULL, so these boxed values are never null. A
				// missing key or interval reads as 0.
				final Double protKey = resultSet.getDouble("PROT_KEY");
				final String slName = resultSet.getString("SL_NAME");
				final Double slKey = resultSet.getDouble("SL_KEY");
				final String pollingName = resultSet.getString("POLLING_NAME");
				final String recWindowGoal = resultSet
						.getString("RECOVERY_WINDOW_GOAL");
				
				final Double recWindowGoalSec = resultSet
						.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
				
				final String maxRetentionWindow = resultSet
						.getString("MAX_RETENTION_WINDOW");
				
				final Double maxRetentionWindowSec = resultSet
						.getDouble("MAX_RETENTION_WINDOW_SECOND");

				final String recWindowSbt = resultSet
						.getString("RECOVERY_WINDOW_SBT");
				
				final Double recWindowSbtSec = resultSet
						.getDouble("RECOVERY_WINDOW_SBT_SECOND");

				final String unProtectedWindow = resultSet
						.getString("UNPROTECTED_WINDOW");
				
				final Double unProtectedWindowSec=resultSet
						.getDouble("UNPROTECTED_WINDOW_SECOND");

				final String diskCacheMode = resultSet
						.getString("GUARANTEED_COPY");
				
				final String repServerList = resultSet.getString("REPLICATION_SERVER_LIST");
				final int exist=resultSet.getInt("JOBEXIST");
				String sbtJobName=null;
				// sbtJobName is only a marker, "exist" or null. It is not a real template name.
				if(exist==1){
					 sbtJobName="exist";
				}
				final String pollingLocation = resultSet
						.getString("DEST");
				
				final String frequency=resultSet.getString("FREQUENCY");
				final Double frequencySec=resultSet.getDouble("FREQUENCY_SECOND");
				final String deleteInput=resultSet.getString("DELETE_INPUT");
				String allowDeletion = null;
				allowDeletion= resultSet
						.getString("ALLOW_BACKUP_DELETION");
				
				String storeAndForward = null;
				storeAndForward = resultSet.getString("STORE_AND_FORWARD");

				String logCompressionAlgorithm=null;
				
				// This stays null when the query in use did not select the column.
				if(bIsVerEqlOrAbove19_2_1_1_1)
				{
					logCompressionAlgorithm=resultSet.getString("LOG_COMPRESSION_ALGORITHM");
				}
				
				String autotuneReservedSpace = null;
				String recoveryWindowCompliance = null;
				String keepCompliance = null;
				// -1 means no compliance window, either because the column is null or because the
				// target is below 21.1. It keeps that case apart from a real zero-length window,
				// which getDouble would also report as 0.
				Double recoveryWindowComplianceSec = -1D;
				
				if(bIsVerEqlOrAbove21_1){
					autotuneReservedSpace = resultSet.getString("AUTOTUNE_RESERVED_SPACE");
					recoveryWindowCompliance = resultSet.getString("RECOVERY_WINDOW_COMPLIANCE");
					keepCompliance = resultSet.getString("KEEP_COMPLIANCE");
					// the seconds column is only meaningful when a compliance window is set
					Object complianceSecTest = resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE");
					if (complianceSecTest != null) {
						recoveryWindowComplianceSec = resultSet
								.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
					}
				}				

				// The argument order must match the constructor exactly. Several neighbouring
				// parameters share the type String or Double, so a swap compiles without error.
				row = new ProtectionPolicyTargetDbEntityRow(
										new Integer(storageNumber),
										policyName,description,
										protKey,slName,slKey,
										pollingName,recWindowGoal,
										maxRetentionWindow,
										recWindowSbt,
										unProtectedWindow,diskCacheMode,
										allowDeletion,storeAndForward,logCompressionAlgorithm,
										autotuneReservedSpace, recoveryWindowCompliance,keepCompliance,
										repServerList,sbtJobName,pollingLocation,frequency,deleteInput,
										recWindowGoalSec,recWindowSbtSec,maxRetentionWindowSec,unProtectedWindowSec,
										frequencySec,
										recoveryWindowComplianceSec, null);				
				// The row records which column set it was built from, so later code can tell unset
				// 21.1 fields from fields that were never queried.
				row.setVerEqlOrAbove21_1(bIsVerEqlOrAbove21_1);
			}

		} catch (final SQLException e) {
			// SQL errors are wrapped so callers only deal with DAOException.
			throw new DAOException(e);
		} finally {
			// The statement and result set are closed on every path, including when the query
			// fails. The connection stays open and belongs to the caller.
			JDBCUtil.close(prepStat,resultSet);
		}
		
		return row;
	}

	/**
	 *	Lists the protection policies of the RA target of the current session.
	 *
	 * @param connection : DB session.
	 * @param currentPolicyName : not used.
	 * @return the protection policy rows.
	 * @throws DAOException : DAOException.
	 */
	public List<ProtectionPolicyTargetDbEntityRow> getAllProtectionPolicy(final Connection connection,
																		  final String currentPolicyName)
																		  throws DAOException
	{
		// The RA target comes from the current session, not from the arguments.
		final String sRaTargetName=SessionConnectionInfoUtils.getTargetName();
		// The currentPolicyName argument is not passed on.
		return getAllProtectionPolicyByRa(connection, sRaTargetName, true, null,null);
	}
	



  /**
   * Obtain the protection policy information from repository DB and return result in List of 
   * {@link ProtectionPolicyTargetDbEntityRow} rows.
   *
   * @param  connection             Sql database connection.
   * @param  targetName             Host targetName.
   * @param  protectionPolicyName   Protection policy name provided by user.
   * @param  useSession             To control execution either via session process or not.
   *
   * @return List                   List of {@link ProtectionPolicyTargetDbEntityRow}
   *
   * @throws DAOException entity extraction error
   *
   */
  public List<ProtectionPolicyTargetDbEntityRow> getProtectionPolicyDetails(Connection connection,String targetName,String protectionPolicyName, boolean useSession) throws DAOException
  {

     PreparedStatement  prepStat = null;
     ResultSet          resultSet = null;
     boolean             isVerEqlOrAbove21_1 = false;
     boolean             isVerEqlOrAbove19_2_1_1_1 = false;
     // Query for targets at 21.1 or above: it adds LOG_COMPRESSION_ALGORITHM,
     // AUTOTUNE_RESERVED_SPACE, RECOVERY_WINDOW_COMPLIANCE, KEEP_COMPLIANCE and
     // RECOVERY_WINDOW_COMPLIANCE_SECOND. Every non-aggregate select expression must also appear
     // in GROUP BY, so a column added to the select list has to be added there as well, in all
     // three variants where it applies.
     String querySelectProtectionPolicy_1 =    
         "SELECT "+
         "a.POLICY_NAME, "+
         "COUNT(b.db_key) AS pdb_count, " +
         "COUNT(UNIQUE j.template_key) jobexist, " +
         "a.description, " +
         "a.prot_key, " +
         "a.sl_name, " +
         "a.sl_key, " +
         "a.polling_name, " +
         "a.recovery_window_goal, " +
         "(EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "+
         "a.max_retention_window, " +
         "(EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "+
         "a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "+
         "a.unprotected_window, " +
         "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "+
         "a.guaranteed_copy, "+
         "a.allow_backup_deletion, "+
         "a.store_and_forward, "+
         "a.log_compression_algorithm, "+
         "a.autotune_reserved_space, "+
         "a.recovery_window_compliance, "+
         "a.keep_compliance, "+
         "(EXTRACT(second FROM a.recovery_window_compliance) + EXTRACT(minute FROM a.recovery_window_compliance) * 60 + EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + EXTRACT(day FROM a.recovery_window_compliance) * 86400) AS recovery_window_compliance_second, "+
         "a.replication_server_list, "+
         "c.dest, "+
         "c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " +
         "c.delete_input "+
         " FROM ra_protection_policy a "+
         " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "+
         " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "+
         " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "+
         " where a.POLICY_NAME = ? "+
         " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "+
         "(EXTRACT(second FROM a.recovery_window_goal) + "+ 
         " EXTRACT(minute FROM a.recovery_window_goal) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_goal) * 86400), "+
         "a.max_retention_window, "+
         "(EXTRACT(second FROM a.max_retention_window) + "+
         "EXTRACT(minute FROM a.max_retention_window) * 60 + "+
         "EXTRACT(hour FROM a.max_retention_window) * 3600 + "+
         "EXTRACT(day FROM a.max_retention_window) * 86400), "+
         
         " a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + "+
         "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "+
         "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "+
         "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "+
         "(EXTRACT(second FROM a.unprotected_window) + "+
         "EXTRACT(minute FROM a.unprotected_window) * 60 + "+
         "EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
         "EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, "+
         "a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.autotune_reserved_space, a.recovery_window_compliance, a.keep_compliance, "+
         "(EXTRACT(second FROM a.recovery_window_compliance) + "+ 
         " EXTRACT(minute FROM a.recovery_window_compliance) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_compliance) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_compliance) * 86400), a.replication_server_list, c.dest, c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";

     // Query for targets at 19.2.1.1.1 up to 21.1: it has LOG_COMPRESSION_ALGORITHM but none of
     // the autotune or compliance columns, so the loop must not read those names when this query
     // runs.
     String querySelectProtectionPolicy_2 =    
         "SELECT "+
         "a.POLICY_NAME, "+
         "COUNT(b.db_key) AS pdb_count, " +
         "COUNT(UNIQUE j.template_key) jobexist, " +
         "a.description, " +
         "a.prot_key, " +
         "a.sl_name, " +
         "a.sl_key, " +
         "a.polling_name, " +
         "a.recovery_window_goal, " +
         "(EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "+
         "a.max_retention_window, " +
         "(EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "+
         "a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "+
         "a.unprotected_window, " +
         "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "+
         "a.guaranteed_copy, "+
         "a.allow_backup_deletion, "+
         "a.store_and_forward, "+
         "a.log_compression_algorithm, "+

         "a.replication_server_list, "+
         "c.dest, "+
         "c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " +
         "c.delete_input "+
         " FROM ra_protection_policy a "+
         " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "+
         " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "+
         " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "+
         " where a.POLICY_NAME = ? "+
         " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "+
         "(EXTRACT(second FROM a.recovery_window_goal) + "+ 
         " EXTRACT(minute FROM a.recovery_window_goal) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_goal) * 86400), "+
         "a.max_retention_window, "+
         "(EXTRACT(second FROM a.max_retention_window) + "+
         "EXTRACT(minute FROM a.max_retention_window) * 60 + "+
         "EXTRACT(hour FROM a.max_retention_window) * 3600 + "+
         "EXTRACT(day FROM a.max_retention_window) * 86400), "+
         
         " a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + "+
         "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "+
         "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "+
         "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "+
         "(EXTRACT(second FROM a.unprotected_window) + "+
         "EXTRACT(minute FROM a.unprotected_window) * 60 + "+
         "EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
         "EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, "+
         "a.allow_backup_deletion, a.store_and_forward, a.log_compression_algorithm, a.replication_server_list, c.dest, c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";

     // Query for targets below 19.2.1.1.1: it has neither the log compression nor the autotune and
     // compliance columns.
     String querySelectProtectionPolicy_3 =    
         "SELECT "+
         "a.POLICY_NAME, "+
         "COUNT(b.db_key) AS pdb_count, " +
         "COUNT(UNIQUE j.template_key) jobexist, " +
         "a.description, " +
         "a.prot_key, " +
         "a.sl_name, " +
         "a.sl_key, " +
         "a.polling_name, " +
         "a.recovery_window_goal, " +
         "(EXTRACT(second FROM a.recovery_window_goal) + EXTRACT(minute FROM a.recovery_window_goal) * 60 + EXTRACT(hour FROM a.recovery_window_goal) * 3600 + EXTRACT(day FROM a.recovery_window_goal) * 86400) AS recovery_window_goal_second, "+
         "a.max_retention_window, " +
         "(EXTRACT(second FROM a.max_retention_window) + EXTRACT(minute FROM a.max_retention_window) * 60 + EXTRACT(hour FROM a.max_retention_window) * 3600 + EXTRACT(day FROM a.max_retention_window) * 86400) AS max_retention_window_second, "+
         "a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + EXTRACT(minute FROM a.recovery_window_sbt) * 60 + EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + EXTRACT(day FROM a.recovery_window_sbt) * 86400) as recovery_window_sbt_second, "+
         "a.unprotected_window, " +
         "(EXTRACT(second FROM a.unprotected_window) + EXTRACT(minute FROM a.unprotected_window) * 60 + EXTRACT(hour FROM a.unprotected_window) * 3600 + EXTRACT(day FROM a.unprotected_window) * 86400) as unprotected_window_second, "+
         "a.guaranteed_copy, "+
         "a.allow_backup_deletion, "+
         "a.store_and_forward, "+

         "a.replication_server_list, "+
         "c.dest, "+
         "c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400) as frequency_second , " +
         "c.delete_input "+
         " FROM ra_protection_policy a "+
         " LEFT OUTER JOIN ra_polling_policy c ON a.polling_name =c.polling_name "+
         " LEFT OUTER JOIN ra_database b ON a.policy_name =b.policy_name "+
         " LEFT OUTER JOIN ra_sbt_job j ON a.policy_name =j.policy_name "+
         " where a.POLICY_NAME = ? "+
         " GROUP BY a.policy_name , a.description , a.prot_key , a.sl_name , a.sl_key , a.polling_name , a.recovery_window_goal , "+
         "(EXTRACT(second FROM a.recovery_window_goal) + "+ 
         " EXTRACT(minute FROM a.recovery_window_goal) * 60 + "+
         " EXTRACT(hour FROM a.recovery_window_goal) * 3600 + "+
         " EXTRACT(day FROM a.recovery_window_goal) * 86400), "+
         "a.max_retention_window, "+
         "(EXTRACT(second FROM a.max_retention_window) + "+
         "EXTRACT(minute FROM a.max_retention_window) * 60 + "+
         "EXTRACT(hour FROM a.max_retention_window) * 3600 + "+
         "EXTRACT(day FROM a.max_retention_window) * 86400), "+
         
         " a.recovery_window_sbt, "+
         "(EXTRACT(second FROM a.recovery_window_sbt) + "+
         "EXTRACT(minute FROM a.recovery_window_sbt) * 60 + "+
         "EXTRACT(hour FROM a.recovery_window_sbt) * 3600 + "+
         "EXTRACT(day FROM a.recovery_window_sbt) * 86400), a.unprotected_window, "+
         "(EXTRACT(second FROM a.unprotected_window) + "+
         "EXTRACT(minute FROM a.unprotected_window) * 60 + "+
         "EXTRACT(hour FROM a.unprotected_window) * 3600 + "+
         "EXTRACT(day FROM a.unprotected_window) * 86400), a.guaranteed_copy, "+
         "a.allow_backup_deletion, a.store_and_forward, a.replication_server_list, c.dest, c.frequency, "+
         "(EXTRACT(second FROM c.frequency) + EXTRACT(minute FROM c.frequency) * 60 + EXTRACT(hour FROM c.frequency) * 3600 + EXTRACT(day FROM c.frequency) * 86400), c.delete_input order by a.POLICY_NAME";


     try
     {
        // getting boolean value of version for AmBrUtil.isVerEqlOrAbove21_1
        isVerEqlOrAbove21_1=AmBrUtil.isVerEqlOrAbove21_1( targetName, useSession);       
        //Adding LOG_COMPRESSION_ALGORITHM in selection if the target version is 19.2.1.1.1 or above
        isVerEqlOrAbove19_2_1_1_1=AmBrUtil.isVerEqlOrAbove19_2_1_1_1( targetName, useSession);
        // The 21.1 check must come first, since a target at 21.1 or above also passes the
        // 19.2.1.1.1 check; testing in the other order would pick query 2 and drop the autotune
        // and compliance columns that the row loop then reads.
        if(isVerEqlOrAbove21_1)
           prepStat = connection.prepareStatement(querySelectProtectionPolicy_1);
        else
           if(isVerEqlOrAbove19_2_1_1_1)
              prepStat = connection.prepareStatement(querySelectProtectionPolicy_2);
           else
              prepStat = connection.prepareStatement(querySelectProtectionPolicy_3);
       

        // The single bind parameter is the policy name in the WHERE clause; all three query
        // variants take exactly one parameter, so adding a placeholder to one variant means
        // binding it here for every branch.
        prepStat.setString(1, protectionPolicyName ); 
        resultSet = prepStat.executeQuery();
        List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();

           
           // The WHERE clause filters on one policy name and GROUP BY collapses the joined rows,
           // so this normally yields at most one row; an unknown name gives an empty list, not an
           // exception.
           while (resultSet.next())
           {
            int                   pdbCount                            = 0;
            // The storage number is never read from the query and is always 1 for every row built
            // here.
            int                   storageNumber                       = 1;
            String                policyName                          = resultSet.getString("POLICY_NAME");
            String                description                         = resultSet.getString("DESCRIPTION");
            // getDouble returns 0 for a SQL NULL, so a policy without a PROT_KEY or SL_KEY shows
            // up as 0.0 and not as null.
            Double                protKey                             = resultSet.getDouble("PROT_KEY");
            String                slName                              = resultSet.getString("SL_NAME");
            Double                slKey                               = resultSet.getDouble("SL_KEY");
            String                pollingName                         = resultSet.getString("POLLING_NAME");          
            String                recWindowGoal                       = resultSet.getString("RECOVERY_WINDOW_GOAL");
            // The second values default to -1.0 to mark "interval not set". The NULL test is made
            // on the interval column itself, because getDouble on the derived seconds column would
            // return 0 for NULL and could not be told apart from a zero interval. For example, an
            // interval of 1 day 2 hours converts to 86400 + 2*3600 = 93600 seconds.
            Double                recWindowGoalSec                    = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      goalSecTest = resultSet.getObject("RECOVERY_WINDOW_GOAL");
            if(goalSecTest != null) 
               recWindowGoalSec                    = resultSet.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
            String                maxRetentionWindow                  = resultSet.getString("MAX_RETENTION_WINDOW");
            Double                maxRetentionWindowSec               = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      maxRetentionWindowSecTest = resultSet.getObject("MAX_RETENTION_WINDOW");
            if(maxRetentionWindowSecTest != null) 
               maxRetentionWindowSec               = resultSet.getDouble("MAX_RETENTION_WINDOW_SECOND");
            String                recWindowSbt                        = resultSet.getString("RECOVERY_WINDOW_SBT");
            Double                recWindowSbtSec                     = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      recWindowSbtSecTest = resultSet.getObject("RECOVERY_WINDOW_SBT");
            if(recWindowSbtSecTest != null) 
               recWindowSbtSec                     = resultSet.getDouble("RECOVERY_WINDOW_SBT_SECOND");
            String                unProtectedWindow                   = resultSet.getString("UNPROTECTED_WINDOW");   
            Double                unProtectedWindowSec                = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      unProtectedWindowSecTest = resultSet.getObject("UNPROTECTED_WINDOW");
            if(unProtectedWindowSecTest != null) 
               unProtectedWindowSec                = resultSet.getDouble("UNPROTECTED_WINDOW_SECOND");
            String                diskCacheMode                       = resultSet.getString("GUARANTEED_COPY");
            String                repServerList                       = resultSet.getString("REPLICATION_SERVER_LIST");
            // a count of 1 from ra_sbt_job marks an SBT job for this policy
            int                   exist                               = resultSet.getInt("JOBEXIST");
            String                sbtJobName                          = null;               
            if(exist==1)
               sbtJobName="exist";
            
            String                pollingLocation                     = resultSet.getString("DEST");             
            String                frequency                           = resultSet.getString("FREQUENCY");
            Double                frequencySec                        = -1.0;
            // test if null, since getDouble will return 0 if null
            Object      frequencySecTest = resultSet.getObject("FREQUENCY");
            if(frequencySecTest != null) 
               frequencySec                        = 	resultSet.getDouble("FREQUENCY_SECOND");
            String                deleteInput                         = resultSet.getString("DELETE_INPUT");
            String                allowDeletion                       =null; 
            
            allowDeletion= resultSet.getString("ALLOW_BACKUP_DELETION");
           
            String                storeAndForward                     =null; 
            
            storeAndForward= resultSet.getString("STORE_AND_FORWARD");
           

           
            String                logCompressionAlgorithm             =null; 
            
            // pdb_count counts non-null db_key values from the outer join with ra_database, so a
            // policy with no databases gives 0 and not 1.
            pdbCount= resultSet.getInt("pdb_count");
            
            //getting LOG_COMPRESSION_ALGORITHM if the target version is 19.2.1.1.1 or above
            if(isVerEqlOrAbove19_2_1_1_1)
               logCompressionAlgorithm= resultSet.getString("LOG_COMPRESSION_ALGORITHM");
            
            //add autotune and compliance attributes if target version is 21.1 or above
            String autotuneReservedSpace=null;
            String recoveryWindowCompliance=null; 
            String keepCompliance=null;
            Double  recoveryWindowComplianceSec=-1.0;
            // These columns exist only in query 1, which is the query chosen when this flag is
            // set. For older targets the fields stay null and the compliance seconds stay -1.0.
            if(isVerEqlOrAbove21_1)
            {
               autotuneReservedSpace= resultSet.getString("AUTOTUNE_RESERVED_SPACE");
               recoveryWindowCompliance= resultSet.getString("RECOVERY_WINDOW_COMPLIANCE");
               keepCompliance= resultSet.getString("KEEP_COMPLIANCE");
                Object complianceSecTest = resultSet.getObject("RECOVERY_WINDOW_COMPLIANCE");
                if(complianceSecTest != null) 
                   recoveryWindowComplianceSec= resultSet.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
            }

            // construct new entity row based on following parameters
            ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow( new Integer(storageNumber), policyName,description,protKey.doubleValue(),slName,
               slKey.doubleValue(),pollingName,recWindowGoal,maxRetentionWindow,recWindowSbt,unProtectedWindow,diskCacheMode,
               allowDeletion,storeAndForward,logCompressionAlgorithm,autotuneReservedSpace,recoveryWindowCompliance,keepCompliance, repServerList,sbtJobName,pollingLocation,frequency,deleteInput,recWindowGoalSec,recWindowSbtSec,
               maxRetentionWindowSec,unProtectedWindowSec,frequencySec, recoveryWindowComplianceSec,
               null, Integer.valueOf(pdbCount));

            // The flag is kept on the row so later consumers can tell whether the 21.1-only fields
            // were actually queried or are null only because the target is older.
            row.setVerEqlOrAbove21_1(isVerEqlOrAbove21_1);

            returnResults.add(row);

           }

         return returnResults;
      }
      catch (SQLException e)
      {
         // SQLException is wrapped so that callers handle only DAOException. The finally block
         // still closes the statement and result set on both paths.
         throw new DAOException(e);
      }
      finally
      {
         // The statement and result set opened here are closed here, but the connection belongs to
         // the caller and is left open.
         JDBCUtil.close(prepStat, resultSet);
      }  
   }

  /**
   * Obtain the names of all protection policies from repository DB.
   *
   * @param  connection             Sql database connection.
   *
   * @return List                   List of {@link ProtectionPolicyTargetDbEntityRow} holding the policy names
   *
   * @throws DAOException entity extraction error
   */
  public List<ProtectionPolicyTargetDbEntityRow> getProtectionPolicyNamesByRa(Connection connection) throws DAOException
  {
     PreparedStatement  prepStat = null;
     ResultSet          resultSet = null;
     try
     {
        List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();
        // This takes no filter and no ORDER BY, so every policy is returned in whatever order the
        // database produces.
        prepStat = connection.prepareStatement("SELECT POLICY_NAME  FROM ra_protection_policy");
        resultSet = prepStat.executeQuery();
        while (resultSet.next())
        {
           String policyName = resultSet.getString("POLICY_NAME");
           // These rows carry only the policy name; the name-only constructor sets the remaining
           // fields, so they must not be treated as full policy details.
           ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow(policyName);
           returnResults.add(row);
        }
        return returnResults;
     }
     catch (SQLException e)
     {
        throw new DAOException(e);
     }
     finally
     {
        JDBCUtil.close(prepStat, resultSet);
     }
  }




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



  // Reads the protection policy rows; the query and the columns read depend on the installed version.
  public List<ProtectionPolicyTargetDbEntityRow> getProtectionPolicies(Connection con) throws DAOException
  {

    PreparedStatement prepStat = null;
    ResultSet rs = null;
    try
    {
      // The newest check must come first, because a 21.1 install also passes the 19.2.1.1.1 check.
      // Each branch selects a different column set, and the reads at the version checks inside the
      // loop must stay in step with it. Reading a column the chosen query lacks raises
      // SQLException, which surfaces as DAOException.
      if(AmBrUtil.isVerEqlOrAbove21_1())
      {
        // The outer join to ra_database keeps policies that no database uses, and the GROUP BY
        // folds the one-row-per-database join back to one row per policy. Each *_SECOND column
        // converts an interval to seconds. For example, 1 day 2 hours 30 minutes gives 86400 +
        // 7200 + 1800 = 93600.
        prepStat = con.prepareStatement(
            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION,  temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE , temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND,  temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION,  a.STORE_AND_FORWARD, a.LOG_COMPRESSION_ALGORITHM, a.AUTOTUNE_RESERVED_SPACE, a.RECOVERY_WINDOW_COMPLIANCE, a.KEEP_COMPLIANCE,        (EXTRACT(second FROM a.RECOVERY_WINDOW_COMPLIANCE) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_COMPLIANCE) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_COMPLIANCE) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_COMPLIANCE) * 86400) as RECOVERY_WINDOW_COMPLIANCE_SECOND, a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD, temp.LOG_COMPRESSION_ALGORITHM, temp.AUTOTUNE_RESERVED_SPACE, temp.RECOVERY_WINDOW_COMPLIANCE, temp.KEEP_COMPLIANCE, temp.RECOVERY_WINDOW_COMPLIANCE_SECOND ");
      }
      else if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
      {
        // This is the same query as the 21.1 branch without the autotune and compliance columns.
        // LOG_COMPRESSION_ALGORITHM is still selected here.
        prepStat = con.prepareStatement(
            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM, temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.LOG_COMPRESSION_ALGORITHM,a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD,temp.LOG_COMPRESSION_ALGORITHM");
      }
      else
      {
        // This is the base query for older versions. It has no log compression, autotune or
        // compliance columns.
        prepStat = con.prepareStatement(
            " select temp.POLICY_NAME, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL, temp.RECOVERY_WINDOW_GOAL_SECOND,  temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.STORE_AND_FORWARD, temp.REPLICATION_SERVER_LIST from  (select a.POLICY_NAME, a.DESCRIPTION, a.PROT_KEY, a.SL_NAME, a.SL_KEY, a.POLLING_NAME,  a.RECOVERY_WINDOW_GOAL,       (EXTRACT(second FROM a.RECOVERY_WINDOW_GOAL) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_GOAL) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_GOAL) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_GOAL) * 86400) as RECOVERY_WINDOW_GOAL_SECOND,  a.MAX_RETENTION_WINDOW,        (EXTRACT(second FROM a.MAX_RETENTION_WINDOW) +         EXTRACT(minute FROM a.MAX_RETENTION_WINDOW) * 60 +         EXTRACT(hour FROM a.MAX_RETENTION_WINDOW) * 3600 +         EXTRACT(day FROM a.MAX_RETENTION_WINDOW) * 86400) as MAX_RETENTION_WINDOW_SECOND,  a.RECOVERY_WINDOW_SBT,        (EXTRACT(second FROM a.RECOVERY_WINDOW_SBT) +         EXTRACT(minute FROM a.RECOVERY_WINDOW_SBT) * 60 +         EXTRACT(hour FROM a.RECOVERY_WINDOW_SBT) * 3600 +         EXTRACT(day FROM a.RECOVERY_WINDOW_SBT) * 86400) as RECOVERY_WINDOW_SBT_SECOND,  a.UNPROTECTED_WINDOW,        (EXTRACT(second FROM a.unprotected_window) +         EXTRACT(minute FROM a.unprotected_window) * 60 +         EXTRACT(hour FROM a.unprotected_window) * 3600 +         EXTRACT(day FROM a.unprotected_window) * 86400) as UNPROTECTED_WINDOW_SECOND,  a.GUARANTEED_COPY, a.ALLOW_BACKUP_DELETION, a.STORE_AND_FORWARD,a.REPLICATION_SERVER_LIST from RA_PROTECTION_POLICY a, ra_database db where a.policy_name = db.policy_name(+) order by POLICY_NAME asc) temp  group by policy_name, temp.DESCRIPTION, temp.PROT_KEY, temp.SL_NAME, temp.SL_KEY, temp.POLLING_NAME,  temp.RECOVERY_WINDOW_GOAL,  temp.RECOVERY_WINDOW_GOAL_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW_SECOND, temp.MAX_RETENTION_WINDOW,  temp.RECOVERY_WINDOW_SBT, temp.RECOVERY_WINDOW_SBT_SECOND, temp.UNPROTECTED_WINDOW, temp.UNPROTECTED_WINDOW_SECOND,  temp.UNPROTECTED_WINDOW,temp.GUARANTEED_COPY, temp.ALLOW_BACKUP_DELETION, temp.REPLICATION_SERVER_LIST,temp.STORE_AND_FORWARD");
      }

      rs = prepStat.executeQuery();
      // If no policy rows exist, the loop never runs and an empty list is returned, not null.
      List<ProtectionPolicyTargetDbEntityRow> returnResults = new ArrayList<ProtectionPolicyTargetDbEntityRow>();

      while(rs.next())
      {
        String policyName = rs.getString("POLICY_NAME");
        String description = rs.getString("DESCRIPTION");
        // getDouble gives 0 for a SQL NULL, so a missing key reads as 0.0 rather than null.
        Double protKey = rs.getDouble("PROT_KEY");
        String slName = rs.getString("SL_NAME");
        Double slKey = rs.getDouble("SL_KEY");
        String pollingName = rs.getString("POLLING_NAME");
        String recWindowGoal = rs.getString("RECOVERY_WINDOW_GOAL");
        // -1 marks an interval that is not set. The raw interval column is tested instead of the
        // seconds column because getDouble would turn a NULL into 0, which looks like a real
        // zero-length window.
        Double recWindowGoalSec = -1d;
        Object goalSecTest = rs.getObject("RECOVERY_WINDOW_GOAL");
        if(goalSecTest != null)
          recWindowGoalSec = rs.getDouble("RECOVERY_WINDOW_GOAL_SECOND");
        String maxRetentionWindow = rs.getString("MAX_RETENTION_WINDOW");
        // This uses the same -1 sentinel and null test as the recovery window goal.
        Double maxRetentionWindowSec = -1d;
        Object maxRetentionWindowSecTest = rs.getObject("MAX_RETENTION_WINDOW");
        if(maxRetentionWindowSecTest != null)
          maxRetentionWindowSec = rs.getDouble("MAX_RETENTION_WINDOW_SECOND");
        String recWindowSbt = rs.getString("RECOVERY_WINDOW_SBT");
        // This uses the same -1 sentinel and null test as the recovery window goal.
        Double recWindowSbtSec = -1d;
        Object recWindowSbtSecTest = rs.getObject("RECOVERY_WINDOW_SBT");
        if(recWindowSbtSecTest != null)
          recWindowSbtSec = rs.getDouble("RECOVERY_WINDOW_SBT_SECOND");

        String unProtectedWindow = rs.getString("UNPROTECTED_WINDOW");
        // This uses the same -1 sentinel and null test as the recovery window goal.
        Double unProtectedWindowSec = -1d;
        Object unProtectedWindowSecTest = rs.getObject("UNPROTECTED_WINDOW");
        if(unProtectedWindowSecTest != null)
          unProtectedWindowSec = rs.getDouble("UNPROTECTED_WINDOW_SECOND");
        String diskCacheMode = rs.getString("GUARANTEED_COPY");
        String repServerList = rs.getString("REPLICATION_SERVER_LIST");
        String allowDeletion = null;
        allowDeletion = rs.getString("ALLOW_BACKUP_DELETION");
        String storeAndForward = null;
        storeAndForward = rs.getString("STORE_AND_FORWARD");
        String logCompressionAlgorithm = null;

        // The version check must match the query chosen above. LOG_COMPRESSION_ALGORITHM is only
        // selected from 19.2.1.1.1 onward, and on older versions this stays null.
        if(AmBrUtil.isVerEqlOrAbove19_2_1_1_1())
          logCompressionAlgorithm = rs.getString("LOG_COMPRESSION_ALGORITHM");
        String autotuneReservedSpace = null;
        String recoveryWindowCompliance = null;
        String keepCompliance = null;
        // This keeps -1 when the version is below 21.1 or the compliance interval is NULL.
        Double recoveryWindowComplianceSec = -1d;

        // These columns exist only in the 21.1 query. Below that version, they stay null and the
        // compliance seconds stay -1.
        if(AmBrUtil.isVerEqlOrAbove21_1())
        {
          autotuneReservedSpace = rs.getString("AUTOTUNE_RESERVED_SPACE");
          recoveryWindowCompliance = rs.getString("RECOVERY_WINDOW_COMPLIANCE");
          keepCompliance = rs.getString("KEEP_COMPLIANCE");

          Object complianceSecTest = rs.getObject("RECOVERY_WINDOW_COMPLIANCE");
          if(complianceSecTest != null)
            recoveryWindowComplianceSec = rs.getDouble("RECOVERY_WINDOW_COMPLIANCE_SECOND");
        }

        // The arguments are positional, so their order must match the constructor exactly. The
        // nulls fill slots this query does not provide.
        ProtectionPolicyTargetDbEntityRow row = new ProtectionPolicyTargetDbEntityRow(
            policyName,
            description,
            protKey,
            slName,
            slKey,
            pollingName,
            recWindowGoal,
            maxRetentionWindow,
            recWindowSbt,
            unProtectedWindow,
            diskCacheMode,
            allowDeletion,
            storeAndForward,
            logCompressionAlgorithm,
            autotuneReservedSpace, recoveryWindowCompliance, keepCompliance,
            repServerList,null,null,null,null,
            recWindowGoalSec,
            recWindowSbtSec,
            maxRetentionWindowSec,
            unProtectedWindowSec, null, recoveryWindowComplianceSec, null);

        returnResults.add(row);

      }
      assert(returnResults != null);
      return returnResults;
    }
    catch(SQLException e)
    {
      throw new DAOException(e);
    }
    finally
    {
      // This runs on success and on failure, so the statement and result set are always released.
      // The connection belongs to the caller and is left open.
      JDBCUtil.close(prepStat, rs);
    }
  }



    /**
     * This is the number of rows requested from the driver per fetch when reading policies.
     */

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

            assert (returnResults != null);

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



  /**
   * Holds readable DBMS_RA call text for this update, rebuilt on every call. It is not executed
   * here; the PL/SQL block below does the real work.
   */

  /**
   * Updates a protection policy and its polling policy on the recovery appliance
   * 
   * @param connection The database connection
   * @param policyName The protection policy name
   * @param policyNameDesc The protection policy description
   * @param slName The name of the new storage location
   * @param pollingPolicyName polling policy name
   * @param recWindowGoal The recovery window goal
   * @param maxRetentionWindow The maxRetentionWindow for the policy
   * @param recWindowSbt The recovery window SBT field
   * @param unprotectedWindow The unprotected window field
   * @param diskCache The disk cache field
   * @param allowDeletion The allowDeletion field
   * @param storeAndForward The store and forward field
   * @param pollingLocation The polling location field
   * @param pollingFrequency The polling frequency field
   * @param pollingDeleteInput The polling Delete Input field
   * @param old_polling_location The previous polling location
   * @param targetName The target name
   */
  public void updateProtectionPolicy(Connection connection, String policyName, String policyNameDesc, 
      String slName, String pollingPolicyName, String recWindowGoal, String maxRetentionWindow, 
      String recWindowSbt, String unprotectedWindow, String diskCache, String allowDeletion, 
      String storeAndForward, String logCompressionAlgorithm, String autotuneReservedSpace, String recoveryWindowCompliance, 
      String keepCompliance, String pollingLocation, String pollingFrequency, Integer pollingDeleteInput, String old_polling_location, String targetName, boolean useSession)
      throws DAOException
  {
    // Keeps the caller's pollingPolicyName untouched. Its being null still decides below between
    // create and update, and whether a delete applies.
    String tempPollingName = pollingPolicyName;
    StringBuffer sbSqlDP = new StringBuffer();
    StringBuffer sbSqlDP2 = new StringBuffer();
    boolean bDeletePollingPolicy = false;
    // Starts a fresh list so statements from an earlier call on this object do not carry over.
    m_sqlQueryList = new ArrayList();

    // The policy name and storage location are the only arguments checked here. Every other value
    // goes to DBMS_RA as given, null included.
    if (slName == null || policyName == null)
    {
      mLogger.severe("Invalid Arguments: { policyName: "+policyName+", slName: "+slName+", recWindowGoal: "+recWindowGoal+", pollingLocation: "+pollingLocation+", pollingDeleteInput: "+pollingDeleteInput);
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    
    // A policy without a polling policy gets a derived name. For example, policy "GOLD" becomes
    // "GOLD_POLL". This name is bound as parameter 1 and may be replaced inside the PL/SQL if it
    // is already taken.
    if (tempPollingName == null)
    {
      tempPollingName = policyName + "_POLL";
    }

    // Both version flags are read once and decide three things that must agree: which optional
    // parameters are appended to the display text, which PL/SQL block is used, and how many
    // parameters are bound.
    boolean isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1 ( targetName, useSession );
    boolean isVerEqlOrAbove19_2_1_1_1 = AmBrUtil.isVerEqlOrAbove19_2_1_1_1 ( targetName, useSession );
    //record the polling policy statement
    if (!AmBrUtil.isEmpty(pollingLocation))
    {
      //polling location has value, we create new polling if there is no pollingPolicyName, or update pollingPolicy
      sbSqlDP2.append(((pollingPolicyName != null) ? "DBMS_RA.update_polling_policy(" : "DBMS_RA.create_polling_policy("));
      // Inserted into the display text verbatim without quoting. This text is only recorded and
      // never executed.
      sbSqlDP2.append("polling_policy_name  => '"+tempPollingName+"'");
      sbSqlDP2.append(", polling_location => '"+pollingLocation+"'");
      sbSqlDP2.append(", polling_frequency => '"+pollingFrequency+"'");
      sbSqlDP2.append(", delete_input => '"+pollingDeleteInput+"')");
      m_sqlQueryList.add(sbSqlDP2.toString());      
    }
    else
      if (!AmBrUtil.isEmpty(old_polling_location) && !AmBrUtil.isEmpty(pollingPolicyName))
      {
        //polling location is empty. if there was oldPolling we delete it
        bDeletePollingPolicy = true;       
        sbSqlDP2.append("DBMS_RA.delete_polling_policy(");
        sbSqlDP2.append("polling_policy_name  => '"+pollingPolicyName+"')");
        m_sqlQueryList.add(sbSqlDP2.toString());
      }
    sbSqlDP.append("DBMS_RA.update_protection_policy(");
    sbSqlDP.append(AmBrUtil.stringParameterValue("protection_policy_name", policyName));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", description", policyNameDesc));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", storage_location_name", slName));
    // After a delete, the display call shows no polling policy, matching the PL/SQL path that
    // passes null when the location is empty.
    sbSqlDP.append(AmBrUtil.stringParameterValue(", polling_policy_name", ((bDeletePollingPolicy) ? null : tempPollingName)));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", recovery_window_goal", recWindowGoal));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", max_retention_window", maxRetentionWindow));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", recovery_window_sbt", recWindowSbt));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", unprotected_window", unprotectedWindow));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", guaranteed_copy", diskCache));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", allow_backup_deletion", allowDeletion));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", store_and_forward", storeAndForward));
    // log_compression_algorithm appears only for 19.2.1.1.1 or later, matching the block and
    // bindings chosen for that version.
    if (isVerEqlOrAbove19_2_1_1_1) {
      sbSqlDP.append(AmBrUtil.stringParameterValue(", log_compression_algorithm", logCompressionAlgorithm));
    }
    // The three compliance and autotune arguments appear only for 21.1 or later. The display text
    // then matches the 15-argument update_protection_policy call in that block.
    if (isVerEqlOrAbove21_1) {
      sbSqlDP.append(AmBrUtil.stringParameterValue(", autotune_reserved_space", autotuneReservedSpace));
      sbSqlDP.append(AmBrUtil.stringParameterValue(", recovery_window_compliance", recoveryWindowCompliance));
      sbSqlDP.append(AmBrUtil.stringParameterValue(", keep_compliance", keepCompliance));
    }
    sbSqlDP.append(")");

    
    // The same final text is handed to setSqlQuery and also appended to the list, after any
    // polling statement. The list therefore reads in polling-then-policy order.
    setSqlQuery(sbSqlDP.toString());
    m_sqlQueryList.add(sbSqlDP.toString());
    CallableStatement procedure = null;
    
    String sql = null;
    
    try
    {
      // the PL/SQL block depends on the parameters the appliance version supports
      if (isVerEqlOrAbove21_1) {
        sql = " declare"
              + "   polling_policy_name VARCHAR2(255);"
              + "  polling_location VARCHAR2(255);"
              + "   polling_policy_name_temp VARCHAR2(255);"
              + "  inLast VARCHAR2(255);"
              + "  dbLast VARCHAR2(255);"
              + "  dbTemp VARCHAR2(255);"
              + "  inLen NUMBER;"
              + "  dbLen NUMBER;"
              + "  polling_frequency VARCHAR2(255);"
              + "  delete_input INT;"
              + "  new_polling_name VARCHAR2(255);"
              + "  db_polling_name2 VARCHAR2(255);"
              + "  del_polling_name VARCHAR2(255);"
              + "  pp_count NUMBER;"
              + "  polling_name_count NUMBER;"
              + "  polling_count NUMBER;"
              + "  temp_polling_location VARCHAR2(255);"
              + "  old_polling_location VARCHAR2(255);"
              + "  protection_policy_name VARCHAR2(255);"
              + "  description VARCHAR2(255);"
              + "  protection_policy_name_temp VARCHAR2(255);"
              + "  storage_location_name VARCHAR2(255);"
              + "  recovery_window_goal VARCHAR2(255);"
              + "  max_retention_window VARCHAR2(255);"
              + "  recovery_window_sbt VARCHAR2(255);"
              + "  unprotected_window VARCHAR2(255);"
              + "  guaranteed_copy VARCHAR2(255);"
              + " allow_deletion VARCHAR2(255);"
              + "  store_and_forward VARCHAR2(255);"
              + "  log_compression_algorithm VARCHAR2(255);"
              + "  autotune_reserved_space VARCHAR(255);"
              + " recovery_window_compliance VARCHAR2(255);"
              + "  keep_compliance VARCHAR2(255);"
              + "  exce   EXCEPTION;"
              + " v_error_code NUMBER;"
              + " v_error_message VARCHAR2(255);"
              + " temp BOOLEAN;"
              + "  loc1 NUMBER;"
              + " loc2 NUMBER;"
              + " len1 NUMBER;"
              + " len2 NUMBER;"
              + " comp NUMBER;"
              + " temp1 BOOLEAN;"
              + "  temp2 BOOLEAN;"
              + " db_polling_name varchar2(255);"
              + "  db_polling_loc varchar2(255);"
              + "  db_polling_location varchar2(255);"
              + "  CURSOR polling_loc_cur IS"
              + "  SELECT dest,polling_name from RA_polling_policy;"
              + "  begin"
              + "   polling_policy_name := ?;"
              + "  polling_location :=? ;"
              + "  polling_frequency := ?;"
              + "  delete_input := ? ;"
              + "  protection_policy_name := ?;"
              + "  description := ?;"
              + "  storage_location_name := ?;"
              + "  recovery_window_goal :=?;"
              + "  max_retention_window := ?;"
              + "  recovery_window_sbt := ?;"
              + "  unprotected_window := ?;"
              + "  guaranteed_copy := ? ;"
              + "  allow_deletion := ? ;"
              + "  store_and_forward := ? ;"
              + " log_compression_algorithm := ? ;"
              + " autotune_reserved_space := ?;"
              + " recovery_window_compliance := ? ;"
              + " keep_compliance := ? ;"
              + "  old_polling_location := ? ;"
              + "  loc1:= instr(protection_policy_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');"
              + "  ELSE"
              + "  protection_policy_name_temp := protection_policy_name;"
              + "  END IF;"
              + "  loc1:= instr(polling_policy_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');"
              + "  ELSE"
              + "  polling_policy_name_temp := polling_policy_name;"
              + "  END IF;"
              + "  IF (delete_input=1) THEN"
              + "         temp := TRUE;"
              + "    ELSE"
              + "           temp := FALSE;"
              + "    END IF;"
              + "  IF (polling_location IS NULL or polling_location='') THEN"
              + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  ELSE"
              + "  SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;"
              + "  IF (db_polling_name IS NULL) THEN"
              + "     open polling_loc_cur;"
              + "     loop"
              + "  fetch polling_loc_cur into db_polling_loc, db_polling_name;"
              + "  exit when polling_loc_cur%notfound;"
              + "  inLen:=LENGTH(polling_location);"
              + "  dbLen:=LENGTH(db_polling_loc);"
              + "  inLast:= substr(polling_location,inLen);"
              + "  dbLast:= substr(db_polling_loc,dbLen);"
              + "  if (inLast = '/') then"
              + "     polling_location := substr(polling_location,0,length(polling_location) -1);"
              + "      inLen:= inLen -1;"
              + "  end if;"
              + "  if (dbLast = '/') then"
              + "     db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);"
              + "    dbLen:= dbLen -1;"
              + "  end if;"
              + "  if (inLen = dbLen) THEN"
              + "  comp:=INSTR(db_polling_loc,polling_location);"
              + "  else"
              + "  comp:=0;"
              + "    end if;"
              + "            exit when comp > 0;"
              + "  end loop;"
              + "  loc1:= instr(db_polling_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  db_polling_name := concat(concat('\"',db_polling_name), '\"');"
              + "  END IF;"
              + "  IF (comp > 0) THEN"
              + "   DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "   ELSE"
              + "  SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;"
              + "  if (polling_name_count > 0 ) THEN"
              + "  polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));"
              + "  END IF;"
              + "   DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "   END IF;"
              + "  close polling_loc_cur;"
              + "  ELSE"
              + "  inLen:=LENGTH(polling_location);"
              + "  inLast:= substr(polling_location,inLen);"
              + "  if (inLast = '/') then"
              + "  temp_polling_location := polling_location;"
              + "  else"
              + "  temp_polling_location := CONCAT(polling_location,'/');"
              + "  end if;"
              + "  SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;"
              + "  if (polling_count > 0 ) THEN"
              + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;"
              + "  loc1:= instr(db_polling_name2, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
              + "  END IF;"
              + "   DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
              + "  if (pp_count = 0) then"
              + "  SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;"
              + "  loc1:= instr(del_polling_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  del_polling_name := concat(concat('\"',del_polling_name), '\"');"
              + "  END IF;"
              + "  DBMS_RA.delete_polling_policy(del_polling_name);"
              + "  end if;"
              + "  ELSE"
              + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
              + "  if (pp_count = 1) then"
              + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;"
              + "  loc1:= instr(db_polling_name2, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
              + "  END IF;"
              + "   DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  ELSE"
              + "  new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));"
              + "  loc1:= instr(new_polling_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  new_polling_name := concat(concat('\"',new_polling_name), '\"');"
              + "  END IF;"
              + "   DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  END IF;"
              + "  END IF;"
              + "  END IF;"
              + "  END IF;"
              + "    COMMIT;"
              + "  EXCEPTION"
              + "   WHEN OTHERS THEN"
              + "   ROLLBACK;"
              + "   v_error_code := SQLCODE;"
              + "   v_error_message := SQLERRM;"
              + "   raise exce;"
              + "  END; ";
      } else if (isVerEqlOrAbove19_2_1_1_1) {
        // This block is the same as the 21.1 block without autotune_reserved_space,
        // recovery_window_compliance and keep_compliance. It takes 16 parameters, with
        // log_compression_algorithm at 15 and old_polling_location at 16. Every
        // update_protection_policy call here passes 12 positional arguments.
        sql = " declare"
          + "   polling_policy_name VARCHAR2(255);"
          + "  polling_location VARCHAR2(255);"
          + "   polling_policy_name_temp VARCHAR2(255);"
          + "  inLast VARCHAR2(255);"
          + "  dbLast VARCHAR2(255);"
          + "  dbTemp VARCHAR2(255);"
          + "  inLen NUMBER;"
          + "  dbLen NUMBER;"
          + "  polling_frequency VARCHAR2(255);"
          + "  delete_input INT;"
          + "  new_polling_name VARCHAR2(255);"
          + "  db_polling_name2 VARCHAR2(255);"
          + "  del_polling_name VARCHAR2(255);"
          + "  pp_count NUMBER;"
          + "  polling_name_count NUMBER;"
          + "  polling_count NUMBER;"
          + "  temp_polling_location VARCHAR2(255);"
          + "  old_polling_location VARCHAR2(255);"
          + "  protection_policy_name VARCHAR2(255);"
          + "  description VARCHAR2(255);"
          + "  protection_policy_name_temp VARCHAR2(255);"
          + "  storage_location_name VARCHAR2(255);"
          + "  recovery_window_goal VARCHAR2(255);"
          + "  max_retention_window VARCHAR2(255);"
          + "  recovery_window_sbt VARCHAR2(255);"
          + "  unprotected_window VARCHAR2(255);"
          + "  guaranteed_copy VARCHAR2(255);"
          + " allow_deletion VARCHAR2(255);"
          + "  store_and_forward VARCHAR2(255);"
          + "  log_compression_algorithm VARCHAR2(255);"
          + "  exce   EXCEPTION;"
          + " v_error_code NUMBER;"
          + " v_error_message VARCHAR2(255);"
          + " temp BOOLEAN;"
          + "  loc1 NUMBER;"
          + " loc2 NUMBER;"
          + " len1 NUMBER;"
          + " len2 NUMBER;"
          + " comp NUMBER;"
          + " temp1 BOOLEAN;"
          + "  temp2 BOOLEAN;"
          + " db_polling_name varchar2(255);"
          + "  db_polling_loc varchar2(255);"
          + "  db_polling_location varchar2(255);"
          + "  CURSOR polling_loc_cur IS"
          + "  SELECT dest,polling_name from RA_polling_policy;"
          + "  begin"
          + "   polling_policy_name := ?;"
          + "  polling_location :=? ;"
          + "  polling_frequency := ?;"
          + "  delete_input := ? ;"
          + "  protection_policy_name := ?;"
          + "  description := ?;"
          + "  storage_location_name := ?;"
          + "  recovery_window_goal :=?;"
          + "  max_retention_window := ?;"
          + "  recovery_window_sbt := ?;"
          + "  unprotected_window := ?;"
          + "  guaranteed_copy := ? ;"
          + "  allow_deletion := ? ;"
          + "  store_and_forward := ? ;"
          + "  log_compression_algorithm := ? ;"
          + "  old_polling_location := ? ;"
          + "  loc1:= instr(protection_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');"
          + "  ELSE"
          + "  protection_policy_name_temp := protection_policy_name;"
          + "  END IF;"
          + "  loc1:= instr(polling_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');"
          + "  ELSE"
          + "  polling_policy_name_temp := polling_policy_name;"
          + "  END IF;"
          + "  IF (delete_input=1) THEN"
          + "         temp := TRUE;"
          + "    ELSE"
          + "           temp := FALSE;"
          + "    END IF;"
          + "  IF (polling_location IS NULL or polling_location='') THEN"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  ELSE"
          + "  SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;"
          + "  IF (db_polling_name IS NULL) THEN"
          + "     open polling_loc_cur;"
          + "     loop"
          + "  fetch polling_loc_cur into db_polling_loc, db_polling_name;"
          + "  exit when polling_loc_cur%notfound;"
          + "  inLen:=LENGTH(polling_location);"
          + "  dbLen:=LENGTH(db_polling_loc);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  dbLast:= substr(db_polling_loc,dbLen);"
          + "  if (inLast = '/') then"
          + "     polling_location := substr(polling_location,0,length(polling_location) -1);"
          + "      inLen:= inLen -1;"
          + "  end if;"
          + "  if (dbLast = '/') then"
          + "     db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);"
          + "    dbLen:= dbLen -1;"
          + "  end if;"
          + "  if (inLen = dbLen) THEN"
          + "  comp:=INSTR(db_polling_loc,polling_location);"
          + "  else"
          + "  comp:=0;"
          + "    end if;"
          + "            exit when comp > 0;"
          + "  end loop;"
          + "  loc1:= instr(db_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name := concat(concat('\"',db_polling_name), '\"');"
          + "  END IF;"
          + "  IF (comp > 0) THEN"
          + "   DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "   ELSE"
          + "  SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;"
          + "  if (polling_name_count > 0 ) THEN"
          + "  polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "   END IF;"
          + "  close polling_loc_cur;"
          + "  ELSE"
          + "  inLen:=LENGTH(polling_location);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  if (inLast = '/') then"
          + "  temp_polling_location := polling_location;"
          + "  else"
          + "  temp_polling_location := CONCAT(polling_location,'/');"
          + "  end if;"
          + "  SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;"
          + "  if (polling_count > 0 ) THEN"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 0) then"
          + "  SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(del_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  del_polling_name := concat(concat('\"',del_polling_name), '\"');"
          + "  END IF;"
          + "  DBMS_RA.delete_polling_policy(del_polling_name);"
          + "  end if;"
          + "  ELSE"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 1) then"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  ELSE"
          + "  new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  loc1:= instr(new_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  new_polling_name := concat(concat('\"',new_polling_name), '\"');"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "    COMMIT;"
          + "  EXCEPTION"
          + "   WHEN OTHERS THEN"
          + "   ROLLBACK;"
          + "   v_error_code := SQLCODE;"
          + "   v_error_message := SQLERRM;"
          + "   raise exce;"
          + "  END; ";
      } else {
        // This is the base block for appliances below 19.2.1.1.1. It has no log compression or
        // compliance arguments and takes 15 parameters, with old_polling_location last at 15. The
        // branching and naming rules are the same as in the newer blocks.
        sql = " declare"
          + "   polling_policy_name VARCHAR2(255);"
          + "  polling_location VARCHAR2(255);"
          + "   polling_policy_name_temp VARCHAR2(255);"
          + "  inLast VARCHAR2(255);"
          + "  dbLast VARCHAR2(255);"
          + "  dbTemp VARCHAR2(255);"
          + "  inLen NUMBER;"
          + "  dbLen NUMBER;"
          + "  polling_frequency VARCHAR2(255);"
          + "  delete_input INT;"
          + "  new_polling_name VARCHAR2(255);"
          + "  db_polling_name2 VARCHAR2(255);"
          + "  del_polling_name VARCHAR2(255);"
          + "  pp_count NUMBER;"
          + "  polling_name_count NUMBER;"
          + "  polling_count NUMBER;"
          + "  temp_polling_location VARCHAR2(255);"
          + "  old_polling_location VARCHAR2(255);"
          + "  protection_policy_name VARCHAR2(255);"
          + "  description VARCHAR2(255);"
          + "  protection_policy_name_temp VARCHAR2(255);"
          + "  storage_location_name VARCHAR2(255);"
          + "  recovery_window_goal VARCHAR2(255);"
          + "  max_retention_window VARCHAR2(255);"
          + "  recovery_window_sbt VARCHAR2(255);"
          + "  unprotected_window VARCHAR2(255);"
          + "  guaranteed_copy VARCHAR2(255);"
          + " allow_deletion VARCHAR2(255);"
          + "  store_and_forward VARCHAR2(255);"
          + "  exce   EXCEPTION;"
          + " v_error_code NUMBER;"
          + " v_error_message VARCHAR2(255);"
          + " temp BOOLEAN;"
          + "  loc1 NUMBER;"
          + " loc2 NUMBER;"
          + " len1 NUMBER;"
          + " len2 NUMBER;"
          + " comp NUMBER;"
          + " temp1 BOOLEAN;"
          + "  temp2 BOOLEAN;"
          + " db_polling_name varchar2(255);"
          + "  db_polling_loc varchar2(255);"
          + "  db_polling_location varchar2(255);"
          + "  CURSOR polling_loc_cur IS"
          + "  SELECT dest,polling_name from RA_polling_policy;"
          + "  begin"
          + "   polling_policy_name := ?;"
          + "  polling_location :=? ;"
          + "  polling_frequency := ?;"
          + "  delete_input := ? ;"
          + "  protection_policy_name := ?;"
          + "  description := ?;"
          + "  storage_location_name := ?;"
          + "  recovery_window_goal :=?;"
          + "  max_retention_window := ?;"
          + "  recovery_window_sbt := ?;"
          + "  unprotected_window := ?;"
          + "  guaranteed_copy := ? ;"
          + "  allow_deletion := ? ;"
          + "  store_and_forward := ? ;"
          + "  old_polling_location := ? ;"
          + "  loc1:= instr(protection_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');"
          + "  ELSE"
          + "  protection_policy_name_temp := protection_policy_name;"
          + "  END IF;"
          + "  loc1:= instr(polling_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');"
          + "  ELSE"
          + "  polling_policy_name_temp := polling_policy_name;"
          + "  END IF;"
          + "  IF (delete_input=1) THEN"
          + "         temp := TRUE;"
          + "    ELSE"
          + "           temp := FALSE;"
          + "    END IF;"
          + "  IF (polling_location IS NULL or polling_location='') THEN"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  ELSE"
          + "  SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;"
          + "  IF (db_polling_name IS NULL) THEN"
          + "     open polling_loc_cur;"
          + "     loop"
          + "  fetch polling_loc_cur into db_polling_loc, db_polling_name;"
          + "  exit when polling_loc_cur%notfound;"
          + "  inLen:=LENGTH(polling_location);"
          + "  dbLen:=LENGTH(db_polling_loc);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  dbLast:= substr(db_polling_loc,dbLen);"
          + "  if (inLast = '/') then"
          + "     polling_location := substr(polling_location,0,length(polling_location) -1);"
          + "      inLen:= inLen -1;"
          + "  end if;"
          + "  if (dbLast = '/') then"
          + "     db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);"
          + "    dbLen:= dbLen -1;"
          + "  end if;"
          + "  if (inLen = dbLen) THEN"
          + "  comp:=INSTR(db_polling_loc,polling_location);"
          + "  else"
          + "  comp:=0;"
          + "    end if;"
          + "            exit when comp > 0;"
          + "  end loop;"
          + "  loc1:= instr(db_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name := concat(concat('\"',db_polling_name), '\"');"
          + "  END IF;"
          + "  IF (comp > 0) THEN"
          + "   DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "   ELSE"
          + "  SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;"
          + "  if (polling_name_count > 0 ) THEN"
          + "  polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "   END IF;"
          + "  close polling_loc_cur;"
          + "  ELSE"
          + "  inLen:=LENGTH(polling_location);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  if (inLast = '/') then"
          + "  temp_polling_location := polling_location;"
          + "  else"
          + "  temp_polling_location := CONCAT(polling_location,'/');"
          + "  end if;"
          + "  SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;"
          + "  if (polling_count > 0 ) THEN"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 0) then"
          + "  SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(del_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  del_polling_name := concat(concat('\"',del_polling_name), '\"');"
          + "  END IF;"
          + "  DBMS_RA.delete_polling_policy(del_polling_name);"
          + "  end if;"
          + "  ELSE"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 1) then"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  ELSE"
          + "  new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  loc1:= instr(new_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  new_polling_name := concat(concat('\"',new_polling_name), '\"');"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "    COMMIT;"
          + "  EXCEPTION"
          + "   WHEN OTHERS THEN"
          + "   ROLLBACK;"
          + "   v_error_code := SQLCODE;"
          + "   v_error_message := SQLERRM;"
          + "   raise exce;"
          + "  END; ";
      }

      //Make the database call to pl/sql
      procedure = connection.prepareCall(sql);
      // Bind the block's parameters and execute it
      procedure.setString(1, tempPollingName);
      // Positions 2 to 14 follow the assignment order at the top of every block. Reordering a bind
      // without reordering the block would shift values into the wrong DBMS_RA arguments.
      procedure.setString(2, pollingLocation);
      procedure.setString(3, pollingFrequency);
      // The block treats only 1 as TRUE for delete_input; any other number means FALSE. The
      // Integer is unboxed here.
      procedure.setInt(4, pollingDeleteInput);
      procedure.setString(5, policyName);
      procedure.setString(6, policyNameDesc);
      procedure.setString(7, slName);
      // The four window values are passed through TO_DSINTERVAL inside the block, so they must be
      // day-to-second interval text.
      procedure.setString(8, recWindowGoal);
      procedure.setString(9, maxRetentionWindow);
      procedure.setString(10, recWindowSbt);
      procedure.setString(11, unprotectedWindow);
      procedure.setString(12, diskCache);
      procedure.setString(13, allowDeletion);
      procedure.setString(14, storeAndForward);
      // The bind count must equal the '?' count of the block chosen above (19, 16 or 15).
      // old_polling_location is always the final parameter.
      if (isVerEqlOrAbove21_1) {
        procedure.setString(15, logCompressionAlgorithm);
        procedure.setString(16, autotuneReservedSpace);
        procedure.setString(17, recoveryWindowCompliance);
        procedure.setString(18, keepCompliance);
        procedure.setString(19, old_polling_location);
      } else if (isVerEqlOrAbove19_2_1_1_1) {
        procedure.setString(15, logCompressionAlgorithm);
        procedure.setString(16, old_polling_location);
      } else {
        procedure.setString(15, old_polling_location);
      }
      // Commit or rollback happens inside the PL/SQL block, not on the JDBC connection.
      procedure.execute();
    }
    catch(SQLException sqle)
    {
      // The input values are logged along with the full block text so a failed update can be
      // traced. The error is then wrapped in a DAOException for the caller.
      mLogger.severe("update polling execption is: " + sqle.getMessage());
      mLogger.severe("update polling_policy_name:" + pollingPolicyName);
      mLogger.severe("update policy_name_desc:" + policyNameDesc);
      mLogger.severe("update recWindowGoal:" + recWindowGoal);
      mLogger.severe("update recWindowSbt:" + recWindowSbt);
      mLogger.severe("update guaranted copy:" + diskCache);
      mLogger.severe("update polling_location:" + pollingLocation);
      mLogger.severe("update polling_frequency:" + pollingFrequency);
      mLogger.severe("update delete_input:" + pollingDeleteInput);
      mLogger.severe("update procedure :" + sql);
      throw new DAOException(sqle);
    }
    finally
    {
      // Runs on success and on failure, so the statement is released even when execution throws.
      JDBCUtil.close(procedure);
    }
  }


  /** The resource bundle to read from */

  /** Instance of the Logger */

  /** The display forms of the DBMS_RA calls issued by the latest operation */

  /**
   * Creates a Protection Policy
   * 
   * @param connection
   *          The connection to the repository
   * @param policyName
   *          The name of the policy
   * @param policyNameDesc
   *          The description entered by the user
   * @param slName
   *          The local storage location
   * @param pollingPolicyName
   *          The name of the polling policy
   * @param recWindowGoal
   *          The recovery window goal
   * @param maxRetentionWindow
   *          The maximum retention window
   * @param recWindowSbt
   *          The sbt window
   * @param unprotectedWindow
   *          The unprotected window
   * @param diskCache
   *          Whether disk cache is allowed(guaranteed copy)
   * @param allowDeletion
   *          Whether backup deletion is allowed
   * @param storeAndForward
   *          Whether store and forward is allowed
   * @param autotuneReservedSpace
   *          Whether autotune reserved space is enabled
   * @param recoveryWindowCompliance
   *          For how long the database backups should be in recycle bin
   * @param pollingLocation
   *          The directory path to be polled
   * @param pollingFrequency
   *          The polling frequency
   * @param pollingDeleteInput
   *          Whether an existing input should be deleted
   * @throws DAOException
   *           An exception occurred in communicating with the repository
   */
  public void createProtectionPolicy( Connection connection, String policyName, String policyNameDesc, String slName,
                                      String pollingPolicyName, String recWindowGoal, String maxRetentionWindow,
                                      String recWindowSbt, String unprotectedWindow, String diskCache,
                                      String allowDeletion, String storeAndForward, String logCompressionAlgorithm,
                                      String autotuneReservedSpace, String recoveryWindowCompliance, 
                                      String keepCompliance, String pollingLocation, String pollingFrequency,
                                      Integer pollingDeleteInput, String targetName , boolean useSession ) throws DAOException
  {

    // Keeps the caller's value intact so the error log in the catch block still shows the polling
    // policy name exactly as it was passed.
    String tempPollingName = pollingPolicyName;
    boolean isVerEqlOrAbove21_1 = false;
    boolean isVerEqlOrAbove19_2_1_1_1= false;
    // The storage location, policy name and recovery window goal are the only required inputs; an
    // empty one stops the call before any version lookup or repository work.
    if ( AmBrUtil.isEmpty( slName ) || AmBrUtil.isEmpty( policyName ) || AmBrUtil.isEmpty( recWindowGoal ) )
    {
      mLogger.severe( "Invalid Arguments: { policyName: " + policyName + ", slName: " + slName + ", pollingPolicyName: "
                      + pollingPolicyName + ", recWindowGoal: " + recWindowGoal + ", pollingLocation: "
                      + pollingLocation + ", pollingDeleteInput: " + pollingDeleteInput );
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));

    }

    /*
     * If no polling policy name is given, derive it from the protection policy name.
     */

    if ( tempPollingName == null )
    {
      // Example: policy "SALES" with no polling name gets the polling policy name "SALES_POLL".
      // This name is only used if a new polling policy has to be created.
      tempPollingName = policyName + "_POLL";
    }

    CallableStatement procedure = null;
    String        sql       =  null ;
    String        sqlDP     =  null ;
    
    StringBuffer sbSqlDP = new StringBuffer();
    StringBuffer sbSqlDP2 = new StringBuffer();
    
    // Starts a fresh list on every call, so it holds only the calls of the latest operation, even
    // if this one fails later.
    m_sqlQueryList = new ArrayList<String>() ;

    // The delete input flag defaults to 0 when not given
    int iDelete_input = pollingDeleteInput != null ? pollingDeleteInput.intValue() : 0;

    try
    {

      // Both version flags are worked out before any SQL is chosen. They decide which PL/SQL block
      // runs, which parameters appear in the display text, and how many placeholders get bound
      // below.
      isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(targetName,useSession) ;
      isVerEqlOrAbove19_2_1_1_1 =  AmBrUtil.isVerEqlOrAbove19_2_1_1_1(targetName,useSession) ;
      
      // The newest version is checked first, so a target at 21.1 or above always gets the
      // 18-placeholder block, even though it also passes the 19.2.1.1.1 check.
      if ( isVerEqlOrAbove21_1 )
      {
          // This block has 18 placeholders: the 14 shared ones, then log compression, autotune
          // reserved space, recovery window compliance and keep compliance. Names that contain a
          // space are wrapped in double quotes before they reach DBMS_RA; for example, my policy
          // becomes "my policy". Interval strings go through TO_DSINTERVAL, so they must use the
          // day-to-second form, such as '30 00:00:00' for thirty days. When the polling location
          // is null (in Oracle an empty string binds as null), no polling policy is used.
          // Otherwise each existing polling policy's destination is compared with the given
          // location after one trailing '/' is removed from each; for example, '/bkp/in/' and
          // '/bkp/in' both become 7 characters long and match. On a match, the existing polling
          // policy is reused. If nothing matches, or the table has no rows (comp stays null), a
          // new polling policy is created first and the protection policy then refers to it. The
          // block commits on success and rolls back on any error before raising.
          sql =  " declare   " + 
        "polling_policy_name VARCHAR2(255);  " + 
        "polling_location VARCHAR2(255);   " + 
        "polling_policy_name_temp VARCHAR2(255);  " + 
        "protection_policy_name_temp VARCHAR2(255);  " + 
        "inLast VARCHAR2(255);  " + 
        "dbLast VARCHAR2(255);  " + 
        "dbTemp VARCHAR2(255);  " + 
        "inLen NUMBER;  " + 
        "dbLen NUMBER;  " + 
        "polling_frequency VARCHAR2(255);  " + 
        "delete_input INT;  " + 
        "protection_policy_name VARCHAR2(255);  " + 
        "description VARCHAR2(255);  " + 
        "storage_location_name VARCHAR2(255);  " + 
        "recovery_window_goal VARCHAR2(255);  " + 
        "max_retention_window VARCHAR2(255);  " + 
        "recovery_window_sbt VARCHAR2(255);  " + 
        "unprotected_window VARCHAR2(255);  " + 
        "guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); " +
        "store_and_forward VARCHAR2(255); " + 
        "log_compression_algorithm VARCHAR2(255); " +
        "autotune_reserved_space VARCHAR(255); " + 
        "recovery_window_compliance VARCHAR2(255); " +
        "keep_compliance VARCHAR2(255);  " + 
        "exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
        "temp1 BOOLEAN;  " + 
        "temp2 BOOLEAN; " +
        "db_polling_name varchar2(255);  " + 
        "db_polling_loc varchar2(255);  " + 
        "CURSOR polling_loc_cur IS  " + 
        "SELECT dest,polling_name from RA_polling_policy;  " + 
        "begin   " + 
        "polling_policy_name := ?;  " +  
        "polling_location :=? ;  " +  
        "polling_frequency := ?;  " +  
        "delete_input := ? ;  " +  
        "protection_policy_name := ?;  " +  
        "description := ?;  " +  
        "storage_location_name := ?;  " + 
        "recovery_window_goal :=?;  " + 
        "max_retention_window := ?;  " + 
        "recovery_window_sbt := ?;  " + 
        "unprotected_window := ?; " +
        "guaranteed_copy := ? ; " +
        "allow_deletion := ? ; " +
        "store_and_forward := ? ; " +
        "log_compression_algorithm := ? ; " + 
        "autotune_reserved_space :=?; " + 
        "recovery_window_compliance := ?; " + 
        "keep_compliance := ?;  " + 
        "IF (delete_input=1) THEN         " +
        "temp1 :=TRUE;    " + 
        "ELSE           " + 
        "temp1 := FALSE;    " + 
        "END IF;  " +
         "loc1:= instr(protection_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');  " + 
          "ELSE  " + 
          "protection_policy_name_temp := protection_policy_name;  " + 
          "END IF;  " +
          "loc1:= instr(polling_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');  " + 
          "ELSE  " + 
          "polling_policy_name_temp := polling_policy_name;  " + 
          "END IF;  " +
          "IF (polling_location IS NULL) THEN   " + 
          "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),  " + 
          "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward ,log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
          + "ELSE     "  
          + "open polling_loc_cur;     "  
          + "loop  " 
          + "fetch polling_loc_cur into db_polling_loc, db_polling_name;  " 
          + "exit when polling_loc_cur%notfound;  " 
          + "inLen:=LENGTH(polling_location);  " 
          + "dbLen:=LENGTH(db_polling_loc);  " 
          + "inLast:= substr(polling_location,inLen);  " 
          + "dbLast:= substr(db_polling_loc,dbLen);  " 
          + "if (inLast = '/') then     " 
          + "polling_location := substr(polling_location,0,length(polling_location) -1);      " 
          + "inLen:= inLen -1;  " 
          + "end if;  " 
          + "if (dbLast = '/') then     " 
          + "db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);    " 
          + "dbLen:= dbLen -1;  " 
          + "end if;  " 
          + "if (inLen = dbLen) THEN  " 
          + "comp:=INSTR(db_polling_loc,polling_location);  " 
          + "else  " 
          + "comp:=0;    "  
          + "end if;            " 
          + "exit when comp > 0;  " 
          + "end loop;  "  
          + "loc1:= instr(db_polling_name, ' ');  " 
          + "IF (loc1 > 0) THEN  " 
          + "db_polling_name := concat(concat('\"',db_polling_name), '\"');  " 
          + "END IF;  " 
          + "IF (comp > 0) THEN   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,  " 
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ," +
          "store_and_forward" +                                " ," +      
          "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance  " +                
          ");   "  
          + "ELSE   "  
          + "DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,  "  
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion ,store_and_forward ,log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance" 
          + ");   "  
          + "END IF;  "  
          + "close polling_loc_cur;  "  
          + "END IF;    "  
          + "COMMIT;  "  
          + "EXCEPTION   "  
          + "WHEN OTHERS THEN   "  
          + "ROLLBACK;   "  
          + "v_error_code := SQLCODE;   "  
          + "v_error_message := SQLERRM;   "  
          + "raise exce;  "  
          + "END; "  ;
      } // End of 21_1
      else if (isVerEqlOrAbove19_2_1_1_1 )
      {
        // This block is the same as the 21.1 block, but it has 15 placeholders: the 14 shared ones
        // plus log_compression_algorithm. It passes no autotune or compliance arguments to
        // DBMS_RA.
        sql =  " declare   " + 
        "polling_policy_name VARCHAR2(255);  " + 
        "polling_location VARCHAR2(255);   " + 
        "polling_policy_name_temp VARCHAR2(255);  " + 
        "protection_policy_name_temp VARCHAR2(255);  " + 
        "inLast VARCHAR2(255);  " + 
        "dbLast VARCHAR2(255);  " + 
        "dbTemp VARCHAR2(255);  " + 
        "inLen NUMBER;  " + 
        "dbLen NUMBER;  " + 
        "polling_frequency VARCHAR2(255);  " + 
        "delete_input INT;  " + 
        "protection_policy_name VARCHAR2(255);  " + 
        "description VARCHAR2(255);  " + 
        "storage_location_name VARCHAR2(255);  " + 
        "recovery_window_goal VARCHAR2(255);  " + 
        "max_retention_window VARCHAR2(255);  " + 
        "recovery_window_sbt VARCHAR2(255);  " + 
        "unprotected_window VARCHAR2(255);  " + 
        "guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); " +
        "store_and_forward VARCHAR2(255); " + 
        "log_compression_algorithm VARCHAR2(255);  " + 
        "exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
        "temp1 BOOLEAN;  " + 
        "temp2 BOOLEAN; " +
        "db_polling_name varchar2(255);  " + 
        "db_polling_loc varchar2(255);  " + 
        "CURSOR polling_loc_cur IS  " + 
        "SELECT dest,polling_name from RA_polling_policy;  " + 
        "begin   " + 
        "polling_policy_name := ?;  " +  
        "polling_location :=? ;  " +  
        "polling_frequency := ?;  " +  
        "delete_input := ? ;  " +  
        "protection_policy_name := ?;  " +  
        "description := ?;  " +  
        "storage_location_name := ?;  " + 
        "recovery_window_goal :=?;  " + 
        "max_retention_window := ?;  " + 
        "recovery_window_sbt := ?;  " + 
        "unprotected_window := ?; " +
        "guaranteed_copy := ? ; " +
        "allow_deletion := ? ; " +
        "store_and_forward := ? ;  " +
        "log_compression_algorithm := ? ;  " + 
        "IF (delete_input=1) THEN         " +
        "temp1 :=TRUE;    " + 
        "ELSE           " + 
        "temp1 := FALSE;    " + 
        "END IF;  " +
         "loc1:= instr(protection_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');  " + 
          "ELSE  " + 
          "protection_policy_name_temp := protection_policy_name;  " + 
          "END IF;  " +
          "loc1:= instr(polling_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');  " + 
          "ELSE  " + 
          "polling_policy_name_temp := polling_policy_name;  " + 
          "END IF;  " +
          "IF (polling_location IS NULL) THEN   " + 
          "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),  " + 
          "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);  "
          + "ELSE     "  
          + "open polling_loc_cur;     "  
          + "loop  " 
          + "fetch polling_loc_cur into db_polling_loc, db_polling_name;  " 
          + "exit when polling_loc_cur%notfound;  " 
          + "inLen:=LENGTH(polling_location);  " 
          + "dbLen:=LENGTH(db_polling_loc);  " 
          + "inLast:= substr(polling_location,inLen);  " 
          + "dbLast:= substr(db_polling_loc,dbLen);  " 
          + "if (inLast = '/') then     " 
          + "polling_location := substr(polling_location,0,length(polling_location) -1);      " 
          + "inLen:= inLen -1;  " 
          + "end if;  " 
          + "if (dbLast = '/') then     " 
          + "db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);    " 
          + "dbLen:= dbLen -1;  " 
          + "end if;  " 
          + "if (inLen = dbLen) THEN  " 
          + "comp:=INSTR(db_polling_loc,polling_location);  " 
          + "else  " 
          + "comp:=0;    "  
          + "end if;            " 
          + "exit when comp > 0;  " 
          + "end loop;  "  
          + "loc1:= instr(db_polling_name, ' ');  " 
          + "IF (loc1 > 0) THEN  " 
          + "db_polling_name := concat(concat('\"',db_polling_name), '\"');  " 
          + "END IF;  " 
          + "IF (comp > 0) THEN   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,  " 
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm  " +                
          ");   "  
          + "ELSE   "  
          + "DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,  "  
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm" 
          + ");   "  
          + "END IF;  "  
          + "close polling_loc_cur;  "  
          + "END IF;    "  
          + "COMMIT;  "  
          + "EXCEPTION   "  
          + "WHEN OTHERS THEN   "  
          + "ROLLBACK;   "  
          + "v_error_code := SQLCODE;   "  
          + "v_error_message := SQLERRM;   "  
          + "raise exce;  "  
          + "END; "  ;
      } // End of 19.2.1.1.1
      else
      {
        // This block is for targets below 19.2.1.1.1. It has only the 14 shared placeholders and
        // passes no log compression, autotune or compliance arguments.
        sql =  " declare   " + 
        "polling_policy_name VARCHAR2(255);  " + 
        "polling_location VARCHAR2(255);   " + 
        "polling_policy_name_temp VARCHAR2(255);  " + 
        "protection_policy_name_temp VARCHAR2(255);  " + 
        "inLast VARCHAR2(255);  " + 
        "dbLast VARCHAR2(255);  " + 
        "dbTemp VARCHAR2(255);  " + 
        "inLen NUMBER;  " + 
        "dbLen NUMBER;  " + 
        "polling_frequency VARCHAR2(255);  " + 
        "delete_input INT;  " + 
        "protection_policy_name VARCHAR2(255);  " + 
        "description VARCHAR2(255);  " + 
        "storage_location_name VARCHAR2(255);  " + 
        "recovery_window_goal VARCHAR2(255);  " + 
        "max_retention_window VARCHAR2(255);  " + 
        "recovery_window_sbt VARCHAR2(255);  " + 
        "unprotected_window VARCHAR2(255);  " + 
        "guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); " +
        "store_and_forward VARCHAR2(255);  " + 
        "exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
        "temp1 BOOLEAN;  " + 
        "temp2 BOOLEAN; " +
        "db_polling_name varchar2(255);  " + 
        "db_polling_loc varchar2(255);  " + 
        "CURSOR polling_loc_cur IS  " + 
        "SELECT dest,polling_name from RA_polling_policy;  " + 
        "begin   " + 
        "polling_policy_name := ?;  " +  
        "polling_location :=? ;  " +  
        "polling_frequency := ?;  " +  
        "delete_input := ? ;  " +  
        "protection_policy_name := ?;  " +  
        "description := ?;  " +  
        "storage_location_name := ?;  " + 
        "recovery_window_goal :=?;  " + 
        "max_retention_window := ?;  " + 
        "recovery_window_sbt := ?;  " + 
        "unprotected_window := ?; " +
        "guaranteed_copy := ? ; " +
        "allow_deletion := ? ; " +
        "store_and_forward := ? ;  " + 
        "IF (delete_input=1) THEN         " +
        "temp1 :=TRUE;    " + 
        "ELSE           " + 
        "temp1 := FALSE;    " + 
        "END IF;  " +
         "loc1:= instr(protection_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');  " + 
          "ELSE  " + 
          "protection_policy_name_temp := protection_policy_name;  " + 
          "END IF;  " +
          "loc1:= instr(polling_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');  " + 
          "ELSE  " + 
          "polling_policy_name_temp := polling_policy_name;  " + 
          "END IF;  " +
          "IF (polling_location IS NULL) THEN   " + 
          "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),  " + 
          "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);  "
          + "ELSE     "  
          + "open polling_loc_cur;     "  
          + "loop  " 
          + "fetch polling_loc_cur into db_polling_loc, db_polling_name;  " 
          + "exit when polling_loc_cur%notfound;  " 
          + "inLen:=LENGTH(polling_location);  " 
          + "dbLen:=LENGTH(db_polling_loc);  " 
          + "inLast:= substr(polling_location,inLen);  " 
          + "dbLast:= substr(db_polling_loc,dbLen);  " 
          + "if (inLast = '/') then     " 
          + "polling_location := substr(polling_location,0,length(polling_location) -1);      " 
          + "inLen:= inLen -1;  " 
          + "end if;  " 
          + "if (dbLast = '/') then     " 
          + "db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);    " 
          + "dbLen:= dbLen -1;  " 
          + "end if;  " 
          + "if (inLen = dbLen) THEN  " 
          + "comp:=INSTR(db_polling_loc,polling_location);  " 
          + "else  " 
          + "comp:=0;    "  
          + "end if;            " 
          + "exit when comp > 0;  " 
          + "end loop;  "  
          + "loc1:= instr(db_polling_name, ' ');  " 
          + "IF (loc1 > 0) THEN  " 
          + "db_polling_name := concat(concat('\"',db_polling_name), '\"');  " 
          + "END IF;  " 
          + "IF (comp > 0) THEN   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,  " 
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward  " +                
          ");   "  
          + "ELSE   "  
          + "DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,  "  
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward" +
          ");   "  
          + "END IF;  "  
          + "close polling_loc_cur;  "  
          + "END IF;    "  
          + "COMMIT;  "  
          + "EXCEPTION   "  
          + "WHEN OTHERS THEN   "  
          + "ROLLBACK;   "  
          + "v_error_code := SQLCODE;   "  
          + "v_error_message := SQLERRM;   "  
          + "raise exce;  "  
          + "END; "  ;
      }
      
      // Builds a readable form of the protection policy call for display. It is not executed. It
      // shows the unquoted names as the user entered them.
      sbSqlDP.append("DBMS_RA.create_protection_policy(");
      
      sbSqlDP.append( AmBrUtil.stringParameterValue( "protection_policy_name", policyName ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", description", policyNameDesc ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", storage_location_name", slName ) );
      // Shows a null polling policy when no polling location is given. This matches the PL/SQL,
      // which passes null in that case.
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", polling_policy_name", ( AmBrUtil.isEmpty( pollingLocation ) ? null : tempPollingName ) ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", recovery_window_goal", recWindowGoal ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", max_retention_window", maxRetentionWindow ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", recovery_window_sbt", recWindowSbt ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", unprotected_window", unprotectedWindow ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", guaranteed_copy", diskCache ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", allow_backup_deletion", allowDeletion ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", store_and_forward", storeAndForward ) ) ;
      
      // The optional arguments are added under the same version rules as the PL/SQL blocks, so the
      // display text lists the same arguments that are sent. A 21.1 target passes both checks and
      // gets all four.
      if ( isVerEqlOrAbove19_2_1_1_1 )
      {
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", log_compression_algorithm", logCompressionAlgorithm ) ) ;
      }
      
      if ( isVerEqlOrAbove21_1 )
      {
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", autotune_reserved_space", autotuneReservedSpace ) ) ;
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", recovery_window_compliance", recoveryWindowCompliance ) ) ;
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", keep_compliance", keepCompliance ) ) ;
      }
      
      sbSqlDP.append(")");
      
      setSqlQuery( sbSqlDP.toString() );
      
      // The protection policy call is listed first, even though the PL/SQL may create the polling
      // policy before it.
      m_sqlQueryList.add( sbSqlDP.toString() );
      
      // The polling policy call is listed whenever a location is given, even if the PL/SQL later
      // reuses an existing polling policy with a matching destination.
      if ( !AmBrUtil.isEmpty( pollingLocation ) )
      {
        sbSqlDP2.append("DBMS_RA.create_polling_policy(");
        
        sbSqlDP2.append( AmBrUtil.stringParameterValue( "polling_policy_name", tempPollingName ) ) ;
        sbSqlDP2.append( AmBrUtil.stringParameterValue( ", polling_location", pollingLocation ) ) ;
        sbSqlDP2.append( AmBrUtil.stringParameterValue( ", polling_frequency", pollingFrequency ) ) ;
        // Shows the same integer that is bound at position 4: 0 when no flag was given.
        sbSqlDP2.append( AmBrUtil.stringParameterValue( ", delete_input", iDelete_input + "" ) + ")" ) ;
        
        m_sqlQueryList.add( sbSqlDP2.toString() );
      }
      
      // The display list is filled before the call runs, so it already holds the intended calls if
      // execution fails.
      procedure = connection.prepareCall( sql );
      // Positions 1 to 14 must follow the order of the assignments at the top of the PL/SQL
      // blocks: polling name, location, frequency, delete flag, then the protection policy fields.
      // Reordering either side silently shifts values into the wrong arguments.
      procedure.setString( 1, tempPollingName );
      procedure.setString( 2, pollingLocation );
      procedure.setString( 3, pollingFrequency );
      // The PL/SQL turns 1 into TRUE for delete_input. Any other value, including the default 0,
      // becomes FALSE.
      procedure.setInt( 4, iDelete_input );
      procedure.setString( 5, policyName );
      procedure.setString( 6, policyNameDesc );
      procedure.setString( 7, slName );
      procedure.setString( 8, recWindowGoal );
      procedure.setString( 9, maxRetentionWindow );
      procedure.setString( 10, recWindowSbt );
      procedure.setString( 11, unprotectedWindow );
      procedure.setString( 12, diskCache );
      procedure.setString( 13, allowDeletion );
      procedure.setString( 14, storeAndForward );
      
      // The number of placeholders bound here must equal the number in the chosen block. If the
      // version branches here differ from the ones that chose the SQL, the call fails because
      // parameters are missing or extra.
      if ( isVerEqlOrAbove21_1 )
      {
        procedure.setString( 15, logCompressionAlgorithm );
        procedure.setString( 16, autotuneReservedSpace );
        procedure.setString( 17, recoveryWindowCompliance );
        procedure.setString( 18, keepCompliance );
      }
      else if ( isVerEqlOrAbove19_2_1_1_1 )
      {
        procedure.setString( 15, logCompressionAlgorithm );
      }
      
      // The PL/SQL block commits or rolls back by itself, so the result does not depend on the
      // connection's auto-commit setting.
      procedure.execute();
    }
    catch ( SQLException sqle )
    {
      // The PL/SQL re-raises a user-defined exception after rollback. The inputs and the full
      // block text are logged here so that a failing call can be matched to its values.
      mLogger.severe( "create polling execption is: " + sqle.getMessage() );
      mLogger.severe( "create polling_policy_name:" + pollingPolicyName );
      mLogger.severe( "create polling_location:" + pollingLocation );
      mLogger.severe( "create polling_frequency:" + pollingFrequency );
      mLogger.severe( "create delete_input:" + pollingDeleteInput );
      mLogger.severe( "create polling execption is: " + sqle.getMessage() );
      mLogger.severe( "create policy_name_desc:" + policyNameDesc );
      mLogger.severe( "create recWindowGoal:" + recWindowGoal );
      mLogger.severe( "create recWindowSbt:" + recWindowSbt );
      mLogger.severe( "create guaranted copy:" + diskCache );
      mLogger.severe( "create procedure :" + sql );
      // Callers only see DAOException. The SQLException is passed on as its cause.
      throw new DAOException(sqle);
    }
    finally
    {
      // Only the statement is closed here, on success or failure. The connection belongs to the
      // caller and stays open.
      JDBCUtil.close( procedure );
    }
  }







  /**
   * Deletes the given protection policy, and its polling policy
   * when no other protection policy uses it.
   *
   * @param conn
   *          Database handle.
   * @param policyName 
   *          The name of the protection policy to delete.
   *
   */
  public void deleteProtectionPolicy(Connection conn, String policyName) throws DAOException
  {
    StringBuffer sbSqlDP = new StringBuffer();
    // Each call starts a fresh list, so the list only ever holds this call's statement.
    m_sqlQueryList = new ArrayList<String>();
    // A null or empty name is rejected before any database work is done.
    if ((AmBrUtil.isEmpty(policyName)))
    {
      mLogger.severe("Invalid Arguments: policyName: "
          + policyName, new Object[0]);
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    sbSqlDP.append("DBMS_RA.delete_protection_policy(");
    sbSqlDP.append("protection_policy_name => '" + policyName + "')");
    // This text is only recorded for callers to read through getSqlQuery and getSqlQueryList. The
    // statement that actually runs is the bound PL/SQL block below.
    setSqlQuery(sbSqlDP.toString());
    m_sqlQueryList.add(sbSqlDP.toString());
    CallableStatement procedure = null;

    try
    {
      //The Pl/SQL procedure is used to delete the polling policy and the protection policy.
      procedure = conn.prepareCall(" declare   polling_policy_name VARCHAR2(255);  protection_policy_name VARCHAR2(255);  exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); comp NUMBER;  total NUMBER;  begin  protection_policy_name := ?;  select polling_name into polling_policy_name from RA_protection_policy where policy_name = protection_policy_name;  select count(polling_name) into total from RA_protection_policy where polling_name = polling_policy_name;  comp:= instr(polling_policy_name, ' ');  IF (comp > 0) THEN  polling_policy_name := concat(concat('\"', polling_policy_name), '\"');  END IF;  comp:= instr(protection_policy_name, ' ');  IF (comp > 0) THEN  protection_policy_name := concat(concat('\"', protection_policy_name), '\"');  END IF;  IF (total=1) THEN   DBMS_RA.delete_protection_policy(protection_policy_name);   DBMS_RA.delete_polling_policy(polling_policy_name);    ELSE   DBMS_RA.delete_protection_policy(protection_policy_name);    END IF;     COMMIT;  EXCEPTION   WHEN OTHERS THEN   ROLLBACK;   v_error_code := SQLCODE;   v_error_message := SQLERRM;   raise exce;  END; ");
      // The block looks up the policy's polling policy and counts how many protection policies use
      // it. It deletes the polling policy only when that count is 1, meaning this policy is its
      // only user. Names containing a space are wrapped in double quotes before they are passed to
      // DBMS_RA. The block commits itself. On any error it rolls back and re-raises, which reaches
      // Java as an SQLException.
      procedure.setString(1, policyName);
      procedure.execute();
    }
    catch (SQLException sqle)
    {
      mLogger.severe("delete procedure : "
          + " declare   polling_policy_name VARCHAR2(255);  protection_policy_name VARCHAR2(255);  exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); comp NUMBER;  total NUMBER;  begin  protection_policy_name := ?;  select polling_name into polling_policy_name from RA_protection_policy where policy_name = protection_policy_name;  select count(polling_name) into total from RA_protection_policy where polling_name = polling_policy_name;  comp:= instr(polling_policy_name, ' ');  IF (comp > 0) THEN  polling_policy_name := concat(concat('\"', polling_policy_name), '\"');  END IF;  comp:= instr(protection_policy_name, ' ');  IF (comp > 0) THEN  protection_policy_name := concat(concat('\"', protection_policy_name), '\"');  END IF;  IF (total=1) THEN   DBMS_RA.delete_protection_policy(protection_policy_name);   DBMS_RA.delete_polling_policy(polling_policy_name);    ELSE   DBMS_RA.delete_protection_policy(protection_policy_name);    END IF;     COMMIT;  EXCEPTION   WHEN OTHERS THEN   ROLLBACK;   v_error_code := SQLCODE;   v_error_message := SQLERRM;   raise exce;  END; ",
          new Object[0]);
      // The logged text is the block template with its placeholder, not the bound name.
      throw new DAOException(sqle);
    }
    finally
    {
      JDBCUtil.close(procedure);
    }
  }

  public boolean verifyPolicyName(Connection conn, String policyName) throws DAOException {
	   boolean isPolicyNameUsed = false;
	   int count = 0;
	   // Only null is rejected here. An empty name is queried like any other.
	   if (policyName == null){
	         mLogger.severe("Invalid Arguments: policyName is null.", new Object[0]);
	         throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
	   }
	   PreparedStatement prepStat = null;
	   ResultSet resultSet = null;
	   try
	   {
		   prepStat = conn.prepareStatement("select count(*) from RA_PROTECTION_POLICY where POLICY_NAME =?");
		   prepStat.setString(1, policyName);
		   resultSet = prepStat.executeQuery();
		   // The count is read by the column label "COUNT(*)". Renaming or aliasing that column in
		   // the query would break this read.
		   while(resultSet.next()) {
			   count = resultSet.getInt("COUNT(*)");
		   }
		   if(count > 0) {
			   isPolicyNameUsed = true;
		   }
	   }
	   catch (SQLException sqle)
	   {
		   // A query failure is logged and reported as "not used" rather than thrown.
		   mLogger.severe("verifyPolicyName exception is: " + sqle.getMessage(), new Object[0]);
		   isPolicyNameUsed = false;
	   }
	   finally
	   {
		   JDBCUtil.close(prepStat, resultSet);
	   }
	   return isPolicyNameUsed;
  }

  public boolean verifyPollingLocation(Connection conn, String location) throws DAOException {
	  boolean isLocationUsed = false;
	  // This early return also keeps the substring call below from running on an empty string.
	  if(location == null || location.equals("")){
		  //return false if the input is null or empty
	      return isLocationUsed;
	  }
	  //make sure there is a "/" at the end of the path of directory
	  if(!(location.substring(location.length() - 1).equals("/"))) {
		  // Stored destinations are compared with a trailing slash, so "/a/b" becomes "/a/b/"
		  // before matching.
		  location = location + "/";
	  }
	  PreparedStatement prepStat = null;
	  ResultSet resultSet = null;
	  try
	  {
		  prepStat = conn.prepareStatement("SELECT dest from RA_polling_policy");
		  resultSet = prepStat.executeQuery();
		  String dbLocation = null;
		  while(resultSet.next()) {
			  dbLocation = resultSet.getString(1);
			  // The match is exact and case-sensitive against each stored dest. The loop stops at
			  // the first hit.
			  if(dbLocation.equals(location)) {
				  isLocationUsed = true;
				  break;
			  }
		  }
	  }
	  catch (SQLException sqle)
	  {
		  mLogger.severe("checkPollingLocation exception is: " + sqle.getMessage(), new Object[0]);
		  isLocationUsed = false;
	  }
	  finally
	  {
		  JDBCUtil.close(prepStat, resultSet);
	  }
	  return isLocationUsed;
  }
  
  
  /**
   * Same normalisation as verifyPollingLocation. Rows equal to ExistingLocation are ignored, so
   * the location being edited does not count against itself.
   */
  public boolean verifyPollingLocation2(Connection conn, String location, String ExistingLocation) throws DAOException {
	  boolean isLocationUsed = false;
	  if(location == null || location.equals("")){
		  //return false if the input is null or empty
	      return isLocationUsed;
	  }
	  //make sure there is a "/" at the end of the path of directory
	  if(!(location.substring(location.length() - 1).equals("/"))) {
		  location = location + "/";
	  }
	  PreparedStatement prepStat = null;
	  ResultSet resultSet = null;
	  try
	  {
		  prepStat = conn.prepareStatement("SELECT dest from RA_polling_policy");
		  resultSet = prepStat.executeQuery();
		  String dbLocation = null;
		  while(resultSet.next()) {
			  dbLocation = resultSet.getString(1);
			  if(dbLocation.equals(ExistingLocation)) {
				  continue;
			  }
			  // An exact match ends the scan with false.
			  if(dbLocation.equals(location)) {
				  isLocationUsed = false;
				  break;
			  }
			  // Either path containing the other gives true. For example, "/a/" and "/a/b/"
			  // overlap in both directions.
			  if (dbLocation.contains(location) || location.contains(dbLocation)){
				  isLocationUsed = true;
				  break;
			  }
		  }
	  }
	  catch (SQLException sqle)
	  {
		  // Errors are logged and reported as false rather than thrown.
		  mLogger.severe("checkPollingLocation exception is: " + sqle.getMessage(), new Object[0]);
		  isLocationUsed = false;
	  }
	  finally
	  {
		  JDBCUtil.close(prepStat, resultSet);
	  }
	  return isLocationUsed;
  }

  public boolean verifyStorageNumber(Connection conn) {
  	boolean retVal = false;
  	int count = 0;

  	Statement stmt = null;
  	ResultSet rs = null;
  	try
  	{
  		stmt = conn.createStatement();
  		rs = stmt.executeQuery("SELECT count(*) from RA_storage_location");
  		// Returns true when at least one storage location row exists.
  		while(rs.next())
  		{
  			count = rs.getInt("COUNT(*)");
  		}
  		if(count > 0)
  		{
  			retVal = true;
  		}
  	}
  	catch (SQLException sqle)
  	{
  		// A failure yields false, the same result as having no rows.
  		mLogger.severe("verify_replication_server exception is: " + sqle.getMessage(), new Object[0]);
  		retVal = false;
  	}
  	finally
  	{
  		JDBCUtil.close(stmt, rs);
  	}
  	return retVal;
  }

    public String getStorageLocation(Connection conn) {
        String sResult = "";

        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // A null connection gives the empty string, the same result as no rows or an error.
            if(conn != null) {
                stmt = conn.createStatement();
                rs = stmt.executeQuery("SELECT DISTINCT NAME from RA_STORAGE_LOCATION");
                // Only the first distinct name is returned. With no ORDER BY, which name comes
                // first is not fixed.
                if(rs.next()) {
                    sResult = rs.getString(1);
                }
            }
        }
        catch (SQLException sqle)
        {
            mLogger.severe("getStorageLocation exception is: " + sqle.getMessage(), new Object[0]);
            sResult = "";
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return sResult;
    }
  
  /*
   * @param sqlQuery 
   *           The sql query
   */
  public void setSqlQuery(String sqlQuery)
  {
    this.m_sqlQuery = sqlQuery;
  }

  public String getSqlQuery()
  {
    return m_sqlQuery;
  } 
  
  /*
   * @param sqlQueryList 
   *           The sql Query list
   */
   public void setSqlQueryList(ArrayList<String>sqlQueryList)
   {
     // The list is stored as given. Later calls to deleteProtectionPolicy replace it with a new
     // list.
     this.m_sqlQueryList = sqlQueryList;
   }

   public ArrayList<String> getSqlQueryList()
   {
     // Returns the field itself, so changes made by the caller are visible here.
     return m_sqlQueryList;
   } 

}
