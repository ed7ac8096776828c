package oracle.sysman.as.coherence.model.intg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.as.coherence.model.dao.GenericDAO;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/** DBUtils is an interface class to fetch DB data from DAO classes.
 *  Each query is available as an instance method using the object's connection
 *  or as a static method taking the connection from the caller.
 * */
public class DBUtils extends EMObject {

	private static final LoggerWrapper m_log = new LoggerWrapper(DBUtils.class);

	/*Query to fetch the member and machine names for target Navigation*/
	private final static String SELECT_NODE_DETAILS_FOR_TARGET_NAVIGATION = 
			"select * from (select desttarget.target_name, p.property_name, p.property_value "
			+"from GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_target_properties p "
			+"where a.source_me_guid=srctarget.target_guid and p.TARGET_GUID = DESTTARGET.TARGET_GUID "
			+"and a.dest_me_guid = desttarget.target_guid and desttarget.target_type = 'oracle_coherence_node' "
			+"and srctarget.target_type=? "
			+"and a.assoc_type=? "
			+"and srctarget.target_name = ? "
			+"and p.property_name in ('OnHost','NodeMemberName','NodeId') "							
			+") "
			+"PIVOT "
			+"( MIN(property_value) "
			+"FOR property_name IN ('OnHost' as MACHINE_NAME, 'NodeMemberName' as MEMBER_NAME, 'NodeId' as NODE_ID)) "
			+"order by 2";		 


	/**
	 * Method to fetch the list of nodes for the given target,
	 * mapped to the host each node runs on
	 * */
	public HashMap<String, String> getNodesForTargetNavigation(String targetName, String targetType) {	
		Connection conn	= getConnection();
		return getNodesForTargetNavigation(targetName, targetType, conn);
	}


	/**
	 * Method that does the actual database call
	 * */
	public static HashMap<String, String> getNodesForTargetNavigation(String targetName, 
			String targetType, Connection conn) {

		PreparedStatement ps = null;
		ResultSet result = null;

		// Keyed by node target name, so a node that appears on several pivot rows keeps only the
		// machine name from the last row read. With the MIN pivot there is at most one row per
		// node, and MACHINE_NAME is null when the node has no OnHost property.
		HashMap<String,String> nodeMap = new HashMap<String,String>();

		try
		{
			m_log.info("DBUtils::In getNodesForTargetNavigation() method");
			// Parameter order follows the placeholders in the query: source target type, then
			// association type, then source target name. The association is fixed to
			// "app_composite_contains" for node lookups.
			ps = conn.prepareStatement(SELECT_NODE_DETAILS_FOR_TARGET_NAVIGATION);
			ps.setString(1, targetType);
			ps.setString(2, "app_composite_contains");
			ps.setString(3, targetName);						

			result = ps.executeQuery();

			while(result.next()){
				String machineName = result.getString("MACHINE_NAME");
				String tgtName = result.getString("TARGET_NAME");
				nodeMap.put(tgtName, machineName);
			}

			m_log.debug("DBUtils::No of nodes in the cluster : "+targetName+" is "+nodeMap.size());
		} 
		catch(SQLException e)
		{
			m_log.error("DBUtils::Error in getNodesForTargetNavigation", e);
			// On a SQL error the caller gets whatever rows were read before the failure, possibly
			// an empty map, and never an exception. The finally block still closes the statement
			// and result set before this return takes effect.
			return nodeMap;
		}
		finally 
		{
			//Can't close the connection here as the caller has opened it.
			JDBCUtil.close(ps, result);
		}
		return nodeMap;
	}


	/**
	 * Method to fetch the caches in the cluster
	 * */
	public HashMap<String, String> getCachesForTargetNavigation(String targetName, String targetType) {
		HashMap<String, String> cacheList = new HashMap<String, String>();

		Connection conn	= getConnection();

		try {			
			cacheList = getCachesAssociatedToCluster(targetName, targetType, "application_contains", conn);
		} 
		catch(SQLException sqle) {
			m_log.error("DBUtils::Error in getCachesForTargetNavigation", sqle);
		}

		return cacheList;

	}


