/*
 * Registers a standalone OHS as one "oracle_apache" target, either in a single call or as a
 * step-by-step task driven by a progress dialog. Both paths check the inputs against the
 * repository connection, build one TargetInstance from the DiscoveryInput, and save it in a
 * transaction. They then pick a success, warning or error message from the version and the
 * credentials supplied. The dialog path handles one step per call, keeping the step number in the
 * ProgressHandler value and the built targets in a field between calls. A DiscoveryStatus gathers
 * messages, and its code (0 continue, 1 success, 2 warning, 3 error) decides how the dialog ends.
 */
package oracle.sysman.emas.model.ohs.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.ohs.OHSUtil;

/**
 * Discovers standalone OHS targets. 
 */
public class StandaloneOHSDiscoveryHandler
{
  private static Logger          s_log        = Logger.getLogger(StandaloneOHSDiscoveryHandler.class);
  /**
   * Progress value that ends the task; every terminal branch sets it, whether the task succeeded
   * or failed.
   */
  private static final long      TASK_COMPLETED = 0;
  /**
   * Targets built in step -3 and read again in step -4. These are separate progress calls, so both
   * must run on the same handler instance for this list to be filled.
   */
  private List<TargetInstance>   tgts;
  
  /**
   * Launches progress UI which invokes progress method to discover details
   * <br>Or if there is no UI invoked, discover OHS targets with the data given via {@link DiscoveryInput} 
   * */
  public DiscoveryStatus discoverStandaloneOHSTargets(DiscoveryInput discInput)
  {
    // With the dialog, the work runs later through the progress handler and its outcome reaches
    // the user there, not through the return value.
    if(discInput.isShowProgressDialog())
    {
      launchProgress(discInput, "Discover");
    }
    else
    { 
      // The no-UI path keeps its targets in a local list, so a fresh handler is enough and the
      // tgts field is not used.
      StandaloneOHSDiscoveryHandler handler = new StandaloneOHSDiscoveryHandler();
      return handler.discoverStandaloneOHSTargetsWithoutUi(discInput);
    }
    // Only the dialog path reaches here; a null result means the status will be reported by the
    // progress dialog instead.
    return null;
  }
  
  /** Invokes progress method to discover details */ 
  private static String launchProgress(DiscoveryInput discInput, String action )
  {
    // The progress framework later calls the method named by the expression below with discInput
    // as its single argument, once for each step.
    ProgressHandler ph = new ProgressHandler();
    ph.setRefreshBasePage(false);    
    ph.setMethod("#{pageFlowScope.emas_webtier_ohs_discoveryHandler.discoverAndSaveOHSTargetsWithProgress}");
    ph.setTaskName(OHSUtil.getMessage("DISCOVER_STANDALONE_OHS"));
    // The return URL becomes the success action, which onProgressDialogClose hands back only when
    // the task completed.
    ph.setSuccessAction(discInput.getReturnURL());
    ph.setArgTypes(new Class[]{DiscoveryInput.class});
    ph.setArgs(new Object[]{discInput});
    ph.setCancelButtonVisible(false);
    ph.setDisplayAllProgressTexts(true);
    // The action passed in from this class is always "Discover", so the close handler is always
    // registered here.
    if(!action.equals("validate"))
      ph.setOnDlgCloseMethod("#{pageFlowScope.emas_webtier_ohs_discoveryHandler.onProgressDialogClose}");
    ph.launchProgress();
    return null;
  }

