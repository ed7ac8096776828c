/*
 * Collects the fixed string keys for Application Server resources in one place, so other code
 * names a field instead of retyping the text. Apart from the MB_ messaging pair, which holds
 * mixed-case text, and the fields under the obsolete banner, which all hold "OBSOLETE", each field
 * holds a literal equal to its own name. Every field is a compile-time constant, so the Java
 * compiler copies its value into each class that reads it. Nothing is computed or changed at run
 * time, and the class has no methods to call in any order.
 */
package oracle.sysman.emas.rsc.as;

/**
 *
 * Class to house String constants for Application Server resources.
 */
public final class AppServerMsgID
{
    // Startup
    public static final String COMPONENTS                   = "COMPONENTS";                                                                   
    /**
     * NO_COMPONENTS and COMPONENTS hold different literals, so "COMPONENTS".equals(NO_COMPONENTS)
     * is false and each key can be chosen on its own; the empty case gets its own key rather than
     * a flag on the plural one.
     */
    public static final String NO_COMPONENTS                = "NO_COMPONENTS";                       
    
    // Top level View strings
    public static final String APPLICATIONS                 = "APPLICATIONS";
    /**
     * Because each value repeats its field name, renaming a field without editing its literal
     * leaves the key text unchanged. Editing the literal changes the key, but classes compiled
     * earlier keep the old text inlined until they are rebuilt.
     */
    public static final String NO_APPLICATIONS              = "NO_APPLICATIONS";
    public static final String APPS_UNAVAILABLE             = "APPS_UNAVAILABLE";

    // Menu options
    public static final String APPSERVER_MENU                 = "APPSERVER_MENU";
    /**
     * These menu keys are constant expressions, so a caller may use them as case labels in a
     * switch on a String. No two of the live literals in this class are equal, so they can share
     * one switch without a duplicate-label compile error.
     */
    public static final String PERFORMANCE_SUBMENU            = "PERFORMANCE_SUBMENU";
    public static final String PERFORMANCE_SUMMARY_MENU       = "PERFORMANCE_SUMMARY_MENU";
    public static final String RESOURCE_PERFORMANCE           = "RESOURCE_PERFORMANCE";
    public static final String DATASOURCES                    = "DATASOURCES";
    public static final String PERFORMANCE_TOP_SERVLETS_MENU = "PERFORMANCE_TOP_SERVLETS_MENU";
    public static final String PERFORMANCE_TOP_JSPS_MENU     = "PERFORMANCE_TOP_JSPS_MENU";
    /**
     * APPLICATIONS_MENU and APPLICATIONS above differ only by the _MENU suffix, yet they are
     * separate strings. Picking one for the other still compiles and quietly selects a different
     * key.
     */
    public static final String APPLICATIONS_MENU              = "APPLICATIONS_MENU";
    public static final String WEB_SERVICES_MENU              = "WEB_SERVICES_MENU";
    public static final String CLUSTER_APP_MENU               = "CLUSTER_APP_MENU";
    public static final String SERVER_PERFORMANCE             = "SERVER_PERFORMANCE";
    public static final String DOMAIN_APP_MENU                = "DOMAIN_APP_MENU";

    // Component List Table
    public static final String INSTALLATION_TYPE            = "INSTALLATION_TYPE";
    /**
     * String comparison is case sensitive. A key built at run time as "comp_name" matches none of
     * COMP_NAME, COMP_TYPE or COMP_STATUS, so callers should read these fields rather than build
     * the text.
     */
    public static final String COMP_NAME                    = "COMP_NAME";
    public static final String COMP_TYPE                    = "COMP_TYPE";
    public static final String COMP_STATUS                  = "COMP_STATUS";
    
    /**
     * APPSERVER_HOME_PAGE_CHART_TITLE and SERVER_HOME_CHART_TITLE further down are distinct keys
     * despite the shared wording, since their literals differ.
     */
    public static final String APPSERVER_HOME_PAGE_CHART_TITLE = "APPSERVER_HOME_PAGE_CHART_TITLE";
    public static final String APPSERVER_RESOURCE_CENTER     = "APPSERVER_RESOURCE_CENTER";
    
    /**
     * FARM_MENU and FARM_RESOURCE_CENTER share a prefix, but the prefix is only part of each
     * literal. The class offers no list or map of a family, so code that needs every FARM_ key
     * must name each field.
     */
    public static final String FARM_MENU                     = "FARM_MENU";
    public static final String CONFIGURE_ROUTING             = "CONFIGURE_ROUTING";
    public static final String CREATE_REMOVE_COMPS           = "CREATE_REMOVE_COMPS";
    public static final String METADATA_REPOS                = "METADATA_REPOS";
    public static final String SCHEDULING_SERVICE            = "SCHEDULING_SERVICE";
    
    public static final String COMPONENTS_MENU                = "COMPONENTS_MENU";
    public static final String RESOURCES_MENU                = "RESOURCES_MENU";
    public static final String APPLICATION_DEPLOYMENTS        = "APPLICATION_DEPLOYMENTS";
    public static final String FUSION_MIDDLEWARE             = "FUSION_MIDDLEWARE";
    public static final String FARM_RESOURCE_CENTER  = "FARM_RESOURCE_CENTER";
    
