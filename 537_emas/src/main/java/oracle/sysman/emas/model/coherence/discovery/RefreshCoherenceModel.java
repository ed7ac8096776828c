/*
 * Runs a rediscovery (refresh) of an existing Coherence target and reports each stage as a
 * progress message in the shared MessageStore. discover first resolves the agent URL, then
 * requires a ClusterName target property and compatible plugin and associated-target versions; if
 * any step fails it posts a single error message and returns. If the checks pass it builds an
 * AddCohStep2Model, hands it the user's skip-cache and delete-caches choices, runs discovery,
 * caches the model, and posts target counts. The class also lazily reads skipCacheDiscovery from
 * the page's target, keeps the deployment type found at initialization, and looks up the owning
 * domain name for container deployments.
 */
package oracle.sysman.emas.model.coherence.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.CoherenceUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscovery;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;
import oracle.sysman.ias.coherence.CoherenceUtil;

public class RefreshCoherenceModel extends EMASObject {

	public static final String BEAN_NAME = "viewScope.emas_model_coherence_discovery_RefreshCoherenceModel";

	private static final Logger m_log = LoggerFactory.getLogger(RefreshCoherenceModel.class);

	/**
	 * Built once per instance, using the locale from the superclass getLocale(). Every progress
	 * and error message key below is looked up here.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(),
			getLocale());

	private String m_returnURL;

	/**
	 * Holds this default until initializeData replaces it with the target's DeploymentType
	 * property.
	 */
	private String m_deploymentType = "StandaloneCoherence";;
	
	//Variable to display the skipCacheDiscovery property of the target on UI
	private String skipCacheDiscovery;

	/**
	 * Name of the target property read by getSkipCacheDiscovery.
	 */
	private static final String SKIP_CACHE_DISCOVERY = "skipCacheDiscovery";

	//Variable to be updated based on the user's selection for deletion of associated coherence caches
	private boolean deleteCaches;
	/**
	 * @param deleteCaches the deleteCaches to set
	 */
	public void setDeleteCaches(boolean deleteCaches)
	{
	    this.deleteCaches = deleteCaches;
	}

	/**
	 * @return the deleteCaches value that is to be displayed on UI
	 */
	public boolean isDeleteCaches()
	{
	    return deleteCaches;
	}

	@Override
	@PostConstruct
	public void initializeData() {
		super.initializeData();
		// Runs after the superclass initialization. If the lookup fails or the property is blank,
		// getCohDeploymentType falls back to StandaloneCoherence.
		m_deploymentType = getCohDeploymentType(getTargetName(), getTargetType());
	}

