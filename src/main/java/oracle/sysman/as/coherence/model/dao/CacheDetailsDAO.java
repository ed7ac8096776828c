/*
 * Builds CacheInfo objects for the cache targets tied to a cluster or node target by reading
 * repository tables through SQL and by collecting metric data. The two metric-based methods work
 * the same way for each cache target type. They run fetchMetricDataByAssoc twice, once for the
 * usage metric group and once for the size metric group, and run fetchCacheStatusByAssoc once for
 * availability. They then merge the three maps by cache target name. getCachesAssociatedWithTarget
 * uses no metrics: it folds one SQL row per cache property into one CacheInfo per cache guid. The
 * target types queried come from destTgtType, or, when that is null, from whether the cluster is
 * managed; in that case plain caches come first, then cache partitions.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dvo.CacheConfigModel;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Uses getConnection, fetchMetricDataByAssoc, logTimeStamp and s_log from GenericDAO, since none
 * of them is declared here. Each public method takes one connection and uses it for every query in
 * that call.
 */
public class CacheDetailsDAO extends GenericDAO {

	/**
	 * Class-level logger for errors and debug output; the debug trace in fetchCacheStatusByAssoc
	 * goes through the inherited s_log instead.
	 */
	private static final LoggerWrapper m_log = new LoggerWrapper(
			CacheDetailsDAO.class);
	
	/**
	 * The cluster is the association source and the cache is the destination. The query returns
	 * one row per property of each destination target, with the target's current availability
	 * repeated on every row. Columns are read by position: guid, name, property name, property
	 * value, status. The binds are, in order, association type, source name, source type and
	 * destination type.
	 */
	private static final String SQL_FOR_CLUSTER_CACHES = "SELECT dst.target_guid as tgtGuid, dst.target_name as tgtName, " +
																"tgtProp.property_name, tgtProp.property_value, avail.current_status " +
																"from mgmt_targets src, mgmt_targets dst, GC$ASSOC_INSTANCES a, mgmt_current_availability avail, " +
																"mgmt_target_properties tgtProp  " +
																"where a.source_me_guid = src.target_guid and a.dest_me_guid = dst.target_guid  " +
																"and a.assoc_type = ? and  src.target_name = ? " +
																"and src.target_type = ? and dst.target_type = ? " +
																"and tgtProp.target_guid = dst.target_guid and avail.target_guid = dst.target_guid";
	
	/**
	 * Same columns and bind order as the cluster query, but the join runs the other way. The cache
	 * target is the association source and the named node is the destination, as with deployed_on.
	 */
	private static final String SQL_FOR_NODE_CACHES = "SELECT dst.target_guid as tgtGuid, dst.target_name as tgtName, " +
																"tgtProp.property_name, tgtProp.property_value, avail.current_status " +
																"from mgmt_targets src, mgmt_targets dst, GC$ASSOC_INSTANCES a, mgmt_current_availability avail, " +
																"mgmt_target_properties tgtProp  " +
																"where a.source_me_guid = dst.target_guid and a.dest_me_guid = src.target_guid  " +
																"and a.assoc_type = ? and  src.target_name = ? " +
																"and src.target_type = ? and dst.target_type = ? " +
																"and tgtProp.target_guid = dst.target_guid and avail.target_guid = dst.target_guid";	
	
	/**
	 * Returns destination target name and current status for targets reached from the named
	 * source. The bind order is source type, source name, association type, destination type,
	 * which is not the order of the two cache-property queries.
	 */
	private static final String GET_CACHESTATUS_BASEDON_CLUSTER_ASSOCIATION = "select desttarget.target_name, avail.current_status from mgmt_targets srctarget, "
												+ "mgmt_targets desttarget, gc$assoc_instances assoc, mgmt_current_availability avail where srctarget.target_type = ? "
												+ "and srctarget.target_name = ? and srctarget.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and "
												+ "assoc.dest_me_guid = desttarget.target_guid and desttarget.target_guid = avail.target_guid and desttarget.target_type = ?";
	
	/**
	 * Reversed direction of the cluster status query: the returned targets are association sources
	 * pointing at the named node. The binds are in the same order as the cluster status query.
	 */
	private static final String GET_CACHESTATUS_BASEDON_NODE_ASSOCIATION = "select desttarget.target_name, avail.current_status from mgmt_targets srctarget, "
												+ "mgmt_targets desttarget, gc$assoc_instances assoc, mgmt_current_availability avail where srctarget.target_type = ? "
												+ "and srctarget.target_name = ? and desttarget.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and "
												+ "assoc.dest_me_guid = srctarget.target_guid and desttarget.target_guid = avail.target_guid and desttarget.target_type = ?";
	
	/**
	 * Reads the CacheServiceType property of one cache target by name. The cache target type is
	 * fixed in the SQL text, so only the name is bound.
	 */
	private static final String GET_CACHE_SERVICE_TYPE = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_type = "
												+ "'oracle_coherence_cache' and t.target_name = ? and t.target_guid = p.target_guid and p.PROPERTY_NAME = "
												+ "'CacheServiceType'";
	
