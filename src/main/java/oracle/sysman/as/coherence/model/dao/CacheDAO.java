/*
 * Reads monitoring data about Coherence caches from the management repository and returns it as
 * plain maps, lists and models. Most methods bind their parameters into one fixed SQL statement,
 * walk the rows, and close the statement and result set in a finally block. The remaining methods
 * ask the metric batch API for metric groups of the target named by the inherited getTargetName
 * and getTargetType. getUniqueCacheList produces row maps that getServiceCacheMapForCohHomePage
 * then groups by service. The two static config readers fill CacheConfigModel objects through
 * private init helpers, and then overwrite the node id with the value from the node mapping table.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.coherence.model.cache.CacheSummaryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.dvo.CacheConfigModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Mixes instance methods, which use inherited target and duration state, with static methods that
 * depend only on their arguments and the connection.
 */
public class CacheDAO extends GenericDAO implements ICoherenceDAO {

	/**
	 * Used by the two methods that catch their own exceptions; the other methods log through the
	 * inherited s_log.
	 */
	private static final LoggerWrapper m_log = new LoggerWrapper(CacheDAO.class);

	/**
	 * Turns property rows into columns: the inner query yields one row per cache and property, and
	 * max(decode(...)) grouped by cache_target_name folds them into one row per cache. A cache
	 * with no ServiceName property gets a null service_name. The binds are the cluster target
	 * name, the association type and the destination target type, in that order.
	 */
	public static final String GET_UNIQUE_CACHE_LIST =
		"select cache_target_name, " +
		"max(decode(pname,'ServiceName',pvalue)) as service_name, " +
		"max(decode(pname,'DomainPartition',pvalue)) as domain_partition " +
		"from " +
		"(select desttgt.target_name cache_target_name, prop.property_name as pname, prop.property_value " +
		"as pvalue from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, " +
		"mgmt_target_properties prop where srctgt.target_name = ? and srctgt.target_type = 'oracle_coherence' and " +
		" srctgt.target_guid = assoc.source_me_guid and " +
		"assoc.dest_me_guid = desttgt.target_guid and assoc.assoc_type = ? and desttgt.target_type = ? and " +
		"desttgt.target_guid = prop.target_guid and prop.property_name in ('ServiceName','DomainPartition') )" +
		" group by cache_target_name";

	/**
	 * The node id from the mapping table is aliased NODE_ID2 so that it stays apart from the
	 * NODEID column that ecm.* also returns. The binds are the cache target name, cache name,
	 * service and tier.
	 */
	private static final String GET_CACHE_NODES_BY_ASSOCS_ECM =
		"select temp.node_id AS NODE_ID2, " +
		"ecm.*, " +
		"temp.target_name AS TARGET_NAME, " +
		"temp.target_guid AS TARGET_GUID, " +
		"temp.CURRENT_STATUS as CURRENT_STATUS, " +
		"temp.member_name as member_name " +
		"from CM$EMAS_COH_CACHE_CONFIG_ECM ecm  " +
		"RIGHT OUTER JOIN " +
		"( select map.node_id, map.member_name, map.target_name TARGET_NAME, nodes.target_guid TARGET_GUID, " +
		"avail.current_status as CURRENT_STATUS from " +
		"emas_coh_node_mapping map, mgmt_targets nodes, mgmt_targets caches, mgmt_current_availability avail, " +
		"gc_assoc_instances assocs where caches.target_name = ? and " +
		"caches.target_guid = assocs.source_me_guid and " +
		"assocs.assoc_type='deployed_on' and " +
		"assocs.dest_me_guid = nodes.target_guid and " +
		"nodes.target_name = map.target_name and " +
		"nodes.target_guid=avail.target_guid ) temp ON  " +
		"ecm.cm_target_guid = temp.target_guid where ecm.cachename = ? AND ecm.service = ? and ecm.tier = ?";

	private static final String GET_CACHES_RUNNING_ON_NODE_ASSOCS = 
		"select ecm.* from mgmt_targets nodes, EMAS_COH_NODE_MAPPING map, " +
		"mgmt_current_availability avail, CM$EMAS_COH_CACHE_CONFIG_ECM ecm " +
		"where map.node_id = ? and map.target_name = nodes.target_name and map.cluster_name = ? and " +
		"nodes.target_guid = avail.target_guid and avail.current_status = ? and " +
		"ecm.cm_target_guid = nodes.target_guid";

