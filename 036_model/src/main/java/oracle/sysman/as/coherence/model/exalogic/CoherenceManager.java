/*
 * Builds a CoherenceClusterInfo snapshot of one Coherence cluster target, filling in cluster
 * rates, services, caches, nodes and HTTP-session applications. Metrics come either live from the
 * remote agent through emdClient or from the repository connection; the realTimeData flag picks
 * the source. All initialize methods write into the single shared clusterInfo, and later steps
 * read what earlier ones stored: node entries copy the cluster name, and applications look up
 * caches by name. The class also builds top-N chart data from repository metrics, pings the agent
 * and checks whether a target can be managed.
 */
package oracle.sysman.as.coherence.model.exalogic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.as.coherence.model.dvo.ApplicationInfo;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.CoherenceClusterInfo;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.CoherenceUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ias.coherence.ApplicationsViewModel;
import oracle.sysman.ias.coherence.CachePerfDataModel;
import oracle.sysman.ias.coherence.CoherenceDataModel;
import oracle.sysman.ias.coherence.CoherenceECMDAO;
import oracle.sysman.ias.coherence.CoherenceMetricDataModel;
import oracle.sysman.ias.coherence.CoherenceUtil;
import oracle.sysman.ias.coherence.CoherenceViewModel;
import oracle.sysman.ias.coherence.model.NodeConfigModel;
import oracle.sysman.ias.coherence.model.ServiceConfigModel;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

/**
 * One manager serves one cluster target name; its fields hold the metric models, the agent client
 * and the snapshot being built.
 */
public class CoherenceManager {

	/**
	 * Used as the default targetType, so every model and agent client built here is keyed to this
	 * type.
	 */
	public final static String COHERENCE_TARGET_TYPE = "oracle_coherence";
	private static Logger log = Logger.getLogger(CoherenceManager.class);
	private String targetName = null;
	private String targetType = COHERENCE_TARGET_TYPE;
	private CachePerfDataModel cachePerfDataModel = null;
	private CoherenceMetricDataModel cohMetricDataModel = null;
	private EMDClient emdClient = null;
	private TargetInstance tgtInstance = null;
	private CoherenceClusterInfo clusterInfo = null;
	/**
	 * Set to true only by the name-only constructor; every other constructor leaves it false, so
	 * their data comes from the repository.
	 */
	private boolean realTimeData = false;
	/**
	 * Takes two bind values, target name first and target type second; getTargetGuid supplies
	 * them.
	 */
	private static final String query = "select TARGET_GUID from mgmt_targets where target_name = ?  and target_type = ?";

	/**
	 * The flag is set after delegation, so the delegated constructor always runs with realTimeData
	 * still false.
	 */
	public CoherenceManager(String targetName) {
		this(targetName, -1);
		realTimeData = true;
	}

	/**
	 * The duration value is not stored: -1 is passed on as -1, and any other value becomes 1; for
	 * example, a duration of 24 gives both models 1.
	 */
	public CoherenceManager(String targetName, int duration) {
		this.targetName = targetName;
		if (duration == -1) {
			cachePerfDataModel = new CachePerfDataModel(targetName, targetType, -1);
			cohMetricDataModel = new CoherenceMetricDataModel(targetName, targetType, -1);
		} else {
			cachePerfDataModel = new CachePerfDataModel(targetName, targetType, 1);
			cohMetricDataModel = new CoherenceMetricDataModel(targetName, targetType, 1);
		}
		// The agent client is created for every instance, and is used for live fetches, the
		// collection-interval lookup in initializeCaches and getStatus.
		emdClient = EMDClient.createRemoteEMDClient(targetName, targetType);
		clusterInfo = new CoherenceClusterInfo();
		clusterInfo.setTarget(targetName);
	}

	public CoherenceManager(TargetInstance tgtInstance, int duration) {
		this(tgtInstance.getName(), duration);
		this.tgtInstance = tgtInstance;
	}

