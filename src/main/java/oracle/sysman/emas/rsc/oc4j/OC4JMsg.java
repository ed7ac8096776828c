/*
 * Supplies the English display text for OC4J management screens as one static table of key and
 * text pairs, served through the standard Java ResourceBundle lookup. Callers load the bundle by
 * its fully qualified class name and ask for a text by key. ListResourceBundle calls getContents
 * on the first lookup and builds its key map from the returned rows. Keys are the only contract
 * with callers: renaming a key breaks every lookup that uses the old spelling, while changing the
 * text on the right-hand side only changes what is shown. Some texts hold numbered placeholders
 * such as {0} that callers fill in, typically with java.text.MessageFormat.
 */
package oracle.sysman.emas.rsc.oc4j;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle with base name oracle.sysman.emas.rsc.oc4j.OC4JMsg finds this class; a
 * locale variant named with a suffix such as OC4JMsg_fr would be tried first and fall back to this
 * bundle as its parent for any key it lacks. A key found in neither makes getString throw
 * MissingResourceException rather than return null, so a typo in a caller's key fails at run time,
 * not at compile time.
 */
public class OC4JMsg extends ListResourceBundle {

    /**
     * ResourceBundle.getBundle creates the bundle by reflection through a public no-argument
     * constructor, so this constructor must stay public and parameterless; adding required
     * arguments would make loading fail.
     */
    public OC4JMsg() {
        // Calls the ListResourceBundle constructor, which is also what an implicit call would do;
        // the key map is not built here but on the first lookup.
        super();
    }