	/**
	 * Returns one row per TotalGets metric key for the named cache target; the second column,
	 * key_part_3, is what isNearCache compares against "front".
	 */
	private static final String IS_NEAR_CACHE_SQL =
		"select gc.metric_key_value, gc.key_part_3  " +
		"from gc_metric_values_latest gc, mgmt_targets tgts  " +
		"where tgts.target_guid = gc.entity_guid and tgts.target_name = ?  " +
		"and tgts.target_type = 'oracle_coherence_cache' and gc.metric_column_name = 'TotalGets'";

	/**
	 * Finds the nodes the cache is deployed on, together with the cache's ServiceName property. It
	 * then picks each node's TaskBacklog value from COH_NODE_ServiceReport whose first key part
	 * equals that service name. The only bind is the cache target name.
	 */
	private static final String SQL_GET_TASKBACKLOG_VALUE =
		"select gc.entity_guid, gc.entity_name, gc.value from gc_metric_values_latest gc, ( " +
		" SELECT NMAP.NODE_ID, p.property_name, p.property_value serviceName, avail.current_status, " +
		" nmap.target_name, desttarget.target_guid as guid " +
		" FROM GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, " +
		" mgmt_current_availability avail, EMAS_COH_NODE_MAPPING NMAP, mgmt_target_properties p " +
		" WHERE p.target_guid = srctarget.target_guid AND a.source_me_guid=srctarget.target_guid  " +
		" AND avail.target_guid = desttarget.target_guid AND NMAP.TARGET_NAME = DESTTARGET.TARGET_NAME  " +
		" AND a.dest_me_guid = desttarget.target_guid AND desttarget.target_type = 'oracle_coherence_node'  " +
		" AND srctarget.target_type='oracle_coherence_cache' AND a.assoc_type='deployed_on' " +
		" AND srctarget.target_name = ? AND p.property_name = 'ServiceName' " +
		" )tmp where gc.key_part_1 = tmp.serviceName and gc.entity_guid = tmp.guid " +
		" and gc.metric_group_name = 'COH_NODE_ServiceReport' and gc.metric_column_name = 'TaskBacklog'";

	/**
	 * Gives one row per node name and status. For StorageEnabled, the decode default turns each
	 * isMgmtNode row into 'false', so max sees, for example, 'true' and 'false' and yields 'true'.
	 * A node with no isStorageEnabled property yields 'false', while a missing isMgmtNode gives
	 * null. The binds are the cache target name, cache name, service and tier.
	 */
	private static final String SELECT_NODE_DETAILS =
		" select name, max(decode(pname,'isMgmtNode',pvalue)) as MgmtNode, " +
		" max(decode(pname,'isStorageEnabled',pvalue,'false')) as StorageEnabled, avail.current_status as status from ( " +
		" Select dest.target_name as name, dest.target_guid as guid, props.property_name as pname, props.property_value as pvalue " +
		" From mgmt_targets src, mgmt_targets dest, mgmt_target_properties props, gc_assoc_instances assoc " +
		" Where src.target_name = ? and src.target_type = 'oracle_coherence_cache' and src.target_guid = assoc.source_me_guid " +
		" and assoc.assoc_type = 'deployed_on' and assoc.dest_me_guid = dest.target_guid " +
		" and dest.target_guid = props.target_guid and props.property_name in ('isStorageEnabled','isMgmtNode')), " +
		" mgmt_current_availability avail, CM$EMAS_COH_CACHE_CONFIG_ECM lat " +
		" where avail.target_guid = guid and lat.cm_target_guid = guid and lat.cachename = ? " +
		" and lat.service = ? and lat.tier = ? " +
		" group by name, avail.current_status ";

	/**
	 * The first bind is a LIKE pattern, so the sums cover every node config row whose target name
	 * matches it. Because the query groups only by the three bound columns, it returns at most one
	 * row.
	 */
	private static final String GET_HIGH_LOW_UNITS_SQL =
		"select SUM(HIGHUNITS) AS HIGHUNITS, SUM(LOWUNITS) AS LOWUNITS, cachename, service, tier " +
		"from cm$emas_coh_cache_config_ecm where cm_target_name like ? and cachename = ? and service = ? " +
		"and tier = ? group by cachename, service, tier";