	/**
	 * Refresh is requested for an existing Coherence cluster.
	 *
	 * Method launches Coherence refresh (rediscovery).  It creates discovery engine
	 * first, and then launches it.
	 *
	 * @param pMap -- discovery init info, keyed by feature name
	 * @param pMessageStoreId -- message store ID used for progress messages
	 * @param cohTargetName -- coherence target name
	 * @param cohTargetType -- coherence target type
	 * @throws Exception -- may be thrown in case of error
	 */
	public void discover(Map<String, Object> pMap, String pMessageStoreId,
						 String cohTargetName, String cohTargetType) throws Exception {
		// Every message below is posted to this singleton under pMessageStoreId, so the progress
		// dialog watching that ID sees them in the order they are posted.
		MessageStore lMessageStore = MessageStore.getInstance();
		String lProgressMsg = "";

		String emdURL = null;
		// The flags are assigned only inside the next try, and its catch returns, so every later
		// read sees an assigned value. isCorrectClsTgtVer starts true so that an exception thrown
		// before the ClusterName check does not choose the pre-12 message.
		boolean isCorrectPluginOrTgtVer, isPluginException, isCorrectTgtVerException, isCorrectClsTgtVer;
		try {
		    emdURL = CoherenceUtil.getEMDUrl
		        (cohTargetName, cohTargetType, (OracleConnection)getConnection());
		    isCorrectPluginOrTgtVer = false;
		    isPluginException = false;
		    isCorrectTgtVerException = false;
		    isCorrectClsTgtVer = true;
		}
		catch (SQLException ex) {
		    m_log.error("EM_COH_DISC: Could not get EMD URL for target " + cohTargetName);
		    String[] lArgs = {cohTargetName};
		    boolean[] lShallTrArray = {false};
		    String emdURLMsg = AddCohStep2Model.getRBMessage
		        (m_bundle, "GET_EMD_URL_ERROR_REDISC", lArgs, lShallTrArray);
		    // On failure the error is posted and the method returns before any version check or
		    // discovery runs.
		    AddCohStep2Model.showProgress
		        (lMessageStore, pMessageStoreId, emdURLMsg, 103, 12, 2);
		    return;
		}

		try {
		    TargetManager tgtMgr = TargetManager.getInstance();
		    // Version checks run only when the target has a ClusterName property and the URL is
		    // non-empty. Otherwise isCorrectPluginOrTgtVer stays false and the refresh stops
		    // below.
		    isCorrectClsTgtVer = CoherenceUtils.containsTargetProperty
		        ("ClusterName", tgtMgr.getTargetInstance(cohTargetName, cohTargetType));
		    if (isCorrectClsTgtVer && (emdURL != null) && (!emdURL.isEmpty())) {
		        // The associated-target check runs only after the plugin check passes, and its
		        // result replaces the plugin result.
		        isCorrectPluginOrTgtVer = CoherenceUtils.checkFMWPluginVersion(emdURL);
		        if (isCorrectPluginOrTgtVer) {
		            isCorrectPluginOrTgtVer =
		                CoherenceUtils.checkAssocTargetVer
		                (cohTargetName, cohTargetType, getConnection());
		        }
		    }
		} catch (Exception ex) {
		    // An IllegalArgumentException is reported as a plugin version failure. Any other
		    // exception is reported as a target version failure.
		    if (ex instanceof IllegalArgumentException) {
		        m_log.error("EM_COH_DISC: Could not get plugin version" + ex);
		        isPluginException = true;
		    }
		    else {
		        m_log.error("EM_COH_DISC: Could not check Target or Associated Target Version" + ex);
		        isCorrectTgtVerException = true;
		    }
		}

		// The message is picked by priority: plugin exception, then target-version exception, then
		// missing ClusterName, then a generic mismatch. Example: ClusterName is present and
		// checkFMWPluginVersion returns false, so PLUGIN_VER_MISMATCH_ERROR_REDISC is posted.
		if (!isCorrectPluginOrTgtVer) {
		    String[] lArgs = { CoherenceUtils.getAgentTargetName(emdURL) };
		    boolean[] lShallTrArray = {false};
		    String pluginMsg = "";
		    if (isPluginException) {
		        pluginMsg = AddCohStep2Model.getRBMessage
		            (m_bundle, "PLUGIN_VER_ERROR", lArgs, lShallTrArray);
		    }
		    else if (isCorrectTgtVerException) {
		        pluginMsg = AddCohStep2Model.getRBMessage
		            (m_bundle, "TARGET_VER_ERROR", lArgs, lShallTrArray);
		    }
		    else if (!isCorrectClsTgtVer) {
		        pluginMsg = AddCohStep2Model.getRBMessage
		            (m_bundle, "PRE12_PLUGIN_VER_MISMATCH_ERROR_REDISC", lArgs, lShallTrArray);
		    }
		    else {
		        pluginMsg = AddCohStep2Model.getRBMessage
		            (m_bundle, "PLUGIN_VER_MISMATCH_ERROR_REDISC", lArgs, lShallTrArray);
		    }
		    AddCohStep2Model.showProgress
		        (lMessageStore, pMessageStoreId, pluginMsg, 103, 12, 2);
		    return;
		}

		try {
			TargetManager tgtManager = TargetManager.getInstance();
			OracleConnection conn = (OracleConnection) getConnection();
			TargetInstance tgt = tgtManager.getTargetInstance(cohTargetName, cohTargetType, conn);

			// An empty message is posted before the long-running discovery starts.
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					102, -1, 3);

			// Create the coherence step2 model
			AddCohStep2Model lDiscoModel = new AddCohStep2Model(tgt);
			//Set the value of skipCacheDiscovery to be used subsequently for Refresh
			boolean skipCacheDiscoveryValue =  (skipCacheDiscovery == null) ? false: Boolean.valueOf(skipCacheDiscovery);
			lDiscoModel.setSkipCacheDiscovery(skipCacheDiscoveryValue);
			//Set the value of deleteCaches to be used subsequently for deletion of associated caches
			lDiscoModel.setDeleteCaches(deleteCaches);
			lDiscoModel.setFeatureName(CoherenceDiscovery.getFeatureRefresh());
			lDiscoModel.setReturnURL(getReturnURL());
			lDiscoModel.setDiscoInitInfo(pMap);
			lDiscoModel.setTargetName(cohTargetName);
			lDiscoModel.setTargetType(cohTargetType);

			// Fills the counters and the mgmt-node error flag that are read below.
			lDiscoModel.discoverTargets();

			// Cache model for further use in model manager
			String lKey = AddCohStep2Model.cacheProvideKey(lDiscoModel.getHostname(),
															lDiscoModel.getPort());
			AddCohStep2Model.cacheSet(lKey, lDiscoModel);

			boolean mgmtNodeHasError = lDiscoModel.isMgmtNodeHasError();
			
			//Get the no. of various kinds of targets for display to user
			int lNewNodeTargetsFound = lDiscoModel.getNodeTargetsFound();
			int lFailedNodeTargetsFound = lDiscoModel.getFailedNodeTargetsFound();
			int lUpdatedNodeTargetsFound = lDiscoModel.getClusterNodesUpdated();
			int lCacheTargetsFound = lDiscoModel.getCacheTargetsFound();
			int cachesDeleted = lDiscoModel.getCachesDeleted();

			// Without a management-node error the total is the sum of the four counts: 2 new + 1
			// failed + 3 updated + 4 caches gives 10. With such an error it is fixed at 1.
			int lFoundTargetsCount = 0;
			if(!mgmtNodeHasError) {
			lFoundTargetsCount = lNewNodeTargetsFound + 
								 lFailedNodeTargetsFound + 
								 lUpdatedNodeTargetsFound + 
								 lCacheTargetsFound;
			}
			else {
				lFoundTargetsCount = 1; //mgmt node error, so only 1 target was processed.
			}
			String[] lArgs = { String.valueOf(lFoundTargetsCount) }
			; // NI18N
			boolean[] lShallTrArray = {
					false };

			lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle,
					"FOUND_TARGETS_N_DURING_REFRESH", lArgs, lShallTrArray);
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					102, -1, 3);
			
			// When the management node failed, only the misconfigured-node line is posted, using
			// the mgmt-node key. The new-node, updated-node and cache counts are skipped.
			if(!mgmtNodeHasError) {
			String[] lArgs1 = { String.valueOf(lNewNodeTargetsFound) }; // NI18N
			
			lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle,
					"FOUND_NEW_NODE_TARGETS_N", lArgs1, lShallTrArray);
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					102, -1, 3);
			}
			String[] lArgs2 = { String.valueOf(lFailedNodeTargetsFound) }; // NI18N
				//if there was no error during initial mgmt node discover, update message to indicate misconfigured nodes
				if(!mgmtNodeHasError) {
					lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle,
							"FOUND_MISCONFIGURED_NODES_N", lArgs2, lShallTrArray);
				}
				else {
					lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle,
							"FOUND_MISCONFIGURED_MGMT_NODES_N", lArgs2, lShallTrArray);
				}
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					102, -1, 3);

			if(!mgmtNodeHasError) {
			String[] lArgs3 = { String.valueOf(lUpdatedNodeTargetsFound) };
			lProgressMsg = AddCohStep2Model.getRBMessage(
					m_bundle, "FOUND_UPDATED_NODE_TARGETS_N", lArgs3, lShallTrArray);
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					102, -1, 3);
			
			String[] lArgs4 = { String.valueOf(lCacheTargetsFound) }; // NI18N
			lProgressMsg = AddCohStep2Model.getRBMessage(
					m_bundle, "FOUND_NEW_CACHE_TARGETS_N", lArgs4, lShallTrArray);
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					102, -1, 3);
			}
			
			// The deleted-cache count is reported only when the user chose to delete caches.
			if (deleteCaches)
			{
			   String[] lArgs5 = { String.valueOf(cachesDeleted) };
			   lProgressMsg = AddCohStep2Model.getRBMessage(
			       m_bundle, "DELETED_TARGETS_N_DURING_REFRESH", lArgs5, lShallTrArray);
               AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
               102, -1, 3);
			}
			lProgressMsg = ""; // Display last message, deliberately empty
			// The final call uses codes different from the per-step messages and from the failure
			// path (103, 12). Skipping it would leave the dialog without its closing message.
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					103, 11, 3);
		} catch (Throwable th) {
			m_log.error("Error in discover() in RefreshCoherenceModel ",th);
			String[] lArgs = { String.valueOf(th.getMessage()) }
			; // NI18N
			boolean[] lShallTrArray = {
					false };
			lProgressMsg = AddCohStep2Model.getRBMessage(m_bundle,
					"REFRESH_FAILED", lArgs, lShallTrArray);
			AddCohStep2Model.showProgress(lMessageStore, pMessageStoreId, lProgressMsg,
					103, 12, 3);
			
		}
	}

	/**
	 * Gets the skipCacheDiscovery property set for the current target
	 * @return the skipCacheDiscovery
	 */
	public String getSkipCacheDiscovery()
	{
	    // Loads the value once and reuses it afterward. If the lookup throws, the field stays null
	    // and the next call tries again. A value set through the setter skips the lookup.
	    if (skipCacheDiscovery == null)
	    {
	        TargetManager tgtManager = TargetManager.getInstance();
	        OracleConnection conn = (OracleConnection) getConnection();

	        // The target comes from the current page context, not from
	        // getTargetName()/getTargetType().
	        EMContext emcontext = EMContext.getCurrentEMContext();
	        ContextObject contextObject = emcontext.getPageContext();
	        String cohTargetType = contextObject.getType();
	        String cohTargetName = contextObject.getName();
	        TargetInstance tgt;
            try
            {
                tgt = tgtManager.getTargetInstance(cohTargetName, cohTargetType,conn);
                skipCacheDiscovery = tgt.getProperty(SKIP_CACHE_DISCOVERY);
            }
            catch (TargetException e)
            {
                m_log.error("Error in getting coherence target in RefreshCoherenceModel ");
                e.printStackTrace();
            }
	    }
	    return skipCacheDiscovery;
	}

	/**
	 * @param skipCacheDiscovery the skipCacheDiscovery to set
	 */
	public void setSkipCacheDiscovery(String skipCacheDiscovery)
	{
	    this.skipCacheDiscovery = skipCacheDiscovery;
	}

	//Sets the return URL for the show progress dialog
	public void setReturnURL(String pReturnURL) {
		// A null argument is ignored and the previous URL is kept. Otherwise surrounding
		// whitespace is trimmed.
		if (pReturnURL != null) {
			m_returnURL = pReturnURL.trim();
		}
	}

	//Get the return URL for the show progress dialog
	public String getReturnURL() {
		return m_returnURL;
	}

	//Get the coherence domain name for the target concerned
	public String getDomainName() {
		// Finds the target whose GC_ASSOC_INSTANCES row points from it to the oracle_coherence
		// target with this name.
		String domainQuery = "SELECT t.target_name AS domainTgtName FROM MGMT_TARGETS t, GC_ASSOC_INSTANCES a "
				+ "WHERE a.dest_me_guid IN (SELECT target_guid from MGMT_TARGETS where target_name= ?"
				+ " AND target_type='oracle_coherence') AND a.source_me_guid=t.target_guid";
		String domainName = "";

			// Recomputed on every call, unlike m_deploymentType. Only Container deployments query
			// the repository. Any other type returns "".
			String cohDepType = getCohDeploymentType(getTargetName(), getTargetType());
			if (cohDepType.equals("Container")) {
			// Get the coherence domain name by querying the repository database
			PreparedStatement ps = null;
			ResultSet resultSet = null;

			Connection conn = getConnection();
			try {
				// Get the statement to query the repository
				ps = conn.prepareStatement(domainQuery);
				ps.setString(1, getTargetName());
				resultSet = ps.executeQuery();
	
				// Only the first row is used. With no rows the result stays "", and a SQLException
				// is logged and also yields "".
				if (resultSet.next()) {
					domainName = resultSet.getString("domainTgtName");
				}
			} catch (SQLException ex) {
				m_log.error("EM_COH_REFRESH: Error occurred fetching domain name" + ex);
			} finally {
				// Closes the statement and result set whether or not the query succeeded.
				JDBCUtil.close(ps, resultSet);
			}
		}
		return domainName;
	}
	
	/**
	 * Returns the DeploymentType property. It falls back to StandaloneCoherence when the instance
	 * is null, the property is null or empty, or the lookup throws; in the throw case the
	 * exception is logged.
	 */
	private String getCohDeploymentType(String tgtName, String tgtType) {
	    String cohDepType = "StandaloneCoherence";
	    try {
            TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(tgtName, tgtType);
            if (tgtInst != null) {
                cohDepType = tgtInst.getProperty("DeploymentType");
                if(cohDepType == null || cohDepType.isEmpty())
                	cohDepType = "StandaloneCoherence";
            }
        }
        catch (Exception e) {
            m_log.error("Could not fetch Coherence deployment type " + e);
        }
	    return cohDepType;
	}
	public String getDeploymentType() {
		// Set in initializeData; used as-is without a new lookup.
		return m_deploymentType;
	}

}
