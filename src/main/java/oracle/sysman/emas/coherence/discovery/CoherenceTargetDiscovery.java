/*
 * Discovers the parts of a Coherence cluster over JMX and turns them into TargetInstance records:
 * one cluster target, one target per cluster member (node), and one cache or partition-cache
 * target per distinct cache. A constructor either opens its own JMX connection or accepts an
 * existing one along with container-deployment context. discover() then calls
 * getCoherenceTargets(), which reads the cluster, service, node, platform-runtime, federation and
 * cache MBeans in that order. The order matters because node targets need the storage flags
 * gathered from services and the JVM arguments gathered from runtime MBeans, and cache targets
 * need the node targets to already exist. Every target accumulates in m_targets under the key
 * "name:type", and m_nodeCacheMap links each node id to its node target name so that caches can be
 * attached to their owning nodes.
 */
package oracle.sysman.emas.coherence.discovery;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.emd.comm.TargetException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * The class is used to gather information about targets running
 * in a coherence cluster and create Target objects corresponding to
 * what is discovered.
 *
 */
public class CoherenceTargetDiscovery
{

  private static final Logger m_log =
    LoggerFactory.getLogger(CoherenceTargetDiscovery.class);

  /**
   * JMX connection that every query goes through. When it is null, discover() returns an empty
   * list and sends no queries.
   */
  private MBeanServerConnection connection = null;

  private String m_clusterPropName = null;
  private String m_clusterVersion;
  private String m_clusterVersionDisplay = null;
  private String m_host = null;
  /**
   * Hosts split from the comma-separated hostNames argument. A non-empty array switches the
   * instance to dynamic mode, where the connection comes from the name-service lookup in
   * getJMXConnection().
   */
  private String[] m_managedNodeHosts = null;
  private String m_hostNames;
  private String m_clusterPort = null;
  /**
   * True only when the connection was found through the managed-node host list. It is published on
   * the cluster target as DynamicMode.
   */
  private boolean isDynamicMode;
  private String m_port = null;
  /**
   * Agent URL from the constructor. The constructor extracts its host part into m_agentHost, which
   * serves as the fallback host when no JMX host or node machine name is known.
   */
  private String m_discoAgentURL = null;
  private String m_agentHost = null;
  private String m_serviceURL = null;
  private String m_username = null;
  private String m_password = null;
  private String m_protocol = null;
  private String m_service = null;
  /**
   * Holds the BulkOperations MBean name when that MBean exists, and an empty string otherwise. The
   * value is copied onto the cluster, node and cache targets as useBulkMBean.
   */
  private String m_useBulkMBean = "";
  /**
   * In container mode this starts as the cluster name to match against the Cluster MBeans, and is
   * then rewritten to "domainTarget/clusterName". It prefixes every node and cache target name.
   */
  private String m_clusterName = null;
  /**
   * Keeps the name passed to the container constructor unchanged, because m_clusterName may be
   * rewritten. It is used only to build the repoless ServerName property.
   */
  private String m_userProvidedClusterName = null;
  private String m_deploymentType = "StandaloneCoherence";
  private String m_domainTargetName = null;
  /**
   * Location key property of the matched Cluster MBean in container mode. It builds the server
   * lookup name and, when m_runtimeMetrics is set, narrows the service, node, runtime and cache
   * queries.
   */
  private String m_location = null;
  /**
   * When set to "repoless", this stops the cluster name from being taken from the MBean in
   * standalone mode and adds a ServerName property.
   */
  private String m_monMode = "repo";

  // map with key as the coherence node id and value as the coherence
  // node name as discovered.
  private Map<String, String> m_nodeCacheMap = new HashMap<String, String>();
  /**
   * Server targets that are searched by the name "domainTarget/serverName" for host name, service
   * URL and listen ports in container mode.
   */
  private List<TargetInstance> m_wlsInstances = new ArrayList<TargetInstance>();
  
  // map to store the cache config for partition case. The key is
  // cacheName:AppName and the value is the comma separated list of
  // partitions that application uses for that cache.
  // Eg cacheName A
	// AppTest: Coherence partition(s):274,97,215,95,62,21,130,54
  //  book:book: Coherence partition(s):93,74,110,106,69,115,45,29
  // Here A is cache name, AppTest/book are 2 apps using cache A and
  // AppTest is using partitions 274,97,215... shown above for cache A
  // For the same cache A, Appbook is using different list of partitions
  // The key for the map is A:AppTest (cacheName:AppName) and value as
  // above 274,97,215,95,62.... (list of partitions), similarly key
  // in above case will be A:book.
  private Map<String, String> m_partitionCacheConfig = new HashMap<String, String>();
  
  /**
   * In container mode, true narrows every query by Location; false instead filters each MBean by
   * its Location key against m_memberList.
   */
  private boolean m_runtimeMetrics = false;
  /**
   * Member names parsed from the Members attribute of the matched Cluster MBean. Container-mode
   * filtering without runtime metrics keeps only MBeans whose Location is in this list.
   */
  private ArrayList<String> m_memberList = new ArrayList<String>();

  /**
   * A non-empty query result for this name only signals that bulk operations are available; the
   * MBean itself is never read.
   */
  private static final String COHERENCE_MBEAN_QUERY = "Coherence:type=BulkOperations";
  private static final String COHERENCE_CLUSTER_QUERY = "Coherence:type=Cluster";
  private static final String COHERENCE_NODE_QUERY = "Coherence:type=Node,*";
  private static final String COHERENCE_CACHE_QUERY = "Coherence:type=Cache,*";
  private static final String COHERENCE_SERVICE_QUERY =
    "Coherence:type=Service,*";
  private static final String SERVICE_OBJ_NAME_KEY_PROPERTY = "name";
  private static final String SERVICE_OBJ_NODEID_KEY_PROPERTY = "nodeId";
  private static final String SERVICE_TYPE_ATTR = "Type";
  private static final String STORAGE_ENABLED_ATTR = "StorageEnabled";
  /**
   * Platform Runtime MBeans, one per node. They supply each node's JVM input arguments and class
   * path to getInputArgs().
   */
  private static final String NODE_RUNTIME_QUERY =
    "Coherence:type=Platform,Domain=java.lang,subType=Runtime,*";
  private static final String FEDERATED_DEST_NODE_QUERY =
  "Coherence:type=Federation,subType=Destination,*";
  private static final String FEDERATED_ORIGIN_NODE_QUERY =
  "Coherence:type=Federation,subType=Origin,*";
  private static final String CLUSTER_NAME_ATTR = "ClusterName";
  private static final String CLUSTER_VERSION_ATTR = "Version";
  private static final String LOCAL_MEMBERID_ATTR = "LocalMemberId";
  private static final String INPUT_ARGS_ATTR = "InputArguments";
  private static final String CLASS_PATH_ATTR = "ClassPath";
  /**
   * JVM option whose value is parsed by setInputArgs as domain/server/listenPort with an optional
   * fourth part for the SSL port.
   */
  private static final String WLS_OPTION = "-Doracle.coherence.wlsserver";
  private static final String WL_HOME_OPTION = "-Dplatform.home";
  // JVM option carrying a custom machine name for the node.
  private static final String MACHINE_OPTION = "-Doracle.coherence.machine";
  /**
   * JVM option whose value is copied to the node's jvm_port property.
   */
  private static final String JAMJVM_OPTION = "-Doracle.coherence.jamjvmid";
  
  private static final String CLUSTER_TARGET_TYPE = "oracle_coherence";
  private static final String NODE_TARGET_TYPE = "oracle_coherence_node";
  private static final String CACHE_TARGET_TYPE = "oracle_coherence_cache";
  private static final String PARTITION_CACHE_TARGET_TYPE =
    "oracle_coherence_cache_partition";
  private static final String NODE_ID_KEY_PROPERTY_NAME = "nodeId";
  private static final String NODE_MEM_KEY_PROPERTY_NAME = "member";
  private static final String NODE_ID_TARGET_PROPERTY = "NodeId";
  private static final String CLUSTER_NAME_TARGET_PROPERTY = "ClusterName";
  private static final String COHERENCE_CLUSTER_NAME_TARGET_PROPERTY =
    "CohClusterName";
  private static final String DEPLOYMENT_TYPE_TARGET_PROPERTY =
    "DeploymentType";
  private static final String NODE_MEMBER_NAME_ATTR = "MemberName";
  private static final String MACHINE_NAME_ATTR = "MachineName";
  private static final String PROCESS_NAME_ATTR = "ProcessName";
  private static final String IS_STORAGE_ENABLED_PROPERTY = "isStorageEnabled";
  private static final String IS_MGMT_NODE = "isMgmtNode";
  private static final String TIMESTAMP_ATTR = "Timestamp";
  private static final String CACHE_NAME_KEY_PROPERTY = "name";
  private static final String PARTITION_KEY_PROPERTY = "domainPartition";
  private static final String SERVICE_NAME_KEY_PROPERTY = "service";
  private static final String TIER_KEY_PROPERTY = "tier";
  private static final String LOADER_KEY_PROPERTY = "loader";
  private static final String CACHE_NAME_TARGET_PROPERTY = "CacheName";
  private static final String SERVICE_NAME_TARGET_PROPERTY = "ServiceName";
  private static final String CACHE_SERVICE_TYPE_PROPERTY = "CacheServiceType";
  private static final String TIER_TARGET_PROPERTY = "Tier";
  private static final String IS_NEAR_CACHE_TARGET_PROPERTY = "isNearCache";
  private static final String LOADER_TARGET_PROPERTY = "Loader";
  private static final String MACHINE_NAME_TARGET_PROPERTY = "MachineName";
  private static final String PORT_TARGET_PROPERTY = "Port";
  private static final String DYNAMIC_MODE_TARGET_PROPERTY = "DynamicMode";
  private static final String CLUSTER_PORT_TARGET_PROPERTY = "clusterPort";
  private static final String MANAGED_NODE_HOSTS_TARGET_PROPERTY = "managedNodeHosts";
  private static final String SKIP_CACHE_DISCOVERY = "skipCacheDiscovery";
  private static final String SERVICE_URL_TARGET_PROPERTY = "serviceURL";
  private static final String USER_NAME_TARGET_PROPERTY = "UserName";
  private static final String PASSWORD_TARGET_PROPERTY = "password";
  private static final String PROTOCOL_TARGET_PROPERTY = "protocol";
  private static final String SERVICE_TARGET_PROPERTY = "service";
  private static final String NODE_IDS_TARGET_PROPERTY = "cacheNodeIds";
  private static final String NODE_HAS_MEMBER_NAME = "hasExtendedMbeanName";
  private static final String CLS_HAS_MEMBER_NAME =
    "clsHasExtendedMBeanName";
  private static final String NODE_HAS_DUP_MEM_NAME = "hasDuplicateName";
  private static final String MGMT_NODE_ID = "mgmtNodeId";
  private static final String MGMT_NODE_MEM = "mgmtNodeMem";
  private static final String MGMT_NODE_HOST = "mgmtNodeHost";
  private static final String ON_HOST_PROPERTY = "OnHost";
  private static final String NODE_MEMBER_NAME_PROPERTY = "NodeMemberName";
  private static final String NODE_MACHINE_NAME_PROPERTY = "NodeMachineName";
  private static final String NODE_MACHINE_NAME_ATTR_PROPERTY = "NodeMachineNameAttr";
  private static final String NO_MEMBER_NAME_PROPERTY = "NoMemberName";
  private static final String NO_MACHINE_NAME_PROPERTY = "NoMachineName";
  private static final String NODE_TIMESTAMP_PROPERTY = "Timestamp";
  private static final String CACHE_NAME_FOR_NODE_TGT_PROP = "CacheNamesForNode";
  private static final String DOMAIN_PARTITION_TARGET_PROPERTY = "DomainPartition";
  /**
   * Caches whose names start with this prefix are skipped during cache discovery.
   */
  private static final String CACHE_TO_IGNORE = "V$";
  private static final String WLS_SERVER_NAME_PROPERTY = "WLSServer";
  private static final String WLS_DOMAIN_NAME_PROPERTY = "WLSDomain";
  private static final String WLS_LISTEN_PORT = "WLSListenPort";
  private static final String WLS_SSL_LISTEN_PORT = "WLSSSLListenPort";
  private static final String WLS_SSL_ENABLED = "WLSSSLEnabled";
  private static final String JAMJVM_TARGET_PROPERTY = "jvm_port";
  private static final String USE_BULK_MBEAN_TARGET_PROPERTY = "useBulkMBean";
  private static final String CLUSTER_VERSION_TARGET_PROPERTY = "version";
  private static final String CLUSTER_VERSION_DISPLAY_TARGET_PROPERTY =
    "VersionDisplay";
  private static final String COHERENCE_HOME_TARGET_PROPERTY = "OracleHome";
  private static final String WLS_HOME_TARGET_PROPERTY = "wlsHome";
  /**
   * getInputArgs stores a node's argument array under nodeId plus this suffix, and its class path
   * under nodeId plus CLASSPATH_SUFFIX, all in one map.
   */
  private static final String INARGS_SUFFIX = "_INARGS";
  private static final String CLASSPATH_SUFFIX = "_CPATH";
  /**
   * Prefix for the names given to nodes that report no member name, numbered from 1 in query
   * order. processNodeTgtsForDup leaves names with this prefix out of duplicate counting.
   */
  private static final String MEMBER_PREFIX = "OEM_Node";
  private static final String NA_STRING = "n/a";
  private static final String LOCAL_CACHE = "LocalCache";
  /**
   * The prefix and suffix surround the user-provided cluster name to form the repoless ServerName;
   * for example, a cluster named C gives "/Coherence/C/ManagementNode".
   */
  private static final String SERVER_NAME_PREFIX = "/Coherence/";
  private static final String SERVER_NAME_SUFFIX = "/ManagementNode";
  private static final String SERVER_NAME_PROPERTY = "ServerName";
  private static final String CONTAINER_DEP = "Container";
  private static final String STANDALONE_DEP = "StandaloneCoherence";
  private static final String IS_SHARED = "isShared";
  private static final String SHARED_PARTITIONS = "sharedPartitions";
  /**
   * Cache names ending in any of these three suffixes are skipped like the V$ caches.
   */
  private static final String FED_ACK_TO_IGNORE = "$Ack";
  private static final String FED_ENVELOPE_TO_IGNORE = "$Envelope";
  private static final String FED_JOURNAL_TO_IGNORE = "$JournalRecord";
  