	/**
	 * Unlike the name-only constructor, this one leaves realTimeData false, so it reads repository
	 * data even though it also uses -1.
	 */
	public CoherenceManager(TargetInstance tgtInstance) {
		this(tgtInstance.getName(), -1);
		this.tgtInstance = tgtInstance;
	}

	/**
	 * The order matters: the cluster step sets the name that node entries copy, and caches (with
	 * services) must be added before applications resolve their cache names through clusterInfo.
	 */
	public CoherenceClusterInfo initializeAll() throws Exception {
		logTimeStamp("Enter initializeAll");
		initializeCluster();
		initializeCaches();
		initializeNodes();
		initializeApplications();
		logTimeStamp("Return from initializeAll");
		return clusterInfo;
	}

	/**
	 * The live path returns a list, and only its first map is used; the repository path returns
	 * the map directly. Missing rates default to 0, and present ones must be Float objects for the
	 * casts to succeed.
	 */
	public CoherenceClusterInfo initializeCluster() throws Exception {
		logTimeStamp("Enter initializeCluster");
		List clusterAggMetrics = null;
		Map clusterAggMap = null;
		if (realTimeData) {
			clusterAggMetrics = cohMetricDataModel.getClusterAggMetrics(emdClient, null);
		} else {
			clusterAggMap = cohMetricDataModel.getClusterAggMetrics(getConnection());
		}
		// In repository mode the list is always null, so this returns early only when the map is
		// null; in live mode it returns on a null or empty list. In both cases clusterInfo comes
		// back without a name or rates.
		if ((clusterAggMetrics == null || clusterAggMetrics.size() == 0) && clusterAggMap == null) {
			return clusterInfo;
		}
		if (clusterAggMetrics != null && clusterAggMetrics.size() > 0) {
			clusterAggMap = (Map) clusterAggMetrics.get(0);
		}
		clusterInfo.setName((String) clusterAggMap.get("ClusterName"));
		float rate = 0;
		if (clusterAggMap.get("ReceiverSuccessRate") != null) {
			rate = (Float) clusterAggMap.get("ReceiverSuccessRate");
		}
		float psrate = 0;
		if (clusterAggMap.get("PublisherSuccessRate") != null) {
			psrate = (Float) clusterAggMap.get("PublisherSuccessRate");
		}
		clusterInfo.setReceiverRate(rate);
		clusterInfo.setPublisherRate(psrate);
		logTimeStamp("Return from initializeCluster");
		return clusterInfo;
	}

	/**
	 * Adds one ServiceInfo per service config row, tagged with that row's node id. It then derives
	 * the storage-enabled node set from the same rows. It runs only from initializeCaches, so
	 * services exist before initializeCacheInfo looks them up by name.
	 */
	private void initializeServices() throws Exception {
		logTimeStamp("Enter initializeServices");
		List<ServiceConfigModel> serviceConfigMetrics = null;
		serviceConfigMetrics = CoherenceECMDAO.getServiceConfigModelListByCohTargetName(1, targetName, getConnection());
		Iterator<ServiceConfigModel> itr = serviceConfigMetrics.iterator();
		while (itr.hasNext()) {
			ServiceConfigModel serviceConfig = itr.next();
			String name = serviceConfig.getServiceName();
			ServiceInfo serviceInfo = new ServiceInfo(name);
			serviceInfo.setNodeId(serviceConfig.getNodeId());
			clusterInfo.addService(serviceInfo);
		}
		// initialize storage enabled nodes
		Set storageEnabledNodes = CoherenceViewModel.getStorageEnabledNodes(serviceConfigMetrics);
		clusterInfo.setStorageEnabledNodeSet(storageEnabledNodes);
		logTimeStamp("Return from initializeServices");
	}

