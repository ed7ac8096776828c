/*
 * Loads a snapshot of one Coherence cluster target for a master-detail region and exposes it
 * through getters. initializeData finds the target by cohTargetName, builds a CoherenceManager for
 * the given duration, and fills cluster, cache, application, hit/miss and node fields in a fixed
 * order. The hit/miss data and the lowest-memory node data each arrive as an Object array holding
 * a Set and a Map, and each chart flag is set from whether its map is usable. Chart and table mode
 * are kept as opposite booleans. getKeyValuesFromCompositeKey needs initializeData to have run,
 * because it uses the manager that method creates.
 */
package oracle.sysman.as.coherence.model.exalogic;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.as.coherence.model.dvo.ApplicationInfo;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.CoherenceClusterInfo;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Declares cohTargetName as the key attribute; its setter is bound to the request parameter of the
 * same name.
 */
@KeyAttributeList(keyAttributes = { "cohTargetName" })
public class CoherenceMasterDetailRegionModel extends BaseModel {
	/**
	 * Bean Name constant
	 */
	public static final String BEAN_NAME = "emas_model_coherence_region_CoherenceMasterDetailRegionModel";

	// While this is null, initializeData returns at once and loads nothing, not even the BaseModel
	// data.
	private String cohTargetName;

	// A new manager is built on every load that gets past the null-name check; it stays null until
	// then.
	private CoherenceManager mngr;
	private List<ApplicationInfo> applicationsList;
	// Element 0 of the array from getHitsMissRatio; element 1 becomes hitsMissDataMap.
	private Set topCacheEntities;
	private Map hitsMissDataMap;

	private CoherenceClusterInfo clusterInfo;
	private List<CacheInfo> cacheList;

	// Element 0 of the array from getTopNodesLowwestMemoryData; element 1 becomes topNodesMap.
	private Set topNodeEntities;
	private Map topNodesMap;

	private List<NodeInfo> nodeList;

	private boolean renderNodeChart;
	private boolean renderCacheChart;
	// Chart mode is the default, and the two setters always leave exactly one of these flags true.
	private boolean chartModeSelected = true;
	private boolean tableModeSelected = false;

	public CoherenceMasterDetailRegionModel() {
	}

	// Passing false switches to table mode, so setChartModeSelected(false) leaves
	// tableModeSelected true.
	public void setChartModeSelected(boolean chartModeSelected) {
		this.chartModeSelected = chartModeSelected;
		if (chartModeSelected) {
			this.tableModeSelected = false;
		} else {
			this.tableModeSelected = true;
		}
	}

	public boolean isChartModeSelected() {
		return chartModeSelected;
	}

	public void setTableModeSelected(boolean tableModeSelected) {
		this.tableModeSelected = tableModeSelected;
		if (tableModeSelected) {
			this.chartModeSelected = false;
		} else {
			this.chartModeSelected = true;
		}
	}

	public boolean isTableModeSelected() {
		return tableModeSelected;
	}

	// Loads with a duration of 1, which is passed straight to the CoherenceManager constructor.
	public void initializeData() {
		initializeData(1);
	}

