/*
 * Loads the data for two charts showing the identity-management components with the highest CPU
 * and memory usage. initializeChartsData runs two top-five queries one after the other on a single
 * connection and records the target and metric identity of each row in a list. The getters return
 * those lists, which are null until initializeChartsData has run.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.TargetMetricKey;

public class TopResourceUsageModel
{
  public final static String BEAN_NAME = "pageFlowScope.emas_model_iam_dashboard_TopResourceUsageModel";
  private static final Logger s_log =
    Logger.getLogger(TopResourceUsageModel.class);
  
  /**
   * The inner query picks the CPU metric for each listed component type and sorts by value,
   * highest first. The outer query keeps at most five rows with non-negative values. rownum is
   * applied after the inner ORDER BY, so the rows kept are the five largest.
   */
  private final String SQL_CPU_USAGE =
    
    "SELECT * FROM (SELECT entity_name, entity_type, metric_group_name, metric_column_name, value as cpu_usage " + 
    "                     FROM gc_metric_values_latest " + 
    "                     WHERE  ((entity_type = 'oracle_dsee' and metric_group_name = 'DSEEServerResourceUsage' and metric_column_name = 'totalCpuUsage') OR " +
    "                          (entity_type = 'oracle_ldap' and metric_group_name = 'LDAPserverResourceUsage' and metric_column_name = 'totalCpuUsage') OR " + 
    "                          (entity_type = 'oracle_oud_directory' and metric_group_name = 'SystemResourceUsage' and metric_column_name = 'totalCpuUsage') OR " +
    "                          (entity_type IN ('oracle_eps_server', 'oracle_federation', 'oracle_oaam', 'oracle_oam', 'oracle_oim', 'oracle_ovd') and " +  
    "                         metric_group_name = 'ResourceUsage' and metric_column_name = 'cpu.component'))\n" +
    "                        ORDER BY cpu_usage DESC) where cpu_usage >=0 and rownum <= 5 ";

  /**
   * Has the same shape as the CPU query. oracle_oud_directory contributes its usedMemory column,
   * while the other types contribute percentage columns, and all of them are ranked in one
   * memory_usage ordering.
   */
  private final String SQL_MEM_USAGE =
    "SELECT * FROM (SELECT entity_name, entity_type, metric_group_name, metric_column_name, value as memory_usage " + 
    "                     FROM gc_metric_values_latest " + 
    "                  WHERE ((entity_type = 'oracle_dsee' and metric_group_name = 'DSEEServerResourceUsage' and metric_column_name = 'totalMemoryUsagePct') OR " + 
    "                          (entity_type = 'oracle_ldap' and metric_group_name = 'LDAPserverResourceUsage' and metric_column_name = 'totalMemoryUsagePct') OR " +   
    "                          (entity_type = 'oracle_oud_directory' and metric_group_name = 'ServerResourceUsage' and metric_column_name = 'usedMemory') OR " +
    "                          (entity_type IN ('oracle_eps_server', 'oracle_federation','oracle_oaam','oracle_oam','oracle_oim', 'oracle_ovd') and " +  
    "                         metric_group_name = 'ResourceUsage' and metric_column_name = 'memoryPercentage.component'))" +
    "                         ORDER BY memory_usage DESC) where memory_usage >=0 and rownum <= 5";
  
  private ArrayList<TargetMetricKey> topCpuUsageList;
  private ArrayList<TargetMetricKey> topMemUsageList;

  /**
   * default constructor
   */
  public TopResourceUsageModel()
  {
  }

  /**
   * fetches the data for the charts
   * @return the flow outcome for the view
   */
  public String  initializeChartsData()
  {
    // Both lists are recreated on each call, so repeated calls do not add to earlier results.
    topCpuUsageList = new ArrayList<TargetMetricKey>();
    topMemUsageList = new ArrayList<TargetMetricKey>();    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet cpuResult = null;
    ResultSet memResult = null;
    TargetMetricKey targetMetric = null;
    
    try
    {
      conn =
        EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(SQL_CPU_USAGE);
      cpuResult = stmt.executeQuery();
      
      while (cpuResult.next())
      {
        // Columns 1 to 4 are read by position and follow the select list: entity name, entity
        // type, metric group, metric column.
        targetMetric = new TargetMetricKey();
        targetMetric.setTargetName(cpuResult.getString(1));
        targetMetric.setTargetType(cpuResult.getString(2));
        targetMetric.setMetricName(cpuResult.getString(3));
        targetMetric.setMetricColumn(cpuResult.getString(4));
        topCpuUsageList.add(targetMetric);
      }
      // The CPU result set and statement are closed before stmt is reassigned, because the finally
      // block can only close the statement the variable holds last.
      cpuResult.close();
      stmt.close();

      stmt = conn.prepareStatement(SQL_MEM_USAGE);
      memResult = stmt.executeQuery();
      
      while (memResult.next())
      {
        targetMetric = new TargetMetricKey();
        targetMetric.setTargetName(memResult.getString(1));
        targetMetric.setTargetType(memResult.getString(2));
        targetMetric.setMetricName(memResult.getString(3));
        targetMetric.setMetricColumn(memResult.getString(4));
        topMemUsageList.add(targetMetric);
      }
      memResult.close();
      stmt.close();
      conn.close();
    }
    catch (SQLException e)
    {
      // If the memory query fails, the CPU list keeps the rows already read, and the memory list
      // may be partly filled.
      s_log.severe("Exception while querying top resouce usage for IdM components", e);
      return "init_topResourceUsageView";
    }
    finally 
    {
      // Closes both result sets, the statement and the connection on every exit path, including
      // ones that were already closed on the success path.
      JDBCUtil.close(cpuResult);
      JDBCUtil.close(memResult);
      JDBCUtil.close(conn, stmt);
    }
    
    return "init_topResourceUsageView";
  }

  //
  //getter methods
  //
  public ArrayList<TargetMetricKey> getTopCpuUsageList()
  {
    // Returns null until initializeChartsData has run.
    return topCpuUsageList;
  }              

  public ArrayList<TargetMetricKey> getTopMemUsageList()
  {
    return topMemUsageList;
  }         
}
