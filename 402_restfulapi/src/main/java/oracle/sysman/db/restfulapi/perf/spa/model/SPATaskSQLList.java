/*
 * Holds Oracle SQL and PL/SQL text as string constants for listing, counting, inspecting and
 * managing SQL Performance Analyzer tasks, their trials, comparisons and scheduler jobs. Shared
 * CASE expressions and WHERE fragments are spliced into several queries at class load, so a change
 * to one fragment changes every query built from it. Fragments that begin with AND, GROUP BY or
 * ORDER BY are not complete statements. They are meant to be concatenated after the base SELECT
 * whose aliases they use (t, j, s, p1, p3, e). Every value comes in through a ? bind parameter, in
 * the order the placeholders appear in the assembled text.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

/**
 * Holds only static final strings and keeps no state, so the constants can be read from any
 * thread.
 */
public class SPATaskSQLList {
	
	//----
	//Common DB queries
	//-----
	public static final String DROP_TASK = "BEGIN dbms_sqlpa.drop_analysis_task(task_name => ?); END;";
	/**
	 * Takes a single bind, the task name, and is passed to dbms_sqlpa to interrupt that task.
	 */
	public static final String INTERRUPT_TASK = "BEGIN dbms_sqlpa.interrupt_analysis_task(task_name => ?); END;";
	/**
	 * Resets the task's ORA_EM_PARAM5 parameter to 'UNUSED'. That parameter is what SELECT_TASKS
	 * and SELECT_TASK report as completion_job_name and what GET_COMPLETION_JOB_NAME_BY_TASK_ID
	 * returns.
	 */
	public static final String CLEAR_COMPLETION_JOB = "BEGIN dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM5', value => 'UNUSED'); END;";
	/**
	 * Uses the FETCH FIRST row-limiting clause, so it is appended after a complete query,
	 * including any ORDER BY. It takes one bind for the row count.
	 */
	public static final String ROW_LIMIT = "FETCH FIRST ? ROWS ONLY ";
	/**
	 * The {0} placeholder must be replaced by the complete inner query text before use. ROWNUM is
	 * then applied to the already ordered inner result, so an inner ORDER BY still decides which
	 * rows survive.
	 */
	public static final String ROW_LIMIT_PRE_12C = "SELECT * FROM ({0}) WHERE ROWNUM <= ? ";
	
	/**
	 * Needs aliases j and t. A matched job in STOPPED, FAILED or DISABLED state overrides the task
	 * status. For example, task COMPLETED with job FAILED gives JOB_FAILED, while job SCHEDULED or
	 * no matched job gives COMPLETED.
	 */
	public static final String JOB_STATUS_CASE_STMT = "CASE WHEN j.state IS NOT NULL THEN " +
											   "CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' " +
											   "WHEN 'FAILED' THEN 'JOB_FAILED' " +
											   "WHEN 'DISABLED' THEN 'JOB_DISABLED' " +
											   "ELSE t.status END " +
											   "ELSE t.status END";
	/**
	 * Needs alias p3. The value is upper-cased, and 'OPTIMIZER_STATS' alone is reported as
	 * 'UNUSED', so 'abc' becomes 'ABC'.
	 */
	public static final String TASK_TYPE_CASE_STMT = "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END";
	/**
	 * Needs aliases p1 and t and starts with AND. Because p1 is an inner join, a task with no
	 * ORA_EM_PARAM1 row, or with a NULL value, is dropped along with WLKD_ANALYSIS tasks.
	 */
	public static final String EXCLUDE_WORKLOAD_ANALYSIS_TASKS = "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ";
	
	/**
	 * Rows with bit 2 or bit 9 of attr7 set contribute 0, and NULLs in attr8 or attr9 count as 0.
	 * The summed difference is shown as a percentage of SUM(attr8), with 1 used as the divisor
	 * when that sum is 0. Example: rows (attr8 10, attr9 4) and (30, 24) give (6+6)*100/40 =
	 * 30.00.
	 */
	public static final String COMPUTE_IMPACT_STS2STS = "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
												 "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts ";
	
	/**
	 * Same bit exclusions as COMPUTE_IMPACT_STS2STS, but each row's difference is weighted by
	 * attr10 and the divisor is SUM(attr8*attr10). Example: (10, 4, weight 2) and (30, 24, weight
	 * 1) give (12+6)*100/50 = 36.00. Here NULLs are not replaced, so the SQL NULL rules apply.
	 */
	public static final String COMPUTE_IMPACT_NOT_STS2STS = "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " +
													 "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE attr10 * (attr8 - attr9) END) * 100 / " +
													 "DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts ";
	
