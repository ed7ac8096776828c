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
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

/** This plugin is intended to be used with the ExtractorWrapper
 *
 *  The wrapper contains a set of input properties and values
 *  However, some properties can desire that multiple data sets
 *  be included in the extraction solely based on whether the user
 *  has requested that "differing than standard" data be included in the consumable.
 *  For example the propertyValue="consumer=OPSI|datasetType=config" indicates all config metrics.
 *  Config metrics are looked up in em_metric_groups joined with GC_ECM_MD_TABLES,
 *  whereas perf metrics are looked up in gc_metric_values_hourly.
 *  Thus we make one pass over properties and handle the expansion when we see
 *     propertyName:    targetType=host|datasetName=all
 *     propertyValue:   consumer=OPSI|datasetType=config
 *
 *  An expanded perf metric looks like
 *
 *     propertyName:    targetType=host|datasetName=Load|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY
 *     propertyValue:   consumer=OPSI|datasetType=perf
 */

public class MetricExpanderPlugin implements ExtractorWrapperPlugin
{
	private static final Logger s_logger = Logger.getLogger(MetricExpanderPlugin.class);
	private final static String LOG_PREFIX_METRIC_EXPANDER_PLUGIN = "[MetricExpanderPlugin]";
	private ExtractorLogger _eLogger = null;

	/**
	 * Constructor for the MetricExpanderPlugin
	 *
	 * @param gefHelper
	 * 	  instance of GEFHelper object
	 */
	public MetricExpanderPlugin(GEFHelper gefHelper)
	{
		super();
		_eLogger = new  ExtractorLogger(LOG_PREFIX_METRIC_EXPANDER_PLUGIN, s_logger, gefHelper);
	}

	/**
	 * Default Constructor for the MetricExpanderPlugin
	 */
	public MetricExpanderPlugin()
	{
		super();
		_eLogger = new  ExtractorLogger(LOG_PREFIX_METRIC_EXPANDER_PLUGIN, s_logger, (GEFHelper)null);
	}

	/**
	 * Plugin that expand particular datasets
	 *
	 * @param metricProps  input parameters from user
	 * @param inputTargets  list of targets from user
	 * @param allTargetIds  list of all target ids
	 * @param consumerTargets  targets for the consumer
	 */
	public  void apply(List<Map<String, String>> metricProps, List<ExtractorInputTarget> inputTargets, Set<String> allTargetIds, ExtractorConsumerTargets consumerTargets)
	{
		Set<Map<String, String>> expanded = new HashSet<Map<String, String>>();

		// First make one pass to find and gather all datasets the user wants excluded for comparison below.

		Map<String, Set<String>> excludes = new HashMap<String, Set<String>>();

		for (Map<String, String> item : metricProps)
		{
			String propertyName = item.get("property_name");
			String propertyValue = item.get("property_value");

			Map<String, String> nameInfo = ExtractorWrapper.parseMap(_eLogger, propertyName);
			Map<String, String> valueInfo = ExtractorWrapper.parseMap(_eLogger, propertyValue);

			if ((valueInfo.get("exclude") != null) && (valueInfo.get("exclude").equals("true")))
			{
				String targetType = nameInfo.get("targetType");
				String datasetName = nameInfo.get("datasetName");
				Set<String> excludeSet = excludes.get(targetType);

				if (excludeSet == null)
				        excludeSet = new HashSet<String>();
				excludeSet.add(datasetName);
				excludes.put(targetType, excludeSet);
			}
		}

		for (Iterator<Map<String,String> > it = metricProps.iterator(); it.hasNext(); )
		{
			Map<String, String> item = it.next();
			String propertyName = item.get("property_name");
			String propertyValue = item.get("property_value");
			_eLogger.logDebug("Checking property " + propertyName + ": " + propertyValue);

			Map<String, String> nameInfo = ExtractorWrapper.parseMap(_eLogger, propertyName);
			Map<String, String> valueInfo = ExtractorWrapper.parseMap(_eLogger, propertyValue);

			if ((nameInfo != null) && (nameInfo.get("datasetName") != null) && nameInfo.get("datasetName").equals("all") &&
					(valueInfo.get("datasetType") != null))
			{
				_eLogger.logDebug("Expanding property " + propertyName + ": " + propertyValue);

				// Remove this item from full set.
				it.remove();
				
				String targetType = nameInfo.get("targetType");
				
				if (valueInfo.get("datasetType").equals("config"))
				{
					expanded.addAll(getConfigMetrics(targetType, excludes, propertyValue));

				}
				if (valueInfo.get("datasetType").equals("perf"))
				{
					expanded.addAll(getPerformanceMetrics(targetType, excludes, propertyValue));

				}
			}
		}

		// Add the expanded items. We may get back 0 to N items.
		metricProps.addAll(expanded);
	}

