/*
 * Turns real-time metric rows of Coherence targets into NodeInfo, CacheInfo and ServiceInfo lists.
 * getNodes, getCaches and the service helpers share one path: they resolve the member targets to
 * read, build one MetricQueryInput per metric group and target, and run them all through one
 * MetricBatchProvider. They then read the rows back per group and target. appendMetrics folds the
 * first row of each group, plus a few target properties, into one map per target name, and
 * mergeServiceMetrics joins service rows by their Name column. getServices groups per-node service
 * configuration by service name and ranks the nodes' StatusHA values into one status per service.
 * getNodes and getCaches resolve members from the targetName and targetType fields, while
 * getServices uses the target named in its query bean.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Reads real-time node, cache and service metric details of Coherence targets.
 */
public class RTGenericBO extends EMASObject {
	
	/**
	 * The target handed to the constructor; only its name and type are read here, and the setters
	 * below never replace it.
	 */
	public TargetInstance target = null;
	
	/**
	 * Copied from the target at construction; getNodes and getCaches resolve member targets from
	 * this name when the query bean gives no filter list.
	 */
	public String targetName = null;

    /**
     * Chooses how getNodes resolves members when no filter is given: only "oracle_coherence" and
     * "oracle_coherence_cache" lead to any members there.
     */
    public String targetType = null;
    
    /**
     * One logger shared by all instances; lookup and conversion failures in this class are logged
     * here rather than thrown.
     */
    public static final LoggerWrapper m_log = new LoggerWrapper(RTGenericBO.class);
    
	/**
	 * The target must be non-null because its name and type are read at once; they are copied, so
	 * later changes to these fields do not touch the target.
	 */
	public RTGenericBO(TargetInstance target){
		this.target = target;
		targetName = target.getName();
		targetType= target.getType();
	}
	
