/*
 * Supplies English display text for an Access Server monitoring target: names and descriptions of
 * metric groups, column labels, target instance properties, configuration attribute names, and
 * alert message templates. Lookups go through the standard ListResourceBundle machinery:
 * getContents hands back the static key/value table, the base class builds its key map from it,
 * and callers fetch strings by key. Templates with indexed placeholders such as {0} and {1} are
 * filled in by the caller. Many alert templates come in pairs, a plain form and a key ending in
 * "_clear" whose text is the same message prefixed with "CLEARED - ".
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can locate this class by its fully qualified name as the base bundle.
 * Locale-specific variants would be sibling classes whose names add a locale suffix, and any key
 * they lack falls back to this class. The implicit constructor is public and takes no arguments,
 * which getBundle needs in order to instantiate the class reflectively.
 */
public class oracle_coreid_access_serverMsg extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy, so every instance of this bundle sees the
   * same pairs. ListResourceBundle reads this array to build its lookup map rather than consulting
   * it on every getString call. Each inner array must be exactly a key followed by its value. A
   * null key or value makes that load fail with a NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row is a key and its text; row order has no effect on lookups. If a key appeared twice,
   * the later row would replace the earlier one when the map is built. Several families share a
   * layout: an "_nlsid" name, an "_desc_nlsid" description, a "Total ..." column label and a
   * "(since last collection)" column label. Placeholder strings follow java.text.MessageFormat
   * syntax. For example, with arguments "Failed Authentications (%)" and "12", the value of
   * "percent_auth_fail_rate_nlsid_clear" formats to "CLEARED - Failed Authentications (%) is 12%".
   * Under that syntax an apostrophe in a value would have to be doubled, or it starts a quoted
   * section.
   */
  static final Object[][] contents = {
    { "EMAGENT_DEFAULT_MESSAGE", "The value of " + "{" + "0" + "}" + " is " + "{" + "1" + "}" }, 
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of " + "{" + "0" + "}" + " for " + "{" + "1" + "}" + " is " + "{" + "2" + "}" }, 
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for " + "{" + "0" + "}" + " is cleared" }, 
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for " + "{" + "0" + "}" + " for " + "{" + "1" + "}" + " is cleared" }, {"access_server_name_nlsid", "Access Manager - Access Server"},
    {"access_short_nlsid", "Access Server"},
    {"access_desc_nlsid", "Access Server"},
    {"COREID_ACCESS_SERVER_RESPONSE","Response"},
    {"response_desc_nlsid","Response"},
    {"COREID_ACCESS_SERVER_STATUS_LABEL", "Status"},
    {"COREID_ACCESS_SERVER_DESC", "Current Status of the Access Server"}, 
    {"access_server_profileconfig_nlsid", "Access Server Profile configuration information"},
    {"access_profileconfig_desc_nlsid", "Access Server Profile configuration information"},
    {"access_server_config_nlsid", "Access Server configuration information"},
    {"access_config_desc_nlsid", "Access Server configuration information"},
    {"AccessServerModeNLS", "Access Server Mode"},
    {"ServiceQueueNLS", "Size of Service Queue"},
    {"ThreadsPerQueueNLS", "Service Threads"},
    {"ListenerThreadStartedNLS", "Listener Threads Started"},
    {"ConnWatcherThreadStartedNLS", "Connection Watcher Threads Started"},
    {"RequestQueueSizeNLS", "Request Queue Size"},
    
    {"audit_log_nlsid", "Audit log rotation time"},
    {"audit_desc_nlsid", "Last when the audit log file was rotated"},
    {"AuditLogTimeNLS", "Audit log rotation time"},
    
    {"start_time_nlsid", "Up Since"},
    {"start_time_desc_nlsid", "Access Server start time"},
    {"ServerStartTimeNLS", "Up Since"},
    
    {"auth_success_nlsid", "Successful Authentications"},
    {"auth_success_desc_nlsid", "Successful authentications"},
    {"AuthSuccessNLS", "Total Successful Authentications"},
    {"AuthSuccessRateNLS", "Successful Authentications (since last collection)"},
    
    {"auth_denied_nlsid", "Failed Authentications"},
    {"auth_denied_desc_nlsid", "Failed Authentications"},
    {"AuthDeniedNLS", "Total Failed Authentications"},
    {"AuthDeniedRateNLS", "Failed Authentications (since last collection)"},
    
    {"authorization_suc_nlsid", "Successful Authorizations"},
    {"authorization_suc_desc_nlsid", "Successful authorizations"},
    {"AuthorizationSucNLS", "Total Successful Authorizations"},
    {"AuthorizationSucRateNLS", "Successful Authorizations (since last collection)"},
    
    {"authorization_denied_nlsid", "Failed Authorizations"},
    {"authorization_denied_desc_nlsid", "Failed Authorizations"},
    {"AthorDeniedNLS", "Total Failed Authorizations"},
    {"AthorDeniedRateNLS", "Failed Authorizations (since last collection)"},
    
    {"audit_request_nlsid", "Audit request"},
    {"audit_request_desc_nlsid", "Number of Audit request"},
    {"AuditRequestNLS", "Number of Audit request"},
 	
 	{"dir_server_conn_nlsid", "Directory Server Live connection"},
    {"dir_server_conn_desc_nlsid", "Directory Server Live connection"},
    {"DirServerHostNLS", "Directory Server Host"},
    {"DirServerPortNLS", "Directory Server Port"},
    {"DirLiveConnectionNLS", "Directory Server Live connection"},

	{"total_authen_nlsid", "Total Authentications"},
    {"total_authen_desc_nlsid", "Total authentications"},
    {"TotalAuthenticNLS", "Total Authentications"},
    {"TotalAuthenticRateNLS", "Total Authentications(since last collection)"},

	{"total_author_nlsid", "Total Authorizations"},
    {"total_author_desc_nlsid", "Total authorization"},
    {"TotalAthorNLS", "Total Authorizations"},
    {"TotalAthorRateNLS", "Total Authorizations(last collected)"},
       
	{"request_nlsid", "Request Processed by Access Server"},
    {"request_desc_nlsid", "Request processed by Access Server"},   
    {"TotalRequestNLS", "Total Request Processed"},
    {"LastRequestProcessedNLS", "Request Processed (since last collection)"},    
    
	{"per_suc_authen_nlsid", "Successful Authentications (%)"},
    {"per_suc_authen_desc_nlsid", "Successful authentications (%)"}, 
    {"PercentSucAuthenNLS", "Total Successful Authentications (%)"},  
    {"PercentSucAuthenRateNLS", "Successful Authentications (%) (since last collection)"},   

	{"per_fail_authen_nlsid", "Failed Authentications (%)"}, 
	{"per_fail_authen_desc_nlsid", "Failed authentications (%)"}, 
	{"PercentFailAuthenNLS", "Total Failed Authentications (%)"},
	{"PercentFailAuthenRateNLS", "Failed Authentications (%) (since last collection)"},
	
	{"per_suc_author_nlsid", "Successful Authorizations (%)"},   	
	{"per_suc_author_desc_nlsid", "Successful Authorizations (%)"},
	{"PercentSuccAuthorNLS", "Total Successful Authorizations (%)"},
	{"PercentSuccAuthorRateNLS", "Successful Authorizations (%) (since last collection)"},
	 
	{"per_fail_author_nlsid", "Failed Authorizations (%)"}, 
	{"per_fail_author_desc_nlsid", "Failed Authorizations (%)"}, 
	{"PercentFailAuthorNLS", "Total Failed Authorizations (%)"},
	{"PercentFailAuthorRateNLS", "Failed Authorizations (%) (since last collection)"},

	{"resourceUsageLbl", "Resource Usage"},
    {"resourceUsageLbl_desc_nlsid","Resource Usage"},
    {"processNameLbl","Process Name"}, 
    {"cpuUsageLbl","CPU Usage (%)"},
    {"cpuOtherLbl","CPU Other (%)"},
    {"cpuIdleLbl","CPU Idle (%)"},
    {"memoryUsageLbl","Memory Usage (MB)"},
    {"memoryUsagePercentageLbl","Memory Usage (%)"},
    {"totalMemoryLbl","Total Memory (MB)"},  	    
    
    {"access_resourceUsage","Resource Usage"},
    {"access_resourceUsage_desc_nlsid","Resource Usage"},
    {"access_cpuUsage","CPU Usage (%)"},
    {"access_cpuOther","CPU Other (%)"},
    {"access_cpuIdle","CPU Idle (%)"},
    {"access_memoryUsage","Memory Usage (MB)"},
    {"access_memoryUsagePercentage","Memory Usage (%)"},
    {"memory_other", "Other Memory Usage (MB)"},
    {"memoryPercentage_other", "Other Memory Usage (%)"},
    {"memoryPercentage_free", "Free Memory (%)"},
    {"totalMemory","Total Memory (MB)"},
      		      		    	    
		// target instance properties   
	{"oraclehome_label", "COREid home"},
    {"oraclehome_lbl", "COREid home"},
    {"isRemote_label", "Indicate whether Access Server is remote"},
    {"isRemote_lbl", "Indicate whether Access Server is remote"},
    {"snmphostname_label", "SNMP Agent Host"},
    {"snmphostname_lbl", "SNMP Agent Host"},
    {"snmpport_label", "SNMP Agent Port"},
    {"snmpport_lbl", "SNMP Agent Port"},
    {"hostname_label", "Access Server Host"},
    {"hostname_lbl", "Access Server Host"},
    {"PORT_LABEL", "Access Server Port Number"},
    {"port_name_lbl", "Access Server Port Number"},
    {"community_label", "Community Name"},
    {"community_name_lbl", "Community Name"},
    {"timeout_label", "Time out"},
    {"timeout_lbl", "Time out"},
    {"trans_oids_label", "Translated OIDS"},
    {"trans_oids_lbl", "Translated OIDS"}, 
    {"access_version_prop", "Version of Access Server"},  	        
    
	{"Response_Status_down","The COREid Access Server instance is down"},
	{"Response_Status_down_clear","CLEARED - "+"The COREid Access Server instance is down"},
	
	{"total_percent_auth_suc_nlsid","{0}"+" is "+"{1}%"},
	{"total_percent_auth_suc_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
	
	{"percent_auth_suc_rate_nlsid","{0}"+" is "+"{1}%"},
	{"percent_auth_suc_rate_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
		
	{"total_percent_auth_fail_nlsid","{0}"+" is "+"{1}%"},
	{"total_percent_auth_fail_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
					
	{"percent_auth_fail_rate_nlsid","{0}"+" is "+"{1}%"},
	{"percent_auth_fail_rate_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
	
	{"total_percent_author_suc_nlsid","{0}"+" is "+"{1}%"},
	{"total_percent_author_suc_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
	
	{"percent_author_suc_rate_nlsid","{0}"+" is "+"{1}%"},
	{"percent_author_suc_rate_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
	
	{"total_percent_author_fail_nlsid","{0}"+" is "+"{1}%"},
	{"total_percent_author_fail_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},
					
	{"percent_author_fail_rate_nlsid","{0}"+" is "+"{1}%"},
	
	{"authn_suc_nlsid","{0}"+" is "+"{1}"},
	
	{"authn_suc_rate_nlsid","{0}"+" is "+"{1}"},
	
	{"authz_suc_nlsid","{0}"+" is "+"{1}"},
	
	{"authz_suc_rate_nlsid","{0}"+" is "+"{1}"},

	{"percent_author_fail_rate_nlsid_clear","CLEARED - "+"{0}"+" is "+"{1}%"},

	{"dir_live_conn_nlsid","Number of connections to "+"{0}"+" is "+"{1}"},
	{"dir_live_conn_nlsid_clear","CLEARED - "+"Number of connections to "+"{0}"+" is "+"{1}"},
	
	{"ResourceUsage_cpu_component","Access Server CPU Utilization is "+"{0}"+"%"},
	{"ResourceUsage_cpu_component_clear","CLEARED - "+"Access Server CPU Utilization is "+"{0}"+"%"},

	{"ResourceUsage_cpu_other","Other Process CPU Utilization is "+"{0}"+"%"},
	{"ResourceUsage_cpu_other_clear","CLEARED - "+"Other Process CPU Utilization is "+"{0}"+"%"},

	{"ResourceUsage_memoryPercentage_component","Access Server Memory Utilization is "+"{0}"+"%"},
	{"ResourceUsage_memoryPercentage_component_clear","CLEARED - "+"Access Server Memory Utilization is "+"{0}"+"%"},

	{"ResourceUsage_memoryPercentage_other","Other Process Memory Utilization is "+"{0}"+"%"},
	{"ResourceUsage_memoryPercentage_other_clear","CLEARED - "+"Other Process Memory Utilization is "+"{0}"+"%"},

    {"DirServerNameNLS", "Directory Server Name"},
    {"DirServerModeNLS", "Directory Server Mode"},    

	{"authen_percent_low","Authentication percentage is very low"},
	{"authen_percent_ok","Authentication percentage is good"},
	{"author_percent_low","Authorization percentage is very low"},
	{"author_percent_ok","Authorization percentage is good"},
	
	{"obdisplayname","Profile Name"},
    {"obdbtype","Profile Type"},
    {"obsearchbasestr","Search Base String"},
    {"obdbsubtype","Sub Type"},
    {"obdboperation","DB Operation"},
    {"obflags","Flags"},
    {"obenabled","Enabled"},
    {"obmaximumservers","Maximum Servers"},
    {"obfailoverthreshold","Fail over Threshold"},
    {"obsleepfor","Sleep Time"},
    {"AccessServerNAME","Access Server Name"},
    {"obHostName","Access Server Host Name"},
    {"obPort","Access Server Port"},
    {"obDebug","Debug Enabled"},
    {"obthreads","Number of Threads configured"},
    {"obisencrypted","Is Encrypted"},
    {"obmaxaaasessiontime","Maximum Session Time"},
    {"obauditflag","Audit Flag"},
    {"obmaxauditfilesize","Maximum Audit File Size"},
    {"obauditfilerotationinterval","Audit File Rotation Interval"},
    {"obauditbuffersize","Audit Buffer Size"},
    {"obmaxusercacheelems","Maximum User Cache Elements"},
    {"obusercachetimeout","User Cache Timeout"},
    {"obmaxpolicycacheelems","Maximum Policy Cache Elements"},
    {"obpolicycachetimeout","Policy Cache Timeout"},
    {"obengineconfigrefreshperiod","Engine Configuration Refresh Period"},
    {"oburlprefixreloadinterval","URL prefix reload Interval"},
    {"obpasswordpolicyreloadinterval","Password Policy Reload Interval"},
    {"obsessiontokencache","Session Token Cache"},
    {"obmaxsessiontokencacheelems","Maximum Session Token Cache Elements"},
    {"obsnmpenabled","SNMP Enabled"},
    {"obsnmpagentport","SNMP Agent Port"},
	{"access_webgatestatus","Webgate Status"},
	{"access_webgatestatus_desc_nlsid","Webgate Status"},
	{"access_webgate_url", "Webgate URL"},
	{"access_webgate_status", "Webgate Status"},   
	{"access_ldapcredential_prop", "LDAP Credentials"},
	{"access_ldapusername_prop", "LDAP User Name"},
	{"access_ldappassword_prop", "LDAP Password"},
    {"snmp_cred_label", "SNMP Credentials"},
    {"access_ldaphost_prop", "LDAP Host of the Access Server"},
    {"access_ldapport_prop", "LDAP Port of the Access Server"},
    {"access_ldapbase_prop", "LDAP Base"},
	{"webgate_status","{0}"+" is Down"},
	{"MB","MB"},
	{"percent","%"}

  };
}
