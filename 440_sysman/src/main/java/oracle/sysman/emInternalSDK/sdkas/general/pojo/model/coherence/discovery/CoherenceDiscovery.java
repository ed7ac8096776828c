/*
 * Discovers a cluster, its member nodes and its caches through a synchronous agent-side discovery
 * call, then turns the found target instances into repository entities with properties, monitoring
 * credentials and associations. A caller first sets the feature name to the discovery or refresh
 * value and then calls discoverAndSaveCohTgts, which runs discoverTargets and then saveTargets on
 * the same object, since saveTargets reads the cluster target and the node and cache lists that
 * discoverTargets fills. On refresh, discoverTargets also loads the stored node, availability,
 * version and cache-service state through SQL queries keyed by the cluster name, compares it with
 * what was found, and saves only changed properties. saveTargets builds the cluster entity, then
 * the cache entities, then the node entities, creates them all in one batch, and inserts node
 * mapping rows. Most failure paths clear the held password before rethrowing.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.CoherenceUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.clean.DeleteUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emas.sdk.rsc.CohDiscoverySDKMsg;

/**
 * A class to run discovery of coherence targets.
 */
public class CoherenceDiscovery
{

  /**
   * Shared by every instance; all messages carry the EM_COH_DISC prefix so one run can be followed
   * through the log.
   */
  private final static Logger m_log = LoggerFactory.getLogger(CoherenceDiscovery.class);

  /**
   * Class tag passed to LogHelper.log together with each method name.
   */
  private static String sCls = "sdk.model.coherence.discovery.CoherenceDiscovery";

  /**
   * Names of the environment variables that getDiscoveryCategory attaches to the discovery
   * request, one per connection setting held in the fields below.
   */
  private static String JMX_HOST = "JMX_HOST";
  private static String JMX_PORT = "JMX_PORT";
  private static String JMX_USERNAME = "JMX_USERNAME";
  private static String JMX_PASSWORD = "JMX_PASSWORD";
  private static String JMX_SERVICE_URL = "JMX_SERVICE_URL";
  private static String JMX_PROTOCOL = "JMX_PROTOCOL";
  private static String JMX_SERVICE = "JMX_SERVICE";
  /**
   * COH_AGNT carries the agent URL and COH_PORT the cluster port, so the discovery side receives
   * both beside the management connection details.
   */
  private static String COH_AGNT = "COH_AGNT";
  private static String COH_PORT = "COH_PORT";
  private static String MANAGED_NODE_HOSTS = "MANAGED_NODE_HOSTS";
  /**
   * Sent as the text "true" or "false" taken from the skipCacheDiscovery boolean field.
   */
  private static String SKIP_CACHE_DISCOVERY=  "SKIP_CACHE_DISCOVERY";

  /**
   * Category name given to the DiscoveryCategory that discoverTargetsNow runs.
   */
  private static String DISCO_CATEGORY_COHERENCE = "COHERENCE";
  /**
   * Compared against m_featureName to pick the first-time discovery path; getFeatureDiscovery
   * exposes it so callers can set the same value.
   */
  private static String FEATURE_DISCOVERY = "discovery";
  /**
   * Compared against m_featureName to pick the refresh path, in which stored targets are compared
   * and updated rather than created.
   */
  private static final String FEATURE_REFRESH = "refreshCoherence";

  /**
   * Compared with TargetInstance.getType() to sort found instances into cluster, node and cache,
   * and used as the entity type when entities are built.
   */
  private static final String CLUSTER_TARGET_TYPE = "oracle_coherence";
  private static final String NODE_TARGET_TYPE = "oracle_coherence_node";
  private static final String CACHE_TARGET_TYPE = "oracle_coherence_cache";

  /**
   *  Plugin version prefixes that checkFMWPluginSupport treats as unsupported
   */
  private static ArrayList<String> versions12104 = new ArrayList(Arrays.asList("12.1.0.3.",
                                                                              "12.1.0.4."));

  /**
   * Same prefixes as versions12104 plus the 12.1.0.5. prefix; only getMgmtNodeProp uses it, so
   * writing the management-node flag needs a newer plugin than the other optional properties.
   */
  private static ArrayList<String> versions12105 =
    new ArrayList(Arrays.asList("12.1.0.3.", "12.1.0.4.", "12.1.0.5."));

  /**
   * Management host and port of the cluster; they become the JMX_HOST and JMX_PORT variables, and
   * m_hostname is also the host name of the cluster and cache entities.
   */
  private String m_hostname;
  private String m_port;
  private String m_username;
  /**
   * Cluster target name. Every refresh query binds it, and on discovery it is replaced by the name
   * of the found cluster instance.
   */
  private String m_clustername;
  private String m_clusterPort;
  /**
   * Passed through unchanged as the MANAGED_NODE_HOSTS variable; nothing else in this class reads
   * it.
   */
  private String m_managedNodeHosts;
  private String m_clusterVersion;
  private String m_agentName;
  /**
   * Held as a char array and set to null by setPasswordNull on most failure paths.
   */
  private char[] m_password;
  private String m_serviceURL;
  private String m_featureTargetName;
  private String m_featureTargetType;
  /**
   * Stays null until setFeatureName is called, and while it is null neither the discovery nor the
   * refresh branches run.
   */
  private String m_featureName = null;
  private String m_protocol;
  private String m_service;
  private String m_emdURLDisco;
  /**
   * Set by createClusterEntity from the cluster's mgmtNodeId property and matched by
   * createNodeEntities to find the management node.
   */
  private String m_mgmtNodeId;
  /**
   * Set when the cluster reports a misconfigured management node; read through isMgmtNodeHasError.
   */
  private boolean m_mgmtNodeHasError = false;

  /**
   * Raw result of the last discovery call, kept for getTargetsList.
   */
  private Vector m_targetsList;
  /**
   * Built in the first pass of discoverTargets from the cluster-type instance; saveTargets reads
   * it and discoverAndSaveCohTgts returns it on discovery.
   */
  private CohTgtDisc m_clusterTgt;
  /**
   * Recreated on each discoverTargets call: healthy nodes to create, nodes updated on refresh,
   * nodes rejected during discovery, and caches to create.
   */
  private List<CohTgtDisc> m_clusterNodes, m_nodesUpdated, m_nodesDiscFailed, m_clusterCaches;
  /**
   * Filled only in the catch block of saveTargets, from entities whose GUID lookup fails after a
   * failed save.
   */
  private List<CohTgtDisc> m_nodesSaveFailed = new ArrayList<CohTgtDisc>();
  private List<CohTgtDisc> m_cachesSaveFailed = new ArrayList<CohTgtDisc>();

  /**
   * Entity manager singleton used to read, save and create entities.
   */
  private EntityManager m_entMgr = EntityManager.instance();
  /**
   * Cluster entity used as the source or destination of every cluster-node and cluster-cache
   * association, so it must be set before createCacheEntities and createNodeEntities run.
   */
  private ManageableEntity m_clsEntity;
  /**
   * Entities gathered by createClusterEntity, createCacheEntities and createNodeEntities and
   * created together in one createEntities call in saveTargets.
   */
  private List<ManageableEntity> m_entitiesToSave = new ArrayList<ManageableEntity>();
  /**
   * Cache entities keyed by target name "cluster/service/cache"; createNodeEntities looks caches
   * up here to link them to nodes, so caches have to be built first.
   */
  private Map<String, ManageableEntity> m_cacheTgtsBeingSaved =
    new HashMap<String, ManageableEntity>();

  /**
   * Stored node records from the repository, split on availability status; createCacheEntities
   * matches cache node ids against them on refresh.
   */
  private List<NodeHashcodeObj> m_downNodeHashcodeList = null, m_upNodeHashcodeList = null;
  /**
   * Stored node target name to NodeId, for nodes whose current status is '1' and for all other
   * nodes respectively; processNodesDuringRefresh sorts each found node with them.
   */
  private HashMap<String, String> m_upNodes = new HashMap<String, String>();
  private HashMap<String, String> m_downNodes = new HashMap<String, String>();
  /**
   * Stored version property values keyed by target name, for caches and for nodes respectively;
   * empty values are left out of the maps.
   */
  private HashMap<String, String> m_cacheVersions = new HashMap<String, String>();
  private HashMap<String, String> m_nodeVersions = new HashMap<String, String>();
  /**
   * Stored node target name to node id read from the node mapping table; on refresh its size seeds
   * the number given to nodes without a member name.
   */
  private HashMap<String, String> m_storedNodeMap = null;

  /**
   * Cluster and node entities that carry only changed properties and are written with
   * saveProperties at the end of a refresh.
   */
  private List<ManageableEntity> m_entitiesToUpdate = new ArrayList<ManageableEntity>();
  /**
   * Node target name to the newly found node id, written to the node mapping table after refresh
   * updates.
   */
  private Map<String, String> m_customTableNodesToUpdate = new HashMap<String, String>();

  /**
   * Links each built entity back to its discovery object, so that after a failed save the catch
   * block in saveTargets can report which nodes and caches were not created.
   */
  private Map<ManageableEntity, CohTgtDisc> m_entCohTgtDiscObj =
    new HashMap<ManageableEntity, CohTgtDisc>();

  /**
   * Counts nodes queued for a property update during refresh; it is never reset between calls.
   */
  private int m_clusterNodesUpdated;

  /**
   * Set by createClusterEntity; true once the cluster or any target named after it is found in the
   * repository.
   */
  private boolean m_clusterFound = false;

  /**
   * Only setLocale changes it; the bundle below is first built from the execution context locale
   * instead.
   */
  protected Locale m_locale = Locale.ENGLISH;
  /**
   * Supplies the error texts attached to rejected nodes, such as a duplicate or missing member
   * name.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoverySDKMsg.class.getName(),
                                          (EMExecutionContext.getExecutionContext()).getLocale());
  /**
   * Sent to discovery as SKIP_CACHE_DISCOVERY; it is set from the stored target property, from
   * setSkipCacheDiscovery, or left false.
   */
  private boolean skipCacheDiscovery;

  public CoherenceDiscovery()
  {
  }

	/**
	 * This method will set skipCacheDiscovery flag
	 * @param skipCacheDiscovery
	 */
	public void setSkipCacheDiscovery(boolean skipCacheDiscovery) {
		// Affects only the variable sent with the next discovery request.
		this.skipCacheDiscovery = skipCacheDiscovery;
	}
	
	/**
	 * This method will return skipCacheDiscovery flag
	 * @return
	 */
	public boolean isSkipCacheDiscovery() {
		// Returns the boolean field, not the discovered skipCacheDiscovery string used during
		// refresh comparisons.
		return skipCacheDiscovery;
	}
  
  /**
   * constructor for coherence discovery
   * @param pInstance
   * @param conn
   * @throws Exception
   */
  public CoherenceDiscovery(TargetInstance pInstance, Connection conn) throws Exception
  {
    try
    {
      // The connection settings come from the stored cluster target's properties, so this
      // constructor suits a refresh of a cluster that already exists.
      m_clustername = pInstance.getName();
      m_hostname = pInstance.getProperty(CohDiscoveryUtils.getMachineName());
      m_port = pInstance.getProperty(CohDiscoveryUtils.getPortTgtProp());
      m_clusterPort = pInstance.getProperty(CohDiscoveryUtils.getClusterPortTgtProp());
      m_managedNodeHosts =
          pInstance.getProperty(CohDiscoveryUtils.getManagedNodeHostsTgtProp());
      String skipCacheDiscoveryProp = pInstance.getProperty(CohDiscoveryUtils.getSkipCacheDiscoveryTgtProp());
      // A missing property gives false, and so does any value other than "true" in any letter
      // case, because Boolean.valueOf accepts only that text.
      this.skipCacheDiscovery = (skipCacheDiscoveryProp == null) ? false : Boolean.valueOf(skipCacheDiscoveryProp).booleanValue();      
      // get username/password from the credential system
      HashMap<String, char[]> namePswd =
        CohDiscoveryUtils.getCohClsUserAndPswd(conn, m_clustername);
      // The credentials are read from the credential store by cluster name; if the map is empty,
      // the username and password stay null and getDiscoveryCategory sends no credentials.
      if (namePswd.size() > 0 && namePswd != null)
      {
        m_username = String.valueOf(namePswd.get(CohDiscoveryUtils.getUsernameTgtProp()));
        m_password = namePswd.get(CohDiscoveryUtils.getPasswordTgtProp());
      }
      m_emdURLDisco = pInstance.getEmdUrl();
      m_service = pInstance.getProperty(CohDiscoveryUtils.getServiceTgtProp());
      m_protocol = pInstance.getProperty(CohDiscoveryUtils.getProtocolTgtProp());
      m_serviceURL = pInstance.getProperty(CohDiscoveryUtils.getServiceUrlTgtProp());
    }
    catch (Exception e)
    {
      // The exception is logged at debug level and rethrown unchanged, so a failure to read
      // properties or credentials stops construction.
      m_log.debug("EM_COH_DISC: Exception in CoherenceDiscovery constructor with pInstance " + e.getMessage());
      throw e;
    }
  }

  /**
   * Constructor for CoherenceDiscovery without last two parameters.
   * @param pHost
   * @param pPort
   * @param pUserName
   * @param pPassword
   * @param pEMDDiscovery
   * @param pServiceURL
   * @param pProtocol
   * @param pService
   */
  public CoherenceDiscovery(String pHost, String pPort, String pUserName, String pPassword,
                            String pEMDDiscovery, String pServiceURL, String pProtocol,
                            String pService)
  {
    // Cluster port and managed node hosts are passed as null, so their discovery variables carry
    // null values.
    this(pHost, pPort, pUserName, pPassword, pEMDDiscovery, pServiceURL, pProtocol, pService, null,
         null);
  }

  /**
   * Constructor for CoherenceDiscovery.
   * @param pHost
   * @param pPort
   * @param pUserName
   * @param pPassword
   * @param pEMDDiscovery
   * @param pServiceURL
   * @param pProtocol
   * @param pService
   * @param pClusterPort
   * @param pManagedNodeHosts
   */
  public CoherenceDiscovery(String pHost, String pPort, String pUserName, String pPassword,
                            String pEMDDiscovery, String pServiceURL, String pProtocol,
                            String pService, String pClusterPort, String pManagedNodeHosts)
  {
    m_hostname = pHost;
    m_port = pPort;
    m_clusterPort = pClusterPort;
    m_managedNodeHosts = pManagedNodeHosts;
    m_username = pUserName;
    // The password is copied into a new char array; a null pPassword throws NullPointerException
    // here.
    m_password = pPassword.toCharArray();
    m_emdURLDisco = pEMDDiscovery;
    m_serviceURL = pServiceURL;
    m_protocol = pProtocol;
    m_service = pService;
  }

  /**
   * Constructor for CoherenceDiscovery without last two parameters.
   * @param pHost
   * @param pPort
   * @param pUserName
   * @param pPassword
   * @param pEMDDiscovery
   * @param pServiceURL
   * @param pProtocol
   * @param pService
   */
  public CoherenceDiscovery(String pHost, String pPort, String pUserName, char[] pPassword,
                            String pEMDDiscovery, String pServiceURL, String pProtocol,
                            String pService)
  {
    // Same delegation as the String-password form, keeping the caller's char array.
    this(pHost, pPort, pUserName, pPassword, pEMDDiscovery, pServiceURL, pProtocol, pService, null,
         null);
  }

  /**
   * Constructor for CoherenceDiscovery.
   * @param pHost
   * @param pPort
   * @param pUserName
   * @param pPassword
   * @param pEMDDiscovery
   * @param pServiceURL
   * @param pProtocol
   * @param pService
   * @param pClusterPort
   * @param pManagedNodeHosts
   */
  public CoherenceDiscovery(String pHost, String pPort, String pUserName, char[] pPassword,
                            String pEMDDiscovery, String pServiceURL, String pProtocol,
                            String pService, String pClusterPort, String pManagedNodeHosts)
  {
    m_hostname = pHost;
    m_port = pPort;
    m_clusterPort = pClusterPort;
    m_managedNodeHosts = pManagedNodeHosts;
    m_username = pUserName;
    // The array is stored by reference, so setPasswordNull later drops only this object's
    // reference and leaves the caller's array untouched.
    m_password = pPassword;
    m_emdURLDisco = pEMDDiscovery;
    m_serviceURL = pServiceURL;
    m_protocol = pProtocol;
    m_service = pService;
  }

  /**
   * Method to discover coherence targets.
   * @throws TargetDiscoveryException
   * @throws DeployDiscoveryPluginException
   * @throws SQLException
   * @throws CommException
   * @throws TMCommException
   * @throws TargetException
   * @throws TMExchangeException
   * @throws Exception 
   */
  public List<CohTgtDisc> discoverAndSaveCohTgts(Connection conn,
                                                 String clusterName) throws TargetDiscoveryException,
                                                                            DeployDiscoveryPluginException,
                                                                            SQLException,
                                                                            CommException,
                                                                            TMCommException,
  																			TargetException,
                                                                            TMExchangeException,
                                                                            InvalidEntityException,
                                                                            InvalidPropertyException,
                                                                            InsufficientPrivilegesException,
                                                                            DuplicateEntityException,
                                                                            EntityException,
                                                                            EMPluginDeploymentException, Exception
  {
    // Filled in order: the cluster target (discovery only), then the healthy or new nodes, then
    // the caches to create.
    List<CohTgtDisc> cohTgtsToReturn = new ArrayList<CohTgtDisc>();
    long ts = System.currentTimeMillis();
    String lMthd = "discoverAndSaveCohTargets";
    m_log.debug("EM_COH_DISC: Running Discovery Host=" + m_hostname + " port=" + m_port +
                " Uname=" + m_username + " Agent=" + m_emdURLDisco + " clusterPort="+m_clusterPort+" managedNodeHosts="+m_managedNodeHosts+
                " skipCacheDiscovery="+ skipCacheDiscovery);
    try 
    {
      // Returns the cluster-type instance, or null if discovery found none, in which case nothing
      // is saved and an empty list comes back.
      TargetInstance cohTgt = discoverTargets(conn);
      if (cohTgt != null)
      {
        // A non-empty caller-supplied name renames the found cluster, but only on first-time
        // discovery; on refresh the stored name is kept.
        if ((m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName)) &&
            (clusterName != null && clusterName.length() > 0 && !clusterName.isEmpty()))
        {
          m_clusterTgt.updateTarget(clusterName, CLUSTER_TARGET_TYPE);
        }

        // Must run after discoverTargets because it reads m_clusterTgt and the node and cache
        // lists that discovery just built.
        saveTargets(conn);
        if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
        {
          // On refresh the cluster already exists, so only nodes and caches are returned.
          cohTgtsToReturn.add(m_clusterTgt);
        }
        if (m_clusterNodes != null && !m_clusterNodes.isEmpty() && m_clusterNodes.size() > 0)
        {
          cohTgtsToReturn.addAll(m_clusterNodes);
        }
        if (m_clusterCaches != null && !m_clusterCaches.isEmpty() && m_clusterCaches.size() > 0)
        {
          cohTgtsToReturn.addAll(m_clusterCaches);
        }
      }
    }
    catch (Exception e)
    {
      // Clears the password before rethrowing, so a failed object no longer holds the secret.
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in discoverAndSaveCohTgts with Connection conn, String clusterName" + e.getMessage());
      throw e;
    }

