/*
 * Reads Coherence cluster topology and metrics from the management repository to build heat map
 * cells, each a TargetDetails. The static methods run fixed SQL against repository tables, joining
 * a cluster target to its member targets through association rows, and return node, cache or
 * partition lists. Other static methods return maps that group nodes, caches or services, or
 * collect service HA status. The instance methods fetch metrics through helpers inherited from
 * GenericDAO and write a color or size value onto the lists the static queries produced, so
 * callers build a list first and then pass that same list to the matching metric setter. Cache
 * entries are matched to metric rows either by target name or by the composite key from
 * constructKey. A failed metric fetch is logged and leaves the affected entries unchanged instead
 * of raising an error.
 */
package oracle.sysman.as.coherence.model.dao;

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

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.cluster.TargetDetails;
import oracle.sysman.as.coherence.model.common.CoherenceMetricNameConstants;
import oracle.sysman.as.coherence.model.common.MetricQueryObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The static query methods take the caller's OracleConnection and never close it; they close only
 * their own statement and result set. The instance metric methods get their connection through the
 * inherited getConnection and pass it to the inherited fetch helpers.
 */
public class HeatMapDAO extends GenericDAO {
    
    /**
     * Logger used by the partition lookup and the metric methods. The static list and map queries
     * log through s_log, which this class inherits.
     */
    private static final LoggerWrapper m_log = new LoggerWrapper(HeatMapDAO.class);

    /**
     * Node query with three binds, in order: cluster target type, cluster target name and
     * association type. It joins each associated member to its current availability and to
     * EMAS_COH_NODE_MAPPING, so a member with no mapping row or no availability row is left out of
     * the result.
     */
    private static final String GET_NODE_DETAILS =
            "select desttarget.target_name, avail.current_status, desttarget.display_name, srctarget.target_name as cluster_name, srctarget.host_name "+
            "from mgmt_targets srctarget, mgmt_targets desttarget, gc$assoc_instances assoc, mgmt_current_availability avail, "+
            "EMAS_COH_NODE_MAPPING map "+
            "where srctarget.target_type = ? and srctarget.target_name = ? and srctarget.target_guid = assoc.source_me_guid and "+
            "assoc.assoc_type = ? and assoc.dest_me_guid = desttarget.target_guid and desttarget.target_guid = avail.target_guid "+
            "and desttarget.target_name = map.target_name";
    
    /**
     * Cache query that binds the cluster name and then the association type; the cluster target
     * type is fixed in the SQL. Rows come from latest metric values limited to the back tier and
     * one metric column, so each row carries the cache, service and tier key parts. The target
     * type is not filtered here, which is why getCacheList checks it row by row.
     */
    private static final String GET_CACHE_DETAILS = " select dest.target_name, dest.target_type, KEY_PART_1 as cache_name, KEY_PART_2 as service_name, KEY_PART_3 as tier, "+
            " avail.current_status, "+
            " src.target_name as cluster_name "+
            " from mgmt_targets src, mgmt_targets dest, gc_assoc_instances assoc, gc_metric_values_latest keys, mgmt_current_availability avail "+
            " where src.target_type = 'oracle_coherence' and src.target_name = ? "+
            "and src.target_guid = assoc.source_me_guid "+
            " and assoc.assoc_type = ? and assoc.dest_me_guid = dest.target_guid "+
            " and keys.entity_guid = dest.target_guid and keys.KEY_PART_3 ='back' "+
            "and avail.target_guid = dest.target_guid "+
            " and keys.metric_column_name = 'TotalGetsDelta' ";

    /**
     * Partition version of the cache query with the same binds. The metric column filter is
     * replaced by a target type filter, and DISTINCT merges rows that would differ only in their
     * metric column, since that column is not selected.
     */
    private static final String GET_CACHE_DETAILS_PARTITION = " select distinct dest.target_name, dest.target_type, KEY_PART_1 as cache_name, KEY_PART_2 as service_name, KEY_PART_3 as tier, "+
            " avail.current_status, "+
            " src.target_name as cluster_name "+
            " from mgmt_targets src, mgmt_targets dest, gc_assoc_instances assoc, gc_metric_values_latest keys, mgmt_current_availability avail "+
            " where src.target_type = 'oracle_coherence' and src.target_name = ? "+
            "and src.target_guid = assoc.source_me_guid "+
            " and assoc.assoc_type = ? and assoc.dest_me_guid = dest.target_guid "+
            " and keys.entity_guid = dest.target_guid and keys.KEY_PART_3 ='back' "+
            "and avail.target_guid = dest.target_guid "+
            " and dest.target_type='oracle_coherence_cache_partition'";

    /**
     * The single bind is a LIKE pattern. Callers pass the cluster name followed by '/%', so only
     * node targets whose names start with that prefix match. Each row pairs a node with the
     * CacheName property of a target deployed on it and its availability, sorted by node target
     * name.
     */
    private static final String GET_CACHE_LIST = " SELECT desttgt.target_name, prop.property_value, avail.current_status FROM mgmt_targets srctgt, mgmt_targets desttgt, "+ 
            " gc_assoc_instances assoc, mgmt_target_properties prop, mgmt_current_availability avail WHERE   "+
             "desttgt.target_type = 'oracle_coherence_node' AND desttgt.target_guid = assoc.dest_me_guid AND " + 
            " assoc.assoc_type = 'deployed_on' AND assoc.source_me_guid = srctgt.target_guid AND " + 
              " srctgt.target_guid = prop.target_guid AND prop.property_name = 'CacheName' " + 
            " and desttgt.target_name like ? "+
            " AND desttgt.target_guid = avail.target_guid "+
             " order by 1 ";

    /**
     * Reverse direction of the cache list query. It matches cache targets by the same name-prefix
     * pattern and returns each cache's CacheName property with one node it is deployed on, sorted
     * by that cache name.
     */
    private static final String GET_NODE_LIST_FOR_ALL_CACHE = " select prop.property_value, desttgt.target_name, avail.current_status from mgmt$target srctgt, mgmt$target desttgt, gc_assoc_instances assoc, "+ 
            " mgmt_target_properties prop, mgmt_current_availability avail where srctgt.target_type in ('oracle_coherence_cache') "+ 
            " and srctgt.target_guid = assoc.source_me_guid and desttgt.target_guid = assoc.dest_me_guid and assoc.assoc_type = 'deployed_on' "+ 
           " and srctgt.target_guid = prop.target_guid AND prop.property_name = 'CacheName' "+ 
           " and srctgt.target_name like ? AND desttgt.target_guid = avail.target_guid "+
           " order by 1";

    /**
     * Same as the cache-to-node query, but the source targets are restricted to the partition
     * cache type.
     */
    private static final String GET_NODE_LIST_FOR_ALL_CACHE_PARTITION = " select prop.property_value, desttgt.target_name, avail.current_status from mgmt$target srctgt, mgmt$target desttgt, gc_assoc_instances assoc, "+ 
            " mgmt_target_properties prop, mgmt_current_availability avail where srctgt.target_type in ('oracle_coherence_cache_partition') "+ 
            " and srctgt.target_guid = assoc.source_me_guid and desttgt.target_guid = assoc.dest_me_guid and assoc.assoc_type = 'deployed_on' "+ 
           " and srctgt.target_guid = prop.target_guid AND prop.property_name = 'CacheName' "+ 
           " and srctgt.target_name like ? AND desttgt.target_guid = avail.target_guid "+
           " order by 1";

    /**
     * Binds the association type first and then the cluster name. A node row appears once for each
     * service that has a StatusHA value in the latest string metrics, and only if the node has a
     * row in EMAS_COH_NODE_MAPPING.
     */
    private static final String GET_NODE_LIST_FOR_SERVICE = " select cm_target_name as targetname, servicename "+
" from cm$emas_coh_service_config_ecm ecm, GC$ASSOC_INSTANCES a, "+ 
            " gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm  "+ 
            " where a.source_me_guid=srctarget.target_guid and  "+ 
            "a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid  "+ 
"and srctarget.target_type='oracle_coherence' and a.assoc_type=?  "+ 
            "and srctarget.target_name = ? and ecm.cm_target_name = map.target_name  "+ 
            "and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "+ 
            " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA' ";
    
