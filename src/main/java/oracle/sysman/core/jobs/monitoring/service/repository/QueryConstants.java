/*
 * Holds the SQL text that a monitoring service runs against job-system repository tables. It
 * covers dispatcher status, step and job retries, dispatcher metrics, step and execution history,
 * execution queues, purge policies, bookkeeping runs, connection-pool statistics and job types,
 * plus unit and function names for time aggregation. Many queries are split into numbered parts
 * meant to be joined in numeric order: earlier parts open a WITH clause, subquery or WHERE clause
 * that later parts close or continue, and _ASC or _DESC variants choose the sort. Each ? is a
 * positional JDBC bind, so bind order follows the order of the joined text. Nothing here holds
 * state.
 */
package oracle.sysman.core.jobs.monitoring.service.repository;

/**
 * Interface fields are implicitly public, static and final, so the unmarked int, long and String
 * fields below are constants too. Fields built with StringBuilder are not compile-time constant
 * expressions and get their values when the interface is initialized. Plain literal fields are
 * constants that the compiler copies into the classes using them, so changing one of those needs
 * those classes recompiled.
 */
public interface QueryConstants {

  /* ************################################################################************
    GET STATUS SQLS
  * #################################################################################### */
  public static String GET_LOCAL_JOB_DISPATCHER_STATUS
    = new StringBuilder()
        .append("SELECT failover_id as id, NVL(current_status, 0) as status, last_startup_utc as last_startup_utc ")
        .append(" FROM mgmt_failover_table ")
        .append(" LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_oms' AND mt.target_name = host_url) ")
        .append(" LEFT JOIN mgmt_current_availability USING(target_guid) ")
        .append(" WHERE application_type = 1 AND host_url = ?")
        .toString();

  /**
   * Remote counterpart of the local status query, with the same id, status and last_startup_utc
   * column names; here last_startup_utc comes from em_job_dispatcher.last_updated. The target is
   * matched by host and narrowed through the LocalID property to the dispatcher's local_id. Every
   * join is a left join, so a dispatcher with no matching target still returns a row with status 0
   * from NVL. Binds the dispatcher name.
   */
  public static String GET_REMOTE_JOB_DISPATCHER_STATUS
    = new StringBuilder()
        .append("SELECT ejd.dispatcher_id as id, ")
        .append("NVL(current_status, 0) as status, ")
        .append("last_updated as last_startup_utc   ")
        .append("FROM em_job_dispatcher ejd   ")
        .append("LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_remote_job_dispatcher' AND mt.host_name = ejd.host)   ")
        .append("LEFT JOIN mgmt_target_properties mtp ON (mt.target_guid = mtp.target_guid AND mtp.property_name = 'LocalID' AND mtp.property_value = ejd.local_id)   ")
        .append("LEFT JOIN mgmt_current_availability mca ON (mtp.target_guid = mca.target_guid)   ")
        .append("WHERE ejd.dispatcher_name = ?")
        .toString();

  /* ************
   GET LOCAL AND REMOTE DISPATCHERS DETAILS
* ************ */
  public static String GET_LOCAL_DISPATCHER_DETAILS
    = new StringBuilder()
        .append("SELECT p.value as oms_id, NVL(failover_id, -1) as failover_id ")
        .append("FROM mgmt_oms_parameters p ")
        .append("LEFT JOIN mgmt_failover_table f ON (p.host_url = f.host_url AND application_type = 1) ")
        .append("WHERE name = 'OMS_ID' AND p.host_url = ?")
        .toString();

  /**
   * Binds one dispatcher name and returns no row when the name is unknown; unlike the local
   * details query, which falls back to failover_id -1, nothing here replaces a missing value.
   */
  public static String GET_REMOTE_DISPATCHER_DETAILS
    = "SELECT dispatcher_id, oms_id, local_id, host, port FROM em_job_dispatcher WHERE dispatcher_name = ?";

  /* ************
   IN queries
* ************ */

  public static String SAFE_IN_CLAUSE_1
    = " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ";
  /**
   * Same shape as SAFE_IN_CLAUSE_1 but aliased t2, so up to three of these subqueries can sit in
   * one statement, each hint naming its own alias. Each binds one array value, casts it to
   * MGMT_MEDIUM_STRING_ARRAY and reads it as a table, telling the optimizer to expect about 10
   * rows; the parenthesized form fits directly after IN.
   */
  public static String SAFE_IN_CLAUSE_2
    = " (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ";
  /**
   * Third alias variant, so its hint cannot clash with t1 or t2 in the same statement.
   */
  public static String SAFE_IN_CLAUSE_3
    = " (SELECT /*+ cardinality(t3 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t3 ) ";

  /**
   * Lower bound on alias mjes, so it only parses inside a query that defines that alias, such as
   * the retry queries. It is strict while the upper bound below is inclusive, so windows (T1, T2]
   * and (T2, T3] cover each start time once: a start exactly at T2 falls only into the first.
   */
  public static String MJES_START_TIME_GREATER_THAN
    = " AND mjes.start_time > CAST(? AS DATE) ";
  /**
   * Begins with AND, so it must follow an existing WHERE condition.
   */
  public static String MJES_START_TIME_LOWER_THAN
    = " AND mjes.start_time <= CAST(? AS DATE) ";

  /* ************
   STEP RETRY QUERIES
* ************ */
  public static String GET_STEP_RETRY_COUNT_1
    = "SELECT COUNT(MJ.JOB_NAME) FROM MGMT_JOB_PARAMETER MJP, MGMT_JOB MJ, mgmt_job_exec_summary mjes  WHERE MJP.PARAMETER_NAME LIKE 'step$retry_count%' AND CAST(MJP.SCALAR_VALUE AS INT) >= ? ";

  /**
   * Join conditions for GET_STEP_RETRY_COUNT_1, whose three tables are listed with commas and
   * filtered only on the retry parameter; without this part the count would run over their cross
   * product. It has no leading space and relies on the trailing space that part 1 ends with.
   */
  public static String GET_STEP_RETRY_COUNT_2
    = "AND MJP.JOB_ID=MJ.JOB_ID and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id";

  /**
   * The first bind is the execution id and the second the job id, each a hex string that HEXTORAW
   * turns into a raw value. It returns one row per target found in mgmt_targets, and none for an
   * execution without targets.
   */
  public static String GET_TARGET_INFO_FOR_EXECUTION
    = "SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets JOIN mgmt_targets USING(target_guid) WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )";

  /*
   * Counts non-system executions whose scheduled steps have been waiting longer than
   * the configured minimum delay latency (at least 30 seconds).
   */
  public static String GET_STEP_SCHED_BACKLOG
    = " WITH current_time AS (SELECT CAST(SYS_EXTRACT_UTC(systimestamp) AS DATE) AS now_time FROM DUAL) "
       + " SELECT COUNT(1) "
       + " FROM    " 
       + "(SELECT  " 
       + "s.execution_id, " 
       + " ROUND(MAX(GREATEST((ct.now_time - ready_time)*86400, 0))) delay_secs  " 
       + " FROM   MGMT_JOB_EXEC_SUMMARY s, " 
       + " MGMT_JOB_EXECUTION h, " 
       + " MGMT_JOB j, " 
       + " current_time ct  " 
       + " WHERE   " 
       + "s.execution_id = h.execution_id " 
       + " AND s.status = 1 " 
       + " AND h.step_status = 1 " 
       + " AND h.status_detail = 92 " 
       + " AND s.job_id = j.job_id " 
       + " AND j.system_job = 0  AND h.start_time <= ready_time " 
       + " AND h.start_time <= ct.now_time " 
       + " AND ready_time IS NOT NULL " 
       + " GROUP BY s.execution_id" 
       + ") " 
       + " WHERE delay_secs > (GREATEST(NVL((select MAX(TO_NUMBER(parameter_value)) from mgmt_parameters where parameter_name='em.jobs.ui.minDelayLatency'), 30),30))";

