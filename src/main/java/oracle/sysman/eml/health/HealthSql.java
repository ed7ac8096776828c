/*
 * Holds the text of SQL queries and PL/SQL calls as public string constants, along with metric,
 * column and key names and bind positions that callers use with them. There are no methods and no
 * mutable state; callers prepare a statement from a constant and bind values by 1-based position
 * in the order of its '?' marks. A few constants are fragments that only run once joined with
 * others: getAllErrorsFiltered is followed by caller predicates and then getAllErrorsFilteredTail,
 * and deleteSearchedErrors must be completed by the caller. Many of the time-series queries cover
 * the last day (SYSDATE-1) and sum values per minute or per hour.
 */
package oracle.sysman.eml.health;

// This is to be used for any type of SQL.
public class HealthSql
{
  // Parameter positions used with getHomeData.
  public static final int getHomeData_int_index_1 = 5;
  /**
   * These integers are 1-based bind positions inside the 30 placeholders of getHomeData, so every
   * one of them must stay between 1 and 30 if that call's argument list changes.
   */
  public static final int getHomeData_array_index_1 = 9;
  public static final int getHomeData_varchar_index_1	= 12;
  public static final int getHomeData_int_index_2 = 24;
  public static final int getHomeData_double_index =	27;
  public static final int getHomeData_cursor_index_1 = 29;
  /**
   * The lowest position in this group, 3, lies below every other index here.
   */
  public static final int getHomeData_out_start_index = 3;
  /**
   * Holds the same position, 12, as getHomeData_varchar_index_1, so both constants address one
   * placeholder and must change together.
   */
  public static final int getHomeData_dup_target_index = 12;

  /**
   * Anonymous PL/SQL block with exactly 30 placeholders: the first literal supplies 16 and ends
   * with a comma that the second literal's 14 rely on. Adding or removing a '?' shifts every index
   * constant above.
   */
  public final static String getHomeData = 
    "begin mgmt_admin_data.get_home_data(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
      "?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
      
  /**
   * One bind, passed straight to the package procedure.
   */
  public final static String getRelatedAlerts =
    "begin mgmt_admin_data.get_related_alerts(?); end; ";  
    
  /**
   * One bind. A separate constant, deleteOMS, runs a plain DELETE instead; Java names are
   * case-sensitive, so the two are easy to confuse.
   */
  public final static String deleteOms =
    "begin mgmt_admin.delete_oms(?); end; ";
    
  /**
   * One bind, handed to the repository target-deletion procedure.
   */
  public final static String forcedeleteTarget =
    "begin em_target.delete_target_repo(?); end; ";
  
   /**
    * Three binds, in the procedure's own argument order.
    */
   public final static String getOmsData =
    "begin mgmt_admin_data.get_oms_data(?,?,?); end; ";

  /**
   * No binds; returns one name per target of type 'oracle_emrep', possibly none.
   */
  public final static String getTargetNames =
      "select target_name from mgmt_targets  where target_type='oracle_emrep'";

  /**
   * One bind, the emd_url; returns the oracle_emd target at that URL, or no row when none matches.
   */
  public final static String getTargetEmd = "select target_name from mgmt_targets  where target_type='oracle_emd' and emd_url=?";


  /**
   * count(module_name) skips rows whose module_name is null, and the query always returns exactly
   * one row, giving 0 on an empty log.
   */
  public final static String getTotalErrors =
      "select count(module_name) from mgmt_system_error_log";
    
    
  /**
   * The inner join on target_guid means only blocked targets appear. The block time comes back as
   * text in column blocked_ts, formatted as year.month.day 24-hour time.
   */
  public final static String getBlockedAgents =
      "SELECT target_name, blocked_reason_msg, blocked_reason_nls_id, "
          + "blocked_reason_nls_params, to_char(blocked_timestamp, 'yyyy.mm.dd"
          + " hh24:mi:ss') as blocked_ts, blocked_by, blocked_code "
          + "FROM mgmt_targets tgt,  mgmt_blocked_agents blk "
          + "WHERE tgt.target_guid = blk.target_guid";
    
  /**
   * One bind, the agent's target name. SELECT INTO raises NO_DATA_FOUND when no oracle_emd target
   * has that name and TOO_MANY_ROWS when several do, so unblock_agent only runs after exactly one
   * guid is found.
   */
  public final static String deleteBlockedAgents = 
      "declare "
      +"l_agent_guid mgmt_targets.target_guid%TYPE; "
      + "begin "
      + "select target_guid into l_agent_guid from mgmt_targets where "
      + "target_name = ? and target_type='oracle_emd';"
      + "mgmt_admin_data.unblock_agent(l_agent_guid);" +
      "end;";
  /**
   * Three binds: the agent name first, then the two values passed on to block_agent after the
   * guid. The same SELECT INTO lookup applies, with the same errors on zero or several matches.
   */
  public final static String blockAgent = 
      "declare "
      +"l_agent_guid mgmt_targets.target_guid%TYPE; "
      + "begin "
      + "select target_guid into l_agent_guid from mgmt_targets where "
      + "target_name = ? and target_type='oracle_emd';"
      + "mgmt_admin_data.block_agent(l_agent_guid, ?, ?);" +
      "end;";
  /**
   * Compares agents by emd_url rather than by guid, so an agent is left out whenever any blocked
   * target shares its URL.
   */
  public final static String getUnblockedAgents = 
      "select target_name from mgmt_targets where target_type='oracle_emd'"
      + "and emd_url not in (select tgt.emd_url from mgmt_targets tgt, "
      + "mgmt_blocked_agents blk  where tgt.target_guid = blk.target_guid)";

  /**
   * No binds. It returns current OMS_COMM_STATUS violations on oracle_emd targets, limited to the
   * single-space key_value and to metric rows whose type and type_meta_ver match the target's.
   */
  public final static String getBadAgentAlerts = "SELECT "+
      "t.target_name as target_name, met.metric_column as metric_column, "+
      "met.column_label as column_label, met.column_label_nlsid as "+
      "column_label_nlsid, cv.message as message, cv.message_nlsid as "+
      "message_nlsid,  cv.message_params as message_params, cv.acknowledged as"+
      " acknowledged FROM mgmt_targets t, mgmt_current_violation cv, "+
      "mgmt_metrics met WHERE t.target_type  = 'oracle_emd' AND "+
      "t.target_guid = cv.target_guid AND cv.key_value = ' ' AND "+
      "cv.policy_guid = met.metric_guid AND met.metric_name = "+
      "'OMS_COMM_STATUS' AND met. metric_type = 0 AND t.target_type = "+
      "met.target_type AND t.type_meta_ver = met.type_meta_ver ";

  // param 1 : JOBNAME, param 2 : OMSURL
  public final static String getLatestError = "SELECT MAX(occur_date) "+
    " FROM mgmt_system_error_log "+
    " WHERE module_name = ? "+
    " AND host_url = ?";

