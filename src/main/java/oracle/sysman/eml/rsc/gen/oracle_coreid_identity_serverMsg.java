/*
 * Supplies the English text for an identity server monitoring target as a ListResourceBundle:
 * metric and column names, descriptions, configuration property labels, alert messages with their
 * cleared forms, and unit suffixes. Each key is a String constant from
 * oracle_coreid_identity_serverMsgID, and the bundle matches on that string's value. The only
 * method hands the static table to the ResourceBundle base class. On the first lookup, the base
 * class builds its key map from that table, and every later getString or getObject call on this
 * bundle is answered from that map.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 *   Resource messages that will be used by the Oracle COREid Identity server.
 * 
 */

public class oracle_coreid_identity_serverMsg extends ListResourceBundle {
    
   /**
    * getContents hands back the shared static table itself, not a copy, so a caller that wrote
    * into the returned rows would change what every later lookup of this bundle sees.
    */
   public Object[][] getContents() {
       // Callers normally reach this table through ResourceBundle.getString rather than by calling
       // this method, and the base class resolves the key against these rows. For example,
       // getString(oracle_coreid_identity_serverMsgID.second) finds the row whose key value is
       // "second" and returns "s". A key value that no row holds, such as the DirServerNameNLS
       // constant, is not found here, and if no parent bundle supplies it, getString throws
       // MissingResourceException instead of returning null.
       return contents;
  }

