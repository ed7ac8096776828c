package oracle.sysman.db.stgilmhome.model;

// SQL command string constants used to read ILM policy objects, policy details, execution history
// and policy object information.
public abstract class DbILMPolicySQLCommands
{
	// Used to prepare and execute a statement for retrieving Policy Object and its Tablespace
	public static final String GetPolicyObjects =
    "SELECT o.object_owner || '.' || o.object_name, o.object_type, t.tablespace_name, " +
					  "o.inherited_from, o.enabled FROM dba_ilmobjects o, dba_tables t WHERE o.policy_name = ? " +
						"AND o.object_type = 'TABLE' AND o.object_owner = t.owner AND " +
						"o.object_name = t.table_name UNION ALL " +
						"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
						"o.inherited_from, o.enabled FROM dba_ilmobjects o, dba_tab_partitions t WHERE o.policy_name = ? " +
						"AND o.object_type = 'TABLE PARTITION' AND o.object_owner = t.table_owner AND " +
						"o.object_name = t.table_name AND o.subobject_name = t.partition_name UNION ALL " +
						"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
						"o.inherited_from, o.enabled FROM dba_ilmobjects o, dba_tab_subpartitions t WHERE o.policy_name = ? " +
						"AND o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = t.table_owner AND " +
						"o.object_name = t.table_name AND o.subobject_name = t.subpartition_name AND TRIM(o.enabled) = 'YES' ORDER BY 1";

  /**
   * Binds the policy name three times, once per branch. Every branch keeps only rows whose enabled
   * value equals 'YES' after TRIM strips surrounding blanks. There is no enabled column, so only
   * four columns come back. Column 1 is a dotted path whose depth follows the type: OWNER.TABLE,
   * OWNER.TABLE.PARTITION, or OWNER.TABLE.PARTITION.SUBPARTITION, where the partition name for a
   * subpartition comes from dba_tab_subpartitions. ORDER BY 1 sorts that path as text, so a table
   * comes before its own partitions ('S.T' before 'S.T.P1'). An object with no matching row in the
   * joined dictionary view is dropped.
   */
  public static final String GetPolicyObjectsEnabled =
    "SELECT o.object_owner || '.' || o.object_name, o.object_type, t.tablespace_name, " +
            "o.inherited_from FROM dba_ilmobjects o, dba_tables t WHERE o.policy_name = ? " +
            "AND o.object_type = 'TABLE' AND o.object_owner = t.owner AND " +
            "o.object_name = t.table_name AND TRIM(o.enabled) = 'YES' UNION ALL " +
            "SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
            "o.inherited_from FROM dba_ilmobjects o, dba_tab_partitions t WHERE o.policy_name = ? " +
            "AND o.object_type = 'TABLE PARTITION' AND o.object_owner = t.table_owner AND " +
            "o.object_name = t.table_name AND o.subobject_name = t.partition_name AND TRIM(o.enabled) = 'YES' UNION ALL " +
            "SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
            "o.inherited_from FROM dba_ilmobjects o, dba_tab_subpartitions t WHERE o.policy_name = ? " +
            "AND o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = t.table_owner AND " +
            "o.object_name = t.table_name AND o.subobject_name = t.subpartition_name AND TRIM(o.enabled) = 'YES' ORDER BY 1";

  /**
   * Takes one bind value. Reads dba_ilmobjects alone, so no object is dropped for lack of a table,
   * partition or subpartition row, and every object type is returned. Owner, name and subobject
   * come back as separate columns rather than joined with dots. Only rows whose trimmed enabled
   * value is 'YES' are kept. There is no ORDER BY, so row order is not fixed.
   */
  public static final String GetPolicyObjectsExec =
    "SELECT object_owner, object_name, subobject_name FROM dba_ilmobjects WHERE policy_name = ? " +
            "AND TRIM(enabled) = 'YES'";
  // Used to prepare and execute a statement for retrieving Policy Details
	public static final String GetPolicyDetails =
    "SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, " +
					  "dm.condition_type, dm.condition_days, dm.custom_function, p.enabled" +
						" FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE dm.policy_name = ? " +
						"AND dm.policy_name = p.policy_name";

  /**
   * Columns 1 to 8 are the same as in GetPolicyDetails. policy_subtype and action_clause are added
   * as columns 9 and 10, so reading by position works for the first eight columns of either query.
   * Takes one bind value, the policy name. The join with dba_ilmpolicies gives one row per data
   * movement row of the policy, with p.enabled repeated on each, and no rows for a policy that has
   * none.
   */
  public static final String GetPolicyDetails_122 =
    "SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, " +
            "dm.condition_type, dm.condition_days, dm.custom_function, p.enabled, dm.policy_subtype, dm.action_clause" +
            " FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE dm.policy_name = ? " +
            "AND dm.policy_name = p.policy_name";

	// Used to prepare and execute a statement for retrieving Execution history
	public static final String GetExecutionHistory =
    "SELECT t.task_owner, d.object_owner || '.' || d.object_name, d.object_type, " +
					  "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
					"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta " +
					"WHERE d.policy_name = ? AND d.task_id = t.task_id AND d.task_id = r.task_id(+) " +
							  "AND d.job_name = r.job_name(+) " +
							  "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
							  "AND d.object_name = ta.table_name " +
						      "UNION ALL " +
						      "SELECT t.task_owner, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
							  "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
						      "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p " +
						      "WHERE d.policy_name = ? AND d.task_id = t.task_id AND d.task_id = r.task_id(+) " +
							          "AND d.job_name = r.job_name(+) " +
							          "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
							          "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name " +
							   "UNION ALL " +
							   "SELECT t.task_owner, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, " +
							      "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, " +
							      "r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
							       "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp " +
							       "WHERE d.policy_name = ? AND d.task_id = t.task_id AND d.task_id = r.task_id(+) " +
							       "AND d.job_name = r.job_name(+) " +
							       "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
							       "AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
								   "ORDER BY 11 DESC";