  /**
   * One row per history step whose execution has a step retry parameter at or above the bound
   * threshold; in LIKE, '$' is a literal character and only '%' is a wildcard. The mjet view
   * collapses each execution's targets to MIN(target_guid) and a count, so an execution with three
   * targets shows the lowest guid and target_count 3. Both target joins are left joins, so
   * executions without targets keep null target columns. The remaining tables are comma joins
   * whose conditions continue in GET_STEP_RETRY_INFO_2.
   */
  public static String GET_STEP_RETRY_INFO_1
    = "SELECT mjh.step_name, mjh.step_id, mjh.start_time step_start_time, mjh.end_time step_end_time, mj.job_id, mj.job_type,  mj.job_name,  mj.job_owner, mt.target_guid, mt.target_name, mt.target_type, mjet.target_count, mjh.step_type, mjh.step_status, mjp.execution_id job_execution_id, mjp.scalar_value retry_count, ejts.step_nlsid, ejts.step_default FROM mgmt_job_parameter mjp LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) AS target_count FROM mgmt_job_ext_targets GROUP BY job_id, execution_id) mjet ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid, mgmt_job_exec_summary mjes, mgmt_job_history mjh, mgmt_job mj, em_job_type_steps ejts WHERE mjp.execution_id = mjes.execution_id AND mjp.job_id = mjes.job_id AND mjp.job_id = mj.job_id AND mjp.execution_id = mjh.execution_id AND mjp.job_id = mjh.job_id  AND mjp.parameter_name LIKE 'step$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? ";

  /**
   * Pairs each history step with its own retry parameter by building the name from the step id:
   * step_id 42 only matches 'step$retry_count$42'. Without this, every step would pair with every
   * retry parameter of its execution. The em_job_type_steps join supplies nlsid and default text,
   * so a step missing there drops out. Rows sort by the numeric retry count, highest first, then
   * job and step name.
   */
  public static String GET_STEP_RETRY_INFO_2
    = "AND mjp.parameter_name = 'step$retry_count$' || mjh.step_id AND mjes.job_type_id = ejts.job_type_id AND mjh.step_name = ejts.step_name ORDER BY CAST(retry_count AS INT) DESC, mj.job_name, mjh.step_name";

  /* ************
  JOB RETRY QUERIES
* ************ */
  public static String GET_JOB_RETRY_COUNT_1
    = "SELECT COUNT(mj.job_name) FROM mgmt_job_parameter mjp, mgmt_job mj, mgmt_job_exec_summary mjes WHERE mjp.parameter_name LIKE 'job$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? ";
  /**
   * Join conditions for GET_JOB_RETRY_COUNT_1, which also lists its tables with commas; without
   * them the count covers the cross product.
   */
  public static String GET_JOB_RETRY_COUNT_2
    = "AND mjp.job_id=mj.job_id and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id";

  /**
   * Job-level counterpart of GET_STEP_RETRY_INFO_1. Executions that have no target row stay in,
   * with null target columns.
   */
  public static String GET_JOB_RETRY_INFO_1
    = "SELECT mj.job_name, mjes.status, mj.job_type, mjes.job_id, mjes.execution_id, mjp.scalar_value retry_count, mjes.start_time, mjes.end_time, mt.target_guid, mt.target_name, mt.target_type, mjet.target_count FROM mgmt_job mj, mgmt_job_exec_summary mjes, mgmt_job_parameter mjp LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) AS target_count FROM mgmt_job_ext_targets GROUP BY job_id, execution_id) mjet ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid WHERE mjp.parameter_name LIKE 'job$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? AND mjp.job_id = mj.job_id AND mj.job_id = mjes.job_id AND mjes.execution_id = mjp.execution_id ";

  /**
   * Sorts the retry count as a number, highest first; sorting the text would put '9' ahead of
   * '10'.
   */
  public static String GET_JOB_RETRY_INFO_2 = "ORDER BY CAST(retry_count AS INT ) DESC";

  /* ************
   METRICS QUERIES
* ************ */
  public static String GET_TOTAL_STEPS_METRICS_1
    = new StringBuilder()
        .append("SELECT log_timestamp AS time_stamp, metric_value ")
        .append("  FROM em_job_metrics ")
        .append(" WHERE metric_name = 'DISP_TOT_STEPS'")
        .toString();

  /**
   * The leading space keeps ORDER BY apart from the closing quote that GET_TOTAL_STEPS_METRICS_1
   * ends with.
   */
  public static String GET_TOTAL_STEPS_METRICS_2_DESC = " ORDER BY log_timestamp DESC";

  public static String GET_TOTAL_STEPS_METRICS_2_ASC = " ORDER BY log_timestamp";

  /**
   * Counts the same rows as GET_TOTAL_STEPS_METRICS_1 and returns one row, 0 when no
   * DISP_TOT_STEPS row exists.
   */
  public static String GET_TOTAL_STEPS_METRICS_COUNT
    = new StringBuilder()
        .append("SELECT count(*) as cnt ")
        .append("  FROM em_job_metrics ")
        .append(" WHERE metric_name = 'DISP_TOT_STEPS'")
        .toString();

  /**
   * Reads backlog values for one fixed metric column of one fixed entity, renaming them to
   * time_stamp and metric_value, the names GET_TOTAL_STEPS_METRICS_1 uses. It ends with a space,
   * which the order fragments below need because they have no leading space.
   */
  public static String GET_STEPS_BACKLOG_METRICS_1
    = new StringBuilder()
        .append("SELECT collection_time_utc AS time_stamp, value AS metric_value ")
        .append("  FROM gc$metric_values ")
        .append(" WHERE metric_group_name = 'Repository_Job_Dispatcher' ")
        .append("   AND metric_column_name = 'repository_job_backlog' ")
        .append("   AND entity_name = 'Management Services and Repository' ")
        .append("   AND entity_type = 'oracle_emrep' ")
        .toString();
  public static String GET_STEPS_BACKLOG_METRICS_2_DESC = "ORDER BY collection_time_utc DESC";
  public static String GET_STEPS_BACKLOG_METRICS_2_ASC = "ORDER BY collection_time_utc";

  /**
   * Repeats the four filters of GET_STEPS_BACKLOG_METRICS_1; if those change, this must change
   * with them or the count and the listed rows disagree.
   */
  public static String GET_STEPS_BACKLOG_METRICS_COUNT
    = new StringBuilder()
        .append("SELECT count(*) as cnt ")
        .append("  FROM gc$metric_values ")
        .append(" WHERE metric_group_name = 'Repository_Job_Dispatcher' ")
        .append("   AND metric_column_name = 'repository_job_backlog' ")
        .append("   AND entity_name = 'Management Services and Repository' ")
        .append("   AND entity_type = 'oracle_emrep' ")
        .toString();

