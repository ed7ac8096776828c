/*
 * Reads node configuration, availability, cache counts, service and connection lists and
 * federation metrics for cluster member targets from repository tables over JDBC, and shapes the
 * rows into NodeConfigModel, NodeInfo or plain maps. The node map from getNodeListOnAssociation or
 * getNodeListOnNodeTargets and the count map from getCacheCountforNodes are meant as inputs to
 * getNodeDetailsByAssoc. That method joins them with latest metric groups from the inherited
 * fetchMetricDataByAssoc into one NodeInfo per node. The static list methods and the federation
 * methods work on a connection passed in by the caller. The monitoredHostList field is rewritten
 * and read inside each getNodeDetailsByAssoc call, so overlapping calls on one instance share it.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Utility class to fetch Node Related Configuration, Metric and other details
 *
 */
public class NodeDetailsDAO extends GenericDAO
{

    /** Logger */
    private static final LoggerWrapper m_log =
        new LoggerWrapper(NodeDetailsDAO.class);

    /**
     * Host name to value map used only by getNodeDetailsByAssoc, which replaces it with a new map
     * on every call and then fills it from getMonitoredHostsOfCluster. A host counts as monitored
     * only if its entry exists with a non-null value. After a call it still holds the hosts of the
     * last cluster looked up.
     */
    private Map<String, String> monitoredHostList;

    /**
     * Query to get nodes up and running depends on clusters.
     */
    private static final String GET_NODECONFIG_BASEDON_ASSOCIATION = "select " +
                                                                     "desttarget.target_name, desttarget.target_type, map.node_id, map.member_name, map.machine_name, avail.current_status, map.cluster_name "
                                                                     + "from mgmt_targets srctarget, mgmt_targets desttarget, gc$assoc_instances assoc, mgmt_current_availability avail, EMAS_COH_NODE_MAPPING map "
                                                                     + "where srctarget.target_type = ? and srctarget.target_name = ? and srctarget.target_guid = assoc.source_me_guid "
                                                                     + "and assoc.assoc_type = ? and assoc.dest_me_guid = desttarget.target_guid "
                                                                     + "and desttarget.target_guid = avail.target_guid and avail.current_status =? "
                                                                     + "and desttarget.target_name = map.target_name";

    /**
     * Query to get nodes up and running depends on clusters.
     */
    private static final String GET_NODECONFIG_BASEDON_ASSOCIATION_WITH_NULL_STATUS =
        "select "
            + "desttarget.target_name, desttarget.target_type, map.node_id, map.member_name, map.machine_name, avail.current_status, map.cluster_name "
            + "from mgmt_targets srctarget, mgmt_targets desttarget, gc$assoc_instances assoc, mgmt_current_availability avail, EMAS_COH_NODE_MAPPING map "
            + "where srctarget.target_type = ? and srctarget.target_name = ? and srctarget.target_guid = assoc.source_me_guid "
            + "and assoc.assoc_type = ? and assoc.dest_me_guid = desttarget.target_guid "
            + "and desttarget.target_guid = avail.target_guid "
            + "and desttarget.target_name = map.target_name";

    /**
     * Query to get nodes up and running depends on node targets.
     */
    private static final String GET_NODECONFIG_BASEDON_NODE_TARGETS = "select "
                                                                      + "desttarget.target_name, desttarget.target_type, map.node_id, map.member_name, map.machine_name, avail.current_status, map.cluster_name "
                                                                      + "from mgmt_targets desttarget, EMAS_COH_NODE_MAPPING map, mgmt_current_availability avail "
                                                                      + "where desttarget.target_type = ? and desttarget.target_name = map.target_name "
                                                                      + "and desttarget.target_guid = avail.target_guid "
                                                                      + "and desttarget.target_name in (";


    /**
     * Query to get caches count for a nodes
     */
    private static final String NODE_TO_CACHE_COUNT_1 =
        "select srctarget.target_name, count(*) as caches from "
            + "mgmt_targets srctarget, mgmt_targets desttarget, gc$assoc_instances assoc where "
            + "srctarget.target_type = 'oracle_coherence_node' and srctarget.target_name in (";

    /**
     * Closing half of the cache count query. The caller inserts the comma-separated placeholder
     * list between NODE_TO_CACHE_COUNT_1 and this text, so this part begins by closing the IN
     * list. Each deployed_on association whose destination is the node counts as one cache, and
     * the counts are grouped by node name.
     */
    private static final String NODE_TO_CACHE_COUNT_2 = ") and "
                                                        + "srctarget.target_guid = assoc.dest_me_guid and assoc.assoc_type = 'deployed_on' and "
                                                        + "assoc.source_me_guid = desttarget.target_guid group by srctarget.target_name";

    /**
     * One bind, the node target name. Caches are the targets linked to the node by a deployed_on
     * association where the node is the destination. Each row carries the cache target name, its
     * CacheName property value and its target type. A cache with no CacheName property row is left
     * out by the join.
     */
    private static final String GET_CACHE_LIST_FOR_NODE_TARGET =
        "SELECT desttgt.target_name, prop.property_value, desttgt.target_type "
            + "FROM mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop "
            + "WHERE srctgt.target_name = ? "
            + "AND srctgt.target_type = 'oracle_coherence_node' "
            + "AND srctgt.target_guid = assoc.dest_me_guid "
            + "AND assoc.assoc_type = 'deployed_on' "
            + "AND assoc.source_me_guid = desttgt.target_guid "
            + "AND desttgt.target_guid = prop.target_guid "
            + "AND prop.property_name = 'CacheName'";

    /**
     * One bind, the node target name. Service names come from KEY_PART_1 of the latest StatusNum
     * values in the COH_NODE_ServiceReport group, so a service appears only if such a value exists
     * for the node.
     */
    private static final String GET_SERVICE_LIST_FOR_NODE_TARGET =
        "select gcm.KEY_PART_1 AS SERVICENAME "
            + "from mgmt_targets tgt, gc_metric_values_latest gcm "
            + "where tgt.target_name = ? and tgt.target_type='oracle_coherence_node' "
            + "and target_guid = gcm.ENTITY_GUID "
            + "and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' "
            + "and gcm.METRIC_COLUMN_NAME = 'StatusNum'";

    /**
     * Same bind and shape as GET_SERVICE_LIST_FOR_NODE_TARGET, but it reads the
     * COH_NODE_ServiceReport_Partition metric group instead.
     */
    private static final String GET_SERVICE_LIST_FOR_NODE_TARGET_PARTITION =
        "select gcm.KEY_PART_1 AS SERVICENAME " + "from mgmt_targets tgt, gc_metric_values_latest gcm "
            + "where tgt.target_name = ? and tgt.target_type='oracle_coherence_node' " + "and target_guid = gcm.ENTITY_GUID "
            + "and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' " + "and gcm.METRIC_COLUMN_NAME = 'StatusNum'";

    /**
     * Two binds in order: first the value matched against CM_TARGET_NAME, then the node id.
     * Returns the name, node id and UUID of each matching connection configuration row.
     */
    private static final String GET_CONN_LIST_FOR_NODE_TARGET =
        "select NAME,NODEID,UUID from CM$EMAS_COH_CONN_CONFIG_ECM where CM_TARGET_NAME = ? and NODEID = ?";

    /**
     * Takes the same two binds as GET_CONN_LIST_FOR_NODE_TARGET, but reads the connection manager
     * configuration table, which has no UUID column.
     */
    private static final String GET_CONN_MNGR_LIST_FOR_NODE_TARGET =
        "select NAME, NODEID from CM$EMAS_COH_CMGR_CONFIG_ECM where CM_TARGET_NAME = ? and NODEID = ?";

    // For Node Federation
    private static final String GET_FEDERATION_SERVICES_DATA =
        "select gcm.metric_group_name, gcm.metric_column_name, key_part_1, key_part_2, key_part_3, value from gc_metric_values_latest gcm, "
            + "mgmt_targets t where t.target_type = 'oracle_coherence_node' and t.target_name = ? "
            + "and t.target_guid = gcm.entity_guid and gcm.metric_group_name IN (__METRICS_GRPS__)";

    /**
     * Like GET_FEDERATION_SERVICES_DATA, the __METRICS_GRPS__ token must be replaced by
     * placeholders before the statement is prepared. This query reads string-valued latest metrics
     * restricted to the State column, giving the remote cluster, the service and the state text.
     */
    private static final String GET_STATE_FEDERATION_DEST_SERVICES_DATA =
        "select key_part_1, key_part_2, value from gc_metric_str_values_latest gcm, "
            + "mgmt_targets t where t.target_type = 'oracle_coherence_node' and t.target_name = ? "
            + "and t.target_guid = gcm.entity_guid and gcm.metric_group_name IN (__METRICS_GRPS__) and gcm.metric_column_name = 'State'";

