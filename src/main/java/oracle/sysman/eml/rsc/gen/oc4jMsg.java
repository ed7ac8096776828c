/*
 * Supplies the English display strings for OC4J monitoring as a java.util.ListResourceBundle:
 * metric table and column labels, internal property names, and alert and clear message templates,
 * each found by a string key. The only state is the static contents array of key/value rows, and
 * the overridden getContents hands that array to ListResourceBundle. On the first key lookup,
 * ListResourceBundle turns the array into a map, and all later getString calls read from that map.
 * Many values hold java.text.MessageFormat placeholders such as {0} and {1}, which are filled in
 * wherever the text is formatted. Most alert templates come in pairs: a plain key and a key ending
 * in "_clear" whose text starts with "CLEARED - ".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The resource file for OC4J.
 */
public class oc4jMsg extends ListResourceBundle
{
  /**
   * Each inner array must be exactly {String key, Object value}, because ListResourceBundle reads
   * element 0 as the key and element 1 as the value. A null key or value makes the first lookup
   * throw NullPointerException. If a key appears twice, the later row overwrites the earlier one
   * in the lookup map, so check that a key is not already used before adding it. Templates are
   * MessageFormat patterns: formatting "The value of {0} for {1} is {2}" with "CPU", "host1" and
   * "95" gives "The value of CPU for host1 is 95". A single quote in a value would start a quoted
   * section in MessageFormat, so it would have to be written as two quotes.
   */
  static final Object[][] contents =
  {
  /** ******************************************************************
  // TWO types of message:
  // DMS resource keys, DMS messages
  ** ****************************************************************** */
  
  //DMS Message Keys to be used for all the rules and icons, does not change per occurence
  {"EMAGENT_DEFAULT_MESSAGE",                 "The value of {0} is {1}"},
  {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY",        "The value of {0} for {1} is {2}"},
  {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE",    "Alert for {0} is cleared"},
  {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},

  // DMS resource file
  // Properties
  {"oracle_dms_name",                        "OC4J"},
  {"object_name_prop",                       "Object Name"},
  {"farm_topology_node_id_prop",             "Farm Topology Node Id"},
  
  {"mas_oracle_home_prop",                   "MAS Oracle Home"},
  {"mas_version_prop",                       "MAS Version"},
  {"mas_farm_guid_prop",                     "MAS Farm Guid"},
  {"canonical_path_prop",                    "Canonical Path"},
  {"oracle_instance_prop",                   "Oracle Instance"},

  // Internal Properties
  {"dms_HTTPMachine_iprop",                  "Machine name"},
  {"dms_useProxy_iprop",                     "Use default proxy?"},
  {"dms_proxyHost_iprop",                    "Proxy Host"},
  {"dms_proxyPort_iprop",                    "Proxy Port"},
  {"dms_OracleHome_iprop",                   "Oracle home path"},
  {"OracleBinaryHome_iprop",                 "Oracle Binary Home"},
  {"dms_OPMNPort_iprop",                     "OPMN port number"},
  {"dms_authRealm_iprop",                    "Realm for Basic authorization"},
  {"dms_authUser_iprop",                     "Username for Basic authorization"},
  {"dms_authPasswd_iprop",                   "Password for Basic authorization"},
  {"oc4j_version_iprop",                     "Version of OC4J"},
  {"MAS_OracleInstanceLabel",                "MAS Oracle Instance Home"},
  {"version_cat_iprop",                      "Version Category"},
  {"getLogNames_iprop",                      "Logfile names"},
  
  // ODL LMT rules
  {"odl_lmt_summary",                      "Diagnostic Log Summary"},
  {"odl_lmt_ierror_rate",                  "Log Incident Error Messages (over 15 minutes)"},
  {"odl_lmt_error_rate",                   "Log Error Messages (over 15 minutes)"},
  {"odl_lmt_warning_rate",                 "Log Warning Messages (over 15 minutes)"},
  {"odl_lmt_notification_rate",            "Log Notification Messages (over 15 minutes)"},
  {"odl_lmt_trace_rate",                   "Log Trace Messages (over 15 minutes)"},
  {"odl_lmt_unknown_rate",                 "Log Unknown Messages (over 15 minutes)"},
  
  // ODL Listener rules
  {"odl_message_alert",                    "Log Message Alerts"},
  {"odl_message_alert_rule_name",          "Alert Rule Name"},
  {"odl_message_alert_occurrence_time",    "Occurrence Time"},
  {"odl_message_alert_occurrence_count",   "Occurrence Count"},
  
  // ODL Targeting rules
  {"odl_log_message_event",                "Log Monitoring Rules"},
  {"odl_message_alert_matching_text",      "Matching Message Text"},

  // UpDown Status metrics
  {"oc4j_response",                        "Response"},
  {"oc4j_response_status",                 "UpDown Status"},
  
  // PID Metrics
  {"oc4j_pid",                             "OC4J Pids"},
  {"oc4j_pid_Pid",                         "PID"},
  {"oc4j_pid_process",                     "Process"},

  // Resource Usage Metrics
  {"oc4j_ResourceUsage",                   "Resource Usage"},
  {"oc4j_resource_cpu_component",          "CPU Usage (%)"},
  {"oc4j_resource_cpu_other",              "Other CPU Usage (%)"},
  {"oc4j_resource_cpu_idle",               "CPU Idle Time (%)"},
  {"oc4j_resource_memory_component",       "Memory Usage (MB)"},
  {"oc4j_resource_memory_total",           "Total Memory (MB)"},
  {"oc4j_resource_memoryPercentage_component",  "Memory Usage (%)"},
  {"oc4j_resource_memory_free",            "Free Memory (MB)"},
  {"oc4j_resource_memory_other",           "Other Memory Usage (MB)"},
  {"oc4j_resource_memoryPercentage_other", "Other Memory Usage (%)"},
  {"oc4j_resource_memoryPercentage_free",  "Free Memory (%)"},

  // JVM Resource Usage Metrics
  {"jvm_resource",                         "JVM Resource Usage"},
  {"resource_pid",                         "PID of the JVM"},
  {"resource_cpu",                         "CPU Usage (%)"}, 
  {"resource_memory",                      "Memory Usage (MB)"}, 

  // #######OC4J Overview metrics
  {"oc4j_overview",                                              "OC4J Overview Metrics"},
  {"oc4j_instance_rollup_heap_value",                            "OC4J Instance - Heap Usage (MB)"},
  {"oc4j_jvm_rollup_thread_active",                              "JVM - Active Threads"},
  {"oc4j_instance_rollup_startTime_value",                       "OC4J Instance - Start Time (ms since Epoch)"},
  {"oc4j_instance_rollup_session_active",                        "OC4J Instance - Active Sessions"},
  {"oc4j_instance_rollup_processRequest_active",                 "OC4J Instance - Active Requests"},
  {"oc4j_instance_rollup_processRequest_time",                   "OC4J Instance - Request Processing Time (seconds)"},
  {"oc4j_instance_rollup_processRequest_throughput",             "OC4J Instance - Requests Per Second"},
  {"oc4j_instance_rollup_ejbMethod_active_OC4JI",                "OC4J Instance - Active EJB Methods"},
  {"oc4j_instance_rollup_ejbMethod_time_OC4J_I",                 "OC4J Instance - EJB Method Execution Time (seconds)"},
  {"oc4j_instance_rollup_ejbMethod_throughput",                  "OC4J Instance - EJB Method Execution Rate (per second)"},
  {"oc4j_instance_rollup_jdbcConnections_active",                "OC4J Instance - Open JDBC Connections"},
  {"oc4j_instance_rollup_jdbcConnections_total",                 "OC4J Instance - Total JDBC Connections"},
  {"oc4j_instance_rollup_transactions_active",                   "OC4J Instance - Active Transactions"},
  {"oc4j_instance_rollup_transactions_committed",                "OC4J Instance - Committed Transactions"},
  {"oc4j_instance_rollup_transactions_aborted",                  "OC4J Instance - Aborted Transactions"},

  // oc4j_instance_rollup Metrics
  {"oc4j_instance_rollup",                                       "OC4J Instance Metrics"},
  {"oc4j_instance_rollup_session_active_short",                  "Active Sessions"},
  {"oc4j_instance_rollup_processRequest_active_short",           "Active Requests"},
  {"oc4j_instance_rollup_processRequest_time_short",             "Request Time (sec)"},
  {"oc4j_instance_rollup_processRequest_throughput_short",       "Requests Per Second"},
  {"oc4j_instance_rollup_ejbMethod_active",                      "OC4J Instance - Active EJB Methods"},
  {"oc4j_instance_rollup_ejbMethod_time_short",                  "EJB Method Time(sec)"},
  {"oc4j_instance_rollup_ejbMethod_throughput_short",            "EJBs Per Second"},
  {"oc4j_instance_rollup_jdbcConnections_active_short",          "JDBC Connections"},
  {"oc4j_instance_rollup_jdbcConnections_rate",                  "OC4J Instance - JDBC Connections Opened per Minute"},
  {"oc4j_instance_rollup_trans_commit_rate",                     "OC4J Instance - Committed Transactions per Minute"},
  {"oc4j_instance_rollup_trans_abort_rate",                      "OC4J Instance - Aborted Transactions per Minute"},

  // oc4j_ear_rollup Metrics
  {"oc4j_ear_rollup",                                            "OC4J Application Metrics"},
  {"oc4j_ear_rollup_name",                                       "Application Name"},
  {"oc4j_ear_rollup_state_value",                                "Application - State"},
  {"oc4j_ear_rollup_session_active",                             "Application - Active Sessions"},
  {"oc4j_ear_rollup_processRequest_active",                      "Application - Active Requests"},
  {"oc4j_ear_rollup_processRequest_time",                        "Application - Request Processing Time (seconds)"},
  {"oc4j_ear_rollup_processRequest_throughput",                  "Application - Requests Per Second"},
  {"oc4j_ear_rollup_ejbMethod_active",                           "Application - Active EJB Methods"},
  {"oc4j_instance_rollup_ejbMethod_time_App",                    "Application - EJB Method Execution Time (seconds)"},
  {"oc4j_ear_rollup_ejbMethod_time",                             "Application - EJB Method Execution Rate (per second)"},

  // oc4j_web_module_rollup Metrics
  {"oc4j_web_module_rollup",                                     "OC4J Web Module Metrics"},
  {"oc4j_web_module_rollup_name",                                "Web Module Name"},
  {"oc4j_web_module_application_name",                           "Application Name"},
  {"oc4j_web_module_rollup_session_active",                      "Web Module - Active Sessions"},
  {"oc4j_web_module_rollup_processRequest_active",               "Web Module - Active Requests"},
  {"oc4j_web_module_rollup_processRequest_time",                 "Web Module - Request Processing Time (seconds)"},
  {"oc4j_web_module_rollup_processRequest_throughput",           "Web Module - Requests Per Second"},
  {"oc4j_web_module_rollup_classLoad_time",                      "Web Module - Class Load Time (seconds)"},
  {"oc4j_web_module_rollup_client_time",                         "Web Module - Client Time (seconds)"},
  
  // JTA rollup Metrics
  {"oc4j_jta_rollup",                                            "OC4J JTA Metrics"},
  {"jta_commit_percentage",                                      "Commit Percentage"},
  {"jta_commit_throughput",                                      "Commits Per Minute"},
  {"jta_commitTrans_time",                                       "Committed Transaction Time (seconds)"},
  {"jta_rollbackTrans_time",                                     "Rollback Transaction Time (seconds)"},
  {"jta_singlePhaseCommit_time",                                 "Single Phase Transaction Commit Time (seconds)"},
  {"jta_rollback_throughput",                                    "Rollbacks Per Minute"},
  {"jta_transaction_active",                                     "Active Transactions"},
  {"jta_twoPhaseCommit_time",                                    "Two Phase Transaction Commit Time (seconds)"},

  // JTA delta rollup Metrics
  {"oc4j_delta_jta_rollup",                                      "OC4J JTA Hourly Metrics"},
  {"jta_commit_deltaCompleted",                                  "Committed Transactions Per Hour"},
  {"jta_exception_deltaCompleted",                               "Total Exceptions Per Hour"},
  {"jta_heuristic_deltaCompleted",                               "Total Heuristics Per Hour"},
  {"jta_heuristicCommit_deltaCompleted",                         "Committed Heuristics Per Hour"},
  {"jta_heuristicMixedException_deltaCompleted",                 "HeuristicMixedExceptions Per Hour"},
  {"jta_heuristicRollback_deltaCompleted",                       "Rollback Heuristics Per Hour"},
  {"jta_heuristicRollbackException_deltaCompleted",              "HeuristicRollbackExceptions Per Hour"},
  {"jta_illegalStateException_deltaCompleted",                   "IllegalStateExceptions Per Hour"},
  {"jta_rollback_deltaCompleted",                                "Rolled Back Transactions Per Hour"},
  {"jta_rollbackAdmin_deltaCompleted",                           "Administrative Rollbacks Per Hour"},
  {"jta_rollbackApp_deltaCompleted",                             "Application Rollbacks Per Hour"},
  {"jta_rollbackException_deltaCompleted",                       "RollbackExceptions Per Hour"},
  {"jta_rollbackResource_deltaCompleted",                        "Resource Rollbacks Per Hour"},
  {"jta_rollbackTimeout_deltaCompleted",                         "Timeout Rollbacks Per Hour"},
  {"jta_securityException_deltaCompleted",                       "SecurityExceptions Per Hour"},
  {"jta_start_deltaCompleted",                                   "Started Transactions Per Hour"},
  {"jta_suspend_deltaCompleted",                                 "Suspended Transactions Per Hour"},
  {"jta_systemException_deltaCompleted",                         "SystemExceptions Per Hour"},

  // oc4j_servlet_rollup Metrics
  {"oc4j_servlet_rollup",                                        "OC4J Servlet Metrics"},
  {"oc4j_servlet_rollup_name",                                   "Servlet Name"},
  {"oc4j_servlet_rollup_web_module",                             "Web Module Name"},
  {"oc4j_servlet_rollup_application_name",                       "Application Name"},
  {"oc4j_servlet_rollup_service_active",                         "Servlet - Active Requests"},
  {"oc4j_servlet_rollup_service_throughput",                     "Servlet - Requests Per Second"},
  {"oc4j_servlet_rollup_service_time",                           "Servlet - Client Processing Time (seconds)"},  

  // oc4j_servlet_for_instances_rollup Metrics
  {"oc4j_servlet_for_instances_rollup",                          "Servlet Metrics for OC4J Instances"},
  {"oc4j_servlet_for_instances_rollup_name",                     "Servlet Name"},
  {"oc4j_servlet_for_instances_rollup_web_module",               "Web Module Name"},
  {"oc4j_servlet_for_instances_rollup_name_oc4j_ear",            "Application Name"},
  {"oc4j_servlet_for_instances_rollup_instanceName",             "OC4J Instance Name"},
  {"oc4j_servlet_for_instances_rollup_service_completed",        "Servlet - Invocations"},
  {"oc4j_servlet_for_instances_rollup_service_totalTime",        "Servlet - Total Processing Time (seconds)"},  

  // oc4j_jsp_rollup Metrics
  {"oc4j_jsp_rollup",                                            "OC4J JSP Metrics"},
  {"oc4j_jsp_rollup_jsp_name",                                   "JSP Name"},
  {"oc4j_jsp_rollup_web_module",                                 "Web Module Name"},
  {"oc4j_jsp_rollup_name_oc4j_ear",                              "Application Name"},
  {"oc4j_jsp_rollup_name_isMultiThreaded",                       "JSP - Is multi-threaded?"},
  {"oc4j_jsp_rollup_activeInstances_value",                      "JSP - Active Instances (STM only)"},  
  {"oc4j_jsp_rollup_availableInstances_value",                   "JSP - Available Instances (STM only)"},  
  {"oc4j_jsp_rollup_service_active",                             "Active Requests"},
  {"oc4j_jsp_rollup_service_throughput",                         "Requests Per Second"},
  {"oc4j_jsp_rollup_service_time",                               "Client Processing Time (seconds)"},  

  // oc4j_jsps_for_instances_rollup Metrics
  {"oc4j_jsps_for_instances_rollup",                             "JSPs Metrics for OC4J Instances"},
  {"oc4j_jsps_for_instances_rollup_jsp_name",                    "JSP Name"},  
  {"oc4j_jsps_for_instances_rollup_web_module",                  "Web Module Name"},
  {"oc4j_jsps_for_instances_rollup_app_name",                    "Application Name"},
  {"oc4j_jsps_for_instances_rollup_OC4J_instanceName",           "OC4J Instance Name"},  

  // oc4j_ejb_module_rollup Metrics
  {"oc4j_ejb_module_rollup",                                     "OC4J EJB Module Metrics"},
  {"oc4j_ejb_module_rollup_name",                                "EJB Module Name"},
  {"oc4j_ejb_module_rollup_app_name",                            "Application Name"},
  {"oc4j_ejb_module_rollup_ejbMethod_active",                    "EJB Module - Active Methods"},  
  {"oc4j_instance_rollup_ejbMethod_time_EJB_M",                  "EJB Module - Method Execution Time (seconds)"},  
  {"oc4j_ejb_module_rollup_ejbMethod_thoughput",                 "EJB Module - Method Execution Rate (per second)"},  

  // oc4j_ejb_rollup Metrics
  {"oc4j_ejb_rollup",                                            "OC4J EJB Metrics"},
  {"oc4j_ejb_rollup_ejb_name",                                   "EJB Name"},
  {"oc4j_ejb_rollup_ejb_module",                                 "EJB Module Name"},
  {"oc4j_ejb_rollup_app_name",                                   "Application Name"},
  {"oc4j_ejb_rollup_type",                                       "Type of EJB"},  
  {"oc4j_ejb_rollup_ejbMethod_active",                           "EJB - Active Methods"},  
  {"oc4j_instance_rollup_ejbMethod_time_EJB",                    "EJB - Method Execution Time (seconds)"},  
  {"oc4j_ejb_rollup_ejbMethod_thoughput",                        "EJB - Method Execution Rate (per second)"},  
  {"oc4j_ejb_rollup_persistence",                                "Persistence type of the EJB"},  

  // oc4j_ejb_method_rollup Metrics
  {"oc4j_ejb_method_rollup",                                     "OC4J EJB Method Metrics"},
  {"oc4j_ejb_method_rollup_method_name",                         "Method Name"},
  {"oc4j_ejb_method_rollup_ejb",                                 "EJB Name"},
  {"oc4j_ejb_method_rollup_ejb_module",                          "EJB Module Name"},
  {"oc4j_ejb_method_rollup_app_name",                            "Application Name"},
  {"oc4j_ejb_method_rollup_service_active",                      "EJB Method - Active Methods"},  
  {"oc4j_ejb_method_rollup_service_throughput",                  "EJB Method - Method Execution Rate (per second)"},  
  {"oc4j_ejb_method_rollup_service_time",                        "EJB Method - Client Processing Time (seconds)"},  
  {"oc4j_ejb_method_rollup_overhead_time",                       "EJB Method - Overhead Time (seconds)"},  

  // oc4j_jvm_rollup Metrics
  {"oc4j_jvm_rollup",                                            "OC4J JVM Metrics"},
  {"oc4j_jvm_rollup_pid_value",                                  "PID"},
  {"oc4j_jvm_rollup_islandID_value",                             "Island Name"},
  {"oc4j_jvm_rollup_startTime_value",                            "JVM - Start Time (ms since Epoch)"},
  {"oc4j_jvm_rollup_cpu_value",                                  "JVM - CPU Usage (%)"},
  {"oc4j_jvm_rollup_memory_value",                               "JVM - Memory Usage (MB)"},
  {"oc4j_jvm_rollup_heap_value",                                 "JVM - Heap Usage (MB)"},
  {"oc4j_jvm_rollup_processRequest_active",                      "JVM - Active Requests"},  
  {"oc4j_jvm_rollup_ejbMethod_active",                           "JVM - Active EJB Methods"},  

  // oc4j_datasource_rollup Metrics
  {"oc4j_datasource_rollup",                                     "OC4J Datasource Metrics"},
  {"oc4j_datasource_rollup_name",                                "JNDI Location"},
  {"oc4j_datasource_rollup_connections_active",                  "Datasource - Active JDBC Connections"},
  {"oc4j_datasource_rollup_connectionCacheHit_rate",             "Datasource - Connection Cache Hit Rate (%)"},
  {"oc4j_datasource_rollup_connectionCache_available",           "Datasource - Available Cached Connections"},
  {"oc4j_datasource_rollup_statementCacheHit_rate",              "Datasource - Statement Cache Hit Rate (%)"},

  // oc4j_servlet_for_rollup_table SCRAPE table Mertics
  {"oc4j_servlet_for_rollup_table",                              "OC4J Raw Servlet Metrics"},
  {"fullname_col_label",                                         "Full Name"},
  {"fullname_col_sname",                                         "Full Name"},
  {"fullname_col_desc",                                          "Full Instance Name"},

  // oc4j_servlet_delta_rollup SCRAPE table Mertics
  {"oc4j_servlet_delta_rollup",                                  "OC4J Servlet Delta Metrics"},
  {"oc4j_servlet_delta_rollup_name",                             "Servlet Name"},
  {"oc4j_servlet_delta_rollup_eweb_module",                      "Web Module Name"},
  {"oc4j_servlet_delta_rollup_ear",                              "Application Name"},
  {"oc4j_servlet_delta_rollup_service_deltaCompleted",           "Delta Servlet Executions"},
  {"oc4j_servlet_delta_rollup_service_deltaTime",                "Delta Servlet Execution Time (seconds)"},  

  // oc4j_jsp_not_threadsafe_for_rollup_table SCRAPE table Mertics
  {"oc4j_jsp_not_threadsafe_for_rollup_table",                   "OC4J Raw Single-Threaded JSP Metrics"},

  // oc4j_jsp_threadsafe_for_rollup_table SCRAPE table Mertics
  {"oc4j_jsp_threadsafe_for_rollup_table",                       "OC4J Raw Multi-Threaded JSP Metrics"},

  // oc4j_jsp_delta_rollup SCRAPE table Mertics
  {"oc4j_jsp_delta_rollup",                                      "OC4J JSP Delta Metrics"},
  {"oc4j_jsp_delta_rollup_name",                                 "JSP Name"},
  {"oc4j_jsp_delta_rollup_eweb_module",                          "Web Module Name"},
  {"oc4j_jsp_delta_rollup_ear",                                  "Application Name"},
  {"oc4j_jsp_delta_rollup_service_deltaCompleted",               "Delta JSPs Executions"},
  {"oc4j_jsp_delta_rollup_service_deltaTime",                    "Delta JSP Execution Time (seconds)"},  

  // oc4j_context_for_rollup_table SCRAPE table Mertics
  {"oc4j_context_for_rollup_table",                              "OC4J Raw Web Module Metrics"},

  // oc4j_ejb_method_for_rollup SCRAPE table Mertics
  {"oc4j_ejb_method_for_rollup",                                 "OC4J Raw EJB Method Metrics"},

  // Multi-Column + Multi-Keys Identifier
  //oc4j_ears_for_instances_rollup
  {"oc4j_ears_for_instances_rollup",                             "Application Metrics for OC4J Instances"},
  {"oc4j_ears_for_instances_rollup_name",                        "Application Name"},
  {"oc4j_ears_for_instances_rollup_instanceName",                "OC4J Instance Name"},
  {"oc4j_ears_for_instances_rollup_processRequest_completed",    "Application - Requests Completed since Startup"},
  {"oc4j_ears_for_inst_r_processRequest_deltaCompleted",         "Application - Delta Requests Completed"},
  {"oc4j_ears_for_instances_rollup_processRequest_time",         "Application - Total Request Processing Time (seconds)"},  
  {"oc4j_ears_for_instances_rollup_processRequest_deltaTime",    "Application - Delta Request Processing Time (seconds)"},  
  {"oc4j_ears_for_instances_rollup_ejbMethod_completed",         "Application - Total EJB Method Invocations"},
  {"oc4j_ears_for_instances_rollup_ejbMethod_deltaCompleted",    "Application - Delta EJB Method Invocations"},
  {"oc4j_ears_for_instances_rollup_ejbMethod_time",              "Application - Total EJB Method Execution Time (seconds)"},  
  {"oc4j_ears_for_instances_rollup_ejbMethod_deltaTime",         "Application - Delta EJB Method Execution Time (seconds)"},  

  {"processAll_time_col_label",                                  "Application - Total Servlet, JSP and EJB Time (seconds)"},  
  {"processAll_deltaTime_col_label",                             "Application - Delta Servlet, JSP and EJB Time (seconds)"},  
 
  //oc4j_all_instances_rollup
  {"oc4j_all_instances_rollup",                                  "OC4J All Instances Metrics"},
  {"oc4j_all_instances_rollup_processRequest_time",              "OC4J Instances - Request Processing Time (seconds)"},  
  {"oc4j_all_instances_rollup_processRequest_throughput",        "OC4J Instances - Requests Per Second"},
  {"oc4j_all_instances_rollup_session_active",                   "OC4J Instances - Active Sessions"},
  
  // OC4J raw table metrics
  {"oc4j_jsp__threadsafe_false__table",                          "OC4J Raw Single-Threaded JSP Metrics"},  
  {"oc4j_servlet_table",                                         "OC4J Raw Servlet Metrics"},
  {"oc4j_ejb_method_postCreate_table",                           "OC4J Raw EJB Method postCreate Metrics"},
  {"oc4j_context_table",                                         "OC4J Raw Web Module Metrics"},
  {"oc4j_ejb_method_table",                                      "OC4J Raw EJB Method Metrics"},
  
  // JVM metrics - Raw metrics
  {"JVM_table",                                                  "Raw JVM Metrics"},
  {"oc4j_jsp_threadsafe_true__table",                            "OC4J Raw Multi-Threaded JSP Metrics"},  
  {"oc4j_opmn_table",                                            "Raw OPMN Metrics"},  
  {"opmn_process_table",                                         "OPMN Process Metric"},
  {"name_col_label",                                             "Name"},
  {"name_col_sname",                                             "Name"},
  {"name_col_desc",                                              "Instance Name"},

  // OC4J JDBC Raw metrics

  {"JDBC_Connection_table",                                      "Raw JDBC Connection Metrics"},  
  {"JDBC_Driver_table",                                          "Raw JDBC Driver Metrics"},  
  {"JDBC_ConnectionSource_table",                                "Raw JDBC ConnectionSource Metrics"},  
  {"JDBC_DataSource_table",                                      "Raw JDBC DataSource Metrics"},  
  {"JDBC_Statement_table",                                       "Raw JDBC Statement Metrics"}, 
  
  // OC4J transaction manager metrics
  {"oc4j_txnMgr_table",                                          "OC4J Raw Transaction Manager Metrics"},  

  // Aggregate Metrics

  // Table
  {"oc4_aggregate",                                              "Web Application Historical"},  

  // Collection name
  {"oc4j_aggregate_sm",                                          "Monitor Web Application Collection"},  

  // Metrics Column
  {"oc4j_resource_agg_time",                                     "Time of Run"},
  {"oc4j_resource_agg_status",                                   "Run Status"},
  {"oc4j_resource_agg_run_duration",                             "Run Duration"},
  {"oc4j_resource_agg_processing_duration",                      "Duration of URL Processing"},
  {"oc4j_resource_agg_no_input_url",                             "Number of Input URLs"},
  {"oc4j_resource_agg_no_output_url",                            "Number of Output URLs"},
  {"oc4j_resource_agg_avg_output",                               "Average URL Output Speed"},
  {"oc4j_resource_agg_cpu_pct",                                  "CPU Utilization (%)"},
  {"oc4j_resource_agg_err_msg",                                  "Error message"},

  // INCIDENT RULES//

  // response_status metrics
  {"Response_Status_down",                                       "The OC4J instance is down"},
  {"Response_Status_down_clear",                                 "CLEARED - The OC4J instance is up"},

  // oc4j_instance_rollup metrics
  {"general_metrics_ir_oc4j_instance_rollup",                    "Heap Usage is {0}MB"},
  {"general_metrics_ir_oc4j_instance_rollup_clear",              "CLEARED - Heap Usage is {0}MB"},
  {"general_metrics_ir_session_active",                          "The number of active sessions is {0}"},
  {"general_metrics_ir_session_active_clear",                    "CLEARED - The number of active sessions is {0}"},
  {"general_metrics_ir_processRequest_active",                   "The number of active servlets and JSPs is {0}"},
  {"general_metrics_ir_processRequest_active_clear",             "CLEARED - The number of active servlets and JSPs is {0}"},
  {"general_metrics_ir_processRequest_time",                     "The average processing time for a servlet or JSP is {0} seconds"},
  {"general_metrics_ir_processRequest_time_clear",               "CLEARED - The average processing time for a servlet or JSP is {0} seconds"},
  {"general_metrics_ir_ejbMethod_active",                        "The number of active EJB methods is {0}"},
  {"general_metrics_ir_ejbMethod_active_clear",                  "CLEARED - The number of active EJB methods is {0}"},
  {"general_metrics_ir_ejbMethod_time",                          "The average execution time for an EJB method is {0} seconds"},
  {"general_metrics_ir_ejbMethod_time_clear",                    "CLEARED - The average execution time for an EJB method is {0} seconds"},
  {"general_metrics_ir_jdbcConnections_active",                  "The number of active JDBC connections is {0}"},
  {"general_metrics_ir_jdbcConnections_active_clear",            "CLEARED - The number of active JDBC connections is {0}"},
  {"general_metrics_ir_transactions_active",                     "The number of active transactions is {0}"},
  {"general_metrics_ir_transactions_active_clear",               "CLEARED - The number of active transactions is {0}"},

  // oc4j_ear_rollup metrics
  {"general_metrics_ear_session_active",                         "The number of active sessions for application {0} is {1}"},
  {"general_metrics_ear_session_active_clear",                   "CLEARED - The number of active sessions for application {0} is {1}"},
  {"general_metrics_ear_processRequest_active",                  "The number of active servlets and JSPs for application {0} is {1}"},
  {"general_metrics_ear_processRequest_active_clear",            "CLEARED - The number of active servlets and JSPs for application {0} is {1}"},
  {"general_metrics_ear_processRequest_time",                    "The average processing time for a servlet or JSP for application {0} is {1} seconds"},
  {"general_metrics_ear_processRequest_time_clear",              "CLEARED - The average processing time for a servlet or JSP for application {0} is {1} seconds"},
  {"general_metrics_ear_ejbMethod_active",                       "The number of active EJB methods for application {0} is {1}"},
  {"general_metrics_ear_ejbMethod_active_clear",                 "CLEARED - The number of active EJB methods for application {0} is {1}"},
  {"general_metrics_ear_ejbMethod_time",                         "The average execution time for an EJB method for application {0} is {1} seconds"},
  {"general_metrics_ear_ejbMethod_time_clear",                   "CLEARED - The average execution time for an EJB method for application {0} is {1} seconds"},

  // oc4j_web_module_rollup metrics
  {"general_metrics_wmr_session_active",                         "The number of active sessions for web module {0}, application {1} is {2}"},
  {"general_metrics_wmr_session_active_clear",                   "CLEARED - The number of active sessions for web module {0}, application {1} is {2}"},
  {"general_metrics_wmr_processRequest_active",                  "The number of active servlets and JSPs for web module {0}, application {1} is {2}"},
  {"general_metrics_wmr_processRequest_active_clear",            "CLEARED - The number of active servlets and JSPs for web module {0}, application {1} is {2}"},
  {"general_metrics_wmr_processRequest_time",                    "The average processing time for a servlet or JSP for web module {0}, application {1} is {2} seconds"},
  {"general_metrics_wmr_processRequest_time_clear",              "CLEARED - The average processing time for a servlet or JSP for web module {0}, application {1} is {2} seconds"},

  // oc4j_ejb_module_rollup metrics
  {"general_metrics_emr_ejbMethod_active",                       "The number of active EJB methods for EJB module {0}, application {1} is {2}"},
  {"general_metrics_emr_ejbMethod_active_clear",                 "CLEARED - The number of active EJB methods for EJB module {0}, application {1} is {2}"},
  {"general_metrics_emr_ejbMethod_time",                         "The average execution time for an EJB method for EJB module {0}, application {1} is {2} seconds"},
  {"general_metrics_emr_ejbMethod_time_clear",                   "CLEARED - The average execution time for an EJB method for EJB module {0}, application {1} is {2} seconds"},

  // oc4j_ejb_rollup metrics
  {"general_metrics_ejb_ejbMethod_active",                       "The number of active EJB methods for EJB {0}, EJB module {1}, application {2} is {3}"},
  {"general_metrics_ejb_ejbMethod_active_clear",                 "CLEARED - The number of active EJB methods for EJB {0}, EJB module {1}, application {2} is {3}"},
  {"general_metrics_ejb_ejbMethod_time",                         "The average execution time for an EJB method for EJB {0}, EJB module {1}, application {2} is {3} seconds"},
  {"general_metrics_ejb_ejbMethod_time_clear",                   "CLEARED - The average execution time for an EJB method for EJB {0}, EJB module {1}, application {2} is {3} seconds"},

  // oc4j_servlet_rollup and oc4j_ejb_method_rollup metrics
  {"general_metrics_sr_service_active",                          "The number of active {0} servlets for web module {1}, application {2} is {3}"},
  {"general_metrics_ejb_method_ejbMethod_active",                "The number of active {0} methods for EJB {1} EJB module {2} application {3} is {4}"},
  {"general_metrics_ejb_method_ejbMethod_active_clear",          "CLEARED - The number of active {0} methods for EJB {1} EJB module {2} application {3} is {4}"},
  {"general_metrics_ejb_method_ejbMethod_time",                  "The average execution time for the {0} method for EJB {1} EJB module {2} application {3} is {4} seconds"},
  {"general_metrics_ejb_method_ejbMethod_time_clear",            "CLEARED - The average execution time for the {0} method for EJB {1} EJB module {2} application {3} is {4} seconds"},
  {"general_metrics_sr_service_active_clear",                    "CLEARED - The number of active {0} servlets for web module {1}, application {2} is {3}"},
  {"general_metrics_sr_service_time",                            "The average processing time for servlet {0}, web module {1}, application {2} is {3} seconds"},
  {"general_metrics_sr_service_time_clear",                      "CLEARED - The average processing time for servlet {0}, web module {1}, application {2} is {3} seconds"},

  // oc4j_jsp_rollup metrics
  {"general_metrics_jr_service_active",                          "The number of active {0} JSPs for web module {1}, application {2} is {3}"},
  {"general_metrics_jr_service_active_clear",                    "CLEARED - The number of active {0} JSPs for web module {1}, application {2} is {3}"},
  {"general_metrics_jr_service_time",                            "The average processing time for JSP {0}, web module {1}, application {2} is {3} seconds"},
  {"general_metrics_jr_service_time_clear",                      "CLEARED - The average processing time for JSP {0}, web module {1}, application {2} is {3} seconds"},

  // Resourceusage Metrics
  {"ResourceUsage_cpu_component",                                "CPU Utilization is {0}%"},
  {"ResourceUsage_cpu_component_clear",                          "CLEARED - CPU Utilization is {0}%"},
  {"ResourceUsage_memoryPercentage_component",                   "Memory Utilization is {0}%"},
  {"ResourceUsage_memoryPercentage_component_clear",             "CLEARED - Memory Utilization is {0}%"},

  // JVM Metrics
  {"jvm_cpu_value",                                              "CPU Utilization is {0}% for process {1}"},
  {"jvm_cpu_value_clear",                                        "CLEARED - CPU Utilization is {0}% for process {1}"},
  {"jvm_memory_value",                                           "Memory Utilization is {0} MB for process {1}"},
  {"jvm_memory_value_clear",                                     "CLEARED - Memory Utilization is {0} MB for process {1}"},
  {"jvm_heap_value",                                             "Heap Usage is {0} MB for process {1}"},
  {"jvm_heap_value_clear",                                       "CLEARED - Heap Usage is {0} MB for process {1}"},
  {"jvm_thread_active",                                          "There are {0} active threads for process {1}"},
  {"jvm_thread_active_clear",                                    "CLEARED - There are {0} active threads for process {1}"},
  {"jvm_processRequest_active",                                  "The number of active servlets and JSPs is {0} for process {1}"},
  {"jvm_processRequest_active_clear",                            "CLEARED - The number of active servlets and JSPs is {0} for process {1}"},
  {"jvm_ejbMethod_active",                                       "The number of active EJB methods is {0} for process {1}"},
  {"jvm_ejbMethod_active_clear",                                 "CLEARED - The number of active EJB methods is {0} for process {1}"},
  
  // Web Service Metrics
  {"oc4j_webservices_rollup", "OC4J Web Services Metrics"},
  {"ws_port_name_col_label", "WebService Port"},
  {"ws_name_col_label", "WebService Name"},
  {"ws_app_name_col_label", "Application Name"},
  {"ws_startTime_value_col_label", "WebService - Start Time (ms since Epoch)"},
  {"ws_startTime_value_col_sname", "WebService - Start Time"},
  {"msecs", "msecs"},
  {"ws_requests_col_label", "WebService - Requests Since Startup"},
  {"ws_requests_col_sname", "WebService - Total Requests"},
  {"ws_requests_count_col_desc", "Total Number of Requests"},
  {"ops", "ops"},
  {"ws_faults_col_label", "WebService - Faults Since Startup"},
  {"ws_faults_col_sname", "Total Faults"},
  {"ws_faults_count_col_desc", "Total Number of Faults"},
  {"ws_active_reqs_col_label", "WebService - Active Requests"},
  {"ws_active_reqs_col_sname", "Active Requests"},
  {"ws_active_reqs_col_desc", "Active Requests"},
  {"ws_serviceTime_col_label", "WebService - Request Processing Time (ms)"},
  {"ws_serviceTime_col_desc", "The average amount of time spent processing requests during the last interval"},
  {"ws_service_throughput_col_label", "WebService - Requests Per Second"},
  {"ws_service_throughput_col_desc", "The amount of requests processed during the last interval"},

  {"oc4j_multi_jvm_rollup", "OC4J JVM Metrics (10.1.3)"},
  {"oc4j_jvm_rollup_index_value", "JVM Index"},
  {"oc4j_jvm_rollup_uid_value", "UID"},

  {"oc4j_raw_jms_table", "OC4J RAW JMS Metrics"},
  {"oc4j_raw_jms_stable", "oc4j_raw_jms"},
  {"oc4j_raw_jms_table_desc", "OC4J Raw JMS Metric"},
  {"jms_raw_starttime_label", "JMS - Start Time"},
  {"jms_raw_starttime_col_sname", "JMS - Start Time"},
  {"jms_raw_starttime_col_desc", "JMS - Start Time"},
  {"jms_raw_activeconnections_label", "Active Connections"},
  {"jms_raw_activeconnections_col_sname", "JMS - Active Connections"},
  {"jms_raw_activeconnections_col_desc", "JMS - Active Connections"},
  {"jms_raw_messagecount_label", "JMS - Messages Waiting For Read"},
  {"jms_raw_messagecount_col_sname", "JMS - Messages Waiting For Read"},
  {"jms_raw_messagecount_col_desc", "JMS - Messages Waiting For Read"},
  {"jms_raw_pendingmessagecount_label", "JMS - Messages Waiting For Commit"},
  {"jms_raw_pendingmessagecount_col_sname", "JMS - Messages Waiting For Commit"},
  {"jms_raw_pendingmessagecount_col_desc", "JMS - Messages Waiting For Commit"},
  {"jms_raw_messageenqueued_label", "JMS - Messages Enqueued"},
  {"jms_raw_messageenqueued_col_sname", "JMS - Messages Enqueued"},
  {"jms_raw_messageenqueued_col_desc", "JMS - Messages Enqueued"},
  {"jms_raw_messagedequeued_label", "JMS - Messages Dequeued"},
  {"jms_raw_messagedequeued_col_sname", "JMS - Messages Dequeued"},
  {"jms_raw_messagednqueued_col_desc", "JMS - Messages Dequeued"},
  {"jms_raw_messagepagedin_label", "JMS - Messages Paged In"},
  {"jms_raw_messagepadedin_col_sname", "JMS - Messages Paged In"},
  {"jms_raw_messagepagedin_col_desc", "JMS - Messages Paged In"},
  {"jms_raw_messagePagedOut_label", "Messages Paged Out"},
  {"jms_raw_messagePagedOut_col_sname", "JMS - Messages Paged Out"},
  {"jms_raw_messagePagedOut_col_desc", "JMS - Messages Paged Out"},
  {"jms_raw__messagesCommitted_label", "Messages Committed"},
  {"jms_raw_messagesCommitted_col_sname", "JMS - Messages Committed"},
  {"jms_raw__messageCommitted_col_desc", "JMS - Messages Committed"},
  {"jms_raw_messagesRolledback_label", "Messages Rolled Back"},
  {"jms_raw_messagesRolledback_col_sname", "JMS - Messages Rolled Back"},
  {"jms_raw_messagesRolledback_col_desc", "JMS - Messages Rolled Back"},
  {"jms_raw_messagesExpired_label", "Messages Expired"},
  {"jms_raw_messagesExpired_col_sname", "JMS - Messages Expired"},
  {"jms_raw_messageExpired_col_desc", "JMS - Messages Expired"},
  {"jms_raw_messagesDiscarded_label", "Messages Discarded"},
  {"jms_raw_messagesDiscarded_col_sname", "JMS - Messages Discarded"},
  {"jms_raw_messageDiscarded_col_desc", "JMS - Messages Discarded"},
  {"jms_raw_messagesRecovered_label", "Messages Recovered"},
  {"jms_raw_messagesRecovered_col_sname", "JMS - Messages Recovered"},
  {"jms_raw_messageRecovered_col_desc", "JMS - Messages Recovered"},
  {"jms_raw_messageEnqueued_deltaCompleted_col_label", "messageEnqueued.deltaCompleted, requests"},
  {"jms_raw_messageEnqueued_deltaCompleted_col_sname", "messageEnqueued.deltaCompleted"},
  {"jms_raw_messageEnqueued_deltaCompleted_col_desc", "The number of messages enqueued during the last interval"},
  {"jms_raw_messageDequeued_deltaCompleted_col_label", "messageDequeued.deltaCompleted, requests"},
  {"jms_raw_messageDequeued_deltaCompleted_col_sname", "messageDequeued.deltaCompleted"},
  {"jms_raw_messageDequeued_deltaCompleted_col_desc", "The number of messages dequeued during the last interval"},
  {"jms_raw_messagePagedIn_deltaCompleted_col_label", "messagePagedIn.deltaCompleted, requests"},
  {"jms_raw_messagePagedIn_deltaCompleted_col_sname", "messagePagedIn.deltaCompleted"},
  {"jms_raw_messagePagedIn_deltaCompleted_col_desc", "The number of messages Paged In during the last interval"},
  {"jms_raw_messagePagedOut_deltaCompleted_col_label", "messagePagedOut.deltaCompleted, requests"},
  {"jms_raw_messagePagedOut_deltaCompleted_col_sname", "messagePagedOut.deltaCompleted"},
  {"jms_raw_messagePagedOut_deltaCompleted_col_desc", "The number of messages Paged Out during the last interval"},

  {"oc4j_jms_table", "OC4J JMS Metrics"},
  {"oc4j_jms_stable", "oc4j_jms"},
  {"oc4j_jmx_table_desc", "OC4J JMS Metric"},
  {"jms_startTime_label", "JMS - Start Time (ms since Epoch)"},
  {"jms_starttime_col_sname", "JMS - Start Time"},
  {"jms_starttime_col_desc", "JMS - Start Time"},
  {"jms_activeconnections_label", "JMS - Active Connections"},
  {"jms_activeconnections_col_sname", "JMS - Active Connections"},
  {"jms_activeconnections_col_desc", "JMS - Active Connections"},
  {"jms_messagecount_label", "JMS - Messages Waiting for Read"},
  {"jms_messageCount_col_sname", "JMS - Messages Waiting for Read"},
  {"jms_messagecount_col_desc", "JMS - Messages Waiting for Read"},
  {"jms_pending_messageCount_label", "JMS - Messages Waiting For Commit"},
  {"jms_pending_messageCount_col_sname", "JMS - Messages Waiting For Commit"},
  {"jms_pending_messageCount_col_desc", "JMS - Messages Waiting For Commit"},
  {"jms_messageEnqueuedRate_label", "JMS - Messages Enqueued Rate (per second)"},
  {"jms_messageEnqueuedRate_col_sname", "JMS - Messages Enqueued per second"},
  {"jms_messageEnqueuedRate_col_desc", "JMS - Messages Enqueued per second"},
  {"jms_messageDequeuedRate_label", "JMS - Messages Dequeued Rate (per second)"},
  {"jms_messageDequeuedRate_col_sname", "JMS - Messages Dequeued per second"},
  {"jms_messageDequeuedRate_col_desc", "JMS - Messages Dequeued per second"},
  {"jms_messagePagedInRate_label", "JMS - Messages Paged In Rate (per second)"},
  {"jms_messagePagedInRate_col_sname", "JMS - Messages Paged In per second"},
  {"jms_messagePagedInRate_col_desc", "JMS - Messages Paged In per second"},
  {"jms_messagePagedOutRate_label", "JMS - Messages Paged Out Rate (per second)"},
  {"jms_messagePagedOutRate_col_sname", "JMS - Messages Paged Out per second"},
  {"jms_messagePagedOutRate_col_desc", "JMS - Messages Paged Out per second"},
  {"jms_messagesCommitted_label", "JMS - Messages Committed Since Startup"},
  {"jms_messagesCommitted_col_sname", "JMS - Messages Committed"},
  {"jms_messagesComitted_col_desc", "JMS - Messages Committed"},
  {"jms_messagesRolledback_label", "JMS - Messages Rolled Back Since Startup"},
  {"jms_messagesRolledback_col_sname", "JMS - Messages Rolled Back"},
  {"jms_messageRolledback_col_desc", "JMS - Messages Rolled Back"},
  {"jms_messagesExpired_label", "JMS - Messages Expired Since Startup"},
  {"jms_messagesExpired_col_sname", "JMS - Messages Expired"},
  {"jms_messageExpired_col_desc", "JMS - Messages Expired"},
  {"jms_messagesDiscarded_label", "JMS - Messages Discarded Since Startup"},
  {"jms_messagesDiscarded_col_sname", "JMS - Messages Discarded"},
  {"jms_messageDiscarded_col_desc", "JMS - Messages Discarded"},
  {"jms_messagesRecovered_label", "JMS - Messages Recovered Since Startup"},
  {"jms_messagesRecovered_col_sname", "JMS - Messages Recovered"},
  {"jms_messageRecovered_col_desc", "JMS - Messages Recovered"},

  {"oc4j_raw_webservice_table", "OC4J Raw Web Service Metrics"},
  {"oc4j_raw_webservice_stable", "oc4j_webservices_raw"},
  {"oc4j_raw_webservice_table_desc", "Raw WebService Metric Table"},
  {"ws_raw_name_col_label", "WebService Name"},
  {"ws_raw_app_name_col_label", "Application Name"},
  {"ws_raw_startTime_value_col_label", "startTime.value, msecs"},
  {"ws_raw_startTime_value_col_sname", "startTime.value"},
  {"ws_raw_faults_col_label", "Faults, ops"},
  {"ws_raw_faults_col_sname", "Faults"},
  {"ws_raw_faults_count_col_desc", "Number of Faults"},
  {"ws_raw_processRequest_active_col_label", "processRequest.active"},
  {"ws_raw_processRequest_active_col_sname", "processRequest.active"},
  {"ws_raw_processRequest_active_col_desc", "processRequest.active"},
  {"ws_raw_processRequest_avg_col_label", "processRequest.avg, msecs"},
  {"ws_raw_processRequest_avg_col_sname", "processRequest.avg"},
  {"ws_raw_processRequest_avg_col_desc", "processRequest.avg"},
  {"ws_raw_processRequest_completed_col_label", "processRequest.completed, ops"},
  {"ws_raw_processRequest_completed_col_sname", "processRequest.completed"},
  {"ws_raw_processRequest_completed_col_desc", "processRequest.completed"},
  {"ws_raw_processRequest_maxTime_col_label", "processRequest.maxTime, msecs"},
  {"ws_raw_processRequest_maxTime_col_sname", "processRequest.maxTime"},
  {"ws_raw_processRequest_maxTime_col_desc", "processRequest.maxTime"},
  {"ws_raw_processRequest_minTime_col_label", "processRequest.minTime, msecs"},
  {"ws_raw_processRequest_minTime_col_sname", "processRequest.minTime"},
  {"ws_raw_processRequest_minTime_col_desc", "processRequest.minTime"},
  {"ws_raw_processRequest_time_col_label", "processRequest.time, msecs"},
  {"ws_raw_processRequest_time_col_sname", "processRequest.time"},
  {"ws_raw_processRequest_time_col_desc", "processRequest.time"},
  {"ws_raw_processRequest_deltaCompleted_col_label", "processRequest.deltaCompleted, requests"},
  {"ws_raw_processRequest_deltaCompleted_col_sname", "processRequest.deltaCompleted"},
  {"ws_raw_processRequest_deltaCompleted_col_desc", "The number of requests processed during the last interval"},
  {"ws_raw_processRequest_deltaTime_col_label", "processRequest.deltaTime, msecs"},
  {"ws_raw_processRequest_deltaTime_col_sname", "processRequest.deltaTime"},
  {"ws_raw_processRequest_deltaTime_col_desc", "The amount of time spent processing requests during the last interval"},

  // JMS, WebService and JTA rule messages
  {"oc4j_jms_activeconnectionsMsg", "JMS active connections are {0}"},
  {"oc4j_jms_activeconnectionsMsg_clear", "CLEARED - JMS active connections are {0}"},
  {"oc4j_jms_pendingMessageCountMsg", "Pending JMS Messages are {0}"},
  {"oc4j_jms_pendingMessageCountMsg_clear", "CLEARED - Pending JMS Messages are {0}"},
  {"oc4j_jms_msgEnqueuedRateMsg", "JMS Messages enqueued rate is {0}%"},
  {"oc4j_jms_msgEnqueuedRateMsg_clear", "CLEARED - JMS Messages enqueued rate is {0}%"},
  {"oc4j_jms_msgDequeuedRateMsg", "JMS Messages dequeued rate is {0}%"},
  {"oc4j_jms_msgDequeuedRateMsg_clear", "CLEARED - JMS Messages dequeued rate is {0}%"},
  {"oc4j_webservices_service_time_msg", "Service time per WebService request is {0} ms"},
  {"oc4j_webservices_service_time_msg_clear", "CLEARED - Service time per WebService request is {0} ms"},
  {"oc4j_webservices_faults_msg", "Number of WebService Faults are  {0}"},
  {"oc4j_webservices_faults_msg_clear", "CLEARED - Number of WebService Faults are  {0}"},
  {"jta_commit_throughput_cond", "The transactions committed per minute {0}"},
  {"jta_commit_throughput_cond_clear","CLEARED - The transactions committed per minute {0}"},
  {"jta_rollback_throughput_cond","The transactions rolled back per minute {0}"},
  {"jta_rollback_throughput_cond_clear","CLEARED - The transactions rolled back per minute {0}"},
  {"jta_commitTrans_time_cond","The committed transaction time is {0} seconds"},
  {"jta_commitTrans_time_cond_clear","CLEARED - The committed transaction time is {0} seconds"},
  {"jta_rollbackTrans_time_cond", "The rollback transaction time is {0} seconds"},
  {"jta_rollbackTrans_time_cond_clear","CLEARED - The rollback transaction time is {0} seconds"},
  {"jta_singlePhaseCommit_time_cond","The single phase transaction commit time is {0} seconds"},
  {"jta_singlePhaseCommit_time_cond_clear","CLEARED - The single phase transaction commit time is {0} seconds"},
  {"jta_transaction_active_cond", "The number of active transactions is{0}"},
  {"jta_transaction_active_cond_clear","CLEARED - The number of active transactions is{0}"},
  {"jta_twoPhaseCommit_time_cond","The two phase transaction commit time is {0} seconds"},
  {"jta_twoPhaseCommit_time_cond_clear","CLEARED - The two phase transaction commit time is {0} seconds"},
  {"oc4j_webservices_errorPt_msg","Percentage value of the Webservices error is {0}"},
  {"oc4j_webservices_errorPt_msg_clear","CLEARED - Percentage value of the Webservices error is {0}"},
  {"jdbc_connection_pool", "OC4J JDBC Pool Metrics"},
  {"jdbc_connection_pool_name", "JDBC Pool Name"},
  {"jdbc_connection_pool_size", "JDBC Pool Size"},
  {"jdbc_connection_pool_available_connections", "Available JDBC Connections"},
  {"jdbc_connection_pool_active_connections", "Active JDBC Connections"},

  // User Defined Creds 
  {"MonitorCreds", "OC4J Monitoring Credentials"},
  {"MonitorUser", "Username" },
  {"MonitorPassword", "Password" },
  {"MonitorCredsSet", "OC4J Monitoring Credentials" },
  {"SetMonitorUser", "Monitoring Username"},
  {"SetMonitorPassword", "Monitoring Password"},
  {"error_currentPercentage_col_label", "WebService - Error Rate (%)"}
  };

  /**
   * ListResourceBundle calls this on the first key lookup to build its key-to-value map, and it
   * calls it only once per bundle instance.
   */
  @Override
  public Object[][] getContents()
  {
    // The static array itself is returned, and every instance of this bundle shares it. Editing
    // the array after a bundle has built its map does not change what that bundle returns, because
    // lookups read the map, not the array.
    return contents;
  }
}
