package oracle.sysman.emas.model.coherence.discovery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CohDiscoveryUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CohTgtDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscovery;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

/**
 * This class is the model for Wizard "Add Coherence" Step 2
 */
public class AddCohStep2Model extends EMASObject
{
  /**
   * This counter is shared by every instance and increased without synchronization. It only gives
   * tracing ids to the instances.
   */
  private static int sObjectId = 0;
  private static String sCls = "model.coherence.discovery.AddCohStep2Model";
  public static final String BEAN_NAME = "viewScope.emas_model_coherence_discovery_AddCohStep2Model";
  private static final Logger m_log =
    LoggerFactory.getLogger(AddCohStep2Model.class);

  public static final String OBJECT_STEP_DISCOVERY = "objectStepDiscovery";
  public static final String OBJECT_STEP_MODIFY_AGENT =
    "objectStepModifyAgent";
  private static final String OBJECT_STEP_DISC_TARGTS_SVD =
    "objectStepTargetsSaved";

  public static final String CLUSTER_TARGET_TYPE = "oracle_coherence";
  private static final String NODE_TARGET_TYPE = "oracle_coherence_node";
  private static final String CACHE_TARGET_TYPE = "oracle_coherence_cache";

  // page flow view-ids used for navigation
  public static final String VIEW_ID_STEP2 =
    "/as-coherence-discovery-addCoherenceStep2";
  public static final String VIEW_ID_STEP3 =
    "/as-coherence-discovery-addCoherenceStep3";

  /**
   * Current logged in EM user
   */
  private String m_emUser = null;

  /**
   * A unique public identifier for tracing method calls.
   */
  private int m_objectId;

  private String m_hostname; // host name
  private String m_port; // port number
  private String m_username; // user name
  private String m_clustername; // Coherence cluster name
  private String m_clusterPort; // Coherence cluster port
  private String m_managedNodeHosts; // Managed node ips
  private String m_clusterVersion; // Coherence cluster version
  private String m_agentName;
  private char[] m_password; // user password
  private String m_serviceURL; // service URL
  private String m_returnURL; // URL to return to in page flow
  private String m_emdURLSaveSingleAgent; // EMD URL of discovery Agent (single
                                          // only)
  private String m_singleAgentName; // Name of discovery Agent in agents
                                    // case

  private String m_systemParam = null; // supplementary parameter, if any

  // coherence feature filtering attributes
  private String m_featureTargetName;
  private String m_featureTargetType;

  private String m_protocol;
  private String m_service; // Coherence service

  // EMD URL of discovery Agent
  private String m_emdURLDisco;

  /**
   * List of target instances discovered by the wizard
   */
  private Vector<TargetInstance> m_targetsList;

  /**
   * Discovered Coherence cluster target - one
   */
  private CohTgtDisc m_clusterTgt;

  /**
   * Discovered Coherence node targets - 0 or more
   */
  private List<CohTgtDisc> m_clusterNodes;
  /**
   * List of all updated and active nodes for a cluster at the time of discovery
   */
  private List<CohTgtDisc> m_nodesUpdated;
  
  private List<CohTgtDisc> m_nodesDiscFailed;

  /**
   * Flag to store the management node status( whether it is running or
   * terminated)
   */
  private boolean m_mgmtNodeHasError = false;
  
  /**
   * Total count of added and updated node targets - 0 or more
   */
  private int m_clusterNodesUpdated;

  /**
   * Discovered Coherence cache targets - 0 or more
   */
  private List<CohTgtDisc> m_clusterCaches;

