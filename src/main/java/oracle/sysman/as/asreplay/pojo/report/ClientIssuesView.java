/*
 * Lists client-side alerts for one trial, one row per alert holding the host name, an absolute
 * time in seconds and the message, ordered by host and then by alert time. It reports itself as
 * not needed for workloads.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ClientIssuesView extends DataView {

  @Override
  protected boolean isNeededForWorkload() {
    // no client issues for the workload view
    return false;
  }

  @Override
  protected ViewName getViewName() {
    return ViewName.CLIENT_ISSUES;
  }

  private static String[] cols =
  { "Host", "Timestamp", "ErrMsg" };

  @Override
  protected String[] getViewColumns() {
    return cols;
  }

  /**
   * The join ties each alert to its client in the same trial and each client to its host target,
   * so an alert whose client or host row is missing is left out.
   */
  private static String sql = "SELECT tgt.target_name as host_name, " +
      "      alert.time_stamp as time_stamp, " +
      "      alert.message as message, " +
      "      cli.replay_start_ts as start_ts " +
      " FROM EM_ASREPLAY_CLIENT_ALERTS alert, " +
      "      EM_ASREPLAY_CLIENT cli, " +
      "      MGMT_TARGETS tgt " +
      "WHERE alert.trial_id = ? " +
      "  AND cli.trial_id = alert.trial_id " +
      "  AND cli.client_id = alert.client_id " +
      "  AND tgt.target_guid = cli.host_guid " +
      "ORDER BY tgt.target_name, alert.time_stamp";

  @Override
  protected void getDBData(Data d) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {

      stmt = conn.prepareStatement(sql);
      stmt.setInt(1, trialId);
      stmt.execute();

      rs = stmt.getResultSet();
      ArrayList<Object> currentRow = null;
      while (rs != null && rs.next()) {

        currentRow = new ArrayList<Object>();

        currentRow.add(rs.getString("host_name"));
        Timestamp dt = rs.getTimestamp("start_ts");
        long offset = rs.getLong("time_stamp");
        // The alert time_stamp is an offset added to the replay start in epoch seconds, so a start
        // of 5,000,000 ms plus an offset of 45 gives 5045.
        currentRow.add((dt.getTime() / 1000) + offset);
        currentRow.add(rs.getString("message"));
        Object[] dataRow = currentRow.toArray();
        d.addDataRows(dataRow);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

  }

}
