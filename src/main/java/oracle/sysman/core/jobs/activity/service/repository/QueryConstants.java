/*
 * Holds the SQL text for job, execution, step, target and parameter lookups over the mgmt_job
 * tables. The text is split into pieces that a caller joins in order: a select list or its COUNT
 * twin, a FROM/JOIN block, condition fragments linked with the WHERE, AND, OR and IN tokens, and
 * an optional ORDER BY. Condition fragments carry no WHERE of their own, so the caller supplies
 * the keyword that links each one. Ids arrive as hex strings and become RAW through HEXTORAW
 * inside the SQL.
 */
package oracle.sysman.core.jobs.activity.service.repository;

/**
 *  All the queries and constants used in building the queries.
 *
 */
public interface QueryConstants
{
  /**
   * Select list for targets; it must be followed by LIST_EXECUTION_TARGETS_2, which defines the
   * aliases mjt and et. For example, 1 + 2 + WHERE + 3_1 lists the targets of one execution and
   * binds a single hex id.
   */
  public static final String LIST_EXECUTION_TARGETS_1 =
         " SELECT "
         + " mjt.target_guid, "
         + " et.target_name, "
         + " et.display_name, "
         + " et.target_type, "
         + " et.type_display_name ";

  public static final String LIST_EXECUTION_TARGETS_2 =
         " FROM "
         + " mgmt_job_target mjt "
         + " JOIN "
         + " em_targets et "
         + " ON "
         + " mjt.target_guid = et.target_guid "
         + " JOIN "
         + " mgmt_job mj "
         + " ON "
         + " mjt.job_id = mj.job_id ";

  /**
   * Each of the three target filters is a bare condition, so it needs WHERE or AND in front of it.
   * Only 3_1 and 3_3 add a bind variable; 3_2 compares against a fixed literal and binds nothing.
   */
  public static final String LIST_EXECUTION_TARGETS_3_1 =
         " mjt.execution_id = HEXTORAW( ? ) ";

  public static final String LIST_EXECUTION_TARGETS_3_2 =
         " mjt.execution_id = HEXTORAW('0000000000000000') ";

  public static final String LIST_EXECUTION_TARGETS_3_3 =
         " mjt.job_id = HEXTORAW( ? ) ";

  /**
   * Replaces LIST_EXECUTION_TARGETS_1 ahead of the same FROM and filters, so the total matches the
   * rows the full list would return.
   */
  public static final String LIST_EXECUTION_TARGETS_1_COUNT =
         " SELECT "
         + " COUNT(mjt.target_guid) ";

  /**
   * mjlp.param_value comes from a LEFT JOIN in LIST_EXECUTION_PARAMETERS_2, so it is null for
   * parameters with no matching large_value row.
   */
  public static final String LIST_EXECUTION_PARAMETERS_1 =
         " SELECT "
         + " mjp.parameter_name, "
         + " mjp.parameter_type, "
         + " mjp.encrypted, "
         + " mjp.scalar_value, "
         + " mjp.vector_value, "
         + " mjlp.param_value ";

  /**
   * The LEFT JOIN keeps every parameter row even when mgmt_job_large_params has no match. The
   * inner join to mgmt_job drops parameters whose job row is missing.
   */
  public static final String LIST_EXECUTION_PARAMETERS_2 =
         " FROM "
         + " mgmt_job_parameter mjp"
         + " JOIN "
         + " mgmt_job mj "
         + " ON "
         + " mj.job_id = mjp.job_id "
         + " LEFT JOIN "
         + " mgmt_job_large_params mjlp "
         + " ON "
         + " mjp.large_value = mjlp.param_id ";

  /**
   * Same pattern as the target filters: 3_1 and 3_3 each bind one hex id, while 3_2 uses a literal
   * and binds nothing.
   */
  public static final String LIST_EXECUTION_PARAMETERS_3_1 =
         " mjp.execution_id= HEXTORAW( ? ) ";

  public static final String LIST_EXECUTION_PARAMETERS_3_2 =
         " mjp.execution_id= HEXTORAW('0000000000000000') ";

  public static final String LIST_EXECUTION_PARAMETERS_3_3 =
         " mjp.job_id= HEXTORAW( ? ) ";

  public static final String LIST_EXECUTION_PARAMETERS_1_COUNT =
         " SELECT "
         + " COUNT(mjp.parameter_name) ";

