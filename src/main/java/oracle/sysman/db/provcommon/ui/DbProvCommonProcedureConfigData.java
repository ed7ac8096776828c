/*
 * Builds the page state for a procedure configuration from an interview context. The constructor
 * takes the context from the inter-page message bean, or from the HTTP session if the bean has
 * none. Only in the session case does it run initializeDPData. That method converts the
 * configuration over a database connection, sets notify states and a configuration name, and
 * copies flags and custom values from the interview params. It may also run a plugin data loader,
 * then calls fetchUIZones to map each variable zone name to its variables. The getters feed the
 * page, and saveProcedure and submitProcedure hand procConfig to the procedure manager.
 */
package oracle.sysman.db.provcommon.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.rb.DbProvCommonUIMsg;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppDataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonProcedureConfigData {
    /**
     * Set in initializeDPData to the negation of intwCtx.isModifiable(). When true,
     * isRenderedSavebutton returns false.
     */
    private boolean operator = false;
    private boolean lockModifiable = true;
    private InterviewContext intwCtx = null;
    private ProcedureConfiguration procConfig = null;
    private Procedure procedure = null;
    private ConfigData configData = null;
    /**
     * Zone name to its variable definitions. It stays null unless fetchUIZones finds at least one
     * zone. A later zone with a duplicate name replaces the earlier entry.
     */
    private Map<String, List<VariableDef>> variableZoneMap = null;
    private String procedureInstanceName = null;
    private InterviewParams intwParams = null;
    private String sCancelURL = "";
    private String customResourceBundle = null;
    private String customProcessName = null;
    
    /**
     * @param customResourceBundle the customResourceBundle to set
     */
    public void setCustomResourceBundle(String customResourceBundle) {
        this.customResourceBundle = customResourceBundle;
    }

    /**
     * @return the customResourceBundle
     */
    public String getCustomResourceBundle() {
        return customResourceBundle;
    }

    /**
     * @param customProcessName the customProcessName to set
     */
    public void setCustomProcessName(String customProcessName) {
        this.customProcessName = customProcessName;
    }

    /**
     * @return the customProcessName
     */
    public String getCustomProcessName() {
        return customProcessName;
    }

    private static Logger m_log = Logger.getLogger(DbProvCommonProcedureConfigData.class);
    /**
     * A copy of isCDP(), refreshed on every isProcCDP call, so it is only current after that call.
     */
    private boolean procCDP = false;
    private boolean isLaungchInContext = false;
    private boolean renderedSavebutton = true;
    private ResourceBundle resBundle =null;
    /**
     * Notification states written onto both the converted configuration and the context's own
     * configuration in initializeDPData.
     */
    private EnumSet<Status> states = EnumSet.of(Status.BUCKET_SUSPENDED,
                                                Status.BUCKET_PROBLEM, Status.BUCKET_OK,
                                                Status.BUCKET_ACTION_REQUIRED);
    /**
     * Filled only when IS_LAUNCH_IN_CONTEXT is "true". Otherwise both target fields stay null.
     */
    private String contextTargetName;
    private String contextTargetType;
    
    public DbProvCommonProcedureConfigData() {
        // Loaded before any initialization, because popupErrorMsgForInitDPData reads this bundle
        // if initializeDPData fails.
        resBundle = ResourceBundle.getBundle(DbProvCommonUIMsg.class.getName(),DbProvCommonUIUtil.getClientLocale());

        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        intwCtx = (InterviewContext) ipmBean.getParams().get("intwCtx");
        //If value retrieved from the IPM Bean is null then retrieve it from the session
        if (intwCtx == null) {
            intwCtx =
                (InterviewContext) DbProvCommonUIUtil.getRequest().getSession().getAttribute("intwCtx");
            m_log.info("Inteview Context is: " + intwCtx);
            initializeDPData();
        }
    }

    /*
     * Initializes data to populate data necessary for the view
     */
    private void initializeDPData() {
        // Read the intwCtx to get ConfigData, ProcedureConfiguration and set the local variables with data required for creation of the view
        // Set the variables with null checks
        if (intwCtx != null) {
            // Captured before the conversion so that an existing configuration keeps its own name
            // afterwards.
            String origName = intwCtx.getConfiguration().getName();
            try {
                // If either exception below is raised, an error popup is shown and initialization
                // goes on with procConfig still null. The later null checks then skip the
                // configuration steps.
                procConfig =
                        ProvCommonProcedureUtil.transformProcedureConfiguration(intwCtx.getConfiguration(),
                                                                                EMExecutionContext.getExecutionContext().getConnection());
            } catch (SQLException e) {
                popupErrorMsgForInitDPData(e);
                m_log.severe("SQLException occurs at DbProvCommonProcedureConfigData.initializeDPData",
                             e);
            } catch (PAFException e) {
                popupErrorMsgForInitDPData(e);
                m_log.severe("PAFException occurs at DbProvCommonProcedureConfigData.initializeDPData",
                             e);
            }

            if (procConfig != null) {
                configData = procConfig.getConfigData();
                m_log.info("Configuration data is: " + configData);

                procConfig.setNotifyStates(states);
                intwCtx.getConfiguration().setNotifyStates(states);

                //Create a default configuration name for CRDP
                if (!isCDP()) {
                    procConfig.setName(DbProvCommonUtil.getDefaultConfigurationName(procConfig.getProcedure().getDisplayName().getString(NLSUtil.DEFAULT_LOCALE)));
                } else {
                    procConfig.setName(origName);
                }
            }

            //Set required fields from context
            operator = !intwCtx.isModifiable();
            lockModifiable = intwCtx.isLockModifiable();
            intwParams = intwCtx.getInterviewParams();
            // A missing params object is replaced by an empty one, so the get calls below return
            // null instead of failing.
            if(null==intwParams){
                m_log.info("intwParams is null");
                intwParams = new InterviewParams();                
            }
            
            // Empty or absent values leave any value already given through the setter unchanged.
            // The same holds for CUSTOM_PROCESS_NAME below.
            if(null != intwParams.get("CUSTOM_RESOURCE_BUNDLE") && !"".equals(intwParams.get("CUSTOM_RESOURCE_BUNDLE"))){
                customResourceBundle = (String)intwParams.get("CUSTOM_RESOURCE_BUNDLE");
            }
            
            if(null != intwParams.get("CUSTOM_PROCESS_NAME") && !"".equals(intwParams.get("CUSTOM_PROCESS_NAME"))){
                customProcessName = (String)intwParams.get("CUSTOM_PROCESS_NAME");
            }
            
            String _isLaungchInContext = null; 
            isLaungchInContext = false;
            _isLaungchInContext = (String)intwParams.get("IS_LAUNCH_IN_CONTEXT");
            // The value is trimmed and compared case-insensitively: " TRUE " enables
            // launch-in-context, "yes" does not.
            if(_isLaungchInContext != null && _isLaungchInContext.trim().equalsIgnoreCase("true")){
                isLaungchInContext = true;
                contextTargetName  = (String)intwParams.get("TARGET_NAME");
                contextTargetType =  (String)intwParams.get("TARGET_TYPE");
            }
            //-- Start: Load additional data which is stored in the InterviewParams object
            if (intwParams.get("TARGET_NAME") != null) {

                // Invoke the custom data loader which populates the ProcedureConfiguration with the data from the InterviewParams.
                // A pluggin mechanism is used to invoke this method. This will make this component independent of the component that implements this plugin.
                // The DataHandler is retrieved using the registered ProvAppAdapterFactory and invoked which will then call the plugin method.
                if(procConfig == null ||
                  procConfig.getProcedure()==null  ||
                  DbProvCommonUtil.isNullOrEmpty(procConfig.getProcedure().getName()) ||
                  !(procConfig.getProcedure().getName().equals(DbProvCommonUIConstants.PROFILE_PROCEDURE_NAME) ||
                    procConfig.getProcedure().getName().equals("pdb_clone_procedure") ||
                    procConfig.getProcedure().getName().equals("db_config_procedure")||
                    procConfig.getProcedure().getName().equals("pdb_relocate_procedure"))){
                try {
                    // If no adapter factory or no data handler manager is returned, the loader is
                    // skipped without any message.
                    ProvAppAdapterFactory adapterFactory = ProvAppAdapterFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
                    if (null != adapterFactory) {
                        ProvAppDataHandlerManager dataHandlerManager = adapterFactory.getDataHandlerManager();
                        if (null != dataHandlerManager) {
                            dataHandlerManager.invokeCustomInterViewParamsProcedureDataLoader(intwParams,
                                                                                              procConfig);
                        }
                    }                   
                } catch (SQLException e) {
                    popupErrorMsgForInitDPData(e);
                    m_log.severe("SQLException occurs at DbProvCommonProcedureConfigData.initializeDPData",
                                 e);
                } catch (ProvAppMetadataNotFoundException e) {
                    popupErrorMsgForInitDPData(e);
                    m_log.severe("ProvAppMetadataNotFoundException occurs at DbProvCommonProcedureConfigData.initializeDPData",
                                 e);
                } catch (ProvAppMissingDataException e) {
                    popupErrorMsgForInitDPData(e);
                    m_log.severe("ProvAppMissingDataException occurs at DbProvCommonProcedureConfigData.initializeDPData",
                                 e);
                }
            }
            }else {
                // This else belongs to the TARGET_NAME check, not to the procedure-name check.
                m_log.info("TARGET_NAME in intwParams is null");
            }
            //-- End: Load additional data which is stored in the InterviewParams object
            fetchUIZones();
        }
    }

    private void popupErrorMsgForInitDPData(Exception e) {
                String errorMsg = resBundle.getString("DBPROV_COMMON_ERROR_INIT_DP_DATA");
                // The message text comes from the bundle key, and the exception is passed along
                // with it.
                DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, null, errorMsg,e);
    }

    public boolean isRenderCustomPropPage(){
        // Without an interview context the custom property page is not rendered.
        boolean retval = false;
        if(intwCtx != null){
            retval = intwCtx.isVariablesInterviewVisible();
        }
        return retval;
    }
    
    private void fetchUIZones() {
        // Also sets the procedure field that isCreateLikeDP and getProcedure read.
        procedure = procConfig != null ? procConfig.getProcedure() : null;
        m_log.info("Procedure object is: " + procedure);
        if (procedure != null) {
            UIMetadata uiMetadata = procedure.getUIMetadata();
            m_log.info("UI metadata is: " + uiMetadata);
            if (uiMetadata != null) {
                List<VariableZone> variableZones = uiMetadata.getVariableZones();
                m_log.info("List<VariableZone> variableZones is: " + variableZones);
                if (variableZones != null && variableZones.size() > 0) {
                    // Rebuilt only when the zone list is non-empty. For an empty or null list, the
                    // map keeps its previous value, which is null after construction.
                    variableZoneMap = new HashMap();
                    for (VariableZone varZone : variableZones) {
                        // Null zones are skipped. For example, zones [A, null, B] give a map with
                        // keys A and B.
                        if (varZone != null) {
                            m_log.info("varZone.getName() is: " + varZone.getName());
                            m_log.info("varZone.varZone.getVariables() is: " + varZone.getVariables());
                            variableZoneMap.put(varZone.getName(), varZone.getVariables());
                        }
                    }
                }
            }
        }
    }

    public void setOperator(boolean operator) {
        this.operator = operator;
    }

    public boolean isOperator() {
        return operator;
    }

    public boolean isLockModifiable() {
        return lockModifiable;
    }

    public void setLockModifiable(boolean lockModifiable) {
        this.lockModifiable = lockModifiable;
    }

    public void setIntwCtx(InterviewContext intwCtx) {
        this.intwCtx = intwCtx;
    }

    public InterviewContext getIntwCtx() {
        return intwCtx;
    }

    public void setProcConfig(ProcedureConfiguration procConfig) {
        this.procConfig = procConfig;
    }

    public ProcedureConfiguration getProcConfig() {
        return procConfig;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    public void setVariableZoneMap(Map<String, List<VariableDef>> variableZoneMap) {
        this.variableZoneMap = variableZoneMap;
    }

    public Map<String, List<VariableDef>> getVariableZoneMap() {
        return variableZoneMap;
    }

    public void setProcedure(Procedure procedure) {
        this.procedure = procedure;
    }

    public Procedure getProcedure() {
        return procedure;
    }
    
    /**
     * Needs a non-null interview context. In CDP mode the configuration name is appended, for
     * example "Create Database" with name "Cfg1" gives "Create Database: Cfg1". A non-null
     * customProcessName replaces the whole result.
     */
    public String getDisplayName() {
        String displayName = null;
        displayName = getIntwCtx().getCurrentProcedure().getDisplayName().getString(DbProvCommonUIUtil.getRequest().getLocale());
        if (this.isCDP()) {
            displayName = displayName + ": " + procConfig.getName();
        }
        if(null != customProcessName){
            displayName = customProcessName;
        }
        return displayName;
    }

    public boolean isCDP() {
        boolean retval = false;
        // Needs a non-null interview context. It reads the context's configuration, not
        // procConfig.
        if (!DbProvCommonUtil.isNullOrEmpty(getIntwCtx().getConfiguration().getGUID())) {
            retval = true;
        }
        return retval;
    }

    public boolean isCreateLikeDP() {
        // Depends on the procedure field, so it is false until fetchUIZones or setProcedure has
        // set it.
        if(procedure != null && procedure.getSourceGUID() != null)
            return true;
        
        return false;
    }

    public ProcedureManagerFactory getManagerFactory() throws SQLException {
        Connection conn = null;

        // The returned security context is discarded, and the connection is taken through the
        // static getConnection call.
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        return ProcedureManagerFactory.instance(conn);
    }

    public void saveProcedure() throws Exception {
        // Both this and submitProcedure pass procConfig as it stands, which is null if
        // initialization did not run or the conversion failed.
        getManagerFactory().getManager().saveProcedureConfiguration(procConfig);
    }

    public void submitProcedure() throws Exception {
        getManagerFactory().getManager().submitProcedure(procConfig);
    }

    public void setProcedureInstanceName(String procedureInstanceName) {
        this.procedureInstanceName = procedureInstanceName;
    }

    public String getProcedureInstanceName() {
        return procedureInstanceName;
    }

    public void setSCancelURL(String sCancelURL) {
        this.sCancelURL = sCancelURL;
    }

    public String getSCancelURL() {
        return sCancelURL;
    }

    public boolean isProcCDP() {
        procCDP = isCDP();
        return procCDP;
    }

    public boolean getIsLaungchInContext() {
        return isLaungchInContext;
    }

    public boolean isRenderedSavebutton() {
       // The save button is hidden in launch-in-context mode or operator mode, and shown only when
       // both flags are false.
       return (getIsLaungchInContext()||isOperator())?false:true;
    }
    
    public String getContextTargetName() {
        return contextTargetName;
    }

    public String getContextTargetType() {
        return contextTargetType;
    }
}
