/*
 * Turns a deployment request into a started DeploymentDaemon. The name-based execute builds one
 * DeploymentProductImpl per name, with a localized display name, and passes them to the
 * array-based execute. That method validates the products and inputs and stores them, with the
 * logger, in fields. It then prepares the session object through the JNDIStatusManager singleton
 * and starts the daemon with products, inputs and session. The session id and session root
 * directory must be set, by a constructor or the setters, before execute runs, because the session
 * setup reads them.
 */
package oracle.sysman.core.agentpush.ui.deployfwk;

import javax.naming.NamingException;

import oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo;
import oracle.sysman.core.agentpush.ui.datastore.SessionMetaDataVo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.exception.InvalidInputException;
import oracle.sysman.core.agentpush.ui.jndi.JNDIState;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.product.DeploymentProduct;
import oracle.sysman.core.agentpush.ui.product.DeploymentProductImpl;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;

/**
 * Class containing the main entry to initiate the deployment workflow.I takes 
 * in a set of products from a panel and the corresponding user inputs gathered 
 * (from multiple panels) and then interacts with the DeploymentDaemon 
 * to execute the deployment.
 * 	
 */
public class DeploymentManager {

	private String     omsHome_m = null;
	private String     sessionID_m = null;
	private String     sessionRootDir_m = null;
	private String     adaHomeDir_m = null;
	private ModelDeploySessionVo deploySession_m = null;	
	/**
	 * Set only by validateInputs, so it stays null until an execute call passes validation.
	 */
	private DeploymentProduct[] productList_m = null;
	private UserInputsBean inputs_m = null;
	/**
	 * Taken from the UserInputsBean when execute runs, so it is null before then.
	 */
	private Logger logger ;


	public DeploymentManager(String omsHome, String sessionId) {
		omsHome_m             = omsHome;
		sessionID_m           = sessionId;

		// The session root directory is derived from the session id here, whereas the
		// three-argument constructor takes the directory as given.
		sessionRootDir_m = ApplicationUtils.getSessionRootDir(sessionID_m);

	}

	public DeploymentManager(String omsHome, String sessionId, String sessionRootDir) {
		this.omsHome_m             = omsHome;
		this.sessionID_m           = sessionId;
		this.sessionRootDir_m                = sessionRootDir;

	}

	/**
	 * Leaves the session id and root directory null, so setSessionID_m and setSessionRootDir_m
	 * must be called before execute.
	 */
	public DeploymentManager(String omsHome) {
		omsHome_m             = omsHome;		
	}

	
	/**
	 * Maps an internal deployer id to a localized label through a resource key, using an exact,
	 * case-sensitive match; for example, "NFSAgentDeployer" reads
	 * DEPLOYER_DISPLAY_NAME_NFS_AGENT_DEPLOYER. A null, blank or unrecognised name returns the
	 * empty string.
	 */
	public static  String    getDisplayNameForDeployer(String name) {
		String displayName = "";
		if( name!= null && !name.trim().equals("")) {

			if ( name.equals("CopyAgentImageFromTargetDeployer")) {
				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_COPY_AGENT_IMAGE_FROM_TARGET_DEPLOYER");				
				return displayName;
			}

			else	if ( name.equals("InitializationDeployer")) {
				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_INITIALIZATION_DEPLOYER");				
				return displayName;
			}

			if ( name.equals("RemotePrereqChecker")) {
				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_REMOTE_PREREQ_DEPLOYER");				
				return displayName;
			}

			if ( name.equals("NewAgentDeployer")) {
				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_NEW_AGENT_DEPLOYER");				
				return displayName;
			}

			if ( name.equals("NFSAgentDeployer")) {
				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_NFS_AGENT_DEPLOYER");				
				return displayName;
			}

			if ( name.equals("CloneAgentDeployer")) {
				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_CLONE_AGENT_DEPLOYER");				
				return displayName;
			}

			if ( name.equals("RemoteAgentDeployer")) {

				displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_REMOTE_AGENT_DEPLOYER");				
				return displayName;
			}

		}
		return displayName;
	}

	/**
	 * Products are created in the same order as the names, so the daemon receives them in the
	 * order the caller listed them.
	 */
	public void execute ( String[] productNamesList, UserInputsBean inputs ) {
		if (productNamesList == null || productNamesList.length == 0) {
			String errString = "Product list can not be empty ";

			throw new InvalidInputException(errString, "DEPLOY-001", "DeploymentProductList", null, "NOT NULL");

		}

		if (inputs == null) {
			String errString = "UserInputsBeans can not be null or empty ";

			throw new InvalidInputException(errString, "DEPLOY-002", "UserInputsBean", "NULL", "NOT NULL");

		}
		logger = inputs.getLogger();
		DeploymentProduct[] dps = new DeploymentProduct[productNamesList.length];
		int index = 0;
		for (String dpname:productNamesList) {
			logger.info("String product name and description"+ dpname);

			DeploymentProductImpl dp = new DeploymentProductImpl();
			dp.setDeploymentId(dpname);
			String displayName = getDisplayNameForDeployer(dpname);

			// A remote agent deployment that relocates the agent is shown as host relocation
			if( dpname.equals("RemoteAgentDeployer") ) {

				// Only RemoteAgentDeployer is relabelled, and only when the inputs ask to relocate
				// the agent; every other deployer keeps its mapped label.
				if( inputs.isRelocateAgenttoremote()) {
					displayName = ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_HOST_RELOCATION_DEPLOYER");
				}

			}                     

			dp.setDeploymentDisplayName(displayName);                   
			logger.info("======Deployer id :"+dpname+ " Deployer Display Name:"+ displayName ); 
			dps[index++] = dp;      
		}
		// The array overload validates again and does the field setup, so both entry points share
		// one path.
		execute(dps, inputs);


	}
	
	
	
	
	/**
	 * Besides checking its arguments, this stores the products, the inputs and the logger in
	 * fields, which initJNDIState and the daemon start depend on.
	 */
	private void validateInputs (DeploymentProduct[] productList_p, UserInputsBean inputs_p) throws InvalidInputException {
		if (productList_p == null || productList_p.length == 0) {
			String errString = "ProductList can not be null or empty ";

			throw new InvalidInputException(errString, "DEPLOY-001", "DeploymentProductList", null, "NOT NULL");
		}
		if (inputs_p == null) {
			String errString = "UserInputsBeans can not be null or empty ";

			throw new InvalidInputException(errString, "DEPLOY-002", "UserInputsBean", "NULL", "NOT NULL");
		}
		productList_m = productList_p;
		inputs_m      = inputs_p;
		logger        = inputs_p.getLogger();
	}				

