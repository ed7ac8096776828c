package oracle.sysman.sdkImpl.core.regions.ui.metricSelector.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.metrics.metricsel.MetricSelectorUiBean;

/**
 * The metrics that the metric selector offers, read from the repository's metric columns of the
 * selector's target (or, for a template, of its target type).
 */
public final class MetricSelectorUtils
{
  private MetricSelectorUtils()
  {
  }

  /**
   * One row a metric column that the selector allows: of its metric groups and metric name when
   * it names them, numeric columns only, without keys or with at most one key column as it says.
   * The rows carry no key values; ordered by metric group and column.
   */
  public static List<MetricRowData> getMetricsFlat(Connection conn, MetricSelectorUiBean bean)
    throws SQLException
  {
    boolean ofTarget = !bean.isTemplateContext() && bean.getTargetName() != null;
    StringBuilder sql = new StringBuilder("SELECT DISTINCT ")
      .append(ofTarget ? "entity_guid, entity_name, " : "NULL entity_guid, NULL entity_name, ")
      .append("entity_type, metric_group_guid, metric_group_name, metric_group_id, metric_group_label, ")
      .append("metric_group_label_nlsid, metric_column_guid, metric_column_name, metric_column_id, ")
      .append("metric_column_label, metric_column_label_nlsid, num_keys ")
      .append("FROM gc_metric_columns_target WHERE entity_type = ?");
    List<Object> params = new ArrayList<Object>();
    params.add(bean.getTargetType());
    if (ofTarget)
    {
      sql.append(" AND entity_name = ?");
      params.add(bean.getTargetName());
    }
    List<String> groups = bean.getMetricGroups();
    if (groups != null && !groups.isEmpty())
    {
      sql.append(" AND metric_group_name IN (");
      for (int i = 0; i < groups.size(); i++)
        sql.append(i == 0 ? "?" : ", ?");
      sql.append(")");
      params.addAll(groups);
    }
    if (bean.getMetricName() != null)
    {
      sql.append(" AND metric_column_name = ?");
      params.add(bean.getMetricName());
    }
    if (bean.isShowNumericMetricsOnly())
      sql.append(" AND column_type = 0");
    if (bean.isShowOnlyNonKeyMetric())
      sql.append(" AND num_keys = 0");
    else if (!bean.isAllowMultiKeyMetrics())
      sql.append(" AND num_keys <= 1");
    sql.append(" ORDER BY metric_group_name, metric_column_name");

    List<MetricRowData> rows = new ArrayList<MetricRowData>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql.toString());
      for (int i = 0; i < params.size(); i++)
        stmt.setObject(i + 1, params.get(i));
      rs = stmt.executeQuery();
      while (rs.next())
      {
        MetricColumnRow row = new MetricColumnRow();
        row.setEntityGuid(rs.getString("entity_guid"));
        row.setEntityName(rs.getString("entity_name"));
        row.setEntityType(rs.getString("entity_type"));
        row.setMetricGroupGuid(rs.getString("metric_group_guid"));
        row.setMetricGroupName(rs.getString("metric_group_name"));
        row.setMetricGroupId(rs.getString("metric_group_id"));
        row.setMetricGroupLabel(rs.getString("metric_group_label"));
        row.setMetricGroupLabelNlsid(rs.getString("metric_group_label_nlsid"));
        row.setMetricGuid(rs.getString("metric_column_guid"));
        row.setMetricName(rs.getString("metric_column_name"));
        row.setMetricId(rs.getString("metric_column_id"));
        row.setMetricLabel(rs.getString("metric_column_label"));
        row.setMetricLabelNlsId(rs.getString("metric_column_label_nlsid"));
        row.setNumKeys(rs.getInt("num_keys"));
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows;
  }
}