  /**
   * Lists every registered DBMS job (regis_jobs) with the next and last run dates of its matching
   * scheduler job (user_jobs). The outer join keeps registered jobs that have no scheduler job;
   * their dates are null, and occur_date is always null. EM_TASK.WORKER jobs expand to one row per
   * worker whose status is not 2, with the worker id appended, so worker 3 becomes 'name 3' and
   * matches job_action 'EM_TASK.WORKER(3);'. When no such worker exists, a single row with the
   * suffix ' 0' is produced. Other jobs match by job_action prefix, split by whether the scheduler
   * job name equals a registered job_name.
   */
  public final static String getDBMSJobDateInfo = 
    " SELECT NVL(user_jobs.display_name, regis_jobs.display_name) name, "+
    "     user_jobs.next_date next_date, "+
    "     user_jobs.last_date last_date, "+
    "      null occur_date "+
    "  FROM   ( "+
    "            SELECT a.display_name, b.next_run_date next_date, b.last_start_date last_date,a.job_name jobname " +
    "            FROM mgmt_performance_names a,   user_scheduler_jobs b " +
    "            WHERE a.is_dbmsjob = 'Y' " +
    "                 AND UPPER(b.job_action) LIKE UPPER(a.dbms_jobname) || '%' " +
    "                 AND UPPER(a.dbms_jobname) != 'EM_TASK.WORKER' " +
    "                 AND UPPER(b.job_name) NOT IN " +
    "                (select upper(a.job_name) from mgmt_performance_names a, user_scheduler_jobs b " +
    "                  where a.job_name = b.job_name and a.is_dbmsjob='Y' ) "+
    "          UNION "+
    "           SELECT a.display_name, b.next_run_date next_date, b.last_start_date last_date,a.job_name jobname "+
    "           FROM mgmt_performance_names a,   user_scheduler_jobs b "+
    "           WHERE a.is_dbmsjob = 'Y' " +
    "                AND UPPER(b.job_action) LIKE UPPER(a.dbms_jobname) || '%' "+
    "                AND UPPER(b.job_name) =  UPPER(a.job_name) " +
    "                AND UPPER(a.dbms_jobname) != 'EM_TASK.WORKER' " +
    "           UNION "+
    "           SELECT a.display_name || ' ' || a.worker_id display_name, b.next_run_date next_date, b.last_start_date last_date,a.jobname|| ' ' || a.worker_id "+
    "           FROM ( "+
    "                      SELECT p.display_name display_name, p.dbms_jobname dbms_jobname, w.worker_id worker_id, p.job_name jobname "+
    "                      FROM mgmt_performance_names p, mgmt_collection_workers w "+
    "                      WHERE p.dbms_jobname = 'EM_TASK.WORKER' "+
    "                           AND p.is_dbmsjob = 'Y' AND w.worker_status != 2 "+
    "                     ) a, user_scheduler_jobs b WHERE UPPER(b.job_action) = 'EM_TASK.WORKER(' || a.worker_id || ');' " +
    "   ) user_jobs, "+
    "   ( "+
    "          SELECT p.display_name,  0 worker_id, p.job_name jobname FROM mgmt_performance_names p "+
    "          WHERE p.is_dbmsjob = 'Y' AND p.dbms_jobname != 'EM_TASK.WORKER' "+
    "          UNION "+
    "          SELECT p.display_name || ' ' || c.worker_id as display_name, c.worker_id worker_id, p.job_name|| ' ' || c.worker_id jobname "+
    "          FROM mgmt_performance_names p, mgmt_collection_workers c "+
    "          WHERE p.is_dbmsjob = 'Y' " +
    "               AND p.dbms_jobname = 'EM_TASK.WORKER' AND c.worker_status != 2 "+
    "          UNION "+
    "          SELECT display_name || ' ' || '0', 0 worker_id,job_name jobname FROM mgmt_performance_names "+
    "          WHERE is_dbmsjob = 'Y' " +
    "               AND dbms_jobname = 'EM_TASK.WORKER' "+
    "               AND NOT EXISTS (SELECT * FROM mgmt_collection_workers WHERE worker_status != 2) "+
    "  ) regis_jobs "+
    "  WHERE regis_jobs.display_name = user_jobs.display_name(+) "+
    "  AND regis_jobs.jobname = user_jobs.jobname(+)  ";

  /**
   * No binds. It covers only log rows whose module is a registered DBMS job, newest first, with
   * the date as 12-hour text with AM/PM. The job name stands in when display_name is null.
   */
  public final static String getJobErrors = 
    "SELECT NVL(a.display_name,a.job_name), TO_CHAR(b.occur_date, "+
    "'HH:MI:SS AM Mon DD YYYY'), b.error_msg, b.client_data "+
    "FROM mgmt_performance_names a, "+
    "mgmt_system_error_log b "+
    "WHERE a.job_name = b.module_name "+
    "AND a.is_dbmsjob = 'Y' "+
    "    ORDER BY b.occur_date DESC" ;

  /**
   * Returns the latest ERROR-level time per display name. All rows with a null display_name fall
   * into one group.
   */
  public final static String getNLSJobError = 
    "SELECT a.display_name, MAX(b.occur_date) FROM " +
    "mgmt_performance_names a, " +
    "mgmt_system_error_log b " +
    "WHERE a.job_name = b.module_name " +
    "AND b.log_level='ERROR'  " +
    "AND a.is_dbmsjob = 'Y' " +
    "GROUP BY a.display_name";

  /**
   * The (+) marker keeps every registered DBMS job even without a matching scheduler job, and then
   * next_run_date is null. A job whose dbms_jobname is a prefix of several job_actions yields one
   * row per match.
   */
  public final static String getNLSJobSchedule = 
    "SELECT NVL(a.display_name,a.job_name), b.next_run_date " +
    "FROM mgmt_performance_names a, " +
    "user_scheduler_jobs b " +
    "WHERE a.is_dbmsjob = 'Y' " +
    " AND upper(b.job_action(+)) LIKE (upper(a.dbms_jobname)||'%')";    

   /**
    * Column 5 is the rowid, which deleteError takes as its bind to remove that exact row. Log rows
    * whose module_name is not registered are left out by the inner join, and a null emd_url is
    * shown as 'N/A'.
    */
   public final static String getAllErrors = 
    "SELECT NVL(a.display_name,a.job_name), b.error_msg, b.occur_date, "+
    "NVL(b.emd_url,'N/A'), "+
    "b.rowid,  b.log_level " +
    "FROM mgmt_performance_names a, " +
    "mgmt_system_error_log b "+
    "WHERE a.job_name = b.module_name "+
    "   ORDER BY b.occur_date DESC"; 
   
   /**
    * Ends inside the WHERE clause. The caller appends its own ' AND ...' filters and then
    * getAllErrorsFilteredTail. It has the same columns as getAllErrors, plus host_url as column 7.
    */
   public final static String getAllErrorsFiltered = 
     "SELECT NVL(a.display_name,a.job_name), b.error_msg, b.occur_date, "+
     "NVL(b.emd_url,'N/A'), "+
     "b.rowid,  b.log_level, b.host_url "+
     " FROM mgmt_performance_names a, "+
     "mgmt_system_error_log b "+
     "WHERE a.job_name = b.module_name "; 

   /**
    * ROWNUM is assigned before ORDER BY, so up to 2001 rows (ROWNUM < 2002) are picked first and
    * only those are sorted by date.
    */
   public final static String getAllErrorsFilteredTail = 
      " AND ROWNUM < 2002 "+
      " ORDER BY b.occur_date DESC";

