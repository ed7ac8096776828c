/*
 * Holds the SQL and PL/SQL text for managing workload analysis tasks: scheduler job control, task
 * and result lookups, overview counts, stored metric rows, a per-target task-info table and SQL
 * tuning set cleanup. Most queries pick advisor tasks with advisor_id = 8 and link each task to
 * its scheduler job by matching the job's comments to the task name under the same owner.
 * Templates carry %1$s and %2$s slots for AND fragments such as the FILTER_ constants. They must
 * be filled in by a Java format call such as String.format before the ? markers are bound left to
 * right. The impact, missing-SQL and new-SQL rollup is repeated in several queries so that each
 * computes the figures the same way.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers read the constants directly and never need an instance.
 */
public class WorkloadAnalysisTaskSQLList {

  /**
   * Each of these three job statements takes one bind, the scheduler job name, and can be run as a
   * callable or prepared statement.
   */
  public static final String STOP_JOB =
    "BEGIN dbms_scheduler.stop_job(job_name => ?); END;";

  public static final String DISABLE_JOB =
    "BEGIN dbms_scheduler.disable(name => ?); END;";

  public static final String ENABLE_JOB =
    "BEGIN dbms_scheduler.enable(name => ?); END;";

  /**
   * Binds are the job name, then the PL/SQL block to run, and the %s slot receives the job comment
   * through a format call. Other queries here find a task's job by matching job comments to the
   * task name, so the text put in %s decides whether those queries can see this job. The job is
   * enabled at creation with a null start date, so the scheduler may start it straight away, and
   * auto_drop false keeps the job after it runs.
   */
  public static final String CREATE_STS_CLEANUP_JOB =
    "BEGIN DBMS_SCHEDULER.create_job (job_name => ?," +
          "job_type => 'PLSQL_BLOCK', job_action => ?, start_date => NULL, auto_drop => false, enabled => TRUE, comments => '%s'); END;";

  /**
   * Looks up a job statement by action name; only the keys STOP_JOB, DISABLE_JOB and ENABLE_JOB
   * are filled, so any other key gets null from the HashMap. The map is public and mutable, and
   * entries put later are shared by every caller.
   */
  public static Map<String, String> actionQueryMap = new HashMap<>();

  static {
    // The keys are the same text as the constant names, so a caller can pass an action name
    // straight through.
    actionQueryMap.put("STOP_JOB", STOP_JOB);
    actionQueryMap.put("DISABLE_JOB", DISABLE_JOB);
    actionQueryMap.put("ENABLE_JOB", ENABLE_JOB);
  }

  /**
   * Binds the task id. The link is through job comments, so the query returns no row when no job
   * carries the task name, and more than one row when several jobs under that owner do.
   */
  public static final String GET_JOB_NAME_BY_TASK_ID =
      "SELECT j.job_name " +
      "FROM dba_advisor_tasks t, all_scheduler_jobs j " +
      "WHERE t.task_id = ? " +
      "AND j.comments = t.task_name " +
      "AND j.owner = t.owner ";