	/**
	 * Returns one map per cache target, with the keys serviceName, cacheTargetName and targetType;
	 * getServiceCacheMapForCohHomePage relies on the first two.
	 */
	public List getUniqueCacheList(String clusterName, String destTgtType,
		String assoc, OracleConnection conn) throws SQLException {
	
		s_log.debug("From getUniqueCacheList");
		logTimeStamp("start getUniqueCacheList");
		List cacheList = new ArrayList();
	
		PreparedStatement ps = null;
		ResultSet result = null;
		try {
			ps = conn.prepareStatement(GET_UNIQUE_CACHE_LIST);
	
			ps.setString(1, clusterName);
			ps.setString(2, assoc);
			ps.setString(3, destTgtType);
			result = ps.executeQuery();
	
			while (result.next()) {
				String cacheTargetName = result.getString("cache_target_name");
				String svcName = result.getString("service_name");
				String domPart = result.getString("domain_partition");
	
				// For partition caches the service name becomes service plus partition, so
				// "DistSvc" and "P1" give "DistSvcP1". A null partition is appended as the text
				// "null" by Java string concatenation.
				if (destTgtType.equals("oracle_coherence_cache_partition")) {
					svcName = svcName + domPart;
				}
	
				Map map = new HashMap();
				map.put("serviceName", svcName);
				map.put("cacheTargetName", cacheTargetName);
				map.put("targetType", destTgtType);
				cacheList.add(map);
			}
		} finally {
			JDBCUtil.close(ps, result);
		}

		logTimeStamp("end getUniqueCacheList");
		return cacheList;
	}

	/**
	 * Groups the cache target names under their service name and keeps the order of the input
	 * list. Duplicate targets are kept. For example, rows (S1,A), (S2,B), (S1,C) give S1 -> [A, C]
	 * and S2 -> [B]. A null serviceName becomes the HashMap null key.
	 */
	public Map getServiceCacheMapForCohHomePage(List cacheList) {
		logTimeStamp("start getServiceCacheMap");
		Map serviceCacheMap = new HashMap();
	
		s_log.debug("From getServiceCacheMap");
		for (int j = 0; j < cacheList.size(); j++) {
			Map cacheRow = (Map) cacheList.get(j);
			String cacheTargetName = (String) cacheRow.get("cacheTargetName");
			String serviceName = (String) cacheRow.get("serviceName");
			List<String> cacheTargetList = (List) serviceCacheMap.get(serviceName);
	
			// The list is created and stored on the first sight of a service, so later rows add to
			// that same list.
			if (cacheTargetList == null) {
				cacheTargetList = new ArrayList<String>();
				serviceCacheMap.put(serviceName, cacheTargetList);
			}
	
			cacheTargetList.add(cacheTargetName);
		}

		s_log.debug("serviceCacheMap: " + serviceCacheMap.toString());
		logTimeStamp("end getServiceCacheMap");
	
		return serviceCacheMap;
	}

	/**
	 * Queries the aggregate group with the key list but no key values, then passes the rows to
	 * formatIntTableData for the integer columns before returning them. The connection is used
	 * only to obtain the EMAS object.
	 */
	public List getTransactionManagerAggMetrics(java.sql.Connection conn)
		   throws SQLException {
		logTimeStamp("Start getTransactionManagerAggMetrics");
		List result = MetricUtil.getMetrics(
				   getEMASObject(conn),
				   "COH_TransactionManagerAgg",
				   CoherenceMetricNameConstants.TXN_MNGR_AGG_METRIC_COLS,
				   CoherenceMetricNameConstants.TXN_MNGR_AGG_KEYS,
				   NO_KEYS,
				   getMetricUtilDuration());
	
		CoherenceUtil.formatIntTableData(result, CoherenceMetricNameConstants.TXN_MNGR_AGG_INT_METRIC_COLS);
		logTimeStamp("End getTransactionManagerAggMetrics");
	
		return result;
	}