    // Logged at INFO only on success; the catch rethrows before reaching it.
    LogHelper.log(m_log, Level.INFO, sCls, lMthd,
                  "EM_COH_DISC: discoverAndSaveCohTgts in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    return cohTgtsToReturn;
  }
  
  /**
   * Method to discover coherence targets.
   * @throws TargetDiscoveryException
   * @throws DeployDiscoveryPluginException
   * @throws SQLException
   * @throws CommException
   * @throws TMCommException
   * @throws TargetException
   * @throws TMExchangeException
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws DuplicateEntityException
   * @throws EntityException
   * @throws EMPluginDeploymentException
   * @throws Exception 
   */
  public List<CohTgtDisc> discoverAndSaveCohTgts(Connection conn,
                                                 String clusterName,Map<String,String> hostAgentMap) throws TargetDiscoveryException,
                                                                            DeployDiscoveryPluginException,
                                                                            SQLException,
                                                                            CommException,
                                                                            TMCommException,
  																			TargetException,
                                                                            TMExchangeException,
                                                                            InvalidEntityException,
                                                                            InvalidPropertyException,
                                                                            InsufficientPrivilegesException,
                                                                            DuplicateEntityException,
                                                                            EntityException,
                                                                            EMPluginDeploymentException, Exception
  {
    // Same flow as the two-argument form, except that the cluster is renamed whatever the feature
    // and each node can get an agent URL from hostAgentMap.
    List<CohTgtDisc> cohTgtsToReturn = new ArrayList<CohTgtDisc>();
    long ts = System.currentTimeMillis();
    String lMthd = "discoverAndSaveCohTargets";
    m_log.debug("EM_COH_DISC: Running Discovery Host=" + m_hostname + " port=" + m_port +
                " Uname=" + m_username + " Agent=" + m_emdURLDisco + " clusterPort="+m_clusterPort+" managedNodeHosts="+m_managedNodeHosts);
    try
    {
      TargetInstance cohTgt = discoverTargets(conn);
      if (cohTgt != null)
      {
        // The rename runs for both discovery and refresh here, unlike the two-argument form.
        if ((clusterName != null && clusterName.length() > 0 && !clusterName.isEmpty()))
        {
          m_clusterTgt.updateTarget(clusterName, CLUSTER_TARGET_TYPE);
        }
        // A null map leaves every node with its default agent URL.
        if(hostAgentMap!= null){
          if(m_clusterNodes!= null && !m_clusterNodes.isEmpty() && m_clusterNodes.size()> 0){
            
            int lSize = m_clusterNodes.size();
            for(int i=0;i<lSize;i++){
              CohTgtDisc nodeTgt= m_clusterNodes.get(i);
              String host = nodeTgt.getHost();
              // The map is keyed by the node host; for example, a node on host h1 with an entry h1
              // mapped to a URL takes that URL, while a missing or empty entry leaves the node
              // unchanged.
              String emdURL= hostAgentMap.get(host);
              if (emdURL != null && emdURL.length()>0)
              {
                // This sets the URL on the returned CohTgtDisc objects; createNodeEntities still
                // sets each entity's agent from m_emdURLDisco.
                nodeTgt.setEmdURL(emdURL);
              }
            }
          }
        }
        // Saved after the agent URLs are assigned, so the CohTgtDisc objects saveTargets reaches
        // already carry them.
        saveTargets(conn);
        if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
        {
          cohTgtsToReturn.add(m_clusterTgt);
        }
        if (m_clusterNodes != null && !m_clusterNodes.isEmpty() && m_clusterNodes.size() > 0)
        {
          cohTgtsToReturn.addAll(m_clusterNodes);
        }
        if (m_clusterCaches != null && !m_clusterCaches.isEmpty() && m_clusterCaches.size() > 0)
        {
          cohTgtsToReturn.addAll(m_clusterCaches);
        }
      }
    }
    catch (Exception e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in discoverAndSaveCohTgts with Connection conn, String clusterName, Map<String, String> hostAgentMap" + e.getMessage());
      throw e;
    }

    LogHelper.log(m_log, Level.INFO, sCls, lMthd,
                  "EM_COH_DISC: discoverAndSaveCohTgts in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    return cohTgtsToReturn;
  }


  /**
   * Method to discover coherence target.
   * @throws TargetDiscoveryException
   * @throws DeployDiscoveryPluginException
   * @throws TMCommException
   * @throws TMExchangeException
   * @throws CommException
   * @throws SQLException
   * @throws TargetException
   * @throws Exception 
   */
  public TargetInstance discoverTargets(Connection conn) throws TargetDiscoveryException,
                                                                DeployDiscoveryPluginException,
                                                                SQLException, CommException,
                                                                TMCommException, TargetException,
                                                                TMExchangeException, Exception
  {
    // Two passes run over the found instances: the first takes the cluster-type instance and its
    // management-node details, the second uses those details to judge nodes and caches.
    long ts = System.currentTimeMillis();
    String lMthd = "discoverTargets";
    TargetInstance retu = null;

    m_log.debug("EM_COH_DISC: Running Discovery Host=" + m_hostname + " port=" + m_port +
                " Uname=" + m_username + " Agent=" + m_emdURLDisco + " clusterPort ="+m_clusterPort+" managedNodeHosts="+m_managedNodeHosts+ "skipCacheDiscovery=" + this.skipCacheDiscovery);
    // Set params in DiscoveryCategory
    DiscoveryCategory lDiscCat = getDiscoveryCategory();

    // Call DiscoveryUtils.discoverTargetsNow
    Vector<DiscoveryCategory> lVectorDiscCat = new Vector<DiscoveryCategory>(1);
    lVectorDiscCat.add(lDiscCat);
    Vector<TargetInstance> lVectFoundTargets = new Vector<TargetInstance>();

    Vector<DiscoveryWarning> lVectWarning = new Vector<DiscoveryWarning>();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    try
    {
      // Runs discovery synchronously through the agent for this plugin; found instances and
      // warnings are added to the two vectors passed in.
      DiscoveryUtils.discoverTargetsNow(sc, FMWPlugin.getPluginId(), m_hostname, m_emdURLDisco,
                                        lVectFoundTargets, lVectWarning, lDiscCat, true, 600);
    }
    catch (Exception e)
    {
      // A failed discovery call clears the password, logs at SEVERE and rethrows, so nothing is
      // classified or saved.
      setPasswordNull();
      LogHelper.log(m_log, Level.SEVERE, sCls, lMthd,
                    "EM_COH_DISC: Exception thrown by DiscoveryUtils.discoverTargetsNow() ", e);
      throw e;
    }

    LogHelper.log(m_log, Level.FINEST, sCls, lMthd,
                  "EM_COH_DISC: Discovered targets=" + lVectFoundTargets.size());
    LogHelper.log(m_log, Level.FINEST, sCls, lMthd,
                  "EM_COH_DISC: Coherence Disocvery Warning targets=" + lVectWarning.size());
    int lSize = lVectWarning.size();

    // Warnings are only logged at FINEST; they never stop discovery.
    for (int ii = 0; ii < lSize; ii++)
    {
      DiscoveryWarning dw = (DiscoveryWarning)lVectWarning.get(ii);
      String lMessage = dw.getWarning();
      LogHelper.log(m_log, Level.FINEST, sCls, lMthd,
                    ii + " EM_COH_DISC: Warning =  " + lMessage);
    }
    // Kept so getTargetsList returns exactly what the agent reported.
    m_targetsList = lVectFoundTargets;

    // New lists on each call, so repeated calls do not carry nodes or caches over from an earlier
    // run.
    m_clusterNodes = new ArrayList<CohTgtDisc>();
    m_nodesUpdated = new ArrayList<CohTgtDisc>();
    m_nodesDiscFailed = new ArrayList<CohTgtDisc>();
    m_clusterCaches = new ArrayList<CohTgtDisc>();
    // Cache entities with changed properties, saved in one batch at the end of a refresh.
    List<ManageableEntity> cacheEntitiesToUpdate = new ArrayList<ManageableEntity>();
    HashMap<String, String> cacheSvcMap = null;
    // Set from the cluster instance in the first pass and read by the node and cache handling in
    // the second pass.
    String clsHasExtendMbean = null, mgmtNodeMachineName = null, mgmtNodePort = null, mgmtNodeSvcUrl =
      null, dynamicMode = null,skipCacheDiscovery = null;
    HashMap<String, String> isMgmtNodeMap = null;
    // foundX means the stored cluster already has that property and foundXDiff means its stored
    // value differs from the discovered one; cache and node updates in the second pass depend on
    // them.
    boolean foundExtendMbean = false, foundExtendMbeanDiff = false, foundMgmtNodeDiff =
      false, foundMgmtNode = false, foundIsFederatedCluster = false;

    // Refresh only: loads the stored state of this cluster before comparing; every query binds
    // m_clustername, so the cluster name must already be set.
    if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
    {
      try
      {
        // The casts to OracleConnection mean any other connection type fails here with
        // ClassCastException.
        m_storedNodeMap = getNodeMapFromTable((OracleConnection)conn, m_clustername);

        m_downNodeHashcodeList = getNodeHashCodeMap((OracleConnection)conn, m_clustername);
        m_upNodes = getUpNodes((OracleConnection)conn, m_clustername);
        m_downNodes = getDownNodes((OracleConnection)conn, m_clustername);
        // Cache versions are read through the association type that createCacheEntities uses from
        // cluster to cache, and node versions and management-node flags through the type that
        // createNodeEntities uses from cluster to node.
        m_cacheVersions =
            getTargetProperty((OracleConnection)conn, m_clustername, CohDiscoveryUtils.getApplicationContainsAssocType(),
                              CohDiscoveryUtils.getClusterVersionTgtProp());
        m_nodeVersions =
            getTargetProperty((OracleConnection)conn, m_clustername, CohDiscoveryUtils.getAppCompositeContainsAssocType(),
                              CohDiscoveryUtils.getClusterVersionTgtProp());
        isMgmtNodeMap =
            getTargetProperty((OracleConnection)conn, m_clustername, CohDiscoveryUtils.getAppCompositeContainsAssocType(),
                              CohDiscoveryUtils.getCohIsMgmtNode());
        // Cache target name to stored CacheServiceType value; it is read in the cache branch of
        // the second pass.
        cacheSvcMap = getCacheServiceMap((OracleConnection)conn, m_clustername);
      }
      catch (SQLException e)
      {
        setPasswordNull();
        LogHelper.log(m_log, Level.SEVERE, sCls, lMthd,
                      "EM_COH_DISC: Exception while getNodeMapFromTable ", e);
        throw e;
      }
    }
    int lTSize = m_targetsList.size();

    for (int ii = 0; ii < lTSize; ii++)
    {
      TargetInstance lInstance = (TargetInstance)m_targetsList.get(ii);

      // Only the cluster instance is handled in this pass; if several were reported, each one
      // would overwrite retu and the cluster fields.
      if (CLUSTER_TARGET_TYPE.equals(lInstance.getType()))
      {
        retu = lInstance;
        // These property names are literal keys set by the discovery side and must match its
        // spelling exactly.
        String cohVer = lInstance.getProperty("version");
        clsHasExtendMbean = lInstance.getProperty("clsHasExtendedMBeanName");
        mgmtNodeMachineName = lInstance.getProperty("MachineName");
        mgmtNodePort = lInstance.getProperty("Port");
        mgmtNodeSvcUrl = lInstance.getProperty("serviceURL");

        String mgmtNoExtendMbean = lInstance.getProperty("mgmtNoExtendMbean");
        String mgmtNodeMem = lInstance.getProperty("mgmtNodeMem");
        String mgmtNodeHost = lInstance.getProperty("mgmtNodeHost");
        String mgmtNodeId = lInstance.getProperty("mgmtNodeId");
        String mgmtNodePID = lInstance.getProperty("mgmtNodePID");
        String isFederatedCluster = lInstance.getProperty("isFederatedCluster");
        dynamicMode = lInstance.getProperty("DynamicMode");
        skipCacheDiscovery = lInstance.getProperty("skipCacheDiscovery");
        
        // The management node counts as misconfigured if it lacks the extended MBean name or
        // reports "n/a" for member or host; for example, mgmtNodeMem "n/a" enters this branch even
        // when the host is known.
        if (((mgmtNoExtendMbean != null) && (mgmtNoExtendMbean.equals("true"))) ||
            ((mgmtNodeMem != null) && (mgmtNodeMem.equals("n/a"))) ||
            ((mgmtNodeHost != null) && (mgmtNodeHost.equals("n/a"))))
        {
          if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
          {
            m_clustername = lInstance.getName();
          }
          // Here the agent name comes from CoherenceUtils, while the healthy branch below splits
          // the URL itself.
          String agntName = CoherenceUtils.getAgentTargetName(m_emdURLDisco);
          m_clusterTgt = new CohTgtDisc(lInstance, cohVer, agntName);
          // On refresh the stored cluster name and display name replace the discovered ones, so
          // stored targets stay matched.
          if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
          {
            m_clusterTgt.setTargetName(m_clustername);
            m_clusterTgt.setTargetDisplayName(m_clustername);
          }

          // populate node target which is missing in cluster management node with Not availble
          String nodeTgtName = m_clustername + "/" + mgmtNodeMem + "/" + mgmtNodeHost;
          String nodeTgtDispName = mgmtNodeMem;

          m_log.debug("EM_COH_DISC: Coherence Cluster management node " + nodeTgtName +
                      " ismisconfigured. This must be fixed prior to proceeding with discovery or refresh.");

          TargetInstance nodeTgt = new TargetInstance(NODE_TARGET_TYPE, nodeTgtName);
          nodeTgt.setDisplayName(nodeTgtDispName);
          TargetProperties nodeProp = new TargetProperties();

          nodeProp.setProperty(new TargetProperty(CohDiscoveryUtils.getNodeMachineNameTgtProp(),
                                                  mgmtNodeHost, "INSTANCE"));

          // The node id is optional; without it the placeholder node carries no NodeId.
          if (mgmtNodeId != null)
          {
            nodeProp.setProperty(new TargetProperty(CohDiscoveryUtils.getNodeIdTgtProp(),
                                                    mgmtNodeId, "INSTANCE"));
          }
          // Records whether the member name was missing, the same flag that createNodeEntities
          // later reads on healthy nodes.
          if (mgmtNodeMem.equals("n/a"))
          {
            nodeProp.setProperty(new TargetProperty(CohDiscoveryUtils.getNoMemberNameTgtProp(),
                                                    "true", "INSTANCE"));
          }
          else
          {
            nodeProp.setProperty(new TargetProperty(CohDiscoveryUtils.getNoMemberNameTgtProp(),
                                                    "false", "INSTANCE"));
          }
          // true means neither the discovery nor the monitoring plugin version prefix is in
          // versions12104; only then are member name, process name and the extended-MBean flag
          // added.
          boolean isValidFMWPlugin = false;
          try
          {
            isValidFMWPlugin =
                checkFMWPluginSupport(versions12104, versions12104, true, true);
          }
          catch (Exception ex)
          {
            setPasswordNull();
            m_log.debug("EM_COH_DISC: Error in getting plugin version in checkFMWPluginSupport in CoherenceDiscovery SDK");
            throw ex;
          }

          if (isValidFMWPlugin)
          {
            nodeProp.setProperty(new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(),
                                                    mgmtNodeMem,
                                                    "INSTANCE"));
            if (mgmtNodePID != null)
            {
              nodeProp.setProperty(new TargetProperty("ProcessName", mgmtNodePID,
                                                      "INSTANCE"));
            }

            if (clsHasExtendMbean != null)
            {
              nodeProp.setProperty(new TargetProperty("clsHasExtendedMBeanName",
                                                      clsHasExtendMbean,
                                                      "INSTANCE"));
            }
          }
          nodeTgt.setProperties(nodeProp);
          // From here on the run reports a management-node error through isMgmtNodeHasError.
          m_mgmtNodeHasError = true;
          // The checks run in this order and the first one that matches decides the message; each
          // records one rejected placeholder node and stops.
          if ("true".equals(mgmtNoExtendMbean))
          {
            CohTgtDisc node =
              new CohTgtDisc(nodeTgt, m_bundle.getString("MISSING_EXTEND_MBEAN_ERROR"));
            m_nodesDiscFailed.add(node);
            // Returning here skips the second pass, so m_clusterNodes and m_clusterCaches stay
            // empty; the caller still receives the cluster instance and saveTargets still runs.
            return retu;
          }
          if (mgmtNodeMem.equals("n/a"))
          {
            CohTgtDisc node = new CohTgtDisc(nodeTgt, m_bundle.getString("NO_MEMBER_NAME_ERROR"));
            m_nodesDiscFailed.add(node);
            return retu;
          }
          if (mgmtNodeHost.equals("n/a"))
          {
            CohTgtDisc node = new CohTgtDisc(nodeTgt, m_bundle.getString("NO_MACHINE_NAME_ERROR"));
            // The host is marked "n/a" because no machine name was reported.
            node.setHost("n/a");
            m_nodesDiscFailed.add(node);
            return retu;
          }
        }
        else
        {
          if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
          {
            m_clustername = lInstance.getName();
          }
          // Stays null unless both member and host are known; refresh then neither compares nor
          // adds the management-node property.
          String mgmtNodeTgt = null;
          if (mgmtNodeMem != null && mgmtNodeHost != null)
          {
            mgmtNodeTgt = m_clustername + "/" + mgmtNodeMem + "/" + mgmtNodeHost;
          }
          String[] temp = m_emdURLDisco.split("//");
          String[] temp1 = temp[1].split("/");
          String agntName = temp1[0];
          m_clusterTgt = new CohTgtDisc(lInstance, cohVer, agntName);

          if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
          {
            m_clusterTgt.setTargetName(m_clustername);
            m_clusterTgt.setTargetDisplayName(m_clustername);

            // The cluster entity carries only the properties that changed, for a later
            // saveProperties call, not a full definition.
            m_clsEntity = new ManageableEntity(CLUSTER_TARGET_TYPE, m_clustername);
            TargetProperty[] clsProps = m_entMgr.getProperties(conn, m_clsEntity);
            List<TargetProperty> clsTP = new ArrayList<TargetProperty>();
            boolean hasUpdatedProp = false;
            // Each stored property is matched against one known name; values that differ from
            // discovery are queued in clsTP and hasUpdatedProp is set.
            for (int i = 0; i < clsProps.length; i++)
            {

              TargetProperty prop = clsProps[i];
              String propName = prop.getName();
              if (propName != null &&
                  propName.equals(CohDiscoveryUtils.getClusterVersionTgtProp()))
              {
                String propValue = prop.getValue();
                // Both sides are trimmed, so a stored " 12.2 " and a discovered "12.2" count as
                // equal and nothing is queued.
                if (propValue != null && !propValue.trim().equals(cohVer.trim()))
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionTgtProp(),
                                               cohVer.trim(),
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                }
              }
              else if (propName != null &&
                       propName.equals(CohDiscoveryUtils.getCohHasExtendMbeanName()))
              {
                foundExtendMbean = true;
                String propValue = prop.getValue();
                // A difference sets foundExtendMbeanDiff as well, which later makes every
                // refreshed cache take the new flag.
                if (propValue != null && !propValue.trim().equals(clsHasExtendMbean))
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                               clsHasExtendMbean,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                  foundExtendMbeanDiff = true;
                }
              }
              else if (propName != null && propName.equals(CohDiscoveryUtils.getClsMgmtNodeTgt()))
              {
                foundMgmtNode = true;
                String propValue = prop.getValue();
                // An unknown discovered management node never clears the stored one.
                if (mgmtNodeTgt != null && propValue != null &&
                    !propValue.trim().equals(mgmtNodeTgt))
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getClsMgmtNodeTgt(), mgmtNodeTgt,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                  foundMgmtNodeDiff = true;
                }
              }
              else if (propName != null &&
                       propName.equals(CohDiscoveryUtils.getIsFederatedClusterProperty()))
              {
                foundIsFederatedCluster = true;
                String propValue = prop.getValue();
                if (propValue != null && !propValue.trim().equals(isFederatedCluster))
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getIsFederatedClusterProperty(),
                                               isFederatedCluster,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                }
              }

              else if (propName != null && propName.equals(CohDiscoveryUtils.getMachineName()))
              {
                String propValue = prop.getValue();
                // Host, port and service URL are replaced only with non-empty discovered values,
                // so an empty discovery result keeps the stored setting.
                if (propValue != null && !propValue.trim().equals(mgmtNodeMachineName) &&
                    mgmtNodeMachineName != null && mgmtNodeMachineName.length() > 0)
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getMachineName(),
                                               mgmtNodeMachineName,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                }
              }
              else if (propName != null && propName.equals(CohDiscoveryUtils.getPortTgtProp()))
              {
                String propValue = prop.getValue();
                if (propValue != null && !propValue.trim().equals(mgmtNodePort) &&
                    mgmtNodePort != null && mgmtNodePort.length() > 0)
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getPortTgtProp(), mgmtNodePort,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                }
              }
              else if (propName != null && propName.equals(CohDiscoveryUtils.getServiceUrlTgtProp()))
              {
                String propValue = prop.getValue();
                if (propValue != null && !propValue.trim().equals(mgmtNodeSvcUrl) &&
                    mgmtNodeSvcUrl != null && mgmtNodeSvcUrl.length() > 0)
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getServiceUrlTgtProp(),
                                               mgmtNodeSvcUrl,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                }
              }
              else if (propName != null && propName.equals(CohDiscoveryUtils.getDynamicModeTgtProp()))
              {
                String propValue = prop.getValue();
                if(propValue != null && !propValue.trim().equals(dynamicMode) && dynamicMode != null && dynamicMode.length() > 0)
                {
                  clsTP.add(new TargetProperty(CohDiscoveryUtils.getDynamicModeTgtProp(),
                                               dynamicMode,
                                               "INSTANCE"));
                  hasUpdatedProp = true;
                }
              }
              else if (propName != null && propName.equals(CohDiscoveryUtils.getSkipCacheDiscoveryTgtProp()))
              {
                  String propValue = prop.getValue();
                  // skipCacheDiscovery here is the local string read from the cluster instance,
                  // not the boolean field of the same name.
                  if(propValue != null && !propValue.trim().equals(skipCacheDiscovery) && skipCacheDiscovery != null && skipCacheDiscovery.length() > 0)
                  {
                    clsTP.add(new TargetProperty(CohDiscoveryUtils.getSkipCacheDiscoveryTgtProp(),
                                                 skipCacheDiscovery,
                                                 "INSTANCE"));
                    hasUpdatedProp = true;
                  }
                }
            }
            // The extended-MBean flag, management node and federation flag are added when
            // discovery has a value but the stored cluster lacks the property.
            if (!foundExtendMbean && clsHasExtendMbean != null && !clsHasExtendMbean.isEmpty())
            {
              clsTP.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                           clsHasExtendMbean,
                                           "INSTANCE"));
              hasUpdatedProp = true;
            }

            if (!foundMgmtNode && mgmtNodeTgt != null && !mgmtNodeTgt.isEmpty())
            {
              clsTP.add(new TargetProperty(CohDiscoveryUtils.getClsMgmtNodeTgt(), mgmtNodeTgt,
                                           "INSTANCE"));
              hasUpdatedProp = true;
            }

            if (!foundIsFederatedCluster && isFederatedCluster != null &&
                !isFederatedCluster.isEmpty())
            {
              clsTP.add(new TargetProperty(CohDiscoveryUtils.getIsFederatedClusterProperty(),
                                           isFederatedCluster, "INSTANCE"));
              hasUpdatedProp = true;
            }

            // The cluster entity is queued only if something changed; updateNodesDuringRefresh
            // saves it together with the node entities.
            if (hasUpdatedProp)
            {
              m_clsEntity.setProperties(clsTP.toArray(new TargetProperty[clsTP.size()]));
              m_entitiesToUpdate.add(m_clsEntity);
            }
          }

                  // Set on both discovery and refresh for the healthy management node; the
                  // misconfigured branch never reaches it.
                  m_clusterTgt.setEmdURL(m_emdURLDisco);        
          
        }
      }
    }

    // Second pass over the same list; the cluster instance is skipped, and nodes and caches are
    // judged with the values gathered above.
    for (int ii = 0; ii < lTSize; ii++)
    {
      TargetInstance lInstance = (TargetInstance)m_targetsList.get(ii);
      LogHelper.log(m_log, Level.FINEST, sCls, lMthd,
                    ii + " EM_COH_DISC: Target =  " + lInstance.getName() + "(" +
                    lInstance.getType() + ")");

      if (!CLUSTER_TARGET_TYPE.equals(lInstance.getType()))
      {

        if (NODE_TARGET_TYPE.equals(lInstance.getType()))
        {
          // Flags set by the discovery side for nodes it could not name uniquely or fully; they
          // decide which rejection applies.
          String hasDuplicateName = lInstance.getProperty("hasDuplicateName");
          String NoMemberName = lInstance.getProperty("NoMemberName");
          String NoMachineName =
            lInstance.getProperty(CohDiscoveryUtils.getNoMachineNameProperty());
          String hasNameMbean = null;

          // The plugin check runs again for each node instance, and each call queries the agent
          // plugin versions.
          boolean isValidFMWPlugin = false;
          try
          {
            isValidFMWPlugin =
                checkFMWPluginSupport(versions12104, versions12104, true, true);
          }
          catch (Exception ex)
          {
            setPasswordNull();
            m_log.debug("EM_COH_DISC: Error in getting plugin version in checkFMWPluginSupport in CoherenceDiscovery SDK");
            throw ex;
          }

          // Without a supported plugin hasNameMbean stays null, so the missing-extended-MBean
          // rejection below can never apply.
          if (isValidFMWPlugin)
          {
            hasNameMbean = lInstance.getProperty("hasExtendedMbeanName");
            // Overwrites the cluster-level value read in the first pass with this node's copy;
            // later cache comparisons in this loop use the latest node's value.
            clsHasExtendMbean = lInstance.getProperty("clsHasExtendedMBeanName");
          }

          if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
          {
            // Refresh compares the node with stored state and either queues an update, records it
            // as new, rejects it, or skips it.
            processNodesDuringRefresh(lInstance, (OracleConnection) conn, isMgmtNodeMap, foundMgmtNodeDiff, mgmtNodeMachineName,
                                    mgmtNodePort, mgmtNodeSvcUrl);
          }
          else if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
          {
            // The default result is built first and replaced with an error object if a check
            // fails; the checks run as duplicate name, missing member name, missing machine name,
            // then missing extended MBean.
            CohTgtDisc node = CohDiscoveryUtils.getDiscNode(lInstance, m_emdURLDisco, conn);
            if (hasDuplicateName != null && hasDuplicateName.equals("true"))
            {
              node = new CohTgtDisc(lInstance, m_bundle.getString("DUP_MEMBER_NAME_ERROR"));
              m_nodesDiscFailed.add(node);
            }

            else if (NoMemberName != null && NoMemberName.equals("true"))
            {
              node = new CohTgtDisc(lInstance, m_bundle.getString("NO_MEMBER_NAME_ERROR"));
              m_nodesDiscFailed.add(node);
            }

            else if (NoMachineName != null && !NoMachineName.isEmpty() &&
                     NoMachineName.equals("true"))
            {
              node = new CohTgtDisc(lInstance, m_bundle.getString("NO_MACHINE_NAME_ERROR"));
              node.setHost("n/a");
              m_nodesDiscFailed.add(node);
            }

            else if (isValidFMWPlugin && clsHasExtendMbean != null && !clsHasExtendMbean.isEmpty() &&
                     clsHasExtendMbean.equals("true") && hasNameMbean != null &&
                     !hasNameMbean.isEmpty() && hasNameMbean.equals("false"))
            {
              node = new CohTgtDisc(lInstance, m_bundle.getString("MISSING_EXTEND_MBEAN_ERROR"));
              m_nodesDiscFailed.add(node);
            }

            else
            {
              // Only nodes that pass every check are created by createNodeEntities.
              m_clusterNodes.add(node);
            }
          }
        }
        else if (CACHE_TARGET_TYPE.equals(lInstance.getType()))
        {

          if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
          {
            String cName = lInstance.getProperty(CohDiscoveryUtils.getCacheNameTgtProp());
            String sName = lInstance.getProperty(CohDiscoveryUtils.getServiceNameTgtProp());
            String discVer = lInstance.getProperty(CohDiscoveryUtils.getClusterVersionTgtProp());
            // Stored caches are named cluster/service/cache, for example "c/s1/k1" for service s1
            // and cache k1 in cluster c.
            String cacheName = m_clustername + "/" + sName + "/" + cName;
            String cacheVer = m_cacheVersions.get(cacheName);

            TargetInstance cacheTgt = null;
            boolean hasUpdatedProps = false;
            try
            {
              // A successful lookup means the cache already exists and only its properties are
              // compared; NO_SUCH_TARGET sends it to the catch below to be created.
              cacheTgt =
                  TargetManager.getInstance().getTargetInstance(cacheName,
                                                                CohDiscoveryUtils.getCacheTgtType(),
                                                                conn);
              // cacheSvcMap was loaded in the refresh block above, so it is not null on this path.
              String svcType = cacheSvcMap.get(cacheName);
              ManageableEntity cacheEntity = new ManageableEntity(CACHE_TARGET_TYPE, cacheName);
              List<TargetProperty> cacheProps = new ArrayList<TargetProperty>();
              // The flag is written when the stored cluster value differed, or when the stored
              // cluster lacked it and discovery reported one.
              if (foundExtendMbean && foundExtendMbeanDiff)
              {
                cacheProps.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                                  clsHasExtendMbean,
                                                  "INSTANCE"));
                hasUpdatedProps = true;
              }
              else if (!foundExtendMbean && clsHasExtendMbean != null &&
                       !clsHasExtendMbean.isEmpty())
              {
                cacheProps.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                                  clsHasExtendMbean,
                                                  "INSTANCE"));
                hasUpdatedProps = true;
              }
              // A missing stored version also triggers the update: a discovered "12.2" with no
              // stored entry gives a null cacheVer, so equals fails and both version properties
              // are written.
              if (discVer != null && !discVer.equals(cacheVer))
              {
                cacheProps.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionTgtProp(),
                                                  discVer,
                                                  "INSTANCE"));
                cacheProps.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionDisplayTgtProp(),
                                                  lInstance.getProperty(CohDiscoveryUtils.getClusterVersionDisplayTgtProp()),
                                                  "INSTANCE"));
                hasUpdatedProps = true;
              }
              // A stored service type of "n/a" is replaced with "LocalCache".
              if (svcType != null && !svcType.isEmpty() &&
                  svcType.equals("n/a"))
              {
                cacheProps.add(new TargetProperty("CacheServiceType",
                                                  "LocalCache",
                                                  "INSTANCE"));
                hasUpdatedProps = true;
              }

              // Caches take the cluster's new management host, port and service URL whenever the
              // management node changed.
              if (foundMgmtNodeDiff)
              {
                List<TargetProperty> mgmtNodeProps =
                  updateMgmtNodeDetails(mgmtNodeMachineName, mgmtNodePort, mgmtNodeSvcUrl);
                if (mgmtNodeProps != null && !mgmtNodeProps.isEmpty())
                {
                  cacheProps.addAll(mgmtNodeProps);
                  hasUpdatedProps = true;
                }
              }
              if (hasUpdatedProps)
              {
                cacheEntity.setProperties(cacheProps.toArray(new TargetProperty[cacheProps.size()]));
                cacheEntitiesToUpdate.add(cacheEntity);
              }
            }
            catch (TargetException ex)
            {
              // A cache unknown to the repository becomes new: named cluster/service/cache,
              // displayed as service/cache, and added for creation.
              if (ex.getCode() == TargetException.NO_SUCH_TARGET)
              {
                CohTgtDisc cache = new CohTgtDisc(lInstance);
                cache.updateTarget(cacheName, sName + "/" + cName, m_clustername);
                cache.setTargetDisplayName(sName + "/" + cName);
                m_clusterCaches.add(cache);
              }
              else
              {
                // Any other target lookup failure aborts the refresh.
                setPasswordNull();
                LogHelper.log(m_log, Level.SEVERE, sCls, lMthd,
                              "EM_COH_DISC: Exception adding cache target during Rediscovery ", ex);
                throw ex;
              }
            }
          }
          else if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
          {
            // On first-time discovery every cache instance is taken as reported and named by
            // createCacheEntities.
            CohTgtDisc cache = new CohTgtDisc(lInstance);
            m_clusterCaches.add(cache);
          }
        }
      }

    }

    // Refresh writes run only after both passes, so every change found is saved in one place.
    if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
    {
      if (m_entitiesToUpdate.size() > 0)
      {
        // Saves changed cluster and node properties, then rewrites the mapping table; the mapping
        // table alone is updated only when nodes were queued without entity changes.
        updateNodesDuringRefresh((OracleConnection) conn, m_entitiesToUpdate, m_customTableNodesToUpdate);
      }
      else if(m_entitiesToUpdate.size() <= 0 && m_customTableNodesToUpdate.size()>0){
        updateCustomTable((OracleConnection) conn, m_customTableNodesToUpdate);
      }
      // Runs on every refresh, even with no property changes, to align node host names with their
      // machine names.
      updateNodeTargetHostName(conn);
      if (cacheEntitiesToUpdate.size() > 0)
      {
        ManageableEntity[] entityArray = new ManageableEntity[cacheEntitiesToUpdate.size()];
        entityArray = cacheEntitiesToUpdate.toArray(entityArray);
        try
        {
          // Cache updates are saved in one batch after the node work; a failure here clears the
          // password and aborts.
          m_entMgr.saveProperties(conn, entityArray);
        }
        catch (Exception e)
        {
          setPasswordNull();
          m_log.debug("EM_COH_DISC: Error update cacheService type during refresh in CoherenceDiscovery SDK",
                      e);
          throw e;
        }
      }
    }
    LogHelper.log(m_log, Level.INFO, sCls, lMthd,
                  "EM_COH_DISC: discoverTargets in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    // Returns the cluster instance, or null when discovery reported no cluster target.
    return retu;
  }

  // Set params in DiscoveryCategory

  private DiscoveryCategory getDiscoveryCategory()
  {
    // Builds the discovery request: the category name, the plugin id and one environment variable
    // per connection setting.
    long ts = System.currentTimeMillis();
    DiscoveryCategory lDiscCat = new DiscoveryCategory(DISCO_CATEGORY_COHERENCE);
    lDiscCat.setPluginId(FMWPlugin.getPluginId());

    m_log.info("EM_COH_DISC: SetPluginID...=" + FMWPlugin.getPluginId());

    //Build Env Variables
    EnvVariable lEVHost = new EnvVariable(JMX_HOST, m_hostname);
    lDiscCat.addEnvVariable(lEVHost);
    EnvVariable lEVPort = new EnvVariable(JMX_PORT, m_port);
    lDiscCat.addEnvVariable(lEVPort);
    // Credentials are sent only when a username is set; the password is sent as a string made from
    // the char array.
    if (m_username != null && !m_username.isEmpty())
    {
      EnvVariable lEVUserName = new EnvVariable(JMX_USERNAME, m_username);
      lDiscCat.addEnvVariable(lEVUserName);
      EnvVariable lEVPswdIn = new EnvVariable(JMX_PASSWORD, String.valueOf(m_password), true);
      lDiscCat.addEnvVariable(lEVPswdIn);
    }
    EnvVariable lEVSURL = new EnvVariable(JMX_SERVICE_URL, m_serviceURL);
    lDiscCat.addEnvVariable(lEVSURL);
    EnvVariable lEVprtcl = new EnvVariable(JMX_PROTOCOL, m_protocol);
    lDiscCat.addEnvVariable(lEVprtcl);
    EnvVariable lEVSvc = new EnvVariable(JMX_SERVICE, m_service);
    lDiscCat.addEnvVariable(lEVSvc);
    EnvVariable lEVemd = new EnvVariable(COH_AGNT, m_emdURLDisco);
    lDiscCat.addEnvVariable(lEVemd);
    EnvVariable lEVCohPort = new EnvVariable(COH_PORT, m_clusterPort);
    lDiscCat.addEnvVariable(lEVCohPort);
    EnvVariable lEVManagedNodeHosts = new EnvVariable(MANAGED_NODE_HOSTS,m_managedNodeHosts);
    lDiscCat.addEnvVariable(lEVManagedNodeHosts);    
    // The boolean field is sent as the text "true" or "false".
    EnvVariable lEVSkipCacheDiscovery = new EnvVariable(SKIP_CACHE_DISCOVERY,Boolean.toString(skipCacheDiscovery));
        lDiscCat.addEnvVariable(lEVSkipCacheDiscovery);
    m_log.debug("EM_COH_DISC: getDiscoveryCategory in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
    return lDiscCat;
  }

  /**
   * Drops the password reference; after that, getPassword throws NullPointerException, and so does
   * getDiscoveryCategory when a username is set.
   */
  private void setPasswordNull()
  {
    m_password = null;
  }
  
  /**
   * Sorts one refreshed node: a name among the stored nodes whose status is '1' takes an update
   * and returns; otherwise a NodeId already held by one of those nodes means the instance is
   * skipped; a name among the other stored nodes takes an update; an unknown name is checked and,
   * if it passes, added to m_clusterNodes for creation.
   */
  private void processNodesDuringRefresh(TargetInstance lInstance ,OracleConnection conn,
                
                                       HashMap<String, String> isMgmtNodeMap,boolean foundMgmtNodeDiff, 
                                       String mgmtNodeMachineName, String mgmtNodePort,
                                       String mgmtNodeSvcUrl) throws Exception
                                                                            {
    long ts = System.currentTimeMillis();
            String memName =
     lInstance.getProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp());
            String machineName =
      lInstance.getProperty(CohDiscoveryUtils.getNodeMachineNameTgtProp());
            String nodeId = lInstance.getProperty(CohDiscoveryUtils.getNodeIdTgtProp());
            String timeStamp = lInstance.getProperty(CohDiscoveryUtils.getNodeTimestampTgtProp());

            String discVer =
      lInstance.getProperty(CohDiscoveryUtils.getClusterVersionTgtProp());
            // Built as cluster/member/machine so it matches the keys of the stored maps, for
            // example "c/m1/h1".
            String nodeName = m_clustername + "/" + memName + "/" + machineName;
      String hasDuplicateName = lInstance.getProperty("hasDuplicateName");
      String NoMemberName = lInstance.getProperty("NoMemberName");
      String NoMachineName =
        lInstance.getProperty(CohDiscoveryUtils.getNoMachineNameProperty());
      String hasNameMbean = lInstance.getProperty("hasExtendedMbeanName");
      String isFederatedNode = lInstance.getProperty("isFederatedNode");
            String clsHasExtendMbean = lInstance.getProperty("clsHasExtendedMBeanName");
      String isMgmtNode = lInstance.getProperty(CohDiscoveryUtils.getCohIsMgmtNode());
      String storedIsMgmtNodePropVal = null;
            boolean hasUpdatedProps = false;
            ManageableEntity nodeEntity =
        new ManageableEntity(NODE_TARGET_TYPE, nodeName);
            List<TargetProperty> nodeProps = new ArrayList<TargetProperty>();

      // Stored isMgmtNode value for this node, or null when none is stored; a null value blocks
      // the isMgmtNode update below.
      if (isMgmtNodeMap != null)
      {
        storedIsMgmtNodePropVal = isMgmtNodeMap.get(nodeName);
      }
          
            if (m_upNodes != null && m_upNodes.containsKey(nodeName))
            {
              String upNodeId = m_upNodes.get(nodeName);
              String nodeVer = m_nodeVersions.get(nodeName);
              // The version is updated only when both the stored and discovered values are known
              // and differ, along with its display property.
              if (nodeVer != null && discVer != null && !discVer.equals(nodeVer))
              {
                nodeProps.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionTgtProp(),
                                                 discVer, "INSTANCE"));
          nodeProps.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionDisplayTgtProp(),
            lInstance.getProperty(CohDiscoveryUtils.getClusterVersionDisplayTgtProp()),
            "INSTANCE"));
          hasUpdatedProps = true;
              }

        if (foundMgmtNodeDiff)
        {
          List<TargetProperty> mgmtNodeProps =
            updateMgmtNodeDetails(mgmtNodeMachineName, mgmtNodePort, mgmtNodeSvcUrl);
          if (mgmtNodeProps != null && !mgmtNodeProps.isEmpty())
          {
            nodeProps.addAll(mgmtNodeProps);
            hasUpdatedProps = true;
          }
        }

        // The management-node flag is rewritten only when it changed and the plugin is new enough,
        // as decided by getMgmtNodeProp.
        if (isMgmtNode != null && !isMgmtNode.isEmpty() && storedIsMgmtNodePropVal != null &&
            !isMgmtNode.equals(storedIsMgmtNodePropVal))
        {
          TargetProperty isMgmtNodeProp = getMgmtNodeProp(isMgmtNode);
          if (isMgmtNodeProp != null)
          {
            nodeProps.add(isMgmtNodeProp);
            hasUpdatedProps = true;
          }
        }

        // Reads the node's stored properties to compare the federation flag, which discovery
        // reports per node.
        TargetProperty[] tgtProps = m_entMgr.getProperties(conn, nodeEntity);
        for (TargetProperty prop : tgtProps)
        {
          if (prop.getName().equals(CohDiscoveryUtils.getIsFederatedNodeProperty()))
          {
            String propValue = prop.getValue();
            if (!propValue.equals(isFederatedNode))
            {
              nodeProps.add(new TargetProperty(CohDiscoveryUtils.getIsFederatedNodeProperty(),
                                               isFederatedNode, "INSTANCE"));
              hasUpdatedProps = true;
            }
          }
        }
              // A new node id under the same name rewrites NodeId, and the member name too when
              // the plugin is supported.
              if (upNodeId != null && !upNodeId.equals(nodeId))
              {
                nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeIdTgtProp(), nodeId,
                                                 "INSTANCE"));
                if (checkFMWPluginSupport(versions12104, versions12104, true, true))
                {
                  nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(),
                                                   memName,
                                                   "INSTANCE"));
                }
                hasUpdatedProps = true;
              }

              // One CohTgtDisc per updated node is kept in m_nodesUpdated, and the entity and
              // mapping row are queued for the writes at the end of discoverTargets.
              if (hasUpdatedProps)
              {
                        	  CohTgtDisc node= CohDiscoveryUtils.getDiscNode(lInstance, m_emdURLDisco, conn);
                node.updateTarget(nodeName, memName, m_clustername);
                node.setTargetDisplayName(memName);

                nodeEntity.setProperties(nodeProps.toArray(new TargetProperty[nodeProps.size()]));
                m_entitiesToUpdate.add(nodeEntity);

                m_customTableNodesToUpdate.put(nodeName, nodeId);
                m_nodesUpdated.add(node);
                m_clusterNodesUpdated++;
              }
        // Ends here, so a name found among those stored nodes never reaches the other handling
        // below.
        return;
      }
      else
      {
        // For example, a discovered "c/m2/h" with id 5, while a stored node "c/m1/h" with id 5 has
        // status '1', returns with nothing recorded.
        for (Map.Entry<String, String> entry : m_upNodes.entrySet())
        {
          String nodeTgtId = entry.getValue();
                if (nodeId != null && nodeTgtId != null && nodeId.equals(nodeTgtId))
                {
                  return;
                }
              }
      }
      if (m_upNodes != null && !m_upNodes.containsKey(nodeName))
      {
        // The node exists but its stored status is not '1'; its stored properties are brought up
        // to date below.
        if (m_downNodes != null && m_downNodes.containsKey(nodeName))
        {
          String nodeVer = null;
          if (m_nodeVersions != null)
          {
            nodeVer = m_nodeVersions.get(nodeName);
          }

          if (nodeVer != null && discVer != null && !discVer.equals(nodeVer))
          {
            nodeProps.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionTgtProp(),
                                             discVer, "INSTANCE"));
            nodeProps.add(new TargetProperty(CohDiscoveryUtils.getClusterVersionDisplayTgtProp(),
                                             lInstance.getProperty(CohDiscoveryUtils.getClusterVersionDisplayTgtProp()),
                                             "INSTANCE"));
            hasUpdatedProps = true;
          }
          if (foundMgmtNodeDiff)
          {
            List<TargetProperty> mgmtNodeProps =
              updateMgmtNodeDetails(mgmtNodeMachineName, mgmtNodePort, mgmtNodeSvcUrl);
            if (mgmtNodeProps != null && !mgmtNodeProps.isEmpty())
            {
              nodeProps.addAll(mgmtNodeProps);
              hasUpdatedProps = true;
            }
          }
          if (isMgmtNode != null && !isMgmtNode.isEmpty() && storedIsMgmtNodePropVal != null &&
              !isMgmtNode.equals(storedIsMgmtNodePropVal))
          {
            TargetProperty isMgmtNodeProp = getMgmtNodeProp(isMgmtNode);
            if (isMgmtNodeProp != null)
            {
              nodeProps.add(isMgmtNodeProp);
              hasUpdatedProps = true;
            }
          }

          // What is rewritten depends on the cluster and node extended-MBean flags; with no
          // cluster flag, the final else always rewrites id, member name and timestamp.
          if (clsHasExtendMbean != null && !clsHasExtendMbean.isEmpty())
          {


            if (clsHasExtendMbean != null && !clsHasExtendMbean.isEmpty())
            {
              // When both the cluster and the node report no extended MBean name, the id, member
              // name, timestamp and a "false" flag are written.
              if (clsHasExtendMbean.equals("false"))
              {
                if (hasNameMbean != null && !hasNameMbean.isEmpty() &&
                    hasNameMbean.equals("false"))
                {
                  nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeIdTgtProp(), nodeId,
                                                   "INSTANCE"));
                  if (checkFMWPluginSupport(versions12104, versions12104, true, true))
                  {
                    nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(),
                                                     memName,
                                                     "INSTANCE"));
                  }
                    nodeProps.add(new TargetProperty("Timestamp", timeStamp, "INSTANCE"));

                  nodeProps.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                                   "false", "INSTANCE"));
                  hasUpdatedProps = true;
                }
              }
              else if (clsHasExtendMbean.equals("true"))
              {
                // With the cluster reporting extended names, a node without one is rejected and
                // returns before anything is queued, even if version changes were found above.
                if (hasNameMbean != null && !hasNameMbean.isEmpty())
                {
                  if (hasNameMbean.equals("false"))
                  {

                    CohTgtDisc node =
                      new CohTgtDisc(lInstance,
                                     m_bundle.getString("MISSING_EXTEND_MBEAN_ERROR"));
                    m_nodesDiscFailed.add(node);
                    return;
                  }
                  else if (hasNameMbean.equals("true"))
                  {
                    // Reads the stored flags: a stored "false" switches the node to "true" with a
                    // fresh id, member name and timestamp.
                    TargetProperty[] currentNodeProps =
                      m_entMgr.getProperties(conn, nodeEntity);
                    boolean foundExtendMbeanProp = false;
                    boolean foundIsFederatedNodeProp = false;
                    for (int i = 0; i < currentNodeProps.length; i++)
                    {

                      TargetProperty prop = currentNodeProps[i];
                      String propName = prop.getName();

                      if (propName != null &&
                          propName.equals(CohDiscoveryUtils.getIsFederatedNodeProperty()))
                      {
                        foundIsFederatedNodeProp = true;
                        String propValue = prop.getValue();
                        if (!propValue.equals(isFederatedNode))
                        {
                          nodeProps.add(new TargetProperty(CohDiscoveryUtils.getIsFederatedNodeProperty(),
                                                           isFederatedNode,
                                                           "INSTANCE"));
                          hasUpdatedProps = true;
                        }
                      }

                      if (propName != null &&
                          propName.equals(CohDiscoveryUtils.getCohHasExtendMbeanName()))
                      {
                        foundExtendMbeanProp = true;
                        String propValue = prop.getValue();
                        if (propValue != null && propValue.equals("false"))
                        {
                          nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeIdTgtProp(),
                                                           nodeId, "INSTANCE"));
                          if (checkFMWPluginSupport(versions12104, versions12104, true, true))
                          {
                            nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(),
                                                             memName,
                                                             "INSTANCE"));
                          }
                          nodeProps.add(new TargetProperty("Timestamp", timeStamp, "INSTANCE"));
                          nodeProps.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                                           "true", "INSTANCE"));
                          hasUpdatedProps = true;
                          // The break ends the scan at the first stored "false" flag, so stored
                          // properties after it go unchecked; a federation flag among them counts
                          // as absent and is written again below.
                          break;
                        }
                      }
                    }
                    if (!foundIsFederatedNodeProp && isFederatedNode != null)
                    {
                      nodeProps.add(new TargetProperty(CohDiscoveryUtils.getIsFederatedNodeProperty(),
                                                       isFederatedNode,
                                                       "INSTANCE"));
                      hasUpdatedProps = true;
                    }
                    // A node stored without the flag gets id, member name and timestamp, plus the
                    // "true" flag only for a supported plugin.
                    if (!foundExtendMbeanProp)
                    {
                      nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeIdTgtProp(),
                                                       nodeId, "INSTANCE"));
                      if (checkFMWPluginSupport(versions12104, versions12104, true, true))
                      {
                        nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(),
                                                         memName,
                                                         "INSTANCE"));
                      }
                      nodeProps.add(new TargetProperty("Timestamp", timeStamp, "INSTANCE"));
                      if (checkFMWPluginSupport(versions12104, versions12104, true, true))
                      {
                        nodeProps.add(new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(),
                                                         "true", "INSTANCE"));
                      }
                      hasUpdatedProps = true;
                    }
                  }
                }
              }
            }
          }
          else
          {
                // Without any cluster-level flag every such node is queued with its current id,
                // member name and timestamp.
                nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeIdTgtProp(), nodeId,
                                               "INSTANCE"));
                if (checkFMWPluginSupport(versions12104, versions12104, true, true))
                {
                  nodeProps.add(new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(),
                                                 memName,
                                                 "INSTANCE"));
                }
                nodeProps.add(new TargetProperty("Timestamp", timeStamp, "INSTANCE"));
                hasUpdatedProps = true;
              }

          // Same queuing as for the other branch: the entity, the mapping row and the updated-node
          // record.
          if (hasUpdatedProps)
          {
            CohTgtDisc node = CohDiscoveryUtils.getDiscNode(lInstance, m_emdURLDisco, conn);
            node.updateTarget(nodeName, memName, m_clustername);
            node.setTargetDisplayName(memName);

                nodeEntity.setProperties(nodeProps.toArray(new TargetProperty[nodeProps.size()]));
                m_entitiesToUpdate.add(nodeEntity);

                m_customTableNodesToUpdate.put(nodeName, nodeId);
            m_nodesUpdated.add(node);
                m_clusterNodesUpdated++;
              }
          return;
            }
        else if (m_downNodes != null && !m_downNodes.containsKey(nodeName))
            {
          if (hasDuplicateName != null && hasDuplicateName.equals("true"))
          {
            CohTgtDisc node = new CohTgtDisc(lInstance, m_bundle.getString("DUP_MEMBER_NAME_ERROR"));
                  m_nodesDiscFailed.add(node);
                  return;
                }

          else if (NoMemberName != null && NoMemberName.equals("true"))
                {
            CohTgtDisc node = new CohTgtDisc(lInstance, m_bundle.getString("NO_MEMBER_NAME_ERROR"));
                  m_nodesDiscFailed.add(node);
                  return;
                }

          else if (NoMachineName != null && !NoMachineName.isEmpty() &&
                   NoMachineName.equals("true"))
                {
            CohTgtDisc node = new CohTgtDisc(lInstance, m_bundle.getString("NO_MACHINE_NAME_ERROR"));
            node.setHost("n/a");
                  m_nodesDiscFailed.add(node);
                  return;
                }

          else if (clsHasExtendMbean != null && !clsHasExtendMbean.isEmpty() &&
                   clsHasExtendMbean.equals("true") && hasNameMbean != null &&
                   !hasNameMbean.isEmpty() && hasNameMbean.equals("false"))
                {
            CohTgtDisc node = new CohTgtDisc(lInstance, m_bundle.getString("MISSING_EXTEND_MBEAN_ERROR"));
                  m_nodesDiscFailed.add(node);
                  return;
                }

                else
                {
              // A new node is renamed to the cluster/member/machine form so that
              // createNodeEntities creates it under the refreshed cluster.
              CohTgtDisc node = CohDiscoveryUtils.getDiscNode(lInstance, m_emdURLDisco, conn);
                  node.updateTarget(nodeName, memName, m_clustername);
                  node.setTargetDisplayName(memName);
                  m_clusterNodes.add(node);
                }
              }
      }

    m_log.debug("EM_COH_DISC: processNodesDuringRefresh in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
  }
                                                                          
  /**
   *  Returns the isMgmtNode property if the deployed plugin supports it, otherwise null.
   */
  private TargetProperty getMgmtNodeProp(String isMgmtNode) throws Exception
  {
    long ts = System.currentTimeMillis();
    TargetProperty isMgmtNodeProp = null;
    // Checks only the monitoring plugin version (checkDiscVer is false) against the list that
    // includes 12.1.0.5.; a prefix in that list yields null and the flag is not written.
    if (checkFMWPluginSupport(versions12105, versions12105, true, false))
    {
      isMgmtNodeProp =
          new TargetProperty(CohDiscoveryUtils.getCohIsMgmtNode(), isMgmtNode, "INSTANCE");
    }
    m_log.debug("EM_COH_DISC: getMgmtNodeProp in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
    return isMgmtNodeProp;
  }

  /**
   * Returns true when the checked plugin version, cut to everything before its last dot, is absent
   * from the given list; for example "12.1.0.4.0" becomes "12.1.0.4.", which is in versions12104
   * and gives false, while "13.1.1.0.0" gives true.
   */
  private boolean checkFMWPluginSupport(ArrayList<String> discInvalidVersions,
                                        ArrayList<String> monInvalidVersions,
                                        boolean checkMonVer, boolean checkDiscVer) throws Exception
  {
    long ts = System.currentTimeMillis();
    boolean isSupported = false;
    String agentTarget = null;
    try
    {
      // The discovery plugin version is fetched even when checkDiscVer is false; a failure there
      // clears the password and rethrows.
      agentTarget = CoherenceUtils.getAgentTargetName(m_emdURLDisco);
      String discPluginVer = FMWPlugin.getAgentDiscoveryPluginVersion(agentTarget);
      if (checkDiscVer)
      {
        if (discPluginVer != null)
        {
          discPluginVer = discPluginVer.trim();
          // A version with no dot makes lastIndexOf return -1, and substring then throws
          // StringIndexOutOfBoundsException, which the catch rethrows.
          String discVerSub = discPluginVer.substring(0, discPluginVer.lastIndexOf('.')) + ".";
          if (discVerSub != null && discInvalidVersions != null)
          {
            if (discInvalidVersions.contains(discVerSub))
            {
              isSupported = false;
            }
            else
            {
              isSupported = true;
            }
          }
        }
      }

    }
    catch (Exception ex)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getting discovery plugin version in checkFMWPluginSupport in CoherenceDiscovery SDK");
      throw ex;
    }

    try
    {
      String monPluginVer = FMWPlugin.getAgentMonitoringPluginVersion(agentTarget);
      // The condition is true exactly when checkMonVer is true; when it holds, the monitoring
      // result replaces the discovery result.
      if (checkMonVer || (checkMonVer && checkDiscVer && !isSupported))
      {
        // A null monitoring version leaves the result from the discovery check in place.
        if (monPluginVer != null)
        {
          monPluginVer = monPluginVer.trim();
          String monVerSub = monPluginVer.substring(0, monPluginVer.lastIndexOf('.')) + ".";
          if (monVerSub != null && monInvalidVersions != null)
          {
            if (monInvalidVersions.contains(monVerSub))
            {
              isSupported = false;
            }
            else
            {
              isSupported = true;
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      String message = ex.getMessage();
      // A message saying the agent-side plugin is not deployed is not an error here: the method
      // returns the result so far and keeps the password.
      if (!message.startsWith("Agent side plugin is not deployed on "))
      {
        setPasswordNull();
        m_log.debug("EM_COH_DISC: Error in getting plugin version in checkFMWPluginSupport in CoherenceDiscovery SDK");
        throw ex;
      }
      else
      {
        return isSupported;
      }
    }
    finally
    {
      // Logs the elapsed time on every exit, including the early return above.
      m_log.debug("EM_COH_DISC: checkFMWPluginSupport in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
    return isSupported;
  }
  
  private void updateNodesDuringRefresh(OracleConnection conn, List<ManageableEntity> entitiesToUpdate,
                                        Map<String, String> customTableNodesToUpdate) throws Exception
  {
    long ts = System.currentTimeMillis();
    // All queued entities go in one saveProperties batch; the mapping table is updated only if
    // that save succeeds.
    ManageableEntity[] entityArray = new ManageableEntity[entitiesToUpdate.size()];
    entityArray = entitiesToUpdate.toArray(entityArray);
    try
    {
      m_entMgr.saveProperties(conn, entityArray);
            updateCustomTable(conn, customTableNodesToUpdate);
          }
    catch (Exception e)
          {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in updateNodesDuringRefresh in CoherenceDiscovery SDK",
                  e);
            throw e;
    }
    finally {
      m_log.debug("EM_COH_DISC: updateNodesDuringRefresh in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
          }
  }

  /**
   * Finds every node of the cluster whose target host name differs from its NodeMachineName
   * property and resubmits it with the machine name as its host.
   */
  private void updateNodeTargetHostName(Connection conn) throws Exception
  {
    long ts = System.currentTimeMillis();

    PreparedStatement ps = null;
    ResultSet resultSet = null;
    try
    {
      List<ManageableEntity> updateHostEntities = new ArrayList<ManageableEntity>();
      List<NodeHashcodeObj> nodeHashcodeList = new ArrayList<NodeHashcodeObj>();
      // Joins each node reached from the cluster through the app_composite_contains association
      // with its NodeMachineName property; nodes without that property are not returned.
      final String NODE_HOSTNAME_QUERY =
        "select tgts.target_name as nodeTgtName, tgts.host_name as nodeTgtHostName, " +
        "tgtsprop1.property_value as nodeMachineName " +
        "from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
        "MGMT_TARGET_PROPERTIES tgtsprop1 where clstgt.target_name=? " +
        "and clstgt.target_guid=assoc.source_me_guid and assoc.assoc_type='app_composite_contains' " +
        "and assoc.dest_me_guid=tgts.target_guid and tgtsprop1.target_guid=tgts.target_guid and tgtsprop1.property_name='NodeMachineName'";

      final String NODE_TGT_KEY = "nodeTgtName";
      final String NODE_TGT_HOST_KEY = "nodeTgtHostName";
      final String NODE_MAC_KEY = "nodeMachineName";


      ps = conn.prepareStatement(NODE_HOSTNAME_QUERY);

      ps.setString(1, m_clustername);
      resultSet = ps.executeQuery();

      while (resultSet.next())
          {
        String nodeMachineName = resultSet.getString(NODE_MAC_KEY);
        String nodeTgtName = resultSet.getString(NODE_TGT_KEY);
        String nodeTgtHostName = resultSet.getString(NODE_TGT_HOST_KEY);
        // Uses the constructor that fills target host name and machine name, the only fields this
        // method reads back.
        NodeHashcodeObj nodeHashcodeObj = new NodeHashcodeObj(nodeTgtName,nodeTgtHostName, nodeMachineName,true);
        nodeHashcodeList.add(nodeHashcodeObj);
          }
      for(int k=0; k<nodeHashcodeList.size();k++)
            {
        NodeHashcodeObj nodeHashcodeObj = nodeHashcodeList.get(k);
        String nodeTgtName = nodeHashcodeObj.getNodeTgtName();
        String nodeTgtHostName = nodeHashcodeObj.getNodeTgtHostName();
        String nodeMcName = nodeHashcodeObj.getNodeMachineName();
        // For example, host_name "a" with machine name "b" queues the node with host "b" and the
        // discovery agent; matching or null values are skipped.
        if(nodeTgtName != null && nodeMcName != null && nodeTgtHostName != null &&!nodeTgtHostName.equals(nodeMcName)){
          ManageableEntity nodeEnt = new ManageableEntity(CohDiscoveryUtils.getNodeTgtType(), nodeTgtName);
          nodeEnt.setHostName(nodeMcName);
          nodeEnt.setAgent(m_emdURLDisco);
          updateHostEntities.add(nodeEnt);
        }
      }
      if (updateHostEntities.size() > 0)
      {
        ManageableEntity[] updateHostEntitiesArray = new ManageableEntity[updateHostEntities.size()];
        updateHostEntitiesArray = updateHostEntities.toArray(updateHostEntitiesArray);
        // Passed to createEntities to apply the new host names; nothing is called when no node
        // differs.
        m_entMgr.createEntities(conn, updateHostEntitiesArray);
      }
    }
    catch (Exception e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in updateNodeTargetHostName in CoherenceDiscovery SDK",
                  e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: updateNodeTargetHostName in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }

  private void updateCustomTable(OracleConnection conn, Map<String, String> customTableNodesToUpdate) throws Exception
  {
    long ts = System.currentTimeMillis();
    PreparedStatement ps = null;
    try
    {
      // Runs one update per node, binding the new node id first and the target name second.
      for (Map.Entry<String, String> entry : customTableNodesToUpdate.entrySet())
      {

        String nodeTgtName = entry.getKey();
        String nodeId = entry.getValue();

        ps =
            conn.prepareStatement(CohDiscoveryUtils.getNodeMappingUpdateQuery());
        ps.setString(1, nodeId);
        ps.setString(2, nodeTgtName);
        ps.executeUpdate();
        // Each statement is closed inside the loop; on failure the finally block closes the last
        // one.
        ps.close();
      }
    }
    catch (Exception e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in updateCustomTable in CoherenceDiscovery SDK", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps);
      m_log.debug("EM_COH_DISC: updateCustomTable in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }
  /**
   * Maps node target name to node id from the mapping table; if a name appears twice, the last row
   * read wins.
   */
  private HashMap<String, String> getNodeMapFromTable(OracleConnection conn, String clusterName) throws SQLException
  {
    long ts = System.currentTimeMillis();
    HashMap<String, String> nodeMap = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet resultSet = null;
    try
    {
      ps =
          conn.prepareStatement(CohDiscoveryUtils.getFetchNodeMappingSQL());
      ps.setString(1, clusterName);

      resultSet = ps.executeQuery();

      while (resultSet.next())
      {
        String nodeId =
          resultSet.getString(CohDiscoveryUtils.getNodeIdKey());
        String nodeName =
          resultSet.getString(CohDiscoveryUtils.getNodeTargetNameKey());
        nodeMap.put(nodeName, nodeId);
      }
      // The elapsed time is logged here and again in the finally block.
      m_log.debug("EM_COH_DISC: getNodeMapFromTable in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
      return nodeMap;
    }
    catch (SQLException e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getNodeMapFromTable in CoherenceDiscovery SDK", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: getNodeMapFromTable in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }
  /**
   * Lists cluster nodes whose current status is not '1', each with member name, machine name and
   * NodeId; nodes missing any of those three properties are left out by the joins.
   */
  private List<NodeHashcodeObj> getNodeHashCodeMap(OracleConnection conn, String clusterName) throws SQLException
  {
    long ts = System.currentTimeMillis();
    List<NodeHashcodeObj> nodeHashcodeList = new ArrayList<NodeHashcodeObj>();
    PreparedStatement ps = null;
    ResultSet resultSet = null;
    final String NODE_HASHCODE_QUERY =
      "select tgts.target_name as nodeTgtName, tgtsprop1.property_value as nodeMemName, tgtsprop2.property_value as nodeMachineName, " +
      "tgtsprop3.property_value as nodeId from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
      "MGMT_TARGET_PROPERTIES tgtsprop1,MGMT_TARGET_PROPERTIES tgtsprop2, MGMT_TARGET_PROPERTIES tgtsprop3, MGMT_CURRENT_AVAILABILITY avail " +
      "where clstgt.target_name=? and clstgt.target_guid=assoc.source_me_guid and assoc.assoc_type='app_composite_contains' " +
      "and assoc.dest_me_guid=tgts.target_guid and avail.target_guid=tgts.target_guid and avail.current_status<>'1' " +
      "and tgtsprop1.target_guid=tgts.target_guid and tgtsprop1.property_name='NodeMemberName' and tgtsprop2.target_guid=tgts.target_guid " +
      "and tgtsprop2.property_name='NodeMachineNameAttr' and tgtsprop3.target_guid=tgts.target_guid and tgtsprop3.property_name='NodeId'";
    
    final String NODE_TGT_KEY = "nodeTgtName";
    final String NODE_MEM_KEY = "nodeMemName";
    final String NODE_MAC_KEY = "nodeMachineName";
    final String NODE_ID_KEY = "nodeId";
    
    try
    {
      ps = conn.prepareStatement(NODE_HASHCODE_QUERY);
      
      ps.setString(1, clusterName);
      resultSet = ps.executeQuery();
      
      while (resultSet.next())
      {
        String nodeMemName = resultSet.getString(NODE_MEM_KEY);
        String nodeMachineName = resultSet.getString(NODE_MAC_KEY);
        String nodeTgtName = resultSet.getString(NODE_TGT_KEY);
        String nodeId = resultSet.getString(NODE_ID_KEY);
        
        // Uses the four-string constructor, whose second argument is stored as the machine name.
        NodeHashcodeObj nodeHashcodeObj =
        new NodeHashcodeObj(nodeTgtName, nodeMachineName, nodeId, nodeMemName);
        nodeHashcodeList.add(nodeHashcodeObj);
      }
      
      m_log.debug("EM_COH_DISC: getNodeHashcodeMap in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
      return nodeHashcodeList;
    }
    catch (SQLException e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getNodeHashodeMap in CoherenceDiscovery SDK", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: getNodeHashcodeMap in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }

    /**
     * Maps each target tied to the cluster through the given association type to its value of the
     * given property; null and empty values are skipped, so a missing key means no usable value.
     */
    private HashMap<String, String> getTargetProperty(OracleConnection conn, String clusterName,
                                                    String assocType, String propertyName) throws SQLException
                                                                                                           {
    long ts = System.currentTimeMillis();
    HashMap<String, String> targetPropMap = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet resultSet = null;
    final String TGT_PROP_VAL_QUERY =
      "select tgts.target_name as tgtName, tgtsprop1.property_value as tgtPropVal " +
      "from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
      "MGMT_TARGET_PROPERTIES tgtsprop1 where clstgt.target_name=? " +
      "and clstgt.target_guid=assoc.source_me_guid and assoc.assoc_type=? " +
      "and assoc.dest_me_guid=tgts.target_guid and tgtsprop1.target_guid=tgts.target_guid " +
      "and tgtsprop1.property_name=?";

    final String TGT_NAME_KEY = "tgtName";
    final String TGT_PROP_VAL_KEY = "tgtPropVal";

    try
    {
      ps = conn.prepareStatement(TGT_PROP_VAL_QUERY);

      ps.setString(1, clusterName);
      ps.setString(2, assocType);
      ps.setString(3, propertyName);
      resultSet = ps.executeQuery();

      while (resultSet.next())
      {
        String targetName = resultSet.getString(TGT_NAME_KEY);
        String targetPropVal = resultSet.getString(TGT_PROP_VAL_KEY);
        if (targetPropVal != null && !targetPropVal.isEmpty())
        {
          targetPropMap.put(targetName, targetPropVal);
        }
      }

      m_log.debug("EM_COH_DISC: getTargetProperty() in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
      return targetPropMap;
    }
    catch (SQLException e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getTargetProperty in CoherenceDiscovery SDK", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: getTargetProperty in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }
  /**
   * Maps node target name to NodeId for cluster nodes whose current availability status is '1'.
   */
  private HashMap<String, String> getUpNodes(OracleConnection conn, String clusterName) throws SQLException
{
  long ts = System.currentTimeMillis();
  HashMap<String, String> upNodes = new HashMap<String, String>();
  PreparedStatement ps = null;
  ResultSet resultSet = null;
  final String UP_NODES_QUERY =
    "select tgts.target_name as nodeTgtName, tgtsprop1.property_value as nodeId " +
    "from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
    "MGMT_TARGET_PROPERTIES tgtsprop1,MGMT_CURRENT_AVAILABILITY avail " +
    "where clstgt.target_name=? and clstgt.target_guid=assoc.source_me_guid " +
    "and assoc.assoc_type='app_composite_contains' and assoc.dest_me_guid=tgts.target_guid " +
    "and avail.target_guid=tgts.target_guid and avail.current_status='1' " +
    "and tgtsprop1.target_guid=tgts.target_guid and tgtsprop1.property_name='NodeId'";

  final String NODE_TGT_KEY = "nodeTgtName";
  final String NODE_ID_KEY = "nodeId";

  try
  {
    ps = conn.prepareStatement(UP_NODES_QUERY);

    ps.setString(1, clusterName);
    resultSet = ps.executeQuery();

    while (resultSet.next())
    {
      String targetName = resultSet.getString(NODE_TGT_KEY);
      String nodeId = resultSet.getString(NODE_ID_KEY);
      upNodes.put(targetName, nodeId);
    }
    m_log.debug("EM_COH_DISC: getUpNodes() in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
    return upNodes;
  }
  catch (SQLException e)
  {
    setPasswordNull();
    m_log.debug("EM_COH_DISC: Error in getUpNodes in CoherenceDiscovery SDK", e);
    throw e;
  }
  finally
  {
    JDBCUtil.close(ps, resultSet);
    m_log.debug("EM_COH_DISC: getUpNodes in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
  }

}
  /**
   * Same query as getUpNodes with the status test inverted, so each node lands in exactly one of
   * the two maps; the local variable keeps the name upNodes.
   */
  private HashMap<String, String> getDownNodes(OracleConnection conn, String clusterName) throws SQLException
{
  long ts = System.currentTimeMillis();
  HashMap<String, String> upNodes = new HashMap<String, String>();
  PreparedStatement ps = null;
  ResultSet resultSet = null;
  final String DOWN_NODES_QUERY =
    "select tgts.target_name as nodeTgtName, tgtsprop1.property_value as nodeId " +
    "from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
    "MGMT_TARGET_PROPERTIES tgtsprop1,MGMT_CURRENT_AVAILABILITY avail " +
    "where clstgt.target_name=? and clstgt.target_guid=assoc.source_me_guid " +
    "and assoc.assoc_type='app_composite_contains' and assoc.dest_me_guid=tgts.target_guid " +
    "and avail.target_guid=tgts.target_guid and avail.current_status<>'1' " +
    "and tgtsprop1.target_guid=tgts.target_guid and tgtsprop1.property_name='NodeId'";

  final String NODE_TGT_KEY = "nodeTgtName";
  final String NODE_ID_KEY = "nodeId";

  try
  {
    ps = conn.prepareStatement(DOWN_NODES_QUERY);

    ps.setString(1, clusterName);
    resultSet = ps.executeQuery();

    while (resultSet.next())
    {
      String targetName = resultSet.getString(NODE_TGT_KEY);
      String nodeId = resultSet.getString(NODE_ID_KEY);
      upNodes.put(targetName, nodeId);
    }
    m_log.debug("EM_COH_DISC: getDownNodes() in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
    return upNodes;
  }
  catch (SQLException e)
  {
    setPasswordNull();
    m_log.debug("EM_COH_DISC: Error in getDownNodes in CoherenceDiscovery SDK", e);
    throw e;
  }
  finally
  {
    JDBCUtil.close(ps, resultSet);
    m_log.debug("EM_COH_DISC: getDownNodes in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
  }
}

  /**
   * Collects the management host, port and service URL as instance properties, leaving out null or
   * empty values; the list is empty when all three are missing.
   */
  private List<TargetProperty> updateMgmtNodeDetails(String machineName, String port,
                                                    String svcUrl) {
    List<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    if (machineName != null && !machineName.isEmpty()) {
      tgtProps.add(new TargetProperty(CohDiscoveryUtils.getMachineName(),
                                      machineName, "INSTANCE"));
    }
    if (port != null && !port.isEmpty()) {
      tgtProps.add(new TargetProperty(CohDiscoveryUtils.getPortTgtProp(),
                                      port, "INSTANCE"));
    }
    if (svcUrl != null && !svcUrl.isEmpty()) {
      tgtProps.add(new TargetProperty(CohDiscoveryUtils.getServiceUrlTgtProp(),
                                      svcUrl, "INSTANCE"));
    }
    return tgtProps;
  }
  
  /**
   * Same as getNodeHashCodeMap but for nodes whose current status is '1'; saveTargets calls it on
   * refresh to link caches to nodes.
   */
  private List<NodeHashcodeObj> getUpNodeHashCodeMap(OracleConnection conn, String clusterName) throws SQLException
  {
    long ts = System.currentTimeMillis();
    List<NodeHashcodeObj> nodeHashcodeList = new ArrayList<NodeHashcodeObj>();
    PreparedStatement ps = null;
    ResultSet resultSet = null;
    final String NODE_HASHCODE_QUERY =
    "select tgts.target_name as nodeTgtName, tgtsprop1.property_value as nodeMemName, tgtsprop2.property_value as nodeMachineName, " +
    "tgtsprop3.property_value as nodeId from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
    "MGMT_TARGET_PROPERTIES tgtsprop1,MGMT_TARGET_PROPERTIES tgtsprop2, MGMT_TARGET_PROPERTIES tgtsprop3," +
    "MGMT_CURRENT_AVAILABILITY avail " +
    "where clstgt.target_name=? and clstgt.target_guid=assoc.source_me_guid and assoc.assoc_type='app_composite_contains' " +
    "and assoc.dest_me_guid=tgts.target_guid and avail.target_guid=tgts.target_guid and avail.current_status='1' " +
    "and tgtsprop1.target_guid=tgts.target_guid and tgtsprop1.property_name='NodeMemberName' and tgtsprop2.target_guid=tgts.target_guid " +
    "and tgtsprop2.property_name='NodeMachineNameAttr' and tgtsprop3.target_guid=tgts.target_guid and tgtsprop3.property_name='NodeId'";


    final String NODE_TGT_KEY = "nodeTgtName";
    final String NODE_MEM_KEY = "nodeMemName";
    final String NODE_MAC_KEY = "nodeMachineName";
    final String NODE_ID_KEY = "nodeId";

    try
    {
      ps = conn.prepareStatement(NODE_HASHCODE_QUERY);

      ps.setString(1, clusterName);
      resultSet = ps.executeQuery();

      while (resultSet.next())
      {
        String nodeMemName = resultSet.getString(NODE_MEM_KEY);
        String nodeMachineName = resultSet.getString(NODE_MAC_KEY);
        String nodeTgtName = resultSet.getString(NODE_TGT_KEY);
        String nodeId = resultSet.getString(NODE_ID_KEY);

        NodeHashcodeObj nodeHashcodeObj =
          new NodeHashcodeObj(nodeTgtName, nodeMachineName, nodeId, nodeMemName);
        nodeHashcodeList.add(nodeHashcodeObj);
      }

      m_log.debug("EM_COH_DISC: getUpNodeHashcodeMap in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
      return nodeHashcodeList;
    }
    catch (SQLException e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getUpNodeHashcodeMap in CoherenceDiscovery SDK", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: getUpNodeHashcodeMap in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }

  /**
   * Maps each cache of the cluster, reached through application_contains, to its stored
   * CacheServiceType; caches without that property are left out.
   */
  private HashMap<String, String> getCacheServiceMap(OracleConnection conn, String clusterName) throws SQLException
  {
    long ts = System.currentTimeMillis();
    HashMap<String, String> cacheMap = new HashMap<String, String>();
    PreparedStatement ps = null;
    ResultSet resultSet = null;
    final String CACHE_SERVICE_QUERY =
      "select tgts.target_name as cacheTgtName, tgtsprop.property_value as svcType " +
      "from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc, " +
      "MGMT_TARGET_PROPERTIES tgtsprop where clstgt.target_name=?" +
      " and clstgt.target_guid=assoc.source_me_guid and assoc.assoc_type='application_contains' " +
      "and assoc.dest_me_guid=tgts.target_guid and tgtsprop.target_guid=tgts.target_guid " +
      "and tgtsprop.property_name='CacheServiceType' and tgts.target_type='oracle_coherence_cache'";

    final String CACHE_TGT_NAME_KEY = "cacheTgtName";
    final String SVC_TYPE_KEY = "svcType";

    try
    {
      ps = conn.prepareStatement(CACHE_SERVICE_QUERY);

      ps.setString(1, clusterName);
      resultSet = ps.executeQuery();

      while (resultSet.next())
      {
        String cacheName = resultSet.getString(CACHE_TGT_NAME_KEY);
        String svcType = resultSet.getString(SVC_TYPE_KEY);

        cacheMap.put(cacheName, svcType);
      }

      m_log.debug("EM_COH_DISC: getCacheServiceMap in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
      return cacheMap;
    }
    catch (SQLException e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getCacheServiceMap in CoherenceDiscovery SDK", e);
      throw e;
    }

    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: getCacheServiceMap in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }

  /**
   * Save the coherence targets that have been discovered in the cluster.
   * @param conn
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws DuplicateEntityException
   * @throws EntityException
   * @throws EMPluginDeploymentException
   * @throws Exception 
   */
  public void saveTargets(Connection conn) throws SQLException, InvalidEntityException,
                                                  InvalidPropertyException,
                                                  InsufficientPrivilegesException,
                                                  DuplicateEntityException, EntityException,
                                                  EMPluginDeploymentException, Exception
  {
    // Builds and creates entities from what discoverTargets found; discoverTargets must run first
    // on the same object.
    long ts = System.currentTimeMillis();
    String lMthd = "saveTargets";

    // Refresh reloads both node lists because createCacheEntities in refresh mode matches cache
    // node ids against them.
    if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
    {
      try
      {
        m_downNodeHashcodeList = getNodeHashCodeMap((OracleConnection)conn, m_clustername);
        m_upNodeHashcodeList = getUpNodeHashCodeMap((OracleConnection)conn, m_clustername);

      }
      catch (SQLException e)
      {
        setPasswordNull();
        LogHelper.log(m_log, Level.SEVERE, sCls, lMthd,
                      "EM_COH_DISC: Exception while get Node Hashcode Map ", e);
        throw e;
      }
    }
    try
    {
      m_emdURLDisco.trim();
      // The agent name is the host part of the agent URL; its target instance supplies the time
      // zone given to every new entity.
      String[] temp = m_emdURLDisco.split("//");
      String[] temp1 = temp[1].split("/");
      String agentName = temp1[0];

      TargetManager tgtMgr = TargetManager.getInstance();
      TargetInstance agentInst =
        tgtMgr.getTargetInstance(agentName, "oracle_emd", conn);
      String timeZone = agentInst.getTZRegion();
      boolean clusterChanged = false;

      List<NodeHashcodeObj> nodeHashcodeObjList = new ArrayList<NodeHashcodeObj>();

      if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
      {
        // Discovery builds the full cluster entity, and createClusterEntity throws if the cluster
        // or any target named after it already exists.
        TargetInstance lInstance = m_clusterTgt.getTargetInstance();
        m_clustername = lInstance.getName();
        clusterChanged = createClusterEntity(lInstance, conn, timeZone);

      }
      else if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
      {
        // On refresh the cluster exists, so a bare entity with only type and name serves as the
        // association endpoint and is not added for creation.
        m_clsEntity = new ManageableEntity(CLUSTER_TARGET_TYPE, m_clustername);
      }

      // Caches are built before nodes because createNodeEntities looks caches up in
      // m_cacheTgtsBeingSaved to link them.
      if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
      {
        createCacheEntities(clusterChanged, timeZone, false);
      }
      else if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
      {
        createCacheEntities(clusterChanged, timeZone, true);
      }

      if (m_featureName != null && FEATURE_DISCOVERY.equals(m_featureName))
      {
        nodeHashcodeObjList = createNodeEntities(clusterChanged, conn, timeZone, false);
      }
      else if (m_featureName != null && FEATURE_REFRESH.equals(m_featureName))
      {
        nodeHashcodeObjList = createNodeEntities(clusterChanged, conn, timeZone, true);
      }

      if (m_entitiesToSave != null)
      {
        ManageableEntity[] entitiesToSaveArray = new ManageableEntity[m_entitiesToSave.size()];
        entitiesToSaveArray = m_entitiesToSave.toArray(entitiesToSaveArray);
        // Every queued entity is created in one call; on refresh m_entitiesToSave holds only new
        // caches and new nodes.
        m_entMgr.createEntities(conn, entitiesToSaveArray, true);
      }

      // Mapping rows are inserted only after the entities exist, and only for the nodes built in
      // this run.
      updateCustomNodeTable(nodeHashcodeObjList, (OracleConnection)conn);
    }
    catch (Exception ex)
    {
      LogHelper.log(m_log, Level.SEVERE, sCls, "EM_COH_DISC: Add Targets",
                    "Discovery failed at save targets", ex);
      // After a failure each queued entity is looked up: one whose GUID lookup throws
      // InvalidEntityException is taken as not created and reported through the save-failed lists.
      for (int i = 0; i < m_entitiesToSave.size(); i++)
      {
        ManageableEntity entSaved = m_entitiesToSave.get(i);
        try
        {
          String guid = m_entMgr.getEntityGuid(conn, entSaved);
          if (guid != null && !guid.isEmpty())
          {
            // entity exists
          }
        }
        catch (Exception e)
        {
          if (e instanceof InvalidEntityException)
          {
            CohTgtDisc tgt = m_entCohTgtDiscObj.get(entSaved);
            // The cluster entity has no CohTgtDisc entry and is skipped here.
            if (tgt == null)
            {
              continue;
            }
            if (tgt.getTargetType().equals(CohDiscoveryUtils.getNodeTgtType()))
            {
              m_nodesSaveFailed.add(tgt);
            }
            else if (tgt.getTargetType().equals(CohDiscoveryUtils.getCacheTgtType()))
            {
              m_cachesSaveFailed.add(tgt);
            }

          }
          else
          {
            // Other lookup errors are only logged, and the log carries the original save
            // exception, not the lookup one.
            LogHelper.log(m_log, Level.SEVERE, sCls, "EM_COH_DISC: Add Targets",
                          "SQL Exception at save targets", ex);
          }
        }
      }
      setPasswordNull();
      // The save failure is rethrown after the failed-target lists are filled.
      throw ex;
    }
    m_log.debug("EM_COH_DISC: saveTargets in SDK CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
  }
  
  /**
   * Deletes every target named "cluster/..." whose type starts with oracle_coherence_cache and
   * returns how many deletions succeeded; query and delete errors are logged and not thrown, so a
   * failed query returns 0.
   */
  public int deleteCacheTargetsFromRepo(Connection conn) {
	  m_log.info("start of deleteCacheTargetsFromRepo");

      PreparedStatement ps = null;
      ResultSet rs = null;
	  int cachesDeleted = 0;
	  Map<String, String > cacheTargets = new HashMap<String, String>();
	  final String CACHE_TARGETS_QUERY = "select target_name, target_type from GC$TARGET where target_name like ? AND target_type like 'oracle_coherence_cache%'";

	  try {

		ps = conn.prepareStatement(CACHE_TARGETS_QUERY);
		// The trailing % matches any name that begins with the cluster name and a slash, the
		// pattern used for cache target names.
		String tgtsToCheck = m_clustername + "/" + "%" ;
		ps.setString(1, tgtsToCheck);
		rs = ps.executeQuery();
		
		while(rs.next()) {
			cacheTargets.put(rs.getString("target_name"), rs.getString("target_type"));
		}
      } catch (SQLException e) {
    	  m_log.debug("EM_COH_DISC: Error when getting cache targets of cluster " + m_clustername);
    	  e.printStackTrace();
      } finally {
    	  JDBCUtil.close(ps,rs);
      }
	  
	  Set<Map.Entry<String, String>> entrySet = cacheTargets.entrySet();
	  
	  for(Map.Entry<String, String> entry : entrySet) {
		  String cacheTargetName = entry.getKey();

		  try {
			  // Each target is deleted on its own, so one failure does not stop the rest and is
			  // not counted.
			  DeleteUtils.deleteTarget(cacheTargetName, entry.getValue(), (OracleConnection) conn);
			  cachesDeleted++;
			  
		  } catch (SQLException e) {
			  m_log.debug("EM_COH_DISC: Error when deleting cache target " + cacheTargetName);
			  e.printStackTrace();
		  }
	  }

	m_log.info("End of deleteCacheTargetsFromRepo");

	  return cachesDeleted;
  }

  /**
   * Reloads the message bundle, so later rejection texts use the new locale.
   */
  public void setLocale(Locale pValue)
  {
    m_locale = pValue;
    m_bundle = ResourceBundle.getBundle(CohDiscoverySDKMsg.class.getName(), m_locale);
  }

  public Vector getTargetsList()
  {
    return m_targetsList;
  }

  public void setClustername(String m_clustername)
  {
    this.m_clustername = m_clustername;
  }

  public String getClustername()
  {
    return m_clustername;
  }

  public void setHostname(String m_hostname)
  {
    this.m_hostname = m_hostname;
  }

  public String getHostname()
  {
    return m_hostname;
  }

  public void setPort(String m_port)
  {
    this.m_port = m_port;
  }

  public String getPort()
  {
    return m_port;
  }

  public void setUsername(String m_username)
  {
    this.m_username = m_username;
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setClusterVersion(String m_clusterVersion)
  {
    this.m_clusterVersion = m_clusterVersion;
  }

  public String getClusterVersion()
  {
    return m_clusterVersion;
  }

  public void setAgentName(String m_agentName)
  {
    this.m_agentName = m_agentName;
  }

  public String getAgentName()
  {
    return m_agentName;
  }

  public void setPassword(String m_password)
  {
    this.m_password = m_password.toCharArray();
  }

  public void setPassword(char[] m_password)
  {
    this.m_password = m_password;
  }

  /**
   * Builds a new String from the char array; once the password has been cleared, this throws
   * NullPointerException.
   */
  public String getPassword()
  {
    return String.valueOf(m_password);
  }

  public void setServiceURL(String m_serviceURL)
  {
    this.m_serviceURL = m_serviceURL;
  }

  public String getServiceURL()
  {
    return m_serviceURL;
  }

  public void setFeatureTargetName(String m_featureTargetName)
  {
    this.m_featureTargetName = m_featureTargetName;
  }

  public String getFeatureTargetName()
  {
    return m_featureTargetName;
  }

  public void setFeatureTargetType(String m_featureTargetType)
  {
    this.m_featureTargetType = m_featureTargetType;
  }

  public String getFeatureTargetType()
  {
    return m_featureTargetType;
  }

  public void setFeatureName(String m_featureName)
  {
    this.m_featureName = m_featureName;
  }

  public String getFeatureName()
  {
    return m_featureName;
  }

  public void setProtocol(String m_protocol)
  {
    this.m_protocol = m_protocol;
  }

  public String getProtocol()
  {
    return m_protocol;
  }

  public void setService(String m_service)
  {
    this.m_service = m_service;
  }

  public String getService()
  {
    return m_service;
  }

  public void setTargetsList(Vector m_targetsList)
  {
    this.m_targetsList = m_targetsList;
  }

  public void setClusterTgt(CohTgtDisc m_clusterTgt)
  {
    this.m_clusterTgt = m_clusterTgt;
  }

  public CohTgtDisc getClusterTgt()
  {
    return m_clusterTgt;
  }

  public void setClusterNodes(List<CohTgtDisc> m_clusterNodes)
  {
    this.m_clusterNodes = m_clusterNodes;
  }

  public List<CohTgtDisc> getClusterNodes()
  {
    return m_clusterNodes;
  }

  public void setNodesUpdated(List<CohTgtDisc> m_nodesUpdated)
  {
    this.m_nodesUpdated = m_nodesUpdated;
  }

  public List<CohTgtDisc> getNodesUpdated()
  {
    return m_nodesUpdated;
  }

  public void setNodesDiscFailed(List<CohTgtDisc> m_nodesDiscFailed)
  {
    this.m_nodesDiscFailed = m_nodesDiscFailed;
  }

  public List<CohTgtDisc> getNodesDiscFailed()
  {
    return m_nodesDiscFailed;
  }

  public void setClusterCaches(List<CohTgtDisc> m_clusterCaches)
  {
    this.m_clusterCaches = m_clusterCaches;
  }

  public List<CohTgtDisc> getClusterCaches()
  {
    return m_clusterCaches;
  }

  public void setNodesSaveFailed(List<CohTgtDisc> m_nodesSaveFailed)
  {
    this.m_nodesSaveFailed = m_nodesSaveFailed;
  }

  public List<CohTgtDisc> getNodesSaveFailed()
  {

    return m_nodesSaveFailed;
  }

  public void setCachesSaveFailed(List<CohTgtDisc> m_cachesSaveFailed)
  {
    this.m_cachesSaveFailed = m_cachesSaveFailed;
  }

  public List<CohTgtDisc> getCachesSaveFailed()
  {
    return m_cachesSaveFailed;
  }

  public void setClusterNodesUpdated(int m_clusterNodesUpdated)
  {
    this.m_clusterNodesUpdated = m_clusterNodesUpdated;
  }

  public int getClusterNodesUpdated()
  {
    return m_clusterNodesUpdated;
  }

  public void setClusterFound(boolean m_clusterFound)
  {
    this.m_clusterFound = m_clusterFound;
  }

  public boolean isClusterFound()
  {
    return m_clusterFound;
  }

  /**
   * The URL must contain "//" followed by the agent name, because discoverTargets and saveTargets
   * split it that way.
   */
  public void setAgent(String m_emdURLDisco)
  {
    this.m_emdURLDisco = m_emdURLDisco;
  }

  public String getAgent()
  {
    return m_emdURLDisco;
  }

  /**
   * Lists every target linked to the cluster through application_contains, whatever its type;
   * createNodeEntities calls it for each cache name not found among the caches being saved.
   */
  private List<String> getCacheTargets(Connection conn) throws SQLException
  {
    long ts = System.currentTimeMillis();
    final String GET_CACHES =
      "select tgts.target_name as cacheTgtName "+
      "from MGMT_TARGETS tgts, MGMT_TARGETS clstgt, GC_ASSOC_INSTANCES assoc " +
      "where clstgt.target_name=? " +
      "and clstgt.target_guid=assoc.source_me_guid and assoc.assoc_type='application_contains' " +
      "and assoc.dest_me_guid=tgts.target_guid";

    final String CACHE_TGT_NAME_KEY = "cacheTgtName";

    List<String> cacheList = new ArrayList<String>();
    PreparedStatement ps = null;
    ResultSet resultSet = null;
    try
    {
      ps = conn.prepareStatement(GET_CACHES);
      ps.setString(1, m_clustername);

      resultSet = ps.executeQuery();
      while (resultSet.next())
      {
        String cacheName = resultSet.getString(CACHE_TGT_NAME_KEY);
        cacheList.add(cacheName);
      }
      return cacheList;
    }
    catch (SQLException e)
    {
      setPasswordNull();
      m_log.debug("EM_COH_DISC: Error in getCacheTargets in CoherenceDiscovery SDK", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, resultSet);
      m_log.debug("EM_COH_DISC: getCacheTargets in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }

  }
  
  /**
   * Builds the cluster entity for first-time discovery, with filtered properties, an ON_HOST
   * property and optional monitoring credentials, and returns whether the cluster target was
   * changed.
   */
  public boolean createClusterEntity(TargetInstance lInstance, Connection conn, String timeZone)throws Exception
  {
    long ts = System.currentTimeMillis();
    TargetInstance clsInst = null;
    boolean clusterChanged = false;
    //Internal call for dupe, always can fail
    try
    {
      // A successful lookup means the cluster already exists; the plain Exception thrown next is
      // not a TargetException, so it escapes the catch and stops the save.
      clsInst =
          TargetManager.getInstance().getTargetInstance(m_clustername, CLUSTER_TARGET_TYPE, conn);
      m_clusterFound = true;
      throw new Exception("Duplicate Coherence Cluster Found");
    }
    catch (TargetException e)
    {
      int code = e.getCode();
      // Only NO_SUCH_TARGET continues; any other lookup error clears the password and is rethrown.
      if (code == TargetException.NO_SUCH_TARGET)
      {
        m_clusterFound = false;
        //before saving cluster, check for any existing cluster member targets
        if (!m_clusterFound)
        {
          PreparedStatement ps = null;
          ResultSet rs = null;
          // Any target whose name starts with "cluster/" and whose type starts with
          // oracle_coherence counts as an existing member, and the cluster is then treated as a
          // duplicate.
          final String CLS_TARGETS_QUERY =
            "select target_name from GC$TARGET where target_name like ? AND target_type like 'oracle_coherence%'";

          try
          {

            ps = conn.prepareStatement(CLS_TARGETS_QUERY);
            String tgtsToCheck = m_clustername + "/" + "%";
            ps.setString(1, tgtsToCheck);
            rs = ps.executeQuery();

            if (rs.next()) 
            {
              m_clusterFound = true;
              throw new Exception("Duplicate Coherence Cluster Found");
            }
          }
          catch (SQLException e1)
          {
            setPasswordNull();
            m_log.debug("EM_COH_DISC: Error when checking for target existence of any member targets of cluster " +
                        m_clustername);
            throw e1;
          }
          finally
          {
            JDBCUtil.close(ps, rs);
          }
        }
        // The changed flag comes from the cluster CohTgtDisc and drives the renaming of caches and
        // nodes in the later build steps.
        clusterChanged = m_clusterTgt.getClusterTargetChanged();

        m_clsEntity = new ManageableEntity(CLUSTER_TARGET_TYPE, m_clustername);
        m_clsEntity.setDisplayName(m_clustername);
        m_clsEntity.setHostName(m_hostname);
        m_clsEntity.setAgent(m_emdURLDisco);
        m_clsEntity.setTimeZone(timeZone);

        // Filters the discovered properties: mgmtNodeId is captured, the other management-node
        // properties are dropped, clsHasExtendedMBeanName is stored under the extended-MBean
        // property name, username and password are left out, and empty values are dropped.
        TargetProperties properties = lInstance.getProperties();
        ArrayList<TargetProperty> lList = new ArrayList<TargetProperty>();
        Enumeration props = properties.elements();

        while (props.hasMoreElements())
        {
          TargetProperty tgtProp = (TargetProperty)props.nextElement();
          String lName = tgtProp.getName();
          if (lName != null && !lName.isEmpty() && lName.equals("mgmtNodeId"))
          {
            String lValue = tgtProp.getValue();
            if (lValue != null && !lValue.isEmpty())
            {
              m_mgmtNodeId = lValue;
            }
          }
          else if (lName != null &&
                   !lName.isEmpty() &&
                   (lName.equals("mgmtNoExtendMbean") || lName.equals("mgmtNodeMem") ||
                    lName.equals("mgmtNodeHost") || lName.equals("mgmtNodePID")))
          {
            //do nothing
          }
          else if (lName != null && !lName.isEmpty() && lName.equals("clsHasExtendedMBeanName"))
          {
            String lValue = tgtProp.getValue();
            // populate hasExtendMbean
            if (lValue != null && !lValue.isEmpty())
            {
              TargetProperty hasExtendProp =
                new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(), lValue);
              hasExtendProp.setType("INSTANCE");
              lList.add(hasExtendProp);
            }
          }
          else if (lName != null && !lName.isEmpty() &&
                   !lName.equals(CohDiscoveryUtils.getUsernameTgtProp()) &&
                   !lName.equals(CohDiscoveryUtils.getPasswordTgtProp()) &&
                   !lName.equals("clsHasExtendedMBeanName"))
          {
            String lValue = tgtProp.getValue();
            if (lValue != null && !lValue.isEmpty())
            {
              tgtProp.setType("INSTANCE");
              lList.add(tgtProp);
            }
          }
        }
        // Adds an empty use-bulk-MBean property when discovery did not report one, so the entity
        // always carries it.
        TargetProperty useBulkMBeanprop =
          properties.findProperty(CohDiscoveryUtils.getUseBulkMbeanTgtProp());
        if (useBulkMBeanprop == null)
        {
          useBulkMBeanprop = new TargetProperty(CohDiscoveryUtils.getUseBulkMbeanTgtProp(), "");
          useBulkMBeanprop.setType("INSTANCE");
          lList.add(useBulkMBeanprop);
        }

        // ON_HOST takes the management host name given to this object.
        TargetProperty onHostprop = new TargetProperty("ON_HOST", m_hostname);
        lList.add(onHostprop);

        TargetProperty[] propertyArray = new TargetProperty[lList.size()];
        for (int jj = 0; jj < lList.size(); jj++)
        {
          propertyArray[jj] = lList.get(jj);
        }
        m_clsEntity.setProperties(propertyArray);

        // Creating credentials for cluster
        TargetProperty uNameProp =
          properties.findProperty(CohDiscoveryUtils.getUsernameTgtProp());
        if (uNameProp != null)
        {

          TargetProperty pwdProp =
            properties.findProperty(CohDiscoveryUtils.getPasswordTgtProp());

          String userName = uNameProp.getValue();
          String pwd = pwdProp.getValue();

          Vector<EMCredentialAttribute> credAttrs = new Vector<EMCredentialAttribute>();

          credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute(CohDiscoveryUtils.getCredsTypeCohUser(),
                                                                                   userName.toCharArray()));
          credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute(CohDiscoveryUtils.getCredsTypeCohPwd(),
                                                                                   pwd.toCharArray()));
          EMCredential emCred =
            EMCredentialObjectFactory.createCredential(CLUSTER_TARGET_TYPE,
                                                       CohDiscoveryUtils.getCredsTypeCoh(),
                                                       credAttrs);

          HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
          credMap.put(CohDiscoveryUtils.getCredsTypeSetCoh(), emCred);
          m_clsEntity.setMonitoringCredentials(credMap);
        }
        // Queued for the batch in saveTargets, ahead of the caches and nodes that reference it.
        m_entitiesToSave.add(m_clsEntity);
      }
      else
      {
        setPasswordNull();
        throw e;
      }
    }
    m_log.debug("EM_COH_DISC: createClusterEntity in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
    return clusterChanged;
  }
  
  public List<NodeHashcodeObj> createNodeEntities(boolean clusterChanged, Connection conn, String timeZone,
                                           boolean refresh) throws Exception
  {
    long ts = System.currentTimeMillis();
    // Builds one entity per healthy node, with properties, credentials and associations to the
    // cluster and its caches, and returns the rows for the node mapping table.
    int lSize = m_clusterNodes.size();
    List<NodeHashcodeObj> nodeHashcodeObjList = new ArrayList<NodeHashcodeObj>();
    int noMemNameCount = 1;
    int nodeIndex = 0;
    try
    {
      if (refresh)
      {
        // Numbering for nodes without a member name starts after the stored nodes: with 3 stored,
        // the first such node gets the member prefix plus "4".
        noMemNameCount = m_storedNodeMap.size();
        noMemNameCount++;
      }

      for (nodeIndex = 0; nodeIndex < lSize; nodeIndex++)
      {
        CohTgtDisc nodeTgt = m_clusterNodes.get(nodeIndex);
        TargetInstance lInstance = nodeTgt.getTargetInstance();
        TargetProperties nodeProperties = lInstance.getProperties();
        // Each node must carry the no-member-name, machine-name, member-name and node-id
        // properties; a missing one makes findProperty return null and getValue fail.
        TargetProperty prop =
          nodeProperties.findProperty(CohDiscoveryUtils.getNoMemberNameTgtProp());
        String noMemName = prop.getValue();

        prop = nodeProperties.findProperty(CohDiscoveryUtils.getNodeMachineNameTgtProp());
        String machineName = prop.getValue();

        prop = nodeProperties.findProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp());
        String memName = prop.getValue();

        prop = nodeProperties.findProperty(CohDiscoveryUtils.getNodeIdTgtProp());
        String nodeId = prop.getValue();

        String cachesNodeSupports = null;
        prop =
            nodeProperties.findProperty(CohDiscoveryUtils.getCacheNameForNodeTgtProp());
        if (prop != null)
        {
          cachesNodeSupports = prop.getValue();
        }

        String nodeName = nodeTgt.getTargetName();
        // A node without a member name gets a generated one and is renamed to
        // cluster/member/machine.
        if (noMemName != null && noMemName.equals("true"))
        {

          memName = CohDiscoveryUtils.getMemberPrefix() + Integer.toString(noMemNameCount);
          noMemNameCount++;
          nodeName = m_clustername + "/" + memName + "/" + machineName;
          nodeTgt.updateTarget(nodeName, memName, m_clustername);
        }
        // When the cluster target changed, the node is renamed under the current cluster name.
        if (clusterChanged)
        {
          nodeName = m_clustername + "/" + memName + "/" + machineName;
          nodeTgt.updateTarget(nodeName, memName, m_clustername);
        }

        String nodeTgtDispName = memName;

        ManageableEntity nodeEntity = new ManageableEntity(NODE_TARGET_TYPE, nodeName);
        nodeEntity.setDisplayName(nodeTgtDispName);
        nodeEntity.setHostName(machineName);
        nodeEntity.setAgent(m_emdURLDisco);
        nodeEntity.setTimeZone(timeZone);

        // Record this node as the cluster's management node
        if (nodeId != null && nodeId.equals(m_mgmtNodeId))
        {
          TargetProperty mgmtNodeTgtProperty =
            new TargetProperty(CohDiscoveryUtils.getClsMgmtNodeTgt(), nodeName,
                               "INSTANCE");
          TargetProperty[] clsProps = m_clsEntity.getProperties();
          int propSize = clsProps.length;
          // The cluster property array is copied into one a slot longer, since the entity exposes
          // only an array.
          TargetProperty[] clsProps1 = new TargetProperty[propSize + 1];
          for (int i = 0; i < propSize; i++)
          {
            clsProps1[i] = clsProps[i];
          }
          clsProps1[propSize] = mgmtNodeTgtProperty;
          m_clsEntity.setProperties(clsProps1);
        }

        TargetProperties properties = lInstance.getProperties();
        ArrayList<TargetProperty> lList = new ArrayList<TargetProperty>();
        Enumeration props = properties.elements();

        while (props.hasMoreElements())
        {
          TargetProperty tgtProp = (TargetProperty)props.nextElement();
          String lName = tgtProp.getName();
          // Leaves out the cache list, the cluster extended-MBean flag, username, password and
          // empty values.
          if (lName != null && !lName.isEmpty() &&
              lName.equals(CohDiscoveryUtils.getCacheNameForNodeTgtProp()))
          {
            //Do nothing. don't add the above property to this node
          }
          else if (lName != null && !lName.isEmpty() && lName.equals("clsHasExtendedMBeanName"))
          {
            //Do nothing. don't add the property clsHasExtendedMBeanName to node enitity.
          }

          else if (lName != null && !lName.isEmpty() &&
                   !lName.equals(CohDiscoveryUtils.getUsernameTgtProp()) &&
                   !lName.equals(CohDiscoveryUtils.getPasswordTgtProp()))
          {
            String lValue = tgtProp.getValue();
            if (lValue != null && !lValue.isEmpty())
            {
              tgtProp.setType("INSTANCE");
              lList.add(tgtProp);
            }
          }
        }
        TargetProperty useBulkMBeanprop =
          properties.findProperty(CohDiscoveryUtils.getUseBulkMbeanTgtProp());
        if (useBulkMBeanprop == null)
        {
          useBulkMBeanprop = new TargetProperty(CohDiscoveryUtils.getUseBulkMbeanTgtProp(), "");
          lList.add(useBulkMBeanprop);
        }
        // Member name is always written from the final, possibly generated, value.
        TargetProperty memNameProp =
          new TargetProperty(CohDiscoveryUtils.getNodeMemberNameTgtProp(), memName);
        lList.add(memNameProp);
        TargetProperty onHostprop = new TargetProperty("ON_HOST", lInstance.getHost());
        lList.add(onHostprop);
        
        // A node must carry a timestamp; a token equal to "UTC" becomes "GMT", so "10:00:00 UTC"
        // is stored as "10:00:00 GMT", and the rejoined text is used only when a token changed.
        String nodeTimestamp =
          nodeProperties.findProperty(CohDiscoveryUtils.getNodeTimestampTgtProp()).getValue();
        
        StringBuilder updatedTimestamp = new StringBuilder();
        boolean tzChanged = false;
        String[] tzTokens = nodeTimestamp.split(" ");
        
        for (int m = 0; m < tzTokens.length; m++)
        {
          if (tzTokens[m].equals("UTC"))
          {
            tzTokens[m] = "GMT";
            tzChanged = true;
          }
          updatedTimestamp.append(tzTokens[m] + " ");
        }
        
        if (tzChanged)
        {
          nodeTimestamp = updatedTimestamp.toString();
          nodeTimestamp = nodeTimestamp.trim();
        }
        m_log.debug("EM_COH_DISC: nodeTimestamp is " + nodeTimestamp);
        
        TargetProperty nodeTimestampTP =
          new TargetProperty(CohDiscoveryUtils.getNodeTimestampTgtProp(), nodeTimestamp);
        lList.add(nodeTimestampTP);
        
        TargetProperty[] propertyArray = new TargetProperty[lList.size()];
        for (int jj = 0; jj < lList.size(); jj++)
        {
          propertyArray[jj] = lList.get(jj);
        }
        nodeEntity.setProperties(propertyArray);
        // Creating credentials for nodes
        TargetProperty uNameProp =
          properties.findProperty(CohDiscoveryUtils.getUsernameTgtProp());
        if (uNameProp != null)
        {
          TargetProperty pwdProp =
            properties.findProperty(CohDiscoveryUtils.getPasswordTgtProp());

          String userName = uNameProp.getValue();
          String pwd = pwdProp.getValue();

          Vector<EMCredentialAttribute> credAttrs = new Vector<EMCredentialAttribute>();
          credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute(CohDiscoveryUtils.getCredsTypeCohNodeUser(),
                                                                                   userName.toCharArray()));
          credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute(CohDiscoveryUtils.getCredsTypeCohNodePwd(),
                                                                                   pwd.toCharArray()));
          EMCredential emCred =
            EMCredentialObjectFactory.createCredential(NODE_TARGET_TYPE,
                                                       CohDiscoveryUtils.getCredsTypeCohNode(),
                                                       credAttrs);

          HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
          credMap.put(CohDiscoveryUtils.getCredsTypeSetCohNode(), emCred);
          nodeEntity.setMonitoringCredentials(credMap);

        }

        // Creating assocation between Cluster and Node

        List<AssocInstance> nodeAssocInstList = new ArrayList<AssocInstance>();

        // Two associations per node: cluster to node with the composite type, and node back to the
        // cluster with the association type from getCoherenceAssocType.
        AssocInstance nodeClsAssoc = new AssocInstance();
        nodeClsAssoc.setSource(m_clsEntity);
        nodeClsAssoc.setAssocType(CohDiscoveryUtils.getAppCompositeContainsAssocType());
        nodeClsAssoc.setDestination(nodeEntity);
        nodeAssocInstList.add(nodeClsAssoc);

        AssocInstance agentAssocInst = new AssocInstance();
        agentAssocInst.setSource(nodeEntity);
        agentAssocInst.setDestination(m_clsEntity);
        agentAssocInst.setAssocType(CohDiscoveryUtils.getCoherenceAssocType());
        nodeAssocInstList.add(agentAssocInst);

        // A comma list of service/cache names, each prefixed with the cluster name to match cache
        // keys; "s1/k1,s2/k2" in cluster c gives "c/s1/k1" and "c/s2/k2".
        if (cachesNodeSupports != null)
        {
          String[] cacheNodesArr = cachesNodeSupports.split(",");

          for (int k = 0; k < cacheNodesArr.length; k++)
          {
            String cName = m_clustername + "/" + cacheNodesArr[k];
            ManageableEntity cacheEntity = m_cacheTgtsBeingSaved.get(cName);
            if (cacheEntity != null)
            {

              AssocInstance nodeCacheAssoc = new AssocInstance();
              //cache has deployed_on node
              nodeCacheAssoc.setSource(cacheEntity);
              nodeCacheAssoc.setAssocType(CohDiscoveryUtils.getDeployedOnAssocType());
              nodeCacheAssoc.setDestination(nodeEntity);
              nodeAssocInstList.add(nodeCacheAssoc);
            }
            else
            {
              // This may be a case when cache name matches with an existing cache
              List<String> cacheEnList = getCacheTargets(conn);
              if (cacheEnList != null)
              {
                if (cacheEnList.contains(cName))
                {
                  ManageableEntity existingCacheEntity =
                    new ManageableEntity(CohDiscoveryUtils.getCacheTgtType(), cName);
                  AssocInstance nodeCacheAssoc = new AssocInstance();
                  //cache has deployed_on node
                  nodeCacheAssoc.setSource(existingCacheEntity);
                  nodeCacheAssoc.setAssocType(CohDiscoveryUtils.getDeployedOnAssocType());
                  nodeCacheAssoc.setDestination(nodeEntity);
                  nodeAssocInstList.add(nodeCacheAssoc);
                }
                else
                {
                  // An unmatched cache name is logged and gets no association, but the node is
                  // still created.
                  m_log.error("EM_COH_DISC: Could not find cache target in repository or being saved in CoherenceDiscovery");
                }
              }
            }

          }
        }
        AssocInstance[] nodeAssocArray = new AssocInstance[nodeAssocInstList.size()];
        nodeAssocArray = nodeAssocInstList.toArray(nodeAssocArray);
        nodeEntity.setAssociations(nodeAssocArray);
        m_entitiesToSave.add(nodeEntity);

        // Links the entity to its discovery object so saveTargets can report it if the save fails.
        m_entCohTgtDiscObj.put(nodeEntity, nodeTgt);

        // Records the final name, machine, id and member name for the mapping-table insert.
        nodeHashcodeObjList.add(new NodeHashcodeObj(nodeName, machineName, nodeId, memName));

      }
    }
    catch (Exception e)
    {

      setPasswordNull();
      m_log.error("EM_COH_DISC: Exception in createNodeEntities in CoherenceDiscovery" , e);

      throw e;
    }
    m_log.debug("EM_COH_DISC: createNodeEntities in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
    return nodeHashcodeObjList;
  }
  
  private void updateCustomNodeTable(List<NodeHashcodeObj> nodeHashcodeObjList,
                                     OracleConnection conn) throws SQLException
  {
    long ts = System.currentTimeMillis();

    // One row per node with cluster name, node id, member name, machine name and target name, in
    // that column order.
    final String INSERT_NODE_MAPPING_SQL =
      "insert into EMAS_COH_NODE_MAPPING " +
      "(CLUSTER_NAME,NODE_ID, MEMBER_NAME, MACHINE_NAME, TARGET_NAME) " +
      "values (?, ?, ?, ?, ?)";
    PreparedStatement ps = null;
    try
    {

      for (int i = 0; i < nodeHashcodeObjList.size(); i++)
      {

        // Each insert prepares and closes its own statement; the finally block closes the last one
        // if a failure interrupts the loop.
        ps =
            conn.prepareStatement(INSERT_NODE_MAPPING_SQL);
        ps.setString(1, m_clustername);
        ps.setString(2, nodeHashcodeObjList.get(i).getNodeId());
        ps.setString(3, nodeHashcodeObjList.get(i).getNodeMemberName());
        ps.setString(4, nodeHashcodeObjList.get(i).getNodeMachineName());
        ps.setString(5, nodeHashcodeObjList.get(i).getNodeTgtName());
        ps.executeUpdate();
        ps.close();
      }
    }
    catch (SQLException e)
    {

      setPasswordNull();
      m_log.error("EM_COH_DISC: Exception in updateCustomNodeTable in CoherenceDiscovery", e);

      throw e;
    }
    finally
    {
      JDBCUtil.close(ps);

      m_log.debug("EM_COH_DISC: updateCustomNodeTable in CoherenceDiscovery took " +
                  (System.currentTimeMillis() - ts) + "ms");
    }
  }
   
  /**
   * Holds one stored or newly built node record; the four-string constructor fills target name,
   * machine name, id and member name, the other fills target name, host name and machine name, and
   * getters for fields the chosen constructor left unset return null.
   */
  private class NodeHashcodeObj
  {
    private String nodeTgtName = null, nodeTgtHostName = null, 
                   nodeMachineName = null, nodeId = null, memberName = null;
    private boolean hasHostName = false;
    
    public NodeHashcodeObj(String tgtName, String mcName, String nodeIdIn,
                           String memName)
    {
      nodeTgtName = tgtName;
      nodeMachineName = mcName;
      nodeId = nodeIdIn;
      memberName = memName;
    }
    /**
     * Picked over the other constructor only by its boolean last argument;
     * updateNodeTargetHostName uses it.
     */
    public NodeHashcodeObj(String tgtName, String tgtHostName, String mcName,
                           boolean hasHostName)
                           {
      nodeTgtName = tgtName;
      nodeTgtHostName = tgtHostName;
      nodeMachineName = mcName;
      this.hasHostName = hasHostName;
  }
    public String getNodeTgtName()
                  {
      return nodeTgtName;
                 }

    public String getNodeTgtHostName()
    {
      return nodeTgtHostName;
    }

    public String getNodeMachineName()
    {
      return nodeMachineName;
    }
    public String getNodeId()
    {
      return nodeId;
    }

    public String getNodeMemberName()
    {
      return memberName;
    }
  }
                 
  private void createCacheEntities(boolean clusterChanged, String timeZone,
                                   boolean refresh) throws Exception
  {

    long ts = System.currentTimeMillis();
    // Builds one entity per cache in m_clusterCaches, with properties, credentials and
    // associations, and registers it by name for createNodeEntities.
    int cSize = m_clusterCaches.size();
    try
    {
      for (int cacheIndex = 0; cacheIndex < cSize; cacheIndex++)
  {
        CohTgtDisc cacheTgt = m_clusterCaches.get(cacheIndex);
        TargetInstance lInstance = cacheTgt.getTargetInstance();
        String cName = cacheTgt.getTargetName();

        TargetProperties properties = lInstance.getProperties();
        // Every cache must carry the node-ids property, a comma list used only on refresh to link
        // the cache to nodes.
        String cacheNodeIds =
          properties.findProperty(CohDiscoveryUtils.getCacheNodeIdsTgtProp()).getValue();
        String[] cacheNodeIdsArr = cacheNodeIds.split(",");

        String svcName = properties.findProperty(CohDiscoveryUtils.getServiceNameTgtProp()).getValue();
        String cacheName = properties.findProperty(CohDiscoveryUtils.getCacheNameTgtProp()).getValue();

        // When the cluster changed, the cache is renamed to cluster/service/cache; the display
        // name is always service/cache.
        if (clusterChanged)
        {
          cName = m_clustername + "/" + svcName + "/" + cacheName;
          cacheTgt.updateTarget(cName, svcName + "/" + cacheName, m_clustername);
        }
        String cacheDispName = svcName + "/" + cacheName;
        ManageableEntity cacheEntity = new ManageableEntity(CACHE_TARGET_TYPE, cName);
        cacheEntity.setDisplayName(cacheDispName);
        cacheEntity.setTimeZone(timeZone);
        cacheEntity.setHostName(m_hostname);
        cacheEntity.setAgent(m_emdURLDisco);

        ArrayList<TargetProperty> lList = new ArrayList<TargetProperty>();
        Enumeration props = properties.elements();

        while (props.hasMoreElements())
        {
          TargetProperty tgtProp = (TargetProperty)props.nextElement();
          String lName = tgtProp.getName();
          // Leaves out the node-id list and empty values, and stores clsHasExtendedMBeanName under
          // the extended-MBean property name.
          if (lName != null && !lName.isEmpty() &&
              lName.trim().equals(CohDiscoveryUtils.getCacheNodeIdsTgtProp()))
          {
            //Do nothing. don't add the above property to this cache
          }
          else if (lName != null && !lName.isEmpty() && lName.equals("clsHasExtendedMBeanName"))
          {
            String lValue = tgtProp.getValue();
            // populate hasExtendMbean
            if (lValue != null && !lValue.isEmpty())
            {
              TargetProperty hasExtendProp =
                new TargetProperty(CohDiscoveryUtils.getCohHasExtendMbeanName(), lValue);
              hasExtendProp.setType("INSTANCE");
              lList.add(hasExtendProp);
            }
          }

          else
          {
            String lValue = tgtProp.getValue();
            if (lValue != null && !lValue.isEmpty())
            {
              tgtProp.setType("INSTANCE");
              lList.add(tgtProp);
            }
          }
        }
        TargetProperty[] propertyArray = new TargetProperty[lList.size()];
        for (int jj = 0; jj < lList.size(); jj++)
        {
          propertyArray[jj] = lList.get(jj);
        }
        cacheEntity.setProperties(propertyArray);
        // Creating Monitoring Credentials for cache
        TargetProperty uNameProp =
          properties.findProperty(CohDiscoveryUtils.getUsernameTgtProp());
        // Credentials are added only when a username property exists; a password property is then
        // required.
        if (uNameProp != null)
        {

          TargetProperty pwdProp =
            properties.findProperty(CohDiscoveryUtils.getPasswordTgtProp());

          String userName = uNameProp.getValue();
          String pwd = pwdProp.getValue();

          Vector<EMCredentialAttribute> credAttrs = new Vector<EMCredentialAttribute>();

          credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute(CohDiscoveryUtils.getCredsTypeCohCacheUser(),
                                                                                   userName.toCharArray()));
          credAttrs.addElement(EMCredentialObjectFactory.createCredentialAttribute(CohDiscoveryUtils.getCredsTypeCohCachePwd(),
                                                                                   pwd.toCharArray()));
          EMCredential emCred =
            EMCredentialObjectFactory.createCredential(CACHE_TARGET_TYPE,
                                                       CohDiscoveryUtils.getCredsTypeCohCache(),
                                                       credAttrs);

          HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
          credMap.put(CohDiscoveryUtils.getCredsTypeSetCohCache(), emCred);
          cacheEntity.setMonitoringCredentials(credMap);

        }

        // Creating association between cache and cluster
        List<AssocInstance> cacheAssocInstList = new ArrayList<AssocInstance>();
        // cluster has application_contains cache
        AssocInstance cacheClsAssoc = new AssocInstance();

        // The cluster contains the cache through the application_contains type, and the cache
        // points back to the cluster with the type from getCoherenceAssocType.
        cacheClsAssoc.setSource(m_clsEntity);
        cacheClsAssoc.setAssocType(CohDiscoveryUtils.getApplicationContainsAssocType());
        cacheClsAssoc.setDestination(cacheEntity);
        cacheAssocInstList.add(cacheClsAssoc);

        AssocInstance agentAssocInst = new AssocInstance();
        agentAssocInst.setSource(cacheEntity);
        agentAssocInst.setDestination(m_clsEntity);
        agentAssocInst.setAssocType(CohDiscoveryUtils.getCoherenceAssocType());
        cacheAssocInstList.add(agentAssocInst);
        // On refresh a cache links to its nodes by node id, trying nodes whose status is '1' first
        // and the others only if none matched; on discovery, createNodeEntities builds these links
        // from the node side.
        if (refresh)
        {

          for (int j = 0; j < cacheNodeIdsArr.length; j++)
          {
            String cacheNodeId = cacheNodeIdsArr[j];
            boolean nodeAssocCreated = false;
            // The search does not stop at the first match, so every node with that id gets a link.
            for (int k = 0; k < m_upNodeHashcodeList.size(); k++)
            {
              NodeHashcodeObj nodeObj = m_upNodeHashcodeList.get(k);
              if (cacheNodeId != null && nodeObj.getNodeId() != null &&
                  cacheNodeId.equals(nodeObj.getNodeId()))
              {
                ManageableEntity nodeEnt =
                  new ManageableEntity(CohDiscoveryUtils.getNodeTgtType(), nodeObj.getNodeTgtName());

                AssocInstance cacheNodeAssoc = new AssocInstance();
                //cache has deployed_on node
                cacheNodeAssoc.setSource(cacheEntity);
                cacheNodeAssoc.setAssocType(CohDiscoveryUtils.getDeployedOnAssocType());
                cacheNodeAssoc.setDestination(nodeEnt);
                cacheAssocInstList.add(cacheNodeAssoc);
                nodeAssocCreated = true;
              }
            }
            if (!nodeAssocCreated)
            {
              for (int k = 0; k < m_downNodeHashcodeList.size(); k++)
              {
                NodeHashcodeObj nodeObj = m_downNodeHashcodeList.get(k);
                if (cacheNodeId != null && nodeObj.getNodeId() != null &&
                    cacheNodeId.equals(nodeObj.getNodeId()))
                {
                  ManageableEntity nodeEnt =
                    new ManageableEntity(CohDiscoveryUtils.getNodeTgtType(),
                                         nodeObj.getNodeTgtName());

                  AssocInstance cacheNodeAssoc = new AssocInstance();
                  //cache has deployed_on node
                  cacheNodeAssoc.setSource(cacheEntity);
                  cacheNodeAssoc.setAssocType(CohDiscoveryUtils.getDeployedOnAssocType());
                  cacheNodeAssoc.setDestination(nodeEnt);
                  cacheAssocInstList.add(cacheNodeAssoc);
                  nodeAssocCreated = true;
                }
              }
            }

            // An id matching no stored node is logged and skipped; the cache is still created.
            if (!nodeAssocCreated)
            {
              m_log.error("EM_COH_DISC: Could not create cache to node association in createCacheEntities in CoherenceDiscovery for cache " +
                          cName);
            }
          }
        }
        AssocInstance[] cacheAssocArray = new AssocInstance[cacheAssocInstList.size()];
        cacheAssocArray = cacheAssocInstList.toArray(cacheAssocArray);
        cacheEntity.setAssociations(cacheAssocArray);

        // Registered under its final name so createNodeEntities can link nodes to it.
        m_cacheTgtsBeingSaved.put(cName, cacheEntity);

        m_entitiesToSave.add(cacheEntity);

        m_entCohTgtDiscObj.put(cacheEntity, cacheTgt);
      }

    }
    catch (Exception e)
    {
      setPasswordNull();
      m_log.error("EM_COH_DISC: Exception in createCacheEntities in CohDiscoveryUtils", e);

      throw e;
        }
    m_log.debug("EM_COH_DISC: createCacheEntities in CoherenceDiscovery took " +
                (System.currentTimeMillis() - ts) + "ms");
        }

  /**
   * true only after discovery met a misconfigured management node during this object's life.
   */
  public boolean isMgmtNodeHasError()
    {
    return m_mgmtNodeHasError;
    }

  /**
   * Exposes the feature values so callers can pass the same text to setFeatureName.
   */
  public static String getFeatureDiscovery()
    {
    return FEATURE_DISCOVERY;
    }

  public static String getFeatureRefresh()
    {
    return FEATURE_REFRESH;
  }
  
  public static String getClusterTargetType()
  {
    return CLUSTER_TARGET_TYPE;
  }
}
