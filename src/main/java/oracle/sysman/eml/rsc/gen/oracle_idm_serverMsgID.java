/*
 * Defines the string keys under which oracle_idm_serverMsg stores its display texts; each key is a
 * public static final String, so the bundle table and any caller name an entry through the same
 * constant instead of a typed literal. For most constants the value spells the constant's own
 * name, and that value is the exact text ResourceBundle compares on lookup; the percent unit
 * constant holds "percent", while the bundle maps that key to "%". These are compile-time
 * constants, so their values are copied into every class that uses them, and changing one requires
 * recompiling those classes, the bundle included, or old and new keys stop matching.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Message Ids. 
 */


public class oracle_idm_serverMsgID {

// metric labels

 public final static String ORACLE_IM_LABEL	= 	"ORACLE_IM_LABEL";
 /**
  * Resolves to the same text in the bundle as ORACLE_IM_LABEL and ORACLE_IM_DESC, "Identity
  * Manager Server", so the three keys show the same words yet stay distinct for lookup.
  */
 public final static String ORACLE_IM_NAME	= 	"ORACLE_IM_NAME";
 public final static String ORACLE_IM_DESC	= 	"ORACLE_IM_DESC";
 /**
  * Heading key for the server status group; its bundle text is just "Response", while the status
  * LABEL and DESC keys below carry the readable wording.
  */
 public final static String ORACLE_IM_J2EE_RESPONSE = "ORACLE_IM_J2EE_RESPONSE";
 public final static String ORACLE_IM_J2EE_SERVER_STATUS_LABEL = "ORACLE_IM_J2EE_SERVER_STATUS_LABEL";
 public final static String ORACLE_IM_J2EE_SERVER_STATUS_DESC =   "ORACLE_IM_J2EE_SERVER_STATUS_DESC";
 /**
  * Performance group: the LOGIN_TIME keys that follow resolve to "Application Response Time (ms)"
  * text, with the unit written into the string rather than taken from the ms unit key.
  */
 public final static String ORACLE_IM_J2EE_PERFORMANCE =   "ORACLE_IM_J2EE_PERFORMANCE";
 public final static String ORACLE_IM_J2EE_LOGIN_TIME_LABEL = "ORACLE_IM_J2EE_LOGIN_TIME_LABEL";
 public final static String ORACLE_IM_J2EE_LOGIN_TIME_DESC =   "ORACLE_IM_J2EE_LOGIN_TIME_DESC";
 public final static String ORACLE_IM_J2EE_AVG_LOGIN_TIME_LABEL = "ORACLE_IM_J2EE_AVG_LOGIN_TIME_LABEL";
 public final static String ORACLE_IM_J2EE_AVG_LOGIN_TIME_DESC =   "ORACLE_IM_J2EE_AVG_LOGIN_TIME_DESC";
 /**
  * Per-second invocation rate; its LABEL and DESC map to identical text, as most LABEL/DESC pairs
  * in this class do.
  */
 public final static String ORACLE_IM_J2EE_INV_PER_SEC_LABEL =   "ORACLE_IM_J2EE_INV_PER_SEC_LABEL";
 public final static String ORACLE_IM_J2EE_INV_PER_SEC_DESC =   "ORACLE_IM_J2EE_INV_PER_SEC_DESC";

 // load
 public final static String ORACLE_IM_J2EE_LOAD =   "ORACLE_IM_J2EE_LOAD";
 /**
  * Load group: session and invocation counts, whose texts carry no unit.
  */
 public final static String ORACLE_IM_J2EE_ACTIVE_SESSIONS_LABEL =   "ORACLE_IM_J2EE_ACTIVE_SESSIONS_LABEL";
 public final static String ORACLE_IM_J2EE_ACTIVE_SESSIONS_DESC =   "ORACLE_IM_J2EE_ACTIVE_SESSIONS_DESC";
 public final static String ORACLE_IM_J2EE_ACTIVE_INVOCATIONS_LABEL =   "ORACLE_IM_J2EE_ACTIVE_INVOCATIONS_LABEL";
 public final static String ORACLE_IM_J2EE_ACTIVE_INVOCATIONS_DESC =   "ORACLE_IM_J2EE_ACTIVE_INVOCATIONS_DESC";