	public void initializeData(int duration) {
		if (cohTargetName == null)
			return;

		super.initializeData();
		try {
			TargetManager tgtManager = TargetManager.getInstance();
			TargetInstance tgtInstance = tgtManager.getTargetInstance(cohTargetName, "oracle_coherence");

			mngr = new CoherenceManager(tgtInstance, duration);

			// The cluster is loaded first, because every list below is read from clusterInfo after
			// the matching manager call has filled it.
			clusterInfo = mngr.initializeCluster();

			mngr.initializeCaches();

			mngr.initializeApplications();
			applicationsList = clusterInfo.getApplications();

			Object[] hitsMissData = mngr.getHitsMissRatio();
			topCacheEntities = (Set)hitsMissData[0];
			hitsMissDataMap = (Map)hitsMissData[1];
			// A null map, or one with a null key, hides the cache chart; otherwise the chart is
			// shown.
			if ((hitsMissDataMap == null) || hasNullKeys(hitsMissDataMap)) {
				setRenderCacheChart(false);
			} else {
				setRenderCacheChart(true);
			}
			cacheList = clusterInfo.getCaches();

			Object[] topNodesData = mngr.getTopNodesLowwestMemoryData();
			topNodeEntities = (Set)topNodesData[0];
			topNodesMap = (Map)topNodesData[1];
			// The node chart follows the same rule as the cache chart, applied to the top-nodes
			// map.
			if ((topNodesMap == null) || hasNullKeys(topNodesMap)) {
				setRenderNodeChart(false);
			} else {
				setRenderNodeChart(true);
			}

			// Nodes are loaded last, so nodeList is read only after initializeNodes has run.
			mngr.initializeNodes();
			nodeList = clusterInfo.getNodes();

		} catch (Exception ex) {
			log.severe("initializeData for CoherenceGroupRegionModel failed", ex);
			// Any failure is logged and rethrown as an EMSystemException with the INIT_ERROR
			// message key. Fields assigned before the failure keep their new values.
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(
							"oracle.sysman.as.coherence.model.rsc.AsCoherenceModelMsg",
							"INIT_ERROR"), null, ex);
		}
	}

	
	public List<ApplicationInfo> getApplicationsList() {
		return applicationsList;
	}

	
	public Set getTopCacheEntities() {
		return topCacheEntities;
	}

	
	public void setHitsMissDataMap(Map hitsMissDataMap) {
		this.hitsMissDataMap = hitsMissDataMap;
	}

	
	// Collects the ids of the nodes that hold the named cache; ids that repeat collapse into one
	// entry in the set. It returns an empty set before the first load or when the cache has no
	// node list.
	public Set getNodeSet(String cacheName, String serviceName) {
		Set nodeSet = new HashSet();

		if ((this.cacheList == null) || (this.clusterInfo == null))
			return nodeSet;

		CacheInfo cacheInfo = this.clusterInfo.getCacheInfo(cacheName);

		List<NodeInfo> nodeInfoList = cacheInfo.getNodeInfoList();

		if (nodeInfoList == null)
			return nodeSet;

		Iterator<NodeInfo> itr = nodeInfoList.iterator();
		while (itr.hasNext()) {
			NodeInfo nodeInfo = itr.next();
			nodeSet.add(nodeInfo.getId());
		}

		
		return nodeSet;
	}

	
	public List<CacheInfo> getCacheList() {
		return cacheList;
	}

	
	public Map getHitsMissDataMap() {
		return hitsMissDataMap;
	}

	
	public Set getTopNodeEntities() {
		return topNodeEntities;
	}

	
	public void setTopNodesMap(Map topNodesMap) {
		this.topNodesMap = topNodesMap;
	}

	
	public Map getTopNodesMap() {
		return topNodesMap;
	}

	
	public List<NodeInfo> getNodeList() {
		return nodeList;
	}

	@KeyAttribute(requestParam = "cohTargetName")
	public void setCohTargetName(String cohTargetName) {
		this.cohTargetName = cohTargetName;
	}

	public String getCohTargetName() {
		return cohTargetName;
	}

	// Delegates to the manager, so this works only after a load has created it.
	public String[] getKeyValuesFromCompositeKey(String compKey) throws Exception {
		return this.mngr.getKeyValuesFromCompositeKey(compKey);
	}

	public void setRenderNodeChart(boolean renderNodeChart) {
		this.renderNodeChart = renderNodeChart;
	}

	public boolean getRenderNodeChart() {
		return this.renderNodeChart;
	}

	public void setRenderCacheChart(boolean renderCacheChart) {
		this.renderCacheChart = renderCacheChart;
	}

	public boolean getRenderCacheChart() {
		return this.renderCacheChart;
	}
}