  /* ************
  STEPS STATS QUERIES
 * ************ */
  public static String GET_STEPS_STATS_1
    = new StringBuilder()
        .append("WITH limit_query AS (")
        .append("  SELECT step_name, step_status, job_name, job_type, execution_id, step_id, start_time, end_time ")
        .append("    FROM mgmt_job_history JOIN mgmt_job USING(job_id)")
        .toString();
  /**
   * Ordering inside the limit_query WITH clause that part 1 opens; it decides which rows the FETCH
   * in part 3 keeps, the newest starts with DESC or the oldest with ASC. Part 1 has no WHERE, so
   * any filter must go before this fragment.
   */
  public static String GET_STEPS_STATS_2_DESC = "    ORDER BY start_time DESC";
  public static String GET_STEPS_STATS_2_ASC = "    ORDER BY start_time ";
  /**
   * Closes the WITH clause. The bind is the row limit, and WITH TIES also returns rows sharing the
   * last start_time: binding 10 when rows 10 and 11 start at the same time yields 11 rows. A _4
   * ordering then sorts the outer SELECT.
   */
  public static String GET_STEPS_STATS_3
    = new StringBuilder()
        .append("    FETCH FIRST ? ROWS WITH TIES) ")
        .append(" SELECT * FROM limit_query")
        .toString();
  /**
   * job_name and step_name break start_time ties so the order repeats between runs.
   */
  public static String GET_STEPS_STATS_4_DESC = "  ORDER BY start_time DESC, job_name, step_name";
  /**
   * Reverses the tie-breakers as well, so this order is the exact mirror of the DESC variant.
   */
  public static String GET_STEPS_STATS_4_ASC = "  ORDER BY start_time, job_name DESC, step_name DESC";
  /**
   * Counts all mgmt_job_history rows; it takes no binds and has no join.
   */
  public static String GET_STEPS_STATS_COUNT = "SELECT count(*) as cnt FROM mgmt_job_history";

  /* ************
   QUERIES QUEUES QUERIES
* ************ */

  public static String GET_QUEUED_EXECS_COUNT_1
    = new StringBuilder()
        .append("WITH top_qs AS ( ")
        .append("   SELECT queue_id, min(queue_index) as queue_index ")
        .append("   FROM   MGMT_JOB_EXEC_SUMMARY mjes ")
        .append("  WHERE  queue_id IS NOT NULL ")
        .append("   AND    status   NOT IN (3,4,5,8,18,19) ")
        .toString();

  /**
   * Closes the top_qs WITH clause opened by GET_QUEUED_EXECS_COUNT_1: per queue, the lowest
   * queue_index among executions outside the excluded statuses marks its head. Joining back on
   * queue_id and queue_index fetches that head, and the inner join with MGMT_JOB_QUEUES drops
   * heads whose queue has no row there. Conditions on mjes must go between the parts, before GROUP
   * BY.
   */
  public static String GET_QUEUED_EXECS_COUNT_2
    = new StringBuilder()
        .append("   GROUP  BY queue_id ) ")
        .append("SELECT count(*) ")
        .append("FROM   top_qs ")
        .append("JOIN   MGMT_JOB_QUEUES ")
        .append("      USING(queue_id) ")
        .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
        .append("USING(queue_id, queue_index)")
        .toString();


  /**
   * Same top_qs shape as the queued count, adding total_exec, the number of each queue's open
   * executions. It ends inside the WHERE clause, so conditions on mjes can follow before part 2.
   */
  public static String GET_TOP_EXEC_QUEUES_1
    = new StringBuilder()
        .append("WITH top_qs AS ( ")
        .append("SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec ")
        .append("FROM   MGMT_JOB_EXEC_SUMMARY mjes ")
        .append("WHERE  queue_id IS NOT NULL ")
        .append("AND    status   NOT IN (3,4,5,8,18,19) ")
        .toString();

  /**
   * Ranks queues by total_exec, largest first, with queue_id breaking ties; a row limit placed
   * after this fragment and before part 3 keeps the top-ranked queues.
   */
  public static String GET_TOP_EXEC_QUEUES_2
    = new StringBuilder()
        .append("GROUP  BY queue_id ")
        .append("ORDER  BY total_exec DESC, queue_id ")
        .toString();

  /**
   * Closes the WITH clause and joins each queue to MGMT_JOB_QUEUES for its name and active flag,
   * then to its head execution for status, job and execution ids.
   */
  public static String GET_TOP_EXEC_QUEUES_3
    = new StringBuilder()
        .append(") SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_id, execution_id ")
        .append("FROM   top_qs ")
        .append("JOIN   MGMT_JOB_QUEUES ")
        .append("      USING(queue_id) ")
        .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
        .append("USING(queue_id, queue_index) ")
        .toString();

  /**
   * The queue id is bound as a hex string. The inner join to EM_TARGETS drops executions without a
   * target row, and GROUP BY over all four columns lists a target shared by many executions once.
   */
  public static String GET_TARGET_INFO
    = new StringBuilder()
        .append("SELECT display_name, type_display_name, manage_status, promote_status ")
        .append("FROM MGMT_JOB_EXEC_SUMMARY  ")
        .append("LEFT OUTER JOIN MGMT_JOB_TARGET ")
        .append("USING(execution_id) ")
        .append("JOIN EM_TARGETS ")
        .append("USING(target_guid) ")
        .append("WHERE queue_id = hextoraw( ? )  ")
        .append("GROUP BY display_name, type_display_name, manage_status, promote_status ")
        .append("ORDER BY type_display_name, display_name ")
        .toString();

  /**
   * Ends after WHERE queue_id IN, so a parenthesized list or subquery, such as a SAFE_IN_CLAUSE
   * fragment, must come next, then GET_TOP_JOB_TYPES_BULK_2.
   */
  public static String GET_TOP_JOB_TYPES_BULK_1
    = new StringBuilder()
        .append(" SELECT queue_id, job_type, job_type_default, num_exec FROM ")
        .append(" (SELECT queue_id, job_type, job_type_default, count(1) AS num_exec, ")
        .append(" row_number() OVER (PARTITION BY queue_id ORDER BY count(1) DESC) AS seq_num ")
        .append(" FROM MGMT_JOB_EXEC_SUMMARY ")
        .append(" JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) ")
        .append(" WHERE queue_id IN ")
        .toString();

  /**
   * row_number() numbers each queue's job types from most to fewest open executions, and seq_num
   * <= 5 keeps five per queue. With counts 9, 7, 7, 3, 2, 1 the type with 1 is dropped, but which
   * 7 gets number 2 can vary between runs.
   */
  public static String GET_TOP_JOB_TYPES_BULK_2
    = new StringBuilder()
        .append(" AND status NOT IN (3,4,5,8,18,19) ")
        .append(" GROUP BY queue_id, job_type, job_type_default ")
        .append(" ORDER BY num_exec DESC) ")
        .append(" WHERE seq_num <= 5")
        .toString();

  /**
   * FETCH FIRST 5 ROWS ONLY stops at exactly five rows, so a type tied with the fifth can be left
   * out.
   */
  public static String GET_TOP_JOB_TYPES
    = new StringBuilder()
        .append("SELECT job_type, job_type_default, count(1) AS num_exec")
        .append(" FROM MGMT_JOB_EXEC_SUMMARY")
        .append(" JOIN MGMT_JOB_TYPE_INFO USING (job_type_id)")
        .append(" WHERE queue_id = hextoraw( ? )")
        .append(" AND status NOT IN (3,4,5,8,18,19)")
        .append(" GROUP BY job_type, job_type_default")
        .append(" ORDER BY num_exec DESC")
        .append(" FETCH  FIRST 5 ROWS ONLY")
        .toString();

