/*
 * Model behind a partition cache page. setParams resolves the target, adds a Tier property to it,
 * gets a partition-cache business object and reads the service type; it then applies any saved
 * metric preference. collectSummaryData loads the summary figures. collectTopNodesData builds a
 * ten-row query for one node metric, picks the metric group and key columns for it, and stores the
 * returned performance map. setPreferredMetricMap must be called before setParams for the
 * preference to apply. setParams must run before either collect method, because both use the
 * business object or the target that setParams sets.
 */
package oracle.sysman.as.coherence.model.partition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.IPartitionCacheBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PartitionCacheModel extends GenericCoherenceModel {
    private String targetName;
    private String targetType;
    private PartitionSummaryBean partSummaryBean = null;
    public static final String BEAN_NAME = "pageFlowScope.as_coherence_partCacheModelBean";
    private static final String FEDERATED_CACHE = "FederatedCache";
    private static final LoggerWrapper m_log = new LoggerWrapper(PartitionCacheModel.class);
    private IPartitionCacheBO partCacheBO = null;
    private String compositeKeyGuid = null;
    /**
     * setParams adds this value to the target as its Tier property. The cache usage keys also read
     * it each time collectTopNodesData runs. A setTier call after setParams changes the keys but
     * not the property already on the target.
     */
    private String tier = "back";
    private String selectedTabId = "sdi1";
    private String regionId = null;
    /**
     * setParams reads the SEL_METRIC, SEL_SORT_ORDER and SEL_DISPLAY_METRIC entries from this map.
     */
    private Map<String, String> preferredMetricMap = null;
    private String metricName = "";
    private String displayMetricName = "";
    private String sortOrder = "";
    private Map perfDataMap = null;
    private TargetInstance target = null;
    private String cacheServiceType;

    public void initModel() {
        super.initializeData();
    }

    public void setParams(String tgtName, String tgtType) {
        this.targetName = tgtName;
        this.targetType = tgtType;

        try {
            // All five steps share one try. If any step throws, for example addProperty on a null
            // target, the later steps are skipped and the business object and service type stay
            // unset.
            this.target = super.getTargetInstance(this.targetName, this.targetType);
            TargetProperty prop = new TargetProperty("Tier", this.tier);
            this.target.addProperty(prop);
            this.partCacheBO = (IPartitionCacheBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence_cache_partition", this.target);
            TargetProperties props = this.target.getProperties();
            this.cacheServiceType = props.getValue("CacheServiceType");
        } catch (Exception e) {
            m_log.error("Error while initializing the Partition Cache Model Bean", e);
        }

        // The saved choice is applied only when SEL_METRIC is present. A missing sort order or
        // display entry then becomes null. collectTopNodesData later turns a null sort order into
        // "desc" but does not fill in a null display name.
        if (this.preferredMetricMap != null && !this.preferredMetricMap.isEmpty() && this.preferredMetricMap.containsKey("SEL_METRIC")) {
            this.metricName = this.preferredMetricMap.get("SEL_METRIC");
            this.sortOrder = this.preferredMetricMap.get("SEL_SORT_ORDER");
            this.displayMetricName = this.preferredMetricMap.get("SEL_DISPLAY_METRIC");
        }

    }

    public void collectSummaryData() {
        // Throws a NullPointerException if setParams did not set the business object.
        this.partSummaryBean = this.partCacheBO.getPartitionCacheSummary();
    }

    public void collectTopNodesData() {
        this.logTimeStamp("CoherenceCacheModel::collectTopNodesData START --" + this.metricName);
        // Links each supported metric to the metric group that holds it. Any metric not listed
        // here leaves the group empty.
        HashMap<String, String> nodeMetricsMap = new HashMap<>();
        nodeMetricsMap.put("ThreadIdleCount", "COH_NODE_ServicePerfDetails_Partition");
        nodeMetricsMap.put("ThreadAverageActiveCount", "COH_NODE_ServicePerfDetails_Partition");
        nodeMetricsMap.put("PartitionsEndangered", "COH_NODE_ServicePerfDetails_Partition");
        nodeMetricsMap.put("TotalGetsDelta", "COH_NODE_CacheUsagePartition");
        nodeMetricsMap.put("CacheHitsDelta", "COH_NODE_CacheUsagePartition");
        nodeMetricsMap.put("CacheMissesDelta", "COH_NODE_CacheUsagePartition");
        nodeMetricsMap.put("TotalPutsDelta", "COH_NODE_CacheUsagePartition");
        nodeMetricsMap.put("TaskBacklog", "COH_NODE_ServiceReport_Partition");
        // Writes the defaults back into the fields, so the getters report them after this call.
        if (this.metricName == null || this.metricName.trim().length() == 0) {
            this.metricName = "TotalGetsDelta";
        }

        if (this.sortOrder == null || this.sortOrder.trim().length() == 0) {
            this.sortOrder = "desc";
        }

        // The query always asks for ten rows. Only the exact string "asc" flips the sign, so "asc"
        // gives -10 while "desc", "ASC" or any other value gives 10.
        int topHowMany = 10;
        // ascending order is requested with a negative count
        if (this.sortOrder.equals("asc")) {
            topHowMany *= -1;
        }

        // For an unlisted metric the group stays "". Neither key branch below matches, and a null
        // keys map is sent with the query.
        String metricGroup = "";
        if (nodeMetricsMap.containsKey(this.metricName)) {
            metricGroup = nodeMetricsMap.get(this.metricName);
        }

        // Overwrites the inherited duration on every call. The same value is then copied into the
        // query.
        this.m_duration = -9999;
        // These reads sit outside any try, so a null target from a failed setParams throws here
        // before the query is built.
        String domainPartition = this.target.getProperty("DomainPartition");
        String cache = this.target.getProperty("CacheName");
        String service = this.target.getProperty("ServiceName");
        LinkedHashMap<String, String> keysMap = null;
        // Without a repository the keys use property-style names; with one they use positional
        // KEY_PART_n names.
        boolean isEMRepoless = EMServletUtil.isEMRepositoryless();
        String keyPart1;
        String keyPart2;
        // Cache usage is keyed by partition, cache, service and tier, in that order. LinkedHashMap
        // keeps the insertion order, so the positional names line up with their values.
        if (metricGroup.equals("COH_NODE_CacheUsagePartition")) {
            keysMap = new LinkedHashMap<>();
            keyPart1 = isEMRepoless ? "DomainPartition" : "KEY_PART_1";
            keyPart2 = isEMRepoless ? "Name" : "KEY_PART_2";
            String keyPart3 = isEMRepoless ? "Service" : "KEY_PART_3";
            String keyPart4 = isEMRepoless ? "Tier" : "KEY_PART_4";
            keysMap.put(keyPart1, domainPartition);
            keysMap.put(keyPart2, cache);
            keysMap.put(keyPart3, service);
            keysMap.put(keyPart4, this.tier);
        }

        // Service groups use only two keys, and their order is the reverse of the cache usage
        // group: service first, then partition.
        if (metricGroup.equals("COH_NODE_ServicePerfDetails_Partition") || metricGroup.equals("COH_NODE_ServiceReport_Partition")) {
            keysMap = new LinkedHashMap<>();
            keyPart1 = isEMRepoless ? "Name" : "KEY_PART_1";
            keyPart2 = isEMRepoless ? "DomainPartition" : "KEY_PART_2";
            keysMap.put(keyPart1, service);
            keysMap.put(keyPart2, domainPartition);
        }

        List<String> metricList = new ArrayList<>();
        metricList.add(this.metricName);
        CoherenceHomeQueryBean queryBean = new CoherenceHomeQueryBean();
        queryBean.setMetricGroupName(metricGroup);
        queryBean.setTopHowMany(topHowMany);
        queryBean.setSortOrder(this.sortOrder);
        queryBean.setDuration(this.m_duration);
        queryBean.setMetricList(metricList);
        queryBean.setKeysMap(keysMap);

        try {
            // A failure is logged, and perfDataMap keeps its previous value. A null bean also
            // throws inside this try and is caught.
            PartitionTopChartsBean bean = this.partCacheBO.getPartitionCacheTopChartsData(queryBean);
            this.perfDataMap = bean.getPerformanceDataMap();
        } catch (Exception e) {
            m_log.error("CoherenceCacheModel::Error when getting Top Charts data", e);
        }

        this.logTimeStamp("CoherenceCacheModel::collectTopNodesData END --" + this.metricName);
    }

    public boolean getIsFederatedCache() {
        boolean isFedCache = false;
        // Compares the exact string, so a null service type, such as after a failed setParams,
        // gives false.
        if ("FederatedCache".equals(this.cacheServiceType)) {
            isFedCache = true;
        }

        return isFedCache;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public void setPartSummaryBean(PartitionSummaryBean partSummaryBean) {
        this.partSummaryBean = partSummaryBean;
    }

    public PartitionSummaryBean getPartSummaryBean() {
        return this.partSummaryBean;
    }

    public void setCompositeKeyGuid(String compositeKeyGuid) {
        this.compositeKeyGuid = compositeKeyGuid;
    }

    public String getCompositeKeyGuid() {
        return this.compositeKeyGuid;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getTier() {
        return this.tier;
    }

    public void setSelectedTabId(String selectedTabId) {
        this.selectedTabId = selectedTabId;
    }

    public String getSelectedTabId() {
        return this.selectedTabId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public void setPreferredMetricMap(Map<String, String> preferredMetricMap) {
        this.preferredMetricMap = preferredMetricMap;
    }

    public Map<String, String> getPreferredMetricMap() {
        return this.preferredMetricMap;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public String getMetricName() {
        return this.metricName;
    }

    public void setDisplayMetricName(String displayMetricName) {
        this.displayMetricName = displayMetricName;
    }

    public String getDisplayMetricName() {
        return this.displayMetricName;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    public void setPerfDataMap(Map perfDataMap) {
        this.perfDataMap = perfDataMap;
    }

    public Map getPerfDataMap() {
        return this.perfDataMap;
    }
}
