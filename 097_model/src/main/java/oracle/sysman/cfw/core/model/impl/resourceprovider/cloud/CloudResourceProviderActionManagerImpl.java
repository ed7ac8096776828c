/*
 * Builds deployment-procedure configurations that discover the services of a cloud account, or
 * clean them up, under a resource provider for the account's identity domain. submitDiscover,
 * submitAutoDiscover and submitDiscover2 each obtain a ProcedureConfiguration, pass it to
 * submitDPForExecution and return a SCHEDULED status that carries the submission GUID.
 * submitCleanup does the same through getCleanupDPConfig. For discovery, getDiscoveryDPConfig
 * resolves the account, identity domain and service settings, builds an
 * OPCDiscoverActionContextImpl through createContext and fills in its agent configuration and
 * request variables. getProcedureConfiguration then copies that state into the procedure's
 * variables. Request variables written by setVariableInMap live in the parent request context's
 * service template configuration, which getProcedureConfiguration saves, so they must be written
 * before that call.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.cloud;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.cloud.CloudJsonUtils;
import oracle.sysman.cfw.core.model.impl.action.CfwActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.action.CfwActionStatusImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestContextImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.action.ResourceProviderActionManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudAccount;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudGateway;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServiceProperty;
import oracle.sysman.emInternalSDK.cfw.core.cloud.CloudServicePropertyType;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.CloudAccountManager;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.HybridCloudAccountManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance.CloudResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.CloudResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceActionInputs;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

/**
 * Discovery and cleanup action manager for cloud resource providers. Apart from the static logger
 * it holds no fields, so each call works only from its arguments, the current CfwContext and the
 * stores reached through the manager factories.
 */
