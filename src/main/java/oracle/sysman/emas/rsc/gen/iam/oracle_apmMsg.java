/*
 * Supplies the English text for a monitoring resource bundle: metric group titles, column labels,
 * target property names, and alert and cleared-alert message patterns, each stored under a string
 * key. The class exposes one static two-column table through getContents. The standard
 * ResourceBundle machinery turns that table into a key lookup the first time a caller asks for a
 * string. Nothing here formats, checks or combines text. Values that carry {0}, {1} or {2} are
 * patterns for the caller to fill in with its own arguments, in java.text.MessageFormat
 * placeholder syntax. Many condition patterns come in pairs, where the key ending in _clear
 * repeats the raised text after "CLEARED - ".
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle whose only job is to hand its key/value table to the base class. Callers
 * reach it through ResourceBundle.getBundle using this fully qualified class name, then read
 * entries with getString or getObject. A key missing from this table is looked up in the parent
 * bundle, if there is one. If no bundle in the chain has the key, getString throws
 * MissingResourceException. Keys are matched exactly and case-sensitively, so "JAXRSAPP_CONFIG"
 * and a lowercase spelling would be different entries. All instances share the same static table,
 * so creating several instances costs nothing beyond the base class's own lookup map.
 */
public class oracle_apmMsg extends ListResourceBundle
{

   /**
    * Public no-argument constructor needed by ResourceBundle.getBundle, which creates the bundle
    * reflectively. Making it non-public, or replacing it with constructors that all take
    * arguments, would stop getBundle from instantiating the class. The lookup would then fail as
    * if the bundle did not exist. The body is empty because the bundle holds no per-instance
    * state. Everything it serves comes from the static contents table, which getContents returns
    * on demand.
    */
   public oracle_apmMsg()
   {
   }