    /**
     * HOST, and later SERVER and TARGET, are single-word keys that other names contain, as in
     * NRD_HOST or ADMIN_SERVER_HOST. Each is compared as a whole string, so
     * "HOST".equals(NRD_HOST) is false and the longer keys never match the short ones.
     */
    public static final String HOST                          = "HOST";
    
    public static final String TARGETS_NOT_MONITORED         = "TARGETS_NOT_MONITORED";
    public static final String NO_INSTANCES                  = "NO_INSTANCES";
    public static final String VERSION                       = "VERSION";
    public static final String MEMORY_USAGE                  = "MEMORY_USAGE";
    
    public static final String OC4J_INSTANCE        = "OC4J_INSTANCE";
    /**
     * The extra spaces before the names in this block are only layout; modifiers and types match
     * the other fields, so these are constants like the rest.
     */
    public static final String    PROC_TIME                   = "PROC_TIME"; 
    public static final String  SERVLET_JSP_PROC_TIME       = "SERVLET_JSP_PROC_TIME";
    public static final String  SERVLETS_JSPS_PROC          = "SERVLETS_JSPS_PROC";
    public static final String  AVG_PROC_TIME               = "AVG_PROC_TIME";
    public static final String  EJB_EXEC_TIME               = "EJB_EXEC_TIME";
    public static final String  EJB_METHODS_EXECUTED        = "EJB_METHODS_EXECUTED";
    public static final String  AVG_EJB_EXEC_TIME           = "AVG_EJB_EXEC_TIME";
    /**
     * The NRD_ keys form one family by prefix only. Nothing ties them together at run time, and
     * adding a new NRD_ key means adding a field here with a literal that no other field uses.
     */
    public static final String  NRD_CONFIG_HEADER                     = "NRD_CONFIG_HEADER";
    public static final String  NRD_CONFIG_INFO                       = "NRD_CONFIG_INFO";
    public static final String  NRD_RAC_HEADER                        = "NRD_RAC_HEADER";
    public static final String  NRD_SECURITY                          = "NRD_SECURITY";
    public static final String  NRD_HOST                              = "NRD_HOST";
    public static final String  NRD_ONS_PORT                          = "NRD_ONS_PORT";
    public static final String  ERROR_DELETE                          = "ERROR_DELETE";
    public static final String  ERROR_NRD_TOPO_QUERY                  = "ERROR_NRD_TOPO_QUERY";
    public static final String  CREATE_NRD                            = "CREATE_NRD";
    public static final String  CREATE_NRD_INFO                       = "CREATE_NRD_INFO";
    public static final String  DELETE_RAC                            = "DELETE_RAC";
    public static final String  DELETE_NRD                            = "DELETE_NRD";
    public static final String  DELETE_SELECTED_NRD                   = "DELETE_SELECTED_NRD";
    public static final String  EDIT_RAC_NODES                        = "EDIT_RAC_NODES";
    public static final String  ADD_RAC_NODE                          = "ADD_RAC_NODE";
    public static final String  ADD_DEL_RAC_NODES                     = "ADD_DEL_RAC_NODES";
    public static final String  NRD_INSTANCE_INFO                     = "NRD_INSTANCE_INFO";
    public static final String  NRD_SHARED_RAC                        = "NRD_SHARED_RAC";
    /**
     * NRD_DEAMON_HEADER is spelled the same in its name and its literal. Code that looks the key
     * up by text must use that exact spelling, because the match is exact.
     */
    public static final String  NRD_DEAMON_HEADER                     = "NRD_DEAMON_HEADER";
    public static final String  APPLY_NRD_RAC_TITLE                   = "APPLY_NRD_RAC_TITLE";
    public static final String  CONFIRM_NRD_RAC_CHANGES               = "CONFIRM_NRD_RAC_CHANGES";
    public static final String  ONS_CONFIG_MENU                       = "ONS_CONFIG_MENU";
    public static final String  NRD_CONFIG_MENU                       = "NRD_CONFIG_MENU";
    public static final String  NRD_DUP_NAME                          = "NRD_DUP_NAME";
    public static final String  NRD_ADD_ERROR                         = "NRD_ADD_ERROR";
    public static final String  NRD_OP_ERROR                          = "NRD_OP_ERROR";
    public static final String  NRD_PORT                              = "NRD_PORT";
    public static final String  NRD_NAME_REQUIRED                     = "NRD_NAME_REQUIRED";
    public static final String  NRD_PCS_ERROR                         = "NRD_PCS_ERROR";
    
    /**
     * MDS_FILE_REPO_TYPE and MDS_FILE_REPOS_TYPE differ by one letter, and so do MDS_DB_REPO_TYPE
     * and MDS_DB_REPOS_TYPE. Each is a separate key, and using the wrong one compiles without
     * complaint.
     */
    public static final String  MDS_FILE_REPO_TYPE                    = "MDS_FILE_REPO_TYPE";
    public static final String  MDS_FILE_REPOS_TYPE                   = "MDS_FILE_REPOS_TYPE";   
    public static final String  MDS_DB_REPO_TYPE                      = "MDS_DB_REPO_TYPE";
    public static final String  MDS_DB_REPOS_TYPE                     = "MDS_DB_REPOS_TYPE";  
    