  /**
   * Lists results for one-time tasks in a CTE chain. tasks joins each task to its job and keeps at
   * most the first ? rows. comparison_rollups computes impact per execution, and
   * latest_comparisons_pre keeps each task's newest type-5 execution by execution_end. An
   * execution with a null execution_end sorts first under Oracle's default for DESC, so it counts
   * as the newest. latest_comparisons_2 and latest_comparisons add the changed trial
   * (EXECUTION_NAME2) and the reference trial (EXECUTION_NAME1). all_comparisons then takes every
   * execution of the task that names the same trial pair.
   */
  public static final String SELECT_TASK_RESULTS_ONE_TIME =
    "WITH tasks AS (" +
    " SELECT t.task_id, t.owner, t.task_name, t.description, UPPER(p3.parameter_value) as task_type," +
    " j.owner AS job_owner, j.job_name, j.last_start_date," +
    " j.last_start_date + j.last_run_duration AS last_end_date, j.start_date, j.enabled, j.state" +
    " FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_scheduler_jobs j" +
    " WHERE t.advisor_id = 8" +
    " AND t.execution_type# = 5" +
    " AND p3.task_id = t.task_id" +
    " AND p3.parameter_name = 'ORA_EM_PARAM3'" +
    " AND p3.parameter_value = 'WKLD_ANALYSIS_ONE_TIME'" +
    " AND t.task_name = j.comments AND t.owner = j.owner %1$s %2$s" +
    " FETCH FIRST ? ROWS ONLY" +
    "), comparison_rollups AS (" +
    " SELECT o.task_id, o.execution_name, ROUND(SUM(" +
    "CASE" +
    " WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0" + // Unchanged objects add no impact
    " WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0" + // Timed-out objects add no impact
    " ELSE NVL(attr8, 0) - NVL(attr9, 0)" +
    " END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
    "FROM tasks t, dba_advisor_objects o " +
    "WHERE o.task_id = t.task_id " +
    "GROUP BY o.task_id, o.execution_name " +
    "), adv_exec_params AS (" +
    " SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value" +
    " FROM tasks t, dba_advisor_exec_parameters p" +
    " WHERE p.task_id = t.task_id" +
    " AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', " +
    "'COMPARISON_METRIC','SQLSET_NAME', 'SQLSET_OWNER') " +
    "), advisor_execs AS (" +
    " SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#, e.execution_end," +
    "e.execution_last_modified, e.execution_start, e.status" +
    " FROM tasks t, dba_advisor_executions e" +
    " WHERE t.task_id = e.task_id AND e.advisor_id = 8 " +
    "), latest_comparisons_pre AS (SELECT * FROM (SELECT t.task_id, t.owner, t.task_name,  t.task_type, t.description," +
    "t.job_owner, t.job_name, t.last_start_date,t.last_end_date, t.start_date, t.enabled, t.state, " +
    "e.execution_id,e.execution_name, e.execution_end, ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) " +
    "AS rn FROM tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 ),latest_comparisons_2 AS " +
    "(SELECT /*+ materialize */ e.task_id, e.owner,e.task_name,e.execution_id,e.execution_name,e.task_type, e.description, e.enabled,e.state,e.start_date,e.last_start_date,e.last_end_date,e.job_name,e.job_owner," +
    "e.execution_end,ep2e.execution_id  AS changed_trial_id,ep2e.execution_name AS changed_trial_name FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e " +
    "WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND " +
    "ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), latest_comparisons AS (SELECT e.*, ep1e.execution_id " +
    "AS reference_trial_id,ep1e.execution_name AS reference_trial_name FROM latest_comparisons_2 e, adv_exec_params ep1,advisor_execs ep1e " +
    "WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' AND " +
    "ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value), " +
    "all_comparisons AS ( SELECT c.task_id, c.owner, c.task_name, c.task_type, c.description, c.state, c.enabled,c.start_date,c.last_start_date,c.last_end_date,c.job_name, " +
    "c.job_owner,e.execution_id, e.execution_name, e.execution_end as last_modified, e.execution_start, e.execution_end, e.execution_last_modified, e.status as execution_status, c.reference_trial_id, " +
    "c.reference_trial_name, c.changed_trial_id, c.changed_trial_name, ep3.parameter_value AS comparison_metric FROM latest_comparisons c, " +
    "advisor_execs e, adv_exec_params ep1, adv_exec_params ep2, adv_exec_params ep3 WHERE e.task_id = c.task_id AND ep1.task_id = e.task_id AND " +
    "ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1.parameter_value = c.reference_trial_name AND ep2.task_id = e.task_id AND " +
    "ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name AND ep3.task_id = e.task_id " +
    "AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' ) " +
    "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, t.execution_id," +
    " t.execution_name, t.execution_start, t.execution_last_modified,t.execution_end, t.execution_status, t.reference_trial_id," +
    " t.reference_trial_name, s1.owner as reference_trial_sts_owner, sp1.parameter_value as reference_trial_sts_name, s1.id as reference_trial_sts_id," +
    " s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, " +
    "s1.last_modified   AS reference_sqlset_updated, t.changed_trial_id, t.changed_trial_name," +
    "  s2.owner as changed_trial_sts_owner, sp2.parameter_value as changed_trial_sts_name, s2.id as changed_trial_sts_id," +
    " s2.statement_count AS changed_sqlset_count, s2.created         AS changed_sqlset_created, " +
    "s2.last_modified   AS changed_sqlset_updated, " +
    "t.comparison_metric, NVL(v.impact_sts2sts, 0) AS impact, NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql, t.job_owner, t.job_name, t.last_start_date," +
    " t.last_end_date, t.start_date, t.enabled, t.state FROM " +
    "all_comparisons t, adv_exec_params sp0, " +
    "adv_exec_params sp1, adv_exec_params sp2, adv_exec_params sp3,dba_sqlset s1, " +
    "dba_sqlset s2, comparison_rollups v " +
    "WHERE sp1.task_id = t.task_id AND sp1.execution_name = t.reference_trial_name AND sp1.parameter_name = 'SQLSET_NAME' AND " +
    "sp0.task_id = t.task_id AND sp0.execution_name = t.reference_trial_name AND sp0.parameter_name = 'SQLSET_OWNER' AND s1.owner = sp0.parameter_value " +
    "AND s1.name = sp1.parameter_value AND sp2.task_id = t.task_id AND sp2.execution_name = t.changed_trial_name  AND " +
    "sp2.parameter_name = 'SQLSET_NAME' AND sp3.task_id = t.task_id AND sp3.execution_name = t.changed_trial_name AND " +
    "sp3.parameter_name = 'SQLSET_OWNER' AND s2.owner = sp3.parameter_value AND s2.name = sp2.parameter_value AND " +        
    "v.task_id(+) = t.task_id AND v.execution_name(+) = t.execution_name %2$s ";

