/*
 * Runs one query per call and turns each distinct, non-null fixit job into a one-entry map, so the
 * caller gets table rows in the query's command order.
 */
package oracle.sysman.eml.jobs.ca;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The agent response actions of a target type: the commands set as the response action (fixit
 * job) of the Response/Status thresholds of its targets, one table row each under "command".
 */
public class ResponseActionBean
{
  /**
   * DISTINCT merges a command shared by several targets into one row, and IS NOT NULL drops
   * thresholds that have no action.
   */
  private static final String RESPONSE_ACTIONS_SQL =
    " SELECT DISTINCT thr.fixit_job " +
    "   FROM mgmt_targets tgt, mgmt_metrics met, mgmt_metric_thresholds thr " +
    "  WHERE tgt.target_type = ? " +
    "    AND met.target_type = tgt.target_type " +
    "    AND met.metric_name = 'Response' " +
    "    AND met.metric_column = 'Status' " +
    "    AND thr.target_guid = tgt.target_guid " +
    "    AND thr.metric_guid = met.metric_guid " +
    "    AND thr.fixit_job IS NOT NULL " +
    "  ORDER BY thr.fixit_job";

  /**
   * Returns an empty list, not null, when no threshold of the type has an action; an SQLException
   * from prepare or execute propagates.
   */
  public static List<Map<String, String>> getTableDataElements(Connection conn, String targetType) throws SQLException
  {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(RESPONSE_ACTIONS_SQL);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        Map<String, String> row = new HashMap<String, String>();
        row.put("command", rs.getString(1));
        rows.add(row);
      }
    }
    finally
    {
      // Runs even when the query throws, so the statement and result set are released on every
      // path.
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }
}
