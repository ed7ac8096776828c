/*
 * Turns a deployment request into a running DeploymentDaemon. Callers pass either deployer id
 * strings or ready product objects. The string overload wraps each id in a DeploymentProductImpl
 * with a localized display name, then calls execute(DeploymentProduct[], UserInputsBean). That
 * overload validates and stores the inputs, prepares the session model, and starts the daemon. Set
 * the session id and root directory through a constructor or setter before calling execute,
 * because initJNDIState looks up or builds the model with them. Run-mode flags on the inputs
 * decide whether a model already held by JNDIStatusManager is reused or a new ModelDeploySessionVo
 * is built.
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
 * The DeploymentManager class creates a Deployment daemon and start it.
 *
 */
public class DeploymentManager {


    private String omsHome_m = null;
    /**
     * Key that initJNDIState uses to look up or register the session model. It is null until the
     * two- or three-argument constructor or setSessionID_m sets it.
     */
    private String sessionID_m = null;
    /**
     * Directory under which a fresh ModelDeploySessionVo is created. The retry and continue paths
     * do not read it.
     */
    private String sessionRootDir_m = null;
    private String adaHomeDir_m = null;
    /**
     * Model handed to the daemon. initJNDIState sets it, either to the model already held for the
     * session or to a new one.
     */
    private ModelDeploySessionVo deploySession_m = null;
    /**
     * Copies of the arguments, made by validateInputs so that initJNDIState and the daemon
     * constructor can read them after validation.
     */
    private DeploymentProduct[] productList_m = null;
    private UserInputsBean inputs_m = null;
    /**
     * Taken from the inputs bean on each execute call and null before that. initJNDIState
     * therefore depends on validateInputs running first.
     */
    private Logger logger;

    public DeploymentManager(String omsHome) {

        omsHome_m = omsHome;
    }

    public DeploymentManager(String omsHome, String sessionId) {

        omsHome_m = omsHome;
        sessionID_m = sessionId;
        // Derives the root directory from the session id. The three-argument constructor takes the
        // directory directly instead.
        sessionRootDir_m = ApplicationUtils.getSessionRootDir(sessionID_m);
    }

    public DeploymentManager(String omsHome, String sessionId, String sessionRootDir) {
        omsHome_m = omsHome;
        sessionID_m = sessionId;
        sessionRootDir_m = sessionRootDir;
    }

    /**
     * Maps a known deployer id to its resource-bundle display name by exact, case-sensitive match.
     * Null, blank or unknown ids give "". For example, "InitializationDeployer" returns the text
     * under DEPLOYER_DISPLAY_NAME_INITIALIZATION_DEPLOYER, while "initializationdeployer" or "
     * InitializationDeployer" returns "". Trimming only serves the blank check and is not applied
     * before matching.
     */
    public static String getDisplayNameForDeployer(String name){
       String displayName = "";
        if(name != null && !name.trim().equals("")){
            if(name.equals("CopyAgentImageFromTargetDeployer")){
               return
              ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_COPY_AGENT_IMAGE_FROM_TARGET_DEPLOYER");
           }
           else if(name.equals("InitializationDeployer")){
             return
                ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_INITIALIZATION_DEPLOYER");

           }
            else if(name.equals("RemotePrereqChecker")){
             return
                ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_REMOTE_PREREQ_DEPLOYER");


            }
           else if(name.equals("NewAgentDeployer")) {
             return
                ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_NEW_AGENT_DEPLOYER");
           }
            else if(name.equals("NFSAgentDeployer")){
                return
                ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_NFS_AGENT_DEPLOYER");

           }
           else if(name.equals("CloneAgentDeployer")){
                return
                ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_CLONE_AGENT_DEPLOYER");

           }
             else if(name.equals("RemoteAgentDeployer")){
                return
                ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_REMOTE_AGENT_DEPLOYER");

           }
               else{
                      return displayName;
               }

      }
        else
            return "";


    }



