/*
 * Builds monitoring data for a partition cache target: a summary bean filled from three real-time
 * metric lookups, a near-cache flag, and a ranked top-N chart of the target's associated coherence
 * node members. The constructor keeps the target's "Tier" property, which is later passed as a key
 * filter to the cache-usage lookup. The summary reads only the first row of each lookup. The chart
 * builds one query per node member and runs them as one batch. It then ranks the members in a
 * TreeSet whose comparator is chosen by sort order, and copies the first N into a map keyed by a
 * countdown number.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.TopChartTarget;
import oracle.sysman.as.coherence.model.partition.PartitionSummaryBean;
import oracle.sysman.as.coherence.model.partition.PartitionTopChartsBean;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The business object representing a partition Cache tier.
 *
 */
public class RTPartitionCacheBO extends RTGenericBO implements IPartitionCacheBO {

    public static final LoggerWrapper m_log = new LoggerWrapper(RTPartitionCacheBO.class);

    /**
     * Set once from the target's "Tier" property at construction and used only as the Tier key
     * value in the cache-usage lookup of the summary.
     */
    private String tier = null;

    public RTPartitionCacheBO(TargetInstance target) {
        super(target);
        tier = target.getProperty("Tier");
    }

    /**Returns a PartitionSummaryBean with metrics summary information for a RT partition cache target
     * @return The PartitionSummaryBean for this target
     */
    @Override
    public PartitionSummaryBean getPartitionCacheSummary(){

        TargetProperties properties = target.getProperties();
        String clusterName = properties.getValue("ClusterName");
        String domainPartition = properties.getValue("DomainPartition");

        PartitionSummaryBean bean = new PartitionSummaryBean();
        bean.setClusterName(clusterName);
        bean.setDomainPartition(domainPartition);

        List<Map<String, Object>> cacheUsageData = null;
        List<Map<String, Object>> cacheStorageData = null;
        List<Map<String, Object>> cacheSizeData = null;
        List<Map<String, Object>> cacheOptimizedData = null;

        // Key order matters to the metric lookup, so an insertion-ordered map is used; a null
        // value leaves its key unfiltered.
        LinkedHashMap<String,String> keyInfo1 = new LinkedHashMap<String,String>();
        keyInfo1.put("Name", null);
        keyInfo1.put("Service", null);
        keyInfo1.put("Tier", tier);

        // get the metric data for the summary section of the performance page
        cacheUsageData = CoherenceUtil.getMapForMetrics(CoherenceMetricNameConstants.COH_CACHE_PARTITION_USAGE_COLS,
                "COH_CACHE_PARTITION_CacheUsage", keyInfo1, targetName, targetType);
        // Unlike the usage lookup, the size and query-optimization lookups get no key map, so the
        // tier is not passed to them.
        cacheSizeData = CoherenceUtil.getMapForMetrics(CoherenceMetricNameConstants.COH_CACHE_PARTITION_SIZE_COLS,
                "COH_CACHE_PARTITION_CacheSize", null, targetName, targetType);
        cacheOptimizedData = CoherenceUtil.getMapForMetrics(CoherenceMetricNameConstants.COH_CACHE_PARTITION_QUERY_OPT_COLS,
                "COH_CACHE_PARTITION_QueryOptimization", null, targetName, targetType);

        // for Cache Usage section of the Cache Summary section
        if(cacheUsageData!=null && cacheUsageData.size()>0){
            Map<String, Object> cacheUsageDataMap = cacheUsageData.get(0);
            if(cacheUsageDataMap.containsKey("TotalGets") && cacheUsageDataMap.get("TotalGets")!= null){
                bean.setTotalGets(Float.valueOf(cacheUsageDataMap.get("TotalGets").toString()));
            }
            if(cacheUsageDataMap.containsKey("TotalPuts") && cacheUsageDataMap.get("TotalPuts")!= null){
                bean.setTotalPuts(Float.valueOf(cacheUsageDataMap.get("TotalPuts").toString()));
            }
            if(cacheUsageDataMap.containsKey("CacheMisses") && cacheUsageDataMap.get("CacheMisses")!= null){
                bean.setCacheMisses(Float.valueOf(cacheUsageDataMap.get("CacheMisses").toString()));
            }
        }

        // for Cache Size section of the Cache Summary section
        if(cacheSizeData!=null && cacheSizeData.size()>0){
            Map<String, Object> cacheSizeDataMap = cacheSizeData.get(0);
            if(cacheSizeDataMap.containsKey("TotalMemoryMB") && cacheSizeDataMap.get("TotalMemoryMB")!= null){
                bean.setTotalMemoryMB(Float.valueOf(cacheSizeDataMap.get("TotalMemoryMB").toString()));
            }

            if(cacheSizeDataMap.containsKey("TotalCacheObjects") && cacheSizeDataMap.get("TotalCacheObjects")!= null){
                bean.setTotalObjects(Float.valueOf(cacheSizeDataMap.get("TotalCacheObjects").toString()));
            }

            if(cacheSizeDataMap.containsKey("TotalUnits") && cacheSizeDataMap.get("TotalUnits")!= null){
                bean.setTotalUnits(Float.valueOf(cacheSizeDataMap.get("TotalUnits").toString()));
            }
        }

        // for Query Optimization metrics section of the Cache Summary section
        if(cacheOptimizedData!=null && cacheOptimizedData.size()>0){
            Map<String, Object> cacheOptimizedDataMap = cacheOptimizedData.get(0);
            if(cacheOptimizedDataMap.containsKey("TotalNonOptimizedQueryCountRate") && cacheOptimizedDataMap.get("TotalNonOptimizedQueryCountRate")!= null){
                bean.setTotalNonOptimizedQueryCountRate(Float.valueOf(cacheOptimizedDataMap.get("TotalNonOptimizedQueryCountRate").toString()));
            }
            if(cacheOptimizedDataMap.containsKey("TotalOptimizedQueryCountRate") && cacheOptimizedDataMap.get("TotalOptimizedQueryCountRate")!= null){
                bean.setTotalOptimizedQueryCountRate(Float.valueOf(cacheOptimizedDataMap.get("TotalOptimizedQueryCountRate").toString()));
            }
        }

        return bean;
    }