 // JVM metrics
 public final static String ORACLE_IM_J2EE_JVM_LOAD =   "ORACLE_IM_J2EE_JVM_LOAD";
 public final static String ORACLE_IM_J2EE_JVM_USAGE_LABEL =   "ORACLE_IM_J2EE_JVM_USAGE_LABEL";
 public final static String ORACLE_IM_J2EE_JVM_USAGE_DESC =   "ORACLE_IM_J2EE_JVM_USAGE_DESC";

 /**
  * Unlike most pairs, the JVM version and vendor keys have DESC texts that differ from their LABEL
  * texts, so each key needs its own entry wording.
  */
 public final static String ORACLE_IM_J2EE_JVM_VERSION_LABEL = "ORACLE_IM_J2EE_JVM_VERSION_LABEL";
 public final static String ORACLE_IM_J2EE_JVM_VERSION_DESC = "ORACLE_IM_J2EE_JVM_VERSION_DESC";
 public final static String ORACLE_IM_J2EE_JVM_VENDOR_LABEL = "ORACLE_IM_J2EE_JVM_VENDOR_LABEL";
 public final static String ORACLE_IM_J2EE_JVM_VENDOR_DESC = "ORACLE_IM_J2EE_JVM_VENDOR_DESC";

 // Runtime/Performance metrics
 public final static String ORACLE_IM_J2EE_RUNTIME =   "ORACLE_IM_J2EE_RUNTIME";
 public final static String ORACLE_IM_J2EE_ACTIVE_THREADS_LABEL =   "ORACLE_IM_J2EE_ACTIVE_THREADS_LABEL";
 public final static String ORACLE_IM_J2EE_ACTIVE_THREADS_DESC =   "ORACLE_IM_J2EE_ACTIVE_THREADS_DESC";
 /**
  * The HEAP_USAGE_DESC text adds "(MB)" to the plain "Heap Usage" label, whereas both MEM_USAGE
  * keys carry "(MB)" in label and description alike.
  */
 public final static String ORACLE_IM_J2EE_HEAP_USAGE_LABEL =   "ORACLE_IM_J2EE_HEAP_USAGE_LABEL";
 public final static String ORACLE_IM_J2EE_HEAP_USAGE_DESC =   "ORACLE_IM_J2EE_HEAP_USAGE_DESC";
 public final static String ORACLE_IM_J2EE_MEM_USAGE_LABEL =   "ORACLE_IM_J2EE_MEM_USAGE_LABEL";
 public final static String ORACLE_IM_J2EE_MEM_USAGE_DESC =   "ORACLE_IM_J2EE_MEM_USAGE_DESC";
 public final static String ORACLE_IM_J2EE_CPU_LOAD_LABEL =   "ORACLE_IM_J2EE_CPU_LOAD_LABEL";
 public final static String ORACLE_IM_J2EE_CPU_LOAD_DESC =   "ORACLE_IM_J2EE_CPU_LOAD_DESC";

// JMS metrics
 public final static String ORACLE_IM_J2EE_JMS_METRIC_LABEL =   "ORACLE_IM_J2EE_JMS_METRIC_LABEL";
 public final static String ORACLE_IM_J2EE_JMS_NAME_LABEL =   "ORACLE_IM_J2EE_JMS_NAME_LABEL";
 public final static String ORACLE_IM_J2EE_JMS_NAME_DESC =   "ORACLE_IM_J2EE_JMS_NAME_DESC";
 /**
  * Each JMS message-count text begins with "JMS Server - ", so the server prefix is stored inside
  * every one of these strings.
  */
 public final static String ORACLE_IM_J2EE_JMS_CURRENT_MSG_LABEL =   "ORACLE_IM_J2EE_JMS_CURRENT_MSG_LABEL";
 public final static String ORACLE_IM_J2EE_JMS_CURRENT_MSG_DESC =   "ORACLE_IM_J2EE_JMS_CURRENT_MSG_DESC";
 public final static String ORACLE_IM_J2EE_JMS_RECEIVED_MSG_LABEL =   "ORACLE_IM_J2EE_JMS_RECEIVED_MSG_LABEL";
 public final static String ORACLE_IM_J2EE_JMS_RECEIVED_MSG_DESC =   "ORACLE_IM_J2EE_JMS_RECEIVED_MSG_DESC";
 public final static String ORACLE_IM_J2EE_JMS_PENDING_MSG_LABEL =   "ORACLE_IM_J2EE_JMS_PENDING_MSG_LABEL";
 public final static String ORACLE_IM_J2EE_JMS_PENDING_MSG_DESC =   "ORACLE_IM_J2EE_JMS_PENDING_MSG_DESC";