    // Entity menu options
    public static final String  DOMAIN_MENU                           = "DOMAIN_MENU";
    /**
     * Entity menus are keyed per server kind: WLS_, WEBSPHERE_, GLASSFISH_, WMQ_ and JBOSS_. None
     * of their literals coincide, so a caller can branch on the value alone.
     */
    public static final String  WLS_SERVER_MENU                       = "WLS_SERVER_MENU";
    public static final String  WLS_CLUSTER_MENU                      = "WLS_CLUSTER_MENU";
    
    public static final String  WEBSPHERE_CELL_MENU                   = "WEBSPHERE_CELL_MENU";
    public static final String  WEBSPHERE_SERVER_MENU                 = "WEBSPHERE_SERVER_MENU";
    public static final String  WEBSPHERE_CLUSTER_MENU                = "WEBSPHERE_CLUSTER_MENU";
    
    public static final String  GLASSFISH_DOMAIN_MENU                 = "GLASSFISH_DOMAIN_MENU";
    public static final String  GLASSFISH_CLUSTER_MENU                = "GLASSFISH_CLUSTER_MENU";
    public static final String  GLASSFISH_SERVER_MENU                 = "GLASSFISH_SERVER_MENU";
    
    // Summary pie chart tooltips
    public static final String  SERVER_PIE_CHART_SUMMARY              = "SERVER_PIE_CHART_SUMMARY";
    /**
     * The pie chart summary keys are distinct strings like the rest. The irregular spacing before
     * the equals signs has no effect on the values.
     */
    public static final String  DEPLOYMENT_PIE_CHART_SUMMARY                 = "DEPLOYMENT_PIE_CHART_SUMMARY";
    public static final String  FMW_PIE_CHART_SUMMARY                 = "FMW_PIE_CHART_SUMMARY";  
    
    public static final String  WMQ_CLUSTER_MENU                      = "WMQ_CLUSTER_MENU";
    public static final String  WMQ_SERVER_MENU                ="WMQ_SERVER_MENU";
    
    /**
     * Writing ="..." without a space is only formatting. Each JBOSS_ value still equals its field
     * name, for example JBOSS_PARTITION_MENU holds "JBOSS_PARTITION_MENU".
     */
    public static final String  JBOSS_DOMAIN_MENU                ="JBOSS_DOMAIN_MENU";
    public static final String  JBOSS_SERVER_MENU                ="JBOSS_SERVER_MENU";
    public static final String  JBOSS_APP_SERVER_MENU           ="JBOSS_APP_SERVER_MENU";
    public static final String  JBOSS_SERVER_GROUP_MENU           ="JBOSS_SERVER_GROUP_MENU";
    public static final String  JBOSS_CLUSTER_MENU           ="JBOSS_CLUSTER_MENU";
    public static final String  JBOSS_PARTITION_MENU           ="JBOSS_PARTITION_MENU";
    
    // Summary region labels
    public static final String  WEBLOGIC_DOMAIN                  = "WEBLOGIC_DOMAIN";
    public static final String  DISABLED_TARGET_TYPES            = "DISABLED_TARGET_TYPES";
    
    /**
     * Servers, clusters and deployments each use a four-way pattern of singular, plural, NO_ and
     * SEARCH_NO_ keys. SERVER and SERVERS differ by one letter and are not interchangeable, and
     * NO_SERVERS and SEARCH_NO_SERVERS are separate keys the caller picks between.
     */
    public static final String SERVER = "SERVER";
    public static final String SERVERS = "SERVERS";
    public static final String NO_SERVERS = "NO_SERVERS";
    public static final String SEARCH_NO_SERVERS = "SEARCH_NO_SERVERS";
    
    /**
     * JRF, JRF_NONE, JRF_RESTRICTED and JRF_FULL are four independent strings. This class gives
     * them no order or ranking, so any mapping from a level to one of them lives in the caller.
     */
    public static final String JRF = "JRF";
    public static final String JRF_NONE = "JRF_NONE";
    public static final String JRF_RESTRICTED = "JRF_RESTRICTED";
    public static final String JRF_FULL = "JRF_FULL";
    
    public static final String LISTEN_PORT = "LISTEN_PORT";
    /**
     * The listen port tip comes in three keys: plain, _SSL and _BOTH. The class does not choose
     * among them; the caller picks the field.
     */
    public static final String LISTEN_PORT_TIP = "LISTEN_PORT_TIP";
    public static final String LISTEN_PORT_TIP_SSL = "LISTEN_PORT_TIP_SSL";
    public static final String LISTEN_PORT_TIP_BOTH = "LISTEN_PORT_TIP_BOTH";
    
    public static final String CLUSTERS = "CLUSTERS";
    public static final String CLUSTER = "CLUSTER";
    public static final String NO_CLUSTERS = "NO_CLUSTERS";
    public static final String SEARCH_NO_CLUSTERS = "SEARCH_NO_CLUSTERS";
    
    /**
     * These cluster detail keys, from NUM_SERVERS to REPLICATION_TYPE, are labels only.
     * LOAD_ALGORITHM and REPLICATION_TYPE have their possible values keyed further down, under
     * load balancing and the REP_TYPE_ fields.
     */
    public static final String NUM_SERVERS = "NUM_SERVERS";
    public static final String CLUSTER_ADDR = "CLUSTER_ADDR";
    public static final String MESSAGING_MODE = "MESSAGING_MODE";
    public static final String LOAD_ALGORITHM = "LOAD_ALGORITHM";
    public static final String REPLICATION_TYPE = "REPLICATION_TYPE";

