package oracle.sysman.ias.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.RAW;

/**
 * The metric metadata of several metric columns of one target, read from the repository at once:
 * one MetricInfoBean for each (metric name, metric column) pair, fetched by that pair.
 */
public class MetricInfoMany
{
  private static final String METRIC_INFO_QUERY =
    "SELECT met.metric_guid, tgt.target_guid, met.num_keys, met.key_column, "
    + "       thr.warning_threshold, thr.critical_threshold "
    + "  FROM mgmt_targets tgt, mgmt_metrics met, mgmt_metric_thresholds thr "
    + " WHERE tgt.target_name = ? AND tgt.target_type = ? "
    + "   AND met.target_type = tgt.target_type "
    + "   AND met.metric_name = ? AND met.metric_column = ? "
    + "   AND met.type_meta_ver = tgt.type_meta_ver "
    + "   AND (met.category_prop_1 = ' ' OR met.category_prop_1 = tgt.category_prop_1) "
    + "   AND (met.category_prop_2 = ' ' OR met.category_prop_2 = tgt.category_prop_2) "
    + "   AND (met.category_prop_3 = ' ' OR met.category_prop_3 = tgt.category_prop_3) "
    + "   AND (met.category_prop_4 = ' ' OR met.category_prop_4 = tgt.category_prop_4) "
    + "   AND (met.category_prop_5 = ' ' OR met.category_prop_5 = tgt.category_prop_5) "
    + "   AND thr.target_guid (+) = tgt.target_guid "
    + "   AND thr.metric_guid (+) = met.metric_guid";

  private final Map<String, MetricInfoBean> m_beans = new HashMap<String, MetricInfoBean>();

  private MetricInfoMany()
  {
  }

  /**
   * Reads the metadata of each pair {metric name, metric column} of the target. A pair that the
   * target type doesn't define gets no bean.
   */
  public static MetricInfoMany factory(String targetName, String targetType,
                                       String[][] metricPairs, Connection conn)
    throws SQLException
  {
    MetricInfoMany many = new MetricInfoMany();
    PreparedStatement stmt = conn.prepareStatement(METRIC_INFO_QUERY);
    try
    {
      for (String[] pair : metricPairs)
      {
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, pair[0]);
        stmt.setString(4, pair[1]);
        ResultSet rs = stmt.executeQuery();
        try
        {
          if (rs.next())
          {
            MetricInfoBean bean = new MetricInfoBean(pair[0], pair[1]);
            bean.setMetricGuid(new RAW(rs.getBytes(1)));
            bean.setTargetGuid(new RAW(rs.getBytes(2)));
            bean.setTargetName(targetName);
            bean.setNumKeys(rs.getInt(3));
            bean.setKeyColumn(rs.getString(4));
            bean.setWarningThreshold(rs.getString(5));
            bean.setCriticalThreshold(rs.getString(6));
            many.m_beans.put(key(pair), bean);
          }
        }
        finally
        {
          rs.close();
        }
      }
    }
    finally
    {
      stmt.close();
    }
    return many;
  }

  /** The bean of the pair {metric name, metric column}, or null when the target has none. */
  public MetricInfoBean fetchBean(String[] metricPair)
  {
    return m_beans.get(key(metricPair));
  }

  private static String key(String[] metricPair)
  {
    return metricPair[0] + '\u0000' + metricPair[1];
  }
}
