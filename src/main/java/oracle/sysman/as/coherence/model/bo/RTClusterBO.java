/*
 * Builds the real-time data beans behind the Coherence cluster pages from the monitored cluster's
 * member targets and their collected metrics. Each public getter asks TargetManager for the
 * cluster's members, splits them into cache and node targets by target type, and reads target
 * properties and metric rows through CoherenceUtil. The summary getter also hands its node and
 * cache lists to getNodeTableList and setCacheTableList. Per-target metric rows are paired with
 * targets by position, so the order of the target collection matters. Elapsed times of the slower
 * steps are logged, and exceptions are logged rather than thrown, so callers get partly filled
 * beans.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.as.coherence.model.cluster.ClusterSummaryBean;
import oracle.sysman.as.coherence.model.cluster.ClusterTablesBean;
import oracle.sysman.as.coherence.model.cluster.ClusterTopChartsBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.TopChartTarget;
import oracle.sysman.as.coherence.model.dvo.FederationTablesBean;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.node.NodeStatusBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The RTClusterBO class is responsible for retrieving the cluster related
 * real time metrics
 */
public class RTClusterBO extends RTGenericBO implements IClusterBO {

	private static final LoggerWrapper m_log = new LoggerWrapper(
			RTClusterBO.class);
    /**
     * Public and mutable; getClusterTopChartsBean resets it to -1 on every call.
     */
    public int m_duration = 0;
    
	/**
	 * The cluster's name and type, which every method uses as targetName and targetType, are
	 * inherited fields rather than fields declared here.
	 */
	public RTClusterBO(TargetInstance ti) {
		super(ti);
	}