	/**
	 * Common method to fetch the caches in the cluster
	 * */
	public final static HashMap<String, String> getCachesAssociatedToCluster(String targetName, 
			String targetType, String association, Connection conn) throws SQLException {

		// Stays null if prepareStatement or executeQuery throws. Because there is no catch here,
		// the SQLException propagates instead, and the caller keeps its own default map.
		HashMap<String, String> targetMap = null;
		PreparedStatement ps = null;
		ResultSet result = null;

		try{
			ps = conn.prepareStatement(selectCachesAssociatedToCluster);
			ps.setString(1, targetType);
			ps.setString(2, association);
			ps.setString(3, targetName);

			result = ps.executeQuery();
			targetMap	= new HashMap<String, String>();
			while(result.next()) {
				// Column 1 is the cache target name and column 2 is its ServiceName property. A
				// cache appearing on more than one row keeps the last service read.
				String service 		= result.getString(2);
				String cacheTarget 	= result.getString(1);
				targetMap.put(cacheTarget, service);
			}			
		}
		finally
		{
			// The result set is closed before the statement. If result.close() throws, ps.close()
			// is skipped and that exception replaces any exception from the try block.
			if(result != null) {
				result.close();
			}

			if(ps != null) {
				ps.close();
			}
		}

		return targetMap;
	}


	/**
	 * Method to fetch the list of nodes grouped by host.
	 * */
	public HashMap<String, List<String>> getNodesPerHost(String targetName, String targetType) {
		Connection conn	= getConnection();
		return getNodesPerHost(targetName, targetType, conn);
	}



	/**
	 * Method that does the actual database call
	 * */
	public static HashMap<String, List<String>> getNodesPerHost(String targetName, 
			String targetType, Connection conn) {

		PreparedStatement ps = null;
		ResultSet result = null;

		// key : hostname & value : List of nodes
		HashMap<String, List<String>> hostNodeMap = new HashMap<String, List<String>>();
		// Reused across rows so that each row appends to the list of its own host. A null
		// MACHINE_NAME is a valid HashMap key, so nodes without an OnHost property are grouped
		// under null.
		List<String> nodeList =null;

		try
		{
			ps = conn.prepareStatement(SELECT_NODE_DETAILS_FOR_TARGET_NAVIGATION);
			ps.setString(1, targetType);
			ps.setString(2, "app_composite_contains");
			ps.setString(3, targetName);						

			result = ps.executeQuery();
			while(result.next()){
				String machineName = result.getString("MACHINE_NAME");
				String tgtName = result.getString("TARGET_NAME");
				// The first node seen on a host creates that host's list, and later nodes append
				// to it. For example, rows (n1,hA), (n2,hA), (n3,hB) give {hA=[n1,n2], hB=[n3]}.
				if(!hostNodeMap.containsKey(machineName))
				{
					nodeList = new ArrayList<String>();
					hostNodeMap.put(machineName, nodeList);
				}
				else
				{
					nodeList = hostNodeMap.get(machineName);
				}
				nodeList.add(tgtName);			
			}
		} 
		catch(SQLException e)
		{
			m_log.error("DBUtils::Error in getNodesPerHost", e);
			return hostNodeMap;
		}
		finally 
		{
			//Can't close the connection here as the caller has opened it.
			JDBCUtil.close(ps, result);
		}

		return hostNodeMap;
	}



	/**
	 * Get the list of caches for the cluster grouped by services
	 * */
	public HashMap<String, List<String>> getCachesPerSevice(String targetName, String targetType) {
		HashMap<String, List<String>> cacheList = new HashMap<String, List<String>>();

		Connection conn	= getConnection();

		try {			
			// The targetType argument is not used. The destination type is always the plain cache
			// type, reached through the "application_contains" association from the cluster.
			cacheList = getCachesPerSevice(targetName, 
					"oracle_coherence_cache", "application_contains", conn);
		} 
		catch(SQLException sqle) {
			m_log.error("DBUtils::Error in getCachesPerSevice", sqle);			
		}

		return cacheList;
	}


