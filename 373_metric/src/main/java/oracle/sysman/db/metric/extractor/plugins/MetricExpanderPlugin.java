package oracle.sysman.db.metric.extractor.plugins;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.ExtractorConsumerTargets;
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.ExtractorWrapper;
import oracle.sysman.db.metric.extractor.ExtractorWrapperPlugin;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

/**
 * Expands metric properties whose dataset name is "all" into one property per
 * matching config or performance dataset of the target type, skipping the
 * datasets marked as excluded.
 */
public class MetricExpanderPlugin implements ExtractorWrapperPlugin
{

	/**
	 * Each plugin instance keeps its own extractor logger, built with the GEFHelper
	 * passed to its constructor.
	 */
	private static final Logger s_logger = Logger.getLogger(MetricExpanderPlugin.class);
	private static final String LOG_PREFIX_METRIC_EXPANDER_PLUGIN = "[MetricExpanderPlugin]";

	private ExtractorLogger _eLogger = null;

	public MetricExpanderPlugin(GEFHelper gefHelper)
	{
		_eLogger = new ExtractorLogger(LOG_PREFIX_METRIC_EXPANDER_PLUGIN, s_logger, gefHelper);

	}

	public MetricExpanderPlugin()
	{
		_eLogger = new ExtractorLogger(LOG_PREFIX_METRIC_EXPANDER_PLUGIN, s_logger, (GEFHelper) null);

	}

	@Override
	public void apply(List<Map<String, String>> metricProps, List<ExtractorInputTarget> inputTargets,
			Set<String> allTargetIds, ExtractorConsumerTargets consumerTargets)
	{

		// properties generated for the expanded "all" entries
		Set<Map<String, String>> expanded = new HashSet<>();
		/*
		 * Compute exclude metrics
		 * 
		 */

		Map<String, Set<String>> excludes = new HashMap<String, Set<String>>();
		// The first pass gathers exclusions before any expansion, so an exclude entry hides
		// datasets whether it comes before or after the "all" entry in the list. Entries with a
		// null targetType are grouped under the null key.
		for (Map<String, String> item : metricProps)
		{
			String propertyName = item.get("property_name");
			String propertyValue = item.get("property_value");

			Map<String, String> nameInfo = ExtractorWrapper.parseMap(_eLogger, propertyName);
			Map<String, String> valueInfo = ExtractorWrapper.parseMap(_eLogger, propertyValue);

			// Only the exact lowercase string "true" marks an exclusion. Any other value, or a
			// missing one, leaves the dataset included.
			if (valueInfo.get("exclude") != null
				&& valueInfo.get("exclude").equals("true"))
			{
				String targetType = nameInfo.get("targetType");
				String datasetName = nameInfo.get("datasetName");

				Set<String> excludeSet = excludes.get(targetType);
				if (excludeSet == null)
				{
					excludeSet = new HashSet<String>();
					excludes.put(targetType, excludeSet);
				}

				excludeSet.add(datasetName);
			}
		}

		// Iterate over the list of properties
		Iterator<Map<String, String>> it = metricProps.iterator();
		while (it.hasNext())
		{
			Map<String, String> item = it.next();

			String propertyName = item.get("property_name");
			String propertyValue = item.get("property_value");

			_eLogger.logDebug("Checking property " + propertyName + ": " +  propertyValue);
			

			Map<String, String> nameInfo = ExtractorWrapper.parseMap(_eLogger, propertyName);
			Map<String, String> valueInfo = ExtractorWrapper.parseMap(_eLogger, propertyValue);

			// Only entries whose datasetName is exactly "all" and that have a datasetType are
			// replaced. All other entries stay where they are.
			if (nameInfo == null)
				continue;
			if (nameInfo.get("datasetName") == null)
				continue;
			if (!nameInfo.get("datasetName").equals("all"))
				continue;
			if (valueInfo.get("datasetType") == null)
				continue;

			_eLogger.logDebug("Expanding property " + propertyName + ": " +  propertyValue);
			
			// For Dataset "all", remove the property and create one property per dataset
			// For config: This is a join between gc_ecm_md_tables and em_metric_groups

			it.remove();

			String targetType = nameInfo.get("targetType");
			
			// A datasetType that is neither "config" nor "perf" still removes the "all" entry but
			// adds nothing in its place.
			if (valueInfo.get("datasetType").equals("config"))
			{
				expanded.addAll(getConfigMetrics(targetType, excludes, propertyValue));
			}

			if (valueInfo.get("datasetType").equals("perf"))
			{
				expanded.addAll(getPerformanceMetrics(targetType, excludes, propertyValue));
			}

		}
		// The expanded entries go at the end of the list. The set drops duplicate name/value
		// pairs, for example when two "all" entries for the same type produce the same dataset.
		metricProps.addAll(expanded);
	}

