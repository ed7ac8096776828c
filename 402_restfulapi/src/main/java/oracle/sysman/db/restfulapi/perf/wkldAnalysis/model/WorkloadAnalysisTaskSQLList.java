/*
 * Holds the SQL text used to manage and query workload analysis advisor tasks: scheduler job
 * control, task browsing, comparison results, run history, overview counts and lookup of generated
 * SQL tuning sets. Statements containing {0}, {1} or {2} are MessageFormat patterns, so their
 * literal quotes are doubled. A caller first substitutes the filter fragments, such as the
 * AND-prefixed FILTER_ constants, and only then binds values to the ? markers. Binds follow the
 * order of the markers in the finished text, so parameters from filters placed in {0} and {1} come
 * before the FETCH FIRST row limit. Statements without placeholders use single quotes.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Class containing various static SQL needed for Workload Analysis tasks, jobs
 * and auto-generated SQL Tuning Sets. The dynamic SQL (containing optional
 * filters) needs to first have the braces (indicating place holders) to
 * be replaced with dynamically generated substrings constructed from the set
 * of filters to be applied. Those statements are in MessageFormat syntax, so
 * their quotes are doubled.
 */
public class WorkloadAnalysisTaskSQLList {
	/**
	 * Anonymous PL/SQL block with a single bind, the scheduler job name, which
	 * GET_JOB_NAME_BY_TASK_ID finds from a task id by matching the job's comments to the task name
	 * and the job owner to the task owner. This and the two blocks below contain no quotes or
	 * braces, so they can be sent to the database as they stand, without going through
	 * MessageFormat.
	 */
	public static final String STOP_JOB     = "BEGIN dbms_scheduler.stop_job(job_name => ?); END;";
	/**
	 * Same shape as STOP_JOB, with one bind for the object name, but it calls
	 * dbms_scheduler.disable, whose parameter is called name rather than job_name. Both the stop
	 * and the disable block can be reached through actionQueryMap under their own constant names.
	 */
	public static final String DISABLE_JOB  = "BEGIN dbms_scheduler.disable(name => ?); END;";
	/**
	 * Counterpart of DISABLE_JOB with the same single name bind, here calling
	 * dbms_scheduler.enable. The named-argument form name => ? fixes which procedure parameter
	 * receives the bound value, whatever the procedure's argument order.
	 */
	public static final String ENABLE_JOB   = "BEGIN dbms_scheduler.enable(name => ?); END;";


	// Maps a job action name to the statement that performs it
	public static Map<String, String> actionQueryMap = new HashMap<String, String>();
	static {
		// Keys repeat the constant names exactly, and HashMap lookups are case-sensitive. For
		// example, get("DISABLE_JOB") returns the disable block, ready for the caller to bind one
		// job name, while get("disable_job") or any unknown action returns null, so a caller must
		// handle the miss itself. The static block fills the map during class initialization,
		// before any other code can read it.
		actionQueryMap.put("STOP_JOB", STOP_JOB);
		// Each key is put only once, so no entry replaces another. A put with an existing key
		// would silently overwrite the statement already mapped to that action.
		actionQueryMap.put("DISABLE_JOB", DISABLE_JOB);
		// After this third entry the map holds the three job actions and nothing else. Because the
		// field is public and not final, code outside the class can still add, replace or remove
		// entries later.
		actionQueryMap.put("ENABLE_JOB", ENABLE_JOB);
	}

	//********************* TASK_JOB_EXECUTION **********************

	// Get job_name for a given task_id
	// TASK_ID
	public static final String GET_JOB_NAME_BY_TASK_ID =
			"SELECT j.job_name FROM dba_advisor_tasks t, all_scheduler_jobs j WHERE t.task_id = ? AND j.comments = t.task_name AND j.owner = t.owner ";

	//********************* TASK_LIST_BROWSE **********************