  /**
   * When true, the cache phase of getCoherenceTargets is skipped entirely, and the flag is
   * recorded on the cluster target as skipCacheDiscovery.
   */
  private boolean skipCacheDiscovery;
  
  // Discovered targets keyed by "targetName:targetType".
  Map<String, TargetInstance> m_targets = new HashMap<String, TargetInstance>();

  /**
   * Connection settings are stored first, because both connection paths read them from fields. A
   * non-empty hostNames selects the name-service path, which needs clusterPort; otherwise a direct
   * JMX URL is built from host, port, protocol and service, or serviceURL is used.
   */
  public CoherenceTargetDiscovery(String host, String port, String discoURL,
                                  String serviceURL, String username,
                                  String password, String protocol,
                                  String service,String hostNames,
                                  String clusterPort) throws Exception
  {
    m_protocol = protocol;
    m_host = host;
    m_service = service;
    m_port = port;
    m_discoAgentURL = discoURL;
    m_serviceURL = serviceURL;
    m_username = username;
    m_password = password;
    m_clusterPort = clusterPort;
    if(hostNames != null && hostNames.length() > 0)
          m_managedNodeHosts = hostNames.split(",");
    if(m_managedNodeHosts != null && m_managedNodeHosts.length > 0){
          connection = getJMXConnection();
          this.m_hostNames = hostNames;
          isDynamicMode = true;
    }
    else{
          connection = getJMXConnection(m_host, m_port, m_serviceURL,
                                        m_username, m_password, m_protocol,
                                        m_service);
    }
    m_discoAgentURL = m_discoAgentURL.trim();
    String[] temp = m_discoAgentURL.split("//");
    String hostPort = temp[1].substring(0, temp[1].indexOf("/"));
    String[] temp1 = hostPort.split(":");
    m_agentHost = temp1[0];
  }

  /**
   * Passes null hostNames and clusterPort, so this form always connects directly from host, port
   * or serviceURL and never uses dynamic mode.
   */
  public CoherenceTargetDiscovery(String host, String port, String discoURL,
                                  String serviceURL, String username,
                                  String password, String protocol,
                                  String service) throws Exception
  {
    this(host, port, discoURL, serviceURL, username, password, protocol,
         service, null, null);
  }

  /**
   * Used for container deployments, where the caller already holds the connection. The JMX host,
   * port and service URL stay unset here and are filled in getCoherenceTargets from the server
   * instance whose name matches the cluster's Location. The agent URL is not set, so no target
   * gets an EMD URL from this path.
   */
  public CoherenceTargetDiscovery(MBeanServerConnection conn,
                                  String clsName,
                                  String domainTargetName,
                                  String deploymentType,
                                  String monMode,
                                  List<TargetInstance> tgtInstances,
                                  Map<String, String> partitionCacheConfig,
                                  boolean runtimeMetrics) throws Exception
  {
    connection = conn;
    m_deploymentType = deploymentType;
    m_domainTargetName = domainTargetName;
    m_wlsInstances = tgtInstances;
    m_clusterName = clsName;
    m_userProvidedClusterName = clsName;
    m_monMode = monMode;
    m_partitionCacheConfig = partitionCacheConfig;
    m_runtimeMetrics = runtimeMetrics;
  }
  
  /**
   * Only takes effect if it is called before discover(), because getCoherenceTargets reads the
   * flag once for the cache phase and once for the cluster property.
   */
  public void setSkipCacheDiscovery(boolean skipCacheDiscovery){
        this.skipCacheDiscovery = skipCacheDiscovery;
  }
  public boolean isSkipCacheDiscovery(){
        return skipCacheDiscovery;
}

  /**
   * Every failure during discovery is logged at debug level and turned into an empty list, so
   * callers cannot tell an empty cluster from a failed query.
   */
  public List<TargetInstance> discover() throws Exception
  {
    if (connection == null)
    {
      m_log.debug("EM_COH_DISC: In CoherenceTargetDiscovery No MBean Server Connection. Cannot connect to Coherence MBean Server");
      return new ArrayList<TargetInstance>();
    }
    try
    {
      List<TargetInstance> list = getCoherenceTargets();
      return list;
    }
    catch (Exception e)
    {
      m_log.debug("EM_COH_DISC: In CoherenceTargetDiscovery Could not discovery targets", e);
      return new ArrayList<TargetInstance>();
    }
  }

