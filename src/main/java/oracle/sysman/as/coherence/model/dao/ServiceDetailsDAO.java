/*
 * Reads Coherence service configuration and metrics for a cluster target or a node target and
 * shapes them into model objects. Four config readers run one of eight SQL joins and group the
 * resulting ServiceConfigModel rows into lists keyed by service name plus domain partition. Each
 * join links the plain or per-partition service config table to the node mapping and to the latest
 * StatusHA string metric. Two detail readers send several metric groups through one
 * MetricBatchProvider query and then merge report, performance and federation rows into one
 * ServiceInfo per service key. Three federation helpers run SQL on a connection the caller passes
 * in, returning per-member federation metrics, destination states and the remote clusters a
 * service federates with. Every SQL method hands only its statement and result set to
 * JDBCUtil.close in a finally block.
 */
package oracle.sysman.as.coherence.model.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Extends GenericDAO, which supplies getConnection, logTimeStamp and initBaseModel. The config
 * readers get their connection from getConnection, while the federation helpers use the connection
 * the caller passes in.
 */
public class ServiceDetailsDAO extends GenericDAO {

	/**
	 * Cluster-wide service config. It joins every node of the named cluster (through
	 * EMAS_COH_NODE_MAPPING.cluster_name) to that node's config rows and to the latest StatusHA
	 * value of the node service report, matched on node GUID and on service name as KEY_PART_1.
	 * Binds are target type, then target name.
	 */
	private static final String SERVICECONFIG_BASEDON_TARGETNAME = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from cm$emas_coh_service_config_ecm ecm, gc$target tgt, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm where tgt.target_type= ? and tgt.target_name = ? and tgt.target_name = map.cluster_name and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Partition form of the cluster query. It reads the per-partition config table and also
	 * matches DOMAINPARTITION to KEY_PART_2 of the partition service report. The bind order stays
	 * type, then name, although the WHERE clauses are ordered differently.
	 */
	private static final String PART_SERVICECONFIG_BASEDON_TARGETNAME = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from CM$EMAS_COH_SVC_PART_ECM ecm, gc$target tgt, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where tgt.target_type= ? and tgt.target_name = map.cluster_name and tgt.target_name = ? and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and ecm.DOMAINPARTITION = gcm.KEY_PART_2 and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Cluster-wide query with a third bind, the service name, which limits the rows to that one
	 * service.
	 */
	private static final String SERVICECONFIG_BASEDON_TARGETNAME_AND_SERVICENAME = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from cm$emas_coh_service_config_ecm ecm, gc$target tgt, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where tgt.target_type= ? and tgt.target_name = ? and tgt.target_name = map.cluster_name and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and ecm.servicename = ? and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Partition form of the single-service cluster query. Binds are type, name and service, and
	 * DOMAINPARTITION must equal KEY_PART_2.
	 */
	private static final String PART_SERVICECONFIG_BASEDON_TARGETNAME_AND_SERVICENAME = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from CM$EMAS_COH_SVC_PART_ECM ecm, gc$target tgt, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where tgt.target_type= ? and tgt.target_name = ? and tgt.target_name = map.cluster_name and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and ecm.DOMAINPARTITION = gcm.KEY_PART_2 and ecm.servicename = ? and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Node-level config. It filters the config rows by their own node target type and name instead
	 * of going through gc$target, so only the services of that one node come back.
	 */
	private static final String SERVICECONFIG_BASEDON_NODETARGET = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from cm$emas_coh_service_config_ecm ecm, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where ecm.cm_target_type = ? and ecm.cm_target_name = ? and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Partition form of the node query, which adds DOMAINPARTITION matched against KEY_PART_2 of
	 * the partition report group.
	 */
	private static final String PART_SERVICECONFIG_BASEDON_NODETARGET = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from CM$EMAS_COH_SVC_PART_ECM ecm, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where ecm.cm_target_type = ? and ecm.cm_target_name = ? and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and ecm.DOMAINPARTITION = gcm.KEY_PART_2 and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Node query narrowed by a third bind holding the service name.
	 */
	private static final String SERVICECONFIG_BASEDON_NODETARGET_AND_SERVICENAME = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from cm$emas_coh_service_config_ecm ecm, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where ecm.cm_target_type = ? and ecm.cm_target_name = ? and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and ecm.servicename = ? and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
	
	/**
	 * Partition form of the single-service node query. Binds are node type, node name and service.
	 */
	private static final String PART_SERVICECONFIG_BASEDON_NODETARGET_AND_SERVICENAME = "select map.node_id as NODE_ID2, map.member_name as member_name, ecm.*, gcm.value AS StatusStr "
			+ "from CM$EMAS_COH_SVC_PART_ECM ecm, EMAS_COH_NODE_MAPPING map, "
			+ "gc_metric_str_values_latest gcm  where ecm.cm_target_type = ? and ecm.cm_target_name = ? and "
			+ "ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "
			+ "and ecm.DOMAINPARTITION = gcm.KEY_PART_2 and ecm.servicename = ? and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport_Partition' and gcm.METRIC_COLUMN_NAME = 'StatusHA'";
		
	/**
	 * Per-node federation metrics for one service of a cluster, read from the numeric
	 * latest-values table. Here KEY_PART_1 is the remote cluster and KEY_PART_2 the service, with
	 * one row per metric column. The cluster type is fixed in the text, so the binds are cluster
	 * name, service and metric group.
	 */
	private static final String SERVICE_NODE_FED_METRIC_DATA_SQL = "select map.node_id as NODE_ID2, map.member_name as member_name, " +
			"ecm.cm_target_name as nodeTgtName, gcm.metric_column_name, gcm.key_part_1, gcm.key_part_2, gcm.value  " +
			"from cm$emas_coh_service_config_ecm ecm, gc$target tgt, EMAS_COH_NODE_MAPPING map, " +
			"gc_metric_values_latest gcm where tgt.target_type= 'oracle_coherence' and tgt.target_name = ? and tgt.target_name = map.cluster_name and " +
			"ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_2 " +
			"and ecm.servicename = ? and gcm.METRIC_GROUP_NAME = ?";
	
	/**
	 * Partition form of the federation metric query. KEY_PART_3 must equal the bound partition,
	 * which makes the binds cluster name, service, partition and metric group, in that order.
	 */
	private static final String PART_SERVICE_NODE_FED_METRIC_DATA_SQL = "select map.node_id as NODE_ID2, map.member_name as member_name, " +
			"ecm.cm_target_name as nodeTgtName, gcm.metric_column_name, gcm.key_part_1, gcm.key_part_2, gcm.key_part_3, gcm.value  " +
			"from CM$EMAS_COH_SVC_PART_ECM ecm, gc$target tgt, EMAS_COH_NODE_MAPPING map, " +
			"gc_metric_values_latest gcm where tgt.target_type= 'oracle_coherence' and tgt.target_name = ? and tgt.target_name = map.cluster_name and " +
			"ecm.cm_target_name = map.target_name and ecm.cm_target_guid = gcm.ENTITY_GUID and " +
			"ecm.SERVICENAME = gcm.KEY_PART_2 and ecm.servicename = ? and ecm.domainPartition = ? " +
			"and ecm.domainPartition = gcm.KEY_PART_3 and gcm.METRIC_GROUP_NAME = ?";
	