	// Used to prepare and execute a statement for retrieving the tablespace and the objects a policy is directly attached to
  public static final String GetPolicyObjectInfo =
    "SELECT 'TABLESPACE', null, tablespace, null, null FROM dba_ilmpolicies WHERE " +
            "policy_name = ? AND tablespace IS NOT NULL UNION ALL " +
            "SELECT object_type, object_owner, object_name, subobject_name, null FROM dba_ilmobjects " +
            "WHERE policy_name = ? AND inherited_from = 'POLICY NOT INHERITED' " +
            "AND object_type IN ('TABLE', 'TABLE PARTITION') UNION ALL " +
            "SELECT o.object_type, o.object_owner, o.object_name, s.partition_name, " +
            "o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions s WHERE " +
            "o.policy_name = ? AND o.inherited_from = 'POLICY NOT INHERITED' " +
            "AND o.object_type = 'TABLE SUBPARTITION' AND s.table_owner = o.object_owner " +
            "AND s.table_name = o.object_name AND s.subpartition_name = o.subobject_name";

	/**
	 * Takes no bind values and covers every policy. Results are joined with plain equality rather
	 * than the (+) outer joins of GetExecutionHistory. Only evaluations that have a result row for
	 * the same task and job appear, and only when job_state is exactly 'COMPLETED SUCCESSFULLY'.
	 * SYSDATE - 1 is one day before the database time, so a job completed at 10:00 is listed while
	 * SYSDATE is before 10:00 the next day. The join on policy_name with
	 * dba_ilmdatamovementpolicies gives one row per data movement row of the policy, so a policy
	 * with two such rows lists each job twice. ORDER BY 13 sorts on d.task_id, the thirteenth
	 * select column, and inserting a column before it changes what is sorted. CONCAT returns the
	 * other comment when one of the two is null.
	 */
	public static final String GetDbExecutionHistoryLast24S =
				   "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, " +
				   "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
	   			   "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				   "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
				   "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
				         "AND d.policy_name = m.policy_name " +
						 "AND d.job_name = r.job_name " +
						 "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
						 "AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
						 "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
				         "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
				         "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				         "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
				         "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							 "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
						 	 "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
				         "r.completion_time > SYSDATE - 1  " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
					     "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
       					 "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
					 	 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
					     "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
					     "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							"AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
						 	"AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
					     	"AND r.completion_time > SYSDATE - 1 " +
						 	"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						    "ORDER BY 13 DESC";

     /**
      * Column 3 stays in the position m.action_type has in GetDbExecutionHistoryLast24S, but it
      * folds in the policy subtype. ('COMPRESSION', 'INMEMORY') yields 'MODIFY_INMEMORY', and
      * ('COMPRESSION', any other subtype or null) yields 'COMPRESSION'. Any other action type is
      * returned as it stands, so ('STORAGE', 'INMEMORY') stays 'STORAGE'. action_type and
      * policy_subtype are unqualified, so joining another view that has a column of either name
      * would make them ambiguous. All other columns, joins and filters match the query without the
      * _122 suffix, so the same column positions apply to both.
      */
     public static final String GetDbExecutionHistoryLast24S_122 =
                 "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, " +
                 "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
                       "AND d.policy_name = m.policy_name " +
                         "AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
                         "AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
                 "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
                         "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
                 "r.completion_time > SYSDATE - 1  " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
                 "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
                         "AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
                         "AND r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                            "ORDER BY 13 DESC";

	// Same as the execution history of the last 24 hours, filtered by tablespace, owner and object name patterns
	public static final String GetTsSchObjExecutionHistoryLast24S =
				   "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, " +
				   "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
	   			   "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				   "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
				   "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
				         "AND d.policy_name = m.policy_name " +
						 "AND d.job_name = r.job_name " +
						 "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
						 "AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? " +
						  "AND d.object_owner LIKE ? " +
				        "AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
						 "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
				         "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
				         "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				         "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
				         "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							 "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
						 	 "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
				         "p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
				         "r.completion_time > SYSDATE - 1  " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
					     "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
       					 "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
					 	 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
					     "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
					     "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							"AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
						 	"AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
					     	"AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
							"r.completion_time > SYSDATE - 1 " +
						 	"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						    "ORDER BY 13 DESC";

     /**
      * Takes nine bind values, three per branch, always in the order tablespace pattern, owner
      * pattern, object name pattern, so the same triple must be bound at positions 1-3, 4-6 and
      * 7-9. The patterns go through LIKE, so '%' matches any non-null value, while a row whose
      * tablespace, owner or name is null never matches, even for '%'. The name pattern is tested
      * against the table name only, never against a partition or subpartition name. Apart from
      * these filters, the result matches GetDbExecutionHistoryLast24S_122 column for column,
      * including the DECODE in column 3 and the sort on column 13.
      */
     public static final String GetTsSchObjExecutionHistoryLast24S_122 =
               "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, " +
               "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
                       "AND d.policy_name = m.policy_name " +
                         "AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
                         "AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? " +
                          "AND d.object_owner LIKE ? " +
                        "AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
                 "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
                         "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
                 "p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
                 "r.completion_time > SYSDATE - 1  " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
                     "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                     "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                     "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
                     "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
                         "AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
                         "AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
                         "r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                            "ORDER BY 13 DESC";
}
