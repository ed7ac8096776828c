/*
 * Reads HTTP session data for the DAO's own target (getTargetName/getTargetType) and shapes it
 * into one map per row. getHttpSessionMetrics fetches per-node session metrics of the Coherence
 * and WebLogic flavors in one batched query and keeps rows of nodes whose status is 1. It then
 * narrows the rows with filterRows, splits appId into AppName and ModuleName with addAppName, and
 * last merges session configuration read from the repository into matching rows.
 * getHttpSessionAggMetrics applies the same filtering and naming to aggregated metrics keyed by
 * appId. Two static helpers run repository queries: one for WebLogic session configs and one
 * mapping cache names to service names.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.dvo.HttpSessionConfigModel;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.dvo.WLSHttpSessionConfigModel;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricAssocDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ApplicationDAO extends GenericDAO
{
	// Select the WebLogic Session Config Model
	private static final String SEL_WLS_SESSION_CONFIG_SQL = "select ecm.*, avail.current_status from "
			+ "CM$EMAS_COH_WLS_HTTP_ECM ecm,"
			+ "mgmt_current_availability avail "
			+ " where  avail.target_guid = ecm.cm_target_guid and cm_target_name = ?";

	/**
	 * Joins three property rows of the same oracle_coherence_cache target: its ClusterName must
	 * equal the bound parameter, and its CacheName and ServiceName become the two result columns.
	 * These are inner joins, so a cache target lacking any of the three properties yields no row.
	 */
	private static final String GET_UNIQUE_CACHE_LIST = "select cacheNameTgt.property_value cache_name, "
			+ "svcNameTgt.property_value service_name from "
			+ "gc$target_properties clsNameTgt, gc$target_properties cacheNameTgt, "
			+ "gc$target cacheTgt, gc$target_properties svcNameTgt "
			+ "where cacheTgt.target_type='oracle_coherence_cache' "
			+ "and cacheTgt.target_guid=clsNameTgt.target_guid "
			+ "and clsNameTgt.property_name = 'ClusterName' "
			+ "and clsNameTgt.property_value = ? "
			+ "and cacheNameTgt.target_guid=clsNameTgt.target_guid "
			+ "and cacheNameTgt.property_name='CacheName' "
			+ "and svcNameTgt.target_guid=clsNameTgt.target_guid "
			+ "and svcNameTgt.property_name='ServiceName'";

	/**
	 * This method uses the metrics collected by EMAS collectors directly to get
	 * the required metric collection for the particular target.
	 */
	public List getHttpSessionMetrics(Connection conn, Map filters,
			MetricUtil.Duration duration) throws SQLException 
	{

		logTimeStamp("start getHttpSessionMetrics from MetricUtil");

		List<Map<String, Object>> result = null;

		// appId is the only key column, and this one keyInfo map is shared by both
		// MetricQueryInput objects below.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

		keyInfo.put("appId", null);
		
		List<String> incTypes = null;
		
		MetricQueryInput metricInput = null;
		
		List<MetricQueryInput> metricQueryInputList = null;
		
		metricQueryInputList = new ArrayList<MetricQueryInput>();
		
		// Both inputs request the same columns, so rows of either flavor carry the same keys and
		// differ only in metric name.
		metricInput = new MetricQueryInput("COH_NODE_HttpSession",
				Arrays
						.asList(CoherenceMetricNameConstants.HTTP_SESSION_METRIC_COLS_INC_STR),
				keyInfo);
		
		metricInput.addTarget(getTargetName(), getTargetType());
		
		metricQueryInputList.add(metricInput);
		
		metricInput = new MetricQueryInput("COH_NODE_WLSHttpSession",
				Arrays
						.asList(CoherenceMetricNameConstants.HTTP_SESSION_METRIC_COLS_INC_STR),
				keyInfo);
		
		metricInput.addTarget(getTargetName(), getTargetType());

		metricQueryInputList.add(metricInput);
		
		
		incTypes = Collections
				.singletonList("oracle_coherence_node");
		
		// The association names the relation app_composite_contains and the included type
		// oracle_coherence_node; the loops below treat each returned target as a node and look up
		// its node config by that target's name.
		MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(),
				getTargetType(),
				true,
				"app_composite_contains",
				incTypes, null);
		
		MetricBatchProvider batchProvider = MetricUtil
						.getMetricBatchProvider(duration,
								metricQueryInputList);
					
		batchProvider.setMetricAssocDetail(assocDetail);
		
		batchProvider.setDoublePrecision(false);

		batchProvider.setStrColDataReqd(true);

		batchProvider.queryMultiMetricsByAssocOneQuery();
		
		List<MetricTargetDetail> tgtList = batchProvider.getMetricTargets("COH_NODE_HttpSession");
		
		NodeConfigModel nodeConfig = null;
		
		result = new ArrayList<Map<String, Object>>();
		
		// only nodes that are up are reported
		for(MetricTargetDetail tgt:tgtList)
		{
			List<Map<String, Object>> nodeTxnMetrics = batchProvider.getMetricRows("COH_NODE_HttpSession",
            		tgt.getTargetName(), tgt.getTargetType());
			
			 // A null node config or a status other than 1 drops the node, so its metric rows
			 // never reach the result.
			 nodeConfig = DAOUtils.getNodeConfigByNodeTargetName(tgt.getTargetName(), true, (OracleConnection) conn);
			 
			 if (nodeConfig!=null && nodeConfig.getCurrentStatus() == 1) 
			 {
				 Map<String, Object> targetMap = new HashMap<String,Object>();
				 targetMap.put("TargetName", tgt.getTargetName());
				 targetMap.put("TargetType", tgt.getTargetType());
				 // SESSION_METRIC tags the row with the aggregate metric name of its flavor:
				 // COH_HttpSessionAgg here, COH_WLSHttpSessionAgg in the second loop.
				 targetMap.put("SESSION_METRIC", "COH_HttpSessionAgg");
				 if (nodeConfig != null)
					targetMap.putAll(nodeConfig.toMap());

				// Node config keys go in first and the metric row is merged over them, so a metric
				// column that shares a name with a config key wins. Only the node's first metric
				// row is used, and the row is added even when the node returned no metric rows.
				appendMetrics(nodeTxnMetrics, result,
						targetMap);
			}
		}
		
		// Second pass for the WebLogic flavor, built the same way; a node reporting both flavors
		// yields two rows.
		tgtList = batchProvider.getMetricTargets("COH_NODE_WLSHttpSession");
		
		for (MetricTargetDetail tgt : tgtList)
		{
			List<Map<String, Object>> nodeTxnMetrics = batchProvider.getMetricRows("COH_NODE_WLSHttpSession",
            		tgt.getTargetName(), tgt.getTargetType());
			
			 nodeConfig = DAOUtils.getNodeConfigByNodeTargetName(tgt.getTargetName(), true, (OracleConnection) conn);
			 
			 if (nodeConfig!=null && nodeConfig.getCurrentStatus() == 1)
			 {
				 Map<String, Object> targetMap = new HashMap<String,Object>();
				 targetMap.put("TargetName", tgt.getTargetName());
				 targetMap.put("TargetType", tgt.getTargetType());
				 targetMap.put("SESSION_METRIC", "COH_WLSHttpSessionAgg");
				 
				 if (nodeConfig != null)
					targetMap.putAll(nodeConfig.toMap());
				 
				 appendMetrics(nodeTxnMetrics, 	result,targetMap);
			}
		}
		// Filtering runs before the config merge, so filters can match only metric, target and
		// node config columns, never session config columns.
		result = filterRows(result, filters);

		addAppName(result);
		
		String appIdFilter = null;

		// appIdFilter is set only when the appId filter holds exactly one value. With several
		// values, the rows are already narrowed by filterRows and configs are merged without an
		// appId check here. Filter values must be String arrays because of the cast.
		if (filters != null) {

			String appId[] = (String[]) filters.get("appId");

			if (appId != null && appId.length == 1)
				appIdFilter = appId[0];

		}
		// Configs whose status is not 1 are skipped, as are configs for another appId when
		// appIdFilter is set. A config whose appId and node id match no row is dropped and never
		// adds a row. Its toMap entries overwrite same-named metric columns.
		List<HttpSessionConfigModel> sessionConfigModelList = DAOUtils.getHttpSessionConfigModelList(getTargetName(), (OracleConnection) conn);
		
		for (Iterator<HttpSessionConfigModel> itr = sessionConfigModelList.iterator(); itr.hasNext();) 
		{
			HttpSessionConfigModel sessionConfig = itr.next();
			
			if (sessionConfig.getCurrentStatus() == 1) {

				if (appIdFilter != null && !appIdFilter.equals(sessionConfig.getAppId()))
					continue;

				// Matches on appId and nodeId, so the config is merged into the row of the
				// node it came from.
				Map existingMap = getSessionMap(result, sessionConfig
						.getAppId(), sessionConfig.getNodeId());
				
				if (existingMap != null)
				{
					existingMap.putAll(sessionConfig.toMap());
					
				}
			}
		}
		// Same merge for WebLogic configs. They can land on a row already updated by the previous
		// loop, and their keys then replace the earlier values.
		List<WLSHttpSessionConfigModel> wlsSessionConfigModelList = getWLSHttpSessionConfigModelList(getTargetName(), (OracleConnection) conn);
		
		for( Iterator<WLSHttpSessionConfigModel> itr1 = wlsSessionConfigModelList.iterator();itr1.hasNext();)
		{
			WLSHttpSessionConfigModel sessionConfig = itr1.next();
			if(sessionConfig.getCurrentStatus() == 1)
			{
				
				if (appIdFilter != null && !appIdFilter.equals(sessionConfig.getAppId()))
					continue;
				Map existingMap = getSessionMap(result, sessionConfig
						.getAppId(), sessionConfig.getNodeId());
				
				
				if (existingMap != null)
				{
					existingMap.putAll(sessionConfig.toMap());
				}
			}
			
		}
		
		
		logTimeStamp("end getHttpSessionMetrics from MetricUtil");
		return result;
	}

	/**
	 * Returns the first row whose appId and node id ("Id", from the node config) equal the given
	 * ones, or null. A null nodeId matches any node. A null appId throws.
	 */
	private Map getSessionMap(List<Map<String, Object>> result, String appId,
			String nodeId) {

		for (Iterator<Map<String, Object>> itr = result.iterator(); itr
				.hasNext();) {

			Map map = (Map) itr.next();

			if (appId.equals(map.get("appId"))
					&& (nodeId == null || nodeId.equals(map.get("Id"))))
				return map;
		}
		return null;
	}

	/**
	 * Short forms of appendMetrics; each passes null for the lists it lacks, and the five-list
	 * form skips null lists.
	 */
	private void appendMetrics(List<Map<String, Object>> metrics1,
			List<Map<String, Object>> returnMetric,	Map<String, Object> targetMap) 
	{
		appendMetrics(metrics1, null, returnMetric, targetMap);
	}

	private void appendMetrics(List<Map<String, Object>> metrics1,
			List<Map<String, Object>> metrics2,
			List<Map<String, Object>> returnMetric,
			Map<String, Object> targetMap) 
	{
		appendMetrics(metrics1, metrics2, null, returnMetric, targetMap);
	}

	/**
	 * This method appends the metrics collected with the targetMap which
	 * contains the target information.
	 *
	 */
	private void appendMetrics(List<Map<String, Object>> metrics1,
			List<Map<String, Object>> metrics2,
			List<Map<String, Object>> metrics3,
			List<Map<String, Object>> returnMetric,
			Map<String, Object> targetMap) 
	{

		// Only the first row of each list is merged, in the order metrics1, metrics2, metrics3, so
		// on a shared key the later list wins.
		if (metrics1 != null && metrics1.size() > 0) 
		{
			targetMap.putAll(metrics1.get(0));
		}

		if (metrics2 != null && metrics2.size() > 0) 
		{
			targetMap.putAll(metrics2.get(0));
        }

        if (metrics3 != null && metrics3.size() > 0) {
			targetMap.putAll(metrics3.get(0));
		}
        // targetMap itself is added, not a copy, so later changes made through getSessionMap show
        // up in the returned list.
        returnMetric.add(targetMap);

}


	/**
	 * Returns a new list of the rows of c that pass every filter. filters maps a column name to a
	 * String[] of accepted values; a row passes a column when its String value equals one of them
	 * ignoring case, and it must pass all columns. For example, with appId mapped to {"Shop",
	 * "cart"}, a row with appId "CART" is kept and one with "orders" is dropped. A null c gives an
	 * empty list; null or empty filters give a copy of c.
	 */
	public static List filterRows(Collection c, Map filters) 
	{   
	if (c == null)
		return new ArrayList();

	if (filters == null || filters.size() == 0) 
		return new ArrayList(c);

	List lst = new ArrayList();

	String columnName, curRowValue, validValues[];

	Iterator iter = c.iterator();

	while (iter.hasNext()) 
	{
		Map mp = (Map) iter.next();

		boolean include = true;

		for (Iterator keyIter = filters.keySet().iterator(); keyIter.hasNext();) 
		{
			columnName = (String) keyIter.next();

			curRowValue = (String) mp.get(columnName);

			// A row without the column, or with null there, fails at once and is excluded.
			if (curRowValue == null) 
			{
				s_log.info("curRowValue null for: " + columnName);
				include = false;
				break;
			}

			validValues = (String[]) filters.get(columnName);

			boolean thisColumnMatches = false;

			// An empty array of accepted values matches nothing, so every row is dropped.
			for (int i = 0; i < validValues.length; i++) 
			{
				if (curRowValue.equalsIgnoreCase(validValues[i])) 
				{
					thisColumnMatches = true;
					break;
				}
			}
			include = include && thisColumnMatches;

			if (!include)
				break;
		}

		if (include)
			lst.add(mp);
	}

	return lst;
}
	
	
	/**
	 * Adds AppName and ModuleName to each row in place from its appId.
	 * splitAppIdIntoAppModuleNames returns null only for a null appId, so only rows without an
	 * appId are left unchanged.
	 */
	private void addAppName(List result)
	{
		if (result == null || result.size() == 0)
			return;
		
		for (Iterator itr= result.iterator(); itr.hasNext();)
		{
			Map row = (Map)itr.next();

			String appId = (String)row.get("appId");
			
			String appModuleNames[] = splitAppIdIntoAppModuleNames(appId);

			if (appModuleNames != null && appModuleNames.length == 2) 
			{
				row.put("AppName", appModuleNames[0]);
				row.put("ModuleName", appModuleNames[1]);
			}
		}
	}
	
	/**
	 * This method splits the appId into appName and moduleName.
	 */
	public static String[] splitAppIdIntoAppModuleNames(String appId) {
		
		if (appId == null)
			return null;
		
		String appModuleNames[] = new String[2];
			
		int index1;
		
		// '!' and '#' put the module before the separator and the application after it: "mod!shop"
		// gives AppName shop and ModuleName mod.
		index1 = appId.indexOf('!');

		// A separator in the last position is ignored and the next separator is tried, so "a!"
		// falls through to '#' and '/'. Only the first occurrence of each separator splits.
		if (index1 != -1 && index1 < appId.length() - 1) 
		{
			appModuleNames[1] = appId.substring(0, index1);
			appModuleNames[0] = appId.substring(index1 + 1,	appId.length());

			return appModuleNames;
		}

		index1 = appId.indexOf('#');

		if (index1 != -1 && index1 < appId.length() - 1) 
		{
			appModuleNames[1] = appId.substring(0, index1);
			appModuleNames[0] = appId.substring(index1 + 1,	appId.length());

			return appModuleNames;
		}

		// '/' reverses the order: "shop/web" gives AppName shop and ModuleName web.
		index1 = appId.indexOf('/');

		if (index1 != -1 && index1 < appId.length() - 1) 
		{
			appModuleNames[0] = appId.substring(0, index1);
			appModuleNames[1] = appId.substring(index1 + 1,	appId.length());
			return appModuleNames;
		}

		// With no usable separator, both names are the whole appId.
		return new String[] { appId, appId };
	}

	public List getHttpSessionAggMetrics(Connection conn, Map filters) throws SQLException {

		logTimeStamp("start getHttpSessionAggMetrics");

		List<Map<String, Object>> result = MetricUtil.getMetrics(getEMASObject(conn),
				"COH_HttpSessionAgg", CoherenceMetricNameConstants.HTTP_SESSION_AGG_METRIC_COLS,
				new String[] { "appId" }, NO_KEYS, getMetricUtilDuration());
		
		List<Map<String, Object>> wlsResult = MetricUtil.getMetrics(getEMASObject(conn),
				"COH_WLSHttpSessionAgg", CoherenceMetricNameConstants.HTTP_SESSION_AGG_METRIC_COLS,
				new String[] { "appId" }, NO_KEYS, getMetricUtilDuration());
		
		
		// The WebLogic rows replace the list when the Coherence query returned null or nothing.
		// Otherwise they are appended in place to the list returned by the first getMetrics call.
		if (wlsResult != null)
		{
			if (result == null || result.size() == 0) 
			{
				if (wlsResult.size() > 0) 
				{
					result = wlsResult;
				}
			} 
			else
			{
				if (result != null && wlsResult.size() > 0) 
				{
					result.addAll(wlsResult);
				}
			}
		}

		// If both queries returned null, filterRows turns that into an empty list.
		result = filterRows(result, filters);

		addAppName(result);

		logTimeStamp("end getHttpSessionAggMetrics");

		return result;
	}
	
	/**
	 * This method retrieves the the Session Configuration Model from EM repository
	 * for the targetName passed as an argument
	 */
	public static List<WLSHttpSessionConfigModel> getWLSHttpSessionConfigModelList(String cohTargetName, OracleConnection conn) throws SQLException 
	{
		PreparedStatement ps = null;
		ResultSet result = null;
		List<WLSHttpSessionConfigModel> sessionConfigList = new ArrayList<WLSHttpSessionConfigModel>();
		WLSHttpSessionConfigModel sessionConfig = null;
		try 
		{
			// The target name is bound to cm_target_name, and each config row joined to its
			// current availability yields one model.
			ps = conn.prepareStatement(SEL_WLS_SESSION_CONFIG_SQL);
			ps.setString(1, cohTargetName);
		
			result = ps.executeQuery();

			while (result.next()) 
			{
				sessionConfig = new WLSHttpSessionConfigModel();
				// initBaseModel is applied before the columns specific to this model. getInt and
				// getDouble return 0 for SQL NULL, so missing ports, thresholds and timeouts read
				// as 0.
				initBaseModel(sessionConfig, result);
				
				sessionConfig.setCurrentStatus(result.getInt("current_status"));
				sessionConfig.setAppId(result.getString("APP_ID"));
				sessionConfig.setNodeId(result.getString("NODE_ID"));
				sessionConfig.setApplicationId(result.getString("APPLICATION_ID"));
				sessionConfig.setAppName(result.getString("APP_NAME"));
				sessionConfig.setVersion(result.getString("VERSION"));
				sessionConfig.setIsEar(result.getString("IS_EAR"));
				sessionConfig.setDomainName(result.getString("DOMAIN_NAME"));
				sessionConfig.setServerName(result.getString("SERVER_NAME"));
				sessionConfig.setListenAddress(result.getString("LISTEN_ADDRESS"));
				sessionConfig.setListenPort(result.getInt("LISTEN_PORT"));
				sessionConfig.setListenPortEnabled(result.getString("LISTEN_PORT_ENABLED"));
				sessionConfig.setSslListenPort(result.getInt("SSL_LISTEN_PORT"));
				sessionConfig.setSslListenPortEnabled(result.getString("SSL_LISTEN_PORT_ENABLED"));
				sessionConfig.setCollectionClassName(result.getString("COLLECTION_CLASS_NAME"));
				sessionConfig.setFactoryClassName(result.getString("FACTORY_CLASS_NAME"));
				sessionConfig.setLocalAttributeCacheName(result.getString("LOCAL_ATTR_CACHE_NAME"));
				sessionConfig.setLocalSessionCacheName(result.getString("LOCAL_SESSION_CACHE_NAME"));
				sessionConfig.setOverflowCacheName(result.getString("OVERFLOW_CACHE_NAME"));
				sessionConfig.setOverflowThreshold(result.getDouble("OVERFLOW_THRESHOLD"));
				sessionConfig.setServletContextCacheName(result.getString("SERVLET_CNTXT_CACHE_NAME"));
				sessionConfig.setServletContextName(result.getString("SERVLET_CNTXT_NAME"));
				sessionConfig.setSessionCacheName(result.getString("SESSION_CACHE_NAME"));
				sessionConfig.setSessionIdLength(result.getInt("SESSION_ID_LENGTH"));
				sessionConfig.setSessionTimeout(result.getDouble("SESSION_TIMEOUT"));
		
				sessionConfigList.add(sessionConfig);
			}
		} 
		finally 
		{
			// A SQLException from preparing or running the query propagates to the caller; the
			// statement and result set are closed in either case.
			JDBCUtil.close(ps, result);
		}

		return sessionConfigList;
	}
	
	/*
	 * This method maps the unique caches of the cluster to their associated services.
	 */
	public static HashMap getUniqueCacheHashMap(String targetName,	OracleConnection conn) 
	{
		logTimeStampForStatic("start getUniqueCacheHashMap");
		
		HashMap hashMap = new HashMap();
		PreparedStatement ps = null;
		ResultSet result = null;
		try 
		{
			ps = conn.prepareStatement(GET_UNIQUE_CACHE_LIST);
			ps.setString(1, targetName);
			result = ps.executeQuery();
			while (result.next()) 
			{
				String cacheName = result.getString("cache_name");
				String svcName = result.getString("service_name");
				hashMap.put(cacheName, svcName);
			}
		} 
		catch (SQLException e) 
		{
			s_log.debug("ApplicationDAO: getUniqueCacheList" + e);
		} 
		finally 
		{
			JDBCUtil.close(ps, result);
		}

		logTimeStampForStatic("end getUniqueCacheHashMap");

		return hashMap;
	}
}