	@SuppressWarnings("unchecked") 
	@Override
	public ClusterSummaryBean getClusterSummaryBean() {
        logTimeStamp("RTClusterBO::getClusterSummaryBean - START --");
        Timestamp start1 = new Timestamp(System.currentTimeMillis());

		ClusterSummaryBean bean = new ClusterSummaryBean();		
		// Members are split by target type, and any member that is neither a cache nor a node is
		// ignored.
		Collection<TargetInstance> cacheTgt = new ArrayList<TargetInstance>();
		Collection<TargetInstance> nodeTgt = new ArrayList<TargetInstance>();

		try {
			TargetManager tgtMgr = TargetManager.getInstance();
			Collection<TargetInstance> memTgts = tgtMgr.getMembers(targetName,
					targetType);
			
			for (TargetInstance tgt : memTgts) {
				if (tgt.getType().equals("oracle_coherence_cache")) {
					cacheTgt.add(tgt);
				}
                else if (tgt.getType().equals("oracle_coherence_node")) {
				    nodeTgt.add(tgt);
                }
			}
            logTimeStamp("RTClusterBO::getClusterSummaryBean - target properties - start--");
            Timestamp start2 = new Timestamp(System.currentTimeMillis());

			TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName,
					targetType);
			TargetProperties targetProps = tgtInst.getProperties();

            Timestamp end2 = new Timestamp(System.currentTimeMillis());
            long diff2 = getTimeDiff(start2, end2);
            logTimeStamp("RTClusterBO::getClusterSummaryBean - target properties - end--Time Difference: " + diff2);

			// The management node's target name is used both to look up its node instance and as
			// the fallback display name.
			String mgmtNode = targetProps.getValue("mgmtNodeTarget");
			String hasExtMbean = targetProps.getValue("hasExtendedMbeanName");
			bean.setMgmtNode(mgmtNode);
			// If hasExtendedMbeanName is absent, this comparison throws, and the catch below
			// returns the bean with only the fields set so far.
			if (hasExtMbean.equals("true")) {
				bean.setExtendedMBean(true);
			} else {
				bean.setExtendedMBean(false);
			}
			String mgmtNodeDisplayName = "";
			String nodeMemberName = "";
			int nodeStatus = 0;

			// fetch the data for specific metric without key info
			String columnNames1[] = new String[] { "Status" };
            String columnNames2[] = new String[] { "TotalCacheObjects" };
            String columnNames3[] = new String[] { "MemoryAvailableMB" };

			// A non-blank NodeMemberName is turned into a display name; otherwise the raw target
			// name of the management node is shown.
			nodeMemberName = tgtMgr.getTargetInstance(mgmtNode, "oracle_coherence_node").getProperty("NodeMemberName");
			if (nodeMemberName != null && nodeMemberName.trim().length() > 0) {
				mgmtNodeDisplayName = CoherenceUtil.constructNodeDisplayName(
						nodeMemberName, null, null);
				bean.setMgmtNodeDisplayName(mgmtNodeDisplayName);
			} else {
				bean.setMgmtNodeDisplayName(mgmtNode);
			}
			// Only the first row of the management node's Response metric is read, and the status
			// is left unset if there is no row or no value.
			List<Map<String, Object>> list1 = CoherenceUtil.getMapForMetrics(
					columnNames1, "Response", null,
					mgmtNode, "oracle_coherence_node");
			if (list1 != null && !list1.isEmpty()) {
				Map<String, Object> map1 = list1.get(0);
				if (map1.containsKey("Status")
						&& map1.get("Status") != null) {
					// Metric values arrive as objects and are parsed through their string form, so
					// "1.0" becomes 1 and a fraction such as "0.9" truncates to 0.
					nodeStatus = Double.valueOf(
							map1.get("Status")
									.toString()).intValue();
					bean.setMgmtNodeStatus(nodeStatus);
				}
			}
			bean.setMgmtNodeTgtType("oracle_coherence_node");
			
            logTimeStamp("RTClusterBO::getClusterSummaryBean - get metrics map - start--");
            Timestamp start3 = new Timestamp(System.currentTimeMillis());
			// Cluster-wide aggregates are read from the cluster target itself rather than summed
			// over members; "12345.0" becomes 12345 objects.
			List<Map<String, Object>> list2 = CoherenceUtil.getMapForMetrics(
                    columnNames2, "COH_ClusterCacheAgg",
                    null, targetName, "oracle_coherence");			
            Timestamp end3 = new Timestamp(System.currentTimeMillis());
            long diff3 = getTimeDiff(start3, end3);
            logTimeStamp("RTClusterBO::getClusterSummaryBean - get metrics map - end--Time Difference: " + diff3);

            if (list2 != null && !list2.isEmpty()) {
                Map<String, Object>map2 = list2.get(0);
                if (map2.containsKey("TotalCacheObjects")
                        && map2.get("TotalCacheObjects") != null) {
                    Long val = Double.valueOf(
                            map2.get("TotalCacheObjects")
                                    .toString()).longValue();
                    bean.setTotalCacheObjects(val);
                }
            }

            // Available memory keeps its fractional part, since it is stored as a Double and not
            // truncated like the counts.
            List<Map<String, Object>> list3 = CoherenceUtil.getMapForMetrics(
                    columnNames3, "COH_ClusterNodeAgg",
                    null, targetName, "oracle_coherence");          
            if (list3 != null && !list3.isEmpty()) {
                Map<String, Object>map3 = list3.get(0);
                if (map3.containsKey("MemoryAvailableMB")
                        && map3.get("MemoryAvailableMB") != null) {
                    Double val = Double.valueOf(
                            map3.get("MemoryAvailableMB")
                                    .toString());
                    bean.setTotalMemory(val);
                }
            }

			// Both table builders run last, so any exception in the earlier lookups skips the node
			// and cache tables as well.
			bean.setNodeList(getNodeTableList(nodeTgt));
			setCacheTableList(cacheTgt, bean);
			
		} catch (Exception e) {
			m_log.error("RTClusterBO::getClusterSummaryBean - ", e);
		}