	/**
	 * A zero sum is reported as 1, the same substitute divisor the impact expressions use.
	 */
	public static final String COMPUTE_REFERENCE_VALUE_STS2STS = "DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts ";
	/**
	 * A zero sum is reported as 1, so a weighted total of 0 cannot be told apart from a real total
	 * of 1.
	 */
	public static final String COMPUTE_REFERENCE_VALUE_NOT_STS2STS = "DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS reference_value_not_sts2sts ";
	/**
	 * A zero sum is reported as 1, the same as the reference totals.
	 */
	public static final String COMPUTE_CHANGED_VALUE_STS2STS = "DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts ";
	/**
	 * A zero sum is reported as 1, the same as the reference totals.
	 */
	public static final String COMPUTE_CHANGED_VALUE_NOT_STS2STS = "DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS changed_value_not_sts2sts ";
	/**
	 * Counts rows whose attr7 has bit 10 set, for example attr7 = 1024 counts 1 and attr7 = 4
	 * counts 0.
	 */
	public static final String COMPUTE_MISSING_SQL = "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql ";
	/**
	 * Counts rows whose attr7 has bit 11 set, for example attr7 = 2048 counts 1.
	 */
	public static final String COMPUTE_NEW_SQL = "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql ";
	
	//--selects-----
	
	
	public static final String SELECT_TASKS = "SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, " +
										 "t.last_execution, t.execution_start, t.execution_end, t.execution_type, t.status, " +
										 "s.sqlset_id, s.sqlset_owner, s.sqlset_name, " +
										 "s.sqlset_description, s.sqlset_created,s.sqlset_last_modified, s.sqlset_statement_count, " +
										 "j.job_owner, j.job_name, " +
										 "j.last_start_date, j.last_start_date + j.last_run_duration, j.state, " +
										 TASK_TYPE_CASE_STMT  + " AS task_type, " + 
										 "p5.parameter_value AS completion_job_name, " +
										 JOB_STATUS_CASE_STMT + " AS task_status, " +
										 "e.execution_id " +
									"FROM (SELECT * FROM dba_advisor_tasks WHERE advisor_name = 'SQL Performance Analyzer') t, " +
									"(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration " +
									 "FROM (SELECT owner, job_name, comments, state, last_start_date, last_run_duration, "	+
											"MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date " +
											"FROM dba_scheduler_jobs " +
											"WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) " +
											"WHERE last_start_date = max_date) j, " +
									"(SELECT o.task_id AS task_id, " +
											"st.id AS sqlset_id, st.name AS sqlset_name, st.owner AS sqlset_owner, " +
											"st.description AS sqlset_description, st.created AS sqlset_created, " +
					                         "st.last_modified AS sqlset_last_modified, st.statement_count AS sqlset_statement_count " +
					                  "FROM dba_advisor_objects o, dba_sqlset st " +
					                  "WHERE o.type = 'SQLSET' " +
			                          "AND st.owner = o.attr3 AND st.name = o.attr1) s, " +
			                  "dba_advisor_parameters p1, " +
			                  "dba_advisor_parameters p3, " +
			                  "dba_advisor_parameters p5, "	+
			                  "(SELECT task_id, execution_id, execution_name from dba_advisor_executions) e "	+
			                  "WHERE t.task_id = s.task_id(+) AND t.task_name = j.comments(+) AND t.owner = j.job_owner(+) " +
			                  EXCLUDE_WORKLOAD_ANALYSIS_TASKS + 
			                  "AND p3.parameter_name = 'ORA_EM_PARAM3' AND t.task_id = p3.task_id " +
			                  "AND p5.parameter_name = 'ORA_EM_PARAM5' AND t.task_id = p5.task_id " +
			                  "AND e.task_id(+) = t.task_id AND e.execution_name(+) = t.last_execution ";
	
	
	/**
	 * Returns every completed COMPARE PERFORMANCE execution of each non-workload task, not just
	 * one. The rows come out newest first only when SELECT_COMPARISON_ORDER_BY is appended. ep1
	 * and ep2 map the EXECUTION_NAME1 and EXECUTION_NAME2 exec parameters to the reference and
	 * changed trial rows. The metrics in v are grouped per task and execution name and
	 * outer-joined, so a comparison with no object rows still appears, with NULL metrics.
	 */
	public static final String SELECT_LATEST_COMPARISON = "SELECT t.task_id, t.owner, t.task_name, e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, " +
										      "ep1e.execution_id AS reference_trial_id, ep1e.execution_name AS reference_trial_name, ep1e.execution_type AS reference_trial_type, " +
										      "ep2e.execution_id AS changed_trial_id, ep2e.execution_name AS changed_trial_name, ep2e.execution_type AS changed_trial_type, " +
										      "ep3.parameter_value AS comparison_metric, " +
										      "v.impact_sts2sts, v.impact_not_sts2sts, " +
										      "v.reference_value_sts2sts, v.reference_value_not_sts2sts, " +
										      "v.changed_value_sts2sts, v.changed_value_not_sts2sts, " +
						                      TASK_TYPE_CASE_STMT + " AS task_type " +
									  "FROM dba_advisor_tasks t, dba_advisor_parameters p1, " +
								           "dba_advisor_parameters p3, dba_advisor_executions e, " +
								           "dba_advisor_exec_parameters ep1, dba_advisor_executions ep1e, " +
								           "dba_advisor_exec_parameters ep2, dba_advisor_executions ep2e, " +
								           "dba_advisor_exec_parameters ep3, " +
								           "(SELECT task_id, execution_name, " + COMPUTE_IMPACT_STS2STS + ", " + COMPUTE_IMPACT_NOT_STS2STS + ", " +
										        COMPUTE_REFERENCE_VALUE_STS2STS + ", " + COMPUTE_REFERENCE_VALUE_NOT_STS2STS + ", " +
				                                COMPUTE_CHANGED_VALUE_STS2STS + ", " + COMPUTE_CHANGED_VALUE_NOT_STS2STS +
									 	  "FROM dba_advisor_objects GROUP BY task_id, execution_name) v " +
									  "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
									  EXCLUDE_WORKLOAD_ANALYSIS_TASKS +
									  "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' " +
										"AND e.task_id = t.task_id AND e.execution_type = 'COMPARE PERFORMANCE' AND e.status = 'COMPLETED' " +
										"AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' " +
										"AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value " +
										"AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' " +
										"AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value " +
										"AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' " +
										"AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+) ";
	