    public static final String CONFIG_MANAGE = "CONFIG_MANAGE";
    
    public static final String DEPLOYMENTS = "DEPLOYMENTS";
    public static final String NO_DEPLOYMENTS = "NO_DEPLOYMENTS";
    public static final String SEARCH_NO_DEPLOYMENTS = "SEARCH_NO_DEPLOYMENTS";
    public static final String TARGET = "TARGET";

    public static final String DOMAIN_RESOURCE_CENTER = "DOMAIN_RESOURCE_CENTER";
    
    /**
     * ADMIN_SERVER_LISTEN_PORT and ADMIN_SERVER_SSL_LISTEN_PORT are distinct keys, so the plain
     * and SSL ports are never confused through string equality.
     */
    public static final String ADMIN_SERVER = "ADMIN_SERVER";
    public static final String ADMIN_SERVER_HOST = "ADMIN_SERVER_HOST";
    public static final String ADMIN_SERVER_LISTEN_PORT = "ADMIN_SERVER_LISTEN_PORT";
    public static final String ADMIN_SERVER_SSL_LISTEN_PORT = "ADMIN_SERVER_SSL_LISTEN_PORT";
    public static final String DOMAIN_CONFIG_TEXT = "DOMAIN_CONFIG_TEXT";
    /**
     * Several keys come in a plain form and a _REPOS_MODE form: DOMAIN_CONFIG_TEXT here, and later
     * MOST_REQUESTED, SERVER_CONFIG_TEXT and CLUSTER_CONFIG_TEXT. This class holds both forms and
     * leaves the choice to the caller.
     */
    public static final String DOMAIN_CONFIG_TEXT_REPOS_MODE = "DOMAIN_CONFIG_TEXT_REPOS_MODE";
  
    // Load Balancing
    public static final String ROUND_ROBIN = "ROUND_ROBIN";
    /**
     * Each affinity variant is its own key rather than a base key plus a modifier. ROUND_ROBIN and
     * ROUND_ROBIN_AFFINITY, for example, do not compare equal.
     */
    public static final String WEIGHT_BASED = "WEIGHT_BASED";
    public static final String RANDOM = "RANDOM";
    public static final String ROUND_ROBIN_AFFINITY = "ROUND_ROBIN_AFFINITY";
    public static final String WEIGHT_BASED_AFFINITY = "WEIGHT_BASED_AFFINITY";
    public static final String RANDOM_AFFINITY = "RANDOM_AFFINITY";
    
    /**
     * REP_TYPE_NONE, REP_TYPE_WAN and REP_TYPE_MAN, together with MULTICAST and UNICAST, are plain
     * distinct literals with no numeric codes behind them. Comparisons on these keys are string
     * comparisons.
     */
    public static final String REP_TYPE_NONE = "REP_TYPE_NONE";
    public static final String REP_TYPE_WAN = "REP_TYPE_WAN";
    public static final String REP_TYPE_MAN = "REP_TYPE_MAN";
    public static final String MULTICAST = "MULTICAST";
    public static final String UNICAST = "UNICAST";
    
    // Messaging
    public static final String MB_DATABASE = "MB_Database";    
    /**
     * This pair breaks the pattern: MB_DATABASE holds "MB_Database" and MB_CONSENSUS holds
     * "MB_Consensus", not their upper-case field names. Because String.equals is case sensitive,
     * "MB_CONSENSUS".equals(MB_CONSENSUS) is false while equalsIgnoreCase returns true. Callers
     * must take the value from the field rather than rebuild it from the name.
     */
    public static final String MB_CONSENSUS = "MB_Consensus";
    
    public static final String PARTITIONS = "PARTITIONS";
    
    public static final String APPLY_JRF_TEMPLATE = "APPLY_JRF_TEMPLATE";
    /**
     * The APPLY_JRF_ result keys split server and cluster outcomes into separate success and error
     * strings. A caller must choose by both scope and outcome, which gives four possible keys.
     */
    public static final String APPLY_JRF_SERVER_SUCCESS = "APPLY_JRF_SERVER_SUCCESS";
    public static final String APPLY_JRF_CLUSTER_SUCCESS = "APPLY_JRF_CLUSTER_SUCCESS";
    public static final String APPLY_JRF_SERVER_ERROR = "APPLY_JRF_SERVER_ERROR";
    public static final String APPLY_JRF_CLUSTER_ERROR = "APPLY_JRF_CLUSTER_ERROR";
    
    public static final String CLUSTER_HOME_NO_JRF = "CLUSTER_HOME_NO_JRF";
    public static final String SERVER_HOME_NO_JRF = "SERVER_HOME_NO_JRF";
    
    // Error cases on cluster and app on cluster home page.
    public static final String CLUSTER_HOME_ADMINSERVER_DOWN = "CLUSTER_HOME_ADMINSERVER_DOWN";
    /**
     * CLUSTER_HOME_ADMINSERVER_DOWN and CLUSTER_APP_HOME_ADMINSERVER_DOWN differ only by the APP_
     * segment, so the cluster page and the application-on-cluster page each get their own key.
     */
    public static final String CLUSTER_APP_HOME_ADMINSERVER_DOWN = "CLUSTER_APP_HOME_ADMINSERVER_DOWN";
    
