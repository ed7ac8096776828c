/*
 * Holds public static final String constants, grouped by the in-file comments into sections for
 * labels, actions, messages, menus, JSP settings, thread pools, server properties and more, plus a
 * private constructor. No method reads or changes state. For most constants the value is the same
 * text as the field name, so a caller passing a constant passes that exact text onward; a few
 * values differ from their names. Every initializer is a string literal, so each field is a
 * compile-time constant that javac copies into the classes that use it; changing a value only
 * takes effect in those classes after they are recompiled.
 */
package oracle.sysman.emas.rsc.oc4j;

/**
 * Message keys for OC4J Resource Center
 * 
 */

public final class OC4JMsgID
{
  // OC4JHomePage
  public static final String OC4J_LABEL = "OC4J_LABEL";
  /**
   * The value of each field here is its own name spelled out in capitals, so TYPE holds the text
   * TYPE. Any table the text is looked up in has to hold exactly that spelling and case, because
   * Java string comparison with equals is case sensitive and "Type" would not match "TYPE".
   */
  public static final String TYPE = "TYPE";
  public static final String NAME = "NAME";
  public static final String CLASS = "CLASS";
  public static final String AUTHORIZATION = "AUTHORIZATION";
  public static final String LOOKUP_CONTEXT = "LOOKUP_CONTEXT";
  public static final String EDIT_CONTEXT = "EDIT_CONTEXT";
  public static final String PROTOCOL= "PROTOCOL";
  /**
   * HOST and PORT are separate keys from the longer host and port constants further down, such as
   * HOST_PARENS and the SVRPROPS port labels. Each holds its own distinct text, so an entry for
   * one is never found through another.
   */
  public static final String HOST = "HOST";
  public static final String PORT = "PORT";
  public static final String CONFIG_PROPS = "CONFIG_PROPS";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String CLASSPATH = "CLASSPATH";
  public static final String HOME = "HOME";
  public static final String PERFORMANCE = "PERFORMANCE";
  public static final String PATH = "PATH";
  /**
   * NUMBER_OF_JVMS and INVALID_VALUE carry no whitespace around the equals sign, unlike their
   * neighbours. Spacing in the source has no effect on the compiled value, which is still the same
   * text as the name.
   */
  public static final String NUMBER_OF_JVMS ="NUMBER_OF_JVMS";
  public static final String INVALID_VALUE ="INVALID_VALUE";
  
  // Actions
  public static final String START = "START";
  /**
   * The action constants hold plain verbs such as START and STOP as their text. They are Strings,
   * not an enum, so the compiler cannot catch a misspelt literal written elsewhere in place of one
   * of these fields; referring to the field keeps the text consistent.
   */
  public static final String STOP = "STOP";
  public static final String RESTART = "RESTART";
  public static final String DEPLOY = "DEPLOY";
  public static final String UNDEPLOY = "UNDEPLOY";
  public static final String REDEPLOY = "REDEPLOY";
  public static final String UPDATE = "UPDATE";
  public static final String FETCH = "FETCH";
  /**
   * REGISTER and UNREGISTER are distinct values even though one contains the other as a suffix. A
   * check using contains or endsWith instead of equals would match REGISTER inside UNREGISTER, so
   * exact comparison is needed to tell them apart.
   */
  public static final String REGISTER = "REGISTER";
  public static final String UNREGISTER = "UNREGISTER";

  // App Start/Stop/Restart Advisories
  public static final String CONFIRM_RESTART_APP = "CONFIRM_RESTART_APP";
  /**
   * Each confirm key has a companion ending in _MSG, for example CONFIRM_STOP_APP and
   * CONFIRM_STOP_APP_MSG. They are two independent strings, so a lookup source needs an entry
   * under each value for both to resolve.
   */
  public static final String CONFIRM_STOP_APP = "CONFIRM_STOP_APP";
  public static final String CONFIRM_RESTART_APP_MSG = "CONFIRM_RESTART_APP_MSG";
  public static final String CONFIRM_STOP_APP_MSG = "CONFIRM_STOP_APP_MSG";

  // Messages
  public static final String OPERATION_SUCCEEDED = "OPERATION_SUCCEEDED";
  /**
   * OPERATION_SUCCEEDED and OPERATION_FAILED are plain strings with no attached numeric code. Any
   * mapping from a result to one of these keys is done outside this class.
   */
  public static final String OPERATION_FAILED = "OPERATION_FAILED";
  /**
   * The ERROR_GETTING keys each name a single retrieval step in their own text, for example
   * ERROR_GETTING_APP_NAMES. The value equals the name, so the key text itself is what gets passed
   * along.
   */
  public static final String ERROR_GETTING_RESULT_OF_PCS_OPERATION ="ERROR_GETTING_RESULT_OF_PCS_OPERATION";
  public static final String ERROR_GETTING_APP_OBJECT_NAME ="ERROR_GETTING_APP_OBJECT_NAME";
  public static final String ERROR_GETTING_APP_NAMES ="ERROR_GETTING_APP_NAMES";
  public static final String ERROR_GETTING_GROUP_MEMBERS ="ERROR_GETTING_GROUP_MEMBERS";
  public static final String ERROR_GETTING_MBEAN_OBJECT_NAME ="ERROR_GETTING_MBEAN_OBJECT_NAME";
  public static final String PROCESS_CONTROL_OPERATION_FAILED ="PROCESS_CONTROL_OPERATION_FAILED";
  /**
   * OK and CANCEL sit among the message keys but are ordinary String constants like the rest.
   * Nothing in this class ties them to any dialog or to the CANCEL action of some other type.
   */
  public static final String OK ="OK";
  public static final String CANCEL ="CANCEL";
  
  // Summary Tab

  public static final String CONTAINER_RESOURCES = "CONTAINER_RESOURCES";
  /**
   * The summary tab keys are grouped only by the comment above them. Java attaches no grouping to
   * fields, so reflection over this class returns them in no order that the language guarantees.
   */
  public static final String DATASOURCES = "DATASOURCES";
  public static final String CONNECTION_POOLS = "CONNECTION_POOLS";
  public static final String WEB_SERVICES = "WEB_SERVICES";
  public static final String JMS_PROVIDERS = "JMS_PROVIDERS";
  public static final String LISTENING_END_POINTS = "LISTENING_END_POINTS";
  
  public static final String SYSTEM_RESOURCES = "SYSTEM_RESOURCES";
  /**
   * SYSTEM_RESOURCES starts a second block of summary labels after a blank line. As with the block
   * above, each value is the field name verbatim.
   */
  public static final String CPU_USAGE = "CPU_USAGE";
  public static final String MEMORY_USAGE = "MEMORY_USAGE";
  public static final String HEAP_USAGE = "HEAP_USAGE";
  public static final String JDBC_JTA_USAGE = "JDBC_JTA_USAGE";
  /**
   * Counts and rates use separate keys: OPEN_JDBC_CONN versus OPEN_JDBC_RATE, and TXN_COMMITS
   * versus TXN_COMMIT_RATE. A caller choosing between a count and a rate must pick the matching
   * constant, because the texts differ.
   */
  public static final String OPEN_JDBC_CONN = "OPEN_JDBC_CONN";
  public static final String TOTAL_JDBC_CONN = "TOTAL_JDBC_CONN";
  public static final String ACTIVE_TXNS = "ACTIVE_TXNS";
  public static final String TXN_COMMITS = "TXN_COMMITS";
  public static final String TXN_ROLLBACKS = "TXN_ROLLBACKS";
  public static final String OPEN_JDBC_RATE = "OPEN_JDBC_RATE";
  public static final String TXN_COMMIT_RATE = "TXN_COMMIT_RATE";
  public static final String TXN_ROLLBACK_RATE = "TXN_ROLLBACK_RATE";