  /**
   * Takes three binds in order: job id hex, execution id hex, and the full parameter name. The
   * caller builds that name itself, unlike GET_STEP_1, which derives it in SQL.
   */
  public static final String GET_STEP_RETRY_COUNT =
         " SELECT "
         + " scalar_value as retries "
         + " FROM "
         + " mgmt_job_parameter "
         + " WHERE "
         + " job_id = hextoraw( ? ) "
         + " AND "
         + " execution_id = hextoraw( ? ) "
         + " AND "
         + " parameter_name = ? ";

  /**
   * Same lookup as GET_STEP_RETRY_COUNT, but with the parameter name fixed, so it takes only two
   * binds.
   */
  public static final String GET_EXECUTION_RETRY_COUNT =
         " SELECT "
         + " scalar_value as retries "
         + " FROM "
         + " mgmt_job_parameter "
         + " WHERE "
         + " job_id = hextoraw( ? ) "
         + " AND "
         + " execution_id = hextoraw( ? ) "
         + " AND "
         + " parameter_name = 'job$retry_count' ";

  /**
   * Counts by execution id alone; the job id is not checked.
   */
  public static final String GET_EXECUTION_PARAM_COUNT =
         " SELECT "
         + " count(parameter_name) as param_count"
         + " FROM "
         + " mgmt_job_parameter "
         + " WHERE "
         + " execution_id = hextoraw( ? ) ";

  /**
   * The retries column is a correlated subquery that builds the parameter name from the step id.
   * For step_id 3 it matches 'step$retry_count$3'. nvl turns "no such parameter" into 0. Aliases
   * mj and mjh come from GET_STEP_3, which must follow.
   */
  public static final String GET_STEP_1 =
         " SELECT "
         + "    mj.job_name, "
         + "    mj.job_id, "
         + "    mj.job_type, "
         + "    mjh.execution_id, "
         + "    mjh.step_id, "
         + "    mjh.step_name, "
         + "    mjh.step_type, "
         + "    mjh.command_type, "
         + "    mjh.step_status, "
         + "    mjh.start_time, "
         + "    mjh.end_time, "
         + "    mjh.timezone_region, "
         + "    mjh.dispatcher_id, "
         + "    mjh.oms_name, "
         + "    nvl((SELECT "
         + "            mjp.scalar_value as retries "
         + "        FROM "
         + "            mgmt_job_parameter mjp "
         + "        WHERE "
         + "            mjh.job_id = mjp.job_id "
         + "        AND "
         + "            mjh.execution_id = mjp.execution_id "
         + "        AND "
         + "            mjp.parameter_name = 'step$retry_count$' || mjh.step_id),0) retries ";

  /**
   * Stands in for GET_STEP_1 in count queries. Do not append GET_STEP_2_x here, since that would
   * add columns to an aggregate select.
   */
  public static final String GET_STEP_1_COUNT =
         " SELECT "
         + " count(mjh.step_id) ";

  /**
   * Both optional output columns depend on table aliases, error and output, that only exist when
   * the matching GET_STEP_4_1 or GET_STEP_4_2 join is appended after GET_STEP_3. Adding a 2_x
   * without its 4_x leaves the alias undefined.
   */
  public static final String GET_STEP_2_1 =
         " , error.output error_output ";

  public static final String GET_STEP_2_2 =
         " , output.output success_output ";

  public static final String GET_STEP_3 =
         " FROM "
         + " mgmt_job mj "
         + " JOIN "
         + " mgmt_job_exec_summary mjes "
         + " ON "
         + " mj.job_id=mjes.job_id "
         + " JOIN "
         + " mgmt_job_history mjh "
         + " ON "
         + " mjes.execution_id=mjh.execution_id ";

  /**
   * LEFT JOINs, so steps with no error or output row are still returned, with a null text column.
   */
  public static final String GET_STEP_4_1 =
         " LEFT JOIN "
         + " mgmt_job_output error "
         + " ON "
         + " mjh.error_id=error.output_id ";

  public static final String GET_STEP_4_2 =
         " LEFT JOIN "
         + " mgmt_job_output output "
         + " ON "
         + " mjh.output_id=output.output_id ";

  /**
   * Of the step filters, 5_1 binds the job id, 5_2 binds the execution id and 6 binds the step id.
   * Each needs WHERE or AND in front of it, and the bind order must follow the order in which the
   * fragments were appended.
   */
  public static final String GET_STEP_5_2 =
         " mjh.execution_id= HEXTORAW( ? ) ";