  /**
   * Writes each non-null target as XML to standard output with encryption turned off on the
   * writer, then flushes the writer once after the loop.
   */
  public void print(List<TargetInstance> list)
  {
    Iterator iter = list.iterator();
    XmlPrintWriter xml = new XmlPrintWriter(System.out);
    xml.setDontEncrypt(true);
    while (iter.hasNext())
    {
      TargetInstance target = (TargetInstance)iter.next();
      if (target != null)
        target.printXml(xml);
    }
    xml.flush();
  }

/**
 * Builds every target in a single pass: it finds the cluster MBean, derives the cluster name and
 * version, reads service MBeans for cache types and per-node storage flags, builds node targets,
 * renames duplicate nodes, marks federated nodes, and finally creates or merges cache targets. If
 * the management node lacks a member name, lacks a machine name, or is the only node without an
 * extended MBean name, it returns early with just the cluster and node targets.
 */
public List<TargetInstance> getCoherenceTargets() throws Exception
{
	boolean hasExtendedMbeanName = false;
    // Query Coherence:type=BulkOperations
    ObjectName useBulkMBeanQuery = new ObjectName(COHERENCE_MBEAN_QUERY);
    // Only whether the set is empty matters; it decides the useBulkMBean value.
    Set<ObjectName> useBulkMBeanSet = connection.queryNames(useBulkMBeanQuery, null);
    if(useBulkMBeanSet.isEmpty())
    	m_useBulkMBean = "";
    else
    	m_useBulkMBean = COHERENCE_MBEAN_QUERY;
    	
    //Query Coherence:type=Cluster MBeans so that for current cluster name / member is collected.
    ObjectName clusterQuery = null;
    // The wildcard suffix matches Cluster MBeans that carry extra key properties such as Location,
    // as they do when several servers register them.
    String clusterQueryStr = COHERENCE_CLUSTER_QUERY + ",*";
    clusterQuery = new ObjectName(clusterQueryStr);

    // Now query using that Object Name
    Set<ObjectName> clusterNameSet =
      connection.queryNames(clusterQuery, null);
 
    // No Cluster MBean means there is nothing to discover, so an empty list is returned.
    if(clusterNameSet!=null)
    {
       if (clusterNameSet.isEmpty()){
          return new ArrayList<TargetInstance>();
       }
    }

    Iterator clusterNameIter = clusterNameSet.iterator();
    ObjectName cohCluster = null;

    // In container mode, several Cluster MBeans may be visible, one per server location. The loop
    // keeps the first one whose ClusterName equals the name passed to the constructor and stops
    // there.
    if(m_deploymentType.equals(CONTAINER_DEP))
    {
      boolean clusterMBeanFound = false;
      while(clusterNameIter.hasNext()) {
          cohCluster = (ObjectName) clusterNameIter.next();
          // The two attributes are read back by position, index 0 for ClusterName and index 1 for
          // Members, so the order in this array must match those reads.
          String[] clusterNameAttr ={"ClusterName", "Members"};
          AttributeList clusterNameAttrList = connection.getAttributes(cohCluster, clusterNameAttr);
          
          Attribute attr = (Attribute) clusterNameAttrList.get(0);
          String name = attr.getName();
          String val = attr.getValue().toString();

          Attribute memAttr = (Attribute) clusterNameAttrList.get(1);
          Object objVal = memAttr.getValue();
          String[] memStrings = (String[]) objVal;

          if(name != null && (val != null && val.equals(m_clusterName))) {
            clusterMBeanFound = true;
            m_location = cohCluster.getKeyProperty("Location");
            // Server targets are named "domainTarget/location". If more than one matches, the last
            // match supplies the host, service URL and port.
            String wlsServerName = m_domainTargetName + "/" + m_location;
            for(TargetInstance inst : m_wlsInstances) {
              if(inst.getName().equals(wlsServerName)) {
                m_host = inst.getProperty("HostName"); 
                m_serviceURL = inst.getProperty("serviceURL");
                String isSSLEnabled = inst.getProperty("SSLListenPortEnabled");
                // The SSL listen port is used only when SSLListenPortEnabled is exactly "true";
                // otherwise the plain ListenPort is used.
                if(isSSLEnabled.equals("true"))
                  m_port = inst.getProperty("SSLListenPort");
                else
                  m_port = inst.getProperty("ListenPort");
              }
            }

            // The member list is needed only for Location filtering; with runtime metrics, the
            // queries are narrowed by m_location instead.
            if(!m_runtimeMetrics)
              m_memberList = processMemList(memStrings);

            break;
          }
      }

      // A container cluster name that matches no Cluster MBean yields no targets at all.
      if(!clusterMBeanFound) {
        return new ArrayList<TargetInstance>();
      }
    }else {
          // Outside container mode, the first MBean from the query set is used, and the order of
          // that set comes from the connection.
          cohCluster = (ObjectName) clusterNameIter.next();
        }
    String[] clusterAttrs = {CLUSTER_NAME_ATTR, CLUSTER_VERSION_ATTR, LOCAL_MEMBERID_ATTR};
    AttributeList clusterAttrList = connection.getAttributes(cohCluster,
                                                               clusterAttrs);
    // A null attribute list counts as empty, which leaves the cluster name and version unset; the
    // version then falls back to its default below.
    int clusterAttrLen = clusterAttrList == null ? 0 : clusterAttrList.size();
    String localMemberId = null;
    String clusterCoherenceHome = null;
    TargetProperty hasExtendMbeanProp=new TargetProperty(NODE_HAS_MEMBER_NAME, "false");
    TargetProperty clsHasExtendMbeanProp=new TargetProperty(CLS_HAS_MEMBER_NAME, "false");
    TargetProperty mgmtNodeIdProp = null;
    TargetProperty mgmtNodePIDProp = null;
    TargetProperty mgmtNodeMemProp = null;
    TargetProperty mgmtNodeHostProp = null;
    boolean mgmtHasExtendMbean = false;
    boolean mgmtHasNoMemName = false;
    boolean mgmtHasNoMachineName = false;
    for (int i = 0; clusterAttrList != null && i < clusterAttrLen; i++)
    {
      Attribute attr = (Attribute)clusterAttrList.get(i);
      String name = attr.getName();
      Object obj = attr.getValue();

      if (name != null && obj != null)
      {
        if (CLUSTER_NAME_ATTR.equals(name))
        {
          // Container clusters are named "domainTarget/cluster", for example D and C give "D/C",
          // while the display name stays C. Standalone repo mode uses the MBean name. Standalone
          // repoless mode keeps the name given to the constructor.
          m_clusterPropName = obj.toString();
          if(m_deploymentType.equals(CONTAINER_DEP))
            m_clusterName = m_domainTargetName + "/" + m_clusterPropName;
          else if(m_deploymentType.equals(STANDALONE_DEP) && !m_monMode.equals("repoless"))
            m_clusterName = m_clusterPropName;
        }
     else if (CLUSTER_VERSION_ATTR.equals(name))
          {
            // The raw string is kept for display, while a normalized five-part number is derived
            // for comparisons. Only the part before the first space, and then before the first
            // "/", is kept. Two, three or four dotted parts are padded with zeros, so "12.2.1
            // build" becomes "12.2.1.0.0". One part, or five or more, is left as it is.
            String clusterVer = obj.toString();
            //Save clusterVer for Display purpose
            m_clusterVersionDisplay = clusterVer;
      	    String[] temp = clusterVer.split(" ");
      	    m_clusterVersion = temp[0];
      	    if (m_clusterVersion.contains("/")){
      	      temp = m_clusterVersion.split("/");
                m_clusterVersion = temp[0];
              }

            String[] verTokens = m_clusterVersion.split("\\.");
            int numTokens = verTokens.length;
            if(numTokens < 5) {
              if(numTokens == 2) {
                m_clusterVersion = m_clusterVersion + ".0.0.0"; 
              }else if(numTokens == 3) {
                m_clusterVersion = m_clusterVersion + ".0.0"; 
              }else if(numTokens == 4) {
                m_clusterVersion = m_clusterVersion + ".0"; 
              }
            }
          }
        else if (LOCAL_MEMBERID_ATTR.equals(name))
        {
          // Id of the member reported by the Cluster MBean as local. The node whose nodeId equals
          // it is treated as the management node.
          localMemberId = obj.toString().trim();
        }
      }
    }
    // When no Version attribute was read, 3.5.0.0.0 is assumed. That default also sends
    // getParsedHome down its 3.x branch.
    if(m_clusterVersion == null)
      m_clusterVersion="3.5.0.0.0";
      
    //ClusterAttrs is not needed anymore....
    clusterAttrList = null;
    
    // Create Coherence Cluster Target from 'Coherence' Domain
    TargetInstance clusterTgt =
      new TargetInstance(CLUSTER_TARGET_TYPE, m_clusterName);

    // set Display name for coherence Container target 
    if(m_deploymentType.equals(CONTAINER_DEP))
      clusterTgt.setDisplayName(m_clusterPropName);
    else
      clusterTgt.setDisplayName(m_clusterName);

    TargetProperties clusterProp = new TargetProperties();
    // This and several other property objects built for the cluster are reused as-is on every node
    // and cache target, so they share the same values.
    TargetProperty monModeProp = new TargetProperty("monMode", m_monMode);
    clusterProp.setProperty(monModeProp);
    TargetProperty clsName =
      new TargetProperty(CLUSTER_NAME_TARGET_PROPERTY, m_clusterName);
    clusterProp.setProperty(clsName);
    TargetProperty clsTgtName =
      new TargetProperty(COHERENCE_CLUSTER_NAME_TARGET_PROPERTY,
                         m_clusterPropName);
    clusterProp.setProperty(clsTgtName);
    if(m_monMode.equals("repoless")) {
      TargetProperty serverPropName =
        new TargetProperty(SERVER_NAME_PROPERTY, SERVER_NAME_PREFIX + m_userProvidedClusterName + SERVER_NAME_SUFFIX);
      clusterProp.setProperty(serverPropName);
    }
    TargetProperty ver =
      new TargetProperty(CLUSTER_VERSION_TARGET_PROPERTY, m_clusterVersion);
    clusterProp.setProperty(ver);
    TargetProperty verDisp =
      new TargetProperty(CLUSTER_VERSION_DISPLAY_TARGET_PROPERTY, m_clusterVersionDisplay);
    clusterProp.setProperty(verDisp);
    
    TargetProperty depType =
      new TargetProperty(DEPLOYMENT_TYPE_TARGET_PROPERTY, m_deploymentType);
    clusterProp.setProperty(depType);
    
    TargetProperty machineName =
      new TargetProperty(MACHINE_NAME_TARGET_PROPERTY, m_host);
    clusterProp.setProperty(machineName);

    TargetProperty port =
      new TargetProperty(PORT_TARGET_PROPERTY, m_port);
    clusterProp.setProperty(port);

    // The dynamic-mode and skip-cache flags are recorded on the cluster so their settings travel
    // with the target.
    TargetProperty dynamicMode =
      new TargetProperty(DYNAMIC_MODE_TARGET_PROPERTY,Boolean.toString(isDynamicMode));
    clusterProp.setProperty(dynamicMode);

    TargetProperty skipCacheDiscoveryPro =
        new TargetProperty(SKIP_CACHE_DISCOVERY, Boolean.toString(skipCacheDiscovery));
      clusterProp.setProperty(skipCacheDiscoveryPro);

    // Properties whose source fields may be null, namely cluster port, host list, service URL,
    // user name and password, are added only when set. Protocol and service are always added, even
    // when null.
    if(m_clusterPort != null)
    {
      TargetProperty clusterPort =
        new TargetProperty(CLUSTER_PORT_TARGET_PROPERTY, m_clusterPort);
      clusterProp.setProperty(clusterPort);
    }

    if(m_hostNames != null)
    {
      TargetProperty managedNodeHosts =
        new TargetProperty(MANAGED_NODE_HOSTS_TARGET_PROPERTY,m_hostNames);
        clusterProp.setProperty(managedNodeHosts);
    }
    if (m_serviceURL != null)
    {
      TargetProperty serviceURL =
        new TargetProperty(SERVICE_URL_TARGET_PROPERTY, m_serviceURL);
      clusterProp.setProperty(serviceURL);
    }
    if (m_username != null)
    {
      TargetProperty username =
        new TargetProperty(USER_NAME_TARGET_PROPERTY, m_username);
      clusterProp.setProperty(username);
    }
    if (m_password != null)
    {
      TargetProperty passwd =
        new TargetProperty(PASSWORD_TARGET_PROPERTY, m_password);
      // The password property is flagged as encrypted, and the same treatment is repeated on node
      // and cache targets.
      passwd.setEncrypted(true);
      clusterProp.setProperty(passwd);
    }
  
    TargetProperty protocol =
      new TargetProperty(PROTOCOL_TARGET_PROPERTY, m_protocol);
    clusterProp.setProperty(protocol);
    
    TargetProperty service =
      new TargetProperty(SERVICE_TARGET_PROPERTY, m_service);
    clusterProp.setProperty(service);
    
    TargetProperty useBulkMBean =
        new TargetProperty(USE_BULK_MBEAN_TARGET_PROPERTY, m_useBulkMBean);
      clusterProp.setProperty(useBulkMBean);

    // The host is published under two property names. The JMX host is preferred, and the agent
    // host from the discovery URL is used when the JMX host is empty or null.
    if (m_host != null && !m_host.isEmpty())
    {
      TargetProperty onHostCluster =
        new TargetProperty(ON_HOST_PROPERTY, m_host);
      clusterProp.setProperty(onHostCluster);
      
      onHostCluster =	new TargetProperty("ON_HOST", m_host);
      clusterProp.setProperty(onHostCluster);
    }
    else if (m_agentHost != null)
    {
      TargetProperty onHostCluster =
        new TargetProperty(ON_HOST_PROPERTY, m_agentHost);
      clusterProp.setProperty(onHostCluster);
      
      onHostCluster =	new TargetProperty("ON_HOST", m_agentHost);
      clusterProp.setProperty(onHostCluster);
    }

    if (m_host != null && !m_host.isEmpty())
    {
      clusterTgt.setHost(m_host);
    }
    else if (m_agentHost != null)
    {
      clusterTgt.setHost(m_agentHost);
    }
    if (m_discoAgentURL != null)
    {
      clusterTgt.setEmdUrl(m_discoAgentURL);
    }

    //Now collect the service types and the per node storage enabled flags.
    ObjectName serviceQuery = null;
    // With container runtime metrics the query is limited to the matched Location; otherwise every
    // Service MBean is fetched and filtered below by member list or deployment type.
    if(m_deploymentType.equals(CONTAINER_DEP))
    {
      String serviceQueryStr = null;
      if(m_runtimeMetrics)
        // Prepare Object Name
	 serviceQueryStr = COHERENCE_SERVICE_QUERY + ",Location=" + m_location;
      else
        serviceQueryStr = COHERENCE_SERVICE_QUERY;

      if(serviceQueryStr != null)
        serviceQuery = new ObjectName(serviceQueryStr);
    }
    else
      serviceQuery = new ObjectName(COHERENCE_SERVICE_QUERY);

    Set<ObjectName> serviceNameSet = connection.queryNames(serviceQuery, null);

    Iterator serviceNameIter = serviceNameSet.iterator();

    // serviceType maps a service name to its type for the CacheServiceType property of caches.
    // nodeType maps a node id to "true" or "false" for isStorageEnabled on nodes.
    Map<String, String> serviceType = new HashMap<String, String>();
    Map<String, String> nodeType = new HashMap<String, String>();
    while (serviceNameIter.hasNext())
    {
      String tServiceName = null;
      String tServiceNodeId = null;
      String tServiceNodeLocation = null;
      ObjectName serviceObj = (ObjectName)serviceNameIter.next();
      Hashtable serviceKeyPropList = serviceObj.getKeyPropertyList();
      tServiceName =
        (String)serviceKeyPropList.get(SERVICE_OBJ_NAME_KEY_PROPERTY);
      tServiceNodeId =
        (String)serviceKeyPropList.get(SERVICE_OBJ_NODEID_KEY_PROPERTY);
       // Location is read only when member-list filtering may be needed; with runtime metrics it
       // stays null and the third branch of the condition admits the MBean.
       if(!m_runtimeMetrics) 
        tServiceNodeLocation = (String)serviceKeyPropList.get("Location");

        // The same three-way admission test is repeated for nodes, runtime MBeans and caches: a
        // container member in the list, any standalone MBean, or any container MBean when runtime
        // metrics narrowed the query.
        if((m_deploymentType.equals(CONTAINER_DEP) &&
            (m_memberList != null && tServiceNodeLocation != null &&
             m_memberList.contains(tServiceNodeLocation))) ||
          (m_deploymentType.equals(STANDALONE_DEP)) || 
          ((m_deploymentType.equals(CONTAINER_DEP)) && m_runtimeMetrics))

        {
               String[] serviceAttrs = { SERVICE_TYPE_ATTR, STORAGE_ENABLED_ATTR};
               AttributeList serviceAttrList =
                 connection.getAttributes(serviceObj, serviceAttrs);
               int serviceAttrLen =
                 serviceAttrList == null ? 0 : serviceAttrList.size();
               for (int j = 0; j < serviceAttrLen; j++)
               {
                 Attribute attr = (Attribute)serviceAttrList.get(j);
                 String name = attr.getName();
                 Object obj = attr.getValue();
                 if (name != null && obj != null)
                 {
                   if (SERVICE_TYPE_ATTR.equals(name))
                   {
                     String svcType = obj.toString();
                     // A service type of "n/a" is recorded as LocalCache. Because each service
                     // name maps to one value, the type read last for a name wins.
                     if(!svcType.isEmpty() && svcType.trim().equals(NA_STRING)) {
                       svcType = LOCAL_CACHE;
                     }
                     serviceType.put(tServiceName, svcType);
                   }
                   else if (STORAGE_ENABLED_ATTR.equals(name))
                   {
                     // A node is storage enabled if any of its services reports true: a stored
                     // "false" is replaced by "true", and a stored "true" is never overwritten.
                     // For example, services reporting false, true, false in that order leave
                     // "true".
                     String storageEnabled = obj.toString();
                     String storageEnabledFromMap = nodeType.get(tServiceNodeId);
                     if(storageEnabledFromMap!=null && !storageEnabledFromMap.isEmpty()) {
                       if(!storageEnabledFromMap.equals(storageEnabled)) {
                         if(storageEnabledFromMap.equals("false"))
                           nodeType.put(tServiceNodeId, storageEnabled);
                       }
                     }else {
                       nodeType.put(tServiceNodeId, storageEnabled);
                     }
                   }
                 }
               }
        } 
    } // End of Service MBean Query Processing
   
    // Create Coherence Node Targets from 'Coherence' Domain
    // Map to store node target instance, which is later used
    // for setting the federated node property.
    Map<String,TargetInstance> nodeTargetNameMap = new HashMap<String,TargetInstance>();
    ObjectName nodeQuery = null;
    // The node query follows the same Location rule as the service query.
    if(m_deploymentType.equals(CONTAINER_DEP))
    {
        String nodeQueryStr = null;
        if(m_runtimeMetrics)
	  nodeQueryStr = COHERENCE_NODE_QUERY + ",Location=" + m_location;
        else
          nodeQueryStr = COHERENCE_NODE_QUERY;

        if(nodeQueryStr != null)
          nodeQuery = new ObjectName(nodeQueryStr);
    }
    else
      nodeQuery = new ObjectName(COHERENCE_NODE_QUERY);

    Set<ObjectName> nodeNameSet = connection.queryNames(nodeQuery, null);
    Iterator nodeNameIter = nodeNameSet.iterator();
    Map<String, TargetInstance> nodeTgtsMap =
      new HashMap<String, TargetInstance>();
    // Counter for synthesized member names. The first node with no member name becomes OEM_Node1,
    // the next OEM_Node2, and so on.
    int noMemCnt = 1;
    Map<String, String[]> inArgsMap = new HashMap<String, String[]>();

    // JVM arguments and class paths are gathered before the node loop, because each node's machine
    // name option and Coherence home are derived from them.
    inArgsMap = getInputArgs();
    // Counts nodes whose ObjectName carries a member key. Any count above zero marks the whole
    // cluster as using extended MBean names.
    int extendedMbeanNameCount = 0;
    while (nodeNameIter.hasNext())
    {
      String nodeMemName = null;
      String nodeMachineName = null;
      String nodeMachineNameAttr = null;
      String nodeName = null;
      String nodeTimestamp = null;
      String processName = null;

	  String tNodeLocation = null;
      // The flag is per node, so it starts false for each MBean before the member key decides it.
      hasExtendedMbeanName = false; // Reset boolean value everytime we will process a node managed bean object naem.
      ObjectName nodeObj = (ObjectName)nodeNameIter.next();
      if(!m_runtimeMetrics)
        tNodeLocation = nodeObj.getKeyProperty("Location");

      if((m_deploymentType.equals(CONTAINER_DEP) &&
          (m_memberList != null && tNodeLocation != null &&
           m_memberList.contains(tNodeLocation))) ||
        (m_deploymentType.equals(STANDALONE_DEP)) ||
        ((m_deploymentType.equals(CONTAINER_DEP)) && m_runtimeMetrics))
      {
	
          String nodeMemObjName = nodeObj.getKeyProperty(NODE_MEM_KEY_PROPERTY_NAME);
         
          if(nodeMemObjName!=null && !(nodeMemObjName.isEmpty())){
        	  hasExtendedMbeanName=true;
        	  extendedMbeanNameCount++;
          }
          else{
        	  hasExtendedMbeanName=false;
          }
          String nodeId = nodeObj.getKeyProperty(NODE_ID_KEY_PROPERTY_NAME);
          String[] nodeAttrs =
            {NODE_MEMBER_NAME_ATTR, MACHINE_NAME_ATTR, TIMESTAMP_ATTR, PROCESS_NAME_ATTR };
          AttributeList nodeAttrList =
            connection.getAttributes(nodeObj, nodeAttrs);
          // Both values are looked up by the node id key property in the map built by
          // getInputArgs. Each is null when that node has no class path or no machine option.
          String coherenceHome = getCoherenceHome(inArgsMap, nodeId);
          String machineNameAttr = getMachineName(inArgsMap, nodeId);
          int nodeAttrLen = nodeAttrList == null ? 0 : nodeAttrList.size();

	  boolean noMemName = false;
	  boolean noMachineName = false;

          // The requested order puts MemberName first. The container host lookup under MachineName
          // builds the server name from nodeMemName, so it depends on MemberName having been
          // processed earlier in the returned list.
          for (int j = 0; nodeAttrList != null && j < nodeAttrLen; j++)
          {
            Attribute attr = (Attribute)nodeAttrList.get(j);
            String name = attr.getName();
            Object obj = attr.getValue();
            if (name != null && obj != null)
            {
              // A member name of "n/a" or an empty string is replaced with the next OEM_Node name,
              // and the node is flagged as having no real member name.
              if (NODE_MEMBER_NAME_ATTR.equals(name))
              {
                nodeMemName = obj.toString();
		
                if (nodeMemName.equals(NA_STRING) || nodeMemName == null || (nodeMemName.equals(""))) 
		{
		  noMemName = true;
		  nodeMemName = MEMBER_PREFIX + Integer.toString(noMemCnt);
		  noMemCnt++;
		}
              }
              else if (MACHINE_NAME_ATTR.equals(name))
              {
                nodeMachineNameAttr=obj.toString();
                //Coherence's hostname is different from weblogic's hostname in case of container.
                //We need to do the correct mapping of coherence node with weblogic node.
                if(m_deploymentType.equals(CONTAINER_DEP))
		{
		  // In container mode, the machine option from the JVM arguments wins; otherwise the host
		  // name comes from the server target named "domainTarget/memberName". If no server
		  // matches, the value stays null.
		  if(machineNameAttr!=null && !machineNameAttr.isEmpty())
			nodeMachineName = machineNameAttr;
		  else
		  {
		    String wlsServerName = m_domainTargetName + "/" + nodeMemName;
                    for(TargetInstance inst : m_wlsInstances) {
                      if(inst.getName().equals(wlsServerName)) {
                        nodeMachineName = inst.getProperty("HostName");
                      }
                    }
		  }
		}
		else{
			// Standalone nodes use the machine option when present, and otherwise the MachineName
			// attribute reported by the MBean.
			if(machineNameAttr!=null && !machineNameAttr.isEmpty()){
				nodeMachineName = machineNameAttr;
			}
			else{
				nodeMachineName=nodeMachineNameAttr;
			}
		}
               
                // A missing, empty or "n/a" machine name falls back to the agent host. It is
                // flagged as missing even when that substitute is found.
                if (nodeMachineName == null || nodeMachineName.equals(NA_STRING) || (nodeMachineName.isEmpty()))
		{
		  if(m_agentHost != null)
		    nodeMachineName = m_agentHost;

		  noMachineName = true;
	        }
              }
              else if (TIMESTAMP_ATTR.equals(name))
              {
                // The timestamp needs at least five space-separated tokens, with the fifth holding
                // the time zone. When that token is UTC, it is replaced with GMT and the string is
                // rebuilt from the first six tokens, so a sixth token must then exist.
                nodeTimestamp = obj.toString();
                String[] tzTokens = nodeTimestamp.split(" ");
		// The fifth space separated token holds the time zone.
                String nodeTZ = tzTokens[4];
                nodeTZ.trim();
                if(nodeTZ.equals("UTC")) {
                  nodeTZ = "GMT";
                  nodeTimestamp = tzTokens[0] + " " + tzTokens[1] + " " + tzTokens[2] + " " + tzTokens[3] + " " +
                    nodeTZ + " " + tzTokens[5];
                }
                m_log.debug("EM_COH_DISC: CoherenceTargetDiscovery, nodeTimestamp is " + nodeTimestamp);
              }
              else if (PROCESS_NAME_ATTR.equals(name))
              {
                processName = obj.toString();
              }
            }
         }

	 nodeAttrList = null;
	 m_log.info("EM_COH_DISC:nodeMachineName " + nodeMachineName);
	 // A node still lacking a member name or a machine name gets no target. For example, a
	 // container node with no machine option, no matching server and no agent host is skipped.
	 if (nodeMemName == null || nodeMachineName == null) 
         {
		m_log.info("EM_COH_DISC:Skipping as nodeMemName " + nodeMemName + ", nodeMachineName" + nodeMachineName); 
		continue;	
         }
	 // The target name is "clusterName/memberName/machineName"; processNodeTgtsForDup may later
	 // add a "_n" suffix to the member part.
	 nodeName = m_clusterName + "/" + nodeMemName + "/" + nodeMachineName;
         TargetInstance nodeTgt =
            new TargetInstance(NODE_TARGET_TYPE, nodeName);
          nodeTgt.setDisplayName(nodeMemName);
          // This map is keyed by member name because the federation MBeans identify nodes by their
          // member key property.
          nodeTargetNameMap.put(nodeMemName, nodeTgt);

          TargetProperties nodeProp = new TargetProperties();

          TargetProperty onHostNode =	new TargetProperty(ON_HOST_PROPERTY, nodeMachineName);
          nodeProp.setProperty(onHostNode);

	  nodeProp.setProperty(monModeProp);

	  if(noMemName)
	  {
      	    TargetProperty noMemberName = new TargetProperty(NO_MEMBER_NAME_PROPERTY, "true");
      	    nodeProp.setProperty(noMemberName);
	  }
	  else
	  {
            TargetProperty noMemberName = new TargetProperty(NO_MEMBER_NAME_PROPERTY, "false");
            nodeProp.setProperty(noMemberName);
          }

	  TargetProperty memName =
                        new TargetProperty(NODE_MEMBER_NAME_PROPERTY, nodeMemName);
                nodeProp.setProperty(memName);

          TargetProperty nodeHostName =
              new TargetProperty(NODE_MACHINE_NAME_PROPERTY, nodeMachineName);
            nodeProp.setProperty(nodeHostName);

	if(noMachineName)
	  {
      	    TargetProperty noMcName = new TargetProperty(NO_MACHINE_NAME_PROPERTY, "true");
      	    nodeProp.setProperty(noMcName);
	  }
	  else
	  {
            TargetProperty noMcName = new TargetProperty(NO_MACHINE_NAME_PROPERTY, "false");
            nodeProp.setProperty(noMcName);
          }

	  TargetProperty nodeMcNameAttr = 
		 new TargetProperty(NODE_MACHINE_NAME_ATTR_PROPERTY, nodeMachineNameAttr);
            nodeProp.setProperty(nodeMcNameAttr);

          TargetProperty nodeTimestampProp = new TargetProperty(NODE_TIMESTAMP_PROPERTY, nodeTimestamp);
            nodeProp.setProperty(nodeTimestampProp);

          TargetProperty id =
            new TargetProperty(NODE_ID_TARGET_PROPERTY, nodeId);
          nodeProp.setProperty(id);
          TargetProperty cluster =
            new TargetProperty(CLUSTER_NAME_TARGET_PROPERTY, m_clusterName);
          nodeProp.setProperty(cluster);

          // Set Attributes for Node
          TargetProperty isStorageEnabled =
            new TargetProperty(IS_STORAGE_ENABLED_PROPERTY, nodeType.get(nodeId));
          nodeProp.setProperty(isStorageEnabled);
          
          // Set Coherence Home for the Node Target
          if (coherenceHome != null && !coherenceHome.isEmpty()) {
            TargetProperty coherenceHomeProp =
              new TargetProperty(COHERENCE_HOME_TARGET_PROPERTY, coherenceHome);
            nodeProp.setProperty(coherenceHomeProp);
	  }
          if(m_monMode.equals("repoless")) {
            TargetProperty serverPropName =
              new TargetProperty(SERVER_NAME_PROPERTY, SERVER_NAME_PREFIX + m_userProvidedClusterName + SERVER_NAME_SUFFIX);
            clusterProp.setProperty(serverPropName);
          }
          // These shared cluster-level property objects are attached unchanged, so every node
          // repeats the cluster's name, deployment type, version, host, port and bulk-MBean
          // setting.
          nodeProp.setProperty(clsTgtName);
          nodeProp.setProperty(depType);
          nodeProp.setProperty(ver);
          nodeProp.setProperty(verDisp);
          nodeProp.setProperty(machineName);
          nodeProp.setProperty(port);
          nodeProp.setProperty(useBulkMBean);
          if (m_serviceURL != null)
          {
            TargetProperty serviceURL =
              new TargetProperty(SERVICE_URL_TARGET_PROPERTY, m_serviceURL);
            nodeProp.setProperty(serviceURL);
          }
          if (m_username != null)
          {
            TargetProperty username =
              new TargetProperty(USER_NAME_TARGET_PROPERTY, m_username);
            nodeProp.setProperty(username);
          }
          if (m_password != null)
          {
            TargetProperty passwd =
              new TargetProperty(PASSWORD_TARGET_PROPERTY, m_password);
            passwd.setEncrypted(true);
            nodeProp.setProperty(passwd);
          }
          nodeProp.setProperty(protocol);
          nodeProp.setProperty(service);

        // Per-node flag that records whether this node's ObjectName had a member key.
        if(hasExtendedMbeanName){
        	hasExtendMbeanProp=new TargetProperty(NODE_HAS_MEMBER_NAME,"true");
        }
        else{
        	hasExtendMbeanProp=new TargetProperty(NODE_HAS_MEMBER_NAME,"false");
        }
        nodeProp.setProperty(hasExtendMbeanProp);

       //If extendedMbeanNameCount is greater than 0 then atleast one of the nodes have extended mbean name
         if(extendedMbeanNameCount > 0){
  	       clsHasExtendMbeanProp=new TargetProperty(CLS_HAS_MEMBER_NAME,"true");
         }
  		 else{
  			 clsHasExtendMbeanProp=new TargetProperty(CLS_HAS_MEMBER_NAME,"false");
         }
  	    nodeProp.setProperty(clsHasExtendMbeanProp);

  	     // set the defult value for hasDuplicateName to false
  	  	 TargetProperty dupMemNameProp = new TargetProperty(NODE_HAS_DUP_MEM_NAME,"false");
  	  	 nodeProp.setProperty(dupMemNameProp);

        TargetProperty processNameProp =	new TargetProperty(PROCESS_NAME_ATTR, processName);
    	nodeProp.setProperty(processNameProp);

    	// Starts false for every node and is switched to true in the federation pass when a
    	// Federation MBean names this member.
    	TargetProperty isFederatedNodeProp =	new TargetProperty("isFederatedNode", "false");
    	nodeProp.setProperty(isFederatedNodeProp);
        
        // Record the management node details
        if (nodeId.trim().equals(localMemberId)) { 
           if(noMemName) mgmtHasNoMemName = true;
	   if(noMachineName) mgmtHasNoMachineName = true;
           if(hasExtendedMbeanName) mgmtHasExtendMbean = true;
           clusterCoherenceHome = coherenceHome;
           mgmtNodeIdProp = new TargetProperty(MGMT_NODE_ID, nodeId);
           mgmtNodePIDProp = new TargetProperty("mgmtNodePID", processName);
	   if(!noMemName)
           {
             mgmtNodeMemProp = new TargetProperty(MGMT_NODE_MEM, nodeMemName);
             mgmtNodeHostProp = new TargetProperty(MGMT_NODE_HOST, nodeMachineName);
           }
           TargetProperty isMgmtNode = new TargetProperty(IS_MGMT_NODE, "true");
           nodeProp.setProperty(isMgmtNode);
        } else {
           TargetProperty isMgmtNode = new TargetProperty(IS_MGMT_NODE, "false");
           nodeProp.setProperty(isMgmtNode);
        }

          nodeTgt.setProperties(nodeProp);
          if (nodeTgt != null)  {
            // Node targets are not put into m_targets yet. processNodeTgtsForDup adds them once
            // their final names are known, and m_nodeCacheMap lets caches find their owning node
            // target by node id.
            nodeTgtsMap.put(nodeId, nodeTgt);
            m_nodeCacheMap.put(nodeId, nodeName);
         }
       }
       
    }

    // Set Input Args properties on Node Target after parsing
    setInputArgs(inArgsMap, nodeTgtsMap);
    
    // Rename nodes that share a member name so that every node target
    // name is unique.
    processNodeTgtsForDup(nodeTgtsMap, extendedMbeanNameCount);
    // set property on cluster
    clusterProp.setProperty(clsHasExtendMbeanProp);
    // These management-node properties remain null if no node matched the local member id.
    clusterProp.setProperty(mgmtNodeIdProp);
    clusterProp.setProperty(mgmtNodePIDProp);
    // Default values, which are replaced with "true" further down when the condition applies.
    clusterProp.setProperty(new TargetProperty("mgmtNoExtendMbean", "false"));
    clusterProp.setProperty(new TargetProperty("isFederatedCluster", "false"));

    // The cluster target is stored and returned early if the management node lacks a real member
    // name, lacks a machine name, or is the only kind of node without an extended MBean name while
    // other nodes have one. In that case the result holds the cluster and node targets, with no
    // federation marks and no caches.
    boolean mgmtNodeHasErrors = false;
    if(mgmtHasNoMemName)
    {
       clusterProp.setProperty(new TargetProperty(MGMT_NODE_MEM, NA_STRING));
       mgmtNodeHasErrors = true;
    }
    else
    {
      clusterProp.setProperty(mgmtNodeMemProp);
    }

    if(mgmtHasNoMachineName)
    {
       clusterProp.setProperty(new TargetProperty(MGMT_NODE_HOST, NA_STRING));
       mgmtNodeHasErrors = true;
    }
    else
    {
      clusterProp.setProperty(mgmtNodeHostProp);
    }

    if(extendedMbeanNameCount > 0 && !mgmtHasExtendMbean) {
      clusterProp.setProperty(new TargetProperty("mgmtNoExtendMbean", "true")); 
      mgmtNodeHasErrors = true;
    }
 
    if(mgmtNodeHasErrors) {
       if(clusterTgt!=null)
       {
          clusterTgt.setProperties(clusterProp);
          m_targets.put(m_clusterName + ":" + CLUSTER_TARGET_TYPE, clusterTgt);
       }
       return new ArrayList<TargetInstance>(m_targets.values());
    }

    // management node was correctly discovered so set properties and
    // continue
    if(mgmtNodeMemProp != null)
    {
      clusterProp.setProperty(mgmtNodeMemProp);
    }
    if(mgmtNodeHostProp != null)
    {
      clusterProp.setProperty(mgmtNodeHostProp);
    }
 
    // Set Coherence Home for the Cluster Target
    if(clusterCoherenceHome!=null && !clusterCoherenceHome.isEmpty()) {
       TargetProperty coherenceHomeProp =
         new TargetProperty(COHERENCE_HOME_TARGET_PROPERTY, clusterCoherenceHome);
       clusterProp.setProperty(coherenceHomeProp);
    }

    if(clusterTgt!=null)
    {
       clusterTgt.setProperties(clusterProp);
       m_targets.put(m_clusterName + ":" + CLUSTER_TARGET_TYPE, clusterTgt);
    }
    
    //Now lets get the federated props
    ObjectName federatedDestNodeQuery = new ObjectName(FEDERATED_DEST_NODE_QUERY);
  	Set<ObjectName> fedDestNodeNameSet = connection.queryNames(federatedDestNodeQuery, null);
  	ObjectName federatedOriginNodeQuery = new ObjectName(FEDERATED_ORIGIN_NODE_QUERY);
  	Set<ObjectName> fedNodeNameSet = connection.queryNames(federatedOriginNodeQuery, null);
  	fedNodeNameSet.addAll(fedDestNodeNameSet);
  	Iterator<ObjectName> fedNodeIter = fedNodeNameSet.iterator();

  	while(fedNodeIter.hasNext()){
  	  ObjectName objFedNode = fedNodeIter.next();
  	  if(objFedNode != null)
  	  {
  	    String fedNodeName = objFedNode.getKeyProperty(NODE_MEM_KEY_PROPERTY_NAME);
  	    if(nodeTargetNameMap.containsKey(fedNodeName)) {
  	  	  TargetInstance nodeTgt = nodeTargetNameMap.get(fedNodeName);
  	  	  TargetProperties nodeProps = nodeTgt.getProperties();
  	  	  TargetProperty fedNodeProp = new TargetProperty("isFederatedNode", "true");
  	  	  nodeProps.setProperty(fedNodeProp);
		  clusterProp.setProperty(new TargetProperty("isFederatedCluster", "true"));
  	    }
  	  }
  	}

    // Cache discovery runs only when skipCacheDiscovery is false; otherwise only the cluster and
    // node targets are returned.
    if(!isSkipCacheDiscovery()) {

	     
    	    // Create Coherence Cache Targets
	    ObjectName cacheQuery = null;
	    // The cache query follows the same Location rule as the service and node queries.
	    if(m_deploymentType.equals(CONTAINER_DEP))
	    {
	      String cacheQueryStr = null;
	      if(m_runtimeMetrics)
		// Prepare Object Name
		 cacheQueryStr = COHERENCE_CACHE_QUERY + ",Location=" + m_location;
	      else
		cacheQueryStr = COHERENCE_CACHE_QUERY;

	      if(cacheQueryStr != null)
		cacheQuery = new ObjectName(cacheQueryStr);
	    }
	    else
	      cacheQuery = new ObjectName(COHERENCE_CACHE_QUERY);

	    Set<ObjectName> cacheNameSet = connection.queryNames(cacheQuery, null);
	    Iterator cacheNameIter = cacheNameSet.iterator();
	    // Iterate through each cache bean, and create Cache Targets.
	    while (cacheNameIter.hasNext())
	    {
	
	      String tcacheName = null;
	      String cacheName = null;
	      String tpartitionName = null;
	      String tcacheNodeLocation = null;
	      boolean isPartitionCache = false; 
	      String cacheTier = null;
	      ObjectName cacheObj = (ObjectName)cacheNameIter.next();
	     
	      if(!m_runtimeMetrics) 
		tcacheNodeLocation = cacheObj.getKeyProperty("Location");

	      if((m_deploymentType.equals(CONTAINER_DEP) &&
		  (m_memberList != null && tcacheNodeLocation != null &&
		   m_memberList.contains(tcacheNodeLocation))) ||
		(m_deploymentType.equals(STANDALONE_DEP)) ||
		  ((m_deploymentType.equals(CONTAINER_DEP)) && m_runtimeMetrics))
	      {
	        // The name, service, domainPartition and tier key properties decide the target's name,
	        // type and near-cache state. A non-empty domainPartition makes the cache a partition
	        // cache.
	        tcacheName = cacheObj.getKeyProperty(CACHE_NAME_KEY_PROPERTY);
		String serviceName = cacheObj.getKeyProperty(SERVICE_NAME_KEY_PROPERTY);
		tpartitionName = cacheObj.getKeyProperty(PARTITION_KEY_PROPERTY);
		cacheTier = cacheObj.getKeyProperty(TIER_KEY_PROPERTY);
     
    		if(tpartitionName!=null && (!tpartitionName.isEmpty())) {
      		  isPartitionCache=true;
    		} 

	        // Internal caches are left out: names starting with V$ and names ending in $Ack,
	        // $Envelope or $JournalRecord.
	        if(tcacheName!=null && !tcacheName.startsWith(CACHE_TO_IGNORE) && 
	        	!tcacheName.endsWith(FED_ACK_TO_IGNORE) && !tcacheName.endsWith(FED_ENVELOPE_TO_IGNORE)
	        	&& !tcacheName.endsWith(FED_JOURNAL_TO_IGNORE)){
		  String cacheNodeId = cacheObj.getKeyProperty(NODE_ID_KEY_PROPERTY_NAME);

		  // Each Cache MBean is per node, so the target name leaves the node out. For example,
		  // cluster "D/C", service S, partition P and cache A give "D/C/S/P/A", and without a
		  // partition "D/C/S/A".
		  if(isPartitionCache) 
		    cacheName = m_clusterName + "/" + serviceName + "/" + tpartitionName + "/" + tcacheName;
		  else
		    cacheName = m_clusterName + "/" + serviceName + "/" + tcacheName;

		  String cacheTgtKey = null;
		  if(isPartitionCache) 
		    cacheTgtKey = cacheName + ":" + PARTITION_CACHE_TARGET_TYPE;
		  else
		    cacheTgtKey = cacheName + ":" + CACHE_TARGET_TYPE;
		
		  // The first MBean for a cache creates its target; later MBeans for the same name and
		  // type only merge their node id and tier into the existing target.
		  if(!m_targets.containsKey(cacheTgtKey)) {
		    TargetInstance cacheTgt = null;
      	  	    if (isPartitionCache) {
        	      cacheTgt = new TargetInstance(PARTITION_CACHE_TARGET_TYPE, cacheName);
        	      cacheTgt.setDisplayName(tcacheName);
      		    }
		    else
		    {
		      cacheTgt = new TargetInstance(CACHE_TARGET_TYPE, cacheName);
        	      cacheTgt.setDisplayName(tcacheName);
		    }

      		    if (m_discoAgentURL != null)
      		    {
        	      cacheTgt.setEmdUrl(m_discoAgentURL);
      		    }
      		    TargetProperties cacheProp = new TargetProperties();

      		    TargetProperty cluster = new TargetProperty(CLUSTER_NAME_TARGET_PROPERTY, m_clusterName);
      		    cacheProp.setProperty(cluster);
      		    cacheProp.setProperty(clsTgtName);
                    if(m_monMode.equals("repoless")) {
                      TargetProperty serverPropName =
                        new TargetProperty(SERVER_NAME_PROPERTY, SERVER_NAME_PREFIX + m_userProvidedClusterName + SERVER_NAME_SUFFIX);
                      clusterProp.setProperty(serverPropName);
                    }

      		    cacheProp.setProperty(depType);
      		    cacheProp.setProperty(ver);
		    cacheProp.setProperty(verDisp);		
      		    cacheProp.setProperty(machineName);
      		    cacheProp.setProperty(port);

      		    if(clusterCoherenceHome!=null && !clusterCoherenceHome.isEmpty()) {
      		       TargetProperty coherenceHomeProp =
      		        new TargetProperty(COHERENCE_HOME_TARGET_PROPERTY, clusterCoherenceHome);
                              cacheProp.setProperty(coherenceHomeProp);
      		    }

      		    if (m_serviceURL != null)
      		    {
      		      TargetProperty serviceURL =	new TargetProperty(SERVICE_URL_TARGET_PROPERTY, m_serviceURL);
      		      cacheProp.setProperty(serviceURL);
      		    }
      		    if (m_username != null)
      		    {
      		      TargetProperty username = new TargetProperty(USER_NAME_TARGET_PROPERTY, m_username);
      		      cacheProp.setProperty(username);
      		    }
      		    if (m_password != null)
      		    {
      		      TargetProperty passwd =	new TargetProperty(PASSWORD_TARGET_PROPERTY, m_password);
      		      passwd.setEncrypted(true);
      		      cacheProp.setProperty(passwd);
      		    }
      		    cacheProp.setProperty(protocol);
      		    cacheProp.setProperty(service);
                    cacheProp.setProperty(useBulkMBean);
      		    TargetProperty cache = new TargetProperty(CACHE_NAME_TARGET_PROPERTY, tcacheName);
      		    cacheProp.setProperty(cache);
      		    TargetProperty svc = new TargetProperty(SERVICE_NAME_TARGET_PROPERTY, serviceName);
      		    cacheProp.setProperty(svc);

      		  //Set Cache Tier property 
      		  if(cacheTier!=null)
      		  {
      		    TargetProperty tierProp = new TargetProperty(TIER_TARGET_PROPERTY, cacheTier);
      		    cacheProp.setProperty(tierProp);
      		    
      		  //by default for tiered cache, we set isNearCache flag to false. It is set to true
      		  //later if the same cache is seen again with a different tier.
      	      TargetProperty isNearCacheProp = new TargetProperty(IS_NEAR_CACHE_TARGET_PROPERTY, "false");
                      cacheProp.setProperty(isNearCacheProp);

      		  }
      
      		  // The loader key property is copied only when the ObjectName has one.
      		  String loader = cacheObj.getKeyProperty(LOADER_KEY_PROPERTY);
      		  if(loader!=null){
      		    TargetProperty loaderProp = new TargetProperty(LOADER_TARGET_PROPERTY, loader);
      		    cacheProp.setProperty(loaderProp);
      		  }
      		  // The service type comes from the service pass and is null when the cache's service
      		  // MBean was not admitted.
      		  TargetProperty cacheSvcType = new TargetProperty(CACHE_SERVICE_TYPE_PROPERTY, serviceType.get(serviceName));
      		  cacheProp.setProperty(cacheSvcType);
			  
	        if(isPartitionCache) {
      		    TargetProperty cachePartitionName = new TargetProperty(DOMAIN_PARTITION_TARGET_PROPERTY,tpartitionName);
          	    cacheProp.setProperty(cachePartitionName);
    		}

                    // Plain caches start as not shared; processCacheConfig may change this to
                    // true. Partition caches never get this property.
                    if(!isPartitionCache) {
      		    TargetProperty isSharedProp = new TargetProperty(IS_SHARED,"false");
                    cacheProp.setProperty(isSharedProp);
                    }

                    // The node list starts with the first node that reports the cache, and later
                    // MBeans append their ids to it.
                    TargetProperty node = new TargetProperty(NODE_IDS_TARGET_PROPERTY, cacheNodeId);
                    cacheProp.setProperty(node);
                    cacheProp.setProperty(clsHasExtendMbeanProp);
                    cacheProp.setProperty(monModeProp);
                    cacheTgt.setProperties(cacheProp);  
		    if(cacheTgt!=null) {
		      if(isPartitionCache) {
		        m_targets.put(cacheName + ":" + PARTITION_CACHE_TARGET_TYPE, cacheTgt);
		      }else {
		        m_targets.put(cacheName + ":" + CACHE_TARGET_TYPE, cacheTgt);
		      }
		    }
	          }else { 
		    // A node id is appended only if it is not already in the comma-separated list, and the
		    // checks compare whole ids. For example, with "1,12", adding 2 gives "1,12,2", while
		    // adding 1 is skipped because the list starts with "1,".
		    TargetInstance cacheTgt = m_targets.get(cacheTgtKey);
	 	    TargetProperties cacheProps = cacheTgt.getProperties();
		    TargetProperty nodeProp = cacheProps.findProperty(NODE_IDS_TARGET_PROPERTY);
		    String nodeId = nodeProp.getValue();
		    if(!nodeId.equals(cacheNodeId) && !nodeId.startsWith(cacheNodeId + ",") && (!nodeId.endsWith("," + cacheNodeId)) && 
		      (!nodeId.contains("," + cacheNodeId + ","))) {
		      nodeProp.setValue(nodeId + "," +  cacheNodeId);
		    }

		    //check for near cache scenario
		    TargetProperty tierProp = cacheProps.findProperty(TIER_TARGET_PROPERTY);
		    if(tierProp != null)
		    {
		     String tier = tierProp.getValue();
		     if(!tier.equals(cacheTier))
		     {
		       TargetProperty isNearCacheProp = cacheProps.findProperty(IS_NEAR_CACHE_TARGET_PROPERTY);
		       if(isNearCacheProp != null)
		       {
			 String isNearCachePropVal = isNearCacheProp.getValue();
			 if(isNearCachePropVal.equals("false")) {
			   isNearCacheProp.setValue("true");
			   cacheProps.setProperty(isNearCacheProp);
			 }
		       }
		     }
		    }
			
		    cacheProps.setProperty(nodeProp);
		    cacheTgt.setProperties(cacheProps);
		 }
	
		  // In standalone mode the cache path is appended to the owning node's CacheNamesForNode
		  // list, for example "S/A,S/P/B". The node target is found through m_nodeCacheMap and the
		  // key in m_targets.
		  if(m_deploymentType.equals(STANDALONE_DEP))
		  { 
		    String nodeCacheTgtName = m_nodeCacheMap.get(cacheNodeId);
		    TargetInstance cacheNodeTgt = m_targets.get(nodeCacheTgtName + ":" + NODE_TARGET_TYPE);

		    TargetProperties cacheNodeProps = cacheNodeTgt.getProperties();

		    TargetProperty nodeCacheProp = cacheNodeProps.findProperty(CACHE_NAME_FOR_NODE_TGT_PROP); 
		    if(nodeCacheProp == null)
		    {
		      if(isPartitionCache)
		        nodeCacheProp = new TargetProperty(CACHE_NAME_FOR_NODE_TGT_PROP, serviceName + "/" + tpartitionName + "/" + tcacheName );
		      else
		        nodeCacheProp = new TargetProperty(CACHE_NAME_FOR_NODE_TGT_PROP, serviceName + "/" + tcacheName );

		      cacheNodeProps.setProperty(nodeCacheProp);
		      cacheNodeTgt.setProperties(cacheNodeProps);
		    } 
		    else
		    {
		      String nodeCachePropVal = nodeCacheProp.getValue();
		      if(isPartitionCache)
		        nodeCacheProp.setValue(nodeCachePropVal + "," + serviceName + "/" +
		          tpartitionName + "/" + tcacheName);
		      else  			
			nodeCacheProp.setValue(nodeCachePropVal + "," + serviceName + "/" + tcacheName);

		      cacheNodeProps.setProperty(nodeCacheProp);
		      cacheNodeTgt.setProperties(cacheNodeProps);
		    } 
		  }

		 // Now look to see if this cache target exists in the
		 // partition config map.
		  if(!isPartitionCache) {
		   processCacheConfig(cacheTgtKey);
		  }
		}
    	    }
    }
    	  }
    // Finally return all the targets discovered
    return new ArrayList<TargetInstance>(m_targets.values());
  }

