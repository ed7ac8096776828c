/*
 * Collects the lookup keys for the Java EE application message bundle as string constants, so
 * pages and menus can ask J2EEApplicationMsg for text by a named field instead of a literal. For
 * most fields the value is the field's own name. A key resolves only if J2EEApplicationMsg has a
 * row whose first element is that same string. The private constructor leaves the class as a
 * holder of constants with no instances.
 */
package oracle.sysman.emas.rsc.j2eeApplication;

/**
 * J2EEApplication message ids.
 */
public final class J2EEApplicationMsgID
{
    /**
     * Each field is a compile-time constant, so its string is copied into any class that uses it
     * at compile time. Changing a value therefore means recompiling those classes and updating the
     * matching row in J2EEApplicationMsg to the same string.
     */
    public static final String J2EE_APPLICATION_MENU = "J2EE_APPLICATION_MENU";
    public static final String PERFORMANCE_SUBMENU = "PERFORMANCE_SUBMENU";
    public static final String PERFORMANCE_OVERVIEW_MENU = "PERFORMANCE_OVERVIEW_MENU";
    public static final String VIEW_ROUTING_MENU = "VIEW_ROUTING_MENU";
    public static final String ADD_SERVICE_MENU = "ADD_SERVICE_MENU";
    public static final String WEBSERVICES_MENU = "WEBSERVICES_MENU";
    public static final String SUMMARY_MENU = "SUMMARY_MENU";
    public static final String SAVEDTESTS_MENU= "SAVEDTESTS_MENU";
    public static final String ATTACH_POLICY_MENU = "ATTACH_POLICY_MENU";
    public static final String SERVICE_REF = "SERVICE_REF";
    public static final String CONFIG_ROUTING_MENU = "CONFIG_ROUTING_MENU";
    public static final String EJB_METHODS = "EJB_METHODS";
    public static final String NO_EJB_METHODS = "NO_EJB_METHODS";
    public static final String EJB_NAME = "EJB_NAME";
    public static final String EJB_MODULE = "EJB_MODULE";
    public static final String INVOCATIONS = "INVOCATIONS";
    public static final String AVG_EXEC_TIME = "AVG_EXEC_TIME";
    public static final String EJB_METHOD_EXEC_RATE = "EJB_METHOD_EXEC_RATE";
    public static final String WEB_SERVICES = "WEB_SERVICES";
    public static final String NO_WEB_SERVICES = "NO_WEB_SERVICES";
    public static final String PORT_NAME = "PORT_NAME";
    public static final String MODULE_NAME = "MODULE_NAME";
    public static final String MODULE_TYPE = "MODULE_TYPE";
    public static final String FAULTS = "FAULTS";
    public static final String INVOCATION_RATE = "INVOCATION_RATE";
    public static final String AVG_MSG_PROC_TIME = "AVG_MSG_PROC_TIME";
    public static final String TOT_MSG_PROC_TIME = "TOT_MSG_PROC_TIME";
    public static final String MODULES = "MODULES";
    public static final String NO_MODULES = "NO_MODULES";
    public static final String RESPONSE_LOAD = "RESPONSE_LOAD";
    public static final String RES_ADAPTER_MODULE = "RES_ADAPTER_MODULE";
    public static final String APP_CLIENT_MODULE = "APP_CLIENT_MODULE";
    public static final String DEPLOYED_ON = "DEPLOYED_ON";
    public static final String DEPLOYED = "DEPLOYED";
    public static final String ENTRY_POINTS = "ENTRY_POINTS";
    public static final String APPLICATION_VERSION = "APPLICATION_VERSION";
    public static final String CLUSTERING_PROPS_HEADER = "CLUSTERING_PROPS_HEADER";
    public static final String CONFIG_CLASS_LOADING_HEADER  = "CONFIG_CLASS_LOADING_HEADER";
    public static final String CONFIG_MDS_CONN_HEADER  = "CONFIG_MDS_CONN_HEADER";
    /**
     * WEB_MODULE's text contains a {0} placeholder. Returned as stored, the placeholder stays
     * unfilled; it takes one argument through MessageFormat-style formatting.
     */
    public static final String WEB_MODULE  = "WEB_MODULE";
    public static final String ADMIN_SUBMENU  = "ADMIN_SUBMENU";
    public static final String CONFIGURATION  = "CONFIGURATION";
    public static final String SERVLET_MAPPINGS  = "SERVLET_MAPPINGS";
    public static final String FILTER_MAPPINGS  = "FILTER_MAPPINGS";
    public static final String RESOURCE_REFERENCE_MAPPINGS  = "RESOURCE_REFERENCE_MAPPINGS";
    public static final String EJB_REFERENCE_MAPPINGS  = "EJB_REFERENCE_MAPPINGS";
    public static final String ENVIRONMENT_ENTRY_MAPPINGS  = "ENVIRONMENT_ENTRY_MAPPINGS";
    public static final String CONTEXT_PARAMETER_MAPPINGS  = "CONTEXT_PARAMETER_MAPPINGS";
    public static final String DESCRIPTOR  = "DESCRIPTOR";
    public static final String PROPRIETARY_DESCRIPTOR  = "PROPRIETARY_DESCRIPTOR";
    public static final String JSP_PROPS  = "JSP_PROPS";
    public static final String WEB_SERVICE_SUMMARY = "WEB_SERVICE_SUMMARY";
    /**
     * NO_WEB_MODULES_APP_DOWN maps to a two-sentence message, the one row in the bundle split
     * across two source lines.
     */
    public static final String NO_WEB_MODULES_APP_DOWN = "NO_WEB_MODULES_APP_DOWN";
    public static final String SERVICE_NAME = "SERVICE_NAME";
    public static final String WEB_MODULES = "WEB_MODULES";
    public static final String PERSISTENCE_UNITS = "PERSISTENCE_UNITS";
    public static final String EDIT_PERSISTENCE_UNIT = "EDIT_PERSISTENCE_UNIT";
    public static final String TOPLINK_SESSIONS  = "TOPLINK_SESSIONS";
    public static final String SESSION_HOME  = "SESSION_HOME";
    public static final String EM_SERVICE_NAME  = "SERVICE_NAME";
    public static final String SYSTEM_NAME  = "SYSTEM_NAME";
    /**
     * WEBSERVICE_NAME, WEB_SERVICES and WEBSERVICES_MENU are three distinct keys with separate
     * rows, even though two of their texts read the same ("Web Services"). Only the key string
     * decides which row is found.
     */
    public static final String WEBSERVICE_NAME = "WEBSERVICE_NAME";
    public static final String WEBSERVICE_ENDPOINT = "WEBSERVICE_ENDPOINT";
    public static final String J2EE_APPLICATION_NAME = "J2EE_APPLICATION_NAME";
    public static final String J2EE_APPLICATION_TYPE = "J2EE_APPLICATION_TYPE";
    /**
     * These service-creation keys select between the create, create-with-existing-system, refresh
     * and error messages. Their rows in J2EEApplicationMsg are listed in a different order, which
     * does not matter because lookup goes by key.
     */
    public static final String FMW_CREATE_SERVICE = "FMW_CREATE_SERVICE";
    public static final String CREATE_SERVICE_ERROR = "CREATE_SERVICE_ERROR";
    public static final String CREATE_SYSTEM_SERVICE_SUCCESS = "CREATE_SYSTEM_SERVICE_SUCCESS";
    public static final String CREATE_SERVICE_WITH_EXISTING_SYSTEM_SUCCESS = "CREATE_SERVICE_WITH_EXISTING_SYSTEM_SUCCESS";
    public static final String REFRESH_SERVICE_SUCCESS = "REFRESH_SERVICE_SUCCESS";
    public static final String WEB_SERVICE_OPERATION = "WEB_SERVICE_OPERATION";
    public static final String JEE_CLIENT_PORT = "JEE_CLIENT_PORT";
    public static final String JEE_CLIENT_INSTANCE = "JEE_CLIENT_INSTANCE";
    public static final String OWSM_POLICIES = "OWSM_POLICIES";
    public static final String WLS_ATTACHMENT = "WLS_ATTACHMENT";
    
    /**
     * REST_APPLICATION, REST_RESOURCE and WS_TEST each resolve through their own row in
     * J2EEApplicationMsg.
     */
    public static final String REST_APPLICATION = "REST_APPLICATION";
    public static final String REST_RESOURCE = "REST_RESOURCE";
    public static final String WS_TEST = "WS_TEST";
    
    

    // -- Private Constructors -----------------------------------------------

    private J2EEApplicationMsgID()
    { }
}