  public static final String GET_STEP_5_1 =
         " mjh.job_id= HEXTORAW( ? ) ";

  public static final String GET_STEP_6 =
         " mjh.step_id= ? ";

  /**
   * Uses the same FROM and join as GET_EXECUTION_1, so the GET_EXECUTION_2/3 filters apply to both
   * and the count matches the list.
   */
  public static final String GET_EXECUTION_1_COUNT =
         " SELECT "
         + " count(execution_id) "
         + " FROM "
         + " mgmt_job_exec_summary mjes JOIN "
         + " mgmt_job mj "
         + " ON "
         + " mjes.job_id = mj.job_id ";

  /**
   * Each subquery groups by a single execution, so it yields at most one row. nvl maps "no history
   * rows", "no parameters" and "no retry parameter" to 0 instead of null. The statement ends after
   * the join, so filters must start with WHERE.
   */
  public static final String GET_EXECUTION_1 =
         " SELECT "
         + "    mjes.job_id as job_id, "
         + "    mj.job_name as job_name, "
         + "    mj.job_type as job_type, "
         + "    mj.job_status as job_status, "
         + "    mjes.execution_id as execution_id, "
         + "    mjes.status as status, "
         + "    mjes.status_bucket as status_bucket, "
         + "    mjes.queue_id as queue_id, "
         + "    mjes.queue_index as queue_index, "
         + "    mjes.expected_start_time as expected_start_time, "
         + "    mjes.scheduled_time, "
         + "    mjes.start_time as start_time, "
         + "    mjes.end_time as end_time, "
         + "    mjes.timezone_region, "
         + "    mjes.target_count as target_count, "
         + "    nvl((SELECT "
         + "             COUNT(mjh.step_id) step_count "
         + "        FROM "
         + "            mgmt_job_history mjh "
         + "        WHERE "
         + "            mjes.execution_id=mjh.execution_id "
         + "        GROUP BY "
         + "            mjh.execution_id),0) step_count, "
         + "    nvl((SELECT "
         + "            COUNT(parameter_name) param_count "
         + "        FROM "
         + "            mgmt_job_parameter mjp "
         + "        WHERE "
         + "            mjes.execution_id=mjp.execution_id "
         + "        GROUP BY "
         + "            mjp.execution_id),0) param_count, "
         + "    nvl((SELECT "
         + "            scalar_value as retries "
         + "        FROM "
         + "            mgmt_job_parameter mjp "
         + "        WHERE "
         + "            mj.job_id = mjp.job_id "
         + "        AND "
         + "            mjes.execution_id = mjp.execution_id "
         + "        AND "
         + "            mjp.parameter_name = 'job$retry_count'),0) retries "
         + " FROM "
         + "    mgmt_job_exec_summary mjes "
         + " JOIN "
         + "    mgmt_job mj "
         + " ON "
         + "    mjes.job_id = mj.job_id ";

  /**
   * Bind the job id here and the execution id in GET_EXECUTION_3; joined with AND, they fetch one
   * execution of one job.
   */
  public static final String GET_EXECUTION_2 =
         " mjes.job_id = hextoraw( ? ) ";

  public static final String GET_EXECUTION_3 =
         " mjes.execution_id = hextoraw( ? ) ";

  /**
   * parameter_count counts only parameter rows whose execution_id equals the same fixed literal
   * used by LIST_EXECUTION_PARAMETERS_3_2. execution_count counts all summary rows for the job.
   * Both fall back to 0 when nothing matches.
   */
  public static final String GET_JOB_1_1 =
         " SELECT "
         + "    mj.job_id,  "
         + "    mj.job_name,  "
         + "    mj.job_owner,   "
         + "    mj.job_description, "
         + "    mj.job_type, "
         + "    mj.is_library,  "
         + "    mj.is_corrective_action, "
         + "    mj.system_job,  "
         + "    mj.job_status, "
         + "    mj.run_identity,  "
         + "    mj.target_count, "
         + "    mj.creation_date, "
         + "    nvl((SELECT "
         + "        COUNT(mjp.parameter_name) pcount "
         + "    FROM "
         + "        mgmt_job_parameter mjp "
         + "    WHERE "
         + "        mj.job_id=mjp.job_id "
         + "    AND "
         + "        mjp.execution_id=hextoraw('0000000000000000') "
         + "    GROUP BY "
         + "        mj.job_id),0) AS parameter_count, "
         + "    nvl((SELECT "
         + "            count(mjes.execution_id) ecount "
         + "         FROM "
         + "             mgmt_job_exec_summary mjes "
         + "        WHERE "
         + "            mjes.job_id=mj.job_id "
         + "        GROUP BY "
         + "            mjes.job_id),0) AS execution_count "
         + " FROM "
         + "    mgmt_job mj ";

