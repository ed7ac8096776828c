/*
 * Reads cluster-level monitoring data from the management repository over JDBC and turns it into
 * beans, maps and lists for a cluster home page. The data covers storage node heap, cache counts
 * and availability, a per-service table, per-host load and node counts, log archive settings per
 * host and node, down members and federation metrics. Most methods take a SQL constant, sometimes
 * expand a placeholder into one bind marker per input value, bind the target name and association
 * types, and fold the rows into maps keyed by metric column, service or host. The target name,
 * type and connection come from inherited state, so the caller must set the target before calling
 * the bean-filling methods. getServicesTable passes service configuration, cache maps and
 * transaction metrics to createListForServiceTable, which first counts nodes per service and then
 * overwrites those counts with aggregated service metrics where the metrics have them.
 */
package oracle.sysman.as.coherence.model.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.as.coherence.model.cache.CacheMemoryBean;
import oracle.sysman.as.coherence.model.cluster.ClusterSummaryBean;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.TargetInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.ias.coherence.CoherenceViewModel;

/**
 * Holds no state of its own beyond the static loggers and SQL text. Every method opens its own
 * statements and closes them in a finally block, and takes its connection either as an argument or
 * from getConnection.
 */
public class ClusterDAO extends GenericDAO implements ICoherenceDAO {

    /**
     * Class-specific logger used by the static methods and several instance methods; the other
     * methods log through the inherited s_log.
     */
    private static final LoggerWrapper m_log = new LoggerWrapper(ClusterDAO.class);

    /**
     * Sums the latest HeapMemoryMax and HeapMemoryUsed values over the named node targets of one
     * cluster, giving at most one row per column name. Bind 1 is the cluster name.
     * __NODEID_PARAMS__ must be replaced with one marker per node before preparing, because a
     * single bind value cannot stand for a whole IN list.
     */
    private static final String GET_STORAGE_NODE_MEMORY = "select gcm.metric_column_name AS COLNAME, SUM(gcm.value) AS VALUE  "
            + "FROM gc_metric_values_latest gcm, EMAS_COH_NODE_MAPPING map " + " WHERE metric_group_name = 'COH_NODE_HeapMemory' AND metric_column_name IN ('HeapMemoryMax','HeapMemoryUsed') "
            + " AND gcm.entity_name = map.target_name " + " AND map.cluster_name = ? AND map.target_name IN (__NODEID_PARAMS__) "
            + " GROUP BY gcm.metric_column_name";

    /**
     * Totals object counts and memory over every target linked to the named cluster through the
     * association types put in place of __ASSOCS__. Grouping by column and entity type makes cache
     * totals and partition-cache totals come back as separate rows, and negative values are kept
     * out of the sums.
     */
    private static final String SQL_GET_CACHE_SUMMARY_DATA = "SELECT metric_column_name, SUM(VALUE), entity_type "
            + " from mgmt_targets src, mgmt_targets dest, gc_assoc_instances assoc, gc_metric_values_latest keys  "
            + " where src.target_type = 'oracle_coherence' and src.target_name = ? "
            + " and src.target_guid = assoc.source_me_guid   and assoc.assoc_type IN (__ASSOCS__) and assoc.dest_me_guid = dest.target_guid  "
            + " and keys.entity_guid = dest.target_guid and metric_column_name IN ('TotalCacheObjects','TotalMemoryMB','TotalMemoryGB')   "
            + " and value >=0 GROUP BY metric_column_name, entity_type  ";

    /**
     * Lists the distinct machines that run nodes of the bound cluster and flags each one 'true' or
     * 'false' by whether a host target of that name exists. The right outer join keeps machines
     * that have no log archive row, with null credential and archive location; a machine with
     * several archive rows comes back once per row.
     */
    private static final String GET_HOSTS_FOR_LOG_CONFIGURATION = "select tmp.IS_MONITORED, tmp.HOST_MACHINE_NAME, log.HOST_CRED_GUID, log.ARCHIVE_LOCATION from ( "
            + "select HOST_TARGET_NAME, HOST_CRED_GUID, ARCHIVE_LOCATION from EM_LOGMGMT_AS_ARC_CONFIG where TARGET_TYPE = 'oracle_coherence_node') log "
            + "RIGHT OUTER JOIN ( select NVL2(tgts.target_name, 'true', 'false') AS IS_MONITORED, hosts.machine_name AS HOST_MACHINE_NAME from "
            + "(select distinct machine_name from emas_coh_node_mapping where cluster_name = ?) hosts LEFT OUTER JOIN mgmt_targets tgts ON hosts.machine_name = tgts.target_name and tgts.target_type = 'host') tmp "
            + "ON tmp.HOST_MACHINE_NAME = log.HOST_TARGET_NAME";
    /**
     * Lists the nodes of one cluster on one machine, left-joined to the log archive configuration
     * by node target name. EXIST is 'true' only when a configuration row matched. Binds are the
     * cluster name first, then the machine name.
     */
    private static final String GET_NODES_OF_HOST = "SELECT map.target_name as targetname, map.machine_name as hostname, map.member_name as nodename, log.archive_location as arcloc, "
            + "NVL2(log.host_target_name, 'true', 'false') as exist FROM emas_coh_node_mapping map LEFT OUTER JOIN em_logmgmt_as_arc_config log ON map.target_name = log.target_name "
            + "WHERE map.cluster_name = ? and map.machine_name = ?";

    /**
     * Returns the newest raw value of one host metric column collected within the last quarter day
     * (sysdate - 1/4 is six hours back). The inner query sorts by collection time descending and
     * rownum < 2 keeps only its first row. Binds are metric name, metric column, then host target
     * name.
     */
    private static final String selectHostMetricSQL = "select  value from (select  value from mgmt_metrics_raw where metric_guid  in (select metric_guid from mgmt_metrics "
            + "where metric_name = ? and metric_column = ? and target_type = 'host' group by metric_guid) and collection_timestamp > sysdate - 1/4  "
            + "and target_guid in (select target_guid from mgmt_targets where target_name = ? and target_type = 'host')  group by value, collection_timestamp order by collection_timestamp desc ) where rownum < 2";

    /**
     * Reads the hasExtendedMbeanName property of the target with the bound name; no target type is
     * checked, so any target of that name matches.
     */
    private static final String GET_EXTEND_MBEAN_PROP_OF_CLUSTER = "select property_value from mgmt_target_properties props, mgmt_targets tgts  "
            + "where tgts.target_guid = props.target_guid and tgts.target_name = ?  and property_name = 'hasExtendedMbeanName'";

    /**
     * Returns one row per node linked to the cluster through the bound association type, turning
     * the isMgmtNode and isStorageEnabled property rows into two columns. For StorageEnabled the
     * isMgmtNode row yields 'false' through the decode default, so max over 'false' and 'true'
     * gives 'true' only when the node's own property is 'true'. MgmtNode gets null from the other
     * row, which max ignores.
     */
    private static final String SELECT_NODE_DETAILS = " select name, max(decode(pname,'isMgmtNode',pvalue)) as MgmtNode,  max(decode(pname,'isStorageEnabled',pvalue,'false')) as StorageEnabled, "
            + "avail.current_status as status from (  Select dest.target_name as name, dest.target_guid as guid, props.property_name as pname, props.property_value as pvalue  "
            + "From mgmt_targets src, mgmt_targets dest, mgmt_target_properties props, gc_assoc_instances assoc  "
            + "Where src.target_name = ? and src.target_type = 'oracle_coherence' and src.target_guid = assoc.source_me_guid  "
            + "and assoc.assoc_type = ? and assoc.dest_me_guid = dest.target_guid  "
            + "and dest.target_guid = props.target_guid and props.property_name in ('isStorageEnabled','isMgmtNode')), mgmt_current_availability avail  "
            + "where avail.target_guid = guid group by name, avail.current_status ";