public class CloudResourceProviderActionManagerImpl extends ResourceProviderActionManagerImpl
        implements CloudResourceProviderActionManager
{
    /**
     * Logger instance
     */
    private static final Logger logger         = Logger.getLogger(CloudResourceProviderActionManagerImpl.class);

    /**
     * Names of variables in the discovery procedure configuration that getProcedureConfiguration
     * fills in. VAR_SERVICE_URL, VAR_ACCOUNT and VAR_SERVICE_TYPE are also set on the cleanup
     * configuration.
     */
    static final String         VAR_AGENT_CONFIG = "agentConfig";
    static final String         VAR_EXECUTION_ID = "executionId";
    static final String         VAR_ADVANCE_PUSH = "advancePush";
    static final String         VAR_EXEC_GUID = "discoverExecGuid";
    static final String         VAR_SERVICE_TYPE = "serviceType";
    static final String         VAR_DISCOVER_CONFIG = "discoverConfig";
    static final String         VAR_MODE         = "mode";
    static final String         VAR_ACCOUNT      = "account";
    static final String         VAR_SERVICE_URL  = "serviceURL";
    /**
     * Name of the procedure whose latest out-of-box version getProcedureConfiguration instantiates
     * for every discovery.
     */
    static final String CFW_DISCOVER_DP         = "CfwOPCDiscoveryDP";
    /**
     * Serves both as the resource provider type that owns the DISCOVER action and as the
     * data-center name passed with the identity domain when the resource provider is created or
     * looked up.
     */
    static final String OPC_DATA_CENTER         = "opc_identity_domain";
    static final String DB_TARGET_TYPE          = "oracle_database";
    
    

    /**
     * Writes the value as text into the named scalar variable by string concatenation, so a long
     * execution id becomes its decimal digits and a null becomes the text "null". The declared
     * LockedVariableException propagates to the caller.
     */
    private void setScalarValue(ProcedureConfiguration dpConfig, String variable, Object value) throws LockedVariableException{
        Variable<ScalarValue> executionId = dpConfig.getConfigData().getVar(variable);
        executionId.getValue().setActualValue(value + "");
    }

    /**
     * Replaces the whole ConfigData of the named variable. getProcedureConfiguration uses this to
     * nest the DISCOVER request action's configuration inside the discovery procedure.
     */
    private void setConfigData(ProcedureConfiguration dpConfig, String paramName, ConfigData paramValue) throws LockedVariableException{
        Variable<ConfigData> data = dpConfig.getConfigData().getVar(paramName);
        data.setValue(paramValue);
    }
    
    /**
     * Reads the library configuration from the request context's operation details and casts it to
     * ProcedureConfiguration, so it must run after getProcedureConfiguration has replaced those
     * details.
     */
    private ProcedureConfiguration getServiceDiscoveryCDP(RequestContext ctx) throws CfwException{
        return (ProcedureConfiguration) ctx.getOperationDetails().getConfiguration().getlibConfigData();
    }
    
    private void validateCloudDiscovery(CfwActionContext cfwActionContext){
        
    }
    
    /**
     * Builds a discovery context only for an action named exactly "DISCOVER" (case-sensitive) and
     * returns null for any other name. The base context comes from the inherited createContext
     * overload with a CREATE operation on a REQUEST entity. Its execution name becomes the
     * provider's display name, a space and the action name, e.g. "dom1 DISCOVER". The result wraps
     * those details in an OPCDiscoverActionContextImpl whose parent is a discovery RequestContext
     * for serviceType, renamed to the same execution name.
     */
    public ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, String serviceType) throws CfwException
    {
        OPCDiscoverActionContextImpl odctx = null;
        ResourceProviderActionContext actionCtx = null;
        if(action.getName().equals("DISCOVER")) {
            CfwExecutableOperationInfo opInfo = 
                new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,  
                        CfwEntityType.REQUEST, null, null);
            actionCtx = this.createContext(resourceProvider, action, opInfo);
            OperationDetails details = actionCtx.getOperationDetails();
            details.setExecutionName(resourceProvider.getSummary().getDisplayName() + " " + action.getName());
            odctx = new OPCDiscoverActionContextImpl(details, actionCtx.getAction());
            RequestManager mngr = RequestManagerFactory.getInstance().getRequestManager();
            // This parent request context supplies the service template configuration that
            // setVariableInMap edits and that getProcedureConfiguration later saves.
            RequestContext ctx = mngr.getRequestContextForDiscovery(serviceType, null);
            ctx.getCurrentRequestDetails().setName(actionCtx.getOperationDetails().getExecutionName());
            odctx.setParentActionContext(ctx);
        }
        return odctx;
    }
    
    /**
     * Turns a discovery context into a procedure configuration ready to submit. The context must
     * be an OPCDiscoverActionContextImpl whose parent is a RequestContext, as createContext
     * produces; otherwise the casts fail and the ClassCastException is wrapped in a CfwException.
     * The method registers the submission, saves the parent's service template configuration and
     * swaps fresh operation details onto the parent. It then copies the id, GUID, mode, account,
     * URL and agent settings into the procedure's variables.
     */
    public  ProcedureConfiguration getProcedureConfiguration(CfwActionContext cfwActionContext) throws CfwException {
        validateCloudDiscovery(cfwActionContext);
        OPCDiscoverActionContextImpl discoverCtx = (OPCDiscoverActionContextImpl)cfwActionContext;
        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(CfwContext.getContext().getConnection());
        ProcedureManager procMgr = factory.getManager();
        try{
            // The execution id returned here is written to executionId and is also used by
            // getFormatedName to build the execution name.
            long execId = processSubmission(cfwActionContext);
            // Each call creates a new configuration from the latest out-of-box version of the
            // discovery procedure, so configurations are not reused between submissions.
            Procedure proc = procMgr.getLatestOOBProcByName(CFW_DISCOVER_DP);
            ProcedureConfiguration dpConfig = procMgr.createProcedureConfiguration(proc);
            RequestContext rctx = (RequestContext)discoverCtx.getParentContext();
            ServiceTemplateConfiguration stcfg = rctx.getCurrentRequestDetails().getServiceConfiguration();
            Executable exec = stcfg.getDefinition().getExecutable();
            ExecutableProcessor ep = ExecutableProcessorFactory.getProcessor(exec);
            CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
                    CfwEntityType.REQUEST, rctx.getCurrentRequestAction(), null, null);
            // Saves the parent request's service template configuration, including every variable
            // set earlier through setVariableInMap, under a name made of DSCVR_ and the current
            // time in milliseconds. Its submission GUID becomes the discoverExecGuid variable.
            CfwSavedExecData savedExecData = ep.saveConfig("DSCVR_" + System.currentTimeMillis()+"", stcfg, opInfo);
            // The name is formatted from the discovery context's operation details before the
            // variable is rebound to the parent context.
            String executionName = cfwActionContext.getOperationDetails().getFormatedName(execId);
            // From here on cfwActionContext refers to the parent request context, while
            // discoverCtx still holds the discovery context.
            cfwActionContext =  discoverCtx.getParentContext();
            RequestManager mngr = RequestManagerFactory.getInstance().getRequestManager();
            // Looks up the DISCOVER request action of the request's service type by internal name.
            // Its executable yields the configuration that replaces the parent's operation
            // details.
            RequestAction currAction = mngr.getRequestAction(rctx.getCurrentRequestAction().getServiceType().getInternalName(),
                    "DISCOVER");
            
            CfwExecutableOperationInfo parentOpInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,  
                    CfwEntityType.SERVICE_TYPE, null, null);
            OperationDetails opDtls = new OperationDetails();
            Executable executable = RequestUtil.getExecutable(currAction, null, null);
            ExecutableProcessor execProcr = ExecutableProcessorFactory.getProcessor(executable);
            // fetchConfiguration receives the executable's own library config data with a CREATE
            // operation on a SERVICE_TYPE entity. The resulting configuration is what
            // getServiceDiscoveryCDP reads back.
            CfwActionConfiguration actionConfig = execProcr.fetchConfiguration(null, execProcr.getConfigLibDataFromExecutable(), null, 
                    parentOpInfo);
            opDtls.setConfiguration(actionConfig);
            
            ((RequestContextImpl)cfwActionContext).setOperationDetails(opDtls);
            
            ProcedureConfiguration discoverConfig = getServiceDiscoveryCDP((RequestContext)cfwActionContext);
            // All values are stored as text: the execution id as its digits, the advance-push flag
            // as "true" or "false", and the service type by its internal name.
            setScalarValue(dpConfig, VAR_EXECUTION_ID, execId);
            setScalarValue(dpConfig, VAR_EXEC_GUID, savedExecData.getSubmissionGuid());
            setScalarValue(dpConfig, VAR_ADVANCE_PUSH, discoverCtx.isAdvanceAgentPush()+"");
            setScalarValue(dpConfig, VAR_SERVICE_TYPE, rctx.getCurrentRequestAction().getServiceType().getInternalName());
            // The DISCOVER action's entire configuration data is nested under the discoverConfig
            // variable.
            setConfigData(dpConfig, VAR_DISCOVER_CONFIG, discoverConfig.getConfigData());
            setScalarValue(dpConfig, VAR_ACCOUNT, discoverCtx.getAccount());
            setScalarValue(dpConfig, VAR_SERVICE_URL, discoverCtx.getServiceUrl());
            
            // The mode "AUTO_DISCOVER", compared ignoring case, selects the auto branch here,
            // matching the comparison in getDiscoveryDPConfig.
            if("AUTO_DISCOVER".equalsIgnoreCase(discoverCtx.getMode())) {
                // In auto mode the single agent configuration set by getDiscoveryDPConfig is
                // serialized to JSON. getAgentConfig() is dereferenced a few lines below, so it
                // has to be set. The execution name gets _Auto appended.
                setScalarValue(dpConfig, VAR_AGENT_CONFIG, CloudJsonUtils.toJson(discoverCtx.getAgentConfig()));
                setScalarValue(dpConfig, VAR_MODE, "AUTO_DISCOVER");
                List<String> guids = new LinkedList<String>();
                String guid = discoverCtx.getAgentConfig().getCredential();
                guids.add(guid);
                guids.add(discoverCtx.getAgentConfig().getRootCredential());
                executionName = executionName + "_Auto";
            }else {
                // In any other mode, including a null mode, each service instance contributes its
                // own agent configuration, in list order, to a CfwAgentConfigCollection serialized
                // as agentConfig. An empty instance list yields an empty collection, and the name
                // gets _Manual appended.
                setScalarValue(dpConfig, VAR_MODE, "MANUAL_DISCOVER");
                List<CfwAgentConfig> configs= new LinkedList<CfwAgentConfig>();
                for(CloudServiceInstance si : discoverCtx.getServiceInstances() ) {
                    configs.add(si.getAgentConfig());
                }
                CfwAgentConfigCollection collctn = new CfwAgentConfigCollection();
                collctn.setAgentConfigs(configs);
                List<String> guids = new LinkedList<String>();
                if(configs != null) {
                    for(CfwAgentConfig item : configs) {
                        String guid = item.getCredential();
                        guids.add(guid);
                        guids.add(item.getRootCredential());
                    }
                }
                if(!guids.isEmpty()){
                }
                setScalarValue(dpConfig, VAR_AGENT_CONFIG, CloudJsonUtils.toJson(collctn));
                executionName = executionName + "_Manual";
            }
            if(executionName != null) {
                dpConfig.setName(executionName);
            }
            // A start schedule on the discovery context is applied here. submitAutoDiscover sets
            // its own schedule after this method returns, which replaces this one.
            if(discoverCtx.getStartSchedule() != null) {
                dpConfig.setSchedule(discoverCtx.getStartSchedule());
            }
            return dpConfig;
        } catch (Exception e) {
            // Every failure, including a CfwException, is logged and rethrown wrapped in a new
            // CfwException.
            logger.warning("Failure submitting Discover Action ", e);
            throw new CfwException(e);
        }
    }
    
    /**
     * Submits a discovery for a context that createContext and the caller have already prepared.
     * It builds the procedure configuration and submits it as the current user over the current
     * connection. It returns a SCHEDULED status whose details are a localizable built from "Guid"
     * and the submission GUID. Unlike submitDiscover, it does not also set the status's submission
     * GUID field.
     */
    public CfwActionStatus submitDiscover2(CfwActionContext cfwActionContext) throws CfwException {
        try{
            ProcedureConfiguration dpConfig = getProcedureConfiguration(cfwActionContext);
            String submissionGuid = submitDPForExecution(CfwContext.getContext().getConnection(),dpConfig, 
                    CfwContext.getContext().getUserName());
            CfwActionStatus status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
            ((CfwActionStatusImpl)status).setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid) );
            return status;
        } catch(CfwException e) {
            // CfwExceptions pass through unchanged; any other exception is logged and wrapped.
            logger.warning("Failure submitting Discover Action ", e);
            throw e;
        } catch (Exception e) {
            logger.warning("Failure submitting Discover Action ", e);
            throw new CfwException(e);
        }
    }
    
    /**
     * Returns only the configuration data of a manual discovery of one named service. Mode and
     * instance list are both null, so getDiscoveryDPConfig requires a non-blank serviceName and
     * builds a single instance from it. The full build still runs, including registering a
     * submission through processSubmission, even though only the data is returned.
     */
    public ConfigData getCloudServiceDiscoveryDPConfig(String cloudAccountName, String serviceType, 
            String serviceName, ResourceActionInputs input, String executionName) throws CfwException
    {
        ProcedureConfiguration dpConfig = getDiscoveryDPConfig(cloudAccountName, serviceName, input,
                executionName, serviceType, null, null);
        return dpConfig.getConfigData();
    }
    
    
    /**
     * Resolves everything a discovery needs and returns its procedure configuration without
     * submitting it. The arguments choose one of three cases. An instance list, unless it is empty
     * in auto mode, gives one agent configuration per instance. AUTO_DISCOVER mode gives one
     * shared agent configuration. Otherwise serviceName alone becomes a single instance. Any
     * failure, including the IllegalArgumentExceptions thrown for bad input, is logged and
     * rethrown as a CfwException.
     */
    public ProcedureConfiguration getDiscoveryDPConfig(String cloudAccountName, String serviceName, 
            ResourceActionInputs input, String executionName, String serviceType, String discoverMode,
            List<CloudServiceInstance> serviceInstances) throws CfwException
    {
        try{
            // The account name must always be non-blank. serviceName may be blank only in
            // AUTO_DISCOVER mode or when an instance list is given. E.g. a null serviceName with a
            // null mode and null instances is rejected, while the same call with an empty list
            // passes.
            if (cloudAccountName == null || cloudAccountName.trim().isEmpty() 
                    || ((serviceName == null || serviceName.trim().isEmpty()) 
                            && 
                            !"AUTO_DISCOVER".equalsIgnoreCase(discoverMode)
                            && serviceInstances == null))
            {
                throw new IllegalArgumentException("Input values null or empty");
            }
            CloudAccountManager cam = HybridCloudAccountManagerFactory.getFactoryInstance().getHybridAccountManager(CfwContext.getContext());
            CloudAccount cloudAccount = cam.getAccountDetails(cloudAccountName);
            if(cloudAccount == null) {
                throw new IllegalArgumentException("No cloud account with name: " + cloudAccountName);
            }
            // A blank execution name defaults to a fixed prefix followed by the account's name.
            if(executionName == null || executionName.trim().isEmpty()) {
                executionName = "Oracle Cloud Synchronization - " + cloudAccount.getName();
            }
            
            // The account's domain value is looked up as a manageable-entity key, and the entity's
            // name serves as the identity domain for the resource provider and the service URL. If
            // the map has no entry for it, getName is called on null and the exception becomes a
            // CfwException.
            Map<String, ManageableEntity> idDomains = CfwHybridCloudUtils.getManageableEntities(
                    EMExecutionContext.getExecutionContext().getConnection(), 
                    new ArrayList<String>(Arrays.asList ( 
                            new String []{cloudAccount.getDomain()})));
                    
            String identityDomain = idDomains.get(cloudAccount.getDomain()).getName();        
            ServiceTypeManagerFactory stmf = ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager stm = stmf.getServiceTypeManager(CfwContext.getContext());
            ServiceType st = stm.getServiceType(serviceType);
            // The service type's id selects the account-level and global service settings read
            // below.
            String stId = st.getSummary().getId().toString();
            OPCDiscoverActionContextImpl discoverCtx = null;
            ResourceProviderManagerFactory rmf = ResourceProviderManagerFactory.getFactoryInstance();
            CloudResourceProviderManager crpm = (CloudResourceProviderManager)rmf.getResourceProviderManager(CfwContext.getContext());
            // The data center is created for the identity domain before its resource provider is
            // fetched by the same pair of names.
            crpm.createDataCenter(identityDomain, OPC_DATA_CENTER);
            ResourceProvider rp = crpm.getResourceProviderDetail(identityDomain, OPC_DATA_CENTER);
            
            CfwActionManagerImpl impl =
                    (CfwActionManagerImpl)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(
                                                                                       CfwEntityType.RESOURCE_PROVIDER);
            // The action is fetched by the name DISCOVER, which is the name createContext checks
            // before building an OPCDiscoverActionContextImpl. For any other name createContext
            // returns null.
            CfwAction action = impl.getAction(OPC_DATA_CENTER, CfwEntityType.RESOURCE_PROVIDER_TYPE, "DISCOVER");
            discoverCtx =  (OPCDiscoverActionContextImpl) this.createContext(rp, action, serviceType);
            discoverCtx.getOperationDetails().setExecutionName(executionName);
            // The mode is stored as given, possibly null. getProcedureConfiguration treats any
            // value other than AUTO_DISCOVER, compared ignoring case, as manual.
            discoverCtx.setMode(discoverMode);
            
            // Account settings are fetched with the account's id as text and global settings with
            // a null account. Both lists go to every property lookup below.
            List<CloudServiceProperty> accountServiceSettings = cam.getServiceProperties(stId,
                    String.valueOf(cloudAccount.getId()));
            List<CloudServiceProperty> globalServiceSettings = cam.getServiceProperties(stId, null);
            
            // This configuration is the shared one in auto mode and the single instance's one in
            // manual mode. In the per-instance branch it serves only as the source of the default
            // base directory.
            CfwAgentConfig agentConfig = new CfwAgentConfig();
            setAgentConfigFromProperties(agentConfig, input, accountServiceSettings, globalServiceSettings);
            
            // Service instances take priority over the mode. When a list is given, each instance
            // gets its own agent configuration even if the mode is auto discover, unless the list
            // is empty in auto mode.
            if(serviceInstances != null
                    && !(serviceInstances.isEmpty() && "AUTO_DISCOVER".equalsIgnoreCase(discoverMode))){
                for(CloudServiceInstance si : serviceInstances) {
                    CfwAgentConfig ageConfig = new CfwAgentConfig();
                    // Each instance gets a fresh configuration filled from the same inputs and
                    // settings, so instances share no agent configuration object.
                    // getSelectedGateway runs again for each instance.
                    setAgentConfigFromProperties(ageConfig, input, accountServiceSettings, globalServiceSettings);
                    ageConfig.setInstance(si.getTargetName());
                    // Each instance's base directory is the default directory, a slash and its
                    // target name; e.g. /u01/agent and target db1 give /u01/agent/db1. agentConfig
                    // is not changed in this branch, so every instance derives from the same
                    // default.
                    String newAgentBaseDir = agentConfig.getAgentBaseDirectory() + "/" + si.getTargetName();
                    ageConfig.setAgentBaseDirectory(newAgentBaseDir);
                    si.setAgentConfig(ageConfig);
                }
                discoverCtx.setServiceInstances(serviceInstances);
            }
            else if("AUTO_DISCOVER".equalsIgnoreCase(discoverMode)) {
                discoverCtx.setAgentConfig(agentConfig);
                // Only auto mode sets cleanupObsolete, copying the ENABLE_AUTO_CLEANUP setting as
                // text.
                setVariableInMap(discoverCtx, "cleanupObsolete", 
                        String.valueOf(CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings, 
                                accountServiceSettings, CloudServiceProperty.CloudServiceProperties.ENABLE_AUTO_CLEANUP.getPropName()).getPropertyValue()));
                
            }else {
                // In manual mode the service name serves both as the agent instance and as the
                // suffix of the base directory.
                agentConfig.setInstance(serviceName);
                String newAgentBaseDir = agentConfig.getAgentBaseDirectory() + "/" + serviceName;
                agentConfig.setAgentBaseDirectory(newAgentBaseDir);
                // Uses the first target type of the service type
                CloudServiceInstance si = new CloudServiceInstance(serviceName, (String)st.getTargetTypes().get(0));
                si.setAgentConfig(agentConfig);
                List<CloudServiceInstance> instances = new ArrayList<CloudServiceInstance>();
                instances.add(si);
                discoverCtx.setServiceInstances(instances);
            }
            // Advance agent push is always turned on for discoveries built here, so advancePush is
            // written as true.
            discoverCtx.setAdvanceAgentPush(true);
            discoverCtx.setServiceUrl(getServiceUrl(cloudAccount, accountServiceSettings, globalServiceSettings, identityDomain));
                        
            // serviceInstanceOwner and targetProperties go into the parent request's service
            // template variables, which getProcedureConfiguration saves with the request.
            setVariableInMap(discoverCtx, "serviceInstanceOwner", 
                    CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings, 
                            accountServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_SERVICE_OWNER.getPropName()).getPropertyValue());
            
            // The service type's discovery-tab custom properties are copied into request variables
            // as well.
            loadDefaultCustomProperties(discoverCtx, accountServiceSettings, globalServiceSettings,serviceType);  
            
            if(accountServiceSettings != null)
                logger.fine("accountServiceSettings  "+accountServiceSettings.size()+" size ");
            
            if(globalServiceSettings != null)
                logger.fine("globalServiceSettings "+globalServiceSettings.size()+" size ");

            setVariableInMap(discoverCtx, "targetProperties", 
                    getPropertyValue(accountServiceSettings, globalServiceSettings, 
                            CloudServiceProperty.CloudServiceProperties.DEFAULT_TARGET_PROPS));
            
            // The account's name, not its id, ends up in the account variable.
            discoverCtx.setAccount(cloudAccount.getName());
            // This call comes last so that every request variable set above is already in the
            // service template configuration it saves.
            ProcedureConfiguration dpConfig = getProcedureConfiguration(discoverCtx);
            return dpConfig;
        } catch (Exception e) {
            logger.severe("Error while constructing DBCS Discovery Config Data ", e);
            throw new CfwException(e);
        }
    }
    
    /**
     * Returns the value of the given input parameter, or null if it is not set.
     * @param input
     * @param param
     * @return
     */
    private Object getInputValue(ResourceActionInputs input, String param)
    {
        if (input != null) {
            Map<String, ValueHolder> inputMap = input.getInputs();
            if ((inputMap != null) && (inputMap.get(param) != null)) {
                ValueHolder value = inputMap.get(param);
                // The holder's value is returned unconverted. Callers cast it to String, so a
                // non-string input value raises ClassCastException.
                return value.getValue();
            }
        }
        return null;
    }
    
    /**
     * Fills the agent configuration from the inputs and the service settings.
     * @param agentConfig
     * @param input
     * @param accountServiceSettings
     * @param globalServiceSettings
     * @throws CfwException
     * @throws SQLException
     */
    private void setAgentConfigFromProperties(CfwAgentConfig agentConfig, ResourceActionInputs input, List<CloudServiceProperty> accountServiceSettings,
            List<CloudServiceProperty> globalServiceSettings) throws CfwException, SQLException
    {
        // Every field comes from the service settings except two kinds. The gateway is chosen by
        // getSelectedGateway. For the two SSH credentials, a non-blank input value takes
        // precedence over the settings.
        agentConfig.setAgentBaseDirectory(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_BASE_DIRECTORY));
        
        agentConfig.setAgentPort(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_PORT));
        
        agentConfig.setGatewayAgent(getSelectedGateway());
        
        String defaultAgentGtwProxyPort = getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_GTWY_PROXY_PORT);
        
        // Fall back to the default gateway proxy port when none is configured
        if (null == defaultAgentGtwProxyPort || defaultAgentGtwProxyPort.trim().isEmpty()) {
            defaultAgentGtwProxyPort = "1748";
        }
        agentConfig.setGatewayAgentPort(defaultAgentGtwProxyPort);

        // An input holding only whitespace counts as unset, so the service setting is used
        // instead.
        String sshNamedCred = (String) getInputValue(input, CloudServiceProperty.CloudServiceProperties.DEFAULT_SSH_NAMED_CRED.getPropName());
        
        if (null == sshNamedCred || sshNamedCred.trim().isEmpty()) {
            sshNamedCred = getPropertyValue(accountServiceSettings, globalServiceSettings,
                    CloudServiceProperty.CloudServiceProperties.DEFAULT_SSH_NAMED_CRED);
        }
        agentConfig.setCredential(sshNamedCred);

        String sshRootCred = (String) getInputValue(input, CloudServiceProperty.CloudServiceProperties.DEFAULT_SSH_ROOT_CRED.getPropName());
        
        if (null == sshRootCred || sshRootCred.trim().isEmpty()) {
            sshRootCred = getPropertyValue(accountServiceSettings, globalServiceSettings,
                    CloudServiceProperty.CloudServiceProperties.DEFAULT_SSH_ROOT_CRED);
        }
        agentConfig.setRootCredential(sshRootCred);

        agentConfig.setPrivDelegateSetting(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_PRIV_DEL_SETTING));
        
        agentConfig.setAdditionalParams(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_ADDITIONAL_PARAM));
        
        agentConfig.setGoldAgentImageName(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_IMAGE_VERSION));
        
        agentConfig.setPreInstallScript(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_PRE_SCRIPT));
        agentConfig.setPreInstallScriptAsOMS(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_PRE_SCRIPT_OMS));
        agentConfig.setPreInstallScriptAsRoot(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_PRE_SCRIPT_ROOT));
        
        agentConfig.setPostInstallScript(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_POST_SCRIPT));
        agentConfig.setPostInstallScriptAsOMS(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_POST_SCRIPT_OMS));
        agentConfig.setPostInstallScriptAsRoot(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_POST_SCRIPT_ROOT));
        
        agentConfig.setAgentStageLocation(getPropertyValue(accountServiceSettings, 
                globalServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_AGENT_SOFTWARE_STAGE_LOCATION));
    }
    
    /**
     * Returns the target name of the agent behind the gateway that preselectGateway picks from all
     * gateways, or an empty string when it picks none. Before listing gateways it rebinds
     * CfwContext to the current EMExecutionContext's connection, locale and user.
     */
    public String getSelectedGateway() throws CfwException, SQLException
    {
        CloudAccountManager cam = HybridCloudAccountManagerFactory.getFactoryInstance().getHybridAccountManager(CfwContext.getContext());
        String selectedGatewayTargetName = "";
        CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
                EMExecutionContext.getExecutionContext().getEMUser());
        CloudGateway selectedGateway = CfwHybridCloudUtils.preselectGateway(cam
                .getGateways(null, null));
        if (null != selectedGateway) {
            Map<String, ManageableEntity> entities = CfwHybridCloudUtils.getManageableEntities(
                    EMExecutionContext.getExecutionContext().getConnection(),
                    new ArrayList<String>(Arrays.asList(new String[] { selectedGateway
                            .getAgentTargetGuid() })));
            // The gateway's agent target GUID is resolved to its manageable entity to get the
            // name. A GUID missing from the map leads to getName being called on null.
            selectedGatewayTargetName = entities.get(selectedGateway.getAgentTargetGuid())
                    .getName();
        }
        return selectedGatewayTargetName;
    }
    
    
    /**
     * Builds the service URL for the identity domain.
     * @param cloudAccount
     * @param accountServiceSettings
     * @param globalServiceSettings
     * @param identityDomain
     * @return
     * @throws CfwException
     * @throws SQLException
     */
    private String getServiceUrl(CloudAccount cloudAccount, List<CloudServiceProperty> accountServiceSettings, 
            List<CloudServiceProperty> globalServiceSettings, String identityDomain) throws CfwException, SQLException
    {
        // Returns null only when the account is null. Otherwise it uses the DEFAULT_SERVICE_URL
        // setting with every "<identity domain>" placeholder replaced; e.g. svc/<identity
        // domain>/v1 with domain acme gives svc/acme/v1. An empty or missing setting falls back to
        // a fixed endpoint ending in the identity domain and a slash.
        String serviceUrl = null;
        if(null != cloudAccount){
            serviceUrl = CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings, 
                    accountServiceSettings, CloudServiceProperty.CloudServiceProperties.DEFAULT_SERVICE_URL.getPropName()).getPropertyValue();        
            
            if(null != serviceUrl && !serviceUrl.isEmpty()){
                serviceUrl = serviceUrl.replace("<identity domain>", identityDomain);
            }else{
                serviceUrl = "https://dbaas.oraclecloud.com/paas/service/dbcs/api/v1.1/instances/" + identityDomain + "/";            
            }
        }
        return serviceUrl;
    }
    
    
    /**
     * Sets variable
     * @param discoverCtx
     * @param variableName
     * @param value
     */
    private void setVariableInMap(OPCDiscoverActionContextImpl discoverCtx, String variableName, String value) 
            throws CfwException{
        // Variables live in the parent request's service template configuration. A name the
        // configuration does not define is skipped without error, so a misspelled name has no
        // effect.
        RequestContext rCtxt = (RequestContext)discoverCtx.getParentContext();
        ServiceTemplateConfiguration stConfig = rCtxt.getCurrentRequestDetails().getServiceConfiguration();
        ValueHolder vh = stConfig.getConfigurationVariable(variableName);
        if(vh != null)
            vh.setValue(value);
    }
    
    
    /**
     * Returns the value of the given service setting property.
     * @param accountServiceSettings
     * @param globalServiceSettings
     * @param property
     * @return
     */
    private String getPropertyValue(List<CloudServiceProperty> accountServiceSettings, List<CloudServiceProperty> globalServiceSettings, 
            CloudServiceProperty.CloudServiceProperties property)
    {
        // The global list is passed first and the account list second, the same order as every
        // direct call to findServiceSettingProperty in this class.
        return CfwHybridCloudUtils.findServiceSettingProperty(globalServiceSettings, 
                accountServiceSettings, property.getPropName()).getPropertyValue();
    }
    
    /**
     * Loads all default custom properties
     * @param discoverCtx
     * @param accountServiceSettings
     * @param globalServiceSettings
     * @param serviceType
     * @throws Exception
     */
    private void loadDefaultCustomProperties(OPCDiscoverActionContextImpl discoverCtx, List<CloudServiceProperty> accountServiceSettings, List<CloudServiceProperty> globalServiceSettings,String serviceType) throws Exception {                
                            
    	// Only properties whose tab is DISCOVERY are handled. When none qualify, the
    	// CUSTOM_PROPERTIES setting is not read at all.
    	List<CloudServicePropertyType> customProperties = new ArrayList<CloudServicePropertyType>();
        HandlerType hType = new HandlerType(CfwEntityType.SERVICE_TYPE, serviceType);        
        // The service type's handler must be an AbstractCloudServiceTypeHandler, or this cast
        // fails and the exception propagates.
        AbstractCloudServiceTypeHandler cloudSvcHandler = (AbstractCloudServiceTypeHandler) HandlerManager.getHandler(hType);
        
        List<CloudServicePropertyType> customPropList = cloudSvcHandler.fetchCustomProperties();
        
        // Collect the custom properties shown on the discovery tab
        if(customPropList!=null){
	        for(CloudServicePropertyType propType : customPropList){
	        	if(propType.getTabName().equals(CloudServicePropertyType.CloudServiceTab.DISCOVERY))
	        		customProperties.add(propType);
	        }
        }
    	if(!customProperties.isEmpty()) {
    		String propertyValue = getPropertyValue(accountServiceSettings, 
            		globalServiceSettings, CloudServiceProperty.CloudServiceProperties.CUSTOM_PROPERTIES);
			// The CUSTOM_PROPERTIES setting is parsed into a map from service property name to
			// value. loadCustomPropertiesValues applies it to the collected definitions, and each
			// definition is then copied into the request variable of the same name.
			Map<String, String> propMap = CfwHybridCloudUtils.parseCustomProperties(propertyValue);
    		loadCustomPropertiesValues(propMap, customProperties);
    		for(CloudServicePropertyType custom : customProperties){
                // Properties missing from the map keep whatever value the handler supplied, and
                // that value is still written.
                setVariableInMap(discoverCtx, custom.getServiceProperty(), custom.getValue());
    		}
    	}
    }
    
    /**
     * Loads custom properties values
     * @param propMap
     * @param tabCustomProps
     */
    private void loadCustomPropertiesValues(Map<String,String> propMap, List<CloudServicePropertyType> tabCustomProps)
    		throws Exception {
    	// Only STRING and PASSWORD types are handled; other types keep their values. A STRING
    	// takes the mapped text directly. For a PASSWORD, the mapped text is a credential
    	// reference that getPasswordFromCred resolves into both the value and the confirm value.
    	// Names missing from the map are left unchanged.
    	for(CloudServicePropertyType prop : tabCustomProps) {
    		if(prop.getType().equals(CloudServicePropertyType.CloudServicePropertyTypes.STRING)) {
    			if(propMap.containsKey(prop.getServiceProperty())) {
    				prop.setValue(propMap.get(prop.getServiceProperty()));
    			}
    		}
    		else if(prop.getType().equals(CloudServicePropertyType.CloudServicePropertyTypes.PASSWORD)) {
    			if(propMap.containsKey(prop.getServiceProperty())) {
    				String credGuid = propMap.get(prop.getServiceProperty());
    				// an empty credential reference clears the password
    				if(credGuid!=null && !credGuid.isEmpty()) {
	    				String credValue = CfwHybridCloudUtils.getPasswordFromCred(credGuid);
	    				prop.setValue(credValue);
	                    prop.setConfirmValue(credValue);
    				}
    				else {
    					prop.setValue(null);
	                    prop.setConfirmValue(null);
    				}
    			}
    		}
    	}
    }
    
    @Override
    public CfwActionStatus submitAutoDiscover(String cloudAccountName, String serviceType, 
            Schedule discoverySchedule, String executionName) throws CfwException {
        try{
        	// serviceType here is a service type id. It is matched case-insensitively against
        	// every type's id to find the internal name. If several match, the last one wins; if
        	// none match, an empty name is passed on.
        	ServiceTypeManagerFactory stmf = ServiceTypeManagerFactory.getFactoryInstance();
        	ServiceTypeManager stm = stmf.getServiceTypeManager(CfwContext.getContext());
        	List<ServiceType> serviceTypes = stm.getAllServiceTypes();
        	String serviceTypeName = "";
        	for(ServiceType srvType : serviceTypes)
        	{
        		if(srvType.getSummary().getId().toString().equalsIgnoreCase(serviceType))
        		{
        			serviceTypeName = srvType.getSummary().getInternalName();
        		}
        	}
	         // Builds the configuration in auto mode with no service name, inputs or instances.
	         // The given schedule then replaces any schedule set during the build.
	         ProcedureConfiguration dpConfig = getDiscoveryDPConfig(cloudAccountName, null, null, executionName,
	                 serviceTypeName, "AUTO_DISCOVER", null);
	         dpConfig.setSchedule(discoverySchedule);
	         String submissionGuid = submitDPForExecution(CfwContext.getContext().getConnection(), dpConfig, 
	                 CfwContext.getContext().getUserName());
	         CfwActionStatus status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
	         ((CfwActionStatusImpl)status).setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid) );
	         // After submission the account is looked up again. Its id, the service type's
	         // internal name and the submission GUID are recorded through
	         // addAutoDiscoverCloudAccount. The returned status carries the GUID only in its
	         // details.
	         CloudAccountManager cam = HybridCloudAccountManagerFactory.getFactoryInstance().getHybridAccountManager(CfwContext.getContext());
	         CloudAccount cloudAccount = cam.getAccountDetails(cloudAccountName);
	         
	         CfwHybridCloudUtils.addAutoDiscoverCloudAccount(CfwContext.getContext().getConnection(), 
	                 cloudAccount.getId(), serviceTypeName, submissionGuid);
	         return status;
        } catch(CfwException e) {
            logger.warning("Failure submitting Discover Action ", e);
            throw e;
        } catch (Exception e) {
            logger.warning("Failure submitting Discover Action ", e);
            throw new CfwException(e);
        }
    }
    
    @Override
    public CfwActionStatus submitCleanup(String cloudAccountName, String serviceType, String executionName) throws CfwException {
        try{
           // Builds the cleanup configuration and submits it as the current user. The returned
           // status carries the submission GUID both in its details and in its submission GUID
           // field.
           ProcedureConfiguration dpConfig = getCleanupDPConfig(cloudAccountName, serviceType, executionName);
           String submissionGuid = submitDPForExecution(CfwContext.getContext().getConnection(),dpConfig, 
                   CfwContext.getContext().getUserName());
           CfwActionStatus status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
           ((CfwActionStatusImpl)status).setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid) );
           ((CfwActionStatusImpl)status).setSubmissionGUID(submissionGuid);
           return status;
        } catch(CfwException e) {
            logger.warning("Failure submitting cleanup Action ", e);
            throw e;
        } catch (Exception e) {
            logger.warning("Failure submitting cleanup Action ", e);
            throw new CfwException(e);
        }
    }
    
    /**
     * Builds a cleanup procedure configuration for one service type in an account. Unlike
     * discovery, serviceType is both the service type looked up for settings and the owner of the
     * CLEANUP action, which is requested on the SERVICE_TYPE entity with a REMOVE operation. The
     * configuration is the action's own library config data, with only the service URL, account
     * name and service type variables filled in. Its name is formatted from the execution id.
     */
    private ProcedureConfiguration getCleanupDPConfig(String cloudAccountName, String serviceType, String executionName) 
            throws CfwException{
        try{
            if (cloudAccountName == null || cloudAccountName.trim().isEmpty())
            {
                throw new IllegalArgumentException("Input values null or empty");
            }
            CloudAccountManager cam = HybridCloudAccountManagerFactory.getFactoryInstance().getHybridAccountManager(CfwContext.getContext());
            CloudAccount cloudAccount = cam.getAccountDetails(cloudAccountName);
            if(cloudAccount == null) {
                throw new IllegalArgumentException("No cloud account with name: " + cloudAccountName);
            }
            
            Map<String, ManageableEntity> idDomains = CfwHybridCloudUtils.getManageableEntities(
                    EMExecutionContext.getExecutionContext().getConnection(), 
                    new ArrayList<String>(Arrays.asList ( 
                            new String []{cloudAccount.getDomain()})));
                    
            String identityDomain = idDomains.get(cloudAccount.getDomain()).getName();        
            ServiceTypeManagerFactory stmf = ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager stm = stmf.getServiceTypeManager(CfwContext.getContext());
            ServiceType st = stm.getServiceType(serviceType);
            String stId = st.getSummary().getId().toString();
            OPCDiscoverActionContextImpl cleanupCtx = null;
            ResourceProviderManagerFactory rmf = ResourceProviderManagerFactory.getFactoryInstance();
            CloudResourceProviderManager crpm = 
                    (CloudResourceProviderManager)rmf.getResourceProviderManager(CfwContext.getContext());
            // As in discovery, the data center is created before its resource provider is fetched.
            crpm.createDataCenter(identityDomain, OPC_DATA_CENTER);
            ResourceProvider rp = crpm.getResourceProviderDetail(identityDomain, 
                    OPC_DATA_CENTER);
            
            CfwActionManagerImpl impl =
                    (CfwActionManagerImpl)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(
                                                                                       CfwEntityType.RESOURCE_PROVIDER);
            CfwAction action = impl.getAction(serviceType, CfwEntityType.SERVICE_TYPE, "CLEANUP");
            CfwExecutableOperationInfo opInfo = 
                    new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.REMOVE,  
                            CfwEntityType.REQUEST, null, null);
            // Uses the inherited createContext overload, not this class's discovery overload,
            // which would return null for an action named CLEANUP.
            ResourceProviderActionContext actionCtx = this.createContext(rp, action, opInfo);
            OperationDetails details = actionCtx.getOperationDetails();
            details.setExecutionName(executionName);
            cleanupCtx = new OPCDiscoverActionContextImpl(details, actionCtx.getAction());
            
            List<CloudServiceProperty> accountServiceSettings = cam.getServiceProperties(stId,
                    String.valueOf(cloudAccount.getId()));
            List<CloudServiceProperty> globalServiceSettings = cam.getServiceProperties(stId, null);
            ProcedureConfiguration cleanupConfig = (ProcedureConfiguration)cleanupCtx.getOperationDetails().getConfiguration().getlibConfigData();
            setScalarValue(cleanupConfig, VAR_SERVICE_URL, getServiceUrl(cloudAccount, accountServiceSettings, globalServiceSettings, identityDomain));
            setScalarValue(cleanupConfig, VAR_ACCOUNT, cloudAccountName);
            setScalarValue(cleanupConfig, VAR_SERVICE_TYPE, serviceType);
            // processSubmission runs after the variables are set, and its execution id formats the
            // configuration's name.
            long execId = processSubmission(cleanupCtx);
            cleanupConfig.setName(details.getFormatedName(execId));
            return cleanupConfig;
        } catch(Exception e) {
            logger.severe("Error while constructing DBCS Discovery Config Data ", e);
            throw new CfwException(e);
        }
    }    
    
    /**
     * A null or empty instance list selects AUTO_DISCOVER. A non-empty list leaves the mode null,
     * so each listed instance gets its own agent configuration and the procedure runs in manual
     * mode. No service name is passed, which validation allows in both cases.
     */
    @Override
    public CfwActionStatus submitDiscover(String cloudAccountName, String serviceType, 
            String executionName, List<CloudServiceInstance> serviceInstances) throws CfwException{
        try{
            String discoverMode = null;
            if(serviceInstances == null || serviceInstances.isEmpty()){
                discoverMode = "AUTO_DISCOVER";
            }
            ProcedureConfiguration dpConfig = getDiscoveryDPConfig(cloudAccountName, null, null, executionName,
                    serviceType, discoverMode, serviceInstances);
            String submissionGuid = submitDPForExecution(CfwContext.getContext().getConnection(), dpConfig, 
                    CfwContext.getContext().getUserName());
            CfwActionStatus status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
            ((CfwActionStatusImpl)status).setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid) );
            ((CfwActionStatusImpl)status).setSubmissionGUID(submissionGuid);
            return status;
        }catch(CfwException e) {
            logger.warning("Failure submitting discover Action ", e);
            throw e;
        }catch (Exception e){
            logger.warning("Failure submitting discover Action ", e);
            throw new CfwException(e);
        }
    }
}