   /**
    * EXISTS returns each registered job once, however many log rows it has.
    */
   public final static String getErrorTypes = 
     "SELECT NVL(a.display_name,a.job_name) " +   
     "FROM mgmt_performance_names a "+
     "WHERE  " +
     "EXISTS " +
     "(SELECT 1 FROM   mgmt_system_error_log b " +
     "WHERE  a.job_name = b.module_name)";
     
     /**
      * DISTINCT over the whole log; a null level, if present, comes back as one row.
      */
     public final static String getErrorLevels = 
     "SELECT DISTINCT log_level " +   
     "FROM mgmt_system_error_log";     
   
   /**
    * Returns one row per distinct host_url in the log.
    */
   public final static String getSources = 
     "SELECT DISTINCT host_url " +   
     "FROM mgmt_system_error_log";
     
   /**
    * The bind is a rowid taken from getAllErrors or getAllErrorsFiltered, so exactly that log row
    * is deleted.
    */
   public final static String deleteError = 
      "DELETE FROM mgmt_system_error_log " +
      " WHERE rowid = ?";
      
   /**
    * TRUNCATE is DDL. It removes every row, commits implicitly and cannot be rolled back with the
    * caller's transaction.
    */
   public final static String purgeAllErrors = 
      "TRUNCATE TABLE mgmt_system_error_log ";  
      
   /**
    * The EXISTS subquery is left open and correlates on the outer alias b. The caller must append
    * any search predicates and the closing parenthesis before the text will run. The select list
    * inside EXISTS has no effect on which rows are deleted.
    */
   public final static String deleteSearchedErrors = 
      "delete from mgmt_system_error_log b where exists" +
      " (SELECT NVL(a.display_name,a.job_name), b.error_msg, "+
      "b.occur_date,NVL(b.emd_url,'N/A'),b.rowid, "+
      "b.log_level FROM mgmt_performance_names a "+
      "WHERE a.job_name = b.module_name" ;   
     
   /**
    * One bind, the host_url. Its parameter rows are kept when that URL appears in
    * mgmt_failover_table.
    */
   public final static String deleteOMS = 
    "DELETE FROM mgmt_oms_parameters " +
    " WHERE host_url = ? AND host_url NOT IN " +
    " (SELECT DISTINCT host_url FROM mgmt_failover_table)";    
 
  /**
   * JDBC escape syntax for a procedure call with no arguments, run through a CallableStatement.
   */
  public final static String purgeSystemError =
    "{call em_mtm_pkg.purge_system_errors}";
 
  /**
   * Like getJobErrors but with one bind, the host_url, and without the is_dbmsjob filter, so
   * errors from any registered module appear.
   */
  public final static String getOMSErrors = 
 "SELECT NVL(a.display_name,a.job_name), TO_CHAR(b.occur_date, "+
 "'HH:MI:SS AM Mon DD YYYY'), b.error_msg, b.client_data "+
 "FROM mgmt_performance_names a, "+
 "mgmt_system_error_log b "+
 "WHERE a.job_name = b.module_name "+
 "AND b.host_url = ? "+
 "    ORDER BY b.occur_date DESC" ;
     
  // params : target type, target name, metric
  public final static String getMetricData = "SELECT a.target_name, "+ 
    " c.metric_column, c.key_column, b.key_value,"+
    " b.value, "+
    " b.string_value, b.collection_timestamp, c.metric_type, "+
    " c.metric_label_nlsid, c.column_label, c.column_label_nlsid "+
    " FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c "+
    " WHERE a.target_type=? "+
    " AND a.target_name LIKE ? ESCAPE '\\' "+
    " AND c.target_type=a.target_type "+
    " AND b.metric_guid=c.metric_guid "+
    " AND b.target_guid=a.target_guid "+
    " AND c.metric_name=? "+
    " AND c.type_meta_ver = a.type_meta_ver"+
    " AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
    " AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
    " AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
    " AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
    " AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')" +
    " ORDER BY b.key_value ";
  
  // params : target type, target name, metric, key_value
  public final static String getMetricDataByKey = 
    "SELECT a.target_name, "+ 
    " c.metric_column, c.key_column, b.key_value, "+
        "b.value, "+
        " b.string_value, b.collection_timestamp, c.metric_type, "+
        " c.metric_label_nlsid, c.column_label, c.column_label_nlsid "+
    " FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c "+
    " WHERE a.target_type=? "+
    " AND a.target_name LIKE ? ESCAPE '\\' "+
    " AND c.target_type=a.target_type "+
    " AND b.metric_guid=c.metric_guid "+
    " AND b.target_guid=a.target_guid "+
    " AND c.metric_name=? "+
    " AND b.key_value=? "+
    " AND c.type_meta_ver = a.type_meta_ver"+
    " AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
    " AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
    " AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
    " AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
    " AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')";

  // params : target type, target name, metric, column
  public final static String getMetricDataColumn = 
    "SELECT a.target_name, "+ 
    " c.metric_column, c.key_column, b.key_value, "+
    "b.value, "+
    " b.string_value, b.collection_timestamp, c.metric_type, "+
    " c.metric_label_nlsid, c.column_label, c.column_label_nlsid "+
    " FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c "+
    " WHERE a.target_type=? "+
    " AND a.target_name LIKE ? "+
    " AND c.target_type=a.target_type "+
    " AND b.metric_guid=c.metric_guid "+
    " AND b.target_guid=a.target_guid "+
    " AND c.metric_name=? "+
    " AND c.metric_column=? "+
    " AND c.type_meta_ver = a.type_meta_ver"+
    " AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
    " AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
    " AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
    " AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
    " AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')"  +
    " ORDER BY b.key_value ";

  // params : target type, target name, metric, column, key_value
  public final static String getMetricColumnDataByKey = 
    "SELECT a.target_name, "+ 
    " c.metric_column, c.key_column, b.key_value, "+
        "b.value, "+
        " b.string_value, b.collection_timestamp, c.metric_type, "+
        " c.metric_label_nlsid, c.column_label, c.column_label_nlsid "+
    " FROM mgmt_targets a, mgmt_current_metrics b, mgmt_metrics c "+
    " WHERE a.target_type=? "+
    " AND a.target_name LIKE ? "+
    " AND c.target_type=a.target_type "+
    " AND b.metric_guid=c.metric_guid "+
    " AND b.target_guid=a.target_guid "+
    " AND c.metric_name=? "+
    " AND c.metric_column=? "+
    " AND b.key_value=? "+
    " AND c.type_meta_ver = a.type_meta_ver"+
    " AND (c.category_prop_1 = a.category_prop_1 OR c.category_prop_1 = ' ')" +
    " AND (c.category_prop_2 = a.category_prop_2 OR c.category_prop_2 = ' ')" +
    " AND (c.category_prop_3 = a.category_prop_3 OR c.category_prop_3 = ' ')" +
    " AND (c.category_prop_4 = a.category_prop_4 OR c.category_prop_4 = ' ')" +
    " AND (c.category_prop_5 = a.category_prop_5 OR c.category_prop_5 = ' ')";
  