    /**
     * Counts the members linked through the bound association type whose current status is
     * anything other than '0'. This is the status that GET_DOWN_MEMBERS selects.
     */
    private static final String SELECT_MEMBERS_COUNT = "select count(avail.current_status) number_of_members  "
            + "from mgmt$target trg, gc_assoc_instances assoc,  mgmt_current_availability avail  "
            + "where trg.target_name = ? and assoc.assoc_type = ? and trg.target_guid = assoc.source_me_guid and assoc.dest_me_guid = avail.target_guid  and avail.current_status<>'0'";

    /**
     * Returns each distinct cache target linked to the source through either of two bound
     * association types, with its current availability. Binds are the two association types, then
     * the source target name and type.
     */
    private static final String selectCachesAssociatedToClusterForStatus = "SELECT distinct dest.target_name, avail.current_status, dest.target_type FROM GC$ASSOC_INSTANCES assoc, mgmt_targets tgts, mgmt_targets dest, "
            + "mgmt_current_availability avail WHERE  avail.target_guid = assoc.dest_me_guid AND assoc.source_me_guid = tgts.target_guid AND assoc.assoc_type in (?, ?) "
            + "AND tgts.target_name = ? AND tgts.target_type = ? and assoc.dest_me_guid = dest.target_guid";

    /**
     * Returns the nodes, caches and partition caches contained by the source target whose current
     * status is 0, together with the time that status began.
     */
    private static final String GET_DOWN_MEMBERS = "select desttgt.target_name, desttgt.target_type, desttgt.target_guid, desttgt.host_name, desttgt.display_name, "
            + "desttgt.type_display_name, avail.current_status, avail.start_collection_timestamp from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, "
            + "mgmt_current_availability avail where srctgt.target_name = ? " + "and srctgt.target_type = ? and srctgt.target_guid = assoc.source_me_guid "
            + "and assoc.dest_me_guid = desttgt.target_guid and assoc.assoc_type in (\'application_contains\',\'app_composite_contains\') "
            + "and desttgt.target_type in (\'oracle_coherence_node\',\'oracle_coherence_cache\', \'oracle_coherence_cache_partition\') "
            + "and desttgt.target_guid = avail.target_guid and avail.current_status = '0'";

    /**
     * Reads the isFederatedCluster property of the named cluster target; this returns no row when
     * the property is not set.
     */
    private static final String GET_IS_FEDERATED_CLUSTER = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_type = 'oracle_coherence' and t.target_name = ? and t.target_guid = p.target_guid and PROPERTY_NAME = 'isFederatedCluster'";

    /**
     * Returns the latest non-negative federation metric values of one target, with key parts
     * renamed to destination cluster, service and partition. __METRICS_GRPS__ must become one bind
     * marker per metric group before preparing.
     */
    private static final String GET_FEDERATED_METRIC_DATA_SQL = "select METRIC_COLUMN_NAME, KEY_PART_1 AS DEST_CLS, KEY_PART_2 AS SERVICE_NAME, KEY_PART_3 AS PART_NAME, VALUE from GC_METRIC_VALUES_LATEST "
            + "where ENTITY_NAME = ? and ENTITY_TYPE = ? and METRIC_GROUP_NAME IN (__METRICS_GRPS__) and VALUE >= 0 ";

    @Override
    public void echo(Object o) {
        final String prefix = "ClusterRepoDataModel:";
        if (s_log.isDebugEnabled()) {
            s_log.debug(prefix + o.toString());
        }
    }

    /**
     * Returns a map from HeapMemoryMax and HeapMemoryUsed to their sums over the listed nodes. A
     * key is absent when the query returns no row for it. Errors are logged at debug level and
     * whatever was read so far is returned.
     */
    public HashMap<String, BigDecimal> getStorageNodeMemoryList(List<String> storageNodes, String clusterName, OracleConnection conn) {

        HashMap<String, BigDecimal> storageNodeMemList = new HashMap<String, BigDecimal>();
        // if no storage nodes found, return empty map instead
        // of the query which contains empty IN clause
        if (storageNodes == null || storageNodes.size() == 0) {
            return storageNodeMemList;
        }

        String sql = GET_STORAGE_NODE_MEMORY;

        StringBuffer sqlBuff = new StringBuffer();
        // Emits one marker per node, comma separated; three nodes give "?, ?, ?".
        for (int i = 0; i < storageNodes.size(); i++) {
            if (i == 0) {
                sqlBuff.append("?");
            } else {
                sqlBuff.append(", ?");
            }
        }
        // replaceFirst takes a regular expression, and the placeholder contains no special
        // characters, so it matches literally.
        sql = sql.replaceFirst("__NODEID_PARAMS__", sqlBuff.toString());

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            // Bind order follows the SQL: position 1 is the cluster name and positions 2 to n+1
            // are the nodes, in list order.
            int count = 1;

            ps.setString(count++, clusterName);
            for (String str : storageNodes) {
                ps.setString(count++, str);
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                storageNodeMemList.put(rs.getString(1), rs.getBigDecimal(2));
            }
        } catch (SQLException se) {
            s_log.debug("ClusterRepoDataModel:getStorageNodeMemoryList: SQLException", se);
            // Returns the map with the rows read before the failure, which may be none.
            return storageNodeMemList;
        } catch (Exception e) {
            s_log.debug("ClusterRepoDataModel:getStorageNodeMemoryList: Exception", e);
            return storageNodeMemList;
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return storageNodeMemList;
    }

    public HashMap<String, HashMap<String, List<String>>> getStorageDetailsOfNodesOnCluster(String clsTargetName, OracleConnection conn) throws SQLException {

        // Uses the 'app_composite_contains' association with the cluster target type to find the
        // cluster's nodes and their storage details.
        return getStorageDetailsOfNodes(clsTargetName, "app_composite_contains", "oracle_coherence", conn);

    }

