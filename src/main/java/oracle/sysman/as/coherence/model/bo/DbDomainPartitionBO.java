/*
 * Builds service and cache listings for a domain partition target from repository data.
 * getCacheServices collects the distinct service names of each cluster among the partition's
 * cache-partition members. For each cluster and service pair it loads config and detail rows
 * through ServiceDetailsDAO and merges them with updateServiceConfigData. getPartitionCaches first
 * picks metric groups and an association path from the requested cache type, then settles which
 * cache target names to keep. It runs a usage query and a size query through GenericDAO and turns
 * each kept usage row into a CacheInfo. Some repository errors are caught and logged instead of
 * rethrown, so callers can receive partial or empty lists.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dao.GenericDAO;
import oracle.sysman.as.coherence.model.dao.ServiceDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Metric queries in getPartitionCaches use the inherited targetName and targetType, which the
 * constructor copies from the target passed in.
 */
public class DbDomainPartitionBO extends DbGenericBO implements IDomainPartitionBO {

    public static final LoggerWrapper m_log = new LoggerWrapper(DbDomainPartitionBO.class);
    private TargetInstance target = null;

    public DbDomainPartitionBO(TargetInstance target) {
        this.target = target;
        // With a null target, targetName and targetType keep whatever DbGenericBO gives them.
        if (target != null) {
            this.targetName = target.getName();
            this.targetType = target.getType();
        }
    }

    @Override
    public List<ServiceInfo> getCacheServices(CoherenceDetailsQueryBean queryBean) {
        // Only members of type oracle_coherence_cache_partition under the query bean's target are
        // considered.
        Collection<TargetInstance> collTgt = CoherenceUtil.getFilteredMemberTargets(queryBean.getTargetName(), queryBean.getTargetType(), "oracle_coherence_cache_partition");
        HashMap<String, List<String>> clusterServiceMap = new HashMap<>();
        // Both DAO calls below always receive true here.
        boolean hasPartitions = true;
        String domainPartition = null;
        String association = "app_composite_contains";
        ServiceDetailsDAO dao = new ServiceDetailsDAO();

        for (TargetInstance tgt : collTgt) {
            List<String> services = null;
            TargetProperties props = tgt.getProperties();
            String serviceName = props.getValue("ServiceName");
            // Overwritten on every pass, so the later lookups use the DomainPartition value of the
            // last member visited for every service.
            domainPartition = props.getValue("DomainPartition");
            String clusterName = props.getValue("ClusterName");
            // Groups service names by cluster, for example members (c1, svcA), (c1, svcA), (c1,
            // svcB), (c2, svcA) give c1 -> [svcA, svcB] and c2 -> [svcA].
            if (clusterServiceMap.containsKey(clusterName)) {
                services = clusterServiceMap.get(clusterName);
            } else {
                services = new ArrayList<>();
                clusterServiceMap.put(clusterName, services);
            }
            // Keeps each service once per cluster, in first-seen order, so the per-service DAO
            // calls are not repeated.
            if (!services.contains(serviceName)) {
                services.add(serviceName);
            }
        }
        List<ServiceInfo> serviceList = new ArrayList<>();
        // Accumulates across every cluster and service, so each updateServiceConfigData call also
        // sees entries stored on earlier passes.
        Map<String, List<ServiceConfigModel>> serviceConfigMap = new HashMap<>();
        for (String clusterName : clusterServiceMap.keySet()) {
            List<String> services = clusterServiceMap.get(clusterName);
            for (String service : services) {
                try {
                    Map<String, List<ServiceConfigModel>> svcConfigMap = dao.getServiceConfigBasedOnTargetNameAndService(clusterName, "oracle_coherence", hasPartitions, association, service);
                    // The key joins service name and partition name with no separator, for example
                    // "DistCache" and "dp1" give "DistCachedp1".
                    String key = service + domainPartition;

                    if (svcConfigMap.containsKey(key)) {
                        List<ServiceConfigModel> svcCfgList = svcConfigMap.get(key);
                        serviceConfigMap.put(key, svcCfgList);

                    }
                } catch (SQLException e) {
                    // A failed config lookup skips only that service's config; its detail rows are
                    // still fetched and added below.
                    m_log.error("Error when getting the ServiceConfigModel list in DbDomainPartitionBO: " + service, e);
                }
                List<ServiceInfo> svcRows = dao.getServiceDetails(clusterName, "oracle_coherence", service, domainPartition, hasPartitions);
                for (ServiceInfo sInfo : svcRows) {
                    // Each returned row is tagged with the cluster it was fetched for.
                    sInfo.setClusterName(clusterName);
                }
                // Config merge happens before the rows join the result list.
                updateServiceConfigData(svcRows, serviceConfigMap, hasPartitions);
                serviceList.addAll(svcRows);
            }
        }
        return serviceList;
    }

