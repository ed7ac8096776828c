/*
 * Supplies the English display strings for the Identity Manager Server metrics as a
 * java.util.ListResourceBundle: a static two-column table pairs each key constant from
 * oracle_idm_serverMsgID with its text, and getContents hands that table to the ResourceBundle
 * machinery, which resolves lookups by key. The entries are metric group headings, per-metric
 * LABEL texts with DESC or NAME texts, metric message patterns with {0} and {1} placeholders in
 * plain and "CLEARED - " forms, and unit symbols. The class name carries no locale suffix, so
 * ResourceBundle.getBundle treats it as the base bundle of its family, the fallback when no
 * locale-specific bundle holds a key.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * The resource bundle for a given locale. 
 */
@SuppressWarnings({"nls", "unchecked"})
public class oracle_idm_serverMsg extends ListResourceBundle
{

  /**
   * Contents of the resource bundle. 
   */
  static final Object[][] contents = {	
/**
* 
        ORACLE_IM: Metric Labels 
* 
*/
{oracle_idm_serverMsgID.ORACLE_IM_LABEL, "Identity Manager Server"},
{oracle_idm_serverMsgID.ORACLE_IM_NAME, "Identity Manager Server"},
{oracle_idm_serverMsgID.ORACLE_IM_DESC, "Identity Manager Server"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_RESPONSE, "Response"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_SERVER_STATUS_LABEL, "Status"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_SERVER_STATUS_DESC, "Current Status of the Server"},

// Performance 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_PERFORMANCE, "Performance"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_LOGIN_TIME_LABEL, "Application Response Time (ms)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_LOGIN_TIME_DESC, "Application Response Time (ms)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_AVG_LOGIN_TIME_LABEL, "Average Application Response Time (ms)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_AVG_LOGIN_TIME_DESC, "Average Application Response Time (ms)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_INV_PER_SEC_LABEL, "Invocations Per Second"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_INV_PER_SEC_DESC, "Invocations Per Second"},

// LOAD Metrics 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_LOAD, "Load Metrics"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_SESSIONS_LABEL, "Active Sessions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_SESSIONS_DESC, "Active Sessions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_INVOCATIONS_LABEL, "Active Invocations"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_INVOCATIONS_DESC, "Active Invocations"},

// JVM Metrics 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_LOAD, "JVM Metrics"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_USAGE_LABEL, "JVM Heap Usage"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_USAGE_DESC, "JVM Heap Usage"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_VERSION_LABEL, "Java Version"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_VERSION_DESC, "The javaVersion value of the JVM"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_VENDOR_LABEL, "Java Vendor"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JVM_VENDOR_DESC, "Vendor of the JVM"},

// Runtime Metrics 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_RUNTIME, "Runtime Metrics"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_THREADS_LABEL, "Active Threads Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_THREADS_DESC, "Active Threads Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_HEAP_USAGE_LABEL, "Heap Usage"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_HEAP_USAGE_DESC, "Heap Usage (MB)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_MEM_USAGE_LABEL, "Used Physical Memory (MB)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_MEM_USAGE_DESC, "Used Physical Memory (MB)"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_CPU_LOAD_LABEL, "CPU Load"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_CPU_LOAD_DESC, "CPU Load"},

// JMS Metrics 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_METRIC_LABEL, "JMS Metrics"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_NAME_LABEL, "JMS Server Name"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_NAME_DESC, "JMS Server Name"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_CURRENT_MSG_LABEL, "JMS Server - Messages Current Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_CURRENT_MSG_DESC, "JMS Server - Messages Current Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_RECEIVED_MSG_LABEL, "JMS Server - Messages Received Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_RECEIVED_MSG_DESC, "JMS Server - Messages Received Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_PENDING_MSG_LABEL, "JMS Server - Messages Pending Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JMS_PENDING_MSG_DESC, "JMS Server - Messages Pending Count"},
// JDBC 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JDBC_LABEL, "JDBC Metrics"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JDBC_CONN_LABEL, "JDBC Connection Pool Name"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JDBC_CONN_DESC, "JDBC Connection Pool Name"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_JDBC_CONN_LABEL, "Active JDBC Connections Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ACTIVE_JDBC_CONN_DESC, "Active JDBC Connections Count"},

// JTA Metrics 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_LABEL, "JTA Metrics"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_ACTIVE_TXN_COUNT_LABEL, "Active JTA Transactions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_ACTIVE_TXN_COUNT_DESC, "Active JTA Transactions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_COMMITTED_TXN_COUNT_LABEL, "Committed JTA Transactions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_COMMITTED_TXN_COUNT_DESC, "Committed JTA Transactions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_TOTAL_TXN_COUNT_LABEL, "Total JTA Transactions Count"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_JTA_TOTAL_TXN_COUNT_DESC, "Total JTA Transactions Count"},

// Version 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_VERSION_LABEL, "Version"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_VERSION_NAME, "Version"},

// Machine Name 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_MACHINENAME_LABEL, "Machine Name"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_MACHINENAME_NAME, "Machine Name"},

// Application Server Name 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_APPSERVERNAME_LABEL, "Application Server Name"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_APPSERVERNAME_NAME, "Application Server Name"},

// Application Server Type 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_APPSERVERTYPE_LABEL, "Application Server Type"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_APPSERVERTYPE_NAME, "Application Server Type"},

// On Host 
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ONHOST_LABEL, "On Host"},
{oracle_idm_serverMsgID.ORACLE_IM_J2EE_ONHOST_NAME, "On Host"},


/**
* ORACLE_IM:  Metric Messages 
* 
*/

{oracle_idm_serverMsgID.Response_Status_down, "The Identity Manager Server is down."},
{oracle_idm_serverMsgID.Response_Status_up, "The Identity Manager Server is up."},
{oracle_idm_serverMsgID.total_app_response_time_suc_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_app_response_time_suc_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.total_app_avg_response_time_suc_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_app_avg_response_time_suc_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.total_invocation_per_sec_suc_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_invocation_per_sec_suc_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.active_sessions_count_suc_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.active_sessions_count_suc_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.active_invocations_suc_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.active_invocations_suc_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.total_jvm_usage_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_jvm_usage_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.total_heap_usage_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_heap_usage_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.total_memory_usage_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_memory_usage_msg_clear, "CLEARED - {0} is {1}"},

{oracle_idm_serverMsgID.total_cpu_load_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_cpu_load_msg_clear, "CLEARED - {0} is {1}"},
{oracle_idm_serverMsgID.total_jms_pending_msg, "{0} is {1}"},
{oracle_idm_serverMsgID.total_jms_pending_msg_clear, "CLEARED - {0} is {1}"},

/** 
* WLS metrics 
* 
*/
{oracle_idm_serverMsgID.ORACLE_IM_WLS_VERSION, "Weblogic Server Version"},

      /**
       * 
       *  Units
       *  
       *  
       */
      
      {oracle_idm_serverMsgID.ms, "ms"},
      {oracle_idm_serverMsgID.MB, "MB"},
      {oracle_idm_serverMsgID.percent, "%"},
  }; 

  /**
   * Returns content
   * 
   * @return Object[][]
   */
  public Object[][] getContents() {
    // Returns the one static contents array itself rather than a copy. ListResourceBundle calls
    // this lazily, on the first lookup against a bundle instance, and puts every pair into its own
    // key map. A null key or value there throws NullPointerException, and where a key appears
    // twice the later row wins. After that load, lookups no longer read this array. A key absent
    // from this table and from any parent bundle makes getString throw MissingResourceException.
    return contents;
  }
}