	/**
	 * Get the list of partitioned caches for the cluster grouped by services
	 * */
	public HashMap<String, List<String>> getPartitionCachesPerSevice(String targetName, String targetType) {
		HashMap<String, List<String>> cacheList = new HashMap<String, List<String>>();

		Connection conn	= getConnection();

		try {			
			// Partitioned caches are reached through "app_composite_contains" instead of
			// "application_contains". The targetType argument is not used here either.
			cacheList = getCachesPerSevice(targetName, 
					"oracle_coherence_cache_partition", "app_composite_contains", conn);
		} 
		catch(SQLException sqle) {
			m_log.error("DBUtils::Error in getPartitionCachesPerSevice", sqle);			
		}

		return cacheList;
	}


	/**
	 * Generic method to fetch the caches or partitioned caches grouped by service
	 * */
	public final static HashMap<String, List<String>> getCachesPerSevice(String targetName, 
			String dstTgtType, String association, Connection conn) throws SQLException {

		HashMap<String, List<String>> targetMap = null;
		PreparedStatement ps = null;
		ResultSet result = null;

		try{
			// The source type is fixed to 'oracle_coherence' inside the query, so targetName must
			// be a cluster name. The placeholders are destination type, association, then cluster
			// name.
			ps = conn.prepareStatement(getCachesOfClusterPerService);
			ps.setString(1, dstTgtType);
			ps.setString(2, association);
			ps.setString(3, targetName);

			result = ps.executeQuery();
			targetMap	= new HashMap<String, List<String>>();
			List<String> cacheList 	= null;
			while(result.next()) {
				String service 		= result.getString(2);
				String cacheTarget 	= result.getString(1);	

				// Caches are grouped by their ServiceName, with one list per service in the order
				// the rows arrive. A cache is added once for every row that names it.
				if(targetMap.containsKey(service)) {
					cacheList 	= targetMap.get(service);
				}
				else {
					cacheList 	= new ArrayList<String>();
					targetMap.put(service, cacheList);
				}

				cacheList.add(cacheTarget);					
			}			

		}
		finally
		{
			if(result != null) {
				result.close();
			}

			if(ps != null) {
				ps.close();
			}
		}

		return targetMap;
	}


	/**
	 * Method that fetch the associated targets
	 * */
	public List<String> getAssociatedTargets(String targetName, String targetType) {
		Connection conn	= getConnection();

		List<String> assocTargets 	= getAssociatedTargets(targetName, targetType, conn); 

		return assocTargets;
	}


	/**
	 * Generic method to fetch the associated targets
	 */
	private static List<String> getAssociatedTargets(String targetName, 
			String targetType, Connection conn) {

		List<String> assocTargets = new ArrayList<String>();

		// Every association here uses "deployed_on". Only the direction of the lookup changes with
		// the target type.
		String association = "deployed_on";
		String sql = null;

		// A node is the destination of "deployed_on", so its source caches are returned. A cache
		// or partitioned cache is the source, so its destination nodes are returned. Any other
		// type gets an empty list without touching the database.
		if(targetType.equals("oracle_coherence_node"))
		{
			sql = SQL_NODE_TO_CACHE;
		}
		else if(targetType.equals("oracle_coherence_cache") 
				|| targetType.equals("oracle_coherence_cache_partition"))
		{
			sql = SQL_CACHE_TO_NODE; 
		}
		else
		{
			return assocTargets;
		}

		PreparedStatement ps = null;
		ResultSet result = null;

		try {
			ps = conn.prepareStatement(sql);

			ps.setString(1, targetType);
			ps.setString(2, targetName);
			ps.setString(3, association);

			result = ps.executeQuery();

			// Collect the names of the associated targets

			while (result.next()) {				
				assocTargets.add(result.getString("target_name"));
			}

		} catch (Exception e) {

			m_log.error("DBUtils::Error in getAssociatedTargets", e);

		} finally {

			JDBCUtil.close(ps, result);
		} 

		return assocTargets;
	}