  // method to collect the JVM input arguments and the class path of
  // each node, keyed by node id plus a suffix.
  private Map<String, String[]> getInputArgs() throws Exception
  {
    // Keys are "nodeId_INARGS" for the JVM argument array and "nodeId_CPATH" for a one-element
    // array holding the class path. Any failure is logged and rethrown, which makes discover()
    // return an empty list.
    Map<String, String[]> inArgMap = new HashMap<String, String[]>();
    try{
            ObjectName runtimeQuery = null;
            if(m_deploymentType.equals(CONTAINER_DEP))
            {
              String runtimeQueryStr = null;
              if(m_runtimeMetrics)
                // Prepare Object Name
               runtimeQueryStr = NODE_RUNTIME_QUERY + ",Location=" + m_location;
              else
                  runtimeQueryStr = NODE_RUNTIME_QUERY;

              if(runtimeQueryStr != null)
                runtimeQuery = new ObjectName(runtimeQueryStr);
            }
            else
              runtimeQuery = new ObjectName(NODE_RUNTIME_QUERY);
            
            Set<ObjectName> nodeSet =  connection.queryNames(runtimeQuery, null);
            Iterator nodeIdIter = nodeSet.iterator();
            while(nodeIdIter.hasNext()) {
              ObjectName nodeObj = (ObjectName)nodeIdIter.next();

		      String tNodeLocation = null;
                 if(!m_runtimeMetrics)
                tNodeLocation = nodeObj.getKeyProperty("Location");

              // Runtime MBeans are admitted by the same Location and deployment rules as the node
              // MBeans, so the keys match the node ids used in the node loop.
              if((m_deploymentType.equals(CONTAINER_DEP) &&
                  (m_memberList != null && tNodeLocation != null &&
                   m_memberList.contains(tNodeLocation))) ||
                (m_deploymentType.equals(STANDALONE_DEP)) ||
                ((m_deploymentType.equals(CONTAINER_DEP)) && m_runtimeMetrics))
              {
                String nodeId = nodeObj.getKeyProperty(NODE_ID_KEY_PROPERTY_NAME);
		        String[] inputArgsAttr = (String[])connection.getAttribute(nodeObj, INPUT_ARGS_ATTR);
          	      
          	    inArgMap.put(nodeId + INARGS_SUFFIX, inputArgsAttr);

          	    String cpathStr = (String)connection.getAttribute(nodeObj, CLASS_PATH_ATTR);

          	    // An empty or missing class path stores no entry, and getCoherenceHome then
          	    // returns null for that node.
          	    if(cpathStr != null && !cpathStr.isEmpty())
          	    {
          	        String [] cpath = new String[1];
          	        cpath[0] = cpathStr;
          	        inArgMap.put(nodeId + CLASSPATH_SUFFIX, cpath);         
          	    }
                     }
              }

        return inArgMap;
    }
    catch(Exception ex)
    {
        m_log.debug("EM_COH_DISC: Exception in getting Input Arguments", ex);
        throw ex;
    }
  }