	/**
	 * Returns one NodeInfo per node target that produced at least one metric row, or an empty list
	 * when no node target resolves. Explicit names from the query bean take priority over the
	 * members of this object's target.
	 */
	public List<NodeInfo> getNodes(CoherenceDetailsQueryBean queryBean) {
		TargetManager tm = TargetManager.getInstance();
		List<String> m_nodeList = queryBean.getFilteredTargets(); 

		Collection<TargetInstance> memTgts = new ArrayList<TargetInstance>();
		// Each filtered name is looked up as a node target; a name whose lookup fails is logged
		// and skipped, so the remaining names are still read.
		if (m_nodeList != null && !m_nodeList.isEmpty()) {
			for (String nodeName : m_nodeList) {
				try {
					TargetInstance tgtInst = tm.getTargetInstance(nodeName,
							"oracle_coherence_node");
					memTgts.add(tgtInst);
				} catch (TargetException e) {
					m_log.error("Error while getting node " + nodeName, e);
				}
			}
		} else {
			// Without a filter, members come from the cluster or from the cache target; for any
			// other type memTgts stays the empty list and the result is empty. A failed lookup
			// also leaves it empty, since the assignment never runs.
			try {
				if (targetType.equals("oracle_coherence")) {
					memTgts = tm.getMembers(targetName, targetType);
				} else if (targetType.equals("oracle_coherence_cache")) {
					memTgts = CoherenceUtil.getListOfMembersAssocWithCacheTarget(
							targetName, "oracle_coherence_node"); // Get members
				} // associated with
						// cache target
			} catch (TargetException e) {
				m_log.error("Error while getting nodes associated to "
						+ targetType, e);
			}
		}

		List<NodeInfo> nodeInfoList = new ArrayList<NodeInfo>();
		if (memTgts != null && !memTgts.isEmpty()) {
			// Four key columns, each with a null value; this one map instance is shared by all
			// four query inputs of every node.
			LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
			keyInfo.put("Name", null);
			keyInfo.put("ServiceName", null);
			keyInfo.put("Tier", null);
			keyInfo.put("Loader", null);

			List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
			// Members of other types are skipped here and again when rows are read, so they never
			// reach the result.
			for (TargetInstance tgt : memTgts) {
				if (tgt.getType().equals("oracle_coherence_node")) {
					MetricQueryInput nodePerfMetricInput = new MetricQueryInput(
							"COH_NODE_NodePerfDetails", Arrays
									.asList(CoherenceMetricNameConstants.NODE_PERF_METRIC_COLS), keyInfo);
					// Each input carries exactly one target, so a cluster of three nodes yields
					// twelve inputs.
					nodePerfMetricInput.addTarget(tgt.getName(), tgt.getType());

					MetricQueryInput nodeAggMetricInput = new MetricQueryInput(
							"COH_NODE_NodeAgg", Arrays
									.asList(CoherenceMetricNameConstants.NODE_AGG_METRIC_COLS), keyInfo);
					nodeAggMetricInput.addTarget(tgt.getName(), tgt.getType());

					MetricQueryInput nodeNetworkMetricInput = new MetricQueryInput(
							"COH_NODE_NetworkHealth", Arrays
									.asList(CoherenceMetricNameConstants.NODE_NETWORK_METRIC_COLS), keyInfo);
					nodeNetworkMetricInput.addTarget(tgt.getName(), tgt
							.getType());

					MetricQueryInput nodeCacheUsageMetricInput = new MetricQueryInput(
							"COH_NODE_CacheUsage", Arrays
									.asList(CoherenceMetricNameConstants.CACHE_USAGE_METRIC_COLS), keyInfo);
					nodeCacheUsageMetricInput.addTarget(tgt.getName(), tgt.getType());

					metricQueryInputList.add(nodePerfMetricInput);
					metricQueryInputList.add(nodeAggMetricInput);
					metricQueryInputList.add(nodeNetworkMetricInput);
					metricQueryInputList.add(nodeCacheUsageMetricInput);
				}
			}

			// All inputs run as one batch; rows are then fetched per group and target name from
			// the same provider, so every input must be added before the query call.
			MetricBatchProvider batchProvider = MetricUtil
					.getMetricBatchProvider(MetricUtil.Duration.REALTIME,
							metricQueryInputList);
			batchProvider.setDoublePrecision(false);
			batchProvider.setStrColDataReqd(false);
			batchProvider.queryMultiMetricsByAssocOneQuery();

			// Keyed by target name, holding one merged map per node with the first row of every
			// group plus the properties put in targetMap.
			Map<String, Map<String, Object>> nodeMetrics = new HashMap<String, Map<String, Object>>();
			for (TargetInstance tgt : memTgts) {
				if (tgt.getType().equals("oracle_coherence_node")) {
					// A group with no rows for this node adds nothing, because appendMetrics
					// ignores null or empty lists.
					List<Map<String, Object>> nodePerfMetrics = batchProvider
							.getMetricRows("COH_NODE_NodePerfDetails", tgt
									.getName(), tgt.getType());
					List<Map<String, Object>> nodeAggMetrics = batchProvider
							.getMetricRows("COH_NODE_NodeAgg", tgt.getName(),
									tgt.getType());
					List<Map<String, Object>> nodeNetworkMetrics = batchProvider
							.getMetricRows("COH_NODE_NetworkHealth", tgt
									.getName(), tgt.getType());
					List<Map<String, Object>> nodeCacheUsageMetrics = batchProvider
							.getMetricRows("COH_NODE_CacheUsage", tgt.getName(),
									tgt.getType());

					Map<String, Object> targetMap = new HashMap<String, Object>();
					targetMap.put("TargetName", tgt.getName());
					targetMap.put("TargetType", tgt.getType());
					targetMap.put("DisplayName", tgt.getDisplayName());
					// The count of the node target's own members, reported as its cache count;
					// zero when the node lists none.
					int numCaches = 0;
					if (tgt.getMembers() != null) {
						numCaches = tgt.getMembers().size();
					}
					targetMap.put("NumCaches", new Integer(numCaches));

					TargetProperties properties = tgt.getProperties();
					// Taken from the OnHost property; a null value here makes the toString call in
					// the conversion loop throw.
					targetMap.put("host", properties
							.getValue("OnHost"));
					// Order matters: a column present in more than one group keeps the value of
					// the later call, so cache usage overrides network health, which overrides
					// aggregate and performance values.
					appendMetrics(nodePerfMetrics, nodeMetrics, targetMap);
					appendMetrics(nodeAggMetrics, nodeMetrics, targetMap);
					appendMetrics(nodeNetworkMetrics, nodeMetrics, targetMap);
					appendMetrics(nodeCacheUsageMetrics, nodeMetrics, targetMap);
				}
			}

			// Any exception while converting, such as a null host or a value that is not a Number,
			// ends the whole loop; nodes already added stay in the list and are returned.
			try {
				// Numbers nodes from 1 in the HashMap's iteration order, so the third node
				// converted gets Id "3" whatever its place in the filter list.
				int cnt = 0;
				for (Map<String, Object> nodeMap : nodeMetrics.values()) {
					NodeInfo node = new NodeInfo();
					// Each metric is copied only when present and non-null; values are read
					// through Number, so Integer, Long, Float or Double cells all convert.
					if (nodeMap.containsKey("MemoryAvailableMB") && nodeMap.get("MemoryAvailableMB") != null) {
						node.setMemoryAvailable(((Number) nodeMap.get("MemoryAvailableMB")).doubleValue());
					}
					if (nodeMap.containsKey("SendQueueSize") && nodeMap.get("SendQueueSize") != null) {
						node.setSendQueueSize(((Number) nodeMap.get("SendQueueSize")).longValue());
					}
					if (nodeMap.containsKey("TotalGetsSum") && nodeMap.get("TotalGetsSum") != null) {
						node.setGets(((Number) nodeMap.get("TotalGetsSum")).longValue());
					}
					if (nodeMap.containsKey("TotalPutsSum") && nodeMap.get("TotalPutsSum") != null) {
						node.setPuts(((Number) nodeMap.get("TotalPutsSum")).longValue());
					}
					if (nodeMap.containsKey("TxSuccess") && nodeMap.get("TxSuccess") != null) {
						node.setPubSuccessRate(((Number) nodeMap.get("TxSuccess")).doubleValue());
					}
					if (nodeMap.containsKey("RxSuccess") && nodeMap.get("RxSuccess") != null) {
						node.setRecSuccessRate(((Number) nodeMap.get("RxSuccess")).doubleValue());
					}
					if (nodeMap.containsKey("CacheHits") && nodeMap.get("CacheHits") != null) {
						node.setTotalHits(((Number) nodeMap.get("CacheHits")).longValue());
					}
					if (nodeMap.containsKey("CacheMisses") && nodeMap.get("CacheMisses") != null) {
						node.setTotalMisses(((Number) nodeMap.get("CacheMisses")).longValue());
					}
					if (nodeMap.containsKey("CachePrunes") && nodeMap.get("CachePrunes") != null) {
						node.setTotalPrunes(((Number) nodeMap.get("CachePrunes")).longValue());
					}
					if (nodeMap.containsKey("StoreReads") && nodeMap.get("StoreReads") != null) {
						node.setTotalReads(((Number) nodeMap.get("StoreReads")).longValue());
					}
					if (nodeMap.containsKey("StoreWrites") && nodeMap.get("StoreWrites") != null) {
						node.setTotalWrites(((Number) nodeMap.get("StoreWrites")).longValue());
					}
					if (nodeMap.containsKey("TotalPutsDelta") && nodeMap.get("TotalPutsDelta") != null) {
						node.setPutsPerMin(((Number) nodeMap.get("TotalPutsDelta")).doubleValue());
					}
					if (nodeMap.containsKey("TotalGetsDelta") && nodeMap.get("TotalGetsDelta") != null) {
						node.setGetsPerMin(((Number) nodeMap.get("TotalGetsDelta")).doubleValue());
					}
					if (nodeMap.containsKey("CacheHitsDelta") && nodeMap.get("CacheHitsDelta") != null) {
						node.setHitsPerMin(((Number) nodeMap.get("CacheHitsDelta")).doubleValue());
					}
					if (nodeMap.containsKey("CacheMissesDelta") && nodeMap.get("CacheMissesDelta") != null) {
						node.setMissesPerMin(((Number) nodeMap.get("CacheMissesDelta")).doubleValue());
					}
					if (nodeMap.containsKey("CachePrunesDelta") && nodeMap.get("CachePrunesDelta") != null) {
						node.setPrunesPerMin(((Number) nodeMap.get("CachePrunesDelta")).doubleValue());
					}
					if (nodeMap.containsKey("StoreReadsDelta") && nodeMap.get("StoreReadsDelta") != null) {
						node.setReadsPerMin(((Number) nodeMap.get("StoreReadsDelta")).doubleValue());
					}
					if (nodeMap.containsKey("StoreWritesDelta") && nodeMap.get("StoreWritesDelta") != null) {
						node.setWritesPerMin(((Number) nodeMap.get("StoreWritesDelta")).doubleValue());
					}
					if (nodeMap.containsKey("DeltaHitGetsRatio") && nodeMap.get("DeltaHitGetsRatio") != null) {
						// Narrowed to float, so the ratio keeps only about seven significant
						// digits.
						node.setHitsToGetRatio(((Number) nodeMap.get("DeltaHitGetsRatio")).floatValue());
					}

					// TargetName, NumCaches, TargetType and DisplayName are put by appendMetrics
					// into every stored map, so these reads find them; host may still be null.
					node.setTarget(nodeMap.get("TargetName").toString());
					node.setCachesCount(((Number)nodeMap.get("NumCaches")).intValue());
					node.setType(nodeMap.get("TargetType").toString());
					node.setMemberName(nodeMap.get("DisplayName").toString());
					node.setIdStr(nodeMap.get("DisplayName").toString());
					node.setHost(nodeMap.get("host").toString());
					// Pre-increment makes the first Id "1" rather than "0".
					node.setId(++cnt + "");
					// Every node listed here gets status "Up"; no status metric is read for it.
					node.setStatusName("Up");
					nodeInfoList.add(node);
				}
			} catch (Exception e) {
				m_log.error("Error during nodePerfMetrics", e);
			}
		}
		return nodeInfoList;
	}
	
