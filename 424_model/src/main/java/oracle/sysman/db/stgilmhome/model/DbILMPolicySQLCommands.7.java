package oracle.sysman.db.stgilmhome.model;

// SQL query string constants for retrieving ILM policy execution history and policy
// summaries, in variants for the last 24 hours and for the 12.2 action-type decoding.
public abstract class DbILMPolicySQLCommands 
{ 
  /**
   * Takes eight bind values, and the caller supplies the same four patterns twice, in the order
   * tablespace, owner, table, partition. The first four filter the TABLE PARTITION branch, where
   * the partition pattern is matched against the partition itself. The second four filter the
   * TABLE SUBPARTITION branch, where the same pattern is matched against the parent partition, so
   * every subpartition of a matching partition is listed. Both branches must keep the same columns
   * in the same order for UNION ALL. ORDER BY 13 sorts the combined result by position on
   * d.task_id, highest first, so adding or moving a column before task_id changes the sort key.
   * Column 4 is a dotted path, such as OWNER.TAB.P1 for a partition and OWNER.TAB.P1.SP1 for a
   * subpartition. Oracle's CONCAT treats a null as empty, so the comments column still shows one
   * side when the other is null. SYSDATE - 1 counts in days, so this is the last 24 hours. LIKE
   * never matches a null column, even with the pattern '%'.
   */
  public static final String GetTsSchObjPartExecutionHistoryLast24F = 
    "SELECT t.task_owner, d.policy_name, m.action_type, " +
    "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
    "d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, "  +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +  
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " +
    "dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE PARTITION' " +
    "AND d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    " " + 
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') " +    
    "UNION ALL " +
    "SELECT t.task_owner, d.policy_name, m.action_type, " +
    "d.object_owner || '.' || d.object_name || '.' || " + 
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  // New post-12.2 column data retrieval, handles new action type = MODIFY_INMEMORY

  public static final String GetTsSchObjPartExecutionHistoryLast24F_122 = 
    "SELECT t.task_owner, d.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
    "d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, "  +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +  
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " +
    "dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE PARTITION' " +
    "AND d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    " " + 
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') " +    
    "UNION ALL " +
    "SELECT t.task_owner, d.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "d.object_owner || '.' || d.object_name || '.' || " + 
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  /**
   * Takes five bind values: tablespace, owner, table, partition and subpartition. Only TABLE
   * SUBPARTITION details are read, and the partition pattern is matched against the parent
   * partition. Sorted by task_id, column 13, highest first.
   */
  public static final String GetTsSchObjPartSubExecutionHistoryLast24F = 
    "SELECT t.task_owner, d.policy_name, m.action_type, " +
    "d.object_owner || '.' || d.object_name || '.' || " +   
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " + 
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " + 
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, "  + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  /**
   * Same binds and rows as GetTsSchObjPartSubExecutionHistoryLast24F, with column 3 decoded so
   * in-memory compression shows as MODIFY_INMEMORY.
   */
  public static final String GetTsSchObjPartSubExecutionHistoryLast24F_122 = 
    "SELECT t.task_owner, d.policy_name, " + 
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " + 
    "d.object_owner || '.' || d.object_name || '.' || " +   
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " + 
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " + 
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, "  + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  /**
   * Lists policies with at least one job that completed successfully in the last 24 hours, and
   * takes no bind values. The outer join (+) on obj keeps policies that have no dba_ilmobjects
   * rows, which leaves obj_count null. Oracle sorts nulls first under DESC, so those rows lead the
   * ORDER BY 4 result. DISTINCT folds the one row per evaluated object back to one row per policy.
   */
  public static final String GetDbPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  + 
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects " + 
    "GROUP BY policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "ORDER BY 4 DESC";

  /**
   * Same rows and bind values as GetDbPoliciesLast24S. Only column 2 differs: COMPRESSION with
   * subtype INMEMORY is reported as MODIFY_INMEMORY, plain COMPRESSION stays COMPRESSION, and
   * every other action type passes through unchanged. The DECODE has no alias, so callers must
   * read it by position, and all _122 variants keep their column order the same as their
   * counterparts.
   */
  public static final String GetDbPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  + 
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects " + 
    "GROUP BY policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "ORDER BY 4 DESC";

  /**
   * Takes nine bind values as three groups of tablespace, owner and table, for the subpartition,
   * partition and table branches of EXISTS, in that order. Each tablespace pattern is matched
   * against that level's own tablespace_name. A policy is listed if at least one of its evaluated
   * objects matches any branch. obj_count still counts all objects on the policy, not only those
   * matching the patterns.
   */
  public static final String GetTsSchObjPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " + 
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp " +
    "WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
    "AND d.object_name = t.table_name AND d.object_type = 'TABLE' " +
    "AND tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Same nine bind values and row set as GetTsSchObjPoliciesLast24S, with column 2 decoded as in
   * the other _122 queries.
   */
  public static final String GetTsSchObjPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " + 
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " + 
    "t.scope, obj.obj_count, p.enabled " +   
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " + 
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp " +
    "WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
    "AND d.object_name = t.table_name AND d.object_type = 'TABLE' " +
    "AND tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Takes eight bind values. The first four are tablespace, owner, table and partition for
   * subpartitions, with the partition pattern matched against the parent partition. The next four
   * are the same kinds of patterns for partitions, matched against the partition name itself.
   */
  public static final String GetTsSchObjPartPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +  
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Same eight bind values and row set as GetTsSchObjPartPoliciesLast24S, with column 2 decoded as
   * in the other _122 queries.
   */
  public static final String GetTsSchObjPartPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " + 
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " + 
    "t.scope, obj.obj_count, p.enabled " +   
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Takes five bind values: tablespace, owner, table, partition and subpartition. Only
   * subpartition evaluation details can satisfy the EXISTS check.
   */
  public static final String GetTsSchObjPartSubPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +  
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Same five bind values and row set as GetTsSchObjPartSubPoliciesLast24S, with column 2 decoded
   * as in the other _122 queries.
   */
  public static final String GetTsSchObjPartSubPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * The failed-job counterpart of GetDbPoliciesLast24S. It uses the same three failure states as
   * the history queries and takes no bind values.
   */
  public static final String GetDbPoliciesLast24F = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +   
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  + 
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects " +
    "GROUP BY policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') " +    
    "ORDER BY 4 DESC";

} // DbILMPolicySQLCommands