	/**
	 * Services are loaded first so that each cache can be linked to its service. The collection
	 * interval of the cache collection is passed with the aggregate list to build the per-cache
	 * maps that initializeCacheInfo reads, and the unique cache list supplies node membership.
	 */
	public CoherenceClusterInfo initializeCaches() throws Exception {
		logTimeStamp("Enter initializeCaches");
		initializeServices();
		List<Map<String, Object>> cacheAggMetricsList = null;
		if (realTimeData) {
			// On the live path the per-cache performance metrics are initialized on the model
			// before the aggregate metrics are fetched from the agent.
			cachePerfDataModel.initEmdCachePerfMetrics(emdClient);
			cacheAggMetricsList = cachePerfDataModel.initEmdCacheAggMetrics(emdClient);
		} else {
			cacheAggMetricsList = cachePerfDataModel.initRepositoryCacheAggMetricsFromMetricUtil(getConnection());
		}

		long ci = CoherenceViewModel.getCollectionIntervalInSeconds(targetName, targetType, "COH_CachePerfColl", emdClient);
		List cacheMetricsList = cachePerfDataModel.getCachePerformanceMetricsFromListMetrics(cacheAggMetricsList, null, ci);
		List<Map> cacheList = cachePerfDataModel.getUniqueCacheList(cacheAggMetricsList);
		clusterInfo.setNoOfObjects(cachePerfDataModel.getNoOfObjects(cacheAggMetricsList));
		initializeCacheInfo(cacheMetricsList, cacheList);
		logTimeStamp("Return from initializeCaches");
		return clusterInfo;
	}

	/**
	 * Always read through the repository connection, whatever realTimeData says.
	 */
	public String getMBeanNode() throws Exception {
		return cohMetricDataModel.getMBeanNode(getConnection());
	}

	/**
	 * Both paths ask the model with the flag set to true; the live path also hands over the
	 * connection. The MBean node id is looked up and stored before the node rows are processed.
	 */
	public CoherenceClusterInfo initializeNodes() throws Exception {
		logTimeStamp("Enter initializeNodes");
		List nodePerfMetrics = null;
		if (realTimeData) {
			nodePerfMetrics = cohMetricDataModel.getNodePerformanceMetrics(emdClient, null, true, getConnection());
		} else {
			Map filters = null;
			nodePerfMetrics = cohMetricDataModel.getNodePerformanceMetrics(getConnection(), filters, true);
		}
		initializeNodeInfo(nodePerfMetrics, getMBeanNode());
		logTimeStamp("Return from initializeNodes");
		return clusterInfo;
	}

	/**
	 * Whether the extended-MBean flag is set comes from the repository and changes how each node
	 * display name is built. Numeric fields are set only when present, and the casts require
	 * Integer or Float values.
	 */
	private void initializeNodeInfo(List<Map> nodePerfMetrics, String mbeanNodeId) throws Exception {
		clusterInfo.setMbeanNode(mbeanNodeId);
		boolean extendedMBean = CoherenceDataModel.hasExtendedFlag(targetName, targetType, getConnection());
		Iterator<Map> itr = nodePerfMetrics.iterator();
		NodeInfo nodeInfo = null;
		while (itr.hasNext()) {
			Map nodeMap = itr.next();
			String nodeId = (String) nodeMap.get("Id");
			nodeInfo = new NodeInfo(nodeId);
			nodeInfo.setClusterName(clusterInfo.getName());
			if (nodeMap.get("MemoryAvailableMB") != null) {
				nodeInfo.setMemoryAvailable(((Integer) nodeMap.get("MemoryAvailableMB")).intValue());
			}
			String memberName = (String) nodeMap.get("MemberName");
			// When the member name is missing or "n/a", it is taken from the node's TargetName;
			// for example, "a/b/c" gives "b".
			if (memberName == null || memberName.equals("n/a")) {
				memberName = getMemberName((String) nodeMap.get("TargetName"));
			}
			nodeInfo.setMemberName(memberName);
			nodeInfo.setRoleName((String) nodeMap.get("RoleName"));
			String machineName = (String) nodeMap.get("MachineName");
			nodeInfo.setHost(machineName);
			nodeInfo.setUpSince((String) nodeMap.get("Timestamp"));
			String displayName = CoherenceUtil.constructNodeDisplayName(memberName, machineName, nodeId, extendedMBean);
			nodeInfo.setIdStr(displayName);
			// set MBeanServer host in cluster info
			if (nodeInfo.getId().equals(mbeanNodeId)) {
				clusterInfo.setMbeanServerHost(nodeInfo.getHost());
			}
			if (nodeMap.get("TotalPutsSumDelta") != null) {
				nodeInfo.setPuts(((Integer) nodeMap.get("TotalPutsSumDelta")).intValue());
			}
			if (nodeMap.get("TotalGetsSumDelta") != null) {
				nodeInfo.setGets(((Integer) nodeMap.get("TotalGetsSumDelta")).intValue());
			}

			if (nodeMap.get("SendQueueSize") != null) {
				nodeInfo.setSendQueueSize(((Integer) nodeMap.get("SendQueueSize")).intValue());
			}
			if (nodeMap.get("PublisherSuccessRateDelta") != null) {
				nodeInfo.setPubSuccessRate(((Float) nodeMap.get("PublisherSuccessRateDelta")).floatValue());
			}
			if (nodeMap.get("ReceiverSuccessRateDelta") != null) {
				nodeInfo.setRecSuccessRate(((Float) nodeMap.get("ReceiverSuccessRateDelta")).floatValue());
			}
			clusterInfo.addNode(nodeInfo);
		}
	}

