/*
 * Runs a four-step wizard train (services, gateways, configuration, review) that collects cloud
 * service instances, agent install settings and credentials, then submits a DISCOVER action for
 * the chosen instances. Most wizard values live in the page-flow-scoped model bean reached through
 * getModel, while this bean holds the common-gateway and common-credential flags, the discovery
 * context and the resource provider action manager. Leaving the gateways step, through doNext or
 * processTrain, calls initializeContext, which builds the discovery context the first time it
 * succeeds. doDiscovery later opens a progress dialog whose method expression calls
 * submitDiscovery; that copies each selected instance with its agent settings into the context and
 * submits it. closeDlgMethod then passes the request GUID and confirmation text to the dashboard
 * through the IPM bean.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.discovery;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.action.CfwActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.CloudResourceProviderActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.OPCDiscoverActionContextImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServicePropertyType;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance.CfwCloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance.CloudResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Also acts as the confirmation dialog listener: showCancelConfirmationDialog registers this
 * bean's page flow scope name, so the user's answer comes back to handleConfirmation.
 */
public class CfwHybridDiscoveryTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener
{
  private static final Logger logger = Logger.getLogger(CfwHybridDiscoveryTrainViewBean.class);
  
  /**
   * Store the mapping from localized step values to the step index.
   */
  private Map<String, Integer> stepToIndex = new HashMap<String, Integer>();
  
  /**
   * processTrain compares getCurrentStep() with these values, so they have to agree with the
   * positions the train framework reports for the services, gateways, configuration and review
   * stops.
   */
  private final int SERVICES_STEP_INDEX = 1;
  private final int GATEWAYS_STEP_INDEX = 2;
  private final int CONFIGURATION_STEP_INDEX = 3;
  private final int REVIEW_STEP_INDEX = 4;
  private String accountName;
  /**
   * Set by initializeContext to the entity name of the selected account's domain, and then used as
   * the resource provider name for createDataCenter and getResourceProviderDetail.
   */
  private String identityDomain;
  private boolean basicMode = true;
  