  // JDBC metrics
 public final static String ORACLE_IM_J2EE_JDBC_LABEL =   "ORACLE_IM_J2EE_JDBC_LABEL";
 public final static String ORACLE_IM_J2EE_JDBC_CONN_LABEL =   "ORACLE_IM_J2EE_JDBC_CONN_LABEL";
 public final static String ORACLE_IM_J2EE_JDBC_CONN_DESC =   "ORACLE_IM_J2EE_JDBC_CONN_DESC";
 /**
  * Active connection count, grouped under the JDBC heading key together with the pool name keys
  * above.
  */
 public final static String ORACLE_IM_J2EE_ACTIVE_JDBC_CONN_LABEL =   "ORACLE_IM_J2EE_ACTIVE_JDBC_CONN_LABEL";
 public final static String ORACLE_IM_J2EE_ACTIVE_JDBC_CONN_DESC =   "ORACLE_IM_J2EE_ACTIVE_JDBC_CONN_DESC";
 
 // JTA metrics
 public final static String ORACLE_IM_J2EE_JTA_LABEL =   "ORACLE_IM_J2EE_JTA_LABEL";
 /**
  * JTA group: active, committed and total transaction counts, each with a LABEL key and a DESC key
  * that share one text.
  */
 public final static String ORACLE_IM_J2EE_JTA_ACTIVE_TXN_COUNT_LABEL =   "ORACLE_IM_J2EE_JTA_ACTIVE_TXN_COUNT_LABEL";
 public final static String ORACLE_IM_J2EE_JTA_ACTIVE_TXN_COUNT_DESC =   "ORACLE_IM_J2EE_JTA_ACTIVE_TXN_COUNT_DESC";
 public final static String ORACLE_IM_J2EE_JTA_COMMITTED_TXN_COUNT_LABEL =   "ORACLE_IM_J2EE_JTA_COMMITTED_TXN_COUNT_LABEL";
 public final static String ORACLE_IM_J2EE_JTA_COMMITTED_TXN_COUNT_DESC =   "ORACLE_IM_J2EE_JTA_COMMITTED_TXN_COUNT_DESC";
 public final static String ORACLE_IM_J2EE_JTA_TOTAL_TXN_COUNT_LABEL =   "ORACLE_IM_J2EE_JTA_TOTAL_TXN_COUNT_LABEL";
 public final static String ORACLE_IM_J2EE_JTA_TOTAL_TXN_COUNT_DESC =   "ORACLE_IM_J2EE_JTA_TOTAL_TXN_COUNT_DESC";

	 // Version
 public final static String ORACLE_IM_J2EE_VERSION_LABEL =   "ORACLE_IM_J2EE_VERSION_LABEL";
 /**
  * From here through the On Host keys, each item pairs a LABEL key with a NAME key instead of a
  * DESC key, and both resolve to the same text.
  */
 public final static String ORACLE_IM_J2EE_VERSION_NAME =   "ORACLE_IM_J2EE_VERSION_NAME";

	 // Machine Name
 public final static String ORACLE_IM_J2EE_MACHINENAME_LABEL =   "ORACLE_IM_J2EE_MACHINENAME_LABEL";
 public final static String ORACLE_IM_J2EE_MACHINENAME_NAME =   "ORACLE_IM_J2EE_MACHINENAME_NAME";

    // Application Server Name
 public final static String ORACLE_IM_J2EE_APPSERVERNAME_LABEL =   "ORACLE_IM_J2EE_APPSERVERNAME_LABEL";
 public final static String ORACLE_IM_J2EE_APPSERVERNAME_NAME =   "ORACLE_IM_J2EE_APPSERVERNAME_NAME";