	// Selects the results of one-time tasks.
	// {0}, {1}	String	optional filters for the tasks subquery
	// {2}	String	ORDER BY clause; the fixed sort keys follow it
	// num_rows	Integer	num rows to be included per page
	public static final String SELECT_TASK_RESULTS_ONE_TIME =
			"WITH tasks AS ( " +
					"SELECT " +
					"t.task_id, " +
					"t.task_name, " +
					"t.owner, " +
					"t.description, " +
					"t.last_modified, " +
					"UPPER(p3.parameter_value) AS task_type, " +
					"j.owner as job_owner, " +
					"j.job_name, " +
					"j.last_start_date, " +
					"j.last_start_date + j.last_run_duration AS last_end_date, " +
					"j.start_date, " +
					"j.enabled, " +
					"j.state " +
					"FROM dba_advisor_tasks t, " +
					"dba_advisor_parameters p1, " +
					"dba_advisor_parameters p3, " +
					"dba_scheduler_jobs j " +
					"WHERE t.advisor_id = 8 " +
					"AND p1.task_id = t.task_id " +
					"AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
					"AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
					"AND p3.parameter_name = ''ORA_EM_PARAM3'' " +
					"AND p3.task_id = t.task_id " +
					"AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' " +
					"AND t.task_name = j.comments " +
					"AND t.owner = j.owner " +
					"{0} {1} " +
					"FETCH FIRST ? ROWS ONLY " +
					") " +
					"SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, " +
					"e.execution_id, " +
					"e.execution_name, " +
					"e.execution_start, " +
					"e.execution_last_modified, " +
					"e.execution_end, " +
					"e.status, " +
					"p1e.execution_id AS reference_trial_id, " +
					"p1e.execution_name AS reference_trial_name, " +
					"s1.owner AS reference_sqlset_owner, " +
					"s1.name AS reference_sqlset_name, " +
					"s1.id AS reference_sqlset_id, " +
					"s1.statement_count AS reference_sqlset_count, " +
					"s1.created AS reference_sqlset_created, " +
					"s1.last_modified AS reference_sqlset_updated, " +
					"p2e.execution_id AS changed_trial_id, " +
					"p2e.execution_name AS changed_trial_name, " +
					"s2.owner AS changed_sqlset_owner, " +
					"s2.name AS changed_sqlset_name, " +
					"s2.id AS changed_sqlset_id, " +
					" s2.statement_count AS changed_sqlset_count, " +
					"s2.created AS changed_sqlset_created, " +
					"s2.last_modified AS changed_sqlset_updated, " +
					"p3.parameter_value AS comparison_metric, " +
					"v.impact_sts2sts, " +
					"v.missing_sql, " +
					"v.new_sql, " +
					"t.job_owner, " +
					"t.job_name, " +
					"t.last_start_date, " +
					"t.last_end_date, " +
					"t.start_date, " +
					"t.enabled, " +
					"t.state " +
					"FROM tasks t, " +
					"dba_advisor_executions e, " +
					"dba_advisor_exec_parameters p1, " +
					"dba_advisor_exec_parameters p1ep1, " +
					"dba_advisor_exec_parameters p1ep2, " +
					"dba_sqlset s1, " +
					"dba_advisor_exec_parameters p2, " +
					"dba_advisor_exec_parameters p2ep1, " +
					"dba_advisor_exec_parameters p2ep2, " +
					"dba_sqlset s2, " +
					"dba_advisor_exec_parameters p3, " +
					"dba_advisor_executions p1e, " +
					"dba_advisor_executions p2e, " +
					"(SELECT task_id, execution_name, " +
					"ROUND(SUM(CASE " +
					"WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
					"WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
					"ELSE NVL(attr8, 0) - NVL(attr9, 0) END) " +
					"* 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
					", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
					", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
					"FROM dba_advisor_objects " +
					"GROUP BY task_id, execution_name) v " +
					"WHERE e.task_id(+) = t.task_id " +
					"AND e.execution_type#(+) = 5 " +
					"AND p1.task_id(+) = e.task_id " +
					"AND p1.execution_name(+) = e.execution_name " +
					"AND p1.parameter_name(+) = ''EXECUTION_NAME1'' " +
					"AND p1e.task_id(+) = e.task_id " +
					"AND p1e.execution_name(+) = p1.parameter_value " +
					"AND p1ep1.task_id(+) = e.task_id " +
					"AND p1ep1.execution_name(+) = p1e.execution_name " +
					"AND p1ep1.parameter_name(+) = ''SQLSET_OWNER'' " +
					"AND p1ep2.task_id(+) = e.task_id " +
					"AND p1ep2.execution_name(+) = p1e.execution_name " +
					"AND p1ep2.parameter_name(+) = ''SQLSET_NAME'' " +
					"AND s1.owner(+) = p1ep1.parameter_value " +
					"AND s1.name(+) = p1ep2.parameter_value " +
					"AND p2.task_id(+) = e.task_id " +
					"AND p2.execution_name(+) = e.execution_name " +
					"AND p2.parameter_name(+) = ''EXECUTION_NAME2'' " +
					"AND p2e.task_id(+) = e.task_id " +
					"AND p2e.execution_name(+) = p2.parameter_value " +
					"AND p2ep1.task_id(+) = e.task_id " +
					"AND p2ep1.execution_name(+) = p2e.execution_name " +
					"AND p2ep1.parameter_name(+) = ''SQLSET_OWNER'' " +
					"AND p2ep2.task_id(+) = e.task_id " +
					"AND p2ep2.execution_name(+) = p2e.execution_name " +
					"AND p2ep2.parameter_name(+) = ''SQLSET_NAME'' " +
					"AND s2.owner(+) = p2ep1.parameter_value " +
					"AND s2.name(+) = p2ep2.parameter_value " +
					"AND p3.task_id(+) = e.task_id " +
					"AND p3.execution_name(+) = e.execution_name " +
					"AND p3.parameter_name(+) = ''COMPARISON_METRIC'' " +
					"AND v.task_id(+) = e.task_id " +
					"AND v.execution_name(+) = e.execution_name " +
					// ORDER BY clause goes here
					"{2}" +
					", p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC";