	/**
	 * tier must be non-null. Only the cache usage group is filtered by Name and Service; its Tier
	 * key is left null, so rows for every tier come back and are filtered below. The size, storage
	 * and query-optimisation groups are fetched, each with no key filter, only when tier is "back"
	 * in any case. A group that returns no rows is left out of the result map.
	 */
	public Map<String, Map<String, Object>> getCacheMetrics(String cacheName, String service, String tier, HashMap<String, List<String>> cacheMetrics,
			OracleConnection conn) throws SQLException {

		Map<String, Map<String, Object>> allMetrics = new HashMap<String, Map<String, Object>>();
		List<String> cacheUsageMetrics = cacheMetrics.get("COH_CACHE_CacheUsage");
		List<String> cacheSizeMetrics = cacheMetrics.get("COH_CACHE_CacheSize");
		List<String> cacheStorageMetrics = cacheMetrics.get("COH_CACHE_StorageManager"); 
		List<String> cacheQueryMetrics = cacheMetrics.get("COH_CACHE_QueryOptimization");
		
		Collection<String> metricColNames = cacheUsageMetrics; 
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>(); 
		keyInfo.put("Name",cacheName); 
		keyInfo.put("Service",service); 
		// Tier is left unbound here so that the front and back rows are both returned, and the
		// match is made in the loop below.
		keyInfo.put("Tier",null); 
		
		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>(); 
		MetricQueryInput queryInput = new MetricQueryInput("COH_CACHE_CacheUsage",metricColNames,keyInfo); 
	    queryInput.addTarget(getTargetName(), getTargetType());
		metricQueryInputList.add(queryInput);
		
		MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(getMetricUtilDuration(),metricQueryInputList);
		batchProvider.queryMetrics(); 
		List<Map<String,Object>> metrics = batchProvider.getMetricRows("COH_CACHE_CacheUsage", getTargetName(), getTargetType());
		
		
		List<Map<String,Object>> metricsAgg = null; 
		List<Map<String,Object>> metricsStorage = null; 
		List<Map<String,Object>> metricsQueryOpt = null; 
		if(tier.equalsIgnoreCase("back")) {

			metricsAgg = getCacheMetricData(cacheSizeMetrics, "COH_CACHE_CacheSize");

			metricsStorage = getCacheMetricData(cacheStorageMetrics,"COH_CACHE_StorageManager");
			
			metricsQueryOpt = getCacheMetricData(cacheQueryMetrics, "COH_CACHE_QueryOptimization");
		}
		
		if(metrics != null && metrics.size() > 0) {
			for(Map<String,Object> map : metrics) {
				if(map.containsKey("Tier")) {
					String tierName = map.get("Tier").toString();
					// The comparison is case-sensitive, unlike the "back" checks. If several rows
					// match, the last one overwrites the earlier ones. For example, with tier
					// "back" and rows for "front" and "back", only the back row is stored.
					if(tierName.equals(tier)) {
						allMetrics.put("COH_CACHE_CacheUsage", map);
					}
				}
			}
			
		}
		if(metricsAgg != null && metricsAgg.size() > 0 && tier.equalsIgnoreCase("back")) {
			// Only the first row of each back-tier group is kept.
			allMetrics.put("COH_CACHE_CacheSize", metricsAgg.get(0));
		}
		
		if(metricsStorage != null && metricsStorage.size() > 0 && tier.equalsIgnoreCase("back")) {
			allMetrics.put("COH_CACHE_StorageManager", metricsStorage.get(0));
		}

		if(metricsQueryOpt != null && metricsQueryOpt.size() > 0 && tier.equalsIgnoreCase("back")) {
			allMetrics.put("COH_CACHE_QueryOptimization", metricsQueryOpt.get(0));
		}
		return allMetrics;
	}

	/**
	 * Builds a one-group query with an empty key map for the current target, and returns whatever
	 * rows the batch provider holds for that group and target.
	 */
	public List<Map<String,Object>> getCacheMetricData(List<String> cacheMetrics, String metricGroup)
			throws SQLException {
		
		Collection<String> metricColNames = cacheMetrics; 
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>(); 
		
		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>(); 
		MetricQueryInput queryInput = new MetricQueryInput(metricGroup,metricColNames,keyInfo); 
	    queryInput.addTarget(getTargetName(), getTargetType());
		metricQueryInputList.add(queryInput);
		
		MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(getMetricUtilDuration(),metricQueryInputList);
		batchProvider.queryMetrics(); 
		List<Map<String,Object>> metrics = batchProvider.getMetricRows(metricGroup, getTargetName(), getTargetType());
		return metrics;
	}