  /**
   * Condition fragment without WHERE. GET_JOB_1_3 binds one hex job id; when both are used, they
   * are joined with AND.
   */
  public static final String GET_JOB_1_2 =
         "    mj.nested = 0 ";

  public static final String GET_JOB_1_3 =
         "    mj.job_id=hextoraw( ? ) ";

  /**
   * Row count over the same single table as GET_JOB_1_1, so the GET_JOB_1_2 and GET_JOB_1_3
   * filters fit it unchanged.
   */
  public static final String GET_JOB_COUNT =
         " SELECT "
         + " COUNT(mj.job_id) "
         + " FROM "
         + "    mgmt_job mj ";

  /**
   * Assembled as 1, optional 1_1, 2, any filters, then 3. For example: SELECT step_status,
   * COUNT(mjh.step_id) count FROM ... GROUP BY step_status, giving one count per status.
   */
  public static final String GET_STEP_SUMMARY_1 =
         " SELECT ";

  public static final String GET_STEP_SUMMARY_1_1 =
         " step_status, ";

  public static final String GET_STEP_SUMMARY_2 =
         " COUNT(mjh.step_id)  count "
         + " FROM "
         + " mgmt_job mj "
         + " JOIN "
         + " mgmt_job_exec_summary mjes "
         + " ON "
         + " mj.job_id=mjes.job_id "
         + " JOIN "
         + " mgmt_job_history mjh "
         + " ON "
         + " mjes.execution_id=mjh.execution_id ";

  public static final String GET_STEP_SUMMARY_3 =
         " GROUP BY "
         + " step_status ";

  /**
   * The optional 1_1 and 1_2 columns end in commas because COUNT follows them in
   * GET_EXECUTION_SUMMARY_2. Every column selected must also be listed after
   * GET_EXECUTION_SUMMARY_3; if both are listed there, they are separated with COMMA.
   */
  public static final String GET_EXECUTION_SUMMARY_1 = " SELECT ";

  public static final String GET_EXECUTION_SUMMARY_1_1 = " status, ";

  public static final String GET_EXECUTION_SUMMARY_1_2 = " status_bucket, ";

  public static final String GET_EXECUTION_SUMMARY_2 =
         " COUNT(execution_id) count "
         + " FROM "
         + " mgmt_job_exec_summary mjes "
         + " JOIN "
         + " mgmt_job mj "
         + " ON "
         + " mjes.job_id = mj.job_id ";

  /**
   * Only the GROUP BY keyword; the grouped column names come from 3_1 and/or 3_2.
   */
  public static final String GET_EXECUTION_SUMMARY_3 =
         " GROUP BY ";

  public static final String GET_EXECUTION_SUMMARY_3_1 =
         " status";

  public static final String GET_EXECUTION_SUMMARY_3_2 =
         " status_bucket ";

  /**
   * With 1_1 chosen, the assembled text reads SELECT job_status, COUNT(job_id) count FROM mgmt_job
   * WHERE nested = 0 GROUP BY job_status.
   */
  public static final String GET_JOB_SUMMARY_1 =
         " SELECT ";

  public static final String GET_JOB_SUMMARY_1_1 =
         " job_status,";

  public static final String GET_JOB_SUMMARY_1_2 =
         " system_job,";

  /**
   * This piece already contains WHERE nested = 0, so any further filter placed before
   * GET_JOB_SUMMARY_3 must start with AND, not WHERE.
   */
  public static final String GET_JOB_SUMMARY_2 =
         " COUNT(job_id) count "
         + " FROM "
         + " mgmt_job "
         + " WHERE "
         + " nested = 0";

  public static final String GET_JOB_SUMMARY_3 =
         " GROUP BY ";

  public static final String GET_JOB_SUMMARY_3_1 =
         " job_status ";

  public static final String GET_JOB_SUMMARY_3_2 =
         " system_job ";