    /**
     * Fills the bean with the cache count, per-status cache counts and lists, and object and
     * memory totals. On any error it logs at debug level and leaves the bean as far as it got.
     */
    public void getCacheSummaryData(ClusterSummaryBean bean) {
        OracleConnection conn = getConnection();
        HashMap<String, String> cacheMap = new HashMap<String, String>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Only the size of this map is used here, as the count of regular caches.
            cacheMap = DAOUtils.getCachesAssociatedToCluster(getTargetName(), getTargetType(), "oracle_coherence_cache", "application_contains", conn);

            // Collect the availability status of the caches of this cluster
            getCachesAssociatedToClusterForStatus(bean);

            bean.setNumCaches(cacheMap.size());

            String sql = SQL_GET_CACHE_SUMMARY_DATA;
            String deployType = bean.getDeploymentType();
            // Default of one association marker; a managed deployment widens it to two.
            String assocs = "?";
            boolean isManaged = false;

            List<CacheMemoryBean> cacheBeanList = new ArrayList<CacheMemoryBean>();
            bean.setCacheList(cacheBeanList);

            // The regular cache entry is always first in the list, and the partition entry is
            // added only for a managed deployment, so the list holds one or two entries.
            CacheMemoryBean cacheBean = new CacheMemoryBean();
            cacheBean.setTypeOfCache(CoherenceUtil.getResourceString("CACHES"));
            CacheMemoryBean partCacheBean = new CacheMemoryBean();
            partCacheBean.setTypeOfCache(CoherenceUtil.getResourceString("PART_CACHES"));

            cacheBeanList.add(cacheBean);

            // Compares against the localised "MANAGED" resource string. A null deployment type
            // throws here and is caught by the general handler, leaving the bean without totals.
            if (deployType.equalsIgnoreCase(CoherenceUtil.getResourceString("MANAGED"))) {
                assocs = "?, ?";
                isManaged = true;
                cacheBeanList.add(partCacheBean);
            }

            // For a managed deployment the clause becomes IN (?, ?), bound below to
            // 'application_contains' at 2 and 'app_composite_contains' at 3.
            sql = sql.replaceAll("__ASSOCS__", assocs);

            ps = conn.prepareStatement(sql);
            ps.setString(1, getTargetName());
            ps.setString(2, "application_contains");
            if (isManaged) {
                ps.setString(3, "app_composite_contains");
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row is one summed column for one entity type; types other than the two
                // below are ignored.
                String entityType = rs.getString(3);

                // Any column other than TotalCacheObjects is taken as memory; for regular caches
                // the unit is labelled MB.
                if (entityType.equals("oracle_coherence_cache")) {
                    if (rs.getString(1).equals("TotalCacheObjects")) {
                        cacheBean.setTotalCacheObjects(rs.getLong(2));
                    } else {
                        cacheBean.setTotalMemory(rs.getDouble(2));
                        cacheBean.setUnit(CoherenceUtil.getResourceString("MB"));
                    }
                } else if (entityType.equals("oracle_coherence_cache_partition")) {
                    if (rs.getString(1).equals("TotalCacheObjects")) {
                        partCacheBean.setTotalCacheObjects(rs.getLong(2));
                    } else {
                        partCacheBean.setTotalMemory(rs.getDouble(2));
                        partCacheBean.setUnit(CoherenceUtil.getResourceString("GB"));
                    }
                }
            }

        } catch (SQLException se) {
            s_log.debug("ClusterRepoDataModel:getCacheSummaryData: SQLException", se);
            return;
        } catch (Exception e) {
            s_log.debug("ClusterRepoDataModel:getCacheSummaryData: Exception", e);
            return;
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Builds the rows of the services table from regular caches, and appends partition-level rows
     * when the cluster is managed and has partition caches. A CacheDAO set to the same target,
     * type and duration supplies cache lists, service-to-cache maps and transaction metrics. On an
     * error it returns whatever rows were built before it.
     */
    public List getServicesTable(OracleConnection conn) {
        List servicesList = new ArrayList();
        List partServicesList = new ArrayList();
        CacheDAO cacheRepoModel = new CacheDAO();
        cacheRepoModel.setTargetName(getTargetName());
        cacheRepoModel.setTargetType(getTargetType());
        cacheRepoModel.setDuration(getDuration());
        boolean isManagedCluster = CoherenceUtil.isManagedCluster(getTargetName(), "oracle_coherence");
        boolean hasPartitions = false;
        Map<String, String> domainPartitionMap = null;
        // Partition caches are only looked for in managed clusters; otherwise hasPartitions stays
        // false and every partition step below is skipped.
        if (isManagedCluster) {
            hasPartitions = CoherenceUtil.getHasPartitionCaches(getTargetName(), "oracle_coherence");
        }
        if (hasPartitions) {
            // Maps each domain partition name to its target name, used to give partition rows a
            // target name.
            domainPartitionMap = DAOUtils.getDomainPartitionTargetName(getTargetName(), conn);
        }
        try {

            List cacheList = cacheRepoModel.getUniqueCacheList(getTargetName(), "oracle_coherence_cache", "application_contains", conn);
            List partCacheList = null;
            if (hasPartitions) {
                partCacheList = cacheRepoModel.getUniqueCacheList(getTargetName(), "oracle_coherence_cache_partition", "app_composite_contains", conn);
            }
            // Maps each service to the cache targets it hosts; createListForServiceTable reads
            // this map by service key.
            Map serviceCacheMap = cacheRepoModel.getServiceCacheMapForCohHomePage(cacheList);
            Map partSvcCacheMap = null;
            if (hasPartitions) {
                partSvcCacheMap = cacheRepoModel.getServiceCacheMapForCohHomePage(partCacheList);
            }

            List<ServiceConfigModel> serviceConfigList = DAOUtils.getServiceConfigModelListByCohTargetName(getTargetName(), conn, false);
            List<ServiceConfigModel> partSvcCfgList = null;
            if (hasPartitions) {
                // The true flag selects partition-level service configurations instead of
                // cluster-level ones.
                partSvcCfgList = DAOUtils.getServiceConfigModelListByCohTargetName(getTargetName(), conn, true);
                for (ServiceConfigModel cfgModel : partSvcCfgList) {

                    String domPartName = cfgModel.getDomainPartition();
                    // Entries whose partition has no target name keep whatever the model already
                    // held.
                    if (domainPartitionMap.containsKey(domPartName)) {
                        String domainPartitionTgtName = domainPartitionMap.get(domPartName);
                        cfgModel.setDomainPartitionTgtName(domainPartitionTgtName);
                    }
                }
            }

            // The same transaction metrics feed both row lists; they are matched by service name
            // only, so a partition row gets the count of the service of that name.
            List txnAggMetrics = cacheRepoModel.getTransactionManagerAggMetrics(conn);

            servicesList = createListForServiceTable(serviceConfigList, serviceCacheMap, txnAggMetrics, false);
            if (hasPartitions) {
                partServicesList = createListForServiceTable(partSvcCfgList, partSvcCacheMap, txnAggMetrics, hasPartitions);
                // Partition rows are appended after all regular rows.
                servicesList.addAll(partServicesList);
            }
        } catch (SQLException se) {
            s_log.debug("ClusterRepoDataModel:getServicesTable: SQLException", se);
        } catch (Exception e) {
            s_log.debug("ClusterRepoDataModel:getServicesTable: Exception", e);
        }

        return servicesList;
    }

    /**
     * Each configuration entry pairs one service with one node. Entries are merged into one row
     * per service name, service type and domain partition, and each row counts nodes,
     * storage-enabled nodes and endangered and node-safe nodes. It also keeps the worst HA status,
     * then takes node counts from the aggregated service report metrics where they exist.
     */
    private List createListForServiceTable(List<ServiceConfigModel> serviceConfigList, Map serviceCacheMap, List txnAggMetrics, boolean hasPartitions) {

        List serviceList = new ArrayList();
        Map row = null;
        Set nodeSet = null;
        for (int i = 0; i < serviceConfigList.size(); i++) {
            ServiceConfigModel serviceConfigModel = serviceConfigList.get(i);
            String statusHA = serviceConfigModel.getStatusHA();
            String name = serviceConfigModel.getServiceName();
            String nodeId = serviceConfigModel.getNodeId();
            String serviceType = serviceConfigModel.getServiceType();
            String nodeTargetName = serviceConfigModel.getNodeTargetName();
            String domainPartition = serviceConfigModel.getDomainPartition();
            String domainPartitionTgtName = serviceConfigModel.getDomainPartitionTgtName();

            // one row per service name, service type and domain partition
            row = getServiceRowMap(name, serviceType, domainPartition, serviceList);
            // Looked up for every entry, but only stored when a row is first created.
            int activeTxns = getActiveTxns(name, txnAggMetrics);

            // A new row starts with zero counters, empty collections and status SITE-SAFE, which
            // the checks below can only raise.
            if (row == null) {
                // first row for the service
                row = new HashMap();
                row.put("NodeSet", new HashSet());
                row.put("NoOfNodes", new Integer(0));
                row.put("EndangeredNodeCount", new Integer(0));
                row.put("NodeSafeCount", new Integer(0));
                row.put("ServiceName", name);
                row.put("ServiceType", serviceType);
                // DomainPartition is stored only when non-blank; getServiceRowMap treats an absent
                // key as an empty partition, so blank and null partitions share a row.
                if (domainPartition != null && domainPartition.trim().length() > 0) {
                    row.put("DomainPartition", domainPartition);
                    row.put("DomainPartitionTargetName", domainPartitionTgtName);
                }
                row.put("Status", "SITE-SAFE");
                row.put("StorageEnabledCount", new Integer(0));
                row.put("StorageEnabledNodes", new HashSet());
                row.put("StorageEnabledNodeList", new ArrayList());
                row.put("EndangeredNodeList", new ArrayList());
                row.put("NoOfNodesList", new ArrayList());
                row.put("CacheTargetList", new ArrayList());
                row.put("EndangeredNodes", new HashSet());
                row.put("ActiveTxns", activeTxns);
                serviceList.add(row);
            }

            // Only the exact string "true" counts as storage enabled.
            if ("true".equals(serviceConfigModel.getStorageEnabled())) {
                Set storageEnabledNodes = (Set) row.get("StorageEnabledNodes");
                storageEnabledNodes.add(nodeId);
                Integer storageEnabledNodeCount = (Integer) row.get("StorageEnabledCount");
                // The count grows once per entry while the node set drops duplicates, so two
                // entries for the same node id give a count of 2 and a set of one.
                storageEnabledNodeCount = new Integer(storageEnabledNodeCount.intValue() + 1);

                List nodeList = (List) row.get("StorageEnabledNodeList");
                row.put("StorageEnabledCount", storageEnabledNodeCount);
                nodeList.add(nodeTargetName);
            }

            // If this service is ENDANGERED or NODE-SAFE then update the number of such nodes
            Integer countEndangeredNodes = (Integer) row.get("EndangeredNodeCount");
            // An endangered entry raises the count and records both the node id and the node
            // target name.
            if ("ENDANGERED".equals(statusHA)) {
                countEndangeredNodes = new Integer(countEndangeredNodes.intValue() + 1);
                row.put("EndangeredNodeCount", countEndangeredNodes);

                Set endangeredNodeSet = (Set) row.get("EndangeredNodes");
                endangeredNodeSet.add(nodeId);

                List nodeList = (List) row.get("EndangeredNodeList");
                nodeList.add(nodeTargetName);
            }
            Integer countNodeSafeNodes = (Integer) row.get("NodeSafeCount");
            if ("NODE-SAFE".equals(statusHA)) {
                countNodeSafeNodes = new Integer(countNodeSafeNodes.intValue() + 1);
                row.put("NodeSafeCount", countNodeSafeNodes);
            }

            // ENDANGERED is never replaced once set, NODE-SAFE replaces SITE-SAFE, and SITE-SAFE
            // never lowers a status. Entries NODE-SAFE, SITE-SAFE, ENDANGERED, NODE-SAFE leave the
            // row as NODE-SAFE, NODE-SAFE, ENDANGERED, ENDANGERED.
            if (!"ENDANGERED".equals(row.get("Status"))) {
                if ("ENDANGERED".equals(statusHA)) {
                    row.put("Status", "ENDANGERED");
                } else if ("NODE-SAFE".equals(statusHA)) {
                    row.put("Status", "NODE-SAFE");
                }
            }

            // NoOfNodes counts entries, not distinct nodes; the aggregated metrics below may
            // overwrite it.
            Integer counter = (Integer) row.get("NoOfNodes");
            counter = new Integer(counter.intValue() + 1);
            row.put("NoOfNodes", counter);

            List nodeList = (List) row.get("NoOfNodesList");
            nodeList.add(nodeTargetName);

            nodeSet = (Set) row.get("NodeSet");
            nodeSet.add(nodeId);

            // Partition rows look up caches by the service name with the partition name appended
            // directly, so "Svc" in partition "p1" uses the key "Svcp1".
            String svcName = name;
            // Part Cache name - Domain Partition
            if (hasPartitions) {
                svcName = svcName + domainPartition;
            }
            // Set again on every entry of the row, always from the same key, so the last entry's
            // lookup is what remains.
            List<String> cacheTargetList = (List) serviceCacheMap.get(svcName);
            if (cacheTargetList != null) {
                row.put("TotalCaches", new Integer(cacheTargetList.size()));
                row.put("CacheTargetList", cacheTargetList);
            } else {
                row.put("TotalCaches", new Integer(0));
                row.put("CacheTargetList", new ArrayList());
            }
        }

        // Overwrite the node counts with the values of the aggregated service metrics
        HashMap map = new HashMap();
        // Declared outside the loop, so a metric row without Name reuses the previous row's
        // service name.
        String serviceName = "";

        String reportMetricGroup = "COH_ServiceReportAgg";
        // Key columns of the report metric group; the LinkedHashMap keeps Name ahead of
        // DomainPartition.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);

        if (hasPartitions) {
            keyInfo.put("DomainPartition", null);
            // Partition rows come from a separate aggregated group that is also keyed by domain
            // partition.
            reportMetricGroup = "COH_ServiceReportAggPartition";
        }

        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        MetricQueryInput clusterMetricInput1 = new MetricQueryInput(reportMetricGroup,
                Arrays.asList(CoherenceMetricNameConstants.CLUSTER_SERVICE_REPORT_AGG_METRIC_COLS), keyInfo);

        clusterMetricInput1.addTarget(getTargetName(), getTargetType());
        metricQueryInputList.add(clusterMetricInput1);

        // Reads current values from the repository for the single cluster target added above.
        MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);

        batchProvider.queryMetrics();

        List<Map<String, Object>> clusterMetrics = batchProvider.getMetricRows(reportMetricGroup, getTargetName(), getTargetType());

        if (clusterMetrics != null && clusterMetrics.size() > 0) {

            for (int i = 0; i < clusterMetrics.size(); i++) {

                HashMap metrics = (HashMap) clusterMetrics.get(i);

                if (metrics.containsKey("Name")) {
                    serviceName = metrics.get("Name").toString();
                }

                // Builds the same name-plus-partition key that the second pass below builds from
                // each row.
                if (metrics.containsKey("DomainPartition")) {
                    String domainPartition = metrics.get("DomainPartition").toString();
                    serviceName = serviceName + domainPartition;
                }
                int numberOfNodes = 0;
                if (metrics.containsKey("NoOfNodes")) {
                    // Report values arrive as Float and are truncated to int, so 3.0 gives 3.
                    numberOfNodes = ((Float) metrics.get("NoOfNodes")).intValue();
                } else {
                    numberOfNodes = -1; // value was not returned
                }

                int storageEnabledNodes = 0;
                if (metrics.containsKey("StorageEnabledCount")) {
                    storageEnabledNodes = ((Float) metrics.get("StorageEnabledCount")).intValue();
                } else {
                    storageEnabledNodes = -1; // meaning value was not returned
                }

                Map nodeList = new HashMap();
                nodeList.put("numberOfNodes", numberOfNodes);
                nodeList.put("storageEnabledNodes", storageEnabledNodes);
                map.put(serviceName, nodeList);
            }
        }

        // Second pass: replaces counted node totals with metric totals and tags each row with the
        // cache target type it links to.
        Iterator iter = serviceList.iterator();
        while (iter.hasNext()) {
            Map newMap = (Map) iter.next();
            String svcName = newMap.get("ServiceName").toString();
            if (newMap.containsKey("DomainPartition")) {
                String domainPartition = newMap.get("DomainPartition").toString();
                svcName = svcName + domainPartition;
            }
            Map tempMap = (Map) map.get(svcName);
            // keep the counted values when no metrics were returned for this service
            if (tempMap != null) {
                // Both values were stored as Integer above and are read back through their string
                // form.
                int numNodes = Integer.valueOf(tempMap.get("numberOfNodes").toString());
                int storageNodes = Integer.valueOf(tempMap.get("storageEnabledNodes").toString());

                // A -1 keeps the count made from configuration, while a reported 0 replaces it.
                if (numNodes != -1) {
                    newMap.put("NoOfNodes", numNodes);
                }
                if (storageNodes != -1) {
                    newMap.put("StorageEnabledCount", storageNodes);
                }
            }

            // Every row of a call gets the same type, since one call handles either regular or
            // partition services.
            if (hasPartitions) {
                newMap.put("TargetType", "oracle_coherence_cache_partition");

            } else {
                newMap.put("TargetType", "oracle_coherence_cache");

            }
        }

        return serviceList;
    }