  // jspProps
  public static final String JSP_PROPS_HDR = "JSP_PROPS_HDR";
  /**
   * The JSP property keys keep their names and values identical letter for letter even where the
   * name is shortened. For example, JSP_PROPS_EXTERNAL_RESOUR holds the text
   * JSP_PROPS_EXTERNAL_RESOUR, so a lookup entry must use that exact truncated form.
   */
  public static final String GLOBAL_JSP_PROPS_HDR = "GLOBAL_JSP_PROPS_HDR";
  public static final String JSP_CONFIG_PARAMS_HEADER = "JSP_CONFIG_PARAMS_HEADER";
  public static final String JSP_CONFIG_PARAMS_TEXT = "JSP_CONFIG_PARAMS_TEXT";
  public static final String JSP_CONFIG_COMPILE_TIME = "JSP_CONFIG_COMPILE_TIME";
  public static final String JSP_PROPS_EMIT_DEBUG_INFO = "JSP_PROPS_EMIT_DEBUG_INFO";
  public static final String JSP_PROPS_EXTERNAL_RESOUR = "JSP_PROPS_EXTERNAL_RESOUR";
  public static final String JSP_PROPS_GENERATE_STATIC = "JSP_PROPS_GENERATE_STATIC";
  public static final String JSP_PROPS_ACCEPT_DUPLICAT = "JSP_PROPS_ACCEPT_DUPLICAT";
  public static final String JSP_PROPS_REDUCE_CODE_SIZ = "JSP_PROPS_REDUCE_CODE_SIZ";
  public static final String JSP_PROPS_VALIDATE_XML = "JSP_PROPS_VALIDATE_XML";
  public static final String JSP_PROPS_EXTRA_IMPORT_PA = "JSP_PROPS_EXTRA_IMPORT_PA";
  /**
   * Keys ending in _HINT, here and in JSP_PROPS_TIMEOUT_HINT and JSP_PROPS_TAGLIB_LOC_HINT, are
   * separate values from the keys they sit beside. Each needs its own entry wherever the text is
   * resolved.
   */
  public static final String JSP_PROPS_EXTRA_IMPORTS_HINT = "JSP_PROPS_EXTRA_IMPORTS_HINT";
  public static final String JSP_CONFIG_RUNTIME = "JSP_CONFIG_RUNTIME";
  public static final String JSP_PROPS_DEBUG_MODE = "JSP_PROPS_DEBUG_MODE";
  public static final String JSP_PROPS_PRECOMPILE_CHEC = "JSP_PROPS_PRECOMPILE_CHEC";
  public static final String JSP_PROPS_WHEN_A_JSP_CHAN = "JSP_PROPS_WHEN_A_JSP_CHAN";
  public static final String JSP_PROPS_RECOMPILE_JSP = "JSP_PROPS_RECOMPILE_JSP";
  public static final String JSP_PROPS_RELOAD_CLASSES = "JSP_PROPS_RELOAD_CLASSES";
  public static final String JSP_PROPS_DO_NOTHING = "JSP_PROPS_DO_NOTHING";
  public static final String JSP_PROPS_TAGS_REUSE_DEFA = "JSP_PROPS_TAGS_REUSE_DEFA";
  /**
   * JSP_PROPS_COMPILE_TIME and JSP_CONFIG_COMPILE_TIME are two different constants with different
   * texts. Swapping one for the other compiles without error but yields a different key.
   */
  public static final String JSP_PROPS_COMPILE_TIME = "JSP_PROPS_COMPILE_TIME";
  public static final String JSP_PROPS_RUN_TIME = "JSP_PROPS_RUN_TIME";
  public static final String JSP_PROPS_COMPILE_TIME_WI = "JSP_PROPS_COMPILE_TIME_WI";
  public static final String JSP_OC4J_CONFIG_HEADER = "JSP_OC4J_CONFIG_HEADER";
  public static final String JSP_OC4J_CONFIG_TEXT = "JSP_OC4J_CONFIG_TEXT";
  public static final String JSP_PROPS_PRINT_NULL = "JSP_PROPS_PRINT_NULL";
  public static final String JSP_PROPS_TIMEOUT = "JSP_PROPS_TIMEOUT";
  public static final String JSP_PROPS_TIMEOUT_HINT = "JSP_PROPS_TIMEOUT_HINT";
  public static final String JSP_PROPS_CACHE_TLDS = "JSP_PROPS_CACHE_TLDS";
  /**
   * The three cache TLD choices ON, STD and OFF are three unrelated strings. The class does not
   * enumerate them, so code that lists the choices has to name each constant itself.
   */
  public static final String JSP_PROPS_CACHE_TLDS_ON = "JSP_PROPS_CACHE_TLDS_ON";
  public static final String JSP_PROPS_CACHE_TLDS_STD = "JSP_PROPS_CACHE_TLDS_STD";
  public static final String JSP_PROPS_CACHE_TLDS_OFF = "JSP_PROPS_CACHE_TLDS_OFF";
  public static final String JSP_PROPS_TAGLIB_LOC_HINT = "JSP_PROPS_TAGLIB_LOC_HINT";
  public static final String JSP_PROPS_TAGLIB_LOC = "JSP_PROPS_TAGLIB_LOC";
 
  // oc4jWebApps
  public static final String COMPONENTS = "COMPONENTS";
  /**
   * The NO_ prefix pattern pairs a key with its empty-case counterpart, such as COMPONENTS with
   * NO_COMPONENTS and SERVLETS with NO_SERVLETS. Both halves are independent values.
   */
  public static final String NO_COMPONENTS = "NO_COMPONENTS";

