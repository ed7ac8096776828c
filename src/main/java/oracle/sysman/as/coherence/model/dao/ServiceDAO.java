/*
 * Reads Coherence service monitoring data from repository tables. It joins configuration,
 * association, metric, property and availability rows, and copies the results into a
 * ServiceSummaryBean or into maps keyed by target GUID for bar graphs. Most methods choose between
 * a plain query and a domain-partition variant depending on whether the partition string is
 * non-blank, and bind a fourth parameter only in the partition case. Each method takes its
 * connection from getConnection() of the parent class and closes only its own statement and result
 * set. The node and service-type lookups log failures and return empty or null results, while the
 * cache lookups let SQLException reach the caller.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.as.coherence.model.dvo.NodeConfigModel;
import oracle.sysman.as.coherence.model.service.ServiceSummaryBean;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ServiceDAO extends GenericDAO {

    /**
     * One logger shared by all instances; only the catch blocks of the node and service-type
     * lookups write to it.
     */
    private final static LoggerWrapper m_log = new LoggerWrapper(ServiceDAO.class);

    /**
     * Joins, for each node associated to the named cluster, its service-config row with the latest
     * StatusHA string for that service and with the node's current availability. Placeholders are
     * 1 association type, 2 cluster target name and 3 service name. The selected columns are what
     * DAOUtils.getNodeList receives.
     */
    private final static String SELECT_NODE_DETAILS
            = " select ecm.cm_target_name as name, gcm.value AS StatusStr, avail.current_status as status, storageenabled, ecm.servicetype " +
                    " from cm$emas_coh_service_config_ecm ecm, GC$ASSOC_INSTANCES a, " +
                    " gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm, " +
                    " mgmt_current_availability avail " +
                    " where a.source_me_guid=srctarget.target_guid and " +
                    " a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid " +
                    " and srctarget.target_type='oracle_coherence' and a.assoc_type=? " +
                    " and srctarget.target_name = ? and ecm.cm_target_name = map.target_name " +
                    " and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 " +
                    " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA' " +
                    " and ecm.servicename=? and desttarget.target_guid = avail.target_guid ";

    /**
     * Partition variant of the node-details query. It reads the partition ECM table and also
     * matches the partition against KEY_PART_2 of the partition metric group. storageenabled is
     * the constant 'true', so every row reports storage enabled. A fourth placeholder carries the
     * partition.
     */
    private final static String SELECT_PART_NODE_DETAILS
            = " select ecm.cm_target_name as name, gcm.value AS StatusStr, avail.current_status as status, 'true' as storageenabled, ecm.servicetype " +
                    " from CM$EMAS_COH_SVC_PART_ECM ecm, GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, " +
                    " EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm, mgmt_current_availability avail " +
                    " where a.source_me_guid=srctarget.target_guid and " +
                    " a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid " +
                    " and srctarget.target_type='oracle_coherence' and a.assoc_type=? " +
                    " and srctarget.target_name = ? and ecm.cm_target_name = map.target_name " +
                    " and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 and ecm.DOMAINPARTITION = gcm.KEY_PART_2 " +
                    " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA' " +
                    " and ecm.servicename = ? and ecm.DOMAINPARTITION = ? and desttarget.target_guid = avail.target_guid ";

    /**
     * Has no availability join, unlike the home-page query, so a node appears even without an
     * availability row. Columns are read by position in getNodeDetailsForServiceBarGraph: 1 GUID,
     * 2 target name, 3 node id, 4 member, 5 machine, 6 target type. Reordering them silently
     * shifts the fields.
     */
    private final static String SELECT_NODE_DETAILS_FOR_SERVICE_BAR_GRAPH
            = " select ecm.cm_target_guid as targetGuid ," +
                    "ecm.cm_target_name as targetName," +
                    "map.node_id," +
                    "map.member_name, " +
                    " map.machine_name, desttarget.target_type " +
                    " from cm$emas_coh_service_config_ecm ecm, GC$ASSOC_INSTANCES a, " +
                    " gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm " +
                    " where a.source_me_guid=srctarget.target_guid and " +
                    " a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid " +
                    " and srctarget.target_type='oracle_coherence' and a.assoc_type=? " +
                    " and srctarget.target_name = ? and ecm.cm_target_name = map.target_name " +
                    " and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 " +
                    " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA' " +
                    " and ecm.servicename=? ";

    /**
     * Partition variant of the bar-graph node query, with the partition bound as placeholder 4 and
     * matched against KEY_PART_2.
     */
    private final static String SELECT_NODE_DETAILS_FOR_PART_SERVICE_BAR_GRAPH
            = " select ecm.cm_target_guid as targetGuid ," +
                    "ecm.cm_target_name as targetName," +
                    "map.node_id," +
                    "map.member_name, " +
                    " map.machine_name, desttarget.target_type " +
                    " from CM$EMAS_COH_SVC_PART_ECM ecm, GC$ASSOC_INSTANCES a, " +
                    " gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm " +
                    " where a.source_me_guid=srctarget.target_guid and " +
                    " a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid " +
                    " and srctarget.target_type='oracle_coherence' and a.assoc_type=? " +
                    " and srctarget.target_name = ? and ecm.cm_target_name = map.target_name " +
                    " and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 and ecm.DOMAINPARTITION = gcm.KEY_PART_2 " +
                    " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA' " +
                    " and ecm.servicename=? " +
                    " and ecm.DOMAINPARTITION = ? ";

    /**
     * Finds the cache targets whose ServiceName property equals the service, with their
     * availability. Placeholder order differs from the node queries: 1 cluster name, 2 association
     * type, 3 service name. The callers read its columns by name, not by position.
     */
    private final static String selectCachesAssociatedToService =
            " select desttgt.target_name, avail.current_status " +
                    " from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop, " +
                    " mgmt_current_availability avail " +
                    " where srctgt.target_name = ? and srctgt.target_type = 'oracle_coherence' and " +
                    "  srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and " +
                    " assoc.assoc_type = ? and desttgt.target_guid = prop.target_guid and " +
                    " prop.property_name = 'ServiceName' and prop.property_value= ? and " +
                    " desttgt.target_guid = avail.target_guid ";

    /**
     * Adds a second property join so that only caches whose DomainPartition property equals
     * placeholder 4 are returned.
     */
    private final static String selectPartCachesAssociatedToService
            = " select desttgt.target_name, avail.current_status from mgmt_targets srctgt, mgmt_targets desttgt, " +
                    " gc_assoc_instances assoc, mgmt_target_properties prop, mgmt_target_properties prop2, mgmt_current_availability avail " +
                    " where srctgt.target_name = ? and srctgt.target_type = 'oracle_coherence' and " +
                    "  srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and " +
                    " assoc.assoc_type = ? and desttgt.target_guid = prop.target_guid and " +
                    " prop.property_name = 'ServiceName' and prop.property_value= ? and " +
                    " desttgt.target_guid = avail.target_guid and prop2.property_name = 'DomainPartition' and prop2.property_value = ? " +
                    " and desttgt.target_guid = prop2.target_guid";

    /**
     * Placeholders are 1 cluster name, 2 association type, 3 destination target type and 4 service
     * name. There is no availability join, so status is not returned.
     */
    private static final String selectCachesAssociatedToServiceForBarGraph =
            " select desttgt.target_guid, desttgt.target_name " +
                    " from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop " +
                    " where srctgt.target_name = ? and srctgt.target_type = 'oracle_coherence' and " +
                    "  srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and " +
                    " assoc.assoc_type = ? and desttgt.target_guid = prop.target_guid and desttgt.target_type = ? and " +
                    " prop.property_name = 'ServiceName' and prop.property_value= ? ";

    /**
     * Links the cluster to its nodes through the mapping table's cluster_name and returns the
     * distinct service types for one service in one partition. Placeholders are target name,
     * target type, service and partition.
     */
    private static final String GET_PART_SERVICETYPE_SQL
            = "select distinct ecm.serviceType from CM$EMAS_COH_SVC_PART_ECM ecm, mgmt_targets tgt, emas_coh_node_mapping map "
                    + "where tgt.target_name = ? and tgt.target_type = ? and "
                    + "tgt.target_name = map.cluster_name and map.TARGET_NAME = ecm.CM_TARGET_NAME and "
                    + "ecm.CM_TARGET_TYPE = 'oracle_coherence_node' and ecm.servicename = ? and ecm.domainPartition = ?";
    /**
     * Same lookup without the partition filter, taken from the non-partition ECM table.
     */
    private static final String GET_SERVICETYPE_SQL
            = "select distinct ecm.serviceType from cm$emas_coh_service_config_ecm ecm, mgmt_targets tgt, emas_coh_node_mapping map "
                    + "where tgt.target_name = ? and tgt.target_type = ? and "
                    + "tgt.target_name = map.cluster_name and map.TARGET_NAME = ecm.CM_TARGET_NAME and "
                    + "ecm.CM_TARGET_TYPE = 'oracle_coherence_node' and ecm.servicename = ?";

    /**
     * Fills the bean's node list for the bean's service on cluster targetName, always using
     * association type "app_composite_contains". On SQLException the error is logged and the node
     * list is left as it was.
     */
    public void getNodeDetailsForServiceHome(ServiceSummaryBean bean, String targetName) {
        logTimeStamp("ServiceDAO::getNodeDetailsForServiceHome START -- ");
        OracleConnection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet result = null;

        // a non-blank domain partition switches to the partition-aware query
        String sql = SELECT_NODE_DETAILS;
        String domainPartition = bean.getDomainPartition();
        if (domainPartition != null && domainPartition.trim().length() > 0) {
            sql = SELECT_PART_NODE_DETAILS;
        }

        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, "app_composite_contains");
            ps.setString(2, targetName);
            ps.setString(3, bean.getServiceName());
            // The blank test is repeated so the number of bound parameters matches the chosen SQL.
            // Binding index 4 on the three-placeholder query would raise SQLException.
            if (domainPartition != null && domainPartition.trim().length() > 0) {
                ps.setString(4, domainPartition);
            }
            result = ps.executeQuery();
            // The result set is consumed here, before the finally block closes it.
            bean.setNodeList(DAOUtils.getNodeList(result, bean));
        } catch (SQLException e) {
            m_log.error("SQL Exception: ServiceDAO: getNodeDetailsForServiceHome ", e);
        } finally {
            // Only the statement and result set are closed, and the connection obtained above is
            // left open.
            JDBCUtil.close(ps, result);
        }
        logTimeStamp("DAOUtils::getNodeDetailsForClusterHome END -- ");
    }

    /**
     * Returns a TreeMap keyed by target GUID, so iteration follows ascending GUID string order.
     * For example, rows for "B1" and "A7" come out as A7 then B1. If a GUID occurs in several
     * rows, the node built from the last row replaces the earlier ones. An empty map is returned
     * when no rows match or when a SQLException is logged.
     */
    public TreeMap<String, NodeConfigModel> getNodeDetailsForServiceBarGraph(String targetName,
            String serviceName, String domainPartition, String assoc) {
        logTimeStamp("ServiceDAO::getNodeDetailsForServiceBarGraph START -- ");
        OracleConnection conn = getConnection();
        PreparedStatement ps = null;
        ResultSet result = null;
        TreeMap<String, NodeConfigModel> nodeMap = new TreeMap<String, NodeConfigModel>();

        String sql = SELECT_NODE_DETAILS_FOR_SERVICE_BAR_GRAPH;
        if (domainPartition != null && domainPartition.trim().length() > 0) {
            sql = SELECT_NODE_DETAILS_FOR_PART_SERVICE_BAR_GRAPH;
        }
        try {
            ps = conn.prepareStatement(sql);
            // Unlike the home-page lookup, the association type comes from the caller.
            ps.setString(1, assoc);
            ps.setString(2, targetName);
            ps.setString(3, serviceName);
            if (domainPartition != null && domainPartition.trim().length() > 0) {
                ps.setString(4, domainPartition);
            }
            result = ps.executeQuery();
            // One NodeConfigModel is built per row from the positional columns of the bar-graph
            // query.
            while (result.next()) {
                NodeConfigModel node = new NodeConfigModel();
                node.setCmTargetName(result.getString(2));
                node.setCmTargetType(result.getString(6));
                node.setNodeId(result.getString(3));
                node.setMachineName(result.getString(5));
                node.setMemberName(result.getString(4));
                nodeMap.put(result.getString(1), node);
            }
        } catch (SQLException e) {
            m_log.error("SQL Exception: ServiceDAO: getNodeDetailsForServiceHome ", e);
        } finally {
            JDBCUtil.close(ps, result);
        }
        logTimeStamp("DAOUtils::getNodeDetailsForClusterHome END -- ");
        return nodeMap;
    }

    /**
     * Counts and lists the caches of the bean's service on cluster targetName, grouped by
     * availability, with association type "application_contains". For example, statuses 1, 1, 0
     * and 5 give up 2, down 1, error 0 and unknown 1, with each list in row order. SQLException
     * propagates, and if the query fails no bean setter is called.
     */
    public final void getCachesAssociatedToService(ServiceSummaryBean bean, String targetName)
            throws SQLException {
        logTimeStamp("DAOUtils::getCachesAssociatedToService START -- ");
        OraclePreparedStatement ps = null;
        ResultSet result = null;
        OracleConnection conn = getConnection();
        int upCaches = 0;
        int downCaches = 0;
        int errorCaches = 0;
        int unknownCaches = 0;

        List<String> upCachesList = new ArrayList<String>();
        List<String> downCachesList = new ArrayList<String>();
        List<String> errorCachesList = new ArrayList<String>();
        List<String> unknownCachesList = new ArrayList<String>();

        // Holds only the current row's name, and its value is not used after the loop.
        String cacheTargetName = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(selectCachesAssociatedToService);
            ps.setString(1, targetName);
            ps.setString(2, "application_contains");
            ps.setString(3, bean.getServiceName());
            result = ps.executeQuery();
            while (result.next()) {
                // availability status: 0 = down, 1 = up, 2 = error, anything else = unknown
                int status = result.getInt("CURRENT_STATUS");
                cacheTargetName = result.getString("TARGET_NAME");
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
            // Each count always equals the size of its list, because both are updated in the same
            // branch.
            bean.setUpCachesCount(upCaches);
            bean.setDownCachesCount(downCaches);
            bean.setErrorCachesCount(errorCaches);
            bean.setUnknownCachesCount(unknownCaches);

            bean.setUpCachesList(upCachesList);
            bean.setDownCachesList(downCachesList);
            bean.setErrorCachesList(errorCachesList);
            bean.setUnknownCachesList(unknownCachesList);
        } finally {
            // The result set is closed before the statement. A close failure would throw from the
            // finally block in place of any earlier exception.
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
     * Partition version of the cache status count. It filters on the bean's domain partition, uses
     * association type "app_composite_contains" and writes the separate Part count and list
     * properties, so the non-partition figures stay untouched.
     */
    public final void getPartCachesAssociatedToService(ServiceSummaryBean bean,
            String targetName) throws SQLException {
        logTimeStamp("DAOUtils::getCachesAssociatedToService START -- ");
        OraclePreparedStatement ps = null;
        ResultSet result = null;
        OracleConnection conn = getConnection();
        int upCaches = 0;
        int downCaches = 0;
        int errorCaches = 0;
        int unknownCaches = 0;

        List<String> upCachesList = new ArrayList<String>();
        List<String> downCachesList = new ArrayList<String>();
        List<String> errorCachesList = new ArrayList<String>();
        List<String> unknownCachesList = new ArrayList<String>();

        String cacheTargetName = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(selectPartCachesAssociatedToService);
            ps.setString(1, targetName);
            ps.setString(2, "app_composite_contains");
            ps.setString(3, bean.getServiceName());
            // The partition is bound without a blank check, because the query always has four
            // placeholders.
            ps.setString(4, bean.getDomainPartition());
            result = ps.executeQuery();
            while (result.next()) {
                // Same status mapping as the non-partition method: 0 is down, 1 is up, 2 is error
                // and any other value is unknown.
                int status = result.getInt("CURRENT_STATUS");
                cacheTargetName = result.getString("TARGET_NAME");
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
            // As in the non-partition method, each Part count matches the length of its list.
            bean.setUpPartCachesCount(upCaches);
            bean.setDownPartCachesCount(downCaches);
            bean.setErrorPartCachesCount(errorCaches);
            bean.setUnknownPartCachesCount(unknownCaches);
            bean.setUpPartCachesList(upCachesList);
            bean.setDownPartCachesList(downCachesList);
            bean.setErrorPartCachesList(errorCachesList);
            bean.setUnknownPartCachesList(unknownCachesList);
        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
        logTimeStamp("ServiceDAO::getPartCachesAssociatedToClusterForStatus END -- ");
    }

    /**
     * Maps cache target GUID to target name for caches of one service and target type, with no
     * defined iteration order. The map is created only after the query executes. Because any
     * SQLException propagates, a normal return always yields a map, and it is empty when no rows
     * match.
     */
    public HashMap<String, String> getCachesAssociatedToServiceForBarGraph(String targetName,
            String serviceName, String reqTgtType, String assoc) throws SQLException {
        logTimeStamp("ServiceDAO::getCachesAssociatedToServiceForBarGraph START -- ");
        OraclePreparedStatement ps = null;
        ResultSet result = null;
        OracleConnection conn = getConnection();
        HashMap<String, String> targetMap = null;

        try {
            ps = (OraclePreparedStatement) conn.prepareStatement(selectCachesAssociatedToServiceForBarGraph);
            ps.setString(1, targetName);
            ps.setString(2, assoc);
            ps.setString(3, reqTgtType);
            ps.setString(4, serviceName);
            result = ps.executeQuery();
            targetMap = new HashMap<String, String>();
            while (result.next()) {
                // Duplicate GUIDs collapse to the last name read.
                targetMap.put(result.getString(1), result.getString(2));
            }
        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
        logTimeStamp("ServiceDAO::getCachesAssociatedToServiceForBarGraph END -- ");
        return targetMap;
    }

    /**
     * Returns the service type of a service on a cluster, switching to the partition query when
     * domainPartition is non-blank. It returns null when no row matches or when any exception,
     * including runtime ones, is caught and logged.
     */
    public String getServiceType(String targetName, String targetType, String service, String domainPartition) {
        logTimeStamp("---- getServiceType START ----");
        String serviceType = null;
        String sql = GET_SERVICETYPE_SQL;
        if (domainPartition != null && domainPartition.trim().length() > 0) {
            sql = GET_PART_SERVICETYPE_SQL;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        OracleConnection conn = getConnection();

        try {
            ps = conn.prepareStatement(sql);
            ps.setString(1, targetName);
            ps.setString(2, targetType);
            ps.setString(3, service);
            // Binds the fourth parameter only when the partition query was chosen, keeping the
            // bound parameters in step with the SQL.
            if (domainPartition != null && domainPartition.trim().length() > 0) {
                ps.setString(4, domainPartition);
            }
            rs = ps.executeQuery();
            // The query is DISTINCT, but if nodes report different types the loop keeps whichever
            // row comes last.
            while (rs.next()) {
                serviceType = rs.getString(1);
            }
        } catch (Exception e) {
            m_log.error("Error when getting the ServiceType", e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        logTimeStamp("---- getServiceType END ----");
        return serviceType;
    }
}