	/**
	 * Returns set of config metrics for a given target type
	 */
	public Set<Map<String, String>> getConfigMetrics(String targetType, Map<String, Set<String>> excludes,
			String propertyValue)
	{

		Set<Map<String, String>> expanded = new HashSet<Map<String, String>>();

		// join the config metric groups with their storage tables
		// to get the group name and view name of each dataset
		String query = "   SELECT         g.metric_group_name,         g.storage_table_name,         s.view_name" + 
				"    FROM         em_metric_groups g,         GC_ECM_MD_TABLES s" + 
				"    WHERE         g.target_type = ?" + 
				"         and g.metric_type='3'" + 
				"         and g.is_config='1'" + 
				"         and g.is_extension = 0" + 
				"         and g.metric_group_name not like '%CCC%'" + 
				"         and g.metric_group_name not like '%Discover%'" + 
				"         and g.storage_table_name not like '%CCS%'" + 
				"         and s.target_type = g.target_type" + 
				"         and UPPER(s.name) = UPPER(g.storage_table_name)" + 
				"         and s.view_name is not null "; 

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try
		{
			conn = DBHelper.getDBConnection();
			ps = conn.prepareStatement(query);
			ps.setString(1, targetType);

			rs = ps.executeQuery();
			while (rs.next())
			{
				// The exclusion check comes after the name is built but before anything is added.
				// An excluded dataset name is skipped for this target type only.
				Set<String> excludeSet = excludes.get(targetType);

				String dsName = rs.getString(1);
				String viewName = rs.getString(3);
				// Example of a built name: targetType=host|datasetName=X|datasetSource=V, where V
				// is the view found for X's storage table.
				String expandedName = "targetType=" + targetType + "|datasetName=" + dsName + "|datasetSource=" + viewName;
				if (excludeSet != null && excludeSet.contains(dsName))
				{
					continue;
				}

				_eLogger.logDebug("Adding derived metric: ");
				_eLogger.logDebug("propertyName:  " + expandedName);
				_eLogger.logDebug("propertyValue: " + propertyValue);
				
				Map<String, String> m = new HashMap<String, String>();
				m.put("property_name", expandedName);
				m.put("property_value",propertyValue);
				expanded.add(m);
			}

		}
		catch (SQLException sqle)
		{
			// logged; the datasets found so far are returned
			_eLogger.logError("Config dataset query failed for " + targetType, sqle);
		}
		finally
		{

			// The statement and result set are closed before the connection, and on every path,
			// including when the connection was never opened.
			JDBCUtil.close(ps, rs);
			JDBCUtil.close(conn);
		}
		return expanded;

	}
		
	/*
	 * return query to expand  derived performance source tables 
	 * 
	 */
	private String getPerformanceMetricsListQuery() {
		String query = 
				"select distinct val.metric_group_name " + 
				"  from gc_metric_values_hourly val , em_metric_groups g " + 
				"  where   val.entity_type=? " + 
				"  and   val.Collection_Time >= to_date(? ,'DD-MON-YYYY HH24:MI:SS', 'NLS_DATE_LANGUAGE=AMERICAN') " + 
				" and val.metric_group_id = g.metric_group_id " + 
				"  and g.is_extension = 0";
		
		return query;
	}

	public Set<Map<String, String>> getPerformanceMetrics(String targetType, Map<String, Set<String>> excludes,
			String propertyValue)
	{

		_eLogger.logDebug("Expanding perf metric: " + targetType);
		Set<Map<String, String>> expanded = new HashSet<Map<String, String>>();

		// Expand the list of performance metrics by
		// listing the metricgroups that has metrics in
		// gc_metric_values_hourly table over a limited period
		String query = getPerformanceMetricsListQuery();

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			conn = DBHelper.getDBConnection();
			ps = conn.prepareStatement(query);
			_eLogger.logDebug("Expanding perf metric query is: " + query);

			ps.setString(1, targetType);

			// The window starts at UTC now minus the rollback days minus the total extract days.
			// For example, with 2 and 7, rows from the last 9 days are counted. Only groups with
			// hourly data in that window are expanded.
			ZonedDateTime runStartTime = EMObjectStoreUtils.utcNow();

			runStartTime = runStartTime.minusDays(ExtractorUtil.getPerfRollbackDays());
			runStartTime = runStartTime.minusDays(ExtractorUtil.getPerfTotalExtractDays());
			// This pattern must match the SQL format 'DD-MON-YYYY HH24:MI:SS'. The month
			// abbreviation is always in English, matching the date language given to to_date,
			// whatever the JVM's default locale is.
			String startTimeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.US)
					.format(runStartTime);
			ps.setString(2, startTimeStr);

			rs = ps.executeQuery();

			while (rs.next())
			{
				Set<String> excludeSet = excludes
						.get(targetType);
				String dsName = rs.getString(1);
				// Every perf dataset gets the same source list of the daily, hourly, and
				// percentile tables, no matter which of them actually hold rows for it.
				String expandedName = "targetType=" + targetType + "|datasetName=" + dsName + "|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY,GC_METRIC_PERCENTILE_DAILY";
				if (excludeSet != null && excludeSet.contains(dsName))
				{
					continue;
				}

				_eLogger.logDebug("Adding derived perf metric: ");
				_eLogger.logDebug("propertyName:  " + expandedName);
				_eLogger.logDebug("propertyValue: " + propertyValue);

				Map<String, String> m = new HashMap<String, String>();
				m.put("property_name", expandedName);
				m.put("property_value", propertyValue);
				expanded.add(m);
				
			}
		}
		catch (SQLException sqle)
		{
			// logged; the datasets found so far are returned
			_eLogger.logError("Perf dataset query failed for " + targetType, sqle);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
			JDBCUtil.close(conn);
		}
		return expanded;
	}

	

}
