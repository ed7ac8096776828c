/*
 * Holds the shared string constants of the provisioning UI: managed bean names, task flow and view
 * ids, URL parameter keys, scope prefixes, a default page template id and a few procedure and
 * state names. The scope prefixes end in a dot so that a bean name can be appended to form an
 * expression name.
 */
package oracle.sysman.db.provcommon.ui;

public class DbProvCommonUIConstants {
    
    public static final String  DBPROV_CONFIG_PROP_BEAN_NAME = "db_provcommon_configprop_pagemodel";
    
    //for cancel dialog
    public static final String DBPROV_RETURN_URL_KEY = "RETURN_CANCEL_URL";
    //for submit dialog
    public static final String DBPROV_SUBMIT_URL_KEY = "RETURN_SUBMIT_URL";
    /**
     * A relative console page path, not a full URL.
     */
    public static final String DBPROVISIONING_PAGE_URL = "/em/faces/db-provisioning-dbProvConsole";
    public static final String DBPROV_PAF_INSTANCE_GUID_KEY = "instanceGUID";
    
    /**
     * Prepended to bean names to form scoped expressions, for example "pageFlowScope." plus a bean
     * name.
     */
    public static final String PAGE_FLOW_SCOPE = "pageFlowScope.";
    public static final String VIEW_SCOPE = "viewScope.";
    
    //View related constants for configuration name region
    public static final String CONFIG_NAME_VIEW_ID = "configname";
    public static final String CONFIG_NAME_TASK_FLOW_ID = "/dbprovcommon-configname-task-flow/";
    public static final String CONFIG_NAME_PAGE_MODEL_BEAN = "db_provcommon_configname_pagemodel";
    public static final String CONFIG_NAME_VIEW_BEAN = "db_provcommon_configname_view";
    public static final String CONFIG_OUTCOME_NAME = "return_from_configName";
    
    //View related constants for DB Creds region
    public static final String DBCRED_REGION_VIEW_ID = "dbcredregion";
    public static final String DBCRED_REGION_TASK_FLOW_ID = "/dbprov-common-dbcred-task-flow/";
    public static final String DBCRED_REGION_VIEW_BEAN = "db_provcommon_dbcred_view";
    public static final String DBCRED_REGION_PAGEMODEL_BEAN = "db_provcommon_dbcred_pagemodel";
    
    //View  related constants for Windows Security region
    public static final String WINSEC_REGION_VIEW_ID = "winsecregion";
    public static final String WINSEC_REGION_TASK_FLOW_ID = "/dbprov-common-winsec-task-flow/";
    public static final String WINSEC_REGION_VIEW_BEAN = "db_provcommon_winsec_view";
    public static final String WINSEC_REGION_PAGEMODEL_BEAN = "db_provcommon_winsec_pagemodel";
    
    //View related constants for Software library selection region
    public static final String DBCRED_ENTITY_SEL_VIEW_ID = "dbEntitySel";
    public static final String DBCRED_ENTITY_SEL_TASK_FLOW_ID = "/dbprov-common-entitysel-task-flow/";
    /**
     * Has the same value as SWLIB_SEL_VIEW_BEAN, so both names refer to one bean.
     */
    public static final String DBCRED_ENTITY_SEL_VIEW_BEAN = "db_provcommon_swlibsel_view";
    
    public static final String DBPROV_RETURN_URL_PARAMS_KEY = "RETURN_URL_PARAMS";
    
    /**
     * DbProvCommonProcedureManager writes this value as a literal rather than reading this
     * constant.
     */
    public static final String DBPROV_COMMON_PAGE_TEMPLATE_ID = "emT";

    // View bean related constants 
    public static final String SWLIB_SEL_VIEW_BEAN = "db_provcommon_swlibsel_view";
    /**
     * Evaluates to "viewScope.db_provcommon_swlibsel_view".
     */
    public static final String SWLIB_SEL_VIEW_BEAN_WITH_VIEW_SCOPE = VIEW_SCOPE + SWLIB_SEL_VIEW_BEAN;
    public static enum SAVE_ACTIONS {SAVE,CANCEL};
    
    //Profile Procedure name
    public static final String PROFILE_PROCEDURE_NAME = "hidden_profile_builder_procedure";
    
    //Comp state
    public  static final String COMP_STATE_READY = "Ready";
    
    //Comp object
    public  static final String PROFILE_OBJECT = "PROFILE";
}