  /**
   * HOST_PARENS is a separate key from HOST; its value is the text HOST_PARENS. Code that wants
   * this variant must reference this field and not HOST.
   */
  public static final String HOST_PARENS = "HOST_PARENS";
  public static final String MOST_REQUESTED ="MOST_REQUESTED";
  public static final String PROCTIME ="PROCTIME";
  public static final String AVGSVLTJSPPROCTIME ="AVGSVLTJSPPROCTIME";
  public static final String SVLTJSPREQUESTS ="SVLTJSPREQUESTS";
  public static final String SERVLETJSPPROCTIME ="SERVLETJSPPROCTIME";
  /**
   * AVGEJBTIME, EJBMETHODS and EJBTIME run words together with no underscores in both name and
   * value. The same spelling must be used wherever the key text is matched.
   */
  public static final String AVGEJBTIME ="AVGEJBTIME";
  public static final String EJBMETHODS ="EJBMETHODS";
  public static final String EJBTIME ="EJBTIME";
  public static final String OC4JNAME ="OC4JNAME";
  public static final String APPLICATION ="APPLICATION";
  public static final String WEBMODULE ="WEBMODULE";
  public static final String AVGPROCTIME ="AVGPROCTIME";
  public static final String REQUESTS ="REQUESTS";
  public static final String WEBMODULES ="WEBMODULES";
  public static final String EJBMODULES ="EJBMODULES";
  public static final String EJBS ="EJBS";
  public static final String SERVLETS ="SERVLETS";
  public static final String JSPS ="JSPS";
  /**
   * NO_SERVLETS has two spaces before the equals sign in the source. This does not affect the
   * value, which is NO_SERVLETS.
   */
  public static final String NO_SERVLETS  ="NO_SERVLETS";
  public static final String NO_JSPS ="NO_JSPS";
  public static final String OC4J_CHART ="OC4J_CHART";
  public static final String POTENTIAL_PROBS ="POTENTIAL_PROBS";
  public static final String APPS_DEPLOY ="APPS_DEPLOY";
  public static final String OC4J_APPS ="OC4J_APPS";
  public static final String OC4J_DEPLOY ="OC4J_DEPLOY";
  public static final String AVAILPERCENT ="AVAILPERCENT";
  public static final String SLA ="SLA";
  public static final String ACTUAL ="ACTUAL";
  public static final String EXPECTED ="EXPECTED";
  public static final String DEPLOYMENT ="DEPLOYMENT";
  public static final String ACTIVEREQUESTS ="ACTIVEREQUESTS";
  public static final String REQPROCTIME ="REQPROCTIME";
  public static final String ACTIVEEJBS ="ACTIVEEJBS";
  public static final String AVGCLIENTPROCTIME ="AVGCLIENTPROCTIME";
  public static final String REQUESTSPERSECOND ="REQUESTSPERSECOND";
  public static final String REQUESTSPROCESSED ="REQUESTSPROCESSED";
  public static final String TOTCLIENTPROCTIME ="TOTCLIENTPROCTIME";
  public static final String EVENTS ="EVENTS";
  /**
   * OC4J_RESOURCE_CENTER and the DEPLOYED_APPLICATION and APPLICATION_STATUS keys after it are
   * still in the oc4jWebApps block. Only the comment places them there; Java records no such
   * grouping.
   */
  public static final String OC4J_RESOURCE_CENTER ="OC4J_RESOURCE_CENTER";
  public static final String DEPLOYED_APPLICATION ="DEPLOYED_APPLICATION";
  public static final String APPLICATION_STATUS ="APPLICATION_STATUS";
  public static final String NO_APPLICATIONS_FOUND ="NO_APPLICATIONS_FOUND";
  public static final String DEPLOYMENTS ="DEPLOYMENTS";
  
  // Menus
  public static final String OC4J_MENU ="OC4J_MENU";
  /**
   * Menu keys end in _MENU and differ from the action keys of the same verb. For example, DEPLOY
   * holds DEPLOY while DEPLOY_MENU holds DEPLOY_MENU, so passing one where the other is meant
   * gives a different text.
   */
  public static final String OC4JJVM_MENU ="OC4JJVM_MENU";
  public static final String PERFORMANCE_SUBMENU ="PERFORMANCE_SUBMENU";
  /**
   * PERFORMANCE_SUMMARY_MENU carries trailing whitespace after its semicolon, which has no effect
   * on the value.
   */
  public static final String PERFORMANCE_SUMMARY_MENU ="PERFORMANCE_SUMMARY_MENU"; 
  public static final String PERFORMANCE_TOP_SERVLETS_MENU ="PERFORMANCE_TOP_SERVLETS_MENU";
  public static final String PERFORMANCE_TOP_JSPS_MENU ="PERFORMANCE_TOP_JSPS_MENU";
  public static final String PERFORMANCE_TOP_EJB_METHODS_MENU ="PERFORMANCE_TOP_EJB_METHODS_MENU";
  public static final String PERFORMANCE_JVM_METRICS_MENU ="PERFORMANCE_JVM_METRICS_MENU";
  public static final String APPLICATIONS_MENU ="APPLICATIONS_MENU";
  public static final String WEB_SERVICES_MENU  ="WEB_SERVICES_MENU";
  public static final String ADMINISTRATION_MENU ="ADMINISTRATION_MENU";
  public static final String POLICY_MGMT_MENU ="POLICY_MGMT_MENU";
  public static final String J2EE_DEPLOYMENT_MENU ="J2EE_DEPLOYMENT_MENU";
  public static final String DEPLOY_MENU ="DEPLOY_MENU";
  public static final String UNDEPLOY_MENU ="UNDEPLOY_MENU";
  public static final String REDEPLOY_MENU ="REDEPLOY_MENU";
  public static final String UPDATE_MENU ="UPDATE_MENU";
  public static final String REGISTER_MENU ="REGISTER_MENU";
  public static final String UNREGISTER_MENU ="UNREGISTER_MENU";
  public static final String REGISTERED_APP_MENU ="REGISTERED_APP_MENU";
  public static final String FETCH_MENU ="FETCH_MENU";
  
  // OC4JTracing

  public static final String SERVER_PROPS_HDR = "SERVER_PROPS_HDR";
  /**
   * The tracing-section headers all end in _HDR. SERVER_PROPS_HDR, listed first after the blank
   * line, follows the same value-equals-name rule.
   */
  public static final String TRACING_PROPS_HDR = "TRACING_PROPS_HDR";
  public static final String ENTERPRISE_MSG_SERVICE = "ENTERPRISE_MSG_SERVICE";
  public static final String JNDI_BROWSER_HDR = "JNDI_BROWSER_HDR";
  public static final String SYSTEM_MBEAN_BROWSER_HDR = "SYSTEM_MBEAN_BROWSER_HDR";
  public static final String NOTIFICATIONS_RECD_HDR = "NOTIFICATIONS_RECD_HDR";
  public static final String NOTIFICATIONS_SUBSCRIBED_HDR = "NOTIFICATIONS_SUBSCRIBED_HDR";
  public static final String CLUSTERING_PROPS_HDR = "CLUSTERING_PROPS_HDR";
  public static final String APPLICATION_MBEANS_HDR = "APPLICATION_MBEANS_HDR";
  public static final String TOPLINK_SESSIONS_HDR = "TOPLINK_SESSIONS_HDR";
 
  // oc4jThreadPools  
  