  /**
   * Lists unresolved duplicates with the agent that reported the duplicate URL (ca). Outer joins
   * keep a duplicate whose target or type row is missing, with null display columns, and the type
   * display name falls back to the target's own. The inner join to ca drops duplicates whose
   * duplicate_emd_url belongs to no oracle_emd target.
   */
  public final static String getDupTargets = "SELECT d.target_name, d.target_type, t.display_name, NVL(tt.type_display_name, t.type_display_name), "+
       "       t.emd_url, d.duplicate_emd_url, d.detection_time, d.resolved_time, "+
       "       ca.target_name "+
       "  FROM mgmt_duplicate_targets d, mgmt_targets t, "+
       "       mgmt_targets ca, mgmt_target_types tt "+
       " WHERE d.target_guid = t.target_guid (+) "+
       "   AND d.duplicate_emd_url = ca.emd_url "+
       "   AND d.target_type = tt.target_type (+) "+
       "   AND d.resolved_time is NULL "+
       "   AND ca.target_type = 'oracle_emd' "+
       " ORDER BY d.duplicate_emd_url, d.target_name, d.target_type";
       
    // metric errors of the related targets
    public final static String getMetricErrors = 
    "SELECT a.target_name as display_name, a.target_type, a.display_name, "+
    "    a.type_display_name, b.metric_name, b.metric_label, "+
    "    c.collection_timestamp, c.metric_error_message, "+
    "    b.metric_label_nlsid, c.coll_name "+
    " FROM "+
    "  (SELECT column_value target_guid FROM "+
    " TABLE(CAST(mgmt_admin_data.get_related_targets() AS MGMT_USER_GUID_ARRAY))) d, "+
    "    mgmt_targets a, mgmt_metrics b, mgmt_current_metric_errors c "+
    " WHERE "+
    " a.target_guid      = d.target_guid "+
    "   AND  a.target_type <> 'oracle_emrep' "+
    "   AND  b.target_type      = a.target_type "+
    "   AND  b.type_meta_ver    = a.type_meta_ver "+
    "   AND  (b.category_prop_1 = a.category_prop_1 OR b.category_prop_1 = ' ') "+
    "   AND  (b.category_prop_2 = a.category_prop_2 OR b.category_prop_2 = ' ') "+
    "   AND  (b.category_prop_3 = a.category_prop_3 OR b.category_prop_3 = ' ') "+
    "   AND  (b.category_prop_4 = a.category_prop_4 OR b.category_prop_4 = ' ') "+
    "   AND  (b.category_prop_5 = a.category_prop_5 OR b.category_prop_5 = ' ') "+
    "   AND  c.target_guid      = a.target_guid "+
    "   AND  c.metric_guid      = b.metric_guid "+
    "   AND  c.metric_error_message IS NOT NULL ";

  public final static int get_Management_Servlet_Status_count = 9;  
  /**
   * Must match the metric_name literal 'Management_Servlet_Status' written into getLoaderBacklog
   * and getLoaderBacklogSingle.
   */
  public final static String get_Management_Servlet_Status_name = 
    "Management_Servlet_Status";
  /**
   * Must match the metric_column literal 'load_backlog' used by the same two queries.
   */
  public final static String get_Management_Servlet_Status_backlog_name = 
    "load_backlog";
  public final static String get_Management_Servlet_Status_key = 
    "servicename";  
     
  public final static String get_Configuration_name = "Configuration";
  public final static int get_Configuration_count = 6;

  public final static int get_DBMS_Job_Status_count = 6;
  /**
   * Must match the metric_name literal in getSeverities.
   */
  public final static String get_DBMS_Job_Status_name = "DBMS_Job_Status";
  public final static String get_DBMS_Job_Status_key = "jobName";  
  /**
   * Must match the metric_column literal 'jobthroughput' in getSeverities.
   */
  public final static String get_DBMS_Job_Status_throughput = 
    "jobthroughput";     
  /**
   * Must match the key_value compared in getSeverities; that LIKE has no wildcard, so it matches
   * this exact key.
   */
  public final static String get_DBMS_Job_Status_severity_key = 
    "Notification Check";  
      
  public final static int get_Job_Dispatcher_Performance_count = 4;
  public final static String get_Job_Dispatcher_Performance_name = 
    "Job_Dispatcher_Performance";
  public final static String get_Job_Dispatcher_Performance_key = 
    "joburl"; 
  
  /**
   * Must match the metric_group_name literal in getNotifBacklog.
   */
  public final static String get_Notification_Performance_name = 
    "NotifPerformance";
  /**
   * Must match the metric_column_name literal in getNotifBacklog.
   */
  public final static String get_Notification_Waiting_name = 
    "pending_notif_count";  
  public final static int get_Notification_Performance_count = 5;  
  
  /**
   * Must match the metric_name literal in getSessions.
   */
  public final static String get_Sessions_metric_name = 
    "Repository_sessions";
  /**
   * Must match the metric_column literal in getSessions.
   */
  public final static String get_Sessions_column_name = "sessionCount";
  public final static String get_Sessions_key_name = "omsName";
  
  /**
   * Must match the metric_name in getNotifMethods and getNotifMethodsHourly, whose single bind
   * takes one of the column names that follow.
   */
  public final static String get_Notif_Methods_metric_name = 
    "Notification_Method_Performance";
  /**
   * One of the candidate values for the metric_column bind of getNotifMethods and
   * getNotifMethodsHourly.
   */
  public final static String get_Notif_Methods_column1_name = 
    "notifications_queued";
  public final static String get_Notif_Methods_column2_name = "delivery_time";
  public final static String get_Notif_Methods_column3_name = 
    "total_delivery_time";
  public final static String get_Notif_Methods_column4_name = 
    "notification_backlog";
    
  public final static String get_Notif_Methods_key_name = "method_type";
  /**
   * The four method keys match the LIKE prefixes 'EMAIL%', 'OSCMD%', 'PLSQL%' and 'SNMP%' in the
   * notification-method queries, which return the sums in this order.
   */
  public final static String get_Notif_Methods_email_key = "EMAIL";
  public final static String get_Notif_Methods_oscmd_key = "OSCMD";
  public final static String get_Notif_Methods_plsql_key = "PLSQL";
  public final static String get_Notif_Methods_snmp_key = "SNMP";
  
  public final static String get_chronos_run_metric = "chronos_run";  
  
  /**
   * Must match the metric_name literal in getUILoad.
   */
  public final static String get_UI_Load_metric_name = 
    "deployment_servlet_jsp"; 
  /**
   * Must match the metric_column literal in getUILoad.
   */
  public final static String get_UI_Load_column_name = "service.throughput";
  public final static String get_UI_Load_key_name = 
    "name;oc4j_web_module;oc4j_ear"; 
    
  /**
   * Must match the metric_group_name literal in getAgentsBacklog and getLoaderBackoffRequests.
   */
  public final static String OVERALL_STATUS_MERIC = "Overall_Status";    
  /**
   * Must match the first DECODE column in getAgentsBacklog, which becomes value1.
   */
  public final static String BACKLOG_MEASURE_METRIC_COLUMN = "size_upload_mb";
  /**
   * Must match the metric_column_name literal in getLoaderBackoffRequests.
   */
  public final static String BACKOFF_REQUESTS_METRIC_COLUMN = "backoff_requests";
  