	/**
	 * Returns a map from destination target name to its availability as an Integer, for use by
	 * updateCacheStatus. If several rows share a name, the last one wins. A non-numeric or null
	 * status makes Integer.valueOf throw NumberFormatException, which leaves this method like a
	 * SQLException. The callers in this class catch both.
	 */
	public Map<String, Object> fetchCacheStatusByAssoc( String srcTargetName, String srcTargetType, String destTargetType, String association, OracleConnection conn)
		throws SQLException {

		logTimeStamp("Start of the fetchCacheStatusByAssoc()");
		Map<String, Object> cacheStatusMap = new HashMap<String, Object> ();
		if(s_log.isDebugEnabled()) {
			s_log.debug("In fetchCacheStatusByAssoc " + srcTargetName + " : " + srcTargetType+ " : "+association +" : "+ destTargetType);
		}
		PreparedStatement ps = null;
		ResultSet result = null;
		try{
			String query = null;
			// The association decides the join direction. Cluster-style associations point from
			// the cluster to its caches; deployed_on points from the cache to the node.
			if("application_contains".equals(association) || "app_composite_contains".equals(association)) {
				query = GET_CACHESTATUS_BASEDON_CLUSTER_ASSOCIATION;
			} else if("deployed_on".equals(association) || "deployed_on".equals(association)) {
				query = GET_CACHESTATUS_BASEDON_NODE_ASSOCIATION;
			}
			
			// The four binds match the placeholders of both status queries, so the same binding
			// code serves either one.
			ps = conn.prepareStatement(query);
			ps.setString(1, srcTargetType);
			ps.setString(2, srcTargetName);
			ps.setString(3, association);
			ps.setString(4, destTargetType);
			result = ps.executeQuery();
			while(result.next()) {
				String tgtName = result.getString("TARGET_NAME");
				// The selected columns have no aliases, so their labels are the column names, and
				// JDBC label lookup ignores case. Storing an Integer here is what lets
				// updateCacheStatus cast the value back without conversion.
				cacheStatusMap.put(tgtName, Integer.valueOf(result.getString("CURRENT_STATUS")));
			}
		}finally{
			// Releases the statement and result set whether the query succeeds or throws; the
			// caller's connection stays open.
			JDBCUtil.close(ps, result);
		}
		logTimeStamp("End of the fetchCacheStatusByAssoc");
		return cacheStatusMap;
	}
	/**
	 * Returns one CacheInfo per row of the usage metric map, for each cache target type under the
	 * cluster. Size and status are merged in by target name. A null or empty caches list means no
	 * filtering; otherwise only cache target names in the list are kept. A fetch failure is logged
	 * and leaves the later maps null. For that type, a failed usage fetch means no entries at all,
	 * and a failed size or status fetch means entries without those values.
	 */
	public List<CacheInfo> getCacheDetailsForCluster(String targetName, String targetType, List caches, String destTgtType) {
		List<CacheInfo> cacheDetails = new ArrayList<CacheInfo> ();
		// Key columns of the metric rows, in insertion order, shared by the usage and size query
		// objects. Each row map later exposes them under these same names.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("Name", null);
		keyInfo.put("ServiceName", null);
		keyInfo.put("Tier", null);

		List<String> cacheList = null;
		// Copies the raw list into a typed one. Every element must be a String, or the cast throws
		// ClassCastException.
		if(caches != null && caches.size() > 0){
			cacheList = new ArrayList<String> (caches.size());
			for(Object obj : caches){
				cacheList.add((String)obj);
			}
		}
		// An explicit destTgtType limits the work to that one type. Otherwise a managed cluster
		// gets caches and then partitions, and any other cluster gets caches only. The array order
		// is the order of the returned list.
		String[] targetTypeArr = null;
		if (destTgtType == null) {
			boolean isMgCls = CoherenceUtil.isManagedCluster(targetName, targetType);
			if(isMgCls) {
				targetTypeArr = new String[] {"oracle_coherence_cache", "oracle_coherence_cache_partition"};
			}else{
				targetTypeArr = new String[] {"oracle_coherence_cache"};
			}
		}else{
			targetTypeArr = new String[] {destTgtType};
		}
		
		OracleConnection conn = getConnection();
		// Looked up once per call and used to turn a partition's DomainPartition property into
		// that partition's target name.
		Map<String, String> domainPartitionMap = DAOUtils.getDomainPartitionTargetName(targetName, conn);
		
		for(String filterByTgtType : targetTypeArr){
			String association = null;
			String cacheUsageMetricGroup = null;
			String cacheSizeMetricGroup = null;
			String[] cacheUsageMetrics = null;
			String[] cacheSizeMetrics = null;
			
			// Any type other than the plain cache type is handled as a partition, with the
			// partition association, metric groups and column lists.
			if(filterByTgtType.equals("oracle_coherence_cache")){
				association = "application_contains";
				cacheUsageMetricGroup = "COH_CACHE_CacheUsage";
				cacheSizeMetricGroup = "COH_CACHE_CacheSize";
				cacheUsageMetrics = CoherenceMetricNameConstants.CACHE_USAGE_METRIC_COLS;
				cacheSizeMetrics = CoherenceMetricNameConstants.CACHE_SIZE_METRIC_COLS;
			}else{
				association = "app_composite_contains";
				cacheUsageMetricGroup = "COH_CACHE_PARTITION_CacheUsage";
				cacheSizeMetricGroup = "COH_CACHE_PARTITION_CacheSize";
				cacheUsageMetrics = CoherenceMetricNameConstants.PART_CACHE_USAGE_METRIC_COLS;
				cacheSizeMetrics = CoherenceMetricNameConstants.PART_CACHE_SIZE_METRIC_COLS;
			}
			
			// The usage and size queries differ only in metric group and column list. Duration and
			// aggregation are given the same values so that both maps come from the same query
			// settings.
			MetricQueryObject mqObj1 = new MetricQueryObject();
			mqObj1.setTargetName(targetName);
			mqObj1.setTargetType(targetType);
			mqObj1.setMetricGroupName(cacheUsageMetricGroup);
			mqObj1.setMetricList(Arrays.asList(cacheUsageMetrics));
			mqObj1.setDuration(-9999);
			mqObj1.setAggregation(3);
			mqObj1.setKeysMap(keyInfo);
			
			MetricQueryObject mqObj2 = new MetricQueryObject();
			mqObj2.setTargetName(targetName);
			mqObj2.setTargetType(targetType);
			mqObj2.setMetricGroupName(cacheSizeMetricGroup);
			mqObj2.setMetricList(Arrays.asList(cacheSizeMetrics));
			mqObj2.setDuration(-9999);
			mqObj2.setAggregation(3);
			mqObj2.setKeysMap(keyInfo);

			Map<String, Map<String, Object>> cacheUsageMap = null;
			Map<String, Map<String, Object>> cacheSizeMap = null;
			Map<String, Object> cacheStatusMap = null;
			// The three fetches share one try block in this order, so an exception stops the
			// remaining fetches for this type.
			try{
				cacheUsageMap = fetchMetricDataByAssoc(targetName, targetType, filterByTgtType, association, mqObj1, conn);
				cacheSizeMap = fetchMetricDataByAssoc(targetName, targetType, filterByTgtType, association, mqObj2, conn);
				cacheStatusMap = fetchCacheStatusByAssoc(targetName, targetType, filterByTgtType, association, conn);
			}catch(Exception e){
				m_log.error("CacheDetailsDAO::getCacheDetailsForCluster - ",e);
			}

			// Each value is one usage row keyed by column name, including TargetName and the key
			// columns.
			if(cacheUsageMap != null && cacheUsageMap.size() > 0){
				for(Map<String, Object> cachePerfMetrics : cacheUsageMap.values()){
					CacheInfo cInfo = new CacheInfo();
					// TargetName, Name, ServiceName and Tier are dereferenced with toString and no
					// null check, so each usage row is expected to carry them.
					String tgtName = cachePerfMetrics.get("TargetName").toString();
					String tgtType = filterByTgtType;
											
					// The filter compares cache target names, not cache names. A target outside a
					// non-empty list is skipped before any lookup.
					if(cacheList != null && !cacheList.isEmpty() && !cacheList.contains(tgtName)){
						continue;
					}
					
					 String cacheName = cachePerfMetrics.get("Name").toString(); 
					 String serviceName = cachePerfMetrics.get("ServiceName").toString();
					 String tier = cachePerfMetrics.get("Tier").toString(); 
					 // Loader is not among this method's key columns, so it is filled only when
					 // the row happens to carry it, and otherwise stays empty.
					 String loader = ""; 
					 if(cachePerfMetrics.get("Loader") != null) { 
						 loader = cachePerfMetrics.get("Loader").toString();
						 }
					
					
					// Only partitions carry a domain partition. Its target name is null when the
					// property value is missing from the map.
					if (tgtType.equals("oracle_coherence_cache_partition")){
						String domPart = CoherenceUtil.getTargetProperty(tgtName, tgtType, "DomainPartition");
						String domPartTgtName = domainPartitionMap.get(domPart);
						
						cInfo.setDomainPartition(domPart);
						cInfo.setDomainPartitionTgtName(domPartTgtName);
					}
					// Each metric is copied only when present and non-null, so absent metrics keep
					// CacheInfo's defaults. Counts use doubleValue here, while the millisecond
					// values below use longValue and drop fractions: 12.7 becomes 12.
					if(cachePerfMetrics.containsKey("TotalGets") && (cachePerfMetrics.get("TotalGets") != null)) {
						cInfo.setGets(((Number)cachePerfMetrics.get("TotalGets")).doubleValue());
					}
					if(cachePerfMetrics.containsKey("TotalPuts") && (cachePerfMetrics.get("TotalPuts") != null)) {
						cInfo.setPuts(((Number) (cachePerfMetrics.get("TotalPuts"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("CacheHits") && (cachePerfMetrics.get("CacheHits") != null)) {
						cInfo.setHits(((Number)(cachePerfMetrics.get("CacheHits"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("CacheMisses") && (cachePerfMetrics.get("CacheMisses") != null)) {
						cInfo.setMisses(((Number) cachePerfMetrics.get("CacheMisses")).doubleValue());
					}
					if(cachePerfMetrics.containsKey("StoreReads") && (cachePerfMetrics.get("StoreReads") != null)) {
						cInfo.setReads(((Number) cachePerfMetrics.get("StoreReads")).doubleValue());
					}
					if(cachePerfMetrics.containsKey("StoreWrites") && (cachePerfMetrics.get("StoreWrites") != null)) {
						cInfo.setWrites(((Number) cachePerfMetrics.get("StoreWrites")).doubleValue());
					}
					if(cachePerfMetrics.containsKey("CachePrunes") && (cachePerfMetrics.get("CachePrunes") != null)) {
						cInfo.setTotalPrunes(((Number) (cachePerfMetrics.get("CachePrunes"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheHitsMillisDelta") && (cachePerfMetrics.get("CacheHitsMillisDelta") != null)) {
						cInfo.setAvgHitMillis(((Number) (cachePerfMetrics.get("CacheHitsMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalGetsMillisDelta") && (cachePerfMetrics.get("TotalGetsMillisDelta") != null)) {
						cInfo.setAvgGetMillis(((Number) (cachePerfMetrics.get("TotalGetsMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalPutsMillisDelta") && (cachePerfMetrics.get("TotalPutsMillisDelta") != null)) {
						cInfo.setAvgPutMillis(((Number) (cachePerfMetrics.get("TotalPutsMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheMissesMillisDelta") && (cachePerfMetrics.get("CacheMissesMillisDelta") != null)) {
						cInfo.setAvgMissMillis(((Number) (cachePerfMetrics.get("CacheMissesMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreReadMillisDelta") && (cachePerfMetrics.get("StoreReadMillisDelta") != null)) {
						cInfo.setAvgReadMillis(((Number) (cachePerfMetrics.get("StoreReadMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreWriteMillisDelta") && (cachePerfMetrics.get("StoreWriteMillisDelta") != null)) {
						cInfo.setAvgWriteMillis(((Number) (cachePerfMetrics.get("StoreWriteMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CachePrunesMillisDelta") && (cachePerfMetrics.get("CachePrunesMillisDelta") != null)) {
						cInfo.setAvgPruneMillis(((Number) (cachePerfMetrics.get("CachePrunesMillisDelta"))).longValue());
					}
					// The Delta columns feed the per-minute setters. The counters above take the
					// cumulative columns without the suffix.
					if(cachePerfMetrics.containsKey("CacheHitsDelta") && cachePerfMetrics.get("CacheHitsDelta") != null) {
						cInfo.setHitsPerMin(((Number) (cachePerfMetrics.get("CacheHitsDelta"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("TotalGetsDelta") && cachePerfMetrics.get("TotalGetsDelta") != null) {
						cInfo.setGetsPerMin(((Number) (cachePerfMetrics.get("TotalGetsDelta"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("TotalPutsDelta") && cachePerfMetrics.get("TotalPutsDelta") != null) {
						cInfo.setPutsPerMin(((Number) (cachePerfMetrics.get("TotalPutsDelta"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("CacheMissesDelta") && cachePerfMetrics.get("CacheMissesDelta") != null) {
						cInfo.setMissesPerMin(((Number) (cachePerfMetrics.get("CacheMissesDelta"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("StoreReadsDelta") && cachePerfMetrics.get("StoreReadsDelta") != null) {
						cInfo.setReadsPerMin(((Number) (cachePerfMetrics.get("StoreReadsDelta"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("StoreWritesDelta") && cachePerfMetrics.get("StoreWritesDelta") != null) {
						cInfo.setWritesPerMin(((Number) (cachePerfMetrics.get("StoreWritesDelta"))).doubleValue());
					}
					if(cachePerfMetrics.containsKey("CachePrunesDelta") && cachePerfMetrics.get("CachePrunesDelta") != null) {
						cInfo.setPrunesPerMin(((Number) (cachePerfMetrics.get("CachePrunesDelta"))).doubleValue());
					}
					// Size figures are taken only for back-tier caches, looked up by target name
					// in the size map. Other tiers, or a missing size row, keep the default size,
					// units and memory values.
					if(tier.equals("back") && cacheSizeMap != null){
						Map<String, Object> cacheAggMetrics = cacheSizeMap.get(tgtName);
						if(cacheAggMetrics != null && cacheAggMetrics.size() > 0){
							if(cacheAggMetrics.containsKey("TotalCacheObjects") && cacheAggMetrics.get("TotalCacheObjects") != null) {
								cInfo.setSize(((Number) (cacheAggMetrics.get("TotalCacheObjects"))).longValue());
							}
							if(cacheAggMetrics.containsKey("TotalUnits") && cacheAggMetrics.get("TotalUnits") != null) {
								cInfo.setUnits(((Number) (cacheAggMetrics.get("TotalUnits"))).longValue());
							}
							if(cacheAggMetrics.containsKey("TotalMemoryMB") && cacheAggMetrics.get("TotalMemoryMB") != null) {
								cInfo.setTotalMemoryMB(((Number) (cacheAggMetrics.get("TotalMemoryMB"))).longValue());
							}
							if(cacheAggMetrics.containsKey("TotalMemoryGB") && cacheAggMetrics.get("TotalMemoryGB") != null) {
								cInfo.setTotalMemoryGB(((Number) (cacheAggMetrics.get("TotalMemoryGB"))).longValue());
							}
						}
					}
					// Status is applied before the identity fields. A target missing from the
					// status map keeps no status or status name.
					updateCacheStatus(cInfo, cacheStatusMap, tgtName); 
					cInfo.setTarget(tgtName);
					cInfo.setType(tgtType); 
					cInfo.setName(cacheName);
					cInfo.setService(serviceName);
					cInfo.setTier(tier);
					cInfo.setLoader(loader);
					
					// The partitioned flag is stored as the text "true" or "false" and follows the
					// target type being processed.
					if (tgtType.equals("oracle_coherence_cache_partition")) cInfo.setIsPartitioned("true");
					else cInfo.setIsPartitioned("false");
					
					 cacheDetails.add(cInfo);
				}
			}
		}
		return cacheDetails;
	}
	
	/**
	 * Builds CacheInfo objects from target properties and availability alone, with no metrics. A
	 * cluster target gets caches through application_contains and partitions through
	 * app_composite_contains. A node target uses deployed_on for both. On SQLException the error
	 * is logged at debug level and the entries built so far are returned.
	 */
	public List<CacheInfo> getCachesAssociatedWithTarget(String targetName, String targetType, List caches, String destTgtType){
		List<CacheInfo> cacheDetails = new ArrayList<CacheInfo> ();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String cacheToTargetAssc = null;
		String cachePartitionToTargetAssc = null;
		try{
		OracleConnection conn = getConnection();
		Map<String, String> domainPartitionMap = null;
		String query = null;
		if("oracle_coherence".equals(targetType)) {
			cacheToTargetAssc = "application_contains";
			cachePartitionToTargetAssc = "app_composite_contains";
			query = SQL_FOR_CLUSTER_CACHES;
		} else if("oracle_coherence_node".equals(targetType)) {
			cacheToTargetAssc = "deployed_on";
			cachePartitionToTargetAssc = "deployed_on";
			query = SQL_FOR_NODE_CACHES ;
		}
		
		// One statement serves every target type in the loop; only its bind values change between
		// passes.
		ps = conn.prepareStatement(query);
		
		String[] targetTypeArr = null;
		if (destTgtType == null) {
			boolean isMgCls = CoherenceUtil.isManagedCluster(targetName, targetType);
			if(isMgCls) {
				targetTypeArr = new String[] {"oracle_coherence_cache", "oracle_coherence_cache_partition"};
			}else{
				targetTypeArr = new String[] {"oracle_coherence_cache"};
			}
		}else{
			targetTypeArr = new String[] {destTgtType};
		}
		String filterByTgtType = null;
		String association = null;
		// Filtering here matches the target name in column 2 against caches directly. A null or
		// empty list keeps every cache.
		boolean isFilter = (caches != null && !caches.isEmpty());
		// Rows are merged by guid, while cacheDetails keeps the order in which each cache was
		// first seen. For example, rows (g1, c1, ServiceName, svc) and (g1, c1, Tier, back) yield
		// one entry with service svc and tier back.
		Map<String, CacheInfo> cacheData = new HashMap<String, CacheInfo>();
		boolean isDomainPartition = false;
		
		for(String tempFilterByTgtType : targetTypeArr){
			filterByTgtType = tempFilterByTgtType;		
			if(filterByTgtType.equals("oracle_coherence_cache")){
				association = cacheToTargetAssc;
				isDomainPartition = false;
			}else{
				association = cachePartitionToTargetAssc;
				isDomainPartition = true;
				// The partition map is fetched on each partition pass. It is null before the first
				// one, so DomainPartition rows are ignored while plain caches are read first.
				domainPartitionMap = DAOUtils.getDomainPartitionTargetName(targetName, conn); 
			}

			// Bind order matches both cache-property queries: association, source name, source
			// type, destination type.
			ps.setString(1, association);
			ps.setString(2, targetName);
			ps.setString(3, targetType);
			ps.setString(4, filterByTgtType);
			
			rs = ps.executeQuery();
			// one row per cache property; rows are merged per cache guid
			while (rs.next()) {
				String cacheName = rs.getString(2);
				if (isFilter && !caches.contains(cacheName)) {
					continue;
				}
				String cacheGuid = rs.getString(1);
				String propertyName = rs.getString(3);
				String propertyValue = rs.getString(4);
				String status = rs.getString(5);
				
				CacheInfo cacheInfo = cacheData.get(cacheGuid);
				if (cacheInfo == null) {
					cacheInfo = new CacheInfo();
					cacheInfo.setTarget(cacheName);
					cacheInfo.setType(filterByTgtType);
					// isDomainPartition is true only on a partition pass, so Boolean.toString
					// gives the same "true"/"false" text as the metric-based methods.
					cacheInfo.setIsPartitioned(Boolean.toString(isDomainPartition));
					cacheData.put(cacheGuid, cacheInfo);
					cacheDetails.add(cacheInfo);
				}
				// Every row of a cache repeats the same availability, so setting it again on each
				// row leaves one consistent value.
				if (status != null) {
					int statusInt = Integer.parseInt(status);
					cacheInfo.setStatus(statusInt);
					cacheInfo.setStatusName(getStatusName(statusInt));
				}
				
				// Only these four property names are used; any other property row adds nothing
				// beyond status.
				if ("ServiceName".equals(propertyName)) {
					cacheInfo.setService(propertyValue);
				} else if ("Tier".equals(propertyName)) {
					cacheInfo.setTier(propertyValue);
				} else if ("CacheName".equals(propertyName)) {
					cacheInfo.setName(propertyValue);
				} else if ("DomainPartition".equals(propertyName) && domainPartitionMap != null) {
					String domPartTgtName = domainPartitionMap.get(propertyValue);
					cacheInfo.setDomainPartition(propertyValue);
					cacheInfo.setDomainPartitionTgtName(domPartTgtName);
				}
			}
			// Closes each pass's result set before the statement runs again. Clearing rs keeps the
			// finally block from closing it a second time.
			JDBCUtil.close(rs);
			rs = null;
		}
		} catch (SQLException e) {
			m_log.debug("Error while getting the caches for a cluster.",e);
		} finally{
			JDBCUtil.close(ps, rs);
		}
		return cacheDetails;
	}

	/**
	 * Node version of the cluster method. Metric data and status come through deployed_on for both
	 * cache types, the domain partition map is keyed off the node's cluster, and the key columns
	 * include Loader. The filtering, error handling and merge by target name work as in
	 * getCacheDetailsForCluster.
	 */
	public List<CacheInfo> getCacheDetailsForNode(List caches, String nodeTgtName, String nodeTgtType, String destTgtType) {
		List<CacheInfo> cacheDetails = new ArrayList<CacheInfo> ();
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("Name", null);
		keyInfo.put("ServiceName", null);
		keyInfo.put("Tier", null);
		keyInfo.put("Loader", null);
		
		List<String> cacheList = null;
		if(caches != null && caches.size() > 0){
			cacheList = new ArrayList<String> (caches.size());
			for(Object obj : caches){
				cacheList.add((String)obj);
			}
		}
		String[] targetTypeArr = null;
		if (destTgtType == null) {
			boolean isMgCls = CoherenceUtil.isManagedCluster(nodeTgtName, nodeTgtType);
			if(isMgCls) {
				targetTypeArr = new String[] {"oracle_coherence_cache", "oracle_coherence_cache_partition"};
			}else{
				targetTypeArr = new String[] {"oracle_coherence_cache"};
			}
		}else{
			targetTypeArr = new String[] {destTgtType};
		}
		
		OracleConnection conn = getConnection();
	
		// The node's ClusterName property names the cluster whose domain partitions are used to
		// resolve partition target names.
		String clusterName = CoherenceUtil.getTargetProperty(nodeTgtName, nodeTgtType, "ClusterName");			
		Map<String, String> domainPartitionMap = DAOUtils.getDomainPartitionTargetName(clusterName, conn);
		for(String filterByTgtType : targetTypeArr){
			String association = null;
			String cacheUsageMetricGroup = null;
			String cacheSizeMetricGroup = null;
			String[] cacheUsageMetrics = null;
			String[] cacheSizeMetrics = null;
			
			// Both branches use deployed_on; only the metric group names and column lists differ
			// between caches and partitions.
			if(filterByTgtType.equals("oracle_coherence_cache")){
				association = "deployed_on";
				cacheUsageMetricGroup = "COH_CACHE_CacheUsage";
				cacheSizeMetricGroup = "COH_CACHE_CacheSize";
				cacheUsageMetrics = CoherenceMetricNameConstants.CACHE_USAGE_METRIC_COLS;
				cacheSizeMetrics = CoherenceMetricNameConstants.CACHE_SIZE_METRIC_COLS;
			}else{
				association = "deployed_on";
				cacheUsageMetricGroup = "COH_CACHE_PARTITION_CacheUsage";
				cacheSizeMetricGroup = "COH_CACHE_PARTITION_CacheSize";
				cacheUsageMetrics = CoherenceMetricNameConstants.PART_CACHE_USAGE_METRIC_COLS;
				cacheSizeMetrics = CoherenceMetricNameConstants.PART_CACHE_SIZE_METRIC_COLS;
			}
			
			// Usage and size queries are anchored on the node, so fetchMetricDataByAssoc returns
			// rows for caches deployed on it.
			MetricQueryObject mqObj1 = new MetricQueryObject();
			mqObj1.setTargetName(nodeTgtName);
			mqObj1.setTargetType(nodeTgtType);
			mqObj1.setMetricGroupName(cacheUsageMetricGroup);
			mqObj1.setMetricList(Arrays.asList(cacheUsageMetrics));
			mqObj1.setDuration(-9999);
			mqObj1.setAggregation(3);
			mqObj1.setKeysMap(keyInfo);
			
			MetricQueryObject mqObj2 = new MetricQueryObject();
			mqObj2.setTargetName(nodeTgtName);
			mqObj2.setTargetType(nodeTgtType);
			mqObj2.setMetricGroupName(cacheSizeMetricGroup);
			mqObj2.setMetricList(Arrays.asList(cacheSizeMetrics));
			mqObj2.setDuration(-9999);
			mqObj2.setAggregation(3);
			mqObj2.setKeysMap(keyInfo);

			Map<String, Map<String, Object>> cacheUsageMap = null;
			Map<String, Map<String, Object>> cacheSizeMap = null;
			Map<String, Object> cacheStatusMap = null;
			try{
				cacheUsageMap = fetchMetricDataByAssoc(nodeTgtName, nodeTgtType, filterByTgtType, association, mqObj1, conn);
				cacheSizeMap = fetchMetricDataByAssoc(nodeTgtName, nodeTgtType, filterByTgtType, association, mqObj2, conn);
				cacheStatusMap = fetchCacheStatusByAssoc(nodeTgtName, nodeTgtType, filterByTgtType, association, conn);
			}catch(Exception e){
				m_log.error("CacheDetailsDAO::getCacheDetailsForNode - ",e);
			}
			
			if(cacheUsageMap != null && cacheUsageMap.size() > 0){
				for(Map<String, Object> cachePerfMetrics : cacheUsageMap.values()){
					String tgtName = "";
					String tgtType = "";
					CacheInfo cInfo = new CacheInfo();
					tgtName = cachePerfMetrics.get("TargetName").toString();
					tgtType = filterByTgtType;
					
					if(cacheList != null && !cacheList.isEmpty() && !cacheList.contains(tgtName)){
						continue;
					}
					// Target, type, name, service and tier are set before the metrics. TargetName,
					// Name, ServiceName and Tier must be non-null in each row.
					cInfo.setTarget(tgtName); cInfo.setType(tgtType);
					cInfo.setName(cachePerfMetrics.get("Name").toString());
					cInfo.setService(cachePerfMetrics.get("ServiceName").toString());
					cInfo.setTier(cachePerfMetrics.get("Tier").toString());
					if (tgtType.equals("oracle_coherence_cache_partition")){
						
						String domPart = CoherenceUtil.getTargetProperty(tgtName, tgtType, "DomainPartition");
						String domPartTgtName = domainPartitionMap.get(domPart);
						
						cInfo.setDomainPartition(domPart);
						cInfo.setDomainPartitionTgtName(domPartTgtName);
					}
					// Every metric here, counts and per-minute values included, goes through
					// longValue, so fractions are dropped: 3.9 gets become 3.
					if(cachePerfMetrics.containsKey("TotalGets") && (cachePerfMetrics.get("TotalGets") != null)) {
						cInfo.setGets(((Number)cachePerfMetrics.get("TotalGets")).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalPuts") && (cachePerfMetrics.get("TotalPuts") != null)) {
						cInfo.setPuts(((Number) (cachePerfMetrics.get("TotalPuts"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheHits") && (cachePerfMetrics.get("CacheHits") != null)) {
						cInfo.setHits(((Number)(cachePerfMetrics.get("CacheHits"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheMisses") && (cachePerfMetrics.get("CacheMisses") != null)) {
						cInfo.setMisses(((Number) cachePerfMetrics.get("CacheMisses")).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreReads") && (cachePerfMetrics.get("StoreReads") != null)) {
						cInfo.setReads(((Number) cachePerfMetrics.get("StoreReads")).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreWrites") && (cachePerfMetrics.get("StoreWrites") != null)) {
						cInfo.setWrites(((Number) cachePerfMetrics.get("StoreWrites")).longValue());
					}
					if(cachePerfMetrics.containsKey("CachePrunes") && (cachePerfMetrics.get("CachePrunes") != null)) {
						cInfo.setTotalPrunes(((Number) (cachePerfMetrics.get("CachePrunes"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheHitsMillisDelta") && (cachePerfMetrics.get("CacheHitsMillisDelta") != null)) {
						cInfo.setAvgHitMillis(((Number) (cachePerfMetrics.get("CacheHitsMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalGetsMillisDelta") && (cachePerfMetrics.get("TotalGetsMillisDelta") != null)) {
						cInfo.setAvgGetMillis(((Number) (cachePerfMetrics.get("TotalGetsMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalPutsMillisDelta") && (cachePerfMetrics.get("TotalPutsMillisDelta") != null)) {
						cInfo.setAvgPutMillis(((Number) (cachePerfMetrics.get("TotalPutsMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheMissesMillisDelta") && (cachePerfMetrics.get("CacheMissesMillisDelta") != null)) {
						cInfo.setAvgMissMillis(((Number) (cachePerfMetrics.get("CacheMissesMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreReadMillisDelta") && (cachePerfMetrics.get("StoreReadMillisDelta") != null)) {
						cInfo.setAvgReadMillis(((Number) (cachePerfMetrics.get("StoreReadMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreWriteMillisDelta") && (cachePerfMetrics.get("StoreWriteMillisDelta") != null)) {
						cInfo.setAvgWriteMillis(((Number) (cachePerfMetrics.get("StoreWriteMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CachePrunesMillisDelta") && (cachePerfMetrics.get("CachePrunesMillisDelta") != null)) {
						cInfo.setAvgPruneMillis(((Number) (cachePerfMetrics.get("CachePrunesMillisDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheHitsDelta") && cachePerfMetrics.get("CacheHitsDelta") != null) {
						cInfo.setHitsPerMin(((Number) (cachePerfMetrics.get("CacheHitsDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalGetsDelta") && cachePerfMetrics.get("TotalGetsDelta") != null) {
						cInfo.setGetsPerMin(((Number) (cachePerfMetrics.get("TotalGetsDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("TotalPutsDelta") && cachePerfMetrics.get("TotalPutsDelta") != null) {
						cInfo.setPutsPerMin(((Number) (cachePerfMetrics.get("TotalPutsDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CacheMissesDelta") && cachePerfMetrics.get("CacheMissesDelta") != null) {
						cInfo.setMissesPerMin(((Number) (cachePerfMetrics.get("CacheMissesDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreReadsDelta") && cachePerfMetrics.get("StoreReadsDelta") != null) {
						cInfo.setReadsPerMin(((Number) (cachePerfMetrics.get("StoreReadsDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("StoreWritesDelta") && cachePerfMetrics.get("StoreWritesDelta") != null) {
						cInfo.setWritesPerMin(((Number) (cachePerfMetrics.get("StoreWritesDelta"))).longValue());
					}
					if(cachePerfMetrics.containsKey("CachePrunesDelta") && cachePerfMetrics.get("CachePrunesDelta") != null) {
						cInfo.setPrunesPerMin(((Number) (cachePerfMetrics.get("CachePrunesDelta"))).longValue());
					}
					// Same back-tier rule as the cluster method: size, units and memory come from
					// the size row with the same target name.
					if(cachePerfMetrics.get("Tier").toString().equals("back") && cacheSizeMap != null){
						Map<String, Object> cacheAggMetrics = cacheSizeMap.get(tgtName);
						if(cacheAggMetrics != null && cacheAggMetrics.size() > 0){
							if(cacheAggMetrics.containsKey("TotalCacheObjects") && cacheAggMetrics.get("TotalCacheObjects") != null) {
								cInfo.setSize(((Number) (cacheAggMetrics.get("TotalCacheObjects"))).longValue());
							}
							if(cacheAggMetrics.containsKey("TotalUnits") && cacheAggMetrics.get("TotalUnits") != null) {
								cInfo.setUnits(((Number) (cacheAggMetrics.get("TotalUnits"))).longValue());
							}
							if(cacheAggMetrics.containsKey("TotalMemoryMB") && cacheAggMetrics.get("TotalMemoryMB") != null) {
								cInfo.setTotalMemoryMB(((Number) (cacheAggMetrics.get("TotalMemoryMB"))).longValue());
							}
							if(cacheAggMetrics.containsKey("TotalMemoryGB") && cacheAggMetrics.get("TotalMemoryGB") != null) {
								cInfo.setTotalMemoryGB(((Number) (cacheAggMetrics.get("TotalMemoryGB"))).longValue());
							}
						}
					}
					updateCacheStatus(cInfo, cacheStatusMap, tgtName); 
					if (filterByTgtType.equals("oracle_coherence_cache_partition")) cInfo.setIsPartitioned("true");
					else cInfo.setIsPartitioned("false");
					cacheDetails.add(cInfo);
				}
			}
		}
		return cacheDetails;
	}

	/**
	 * Leaves the CacheInfo untouched when there is no status data, for example after a failed
	 * status fetch, or when the target has no entry. The cast relies on fetchCacheStatusByAssoc
	 * storing Integer values.
	 */
	private void updateCacheStatus(CacheInfo cInfo, Map<String, Object> cacheStatusMap, String tgtName) {
		if (cacheStatusMap==null || cacheStatusMap.isEmpty()) {
			return;
		}
		Integer status = (Integer)cacheStatusMap.get(tgtName);
		if(status != null) {
			cInfo.setStatus(status);
			cInfo.setStatusName(getStatusName(status));
		}
	}

	/**
	 * Maps 0 to Down, 1 to Up and 2 to Error. Every other code, such as 4, gives Unknown.
	 */
	private String getStatusName(int status) {
		if (status==0) {
			return "Down";
		}else if (status==1) {
			return "Up";
		}else if (status==2) {
			return "Error";
		}
		return "Unknown";
	}

	/**
	 * Re-keys the caches as cmTargetName followed by each non-null cache name, service and tier,
	 * joined with colons. For example, target n1, cache c1, no service and tier back gives
	 * "n1:c1:back". Caches whose keys collide keep the last one visited, and a null or empty input
	 * gives an empty map.
	 */
	private Map<String, CacheConfigModel> reConstructForNode(Map<String, CacheConfigModel> caches) {
		Map<String, CacheConfigModel> nodeCaches = new HashMap<String, CacheConfigModel> ();
		if(caches != null && caches.size() > 0){
			Collection<CacheConfigModel> cacheCol = caches.values();
			for(CacheConfigModel cache : cacheCol){
				String key = cache.getCmTargetName();
				if(cache.getCacheName() != null){
					key = key.concat(":"+cache.getCacheName());
				}
				if(cache.getService() != null){
					key = key.concat(":"+cache.getService());
				}
				if(cache.getTier() != null){
					key = key.concat(":"+cache.getTier());
				}
				nodeCaches.put(key, cache);				
			}
		}
		return nodeCaches;
	}

	/**
	 * Uses a connection the caller owns and does not close it. If several rows match, the last
	 * value read is returned. The result is null when nothing matches or a SQLException occurs,
	 * which is logged at debug level.
	 */
	public String getCacheServiceType(String targetName, OracleConnection conn) {

		PreparedStatement ps = null;
		ResultSet rs = null;
		String cacheServiceType = null;
		try {
			ps = conn.prepareStatement(GET_CACHE_SERVICE_TYPE);
			ps.setString(1, targetName);
			rs = ps.executeQuery();
			while (rs.next()) {
				cacheServiceType = rs.getString(1);
			}
		}catch (SQLException e) {
			m_log.debug("Error while getting the cache type for federation service.",e);
		} finally{
			JDBCUtil.close(ps, rs);
		}
		return cacheServiceType;
	}
}
