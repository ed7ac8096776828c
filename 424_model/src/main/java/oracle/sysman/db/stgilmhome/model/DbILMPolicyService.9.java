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
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Service class to retrieve ILM Policy data from the target database.
 */
public final class DbILMPolicyService
{

  /**
   * This method is used to retrieve currently active ILM jobs from the target
   * database.
   * 
   * @return <code>List<TaskTableRow></code> A list containing TaskTableRow objects.
   * @throws SQLException 
   */
  public static List<TaskTableRow> getActiveJobs(String targetName, String targetType, 
      String tablespace, String schema, String object,
      String partition, String subpartition) throws SQLException
  {
    // This name appears only in the error message for a missing connection.
    final String METHOD_NAME = "getInProgressData";

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    List<TaskTableRow> tableData;

    // The empty list is returned only if an exception is raised before the result list is created;
    // on success a new list is returned, empty when no task matches.
    tableData = Collections.emptyList();
    final boolean bHaveTablespace = validSearchValue(tablespace);
    final boolean bHaveSchema = validSearchValue(schema);
    final boolean bHaveObject = validSearchValue(object);
    final boolean bHavePartition = validSearchValue(partition);
    final boolean bHaveSubpartition = validSearchValue(subpartition);

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        // A missing connection is raised as an unchecked exception rather than an SQLException, so
        // callers catching only SQLException will not see it.
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      final String sql;       // SQL used in a prepared statement

      // No filter - get all active ILM tasks
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
      {
        sql = "SELECT t.task_id, t.task_owner, t.start_time, COUNT(d.job_name) " +
              "FROM dba_ilmtasks t, dba_ilmevaluationdetails d " +
              "WHERE t.state = 'ACTIVE' " + 
              "AND t.task_id = d.task_id " +
              "GROUP BY t.task_id, t.task_owner, t.start_time " +
              "ORDER BY 3";

        stmt = conn.prepareStatement(sql);
      }
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        sql = 
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM "+ 
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND EXISTS " +
           "(SELECT 1 FROM dba_tab_subpartitions sp " +
            "WHERE e.object_owner = sp.table_owner " +
            "AND e.object_name = sp.table_name " +
            "AND e.object_type = 'TABLE SUBPARTITION' " +
            "AND e.subobject_name = sp.subpartition_name " +
            "AND sp.tablespace_name LIKE ? " +
            "AND e.object_owner LIKE ? " +
            "AND e.object_name LIKE ? " +
            "AND sp.partition_name LIKE ? "+
            "AND sp.subpartition_name LIKE ?)) " +
          "GROUP BY task_id, task_owner, start_time " +
          "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
        subpartition = prepSQLSearchString(subpartition);

        // The bind order must follow the placeholders: tablespace, schema, object, partition,
        // subpartition. Every filter is bound, so a value that validSearchValue rejected still
        // reaches the LIKE after prepSQLSearchString.
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, subpartition);
      }
      else if (bHaveSubpartition)
      {
        sql =
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM "+
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND e.object_type = 'TABLE SUBPARTITION' " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ? " +
           "AND e.subobject_name LIKE ?) " +
          "GROUP BY task_id, task_owner, start_time " +
          "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        subpartition = prepSQLSearchString(subpartition);

        stmt.setString(1, schema);
        stmt.setString(2, object);
        stmt.setString(3, subpartition);
      }
      else if (bHavePartition)
      {
        // A partition filter matches both subpartition rows whose parent partition matches and
        // partition rows themselves, joined with UNION ALL inside a single EXISTS.
        sql = 
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM " +
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND EXISTS " +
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
           "AND e.subobject_name LIKE ? )) " +
         "GROUP BY task_id, task_owner, start_time " +
         "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);

        // Placeholders 1 to 4 belong to the subpartition branch of the EXISTS and 5 to 8 to the
        // partition branch; both receive the same four values in the same order.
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
        // With only a tablespace filter, an evaluated object matches if its subpartition,
        // partition or table segment sits in a matching tablespace.
        sql =
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM " +
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND EXISTS " +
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
           "AND e.object_name LIKE ?)) " +
         "GROUP BY task_id, task_owner, start_time " +
         "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);

        // The nine placeholders form three groups of tablespace, schema and object, one for each
        // of the subpartition, partition and table branches of the EXISTS.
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
        // With only schema and object filters, no dictionary join is needed and the evaluation
        // details are matched directly.
        sql =
          "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) " +
          "FROM " +
          "(SELECT t.task_id, t.task_owner, t.start_time, job_name " +
           "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
           "WHERE t.task_id = e.task_id " +
           "AND t.state = 'ACTIVE' " +
           "AND e.object_owner LIKE ? " +
           "AND e.object_name LIKE ?) " +
         "GROUP BY task_id, task_owner, start_time " +
         "ORDER BY start_time DESC";

        stmt = conn.prepareStatement(sql);

        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);     

        stmt.setString(1, schema);
        stmt.setString(2, object);
      }

      // Exactly one branch above has assigned both sql and stmt, so stmt is never null here.
      rset = stmt.executeQuery();

      // A new list is created only after the query has succeeded.
      tableData = new ArrayList<>();

      TaskTableRow row = null;

      Calendar cal =
        new GregorianCalendar(TimeZone.getDefault(), EMExecutionContext
            .getExecutionContext().getLocale());

      while (rset.next())
      {
        row = new TaskTableRow();
        row.setTaskID(rset.getString(1));
        row.setTaskOwner(rset.getString(2));
        // The start time is read through a calendar in the server's default time zone and the
        // caller's locale, so that zone is used wherever the timestamp carries none.
        row.setStartTimeTS(rset.getTimestamp(3, cal));
        row.setJobCount(rset.getInt(4));

        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return tableData;
  }

  /**
   * This method is used to stop an ILM job on the target database.
   * 
   * @throws SQLException
   */
  public static void stopTask(String targetName, String targetType, String taskID) 
    throws SQLException
  {
    final String METHOD_NAME = "stopTask";

    OracleCallableStatement cstmt = null;

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + " Target connection is null");
      }

      // Running jobs of the task are dropped as well as the task being stopped.
      final String sql = "BEGIN dbms_ilm.stop_ilm(task_id => ?, p_drop_running_jobs => true); END;";

      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Integer.valueOf throws NumberFormatException for a task ID that is not a whole number,
      // before anything is run on the database.
      cstmt.setInt(1, Integer.valueOf(taskID));

      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the statement
      JDBCUtil.close(cstmt);
    }

    return;
  }

  /**
   * This method is used to retrieve the list of evaluated objects associated
   * with an ILM job.
   * 
   * @param taskID
   * @param rowLimit
   * 
   * @return List of ObjectTableRow objects.
   * 
   * @throws SQLException
   */
  public static List<ObjectTableRow> getEvalObjectData(String targetName, String targetType, 
      String taskID, int rowLimit)
    throws SQLException
  {
    final String METHOD_NAME = "getEvalObjectData";

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    List<ObjectTableRow> tableData;

    tableData = Collections.emptyList();

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      final String sql;

      // A rowLimit of zero or below means no limit, and the plain query with no rownum clause is
      // used.
      if (rowLimit > 0)
      {
        // The query is wrapped so the row limit applies after the ORDER BY; rownum on the inner
        // query would cut rows before sorting. The bound is rowLimit + 2 with a strict less-than,
        // so up to rowLimit + 1 rows come back; for rowLimit 50 the clause is "rownum < 52" and
        // returns at most 51 rows, one more than the limit.
        sql = "SELECT * FROM ( "+
            "SELECT d.object_owner, d.object_name, null AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.object_type = 'TABLE' " +
            "AND d.object_owner = t.owner " +
            "AND d.object_name = t.table_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.object_type, t.tablespace_name, d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, d.subobject_name AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE PARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.partition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.subobject_name, d.object_type, t.tablespace_name, " +
            "d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, t.partition_name AS part, d.subobject_name AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE SUBPARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.subpartition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, t.partition_name, d.subobject_name, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution " +
            "ORDER BY 1,2,3,4 ) WHERE rownum < " + String.valueOf(rowLimit + 2);
      }
      else
      {
        sql = "SELECT d.object_owner, d.object_name, null AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.object_type = 'TABLE' " +
            "AND d.object_owner = t.owner " +
            "AND d.object_name = t.table_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.object_type, " +
                    "t.tablespace_name, d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, d.subobject_name AS part, null AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE PARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.partition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, d.subobject_name, d.object_type, " +
                    "t.tablespace_name, d.selected_for_execution " +
            "UNION ALL " +
            "SELECT d.object_owner, d.object_name, t.partition_name AS part, d.subobject_name AS sub, " +
            "d.object_type, t.tablespace_name, d.selected_for_execution, " +
            "COUNT(d.policy_name) " +
            "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t " +
            "WHERE d.policy_name = o.policy_name " +
            "AND d.object_type = o.object_type " +
            "AND d.object_owner = o.object_owner " +
            "AND d.object_name = o.object_name " +
            "AND d.subobject_name = o.subobject_name " +
            "AND d.object_type = 'TABLE SUBPARTITION' " +
            "AND d.object_owner = t.table_owner " +
            "AND d.object_name = t.table_name " +
            "AND d.subobject_name = t.subpartition_name " +
            "AND d.task_id = ? " +
            "GROUP BY d.object_owner, d.object_name, t.partition_name, d.subobject_name, " +
                     "d.object_type, t.tablespace_name, d.selected_for_execution " +
            "ORDER BY 1,2,3,4";

      }

      stmt = conn.prepareStatement(sql);

      // The same task ID is bound three times, once for each branch of the UNION ALL; both query
      // forms have exactly three placeholders in the same order.
      stmt.setString(1, taskID);
      stmt.setString(2, taskID);
      stmt.setString(3, taskID);

      rset = stmt.executeQuery();

      tableData = new ArrayList<>();

      ObjectTableRow row = null;
      String val = null;
      String objectOwner = null;
      String objectName = null;
      String partName = null;
      String subName = null;
      
      while (rset.next())
      {
        row = new ObjectTableRow();

        objectOwner = rset.getString(1);
        row.setObjectOwner(objectOwner);
        objectName = rset.getString(2);
        row.setObjectName(objectName);

        // Check if this is a subpartition 
        partName = rset.getString(3);
        subName = rset.getString(4);

        // The subpartition column is tested first because subpartition rows fill both columns 3
        // and 4, while partition rows fill only column 3 and plain table rows fill neither.
        if (subName != null)
        {
          // This is a subpartition
          row.setSubName(subName);
          row.setPartName(partName);
          // The full name joins owner, table, partition and subpartition with dots, so a
          // subpartition row reads OWNER.TABLE.PART.SUB.
          row.setFullObjectName(objectOwner + "." + objectName +
                                "." + partName + "." + subName);
        }
        else if (partName != null)
        {
          // This is a partition
          row.setPartName(partName);
          row.setFullObjectName(objectOwner + "." + objectName + "." + partName);
        }
        else
        {
          // Just a plain ol' table
          row.setFullObjectName(objectOwner + "." + objectName);
        }

        row.setObjectType(rset.getString(5));
        row.setTablespace(rset.getString(6));
        val = rset.getString(7);
        // A null selected-for-execution flag is stored as an empty string, so the row never holds
        // null for this field.
        row.setSelectedForExecution((val == null) ? "" : val);
        row.setPolicyCount(rset.getInt(8));

        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return tableData;
  }

  /**
   * This method is used to remove an evaluated object from an existing ILM job
   * 
   * @param targetName
   * @param targetType
   * @param taskID
   * @param objectOwner
   * @param objectName
   * @param subobjectName
   * @throws SQLException
   */
  public static void removeEvalObject(
      String targetName, String targetType, 
      String taskID, String objectOwner, 
      String objectName,String subobjectName)
      throws SQLException 
  {
    final String METHOD_NAME = "removeEvalObject";

    OracleCallableStatement cstmt = null;

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + " Target connection is null");
      }

      final String sql;

      // Only a null or empty subobject name selects the three-argument call; a name holding only
      // blanks is passed on as a subobject name here, unlike in addEvalObject.
      if (subobjectName != null && !"".equals(subobjectName))
      {
        // The named-parameter form lets the subobject argument be left out entirely in the other
        // branch.
        sql = "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
        cstmt.setString(4, subobjectName);
      }
      else 
      {
        sql = "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
      }

      cstmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the statement
      JDBCUtil.close(cstmt);
    }

    return;
  }

  /**
   * This method is used to add an evaluated object to an existing ILM job
   * 
   * @param targetName
   * @param targetType
   * @param taskID
   * @param objectOwner
   * @param objectName
   * @param subobjectName
   * @throws SQLException
   */
  public static void addEvalObject(
      String targetName, String targetType,
      String taskID, String objectOwner, 
      String objectName,String subobjectName)
    throws SQLException 
  {
    final String METHOD_NAME = "addEvalObject";

    OracleCallableStatement cstmt = null;

    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + " Target connection is null");
      }

      final String sql;
      
      // The subobject name is trimmed before the check, so a name of blanks alone selects the
      // three-argument call.
      if (subobjectName != null && !"".equals(subobjectName.trim()))
      {
        sql = "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
        cstmt.setString(4, subobjectName);
      } 
      else 
      {
        sql = "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?); END;";

        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.setInt(1, Integer.valueOf(taskID));
        cstmt.setString(2, objectOwner);
        cstmt.setString(3, objectName);
      }

      cstmt.execute();
    } 
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the statement
      JDBCUtil.close(cstmt);
    }

    return;
  }

  /**
   * Retrieves the tablespaces that can be used to filter ILM data.
   * 
   * @param targetName
   * @param targetType
   * @return List of TablespaceLOVModel objects.
   * @throws SQLException 
   */
  public static List<TablespaceLOVModel> getFilterTablespaces(
      String targetName, String targetType)
      throws SQLException 
  {
    final String METHOD_NAME = "getFilterTablespaces"; 

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    List<TablespaceLOVModel> tablespaceList;

    tablespaceList = Collections.emptyList();

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      // Tablespaces holding segments of ILM objects, plus tablespaces
      // named in ILM policies.
      final String sql = 
          "SELECT DISTINCT tablespace_name " +
          "FROM (SELECT s.tablespace_name " +
            "FROM dba_ilmobjects o, dba_segments s " +
            "WHERE o.object_owner = s.owner " +
            "AND o.object_name = s.segment_name " +
            "AND o.object_type = s.segment_type  " +
          "UNION ALL " +
            "SELECT tablespace tablespace_name " +
            "FROM dba_ilmpolicies " +
            "WHERE tablespace IS NOT NULL) " +
          "ORDER BY 1";

      stmt = conn.prepareStatement(sql);
      rset = stmt.executeQuery();

      tablespaceList = new ArrayList<>();

      TablespaceLOVModel model = null;
      
      while (rset.next())
      {
        model = new TablespaceLOVModel();
        model.setName(rset.getString(1));

        tablespaceList.add(model);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return tablespaceList;
  }

  /**
   * This function determines if the given string is a valid tablespace on
   * the target database or not.
   * 
   * @param targetName
   * @param targetType
   * @param tablespace
   * 
   * @return boolean - <code>true</code> if the tablespace is valid, or <code>
   *         false</code> if not.
   */
  public static boolean tablespaceExists(String targetName, String targetType, 
                                         String tablespace) 
  {
    final String METHOD_NAME = "tablespaceExists";

    PreparedStatement stmt = null;
    ResultSet         rset = null;
    boolean bRetVal = false;

    // A null or blank name is never treated as an existing tablespace, and no connection is
    // opened.
    if (tablespace == null || "".equals(tablespace.trim()))
    {
      return bRetVal;
    }

    // Fast path for generic wildcard search
    if ("%".equals(tablespace.trim()))
    {
      return true;
    }

    try
    {
      // Get target connection
      EMConnection conn = getTargetConnection(targetName, targetType);
      
      if (conn == null)
      {
        throw new IllegalStateException("DbILMPolicyService" + ":" + METHOD_NAME + ": Target connection is null");
      }

      final String sql = "SELECT 1 FROM dba_tablespaces WHERE tablespace_name LIKE ?";

      stmt = conn.prepareStatement(sql);

      // The name is matched with LIKE, so a pattern is reported as existing when at least one
      // tablespace matches it.
      stmt.setString(1, prepSQLSearchString(tablespace));
      rset = stmt.executeQuery();

      // One row is enough to answer the question, so the rest of the result is not read.
      if (rset.next())
      {
        bRetVal = true;
      }
    }
    catch (SQLException e)
    {      
      // Set retval to true, so that it will be treated as a valid tablespace
      bRetVal = true;
    }
    finally
    {
      // Close the result set and statement
      JDBCUtil.close(stmt, rset);
    }

    return bRetVal;
  }
}