	/**
	 * Each map must carry all six per-second keys as Number values, because a missing one would
	 * fail at doubleValue(). NoOfNodes must be an Integer. A cache is linked to a service only if
	 * initializeServices registered that name.
	 */
	private void initializeCacheInfo(List<Map> cacheMetricsList, List<Map> uniqueCacheList) {
		Iterator<Map> itr = cacheMetricsList.iterator();
		while (itr.hasNext()) {
			Map cacheMap = itr.next();
			CacheInfo cacheInfo = new CacheInfo((String) cacheMap.get("Name"));
			cacheInfo.setNoOfNodes((Integer) cacheMap.get("NoOfNodes"));
			cacheInfo.setHits(((Number) cacheMap.get("HitsPerSec")).doubleValue());
			cacheInfo.setMisses(((Number) cacheMap.get("MissesPerSec")).doubleValue());
			cacheInfo.setPuts(((Number) cacheMap.get("PutsPerSec")).doubleValue());
			cacheInfo.setGets(((Number) cacheMap.get("GetsPerSec")).doubleValue());
			cacheInfo.setReads(((Number) cacheMap.get("ReadsPerSec")).doubleValue());
			cacheInfo.setWrites(((Number) cacheMap.get("WritesPerSec")).doubleValue());
			String serviceName = (String) cacheMap.get("Service");
			ServiceInfo serviceInfo = clusterInfo.getServiceInfo(serviceName);
			if (serviceInfo != null) {
				cacheInfo.setServiceInfo(serviceInfo);
			}
			addNodeInfoToCacheInfo(cacheInfo, uniqueCacheList);
			clusterInfo.addCache(cacheInfo);
		}
	}

	/**
	 * Every entry whose "cacheName" equals this cache contributes its node ids, so duplicate
	 * entries add nodes again. The NodeInfo objects added carry only the id. A null list or a null
	 * id set adds nothing.
	 */
	private void addNodeInfoToCacheInfo(CacheInfo cacheInfo, List<Map> uniqueCacheList) {
		if (uniqueCacheList == null) {
			return;
		}
		Iterator itr = uniqueCacheList.iterator();
		while (itr.hasNext()) {
			Map map = (Map) itr.next();
			if (cacheInfo.getName().equals(map.get("cacheName"))) {
				Set nodeIdSet = (Set) map.get("nodeIds");
				if (nodeIdSet == null) {
					continue;
				}
				Iterator nodeIdItr = nodeIdSet.iterator();
				while (nodeIdItr.hasNext()) {
					String nodeId = (String) nodeIdItr.next();
					cacheInfo.addNode(new NodeInfo(nodeId));
				}
			}
		}
	}

