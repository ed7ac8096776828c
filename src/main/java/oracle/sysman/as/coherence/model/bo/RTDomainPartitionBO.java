/*
 * Builds real-time service and cache tables for a Coherence domain partition target from batched
 * metric queries. getCacheServices collects the partition's cache-partition member targets and
 * groups their distinct service names by cluster. For each service it fetches the cluster's
 * aggregated metrics (getServiceData) and the node-level configuration and HA status
 * (getServiceConfigModelMap), copies the metrics into ServiceInfo rows, then sets status and type
 * through updateServiceConfigData. getPartitionCaches picks either the partition cache targets or
 * the shared caches of their clusters, queries usage and size metrics for them, merges the rows
 * per target and turns them into CacheInfo rows. Every query fills a MetricBatchProvider with
 * inputs, runs it once, then reads rows per target.
 */
package oracle.sysman.as.coherence.model.bo;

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
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Coherence Domain Partition Business object implementation for real time monitoring
 */
public class RTDomainPartitionBO extends RTGenericBO implements
    IDomainPartitionBO {
  /**
   * 
   * @param target the Coherence Domain Partition target.
   */
  public RTDomainPartitionBO(TargetInstance target) {
    super(target);
  }
  
  /**
   * This method is implemented only for the real time monitoring. 
   * With the collected Domain Partition metric data from cluster, it will return
   * the Cache Services information for the selected Domain Partition.
   * @param queryBean the {@link CoherenceDetailsQueryBean} bean object
   * @return returns <code>List</code> object of {@link ServiceInfo}
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<ServiceInfo> getCacheServices(CoherenceDetailsQueryBean queryBean) {
	// Only members of type oracle_coherence_cache_partition are kept. If there are none, the map
	// below stays empty and an empty list is returned.
	Collection<TargetInstance> collTgt = CoherenceUtil.getFilteredMemberTargets(queryBean.getTargetName(),
	          queryBean.getTargetType(), "oracle_coherence_cache_partition");
	// Maps cluster name to its distinct service names, in the order each was first seen. Being a
	// HashMap, the order of clusters in the result is unspecified.
	HashMap<String, List<String>> clusterServiceMap = new HashMap<String, List<String>>();
	// Overwritten on each target, so after the loop it holds the last target's DomainPartition.
	// That one value is used for every service query below.
	String domainPartition = null;
	for (TargetInstance tgt : collTgt) {
		List<String> services = null;
		TargetProperties props = tgt.getProperties();
		String serviceName = props.getValue("ServiceName");
		domainPartition = props.getValue("DomainPartition");
		String clusterName = props.getValue("ClusterName");
		// Get-or-create, so every target of the same cluster adds to one shared list.
		if(clusterServiceMap.containsKey(clusterName)){
			services = clusterServiceMap.get(clusterName);
		}else{
			services = new ArrayList<String>();
			clusterServiceMap.put(clusterName, services);
		}
		
		// De-duplicates names. For example, two partition caches of service "S" in cluster "C"
		// give C -> [S].
		if (!services.contains(serviceName)) {
			services.add(serviceName);
		}
	}
	
    List<ServiceInfo> serviceList = new ArrayList<ServiceInfo>();
    // Both are reassigned for each service; serviceConfigMap must stay the current service's map
    // until updateServiceConfigData runs at the end of the iteration.
    Map<String,List<ServiceConfigModel>> serviceConfigMap = null;
    List<Map<String, Object>> servicesMap = null;
    for(String clusterName : clusterServiceMap.keySet()){
    	List<String> services = clusterServiceMap.get(clusterName);
    	 for (String service : services) {
    	        // Passing the cluster name with type oracle_coherence makes
    	        // getServiceConfigModelMap read configuration from every node member of that
    	        // cluster.
    	        serviceConfigMap = getServiceConfigModelMap(clusterName,"oracle_coherence", service, domainPartition,clusterName);
    	        servicesMap = getServiceData(service,clusterName, domainPartition);
    	        // Index where this service's rows begin. For example, with 3 rows already present
    	        // and 2 added here, the sublist passed below covers rows 3 and 4.
    	        int firstRow = serviceList.size();
    	        // Null when no batch provider was obtained; then no rows are added and the update
    	        // below runs on an empty sublist.
    	        if (servicesMap != null && !servicesMap.isEmpty()) {
    	          for (Map<String, Object> metrics : servicesMap) {
    	            ServiceInfo sInfo = new ServiceInfo();

    	            // Name and DomainPartition come from the metric row, not from the loop
    	            // variables. The lookup key in updateServiceConfigData is built from these row
    	            // values.
    	            String name = (String) metrics.get("Name");
    	            sInfo.setName(name);
    	            sInfo.setClusterName(clusterName);
    	            String domainPart = (String) metrics.get("DomainPartition");
    	            sInfo.setDomainPartition(domainPart);
    	            // Each metric is copied only when present and non-null, so absent ones keep
    	            // ServiceInfo's defaults. The cast requires a Float in the merged row; any
    	            // other type throws ClassCastException.
    	            if (metrics.containsKey("TaskBacklog") && metrics.get("TaskBacklog") != null) {
    	              sInfo.setTasksBacklog((Float) metrics.get("TaskBacklog"));
    	            }
    	            if (metrics.containsKey("TaskHungCount") && metrics.get("TaskHungCount") != null) {
    	              sInfo.setHungTasks((Float) metrics.get("TaskHungCount"));
    	            }
    	            if (metrics.containsKey("RequestPendingCount") && metrics.get("RequestPendingCount") != null) {
    	              sInfo.setPendingRequestsAgg((Float) metrics.get("RequestPendingCount"));
    	            }
    	            if (metrics.containsKey("RequestAverageDuration") && metrics.get("RequestAverageDuration") != null) {
    	              sInfo.setRequestDurationAvg((Float) metrics
    	                  .get("RequestAverageDuration"));
    	            }
    	            if (metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration") != null) {
    	              sInfo.setMaxHungTaskDuration((Float) metrics.get("TaskHungDuration"));
    	            }
    	            if (metrics.containsKey("RequestMaxDuration") && metrics.get("RequestMaxDuration") != null) {
    	              sInfo.setMaxRequestDuration((Float) metrics.get("RequestMaxDuration"));
    	            }
    	            if (metrics.containsKey("RequestPendingDuration") && metrics.get("RequestPendingDuration") != null) {
    	              sInfo.setMaxPendingRequestsTime((Float) metrics
    	                  .get("RequestPendingDuration"));
    	            }
    	            // Delta columns go into the per-minute setters unchanged; no rate conversion
    	            // happens here.
    	            if (metrics.containsKey("RequestTimeoutCountDelta") && metrics
    	                .get("RequestTimeoutCountDelta") != null) {
    	              sInfo.setTimedOutRequestsPerMin((Float) metrics
    	                  .get("RequestTimeoutCountDelta"));
    	            }
    	            if (metrics.containsKey("RequestTotalCountDelta") && metrics
    	                .get("RequestTotalCountDelta") != null) {
    	              sInfo.setRequestsPerMin((Float) metrics
    	                  .get("RequestTotalCountDelta"));
    	            }
    	            if (metrics.containsKey("TaskTimeoutCountDelta") && metrics
    	                .get("TaskTimeoutCountDelta") != null) {
    	              sInfo.setTimeoutTaskPerMinAgg((Float) metrics.get(
    	                  "TaskTimeoutCountDelta"));
    	            }
    	            if (metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration") != null) {
    	              sInfo.setMaxHungTaskDuration((Float) metrics.get("TaskHungDuration"));
    	            }
    	            if (metrics.containsKey("TaskAverageDuration") && metrics.get("TaskAverageDuration") != null) {
    	              sInfo.setTaskDurationAvg((Float) metrics.get("TaskAverageDuration"));
    	            }
    	            if (metrics.containsKey("TaskMaxBacklog") && metrics.get("TaskMaxBacklog") != null) {
    	              sInfo.setMaxTaskBacklog((Float) metrics.get("TaskMaxBacklog"));
    	            }
    	            if (metrics.containsKey("TaskCountDelta") && metrics.get("TaskCountDelta") != null) {
    	              sInfo.setTasksExecutedPerMin((Float) metrics.get("TaskCountDelta"));
    	            }
    	            if (metrics.containsKey("ThreadCount") && metrics.get("ThreadCount") != null) {
    	              // intValue truncates toward zero; for example, 7.9 becomes 7 threads.
    	              sInfo.setThreadsAgg(((Float) metrics.get("ThreadCount")).intValue());
    	            }
    	            if (metrics.containsKey("ThreadIdleCount") && metrics.get("ThreadIdleCount") != null) {
    	              sInfo.setIdleThreadsAgg(((Float) metrics
    	                  .get("ThreadIdleCount")).intValue());
    	            }
    	            if (metrics.containsKey("PartitionsEndangered") && metrics.get("PartitionsEndangered") != null) {
    	              sInfo.setPartitionsEndangeredAgg(((Float) metrics
    	                  .get("PartitionsEndangered")).intValue());
    	            }
    	            if (metrics.containsKey("PartitionsUnbalanced") && metrics.get("PartitionsUnbalanced") != null) {
    	              sInfo.setPartitionsUnbalancedAgg(((Float) metrics
    	                  .get("PartitionsUnbalanced")).intValue());
    	            }
    	            if (metrics.containsKey("PartitionsVulnerable") && metrics.get("PartitionsVulnerable") != null) {
    	              sInfo.setPartitionsVulenarableAgg(((Float) metrics
    	                  .get("PartitionsVulnerable")).intValue());
    	            }
    	            if (metrics.containsKey("ThreadAverageActiveCount") && metrics
    	                .get("ThreadAverageActiveCount") != null) {
    	              sInfo.setActiveThreadsAvg(((Float) metrics.get(
    	                  "ThreadAverageActiveCount")).intValue());
    	            }
    	            // One ServiceInfo per merged row, so a service can contribute several rows.
    	            serviceList.add(sInfo);
    	          }
    	        }
    	        // This runs after every service, over only the rows added for this service, so each
    	        // row is looked up in its own service's configuration map. A row whose key is absent
    	        // from the map still has its status computed, from a null list.
    	        updateServiceConfigData(serviceList.subList(firstRow, serviceList.size()), serviceConfigMap);
    	      
    	 }
    	  
    }
    return serviceList;
  }

  /**
   * Collects the service configuration and HA status of the member nodes,
   * grouped by "serviceName_domainPartition".
   */
  @SuppressWarnings("unchecked")
  private Map<String,List<ServiceConfigModel>> getServiceConfigModelMap(String tgtName, String tgtType,
      String serviceName, String domainPartition,String clusterName) {
    // Keyed by "serviceName_domainPartition", one list entry per configuration row reported by a
    // node.
    Map<String,List<ServiceConfigModel>> serviceMap = new HashMap<String,List<ServiceConfigModel>>();
    // Two key maps are needed because the config metric keys the service by ServiceName while the
    // node service report keys it by Name. LinkedHashMap keeps the key columns in insertion order.
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    LinkedHashMap<String, String> keyInfo2 = new LinkedHashMap<String, String>();
    if (serviceName != null) {
      keyInfo.put("ServiceName", serviceName);
      keyInfo.put("DomainPartition", domainPartition);
      keyInfo2.put("Name", serviceName);
      keyInfo2.put("DomainPartition", domainPartition);
    } else {
      keyInfo.put("ServiceName", null);
      keyInfo.put("DomainPartition", null);
      keyInfo2.put("Name", null);
      keyInfo2.put("DomainPartition", null);
    }
    // Starts empty, so an unrecognised type or a failed lookup gives no queries and an empty
    // result map.
    Collection<TargetInstance> memTgts = new ArrayList<TargetInstance>();
    TargetManager tm = TargetManager.getInstance();

    try {
      if (tgtType.equals("oracle_coherence")) {
        memTgts = tm.getMembers(tgtName, tgtType);
      } else if (tgtType.equals("oracle_coherence_cache")) {
        memTgts = CoherenceUtil.getListOfMembersAssocWithCacheTarget(tgtName,
            "oracle_coherence_node");
      } else if (tgtType.equals("oracle_coherence_node")) {
        // A node target contributes just itself.
        TargetInstance tgtInst = tm.getTargetInstance(tgtName, tgtType);
        memTgts.add(tgtInst);
      }
    } catch (TargetException e) {
      m_log.error("Error while getting nodes associated to " + tgtType, e);
    }
    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    // Non-node members, such as caches listed under a cluster, are skipped. Each node gets two
    // inputs: configuration and HA status.
    for (TargetInstance tgtInst : memTgts) {
      if (!tgtInst.getType().equals("oracle_coherence_node")) {
        continue;
      }
      MetricQueryInput serviceConfigMetricInput = new MetricQueryInput(
          "ServiceConfigPartition_repoless",
          Arrays.asList(CoherenceMetricNameConstants.SERVICE_CONFIG_METRIC_COLS), keyInfo);
      serviceConfigMetricInput.addTarget(tgtInst.getName(), tgtInst.getType());
      metricQueryInputList.add(serviceConfigMetricInput);

      String[] metric = { "StatusHA" };
      MetricQueryInput serviceStatusMetricInput = new MetricQueryInput(
          "COH_NODE_ServiceReport_Partition",
          Arrays.asList(metric), keyInfo2);
      serviceStatusMetricInput.addTarget(tgtInst.getName(), tgtInst.getType());
      metricQueryInputList.add(serviceStatusMetricInput);
    }
    // All inputs are gathered first so that one batch call fetches data for every node.
    MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(
        MetricUtil.Duration.REALTIME, metricQueryInputList);
    batchProvider.setDoublePrecision(false);
    batchProvider.setStrColDataReqd(false);
    // Must run before getMetricRows, which reads the results of this query.
    batchProvider.queryMultiMetricsByAssocOneQuery();

    // Same node filter as above, so rows are read only for targets that were queried.
    for (TargetInstance tgtInst : memTgts) {

      if (!tgtInst.getType().equals("oracle_coherence_node")) {
        continue;
      }
      List<Map<String, Object>> servicesConfig = batchProvider.getMetricRows(
          "ServiceConfigPartition_repoless", tgtInst.getName(),
          tgtInst.getType());
      List<Map<String, Object>> servicesStatus = batchProvider.getMetricRows(
          "COH_NODE_ServiceReport_Partition",
          tgtInst.getName(), tgtInst.getType());
      // A node with no configuration rows contributes nothing, even if it has status rows.
      if (servicesConfig == null || servicesConfig.isEmpty()) {
        continue;
      }
      for (Map<String, Object> svcCfg : servicesConfig) {
        ServiceConfigModel model = initServiceConfigModel(svcCfg);

        List<ServiceConfigModel> svcCfgList = null;
        // Status rows are matched to the model by service Name, and the last matching row wins.
        // Name and StatusHA must be non-null, since toString is called on them.
        if (servicesStatus != null && !servicesStatus.isEmpty()) {
          for (Map<String, Object> svcStatusMap : servicesStatus) {
            if (svcStatusMap.get("Name").toString().equals(model.getServiceName())) {
              model.setStatusHA(svcStatusMap.get("StatusHA").toString());
            }
          }
        }
        // For example, service "DistCache" in partition "p1" gives "DistCache_p1". Rows with the
        // same key from several nodes accumulate in one list.
        String key = model.getServiceName()+"_"+model.getDomainPartition();
        if (serviceMap.containsKey(key)) {
          svcCfgList = serviceMap.get(key);
        } else {
          svcCfgList = new ArrayList<ServiceConfigModel>();
          serviceMap.put(key, svcCfgList);
        }
        svcCfgList.add(model);
      }
    }
    return serviceMap;
  }
  
  /**
   * Queries the aggregated service report and performance metrics of the
   * cluster for the given service and domain partition and merges them.
   */
  private List<Map<String, Object>> getServiceData(String service, String clusterName,
      String domainPartition) {
    // Stays null if MetricUtil returns no batch provider.
    List<Map<String, Object>> services = null;
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

    // One key map filters both metric groups to the same service and partition.
    keyInfo.put("Name", service);
    keyInfo.put("DomainPartition", domainPartition);

    String perfMetricGroup = "COH_ServicePerfAggPartition";
    String reportMetricGroup = "COH_ServiceReportAggPartition";
    String[] perfMetricColumns = CoherenceMetricNameConstants.SERVICE_PERF_AGG_METRIC_COLS;
    String[] reportMetricColumns = CoherenceMetricNameConstants.SERVICE_REPORT_AGG_METRIC_COLS;

    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();

    MetricQueryInput serviceReportAggMetricInput = new MetricQueryInput(reportMetricGroup,
        Arrays.asList(reportMetricColumns), keyInfo);
    // Both queries target the cluster itself, so the values are cluster-wide aggregates, not per
    // node.
    serviceReportAggMetricInput.addTarget(clusterName,
        "oracle_coherence");
    metricQueryInputList.add(serviceReportAggMetricInput);

    MetricQueryInput servicePerfAggMetricInput = new MetricQueryInput(perfMetricGroup,
        Arrays.asList(perfMetricColumns), keyInfo);
    servicePerfAggMetricInput.addTarget(clusterName,
        "oracle_coherence");
    metricQueryInputList.add(servicePerfAggMetricInput);

    MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(
        MetricUtil.Duration.REALTIME, metricQueryInputList);
    if (batchProvider != null) {
      batchProvider.setDoublePrecision(false);
      batchProvider.setStrColDataReqd(false);
      // Must run before the getMetricRows calls below read its results.
      batchProvider.queryMultiMetricsByAssocOneQuery();

      List<Map<String, Object>> serviceReport = batchProvider.getMetricRows(reportMetricGroup,
          clusterName, "oracle_coherence");
      List<Map<String, Object>> servicePerfAgg = batchProvider.getMetricRows(perfMetricGroup,
          clusterName, "oracle_coherence");

      // The merged rows are what getCacheServices reads by column name.
      services = mergeServiceMetrics(serviceReport, servicePerfAgg);
    }
    return services;
  }
  
  /**
   * Sets the status and service type of each service row from its
   * configuration entries.
   */
  @Override
  public void updateServiceConfigData(List<ServiceInfo> serviceTableData,
      Map<String,List<ServiceConfigModel>> services) {
    // If either argument is null, no row is changed.
    if (serviceTableData != null && services != null) {
      for (int i = 0; i < serviceTableData.size(); i++) {
        ServiceInfo sInfo = serviceTableData.get(i);
        // Built the same way as in getServiceConfigModelMap. A null partition yields "S_null"
        // through string concatenation, so it matches only a configuration key that was built the
        // same way.
        String key = sInfo.getName()+"_"+sInfo.getDomainPartition();
        List<ServiceConfigModel> svcConfigList =  services.get(key);
        // calculateServiceStatus receives the whole list for the key, covering all nodes that
        // reported the service.
        String status = calculateServiceStatus(svcConfigList);
        sInfo.setStatus(status);
        // The type comes from the first entry only; a missing or empty list leaves the type
        // unchanged.
        if(svcConfigList != null && svcConfigList.size() > 0){
	        ServiceConfigModel config = svcConfigList.get(0);
            sInfo.setType(config.getServiceType());
        }
        
      }
    }
  }
  
	/**
	 * Returns cache rows for the domain partition. With mtCacheType "partition" it reports the
	 * partition's own cache targets; otherwise it reports the shared caches of the clusters those
	 * targets belong to. A null mtCacheType throws at the equals call.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CacheInfo> getPartitionCaches(CoherenceDetailsQueryBean queryBean, String mtCacheType) {
		TargetManager tm = TargetManager.getInstance();

		// Starting set of targets; in the non-partition branch it is cleared and refilled.
		Collection<TargetInstance> memTgts = CoherenceUtil.getFilteredMemberTargets(
				queryBean.getTargetName(), queryBean.getTargetType(), "oracle_coherence_cache_partition");

		String cacheUsageMetricGroup = null;
		String cacheSizeMetricGroup = null;

		if (mtCacheType.equals("partition")) {
			cacheUsageMetricGroup = "COH_CACHE_PARTITION_CacheUsage";
			cacheSizeMetricGroup = "COH_CACHE_PARTITION_CacheSize";
		} else {
			// Copies the targets because the same collection is cleared and reused, so it must
			// support clear and add.
			ArrayList<TargetInstance> memTgtList = new ArrayList<TargetInstance>();
			memTgtList.addAll(memTgts);
			memTgts.clear();
			cacheUsageMetricGroup = "COH_CACHE_CacheUsage";
			cacheSizeMetricGroup = "COH_CACHE_CacheSize";
			for (TargetInstance tgtInst : memTgtList) {
				TargetProperties props = tgtInst.getProperties();
				// Each partition target names its cluster, whose members are listed next.
				String clusterName = props.getValue("ClusterName");

				Collection<TargetInstance> clusterTgts = null;
				try {
					clusterTgts = tm.getMembers(clusterName,"oracle_coherence");
				} catch (TargetException e) {
					m_log.error("Error while getting caches associated to " + targetType, e);
				}
				// A failed or empty lookup skips only this cluster.
				if (clusterTgts == null) {
					continue;
				}
				for (TargetInstance tgt : clusterTgts) {
					// Only cache targets are considered. isShared is read from the partition
					// target's properties and must be non-null; when it is true, every cache of
					// that cluster is added.
					if (tgt.getType().equals("oracle_coherence_cache")) {
						boolean isShared = props.getValue("isShared").equalsIgnoreCase("true");
						if(isShared){
							memTgts.add(tgt);
						}
					}
				}
			}
		}
		List<CacheInfo> cacheInfoList = new ArrayList<CacheInfo>();
		
		// With no targets, an empty list is returned before any query is built.
		if(memTgts == null || memTgts.isEmpty()){
			return cacheInfoList;
		}		

		// Key columns are listed with null values and no filter value; the size query below passes
		// no key map at all.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

		keyInfo.put("Name", null);
		keyInfo.put("ServiceName", null);
		keyInfo.put("Tier", null);

		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		// Two inputs per target, usage and size, both fetched by the single batch call below.
		for (TargetInstance tgt : memTgts) {

			MetricQueryInput cacheUsageMetricInput = new MetricQueryInput(cacheUsageMetricGroup,
					Arrays.asList(CoherenceMetricNameConstants.PART_CACHE_USAGE_METRIC_COLS), keyInfo);
			cacheUsageMetricInput.addTarget(tgt.getName(), tgt.getType());
			metricQueryInputList.add(cacheUsageMetricInput);

			MetricQueryInput cacheSizeMetricInput = new MetricQueryInput(cacheSizeMetricGroup,
					Arrays.asList(CoherenceMetricNameConstants.CACHE_SIZE_METRIC_COLS), null);
			cacheSizeMetricInput.addTarget(tgt.getName(), tgt.getType());
			metricQueryInputList.add(cacheSizeMetricInput);
		}

		MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(
				MetricUtil.Duration.REALTIME, metricQueryInputList);
		batchProvider.setDoublePrecision(false);
		batchProvider.setStrColDataReqd(false);
		batchProvider.queryMultiMetricsByAssocOneQuery();

		// Shared across all targets and both metric groups; its values become the CacheInfo rows.
		Map<String, Map<String, Object>> cacheMetrics = new HashMap<String, Map<String,Object>>();
		for (TargetInstance tgt : memTgts) {

			List<Map<String, Object>> cacheUsageMetrics = batchProvider.getMetricRows(
					cacheUsageMetricGroup, tgt.getName(), tgt.getType());
			List<Map<String, Object>> cacheSizeMetrics = batchProvider.getMetricRows(
					cacheSizeMetricGroup, tgt.getName(), tgt.getType());
			// Target identity and cache properties are passed along with each target's metric
			// rows, so every entry in cacheMetrics can be labelled later.
			Map<String, Object> targetMap = new HashMap<String,Object>();
			targetMap.put("TargetName",tgt.getName());
			targetMap.put("TargetType",tgt.getType());
			targetMap.put("DisplayName",tgt.getDisplayName());
			TargetProperties properties = tgt.getProperties();
			targetMap.put("Cache", properties.getValue("CacheName"));
			targetMap.put("Service", properties.getValue("ServiceName"));
			targetMap.put("Tier", properties.getValue("Tier"));
			// Both calls get the same targetMap and the same shared cacheMetrics, so usage and
			// size rows for a target meet in that map.
			appendMetrics(cacheUsageMetrics,cacheMetrics,targetMap);
			appendMetrics(cacheSizeMetrics,cacheMetrics,targetMap);
		}
		// One CacheInfo per cacheMetrics value. HashMap iteration leaves the order of the result
		// unspecified.
		for(Map<String, Object> cacheMap : cacheMetrics.values()){
			CacheInfo cacheInfo = new CacheInfo();
		
			// Empty maps produce no row.
			if(cacheMap != null  && cacheMap.size() > 0){
		          // Casting to Number accepts any numeric type. Counts and rates keep fractions as
		          // doubles, while the millisecond and prune values are truncated by longValue;
		          // for example, 12.8 becomes 12.
		          if (cacheMap.containsKey("TotalGets") && cacheMap.get("TotalGets") != null) {
		        	  cacheInfo.setGets(((Number)cacheMap.get("TotalGets")).doubleValue());
		        	  }
		          if (cacheMap.containsKey("TotalPuts") && cacheMap.get("TotalPuts") != null) {
		        	  cacheInfo.setPuts(((Number)cacheMap.get("TotalPuts")).doubleValue());
			          }
		        	 
		          if (cacheMap.containsKey("CacheHits") && cacheMap.get("CacheHits") != null) {
		        	  cacheInfo.setHits(((Number)cacheMap.get("CacheHits")).doubleValue());
			          }
		          if (cacheMap.containsKey("CacheMisses") && cacheMap.get("CacheMisses") != null) {
		        	  cacheInfo.setMisses(((Number)cacheMap.get("CacheMisses")).doubleValue());
			          }
		          if (cacheMap.containsKey("StoreReads") && cacheMap.get("StoreReads") != null) {
		        	  cacheInfo.setReads(((Number)cacheMap.get("StoreReads")).doubleValue());
			          }
		          if (cacheMap.containsKey("StoreWrites") && cacheMap.get("StoreWrites") != null) {
		        	  cacheInfo.setWrites(((Number)cacheMap.get("StoreWrites")).doubleValue());
			          }
		          if (cacheMap.containsKey("CachePrunes") && cacheMap.get("CachePrunes") != null) {
		        	  cacheInfo.setTotalPrunes(((Number)cacheMap.get("CachePrunes")).longValue());
			          }
		          if (cacheMap.containsKey("CacheHitsMillisDelta") && cacheMap.get("CacheHitsMillisDelta") != null) {
		        	  cacheInfo.setAvgHitMillis(((Number)cacheMap.get("CacheHitsMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("TotalGetsMillisDelta") && cacheMap.get("TotalGetsMillisDelta") != null) {
		        	  cacheInfo.setAvgGetMillis(((Number)cacheMap.get("TotalGetsMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("TotalPutsMillisDelta") && cacheMap.get("TotalPutsMillisDelta") != null) {
		        	  cacheInfo.setAvgPutMillis(((Number)cacheMap.get("TotalPutsMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("CacheMissesMillisDelta") && cacheMap.get("CacheMissesMillisDelta") != null) {
		        	  cacheInfo.setAvgMissMillis(((Number)cacheMap.get("CacheMissesMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("StoreReadMillisDelta") && cacheMap.get("StoreReadMillisDelta") != null) {
		        	  cacheInfo.setAvgReadMillis(((Number)cacheMap.get("StoreReadMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("StoreWriteMillisDelta") && cacheMap.get("StoreWriteMillisDelta") != null) {
		        	  cacheInfo.setAvgWriteMillis(((Number)cacheMap.get("StoreWriteMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("CachePrunesMillisDelta") && cacheMap.get("CachePrunesMillisDelta") != null) {
		        	  cacheInfo.setAvgPruneMillis(((Number)cacheMap.get("CachePrunesMillisDelta")).longValue());
			          }
		          if (cacheMap.containsKey("CacheHitsDelta") && cacheMap.get("CacheHitsDelta") != null) {
		        	  cacheInfo.setHitsPerMin(((Number)cacheMap.get("CacheHitsDelta")).doubleValue());
			          }
		          if (cacheMap.containsKey("TotalGetsDelta") && cacheMap.get("TotalGetsDelta") != null) {
		        	  cacheInfo.setGetsPerMin(((Number)cacheMap.get("TotalGetsDelta")).doubleValue());
			          }
		          if (cacheMap.containsKey("TotalPutsDelta") && cacheMap.get("TotalPutsDelta") != null) {
		        	  cacheInfo.setPutsPerMin(((Number)cacheMap.get("TotalPutsDelta")).doubleValue());
			          }
		          if (cacheMap.containsKey("CacheMissesDelta") && cacheMap.get("CacheMissesDelta") != null) {
		        	  cacheInfo.setMissesPerMin(((Number)cacheMap.get("CacheMissesDelta")).doubleValue());
			          }
		          if (cacheMap.containsKey("StoreReadsDelta") && cacheMap.get("StoreReadsDelta") != null) {
		        	  cacheInfo.setReadsPerMin(((Number)cacheMap.get("StoreReadsDelta")).doubleValue());
			          }
		          if (cacheMap.containsKey("StoreWritesDelta") && cacheMap.get("StoreWritesDelta") != null) {
		        	  cacheInfo.setWritesPerMin(((Number)cacheMap.get("StoreWritesDelta")).doubleValue());
			          }
		          if (cacheMap.containsKey("CachePrunesDelta") && cacheMap.get("CachePrunesDelta") != null) {
		        	  cacheInfo.setPrunesPerMin(((Number)cacheMap.get("CachePrunesDelta")).doubleValue());
			          }
		     
		          // Tier must be present. Size, units and memory are set only for the "back" tier;
		          // other tiers keep CacheInfo's defaults.
		          String tier = cacheMap.get("Tier").toString();
		          if (tier.equals("back")) {
		        	  if (cacheMap.containsKey("TotalCacheObjects") && cacheMap.get("TotalCacheObjects") != null) {
		        		  cacheInfo.setSize(((Number)cacheMap.get("TotalCacheObjects")).longValue());
				        }
		        	  if (cacheMap.containsKey("TotalUnits") && cacheMap.get("TotalUnits") != null) {
		        		  cacheInfo.setUnits(((Number)cacheMap.get("TotalUnits")).longValue());
				        }
		        	  if (cacheMap.containsKey("TotalMemoryMB") && cacheMap.get("TotalMemoryMB") != null) {
		        		  cacheInfo.setTotalMemoryMB(((Number)cacheMap.get("TotalMemoryMB")).longValue());
				        }
		        	}
		          // TargetName, TargetType, Cache and Service must be non-null here, since
		          // toString is called on each.
		          cacheInfo.setTarget(cacheMap.get("TargetName").toString());
		          cacheInfo.setType(cacheMap.get("TargetType").toString());
		          cacheInfo.setName(cacheMap.get("Cache").toString());
		          cacheInfo.setService(cacheMap.get("Service").toString());
		          cacheInfo.setTier(tier);
		          cacheInfoList.add(cacheInfo); 
		          
		          }//End of if
		         }//End of for
		      
		
		return cacheInfoList;
	}
}
