/*
 * Collects settings for a hybrid cloud auto discovery request and submits it. doSubmit validates
 * the inputs, then launchProgress opens a progress dialog whose EL binding runs onSubmit. onSubmit
 * calls autoDiscoverLaunch, which copies the inputs and a freshly built agent config into the
 * model's discovery context and submits it through the cloud resource provider action manager.
 * closeDlgMethod then passes the request GUID and service type to the home page. State is split
 * between this bean's fields and the page-flow model, which getModel resolves on each call;
 * autoDiscoverLaunch and getCharacteristicParam set CfwContext first and remove it in a finally
 * block.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.autodiscovery;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.CloudResourceProviderActionManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwMonitoringCredParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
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
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View bean for the hybrid cloud auto discovery page.
 */
public class CfwHybridAutoDiscoveryViewBean implements AdvConfirmationDlgListener
{
    private static final Logger  logger                      = Logger.getLogger(CfwHybridAutoDiscoveryViewBean.class);
    private static final String  MGMT_PROPERTY_ORACLE_HOME   = "OracleHome";
    private static final String  MGMT_PROPERTY_VERSION       = "Version";
    private static final String  MGMT_AGENT_TARGET_TYPE      = "oracle_emd";
    private static final String  SELECT_HYBRID_CLOUD_GATEWAY_AGENT = "SELECT_HYBRID_CLOUD_GATEWAY_AGENT";
    /**
     * Columns shown, in this order, in the gateway agent selector table built by
     * addGatewayAgentForService.
     */
    private List<TABLE_COLUMN>   m_standardColumns           = Arrays
                                                                     .asList(TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.TARGET_TYPE, TABLE_COLUMN.HOST_NAME, TABLE_COLUMN.CURRENT_STATUS);
    /**
     * Value matched against each agent's 'Type' target property in the selector's hidden SQL
     * filter.
     */
    private static final String  MGMT_HYBRID_GATEWAY_TARGET_PROPERTY = "hybridgateway";

    /**
     * Set from the target selector's return or through the setter; validateUIInput rejects null,
     * and getAgentConfig passes it on as the gateway agent.
     */
    private String selectedGatewayAgent                      = null;
    private String credentialProfile = null;
    /**
     * The gateway port, agent base directory and agent port start with prefilled strings that
     * getAgentConfig copies unchanged; only the base directory is also checked for empty input.
     */
    private String commonGatewayPort="1748";
    private String baseDirectory="/u01/app/Oracle";
    private String port="3872";
    /**
     * One schedule instance edited by the page; validateUIInput requires a start date, and
     * autoDiscoverLaunch passes this same object to the discovery context.
     */
    private Schedule             provisionSchedule           = new Schedule();
    /**
     * Cleared by onSubmit, set by autoDiscoverLaunch only when a status comes back, and read by
     * closeDlgMethod.
     */
    private String requestSubmissionGuid                     = null;
    /**
     * Loaded lazily by getCharacteristicParam and cached afterwards.
     */
    private CfwCharacteristicsParam    characteristicParam;
    
    /**
     * Created lazily by getMonitoringParam; its password becomes the monitorCredGUID configuration
     * variable at submission.
     */
    private CfwMonitoringCredParam monitoringParam;

    /**
     * Get the model object
     * 
     * @return the auto discovery model bean of the page flow
     */
    private CfwHybridAutoDiscoveryModelBean getModel()
    {
        // Not cached, so each call reads the instance currently held in page-flow scope.
        return (CfwHybridAutoDiscoveryModelBean) AdfUtil.resolveVariable("pageFlowScope.autoDiscoveryModelBean");
    }

    /**
     * This is callback function from Confirmation Dialog. It evaluates the sdk_cnf_yes_id or sdk_cnf_no_id ActionEvent and provides to the caller invoking
     * the confirmation dialog processing instruction.
     * 
     * 
     * @param event ActionEvent
     * @param confirmInputData HashMap
     * 
     * @return HashMap object containing Application Data required for Confirmation dialog processing
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
        HashMap action = new HashMap();
        // Any component id other than the yes button, including the no button, yields the cancel
        // action.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            action.put("ACTION", "navigate_home_page");
            // Hands the current service type to the home page through setIpmBeanParam before
            // navigating.
            CfwAdminUiUtil.setIpmBeanParam("selectedServiceType", getModel().getSelectedServiceType());
        }
        else
        {
            action.put("ACTION", "cancel");
        }
        return action;
    }

    /**
     * Shows Confirmation Dialog box when user clicks on Cancel button
     * 
     * @param actionEvent
     */
    public void showCancelConfirmationDialog(ActionEvent actionEvent)
    {
        ConfirmationData data = null;

        // Built from the bundle name and keys, but the question and detail texts are then
        // overwritten with strings resolved through CfwAdminUiUtil for the same keys.
        data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", "AUTO_DISCOVERY_CANCEL_CONFIRM_TEXT", "AUTO_DISCOVERY_CANCEL_CONFIRM_DETAILS_TEXT",
                NLSUtil.getClientLocale());

