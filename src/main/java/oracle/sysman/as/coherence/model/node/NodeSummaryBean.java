/*
 * Holds per-node summary metrics for a bean kept in page-flow scope under BEAN_NAME. No value is
 * computed here; every field is filled through its setter. Numeric metrics start at -1,
 * clusterName starts as an empty string, and managedServer and both lists start as null, so
 * readers must treat these defaults as "not set".
 */
package oracle.sysman.as.coherence.model.node;

import java.util.List;

import oracle.sysman.as.coherence.model.cache.CacheMemoryBean;

public class NodeSummaryBean {
    /**
     * The -1 starting value lets a reader tell a metric that was never set from a measured 0.
     */
    private float totalGets = -1;
    private float cacheHits = -1;
    private float cacheMisses = -1;
    private float totalPuts = -1;
    private float cachePrunes = -1;
    private float queueSize = -1;
    private float memoryAvailMB = -1;
    private float cacheObjects = -1;
    private float units = -1;
    private float eventsDispatched = -1;
    private float evictionCount = -1;
    private float taskBackLog = -1;
    /**
     * False until a setter marks the node as reporting extended MBean data.
     */
    private boolean extendedMBean = false;
    private String clusterName = "";
    /**
     * The integer counts use the same -1 default as the float metrics.
     */
    private int numCaches = -1 ;
    private int numServices = -1;
    private float cpuPercent = -1;
    private String managedServer = null;

    /**
     * The list elements differ: cacheList holds NodeSummaryTableBean rows and cacheMemList holds
     * CacheMemoryBean entries. Unlike the lists in NodeSummaryTableBean, both stay null until set.
     */
    private List<NodeSummaryTableBean> cacheList;
    private List<CacheMemoryBean> cacheMemList;
    /**
     * The bean lives in pageFlowScope, while NodeHomeModelBean uses viewScope.
     */
    public static final String BEAN_NAME = "pageFlowScope.emas_coherence_nodeSummaryBean";

    public void setExtendedMBean(boolean extendedMBean) {
        this.extendedMBean = extendedMBean;
    }

    public boolean isExtendedMBean() {
        return extendedMBean;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setTotalGets(float totalGets) {
        this.totalGets = totalGets;
    }

    public float getTotalGets() {
        return totalGets;
    }

    public void setCacheHits(float cacheHits) {
        this.cacheHits = cacheHits;
    }

    public float getCacheHits() {
        return cacheHits;
    }

    public void setCacheMisses(float cacheMisses) {
        this.cacheMisses = cacheMisses;
    }

    public float getCacheMisses() {
        return cacheMisses;
    }

    public void setTotalPuts(float totalPuts) {
        this.totalPuts = totalPuts;
    }

    public float getTotalPuts() {
        return totalPuts;
    }

    public void setCachePrunes(float cachePrunes) {
        this.cachePrunes = cachePrunes;
    }

    public float getCachePrunes() {
        return cachePrunes;
    }

    public void setQueueSize(float queueSize) {
        this.queueSize = queueSize;
    }

    public float getQueueSize() {
        return queueSize;
    }

    public void setMemoryAvailMB(float memoryAvailMB) {
        this.memoryAvailMB = memoryAvailMB;
    }

    public float getMemoryAvailMB() {
        return memoryAvailMB;
    }

    
    public void setCacheObjects(float cacheObjects) {
        this.cacheObjects = cacheObjects;
    }

    public float getCacheObjects() {
        return cacheObjects;
    }

    public void setUnits(float units) {
        this.units = units;
    }

    public float getUnits() {
        return units;
    }

    public void setEventsDispatched(float eventsDispatched) {
        this.eventsDispatched = eventsDispatched;
    }

    public float getEventsDispatched() {
        return eventsDispatched;
    }

    public void setEvictionCount(float evictionCount) {
        this.evictionCount = evictionCount;
    }

    public float getEvictionCount() {
        return evictionCount;
    }

    public void setTaskBackLog(float taskBackLog) {
        this.taskBackLog = taskBackLog;
    }

    public float getTaskBackLog() {
        return taskBackLog;
    }

    public void setNumCaches(int numCaches) {
        this.numCaches = numCaches;
    }

    public int getNumCaches() {
        return numCaches;
    }

    public void setNumServices(int numServices) {
        this.numServices = numServices;
    }

    public int getNumServices() {
        return numServices;
    }

    public void setCpuPercent(float cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public float getCpuPercent() {
        return cpuPercent;
    }

    public void setManagedServer(String managedServer) {
        this.managedServer = managedServer;
    }

    public String getManagedServer() {
        return managedServer;
    }


    /**
     * The caller's list is stored directly, so later changes the caller makes to it show through
     * getCacheList.
     */
    public void setCacheList(List<NodeSummaryTableBean> cacheList) {
        this.cacheList = cacheList;
    }

    public List<NodeSummaryTableBean> getCacheList() {
        return cacheList;
    }

    public void setCacheMemList(List<CacheMemoryBean> cacheMemList) {
        this.cacheMemList = cacheMemList;
    }

    public List<CacheMemoryBean> getCacheMemList() {
        return cacheMemList;
    }
}