    /**
     * Same joins as the node-per-service query, with the StatusHA value added as service_status.
     * Rows are ordered by service name, so getMapForServiceStatus reads all rows of one service in
     * a row.
     */
    private static final String GET_NODE_LIST_FOR_SERVICE_STATUS = " select cm_target_name as targetname, servicename, value as service_status "+
            " from cm$emas_coh_service_config_ecm ecm, GC$ASSOC_INSTANCES a, "+ 
            " gc$target srctarget, gc$target desttarget, EMAS_COH_NODE_MAPPING map, gc_metric_str_values_latest gcm  "+ 
            " where a.source_me_guid=srctarget.target_guid and  "+ 
            "a.dest_me_guid = desttarget.target_guid and ecm.cm_target_guid = a.dest_me_guid  "+ 
             "and srctarget.target_type='oracle_coherence' and a.assoc_type=?  "+ 
            "and srctarget.target_name = ? and ecm.cm_target_name = map.target_name  "+ 
            "and ecm.cm_target_guid = gcm.ENTITY_GUID and ecm.SERVICENAME = gcm.KEY_PART_1 "+ 
            " and gcm.METRIC_GROUP_NAME = 'COH_NODE_ServiceReport' and gcm.METRIC_COLUMN_NAME = 'StatusHA' "+
                " order by servicename ";

    /**
     * Binds the cluster name and then the association type. Each associated target's ServiceName
     * property becomes the service column, so targets without that property are left out.
     */
    private static final String GET_CACHE_LIST_FOR_SERVICE = " select desttgt.target_name, prop.property_value as servicename "+
             " from mgmt_targets srctgt, mgmt_targets desttgt, gc_assoc_instances assoc, mgmt_target_properties prop "+ 
             " where srctgt.target_name = ? and srctgt.target_type = 'oracle_coherence' and   "+ 
             "srctgt.target_guid = assoc.source_me_guid and assoc.dest_me_guid = desttgt.target_guid and "+ 
             " assoc.assoc_type = ? and desttgt.target_guid = prop.target_guid and "+ 
             " prop.property_name = 'ServiceName' ";

    /**
     * Binds the cluster name and then the association type. Returns each node together with the
     * machine name recorded for it in EMAS_COH_NODE_MAPPING.
     */
    private static final String GET_NODE_LIST_FOR_HOST = " select desttarget.target_name, map.machine_name "+ 
            " from mgmt_targets srctarget, mgmt_targets desttarget, gc$assoc_instances assoc, EMAS_COH_NODE_MAPPING map "+ 
            " where srctarget.target_type = 'oracle_coherence' and srctarget.target_name = ? and "+ 
            " srctarget.target_guid = assoc.source_me_guid and assoc.assoc_type = ? "+ 
             " and assoc.dest_me_guid = desttarget.target_guid and desttarget.target_name = map.target_name ";           

     /**
      * Has no bind and no filter, so it reads every row of the node configuration table, not only
      * the rows of one cluster.
      */
     private static final String GET_NODE_CONFIG_METRICS = " select membername, memorymaxmb from EMAS_COH_NODE_CONFIG_ECM ";
   
    /**
     * Function retrieves all nodes belonging to a cluster. It creates an object of TargetDetails and sets 
     * all relevant properties.
     * 
     * @param targetName
     * @param targetType
     * @param conn - OracleConnection connection from OMS
     * @return nodeList - List<TargetDetails> - list of all nodes along with target properties
     * @throws SQLException 
     */
    public static List<TargetDetails> getNodeList(String targetName,String targetType, OracleConnection conn) throws SQLException {
      
        // Returned empty when no row matches; the method never returns null.
        List<TargetDetails> nodeList = new ArrayList<TargetDetails>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_NODE_DETAILS;
            ps = conn.prepareStatement(query);
            
            ps.setString(1,targetType);
            ps.setString(2,targetName);
            // The association type is fixed, while the caller chooses the cluster type and name.
            // Member nodes are reached through app_composite_contains.
            ps.setString(3,"app_composite_contains");
            
            result = ps.executeQuery();
            
            while(result.next()) {
                
                TargetDetails node = new TargetDetails();
                
                String tgtName = result.getString("TARGET_NAME");
                
                node.setTargetName(tgtName);
                node.setDisplayName(result.getString("DISPLAY_NAME"));
                // CURRENT_STATUS is read as text and parsed. A null or non-numeric value raises
                // NumberFormatException, which ends the whole call once the finally block has
                // closed the statement.
                node.setStatus(Integer.valueOf(result.getString("CURRENT_STATUS")));
                // targetType holds the grouping label NODES, while type holds the actual target
                // type. The cache, partition, service and host builders follow the same split with
                // their own labels.
                node.setTargetType("NODES");
                node.setType("oracle_coherence_node");
                node.setClusterName(result.getString("CLUSTER_NAME"));
                node.setHostName(result.getString("HOST_NAME"));
                
                nodeList.add(node);                
               
            }            
        }
        finally {
            // Runs whether the loop finished or threw, so the statement and result set are always
            // released. The connection stays with the caller.
            JDBCUtil.close(ps,result);
        }
        