  public static final String COMMIT_THREAD_POOL_CFG_CHANGES_ERROR = "COMMIT_THREAD_POOL_CFG_CHANGES_ERROR";
  /**
   * COMMIT_THREAD_POOL_CFG_CHANGES_ERROR and INIT_THREAD_POOL_CFG_MBEAN_ERROR are error keys
   * placed ahead of the thread pool headers. Each value repeats its name.
   */
  public static final String INIT_THREAD_POOL_CFG_MBEAN_ERROR = "INIT_THREAD_POOL_CFG_MBEAN_ERROR";
  public static final String TASK_MANAGER_THREAD_POOL_HDR = "TASK_MANAGER_THREAD_POOL_HDR" ;
  public static final String THREAD_POOL_CFG_HDR = "THREAD_POOL_CFG_HDR";
  public static final String TASK_MANAGER_CONFIG = "TASK_MANAGER_CONFIG" ;
  public static final String TASK_MANAGER_INST = "TASK_MANAGER_INST" ;
  /**
   * EXECUTION_FREQUENCY and EXECUTION_FREQUENCY_TIP form a label and companion pair held as two
   * separate strings.
   */
  public static final String EXECUTION_FREQUENCY = "EXECUTION_FREQUENCY" ;
  public static final String EXECUTION_FREQUENCY_TIP = "EXECUTION_FREQUENCY_TIP" ;
  public static final String NUMBER_OF_PENDING_TASKS = "NUMBER_OF_PENDING_TASKS" ;
  public static final String THREAD_POOLS_CONFIG = "THREAD_POOLS_CONFIG" ;
  public static final String THREAD_POOL_INST = "THREAD_POOL_INST" ;
  public static final String APP_SERVER_THREAD_POOL = "APP_SERVER_THREAD_POOL" ;
  public static final String WORKER_THREAD_POOL = "WORKER_THREAD_POOL" ;
  public static final String CONNECTION_THREAD_POOL = "CONNECTION_THREAD_POOL" ;
  public static final String WORK_MGMT_THREAD_POOL = "WORK_MGMT_THREAD_POOL" ;
  public static final String THREAD_POOL_TABLE_SUMMARY = "THREAD_POOL_TABLE_SUMMARY" ;
  public static final String NO_THREAD_POOLS_FOUND_MSG = "NO_THREAD_POOLS_FOUND_MSG" ;
  /**
   * The pool size keys THREAD_POOL_POOL_SIZE, THREAD_POOL_MAX_POOL_SIZE and
   * THREAD_POOL_MIN_POOL_SIZE differ only in the middle word. An exact match is needed to pick the
   * right one.
   */
  public static final String THREAD_POOL_POOL_SIZE = "THREAD_POOL_POOL_SIZE" ;
  public static final String THREAD_POOL_MAX_POOL_SIZE = "THREAD_POOL_MAX_POOL_SIZE" ;
  public static final String THREAD_POOL_MIN_POOL_SIZE = "THREAD_POOL_MIN_POOL_SIZE" ;
  public static final String KEEP_ALIVE = "KEEP_ALIVE" ;
  public static final String DURATION = "DURATION" ;
  public static final String UNIT = "UNIT" ;
  public static final String THREAD_POOL_QUEUE_SIZE = "THREAD_POOL_QUEUE_SIZE" ;
  public static final String THREAD_POOL_QUEUE_CAPACITY = "THREAD_POOL_QUEUE_CAPACITY" ;
  public static final String THREAD_POOL_DEBUG_MODE = "THREAD_POOL_DEBUG_MODE" ;
  public static final String THREAD_POOL_STACK_SIZE = "THREAD_POOL_STACK_SIZE" ;
  /**
   * Here the field name and its value differ. THREAD_POOL_MIN_POOL_SIZE_POS_INT holds the text
   * THREAD_POOL_MIN_POOL_SIZE_NON_NEG, so a lookup keyed on text has to hold an entry under the
   * _NON_NEG spelling; an entry spelt like the field name would not be found.
   */
  public static final String THREAD_POOL_MIN_POOL_SIZE_POS_INT = "THREAD_POOL_MIN_POOL_SIZE_NON_NEG" ;
  /**
   * As with the line above, the name ends in _POS_INT but the value ends in _NON_NEG. A caller
   * passing this constant supplies THREAD_POOL_MAX_POOL_SIZE_NON_NEG.
   */
  public static final String THREAD_POOL_MAX_POOL_SIZE_POS_INT = "THREAD_POOL_MAX_POOL_SIZE_NON_NEG" ;
  /**
   * THREAD_POOL_MIN_GT_MAX and THREAD_POOL_KEEP_ALIVE_GT_MINUS_ONE hold their names verbatim. No
   * check of the sizes or keep-alive values happens in this class; these are only texts.
   */
  public static final String THREAD_POOL_MIN_GT_MAX = "THREAD_POOL_MIN_GT_MAX" ;
  public static final String THREAD_POOL_KEEP_ALIVE_GT_MINUS_ONE = "THREAD_POOL_KEEP_ALIVE_GT_MINUS_ONE" ;
  public static final String SET_THREADPOOL_DATA_FAILED = "SET_THREADPOOL_DATA_FAILED" ;

  /**
   * These four fields use short values that differ from their names. For example,
   * STANDARD_THREADPOOL holds STD_THREADPOOL and CUSTOM_THREADPOOLINFO holds CUST_THDPOOL_INFO, so
   * entries must be keyed by the short forms.
   */
  public static final String STANDARD_THREADPOOL = "STD_THREADPOOL";
  public static final String CUSTOM_THREADPOOL = "CUST_THREADPOOL";
  public static final String STANDARD_THREADPOOLINFO = "STD_THDPOOL_INFO";
  public static final String CUSTOM_THREADPOOLINFO = "CUST_THDPOOL_INFO";
  
  /**
   * The apply-changes keys come in a title, confirm and result sequence. SAVE_AND_RESTART and SAVE
   * are distinct values, and neither is checked for prefix overlap here.
   */
  public static final String THREAD_POOL_MODIFY_INFO_MSG = "THREAD_POOL_MODIFY_INFO_MSG";
  public static final String APPLY_THREAD_POOL_CHANGES_TITLE = "APPLY_THREAD_POOL_CHANGES_TITLE";
  public static final String CONFIRM_APPLY_THREAD_POOL_CHANGES_MSG = "CONFIRM_APPLY_THREAD_POOL_CHANGES_MSG";
  public static final String SAVE_AND_RESTART = "SAVE_AND_RESTART";
  public static final String SAVE = "SAVE";
  public static final String CHANGES_APPLIED_RESTARTED_MSG = "CHANGES_APPLIED_RESTARTED_MSG";
  public static final String CHANGES_APPLIED_MSG = "CHANGES_APPLIED_MSG";
  public static final String FAILED_TO_SAVE_AND_RESTART_MSG = "FAILED_TO_SAVE_AND_RESTART_MSG";
  /**
   * SYNC_GROUP_MEMBER_MSG and SYNC_GROUP_MSG differ only by the MEMBER word. Exact equality
   * distinguishes them, while a startsWith check on SYNC_GROUP would not.
   */
  public static final String SYNC_GROUP_MEMBER_MSG = "SYNC_GROUP_MEMBER_MSG";
  public static final String SYNC_GROUP_MSG = "SYNC_GROUP_MSG";
  
  // oc4jUtil
  
  public static final String VIEW_DEPLOYMENT_DESCRIPTOR ="VIEW_DEPLOYMENT_DESCRIPTOR";
  /**
   * The VIEW_ descriptor keys are four separate values. VIEW_DESCRIPTOR is the shortest, and each
   * other key contains it only partly, so none of them is a substring of another.
   */
  public static final String VIEW_PROPRIETARY_DEPLOYMENT_DESCRIPTOR ="VIEW_PROPRIETARY_DEPLOYMENT_DESCRIPTOR";
  public static final String VIEW_DS_DEPLOYMENT_DESCRIPTOR ="VIEW_DS_DEPLOYMENT_DESCRIPTOR";
  public static final String VIEW_DESCRIPTOR="VIEW_DESCRIPTOR";
  public static final String JVM_OVERVIEW="JVM_OVERVIEW";
  public static final String JVM_PERFORMANCE="JVM_PERFORMANCE";

  // Resource Center Page Resources dataSources
  public static final String APPLICATION_NAME ="APPLICATION_NAME";
  /**
   * SHARED_LIBRARIES, PUBLISH_SHARED_LIBRARY and VIEW_SHARED_LIBRARY share a stem but are separate
   * texts.
   */
  public static final String SHARED_LIBRARIES="SHARED_LIBRARIES";
  public static final String PUBLISH_SHARED_LIBRARY="PUBLISH_SHARED_LIBRARY";
  public static final String VIEW_SHARED_LIBRARY="VIEW_SHARED_LIBRARY";
  