  /**
   * Scans the node's JVM arguments for "-Doracle.coherence.machine=value" and returns the value,
   * with the last occurrence winning. An argument with more than one "=" splits into more than two
   * parts and is ignored. A node with no arguments yields null.
   */
  private String getMachineName(Map<String, String[]> inArgsMap,
                                String nodeId)
  {
    String machineName = null;
    String[] inArgs = inArgsMap.get(nodeId + INARGS_SUFFIX);

    if(inArgs != null)
    {
      for(int i = 0; i < inArgs.length; i++)
      {
        String[] options = inArgs[i].split("="); 
        String paramKey = null;
        String paramVal = null; 

        if(options != null && options.length == 1 && options[0] != null)
        {
          paramKey = options[0].trim();
          paramVal = paramKey;
        }
        else
        if(options != null && options.length == 2 &&
           options[0] != null && options[1] != null)
        {
          paramKey = options[0].trim();
          paramVal = options[1].trim();

          if(paramKey.equals(MACHINE_OPTION))
          {
	    // Got machine name for node
            machineName = paramVal;
          }

        }

          if(paramKey != null && paramKey.length() != 0 &&
             paramVal != null && paramVal.length() == 0) {
          }
       }
    }
    return machineName;
  }

  /**
   * Marks a plain cache target as shared when a config key "cacheName:appName" matches its cache
   * name and its service name starts with a quote followed by "appName:". The target then gets
   * isShared true and the sharedPartitions list from the map, for example key "A:AppTest" and
   * value "274,97,...".
   */
  private void processCacheConfig(String cacheTgtKey) throws TargetException
  {
    try
    {
      TargetInstance cacheTgt = m_targets.get(cacheTgtKey);
      TargetProperties cacheTgtProps = null;
      String cacheName = null;
      String serviceName = null;
      String isShared = null;

      if(cacheTgt != null) {
        cacheTgtProps = cacheTgt.getProperties();
        if(cacheTgtProps != null)
        {
	  // These lookups assume the CacheName, ServiceName and isShared properties exist;
	  // getCoherenceTargets sets all three on plain caches before calling here.
	  cacheName = cacheTgtProps.findProperty(CACHE_NAME_TARGET_PROPERTY).getValue();
	  serviceName = cacheTgtProps.findProperty(SERVICE_NAME_TARGET_PROPERTY).getValue();
 	  isShared = cacheTgtProps.findProperty(IS_SHARED).getValue();
        }
      }
      
      Set<String> partitionCacheKeys = null;
      if(m_partitionCacheConfig.size() > 0)
        partitionCacheKeys = m_partitionCacheConfig.keySet();

      if(partitionCacheKeys != null && partitionCacheKeys.size() > 0 && cacheName != null) {
        for(String name : partitionCacheKeys) {
          if(name.startsWith(cacheName + ":")) {
            // The application name is the text between the first and second colon of the config
            // key.
            String appName = name.split(":")[1];
            // Compare against the quoted application scope prefix of the service name so that
            // different applications with similar names do not match.
            if(serviceName != null && appName != null && serviceName.startsWith("\"" +appName + ":")) {
              // Only a cache still marked false is updated, so once one matching key has set the
              // partitions, later matching keys in map order leave them unchanged.
              if(isShared != null) {
                if(isShared.equals("false")) {
                  TargetProperty isSharedProp = new TargetProperty(IS_SHARED,"true");
                  cacheTgtProps.setProperty(isSharedProp);
                  TargetProperty partitionsProp = new TargetProperty(SHARED_PARTITIONS,m_partitionCacheConfig.get(name));
                  cacheTgtProps.setProperty(partitionsProp);
                  cacheTgt.setProperties(cacheTgtProps); 
                }
              }else {
                TargetProperty newSharedProp = new TargetProperty(IS_SHARED,"true");
                TargetProperty partitionsProp = new TargetProperty(SHARED_PARTITIONS,m_partitionCacheConfig.get(name));
                cacheTgtProps.setProperty(newSharedProp);
                cacheTgtProps.setProperty(partitionsProp);
                cacheTgt.setProperties(cacheTgtProps);
              }
            }
          }
        }
      }
    } catch(Exception e) {
      m_log.debug("EM_COH_DISC: Exception in processing CoherencePartitionCacheConfig map", e);
      throw e;  
    }       
  }