  /**
   * Built like GET_TOP_JOB_TYPES_BULK_1: a list or subquery for IN comes next, then
   * GET_TOP_TARGETS_BULK_2. Counting goes through MGMT_JOB_EXT_TARGETS, so an execution with three
   * targets adds one to each of them.
   */
  public static String GET_TOP_TARGETS_BULK_1
    = new StringBuilder()
        .append(" SELECT queue_id, target_guid, target_name, target_type, type_display_name, num_exec from ")
        .append(" (SELECT queue_id, target_guid, target_name, target_type, type_display_name, count(1) AS num_exec, ")
        .append(" row_number() OVER (PARTITION BY queue_id ORDER BY count(1) DESC) AS seq_num ")
        .append(" FROM MGMT_JOB_EXEC_SUMMARY ")
        .append(" JOIN MGMT_JOB_EXT_TARGETS USING (execution_id) ")
        .append(" JOIN MGMT_TARGETS USING (target_guid) ")
        .append(" WHERE queue_id IN ")
        .toString();

  /**
   * Keeps at most five targets per queue; ties in num_exec get row numbers in no fixed order.
   */
  public static String GET_TOP_TARGETS_BULK_2
    = new StringBuilder()
        .append(" AND status NOT IN (3,4,5,8,18,19) ")
        .append(" GROUP BY queue_id, target_guid, target_name, target_type, type_display_name ")
        .append(" ORDER BY num_exec DESC) ")
        .append(" WHERE seq_num <= 5")
        .toString();

  /**
   * Both joins are inner, so executions without a row in MGMT_JOB_EXT_TARGETS are not counted.
   */
  public static String GET_TOP_TARGETS
    = new StringBuilder()
        .append("SELECT target_guid, target_name, target_type, type_display_name, count(1) AS num_exec")
        .append(" FROM MGMT_JOB_EXEC_SUMMARY")
        .append(" JOIN MGMT_JOB_EXT_TARGETS USING (execution_id)")
        .append(" JOIN MGMT_TARGETS USING (target_guid)")
        .append(" WHERE queue_id = hextoraw( ? )")
        .append(" AND status NOT IN (3,4,5,8,18,19)")
        .append(" GROUP BY target_guid, target_name, target_type, type_display_name")
        .append(" ORDER BY num_exec DESC")
        .append(" FETCH  FIRST 5 ROWS ONLY")
        .toString();

  /**
   * Returns no row for an unknown queue id; num_executions is renamed num_execs to match the list
   * queries.
   */
  public static String GET_QUEUE_INFO
    = new StringBuilder()
        .append("SELECT queue_name, active, num_executions as num_execs")
        .append(" FROM MGMT_JOB_QUEUES ")
        .append(" WHERE queue_id = HEXTORAW( ? ) ")
        .toString();


  /**
   * The alias mjq is referenced by the QUEUE_STATE_* and QUEUE_JOB_TYPE_* predicates, so they only
   * parse alongside this FROM clause. Neither this query nor those predicates carry WHERE or AND,
   * so that joining text must be supplied between them.
   */
  public static String GET_ALL_QUEUE_INFO
    = new StringBuilder()
        .append("SELECT queue_id, queue_name, active, num_executions as num_execs ")
        .append("FROM MGMT_JOB_QUEUES mjq ")
        .toString();

  /**
   * Same FROM clause and alias as GET_ALL_QUEUE_INFO, so the same predicates count exactly the
   * queues that list would return.
   */
  public static String GET_ALL_QUEUE_INFO_COUNT
    = new StringBuilder()
        .append(" SELECT count(*) as cnt ")
        .append("FROM MGMT_JOB_QUEUES mjq ")
        .toString();

  /**
   * True for a queue with at least one execution whose status lies outside this list, which also
   * contains 15.
   */
  public static String QUEUE_STATE_ACTIVE
    = new StringBuilder()
        .append("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status ")
        .append("NOT IN (3,4,5,8,15,18,19))")
        .toString();



  /**
   * True for a queue that has some execution with status other than 19 and none outside 3, 4, 5,
   * 8, 18 and 19. That list lacks 15, so a queue with executions in statuses 15 and 4 matches
   * neither state: ACTIVE finds both in its list, while INACTIVE finds 15 outside its own. A queue
   * with only status-19 executions, or with none, also matches neither.
   */
  public static String QUEUE_STATE_INACTIVE
    = new StringBuilder()
        .append("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status !=")
        .append(" 19) AND NOT EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id ")
        .append("AND status NOT IN (3,4,5,8,18,19))")
        .toString();

  /**
   * Checks every execution of the queue, whatever its status.
   */
  public static String QUEUE_JOB_TYPE_EQUALS
    = new StringBuilder()
        .append("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes JOIN MGMT_JOB_TYPE_INFO USING (job_type_id)")
        .append(" WHERE mjq.queue_id = mjes.queue_id AND job_type = ?)")
        .toString();

  /**
   * The bound value carries any % or _ wildcards itself; a value without them behaves as equality.
   */
  public static String QUEUE_JOB_TYPE_MATCHES
    = new StringBuilder()
        .append("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes JOIN MGMT_JOB_TYPE_INFO USING (job_type_id)")
        .append(" WHERE mjq.queue_id = mjes.queue_id AND job_type LIKE ?)")
        .toString();

  /**
   * Strict comparison: binding 0 drops queues whose num_executions is 0 or less.
   */
  public static String WITH_EXECUTIONS
    = "num_executions > ?";

  /**
   * Each SUMMARIZE_QUEUES query returns one row of a text label and a count, so rows can be told
   * apart by the label.
   */
  public static String SUMMARIZE_QUEUES_TOTAL
    = "SELECT 'total', count(*) as cnt FROM MGMT_JOB_QUEUES";

  /**
   * Counts executions, not queues, using the same status list as QUEUE_STATE_ACTIVE.
   */
  public static String SUMMARIZE_QUEUES_ACTIVE_HEAD
    = new StringBuilder()
        .append("SELECT 'activeHead', count(*) as cnt FROM MGMT_JOB_EXEC_SUMMARY ")
        .append(" WHERE queue_id IS NOT NULL AND status NOT IN (3,4,5,8,15,18,19)")
        .toString();

  /**
   * The bind is a delay in seconds: binding 300 counts executions whose expected start lies five
   * or more minutes before the current UTC time, and binding 0 counts every one already due.
   */
  public static String SUMMARIZE_QUEUES_DELAYED
    = new StringBuilder()
        .append("SELECT 'delayed', count(*) as cnt FROM MGMT_JOB_EXEC_SUMMARY ")
        .append(" WHERE queue_id IS NOT NULL AND status NOT IN (3,4,5,8,15,18,19) ")
        .append("  AND expected_start_time <=")
        .append(" sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')")
        .toString();

  /**
   * Spaces on both sides keep it from merging with the tokens around it.
   */
  public static String DESC = " DESC ";
  /**
   * Binding the last queue_id of one page to GREATER_THAN_QUEUE_ID and appending this order
   * returns the queues that follow it.
   */
  public static String ORDER_BY_QUEUE_ID = " ORDER BY queue_id ";