  /**
   * One bind, the agent's target name. It returns webcaches at the agent's emd_url together with
   * the websites whose association to them extends 'contains'. All joins are inner, so a missing
   * match yields no row; NVL's 'None' appears only when a matched name is null.
   */
  public final static String get_agent_websites = "" +
      "SELECT NVL(a.target_name,'None') website_name, "+
      "   NVL(a.display_name,'None') website_display_name, "+
      "   NVL(b.target_name,'None') webcache_name, "+
      "   NVL(b.display_name,'None') webcache_display_name "+
      "   FROM mgmt_targets a, "+
      "     mgmt_targets b, "+
      "     mgmt_targets c, "+
      "     mgmt_assoc_instances d, "+
      "     mgmt_assoc_type_extends ext "+
      "   WHERE a.target_type = 'website' "+
      "    AND b.target_type = 'oracle_webcache' "+
      "    AND c.target_name = ? "+
      "     AND c.target_type = 'oracle_emd' "+
      "    AND b.emd_url = c.emd_url "+
      "     AND d.source_me_guid = a.target_guid "+
      "     AND d.dest_me_guid = b.target_guid "+
      "     AND ext.assoc_type = d.assoc_type "+
      "     AND ext.extended_assoc_type = 'contains' "+
      "     ORDER BY b.target_name "; 

   /**
    * One bind, the website name. It returns the webcaches at the website's emd_url that the
    * website contains, each paired with the agent at that same URL. Here the website is the
    * association source and the webcache the destination.
    */
   public final static String get_webSite_webcaches = "" +
      "SELECT NVL(a.target_name,'None') agent_name, "+
      "   NVL(a.display_name,'None') agent_display_name, "+
      "   NVL(b.target_name,'None') webcache_name, "+
      "   NVL(b.display_name,'None') webcache_display_name "+
      "   FROM mgmt_targets a, "+
      "     mgmt_targets b, "+
      "     mgmt_targets c, "+
      "     mgmt_assoc_instances d, "+
      "     mgmt_assoc_type_extends ext "+
      "   WHERE a.target_type = 'oracle_emd' "+
      "    AND b.target_type = 'oracle_webcache' "+
      "    AND c.target_name = ? "+
      "     AND c.target_type = 'website' "+
      "    AND b.emd_url = c.emd_url "+
      "    AND a.emd_url = b.emd_url "+
      "     AND d.source_me_guid = c.target_guid "+
      "     AND d.dest_me_guid = b.target_guid "+
      "     AND ext.assoc_type = d.assoc_type "+
      "     AND ext.extended_assoc_type = 'contains' "+
      "     ORDER BY b.target_name "; 

   /**
    * One bind, the webcache name. It is the reverse of get_webSite_webcaches: websites at the
    * cache's emd_url that contain it, with the agent at that URL.
    */
   public final static String get_webCache_websites = "" +
      "SELECT NVL(a.target_name,'None') agent_name, "+
      "   NVL(a.display_name,'None') agent_display_name, "+
      "   NVL(b.target_name,'None') website_name, "+
      "   NVL(b.display_name,'None') website_display_name "+
      "   FROM mgmt_targets a, "+
      "     mgmt_targets b, "+
      "     mgmt_targets c, "+
      "     mgmt_assoc_instances d, "+
      "     mgmt_assoc_type_extends ext "+
      "   WHERE a.target_type = 'oracle_emd' "+
      "    AND b.target_type = 'website' "+
      "    AND c.target_name = ? "+
      "     AND c.target_type = 'oracle_webcache' "+
      "    AND b.emd_url = c.emd_url "+
      "    AND a.emd_url = b.emd_url "+
      "     AND d.source_me_guid = b.target_guid "+
      "     AND d.dest_me_guid = c.target_guid "+
      "     AND ext.assoc_type = d.assoc_type "+
      "     AND ext.extended_assoc_type = 'contains' "+
      "     ORDER BY b.target_name "; 

   /**
    * Six binds, each the same host value. The part before the first '.' is compared with the short
    * name of the host and of the HTTPMachine property. When there is no '.', NULLIF turns the 0
    * from INSTR into null, so NVL falls back to the whole length and the full name is compared.
    */
   public final static String get_oms_host_and_oc4j = "" +
      "SELECT NVL(a.target_name,'None') host, "+
      "     NVL(b.target_name,'None') oc4j, "+
      "     NVL(d.composite_target_name, 'None') ias "+
      "   FROM mgmt_targets a, "+
      "     mgmt_targets b, "+
      "     mgmt_target_properties c, "+
      "     mgmt_target_memberships d "+
      "   WHERE a.target_type = 'host' "+
      "     AND b.target_type = 'oc4j' "+
      "     AND b.target_name like '%OC4J_EM' "+
      "     AND c.target_guid = b.target_guid "+
      "     AND c.property_name = 'HTTPMachine' "+
      "     AND SUBSTR(?, 1, NVL(NULLIF(INSTR(?, '.'),0)-1,length(?))) " +
      "          = SUBSTR(a.host_name, 1, NVL(NULLIF(INSTR(a.host_name, '.'),0)-1,length(a.host_name))) "+
      "     AND SUBSTR(?, 1, NVL(NULLIF(INSTR(?, '.'),0)-1,length(?))) " +
      "          = SUBSTR(c.property_value, 1, NVL(NULLIF(INSTR(c.property_value, '.'),0)-1,length(c.property_value))) " +
      "     ANd d.member_target_guid = b.target_guid "; 
  
  // **********************************************************************/
  // *  BEGIN: Health Overview
  // **********************************************************************/
  
  // column 1 -- loader throughput
  // column 2 -- loader processing
  // column 3 -- per metric
  public final static String getLoaderJobByHour = "" +
     "select to_date(to_char(time, 'DD-MON-YY HH24'),'DD-MON-YY HH24'), " +
     " sum(value), " + 
     " sum(duration)/sum(value), " +
     " sum(duration)/1000 " +
     "  from mgmt_system_performance_log where value > 0 "+
     " AND time>=(SYSDATE-7) "+
     " AND job_name='LOADER' "+
     " AND is_total='Y' "+
     " AND name='RECORDS' "+
     " group by to_date(to_char(time, 'DD-MON-YY HH24'),'DD-MON-YY HH24')";
    
   /**
    * No binds. The hints fix the join order and use nested loops from the small driving set.
    * 'b.key_value > a.key_value' keeps only keys that sort after a single space, which leaves out
    * the keyless rows. Readings from the last day are summed per minute, so values at 10:03:12 and
    * 10:03:48 add into one 10:03 point.
    */
   public final static String getLoaderBacklog = "" + 
      "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
      " TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value "+
      " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
      "   t.target_guid, m.metric_guid, ' ' key_value, SYSDATE-1 timestamp "+
      "   FROM   mgmt_targets t, mgmt_metrics m "+
      "   WHERE  t.target_type  = 'oracle_emrep' "+
      "   AND  t.type_meta_ver = m.type_meta_ver "+
      "   AND  m.target_type = t.target_type "+
      "   AND  m.metric_name = 'Management_Servlet_Status' "+
      "  AND  m.metric_column = 'load_backlog') a, "+
      " mgmt_metrics_raw b "+
      " WHERE  b.target_guid = a.target_guid "+
      " AND b.metric_guid = a.metric_guid "+
      " AND b.key_value > a.key_value "+
      " AND b.collection_timestamp > a.timestamp "+
      " GROUP BY TRUNC(b.collection_timestamp,'MI') "+
      " ORDER BY 1";