   /**
    * Overrides the one abstract method of ListResourceBundle. The base class calls it when it
    * first builds its lookup map, not on every getString call. In the JDK implementation each row
    * is read as {key, value} and put into a hash map. If a key appears twice, the later row
    * replaces the earlier one. A null key or null value in any row makes that first lookup throw
    * NullPointerException.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy, so every instance and every call see
      // the same object. Because the base class reads the rows into its own map, a lookup that has
      // already been built does not see changes made to the array afterwards. Adding a message
      // therefore means adding a row to the table below, not changing what this method returns.
      return contents;
   }

   /**
    * Rows are {key, text} pairs grouped by the section comments. Their order only matters when a
    * key repeats, since the later row wins. Keys such as "NULL" are ordinary strings, not Java
    * null. Placeholder patterns rely on the caller's argument order. For example,
    * "ejb_pool_ejbPoolAccess_tp_cond" formatted with "CartBean", "shopEjb" and 12.5 yields "The
    * bean accesses for EJB CartBean, EJB module shopEjb are 12.5 (per minute)." With MessageFormat
    * in an English locale, 1234.5 would appear as "1,234.5". The '%' and '#' characters in these
    * patterns are not format syntax and are printed as they stand. The same label text under
    * different keys, such as the overview, module and application variants, are independent
    * entries, so changing one does not change the others.
    */
   static final Object[][] contents =
   {
   { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" }
   , { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" }
   , { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared" }
   , { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared" }
   , { "ORACLE_AUTH_POLICY_MANAGER_NAME", "Oracle Authorization Policy Manager" }
   , { "ORACLE_AUTH_POLICY_MANAGER_DESC", "Oracle Authorization Policy Manager" }

   // general
   , { "j2ee_app_response", "Response" }
   , { "j2ee_app_status", "UpDown Status" }
   , { "j2ee_app_response_int", "Response Internal" }

   // overview
   , { "app_overview", "Overview Metrics" }
   , { "app_overview_sessionActive", "Active Sessions" }
   , { "app_overview_serviceTime", "Request Processing Time (ms)" }
   , { "app_overview_serviceThroughput", "Requests (per minute)" }
   , { "app_overview_ejbCacheActivationThroughput", "Bean Activations (per minute)" }
   , { "app_overview_ejbCacheAccessThroughput", "Cache Accesses (per minute)" }
   , { "app_overview_ejbCacheActive", "Cached Beans" }
   , { "app_overview_ejbCacheMissThroughput", "Cache Misses (per minute)" }
   , { "app_overview_ejbCacheHitPercentage", "Cache Hits (%)" }
   , { "app_overview_ejbPoolAccessThroughput", "Bean Accesses (per minute)" }
   , { "app_overview_ejbPoolUsedActive", "Beans In Use" }
   , { "app_overview_ejbPoolDestroyThroughput", "Bean Destroys (per minute)" }
   , { "app_overview_ejbPoolFailedThroughput", "Bean Access Failures (per minute)" }
   , { "app_overview_ejbPoolAccessSuccessPercentage", "Bean Successes (%)" }
   , { "app_overview_ejbPoolAvailableActive", "Free Bean Instances" }
   , { "app_overview_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)" }
   , { "app_overview_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)" }
   , { "app_overview_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)" }
   , { "app_overview_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)" }
   , { "app_overview_mdbMessageThroughput", "MDB Messages (per minute)" }
   , { "app_overview_mdbSuspendThroughput", "MDB Suspensions (per minute)" }
   , { "app_overview_wmProcessedThroughput", "Work Manager Requests (per minute)" }
   , { "app_overview_wmPendingActive", "Work Manager Pending Requests" }
   // web module
   , { "web_module", "Web Module Metrics" }
   , { "web_module_name", "Web Module Name" }
   , { "web_module_sessionActive", "Active Sessions" }
   , { "web_module_serviceTime", "Request Processing Time (ms)" }
   , { "web_module_serviceThroughput", "Requests (per minute)" }
   // ejb module
   , { "ejb_module", "EJB Module Metrics" }
   , { "ejb_module_name", "EJB Module Name" }
   , { "ejb_module_ejbCacheActivationThroughput", "Bean Activations (per minute)" }
   , { "ejb_module_ejbCacheActive", "Cached Beans" }
   , { "ejb_module_ejbCacheMissThroughput", "Cache Misses (per minute)" }
   , { "ejb_module_ejbCacheHitPercentage", "Cache Hits (%)" }
   , { "ejb_module_ejbPoolAccessThroughput", "Bean Accesses (per minute)" }
   , { "ejb_module_ejbPoolUsedActive", "Beans In Use" }
   , { "ejb_module_ejbPoolDestroyThroughput", "Bean Destroys (per minute)" }
   , { "ejb_module_ejbPoolFailedThroughput", "Bean Access Failures (per minute)" }
   , { "ejb_module_ejbPoolAccessSuccessPercentage", "Bean Access Successes (%)" }
   , { "ejb_module_ejbPoolAvailableActive", "Free Bean Instances" }
   , { "ejb_module_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)" }
   , { "ejb_module_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)" }
   , { "ejb_module_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)" }
   // servlet/jsp
   , { "servlet_jsp", "Servlet/JSP Metrics" }
   , { "servlet_jsp_name", "Name" }
   , { "servlet_jsp_webModuleName", "Web Module Name" }
   , { "servlet_jsp_serviceTime", "Request Processing Time (ms)" }
   , { "servlet_jsp_serviceThroughput", "Requests (per minute)" }
   , { "servlet_jsp_reloadThroughput", "Reloads (per minute)" }
   // module servlet/jsp
   , { "module_servlet_jsp", "Servlet/JSP Metrics By Module" }
   , { "module_servlet_jsp_webModuleName", "Web Module Name" }
   , { "module_servlet_jsp_serviceTime", "Request Processing Time (ms)" }
   , { "module_servlet_jsp_serviceThroughput", "Requests (per minute)" }
   , { "module_servlet_jsp_reloadThroughput", "Reloads (per minute)" }
   // app servlet/jsp
   , { "app_servlet_jsp", "Servlet/JSP Metrics By Application" }
   , { "app_servlet_jsp_serviceTime", "Request Processing Time (ms)" }
   , { "app_servlet_jsp_serviceThroughput", "Requests (per minute)" }
   , { "app_servlet_jsp_reloadThroughput", "Reloads (per minute)" }
   // servlet/jsp delta
   , { "deployment_servlet_jsp_delta", "Deployment Servlet/JSP Delta Metrics" }
   , { "service_deltaCompleted_col_label", "Number Executions for the Servlet/JSP During the Last Period" }
   , { "service_deltaTime_col_label", "Time Spent Executing the Servlet/JSP During the Last Period (seconds)" }

   // ejb transaction
   , { "deployment_ejb_transaction", "EJB Transaction Metrics" }
   , { "ejb_name", "EJB Name" }
   , { "ejb_transaction_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)" }
   , { "ejb_transaction_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)" }
   , { "ejb_transaction_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)" }
   , { "ejb_transaction_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)" }
   // module ejb transaction
   , { "deployment_module_ejb_transaction", "Module EJB Transaction Metrics" }
   , { "module_ejb_transaction_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)" }
   , { "module_ejb_transaction_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)" }
   , { "module_ejb_transaction_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)" }
   , { "module_ejb_transaction_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)" }
   // app ejb transaction
   , { "deployment_app_ejb_transaction", "Application EJB Transaction Metrics" }
   , { "app_ejb_transaction_ejbTransactionCommitThroughput", "Bean Transaction Commits (per minute)" }
   , { "app_ejb_transaction_ejbTransactionRollbackThroughput", "Bean Transaction Rollbacks (per minute)" }
   , { "app_ejb_transaction_ejbTransactionTimeoutThroughput", "Bean Transaction Timeouts (per minute)" }
   , { "app_ejb_transaction_ejbTransactionCommitPercentage", "Bean Transaction Commits (%)" }

   // datasource
   , { "deployment_datasource", "Datasource Metrics" }
   , { "datasource_name", "Datasource Name" }
   , { "datasource_connectionInUse", "Connections in Use" }
   , { "datasource_connectionCreatedThroughput", "Connections Created (per minute)" }
   , { "datasource_connectionPoolSizeActive", "Connection Pool Size" }
   , { "datasource_connectionRequestFailuresThroughput", "Connection Request Failures (per minute)" }
   , { "datasource_connectionRequestsThroughput", "Connection Requests (per minute)" }
   , { "datasource_connectionSuccessPercentage", "Successful Connections (%)" }
   , { "datasource_connectionRefreshFailuresThroughput", "Connection Refresh Failures (per minute)" }
   , { "datasource_connectionLeaksThroughput", "Connection Leaks (per minute)" }
   , { "datasource_connectionAvailableActive", "Available Connections" }
   , { "datasource_connectionUnavailableActive", "Unavailable Connections" }
   , { "datasource_stmtCacheAddedThroughput", "Statements Added to Cache (per minute)" }
   , { "datasource_stmtCacheSizeActive", "Statement Cache Size" }
   , { "datasource_stmtCacheDiscardedThroughput", "Statements Discarded from Cache (per minute)" }
   , { "datasource_stmtCacheSatisfiedThroughput", "Cached Statements Used (per minute)" }
   , { "datasource_stmtCacheNotSatisfiedThroughput", "Cached Statements not Used (per minute)" }
   , { "datasource_stmtCacheSatisfiedPercentage", "Cached Statements Used (%)" }
   , { "datasource_state", "State" }
   , { "datasource_connectionWaitersActive", "Connection Requests Waiting" }
   , { "datasource_connectionWaitFailuresThroughput", "Failed Waiting Connection Requests (per minute)" }
   , { "datasource_connectionWaitSuccessesThroughput", "Connection Wait Successes (per minute)" }
   , { "datasource_connectionWaitsThroughput", "Connection Requests that Waited (per minute)" }
   , { "datasource_connectionWaitSuccessesPercentage", "Connection Wait Successes (%)" }
   , { "datasource_state_metric", "Datasource State Metric" }
   , { "datasource_state_state", "State" }

   // deployment application level work manager
   , { "deployment_app_level_work_manager", "Deployment Application Level Work Manager Metrics" }
   , { "deployment_app_level_work_manager_name", "Work Manager Name" }
   , { "deployment_app_level_work_manager_wmProcessedThroughput", "Work Manager Requests (per minute)" }
   , { "deployment_app_level_work_manager_wmPendingActive", "Work Manager Pending Requests" }
   , { "deployment_app_level_work_manager_wmStuckActive", "Work Manager Stuck Threads" }

   // deployment work manager
   , { "deployment_work_manager", "Deployment Work Manager Metrics" }
   , { "deployment_work_manager_wmProcessedThroughput", "Work Manager Requests (per minute)" }
   , { "deployment_work_manager_wmPendingActive", "Work Manager Pending Requests" }
   , { "deployment_work_manager_wmStuckActive", "Work Manager Stuck Threads" }

   // module
   , { "module", "Deployment Module Metrics" }
   , { "deployment_module_sessionActive", "Active Sessions" }
   // app module
   , { "app_module", "Deployment Module Metrics By Application" }
   , { "deployment_app_module_sessionActive", "Active Sessions" }
   // ejb pool
   , { "ejb_pool", "EJB Pool Metrics" }
   , { "ejb_pool_poolAccessThroughput", "Bean Accesses (per minute)" }
   , { "ejb_pool_poolUsedActive", "Beans in Use" }
   , { "ejb_pool_poolDestroyThroughput", "Bean Destroys (per minute)" }
   , { "ejb_pool_poolFailedThroughput", "Bean Access Failures (per minute)" }
   , { "ejb_pool_poolAccessSuccessPercentage", "Successful Bean Accesses (%)" }
   , { "ejb_pool_poolAvailableActive", "Available Beans" }
   // module ejb pool
   , { "module_ejb_pool", "Module EJB Pool Metrics" }
   , { "module_ejb_pool_poolAccessThroughput", "Bean Accesses (per minute)" }
   , { "module_ejb_pool_poolUsedActive", "Beans in Use" }
   , { "module_ejb_pool_poolDestroyThroughput", "Bean Destroys (per minute)" }
   , { "module_ejb_pool_poolFailedThroughput", "Bean Access Failures (per minute)" }
   , { "module_ejb_pool_poolAccessSuccessPercentage", "Successful Bean Accesses (%)" }
   , { "module_ejb_pool_poolAvailableActive", "Available Beans" }
   // app ejb pool
   , { "app_ejb_pool", "Application EJB Pool Metrics" }
   , { "app_ejb_pool_poolAccessThroughput", "Bean Accesses (per minute)" }
   , { "app_ejb_pool_poolUsedActive", "Beans in Use" }
   , { "app_ejb_pool_poolDestroyThroughput", "Bean Destroys (per minute)" }
   , { "app_ejb_pool_poolFailedThroughput", "Bean Access Failures (per minute)" }
   , { "app_ejb_pool_poolAccessSuccessPercentage", "Successful Bean Accesses (%)" }
   , { "app_ejb_pool_poolAvailableActive", "Available Beans" }

   // mdb
   , { "mdb", "Message Driven EJB Metrics" }
   , { "mdb_mdbMessageThroughput", "MDB Messages (per minute)" }
   // module mdb
   , { "module_mdb", "Module Message Driven EJB Metrics" }
   , { "module_mdb_mdbMessageThroughput", "MDB Messages (per minute)" }
   // app mdb
   , { "app_module_mdb", "Application Message Driven EJB Metrics" }
   , { "app_mdb_mdbMessageThroughput", "MDB Messages (per minute)" }

   // ejb cache
   , { "ejb_cache", "EJB Cache Metrics" }
   , { "ejb_cache_cacheActivationThroughput", "Bean Activations (per minute)" }
   , { "ejb_cache_cacheAccessThroughput", "Cache Accesses (per minute)" }
   , { "ejb_cache_cacheActive", "Cached Beans" }
   , { "ejb_cache_cacheMissThroughput", "Cache Misses (per minute)" }
   , { "ejb_cache_cacheHitPercentage", "Cache Hits (%)" }
   , { "ejb_cache_cachePassivationThroughput", "Cache Passivations (per minute)" }
   // module ejb cache
   , { "module_ejb_cache", "Module EJB Cache Metrics" }
   , { "module_ejb_cache_cacheActivationThroughput", "Bean Activations (per minute)" }
   , { "module_ejb_cache_cacheAccessThroughput", "Cache Accesses (per minute)" }
   , { "module_ejb_cache_cacheActive", "Cached Beans" }
   , { "module_ejb_cache_cacheMissThroughput", "Cache Misses (per minute)" }
   , { "module_ejb_cache_cacheHitPercentage", "Cache Hits (%)" }
   , { "module_ejb_cache_cachePassivationThroughput", "Cache Passivations (per minute)" }
   // app ejb cache
   , { "app_ejb_cache", "Application EJB Cache Metrics" }
   , { "app_ejb_cache_cacheActivationThroughput", "Bean Activations (per minute)" }
   , { "app_ejb_cache_cacheAccessThroughput", "Cache Accesses (per minute)" }
   , { "app_ejb_cache_cacheActive", "Cached Beans" }
   , { "app_ejb_cache_cacheMissThroughput", "Cache Misses (per minute)" }
   , { "app_ejb_cache_cacheHitPercentage", "Cache Hits (%)" }
   , { "app_ejb_cache_cachePassivationThroughput", "Cache Passivations (per minute)" }

   // adf app module pool
   , { "adf_app_module_pools", "ADF Application Module Pools" }
   , { "adf_module", "Application Module" }
   , { "adf_availableInstances", "Available Instances" }
   , { "adf_avg_creation_time", "Average Creation Time (ms)" }
   , { "adf_pool_check_in", "Pool check Ins (per minute)" }
   , { "adf_pool_check_outs", "Pool Check Outs (per minute)" }
   , { "adf_pool_check_outs_failed", "Pool Check Out Failures (per minute)" }
   , { "adf_activeCount", "Active Instances" }
   , { "adf_instanceCreated", "Instances Created (per minute)" }
   , { "adf_instanceRemoved", "Instances Removed (per minute)" }
   , { "adf_pool_reused", "Referenced Modules Reused (per minute)" }
   , { "adf_pool_ref_recycled", "Referenced Modules Recycled (per minute)" }
   , { "adf_request_count", "Requests (per minute)" }
   , { "adf_pool_activations", "Activations (per minute)" }
   , { "adf_pool_passivations", "Passivations (per minute)" }
   , { "adf_pool_unref_recycled", "Unreferenced Modules Recycled (per minute)" }

   // adf task flow
   , { "adfc_taskflow_delta", "ADFC Taskflow Delta Metrics" }
   , { "adfc_taskflow_name", "Taskflow Name" }
   , { "adf_app_name", "Application Name" }
   , { "adfc_active_value_five_min", "Active Taskflows (per minute)" }
   , { "adfc_entered_count", "Entered Taskflows (per minute)" }
   , { "adfc_invoke_completed", "Invoked Taskflows (per minute)" }
   , { "adfc_invoke_time", "Taskflow Invoke time (ms)" }
   , { "adfc_tf_active_value_five_min", "ADFC Active Taskflows (per minute)" }
   , { "adfc_tf_entered_count", "ADFC Entered Taskflows (per minute)" }
   , { "adfc_tf_invoke_completed", "ADFC Invoked Taskflows (per minute)" }
   , { "adfc_tf_invoke_time", "ADFC Taskflow Invoke time (ms)" }
   , { "adfc_taskflow", "ADFC Taskflow Metrics" }
   , { "adfc_taskflow_request_proc_time", "ADFC Taskflow request processing time (ms)" }
   , { "adfc_avgTime", "Average Request Processing Time (ms)" }
   , { "app_adfc_taskflow", "ADFC Aggregated Taskflow Metrics" }
   , { "app_adfc_active", "Active Taskflows(per minute)" }
   , { "app_adfc_entered", "Entered Taskflows(per minute)" }
   , { "app_adfc_invoked", "Invoked Taskflows(per minute)" }
   , { "app_adfc_invoke_time", "Taskflow Invoke time(ms)" }

   , { "ampool_avlblinstance_msg", "Application Module pool available instances value for {0} is {1}." }
   , { "ampool_inst_count_msg", "Application Module pool active instance count for {0} is {1}." }
   , { "ampool_avg_createtime_msg", "Application Module pool average creation time for {0} is {1} milliseconds." }
   , { "ampool_inst_cin_msg", "Application Module pool instance checked in throughput for {0} is {1} per minute." }
   , { "ampool_inst_co_msg", "Application Module pool instance checked out throughput for {0} is {1} per minute." }
   , { "ampool_inst_co_failed_msg", "Application Module pool instance check out failures throughput for {0} is {1} per minute." }
   , { "ampool_inst_create_msg", "Application Module pool instance created throughput for {0} is {1} per minute." }
   , { "ampool_inst_remove_msg", "Application Module pool instance removed throughput for {0} is {1} per minute." }
   , { "ampool_inst_reused_msg", "Application Module pool instance reused throughput for {0} is {1} per minute." }
   , { "ampool_refinst_recycled_msg", "Application Module pool referenced modules recycle throughput for {0} is {1} per minute." }
   , { "ampool_unrefinst_recycled_msg", "Application Module pool unreferenced modules recycle throughput for {0} is {1} per minute." }
   , { "ampool_request_msg", "Application Module pool request throughput for {0} is {1} per minute." }
   , { "ampool_activated_msg", "Application Module pool activation throughput for {0} is {1} per minute." }
   , { "ampool_passivated_msg", "Application Module pool passivation throughput for {0} is {1} per minute." }

   , { "adfctaskflow_active_msg", "ADFC Taskflow active throughput for {0}#{1} is {2} per minute." }
   , { "adfctaskflow_entered_msg", "ADFC Taskflow enter throughput for {0}#{1} is {2} per minute." }
   , { "adfctaskflow_invoke_msg", "ADFC Taskflow invoke throughput for {0}#{1} is {2} per minute." }
   , { "adfctaskflow_invoketime_msg", "ADFC Taskflow invoke time for {0}#{1} is {2} milliseconds." }

   // jrf endpoint
   , { "NULL", "Oracle Web Service Endpoint Metrics" }
   , { "j2ee_app_jrf_endpoint", "Oracle Web Service Endpoint Metrics" }
   , { "j2ee_app_jrf_endpoint_webservice_name", "Web Service Name" }
   , { "j2ee_app_jrf_endpoint_name", "Endpoint Name" }
   , { "j2ee_app_jrf_endpoint_faults", "Oracle WS Endpoint - Fault Count" }
   , { "j2ee_app_jrf_endpoint_fault_dl", "Oracle WS Endpoint - Fault Count Delta" }
   , { "j2ee_app_jrf_endpoint_fault_thr", "Oracle WS Endpoint - Fault Throughput(per minute)" }
   , { "j2ee_app_jrf_endpoint_requests", "Oracle WS Endpoint - Invocation Count" }
   , { "j2ee_app_jrf_endpoint_inv_dl", "Oracle WS Endpoint - Invocation Count Delta" }
   , { "j2ee_app_jrf_inv_throughput_min", "Oracle WS Endpoint - Invocation Throughput(per minute)" }
   , { "j2ee_app_jrf_endpoint_requests_total_time", "Oracle WS Endpoint - Total Invocation Time(sec)" }
   , { "j2ee_app_jrf_endpoint_inv_time_dl", "Oracle WS Endpoint - Total Invocation Time Delta(sec)" }
   , { "j2ee_app_jrf_endpoint_start_time", "Oracle WS Endpoint - Start Time(ms since Epoch)" }
   , { "j2ee_app_jrf_endpoint_rp_aet", "Oracle WS Endpoint - Avg Invocation Time per interval(sec)" }
   , { "j2ee_app_jrf_endpoint_rp_aet_d", "Average invocation time per collection interval" }
   , { "j2ee_app_jrf_ws_prop", "Oracle Web Service Endpoint Properties" }
   , { "SubjectResourcePattern_col", "Subject Resource Pattern" }
   , { "WSDL", "WSDL URI" }
   , { "MaxRequestSize", "Maximum Request Size" }
   , { "j2ee_app_jrf_oper", "Oracle Web Service Operation Metrics" }
   , { "j2ee_app_jrf_oper_webservice_name", "Web Service Name" }
   , { "j2ee_app_jrf_oper_port_name", "Endpoint Name" }
   , { "j2ee_app_jrf_oper_operation_name", "Operation Name" }
   , { "j2ee_app_jrf_oper_faults", "Oracle WS Operation - Fault Count" }
   , { "j2ee_app_jrf_oper_faults_d", "Oracle WS Operation - Fault Count Delta" }
   , { "j2ee_app_jrf_oper_inv", "Oracle WS Operation - Invocation Count" }
   , { "j2ee_app_jrf_oper_inv_d", "Oracle WS Operation - Invocation Count Delta" }
   , { "j2ee_app_jrf_oper_inv_time", "Oracle WS Operation - Total Invocation Time(ms)" }
   , { "j2ee_app_jrf_oper_inv_time_d", "Oracle WS Operation - Total Invocation Time Delta(ms)" }
   , { "j2ee_app_jrf_oper_resp", "Oracle WS Operation - Response Count" }
   , { "j2ee_app_jrf_oper_resp_d", "Oracle WS Operation - Response Count Delta" }
   , { "j2ee_app_jrf_ws_oper_rp_aet", "Oracle WS Operation - Avg Invocation Time per interval(ms)" }
   , { "j2ee_app_jrf_ws_oper_rp_aet_d", "Average Invocation time per collection interval" }

   // JEE WS endpoint metrics page
   , { "j2ee_app_jee_ws_port_rp", "JEE Web Service Endpoint Metrics" }
   , { "j2ee_app_jee_ws_port_rp_ws", "Web Service Name" }
   , { "j2ee_app_jee_ws_port_rp_port", "Endpoint Name" }
   , { "j2ee_app_jee_ws_port_rp_tpt", "Transport Protocol Type" }
   , { "j2ee_app_jee_ws_port_rp_tpt_d", "Transport protocol type of Web service endpoint" }
   , { "j2ee_app_jee_ws_port_rp_ainv", "JEE WS Endpoint - Invocation Count" }
   , { "j2ee_app_jee_ws_port_rp_ainv_d", "Total number of invocations (since startup)" }
   , { "j2ee_app_jee_ws_port_rp_arec", "JEE WS Endpoint - Response Error Count" }
   , { "j2ee_app_jee_ws_port_rp_arec_d", "Total number of response errors (since startup)" }
   , { "j2ee_app_jee_ws_port_rp_tdt", "JEE WS Endpoint - Total Dispatch Time(ms)" }
   , { "j2ee_app_jee_ws_port_rp_tdt_d", "Total dispatch time (since startup)" }
   , { "j2ee_app_jee_ws_port_rp_tet", "JEE WS Endpoint - Total Execution Time(ms)" }
   , { "j2ee_app_jee_ws_port_rp_tet_d", "Total execution time (since startup)" }
   , { "j2ee_app_jee_ws_port_rp_trt", "JEE WS Endpoint - Total Response Time(ms)" }
   , { "j2ee_app_jee_ws_port_rp_trt_d", "Total response time (since startup)" }
   , { "j2ee_app_jee_ws_ws_port_tdt_dl", "JEE WS Endpoint - Total Dispatch Time Delta(ms)" }
   , { "j2ee_app_jee_ws_port_rp_tdt_dl_d", "Dispatch time per collection interval" }
   , { "j2ee_app_jee_ws_ws_port_tet_dl", "JEE WS Endpoint - Total Execution Time Delta(ms)" }
   , { "j2ee_app_jee_ws_port_rp_tet_dl_d", "Execution time per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_trt_dl", "JEE WS Endpoint - Total Response Time Delta(ms)" }
   , { "j2ee_app_jee_ws_port_rp_trt_dl_d", "Response time per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_inv", "JEE WS Endpoint - Invocation Count Delta" }
   , { "j2ee_app_jee_ws_port_rp_inv_d", "Number of invocations per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_inv_sec", "JEE WS Endpoint - Invocation Throughput(per minute)" }
   , { "j2ee_app_jee_ws_port_rp_inv_sec_d", "Invocation throughput per minute" }
   , { "j2ee_app_jee_ws_port_rp_rec", "JEE WS Endpoint - Response Error Count Delta" }
   , { "j2ee_app_jee_ws_port_rp_rec_d", "Number of response errors per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_rec_sec", "JEE WS Endpoint - Response Error Throughput(per minute)" }
   , { "j2ee_app_jee_ws_port_rp_rec_sec_d", "Response error throughput per minute" }
   , { "j2ee_app_jee_ws_port_rp_adt", "JEE WS Endpoint - Avg Dispatch Time per interval(ms)" }
   , { "j2ee_app_jee_ws_port_rp_adt_d", "Average dispatch time per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_aet", "JEE WS Endpoint - Avg Execution Time per interval(ms)" }
   , { "j2ee_app_jee_ws_port_rp_aet_d", "Average execution time per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_art", "JEE WS Endpoint - Avg Response Time per interval(ms)" }
   , { "j2ee_app_jee_ws_port_rp_art_d", "Average response time per collection interval" }
   , { "j2ee_app_jee_ws_port_rp_ait", "JEE WS Endpoint - Avg Invocation Time per interval(ms)" }
   , { "j2ee_app_jee_ws_port_rp_ait_d", "Average invocation time per collection interval" }
   // JEE WS metrics page
   , { "j2ee_app_jee_ws_service_rp", "JEE Web Service Metrics" }
   , { "j2ee_app_jee_ws_oper_rp_ws", "Web Service Name" }
   , { "j2ee_app_jee_ws_ws_oper_tdt_dl", "JEE WS Operation - Total Dispatch Time Delta(ms)" }
   , { "j2ee_app_jee_ws_ws_oper_tet_dl", "JEE WS Operation - Total Execution Time Delta(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_trt_dl", "JEE WS Operation - Total Response Time Delta(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_inv", "JEE WS Operation - Invocation Count Delta" }
   , { "j2ee_app_jee_ws_oper_rp_rec", "JEE WS Operation - Response Error Count Delta" }
   , { "j2ee_app_jee_ws_oper_rp_adt", "JEE WS Operation - Avg Dispatch Time per interval(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_aet", "JEE WS Operation - Avg Execution Time per interval(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_art", "JEE WS Operation - Avg Response Time per interval(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_ait", "JEE WS Operation - Avg Invocation Time per interval(ms)" }
   , { "j2ee_app_jee_ws_port_prop_tpt", "URI" }
   // JEE WS operation metrics
   , { "j2ee_app_jee_ws_oper_rp_l", "JEE Web Service Operation Metrics" }
   , { "j2ee_app_jee_ws_oper_rp_port", "Endpoint Name" }
   , { "j2ee_app_jee_ws_oper_rp_oper", "Operation Name" }
   , { "j2ee_app_jee_ws_oper_rp_ainv", "JEE WS Operation - Invocation Count" }
   , { "j2ee_app_jee_ws_oper_rp_arec", "JEE WS Operation - Response Error Count" }
   , { "j2ee_app_jee_ws_oper_rp_tdt", "JEE WS Operation - Total Dispatch Time(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_tet", "JEE WS Operation - Total Execution Time(ms)" }
   , { "j2ee_app_jee_ws_oper_rp_trt", "JEE WS Operation - Total Response Time(ms)" }
   // total owsm policy port metrics
   , { "j2ee_app_total_owsm_policy_port_metrics", "OWSM Policy Violation Summary Metrics" }
   , { "j2ee_app_total_owsm_policy_port_ws_name", "Web Service Name" }
   , { "j2ee_app_total_owsm_policy_port_name", "Endpoint Name" }
   , { "j2ee_app_total_owsm_policy_port_tf", "OWSM Policy Violation Summary - Total Violations" }
   , { "j2ee_app_total_owsm_policy_port_tf_d", "OWSM Policy Violation Summary - Total Violation Delta" }
   // owsm policy metrics
   , { "j2ee_app_owsm_policy_metrics", "OWSM Policy Violation Detail Metrics" }
   , { "j2ee_app_owsm_policy_webservice_name", "Web Service Name" }
   , { "j2ee_app_owsm_policy_port_name", "Endpoint Name" }
   , { "j2ee_app_owsm_policy_policy_name", "OWSM Policy Name" }
   , { "j2ee_app_owsm_policy_policy_category", "OWSM Policy Category" }
   , { "j2ee_app_owsm_policy_authen_faults", "OWSM Policy Violation - Authentication Faults" }
   , { "j2ee_app_owsm_policy_authen_faults_dl", "OWSM Policy Violation - Authentication Fault Delta" }
   , { "j2ee_app_owsm_policy_auth_faults", "OWSM Policy Violation - Authorization Faults" }
   , { "j2ee_app_owsm_policy_auth_faults_dl", "OWSM Policy Violation - Authorization Fault Delta" }
   , { "j2ee_app_owsm_policy_con_faults", "OWSM Policy Violation - Confidentiality Faults" }
   , { "j2ee_app_owsm_policy_con_faults_dl", "OWSM Policy Violation - Confidentiality Fault Delta" }
   , { "j2ee_app_owsm_policy_int_faults", "OWSM Policy Violation - Integrity Faults" }
   , { "j2ee_app_owsm_policy_int_faults_dl", "OWSM Policy Violation - Integrity Fault Delta" }
   , { "j2ee_app_owsm_policy_total_faults", "OWSM Policy Violation - Total Policy Faults" }
   , { "j2ee_app_owsm_policy_total_faults_dl", "OWSM Policy Violation - Total Policy Fault Delta" }
   // jee ws service internal metrics
   , { "j2ee_app_jee_ws_wsrt_l", "JEE WS Service Internal Metrics" }
   , { "j2ee_app_jee_ws_operrt_port", "Web Service Endpoint Name" }
   , { "j2ee_app_jee_ws_operrt_oper", "Web Service Operation Name" }
   , { "j2ee_app_jee_ws_operrt_inv", "Invocation Count" }
   , { "j2ee_app_jee_ws_operrt_rc", "Response Count" }
   , { "j2ee_app_jee_ws_operrt_rec", "Response Error Count" }
   , { "j2ee_app_jee_ws_operrt_adt", "Average Dispatch Time" }
   , { "j2ee_app_jee_ws_operrt_tdt", "Total Dispatch Time" }
   , { "j2ee_app_jee_ws_operrt_aet", "Average Execution Time" }
   , { "j2ee_app_jee_ws_operrt_tet", "Total Execution Time" }
   , { "j2ee_app_jee_ws_operrt_art", "Average Response Time" }
   , { "j2ee_app_jee_ws_operrt_trt", "Total Response Time" }

   // mds metrics
   , { "mds_j2ee_application_rollup", "MDS Metrics" }
   , { "IOsPerMOGet_rate", "IOs Per Metadata Object Get" }
   , { "IOsPerDocumentGet_rate", "IOs Per Document Get" }
   , { "IOsPerMOContentGet_rate", "IOs Per MO Content Get" }
   , { "getMetadataObject_throughput", "Metadata Object Gets Per Second" }
   , { "getMetadataObject_time", "Metadata Object Get Processing Time (seconds)" }
   , { "MetadataUpdate_throughput", "Metadata Updates Per Second" }
   , { "MetadataUpdate_time", "Metadata Update Processing Time (seconds)" }

   // application metrics - misc
   , { "object_name_prop", "Object Name" }
   , { "serverNames", "Server Names" }
   , { "canonical_path_prop", "Canonical Path" }
   , { "oracle_instance_prop", "Oracle Instance" }
   , { "j2ee_app_version_iprop", "Version of Application Deployment" }
   , { "j2ee_app_runtime_object_name_iprop", "Runtime Object Name" }
   , { "j2ee_app_runtime_object_name_noloc_iprop", "Runtime Object Name (No Location)" }
   , { "j2ee_app_name_iprop", "Name of the Application Deployment" }
   , { "j2ee_simple_appname_iprop", "Simple Name of the Application Deployment" }
   , { "j2ee_plan_version_iprop", "Version of Application Deployment Plan" }
   , { "j2ee_internal_app_iprop", "Is this an internal application?" }
   , { "j2ee_app_application_runtime_name_iprop", "Application Runtime Name" }
   , { "j2ee_app_object_name_iprop", "Object Name of the Application Deployment" }
   , { "j2ee_app_type_iprop", "Type of the Application Deployment" }
   , { "j2ee_domain_home_iprop", "Domain Home" }
   , { "j2ee_is_emgc_app_iprop", "Is the OMS application" }
   , { "j2ee_local_jee_home_iprop", "Local JEE Home" }
   , { "j2ee_middleware_home_prop", "Middleware Home" }
   , { "J2EE_Staging_directory_name_prop", "Staging Directory Name" }
   , { "j2ee_isJRFEnabled_iprop", "Is JRF Enabled" }
   , { "j2ee_disco_help_iprop", "Don't Use Discovery Helper For Host" }
   , { "j2ee_monMode_iprop", "Monitoring mode" }
   , { "version_cat_iprop", "Version Category" }
   , { "computed_app_name", "MBean Name of the Application Deployment (depending on AppVersion)" }
   , { "server_type_iprop", "Server Type" }
   , { "integrators_iprop", "Integrators" }
   , { "partitionName_iprop", "The domain partition that is hosting this application" }
   , { "deploymentType_iprop", "The deployment type of this application" }


   // conditions
   , { "Response_Status_down", "The J2EE Application is down"}
   , { "Response_Status_down_clear", "CLEARED - The J2EE Application is up"}

   // deployment application mdb messages
   , { "ejb_modulemdbMessage_tp_cond", "The MDB messages for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_modulemdbMessage_tp_cond_clear", "CLEARED - The MDB messages for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "module_ejb_modulemdbMessage_tp_cond", "The MDB messages for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_modulemdbMessage_tp_cond_clear", "CLEARED - The MDB messages for EJB module {0} are {1} (per minute)." }
   , { "app_ejb_modulemdbMessage_tp_cond", "The MDB messages are {0} (per minute)." }
   , { "app_ejb_modulemdbMessage_tp_cond_clear", "CLEARED - The MDB messages are {0} (per minute)." }

   // deployment application ejb pool
   , { "ejb_pool_ejbPoolAccess_tp_cond", "The bean accesses for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_pool_ejbPoolAccess_tp_cond_clear", "CLEARED - The bean accesses for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_pool_ejbPoolDestroy_tp_cond", "The bean destroys for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_pool_ejbPoolDestroy_tp_cond_clear", "CLEARED - The bean destroys for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_pool_ejbPoolFailed_tp_cond", "The bean access failures for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_pool_ejbPoolFailed_tp_cond_clear", "CLEARED - The bean access failures for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_pool_ejbPoolUsed_active_cond", "The number of beans in use for EJB {0}, EJB module {1} is {2}." }
   , { "ejb_pool_ejbPoolUsed_active_cond_clear", "CLEARED - The number of beans in use for EJB {0}, EJB module {1} is {2}." }
   , { "ejb_pool_ejbPoolAccessSuccess_percentage_cond", "The successful bean access rate for EJB {0}, EJB module {1} is {2}%." }
   , { "ejb_pool_ejbPoolAccessSuccess_percentage_cond_clear", "CLEARED - The successful bean access rate for EJB {0}, EJB module {1} is {2}%." }
   , { "ejb_pool_ejbPoolAvailable_active_cond", "The number of available beans for EJB {0}, EJB module {1} is {2}." }
   , { "ejb_pool_ejbPoolAvailable_active_cond_clear", "CLEARED - The number of available beans for EJB {0}, EJB module {1} is {2}." }
   // module ejb pool
   , { "module_ejb_pool_ejbPoolAccess_tp_cond", "The bean accesses for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_pool_ejbPoolAccess_tp_cond_clear", "CLEARED - The bean accesses for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_pool_ejbPoolDestroy_tp_cond", "The bean destroys for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_pool_ejbPoolDestroy_tp_cond_clear", "CLEARED - The bean destroys for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_pool_ejbPoolFailed_tp_cond", "The bean access failures for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_pool_ejbPoolFailed_tp_cond_clear", "CLEARED - The bean access failures for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_pool_ejbPoolUsed_active_cond", "The number of beans in use for EJB module {0} is {1}." }
   , { "module_ejb_pool_ejbPoolUsed_active_cond_clear", "CLEARED - The number of beans in use for EJB module {0} is {1}." }
   , { "module_ejb_pool_ejbPoolAccessSuccess_percentage_cond", "The successful bean access rate for EJB module {0} is {1}%." }
   , { "module_ejb_pool_ejbPoolAccessSuccess_percentage_cond_clear", "CLEARED - The successful bean access rate for EJB module {0} is {1}%." }
   , { "module_ejb_pool_ejbPoolAvailable_active_cond", "The number of available beans for EJB module {0} is {1}." }
   , { "module_ejb_pool_ejbPoolAvailable_active_cond_clear", "CLEARED - The number of available beans for EJB module {0} is {1}." }
   // app ejb pool
   , { "app_ejb_pool_ejbPoolAccess_tp_cond", "The bean accesses are {0} (per minute)." }
   , { "app_ejb_pool_ejbPoolAccess_tp_cond_clear", "CLEARED - The bean accesses are {0} (per minute)." }
   , { "app_ejb_pool_ejbPoolDestroy_tp_cond", "The bean destroys are {0} (per minute)." }
   , { "app_ejb_pool_ejbPoolDestroy_tp_cond_clear", "CLEARED - The bean destroys are {0} (per minute)." }
   , { "app_ejb_pool_ejbPoolFailed_tp_cond", "The bean access failures are {0} (per minute)." }
   , { "app_ejb_pool_ejbPoolFailed_tp_cond_clear", "CLEARED - The bean access failures are {0} (per minute)." }
   , { "app_ejb_pool_ejbPoolUsed_active_cond", "The number of beans in use is {0}." }
   , { "app_ejb_pool_ejbPoolUsed_active_cond_clear", "CLEARED - The number of beans in use is {0}." }
   , { "app_ejb_pool_ejbPoolAccessSuccess_percentage_cond", "The successful bean access rate is {0}%." }
   , { "app_ejb_pool_ejbPoolAccessSuccess_percentage_cond_clear", "CLEARED - The successful bean access rate is {0}%." }
   , { "app_ejb_pool_ejbPoolAvailable_active_cond", "The number of available beans is {0}." }
   , { "app_ejb_pool_ejbPoolAvailable_active_cond_clear", "CLEARED - The number of available beans is {0}." }

   // deployment application servlet/jsp
   , { "deployment_servlet_jsp_service_time_cond", "The request processing time for servlet/jsp {0}, web module {1} is {2} ms." }
   , { "deployment_servlet_jsp_service_time_cond_clear", "CLEARED - The request processing time for servlet/jsp {0}, web module {1} is {2} ms." }
   , { "deployment_servlet_jsp_service_tp_cond", "The requests processed for servlet/jsp {0}, web module {1} are {2} (per minute)." }
   , { "deployment_servlet_jsp_service_tp_cond_clear", "CLEARED - The requests processed for servlet/jsp {0}, web module {1} are {2} (per minute)." }
   , { "deployment_servlet_jsp_reload_tp_cond", "The reloads for servlet/jsp {0}, web module {1} are {2} (per minute)." }
   , { "deployment_servlet_jsp_reload_tp_cond_clear", "CLEARED - The reloads for servlet/jsp {0}, web module {1} are {2} (per minute)." }
   // module servlet/jsp
   , { "deployment_module_servlet_jsp_service_time_cond", "The request processing time for web module {0} is {1} ms." }
   , { "deployment_module_servlet_jsp_service_time_cond_clear", "CLEARED - The request processing time for web module {0} is {1} ms." }
   , { "deployment_module_servlet_jsp_service_tp_cond", "The requests processed for web module {0} are {1} (per minute)." }
   , { "deployment_module_servlet_jsp_service_tp_cond_clear", "CLEARED - The requests processed for web module {0} are {1} (per minute)." }
   , { "deployment_module_servlet_jsp_reload_tp_cond", "The reloads for web module {0} are {1} (per minute)." }
   , { "deployment_module_servlet_jsp_reload_tp_cond_clear", "CLEARED - The reloads for web module {0} are {1} (per minute)." }
   // application servlet/jsp
   , { "deployment_app_servlet_jsp_service_time_cond", "The request processing time is {0} ms." }
   , { "deployment_app_servlet_jsp_service_time_cond_clear", "CLEARED - The request processing time is {0} ms." }
   , { "deployment_app_servlet_jsp_service_tp_cond", "The requests processed are {0} (per minute)." }
   , { "deployment_app_servlet_jsp_service_tp_cond_clear", "CLEARED - The requests processed are {0} (per minute)." }
   , { "deployment_app_servlet_jsp_reload_tp_cond", "The reloads are {0} (per minute)." }
   , { "deployment_app_servlet_jsp_reload_tp_cond_clear", "CLEARED - The reloads are {0} (per minute)." }

   // deployment application ejb transaction
   , { "deployment_ejb_transaction_ejbTransactionCommit_percentage_cond", "The bean transaction commit rate for EJB {0}, EJB module {1} is {2}%." }
   , { "deployment_ejb_transaction_ejbTransactionCommit_percentage_cond_clear", "CLEARED - The bean transaction commit rate for EJB {0}, EJB module {1} is {2}%." }
   , { "deployment_ejb_transaction_ejbTransactionCommit_tp_cond", "The bean transaction commits for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "deployment_ejb_transaction_ejbTransactionCommit_tp_cond_clear", "CLEARED - The bean transaction commits for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "deployment_ejb_transaction_ejbTransactionRollback_tp_cond", "The bean transaction rollbacks for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "deployment_ejb_transaction_ejbTransactionRollback_tp_cond_clear", "CLEARED - The bean transaction rollbacks for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "deployment_ejb_transaction_ejbTransactionTimeout_tp_cond", "The bean transaction timeouts for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "deployment_ejb_transaction_ejbTransactionTimeout_tp_cond_clear", "CLEARED - The bean transaction timeouts for EJB {0}, EJB module {1} are {2} (per minute)." }
   // module ejb transaction
   , { "dep_module_ejb_transaction_ejbTransactionCommit_percentage_cond", "The bean transaction commit rate for EJB module {0} is {1}%." }
   , { "dep_module_ejb_transaction_ejbTransactionCommit_percentage_cond_clear", "CLEARED - The bean transaction commit rate for EJB module {0} is {1}%." }
   , { "deployment_module_ejb_transaction_ejbTransactionCommit_tp_cond", "The bean transaction commits for EJB module {0} are {1} (per minute)." }
   , { "deployment_module_ejb_transaction_ejbTransactionCommit_tp_cond_clear", "CLEARED - The bean transaction commits for EJB module {0} are {1} (per minute)." }
   , { "deployment_module_ejb_transaction_ejbTransactionRollback_tp_cond", "The bean transaction rollbacks for EJB module {0} are {1} (per minute)." }
   , { "deployment_module_ejb_transaction_ejbTransactionRollback_tp_cond_clear", "CLEARED - The bean transaction rollbacks for EJB module {0} are {1} (per minute)." }
   , { "deployment_module_ejb_transaction_ejbTransactionTimeout_tp_cond", "The bean transaction timeouts for EJB module {0} are {1} (per minute)." }
   , { "deployment_module_ejb_transaction_ejbTransactionTimeout_tp_cond_clear", "CLEARED - The bean transaction timeouts for EJB module {0} are {1} (per minute)." }
   // app ejb transaction
   , { "dep_app_ejb_transaction_ejbTransactionCommit_percentage_cond", "The bean transaction commit rate is {0}%." }
   , { "dep_app_ejb_transaction_ejbTransactionCommit_percentage_cond_clear", "CLEARED - The bean transaction commit rate is {0}%." }
   , { "deployment_app_ejb_transaction_ejbTransactionCommit_tp_cond", "The bean transaction commits are {0} (per minute)." }
   , { "deployment_app_ejb_transaction_ejbTransactionCommit_tp_cond_clear", "CLEARED - The bean transaction commits are {0} (per minute)." }
   , { "deployment_app_ejb_transaction_ejbTransactionRollback_tp_cond", "The bean transaction rollbacks are {0} (per minute)." }
   , { "deployment_app_ejb_transaction_ejbTransactionRollback_tp_cond_clear", "CLEARED - The bean transaction rollbacks are {0} (per minute)." }
   , { "deployment_app_ejb_transaction_ejbTransactionTimeout_tp_cond", "The bean transaction timeouts are {0} (per minute)." }
   , { "deployment_app_ejb_transaction_ejbTransactionTimeout_tp_cond_clear", "CLEARED - The bean transaction timeouts are {0} (per minute)." }

   // deployment application datasource
   , { "deployment_datasource_connectionInUse_active_cond", "The number of connections in use for datasource {0} is {1}." }
   , { "deployment_datasource_connectionInUse_active_cond_clear", "CLEARED - The number of connections in use for datasource {0} is {1}." }
   , { "deployment_datasource_connectionSuccess_percentage_cond", "The successful connection rate for datasource {0} is {1}%." }
   , { "deployment_datasource_connectionSuccess_percentage_cond_clear", "CLEARED - The successful connection rate for datasource {0} is {1}%." }
   , { "deployment_datasource_connectionAvailable_active_cond", "The number of available connections for datasource {0} is {1}." }
   , { "deployment_datasource_connectionAvailable_active_cond_clear", "CLEARED - The number of available connections for datasource {0} is {1}." }
   , { "deployment_datasource_connectionUnavailable_active_cond", "The number of unavailable connections for datasource {0} is {1}." }
   , { "deployment_datasource_connectionUnavailable_active_cond_clear", "CLEARED - The number of unavailable connections for datasource {0} is {1}." }
   , { "deployment_datasource_stmtCacheSatisfied_percentage_cond", "The cached statements used rate for datasource {0} is {1}%." }
   , { "deployment_datasource_stmtCacheSatisfied_percentage_cond_clear", "CLEARED - The cached statements used rate for datasource {0} is {1}%." }
   , { "deployment_datasource_connectionWaiters_active_cond", "The number of connection requests waiting for datasource {0} is {1}." }
   , { "deployment_datasource_connectionWaiters_active_cond_clear", "CLEARED - The number of connection requests waiting for datasource {0} is {1}." }
   , { "deployment_datasource_connectionWaitSuccesses_percentage_cond", "The connection wait success rate for datasource {0} is {1}%." }
   , { "deployment_datasource_connectionWaitSuccesses_percentage_cond_clear", "CLEARED - The connection wait success rate for datasource {0} is {1}%." }
   , { "deployment_datasource_connectionCreated_tp_cond", "The connections created for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionCreated_tp_cond_clear", "CLEARED - The connections created for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionRequestFailures_tp_cond", "The connection request failures for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionRequestFailures_tp_cond_clear", "CLEARED - The connection request failures for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionRequests_tp_cond", "The connection requests for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionRequests_tp_cond_clear", "CLEARED - The connection requests for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionRefreshFailures_tp_cond", "The connection refresh failures for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionRefreshFailures_tp_cond_clear", "CLEARED - The connection refresh failures for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionLeaks_tp_cond", "The connection leaks for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionLeaks_tp_cond_clear", "CLEARED - The connection leaks for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheAdded_tp_cond", "The statements added to cache for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheAdded_tp_cond_clear", "CLEARED - The statements added to cache for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheDiscarded_tp_cond", "The statements discarded from the cache for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheDiscarded_tp_cond_clear", "CLEARED - The statements discarded from the cache for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheSatisfied_tp_cond", "The cache statements used for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheSatisfied_tp_cond_clear", "CLEARED - The cache statements used for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheNotSatisfied_tp_cond", "The cache statements not used for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_stmtCacheNotSatisfied_tp_cond_clear", "CLEARED - The cache statements not used for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionWaitFailures_tp_cond", "The connection wait failures for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionWaitFailures_tp_cond_clear", "CLEARED - The connection wait failures for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionWaitSuccesses_tp_cond", "The connection wait successes for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionWaitSuccesses_tp_cond_clear", "CLEARED - The connection wait successes for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionWaits_tp_cond", "The connections that waited for datasource {0} are {1} (per minute)." }
   , { "deployment_datasource_connectionWaits_tp_cond_clear", "CLEARED - The connections that waited for datasource {0} are {1} (per minute)." }
   // deployment application datasource state
   , { "datasource_state_state_cond", "The state of datasource {0} is {1}." }
   , { "datasource_state_state_cond_clear", "CLEARED - The state of datasource {0} is {1}." }

   // deployment application level work manager
   , { "deployment_app_work_manager_wmPending_active_cond", "The number of work manager pending requests work manager {0} is {1}." }
   , { "deployment_app_work_manager_wmPending_active_cond_clear", "CLEARED - The number of work manager pending requests work manager {0} is {1}." }
   , { "deployment_app_work_manager_wmStuck_active_cond", "The number of work manager stuck threads work manager {0} is {1}." }
   , { "deployment_app_work_manager_wmStuck_active_cond_clear", "CLEARED - The number of work manager stuck threads work manager {0} is {1}." }
   , { "deployment_app_work_manager_wmProcessed_tp_cond", "The work manager requests work manager {0} are {1} (per minute)." }
   , { "deployment_app_work_manager_wmProcessed_tp_cond_clear", "CLEARED - The work manager requests work manager {0} are {1} (per minute)." }
   // deployment work manager
   , { "deployment_work_manager_wmPending_active_cond", "The number of work manager pending requests is {0}." }
   , { "deployment_work_manager_wmPending_active_cond_clear", "CLEARED - The number of work manager pending requests is {0}." }
   , { "deployment_work_manager_wmStuck_active_cond", "The number of work manager stuck threads is {0}." }
   , { "deployment_work_manager_wmStuck_active_cond_clear", "CLEARED - The number of work manager stuck threads is {0}." }
   , { "deployment_work_manager_wmProcessed_tp_cond", "The work manager requests are {0} (per minute)." }
   , { "deployment_work_manager_wmProcessed_tp_cond_clear", "CLEARED - The work manager requests are {0} (per minute)." }
   // module
   , { "deployment_module_session_active_cond", "The number of active sessions for web module {0} is {1}." }
   , { "deployment_module_session_active_cond_clear", "CLEARED - The number of active sessions for web module {0} is {1}." }
   // application
   , { "deployment_app_session_active_cond", "The number of active sessions {0}." }
   , { "deployment_app_session_active_cond_clear", "CLEARED - The number of active sessions {0}." }

   // deployment overview
   , {"deployment_overview_session_active_cond", "The number of active sessions is {0}."}
   , {"deployment_overview_session_active_cond_clear", "CLEARED - The number of active sessions is {0}."}
   , {"deployment_overview_ejbCache_active_cond", "The number of cached beans is {0}."}
   , {"deployment_overview_ejbCache_active_cond_clear", "CLEARED - The number of cached beans is {0}."}
   , {"deployment_overview_ejbCacheHit_percentage_cond", "The cache hit rate is {0}%."}
   , {"deployment_overview_ejbCacheHit_percentage_cond_clear", "CLEARED - The cache hit rate is {0}%."}
   , {"deployment_overview_ejbPoolUsed_active_cond", "The number of beans in use is {0}."}
   , {"deployment_overview_ejbPoolUsed_active_cond_clear", "CLEARED - The number of beans in use is {0}."}
   , {"deployment_overview_ejbPoolAccessSuccess_percentage_cond", "The bean success rate is {0}%."}
   , {"deployment_overview_ejbPoolAccessSuccess_percentage_cond_clear", "CLEARED - The bean success rate is {0}%."}
   , {"deployment_overview_ejbPoolAvailable_active_cond", "The number of free bean instances is {0}."}
   , {"deployment_overview_ejbPoolAvailable_active_cond_clear", "CLEARED - The number of free bean instances is {0}."}
   , {"deployment_overview_ejbTransactionCommit_percentage_cond", "The bean transaction commit rate is {0}%."}
   , {"deployment_overview_ejbTransactionCommit_percentage_cond_clear", "CLEARED - The bean transaction commit rate is {0}%."}
   , {"deployment_overview_wmPending_active_cond", "The number of work manager pending requests is {0}."}
   , {"deployment_overview_wmPending_active_cond_clear", "CLEARED - The number of work manager pending requests is {0}."}
   , {"deployment_overview_ejbCacheAccess_tp_cond", "The cache accesses is {0} (per minute)."}
   , {"deployment_overview_ejbCacheAccess_tp_cond_clear", "CLEARED - The cache accesses is {0} (per minute)."}
   , {"deployment_overview_ejbCacheActivation_tp_cond", "The bean activations are {0} (per minute)."}
   , {"deployment_overview_ejbCacheActivation_tp_cond_clear", "CLEARED - The bean activations are {0} (per minute)."}
   , {"deployment_overview_ejbCacheMiss_tp_cond", "The cache misses are {0} (per minute)."}
   , {"deployment_overview_ejbCacheMiss_tp_cond_clear", "CLEARED - The cache misses are {0} (per minute)."}
   , {"deployment_overview_ejbPoolAccess_tp_cond", "The bean accesses are {0} (per minute)."}
   , {"deployment_overview_ejbPoolAccess_tp_cond_clear", "CLEARED - The bean accesses are {0} (per minute)."}
   , {"deployment_overview_ejbPoolDestroy_tp_cond", "The bean destroys are {0} (per minute)."}
   , {"deployment_overview_ejbPoolDestroy_tp_cond_clear", "CLEARED - The bean destroys are {0} (per minute)."}
   , {"deployment_overview_ejbPoolFailed_tp_cond", "The bean access failures are {0} (per minute)."}
   , {"deployment_overview_ejbPoolFailed_tp_cond_clear", "CLEARED - The bean access failures are {0} (per minute)."}
   , {"deployment_overview_ejbTransactionCommit_tp_cond", "The bean transaction commits are {0} (per minute)."}
   , {"deployment_overview_ejbTransactionCommit_tp_cond_clear", "CLEARED - The bean transaction commits are {0} (per minute)."}
   , {"deployment_overview_ejbTransactionRollback_tp_cond", "The bean transaction rollbacks are {0} (per minute)."}
   , {"deployment_overview_ejbTransactionRollback_tp_cond_clear", "CLEARED - The bean transaction rollbacks are {0} (per minute)."}
   , {"deployment_overview_ejbTransactionTimeout_tp_cond", "The bean transaction timeouts are {0} (per minute)."}
   , {"deployment_overview_ejbTransactionTimeout_tp_cond_clear", "CLEARED - The bean transaction timeouts are {0} (per minute)."}
   , {"deployment_overview_mdbMessage_tp_cond", "The MDB messages are {0} (per minute)."}
   , {"deployment_overview_mdbMessage_tp_cond_clear", "CLEARED - The MDB messages are {0} (per minute)."}
   , {"deployment_overview_wmProcessed_tp_cond", "The work manager requests are {0} (per minute)."}
   , {"deployment_overview_wmProcessed_tp_cond_clear", "CLEARED - The work manager requests are {0} (per minute)."}

   // deployment web module
   , { "deployment_web_module_session_active_cond", "The number of active sessions for web module {0} is {1}." }
   , { "deployment_web_module_session_active_cond_clear", "CLEARED - The number of active sessions for web module {0} is {1}." }
   // deployment ejb module
   , { "deployment_ejb_module_ejbCache_active_cond", "The number of cached beans for EJB module {0} is {1}." }
   , { "deployment_ejb_module_ejbCache_active_cond_clear", "CLEARED - The number of cached beans for EJB module {0} is {1}." }
   , { "deployment_ejb_module_ejbCacheHit_percentage_cond", "The cache hit rate for EJB module {0} is {1}%." }
   , { "deployment_ejb_module_ejbCacheHit_percentage_cond_clear", "CLEARED - The cache hit rate for EJB module {0} is {1}%." }
   , { "deployment_ejb_module_ejbPoolUsed_active_cond", "The number of beans in use for EJB module {0} is {1}." }
   , { "deployment_ejb_module_ejbPoolUsed_active_cond_clear", "CLEARED - The number of beans in use for EJB module {0} is {1}." }
   , { "deployment_ejb_module_ejbPoolAccessSuccess_percentage_cond", "The bean access success rate for EJB module {0} is {1}%." }
   , { "deployment_ejb_module_ejbPoolAccessSuccess_percentage_cond_clear", "CLEARED - The bean access success rate for EJB module {0} is {1}%." }
   , { "deployment_ejb_module_ejbPoolAvailable_active_cond", "The number of free bean instances for EJB module {0} is {1}." }
   , { "deployment_ejb_module_ejbPoolAvailable_active_cond_clear", "CLEARED - The number of free bean instances for EJB module {0} is {1}." }
   , { "deployment_ejb_module_ejbCacheActivation_tp_cond", "The bean activations for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbCacheActivation_tp_cond_clear", "CLEARED - The bean activations for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbCacheMiss_tp_cond", "The cache misses for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbCacheMiss_tp_cond_clear", "CLEARED - The cache misses for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbPoolAccess_tp_cond", "The bean accesses for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbPoolAccess_tp_cond_clear", "CLEARED - The bean accesses for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbPoolDestroy_tp_cond", "The bean destroys for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbPoolDestroy_tp_cond_clear", "CLEARED - The bean destroys for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbPoolFailed_tp_cond", "The bean access failures for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbPoolFailed_tp_cond_clear", "CLEARED - The bean access failures for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbTransactionCommit_tp_cond", "The bean transaction commits for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbTransactionCommit_tp_cond_clear", "CLEARED - The bean transaction commits for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbTransactionRollback_tp_cond", "The bean transaction rollbacks for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbTransactionRollback_tp_cond_clear", "CLEARED - The bean transaction rollbacks for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbTransactionTimeout_tp_cond", "The bean transaction timeouts for EJB module {0} are {1} (per minute)." }
   , { "deployment_ejb_module_ejbTransactionTimeout_tp_cond_clear", "CLEARED - The bean transaction timeouts for EJB module {0} are {1} (per minute)." }

   // ejb cache per EJB
   , { "ejb_ejbCache_active_cond", "The number of cached beans for EJB name {0}, EJB module {1} is {2}." }
   , { "ejb_ejbCache_active_cond_clear", "CLEARED - The number of cached beans for EJB name {0}, EJB module {1} is {2}." }
   , { "ejb_ejbCacheHit_percentage_cond", "The EJB cache hit rate for EJB name {0}, EJB module {1} is {2}%." }
   , { "ejb_ejbCacheHit_percentage_cond_clear", "CLEARED - The EJB cache hit rate for EJB name {0}, EJB module {1} is {2}%." }
   , { "ejb_ejbCacheActivation_tp_cond", "The bean activations for EJB name {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_ejbCacheActivation_tp_cond_clear", "CLEARED - The bean activations for EJB name {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_ejbCacheAccess_tp_cond", "The cache accesses for EJB name {0}, EJB module {1} is {2} (per minute)." }
   , { "ejb_ejbCacheAccess_tp_cond_clear", "CLEARED - The cache accesses for EJB name {0}, EJB module {1} is {2} (per minute)." }
   , { "ejb_ejbCacheMiss_tp_cond", "The cache misses for EJB name {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_ejbCacheMiss_tp_cond_clear", "CLEARED - The cache misses for EJB name {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_ejbCachePassivation_tp_cond", "The EJB Passivations for EJB name {0}, EJB module {1} are {2} (per minute)." }
   , { "ejb_ejbCachePassivation_tp_cond_clear", "CLEARED - The EJB Passivations for EJB name {0}, EJB module {1} are {2} (per minute)." }

   // ejb cache per module
   , { "module_ejb_ejbCache_active_cond", "The number of cached beans for EJB module {0} is {1}." }
   , { "module_ejb_ejbCache_active_cond_clear", "CLEARED - The number of cached beans for EJB module {0} is {1}." }
   , { "module_ejb_ejbCacheHit_percentage_cond", "The EJB cache hit rate for EJB module {0} is {1}%." }
   , { "module_ejb_ejbCacheHit_percentage_cond_clear", "CLEARED - The EJB cache hit rate for EJB module {0} is {1}%." }
   , { "module_ejb_ejbCacheActivation_tp_cond", "The bean activations for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_ejbCacheActivation_tp_cond_clear", "CLEARED - The bean activations for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_ejbCacheAccess_tp_cond", "The cache accesses for EJB module {0} is {1} (per minute)." }
   , { "module_ejb_ejbCacheAccess_tp_cond_clear", "CLEARED - The cache accesses for EJB module {0} is {1} (per minute)." }
   , { "module_ejb_ejbCacheMiss_tp_cond", "The cache misses for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_ejbCacheMiss_tp_cond_clear", "CLEARED - The cache misses for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_ejbCachePassivation_tp_cond", "The EJB Passivations for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_ejbCachePassivation_tp_cond_clear", "CLEARED - The EJB Passivations for EJB module {0} are {1} (per minute)." }

   // ejb cache per application
   , { "app_ejb_ejbCache_active_cond", "The number of cached beans is {0}." }
   , { "app_ejb_ejbCache_active_cond_clear", "CLEARED - The number of cached beans is {0}." }
   , { "app_ejb_ejbCacheHit_percentage_cond", "The EJB cache hit rate is {0}%." }
   , { "app_ejb_ejbCacheHit_percentage_cond_clear", "CLEARED - The EJB cache hit rate is {0}%." }
   , { "app_ejb_ejbCacheActivation_tp_cond", "The bean activations are {0} (per minute)." }
   , { "app_ejb_ejbCacheActivation_tp_cond_clear", "CLEARED - The bean activations are {0} (per minute)." }
   , { "app_ejb_ejbCacheAccess_tp_cond", "The cache accesses is {0} (per minute)." }
   , { "app_ejb_ejbCacheAccess_tp_cond_clear", "CLEARED - The cache accesses is {0} (per minute)." }
   , { "app_ejb_ejbCacheMiss_tp_cond", "The cache misses are {0} (per minute)." }
   , { "app_ejb_ejbCacheMiss_tp_cond_clear", "CLEARED - The cache misses are {0} (per minute)." }
   , { "app_ejb_ejbCachePassivation_tp_cond", "The EJB Passivations are {0} (per minute)." }
   , { "app_ejb_ejbCachePassivation_tp_cond_clear", "CLEARED - The EJB Passivations are {0} (per minute)." }

   // ws endpoint alerts
   , { "j2ee_app_jee_ws_port_rollup_ait", "Average Invocation Time for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_jee_ws_port_rollup_ait_clear", "CLEARED - Average Invocation Time for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_jee_ws_port_rollup_rec", "Response Error throughput for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_jee_ws_port_rollup_rec_clear", "CLEARED - Response Error throughput for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_jee_ws_port_rollup_inv", "Invocation throughput for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_jee_ws_port_rollup_inv_clear", "CLEARED - Invocation throughput for endpoint in a five minute interval is {0}." }

   , { "j2ee_app_webservices_port_ait", "Average Invocation Time for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_webservices_port_ait_clear", "CLEARED - Average Invocation Time for endpoint in a five minute interval is {0}." }
   , { "j2ee_app_webservices_port_flt", "Fault throughput for endpoint in a five minute interval {0}." }
   , { "j2ee_app_webservices_port_flt_clear", "CLEARED - Fault throughput for endpoint in a five minute interval {0}." }
   , { "j2ee_app_webservices_port_inv", "Invocation throughput endpoint in a five minute interval {0}." }
   , { "j2ee_app_webservices_port_inv_clear", "CLEARED - Invocation throughput endpoint in a five minute interval {0}." }

   // mds application alert
   , { "IOsPerMOGet_rate_msg", "The average number of physical IOs per Metadata Object Get is {0}." }
   , { "IOsPerMOGet_rate_msg_clear", "CLEARED - The average number of physical IOs per Metadata Object Get is {0}." }
   , { "IOsPerDocumentGet_rate_msg", "The average number of physical IOs per Document Get is {0}." }
   , { "IOsPerDocumentGet_rate_msg_clear", "CLEARED - The average number of physical IOs per Document Get is {0}." }
   , { "IOsPerMOContentGet_rate_msg", "The average number of physical IOs per MO Content Get is {0}." }
   , { "IOsPerMOContentGet_rate_msg_clear", "CLEARED - The average number of physical IOs per MO Content Get is {0}." }
   , { "getMetadataObject_time_msg", "The average processing time of each Metadata Object Get is {0} seconds." }
   , { "getMetadataObject_time_msg_clear", "CLEARED - The average processing time of each Metadata Object Get is {0} seconds." }
   , { "MetadataUpdate_time_msg", "The average processing time of each Metadata Update is {0} seconds." }
   , { "MetadataUpdate_time_msg_clear", "CLEARED - The average processing time of each Metadata Update is {0} seconds." }


   // app overview (since startup)
   , { "app_overview_serviceTotalTime", "Request Processing Time (since startup) (ms)" }
   , { "app_overview_serviceCompleted", "Requests (since startup)" }
   , { "app_overview_ejbCacheActivationCompleted", "Bean Activations (since startup)" }
   , { "app_overview_ejbCacheAccessCompleted", "Cache Accesses (since startup)" }
   , { "app_overview_ejbCacheMissCompleted", "Cache Misses (since startup)" }
   , { "app_overview_ejbPoolAccessCompleted", "Bean Accesses (since startup)" }
   , { "app_overview_ejbPoolDestroyCompleted", "Bean Destroys (since startup)" }
   , { "app_overview_ejbPoolFailedCompleted", "Bean Access Failures (since startup)" }
   , { "app_overview_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)" }
   , { "app_overview_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)" }
   , { "app_overview_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)" }
   , { "app_overview_mdbMessageCompleted", "MDB Messages (since startup)" }
   // servlet/jsp
   , { "servlet_jsp_serviceAvg", "Average Request Processing Time (ms)" }
   , { "servlet_jsp_reloadCompleted", "Reloads (since startup)" }
   // module servlet/jsp
   , { "module_servlet_jsp_serviceTotalTime", "Request Processing Time (since startup) (ms)" }
   , { "module_servlet_jsp_serviceCompleted", "Requests (since startup)" }
   , { "module_servlet_jsp_serviceAvg", "Average Request Processing Time (ms)" }
   , { "module_servlet_jsp_reloadCompleted", "Reloads (since startup)" }
   // app servlet/jsp
   , { "app_servlet_jsp_serviceTotalTime", "Request Processing Time (since startup) (ms)" }
   , { "app_servlet_jsp_serviceCompleted", "Requests (since startup)" }
   , { "app_servlet_jsp_serviceAvg", "Average Request Processing Time (ms)" }
   , { "app_servlet_jsp_reloadCompleted", "Reloads (since startup)" }
   , { "datasource_connectionCreated", "Connections Created (since startup)" }
   , { "datasource_connectionRequestFailuresCompleted", "Connection Request Failures (since startup)" }
   , { "datasource_connectionRequestsCompleted", "Connection Requests (since startup)" }
   , { "datasource_connectionRefreshFailures", "Connection Refresh Failures (since startup)" }
   , { "datasource_connectionLeaksCompleted", "Connection Leaks (since startup)" }
   , { "datasource_stmtCacheAddedCompleted", "Statements Added to Cache (since startup)" }
   , { "datasource_stmtCacheDiscardedCompleted", "Statements Discarded from Cache (since startup)" }
   , { "datasource_stmtCacheSatisfiedCompleted", "Cached Statements Used (since startup)" }
   , { "datasource_stmtCacheNotSatisfiedCompleted", "Cached Statements not Used (since startup)" }
   , { "datasource_connectionWaitFailuresCompleted", "Failed Waiting Connection Requests (since startup)" }
   , { "datasource_connectionWaitSuccessesCompleted", "Connection Wait Successes (since startup)" }
   , { "datasource_connectionWaitsCompleted", "Connection Requests that Waited (since startup)" }
   // deployment application level work manager
   , { "deployment_app_level_work_manager_wmProcessedCompleted", "Work Manager Requests (since startup)" }
   // module ejb pool
   , { "module_ejb_pool_poolAccessCompleted", "Bean Accesses (since startup)" }
   , { "module_ejb_pool_poolDestroyCompleted", "Bean Destroys (since startup)" }
   , { "module_ejb_pool_poolFailedCompleted", "Bean Access Failures (since startup)" }
   // app ejb pool
   , { "app_ejb_pool_poolAccessCompleted", "Bean Accesses (since startup)" }
   , { "app_ejb_pool_poolDestroyCompleted", "Bean Destroys (since startup)" }
   , { "app_ejb_pool_poolFailedCompleted", "Bean Access Failures (since startup)" }
   // ejb cache
   , { "ejb_cache_cachePassivationCompleted", "Cache Passivations (since startup)" }
   // module ejb cache
   , { "module_ejb_cache_cacheActivationCompleted", "Bean Activations (since startup)" }
   , { "module_ejb_cache_cacheAccessCompleted", "Cache Accesses (since startup)" }
   , { "module_ejb_cache_cacheMissCompleted", "Cache Misses (since startup)" }
   , { "module_ejb_cache_cachePassivationCompleted", "Cache Passivations (since startup)" }
   // app ejb cache
   , { "app_ejb_cache_cacheActivationCompleted", "Bean Activations (since startup)" }
   , { "app_ejb_cache_cacheAccessCompleted", "Cache Accesses (since startup)" }
   , { "app_ejb_cache_cacheMissCompleted", "Cache Misses (since startup)" }
   , { "app_ejb_cache_cachePassivationCompleted", "Cache Passivations (since startup)" }
   // web module, ejb module, transactions, pools and mdb (since startup)
   , { "web_module_serviceTotalTime", "Request Processing Time (since startup) (ms)" }
   , { "web_module_serviceCompleted", "Requests (since startup)" }
   , { "ejb_module_ejbCacheActivationCompleted", "Bean Activations (since startup)" }
   , { "ejb_module_ejbCacheMissCompleted", "Cache Misses (since startup)" }
   , { "ejb_module_ejbPoolAccessCompleted", "Bean Accesses (since startup)" }
   , { "ejb_module_ejbPoolDestroyCompleted", "Bean Destroys (since startup)" }
   , { "ejb_module_ejbPoolFailedCompleted", "Bean Access Failures (since startup)" }
   , { "ejb_module_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)" }
   , { "ejb_module_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)" }
   , { "ejb_module_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)" }
   , { "servlet_jsp_serviceTotalTime", "Request Processing Time (since startup) (ms)" }
   , { "servlet_jsp_serviceCompleted", "Requests (since startup)" }
   , { "ejb_transaction_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)" }
   , { "ejb_transaction_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)" }
   , { "ejb_transaction_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)" }
   , { "module_ejb_transaction_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)" }
   , { "module_ejb_transaction_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)" }
   , { "module_ejb_transaction_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)" }
   , { "app_ejb_transaction_ejbTransactionCommitCompleted", "Bean Transaction Commits (since startup)" }
   , { "app_ejb_transaction_ejbTransactionRollbackCompleted", "Bean Transaction Rollbacks (since startup)" }
   , { "app_ejb_transaction_ejbTransactionTimeoutCompleted", "Bean Transaction Timeouts (since startup)" }
   , { "deployment_work_manager_wmProcessedCompleted", "Work Manager Requests (since startup)" }
   , { "ejb_pool_poolAccessCompleted", "Bean Accesses (since startup)" }
   , { "ejb_pool_poolDestroyCompleted", "Bean Destroys (since startup)" }
   , { "ejb_pool_poolFailedCompleted", "Bean Access Failures (since startup)" }
   , { "mdb_mdbMessageCompleted", "MDB Messages (since startup)" }
   , { "module_mdb_mdbMessageCompleted", "MDB Messages (since startup)" }
   , { "app_mdb_mdbMessageCompleted", "MDB Messages (since startup)" }
   // ejb cache
   , { "ejb_cache_cacheActivationCompleted", "Bean Activations (since startup)" }
   , { "ejb_cache_cacheAccessCompleted", "Cache Accesses (since startup)" }
   , { "ejb_cache_cacheMissCompleted", "Cache Misses (since startup)" }

   // JRF web service metrics
   , { "jrf_web_sevice", "Oracle Web Service Metrics" }
   , { "jrf_web_sevice_faults", "Faults Per Interval" }
   , { "jrf_web_sevice_fault_thp", "Fault Throughput (per minute)" }
   , { "jrf_web_sevice_inv_delta", "Invocations Per Interval" }
   , { "jrf_web_sevice_inv_thp", "Invocation Throughput (per minute)" }
   , { "jrf_web_sevice_invt_delta", "Invocation Time Per Interval" }
   , { "jrf_web_sevice_avg_delta", "Average Response Time Per Interval (ms)" }
   , { "jrf_web_sevice_resp_delta", "Responses Per Interval" }

   // JEE web service metrics
   , { "j2ee_app_jee_ws_tdt_dl", "JEE Web Service - Total Dispatch Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_tet_dl", "JEE Web Service - Total Execution Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_trt_dl", "JEE Web Service - Total Response Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_rp_inv", "JEE Web Service - Invocation Count Per Interval" }
   , { "j2ee_app_jee_ws_rp_rec", "JEE Web Service - Response Error Count Per Interval" }
   , { "j2ee_app_jee_ws_rp_adt", "JEE Web Service - Avg Dispatch Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_rp_aet", "JEE Web Service - Avg Execution Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_rp_art", "JEE Web Service - Avg Response Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_rp_ait", "JEE Web Service - Avg Invocation Time Per Interval (ms)" }
   , { "j2ee_app_jee_ws_re_thp", "JEE Web Service - Response Error Throughput(per minute)" }
   , { "j2ee_app_jee_ws_inv_thp", "JEE Web Service - Invocation Throughput(per minute)" }

   // Policy metrics
   , { "jee_ws_policy_metrics", "JEE Web Service - WLS Policy Metrics" }
   , { "jee_ws_policy_au_sec_delta", "Authentication Successes Per Interval" }
   , { "jee_ws_policy_auo_sec_delta", "Authorization Successes Per Interval" }
   , { "jee_ws_policy_con_sec_delta", "Confidentiality Successes Per Interval" }
   , { "jee_ws_policy_int_sec_delta", "Integrity Successes Per Interval" }
   , { "jee_ws_policy_au_vio_delta", "Authentication Violations Per Interval" }
   , { "jee_ws_policy_auo_vio_delta", "Authorization Violations Per Interval" }
   , { "jee_ws_policy_con_vio_delta", "Confidentiality Violations Per Interval" }
   , { "jee_ws_policy_int_vio_delta", "Integrity Violations Per Interval" }
   , { "jee_ws_policy_fault_delta", "Policy Faults Per Interval" }
   , { "jee_ws_total_plcy_fault_delta", "Total Faults Per Interval" }
   , { "jee_ws_total_vio_delta", "Total Violations Per Interval" }

   // Target Component Metrics
   , { "jrf_ws_tc_metric_name", "Oracle Web Service Target Component Metrics" }
   , { "adfc_taskflow_file_name", "Taskflow File Name" }
   , { "jrf_ws_tc_name", "Web Service Target Component Name" }

   // All datasources
   , { "deployment_all_datasources", "All Datasources Metrics" }
   , { "app_datasource_connectionInUseActive", "Connections in Use" }
   , { "app_datasource_connectionCreatedCompleted", "Connections Created (since startup)" }
   , { "app_datasource_connectionCreatedThroughput", "Connections Created (per minute)" }
   , { "app_datasource_connectionPoolSizeActive", "Connection Pool Size" }
   , { "app_datasource_connectionRequestFailuresCompleted", "Connection Request Failures (since startup)" }
   , { "app_datasource_connectionRequestsCompleted", "Connection Requests (since startup)" }
   , { "app_datasource_connectionRequestsThroughput", "Connection Requests (per minute)" }
   , { "app_datasource_connectionSuccessPercentage", "Successful Connections (%)" }
   , { "app_datasource_connectionAvailableActive", "Available Connections" }
   , { "app_datasource_stmtCacheAddedCompleted", "Statements Added to Cache (since startup)" }
   , { "app_datasource_stmtCacheAddedThroughput", "Statements Added to Cache (per minute)" }
   , { "app_datasource_stmtCacheSizeActive", "Statement Cache Size" }
   , { "app_datasource_stmtCacheSatisfiedCompleted", "Cached Statements Used (since startup)" }
   , { "app_datasource_stmtCacheSatisfiedThroughput", "Cached Statements Used (per minute)" }
   , { "app_datasource_stmtCacheNotSatisfiedCompleted", "Cached Statements Not Used (since startup)" }
   , { "app_datasource_stmtCacheNotSatisfiedThroughput", "Cached Statements Not Used (per minute)" }
   , { "app_datasource_stmtCacheSatisfiedPercentage", "Cached Statements Used (%)" }
   , { "app_datasource_connectionWaitersActive", "Connection Requests Waiting" }
   , { "app_datasource_connectionWaitSuccessesCompleted", "Connection Wait Successes (since startup)" }
   , { "app_datasource_connectionWaitSuccessesThroughput", "Connection Wait Successes (per minute)" }
   , { "app_datasource_connectionWaitsCompleted", "Connection Requests that Waited (since startup)" }
   , { "app_datasource_connectionWaitsThroughput", "Connection Requests that Waited (per minute)" }
   , { "app_datasource_connectionWaitSuccessesPercentage", "Connection Wait Successes (%)" }

   // connector connection pool
   , { "deployment_connector_connection_pool", "Connector Connection Pool Metrics" }
   , { "connector_connection_pool_name", "Connection Pool Name" }
   , { "connector_connection_pool_connectionOpenActive", "Open Connections" }
   , { "connector_connection_pool_connectionCloseCompleted", "Connections Closed (since startup)" }
   , { "connector_connection_pool_connectionCloseThroughput", "Connections Closed (per minute)" }
   , { "connector_connection_pool_connectionDestroyErrorCompleted", "Connections Destroyed due to Error (since startup)" }
   , { "connector_connection_pool_connectionDestroyErrorThroughput", "Connections Destroyed due to Error (per minute)" }
   , { "connector_connection_pool_connectionDestroyShrinkCompleted", "Connections Destroyed by Shrinking (since startup)" }
   , { "connector_connection_pool_connectionDestroyShrinkThroughput", "Connections Destroyed by Shrinking (per minute)" }
   , { "connector_connection_pool_connectionDestroyCompleted", "Connections Destroyed (since startup)" }
   , { "connector_connection_pool_connectionDestroyThroughput", "Connections Destroyed (per minute)" }
   , { "connector_connection_pool_connectionSatisfiedCompleted", "Connection Requests Satisfied (since startup)" }
   , { "connector_connection_pool_connectionSatisfiedThroughput", "Connection Requests Satisfied (per minute)" }
   , { "connector_connection_pool_connectionRejectedCompleted", "Connection Requests Rejected (since startup)" }
   , { "connector_connection_pool_connectionRejectedThroughput", "Connection Requests Rejected (per minute)" }
   , { "connector_connection_pool_connectionFreeActive", "Free Connections" }
   , { "connector_connection_pool_connectionUnavailableActive", "Unavailable Connections" }
   , { "connector_connection_pool_connectionWaitersActive", "Connection Waiters" }
   , { "connector_connection_pool_connectionRecycledCompleted", "Connections Recycled (since startup)" }
   , { "connector_connection_pool_connectionRecycledThroughput", "Connections Recycled (per minute)" }
   // deployment connection pool runtime
   , { "deployment_connection_pool", "Connector Metrics" }
   , { "app_connection_pool_connectionSatisfiedCompleted", "Connection Requests Satisfied (since startup)" }
   // mdb suspend
   , { "mdb_mdbSuspendCompleted", "MDB Suspensions (since startup)" }
   , { "mdb_mdbSuspendThroughput", "MDB Suspensions (per minute)" }
   , { "mdb_status", "MDB Status" }
   , { "ejb_modulemdbSuspend_tp_cond", "The MDB suspensions for EJB {0}, EJB module {1} are {2} (per minute)." }
   , { "module_ejb_modulemdbSuspend_tp_cond", "The MDB suspensions for EJB module {0} are {1} (per minute)." }
   , { "module_ejb_status", "The MDB status for EJB {0}, EJB module {1} is {2}." }
   , { "app_ejb_modulemdbSuspend_tp_cond", "The MDB suspensions are {0} (per minute)." }
   // application datasource
   , { "app_datasource_connectionInUse_active_cond", "The number of connections in use is {0}." }
   , { "app_datasource_connectionSuccess_percentage_cond", "The successful connection rate is {0}%." }
   , { "app_datasource_connectionAvailable_active_cond", "The number of available connections is {0}." }
   , { "app_datasource_stmtCacheSatisfied_percentage_cond", "The cached statements used rate is {0}%." }
   , { "app_datasource_connectionWaiters_active_cond", "The number of connection requests waiting is {0}." }
   , { "app_datasource_connectionCreated_tp_cond", "The connections created are {0} (per minute)." }
   , { "app_datasource_connectionRequests_tp_cond", "The connection requests are {0} (per minute)." }
   , { "app_datasource_stmtCacheAdded_tp_cond", "The statements added to cache are {0} (per minute)." }
   , { "app_datasource_stmtCacheSatisfied_tp_cond", "The cache statements used are {0} (per minute)." }
   , { "app_datasource_stmtCacheNotSatisfied_tp_cond", "The cache statements not used are {0} (per minute)." }
   , { "app_datasource_connectionWaitSuccesses_tp_cond", "The connection wait successes are {0} (per minute)." }
   , { "app_datasource_connectionWaits_tp_cond", "The connections that waited are {0} (per minute)." }
   , { "app_datasource_connectionPoolSize_active_cond", "The connection pool size is {0}." }
   , { "app_datasource_stmtCacheSize_active_cond", "The cache size is {0}." }
   , { "app_datasource_connectionWaitSuccesses_percentage_cond", "The connection wait successes are {0}%." }
   // jca pool
   , { "connector_connection_pool_connectionOpen_active_cond", "The number of open connector connections for pool {0} is {1}." }
   , { "connector_connection_pool_connectionClose_tp_cond", "The number of closed connector connections for pool {0} is {1} (per minute)." }
   , { "connector_connection_pool_connectionCreate_tp_cond", "The number of created connector connections for pool {0} is {1} (per minute)." }
   , { "connector_connection_pool_connectionDestroyError_tp_cond", "The connector connection destroys due to error for pool {0} are {1} (per minute)." }
   , { "connector_connection_pool_connectionDestroyShrink_tp_cond", "The connector connection destroys due to shrinking for pool {0} are {1} (per minute)." }
   , { "connector_connection_pool_connectionDestroy_tp_cond", "The connector connection destroys for pool {0} are {1} (per minute)." }
   , { "connector_connection_pool_connectionSatisfied_tp_cond", "The number of satisfied connector connections for pool {0} is {1} (per minute)." }
   , { "connector_connection_pool_connectionRejected_tp_cond", "The number of rejected connector connections for pool {0} is {1} (per minute)." }
   , { "connector_connection_pool_connectionFree_active_cond", "The number of free connector connections for pool {0} is {1}." }
   , { "connector_connection_pool_connectionUnavailable_active_cond", "The number of unavailable connector connections for pool {0} is {1}." }
   , { "connector_connection_pool_connectionWaiters_active_cond", "The number of connector connection waiters for pool {0} is {1}." }
   , { "connector_connection_pool_connectionRecycled_tp_cond", "The number of recycled connector connections for pool {0} is {1} (per minute)." }
   , { "connector_connection_pool_connectionCreateCompleted", "Connections Created (since startup)" }
   , { "connector_connection_pool_connectionCreateThroughput", "Connections Created (per minute)" }

   // app level jca pool
   , { "app_connection_pool_connectionOpenActive", "Open Connections" }
   , { "app_connection_pool_connectionCloseCompleted", "Connections Closed (since startup)" }
   , { "app_connection_pool_connectionCloseThroughput", "Connections Closed (per minute)" }
   , { "app_connection_pool_connectionCreateCompleted", "Connections Created (since startup)" }
   , { "app_connection_pool_connectionCreateThroughput", "Connections Created (per minute)" }
   , { "app_connection_pool_connectionDestroyErrorCompleted", "Connections Destroyed due to Error (since startup)" }
   , { "app_connection_pool_connectionDestroyErrorThroughput", "Connections Destroyed due to Error (per minute)" }
   , { "app_connection_pool_connectionDestroyShrinkCompleted", "Connections Destroyed by Shrinking (since startup)" }
   , { "app_connection_pool_connectionDestroyShrinkThroughput", "Connections Destroyed by Shrinking (per minute)" }
   , { "app_connection_pool_connectionDestroyCompleted", "Connections Destroyed (since startup)" }
   , { "app_connection_pool_connectionDestroyThroughput", "Connections Destroyed (per minute)" }
   , { "app_connection_pool_connectionSatisfiedThroughput", "Connection Requests Satisfied (per minute)" }
   , { "app_connection_pool_connectionRejectedCompleted", "Connection Requests Rejected (since startup)" }
   , { "app_connection_pool_connectionRejectedThroughput", "Connection Requests Rejected (per minute)" }
   , { "app_connection_pool_connectionFreeActive", "Free Connections" }
   , { "app_connection_pool_connectionUnavailableActive", "Unavailable Connections" }
   , { "app_connection_pool_connectionWaitersActive", "Connection Waiters" }
   , { "app_connection_pool_connectionRecycledCompleted", "Connections Recycled (since startup)" }
   , { "app_connection_pool_connectionRecycledThroughput", "Connections Recycled (per minute)" }

   // module mdb
   , { "module_mdb_mdbSuspendCompleted", "MDB Suspensions (since startup)" }
   , { "module_mdb_mdbSuspendThroughput", "MDB Suspensions (per minute)" }
   // app mdb
   , { "app_mdb_mdbSuspendCompleted", "MDB Suspensions (since startup)" }
   , { "app_mdb_mdbSuspendThroughput", "MDB Suspensions (per minute)" }

   // jca alerts
   , { "app_connection_pool_connectionOpen_active_cond", "The number of open connector connections is {0}." }
   , { "app_connection_pool_connectionCreate_tp_cond", "The number of created connector connections is {0} (per minute)." }
   , { "app_connection_pool_connectionDestroyError_tp_cond", "The connector connection destroys due to error are {0} (per minute)." }
   , { "app_connection_pool_connectionDestroyShrink_tp_cond", "The connector connection destroys due to shrinking are {0} (per minute)." }
   , { "app_connection_pool_connectionDestroy_tp_cond", "The connector connection destroys are {0} (per minute)." }
   , { "app_connection_pool_connectionSatisfied_tp_cond", "The number of satisfied connector connections is {0} (per minute)." }
   , { "app_connection_pool_connectionRejected_tp_cond", "The number of rejected connector connections is {0} (per minute)." }
   , { "app_connection_pool_connectionFree_active_cond", "The number of free connector connections is {0}." }
   , { "app_connection_pool_connectionUnavailable_active_cond", "The number of unavailable connector connections is {0}." }
   , { "app_connection_pool_connectionWaiters_active_cond", "The number of connector connection waiters is {0}." }
   , { "app_connection_pool_connectionClose_tp_cond", "The number of closed connector connections is {0} (per minute)." }
   , { "app_connection_pool_connectionRecycled_tp_cond", "The number of recycled connector connections is {0} (per minute)." }

   // application state
   , { "app_state", "Application State Metrics" }
   , { "app_state_state", "Application State" }
   , { "application_state_cond", "The application state is {0}." }

   // jms destination metrics
   , { "mdb_jmsDestination", "JMS Destination" }

   // log file monitoring
   , { "app_log_file_monitoring", "Log File Monitoring" }
   , { "app_log_file_name", "Log File Name" }
   , { "app_log_file_match_pattern", "Match Pattern" }
   , { "app_log_file_ignore_pattern", "Ignore Pattern" }
   , { "app_log_file_timestamp", "Time Stamp" }
   , { "app_log_file_match_count", "Log File Pattern Matched Line Count" }
   , { "app_log_file_message", "Log File Pattern Matched Content" }
   , { "app_log_file_first_occur_time", "First Occurrence" }
   , { "app_log_file_last_occur_time", "Last Occurrence" }
   , { "app_log_file_match_count_cond", "{0}. {1} crossed warning ({2}) or critical ({3}) threshold." }
   , { "app_log_file_match_count_cond_clear", "CLEARED - {0}. {1} crossed warning ({2}) or critical ({3}) threshold." }

   // app server version
   , { "j2ee_app_server_version_iprop", "Version of Application Server" }

   // jaxrs metrics
   , { "j2ee_app_jaxrs_app", "RESTful Service Application Metrics" }
   , { "j2ee_app_jaxrs_resource", "RESTful Service Resource Metrics" }
   , { "j2ee_app_jaxrs_method", "RESTful Service Method Metrics" }
   , { "jaxrs_app_name", "RESTful Service Application Name" }
   , { "jaxrs_resource_name", "RESTful Service Resource Name" }
   , { "jaxrs_method_name", "RESTful Service Method Name" }
   , { "jaxrs_error_count", "RESTful Service Error Count" }
   , { "jaxrs_execution_time_total", "RESTful Service Execution Time Total" }
   , { "jaxrs_invocation_count", "RESTful Service Invocation Count" }
   , { "jaxrs_invocation_throughput", "RESTful Service Invocation Throughput (per minute)" }
   , { "jaxrs_errorcount_throughput", "RESTful Service Error Count Throughput (per minute)" }
   , { "jaxrs_execution_time_average", "RESTful Service Execution Time Average (seconds)" }
   // jaxrs alerts
   , { "jaxrs_invocation_throughput_cond", "The RESTful service invocations are {0} (per minute)." }
   , { "jaxrs_errorcount_throughput_cond", "The RESTful service error counts are {0} (per minute)." }
   , { "jaxrs_execution_time_average_cond", "The RESTful service execution time average is {0} (seconds)." }
   , { "rest_ws_tc_metric_name", "RESTful Web Service Target Component Metrics" }
   , { "rest_ws_tc_name", "RESTful Web Service Target Component Name" }

   // client metrics
   , { "j2ee_app_jee_client_port_rp", "JEE Client Endpoint Metrics" }
   , { "j2ee_app_jee_client_port_rp_client_name", "Client Name" }
   , { "j2ee_app_jee_client_port_rp_port_name", "Endpoint Name" }
   , { "j2ee_app_jee_client_port_rp_tpt", "Transport Protocol Type" }
   , { "j2ee_app_jee_client_port_rp_inv", "JEE Client Endpoint - Invocation Count" }
   , { "j2ee_app_jee_client_port_rp_rec", "JEE Client Endpoint - Response Error Count" }
   , { "j2ee_app_jee_client_port_rp_aet", "JEE Client Endpoint - Avg Execution Time per interval(ms)" }
   , { "j2ee_app_jee_client_port_rp_art", "JEE Client Endpoint - Avg Response Time per interval(ms)" }
   , { "j2ee_app_jee_client_policy_fault", "JEE Client Endpoint - Policy Faults Per Interval(ms)" }
   , { "j2ee_app_jee_client_total_fault", "JEE Client Endpoint - Total Faults Per Interval(ms)" }
   , { "j2ee_app_jee_client_port_rp_inv_sec", "JEE Client Endpoint - Invocation Throughput(per minute)" }
   , { "j2ee_app_jee_client_port_rollup_inv", "Invocation throughput for client {0} of endpoint {1} is {2} (per minute)." }
   , { "j2ee_app_jee_client_port_rollup_eta", "Execution Time Average for client {0} of endpoint {1} is {2}." }
   , { "j2ee_app_jee_client_port_rollup_rta", "Response Time Average for client {0} of endpoint {1} is {2}." }

   // jrf operation
   , { "j2ee_app_jrf_oper_server_name", "Server Name" }
   , { "j2ee_app_jrf_oper_app_name", "Application Name" }

   // jax-rs application config
   , { "JAXRSAPP_CONFIG", "JAX-RS" },
   { "JAXRSAPP_CONFIG_APPLICATIONENABLED", "Application Enabled" },
   { "JAXRSAPP_CONFIG_WADLGENERATIONENABLED", "WADL Generation Enabled" },
   { "JAXRSAPP_CONFIG_RESOURCEPATTERN", "Resource Pattern" },
   { "JAXRSAPP_CONFIG_WADLURL", "WADL URL" }
   };

}
