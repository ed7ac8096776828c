package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Current metric values of targets, from the repository of the calling user's context.
 */
public class MetricUtil
{
  /**
   * The period over which a target's metric data is summarized; CURRENT_REPO_MAS, the current
   * values in the repository; REALTIME, the values that the agent collects now;
   * REPOS_ONLY_TIME_SELECTOR, the repository's values in the range of the page's time selector;
   * HOME_PAGE_DEFAULT, a home page's first look, the current values in the repository.
   */
  public enum Duration
  {
    ONE_DAY, SEVEN_DAYS, THIRTY_ONE_DAYS, CURRENT_REPO_MAS, REALTIME, REPOS_ONLY_TIME_SELECTOR,
    HOME_PAGE_DEFAULT
  }

  /** How the values of a key over a period make one: SUM, their total; AVG, their mean. */
  public enum ValueComputation
  {
    SUM, AVG
  }

  private static final String RANGE_VALUES_SQL =
    "SELECT metric_column, key_value, value FROM mgmt$metric_details WHERE target_name = ? " +
    "AND target_type = ? AND metric_name = ? AND collection_timestamp >= ? AND collection_timestamp <= ? " +
    "ORDER BY key_value, collection_timestamp";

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

  /** A provider of the metrics that are added to it (addMetricParams). */
  public static MetricBatchProvider getMetricBatchProvider(Duration duration)
  {
    return getMetricBatchProvider(duration, new ArrayList<MetricQueryInput>());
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

  /**
   * The rows of the columns of the target's metric, one for each key whose key columns have the
   * given values (a key column without a value matches any; numbers as Float): the current values
   * in the repository, or, with REALTIME, those that the agent collects now.
   */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] columns, String[] keyColumns,
                                                     String[] keyValues, Duration duration)
  {
    LinkedHashMap<String, String> keyInfo = keyInfo(keyColumns, keyValues);
    if (duration == Duration.REALTIME)
      return oracle.sysman.emInternalSDK.core.metricabs.MetricUtil.getMetrics(
        target.getTargetName(), target.getTargetType(), metricName, Arrays.asList(columns), true, keyInfo,
        oracle.sysman.emInternalSDK.core.metricabs.MetricUtil.Duration.REALTIME);
    MetricQueryInput input = new MetricQueryInput(metricName, Arrays.asList(columns), keyInfo);
    input.addTarget(target.getTargetName(), target.getTargetType());
    MetricBatchProvider mbp = getMetricBatchProvider(duration, Collections.singletonList(input));
    mbp.setDoublePrecision(false);
    mbp.queryMultiMetricsOneQuery();
    return mbp.getMetricRows(metricName, target.getTargetName(), target.getTargetType());
  }

  /** As above, with the current values in the repository (CURRENT_REPO_MAS). */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] columns, String[] keyColumns,
                                                     String[] keyValues)
  {
    return getMetrics(target, metricName, columns, keyColumns, keyValues, Duration.CURRENT_REPO_MAS);
  }

  /**
   * As getMetrics above, for the number columns and then the text columns of the metric.
   */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] floatColumns, String[] stringColumns,
                                                     String[] keyColumns, String[] keyValues,
                                                     Duration duration)
  {
    String[] columns = new String[floatColumns.length + stringColumns.length];
    System.arraycopy(floatColumns, 0, columns, 0, floatColumns.length);
    System.arraycopy(stringColumns, 0, columns, floatColumns.length, stringColumns.length);
    return getMetrics(target, metricName, columns, keyColumns, keyValues, duration);
  }

  /** As getMetrics with a computation below, for the number columns and then the text columns. */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] floatColumns, String[] stringColumns,
                                                     String[] keyColumns, String[] keyValues,
                                                     Duration duration, ValueComputation computation)
  {
    String[] columns = new String[floatColumns.length + stringColumns.length];
    System.arraycopy(floatColumns, 0, columns, 0, floatColumns.length);
    System.arraycopy(stringColumns, 0, columns, floatColumns.length, stringColumns.length);
    return getMetrics(target, metricName, columns, keyColumns, keyValues, duration, computation);
  }

  /** As above, with the current values in the repository (CURRENT_REPO_MAS). */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] floatColumns, String[] stringColumns,
                                                     String[] keyColumns, String[] keyValues)
  {
    return getMetrics(target, metricName, floatColumns, stringColumns, keyColumns, keyValues,
                      Duration.CURRENT_REPO_MAS);
  }

  /**
   * As getMetrics, with REPOS_ONLY_TIME_SELECTOR the repository's values in the range of the
   * page's time selector, computed over the range for each key of a metric with one key column
   * (SUM: their total, AVG: their mean, as Float).
   */
  public static List<Map<String, Object>> getMetrics(EMASObject target, String metricName,
                                                     String[] columns, String[] keyColumns,
                                                     String[] keyValues, Duration duration,
                                                     ValueComputation computation)
  {
    if (duration != Duration.REPOS_ONLY_TIME_SELECTOR)
      return getMetrics(target, metricName, columns, keyColumns, keyValues, duration);
    TimeSelectorModel.ViewTimeRangeModel range = TimeSelectorModel.getInstance().getViewTimeRange();
    LinkedHashMap<String, String> keyInfo = keyInfo(keyColumns, keyValues);
    List<String> wanted = Arrays.asList(columns);
    Map<String, Map<String, Object>> rowByKey = new LinkedHashMap<String, Map<String, Object>>();
    Map<String, Integer> counts = new HashMap<String, Integer>();  // key '|' column: number of values
    PreparedStatement stmt = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return null;
      stmt = conn.prepareStatement(RANGE_VALUES_SQL);
      stmt.setString(1, target.getTargetName());
      stmt.setString(2, target.getTargetType());
      stmt.setString(3, metricName);
      stmt.setTimestamp(4, new Timestamp(range.getStart().getTime()));
      stmt.setTimestamp(5, new Timestamp(range.getEnd().getTime()));
      ResultSet rs = stmt.executeQuery();
      try
      {
        while (rs.next())
        {
          String column = rs.getString(1);
          String key = rs.getString(2);
          if (!wanted.contains(column) || !keyMatches(keyInfo, key))
            continue;
          Map<String, Object> row = rowByKey.get(key);
          if (row == null)
          {
            row = new LinkedHashMap<String, Object>();
            if (!keyInfo.isEmpty())
              row.put(keyInfo.keySet().iterator().next(), key);
            rowByKey.put(key, row);
          }
          Float value = toFloat(rs.getString(3));
          if (value == null)
            continue;
          Float total = (Float)row.get(column);
          row.put(column, (total == null) ? value : Float.valueOf(total.floatValue() + value.floatValue()));
          Integer count = counts.get(key + '|' + column);
          counts.put(key + '|' + column, (count == null) ? 1 : count + 1);
        }
        if (computation == ValueComputation.AVG)
          for (Map.Entry<String, Map<String, Object>> row : rowByKey.entrySet())
            for (String column : wanted)
              if (row.getValue().get(column) instanceof Float)
                row.getValue().put(column, Float.valueOf(((Float)row.getValue().get(column)).floatValue() /
                                                         counts.get(row.getKey() + '|' + column)));
      }
      finally
      {
        rs.close();
      }
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the values of " + metricName + " of " + target.getTargetName(), e);
      return null;
    }
    finally
    {
      if (stmt != null)
      {
        try { stmt.close(); } catch (SQLException e) { }
      }
    }
    return new ArrayList<Map<String, Object>>(rowByKey.values());
  }

  /** The key columns with their wanted values (null: any), in order. */
  private static LinkedHashMap<String, String> keyInfo(String[] keyColumns, String[] keyValues)
  {
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    for (int i = 0; keyColumns != null && i < keyColumns.length; i++)
      keyInfo.put(keyColumns[i], (keyValues != null && i < keyValues.length) ? keyValues[i] : null);
    return keyInfo;
  }

  private static boolean keyMatches(LinkedHashMap<String, String> keyInfo, String key)
  {
    for (String wanted : keyInfo.values())
      if (wanted != null && !wanted.equals(key))
        return false;
    return true;
  }

  private static Float toFloat(String text)
  {
    try
    {
      return (text == null) ? null : Float.valueOf(text.trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }
}