	/**
	 * Destination State of a federated service for each node, read from the string latest-values
	 * table and restricted to the State column. Binds are target type, cluster name, service and
	 * metric group.
	 */
	private static final String FED_NODE_DEST_SERVICE_STATE_SQL = "select map.node_id as NODE_ID2, "
			+ "map.member_name as member_name, ecm.cm_target_name, gcm.metric_column_name, gcm.key_part_1, "
			+ "gcm.key_part_2, gcm.value  from cm$emas_coh_service_config_ecm ecm, gc$target tgt, "
			+ "EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm where tgt.target_type= ? and "
			+ "tgt.target_name = ? and tgt.target_name = map.cluster_name and ecm.cm_target_name = map.target_name  "
			+ "and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_2 "
			+ "and ecm.servicename = ? and gcm.METRIC_GROUP_NAME = ? and metric_column_name = 'State'";

	/**
	 * Partition form of the State query. The partition is bound fourth and matched against
	 * KEY_PART_3, which moves the metric group to the fifth bind.
	 */
	private static final String PART_FED_NODE_DEST_SERVICE_STATE_SQL = "select map.node_id as NODE_ID2, "
			+ "map.member_name as member_name, ecm.cm_target_name, gcm.metric_column_name, gcm.key_part_1, "
			+ "gcm.key_part_2, gcm.key_part_3, gcm.value  from CM$EMAS_COH_SVC_PART_ECM ecm, gc$target tgt, "
			+ "EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm where tgt.target_type= ? and "
			+ "tgt.target_name = ? and tgt.target_name = map.cluster_name and ecm.cm_target_name = map.target_name  "
			+ "and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_2 "
			+ "and ecm.servicename = ? and ecm.domainPartition = ? "
			+ "and ecm.domainPartition = gcm.KEY_PART_3 and gcm.METRIC_GROUP_NAME = ? "
			+ "and metric_column_name = 'State'";
		
	/**
	 * Distinct remote cluster names (KEY_PART_1) recorded for a cluster entity in one metric
	 * group, with the service as KEY_PART_2. getFederatingClusters may append a KEY_PART_3 filter
	 * after the metric group clause.
	 */
	private static final String GET_FED_CLUSTERS = "select distinct key_part_1 DEST_CLS "
			+ "from gc_metric_values_latest gcm  where entity_name = ? and entity_type = 'oracle_coherence' "
			+ "and key_part_2 = ? and metric_group_name = ?";
	
	public ServiceDetailsDAO() {

	}
	
