package oracle.sysman.db.stgilmhome.model;

/**
 * Holds SQL text only. All parameters are positional JDBC binds, so callers must set them in the
 * order the placeholders appear.
 */
public abstract class DbILMPolicySQLCommands
{
  // Schema queries
  
  public static final String GetSchObjSubActiveJobs = 
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM ("
    + "SELECT t.task_id, t.task_owner, t.start_time, job_name "
    + "FROM dba_ilmevaluationdetails e, dba_ilmtasks t "
    + "WHERE t.task_id = e.task_id "
    + "AND t.state = 'ACTIVE' "
    + "AND EXISTS "
    + "AND e.object_type = 'TABLE SUBPARTITION' "
    + "AND e.object_owner LIKE ? "
    + "AND e.object_name LIKE ? "
    + "AND e.subobject_name LIKE ?"
    + ") GROUP BY task_id, task_owner, start_time "
    + "ORDER BY start_time DESC";
    
  /**
   * p_drop_running_jobs => true also drops jobs that are already running for the task.
   */
  public static final String StopTask = 
    "BEGIN dbms_ilm.stop_ilm(task_id => ?, p_drop_running_jobs => true); END;";

  // Process Queries
  
  public static final String GetSelectedTaskObjects = 
    "SELECT d.object_owner, d.object_name, null AS part, null AS sub, d.object_type, t.tablespace_name, d.selected_for_execution, COUNT(d.policy_name) "
    + "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t "
    + "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name "
    + "AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name "
    + "AND d.task_id = ? "
    + "GROUP BY d.object_owner, d.object_name, d.object_type, t.tablespace_name, d.selected_for_execution "
    + "UNION ALL "
    + "SELECT d.object_owner, d.object_name, d.subobject_name AS part, null AS sub, d.object_type, t.tablespace_name, d.selected_for_execution, COUNT(d.policy_name) "
    + "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t "
    + "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name "
    + "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name "
    + "AND d.task_id = ? "
    + "GROUP BY d.object_owner, d.object_name, d.subobject_name, d.object_type, t.tablespace_name, d.selected_for_execution "
    + "UNION ALL "
    + "SELECT d.object_owner, d.object_name, t.partition_name AS part, d.subobject_name AS sub, d.object_type, t.tablespace_name, d.selected_for_execution, COUNT(d.policy_name) "
    + "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t "
    + "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name "
    + "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name "
    + "AND d.task_id = ? "
    + "GROUP BY d.object_owner, d.object_name, t.partition_name, d.subobject_name, d.object_type, t.tablespace_name, d.selected_for_execution ORDER BY 1,2,3,4";
  
  public static final String RemoveEvalObject = 
    "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?); END;";
  
  /**
   * Use this with four binds when a partition or subpartition is named; RemoveEvalObject takes
   * three.
   */
  public static final String RemoveEvalSubobject = 
    "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";
  
  public static final String AddEvalObject = 
    "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?); END;";
  
  /**
   * This is the four-bind form for a named partition or subpartition; AddEvalObject takes three.
   */
  public static final String AddEvalSubobject = 
    "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";
  
  // Filter queries
  
  public static final String GetEnvInfo    = 
    "SELECT 'CURRENT_USER', user FROM dual "
    + "UNION ALL "
    + "SELECT 'HEATMAP', value FROM v$system_parameter WHERE name = 'heat_map'";
  
  /**
   * Tablespace-level policies are included, so a tablespace can be listed even when no ILM object
   * has a segment in it. DISTINCT removes the overlap left by UNION ALL.
   */
  public static final String GetFilterTablespaces = 
    "SELECT DISTINCT tablespace_name FROM ("
    + "SELECT s.tablespace_name FROM dba_ilmobjects o, dba_segments s WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type "
    + " UNION ALL "
    + "SELECT tablespace tablespace_name FROM dba_ilmpolicies WHERE tablespace IS NOT NULL"
    + ") ORDER BY 1";

  /**
   * All Check*Exists queries use LIKE, so a wildcard pattern passes if any name matches. A row of
   * 1 means a match; no row means none.
   */
  public static final String CheckTablespaceExists =
    "SELECT 1 FROM dba_tablespaces WHERE tablespace_name LIKE ?";

  /**
   * Only owners with an ILM object segment in a tablespace matching the pattern are listed.
   */
  public static final String GetFilterSchemas =
    "SELECT DISTINCT object_owner FROM ( "
    + "SELECT o.object_owner FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_segments s WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND "
    + "s.tablespace_name LIKE ? "
    + ")) ORDER BY 1";
    
  public static final String CheckSchemaExists =
    "SELECT 1 FROM dba_users WHERE username LIKE ?";

  /**
   * Binds are tablespace and then owner.
   */
  public static final String GetFilterObjects =
    "SELECT DISTINCT object_name FROM ( "
    + "SELECT o.object_name FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_segments s WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND "
    + "s.tablespace_name LIKE ? AND o.object_owner LIKE ? "
    + ")) ORDER BY 1";

  /**
   * This is not limited by owner, so a match in any schema counts.
   */
  public static final String CheckObjectExists =
    "SELECT 1 FROM dba_objects WHERE object_name LIKE ?";

  /**
   * Binds are tablespace, owner and table name. Only TABLE PARTITION entries with a matching
   * partition row are returned.
   */
  public static final String GetFilterPartitions =
    "SELECT DISTINCT subobject_name FROM ( "
    + "SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND o.subobject_name = p.partition_name "
    + "AND o.object_type = 'TABLE PARTITION' AND "
    + "p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND p.table_name LIKE ? "
    + ")) ORDER BY 1";
    
  public static final String CheckPartitionExists =
    "SELECT 1 FROM dba_tab_partitions WHERE partition_name LIKE ?";

  /**
   * Binds are tablespace, owner, table and parent partition name, in that order.
   */
  public static final String GetFilterSubpartitions =
    "SELECT DISTINCT subobject_name FROM ( "
    + "SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
    + "AND o.object_type = 'TABLE SUBPARTITION' AND "
    + "sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? "
    + ")) ORDER BY 1";
    
  public static final String CheckSubpartitionExists =
    "SELECT 1 FROM dba_tab_subpartitions WHERE subpartition_name LIKE ?";
  
  // Filter autocomplete queries
    
  public static final String GetPolicySchemas = 
    "SELECT DISTINCT object_owner FROM dba_ilmobjects ORDER BY 1";
    
  public static final String GetPolicyObjectNames = 
    "SELECT DISTINCT object_name FROM dba_ilmobjects WHERE object_owner LIKE ? ORDER BY 1";

  /**
   * Partitions and subpartitions share subobject_name in dba_ilmobjects, and only object_type
   * tells them apart.
   */
  public static final String GetPolicyPartitions = 
    "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE PARTITION' AND object_name LIKE ? ORDER BY 1";
    
  public static final String GetPolicySubpartitions = 
    "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE SUBPARTITION' AND object_name LIKE ? ORDER BY 1";
    
  // Policy Chart Count Queries
  
  public static final String GetDbTsPolicyChartCount = "SELECT COUNT(*) FROM dba_heatmap_top_tablespaces WHERE tablespace_name LIKE ?";

  /**
   * Counts distinct owner and object pairs, since a top object can appear once per tablespace.
   */
  public static final String GetTsSchObjPolicyChartCount = 
    "SELECT COUNT(*) FROM (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects WHERE tablespace_name LIKE ? AND owner LIKE ? AND object_name LIKE ?)";
    
  /**
   * ROW_NUMBER is partitioned by segment_name alone, so same-named tables in different schemas
   * share one ranking. seg_rank < 101 keeps at most 100 rows per name; a table with 250 matching
   * partitions contributes 100 to the count.
   */
  public static final String GetTsSchObjPartPolicyChartCount = 
    "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) SELECT COUNT(*) FROM ("
    + "SELECT topo.owner, s.segment_name, p.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY sum(bytes) DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, topobj topo, dba_tab_partitions p "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "
    + "AND p.table_owner = topo.owner AND p.table_name = topo.object_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ? "
    + "GROUP BY topo.owner, s.segment_name, p.partition_name"
    + ") WHERE seg_rank < 101";

  /**
   * For TABLE SUBPARTITION segments, s.partition_name holds the subpartition name, so the last
   * bind filters subpartitions and not their parent partitions.
   */
  public static final String GetTsSchObjSubPolicyChartCount = 
    "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) SELECT COUNT(*) FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, topobj topo "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101";
    
  /**
   * This is the count for GetTsSchObjPartSubPolicyChart. It takes five binds, with the parent
   * partition before the subpartition.
   */
  public static final String GetTsSchObjPartAndSubPolicyChartCount = 
    "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) SELECT COUNT(*) FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, topobj topo, dba_tab_subpartitions sp "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101";
    
  // Policy Chart Queries
    
  public static final String GetDbPolicyChart = 
    "SELECT DISTINCT tablespace_name, action_type FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * The _122 variants turn a COMPRESSION action whose policy_subtype is INMEMORY into
   * MODIFY_INMEMORY and pass every other action_type through. Only these variants read
   * policy_subtype, so the plain variants do not depend on that column. Keep each pair identical
   * apart from this second column.
   */
  public static final String GetDbPolicyChart_122 =
    "SELECT DISTINCT tablespace_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * The same tablespace pattern is bound twice, once for object-level and once for
   * tablespace-level policies. UNION drops pairs found by both.
   */
  public static final String GetTsPolicyChart = 
    "SELECT DISTINCT tablespace_name, action_type FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND topo.tablespace_name LIKE ? "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace AND tt.tablespace_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  public static final String GetTsPolicyChart_122 = 
    "SELECT DISTINCT tablespace_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND topo.tablespace_name LIKE ? "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace AND tt.tablespace_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * Objects are labelled owner.name, so the same table name in two schemas gives two chart rows.
   * Binds are tablespace, owner and object.
   */
  public static final String GetTsSchObjPolicyChart = 
    "SELECT DISTINCT object_name, mp.action_type FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.owner || '.' || topo.object_name AS object_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "AND topo.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
    
  public static final String GetTsSchObjPolicyChart_122 = 
    "SELECT DISTINCT object_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.owner || '.' || topo.object_name AS object_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "AND topo.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
    
  /**
   * This must keep the same filters, bind order and 100-row rank limit as
   * GetTsSchObjPartPolicyChartCount, or the count and the chart rows disagree. Binds are
   * tablespace, owner, table and partition.
   */
  public static final String GetTsSchObjPartPolicyChart = 
    "WITH parts AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, p.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY sum(bytes) DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "
    + "AND p.table_owner = topo.owner AND p.table_name = topo.object_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ? "
    + "GROUP BY topo.owner, s.segment_name, p.partition_name"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT p.owner || '.' || p.segment_name || '.' || p.partition_name, mp.action_type "
    + "FROM dba_ilmobjects o, parts p, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL "
    + "AND o.policy_name = mp.policy_name ORDER BY 1";
    
  public static final String GetTsSchObjPartPolicyChart_122 = 
    "WITH parts AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, p.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY sum(bytes) DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "
    + "AND p.table_owner = topo.owner AND p.table_name = topo.object_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ? "
    + "GROUP BY topo.owner, s.segment_name, p.partition_name"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT p.owner || '.' || p.segment_name || '.' || p.partition_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmobjects o, parts p, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL "
    + "AND o.policy_name = mp.policy_name ORDER BY 1";
    
  /**
   * subs keeps at most 100 subpartition segments per table name, ranked by size. Rows are labelled
   * owner.table.subpartition. Binds are tablespace, owner, table and subpartition.
   */
  public static final String GetTsSchObjSubPolicyChart = 
    "WITH subs AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, mp.action_type "
    + "FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.partition_name "
    + "AND o.policy_name = mp.policy_name "
    + "ORDER BY 1";
    
  public static final String GetTsSchObjSubPolicyChart_122 = 
    "WITH subs AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.partition_name "
    + "AND o.policy_name = mp.policy_name "
    + "ORDER BY 1";
    
  /**
   * dba_segments names the subpartition in partition_name, so dba_tab_subpartitions is joined only
   * to filter on the parent partition. Binds are tablespace, owner, table, parent partition and
   * subpartition, matching GetTsSchObjPartAndSubPolicyChartCount.
   */
  public static final String GetTsSchObjPartSubPolicyChart = 
    "WITH subs AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, mp.action_type "
    + "FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.partition_name "
    + "AND o.policy_name = mp.policy_name "
    + "ORDER BY 1";
}
