package oracle.sysman.am.br.pojo.dao;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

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
}