	/**
	 * execution_id DESC breaks ties between executions modified at the same time, so the order
	 * stays stable.
	 */
	public static final String SELECT_COMPARISON_ORDER_BY = "ORDER BY e.execution_last_modified DESC, e.execution_id DESC ";
	
	/**
	 * Selects a non-aggregated CASE beside COUNT(*), so GROUP_BY_TYPE must be appended after any
	 * extra filters for the statement to be valid.
	 */
	public static final String SELECT_TASK_COUNT_BY_TYPE = "SELECT " + TASK_TYPE_CASE_STMT + " AS task_type, " +
											   "COUNT(*) FROM dba_advisor_tasks t, dba_advisor_parameters p1, " +
											   "dba_advisor_parameters p3 " + 
											   "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
											   EXCLUDE_WORKLOAD_ANALYSIS_TASKS +
											   "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ";
	/**
	 * Repeats the full CASE expression, because Oracle does not accept a SELECT-list alias in
	 * GROUP BY.
	 */
	public static final String GROUP_BY_TYPE = "GROUP BY " + TASK_TYPE_CASE_STMT;
	
	/**
	 * The j subquery keeps only the job with the latest start per comments and owner. It is
	 * outer-joined on task name and owner, so tasks with no job are counted under their own
	 * t.status. GROUP_BY_STATUS must be appended.
	 */
	public static final String SELECT_TASK_COUNT_BY_STATUS = "SELECT " + JOB_STATUS_CASE_STMT + " AS state, COUNT(*) " +
												"FROM dba_advisor_tasks t, dba_advisor_parameters p1, " +
												"dba_advisor_parameters p3, " +
												"(SELECT comments, owner, state FROM " +
												"(SELECT comments, owner, state, last_start_date, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date " +
												"FROM dba_scheduler_jobs " +
												"WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) " +
												"WHERE last_start_date = max_date) j " +
												"WHERE t.advisor_name = 'SQL Performance Analyzer' " +
												EXCLUDE_WORKLOAD_ANALYSIS_TASKS +
												"AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' "	+
												"AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ";
	/**
	 * Must match the CASE in SELECT_TASK_COUNT_BY_STATUS exactly, or Oracle rejects the query as
	 * not a GROUP BY expression.
	 */
	public static final String GROUP_BY_STATUS = "GROUP BY " + JOB_STATUS_CASE_STMT;
	
	
	/**
	 * Like SELECT_TASKS, but without the SQL set and execution joins, so a task with several SQL
	 * sets still gives one row. It is meant to be narrowed by SELECT_TASK_BY_ID or
	 * SELECT_TASK_BY_NAME.
	 */
	public static final String SELECT_TASK = "SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, " +
										"t.execution_start, t.execution_end, t.status, " +
										"j.job_owner, j.job_name, " +
										"j.last_start_date, j.last_start_date + j.last_run_duration, j.state, " +
										TASK_TYPE_CASE_STMT + " AS task_type, " +
										"p5.parameter_value AS completion_job_name, " +
										JOB_STATUS_CASE_STMT + " AS task_status " +
									"FROM dba_advisor_tasks t, " +
									"(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration " +
									"FROM (SELECT job_name, comments, owner, state, last_start_date, last_run_duration, " +
									"MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date " +
									"FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) " +
									"WHERE last_start_date = max_date) j, " +
									"dba_advisor_parameters p1, " +
									"dba_advisor_parameters p3, " +
									"dba_advisor_parameters p5 " +
									"WHERE t.task_name = j.comments(+) AND t.owner = j.job_owner(+) " + 
									"AND t.advisor_name = 'SQL Performance Analyzer' " +
									EXCLUDE_WORKLOAD_ANALYSIS_TASKS +
									"AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id " +
									"AND p5.parameter_name = 'ORA_EM_PARAM5' AND p5.task_id = t.task_id ";
	/**
	 * Appended to SELECT_TASK. It takes one bind, the task id.
	 */
	public static final String SELECT_TASK_BY_ID ="AND t.task_id = ? ";
	/**
	 * Binds the owner first, then the task name, and both compare exactly, with case sensitivity.
	 */
	public static final String SELECT_TASK_BY_NAME = "AND t.owner = ? AND t.task_name = ? ";
	