	/**
	 * Both session lists are passed to aggregateHttpSessions before the empty check. An empty or
	 * null aggregate list returns early without the exit log entry. Cache references are resolved
	 * by name against caches that initializeCaches added, and counts go through getInt, so missing
	 * or unparsable values become 0.
	 */
	public CoherenceClusterInfo initializeApplications() throws Exception {
		logTimeStamp("Enter initializeApplications");
		List httpSessions = null;
		List httpAggSessions = null;

		if (realTimeData) {
			httpSessions = cohMetricDataModel.getHttpSessionMetrics(emdClient, getConnection(), null);
			httpAggSessions = cohMetricDataModel.getHttpSessionAggMetrics(emdClient, null);
		} else {
			httpSessions = cohMetricDataModel.getHttpSessionMetrics(getConnection(), null);
			httpAggSessions = cohMetricDataModel.getHttpSessionAggMetrics(getConnection(), null);
		}

		ApplicationsViewModel.aggregateHttpSessions(httpAggSessions, httpSessions);
		if (httpAggSessions == null || httpAggSessions.size() == 0) {
			return clusterInfo;
		}
		Iterator itr = httpAggSessions.iterator();
		ApplicationInfo appInfo = null;
		while (itr.hasNext()) {
			Map sessionMap = (Map) itr.next();
			appInfo = new ApplicationInfo((String) sessionMap.get("AppName"));
			appInfo.setLocalAttributeCacheInfo(clusterInfo.getCacheInfo((String) sessionMap.get("LocalAttributeCacheName")));
			appInfo.setLocalAttributeCount(getInt(sessionMap.get("LocalAttributeCount")));
			appInfo.setLocalSessionCacheInfo(clusterInfo.getCacheInfo((String) sessionMap.get("LocalSessionCacheName")));
			appInfo.setLocalSessionCount(getInt(sessionMap.get("LocalSessionCount")));
			appInfo.setOverflowCacheInfo(clusterInfo.getCacheInfo((String) sessionMap.get("OverflowCacheName")));
			appInfo.setOverflowUpdateRate(getInt(sessionMap.get("OverflowUpdatesRate")).intValue());
			appInfo.setSessionCacheInfo(clusterInfo.getCacheInfo((String) sessionMap.get("SessionCacheName")));
			appInfo.setSessionUpdateRate(getInt(sessionMap.get("SessionUpdatesRate")).intValue());
			appInfo.setServletContextCacheInfo(clusterInfo.getCacheInfo((String) sessionMap.get("ServletContextCacheName")));
			clusterInfo.addApplication(appInfo);
		}
		logTimeStamp("Return from initializeApplications");
		return clusterInfo;
	}

	/**
	 * Examples: null gives 0, Integer 7 gives 7, "12" gives 12, "abc" gives 0 because the parse
	 * exception is swallowed, and a Long 5 gives 0 because only Integer and String are converted.
	 */
	public static Integer getInt(Object obj) {
		if (obj == null) {
			return new Integer(0);
		}
		try {
			if (obj instanceof Integer) {
				return (Integer) obj;
			} else if (obj instanceof String) {
				return Integer.parseInt((String) obj);
			}
		} catch (Exception e) {
		}
		return new Integer(0);
	}

	/**
	 * @return whether the remote agent answers a ping
	 */
	public boolean getStatus() throws Exception {
		return emdClient.ping();
	}