	// Selects the results of auto tasks, using the latest execution (of type 5) of each task.
	// {0}, {1}	String	optional filters for the tasks subquery
	// {2}	String	ORDER BY clause; the fixed sort keys follow it
	// num_rows	Integer	num rows to be included per page
	public static final String SELECT_TASK_RESULTS_AUTO =
			"WITH params AS (" +
					"   SELECT * FROM " +
					" dba_advisor_parameters" +
					"   WHERE ( ( parameter_name = ''ORA_EM_PARAM1'' " +
					"AND parameter_value = ''WLKD_ANALYSIS''" +
					"  ) " +
					"            OR ( parameter_name = ''ORA_EM_PARAM3'' " +
					" AND parameter_value = ''WKLD_ANALYSIS_AUTO'' " +
					" ) ) " +
					"        ), exec_params AS (" +
					"   SELECT " +
					" * " +
					" FROM " +
					" dba_advisor_exec_parameters " +
					"     WHERE " +
					"     parameter_name = ''EXECUTION_NAME1'' OR parameter_name = ''EXECUTION_NAME2'' " +
					"      OR parameter_name = ''SQLSET_OWNER'' " +
					" OR parameter_name = ''SQLSET_NAME'' " +
					"      OR parameter_name = ''COMPARISON_METRIC'' " +
					"  ), tasks AS ( SELECT " +
					"  t.task_id, " +
					"  t.task_name, t.owner, t.description, " +
					"             upper(p3.parameter_value) AS task_type, " +
					"         ep1.parameter_value  AS reference_trial_name, " +
					"             ep2.parameter_value       AS changed_trial_name, e.execution_last_modified            " +
					" FROM dba_advisor_tasks t, params p1, params p3, "+
					"           ( SELECT task_id, execution_id, execution_name, execution_last_modified " +
					"            FROM " +
					"               (SELECT task_id, execution_id, execution_name, execution_last_modified, " +
					"                 ROW_NUMBER() OVER ( PARTITION BY task_id " +
					"                                    ORDER BY execution_last_modified DESC, execution_id DESC " +
					"                                    ) AS rn " +
					"                 FROM dba_advisor_executions " +
					"                 WHERE execution_type# = 5 " +
					"                )" +
					"             WHERE rn = 1 " +
					"          )  e, " +
					"         exec_params ep1, exec_params ep2 " +
					"      WHERE " +
					"          t.advisor_id = 8 " +
					"             AND p1.task_id = t.task_id " +
					"          AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
					"          AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
					"          AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id " +
					"          AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' " +
					"          AND e.task_id = t.task_id " +
					"          AND ep1.task_id = e.task_id " +
					"          AND ep1.execution_name = e.execution_name " +
					"          AND ep1.parameter_name = ''EXECUTION_NAME1'' " +
					"          AND ep2.task_id = e.task_id " +
					"          AND ep2.execution_name = e.execution_name " +
					"          AND ep2.parameter_name = ''EXECUTION_NAME2'' " +
					"        {0} " +
					"        {1} " +
					"        FETCH FIRST ? ROWS ONLY), comparison_rollups AS " +
					"     (SELECT o.task_id, o.execution_name, " +
					"ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 " +
					"/ DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
					", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
					", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
					"       FROM dba_advisor_tasks t, dba_advisor_objects o " +
					"       WHERE t.advisor_id = 8 " +
					"          AND o.task_id = t.task_id " +
					"       GROUP BY o.task_id, o.execution_name " +
					"     ) " +
					"    SELECT t.task_id, t.task_name, t.owner,         t.description, t.execution_last_modified AS time_updated,         t.task_type, e.execution_id, e.execution_name, e.execution_start,         e.execution_last_modified, e.execution_end, e.status,         p1e.execution_id          AS reference_trial_id,         p1e.execution_name        AS reference_trial_name,         s1.owner                  AS reference_sqlset_owner,         s1.name                   AS reference_sqlset_name,         s1.id                     AS reference_sqlset_id,         s1.statement_count        AS reference_sqlset_count,         s1.created                AS reference_sqlset_created,         s1.last_modified          AS reference_sqlset_updated,        p2e.execution_id          AS changed_trial_id,        p2e.execution_name        AS changed_trial_name,        s2.owner                  AS changed_sqlset_owner,        s2.name                   AS changed_sqlset_name,        s2.id                     AS changed_sqlset_id,        s2.statement_count        AS changed_sqlset_count,        s2.created                AS changed_sqlset_created,        s2.last_modified          AS changed_sqlset_updated,        p3.parameter_value        AS comparison_metric,        v.impact_sts2sts,  v.missing_sql, v.new_sql    " +
					"FROM       tasks t       JOIN dba_advisor_executions e ON e.task_id = t.task_id       JOIN exec_params            p1 ON p1.task_id = e.task_id                   AND p1.execution_name = e.execution_name                         "+"AND p1.parameter_value = t.reference_trial_name  JOIN dba_advisor_executions p1e ON p1e.task_id = e.task_id                                     AND p1e.execution_name = p1.parameter_value  JOIN exec_params            p1ep1 ON p1ep1.task_id = e.task_id                            AND p1ep1.execution_name = p1e.execution_name  JOIN exec_params            p1ep2 ON p1ep2.task_id = e.task_id                            AND p1ep2.execution_name = p1e.execution_name  JOIN dba_sqlset             s1 ON s1.owner = p1ep1.parameter_value                        AND s1.name = p1ep2.parameter_value  JOIN exec_params            p2 ON p2.task_id = e.task_id                         AND p2.execution_name = e.execution_name                         AND p2.parameter_value = t.changed_trial_name  JOIN dba_advisor_executions p2e ON p2e.task_id = e.task_id                                     AND p2e.execution_name = p2.parameter_value  JOIN exec_params            p2ep1 ON p2ep1.task_id = e.task_id                            AND p2ep1.execution_name = p2e.execution_name  JOIN exec_params            p2ep2 ON p2ep2.task_id = e.task_id                            AND p2ep2.execution_name = p2e.execution_name  JOIN dba_sqlset             s2 ON s2.owner = p2ep1.parameter_value                        AND s2.name = p2ep2.parameter_value  JOIN exec_params            p3 ON p3.task_id = e.task_id                         AND p3.execution_name = e.execution_name  LEFT JOIN comparison_rollups     v ON e.task_id = v.task_id                                    AND e.execution_name = v.execution_name  WHERE      e.execution_type# = 5  AND p1.parameter_name = ''EXECUTION_NAME1''  AND p1ep1.parameter_name = ''SQLSET_OWNER''  AND p1ep2.parameter_name = ''SQLSET_NAME''  AND p2.parameter_name = ''EXECUTION_NAME2''  AND p2ep1.parameter_name = ''SQLSET_OWNER''  AND p2ep2.parameter_name = ''SQLSET_NAME''  AND p3.parameter_name = ''COMPARISON_METRIC''  "+"{2}" + ", p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC";

