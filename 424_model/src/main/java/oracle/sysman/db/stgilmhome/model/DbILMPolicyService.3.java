package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Static helper that collects ILM job, policy and action counts from a target database as a flat
 * list of alternating key and count strings.
 */
public final class DbILMPolicyService
  {
  /**
   * Runs queries that retrieve ILM data from
   * the target's database and returns the results
   * as a list of Strings. Results are returned for
   * jobs and associated policies that completed within
   * the last day, followed by counts per action type.
   * Searching can also be done for a specific tablespace,
   * schema, object, partition or subpartition.
   * 
   * @param targetName - name of target
   * @param targetType - name of target type
   * @param tablespace - specific tablespace or null
   * @param schema - specific schema or null
   * @param object - specific object or null
   * @param partition - specific partition or null
   * @param subpartition - specific subpartition or null
   * @return List of Strings
   * @throws SQLException
   */
  public static List<String> getExecutionCounts(String targetName, 
                                          String targetType, String tablespace, String schema, 
                                          String object,
                                          String partition, 
                                          String subpartition) throws SQLException
    { 
    // Both are declared outside the try so the finally block can close whichever statement and
    // result set was opened last.
    PreparedStatement stmt = null;
    ResultSet rset         = null;

    List<String> paramList    = new ArrayList<String>();
    // The branch chosen below depends only on which of these flags are set, and the second query
    // repeats the same branch order, so these flags decide both queries.
    boolean bHaveTablespace         = validSearchValue(tablespace);
    boolean bHaveSchema         = validSearchValue(schema);
    boolean bHaveObject         = validSearchValue(object);
    boolean bHavePartition         = validSearchValue(partition);
    boolean bHaveSubpartition         = validSearchValue(subpartition);

    try
      {
      // A null connection raises IllegalStateException, which the SQLException handler below does
      // not catch, so callers see it unchanged.
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
        {
        throw new IllegalStateException("DbILMPolicyService:getExecutionCounts: Target connection is null");
        }

      String sql             = null;
      // Read once so both queries agree on whether the in-memory policy subtype is reported
      // separately.
      boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

      // This command is for target activities happening in the last 24 hours
      // No search string is necessary

        if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
        {
          // Three blocks are joined with UNION ALL. The first counts jobs per state as JSUCCESS,
          // JFAILED or OTHER. The second counts distinct policy and state pairs as PSUCCESS,
          // PFAILED or OTHER. The third counts evaluation rows of active tasks as JACTIVE.
          // "SYSDATE - 1" limits results to jobs completed in the last 24 hours.
          sql  = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        		   "COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 " +
        		   "GROUP BY r.job_state UNION ALL SELECT DECODE(job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER'), count(*) " +
        		   "FROM (SELECT r.job_state, COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 GROUP BY d.policy_name, r.job_state) " +
        		   "GROUP BY job_state UNION ALL SELECT 'JACTIVE', COUNT(d.job_name) FROM dba_ilmtasks t, dba_ilmevaluationdetails d WHERE t.state = 'ACTIVE' AND t.task_id = d.task_id";

          // This query has no placeholders, so nothing is bound.
          stmt = conn.prepareStatement(sql);
        }
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
        {
        // This branch must come before the plain subpartition branch. When a partition or
        // tablespace is also given, the match needs the tablespace and partition columns of
        // dba_tab_subpartitions, which the evaluation details alone do not carry.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d "+ 
        			"WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"AND sp.subpartition_name LIKE ? " +
        			") " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"AND sp.subpartition_name LIKE ? " +
        			") " +
        			"GROUP BY d.policy_name, r.job_state) GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id and t.state = 'ACTIVE' AND e.job_name IS NOT NULL " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE e.object_owner = sp.table_owner " +
        			"AND e.object_name = sp.table_name " +
        			"AND e.subobject_name = sp.subpartition_name " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"AND sp.subpartition_name LIKE ? " +
        			"))";
    
        // The statement is prepared before the search strings are converted. Nothing is bound yet,
        // so the order is harmless.
        stmt = conn.prepareStatement(sql);
    
        // The converted values are written back into the parameters. The second query's matching
        // branch binds them without converting them again, so this conversion serves both queries.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
        subpartition = prepSQLSearchString(subpartition);
    
        // The SQL repeats the same five placeholders in three blocks, each in the order
        // tablespace, schema, object, partition, subpartition. Bindings 1-5, 6-10 and 11-15 must
        // follow that order.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, subpartition);
        stmt.setString(6, tablespace);
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, partition);
        stmt.setString(10, subpartition);
        stmt.setString(11, tablespace);
        stmt.setString(12, schema);
        stmt.setString(13, object);
        stmt.setString(14, partition);
        stmt.setString(15, subpartition);
        }
      else if (bHaveSubpartition)
        {
        // With only a subpartition given, the filter works on the evaluation details' own
        // subobject name and object type, so no dictionary view is joined and tablespace is not
        // used.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.subobject_name LIKE ? " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.subobject_name LIKE ? " +
        			"GROUP BY d.policy_name, r.job_state) GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id " +
        			"AND t.state = 'ACTIVE' " +
        			"AND e.job_name IS NOT NULL " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND e.subobject_name LIKE ? " +
        			")";
        stmt = conn.prepareStatement(sql);
    
        // Only the three values this query filters on are converted. The second query's
        // subpartition-only branch relies on these same converted values.
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        subpartition = prepSQLSearchString(subpartition);
    
        // Each of the three blocks takes schema, object and subpartition in that order, giving 9
        // bindings.
        stmt.setString(1, schema);
        stmt.setString(2, object);
        stmt.setString(3, subpartition);
        stmt.setString(4, schema);
        stmt.setString(5, object);
        stmt.setString(6, subpartition);
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, subpartition);
        }
      else if (bHavePartition)
        {
        // A partition name matches two ways: a subpartition row whose parent partition matches, or
        // a partition row whose own subobject name matches. The EXISTS therefore unions
        // dba_tab_subpartitions and dba_tab_partitions. Each of the three blocks holds 8
        // placeholders.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.subobject_name LIKE ? " +
        			") " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"AND d.subobject_name LIKE ? " +
        			") GROUP BY d.policy_name, r.job_state) GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) FROM (" +
        			"SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id " +
        			"and t.state = 'ACTIVE' " +
        			"AND e.job_name IS NOT NULL " +
        			"AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner " +
        			"AND e.object_name = sp.table_name " +
        			"AND e.subobject_name = sp.subpartition_name " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND sp.partition_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner " +
        			"AND e.object_name = p.table_name " +
        			"AND e.subobject_name = p.partition_name " +
        			"AND e.object_type = 'TABLE PARTITION' " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"AND e.subobject_name LIKE ? " +
        			"))";
        stmt = conn.prepareStatement(sql);
    
        // The subpartition value is not used on this path. Only the four values bound below are
        // converted.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
    
        // The pattern is two sub-selects of (tablespace, schema, object, partition) per block,
        // repeated over three blocks: 2 x 3 x 4 = 24 bindings.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, tablespace);
        stmt.setString(6, schema);
        stmt.setString(7, object);
        stmt.setString(8, partition);
        stmt.setString(9, tablespace);
        stmt.setString(10, schema);
        stmt.setString(11, object);
        stmt.setString(12, partition);
        stmt.setString(13, tablespace);
        stmt.setString(14, schema);
        stmt.setString(15, object);
        stmt.setString(16, partition);
        stmt.setString(17, tablespace);
        stmt.setString(18, schema);
        stmt.setString(19, object);
        stmt.setString(20, partition);
        stmt.setString(21, tablespace);
        stmt.setString(22, schema);
        stmt.setString(23, object);
        stmt.setString(24, partition);
        }
      else if (bHaveTablespace)
        {
        // A tablespace-only search has to check whole tables, partitions and subpartitions, since
        // each keeps its own tablespace name. This gives three EXISTS arms per block and 3 x 3 x 3
        // = 27 placeholders.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), " +
        			"COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
        			"AND d.object_type = 'TABLE' " +
        			"AND d.object_name = t.table_name " +
        			"AND t.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			") " +
        			"GROUP BY r.job_state " +
        			"UNION ALL " +
        			"SELECT job_state, COUNT(*) FROM ( " +
        			"SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state " +
        			"FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        			"WHERE d.job_name = r.job_name " +
        			"AND d.task_id = r.task_id " +
        			"AND r.completion_time > SYSDATE - 1 " +
        			"AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp " +
        			"WHERE d.object_type = 'TABLE SUBPARTITION' " +
        			"AND d.object_owner = sp.table_owner " +
        			"AND d.object_name = sp.table_name " +
        			"AND d.subobject_name = sp.subpartition_name " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
        			"AND d.object_type = 'TABLE PARTITION' " +
        			"AND d.subobject_name = p.partition_name " +
        			"AND d.object_name = p.table_name " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
        			"AND d.object_type = 'TABLE' " +
        			"AND d.object_name = t.table_name " +
        			"AND t.tablespace_name LIKE ? " +
        			"AND d.object_owner LIKE ? " +
        			"AND d.object_name LIKE ? ) " +
        			"GROUP BY d.policy_name, r.job_state) " +
        			"GROUP BY job_state " +
        			"UNION ALL " +
        			"SELECT 'JACTIVE', COUNT(*) " +
        			"FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        			"WHERE t.task_id = e.task_id and t.state = 'ACTIVE' " +
        			"AND e.job_name IS NOT NULL " +
        			"AND EXISTS (" +
        			"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner " +
        			"AND e.object_name = sp.table_name " +
        			"AND e.subobject_name = sp.subpartition_name " +
        			"AND e.object_type = 'TABLE SUBPARTITION' " +
        			"AND sp.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner " +
        			"AND e.object_name = p.table_name " +
        			"AND e.subobject_name = p.partition_name " +
        			"AND e.object_type = 'TABLE PARTITION' " +
        			"AND p.tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"UNION ALL " +
        			"SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner " +
        			"AND e.object_name = t.table_name " +
        			"AND e.object_type = 'TABLE' " +
        			"AND tablespace_name LIKE ? " +
        			"AND e.object_owner LIKE ? " +
        			"AND e.object_name LIKE ? " +
        			"))";
        stmt = conn.prepareStatement(sql);
    
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
    
        // The group (tablespace, schema, object) is bound nine times, once for each EXISTS arm in
        // each of the three blocks.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, tablespace);
        stmt.setString(5, schema);
        stmt.setString(6, object);
        stmt.setString(7, tablespace);
        stmt.setString(8, schema);
        stmt.setString(9, object);
        stmt.setString(10, tablespace);
        stmt.setString(11, schema);
        stmt.setString(12, object);
        stmt.setString(13, tablespace);
        stmt.setString(14, schema);
        stmt.setString(15, object);
        stmt.setString(16, tablespace);
        stmt.setString(17, schema);
        stmt.setString(18, object);
        stmt.setString(19, tablespace);
        stmt.setString(20, schema);
        stmt.setString(21, object);
        stmt.setString(22, tablespace);
        stmt.setString(23, schema);
        stmt.setString(24, object);
        stmt.setString(25, tablespace);
        stmt.setString(26, schema);
        stmt.setString(27, object);
        }
      else
        {
        // This branch is reached when only schema and/or object is given. Both are always bound,
        // so whichever was left out is filtered only by the form prepSQLSearchString gives it.
        sql = "SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY', 'JSUCCESS','FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER'), COUNT(*) FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 AND d.object_owner LIKE ? AND d.object_name LIKE ? GROUP BY r.job_state UNION ALL SELECT job_state, COUNT(*) FROM ( SELECT DECODE(r.job_state, 'COMPLETED SUCCESSFULLY','PSUCCESS','FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state FROM dba_ilmresults r, dba_ilmevaluationdetails d WHERE d.job_name = r.job_name AND d.task_id = r.task_id AND r.completion_time > SYSDATE - 1 AND d.object_owner LIKE ? AND d.object_name LIKE ? GROUP BY d.policy_name, r.job_state) GROUP BY job_state UNION ALL SELECT 'JACTIVE', COUNT(*) FROM (SELECT e.job_name FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND e.job_name IS NOT NULL AND e.object_owner LIKE ? AND e.object_name LIKE ? )";
        stmt = conn.prepareStatement(sql);
    
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
    
        stmt.setString(1, schema);
        stmt.setString(2, object);
        stmt.setString(3, schema);
        stmt.setString(4, object);
        stmt.setString(5, schema);
        stmt.setString(6, object);
        }
      
      // Each row adds two entries, the state key followed by its count as text. Consumers read the
      // list in pairs.
      rset = stmt.executeQuery();
      while (rset.next())
        {
        paramList.add(rset.getString(1));
        paramList.add(rset.getString(2));
        }

      // The first statement is closed here because the variables are reassigned below. The finally
      // block closes only the second statement.
      JDBCUtil.close(stmt, rset);

      // This statement is for target activities that changed data/storage

      // first condition for no inputs is being able to display the results across all tablespaces for a policy
       if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
        {
       // The conditions of this second chain must stay identical to those of the first. The
       // bindings below reuse values that were already converted there.
       if (bSupportingAdoInMemory)
         {
         // When in-memory policies are supported, COMPRESSION actions whose policy subtype is
         // INMEMORY are reported as MODIFY_INMEMORY. The inner GROUP BY reduces the data to one
         // row per action and object. For example, three successful jobs compressing the same
         // table count as 1.
         sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), " +
         		"action_type), " +
         		"COUNT(*) FROM (" +
         		"SELECT m.action_type, " +
         		"d.object_owner, " +
         		"d.object_name, " +
         		"d.subobject_name, " +
         		"m.policy_subtype " +
         		"FROM " +
         		"dba_ilmevaluationdetails d, " +
         		"dba_ilmresults r, " +
         		"dba_ilmdatamovementpolicies m " +
         		"WHERE d.task_id = r.task_id " +
         		"AND d.job_name = r.job_name " +
         		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
         		"AND d.policy_name = m.policy_name " +
         		"AND r.completion_time > SYSDATE - 1 " +
         		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, " +
         		"m.policy_subtype" +
         		") GROUP BY action_type, policy_subtype";
         }
       else
         {
         // Without in-memory support, the policy subtype column is neither selected nor grouped,
         // so all compression actions share one key.
         sql = "SELECT action_type, COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
         		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
         		"WHERE d.task_id = r.task_id " +
         		"AND d.job_name = r.job_name " +
         		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
         		"AND d.policy_name = m.policy_name " +
         		"AND r.completion_time > SYSDATE - 1 " +
         		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
         		"GROUP BY action_type";
         }

        // This is the unfiltered case, so no placeholders are bound.
        stmt = conn.prepareStatement(sql);
        }

      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        if (bSupportingAdoInMemory)
          {
          // An inner join to dba_tab_subpartitions is used instead of EXISTS. The join keys are
          // owner, table and subpartition name, so a matching object should join at most once.
          sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
          		"COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner = sp.table_owner " +
          		"AND d.object_name = sp.table_name " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.subobject_name = sp.subpartition_name " +
          		"AND sp.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"AND sp.partition_name LIKE ? " +
          		"AND sp.subpartition_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) GROUP BY action_type, policy_subtype";
          }
        else
          {
          sql = "SELECT action_type, COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner = sp.table_owner " +
          		"AND d.object_name = sp.table_name " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.subobject_name = sp.subpartition_name " +
          		"AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? " +
          		"AND sp.subpartition_name LIKE ? GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) GROUP BY action_type";
          }
  
          stmt = conn.prepareStatement(sql);
    
          // These values were already converted in the matching branch of the first query. They
          // must not be converted a second time.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
      }
      // for subpartition-name
      else if (bHaveSubpartition)
        {
          if (bSupportingAdoInMemory)
            {
            // As in the first query, a subpartition without partition or tablespace matches
            // directly on the evaluation details.
            sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), COUNT(*) " +
            		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.object_type = 'TABLE SUBPARTITION' " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
            		"GROUP BY " +
            		"action_type, policy_subtype";
            }
          else
            {
            sql = "SELECT action_type, COUNT(*) " +
            		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.object_type = 'TABLE SUBPARTITION' " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
            		"GROUP BY action_type";
            }
    
          stmt = conn.prepareStatement(sql);
    
          stmt.setString(1, schema);
          stmt.setString(2, object);
          stmt.setString(3, subpartition);
        }
      //for partition-name
      else if (bHavePartition)
        {
          if (bSupportingAdoInMemory)
            {
            // Two arms are combined: partition-level actions matched through dba_tab_partitions,
            // and subpartition-level actions whose parent partition matches, through
            // dba_tab_subpartitions. Each arm groups per object before the outer count.
            sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
            		"COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name  " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE PARTITION' " +
            		"AND d.subobject_name = t.partition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"UNION ALL SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE SUBPARTITION' " +
            		"AND d.subobject_name = t.subpartition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND t.partition_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
            		"GROUP BY " +
            		"action_type, policy_subtype";
            }
          else
            {
            sql = "SELECT action_type, COUNT(*) " +
            		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, " +
            		"dba_tab_partitions t WHERE d.task_id = r.task_id AND d.job_name = r.job_name  AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
            		"AND d.object_owner = t.table_owner " +
            		"AND d.object_name = t.table_name " +
            		"AND d.object_type='TABLE PARTITION' " +
            		"AND d.subobject_name = t.partition_name " +
            		"AND t.tablespace_name LIKE ? " +
            		"AND d.object_owner LIKE ? " +
            		"AND d.object_name LIKE ? " +
            		"AND d.subobject_name LIKE ? " +
            		"GROUP BY " +
            		"m.action_type, d.object_owner, d.object_name, d.subobject_name " +
            		"UNION ALL " +
            		"SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
            		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
            		"WHERE d.task_id = r.task_id " +
            		"AND d.job_name = r.job_name " +
            		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            		"AND d.policy_name = m.policy_name " +
            		"AND r.completion_time > SYSDATE - 1 " +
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
            }
    
          stmt = conn.prepareStatement(sql);
    
          // Each arm takes tablespace, schema, object and partition in that order.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, tablespace);
          stmt.setString(6, schema);
          stmt.setString(7, object);
          stmt.setString(8, partition);
      }
      //For tablespace case
      else if (bHaveTablespace)
      {
        if (bSupportingAdoInMemory)
          {
          // Three arms cover tables, partitions and subpartitions, each filtered on its own
          // tablespace name. An action on a partitioned table's partition is therefore counted
          // through the partition arm, not the table arm.
          sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), COUNT(*) " +
          		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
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
          		"WHERE d.task_id = r.task_id AND d.job_name = r.job_name  AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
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
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.object_owner = t.table_owner " +
          		"AND d.object_name = t.table_name " +
          		"AND d.subobject_name = t.subpartition_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
          		"GROUP BY action_type, policy_subtype";
          }
        else
          {
          sql = "SELECT action_type, COUNT(*) " +
          		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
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
          		"WHERE d.task_id = r.task_id AND d.job_name = r.job_name  AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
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
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_type='TABLE SUBPARTITION' " +
          		"AND d.object_owner = t.table_owner " +
          		"AND d.object_name = t.table_name " +
          		"AND d.subobject_name = t.subpartition_name " +
          		"AND t.tablespace_name LIKE ? " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
          		"GROUP BY action_type";
          }
  
          stmt = conn.prepareStatement(sql);
  
          // The group (tablespace, schema, object) is bound once for each of the three arms.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, tablespace);
          stmt.setString(5, schema);
          stmt.setString(6, object);
          stmt.setString(7, tablespace);
          stmt.setString(8, schema);
          stmt.setString(9, object);
        }

      //final case is for searching by schema and object
      else
        {
        if (bSupportingAdoInMemory)
          {
          // This is the schema/object search with no dictionary join. Tablespace, partition and
          // subpartition play no part here.
          sql = "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
          		"COUNT(*) FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
          		"GROUP BY action_type, policy_subtype";
          }
        else
          {
          sql = "SELECT action_type, COUNT(*) " +
          		"FROM (SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          		"FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
          		"WHERE d.task_id = r.task_id " +
          		"AND d.job_name = r.job_name " +
          		"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          		"AND d.policy_name = m.policy_name " +
          		"AND r.completion_time > SYSDATE - 1 " +
          		"AND d.object_owner LIKE ? " +
          		"AND d.object_name LIKE ? " +
          		"GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
          		"GROUP BY action_type";
          }

        stmt = conn.prepareStatement(sql);

        stmt.setString(1, schema);
        stmt.setString(2, object);
        }

      // The rows from this query are added after the first query's rows in the same list, again as
      // key and count pairs.
      rset = stmt.executeQuery();
      while (rset.next())
        {
        // The action key is trimmed before it is added, unlike the keys from the first query.
        paramList.add(rset.getString(1).trim());
        paramList.add(rset.getString(2));
        }
      }

    catch(SQLException sqle)
      {
      // The exception is rethrown unchanged. The finally block still closes the statement that is
      // open at that point.
      throw(sqle);
      }

    finally
      {
      JDBCUtil.close(stmt, rset);
      }

    return paramList;
    }
  }