    /**
     * Builds one product per id, in list order, then delegates to the array overload, which
     * repeats the same null and empty checks.
     */
    public void execute(String[] productNamesList_p, UserInputsBean inputs_p)
    {
     // Checked here too, because the array below is sized from the list and the logger is read
     // from the inputs before the array overload validates anything.
     if(productNamesList_p == null || productNamesList_p.length == 0)
      {
        String msg = "Product list can not be empty ";
        throw new InvalidInputException(msg, "DEPLOY-001", "DeploymentProductList", null, "NOT NULL");

      }


      if(inputs_p == null)
      {
        String msg = "UserInputsBeans can not be null or empty ";
        throw new InvalidInputException(msg, "DEPLOY-002", "UserInputsBean", "NULL", "NOT NULL");

      }

       // The logger comes from the inputs; validateInputs sets it too, for the array overload.
       logger  = inputs_p.getLogger();

      // Filled by index in step with the ids, so duplicate ids give duplicate products rather than
      // being merged.
      DeploymentProduct[] dps = new DeploymentProduct[productNamesList_p.length];
      int index = 0;
     for(String dpname:productNamesList_p){
           logger.info("String product name and description" +dpname);
           DeploymentProductImpl dp = new DeploymentProductImpl();
           dp.setDeploymentId(dpname);
           String displayName=getDisplayNameForDeployer(dpname);
           // Mode flags override the default name. With relocation set, RemoteAgentDeployer shows
           // the host-relocation name; with remote install set, NewAgentDeployer shows the
           // remote-agent name. Every other id keeps the name from getDisplayNameForDeployer.
           if(dpname.equals("RemoteAgentDeployer") && inputs_p.isRelocateAgenttoremote()){
            displayName =ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_HOST_RELOCATION_DEPLOYER");
           }
           if(dpname.equals("NewAgentDeployer") && inputs_p.isRemoteAgentInstall()){
            displayName =ApplicationUtils.getStringFromResource("DEPLOYER_DISPLAY_NAME_REMOTEAGENT_DEPLOYER");
           }

           dp.setDeploymentDisplayName(displayName);
           logger.info("======Deployer id :" +dpname + " Deployer Display Name:" +displayName);
           dps[index++] = dp;
   }


      execute(dps, inputs_p);





    }

    /**
     * Rejects a null or empty list and null inputs with InvalidInputException, using the same
     * codes as the string overload. Only after both checks pass does it store the list, inputs and
     * logger, so a failed call leaves the earlier field values in place.
     */
    private void validateInputs(DeploymentProduct[] productList_p,
                                UserInputsBean inputs_p) throws InvalidInputException {

       if((productList_p == null) || (productList_p.length == 0))
      {
        String msg = "ProductList can not be null or empty ";
        throw new InvalidInputException(msg, "DEPLOY-001", "DeploymentProductList", null, "NOT NULL");

      }


      if(inputs_p == null)
      {
        String msg = "UserInputsBeans can not be null or empty ";
        throw new InvalidInputException(msg, "DEPLOY-002", "UserInputsBean", "NULL", "NOT NULL");

      }



        productList_m = productList_p;
        inputs_m = inputs_p;
        logger = inputs_p.getLogger();



    }

