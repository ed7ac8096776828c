package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.db.stgilmhome.model.policy.TaskTableRow;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Static helpers that run ILM evaluation queries and DBMS_ILM calls against a target database.
 * Every method looks up the target connection first and closes its statements in a finally block,
 * so a failure partway through still releases them.
 */
public final class DbILMPolicyService 
{

        // Scopes
  private static int S_SCOPE_DATABASE = 1;
  private static int S_SCOPE_SCHEMA = 2;

        // Execution modes
  private static int S_ILM_EXECUTION_ONLINE = 2;

        // Schedules
  private static int S_SCHEDULE_IMMEDIATE = 1;
  
    /* 
     *  getEvaluationsData - returns a list of evaluations based upon the passed in criteria.
     *       Size of the list determines whether any results were found.
     */
  public static List<TaskTableRow> getEvaluationsData(String targetName, String targetType, String tablespace, 
                                                      String schema, String object, String partition, String subpartition)
        throws SQLException 
  {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Stays an empty list until the query has run. If the query throws, nothing is returned.
        List<TaskTableRow> tableData = Collections.emptyList();
        // These flags only choose which SQL text is built. The matching values are bound as LIKE
        // patterns after prepSQLSearchString.
        boolean bHaveTablespace = validSearchValue(tablespace);
        boolean bHaveSchema = validSearchValue(schema);
        boolean bHaveObject = validSearchValue(object);
        boolean bHavePartition = validSearchValue(partition);
        boolean bHaveSubpartition = validSearchValue(subpartition);

        try 
        {
            EMConnection conn = getTargetConnection(targetName, targetType);

            // A missing connection is reported as an unchecked IllegalStateException, not a
            // SQLException, so callers catching only SQLException will not see it.
            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:getEvaluationData: Target connection is null");
            }

            String sql = null;
            // With no criteria at all, the statement has no placeholders and nothing is bound.
            if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition) 
            {
                    // no search value specified so return everything
                sql = "SELECT task_id, task_owner, creation_time FROM dba_ilmtasks WHERE state = 'INACTIVE' ORDER BY task_id DESC";                         
                stmt = conn.prepareStatement(sql);
            }
            else 
            {
                // Subpartition takes priority over partition and tablespace. Only this branch
                // matches subpartition names.
                if (bHaveSubpartition) 
                {
                    // With a partition or tablespace, the subpartition must be found in
                    // dba_tab_subpartitions. All five filters apply inside the EXISTS.
                    if (bHavePartition || bHaveTablespace)
                    {
                        sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND EXISTS " +
                                "(SELECT 1 FROM dba_tab_subpartitions sp " +
                                "WHERE e.object_owner = sp.table_owner " +
                                "AND e.object_name = sp.table_name " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.subobject_name = sp.subpartition_name " +
                                "AND sp.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND sp.partition_name LIKE ? " +
                                "AND sp.subpartition_name LIKE ? " +
                              ")) ORDER BY task_id DESC";                         
                        stmt = conn.prepareStatement(sql);
                        // The search strings are overwritten in place. From here on, the
                        // parameters hold the prepared patterns, not the caller's values.
                        tablespace = prepSQLSearchString(tablespace);
                        schema = prepSQLSearchString(schema);
                        object = prepSQLSearchString(object);
                        partition = prepSQLSearchString(partition);
                        subpartition = prepSQLSearchString(subpartition);
                        // Bind order must follow the placeholder order in the SQL above:
                        // tablespace, schema, object, partition, subpartition.
                        stmt.setString(1, tablespace);
                        stmt.setString(2, schema);
                        stmt.setString(3, object);
                        stmt.setString(4, partition);
                        stmt.setString(5, subpartition);
                    }
                    else
                    {
                        // Without partition or tablespace, the subpartition pattern is matched
                        // directly against subobject_name. No data dictionary join is done.
                        sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND e.subobject_name LIKE ?" +
                              ") ORDER BY task_id DESC";                         
                        stmt = conn.prepareStatement(sql);
                        schema = prepSQLSearchString(schema);
                        object = prepSQLSearchString(object);
                        subpartition = prepSQLSearchString(subpartition);
                        stmt.setString(1, schema);
                        stmt.setString(2, object);
                        stmt.setString(3, subpartition);
                    }
                }
                else if (bHavePartition) 
                {
                    // Tasks match if a subpartition or a partition of the table satisfies the
                    // filters. The two EXISTS arms are joined with UNION ALL, and the outer
                    // DISTINCT removes repeated tasks.
                    sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND EXISTS " +
                                "(SELECT 1 FROM dba_tab_subpartitions sp " +
                                "WHERE e.object_owner = sp.table_owner " +
                                "AND e.object_name = sp.table_name " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.subobject_name = sp.subpartition_name " +
                                "AND sp.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND sp.partition_name LIKE ? " +
                                "UNION ALL " +
                                "SELECT 1 FROM dba_tab_partitions p " +
                                "WHERE e.object_owner = p.table_owner " +
                                "AND e.object_name = p.table_name " +
                                "AND e.object_type = 'TABLE PARTITION' " +
                                "AND e.subobject_name = p.partition_name " +
                                "AND p.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "AND e.subobject_name LIKE ? " +
                              ")) ORDER BY task_id DESC";                         
                    stmt = conn.prepareStatement(sql);
                    tablespace = prepSQLSearchString(tablespace);
                    schema = prepSQLSearchString(schema);
                    object = prepSQLSearchString(object);
                    partition = prepSQLSearchString(partition);
                    // The same four values are bound twice, once for the subpartition arm (1-4)
                    // and once for the partition arm (5-8).
                    stmt.setString(1, tablespace);
                    stmt.setString(2, schema);
                    stmt.setString(3, object);
                    stmt.setString(4, partition);
                    stmt.setString(5, tablespace);
                    stmt.setString(6, schema);
                    stmt.setString(7, object);
                    stmt.setString(8, partition);
                }
                else if (bHaveTablespace) 
                {
                    // Tablespace is checked at every level: subpartition, partition and whole
                    // table. Any one match keeps the task.
                    sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND EXISTS " +
                                "(SELECT 1 FROM dba_tab_subpartitions sp " +
                                "WHERE e.object_owner = sp.table_owner " +
                                "AND e.object_name = sp.table_name " +
                                "AND e.object_type = 'TABLE SUBPARTITION' " +
                                "AND e.subobject_name = sp.subpartition_name " +
                                "AND sp.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "UNION ALL " +
                                "SELECT 1 FROM dba_tab_partitions p " +
                                "WHERE e.object_owner = p.table_owner " +
                                "AND e.object_name = p.table_name " +
                                "AND e.object_type = 'TABLE PARTITION' " +
                                "AND e.subobject_name = p.partition_name " +
                                "AND p.tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                                "UNION ALL " +
                                "SELECT 1 FROM dba_tables t " +
                                "WHERE e.object_owner = t.owner " +
                                "AND e.object_name = t.table_name " +
                                "AND e.object_type = 'TABLE' " +
                                "AND tablespace_name LIKE ? " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ?" +
                              ")) ORDER BY task_id DESC";                         
                    stmt = conn.prepareStatement(sql);
                    tablespace = prepSQLSearchString(tablespace);
                    schema = prepSQLSearchString(schema);
                    object = prepSQLSearchString(object);
                    // Nine binds in three groups of tablespace, schema and object, one group per
                    // UNION ALL arm.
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
                else
                {
                    // Only schema and/or object were given, so no data dictionary join is needed.
                    sql = "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
                              "SELECT t.task_id, t.task_owner, t.creation_time " +
                                "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
                                "WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' " +
                                "AND e.object_owner LIKE ? " +
                                "AND e.object_name LIKE ? " +
                              ") ORDER BY task_id DESC";                         
                    stmt = conn.prepareStatement(sql);
                    schema = prepSQLSearchString(schema);
                    object = prepSQLSearchString(object);
                    stmt.setString(1, schema);
                    stmt.setString(2, object);
                }
            }               // if dynamic sql
            // stmt is always assigned by one of the branches above before this point.
            rset = stmt.executeQuery(); 
            tableData = new ArrayList<TaskTableRow>();
            TaskTableRow row = null;
            // Creation times are read using the default time zone and the locale of the current
            // execution context.
            Calendar cal = new GregorianCalendar(TimeZone.getDefault(), 
                                                 EMExecutionContext.getExecutionContext().getLocale());
            while (rset.next()) 
            {
                row = new TaskTableRow();
                row.setTaskID(rset.getString(1));
                row.setTaskOwner(rset.getString(2));
                row.setCreationTimeTS(rset.getTimestamp(3, cal));

                tableData.add(row);
            }
        } 
        catch (SQLException e) 
        {
            // Rethrown unchanged. The catch adds nothing, and the finally block still closes the
            // statement and result set.
            throw e;
        } 
        finally 
        {
            // Also runs on exceptions. rset may still be null here if executeQuery was not
            // reached.
            JDBCUtil.close(stmt, rset);
        }