	/**
	 * Returns one model per node the cache is deployed on that has a config row for the given
	 * cache name, service and tier.
	 */
	public static List<CacheConfigModel> getCacheDetails(String cohTargetName, String cacheName,
	  String service, String tier, String nodeId, OracleConnection conn) throws SQLException
	{
	  List<CacheConfigModel> cacheList = new ArrayList<CacheConfigModel>();
	  CacheConfigModel model = null;
	
	  PreparedStatement ps = null;
	  ResultSet result = null;
	
	  try {
		ps = conn.prepareStatement(GET_CACHE_NODES_BY_ASSOCS_ECM);
		
		CoherenceUtil.getClusterName(cohTargetName,
			   "oracle_coherence_cache");
		
		ps.setString(1, cohTargetName);
		ps.setString(2, cacheName);
		ps.setString(3, service);		
		ps.setString(4, tier);
		
		result = ps.executeQuery();
	
		while (result.next()) {
		  model = new CacheConfigModel();
	
		  initSubCacheConfigModel(model, result);
		  // This overwrites the NODEID value that initSubCacheConfigModel set, so the node id
		  // comes from the node mapping table.
		  model.setNodeId(result.getString("NODE_ID2"));
		  cacheList.add(model);
		}	    
	  } finally {
		JDBCUtil.close(ps, result);
	  }
	
	  return cacheList;
    }

	
	/**
	 * Sets the target type to the node type, whatever the row contains. A persistence type that is
	 * null or only whitespace becomes "n/a"; for example, "  " trims to length 0 and gives "n/a".
	 */
	private static void initSubCacheConfigModel(CacheConfigModel model,
		ResultSet result) throws SQLException {
  
	 model.setCmTargetGuid(((OracleResultSet) result).getRAW("TARGET_GUID"));
	 model.setCmTargetName(result.getString("TARGET_NAME"));
	 model.setCmTargetType("oracle_coherence_node");
  
	 model.setMemberName(result.getString("MEMBER_NAME"));
	 model.setCacheName(result.getString("CACHENAME"));
	 model.setNodeId(result.getString("NODEID"));
	 model.setService(result.getString("SERVICE"));
	 model.setTier(result.getString("TIER"));
	 model.setLoader(result.getString("LOADER"));
  
	 String persistenceType = result.getString("PERSISTENCETYPE");
  
	 if ((persistenceType != null) &&
		   (persistenceType.trim().length() > 0)) {
		model.setPersistenceType(persistenceType);
	 } else {
		model.setPersistenceType("n/a");
	 }

 }

	
	/**
	 * Returns true if any TotalGets row for the target has key_part_3 equal to "front", ignoring
	 * case. With no rows it returns false.
	 */
	public boolean isNearCache(String targetName, OracleConnection conn)
		   throws SQLException {
		boolean isNearCache = false;
	
		PreparedStatement ps = null;
		ResultSet result = null;
	
		try {
			ps = conn.prepareStatement(IS_NEAR_CACHE_SQL);
			ps.setString(1, targetName);
	
			result = ps.executeQuery();
	
			while (result.next()) {
				String val = result.getString(2);
	
				if (val.equalsIgnoreCase("front")) {
					isNearCache = true;
				}
			}
		} finally {
			JDBCUtil.close(ps, result);
		}

		return isNearCache;
	}

	
	/**
	 * Each filter that is null or empty is left out entirely, not matched as empty. The
	 * placeholders are appended and bound by two lists of if-blocks in the same order, and count
	 * moves forward once per bound value. Both lists must therefore stay in step. For example,
	 * with status 1, cacheName "c" and tier "back", the placeholders are 1 for status, 2 for
	 * cacheName and 3 for tier.
	 */
	public static List<CacheConfigModel> getCacheConfigByKeys(String cohTargetName, int status, String cacheName,
		  String service, String nodeTgtName, String tier, String loader, OracleConnection conn) throws SQLException {
	
		StringBuilder query = new StringBuilder();
		query.append("select tgts.target_name, tgts.node_id AS NODE_ID2, ecm.*, avail.current_status ");
		query.append("from EMAS_COH_NODE_MAPPING tgts, ");
		query.append("CM$EMAS_COH_CACHE_CONFIG_ECM ecm, mgmt_current_availability avail ");
		query.append(" where ecm.cm_target_guid = avail.target_guid and avail.current_status = ? and ");
	    query.append("ecm.cm_target_name = tgts.target_name ");
	
	
		if((cacheName != null) && (!cacheName.isEmpty())) {
			query.append("AND ecm.cacheName = ? ");
		}
		if((service != null) && (!service.isEmpty())) {
			query.append("AND ecm.service = ? ");
		}
		if((nodeTgtName != null) && (!nodeTgtName.isEmpty())) {
			query.append("AND tgts.target_name = ? ");
		}
		if((tier != null) && (!tier.isEmpty())) {
			query.append("AND ecm.tier = ? ");
		}
		if((loader != null) && (!loader.isEmpty())) {
			query.append("AND ecm.loader = ? ");
		}
		if((cohTargetName != null) && (!cohTargetName.isEmpty())) {
			// This clause has no trailing space, so it must stay the last one appended.
			query.append("AND tgts.cluster_name = ?");
		}
	
	
		List<CacheConfigModel> cacheList = new ArrayList<CacheConfigModel>();
		CacheConfigModel model = null;
	
		PreparedStatement ps = null;
		ResultSet result = null;
	
		try {
			int count=1;
			ps = conn.prepareStatement(query.toString());
			
			ps.setInt(count++, status);
	
			if((cacheName != null) && (!cacheName.isEmpty())) {
			 ps.setString(count++, cacheName);
			}
	
			if((service != null) && (!service.isEmpty())) {
				ps.setString(count++, service);
			}
	
			if((nodeTgtName != null) && (!nodeTgtName.isEmpty())) {
				ps.setString(count++, nodeTgtName);
			}
			if((tier != null) && (!tier.isEmpty())) {
				ps.setString(count++, tier);
			}
			if((loader != null) && (!loader.isEmpty())) {
				ps.setString(count++, loader);
			}
			// The clause is added and bound only when cohTargetName is non-empty, and the bound
			// value is derived from cohTargetName.
			if((cohTargetName != null) && (!cohTargetName.isEmpty())) {
				// The lookup uses the oracle_coherence type, whereas the other getClusterName
				// calls in this class pass oracle_coherence_cache.
				String clusterName = CoherenceUtil.getClusterName(cohTargetName,
			       "oracle_coherence");
				ps.setString(count++, clusterName);			
			}
	
		  result = ps.executeQuery();
	   
		   while (result.next()) {
			 model = new CacheConfigModel();
	
			 initCacheConfigModel(model, result);
			 // The node id from the mapping table replaces the NODEID column that
			 // initCacheConfigModel read.
			 model.setNodeId(result.getString("NODE_ID2"));
			 cacheList.add(model);
		   }
		   
		 } finally {
		   JDBCUtil.close(ps, result);
		 }
	
	  	 return cacheList;
	}

	
	/**
	 * Base fields come from the inherited initBaseModel. JDBC getDouble returns 0 for SQL NULL, so
	 * missing numeric settings read as 0.0. Unlike initSubCacheConfigModel, a blank persistence
	 * type is stored as it is.
	 */
	private static void initCacheConfigModel(CacheConfigModel model, ResultSet result) throws SQLException {
		initBaseModel(model, result);
	
		model.setCacheName(result.getString("CACHENAME"));
		model.setNodeId(result.getString("NODEID"));
		model.setService(result.getString("SERVICE"));
		model.setTier(result.getString("TIER"));
		model.setLoader(result.getString("LOADER"));
		model.setBatchFactor(result.getDouble("BATCHFACTOR"));
		model.setDescription(result.getString("DESCRIPTION"));
		model.setExpiryDelay(result.getDouble("EXPIRYDELAY"));
		model.setFlushDelay(result.getDouble("FLUSHDELAY"));
		model.setHighUnits(result.getDouble("HIGHUNITS"));
		model.setLowUnits(result.getDouble("LOWUNITS"));
		model.setPersistenceType(result.getString("PERSISTENCETYPE"));
		model.setQueueDelay(result.getDouble("QUEUEDELAY"));
		model.setRefreshFactor(result.getDouble("REFRESHFACTOR"));
		model.setRequeueThreshold(result.getDouble("REQUEUETHRESHOLD"));
	}