	/**
	 * Lists the non-comparison executions of one task, newest first. It takes one bind, the task
	 * id.
	 */
	public static final String SELECT_TRIAL_EXECUTIONS_BY_TASK = "SELECT e.execution_id, e.execution_name, e.description, " +
											  "e.execution_start, e.execution_last_modified, e.execution_end, e.execution_type, " +
											  "e.status " +
											  "FROM dba_advisor_executions e " +
											  "WHERE e.task_id = ? AND e.execution_type != 'COMPARE PERFORMANCE' " +
											  "ORDER BY e.execution_last_modified DESC, e.execution_id DESC ";
	
	/**
	 * comparison_rollups computes the same metrics as SELECT_LATEST_COMPARISON for every SPA
	 * task's executions. tuning_tasks turns each ORA_EM_PARAM2 XML value into exec/task pairs, and
	 * the value 'UNUSED' is parsed as an empty map, so it yields no pairs. Each comparison is
	 * linked to its two trials and to their SQLSET_OWNER and SQLSET_NAME parameters. The SQL sets
	 * themselves are left-joined, so a set that no longer exists gives a NULL id instead of
	 * dropping the row. It takes one bind, the task id, and returns completed and unfinished
	 * comparisons alike.
	 */
	public static final String SELECT_COMPARISON_EXECUTIONS_BY_TASK = "WITH comparison_rollups AS ( " +
											 "SELECT o.task_id, o.execution_name, " +COMPUTE_IMPACT_STS2STS + ", " +
											 COMPUTE_IMPACT_NOT_STS2STS + ", " + COMPUTE_REFERENCE_VALUE_STS2STS + ", " +
											 COMPUTE_REFERENCE_VALUE_NOT_STS2STS + ", " + COMPUTE_CHANGED_VALUE_STS2STS + ", " +
											 COMPUTE_CHANGED_VALUE_NOT_STS2STS +
											 "FROM dba_advisor_tasks t, dba_advisor_objects o " +
											 "WHERE t.advisor_name = 'SQL Performance Analyzer' AND o.task_id = t.task_id " +
											 "GROUP BY o.task_id, o.execution_name), " +
									   "tuning_tasks AS ( " +
										"SELECT p.owner, p.task_name, extractvalue(value(t), '/map/exec') exec_name, extractvalue(value(t), '/map/task') sql_tuning_task_name " +
										"FROM dba_advisor_parameters p, " +
										"TABLE(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " +
										"WHERE parameter_name = 'ORA_EM_PARAM2') " +
									"SELECT e.execution_id, e.execution_name, e.description, e.execution_start, e.execution_last_modified, e.execution_end, e.execution_type, e.status, " +
									"p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, p1e.execution_type AS reference_trial_type, " +
									"p1ep1.parameter_value AS reference_sqlset_owner, p1ep2.parameter_value AS reference_sqlset_name, s1.id AS reference_sqlset_id, " +
									"p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, p2e.execution_type AS changed_trial_type, " +
									"p2ep1.parameter_value AS changed_sqlset_owner, p2ep2.parameter_value AS changed_sqlset_name, s2.id AS changed_sqlset_id, " +
									"p3.parameter_value AS comparison_metric, " +
									"v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, v.reference_value_not_sts2sts, v.changed_value_sts2sts, v.changed_value_not_sts2sts, tuning.sql_tuning_task_name " +
									"FROM dba_advisor_executions e " +
									"JOIN dba_advisor_exec_parameters p1 ON p1.task_id = e.task_id AND p1.execution_name = e.execution_name " +
									"JOIN dba_advisor_executions p1e ON p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value " +
									"JOIN dba_advisor_exec_parameters p1ep1 ON p1ep1.task_id = e.task_id AND p1ep1.execution_name = p1e.execution_name " +
									"JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = e.task_id AND p1ep2.execution_name = p1e.execution_name " +
									"LEFT JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value " +
									"JOIN dba_advisor_exec_parameters p2 ON p2.task_id = e.task_id AND p2.execution_name = e.execution_name " +
									"JOIN dba_advisor_executions p2e ON  p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value " +
									"JOIN dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = e.task_id AND p2ep1.execution_name = p2e.execution_name " +
									"JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = e.task_id AND p2ep2.execution_name = p2e.execution_name " +
									"LEFT JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value " +
									"JOIN dba_advisor_exec_parameters p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name " +
									"LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name  " +
									"LEFT JOIN tuning_tasks tuning ON e.owner = tuning.owner AND e.task_name = tuning.task_name AND e.execution_name = tuning.exec_name " +
									"WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE' " +
									"AND p1.parameter_name = 'EXECUTION_NAME1' AND p1ep1.parameter_name = 'SQLSET_OWNER' " +
									"AND p1ep2.parameter_name = 'SQLSET_NAME' " +
									"AND p2.parameter_name = 'EXECUTION_NAME2' AND p2ep1.parameter_name = 'SQLSET_OWNER' AND p2ep2.parameter_name = 'SQLSET_NAME' " +
									"AND p3.parameter_name = 'COMPARISON_METRIC' " +
									"ORDER BY e.execution_last_modified DESC, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC ";
	
	
	/**
	 * Reads gv$advisor_progress, which covers all instances. The first row returned is the most
	 * recently updated progress record for the task id bound.
	 */
	public static final String SELECT_PROGRESS_BY_TASK = "SELECT sofar, totalwork FROM gv$advisor_progress " +
											"WHERE advisor_name= 'SQL Performance Analyzer' AND task_id = ? " +
											"ORDER BY last_update_time DESC, start_time DESC, sofar DESC ";
	