  /**
   * The bundle is loaded at construction with the locale of the current execution context. That
   * means an execution context must exist whenever this model is created.
   */
  private ResourceBundle m_bundle =
    ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), getLocale());

  /**
   * Target Manager used to discover targets
   */
  private TargetManager m_targetManager;

  private Locale m_locale;

  /**
   * An exception that got thrown at object initialization
   */
  private Throwable m_initException = null;

  /**
   * Name of the feature currently being run - discovery or refresh
   */
  private String m_featureName = null;

  private String m_returnId; // Page flow return ID

  private CoherenceDiscovery m_cohDiscoveryObj;

  private boolean skipCacheDiscovery;

  private boolean deleteCaches;

  private int cachesDeleted;

  private Map<String, Object> m_pageParam;

  /**
   * Constructor to create a new object
   */
  public AddCohStep2Model()
  {
    // Each new instance takes the current counter value as its trace id, then moves the counter
    // on.
    m_objectId = sObjectId;
    sObjectId++;
    LogHelper.log(m_log, Level.FINEST, sCls, "AddCohStep2Model()",
      "m_objectId=" + m_objectId);
  }

  public void setSkipCacheDiscovery(boolean skipCacheDiscovery)
  {
    this.skipCacheDiscovery = skipCacheDiscovery;
  }

  public boolean isSkipCacheDiscovery()
  {
    return skipCacheDiscovery;
  }

  public void setDeleteCaches(boolean deleteCaches)
  {
    this.deleteCaches = deleteCaches;
  }

  public boolean isDeleteCaches()
  {
    return deleteCaches;
  }

  public void setCachesDeleted(int cachesDeleted)
  {
    this.cachesDeleted = cachesDeleted;
  }

  public int getCachesDeleted()
  {
    return cachesDeleted;
  }

  /**
   * Constructor to create a new object from an existing cluster target
   * 
   * @param pInstance  Target instance of the cluster
   * @throws Exception when the discovery object or the credentials cannot be
   *           obtained
   */
  public AddCohStep2Model(TargetInstance pInstance) throws Exception
  {
    m_objectId = sObjectId;
    sObjectId++;
    LogHelper.log(m_log, Level.FINEST, sCls, "AddCohStep2Model(TrgtInst)",
      "m_objectId=" + m_objectId);
    // Store the Coherence Discovery object in the Wizard page for later use.
    m_cohDiscoveryObj = new CoherenceDiscovery(pInstance, getConnection());
    m_clustername = pInstance.getName();
    m_hostname = pInstance.getProperty(CohDiscoveryUtils.getMachineName());
    m_port = pInstance.getProperty(CohDiscoveryUtils.getPortTgtProp());
    m_clusterPort =
        pInstance.getProperty(CohDiscoveryUtils.getClusterPortTgtProp());
    m_managedNodeHosts =
        pInstance.getProperty(CohDiscoveryUtils
          .getManagedNodeHostsTgtProp());
    
    m_service = pInstance.getProperty(CohDiscoveryUtils.getServiceTgtProp());
    Connection conn = getConnection();
    HashMap<String, char[]> namePswd =
      CohDiscoveryUtils.getCohClsUserAndPswd(conn, m_clustername);
    // The credentials are stored per cluster name. When none are found, the username and password
    // stay null.
    if (namePswd != null && namePswd.size() > 0)
    {
      // String.valueOf on a char array gives its text. A missing username entry would make this
      // call fail.
      m_username =
        String.valueOf(namePswd.get(CohDiscoveryUtils
          .getUsernameTgtProp()));
      m_password =
          namePswd.get(CohDiscoveryUtils.getPasswordTgtProp());
    }
    m_emdURLDisco = pInstance.getEmdUrl();
    m_protocol = pInstance.getProperty(CohDiscoveryUtils.getProtocolTgtProp());
    m_serviceURL =
        pInstance.getProperty(CohDiscoveryUtils.getServiceUrlTgtProp());

  }

  /**
   * Constructor for AddCohStep2Model from the connection details entered
   *
   * @param pHost host name
   * @param pPort port
   * @param pUserName user name
   * @param pPassword password
   * @param pEMDDiscovery EM Agent url
   * @param pServiceURL service url
   * @param pProtocol Coherence protocol name
   * @param pService Coherence service name
   * @param pClusterPort Coherence cluster port
   * @param pManagedNodeHosts Coherence Managed node ips
   */
  public AddCohStep2Model(String pHost, String pPort, String pUserName,
      char[] pPassword, String pEMDDiscovery, String pServiceURL,
      String pProtocol, String pService, String pClusterPort,
      String pManagedNodeHosts)
  {
    m_objectId = sObjectId;
    sObjectId++;
    LogHelper.log(m_log, Level.FINEST, sCls,
      "AddCohStep2Model(host,port,username,passwd,emdurl)", "m_objectId="
      + m_objectId);
    m_cohDiscoveryObj =
          new CoherenceDiscovery(pHost, pPort, pUserName, pPassword,
            pEMDDiscovery, pServiceURL, pProtocol, pService,
            pClusterPort, pManagedNodeHosts);
    m_hostname = pHost;
    m_port = pPort;
    m_clusterPort = pClusterPort;
    m_managedNodeHosts = pManagedNodeHosts;
    m_username = pUserName;
    m_password = pPassword;
    m_emdURLDisco = pEMDDiscovery;
    m_serviceURL = pServiceURL;
    m_protocol = pProtocol;
    m_service = pService;
  }

  public AddCohStep2Model(String pHost, String pPort, String pUserName,
      char[] pPassword, String pEMDDiscovery, String pServiceURL,
      String pProtocol, String pService)
  {
    // This form leaves the cluster port and managed node hosts null.
    this(pHost, pPort, pUserName, pPassword, pEMDDiscovery, pServiceURL,
           pProtocol, pService, null, null );
  }

  /**
   * The keys written here are the ones read back by initDiscoInfo, so both methods must use the
   * same names.
   */
  public void setDiscoInitInfo(Map<String, Object> paras)
  {
    LogHelper.logIn(m_log, Level.FINEST, sCls,
      "setDiscoInitInfo(Map)", " m_objectId=" + m_objectId);
    LogHelper.log(m_log, Level.FINEST, sCls,
      "setDiscoInitInfo(Map)", " Host=" + m_cohDiscoveryObj.getHostname());
    paras.put("hostname", m_cohDiscoveryObj.getHostname());
    paras.put("port", m_cohDiscoveryObj.getPort());
    paras.put("username", m_cohDiscoveryObj.getUsername());
    paras.put("cohDiscoveryObj", m_cohDiscoveryObj);
    paras.put(OBJECT_STEP_DISCOVERY, this);
    LogHelper.logOut(m_log, Level.FINEST, sCls,
      "setDiscoInitInfo(Map)", " m_objectId=" + m_objectId);
  }

  /**
   * Initializes this bean from the page parameters
   * 
   * @param ipmBean inter page message bean
   */
  public void initDiscoInfo(InterPageMessageBean ipmBean)
  {
    String lMthd = "initDiscoInfo(IntrPgMsgBn)";
    LogHelper.logIn(m_log, Level.FINEST, sCls,
      lMthd, "m_objectId=" + m_objectId);
    // The page parameters must have been set through setPageParam before this call, or the lookup
    // below fails.
    Map lParams = getPageParam();
    String lHostName = (String)lParams.get("hostname");
    LogHelper.log(m_log, Level.FINEST, sCls,
      lMthd, "Host=" + lHostName);
    // The setters ignore null values, so missing parameters keep whatever the fields already held.
    setHostname(lHostName);
    String lPort = (String)lParams.get("port");
    LogHelper.log(m_log, Level.FINEST, sCls,
      lMthd, "lPort=" + lPort);
    setPort(lPort);
    String lUName = (String)lParams.get("username");
    setUsername(lUName);

    AddCohStep2Model lModel =
      (AddCohStep2Model)lParams.get(OBJECT_STEP_DISCOVERY);
    // The discovery object from the page parameters replaces the current one, even when it is
    // null.
    m_cohDiscoveryObj = (CoherenceDiscovery)lParams.get("cohDiscoveryObj");
    if (lModel != null)
    {
      LogHelper.log(m_log, Level.FINEST, sCls,
        lMthd, "Discovery_Object found - Current ObjectId = "
        + m_objectId + " Passed objectId=" + lModel.getObjectId());
      getDataFromDiscoveredObject(lModel);
    }
    else
    {
      LogHelper.log( m_log, Level.INFO, sCls, lMthd,
                     "Discovery_Object not found" );
    }

    LogHelper.logOut(m_log, Level.FINEST, sCls,
      lMthd, "m_objectId=" + m_objectId);
  }

  /**
   * Method that will be called by Step 3 view-id to initialize model data
   * <p>
   * It calls the next method -{@link #initialize(AddCohStep2Model)}
   * 
   * @throws Exception when no saved model object is found or initialization
   *           fails
   */
  public void initializeFromCacheForStep3() throws Exception
  {
    String lMthd = "initializeFromCacheForStep3";
    LogHelper.logIn(m_log, Level.FINEST, sCls, lMthd,
      "m_objectId=" + m_objectId);
    Map lParams = getPageParam();

    // get current Model Object for step2
    AddCohStep2Model lModel = (AddCohStep2Model)lParams.get(OBJECT_STEP_DISC_TARGTS_SVD);
    if (lModel != null)
    {
      m_cohDiscoveryObj = lModel.getCohDiscoveryObj();
      // set information retrieved from lModel to newly created model object
      // ("this")
      initialize(lModel);
      setInitialized(true);
      LogHelper.logOut(m_log, Level.FINEST, sCls,
        lMthd, "m_objectId=" + m_objectId);
    }
    else
    {
      throw new NullPointerException("No Model Object found.");
    }

  }

  /**
   * Method that copies the data of the given model into this object
   * <p>
   * Called by {@link #initializeFromCacheForStep3()}
   * 
   * @param pModel
   * @throws Exception
   */
  private void initialize(AddCohStep2Model pModel) throws Exception
  {
    String lMthd = "initialize(AddCohStep2Model)";
    LogHelper.log(m_log, Level.FINEST, sCls,
      lMthd, "m_objectId=" + m_objectId);

    // retrieve data from model and store in corresponding fields for the (new
    // Step 3) model (this object)
    m_cohDiscoveryObj = pModel.getCohDiscoveryObj();
    m_hostname = pModel.getHostname();
    m_port = pModel.getPort();
    m_clusterPort =pModel.getClusterPort();
    m_managedNodeHosts = pModel.getManagedNodeHosts();
    m_username = pModel.getUsername();
    m_password = pModel.getPassword();

    m_clustername = pModel.getClustername();
    m_emdURLDisco = pModel.getAgent();
    m_serviceURL = pModel.getServiceURL();
    m_protocol = pModel.getProtocol();
    m_service = pModel.getService();

    // coherence feature filtering attributes
    m_featureTargetName = pModel.getFeatureTargetName();
    m_featureTargetType = pModel.getFeatureTargetType();
    m_targetsList = pModel.getTargetsList();
    m_featureName = pModel.getFeatureName();
    // The cluster name was already copied above. It is copied again for refresh, as is done in
    // getDataFromDiscoveredObject.
    if ( CoherenceDiscovery.getFeatureRefresh().equals(m_featureName) )
    {
      m_clustername = pModel.getClustername();
    }

    m_targetManager = pModel.getTargetManager();

    m_clusterTgt = pModel.getClusterTgt();
    m_clusterNodes = pModel.getClusterNodes();
    m_nodesDiscFailed = pModel.getNodesDiscFailed();
    m_mgmtNodeHasError = pModel.isMgmtNodeHasError();
    if( CoherenceDiscovery.getFeatureRefresh().equals(m_featureName) )
    {
      m_nodesUpdated = pModel.getNodesUpdated();
    }
    m_clusterCaches = pModel.getClusterCaches();
    m_nodesSaveFailed = pModel.getNodesSaveFailed();
    m_cachesSaveFailed = pModel.getCachesSaveFailed();

    // getEMUser returns this object's own field, so m_emUser stays as it was, normally null.
    m_emUser = getEMUser();

    m_locale = getLocale();

    m_returnURL = pModel.getReturnURL();
    m_returnId = pModel.getReturnId();

  } // initialize(Model)

  /**
   * Get the current login user.
   * 
   * @return current EM user name
   */
  protected String getEMUser()
  {
    return m_emUser;
  }

  /**
   * Used to get data from other objects - mainly Step 2
   * 
   * @param pModel
   * @return boolean
   */
  private boolean getDataFromDiscoveredObject(AddCohStep2Model pModel)
  {
    boolean retu = false;
    if (pModel != null)
    {
      m_cohDiscoveryObj = pModel.getCohDiscoveryObj();
      m_featureName = pModel.getFeatureName();
      if ( CoherenceDiscovery.getFeatureRefresh().equals(m_featureName) )
      {
        m_clustername = pModel.getClustername();
      }
      m_targetsList = pModel.getTargetsList();
      m_clusterTgt = pModel.getClusterTgt();
      m_clusterNodes = pModel.getClusterNodes();
      m_nodesDiscFailed = pModel.getNodesDiscFailed();
      m_mgmtNodeHasError = pModel.isMgmtNodeHasError();
      if( CoherenceDiscovery.getFeatureRefresh().equals(m_featureName) )
      {
        m_nodesUpdated = pModel.getNodesUpdated();
      }
      m_clusterCaches = pModel.getClusterCaches();
      m_nodesSaveFailed = pModel.getNodesSaveFailed();
      m_cachesSaveFailed = pModel.getCachesSaveFailed();
      // An agent URL that was already set takes priority over the one from the passed model.
      if ( m_emdURLDisco == null )
        m_emdURLDisco = pModel.getAgent();

      m_returnId = pModel.getReturnId();
      setReturnURL(pModel.getReturnURL());

      setInitialized(true);
      retu = true;
    }
    return retu;
  }

  @Override
  public void initializeData()
  {
    String lMthd = "initializeData";
    LogHelper.logIn(m_log, Level.FINEST, sCls,
      lMthd, "m_objectId=" + m_objectId);
    String lErrMessage = null;
    try
    {
      // clear out previous error from last call
      m_initException = null;
      m_log.trace(sCls + " " + lMthd + " m_objectId=" + m_objectId); 
      // A model with no feature set defaults to discovery.
      if (m_featureName == null)
      {
        m_featureName = CoherenceDiscovery.getFeatureDiscovery();
      }
      m_targetManager = TargetManager.getInstance();
      String lViewId = EMObjectUtil.getViewId(); 
      // The page data is loaded only when no targets are held yet. On Step 2 it comes from the
      // page parameters; on Step 3 it comes from the saved Step 2 model.
      if ( VIEW_ID_STEP2.equals(lViewId) && ( m_targetsList == null || m_targetsList.size() == 0 ) )
      {
        m_log.trace(sCls + " " + lMthd + " Step2 m_targetsList is null or empty Calling  initDiscoInfo");
        InterPageMessageBean ipmBean =
            (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        initDiscoInfo(ipmBean);
      }
      else if ( VIEW_ID_STEP3.equals(lViewId) && ( m_targetsList == null || m_targetsList.size() == 0 ) )
      {
        m_log.trace(sCls + " " + lMthd + " Step3 m_targetsList is null or empty Calling  initDiscoInfo");
        this.initializeFromCacheForStep3();
      }
      else
      {
        if ( m_targetsList == null || m_targetsList.size() == 0 )
          m_log.trace(sCls + " " + lMthd + "No Matching view Id found ViewId=" + lViewId);
      }
      lErrMessage = "Constructing Tree";
      setInitialized(true);

    }
    catch (Throwable ex)
    {
      m_log.error(sCls + " " + lMthd + lErrMessage + "  m_objectId=" + m_objectId, ex);
      m_initException = ex;
    }
    
    m_log.trace(sCls + " " + lMthd + lErrMessage + "  m_objectId=" + m_objectId);
  }

  /**
   * Clears the password
   */
  private void setPasswordNull()
  {
    m_password = null;
  }

  /**
   * Retrieves the host name for the selected coherence target
   * @return hostname as string
   */
  public String getHostname()
  {
    return m_hostname;
  }

  /**
   * Sets the host name for the selected coherence target
   * @param hostname
   */
  public void setHostname(String hostname)
  {
    // Null values are ignored, and the value is also passed on to the discovery object when there
    // is one. Most setters in this class follow this pattern.
    if (hostname != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setHostname(hostname);
      m_hostname = hostname;
    }
  }

  /**
   * Sets the cluster name for the selected coherence target
   * @param clustername
   */
  public void setClustername(String clustername)
  {
    if (clustername != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setClustername(clustername);
      m_clustername = clustername;
    }
  }
  
  /**
   * Retrieves the cluster port for the selected coherence target
   * @return clusterport as string
   */
  public String getClusterPort()
  {
    return m_clusterPort;
  }
  
  /**
   * Retrieves the managed node hosts for the selected coherence target
   * @return m_managedNodeHosts as string
   */
  public String getManagedNodeHosts()
  {
    return m_managedNodeHosts;
  }

  /**
   * Sets the cluster port for the selected coherence target
   * @param pClusterPort
   */
  public void setClusterPort(String pClusterPort)
  {
    // Unlike most setters, null is stored here, and the value is trimmed but not passed on to the
    // discovery object.
    if (pClusterPort != null)
    {
    	pClusterPort=pClusterPort.trim();
    }
    m_clusterPort = pClusterPort;
  }
  
  /**
   * Sets the managed node hosts for the selected coherence target
   * @param pManagedNodeHosts
   */
  public void setManagedNodeHosts(String pManagedNodeHosts)
  {
    if (pManagedNodeHosts != null)
    {
    	pManagedNodeHosts = pManagedNodeHosts.trim();
    }
    m_managedNodeHosts = pManagedNodeHosts;
  }
  
  /**
   * Retrieves the cluster name for the selected coherence target
   * @return clustername as string
   */
  public String getClustername()
  {
    return m_clustername;
  }
  
  /**
   * Retrieves the count of nodes discovered for a cluster target
   * @return int
   */
  public int getNodeCount()
  {
    // This throws when discovery has not filled the node list yet. The null-safe form is
    // getNodeTargetsFound.
    int count = m_clusterNodes.size();
    
    return count;
  }
  
  /**
   * Retrieves the count of caches discovered for a cluster target
   * @return int
   */
  public int getCacheCount()
  {
    int count = m_clusterCaches.size();
    
    return count;
  }

  public Map<String, Object> getPageParam()
  {
    return m_pageParam;
  }

  public void setPageParam(Map<String, Object> pPageParam)
  {
    // A null map is ignored, so the previous page parameters are kept.
    if (pPageParam != null)
      m_pageParam = pPageParam;
  }

  /**
   * Accessor for targets in list
   * 
   * @return the discovered target instances
   */
  protected Vector<TargetInstance> getTargetsList()
  {
    return m_targetsList;
  }

  /**
   * Retrieves the port number for the selected coherence target
   * 
   * @return port as string
   */
  public String getPort()
  {
    return m_port;
  }

  /**
   * set port
   * 
   * @param port
   */
  public void setPort(String port)
  {
    if (port != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setPort(port);
      m_port = port;
    }
  }

  /**
   * * Retrieves the username for the selected coherence target
   * 
   * @return username as String
   */
  public String getUsername()
  {
    return m_username;
  }

  /**
   * set username
   * 
   * @param pUsername
   */
  public void setUsername(String pUsername)
  {
    if (pUsername != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setUsername(pUsername);
      m_username = pUsername;
    }
  }

  /**
   * Retrieves the password for the selected coherence target
   * 
   * @return password as char array
   */
  public char[] getPassword()
  {
    return m_password;
  }

  /**
   * Sets password
   * 
   * @param password
   */
  public void setPassword(String password)
  {
    if (password != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setPassword(password);
      // The string is handed to the discovery object unchanged, while this object keeps a char
      // array copy of it.
      m_password = password.toCharArray();
    }

  }

  /**
   * Sets password
   * 
   * @param password
   */
  public void setPassword(char[] password)
  {
    if (password != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setPassword(password);
      m_password = password;
    }

  }

  /**
   * Retrieves the service URL for the selected coherence target
   * 
   * @return serviceURL as string
   */
  public String getServiceURL()
  {
    return m_serviceURL;
  }

  /**
   * Sets the service URL for the selected coherence target
   * 
   * @param serviceURL
   */
  public void setServiceURL(String serviceURL)
  {
    if (serviceURL != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setServiceURL(serviceURL);
      m_serviceURL = serviceURL;
    }

  }
  /**
   * Retrieves the agent url for the coherence discovery
   * 
   * @return agent as String
   */
  public String getAgent()
  {
    return m_emdURLDisco;
  }

  /**
   * Sets the agent url for the selected coherence target
   * 
   * @param agent
   */
  public void setAgent(String agent)
  {
    if (agent != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setAgent(agent);
      m_emdURLDisco = agent;

    }

  }

  /**
   * get featureTargetName
   * 
   * @return featureTargetName
   */
  public String getFeatureTargetName()
  {
    return m_featureTargetName;
  }

  /**
   * store featureTargetName
   * 
   * @param featureTargetName
   */
  public void setFeatureTargetName(String featureTargetName)
  {
    if (featureTargetName != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setFeatureTargetName(featureTargetName);
      m_featureTargetName = featureTargetName;
    }

  }

  /**
   * get featureTargetType
   * 
   * @return featureTargetType
   */
  public String getFeatureTargetType()
  {
    return m_featureTargetType;
  }

  /**
   * store featureTargetType
   * 
   * @param featureTargetType
   */
  public void setFeatureTargetType(String featureTargetType)
  {
    if (featureTargetType != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setFeatureTargetType(featureTargetType);
      m_featureTargetType = featureTargetType;
    }

  }

  /**
   * get Feature Name being run
   * 
   * @return featureName
   */
  public String getFeatureName()
  {
    return m_featureName;
  }

  /**
   * store featureName being run
   * 
   * @param featureName
   */
  public void setFeatureName(String featureName)
  {
    if (featureName != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setFeatureName(featureName);
      m_featureName = featureName;
    }

  }

  /**
   * Sets current page url for return
   * 
   * @param pReturnURL Coherence wizard return URL
   */
  public void setReturnURL(String pReturnURL)
  {
    if (pReturnURL != null)
    {
      m_returnURL = pReturnURL.trim();
    }
  }

  /**
   * Returns the return URL
   * 
   * @return returnURL as string
   */
  public String getReturnURL()
  {
    return m_returnURL;
  }

  /**
   * Return supplementary parameters
   * 
   * @return supplementary parameter string
   */
  public String getSystemParam()
  {
    // may be null --- that ok
    return m_systemParam;
  }

  public void setSystemParam(String pSystemParam)
  {
    m_systemParam = pSystemParam;
  }

  /**
   * set Agent
   * 
   * @param agent
   */
  public void setSingleAgent(String agent)
  {
    m_singleAgentName = agent;
  }

  /**
   * Set agent with TargetInstance for save
   * 
   * @param pInst
   */
  public void setSingleAgent(TargetInstance pInst)
  {
    // pInst must not be null.
    m_singleAgentName = pInst.getName();
    m_emdURLSaveSingleAgent = pInst.getEmdUrl();

  }

  /**
   * Gets the home page URL
   * 
   * @param pTargetType
   * @return String
   */
  public static String getHomePage(String pTargetType)
  {
    String retu = null;
    if (pTargetType == null)
    {
      return retu;
    }
    // A current FacesContext is required. The target and ctxType values are copied from the
    // current request.
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)fContext.getExternalContext().getRequest();
    Map<String, String> props = new HashMap<String, String>();
    props.put("target", request.getParameter("target"));
    props.put("type", pTargetType);
    props.put("ctxType", request.getParameter("ctxType"));
    ServletContext ctx = (ServletContext)request.getSession().getServletContext(); 
    String result =
      URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/ias/coherence/home", props);
    // strip the leading "/em/" context from the URL
    if (result != null && result.startsWith("/em/"))
    {
      result = result.replaceFirst("/em/", "/");
    }
    return result;
  }

  /**
   * Sets the parameter clusterTgt
   */
  public void setClusterTgt(CohTgtDisc clusterTgt)
  {
    if (clusterTgt != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setClusterTgt(clusterTgt);
      m_clusterTgt = clusterTgt;
    }
  }
  
  /**
   * Gets the clusterTgt parameter
   */
  public CohTgtDisc getClusterTgt()
  {
    return m_clusterTgt;
  }

  /**
   * Sets the parameter clusterNodes
   */
  public void setClusterNodes(List<CohTgtDisc> clusterNodes)
  {
    if (clusterNodes != null)
    {
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setClusterNodes(clusterNodes);
      m_clusterNodes = clusterNodes;
    }
  }
  
  /**
   * Gets the clusterNodes parameter
   */
  public List<CohTgtDisc> getClusterNodes()
  {
    return m_clusterNodes;
  }
  
  /**
   * Sets the parameter clusterCaches
   */
  public void setClusterCaches(List<CohTgtDisc> clusterCaches)
  {
    if (clusterCaches != null)
    {
      // Here the field is set before the discovery object is updated, but the result is the same
      // as in the other setters.
      m_clusterCaches = clusterCaches;
      if ( m_cohDiscoveryObj != null )
          m_cohDiscoveryObj.setClusterCaches(clusterCaches);
    }
  }

  /**
   * Gets the clusterCaches parameter
   */
  public List<CohTgtDisc> getClusterCaches()
  {
    return m_clusterCaches;
  }
  
  /**
   * Sets the parameter objectId
   */
  public void setObjectId(int m_objectId)
  {
    this.m_objectId = m_objectId;
  }

  /**
   * Gets the m_objectId parameter
   */
  public int getObjectId()
  {
    return m_objectId;
  }
  
  /**
   * Sets the parameter protocol
   */
  public void setProtocol(String protocol)
  {
    if (protocol != null)
    {
      m_protocol = protocol;
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setProtocol(protocol);
    }
  }
  /**
   * Gets the protocol parameter
   */
  public String getProtocol()
  {
    return m_protocol;
  }
  /**
   * @return locale of the current execution context
   */
  @Override
  public Locale getLocale()
  {
    return EMExecutionContext.getExecutionContext().getLocale();
  }
  public void setTargetManager(TargetManager m_targetManager)
  {
    this.m_targetManager = m_targetManager;
  }
  public TargetManager getTargetManager()
  {
    return m_targetManager;
  }

  public TargetInstance discoverTargets() throws Exception
  {
    long ts = System.nanoTime();
    String lMthd = "discoverTargets";
    TargetInstance retu = null;
    m_log.debug("Running Discovery Host=" + getHostname() + " port=" + getPort() + " Uname=" + getUsername() + " Agent=" + m_emdURLDisco 
               + " clusterPort =" + m_clusterPort
               + " managedNodeHosts="+m_managedNodeHosts+ " skipCacheDiscovery=" + skipCacheDiscovery + " deleteCaches=" + deleteCaches );
    try
    {
      // In the discovery feature a new CoherenceDiscovery is always built from the current field
      // values, so edits made on the page are used. In the refresh feature the object kept from
      // construction or from the page parameters is reused, and it must not be null here.
      if (CoherenceDiscovery.getFeatureDiscovery().equals(m_featureName) )
      {
          m_cohDiscoveryObj =
            new CoherenceDiscovery(m_hostname, m_port, m_username, m_password,
              m_emdURLDisco, m_serviceURL, m_protocol, m_service,
              m_clusterPort, m_managedNodeHosts);
      }
      m_cohDiscoveryObj.setFeatureName(m_featureName);
      m_cohDiscoveryObj.setSkipCacheDiscovery(skipCacheDiscovery);
      if (CoherenceDiscovery.getFeatureRefresh().equals(m_featureName) )
      {
           // Cache targets are deleted from the repository only when refreshing with cache
           // discovery skipped and deleteCaches set. This runs before discoverTargets, and
           // cachesDeleted keeps the count the delete call returns.
           if(skipCacheDiscovery && deleteCaches)
           {
                m_log.debug("Deleting coherence cache targets");
                cachesDeleted =  m_cohDiscoveryObj.deleteCacheTargetsFromRepo(getConnection());
           }
      }
      retu = m_cohDiscoveryObj.discoverTargets(getConnection());

      // Discovery results are copied back from the discovery object so that the page getters and
      // the later copy to Step 3 see the same lists.
      m_mgmtNodeHasError = m_cohDiscoveryObj.isMgmtNodeHasError();
      this.m_targetsList = m_cohDiscoveryObj.getTargetsList();
      m_clusterNodes = m_cohDiscoveryObj.getClusterNodes();
      m_nodesUpdated = m_cohDiscoveryObj.getNodesUpdated();
      m_nodesDiscFailed = m_cohDiscoveryObj.getNodesDiscFailed();
      m_clusterNodesUpdated = m_cohDiscoveryObj.getClusterNodesUpdated();
      m_clusterCaches = m_cohDiscoveryObj.getClusterCaches();
      m_clusterTgt = m_cohDiscoveryObj.getClusterTgt();
      m_clustername = m_cohDiscoveryObj.getClustername();
      // A null or empty target list counts as a failure. The exception goes through the catch
      // below, so the password is cleared and the error is logged.
      if( m_targetsList == null || m_targetsList.size() == 0 )
      {
        String[] lArgs = { m_emdURLDisco };
        boolean[] lShallTrArray = { false };
        String lMsg =
          getRBMessage(m_bundle, "NO_TARGETS_DISCOVERED_A1", lArgs,
          lShallTrArray);
        throw new Exception(lMsg);
      }
    }
    catch (Exception e)
    {
      // Any failure clears the stored password before the exception is rethrown. A later discovery
      // attempt needs the password to be set again.
      setPasswordNull();
      // IllegalArgumentException is logged only at debug level, as a failure to get plugin
      // versions. All other exceptions are logged as errors with the stack trace.
      if(e instanceof IllegalArgumentException) {
    	  m_log.debug("EM_COH_DISC: Coherence Discovery failed in getting FMW plugin versions");
      } else {
    	  m_log.error("Coherence Discovery failed in discoverTargets in AddCohStep2Model", e);
      }
      throw e;
    }
    m_log.info("discoverTargets in AddCohStep2Model took "+(System.nanoTime()-ts));
    return retu;
  }

  public void saveTargets(Map<String, Object> pMap, String pMessageStoreId) throws Exception
  {
    long ts = System.nanoTime();
    
    MessageStore lMessageStore = MessageStore.getInstance();
    String lProgressMsg = null;

    if(pMap!=null)
    {
      Map<String, Object> lParams1 = pMap;
      // This model is put into the page parameters under the saved-targets key.
      // initializeFromCacheForStep3 reads it from there later, and throws if it is missing.
      lParams1.put( this.OBJECT_STEP_DISC_TARGTS_SVD, this );

      int lAllSize = 0;
      // The progress total counts the cluster itself only for discovery. For example, 1 cluster, 3
      // nodes and 5 caches give 9 in discovery but 8 in refresh. Any other feature name leaves the
      // total at 0. The node and cache lists must be non-null here.
      if ( CoherenceDiscovery.getFeatureDiscovery().equals(this.getFeatureName()) )
          lAllSize = 1 + this.getClusterNodes().size() + this.getClusterCaches().size();
      else if ( CoherenceDiscovery.getFeatureRefresh().equals(this.getFeatureName()) )
          lAllSize = this.getClusterNodes().size() + this.getClusterCaches().size();
      
      if (pMessageStoreId != null)
      {
        String[] lArgs = { String.valueOf(lAllSize) };
        boolean[] lShallTrArray = { false };
        lProgressMsg =
          getRBMessage(m_bundle, "TOTAL_TGTS_ARG1", lArgs, lShallTrArray);
        showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                     102, -1, 3);
      }
    }

    try
    {
        // Save results, including the lists of nodes and caches whose save failed, are copied back
        // so the Step 3 page can show them.
        m_cohDiscoveryObj.saveTargets( getConnection());
        this.m_targetsList = m_cohDiscoveryObj.getTargetsList();
        this.m_clusterNodes = m_cohDiscoveryObj.getClusterNodes();
        this.m_nodesUpdated = m_cohDiscoveryObj.getNodesUpdated();
        this.m_clusterNodesUpdated = m_cohDiscoveryObj.getClusterNodesUpdated();
        this.m_clusterCaches = m_cohDiscoveryObj.getClusterCaches();
        this.m_clusterTgt = m_cohDiscoveryObj.getClusterTgt();
        this.m_clustername = m_cohDiscoveryObj.getClustername();
        m_nodesSaveFailed   = m_cohDiscoveryObj.getNodesSaveFailed();
        m_cachesSaveFailed  = m_cohDiscoveryObj.getCachesSaveFailed();

        if( pMessageStoreId != null ) 
        {
         boolean[] lShallTrArray = { false };
          if ( CoherenceDiscovery.getFeatureDiscovery().equals(getFeatureName()) )
          {
            String[] clsname = {this.getClustername()};
            lProgressMsg =
             getRBMessage(m_bundle, "FOUND_CLUSTER_TARGET", clsname, lShallTrArray);
            showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                         102, -1, 3);
          }

          // Also display the node targets and cache targets already found
          int  lNodeTargetsFound = getClusterNodes().size();
          String[] lArgs1 = { String.valueOf( lNodeTargetsFound ) };
          if ( CoherenceDiscovery.getFeatureDiscovery().equals(getFeatureName()) )
          {
            lProgressMsg = getRBMessage(m_bundle, "FOUND_NODE_TARGETS_N", lArgs1, lShallTrArray);
          }
          else if ( CoherenceDiscovery.getFeatureRefresh().equals(getFeatureName()) )
          {
            lProgressMsg = getRBMessage(m_bundle, "FOUND_NEW_NODE_TARGETS_N", lArgs1, lShallTrArray);
          }
          showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                       102, -1, 3);

          int lCacheTargetsFound = getClusterCaches().size();
          String[] lArgs2 = {String.valueOf(lCacheTargetsFound)};
          if ( CoherenceDiscovery.getFeatureDiscovery().equals(getFeatureName()) )
          {
            lProgressMsg = getRBMessage(m_bundle, "FOUND_CACHE_TARGETS_N", lArgs2, lShallTrArray);
          }
          else if ( CoherenceDiscovery.getFeatureRefresh().equals(getFeatureName()) )
          {
            lProgressMsg = getRBMessage(m_bundle, "FOUND_NEW_CACHE_TARGETS_N", lArgs2, lShallTrArray);
          }
          showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
                       102, -1, 3);
          // An empty info text with lifecycle 103 and status 11 marks the end of the progress run.
          lProgressMsg = "";
          showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 103, 
                       11, 3);
          
        }
        
      }

     catch (Exception e)
     {
       // When the cluster was already found, the failure is reported as a duplicate cluster and
       // the password is kept. Otherwise the password is cleared and the exception text is shown
       // as progress. Without a message store id the failure is thrown to the caller instead.
       if(m_cohDiscoveryObj.isClusterFound())
       {
          m_clustername = m_cohDiscoveryObj.getClustername();
          String[] lArgs = { m_clustername };
          boolean[] lShallTrArray = { false };
          String lMsg =
              getRBMessage(m_bundle, "DUPLICATE_CLUSTER_FOUND", lArgs,
              lShallTrArray);
          if (pMessageStoreId == null)
            throw new Exception(lMsg, e);
          if(pMessageStoreId!=null)
            showProgress(lMessageStore, pMessageStoreId, lMsg, 
               103, 12, 1);
       }
       else
       {
           setPasswordNull();
           
           m_log.error("EM_COH_DISC: Coherence Discovery failed", e);
           if (pMessageStoreId == null)
             throw e;

           showProgress(lMessageStore, pMessageStoreId, e.getMessage(), 
               104, 12, 3);
         
       }
    }
    // For refresh only, the navigation tree is marked stale. A failure there is only logged at
    // debug level, because the save itself has already completed.
    if ( isFeatureRefresh() )
    {
      m_log.debug("EM_COH_DISC: Setting the stale flag for the target navigation tree to get refreshed");

      try
      {
          RefreshBean.refreshPage();
      }
      catch (Exception e)
      {
          m_log.debug("EM_COH_DISC: Refresh cluster successful, but the EM cache refresh has internal problem.");
      }
    }
    m_log.info(".............. saveTargets in AddCohStep2Model took "+(System.nanoTime()-ts));
  }


  protected static void showProgress(MessageStore store,
      String messageStoreId, String info, int lifecycle, int status,
      int messageType)

  {
      ProgressMessage progMsg = new ProgressMessage();
      progMsg.setMessageStoreIdentifier(messageStoreId);
      // A newline is appended to every info text, so the progress lines do not run together.
      progMsg.setInfo(info + "\n");
      progMsg.setTaskLifeCycle(lifecycle);
      // A status or message type of -1 means "leave unset" on the progress message.
      if (status != -1)
      {
          progMsg.setTaskStatus(status);
      }
      if (messageType != -1)
      {
          progMsg.setMessageType(messageType);
      }

      store.addMessage(progMsg);
  }

  public int getTargetsFound()
  {
    int retu = 0;
    if (m_targetsList != null)
      retu = m_targetsList.size();
    return retu;
  }
  
  /**
   * Returns true if an error occurred while discovering management node.
   * 
   * @return boolean
   */
  public boolean isMgmtNodeHasError()
  {
    return m_mgmtNodeHasError;
  }

  public int getNodeTargetsFound()
  {
    int retu = 0;
    if (m_clusterNodes != null)
      retu = m_clusterNodes.size();
    return retu;
  }
  
  public boolean nodeTargetsHasProcessName()
  {
    boolean nodeTargetsHasProcessName = true;
    if (m_clusterNodes != null)
    {
      for(int i=0;i<m_clusterNodes.size();i++)
      {
        // A single node with a null or empty process name makes the result false. An empty or null
        // list gives true.
        if(m_clusterNodes.get(i).getProcessName() == null || m_clusterNodes.get(i).getProcessName().isEmpty())
        {
          nodeTargetsHasProcessName = false;
          return nodeTargetsHasProcessName;
        }
      }
    }
    return nodeTargetsHasProcessName;
  }
  
  public int getFailedNodeTargetsFound()
  {
    int retu = 0;
    if (this.m_nodesDiscFailed != null)
      retu = m_nodesDiscFailed.size();
    return retu;
  }

  public boolean failedNodeTargetsHasProcessName()
  {
    boolean nodeTargetsHasProcessName = true;
    if (m_nodesDiscFailed != null)
    {
      for(int i=0;i<m_nodesDiscFailed.size();i++)
      {
        if(m_nodesDiscFailed.get(i).getProcessName() == null || m_nodesDiscFailed.get(i).getProcessName().isEmpty())
        {
          nodeTargetsHasProcessName = false;
          return nodeTargetsHasProcessName;
        }
      }
    }
    return nodeTargetsHasProcessName;
  }
  
  public int getCacheTargetsFound()
  {
    int retu = 0;
    if (m_clusterCaches != null)
      retu = m_clusterCaches.size();
    return retu;
  }

  // prefix being used in cache for coherence specifics
  private static String S_CACHE_PREFIX =
    "oracle.sysman.emas.model.coherence.discovery.AddCohStep2Model.cohdisocverycache_";

  /**
   * provide key for storing object in cache for step3
   * 
   * @param pHost
   * @param pPort
   * @return String
   * @throws Exception if Host or/and Port are null
   */
  protected static String cacheProvideKeyForStep3(String pHost, String pPort)
                                                                             throws Exception
  {
    // The Step 3 key is the base host/port key with "_step3" appended. For host "h1" and port
    // "9000" this gives S_CACHE_PREFIX + "h1_9000_step3".
    return cacheProvideKey(pHost, pPort) + "_step3";
  }

  protected static String cacheProvideKey(String pHost, String pPort)
                                                                     throws Exception
  {
    String lMsg = null;
    // Both null checks run before throwing, so the message names every missing item. For example,
    // if both are null the message is "Following Items are null - Host, Port".
    if (pHost == null)
      lMsg = "Following Items are null - Host";
    if (pPort == null)
      lMsg = (lMsg == null) ? "Following Items are null - Port" : lMsg + ", Port";
    if (lMsg != null)
      throw new Exception(lMsg);
    return S_CACHE_PREFIX + pHost + "_" + pPort;
  }

  /**
   * set an Object into cache
   * 
   * @param pKey
   * @param pValue
   */
  protected static void cacheSet(String pKey, Object pValue)
  {
    CacheManager lCacheSvc = getCacheService();
    // The cached entry uses a timeout of 1000 * 60 * 2 = 120000, that is two minutes when the unit
    // is milliseconds.
    lCacheSvc.setCachedObject(pKey, pValue, (1000 * 60 * 2));
  }

  /**
   * Obtain CacheService
   * 
   * @return CacheService
   */
  protected static CacheManager getCacheService()
  {
    return (CacheManager)EMServiceUtil.getEMService(CacheManager.class
      .getName());
  }

  /**
   * get an object from cache
   * 
   * @param pKey
   * @return Object - may return null sometimes
   */
  protected static Object cacheGet(String pKey)
  {
    CacheManager lCacheSvc = getCacheService();
    return lCacheSvc.getCachedObject(pKey);
  }

  /**
   * remove an object from cache
   * 
   * @param pKey
   * @return Object removed - may return null sometimes
   */
  protected static Object cacheRemove(String pKey)
  {
    CacheManager lCacheSvc = getCacheService();
    // The value is read before it is removed so the caller still gets the old entry. The result is
    // null if there was none.
    Object retu = lCacheSvc.getCachedObject(pKey);
    lCacheSvc.removeCachedObject(pKey);
    return retu;
  }

  /**
   * get a message from a resource bundle
   * 
   * @param pRB <b>Resource Bundle</b> of the messages
   * @param pMsg <b>String key</b> to message in the Resource Bundle
   * @param pArgs <b>argument array</b> to be inserted inside the message
   * @param lShallTranslate <b>boolean array</b> whether the argument also needs
   *          to be translated
   * @return String
   */
  public static String getRBMessage(ResourceBundle pRB, String pMsg,
      String[] pArgs, boolean[] lShallTranslate)
  {
    // pArgs must not be null. When lShallTranslate is given it must be at least as long as pArgs.
    // A true flag replaces that argument with its own bundle text before formatting.
    Object[] lArgs = new Object[pArgs.length];
    for (int ii = 0; ii < pArgs.length; ii++)
    {
      String lArg = pArgs[ii];
      if (lShallTranslate != null && lShallTranslate[ii] == true)
        lArg = pRB.getString(lArg);
      lArgs[ii] = lArg;
    }
    String retu = MessageFormat.format(pRB.getString(pMsg), lArgs);
    return retu;
  }

  public String getSingleAgentName()
  {
    return m_singleAgentName;
  }

  public void setService(String service)
  {
    if (service != null)
    {
      m_service = service;
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setService(service);
    }
  }

  public String getService()
  {
    return m_service;
  }
  
  public void setClusterVersion(String clusterVersion)
  {
    if (clusterVersion != null)
    {
      m_clusterVersion = clusterVersion;
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setClusterVersion(clusterVersion);
    }
  }

  public String getClusterVersion()
  {
    return m_clusterVersion;
  }
  
  public void setAgentName(String agentName)
  {
    if (agentName != null)
    {
      m_agentName = agentName;
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setAgentName(agentName);
    }
  }

  public String getAgentName()
  {
    return m_agentName;
  }
  
  public boolean isFeatureDiscovery()
  {
    boolean retu = false;
    if( CoherenceDiscovery.getFeatureDiscovery().equals(m_featureName) )
      retu = true;
    return retu;
  }
  
  public boolean isFeatureRefresh()
  {
    boolean retu = false;
    if( CoherenceDiscovery.getFeatureRefresh().equals(m_featureName) )
      retu = true;
    return retu;
  }

  /**
   * Sets the count of Updated nodes in a cluster
   * 
   * @param clusterNodesUpdated
   */
  public void setClusterNodesUpdated(int clusterNodesUpdated)
  {
    if ( m_cohDiscoveryObj != null )
      m_cohDiscoveryObj.setClusterNodesUpdated( clusterNodesUpdated );
    m_clusterNodesUpdated = clusterNodesUpdated;
  }
  
  /**
   * Retrieves the count of Updated nodes in a cluster
   * 
   * @return int
   */
  public int getClusterNodesUpdated()
  {
    // This returns the size of the updated-nodes list, not the m_clusterNodesUpdated field that
    // the setter stores. m_nodesUpdated must be non-null when this is called.
    return m_nodesUpdated.size();
  }
  
  /**
   * Sets the parameter nodesUpdated
   */
  public void setNodesUpdated(List<CohTgtDisc> nodesUpdated)
  {
    if (nodesUpdated != null)
    {
      m_nodesUpdated = nodesUpdated;
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setNodesUpdated(nodesUpdated);
    }
  }
  
  /**
   * Gets the nodesUpdated parameter
   */
  public List<CohTgtDisc> getNodesUpdated()
  {
    return m_nodesUpdated;
  }
  
  public boolean updatedNodeTargetsHasProcessName()
  {
    boolean nodeTargetsHasProcessName = true;
    if (m_nodesUpdated != null)
    {
      for(int i=0;i<m_nodesUpdated.size();i++)
      {
        if(m_nodesUpdated.get(i).getProcessName() == null || m_nodesUpdated.get(i).getProcessName().isEmpty())
        {
          nodeTargetsHasProcessName = false;
          return nodeTargetsHasProcessName;
        }
      }
    }
    return nodeTargetsHasProcessName;
  }
  
  public List<CohTgtDisc> getNodesDiscFailed()
  {
    return this.m_nodesDiscFailed;
  }
  
  public void setNodesDiscFailes(List<CohTgtDisc> nodesDiscFailed)
  {
    if(nodesDiscFailed != null)
    {
      this.m_nodesDiscFailed = nodesDiscFailed;
      if ( m_cohDiscoveryObj != null )
        m_cohDiscoveryObj.setNodesDiscFailed(nodesDiscFailed);
    }
  }

  public void setReturnId(String m_returnId)
  {
    this.m_returnId = m_returnId;
  }
  
  public String getReturnId()
  {
    return m_returnId;
  }
  
  private List<CohTgtDisc> m_nodesSaveFailed;
  public void setNodesSaveFailed(List<CohTgtDisc> m_nodesSaveFailed)
  {
    this.m_nodesSaveFailed = m_nodesSaveFailed;
  }

  public List<CohTgtDisc> getNodesSaveFailed()
  {
    return m_nodesSaveFailed;
  }

  private List<CohTgtDisc> m_cachesSaveFailed;
  public void setCachesSaveFailed(List<CohTgtDisc> m_cachesSaveFailed)
  {
    this.m_cachesSaveFailed = m_cachesSaveFailed;
  }

  public List<CohTgtDisc> getCachesSaveFailed()
  {
    return m_cachesSaveFailed;
  }
  
  public String getMetricsAndPolicySettingsUri()
  {
    // Add Link to Metrics and Policy Settings page. 
    String uri = "/em/console/metrics/target/metricThresholds?event=doLoad&target="+encodeParam(m_clustername)+"&type="+CLUSTER_TARGET_TYPE;
    // The link is passed as MessageFormat arguments 0 and 1, so the bundle text can place the
    // opening and closing anchor tags around its own words.
    Object[] lArgs = new Object[]{"<a href=\""+uri+"\">","</a>"};
    String msg = m_bundle.getString("CORR_ACTION_MSG");
    String metricPolicyStr = MessageFormat.format(msg, lArgs);
    return metricPolicyStr;
  }

  private static String encodeParam(String pValue)
  {
    try
    {
      return URLEncoder.encode(String.valueOf(pValue), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets the parameter cohDiscoveryObj
   */
  private void setCohDiscoveryObj(CoherenceDiscovery m_cohDiscoveryObj)
  {
    this.m_cohDiscoveryObj = m_cohDiscoveryObj;
  }
  
  /**
   * Returns the parameter cohDiscoveryObj
   */
  private CoherenceDiscovery getCohDiscoveryObj()
  {
    return this.m_cohDiscoveryObj;
  }
}