	// Get the jobs of the tasks with job_name LIKE 'WKLD_TASK_%' and job_subname = null, together with the number of
	// previous runs. This will return all statuses so if a task never executed, the only result will be the job status e.g. DISABLED, etc
	// task_type	String	bound to p3.parameter_value
	public static final String SELECT_TASK_EXECUTIONS =
			"WITH job_executions AS ( SELECT owner, job_name, COUNT(*) AS executions FROM dba_scheduler_job_run_details WHERE job_subname IS NULL GROUP BY owner, job_name ) " +
					"SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value) AS task_type, j.job_name, j.owner AS job_owner, j.state, j.last_start_date, j.last_start_date + j.last_run_duration, " +
					"j.next_run_date, j.start_date, j.end_date, TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs, " +
					"j.enabled, NVL(d.executions, 0) AS previous_executions, NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page " +
					"FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j, job_executions d " +
					"WHERE t.advisor_id = 8 AND p1.task_id = t.task_id AND p1.parameter_name =  'ORA_EM_PARAM1' " +
					"AND p1.parameter_value = 'WLKD_ANALYSIS' AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id " +
					"AND p3.parameter_value = ? AND j.owner = t.owner AND j.comments = t.task_name AND j.owner = d.owner(+) AND j.job_name LIKE 'WKLD_TASK_%' " +
					"AND j.job_name = d.job_name(+) AND j.job_subname IS NULL ";

	// The following looks for given string parameters in task_name or description.
	// filter1 String check that either the task_name or the description match part or all of the filter value passed
	// filter2 String if it does not match the task_name, then match the description
	public static final String FILTER_BY_NAME_OR_DESC =
			"AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) ";