	public HashMap<String, HashMap<String, List<String>>> getStorageDetailsOfNodesOnCache(String targetName,
		   OracleConnection conn) throws SQLException {
		// Uses the deployed_on association from the cache target type to reach its nodes.
		return getStorageDetailsOfNodes(targetName, "deployed_on",
			"oracle_coherence_cache", conn);
	}

	/**
	 * Adds up the TaskBacklog values of all nodes; for example, rows of 3, 0 and 5 give 8. JDBC
	 * getInt reads a NULL value as 0, and with no rows the result is 0.
	 */
	public int getTaskBacklogCountForCache(String cacheTgtName,
			OracleConnection conn) throws SQLException {
		int taskBacklogCount = 0;
		
		PreparedStatement ps = null;
		ResultSet result = null;
		
		try {
			ps = conn.prepareStatement(SQL_GET_TASKBACKLOG_VALUE);
			ps.setString(1, cacheTgtName);
			
			result = ps.executeQuery();
			
			while (result.next()) {
				int value = result.getInt(3);
				taskBacklogCount += value;
			}
		} finally {
			JDBCUtil.close(ps, result);
		}
		
		return (taskBacklogCount);
	}
	
	/**
	 * Fills the bean's node list from the node details query. DAOUtils.getNodeList is passed null
	 * as its second argument. On an SQL error the method logs and returns without setting the node
	 * list, and the finally block still closes the statement.
	 */
	public static void getNodeDetailsForCacheHome(CacheSummaryBean bean,
        OracleConnection conn, String tgtName, String cacheName, String serviceName, String tier) {
		
		PreparedStatement ps = null;
		ResultSet result = null;

		try {
			ps = conn.prepareStatement(SELECT_NODE_DETAILS);
			ps.setString(1, tgtName);
			ps.setString(2, cacheName);
			ps.setString(3, serviceName);
			ps.setString(4, tier);
			result = ps.executeQuery();
			bean.setNodeList(DAOUtils.getNodeList(result, null));
		} catch (SQLException e) {
			m_log.error("SQL Exception: ", e);
			return;
		} finally {
			JDBCUtil.close(ps, result);
		}
	}
		