  /**
   * Same chain as the one-time query, but for tasks whose ORA_EM_PARAM3 value is
   * WKLD_ANALYSIS_AUTO. It has no scheduler job join and adds the ORA_EM_PARAM7 value as
   * database_home_page_task. The changed trial's SQL set is matched on the task owner instead of a
   * SQLSET_OWNER parameter. The join to comparison_rollups is inner here, so a comparison without
   * advisor objects drops out rather than showing 0. Slots and bind order match the one-time
   * query, and no j alias is in scope anywhere.
   */
  public static final String SELECT_TASK_RESULTS_AUTO =
    "WITH auto_tasks AS (" +
    " SELECT t.task_id, t.owner, t.task_name, t.description, UPPER(p3.parameter_value) as task_type," +
    " UPPER(p7.parameter_value) as database_home_page_task" +
    " FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7" +
    " WHERE t.advisor_id = 8" +
    " AND t.execution_type# = 5" +
    " AND p3.task_id = t.task_id" +
    " AND p3.parameter_name = 'ORA_EM_PARAM3'" +
    " AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO'" +
    " AND p7.task_id = t.task_id AND p7.parameter_name = 'ORA_EM_PARAM7' %1$s %2$s" +
    " FETCH FIRST ? ROWS ONLY" +
    "), comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(" +
    "CASE" +
    " WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0" + // Unchanged objects add no impact
    " WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0" + // Timed-out objects add no impact
    " ELSE NVL(attr8, 0) - NVL(attr9, 0)" +
    " END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
    "FROM auto_tasks t, dba_advisor_objects o " +
    "WHERE o.task_id = t.task_id GROUP BY o.task_id, o.execution_name " +
    "), adv_exec_params AS ( SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value" +
    " FROM auto_tasks t, dba_advisor_exec_parameters p" +
    " WHERE p.task_id = t.task_id" +
    " AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', " +
    "'COMPARISON_METRIC','SQLSET_NAME', 'SQLSET_OWNER') " +
    "), advisor_execs AS ( " +
    "SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#, e.execution_end,e.execution_last_modified, e.execution_start, e.status" +
    " FROM auto_tasks t, dba_advisor_executions e" +
    " WHERE t.task_id = e.task_id AND e.advisor_id = 8 " +
    "), latest_comparisons_pre AS (SELECT * FROM (SELECT t.task_id, t.owner, t.task_name, e.execution_id, t.task_type, t.description," +
    "t.database_home_page_task,e.execution_name, e.execution_end, ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn" +
    " FROM auto_tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 ),latest_comparisons_2 AS" +
    " (SELECT /*+ materialize */ e.task_id, e.owner,e.task_name,e.execution_id,e.execution_name,e.task_type, e.description," +
    " e.database_home_page_task,e.execution_end,ep2e.execution_id  AS changed_trial_id,ep2e.execution_name AS changed_trial_name" +
    " FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND" +
    " ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), latest_comparisons" +
    " AS (SELECT e.task_id, e.owner, e.task_name, e.execution_id, e.execution_name, e.task_type, e.description, e.database_home_page_task," +
    "e.execution_end,ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name,e.changed_trial_id, e.changed_trial_name " +
    "FROM latest_comparisons_2 e, adv_exec_params ep1,advisor_execs ep1e WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND" +
    " ep1.parameter_name = 'EXECUTION_NAME1' AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value), " +
    "all_comparisons AS ( SELECT c.task_id, c.owner, c.task_name, c.task_type, c.description, c.database_home_page_task, e.execution_id," +
    " e.execution_name, e.execution_end as last_modified, e.execution_start, e.execution_end, e.execution_last_modified, e.status as execution_status," +
    " c.reference_trial_id, c.reference_trial_name, c.changed_trial_id, c.changed_trial_name, ep3.parameter_value AS comparison_metric " +
    "FROM latest_comparisons c, advisor_execs e, adv_exec_params ep1, adv_exec_params ep2, adv_exec_params ep3 " +
    "WHERE e.task_id = c.task_id AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1.parameter_value = c.reference_trial_name" +
    " AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name " +
    "AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' ) " +
    "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, " +
    "t.database_home_page_task, t.execution_id, t.execution_name, t.execution_start, " +
    "t.execution_last_modified,t.execution_end, t.execution_status, t.reference_trial_id, " +
    "t.reference_trial_name, s1.owner as reference_trial_sts_owner, sp1.parameter_value as reference_trial_sts_name, s1.id as reference_trial_sts_id, " +
    "s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, " +
    "s1.last_modified   AS reference_sqlset_updated, t.changed_trial_id," +
    " t.changed_trial_name,  s2.owner as changed_trial_sts_owner, sp2.parameter_value as changed_trial_sts_name, s2.id as changed_trial_sts_id," +
    " s2.statement_count AS changed_sqlset_count, s2.created         AS changed_sqlset_created," +
    " s2.last_modified   AS changed_sqlset_updated, t.comparison_metric, NVL(v.impact_sts2sts, 0) AS impact, NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql " +
    "FROM all_comparisons t, adv_exec_params sp0, adv_exec_params sp1, adv_exec_params sp2, dba_sqlset s1, dba_sqlset s2, comparison_rollups v " +
    "WHERE sp1.task_id = t.task_id AND sp1.execution_name = t.reference_trial_name AND sp1.parameter_name = 'SQLSET_NAME' AND " +
    "sp0.task_id = t.task_id AND sp0.execution_name = t.reference_trial_name AND sp0.parameter_name = 'SQLSET_OWNER' AND s1.owner = sp0.parameter_value AND " +
    "s1.name = sp1.parameter_value AND sp2.task_id = t.task_id AND sp2.execution_name = t.changed_trial_name  AND sp2.parameter_name = 'SQLSET_NAME' AND " +
    "s2.owner = t.owner AND s2.name = sp2.parameter_value AND v.task_id = t.task_id AND v.execution_name = t.execution_name %2$s ";

  /**
   * Binds the ORA_EM_PARAM3 value to list tasks of that type with their job state. job_executions
   * counts the top-level run details per job, and the outer joins give 0 previous_executions to a
   * job with no runs. duration_in_secs turns the last run interval into whole seconds. For
   * example, 1 day 02:03:04.7 gives 86400 + 7200 + 180 + 4.7 = 93784.7, which TRUNC cuts to 93784.
   */
  public static final String SELECT_TASK_EXECUTIONS =
    "WITH job_executions AS (" +
    " SELECT owner, job_name, COUNT(*) AS executions" +
    " FROM dba_scheduler_job_run_details" +
    " WHERE job_subname IS NULL" +
    " GROUP BY owner, job_name" +
    " ) SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value)" +
    " AS task_type, UPPER(p7.parameter_value) as database_home_page_task," +
    " j.job_name, j.owner AS job_owner, j.state, j.last_start_date," +
    " j.last_start_date + j.last_run_duration, j.next_run_date, j.start_date, j.end_date," +
    " TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs," +
    " j.enabled, NVL(d.executions, 0) AS previous_executions," +
    " NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page" +
    " FROM dba_advisor_tasks t," +
    " dba_advisor_parameters p3," +
    " dba_advisor_parameters p7," +
    " dba_scheduler_jobs j," +
    " job_executions d" +
    " WHERE t.advisor_id = 8" +
    " AND p3.parameter_name = 'ORA_EM_PARAM3'" +
    " AND p3.task_id = t.task_id" +
    " AND p3.parameter_value = ?" +
    " AND p7.task_id = t.task_id" +
    " AND p7.parameter_name = 'ORA_EM_PARAM7'" +
    " AND j.owner = t.owner" +
    " AND j.comments = t.task_name" +
    " AND j.owner = d.owner(+)" +
    " AND j.job_name LIKE 'WKLD_TASK_%%'" +
    " AND j.job_name = d.job_name(+)" +
    " AND j.job_subname IS NULL ";