  /**
   * Unlike the policy-name bounds, these carry no WHERE, so the surrounding text must supply WHERE
   * or AND.
   */
  public static String GREATER_THAN_QUEUE_ID
    = "queue_id > ?";

  /**
   * With DESC, binding the first queue_id of a page returns the queues before it, walking the same
   * order backwards.
   */
  public static String LOWER_THAN_QUEUE_ID
    = "queue_id < ?";

  /**
   * Counts status-15 executions per queue, largest first with queue_id breaking ties. Executions
   * with a null queue_id form their own group, which the join in part 2 drops.
   */
  public static String LIST_LONGEST_QUEUES_1
    = new StringBuilder()
        .append("WITH top_active_qs AS ( ")
        .append(" SELECT queue_id, count(1) as num_execs ")
        .append("  FROM MGMT_JOB_EXEC_SUMMARY ")
        .append("  WHERE status = 15 ")
        .append("  GROUP BY queue_id ")
        .append("  ORDER BY num_execs DESC, queue_id")
        .toString();

  /**
   * num_execs here is the status-15 count, not MGMT_JOB_QUEUES.num_executions; the repeated ORDER
   * BY keeps the final rows in rank order.
   */
  public static String LIST_LONGEST_QUEUES_2
    = new StringBuilder()
        .append(") SELECT queue_id, queue_name, active, num_execs ")
        .append("FROM top_active_qs ")
        .append("JOIN MGMT_JOB_QUEUES USING(queue_id) ")
        .append("ORDER BY num_execs DESC, queue_id")
        .toString();

  /**
   * COUNT(DISTINCT) ignores a null queue_id, matching the part 2 join that drops it.
   */
  public static String LIST_LONGEST_QUEUES_COUNT
    = new StringBuilder()
        .append("SELECT count(distinct queue_id) FROM MGMT_JOB_EXEC_SUMMARY WHERE status = 15")
        .toString();


  /**
   * One row per delayed execution, so a queue with three delayed executions appears three times,
   * oldest expected start first. The bind is the delay in seconds, and this status list also
   * excludes 15.
   */
  public static String LIST_DELAYED_QUEUES
    = new StringBuilder()
        .append("SELECT queue_id, queue_name, active, num_executions AS num_execs ")
        .append("  FROM MGMT_JOB_QUEUES ")
        .append("  JOIN MGMT_JOB_EXEC_SUMMARY USING(queue_id) ")
        .append(" WHERE status NOT IN (15,3,4,5,8,18,19) ")
        .append("   AND expected_start_time <=")
        .append(" sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')")
        .append("ORDER BY expected_start_time, queue_id")
        .toString();

  /**
   * Counts delayed executions with the same filter and bind as LIST_DELAYED_QUEUES, which returns
   * that many rows when every such queue_id has a row in MGMT_JOB_QUEUES.
   */
  public static String LIST_DELAYED_QUEUES_COUNT
    = new StringBuilder()
        .append("SELECT count(*) FROM MGMT_JOB_EXEC_SUMMARY ")
        .append(" WHERE queue_id IS NOT NULL ")
        .append("   AND status NOT IN (15,3,4,5,8,18,19) ")
        .append("  AND expected_start_time <=")
        .append(" sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')")
        .toString();

  /**
   * The IN subquery finds, per queue, the lowest queue_index among executions outside the excluded
   * statuses. This part stops after the subquery's WHERE, so GET_QUEUE_HEAD_INFO_2_1 plus a list,
   * or GET_QUEUE_HEAD_INFO_2_2, comes next, then part 3. The outer join to MGMT_JOB_TARGET is
   * followed by an inner join, so a head without a row in EM_TARGETS is left out, and a head with
   * several targets gives one row per target.
   */
  public static String GET_QUEUE_HEAD_INFO_1
    = new StringBuilder()
        .append("SELECT  mjq.queue_id, " +
                 " mjes.job_id, " +
                 " mj.job_name, " +
                 " mjes.queue_index, " +
                 " mj.job_status, " +
                 " mjes.status, " +
                 " mjes.status_bucket, " +
                 " mj.job_type, " +
                 " mjes.execution_id, " +
                 " mjes.expected_start_time as expected_start_time, " +
                 " mjes.scheduled_time, " +
                 " mjes.start_time as start_time, " +
                 " mjes.end_time as end_time, " +
                 " mjes.timezone_region, " +
                 " et.target_guid, " +
                 " et.target_name, " +
                 " et.display_name, " +
                 " et.target_type, " +
                 " et.type_display_name " +
                 " FROM " +
                 " MGMT_JOB_QUEUES mjq " +
                 " JOIN " +
                 " MGMT_JOB_EXEC_SUMMARY mjes " +
                 " ON " +
                 " mjes.queue_id = mjq.queue_id " +
                 " JOIN " +
                 " MGMT_JOB mj " +
                 " ON " +
                 " mjes.job_id = mj.job_id " +
                 " LEFT OUTER JOIN " +
                 " MGMT_JOB_TARGET mjt " +
                 " ON " +
                 " mjt.execution_id = mjes.execution_id " +
                 " JOIN " +
                 " EM_TARGETS et " +
                 " ON " +
                 " et.target_guid = mjt.target_guid " +

                 " WHERE " +
                 " (mjq.queue_id, mjes.queue_index) IN " +
                 " (SELECT queue_id, min(queue_index) as queue_index ")
        .append(" FROM MGMT_JOB_EXEC_SUMMARY " +
                 " WHERE ")
        .toString();
  /**
   * A parenthesized list or subquery must follow before part 3, whose leading AND continues this
   * WHERE.
   */
  public static String GET_QUEUE_HEAD_INFO_2_1 = " queue_id IN  ";
  /**
   * Binds one queue id, compared to queue_id as given.
   */
  public static String GET_QUEUE_HEAD_INFO_2_2 = "  queue_id = ? ";
  /**
   * Finishes the subquery with its status filter and GROUP BY, then groups the outer rows by every
   * selected column, collapsing duplicate rows for the same head and target.
   */
  public static String GET_QUEUE_HEAD_INFO_3 =
    new StringBuilder()
      .append(" AND status NOT IN (3,4,5,8,18,19) " +
               " group by queue_id)" +
               " GROUP BY " +
               " mjq.queue_id, " +
               " mjes.job_id, " +
               " mj.job_name, " +
               " mjes.queue_index, " +
               " mj.job_status, " +
               " mjes.status, " +
               " mjes.status_bucket, " +
               " mj.job_type , " +
               " mjes.execution_id, " +
               " mjes.expected_start_time, " +
               " mjes.scheduled_time, " +
               " mjes.start_time, " +
               " mjes.end_time, " +
               " mjes.timezone_region, " +
               " et.target_guid, " +
               " et.target_name, " +
               " et.display_name, " +
               " et.target_type, " +
               " et.type_display_name ")
      .toString();
  /**
   * Single-queue form of the GET_TOP_EXEC_QUEUES parts in one string, adding job_name through
   * MGMT_JOB; an unknown queue, or one with no open execution, returns no row.
   */
  public static String GET_QUEUE_EXEC_DETAIL
    =  new StringBuilder()
        .append("WITH top_qs AS ( ")
        .append("SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec ")
        .append("FROM   MGMT_JOB_EXEC_SUMMARY ")
        .append("WHERE  queue_id = hextoraw( ? ) ")
        .append("AND    status   NOT IN (3,4,5,8,18,19) ")
        .append("GROUP  BY queue_id ")
        .append(") SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id ")
        .append("FROM   top_qs ")
        .append("JOIN   MGMT_JOB_QUEUES ")
        .append("      USING(queue_id) ")
        .append("JOIN   MGMT_JOB_EXEC_SUMMARY ")
        .append("USING(queue_id, queue_index) ")
        .append("JOIN   MGMT_JOB ")
        .append("USING(job_id) ")
        .toString();