    /**
     * ListResourceBundle calls this once per bundle instance, on the first key lookup, and copies
     * each row into its internal lookup map, so later lookups do not rescan the table. Each row
     * must have a String key at index 0 and a non-null value at index 1; a null in either throws
     * NullPointerException while that map is built, which makes the whole bundle unusable rather
     * than just one entry.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself, built once when the class is initialised. As a
        // worked case, getString on key OPERATION_FAILED yields the pattern "Operation {0} on
        // application {1} failed."; MessageFormat.format with arguments "Stop" and "petstore"
        // turns it into "Operation Stop on application petstore failed.", and a key without
        // placeholders such as CPU_USAGE is returned unchanged as "CPU Usage (%)".
        return contents;
    }

    /**
     * Each inner array is one key and its text. Row order and the grouping comments inside the
     * table only help readers; lookup goes by key alone. If the same key were listed twice,
     * ListResourceBundle keeps the later row, because each row is put into its map in turn. Texts
     * split over several lines with + are constant expressions that the compiler joins into one
     * string, so each is still a single value. A trailing comma inside a row, as in the table
     * summary entries, still yields a two-element row, because Java allows it in array
     * initialisers. Markup such as <html> and <br> is stored as part of the value and returned
     * unchanged. For texts passed through MessageFormat, a single quote starts a quoted section in
     * which braces are literal, so a literal apostrophe there has to be written as two quotes.
     */
    static final Object[][] contents =
    {
    { "OC4J_LABEL",  "OC4J" },

    { "HOST_PARENS",  "(host)" },

    // Labels start here
   { "NAME",  "Name" },
   { "TYPE",  "Type" },
   { "CLASS", "Class" },

   { "AUTHORIZATION", "Authorization"},
   { "LOOKUP_CONTEXT", "Lookup Context"},
   { "EDIT_CONTEXT", "Edit Context"},

   { "PROTOCOL", "Protocol"},
   { "HOST", "Host"},
   { "PORT", "Port"},

   { "CONFIG_PROPS", "Configuration Properties"},
   { "DESCRIPTION", "Description"},

   { "CLASSPATH", "Class Path"},
   { "HOME", "Home"},
   { "PERFORMANCE", "Performance"},

   { "PATH", "Path"},
   { "OK", "OK"},
   { "CANCEL", "Cancel"},
   { "NUMBER_OF_JVMS", "Number of JVMs"},

   { "HOURS", "hours"},
   { "MINUTES", "minutes"},
   { "SECONDS", "seconds"},
   { "INVALID_VALUE", "Invalid Value"},

   { "START", "Start"},
   { "STOP", "Stop"},
   { "RESTART", "Restart"},
   { "DEPLOY", "Deploy"},
   { "UNDEPLOY", "Undeploy"},
   { "REDEPLOY", "Redeploy"},
   { "UPDATE", "Update"},
   { "FETCH", "Fetch Deployment Plan"},
   { "REGISTER", "Register"},
   { "UNREGISTER", "Unregister"},

   { "CONFIRM_RESTART_APP", "Confirm Restart"},
   { "CONFIRM_STOP_APP", "Confirm Stop"},

   { "CONFIRM_STOP_APP_MSG", "Are you sure you want to stop application {0}? "},
   { "CONFIRM_RESTART_APP_MSG", "Are you sure you want to restart application {0}?"},

   { "OPERATION_SUCCEEDED", "Operation {0} on application {1} completed successfully."},
   { "OPERATION_FAILED", "Operation {0} on application {1} failed."},
   
   // Error messages

   { "ERROR_GETTING_RESULT_OF_PCS_OPERATION",
     "Error getting the result of the process control operation attempted."},
     { "ERROR_GETTING_APP_NAMES", "Error getting app names for instance {0}"},
     { "ERROR_GETTING_GROUP_MEMBERS", "Error getting members for group {0}"},
     { "ERROR_GETTING_APP_OBJECT_NAME", "Error getting application object name using {0}"},
     { "ERROR_GETTING_MBEAN_OBJECT_NAME", "Error getting mbean object name using {0}"},
     { "PROCESS_CONTROL_OPERATION_FAILED", "Process Control Operation Failure"},

   // Home page messages
     { "CONTAINER_RESOURCES",  "Container Resources"},
     { "DATASOURCES",  "Data Sources"},
     { "CONNECTION_POOLS",  "Connection Pools"},
     { "WEB_SERVICES",  "Web Services"},
     { "JMS_PROVIDERS",  "JMS Providers"},
     { "LISTENING_END_POINTS",  "Listening End Points"},
     { "SYSTEM_RESOURCES",  "System Resources"},
     { "CPU_USAGE",  "CPU Usage (%)"},
     { "MEMORY_USAGE",  "Memory Usage (MB)"},
     { "HEAP_USAGE",  "Heap Usage (MB)"},
     { "JDBC_JTA_USAGE",  "JDBC and JTA Usage"},
     { "OPEN_JDBC_CONN",  "Open JDBC Connections"},
     { "TOTAL_JDBC_CONN",  "Total JDBC Connections"},
     { "ACTIVE_TXNS",  "Active Transactions"},
     { "TXN_COMMITS",  "Transaction Commits"},
     { "TXN_ROLLBACKS",  "Transaction Rollbacks"},
     { "OPEN_JDBC_RATE",  "JDBC Connections Opened per minute"},
     { "TXN_COMMIT_RATE",  "Transactions Committed per minute"},
     { "TXN_ROLLBACK_RATE",  "Transactions Rolled Back per minute"},
     { "JSP_PROPS_HDR", "JSP Container Properties" },
     { "GLOBAL_JSP_PROPS_HDR", "Global JSP Container Properties" },
     { "JSP_CONFIG_PARAMS_HEADER", "JSP Servlet Configuration Parameters" },
     { "JSP_CONFIG_PARAMS_TEXT", "The JSP front-end servlet in OC4J, oracle.jsp.runtimev2.JspServlet, " +
                                  "supports a number of configuration parameters to control JSP operation." },
     { "JSP_CONFIG_COMPILE_TIME", "Compile Time Parameters" },
     { "JSP_PROPS_EMIT_DEBUG_INFO", "Emit Debug Info" },
     { "JSP_PROPS_EXTERNAL_RESOUR", "External Resource for Static Content" },
     { "JSP_PROPS_GENERATE_STATIC", "Generate Static Text as Chars" },
     { "JSP_PROPS_ACCEPT_DUPLICAT", "Accept Duplicate Directive Attributes" },
     { "JSP_PROPS_REDUCE_CODE_SIZ", "Reduce Code Size for Custom Tags" },
     { "JSP_PROPS_VALIDATE_XML", "Validate XML" },
     { "JSP_PROPS_EXTRA_IMPORT_PA", "Extra Import Package List" },
     { "JSP_PROPS_EXTRA_IMPORTS_HINT", "Specify package names or fully qualified class names for any additional imports.  " +
                                       "Names can be either comma-delimited or space-delimited." },
     { "JSP_CONFIG_RUNTIME",  "Runtime Parameters" },
     { "JSP_PROPS_DEBUG_MODE", "Debug Mode" },
     { "JSP_PROPS_PRECOMPILE_CHEC", "Precompile Check" },
     { "JSP_PROPS_WHEN_A_JSP_CHAN", "When a JSP changes" },
     { "JSP_PROPS_RECOMPILE_JSP", "Recompile JSP" },
     { "JSP_PROPS_RELOAD_CLASSES", "Reload Classes" },
     { "JSP_PROPS_DO_NOTHING", "Do Nothing" },
     { "JSP_PROPS_TAGS_REUSE_DEFA", "Tags Reuse Default" },
     { "JSP_PROPS_COMPILE_TIME", "Compile Time" },
     { "JSP_PROPS_RUN_TIME", "Run Time" },
     { "JSP_PROPS_COMPILE_TIME_WI", "Compile Time With Release" },
     { "JSP_OC4J_CONFIG_HEADER",  "JSP Related OC4J Configuration Parameters" }, 
     { "JSP_OC4J_CONFIG_TEXT",  "Configure OC4J configuration parameters that affect JSP pages." }, 
     { "JSP_PROPS_PRINT_NULL", "Print null for null output from a JSP Page" }, 
     { "JSP_PROPS_TIMEOUT", "JSP Page Timeout (seconds)" }, 
     { "JSP_PROPS_TIMEOUT_HINT",  "Time after which a JSP page is removed from memory if not requested.  0 implies no timeout." },
     { "JSP_PROPS_CACHE_TLDS", "Persistent TLD Caching" }, 
     { "JSP_PROPS_CACHE_TLDS_ON", "On" }, 
     { "JSP_PROPS_CACHE_TLDS_STD", "Standard" }, 
     { "JSP_PROPS_CACHE_TLDS_OFF", "Off" }, 
     { "JSP_PROPS_TAGLIB_LOC_HINT", "Specify a semicolon-delimited list of directory paths.  This is valid only " +
                                    "if persistent TLD caching is enabled." },
     { "JSP_PROPS_TAGLIB_LOC", "Tag Libraries Locations List" }, 
     { "COMPONENTS",  "Components"},
     { "NO_COMPONENTS",  "No components found"},

    // End labels

    // Content Glance messages
    { "MOST_REQUESTED",  "Most Requested"},
    { "PROCTIME",  "Total Processing Time (seconds)"},
    { "AVGSVLTJSPPROCTIME",  "Average Servlet/JSP Processing Time (seconds)"},
    { "SVLTJSPREQUESTS",  "Servlet/JSP Requests Processed"},
    { "SERVLETJSPPROCTIME",  "Total Servlet/JSP Processing Time (seconds)"},
    { "AVGEJBTIME",  "Average EJB Method Execution Time (seconds)"},
    { "EJBMETHODS",  "EJB Methods Executed"},
    { "EJBTIME",  "Total EJB Method Execution Time (seconds)"},
    { "WEBMODULES",  "Web Modules"},
    { "EJBMODULES",  "EJB Modules"},
    { "EJBS",  "EJBs"},
    { "JSPS",  "JSPs"},
    { "NO_JSPS",  "No JSPs found"},
    { "SERVLETS",  "Servlets"},
    { "NO_SERVLETS",  "No Servlets found"},

    { "OC4JNAME",  "OC4J Instance"},
    { "APPLICATION",  "Application"},
    { "WEBMODULE",  "Web Module"},
    { "AVGPROCTIME",  "Average Processing Time (seconds)"},    
    { "REQUESTS",  "Requests Processed"},    

    { "OC4J_CHART",  "Response and Load"},    
    { "POTENTIAL_PROBS",  "Potential Problems"},    
    { "APPS_DEPLOY",  "Oracle Applications and Deployments"},    
    { "OC4J_APPS",  "J2EE Applications"},    
    { "OC4J_DEPLOY",  "Deployments on OC4J"},    
    { "AVAILPERCENT",  "Availability (%) (Last 24 hours)"},
    { "SLA",  "SLA (Last 7 days)"},
    { "ACTUAL",  "Actual SLA (%)"},
    { "EXPECTED",  "Expected SLA (%)"},
    { "DEPLOYMENT",  "Deployment"},
    { "ACTIVEREQUESTS",  "Active Requests"},
    { "REQPROCTIME",  "Request Processing Time (seconds)"},
    { "ACTIVEEJBS",  "Active EJB Methods"},
    { "AVGCLIENTPROCTIME",  "Average Client Processing Time (seconds)"},
    { "REQUESTSPERSECOND",  "Requests Per Second"},
    { "REQUESTSPROCESSED",  "Requests Processed"},
    { "TOTCLIENTPROCTIME",  "Total Client Processing Time (seconds)"},
    { "EVENTS",  "Events"},
    { "OC4J_RESOURCE_CENTER",  "OC4J Resource Center"},
    { "DEPLOYED_APPLICATION",  "Deployed Application"},
    { "APPLICATION_STATUS",  "Status"},
    { "NO_APPLICATIONS_FOUND",  "No Applications found"},
    { "DEPLOYMENTS",  "Deployments"},
    { "JVM_OVERVIEW",  "JVM Overview"},
    { "JVM_PERFORMANCE",  "JVM Performance"},
    // End Content Glance messages

    // Menus
    { "OC4J_MENU",  "OC4J"},
    { "OC4JJVM_MENU",  "OC4JJVM"},
    { "PERFORMANCE_SUBMENU",  "Performance"},

    { "PERFORMANCE_SUMMARY_MENU",  "Performance Summary"},
    { "PERFORMANCE_TOP_SERVLETS_MENU",  "Top Servlets"},
    { "PERFORMANCE_TOP_JSPS_MENU",  "Top JSPs"},
    { "PERFORMANCE_TOP_EJB_METHODS_MENU",  "Top EJB Methods"},
    { "PERFORMANCE_JVM_METRICS_MENU",  "JVM Metrics"},

    { "APPLICATIONS_MENU",  "Applications"},
    { "WEB_SERVICES_MENU",  "Web Services"},

    { "ADMINISTRATION_MENU",  "Administration"},
    { "POLICY_MGMT_MENU",  "Policy Management"},

    { "J2EE_DEPLOYMENT_MENU",  "Application Deployment"},
    { "DEPLOY_MENU",  "Deploy..."},
    { "UNDEPLOY_MENU",  "Undeploy..."},

    { "REDEPLOY_MENU",  "Redeploy..."},
    { "UPDATE_MENU",  "Update..."},

    { "REGISTER_MENU",  "Register..."},
    { "UNREGISTER_MENU",  "Unregister..."},
    { "REGISTERED_APP_MENU",  "Registered Applications..."},
    { "FETCH_MENU", "Fetch Deployment Plan..." },

    { "SERVER_PROPS_HDR",  "Server Properties"},
    { "TRACING_PROPS_HDR",  "Tracing Properties"},

    { "ENTERPRISE_MSG_SERVICE",  "Enterprise Messaging Service (JMS)"},
    { "JNDI_BROWSER_HDR",  "JNDI Browser"},
    { "SYSTEM_MBEAN_BROWSER_HDR",  "System MBean Browser"},

    { "NOTIFICATIONS_RECD_HDR",  "Notifications Received"},
    { "NOTIFICATIONS_SUBSCRIBED_HDR",  "Notifications Subscribed"},

    { "CLUSTERING_PROPS_HDR",  "Clustering Properties"},
    { "APPLICATION_MBEANS_HDR",  "Application MBeans"},
    { "TOPLINK_SESSIONS_HDR",  "Toplink Sessions"},
   // End Menus

// Messages for initialization methods
  { "COMMIT_THREAD_POOL_CFG_CHANGES_ERROR",  "Error while committing threadpool config changes."},
  { "INIT_THREAD_POOL_CFG_MBEAN_ERROR",  "Error while initializing threadpool config mbeans."},  
  { "TASK_MANAGER_THREAD_POOL_HDR", "Task Manager and Thread Pool Configuration" },
  { "THREAD_POOL_CFG_HDR", "Thread Pool Configuration" },    
  { "TASK_MANAGER_CONFIG", "Task Manager Configuration" },    
  { "TASK_MANAGER_INST", "The task manager is a background process that executes all pending tasks.  If your " + 
                         "system is under significant load, consider configuring the process to run less " + 
                         "frequently to boost application performance." },
  { "EXECUTION_FREQUENCY",  "Execution Frequency (ms)"},
  { "EXECUTION_FREQUENCY_TIP",  "Minimum value is 1000.  Default value is 1000."},
  { "NUMBER_OF_PENDING_TASKS", "Number of Pending Tasks" }, 
  { "THREAD_POOLS_CONFIG", "Thread Pool Configuration" }, 
  { "THREAD_POOL_INST", "Thread pools create and store threads for use and re-use by an OC4J process.  " +
                        "Re-using existing threads rather than creating new threads on demand improves " +
                        "performance and reduces the burden on the JVM and underlying operating system." },
  { "APP_SERVER_THREAD_POOL", "Application Server Thread Pool" }, 
  { "WORKER_THREAD_POOL", "Worker Thread Pool" }, 
  { "CONNECTION_THREAD_POOL", "Connection Thread Pool" }, 
  { "WORK_MGMT_THREAD_POOL", "Work Management Thread Pool" }, 
  { "THREAD_POOL_TABLE_SUMMARY", "This table controls the configuration of each thread pool in this OC4J instance." },
  { "NO_THREAD_POOLS_FOUND_MSG", "No thread pools were found in this OC4J instance." },
  { "THREAD_POOL_POOL_SIZE",  "Current Pool Size"}, 
  { "THREAD_POOL_MAX_POOL_SIZE",  "Maximum Pool Size"}, 
  { "THREAD_POOL_MIN_POOL_SIZE",  "Minimum Pool Size"},
  { "KEEP_ALIVE",  "Keep Alive"}, 
  { "DURATION",  "Duration"}, 
  { "UNIT",  "Unit"},
  { "THREAD_POOL_QUEUE_SIZE",  "Current Queue Size"}, 
  { "THREAD_POOL_QUEUE_CAPACITY",  "Queue Capacity"},
  { "THREAD_POOL_DEBUG_MODE",  "Debug Mode"},
  { "THREAD_POOL_STACK_SIZE",  "Stack Size"},
  { "THREAD_POOL_MIN_POOL_SIZE_NON_NEG",  "Minimum Pool Size should be a positive integer."},
  { "THREAD_POOL_MAX_POOL_SIZE_NON_NEG",  "Maximum Pool Size should be a positive integer."},
  { "THREAD_POOL_MIN_GT_MAX",  "Minimum Pool Size value should be less than or equal to Maximum Pool Size."},
  { "THREAD_POOL_KEEP_ALIVE_GT_MINUS_ONE",  "Keep Alive Duration value should be a long value greater than -1."},
  { "SET_THREADPOOL_DATA_FAILED",  "Failed to set threadpool data due to error: {0}"},
  { "STD_THREADPOOL",  "Standard ThreadPools"},
  { "CUST_THREADPOOL",  "Custom ThreadPools"},
  { "STD_THDPOOL_INFO",  "The following pre-defined standard thread pools are available." +
                         " Note that the System threadpool cannot be modified."},
  { "CUST_THDPOOL_INFO",  "Custom thread pools are user-defined thread pools." +
                         " You can create custom thread pool for your applications from the website configuration page."},
  { "APPLICATION_NAME",  "Application Name"},
  { "THREAD_POOL_MODIFY_INFO_MSG",  "Any change to the values of the fields requires the server to be restarted " +
                                    "immediately. On clicking Apply, the changes will be saved and the server will " +
                                    "be started automatically."},
  { "APPLY_THREAD_POOL_CHANGES_TITLE",  "Apply Threadpool Configuration Changes"},
  { "CONFIRM_APPLY_THREAD_POOL_CHANGES_MSG",  "Are you sure that you want to save these changes? This will trigger " +
                                              "an automatic server restart."},
  { "SAVE_AND_RESTART",  "Save and Restart"},
  { "SAVE",  "Save"},
  { "CHANGES_APPLIED_RESTARTED_MSG",  "Changes have been applied and server has been restarted."},
  { "CHANGES_APPLIED_MSG",  "Changes have been applied."},
  { "FAILED_TO_SAVE_AND_RESTART_MSG",  "Failed to save the changes and restart the server."},
  { "DID_NOT_RESTART",  "Saved changes but did not restart the server because of its unknown status."},

   //Application specific messges
   { "SHARED_LIBRARIES",  "Shared Libraries"},
   { "PUBLISH_SHARED_LIBRARY", "Publish"},
   { "VIEW_SHARED_LIBRARY", "View Shared Library"},
   { "VIEW_DEPLOYMENT_DESCRIPTOR", "{0} Deployment Descriptor"},
   { "VIEW_PROPRIETARY_DEPLOYMENT_DESCRIPTOR", "{0} Proprietary Deployment Descriptor"},
   { "VIEW_DS_DEPLOYMENT_DESCRIPTOR", "{0} Data Sources Deployment Descriptor"},
   { "VIEW_DESCRIPTOR", "Descriptor"},
   { "ADHOCTRACE", "Perform Ad Hoc Tracing"},
   { "STARTUP_SHUTDOWN_CLASSES", "Startup and Shutdown Classes"},
   { "EDIT_STARTUP_SHUTDOWN_CLASS", "Edit Startup/Shutdown Class"},
   { "SELECT_SHARED_LIBRARY", "Select Shared Library" },

   { "INVALID_HEAP_SIZE",  "Invalid value for heap size."},
   { "HEAP_SIZE_DESC",  "Heap size is a number. It can include 'm' or 'M' for megabytes, 'k' " + 
                        "or 'K' for kilobytes, and 'g' or 'G' for gigabytes at the end."},
   
   // End messages for initialization methods
   { "MODEL_BEAN_ACCESS_ERROR",  "Failed to get model bean." }, 
   { "NUM_PROCESSES",  "Number of Processes"},
   { "COMMON_JAVA_START_OPTIONS",  "Common Java Start Options"},
   { "START_OPTIONS",  "Start Options"}, 
   { "SERVER_VM",  "Server VM" }, 
   { "VERBOSE",  "Verbose" }, 
   { "VERBOSE_GC",  "Verbose GC" }, 
   { "INIT_HEAP_SIZE",  "Initial Heap Size" }, 
   { "MAX_HEAP_SIZE",  "Maximum Heap Size" }, 
   { "CONFIG_PLATFORM_MBEANS",  "Configure Platform MBeans" }, 
   { "ENABLE_PLATFORM_MBEANS",  "Enable Platform MBeans" }, 
   { "NO_PLATFORM_MBEANS_FOUND",  "No platform mbeans found." },  
   { "CONFIG_JDEV_PROFILER",  "Configure JDeveloper Profiler" }, 
   { "ENABLE_JDEV_PROFILER",  "Enable JDeveloper Profiler" }, 
   { "NO_JDEV_PROF_OPTIONS_FOUND",  "No JDeveloper Profiler options found" }, 
   { "JAVA_START_OPTIONS",  "Java Start Options" }, 
   { "ADD_ANOTHER_ROW",  "Add Another Row" }, 
   { "NO_JAVA_START_OPTIONS_FOUND",  "No java start options found." }, 
   { "OPTION_HDR",  "Option" }, 
   { "VALUE_HDR", "Value" }, 
   { "NAME_HDR", "Name" }, 
   { "DELETE_HDR", "Delete" },
   { "JAVA_STOP_OPTIONS", "Java Stop Options" },
   { "NO_JAVA_STOP_OPTIONS_FOUND", "No java stop options found." },
   { "OC4J_OPTIONS", "OC4J Options" },
   { "NO_OC4J_OPTIONS_FOUND", "No OC4J options found." },
   { "ENV_VARIABLES", "Environment Variables" },
   { "NO_ENV_VARS_FOUND", "No environment variables found." },
   { "GENERAL_HDR", "General" },
   { "ENABLE_TRACING", "Enable Tracing" },
   { "ENABLE_HIST_TRACING", "Enable Historical Tracing" },
   { "ENABLE_SQL_TRACING", "Enable JDBC/SQL Performance Details" },
   { "INTERACTIVE_TRACING", "Interactive Tracing" },
   { "MAX_REC_PER_TRACE", "Maximum Records per Trace" },
   { "MAX_TRACES_IN_MEM", "Maximum Traces in Memory" },
   { "HIST_TRACING", "Historical Tracing" },
   { "MAX_NUM_URLS", "Maximum Number of URLs" },
   { "MAX_NUM_TRACE_FILES", "Maximum Number of Trace Files" },
   { "FREQ_TO_GEN_TRACE_FILE", "Frequency to Generate Trace File (seconds)" },
   { "SYS_PROPS_HDR", "Runtime System Properties" },
   { "NO_SYS_PROPS_FOUND", "No system properties found." },
   { "MULTI_VM_CONFIG",  "Multiple Virtual Machine (VM) Configuration" },
   { "FAILED_TO_COMMIT",  "Failed to commit changes." }, 
   { "REASON_FOR_FAILURE",  "Reason: {0}" }, 
   { "SERV_PROP_MODIFY_INFO_MSG",  "Use this page to set properties for the OC4J instance. You must restart " +
                                   "the OC4J instance for these properties to take effect, except for the " +
                                   "Number of VM Processes property, which takes effect immediately after " +
                                   "changes are applied." }, 
  { "UPDATE_FAILED",  "Update Failed" }, 
  { "SVRPROP_RESTART_LINK_LABEL",  "Restart" }, 
  { "SVRPROP_IDENTICAL_CONF_PAGE_MSG",  "The server properties are configured identically across all OC4J " + 
                                        "instances in this group. Any changes made here will apply to all " + 
                                        "OC4J Instances in the group. " }, 
  { "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG",  "The server properties are not configured identically across all " + 
                                            "OC4J instances in this group. Data shown here is from one of the " + 
                                            "OC4J instances in the group. You can use the choice box below to " + 
                                            "view the data from the other OC4J instances in the group. Any " + 
                                            "changes made here will apply to all OC4J instances in the group." }, 
  { "SVRPROP_IDENTICAL_CONF_PAGE_MSG_SOME_STOPPED",  "The server properties are configured identically across " +
                                                     "all OC4J instances in this group which are available. "+ 
                                                     " Some OC4J instances are not running and thus cannot be " +
                                                     "edited. Any changes made here will apply to all running " +
                                               "OC4J instances in the group." }, 
  { "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_SOME_STOPPED",  "The server properties are not configured identically across all "+
                                               "OC4J instances in this group. In addition, some OC4J " +
                                               "instances are not running and thus cannot be edited. Data " +
                                               "shown here is from one of the running OC4J instances in the " + 
                                               "group. You can use the choice box below to view the data from " +
                                               "the other running OC4J instances in this group. Any changes " +
                                               "made here will apply to all running OC4J instances in the " +
                                               "group." }, 
  { "SVRPROPS_MULTI_JVM_CONF",  "Multiple VM Configuration" }, 
  { "SVRPROPS_LABEL_NUM_OF_PROCS",  "Number of VM Processes" },
  { "NUM_PROCESSES_DESC",  "Modifications to this property are effective immediately after applying the "+
                           "changes. System will start/remove VM processes as required. Reducing this " +
                           "value will result in removal of VM process(es) with running applications. " +
                           "Increasing this value to a large value may cause the system to run out " +
                           "of resources and server may not come up." },
  { "SVRPROPS_LABEL_PORT_CONF",  "Ports" },
  { "SVRPROPS_TIP_PORT_RANGE",  "Be sure that the port ranges specified below are large enough to " + 
                                "accommodate the total number of processes" },
  { "SVRPROPS_LABEL_RMI_PORT",  "RMI Port" },
  { "SVRPROPS_LABEL_RMIS_PORT",  "RMIS Port" },
  { "SVRPROPS_LABEL_JMS_PORT",  "JMS Port" },
  { "SVRPROPS_LABEL_AJP_PORT",  "AJP Port" },
  { "SVRPROPS_LABEL_WEBSITES_CONF",  "Web Sites" },
  { "SVRPROPS_TALBE_COL_WEBSITE_NAME",  "Name" },
  { "SVRPROPS_TALBE_COL_WEBSITE_PORT",  "Port" },
  { "SVRPROPS_TALBE_COL_WEBSITE_PROTOCOL",  "Protocol" },
  { "SVRPROPS_LABEL_COMM_LINE_OP_CONF",  "Command Line Options" },
  { "SVRPROPS_LABEL_START_JAVA_OP",  " Start-parameters: Java Options" },
  { "SVRPROPS_LABEL_START_OC4J_OP",  "Start-parameters: OC4J Options" },
  { "SVRPROPS_LABEL_STOP_JAVA_OP",  "Stop-parameters:Java Options" },
  { "SVRPROPS_TABLE_COL_OPTIONS",  "Options" },
  { "SVRPROPS_LABEL_ENV_CONF",  "Environment Variables" },
  { "SVRPROPS_TABLE_ENV_NAME",  "Name" },
  { "SVRPROPS_TABLE_ENV_VALUE",  "Value" },
  { "SVRPROPS_TABLE_ENV_APPEND",  "Append" },
  { "SVRPROP_TEXT_NO_START_JAVAOPTIONS_FOUND",  "No Java Options found"  },
  { "SVRPROP_TEXT_NO_STOP_JAVAOPTIONS_FOUND",  "No Java Options found" },
  { "SVRPROP_TEXT_NO_START_OC4JOPTIONS_FOUND",  "No OC4J Options found"  },
  { "SVRPROP_TEXT_NO_ENV_FOUND", "No Environment Variables found" },
  { "SVRPROP_TEXT_DISALLOW_MORETHANONE_ASCINST", "The value more than 1 will not apply to the instance where ASControl is running." },
  { "SVRPROP_SINGLE_INST_MORETHANONE_NUMPROC_DISABLED_MSG",  "This OC4J instance is currently hosting the active Application " +
                                                             "Server Control. As a result, the \"Number of VM " +
                                                             "Processes\" field is disabled. Application Server " +
                                                             "Control (ascontrol) cannot run on an OC4J instance " +
                                                             "configured to run multiple OC4Js. " }, 
  { "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED",  "The server properties are not configured identically across all " + 
                                            "OC4J instances in this group. Data shown here is from one of the " + 
                                            "OC4J instances in the group. You can use the choice box below to " + 
                                            "view the data from the other OC4J instances in the group. Any " + 
                                            "changes, except for \"Number of VM Processes\", made here will apply to all OC4J instances in the group. The instance \"{0}\" " +"in this group is currently hosting AScontrol.  The \"Number of VM Processes\" with a more than one value will not apply to the instance where ASControl is running." },
  { "SVRPROP_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED",  "The server properties are configured identically across all OC4J "+ 
                                                     "instances in this group. Any changes, except for "+
                                                     "\"Number of VM Processes\", made here will apply to all OC4J Instances in the group. The instance \"{0}\" in this group is currently hosting AScontrol.  "+
                                                     "The \"Number of VM Processes\" with a more than one value will not apply to the instance where ASControl is running."},
      { "SVRPROP_NOT_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED_SOME_STOPPED",  "The server properties are not configured identically across all "+
                                                     "OC4J instances in this group. In addition, some OC4J " +
                                                     "instances are not running and thus cannot be edited. Data "+
                                                     "shown here is from one of the running OC4J instances in the " + 
                                                     "group. You can use the choice box below to view the data from " +
                                                     "the other running OC4J instances in this group. Any changes, except for \"Number of VM Processes\", " +
                                                     "made here will apply to all running OC4J instances in the " +
                                                     "group. The instance \"{0}\" in this group is currently hosting AScontrol.  The \"Number of VM Processes\" with a more than one value will not apply to the instance where ASControl is running." },
      { "SVRPROP_IDENTICAL_CONF_PAGE_MSG_WITH_MORETHANONE_NUMPROC_DISALBED_SOME_STOPPED", "The server properties are configured identically across "+
                                               "all OC4J instances in this group which are available. Some OC4J instances are not running and thus cannot be edited. Any changes, " +
                                               "except for \"Number of VM Processes\", made here will apply to all running OC4J Instances in the group." +
                                               " The instance \"{0}\" in this group is currently hosting AScontrol.  The \"Number of VM Processes\" with a more than one value will not apply to the instance where ASControl is running."},

  { "SVRPROP_TABLE_SUMMARY_WEBSITES_CONF", "This table lists all websites.",  },
  { "SVRPROP_TABLE_SUMMARY_START_JOPTION_CONF", "This table lists all startup java options.",  },
  { "SVRPROP_TABLE_SUMMARY_START_OC4JOPTION_CONF", "This table lists all startup OC4J options.",  },
  { "SVRPROP_TABLE_SUMMARY_STOP_JOPTION_CONF", "This table lists all stopping java options.",  },
  { "SVRPROP_TABLE_SUMMARY_ENV_CONF", "This table lists all environment Variables.",  },
  
  { "SVRPROP_INST_APPLY_SECCEEDED",  "<html>Server property changes have been applied successfully for this OC4J "+
                                     "instance. For these changes to take effect, you must now restart the "+ 
                                     "OC4J instance. You can do this from Cluster Topology page."+
                                     "<br><br>"+
                                     "After the OC4J instance restarts, there may be a short delay before all "+ 
                                     "configuration changes take effect. For example, the OC4J instance may "+ 
                                     "appear as down on the Cluster Topology page for longer than usual. "+ 
                                     "This is because the changed values must be applied to the Oracle Process "+ 
                                     "Management and Notification Server (OPMN) software. The time it takes for "+ 
                                     "this action to complete will vary depending on the size of cluster. After "+ 
                                     "restarting the instance, wait two minutes and then refresh the Cluster Topology page."+
                                     "<br><br>"+ 
                                     "If you change a port on this page, you might need to use command line (opmnctl) "+ 
                                     "to start the OC4J instance where the active ascontrol is running. </html>"},
    { "SVRPROP_GROUP_APPLY_SECCEEDED", "<html>Server property changes have been applied successfully for all "+
                                       "running OC4J instances in the group. For these changes to take effect, "+
                                       "you must now restart the OC4J instances. You can do this from Cluster Topology page."+
                                       "<br><br>"+
                                       "After the OC4J instances restart, there may be a short delay before all "+
                                       "configuration changes take effect. For example, the OC4J instances may "+
                                       "appear as down on the Cluster Topology page for longer than usual. "+
                                       "This is because the changed values must be applied to the Oracle Process "+
                                       "Management and Notification Server (OPMN) software. The time it takes for "+
                                       "this action to complete will vary depending on the size of cluster. "+
                                       "After restarting the instances, wait two minutes and then refresh the Cluster Topology page."+
                                       "<br><br>"+
                                       "If you change a port on this page, you might need to use command line (opmnctl) to "+
                                       "start the OC4J instance where the active ascontrol is running. </html>"},           
    { "SVRPROP_GROUP_APPLY_FAILED", "An error occurred while editing the server properties for one or more "+
                                    "instances in the group.  Below are the results for each OC4J instance."},
    { "SVRPROP_INST_APPLY_FAILED",  "An error occurred while editing the server properties for this "+
                                    "instances.  "},         
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_SVRMODE", "Server VM"},  
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSE",  "Verbose"}, 
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSEGC","Verbose:gc"}, 
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_VERBOSECLASS", "Verbose:class"},
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_SHOWVERSION", "Show version"},
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_JMXENABLED", "Enable J2SE 5.0 Platform MBeans"},
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_XMX",  "Maximum heap size" }, 
    { "SVRPROPS_CUSTOM_STARTJOPTIONS_XMS",  "Initial heap size"}, 
    { "SVRPROPS_CUSTOM_SUN_ONLY",  " Only applicable to Java HotSpot VM"},  
    { "SVRPROPS_COMMIT_PROCESSING_TITLE", "Processing: Updating" },     
    { "SVRPROPS_COMMIT_PROCESSING_MSG", "Server Properties are being updated for all instances in this group." },
    { "SVRPROPS_COMMIT_PROCESSING_STATUS", "Updating is in progress." }, 
    { "SVRPROPS_COMMIT_PROCESSING_MSG_SA", "Server Properties are being updated for this instance." },
    { "NULL_PCS_CONFIG_MBEAN_ERROR",  "Failed to receive PCS Config MBean."}, 
    { "MAS_CONN_ERROR",  "Error while getting MAS connection."}, 
    { "INIT_PCS_CONFIG_MBEAN_ERROR",  "Error while initializing PCS Config MBean."}, 
    { "INVALID_NUM_PROCS",  "Invalid value for numprocs"}, 
    { "GET_JAVA_START_OPTIONS_ERROR",  "Error while getting start java options."}, 
    { "INIT_START_OPTIONS_ERROR",  "Error while initializing start java options"}, 
    { "INIT_STOP_OPTIONS_ERROR", "Error while initializing stop java options"}, 
    { "CONFIG_PROPS_COMMIT_ERROR", "Error while saving server properties."}, 
    { "APPLY_SERVER_PROPS", "Apply Server Properties"}, 
    { "CONFIRM_APPLY_SERVER_PROPS", "Are you sure that you want to save these changes? Changes will be effective only after a server restart."},
    { "CONFIRM_NUM_PROCS_CHANGES", "Are you sure that you want to save these changes? The changes to Number of VM Processes will be effective immediately. All other changes will only be effective after a server restart."}, 
    { "GET_NUM_PROCS_ERROR", "Error while getting numprocs value."}, 
    { "GET_START_OPTIONS_ERROR",  "Error while getting start options." }, 
    { "GET_STOP_OPTIONS_ERROR", "Error while getting stop options."}, 
    { "PLATFORM_MBEAN_JDEV_CONFIG",  "Platform MBeans And JDev Profiler Configuration" }, 
    { "CONFIRM_RESTART_SERVER",  "Restart server after saving the changes" }, 
    { "INIT_SYSTEM_PROPS_ERROR",  "Error while initializing system properties." }, 
    { "START_PARAMETERS",  "Start Parameters" }, 
    { "START_PARAMETERS_DESC",  "Parameters that need to be added at the end of the command line as "+
                           "OC4J arguments. Please refer to help document for valid OC4J arguments." }, 
    { "COMMON_START_OPTIONS",  "Common Start Options" }, 
    { "COMMON_JAVA_START_OPTIONS_DESC", "Common JVM options that need to be added to the command line."}, 
    { "ADDITIONAL_START_OPTIONS", "Additional Start Options"}, 
    { "ADDITIONAL_START_OPTIONS_DESC", "Additional JVM options that need to be added to the command line. " + 
                                       "All start options must be prefaced on the command line with a -D. " +
                                       "Do not add JVM options that are already covered in other sections " +
                                       "explicitly to this table."}, 
    { "JAVA_START_OPTIONS_DESC",  "You can set system properties using start options on the JVM " +
                                  "through the OC4J command line at startup. If OC4J is running, you " +
                                  "must restart the instance for new start options to take effect. "+
                                  "These start options are persisted."}, 
    { "SYNC_GROUP_MEMBER_MSG",  "This component is a member of synchronized group: {0}. All common " +
                                "configurations should be configured from group configuration page: {1}. " +
                                "Only over ridable settings should be configured from this page." +
                                " Modifications to property 'Number of VM Processes' are effective " + 
                                "immediately after applying changes.  Saved changes to any other " +
                                "properties are effective only after restarting the server."}, 
    { "SYNC_GROUP_MSG",  "Configuration changes made from group scope will be applied to all its " +
                         "members. For setting over ridable properties go to corresponding OC4J " +
                         "scope configuration page." +
                         " Modifications to property 'Number of VM Processes' are effective " + 
                         "immediately after applying changes.  Saved changes to any other " +
                         "properties are effective only after restarting the members."}, 
    { "EJB_COMPILER_OPTIONS", "EJB Compiler Options"}, 
    { "GENERATE_CLIENT_STUBS", "Generate IIOP Client Stubs when Compiling EJBs"}, 
    { "WRAPPER_CODE_DEBUG_MODE", "IIOP Wrapper Code Debug Mode"}, 
    { "KEEP_GENERATED_SOURCE_CODE", "Keep Generated IIOP Source Code"}, 
    { "IIOP_DEBUG_MODE", "IIOP Debug Mode"}, 
    { "IIOP_VERBOSE_MODE", "IIOP Verbose Mode"}, 
    { "EJB_COMPILER_OPTIONS_DESC", "Following java options control client-side IIOP stub generation "+
                                   "during EJB deployment."}, 
    { "INIT_EJB_COMPILER_OPTIONS_ERROR", "Error while initializing EJB Compiler options." }, 
    { "INIT_ENV_VAR_ERROR",  "Error while initializing environment variables." }, 
    { "HTTP_PROXY_HOST" , "HTTP Proxy Host" },
    { "HTTP_PROXY_PORT" , "HTTP Proxy Port" },
    { "ENABLE_GLOBAL_TRACING", "Enable End-to-End Tracing" }, 
    { "ENABLE_AGGREGATED_TRACING",  "Enable Aggregated Tracing" }, 
    { "ENABLE_JDBC_SQL_DETAILS",  "Enable JDBC SQL Statement Details" }, 
    { "RUNTIME_SYS_PROPS_DESC",  "Following runtime system properties are being used by the server." }, 
    { "INIT_START_STOP_OPTIONS_ERROR", "Error while initializing start stop options."},
    { "START_STOP_HDR", "Start/Stop Options"},
    { "INIT_INHERITED_ENV_VAR_ERROR", "Error while initializing inherited environment variables."},
    { "NO_INHERITED_ENV_VARS_FOUND", "No inherited environment variables found."},
    { "TRUE", "true"},
    { "FALSE", "false"},
    { "APPEND", "Append"},
    { "APPEND_INSTRUCTION", "This section defines environment variables used by this component. You can override environment variables defined at Application Server level or define new environment variables. While overriding you have option to append additional parameters to existing value or override the value. Process Conversion option specifies whether to convert paths to an OS-appropriate format."},
    { "PROCESS_CONVERSION", "Process Conversion"},
    { "JAVA_START_OPTIONS_TABLE", "Additional start options for JVM"},
    { "INHERITED_ENV_VARS_TABLE", "Inherited environment variables from ASInstance"},
    { "ENV_VARS_TABLE", "Environment variables"},    
    { "SYS_PROPS_TABLE", "Runtime system properties"},
    { "NUM_PROCS_DESC", "Specifies the number of processes to be started. The modified value will be effective " +
                            "immediately after applying changes. Newly created processes will have the same configuration " + 
                            "including any deployed applications. Make sure that the port ranges defined for this system component " + 
                            "are large enough to accommodate the total number of VM processes. You can configure port ranges " + 
                            "from Listening Endpoints configuration page."},
    { "LISTENING_ENDPOINTS_LINK", "Go To Listening Endpoints"},
    { "PORT_RANGES_TITLE", "Listening Endpoints"},
    { "PORT_RANGES_TEXT", "Verify the port ranges for listening endpoints required for new VM processes."},  
    { "NO_LISTENING_ENDPOINTS_FOUND_MSG",  "No listening endpoints found."},
    { "PORTS_RANGE", "Ports Range"},
    { "INHERITED", "Inherited"},
    { "MIN_MAX_HEAP_VALIDATION_MSG", "Initial Heap Size value should be less than or equal to Maximum Heap Size value."},
    //Web service messages
    { "J2EE_WEBSITES", "J2EE Websites"},
    { "J2EE_WEBSITE_HOME", "J2EE Website Home"},
    { "WEB_SERVICES_SUMMARY", "Summary"},
    { "ERROR_WITH_DETAIL", "{0} : {1}"},
    { "J2EE_WEBSITE", "{0} (J2EE Website)"},
    { "RA_MOD_PAGE_HEADER", "{0} (Resource Adapter)"},
    { "TRANSACTION_MANAGER_JTA", "Transaction Manager (JTA)"},
    { "GENERAL_PROPERTIES", "General Properties"},
    { "CREATE_CF", "Create Connection Factory"},
    { "CREATE_OC4J_DESTINATION", "Create OC4J-JMS Destination" },
    { "JDBC_RESOURCES", "JDBC Data Sources and Connection Pools"},
    { "EDIT_DATA_SOURCE", "Edit Data Source" },
    { "RA_ADD_CF_HEADER", "Add Connection Factory" },
    { "RA_EDIT_CF_HEADER", "Edit Connection Factory" },
    { "VIEW_EDIT_CONFIG_PROPS", "View/Edit Configuration Properties" }, 
    { "VIEW_DEPLOYMENT_DESC", "View Deployment Descriptor" }, 
    }; // end contents
}