	// This filter can be added to any one of the above. It filters by task owner.
	// Parameter is task_owner string, exact, case-insensitive
	public static final String FILTER_BY_OWNER =
			"AND UPPER(t.owner) = UPPER(?) ";

	// Time filter for 'one time' tasks. Requires t.last_modified to be on or after the query parameter
	// start_time String	filter start date inclusive
	public static final String FILTER_BY_LAST_MODIFIED_START =
			"AND t.last_modified >= ? ";

	// Similar to above but for end date inclusive
	public static final String FILTER_BY_LAST_MODIFIED_END =
			"AND t.last_modified <= ? ";

	// Time filter for 'auto' tasks. Requires e.execution_last_modified to be on or after the query parameter
	// start_time String	filter start date inclusive
	public static final String FILTER_BY_LAST_MODIFIED_START_AUTO =
			"AND e.execution_last_modified >= ? ";

	// Similar to above but for end date inclusive
	public static final String FILTER_BY_LAST_MODIFIED_END_AUTO =
			"AND e.execution_last_modified <= ? ";

	// start date string	inclusive
	public static final String FILTER_BY_TIME_STARTED =
			"AND j.last_start_date >= ? ";

	// Only enabled jobs
	// end date string	inclusive
	public static final String FILTER_BY_TIME_SCHEDULED =
			"AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ";

	// Combination of the time started and time scheduled filters
	// start date string	inclusive
	// end date string	inclusive
	public static final String FILTER_BY_TIME_STARTED_OR_TIME_SCHEDULED =
			"AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ";

	// Restricts results to the first n result entries
	public static final String SELECT_LIMIT_BY =
			"FETCH FIRST ? ROWS ONLY ";

	// Query to get the general info task list view (without the latest execution etc).
	// This query does not have the search filter for owner and name; filters can be appended to it.

	public static final String SELECT_TASK =
			"SELECT t.task_id, " +
					"t.task_name, " +
					"t.owner, " +
					"t.description, " +
					"t.created, " +
					"t.last_modified, " +
					"UPPER(p3.parameter_value) as task_type, " +
					"j.owner AS job_owner, " +
					"j.job_name, " +
					"j.state, " +
					"j.last_start_date, " +
					"j.next_run_date, " +
					"j.enabled, " +
					"j.start_date, " +
					"j.end_date, " +
					"j.schedule_type, j.repeat_interval " +
					"FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j " +
					"WHERE t.advisor_id = 8 " +
					"AND p1.parameter_name = 'ORA_EM_PARAM1' " +
					"AND p1.parameter_value = 'WLKD_ANALYSIS' " +
					"AND p1.task_id = t.task_id " +
					"AND p3.parameter_name = 'ORA_EM_PARAM3' " +
					"AND j.job_name(+) LIKE 'WKLD_TASK_%' " +
					"AND p3.task_id = t.task_id " +
					"AND t.task_name = j.comments(+) " +
					"AND t.owner = j.owner(+) ";

	// This filter gets a specific task.
	// This filter is the same for all task types
	public static final String SELECT_TASK_BY_ID =
			"AND t.task_id = ? ";

	// This filter gets a specific task using a different identifier. This will work for any task type.
	// owner_name = the task owner (not the STS owner) param
	// task_name param
	public static final String SELECT_TASK_BY_NAME =
			"AND t.owner = ? AND t.task_name = ? ";

	//****************** TASK_RESULTS **********************