   /**
    * DECODE turns the two metric columns into value1 (size_upload_mb) and value2 (upload_rate) per
    * minute. SUM ignores the nulls DECODE produces, so a minute holding 5 and 2 returns (5, 2). A
    * minute that has only one of the two columns gets null for the other.
    */
   public final static String getAgentsBacklog = 
       " SELECT TRUNC(m.collection_time, 'MI'), SUM(DECODE(m.metric_column_name, 'size_upload_mb', value, NULL)) value1, "+
       "       SUM(DECODE(m.metric_column_name, 'upload_rate', value, NULL)) value2 "+
       "  FROM GC_METRIC_VALUES m "+
       " WHERE m.entity_type = 'oracle_emrep' "+
       "   AND m.metric_group_name = 'Overall_Status' "+
       "   AND m.metric_column_name IN ('size_upload_mb', 'upload_rate') "+
       "   AND m.collection_time > SYSDATE - 1 "+
       "   AND m.value IS NOT NULL "+
       " GROUP BY TRUNC(m.collection_time, 'MI') "+
       " ORDER BY 1";
   
   //loader backoff requests
   
   public final static String getLoaderBackoffRequests = 
       " SELECT TRUNC(m.collection_time, 'MI'), SUM(m.value) value FROM GC_METRIC_VALUES m "+
       " WHERE m.entity_type = 'oracle_emrep' "+
       "  AND  m.metric_group_name = 'Overall_Status' "+
       "  AND  m.metric_column_name = 'backoff_requests' "+
       "  AND m.collection_time > SYSDATE - 1 "+
       "  AND m.value IS NOT NULL "+
       " GROUP BY TRUNC(m.collection_time, 'MI') "+
       " ORDER BY 1";
       
   
   /**
    * Column name kept alongside getDataUploadedToRepository; that query filters on name
    * 'PERF_UPLOAD_TIME', not on this value.
    */
   public final static String DATA_UPLOADED_TO_REPOS = "data_row_uploaded_to_repository";
   
   /**
    * Sums value1 of PERF_UPLOAD_TIME rows per minute over the last day, in time order.
    */
   public final static String getDataUploadedToRepository =  
    "SELECT TRUNC(collection_time,'MI'), sum(value1) FROM em_loader_perf_stats WHERE name = 'PERF_UPLOAD_TIME' "+ 
    "  AND collection_time > (sysdate-1) GROUP BY TRUNC(collection_time,'MI') ORDER BY 1";
    
   /**
    * Same as getLoaderBacklog but restricted to one key bound at '?'. Binding a single space
    * returns nothing, because the key must also sort after ' '.
    */
   public final static String getLoaderBacklogSingle = "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
        " TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value "+
        " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
        "   t.target_guid, m.metric_guid, ' ' key_value, SYSDATE-1 timestamp "+
        "   FROM   mgmt_targets t, mgmt_metrics m "+
        "   WHERE  t.target_type   = 'oracle_emrep' "+
        "   AND  t.type_meta_ver = m.type_meta_ver "+
        "   AND  m.target_type   = t.target_type "+
        "   AND  m.metric_name   = 'Management_Servlet_Status' "+
        "  AND  m.metric_column = 'load_backlog') a, "+
        " mgmt_metrics_raw b "+
        " WHERE  b.target_guid   = a.target_guid "+
        " AND b.metric_guid   = a.metric_guid "+
        " and b.key_value = ? "+
        " AND b.key_value > a.key_value "+
        " AND b.collection_timestamp > a.timestamp "+
        " GROUP BY TRUNC(b.collection_timestamp,'MI') "+
        " ORDER BY 1";
    
   // notification backlog
   
   public final static String getNotifBacklog = 
    " SELECT TRUNC(m.collection_time, 'MI'), SUM(m.value) value "+
    "  FROM GC_METRIC_VALUES m "+
    " WHERE m.entity_type = 'oracle_emrep' "+
    "   AND m.metric_group_name = 'NotifPerformance' "+
    "   AND m.metric_column_name = 'pending_notif_count' "+
    "   AND m.collection_time > SYSDATE - 1 "+
    "   AND m.value IS NOT NULL "+
    " GROUP BY TRUNC(m.collection_time, 'MI') "+
    " ORDER BY 1";
    
   /**
    * Sums jobthroughput for the 'Notification Check' key per minute over the last day. Unlike the
    * loader queries, it has no ' ' key lower bound.
    */
   public final static String getSeverities = "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
        " TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value "+
        " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
        "   t.target_guid, m.metric_guid, SYSDATE-1 timestamp "+
        "   FROM   mgmt_targets t, mgmt_metrics m "+
        "   WHERE  t.target_type  = 'oracle_emrep' "+
        "   AND  t.type_meta_ver = m.type_meta_ver "+
        "   AND  m.target_type = t.target_type "+
        "   AND  m.metric_name = 'DBMS_Job_Status' "+
        "  AND  m.metric_column = 'jobthroughput') a, "+
        " mgmt_metrics_raw b "+
        " WHERE  b.target_guid = a.target_guid "+
        " AND b.metric_guid = a.metric_guid "+
        " AND b.key_value like 'Notification Check'  "+
        " AND b.collection_timestamp > a.timestamp "+
        " GROUP BY TRUNC(b.collection_timestamp,'MI') "+
        " ORDER BY 1";

   // condition 1 is set by the j2ee application target name parameter
   // condition 2 is set by the console, Faces and public servlet keys under /em
   public final static String getUILoad = "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
        " TRUNC(b.collection_timestamp,'HH'), SUM(b.value) value "+
        " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
        "   t.target_guid, m.metric_guid, SYSDATE-1 timestamp "+
        "   FROM   mgmt_targets t, mgmt_metrics m "+
        "   WHERE  t.target_type  = 'j2ee_application' "+
        "   AND  t.target_name = ? "+
        "   AND  t.type_meta_ver = m.type_meta_ver "+
        "   AND  m.target_type = t.target_type "+
        "   AND  m.metric_name = 'deployment_servlet_jsp' "+
        "  AND  m.metric_column = 'service.throughput') a, "+
        " mgmt_metrics_raw b, "+
        " mgmt_metrics_composite_keys c "+
        " WHERE  b.target_guid = a.target_guid "+
        " AND c.target_guid = b.target_guid "+
        " AND b.metric_guid = a.metric_guid "+
        " AND b.collection_timestamp > a.timestamp "+
        " AND c.key_part1_value in ('console','Faces','public') "+
        " AND c.key_part2_value='/em' "+
        " AND c.composite_key=b.key_value "+
        " GROUP BY TRUNC(b.collection_timestamp,'HH') "+
        " UNION  "+
        "  (SELECT TRUNC(SYSDATE-1,'HH'),0 FROM DUAL) "+
        " ORDER BY 1";
   

