package oracle.sysman.db.stgilmhome.model;

/**
 * SQL and PL/SQL command strings for ILM policy work.
 */
public abstract class DbILMPolicySQLCommands
{
  // Get a list of all distinct objects that were compressed/moved in last 24 hours with their associated tablespaces
  public static final String GetTsSchObjCompressedMovedLast24_122 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " + 
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
    "d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND " + 
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table Partitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table SubPartitions 
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1)" +
    " ORDER BY 2";

  /**
   * Takes ten binds in this order: action type, tablespace, owner, table and partition for the
   * partition branch, then action type, tablespace, owner, table and partition again for the
   * subpartition branch. Unlike the _122 strings, it has no policy_subtype bind, so adding one
   * shifts every later index. The fifth pattern matches the partition's own name in the first
   * branch and the parent partition in the second, so one pattern picks up a partition and its
   * subpartitions. Only results whose job_state is 'COMPLETED SUCCESSFULLY' and which completed
   * within the last day (SYSDATE - 1) are returned. ORDER BY 2 sorts on the dotted name, for
   * example OWNER.TAB.P1 or OWNER.TAB.P1.SP1.
   */
  public static final String GetTsSchObjPartCompressedMovedLast24 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    
    // Table Partitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table SubPartitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1)" +
    " ORDER BY 2";
  
  
  /**
   * Same shape as GetTsSchObjPartCompressedMovedLast24, but each branch also binds
   * m.policy_subtype directly after m.action_type. That gives twelve binds in this order: action
   * type, subtype, tablespace, owner, table, partition, repeated for the subpartition branch. Both
   * branches must receive the same values, or the two halves of the union filter on different
   * policies.
   */
  public static final String GetTsSchObjPartCompressedMovedLast24_122 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    
    // Table Partitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table SubPartitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1)" +
    " ORDER BY 2";  

  /**
   * Takes six binds: action type, tablespace, owner, table, partition and subpartition. Only
   * subpartition rows can match, and the partition pattern is tested against the parent partition.
   * There is no policy_subtype bind here. The outer SELECT DISTINCT removes duplicate rows
   * produced by the joins before sorting on the dotted name.
   */
  public static final String GetTsSchObjPartSubCompressedMovedLast24 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name AS object_name, d.object_type, sp.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND " +
    "sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1) " +
    "ORDER BY 2";

  /**
   * Takes no binds. Lists only tasks in the 'INACTIVE' state, with the highest task_id first.
   */
  public static final String GetDbEvaluations = "SELECT task_id, task_owner, creation_time FROM dba_ilmtasks WHERE state = 'INACTIVE' ORDER BY task_id DESC";

  //Get a list of task ids for all evaluation that have evaluated the given table
  public static final String GetTsSchObjEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM " +
    "(SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tables t WHERE " +
    "e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND " +
    "tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    ")" +
    ") ORDER BY task_id DESC";

  
  //Get a list of task ids for all evaluation that have evaluated the given table partition/subpartition
  public static final String GetTsSchObjPartEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ? " +
    ")) ORDER BY task_id DESC";
    
  //Get a list of task ids for all evaluations that have evaluated the given schema and table
  public static final String GetSchObjEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" + 
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND e.object_owner LIKE ? AND e.object_name LIKE ? ) " +
    "ORDER BY task_id DESC";


  //Get a list of task ids for all evaluations that have evaluated the given subpartition name
  public static final String GetTsSchObjPartSubEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? " +
    ")) ORDER BY task_id DESC";
  
  //Get a list of task ids for all evaluations that have evaluated the given subpartition name
  public static final String GetSchObjSubEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ?) " +
    "ORDER BY task_id DESC";

  
  //Enable ILM policy engine
  public static final String EnableILM =
    "dbms_ilm_admin.enable_ilm;";
    
  //Disable ILM policy engine
  public static final String DisableILM =
    "dbms_ilm_admin.disable_ilm;";
  
  //Set ILM parameter
  public static final String SetILMParameter =
    "dbms_ilm_admin.customize_ilm(parameter => ?, value => ?);";

  //Execute a given policy on a given object
  public static final String ExecutePolicy =
        "dbms_ilm.execute_ilm(owner => ?, object_name => ?, task_id => execution_id, policy_name => ?);";

  //Execute a given policy on a given object partition
  public static final String ExecutePolicyPartition =
    "dbms_ilm.execute_ilm(owner => ?, object_name => ?, task_id => execution_id, subobject_name => ?, policy_name => ?);";

  //Get a list of tablespaces and objects that were selected for the given evaluation task
  public static final String GetSelectedTaskObjectsExec =
    "SELECT d.policy_name, d.object_owner || '.' || d.object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t" +
    " WHERE d.policy_name = o.policy_name AND " + 
    "d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND " + 
    "d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND " +
    "d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ?" +
    " UNION ALL " +
    "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t" +
    " WHERE d.policy_name = o.policy_name AND " + 
    "d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ?" +
    " UNION ALL " +    
    "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t" +
    " WHERE d.policy_name = o.policy_name AND " + 
    "d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
    "ORDER BY 2";
  
  //Execute ILM task on the given evaluation task
  public static final String ExecuteEvalTask =
    "BEGIN dbms_ilm.execute_ilm_task(task_id => ?, execution_mode => ?, execution_schedule => ?); END;";
  
  
  //Submit evaluation for the given ILM Scope
  public static final String SubmitEval =
    "DECLARE evaluation_id NUMBER; " +
    "BEGIN dbms_ilm.preview_ilm(task_id => evaluation_id, ilm_scope => ?); END;";
  
  /**
   * Takes no binds. The inner join with dba_ilmevaluationdetails drops active tasks that have no
   * evaluation detail rows. COUNT(d.job_name) skips rows whose job name is null. ORDER BY 3 sorts
   * on start_time ascending, oldest first, which is the reverse of the per-object active-job
   * queries below.
   */
  public static final String GetDbActiveJobs =
    "SELECT t.task_id, t.task_owner, t.start_time, COUNT(d.job_name) FROM dba_ilmtasks t, dba_ilmevaluationdetails d " +
    "WHERE t.state = 'ACTIVE' AND t.task_id = d.task_id GROUP BY t.task_id, t.task_owner, t.start_time ORDER BY 3";
  
  
  /**
   * Takes nine binds, in three groups of tablespace, owner and table pattern: subpartitions, then
   * partitions, then whole tables. A task qualifies if any one of the EXISTS branches matches.
   * Inside the last branch the alias t names dba_tables, not the outer dba_ilmtasks, so the
   * unqualified tablespace_name there is read against the table row. COUNT(job_name) counts only
   * evaluation rows that pass these filters and have a non-null job name. The result is the number
   * of jobs touching the matching objects, not the task's total job count.
   */
  public static final String GetTsSchObjActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tables t WHERE " +
    "e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND " +
    "tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    ")" +
    ") GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
  
  
  /**
   * Takes eight binds: tablespace, owner, table and partition for the subpartition branch, then
   * the same four for the partition branch. The partition pattern is tested against
   * sp.partition_name (the parent) in the first branch and against e.subobject_name (the partition
   * itself) in the second. One pattern such as 'P1' therefore counts jobs on partition P1 and on
   * every subpartition under it. There is no whole-table branch, so table-level rows are never
   * counted here.
   */
  public static final String GetTsSchObjPartActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ? " +
    ")) GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
  
  /**
   * Takes two binds, owner and object name. There is no tablespace or object type filter, so jobs
   * on tables, partitions and subpartitions of a matching name are all counted together. Passing
   * '%' for a pattern matches any non-null value, while a null bind matches no row.
   */
  public static final String GetSchObjActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "e.object_owner LIKE ? AND e.object_name LIKE ?" +
    ") GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
     
  /**
   * Takes five binds: tablespace, owner, table, partition and subpartition. Only rows of type
   * 'TABLE SUBPARTITION' are counted, so a task that touched only whole tables or partitions of
   * the same table is not listed.
   */
  public static final String GetTsSchObjPartSubActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?" +
    ")) GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
}