    /**Returns boolean value whether a RT partition Cache is a Near Cache or not.
     * @return  A boolean value, true- if the target is a near cache , false otherwise.
     */
    @Override
    public boolean isNearCache(String targetName, String targetType){

        boolean value = false;
        TargetProperties props = target.getProperties();

        // The flag is true only when the property exists and equals "true" ignoring case, so
        // "TRUE" gives true and "yes" or a missing property gives false.
        if (props.findProperty("isNearCache") != null) {
            String propVal = props.getValue("isNearCache");
            value = propVal.equalsIgnoreCase("true");
        }

        return value;
    }

    /** Fetch top charts data. This data is collection of targets in sorted order
     * on some performance property/attribute
     * @param  queryBean CoherenceHomeQueryBean
     *
     * @return PartitionTopChartsBean
     */
    @Override
    public PartitionTopChartsBean getPartitionCacheTopChartsData(CoherenceHomeQueryBean queryBean) {
        PartitionTopChartsBean bean = new PartitionTopChartsBean();

        String metricGroup = queryBean.getMetricGroupName();
        int topHowMany = queryBean.getTopHowMany();
        // The metric list must hold at least one name, or this throws. The first name is the value
        // that is ranked, while the whole list is requested from each member.
        String metricName = queryBean.getMetricList().get(0);
        String sortOrder = queryBean.getSortOrder();
        // The query bean's key map must be a LinkedHashMap instance, or this cast throws
        // ClassCastException.
        LinkedHashMap<String, String> keysMap = (LinkedHashMap<String, String>) queryBean.getKeysMap();
        Map perfDataMap = new HashMap();

        String reqTargetType = "oracle_coherence_node";
        TreeSet<TopChartTarget> topTargets = null;

        // Only the exact, case-sensitive string "asc" selects AscComp, and every other value
        // selects DescComp. A null sort order throws here.
        if (sortOrder.equals("asc")) {
            topTargets = new TreeSet(new AscComp());

        } else {
            topTargets = new TreeSet(new DescComp());
        }
        Collection<TargetInstance> memTgts =
            CoherenceUtil.getListOfMembersAssocWithTargetType(targetName, targetType, reqTargetType);

        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        // One MetricQueryInput is built per coherence node member, each sharing the same metric
        // group, metric list and keys. The same type check is repeated in the read-back loop, so
        // results are looked up for exactly the targets that were queried.
        for (TargetInstance tgt : memTgts) {
            //check only for oracle_coherence_node type.
            if (tgt.getType().equals("oracle_coherence_node")) {

                MetricQueryInput queryInput = new MetricQueryInput(metricGroup, queryBean.getMetricList(), keysMap);
                queryInput.addTarget(tgt.getName(), tgt.getType());
                metricQueryInputList.add(queryInput);
            }
        }

        // All inputs run in a single batched call. The getMetricRows calls below depend on
        // queryMultiMetricsByAssocOneQuery having run first.
        MetricBatchProvider batchProvider =
            MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME, metricQueryInputList);
        batchProvider.setDoublePrecision(false);
        batchProvider.setStrColDataReqd(false);
        batchProvider.queryMultiMetricsByAssocOneQuery();