  /**
   * An aggregate with no GROUP BY, so it always returns one row: 0 for an unknown queue id.
   */
  public static String CHECK_QUEUE_ID_VALIDITY
    = "SELECT count(1) AS queue_exists FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )";

  /**
   * MGMT_JOB_OUTPUT is joined twice, through OUTPUT_ID and through ERROR_ID, so one row carries
   * both texts. Both are left joins, so a step lacking either keeps its row with that column null.
   */
  public static String GET_MGMT_JOB_OUTPUT_ERROR
    = new StringBuilder()
        .append("SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR ")
        .append(" FROM MGMT_JOB_EXECUTION MJE ")
        .append("   LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID) ")
        .append("   LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID) ")
        .append(" WHERE MJE.STEP_ID=?")
        .toString();

  // Get the trace info for a particular step.
  public static String GET_TRACE_INFO
    = "SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?";

  /**
   * Uses the same status filter as GET_JOB_EXEC_DETAILS_1, so it matches the size of the unpaged
   * detail result when no conditions are added.
   */
  public static String GET_JOB_EXEC_COUNT
    = new StringBuilder()
        .append("SELECT     count(1) ")
        .append("FROM       mgmt_job JOIN  mgmt_job_exec_summary MJES USING (job_id)")
        .append("WHERE      status NOT IN (1,17,18,19) ")
        .toString();

  /**
   * Extra conditions go right after this part, before the _2 ordering that decides which
   * executions the FETCH in part 3 keeps.
   */
  public static String GET_JOB_EXEC_DETAILS_1
    = new StringBuilder()
        .append(" WITH base_select AS (")
        .append("    SELECT job_name, status, job_type, job_id, execution_id, start_time, end_time")
        .append("      FROM mgmt_job")
        .append("      JOIN mgmt_job_exec_summary MJES USING (job_id)")
        .append("      WHERE status NOT IN (1,17,18,19)")
        .toString();
  public static String GET_JOB_EXEC_DETAILS_2_DESC = "    ORDER BY start_time DESC";
  public static String GET_JOB_EXEC_DETAILS_2_ASC = "    ORDER BY start_time ";
  /**
   * The bind is the row limit; WITH TIES keeps every row tied on the last start_time, so more rows
   * than bound can come back.
   */
  public static String GET_JOB_EXEC_DETAILS_3
    = new StringBuilder()
        .append("    FETCH FIRST ? ROWS WITH TIES) SELECT * from base_select")
        .toString();
  /**
   * job_name then execution_id break start_time ties.
   */
  public static String GET_JOB_EXEC_DETAILS_4_DESC
    = new StringBuilder()
        .append("  ORDER BY start_time DESC, job_name, execution_id")
        .toString();
  /**
   * Reverses every key of the DESC variant, so the ascending result is its exact mirror.
   */
  public static String GET_JOB_EXEC_DETAILS_4_ASC
    = new StringBuilder()
        .append("  ORDER BY start_time, job_name DESC, execution_id DESC")
        .toString();

  /**
   * Subtracting two DATE values gives days, so *24*60 yields minutes: a run from 10:00:00 to
   * 10:45:30 is 0.0315972 days, which rounds to 45.5 minutes. Only executions that ended within
   * one day before em_job_scheduler.sysdate_utc count, and a null end_time fails that test. rownum
   * = 1 over the sorted view takes the longest; no row returns when nothing ended in the window.
   */
  public static String GET_LONGEST_RUNNING_EXECUTION_TIME
    = new StringBuilder()
        .append("select      * ")
        .append("from        ( ")
        .append("                select      round ( ( ( mjes.end_time - mjes.start_time ) * 24 * 60 ), 2 ) time_taken ")
        .append("                from        mgmt_job mj, mgmt_job_exec_summary mjes ")
        .append("                where       mj.job_id = mjes.job_id ")
        .append("                and         ( ( em_job_scheduler.sysdate_utc - end_time )  ) <= 1 ")
        .append("                order by    1 desc ")
        .append("            ) where       rownum = 1")
        .toString();

  /*
  *  Threshold for step retries.
  */
  int STEP_RETRY_THRESHOLD = 2;

  /*
  *  Threshold for job retries.
  */
  int JOBS_RETRY_THRESHOLD = 2;

  /*
  * Maximum length of a log message
  */
  long LOG_MAX_LENGTH = 1000L;

  /* ************
  *   EM_JOB_PURGE_POLICIES queries
  * ************ */

  /* ************
  * GET_JOB_PURGE_INFO
  * ************ */
  public static String GET_JOB_PURGE_INFO
    = new StringBuilder()
      .append(" WITH last_run AS ")
      .append(" (SELECT  status, actual_start_date, job_name ")
      .append(" FROM  USER_SCHEDULER_JOB_RUN_DETAILS ")
      .append(" WHERE  job_name = 'EM_JOB_PURGE_POLICIES' ")
      .append(" ORDER BY  actual_start_date DESC ")
      .append(" FETCH FIRST ROW ONLY) ")
      .append(" SELECT ")
      .append(" usj.last_start_date, ")
      .append(" usj.next_run_date, ")
      .append(" usj.state, ")
      .append(" (SELECT EXTRACT(DAY FROM usj.last_run_duration*86400) FROM DUAL) AS last_run_duration, ")
      .append(" last_run.status AS last_status ")
      .append(" FROM ")
      .append(" user_scheduler_jobs usj ")
      .append(" LEFT JOIN  ")
      .append(" last_run ")
      .append(" ON  ")
      .append(" TO_CHAR(usj.last_start_date, 'YYYY-MM-DD HH24:MI:SS') = TO_CHAR(last_run.actual_start_date, 'YYYY-MM-DD HH24:MI:SS') ")
      .append(" AND ")
      .append(" usj.job_name = last_run.job_name ")
      .append(" WHERE ")
      .append(" usj.job_name = 'EM_JOB_PURGE_POLICIES' ")
      .toString();

  /* ************
  * GET_JOB_PURGE_INFO ends
  * ************ */

  /* ************
  * GET_JOB_PURGE_POLICY_CRITERIONS
  * ************ */
  public static String GET_JOB_PURGE_POLICY_CRITERIONS
    = new StringBuilder()
        .append(" select criterion_index, criterion_type, negated, purge_value from mgmt_job_purge_criteria")
        .append(" left join ")
        .append(" mgmt_job_purge_values using(policy_name, criterion_index)")
        .append(" where policy_name = ? ")
        .toString();
  /* ************
  * GET_JOB_PURGE_POLICY_CRITERIONS query ends
  * ************ */