  /**
   * Returns the success navigation outcome when the stored task completed. A failed task yields an
   * empty string, so the dialog does not move on to the return URL.
   */
  public String onProgressDialogClose()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if (ph.getStatus() == ProgressHandler.Status.COMPLETED) {
      return ph.getSuccessAction();
    }
    return "";
  }
  
  /**
     * Progressive discovery method 
     * @param  discInput the user inputs from Discover page or from EMCLI
     * */
    public void discoverAndSaveOHSTargetsWithProgress(DiscoveryInput discInput)
    {
      // Each call runs exactly one step and then moves the progress value, either one lower for
      // the next step or to TASK_COMPLETED to end the task.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

      // A fresh status is made on every call, so messages and status codes never carry over
      // between steps; only the field tgts does.
      DiscoveryStatus discoverStatus = new DiscoveryStatus();
      Connection connection = OHSDiscoveryUtil.getDBConnection();
      discoverStatus.setStatus(0);
      String messages = null;
      try {
       
      // The progress value is the step number: -1 announces validation, -2 validates, -3 builds,
      // -4 saves targets, -5 saves credentials.
      final int phValue  = Integer.parseInt(""+ ph.getValue());
      switch(phValue) 
      {
      
        case -1 : // validate inputs
                        s_log.info("Validate OHS Target.");
                        ph.setCurrentMessage(OHSUtil.getMessage("VALIDATING_INPUTS", null));
                        // Moving to -2 makes the next call run the actual validation, after the
                        // "validating" message has been shown.
                        ph.setValue(ph.getValue() - 1);
                        break;
        case -2 : // inputs validated
                        // Validation errors are already in discoverStatus. Duplicate-name and
                        // already-discovered failures do not set status 3 themselves, so it is set
                        // explicitly below.
                        if (validateDiscoveryInputs(discInput, discoverStatus, connection)) 
                        {
                            ph.setValue(ph.getValue() - 1);
                        }
                        else
                        {
                            discoverStatus.setStatus(3);
                            setProgressHandlerSettings(discoverStatus, ph);
                        }
                        break;
                    case -3 : // build targets
                    {
                        s_log.info("Build OHS Targets");
                        // A build failure returns an empty list with status 3, which ends the task
                        // as failed. That keeps step -4 from calling get(0) on an empty list.
                        tgts = buildTargets(discInput, discoverStatus);
                        // With status 0 the settings below show the info message and step down to
                        // -4.
                        if(discoverStatus.getStatus() != 3)
                            addMessageAndSetStatus(discoverStatus,OHSUtil.getMessage("SAVE_OHS_TARGETS"), 0);
                        setProgressHandlerSettings(discoverStatus, ph);
                    }
                            break;
                        case -4: // save built targets
                        {                           
                            saveTargets(tgts, connection);
                            messages = "";
                            // The version prefix picks the message. For example, "12.2.1" or
                            // "14.1.2" needs Node Manager credentials, while "11.1.1" needs
                            // process owner credentials.
                            if(tgts.get(0).getProperty("version").startsWith("12") || (tgts.get(0).getProperty("version").startsWith("14")))
                            {                                
                                String nmUser = tgts.get(0).getProperty("NMUser");
                                String nmPwd = tgts.get(0).getProperty("NMPwd");
                                // Blank or missing Node Manager user or password still saves the
                                // target, but the task ends with a warning asking for those
                                // credentials.
                                if( nmUser == null || nmUser.isEmpty() || nmPwd == null || nmPwd.isEmpty()){
                                    messages = OHSUtil.getMessage("SUCCESS_ADD_TARGET_NEED_NM_CREDS",new Object[] { discInput.getTargetName() });
                                    addMessageAndSetStatus(discoverStatus, messages, 2);
                                }
                                else{
                                    messages = OHSUtil.getMessage("SUCCESS_ADD_TARGET",new Object[] { discInput.getTargetName() });
                                    addMessageAndSetStatus(discoverStatus, messages, 1);
                                }
                            }else if(tgts.get(0).getProperty("version").startsWith("11"))
                            {
                                if(discInput.getOhsOwnerCredentials() == null) {
                                    messages = OHSUtil.getMessage("SUCCESS_ADD_TARGET_NEED_OHS_CREDS",new Object[] { discInput.getTargetName() });
                                    addMessageAndSetStatus(discoverStatus, messages, 2);
                                } else {
                                    // Status 0 here does not finish the task; it steps down to -5
                                    // so the owner credentials are stored in a separate call.
                                    messages = OHSUtil.getMessage("SAVE_OHS_PROC_OWNER_CREDENTIALS");
                                    addMessageAndSetStatus(discoverStatus, messages, 0);
                                }
                            }                             
                          
                            setProgressHandlerSettings(discoverStatus, ph);
                            break;
                        }
                        case -5: // save credentials
                        {
                            // A failed save leaves a warning, and the task ends with that warning
                            // instead of the success message.
                            if(saveMonitorCredentials(discInput, discoverStatus, connection)){
                                messages = OHSUtil.getMessage("SUCCESS_ADD_TARGET",new Object[] { discInput.getTargetName() });
                                addMessageAndSetStatus(discoverStatus, messages, 1);
                            }else{
                                messages = OHSUtil.getMessage("SUCCESS_ADD_TARGET_NEED_OHS_CREDS",new Object[] { discInput.getTargetName() });
                                addMessageAndSetStatus(discoverStatus, messages, 2);
                            }
                            setProgressHandlerSettings(discoverStatus, ph);
                            break;
                        }
                        // Any other step value takes the path for the fresh status code 0, which
                        // shows the collected info text and steps the value down by one.
                        default:
                            setProgressHandlerSettings(discoverStatus, ph);
            }
            } catch (Exception e) {
                // An exception whose message is exactly "emdUrl can't be null" is shown as the
                // localized missing host or agent text; any other message is shown as it is.
                String errorMessage = e.getMessage();
                if("emdUrl can't be null".equals(errorMessage)) {
                    errorMessage = OHSUtil.getMessage("MISSING_HOST_OR_AGENT");
                }
                s_log.severe(e.getMessage(),e);             
                ph.setCurrentMessage(errorMessage);
                ph.setStatus(ProgressHandler.Status.FAILED);
                // Ending on TASK_COMPLETED with FAILED stops further step calls after any
                // exception.
                ph.setValue(TASK_COMPLETED);
        }
    }

    /**
     * set settings for progress handler
     * 
     * @param discoverStatus
     *            - discover status, includes all informations, errors and
     *            warnings
     * @param ph
     *            - progress handler
     * */
      private void setProgressHandlerSettings(DiscoveryStatus discoverStatus,
                                              ProgressHandler ph)
      {
        List<String> messages = null;
        String progressMsg = "";
        int messageIndex = 0;
        // Status codes without a case below, such as -1, leave the progress handler untouched, so
        // the task neither advances nor ends.
        final int pctlStatusValue = Integer.parseInt("" + discoverStatus.getStatus());
        switch (pctlStatusValue) 
        {
            case 0: // info, continue with next step
                messages = discoverStatus.getInformations();
                // Info messages are joined from index 0 and then cleared, so each step shows only
                // the text it added itself.
                progressMsg = getMessagesAsString(messages, messageIndex);
                if (messages.size() > 0) 
                {
                    messageIndex = messages.size();
                }
                ph.setCurrentMessage(progressMsg);
                // Decrementing moves to the next step, for example from -3 to -4.
                ph.setValue(ph.getValue() - 1);
                discoverStatus.getInformations().clear(); // clean messages
                break;
            case 1: // success
                messages = discoverStatus.getInformations();
                progressMsg = getMessagesAsString(messages, messageIndex);
                ph.setCurrentMessage(progressMsg);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                // Both success and warning end as COMPLETED, so the dialog close handler still
                // navigates to the return URL; only errors end as FAILED.
                ph.setValue(TASK_COMPLETED);
                break;
            case 2: // warning
                messages = discoverStatus.getWarnings();
                progressMsg = getMessagesAsString(messages, 0);
                ph.setCurrentMessage(progressMsg);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                ph.setValue(TASK_COMPLETED);
                break;
            case 3: // error
                messages = discoverStatus.getErrors();
                progressMsg = getMessagesAsString(messages, 0);
                ph.setCurrentMessage(progressMsg);
                ph.setStatus(ProgressHandler.Status.FAILED);
                ph.setValue(TASK_COMPLETED);
                break;
            }
        }

    /** It converts a messages(list of string) to string */
    private String getMessagesAsString(List<String> messages, int msgStartIndex){
        String progressMsg = "";
        for(int i = msgStartIndex; i < messages.size(); i++){
            progressMsg += messages.get(i) + "\n";
        }
        return progressMsg;
    }
    /** Non progressive method to discover OHS details*/
    private DiscoveryStatus discoverStandaloneOHSTargetsWithoutUi(DiscoveryInput discInput)
        {
        
            // Same flow as the dialog steps run in one call, except that 11-version owner
            // credentials are saved here directly rather than in a later step.
            DiscoveryStatus discoverStatus = new DiscoveryStatus();
            Connection connection = OHSDiscoveryUtil.getDBConnection();
            discoverStatus.setStatus(0);
            String message = null;
            try
            {
                // Input validation is skipped when the call comes from EMCLI. The empty error only
                // sets status 3, since the real errors are already recorded.
                if( !discInput.isInvokedFromEmcli() && (!validateDiscoveryInputs(discInput, discoverStatus, connection)))
                {                   
                    addMessageAndSetStatus(discoverStatus, "", 3);
                    return discoverStatus;
                }
                List<TargetInstance> tgts = buildTargets(discInput, discoverStatus);
                // Targets are saved before the credential checks, so a missing-credentials outcome
                // still leaves the target registered and only ends with a warning.
                saveTargets(tgts, connection);
                if((tgts.get(0).getProperty("version").startsWith("12")) || (tgts.get(0).getProperty("version").startsWith("14")))
                {                   
                    if(tgts.get(0).getProperty("NMUser") == null || tgts.get(0).getProperty("NMUser").isEmpty() || tgts.get(0).getProperty("NMPwd") == null || tgts.get(0).getProperty("NMPwd").isEmpty()){
                        message = OHSUtil.getMessage("SUCCESS_ADD_TARGET_NEED_NM_CREDS", new Object[] { discInput.getTargetName() });
                        addMessageAndSetStatus(discoverStatus, message, 2);
                    }else{
                        message = OHSUtil.getMessage("SUCCESS_ADD_TARGET",new Object[] { discInput.getTargetName() });
                        addMessageAndSetStatus(discoverStatus, message, 1);
                    }
                }else if(tgts.get(0).getProperty("version").startsWith("11")){
                    if(discInput.getOhsOwnerCredentials() == null) {
                        message = OHSUtil.getMessage("SUCCESS_ADD_TARGET_NEED_OHS_CREDS", new Object[] { discInput.getTargetName() });
                        addMessageAndSetStatus(discoverStatus, message, 2);
                    } else {
                        if(saveMonitorCredentials(discInput, discoverStatus, connection)){
                            message = OHSUtil.getMessage("SUCCESS_ADD_TARGET",new Object[] { discInput.getTargetName() });
                            addMessageAndSetStatus(discoverStatus, message, 1);
                        }else{
                            message = OHSUtil.getMessage("SUCCESS_ADD_TARGET_NEED_OHS_CREDS", new Object[] { discInput.getTargetName() });
                            addMessageAndSetStatus(discoverStatus, message, 2);
                        }                       
                    }
                }else{
                    message = OHSUtil.getMessage("SUCCESS_ADD_TARGET",new Object[] { discInput.getTargetName() });
                    addMessageAndSetStatus(discoverStatus, message, 1);
                }
            }
            catch (Exception e)
            {
                String errorMessage = e.getMessage();
                if("emdUrl can't be null".equals(errorMessage)) {
                    errorMessage = OHSUtil.getMessage("MISSING_HOST_OR_AGENT");
                }
                s_log.severe(e.getMessage(), e);
                // Any exception, including a failed save, ends with status 3 and its message as an
                // error.
                addMessageAndSetStatus(discoverStatus, errorMessage, 3);
            }
            return discoverStatus;
        }
    
    /**
     * Records every missing or invalid field as an error before returning, so the user sees all
     * problems at once. It also stores the host's agent URL on the input, which buildTargets later
     * copies into the target. Returns false when any error exists, including a duplicate name or a
     * configuration already discovered.
     */
    public boolean validateDiscoveryInputs(DiscoveryInput input, DiscoveryStatus discoverStatus, Connection connection) throws SQLException
    {
        String machineName = input.getTargetHost();
        String oracleHome = input.getOracleHomePath();
        String configPath = input.getHttpdConfPath();
        String targetName = input.getTargetName();
        String nmUser = input.getNmUser();
        String nmPwd = input.getNmPasswd();
        String version = input.getVersion();
        String httpPort = input.getPort();
        String protocol = input.getProtocol();       
                       
        discoverStatus.addInfoMessage(OHSUtil.getMessage("VALIDATING_INPUTS"));
        addErrorIfValueIsEmptyOrNull(discoverStatus, machineName, "MISSING_HOST_OR_AGENT", getMissingPropertyName(input, "-host"));
        // The host lookup runs even when the host is blank, so a blank host can report both the
        // missing and the not-found error.
        if( !OHSDiscoveryUtil.checkIfValidHost(connection, machineName))
        {
            addMessageAndSetStatus(discoverStatus, OHSUtil.getMessage("HOST_NOT_FOUND", new Object[] {machineName}), 3);
        }
        else
        {
            String agentUrl = OHSDiscoveryUtil.getEMDUrl(machineName,"host",connection);
            input.setAgentUrl(agentUrl);
        }
        addErrorIfValueIsEmptyOrNull(discoverStatus, httpPort, "MISSING_HTTP_PORT", getMissingPropertyName(input, "HTTPPort"));
        // Format checks run only on non-blank values, so an empty port yields just the "missing"
        // error, not an "invalid" one as well.
        if(httpPort != null && (!httpPort.isEmpty()) && !OHSDiscoveryUtil.validateListenPort(httpPort))
            addMessageAndSetStatus(discoverStatus, OHSUtil.getMessage("INVALID_LISTEN_PORT", new Object[] {httpPort}), 3);
        addErrorIfValueIsEmptyOrNull(discoverStatus, protocol, "MISSING_PROTOCOL", getMissingPropertyName(input, "OHSProtocol"));
        if(protocol != null && (!protocol.isEmpty()) && !OHSDiscoveryUtil.validateOHSProtocol(protocol))
            addMessageAndSetStatus(discoverStatus, OHSUtil.getMessage("INVALID_OHS_PROTOCOL", new Object[] {protocol}), 3);   
        addErrorIfValueIsEmptyOrNull(discoverStatus, targetName, "MISSING_TARGET_NAME", getMissingPropertyName(input, "-name"));        
        if(targetName != null && (!targetName.isEmpty()) && !OHSDiscoveryUtil.validateTargetName(targetName))
            addMessageAndSetStatus(discoverStatus, OHSUtil.getMessage("INVALID_TARGET_NAME", new Object[] {targetName}), 3);
        addErrorIfValueIsEmptyOrNull(discoverStatus, oracleHome, "MISSING_ORACLE_HOME", getMissingPropertyName(input, "OracleHome"));
        addErrorIfValueIsEmptyOrNull(discoverStatus, configPath, "MISSING_HTTPD_CONFIG_PATH", getMissingPropertyName(input, "ConfigPath"));
        addErrorIfValueIsEmptyOrNull(discoverStatus, version, "MISSING_VERSION", getMissingPropertyName(input, "version"));
        if(version != null && (!version.isEmpty()) && !OHSDiscoveryUtil.validateOHSVersion(version))
            addMessageAndSetStatus(discoverStatus, OHSUtil.getMessage("UNSUPPORTED_OHS_VERSION", new Object[] {version, OHSDiscoveryUtil.SUPPORTED_OHS_VERSIONS}), 3);                
        // Node Manager credentials must come as a pair: a non-blank user needs a password and the
        // reverse. Both blank is allowed.
        if(nmUser != null && !nmUser.trim().equals("")){
            addErrorIfValueIsEmptyOrNull(discoverStatus, nmPwd, "INVALID_NM_CREDS",null);
        }
        if(nmPwd != null && !nmPwd.trim().equals("")){
            addErrorIfValueIsEmptyOrNull(discoverStatus, nmUser, "INVALID_NM_CREDS",null);
        }        
        
        // Repository lookups for duplicates run only once all field checks pass.
        if(!discoverStatus.getErrors().isEmpty())//E.g in case of invalid port
        	return false;
        
        String errorMessage = null;
        // These two failures add the error without setting status 3, so callers must set it
        // themselves.
        if( OHSDiscoveryUtil.isOHSTargetExistsWithName(connection, input.getTargetName()))
        {
            errorMessage = OHSUtil.getMessage("OHS_WITH_SAME_NAME_EXISTS");
            s_log.severe(errorMessage);
            discoverStatus.addError(errorMessage);
            return false;
        }
        // A server counts as already discovered by its config path on the same host, even under
        // another target name.
        if( OHSDiscoveryUtil.isOHSAlreadyDiscovered(connection, input.getHttpdConfPath(), machineName))
        {
            errorMessage = OHSUtil.getMessage("OHS_ALREADY_DISCOVERED");
            s_log.severe(errorMessage);
            discoverStatus.addError(errorMessage);
            return false;
        }
        return true;
    }
    
    /**
     * A null or whitespace-only value adds the localized error and sets status 3. The boolean
     * result tells whether the value was present.
     */
    private boolean addErrorIfValueIsEmptyOrNull(DiscoveryStatus discoverStatus, String value, String msgIdKey, Object[] msgParams)
    {
        String errorMessage = null;
        if(value == null || value.trim().equals(""))
        {
            errorMessage = OHSUtil.getMessage(msgIdKey, msgParams);
            addMessageAndSetStatus(discoverStatus, errorMessage, 3);
            return false;
        }
        return true;
    }

    /**
     * Converts each target to an entity with its own agent URL and host, then saves all of them in
     * a single transaction on the given connection.
     */
    private void saveTargets(List<TargetInstance> discTgts, Connection connection) throws EMSystemException, Exception
    {
        ArrayList<ManageableEntity> allEntities = new ArrayList<ManageableEntity>();
        ManageableEntity entity = null;
        for(TargetInstance tgtInst : discTgts) 
        {
            entity  = OHSDiscoveryUtil.toManageableEntity(tgtInst, tgtInst.getEmdUrl(), tgtInst.getHost());
            allEntities.add(entity);
        }
        try 
        {
            // A missing connection fails before any change is made; with no connection, the
            // rollback below is skipped.
            if(connection == null) 
            {
              s_log.warning("Saving OHS targets: Failed to get db connection");
              throw new EMSystemException(MessageType.ERROR,new LocalizedMessage("Unable to obtain Database Connection"), null);
            }
            s_log.info("Saving Standalone OHS targets: successfully obtained db connection");
            // Auto-commit is turned off so the save and the commit below form one unit that the
            // catch can roll back.
            connection.setAutoCommit(false);
            try 
            {
                OHSDiscoveryUtil.saveTargetViaEntityManager(allEntities, connection);
            } catch(Exception e) {
                s_log.warning("Error occured while saving Standalone OHS targets");
                // Save failures are rethrown as an EMSystemException that carries the original
                // message.
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null);
            }
            connection.commit();
        } catch (Exception e) 
        {
            // Any failure in the block rolls back and rethrows, so callers report it as an error.
            if (connection != null) {
                connection.rollback();
            }
            s_log.warning("Error while saving targets. Rolled back");
            throw e;
        }
    }

    /**
     * Sorts the message by status (1, 0 and -1 are info, 2 is warning, anything else is an error)
     * and logs it at the matching level. The status is then overwritten, so the last call decides
     * the outcome.
     */
    private void addMessageAndSetStatus(DiscoveryStatus discoverStatus, String message, int status)
    {
        s_log.info("Discover Status ");
        if(status == 1 || status == 0 || status == -1)
        {
            discoverStatus.addInfoMessage(message);
            s_log.info(message);
        }
        else if( status == 2)
        {
            discoverStatus.addWarning(message);
            s_log.warning(message);
        }
        else
        {
            discoverStatus.addError(message);
            s_log.severe(message);
        }
        discoverStatus.setStatus(status);
    }
    
    /**
     * Builds the single target from the input and returns it in a one-element list. Any exception
     * leaves the list empty and sets status 3 with BUILD_TARGETS_FAILED.
     */
    private Vector<TargetInstance> buildTargets(DiscoveryInput discInput, DiscoveryStatus discStatus)
    {
        Vector<TargetInstance>  targets = new Vector<TargetInstance>();
 
        try
        {
            // Create OHS target
            TargetInstance inst = new TargetInstance("oracle_apache", discInput.getTargetName(),
                                                            discInput.getTargetName(), discInput.getVersion(), discInput.getTargetHost());
            TargetProperties props = new TargetProperties();
            props.setProperty(new TargetProperty("OracleHome", discInput.getOracleHomePath()));
            props.setProperty(new TargetProperty("TargetName", discInput.getTargetName()));
            props.setProperty(new TargetProperty("HTTPPort", discInput.getPort()));
            props.setProperty(new TargetProperty("HTTPMachine", discInput.getTargetHost()));
            props.setProperty(new TargetProperty("OHSProtocol", discInput.getProtocol()));
            props.setProperty(new TargetProperty("ConfigPath", discInput.getHttpdConfPath()));
            props.setProperty(new TargetProperty("version", discInput.getVersion()));
            props.setProperty(new TargetProperty("CanonicalPath", discInput.getCanonicalPath()));
            props.setProperty(new TargetProperty("OracleInstance", discInput.getOracleInstance()));
            props.setProperty(new TargetProperty("LogPath", discInput.getOhsLogLocation()));
            props.setProperty(new TargetProperty("EMTargetType", "oracle_apache"));
            // These properties get the fixed value "na" for a standalone server.
            props.setProperty(new TargetProperty("compVersion", "na"));
            props.setProperty(new TargetProperty("ProxyMBeanObjectName", "na"));
            props.setProperty(new TargetProperty("OPMNMBeanName", "na"));
            props.setProperty(new TargetProperty("ServerNames", "na"));
            props.setProperty(new TargetProperty("monMode", "na"));
            // The agent URL is the one stored on the input by validateDiscoveryInputs.
            inst.setEmdUrl(discInput.getAgentUrl());
                        
            // Node Manager properties are set only for 12-plus targets. The save step reads them
            // back to decide whether a warning is needed.
            if(discInput.is12PlusTarget())
            {
                props.setProperty(new TargetProperty("NMUser", discInput.getNmUser()));
                props.setProperty(new TargetProperty("NMPwd", discInput.getNmPasswd()));
            }           
            inst.setProperties(props);

            targets.add(inst);
        } catch(Exception ee)
        {
            discStatus.addError(OHSUtil.getMessage("BUILD_TARGETS_FAILED",new Object[] {ee.getMessage()}));
            discStatus.setStatus(3);
        }
        return targets;
    }
    
    
    /**
     * Method to save Credentials in the cred store
     * @param discInput
     * @param discStatus
     * @param connection
     * @return boolean
     * */ 
    private boolean saveMonitorCredentials(DiscoveryInput discInput, DiscoveryStatus discStatus, Connection connection)
    {
        // Expects non-null owner credentials; the no-UI caller checks this before calling. Only
        // EMCredentialException is turned into a warning with a false result; other exceptions
        // reach the caller.
        try{
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            EMCredential ohsCreds = discInput.getOhsOwnerCredentials();
            // The class is compared exactly, so only an instance of HostSSHCreds itself, not a
            // subclass, is saved under "OHSHostSSHCreds".
            if(ohsCreds.getClass().equals(HostSSHCreds.class))
                cs.setMonitoringCredential(connection, discInput.getTargetName(), "oracle_apache", "OHSHostSSHCreds", ohsCreds);
            else
                cs.setMonitoringCredential(connection, discInput.getTargetName(), "oracle_apache", "OHSHostCreds", ohsCreds);
        }catch(EMCredentialException ce) {
            discStatus.addWarning(OHSUtil.getMessage("SAVE_CREDENTIALS_FAILED"));
            discStatus.setStatus(2);
            return false;
        }
        return true;
    }
    
    private Object[] getMissingPropertyName(DiscoveryInput discInput, String propName)
    {
    	// Returns the single message argument. From EMCLI with "-host" it is `Property Name :
    	// "-host". `; otherwise it is an empty string, so the message shows no property name.
    	return new Object[]{( discInput.isInvokedFromEmcli() ? "Property Name : \"" + propName + "\". " : "")};
    }
}