	/**
	 * Method to fetch the caches associated with this node.
	 * The results are grouped by service.
	 * */
	public HashMap<String, List<String>> getCachesAssociatedToNode(String targetName, String targetType) {
		Connection conn	= getConnection();

		HashMap<String, List<String>> caches 	= 
				getCachesAssociatedToNode(targetName, targetType, conn);

		return caches;
	}	



	/**
	 * Generic method to fetch the caches associated with this node.
	 * The results are grouped by service.
	 * */
	public static HashMap<String, List<String>> getCachesAssociatedToNode(String targetName, 
			String targetType, Connection conn) {

		// Returns null rather than an empty map when the statement cannot be prepared or executed.
		// Callers must handle both null and empty results.
		HashMap<String, List<String>> targetMap = null;
		PreparedStatement ps = null;
		ResultSet result = null;

		try{
			ps = conn.prepareStatement(SQL_GET_CACHES_OF_NODE);
			// The node is the destination of "deployed_on", and its caches are the sources. Only
			// plain 'oracle_coherence_cache' sources match the query, so partitioned caches are
			// not returned.
			ps.setString(1, "deployed_on");
			ps.setString(2, targetName);

			result = ps.executeQuery();
			targetMap	= new HashMap<String, List<String>>();
			List<String> cacheList 	= null;
			while(result.next()) {
				String service 		= result.getString(2);
				String cacheTarget 	= result.getString(1);	

				if(targetMap.containsKey(service)) {
					cacheList 	= targetMap.get(service);
				}
				else {
					cacheList 	= new ArrayList<String>();
					targetMap.put(service, cacheList);
				}

				cacheList.add(cacheTarget);					
			}			
		} 
		catch(Exception e) {
			m_log.error("DBUtils::Error in getCachesAssociatedToNode", e);
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return targetMap;
	}


	/**
	 * Method to fetch the nodes associated to this cache.
	 * The result is group by the host names
	 * */
	public HashMap<String, List<String>> getNodesAssociatedToCache(String targetName, String targetType) {
		Connection conn	= getConnection();
		HashMap<String, List<String>> nodes 	= 
				getNodesAssociatedToCache(targetName, targetType, conn);
		return nodes;
	}



	/**
	 * Generic method to fetch the nodes associated to this cache.
	 * The result is group by the host names
	 * */
	public static HashMap<String, List<String>> getNodesAssociatedToCache(String targetName, 
			String targetType, Connection conn) {

		HashMap<String, List<String>> targetMap = null;
		PreparedStatement ps = null;
		ResultSet result = null;

		try{
			ps = conn.prepareStatement(SQL_GET_NODES_OF_CACHE);

			// Parameters are bound by index, so this out-of-order binding is still correct. Index
			// 1 is the cache's source type, 2 is the association and 3 is the cache name.
			ps.setString(2, "deployed_on");
			ps.setString(3, targetName);
			ps.setString(1, targetType);

			result = ps.executeQuery();
			targetMap	= new HashMap<String, List<String>>();
			List<String> nodeList 	= null;
			while(result.next()) {
				// Column 2 is the node's OnHost property, so nodes are grouped by host name. A
				// node without an OnHost row does not appear at all, because the join requires
				// that property.
				String hostName		= result.getString(2);
				String nodeTarget 	= result.getString(1);	

				if(targetMap.containsKey(hostName)) {
					nodeList 	= targetMap.get(hostName);
				}
				else {
					nodeList 	= new ArrayList<String>();
					targetMap.put(hostName, nodeList);
				}

				nodeList.add(nodeTarget);					
			}			
		} 
		catch(Exception e) {
			m_log.error("DBUtils::Error in getNodesAssociatedToCache", e);
		}
		finally
		{
			JDBCUtil.close(ps, result);
		}

		return targetMap;
	}

	/**
	 * Method to fetch the target properties from the repository
	 * */
	public HashMap<String, String> getTargetProperty(String targetName, String[] properties) {
		Connection conn	= getConnection();
		GenericDAO dao	= new GenericDAO();
		// The cast requires getConnection() to return an Oracle JDBC connection. Any other
		// Connection type fails here with a ClassCastException.
		HashMap<String, String> tgtProps = dao.getTargetProperty((OracleConnection) conn, targetName, properties);
		return tgtProps;
	}


	/*Method to get all the hosts of a cluster where there are nodes running
	 * and for which there are targets*/
	public Set<String> getMonitoredHostsOfCluster(String clusterName)
	{
		Set<String> monHosts = null;
		Connection con = getConnection();
		GenericDAO dao = new GenericDAO();

		try
		{
			// Only the keys of the DAO result are kept, and they are taken as a key-set view of
			// the map rather than a copy. On any error the method returns null, not an empty set.
			Map<String,String> hostsMap = dao.getMonitoredHostsOfCluster(clusterName, (OracleConnection)con);
			monHosts = hostsMap.keySet();
		} catch (Exception e)
		{
			m_log.error("DBUtils::Error in getMonitoredHostsOfCluster", e);
		}

		return monHosts;
	}


	/**
	 * Fetches the tool tip data for the targets associated to the given source target.
	 * <p>
	 * Method takes source target name, source target type, destination target type and
	 * association as parameter and returns the metric data of the destination targets.
	 * The inner map contains metric name as the key and metric value as the value.
	 * */
	public Map<String, Map<String, Object>> getTargetActionToolTip(String srcTgt, String srcType, String dstType, String assoc) {
		Map<String, Map<String, Object>> toolTipMap = null;

		Connection conn = getConnection();
		toolTipMap 		= getTargetActionToolTip(srcTgt, srcType, dstType, assoc, conn);

		return toolTipMap;
	}


	/**
	 * This method is supposed to be called to fetch the data for current target.
	 * Target type and name need to be passed as parameter for which data will be collected.
	 * */
	public Map<String, Object> getTargetActionToolTip(String tgtName, String tgtType) {
		Map<String, Object> toolTipMap = null;
		Connection conn = getConnection();
		toolTipMap 		= getTargetActionToolTip(tgtName, tgtType, conn);
		return toolTipMap;
	}


	/**
	 * Fetch the action details for target and associated destination target
	 * */
	public static Map<String, Map<String, Object>> getTargetActionToolTip(String srcTgt, String srcType, 
			String dstType, String assoc,  Connection conn) {

		Map<String, Map<String, Object>> toolTipMap 	= 
				new HashMap<String, Map<String, Object>>();
		List<MetricQueryObject> objList 				=  null;

		// Only node, cache and partitioned-cache destinations have metric lists. For any other
		// type objList stays null, and the loop below throws a NullPointerException, which the
		// catch logs before returning an empty map.
		if(dstType.equals("oracle_coherence_node")) {
			objList = getNodeMetricObjects();
		}
		else if(dstType.equals("oracle_coherence_cache")
				|| dstType.equals("oracle_coherence_cache_partition")) {
			objList = getCacheMetricObjects(dstType);
		}

		GenericDAO dao = new GenericDAO();

		try{
			// Each metric group is fetched separately, and the results are merged per destination
			// target. A failure in a later group keeps the data already merged from earlier
			// groups.
			for(MetricQueryObject mqObj :objList) {
				Map<String, Map<String, Object>> map = dao.fetchMetricDataByAssoc(srcTgt, srcType, dstType, assoc, mqObj,(OracleConnection) conn);
				mergeMapData(map, toolTipMap);
			}
		}
		catch(Exception e) {
			m_log.error("DBUtils::Error in getTargetActionToolTip", e);
		}

		return toolTipMap;
	}


	/**
	 * Fetch the action details for current target
	 * */
	public static Map<String, Object> getTargetActionToolTip(String tgtName, String tgtType, Connection conn) {

		Map<String, Object> toolTipMap 	= new HashMap<String, Object>();
		List<MetricQueryObject> objList =  null;

		// The cluster type 'oracle_coherence' is accepted only in this single-target variant. Any
		// unknown type leaves objList null, which the catch turns into an empty map.
		if(tgtType.equals("oracle_coherence_node")) {
			objList = getNodeMetricObjects();
		}
		else if(tgtType.equals("oracle_coherence_cache")
				|| tgtType.equals("oracle_coherence_cache_partition")) {
			objList = getCacheMetricObjects(tgtType);
		}
		else if(tgtType.equals("oracle_coherence")) {
			objList = getClusterMetricObjects();
		}


		GenericDAO dao = new GenericDAO();

		try{
			for(MetricQueryObject mqObj :objList) {
				// The same MetricQueryObject instances are used for every group. Because the
				// target name and type are set on each one before the fetch, every query is for
				// this target.
				mqObj.setTargetName(tgtName);
				mqObj.setTargetType(tgtType);
				Map<String, Object> map = dao.fetchDataFromMetricUtil(mqObj,(OracleConnection) conn);

				// Metric names are shared across groups as keys. If two groups return the same
				// metric name, the value from the later group in the list wins.
				toolTipMap.putAll(map);
			}
		}
		catch(Exception e) {
			m_log.error("DBUtils::Error in getTargetActionToolTip", e);
		}

		return toolTipMap;
	}


	/**
	 * Merges the source map into the destination map.
	 * Keys containing ":" and "back" are reduced to the part before the first ":".
	 * */
	private static void mergeMapData(Map<String, Map<String, Object>> srcMap, Map<String, Map<String, Object>> dstMap) {
		Iterator<String> keyItr =  srcMap.keySet().iterator();

		while(keyItr.hasNext()) {
			String key = keyItr.next();	
			Map<String, Object> inSrcMap 	= srcMap.get(key);

			// Only keys that contain both a ':' after index 0 and "back" after index 0 are cut
			// down to their text before the first ':'. For example, "cache1:back" becomes "cache1"
			// and its metrics merge into any existing "cache1" entry. Keys starting with ':' are
			// left unchanged.
			if((key.indexOf(":") > 0 && key.indexOf("back") > 0)) {
				String[] keyArr = key.split(":");
				key = keyArr[0];
			}

			Map<String, Object> inDstMap = null;

			if(!dstMap.containsKey(key)) {
				inDstMap = new HashMap<String, Object>();
			}
			else {
				inDstMap = dstMap.get(key);
			}	

			// The inner maps are combined, with source values overwriting destination values that
			// have the same metric name. put is still needed so that newly created inner maps are
			// stored.
			inDstMap.putAll(inSrcMap);

			dstMap.put(key, inDstMap);
		}
	}


	/**
	 * Metric tool tip for node
	 * */
	private static List<MetricQueryObject> getNodeMetricObjects() {

		// A LinkedHashMap keeps the insertion order of the key columns Name, ServiceName, Tier and
		// Loader. This single instance is shared by all three query objects below.
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();        
		keyInfo.put("Name", null);
		keyInfo.put("ServiceName", null);
		keyInfo.put("Tier", null);
		keyInfo.put("Loader", null); 

		List<MetricQueryObject> objList = new ArrayList<MetricQueryObject>();

		MetricQueryObject mqObj1 = new  MetricQueryObject();
		mqObj1.setMetricGroupName("COH_NODE_NetworkHealth");
		String[] metList1 = {"TxSuccess", "RxSuccess"};
		mqObj1.setMetricList(Arrays.asList(metList1));
		// The same duration and aggregation codes are used for every tool-tip query in this class.
		// Their meaning is decided by MetricQueryObject and GenericDAO.
		mqObj1.setDuration(-9999);
		mqObj1.setKeysMap(keyInfo);
		mqObj1.setAggregation(3);

		MetricQueryObject mqObj2 = new  MetricQueryObject();
		mqObj2.setMetricGroupName("COH_NODE_NodePerfDetails");
		String[] metList2 = {"MemoryAvailableMB"};
		mqObj2.setMetricList(Arrays.asList(metList2));
		mqObj2.setDuration(-9999);
		mqObj2.setKeysMap(keyInfo);
		mqObj2.setAggregation(3);

		MetricQueryObject mqObj3 = new  MetricQueryObject();
		mqObj3.setMetricGroupName("COH_NODE_CacheUsage");
		String[] metList3 = {"TotalPutsDelta", "TotalGetsDelta"};
		mqObj3.setMetricList(Arrays.asList(metList3));

		mqObj3.setDuration(-9999);
		mqObj3.setKeysMap(keyInfo);
		mqObj3.setAggregation(3);

		objList.add(mqObj1);
		objList.add(mqObj2);
		objList.add(mqObj3);

		return objList;
	}



	/**
	 * Metric tool tip for cluster
	 * */
	private static List<MetricQueryObject> getClusterMetricObjects() {

		List<MetricQueryObject> objList = new ArrayList<MetricQueryObject>();

		// The cluster query sets no keys map, unlike the node and cache queries, which identify
		// rows by Name, ServiceName and Tier.
		MetricQueryObject mqObj1 = new  MetricQueryObject();
		mqObj1.setMetricGroupName("COH_ClusterNodeAgg");
		String[] metList1 = {"MemoryUsage", "SendSuccessRate", "ReceiveSuccessRate"};
		mqObj1.setMetricList(Arrays.asList(metList1));
		mqObj1.setDuration(-9999);

		mqObj1.setAggregation(3);		
		objList.add(mqObj1);
		return objList;
	}

	/**
	 * Metric tool tip for cache
	 * */
	private static List<MetricQueryObject> getCacheMetricObjects(String targetType) {

		List<MetricQueryObject> objList = new ArrayList<MetricQueryObject>();
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

		String cacheSizeMetGrpName = "COH_CACHE_CacheSize";
		String cachePerfMetGrpName = "COH_CACHE_CacheUsage"; 

		// Partitioned caches read the same metric names from their own metric groups. Every other
		// type uses the plain cache groups.
		if(targetType.equals("oracle_coherence_cache_partition")) {
			cacheSizeMetGrpName = "COH_CACHE_PARTITION_CacheSize";
			cachePerfMetGrpName = "COH_CACHE_PARTITION_CacheUsage"; 
		}

		keyInfo.put("Name", null);
		keyInfo.put("ServiceName", null);
		keyInfo.put("Tier", null);

		MetricQueryObject mqObj1 = new  MetricQueryObject();
		mqObj1.setMetricGroupName(cacheSizeMetGrpName);
		String[] metList1 = {"TotalCacheObjects"};
		mqObj1.setMetricList(Arrays.asList(metList1));
		mqObj1.setDuration(-9999);
		mqObj1.setKeysMap(keyInfo);
		mqObj1.setAggregation(3);

		MetricQueryObject mqObj2 = new  MetricQueryObject();
		mqObj2.setMetricGroupName(cachePerfMetGrpName);
		String[] metList2 = {"TotalGetsDelta", "TotalPutsDelta", "CacheHitsDelta", "CacheMissesDelta"};
		mqObj2.setMetricList(Arrays.asList(metList2));
		mqObj2.setDuration(-9999);
		mqObj2.setKeysMap(keyInfo);
		mqObj2.setAggregation(3);

		objList.add(mqObj1);
		objList.add(mqObj2);
		return objList;
	}



	/**
	 * Method that returns map of hosts and their related services.
	 * @param src
	 * @param clusterName
	 * @param isPartSvc
	 * @return key - host, value - services list
	 */
	public Map<String, List<String>> getHostsAndRelatedServices(String src, String clusterName, boolean isPartSvc)
	{
		Connection conn = getConnection();
		Map<String, List<String>> hostsServicesMap = null;

		try
		{
			// On any error this method returns null rather than an empty map.
			hostsServicesMap = DAOUtils.getHostsAndRelatedServices(src, clusterName, isPartSvc, conn);

		} catch (Exception e)
		{
			m_log.error("DBUtils::Error in getHostsAndRelatedServices", e);
		}

		return hostsServicesMap;
	}
	
	
	/** Get all the caches in the cluster*/
	private static final String  selectCachesAssociatedToCluster = 
			"select desttarget.target_name, props.property_value  "
					+"from GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_target_properties props  "
					+"where a.source_me_guid=srctarget.target_guid and props.target_guid = desttarget.target_guid "
					+"and  a.dest_me_guid = desttarget.target_guid and desttarget.target_type = 'oracle_coherence_cache' "
					+"and  srctarget.target_type=? "
					+"and a.assoc_type = ? "
					+"and srctarget.target_name = ?  "
					+"and props.property_name = 'ServiceName'";	
	
	/** Query to get cache per service for the cluster */
	private final static String getCachesOfClusterPerService = 
			"select desttarget.target_name, props.property_value  "
					+"from GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_target_properties props  "
					+"where a.source_me_guid=srctarget.target_guid and props.target_guid = desttarget.target_guid "
					+"and  a.dest_me_guid = desttarget.target_guid and desttarget.target_type = ? "
					+"and  srctarget.target_type = 'oracle_coherence' "
					+"and a.assoc_type = ? "
					+"and srctarget.target_name = ?  "
					+"and props.property_name = 'ServiceName'";	

	
	/** Query to get target association for node target type */	
	private static final String SQL_NODE_TO_CACHE = 
		"select src.target_name as target_name from GC$ASSOC_INSTANCES assoc, mgmt_targets src, mgmt_targets dst "
				+ " where dst.target_type = ? and dst.target_name = ? "
				+ "and dst.target_guid = assoc.dest_me_guid and assoc.assoc_type = ? and assoc.source_me_guid = src.target_guid ";
		
	
	/** Query to get target association for cache and partitionedcache target type */
	private static final String SQL_CACHE_TO_NODE = 
			"select dst.target_name as target_name from GC$ASSOC_INSTANCES assoc, mgmt_targets src, mgmt_targets dst "
					+ " where src.target_type = ? and src.target_name = ? "
					+ "and src.target_guid = assoc.source_me_guid and assoc.assoc_type = ? and assoc.dest_me_guid = dst.target_guid ";
	
	
	/** Query to get all the caches for this node */
	private static final String SQL_GET_CACHES_OF_NODE = 
			"select srctarget.target_name, props.property_value  "
					+"from GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_target_properties props  "
					+"where a.dest_me_guid=desttarget.target_guid and props.target_guid = srctarget.target_guid "
					+"and  a.source_me_guid = srctarget.target_guid and srctarget.target_type = 'oracle_coherence_cache' "
					+"and  desttarget.target_type='oracle_coherence_node' and a.assoc_type=? and desttarget.target_name = ?  "
					+"and props.property_name = 'ServiceName'";
	
	/** Query to get all the nodes of this cache */
	private static final String SQL_GET_NODES_OF_CACHE = 
			"select desttarget.target_name, props.property_value  "
					+"from GC$ASSOC_INSTANCES a, gc$target srctarget, gc$target desttarget, mgmt_target_properties props  "
					+"where a.source_me_guid=srctarget.target_guid and props.target_guid = desttarget.target_guid "
					+"and  a.dest_me_guid = desttarget.target_guid and srctarget.target_type = ? "
					+"and  desttarget.target_type='oracle_coherence_node' and a.assoc_type=? and srctarget.target_name = ?  "
					+"and props.property_name = 'OnHost'";
}
