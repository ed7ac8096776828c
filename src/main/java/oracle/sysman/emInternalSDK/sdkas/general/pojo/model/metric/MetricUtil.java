package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Current metric values of targets, from the repository of the calling user's context.
 */
public class MetricUtil
{
  /**
   * The period over which a target's metric data is summarized; CURRENT_REPO_MAS, the current
   * values in the repository.
   */
  public enum Duration
  {
    ONE_DAY, SEVEN_DAYS, THIRTY_ONE_DAYS, CURRENT_REPO_MAS
  }

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MetricUtil.class.getName());

  private static final String RESPONSE_STATUS_SQL =
    "SELECT value FROM mgmt$metric_current WHERE target_name = ? AND target_type = ? " +
    "AND metric_name = 'Response' AND metric_column = 'Status'";

  /**
   * The current Response Status of each target (1 up, 0 down); a target with no current value,
   * or a failed query, has no entry.
   */
  public static Map<MetricTargetDetail, Integer> getResponseMetrics(List<MetricTargetDetail> targets)
  {
    Map<MetricTargetDetail, Integer> statusMap = new HashMap<MetricTargetDetail, Integer>();
    PreparedStatement stmt = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return statusMap;
      stmt = conn.prepareStatement(RESPONSE_STATUS_SQL);
      for (MetricTargetDetail target : targets)
      {
        stmt.setString(1, target.getTargetName());
        stmt.setString(2, target.getTargetType());
        ResultSet rs = stmt.executeQuery();
        try
        {
          if (rs.next() && rs.getString(1) != null)
            statusMap.put(target, (int)Double.parseDouble(rs.getString(1).trim()));
        }
        finally
        {
          rs.close();
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the response status of targets", e);
    }
    finally
    {
      if (stmt != null)
      {
        try { stmt.close(); } catch (SQLException e) { }
      }
    }
    return statusMap;
  }

  /** A provider of the current values of the metrics of the inputs, from the repository. */
  public static MetricBatchProvider getMetricBatchProvider(Duration duration, List<MetricQueryInput> inputs)
  {
    return new MetricBatchProvider(inputs);
  }

  /** The rows of the current values of the columns of the target's metric (text kept as such). */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] columns, Duration duration)
  {
    MetricQueryInput input = new MetricQueryInput(metricName, java.util.Arrays.asList(columns), null);
    input.addTarget(target.getTargetName(), target.getTargetType());
    MetricBatchProvider mbp = getMetricBatchProvider(duration, java.util.Collections.singletonList(input));
    mbp.queryMultiMetricsOneQuery();
    return mbp.getMetricRows(metricName, target.getTargetName(), target.getTargetType());
  }
}
