/*
 * Supplies English text, through the standard Java resource-bundle lookup, for an identity-manager
 * cluster monitoring target. The texts include target and metric names, column headers, credential
 * field labels, configuration property labels, and alert and clear message templates. The single
 * method hands the platform one static two-column table. ListResourceBundle loads that table into
 * its own key-to-value map on the first lookup, and every later getString or getObject call reads
 * from that map. Locale-specific variants would be sibling classes with a locale suffix on this
 * name. They fall back to these values for any key they leave out.
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * List Resource Bundle containing all the Oracle Identity Manager Cluster Messages
 */

public class oracle_oim_clusterMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method lazily, on the first getObject, getString, getKeys or
   * handleKeySet call against an instance. It does not call it on every lookup, because it copies
   * the returned pairs into a cached map, so the method only needs to produce the table, not look
   * anything up. Callers that want one text should go through getString(key) rather than scan this
   * array: the cached map gives constant-time lookup, and the ResourceBundle wrapper supplies
   * parent-locale fallback and throws MissingResourceException for an unknown key.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than building a new one, so every instance of this
    // bundle shares one table and no per-load allocation happens. Because the platform copies the
    // pairs into its own map at load time, a bundle that has already loaded does not see values
    // placed into the array later. Texts should therefore be changed here in source, not at
    // runtime.
    return contents;
  }

  /**
   * Each row must hold exactly two elements, a String key first and its value second. A null key
   * or value makes the platform throw NullPointerException when it loads the table. If a key
   * appears twice, the later row silently replaces the earlier one, so new keys must be unique
   * across the whole array. Templates with {0}, {1} and {2} are in java.text.MessageFormat form.
   * For example, formatting "The value of {0} for {1} is {2}" with "Load", "node1" and 42 yields
   * "The value of Load for node1 is 42". Under MessageFormat, a single quote starts quoted text,
   * so any apostrophe added to a template must be written twice. Tokens such as %tableName%,
   * %Name% and %value% are not MessageFormat syntax and pass through MessageFormat unchanged.
   * Whatever renders those templates must replace them by its own string substitution. The
   * "_clear" rows repeat their base template with a "CLEARED - " prefix and keep the same argument
   * positions, so one argument array can fill both the raise and the clear text.
   */
  static final Object[][] contents = {

    // Default Metric Messages for Generic Alerts
    {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"}, 
    
    // Oracle Identity Manager Cluster Target Messages
    {"OIM_CLUSTER_NAME", "Oracle Identity Manager Cluster"}, 
    {"OIM_CLUSTER_DESC", "Oracle Access Manager Cluster"}, 
    {"oracle_oim_cluster_response", "Response"}, 
    {"oracle_oim_cluster_status", "Status"},
    
    // Requests Section Messages    
    {"OIM_CLUSTER_SELF_SVC_REQUESTS_METRIC_LABEL", "Self Service Registration Requests"},    
    {"OIM_CLUSTER_COMPLETED_SELF_SVC_LABEL", "Completed Self Service Registration Requests"},
    {"OIM_CLUSTER_FAILED_SELF_SVC_LABEL", "Failed Self Service Registration Requests"},
    {"OIM_CLUSTER_PENDING_SELF_SVC_LABEL","Pending Self Service Registration Requests"},
    {"SELF_SVC_REQUESTS_METRIC_DESC", "Metric for self service registration"},
    {"OIM_CLUSTER_SELF_SVC_COMP_RATE_LABEL","Completed Self Service Registration Requests Time (per second)"},  
   
    {"OIM_CLUSTER_PROVISIONING_REQUESTS_METRIC_LABEL", "Provisioning Requests"}, 
    {"OIM_CLUSTER_COMPLETED_PROVISIONING_LABEL", "Completed Provisioning Requests"},
    {"OIM_CLUSTER_FAILED_PROVISIONING_LABEL", "Failed Provisioning Requests"},
    {"OIM_CLUSTER_PENDING_PROVISIONING_LABEL", "Pending Provisioning Requests"},
    {"OIM_CLUSTER_PROVISIONING_COMP_RATE_LABEL","Completed Provisioning Requests Time (per second)"},  
    
    {"OIM_CLUSTER_ROLE_GRANT_REQUESTS_METRIC_LABEL", "Role Grant Requests"},
    {"OIM_CLUSTER_COMPLETED_ROLE_GRANT_LABEL", "Completed Role Grant Requests"},
    {"OIM_CLUSTER_FAILED_ROLE_GRANT_LABEL", "Failed Role Grant Requests"},
    {"OIM_CLUSTER_PENDING_ROLE_GRANT_LABEL", "Pending Role Grant Requests"},
    {"OIM_CLUSTER_ROLE_GRANT_COMP_RATE_LABEL","Completed Role Grant Requests Time (per second)"},      

    // Reconciliations Section Messages
    {"OIM_CLUSTER_RECON_METRIC_LABEL", "Reconciliations (last 24 hrs)"},
    {"OIM_CLUSTER_JOBS_STARTED_LABEL", "Jobs Started"},
    {"OIM_CLUSTER_JOBS_FINISHED_LABEL", "Jobs Completed"}, 
   
    // SPML Web Services Section Messages
    { "SPML_WEB_SERVICE","SPML Web Services"}, 
    { "WEB_SERVICE_NAME","Web Service Name"}, 
    { "INCOMING_CALLS","Incoming Calls"}, 
    { "AVG_RESPONSE","Average Response Time (ms)"},
    
    // ms Message
    {"MS","ms"},
    
    // Key Tables Section Messages
    {"KEY_TABLES","Key Tables"},
    
    {"TABLE_NAME_COL","Table Name"},
    
    {"TABLESPACE_NAME_COL","Tablespace Name"},
    
    { "SEGMENT_SIZE_COL","Segment Size (MB)"}, 
    
    {"MB","MB"},
    
    {"ENTENTS_USED_COL","Extents Used"},
    
    {"TABLE_ROWS_COL","Table Rows"},
    
    {"LAST_UPDATED_COL","Last Analyzed Date"},
    
    {"SEGMENT_SIZE_GROWTH_COL","Segment Size Growth (%)"}, 
    
    {"PCT","%"},
    
    // Top SQL Queries Section Messages
    {"TOP_SQL_QUERIES","Top SQL Queries"},
    
    {"SQL_ID_COL","SQL Id"},
    
    {"DB_TIME_PCT_COL","DB Time (%)"},
    
    {"DB_TIME_COL","DB Time (sec)"}, 
    
    {"SEC","sec"},
    
    {"CPU_TIME_COL","CPU Time (sec)"},
    
    {"IO_TIME_COL","I/O Wait Time (sec)"},
    
    {"OTHER_TIME_COL","Other Wait Time (sec)"},
    
    {"SQL_TEXT_COL","SQL Query Text"},
    
    // Tablespaces Section Messages
    {"TABLESPACESE","Tablespaces"},
    
    // System Configurations Section Messages
    {"OIM_CLUSTER_CONFIG","System Configurations"},
    
    {"PROPERTY_NAME_COL","Property Name"},
    
    {"PROPERTY_VALUE_COL","Property Value"},
	
    {"OIM_SCHEMA_CREDENTIALS_LABEL","OIM Schema Credentials"},
    
    {"OIM_SCHEMA_USERNAME_LABEL","OIM Schema Username"},
    
    {"OIM_SCHEMA_PASSWORD_LABEL","OIM Schema Password"},
    
    // Database monitor user credentials Messages
    {"OIM_DB_MON_CREDENTIALS_LABEL","Database Monitor Credentials"},
    
    {"OIM_DB_MON_USERNAME_LABEL","Database Monitor Username"},
    
    {"OIM_DB_MON_PASSWORD_LABEL","Database Monitor Password"},
    
    // OIM Server credentials Messages
    {"OIM_CRED_LABEL","OIM Credentials"},
    
    {"OIM_USERNAME_LABEL","OIM Username"},
    
    {"OIM_PASSWORD_LABEL","OIM Password"}, 
    
    // Version Info
    {"version_iprop","Version"},
    // Oracle Home is RAC or not
    {"IS_RAC","IS RAC"},
    
    //OIM database properties
    {"oim_racurl_iprop", "OIM Repository Multi-Host JDBC URL"},
    
    {"oim_dbHost_iprop", "OIM Repository Host Name"},
    
    {"oim_dbPort_iprop", "OIM Repository Port"},
    
    {"oim_dbSid_iprop", "OIM Repository SID"},
    
    // Version Category
    {"version_cat_iprop","Version Category"},
    
    // Database Connection Properties Messages
    {"OIM_CLUSTER__JDBC_URL_LABEL","JDBC Url"},
    
    {"OIM_CLUSTER_JDBC_DRIVER_LABEL","JDBC Driver"}, 
    
    {"appName","Deployment Name"},

    { "OracleHome","Oracle Home"},
    
    {"DomainHome","Domain Home"},

    // Database Statistics Section Messages
    {"DATA_SIZE_QUERY","Data Size by Feature"},
    
    {"FEATURE_NAME","Feature Name"},
    
    {"SUB_FEATURE_NAME","Sub Feature Name"},
    
    {"DATA_SIZE","Data Size(MB)"},
    
    {"DataSizeQuery_dataSize_greater_cond","Data Size for feature %featureName% and type %subfeatureName% is {0} (MB) has crossed warning ({1}) or critical ({2}) threshold.\""},  
    
    {"OIM_CLUSTER_CREDENTIALS_LABEL","Database Credentials"},
    
    {"OIM_CLUSTER_USERNAME_LABEL","Database Username"},
    
    {"OIM_CLUSTER_PASSWORD_LABEL","Database Password"}, 
    
    // Alert Messages
    
    {"Response_Status_alertmessage", "The Oracle Identity Manager Cluster is down."},
    
    {"Response_Status_clearmessage", "The Oracle Identity Manager Cluster is up."}, 
    
    {"SelfSvcRequests_noOfCompSelfSvcReq_greater_cond", "Completed Self Service Registration Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SelfSvcRequests_noOfCompSelfSvcReq_greater_cond_clear", "CLEARED - Completed Self Service Registration Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SelfSvcRequests_noOfFailedSelfSvcReq_greater_cond", "Failed Self Service Registration Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SelfSvcRequests_noOfFailedSelfSvcReq_greater_cond_clear", "CLEARED - Failed Self Service Registration Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SelfSvcRequests_noOfPendingSelfSvcReq_greater_cond", "Pending Self Service Registration Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SelfSvcRequests_noOfPendingSelfSvcReq_greater_cond_clear", "CLEARED - Pending Self Service Registration Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SelfSvcRequests_noOfCompSelfSvcReqRate_greater_cond", "Completed Self Service Registration Requests Processing Time (per second) {0} crossed warning ({1}) or critical ({2}) threshold."},
   
    {"SelfSvcRequests_noOfCompSelfSvcReqRate_greater_cond_clear", "CLEARED - Completed Self Service Registration Requests Processing Time (per second) {0} crossed warning ({1}) or critical ({2}) threshold."},  
    
    
    {"ProvisioningRequests_noOfCompProvisioningReq_greater_cond", "Completed Provisioning Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"ProvisioningRequests_noOfCompProvisioningReq_greater_cond_clear", "CLEARED - Completed Provisioning Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"ProvisioningRequests_noOfFailedProvisioningReq_greater_cond", "Failed Provisioning Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"ProvisioningRequests_noOfFailedProvisioningReq_greater_cond_clear", "CLEARED - Failed Provisioning Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"ProvisioningRequests_noOfPendingProvisioningReq_greater_cond", "Pending Provisioning Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"ProvisioningRequests_noOfPendingProvisioningReq_greater_cond_clear", "CLEARED - Pending Provisioning Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"ProvisioningRequests_noOfCompProvisioningReqRate_greater_cond", "Completed Provisioning Requests Processing Time (per second) {0} crossed warning ({1}) or critical ({2}) threshold."},
   
    {"ProvisioningRequests_noOfCompProvisioningReqRate_greater_cond_clear", "CLEARED - Completed Provisioning Requests Processing Time (per second) {0} crossed warning ({1}) or critical ({2}) threshold."},  
    
    
    {"RoleGrantRequests_noOfCompRoleGrantReq_greater_cond", "Completed Role Grant Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"RoleGrantRequests_noOfCompRoleGrantReq_greater_cond_clear", "CLEARED - Completed Role Grant Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"RoleGrantRequests_noOfFailedRoleGrantReq_greater_cond", "Failed Role Grant Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"RoleGrantRequests_noOfFailedRoleGrantReq_greater_cond_clear", "CLEARED - Failed Role Grant Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"RoleGrantRequests_noOfPendingRoleGrantReq_greater_cond", "Pending Role Grant Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"RoleGrantRequests_noOfPendingRoleGrantReq_greater_cond_clear", "CLEARED - Pending Role Grant Requests {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"RoleGrantRequests_noOfCompRoleGrantReqRate_greater_cond", "Completed Role Grant Requests Processing Time (per second) {0} crossed warning ({1}) or critical ({2}) threshold."},
   
    {"RoleGrantRequests_noOfCompRoleGrantReqRate_greater_cond_clear", "CLEARED - Completed Role Grant Requests Processing Time (per second) {0} crossed warning ({1}) or critical ({2}) threshold."},  
    
    
    {"Reconciliations_jobsStarted_greater_cond", "Jobs Started {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"Reconciliations_jobsStarted_greater_cond_clear", "CLEARED - Jobs Started {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"Reconciliations_jobsCompleted_greater_cond", "Jobs Completed {0} crossed warning ({1}) or critical ({2}) threshold."},
   
    
    {"SPMLWebService_incomingCalls_greater_cond", "Incoming Calls {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SPMLWebService_incomingCalls_greater_cond_clear", "CLEARED - Incoming Calls {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SPMLWebService_avgResponse_greater_cond", "Average Response Time (ms) {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"SPMLWebService_avgResponse_greater_cond_clear", "CLEARED - Average Response Time (ms) {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"KeyTables_extendsUsed_greater_cond", "Extents Used for %tableName% is {0} has crossed warning ({1}) or critical ({2}) threshold."}, 
    
    {"KeyTables_segmentSizeGrowth_greater_cond", "Segment Size Growth for %tableName% is {0} (PCT) has crossed warning ({1}) or critical ({2}) threshold."}, 
    
    {"KeyTables_segmentSize_greater_cond", "Segment Size for %tableName% is {0} (MB) has crossed warning ({1}) or critical ({2}) threshold."},
    
    {"OIM_ORCH","OIM Orchestration"},
    
    {"ACTIVE_OPS","Active Operations"}, 
    
    {"COMPLETED_OPS","Completed Operations Since Last Collection"},
    
    {"COMPLETED_OPS_PERMIN","Completed Operations Per Minute"},
    
    {"COMPENSATED_OPS","Compensated Operations Since Last Collection"},
    
    {"COMPENSATED_OPS_PERMIN","Compensated Operations Per Minute"},
    
    {"PENDING_OPS","Pending Operations Since Last Collection"},
    
    {"PENDING_OPS_PERMIN","Pending Operations Per Minute"},
    
    {"CANCELLED_OPS","Cancelled Operations Since Last Collection"},
    
    {"CANCELLED_OPS_PERMIN","Cancelled Operations Per Minute"},
    
    {"FAILED_OPS","Failed Operations Since Last Collection"},
    
    {"FAILED_OPS_PERMIN","Failed Operations Per Minute"},
    
    {"MIN_EVENT_EXEC","Minimum Events Execution Time (ms)"},
    
    {"TEXT_INDEX_OPTIMIZATION","Text Index Optimization"},
    
    {"BYTES","Bytes"},
    
    {"COMPLETED_OPS_ORCH_RATE","Completed Operations per sec"},
    
    {"SUC_REGISTRATION_DELTA_DESC","Number of Self Registration requests succeeded in last collection."},
    
    {"SECUREFILE_STORAGE","Secure File Storage"},
    
    {"AVG_TIME_ORCH","Average Execution Time (ms)"},
     
    {"OIM_ORCHESTRATION","OIM Orchestration"}, 
    
    {"COLUMN_NAME_COL","Column Nam"}, 
    
    {"STATE","State"},
    
    {"FAILED_REGISTRATION_RATE_DESC","Rate of number of self registration requests failed in last collection."},
    
    {"MAX_JOB","Maximum Active Jobs"},
     
    {"JOB_NAME","Job Name"}, 
    
    {"COMPLETED_JOBS","Number of Completed Jobs"},
    
    {"FAILED_REGISTRATION_DELTA","No. of Self Registration Requests Failed in Last Collection"},
    
    {"DATABASE_STATISTICS","Database Statistics"},
    
    {"API_TIME_TAKEN","Time taken (ms) to submit a self registration request (API time)"},
    
    {"COMPLETED_OPS_ORCH","Completed Operations"},
    
    {"TOTAL_NO_SELF_SERVICE_REQ_DESC","Total number of self registration requests made."},
    
    {"API_TIME_TAKEN_DESC","API time taken to submit a self registration request."},
    
    {"SUC_REGISTRATION_COUNT","No. of Self Registration Requests Succeeded in Last Collection"},
    
    {"FAILED_REGISTRATION_COUNT","No. of Self Registration requests Failed"},
    
    {"SUC_REGISTRATION_RATE_DESC","Rate of number of self registration requests succeeded in last collection."},
    
    {"LAST_ANALYZED","Last Analyzed"},
    
    {"FAILED_REGISTRATION_DELTA_DESC","Total number of self registration requests failed in last collection."},
    
    {"SUC_REGISTRATION_COUNT_DESC","Total number of self registration requests completed successfully."},
    
    {"FAILED_REGISTRATION_RATE","No. of Self Registration Requests Failed per sec in Last Collection"},
    
    {"REDO_LOGS","Redo Logs"},
    
    {"SELF_REGISTRATION","OIM Self Registration"},
    
    {"COMPLETED_JOBS_RATE","Job Completions per sec"},
    
    {"FAILED_JOBS_RATE","Number of Failed Jobs per sec"},
    
    {"MAX_EVENT_EXEC","Maximum Events Execution Time (ms"},
    
    {"SUC_REGISTRATION_DELTA","Number of Self Registration requests succeeded in last collection"},
    
    {"FAILED_REGISTRATION_COUNT_DESC","Total number of self registration requests that failed."}, 
    
    {"OIM_JOB_METRICS","OIM Job Metric"}, 
    
    {"ACTIVE_JOB","Number of Active Jobs"}, 
    
    {"SUC_REGISTRATION_RATE","No. of Self Registration Requests Succeeded per sec in Last Collection"}, 
 
    {"FAILED_JOB","Number of Failed Jobs"},
    
    {"MEMBER_COL","Member"},
    
    {"JOB_AVERAGE","Average Time for Job Completion (ms)"},
    
    {"TOTAL_NO_SELF_SERVICE_REQ","Total no. of Self Registration requests"}, 
    
    {"active_ops_count_greater_cond", "Active Operations Count {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"compl_ops_count_greater_cond", "Completed Operations Count {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"compl_ops_permin_greater_cond", "Completed Operations per Minute {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"comp_ops_count_greater_cond", "Compensated Operations Count {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"comp_ops_permin_greater_cond", "Compensated Operations per Minute {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"pend_ops_count_greater_cond", "Pending Operations Count {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"pend_ops_permin_greater_cond", "Pending Operations per Minute {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"fail_ops_count_greater_cond", "Failed Operations Count {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"fail_ops_permin_greater_cond", "Failed Operations Per Minute {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"cancel_ops_count_greater_cond", "Cancelled Operations Count {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"cancel_ops_permin_greater_cond", "Cancelled Operations Per Minute {0} crossed warning ({1}) or critical ({2}) threshold."},
    
    {"OIMJobMetrics_JobMaxTime", "Maximum Active Jobs for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."}, 
    
    {"SelfRegistrationMetrics_successdelta", "Number of Self Registration requests Completed in last collection %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIMJobMetrics_JobCompleted", "Number of Completed Jobs for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIMJobMetrics_JobFailedRate", "Number of Failed Jobs per sec in Last Collection for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_faileddelta", "Number of Self Registration requests Failed in last collection %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIM_Orchestration_MinTime", "Maximum Time Taken to process the job for %Name%  is %value% (ms) crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_failedcount", "Number of Self Registration requests Failed in last collection %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_successrate", "Number of Self Registration requests Completed Rate %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIM_Orchestration_CompletedOpsOrchPerSec", "Number of Completed Operations per sec for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIM_Orchestration_AvgTime", "Average Time taken to process %Name% is %value% (ms) crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_count", "Total number of Self Registration requests %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIMJobMetrics_JobCompletedRate", "Number of Completed Jobs per sec in Last Collection for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIMJobMetrics_JobActive", "Number of Active Jobs  for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_apiTimeTaken", "API time taken in last collection %value% (ms) crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIM_Orchestration_CompletedOpsOrch", "Number of Completed Operations for %Name% is %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"OIM_Orchestration_MaxTime", "Maximum Time Taken to process the job for %Name% is %value% (ms) crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_failedrate", "Number of Self Registration requests Failed Rate %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."}, 
    
    {"OIMJobMetrics_JobAvgTime", "Average Time for Job Completion of %Name% is %value% (ms) crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    {"SelfRegistrationMetrics_success", "Number of Self Registration requests Completed %value% crossed warning (%warning_threshold%) or critical (%critical_threshold%) threshold."},
    
    //OIM LDAP credentials Messages
    {"OIM_LDAP_CRED_LABEL","OIM LDAP Credentials"},
    
    {"OIM_LDAP_USERNAME_LABEL","OIM LDAP Username"},
    
    {"OIM_LDAP_PASSWORD_LABEL","OIM LDAP Password"},
    
    //OIM LDAP Admin credentials Messages
    {"OIM_LDAP_ADMIN_CRED_LABEL","OIM LDAP Admin Credentials"},
    
    {"OIM_LDAP_ADMIN_USERNAME_LABEL","OIM LDAP Admin DN"},
    
    {"OIM_LDAP_ADMIN_PASSWORD_LABEL","OIM LDAP Admin Password"}
  };
}
