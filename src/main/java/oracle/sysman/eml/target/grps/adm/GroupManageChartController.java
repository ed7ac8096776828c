package oracle.sysman.eml.target.grps.adm;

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

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * The charts of a group (or system) page: the metrics that a member type can chart, as the chart
 * dialog lists them, and the details of the one chosen.
 */
public class GroupManageChartController
{
	private GroupManageChartController()
	{
	}

	/**
	 * The metrics that members of the type can chart (GroupsAdmSql.getApplicableChartMetrics),
	 * keyed by their GUID, each as a chart of it (metric, column, their NLS ids and the column's
	 * label), in the repository's order.
	 */
	public static Map getMetricListFromRepos(Connection conn, String targetType) throws SQLException
	{
		Map metrics = new LinkedHashMap();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement(GroupsAdmSql.getApplicableChartMetrics);
			stmt.setString(1, targetType);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				GroupChartInfo metric = new GroupChartInfo(targetType, rs.getString("metric_name"),
						rs.getString("metric_label_nlsid"), rs.getString("metric_column"),
						rs.getString("column_label_nlsid"), 0, 0);
				metric.setMetricColumnLabel(rs.getString("column_label"));
				metric.setMetricGuid(rs.getString("metric_guid"));
				metrics.put(metric.getMetricGuid(), metric);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return metrics;
	}

	/**
	 * The metrics as the dialog's choices: "text" the column's localized label, "value" the
	 * metric's key, sorted by text.
	 */
	public static List prepareMetricNamesUIList(String targetType, Map metrics, HttpServletRequest request)
	{
		List choices = new ArrayList();
		if (metrics != null)
		{
			for (Object entry : metrics.entrySet())
			{
				Map.Entry e = (Map.Entry) entry;
				GroupChartInfo metric = (GroupChartInfo) e.getValue();
				HashMap choice = new HashMap();
				choice.put("text", TargetMetricUtil.getLocalizedLabel(request, targetType,
						metric.getMetricColumnLabel(), metric.getMetricColumnNlsId()));
				choice.put("value", e.getKey());
				choices.add(choice);
			}
		}
		Collections.sort(choices, new HashMapStringComparator(NLSUtil.getClientLocale(request), "text"));
		return choices;
	}

	/**
	 * The member types as the dialog's choices: "text" the type's localized label, "value" the
	 * type, in the order given.
	 */
	public static List getTargetTypes(HttpServletRequest request, List targetTypes)
	{
		List choices = new ArrayList();
		for (Object type : targetTypes)
		{
			HashMap choice = new HashMap();
			choice.put("text", TargetMetricUtil.getLocalizedTargetTypeLabel(request, (String) type));
			choice.put("value", type);
			choices.add(choice);
		}
		return choices;
	}

	/**
	 * Gives the chart the details of the metric chosen by its key; a key that the type's metrics
	 * do not hold leaves the chart as it is.
	 */
	public static void updateSelectedMetric(GroupChartInfo chart, String targetType, String metricKey, Map metrics)
	{
		GroupChartInfo metric = metrics == null ? null : (GroupChartInfo) metrics.get(metricKey);
		if (metric == null)
			return;
		chart.setMemberTgtType(targetType);
		chart.setMetricName(metric.getMetricName());
		chart.setMetricNameNlsId(metric.getMetricNameNlsId());
		chart.setMetricColumn(metric.getMetricColumn());
		chart.setMetricColumnNlsId(metric.getMetricColumnNlsId());
		chart.setMetricColumnLabel(metric.getMetricColumnLabel());
		chart.setMetricGuid(metric.getMetricGuid());
	}
}
