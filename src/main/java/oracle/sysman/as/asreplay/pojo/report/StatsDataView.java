/*
 * Builds the time series for one trial or workload: one row per timestamp with average and total
 * request time, think time, request count and error count. getDBData chooses the query by the
 * inherited isWorkload flag, binds the inherited trialId to both placeholders, and appends rows to
 * d in the order of cols, converting times to seconds.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class StatsDataView
    extends DataView
{
  protected ViewName getViewName()
  {
    return ViewName.STATS_DATA;
  }
  
  /**
   * The inner query computes a page-view weighted average per timestamp: pages at 200 ms over 3
   * views and 500 ms over 1 view give 1100 / 4 = 275 ms. DECODE returns 0 instead of dividing when
   * a timestamp has no page views. Trial stats carry no error column, so total_errors is the
   * constant 0.
   */
  private static String chartSql = "SELECT stats.time_stamp, stats.total_requests, stats.total_req_time, stats.total_think_time, 0 as total_errors, " +
                                "       DECODE(resp_data.pgviews, 0, 0, resp_data.totalresp / resp_data.pgviews) avg_req_time " +
                                " FROM EM_ASREPLAY_REPLAY_STATS stats, " +
                                "     (SELECT time_stamp, " +
                                "              SUM(pageviews) as pgviews, " +
                                "             SUM(average_response * pageviews) as totalresp " +
                                "        FROM EM_ASREPLAY_CHART_DATA " +
                                "       WHERE trial_id = ? " +
                                "       GROUP BY time_stamp) resp_data " +
                                "WHERE stats.trial_id = ? " +
                                "  AND stats.time_stamp = resp_data.time_stamp " +
                                "ORDER BY stats.time_stamp";
  
  /**
   * As in the trial query, the join keeps only timestamps found in both tables; here total_errors
   * comes from the workload stats table.
   */
  private static String workloadChartSql = "SELECT stats.time_stamp, stats.total_requests, stats.total_req_time, stats.total_think_time, total_errors, " + 
                                "       DECODE(resp_data.pgviews, 0, 0, resp_data.totalresp / resp_data.pgviews) avg_req_time " +
                                " FROM EM_ASREPLAY_WORKLOAD_STATS stats, " +
                                "     (SELECT time_stamp, " +
                                "             SUM(pageviews) as pgviews, " +
                                "             SUM(average_response * pageviews) as totalresp " +
                                "        FROM EM_ASREPLAY_WORKLOAD_CHART " +
                                "       WHERE workload_id = ? " +
                                "       GROUP BY time_stamp) resp_data " +
                                "WHERE stats.workload_id = ? " +
                                "  AND stats.time_stamp = resp_data.time_stamp " +
                                "ORDER BY stats.time_stamp";

  /**
   * Shared by trials and workloads; the order matches the values getDBData appends.
   */
  private static String cols[] = { "Timestamp", "AvgReqTime", "TotalReqTime",
                                   "TotalThinkTime", "TotalRequests", "TotalErrors" };

  protected String[] getViewColumns()
  {
    return cols;
  }
  
  // Times are converted from milliseconds to seconds.
  protected void getDBData(Data d) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (!isWorkload)
        stmt = conn.prepareStatement(chartSql);
      else
        stmt = conn.prepareStatement(workloadChartSql);

      // page data
      stmt.setInt(1, trialId);
      // Both placeholders, the inner and the outer filter, receive the same id.
      stmt.setInt(2, trialId);
      stmt.execute();
      rs = stmt.getResultSet();
      
      ArrayList currentRow = null;
      while ((rs != null) && rs.next())
      {
        currentRow = new ArrayList();
        currentRow.add(rs.getInt("time_stamp"));
        // Converted from milliseconds, so the 275 ms example becomes 0.275.
        currentRow.add(rs.getDouble("avg_req_time") / (double)1000); 
        currentRow.add(rs.getDouble("total_req_time") / (double)1000); 
        currentRow.add(rs.getDouble("total_think_time") / (double)1000);
        currentRow.add(rs.getInt("total_requests")); 
        currentRow.add(rs.getInt("total_errors")); 

        Object dataRow[] = currentRow.toArray();
        d.addDataRows(dataRow);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