        return tableData;
    }

    // getEvaluationsData
   
    /*
     *  getEvalExecObjectData - returns a list of objects associated with a specific evaluation.
     *       Size of the list determines whether any results were found.
     */
  public static List<ObjectTableRow> getEvalExecObjectData(String targetName, String targetType, String taskID, int rowLimit)
        throws SQLException 
  {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        // Stays an empty list if the query is never run.
        List<ObjectTableRow> tableData = Collections.emptyList();

        try 
        {
            EMConnection conn = getTargetConnection(targetName, targetType);

            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:getEvalExecObjectData: Target connection is null");
            }

            String sql = null;
            // A positive rowLimit wraps the query so that rownum is applied after the ORDER BY.
            // Otherwise rownum would cut rows before they are sorted.
            if (rowLimit > 0)
            {
                // The cutoff is rownum < rowLimit+2, so up to rowLimit+1 rows come back. For
                // example, rowLimit 50 gives rownum < 52, which is 51 rows. The extra row lets a
                // caller tell that more rows exist than the limit.
                sql = "SELECT * FROM ( " +
                      "SELECT d.policy_name, d.object_owner || '.' || d.object_name, d.object_type, t.tablespace_name, o.inherited_from " +
                             "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
                      "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                      "AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND d.selected_for_execution = 'SELECTED FOR EXECUTION' " +
                      "AND d.task_id = ? " +
                    "UNION ALL "+ 
                      "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                             "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
                      "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                            "AND d.subobject_name = o.subobject_name " +
                      "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name " +
                      "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                    "UNION ALL " +
                      "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                             "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
                      "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                            "AND d.subobject_name = o.subobject_name " +
                      "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name " +
                      "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                    "ORDER BY 2 ) WHERE rownum < " + String.valueOf(rowLimit+2);
            }
            else
            {
                // Zero or a negative rowLimit means no limit: the same three-arm union, sorted by
                // the full object name.
                sql = "SELECT d.policy_name, d.object_owner || '.' || d.object_name, d.object_type, t.tablespace_name, o.inherited_from " +
                        "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
                        "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                        "AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND d.selected_for_execution = 'SELECTED FOR EXECUTION' " +
                        "AND d.task_id = ? " +
                      "UNION ALL "+
                        "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                               "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
                               "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                                "AND d.subobject_name = o.subobject_name " +
                                "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name " +
                                "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                      "UNION ALL " +
                        "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from " +
                               "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
                               "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name " +
                                "AND d.subobject_name = o.subobject_name " +
                                "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name " +
                                "AND d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
                        "ORDER BY 2";                         
            }
            stmt = conn.prepareStatement(sql);
            // Each UNION ALL arm (table, partition, subpartition) has one task_id placeholder. All
            // three take the same task id.
            stmt.setString(1, taskID);
            stmt.setString(2, taskID);
            stmt.setString(3, taskID);
            rset = stmt.executeQuery(); 
            tableData = new ArrayList<ObjectTableRow>();
            ObjectTableRow row = null;

            String val = null;
            while (rset.next()) 
            {
                row = new ObjectTableRow();
                row.setPolicyName(rset.getString(1));
                // Column 2 is a dotted name. Tables give owner.table, partitions give
                // owner.table.partition, and subpartitions give
                // owner.table.partition.subpartition.
                row.setFullObjectName(rset.getString(2));
                row.setObjectType(rset.getString(3));
                row.setTablespace(rset.getString(4));
                val = rset.getString(5);
                // A null inherited_from is stored as an empty string, so rows never carry null
                // here.
                row.setInheritedFrom(val==null ? "" : val);

                tableData.add(row);
            }
        } 
        catch (SQLException e) 
        {
            throw e;
        } 
        finally 
        {
            JDBCUtil.close(stmt, rset);
        }

        return tableData;
    }
    
    /*
     *  getExecuteTaskDisplaySQL - returns a string of the sql statement used in the Evaluation confirmation page.
     */
  public static String getExecuteTaskDisplaySQL(String taskID)
  {
    // Built for display on the confirmation page, with <br> as HTML line breaks. The task id is
    // inserted as given. This text is not run by this class. executeTask binds its own values.
    StringBuffer plsql = new StringBuffer("BEGIN <br>");
    
    plsql.append("dbms_ilm.execute_ilm_task(task_id => '");
    plsql.append(taskID);
    plsql.append("'); <br>");
    plsql.append("END;");
    
    return plsql.toString();
  }

    /*
     *  executeTask - given a task_id, run dbms_ilm.execute_ilm_task on it.
     */
  public static void executeTask(String targetName, String targetType, String taskID) throws SQLException 
  {
        OracleCallableStatement cstmt = null;

        try 
        {
            EMConnection conn = getTargetConnection(targetName, targetType);

            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:executeTask Target connection is null");
            }
            
            String sql = "BEGIN dbms_ilm.execute_ilm_task(task_id => ?, execution_mode => ?, execution_schedule => ?); END;";
            
            cstmt = (OracleCallableStatement)conn.prepareCall(sql);
            // Integer.valueOf throws NumberFormatException for a non-numeric or null taskID. That
            // happens before anything is sent to the database, and it is not a SQLException.
            cstmt.setInt(1, Integer.valueOf(taskID));
            // Mode and schedule are fixed. Callers cannot choose them.
            cstmt.setInt(2, S_ILM_EXECUTION_ONLINE);
            cstmt.setInt(3, S_SCHEDULE_IMMEDIATE);
            
            // No result is read back. A failure inside the PL/SQL block surfaces as a
            // SQLException.
            cstmt.execute();
        } 
        catch (SQLException e) 
        {
            throw e;
        } 
        finally 
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /*
     *  evaluatePolicies - obtaining evaluation task_id, run dbms_ilm.preview_ilm(task_id => evaluation_id, ilm_scope => DATABASE|SCHEMA)
     */
  public static void evaluatePolicies(String targetName, String targetType, String schema) throws SQLException 
  {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        OracleCallableStatement cstmt = null;
        String sql = null;
        int scope;

        // Only null means database scope. Any non-null schema, even an empty string, selects
        // schema scope. The schema name itself is not passed to the call.
        scope = schema==null ? S_SCOPE_DATABASE : S_SCOPE_SCHEMA;

        try 
        {
            conn = getTargetConnection(targetName, targetType);

            if (conn == null) 
            {
                throw new IllegalStateException("DbILMPolicyService:evaluatePolicies Target connection is null");
            }
            
            // evaluation_id is a local PL/SQL variable that preview_ilm fills in. It is not bound
            // to an OUT parameter, so the new task id is not returned to Java. Callers find it
            // afterwards through getEvaluationsData.
            sql = "DECLARE evaluation_id NUMBER; BEGIN dbms_ilm.preview_ilm(task_id => evaluation_id, ilm_scope => ?); END;";
                
            cstmt = (OracleCallableStatement)conn.prepareCall(sql);
            cstmt.setInt(1, scope);
            
            cstmt.execute();
        } 
        catch (SQLException e) 
        {
            throw e;
        } 
        finally 
        {
            // Closed in a separate call from cstmt, so both close calls run in the finally block.
            JDBCUtil.close(stmt, rset);
            JDBCUtil.close(cstmt);
        }
    }

}
