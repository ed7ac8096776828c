package oracle.sysman.as.coherence.model.cache;

import java.util.List;

import oracle.sysman.as.coherence.model.node.NodeStatusBean;

/**
 * Cache BO for DVO
 */
public class CacheSummaryBean {
	
	/** Total Gets -- TotalGets MBean attribute -- Numeric value */
	private float totalGets 				= -1;

	/** Cache Hits -- CacheHits MBean attribute -- Numeric value */
	private float cacheHits 				= -1;
	
	/** Cache Misses -- CacheMisses MBean attribute -- Numeric value */
	private float cacheMisses 				= -1;
	
	/** Total Puts -- TotalPuts MBean attribute -- Numeric value */
	private float totalPuts 				= -1;
	
	/** Cache Prunes -- CachePrunes MBean attribute -- Numeric value */
	private float cachePrunes 				= -1;

	/** Queue Size */
	private float queueSize 				= -1;
		
	/** Average Memory -- total_average_memory on DB -- Numeric value */
	private float totalMemoryMB 			= -1;
		
	/** Cache Objects -- total_cache_objects on DB -- Numeric value */
	private float totalCacheObjects 		= -1;

	/** Max Cache Units -- Units MBean attribute -- Numeric value */
	private float totalUnits 				= -1;
	
	/** Events Dispatched -- EventsDispatched MBean attribute -- Numeric value */
	private float eventsDispatched			= -1;
	
	/** Eviction Count -- EvictionCount MBean attribute -- Numeric value */
	private float evictionCount				= -1;
	
	/** Total Non Optimized Query Count rate -- TotalNonOptimizedQueryCount Rate  */	
	private float totalNonOptimizedQueryCountRate 	= -1;
	
	/** Total Optimized Index Count rate -- TotalOptimizedQueryCount Rate  */	
	private float totalOptimizedQueryCountRate 		= -1;
	
	/** Extended MBean */
	private boolean extendedMBean = false;
	
	/** Cluster Name */
	private String clusterName = "";
	
	/** Service Name */
	private String serviceName = "";
	
	/** Task Back Log */
	private int taskBackLog = -1;

	/** highUnits set on the cache */
	private int highUnits = -1;

	/** lowUnits set on the cache */
	private int lowUnits = -1;

	/**
	 * Page flow scoped, so one instance is shared across the pages of a single flow.
	 */
	public final static String BEAN_NAME 		= "pageFlowScope.as_coherence_cache_summary_bean";
	
	/**
	 * Null until set; callers must handle a missing node list.
	 */
	private List<NodeStatusBean> nodeList;
	
	public CacheSummaryBean(){
		
	}

	/**
	 * @param extendedMBean the extendedMBean to set
	 */
	public void setExtendedMBean(boolean extendedMBean) {
		this.extendedMBean = extendedMBean;
	}

	/**
	 * @return the extendedMBean
	 */
	public boolean isExtendedMBean() {
		return extendedMBean;
	}
	
	/**
	 * @param clusterName the clusterName to set
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * @return the clusterName
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * @param totalGets the totalGets to set
	 */
	public void setTotalGets(float totalGets) {
		this.totalGets = totalGets;
	}

	/**
	 * @return the totalGets
	 */
	public float getTotalGets() {
		return totalGets;
	}
	
	/**
	 * @param cacheHits the cacheHits to set
	 */
	public void setCacheHits(float cacheHits) {
		this.cacheHits = cacheHits;
	}

	/**
	 * @return the cacheHits
	 */
	public float getCacheHits() {
		return cacheHits;
	}
	
	/**
	 * @param cacheMisses the cacheMisses to set
	 */
	public void setCacheMisses(float cacheMisses) {
		this.cacheMisses = cacheMisses;
	}

	/**
	 * @return the cacheMisses
	 */
	public float getCacheMisses() {
		return cacheMisses;
	}
	
	/**
	 * @param totalPuts the totalPuts to set
	 */
	public void setTotalPuts(float totalPuts) {
		this.totalPuts = totalPuts;
	}

	/**
	 * @return the totalPuts
	 */
	public float getTotalPuts() {
		return totalPuts;
	}
	