	// Get the comparison results for a given task, with some other filters applied.
	// task_id	Integer	with a given task_id
	// {0}, {1}	String	optional filters for the comparison sets
	// num_rows	Integer	num rows to be included per page
	public static final String SELECT_RESULTS_BY_TASK =
			"WITH exec_params AS (SELECT task_id,parameter_name,parameter_value,"+
			"execution_name FROM dba_advisor_exec_parameters WHERE parameter_name IN"+
					" (''EXECUTION_NAME1'', ''EXECUTION_NAME2'', ''COMPARISON_METRIC'')), "+
						"my_tasks AS (SELECT task_id FROM dba_advisor_tasks WHERE advisor_id = 8), "+
							"my_executions AS (SELECT task_id, execution_name, execution_type"+
									"#, execution_id, execution_start, execution_last_modified, "+
								"execution_end, status FROM dba_advisor_executions WHERE execution_type"+
				"# = 5 OR execution_type# = 6), comparison_sets AS (select distinct t."+
					"task_id, p1e.execution_id   as reference_trial_id, p1e.execution_name"+
					" as reference_trial_name, p2e.execution_id   as changed_trial_id,"+
							" p2e.execution_name as changed_trial_name FROM my_tasks t,"+
							" my_executions e, exec_params p1, my_executions p1e, exec_params"+
						" p2, my_executions p2e WHERE "+
					"t.task_id = ? AND "+
						"p1.task_id = t.task_id "+
	" AND p1.execution_name = e.execution_name   "+
	" AND p1.parameter_name = ''EXECUTION_NAME1'' AND "+
			"p1e.task_id = t.task_id AND "+
			"p1e.execution_name = p1.parameter_value "+
			" AND p2.task_id = t.task_id "+
			" AND p2.execution_name = e.execution_name   "+
			" AND p2.parameter_name = ''EXECUTION_NAME2'' AND "+
						"p2e.task_id = t.task_id AND "+
					"p2e.execution_name = p2.parameter_value "+
					"{0} "+
							"{1} "+
			"FETCH FIRST ? ROWS ONLY" +
			"),"+
						"comparison_rollups AS ( SELECT   "+
					"o.task_id, o.execution_name, "+
						"ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 "+
						"WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 "+
						"ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / "+
						"DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , "+
							"SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 "+
				"END) AS missing_sql , "+
							"SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END"+
				") AS new_sql"+
		" FROM    my_tasks t,dba_advisor_objects o"+
			" WHERE  o.task_id = t.task_id"+
						" GROUP BY o.task_id, o.execution_name)"+
								" SELECT c.reference_trial_id, c.reference_trial_name, s1.owner  "+
					"         AS reference_sqlset_owner, s1.NAME            AS reference_sqlset_name, "+
					"s1.id              AS reference_sqlset_id, s1.statement_count AS"+
					" reference_sqlset_count, s1.created         AS reference_sqlset_created, "+
										"s1.last_modified   AS reference_sqlset_updated, c.changed_trial_id, c."+
								"changed_trial_name, s2.owner           AS changed_sqlset_owner,"+
					" s2.NAME            AS changed_sqlset_name, s2.id              AS changed_"+
					"sqlset_id, s2.statement_count AS changed_sqlset_count, s2.created  "+
					"       AS changed_sqlset_created, s2.last_modified   AS changed_sqlset_updated,"+
					" e.execution_id, e.execution_name, e.execution_start, e.execution_last_"+
						"modified, e.execution_end, e.status, p3.parameter_value AS comparison_"+
						"metric, v.impact_sts2sts, v.missing_sql, v.new_sql "+
						"FROM comparison_sets c JOIN my_executions e ON e."+
					"task_id = c.task_id "+
				"JOIN exec_params p1 ON p1.task_id = c.task_id AND p1.execution_name ="+
				" e.execution_name AND p1.parameter_value = c.reference_trial_name "+
										"JOIN dba_advisor_exec_parameters"+
									" p1ep1 ON  p1ep1.task_id = c.task_id"+
								" AND p1ep1.execution_name = c.reference_trial_name JOIN "+
					"dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND "+
										"p1ep2.execution_name = c.reference_trial_name JOIN "+
											"dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND"+
											" s1.NAME = p1ep2.parameter_value"+
					" JOIN exec_params p2 ON p2.task_id = c.task_id"+
				" AND p2.execution_name = e.execution_name"+
					" AND p2.parameter_value = c.changed_trial_name "+
				"JOIN   dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = c.task_id"+
					" AND p2ep1.execution_name = c.changed_trial_name JOIN dba_advisor_exec"+
						"_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name"+
							" = c.changed_trial_name JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND"+
							" s2.NAME = p2ep2.parameter_value JOIN exec_params p3 ON p3.task_id = e.task_id"+
								" AND p3.execution_name = e.execution_name LEFT JOIN"+
					" comparison_rollups v ON e.task_id = v.task_id "+
						"AND e.execution_name = v.execution_name WHERE e.execution_type# = 5 "+
						"AND       "+
							"p1.parameter_name = ''EXECUTION_NAME1'' AND       "+
									"p1ep1.parameter_name = ''SQLSET_OWNER'' AND       "+
										"p1ep2.parameter_name = ''SQLSET_NAME'' AND       "+
			"p2.parameter_name = ''EXECUTION_NAME2'' AND       "+
						"p2ep1.parameter_name = ''SQLSET_OWNER'' "+
								"AND       "+
										"p2ep2.parameter_name = ''SQLSET_NAME'' "+
								"AND       "+
						"p3.parameter_name = ''COMPARISON_METRIC'' "+
											" ORDER BY c.changed_trial_id DESC, "+
													"c.reference_trial_id DESC,"+
													" e.execution_id desc";

	//****************** TASK EXECUTION HISTORY **********************

