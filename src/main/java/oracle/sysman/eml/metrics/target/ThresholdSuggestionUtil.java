package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.view.graph.ChartDataSource.ThresholdOperator;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Threshold suggestion: reads the raw samples of one metric column of a target, and tells how
 * many warning and critical alerts a set of thresholds would have raised over them.
 */
public class ThresholdSuggestionUtil
{
  /** Result keys of analyzeThresholds. */
  public static final String WARNING_ALERT_COUNT = "warningAlertCount";
  public static final String CRITICAL_ALERT_COUNT = "criticalAlertCount";
  public static final String ANALYZED_SAMPLE_COUNT = "analyzedSampleCount";

  private static final String GET_RAW_DATA =
    "SELECT collection_timestamp, value FROM mgmt_metrics_raw " +
    "WHERE target_guid = ? AND metric_guid = ? AND key_value = ? " +
    "ORDER BY collection_timestamp";

  private static final int CLEAR = 0;
  private static final int WARNING = 1;
  private static final int CRITICAL = 2;

  /**
   * Adds to the list the raw samples of the metric column for the key (a blank key where the
   * metric has none), in time order, under the series key; their timestamps are in the target's
   * time zone.
   */
  public static void obtainMetricData(List<MetricData> data, RAW targetGuid, RAW metricGuid,
                                      String keyGuid, String targetTimeZone, String seriesKey)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_RAW_DATA);
      stmt.setBytes(1, targetGuid.getBytes());
      stmt.setBytes(2, metricGuid.getBytes());
      stmt.setString(3, keyGuid == null || keyGuid.length() == 0 ? " " : keyGuid);
      rs = stmt.executeQuery();
      Calendar targetCalendar = Calendar.getInstance(TimeZone.getTimeZone(targetTimeZone));
      while (rs.next())
      {
        Timestamp collected = rs.getTimestamp(1, targetCalendar);
        double value = rs.getDouble(2);
        if (!rs.wasNull())
          data.add(new MetricData(seriesKey, new Date(collected.getTime()), Double.valueOf(value), true));
      }
    }
    catch (SQLException e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, msg, msg, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Puts in the result the number of warning and critical alerts that the thresholds would have
   * raised over the samples collected from start to end (all samples where either is -1), and
   * the number of samples analyzed. A severity is raised once its threshold has been crossed the
   * given number of times in a row (a critical value crosses the warning threshold too), and
   * each change to warning or critical counts as an alert; it clears as soon as a value crosses
   * neither. The operator is the first of the series' critical operators, greater where there is
   * none.
   */
  public static void analyzeThresholds(List<MetricData> data, Double warning, Double critical,
                                       int numOccurrences, Map<String, ThresholdOperator> operators,
                                       long start, long end, Map result)
  {
    ThresholdOperator operator = ThresholdOperator.Greater;
    if (operators != null && !operators.isEmpty() && operators.values().iterator().next() != null)
      operator = operators.values().iterator().next();
    int occurrences = Math.max(numOccurrences, 1);
    int warnings = 0;
    int criticals = 0;
    int samples = 0;
    int current = CLEAR;
    int warningRun = 0;
    int criticalRun = 0;
    if (data != null)
    {
      for (MetricData sample : data)
      {
        Double value = sample.getDoubleValue();
        long time = sample.getCollectedTime().getTime();
        if (value == null || (start != -1L && end != -1L && (time < start || time > end)))
          continue;
        samples++;
        boolean criticalCrossed = crosses(value, critical, operator);
        criticalRun = criticalCrossed ? criticalRun + 1 : 0;
        warningRun = criticalCrossed || crosses(value, warning, operator) ? warningRun + 1 : 0;
        int severity = criticalRun >= occurrences ? CRITICAL :
                       warningRun >= occurrences ? WARNING :
                       warningRun == 0 ? CLEAR : current;
        if (severity != current)
        {
          current = severity;
          if (severity == CRITICAL)
            criticals++;
          else if (severity == WARNING)
            warnings++;
        }
      }
    }
    result.clear();
    result.put(WARNING_ALERT_COUNT, Integer.valueOf(warnings));
    result.put(CRITICAL_ALERT_COUNT, Integer.valueOf(criticals));
    result.put(ANALYZED_SAMPLE_COUNT, Integer.valueOf(samples));
  }

  private static boolean crosses(double value, Double threshold, ThresholdOperator operator)
  {
    if (threshold == null)
      return false;
    switch (operator)
    {
      case Greater: return value > threshold.doubleValue();
      case Greater_Equal: return value >= threshold.doubleValue();
      case Lesser: return value < threshold.doubleValue();
      case Lesser_Equal: return value <= threshold.doubleValue();
      case Equal: return value == threshold.doubleValue();
      case Different: return value != threshold.doubleValue();
      default: return false;
    }
  }
}