  /**
   * Takes two binds, usually the same pattern twice, and the caller supplies any % wildcards.
   * UPPER on both sides makes the match case-insensitive, and a null description simply fails its
   * half of the OR.
   */
  public static final String FILTER_BY_NAME_OR_DESC =
    "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) ";

  /**
   * Case-insensitive owner match. Like every fragment here, it starts with AND and ends with a
   * space so fragments can be chained in any order.
   */
  public static final String FILTER_BY_OWNER =
    "AND UPPER(t.owner) = UPPER(?) ";

  /**
   * Both last-modified bounds are inclusive. Which column t.last_modified names depends on where
   * the fragment lands: a task's own column in a task CTE, or the execution end in the outer
   * all_comparisons select.
   */
  public static final String FILTER_BY_LAST_MODIFIED_START =
    "AND t.last_modified >= ? ";

  public static final String FILTER_BY_LAST_MODIFIED_END =
    "AND t.last_modified <= ? ";

  /**
   * The j fragments need dba_scheduler_jobs in scope as j, which holds in SELECT_TASK_EXECUTIONS
   * and inside the one-time tasks CTE.
   */
  public static final String FILTER_BY_TIME_STARTED =
    "AND j.last_start_date >= ? ";

  /**
   * Keeps jobs due on or before the bound time. enabled is compared with the string 'TRUE' because
   * the scheduler view stores it as text.
   */
  public static final String FILTER_BY_TIME_SCHEDULED =
    "AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ";

  /**
   * Takes two binds: the started-since time, then the scheduled-by time. A job matches if it
   * started since the first time, or if it is enabled and due by the second.
   */
  public static final String FILTER_BY_TIME_STARTED_OR_TIME_SCHEDULED =
    "AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ";

  /**
   * Binds the row cap. FETCH FIRST must come after any WHERE and ORDER BY text, so append this
   * last.
   */
  public static final String SELECT_LIMIT_BY =
    "FETCH FIRST ? ROWS ONLY ";

  /**
   * Binds the task name, then the new ORA_EM_PARAM7 value. SELECT_DATABASE_HOME_PAGE_TASK matches
   * the exact text HOME_PAGE_TASK, so a value written in another case is not found there even
   * though it is shown in upper case elsewhere.
   */
  public static final String UPDATE_DATABASE_HOME_PAGE_TASK_VALUE =
    "BEGIN " +
    "  dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM7', value => ?); " +
    "END;";

  /**
   * Base query that SELECT_TASK_BY_ID or SELECT_TASK_BY_NAME completes. The task must have
   * ORA_EM_PARAM3, ORA_EM_PARAM7 and ORA_EM_PARAM8 parameters, and the ORA_EM_PARAM8 value comes
   * back as an unaliased last column. The single % in the LIKE means this text must be used as is,
   * because String.format would reject the % followed by a quote.
   */
  public static final String SELECT_TASK =
    "SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified," +
    " UPPER(p3.parameter_value) as task_type," +
    " j.owner AS job_owner, j.job_name, j.state, j.last_start_date, j.next_run_date, j.enabled, j.start_date, " +
    "j.end_date, j.schedule_type, j.repeat_interval, " +
    "UPPER(p7.parameter_value) as database_home_page_task, p8.parameter_value " +
    "FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7, dba_advisor_parameters p8," +
    "dba_scheduler_jobs j " +
    "WHERE t.advisor_id = 8 AND p3.parameter_name = 'ORA_EM_PARAM3' AND p7.parameter_name = 'ORA_EM_PARAM7' AND p8.parameter_name = 'ORA_EM_PARAM8' AND j.job_name LIKE 'WKLD_TASK_%'" +
    " AND p3.task_id = t.task_id AND p7.task_id = t.task_id AND p8.task_id = t.task_id " +
    "AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ";

  public static final String SELECT_TASK_BY_ID =
    "AND t.task_id = ? ";

  /**
   * Binds the owner, then the task name, and compares both exactly, unlike the case-insensitive
   * FILTER_BY_OWNER.
   */
  public static final String SELECT_TASK_BY_NAME =
    "AND t.owner = ? AND t.task_name = ? ";