	// Select the job execution results by task id. Jobs are matched to the task
	// by owner and by job comments equal to the task name.
	// task_id Integer
	public static final String SELECT_EXECUTIONS_BY_TASK =
			"SELECT r.log_id, r.status, r.actual_start_date AS time_started, r.actual_start_date + r.run_duration AS time_completed, TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+EXTRACT(HOUR FROM run_duration)*60*60+EXTRACT(MINUTE FROM run_duration)*60+EXTRACT(SECOND FROM run_duration)) AS duration_in_secs " +
					"FROM dba_advisor_tasks t, dba_scheduler_jobs j, dba_scheduler_job_run_details r " +
					"WHERE t.advisor_id = 8 AND t.task_id = ? " +
					"AND j.owner = t.owner AND j.comments = t.task_name AND j.job_subname IS NULL " +
					"AND r.owner = j.owner AND j.job_name LIKE 'WKLD_TASK_%' " +
					"AND r.job_name = j.job_name AND r.job_subname IS NULL ";

	//*********************** OVERVIEW *************************

	// Overview statistics for one-time tasks. Tasks are matched to their
	// executions (including tasks without an execution, whose results are null).
	// {0}	String	optional filters for the tasks subquery
	public static final String SELECT_TASKS_OVERVIEW_ONE_TIME =
			"WITH tasks AS ( " +
					"SELECT t.task_id, t.task_name, t.owner, e.execution_name AS comparison_name, " +
					"ep3.parameter_value AS comparison_metric, " +
					"CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.impact_sts2sts, 0) END AS impact_sts2sts, " +
					"CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.missing_sql, 0) END AS missing_sql, " +
					"CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.new_sql, 0) END AS new_sql " +
					"FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, " +
					"dba_advisor_executions e, dba_advisor_exec_parameters ep3, " +
					"(SELECT o.task_id, o.execution_name, " +
					"ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
					", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
					", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
					"FROM dba_advisor_tasks t, " +
					"dba_advisor_objects o " +
					"WHERE t.advisor_id = 8 " +
					"AND o.task_id = t.task_id " +
					"GROUP BY o.task_id, o.execution_name) v " +
					"WHERE t.advisor_id = 8 " +
					"AND p1.task_id = t.task_id " +
					"AND p1.parameter_name = ''ORA_EM_PARAM1'' " +
					"AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
					"AND p3.parameter_name = ''ORA_EM_PARAM3'' " +
					"AND p3.task_id = t.task_id " +
					"AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' " +
					"AND e.task_id(+) = t.task_id " +
					"AND e.execution_type#(+) = 5 " +
					"AND ep3.task_id(+) = e.task_id " +
					"AND ep3.execution_name(+) = e.execution_name " +
					"AND ep3.parameter_name(+) = ''COMPARISON_METRIC'' " +
					"AND v.task_id(+) = e.task_id " +
					"AND v.execution_name(+) = e.execution_name " +
					"{0} " +
					"), " +
					"tasks_with_change AS ( " +
					"SELECT COUNT(DISTINCT(task_id)) AS changed_count " +
					"FROM tasks " +
					"WHERE missing_sql != 0 OR new_sql != 0), " +
					"other_stats AS ( " +
					"SELECT COUNT(DISTINCT(task_id)) AS total_count, " +
					"SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, " +
					"SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, " +
					"SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count " +
					"FROM tasks) " +
					"SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count " +
					"FROM tasks_with_change, other_stats";