  /**
   * Every operator token is padded with spaces on both sides, so it can be concatenated directly
   * between other pieces.
   */
  public static final String COMMA = " , "  ;
  public static final String AND = " AND " ;
  public static final String WHERE = " WHERE " ;
  public static final String OR = " OR " ;
  public static final String IN = " IN " ;
  public static final String LIKE = " LIKE " ;
  public static final String OPEN_BRACKET = " ( " ;
  public static final String CLOSE_BRACKET = " ) " ;
  public static final String EQUALS = " = ";
  public static final String GREATER = " > ";
  public static final String LOWER = " < ";
  /**
   * Carries no parentheses; the argument is wrapped with OPEN_BRACKET and CLOSE_BRACKET around a
   * bind marker.
   */
  public static final String HEXTORAW = " HEXTORAW ";


  // Column, clause and request parameter names
  public static final String TARGET_GUID = "target_guid";
  public static final String TARGET_NAME = "target_name";
  public static final String TARGET_TYPE = "target_type";
  public static final String PARAMETER_NAME = " mjp.parameter_name ";
  public static final String PARAMETER_NAME_CLEAN = "parameter_name";
  public static final String PARAMETER_TYPE = "parameter_type";
  public static final String STATUS = "status";
  public static final String STATUS_BUCKET = "status_bucket";
  public static final String STATUS_BUCKET_PARAM = "statusBucket";
  public static final String STEP_STATUS_MJH = "mjh.step_status";
  public static final String NAME = "name";
  public static final String STEP_NAME_MJH = "mjh.step_name";
  public static final String TYPE = "type";
  public static final String STEP_TYPE_MJH = "mjh.step_type";
  public static final String STEP_ID = "step_id";
  public static final String STEP_ID_MJH = "mjh.step_id";
  public static final String OMS_NAME = "oms_name";
  public static final String OMS_NAME_MJH = "mjh.oms_name";
  public static final String DISPATCHER_ID = "dispatcher_id";
  public static final String DISPATCHER_ID_PARAM = "dispatcherId";
  public static final String DISPATCHER_ID_MJH = "mjh.dispatcher_id";
  public static final String START_TIME = "start_time";
  public static final String START_TIME_MJH = "mjh.start_time";
  public static final String END_TIME = "end_time";
  public static final String END_TIME_MJH = "mjh.end_time";
  public static final String ENCRYPTED = "encrypted";
  public static final String PARAMETER_VALUE = "param_value";
  public static final String SCALAR_VALUE = "scalar_value";
  public static final String VECTOR_VALUE = "vector_value";
  /**
   * Placed after all filters. DESC can follow any ORDER BY piece to reverse the order.
   */
  public static final String ORDER_BY_TARGET_GUID = " ORDER BY target_guid ";
  public static final String ORDER_BY_PARAMETER_NAME = " ORDER BY parameter_name ";
  public static final String DESC = " DESC ";
  public static final String SAFE_IN_CLAUSE_1 = " (SELECT /*+ cardinality(t";
  public static final String SAFE_IN_CLAUSE_2 = " 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t";
  public static final String SAFE_IN_CLAUSE_3 = "  ) ";
  public static final String ORDER_BY_STEP_ID = " ORDER BY mjh.step_id ";
  public static final String EXECUTION_ID = "execution_id";
  public static final String MJH_EXECUTION_ID = " mjh.execution_id ";
  public static final String JOB_ID_MJ = " mj.job_id ";
  public static final String JOB_ID = "job_id";
  public static final String ORDER_BY_EXECUTION_ID= " ORDER BY execution_id ";
  public static final String ORDER_BY_JOB_ID = " ORDER BY mj.job_id ";
  public static final String JOB_NAME_MJ = " mj.job_name ";
  public static final String JOB_NAME = "job_name";
  public static final String JOB_STATUS_MJ = " mj.job_status ";
  public static final String JOB_OWNER = " mj.job_owner ";
  public static final String JOB_TYPE_MJ = " mj.job_type ";
  public static final String JOB_TYPE = "job_type";
  public static final String JOB_CREATION_TIME = " mj.creation_date ";
  public static final String IS_LIBRARY = " mj.is_library ";
  public static final String IS_LIBRARY_PARAM = "isLibrary";
  public static final String IS_CORRECTIVE_ACTION = " mj.is_corrective_action ";
  public static final String IS_CORRECTIVE_ACTION_PARAM = "isCorrectiveAction";
  public static final String SYSTEM = " mj.system_job ";
  public static final String SYSTEM_PARAM = "system";
  public static final String TYPE_PARAM = "type";
  public static final String TARGET_DISPLAY_NAME = "display_name";
  public static final String TYPE_DISPLAY_NAME = "type_display_name";





}