	/**
	 * @param cachePrunes the cachePrunes to set
	 */
	public void setCachePrunes(float cachePrunes) {
		this.cachePrunes = cachePrunes;
	}

	/**
	 * @return the cachePrunes
	 */
	public float getCachePrunes() {
		return cachePrunes;
	}
	
	/**
	 * @param queueSize the queueSize to set
	 */
	 
	public void setQueueSize(float queueSize) {
		this.queueSize = queueSize;
	}

	/**
	 * @return the queueSize
	 */
	public float getQueueSize() {
		return queueSize;
	}

	/**
	 * @param totalMemoryMB the totalMemoryMB to set
	 */
	public void setTotalMemoryMB(float totalMemoryMB) {
		this.totalMemoryMB = totalMemoryMB;
	}

	/**
	 * @return the totalMemoryMB
	 */
	public float getTotalMemoryMB() {
		return totalMemoryMB;
	}
	
	/**
	 * @param totalCacheObjects the totalCacheObjects to set
	 */
	public void setTotalCacheObjects(float totalCacheObjects) {
		this.totalCacheObjects = totalCacheObjects;
	}

	/**
	 * @return the totalCacheObjects
	 */
	public float getTotalCacheObjects() {
		return totalCacheObjects;
	}
	
	/**
	 * @param totalUnits the totalUnits to set
	 */
	public void setTotalUnits(float totalUnits) {
		this.totalUnits = totalUnits;
	}

	/**
	 * @return the totalUnits
	 */
	public float getTotalUnits() {
		return totalUnits;
	}
	
	/**
	 * @param eventsDispatched the eventsDispatched to set
	 */
	public void setEventsDispatched(float eventsDispatched) {
		this.eventsDispatched = eventsDispatched;
	}

	/**
	 * @return the eventsDispatched
	 */
	public float getEventsDispatched() {
		return eventsDispatched;
	}
	
	/**
	 * @param evictionCount the evictionCount to set
	 */
	public void setEvictionCount(float evictionCount) {
		this.evictionCount = evictionCount;
	}

	/**
	 * @return the evictionCount
	 */
	public float getEvictionCount() {
		return evictionCount;
	}
	
	/**
	 * @param totalNonOptimizedQueryCountRate the totalNonOptimizedQueryCountRate to set
	 */
	public void setTotalNonOptimizedQueryCountRate(float totalNonOptimizedQueryCountRate) {
		this.totalNonOptimizedQueryCountRate = totalNonOptimizedQueryCountRate;
	}

	/**
	 * @return the totalNonOptimizedQueryCountRate
	 */
	public float getTotalNonOptimizedQueryCountRate() {
		return totalNonOptimizedQueryCountRate;
	}
	
	/**
	 * @param totalOptimizedQueryCountRate the totalOptimizedQueryCountRate to set
	 */
	public void setTotalOptimizedQueryCountRate(float totalOptimizedQueryCountRate) {
		this.totalOptimizedQueryCountRate = totalOptimizedQueryCountRate;
	}

	/**
	 * @return the totalOptimizedQueryCountRate
	 */
	public float getTotalOptimizedQueryCountRate() {
		return totalOptimizedQueryCountRate;
	}
	

	/**
	 * @param serviceName the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}
	
	/**
	 * @param taskBackLog the taskBackLog to set
	 */
	public void setTaskBackLog(int taskBackLog) {
		this.taskBackLog = taskBackLog;
	}

	/**
	 * @return the taskBackLog
	 */
	public int getTaskBackLog() {
		return taskBackLog;
	}

	/**
	 * @param nodeList the nodeList to set
	 */
	public void setNodeList(List<NodeStatusBean> nodeList) {
		this.nodeList = nodeList;
	}

	public List<NodeStatusBean> getNodeList() {
		return nodeList;
	}
	public void setHighUnits(int highUnits) {
		this.highUnits = highUnits;
	}

	public int getHighUnits() {
		return highUnits;
	}

	public void setLowUnits(int lowUnits) {
		this.lowUnits = lowUnits;
	}

	public int getLowUnits() {
		return lowUnits;
	}
	
}
