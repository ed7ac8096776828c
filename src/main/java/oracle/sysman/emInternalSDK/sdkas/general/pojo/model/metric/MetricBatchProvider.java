package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The current values of several metrics of several targets, read from the repository of the
 * calling user's context in one query, then handed out as rows: one row for each key of a metric
 * of a target, its columns by name (numbers as Float, or Double with double precision; other
 * text only when string data is asked for) and its key columns by name.
 */
public class MetricBatchProvider
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MetricBatchProvider.class.getName());

  private static final int KEY_PARTS = 7;

  private final List<MetricQueryInput> inputs;
  private String targetName;
  private String targetType;
  private boolean doublePrecision = true;
  private boolean strColDataReqd = true;
  private MetricAssocDetail assocDetail;
  /** Rows by metric, target name and target type. */
  private final Map<String, List<Map<String, Object>>> rows = new HashMap<String, List<Map<String, Object>>>();

  public MetricBatchProvider(List<? extends MetricQueryInput> inputs)
  {
    this.inputs = new ArrayList<MetricQueryInput>(inputs);
  }

  /** Adds a metric to read in the next query. */
  public void addMetricParams(MetricQueryInput input)
  {
    inputs.add(input);
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /** Numbers as Double (true) or Float (false). */
  public void setDoublePrecision(boolean doublePrecision)
  {
    this.doublePrecision = doublePrecision;
  }

  /** Whether values that are not numbers are kept, as text. */
  public void setStrColDataReqd(boolean strColDataReqd)
  {
    this.strColDataReqd = strColDataReqd;
  }

  public void setMetricAssocDetail(MetricAssocDetail assocDetail)
  {
    this.assocDetail = assocDetail;
  }

  /**
   * Reads the metrics of the inputs' targets (the provider's own target when an input names none).
   */
  public void queryMultiMetricsOneQuery()
  {
    StringBuilder where = new StringBuilder();
    List<String> params = new ArrayList<String>();
    for (MetricQueryInput input : inputs)
    {
      List<MetricTargetDetail> targets = input.getTargets();
      if (targets.isEmpty() && targetName == null)
      {
        // no target named: the metric of every target that has it
        where.append(where.length() == 0 ? "" : " OR ").append("(metric_name = ?)");
        params.add(input.getMetricName());
        continue;
      }
      if (targets.isEmpty())
        targets = java.util.Collections.singletonList(new MetricTargetDetail(targetName, targetType));
      for (MetricTargetDetail target : targets)
      {
        where.append(where.length() == 0 ? "" : " OR ")
             .append("(metric_name = ? AND target_name = ? AND target_type = ?)");
        params.add(input.getMetricName());
        params.add(target.getTargetName());
        params.add(target.getTargetType());
      }
    }
    query(where.toString(), params);
  }

  /** Reads the metrics of the inputs for every member of the composite target of the association. */
  public void queryMultiMetricsByAssocOneQuery()
  {
    StringBuilder members;
    List<String> memberParams = new ArrayList<String>();
    memberParams.add(assocDetail.getTargetName());
    memberParams.add(assocDetail.getTargetType());
    if (assocDetail.getAssocType() != null)
    {
      members = new StringBuilder("SELECT d.target_name, d.target_type FROM gc$assoc_instances a, mgmt_targets s, mgmt_targets d")
        .append(" WHERE s.target_name = ? AND s.target_type = ? AND a.source_me_guid = s.target_guid")
        .append(" AND a.dest_me_guid = d.target_guid AND a.assoc_type = ?");
      memberParams.add(assocDetail.getAssocType());
      appendIn(members, memberParams, " AND d.target_type IN (", assocDetail.getIncludeTypes());
      appendIn(members, memberParams, " AND d.target_type NOT IN (", assocDetail.getExcludeTypes());
    }
    else
    {
      members = new StringBuilder("SELECT member_target_name, member_target_type FROM ")
        .append(assocDetail.isAllLevels() ? "mgmt$target_flat_members" : "mgmt$target_members")
        .append(" WHERE aggregate_target_name = ? AND aggregate_target_type = ?");
      appendIn(members, memberParams, " AND member_target_type IN (", assocDetail.getIncludeTypes());
      appendIn(members, memberParams, " AND member_target_type NOT IN (", assocDetail.getExcludeTypes());
    }

    StringBuilder where = new StringBuilder();
    List<String> params = new ArrayList<String>();
    for (MetricQueryInput input : inputs)
    {
      where.append(where.length() == 0 ? "(" : " OR ").append("metric_name = ?");
      params.add(input.getMetricName());
    }
    where.append(") AND (target_name, target_type) IN (").append(members).append(")");
    params.addAll(memberParams);
    query(where.toString(), params);
  }

  /** Reads the metrics of the inputs' target components: the rows of their targets' metrics. */
  /** Reads the metrics of the inputs for their targets (the provider's target where none). */
  public void queryMetrics()
  {
    queryMultiMetricsOneQuery();
  }

  /**
   * The targets that the last query found values of the metric for, each made by
   * newTargetDetail (so of the provider's own target detail class).
   */
  @SuppressWarnings("unchecked")
  public <T extends MetricTargetDetail> List<T> getMetricTargets(String metricName)
  {
    List<T> targets = new ArrayList<T>();
    String prefix = metricName + "\u0000";
    for (String key : rows.keySet())
    {
      if (key.startsWith(prefix))
      {
        String[] parts = key.split("\u0000");
        targets.add((T) newTargetDetail(parts[1], parts[2]));
      }
    }
    return targets;
  }

  /** The detail of a target that a query found values for. */
  protected MetricTargetDetail newTargetDetail(String targetName, String targetType)
  {
    return new MetricTargetDetail(targetName, targetType);
  }

  public void queryTgtCompMetrics()
  {
    queryMultiMetricsOneQuery();
  }

  /** The rows of the metric of the target's components, or null when it has none. */
  public List<Map<String, Object>> getMetricRows(String metricName, String componentName,
                                                 String componentType, String targetName,
                                                 String targetType)
  {
    return getMetricRows(metricName, targetName, targetType);
  }

  /** The rows of the metric of all the targets that the last query read, or null when none has it. */
  public List<Map<String, Object>> getMetricRows(String metricName)
  {
    List<Map<String, Object>> metricRows = null;
    for (Map.Entry<String, List<Map<String, Object>>> entry : rows.entrySet())
    {
      if (entry.getKey().startsWith(metricName + "\u0000"))
      {
        if (metricRows == null)
          metricRows = new ArrayList<Map<String, Object>>();
        metricRows.addAll(entry.getValue());
      }
    }
    return metricRows;
  }

  /** The rows of the metric of the target, or null when it has none. */
  public List<Map<String, Object>> getMetricRows(String metricName, String targetName, String targetType)
  {
    return rows.get(rowsKey(metricName, targetName, targetType));
  }

  private static void appendIn(StringBuilder sql, List<String> params, String clause, List<String> values)
  {
    if (values == null || values.isEmpty())
      return;
    sql.append(clause);
    for (int i = 0; i < values.size(); i++)
      sql.append(i == 0 ? "?" : ", ?");
    sql.append(")");
    params.addAll(values);
  }

  private static String rowsKey(String metricName, String targetName, String targetType)
  {
    return metricName + "\u0000" + targetName + "\u0000" + targetType;
  }

  private void query(String where, List<String> params)
  {
    rows.clear();
    Map<String, MetricQueryInput> byMetric = new HashMap<String, MetricQueryInput>();
    for (MetricQueryInput input : inputs)
      byMetric.put(input.getMetricName(), input);

    StringBuilder sql = new StringBuilder("SELECT metric_name, target_name, target_type, metric_column, value, key_value");
    for (int i = 1; i <= KEY_PARTS; i++)
      sql.append(", key_part_").append(i);
    sql.append(" FROM mgmt$metric_current WHERE ").append(where)
       .append(" ORDER BY metric_name, target_name, target_type, key_value");

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn == null)
        return;
      stmt = conn.prepareStatement(sql.toString());
      for (int i = 0; i < params.size(); i++)
        stmt.setString(i + 1, params.get(i));
      rs = stmt.executeQuery();
      Map<String, Map<String, Object>> rowByKey = new HashMap<String, Map<String, Object>>();
      while (rs.next())
      {
        MetricQueryInput input = byMetric.get(rs.getString(1));
        String column = rs.getString(4);
        if (input == null || !input.getColumns().contains(column))
          continue;
        String[] keys = new String[input.getKeyInfo().size()];
        for (int i = 0; i < keys.length; i++)
          keys[i] = (keys.length == 1) ? rs.getString(6) : rs.getString(7 + i);
        if (!keysMatch(input.getKeyInfo(), keys))
          continue;
        String key = rowsKey(rs.getString(1), rs.getString(2), rs.getString(3));
        Map<String, Object> row = rowByKey.get(key + "\u0000" + rs.getString(6));
        if (row == null)
        {
          row = new LinkedHashMap<String, Object>();
          int i = 0;
          for (String keyColumn : input.getKeyInfo().keySet())
            row.put(keyColumn, keys[i++]);
          rowByKey.put(key + "\u0000" + rs.getString(6), row);
          List<Map<String, Object>> list = rows.get(key);
          if (list == null)
            rows.put(key, list = new ArrayList<Map<String, Object>>());
          list.add(row);
        }
        Object value = toValue(rs.getString(5));
        if (value != null)
          row.put(column, value);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the current metric values", e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e)
      {
      }
    }
  }

  private static boolean keysMatch(LinkedHashMap<String, String> keyInfo, String[] keys)
  {
    int i = 0;
    for (String wanted : keyInfo.values())
    {
      if (wanted != null && !wanted.equals(keys[i]))
        return false;
      i++;
    }
    return true;
  }

  private Object toValue(String text)
  {
    if (text == null)
      return null;
    try
    {
      double number = Double.parseDouble(text.trim());
      return doublePrecision ? (Object)Double.valueOf(number) : (Object)Float.valueOf((float)number);
    }
    catch (NumberFormatException e)
    {
      return strColDataReqd ? text : null;
    }
  }
}