	/**
	 * Merges the first row of perfMetrics, overlaid with targetPropertiesMap, into the allMetrics
	 * entry for the target name, creating that entry on first use. A null or empty list adds
	 * nothing, so a target with no rows in any group never gets an entry. Rows after the first are
	 * ignored, and targetPropertiesMap must hold a non-null TargetName.
	 */
	public void appendMetrics(List<Map<String, Object>> perfMetrics, Map<String, Map<String, Object>> allMetrics, Map<String, Object> targetPropertiesMap){
		if(perfMetrics!= null && perfMetrics.size()>0){
			// Writes into the caller's row map itself, and property keys replace same-named metric
			// columns: a row {Tier: x, CacheHits: 5} with properties {Tier: back} becomes {Tier:
			// back, CacheHits: 5}.
			perfMetrics.get(0).putAll(targetPropertiesMap);
			Map<String, Object> targetMap = null;
			if(allMetrics.containsKey(targetPropertiesMap.get("TargetName").toString())){
				targetMap = allMetrics.get(targetPropertiesMap.get("TargetName").toString());
			}else{
				targetMap = new HashMap<String, Object>();
				allMetrics.put(targetPropertiesMap.get("TargetName").toString(), targetMap);
			}
			// putAll overwrites earlier values, so for a shared column the last group appended for
			// this target wins.
			targetMap.putAll(perfMetrics.get(0));		
		}
	}
	
	  /**
	   * Joins two row lists by their Name column and returns one map per distinct name, in HashMap
	   * order. Example: set1 [{Name:A, x:1}] and set2 [{Name:A, x:2, y:3}, {Name:B}] give {Name:A,
	   * x:2, y:3} and {Name:B}. Rows of set1 are changed in place, and a null or empty list counts
	   * as no rows.
	   */
	  public List<Map<String, Object>> mergeServiceMetrics(
	      List<Map<String, Object>> metricSet1,
	      List<Map<String, Object>> metricSet2) {
	    List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
	    Map<String, Map<String, Object>> mapMetrics = new HashMap<String, Map<String, Object>>();
	    if (metricSet1 != null && !metricSet1.isEmpty()) {
	      for (Map<String, Object> metSet1 : metricSet1) {
	        // A later set1 row with the same name replaces the earlier one; a null name is kept as
	        // an ordinary HashMap key, and a non-String name throws ClassCastException.
	        String svcName = (String) metSet1.get("Name");
	        mapMetrics.put(svcName, metSet1);
	      }
	    }
	    if (metricSet2 != null && !metricSet2.isEmpty()) {
	      for (Map<String, Object> metSet2 : metricSet2) {
	        String svcName = (String) metSet2.get("Name");
	        Map<String, Object> metSet1 = null;
	        if (mapMetrics.containsKey(svcName)) {
	          metSet1 = mapMetrics.get(svcName);
	          // On a shared name, set2's columns override set1's columns with the same key.
	          metSet1.putAll(metSet2);
	        } else {
	          mapMetrics.put(svcName, metSet2);
	        }
	      }
	    }
	    retList.addAll(mapMetrics.values());
	    return retList;
	  }
	