  // Resource Center Page Resources connectionPools
  public static final String CONNECTION_POOL="CONNECTION_POOL";
  /**
   * LOGIN_TIMEOUT_SECONDS is a text key like the rest. The SECONDS in its name is part of the
   * string and carries no numeric unit in Java.
   */
  public static final String LOGIN_TIMEOUT_SECONDS="LOGIN_TIMEOUT_SECONDS";
  public static final String MANAGED="MANAGED";
  public static final String NATIVE="NATIVE";
  public static final String EDIT_CONNECTION_POOL="EDIT_CONNECTION_POOL";
  public static final String CONNECTION_FACTORY_CLASS="CONNECTION_FACTORY_CLASS";
  public static final String DATA_SOURCES="DATA_SOURCES";
  /**
   * OC4J_MANAGED and MANAGED are two different keys, even though one ends with the other's text.
   */
  public static final String OC4J_MANAGED="OC4J_MANAGED";
  public static final String CONNECTION_FACTORY="CONNECTION_FACTORY";
  public static final String NO_DATASOURCES_FOUND="NO_DATASOURCES_FOUND";
  public static final String NO_CONNECTIONPOOLS_FOUND="NO_CONNECTIONPOOLS_FOUND";
  
  // resctr Java Services 1 
  public static final String ADHOCTRACE = "ADHOCTRACE";
  /**
   * STARTUP_SHUTDOWN_CLASSES and EDIT_STARTUP_SHUTDOWN_CLASS have extra spaces before the equals
   * sign that do not reach the value.
   */
  public static final String STARTUP_SHUTDOWN_CLASSES  = "STARTUP_SHUTDOWN_CLASSES";
  public static final String EDIT_STARTUP_SHUTDOWN_CLASS  = "EDIT_STARTUP_SHUTDOWN_CLASS";
  public static final String SELECT_SHARED_LIBRARY  = "SELECT_SHARED_LIBRARY";
  
  /**
   * INVALID_HEAP_SIZE and HEAP_SIZE_DESC are texts only; no heap value is parsed or checked in
   * this class.
   */
  public static final String INVALID_HEAP_SIZE = "INVALID_HEAP_SIZE";
  public static final String HEAP_SIZE_DESC = "HEAP_SIZE_DESC";
  public static final String MODEL_BEAN_ACCESS_ERROR = "MODEL_BEAN_ACCESS_ERROR";
  public static final String NUM_PROCESSES = "NUM_PROCESSES";
  public static final String NUM_PROCESSES_DESC = "NUM_PROCESSES_DESC";
  public static final String COMMON_JAVA_START_OPTIONS = "COMMON_JAVA_START_OPTIONS";
  public static final String START_OPTIONS = "START_OPTIONS";
  public static final String SERVER_VM = "SERVER_VM";
  
  // VBoxRadioOptionSingle
  public static final String VERBOSE = "VERBOSE";
  /**
   * VERBOSE and VERBOSE_GC are distinct values, and the first is a prefix of the second. Prefix
   * matching cannot tell them apart, while equals can.
   */
  public static final String VERBOSE_GC = "VERBOSE_GC";
  public static final String INIT_HEAP_SIZE = "INIT_HEAP_SIZE";
  public static final String MAX_HEAP_SIZE = "MAX_HEAP_SIZE";

  // VSectionHeading1
  public static final String CONFIG_PLATFORM_MBEANS = "CONFIG_PLATFORM_MBEANS";
  /**
   * Each configure block here has a CONFIG_, an ENABLE_ and a NO_..._FOUND key. For example,
   * CONFIG_PLATFORM_MBEANS, ENABLE_PLATFORM_MBEANS and NO_PLATFORM_MBEANS_FOUND are three
   * independent strings.
   */
  public static final String ENABLE_PLATFORM_MBEANS = "ENABLE_PLATFORM_MBEANS";
  public static final String NO_PLATFORM_MBEANS_FOUND = "NO_PLATFORM_MBEANS_FOUND";

  public static final String CONFIG_JDEV_PROFILER = "CONFIG_JDEV_PROFILER";
  public static final String ENABLE_JDEV_PROFILER = "ENABLE_JDEV_PROFILER";
  public static final String NO_JDEV_PROF_OPTIONS_FOUND = "NO_JDEV_PROF_OPTIONS_FOUND";
  public static final String JAVA_START_OPTIONS = "JAVA_START_OPTIONS";
  public static final String ADD_ANOTHER_ROW = "ADD_ANOTHER_ROW";
  public static final String NO_JAVA_START_OPTIONS_FOUND = "NO_JAVA_START_OPTIONS_FOUND";

  // VTableConfigJavaStartOptions
  public static final String OPTION_HDR = "OPTION_HDR";
  /**
   * The table header keys end in _HDR. NAME_HDR is a different value from NAME, which is declared
   * near the top.
   */
  public static final String VALUE_HDR = "VALUE_HDR";
  public static final String NAME_HDR = "NAME_HDR";
  public static final String DELETE_HDR = "DELETE_HDR";
  
  // VSectionHeading2
  public static final String JAVA_STOP_OPTIONS = "JAVA_STOP_OPTIONS";
  /**
   * JAVA_STOP_OPTIONS mirrors JAVA_START_OPTIONS, declared above, with its own text.
   */
  public static final String NO_JAVA_STOP_OPTIONS_FOUND = "NO_JAVA_STOP_OPTIONS_FOUND";

  // VTableOC4JOptions
  public static final String OC4J_OPTIONS = "OC4J_OPTIONS";
  public static final String NO_OC4J_OPTIONS_FOUND = "NO_OC4J_OPTIONS_FOUND";

  // VTableHorizontalEnvVarOptions
  public static final String ENV_VARIABLES = "ENV_VARIABLES";
  public static final String NO_ENV_VARS_FOUND = "NO_ENV_VARS_FOUND";

  // VTableHorizontalInheritedEnvVarOptions
  public static final String NO_INHERITED_ENV_VARS_FOUND = "NO_INHERITED_ENV_VARS_FOUND";