        String confirmText = CfwAdminUiUtil.getResourceString("AUTO_DISCOVERY_CANCEL_CONFIRM_TEXT");
        String confirmDetailsText = CfwAdminUiUtil.getResourceString("AUTO_DISCOVERY_CANCEL_CONFIRM_DETAILS_TEXT");

        data.setQuestionText(confirmText);
        data.setPostQuestionText(confirmDetailsText);

        data.setYesButtonLabelKey("YES");
        data.setNoButtonLabelKey("NO");

        // Full client id of the confirmation popup, handed to the dialog through the data object.
        String completeId = "emT:r1:confirmPopup";

        data.setCompleteId(completeId);

        // The listener EL name points back at this bean, so the dialog's buttons call
        // handleConfirmation here.
        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.autoDiscoveryViewBean");

    }

    /**
     * Action method for the submit button; it returns null, so JSF stays on the same view while
     * the progress dialog runs.
     */
    public String doSubmit()
    {

        boolean submit = false;
        // validateUIInput returns true when any check failed, so the progress dialog opens only
        // when it returns false.
        submit = validateUIInput();

        // if UI validation error just return from here
        if (!submit)
        {
            launchProgress("navigate_home_page");
        }
        return null;

    }

    /**
     * Runs every check without stopping at the first failure, so one submit can show several error
     * dialogs, and returns true when at least one check failed. Example: a null service URL plus a
     * null credential profile give two dialogs and true.
     */
    private boolean validateUIInput()
    {
        String message = "";
        boolean hasError = false;
        // Only null is rejected here; an empty service URL passes.
        if(getModel().getServiceUrl()==null){
            message ="provide the service url ";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
            hasError = true;
        }
        
        if(selectedGatewayAgent==null ){
            message ="provide the proxy host details ";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
            hasError = true;
        }
        
        // The base directory is rejected when null or empty; the other text inputs are checked
        // only for null.
        if(baseDirectory==null || baseDirectory.isEmpty()){
            message ="Provide the base directory ";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
            hasError = true;
        }
        
        if(credentialProfile==null){
            message ="provide the private key credentials";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
            hasError = true;
        }
        
        // The schedule passes once a start date is available.
        if(!getProvisionSchedule().isStartDateAvailable()){
            message ="Select the repeat frequency for auto disocvery";
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
            hasError = true;
        }
        
        return hasError;
    }

    /**
     * Configures the progress dialog: onSubmit runs inside it, closeDlgMethod runs when it closes,
     * and the given action is the success outcome. Always returns null.
     */
    private String launchProgress(String action)
    {
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{pageFlowScope.autoDiscoveryViewBean.onSubmit}");
        String message = null;
        message = CfwAdminUiUtil.getResourceString("AUTO_DISCOVERY_SUBMIT_MSG");
        String args[] = { "" };
        // The selected cloud account fills the {0} argument of the submit message.
        args[0] = getModel().getSelectedCloudAccount();
        
        message = MessageFormat.format(message, (Object[]) args);
        ph.setTaskName(message);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setOnDlgCloseMethod("#{pageFlowScope.autoDiscoveryViewBean.closeDlgMethod}");
        ph.setSuccessAction(action);
        ph.setRefreshBasePage(false);
        // Progress starts at 0 of 100; onSubmit jumps straight to 100 in both outcomes.
        ph.setValue(0L);
        ph.setMaximum(100L);
        ph.launchProgress();

        return null;

    }

    /**
     * Runs inside the progress dialog through the EL method binding set in launchProgress. The
     * dialog is marked COMPLETED with the success message when autoDiscoverLaunch succeeds, and
     * FAILED otherwise.
     */
    public void onSubmit()
    {
        // Handler stored by the dialog that launchProgress opened; the status, value and messages
        // set on it are what the dialog shows.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

        String successMessageForCreate = getSubmitConfirmationMsg();
        
        String args[] = { "" };
        args[0] =  getModel().getSelectedCloudAccount();
        
        successMessageForCreate = MessageFormat.format(successMessageForCreate, (Object[]) args);

        // submit the request
        String result = null;
        // Cleared first so a GUID from an earlier submission cannot reach closeDlgMethod after a
        // failure.
        setRequestSubmissionGuid(null);
        try
        {
            result = autoDiscoverLaunch();
        }
        catch(Exception e){
            // Any exception from the launch is logged and reported as a failed submission.
            logger.warning("error in submitting the auto discovery", e);
        }
        // Null means autoDiscoverLaunch failed or threw. autoDiscoverLaunch also returns "commit"
        // when submitDiscover2 returns null; in that case the dialog shows COMPLETED, the GUID
        // stays null, and closeDlgMethod adds no confirmation message.
        if (result == null)
        {
            String failureMessage = "error in submitting the auto discovery";
            ph.setCurrentMessage(failureMessage);
            ph.setValue(100L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setFailureMessage(failureMessage);
            ph.setRefreshBasePage(false);
            return;
        }
        ph.setCurrentMessage(successMessageForCreate);
        ph.setValue(100L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);

    }

    /**
     * Fills the model's discovery context from this bean's inputs and submits it. CfwException and
     * SQLException are logged rather than rethrown. The method returns null when either occurs and
     * "commit" otherwise.
     */
    private String autoDiscoverLaunch() throws CfwException{
        // The context must be set before the action manager is fetched, because the factory is
        // given CfwContext.getContext(); the finally block removes it on every exit path.
        try{
            
            // initialize the provider data
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext
                    .getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
            CfwContext.getContext().setContextId(CfwContext.OPC_CONTEXT_ID);
                      
         // cloud resource type Action Manager
            CloudResourceProviderActionManagerImpl cldrpActnMngr = (CloudResourceProviderActionManagerImpl)ResourceProviderManagerFactory.getFactoryInstance()
            .getResourceProviderActionManager(CfwContext.getContext());
                   
            CfwActionStatus reqStatus = null;
            // A new agent config is built from the current field values on each launch.
            CfwAgentConfig agentConfig = getAgentConfig();
            // Mode, agent config, account, service URL and schedule are written into the model's
            // shared discovery context, the same object getStConfig and getExecutableType read,
            // and that object is what gets submitted.
            getModel().getDiscoverCtx().setMode("AUTO_DISCOVER");
            getModel().getDiscoverCtx().setAgentConfig(agentConfig);
            getModel().getDiscoverCtx().setAccount(getModel().getSelectedCloudAccount());
            getModel().getDiscoverCtx().setServiceUrl(getModel().getServiceUrl());
            getModel().getDiscoverCtx().setStartSchedule(getProvisionSchedule());
            
            // Copies the monitoring password into the service template's monitorCredGUID variable;
            // setVariableInMap skips this without error if that variable does not exist.
            setVariableInMap("monitorCredGUID", getMonitoringParam().getPassword());
          
            reqStatus = cldrpActnMngr.submitDiscover2(getModel().getDiscoverCtx());
            
            // The request GUID is kept only on success; otherwise it stays null, as onSubmit clears
            // it before the launch, and that is what closeDlgMethod passes on.
            if(null!=reqStatus){
               // The GUID is taken from the default text of the status description.
               setRequestSubmissionGuid(reqStatus.getStatusDetails().getDescription().getDefault());
            }
        }catch(CfwException e){
            logger.warning("error in submiting auto discovery" ,e);
            return null;
        }
        catch(SQLException e)
        {
            logger.warning("connection is null" ,e);
            return null;
        }
        finally
        {
            CfwContext.removeContext();
        }
        
       return "commit";
    }
    
    public void setRequestSubmissionGuid(String requestSubmissionGuid)
    {
        this.requestSubmissionGuid = requestSubmissionGuid;
    }

    public String getRequestSubmissionGuid()
    {
        return requestSubmissionGuid;
    }
    /**
     * Create agent config for a given request
     * @return AgentConfig object
     */
    private CfwAgentConfig getAgentConfig()
    {
        // Values are copied as entered: ports stay strings, and the credential is the credential
        // profile value.
        CfwAgentConfig agentConfig = new CfwAgentConfig();
        agentConfig.setAgentBaseDirectory(getBaseDirectory());
        agentConfig.setAgentPort(getPort());
        agentConfig.setGatewayAgent(getSelectedGatewayAgent());
        agentConfig.setGatewayAgentPort(getCommonGatewayPort());
        String creds = getCredentialProfile();
        agentConfig.setCredential(creds);
        return agentConfig;
    }
    

    /**
     * Close handler of the progress dialog. It passes the GUID on even when null, adds the
     * confirmation message only for a non-null GUID, and marks target data stale on the current
     * request before returning the home page outcome.
     */
    public String closeDlgMethod()
    {
        CfwAdminUiUtil.setIpmBeanParam("requestSubmissionGuid", getRequestSubmissionGuid());
        if (getRequestSubmissionGuid() != null)
        {
            CfwAdminUiUtil.setIpmBeanParam("confirmationMessage", getSubmitConfirmationMsg());
        }
        CfwAdminUiUtil.setIpmBeanParam("selectedServiceType",  getModel().getSelectedServiceType());
        TargetData.setTargetDataStale((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext()
                .getRequest());
        return "navigate_home_page";
    }
    
    /**
     * Returns the raw resource text; onSubmit formats it with the account, while closeDlgMethod
     * passes it unformatted.
     */
    public String getSubmitConfirmationMsg()
    {
        return CfwAdminUiUtil.getResourceString("AUTO_DISCOVERY_REQUEST_SUBMISSION_CONFIRMATION_MESSAGE");
    }

    /**
     * Prepares a single-select target selector that lists only agent targets and fetches their
     * OracleHome and Version properties; the choice comes back through
     * returnFromGatewayAgentSelector.
     */
    public void addGatewayAgentForService(ActionEvent actionEvent) {
        
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setPropertiesToFetch(Arrays.asList(MGMT_PROPERTY_ORACLE_HOME,
                MGMT_PROPERTY_VERSION));
        
        List<String> targetType = new ArrayList<String>(1);
        targetType.add(MGMT_AGENT_TARGET_TYPE);
        targetSelectorSearchBean.setTargetTypes(targetType);
        
        // The same one-element list limits both the searched and the selectable types to agents.
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetType);
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
        // The hidden filter keeps only agents whose 'Type' target property equals the hybrid
        // gateway value, which is joined into the SQL text.
        String hostListOSFilter = "select em.target_guid from mgmt$target em, mgmt_target_properties p where em.target_type = 'oracle_emd' and p.target_guid = em.target_guid and p.property_name='Type' and p.property_value='"+ MGMT_HYBRID_GATEWAY_TARGET_PROPERTY +"'";
        
        SQLTargetFilter sqlFilter = new SQLTargetFilter();
        sqlFilter.setSql(hostListOSFilter);
        filters.add(sqlFilter);
        
        targetSelectorSearchBean.setHiddenFilters(filters);
        
        // Set the columns
        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        for(TABLE_COLUMN c : m_standardColumns)
        {
            // Each standard column uses its own display name as its header.
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);

            columns.add(col);
        }
        TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
        m_targetSelectorUIBean.setSimpleSearchFilters(6);
        
        m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        m_targetSelectorUIBean.setSingleSelect(true);
        m_targetSelectorUIBean.setColumns(columns);
        m_targetSelectorUIBean.setPageHeader(CfwAdminUiUtil.getResourceString(SELECT_HYBRID_CLOUD_GATEWAY_AGENT));
        
        
        // Publishes the configured bean as the selector's parameters.
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

    /**
     * Return listener of the gateway agent selector.
     */
    public void returnFromGatewayAgentSelector(ReturnEvent returnEvent) {
        TargetSelectorUIBean params = (TargetSelectorUIBean) returnEvent.getReturnValue();
        
        // No result returned from the selector, nothing to do.
        if (params == null)
            return;
        
        // Only the first selected target is used, and its display name becomes the gateway agent;
        // a null or empty selection leaves the previous value in place.
        List<TargetSelectorTarget> selection = params.getSelectedTargets();
        if (selection != null) {      
            Iterator iterator = selection.iterator();
            if (iterator.hasNext()) {
                TargetSelectorTarget selected = (TargetSelectorTarget) iterator.next();
                selectedGatewayAgent = selected.getDisplayName();
                }
        }
    }
    
    public void setSelectedGatewayAgent(String selectedGatewayAgent)
    {
        this.selectedGatewayAgent = selectedGatewayAgent;
    }

    public String getSelectedGatewayAgent()
    {
        return selectedGatewayAgent;
    }   
    
    public void setCredentialProfile(String credentialProfile)
    {
        this.credentialProfile = credentialProfile;
    }

    public String getCredentialProfile()
    {
        return credentialProfile;
    } 
 
    public void setCommonGatewayPort(String commonGatewayPort)
    {
        this.commonGatewayPort = commonGatewayPort;
    }

    public String getCommonGatewayPort()
    {
        return commonGatewayPort;
    }    
   
    
 public void setBaseDirectory(String baseDirectory)
    {
        this.baseDirectory = baseDirectory;
    }

    public String getBaseDirectory()
    {
        return baseDirectory;
    } 
    
    public void setPort(String port)
    {
        this.port = port;
    }

    public String getPort()
    {
        return port;
    }
    
    /**
     * Reaches the service template configuration through the discovery context's parent, cast to
     * RequestContext; it requires a non-null discovery context.
     */
    public ServiceTemplateConfiguration getStConfig(){
        return((RequestContext)getModel().getDiscoverCtx().getParentContext()).getCurrentRequestDetails().getServiceConfiguration();
    }

    
    /**
     * Returns null unless the configuration's data object is a ProcedureConfiguration.
     */
    public ProcedureConfiguration getDiscoveryConfiguration(){
        ProcedureConfiguration config = null;
        Object configData = ((RequestContext)getModel().getDiscoverCtx().getParentContext()).getCurrentRequestDetails().getServiceConfiguration().getConfigDataObject();
        if(configData != null && configData instanceof ProcedureConfiguration)
            config =   (ProcedureConfiguration)configData;
        return config;
        
    }
    
    
    /**
     * Returns CUSTOM when a region id is set, otherwise the type of the executable of the service configuration.
     * @return the configuration region type
     */
     public String getConfigRegionType(){
         // Example: with no region id and no discovery context, getExecutableType returns "" and
         // so does this method.
         String configRegionType = ""; 
         //first check if there is an region id fetched and associated with it
          if(!getRegionId().isEmpty()){
              configRegionType = "CUSTOM";
          }else{
              configRegionType = getExecutableType();
          }
         return configRegionType;      
     }
     
     /**
      * Returns the fixed user role used for the configuration region.
      * @return the user role
      */
    public String getConfigUserRole(){
        return "OPERATOR";
    }

    /**
     * Returns "" when the model has no discovery context; otherwise returns the type of the
     * executable in the parent request's service definition.
     */
    public String getExecutableType(){
        String type = "";
        if(getModel().getDiscoverCtx() != null){
        Executable exec = ((RequestContext)getModel().getDiscoverCtx().getParentContext()).getCurrentRequestDetails().getServiceConfiguration().getDefinition().getExecutable();
        ExecutableType eType = exec.getExecutableType();
        type = eType.getType();
        }
        return type;
    }
    
    /**
     * Returns the region id of the model, or an empty string when none is set.
     * @return the region id
     */
    public String getRegionId(){
        if(getModel().getRegionId() == null) return "";
        return getModel().getRegionId();
    }
    
    /**
     * The new type is stored first, then the context is reinitialized, and only after that is the
     * region id recomputed.
     */
    public void serviceTypeChangeListener(ValueChangeEvent valueChangeEvent) {
        getModel().setSelectedServiceType((String)valueChangeEvent.getNewValue());
        getModel().initializeContext();
        getModel().computeRegionId();
    }
   
    /**
     * Returns the field itself, so the page's edits persist on this bean until submit.
     */
    public Schedule getProvisionSchedule()
    {
        return provisionSchedule;
    }

    /**
     * Does nothing when the model has no discovery context or the variable is absent. A
     * CfwException is logged at fine level and not rethrown, so submission continues.
     */
    private void setVariableInMap(String variableName, String value){
        if(getModel().getDiscoverCtx() != null){
            try{
                ValueHolder vh = getStConfig().getConfigurationVariable(variableName);
                if(vh != null ){
                    vh.setValue(value);
                }
            }catch(CfwException e){
                logger.fine("couldnot set the variable in the configuration Map "+variableName);
            }
        }
    }
    
    public void setCharacteristicParam(CfwCharacteristicsParam characteristicParam)
    {
        this.characteristicParam = characteristicParam;
    }

    /**
     * Loads the characteristics once and caches the wrapper. If loading throws, the wrapper is
     * built around a null list and still cached, so the load is not retried for this bean.
     */
    public CfwCharacteristicsParam getCharacteristicParam()
    {
        if(null == characteristicParam)
        {
            List<Characteristic> input = null;
            try
            {
                 // The context set here is removed in the finally block even when the load fails.
                 CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                        EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

               input = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, 122L, false);
            }
            catch(Exception e)
            {
                logger.warning("error in getting characteristic", e);
            }           
            finally
            {
                CfwContext.removeContext();
            }
            characteristicParam = new CfwCharacteristicsParam(input);
        }
        return characteristicParam;

    }
    
    public void setMonitoringParam(CfwMonitoringCredParam monitoringParam)
    {
       this.monitoringParam = monitoringParam;
    }

    /**
     * Created on first access with a default username; the password is left for the page to fill.
     */
    public CfwMonitoringCredParam getMonitoringParam()
    {
        if(monitoringParam==null){
            monitoringParam  = new CfwMonitoringCredParam();
            monitoringParam.setUsername("dbsnmp");
        }
        return monitoringParam;
    }
    
}