    /**
     * Chooses the session model for this run. Retry and continue runs look up the model already
     * held by JNDIStatusManager, and every other run builds a fresh one. A NamingException is
     * logged and rethrown, so execute does not start the daemon with an unbound session.
     */
    private void initJNDIState() {
        try {
            JNDIStatusManager mgr = JNDIStatusManager.getInstance();
            JNDIState js = null;
             SessionMetaDataVo session = new SessionMetaDataVo();
             session.setSessionId(sessionID_m);
            boolean apiMode = false;
             // Only the exact, case-sensitive value "true" turns API mode on. API mode affects
             // only the fresh-session branch.
             String apiModeStr =  System.getProperty("API_MODE");
                if(apiModeStr != null && apiModeStr.equals("true")) {
                   apiMode = true;
                }


                // Fix-and-retry and retry are tested before the continue flags, so they win when
                // both kinds of flag are set.
                if( inputs_m.isFixAndRetry() || inputs_m.isRetry()) {


                logger.info("===== initJNDIState fix and retry  or retry scenario");
                    deploySession_m = mgr.getModelDeploySessionVo(sessionID_m);
                   if(deploySession_m != null) {
                logger.info("=====initJNDIState Found old session");
                      //reuse the model of the old session
                        if(inputs_m.isFixAndRetry()) {
                          logger.info("FIX AND RETRY clear all groups");
                           // Fix-and-retry empties the old model's groups, while plain retry keeps
                           // them.
                           deploySession_m.getGroups_m().clear();
                        }
                      // Points the reused model at the new inputs and clears its ended flag.
                      deploySession_m.setUiBean(inputs_m);
                           deploySession_m.setSessionEnded(false);
                   }
                   else {
                          logger.info("==== init JNDIState not found for old session");
                   }

                }
                else  if(inputs_m.isContinueAllHost() ||
                   inputs_m.isContinueIgnoringFailedHost()
                ) {
                       //In continue case the ModelDeploySessionVo is looked up first and, if found,
                       //used instead of creating a new deploySession_m data structure.
                        logger.info("===== initJNDIState continue on all host");
                         deploySession_m = mgr.getModelDeploySessionVo(sessionID_m);
                         if(deploySession_m != null) {
                           logger.info("=====initJNDIState Found old session");
                           deploySession_m.setUiBean(inputs_m);
                           deploySession_m.setSessionEnded(false);
                         }
                        else {
                            logger.info("==== init JNDIState not found for old session");
                       }

                }
                else  {
                     logger.info("DeploymentManager.initJNDIState --- doing init for a fresh session");
                   // Fresh path: a new model rooted at sessionRootDir_m, wrapped in a JNDIState.
                   js = new JNDIState(); //This is for A new session or New run [with new deployers to run] for old session
                    deploySession_m = new ModelDeploySessionVo(sessionRootDir_m, session,
                            sessionID_m);
                    js.setDeploySession_m(deploySession_m);
                   //bind js with session
                   if(!apiMode) {
                     // Registers the new model under the session id with the same manager that the
                     // retry and continue paths query. Registration is skipped in API mode.
                     mgr.addJNDIState(sessionID_m, js);
                   }
                }


                        // Runs after every branch. It sets the inputs again on reused models and
                        // resets the UI refresh wait flag to false.
                        deploySession_m.setUiBean(inputs_m);
                      logger.info("WAITFORUIREFRESH : set to false");
                      deploySession_m.setWaitForUIRefresh(false);
                logger.info("Done binding JNDIState for session ID : " + sessionID_m);
            }
            catch (NamingException e) {
                logger.info("Error while binding JNDIState for session ID : " + sessionID_m);
                e.printStackTrace();
                // Wraps the checked NamingException in an unchecked exception, keeping it as the
                // cause, so execute needs no throws clause for it.
                throw new IllegalStateException("Error while binding JNDIState for session ID : " + sessionID_m, e);
            }

    }

    /**
     * The call order is required. validateInputs fills inputs_m and logger, which initJNDIState
     * reads, and initJNDIState sets deploySession_m before the daemon is built with it.
     */
    public void execute(DeploymentProduct[] productList_p,
                        UserInputsBean inputs_p) {

       validateInputs(productList_p, inputs_p);
        initJNDIState();
        DeploymentDaemon daemon = new DeploymentDaemon(productList_m, inputs_m, deploySession_m);
        daemon.start();
    }
 /**
     * Sets the sessionID_m
     *
     * @param sessionID_m
     *            The sessionID_m to set.
     */
    public void setSessionID_m(String sessionID_m) {
        this.sessionID_m = sessionID_m;
    }

    /**
     * Returns the sessionID_m.
     *
     * @return String
     */
    public String getSessionID_m() {
        return sessionID_m;
    }
    /**
   * Sets the sessionRootDir_m
   *
   * @param sessionRootDir_m The sessionRootDir_m to set.
   */
  public void setSessionRootDir_m(String sessionRootDir_m) {
      this.sessionRootDir_m = sessionRootDir_m;
  }

  /**
   * Returns the sessionRootDir_m.
   *
   * @return String
   */
  public String getSessionRootDir_m() {
      return sessionRootDir_m;
  }






 }