	/**
	 * Returns one CacheInfo per cache target that has metric rows. Filtered names are looked up as
	 * cache targets; otherwise every member of this object's target is taken whatever its type,
	 * and only cache-type members are queried.
	 */
	public List<CacheInfo> getCaches(CoherenceDetailsQueryBean queryBean){
		TargetManager tm = TargetManager.getInstance();
		
		List<String> m_cacheList = queryBean.getFilteredTargets(); 

		Collection<TargetInstance> memTgts = new ArrayList<TargetInstance>();
		if(m_cacheList!= null && !m_cacheList.isEmpty()){
			for (String cacheName : m_cacheList) {
				try {
					TargetInstance tgtInst = tm.getTargetInstance(cacheName, "oracle_coherence_cache");
					memTgts.add(tgtInst);
				} catch (TargetException e) {
					// A failed lookup is logged and skipped, so the other cache names are still
					// read.
					m_log.error("Error while getting node " + cacheName, e);
				}
			}
		}else{
			try {
				memTgts = tm.getMembers(targetName, targetType); 
			} catch (TargetException e) {
				m_log.error("Error while getting caches associated to "+targetType, e);
			}
		}  
		
		List<CacheInfo> cacheInfoList = new ArrayList<CacheInfo>();
		if(memTgts!=null && !memTgts.isEmpty()){
			// Three key columns with null values, shared by both inputs of every cache.
			LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
			keyInfo.put("Name", null);
			keyInfo.put("ServiceName", null);	
			keyInfo.put("Tier", null);
			
			List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
			for (TargetInstance tgt : memTgts) {
				if (tgt.getType().equals("oracle_coherence_cache")) {
					MetricQueryInput cacheUsageMetricInput = new MetricQueryInput(
							"COH_CACHE_CacheUsage", Arrays
									.asList(CoherenceMetricNameConstants.CACHE_USAGE_METRIC_COLS), keyInfo);
					cacheUsageMetricInput.addTarget(tgt.getName(), tgt.getType());
					metricQueryInputList.add(cacheUsageMetricInput);
					
					MetricQueryInput cacheSizeMetricInput = new MetricQueryInput(
							"COH_CACHE_CacheSize", Arrays
									.asList(CoherenceMetricNameConstants.CACHE_SIZE_METRIC_COLS), keyInfo);
					cacheSizeMetricInput.addTarget(tgt.getName(), tgt.getType());
					metricQueryInputList.add(cacheSizeMetricInput);
				} 
			} 	
			
			// Returns before a provider is built when no member is a cache target, for example
			// when every member is a node.
			if (metricQueryInputList.isEmpty()) { // no cache targets to query
				return cacheInfoList;
			}
			
			MetricBatchProvider batchProvider = MetricUtil
					.getMetricBatchProvider(MetricUtil.Duration.REALTIME,
							metricQueryInputList);
			batchProvider.setDoublePrecision(false);
			batchProvider.setStrColDataReqd(false);
			batchProvider.queryMultiMetricsByAssocOneQuery();
			
			Map<String, Map<String, Object>> cacheMetrics = new HashMap<String, Map<String, Object>>();
			for(TargetInstance tgt: memTgts){
				if (tgt.getType().equals("oracle_coherence_cache")) {
					List<Map<String, Object>> cacheUsageMetrics = batchProvider.getMetricRows("COH_CACHE_CacheUsage", tgt.getName(), tgt.getType());
					List<Map<String, Object>> cacheSizeMetrics = batchProvider.getMetricRows("COH_CACHE_CacheSize", tgt.getName(), tgt.getType());
					
					Map<String, Object> targetMap = new HashMap<String, Object>();
					targetMap.put("TargetName", tgt.getName());
					targetMap.put("TargetType", tgt.getType());
					targetMap.put("DisplayName", tgt.getDisplayName());
	
					TargetProperties properties = tgt.getProperties();
					// Cache, Service and Tier come from target properties and replace same-named
					// columns of the first metric row; each must be non-null, because toString is
					// called on it below and no try block surrounds this method.
					targetMap.put("Cache", properties.getValue("CacheName"));
					targetMap.put("Service", properties.getValue("ServiceName"));
					targetMap.put("Tier", properties.getValue("Tier"));
					// Usage is appended before size, so size values win on any shared column.
					appendMetrics(cacheUsageMetrics, cacheMetrics, targetMap);
					appendMetrics(cacheSizeMetrics, cacheMetrics, targetMap);
				}
			}
			for (Map<String, Object> cacheMap : cacheMetrics.values()) {
				CacheInfo cacheInfo = new CacheInfo();
				// appendMetrics only stores non-null maps that include the target properties, so
				// this check passes for each stored entry.
				if (cacheMap != null && cacheMap.size() > 0) {
					if (cacheMap.containsKey("TotalGets") && cacheMap.get("TotalGets")!=null) {
						cacheInfo.setGets(((Number) cacheMap.get("TotalGets")).doubleValue());
					}
					if (cacheMap.containsKey("TotalPuts") && cacheMap.get("TotalPuts")!=null) {
						cacheInfo.setPuts(((Number) cacheMap.get("TotalPuts")).doubleValue());
					}
					if (cacheMap.containsKey("CacheHits") && cacheMap.get("CacheHits")!=null) {
						cacheInfo.setHits(((Number) cacheMap.get("CacheHits")).doubleValue());
					}
					if (cacheMap.containsKey("CacheMisses") && cacheMap.get("CacheMisses")!=null) {
						cacheInfo.setMisses(((Number) cacheMap.get("CacheMisses")).doubleValue());
					}
					if (cacheMap.containsKey("StoreReads") && cacheMap.get("StoreReads")!=null) {
						cacheInfo.setReads(((Number) cacheMap.get("StoreReads")).doubleValue());
					}
					if (cacheMap.containsKey("StoreWrites") && cacheMap.get("StoreWrites")!=null) {
						cacheInfo.setWrites(((Number) cacheMap.get("StoreWrites")).doubleValue());
					}	
					if (cacheMap.containsKey("CachePrunes") && cacheMap.get("CachePrunes")!=null) {
						cacheInfo.setTotalPrunes(((Number) cacheMap.get("CachePrunes")).longValue());
					}
					// The MillisDelta values are truncated to long, so 12.9 becomes 12.
					if (cacheMap.containsKey("CacheHitsMillisDelta") && cacheMap.get("CacheHitsMillisDelta")!=null) {
						cacheInfo.setAvgHitMillis(((Number) cacheMap.get("CacheHitsMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("TotalGetsMillisDelta") && cacheMap.get("TotalGetsMillisDelta")!=null) {
						cacheInfo.setAvgGetMillis(((Number) cacheMap.get("TotalGetsMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("TotalPutsMillisDelta") && cacheMap.get("TotalPutsMillisDelta")!=null) {
						cacheInfo.setAvgPutMillis(((Number) cacheMap.get("TotalPutsMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("CacheMissesMillisDelta") && cacheMap.get("CacheMissesMillisDelta")!=null) {
						cacheInfo.setAvgMissMillis(((Number) cacheMap.get("CacheMissesMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("StoreReadMillisDelta") && cacheMap.get("StoreReadMillisDelta")!=null) {
						cacheInfo.setAvgReadMillis(((Number) cacheMap.get("StoreReadMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("StoreWriteMillisDelta") && cacheMap.get("StoreWriteMillisDelta")!=null) {
						cacheInfo.setAvgWriteMillis(((Number) cacheMap.get("StoreWriteMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("CachePrunesMillisDelta") && cacheMap.get("CachePrunesMillisDelta")!=null) {
						cacheInfo.setAvgPruneMillis(((Number) cacheMap.get("CachePrunesMillisDelta")).longValue());
					}
					if (cacheMap.containsKey("CacheHitsDelta") && cacheMap.get("CacheHitsDelta")!=null) {
						cacheInfo.setHitsPerMin(((Number) cacheMap.get("CacheHitsDelta")).doubleValue());
					}
					if (cacheMap.containsKey("TotalGetsDelta") && cacheMap.get("TotalGetsDelta")!=null) {
						cacheInfo.setGetsPerMin(((Number) cacheMap.get("TotalGetsDelta")).doubleValue());
					}
					if (cacheMap.containsKey("TotalPutsDelta") && cacheMap.get("TotalPutsDelta")!=null) {
						cacheInfo.setPutsPerMin(((Number) cacheMap.get("TotalPutsDelta")).doubleValue());
					}
					if (cacheMap.containsKey("CacheMissesDelta") && cacheMap.get("CacheMissesDelta")!=null) {
						cacheInfo.setMissesPerMin(((Number) cacheMap.get("CacheMissesDelta")).doubleValue());
					}
					if (cacheMap.containsKey("StoreReadsDelta") && cacheMap.get("StoreReadsDelta")!=null) {
						cacheInfo.setReadsPerMin(((Number) cacheMap.get("StoreReadsDelta")).doubleValue());
					}
					if (cacheMap.containsKey("StoreWritesDelta") && cacheMap.get("StoreWritesDelta")!=null) {
						cacheInfo.setWritesPerMin(((Number) cacheMap.get("StoreWritesDelta")).doubleValue());
					}
					if (cacheMap.containsKey("CachePrunesDelta") && cacheMap.get("CachePrunesDelta")!=null) {
						cacheInfo.setPrunesPerMin(((Number) cacheMap.get("CachePrunesDelta")).doubleValue());
					}			
					
					// Only the "back" tier sets size, units and memory; for any other tier those
					// three fields are left unset.
					String tier = cacheMap.get("Tier").toString();
					if(tier.equals("back")){
						if (cacheMap.containsKey("TotalCacheObjects") && cacheMap.get("TotalCacheObjects")!=null) {
							cacheInfo.setSize(((Number) cacheMap.get("TotalCacheObjects")).longValue());
						}
						if (cacheMap.containsKey("TotalUnits") && cacheMap.get("TotalUnits")!=null) {
							cacheInfo.setUnits(((Number) cacheMap.get("TotalUnits")).longValue());
						}
						if(cacheMap.containsKey("TotalMemoryMB") && cacheMap.get("TotalMemoryMB")!=null){
							cacheInfo.setTotalMemoryMB(((Number) cacheMap.get("TotalMemoryMB")).longValue());
						}
					}
					
					cacheInfo.setTarget(cacheMap.get("TargetName").toString());
					cacheInfo.setType(cacheMap.get("TargetType").toString());
					cacheInfo.setName(cacheMap.get("Cache").toString());
					cacheInfo.setService(cacheMap.get("Service").toString());
					cacheInfo.setTier(tier);
					cacheInfoList.add(cacheInfo);
				}
			}
		}
		return cacheInfoList;
	}
	
	/**
	 * Builds one ServiceInfo per merged performance row of the query bean's target, then sets each
	 * entry's status and type from per-node configuration. It uses the bean's target name, type
	 * and properties rather than this object's fields, and the property map must be non-null.
	 * ServiceName, when present, is passed as the key value of both queries.
	 */
	public List<ServiceInfo> getServices(CoherenceDetailsQueryBean queryBean){
		Map<String, List<ServiceConfigModel>> serviceConfigMap = null;
		List<Map<String, Object>> servicesMap = null;

		List<ServiceInfo> serviceList = new ArrayList<ServiceInfo>();

		String tgtName = queryBean.getTargetName();
		String tgtType = queryBean.getTargetType();
		Map<String, String> serviceDetails = queryBean.getTargetProperties();
		String serviceName = serviceDetails.get("ServiceName"); 
        String clusterName = serviceDetails.get("ClusterName"); 

        // Configuration is gathered before performance rows; the two are joined by service name
        // only in updateServiceConfigData.
        serviceConfigMap = getServiceConfigModelMap(tgtName, tgtType, serviceName, clusterName);
        servicesMap = getServicePerfMetricMap(tgtName, tgtType, serviceName, clusterName);
		
		// A null list, which getServicePerfMetricMap returns when it gets no batch provider, gives
		// an empty result.
		if (servicesMap != null && !servicesMap.isEmpty()) {
			for (Map<String, Object> metrics : servicesMap) {
				ServiceInfo sInfo = new ServiceInfo();
				String name = (String) metrics.get("Name");
				sInfo.setName(name);
				// Each non-null column is cast to Float, so a cell of any other numeric type
				// throws ClassCastException out of this method.
				if(metrics.containsKey("TaskBacklog") && metrics.get("TaskBacklog")!=null){
					sInfo.setTasksBacklog((Float)metrics.get("TaskBacklog"));
				}
				if(metrics.containsKey("TaskHungCount") && metrics.get("TaskHungCount")!=null){
					sInfo.setHungTasks((Float)metrics.get("TaskHungCount"));
				}
				if(metrics.containsKey("RequestPendingCount") && metrics.get("RequestPendingCount")!=null){
					sInfo.setPendingRequestsAgg((Float)metrics.get("RequestPendingCount"));
				}
				if(metrics.containsKey("RequestAverageDuration") && metrics.get("RequestAverageDuration")!=null){
					sInfo.setRequestDurationAvg((Float)metrics.get("RequestAverageDuration"));
				}
				if(metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration")!=null){
					sInfo.setMaxHungTaskDuration((Float)metrics.get("TaskHungDuration"));
				}
				if(metrics.containsKey("RequestMaxDuration") && metrics.get("RequestMaxDuration")!=null){
					sInfo.setMaxRequestDuration((Float)metrics.get("RequestMaxDuration"));
				}
				if(metrics.containsKey("RequestPendingDuration") && metrics.get("RequestPendingDuration")!=null){
					sInfo.setMaxPendingRequestsTime((Float)metrics.get("RequestPendingDuration"));
				}					
				if(metrics.containsKey("RequestTimeoutCountDelta") && metrics.get("RequestTimeoutCountDelta")!=null){
					sInfo.setTimedOutRequestsPerMin((Float)metrics.get("RequestTimeoutCountDelta"));
				}
				if(metrics.containsKey("RequestTotalCountDelta") && metrics.get("RequestTotalCountDelta")!=null){
					sInfo.setRequestsPerMin((Float)metrics.get("RequestTotalCountDelta"));
				}
				if(metrics.containsKey("TaskTimeoutCountDelta") && metrics.get("TaskTimeoutCountDelta")!=null){
					sInfo.setTimeoutTaskPerMinAgg((Float)metrics.get("TaskTimeoutCountDelta"));
				}
				if(metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration")!=null){
					sInfo.setMaxHungTaskDuration((Float)metrics.get("TaskHungDuration"));
				}
				if(metrics.containsKey("TaskAverageDuration") && metrics.get("TaskAverageDuration")!=null){
					sInfo.setTaskDurationAvg((Float)metrics.get("TaskAverageDuration"));
				}
				if(metrics.containsKey("TaskMaxBacklog") && metrics.get("TaskMaxBacklog")!=null){
					sInfo.setMaxTaskBacklog((Float)metrics.get("TaskMaxBacklog"));
				}
				if(metrics.containsKey("TaskCountDelta") && metrics.get("TaskCountDelta")!=null){
					sInfo.setTasksExecutedPerMin((Float)metrics.get("TaskCountDelta"));
				}
				if(metrics.containsKey("ThreadCount") && metrics.get("ThreadCount")!=null){
					// Thread and partition counts are truncated by intValue, so 3.7 becomes 3.
					sInfo.setThreadsAgg(((Float)metrics.get("ThreadCount")).intValue() );
				}
				if(metrics.containsKey("ThreadIdleCount") && metrics.get("ThreadIdleCount")!=null){
					sInfo.setIdleThreadsAgg( ((Float)metrics.get("ThreadIdleCount")).intValue() );
				}
				if(metrics.containsKey("PartitionsEndangered") && metrics.get("PartitionsEndangered")!=null){
					sInfo.setPartitionsEndangeredAgg( ((Float)metrics.get("PartitionsEndangered")).intValue() );
				}
				if(metrics.containsKey("PartitionsUnbalanced") && metrics.get("PartitionsUnbalanced")!=null){
					sInfo.setPartitionsUnbalancedAgg( ((Float)metrics.get("PartitionsUnbalanced")).intValue() );
				}
				if(metrics.containsKey("PartitionsVulnerable") && metrics.get("PartitionsVulnerable")!=null){
					sInfo.setPartitionsVulenarableAgg( ((Float)metrics.get("PartitionsVulnerable")).intValue() );
				}
				if(metrics.containsKey("ThreadAverageActiveCount") && metrics.get("ThreadAverageActiveCount")!=null){
					sInfo.setActiveThreadsAvg( ((Float)metrics.get("ThreadAverageActiveCount")).intValue() );
				}
				
				serviceList.add(sInfo);
			}
		} 

        updateServiceConfigData(serviceList, serviceConfigMap);
		return serviceList;
	}
	
	
  /**
   * Maps each service name to one ServiceConfigModel per node that reports it, with StatusHA taken
   * from that node's service report. Members resolve as in getNodes, plus a single-node case. Any
   * other type or a failed lookup leaves no members, so the map comes back empty. Example: a
   * service running on three nodes maps to a list of three models.
   */
  public Map<String, List<ServiceConfigModel>> getServiceConfigModelMap(
      String tgtName, String tgtType, String serviceName, String clusterName) {
    Map<String, List<ServiceConfigModel>> serviceMap = new HashMap<String, List<ServiceConfigModel>>();
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    LinkedHashMap<String, String> keyInfo2 = new LinkedHashMap<String, String>();
    // The config group is keyed by ServiceName and the report group by Name, so the same value
    // goes into two key maps.
    if (serviceName != null) {
      keyInfo.put("ServiceName", serviceName);
      keyInfo2.put("Name", serviceName);
    } else {
      keyInfo.put("ServiceName", null);
      keyInfo2.put("Name", null);
    }
    Collection<TargetInstance> memTgts = new ArrayList<TargetInstance>();
    TargetManager tm = TargetManager.getInstance();

    try {
      if (tgtType.equals("oracle_coherence")) {
        memTgts = tm.getMembers(tgtName, tgtType);
      } else if (tgtType.equals("oracle_coherence_cache")) {
        memTgts = CoherenceUtil.getListOfMembersAssocWithCacheTarget(tgtName,
            "oracle_coherence_node"); // Get members associated with cache target
      } else if (tgtType.equals("oracle_coherence_node")) {
        TargetInstance tgtInst = tm.getTargetInstance(tgtName, tgtType);
        memTgts.add(tgtInst);
      }
    } catch (TargetException e) {
      m_log.error("Error while getting nodes associated to " + tgtType, e);
    }
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    // Only node members are queried; each adds one config input and one report input to the batch.
    for (TargetInstance tgtInst : memTgts) {
      if (tgtInst.getType().equals("oracle_coherence_node")) {
        MetricQueryInput serviceConfigMetricInput = new MetricQueryInput(
            "ServiceConfig_repoless", Arrays.asList(
                CoherenceMetricNameConstants.SERVICE_CONFIG_METRIC_COLS),
            keyInfo);
        serviceConfigMetricInput.addTarget(tgtInst.getName(), tgtInst.getType());
        metricQueryInputList.add(serviceConfigMetricInput);

        // Only the StatusHA column is read from the report group.
        String[] metric = { "StatusHA" };
        MetricQueryInput serviceStatusMetricInput = new MetricQueryInput(
            "COH_NODE_ServiceReport", Arrays.asList(metric), keyInfo2);
        serviceStatusMetricInput
            .addTarget(tgtInst.getName(), tgtInst.getType());
        metricQueryInputList.add(serviceStatusMetricInput);
      }
    }

    // One batch covers all nodes; rows are fetched per node only after the query call.
    MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(
        MetricUtil.Duration.REALTIME, metricQueryInputList);
    batchProvider.setDoublePrecision(false);
    batchProvider.setStrColDataReqd(false);
    batchProvider.queryMultiMetricsByAssocOneQuery();
    
    for (TargetInstance tgtInst : memTgts) {
      if (tgtInst.getType().equals("oracle_coherence_node")) {
        List<Map<String, Object>> servicesConfig = batchProvider
            .getMetricRows("ServiceConfig_repoless", tgtInst.getName(), tgtInst
                .getType());
        List<Map<String, Object>> servicesStatus = batchProvider.getMetricRows(
            "COH_NODE_ServiceReport", tgtInst.getName(), tgtInst.getType());
        // A node without config rows adds nothing to the map, even if it has report rows.
        if (servicesConfig != null && !servicesConfig.isEmpty()) {
          for (Map<String, Object> svcCfg : servicesConfig) {
            ServiceConfigModel model = initServiceConfigModel(svcCfg);
            List<ServiceConfigModel> svcCfgList = null;
            if (servicesStatus != null && !servicesStatus.isEmpty()) {
              // The report row whose Name matches the model's service name supplies StatusHA; with
              // several matches the last wins, and with none StatusHA stays unset.
              for (Map<String, Object> svcStatusMap : servicesStatus) {
                if (svcStatusMap.get("Name").toString().equals(
                    model.getServiceName())) {
                  model.setStatusHA(svcStatusMap.get("StatusHA").toString());
                }
              }
            }
            // Lists grow in member iteration order, so the first element comes from the first node
            // read; updateServiceConfigData takes the service type from it.
            if (serviceMap.containsKey(model.getServiceName())) {
              svcCfgList = serviceMap.get(model.getServiceName());

            } else {
              svcCfgList = new ArrayList<ServiceConfigModel>();
              serviceMap.put(model.getServiceName(), svcCfgList);
            }
            svcCfgList.add(model);
          }
        }
      }
    }
    return serviceMap;
  }

  /**
   * Builds a ServiceConfigModel from one service configuration metric row.
   *
   * @param services
   * @return ServiceConfigModel
   */
  public ServiceConfigModel initServiceConfigModel(Map<String, Object> services) {
    // All steps share one try block, so a missing column or a number that is not a Float stops at
    // that step. Fields set before it stay, the error is logged, and the partial model is still
    // returned. The service name comes first, so grouping by name still works when a later step
    // fails.
    ServiceConfigModel model = new ServiceConfigModel();
    try {
      model.setServiceName(services.get("ServiceName").toString());
      model.setPartitionsAll(((Float) services.get("PartitionsAll")).doubleValue());
      model.setRequestTimeoutMillis(((Float) services.get("RequestTimeoutMillis")).doubleValue());
      model.setStorageEnabled(services.get("StorageEnabled").toString());
      model.setTaskHundThresholdMillis(((Float) services.get("TaskHungThresholdMillis")).doubleValue());
      model.setTaskTimeoutMillis(((Float) services.get("TaskTimeoutMillis")).doubleValue());
      model.setServiceType(services.get("ServiceType").toString());
      model.setQuorumStatus(services.get("QuorumStatus").toString());
      // DomainPartition is the only optional column; each column read before it must be present.
      if (services.containsKey("DomainPartition")) {
    	  model.setDomainPartition(services.get("DomainPartition").toString());
      }
    } catch (Exception e) {
      m_log.error("Error when getting the ServiceConfigModel object", e);
    }
    return model;
  }  
  
	  /**
	   * Reads service report and performance rows for the single given target and merges them by
	   * Name. Node targets use per-node groups and any other type uses the aggregate groups.
	   * Returns null when no batch provider is obtained, otherwise the merged list, which may be
	   * empty.
	   */
	  private List<Map<String, Object>> getServicePerfMetricMap(String tgtName, String tgtType, String serviceName, String clusterName) {
		  List<Map<String, Object>> services = null; 
		    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		    // The service name, or null when none is given, is the key value of both inputs.
		    if (serviceName != null) {
		      keyInfo.put("Name", serviceName);
		    } else {
		      keyInfo.put("Name", null);
		    }
		    
			String perfMetricGroup = null;
			String reportMetricGroup = null;
			String[] perfMetricColumns = new String[0];
			String[] reportMetricColumns = new String[0];
			if (tgtType.equals("oracle_coherence_node")) {
				perfMetricGroup = "COH_NODE_ServicePerfDetails";
				reportMetricGroup = "COH_NODE_ServiceReport";
				perfMetricColumns = CoherenceMetricNameConstants.SERVICE_PERF_METRIC_COLS;
				reportMetricColumns = CoherenceMetricNameConstants.SERVICE_REPORT_METRIC_COLS;
			} else {
				perfMetricGroup = "COH_ServicePerfAgg";
				reportMetricGroup = "COH_ServiceReportAgg";
				perfMetricColumns = CoherenceMetricNameConstants.SERVICE_PERF_AGG_METRIC_COLS;
				reportMetricColumns = CoherenceMetricNameConstants.SERVICE_REPORT_AGG_METRIC_COLS;
			}

			List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();		
			// The report input is added before the performance input; merge precedence is decided
			// by the argument order of mergeServiceMetrics below, not by this order.
			MetricQueryInput serviceReportAggMetricInput = new MetricQueryInput(
					reportMetricGroup, Arrays.asList(reportMetricColumns),
					keyInfo);
			serviceReportAggMetricInput.addTarget(tgtName, tgtType);
			metricQueryInputList.add(serviceReportAggMetricInput);

			MetricQueryInput servicePerfAggMetricInput = new MetricQueryInput(
					perfMetricGroup, Arrays.asList(perfMetricColumns),
					keyInfo);
			servicePerfAggMetricInput.addTarget(tgtName, tgtType);
			metricQueryInputList.add(servicePerfAggMetricInput);
			
			MetricBatchProvider batchProvider = MetricUtil
					.getMetricBatchProvider(MetricUtil.Duration.REALTIME,
							metricQueryInputList);
			
			// Without a provider no query runs and services stays null.
			if (batchProvider != null) {
				batchProvider.setDoublePrecision(false);
				batchProvider.setStrColDataReqd(false);
				batchProvider.queryMultiMetricsByAssocOneQuery();			

				List<Map<String, Object>> serviceReport = batchProvider
						.getMetricRows(reportMetricGroup, tgtName, tgtType);
				List<Map<String, Object>> servicePerfAgg = batchProvider
						.getMetricRows(perfMetricGroup, tgtName, tgtType);
				
				// Report rows go first, so a column found in both groups takes the performance
				// value.
				services = mergeServiceMetrics(serviceReport, servicePerfAgg);
			}
				    
		    return services;
	  }  
	  
	/**
	 * For each row, sets the status from all config models sharing its name and the type from the
	 * first of them. A row with no config gets status "n/a" and keeps its type. If either argument
	 * is null, nothing changes.
	 */
	public void updateServiceConfigData(List<ServiceInfo> serviceTableData,
	      Map<String, List<ServiceConfigModel>> services) {
	    if (serviceTableData != null && services != null) {
	      for (int i = 0; i < serviceTableData.size(); i++) {
	          ServiceInfo sInfo = serviceTableData.get(i);
	          String name = sInfo.getName();
	          // Looked up by service name; a name with no entry gives null, which
	          // calculateServiceStatus turns into "n/a".
	          List<ServiceConfigModel> svcConfigList = services.get(name);
	          String status = calculateServiceStatus(svcConfigList);
	          sInfo.setStatus(status);
              if(svcConfigList!=null && svcConfigList.size()>0){
                  ServiceConfigModel config = svcConfigList.get(0);
	              sInfo.setType(config.getServiceType());
	          }
	      } 
	    }
	  }	  
	  	  
	  /**
	   * Ranks StatusHA values across nodes and returns the earliest, in the order ENDANGERED,
	   * NODE-SAFE, MACHINE-SAFE, RACK-SAFE, SITE-SAFE, that any model carries; "n/a" for a null or
	   * empty list or when none match. Trace: SITE-SAFE, MACHINE-SAFE, NODE-SAFE moves through
	   * each value and ends at NODE-SAFE; NODE-SAFE followed by SITE-SAFE stays NODE-SAFE.
	   */
	  public String calculateServiceStatus(List<ServiceConfigModel> svcConfigList){
        String statusHA = "n/a";
        if(svcConfigList!=null){
            for(int i=0; i<svcConfigList.size(); i++){
                ServiceConfigModel config = svcConfigList.get(i);
                // Each nested check lets a value replace the current one only if it ranks earlier;
                // unknown values, null included, are ignored.
                if(!"ENDANGERED".equals(statusHA)){
                    if("ENDANGERED".equals(config.getStatusHA())){
                        statusHA = config.getStatusHA();
                        // ENDANGERED ranks first, so nothing later can change the result and
                        // scanning stops.
                        break;
                    }else if("NODE-SAFE".equals(config.getStatusHA())){
                        statusHA = config.getStatusHA();
                    }else if(!"NODE-SAFE".equals(statusHA)){
                        if("MACHINE-SAFE".equals(config.getStatusHA())){
                            statusHA = config.getStatusHA();
                        }else if(!"MACHINE-SAFE".equals(statusHA)){
                            if("RACK-SAFE".equals(config.getStatusHA())){
                                statusHA = config.getStatusHA();
                            }else if(!"RACK-SAFE".equals(statusHA)){        
                                if("SITE-SAFE".equals(config.getStatusHA())){
                                    statusHA = config.getStatusHA();
                                }
                                
                            }
                        }
                    }
                }
            }
        }
        return statusHA;
	  }  	
	
	/**
	 * Changes only the field; the target object is untouched, and later getNodes or getCaches
	 * calls resolve members under the new name.
	 */
	@Override
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	@Override
	public String getTargetName() {
		return targetName;
	}
	
	/**
	 * Changes which member-resolution branch getNodes takes on later calls.
	 */
	@Override
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	@Override
	public String getTargetType() {
		return targetType;
	}	
	/**
	 * Writes the message with class name and current time only when debug logging is on, so no
	 * timestamp is built otherwise.
	 */
	public void logTimeStamp(String message){
		if(m_log.isDebugEnabled()){
			Timestamp stamp = new Timestamp(System.currentTimeMillis());		
			m_log.debug("EM_COH_PERF_CHK_RT:"+this.getClass().toString() + ":" +message+ ":" +stamp);
		}
	}
	
	/**
	 * Milliseconds between two timestamps, negative when end precedes start: a start of 1500 and
	 * an end of 1200 give -300. Both must be non-null.
	 */
	public long getTimeDiff(Timestamp start, Timestamp end){
		return (end.getTime()-start.getTime());
	}
}