	/**
	 * Binds the owner, then the task name, since jobs are tied to tasks through their comments
	 * column. Only jobs in state SCHEDULED are counted.
	 */
	public static final String SELECT_COUNT_SCHEDULED_JOBS_BY_TASK = "SELECT COUNT(*) FROM all_scheduler_jobs j "+
											"WHERE j.owner = ? AND j.comments = ? " +
											"AND j.state = 'SCHEDULED'";
	
	/**
	 * Returns each SQL set recorded as an advisor object of the given task id. The set name is
	 * matched through attr1 and the owner through attr3.
	 */
	public static final String SELECT_STS_USED_BY_TASK_ID = "SELECT s.id, s.name, s.owner, s.description, " +
											"s.created, s.last_modified, s.statement_count " +
											"FROM dba_advisor_objects o, dba_sqlset s " +
											"WHERE o.task_id = ? AND o.type = 'SQLSET' " +
											"AND s.owner = o.attr3 AND s.name = o.attr1 ";
	
	
	/**
	 * Returns no row when the task id is not an SPA task or has no ORA_EM_PARAM5 parameter.
	 */
	public static final String GET_COMPLETION_JOB_NAME_BY_TASK_ID = "SELECT p5.parameter_value " +
												  "FROM dba_advisor_tasks t, dba_advisor_parameters p5 " +
												  "WHERE t.advisor_name = 'SQL Performance Analyzer' AND t.task_id = ? " +
												  "AND p5.task_id = t.task_id AND p5.parameter_name = 'ORA_EM_PARAM5'";
	
