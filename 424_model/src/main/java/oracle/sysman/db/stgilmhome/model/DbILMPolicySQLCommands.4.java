package oracle.sysman.db.stgilmhome.model;

/**
 * SQL text constants for ILM policy counts, actions and execution parameters.
 */
public abstract class DbILMPolicySQLCommands
{
  //======================================================================
  // Section:  Numeric counts

  public static final String GetTsSchObjPartSubJobPolicyCounts =
      "SELECT DECODE(r.job_state, " +
      "'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
      "'FAILED','JFAILED'," +
      "'JOB CREATION FAILED','JFAILED'," +
      "'FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED'," +
      "'OTHER'), " +
      "COUNT(*) " +
      "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
      "WHERE d.job_name = r.job_name " +
      "AND d.task_id = r.task_id " +
      "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
      "AND EXISTS (SELECT 1 " +
                  "FROM dba_tab_subpartitions sp " +
                  "WHERE d.object_type = 'TABLE SUBPARTITION' " +
                  "AND d.object_owner = sp.table_owner " +
                  "AND d.object_name = sp.table_name " +
                  "AND d.subobject_name = sp.subpartition_name " +
                  "AND sp.tablespace_name LIKE ? " +
                  "AND d.object_owner LIKE ? " +
                  "AND d.object_name LIKE ? " +
                  "AND sp.partition_name LIKE ? " +
                  "AND sp.subpartition_name LIKE ? ) " +
      "GROUP BY r.job_state " +
      "UNION ALL " +
      "SELECT job_state, COUNT(*) " + //this is count of policies having completed successfully or failed
      "FROM " +
        "( SELECT DECODE(r.job_state, " +
        "'COMPLETED SUCCESSFULLY','PSUCCESS'," +  //define the unique constants
        "'FAILED','PFAILED'," +
        "'JOB CREATION FAILED','PFAILED'," +
        "'FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED'," +
        "'OTHER') job_state " +
        "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        "WHERE d.job_name = r.job_name " +
        "AND d.task_id = r.task_id " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND EXISTS (SELECT 1 " +
                    "FROM dba_tab_subpartitions sp " +
                    "WHERE d.object_type = 'TABLE SUBPARTITION' " +
                    "AND d.object_owner = sp.table_owner " +
                    "AND d.object_name = sp.table_name " +
                    "AND d.subobject_name = sp.subpartition_name " +
                    "AND sp.tablespace_name LIKE ? " +
                    "AND d.object_owner LIKE ? " +
                    "AND d.object_name LIKE ? " +
                    "AND sp.partition_name LIKE ? " +
                    "AND sp.subpartition_name LIKE ? ) " +
        "GROUP BY d.policy_name, r.job_state) " +
      "GROUP BY job_state " +
      "UNION ALL " +      
      "SELECT 'JACTIVE', COUNT(*) " +
      "FROM (SELECT e.job_name " +
        "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        "WHERE t.task_id = e.task_id " +
        "and t.state = 'ACTIVE' " +
        "AND e.job_name IS NOT NULL " +
        "AND EXISTS (SELECT 1 " +
                    "FROM dba_tab_subpartitions sp " +
                    "WHERE e.object_owner = sp.table_owner " +
                    "AND e.object_name = sp.table_name " +
                    "AND e.subobject_name = sp.subpartition_name " +
                    "AND e.object_type = 'TABLE SUBPARTITION' " +
                    "AND sp.tablespace_name LIKE ? " +
                    "AND e.object_owner LIKE ? " +
                    "AND e.object_name LIKE ? " +
                    "AND sp.partition_name LIKE ? " +
                    "AND sp.subpartition_name LIKE ? ))";

  /**
   * Returns (label, count) rows from three branches joined by UNION ALL, with nine binds: owner,
   * object and subpartition patterns, repeated in that order for each branch. The first branch
   * groups by the raw job_state, so JFAILED or OTHER can come back on several rows, one per raw
   * state, and rows with the same label have to be added together. The policy branch groups by
   * policy and raw state first, so one policy that failed in two different ways counts twice under
   * PFAILED. JACTIVE counts evaluation-detail rows rather than distinct jobs. It always yields
   * exactly one row, 0 when no active task matches, while the other branches return no row at all
   * when nothing matches.
   */
  public static final String GetSchObjSubJobPolicyCounts =
      "SELECT DECODE(r.job_state, " +
      "'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
      "'FAILED','JFAILED'," +
      "'JOB CREATION FAILED','JFAILED'," +
      "'FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED'," +
      "'OTHER'), " +
      "COUNT(*) " +
      "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
      "WHERE d.job_name = r.job_name " +
      "AND d.task_id = r.task_id " +
      "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
      "AND d.object_owner LIKE ? " +
      "AND d.object_name LIKE ? " +
      "AND d.object_type = 'TABLE SUBPARTITION' " +
      "AND d.subobject_name LIKE ? " +
      "GROUP BY r.job_state " +
      "UNION ALL " +
      "SELECT job_state, COUNT(*) " + //this is count of policies having completed successfully or failed
      "FROM " +
        "( SELECT DECODE(r.job_state, " +
        "'COMPLETED SUCCESSFULLY','PSUCCESS'," +  //define the unique constants
        "'FAILED','PFAILED'," +
        "'JOB CREATION FAILED','PFAILED'," +
        "'FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED'," +
        "'OTHER') job_state " +
        "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        "WHERE d.job_name = r.job_name " +
        "AND d.task_id = r.task_id " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND d.object_type = 'TABLE SUBPARTITION' " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY d.policy_name, r.job_state) " +
      "GROUP BY job_state " +
      "UNION ALL " +
      "SELECT 'JACTIVE', COUNT(*) " +
      "FROM (SELECT e.job_name " +
        "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        "WHERE t.task_id = e.task_id " +
        "AND t.state = 'ACTIVE' " +
        "AND e.job_name IS NOT NULL " +
        "AND e.object_owner LIKE ? " +
        "AND e.object_name LIKE ? " +
        "AND e.object_type = 'TABLE SUBPARTITION' " +
        "AND e.subobject_name LIKE ? )";

  /**
   * Counts objects, not jobs. The inner query collapses to one row per action type and owner,
   * object and subobject, so a table compressed by three successful jobs in the window adds 1 to
   * COMPRESSION. Only COMPLETED SUCCESSFULLY results count, there are no bind parameters, and the
   * window is measured against the database's SYSDATE, not the caller's clock.
   */
  public static final String GetDbActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
            "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
            "WHERE d.task_id = r.task_id " +
            "AND d.job_name = r.job_name " +
            "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            "AND d.policy_name = m.policy_name " +
            "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
            "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";
  
  /**
   * Same counting as GetDbActionCounts, but a COMPRESSION action whose policy_subtype is INMEMORY
   * is reported as MODIFY_INMEMORY; every other action type keeps its own name. The outer grouping
   * is by action_type and policy_subtype, not by the decoded label, so one label can appear on
   * several rows. For example, COMPRESSION can appear once for a null subtype and once for another
   * non-INMEMORY subtype, so rows with the same label have to be summed. An object touched under
   * two subtypes of one action is counted once per subtype. The other _122 constants follow this
   * same mapping.
   */
  public static final String GetDbActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
            "WHERE d.task_id = r.task_id " +
            "AND d.job_name = r.job_name " +
            "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            "AND d.policy_name = m.policy_name " +
            "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
            "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";  
    
  /**
   * Nine binds: tablespace, owner and object patterns, repeated for the table, partition and
   * subpartition branches. Each branch filters on its own object_type and joins the matching
   * dictionary view. The tablespace tested is therefore that of the segment the policy acted on,
   * and no object can land in two branches. An object not found in its dictionary view drops out
   * of the count.
   */
  public static final String GetTsSchObjActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE' " +
          "AND d.object_owner = t.owner " +
          "AND d.object_name = t.table_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "UNION ALL " +
          "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name  " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE PARTITION' " +
          "AND d.object_owner = t.table_owner " +
          "AND d.object_name = t.table_name " +
          "AND d.subobject_name = t.partition_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.subobject_name = t.subpartition_name " +
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";

  /**
   * Binds and branches match GetTsSchObjActionCounts; the label mapping and its repeated rows
   * follow GetDbActionCounts_122.
   */
  public static final String GetTsSchObjActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
                                                "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE' " +
          "AND d.object_owner = t.owner " +
          "AND d.object_name = t.table_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "UNION ALL " +
          "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name  " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE PARTITION' " +
          "AND d.object_owner = t.table_owner " +
          "AND d.object_name = t.table_name " +
          "AND d.subobject_name = t.partition_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.subobject_name = t.subpartition_name " +
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";
  
  /**
   * Eight binds: tablespace, owner, object and partition patterns, once per branch. The partition
   * pattern is tested against the partition's own name in the first branch and against the parent
   * partition of each subpartition in the second. A pattern matching partition P1 therefore also
   * counts successful work on the subpartitions of P1. Each subpartition's tablespace is taken
   * from dba_tab_subpartitions, not from its parent partition.
   */
  public static final String GetTsSchObjPartActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name  " + 
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE PARTITION' "+
        "AND d.subobject_name = t.partition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
      "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.subobject_name = t.subpartition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND t.partition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";

  /**
   * Binds and branches match GetTsSchObjPartActionCounts, with the subtype mapping of
   * GetDbActionCounts_122.
   */
  public static final String GetTsSchObjPartActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name  " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE PARTITION' "+
        "AND d.subobject_name = t.partition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
      "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.subobject_name = t.subpartition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND t.partition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";  

  /**
   * Two binds: owner and object patterns. With no object_type filter, table, partition and
   * subpartition results are all counted, each distinct owner, object and subobject once per
   * action type. For a table whose four partitions were each compressed once, COMPRESSION is 4.
   */
  public static final String GetSchObjActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type"; 
 
  /**
   * Two binds as in GetSchObjActionCounts, with the subtype mapping of GetDbActionCounts_122.
   */
  public static final String GetSchObjActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";  

  /**
   * Five binds in order: tablespace, owner, object, partition and subpartition patterns.
   * Tablespace and partition are read from dba_tab_subpartitions, so only subpartitions listed
   * there are counted.
   */
  public static final String GetTsSchObjPartSubActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = sp.table_owner " +
        "AND d.object_name = sp.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " + 
        "AND d.subobject_name = sp.subpartition_name " +
        "AND sp.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND sp.partition_name LIKE ? " +
        "AND sp.subpartition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";

  /**
   * Five binds as in GetTsSchObjPartSubActionCounts, with the subtype mapping of
   * GetDbActionCounts_122.
   */
  public static final String GetTsSchObjPartSubActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = sp.table_owner " +
        "AND d.object_name = sp.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " + 
        "AND d.subobject_name = sp.subpartition_name " +
        "AND sp.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND sp.partition_name LIKE ? " +
        "AND sp.subpartition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype"; 

  /**
   * Three binds: owner, object and subpartition patterns. Only TABLE SUBPARTITION results count,
   * and no dictionary view is joined, so the count rests on the evaluation details alone rather
   * than on dba_tab_subpartitions.
   */
  public static final String GetSchObjSubActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "AND d.object_type = 'TABLE SUBPARTITION' " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type"; 

  /**
   * Three binds as in GetSchObjSubActionCounts, with the subtype mapping of GetDbActionCounts_122.
   */
  public static final String GetSchObjSubActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "AND d.object_type = 'TABLE SUBPARTITION' " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";       
     
  
  //======================================================================
  // Section:  Parameter information

  public static final String GetExecParameters =
      "SELECT name, value " +
      "FROM dba_ilmparameters " +
      "WHERE name IN ('ENABLED','JOB LIMIT','EXECUTION MODE','EXECUTION INTERVAL','TBS PERCENT USED','TBS PERCENT FREE','DEGREE OF PARALLELISM','PURGE INTERVAL','RETENTION TIME')";
  
}
