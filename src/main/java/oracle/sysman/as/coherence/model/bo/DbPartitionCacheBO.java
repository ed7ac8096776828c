/*
 * Produces summary and top-chart data for one cache partition target. getPartitionCacheSummary
 * runs three metric queries on the target (usage, size and query optimization) over one
 * connection. It also resolves the domain partition's target name and copies selected totals into
 * a PartitionSummaryBean. isNearCache reads a property of the held target.
 * getPartitionCacheTopChartsData finds nodes linked by deployed_on and fetches the top values of
 * one requested metric across them. Each returned row is labeled with display name, sort order and
 * target identity. Fetch errors are logged and a partly filled bean is returned.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dao.GenericDAO;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.partition.PartitionSummaryBean;
import oracle.sysman.as.coherence.model.partition.PartitionTopChartsBean;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.util.MetricInfoBean;
import oracle.sysman.ias.util.MetricInfoMany;

public class DbPartitionCacheBO extends DbGenericBO implements IPartitionCacheBO {

    private TargetInstance target = null;
    public static final LoggerWrapper m_log = new LoggerWrapper(DbPartitionCacheBO.class);
    private String tier = null;
    private GenericDAO dao = null;

    /**
     * The target must be non-null, since the constructor reads its Tier property straight away.
     */
    public DbPartitionCacheBO(TargetInstance target) {
        this.target = target;
        tier = target.getProperty("Tier");
        dao = new GenericDAO();
    }

    @Override
    public PartitionSummaryBean getPartitionCacheSummary() {
        TargetProperties properties = target.getProperties();
        String clusterName = properties.getValue("ClusterName");
        String domainPartition = properties.getValue("DomainPartition");
        PartitionSummaryBean bean = new PartitionSummaryBean();
        bean.setClusterName(clusterName);
        bean.setDomainPartition(domainPartition);
        Map<String, Object> cacheUsageData = null;
        Map<String, Object> cacheStorageData = null;
        Map<String, Object> cacheSizeData = null;
        Map<String, Object> cacheOptimizedData = null;

        // Key columns for the usage query only; the size and optimization queries run with no
        // keys.
        LinkedHashMap<String, String> keyInfo1 = new LinkedHashMap<>();
        keyInfo1.put("Name", null);
        keyInfo1.put("Service", null);
        keyInfo1.put("Tier", null);
        MetricQueryObject mqObj1 = new MetricQueryObject();

        mqObj1.setTargetName(target.getName());
        mqObj1.setTargetType(target.getType());
        mqObj1.setMetricGroupName("COH_CACHE_PARTITION_CacheUsage");
        mqObj1.setMetricList(Arrays.asList(CoherenceMetricNameConstants.COH_CACHE_PARTITION_USAGE_COLS));
        mqObj1.setKeysMap(keyInfo1);
        mqObj1.setDuration(-9999);
        mqObj1.setAggregation(3);

        MetricQueryObject mqObj2 = new MetricQueryObject();
        mqObj2.setTargetName(target.getName());
        mqObj2.setTargetType(target.getType());
        mqObj2.setMetricGroupName("COH_CACHE_PARTITION_CacheSize");
        mqObj2.setMetricList(Arrays.asList(CoherenceMetricNameConstants.COH_CACHE_PARTITION_SIZE_COLS));
        mqObj2.setKeysMap(null);
        mqObj2.setDuration(-9999);
        mqObj2.setAggregation(3);

        MetricQueryObject mqObj3 = new MetricQueryObject();
        mqObj3.setTargetName(target.getName());
        mqObj3.setTargetType(target.getType());
        mqObj3.setMetricGroupName("COH_CACHE_PARTITION_QueryOptimization");
        mqObj3.setMetricList(Arrays.asList(CoherenceMetricNameConstants.COH_CACHE_PARTITION_QUERY_OPT_COLS));
        mqObj3.setKeysMap(null);
        mqObj3.setDuration(-9999);
        mqObj3.setAggregation(3);
        OracleConnection conn = null;

        // A single try covers all lookups. If the domain partition lookup throws, none of the
        // three metric fetches run and the bean holds only cluster and partition names.
        try {
            conn = getConnection();
            Map<String, String> domainPartitionMap = DAOUtils.getDomainPartitionTargetName(clusterName, conn);
            // The partition target name is set only when the cluster's map has an entry for this
            // partition.
            if (domainPartitionMap != null && domainPartitionMap.containsKey(domainPartition)) {
                String domPartTgtName = domainPartitionMap.get(domainPartition);
                bean.setDomainPartitionTgtName(domPartTgtName);
            }

            cacheUsageData = dao.fetchDataFromMetricUtil(mqObj1, conn);
            cacheSizeData = dao.fetchDataFromMetricUtil(mqObj2, conn);
            cacheOptimizedData = dao.fetchDataFromMetricUtil(mqObj3, conn);
        } catch (Exception e) {
            m_log.error("DbPartitionCacheBO::getPartitionCacheSummary Error", e);
        }

        if (cacheUsageData != null && cacheUsageData.size() > 0) {
            if (cacheUsageData.containsKey("TotalGetsDelta") && cacheUsageData.get("TotalGetsDelta") != null) {
                // Values go through toString and Float.valueOf, so any numeric type or numeric
                // string is accepted. A non-numeric string throws outside the try block.
                bean.setTotalGets(Float.valueOf(cacheUsageData.get("TotalGetsDelta").toString()));
            }
            if (cacheUsageData.containsKey("TotalPutsDelta") && cacheUsageData.get("TotalPutsDelta") != null) {
                bean.setTotalPuts(Float.valueOf(cacheUsageData.get("TotalPutsDelta").toString()));
            }
            if (cacheUsageData.containsKey("CacheMissesDelta") && cacheUsageData.get("CacheMissesDelta") != null) {
                bean.setCacheMisses(Float.valueOf(cacheUsageData.get("CacheMissesDelta").toString()));
            }

        }
        if (cacheSizeData != null && cacheSizeData.size() > 0) {
            if (cacheSizeData.containsKey("TotalMemoryGB") && cacheSizeData.get("TotalMemoryGB") != null) {
                bean.setTotalMemoryMB(Float.valueOf((cacheSizeData.get("TotalMemoryGB")).toString()));
            }
            if (cacheSizeData.containsKey("TotalCacheObjects") && cacheSizeData.get("TotalCacheObjects") != null) {
                bean.setTotalObjects(Float.valueOf((cacheSizeData.get("TotalCacheObjects")).toString()));
            }
            if (cacheSizeData.containsKey("TotalUnits") && cacheSizeData.get("TotalUnits") != null) {
                bean.setTotalUnits(Float.valueOf((cacheSizeData.get("TotalUnits")).toString()));
            }
        }
        // Query-optimization rates are copied only when the third query returned data.
        if (cacheOptimizedData != null && cacheOptimizedData.size() > 0) {
            if (cacheOptimizedData.containsKey("TotalNonOptimizedQueryCountRate") && cacheOptimizedData.get("TotalNonOptimizedQueryCountRate") != null) {
                bean.setTotalNonOptimizedQueryCountRate(Float.valueOf((cacheOptimizedData.get("TotalNonOptimizedQueryCountRate")).toString()));
            }
            if (cacheOptimizedData.containsKey("TotalOptimizedQueryCountRate") && cacheOptimizedData.get("TotalOptimizedQueryCountRate") != null) {
                bean.setTotalOptimizedQueryCountRate(Float.valueOf((cacheOptimizedData.get("TotalOptimizedQueryCountRate")).toString()));
            }
        }
        return bean;
    }

    @Override
    public boolean isNearCache(String targetName, String targetType) {
        boolean value = false;
        TargetProperties props = target.getProperties();
        if (props.findProperty("isNearCache") != null) {
            String propVal = props.getValue("isNearCache");
            value = propVal.equalsIgnoreCase("true");
        }
        return value;
    }

    @Override
    public PartitionTopChartsBean getPartitionCacheTopChartsData(CoherenceHomeQueryBean queryBean) {
        PartitionTopChartsBean bean = new PartitionTopChartsBean();
        String metricGroup = queryBean.getMetricGroupName();
        int topHowMany = queryBean.getTopHowMany();
        String sortOrder = queryBean.getSortOrder();
        // Stored in the inherited m_duration field before any fetch, so later inherited calls on
        // this instance see the requested duration.
        m_duration = queryBean.getDuration();
        // Only the first requested metric is charted. An empty metric list throws here, before the
        // try block.
        String metricName = queryBean.getMetricList().get(0);
        // The cast requires the bean's keys map to be a LinkedHashMap.
        LinkedHashMap<String, String> keysMap = (LinkedHashMap<String, String>) queryBean.getKeysMap();
        String nodeAssoc = "deployed_on";

        String metricPairs[][] = {{metricGroup, metricName}};
        MetricInfoBean[] metricInfoBean = null;
        OracleConnection conn = null;
        Map perfDataMap = null;
        Map displayNameMap = null;
        TreeSet<String> guidSet = new TreeSet<>();
        try {
            conn = getConnection();
            // Nodes linked by deployed_on, in sorted key order; the keys later match each row's
            // Key in displayNameMap.
            TreeMap<String, NodeConfigModel> assocNodeMap = DAOUtils.getAssociatedTargets(target.getName(), target.getType(), nodeAssoc, conn);
            String nodeName = "";
            if (assocNodeMap != null && assocNodeMap.size() > 0) {
                Iterator<String> nodeIter = assocNodeMap.keySet().iterator();
                // Metric metadata is looked up on one node only, the one whose key sorts first,
                // and used for the top-metrics fetch across all nodes.
                if (nodeIter.hasNext()) {
                    nodeName = assocNodeMap.get(nodeIter.next()).getCmTargetName();
                }
                MetricInfoMany manyBeans = getMetricInfoBeans(nodeName, "oracle_coherence_node", metricPairs);
                metricInfoBean = new MetricInfoBean[1];
                metricInfoBean[0] = manyBeans.fetchBean(metricPairs[0]);
                Object[] objs = assocNodeMap.keySet().toArray();
                String targetGuids[] = Arrays.copyOf(objs, objs.length, String[].class);

                // Queries the chosen metric on oracle_coherence_node targets reached from this
                // target by deployed_on, limited to topHowMany rows.
                perfDataMap = fetchTopMetrics(metricInfoBean[0], target.getType(), nodeAssoc, "oracle_coherence_node", topHowMany, target.getName(), keysMap);
                displayNameMap = getNodeDisplayNameMap(assocNodeMap, true);
            }
            // perfDataMap stays null when no nodes are associated, so the labeling loop is
            // skipped.
            if (perfDataMap != null && perfDataMap.size() > 0) {
                for (Iterator itr = perfDataMap.keySet().iterator(); itr.hasNext();) {
                    String perfKey = (String) itr.next();
                    Map map = (Map) perfDataMap.get(perfKey);
                    String metricKey = (String) map.get("Key");
                    // If a row's Key has no entry in displayNameMap, the null access is caught
                    // below and later rows keep no labels.
                    Map targetMap = (Map) displayNameMap.get(metricKey);
                    String displayName = (String) targetMap.get("DisplayName");
                    map.put("DisplayName", displayName);
                    map.put("SortOrder", sortOrder);
                    String targetName = (String) targetMap.get("TargetName");
                    String targetType = (String) targetMap.get("TargetType");
                    map.put("TargetName", targetName);
                    map.put("TargetType", targetType);

                }
            }
        } catch (Exception e) {
            m_log.error("DbPartitionCacheBO::getPartitionCacheTopChartsData Error", e);
        }
        // The map set here may be null, empty, or labeled only up to a failing row.
        bean.setPerformanceDataMap(perfDataMap);
        return bean;
    }

}
