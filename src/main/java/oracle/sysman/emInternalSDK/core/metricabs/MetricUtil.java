package oracle.sysman.emInternalSDK.core.metricabs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Metric values of targets: the current ones in the repository, or those that the monitoring
 * agent collects now.
 */
public class MetricUtil
{
  /**
   * Where the values come from: the repository's current values (also a home page's default),
   * those of the last day, or the agent, now.
   */
  public enum Duration
  {
    CURRENT_REPO_MAS, HOME_PAGE_DEFAULT, ONE_DAY, REALTIME, TIME_SELECTOR
  }

  /** How the values of a column over a range of time become one: their total or their mean. */
  public enum ValueComputation
  {
    SUM, AVG
  }

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MetricUtil.class.getName());

  private static final String AVAILABILITY_SQL =
    "SELECT availability_status_code FROM mgmt$availability_current WHERE target_name = ? AND target_type = ?";

  /**
   * The current availability of each target, from the repository; a target that has none, or a
   * failed query, has no entry.
   */
  public static Map<MetricTargetDetail, AvailState> getFullResponseMetrics(List<MetricTargetDetail> targets)
  {
    Map<MetricTargetDetail, AvailState> states = new HashMap<MetricTargetDetail, AvailState>();
    PreparedStatement stmt = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return states;
      stmt = conn.prepareStatement(AVAILABILITY_SQL);
      for (MetricTargetDetail target : targets)
      {
        stmt.setString(1, target.getTargetName());
        stmt.setString(2, target.getTargetType());
        ResultSet rs = stmt.executeQuery();
        try
        {
          if (rs.next() && rs.getString(1) != null)
            states.put(target, AvailState.getAvailState(rs.getInt(1)));
        }
        finally
        {
          rs.close();
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the availability of targets", e);
    }
    finally
    {
      if (stmt != null)
      {
        try { stmt.close(); } catch (SQLException e) { }
      }
    }
    return states;
  }

  /**
   * The current availability of the members of the association's composite target (of its
   * included types), or of the given targets when they are named.
   */
  public static Map<MetricTargetDetail, AvailState> getFullResponseByAssociation(List<MetricTargetDetail> targets,
                                                                                MetricAssocDetail assocDetail)
  {
    if (targets != null)
      return getFullResponseMetrics(targets);
    List<MetricTargetDetail> members = new ArrayList<MetricTargetDetail>();
    StringBuilder sql = new StringBuilder("SELECT member_target_name, member_target_type FROM ")
      .append(assocDetail.isAllLevels() ? "mgmt$target_flat_members" : "mgmt$target_members")
      .append(" WHERE aggregate_target_name = ? AND aggregate_target_type = ?");
    List<String> params = new ArrayList<String>();
    params.add(assocDetail.getTargetName());
    params.add(assocDetail.getTargetType());
    List<String> types = assocDetail.getIncludeTypes();
    if (types != null && !types.isEmpty())
    {
      sql.append(" AND member_target_type IN (");
      for (int i = 0; i < types.size(); i++)
        sql.append(i == 0 ? "?" : ", ?");
      sql.append(")");
      params.addAll(types);
    }
    PreparedStatement stmt = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return new HashMap<MetricTargetDetail, AvailState>();
      stmt = conn.prepareStatement(sql.toString());
      for (int i = 0; i < params.size(); i++)
        stmt.setString(i + 1, params.get(i));
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
        members.add(new MetricTargetDetail(rs.getString(1), rs.getString(2)));
      rs.close();
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the members of " + assocDetail.getTargetName(), e);
    }
    finally
    {
      if (stmt != null)
      {
        try { stmt.close(); } catch (SQLException e) { }
      }
    }
    return getFullResponseMetrics(members);
  }

  /**
   * The current availability status code of each target (AvailState's status codes), as
   * getFullResponseMetrics reads it.
   */
  public static Map<MetricTargetDetail, Integer> getResponseMetrics(List<MetricTargetDetail> targets)
  {
    Map<MetricTargetDetail, Integer> codes = new HashMap<MetricTargetDetail, Integer>();
    for (Map.Entry<MetricTargetDetail, AvailState> state : getFullResponseMetrics(targets).entrySet())
    {
      if (state.getValue() != null)
        codes.put(state.getKey(), state.getValue().getStatusCode());
    }
    return codes;
  }

  /** A provider of the current values of the metrics of the inputs, from the repository. */
  public static MetricBatchProvider getMetricBatchProvider(Duration duration, List<MetricQueryInput> inputs)
  {
    return new MetricBatchProvider(inputs);
  }

  /** Whether the page's time selector shows real time data (its view stays current and is short). */
  public static boolean isTimeSelViewRealtime()
  {
    return oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel.getInstance().getRealTime();
  }

  /** A provider of the current values of the metrics that are added to it, from the repository. */
  public static MetricBatchProvider getMetricBatchProvider(Duration duration)
  {
    return getMetricBatchProvider(duration, new ArrayList<MetricQueryInput>());
  }

  /**
   * The rows of the columns of the target's metric, one for each key that meets the key columns'
   * values (null: any); numbers as Float, other text only when string data is asked for. Null
   * when the values can't be had.
   */
  public static List<Map<String, Object>> getMetrics(String targetName, String targetType,
                                                     String metricName, List<String> columns,
                                                     boolean strColDataReqd,
                                                     LinkedHashMap<String, String> keyInfo,
                                                     Duration duration)
  {
    MetricQueryInput input = new MetricQueryInput(metricName, columns, keyInfo);
    if (duration == Duration.REALTIME)
      return getRealtimeMetrics(targetName, targetType, input, strColDataReqd);
    input.addTarget(targetName, targetType);
    MetricBatchProvider mbp = getMetricBatchProvider(duration, Collections.singletonList(input));
    mbp.setDoublePrecision(false);
    mbp.setStrColDataReqd(strColDataReqd);
    mbp.queryMultiMetricsOneQuery();
    return mbp.getMetricRows(metricName, targetName, targetType);
  }

  private static List<Map<String, Object>> getRealtimeMetrics(String targetName, String targetType,
                                                             MetricQueryInput input,
                                                             boolean strColDataReqd)
  {
    try
    {
      String emdUrl = TargetManager.getInstance().getTargetInstance(targetName, targetType).getEmdUrl();
      MetricResult result = EMDClient.createRemoteEMDClient(emdUrl)
        .getMetric(new MetricQuery(targetType, targetName, input.getMetricName()), false);
      List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
      for (ValueRow valueRow : result.getValueRows())
      {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        boolean matches = true;
        for (Map.Entry<String, String> key : input.getKeyInfo().entrySet())
        {
          String keyValue = valueRow.getValue(key.getKey());
          matches &= key.getValue() == null || key.getValue().equals(keyValue);
          row.put(key.getKey(), keyValue);
        }
        if (!matches)
          continue;
        for (String column : input.getColumns())
        {
          String text = valueRow.getValue(column);
          if (text == null)
            continue;
          try
          {
            row.put(column, Float.valueOf(text.trim()));
          }
          catch (NumberFormatException e)
          {
            if (strColDataReqd)
              row.put(column, text);
          }
        }
        rows.add(row);
      }
      return rows;
    }
    catch (Exception e)
    {
      s_log.error("Could not collect " + input.getMetricName() + " of " + targetName + " now", e);
      return null;
    }
  }

  /**
   * As getMetrics above, with the computation that makes one value of a column's values over the
   * duration. The values read here are one sample a key (the current ones), and the total or the
   * mean of one sample is that sample, so the rows are getMetrics' rows.
   */
  public static List<Map<String, Object>> getMetrics(String targetName, String targetType,
                                                     String metricName, List<String> columns,
                                                     boolean strColDataReqd,
                                                     LinkedHashMap<String, String> keyInfo,
                                                     Duration duration,
                                                     ValueComputation computation)
  {
    return getMetrics(targetName, targetType, metricName, columns, strColDataReqd, keyInfo, duration);
  }
}