  // serviceTracing
  public static final String GENERAL_HDR = "GENERAL_HDR";
  /**
   * The tracing toggles ENABLE_TRACING, ENABLE_HIST_TRACING and ENABLE_SQL_TRACING are separate
   * keys. ENABLE_GLOBAL_TRACING and ENABLE_AGGREGATED_TRACING further down add two more.
   */
  public static final String ENABLE_TRACING = "ENABLE_TRACING";
  public static final String ENABLE_HIST_TRACING = "ENABLE_HIST_TRACING";
  public static final String ENABLE_SQL_TRACING = "ENABLE_SQL_TRACING";
  public static final String INTERACTIVE_TRACING = "INTERACTIVE_TRACING";
  /**
   * MAX_REC_PER_TRACE, MAX_TRACES_IN_MEM, MAX_NUM_URLS and MAX_NUM_TRACE_FILES hold only label
   * texts; no limits are stored or enforced in this class.
   */
  public static final String MAX_REC_PER_TRACE = "MAX_REC_PER_TRACE";
  public static final String MAX_TRACES_IN_MEM = "MAX_TRACES_IN_MEM";
  public static final String HIST_TRACING = "HIST_TRACING";
  public static final String MAX_NUM_URLS = "MAX_NUM_URLS";
  public static final String MAX_NUM_TRACE_FILES = "MAX_NUM_TRACE_FILES";
  public static final String FREQ_TO_GEN_TRACE_FILE = "FREQ_TO_GEN_TRACE_FILE";
  public static final String SYS_PROPS_HDR = "SYS_PROPS_HDR";
  public static final String NO_SYS_PROPS_FOUND = "NO_SYS_PROPS_FOUND";
  public static final String MULTI_VM_CONFIG = "MULTI_VM_CONFIG";
  public static final String FAILED_TO_COMMIT = "FAILED_TO_COMMIT";
  public static final String REASON_FOR_FAILURE = "REASON_FOR_FAILURE";
  public static final String SERV_PROP_MODIFY_INFO_MSG = "SERV_PROP_MODIFY_INFO_MSG";
  public static final String UPDATE_FAILED = "UPDATE_FAILED";
  
  // Server Props Page
  public static final String SVRPROP_RESTART_LINK_LABEL = "SVRPROP_RESTART_LINK_LABEL";
  /**
   * The server property page messages come in variants for identical and not-identical
   * configuration, each with a _SOME_STOPPED form. That gives four distinct texts for the first
   * pair of ideas alone.
   */
  public static final String SVRPROP_IDENTICAL_CONF_PAGE_MSG = "SVRPROP_IDENTICAL_CONF_PAGE_MSG";
  public static final String SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG = "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG";
  public static final String SVRPROP_IDENTICAL_CONF_PAGE_MSG_SOME_STOPPED = "SVRPROP_IDENTICAL_CONF_PAGE_MSG_SOME_STOPPED";
  public static final String SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_SOME_STOPPED = "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_SOME_STOPPED";
  public static final String SVRPROPS_MULTI_JVM_CONF = "SVRPROPS_MULTI_JVM_CONF";
  public static final String SVRPROPS_LABEL_NUM_OF_PROCS = "SVRPROPS_LABEL_NUM_OF_PROCS";
  public static final String SVRPROPS_LABEL_PORT_CONF = "SVRPROPS_LABEL_PORT_CONF";
  public static final String SVRPROPS_TIP_PORT_RANGE = "SVRPROPS_TIP_PORT_RANGE";
  public static final String SVRPROPS_LABEL_RMI_PORT = "SVRPROPS_LABEL_RMI_PORT";
  public static final String SVRPROPS_LABEL_RMIS_PORT = "SVRPROPS_LABEL_RMIS_PORT";
  public static final String SVRPROPS_LABEL_JMS_PORT = "SVRPROPS_LABEL_JMS_PORT";
  public static final String SVRPROPS_LABEL_AJP_PORT = "SVRPROPS_LABEL_AJP_PORT";
  public static final String SVRPROPS_LABEL_WEBSITES_CONF = "SVRPROPS_LABEL_WEBSITES_CONF";    
  /**
   * The TALBE spelling appears in both the name and the value of these three constants. A lookup
   * entry must use that same spelling to be found.
   */
  public static final String SVRPROPS_TALBE_COL_WEBSITE_NAME = "SVRPROPS_TALBE_COL_WEBSITE_NAME";
  public static final String SVRPROPS_TALBE_COL_WEBSITE_PORT = "SVRPROPS_TALBE_COL_WEBSITE_PORT";
  public static final String SVRPROPS_TALBE_COL_WEBSITE_PROTOCOL = "SVRPROPS_TALBE_COL_WEBSITE_PROTOCOL";    
  public static final String SVRPROPS_LABEL_COMM_LINE_OP_CONF = "SVRPROPS_LABEL_COMM_LINE_OP_CONF";
  public static final String SVRPROPS_LABEL_START_JAVA_OP = "SVRPROPS_LABEL_START_JAVA_OP";
  public static final String SVRPROPS_LABEL_START_OC4J_OP = "SVRPROPS_LABEL_START_OC4J_OP";
  public static final String SVRPROPS_LABEL_STOP_JAVA_OP = "SVRPROPS_LABEL_STOP_JAVA_OP";
  public static final String SVRPROPS_TABLE_COL_OPTIONS = "SVRPROPS_TABLE_COL_OPTIONS";
  public static final String SVRPROPS_LABEL_ENV_CONF = "SVRPROPS_LABEL_ENV_CONF";
  public static final String SVRPROPS_TABLE_ENV_NAME = "SVRPROPS_TABLE_ENV_NAME";
  public static final String SVRPROPS_TABLE_ENV_VALUE = "SVRPROPS_TABLE_ENV_VALUE";
  /**
   * The field name ends in APPNED but its value ends in APPEND. Code passing
   * SVRPROPS_TABLE_ENV_APPNED supplies SVRPROPS_TABLE_ENV_APPEND, which is the text that must be
   * present in any lookup.
   */
  public static final String SVRPROPS_TABLE_ENV_APPNED = "SVRPROPS_TABLE_ENV_APPEND";
  public static final String SVRPROP_TEXT_NO_START_JAVAOPTIONS_FOUND = "SVRPROP_TEXT_NO_START_JAVAOPTIONS_FOUND";
  public static final String SVRPROP_TEXT_NO_STOP_JAVAOPTIONS_FOUND = "SVRPROP_TEXT_NO_STOP_JAVAOPTIONS_FOUND";
  public static final String SVRPROP_TEXT_NO_START_OC4JOPTIONS_FOUND = "SVRPROP_TEXT_NO_START_OC4JOPTIONS_FOUND";
  public static final String SVRPROP_TEXT_NO_ENV_FOUND = "SVRPROP_TEXT_NO_ENV_FOUND";
  /**
   * SECCEEDED is spelled the same way in the names and values of these two constants, so matching
   * entries need that spelling. The _FAILED pair below uses its own texts.
   */
  public static final String SVRPROP_GROUP_APPLY_SECCEEDED = "SVRPROP_GROUP_APPLY_SECCEEDED";
  public static final String SVRPROP_INST_APPLY_SECCEEDED = "SVRPROP_INST_APPLY_SECCEEDED";
  public static final String SVRPROP_GROUP_APPLY_FAILED = "SVRPROP_GROUP_APPLY_FAILED";
  public static final String SVRPROP_INST_APPLY_FAILED = "SVRPROP_INST_APPLY_FAILED";
  public static final String SVRPROP_TEXT_DISALLOW_MORETHANONE_ASCINST = "SVRPROP_TEXT_DISALLOW_MORETHANONE_ASCINST";
  public static final String SVRPROP_SINGLE_INST_MORETHANONE_NUMPROC_DISABLED_MSG = "SVRPROP_SINGLE_INST_MORETHANONE_NUMPROC_DISABLED_MSG";
  /**
   * These four long keys repeat the identical and not-identical and _SOME_STOPPED pattern with a
   * _WITH_MORETHANONE_NUMPROC_DISALBED infix. The infix is spelled identically in names and
   * values.
   */
  public static final String SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED = "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED";
  public static final String SVRPROP_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED = "SVRPROP_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED";
  public static final String SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED_SOME_STOPPED = "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED_SOME_STOPPED";
  public static final String SVRPROP_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED_SOME_STOPPED = "SVRPROP_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED_SOME_STOPPED";
  //Add Java Start 
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_SVRMODE = "SVRPROPS_CUSTOM_STARTJOPTIONS_SVRMODE";
  /**
   * The Java start option keys all share the SVRPROPS_CUSTOM_STARTJOPTIONS_ prefix. XMX and XMS
   * differ by one letter, so a mistyped reference compiles but selects the other text.
   */
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_JMXENABLED = "SVRPROPS_CUSTOM_STARTJOPTIONS_JMXENABLED";
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSE = "SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSE";
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSEGC = "SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSEGC";
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSECLASS = "SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSECLASS";
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_SHOWVERSION = "SVRPROPS_CUSTOM_STARTJOPTIONS_SHOWVERSION";
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_XMX = "SVRPROPS_CUSTOM_STARTJOPTIONS_XMX";
  public static final String SVRPROPS_CUSTOM_STARTJOPTIONS_XMS = "SVRPROPS_CUSTOM_STARTJOPTIONS_XMS";
  public static final String SVRPROPS_CUSTOM_SUN_ONLY = "SVRPROPS_CUSTOM_SUN_ONLY";
  