	//----search filters-----
	
	public static final String FILTER_INTERNAL_TASKS = "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') ";
	/**
	 * Both sides are upper-cased, so 'sql' matches a stored 'SQL'. Binding 'optimizer_stats'
	 * matches nothing, because the CASE reports those tasks as 'UNUSED'.
	 */
	public static final String FILTER_BY_TASK_TYPE = "AND " + TASK_TYPE_CASE_STMT + " = UPPER(?) ";
	/**
	 * Compares case-insensitively, so binding 'job_failed' matches tasks whose job failed.
	 */
	public static final String FILTER_BY_TASK_STATUS = "AND UPPER(" + JOB_STATUS_CASE_STMT + ") = UPPER(?) ";
	/**
	 * The bound is inclusive. It is pairable with FILTER_BY_LAST_MODIFIED_END to form a closed
	 * range.
	 */
	public static final String FILTER_BY_LAST_MODIFIED_START = "AND t.last_modified >= ? ";
	/**
	 * The bound is inclusive. When an end date is bound with a time of 00:00, later changes on
	 * that same day are excluded.
	 */
	public static final String FILTER_BY_LAST_MODIFIED_END = "AND t.last_modified <= ? ";
	/**
	 * Takes three binds, one for each of task name, SQL set name and description. Because it uses
	 * alias s, it works only with SELECT_TASKS. Wildcards must be in the bound values, because the
	 * LIKE gets none added here.
	 */
	public static final String FILTER_BY_NAME_OR_DESC = "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(s.sqlset_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) ";
	/**
	 * Matches the owner regardless of case, unlike SELECT_TASK_BY_NAME.
	 */
	public static final String FILTER_BY_OWNER = "AND UPPER(t.owner) = UPPER(?) ";
	
    //---Jobs related----
	public static final String DROP_JOBS_WITH_FORCE = "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;";
	/**
	 * With force FALSE, a running job is not stopped and the drop raises an error instead.
	 */
	public static final String DROP_JOBS_WITHOUT_FORCE = "BEGIN dbms_scheduler.drop_job(job_name => ?, force => FALSE, commit_semantics => 'TRANSACTIONAL'); END;";
	/**
	 * The single bind is the scheduler job name to enable.
	 */
	public static final String ENABLE_JOB = "BEGIN dbms_scheduler.enable(name => ?); END;";
	/**
	 * Binds the owner, then the task name as stored in the job comments. It returns every matching
	 * job in any state.
	 */
	public static final String SELECT_ALL_JOB_EXECUTIONS_BY_TASK = "SELECT j.job_name FROM all_scheduler_jobs j " +
											  "WHERE j.owner = ? AND j.comments = ?";
	/**
	 * Binds the owner and the comments text. It can be narrowed with FILTER_BY_STATE and sorted
	 * with SELECT_JOBS_ORDER_BY, in that order.
	 */
	public static final String SELECT_JOBS_BY_TASK = "SELECT j.owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, " +
									"j.start_date, j.state FROM all_scheduler_jobs j " +
									"WHERE j.owner = ? AND j.comments = ? ";
	
	   /**
	    * Only the bound value is upper-cased, so it matches the way scheduler states are stored,
	    * for example 'scheduled' matches SCHEDULED.
	    */
	   public static final String FILTER_BY_STATE = "AND j.state = UPPER(?) ";
	   /**
	    * Jobs that have never started have a NULL last_start_date, so they sort by start_date
	    * instead. job_name breaks ties.
	    */
	   public static final String SELECT_JOBS_ORDER_BY = "ORDER BY NVL(j.last_start_date, j.start_date) DESC, j.job_name DESC";

}