  // Declarations related to agent settings
  private static final String MGMT_PROPERTY_ORACLE_HOME = "OracleHome";
  private static final String MGMT_PROPERTY_VERSION = "Version";
  private static final String MGMT_AGENT_TARGET_TYPE = "oracle_emd";
  private static final String SELECT_HYBRID_CLOUD_GATEWAY_AGENT = "SELECT_HYBRID_CLOUD_GATEWAY_AGENT";
  /**
   * The columns the gateway agent selector shows, in this order, built into TargetSelectorColumn
   * objects by addGatewayAgentForService.
   */
  private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList( new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });  
  private static final String MGMT_HYBRID_GATEWAY_TARGET_PROPERTY ="hybridgateway";
  
  /**
   * When true, the single gateway agent chosen on the gateways step is copied to every selected
   * instance. Together with commonCredential it picks one of four branches in
   * validateGatewaysStep, validateSelectedInstance and updateSelectedInstance.
   */
  private boolean commonGateway = true;
  /**
   * When true, the shared credential and root credential profiles from the model are copied to
   * every selected instance and must both be non-empty to leave the gateways step.
   */
  private boolean commonCredential = true;
  /**
   * Default description text of the status returned by submitDiscover2, stored by callSubmit and
   * handed to the dashboard by closeDlgMethod; it keeps its earlier value if the submit returned
   * no status.
   */
  private String requestSubmissionGuid;
  /**
   * Built in initializeContext as the DISCOVER_DP_NAME text, a dash and the account name; for
   * example prefix P and account a1 give "P - a1". It becomes the execution name on the context's
   * operation details.
   */
  private String executionName;
  /**
   * Null until initializeContext assigns it. setVariableInMap and getExecutableType check it for
   * null first, while getStConfig and getDiscoveryConfiguration read it directly.
   */
  private OPCDiscoverActionContextImpl discoverCtx = null;
  /**
   * Obtained in initializeContext together with discoverCtx; callSubmit submits the filled context
   * through its submitDiscover2.
   */
  private CloudResourceProviderActionManagerImpl rscProviderMgr = null;
  /**
   * Used both as the data center name for createDataCenter and getResourceProviderDetail and as
   * the entity name when looking up the DISCOVER action.
   */
  private static final String opcDataCenter = "opc_identity_domain";
  private String accntCredGUID ;

  /**
   * populate the mapping between the localized names and index
   */
  public void populateTrainSteps() {
    // Keys are the localized titles lower-cased with the execution locale. Each call puts the same
    // four keys again, so repeated calls overwrite entries rather than growing the map.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    stepToIndex.put(getServicesStep().toLowerCase(locale), SERVICES_STEP_INDEX);
    stepToIndex.put(getGatewaysStep().toLowerCase(locale), GATEWAYS_STEP_INDEX);
    stepToIndex.put(getConfigurationStep().toLowerCase(locale), CONFIGURATION_STEP_INDEX);
    stepToIndex.put(getReviewStep().toLowerCase(locale), REVIEW_STEP_INDEX);
  }

  /**
   * Return the string that will be displayed for the step.
   * 
   * @return from the resource bundle.
   */
  public String getServicesStep() {
    // The same title is compared with getCurrentStepName() in doNext, so this key decides when
    // service selection is validated and default settings are loaded.
    return CfwAdminUiUtil.getResourceString("CFW_HYBRID_DISCOVERY_SERVICES_TRAIN_STEP_TITLE");
  }

  /**
   * Return the string that will be displayed for the step.
   * 
   * @return from the resource bundle.
   */
  public String getGatewaysStep() {
    // doNext matches this title to decide when to create the discovery context, validate the
    // gateway fields and apply the common settings.
    return CfwAdminUiUtil.getResourceString("CFW_HYBRID_DISCOVERY_GATEWAYS_TRAIN_STEP_TITLE");
  }

  /**
   * Return the string that will be displayed for the step.
   * 
   * @return from the resource bundle.
   */
  public String getReviewStep() {
    // processTrain lower-cases this title and checks whether the destination train action contains
    // it.
    return CfwAdminUiUtil.getResourceString("REVIEW");
  }

  /**
   * Return the string that will be displayed for the step.
   * 
   * @return from the resource bundle.
   */
  public String getConfigurationStep() {
    // doNext matches this title to run custom property validation; processTrain looks for its
    // lower-cased form in the destination action.
    return CfwAdminUiUtil.getResourceString("CFW_HYBRID_DISCOVERY_CONFIGURATION_STEP_TITLE");
  }
  
  /**
   * Convenience method to get the object that will be returned as the result when a train is completed
   * 
   * @return An object that represents the wizard output, <code>null</code> by default
   */
  public Object getResult() {
    return null;
  }

  /**
   * Determine the localized name of the process
   * 
   * @return the resource bundle string for the key <em>CFW_HYBRID_DISCOVERY_TRAIN_PROCESS_NAME</em>.
   */
  public String getProcessName()
  {
    // Called here so that the step-to-index map is filled each time the process name is requested.
    populateTrainSteps();
    return CfwAdminUiUtil.getResourceString("CFW_HYBRID_DISCOVERY_TRAIN_PROCESS_NAME");
  }
  
  /**
   * No-op; cancel is handled through the confirmation dialog.
   */
  public void processCancel(ActionEvent actionEvent)
  {
  }
  
  /**
   * process the operation
   * @param actionEvent - action event at submit.
   */
  public void processSubmit(ActionEvent actionEvent) {
      // no-op, submission is handled through doDiscovery
  }
   
  /**
   * Return the handle to the model
   * @return model object to manage the operations
   */
  private CfwHybridDiscoveryTrainModelBean getModel() {
    // The model sits in page flow scope, so its values last across the requests of this train;
    // most getters and setters below delegate to it instead of holding state in this bean.
    return (CfwHybridDiscoveryTrainModelBean)AdfUtil.resolveVariable("pageFlowScope.trainBeanModel");
  }

  /**
   * show the confirmation dialog
   * @param actionEvent - event to confirm on yes or no.
   */
  public void showCancelConfirmationDialog(ActionEvent actionEvent) 
  {
    ConfirmationData data = null;
    data = new ConfirmationData(
                                AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg",
                                "CFW_HYBRID_DISCOVERY_CANCEL_CONFIRM_TEXT",
                                "CFW_HYBRID_DISCOVERY_CANCEL_CONFIRM_DETAIL_TEXT",
                                NLSUtil.getClientLocale());

    // The same keys given to ConfirmationData are also resolved here and set explicitly as the
    // question and post-question text.
    String confirmText = CfwAdminUiUtil.getResourceString("CFW_HYBRID_DISCOVERY_CANCEL_CONFIRM_TEXT");
    String confirmDetailsText = CfwAdminUiUtil.getResourceString("CFW_HYBRID_DISCOVERY_CANCEL_CONFIRM_DETAIL_TEXT");
    data.setQuestionText(confirmText);
    data.setPostQuestionText(confirmDetailsText);
    // The bean path names this bean's page flow scope entry as the listener that receives
    // handleConfirmation.
    ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
  }

  /**
   * call cancel to dashboard
   * 
   * @param event
   *          confirmation action event
   * @param confirmData
   *          confirm data model
   * @return action map
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
  {
    HashMap action = new HashMap();
    // Only the Yes button, identified by component id sdk_cnf_yes_id, cancels the wizard; any
    // other id returns an empty map and no action is taken here.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
      // The doCancel outcome is returned under the ACTION key, and the selected service type is
      // stored in the IPM bean, as closeDlgMethod also does after a submit.
      action.put("ACTION", super.doCancel());
      CfwAdminUiUtil.setIpmBeanParam("selectedServiceType", getModel().getSelectedCloudServices());
    }
    return action;
  }

  /**
   * Get target context target name which is used by target selector control
   */
  public String getTargetContextTargetName() {
    return "Cloud";
  }
 
  /**
   * Get target context target type which is used by target selector control
   */
  public String getTargetContextTargetType() {
    return "oracle_cloud";
  }

  /**
   * Opens the progress dialog and returns null, so JSF stays on the current view; navigation comes
   * later through the handler's success action and closeDlgMethod.
   */
  public String doDiscovery() {
    
    launchProgress("commit");            
    
    return null;    
  }

  /**
   * Configures a progress dialog whose worker is submitDiscovery and whose close callback is
   * closeDlgMethod, then shows it.
   */
  private String launchProgress(String action)
  {
    ProgressHandler ph = new ProgressHandler();
    // The expression resolves to this bean's submitDiscovery, which performs the submit and
    // reports its outcome back through the stored handler.
    ph.setMethod("#{pageFlowScope.trainBean.submitDiscovery}");

    String message = null;
    message = CfwAdminUiUtil.getResourceString("DISCOVER_OPC_SERVICES_SUBMIT_MESSAGE");
    
    // Fills placeholder {0} of the submit message with the word discover; a pattern such as
    // "Submitting {0} request" would yield "Submitting discover request".
    String[] args = new String[] {""};
    args[0]="discover";
    message = MessageFormat.format(message, (Object[])args);
  
    ph.setTaskName(message);

    // The dialog closes itself once the status becomes COMPLETED, which triggers the
    // closeDlgMethod callback registered next.
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.closeDlgMethod}");
    // super.doSubmit() runs here, while the dialog is being set up, and its outcome becomes the
    // navigation after success; closeDlgMethod calls doSubmit again when the dialog closes.
    ph.setSuccessAction(super.doSubmit());
    ph.launchProgress();
    return null;
  }
  
  /**
   * Worker method of the progress dialog: callSubmit returns "commit" on success or an error text,
   * and that result decides between COMPLETED and FAILED on the stored handler.
   */
  public void submitDiscovery()
  {
      // Retrieves the handler started by launchProgress, so this method relies on being invoked
      // from that dialog.
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

      String successMessageForCreate = "Discovery got completed";
      String [] args=new String[]{""};
      {
          args[0]="for OPC";
      }
      successMessageForCreate = MessageFormat.format(successMessageForCreate,args);
      // This message is shown while callSubmit runs, before the outcome is known.
      ph.setCurrentMessage(successMessageForCreate);

      String result = callSubmit();

      // Any result other than the literal "commit" counts as an error text, including null when
      // the exception carried no message.
      if ("commit".equals(result))
      {
          ph.setValue(0);
          ph.setStatus(ProgressHandler.Status.COMPLETED);
      }
      else
      {
          ph.setCurrentMessage(result);
          ph.setValue(0);
          ph.setStatus(ProgressHandler.Status.FAILED);
          ph.setFailureMessage(result);
          ph.setRefreshBasePage(false); // we don't need refresh for failed case
      }
  }

  /**
   * Sets a CfwContext for this thread, fills discoverCtx and its service configuration variables
   * from the wizard, submits it and clears the context in finally. Returns "commit" on success, a
   * fixed text when no instance is selected, or the exception message on any failure.
   */
  private String callSubmit(){
      try{
          // Set first so the later framework calls, including the configuration variable writes
          // and the submit, run with this connection, locale and user.
          CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),EMExecutionContext.getExecutionContext().getEMUser());
          CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
          boolean advanceAgentPush = true;
          CfwActionStatus reqStatus = null;
          // The cleanup flag is written into the service configuration as the string "true" or
          // "false".
          boolean enableCleanup = getModel().isEnableCleanup();
          setVariableInMap("cleanupObsolete", String.valueOf(enableCleanup));
          List<CloudServiceInstance> instances = new ArrayList<>();
          // getSelectedInstanceList returns null only when the model's instance list is null or
          // empty; a non-empty list with nothing ticked gives an empty list, passes this check and
          // submits no instances.
          if (null == getSelectedInstanceList())
            return "procedure not submitted because no service selected";
          
          List<CfwAgentConfig> configs = new LinkedList<CfwAgentConfig>();
          
          // Each selected instance becomes a new CloudServiceInstance with its own CfwAgentConfig.
          // Install settings come from the shared model, while gateway agent and credentials come
          // from the instance as set by loadServiceDefaultSettings or updateSelectedInstance.
          for (CfwCloudServiceInstance instance : getSelectedInstanceList()) {
            CloudServiceInstance si = new CloudServiceInstance(instance.getTargetName(), instance.getTargetType());
            
            CfwAgentConfig agentConfig = new CfwAgentConfig();
            agentConfig.setAgentBaseDirectory(getBaseDirectory());
            agentConfig.setAgentPort(getPort());
            agentConfig.setGatewayAgent(instance.getGatewayAgent());
            // The gateway port is the common one for every instance, also when instances carry
            // different gateway agents.
            agentConfig.setGatewayAgentPort(getCommonGatewayPort());
            agentConfig.setInstance(si.getTargetName());
            agentConfig.setCredential(instance.getNamedCredential());
            agentConfig.setRootCredential(instance.getNamedRootCredential());
            agentConfig.setPrivDelegateSetting(getPrivDelegateSetting());
            agentConfig.setAdditionalParams(getAdditionalParams());
            agentConfig.setGoldAgentImageName(getGoldAgentImageName());
            agentConfig.setPreInstallScript(getPreInstall());
            agentConfig.setPreInstallScriptAsOMS(getPreInstallScriptAsOMS());
            agentConfig.setPreInstallScriptAsRoot(getPreInstallScriptAsRoot());
            agentConfig.setPostInstallScript(getPostInstall());
            agentConfig.setPostInstallScriptAsOMS(getPostInstallScriptAsOMS());
            agentConfig.setPostInstallScriptAsRoot(getPostInstallScriptAsRoot());
            agentConfig.setAgentStageLocation(getAgentStageLocation());
            
            si.setAgentConfig(agentConfig);
            configs.add(agentConfig);
            instances.add(si);
          }
          CfwAgentConfigCollection collctn = new CfwAgentConfigCollection();
          collctn.setAgentConfigs(configs);
          
          // The instance list built above goes into the context that initializeContext created
          // when the gateways step was left.
          discoverCtx.setServiceInstances(instances);
          discoverCtx.setAdvanceAgentPush(advanceAgentPush);
          discoverCtx.setServiceUrl(getModel().getServiceUrl());
          // The service owner value comes from findServiceSettingProperty over the global and
          // account service settings for the DEFAULT_SERVICE_OWNER property name.
          setVariableInMap("serviceInstanceOwner",CfwHybridCloudUtils.findServiceSettingProperty(getModel().getGlobalServiceSettings(), getModel().getAccountServiceSettings(), CloudServiceProperty.CloudServiceProperties.DEFAULT_SERVICE_OWNER.getPropName()).getPropertyValue());
          List<CloudServicePropertyType> customProps = getModel().getCustomProperties();
          // Each custom property is written to the configuration variable of the same name;
          // setVariableInMap skips names the configuration does not define.
          if(null != customProps && !customProps.isEmpty()){
            for (CloudServicePropertyType cloudServicePropertyType : customProps) {
              setVariableInMap(cloudServicePropertyType.getServiceProperty(),cloudServicePropertyType.getValue());
            }
          }
          
          // Target properties are written only when characteristics were supplied, serialized into
          // one string by getTargetPropertiesAsString.
          if(null!= getCharacteristicParam()){
            setVariableInMap("targetProperties", CfwHybridCloudUtils.getTargetPropertiesAsString(getCharacteristicParam().getCharacteristics()));
          }
          
          discoverCtx.setAccount(getModel().getSelectedCloudAccount());
          System.out.println(discoverCtx);
          // The request GUID is read from the status description's default text; a null status
          // leaves requestSubmissionGuid unchanged.
          reqStatus = rscProviderMgr.submitDiscover2(discoverCtx);
          if (null != reqStatus)
            setRequestSubmissionGuid(reqStatus.getStatusDetails().getDescription().getDefault());
      }catch(Exception e){
          logger.info("error in submiting discovery"+e.getMessage());
          // Any exception, including one from the submit itself, becomes its message, which
          // submitDiscovery then shows as the failure text.
          return e.getMessage();
      }finally{
          // Removing the context in finally means the thread does not keep it after this call,
          // whether the submit succeeded or not.
          CfwContext.removeContext();
      }
      
      return "commit";
  }
  
  /**
   * Callback when the progress dialog closes: hands the submission GUID, confirmation text and
   * selected service type to the dashboard through the IPM bean, marks target data stale and
   * returns "commit" as the navigation outcome.
   */
  public String closeDlgMethod() {
    super.doSubmit();
    // these attributes are stored in the IPM bean to show the submit confirmation dialog on the dashboard page
    CfwAdminUiUtil.setIpmBeanParam("requestSubmissionGuid", getRequestSubmissionGuid());
    CfwAdminUiUtil.setIpmBeanParam("confirmationMessage", getSubmitConfirmationMsg());
    CfwAdminUiUtil.setIpmBeanParam("selectedServiceType", getModel().getSelectedCloudServices());
    // Marks the cached target data of the current HTTP request as stale, so it is treated as
    // outdated after discovery.
    TargetData.setTargetDataStale(
                   (HttpServletRequest)FacesContext.getCurrentInstance().
                   getExternalContext().getRequest());
    return "commit";
  }
  
  /* Submit confirmation message to show on dashboard page*/
  public String getSubmitConfirmationMsg (){
     String submitConfirmationMsg = CfwAdminUiUtil.getResourceString("DISCOVERY_REQUEST_SUBMISSION_CONFIRMATION_MESSAGE");
    return submitConfirmationMsg;
  }

  /**
   * Validates the step being left by comparing its localized title with getCurrentStepName(); on
   * failure returns null so the train stays put, otherwise defers to super.doNext(). Leaving the
   * review step runs no check here.
   */
  @Override
  public String doNext() {
      boolean hasError = false;
      String currentStep = getCurrentStepName();
      if (getServicesStep().equals(currentStep)) {
        hasError = !validateServicesStep();
        // Seeds every selected instance with the common gateway agent and both credential profiles
        // before the gateways step is shown.
        if(!hasError)
          loadServiceDefaultSettings();
      } else if(getGatewaysStep().equals(currentStep)) {
        // The context is created before validation, so it exists even when the gateway fields are
        // still invalid; after one successful build later calls do nothing.
        initializeContext();
        hasError = !validateGatewaysStep();
        if(!hasError)
          updateSelectedInstance();
      } else if (getConfigurationStep().equals(currentStep)) {
        hasError = !validateConfigurationStep();
      } 
        return (hasError) ? null : super.doNext();
  }

  /**
   * Builds the discovery action context: resolves the identity domain of the selected account,
   * creates its data center resource provider, looks up the DISCOVER action and creates the
   * context for the selected service type. An exception before the assignment is logged and leaves
   * discoverCtx null, so the next call tries again.
   */
  private void initializeContext() {
    if(discoverCtx == null){
      try {
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),EMExecutionContext.getExecutionContext().getEMUser());
        CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
        
        rscProviderMgr = (CloudResourceProviderActionManagerImpl)ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderActionManager(CfwContext.getContext());
        ResourceProviderManagerFactory rmf = ResourceProviderManagerFactory.getFactoryInstance();
        CloudResourceProviderManager crpm = (CloudResourceProviderManager)rmf.getResourceProviderManager(CfwContext.getContext());
        // The account is looked up by the selected account key; when it is missing, identityDomain
        // and executionName keep their earlier values.
        CloudAccount acnt = (CloudAccount) getModel().getCloudAccntMap().get(getModel().getSelectedCloudAccount());
        
        if (null != acnt)
        {
            Map <String, ManageableEntity> idDomains = null;
            try
            {
                // Fetches manageable entities for the account's single domain, keyed by domain, so
                // the entity name can become identityDomain.
                idDomains = CfwHybridCloudUtils.getManageableEntities(
                        EMExecutionContext.getExecutionContext().getConnection(),
                        new ArrayList<String>(Arrays.asList(new String[]
                                {
                                    acnt.getDomain()
                                })));
            } catch (CfwException e)
            {
                logger.warning("Error in creating resource provider operation", e);
            } catch (SQLException e)
            {
                logger.warning("Error in creating resource provider operation", e);
            }
            identityDomain = idDomains.get(acnt.getDomain()).getName();
            executionName = CfwAdminUiUtil.getResourceString("DISCOVER_DP_NAME") + " - " + acnt.getName();
        }
        // The data center is created under the identity domain before its resource provider detail
        // is read back and used for the context.
        crpm.createDataCenter(identityDomain, opcDataCenter);
        ResourceProvider rp = crpm.getResourceProviderDetail(identityDomain, opcDataCenter);
        CfwActionManagerImpl impl = (CfwActionManagerImpl) CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
        CfwAction action = impl.getAction(opcDataCenter, CfwEntityType.RESOURCE_PROVIDER_TYPE, "DISCOVER");
        // The service type is upper-cased for createContext, while validateConfigurationStep
        // passes it unchanged to the handler lookup.
        discoverCtx = (OPCDiscoverActionContextImpl) rscProviderMgr.createContext(rp, action,getModel().getSelectedCloudServices().toUpperCase());
        discoverCtx.getOperationDetails().setExecutionName(executionName);
      }catch (Exception e) {
        logger.warning("error in getting the context",e);
      }finally{
        CfwContext.removeContext();
      }
    }
  }

  /**
   * Apply the common gateway and/or common credentials to the selected instances.
   */
  private void updateSelectedInstance() {
    if (null != getSelectedInstanceList()) {
      // Of the four flag combinations three copy something; with neither common gateway nor common
      // credential the per-instance values stay as the user entered them.
      if (commonCredential && commonGateway) {
        for (CfwCloudServiceInstance instance : getSelectedInstanceList()) {
          instance.setGatewayAgent(getSelectedGatewayAgent());
          instance.setNamedCredential(getCredentialProfile());
          instance.setNamedRootCredential(getRootCredentialProfile());
        }
      } else if (commonCredential && !commonGateway) {
        for (CfwCloudServiceInstance instance : getSelectedInstanceList()) {
          instance.setNamedCredential(getCredentialProfile());
          instance.setNamedRootCredential(getRootCredentialProfile());
        }
      }else if (!commonCredential && commonGateway) {
        for (CfwCloudServiceInstance instance : getSelectedInstanceList()) {
          instance.setGatewayAgent(getSelectedGatewayAgent());
        }
      }
    }
  }
  
  /**
   * Validate the custom properties through the service type handler.
   * @return true if the custom properties are valid
   */
  private boolean validateConfigurationStep() {
    boolean success = true;
    // With no custom properties the step passes at once, without setting a context or looking up a
    // handler.
    if(null != getModel().getCustomProperties() && !getModel().getCustomProperties().isEmpty()){
      try {
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),EMExecutionContext.getExecutionContext().getEMUser());
        CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
        HandlerType hType = new HandlerType(CfwEntityType.SERVICE_TYPE, getModel().getSelectedCloudServices());
        AbstractCloudServiceTypeHandler cloudSvcHandler = null;
        try{
          // A missing or failing handler lookup is only logged, and the step then passes without
          // validation.
          cloudSvcHandler = (AbstractCloudServiceTypeHandler)HandlerManager.getHandler(hType);
        }catch (Exception e) {
          logger.warning("No service handler found", e);  
        }
        if (null != cloudSvcHandler){
          // validateCustomPropertiesData reports invalid data by throwing; the outer catch shows
          // the message in an error dialog and returns false.
          cloudSvcHandler.validateCustomPropertiesData(getModel().getCustomProperties());
        }
      } catch (Exception e) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
        success = false;
      }finally{
        CfwContext.removeContext();        
      }
        
    }
    return success;
  }

  /*
   * Validate discovered service selection will not allowed to move next step till
   * one or more instances have been selected. Otherwise error message will display to select one or more instances
   */
  private boolean validateServicesStep() {
    // Null and empty both fail here: null means the model list itself was null or empty, empty
    // means no instance was ticked.
    if (null == getSelectedInstanceList() || getSelectedInstanceList().isEmpty()) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          CfwAdminUiUtil.getResourceString("SELECT_SERVICE_EMPTY_MESSAGE"),
          CfwAdminUiUtil.getResourceString("SELECT_SERVICE_EMPTY_MESSAGE"));
      return false;
    }
    return true;
  }
  
  /**
   * Collects every failed check into one message, each line ended by the system line separator,
   * and shows a single error dialog; for example an empty base directory plus an empty privilege
   * delegation setting give two lines and false.
   */
  private boolean validateGatewaysStep() {
    boolean success = true;
    StringBuilder msg = new StringBuilder();
    if (null == getBaseDirectory() || getBaseDirectory().isEmpty()) {
      success = false;
      msg.append(CfwAdminUiUtil.getResourceString("INSTALLATION_BASE_DIRECTORY_EMPTY"));
      msg.append(System.getProperty("line.separator"));
    }
    if (null == getPrivDelegateSetting() || getPrivDelegateSetting().isEmpty()) {
      success = false;
      msg.append(CfwAdminUiUtil.getResourceString("PDP_SETTING_IS_EMPTY"));
      msg.append(System.getProperty("line.separator"));
    }
    // With a common credential, both the named credential and the root credential profiles must be
    // set, in either gateway mode.
    if (commonCredential && commonGateway) {
      if (null == getCredentialProfile() || getCredentialProfile().isEmpty() || null == getRootCredentialProfile() || getRootCredentialProfile().isEmpty()) {
        msg.append(CfwAdminUiUtil.getResourceString("SELECT_COMMON_CREDENTIAL_EMPTY_MESSAGE"));
        msg.append(System.getProperty("line.separator"));
        success = false;
      }
    } else if (commonCredential && !commonGateway) {
      if (null == getCredentialProfile() || getCredentialProfile().isEmpty() || null == getRootCredentialProfile() || getRootCredentialProfile().isEmpty()) {
        msg.append(CfwAdminUiUtil.getResourceString("SELECT_COMMON_CREDENTIAL_EMPTY_MESSAGE"));
        msg.append(System.getProperty("line.separator"));
        success = false;
      }
    }
    // The per-instance check runs in each mode that is not fully common, and the error text chosen
    // depends on which setting is per instance.
    if (!commonGateway && !commonCredential) {
      if (!validateSelectedInstance()) {
        success = false;
        msg.append(CfwAdminUiUtil.getResourceString("SELECT_CREDENTIAL_EMPTY_MESSAGE"));
        msg.append(System.getProperty("line.separator"));
      }
    }else if (!commonGateway && commonCredential) {
      if (!validateSelectedInstance()) {
        success = false;
        msg.append(CfwAdminUiUtil.getResourceString("SELECT_GATEWAY_EMPTY_MESSAGE"));
        msg.append(System.getProperty("line.separator"));
      }
    }else if (commonGateway && !commonCredential) {
      if (!validateSelectedInstance()) {
        success = false;
        msg.append(CfwAdminUiUtil.getResourceString("SELECT_CREDENTIAL_EMPTY_MESSAGE"));
        msg.append(System.getProperty("line.separator"));
      }
    }
    // The common gateway port is required only when a gateway agent has been chosen; with no agent
    // selected an empty port passes.
    if (commonGateway && (null == getCommonGatewayPort() || getCommonGatewayPort().isEmpty()) && null != getSelectedGatewayAgent() && !getSelectedGatewayAgent().isEmpty()) {
      msg.append(CfwAdminUiUtil.getResourceString("SELECT_COMMON_GATEWAY_PORT_EMPTY_MESSAGE"));
      msg.append(System.getProperty("line.separator"));
      success = false;
    }
    if (!success) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg.toString(), msg.toString());
    }
    return success;
  }

  /**
   * Check the per-instance credentials when no common credential is used.
   * @return false if a selected instance lacks a required credential
   */
  private boolean validateSelectedInstance() {
     boolean success;
    if (null != getSelectedInstanceList()) {
      for (CfwCloudServiceInstance instance : getSelectedInstanceList()) {
        // Only credentials are examined: an instance fails when its named credential or named root
        // credential is null or empty, and only while commonCredential is false. A null instance
        // list counts as valid.
        if (!commonCredential && !commonGateway) {
         if(null == instance.getNamedCredential() || instance.getNamedCredential().isEmpty()||null == instance.getNamedRootCredential() || instance.getNamedRootCredential().isEmpty())
           return false;
        }else 
          if (!commonCredential && commonGateway) {
            if (null == instance.getNamedCredential() || instance.getNamedCredential().isEmpty()|| null == instance.getNamedRootCredential() || instance.getNamedRootCredential().isEmpty())
                return false;
        }
        
      }
    }
    success = true;
    return success;
  }

  /**
   * Advances the train directly through super.doNext(), so none of the step validation in this
   * class's doNext runs.
   */
  public String closeDlgMethodFromAccntDetails ()  
  {
    return super.doNext();
  }

  public void setAccountName(String accountName)
  {
    this.accountName = accountName;
  }

  public String getAccountName()
  {
    return accountName;
  }

  public void setIdentityDomain(String identityDomain)
  {
    this.identityDomain = identityDomain;
  }

  public String getIdentityDomain()
  {
    return identityDomain;
  }

  public void setBasicMode(boolean basicMode)
  {
    this.basicMode = basicMode;
  }

  public boolean isBasicMode()
  {
    return basicMode;
  }
 
  /**
   * Configures the target selector for picking one gateway agent: agent-type targets, fetched with
   * their OracleHome and Version properties, limited by a hidden SQL filter and shown in the
   * standard columns; the choice returns through returnFromGatewayAgentSelector.
   */
  public void addGatewayAgentForService(ActionEvent actionEvent) {
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    targetSelectorSearchBean.setPropertiesToFetch(Arrays.asList(new String[] { MGMT_PROPERTY_ORACLE_HOME, MGMT_PROPERTY_VERSION }));
    List<String> targetType = new ArrayList<String>(1);
    targetType.add(MGMT_AGENT_TARGET_TYPE);
    targetSelectorSearchBean.setTargetTypes(targetType);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetType);
    
    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
    // SQL filter over hybrid gateway agents and agents registered as cloud gateway agents.
    String hostListOSFilter = "select em.target_guid from mgmt$target em, mgmt_target_properties p where em.target_type = 'oracle_emd' and " +
    "p.target_guid = em.target_guid and p.property_name='Type' and p.property_value='"+MGMT_HYBRID_GATEWAY_TARGET_PROPERTY+"'"+
            " union " +
            "select agt_target_guid from cfw_cloud_gtwy_agts";
    // The filter is applied as hidden, so the selector shows only targets whose GUID this query
    // returns.
    SQLTargetFilter sqlFilter = new SQLTargetFilter();
    sqlFilter.setSql(hostListOSFilter);
    filters.add(sqlFilter);
    targetSelectorSearchBean.setHiddenFilters(filters);

    //setup columns which appear in the target selector.
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns) {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }

    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    m_targetSelectorUIBean.setSimpleSearchFilters(6);
    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    // Single selection matches returnFromGatewayAgentSelector, which keeps only the first returned
    // target.
    m_targetSelectorUIBean.setSingleSelect(true);
    m_targetSelectorUIBean.setColumns(columns);
    m_targetSelectorUIBean.setPageHeader(CfwAdminUiUtil.getResourceString(SELECT_HYBRID_CLOUD_GATEWAY_AGENT));
    
    // Hands the configured UI bean to the selector through TargetSelectorUtils, which supplies it
    // to the dialog.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  public void returnFromGatewayAgentSelector(ReturnEvent returnEvent) {
    // Only proceed if there are Targets returned; the first selected target is used.
    TargetSelectorUIBean params = (TargetSelectorUIBean) returnEvent.getReturnValue();
    if (params == null)
      return;
    List<TargetSelectorTarget> selection = params.getSelectedTargets();
    if (selection != null) {
      for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
        TargetSelectorTarget selected = (TargetSelectorTarget) iterator.next();
        // The target's display name is what is stored as the selected gateway agent in the model,
        // and the loop stops after the first target.
        setSelectedGatewayAgent(selected.getDisplayName());
        break;
      }
    }

  }
  
  public void setCredentialProfile(String credentialProfile) {
    getModel().setCredentialProfile( credentialProfile);
  }
  public String getCredentialProfile() {
    return getModel().getCredentialProfile ();
  }
  public void setSelectedGatewayAgent( String selectedGatewayAgent) {
    getModel().setSelectedGatewayAgent( selectedGatewayAgent);
  }
  public String getSelectedGatewayAgent() {
    return getModel().getSelectedGatewayAgent();
  }
  public void setInstanceList( List<CfwCloudServiceInstance> instanceList) {
    getModel().setInstanceList( instanceList);
  }
  public List<CfwCloudServiceInstance> getInstanceList() {
    return getModel().getInstanceList();
  }
  
  /**
   * Builds a fresh list on each call by filtering the model's instances on isSelected; returns
   * null, not an empty list, when the model list is null or empty. The elements are the model's
   * own objects, so setting gateway or credentials on them changes the model.
   */
  public List<CfwCloudServiceInstance> getSelectedInstanceList() {
     List<CfwCloudServiceInstance> selectedInstances = null;
     if(null != getInstanceList() && !getInstanceList().isEmpty()){
       selectedInstances  = new ArrayList<>();
      for (CfwCloudServiceInstance instance : getInstanceList()) {
        if(instance.isSelected())
          selectedInstances.add(instance);
      }
    }
    return selectedInstances;
  }
  
  public void setBaseDirectory( String baseDirectory) {
    getModel().setBaseDirectory(baseDirectory);
  }
  public String getBaseDirectory() {
    return getModel().getBaseDirectory();
  }
  public void setInstanceDirectory( String instanceDirectory) {
    getModel().setInstanceDirectory(instanceDirectory);
  }
  public String getInstanceDirectory() {
    return getModel().getInstanceDirectory();
  }
  public void setPdpSetting( String pdpSetting) {
    getModel().setPdpSetting(pdpSetting);
  }
  public String getPdpSetting() {
    return getModel().getPdpSetting();
  }
  public void setPort( String port) {
    getModel().setPort(port);
  }
  public String getPort() {
    return getModel().getPort();
  }
  public void setPreInstall( String preInstall) {
    getModel().setPreInstall(preInstall);
  }
  public String getPreInstall() {
    return getModel().getPreInstall();
  }
  public void setPostInstall( String postInstall) {
    getModel().setPostInstall(postInstall);
  }
  public String getPostInstall() {
    return getModel().getPostInstall();
  }
  
  public void setCommonGateway(boolean commonGateway) {
      this.commonGateway = commonGateway;
  }
  public boolean isCommonGateway() {
      return commonGateway;
  }
  public void setCommonCredential(boolean commonCredential) {
      this.commonCredential = commonCredential;
  }
  public boolean isCommonCredential() {
      return commonCredential;
  }
  public void setCommonGatewayPort(String commonGatewayPort) {
    getModel().setCommonGatewayPort(commonGatewayPort);
  }
  public String getCommonGatewayPort() {
    return getModel().getCommonGatewayPort();
  }
  public void setRequestSubmissionGuid( String requestSubmissionGuid) {
    this.requestSubmissionGuid = requestSubmissionGuid;
  }
  public String getRequestSubmissionGuid() {
    return requestSubmissionGuid;
  }
  
  /*
   * Validates the current step before moving to another step through the train.
   */
  @Override
  public void processTrain(ActionEvent ae) {
    int step = getCurrentStep();
    String destStep = getTrainAction();
    //When user is in gateway and click in configuration step then need to validate the user data.
    if (step == SERVICES_STEP_INDEX && (destStep.contains("gateway")|| destStep.contains(getConfigurationStep().toLowerCase()) || destStep.contains(getReviewStep().toLowerCase()))) {
        boolean next = validateServicesStep();
        // setStopTrain(true) keeps the user on the current step when validation fails.
        setStopTrain(!next);
        if (next){
          loadServiceDefaultSettings();
        }
    }else if(step == GATEWAYS_STEP_INDEX && (destStep.contains("configuration") || destStep.contains(getReviewStep().toLowerCase()))) {
        initializeContext();
        boolean next = validateGatewaysStep();
        setStopTrain(!next);
        if (next){
          updateSelectedInstance();
        }
    }else {
      super.processTrain(ae);
    }
  }
 
  public void setExecutionName(String executionName)
  {
    this.executionName = executionName;
  }

  public String getExecutionName()
  {
    return executionName;
  }

  /**
   * Reads the config data of the service configuration from the request context that is the parent
   * of discoverCtx; returns null unless that data is a ProcedureConfiguration.
   */
  public ProcedureConfiguration getDiscoveryConfiguration()
  {
    ProcedureConfiguration config = null;

    Object configData = ((RequestContext) discoverCtx.getParentContext()).getCurrentRequestDetails().getServiceConfiguration().getConfigDataObject();
    if (configData != null && configData instanceof ProcedureConfiguration)
    {
      config = (ProcedureConfiguration) configData;
    }

    return config;
  }

  /**
   * Returns CUSTOM whenever the model has a non-empty region id, otherwise the executable type of
   * the discovery definition, which is the empty string while discoverCtx is null.
   */
  public String getConfigRegionType()
  {
    String configRegionType = "";
    if (!getRegionId().isEmpty())
    {
      configRegionType = "CUSTOM";
    }
    else
      configRegionType = getExecutableType();

    return configRegionType;
  }

  public String getConfigUserRole()
  {
    return "OPERATOR";
  }
  public void setDiscoverCtx(OPCDiscoverActionContextImpl discoverCtx) {
    this.discoverCtx = discoverCtx;
  }
  public OPCDiscoverActionContextImpl getDiscoverCtx() {
    return discoverCtx;
  }
  
  /**
   * Maps a null region id to the empty string, so getConfigRegionType can call isEmpty on it
   * without a null check.
   */
  public String getRegionId() {
    return getModel().getRegionId() != null ? getModel().getRegionId(): "";
  }
  
  /**
   * The template configuration whose variables setVariableInMap writes, reached through the parent
   * request context of discoverCtx.
   */
  public ServiceTemplateConfiguration getStConfig() {
    RequestContext rCtxt= (RequestContext)discoverCtx.getParentContext();
    return rCtxt.getCurrentRequestDetails().getServiceConfiguration();
  }
  /**
   * Follows request details, service configuration, definition and executable to the name of the
   * executable type.
   */
  public String  getExecutableType(){
    String type = "";
    if(discoverCtx!= null){
    RequestContext rCtxt= (RequestContext)discoverCtx.getParentContext();
    Executable exec = rCtxt.getCurrentRequestDetails().getServiceConfiguration().getDefinition().getExecutable();
    ExecutableType eType = exec.getExecutableType();
    type = eType.getType();
    }
    return type;
  }
  
  /**
   * Passes the selected service type's display name from the model's type map as the argument when
   * map and selection exist, otherwise the raw selection.
   */
  public String getServiceTableHeaderText() {
    String serviceType=getModel().getSelectedCloudServices();
    if(getModel().getSvcTypeMap()!=null && serviceType!=null){
      ServiceType st=(ServiceType)getModel().getSvcTypeMap().get(serviceType);   
      serviceType=st.getSummary().getDisplayName().toString();
    }
    return CfwAdminUiUtil.getResourceString("DISCOVERED_SERVICES", serviceType);
  }
  
  /**
   * Resolves the service type the same way as getServiceTableHeaderText, for the help text instead
   * of the header.
   */
  public String getServiceTableHelpText() {
    String serviceType=getModel().getSelectedCloudServices();
    if(getModel().getSvcTypeMap()!=null && serviceType!=null){
      ServiceType st=(ServiceType)getModel().getSvcTypeMap().get(serviceType);   
      serviceType=st.getSummary().getDisplayName().toString();
    }
    return CfwAdminUiUtil.getResourceString("DISCOVERED_SERVICES_HELP_TEXT", serviceType);
  }
  
  /**
   * Unlike updateSelectedInstance, copies gateway agent and both credential profiles regardless of
   * the common flags, replacing per-instance choices each time the services step is left
   * successfully.
   */
  public void loadServiceDefaultSettings() {
    for (CfwCloudServiceInstance instance : getSelectedInstanceList()) {
      instance.setGatewayAgent(getSelectedGatewayAgent());
      instance.setNamedCredential(getCredentialProfile());
      instance.setNamedRootCredential(getRootCredentialProfile());
    }
  }

  public void setAccntCredGUID(String accntCredGUID) {
    this.accntCredGUID = accntCredGUID;
  }

  public String getAccntCredGUID() {
    return accntCredGUID;
  }
  
  public void setCharacteristicParam(CfwCharacteristicsParam characteristicParam) {
    getModel().setCharacteristicParam(characteristicParam);
  }
  public CfwCharacteristicsParam getCharacteristicParam() {
    return getModel().getCharacteristicParam();
  }
  /**
   * Writes into an existing configuration variable of the service template; does nothing when
   * discoverCtx is null or the variable is undefined, and a CfwException is only logged at fine
   * level.
   */
  private void setVariableInMap(String variableName, String value) {
    if(null!= getDiscoverCtx()){
      try {
        ValueHolder vh =getStConfig().getConfigurationVariable(variableName);
        if (null != vh) {
          vh.setValue(value);
        }
      } catch (CfwException e) {
        logger.fine("couldnot set the variable in the configuration Map "+variableName);
      }
    }
  }
  public void setPrivDelegateSetting(String privDelegateSetting) {
    getModel().setPrivDelegateSetting(privDelegateSetting);
  }
  public void setPreInstallScriptAsRoot(String preInstallScriptAsRoot) {
    getModel().setPreInstallScriptAsRoot(preInstallScriptAsRoot);
  }

  public String getPreInstallScriptAsRoot() {
    return getModel().getPreInstallScriptAsRoot();
  }

  public void setPreInstallScriptAsOMS(String preInstallScriptAsOMS) {
    getModel().setPreInstallScriptAsOMS(preInstallScriptAsOMS);
  }

  public String getPreInstallScriptAsOMS() {
    return getModel().getPreInstallScriptAsOMS();
  }

  public void setPostInstallScriptAsRoot(String postInstallScriptAsRoot) {
    getModel().setPostInstallScriptAsRoot(postInstallScriptAsRoot);
  }

  public String getPostInstallScriptAsRoot() {
    return getModel().getPostInstallScriptAsRoot();
  }

  public void setPostInstallScriptAsOMS(String postInstallScriptAsOMS) {
    getModel().setPostInstallScriptAsOMS(postInstallScriptAsOMS);
  }

  public String getPostInstallScriptAsOMS() {
    return getModel().getPostInstallScriptAsOMS();
  }

  public void setGoldAgentImageName(String goldAgentImageName) {
    getModel().setGoldAgentImageName( goldAgentImageName);
  }

  public String getGoldAgentImageName() {
    return getModel().getGoldAgentImageName();
  }

  public void setAdditionalParams(String additionalParams) {
    getModel().setAdditionalParams(additionalParams);
  }

  public String getAdditionalParams() {
    return getModel().getAdditionalParams();
  }
  public String getPrivDelegateSetting() {
    return getModel().getPrivDelegateSetting();
  }

  public void setRootCredentialProfile(String rootCredentialProfile) {
    getModel().setRootCredentialProfile( rootCredentialProfile);
  }

  public String getRootCredentialProfile() {
    return getModel().getRootCredentialProfile();
  }
  
  public String getAgentStageLocation() {
    return getModel().getAgentStageLocation();
  }
}