   // on getNotifMethods string params are:
   // metricColumn 
   // note other parameters are fixed
   
   public final static String getNotifMethods = "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
        " TRUNC(b.collection_timestamp,'MI'), "+
        "   SUM(b.value) emailvalue, "+
        "   SUM(c.value) oscmdvalue, "+
        "   SUM(d.value) plsqlvalue, "+
        "   SUM(e.value) snmpvalue "+
        " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
        "   t.target_guid, m.metric_guid, SYSDATE-1 timestamp "+
        "   FROM   mgmt_targets t, mgmt_metrics m "+
        "   WHERE  t.target_type  = 'oracle_emrep' "+
        "   AND  t.type_meta_ver = m.type_meta_ver "+
        "   AND  m.target_type = t.target_type "+
        "   AND  m.metric_name = 'Notification_Method_Performance' "+
        "   AND  m.metric_column = ?) a, "+
        " mgmt_metrics_raw b, "+
        " mgmt_metrics_raw c, "+
        " mgmt_metrics_raw d, "+
        " mgmt_metrics_raw e "+
        " WHERE  b.target_guid = a.target_guid "+
        " AND b.metric_guid = a.metric_guid "+
        " AND c.metric_guid = a.metric_guid "+
        " AND d.metric_guid = a.metric_guid "+
        " AND e.metric_guid = a.metric_guid "+
        " AND b.key_value like 'EMAIL%' "+
        " AND c.key_value like 'OSCMD%' "+
        " AND d.key_value like 'PLSQL%' "+
        " AND e.key_value like 'SNMP%' "+
        " AND b.collection_timestamp > a.timestamp "+
        " AND c.collection_timestamp > a.timestamp "+
        " AND d.collection_timestamp > a.timestamp "+
        " AND e.collection_timestamp > a.timestamp "+
        " AND c.target_guid = b.target_guid "+
        " AND d.target_guid = b.target_guid "+
        " AND e.target_guid = b.target_guid "+
        " AND c.collection_timestamp = b.collection_timestamp "+
        " AND d.collection_timestamp = b.collection_timestamp "+
        " AND e.collection_timestamp = b.collection_timestamp "+
        " GROUP BY "+
        "    TRUNC(b.collection_timestamp,'MI'), "+
        "    TRUNC(c.collection_timestamp,'MI'), "+
        "    TRUNC(d.collection_timestamp,'MI'), "+
        "    TRUNC(e.collection_timestamp,'MI') "+
        " ORDER BY 1";
        
    /**
     * Hourly version of getNotifMethods. It pairs the four method rows the same way.
     */
    public final static String getNotifMethodsHourly = "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
        " TRUNC(b.collection_timestamp,'HH'), "+
        "   SUM(b.value) emailvalue, "+
        "   SUM(c.value) oscmdvalue, "+
        "   SUM(d.value) plsqlvalue, "+
        "   SUM(e.value) snmpvalue "+
        " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
        "   t.target_guid, m.metric_guid, SYSDATE-1 timestamp "+
        "   FROM   mgmt_targets t, mgmt_metrics m "+
        "   WHERE  t.target_type  = 'oracle_emrep' "+
        "   AND  t.type_meta_ver = m.type_meta_ver "+
        "   AND  m.target_type = t.target_type "+
        "   AND  m.metric_name = 'Notification_Method_Performance' "+
        "   AND  m.metric_column = ?) a, "+
        " mgmt_metrics_raw b, "+
        " mgmt_metrics_raw c, "+
        " mgmt_metrics_raw d, "+
        " mgmt_metrics_raw e "+
        " WHERE  b.target_guid = a.target_guid "+
        " AND b.metric_guid = a.metric_guid "+
        " AND c.metric_guid = a.metric_guid "+
        " AND d.metric_guid = a.metric_guid "+
        " AND e.metric_guid = a.metric_guid "+
        " AND b.key_value like 'EMAIL%' "+
        " AND c.key_value like 'OSCMD%' "+
        " AND d.key_value like 'PLSQL%' "+
        " AND e.key_value like 'SNMP%' "+
        " AND b.collection_timestamp > a.timestamp "+
        " AND c.collection_timestamp > a.timestamp "+
        " AND d.collection_timestamp > a.timestamp "+
        " AND e.collection_timestamp > a.timestamp "+
        " AND c.target_guid = b.target_guid "+
        " AND d.target_guid = b.target_guid "+
        " AND e.target_guid = b.target_guid "+
        " AND c.collection_timestamp = b.collection_timestamp "+
        " AND d.collection_timestamp = b.collection_timestamp "+
        " AND e.collection_timestamp = b.collection_timestamp "+
        " GROUP BY "+
        "    TRUNC(b.collection_timestamp,'HH'), "+
        "    TRUNC(c.collection_timestamp,'HH'), "+
        "    TRUNC(d.collection_timestamp,'HH'), "+
        "    TRUNC(e.collection_timestamp,'HH') "+
        " ORDER BY 1";
    
    /**
     * One bind, the session key. The UNION adds a zero row at the minute 24 hours ago, so the
     * series is never empty and starts at the window's edge. Because UNION removes duplicates, a
     * real zero reading in that same minute collapses into it.
     */
    public final static String getSessions = "select /*+ ORDERED USE_NL(b) INDEX(b) */ "+
        " TRUNC(b.collection_timestamp,'MI'), SUM(b.value) value "+
        " FROM   (SELECT /*+ ORDERED USE_NL(m) */ "+
        "   t.target_guid, m.metric_guid, ' ' key_value, SYSDATE-1 timestamp "+
        "   FROM   mgmt_targets t, mgmt_metrics m "+
        "   WHERE  t.target_type  = 'oracle_emrep' "+
        "   AND  t.type_meta_ver = m.type_meta_ver "+
        "   AND  m.target_type = t.target_type "+
        "   AND  m.metric_name = 'Repository_sessions' "+
        "  AND  m.metric_column = 'sessionCount') a, "+
        " mgmt_metrics_raw b "+
        " WHERE  b.target_guid = a.target_guid "+
        " AND b.metric_guid = a.metric_guid "+
        " and b.key_value = ? "+
        " AND b.key_value > a.key_value "+
        " AND b.collection_timestamp > a.timestamp "+
        " GROUP BY TRUNC(b.collection_timestamp,'MI') "+
        " UNION  "+
        "  (SELECT TRUNC(SYSDATE-1,'MI'),0 FROM DUAL) "+
        " ORDER BY 1";

    /**
     * Returns one host_url per OMS that has a TIMESTAMP parameter row; null URLs are left out.
     */
    public final static String get_omss = 
       "SELECT DISTINCT host_url FROM mgmt_oms_parameters where name='TIMESTAMP'  " +
       "AND host_url IS NOT NULL ";

