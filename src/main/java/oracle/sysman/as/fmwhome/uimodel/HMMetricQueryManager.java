/*
 * Runs a separate query for the latest JVM CPU percentage of each WebLogic server target and
 * stores each value in the middleware tree by target GUID. executeCPUQuery gets a connection from
 * the execution context, passes it to executeCPUCall and closes it in finally when one was
 * obtained. A SQLException is only logged at debug level, so a failed query leaves the tree
 * without CPU data and no error reaches the caller. executeCPUCall extends the fixed SELECT, FROM
 * and WHERE text with the tables and filter fragments of the active non-type columns, binds their
 * variables in that same order, and reads each row into the tree.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Column;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnManager;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnType;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.QueryWhereFrag;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Manager to handle heat map middleware query for CPU metric only.
 * This will execute the special query for this one single metric, and then join it up with
 * any target info pieces used in the original baseline query.
 */
public class HMMetricQueryManager
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(HMMetricQueryManager.class);

  /**
   * The aliases targetGuid and cpu are looked up by name with findColumn when reading rows, so
   * they must stay in step with those calls.
   */
  private final String               CPU_SELECT = " SELECT /* Middleware CPU Heat Map Query */ mgmt_targets.target_guid AS targetGuid,  metrics.value AS cpu";
  private final String               CPU_FROM   = " FROM  mgmt_targets, gc_metric_values_latest metrics";
  /**
   * Restricts rows to weblogic_j2eeserver targets and the jvm group's cpuUsage.percentage column.
   */
  private final String               CPU_WHERE  = " WHERE mgmt_targets.target_type = 'weblogic_j2eeserver' AND metrics.entity_guid        = mgmt_targets.target_guid"
                                                  + " AND metrics.metric_group_name  = 'jvm' AND metrics.metric_column_name = 'cpuUsage.percentage'";

  /**
   * Updates heat map data with the CPU metric of WebLogic servers.
   * 
   * @param colMgr
   */
  void executeCPUQuery(ColumnManager colMgr, MWTree mwTree)
  {
    OracleConnection conn = null;

    try
    {
      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      executeCPUCall(conn, colMgr,mwTree);
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Caught a SQL exception trying to execute Middleware heat map CPU query", e);
    }
    finally
    {
      if (null != conn)
      {
        JDBCUtil.close(conn);
      }
    }
  }

  /**
   * Builds the CPU query with the active column filters, runs it and stores the results in the tree.
   *
   * @param conn
   * @param colMgr
   * @param mwTree 
   * @throws SQLException
   */
  private void executeCPUCall(OracleConnection conn, ColumnManager colMgr, MWTree mwTree) throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet cursor = null;
    List<QueryWhereFrag> frags = new ArrayList<QueryWhereFrag>();
    StringBuilder sql_call = new StringBuilder();

    sql_call.append(CPU_SELECT);

    StringBuilder sql_from = new StringBuilder();
    sql_from.append(CPU_FROM);
    // Seeded with the targets table already listed in CPU_FROM; the set compares names by exact
    // string match.
    Set<String> from_tables = new HashSet<String>();
    from_tables.add("MGMT_TARGETS");

    StringBuilder sql_where = new StringBuilder();
    sql_where.append(CPU_WHERE);
    for (Column col : colMgr.getColumns())
    {
      // Type columns are skipped, since CPU_WHERE already fixes the type, as are columns whose
      // getShowResetImage is false.
      if (col instanceof ColumnType || !col.getShowResetImage())
      {
        continue;
      }
      String table_name = col.getSQLTableName();
      // Each new table is joined once on target_guid; for example, two columns on the same table T
      // add ", T" and one join condition.
      if (!from_tables.contains(table_name))
      {
        from_tables.add(table_name);
        sql_from.append(", " + table_name);
        sql_where.append(" AND mgmt_targets.target_guid = ");
        sql_where.append(table_name);
        sql_where.append(".target_guid");
      }
      QueryWhereFrag frag = col.getWhereFrag();
      if (null != frag)
      {
        // Only fragments with non-null text go into frags, so the binding loop below sees exactly
        // the fragments whose SQL was appended, in the same order.
        String frag_str = frag.appendPieFragment();
        if (null != frag_str)
        {
          sql_where.append(" AND ");
          sql_where.append(frag_str);
          frags.add(frag);
        }
      }
    }
    sql_call.append(sql_from);
    sql_call.append(sql_where);

    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(sql_call.toString());

      int default_prefetch = stmt.getRowPrefetch();

      // Prefetch is raised to at least 100: a driver default of 10 becomes 100, while a default of
      // 200 is kept.
      int prefetch = 100 > default_prefetch ? 100 : default_prefetch;

      stmt.setRowPrefetch(prefetch);

      stmt.clearParameters();
      int index = 1;
      for (QueryWhereFrag frag : frags)
      {
        // Each fragment binds from the index it is given and returns the index the next one uses,
        // so two fragments binding 2 and 1 variables use indexes 1–2 and then 3.
        index = frag.bindVars(index, conn, stmt);
      }

      cursor = stmt.executeQuery();

      final int guidCol = cursor.findColumn("targetGuid");
      final int serverCpu = cursor.findColumn("cpu");

      while (cursor.next())
      {
        String targetGuid = cursor.getString(guidCol);
        // getDouble returns 0 for a SQL NULL, so a server with a null value is stored with 0 CPU.
        double server_cpu = cursor.getDouble(serverCpu);
        mwTree.insertCPUData(targetGuid, server_cpu);

      }

    }
    finally
    {
      if (null != stmt)
      {
        // The statement and cursor are closed together here; the connection is closed by
        // executeCPUQuery.
        JDBCUtil.close(stmt, cursor);
      }
    }

  }

}