    /**
     * Finds the row already created for the given service name, service type and domain partition.
     *
     * @param serviceName
     * @param serviceType
     * @param domainPartition
     * @param serviceList
     * @return the matching row, or null if there is none yet
     */
    private Map getServiceRowMap(String serviceName, String serviceType, String domainPartition, List serviceList) {
        // A null partition is treated as empty, so it matches rows that were stored without a
        // DomainPartition key.
        if (domainPartition == null) {
            domainPartition = "";
        }
        // Linear scan over the rows built so far, so building n rows costs on the order of n
        // squared comparisons.
        for (int i = 0; i < serviceList.size(); i++) {
            Map serviceRow = (Map) serviceList.get(i);
            String lDomainPartition = "";
            if (serviceRow.containsKey("DomainPartition")) {
                lDomainPartition = (String) serviceRow.get("DomainPartition");
            }
            if (serviceName.equals(serviceRow.get("ServiceName")) && serviceType.equals(serviceRow.get("ServiceType")) && domainPartition.equals(lDomainPartition)) {
                return serviceRow;
            }
        }
        return null;
    }

    /**
     * Search transaction metrics for service and get its count of active txns
     * @param service
     * @param txnAggMetrics
     * @return the count of active transactions, 0 if not found
     */
    private int getActiveTxns(String service, List txnAggMetrics) {
        // Without transaction metrics every service shows 0 active transactions.
        if (txnAggMetrics == null) {
            return 0;
        }
        Iterator itr = txnAggMetrics.iterator();
        while (itr.hasNext()) {
            Map txnMap = (Map) itr.next();
            if (service.equals(txnMap.get("Service"))) {
                // The first entry for the service wins; its TotalActiveAgg is parsed as a float (0
                // when unparseable) and truncated, so 3.7 gives 3.
                return CoherenceViewModel.parseFloatFromObject(txnMap.get("TotalActiveAgg"), 0f).intValue();
            }
        }
        return 0;
    }