  /**
   * Returns every type-5 comparison of one task, grouped by trial pair. comparison_sets collects
   * distinct reference and changed trial pairs from type-5 or type-6 executions of the bound task
   * and keeps the first ? pairs. Bind order is the task id, the ? markers in %1$s and %2$s, then
   * the limit. In comparison_sets, t exposes only task_id, so fragments there must use e, p1, p1e,
   * p2 or p2e.
   */
  public static final String SELECT_RESULTS_BY_TASK =
    "WITH exec_params AS (SELECT task_id,parameter_name," +
    "parameter_value,execution_name FROM dba_advisor_exec_parameters " +
    "WHERE parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', " +
    "'COMPARISON_METRIC')), my_tasks AS (SELECT task_id FROM dba_advisor_tasks " +
    "WHERE advisor_id = 8), my_executions AS (SELECT task_id, execution_name," +
    " execution_type#, execution_id, execution_start, execution_last_modified," +
    " execution_end, status FROM dba_advisor_executions WHERE execution_type# = 5" +
    " OR execution_type# = 6), comparison_sets AS (select distinct t.task_id," +
    " p1e.execution_id   as reference_trial_id," +
    " p1e.execution_name as reference_trial_name," +
    " p2e.execution_id   as changed_trial_id," +
    " p2e.execution_name as changed_trial_name FROM" +
    " my_tasks t, my_executions e, exec_params p1, my_executions p1e, exec_params p2, my_executions p2e WHERE" +
    " t.task_id = ? AND p1.task_id = t.task_id "+
    " AND p1.execution_name = e.execution_name " +
    "   AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = t.task_id AND p1e.execution_name = p1.parameter_value " +
    " AND p2.task_id = t.task_id " +
    " AND p2.execution_name = e.execution_name " +
    "   AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = t.task_id AND p2e.execution_name = p2.parameter_value %1$s %2$s FETCH FIRST ? ROWS ONLY)," +
    "comparison_rollups AS ( SELECT  "+
    " o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0"+ 
    " WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0"+ 
    " ELSE NVL(attr8, 0) - NVL(attr9, 0)"+  
    " END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts "+
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql "+
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM " +
    "   my_tasks t,dba_advisor_objects o WHERE "+ 
    " o.task_id = t.task_id GROUP BY o.task_id, o.execution_name)"+ 
    " SELECT c.reference_trial_id, c.reference_trial_name, s1.owner           AS reference_sqlset_owner, " +
    "s1.NAME            AS reference_sqlset_name, s1.id              AS reference_sqlset_id, "+ 
    "s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, "+ 
    "s1.last_modified   AS reference_sqlset_updated, " +
    "c.changed_trial_id, c.changed_trial_name, " +
    "s2.owner           AS changed_sqlset_owner, s2.NAME            "+
    "AS changed_sqlset_name, s2.id              AS changed_sqlset_id, "+ 
    "s2.statement_count AS changed_sqlset_count, s2.created         "+
    "AS changed_sqlset_created, s2.last_modified   AS changed_sqlset_updated, "+ 
    "e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, "+ 
    "p3.parameter_value AS comparison_metric, v.impact_sts2sts, "+ 
    "v.missing_sql, v.new_sql FROM "+ 
    "comparison_sets c JOIN my_executions e ON e.task_id = c.task_id JOIN exec_params p1 ON "+ 
    "p1.task_id = c.task_id AND p1.execution_name = e.execution_name AND "+  
    "p1.parameter_value = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep1 ON "+ 
    " p1ep1.task_id = c.task_id AND p1ep1.execution_name = c.reference_trial_name JOIN "+
    "dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND p1ep2.execution_name = "+
    "c.reference_trial_name JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.NAME = p1ep2.parameter_value JOIN "+
    "exec_params p2 ON p2.task_id = c.task_id AND p2.execution_name = e.execution_name AND "+
    "p2.parameter_value = c.changed_trial_name JOIN   dba_advisor_exec_parameters p2ep1 ON "+
    "p2ep1.task_id = c.task_id AND p2ep1.execution_name = c.changed_trial_name JOIN "+
    "dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name = "+
    "c.changed_trial_name JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.NAME = p2ep2.parameter_value JOIN "+
    "exec_params p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name LEFT JOIN comparison_rollups v ON "+
    "e.task_id = v.task_id AND e.execution_name = v.execution_name WHERE " +
    "e.execution_type# = 5 AND       p1.parameter_name = 'EXECUTION_NAME1' AND       p1ep1.parameter_name = "+
    "'SQLSET_OWNER' AND       p1ep2.parameter_name = 'SQLSET_NAME' AND       p2.parameter_name = 'EXECUTION_NAME2' AND       "+
    "p2ep1.parameter_name = 'SQLSET_OWNER' AND       p2ep2.parameter_name = 'SQLSET_NAME' AND       "+
    "p3.parameter_name = 'COMPARISON_METRIC'  ORDER BY " +
    "c.changed_trial_id DESC, c.reference_trial_id DESC, e.execution_id desc";

  /**
   * Binds the task id and returns one row per top-level run of the task's WKLD_TASK_ job, with the
   * same whole-second duration formula as SELECT_TASK_EXECUTIONS. It has no ORDER BY, so a caller
   * that needs ordered or limited rows appends that text.
   */
  public static final String SELECT_EXECUTIONS_BY_TASK =
    "SELECT r.log_id, r.status," +
    " r.actual_start_date AS time_started," +
    " r.actual_start_date + r.run_duration AS time_completed," +
    " TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+EXTRACT(HOUR FROM run_duration)*60*60+EXTRACT(MINUTE FROM run_duration)*60+EXTRACT(SECOND FROM run_duration)) AS duration_in_secs " +
    "FROM dba_advisor_tasks t, dba_scheduler_jobs j, dba_scheduler_job_run_details r " +
    "WHERE t.advisor_id = 8 " +
    "AND t.task_id = ? " +
    "AND j.owner = t.owner " +
    "AND j.comments = t.task_name " +
    "AND j.job_subname IS NULL " +
    "AND r.owner = j.owner " +
    "AND j.job_name LIKE 'WKLD_TASK_%' " +
    "AND r.job_name = j.job_name " +
    "AND r.job_subname IS NULL ";