  /* ************
  * GET_JOB_PURGE_POLICY
  * ************ */
  public static String GET_JOB_PURGE_POLICY
    = new StringBuilder()
        .append(" select * from mgmt_job_purge_policies where policy_name = ? ")
        .toString();
  /* ************
  * GET_JOB_PURGE_POLICY query ends
  * ************ */

  /* ************
  * GET_JOB_PURGE_POLICIES
  * ************ */

  public static String GET_JOB_PURGE_POLICIES
    = new StringBuilder()
        .append(" select * from mgmt_job_purge_policies ")
        .toString();

  /**
   * count(policy_name) skips rows whose policy_name is null.
   */
  public static String GET_JOB_PURGE_POLICIES_COUNT
    = new StringBuilder()
        .append(" select count(policy_name) as cnt from mgmt_job_purge_policies ")
        .toString();

  public static String ORDER_BY_POLICY_NAME
    = " order by policy_name ";

  /**
   * Unlike the queue-id bounds, these include WHERE, so they only fit after a query with no WHERE
   * clause, such as GET_JOB_PURGE_POLICIES or its count. Binding the last name of a page returns
   * the names after it in ORDER_BY_POLICY_NAME order.
   */
  public static String GREATER_THAN_POLICY_NAME
    = " where policy_name > ? ";

  /**
   * Strict too, so the bound name itself is never returned.
   */
  public static String LOWER_THAN_POLICY_NAME
    = " where policy_name < ? ";

  /* ************
  * GET_JOB_PURGE_POLICIES query ends
  * ************ */

  /* ************
  *   EM_JOB_PURGE_POLICIES queries ends
  * ************ */

  /* ************
  *   EM_JOBS_BOOKKEEPING_CYCLE queries
  * ************ */

  /* ************
  * GET_BOOK_KEEPING_TASK_COUNT
  * ************ */
  public static String GET_BOOK_KEEPING_TASK_COUNT
    = new StringBuilder()
        .append("select      count(*) ")
        .append("from        gv$session ")
        .append("where       action like '%Job Step -2%'")
        .toString();
  /* ************
  * GET_BOOK_KEEPING_TASK_COUNT query ends
  * ************ */

  /* ************
  * GET_NEXT_BOOK_KEEPING_TASK_DATE
  * ************ */
  public static String GET_NEXT_BOOK_KEEPING_TASK_DATE
    = new StringBuilder()
        .append("select      start_time ")
        .append("from        mgmt_job_execution ")
        .append("where       step_id = -2 ")
        .toString();
  /* ************
  * GET_NEXT_BOOK_KEEPING_TASK_DATE query ends
  * ************ */

  /* ************
   * GET_LAST_BOOK_KEEPING_TASK_DATE
   * ************ */
  public static String GET_LAST_BOOK_KEEPING_TASK_DATE
    = new StringBuilder()
        .append("select      start_date ")
        .append("from        ( ")
        .append("            select      cast ( log_timestamp as date ) start_date ")
        .append("            from        em_job_metrics ")
        .append("            where       ( ")
        .append("                           source = 'EM_jobs_bookkeeping_cycle' ")
        .append("                           OR ")
        .append("                           source LIKE 'EM_jobs_bookkeeping_service%' ")
        .append("                        ) ")
        .append("            and         metric_name = 'bookkeeping_task_dur' ")
        .append("            and         metric_qualifier = 0 ")
        .append("            and         log_timestamp > SYSDATE - 1 ")
        .append("            order by    log_timestamp desc ) where       rownum = 1")
        .toString();
  /* ************
   * GET_LAST_BOOK_KEEPING_TASK_DATE query ends
   * ************ */

  /* ************
   * GET_LAST_BOOK_KEEPING_TASK_DURATION
   * ************ */
  public static String GET_LAST_BOOK_KEEPING_TASK_DURATION
    = new StringBuilder()
        .append("select      metric_value * 24 * 60 * 60 ")
        .append("from        ( ")
        .append("            select      metric_value ")
        .append("            from        em_job_metrics ")
        .append("            where       ( ")
        .append("                           source = 'EM_jobs_bookkeeping_cycle' ")
        .append("                           OR ")
        .append("                           source LIKE 'EM_jobs_bookkeeping_service%' ")
        .append("                        ) ")
        .append("            and         metric_name = 'bookkeeping_task_dur' ")
        .append("            and         metric_qualifier = 0 ")
        .append("            and         log_timestamp > SYSDATE - 1 ")
        .append("            order by    log_timestamp desc ) where       rownum = 1")
        .toString();
  /* ************
   * GET_LAST_BOOK_KEEPING_TASK_DURATION query ends
   * ************ */

  /* ************
   * GET_LAST_BOOK_KEEPING_TASK_DATE_AND_DURATION
   * ************ */
  public static String GET_LAST_BOOK_KEEPING_TASK_DATE_AND_DURATION
    = new StringBuilder()
        .append("select      start_date, metric_value * 24 * 60 * 60 as metric_value ")
        .append("from        ( ")
        .append("            select cast ( log_timestamp as date ) start_date, metric_value ")
        .append("            from        em_job_metrics ")
        .append("            where       ( ")
        .append("                           source = 'EM_jobs_bookkeeping_cycle' ")
        .append("                           OR ")
        .append("                           source LIKE 'EM_jobs_bookkeeping_service%' ")
        .append("                        ) ")
        .append("            and         metric_name = 'bookkeeping_task_dur' ")
        .append("            and         metric_qualifier = 0 ")
        .append("            and         log_timestamp > SYSDATE - 1 ")
        .append("            order by    log_timestamp desc ) where       rownum = 1")
        .toString();
  /* ************
   * GET_LAST_BOOK_KEEPING_TASK_DATE_AND_DURATION query ends
   * ************ */

  /* ************
  *   EM_JOBS_BOOKKEEPING_CYCLE queries ends
  * ************ */

  /* ************
  *   EM_JOB_METRICS queries
  * ************ */

  /* ************
  * GET_LATEST_CONNECTION_POOL_STATS
  * ************ */
  public static String GET_LATEST_CONNECTION_POOL_STATS
    = new StringBuilder()
        .append("SELECT m1.log_timestamp, m1.source, m1.metric_name, m1.metric_qualifier, m1.metric_value ")
        .append("FROM EM_JOB_METRICS m1 ")
        .append("JOIN (select metric_qualifier, max(log_timestamp) as current_timestamp ")
        .append("       from EM_JOB_METRICS ")
        .append("        WHERE metric_name like 'CONN%' AND source = ? ")
        .append("       GROUP BY metric_qualifier) m2 ")
        .append("  ON (m1.log_timestamp = m2.current_timestamp AND m1.metric_qualifier = m2.metric_qualifier) ")
        .append("WHERE m1.metric_name like 'CONN%' AND m1.source = ? ")
        .append("ORDER BY m1.log_timestamp, m1.metric_qualifier")
        .toString();
  /* ************
  * GET_LATEST_CONNECTION_POOL_STATS query ends
  * ************ */