    /**
     * Returns the hosts of the cluster's nodes with their log archive configuration.
     *
     * @param clusterName
     * @param conn
     * @return one map per host
     */
    public List<Map<String, String>> getHostsForLogConfiguration(String clusterName, Connection conn) {

        // Brackets the method with timing log entries through the inherited logTimeStamp.
        logTimeStamp("start getHostsForLogConfiguration");

        List<Map<String, String>> allHostsMap = new ArrayList<Map<String, String>>();
        List<String> hostList = new ArrayList<String>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = GET_HOSTS_FOR_LOG_CONFIGURATION;
            ps = conn.prepareStatement(sql);
            ps.setString(1, clusterName);
            rs = ps.executeQuery();
            while (rs.next()) {
                Map<String, String> hostMap = new HashMap<String, String>();

                hostMap.put("IS_HOST_MONITORED", rs.getString(1));
                String hostName = rs.getString(2);
                hostMap.put("HOST_MACHINE_NAME", hostName);
                // The archive location is the fourth column; a null location leaves the directory
                // empty.
                String fileName = rs.getString(4);
                String logFolderName = "";
                if (fileName != null) {
                    // When the value names a .log file (found after the first character) and holds
                    // a slash, only the directory is kept: "/u01/logs/node.log" gives "/u01/logs".
                    // Any other value is used whole.
                    if (fileName.indexOf(".log") > 0 && fileName.lastIndexOf("/") >= 0) {
                        logFolderName = fileName.substring(0, fileName.lastIndexOf("/"));
                    } else {
                        logFolderName = fileName;
                    }
                }
                hostMap.put("LOG_FILE_DIRECTORY", logFolderName);
                String credGuid = rs.getString(3);
                hostMap.put("HOST_CRED_GUID", credGuid);
                EMCredentialReference hostCredReference = null;
                String userName = null;
                // Credentials are looked up only when a credential id is configured. A lookup
                // failure is logged and the user name stays null, so the host is still listed.
                if (credGuid != null) {
                    try {
                        hostCredReference = CoherenceUtil.getEMCredRefObj(credGuid, hostName);
                        EMCredential hostCreds = CoherenceUtil.getCreds(hostCredReference, hostName);
                        userName = new String(hostCreds.getAttributeValue("HostUserName"));
                    } catch (CredentialException e) {
                        s_log.error("ClusterDAO::Exception when getting credentials in getHostsForLogConfiguration", e);
                    }
                }
                hostMap.put("HOST_USER_NAME", userName);
                // Keeps only the first row per host name, so repeated archive rows for the same
                // machine produce a single entry.
                if (!hostList.contains(hostName)) {
                    hostList.add(hostName);
                    allHostsMap.add(hostMap);
                }
            }

        } catch (SQLException sqle) {
            s_log.error("ClusterDAO::SQL Exception during getHostsForLogConfiguration", sqle);
        } catch (Exception e) {
            s_log.error("ClusterDAO::Exception during getHostsForLogConfiguration", e);
        } finally {
            JDBCUtil.close(ps, rs);
        }