        for (TargetInstance tgt : memTgts) {
            //check only for oracle_coherence_node type.
            if (tgt.getType().equals("oracle_coherence_node")) {

                List<Map<String, Object>> perfMetrics =
                    batchProvider.getMetricRows(metricGroup, tgt.getName(), tgt.getType());
                // Members whose rows are missing or empty, or whose first row has a null value for
                // the ranked metric, are left out of the chart entirely.
                if (perfMetrics != null && !perfMetrics.isEmpty() && perfMetrics.get(0).get(metricName) != null) {
                    //only the first row is used
                    Map<String, Object> metricMap = perfMetrics.get(0);
                    TopChartTarget topTgt = new TopChartTarget();

                    topTgt.setDisplayName(tgt.getDisplayName());
                    topTgt.setTargetName(tgt.getName());
                    topTgt.setTargetType(tgt.getType());
                    topTgt.setSortOrder(sortOrder);
                    // Throws if the row holds a non-numeric value for the ranked metric; one
                    // bad row aborts the whole chart.
                    topTgt.setMetricValue(Double.valueOf(metricMap.get(metricName).toString()));
                    // A TreeSet keeps only one of any targets its comparator ranks as equal, so
                    // the chart can hold fewer entries than there are qualifying members.
                    topTargets.add(topTgt);
                }
            }
        }

        // A negative count is taken by its magnitude, so -5 is treated as 5.
        if (topHowMany < 0) {
            topHowMany = -1 * topHowMany;
        }
        //fill only the requested top values
        for (TopChartTarget t : topTargets) {
            // A count of zero yields an empty data map.
            if (topHowMany == 0) {
                break;
            }

            Map dataMap = new HashMap();
            dataMap.put("DisplayName", t.getDisplayName());
            dataMap.put("Value", t.getMetricValue());
            dataMap.put("TargetName", t.getTargetName());
            dataMap.put("TargetType", t.getTargetType());
            dataMap.put("SortOrder", t.getSortOrder());

            // Keys count down from the requested number in the set's order. With a count of 3 and
            // ranked targets A, B, C, D, the map gets "3"→A, "2"→B and "1"→C, and D is dropped.
            // With a count of 5 and only two targets, the keys are "5" and "4". The HashMap does
            // not keep order, so readers must rely on these keys.
            perfDataMap.put(topHowMany + "", dataMap);
            topHowMany--;
        }
        // Each entry is a map with DisplayName, Value, TargetName, TargetType and SortOrder. Value
        // is the Double parsed from the first metric row.
        bean.setPerformanceDataMap(perfDataMap);
        return bean;
    }


}