	/**
	 * A fresh lookup is made on each call from the current execution context, and the result is
	 * cast to OracleConnection.
	 */
	private OracleConnection getConnection() throws Exception {
		return (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	}

	public String[] getKeyValuesFromCompositeKey(String compKey) throws Exception {
		return cachePerfDataModel.getKeyValuesFromCompositeKey(compKey, getConnection());
	}

	/**
	 * Returns {topEntities, topMetrics}. It replaces the manager's cachePerfDataModel with one
	 * built with flag 1, which also affects later calls on this instance. With no associated
	 * caches, the result is an empty set and null metrics.
	 */
	public Object[] getHitsMissRatio() throws Exception {
		logTimeStamp("Enter getHitsMissRatio");
		cachePerfDataModel = new CachePerfDataModel(targetName, targetType, 1);
		OracleConnection conn = getConnection();
		TreeSet<String> topEntities = new TreeSet<String>();
		TreeMap topMetrics = null;
		String association = "application_contains";
		HashMap<String, String> cacheMap = CachePerfDataModel.getCachesAssociatedToCluster(targetName, targetType, association, conn);
		String cacheName = null;
		String cacheType = "oracle_coherence_cache";
		String[] targetGuids = null;

		if (cacheMap != null && cacheMap.size() > 0) {
			// One cache name from the map serves as the metric-definition source; HashMap
			// iteration order is unspecified, so which entry is taken is not fixed. All map keys
			// become the target GUID array.
			cacheName = (String) cacheMap.values().toArray()[0];
			Object[] objs = cacheMap.keySet().toArray();
			targetGuids = Arrays.copyOf(objs, objs.length, String[].class);

			String[][] metricPairs = { { "COH_CACHE_CacheUsage", "DeltaHitGetsRatio" } };
			MetricInfoMany manyBeans = MetricInfoMany.factory(cacheName, cacheType, metricPairs, conn);
			MetricInfoBean[] beans = { manyBeans.fetchBean(metricPairs[0]) };

			// tgtInstance is set only by the TargetInstance constructors, so a manager built from
			// a name alone has no time zone here.
			TimeZone tz = tgtInstance != null ? TimeZone.getTimeZone(tgtInstance.getTZRegion()) : null;
			Map<Integer, Float> sums = new TreeMap<Integer, Float>();

			String tableName = "gc_metric_values";
			float dur = 0.125F;
			// findTopEntities fills topEntities in place, and the following fetch depends on that
			// set for its rows.
			cachePerfDataModel.findTopEntities(beans[0], conn, null, -5, dur, tableName, topEntities, targetName, targetType, association);
			topMetrics = cachePerfDataModel.fetchTopMetricsForWithAvg(beans[0], conn, topEntities, targetGuids, dur, tableName);
		} else {
			return new Object[] { topEntities, topMetrics };
		}

		logTimeStamp("Return from getHitsMissRatio");
		return new Object[] { topEntities, topMetrics };
	}

	/**
	 * Returns {topEntities, topMetrics} for node memory available, and, like getHitsMissRatio,
	 * replaces cachePerfDataModel. The first associated node's configured target name and type
	 * define the metric bean. All map keys serve as GUIDs when selecting the top entities, and the
	 * fetch then uses the set that selection filled.
	 */
	public Object[] getTopNodesLowwestMemoryData() throws Exception {
		logTimeStamp("Enter getTopNodesLowwestMemoryData");
		cachePerfDataModel = new CachePerfDataModel(targetName, targetType, 1);
		OracleConnection conn = getConnection();
		TreeSet<String> topEntities = new TreeSet<String>();
		TreeMap topMetrics = null;
		String association = "app_composite_contains";
		String nodeTgtName = null;
		String nodeTgtType = null;
		Map<String, NodeConfigModel> assocTargetMap = CachePerfDataModel.getNodesAssociatedToCluster(targetName, targetType, association, conn);

		if (assocTargetMap != null && assocTargetMap.size() > 0) {
			Iterator iterator = assocTargetMap.values().iterator();
			if (iterator.hasNext()) {
				NodeConfigModel tgt = (NodeConfigModel) iterator.next();
				nodeTgtName = tgt.getCmTargetName();
				nodeTgtType = tgt.getCmTargetType();
			}
			String[][] metricPairs = { { "COH_NODE_NodePerfDetails", "MemoryAvailableMB" } };
			MetricInfoMany manyBeans = MetricInfoMany.factory(nodeTgtName, nodeTgtType, metricPairs, conn);
			MetricInfoBean[] beans = { manyBeans.fetchBean(metricPairs[0]) };

			TimeZone tz = tgtInstance != null ? TimeZone.getTimeZone(tgtInstance.getTZRegion()) : null;
			Object[] objs = assocTargetMap.keySet().toArray();
			String[] targetGuids = Arrays.copyOf(objs, objs.length, String[].class);
			Map<Integer, Float> sums = new TreeMap<Integer, Float>();
			float dur = 0.125F;
			String tableName = "gc_metric_values";
			cachePerfDataModel.findTopEntitiesOfTargets(beans[0], conn, targetGuids, -5, dur, tableName, topEntities);
			topMetrics = cachePerfDataModel.fetchTopMetricsForWithAvgGuids(beans[0], conn, topEntities, dur, tableName);
		} else {
			// No associated nodes gives an empty set and null metrics.
			return new Object[] { topEntities, topMetrics };
		}
		logTimeStamp("Return from getTopNodesLowwestMemoryData");
		return new Object[] { topEntities, topMetrics };
	}

	/**
	 * Returns null when no row matches, and uses only the first row otherwise. The statement and
	 * result set are closed in finally, even when the query fails.
	 */
	private RAW getTargetGuid(OracleConnection conn, String targetName, String targetType) throws Exception {
		RAW targetGuid = null;
		PreparedStatement ps = null;
		ResultSet result = null;
		try {
			ps = conn.prepareStatement(query);
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			result = ps.executeQuery();
			if (result.next()) {
				targetGuid = new RAW(result.getString("TARGET_GUID"));
			}
		} finally {
			JDBCUtil.close(ps, result);
		}
		return targetGuid;
	}

	/**
	 * The timestamp and message are built only when fine logging is enabled; the fixed prefix
	 * marks these timing entries.
	 */
	public void logTimeStamp(String message) {
		if (log.isFineEnabled()) {
			Timestamp stamp = new Timestamp(System.currentTimeMillis());
			log.fine("EM_COH_PERF_CHK: " + getClass().getName() + ":" + message + " : " + stamp);
		}
	}

	/**
	 * Returns "n/a" for a null name or one with fewer than three "/"-separated parts.
	 */
	private String getMemberName(String targetName) {
		String memberName = "n/a";
		if (targetName != null) {
			String[] arr = targetName.split("/");
			if (arr.length > 2) {
				memberName = arr[1];
			}
		}
		return memberName;
	}

	// Checks if the cluster data is accessible; records the agent of an unmanageable target in clusterMap
	public boolean isClusterManageble(String targetName, String targetType, Map<String, String> clusterMap) throws Exception {
		boolean manageble = true;
		String emdUrl = CoherenceUtil.getEMDUrl(targetName, targetType);

		if (emdUrl != null) {
			manageble = CoherenceUtils.checkFMWPluginVersion(emdUrl);
			// check target version
			if (manageble) {
				if (targetType.equals("oracle_coherence") || targetType.equals("oracle_coherence_cache")) {
					if (!CoherenceUtils.checkAssocTargetVer(targetName, targetType, getConnection())) {
						manageble = false;
					}
				} else if (targetType.equals("oracle_coherence_node")) {
					// check for Timestamp target property
					if (!CoherenceUtils.containsTargetProperty("Timestamp", TargetManager.getInstance().getTargetInstance(targetName, targetType))) {
						manageble = false;
					}
				}
			}
			if (!manageble) {
				String agentTgtName = CoherenceUtils.getAgentTargetName(emdUrl);
				if (clusterMap == null) {
					clusterMap = new HashMap<String, String>();
				}
				clusterMap.put(targetName, agentTgtName);
			}
		} else {
			manageble = false;
		}
		return manageble;
	}

}