  /* ************
  * GET_CONNECTION_POOL_STATS_INTERVAL
  * ************ */
  public static String GET_CONNECTION_POOL_STATS_INTERVAL_1
    = new StringBuilder()
        .append("WITH ts_select AS ( ")
        .append("    SELECT distinct(log_timestamp) ")
        .append("      FROM EM_JOB_METRICS ")
        .append("     WHERE source = ? ")
        .append("       AND metric_name like 'CONN%' ")
        .append("       AND metric_qualifier = ? ").toString();
  /**
   * An ordering fragment placed between part 1 and this part decides which timestamps the limit
   * keeps; this part then joins back for every CONN% metric at each one. Binds run in text order:
   * source, qualifier, limit, source, qualifier. The limit counts timestamps, not rows: binding 10
   * with three CONN% metrics per timestamp returns up to 30 rows.
   */
  public static String GET_CONNECTION_POOL_STATS_INTERVAL_2
    = new StringBuilder()
        .append("     FETCH FIRST ? ROWS ONLY) ")
        .append(" SELECT m1.log_timestamp, source, metric_name, metric_qualifier, metric_value ")
        .append("   FROM ts_select ")
        .append("   JOIN EM_JOB_METRICS m1 ON ( ")
        .append("       ts_select.log_timestamp = m1.log_timestamp ")
        .append("    AND m1.source = ? ")
        .append("    AND m1.metric_name like 'CONN%' ")
        .append("    AND m1.metric_qualifier = ?) ").toString();
  public static String GET_CONNECTION_POOL_STATS_INTERVAL_DESC
    = new StringBuilder()
        .append("  ORDER BY log_timestamp DESC").toString();
  public static String GET_CONNECTION_POOL_STATS_INTERVAL_ASC
    = new StringBuilder()
        .append("  ORDER BY log_timestamp").toString();

  /**
   * Counts distinct timestamps, the same unit the part 2 limit counts; binds source then
   * qualifier.
   */
  public static String GET_CONNECTION_POOL_STATS_INTERVAL_COUNT
    = new StringBuilder()
        .append("SELECT count(distinct log_timestamp) as cnt FROM EM_JOB_METRICS ")
        .append("WHERE metric_name like 'CONN%' AND source = ? AND metric_qualifier = ?").toString();
  /* ************
  * GET_CONNECTION_POOL_STATS_INTERVAL query ends
  * ************ */

  /* ************
  *   EM_JOB_METRICS queries ends
  * ************ */

  /* ************
  *   GET_CONNECTION_POOL_SIZE queries
  * ************ */
  public static String GET_CONNECTION_POOL_SIZE
    = new StringBuilder()
        .append("SELECT property_name, COALESCE(property_value, default_value, '-1') as prop_value ")
        .append(" FROM mgmt_oms_property_def ")
        .append(" LEFT JOIN mgmt_oms_property USING (property_id) ")
        .append(" WHERE property_name IN ( ")
        .append("       'oracle.sysman.core.conn.maxConnForJobDispatcher', ")
        .append("       'oracle.sysman.core.conn.maxConnForJobWorkers', ")
        .append("       'core.sysman.core.conn.maxConnForDataLoad') ")
        .append("   AND (oms_id IS NULL OR oms_id = -9999 OR oms_id = ?)").toString();
  /* ************
  *   GET_CONNECTION_POOL_SIZE queries ends
  * ************ */

  public static String GET_IS_STEP_SCHEDULER_RUNNING
    = " SELECT 1 FROM user_scheduler_jobs WHERE job_name=UPPER('EM_JOBS_STEP_SCHED') AND enabled = 'TRUE' ";

  /* ************
  *   GET_JOB_TYPE queries
  * ************ */
  public static String GET_JOB_TYPES
    = new StringBuilder()
        .append(" SELECT DISTINCT ji.job_type_id, ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default, ji.JOB_TYPE_DESC_NLSID, ji.JOB_TYPE_DESCRIPTION ")
        .append(" FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv ")
        .append(" WHERE jdi.job_type_id(+)=ji.job_type_id ")
        .append(" AND   ji.job_type_id=mv.job_type_id ")
        .append(" AND   ji.job_type=mv.job_type ")
        .append(" AND   mv.major_version = (SELECT MAX(major_version) ")
        .append("                           FROM MGMT_JOB_TYPE_MAX_VERSIONS ")
        .append("                           WHERE job_type=ji.job_type) ")
        .append(" AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' ) ")
        .append(" ORDER BY ji.job_type").toString();

  /**
   * Repeats the filters of GET_JOB_TYPES: the (+) outer join keeps types without display info,
   * only each type's highest major_version stays, and types with a JOB_TYPE_DISABLED property are
   * excluded.
   */
  public static String GET_JOB_TYPES_COUNT
    = new StringBuilder()
    .append("SELECT count(*) as cnt ")
    .append(" FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv ")
    .append(" WHERE jdi.job_type_id(+)=ji.job_type_id ")
    .append(" AND   ji.job_type_id=mv.job_type_id ")
    .append(" AND   ji.job_type=mv.job_type ")
    .append(" AND   mv.major_version = (SELECT MAX(major_version) ")
    .append("                           FROM MGMT_JOB_TYPE_MAX_VERSIONS ")
    .append("                           WHERE job_type=ji.job_type) ")
    .append(" AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )")
    .toString();
  /* ************
  *   GET_JOB_TYPE queries ends
  * ************ */

  /* ************
  *   Aggregation Constants
  * ************ */
  String YEARS = "year";
  String MONTHS = "month";
  String DAYS = "day";
  String HOURS = "hour";
  /**
   * Shares the text "min" with MIN below, so a lone "min" cannot tell a minute unit from the
   * minimum function.
   */
  String MINUTES = "min";
  String SECONDS = "sec";
  String AGGR_YEAR_SUFFIX = "-01-01T00:00:00.000000Z"; // suffix for restoring the time when querying
  /**
   * Each suffix completes the key of the matching AGGREGATE_TO_ format: a month key YYYY-MM plus
   * -01T00:00:00.000000Z gives the first instant of that month in full ISO-8601 form.
   */
  String AGGR_MONTH_SUFFIX = "-01T00:00:00.000000Z";
  String AGGR_DAY_SUFFIX = "T00:00:00.000000Z";
  /**
   * An hour key YYYY-MM-DDTHH plus this gives HH:00:00.000000Z, the start of that hour.
   */
  String AGGR_HOUR_SUFFIX = ":00:00.000000Z";
  String AGGR_MINUTE_SUFFIX = ":00.000000Z";
  String AGGR_SECOND_SUFFIX = ".000000Z";
  /**
   * Double-quoted characters in the format are copied into the output as literal text, so the key
   * reads YYYY-MM-DDTHH:MI:SS; rows in the same second get equal keys, so grouping by this
   * expression aggregates per second.
   */
  String AGGREGATE_TO_SECONDS = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24\":\"MI\":\"SS') ";
  String AGGREGATE_TO_MINUTES = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24\":\"MI') ";
  String AGGREGATE_TO_HOURS = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24') ";
  String AGGREGATE_TO_DAYS = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD') ";
  String AGGREGATE_TO_MONTHS = "to_char(log_timestamp, 'YYYY\"-\"MM') ";
  /**
   * Coarsest grouping, one key per calendar year, completed by AGGR_YEAR_SUFFIX.
   */
  String AGGREGATE_TO_YEARS = "to_char(log_timestamp, 'YYYY') ";

  /**
   * Lower-case SQL aggregate function names.
   */
  String SUM = "sum";
  String AVG = "avg";
  String MIN = "min";
  String MAX = "max";
  String COUNT = "count";

  /* ************
  *   Aggregation Constants Ends
  * ************ */
}
