/*
 * Backs a Coherence cache page. setParams resolves the target instance, adds the bean's tier to it
 * as the "Tier" property, gets a cache business object from the factory, reads the cache service
 * type, builds the composite key GUID and applies any preferred metric selection. The collect
 * methods then ask that business object for summary data, a top-N per-node chart map for one
 * metric, and the list of cache configurations, which the getters expose. Those methods use
 * cacheBO and target, so setParams must run first. A failure in any collect call is only logged,
 * and the matching field keeps its previous value.
 */
package oracle.sysman.as.coherence.model.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.ICacheBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.CacheDAO;
import oracle.sysman.as.coherence.model.dvo.CacheConfigModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class CoherenceCacheModel extends GenericCoherenceModel {

    private String targetName                             = "";
    private String targetType                             = "";
    /**
     * Defaults to "back". setParams adds it to the target as the "Tier" property, and
     * collectTopNodesData uses it as the third key part for cache-usage queries.
     */
    private String tier                                   = "back";
    private CacheDAO dataModel                            = null;
    private Map<String, Map<String, Object>> cacheSummaryData = null;

    private ICacheBO cacheBO                              = null;

    public static String BEAN_NAME                        = "pageFlowScope.as_coherence_cache_model";
    private final static String FEDERATED_CACHE           = "FederatedCache";
    /*
     * Tab ids
     */
    private final static String BACKCACHE_TAB             = "sdi1";
    private final static String FRONTCACHE_TAB            = "sdi2";

    private Map perfDataMap                               = null;
    private List<Map> cacheTableList                      = null;
    private CacheSummaryBean cacheSummaryBean             = null;
    // Cache Properties
    private HashMap<String, String> targetProps           = null;
    private HashMap<String, Object> targetMetrics         = null;
    private Map<String, Integer> highLowUnitsMap          = null;
    private static final LoggerWrapper m_log              = new LoggerWrapper(CoherenceCacheModel.class);

    private String metricName                            = "";
    private String displayMetricName                      = "";
    private String sortOrder                              = "";
    private String regionId                               = null;
    /**
     * Starts equal to BACKCACHE_TAB, so isBackCacheTab is true until setSelectedTabId changes it.
     */
    private String selectedTabId                          = "sdi1";
    private TargetInstance target                         = null;
    private String cacheServiceType;

    private Map<String, String> preferredMetricMap;
    private String compositeKeyGuid;

    /*
     * Initialize the bean data
     */
    @Override
    public void initializeData() {
        // Copies the superclass's target name and type into this bean's own fields, which the
        // overridden getters below return.
        targetName = super.getTargetName();
        targetType = super.getTargetType();
    }

    public void initializeModel() {
        // Calls the superclass initializeData rather than the override, so targetName and
        // targetType are left untouched here.
        super.initializeData();
        dataModel = new CacheDAO();
    }

    public void setParams(String tgtName, String tgtType) {
        targetName = tgtName;
        targetType = tgtType;
        try {
            // The steps below use this instance. The business object is built from the target
            // after the Tier property is added, so it receives an instance that carries the tier.
            target = getTargetInstance();
            TargetProperty prop = new TargetProperty("Tier", tier);
            target.addProperty(prop);
            cacheBO = (ICacheBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence_cache", target);
            TargetProperties props = target.getProperties();
            cacheServiceType = props.getValue("CacheServiceType");
        }
        catch (TargetException e) {
            // On a TargetException the rest of the try block is skipped, so cacheBO and
            // cacheServiceType keep their earlier values, which are null on a first call.
            m_log.error("CoherenceCacheModel::Error while getting the target instance", e);
        }
        // Runs even when the lookup above failed. It looks the target up again by the name and
        // type just stored.
        setCompositeKeyGuid();
        if (preferredMetricMap != null && !preferredMetricMap.isEmpty()) {
            // Preferences apply only when SEL_METRIC is present. A missing sort-order key yields
            // null, and collectTopNodesData then falls back to "desc".
            if (preferredMetricMap.containsKey("SEL_METRIC")) {
                metricName = preferredMetricMap.get("SEL_METRIC");
                sortOrder = preferredMetricMap.get("SEL_SORT_ORDER");
                displayMetricName = preferredMetricMap.get("SEL_DISPLAY_METRIC");

            }
        }
    }

    public CacheSummaryBean getCacheSummaryBean() {
        return cacheSummaryBean;
    }


    public void collectCacheSummaryData() {
        logInfoTimeStamp("CoherenceCacheModel::collectCacheSummaryData START --");
        try {
            // Availability is refreshed only in a repository environment, before the summary is
            // fetched.
            if(isIsRepositoryEnv())
            	updateAvailability();
            cacheSummaryBean = cacheBO.getCacheSummaryData();
        }
        catch (Exception e) {
            m_log.error("CoherenceCacheModelBean::Error while getting Cache Summary data", e);
        }
        logInfoTimeStamp("CoherenceCacheModel::collectCacheSummaryData END --");
    }

    public void collectTopNodesData() {
        // Chooses the metric group and key parts from metricName, builds a query for the top 10
        // nodes, and stores the returned performance map in perfDataMap.
        logInfoTimeStamp("CoherenceCacheModel::collectTopNodesData START --" + metricName);

        // Maps each supported node metric to its metric group. A metric that is not listed leaves
        // metricGroup empty, so no keys map is built and keysMap stays null.
        HashMap<String, String> nodeMetricsMap = new HashMap<String, String>();
        nodeMetricsMap.put("ReceiveSuccessRate", "COH_NODE_NetworkHealth");
        nodeMetricsMap.put("SendSuccessRate", "COH_NODE_NetworkHealth");
        nodeMetricsMap.put("CPUPercentage", "COH_NODE_CPUUtil");
        nodeMetricsMap.put("ThreadIdleCount", "COH_NODE_ServicePerfDetails");
        nodeMetricsMap.put("ThreadAverageActiveCount", "COH_NODE_ServicePerfDetails");
        nodeMetricsMap.put("PartitionsEndangered", "COH_NODE_ServicePerfDetails");
        nodeMetricsMap.put("TotalGetsDelta", "COH_NODE_CacheUsage");
        nodeMetricsMap.put("CacheHitsDelta", "COH_NODE_CacheUsage");
        nodeMetricsMap.put("CacheMissesDelta", "COH_NODE_CacheUsage");
        nodeMetricsMap.put("TotalPutsDelta", "COH_NODE_CacheUsage");
        nodeMetricsMap.put("EvictionCount", "COH_NODE_StorageManager");
        nodeMetricsMap.put("TaskBacklog", "COH_NODE_ServiceReport");
        if (metricName == null || metricName.trim().length() == 0) {
            // With no selection, the defaults are TotalGetsDelta sorted "desc". These defaults are
            // written back to the fields, so the getters report them afterwards.
            metricName = "TotalGetsDelta";
        }
        if (sortOrder == null || sortOrder.trim().length() == 0) {
            sortOrder = "desc";
        }

        int topHowMany = 10;
        // The comparison is case-sensitive: "asc" gives -10, and any other value, including "ASC",
        // gives 10.
        if (sortOrder.equals("asc")) {
            topHowMany = -1 * topHowMany;
        }

        String metricGroup = "";
        if (nodeMetricsMap.containsKey(metricName)) {
            metricGroup = nodeMetricsMap.get(metricName);
        }
        // Sets the inherited m_duration field, which is then passed to the query as its duration.
        m_duration = -9999;

        String cache = target.getProperty("CacheName");
        String service = target.getProperty("ServiceName");
        LinkedHashMap<String, String> keysMap = null;
        // Key parts depend on the group. CacheUsage uses cache, service and tier.
        // ServicePerfDetails and ServiceReport use the service only. StorageManager uses cache and
        // service. NetworkHealth and CPUUtil get no keys. For example, "EvictionCount" maps to
        // COH_NODE_StorageManager, which gives KEY_PART_1 as the cache name and KEY_PART_2 as the
        // service name. LinkedHashMap keeps the parts in insertion order.
        if (metricGroup.equals("COH_NODE_CacheUsage")) {
            keysMap = new LinkedHashMap<String, String>();
            keysMap.put("KEY_PART_1", cache);
            keysMap.put("KEY_PART_2", service);
            keysMap.put("KEY_PART_3", tier);

        }
        if (metricGroup.equals("COH_NODE_ServicePerfDetails") || metricGroup.equals("COH_NODE_ServiceReport")) {
            keysMap = new LinkedHashMap<String, String>();
            keysMap.put("KEY_PART_1", service);
        }

        if (metricGroup.equals("COH_NODE_StorageManager")) {
            keysMap = new LinkedHashMap<String, String>();
            keysMap.put("KEY_PART_1", cache);
            keysMap.put("KEY_PART_2", service);
        }

        List<String> metricList = new ArrayList<String>();
        metricList.add(metricName);
        CoherenceHomeQueryBean queryBean = new CoherenceHomeQueryBean();
        queryBean.setMetricGroupName(metricGroup);
        queryBean.setTopHowMany(topHowMany);
        queryBean.setSortOrder(sortOrder);
        queryBean.setDuration(m_duration);
        queryBean.setMetricList(metricList);
        queryBean.setKeysMap(keysMap);

        try {
            // Any exception, including one from a null cacheBO, is caught below, and perfDataMap
            // keeps its previous value.
            CacheTopChartsBean bean = cacheBO.getCacheTopChartsData(queryBean);
            perfDataMap = bean.getPerformanceDataMap();
        }
        catch (Exception e) {
            m_log.error("CoherenceCacheModel::Error when getting Top Charts data", e);
        }

        logInfoTimeStamp("CoherenceCacheModel::collectTopNodesData END --" + metricName);

    }

    public void collectCacheTableData() {
        logInfoTimeStamp("CoherenceCacheModel::collectCacheTableData START --");
        try {
            // The configuration models are turned into maps for the table. On failure,
            // cacheTableList keeps its previous value.
            CacheTablesBean bean = cacheBO.getCacheTableData();
            List<CacheConfigModel> cachelist = bean.getCachelist();
            cacheTableList = getCacheConfigMapList(cachelist);
        }
        catch (Exception e) {
            m_log.error("CoherenceCacheModel::collectCacheTableData Error", e);
        }

        logInfoTimeStamp("CoherenceCacheModel::collectCacheTableData END --");

    }


    /**
     * Converts each model with toMap, keeping list order. An empty input gives an empty list.
     */
    private List<Map> getCacheConfigMapList(List<CacheConfigModel> modelList) {
        List<Map> mapList = new ArrayList<Map>();

        Iterator<CacheConfigModel> itr = modelList.iterator();
        while (itr.hasNext()) {
            mapList.add(itr.next().toMap());
        }
        return mapList;
    }


    public void setCacheSummaryData(Map<String, Map<String, Object>> cacheSummaryData) {
        this.cacheSummaryData = cacheSummaryData;
    }

    public Map<String, Map<String, Object>> getCacheSummaryData() {
        return cacheSummaryData;
    }


    public void setPerfDataMap(Map perfDataMap) {
        this.perfDataMap = perfDataMap;
    }

    public Map getPerfDataMap() {
        return perfDataMap;
    }

    public void setCacheTableList(List<Map> cacheTableList) {
        this.cacheTableList = cacheTableList;
    }

    public List<Map> getCacheTableList() {
        return cacheTableList;
    }


    /**
     * These overrides read and write this bean's own fields, the same fields that setParams and
     * initializeData set.
     */
    @Override
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public String getTargetName() {
        return targetName;
    }

    @Override
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public String getTargetType() {
        return targetType;
    }


    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public String getMetricName() {
        return metricName;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public void setDisplayMetricName(String displayMetricName) {
        this.displayMetricName = displayMetricName;
    }

    public String getDisplayMetricName() {
        return displayMetricName;
    }

    @Override
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String getSortOrder() {
        return sortOrder;
    }


    /**
     * Reads CacheName, ServiceName and Tier from a fresh TargetManager lookup. The local tier
     * shadows the field, so the field's value is not used here.
     */
    public void setCompositeKeyGuid() {

        String cacheName = null;
        String serviceName = null;
        String tier = null;

        try {
            TargetManager tgtManager = TargetManager.getInstance();
            TargetInstance tgtInst = tgtManager.getTargetInstance(getTargetName(),getTargetType());
            cacheName = tgtInst.getProperty("CacheName");
            serviceName = tgtInst.getProperty("ServiceName");
            tier = tgtInst.getProperty("Tier");

        } catch (TargetException te) {
            // After a lookup failure the three parts stay null and are still passed on.
            m_log.error("Target not found for : " + targetName + targetType, te);
        }
        // The GUID is always recomputed from the three parts in the order cache, service, tier,
        // even when all of them are null.
        compositeKeyGuid = MetricUtil.getCompositeKeyGuid(new String[] { cacheName, serviceName, tier});
    }

    public String getCompositeKeyGuid() {
        return compositeKeyGuid;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setPreferredMetricMap(Map<String, String> preferredMetricMap) {
        this.preferredMetricMap = preferredMetricMap;
    }

    public Map<String, String> getPreferredMetricMap() {
        return preferredMetricMap;
    }
    
    /**
     * True only when selectedTabId is exactly "sdi2".
     */
    public boolean isFrontCacheTab(){
        return FRONTCACHE_TAB.equals(selectedTabId);
    }
    
    public boolean isBackCacheTab(){
        return BACKCACHE_TAB.equals(selectedTabId);
    }
    

    public void setSelectedTabId(String selectedTabId) {
        this.selectedTabId = selectedTabId;
    }

    public String getSelectedTabId() {
        return selectedTabId;
    }

    
    
    /**
     * True only when CacheServiceType is exactly "FederatedCache". A null type, for example after
     * a failed setParams, gives false.
     */
    public boolean getIsFederatedCache(){
        boolean isFedCache = false;
        if(FEDERATED_CACHE.equals(cacheServiceType)){
            isFedCache = true;
        }
        return isFedCache;
    }
    			
}