    // Run Time
    public static final String INCIDENTS_LBL = "INCIDENTS_LBL";
    /**
     * SUMMARY and TOOLS are generic single words. Any other class that defines a constant with the
     * same text would compare equal to these, since equality is by content, not by owning class.
     */
    public static final String SUMMARY = "SUMMARY";
    public static final String TOOLS = "TOOLS";
    
    public static final String SERVLETS_JSPS = "SERVLETS_JSPS";
    /**
     * These runtime metric keys are labels only. The class holds no units, thresholds or rates, so
     * REQ_PER_MIN says nothing numeric by itself.
     */
    public static final String ACTIVE_SESSIONS = "ACTIVE_SESSIONS";
    public static final String REQ_PROC_TIME = "REQ_PROC_TIME";
    public static final String REQ_PER_MIN = "REQ_PER_MIN";
    
    public static final String JDBC_JTA_USAGE = "JDBC_JTA_USAGE";
    /**
     * The JDBC and JTA keys keep connection counts (OPEN_JDBC_CONN) separate from rates
     * (JDBC_CONN_CREATED_RATE, TRANS_COMMIT_RATE, TRANS_ROLL_RATE). Each is its own literal.
     */
    public static final String OPEN_JDBC_CONN = "OPEN_JDBC_CONN";
    public static final String JDBC_CONN_CREATED_RATE = "JDBC_CONN_CREATED_RATE";
    public static final String ACTIVE_TRANSACTIONS = "ACTIVE_TRANSACTIONS";
    public static final String TRANS_COMMIT_RATE = "TRANS_COMMIT_RATE";
    public static final String TRANS_ROLL_RATE = "TRANS_ROLL_RATE";
    
    // EJB
    public static final String EJBS = "EJBS";
    /**
     * BEAN_COMMITS and BEAN_COMMIT_RATE differ only by suffix and are different keys, so a count
     * label and a rate label cannot be mixed up by equality checks.
     */
    public static final String BEANS_IN_USE = "BEANS_IN_USE";
    public static final String BEAN_ACCESS_RATE = "BEAN_ACCESS_RATE"; 
    public static final String BEAN_ACCESS_SUCS = "BEAN_ACCESS_SUCS";
    public static final String BEAN_COMMIT_RATE = "BEAN_COMMIT_RATE";
    public static final String BEAN_ROLL_RATE = "BEAN_ROLL_RATE";
    public static final String BEAN_TIMEOUT_RATE = "BEAN_TIMEOUT_RATE";
    public static final String BEAN_COMMITS = "BEAN_COMMITS";
    
    // JMS     
    public static final String JMS = "JMS";
    /**
     * JMS and JMS_SERVERS are distinct, and PENDING_MESSAGES and CURRENT_MESSAGES are distinct.
     * Only exact-text matches hit any of them.
     */
    public static final String JMS_SERVERS = "JMS_SERVERS";
    public static final String PENDING_MESSAGES = "PENDING_MESSAGES";
    public static final String CURRENT_MESSAGES = "CURRENT_MESSAGES";
    
    public static final String WORK_MANAGER = "WORK_MANAGER";
    /**
     * REQ_PROC_PER_MIN here and REQ_PER_MIN above are two separate keys whose names look alike.
     * Choosing between them is up to the caller.
     */
    public static final String REQ_PROC_PER_MIN = "REQ_PROC_PER_MIN";
    public static final String REQ_PENDING = "REQ_PENDING";
    public static final String STUCK_THREADS_COUNT = "STUCK_THREADS_COUNT";
    
    public static final String STATE = "STATE";
    public static final String HEALTH = "HEALTH";
    
    public static final String NODEMANAGER = "NODEMANAGER";
    public static final String NODEMANAGER_STATUS = "NODEMANAGER_STATUS";
    
    public static final String SERVER_TYPE = "SERVER_TYPE";
    /**
     * SERVER_TYPE is the label, and SERVER_TYPE_CONFIGURED and SERVER_TYPE_DYNAMIC are its two
     * value keys. MANAGED_SERVER is separate and compares unequal to all three.
     */
    public static final String SERVER_TYPE_CONFIGURED = "SERVER_TYPE_CONFIGURED";
    public static final String SERVER_TYPE_DYNAMIC = "SERVER_TYPE_DYNAMIC";
    public static final String MANAGED_SERVER = "MANAGED_SERVER";
    
    public static final String CPU_USAGE = "CPU_USAGE";
    public static final String HEAP_USAGE = "HEAP_USAGE";
    /**
     * HEAP_USAGE and HEAP_USAGE_PERCENTAGE are distinct keys; the class does no conversion between
     * absolute and percentage forms.
     */
    public static final String HEAP_USAGE_PERCENTAGE = "HEAP_USAGE_PERCENTAGE";
    public static final String JDK_VENDOR = "JDK_VENDOR";    
    public static final String JDK_VERSION= "JDK_VERSION";    
    
    public static final String SERVER_HOME_CHART_TITLE = "SERVER_HOME_CHART_TITLE";
    
    public static final String MOST_REQUESTED = "MOST_REQUESTED";
    public static final String MOST_REQUESTED_REPOS_MODE = "MOST_REQUESTED_REPOS_MODE";
    