	/**
	 * Gets the config metrics based on targetype
	 *
	 * @param targetType  target type for which config metric to be fetched
	 * @param excludes  data sets that user wants to exclude for comparison
	 * @param propertyValue  property value from user
	 * @return Set of config metric property
	 */
	public Set<Map<String, String>> getConfigMetrics(String targetType, Map<String, Set<String>> excludes, String propertyValue)
	{
		Set<Map<String, String>> expanded = new HashSet<Map<String,String> >();

		String query =
				"   SELECT         g.metric_group_name,         g.storage_table_name,         s.view_name    FROM         em_metric_groups g,         GC_ECM_MD_TABLES s    WHERE         g.target_type = ?         and g.metric_type='3'         and g.is_config='1'         and g.is_extension = 0         and g.metric_group_name not like '%CCC%'         and g.metric_group_name not like '%Discover%'         and g.storage_table_name not like '%CCS%'         and s.target_type = g.target_type         and UPPER(s.name) = UPPER(g.storage_table_name)         and s.view_name is not null ";
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try 
		{
			conn = DBHelper.getDBConnection();
			ps = conn.prepareStatement(query);
			ps.setString(1, targetType);
	
			rs = ps.executeQuery();
			while(rs.next()) 
			{
				Set<String> excludeSet = excludes.get(targetType);
				String dsName = rs.getString(1);
				String viewName = rs.getString(3);
	
				String expandedName = "targetType=" + targetType + "|datasetName=" + dsName +
						"|datasetSource=" + viewName;
	
				if (excludeSet != null && excludeSet.contains(dsName)) {
					continue;
				}
				_eLogger.logDebug("Adding derived metric: ");
				_eLogger.logDebug("propertyName:  " + expandedName);
				_eLogger.logDebug("propertyValue: " + propertyValue);
	
				Map<String,String> m = new HashMap<String,String>();
				m.put("property_name", expandedName);
				m.put("property_value",propertyValue);
	
				expanded.add(m);
			}
		} 
		catch (SQLException sqle) 
		{
			// Return whatever was gathered before the failure
			_eLogger.logError("Config dataset query failed for " + targetType, sqle);
		}
		finally
		{
			JDBCUtil.close(ps,rs);
			JDBCUtil.close(conn);
		}
		
		return expanded;
	}

	/**
	 * Gets the performance metric query
	 *
	 */

	private String getPerformanceMetricsListQuery()
	{
		String query =
				"select distinct val.metric_group_name " +
				"  from gc_metric_values_hourly val , em_metric_groups g " +
				"  where " +
				"  val.entity_type=?  and   val.Collection_Time >= to_date(? ,'DD-MON-YYYY HH24:MI:SS', 'NLS_DATE_LANGUAGE=AMERICAN') "+
				" and val.metric_group_id = g.metric_group_id   and g.is_extension = 0" ;
		
		return query;
	}

	/**
	 * Gets the performance metric based on targetype
	 *
	 * @param targetType  target type for which perf metric to be fetched
	 * @param excludes  data sets that user wants to exclude for comparison 
	 * @param propertyValue  property value from user
	 * @return Set of perf metric property
	 */
	public Set<Map<String, String>> getPerformanceMetrics(String targetType, Map<String, Set<String>> excludes, String propertyValue)
	{
		_eLogger.logDebug("Expanding perf metric: " + targetType);

		Set<Map<String, String>> expanded = new HashSet<Map<String,String> >();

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
			
			// Start of the window: now minus the rollback days and the total extract days
			ZonedDateTime runStartTime = EMObjectStoreUtils.utcNow();
			runStartTime = runStartTime.minusDays(ExtractorUtil.getPerfRollbackDays()); 
			runStartTime = runStartTime.minusDays(ExtractorUtil.getPerfTotalExtractDays());
			String startTimeStr = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.US).format(runStartTime);
			ps.setString(2,startTimeStr);
		
		
			rs = ps.executeQuery();
			while(rs.next())
			{
				Set<String> excludeSet = excludes.get(targetType);
				String dsName = rs.getString(1);
		
				String expandedName = "targetType=" + targetType + "|datasetName=" + dsName +
						"|datasetSource=GC_METRIC_VALUES_DAILY,GC_METRIC_VALUES_HOURLY";
		
				if (excludeSet != null && excludeSet.contains(dsName))
				{
					continue;
				}
		
				_eLogger.logDebug("Adding derived perf metric: ");
				_eLogger.logDebug("propertyName:  " + expandedName);
				_eLogger.logDebug("propertyValue: " + propertyValue);
		
				Map<String,String> m = new HashMap<String,String>();
				m.put("property_name", expandedName);
				m.put("property_value",propertyValue);
		
				expanded.add(m);
			}
		} 
		catch (SQLException sqle) 
		{
			// Return whatever was gathered before the failure
			_eLogger.logError("Perf dataset query failed for " + targetType, sqle);
		}
		finally
		{
			JDBCUtil.close(ps,rs);
			JDBCUtil.close(conn);
		}
		
		return expanded;
	}
}