	/**
	 * Chooses among three cases. A fresh run creates and registers a new session. A continue run
	 * reuses the stored session. A retry or fix-and-retry run also reuses it, and fix-and-retry
	 * first empties its groups.
	 */
	private void initJNDIState() {

		try {

			JNDIStatusManager mgr  = null;

			mgr = JNDIStatusManager.getInstance();
			JNDIState js = null;
			SessionMetaDataVo session = new SessionMetaDataVo();	
			session.setSessionId(sessionID_m);

			boolean apiMode = false;
			// Only the exact value "true" turns on API mode, and in that mode a fresh session is
			// not registered with the manager.
			String apiModeStr = System.getProperty("API_MODE");
			if ( apiModeStr != null && apiModeStr.equals("true") ) {
				apiMode = true;
			}

			// Neither retry flag is set, so the choice falls to the two continue flags.
			if( !inputs_m.isFixAndRetry() && !inputs_m.isRetry() ) {

				if( !inputs_m.isContinueAllHost() && !inputs_m.isContinueIgnoringFailedHost()) {

					logger.info("DeploymentManager.initJNDIState --- doing init for a fresh session");

					js = new JNDIState();
					deploySession_m = new ModelDeploySessionVo(sessionRootDir_m,session,sessionID_m);

					js.setDeploySession_m(deploySession_m);
					if( !apiMode ) {
						// Registering under the session id is what lets a later retry or continue
						// run find this session through getModelDeploySessionVo.
						mgr.addJNDIState(sessionID_m, js);
					}

				}else {
					logger.info("===== initJNDIState continue on all host");

					deploySession_m = mgr.getModelDeploySessionVo(sessionID_m);

					if( deploySession_m != null ) {

						logger.info("=====initJNDIState Found old session");

						// The reused session is rebound to the new request's inputs and marked as
						// not ended.
						deploySession_m.setUiBean( inputs_m );
						deploySession_m.setSessionEnded( false );
					}else {
						logger.info("==== init JNDIState not found for old session");
					}
				}


			}else {

				logger.info("===== initJNDIState fix and retry  or retry scenario");

				deploySession_m =  mgr.getModelDeploySessionVo(sessionID_m);

				if( deploySession_m != null ) {

					logger.info("=====initJNDIState Found old session");

					if( inputs_m.isFixAndRetry()) {
						logger.info("FIX AND RETRY clear all groups");
						// Fix-and-retry clears the stored group list, while a plain retry keeps
						// the groups it already has.
						deploySession_m.getGroups_m().clear();

					}	

					deploySession_m.setUiBean( inputs_m );
					deploySession_m.setSessionEnded( false );



				}else {
					logger.info("==== init JNDIState not found for old session");
				}	



			}
			// Runs on every path, so the session always carries the current inputs and starts with
			// the wait-for-UI-refresh flag set to false.
			deploySession_m.setUiBean( inputs_m );
			logger.info("WAITFORUIREFRESH : set to false");
			deploySession_m.setWaitForUIRefresh(false);

			logger.info("Done binding JNDIState for session ID : " + sessionID_m );
			

		} catch( NamingException e ) {			
			// After a NamingException the request stops here, so the daemon is not started with
			// an unbound session.
			logger.info("Error while binding JNDIState for session ID : " + sessionID_m );
			e.printStackTrace();			
			// The original NamingException is kept as the cause of the unchecked exception.
			throw new IllegalStateException("Error while binding JNDIState for session ID : " + sessionID_m, e);
			
		}

	}

	/**
	 * The order matters: validateInputs fills the fields, initJNDIState uses them to produce
	 * deploySession_m, and only then is the daemon built from all three and started.
	 */
	public void execute (DeploymentProduct[] productList_p, UserInputsBean inputs_p) {
		this.validateInputs(productList_p, inputs_p);        
		this.initJNDIState();
		DeploymentDaemon daemon = new DeploymentDaemon(productList_m, inputs_m,deploySession_m);
		daemon.start();
	}

	public void setSessionID_m(String sessionID_m) {
		this.sessionID_m = sessionID_m;
	}

	public String getSessionID_m() {
		return sessionID_m;
	}

	public void setSessionRootDir_m(String sessionRootDir_m) {
		this.sessionRootDir_m = sessionRootDir_m;
	}

	public String getSessionRootDir_m() {
		return sessionRootDir_m;
	}

	
}
