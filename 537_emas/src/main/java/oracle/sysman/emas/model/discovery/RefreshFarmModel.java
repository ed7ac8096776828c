/*
 * Refreshes an already discovered WebLogic domain or farm and reports each stage to a MessageStore
 * progress region. discover() reads the root target from the repository, fetches the agent's copy
 * of it, runs an AddWLStep2Model discovery on it and caches that model for later wizard steps.
 * Before discover() runs, m_discoveryBase must be set through initDiscoveryBase() or
 * setDiscoveryBase(), and m_bundle must be loaded by initializeData(). submitChanges() rebuilds
 * the target lists and saves targets to the agent. cancelChanges() changes nothing, and both
 * return the same farm-home outcome.
 */
package oracle.sysman.emas.model.discovery;

import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;

public class RefreshFarmModel extends EMASObject 
{
  public static final String BEAN_NAME = "emas_model_discovery_RefreshFarmModel";

  private static final Logger  m_log = Logger.getLogger(RefreshFarmModel.class);
  
  private static final String DISCOVER_DOWN_SERVERS  = "DiscoverDownServers";
  private static final String DISCOVER_APP_VERSIONS  = "DiscoverAppVersions";
  
  /**
   * Shared discovery state: discover() reads its DiscoveryInput for the system parameter, the
   * incident flag and the cache key. It is null until initDiscoveryBase() succeeds, and
   * initDiscoveryBase() resets it to null if it fails.
   */
  private FMWDiscoveryBase     m_discoveryBase = null;
  private ResourceBundle       m_bundle = null;
  /**
   * When non-null, discover() passes this name to discovery as the system parameter
   * "-DFMWDiscoveryAgLogFile=<name>".
   */
  private String m_debugFileName;
  private boolean m_isRaiseIncidentEnabled = false;
  ///////////////////////////////////////////////////////////////////////////////////////////////
  public void initializeData() 
  {
    // Must run before discover(), because both its success path and its failure path format
    // messages from m_bundle.
    m_bundle = this.getResourceBundle();
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  public void discover(
    Map    <String,Object>  pMap, 
    String pMessageStoreId, 
    String pTargetName, 
    String pTargetType ) throws Exception 
  {
    final MessageStore lMessageStore =  MessageStore.getInstance();
    String lProgressMsg = "";
    // Declared outside the try so the catch can put the agent URL into its message; it stays null
    // if the failure happens before the repository lookup returns.
    String lEMDUrl = null;
    try {
      TargetManager.getInstance();
      
      String lTName = null;      
      if (m_debugFileName != null) {
	String lPNLogFile = "-DFMWDiscoveryAgLogFile";
	// For example, a debug file name of "disc.log" produces the parameter
	// "-DFMWDiscoveryAgLogFile=disc.log".
	String lParam = lPNLogFile + "=" + m_debugFileName;
	m_discoveryBase.getDiscoveryInput().setSystemParam(lParam);
      }
        // Only a true value is pushed into the discovery input; false leaves whatever value the
        // input already holds.
        if (m_isRaiseIncidentEnabled) {
    	m_discoveryBase.getDiscoveryInput().setRaiseIncident(m_isRaiseIncidentEnabled);
    	}

        OracleConnection lCon = (OracleConnection)this.getConnection();
        // The repository copy of the root target supplies the EMD URL, which picks the agent to
        // ask for the live copy.
        TargetInstance lFMWRootTargetRepo = 
          m_discoveryBase.getDomainTarget(pTargetName, pTargetType,lCon);
        lEMDUrl = lFMWRootTargetRepo.getEmdUrl();
        FMWExternalComMngr commMgr = new FMWExternalComMngr();
        TargetInstance lFMWRootTarget = 
          commMgr.getTargetInstanceFromAgent(lEMDUrl, 
                                             lFMWRootTargetRepo.getName(), 
                                             lFMWRootTargetRepo.getType());
        // Posts the first progress step with the still empty message, before the long discovery
        // run starts.
        AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg, 
                                     102, -1, 3);

        // The agent's copy of the target lacks host and EMD URL; take them from the repository copy
        lFMWRootTarget.setHost(lFMWRootTargetRepo.getHost());
        lFMWRootTarget.setEmdUrl(lFMWRootTargetRepo.getEmdUrl());
      AddWLStep2Model lDiscoModel = 
        new AddWLStep2Model(lFMWRootTarget, m_discoveryBase);
      lDiscoModel.setDiscoInitInfo(pMap);
      lDiscoModel.setFeatureName("refreshFarm");
      // pMap must hold a ProgressRegionParam under "progressRegionParam"; a value of another type
      // throws ClassCastException, which the catch below reports as a failed discovery.
      final ProgressRegionParam lProgressRegionParam = 
        (ProgressRegionParam)pMap.get("progressRegionParam");

      lDiscoModel.discoverTargets(lProgressRegionParam, lMessageStore, pMessageStoreId);
      
      //  cache the discovery model under the connection key for the following steps
      final String lKey = AddWLStep2Model.cacheProvideKey(
	      m_discoveryBase.getDiscoveryInput().getHostname(),
	      m_discoveryBase.getDiscoveryInput().getPort(),
	      m_discoveryBase.getDiscoveryInput().getUsername(),
	      m_discoveryBase.getDiscoveryInput().getFarmPrefix());
      AddWLStep2Model.cacheSet(lKey, lDiscoModel);
      
      int lFoundTargetsCount = lDiscoModel.getTargetsFound();
      // The flag array holds one entry per message argument; for example, 5 found targets becomes
      // the single argument "5".
      String[] lArgs = new String[] { String.valueOf(lFoundTargetsCount) };
      boolean[] lShallTrArray = new boolean[] {false};
      lProgressMsg = AddWLStep2Model.getRBMessage(m_bundle, "FOUND_TARGETS_N", lArgs, lShallTrArray);
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, 
                                   lProgressMsg, 
                                   102, -1, 3);

      lProgressMsg = m_bundle.getString("CLICK_CONT_TO_ASN_TGT");
      // Marks completion; it differs from the failure report in the catch only by its second
      // numeric code (11 here, 12 there).
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, 
                                   lProgressMsg, 
                                   103, 
                                   11, 3);
    }
    catch (Throwable th) {
      // Catching Throwable turns any error, runtime ones included, into a progress message;
      // nothing raised inside the try is rethrown to the caller.
      RefreshFarmModel._error("Discovery failed", th);
      // Agent communication errors name the agent URL together with the exception text.
      // String.valueOf turns a null exception message into "null" rather than failing.
      if (th instanceof CommException || th instanceof TMCommException) { //Agent comm exception
        String[] lArgs  = new String[] {lEMDUrl, String.valueOf(th.getMessage())};
        boolean[] lShallTrArray = new boolean[] {false, false};
        lProgressMsg = 
            AddWLStep2Model.getRBMessage(m_bundle, "AGENT_UNREACHABLE_DETAILS", 
                                         lArgs, lShallTrArray);
      }
      else {
        String[] lArgs  = new String[] {String.valueOf(th.getMessage())};
        boolean[] lShallTrArray = new boolean[] {false};
        lProgressMsg = 
            AddWLStep2Model.getRBMessage(m_bundle, "FAILED_FIND_TARGET_CHECK_HOST", 
                                         lArgs, lShallTrArray);
      }
      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, 
                                   lProgressMsg, 
                                   103, 
                                   12, 3);        
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  public String cancelChanges() 
  {
    // The page context is read only for the log line; no model state is changed and the user
    // returns to the farm home.
    final EMContext emcontext = EMContext.getCurrentEMContext();
    final ContextObject contextObject = emcontext.getPageContext();
    
    final String targetType =  contextObject.getType();
    final String targetName = contextObject.getName();
    RefreshFarmModel.m_log.log(oracle.sysman.emSDK.util.logging.Level.FINE,
                               "Cancel RefreshFarm Ctx: " + targetType + ".." + targetName);
    return "goto_as/as/wlFarmHome";
  }
  ///////////////////////////////////////////////////////////////////////////////////////////////
  public String submitChanges() 
  {
    try {
      // Runs in order: clear this target's transient cache, reload the repository-less target
      // list, then save targets to the agent. An exception at any step skips the later steps, is
      // logged, and the method still navigates to the farm home.
      WLTransientTargetProvider.clearCache(this.getTargetName(), this.getTargetType());
      oracle.sysman.emSDK.repoless.TargetManager.getInstance().getTargets();
      
      final EMContext emcontext = EMContext.getCurrentEMContext();
      final ContextObject contextObject = emcontext.getPageContext();
      
      final String targetType =  contextObject.getType();
      final String targetName = contextObject.getName();
      RefreshFarmModel.m_log.log(oracle.sysman.emSDK.util.logging.Level.FINE,
                                 "Submit RefreshFarm Ctx: " + targetType + ".." + targetName);

      AppServerLogin.saveTargetsToAgent();
    }
    catch (Exception   ex) {
       RefreshFarmModel._error("Exception in refreshing the farm: " + this.getTargetName(), ex);
    }

    return "goto_as/as/wlFarmHome";
  }
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private static void _error(String pMsg) 
    {
      // Logs at SEVERE_FINEST with a single null parameter; a null message logs nothing.
      Object lParam = null;
      if (pMsg != null)
        RefreshFarmModel.m_log.log(Level.SEVERE_FINEST, pMsg, new Object[] { lParam });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    private static void _error(String pMsg, Throwable pTh) 
    {
      // A null message suppresses logging even when a throwable is given.
      if (pMsg != null)
        RefreshFarmModel.m_log.log(Level.SEVERE, pMsg, pTh);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void setDiscoveryBase(FMWDiscoveryBase pDiscoveryBase) {
        m_discoveryBase = pDiscoveryBase;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    public FMWDiscoveryBase getDiscoveryBase() {
        return m_discoveryBase;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void initDiscoveryBase(DiscoveryInputOMSBeanBase pBase) {
        // Builds the discovery base over the current connection and applies this page's locale. On
        // failure the field is set to null, so a later discover() fails inside its own try and
        // reports through the progress region.
        try {
            final OracleConnection lCon = (OracleConnection)this.getConnection();
            m_discoveryBase = 
                    AddWLStep2Model.initializeDiscoveryBase(lCon, pBase);
            m_discoveryBase.setLocale(this.getLocale());
            m_discoveryBase.setShallFailDuetoAgPlugin(false);
        } catch (Exception eppr) {
            m_discoveryBase = null;
            RefreshFarmModel._error("Failed to initialize the discovery base", eppr);
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    public ResourceBundle getResourceBundle() {
    ResourceBundle lBundle = null;
        // The bundle depends on both the target type and the locale of this model.
        lBundle = AddWLStep2Model.initializeResourceBundle(this.getTargetType(), 
                                  this.getLocale());
      return lBundle;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Synchronize option in refresh farm is disabled in repository-less mode
    public boolean isSyncFeatureEnabled() throws Exception {
      // The result starts as true. Repository-less mode gives false. Otherwise weblogic_domain,
      // oracle_ias_farm or a null type gives true, glassfish_domain gives false, and any other
      // type keeps the default true.
      boolean retu = true;
      final boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
      if(lIsRepolessMode) {
        retu = false;
      }
      else {
        final String lType = this.getTargetType();
        if((lType == null) || 
           (lType.equals("weblogic_domain") || lType.equals("oracle_ias_farm"))) {
            retu = true;
        }
        else if(lType.equals("glassfish_domain")) {
          retu = false;
        }
      }
      return retu;
    }
    
  /**
   * The value is read on the next discover() call, not applied immediately.
   */
  public void  setDebugFileName(String pDebugFileName) {
    m_debugFileName = pDebugFileName;
    
  }

  public String getDebugFileName() {
    return m_debugFileName;
  }
  /**
   * A true value is forwarded to the discovery input on the next discover() call.
   */
  public void setRaiseIncident(boolean pValue) {
    m_isRaiseIncidentEnabled = pValue;
  }
  
  public boolean isRaiseIncident() {
      return m_isRaiseIncidentEnabled;
  }
}