        return nodeList;
    }
    
    /**
     * Function retrieves all caches belonging to a cluster. It creates an object of TargetDetails and sets 
     * all relevant properties.
     * 
     * @param targetName
     * @param conn - OracleConnection connection from OMS
     * @return cacheList - List<TargetDetails> - list of all caches along with target properties
     * @throws SQLException 
     */
    public static List<TargetDetails> getCacheList(String targetName,OracleConnection conn) throws SQLException {
      
        List<TargetDetails> cacheList = new ArrayList<TargetDetails>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_CACHE_DETAILS;
            ps = conn.prepareStatement(query);
            
            ps.setString(1,targetName);
            // Caches are reached through application_contains, whereas the node and partition
            // queries use app_composite_contains.
            ps.setString(2,"application_contains");
            
            result = ps.executeQuery();
            
            while(result.next()) {
                              
                // The SQL returns every associated target type, and only oracle_coherence_cache
                // rows are kept. The query has no DISTINCT, so a cache yields one entry for each
                // back-tier metric key row that matches it.
                if (result.getString("TARGET_TYPE")
                    .equalsIgnoreCase("oracle_coherence_cache")) {
                    TargetDetails cache = new TargetDetails();
                    
                    String tgtName = result.getString("TARGET_NAME");
                    
                    cache.setTargetName(tgtName);
                    // The display name is the cache name taken from the metric key, not the
                    // target's display name. setMetricData later rebuilds the composite lookup key
                    // from this field together with the service and the tier.
                    cache.setDisplayName(result.getString("CACHE_NAME"));
                    cache.setService(result.getString("SERVICE_NAME"));                
                    cache.setTier(result.getString("TIER"));
                    cache.setStatus(Integer.valueOf(result.getString("CURRENT_STATUS")));
                    cache.setClusterName(result.getString("CLUSTER_NAME"));
                    cache.setTargetType("CACHES");
                    cache.setType(result.getString("TARGET_TYPE"));
                  
                    cacheList.add(cache);
                }
            }            
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return cacheList;
    }    
  
    
    /**
     * Function retrieves all cache partitions belonging to a cluster. It creates an object of TargetDetails and sets 
     * all relevant properties.
     * 
     * @param targetName
     * @param conn - OracleConnection connection from OMS
     * @return cacheList - List<TargetDetails> - list of all cache partitions along with target properties
     * @throws SQLException 
     */
    public static List<TargetDetails> getCacheListPartition(String targetName,OracleConnection conn) throws SQLException {
      
        List<TargetDetails> cacheList = new ArrayList<TargetDetails>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_CACHE_DETAILS_PARTITION;
            ps = conn.prepareStatement(query);
            
            ps.setString(1,targetName);
            // Partition caches are reached through app_composite_contains rather than
            // application_contains.
            ps.setString(2,"app_composite_contains");
            
            result = ps.executeQuery();
            
            while(result.next()) {
                              
                
                    TargetDetails cache = new TargetDetails();
                    
                    String tgtName = result.getString("TARGET_NAME");
                    
                    cache.setTargetName(tgtName);
                    cache.setDisplayName(result.getString("CACHE_NAME"));
                    cache.setService(result.getString("SERVICE_NAME"));                
                    cache.setTier(result.getString("TIER"));
                    cache.setStatus(Integer.valueOf(result.getString("CURRENT_STATUS")));
                    cache.setClusterName(result.getString("CLUSTER_NAME"));
                    // This grouping label differs from the CACHES label of plain caches, while
                    // type keeps the partition target type returned by the SQL.
                    cache.setTargetType("PARTITION_CACHE");
                    cache.setType(result.getString("TARGET_TYPE"));
                    try {
                        // The partition name is a target property and is not part of the SQL, so
                        // it is read separately for each row through TargetManager.
                        TargetManager tgtManager = TargetManager.getInstance();
                        String partition = tgtManager.getTargetInstance(tgtName,"oracle_coherence_cache_partition").getProperty("DomainPartition");
                        cache.setDomainPartition(partition);
                    }
                    catch (Exception e) {
                     // Any failure in the lookup, including a missing target instance, is only
                     // logged. The cache is still added, with no domain partition set.
                     m_log.error("HeatMapDAO::getCacheListPartition Error",e);
                    }
                    cacheList.add(cache);
                }
            
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return cacheList;
    }    
    
    /**
     * Function retrieves all caches running on a node.
     * 
     * @param clusterName
     * @param conn - OracleConnection connection from OMS
     * @return nodeMap - Map<String, List<TargetDetails>> - map of node and list of caches running in each node
     * @throws SQLException 
     */
    public static Map<String, List<TargetDetails>> getCacheListForAllNode(String clusterName,OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getCacheList");
        
        // Keyed by node target name. Each value lists TargetDetails that carry only a display
        // name, which is the cache name. The HashMap does not keep node order, but each list keeps
        // the SQL row order.
        Map<String, List<TargetDetails>> nodeMap = new HashMap<String, List<TargetDetails>>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_CACHE_LIST;
            ps = conn.prepareStatement(query);
            
            // The '/%' suffix turns the cluster name into a prefix match on node target names. Any
            // '%' or '_' inside the cluster name also acts as a LIKE wildcard.
            ps.setString(1,clusterName+"/%");           
            
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String nodeTgtName = result.getString("TARGET_NAME"); 
                    String cacheName = result.getString("PROPERTY_VALUE");
                   
                    // The first row for a node creates its list and later rows append to it;
                    // nothing is deduplicated. Example: rows (n1,A), (n1,B), (n2,A) give n1→[A,B]
                    // and n2→[A].
                    if (nodeMap.containsKey(nodeTgtName)) {
                       List<TargetDetails> cacheList = nodeMap.get(nodeTgtName);
                        
                        TargetDetails cache = new TargetDetails();
                        cache.setDisplayName(cacheName);
                        cacheList.add(cache);
                    }
                    else {
                        List<TargetDetails> cacheList = new ArrayList<TargetDetails>();
                        
                        TargetDetails cache = new TargetDetails();
                        cache.setDisplayName(cacheName);
                        cacheList.add(cache);
                        
                        nodeMap.put(nodeTgtName,cacheList);
                    }            
                }

            logTimeStampForStatic("End getCacheListForNode");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return nodeMap;
    }
    
    /**
     * Function retrieves all nodes running a cache.
     * 
     * @param clusterName
     * @param conn - OracleConnection connection from OMS
     * @return cacheMap - Map<String, List<TargetDetails>> - map of cache and list of nodes running this cache
     * @throws SQLException 
     */
    public static Map<String, List<TargetDetails>> getNodeListForAllCaches(String clusterName,OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getNodeListForAllCaches");
        
        // Keyed by the CacheName property value, not by the cache target name. Two cache targets
        // that share a CacheName therefore share one node list.
        Map<String, List<TargetDetails>> cacheMap = new HashMap<String, List<TargetDetails>>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_NODE_LIST_FOR_ALL_CACHE;
            ps = conn.prepareStatement(query);
            
            // Same prefix pattern as the node-side query, but here it is matched against cache
            // target names.
            ps.setString(1,clusterName+"/%");           
            
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String nodeTgtName = result.getString("TARGET_NAME"); 
                    String cacheName = result.getString("PROPERTY_VALUE");
                    
                    // Grouping works like the node-side query with the roles swapped. Example:
                    // rows (A,n1), (A,n2), (B,n1) give A→[n1,n2] and B→[n1]. Only the node target
                    // name is set on each entry.
                    if (cacheMap.containsKey(cacheName)) {
                        List<TargetDetails> nodeList = cacheMap.get(cacheName);
                        
                        TargetDetails node = new TargetDetails();
                        node.setTargetName(nodeTgtName);
                        nodeList.add(node);
                    }
                    else {
                        List<TargetDetails> nodeList = new ArrayList<TargetDetails>();
                        
                        TargetDetails node = new TargetDetails();
                        node.setTargetName(nodeTgtName);
                        nodeList.add(node);
                        
                        cacheMap.put(cacheName,nodeList);
                    }            
                }

            logTimeStampForStatic("End getCacheListForNode");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return cacheMap;
    }
    
    /**
     * Function retrieves all nodes running a cache partition.
     * 
     * @param clusterName
     * @param conn - OracleConnection connection from OMS
     * @return cacheMap - Map<String, List<TargetDetails>> - map of cache and list of nodes running this cache partition
     * @throws SQLException 
     */
    public static Map<String, List<TargetDetails>> getNodeListForAllCachesPartition(String clusterName,OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getNodeListForAllCachesPartition");
        
        // Groups nodes the same way as getNodeListForAllCaches, but over partition cache targets.
        // Partition caches that share a CacheName merge into one list.
        Map<String, List<TargetDetails>> cacheMap = new HashMap<String, List<TargetDetails>>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_NODE_LIST_FOR_ALL_CACHE_PARTITION;
            ps = conn.prepareStatement(query);
            
            ps.setString(1,clusterName+"/%");           
            
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String nodeTgtName = result.getString("TARGET_NAME"); 
                    String cacheName = result.getString("PROPERTY_VALUE");
                    
                    // The first row of a cache name starts its list and later rows append to it.
                    // Duplicate rows produce duplicate node entries.
                    if (cacheMap.containsKey(cacheName)) {
                        List<TargetDetails> nodeList = cacheMap.get(cacheName);
                        
                        TargetDetails node = new TargetDetails();
                        node.setTargetName(nodeTgtName);
                        nodeList.add(node);
                    }
                    else {
                        List<TargetDetails> nodeList = new ArrayList<TargetDetails>();
                        
                        TargetDetails node = new TargetDetails();
                        node.setTargetName(nodeTgtName);
                        nodeList.add(node);
                        
                        cacheMap.put(cacheName,nodeList);
                    }            
                }

            logTimeStampForStatic("End getNodeListForAllCachesPartition");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return cacheMap;
    }
    
    
    /**
     * Function retrieves all nodes running a service.
     * 
     * @param clusterName
     * @param conn - OracleConnection connection from OMS
     * @return serviceMap - Map<String, List<TargetDetails>> - map of service and list of nodes running this service
     * @throws SQLException 
     */
    public static Map<String, List<TargetDetails>> getNodeListForService(String clusterName, OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getNodeListForService");
        
        // Keyed by service name. Each list holds one TargetDetails per node row, with only its
        // target name set.
        Map<String, List<TargetDetails>> serviceMap = new HashMap<String, List<TargetDetails>>();
        
        PreparedStatement ps = null;
        ResultSet result = null;

        try {
            
            String query = GET_NODE_LIST_FOR_SERVICE;
            
            ps = conn.prepareStatement(query);
            
            // The bind order here is association first and cluster name second, the reverse of the
            // cache-per-service and host queries.
            ps.setString(1,"app_composite_contains");
            ps.setString(2,clusterName);
            
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String nodeTgtName = result.getString("TARGETNAME"); 
                    String serviceName = result.getString("SERVICENAME");
                    
                    // Example: rows (n1,S1), (n2,S1), (n1,S2) give S1→[n1,n2] and S2→[n1]. A node
                    // appears in every service it reports StatusHA for.
                    if (serviceMap.containsKey(serviceName)) {
                        List<TargetDetails> nodeList = serviceMap.get(serviceName);
                        
                        TargetDetails node = new TargetDetails();
                        node.setTargetName(nodeTgtName);
                        nodeList.add(node);
                    }
                    else {
                        List<TargetDetails> nodeList = new ArrayList<TargetDetails>();
                        
                        TargetDetails node = new TargetDetails();
                        node.setTargetName(nodeTgtName);
                        nodeList.add(node);
                        
                        serviceMap.put(serviceName,nodeList);
                    }            
                }
                
            logTimeStampForStatic("End getNodeListForService");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return serviceMap;
    }
   
    
    /**
     * Function retrieves the HA status of each service in a cluster. Once a service
     * is recorded as ENDANGERED, later rows do not overwrite that status.
     * 
     * @param clusterName
     * @param conn - OracleConnection connection from OMS
     * @return serviceMap - Map<String, String> - map of service and its status
     * @throws SQLException 
     */
    public static Map<String, String> getMapForServiceStatus(String clusterName, OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getMapForServiceStatus");
        
        // Holds one status per service name, built from the per-node StatusHA rows.
        Map<String, String> serviceMap = new HashMap<String, String>();
        
        PreparedStatement ps = null;
        ResultSet result = null;

        try {
            
            String query = GET_NODE_LIST_FOR_SERVICE_STATUS;
            
            ps = conn.prepareStatement(query);
            
            // Same binds, in the same order, as getNodeListForService: association type first,
            // then cluster name.
            ps.setString(1,"app_composite_contains");
            ps.setString(2,clusterName);
            
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String serviceName = result.getString("SERVICENAME");
                    String serviceStatus = result.getString("SERVICE_STATUS"); 
                   
                    // A later row replaces the stored status only when the stored value and the
                    // new value are both non-null and the stored value is not ENDANGERED. A null
                    // stored first therefore stays for that service. Example: rows A, ENDANGERED,
                    // B for one service store A, then ENDANGERED, and then ignore B.
                    if (serviceMap.containsKey(serviceName)) {
                        String status = serviceMap.get(serviceName);
                        
                        if ((status != null) && (serviceStatus != null) && (!status.equalsIgnoreCase("ENDANGERED"))) {
                            serviceMap.put(serviceName, serviceStatus);
                        }
                    }
                    else {
                        // The first row seen for a service stores its status as it is, null
                        // included.
                        serviceMap.put(serviceName, serviceStatus);                        
                    }            
                }
            logTimeStampForStatic("End getMapForServiceStatus");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return serviceMap;
    }

    /**
     * Function retrieves all caches belonging to a service.
     * 
     * @param clusterName
     * @param conn - OracleConnection connection from OMS
     * @return serviceMap - Map<String, List<TargetDetails>> - map of service and list of caches belonging to this service
     * @throws SQLException 
     */
    public static Map<String, List<TargetDetails>> getCacheListForService(String clusterName, OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getCacheListForService");
        
        // Keyed by the ServiceName property. Each entry carries only the cache target name.
        Map<String, List<TargetDetails>> serviceMap = new HashMap<String, List<TargetDetails>>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
                
        try {
            
            String query = GET_CACHE_LIST_FOR_SERVICE;
            
            ps = conn.prepareStatement(query);
            
            ps.setString(1,clusterName);
            // Binds the cluster name and then application_contains, the same association that
            // getCacheList uses.
            ps.setString(2,"application_contains");
                        
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String cacheTgtName = result.getString("TARGET_NAME"); 
                    String serviceName = result.getString("SERVICENAME");
                    
                    // Example: rows (c1,S1), (c2,S1), (c3,S2) give S1→[c1,c2] and S2→[c3].
                    if (serviceMap.containsKey(serviceName)) {
                        List<TargetDetails> cacheList = serviceMap.get(serviceName);
                        
                        TargetDetails cache = new TargetDetails();
                        cache.setTargetName(cacheTgtName);
                        cacheList.add(cache);
                    }
                    else {
                        List<TargetDetails> cacheList = new ArrayList<TargetDetails>();
                        
                        TargetDetails cache = new TargetDetails();
                        cache.setTargetName(cacheTgtName);
                        cacheList.add(cache);
                        
                        serviceMap.put(serviceName,cacheList);
                    }            
                }
            
           logTimeStampForStatic("End getNodeListForService"); 
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return serviceMap;
    }
    
    
    public static Map<String, List<String>> getNodeListForHost(String clusterName, OracleConnection conn, List<TargetDetails> targetList) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start getNodeListForHost");
        
        // Maps each machine name to the node target names on it. It also appends to the caller's
        // targetList one host TargetDetails per distinct machine, in the order machines first
        // appear, so targetList must be non-null and modifiable.
        Map<String, List<String>> hostMap = new HashMap<String, List<String>>();
        PreparedStatement ps = null;
        ResultSet result = null;
        try {
     
            String query = GET_NODE_LIST_FOR_HOST;
            
            ps = conn.prepareStatement(query);
            
            ps.setString(1,clusterName);
            // Cluster name is bound first and the association second, matching the
            // cache-per-service query.
            ps.setString(2,"app_composite_contains");
                        
            result = ps.executeQuery();
            while(result.next()) {
    
                    String nodeTgtName = result.getString("TARGET_NAME"); 
                    String machineName = result.getString("MACHINE_NAME");
                    
                    // Only the first row of a machine creates the host entry; later rows just add
                    // the node name. Example: rows (n1,m1), (n2,m1), (n3,m2) add hosts m1 and m2
                    // to targetList and return m1→[n1,n2] and m2→[n3].
                    if (hostMap.containsKey(machineName)) {
                        List<String> nodeList = hostMap.get(machineName);
                    
                        nodeList.add(nodeTgtName);
                    }
                    else {
                        TargetDetails host = new TargetDetails();
                        // The host's target name is its machine name, and setHostMetricDetails
                        // later looks up metrics by that name.
                        host.setTargetName(machineName);
                        host.setDisplayName(machineName);
                        host.setTargetType("host");
                        host.setType("host");
                
                        targetList.add(host);
                
                        List<String> nodeList = new ArrayList<String>();
                        nodeList.add(nodeTgtName);
                        
                        hostMap.put(machineName,nodeList);
                    }            
                }
            logTimeStampForStatic("End getNodeListForHost");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return hostMap;
    }
 
    
    /**
     * Function fetches correct metric information from tables, based on requested color parameter for coloring the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param nodeList
     * @param colorParam
     * 
     * @return void - this function just populates nodeList
     */
    public void setNodeMetricDetails(String targetName, String targetType, List<TargetDetails> nodeList, String colorParam) {                                             
        // Key columns used only by the network health branch; the other node metric groups are
        // fetched without a keys map.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        keyInfo.put("ServiceName", null);
        keyInfo.put("Tier", null);
        keyInfo.put("Loader", null);
        
        String association = "app_composite_contains";
               
        MetricQueryObject qObj1 = new MetricQueryObject();               
                                
        qObj1.setTargetName(targetName);
        qObj1.setTargetType(targetType);
            
        // Picks the metric group from colorParam, which must be non-null. CPU_USAGE, PART_END,
        // MEMORY_USED_MB and MEMORY_USED_PERCENT each get their own group. Every other value,
        // including SEND_SUCC_RATE and RECV_SUCC_RATE, falls through to NetworkHealth, which
        // fetches both success rates in one query.
        if (colorParam.equalsIgnoreCase("CPU_USAGE")) {
            qObj1.setMetricGroupName("COH_NODE_CPUUtil");
            qObj1.setMetricList(Arrays.asList(new String[] {"CPUPercentage"}));
        }
        else
        {
            if (colorParam.equalsIgnoreCase("PART_END")) {
                qObj1.setMetricGroupName("COH_NODE_ServicePerfDetails");
                qObj1.setMetricList(Arrays.asList(new String[] {"PartitionsEndangered"}));
            }            
            else {
                if (colorParam.equalsIgnoreCase("MEMORY_USED_MB")) {
                    qObj1.setMetricGroupName("COH_NODE_NodePerfDetails");
                    qObj1.setMetricList(Arrays.asList(new String[] {"MemoryConsumedMB"}));
                }
                else if (colorParam.equalsIgnoreCase("MEMORY_USED_PERCENT")) {
                    qObj1.setMetricGroupName("COH_NODE_NodePerfDetails");
                    qObj1.setMetricList(Arrays.asList(new String[] {"MemoryConsumedPercent"}));
                }
            else {
                qObj1.setMetricGroupName("COH_NODE_NetworkHealth");
                qObj1.setMetricList(Arrays.asList(new String[] {"ReceiveSuccessRate","SendSuccessRate"}));
                qObj1.setKeysMap(keyInfo);   
                }
            }            
        }
        
        // Every MetricQueryObject fetch in this class sets these same duration and aggregation
        // values.
        qObj1.setDuration(-9999);
        qObj1.setAggregation(3);

        Map<String, Map<String, Object>> NodesMap = null;

        // The inherited fetch returns a map from member target name to that member's metric names
        // and values, and the loop below reads it in that shape.
        OracleConnection conn= getConnection();
        try {
            NodesMap =
                    fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_node", association, qObj1, conn);
        }
        catch (Exception e) {
            m_log.error("HeatMapDAO::setNodeMetricDetails - ",e);
        }

        // Walks the caller's node list, normally the one built by getNodeList, and writes a color
        // value onto each node that has metrics.
        Iterator<TargetDetails> iterator = nodeList.iterator();

        while (iterator.hasNext()) {
            
            TargetDetails nodeInfo = iterator.next();
            
            String tgtName = nodeInfo.getTargetName();
            
            // NodesMap is still null when fetchMetricDataByAssoc threw, and the node then gets
            // no metrics.
            Map<String, Object> nodesMetrics = (NodesMap != null) ? NodesMap.get(tgtName) : null;
            
            double colorParamValue = 0;
            
            try {               
                // Nodes with no metrics are skipped and keep the color value they already had.
                // Values are parsed through toString, so numeric objects and numeric strings both
                // work; for example "37.25" becomes 37.25. A colorParam with no branch below still
                // stores 0.
                if ((nodesMetrics != null) && (nodesMetrics.size() > 0)) {
                    
                    if (colorParam.equalsIgnoreCase("CPU_USAGE")) {
                        if (nodesMetrics.containsKey("CPUPercentage") && nodesMetrics.get("CPUPercentage") != null)
                            colorParamValue = Float.valueOf(nodesMetrics.get("CPUPercentage").toString()).floatValue();                                                
                    }            
                    else if (colorParam.equalsIgnoreCase("SEND_SUCC_RATE")) {
                    if (nodesMetrics.containsKey("SendSuccessRate") && nodesMetrics.get("SendSuccessRate") != null)
                        colorParamValue = Float.valueOf(nodesMetrics.get("SendSuccessRate").toString()).floatValue();
                    }            
                    else if (colorParam.equalsIgnoreCase("RECV_SUCC_RATE")) {
                    if (nodesMetrics.containsKey("ReceiveSuccessRate") && nodesMetrics.get("ReceiveSuccessRate") != null)
                        colorParamValue = Float.valueOf(nodesMetrics.get("ReceiveSuccessRate").toString()).floatValue();
                    }                                
                    else if (colorParam.equalsIgnoreCase("PART_END")) {
                    if (nodesMetrics.containsKey("PartitionsEndangered") && nodesMetrics.get("PartitionsEndangered") != null)
                        colorParamValue = Float.valueOf(nodesMetrics.get("PartitionsEndangered").toString()).floatValue();
                    }   
                    else if (colorParam.equalsIgnoreCase("MEMORY_USED_MB")) {
                    if (nodesMetrics.containsKey("MemoryConsumedMB") && nodesMetrics.get("MemoryConsumedMB") != null)
                        colorParamValue = Float.valueOf(nodesMetrics.get("MemoryConsumedMB").toString()).floatValue();
                    }      
                    else if (colorParam.equalsIgnoreCase("MEMORY_USED_PERCENT")) {
                        if (nodesMetrics.containsKey("MemoryConsumedPercent") && nodesMetrics.get("MemoryConsumedPercent") != null)
                            colorParamValue = Float.valueOf(nodesMetrics.get("MemoryConsumedPercent").toString()).floatValue();
                    }
                    // The float result is widened to double when it is stored; PART_END counts are
                    // stored as whole numbers.
                    nodeInfo.setColorParamValue(colorParamValue);
                }
            }
            catch (Exception e) {
                // A parse or cast failure affects only the current node, and the loop goes on with
                // the next one.
                m_log.error("Error during nodesMetrics",e);
            }            
        }    
        
    }
    
    
    /**
     * Function fetches correct metric information from tables, based on requested color parameter for coloring the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param cacheList
     * @param colorParam
     * 
     * @return void - this function just populates cacheList
     */
    public void setCacheMetricDetails(String targetName, String targetType, List<TargetDetails> cacheList, String colorParam) {   
        
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        keyInfo.put("ServiceName", null);
        keyInfo.put("Tier", null);
        
        // When true, the fetched map is keyed by cache target name. When false, it is keyed by the
        // composite key from constructKey, which matches the keys map set in the default branch.
        boolean keyEmptyFlag = false;
        
        String association = "application_contains";
        
        MetricQueryObject mqObj1 = new MetricQueryObject();               
                                
        mqObj1.setTargetName(targetName);
        mqObj1.setTargetType(targetType);
            
        // Eviction counts come from the storage manager group and total memory from the cache size
        // group. Neither sets a keys map, so both are looked up by target name.
        if (colorParam.equalsIgnoreCase("AGG_EVICTION")) {
            keyEmptyFlag = true;
            mqObj1.setMetricGroupName("COH_CACHE_StorageManager");
            mqObj1.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_STORAGE_MANAGER_METRIC_HEATMAP_COLS));
        }            
        else if (colorParam.equalsIgnoreCase("AGG_MEMORY_MB")) {
            keyEmptyFlag = true;
            mqObj1.setMetricGroupName("COH_CACHE_CacheSize");
            mqObj1.setMetricList(Arrays.asList(new String[] {"TotalMemoryMB"}));            
        }
        
        else {
            // Default group for every other colorParam, such as hit, get, put, miss and the hit
            // ratio. Its keys map gives one result per cache name, service and tier.
            mqObj1.setMetricGroupName("COH_CACHE_CacheUsage");
            mqObj1.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_USAGE_METRIC_HEATMAP_COLS));
            mqObj1.setKeysMap(keyInfo);   
        }
        
        mqObj1.setDuration(-9999);
        mqObj1.setAggregation(3);

        OracleConnection conn= getConnection();
        Map<String, Map<String, Object>> cacheMap = null;
        try {
            // Fetches metrics for the cluster's oracle_coherence_cache members over
            // application_contains, the same association getCacheList uses.
            cacheMap = fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_cache",
                                                                          association, mqObj1, conn);
        }
        catch (Exception e) {
            m_log.error("HeatMapDAO::setCacheMetricDetails - ",e);
        }
        
        // setMetricData accepts a null map, which is the case when the fetch threw, and then
        // leaves every cache as it was.
        setMetricData(cacheList, cacheMap, colorParam, keyEmptyFlag);
    }

    
    /**
     * Function fetches correct metric information from tables, based on requested color parameter for coloring the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param cacheList
     * @param colorParam
     * 
     * @return void - this function just populates cacheList
     */
    public void setCacheMetricDetailsPartition(String targetName, String targetType, List<TargetDetails> cacheList, String colorParam) {   
        
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        keyInfo.put("ServiceName", null);
        keyInfo.put("Tier", null);
        
        boolean keyEmptyFlag = false;
        
        String association = "application_contains";
        
        MetricQueryObject mqObj2 = new MetricQueryObject();               
                                
        mqObj2.setTargetName(targetName);
        mqObj2.setTargetType(targetType);
            
        // Same branching as the plain cache method, but over the partition metric groups.
        // AGG_EVICTION and AGG_MEMORY_MB again switch lookups to target name.
        if (colorParam.equalsIgnoreCase("AGG_EVICTION")) {
            keyEmptyFlag = true;
            mqObj2.setMetricGroupName("COH_CACHE_PARTITION_StorageManager");
            mqObj2.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_STORAGE_MANAGER_METRIC_HEATMAP_COLS));                                    
        }            
        else if (colorParam.equalsIgnoreCase("AGG_MEMORY_MB")) {
            keyEmptyFlag = true;
            mqObj2.setMetricGroupName("COH_CACHE_PARTITION_CacheSize");
            mqObj2.setMetricList(Arrays.asList(new String[] {"TotalMemoryMB"}));            
        }        
    else {
            // Default partition group with the same keys map, so its results are looked up by
            // composite key.
            mqObj2.setMetricGroupName("COH_CACHE_PARTITION_CacheUsage");
           mqObj2.setMetricList(Arrays.asList(CoherenceMetricNameConstants.CACHE_USAGE_METRIC_HEATMAP_COLS));
            mqObj2.setKeysMap(keyInfo);   
        }
        
        mqObj2.setDuration(-9999);
        mqObj2.setAggregation(3);

        OracleConnection conn= getConnection();
        Map<String, Map<String, Object>> cacheMapPartition = null;
        try {
            // Queries partition cache members over application_contains, while
            // getCacheListPartition reached the same members through app_composite_contains.
            cacheMapPartition = fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_cache_partition",
                                                                          association, mqObj2, conn);
        }
        catch (Exception e) {
            m_log.error("HeatMapDAO::setCacheMetricDetails - ",e);
        }        
        // Shares the lookup and value logic with the plain cache method, so both kinds of cache
        // read colors the same way.
        setMetricData(cacheList, cacheMapPartition, colorParam, keyEmptyFlag);

    }
    
    /**
     * Shared by the plain and partition cache color methods. For each cache it chooses the lookup
     * key, finds that cache's metrics and stores one value picked by colorParam.
     */
    public void setMetricData(List<TargetDetails> cacheList, Map<String, Map<String, Object>> cacheMap, String colorParam, boolean keyEmptyFlag) {  
        Iterator<TargetDetails> iterator = cacheList.iterator();
    while (iterator.hasNext()) {
            
            TargetDetails cacheInfo = iterator.next();
                
            String tgtName = cacheInfo.getTargetName();
            String type = cacheInfo.getType();
            
            String key = null;
            // Example with keyEmptyFlag false: target "cl/c1", cache "orders", service "Dist",
            // tier "back" gives the key "cl/c1:orders:Dist:back". With the flag true, the lookup
            // key is just "cl/c1".
            if (keyEmptyFlag) {
                key = tgtName;
            }
            else {
                key = constructKey(tgtName, cacheInfo.getDisplayName(), cacheInfo.getService(), cacheInfo.getTier());
            }
              
                // cacheMap is still null when the metric fetch threw, and the cache then gets no
                // metrics, so it keeps its previous color value.
                Map<String, Object> cacheMetrics = (cacheMap != null) ? cacheMap.get(key) : null;
                
                double colorParamValue = 0;
                
                try {               
                    // Values are cast to Number. Counts are cut down to whole numbers with
                    // intValue, so 12.9 hits becomes 12, while memory and the hit ratio keep their
                    // decimals through doubleValue. A value that is not a Number throws
                    // ClassCastException, which is caught below, and the cache keeps its old
                    // value.
                    if ((cacheMetrics != null) && (cacheMetrics.size() > 0)) {                        
                        if (colorParam.equalsIgnoreCase("AGG_HIT_PER_MIN")) {
                            if (cacheMetrics.containsKey("CacheHitsDelta") && cacheMetrics.get("CacheHitsDelta") != null)
                                colorParamValue = ((Number)cacheMetrics.get("CacheHitsDelta")).intValue();
                                
                        }            
                        else if (colorParam.equalsIgnoreCase("AGG_MEMORY_MB")) {
                            if (cacheMetrics.containsKey("TotalMemoryMB") && cacheMetrics.get("TotalMemoryMB") != null)
                                colorParamValue = ((Number)cacheMetrics.get("TotalMemoryMB")).doubleValue();
                        }
                        else if (colorParam.equalsIgnoreCase("AGG_GET_PER_MIN")) {
                        if (cacheMetrics.containsKey("TotalGetsDelta") && cacheMetrics.get("TotalGetsDelta") != null)
                            colorParamValue = ((Number)cacheMetrics.get("TotalGetsDelta")).intValue();
                        }            
                        else if (colorParam.equalsIgnoreCase("AGG_PUT_PER_MIN")) {
                        if (cacheMetrics.containsKey("TotalPutsDelta") && cacheMetrics.get("TotalPutsDelta") != null)
                            colorParamValue = ((Number)cacheMetrics.get("TotalPutsDelta")).intValue();
                        }
                        else if (colorParam.equalsIgnoreCase("AGG_MISS_PER_MIN")) {
                        if (cacheMetrics.containsKey("CacheMissesDelta") && cacheMetrics.get("CacheMissesDelta") != null)
                            colorParamValue = ((Number)cacheMetrics.get("CacheMissesDelta")).intValue();
                        }
                        else if (colorParam.equalsIgnoreCase("GET_TO_HIT_RATIO")) {
                        if (cacheMetrics.containsKey("DeltaHitGetsRatio") && cacheMetrics.get("DeltaHitGetsRatio") != null)
                            colorParamValue = ((Number)cacheMetrics.get("DeltaHitGetsRatio")).doubleValue();
                        }                            
                        else if (colorParam.equalsIgnoreCase("AGG_EVICTION")) {
                        if (cacheMetrics.containsKey("EvictionCountDelta") && cacheMetrics.get("EvictionCountDelta") != null)
                            colorParamValue = ((Number)cacheMetrics.get("EvictionCountDelta")).intValue();
                        }
                        
                        // Stored even when colorParam matched no branch, which leaves 0.
                        cacheInfo.setColorParamValue(colorParamValue);                        
                    }
                }
            catch (Exception e) {
                    // Failures are logged for each cache, so one bad value does not stop the
                    // others.
                    m_log.error("Error during cacheMetrics",e);
                }   
            }         
    }
    
    
    
    
    /**
     * Function fetches Total cache objects metric information for sizing the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param cacheList
     * 
     * @return void - this function just populates cacheList
     */
    public void setCacheObjectMetric(String targetName, String targetType, List<TargetDetails> cacheList) {    

        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        keyInfo.put("ServiceName", null);
        keyInfo.put("Tier", null);
        
        String association = "application_contains";
               
        MetricQueryObject mqObj1 = new MetricQueryObject();               
                                
        mqObj1.setTargetName(targetName);
        mqObj1.setTargetType(targetType);        

        // Always fetches TotalCacheObjects from the cache size group, whatever color is chosen.
        // This value sets the cell's size, not its color.
        mqObj1.setMetricGroupName("COH_CACHE_CacheSize");
        mqObj1.setMetricList(Arrays.asList(new String[] {"TotalCacheObjects"}));           
       
        
        mqObj1.setDuration(-9999);
        mqObj1.setAggregation(3);

        OracleConnection conn= getConnection();
        Map<String, Map<String, Object>> cacheMap = null;
        try {
            // Fetches the same members and association as setCacheMetricDetails, so both setters
            // run over the same cache list.
            cacheMap = fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_cache",
                                                                          association, mqObj1, conn);
        }
        catch (Exception e) {
            m_log.error("HeatMapDAO::setCacheObjectMetric - ",e);
        }
        
        Iterator<TargetDetails> iterator = cacheList.iterator();
            
        while (iterator.hasNext()) {
        
            TargetDetails cacheInfo = iterator.next();
            
                String tgtName = cacheInfo.getTargetName();
                String type = cacheInfo.getType();
                
                String key = null;
                key = constructKey(tgtName, cacheInfo.getDisplayName(), cacheInfo.getService(), cacheInfo.getTier());

                // The lookup uses the plain target name, not the composite key built just above,
                // because the size query sets no keys map. If the fetch threw, cacheMap is null
                // and the cache gets no metrics.
                Map<String, Object> cacheMetrics = (cacheMap != null) ? cacheMap.get(tgtName) : null; 
        
               
            try {
                
                if ((cacheMetrics != null) && (cacheMetrics.size() > 0)) {                    
                    
                    // The object count is cut to an int with intValue. Caches without metrics keep
                    // their previous size value.
                    if (cacheMetrics.containsKey("TotalCacheObjects") && cacheMetrics.get("TotalCacheObjects") != null)
                        cacheInfo.setSizeParamValue(((Number)cacheMetrics.get("TotalCacheObjects")).intValue());
                    }
                }
            catch (Exception e) {
                m_log.error("Error during cacheMetrics",e);
            }
        }
        
    }

    /**
     * Function fetches Total cache objects metric information for sizing the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param cacheList
     * 
     * @return void - this function just populates cacheList
     */
    public void setCacheObjectMetricPartition(String targetName, String targetType, List<TargetDetails> cacheList) {    
        
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        keyInfo.put("ServiceName", null);
        keyInfo.put("Tier", null);
        
        String association = "application_contains";
        
        MetricQueryObject mqObj2 = new MetricQueryObject();               
                                
        mqObj2.setTargetName(targetName);
        mqObj2.setTargetType(targetType);        
        
        // Partition counterpart of the size query; it reads TotalCacheObjects from the partition
        // cache size group.
        mqObj2.setMetricGroupName("COH_CACHE_PARTITION_CacheSize");
        mqObj2.setMetricList(Arrays.asList(new String[] {"TotalCacheObjects"}));           
        
        
        mqObj2.setDuration(-9999);
        mqObj2.setAggregation(3);
        
        OracleConnection conn= getConnection();
        Map<String, Map<String, Object>> cacheMapPartition = null;
        try {
            // The partition member type must match the type of the entries in cacheList for the
            // name lookup to hit.
            cacheMapPartition = fetchMetricDataByAssoc(targetName, targetType, "oracle_coherence_cache_partition",
                                                                          association, mqObj2, conn);
        }
        catch (Exception e) {
            m_log.error("HeatMapDAO::setCacheObjectMetric - ",e);
        }
        
        Iterator<TargetDetails> iterator = cacheList.iterator();
    while (iterator.hasNext()) {
            
            TargetDetails cacheInfo = iterator.next();
            
            String tgtName = cacheInfo.getTargetName();
            String type = cacheInfo.getType();
            
            String key = null;
            key = constructKey(tgtName, cacheInfo.getDisplayName(), cacheInfo.getService(), cacheInfo.getTier());
            
            Map<String, Object> cacheMetrics = null;
                // Looked up by target name alone, like the non-partition size metric. A null
                // cacheMapPartition after a failed fetch leaves the cache without metrics.
                cacheMetrics = (cacheMapPartition != null) ? cacheMapPartition.get(tgtName) : null;
              try {
                
                if ((cacheMetrics != null) && (cacheMetrics.size() > 0)) {                          
                    // Cut to an int as in setCacheObjectMetric. A value that is not a Number is
                    // caught and logged, and that cache's size is left as it was.
                    if (cacheMetrics.containsKey("TotalCacheObjects") && cacheMetrics.get("TotalCacheObjects") != null)
                        cacheInfo.setSizeParamValue(((Number)cacheMetrics.get("TotalCacheObjects")).intValue());
                    }
                }
            catch (Exception e) {
                m_log.error("Error during cacheMetrics",e);
            }
        }
        
    }
    
    
    /**
     * Function fetches service metric information for coloring the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param serviceList
     * @param colorParam
     * 
     * @return void - this function just populates serviceList
     */
    public void setServiceMetricDetails(String targetName, String targetType, List<TargetDetails> serviceList, String colorParam) {        
        
        // Service rows are keyed by Name alone, so each returned row is one service and its Name
        // value becomes the service's name.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
        keyInfo.put("Name", null);
        
        // Unlike the other metric setters, this one builds a MetricQueryInput for the batch
        // provider directly instead of calling fetchMetricDataByAssoc. It reads aggregate groups
        // of the cluster target itself rather than values of member targets.
        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
        
        MetricQueryInput serviceMetricInput = null;
        
        // TOT_TASK_BACK reads the report group, and every other value reads the performance group
        // with both thread counts. The same test below picks which group's rows are read, so the
        // two choices must change together.
        if (colorParam.equalsIgnoreCase("TOT_TASK_BACK")) {
            serviceMetricInput = new MetricQueryInput("COH_ServiceReportAgg", Arrays.asList(new String[] {"TaskBacklog"}),
                                                        keyInfo);
        }
        else {
            serviceMetricInput = new MetricQueryInput("COH_ServicePerfAgg", Arrays.asList(new String[] {
                                                                                                      "ThreadAverageActiveCount",
                                                                                                      "ThreadIdleCount"}),
                                                      keyInfo);
        }
        
        
        serviceMetricInput.addTarget(targetName, targetType);
        metricQueryInputList.add(serviceMetricInput);
            
        MetricBatchProvider batchProvider =
            MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
        // Rows are read from the provider only after queryMetrics has run.
        batchProvider.queryMetrics();
        
        List<Map<String, Object>> serviceReportMetric = null;
        if (colorParam.equalsIgnoreCase("TOT_TASK_BACK")) {
            serviceReportMetric = batchProvider.getMetricRows("COH_ServiceReportAgg", targetName, targetType); 
        }
        else {
            serviceReportMetric = batchProvider.getMetricRows("COH_ServicePerfAgg", targetName, targetType);
        }
                
        // Creates new service entries instead of updating existing ones: each row appends one
        // TargetDetails to serviceList, so running this twice on the same list duplicates the
        // services. With no rows, the list is left as it was.
        if (serviceReportMetric != null && serviceReportMetric.size() > 0) {
                for (int i = 0; i < serviceReportMetric.size(); i++) {
                    TargetDetails sInfo = new TargetDetails();
                    // The rows are cast to HashMap, and the metric values below are cast to Float.
                    // The method relies on the provider returning those types.
                    HashMap metrics = (HashMap)serviceReportMetric.get(i);
                    String name = (String)metrics.get("Name");


                    sInfo.setClusterName(targetName);
                    sInfo.setDisplayName(name);
                    sInfo.setTargetType("SERVICES");
                    sInfo.setType("SERVICES");
                    sInfo.setTargetName(name);

                    // TaskBacklog keeps its fraction, while thread counts are cut to whole
                    // numbers, so 3.8 active threads becomes 3. A colorParam that matches none of
                    // the three options still adds the service, with no color value set.
                    if (colorParam.equalsIgnoreCase("TOT_TASK_BACK")) {
                        
                        if (metrics.containsKey("TaskBacklog") && metrics.get("TaskBacklog") != null)
                            sInfo.setColorParamValue(((Float)metrics.get("TaskBacklog")).floatValue());
                    }            
                    else if (colorParam.equalsIgnoreCase("AVG_ACTIVE_THREAD")) {
                        if (metrics.containsKey("ThreadAverageActiveCount") && metrics.get("ThreadAverageActiveCount") != null)
                            sInfo.setColorParamValue(((Float)metrics.get("ThreadAverageActiveCount")).intValue());
                    }            
                    else if (colorParam.equalsIgnoreCase("AVG_IDLE_THREAD")) {
                        if (metrics.containsKey("ThreadIdleCount") && metrics.get("ThreadIdleCount")!= null)
                            sInfo.setColorParamValue(((Float)metrics.get("ThreadIdleCount")).intValue());
                    }              
                    
                    serviceList.add(sInfo);
                }
            }       
    }    
    
    /**
     * Function fetches host metric information for coloring the heatmap.
     * 
     * @param targetName
     * @param targetType
     * @param hostList
     * @param colorParam
     * 
     * @return void - this function just populates hostList
     */
    public void setHostMetricDetails(String targetName, String targetType, List<TargetDetails> hostList, String colorParam) {    
        String association = "app_composite_contains";
               
        MetricQueryObject qObj1 = new MetricQueryObject();               
                                
        qObj1.setTargetName(targetName);
        qObj1.setTargetType(targetType);
                    
        // CPU_LOAD, MEMORY_USED and NET_READ_RATE each have their own group, and anything else
        // fetches totalNetworkWriteRate. The read loop reads that value only for an explicit
        // NET_WRITE_RATE, so any other unmatched colorParam stores 0.
        if (colorParam.equalsIgnoreCase("CPU_LOAD")) {
            qObj1.setMetricGroupName("Load");
            qObj1.setMetricList(Arrays.asList(new String[] {"cpuLoad"}));
        }
        else if (colorParam.equalsIgnoreCase("MEMORY_USED")) {
            qObj1.setMetricGroupName("_LoadInternal");
            qObj1.setMetricList(Arrays.asList(new String[] {"memUsedPct"}));
        }
        else if (colorParam.equalsIgnoreCase("NET_READ_RATE")) {
            qObj1.setMetricGroupName("NetworkSummary");
            qObj1.setMetricList(Arrays.asList(new String[] {"totalNetworkReadRate"}));
        }            
        else {
            qObj1.setMetricGroupName("NetworkSummary");
            qObj1.setMetricList(Arrays.asList(new String[] {"totalNetworkWriteRate"}));
          }
        
        qObj1.setDuration(-9999);
        qObj1.setAggregation(3);

        Map<String, Map<String, Object>> hostMap = null;

        OracleConnection conn= getConnection();
        try {
            // Fetches metrics for associated targets of type HOSTS. Results are looked up by each
            // entry's target name, which for entries built by getNodeListForHost is the machine
            // name.
            hostMap = fetchMetricDataByAssoc(targetName, targetType, "HOSTS", association, qObj1, conn);
        }
        catch (Exception e) {
            m_log.error("HeatMapDAO::setHostMetricDetails - ",e);
        }

        Iterator<TargetDetails> iterator = hostList.iterator();

        while (iterator.hasNext()) {
            
            TargetDetails hostInfo = iterator.next();
            
            String hostName = hostInfo.getTargetName();
            
            // hostMap is null when the fetch threw, and the host then gets no metrics.
            Map<String, Object> hostMetrics = (hostMap != null) ? hostMap.get(hostName) : null;
            
            double colorParamValue = 0;
            
            try {               
                // Hosts without metrics keep their previous value. Values are parsed through
                // toString like the node metrics, so "62.5" becomes 62.5.
                if ((hostMetrics != null) && (hostMetrics.size() > 0)) {
                    
                    if (colorParam.equalsIgnoreCase("CPU_LOAD")) {
                        if (hostMetrics.containsKey("cpuLoad") && hostMetrics.get("cpuLoad") != null)
                            colorParamValue = Float.valueOf(hostMetrics.get("cpuLoad").toString()).floatValue();                                                
                    }            
                    else if (colorParam.equalsIgnoreCase("MEMORY_USED")) {
                    if (hostMetrics.containsKey("memUsedPct") && hostMetrics.get("memUsedPct") != null)
                        colorParamValue = Float.valueOf(hostMetrics.get("memUsedPct").toString()).floatValue();
                    }            
                    else if (colorParam.equalsIgnoreCase("NET_READ_RATE")) {
                    if (hostMetrics.containsKey("totalNetworkReadRate") && hostMetrics.get("totalNetworkReadRate") != null)
                        colorParamValue = Float.valueOf(hostMetrics.get("totalNetworkReadRate").toString()).floatValue();
                    }
                    else if (colorParam.equalsIgnoreCase("NET_WRITE_RATE") &&
                        hostMetrics.containsKey("totalNetworkWriteRate") && hostMetrics.get("totalNetworkWriteRate") != null) {
                        colorParamValue = Float.valueOf(hostMetrics.get("totalNetworkWriteRate").toString()).floatValue();
                    }            
                    
                    hostInfo.setColorParamValue(colorParamValue);
                }
            }
            catch (Exception e) {
                // A failure for one host is logged and the loop goes on with the rest.
                m_log.error("Error during hostMetrics",e);
            }            
        }    
        
    }    
  
    /**
     * Create a key for a given Cache
     * 
     * @param tgtName
     * @param cacheName
     * @param serviceName
     * @param tier
     * @return the non-empty parts joined with ':'
     */
    public String constructKey(String tgtName, String cacheName, String serviceName, String tier) {
        
       // Starts from the target name and appends each later part with ':' only when it is
       // non-blank after trimming. For example, ("c1","orders"," ","back") gives "c1:orders:back".
       // With a blank target name and every other part blank, null is returned; otherwise the
       // target name has to be non-blank.
       String key = null;
       
       if (tgtName != null && tgtName.trim().length() > 0)
        key = tgtName;
            
        if (cacheName != null && cacheName.trim().length() > 0)
            key = key.concat(":"+cacheName);
        
        if (serviceName != null && serviceName.trim().length() > 0)
            key = key.concat(":"+serviceName);
        
        if (tier != null && tier.trim().length() > 0)
            key = key.concat(":"+tier);
        
        return key;
    }
    
    /**
     * Fetch Node Configuration metrics from the database
     * 
     * @param conn
     * @return map of member name and its maximum memory in MB
     * @throws SQLException
     */
    public static Map<String, Integer> getNodeConfigMetrics(OracleConnection conn) throws SQLException {
        s_log.debug("From ");
        logTimeStampForStatic("start setNodeConfigMetrics");
        
        // Keyed by member name. A member name that repeats keeps the value from its last row.
        Map<String, Integer> nodeMap = new HashMap<String, Integer>();
        
        PreparedStatement ps = null;
        ResultSet result = null;
        
        try {
            
            String query = GET_NODE_CONFIG_METRICS;
            ps = conn.prepareStatement(query);
            
            result = ps.executeQuery();
            
            while(result.next()) {
    
                    String nodeName = result.getString("MEMBERNAME"); 
                    // Maximum memory is parsed from text. A null or non-numeric value throws
                    // NumberFormatException and ends the call after the finally block runs.
                    int memory = Integer.valueOf(result.getString("MEMORYMAXMB"));                   
                    nodeMap.put(nodeName,memory);
                }

            logTimeStampForStatic("End setNodeConfigMetrics");
        }
        finally {
            JDBCUtil.close(ps,result);
        }
        
        return nodeMap;
    }
    
    /**
     * Get the metric details from the database and return it.
     * This method is used for showing the heatmap tooltip.
     * 
     * @param targetName
     * @param targetType
     * @return
     */
    
       
       public double getMetricDetailsForPopUp(String targetName, String targetType) {                                             
           // Returns 0 both for a real zero and whenever the value is unavailable: after a fetch
           // failure, for an empty map, for a missing key, or for any target type other than node
           // or cache.
           double value = 0;
            MetricQueryObject qObj1 = new MetricQueryObject();               
                                    
            qObj1.setTargetName(targetName);
            qObj1.setTargetType(targetType);
                        
            // Nodes show CPU percentage and caches show their object count. Other types get no
            // metric group and always return 0.
            if (targetType.equalsIgnoreCase("oracle_coherence_node")) {
                    qObj1.setMetricGroupName("COH_NODE_CPUUtil");
                    qObj1.setMetricList(Arrays.asList(new String[] {"CPUPercentage"}));
            }           
            else if (targetType.equalsIgnoreCase("oracle_coherence_cache")) {
                qObj1.setMetricGroupName("COH_CACHE_CacheSize");
                qObj1.setMetricList(Arrays.asList(new String[] {"TotalCacheObjects"}));
            }
            
            qObj1.setDuration(-9999);
            qObj1.setAggregation(3);
               
            Map<String, Object> map = null;           
            OracleConnection conn = getConnection();
            
            try {
                // Uses the single-target helper fetchDataFromMetricUtil, which gives one flat map
                // from metric name to value, instead of the per-member association fetch.
                map = fetchDataFromMetricUtil(qObj1,conn);
            }
            catch (Exception e) {
                    m_log.error("HeatMapDAO::getMetricDetails - ",e);
            }
            
            if (map != null && map.size() > 0) {
                    if (targetType.equalsIgnoreCase("oracle_coherence_node")) {
                            if (map.containsKey("CPUPercentage") && map.get("CPUPercentage") != null)
                                    value = Float.valueOf(map.get("CPUPercentage").toString()).floatValue();                                                
                    }            
                    else if (targetType.equalsIgnoreCase("oracle_coherence_cache")) {
                            // The object count is parsed as a float and widened to double, so
                            // "1500" returns 1500.0.
                            if (map.containsKey("TotalCacheObjects") && map.get("TotalCacheObjects") != null)
                                    value = Float.valueOf(map.get("TotalCacheObjects").toString()).floatValue();                                   
                    }
            }
        
        return  value;
       }
}