    // Application Server Type
 public final static String ORACLE_IM_J2EE_APPSERVERTYPE_LABEL =   "ORACLE_IM_J2EE_APPSERVERTYPE_LABEL";
 public final static String ORACLE_IM_J2EE_APPSERVERTYPE_NAME =   "ORACLE_IM_J2EE_APPSERVERTYPE_NAME";

    // On Host
 public final static String ORACLE_IM_J2EE_ONHOST_LABEL =   "ORACLE_IM_J2EE_ONHOST_LABEL";
 public final static String ORACLE_IM_J2EE_ONHOST_NAME =   "ORACLE_IM_J2EE_ONHOST_NAME";

// metrics messages

 public final static String Response_Status_down =    "Response_Status_down";
 /**
  * Server up and down messages are complete sentences with no placeholders, unlike the metric
  * messages that follow.
  */
 public final static String Response_Status_up =    "Response_Status_up";
 /**
  * Pattern "{0} is {1}"; under java.text.MessageFormat rules, the arguments "CPU Load" and "85"
  * would yield "CPU Load is 85".
  */
 public final static String total_app_response_time_suc_msg =    "total_app_response_time_suc_msg";
 /**
  * Each _clear key pairs with the key before it and puts "CLEARED - " in front of the same
  * pattern, giving "CLEARED - CPU Load is 85" for the same arguments.
  */
 public final static String total_app_response_time_suc_msg_clear =    "total_app_response_time_suc_msg_clear";
 public final static String total_app_avg_response_time_suc_msg =    "total_app_avg_response_time_suc_msg";
 public final static String total_app_avg_response_time_suc_msg_clear =    "total_app_avg_response_time_suc_msg_clear";
 public final static String total_invocation_per_sec_suc_msg =    "total_invocation_per_sec_suc_msg";
 public final static String total_invocation_per_sec_suc_msg_clear =    "total_invocation_per_sec_suc_msg_clear";
 public final static String active_sessions_count_suc_msg =    "active_sessions_count_suc_msg";
 public final static String active_sessions_count_suc_msg_clear =    "active_sessions_count_suc_msg_clear";
 public final static String active_invocations_suc_msg =    "active_invocations_suc_msg";
 public final static String active_invocations_suc_msg_clear =    "active_invocations_suc_msg_clear";
 /**
  * From here the message keys drop the suc_ part of the name but keep the same {0}/{1} pattern and
  * the _clear pairing.
  */
 public final static String total_jvm_usage_msg =    "total_jvm_usage_msg";
 public final static String total_jvm_usage_msg_clear =    "total_jvm_usage_msg_clear";
 public final static String total_heap_usage_msg =    "total_heap_usage_msg";
 public final static String total_heap_usage_msg_clear =    "total_heap_usage_msg_clear";
 public final static String total_memory_usage_msg =    "total_memory_usage_msg";
 public final static String total_memory_usage_msg_clear =    "total_memory_usage_msg_clear";
 public final static String total_cpu_load_msg =    "total_cpu_load_msg";
 public final static String total_cpu_load_msg_clear =    "total_cpu_load_msg_clear";
 public final static String total_jms_pending_msg =    "total_jms_pending_msg";
 /**
  * Among the JMS metrics, only the pending count has a message pair; the current and received
  * counts have display keys only.
  */
 public final static String total_jms_pending_msg_clear =    "total_jms_pending_msg_clear";

	 // Deprecated
 public final static String MAS_OracleInstanceLabel =    "MAS_OracleInstanceLabel REMOVED January 2008";
 public final static String MAS_toplogyNodeIDLabel =    "MAS_toplogyNodeIDLabel REMOVED January 2008";

	 // Deprecated
 public final static String version_cat_iprop =    "version_cat_iprop REMOVED January 2008";

 /**
  * WLS metrics 
  * 
  */
 public final static String ORACLE_IM_WLS_VERSION =    "ORACLE_IM_WLS_VERSION";
    
 /**
  *  Units
  *  
  */
 
 // ms
 public final static String ms = "ms";

 // MB
 public final static String MB = "MB";

 // %
 public final static String percent = "percent";

 
 };
