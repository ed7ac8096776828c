/*
 * Rediscovers the targets under an existing middleware root target and reports progress to a
 * MessageStore. discover reads the root target from the repository and copies the repository host
 * and EMD URL onto the target manager's instance. It then configures an AddWLStep2Model as a sync
 * run, passes the optional debug file and incident flag, runs discovery and caches the model under
 * a key built from its host, port, user and farm prefix. Failures are caught, logged and shown as
 * a progress message, not thrown. The debug file name and incident flag take effect only if set
 * before discover runs.
 */
package oracle.sysman.emas.model.discovery;

import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;

public class SyncFarmModel extends EMASObject {

	/**
	 * This is the name that should be used for adding this bean to the WLS
	 * container.
	 */
	public static final String BEAN_NAME = "emas_model_discovery_SyncFarmModel";
	
	private static final Logger m_log = Logger
	.getLogger(SyncFarmModel.class);
	
	/**
	 * Resource bundle object.
	 */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(
      WLDiscoveryMsg.class.getName(), getLocale());

	
	  private static final String DISCOVER_DOWN_SERVERS = "DiscoverDownServers";

	  /**
	   * Name of the debug file passed to the agent.
	   */
	  private String m_debugFileName;
	 
	  /**
	   * When this flag is true, raising incidents is requested from the agent.
	   */
	  private boolean m_isRaiseIncidentEnabled = false;

	
	/**
	 * Left empty; discover does all of this model's work.
	 */
	@Override
	public void initializeData() {
		
	}

	
	/**
	   * Rediscovers the targets of the given farm and reports the progress to
	   * the message store.
	   * 
	   * @param pMessageStoreId
	   * @param pTargetName
	   * @param pTargetType
	   * @param pMap
	   * @throws Exception
	   */
	  public void discover(Map<String, Object> pMap,
			String pMessageStoreId, String pTargetName, String pTargetType) throws Exception {
	    
	    // The progress text starts empty, so the first progress update posts a blank message.
	    MessageStore lMessageStore = MessageStore.getInstance();
	    String lProgressMsg = "";
	    try
	    {

	      TargetManager m_targetManager = TargetManager.getInstance();

	      String lTName = null;
	      // A connection that is not an OracleConnection throws ClassCastException here, which the
	      // catch below reports as a failed discovery.
	      OracleConnection lCon = (OracleConnection) getConnection();
	      
	      // The root is read twice: once for its repository record, and once as the full target
	      // manager instance under the repository's name and type. A null first result fails the
	      // next line and lands in the catch.
	      TargetInstance lFMWRootTargetRepo = ASFarmsCredsModel.getDomainTargetFromRepo(pTargetName, pTargetType, lCon);
	      TargetInstance lFMWRootTarget =  m_targetManager.getTargetInstance(lFMWRootTargetRepo.getName(), lFMWRootTargetRepo.getType(),lCon);
	      
	      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId,
	          lProgressMsg, 102, -1, 3);
	      
	      // The repository's host and EMD URL replace the values on the instance handed to
	      // discovery.
	      lFMWRootTarget.setHost(lFMWRootTargetRepo.getHost());
	      lFMWRootTarget.setEmdUrl(lFMWRootTargetRepo.getEmdUrl());
	      
	      AddWLStep2Model lDiscoModel = null;
		  lDiscoModel = new AddWLStep2Model(lFMWRootTarget);
	      lDiscoModel.setDiscoInitInfo(pMap);
	      lDiscoModel.setFeatureName("refreshFarm");
		  lDiscoModel.setTargetName(pTargetName);
	      lDiscoModel.setTargetType(pTargetType);
	      lDiscoModel.setSyncFeature(true);
	      // The debug file reaches the agent as a system parameter; for example, "disc.log" gives
	      // "-DFMWDiscoveryAgLogFile=disc.log".
	      if (m_debugFileName != null)
	      {
	        final String lPNLogFile = "-DFMWDiscoveryAgLogFile";
	        String lParam = lPNLogFile + "=" + m_debugFileName;
	        lDiscoModel.getDiscoveryBase().getDiscoveryInput().setSystemParam(lParam);
	      }
	      // The flag is set only when it is true, so false leaves the discovery input's own
	      // default.
	      if (m_isRaiseIncidentEnabled)
	        lDiscoModel.getDiscoveryBase().getDiscoveryInput().setRaiseIncident(
		            m_isRaiseIncidentEnabled);
	      
	      // pMap must hold a ProgressRegionParam under "progressRegionParam"; a value of another
	      // type throws here, and a missing one passes null.
	      ProgressRegionParam lProgressRegionParam = (ProgressRegionParam) pMap
	          .get("progressRegionParam");
	 // call the discover targets method to discover all the targets for the
	      // AS server
	      lDiscoModel.setCheckFMWPluginMisMatchAtAg(false);
	      lDiscoModel.discoverTargets(lProgressRegionParam, lMessageStore,
	          pMessageStoreId);

	      // The model is cached under this key so that later steps can fetch the same discovery
	      // results.
	      String lKey = AddWLStep2Model.cacheProvideKey(lDiscoModel.getHostname(), lDiscoModel
	          .getPort(), lDiscoModel.getUsername(), lDiscoModel.getFarmPrefix());

	      AddWLStep2Model.cacheSet(lKey, lDiscoModel);

	      int lFoundTargetsCount = lDiscoModel.getTargetsFound();

	      // The target count is the only argument formatted into FOUND_TARGETS_N.
	      String[] lArgs = { String.valueOf(lFoundTargetsCount) };
	      boolean[] lShallTrArray = { false };
	      lProgressMsg = AddWLStep2Model.getRBMessage(m_bundle,
	          "FOUND_TARGETS_N", lArgs, lShallTrArray);
	      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
	          102, -1, 3);
	      
	      // Success ends with codes 103 and 11, while the catch path uses 103 and 12.
	      lProgressMsg = m_bundle.getString("CLICK_CLOSE_TO_VIEW_SYNC_TARGETS");
	      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
	          103, 11, 3);
	    }
	    catch (Throwable th)
	    {
	      _error("Discovery failed", th);
	      // String.valueOf turns a null exception message into the text "null" for the message
	      // argument.
	      String[] lArgs = { String.valueOf(th.getMessage()) };
	      boolean[] lShallTrArray = { false };
	      lProgressMsg = AddWLStep2Model.getRBMessage(m_bundle,
	          "FAILED_FIND_TARGET_CHECK_HOST", lArgs, lShallTrArray);
	      AddWLStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
	          103, 12, 3);

	    }
	  }

	  /**
	   * Log errors
	   * 
	   * @param pMsg
	   * @param pTh
	   */
	  private static void _error(String pMsg, Throwable pTh)
	  {
	    // Nothing is logged when pMsg is null.
	    if (pMsg != null)
	      m_log.log(Level.SEVERE, pMsg, pTh);
	  }

	  /**
	   * Read by discover, so it must be set before discover is called.
	   */
	  public void setDebugFileName(String pDebugFileName)
	  {
	    m_debugFileName = pDebugFileName;
	  }

	  public String getDebugFileName()
	  {
	    return m_debugFileName;
	  }

	  /**
	   * Read by discover; only a true value is forwarded to the agent.
	   */
	  public void setRaiseIncident(boolean pValue)
	  {
	    m_isRaiseIncidentEnabled = pValue;
	  }

	  public boolean isRaiseIncident()
	  {
	    return m_isRaiseIncidentEnabled;
	  }
}