  /**
   * Three commit-processing keys cover a title, a message and a status. An _SA variant of the
   * message follows as a separate value.
   */
  public static final String SVRPROPS_COMMIT_PROCESSING_TITLE = "SVRPROPS_COMMIT_PROCESSING_TITLE";
  public static final String SVRPROPS_COMMIT_PROCESSING_MSG = "SVRPROPS_COMMIT_PROCESSING_MSG";
  public static final String SVRPROPS_COMMIT_PROCESSING_STATUS = "SVRPROPS_COMMIT_PROCESSING_STATUS";

  public static final String SVRPROPS_COMMIT_PROCESSING_MSG_SA = "SVRPROPS_COMMIT_PROCESSING_MSG_SA";

  /**
   * SYSPROP_PORT_VALIDATION_MSG uses SYSPROP while its neighbours use SVRPROP. Both prefixes are
   * part of the texts, so each must be matched as written.
   */
  public static final String SYSPROP_PORT_VALIDATION_MSG = "SYSPROP_PORT_VALIDATION_MSG";
  public static final String SVRPROP_NUMPROCS_VALIDATION_PORT_RANGE = "SVRPROP_NUMPROCS_VALIDATION_PORT_RANGE";
  public static final String SYSPROP_JOPTION_MXMSVALIDATION_MSG = "SYSPROP_JOPTION_MXMSVALIDATION_MSG";
  
  public static final String SVRPROP_TABLE_SUMMARY_WEBSITES_CONF = "SVRPROP_TABLE_SUMMARY_WEBSITES_CONF";
  public static final String SVRPROP_TABLE_SUMMARY_START_JOPTION_CONF = "SVRPROP_TABLE_SUMMARY_START_JOPTION_CONF";
  public static final String SVRPROP_TABLE_SUMMARY_START_OC4JOPTION_CONF = "SVRPROP_TABLE_SUMMARY_START_OC4JOPTION_CONF";
  public static final String SVRPROP_TABLE_SUMMARY_STOP_JOPTION_CONF = "SVRPROP_TABLE_SUMMARY_STOP_JOPTION_CONF";
  public static final String SVRPROP_TABLE_SUMMARY_ENV_CONF = "SVRPROP_TABLE_SUMMARY_ENV_CONF";
  /**
   * The error keys from NULL_PCS_CONFIG_MBEAN_ERROR onward each hold their own name. No exception
   * type or cause is attached to them here.
   */
  public static final String NULL_PCS_CONFIG_MBEAN_ERROR = "NULL_PCS_CONFIG_MBEAN_ERROR";
  public static final String MAS_CONN_ERROR = "MAS_CONN_ERROR";
  public static final String INIT_PCS_CONFIG_MBEAN_ERROR = "INIT_PCS_CONFIG_MBEAN_ERROR";
  public static final String INVALID_NUM_PROCS = "INVALID_NUM_PROCS";
  public static final String GET_JAVA_START_OPTIONS_ERROR = "GET_JAVA_START_OPTIONS_ERROR";
  public static final String INIT_START_OPTIONS_ERROR = "INIT_START_OPTIONS_ERROR";
  public static final String INIT_STOP_OPTIONS_ERROR = "INIT_STOP_OPTIONS_ERROR";
  public static final String CONFIG_PROPS_COMMIT_ERROR = "CONFIG_PROPS_COMMIT_ERROR";
  public static final String APPLY_SERVER_PROPS = "APPLY_SERVER_PROPS";
  public static final String CONFIRM_APPLY_SERVER_PROPS = "CONFIRM_APPLY_SERVER_PROPS";
  public static final String GET_NUM_PROCS_ERROR = "GET_NUM_PROCS_ERROR";
  public static final String GET_START_OPTIONS_ERROR = "GET_START_OPTIONS_ERROR";
  public static final String GET_STOP_OPTIONS_ERROR = "GET_STOP_OPTIONS_ERROR";
  public static final String PLATFORM_MBEAN_JDEV_CONFIG = "PLATFORM_MBEAN_JDEV_CONFIG";
  /**
   * CONFIRM_NUM_PROCS_CHANGES, CONFIRM_RESTART_SERVER and DID_NOT_RESTART are independent strings.
   * Any order in which they are shown is decided outside this class.
   */
  public static final String CONFIRM_NUM_PROCS_CHANGES = "CONFIRM_NUM_PROCS_CHANGES";
  public static final String CONFIRM_RESTART_SERVER = "CONFIRM_RESTART_SERVER";
  public static final String DID_NOT_RESTART = "DID_NOT_RESTART";
  public static final String INIT_SYSTEM_PROPS_ERROR = "INIT_SYSTEM_PROPS_ERROR";