  /**
   * Summarizes tasks of one type: %1$s is the ORA_EM_PARAM3 value, placed inside quotes, and %2$s
   * is an optional AND fragment on the auto_tasks CTE. The base text has no binds. Only COMPLETED
   * executions count, and the latest-comparison chain matches the task result queries. An inner
   * join to the rollups drops comparisons without objects.
   */
  public static final String SELECT_TASKS_OVERVIEW =
    "WITH auto_tasks AS (" +
    " SELECT t.task_id, t.owner, t.task_name FROM dba_advisor_tasks t, dba_advisor_parameters p3" +
    " WHERE t.advisor_id = 8" +
    " AND t.execution_type# = 5" +
    " AND p3.task_id = t.task_id" +
    " AND p3.parameter_name = 'ORA_EM_PARAM3'" +
    " AND p3.parameter_value = '%1$s' %2$s )," +
    " comparison_rollups AS (" +
    " SELECT o.task_id, o.execution_name, ROUND(SUM(" +
    "CASE" +
    " WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0" + // Unchanged objects add no impact
    " WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0" + // Timed-out objects add no impact
    " ELSE NVL(attr8, 0) - NVL(attr9, 0)" +
    " END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
    ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql" +
    " FROM auto_tasks t, dba_advisor_objects o" +
    " WHERE o.task_id = t.task_id GROUP BY o.task_id, o.execution_name" +
    " ), adv_exec_params AS (" +
    " SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value" +
    " FROM auto_tasks t, dba_advisor_exec_parameters p" +
    " WHERE p.task_id = t.task_id" +
    " AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', " +
    "'COMPARISON_METRIC','SQLSET_NAME')" +
    " ), advisor_execs AS (" +
    " SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#," +
    "e. execution_end FROM auto_tasks t, dba_advisor_executions e" +
    " WHERE t.task_id = e.task_id AND e.advisor_id = 8 AND e.status = 'COMPLETED' ), latest_comparisons_pre AS " +
    "(SELECT * FROM (SELECT t.task_id, t.owner, t.task_name, e.execution_id, e.execution_name, e.execution_end, " +
    "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn FROM auto_tasks t,advisor_execs" +
    " e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 ),latest_comparisons_2 AS " +
    "(SELECT /*+ materialize */ e.task_id,e.owner,e.task_name,e.execution_id,e.execution_name,e.execution_end," +
    "ep2e.execution_id  AS changed_trial_id,ep2e.execution_name AS changed_trial_name FROM latest_comparisons_pre" +
    " e,adv_exec_params ep2,advisor_execs ep2e WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name " +
    "AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), " +
    "latest_comparisons AS (SELECT e.task_id, e.owner, e.task_name,e.execution_id, e.execution_name, e.execution_end," +
    "ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name,e.changed_trial_id, e.changed_trial_name FROM" +
    " latest_comparisons_2 e, adv_exec_params ep1,advisor_execs ep1e WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name " +
    "AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value), " +
    "all_comparisons_1 AS (SELECT /*+ materialize */ c.task_id, c.owner, c.task_name, c.reference_trial_id, c.reference_trial_name, " +
    "c.changed_trial_id,c.changed_trial_name, e.execution_id, e.execution_name,e.execution_end AS last_modified FROM latest_comparisons c, advisor_execs e,adv_exec_params ep1" +
    " WHERE e.task_id = c.task_id AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name" +
    " AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1.parameter_value = c.reference_trial_name), all_comparisons_2 AS " + 
    "(SELECT c.task_id,c.owner, c.task_name, c.execution_id,c.execution_name, c.last_modified, c.reference_trial_id,"+
    "c.reference_trial_name,  c.changed_trial_id,c.changed_trial_name FROM all_comparisons_1 c,"+
    "adv_exec_params   ep2 WHERE ep2.task_id = c.task_id AND ep2.execution_name = c.execution_name "+
    "AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name), " +
    "all_comparisons AS (SELECT c.task_id, c.owner, c.task_name, c.execution_id," +
    "c.execution_name, c.last_modified, c.reference_trial_id,c.reference_trial_name, c.changed_trial_id, c.changed_trial_name," +
    "ep3.parameter_value AS comparison_metric FROM all_comparisons_2 c,adv_exec_params ep3 WHERE ep3.task_id = c.task_id AND ep3.task_id = c.task_id" +
    " AND ep3.execution_name = c.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC')," +
    "comparisons_with_stats AS (SELECT c.task_id, NVL(v.impact_sts2sts, 0) AS impact_sts2sts," +
    " NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql FROM all_comparisons c, comparison_rollups v" +
    " WHERE v.task_id = c.task_id AND v.execution_name = c.execution_name ), tasks_with_stats AS (" +
    " SELECT COUNT(DISTINCT(task_id)) AS total_count, COUNT(DISTINCT CASE WHEN missing_sql != 0 OR new_sql != 0" +
    " THEN task_id ELSE null END) AS changed_count, SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END)" +
    " AS improved_count, SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count," +
    " SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count" +
    " FROM comparisons_with_stats) SELECT total_count, changed_count, improved_count, regressed_count," +
    " unchanged_count FROM tasks_with_stats";
    
    /**
     * Binds the target GUID as a hex string converted by HEXTORAW, and returns every stored metric
     * row for that target with no ordering. It has package access, unlike its neighbours.
     */
    static final String SELECT_LATEST_WLA_METRIC_RESULT =
    "SELECT  task_id, task_name, task_owner,task_description, comparison_metric,schedule_details,execution_id, latest_execution_name, "
      +"before_value, after_value, overall_sql_count, overall_plan_change_count, overall_impact, unchange_sql_count, "
      +"unchange_plan_change_count,regress_sql_count, regress_plan_change_count,regress_impact,improve_sql_count, "
      +"improve_plan_change_count, improve_impact, common_sql_count, common_plan_change_count, common_impact,missing_sql_count,"
      +" missing_impact,new_sql_count, new_sql_impact,collection_timestamp FROM MGMT_DB_WLA_METRIC_RESULT "
      +" WHERE target_guid = HEXTORAW(?) ";
  
    /**
     * Binds the created-since time, the owner, then a description pattern with any wildcards. The
     * all_sqlset view limits the rows to SQL sets the session can see.
     */
    public static final String SELECT_AUTO_GENERATED_STS = "SELECT s.name, s.owner FROM all_sqlset s WHERE s.created >= ? AND s.owner = ? AND s.description LIKE (?)";
    