    public static final String SERVER_CONFIG_TEXT = "SERVER_CONFIG_TEXT";
    public static final String SERVER_CONFIG_TEXT_REPOS_MODE = "SERVER_CONFIG_TEXT_REPOS_MODE";
    public static final String PATCHES_APPLIED = "PATCHES_APPLIED";
    
    public static final String CLUSTER_BROADCAST_CHANNEL = "CLUSTER_BROADCAST_CHANNEL";
    public static final String CLUSTER_CONFIG_TEXT = "CLUSTER_CONFIG_TEXT";
    public static final String CLUSTER_CONFIG_TEXT_REPOS_MODE = "CLUSTER_CONFIG_TEXT_REPOS_MODE";
    
    public static final String RESOURCE_USAGE = "RESOURCE_USAGE";
    
    public static final String SETTINGS = "SETTINGS";
    
    // WebSphere
    public static final String WEBSPHERE_SOAP_PORT = "WEBSPHERE_SOAP_PORT";    
    /**
     * The WebSphere port keys (SOAP, admin, secure admin, bootstrap) are separate strings, as are
     * the _CONFIG_TEXT keys for cell, cluster and server below. A caller picks one per entity
     * kind.
     */
    public static final String WEBSPHERE_ADMIN_PORT = "WEBSPHERE_ADMIN_PORT";
    public static final String WEBSPHERE_ADMIN_SECURE_PORT = "WEBSPHERE_ADMIN_SECURE_PORT";
    public static final String WEBSPHERE_BOOTSTRAP_PORT = "WEBSPHERE_BOOTSTRAP_PORT";
    
    public static final String WEBSPHERE_DEPLOYMENT_MODE = "WEBSPHERE_DEPLOYMENT_MODE";
    public static final String WEBSPHERE_CELL_NAME = "WEBSPHERE_CELL_NAME";
    public static final String WEBSPHERE_NODE_NAME = "WEBSPHERE_NODE_NAME";
    public static final String WEBSPHERE_HOME = "WEBSPHERE_HOME";
    
    public static final String WEBSPHERE_CELL_CONFIG_TEXT = "WEBSPHERE_CELL_CONFIG_TEXT";
    public static final String WEBSPHERE_CLUSTER_CONFIG_TEXT = "WEBSPHERE_CLUSTER_CONFIG_TEXT";
    public static final String WEBSPHERE_SERVER_CONFIG_TEXT = "WEBSPHERE_SERVER_CONFIG_TEXT";
    
    public static final String TARGETS_NO_MON_CONFIG = "TARGETS_NO_MON_CONFIG";
    /**
     * TARGETS_NO_MON_CONFIG and TARGETS_NO_MON_CREDS are separate keys, so a caller chooses which
     * one applies; neither equals TARGETS_NOT_MONITORED declared earlier.
     */
    public static final String TARGETS_NO_MON_CREDS = "TARGETS_NO_MON_CREDS";
    
    // Performance
    public static final String PERF_GENERAL_SECTION = "PERF_GENERAL_SECTION";
    /**
     * The PERF_ section keys are each live and distinct. This differs from PERF_JDBC_SECTION,
     * PERF_HOST_SECTION and PERF_SERVER_SECTION, which sit among the fields below and hold
     * "OBSOLETE".
     */
    public static final String PERF_MEMORY_SECTION = "PERF_MEMORY_SECTION";
    public static final String PERF_THREADS_SECTION = "PERF_THREADS_SECTION";
    public static final String PERF_DATASOURCES_SECTION = "PERF_DATASOURCES_SECTION";
    public static final String PERF_DEPLOYMENTS_SECTION = "PERF_DEPLOYMENTS_SECTION";
    public static final String PERF_MODULES_SECTION = "PERF_MODULES_SECTION";
    public static final String PERF_OTHER_TARGETS_SECTION = "PERF_OTHER_TARGETS_SECTION";
    public static final String PERF_WORK_MANAGER_SECTION = "PERF_WORK_MANAGER_SECTION";
    public static final String PERF_EJB_SECTION = "PERF_EJB_SECTION";
    
    public static final String PERF_JTA_SECTION = "PERF_JTA_SECTION";
    public static final String PERF_JMS_SECTION = "PERF_JMS_SECTION";
    
    public static final String PERF_ADF_SECTION = "PERF_ADF_SECTION";
    public static final String PERF_SOA_SECTION = "PERF_SOA_SECTION";
    public static final String PERF_WEB_SERVICES_SECTION = "PERF_WEB_SERVICES_SECTION";
    public static final String PERF_WEBCENTER_SECTION = "PERF_WEBCENTER_SECTION";
    
    // Region titles and descriptions
    public static final String FARM_SUMMARY_REGION_TITLE = "FARM_SUMMARY_REGION_TITLE";
    /**
     * Region keys come in _TITLE and _DESC pairs. Each half is its own literal, so a title key
     * never compares equal to its description key.
     */
    public static final String FARM_SUMMARY_REGION_DESC     = "FARM_SUMMARY_REGION_DESC";
    
    public static final String FUSION_MIDDLEWARE_REGION_TITLE = "FUSION_MIDDLEWARE_REGION_TITLE";
    public static final String FUSION_MIDDLEWARE_REGION_DESC = "FUSION_MIDDLEWARE_REGION_DESC";
    
    public static final String MOST_REQUESTED_REGION_TITLE = "MOST_REQUESTED_REGION_TITLE";
    public static final String MOST_REQUESTED_REGION_DESC     = "MOST_REQUESTED_REGION_DESC";
    
