/*
 * Loads per-application time-series chart rows for one trial or one workload and adds them to a
 * Data object in the same order as the names returned by getViewColumns. The inherited isWorkload
 * flag picks both the query and the column list, so the two must stay aligned. A trial row holds
 * 16 values, with four divergence counts, and a workload row holds 13, with a single error total
 * in their place.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ChartDataView extends DataView {

  private static String chartSql = "SELECT application, time_stamp, average_response, " +
      "      min_response, max_response, requests_played, finished_sessions, " +
      "      active_sessions, think_time, total_think_time, total_requests, " +
      "      server_div, access_div, network_div, content_div, total_pageviews " +
      " FROM EM_ASREPLAY_CHART_DATA WHERE trial_id = ? ORDER BY application, time_stamp";

  private static String workloadChartSql = "SELECT application, time_stamp, average_response,total_pageviews, " +
      "      min_response, max_response, requests_played, finished_sessions, " +
      "      active_sessions, think_time, total_think_time, total_requests, total_errors " +
      " FROM EM_ASREPLAY_WORKLOAD_CHART WHERE workload_id = ? ORDER BY application, time_stamp";

  @Override
  protected void getDBData(Data d) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      if (!isWorkload)
        stmt = conn.prepareStatement(chartSql);
      else
        stmt = conn.prepareStatement(workloadChartSql);
      // The one placeholder takes the inherited trialId in both queries, so in workload mode that
      // field carries the workload id.
      stmt.setInt(1, trialId);
      stmt.execute();

      rs = stmt.getResultSet();
      ArrayList<Object> currentRow = null;
      // Rows arrive sorted by application, then time_stamp, and each one is appended as it is
      // read, so Data keeps that order.
      while (rs != null && rs.next()) {

        currentRow = new ArrayList<Object>();
        currentRow.add(rs.getString("application"));
        currentRow.add(rs.getInt("time_stamp"));
        // Response and think times are divided by 1000 as doubles, so a stored 2500 becomes 2.5,
        // while counts are read as ints and left unchanged.
        currentRow.add(rs.getDouble("average_response") / 1000);
        currentRow.add(rs.getDouble("min_response") / 1000);
        currentRow.add(rs.getDouble("max_response") / 1000);
        currentRow.add(rs.getInt("requests_played"));
        currentRow.add(rs.getInt("finished_sessions"));
        currentRow.add(rs.getInt("active_sessions"));
        currentRow.add(rs.getDouble("think_time") / 1000);
        currentRow.add(rs.getDouble("total_think_time") / 1000);
        currentRow.add(rs.getInt("total_requests"));
        if (!isWorkload) {
          currentRow.add(rs.getInt("server_div"));
          currentRow.add(rs.getInt("access_div"));
          currentRow.add(rs.getInt("network_div"));
          currentRow.add(rs.getInt("content_div"));
        } else {
          currentRow.add(rs.getInt("total_errors"));
        }
        // total_pageviews is added last in both modes so that it lines up with TotPageviews, the
        // final entry of either column array.
        currentRow.add(rs.getInt("total_pageviews"));
        Object[] dataRow = currentRow.toArray();
        d.addDataRows(dataRow);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  @Override
  protected ViewName getViewName() {

    return ViewName.CHART_DATA;
  }

  private static String[] viewTrialCols =
  { "Application", "Timestamp", "Average", "Min", "Max", "ReqPlayed", "FinSess", "ActSess", "ThinkTime",
      "TotThinkTime", "TotReq", "DivServer", "DivAccess", "DivNetwork", "DivContent", "TotPageviews" };
  private static String[] viewWorkloadCols =
  { "Application", "Timestamp", "Average", "Min", "Max", "ReqPlayed", "FinSess", "ActSess", "ThinkTime",
      "TotThinkTime", "TotReq", "TotErr", "TotPageviews" };

  @Override
  protected String[] getViewColumns() {
    if (isWorkload)
      return viewWorkloadCols;
    return viewTrialCols;
  }

}
