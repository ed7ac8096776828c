package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Static-only service that reads ILM execution history from the monitored database. It picks one
 * of several fixed SQL texts from the given search filters, the job outcome wanted and whether the
 * target supports the in-memory ADO policy subtype. It then maps each result row into an
 * ExecutionTableRow.
 */
public final class DbILMPolicyService {

  /**
   * Retrieves the ILM History Last24Hours table data
   *
   * @param targetName
   *          target name
   * @param targetType
   *          target type name
   * @return the table data
   * @throws SQLException
   *           database connection failure
   */
  public static List<ExecutionTableRow> getExecutionHistoryLast24(String targetName, String targetType,
      String tablespace, String schema, String object, String partition, String subpartition, boolean bCompleted)
      throws SQLException {

    // Declared outside the try so the finally block can close whatever statement was prepared,
    // even when preparing or executing fails.
    PreparedStatement stmt = null;

    // Stays null if the query never runs. The finally block receives it either way.
    ResultSet rset = null;

    // Placeholder value only. Every normal exit replaces it with a fresh ArrayList at line 157, so
    // a query with no matches returns an empty mutable list, not this one.
    List<ExecutionTableRow> tableData = Collections.<ExecutionTableRow> emptyList();

    // Each flag records whether the caller gave a usable filter for that level. The flags decide
    // both which SQL shape is used and how many parameters get bound.
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    // The subpartition flag is checked first below. A subpartition filter therefore wins over a
    // partition filter, and only subpartition rows can come back in that case.
    boolean bHaveSubpartition = validSearchValue(subpartition);

    boolean bSupportingAdoInMemory = false;

    try {
      EMConnection conn = getTargetConnection(targetName, targetType);

      // Without a target connection nothing can be queried. The unchecked exception escapes past
      // the SQLException handler and reaches the caller unwrapped.
      if (conn == null) {
        throw new IllegalStateException("DbILMPolicyService:getExecutionHistoryLast24: Target connection is null");
      }

      // Calculate the SQL query
      String sql = null;

      // Checked once per call, before any SQL is chosen. The result both selects the SQL variant
      // and later changes the second argument to getPolicyType, so the two must come from the same
      // value.
      bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

      // Any single filter switches to the LIKE-filtered queries. Only when all five are unusable
      // does the unfiltered query at line 142 run, and that one binds no parameters.
      if (bHaveTablespace || bHaveObject || bHaveSchema || bHavePartition || bHaveSubpartition) {
        // Subpartition level: one SELECT over dba_tab_subpartitions with five LIKE placeholders,
        // in the order tablespace, owner, object, partition, subpartition. The bindings at lines
        // 83 to 87 must keep that order.
        if (bHaveSubpartition) {
          if (bCompleted) {
            // Both variants keep rows whose job finished in the last day (SYSDATE - 1) with state
            // COMPLETED SUCCESSFULLY. The in-memory variant reports a COMPRESSION action whose
            // policy_subtype is INMEMORY as MODIFY_INMEMORY. Other action types pass through
            // unchanged. The other variant returns m.action_type as stored.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
          } else {
            // Same shape as the completed query, but it keeps only the three failure states
            // FAILED, JOB CREATION FAILED and FAILED TO REBUILD DEPENDENT OBJECTS. Jobs in any
            // other state appear in neither list.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
          }

          // The statement is prepared before the search strings are rewritten. Only the bound
          // values change, never the SQL text, so user input never becomes part of the statement.
          stmt = conn.prepareStatement(sql);

          // All five values are rewritten and bound, even those whose flag is false. Whatever
          // prepSQLSearchString returns for an unset value is what the LIKE compares against.
          tablespace = prepSQLSearchString(tablespace);
          schema = prepSQLSearchString(schema);
          object = prepSQLSearchString(object);
          partition = prepSQLSearchString(partition);
          subpartition = prepSQLSearchString(subpartition);

          // Parameter index follows the order of the ? marks in the SQL. Swapping two lines here
          // silently filters the wrong column, with no error.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
        } else if (bHavePartition) {
          // Both halves apply the same one-day window and success state. Each half has its own
          // WHERE clause, so a change to the window or state list must be made in both.
          if (bCompleted) {
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
          } else {
            // Failure variant of the partition-level query. The three failure states appear twice
            // in each string, once per UNION ALL branch.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
          }

          // Prepared once for both halves of the UNION ALL. The four values below are bound twice
          // because each half has its own copy of the placeholders.
          stmt = conn.prepareStatement(sql);

          // The subpartition value is not rewritten or bound here. Neither half of this SQL has a
          // subpartition placeholder.
          tablespace = prepSQLSearchString(tablespace);
          schema = prepSQLSearchString(schema);
          object = prepSQLSearchString(object);
          partition = prepSQLSearchString(partition);

          // Indexes 1 to 4 feed the partition SELECT: tablespace, owner, object, partition name.
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          // Indexes 5 to 8 repeat the same four values for the subpartition SELECT, in the same
          // order. Both halves must always get identical filters.
          stmt.setString(5, tablespace);
          stmt.setString(6, schema);
          stmt.setString(7, object);
          stmt.setString(8, partition);
        } else {
          // Tablespace comes from dba_tables, dba_tab_partitions or dba_tab_subpartitions,
          // matching each row's object type. The object name column has one, two or three dotted
          // parts accordingly, for example OWNER.T, OWNER.T.P1 and OWNER.T.P1.SP1.
          if (bCompleted) {
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
          } else {
            // Failure variant of the three-way query. The same three failure states are repeated
            // in every UNION ALL branch.
            sql = bSupportingAdoInMemory
                ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
                : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
          }

          // Prepared once. The three filter values are then bound once per UNION ALL branch, nine
          // parameters in total.
          stmt = conn.prepareStatement(sql);

          // Partition and subpartition values are left as they are. None of the three SELECTs has
          // a placeholder for them.
          tablespace = prepSQLSearchString(tablespace);
          schema = prepSQLSearchString(schema);
          object = prepSQLSearchString(object);

          // Indexes 1 to 3 are the table SELECT, 4 to 6 the partition SELECT and 7 to 9 the
          // subpartition SELECT. Each group is in the order tablespace, owner, object.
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
      } else {
        // Unfiltered case: the same three-way UNION ALL as above, but with no LIKE conditions. It
        // returns every table, partition and subpartition job from the last day in the chosen
        // outcome group.
        if (bCompleted) {
          // In every SQL text, ORDER BY 13 refers to the thirteenth select-list position,
          // d.task_id. Adding or reordering columns in any branch changes the sort key. It also
          // shifts the indexes read in the loop below.
          sql = bSupportingAdoInMemory
              ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC"
              : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state = 'COMPLETED SUCCESSFULLY' UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state = 'COMPLETED SUCCESSFULLY' ORDER BY 13 DESC";
        } else {
          // Failure variant with no filters. It shares the column order and ORDER BY 13 rule of
          // every other query here.
          sql = bSupportingAdoInMemory
              ? "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC"
              : "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE' AND d.object_owner = ta.owner AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND r.completion_time > SYSDATE - 1  AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') UNION ALL SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND r.completion_time > SYSDATE - 1 AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') ORDER BY 13 DESC";
        }

        // No parameters are bound on this path, because none of these SQL texts contain a
        // placeholder.
        stmt = conn.prepareStatement(sql);
      }

      // Every branch above assigns stmt, so it is never null here. Any new branch must also
      // prepare a statement.
      rset = stmt.executeQuery();

      // Rows are collected in a new list, so callers get a list they can add to even when the
      // query matches nothing.
      tableData = new ArrayList<ExecutionTableRow>();
      ExecutionTableRow row = null;
      String val = null;

      // Labels for action types are resolved in the locale of the current execution context,
      // through this bundle.
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg",
          EMExecutionContext.getExecutionContext().getLocale());
      // Timestamps are read through this calendar, so the database values are interpreted in the
      // JVM's default time zone. The locale only affects calendar conventions, not the stored
      // instant.
      Calendar cal = new GregorianCalendar(TimeZone.getDefault(), EMExecutionContext.getExecutionContext().getLocale());

      // Columns are read by position and must match the select lists: 1 owner, 2 policy, 3 action,
      // 4 dotted object name, 5 type, 6 tablespace, 7 selected flag, 8 job name, 9 state, 10
      // start, 11 completion, 12 comments. Column 13, the sort key, is never read.
      while (rset.next()) {
        row = new oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow();
        row.setTaskOwner(rset.getString(1));
        row.setPolicyName(rset.getString(2));
        // The raw action value goes through getPolicyType. A single space is passed when the
        // in-memory variant was used and DISK otherwise, so the label depends on which SQL ran.
        row.setActionType(getPolicyType(rset.getString(3), bSupportingAdoInMemory ? " " : "DISK", rb));
        row.setObjectName(rset.getString(4));
        // Object type, the selected flag and comments are turned from null into an empty string.
        // Owner, policy, object name, tablespace, job fields and timestamps may still be null in a
        // row.
        val = rset.getString(5);
        row.setObjectType((val == null ? "" : val));
        row.setTablespace(rset.getString(6));
        val = rset.getString(7);
        row.setSelectedForExec((val == null ? "" : val));
        row.setJobName(rset.getString(8));
        row.setJobState(rset.getString(9));
        row.setStartTimeTS(rset.getTimestamp(10, cal));
        row.setCompletionTimeTS(rset.getTimestamp(11, cal));
        // Comments are the CONCAT of result comments and evaluation comments. The value is null
        // only when both parts are null.
        val = rset.getString(12);
        row.setComments((val == null ? "" : val));
        tableData.add(row);
      }
    } catch (SQLException e) {
      throw e;
    } finally {
      // Closes the statement and result set on every exit, including failures, so cursors are not
      // held between calls. The connection is not closed here.
      JDBCUtil.close(stmt, rset);
    }

    return tableData;
  }
}