    /**
     * Anonymous block with four %s slots, filled in order: task name, creation date text, its
     * TO_DATE format, and a description prefix. %%NOTFOUND and '%s. %%' become % after formatting.
     * If any lookup of the task name in user_advisor_tasks succeeds, the block prints a message
     * and returns. Any failure of that lookup counts as the task being absent.
     */
    public static final String REMOVE_WLA_STS_PLSQL = "DECLARE l_task_name VARCHAR2(64) := '%s'; l_task_id NUMBER; l_task_exists BOOLEAN := TRUE; l_count NUMBER; l_ref_id NUMBER; l_cursor SYS_REFCURSOR; l_sql_query VARCHAR2(100); l_descript_value VARCHAR2(100); l_sqlset_id NUMBER; l_sqlset_name VARCHAR2(128); l_in_use BOOLEAN; l_remove_refs BOOLEAN; l_ref_taskname VARCHAR2(50); l_task_createdate DATE := TO_DATE ('%s','%s'); BEGIN BEGIN SELECT task_id INTO l_task_id FROM user_advisor_tasks WHERE task_name = l_task_name; EXCEPTION WHEN OTHERS THEN l_task_exists := FALSE; END; IF l_task_exists = TRUE THEN dbms_output.put_line ('Task Exists, no Tuning Set cleanup will be performed'); RETURN; END IF; l_descript_value := '%s. %%'; l_sql_query := 'SELECT s.id, s.name FROM user_sqlset s WHERE s.description LIKE :b1 AND s.created >= :b2'; l_count := 0; OPEN l_cursor FOR l_sql_query USING l_descript_value, l_task_createdate; LOOP FETCH l_cursor INTO l_sqlset_id, l_sqlset_name; EXIT WHEN l_cursor%%NOTFOUND; l_count := l_count + 1; l_in_use := false; BEGIN dbms_sqltune.drop_sqlset (l_sqlset_name); EXCEPTION WHEN OTHERS THEN IF sqlcode = -13757 THEN l_in_use := TRUE; ELSE RAISE; END IF; END; IF l_in_use = TRUE THEN SELECT SUBSTR(description, instr(description, 'task: ', - 1) + 6), id INTO l_ref_taskname, l_ref_id FROM user_sqlset_references WHERE sqlset_name = l_sqlset_name; l_remove_refs := FALSE; BEGIN dbms_output.put_line('Sql Tuning set: ' || l_sqlset_name ||  ' is being referenced by: ' || l_ref_taskname || '...task will be dropped.'); dbms_sqlpa.drop_analysis_task(task_name => l_ref_taskname); EXCEPTION WHEN OTHERS THEN IF sqlcode = -13605 THEN l_remove_refs := TRUE; ELSE RAISE; END IF; END; IF l_remove_refs = true THEN dbms_output.put_line('Dropping reference task ' ||  l_ref_taskname || ' failed, attempting to drop reference id manually'); BEGIN dbms_sqltune.remove_sqlset_reference (l_sqlset_name, l_ref_id); EXCEPTION WHEN OTHERS THEN dbms_output.put_line('Dropping reference failed for ' ||  l_sqlset_name || ' ID: ' || l_ref_id); l_count := l_count - 1; END; END IF; END IF; END LOOP; CLOSE l_cursor; dbms_output.put_line ('SQL Tuning Sets Removed: ' || l_count); END;";

    public static final String GET_TARGET_META_VER = 
    "SELECT target_type, type_meta_ver FROM mgmt_targets WHERE target_guid = HEXTORAW(?)";
    
    /**
     * Binds the target GUID and the collection name. It returns the text 'true' only when disabled
     * is YES in any case, so NO, other values and null all give 'false'.
     */
    public static final String CHECK_METRIC_COLLECTION_STATUS = 
    "SELECT (case when UPPER(disabled) = 'YES' THEN 'true' ELSE 'false' END) AS disabled FROM sysman.mgmt$target_collections"
    + " WHERE target_guid = HEXTORAW(?) AND coll_name= ?";  
    
    /**
     * Finds auto tasks flagged as the database home page task. The flag is matched exactly, so the
     * statement depends on ORA_EM_PARAM7 being written as HOME_PAGE_TASK.
     */
    public static final String SELECT_DATABASE_HOME_PAGE_TASK =
    "SELECT t.task_id, t.task_name, t.owner, t.created, t.last_modified, UPPER(p3.parameter_value) as task_type, UPPER(p7.parameter_value) as database_home_page_task FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7 " +
    "WHERE t.advisor_id = 8 AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' AND t.task_id = p7.task_id AND p7.parameter_name = 'ORA_EM_PARAM7'" +
    " AND p7.parameter_value = 'HOME_PAGE_TASK' ";

    /**
     * Binds the GUID and the task id, for checking that the info row belongs to this task.
     */
    public static final String SELECT_WLA_INFO_TASK =
    "SELECT target_guid, task_id FROM em_db_wla_task_info WHERE target_guid = hextoraw(?) AND task_id = ?";

    /**
     * MERGE keys on target_guid alone, so this statement keeps at most one row per target and
     * replaces its task_id on update. Binds follow text order: GUID, status, task id for the
     * update, then GUID, task id, status for the insert. For example, (g, 'DONE', 42, g, 42,
     * 'DONE').
     */
    public static final String UPSERT_WLA_TASK_INFO_SQL =
    "MERGE INTO em_db_wla_task_info USING dual ON (target_guid = hextoraw(?)) WHEN MATCHED THEN UPDATE SET status = ?, "+
    "last_updated = sysdate, task_id = ? WHEN NOT MATCHED THEN INSERT (target_guid, task_id, status, last_updated) "+
    "VALUES (hextoraw(?),?,?,sysdate) ";

    /**
     * Deletes only when both the GUID and the task id match, so the row stays if the target's task
     * id has since been replaced.
     */
    public static final String REMOVE_WLA_TASK_INFO_SQL =
    "DELETE FROM em_db_wla_task_info WHERE target_guid = hextoraw(?) AND task_id = ?";

    /**
     * Deletes every metric row for the target, whatever task produced it.
     */
    public static final String REMOVE_WLA_TASK_FROM_METRIC_RESULT_SQL = "DELETE FROM mgmt_db_wla_metric_result WHERE target_guid = hextoraw(?)";