  /**
   * Derives the Coherence home from the part of the node's class path before the last
   * coherence.jar. Windows lists are handled by locating the last entry that starts with a drive
   * letter, colon lists by taking the last entry, and single paths directly. getParsedHome then
   * removes the lib directory. The result is null when no class path or no lib marker is found.
   */
  private String getCoherenceHome(Map<String, String[]> inArgsMap,
                                  String nodeId)
  {
    String cohHome = null; 
    if(inArgsMap.containsKey(nodeId + CLASSPATH_SUFFIX))
    {
      String[] cpathArr = inArgsMap.get(nodeId + CLASSPATH_SUFFIX);
      String cpath = null;
      if(cpathArr.length > 0)
        cpath = inArgsMap.get(nodeId + CLASSPATH_SUFFIX)[0];
      else
        return cohHome;

      cpath = cpath.trim();      
      if(cpath.contains("coherence.jar")) {
        // The class path contains coherence.jar, so parse the
        // coherence home out of it.
        String delimWin = ";";
        String delimUx = ":";
        String forwardslash = "/";
        String backslash = "\\"; 
        // Everything after the last coherence.jar is dropped, so the path that holds the jar is at
        // the end of classpathSub.
        String classpathSub = cpath.substring(0, cpath.lastIndexOf("coherence.jar"));
          if(classpathSub !=null && !classpathSub.isEmpty()) {
            // try parsing home depending on windows and unix based env.
            if(classpathSub.contains(delimWin) && classpathSub.matches("^[a-zA-Z]:.*$")) {
              String driveName = classpathSub.substring(0,2);
              int startIndex = 0;
              if(driveName!=null && !driveName.isEmpty()) {
              String pattern = delimWin + "[a-zA-Z]:.*$";
              // Create a Pattern object
              Pattern p = Pattern.compile(pattern);
            
              // Now create matcher object. 
              Matcher m = p.matcher(classpathSub);
              int nextIndex =-1;
              if (m.find()) {
                nextIndex = m.start();
              }
              String updatedStr = classpathSub;
              int prevIndex = 0;
              // Each match is found in the substring after the previous one, so startIndex adds
              // the offsets together to point just past the last ";" that is followed by a drive
              // letter.
              while(nextIndex > 0) {
                startIndex = prevIndex + nextIndex + 1;
                updatedStr = classpathSub.substring(startIndex);
                m = p.matcher(updatedStr);
                if (m.find()) {
                  prevIndex = startIndex;
                  nextIndex = m.start();
                }else {
                  nextIndex = -1;
                }
              }

              if(nextIndex < 0) {
                if((classpathSub.length() > startIndex)) {
                  if(classpathSub.contains(backslash)) {
		    return getParsedHome(m_clusterVersion, startIndex, classpathSub, backslash);
                  } else if(classpathSub.contains(forwardslash)){
                    return getParsedHome(m_clusterVersion, startIndex, classpathSub, forwardslash);
                  }
                }
              }
              }
            }

            // For a colon-separated list such as "/a/x.jar:/opt/coh/coherence/lib/", the last
            // entry is parsed, which gives "/opt/coh" for versions other than 3.x.
            if(classpathSub.contains(delimUx) && classpathSub.contains(forwardslash) ) {
              String[] tokens = classpathSub.split(":");
              String cohLibPath = null;
              if(tokens.length > 0)
                cohLibPath = tokens[tokens.length - 1];
                if(cohLibPath!=null && !cohLibPath.isEmpty()) {
                  return(getParsedHome(m_clusterVersion, 0 , cohLibPath, forwardslash));
                }
            }

           // A string with no ";" is treated as a single path, with the separator chosen by
           // whether it contains a backslash.
           if(!classpathSub.contains(delimWin)) {
              if(classpathSub.contains(backslash)) {
		return getParsedHome(m_clusterVersion, 0 , classpathSub, backslash);
              } else if(classpathSub.contains(forwardslash)){
		return getParsedHome(m_clusterVersion, 0 , classpathSub, forwardslash);
              }
           }
    
           if(!classpathSub.contains(delimWin) && !classpathSub.contains(delimUx)) {
              if(classpathSub.contains(backslash)) {
		return getParsedHome(m_clusterVersion, 0 , classpathSub, backslash);
              } else if(classpathSub.contains(forwardslash)){
		return getParsedHome(m_clusterVersion, 0 , classpathSub, forwardslash);
              }
           }
        }
      }
    }
    return cohHome; 
  } 
  