  /**
   * Each row pairs a key from oracle_coreid_identity_serverMsgID with its English text.
   * ListResourceBundle looks entries up by the key string, so a constant whose value no row uses
   * resolves to nothing here. Placeholders such as {0} and {1} follow MessageFormat numbering, and
   * callers must pass arguments in that order. For example, "The value of {0} for {1} is {2}"
   * needs three arguments, and a missing one is left as the literal {2}. Rows whose text starts
   * with "CLEARED - " are the clear form of the alert row just above them and take the same
   * arguments. A key that appears in two rows makes the bundle fail when its contents are loaded,
   * so keep every key unique.
   */
  static final Object[][] contents = {
{ oracle_coreid_identity_serverMsgID.EMAGENT_DEFAULT_MESSAGE, "The value of {0} is {1}"},
{ oracle_coreid_identity_serverMsgID.EMAGENT_DEFAULT_MESSAGE_WITH_KEY, "The value of {0} for {1} is {2}"},
{ oracle_coreid_identity_serverMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE, "Alert for {0} is cleared"},
{ oracle_coreid_identity_serverMsgID.EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY, "Alert for {0} for {1} is cleared"},
{ oracle_coreid_identity_serverMsgID.identity_server_name_nlsid, "Access Manager - Identity Server"},
{ oracle_coreid_identity_serverMsgID.identity_desc_nlsid, "Identity Server"},

{ oracle_coreid_identity_serverMsgID.COREID_IDENTITY_SERVER_RESPONSE, "Response" },
{ oracle_coreid_identity_serverMsgID.response_desc_nlsid, "Response"}, 
{ oracle_coreid_identity_serverMsgID.COREID_IDENTITY_SERVER_STATUS_LABEL, "Status" },
{ oracle_coreid_identity_serverMsgID.COREID_IDENTITY_SERVER_DESC, "Current Status of the Server"},
{oracle_coreid_identity_serverMsgID.identity_mode_nlsid, "Identity server configuration"},
{oracle_coreid_identity_serverMsgID.identity_config_desc_nlsid, "Identity server configuration information"},
{oracle_coreid_identity_serverMsgID.IdentityServerModeNLS, "Identity Server Mode"},
{oracle_coreid_identity_serverMsgID.ServiceThreadNLS, "Number of Service threads"},
{oracle_coreid_identity_serverMsgID.langConfigNLS, "Number of Language Configured"},
{oracle_coreid_identity_serverMsgID.ConfigSlotNLS, "Config Slot Not Sufficient"},
{ oracle_coreid_identity_serverMsgID.coreid_start_nlsid, "Up Since" },
{ oracle_coreid_identity_serverMsgID.coreid_start_desc_nlsid, "Identity Server start time" },
{ oracle_coreid_identity_serverMsgID.StartTimeNLS, "Up Since" },
{ oracle_coreid_identity_serverMsgID.success_login_nlsid, "Successful Logins"},
{ oracle_coreid_identity_serverMsgID.success_login_desc_nlsid, "Number of successful login"},
{ oracle_coreid_identity_serverMsgID.SuccessfulLoginNLS, "Total Successful Logins" },
{oracle_coreid_identity_serverMsgID.SuccessfulLoginRateNLS, "Successful Logins (since last collection)"},
{ oracle_coreid_identity_serverMsgID.num_login_failure_nlsid, "Failed Logins" },
{ oracle_coreid_identity_serverMsgID.num_login_failure_desc_nlsid,"Number of login failures" },
{ oracle_coreid_identity_serverMsgID.loginFailuresNLS, "Total Failed Logins" },
{oracle_coreid_identity_serverMsgID.loginFailuresRateNLS, "Failed Logins (since last collection)"},
{ oracle_coreid_identity_serverMsgID.request_processed_nlsid, "Request Processed" },
{ oracle_coreid_identity_serverMsgID.request_processed_desc_nlsid,"Number of request processed" },
{ oracle_coreid_identity_serverMsgID.requestProcessedNLS, "Total Request Processed" },
{oracle_coreid_identity_serverMsgID.requestProcessedRateNLS, "Request Processed (since last collection)"},
{ oracle_coreid_identity_serverMsgID.request_success_nlsid, "Successful Requests" },
{ oracle_coreid_identity_serverMsgID.request_success_desc_nlsid, "Number of request success" },
{ oracle_coreid_identity_serverMsgID.RequestSuccessNLS, "Total Successful Requests" },
{oracle_coreid_identity_serverMsgID.RequestSuccessRateNLS, "Successful Requests (since last collection)"},
{ oracle_coreid_identity_serverMsgID.auth_success_nlsid, "Failed Requests"},
{ oracle_coreid_identity_serverMsgID.RequestFailNLS, "Total Failed Requests"},
{ oracle_coreid_identity_serverMsgID.requestfail_desc_nlsid, "Number of requests fail"},
{oracle_coreid_identity_serverMsgID.RequestFailRateNLS, "Failed Requests (since last collection)"},
{ oracle_coreid_identity_serverMsgID.total_service_time_nlsid, "Total Service Time" },
{ oracle_coreid_identity_serverMsgID.total_service_time_desc_nlsid, "Total Service Time" },
{ oracle_coreid_identity_serverMsgID.TotalServiceTimeNLS, "Total Service Time(nano seconds)" },
{oracle_coreid_identity_serverMsgID.ServiceTimeNLS, "Service Time(in Seconds)" },
{oracle_coreid_identity_serverMsgID.ServiceTimePerRequestNLS, "Average Service Time per Request(seconds)" },
{ oracle_coreid_identity_serverMsgID.total_cache_success_nlsid, "Successful Cache Flush Requests" },
{ oracle_coreid_identity_serverMsgID.total_cache_success_desc_nlsid, "Successful cache flush requests" },
{ oracle_coreid_identity_serverMsgID.CacheFlushSuccessNLS, "Total Successful Cache Flush Requests" },
{oracle_coreid_identity_serverMsgID.CacheFlushSuccessRateNLS, "Successful Cache Flush Requests (since last collection)"},
{ oracle_coreid_identity_serverMsgID.total_cache_fail_nlsid, "Failed Cache Flush Requests"},
{ oracle_coreid_identity_serverMsgID.total_cache_fail_desc_nlsid, "Failed cache flush requests"},
{ oracle_coreid_identity_serverMsgID.CacheFlushFailNLS, "Total Failed Cache Flush Requests"},
{oracle_coreid_identity_serverMsgID.CacheFlushFailRateNLS, "Failed Cache Flush Requests (since last collection)"},
{ oracle_coreid_identity_serverMsgID.email_sent_nlsid, "Failed Sent Emails"},
{ oracle_coreid_identity_serverMsgID.email_sent_desc_nlsid, "Number of email sent fail"},
{ oracle_coreid_identity_serverMsgID.EmailSentNLS, "Total Failed Sent Emails"},
{oracle_coreid_identity_serverMsgID.EmailSentFailRateNLS, "Failed Sent Emails (since last collection)"},
{ oracle_coreid_identity_serverMsgID.dir_server_conn_nlsid, "Directory Server live connection" },
{ oracle_coreid_identity_serverMsgID.dir_server_conn_desc_nlsid, "Directory Server live connection" },
{oracle_coreid_identity_serverMsgID.DirServerHostNLS, "Directory Server Host"},
{oracle_coreid_identity_serverMsgID.DirServerPortNLS, "Directory Server Port"},
{oracle_coreid_identity_serverMsgID.DirLiveConnectionNLS, "Directory Server live connection"},
{ oracle_coreid_identity_serverMsgID.resourceUsageLbl, "Resource Usage" }, 
{ oracle_coreid_identity_serverMsgID.resourceUsageLbl_desc_nlsid, "Resource Usage" }, 
{oracle_coreid_identity_serverMsgID.processNameLbl, "Process Name"},
{oracle_coreid_identity_serverMsgID.cpuUsageLbl, "CPU Usage (%)"},
{oracle_coreid_identity_serverMsgID.cpuOtherLbl, "CPU Other (%)"},
{oracle_coreid_identity_serverMsgID.cpuIdleLbl, "CPU Idle (%)"},
{oracle_coreid_identity_serverMsgID.memoryUsageLbl, "Memory Usage (MB)"},
{oracle_coreid_identity_serverMsgID.memoryUsagePercentageLbl, "Memory Usage (%)"},
{oracle_coreid_identity_serverMsgID.totalMemoryLbl, "Total Memory (MB)"},
{ oracle_coreid_identity_serverMsgID.identity_resourceUsage, "Resource Usage" }, 
{ oracle_coreid_identity_serverMsgID.identity_resourceUsage_desc_nlsid, "Resource Usage" }, 
{oracle_coreid_identity_serverMsgID.identity_cpuUsage, "CPU Usage (%)"},
{oracle_coreid_identity_serverMsgID.identity_cpuOther, "CPU Other (%)"},
{oracle_coreid_identity_serverMsgID.identity_cpuIdle, "CPU Idle (%)"},
{oracle_coreid_identity_serverMsgID.identity_memoryUsage, "Memory Usage (MB)"},
{oracle_coreid_identity_serverMsgID.identity_memoryUsagePercentage, "Memory Usage (%)"},
{oracle_coreid_identity_serverMsgID.memory_other, "Other Memory Usage (MB)"},
{oracle_coreid_identity_serverMsgID.memoryPercentage_other, "Other Memory Usage (%)"},
{oracle_coreid_identity_serverMsgID.memoryPercentage_free, "Free Memory (%)"},
{oracle_coreid_identity_serverMsgID.totalMemory, "Total Memory (MB)"},
{oracle_coreid_identity_serverMsgID.oraclehome_label, "COREid home"},
{oracle_coreid_identity_serverMsgID.oraclehome_lbl, "COREid home"},

{oracle_coreid_identity_serverMsgID.isRemote_label, "Indicate whether Identity Server is remote"},
{oracle_coreid_identity_serverMsgID.isRemote_lbl, "Indicate whether Identity Server is remote"},

{oracle_coreid_identity_serverMsgID.snmphostname_label, "SNMP Agent Host"},
{oracle_coreid_identity_serverMsgID.snmphostname_lbl, "SNMP Agent Host"},

{oracle_coreid_identity_serverMsgID.snmpport_label, "SNMP Agent Port"}, 
{oracle_coreid_identity_serverMsgID.snmpport_lbl, "SNMP Agent Port"}, 

{oracle_coreid_identity_serverMsgID.hostname_label, "Identity Server Host"}, 
{oracle_coreid_identity_serverMsgID.hostname_lbl, "Identity Server Host"}, 

{oracle_coreid_identity_serverMsgID.PORT_LABEL, "Identity Server Port Number"}, 
{oracle_coreid_identity_serverMsgID.port_name_lbl, "Identity Server Port Number"}, 

{oracle_coreid_identity_serverMsgID.community_label, "Community Name"}, 
{oracle_coreid_identity_serverMsgID.community_name_lbl, "Community Name"}, 

 {oracle_coreid_identity_serverMsgID.timeout_label, "Time out"}, 
{oracle_coreid_identity_serverMsgID.timeout_lbl, "Time out"}, 


{oracle_coreid_identity_serverMsgID.trans_oids_label, "Translated OIDS"}, 
{oracle_coreid_identity_serverMsgID.trans_oids_lbl, "Translated OIDS"}, 

{oracle_coreid_identity_serverMsgID.identity_version_prop, "Version of Identity Server"},

{oracle_coreid_identity_serverMsgID.Response_Status_down, "The COREid Identity Server instance is down"},
{oracle_coreid_identity_serverMsgID.Response_Status_down_clear, "CLEARED - The COREid Identity Server instance is down"},
{oracle_coreid_identity_serverMsgID.service_time_nlsid, "{0} is {1}"},
{oracle_coreid_identity_serverMsgID.service_time_nlsid_clear, "CLEARED - {0} is {1}"},
{oracle_coreid_identity_serverMsgID.dir_live_conn_nlsid, "Number of connections to {0} is {1}"},
{oracle_coreid_identity_serverMsgID.dir_live_conn_nlsid_clear, "CLEARED - Number of connections to {0} is {1}"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_cpu_component, "Identity Server CPU Utilization is {0}%"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_cpu_component_clear, "CLEARED - Identity Server CPU Utilization is {0}%"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_cpu_other, "Other Process CPU Utilization is {0}%"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_cpu_other_clear, "CLEARED - Other Process CPU Utilization is {0}%"}, 
{oracle_coreid_identity_serverMsgID.ResourceUsage_memoryPercentage_component, "Identity Server Memory Utilization is {0}%"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_memoryPercentage_component_clear, "CLEARED - Identity Server Memory Utilization is {0}%"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_memoryPercentage_other, "Other Process Memory Utilization is {0}%"},
{oracle_coreid_identity_serverMsgID.ResourceUsage_memoryPercentage_other_clear, "CLEARED - Other Process Memory Utilization is {0}%"} ,

{oracle_coreid_identity_serverMsgID.average_service_time_nlsid, "Average Service Time per Request"},
{oracle_coreid_identity_serverMsgID.average_service_time_desc_nlsid, "Average Service Time per Request"},
{oracle_coreid_identity_serverMsgID.snmp_cred_label, "SNMP Credentials"},
{oracle_coreid_identity_serverMsgID.ns, "ns"},
{oracle_coreid_identity_serverMsgID.second, "s"},
{oracle_coreid_identity_serverMsgID.percent, "%"},
{oracle_coreid_identity_serverMsgID.MB, "MB"}


};
}