    @Override
    public List<CacheInfo> getPartitionCaches(CoherenceDetailsQueryBean queryBean, String mtCacheType) {
        TargetManager tm = TargetManager.getInstance();
        // Starts from the cache-partition members; the non-partition branch replaces these with
        // shared cluster caches.
        Collection<TargetInstance> memTgts = CoherenceUtil.getFilteredMemberTargets(queryBean.getTargetName(), queryBean.getTargetType(), "oracle_coherence_cache_partition");
        String cacheUsageMetricGroup = null,
                cacheSizeMetricGroup = null;
        String srcTgtName = null;
        String srcTgtType = null;
        String destTgtType = null;
        // "partition" queries partition-level metric groups from this target to its cache
        // partitions. Any other value switches to cluster-level caches found through the members'
        // clusters.
        if (mtCacheType.equals("partition")) {
            cacheUsageMetricGroup = "COH_CACHE_PARTITION_CacheUsage";
            cacheSizeMetricGroup = "COH_CACHE_PARTITION_CacheSize";
            srcTgtName = this.targetName;
            srcTgtType = this.targetType;
            destTgtType = "oracle_coherence_cache_partition";
        } else {
            // The members are copied before memTgts is cleared, because the loop below reads the
            // copy while refilling memTgts with shared caches.
            ArrayList memTgtList = new ArrayList<>();
            memTgtList.addAll(memTgts);
            memTgts.clear();
            cacheUsageMetricGroup = "COH_CACHE_CacheUsage";
            cacheSizeMetricGroup = "COH_CACHE_CacheSize";
            for (TargetInstance tgtInst : (ArrayList<TargetInstance>) memTgtList) {
                TargetProperties props = tgtInst.getProperties();
                String clusterName = props.getValue("ClusterName");
                // Set on every pass, so the association query later starts from the cluster of the
                // last member visited.
                srcTgtName = clusterName;
                srcTgtType = "oracle_coherence";
                destTgtType = "oracle_coherence_cache";
                Collection<TargetInstance> clusterTgts = null;
                try {
                    clusterTgts = tm.getMembers(clusterName, "oracle_coherence");
                } catch (TargetException e) {
                    m_log.error("Error while getting caches associated to " + this.targetType, e);
                    // A cluster whose members cannot be listed is skipped and contributes no
                    // caches.
                    continue;
                }
                for (TargetInstance tgt : clusterTgts) {
                    if (tgt.getType().equals("oracle_coherence_cache")) {
                        TargetProperties cacheProps = tgt.getProperties();
                        // A cache is kept only if it carries isShared equal to "true" in any case.
                        // A cache without the property is dropped.
                        if (cacheProps.findProperty("isShared") != null) {
                            boolean isShared = cacheProps.getValue("isShared").equalsIgnoreCase("true");
                            if (isShared) {
                                memTgts.add(tgt);
                            }
                        }
                    }
                }
            }
        }
        List<CacheInfo> cacheInfoList = new ArrayList<>();
        List<String> cacheList = new ArrayList<>();
        // With no members, the method returns an empty list before any metric query runs.
        if (memTgts == null || memTgts.isEmpty()) {
            return cacheInfoList;
        }
        for (TargetInstance tgt : memTgts) {
            cacheList.add(tgt.getName());
        }
        // Key columns for the usage query, in insertion order. The size query runs with no keys.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<>();
        keyInfo.put("Name", null);
        keyInfo.put("ServiceName", null);
        keyInfo.put("Tier", null);
        MetricQueryObject mqObj1 = new MetricQueryObject();
        // Both queries are issued against this target's name and type, whatever the cache type.
        mqObj1.setTargetName(this.targetName);
        mqObj1.setTargetType(this.targetType);
        mqObj1.setMetricGroupName(cacheUsageMetricGroup);
        mqObj1.setMetricList(Arrays.asList(CoherenceMetricNameConstants.PART_CACHE_USAGE_METRIC_COLS));
        mqObj1.setAggregation(3);
        mqObj1.setDuration(-9999);
        mqObj1.setKeysMap(keyInfo);

        MetricQueryObject mqObj2 = new MetricQueryObject();
        mqObj2.setTargetName(this.targetName);
        mqObj2.setTargetType(this.targetType);
        mqObj2.setMetricGroupName(cacheSizeMetricGroup);
        mqObj2.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_SIZE_METRIC_COLS));
        mqObj2.setAggregation(3);
        mqObj2.setDuration(-9999);
        mqObj2.setKeysMap(null);
        OracleConnection conn = getConnection();
        String association = null;
        // The association follows the destination type: oracle_coherence_cache uses
        // application_contains and oracle_coherence_cache_partition uses app_composite_contains.
        if (destTgtType.equals("oracle_coherence_cache")) {
            association = "application_contains";
        } else {
            association = "app_composite_contains";

        }
        GenericDAO dao = new GenericDAO();
        Map<String, Map<String, Object>> cacheUsageMap = null;
        Map<String, Map<String, Object>> cacheSizeMap = null;
        try {
            // Usage rows carry TargetName, Name, ServiceName and Tier. The size map is later
            // looked up by target name.
            cacheUsageMap = dao.fetchMetricDataByAssoc(srcTgtName, srcTgtType, destTgtType, association, mqObj1, conn);
            cacheSizeMap = dao.fetchMetricDataByAssoc(srcTgtName, srcTgtType, destTgtType, association, mqObj2, conn);
        } catch (Exception e) {
            m_log.error("DbDomainPartitionBO::getPartitionCaches - ", e);
        }

        if (cacheUsageMap != null && cacheUsageMap.size() > 0) {
            for (Map<String, Object> cachePerfMetrics : cacheUsageMap.values()) {
                CacheInfo cInfo = new CacheInfo();
                String tgtName = cachePerfMetrics.get("TargetName").toString();
                String tgtType = destTgtType;
                // cacheList is never empty here because of the early return, so usage rows for
                // targets outside the kept member set are dropped.
                if (cacheList != null && !cacheList.isEmpty()) {
                    if (!cacheList.contains(tgtName)) {
                        continue;
                    }
                }

                String cacheName = cachePerfMetrics.get("Name").toString();
                String serviceName = cachePerfMetrics.get("ServiceName").toString();
                String tier = cachePerfMetrics.get("Tier").toString();

                // Each delta metric is copied only when present and non-null; otherwise the
                // CacheInfo keeps its default for that field.
                if (cachePerfMetrics.containsKey("CacheHitsDelta") && cachePerfMetrics.get("CacheHitsDelta") != null) {
                    cInfo.setHitsPerMin(((Number) cachePerfMetrics.get("CacheHitsDelta")).doubleValue());
                }
                if (cachePerfMetrics.containsKey("TotalGetsDelta") && cachePerfMetrics.get("TotalGetsDelta") != null) {
                    cInfo.setGetsPerMin(((Number) cachePerfMetrics.get("TotalGetsDelta")).doubleValue());
                }
                if (cachePerfMetrics.containsKey("TotalPutsDelta") && cachePerfMetrics.get("TotalPutsDelta") != null) {
                    cInfo.setPutsPerMin(((Number) cachePerfMetrics.get("TotalPutsDelta")).doubleValue());
                }
                if (cachePerfMetrics.containsKey("CacheMissesDelta") && cachePerfMetrics.get("CacheMissesDelta") != null) {
                    cInfo.setMissesPerMin(((Number) cachePerfMetrics.get("CacheMissesDelta")).doubleValue());
                }
                if (cachePerfMetrics.containsKey("StoreReadsDelta") && cachePerfMetrics.get("StoreReadsDelta") != null) {
                    cInfo.setReadsPerMin(((Number) cachePerfMetrics.get("StoreReadsDelta")).doubleValue());
                }
                if (cachePerfMetrics.containsKey("StoreWritesDelta") && cachePerfMetrics.get("StoreWritesDelta") != null) {
                    cInfo.setWritesPerMin(((Number) cachePerfMetrics.get("StoreWritesDelta")).doubleValue());
                }
                if (cachePerfMetrics.containsKey("CachePrunesDelta") && cachePerfMetrics.get("CachePrunesDelta") != null) {
                    cInfo.setPrunesPerMin(((Number) cachePerfMetrics.get("CachePrunesDelta")).doubleValue());
                }
                // Size figures are attached only to back-tier rows; other tiers get usage figures
                // alone.
                if (tier.equals("back")) {
                    Map<String, Object> cacheAggMetrics = cacheSizeMap != null ? cacheSizeMap.get(tgtName) : null;
                    if ((cacheAggMetrics != null) && (cacheAggMetrics.size() > 0)) {
                        if (cacheAggMetrics.containsKey("TotalCacheObjects") && cacheAggMetrics.get("TotalCacheObjects") != null) {
                            cInfo.setSize(((Number) cacheAggMetrics.get("TotalCacheObjects")).longValue());
                        }
                        if (cacheAggMetrics.containsKey("TotalUnits") && cacheAggMetrics.get("TotalUnits") != null) {
                            cInfo.setUnits(((Number) cacheAggMetrics.get("TotalUnits")).longValue());
                        }
                        if (cacheAggMetrics.containsKey("TotalMemoryGB") && cacheAggMetrics.get("TotalMemoryGB") != null) {
                            // longValue truncates, so a TotalMemoryGB of 1.75 is stored as 1.
                            cInfo.setTotalMemoryGB(((Number) cacheAggMetrics.get("TotalMemoryGB")).longValue());
                        }
                    }
                }
                cInfo.setTarget(tgtName);
                cInfo.setType(tgtType);
                cInfo.setName(cacheName);
                cInfo.setService(serviceName);
                cInfo.setTier(tier);
                cacheInfoList.add(cInfo);
            }
            // Both returns hand back the same list, empty when no usage rows came back.
            return cacheInfoList;
        }
        return cacheInfoList;
    }

}