    /**
     * Two binds: entity type, then metric group. Only keyless thresholds (key_value ' ') join. The
     * violation outer join keeps columns with no current violation and reports 15 for them through
     * NVL.
     */
    public final static String get_thresholds = 
       " SELECT met.metric_column_name as metric_column, " +
       "  met.metric_key_value as key_value, " +
       "  thr.critical_threshold, thr.warning_threshold, " +
       "  thr.num_occurences,thr.num_criticals, thr.num_warnings, " +
       "  thr.critical_operator,thr.warning_operator, " +
       "  NVL(vio.violation_level,15) violation " +
       "FROM gc_metric_latest met, mgmt_metric_thresholds thr, mgmt_current_violation vio " +
       "WHERE met.entity_type = ? " +
       "  AND met.metric_group_name = ? " +
       "  AND thr.metric_guid = met.metric_column_guid  " +
       "  AND thr.target_guid = met.entity_guid  "+
       "  AND thr.key_value = ' ' " +
       "  AND met.entity_guid = vio.target_guid (+) " +
       "  AND met.metric_column_guid = vio.policy_guid (+) " +
       "  AND met.metric_key_value = vio.key_value (+) " ;
    /**
     * Returns completed deletions only. The outer join finds the agent at the same emd_url and
     * shows 'Unknown' when there is none. Dates come back both raw and as text.
     */
    public final static String getDeletedTargets = 
        " SELECT   a.target_name,"+ 
        "   a.target_type,"+
        "   a.emd_url,"+
        "   a.delete_request_time,"+ 
        "   a.delete_complete_time,"+ 
        "   a.last_updated_time,"+ 
        "    NVL(b.target_name,'Unknown'),"+
        "   to_char(a.delete_request_time,'yyyy-mm-dd hh24:mi:ss.ss') delete_req_ts_str,"+ 
        "   to_char(a.delete_complete_time,'yyyy-mm-dd hh24:mi:ss.ss') delete_comp_ts_str,"+
        "   to_char(a.last_updated_time,'yyyy-mm-dd hh24:mi:ss.ss') last_update_ts_str,"+ 
        "   a.delete_id"+
        " FROM mgmt_targets_delete a,  mgmt_targets b"+
        " WHERE a.delete_complete_time IS NOT NULL"+
        "   AND a.emd_url = b.emd_url(+)"+
        "   AND b.target_type(+) = 'oracle_emd'"+
        " ORDER BY a.target_name"; 
    
    /**
     * The mirror of getDeletedTargets for deletions still pending. Because delete_complete_time is
     * null here, delete_comp_ts_str is always null.
     */
    public final static String getPendingDeletedTargets = 
        " SELECT   a.target_name,"+ 
        "   a.target_type,"+
        "   a.emd_url,"+
        "   a.delete_request_time,"+ 
        "   a.delete_complete_time,"+ 
        "   a.last_updated_time,"+ 
        "    NVL(b.target_name,'Unknown'),"+
        "   to_char(a.delete_request_time,'yyyy-mm-dd hh24:mi:ss.ss') delete_req_ts_str,"+ 
        "   to_char(a.delete_complete_time,'yyyy-mm-dd hh24:mi:ss.ss') delete_comp_ts_str,"+
        "   to_char(a.last_updated_time,'yyyy-mm-dd hh24:mi:ss.ss') last_update_ts_str,"+ 
        "   a.delete_id"+
        " FROM mgmt_targets_delete a,"+
        "      mgmt_targets b"+
        " WHERE a.delete_complete_time IS NULL"+
        "   AND a.emd_url = b.emd_url(+)"+
        "   AND b.target_type(+) = 'oracle_emd'"+
        " ORDER BY a.target_name"; 
      
    /**
     * Three binds, in the procedure's argument order.
     */
    public final static String getDeleteDuplicateTarget = 
    	"begin mgmt_admin_data.DEL_DUPLICATE_TARGET(?,?,?); end;";
    
    /**
     * Sums pending_count of Repo_Collection_Performance per minute over the last day; null values
     * are skipped before summing.
     */
    public final static String getRepoCollectionBacklog = 
        " SELECT TRUNC(m.collection_time, 'MI'), SUM(m.value) value "+
        "  FROM GC_METRIC_VALUES m "+
        " WHERE m.entity_type = 'oracle_emrep' "+
        "   AND m.metric_group_name = 'Repo_Collection_Performance' "+
        "   AND m.metric_column_name = 'pending_count' "+
        "   AND m.collection_time > SYSDATE - 1 "+
        "   AND m.value IS NOT NULL "+
        " GROUP BY TRUNC(m.collection_time, 'MI') "+
        " ORDER BY 1";
   
    /**
     * One bind, passed to the procedure.
     */
    public final static String getMangementServicesData = "begin mgmt_admin_data.get_management_services_data(?); end; ";
    
    /**
     * Two binds: a number of days subtracted from systimestamp, then the OMS target name. Each
     * problem key (string_value) gives one row: all_incidents counts history rows in the window
     * and active_incidents those from the last day. A bind of 7 with rows 2 and 5 days old yields
     * (0, 2). It returns no rows when there are none.
     */
    public final static String getIncidentCount ="with problemstable as " +
        "(select case when (data.collection_timestamp >= systimestamp - 1) then 1 else 0 end as activeincident, 1 as incident, "+
    	"data.string_value, t.target_name, data.collection_timestamp as incident_timestamp from mgmt_string_metric_history data, "+
    	"mgmt_metrics m, mgmt_targets t  "+	
    	"where data.metric_guid = m.metric_guid and data.target_guid = t.target_guid and m.target_type = t.target_type "+
    	"and m.type_meta_ver = t.type_meta_ver and (m.category_prop_1 = t.category_prop_1 or m.category_prop_1 = ' ') "+
    	"and (m.category_prop_2 = t.category_prop_2 or m.category_prop_2 = ' ') and (m.category_prop_3 = t.category_prop_3 "+ 
    	"or m.category_prop_3 = ' ') and (m.category_prop_4 = t.category_prop_4 or m.category_prop_4 = ' ') and (m.category_prop_5 = "+
    	"t.category_prop_5 or m.category_prop_5 = ' ') and m.metric_name = 'adrAlertLogIncidentError' and m.metric_column='adr_problemKey' "+	
    	"and t.target_type = 'oracle_oms' and data.collection_timestamp >= systimestamp - ? and "+
    	"t.target_name = ?) "+
    	"select sum(activeincident) as active_incidents, sum(incident) as all_incidents  from problemstable group by string_value";

    /**
     * Always returns one row from dual. job_queue_processes falls back to 0 when the parameter row
     * is absent. scheduler_status is 1 only when no object named SCHEDULER_DISABLED exists, and
     * down_since is that object's creation time or null. If several objects share the name, the
     * scalar subquery raises a more-than-one-row error.
     */
    public final static String getSchedulerDetails = 
        "SELECT  NVL((select value from v$parameter  where name='job_queue_processes'),0) job_queue_processes," +
            "(SELECT decode(count(*),0,1,0) FROM   dba_objects WHERE  object_name = 'SCHEDULER_DISABLED') scheduler_status," + 
            "(SELECT created FROM   dba_objects WHERE  object_name = 'SCHEDULER_DISABLED') down_since " +
            "FROM dual";
            
    /**
     * One bind, passed to the procedure.
     */
    public final static String getPrivForManageCloudControl = "begin em_mtm_pkg.get_priv_manage_cloud_control(?); end; ";
}