	// Overview statistics for auto tasks. The overview shows the results
	// of the latest execution of each task.
	// {0}	String	optional filters for initial_tasks, each starting with AND
	public static final String SELECT_TASKS_OVERVIEW_AUTO =
			"WITH params AS " +
					"(SELECT task_id, parameter_name, parameter_value " +
					"FROM dba_advisor_parameters " +
					"WHERE ( " +
					"( parameter_name = ''ORA_EM_PARAM1''   AND parameter_value = ''WLKD_ANALYSIS'' ) " +
					"OR ( parameter_name = ''ORA_EM_PARAM3'' " +
					"AND parameter_value =  ''WKLD_ANALYSIS_AUTO'' ) " +
					") " +
					"), " +
					"exec_params AS ( " +
					"SELECT task_id, parameter_name, parameter_value, execution_name " +
					"FROM dba_advisor_exec_parameters " +
					"WHERE parameter_name = ''EXECUTION_NAME1'' OR parameter_name = ''EXECUTION_NAME2'' " +
					" OR parameter_name = ''COMPARISON_METRIC'' " +
					"), " +
					"my_tasks AS ( " +
					"SELECT task_id, task_name, advisor_id " +
					"FROM  dba_advisor_tasks " +
					"WHERE advisor_id = 8 " +
					"), " +
					"my_execs AS ( " +
					"SELECT task_id, execution_type#, execution_id, execution_last_modified, execution_name " +
					"FROM dba_advisor_executions " +
					"WHERE execution_type# = 5 " +
					"), " +
					"initial_tasks AS  ( " +
					"SELECT t.task_id,    t.task_name,  " +
					"ep1.parameter_value AS reference_trial_name, " +
					"ep2.parameter_value AS changed_trial_name " +
					"FROM my_tasks t " +
					"JOIN ( " +
					"SELECT task_id, execution_id, execution_name, execution_last_modified " +
					"FROM  " +
					"( " +
					"SELECT task_id, execution_id, execution_name, execution_last_modified, " +
					"Row_number() " +
					"OVER (PARTITION BY task_id ORDER BY execution_last_modified DESC, execution_id DESC) AS rn " +
					"FROM my_execs " +
					") " +
					"WHERE  rn = 1 " +
					") e ON e.task_id = t.task_id " +
					"JOIN params p1 on p1.task_id = e.task_id  AND p1.parameter_name " +
					"= ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' " +
					"JOIN params  p3 ON p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = e.task_id " +
					"AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' " +
					"JOIN exec_params ep1 ON ep1.task_id = e.task_id  AND ep1.execution_name = e.execution_name " +
					"AND ep1.parameter_name = ''EXECUTION_NAME1'' JOIN exec_params ep2 ON ep2.task_id = e.task_id " +
					" AND ep2.execution_name = e.execution_name AND ep2.parameter_name = ''EXECUTION_NAME2'' {0} ), " +
					"comparison_rollups AS ( " +
					"SELECT o.task_id, o.execution_name, " +
					"ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 " +
					"/ DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , " +
					"SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 " +
					"END) AS missing_sql , " +
					"SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
					"FROM my_tasks t JOIN  dba_advisor_objects o ON t.advisor_id = 8 " +
					"AND o.task_id = t.task_id GROUP  BY o.task_id, o.execution_name ), " +
					"tasks AS ( " +
					"SELECT t.task_id, t.task_name, e.execution_id, e.execution_name, " +
					"p3.parameter_value AS comparison_metric, " +
					"Nvl(v.impact_sts2sts, 0) AS impact_sts2sts, " +
					"Nvl(v.missing_sql, 0) AS missing_sql, " +
					"Nvl(v.new_sql, 0) AS new_sql " +
					"FROM initial_tasks t " +
					"JOIN my_execs e ON e.execution_type# = 5 " +
					"JOIN exec_params p1 ON p1.task_id = e.task_id " +
					"AND p1.execution_name = e.execution_name " +
					"AND p1.parameter_name = ''EXECUTION_NAME1" +
					"'' AND p1.parameter_value = t.reference_trial_name " +
					"JOIN exec_params p2 ON p2.task_id = e.task_id " +
					"AND p2.execution_name = e.execution_name " +
					"AND p2.parameter_name = ''EXECUTION_NAME2''  " +
					"AND p2.parameter_value = t.changed_trial_name " +
					"JOIN exec_params p3 ON p3.task_id = e.task_id " +
					"AND p3.execution_name = e.execution_name " +
					"AND p3.parameter_name = ''COMPARISON_METRIC'' " +
					"RIGHT JOIN comparison_rollups v ON e.task_id = v.task_id " +
					" AND e.execution_name = v.execution_name " +
					"WHERE e.task_id = t.task_id ), " +
					"tasks_with_change AS ( " +
					"SELECT Count(DISTINCT( task_id )) AS changed_count " +
					"FROM tasks " +
					"WHERE  missing_sql != 0  " +
					"OR new_sql != 0 ), " +
					"other_stats AS ( " +
					"SELECT Count(DISTINCT( task_id )) AS total_count, " +
					"SUM(CASE WHEN impact_sts2sts > 0 THEN 1  " +
					"ELSE 0  " +
					"END) AS improved_count, " +
					"SUM(CASE WHEN impact_sts2sts < 0 THEN 1  " +
					"ELSE 0  " +
					"END) AS regressed_count, " +
					"SUM(CASE WHEN impact_sts2sts = 0 THEN 1  " +
					"ELSE 0  " +
					"END) AS unchanged_count " +
					"FROM tasks ) " +
					"SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count " +
					"FROM   tasks_with_change, other_stats ";

	//************** SQL TUNING SETS **************

	//Note: the owner of a STS is different than the task owner.
	//Get the names of autogenerated STS's created since a given time
	//created time	inclusive
	//sts_owner String
	//description String	LIKE pattern
	public static final String SELECT_AUTO_GENERATED_STS =
			"SELECT s.name, s.owner FROM all_sqlset s " +
					"WHERE s.created >= ? AND s.owner = ? " +
					"AND s.description LIKE (?)";

}