        logTimeStamp("end getHostsForLogConfiguration");
        return allHostsMap;
    }

    /**
     * Returns the cluster's nodes running on the given host with their log archive configuration.
     *
     * @param hostName
     * @param clusterName
     * @param conn
     * @return one map per node
     */
    public List<Map<String, String>> getNodesOfHost(String hostName, String clusterName, Connection conn) {

        logTimeStamp("start getNodesOfHost");
        
        List<Map<String, String>> hostNodeList = new ArrayList<Map<String, String>>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(GET_NODES_OF_HOST);
            // Bind indexes are set out of order but match the SQL: 1 is the cluster name and 2 is
            // the machine name.
            ps.setString(2, hostName);
            ps.setString(1, clusterName);
            rs = ps.executeQuery();
            while (rs.next()) {
                Map<String, String> hostNodeMap = new HashMap<String, String>();
                // Unquoted aliases are stored upper-case by the database, so columns are read by
                // their upper-case names.
                hostNodeMap.put("TargetName", rs.getString("TARGETNAME"));
                hostNodeMap.put("MemberName", rs.getString("NODENAME"));
                hostNodeMap.put("MachineName", rs.getString("HOSTNAME"));
                hostNodeMap.put("isLogConfigured", rs.getString("EXIST"));
                String arcLocation = rs.getString("ARCLOC");
                hostNodeMap.put("ARCHIVE_LOCATION", arcLocation);
                hostNodeList.add(hostNodeMap);
            }
        } catch (SQLException sqle) {
            s_log.error("ClusterDAO::SQL Exception during getNodesOfHost", sqle);
        } catch (Exception e) {
            s_log.error("ClusterDAO::Exception during getNodesOfHost", e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        logTimeStamp("end getNodesOfHost");
        return hostNodeList;
    }

    /**
     * Builds one row per host running cluster nodes, starting from that host's load metrics. Hosts
     * that are not monitored as host targets get a starred label, -1 metrics and no link. Errors
     * are logged at debug level and the rows built so far are returned.
     */
    public List getHostsTable(OracleConnection conn) {
        List allHostsMap = new ArrayList();
        try {
            Map<String, Map<String, String>> nodeInfoListRealtime = DAOUtils.getNodeConfigWithAssocAndStatus(getTargetName(), getTargetType(),
                    "app_composite_contains", conn);
            // The result holds host keys and "#"-prefixed helper keys that carry node target
            // names.
            Map<String, Set<String>> upNodesRealtimebyHost = getUpNodeIdsByHost(nodeInfoListRealtime);
            Map hostMetrics = getHostMetrics(conn, new ArrayList(upNodesRealtimebyHost.keySet()));

            Iterator itr = upNodesRealtimebyHost.keySet().iterator();

            // checks hosts of the cluster nodes against MAS repository's host table and if hosts is not found it just displays the host IP address/host name instead of hyperlinked host name
            Map<String, String> hostsOfCluster = getMonitoredHostsOfCluster(getTargetName(), conn);

            while (itr.hasNext()) {

                String hostName = (String) itr.next();

                // Skips the helper keys added by getUpNodeIdsByHost; they hold node target lists,
                // not hosts.
                if (hostName.startsWith("#")) {
                    continue;
                }
                s_log.debug("hostName: " + hostName);
                // The metrics map of this host becomes the row itself; the display fields below
                // are added to it.
                Map hostMap = (Map) hostMetrics.get(hostName);
                hostMetrics.put("host", hostName);

                // A host counts as monitored only when it is a key of the monitored-hosts map;
                // otherwise it is marked with "* " and its metrics are set to -1.
                if ((hostName != null) && (!hostsOfCluster.containsKey(hostName))) {
                    hostMap.put("showHostURL", "false");
                    hostMap.put("noHostURL", "true");
                    hostMap.put("HostStr", "* " + hostName);

                    hostMap.put("cpuUtil", -1);
                    hostMap.put("memUsedPct", -1);

                    Set<String> nodeSet = upNodesRealtimebyHost.get(hostName);
                    // nodeCount is the number of distinct node ids on the host.
                    hostMap.put("nodeCount", nodeSet.size());

                    // Node target names come from the helper key "#" + host + "NodeTargetList" and
                    // are copied into a list.
                    Set<String> nodeList = upNodesRealtimebyHost.get("#" + hostName + "NodeTargetList");
                    List<String> nodeTargetList = new ArrayList<String>();
                    nodeTargetList.addAll(nodeList);
                    hostMap.put("nodeTargetList", nodeTargetList);

                    hostMap.put("isMonitored", "false");
                    hostMap.put("hintFlag", "true");

                } // added to display the hostip or hostname if it is not monitored

                else {
                    // Monitored hosts keep their queried metrics and are shown as links.
                    hostMap.put("showHostURL", "true");
                    hostMap.put("noHostURL", "false");
                    hostMap.put("HostStr", hostName);

                    Set<String> nodeSet = upNodesRealtimebyHost.get(hostName);
                    hostMap.put("nodeCount", nodeSet.size());

                    Set<String> nodeList = upNodesRealtimebyHost.get("#" + hostName + "NodeTargetList");
                    List<String> nodeTargetList = new ArrayList<String>();
                    nodeTargetList.addAll(nodeList);
                    hostMap.put("nodeTargetList", nodeTargetList);

                    hostMap.put("isMonitored", "true");
                    hostMap.put("hintFlag", "false");

                }
                allHostsMap.add(hostMap);
            }

        } catch (SQLException se) {
            s_log.debug("ClusterRepoDataModel:getServicesTable: SQLException", se);
        } catch (Exception e) {
            s_log.debug("ClusterRepoDataModel:getServicesTable: Exception", e);
        }
        return allHostsMap;

    }

    /**
     * Runs two queries per host on one reused statement, for memUsedPct and cpuUtil of the Load
     * metric, and maps each host to those two values. A SQLException propagates to the caller
     * after the statement is closed.
     */
    public Map getHostMetrics(OracleConnection conn, List targetNameList) throws SQLException {

        logTimeStamp("start getHostMetrics");
        PreparedStatement ps = null;
        Map hostMap = new HashMap();
        try {
            ps = conn.prepareStatement(selectHostMetricSQL);

            for (int i = 0; i < targetNameList.size(); i++) {
                String targetName = (String) targetNameList.get(i);
                Map map = new HashMap();
                map.put("memUsedPct", getMetricValue("Load", "memUsedPct", targetName, ps));
                map.put("cpuUtil", getMetricValue("Load", "cpuUtil", targetName, ps));
                hostMap.put(targetName, map);
            }

        } finally {
            if (ps != null) {
                ps.close();
            }
        }
        logTimeStamp("end getHostMetrics");
        return hostMap;
    }

    /**
     * All three parameters are bound again on every call because the statement is shared between
     * hosts and columns. The result set is closed before the next execution. A host with no value
     * in the last six hours gets 0.
     */
    private Float getMetricValue(String metricName, String metricColumn, String targetName, PreparedStatement ps) throws SQLException {

        ResultSet result = null;
        try {
            ps.setString(1, metricName);
            ps.setString(2, metricColumn);
            ps.setString(3, targetName);

            result = ps.executeQuery();
            if (result.next()) {
                return new Float(result.getFloat("value"));
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return new Float(0f);
    }

    /**
     * Groups nodes by machine into two kinds of keys: the machine name maps to node ids, and "#" +
     * machine + "NodeTargetList" maps to node target names. Node 1 named "n1" on host "h" gives
     * {h: [1], #hNodeTargetList: [n1]}. A null input yields an empty map.
     */
    public Map<String, Set<String>> getUpNodeIdsByHost(Map<String, Map<String, String>> nodeInfoList) {
        Map<String, Set<String>> result = new HashMap<String, Set<String>>();
        if (nodeInfoList != null) {
            List<Map<String, String>> nodes = new ArrayList<Map<String, String>>(nodeInfoList.values());
            for (Map<String, String> entry : nodes) {
                String machineName = entry.get("machine");
                String nodeId = entry.get("Id");
                String nodeTargetName = entry.get("TargetName");
                Set<String> nodeIds = result.get(machineName);
                Set<String> nodeTargetList = result.get("#" + machineName + "NodeTargetList");
                // Both sets are created together the first time a machine is seen, so the target
                // set is never null when the id set exists.
                if (nodeIds == null) {
                    nodeIds = new HashSet<String>();
                    result.put(machineName, nodeIds);
                    nodeTargetList = new HashSet<String>();
                    result.put("#" + machineName + "NodeTargetList", nodeTargetList);
                }
                nodeIds.add(nodeId);
                nodeTargetList.add(nodeTargetName);
            }
        }
        return result;
    }

    /**
     * Returns a map with the single key ExtendedMbeanName: the property value from the first
     * matching row, or "false" when there is none. On an error the map is returned empty.
     */
    public HashMap<String, String> getClusterDataSummary(OracleConnection conn) {
        HashMap<String, String> clusterMap = new HashMap<String, String>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            ps = conn.prepareStatement(GET_EXTEND_MBEAN_PROP_OF_CLUSTER);
            ps.setString(1, targetName);
            rs = ps.executeQuery();

            if (rs.next()) {
                clusterMap.put("ExtendedMbeanName", rs.getString(1));
            } else {
                clusterMap.put("ExtendedMbeanName", "false");
            }

        } catch (Exception e) {
            s_log.debug("ClusterRepoDataModel:getCacheSummaryData: Exception", e);
            return clusterMap;
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return clusterMap;
    }

    /*
     * Loads the nodes of the cluster with their management, storage and availability state into the bean.
     */
    public void getNodeDetailsForClusterHome(ClusterSummaryBean bean) {
        logTimeStamp("ClusterDAO::getNodeDetailsForClusterHome START -- ");
        OracleConnection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet result = null;

        try {

            // Binds the cluster name and the association type that links the cluster to its nodes.
            ps = conn.prepareStatement(SELECT_NODE_DETAILS);
            ps.setString(1, getTargetName());
            ps.setString(2, "app_composite_contains");
            result = ps.executeQuery();

            bean.setNodeList(DAOUtils.getNodeList(result, null));

        } catch (SQLException e) {
            m_log.error("SQL Exception: ClusterDAO: getNodeDetailsForClusterHome ", e);
        } finally {
            JDBCUtil.close(ps, result);
        }
        logTimeStamp("DAOUtils::getNodeDetailsForClusterHome END -- ");
    }

    /**
     * <p>
     * The method gets the number of nodes of cluster. Uses the COH_ClusterNodeAgg Metric group to get the cluster size
     * </p>
     *
     * @param tgtName - target name of the cluster
     * @param tgtType - target type of the cluster
     * @return numerOfNodes - integer with count of all nodes in cluster.
     */
    public static int getActualNumberOfNodesOfCluster(String tgtName, String tgtType) {

        int numerOfNodes = 0;

        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        MetricQueryInput clusterMetricInput1 = new MetricQueryInput("COH_ClusterNodeAgg", Arrays.asList(CoherenceMetricNameConstants.CLUSTER_NODE_METRIC_COLS), null);

        clusterMetricInput1.addTarget(tgtName, tgtType);
        metricQueryInputList.add(clusterMetricInput1);

        MetricBatchProvider batchProvider = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
        batchProvider.queryMetrics();

        List<Map<String, Object>> clusterMetrics = batchProvider.getMetricRows("COH_ClusterNodeAgg", tgtName, tgtType);

        if (clusterMetrics != null && clusterMetrics.size() > 0) {
            for (int i = 0; i < clusterMetrics.size(); i++) {
                HashMap metrics = (HashMap) clusterMetrics.get(i);
                if (metrics.containsKey("ClusterSize")) {
                    numerOfNodes = ((Float) metrics.get("ClusterSize")).intValue();
                }
            }
        }
        return numerOfNodes;
    }

    /**
     * Returns the number of members linked through the given association type whose status is not
     * '0'. On an SQL error it logs and returns 0.
     */
    public static int getNumberOfDiscoveredMembersInCluster(OracleConnection conn, String tgtName, String assoc_type) {
        PreparedStatement ps = null;
        ResultSet result = null;
        int numberOfMembers = 0;
        try {

            ps = conn.prepareStatement(SELECT_MEMBERS_COUNT);
            ps.setString(1, tgtName);
            ps.setString(2, assoc_type);
            result = ps.executeQuery();
            if (result != null) {
                // A COUNT without GROUP BY always returns exactly one row, so the value is read
                // after a single next.
                result.next();
                numberOfMembers = result.getInt("number_of_members");
            }
        } catch (SQLException e) {
            m_log.error("SQL Exception: ClusterDAO: getNumberOfDiscoveredMembersInCluster ", e);
            return numberOfMembers;
        } finally {
            JDBCUtil.close(ps, result);
        }
        return numberOfMembers;
    }

    /**
     * @param bean
     * @throws SQLException
     */
    public final void getCachesAssociatedToClusterForStatus(ClusterSummaryBean bean) throws SQLException {
        logTimeStamp("DAOUtils::getCachesAssociatedToClusterForStatus START -- ");
        OraclePreparedStatement ps = null;
        ResultSet result = null;
        OracleConnection conn = getConnection();
        int upCaches = 0;
        int downCaches = 0;
        int errorCaches = 0;
        int unknownCaches = 0;
        int upPartitionCaches = 0;
        int downPartitionCaches = 0;
        int errorPartitionCaches = 0;
        int unknownPartitionCaches = 0;
        List<String> upCachesList = new ArrayList<String>();
        List<String> downCachesList = new ArrayList<String>();
        List<String> errorCachesList = new ArrayList<String>();
        List<String> unknownCachesList = new ArrayList<String>();
        List<String> upPartitionCachesList = new ArrayList<String>();
        List<String> downPartitionCachesList = new ArrayList<String>();
        List<String> errorPartitionCachesList = new ArrayList<String>();
        List<String> unknownPartitionCachesList = new ArrayList<String>();
        String cacheTargetName = null;
        String cacheTargetType = null;
        try {

            ps = (OraclePreparedStatement) conn.prepareStatement(selectCachesAssociatedToClusterForStatus);
            ps.setString(1, "application_contains");
            ps.setString(2, "app_composite_contains");
            ps.setString(3, targetName);
            ps.setString(4, targetType);
            result = ps.executeQuery();
            // Availability codes are bucketed the same way for both types: 0 goes to down, 1 to
            // up, 2 to error and any other value to unknown. The type check ignores case, and rows
            // of any other type are skipped.
            while (result.next()) {
                int status = result.getInt("CURRENT_STATUS");
                cacheTargetName = result.getString("TARGET_NAME");
                cacheTargetType = result.getString("TARGET_TYPE");
                if (cacheTargetType.equalsIgnoreCase("oracle_coherence_cache")) {
                    if (status == 0) {
                        downCaches++;
                        downCachesList.add(cacheTargetName);
                    } else if (status == 1) {
                        upCaches++;
                        upCachesList.add(cacheTargetName);
                    } else if (status == 2) {
                        errorCaches++;
                        errorCachesList.add(cacheTargetName);
                    } else {
                        unknownCaches++;
                        unknownCachesList.add(cacheTargetName);
                    }

                }
                if (cacheTargetType.equalsIgnoreCase("oracle_coherence_cache_partition")) {
                    // Set once at least one partition cache is found; this method never sets it
                    // back to false.
                    bean.setPartitionCache(true);
                    if (status == 0) {
                        downPartitionCaches++;
                        downPartitionCachesList.add(cacheTargetName);
                    } else if (status == 1) {
                        upPartitionCaches++;
                        upPartitionCachesList.add(cacheTargetName);
                    } else if (status == 2) {
                        errorPartitionCaches++;
                        errorPartitionCachesList.add(cacheTargetName);
                    } else {
                        unknownPartitionCaches++;
                        unknownPartitionCachesList.add(cacheTargetName);
                    }

                }
            }
            // The bean is updated only after all rows are read, so an exception leaves its cache
            // status fields unchanged.
            bean.setUpCachesCount(upCaches);
            bean.setDownCachesCount(downCaches);
            bean.setErrorCachesCount(errorCaches);
            bean.setUnknownCachesCount(unknownCaches);
            bean.setUpCachesList(upCachesList);
            bean.setDownCachesList(downCachesList);
            bean.setErrorCachesList(errorCachesList);
            bean.setUnknownCachesList(unknownCachesList);
            bean.setUpPartitionCachesCount(upPartitionCaches);
            bean.setDownPartitionCachesCount(downPartitionCaches);
            bean.setErrorPartitionCachesCount(errorPartitionCaches);
            bean.setUnknownPartitionCachesCount(unknownPartitionCaches);
            bean.setUpPartitionCachesList(upPartitionCachesList);
            bean.setDownPartitionCachesList(downPartitionCachesList);
            bean.setErrorPartitionCachesList(errorPartitionCachesList);
            bean.setUnknownPartitionCachesList(unknownPartitionCachesList);
        } finally {
            // The result set is closed before its statement; SQLException from the query still
            // propagates.
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }

        logTimeStamp("DAOUtils::getCachesAssociatedToClusterForStatus END -- ");
    }

    /**
     * @param targetName
     * @param targetType
     * @return the down nodes and caches of the cluster
     * @throws SQLException
     */
    public final List<TargetInfo> getDownMembers(String targetName, String targetType) throws SQLException {
        List<TargetInfo> downMembers = new ArrayList<TargetInfo>();
        OraclePreparedStatement ps = null;
        ResultSet result = null;
        OracleConnection conn = getConnection();

        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(GET_DOWN_MEMBERS);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            result = ps.executeQuery();

            while (result.next()) {
                TargetInfo member = new TargetInfo();

                member.setTargetName(result.getString("target_name"));
                String tgtType = result.getString("target_type");
                member.setTargetType(tgtType);
                member.setDisplayName(result.getString("display_name"));
                member.setDisplayType(result.getString("type_display_name"));
                member.setTargetGuid(result.getString("target_guid"));
                member.setStatusInt(result.getInt("current_status"));
                // The calendar carries the display time zone and locale of the current execution
                // context, so getTimestamp builds the start time using that zone.
                Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getDisplayTZ(), EMExecutionContext.getExecutionContext().getLocale());
                member.setUpSince(result.getTimestamp("start_collection_timestamp", cal));

                // Only nodes get a host name; caches and partition caches get an empty string.
                if (tgtType != null && tgtType.equals("oracle_coherence_node")) {
                    member.setHostname(result.getString("host_name"));
                } else {
                    member.setHostname("");
                }
                downMembers.add(member);
            }
        } catch (SQLException sql) {
            // Logged and rethrown, so callers must handle the failure themselves.
            m_log.error("Exception in ClusterDAO.getDownMembers : ", sql);
            throw sql;
        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }

        return downMembers;
    }

    /**
     * Returns the property value, or null when the property is missing or the query fails. If
     * several rows match, the last one read wins.
     */
    public String getIsFederatedCluster(String targetName, OracleConnection conn) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String isFederatedCluster = null;

        try {
            ps = conn.prepareStatement(GET_IS_FEDERATED_CLUSTER);
            ps.setString(1, targetName);

            rs = ps.executeQuery();

            while (rs.next()) {
                isFederatedCluster = rs.getString(1);
            }
        } catch (SQLException e) {
            m_log.debug("Error while getting isFederated for federation destination service.", e);
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return isFederatedCluster;
    }

    /**
     * Type "DESTINATION" selects destination metric groups, and any other value selects origin
     * groups. Managed clusters add the matching partition group. Returns one map per service,
     * destination cluster and partition holding every metric column read for it, and an empty list
     * on any error.
     */
    public List<Map<String, Object>> getFederationMetrics(OracleConnection conn, String type) {
        boolean firstLoop = false;
        List<Map<String, Object>> fedMetricsList = new ArrayList<Map<String, Object>>();
        Map<String, Map<String, Object>> fedMetricsMap = new HashMap<String, Map<String, Object>>();
        String[] metricGrpName = null;
        String bindVars = null;

        boolean isManagedCluster = CoherenceUtil.isManagedCluster(targetName, "oracle_coherence");

        if (type.equals("DESTINATION")) {

            if (isManagedCluster) {
                bindVars = "?, ?";
                metricGrpName = new String[]{"COH_FederationDestination", "COH_FederationDestination_Partition"};
            } else {
                bindVars = "?";
                metricGrpName = new String[]{"COH_FederationDestination"};
            }

        } else {
            if (isManagedCluster) {
                bindVars = "?, ?";
                metricGrpName = new String[]{"COH_FederationOrigin", "COH_FederationOrigin_Partition"};
            } else {
                bindVars = "?";
                metricGrpName = new String[]{"COH_FederationOrigin"};
            }
        }

        String sql = GET_FEDERATED_METRIC_DATA_SQL;
        // A managed cluster gets IN (?, ?); any other cluster gets IN (?).
        sql = sql.replaceAll("__METRICS_GRPS__", bindVars);
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Map<String, String> domPartTgtMap = null;
            if (isManagedCluster) {
                domPartTgtMap = DAOUtils.getDomainPartitionTargetName(targetName, conn);
            }

            ps = conn.prepareStatement(sql);
            // Binds the target name, then the target type, then one or two metric group names from
            // position 3.
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, metricGrpName[0]);
            if (isManagedCluster) {
                ps.setString(4, metricGrpName[1]);

            }
            rs = ps.executeQuery();

            Map<String, Object> map = null;

            while (rs.next()) {
                String serviceName = rs.getString("SERVICE_NAME");
                String destCluster = rs.getString("DEST_CLS");
                // Rows are grouped by service name, destination cluster and partition, joined with
                // a NUL separator that no name holds. Each group collects its metric columns into
                // one map.
                String filterKey = serviceName + '\0' + destCluster;

                // for partition level origin services
                String partName = rs.getString("PART_NAME");

                if (partName != null && partName.trim().length() > 0) {
                    filterKey = filterKey + '\0' + partName;
                }

                // Marks the first row of a group so that its map is created with the identifying
                // fields before any metric is added.
                if (!fedMetricsMap.containsKey(filterKey)) {
                    firstLoop = true;
                } else {
                    map = fedMetricsMap.get(filterKey);
                }

                if (firstLoop) {
                    map = new HashMap<String, Object>();
                    map.put("ClusterName", targetName);
                    // The map key "oracle_coherence" holds the target type value.
                    map.put("oracle_coherence", targetType);
                    map.put("DEST_CLUSTER", destCluster);
                    map.put("SERVICE_NAME", serviceName);
                    if (partName != null && partName.trim().length() > 0) {
                        map.put("DomainPartition", partName);
                        // The partition's target name is looked up in the map of domain
                        // partitions; a partition missing from the map gets null.
                        String domPartTgtName = domPartTgtMap.get(partName);
                        map.put("DomainPartitionTgtName", domPartTgtName);
                    }
                    fedMetricsMap.put(filterKey, map);
                    firstLoop = false;
                }

                // Each row adds one metric column to its group's map; a repeated column name
                // overwrites the earlier value.
                map.put(rs.getString("METRIC_COLUMN_NAME"), rs.getObject("VALUE"));
            }

            if (fedMetricsMap != null && fedMetricsMap.size() > 0) {
                // Groups are returned in HashMap order, not the order the rows arrived.
                fedMetricsList.addAll(fedMetricsMap.values());
            }

        } catch (Exception e) {
            m_log.debug("Error while getting the federation metrics", e);
            // The list is filled only after the loop, so any failure returns it empty.
            return fedMetricsList;
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return fedMetricsList;
    }

}