        Timestamp end1 = new Timestamp(System.currentTimeMillis());
        long diff1 = getTimeDiff(start1, end1);
        logTimeStamp("RTClusterBO::getClusterSummaryBean - END --Time Difference: " + diff1);

		return bean;
	}

	/**
	 * This method will populate the node table list
	 * 
	 * @param nodeTgt
	 * 
	 * @return list containing the node table objects
	 * 
	 */
	@SuppressWarnings("unchecked") 
	public List<NodeStatusBean> getNodeTableList(Collection<TargetInstance> nodeTgt) {
        logTimeStamp("RTClusterBO::getNodeTableList -- START--");
        Timestamp start = new Timestamp(System.currentTimeMillis());

		List<NodeStatusBean> nodeList = new ArrayList<NodeStatusBean>();

		// Three summary rows are built at once: every node goes into TOTAL and also into exactly
		// one of STORAGE or NON_STORAGE.
		NodeStatusBean totalNodes = new NodeStatusBean();
		totalNodes.setTypeOfNode("TOTAL");
		NodeStatusBean storageNodes = new NodeStatusBean();
		storageNodes.setTypeOfNode("STORAGE");
		NodeStatusBean nonStorageNodes = new NodeStatusBean();
		nonStorageNodes.setTypeOfNode("NON_STORAGE");

		String columnNames[] = new String[] { "Status" };
		// One status result list comes back per target and is consumed in step with the nodeTgt
		// iterator, so element i is taken to belong to the i-th node.
		List<List<Map<String, Object>>> nodeStatusList = CoherenceUtil.getListOfMapMetricsForMultipleTargets(
				columnNames, "Response", null, nodeTgt);
		Iterator<List<Map<String, Object>>> it1 = nodeStatusList.iterator();
		int size = nodeStatusList.size();
		boolean isempty = nodeStatusList.isEmpty();
		
        // Each node is processed in its own try block, so a failure on one node is logged and the
        // loop goes on to the next.
        Iterator<TargetInstance> it = nodeTgt.iterator();
		while (it.hasNext()) {
            TargetInstance target = it.next();
			try {
				TargetManager tgtMgr = TargetManager.getInstance();
				TargetInstance tgtInst = tgtMgr.getTargetInstance(target.getName(),
						"oracle_coherence_node");
				TargetProperties targetProps = tgtInst.getProperties();
				String storageEnable = targetProps
						.getValue("isStorageEnabled");
				// -1 stands for an unknown status, used when no status row is left or its value is
				// missing.
				int status = -1;
				
				// Only the first row of each target's status result is used.
				if (!nodeStatusList.isEmpty() && it1.hasNext()) {
					Map<String, Object> map = it1.next().get(0);

					if (map
							.containsKey("Status")
							&& map
									.get("Status") != null) {
						status = Double.valueOf(
								map.get("Status")
										.toString()).intValue();
					}
				}

				totalNodes.addNodeTarget(target.getName(), status);
				
				// The storage split compares isStorageEnabled case-insensitively with "true"; any
				// other value, such as "false" or "yes", counts as non-storage.
				if (storageEnable.equalsIgnoreCase("true")) {
					storageNodes.addNodeTarget(target.getName(), status);
				} else {
					nonStorageNodes.addNodeTarget(target.getName(), status);
				}


			} catch (Exception e) {
				m_log.error("RTClusterBO::getNodeTableList - ", e);
			}
		}

		// Rows are always returned in the fixed order STORAGE, NON_STORAGE, TOTAL, even when there
		// are no nodes.
		nodeList.add(storageNodes);
		nodeList.add(nonStorageNodes);
		nodeList.add(totalNodes);
        Timestamp end = new Timestamp(System.currentTimeMillis());

        long diff = getTimeDiff(start, end);

        logTimeStamp("RTClusterBO::getNodeTableList -- END--Time Difference: " + diff);

        return nodeList;
	}

	/**
	 * This method will set the cache table list in the ClusterSummaryBean
	 * object
	 * 
	 * @param cacheTgt
	 * 
	 * @param bean
	 */
	@SuppressWarnings("unchecked") 
	public void setCacheTableList(Collection<TargetInstance> cacheTgt,
			ClusterSummaryBean bean) {
        logTimeStamp("RTClusterBO::setCacheTableList -- START--");
        Timestamp start = new Timestamp(System.currentTimeMillis());


		// Counts and name lists are kept side by side, so each count equals the size of its list.
		int upCaches = 0;
		int downCaches = 0;
		List<String> upCachesList = new ArrayList<String>();
		List<String> downCachesList = new ArrayList<String>();

		String columnNames[] = new String[] { "Status" };

		List<List<Map<String, Object>>> cacheStatusList = CoherenceUtil.getListOfMapMetricsForMultipleTargets(
				columnNames, "Response", null, cacheTgt);
		Iterator<List<Map<String, Object>>> it1 = cacheStatusList.iterator();
        Iterator<TargetInstance> it = cacheTgt.iterator();

		while (it.hasNext()) {
            TargetInstance target = it.next();
			// A cache with no status row keeps -1 and is then counted neither up nor down.
			int status = -1;

			// fetch the data for specific metric without key info

			if (it1.hasNext()) {
				Map<String, Object> map = it1.next().get(0);

				if (map.containsKey("Status")
						&& map.get("Status") != null) {
					status = Double.valueOf(
							map.get("Status")
									.toString()).intValue();
				}
			}
			
			// Only 1 counts as up and only 0 as down; any other value, such as 2 or -1, leaves the
			// cache out of both lists.
			if (status == 1) {
				upCaches = upCaches + 1;
				upCachesList.add(target.getName());
			} else if (status == 0) {
				downCaches = downCaches + 1;
				downCachesList.add(target.getName());
			}
		}

		bean.setUpCachesCount(upCaches);
		bean.setDownCachesCount(downCaches);
		bean.setUpCachesList(upCachesList);
		bean.setDownCachesList(downCachesList);
        Timestamp end = new Timestamp(System.currentTimeMillis());

        long diff = getTimeDiff(start, end);

        logTimeStamp("RTClusterBO::setCacheTableList -- END--Time Difference: " + diff);

        return;
	}
	/**
	 * This method will return the service tables data for cluster services tab
	 * 
	 * @return ClustertablesBean
	 */
	@SuppressWarnings("unchecked") 
	@Override
	public ClusterTablesBean getClusterServicesTablesBean() {
        logTimeStamp("RTClusterBO::getClusterServicesTablesBean -- START--");
        Timestamp start1 = new Timestamp(System.currentTimeMillis());

		ClusterTablesBean bean = new ClusterTablesBean();
		// Groups cache targets by their ServiceName property; each value is a raw map holding
		// "cacheCount" (Integer) and "cacheTargetList" (List of target names).
		Map<String, Map> cacheMap =  new HashMap<String, Map>();
		List serviceList = new ArrayList();

		try {
			TargetManager tgtMgr = TargetManager.getInstance();
			Collection<TargetInstance> memTgts = tgtMgr.getMembers(targetName,
					targetType);
			
			// Example: caches A and B with ServiceName S end up as S -> {cacheCount=2,
			// cacheTargetList=[A, B]}.
			for (TargetInstance tgt : memTgts) {
				if (tgt.getType().equals("oracle_coherence_cache")) {
					TargetInstance tgtInst = tgtMgr.getTargetInstance(tgt.getName(),
							tgt.getType());
					TargetProperties targetProps = tgtInst.getProperties();
					String serviceName = targetProps.getValue("ServiceName");
					// The existing entry's list is changed in place, so putting it back is not
					// needed for the list, only for the new Integer count.
					if(cacheMap.containsKey(serviceName) && cacheMap.get(serviceName) != null){
						Map map = cacheMap.get(serviceName);
						Integer cacheCount = (Integer)map.get("cacheCount"); 
						cacheCount = new Integer(cacheCount.intValue() + 1);
						List<String> cacheList = (List<String>)map.get("cacheTargetList");
						cacheList.add(tgt.getName());
						map.put("cacheCount", cacheCount);
						map.put("cacheTargetList", cacheList);
					}
					else{
						// The first cache seen for a service creates the entry with a count of 1.
						Map map = new HashMap();
						List<String> caches = new ArrayList<String>();
						caches.add(tgt.getName());
						map.put("cacheCount", new Integer(1));
						map.put("cacheTargetList", caches);
						cacheMap.put(serviceName, map);
					}
				}
			}
			// fetch the data for specific metric
			
			LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
			keyInfo.put("Name", null);

			// These are declared outside the row loop, so a row missing a column reuses the value
			// from the preceding row; before any row they are "" and -1.
			String serviceName = "";
			int numOfNodes = -1;
			int storageEnabledCount = -1;			

            logTimeStamp("RTClusterBO::getClusterServicesTablesBean -- get metrics map - start--");
            Timestamp start2 = new Timestamp(System.currentTimeMillis());
			// The row list is iterated without a null check, so a null result throws and leaves
			// the services table empty.
			List<Map<String, Object>> list1 = CoherenceUtil.getMapForMetrics(
			        CoherenceMetricNameConstants.CLUSTER_SERVICE_REPORT_AGG_METRIC_COLS,
			        "COH_ServiceReportAgg",
					keyInfo, targetName, targetType);
            // Service configuration models are fetched once for the cluster, keyed by service
            // name, and looked up per row below.
            Map<String, List<ServiceConfigModel>> svcCfgMap = getServiceConfigModelMap(targetName,targetType, null, null);

            Timestamp end2 = new Timestamp(System.currentTimeMillis());
            long diff2 = getTimeDiff(start2, end2);
            logTimeStamp("RTClusterBO::getClusterServicesTablesBean -- get metrics map - end--Time Difference: " + diff2);
            // Each metric row becomes one row of the services table as a raw map with keys
            // ServiceName, NoOfNodes and StorageEnabledCount.
            for (Map<String, Object> map1 : list1) {
				if (map1.containsKey("Name")
						&& map1.get("Name") != null) {
					serviceName = map1.get("Name")
							.toString();
				}
				if (map1.containsKey("NoOfNodes")
						&& map1.get("NoOfNodes") != null) {
					numOfNodes = Double.valueOf(
							map1.get("NoOfNodes")
									.toString()).intValue();
				}
				if (map1
						.containsKey("StorageEnabledCount")
						&& map1
								.get("StorageEnabledCount") != null) {
					storageEnabledCount = Double.valueOf(
							map1
									.get("StorageEnabledCount")
									.toString()).intValue();
				}


				Map map = new HashMap();

                // Status and ServiceType are added only when configuration models exist for the
                // service; the type comes from the first model.
                List<ServiceConfigModel> svcCfgModelList = svcCfgMap.get(serviceName);
                if(svcCfgModelList != null && !svcCfgModelList.isEmpty()){
                    String svcStatus = calculateServiceStatus(svcCfgModelList);
                    map.put("Status", svcStatus);
                    ServiceConfigModel model = svcCfgModelList.get(0);
                    map.put("ServiceType", model.getServiceType());
                }

				map.put("ServiceName", serviceName);
				map.put("NoOfNodes", numOfNodes);
				map.put("StorageEnabledCount", storageEnabledCount);
				// Services with no cache targets get no TotalCaches or CacheTargetList keys at
				// all, rather than zero.
				if(cacheMap.containsKey(serviceName) && cacheMap.get(serviceName) != null){
					Map cacheDetailMap = cacheMap.get(serviceName);
					map.put("TotalCaches", cacheDetailMap.get("cacheCount"));
					map.put("CacheTargetList", cacheDetailMap.get("cacheTargetList"));
				}
				serviceList.add(map);
			}
		} catch (Exception e) {
			m_log.error("RTClusterBO::getClusterServicesTablesBean - ", e);
		}
		bean.setServicesTable(serviceList);
        Timestamp end1 = new Timestamp(System.currentTimeMillis());
        long diff1 = getTimeDiff(start1, end1);
        logTimeStamp("RTClusterBO::getClusterServicesTablesBean -- END--Time Difference: " + diff1);

        return bean;
	}

	/**
	 * This method will return the host tables data for cluster hosts tab
	 * 
	 * @return ClusterTablesBean
	 */
	@SuppressWarnings("unchecked") 
	@Override
	public ClusterTablesBean getClusterHostsTablesBean() {
		ClusterTablesBean bean = new ClusterTablesBean();
		// Groups node targets by their MachineName property, with the same count-and-list value
		// layout as the services cache map.
		Map<String,Map> hostMap =  new HashMap<String, Map>();
		List hostList = new ArrayList();

		try {
			TargetManager tgtMgr = TargetManager.getInstance();
			Collection<TargetInstance> memTgts = tgtMgr.getMembers(targetName,
					targetType);
			
			// Example: nodes N1 and N2 on host H1 end up as H1 -> {nodeCount=2,
			// nodeTargetList=[N1, N2]}.
			for (TargetInstance tgt : memTgts) {
				if (tgt.getType().equals("oracle_coherence_node")) {
					TargetInstance tgtInst = tgtMgr.getTargetInstance(tgt.getName(),
							tgt.getType());
					TargetProperties targetProps = tgtInst.getProperties();
					String hostName = targetProps.getValue("MachineName");
					// A null MachineName is valid as a HashMap key, so such nodes share one group,
					// but the later toString on that key throws.
					if(hostMap.containsKey(hostName) && hostMap.get(hostName) != null){
						Map map = hostMap.get(hostName);
						Integer nodeCount = (Integer)map.get("nodeCount"); 
						nodeCount = new Integer(nodeCount.intValue() + 1);
						List<String> nodeList = (List<String>)map.get("nodeTargetList");
						nodeList.add(tgt.getName());
						map.put("nodeCount", nodeCount);
						map.put("nodeTargetList", nodeList);
					}
					else{
						Map map = new HashMap();
						List<String> nodes = new ArrayList<String>();
						nodes.add(tgt.getName());
						map.put("nodeCount", new Integer(1));
						map.put("nodeTargetList", nodes);
						hostMap.put(hostName, map);
					}
				}
			}
			
			// Each host group becomes one table row with keys HostStr, nodeCount and
			// nodeTargetList; the rows follow HashMap iteration order, which is not sorted.
			Set set = hostMap.entrySet();
			Iterator i = set.iterator();
			while(i.hasNext()){
			      Map.Entry me = (Map.Entry)i.next();
			      String hostName = me.getKey().toString();
			      Map m = (Map)me.getValue();
			      Map nodeMap = new HashMap();
			      nodeMap.put("HostStr", hostName);
			      nodeMap.put("nodeCount", m.get("nodeCount"));
			      nodeMap.put("nodeTargetList", m.get("nodeTargetList"));
			      hostList.add(nodeMap);
			}

		} catch (Exception e) {
			m_log.error("RTClusterBO::getClusterHostsTablesBean - ", e);
		}

		bean.setHostsTable(hostList);
		return bean;
	}

	/**
	 * This method will return the top number of any metric for clusters (cache
	 * as well cluster nodes)
	 * 
	 * @return top charts data
	 */
	@SuppressWarnings("unchecked") 
	@Override
	public ClusterTopChartsBean getClusterTopChartsBean(CoherenceHomeQueryBean queryBean) {
		ClusterTopChartsBean bean = new ClusterTopChartsBean();

		// Only the first metric in the query's metric list is charted.
		String reqTgtType = queryBean.getReqTargetType();
		int topHowMany = queryBean.getTopHowMany();
		String sortOrder = queryBean.getSortOrder();
		String[][] metricPairs = new String[1][2];
		String metricName = queryBean.getMetricList().get(0);
		String metricGroup = queryBean.getMetricGroupName();

		metricPairs[0][0] = metricGroup;
		metricPairs[0][1] = metricName;
		// The field is reset on every call.
		m_duration = -1;

		Map performanceDataMap = new HashMap();
		Collection<TargetInstance> allTgts = null;
		Collection<TargetInstance> cacheTgts = new ArrayList<TargetInstance>();
		Collection<TargetInstance> nodeTgts = new ArrayList<TargetInstance>();
		try {
			TargetManager tgtMgr = TargetManager.getInstance();
			allTgts = tgtMgr.getMembers(targetName, targetType);
		} catch (Exception e) {
			m_log.error("RTClusterBO::getClusterTopChartsBean - ", e);
		}

		// No members, or a failed membership lookup, returns null instead of an empty bean.
		if (allTgts == null || allTgts.isEmpty()) {
			return null;
		}

		List<TopChartTarget> cacheList = new ArrayList<TopChartTarget>();
		List<TopChartTarget> nodeList = new ArrayList<TopChartTarget>();

		// The ordering comes from the chosen comparator: "asc" in any case selects AscComp and any
		// other value selects DescComp. As a TreeSet, entries that the comparator reports equal
		// are kept only once.
		TreeSet<TopChartTarget> topTargets = null;
		if(sortOrder.equalsIgnoreCase("asc")){
			topTargets = new TreeSet<TopChartTarget>(new AscComp());
		}
		else{
			topTargets = new TreeSet<TopChartTarget>(new DescComp());
		}
        // A chart entry is prepared for every cache and node member, in the same order as the
        // target collections passed to the metric lookup, so results can be matched by position.
        for(TargetInstance tgt : allTgts){
            TopChartTarget t = new TopChartTarget();
            t.setDisplayName(tgt.getDisplayName());
            t.setTargetName(tgt.getName());
            t.setTargetType(tgt.getType());
            t.setSortOrder(sortOrder);
            if(tgt.getType().equals("oracle_coherence_cache")){
                cacheList.add(t);
                cacheTgts.add(tgt);
            }
            else if(tgt.getType().equals("oracle_coherence_node")){
                nodeList.add(t);
                nodeTgts.add(tgt);
            }
        }

		// Only the branch for the requested target type fills topTargets; any other type leaves it
		// empty and the bean gets an empty data map.
		if (reqTgtType.equals("oracle_coherence_cache")) {
			LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<String, String>();
			keyInfo1.put("Name", null);
			keyInfo1.put("Service", null);
            keyInfo1.put("Tier", null);


            String metric[] = new String[] {metricName}; 
            List<List<Map<String, Object>>> mapList = null;
            // Only the CacheUsage group is queried with the Name, Service and Tier keys; other
            // cache groups are read without keys.
            if(metricGroup.equals("COH_CACHE_CacheUsage")){
                mapList = CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric, metricGroup, keyInfo1, cacheTgts);
            }
            else{
                mapList = CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric, metricGroup, null, cacheTgts);
            }
			
            // Result i is matched to cacheList entry i, and only the first row of each result is
            // used.
            Iterator<TopChartTarget> it1 = cacheList.iterator();
			
			for(List<Map<String, Object>> list : mapList){
                Map<String, Object> map = list.get(0);
                TopChartTarget t = null;
                if(it1.hasNext()){
                    t = it1.next();
                }

				// Targets without a value for the metric are left out of the ranking.
				if (map.containsKey(metricName)
						&& map.get(metricName) != null) {
					t.setMetricValue(Double.valueOf(map.get(metricName).toString()));
					topTargets.add(t);
				}
			}
		}
		else if (reqTgtType.equals("oracle_coherence_node")) {
            // Node metrics are always read without key information, unlike the cache branch.
            String metric[] = new String[] {metricName}; 
            List<List<Map<String, Object>>> mapList = null;
            mapList = CoherenceUtil.getListOfMapMetricsForMultipleTargets(metric, metricGroup, null, nodeTgts);
            Iterator<TopChartTarget> it1 = nodeList.iterator();

            for(List<Map<String, Object>> list : mapList){		
                Map<String, Object> map = list.get(0);
                TopChartTarget t = null;
                if(it1.hasNext()){
                    t = it1.next();
                }
                if (map.containsKey(metricName)
                        && map.get(metricName) != null) {
                    t.setMetricValue(Double.valueOf(map.get(metricName).toString()));
                    topTargets.add(t);
                }
			}
		}
		else if (reqTgtType.equals("oracle_coherence")) {
			// For the cluster itself, each Name row of the metric becomes one entry, labelled with
			// the service name but pointing to the cluster target.
			LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<String, String>();
			keyInfo1.put("Name", null);

			String metric[] = new String[] {metricName}; 
			List<Map<String, Object>> serviceMap = null;
			String serviceName = "";
			double val = 0.0;
			// fetch the data for specific metric	
			serviceMap = CoherenceUtil.getMapForMetrics(metric, metricGroup,
					keyInfo1, targetName, targetType);
			// serviceName and val are declared outside the loop, so a row missing one of them
			// reuses the previous row's value.
			for (Map<String, Object> map : serviceMap) {
				if (map.containsKey("Name")
						&& map.get("Name") != null) {
					serviceName = map.get("Name").toString();
				}
				
				if (map.containsKey(metricName)
						&& map.get(metricName) != null) {
					val = Double.valueOf(map.get(metricName).toString());
				}
				TopChartTarget t = new TopChartTarget();
		        t.setDisplayName(serviceName);
		        t.setTargetName(targetName);
		        t.setTargetType(targetType);
		        t.setSortOrder(sortOrder);
	            t.setMetricValue(val);
	            topTargets.add(t);
			}
		}

		// A negative count is treated as its absolute value, so -3 behaves like 3.
		if (topHowMany < 0) {
			topHowMany = -1 * topHowMany;
		}

		// Entries are taken in comparator order until the count reaches zero; a count of 0 yields
		// an empty map.
		for (TopChartTarget t : topTargets) {
			if (topHowMany == 0) {
				break;
			}
			Map dataMap = new HashMap();
			dataMap.put("DisplayName", t.getDisplayName());
			dataMap.put("Value", t.getMetricValue());
			dataMap.put("TargetName", t.getTargetName());
            dataMap.put("TargetType", t.getTargetType());
            dataMap.put("SortOrder", t.getSortOrder());
            // Keys count down from the requested size: with topHowMany 3 the first entry is "3",
            // then "2" and "1". With 5 requested and only 2 targets, only keys "5" and "4" appear.
            performanceDataMap.put(topHowMany + "", dataMap);
			topHowMany--;
		}
		bean.setPerformanceDataMap(performanceDataMap);

		return bean;
	}

	/**
	 * Reports whether there are new Coherence Nodes to be discovered; this
	 * implementation always reports none.
	 * 
	 * @return always false
	 */
	@Override
	public Boolean isNewNodesPresentToDiscover() {
		return false;
	}
	
	   /**
	    * Returns a new, empty federation bean; no federation metrics are read here.
	    */
	   @Override
	    public FederationTablesBean getFederationMetrics() {
	        {
	            FederationTablesBean fedBean = new FederationTablesBean();
	            return fedBean;
	        }
	    }

}