  /**
   * For versions starting with "3." the home is the path before the last "/lib/" or "\lib\"; for
   * other versions it is the path before the last "/coherence/lib" or "\coherence\lib\". For
   * example, 3.x with "/opt/coh/lib/" gives "/opt/coh". The substring starts at startIndex, and
   * the result is null when the marker is absent.
   */
  private String getParsedHome(String version, int startIndex, String pathToParse, String slash) {
    String forwardslash = "/";
    String libWithSlash = "/lib/";
    String libWithBackslash = "\\lib\\";
    String cohLibWithSlash = "/coherence/lib";
    String cohLibWithBackslash = "\\coherence\\lib\\";

    if(version.startsWith("3.")) {
      if(slash.equals(forwardslash)) {
        if(pathToParse.contains(libWithSlash)) {
	  return pathToParse.substring(startIndex, pathToParse.lastIndexOf(libWithSlash));
        }
      } else {
        if(pathToParse.contains(libWithBackslash)) {
	  return pathToParse.substring(startIndex, pathToParse.lastIndexOf(libWithBackslash));
        }
      }
    } else {
        // Versions other than 3.x
      if(slash.equals(forwardslash)) {
        if(pathToParse.contains(cohLibWithSlash)) {
	  return pathToParse.substring(startIndex, pathToParse.lastIndexOf(cohLibWithSlash));
        }
      } else {
        if(pathToParse.contains(cohLibWithBackslash)) {
	  return pathToParse.substring(startIndex, pathToParse.lastIndexOf(cohLibWithBackslash));
        }
      }
    }

    return null;
  }

  // method to set weblogic server, jvm, machine name and weblogic home
  // properties on the node targets from the JVM input arguments.
  private void setInputArgs(Map<String, String[]> inArgsMap,
                            Map<String, TargetInstance> nodeMap)
  {
    Set keys = inArgsMap.keySet();
    Iterator iter = keys.iterator();
  
    while(iter.hasNext())
    {
      String nodeIdKey = (String)iter.next();
    
      // Only argument-array entries are processed; the class path entries in the same map are
      // skipped.
      if(!nodeIdKey.contains("_INARGS"))
        continue;

      String[] inputArgsAttr = inArgsMap.get(nodeIdKey);
      // The node id is the text before the first underscore, so "3_INARGS" gives node 3.
      String nodeId = nodeIdKey.split("_")[0];
      for (int i = 0; i < inputArgsAttr.length; i++)
      { 
        String[] options = inputArgsAttr[i].split("="); 
        String paramKey = null;
        String paramVal = null; 

        if(options != null && options.length == 1 && options[0] != null)
        {
          paramKey = options[0].trim();
          paramVal = paramKey;
        }
        else
        if(options != null && options.length == 2 &&
           options[0] != null && options[1] != null)
        {
          paramKey = options[0].trim();
          paramVal = options[1].trim();
  
          // Arguments of nodes that got no target, because they were skipped for a missing name,
          // have no entry in nodeMap and are ignored.
          TargetInstance nodeTgt = nodeMap.get(nodeId);

          if(nodeTgt != null)
          {
  	    TargetProperties props = nodeTgt.getProperties();
      
            if(paramKey.equals(WLS_OPTION))
            {
              // The value "dom/srv/7001" sets domain dom, server srv, listen port 7001 and SSL
              // disabled; a fourth part such as "/7002" adds the SSL port and switches SSL to
              // enabled. Values with fewer than three parts add nothing.
              String[] wlsOptions = paramVal.split("/");

              if(wlsOptions != null && wlsOptions.length >= 3)
              {
                // Domain Name
                if(wlsOptions[0] != null)
                {
                  TargetProperty wlsDomain = new TargetProperty(WLS_DOMAIN_NAME_PROPERTY, wlsOptions[0]);
                  props.setProperty(wlsDomain);
                }

                // Server Name
                if(wlsOptions[1] != null)
                {
                  TargetProperty wlsServer = new TargetProperty(WLS_SERVER_NAME_PROPERTY, wlsOptions[1]);
                  props.setProperty(wlsServer);
                }

                // Server Listen Port
                if(wlsOptions[2] != null)
                {
                  TargetProperty listenPort = new TargetProperty(WLS_LISTEN_PORT, wlsOptions[2]);
                  props.setProperty(listenPort);
                  TargetProperty sslEnabled = new TargetProperty(WLS_SSL_ENABLED, "false");
                  props.setProperty(sslEnabled);
                }

                // Server SSL Listen Port
                if(wlsOptions.length > 3 && wlsOptions[3] != null)
                {
                  TargetProperty sslListenPort = new TargetProperty(WLS_SSL_LISTEN_PORT, wlsOptions[3]);
                  props.setProperty(sslListenPort);
                  TargetProperty sslEnabled = new TargetProperty(WLS_SSL_ENABLED, "true");
                  props.setProperty(sslEnabled);
                }
              }
            }

            if(paramKey.equals(JAMJVM_OPTION))
            {
              TargetProperty jvmPort = new TargetProperty(JAMJVM_TARGET_PROPERTY, paramVal);
              props.setProperty(jvmPort);
            }

    	    // custom machine name option overrides the node machine name.
    	    if(paramKey.equals(MACHINE_OPTION))
    	    {
              // Only the NodeMachineName property changes here; the target name was already built
              // from the machine name chosen in the node loop.
              TargetProperty nodeHostName =
                new TargetProperty(NODE_MACHINE_NAME_PROPERTY, paramVal);
              props.setProperty(nodeHostName);
    	    }

             if(paramKey.equals(WL_HOME_OPTION))
            {
              TargetProperty nodeWlHome =
                new TargetProperty(WLS_HOME_TARGET_PROPERTY, paramVal);
              props.setProperty(nodeWlHome);
            }

    	    nodeTgt.setProperties(props);	
          }

	}

        if(paramKey != null && paramKey.length() != 0 &&
           paramVal != null && paramVal.length() == 0) {
        }
      }
    }
  }