  /**
   * History of one automated task for one comparison metric. exec_params pivots the name and value
   * rows of each execution into one row with MAX(CASE ...). Binds are the task id three times
   * (exec_params, rollups, main select) and then the metric name, after which
   * HISTORICAL_RESULTS_DATE_FILTER may be appended. Each type-5 execution is joined to its changed
   * trial through execution_name2, then to that trial's SQL set, and then to its rollup.
   */
  public static final String SELECT_AUTOMATED_TASK_HISTORICAL_RESULTS =
    "WITH exec_params AS (" +
      " SELECT task_id," +
      " execution_name," +
      " MAX( CASE parameter_name WHEN 'COMPARISON_METRIC' THEN parameter_value END ) comparison_metric," +
      " MAX( CASE parameter_name WHEN 'EXECUTION_NAME2' THEN parameter_value END ) execution_name2," +
      " MAX( CASE parameter_name WHEN 'SQLSET_NAME' THEN parameter_value END ) sqlset_name," +
      " MAX( CASE parameter_name WHEN 'ORA_EM_PARAM1' THEN parameter_value END ) param," +
      " MAX( CASE parameter_name WHEN 'SQLSET_OWNER' THEN parameter_value END ) sqlset_owner" +
      " FROM dba_advisor_exec_parameters" +
      " WHERE task_id = ?" +
      " AND parameter_name IN ( " +
          "'COMPARISON_METRIC', 'EXECUTION_NAME2', 'SQLSET_OWNER', 'SQLSET_NAME', 'ORA_EM_PARAM1'"+ 
      " )" +
      " GROUP BY task_id, execution_name" +
      " )," +
      " comparison_rollups AS (" +
        " SELECT o.task_id," +
        " o.execution_name, " +
          "ROUND(SUM(" +
            "CASE" +
            " WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0" + // Unchanged objects add no impact
                  " WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0" + // Timed-out objects add no impact
                  " ELSE NVL(attr8, 0) - NVL(attr9, 0)" +
            " END" +
          ") * 100" +
          " / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2)" +
          " AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql ," +
          " SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql" +
        " FROM dba_advisor_tasks t" +
        " INNER JOIN dba_advisor_objects o ON o.task_id = t.task_id" +
        " WHERE t.advisor_id = 8" +
        " AND t.task_id = ?" +
        " GROUP BY o.task_id, o.execution_name" +
      " )" +
      " SELECT t.task_id, " +
      "t.owner, " +
      "ce.execution_name, "+
      "te.task_name, " +
      "ce.execution_id, " +
      "TO_CHAR(ce.execution_end, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"') AS execution_end, " +
      "cep1.comparison_metric AS metric_name, s.statement_count, " +
      "ROUND( ( ( (s.statement_count - v.new_sql) / (s.statement_count + v.missing_sql + v.new_sql) ) * 100 ), 1 ) AS common_sql, " +
      "v.impact_sts2sts, cep1.param AS schedule_details" +
      " FROM dba_advisor_tasks t" +
      " INNER JOIN dba_advisor_executions ce ON ce.task_id = t.task_id" +
      " INNER JOIN exec_params cep1 ON cep1.task_id = ce.task_id AND cep1.execution_name = ce.execution_name" +
      " INNER JOIN dba_advisor_executions te ON te.task_id = t.task_id AND te.execution_name = cep1.execution_name2" +
      " INNER JOIN exec_params tep1 ON tep1.task_id = te.task_id AND tep1.execution_name = te.execution_name" +
      " INNER JOIN dba_sqlset s ON s.owner = tep1.sqlset_owner AND s.name = tep1.sqlset_name" +
      " INNER JOIN comparison_rollups v ON v.task_id = t.task_id AND v.execution_name = ce.execution_name" +
      " WHERE t.advisor_id = 8" +
      " AND t.task_id = ?" +
      " AND cep1.comparison_metric = ?" +
      " AND ce.execution_type# = 5 ";
    
    
  /**
   * Binds the start, then the end. Both bounds are inclusive on the comparison execution end.
   */
  public static final String HISTORICAL_RESULTS_DATE_FILTER =
      "AND ce.execution_end >= ? AND ce.execution_end <= ? ";
  
   /**
    * Per-category impact of one execution. Binds are the task id and execution name for totals,
    * then the same pair for impact. totals sums attr8 over all objects of the execution and uses 1
    * when the sum is 0. impact groups SQL objects by attr7 masked with 3863, the sum of the eight
    * powers of two listed. A group whose masked value equals exactly one listed power gets that
    * label. A mix such as 2^0 + 2^2 = 5 matches none and is labelled unknown.
    */
   public static final String SELECT_EXECUTIONS_IMPACT_VALUES =
       
    "with totals as ( "+
    "SELECT decode(sum(obj.attr8),0,1, sum(obj.attr8)) total_metric "+
    "FROM dba_advisor_objects obj "+
    "WHERE obj.task_id = ? AND obj.execution_name = ?" + 
    "), " +
    "impact as ( "+
    "SELECT o.execution_name, "+
    "decode(bitand(o.attr7, 3863), "+
    "power(2, 0),   'improve', "+
    "power(2, 1),   'regress', "+
    "power(2, 2) , 'unchange', "+
    "power(2, 4),    'errors', "+
    "power(2, 8),  'unsupport', "+
    "power(2, 9),   'timeout', "+
    "power(2, 10),   'missing', "+
    "power(2, 11),    'newsql', "+
    "'unknown') sql_category, "+
    "(CASE "+
    " WHEN bitand(o.attr7, 3863) = power(2, 9) THEN 0 "+
    "WHEN bitand(o.attr7, 3863) = power(2, 2) THEN 0 "+
    "ELSE sum(nvl(o.attr8, 0) - nvl(o.attr9, 0)) "+
    "END) pre_impact, "+ 
    "(decode(bitand(o.attr7, 3863), "+
    "power(2, 10),   1, "+
    "power(2, 11),    1, "+
    "0)) sql_diff "+
    "FROM dba_advisor_objects o " +
    "WHERE o.task_id=? and o.execution_name = ? and o.type = 'SQL' " + 
    "GROUP BY o.execution_name, bitand(o.attr7, 3863)), " +
    "common as ( SELECT sum((1-i.sql_diff)*i.pre_impact) common_pre_impact "+
    "from impact i) "+
    //end of with clauses
    "SELECT i.execution_name, i.sql_category, round(nvl(100*i.pre_impact/t.total_metric,0),2) impact, "+
    "round(nvl(c.common_pre_impact*100/t.total_metric, 0), 2) common_impact FROM impact i, totals t, common c ";
}