	/**
	 * Returns every service of a cluster target, grouped by key. Each list holds one model per
	 * joined row, that is, one per node whose config row and StatusHA metric both match.
	 * hasPartitions selects the partition tables. The map comes back empty when nothing joins.
	 */
	public Map<String, List<ServiceConfigModel>> getServiceConfigBasedOnTargetName(
			String targetName, String targetType, boolean hasPartitions,
			String association) throws SQLException {
		
		logTimeStamp("---- getServiceConfigBasedOnTargetName START ----");
		Map<String, List<ServiceConfigModel>> serviceMap = new HashMap<String, List<ServiceConfigModel>>();
		String sql = SERVICECONFIG_BASEDON_TARGETNAME;
		if (hasPartitions) {
			sql = PART_SERVICECONFIG_BASEDON_TARGETNAME;
		}
		PreparedStatement ps = null;
		ResultSet result = null;
		// Only the statement and result set are passed to JDBCUtil.close below, not this
		// connection.
		OracleConnection conn = getConnection();
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, targetType);
			ps.setString(2, targetName);
			result = ps.executeQuery();
			while (result.next()) {
				String serviceName = result.getString("SERVICENAME");
				ServiceConfigModel svcConfig = new ServiceConfigModel();
				// The init call fills fields from whichever columns this query returns. The
				// setStatusHA call after it replaces any STATUSHA column value with the metric
				// string, so the two calls must stay in this order.
				initServiceConfigModel(svcConfig, result);
				svcConfig.setStatusHA(result.getString("StatusStr"));
				String domainPartition = svcConfig.getDomainPartition();
				// A non-blank partition is appended to the key with no separator. For example,
				// service DistCache in partition p1 is grouped under DistCachep1, while a null or
				// blank partition leaves the bare name.
				if(domainPartition != null && domainPartition.trim().length() > 0) {
					serviceName = serviceName + domainPartition;
				}
				List<ServiceConfigModel> svcConfigList = null;
				// The first row for a key creates its list. Later rows for the same key, one per
				// further node, append to that list rather than replacing it.
				if(serviceMap != null && !serviceMap.containsKey(serviceName)) {
					svcConfigList = new ArrayList<ServiceConfigModel>();
					serviceMap.put(serviceName, svcConfigList);
				}
				svcConfigList = serviceMap.get(serviceName);
				svcConfigList.add(svcConfig);
					
			}
		} finally {
			JDBCUtil.close(ps, result);
		}
		logTimeStamp("---- getServiceConfigBasedOnTargetName END ----");
		return serviceMap;
	}
	
	/**
	 * Same grouping as getServiceConfigBasedOnTargetName, narrowed to one service by the third
	 * bind. With partitions, the map holds one key for each partition in which that service has
	 * rows.
	 */
	public Map<String, List<ServiceConfigModel>> getServiceConfigBasedOnTargetNameAndService(
			String targetName, String targetType, boolean hasPartitions,
			String association, String service) throws SQLException {

		logTimeStamp("---- getServiceConfigBasedOnTargetNameAndService START ----");
		Map<String, List<ServiceConfigModel>> serviceMap = new HashMap<String, List<ServiceConfigModel>>();
		String sql = SERVICECONFIG_BASEDON_TARGETNAME_AND_SERVICENAME;
		if (hasPartitions) {
			sql = PART_SERVICECONFIG_BASEDON_TARGETNAME_AND_SERVICENAME;
		}
		PreparedStatement ps = null;
		ResultSet result = null;
		OracleConnection conn = getConnection();
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, targetType);
			ps.setString(2, targetName);
			ps.setString(3, service);
			result = ps.executeQuery();
			while (result.next()) {
				String serviceName = result.getString("SERVICENAME");
				ServiceConfigModel svcConfig = new ServiceConfigModel();
				initServiceConfigModel(svcConfig, result);
				svcConfig.setStatusHA(result.getString("StatusStr"));
				String domainPartition = svcConfig.getDomainPartition();		
				if(domainPartition != null && domainPartition.trim().length() > 0) {
					serviceName = serviceName + domainPartition;
				}
				List<ServiceConfigModel> svcConfigList = null;
				if(serviceMap != null && !serviceMap.containsKey(serviceName)) {
					svcConfigList = new ArrayList<ServiceConfigModel>();
					serviceMap.put(serviceName, svcConfigList);
				}
				svcConfigList = serviceMap.get(serviceName);
				svcConfigList.add(svcConfig);
					
			}
		} finally {
			JDBCUtil.close(ps, result);
		}

		logTimeStamp("---- getServiceConfigBasedOnTargetNameAndService END ----");
		return serviceMap;
	}
	
	/**
	 * Node-target form with the same keyed grouping as the cluster readers, but the rows come only
	 * from the one named node.
	 */
	public Map<String, List<ServiceConfigModel>> getServiceConfigBasedOnNodeTargetName(
			String targetName, boolean hasPartitions) throws SQLException {
		logTimeStamp("---- getServiceConfigBasedOnNodeTargetName START ----");
		Map<String, List<ServiceConfigModel>> serviceMap = new HashMap<String, List<ServiceConfigModel>>();
		String sql = SERVICECONFIG_BASEDON_NODETARGET;
		if (hasPartitions) {
			sql = PART_SERVICECONFIG_BASEDON_NODETARGET;
		}
		PreparedStatement ps = null;
		ResultSet result = null;
		OracleConnection conn = getConnection();
		try {
			ps = conn.prepareStatement(sql);
			// The type bind is fixed to oracle_coherence_node, so passing a cluster name here
			// matches no config rows and returns an empty map.
			ps.setString(1, "oracle_coherence_node");
			ps.setString(2, targetName);
			result = ps.executeQuery();
			while (result.next()) {
				String serviceName = result.getString("SERVICENAME");
				ServiceConfigModel svcConfig = new ServiceConfigModel();
				initServiceConfigModel(svcConfig, result);
				svcConfig.setStatusHA(result.getString("StatusStr"));
				String domainPartition = svcConfig.getDomainPartition();
				if(domainPartition != null && domainPartition.trim().length() > 0) {
					serviceName = serviceName + domainPartition;
				}
				List<ServiceConfigModel> svcConfigList = null;
				if(serviceMap != null && !serviceMap.containsKey(serviceName)) {
					svcConfigList = new ArrayList<ServiceConfigModel>();
					serviceMap.put(serviceName, svcConfigList);
				}
				svcConfigList = serviceMap.get(serviceName);
				svcConfigList.add(svcConfig);
					
			}
		} finally {
			JDBCUtil.close(ps, result);
		}
		logTimeStamp("---- getServiceConfigBasedOnNodeTargetName END ----");
		return serviceMap;
	}
	
	/**
	 * Single-service form of the node reader, binding node type, node name and service in that
	 * order.
	 */
	public Map<String, List<ServiceConfigModel>> getServiceConfigBasedOnNodeTargetNameAndService(
			String targetName, String service, boolean hasPartitions) throws SQLException {

		logTimeStamp("---- getServiceConfigBasedOnNodeTargetNameAndService START ----");
		Map<String, List<ServiceConfigModel>> serviceMap = new HashMap<String, List<ServiceConfigModel>>();
		String sql = SERVICECONFIG_BASEDON_NODETARGET_AND_SERVICENAME;
		if (hasPartitions) {
			sql = PART_SERVICECONFIG_BASEDON_NODETARGET_AND_SERVICENAME;
		}
		PreparedStatement ps = null;
		ResultSet result = null;
		OracleConnection conn = getConnection();
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, "oracle_coherence_node");
			ps.setString(2, targetName);
			ps.setString(3, service);
			result = ps.executeQuery();
			while (result.next()) {
				String serviceName = result.getString("SERVICENAME");
				ServiceConfigModel svcConfig = new ServiceConfigModel();
				initServiceConfigModel(svcConfig, result);
				svcConfig.setStatusHA(result.getString("StatusStr"));
				String domainPartition = svcConfig.getDomainPartition();
				if(domainPartition != null && domainPartition.trim().length() > 0) {
					serviceName = serviceName + domainPartition;
				}
				List<ServiceConfigModel> svcConfigList = null;
				if(serviceMap != null && !serviceMap.containsKey(serviceName)) {
					svcConfigList = new ArrayList<ServiceConfigModel>();
					serviceMap.put(serviceName, svcConfigList);
				}
				svcConfigList = serviceMap.get(serviceName);
				svcConfigList.add(svcConfig);
					
			}
		} finally {
			JDBCUtil.close(ps, result);
		}
		logTimeStamp("---- getServiceConfigBasedOnNodeTargetNameAndService END ----");
		return serviceMap;
	}
	
	/**
	 * Copies a column into the model only when the query returned it, so one routine serves both
	 * config tables and every join above. The column list is rebuilt from the metadata on each
	 * call, which means once per row. Oracle reports unquoted aliases in upper case, which is why
	 * member_name is tested as MEMBER_NAME.
	 */
	@SuppressWarnings("unchecked")
	private void initServiceConfigModel(ServiceConfigModel model, ResultSet result) throws SQLException {

		ResultSetMetaData rsmd = result.getMetaData();
		List<String> columns = new ArrayList<String>();
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			columns.add(rsmd.getColumnName(i));
		}
		
		// Inherited base fields are filled first, and the service-specific setters below then
		// apply on top of them.
		initBaseModel(model,result);
		
		if (columns.contains("SERVICENAME")) {
			model.setServiceName(result.getString("SERVICENAME"));
		}
		if (columns.contains("NODE_ID2")) {
			model.setNodeId(result.getString("NODE_ID2"));
		}
		if (columns.contains("MEMBER_NAME")) {
			model.setNodeMemberName(result.getString("MEMBER_NAME"));
		}
		// getDouble yields 0 for a SQL NULL, so a missing numeric setting reads as 0 rather than
		// null.
		if (columns.contains("PARTITIONSALL")) {
			model.setPartitionsAll(result.getDouble("PARTITIONSALL"));
		}
		if (columns.contains("REQUESTTIMEOUTMILLIS")) {
			model.setRequestTimeoutMillis(result.getDouble("REQUESTTIMEOUTMILLIS"));
		}
		if (columns.contains("STORAGEENABLED")) {
			model.setStorageEnabled(result.getString("STORAGEENABLED"));
		}
		if (columns.contains("TASKHUNGTHRESHOLDMILLIS")) {
			model.setTaskHundThresholdMillis(result.getDouble("TASKHUNGTHRESHOLDMILLIS"));
		}
		if (columns.contains("TASKTIMEOUTMILLIS")) {
			model.setTaskTimeoutMillis(result.getDouble("TASKTIMEOUTMILLIS"));
		}
		if (columns.contains("THREADCOUNT")) {
			model.setThreadCount(result.getDouble("THREADCOUNT"));
		}
		if (columns.contains("SERVICETYPE")) {
			model.setServiceType(result.getString("SERVICETYPE"));
		}
		if (columns.contains("STATUSHA")) {
			model.setStatusHA(result.getString("STATUSHA"));
		}
		if (columns.contains("QUORUMSTATUS")) {
			model.setQuorumStatus(result.getString("QUORUMSTATUS"));
		}
		// DOMAINPARTITION is present only in the partition table. Callers read it back through
		// getDomainPartition to build their grouping key.
		if (columns.contains("DOMAINPARTITION")) {
			model.setDomainPartition(result.getString("DOMAINPARTITION"));
		}

	}
	/**
	 * Convenience overload that passes null as the partition. When hasPartitions is true, that
	 * null becomes the value of the DomainPartition key.
	 */
	public List<ServiceInfo> getServiceDetails(String targetName, String targetType, String serviceName, boolean hasPartitions) {
		return getServiceDetails(targetName, targetType, serviceName, null, hasPartitions);
	}
	
	/**
	 * Fetches aggregated service metrics for a cluster target in one batch and merges them under
	 * the key service name plus partition. Report rows create entries. Performance and federation
	 * rows add to an existing entry, or create one if the report had none, so a service seen only
	 * in federation data still appears. Returns the merged entries, or an empty list if no group
	 * returned rows.
	 */
	public List<ServiceInfo> getServiceDetails(String targetName, String targetType, String serviceName, String domainPartition, boolean hasPartitions) {
		
		logTimeStamp("---- getServiceDetails START ----");
		
		String reportMetricGroup = "COH_ServiceReportAgg";
		String perfAggMetricGroup = "COH_ServicePerfAgg";
		// LinkedHashMap keeps Name ahead of DomainPartition, preserving the key order handed to
		// MetricQueryInput.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("Name", serviceName);
		
		if(hasPartitions) {
			keyInfo.put("DomainPartition", domainPartition);
			reportMetricGroup = "COH_ServiceReportAggPartition";
			perfAggMetricGroup = "COH_ServicePerfAggPartition";
		}
	
		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		// The report and performance inputs share one key map, so both filter on the same service
		// and partition.
		MetricQueryInput serviceMetricInput1 = new MetricQueryInput(reportMetricGroup, Arrays.asList(CoherenceMetricNameConstants.SERVICE_REPORT_AGG_METRIC_COLS),
				keyInfo);
		MetricQueryInput serviceMetricInput2 = new MetricQueryInput(perfAggMetricGroup, Arrays.asList(CoherenceMetricNameConstants.SERVICE_PERF_AGG_METRIC_COLS),
				keyInfo);
		serviceMetricInput1.addTarget(targetName, targetType);
		serviceMetricInput2.addTarget(targetName, targetType);
		
		metricQueryInputList.add(serviceMetricInput1);
		metricQueryInputList.add(serviceMetricInput2);
		
		// Federation groups carry the service under the Service key, with Name given a null value.
		// The merge loops below read Service to locate the matching entry.
		LinkedHashMap<String, String> fedKeyInfo = new LinkedHashMap<String, String>();
		fedKeyInfo.put("Name", null);
		fedKeyInfo.put("Service", serviceName);
		
		MetricQueryInput serviceMetricInput3 = null;
		MetricQueryInput serviceMetricInput4 = null;
		
		// Partition mode switches both federation groups to their _Partition forms and adds the
		// partition as a third key value.
		if(!hasPartitions) {
			serviceMetricInput3 = new MetricQueryInput("COH_FederationDestination", Arrays.asList(CoherenceMetricNameConstants.CLS_FED_DEST_METRICS) ,
					fedKeyInfo);
			serviceMetricInput4 = new MetricQueryInput("COH_FederationOrigin", Arrays.asList(CoherenceMetricNameConstants.CLS_FED_ORG_METRICS) ,
					fedKeyInfo);
		} else {
			fedKeyInfo.put("DomainPartition", domainPartition);
			serviceMetricInput3 = new MetricQueryInput("COH_FederationDestination_Partition", Arrays.asList(CoherenceMetricNameConstants.CLS_FED_DEST_METRICS) ,
					fedKeyInfo);
			serviceMetricInput4 = new MetricQueryInput("COH_FederationOrigin_Partition", Arrays.asList(CoherenceMetricNameConstants.CLS_FED_ORG_METRICS) ,
					fedKeyInfo);
		}
		metricQueryInputList.add(serviceMetricInput3);
		metricQueryInputList.add(serviceMetricInput4);
		
		
		// All four inputs are queried in this single call. getMetricRows later reads each group's
		// rows from this provider, so queryMetrics must run before any getMetricRows call.
		MetricBatchProvider batchProvider =
				MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS,
				                                  metricQueryInputList);
		batchProvider.queryMetrics();
		
		Map<String, ServiceInfo> serviceMap = new HashMap<String, ServiceInfo>();
		
		// Each row maps key and metric column names to values. The cast to HashMap below requires
		// the provider to return HashMap rows.
		List<Map<String, Object>> serviceReportMetric = (List<Map<String, Object>>)batchProvider.getMetricRows(reportMetricGroup,
				 targetName, targetType);
		if (serviceReportMetric != null && serviceReportMetric.size() > 0) {
			for (int i = 0; i < serviceReportMetric.size(); i++) {
				ServiceInfo sInfo =  new ServiceInfo();
				HashMap<String, Object> metrics = (HashMap<String, Object>) (serviceReportMetric.get(i));
				String name = (String) metrics.get("Name");
				sInfo.setName(name);
				String domPart = null;
				// The suffix is applied only when the row carries a DomainPartition key. If that
				// key is present with a null value, the resulting key ends in null. The later
				// loops build their keys the same way, so they still match it.
				if (metrics.containsKey("DomainPartition")) {
					domPart = (String) metrics.get("DomainPartition");
					sInfo.setDomainPartition(domPart);
					name = name + domPart;
				}
				// Report metrics are cast to Float. Each setter runs only when its column is
				// present and non-null; otherwise the ServiceInfo keeps its default value.
				if (metrics.containsKey("TaskBacklog") && metrics.get("TaskBacklog") != null) {
					sInfo.setTasksBacklog((Float) metrics.get("TaskBacklog"));
				}
				if (metrics.containsKey("TaskHungCount") && metrics.get("TaskHungCount") != null) {
					sInfo.setHungTasks((Float) metrics.get("TaskHungCount"));
				}
				if (metrics.containsKey("RequestPendingCount") && metrics.get("RequestPendingCount") != null) {
					sInfo.setPendingRequestsAgg((Float) metrics.get("RequestPendingCount"));
				}
				if (metrics.containsKey("RequestAverageDuration") && metrics.get("RequestAverageDuration") != null) {
					sInfo.setRequestDurationAvg((Float) metrics.get("RequestAverageDuration"));
				}
				if (metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration") != null) {
					sInfo.setMaxHungTaskDuration((Float) metrics.get("TaskHungDuration"));
				}
				if (metrics.containsKey("RequestMaxDuration") && metrics.get("RequestMaxDuration") != null) {
					sInfo.setMaxRequestDuration((Float) metrics.get("RequestMaxDuration"));
				}
				if (metrics.containsKey("RequestPendingDuration") && metrics.get("RequestPendingDuration") != null) {
					sInfo.setMaxPendingRequestsTime((Float) metrics.get("RequestPendingDuration"));
				}
				if (metrics.containsKey("RequestTimeoutCountDelta") && metrics.get("RequestTimeoutCountDelta") != null) {
					sInfo.setTimedOutRequestsPerMin((Float) metrics.get("RequestTimeoutCountDelta"));
				}
				if (metrics.containsKey("RequestTotalCountDelta") && metrics.get("RequestTotalCountDelta") != null) {
					sInfo.setRequestsPerMin((Float) metrics.get("RequestTotalCountDelta"));
				}
				if (metrics.containsKey("TaskTimeoutCountDelta") && metrics.get("TaskTimeoutCountDelta") != null) {
					sInfo.setTimeoutTaskPerMinAgg((Float) metrics.get("TaskTimeoutCountDelta"));
				}

				if (metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration") != null) {
					sInfo.setMaxHungTaskDuration((Float) metrics.get("TaskHungDuration"));
				}
				if (metrics.containsKey("TaskAverageDuration") && metrics.get("TaskAverageDuration") != null) {
					sInfo.setTaskDurationAvg((Float) metrics.get("TaskAverageDuration"));
				}
				if (metrics.containsKey("TaskMaxBacklog") && metrics.get("TaskMaxBacklog") != null) {
					sInfo.setMaxTaskBacklog((Float) metrics.get("TaskMaxBacklog"));
				}
				if (metrics.containsKey("TaskCountDelta") && metrics.get("TaskCountDelta") != null) {
					sInfo.setTasksExecutedPerMin((Float) metrics.get("TaskCountDelta"));
				}
					
				// put replaces any earlier entry under the same key, so if two report rows share a
				// key, the later row wins.
				serviceMap.put(name, sInfo);
			}
				
		}
		
		List<Map<String, Object>> servicePerfMetric = (List<Map<String, Object>>)batchProvider.getMetricRows(perfAggMetricGroup,
				targetName, targetType);
		if (servicePerfMetric != null && servicePerfMetric.size() > 0) {
			for (int i = 0; i < servicePerfMetric.size(); i++) {
				HashMap<String, Object> metrics = 
						(HashMap<String, Object>) (servicePerfMetric.get(i));
				String name = (String) metrics.get("Name");
				String domPart = null;
				if (metrics.containsKey("DomainPartition")) {
					domPart = (String) metrics.get("DomainPartition");
					name = name + domPart;
				}
				// Looks up the entry built from the report rows. If none exists, a new entry named
				// from this row is stored so the performance values are kept.
				ServiceInfo sInfo = serviceMap.get(name);
				if (sInfo == null) {
					sInfo = new ServiceInfo();
					sInfo.setName((String) metrics.get("Name"));
					if(domPart != null) {
						sInfo.setDomainPartition((String) metrics.get("DomainPartition"));
					}
					serviceMap.put(name, sInfo);
				}
				// Float values are truncated to int, so a ThreadCount of 7.9 becomes 7.
				if (metrics.containsKey("ThreadCount") && metrics.get("ThreadCount") != null) {
					sInfo.setThreadsAgg(((Float) metrics.get("ThreadCount")).intValue());
				}
				if (metrics.containsKey("ThreadIdleCount") && metrics.get("ThreadIdleCount") != null) {
					sInfo.setIdleThreadsAgg(((Float) metrics.get("ThreadIdleCount")).intValue());
				}
				if (metrics.containsKey("PartitionsEndangered") && metrics.get("PartitionsEndangered") != null) {
					sInfo.setPartitionsEndangeredAgg(((Float) metrics.get("PartitionsEndangered")).intValue());
				}
				if (metrics.containsKey("PartitionsUnbalanced") && metrics.get("PartitionsUnbalanced") != null) {
					sInfo.setPartitionsUnbalancedAgg(((Float) metrics.get("PartitionsUnbalanced")).intValue());
				}
				if (metrics.containsKey("PartitionsVulnerable") && metrics.get("PartitionsVulnerable") != null) {
					sInfo.setPartitionsVulenarableAgg(((Float) metrics.get("PartitionsVulnerable")).intValue());
				}
				if (metrics.containsKey("ThreadAverageActiveCount") && metrics.get("ThreadAverageActiveCount") != null) {
					sInfo.setActiveThreadsAvg(((Float) metrics.get("ThreadAverageActiveCount")).intValue());
				}		
			}
		}
		
		List<Map<String, Object>> serviceFedDestMetric = null;
		List<Map<String, Object>> serviceFedOrgMetric = null;
		
		// Rows are read under the same group names used to build the inputs, and those names
		// differ by partition mode.
		if(!hasPartitions) {
			serviceFedDestMetric = (List<Map<String, Object>>)batchProvider.getMetricRows("COH_FederationDestination",
					targetName, targetType);
			serviceFedOrgMetric = (List<Map<String, Object>>)batchProvider.getMetricRows("COH_FederationOrigin",
					targetName, targetType);
		} else {
			serviceFedDestMetric = (List<Map<String, Object>>)batchProvider.getMetricRows("COH_FederationDestination_Partition",
					targetName, targetType);
			serviceFedOrgMetric = (List<Map<String, Object>>)batchProvider.getMetricRows("COH_FederationOrigin_Partition",
					targetName, targetType);
		}
		
		if(serviceFedDestMetric != null && serviceFedDestMetric.size() > 0) {
			for(int i=0;i < serviceFedDestMetric.size(); i++) {
				HashMap<String, Object> metrics = 
						(HashMap<String, Object>) (serviceFedDestMetric.get(i));
				// Federation rows name the service under Service, not Name, so the key here is
				// Service plus partition, which matches the keys produced from the report rows.
				String name = (String) metrics.get("Service");
				String domPart = null;
				if(metrics.containsKey("DomainPartition")) {
					domPart = (String)metrics.get("DomainPartition");
					name = name + domPart;
				}
				ServiceInfo sInfo = serviceMap.get(name);
				if (sInfo == null) {
					sInfo = new ServiceInfo();
					sInfo.setName((String) metrics.get("Service"));
					if(domPart != null) {
						sInfo.setDomainPartition((String) metrics.get("DomainPartition"));
					}
					serviceMap.put(name, sInfo);
				}
				// Delta values are read through Number, so any numeric type the provider returns
				// is accepted and widened to double.
				if (metrics.containsKey("TotalBytesSentDelta") && metrics.get("TotalBytesSentDelta") != null) {
					sInfo.setTotalBytesSent(((Number) metrics.get("TotalBytesSentDelta")).doubleValue());
				}
				if (metrics.containsKey("TotalMsgSentDelta") && metrics.get("TotalMsgSentDelta") != null) {
					sInfo.setTotalMsgsSent(((Number) metrics.get("TotalMsgSentDelta")).doubleValue());
				}
				if (metrics.containsKey("TotalRecordsSentDelta") && metrics.get("TotalRecordsSentDelta") != null) {
					sInfo.setTotalRecordsSent(((Number) metrics.get("TotalRecordsSentDelta")).doubleValue());
				}
				// TotalMsgUnackedDelta appears in both federation groups. Destination rows feed
				// the destination field, and origin rows feed a separate origin field, so neither
				// overwrites the other.
				if (metrics.containsKey("TotalMsgUnackedDelta") && metrics.get("TotalMsgUnackedDelta") != null) {
					sInfo.setTotalDestMsgUnacked(((Number) metrics.get("TotalMsgUnackedDelta")).doubleValue());
				}
			}
		}
		
		if(serviceFedOrgMetric != null && serviceFedOrgMetric.size() > 0) {
			for(int i=0;i < serviceFedOrgMetric.size(); i++) {
				HashMap<String, Object> metrics = 
						(HashMap<String, Object>) (serviceFedOrgMetric.get(i));
				String name = (String) metrics.get("Service");
				String domPart = null;
				if(metrics.containsKey("DomainPartition")) {
					domPart = (String)metrics.get("DomainPartition");
					name = name + domPart;
				}
				ServiceInfo sInfo = serviceMap.get(name);
				if (sInfo == null) {
					sInfo = new ServiceInfo();
					sInfo.setName((String) metrics.get("Service"));
					if(domPart != null) {
						sInfo.setDomainPartition((String) metrics.get("DomainPartition"));
					}
					serviceMap.put(name, sInfo);
				}
				if (metrics.containsKey("TotalBytesReceivedDelta") && metrics.get("TotalBytesReceivedDelta") != null) {
					sInfo.setTotalBytesRxd(((Number) metrics.get("TotalBytesReceivedDelta")).doubleValue());
				}
				if (metrics.containsKey("TotalMsgReceivedDelta") && metrics.get("TotalMsgReceivedDelta") != null) {
					sInfo.setTotalMsgsRxd(((Number) metrics.get("TotalMsgReceivedDelta")).doubleValue());
				}
				if (metrics.containsKey("TotalRecordsReceivedDelta") && metrics.get("TotalRecordsReceivedDelta") != null) {
					sInfo.setTotalRecordsRxd(((Number) metrics.get("TotalRecordsReceivedDelta")).doubleValue());
				}
				// Origin-side counterpart of the destination unacked value, kept in its own field.
				if (metrics.containsKey("TotalMsgUnackedDelta") && metrics.get("TotalMsgUnackedDelta") != null) {
					sInfo.setTotalOrgMsgUnacked(((Number) metrics.get("TotalMsgUnackedDelta")).doubleValue());
				}
			}
		}
		
		logTimeStamp("---- getServiceDetails END ----");
		// Copies the values into a new list. Its order follows HashMap iteration and is not
		// defined.
		return new ArrayList<ServiceInfo>(serviceMap.values());
	}
	
	/**
	 * Node-level counterpart of getServiceDetails. It reads the per-node report and performance
	 * groups for a node target, and reads the federation groups only when hasPartitions is false.
	 * Merging by key and the returned list follow the cluster method.
	 */
	public List<ServiceInfo> getServiceDetailsForNode(String targetName, String targetType, String serviceName, boolean hasPartitions) {
		
		logTimeStamp("---- getServiceDetailsForNode START ----");
		
		String reportMetricGroup = "COH_NODE_ServiceReport";
		String perfAggMetricGroup = "COH_NODE_ServicePerfDetails";
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
		keyInfo.put("Name", serviceName);
		
		if(hasPartitions) {
			// In partition mode, the partition key receives a null value rather than a specific
			// partition.
			keyInfo.put("DomainPartition", null);
			reportMetricGroup = "COH_NODE_ServiceReport_Partition";
			perfAggMetricGroup = "COH_NODE_ServicePerfDetails_Partition";
		}
	
		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		MetricQueryInput serviceMetricInput1 = new MetricQueryInput(reportMetricGroup, Arrays.asList(CoherenceMetricNameConstants.SERVICE_REPORT_METRIC_COLS),
				keyInfo);
		MetricQueryInput serviceMetricInput2 = new MetricQueryInput(perfAggMetricGroup, Arrays.asList(CoherenceMetricNameConstants.SERVICE_PERF_METRIC_COLS),
				keyInfo);
		serviceMetricInput1.addTarget(targetName, targetType);
		serviceMetricInput2.addTarget(targetName, targetType);
		
		metricQueryInputList.add(serviceMetricInput1);
		metricQueryInputList.add(serviceMetricInput2);
		
		// Partitioned federation groups are never requested for nodes. With partitions, both
		// federation lists below stay null and their loops are skipped.
		if(!hasPartitions) {
			LinkedHashMap<String, String> fedKeyInfo = new LinkedHashMap<String, String>();
			fedKeyInfo.put("Name", null);
			fedKeyInfo.put("Service", serviceName);
			
			MetricQueryInput serviceMetricInput3 = new MetricQueryInput("COH_NODE_FederationDestination", Arrays.asList(CoherenceMetricNameConstants.NODE_FED_DEST_METRICS) ,
					fedKeyInfo);
			MetricQueryInput serviceMetricInput4 = new MetricQueryInput("COH_NODE_FederationOrigin", Arrays.asList(CoherenceMetricNameConstants.NODE_FED_ORG_METRICS) ,
					fedKeyInfo);
			metricQueryInputList.add(serviceMetricInput3);
			metricQueryInputList.add(serviceMetricInput4);
		}
		
		
		
		MetricBatchProvider batchProvider =
				MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS,
				                                  metricQueryInputList);
		batchProvider.queryMetrics();
		
		Map<String, ServiceInfo> serviceMap = new HashMap<String, ServiceInfo>();
		
		List<Map<String, Object>> serviceReportMetric = (List<Map<String, Object>>)batchProvider.getMetricRows(reportMetricGroup,
				 targetName, targetType);
		if (serviceReportMetric != null && serviceReportMetric.size() > 0) {
			for (int i = 0; i < serviceReportMetric.size(); i++) {
				ServiceInfo sInfo = new ServiceInfo();
				HashMap<String, Object> metrics = (HashMap<String, Object>) (serviceReportMetric.get(i));
				String name = (String) metrics.get("Name");
				sInfo.setName(name);
				String domainPartition = null;
				if (metrics.containsKey("DomainPartition")) {
					domainPartition = (String) metrics.get("DomainPartition");
					sInfo.setDomainPartition(domainPartition);
					name = name + domainPartition;
				}
				if (metrics.containsKey("TaskBacklog") && metrics.get("TaskBacklog") != null) {
					sInfo.setTasksBacklog((Float) metrics.get("TaskBacklog"));
				}
				if (metrics.containsKey("TaskHungCount") && metrics.get("TaskHungCount") != null) {
					sInfo.setHungTasks((Float) metrics.get("TaskHungCount"));
				}
				if (metrics.containsKey("RequestPendingCount") && metrics.get("RequestPendingCount") != null) {
					sInfo.setPendingRequestsAgg((Float) metrics.get("RequestPendingCount"));
				}
				if (metrics.containsKey("RequestAverageDuration") && metrics.get("RequestAverageDuration") != null) {
					sInfo.setRequestDurationAvg((Float) metrics.get("RequestAverageDuration"));
				}
				if (metrics.containsKey("TaskHungDuration") && metrics.get("TaskHungDuration") != null) {
					sInfo.setMaxHungTaskDuration((Float) metrics.get("TaskHungDuration"));
				}
				if (metrics.containsKey("RequestMaxDuration") && metrics.get("RequestMaxDuration") != null) {
					sInfo.setMaxRequestDuration((Float) metrics.get("RequestMaxDuration"));
				}
				if (metrics.containsKey("RequestPendingDuration") && metrics.get("RequestPendingDuration") != null) {
					sInfo.setMaxPendingRequestsTime((Float) metrics.get("RequestPendingDuration"));
				}
				if (metrics.containsKey("RequestTimeoutCountDelta") && metrics.get("RequestTimeoutCountDelta") != null) {
					sInfo.setTimedOutRequestsPerMin((Float) metrics.get("RequestTimeoutCountDelta"));
				}
				if (metrics.containsKey("RequestTotalCountDelta") && metrics.get("RequestTotalCountDelta") != null) {
					// Node rows feed the request rate through setRequestsPerMinAgg, where the
					// cluster method uses setRequestsPerMin.
					sInfo.setRequestsPerMinAgg((Float) metrics.get("RequestTotalCountDelta"));
				}
				if (metrics.containsKey("TaskTimeoutCountDelta") && metrics.get("TaskTimeoutCountDelta") != null) {
					sInfo.setTimeoutTaskPerMinAgg((Float) metrics.get("TaskTimeoutCountDelta"));
				}

				if (metrics.containsKey("TaskAverageDuration") && metrics.get("TaskAverageDuration") != null) {
					sInfo.setTaskDurationAvg((Float) metrics.get("TaskAverageDuration"));
				}
				if (metrics.containsKey("TaskMaxBacklog") && metrics.get("TaskMaxBacklog") != null) {
					sInfo.setMaxTaskBacklog((Float) metrics.get("TaskMaxBacklog"));
				}
				if (metrics.containsKey("TaskCountDelta") && metrics.get("TaskCountDelta") != null) {
					sInfo.setTasksExecutedPerMin((Float) metrics.get("TaskCountDelta"));
				}
					
				serviceMap.put(name, sInfo);
			}
				
		}
		
		List<Map<String, Object>> servicePerfMetric = (List<Map<String, Object>>)batchProvider.getMetricRows(perfAggMetricGroup,
				targetName, targetType);
		if (servicePerfMetric != null && servicePerfMetric.size() > 0) {
			for (int i = 0; i < servicePerfMetric.size(); i++) {
				HashMap<String, Object> metrics = 
						(HashMap<String, Object>) (servicePerfMetric.get(i));
				String name = (String) metrics.get("Name");
				if (metrics.containsKey("DomainPartition")) {
					String domainPartition = (String) metrics.get("DomainPartition");
					name = name + domainPartition;
				}
				// A performance row with no matching report entry gets a fresh ServiceInfo stored
				// under this key.
				ServiceInfo sInfo = serviceMap.get(name);
				if (sInfo == null) {
					sInfo = new ServiceInfo();
					serviceMap.put(name, sInfo);
				}
				if (metrics.containsKey("ThreadCount") && metrics.get("ThreadCount") != null) {
					sInfo.setThreadsAgg(((Float) metrics.get("ThreadCount")).intValue());
				}
				if (metrics.containsKey("ThreadIdleCount") && metrics.get("ThreadIdleCount") != null) {
					sInfo.setIdleThreadsAgg(((Float) metrics.get("ThreadIdleCount")).intValue());
				}
				if (metrics.containsKey("PartitionsEndangered") && metrics.get("PartitionsEndangered") != null) {
					sInfo.setPartitionsEndangeredAgg(((Float) metrics.get("PartitionsEndangered")).intValue());
				}
				if (metrics.containsKey("PartitionsUnbalanced") && metrics.get("PartitionsUnbalanced") != null) {
					sInfo.setPartitionsUnbalancedAgg(((Float) metrics.get("PartitionsUnbalanced")).intValue());
				}
				if (metrics.containsKey("PartitionsVulnerable") && metrics.get("PartitionsVulnerable") != null) {
					sInfo.setPartitionsVulenarableAgg(((Float) metrics.get("PartitionsVulnerable")).intValue());
				}
				if (metrics.containsKey("ThreadAverageActiveCount") && metrics.get("ThreadAverageActiveCount") != null) {
					sInfo.setActiveThreadsAvg(((Float) metrics.get("ThreadAverageActiveCount")).intValue());
				}		
			}
		}
		
		List<Map<String, Object>> serviceFedDestMetric = null;
		List<Map<String, Object>> serviceFedOrgMetric = null;
		
		if(!hasPartitions) {
			serviceFedDestMetric = (List<Map<String, Object>>)batchProvider.getMetricRows("COH_NODE_FederationDestination",
					targetName, targetType);
			serviceFedOrgMetric = (List<Map<String, Object>>)batchProvider.getMetricRows("COH_NODE_FederationOrigin",
					targetName, targetType);
		}
		
		if(serviceFedDestMetric != null && serviceFedDestMetric.size() > 0) {
			for(int i=0;i < serviceFedDestMetric.size(); i++) {
				HashMap<String, Object> metrics = 
						(HashMap<String, Object>) (serviceFedDestMetric.get(i));
				// Federation rows exist here only when there are no partitions, so the bare
				// service name matches the report keys, which carry no suffix in that mode.
				String name = (String) metrics.get("Service");
				ServiceInfo sInfo = serviceMap.get(name);
				if (sInfo == null) {
					sInfo = new ServiceInfo();
					serviceMap.put(name, sInfo);
				}
				// Node groups supply running totals instead of the cluster's delta columns, and
				// those totals go into the same ServiceInfo fields.
				if (metrics.containsKey("TotalMegaBytesSent") && metrics.get("TotalMegaBytesSent") != null) {
					sInfo.setTotalBytesSent(((Number) metrics.get("TotalMegaBytesSent")).doubleValue());
				}
				if (metrics.containsKey("TotalMsgSent") && metrics.get("TotalMsgSent") != null) {
					sInfo.setTotalMsgsSent(((Number) metrics.get("TotalMsgSent")).doubleValue());
				}
				if (metrics.containsKey("TotalRecordsSent") && metrics.get("TotalRecordsSent") != null) {
					sInfo.setTotalRecordsSent(((Number) metrics.get("TotalRecordsSent")).doubleValue());
				}
				if (metrics.containsKey("TotalMsgUnacked") && metrics.get("TotalMsgUnacked") != null) {
					sInfo.setTotalDestMsgUnacked(((Number) metrics.get("TotalMsgUnacked")).doubleValue());
				}
			}
		}
		
		if(serviceFedOrgMetric != null && serviceFedOrgMetric.size() > 0) {
			for(int i=0;i < serviceFedOrgMetric.size(); i++) {
				HashMap<String, Object> metrics = 
						(HashMap<String, Object>) (serviceFedOrgMetric.get(i));
				String name = (String) metrics.get("Service");
				ServiceInfo sInfo = serviceMap.get(name);
				if (sInfo == null) {
					sInfo = new ServiceInfo();
					serviceMap.put(name, sInfo);
				}
				if (metrics.containsKey("TotalMegaBytesReceived") && metrics.get("TotalMegaBytesReceived") != null) {
					sInfo.setTotalBytesRxd(((Number) metrics.get("TotalMegaBytesReceived")).doubleValue());
				}
				if (metrics.containsKey("TotalMsgReceived") && metrics.get("TotalMsgReceived") != null) {
					sInfo.setTotalMsgsRxd(((Number) metrics.get("TotalMsgReceived")).doubleValue());
				}
				if (metrics.containsKey("TotalRecordsReceived") && metrics.get("TotalRecordsReceived") != null) {
					sInfo.setTotalRecordsRxd(((Number) metrics.get("TotalRecordsReceived")).doubleValue());
				}
				if (metrics.containsKey("TotalMsgUnacked") && metrics.get("TotalMsgUnacked") != null) {
					sInfo.setTotalOrgMsgUnacked(((Number) metrics.get("TotalMsgUnacked")).doubleValue());
				}
			}
		}
		
		logTimeStamp("---- getServiceDetailsForNode END ----");
		return new ArrayList<ServiceInfo>(serviceMap.values());
	}
	
	
	/**
	 * Returns one map per pair of cluster member and remote cluster, holding identity entries plus
	 * one entry per federation metric column of the service. A type of ORIGIN selects the origin
	 * group; any other value selects the destination group. A non-blank partition switches to the
	 * partition SQL and group. The caller's connection is used as given. Returns an empty raw list
	 * when no rows match.
	 */
	public List getNodeFederationMetricData(String targetName, String serviceName, String domainPartition,
			OracleConnection conn, String type) throws SQLException{
		
		logTimeStamp("---- getNodeFederationMetricData IN ----");
		List fedNodeMetricData = new ArrayList();
		Map<String, Map<String,Object> > fedNodeMetricDataMap = new HashMap<String, Map<String,Object> >();
		String metricGrp = null;
		String sql = null;
		
		// count tracks the bind position, so the optional partition bind moves the metric group
		// from position 3 to position 4.
		int count = 1;
		
		if(domainPartition != null && !domainPartition.trim().equals("")) {
			sql = PART_SERVICE_NODE_FED_METRIC_DATA_SQL;
			// equals is called on type, so a null type throws before any query runs.
			if(type.equals("ORIGIN")) {
				metricGrp = "COH_NODE_FederationOrigin_Partition";
			} else {
				metricGrp = "COH_NODE_FederationDestination_Partition";
			}
		} else {
			sql = SERVICE_NODE_FED_METRIC_DATA_SQL;
			if(type.equals("ORIGIN")) {
				metricGrp = "COH_NODE_FederationOrigin";
			} else {
				metricGrp = "COH_NODE_FederationDestination";
			}
		}
			
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			
			// Maps partition names to partition target names. It is read only when a partition is
			// given; a partition name missing from it stores null as DomainPartitionTgtName.
			Map<String,String> domPartTgtMap = DAOUtils.getDomainPartitionTargetName(targetName, conn);
			Map<String,Object> tableObj = null;
			
			ps = conn.prepareStatement(sql);
			ps.setString(count++, targetName);
			ps.setString(count++, serviceName);
			if(domainPartition != null && !domainPartition.trim().equals("")) {
				ps.setString(count++, domainPartition);
			}
			ps.setString(count++, metricGrp);
			rs = ps.executeQuery();
			// The query returns one row per metric column for each member and remote cluster, and
			// this loop pivots those rows into one map per pair.
			while (rs.next()) {
				String memberName = rs.getString("member_name");
				String remoteClsName = rs.getString("key_part_1");
				// Rows are grouped by member plus remote cluster, so every metric column for one
				// member's link to one remote cluster ends up in a single map. The two strings are
				// joined with a NUL separator that no name holds, so distinct pairs never share
				// one map.
				String filterKey = memberName + '\0' + remoteClsName;
				if (!fedNodeMetricDataMap.containsKey(filterKey)) {
					tableObj = new HashMap<String,Object>();
					fedNodeMetricDataMap.put(filterKey, tableObj);
					// ClusterName is first set to the monitored cluster and then replaced below by
					// the remote cluster, so each map ends up holding the remote name.
					tableObj.put("ClusterName", targetName);
					tableObj.put("oracle_coherence", "oracle_coherence");
					tableObj.put("MemberName", memberName);
					tableObj.put("TargetName", rs.getString("nodeTgtName"));
					tableObj.put("ClusterName", remoteClsName);
					tableObj.put("ServiceName", rs.getString("key_part_2"));
					if(domainPartition != null && !domainPartition.trim().equals("")) {
						// key_part_3 is selected only by the partition SQL, so it is read only in
						// this branch.
						String partName = rs.getString("key_part_3");
						tableObj.put("DomainPartition", partName);
						String partTgtName = domPartTgtMap.get(partName);
						tableObj.put("DomainPartitionTgtName", partTgtName);
					}
				} else {
					tableObj = fedNodeMetricDataMap.get(filterKey);
				}
				// Each row adds one metric column, and a repeated column for the same pair
				// overwrites the earlier value. For example, rows (m1, clsB, TotalMsgSent, 10) and
				// (m1, clsB, TotalRecordsSent, 4) leave one map holding both entries.
				tableObj.put(rs.getString("metric_column_name" ), rs.getObject("value"));
			}
			
			// The list order follows HashMap iteration and is not defined.
			if(fedNodeMetricDataMap != null && fedNodeMetricDataMap.size() > 0) {
				fedNodeMetricData.addAll(fedNodeMetricDataMap.values());
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		
		logTimeStamp("---- getNodeFederationMetricData OUT ----");
		return fedNodeMetricData;
	}
	
	/**
	 * Returns one map per row of the destination State metric for a service across the cluster's
	 * nodes, with no grouping. Because the query keeps only the State column, the metric entry is
	 * always keyed State. Returns an empty list when nothing matches, and uses the caller's
	 * connection.
	 */
	public List getFedDestServiceState(String targetName, String service, String domainPartition, OracleConnection conn) throws Exception {
		
		logTimeStamp("---- getFedDestServiceState START ----");
		
		List<Map<String, Object>> stateMapList = new ArrayList<Map<String, Object>>();
		
		String metricGrpName = "COH_NODE_FederationDestination"; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 1;
		String sql = FED_NODE_DEST_SERVICE_STATE_SQL;
		if(domainPartition != null && !domainPartition.trim().equals("")) {
			sql = PART_FED_NODE_DEST_SERVICE_STATE_SQL;
			metricGrpName = "COH_NODE_FederationDestination_Partition";

		}
		Map<String, Object> stateMap = null;
		try {
			ps = conn.prepareStatement(sql);
			
			// The target type is bound as oracle_coherence, so targetName must name the cluster
			// target.
			ps.setString(count++, "oracle_coherence");
			ps.setString(count++, targetName);
			ps.setString(count++, service);
			if(domainPartition != null && !domainPartition.trim().equals("")) {
				ps.setString(count++, domainPartition);
			}
			ps.setString(count++, metricGrpName);
			rs = ps.executeQuery();
			while(rs.next()) {
				// A new map is built per row, so a member federating with two remote clusters
				// yields two maps. They are told apart by ClusterName, which holds the remote
				// cluster from KEY_PART_1.
				stateMap = new HashMap<String, Object>();
				stateMap.put("MemberName",rs.getString("member_name"));
				stateMap.put("ClusterName",rs.getString("key_part_1"));
				stateMap.put("ServiceName",rs.getString("key_part_2"));
				// key_part_3 exists only in the partition query, so it is read only when a
				// partition was bound.
				if(domainPartition != null && !domainPartition.trim().equals("")) {
					stateMap.put("DomainPartition",rs.getString("key_part_3"));
				}
				stateMap.put(rs.getString("metric_column_name"),rs.getObject("value"));
				stateMapList.add(stateMap);
			} 
		} finally {
			JDBCUtil.close(ps, rs);
		}
		
		logTimeStamp("---- getFedDestServiceState END ----");
		
		return stateMapList;
	}
	
	/**
	 * Lists the distinct remote cluster names that the destination metrics record for one service
	 * of the cluster, optionally limited to one partition. Uses the caller's connection and
	 * returns an empty list when there are none.
	 */
	public List<String> getFederatingClusters(String targetName, String service, String domainPartition, OracleConnection conn) throws Exception {
		
		logTimeStamp("---- getFederatingClusters START ----");
		List<String> fedClustersList = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String sql = GET_FED_CLUSTERS;
		
		if(domainPartition != null && domainPartition.trim().length() > 0) {
			// The partition filter is appended after the metric group clause, so the metric group
			// binds at position 3 and the partition at position 4.
			sql = sql + " and key_part_3 = ?";
		}
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, targetName);
			ps.setString(2, service);
			if(domainPartition != null && domainPartition.trim().length() > 0) {
				// Partitioned data lives in the _Partition destination group, so this group name
				// must change together with the appended filter.
				ps.setString(3, "COH_FederationDestination_Partition");
				ps.setString(4, domainPartition);
			} else {
				ps.setString(3, "COH_FederationDestination");
			}
			 rs = ps.executeQuery();

			// DISTINCT in the SQL ensures each remote cluster name appears only once in the list.
			while(rs.next()) {
				fedClustersList.add(rs.getString("DEST_CLS"));
			}
		}
		finally {
            JDBCUtil.close(ps, rs);
        }
		
		logTimeStamp("---- getFederatingClusters END ----");
		return fedClustersList;
	}
}