  // method to fix the cluster with name clash
  private void processNodeTgtsForDup(Map<String, TargetInstance> nodeTgtsMap, int extendedMbeanNameCount)
  {
    // Gives each node target its final name and stores it in m_targets. Real member names that
    // occur more than once get numbered: with three nodes named M, two are renamed M_3 and M_2 and
    // the last keeps M, and all three are flagged hasDuplicateName. Unique names and OEM_Node
    // names keep their original name and target. Which duplicate receives which number depends on
    // map iteration order.
    Map<String, Integer> dupMems = new HashMap<String, Integer>();
    Collection<TargetInstance> nodeTgts = nodeTgtsMap.values();
    TargetProperty clsHasExtendNameProp=new TargetProperty(CLS_HAS_MEMBER_NAME,"false");
    if(extendedMbeanNameCount > 0){
    	clsHasExtendNameProp=new TargetProperty(CLS_HAS_MEMBER_NAME,"true");
    }

    // The idea here is to populate the counts in dupMems map with all the counts >= 1, so we can start
    // marking duplicate names for every occurence of duplicate member names. If a member name occurs only 1 time(unique)
    // then set dupMems map with that member name as key and count as -1.
    for(TargetInstance nodeTgt : nodeTgts) {
      TargetProperties props = nodeTgt.getProperties();
      //Below, we get the member name from the properties that were discovered
      String nodeMem = props.getValue(NODE_MEMBER_NAME_PROPERTY);
      
      //Check if this member name already existing in dupMems map, if yes, then increase that counter by 1 else add to the map
      if(dupMems.containsKey(nodeMem)) {
        int count = dupMems.get(nodeMem);
        count++;
        dupMems.put(nodeMem, count);
      } else {
      //This member name is coming for the first time, lets add it to the map  if it is not a default member name assigned by collector.
        if(!nodeMem.startsWith(MEMBER_PREFIX)) {
        	dupMems.put(nodeMem, 1);
        }
      }
    }

    // Now go and mark non-duplicates with a special count -1.
    for(Map.Entry<String, Integer> entry : dupMems.entrySet())
    {
      String memName = entry.getKey();
      // A count of exactly one means the name is unique. Replacing the count with -1 lets the
      // renaming pass skip those nodes.
      int count = entry.getValue();;
      if(count == 1) {
        dupMems.put(memName, -1);
      }
    }
    
    for(TargetInstance nodeTgt : nodeTgts) {
      // The agent URL is set on every node here, including nodes that keep their original target.
      if(m_discoAgentURL!=null)
        nodeTgt.setEmdUrl(m_discoAgentURL);

      // The final cluster-wide extended-name flag replaces the running value each node received
      // during the node loop.
      TargetProperties props = nodeTgt.getProperties();
      //Set the cluster level extended mbean name flag on the node.
      props.setProperty(clsHasExtendNameProp);
      nodeTgt.setProperties(props);
      String nodeMem = props.getValue(NODE_MEMBER_NAME_PROPERTY);
      String nodeMachineName = props.getValue(NODE_MACHINE_NAME_PROPERTY);
      String nodeId = props.getValue(NODE_ID_TARGET_PROPERTY);

      if(dupMems.containsKey(nodeMem)) {
      //Now correct the name of the node target
        int count = dupMems.get(nodeMem);
      //count > 0, means that we need to change the name of the target.
        if(count > 0) {
	        String updatedNodeMem = nodeMem;
          // The last remaining duplicate, at count one, keeps the plain member name but is still
          // flagged as a duplicate and rebuilt as a new target.
          if(count == 1) {
	    updatedNodeMem = nodeMem;
          } else {
            // Since duplicate we append the counter.
            updatedNodeMem = nodeMem + "_" + count;
          }
          // decrease the count stored in the map
          count--;
          // update the map
          dupMems.put(nodeMem, count);

    	  TargetProperty dupMemNameProp = new TargetProperty(NODE_HAS_DUP_MEM_NAME,"true");
    	  props.setProperty(dupMemNameProp);

	  String nodeName = m_clusterName + "/" + updatedNodeMem + "/" + nodeMachineName;
          // A new target is created because the name changes, and it reuses the same properties.
          // m_nodeCacheMap is pointed at the new name so the cache phase finds this target.
          TargetInstance updatedNodeTgt =	new TargetInstance(NODE_TARGET_TYPE, nodeName);
          updatedNodeTgt.setDisplayName(updatedNodeMem);
	  updatedNodeTgt.setProperties(props);

          if(m_discoAgentURL!=null)
            updatedNodeTgt.setEmdUrl(m_discoAgentURL);

	  m_targets.put(nodeName + ":" + NODE_TARGET_TYPE, updatedNodeTgt);

          m_nodeCacheMap.remove(nodeId);
          m_nodeCacheMap.put(nodeId, nodeName);

        }
	else
	{
	  String nodeName = m_clusterName + "/" + nodeMem + "/" + nodeMachineName;
	  m_targets.put(nodeName + ":" + NODE_TARGET_TYPE, nodeTgt);
        }
      } else {
      //if it does not exist in dupMems, then its unique so we should add it to the properties.
      String nodeName = m_clusterName + "/" + nodeMem + "/" + nodeMachineName; 
      m_targets.put(nodeName + ":" + NODE_TARGET_TYPE, nodeTgt);
      }
    }

  }

  public static MBeanServerConnection getJMXConnection(String host,
                                                       String port,
                                                       String serviceURL,
                                                       String username,
                                                       String password,
                                                       String protocol,
                                                       String service)
    throws Exception
  {
    String urlPath = "/jndi/" + protocol + "://" + host + ":" + port + "/"+service;
    JMXServiceURL url = null;
    if(serviceURL == null) // Create the URL
      url = new JMXServiceURL(protocol, "", 0,
                              urlPath);
    else // Use serviceURL property
      url =  new JMXServiceURL(serviceURL);
    

    String jmxProtocol = url.getProtocol();
    HashMap<String, Object> env = new HashMap<String, Object>();
    if(jmxProtocol != null && !jmxProtocol.isEmpty()) 
    {
      if(jmxProtocol.equalsIgnoreCase("t3")||jmxProtocol.equalsIgnoreCase("t3s"))
      {
        env.put(Context.SECURITY_PRINCIPAL, username); 
        env.put(Context.SECURITY_CREDENTIALS, password); 
        env.put(Context.INITIAL_CONTEXT_FACTORY,
                "weblogic.jndi.WLInitialContextFactory"); 
        env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
                "weblogic.management.remote"); 
      }
      else
      {
        String[] credentials = null;
        credentials = new String[] { username, password };
        env.put("jmx.remote.credentials", credentials);
      }
    }
    JMXConnector jmxc = JMXConnectorFactory.connect(url, env);
    return jmxc.getMBeanServerConnection();
  }

  /**
   * Tries each managed-node host on the cluster port, asking the Coherence naming service for the
   * JMX service URL through reflection, so the NSLookup class is needed only at run time. The
   * first host that yields a connection sets m_host, the HOSTNAME system property, m_port and
   * m_serviceURL. An IOException, whether thrown directly or as the cause of the invoked method's
   * exception, moves on to the next host. A missing class or any other error ends the search. The
   * result is null when no host connects.
   */
  private MBeanServerConnection getJMXConnection()
    throws Exception
  {
    JMXServiceURL jmxSvcUrl = null;
    MBeanServerConnection standaloneConn = null;
    // The cluster port must be numeric; a null or non-numeric value throws before any host is
    // tried.
    int clusterPort = Integer.valueOf(m_clusterPort);
      for (String host: m_managedNodeHosts) {

              jmxSvcUrl = null;
              InetSocketAddress managedNodeAddress = new InetSocketAddress(host,
                                                                         clusterPort);
              if (managedNodeAddress != null) {
                try {
                  m_log.debug("EM_COH_DISC: Attempting to retrieve jmx service url from coherence naming service NSLookup");
                  String nameSvcClassName = "com.tangosol.discovery.NSLookup";
                  Class nameSvcClass = Class.forName(nameSvcClassName);
                  if (nameSvcClass != null) {
                    m_log.debug("COH_DISC: got class for Coherence naming service");
                    String methodName = "lookupJMXServiceURL";
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = SocketAddress.class;
                    Method lookupSvcUrl =
                      nameSvcClass.getDeclaredMethod(methodName, paramTypes);
                    if (lookupSvcUrl != null) {
                      m_log.debug("COH_DISC: got method to look up service url");
                      Object[] argList = { managedNodeAddress };
                      jmxSvcUrl =
                          (JMXServiceURL)lookupSvcUrl.invoke(null, argList);
                      if (jmxSvcUrl != null) {
                        standaloneConn = getMBeanServerConnection(jmxSvcUrl);
                        if (standaloneConn != null) {
                          m_log.info("COH_DISC: got standaloneMBean connection");
                          m_host=host;
                          m_log.debug("COH_DISC: changing vm argument HOSTNAME =" +
                                    System.getProperty("HOSTNAME") + " to " + m_host);
                          System.setProperty("HOSTNAME", m_host);
                          m_port = Integer.toString(jmxSvcUrl.getPort());
                          m_serviceURL = jmxSvcUrl.toString();
                          return standaloneConn;
                        }
                      }
                    }
                  }
                } catch (Exception e) {
                  if (e instanceof ClassNotFoundException) {
                    m_log.error("COH_DISC: cannot find coherence name service class");
      		          e.printStackTrace();
        	          return standaloneConn;
                  } else if (e instanceof IOException) {
                          m_log.error("COH_DISC:  addr did not work so continue to next address. addr value that did not work is "+managedNodeAddress);
                      e.printStackTrace();
                  } else if (e instanceof InvocationTargetException) {
                    m_log.error("COH_DISC: an invocation exception was caught");
                    Throwable cause = e.getCause();
                    m_log.error("COH_DISC: invocation exception cause is " +
                              cause.getMessage());
                    if (cause instanceof IOException) {
                      m_log.error("COH_DISC: addr did not work so continue to next address. addr value that did not work is "+managedNodeAddress);
                    } else {
                      m_log.error("COH_DISC: invocation exception cause is " +
                                cause.getMessage());
                      e.printStackTrace();
                      return standaloneConn;
                    }
                  } else {
                    m_log.error("COH_DISC:  error occurred retrieving service url");
                    e.printStackTrace();
                    return standaloneConn;
                  }
                }
              }
      }

    return standaloneConn;
  }

  /**
   * Credentials are sent only when both user name and password are set. Any failure is printed and
   * turned into a null return, which makes the caller move on to the next host.
   */
  private MBeanServerConnection getMBeanServerConnection(JMXServiceURL jmxSvcUrl) {
    MBeanServerConnection standaloneConn = null;
    try {
      m_log.debug("COH_DISC: jmx service url is " + jmxSvcUrl.toString());
      String[] creds = null;
      if (m_username != null && m_password != null) {
        m_log.debug("COH_DISC: got standalonUserName and standalonePassword as not null");
        creds = new String[] { m_username, m_password };
      }
      JMXConnector jmxConn = null;
      if (creds != null) {
        HashMap<String, String[]> jmxEnv = new HashMap<String, String[]>();
        jmxEnv.put("jmx.remote.credentials", creds);
        jmxConn = JMXConnectorFactory.connect(jmxSvcUrl, jmxEnv);
        m_log.debug("COH_DISC: In creds != null and after getting jmxConn");
      } else {
        jmxConn = JMXConnectorFactory.connect(jmxSvcUrl);
      }
      standaloneConn = jmxConn.getMBeanServerConnection();
    } catch (Exception e) {
      System.out.println("Error getting MBean connection for standalone cluster Error is " +
                         e.getMessage());
      e.printStackTrace();
    }
    return standaloneConn;
  }

  /**
   * Keeps the text after "member:" up to the next comma in each Members entry, so an entry
   * containing "member:srv1, ..." gives srv1. These names are matched against the Location key of
   * container MBeans.
   */
  private ArrayList<String> processMemList(String[] memString) {
    ArrayList<String> memList = new ArrayList<String>();
    for(int i = 0; i < memString.length; i++) {
      String memStr = memString[i];
      String[] tokens = null;
      String memSubStr = memStr.substring(memStr.indexOf("member:") + 7);
      tokens = memSubStr.split(",");
      String memName = tokens[0];
      memList.add(memName);
    } 
    return memList;
  }

  public MBeanServerConnection getConnection() {
    return connection;
  }

  /**
   * After discovery this returns the derived name, which is "domainTarget/cluster" in container
   * mode.
   */
  public String getClusterName() {
    return m_clusterName;
  }   
    
  /**
   * These static accessors expose the property names and target type names that discovery writes,
   * so other code can read the targets by the same names.
   */
  public static String getCacheNameForNodeTgtProp() { 
    return CACHE_NAME_FOR_NODE_TGT_PROP;
  }
    
  public static String getCacheNodeIdsTgtProp() { 
    return NODE_IDS_TARGET_PROPERTY;
  }
    
  public static String getNodeIdTgtProp() { 
    return NODE_ID_TARGET_PROPERTY;
  }
    
  public static String getDomainPartitionProp() { 
    return DOMAIN_PARTITION_TARGET_PROPERTY;
  }

  public static String getContainerDep() {
    return CONTAINER_DEP;
  }

  public static String getStandaloneDep() {
    return STANDALONE_DEP;
  }

  public static String getClusterType() {
    return CLUSTER_TARGET_TYPE;
  } 
    
  public static String getNodeType() {
  	return NODE_TARGET_TYPE;
  } 
    
  public static String getCacheType() {
  	return CACHE_TARGET_TYPE;
  }
  
  public static String getPartitionCacheType() {
  	return PARTITION_CACHE_TARGET_TYPE;
  }

}