    /**
     * Returns an empty map when no config rows match; otherwise it holds the summed HIGHUNITS and
     * LOWUNITS. Exceptions inside the try are logged and then rethrown.
     */
    public Map<String, Integer> getCacheHighLowUnits(String cache, String service,
		  String tier, String targetName, OracleConnection conn) throws Exception {
		Map<String, Integer> highLowUnitsMap = new HashMap<String, Integer>();
	
		PreparedStatement ps = null;
		ResultSet result = null;

		String clusterName = CoherenceUtil.getClusterName(targetName,
			"oracle_coherence_cache");
		// With cluster "Cl1", the pattern "Cl1/%" matches config target names that begin with
		// "Cl1/". This call sits outside the try, so its failures propagate without being logged
		// here.
		clusterName = clusterName + "/%";

		try {
			ps = conn.prepareStatement(GET_HIGH_LOW_UNITS_SQL);
			ps.setString(1, clusterName);
			ps.setString(2, cache);
			ps.setString(3, service);
			ps.setString(4, tier);
			result = ps.executeQuery();

			while (result.next()) {
				highLowUnitsMap.put("HIGHUNITS", result.getInt("HIGHUNITS"));
				highLowUnitsMap.put("LOWUNITS", result.getInt("LOWUNITS"));
			}    
		} catch (SQLException sqlex) {
			m_log.error("getCacheHighLowUnits SQL Exception: ", sqlex);

			throw sqlex;       
		} catch (Exception ex) {
			m_log.error("getCacheHighLowUnits Exception : ", ex);
			
			throw ex;       
		} finally {
			JDBCUtil.close(ps, result);
		}
	
		return highLowUnitsMap;
	}

}