  /**
   * Several keys here have a _DESC companion, such as START_PARAMETERS with START_PARAMETERS_DESC.
   * COMMON_START_OPTIONS is paired with COMMON_JAVA_START_OPTIONS_DESC, not with a
   * COMMON_START_OPTIONS_DESC.
   */
  public static final String START_PARAMETERS = "START_PARAMETERS";
  public static final String START_PARAMETERS_DESC = "START_PARAMETERS_DESC";
  public static final String COMMON_START_OPTIONS = "COMMON_START_OPTIONS";
  public static final String COMMON_JAVA_START_OPTIONS_DESC = "COMMON_JAVA_START_OPTIONS_DESC";
  public static final String ADDITIONAL_START_OPTIONS = "ADDITIONAL_START_OPTIONS";
  public static final String ADDITIONAL_START_OPTIONS_DESC = "ADDITIONAL_START_OPTIONS_DESC";
  public static final String JAVA_START_OPTIONS_DESC = "JAVA_START_OPTIONS_DESC";
  /**
   * EJB_COMPILER_OPTIONS and its flag keys overlap in meaning with GENRATE_IIOP,
   * DEBUG_WRAPPER_CODE, KEEP_SOURCE, IIOP_DEBUG and IIOP_VERBOSE below, but every one of them
   * holds a different text.
   */
  public static final String EJB_COMPILER_OPTIONS = "EJB_COMPILER_OPTIONS";
  public static final String GENERATE_CLIENT_STUBS = "GENERATE_CLIENT_STUBS";
  public static final String WRAPPER_CODE_DEBUG_MODE = "WRAPPER_CODE_DEBUG_MODE";
  public static final String KEEP_GENERATED_SOURCE_CODE = "KEEP_GENERATED_SOURCE_CODE";
  public static final String IIOP_DEBUG_MODE = "IIOP_DEBUG_MODE";
  public static final String IIOP_VERBOSE_MODE = "IIOP_VERBOSE_MODE";
  public static final String EJB_COMPILER_OPTIONS_DESC = "EJB_COMPILER_OPTIONS_DESC";
  public static final String INIT_EJB_COMPILER_OPTIONS_ERROR = "INIT_EJB_COMPILER_OPTIONS_ERROR";
  public static final String INIT_ENV_VAR_ERROR = "INIT_ENV_VAR_ERROR";
  public static final String HTTP_PROXY_HOST = "HTTP_PROXY_HOST";
  public static final String HTTP_PROXY_PORT = "HTTP_PROXY_PORT";
  public static final String ENABLE_GLOBAL_TRACING = "ENABLE_GLOBAL_TRACING";
  public static final String ENABLE_AGGREGATED_TRACING = "ENABLE_AGGREGATED_TRACING";
  public static final String ENABLE_JDBC_SQL_DETAILS = "ENABLE_JDBC_SQL_DETAILS";
  public static final String RUNTIME_SYS_PROPS_DESC = "RUNTIME_SYS_PROPS_DESC";
  /**
   * GENRATE_IIOP holds exactly GENRATE_IIOP, so any matching entry has to use the same spelling.
   */
  public static final String GENRATE_IIOP = "GENRATE_IIOP";
  public static final String DEBUG_WRAPPER_CODE = "DEBUG_WRAPPER_CODE";
  public static final String KEEP_SOURCE = "KEEP_SOURCE";
  public static final String IIOP_DEBUG = "IIOP_DEBUG";
  public static final String IIOP_VERBOSE = "IIOP_VERBOSE";
  public static final String INIT_START_STOP_OPTIONS_ERROR = "INIT_START_STOP_OPTIONS_ERROR";
  public static final String START_STOP_HDR = "START_STOP_HDR";
  public static final String INIT_INHERITED_ENV_VAR_ERROR = "INIT_INHERITED_ENV_VAR_ERROR";
  /**
   * TRUE and FALSE are String constants, not booleans. Boolean.toString gives lowercase true or
   * false, so comparing those results with these fields using equals returns false.
   */
  public static final String TRUE = "TRUE";
  public static final String FALSE = "FALSE";
  public static final String APPEND = "APPEND";
  public static final String APPEND_INSTRUCTION = "APPEND_INSTRUCTION";
  public static final String PROCESS_CONVERSION = "PROCESS_CONVERSION";
  /**
   * The _TABLE keys name four tables with distinct texts. INHERITED_ENV_VARS_TABLE and
   * ENV_VARS_TABLE overlap only as a suffix.
   */
  public static final String JAVA_START_OPTIONS_TABLE = "JAVA_START_OPTIONS_TABLE";
  public static final String INHERITED_ENV_VARS_TABLE = "INHERITED_ENV_VARS_TABLE";
  public static final String ENV_VARS_TABLE = "ENV_VARS_TABLE";
  public static final String SYS_PROPS_TABLE = "SYS_PROPS_TABLE";
  public static final String NUM_PROCS_DESC = "NUM_PROCS_DESC";
  public static final String LISTENING_ENDPOINTS_LINK = "LISTENING_ENDPOINTS_LINK";
  public static final String PORT_RANGES_TITLE = "PORT_RANGES_TITLE";
  public static final String PORT_RANGES_TEXT = "PORT_RANGES_TEXT";
  public static final String NO_LISTENING_ENDPOINTS_FOUND_MSG = "NO_LISTENING_ENDPOINTS_FOUND_MSG";
  public static final String PORTS_RANGE = "PORTS_RANGE";
  public static final String INHERITED = "INHERITED";
  
  /**
   * MIN_MAX_HEAP_VALIDATION_MSG is a text key only; no heap sizes are compared in this class.
   */
  public static final String MIN_MAX_HEAP_VALIDATION_MSG = "MIN_MAX_HEAP_VALIDATION_MSG";

  // ra mbean tabs

  public static final String J2EE_WEBSITES = "J2EE_WEBSITES";
  /**
   * The keys under this comment mix headers and page names. Each value still equals its field
   * name, for example ERROR_WITH_DETAIL holds ERROR_WITH_DETAIL.
   */
  public static final String J2EE_WEBSITE_HOME = "J2EE_WEBSITE_HOME";
  public static final String WEB_SERVICES_SUMMARY = "WEB_SERVICES_SUMMARY";
  public static final String ERROR_WITH_DETAIL = "ERROR_WITH_DETAIL";
  public static final String J2EE_WEBSITE = "J2EE_WEBSITE";
  public static final String GENERAL_PROPERTIES = "GENERAL_PROPERTIES";
  public static final String RA_MOD_PAGE_HEADER = "RA_MOD_PAGE_HEADER";
  public static final String TRANSACTION_MANAGER_JTA = "TRANSACTION_MANAGER_JTA";
  public static final String CREATE_CF = "CREATE_CF";
  public static final String CREATE_OC4J_DESTINATION = "CREATE_OC4J_DESTINATION";
  /**
   * JDBC_RESOURCES has two spaces after the equals sign in the source, which has no effect on the
   * value.
   */
  public static final String JDBC_RESOURCES =  "JDBC_RESOURCES";
  public static final String EDIT_DATA_SOURCE = "EDIT_DATA_SOURCE";
  public static final String RA_ADD_CF_HEADER = "RA_ADD_CF_HEADER";
  public static final String RA_EDIT_CF_HEADER = "RA_EDIT_CF_HEADER";
  public static final String VIEW_EDIT_CONFIG_PROPS = "VIEW_EDIT_CONFIG_PROPS";
  public static final String VIEW_DEPLOYMENT_DESC = "VIEW_DEPLOYMENT_DESC";
  // resctr
  public static final String RESCTR_INTRO_TO_OC4J = "RESCTR_INTRO_TO_OC4J";
  /**
   * The RESCTR_ keys all carry that prefix in both name and value, which keeps them apart from
   * similarly worded keys such as PERFORMANCE.
   */
  public static final String RESCTR_OVERVIEW_MANAGING_OC4J = "RESCTR_OVERVIEW_MANAGING_OC4J";
  public static final String RESCTR_OC4J_WEB_RESOURCES = "RESCTR_OC4J_WEB_RESOURCES";
  public static final String RESCTR_CREATE_DS = "RESCTR_CREATE_DS";
  public static final String RESCTR_PERFORMANCE_CHARTS = "RESCTR_PERFORMANCE_CHARTS";
  public static final String RESCTR_INTRO_TO_SECURITY = "RESCTR_INTRO_TO_SECURITY";
  // time units
  public static final String HOURS = "HOURS";
  /**
   * HOURS, MINUTES and SECONDS are texts, not java.util.concurrent.TimeUnit values. No conversion
   * between units happens in this class.
   */
  public static final String MINUTES = "MINUTES";
  public static final String SECONDS = "SECONDS";
  // prevent instantiation
  private OC4JMsgID()
  {
  }

}