    public static final String DEPLOYMENT_SUMMARY_REGION_TITLE = "DEPLOYMENT_SUMMARY_REGION_TITLE";
    public static final String DEPLOYMENT_SUMMARY_REGION_DESC     = "DEPLOYMENT_SUMMARY_REGION_DESC";
    
    public static final String DEPLOYMENTS_REGION_TITLE = "DEPLOYMENTS_REGION_TITLE";
    public static final String DEPLOYMENTS_REGION_DESC     = "DEPLOYMENTS_REGION_DESC";
    
    // Disabled metric messages
    
    public static final String METRIC_DISABLED="METRIC_DISABLED";
    /**
     * METRIC_DISABLED, its tooltip, the enable-link message and the enable-error message are four
     * distinct keys. Spacing around the equals sign does not change the values.
     */
    public static final String METRIC_DISABLED_TOOLTIP="METRIC_DISABLED_TOOLTIP";
    public static final String ENABLE_METRIC_LINK_MSG ="ENABLE_METRIC_LINK_MSG";
    public static final String ENABLE_METRIC_ERROR_MSG="ENABLE_METRIC_ERROR_MSG";
    
    // Fusion Middleware Geography Message Keys
    public static final String GH_FMW_HEADER="GH_FMW_HEADER";
    /**
     * The GH_FMW_ keys are all distinct strings; GH_FMW_SHORT_IMG and GH_FMW_LARGE_IMG are keys
     * like the others, not image data.
     */
    public static final String GH_FMW_SUM_TEXT="GH_FMW_SUM_TEXT";
    public static final String GH_FMW_BEST_FOR_TEXT="GH_FMW_BEST_FOR_TEXT";
    public static final String GH_FMW_IMAGE_TOOLTIP = "GH_FMW_IMAGE_TOOLTIP";
    public static final String GH_FMW_SMALL_IMAGE_TOOLTIP = "GH_FMW_SMALL_IMAGE_TOOLTIP"; 
    public static final String GH_FMW_PREV_DLG_TITLE = "GH_FMW_PREV_DLG_TITLE";
    public static final String GH_FMW_SHORT_IMG = "GH_FMW_SHORT_IMG";
    public static final String GH_FMW_LARGE_IMG = "GH_FMW_LARGE_IMG";
    // End Fusion Middleware Geography Message Keys
        
    public static final String APP_DEPLOYMENT = "APP_DEPLOYMENT";
    
    // Alert and recommendation names
    public static final String REC_WLS_ACTIVE_SESSIONS_ID = "REC_WLS_ACTIVE_SESSIONS_ID";
    /**
     * The REC_ keys pair a WLS_ form with a J2EE_APP_ form for active sessions, stuck threads and
     * request processing time. The two forms are separate literals, so the server variant never
     * matches the application variant.
     */
    public static final String REC_WLS_STUCK_THREADS_ID = "REC_WLS_STUCK_THREADS_ID";
    public static final String REC_WLS_REQ_PROCESS_TIME_ID = "REC_WLS_REQ_PROCESS_TIME_ID";
    public static final String REC_J2EE_APP_ACTIVE_SESSIONS_ID = "REC_J2EE_APP_ACTIVE_SESSIONS_ID";
    public static final String REC_J2EE_APP_REQ_PROCESS_TIME_ID = "REC_J2EE_APP_REQ_PROCESS_TIME_ID";
    public static final String REC_J2EE_APP_STUCK_THREADS_ID = "REC_J2EE_APP_STUCK_THREADS_ID";
    
    public static final String INCIDENTS = "INCIDENTS";
        
    public static final String EM12C_NAVI_MW_TOPO_TITLE="EM12C_NAVI_MW_TOPO_TITLE";
    /**
     * The EM12C_ keys come in _TITLE and _SUMMARY pairs, each its own literal, following the same
     * pairing as the region keys.
     */
    public static final String EM12C_NAVI_MW_TOPO_SUMMARY="EM12C_NAVI_MW_TOPO_SUMMARY";
    public static final String EM12C_CUSTOM_MW_PERFORM_TITLE="EM12C_CUSTOM_MW_PERFORM_TITLE";
    public static final String EM12C_CUSTOM_MW_PERFORM_SUMMARY="EM12C_CUSTOM_MW_PERFORM_SUMMARY";
    public static final String EM12C_ADMIN_ORA_WEBLOGIC_SERVER_TITLE="EM12C_ADMIN_ORA_WEBLOGIC_SERVER_TITLE";
    public static final String EM12C_ADMIN_ORA_WEBLOGIC_SERVER_SUMMARY="EM12C_ADMIN_ORA_WEBLOGIC_SERVER_SUMMARY";
    public static final String EM12C_PATCH_ORA_WEBLOGIC_DOMAIN_TITLE="EM12C_PATCH_ORA_WEBLOGIC_DOMAIN_TITLE";
    public static final String EM12C_PATCH_ORA_WEBLOGIC_DOMAIN_SUMMARY="EM12C_PATCH_ORA_WEBLOGIC_DOMAIN_SUMMARY";


    /**
     * Private and empty so no instance can be made outside the class; together with final on the
     * class, the type only holds static fields, read as AppServerMsgID.NAME without an object.
     * Fields declared after the constructor are still constant variables, so their order in the
     * file does not affect their values.
     */
    private AppServerMsgID()
    {
    }