    /**
     * One bind, the node target name. Yields the isFederatedNode property value of that node,
     * which may match zero, one or several rows.
     */
    private static final String GET_ISFEDERATED_NODE =
        "select p.PROPERTY_VALUE " + "from mgmt_targets t, mgmt_target_properties p " + "where t.target_type = 'oracle_coherence_node' "
            + "and t.target_name = ? " + "and t.target_guid = p.target_guid " + "and p.property_name = 'isFederatedNode'";


    /**
     * Fetches the Nodes of a Cluster based on their status.
     *
     * @param targetName
     * @param association
     * @param status
     * @return Map<String, NodeConfigModel> - Node name to Node ConfigModel Map
     * @throws SQLException
     */
    public Map<String, NodeConfigModel> getNodeListOnAssociation(String targetName, String targetType, String association,
                                                                 Integer status) throws SQLException
    {
        // The start and end timestamps bracket the fetch. If the query throws, the SQLException
        // propagates and the end stamp is never written.
        logTimeStamp("Start of the NodeDetailsDAO.getNodeListOnAssociation()");
        // A HashMap, so callers get the nodes in no defined order.
        Map<String, NodeConfigModel> nodeList = new HashMap<String, NodeConfigModel>();
        if (m_log.isDebugEnabled())
        {
            m_log.debug("In getNodeListOnAssociation " + targetName + " : " + targetType + " : " + association + " : " + status);
        }
        // The connection comes from the inherited getConnection and is not closed by this method.
        // Only the statement and result set are closed in the finally block.
        OracleConnection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // With no status the query variant without the current_status filter is used, which
            // has only three placeholders, so index 4 must not be bound then.
            String query = GET_NODECONFIG_BASEDON_ASSOCIATION;
            if (status == null)
            {
                query = GET_NODECONFIG_BASEDON_ASSOCIATION_WITH_NULL_STATUS;
            }
            ps = conn.prepareStatement(query);
            // Bind order follows the query text: 1 is the source target type, 2 the source target
            // name, 3 the association type and 4 the availability status. For example, a status of
            // 1 returns only nodes whose current_status equals 1, while null returns nodes of
            // every status.
            ps.setString(1, targetType);
            ps.setString(2, targetName);
            ps.setString(3, association);
            if (status != null)
            {
                ps.setInt(4, status);
            }
            result = ps.executeQuery();
            while (result.next())
            {
                // One NodeConfigModel is built per joined row, and the columns are read by their
                // upper-case labels.
                NodeConfigModel node = new NodeConfigModel();
                String tgtName = result.getString("TARGET_NAME");
                node.setCmTargetName(tgtName);
                node.setCmTargetType(result.getString("TARGET_TYPE"));
                node.setNodeId(result.getString("NODE_ID"));
                node.setMachineName(result.getString("MACHINE_NAME"));
                node.setMemberName(result.getString("MEMBER_NAME"));
                // CURRENT_STATUS is parsed from its string form; a null column would make
                // Integer.valueOf throw NumberFormatException and abort the whole fetch.
                node.setStatus(Integer.valueOf(result.getString("CURRENT_STATUS")));
                node.setClusterName(result.getString("CLUSTER_NAME"));

                // Keyed by target name, so a target appearing in several joined rows keeps only
                // the last row read.
                nodeList.put(tgtName, node);
            }
        }
        finally
        {
            // Runs whether the loop finishes or a row read throws, so the statement and result set
            // are released on both paths.
            JDBCUtil.close(ps, result);
        }
        logTimeStamp("End of the NodeDetailsDAO.getNodeListOnAssociation()");
        return nodeList;
    }


    /**
     * Fetches the Node details from CM and third party tables
     *
     * @param nodeTgts List<String> - Node targets
     * @return Map<String, NodeConfigModel> - Node name to Node config model
     *         details
     * @throws SQLException
     */
    public Map<String, NodeConfigModel> getNodeListOnNodeTargets(List nodeTgts, String targetType) throws SQLException
    {
        logTimeStamp("Start of the NodeDetailsDAO.getNodeListOnNodeTargets()");
        // Starts empty so that null or empty input returns a map without any database access.
        Map<String, NodeConfigModel> nodeList = new HashMap<String, NodeConfigModel>();
        if (m_log.isDebugEnabled())
        {
            m_log.debug("In getNodeListOnNodeTargets " + nodeTgts);
        }
        // if raw node targets are zero, return empty
        if (nodeTgts == null || nodeTgts.size() == 0)
        {
            return nodeList;
        }
        // The connection is fetched only after the empty check above, so an empty target list
        // never touches the database.
        OracleConnection conn = getConnection();
        // one bind placeholder per node target
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nodeTgts.size(); i++)
        {
            sb.append("?,");
        }
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // The trailing comma of the placeholder list is cut off before closing the IN clause;
            // e.g. three targets give "?,?,?" and the query ends "in (?,?,?)". The list is never
            // empty here because of the early return above.
            String query = GET_NODECONFIG_BASEDON_NODE_TARGETS + sb.substring(0, sb.length() - 1) + ")";
            ps = conn.prepareStatement(query);
            // Index 1 filters desttarget.target_type, so a listed name whose target has another
            // type returns no row.
            ps.setString(1, targetType);
            // Index 1 is the target type, so node names bind from 2 onward; ++i makes the first
            // name land on 2 and the last on nodeTgts.size() + 1.
            int i = 1;
            for (Iterator iterator = nodeTgts.iterator(); iterator.hasNext();)
            {
                // Elements of the raw list are cast to String, so any non-String element throws
                // ClassCastException before the query runs.
                String nodeName = (String)iterator.next();
                ps.setString(++i, nodeName);
            }
            result = ps.executeQuery();
            // Rows are keyed by target name. A name listed twice in nodeTgts still yields one
            // entry, and with several rows per target the last row read wins.
            while (result.next())
            {
                NodeConfigModel node = new NodeConfigModel();
                String tgtName = result.getString("TARGET_NAME");
                node.setCmTargetName(tgtName);
                node.setCmTargetType(result.getString("TARGET_TYPE"));
                node.setNodeId(result.getString("NODE_ID"));
                node.setMachineName(result.getString("MACHINE_NAME"));
                node.setMemberName(result.getString("MEMBER_NAME"));
                // Same parsing as in getNodeListOnAssociation; a null status aborts the fetch with
                // NumberFormatException.
                node.setStatus(Integer.valueOf(result.getString("CURRENT_STATUS")));
                node.setClusterName(result.getString("CLUSTER_NAME"));
                nodeList.put(tgtName, node);
            }
        }
        finally
        {
            // Closes the statement and result set on both the normal path and the error path.
            JDBCUtil.close(ps, result);
        }
        logTimeStamp("End of the NodeDetailsDAO.getNodeListOnNodeTargets()");
        return nodeList;
    }

    /**
     * Builds the node details object from the node data and metrics
     *
     * @param nodes - Map<String, NodeConfigModel>
     * @return List<NodeInfo>
     */
    public List<NodeInfo> getNodeDetailsByAssoc(String targetName, String targetType, Map<String, NodeConfigModel> nodes,
                                                Map<String, Integer> nodeCachesCount)
    {

        // The start and end stamps say getNodeDetails. The end stamp is written only on the
        // non-empty path.
        logTimeStamp("Start of the NodeDetailsDAO.getNodeDetails()");
        // Filled with one NodeInfo per node in the loop below and returned as is.
        List<NodeInfo> nodeDetails = new ArrayList<NodeInfo>();
        Collection<NodeConfigModel> nodeCol = null;
        // Key maps keep insertion order because their order defines how metric key parts are
        // matched; the partition variant inserts DomainPartition second.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        // Only the key names and their order are passed on through setKeysMap. Every value is null
        // here and is never set in this method.
        keyInfo.put("Name", null);
        keyInfo.put("Service", null);
        keyInfo.put("Tier", null);
        keyInfo.put("Loader", null);

        LinkedHashMap<String, String> partKeyInfo = new LinkedHashMap<String, String>();
        partKeyInfo.put("Name", null);
        partKeyInfo.put("DomainPartition", null);
        partKeyInfo.put("Service", null);
        partKeyInfo.put("Tier", null);
        partKeyInfo.put("Loader", null);

        String clusterName = null;

        if (nodes != null && nodes.size() > 0)
        {
            // A live values view of the caller's map. It is walked twice, first to take the
            // cluster of the first node and then to build the NodeInfo objects, so the map must
            // not change in between.
            nodeCol = nodes.values();
            // Building the member metrics query objects-

            String association = null;

            // Only cluster and cache targets set an association; any other type leaves it null and
            // clusterName null for the lookups below.
            if (targetType.equals("oracle_coherence"))
            {
                // For a cluster target, the cluster name is the target name itself, and nodes are
                // reached through app_composite_contains associations.
                association = "app_composite_contains";
                clusterName = targetName;
            }
            else if (targetType.equals("oracle_coherence_cache"))
            {
                association = "deployed_on";
                // For a cache target, nodes are reached through deployed_on associations and the
                // cluster is resolved with CoherenceUtil.getClusterName.
                clusterName = CoherenceUtil.getClusterName(targetName, targetType);
            }

            // Adding Federation Destinations & Origins ServiceList

            LinkedHashMap<String, String> fedKeyInfo = new LinkedHashMap<String, String>();
            // The federation key maps use Name and Service. The partition variant puts
            // DomainPartition last, whereas partKeyInfo puts it second.
            fedKeyInfo.put("Name", null);
            fedKeyInfo.put("Service", null);

            LinkedHashMap<String, String> partFedKeyInfo = new LinkedHashMap<String, String>();
            partFedKeyInfo.put("Name", null);
            partFedKeyInfo.put("Service", null);
            partFedKeyInfo.put("DomainPartition", null);

            // qObj1 reads COH_NODE_NodeAgg without keys. Its values feed TotalGetsSum and
            // TotalPutsSum into the gets and puts fields of NodeInfo.
            MetricQueryObject qObj1 = new MetricQueryObject();
            qObj1.setTargetName(targetName);
            qObj1.setTargetType(targetType);
            qObj1.setMetricGroupName("COH_NODE_NodeAgg");
            qObj1.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_AGG_METRIC_COLS));
            // All metric queries share the same duration value and key handling; aggregation 3 is
            // used for the per-node summary groups and 1 for the keyed cache and federation
            // groups.
            qObj1.setDuration(-9999);
            qObj1.setKeysMap(null);
            qObj1.setAggregation(3);

            // qObj2 reads COH_NODE_NodePerfDetails without keys. The loop below uses its
            // MemoryAvailableMB and SendQueueSize values.
            MetricQueryObject qObj2 = new MetricQueryObject();
            qObj2.setTargetName(targetName);
            qObj2.setTargetType(targetType);
            qObj2.setMetricGroupName("COH_NODE_NodePerfDetails");
            qObj2.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_PERF_METRIC_COLS));
            qObj2.setDuration(-9999);
            qObj2.setKeysMap(null);
            qObj2.setAggregation(3);

            // qObj3 reads COH_NODE_NetworkHealth without keys. Its TxSuccess and RxSuccess values
            // become the publish and receive success rates.
            MetricQueryObject qObj3 = new MetricQueryObject();
            qObj3.setTargetName(targetName);
            qObj3.setTargetType(targetType);
            qObj3.setMetricGroupName("COH_NODE_NetworkHealth");
            qObj3.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_NETWORK_METRIC_COLS));
            qObj3.setDuration(-9999);
            qObj3.setKeysMap(null);
            qObj3.setAggregation(3);

            // qObj4 reads the non-partition cache usage group, keyed by the four-key map. It
            // supplies the cumulative totals and the per-minute deltas.
            MetricQueryObject qObj4 = new MetricQueryObject();
            qObj4.setTargetName(targetName);
            qObj4.setTargetType(targetType);
            qObj4.setMetricGroupName("COH_NODE_CacheUsage");
            qObj4.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_USAGE_METRIC_COLS));
            qObj4.setDuration(-9999);
            qObj4.setKeysMap(keyInfo);
            qObj4.setAggregation(1);

            // qObj4B reads the same cache usage columns from the partition group, using the
            // five-key map with DomainPartition. It is only fetched for managed clusters that have
            // partition caches.
            MetricQueryObject qObj4B = new MetricQueryObject();
            qObj4B.setTargetName(targetName);
            qObj4B.setTargetType(targetType);
            qObj4B.setMetricGroupName("COH_NODE_CacheUsagePartition");
            qObj4B.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_USAGE_METRIC_COLS));
            qObj4B.setDuration(-9999);
            qObj4B.setKeysMap(partKeyInfo);
            qObj4B.setAggregation(1);

            // qObj5 and qObj6 share the same fedKeyInfo map instance, and qObj5B and qObj6B share
            // partFedKeyInfo, so a change to one shared map affects both queries.
            MetricQueryObject qObj5 = new MetricQueryObject();
            qObj5.setTargetName(targetName);
            qObj5.setTargetType(targetType);
            qObj5.setMetricGroupName("COH_NODE_FederationDestination");
            qObj5.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_FED_DEST_METRICS));
            qObj5.setDuration(-9999);
            qObj5.setKeysMap(fedKeyInfo);
            qObj5.setAggregation(1);

            // qObj5B is the partition variant of the federation destination query. Its results are
            // added on top of the values from qObj5.
            MetricQueryObject qObj5B = new MetricQueryObject();
            qObj5B.setTargetName(targetName);
            qObj5B.setTargetType(targetType);
            qObj5B.setMetricGroupName("COH_NODE_FederationDestination_Partition");
            qObj5B.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_FED_DEST_METRICS));
            qObj5B.setDuration(-9999);
            qObj5B.setKeysMap(partFedKeyInfo);
            qObj5B.setAggregation(1);

            // qObj6 reads the federation origin group. It fills the received counters and the
            // origin unacked count.
            MetricQueryObject qObj6 = new MetricQueryObject();
            qObj6.setTargetName(targetName);
            qObj6.setTargetType(targetType);
            qObj6.setMetricGroupName("COH_NODE_FederationOrigin");
            qObj6.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_FED_ORG_METRICS));
            qObj6.setDuration(-9999);
            qObj6.setKeysMap(fedKeyInfo);
            qObj6.setAggregation(1);

            // qObj6B is the partition variant of the origin query. It is fetched only when the
            // cluster is federated, managed and has partition caches.
            MetricQueryObject qObj6B = new MetricQueryObject();
            qObj6B.setTargetName(targetName);
            qObj6B.setTargetType(targetType);
            qObj6B.setMetricGroupName("COH_NODE_FederationOrigin_Partition");
            qObj6B.setMetricList(Arrays.asList(CoherenceMetricNameConstants.NODE_FED_ORG_METRICS));
            qObj6B.setDuration(-9999);
            qObj6B.setKeysMap(partFedKeyInfo);
            qObj6B.setAggregation(1);

            // One connection serves every metric fetch below and the monitored host lookup.
            OracleConnection conn = getConnection();
            // Each map goes from node target name to an inner map of metric column name to value,
            // and the loop below reads it in that shape.
            Map<String, Map<String, Object>> nodeUsageMap = null;
            Map<String, Map<String, Object>> nodeAggMap = null;
            Map<String, Map<String, Object>> nodePartUsageMap = null;
            Map<String, Map<String, Object>> nodePerfMap = null;
            Map<String, Map<String, Object>> nodeNetworkMap = null;

            Map<String, Map<String, Object>> nodeFedDestMap = null;
            Map<String, Map<String, Object>> nodeFedOrgMap = null;
            Map<String, Map<String, Object>> nodePartFedDestMap = null;
            Map<String, Map<String, Object>> nodePartFedOrgMap = null;

            // Any failure in the metric fetches is logged and swallowed, so the maps fetched later
            // in this block may stay null.
            try
            {
                // call the metric query and build the map with latest metric per member
                nodeUsageMap =
                    fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj4, conn);

                nodeAggMap = fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj1, conn);

                nodeNetworkMap =
                    fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj3, conn);

                nodePerfMap = fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj2, conn);

                // Check for isFederated
                boolean isFedCls = CoherenceUtil.getIsFederatedCluster(clusterName);

                // Federation metrics are fetched only for federated clusters; otherwise their maps
                // stay null and the per-node blocks below skip them.
                if (isFedCls)
                {
                    nodeFedDestMap =
                        fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj5, conn);
                    nodeFedOrgMap =
                        fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj6, conn);

                }

                // Both checks pass the cluster name with the fixed type oracle_coherence, whatever
                // the type of the source target.
                boolean isManagedCluster = CoherenceUtil.isManagedCluster(clusterName, "oracle_coherence");
                boolean hasPartitions = CoherenceUtil.getHasPartitionCaches(clusterName, "oracle_coherence");

                // Partition metrics exist only for managed clusters with partition caches; these
                // values are later added on top of the non-partition totals.
                if (isManagedCluster && hasPartitions)
                {
                    // Fetched only when the cluster is both managed and has partition caches.
                    // Otherwise nodePartUsageMap stays null and the partition cache block below is
                    // skipped.
                    nodePartUsageMap =
                        fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj4B, conn);

                    if (isFedCls)
                    {
                        nodePartFedDestMap =
                            fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj5B, conn);

                        nodePartFedOrgMap =
                            fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj6B, conn);

                    }

                }

            }
            catch (Exception e)
            {
                m_log.error("NodeDetailsDAO::getNodeDetailsByAssoc - " , e);
            }
            // The cluster of the first node is taken as the cluster for all nodes when looking up
            // monitored hosts.
            monitoredHostList = new HashMap<String, String>();
            try
            {
                // Fetching Dynamic Cluster Host Mapping
                monitoredHostList =
                    getMonitoredHostsOfCluster(nodeCol.iterator().next().getClusterName(), conn);

            }
            catch (SQLException e)
            {
                // After this, monitoredHostList is still the empty map set above, so every node is
                // shown with a "* " host prefix and as not monitored.
                m_log.debug("Hosts are not being Monitored: NodeDetailDAO:getNodeDetails " + e);
            }

            // prepare the info object and send to client
            for (Iterator iterator = nodeCol.iterator(); iterator.hasNext();)
            {
                NodeInfo nInfo = new NodeInfo();
                NodeConfigModel node = (NodeConfigModel)iterator.next();
                String tgtName = node.getCmTargetName();
                String tgtType = node.getCmTargetType();
                // nodeAggMap, nodeNetworkMap and nodeUsageMap are read without a null check; if
                // their fetch failed, each lookup throws inside its try block.
                Map nodePerfMetrics = nodePerfMap != null ? nodePerfMap.get(tgtName) : null;
                try
                {
                    // Values are cast to Number and narrowed to the field type. A value of another
                    // type throws ClassCastException, which the catch below logs, and the
                    // remaining fields of that group are skipped.
                    if (nodePerfMetrics != null && nodePerfMetrics.size() > 0)
                    {
                        if (nodePerfMetrics.containsKey("MemoryAvailableMB") &&
                            nodePerfMetrics.get("MemoryAvailableMB") != null)
                            nInfo.setMemoryAvailable(((Number)nodePerfMetrics.get("MemoryAvailableMB")).doubleValue());
                        if (nodePerfMetrics.containsKey("SendQueueSize") && nodePerfMetrics.get("SendQueueSize") != null)
                            nInfo.setSendQueueSize(((Number)nodePerfMetrics.get("SendQueueSize")).longValue());
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodePerfMetrics", e);
                }

                try
                {
                    // TotalGetsSum and TotalPutsSum are narrowed to long, so any fractional part
                    // is dropped. For example, 12.9 becomes 12.
                    Map nodeAggMetrics = nodeAggMap.get(tgtName);
                    if (nodeAggMetrics != null && nodeAggMetrics.size() > 0)
                    {
                        if (nodeAggMetrics.containsKey("TotalGetsSum") && nodeAggMetrics.get("TotalGetsSum") != null)
                            nInfo.setGets(((Number)nodeAggMetrics.get("TotalGetsSum")).longValue());
                        if (nodeAggMetrics.containsKey("TotalPutsSum") && nodeAggMetrics.get("TotalPutsSum") != null)
                            nInfo.setPuts(((Number)nodeAggMetrics.get("TotalPutsSum")).longValue());
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodeAggMetrics", e);
                }

                try
                {
                    // TxSuccess becomes the publish success rate and RxSuccess the receive success
                    // rate, both kept as double.
                    Map nodeNetworkMetrics = nodeNetworkMap.get(tgtName);
                    if (nodeNetworkMetrics != null && nodeNetworkMetrics.size() > 0)
                    {
                        if (nodeNetworkMetrics.containsKey("TxSuccess") && nodeNetworkMetrics.get("TxSuccess") != null)
                            nInfo.setPubSuccessRate(((Number)nodeNetworkMetrics.get("TxSuccess")).doubleValue());
                        if (nodeNetworkMetrics.containsKey("RxSuccess") && nodeNetworkMetrics.get("RxSuccess") != null)
                            nInfo.setRecSuccessRate(((Number)nodeNetworkMetrics.get("RxSuccess")).doubleValue());
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodeNetworkMetrics", e);
                }

                try
                {
                    // Each metric block runs in its own try so a bad value in one group does not
                    // stop the others from filling nInfo.
                    if (nodeFedDestMap != null)
                    {
                        // The destination values set here are the base that the partition
                        // destination block below adds to.
                        Map nodeFedDestMetrics = nodeFedDestMap.get(tgtName);
                        if (nodeFedDestMetrics != null && nodeFedDestMetrics.size() > 0)
                        {
                            if (nodeFedDestMetrics.containsKey("TotalMegaBytesSent") &&
                                nodeFedDestMetrics.get("TotalMegaBytesSent") != null)
                                nInfo.setTotalBytesSent(((Number)nodeFedDestMetrics.get("TotalMegaBytesSent")).doubleValue());

                            if (nodeFedDestMetrics.containsKey("TotalMsgSent") &&
                                nodeFedDestMetrics.get("TotalMsgSent") != null)
                                nInfo.setTotalMsgsSent(((Number)nodeFedDestMetrics.get("TotalMsgSent")).doubleValue());

                            if (nodeFedDestMetrics.containsKey("TotalRecordsSent") &&
                                nodeFedDestMetrics.get("TotalRecordsSent") != null)
                                nInfo.setTotalRecordsSent(((Number)nodeFedDestMetrics.get("TotalRecordsSent")).doubleValue());

                            if (nodeFedDestMetrics.containsKey("TotalMsgUnacked") &&
                                nodeFedDestMetrics.get("TotalMsgUnacked") != null)
                                nInfo.setTotalDestMsgUnacked(((Number)nodeFedDestMetrics.get("TotalMsgUnacked")).doubleValue());

                        }
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodeFedDestMetrics", e);
                }

                try
                {
                    // nodePartFedDestMap is non-null only when the cluster is federated, managed
                    // and has partition caches.
                    if (nodePartFedDestMap != null)
                    {
                        Map nodePartFedDestMetrics = nodePartFedDestMap.get(tgtName);
                        if (nodePartFedDestMetrics != null && nodePartFedDestMetrics.size() > 0)
                        {
                            if (nodePartFedDestMetrics.containsKey("TotalMegaBytesSent") &&
                                nodePartFedDestMetrics.get("TotalMegaBytesSent") != null)
                            {
                                // Partition values are added to the non-partition value already
                                // set, so the non-partition block must run first; e.g. 10 MB sent
                                // plus 4 MB on partitions gives 14.
                                double val = nInfo.getTotalBytesSent();
                                nInfo.setTotalBytesSent(val +
                                                        ((Number)nodePartFedDestMetrics.get("TotalMegaBytesSent")).doubleValue());
                            }
                            if (nodePartFedDestMetrics.containsKey("TotalMsgSent") &&
                                nodePartFedDestMetrics.get("TotalMsgSent") != null)
                            {
                                // Each counter uses the same read-add-write pattern. A counter
                                // that the non-partition block left unset starts from the NodeInfo
                                // default.
                                double val = nInfo.getTotalMsgsSent();
                                nInfo.setTotalMsgsSent(val + ((Number)nodePartFedDestMetrics.get("TotalMsgSent")).doubleValue());
                            }
                            if (nodePartFedDestMetrics.containsKey("TotalRecordsSent") &&
                                nodePartFedDestMetrics.get("TotalRecordsSent") != null)
                            {
                                double val = nInfo.getTotalRecordsSent();
                                nInfo.setTotalRecordsSent(val +
                                                          ((Number)nodePartFedDestMetrics.get("TotalRecordsSent")).doubleValue());
                            }
                            if (nodePartFedDestMetrics.containsKey("TotalMsgUnacked") &&
                                nodePartFedDestMetrics.get("TotalMsgUnacked") != null)
                            {
                                double val = nInfo.getTotalDestMsgUnacked();
                                nInfo.setTotalDestMsgUnacked(val +
                                                             ((Number)nodePartFedDestMetrics.get("TotalMsgUnacked")).doubleValue());
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodePartFedDestMetrics", e);
                }

                try
                {
                    if (nodeFedOrgMap != null)
                    {
                        // Origin metrics fill the received counters. The origin TotalMsgUnacked
                        // goes into its own field, separate from the destination unacked count.
                        Map nodeFedOrgMetrics = nodeFedOrgMap.get(tgtName);
                        if (nodeFedOrgMetrics != null && nodeFedOrgMetrics.size() > 0)
                        {
                            if (nodeFedOrgMetrics.containsKey("TotalMegaBytesReceived") &&
                                nodeFedOrgMetrics.get("TotalMegaBytesReceived") != null)
                                nInfo.setTotalBytesRxd(((Number)nodeFedOrgMetrics.get("TotalMegaBytesReceived")).doubleValue());

                            if (nodeFedOrgMetrics.containsKey("TotalMsgReceived") &&
                                nodeFedOrgMetrics.get("TotalMsgReceived") != null)
                                nInfo.setTotalMsgsRxd(((Number)nodeFedOrgMetrics.get("TotalMsgReceived")).doubleValue());

                            if (nodeFedOrgMetrics.containsKey("TotalRecordsReceived") &&
                                nodeFedOrgMetrics.get("TotalRecordsReceived") != null)
                                nInfo.setTotalRecordsRxd(((Number)nodeFedOrgMetrics.get("TotalRecordsReceived")).doubleValue());

                            if (nodeFedOrgMetrics.containsKey("TotalMsgUnacked") &&
                                nodeFedOrgMetrics.get("TotalMsgUnacked") != null)
                                nInfo.setTotalOrgMsgUnacked(((Number)nodeFedOrgMetrics.get("TotalMsgUnacked")).doubleValue());

                        }
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodeFedOrgMetrics", e);
                }

                try
                {
                    if (nodePartFedOrgMap != null)
                    {
                        // Partition origin values are added onto the origin values set by the
                        // previous block, field by field.
                        Map nodePartFedOrgMetrics = nodePartFedOrgMap.get(tgtName);
                        if (nodePartFedOrgMetrics != null && nodePartFedOrgMetrics.size() > 0)
                        {
                            if (nodePartFedOrgMetrics.containsKey("TotalMegaBytesReceived") &&
                                nodePartFedOrgMetrics.get("TotalMegaBytesReceived") != null)
                            {
                                double val = nInfo.getTotalBytesRxd();
                                nInfo.setTotalBytesRxd(val +
                                                       ((Number)nodePartFedOrgMetrics.get("TotalMegaBytesReceived")).doubleValue());
                            }
                            if (nodePartFedOrgMetrics.containsKey("TotalMsgReceived") &&
                                nodePartFedOrgMetrics.get("TotalMsgReceived") != null)
                            {
                                double val = nInfo.getTotalMsgsRxd();
                                nInfo.setTotalMsgsRxd(val + ((Number)nodePartFedOrgMetrics.get("TotalMsgReceived")).doubleValue());
                            }
                            if (nodePartFedOrgMetrics.containsKey("TotalRecordsReceived") &&
                                nodePartFedOrgMetrics.get("TotalRecordsReceived") != null)
                            {
                                double val = nInfo.getTotalRecordsRxd();
                                nInfo.setTotalRecordsRxd(val +
                                                         ((Number)nodePartFedOrgMetrics.get("TotalRecordsReceived")).doubleValue());
                            }
                            if (nodePartFedOrgMetrics.containsKey("TotalMsgUnacked") &&
                                nodePartFedOrgMetrics.get("TotalMsgUnacked") != null)
                            {
                                double val = nInfo.getTotalOrgMsgUnacked();
                                nInfo.setTotalOrgMsgUnacked(val +
                                                            ((Number)nodePartFedOrgMetrics.get("TotalMsgUnacked")).doubleValue());
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodePartFedOrgMetrics", e);
                }


                try
                {

                    // nodeUsageMap carries no null check. If its fetch failed, this lookup throws
                    // NullPointerException, which the catch below logs, and every cache field
                    // keeps its default.
                    Map nodeCacheMetrics = nodeUsageMap.get(tgtName);
                    if (nodeCacheMetrics != null && nodeCacheMetrics.size() > 0)
                    {
                        // Columns without a Delta suffix fill the cumulative totals, narrowed to
                        // long.
                        if (nodeCacheMetrics.containsKey("CacheHits") && nodeCacheMetrics.get("CacheHits") != null)
                            nInfo.setTotalHits(((Number)nodeCacheMetrics.get("CacheHits")).longValue());
                        if (nodeCacheMetrics.containsKey("CacheMisses") && nodeCacheMetrics.get("CacheMisses") != null)
                            nInfo.setTotalMisses(((Number)nodeCacheMetrics.get("CacheMisses")).longValue());
                        if (nodeCacheMetrics.containsKey("CachePrunes") && nodeCacheMetrics.get("CachePrunes") != null)
                            nInfo.setTotalPrunes(((Number)nodeCacheMetrics.get("CachePrunes")).longValue());
                        if (nodeCacheMetrics.containsKey("StoreReads") && nodeCacheMetrics.get("StoreReads") != null)
                            nInfo.setTotalReads(((Number)nodeCacheMetrics.get("StoreReads")).longValue());
                        if (nodeCacheMetrics.containsKey("StoreWrites") && nodeCacheMetrics.get("StoreWrites") != null)
                            nInfo.setTotalWrites(((Number)nodeCacheMetrics.get("StoreWrites")).longValue());

                        // Columns with a Delta suffix fill the per-minute fields as double values.
                        if (nodeCacheMetrics.containsKey("TotalPutsDelta") && nodeCacheMetrics.get("TotalPutsDelta") != null)
                            nInfo.setPutsPerMin(((Number)nodeCacheMetrics.get("TotalPutsDelta")).doubleValue());
                        if (nodeCacheMetrics.containsKey("TotalGetsDelta") && nodeCacheMetrics.get("TotalGetsDelta") != null)
                            nInfo.setGetsPerMin(((Number)nodeCacheMetrics.get("TotalGetsDelta")).doubleValue());
                        if (nodeCacheMetrics.containsKey("CacheHitsDelta") && nodeCacheMetrics.get("CacheHitsDelta") != null)
                            nInfo.setHitsPerMin(((Number)nodeCacheMetrics.get("CacheHitsDelta")).doubleValue());
                        if (nodeCacheMetrics.containsKey("CacheMissesDelta") &&
                            nodeCacheMetrics.get("CacheMissesDelta") != null)
                            nInfo.setMissesPerMin(((Number)nodeCacheMetrics.get("CacheMissesDelta")).doubleValue());
                        if (nodeCacheMetrics.containsKey("CachePrunesDelta") &&
                            nodeCacheMetrics.get("CachePrunesDelta") != null)
                            nInfo.setPrunesPerMin(((Number)nodeCacheMetrics.get("CachePrunesDelta")).doubleValue());
                        if (nodeCacheMetrics.containsKey("StoreReadsDelta") &&
                            nodeCacheMetrics.get("StoreReadsDelta") != null)
                            nInfo.setReadsPerMin(((Number)nodeCacheMetrics.get("StoreReadsDelta")).doubleValue());
                        if (nodeCacheMetrics.containsKey("StoreWritesDelta") &&
                            nodeCacheMetrics.get("StoreWritesDelta") != null)
                            nInfo.setWritesPerMin(((Number)nodeCacheMetrics.get("StoreWritesDelta")).doubleValue());

                        // The ratio is narrowed to float, the type the hitsToGetRatio setter
                        // takes.
                        if (nodeCacheMetrics.containsKey("DeltaHitGetsRatio") &&
                            nodeCacheMetrics.get("DeltaHitGetsRatio") != null)
                            nInfo.setHitsToGetRatio(((Number)nodeCacheMetrics.get("DeltaHitGetsRatio")).floatValue());

                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodeCacheMetrics", e);
                }

                try
                {
                    if (nodePartUsageMap != null)
                    {
                        // Partition cache values are looked up by the same node target name as the
                        // non-partition values.
                        Map nodePartCacheMetrics = nodePartUsageMap.get(tgtName);
                        if (nodePartCacheMetrics != null && nodePartCacheMetrics.size() > 0)
                        {
                            if (nodePartCacheMetrics.containsKey("CacheHits") &&
                                nodePartCacheMetrics.get("CacheHits") != null)
                            {
                                // Totals from partition caches are summed onto the plain cache
                                // totals set just above, so this block must follow the
                                // nodeCacheMetrics block.
                                long val = nInfo.getTotalHits();
                                nInfo.setTotalHits(val + ((Number)nodePartCacheMetrics.get("CacheHits")).longValue());
                            }
                            if (nodePartCacheMetrics.containsKey("CacheMisses") &&
                                nodePartCacheMetrics.get("CacheMisses") != null)
                            {
                                long val = nInfo.getTotalMisses();
                                nInfo.setTotalMisses(val + ((Number)nodePartCacheMetrics.get("CacheMisses")).longValue());
                            }
                            if (nodePartCacheMetrics.containsKey("CachePrunes") &&
                                nodePartCacheMetrics.get("CachePrunes") != null)
                            {
                                long val = nInfo.getTotalPrunes();
                                nInfo.setTotalPrunes(val + ((Number)nodePartCacheMetrics.get("CachePrunes")).longValue());
                            }
                            if (nodePartCacheMetrics.containsKey("StoreReads") &&
                                nodePartCacheMetrics.get("StoreReads") != null)
                            {
                                long val = nInfo.getTotalReads();
                                nInfo.setTotalReads(val + ((Number)nodePartCacheMetrics.get("StoreReads")).longValue());
                            }
                            if (nodePartCacheMetrics.containsKey("StoreWrites") &&
                                nodePartCacheMetrics.get("StoreWrites") != null)
                            {
                                long val = nInfo.getTotalWrites();
                                nInfo.setTotalWrites(val + ((Number)nodePartCacheMetrics.get("StoreWrites")).longValue());
                            }

                            if (nodePartCacheMetrics.containsKey("TotalPutsDelta") &&
                                nodePartCacheMetrics.get("TotalPutsDelta") != null)
                            {
                                double val = nInfo.getPutsPerMin();
                                nInfo.setPutsPerMin(val +
                                                    ((Number)nodePartCacheMetrics.get("TotalPutsDelta")).doubleValue());
                            }
                            if (nodePartCacheMetrics.containsKey("TotalGetsDelta") &&
                                nodePartCacheMetrics.get("TotalGetsDelta") != null)
                            {
                                double val = nInfo.getGetsPerMin();
                                nInfo.setGetsPerMin(val +
                                                    ((Number)nodePartCacheMetrics.get("TotalGetsDelta")).doubleValue());
                            }
                            if (nodePartCacheMetrics.containsKey("CacheHitsDelta") &&
                                nodePartCacheMetrics.get("CacheHitsDelta") != null)
                            {
                                double val = nInfo.getHitsPerMin();
                                nInfo.setHitsPerMin(val +
                                                    ((Number)nodePartCacheMetrics.get("CacheHitsDelta")).doubleValue());
                            }
                            if (nodePartCacheMetrics.containsKey("CacheMissesDelta") &&
                                nodePartCacheMetrics.get("CacheMissesDelta") != null)
                            {
                                double val = nInfo.getMissesPerMin();
                                nInfo.setMissesPerMin(val +
                                                      ((Number)nodePartCacheMetrics.get("CacheMissesDelta")).doubleValue());
                            }
                            if (nodePartCacheMetrics.containsKey("CachePrunesDelta") &&
                                nodePartCacheMetrics.get("CachePrunesDelta") != null)
                            {
                                double val = nInfo.getPrunesPerMin();
                                nInfo.setPrunesPerMin(val +
                                                      ((Number)nodePartCacheMetrics.get("CachePrunesDelta")).doubleValue());
                            }
                            if (nodePartCacheMetrics.containsKey("StoreReadsDelta") &&
                                nodePartCacheMetrics.get("StoreReadsDelta") != null)
                            {
                                double val = nInfo.getReadsPerMin();
                                nInfo.setReadsPerMin(val +
                                                     ((Number)nodePartCacheMetrics.get("StoreReadsDelta")).doubleValue());
                            }
                            if (nodePartCacheMetrics.containsKey("StoreWritesDelta") &&
                                nodePartCacheMetrics.get("StoreWritesDelta") != null)
                            {
                                double val = nInfo.getWritesPerMin();
                                nInfo.setWritesPerMin(val +
                                                      ((Number)nodePartCacheMetrics.get("StoreWritesDelta")).doubleValue());
                            }

                            if (nodePartCacheMetrics.containsKey("DeltaHitGetsRatio") &&
                                nodePartCacheMetrics.get("DeltaHitGetsRatio") != null)
                            {
                                // The hit-to-get ratio is summed rather than recomputed, e.g. 0.5
                                // plus 0.25 gives 0.75.
                                float val = nInfo.getHitsToGetRatio();
                                nInfo.setHitsToGetRatio(val +
                                                        ((Number)nodePartCacheMetrics.get("DeltaHitGetsRatio")).floatValue());
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    m_log.error("Error during nodePartCacheMetrics", e);
                }


                // Identity fields are copied from the node row whatever happened in the metric
                // blocks above.
                nInfo.setTarget(tgtName);
                nInfo.setType(tgtType);
                nInfo.setMemberName(node.getMemberName());
                nInfo.setId(node.getNodeId());
                // A host counts as monitored only when it is present with a non-null value;
                // otherwise the host name is prefixed with "* ". monitoredHostList is read here
                // even if its lookup above failed.
                if(monitoredHostList.containsKey(node.getMachineName()) && monitoredHostList.get(node.getMachineName())!=null){
                  nInfo.setHost(node.getMachineName());
                  nInfo.setMonitored(true);
                }else{
                  // For example, an unmonitored machine named hostA is displayed as "* hostA".
                  nInfo.setHost("* "+node.getMachineName());
                  nInfo.setMonitored(false);
                }
                // The status comes from CURRENT_STATUS parsed when the node map was built.
                int status = node.getStatus();
                nInfo.setStatus(status);
                // Status codes map 0 to Down, 1 to Up and 2 to Error; any other value shows as
                // Unknown.
                if (status == 0)
                {
                    nInfo.setStatusName("Down");
                }
                else if (status == 1)
                {
                    nInfo.setStatusName("Up");
                }
                else if (status == 2)
                {
                    nInfo.setStatusName("Error");
                }
                else
                {
                    nInfo.setStatusName("Unknown");
                }
                nInfo.setClusterName(node.getClusterName());

                // The display id is built from the member name, machine name and node id, and is
                // stored beside the raw node id.
                String nodeName =
                    CoherenceUtil.constructNodeDisplayName(node.getMemberName(), node.getMachineName(),
                                                           node.getNodeId());
                nInfo.setIdStr(nodeName);
                // Nodes without an entry in nodeCachesCount keep the default cache count of
                // NodeInfo.
                if (nodeCachesCount != null && nodeCachesCount.get(tgtName) != null)
                {
                    // A node absent from nodeCachesCount, for example one with no deployed caches,
                    // keeps the default cache count.
                    nInfo.setCachesCount(nodeCachesCount.get(tgtName).intValue());
                }

                nodeDetails.add(nInfo);
            }
            // Both this stamp and the return are reached only when nodes had at least one entry.
            logTimeStamp("End of the NodeDetailsDAO.getNodeDetails()");
            return nodeDetails;
        }
        else
        {
            // Empty or null input yields a new empty list without touching the database.
            return new ArrayList<NodeInfo>();
        }
    }


    /**
     * Fetches the caches present in each of the nodes.
     *
     * @param nodes Set<String> - Node targets
     * @return Map<String, Integer> - Node target to caches count map
     * @throws SQLException
     */
    public Map<String, Integer> getCacheCountforNodes(Set<String> nodes) throws SQLException
    {
        logTimeStamp("Start of the NodeDetailsDAO.getCacheCountforNodes()");
        // Starts empty, so null or empty input returns an empty map without touching the database.
        Map<String, Integer> nodeCachesCount = new HashMap<String, Integer>();
        if (m_log.isDebugEnabled())
        {
            m_log.debug("In getCacheCountforNodes ");
        }
        // if raw node targets are zero, return empty
        if (nodes == null || nodes.size() == 0)
        {
            return nodeCachesCount;
        }
        // Obtained only after the empty check, so an empty set never touches the database.
        OracleConnection conn = getConnection();
        StringBuilder sb = new StringBuilder();
        // for the query, build with totalNodes no of "?"
        int nodeCount = nodes.size();
        for (int i = 0; i < nodeCount; i++)
        {
            sb.append("?,");
        }
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // Both debug strings are built whether or not debug logging is enabled, because these
            // calls have no isDebugEnabled guard.
            m_log.debug("NODE Query " + NODE_TO_CACHE_COUNT_1 + NODE_TO_CACHE_COUNT_2);
            m_log.debug("Input String " + sb.substring(0, sb.length() - 1));
            // The "?," string has its trailing comma removed and is wrapped between the two query
            // parts; e.g. two nodes give "in (?,?) and ...".
            String query =
                (NODE_TO_CACHE_COUNT_1 + sb.substring(0, sb.length() - 1) + NODE_TO_CACHE_COUNT_2);
            // For example, the nodes {a, b} give the text "... in (?,?) and ... group by
            // srctarget.target_name".
            ps = conn.prepareStatement(query);
            // Here node names start at index 1 because this query has no other placeholder before
            // the IN list.
            int i = 0;
            // The set's iteration order decides which name goes to which placeholder, which has no
            // effect on the IN list. Each element is cast to String before binding.
            for (Iterator iterator = nodes.iterator(); iterator.hasNext();)
            {
                String nodeName = (String)iterator.next();
                ++i;
                ps.setString(i, nodeName);
            }
            // Each row holds one node name and its count, read through the CACHES alias.
            result = ps.executeQuery();
            while (result.next())
            {
                // Nodes with no deployed caches produce no group row, so they are absent from the
                // map rather than mapped to zero.
                nodeCachesCount.put(result.getString("TARGET_NAME"), result.getInt("CACHES"));
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and the counts gathered so far are returned, so the declared
            // SQLException is not thrown from the query itself.
            m_log.error("Exception in NodeDetailsDAO :" , e);
        }
        finally
        {
            // Closes the statement and result set even after the swallowed exception above.
            JDBCUtil.close(ps, result);
        }
        logTimeStamp("End of the NodeDetailsDAO.getCacheCountforNodes()");
        // After a failure partway through the rows, this map holds only the counts read before the
        // failure.
        return nodeCachesCount;
    }

    /**
     * Returns caches in the node.
     *
     * @param nodeName
     * @param conn
     * @throws SQLException
     */
    public static List getCacheListForNode(String nodeName, OracleConnection conn) throws SQLException
    {
        s_log.debug("From ");
        logTimeStampForStatic("start getCacheListForNode");
        // A raw list of HashMaps with the keys name, type, cacheTargetName and cacheTargetType. It
        // is empty when nothing matches.
        List cacheList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // Uses the caller's connection and leaves it open. Only the statement and result set
            // are closed here.
            ps = conn.prepareStatement(GET_CACHE_LIST_FOR_NODE_TARGET);
            m_log.debug("ps Value:" + ps);
            // The single bind is the node target name, matched against the source side of the
            // join.
            ps.setString(1, nodeName);
            result = ps.executeQuery();
            while (result.next())
            {
                String cacheTgtName = result.getString("TARGET_NAME");
                String cacheName = result.getString("PROPERTY_VALUE");
                String cacheTgtType = result.getString("TARGET_TYPE");

                Map map = new HashMap();
                // name holds the CacheName property value, while cacheTargetName holds the cache
                // target name. The two may differ.
                map.put("name", cacheName);
                map.put("type", cacheTgtType);
                map.put("cacheTargetName", cacheTgtName);
                // The target type is stored under both "type" and "cacheTargetType".
                map.put("cacheTargetType", cacheTgtType);
                cacheList.add(map);
            }
            // Reached only when the loop completes, so a failed query writes no end stamp.
            logTimeStampForStatic("End getCacheListForNode");
        }
        catch (SQLException e)
        {
            // SQLException is logged and the list read so far is returned, so callers get an empty
            // or partial list instead of an error.
            m_log.error("NodeDetailsDAO::getCacheListForNode Error", e);
        }
        finally
        {
            JDBCUtil.close(ps, result);
        }
        return cacheList;
    }


    /**
     * Returns service list in the node.
     *
     * @param nodeName
     * @param conn
     * @param service
     * @throws SQLException
     */
    public static List getServiceListForNode(String nodeName, OracleConnection conn,
                                             List<String> service) throws SQLException
    {
        // Each element is a map holding the service name under name and the fixed value service
        // under type.
        List serviceList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // Runs on the caller's connection, which stays open. The single bind is the node
            // target name.
            ps = conn.prepareStatement(GET_SERVICE_LIST_FOR_NODE_TARGET);
            ps.setString(1, nodeName);
            result = ps.executeQuery();
            while (result.next())
            {
                String serviceName = result.getString("SERVICENAME");
                // When a list is passed in, each service name is also appended to it, so the
                // caller gets the names even if the map list is not used.
                if (service != null)
                {
                    service.add(serviceName);
                }
                Map map = new HashMap();
                map.put("name", serviceName);
                map.put("type", "service");
                serviceList.add(map);
            }
        }
        catch (Exception e)
        {
            // Any exception, not just SQLException, is logged and swallowed. The returned list and
            // the caller's service list keep whatever was added before the failure.
            m_log.error("NodeDetailsDAO::getServiceListForNode Error", e);
        }
        finally
        {
            JDBCUtil.close(ps, result);
        }
        return serviceList;
    }

    /**
     * Returns partition service list in the node.
     *
     * @param nodeName
     * @param conn
     * @param service
     * @throws SQLException
     */
    public static List getServiceListForNodePartition(String nodeName, OracleConnection conn,
                                                      List<String> service) throws SQLException
    {
        // Returned elements have the same map shape as in getServiceListForNode.
        List serviceList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // Same single bind as the non-partition variant. Only the metric group in the query
            // differs.
            ps = conn.prepareStatement(GET_SERVICE_LIST_FOR_NODE_TARGET_PARTITION);
            ps.setString(1, nodeName);

            result = ps.executeQuery();
            while (result.next())
            {
                String serviceName = result.getString("SERVICENAME");
                if (service != null)
                {
                    // Same as getServiceListForNode: names are also appended to the caller's list
                    // when it is not null.
                    service.add(serviceName);
                }
                Map map = new HashMap();
                map.put("name", serviceName);
                map.put("type", "service");
                serviceList.add(map);
            }
        }
        catch (Exception e)
        {
            // All exceptions are logged and swallowed here as well, so a failed query yields an
            // empty or partial list.
            m_log.error("NodeDetailsDAO::getServiceListForNodePartition Error", e);
        }
        finally
        {
            JDBCUtil.close(ps, result);
        }
        return serviceList;
    }

    /**
     * Returns connection list in the node.
     *
     * @param clusterName
     * @param nodeID
     * @param conn
     * @throws SQLException
     */
    public static List getConnListForNode(String clusterName, String nodeID, OracleConnection conn) throws SQLException
    {
        // Each element maps name, the fixed type conn, nodeId and uUId for one connection row.
        List connList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            ps = conn.prepareStatement(GET_CONN_LIST_FOR_NODE_TARGET);
            // The cluster name is bound against CM_TARGET_NAME, together with the node id.
            ps.setString(1, clusterName);
            ps.setString(2, nodeID);

            result = ps.executeQuery();
            while (result.next())
            {
                String connName = result.getString("NAME");
                // The WHERE clause compares NODEID with the bound node id, so nodeId repeats the
                // value passed in.
                String nodeId = result.getString("NODEID");
                String uUId = result.getString("UUID");

                Map map = new HashMap();
                map.put("name", connName);
                map.put("type", "conn");
                map.put("nodeId", nodeId);
                map.put("uUId", uUId);
                connList.add(map);
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and the rows collected so far are returned, so the declared
            // SQLException does not come from the query.
            m_log.error("NodeDetailsDAO::getConnListForNode Error", e);
        }
        finally
        {
            JDBCUtil.close(ps, result);
        }
        return connList;
    }

    /**
     * Returns connection manager list in the node.
     *
     * @param clusterName
     * @param nodeID
     * @param conn
     * @throws SQLException
     */
    public static List getConnMngrListForNode(String clusterName, String nodeID, OracleConnection conn) throws SQLException
    {
        // Each element maps name, the fixed type connMngr and nodeId for one connection manager
        // row.
        List connMngrList = new ArrayList();
        PreparedStatement ps = null;
        ResultSet result = null;
        try
        {
            // Bind 1 is matched against CM_TARGET_NAME and bind 2 against NODEID, the same as in
            // getConnListForNode.
            ps = conn.prepareStatement(GET_CONN_MNGR_LIST_FOR_NODE_TARGET);
            ps.setString(1, clusterName);
            ps.setString(2, nodeID);

            result = ps.executeQuery();
            while (result.next())
            {
                String connMngrName = result.getString("NAME");
                String nodeId = result.getString("NODEID");

                Map map = new HashMap();
                map.put("name", connMngrName);
                map.put("type", "connMngr");
                map.put("nodeId", nodeId);
                connMngrList.add(map);
            }
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed, so callers get an empty or partial list.
            m_log.error("NodeDetailsDAO::getConnMngrListForNode Error", e);
        }
        finally
        {
            JDBCUtil.close(ps, result);
        }
        return connMngrList;
    }

    // Federation data

    public List getFedNodeMetricData(String targetName, OracleConnection conn, String type) throws Exception
    {
        // Returns one map per federation link of the node, built from rows that each carry a
        // single metric column. type chooses destination or origin groups, and whether the cluster
        // is managed decides whether the partition group is read as well. Exceptions from the
        // query propagate to the caller.
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Map<String, Object>> fedNodeMetricData = new ArrayList<Map<String, Object>>();
        // A working map from grouping key to row map. Only its values are returned.
        Map<String, Map<String, Object>> fedNodeMetricDataMap =
            new HashMap<String, Map<String, Object>>();

        String metricGrpName[] = null;
        String bindVars = null;
        // The cluster is resolved from the node target name. Its managed flag decides both the
        // placeholder count and which metric groups are bound.
        String clusterName =
            CoherenceUtil.getClusterName(targetName, "oracle_coherence_node");
        boolean isManagedCluster = CoherenceUtil.isManagedCluster(clusterName, "oracle_coherence");

        // Any type other than "DESTINATION" is treated as origin.
        if (type.equals("DESTINATION"))
        {

            if (isManagedCluster)
            {
                // For example, a managed destination lookup binds COH_NODE_FederationDestination
                // and COH_NODE_FederationDestination_Partition into "?, ?".
                bindVars = "?, ?";
                metricGrpName =
                        new String[] { "COH_NODE_FederationDestination",
                                       "COH_NODE_FederationDestination_Partition" };
            }
            else
            {
                bindVars = "?";
                metricGrpName =
                        new String[] { "COH_NODE_FederationDestination" };
            }
        }
        else
        {
            if (isManagedCluster)
            {
                bindVars = "?, ?";
                metricGrpName =
                        new String[] { "COH_NODE_FederationOrigin",
                                       "COH_NODE_FederationOrigin_Partition" };
            }
            else
            {
                bindVars = "?";
                metricGrpName =
                        new String[] { "COH_NODE_FederationOrigin" };
            }
        }

        // The token is a plain word and the replacement holds no backslash or dollar sign, so
        // replaceAll substitutes the text as written.
        String sql = GET_FEDERATION_SERVICES_DATA;
        // The __METRICS_GRPS__ token is swapped for one or two placeholders so the IN list matches
        // the number of metric groups bound below; bind 1 is the node name and the groups take 2
        // and, for managed clusters, 3.
        sql = sql.replaceAll("__METRICS_GRPS__", bindVars);

        try
        {
            // Maps a domain partition name to its partition target name. It is built only for
            // managed clusters.
            Map<String, String> domPartTgtMap = null;

            if (isManagedCluster)
                domPartTgtMap =
                        DAOUtils.getDomainPartitionTargetName(clusterName, conn);

            // Points at the row map for the current key, whether that map was just created or
            // reused.
            Map<String, Object> tableObj = null;
            ps = conn.prepareStatement(sql);

            ps.setString(1, targetName);
            ps.setString(2, metricGrpName[0]);

            // Only managed clusters have a third placeholder, so binding index 3 otherwise would
            // fail against the single "?" put into the query.
            if (isManagedCluster)
                ps.setString(3, metricGrpName[1]);

            // Preparing or reading may throw, and the exception reaches the caller. The finally
            // block still closes the statement and result set.
            rs = ps.executeQuery();

            while (rs.next())
            {
                // KEY_PART_2 holds the service and KEY_PART_1 the remote cluster, as they are
                // stored into the row map below.
                String serviceName = rs.getString("KEY_PART_2");
                String remoteClsName = rs.getString("KEY_PART_1");
                // Rows are grouped by service plus remote cluster, plus domain partition when
                // present, so each metric column of one federation link lands in the same row map;
                // the names are joined with a NUL separator that no name holds.
                String filterKey = serviceName + '\0' + remoteClsName;
                String domPartName = rs.getString("KEY_PART_3");

                // A null or blank partition name counts as no partition. For example, "  " leaves
                // the key made of service and cluster only.
                if ((domPartName != null) && (domPartName.trim().length() > 0))
                {
                    filterKey = filterKey + '\0' + domPartName;
                }

                if (!fedNodeMetricDataMap.containsKey(filterKey))
                {
                    // A new row map is created only the first time a key is seen, and the later
                    // rows for that key add their columns to it.
                    tableObj = new HashMap<String, Object>();
                    fedNodeMetricDataMap.put(filterKey, tableObj);

                    // Each new row map starts with the local cluster target name, a fixed
                    // oracle_coherence entry, the remote cluster name and the service name.
                    tableObj.put("ClsTargetName", clusterName);
                    tableObj.put("oracle_coherence", "oracle_coherence");
                    tableObj.put("ClusterName", remoteClsName);
                    tableObj.put("ServiceName", serviceName);

                    if ((domPartName != null) && (domPartName.trim().length() > 0))
                    {
                        tableObj.put("DomainPartition", domPartName);

                        // domPartTgtMap is only built for managed clusters; a row with a domain
                        // partition for an unmanaged cluster would reach this lookup with a null
                        // map.
                        String domPartTgtName = domPartTgtMap.get(domPartName);

                        tableObj.put("DomainPartitionTgtName", domPartTgtName);
                    }
                }
                else
                {
                    tableObj = fedNodeMetricDataMap.get(filterKey);
                }

                // Each result row carries one metric column, so the row map fills up column by
                // column across rows with the same key; a repeated column name keeps the last
                // value read.
                tableObj.put(rs.getString("METRIC_COLUMN_NAME"), rs.getObject("VALUE"));
            }

            // The map is created at declaration and never reassigned, so the null test always
            // passes. Values are copied in HashMap order, so the list has no fixed order.
            if ((fedNodeMetricDataMap != null) && (fedNodeMetricDataMap.size() > 0))
            {
                fedNodeMetricData.addAll(fedNodeMetricDataMap.values());
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        return fedNodeMetricData;
    }

    public List getFedDestServiceState(String targetName, OracleConnection conn) throws Exception
    {
        // One map per state row, holding ClusterName, ServiceName and State. Rows are not grouped,
        // so a service present in both the plain and the partition group gives two entries.
        List<Map<String, Object>> fedStateMapList =
            new ArrayList<Map<String, Object>>();
        String metricGrpName[] = null;
        String bindVars = null;

        // The cluster is resolved from the node target and decides whether the partition
        // destination group is read as well.
        String clusterName =
            CoherenceUtil.getClusterName(targetName, "oracle_coherence_node");
        boolean isManagedCluster = CoherenceUtil.isManagedCluster(clusterName, "oracle_coherence");

        // Only destination groups are read. Origin state is not queried by this method.
        if (isManagedCluster)
        {
            bindVars = "?, ?";
            metricGrpName =
                    new String[] { "COH_NODE_FederationDestination",
                                   "COH_NODE_FederationDestination_Partition" };
        }
        else
        {
            bindVars = "?";
            metricGrpName =
                    new String[] { "COH_NODE_FederationDestination" };
        }

        String sql = GET_STATE_FEDERATION_DEST_SERVICES_DATA;
        // The same placeholder substitution as in getFedNodeMetricData: one "?" per destination
        // metric group, bound from index 2 after the node name.
        sql = sql.replaceAll("__METRICS_GRPS__", bindVars);

        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String, Object> stateMap = null;

        try
        {
            // Runs on the caller's connection. Exceptions are not caught here and reach the caller
            // after the finally block has closed the statement and result set.
            ps = conn.prepareStatement(sql);
            ps.setString(1, targetName);
            ps.setString(2, metricGrpName[0]);

            if (isManagedCluster)
                ps.setString(3, metricGrpName[1]);

            rs = ps.executeQuery();

            while (rs.next())
            {
                // A fresh map for each row, so later rows never overwrite earlier entries.
                stateMap = new HashMap<String, Object>();

                stateMap.put("ClusterName", rs.getString("KEY_PART_1"));
                stateMap.put("ServiceName", rs.getString("KEY_PART_2"));
                stateMap.put("State", rs.getString("VALUE"));

                fedStateMapList.add(stateMap);
            }
        }
        finally
        {
            // The finally block closes only the statement and result set. The connection stays
            // with the caller.
            JDBCUtil.close(ps, rs);
        }

        return fedStateMapList;
    }

    public String getIsFederatedNode(String targetName, OracleConnection conn)
    {
        // Returns the raw property string, or null. No SQLException leaves this method, so callers
        // must treat null as unknown rather than as an error signal.
        PreparedStatement ps = null;
        ResultSet rs = null;
        String isFederated = null;

        try
        {
            // Uses the caller's connection and leaves it open.
            ps = conn.prepareStatement(GET_ISFEDERATED_NODE);

            ps.setString(1, targetName);

            rs = ps.executeQuery();

            // If several property rows match, the last one read wins; with none, null is returned.
            while (rs.next())
            {
                isFederated = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            m_log.debug("Error while getting isFederated for federation destination service.",
                         e);
            // A SQL failure is logged at debug level only and yields whatever was read so far,
            // usually null, rather than an exception.
            return isFederated;
        }
        finally
        {
            // Runs after both the normal path and the early return in the catch block, so the
            // statement and result set are always closed.
            JDBCUtil.close(ps, rs);
        }

        return isFederated;
    }

}