    //======================================================================    
    // Obsolete Message IDs
    //======================================================================

    public static final String HOMOGENEOUS                  = "OBSOLETE";
    /**
     * Every field from here to the end holds the same literal "OBSOLETE", and identical literals
     * are interned as one object. So HOMOGENEOUS == GROUPS is true, equals is true too, and any
     * two of these fields used as case labels in one switch would fail to compile as duplicates.
     */
    public static final String ORACLE_INSTANCE              = "OBSOLETE";
    public static final String GROUPS                       = "OBSOLETE";
    public static final String NO_GROUPS                    = "OBSOLETE";
    public static final String MEMBER_TYPE                  = "OBSOLETE";
    public static final String SYNCHRONIZED                 = "OBSOLETE";
    public static final String VARIOUS                      = "OBSOLETE";
    public static final String INSTANCES                    = "OBSOLETE";

    public static final String APPLICATION_URL              = "OBSOLETE";
    public static final String APPLICATION_DEPLOYMENTS_STATUS = "OBSOLETE";
    public static final String FUSION_MIDDLEWARE_STATUS     = "OBSOLETE";


    /**
     * TARGETS is obsolete while TARGET above still holds "TARGET". TRANS_TIME_RATE is likewise
     * obsolete while TRANS_COMMIT_RATE and TRANS_ROLL_RATE remain live, so each pair compares
     * unequal.
     */
    public static final String TARGETS                      = "OBSOLETE";
    public static final String TRANS_TIME_RATE              = "OBSOLETE";

    // Server Status Text
    public static final String SRVR_SHUTDOWN                = "OBSOLETE";
    /**
     * All server status keys resolve to the same text. Mapping shutdown, running, failed or any
     * other state to these fields yields equal strings, so the value alone cannot tell one state
     * from another.
     */
    public static final String SRVR_STARTING                = "OBSOLETE";
    public static final String SRVR_RUNNING                 = "OBSOLETE";
    public static final String SRVR_STANDBY                 = "OBSOLETE";
    public static final String SRVR_SUSPENDING              = "OBSOLETE";                                                               
    public static final String SRVR_FORCE_SUSPENDING        = "OBSOLETE";                                                               
    public static final String SRVR_RESUMING                = "OBSOLETE";
    public static final String SRVR_SHUTTING_DOWN           = "OBSOLETE";
    public static final String SRVR_FAILED                  = "OBSOLETE";
    public static final String SRVR_UNKNOWN                 = "OBSOLETE";
    public static final String SRVR_SHUTDOWN_PENDING        = "OBSOLETE";
    public static final String SRVR_SHUTDOWN_IN_PROCESS     = "OBSOLETE";
    public static final String SRVR_FAILED_RESTARTING       = "OBSOLETE";
    public static final String SRVR_ACTIVATE_LATER          = "OBSOLETE";
    public static final String SRVR_FAILED_NOT_RESTARTABLE  = "OBSOLETE";
    public static final String SRVR_FAILED_MIGRATABLE       = "OBSOLETE";
    public static final String SRVR_DISCOVERED              = "OBSOLETE";
    public static final String SRVR_ADMIN                   = "OBSOLETE";
    public static final String SRVR_FORCE_SHUTTING_DOWN     = "OBSOLETE";
    
    public static final String ALERTS_AND_POLICY_VIOLATIONS = "OBSOLETE";
    public static final String ALERTS                       = "OBSOLETE";
    public static final String POLICY_VIOLATIONS            = "OBSOLETE";
    /**
     * PERF_JDBC_SECTION and DIAGNOSTIC_PERFORMANCE share the obsolete value. Comparing either with
     * a live PERF_ key such as PERF_JTA_SECTION is always false, and comparing it with any other
     * obsolete field is always true.
     */
    public static final String PERF_JDBC_SECTION = "OBSOLETE";
    public static final String DIAGNOSTIC_PERFORMANCE       = "OBSOLETE";

    // obsolete performance messages
    public static final String PERF_HOST_SECTION = "OBSOLETE";
    public static final String PERF_SERVER_SECTION = "OBSOLETE";
    /**
     * The _REPOS_MODE and _TEMPLATE variants of the no-JRF keys are obsolete, while
     * CLUSTER_HOME_NO_JRF and SERVER_HOME_NO_JRF above keep their own values. Choosing a variant
     * field here still yields "OBSOLETE".
     */
    public static final String CLUSTER_HOME_NO_JRF_REPOS_MODE = "OBSOLETE";
    public static final String SERVER_HOME_NO_JRF_REPOS_MODE = "OBSOLETE";
    public static final String TARGET_COUNT					= "OBSOLETE";
    public static final String CLUSTER_HOME_NO_JRF_TEMPLATE = "OBSOLETE";
    public static final String CLUSTER_APP_HOME_NO_JRF_TEMPLATE = "OBSOLETE";
    /**
     * CAMM_COLUMN_TITLE and CAMM_LINK_TIP hold "OBSOLETE" like every field in this section, so
     * they are equal to each other and to all the obsolete keys above.
     */
    public static final String CAMM_COLUMN_TITLE                = "OBSOLETE";
    public static final String CAMM_LINK_TIP                = "OBSOLETE";
}
