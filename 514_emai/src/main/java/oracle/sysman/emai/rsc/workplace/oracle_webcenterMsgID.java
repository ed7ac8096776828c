package oracle.sysman.emai.rsc.workplace;

/**
*
* Message ID constants, which map names to the string keys for WebCenter,
* application, module, servlet, EJB, and datasource metrics.
*/

public class oracle_webcenterMsgID
{

   public static final String oracle_application_desc           =  "oracle_application_desc";

   public static final String j2ee_app_response                 =  "j2ee_app_response";
   public static final String j2ee_app_status                   =  "j2ee_app_status";

   public static final String application                        = "application";
   public static final String application_server_name           = "application_server_name";
   public static final String application_state                 = "application_state";

   public static final String app_overview                      = "app_overview";
   public static final String app_overview_sessionActive        = "app_overview_sessionActive";
   public static final String app_overview_serviceTotalTime     = "app_overview_serviceTotalTime";
   public static final String app_overview_serviceTime          = "app_overview_serviceTime";

   public static final String app_overview_serviceCompleted             = "app_overview_serviceCompleted";
   public static final String app_overview_serviceThroughput            = "app_overview_serviceThroughput";
   public static final String app_overview_ejbCacheActivationCompleted  = "app_overview_ejbCacheActivationCompleted";
   public static final String app_overview_ejbCacheActivationThroughput = "app_overview_ejbCacheActivationThroughput";
   public static final String app_overview_ejbCacheAccessCompleted            = "app_overview_ejbCacheAccessCompleted";
   public static final String app_overview_ejbCacheAccessThroughput           = "app_overview_ejbCacheAccessThroughput";
   public static final String app_overview_ejbCacheActive                     = "app_overview_ejbCacheActive";
   public static final String app_overview_ejbCacheMissCompleted              = "app_overview_ejbCacheMissCompleted";
   public static final String app_overview_ejbCacheMissThroughput             = "app_overview_ejbCacheMissThroughput";
   public static final String app_overview_ejbCacheHitPercentage              = "app_overview_ejbCacheHitPercentage";
   public static final String app_overview_ejbPoolAccessCompleted             = "app_overview_ejbPoolAccessCompleted";
   public static final String app_overview_ejbPoolAccessThroughput            = "app_overview_ejbPoolAccessThroughput";
   public static final String app_overview_ejbPoolUsedActive                  = "app_overview_ejbPoolUsedActive";
   public static final String app_overview_ejbPoolDestroyCompleted            = "app_overview_ejbPoolDestroyCompleted";
   public static final String app_overview_ejbPoolDestroyThroughput           = "app_overview_ejbPoolDestroyThroughput";
   public static final String app_overview_ejbPoolFailedCompleted             = "app_overview_ejbPoolFailedCompleted";
   public static final String app_overview_ejbPoolFailedThroughput            = "app_overview_ejbPoolFailedThroughput";
   public static final String app_overview_ejbPoolAccessSuccessPercentage     = "app_overview_ejbPoolAccessSuccessPercentage";
   public static final String app_overview_ejbPoolAvailableActive             = "app_overview_ejbPoolAvailableActive";
   public static final String app_overview_ejbTransactionCommitCompleted      = "app_overview_ejbTransactionCommitCompleted";
   public static final String app_overview_ejbTransactionCommitThroughput     = "app_overview_ejbTransactionCommitThroughput";
   public static final String app_overview_ejbTransactionCommitPercentage     = "app_overview_ejbTransactionCommitPercentage";
   public static final String app_overview_ejbTransactionRollbackCompleted    = "app_overview_ejbTransactionRollbackCompleted";
   public static final String app_overview_ejbTransactionRollbackThroughput   = "app_overview_ejbTransactionRollbackThroughput";
   public static final String app_overview_ejbTransactionTimeoutCompleted     = "app_overview_ejbTransactionTimeoutCompleted";


   public static final String webcenter_portal_health_latest   	= "webcenter_portal_health_latest";
   public static final String webcenter_portal_health_history   = "webcenter_portal_health_history";
   public static final String Collection_Name = "Collection_Name";
  
   public static final String webcenter_wlsCpuUsage = "webcenter_wlsCpuUsage";
   public static final String webcenter_wlsCpuUsageMax = "webcenter_wlsCpuUsageMax";
   public static final String webcenter_wlsCpuUsageOutOfBounds = "webcenter_wlsCpuUsageOutOfBounds";
   public static final String webcenter_wlsCpuIncidents = "webcenter_wlsCpuIncidents";

   public static final String webcenter_wlsHeapFreeCurrent = "webcenter_wlsHeapFreeCurrent";
   public static final String webcenter_wlsHeapFreeCurrentOutOfBounds = "webcenter_wlsHeapFreeCurrentOutOfBounds";
   public static final String webcenter_wlsHeapSizeCurrent = "webcenter_wlsHeapSizeCurrent";
   public static final String webcenter_wlsHeapSizeCurrentOutOfBounds = "webcenter_wlsHeapSizeCurrentOutOfBounds";
   public static final String webcenter_wlsHeapIncidents = "webcenter_wlsHeapIncidents";
   public static final String webcenter_wlsHeapSizeMax = "webcenter_wlsHeapSizeMax";
   public static final String webcenter_wlsHeapSizeMaxOutOfBounds = "webcenter_wlsHeapSizeMaxOutOfBounds";

   public static final String webcenter_wlsMemYoung = "webcenter_wlsMemYoung";
   public static final String webcenter_wlsMemYoungOutOfBounds = "webcenter_wlsMemYoungOutOfBounds";
   
   public static final String webcenter_wlsGcCount = "webcenter_wlsGcCount";
   public static final String webcenter_wlsGcCountOutOfBounds = "webcenter_wlsGcCountOutOfBounds";
   public static final String webcenter_wlsGcInvPerMin = "webcenter_wlsGcInvPerMin";
   public static final String webcenter_wlsGcInvPerMinOutOfBounds = "webcenter_wlsGcInvPerMinOutOfBounds";
   public static final String webcenter_wlsGcTime = "webcenter_wlsGcTime";
   public static final String webcenter_wlsGcTimeOutOfBounds = "webcenter_wlsGcTimeOutOfBounds";
  
   public static final String webcenter_wlsActiveExecuteThreads = "webcenter_wlsActiveExecuteThreads";
   public static final String webcenter_wlsActiveExecuteThreadsOutOfBounds = "webcenter_wlsActiveExecuteThreadsOutOfBounds";
   public static final String webcenter_wlsActiveSessions = "webcenter_wlsActiveSessions";
   public static final String webcenter_wlsActiveSessionsOutOfBounds = "webcenter_wlsActiveSessionsOutOfBounds";
   public static final String webcenter_wlsExecuteIdleThreadCount = "webcenter_wlsExecuteIdleThreadCount";
   public static final String webcenter_wlsExecuteIdleThreadCountOutOfBounds = "webcenter_wlsExecuteIdleThreadCountOutOfBounds";
   public static final String webcenter_wlsHoggingThreadCount = "webcenter_wlsHoggingThreadCount";
   public static final String webcenter_wlsHoggingThreadCountOutOfBounds = "webcenter_wlsHoggingThreadCountOutOfBounds";

   public static final String webcenter_wlsOpenJdbcConn = "webcenter_wlsOpenJdbcConn";
   public static final String webcenter_wlsOpenJdbcConnOutOfBounds = "webcenter_wlsOpenJdbcConnOutOfBounds";
   public static final String webcenter_wlsJdbcHealth = "webcenter_wlsJdbcHealth";
   public static final String webcenter_wlsJdbcHealthAvailability = "webcenter_wlsJdbcHealthAvailability";

   public static final String webcenter_wlsServerHealth = "webcenter_wlsServerHealth";
   public static final String webcenter_wlsServerHealthAvailability = "webcenter_wlsServerHealthAvailability";

   public static final String webcenter_wlsThreadHealth = "webcenter_wlsThreadHealth";
   public static final String webcenter_wlsThreadHealthAvailability = "webcenter_wlsThreadHealthAvailability";
   public static final String webcenter_wlsThreadCount = "webcenter_wlsThreadCount";
   public static final String webcenter_wlsThreadCountMax = "webcenter_wlsThreadCountMax";
   public static final String webcenter_wlsThreadCountOutOfBounds = "webcenter_wlsThreadCountOutOfBounds";
   public static final String webcenter_wlsThreadIncidents= "webcenter_wlsThreadIncidents";
   
   public static final String webcenter_wlsIncidents= "webcenter_wlsIncidents";

   public static final String webcenter_wls_timestamp= "webcenter_wls_timestamp";
   

	public static final String webcenter_portal_lastn_pages_latest="webcenter_portal_lastn_pages_latest";
	public static final String webcenter_portal_lastn_pages_history="webcenter_portal_lastn_pages_history";
	public static final String Portal_Page_Name="Portal_Page_Name";
	public static final String Portal_Space_Name="Portal_Space_Name";
	public static final String webcenter_page_ppr = "webcenter_page_ppr";
	public static final String webcenter_page_status= "webcenter_page_status";
	public static final String webcenter_page_response_time = "webcenter_page_response_time";
    public static final String webcenter_page_response_time_oob = "webcenter_page_response_time_oob";
	public static final String webcenter_pageResponseTimeMax = "webcenter_pageResponseTimeMax";
	public static final String webcenter_pageAvailability = "webcenter_pageAvailability";
	public static final String webcenter_pagePerformance = "webcenter_pagePerformance";
	public static final String webcenter_pageIncidents = "webcenter_pageIncidents";

    public static final String Page_request_timestamp ="Page_request_timestamp";
	
	public static final String webcenter_portal_lastn_portlets_latest="webcenter_portal_lastn_portlets_latest";
	public static final String webcenter_portal_lastn_portlets_history="webcenter_portal_lastn_portlets_history";
	public static final String webcenter_portlet_name = "webcenter_portlet_name";
	public static final String Producer_Name = "Producer_Name";
	public static final String webcenter_producer_type = "webcenter_producer_type";
	public static final String webcenter_portletStatusCode="webcenter_portletStatusCode";
	public static final String webcenter_portletStatus="webcenter_portletStatus";
	public static final String webcenter_portlet_response_time = "webcenter_portlet_response_time";
    public static final String webcenter_portlet_response_time_oob = "webcenter_portlet_response_time_oob";
	public static final String webcenter_portletResponseTimeMax = "webcenter_portletResponseTimeMax";
	public static final String webcenter_portletAvailability = "webcenter_portletAvailability";
	public static final String webcenter_portletPerformance = "webcenter_portletPerformance";
	public static final String webcenter_portletIncidents = "webcenter_portletIncidents";

    public static final String portlet_request_timestamp ="portlet_request_timestamp";
	
	public static final String webcenter_portal_lastn_document_downloads_latest="webcenter_portal_lastn_document_downloads_latest";
	public static final String webcenter_portal_lastn_document_downloads_history = "webcenter_portal_lastn_document_downloads_history";
	public static final String webcenter_document_name = "webcenter_document_name";
	public static final String webcenter_document_size = "webcenter_document_size";
	public static final String webcenter_documentDownloadStatus = "webcenter_documentDownloadStatus";
	public static final String webcenter_document_download_time ="webcenter_document_download_time";
	public static final String webcenter_document_throughput ="webcenter_document_throughput";
    public static final String webcenter_document_throughput_oob ="webcenter_document_throughput_oob";
    public static final String webcenter_documentDownloadAvailability = "webcenter_documentDownloadAvailability";

    public static final String document_download_timestamp ="document_download_timestamp";


    public static final String webcenter_portal_lastn_document_uploads_latest="webcenter_portal_lastn_document_uploads_latest";
	public static final String webcenter_portal_lastn_document_uploads_history = "webcenter_portal_lastn_document_uploads_history";
	public static final String webcenter_documentUploadStatus = "webcenter_documentUploadStatus";
	public static final String webcenter_document_upload_time ="webcenter_document_upload_time";
	public static final String webcenter_documentUploadAvailability = "webcenter_documentUploadAvailability";
	
	public static final String document_upload_timestamp ="document_upload_timestamp";

	public static final String webcenter_security_idm_rollup = "webcenter_security_idm_rollup";
	public static final String webcenter_totalUserLookups_completed = "webcenter_totalUserLookups_completed";
	public static final String webcenter_totalUserLookups_time ="webcenter_totalUserLookups_time";
	public static final String webcenter_totalUserLookups_avg  ="webcenter_totalUserLookups_avg";
	public static final String webcenter_totalUserLookups_completed_delta ="webcenter_totalUserLookups_completed_delta";
	public static final String webcenter_totalUserLookups_time_delta ="webcenter_totalUserLookups_time_delta";
	public static final String webcenter_totalUserLookups_avg_delta  ="webcenter_totalUserLookups_avg_delta";
	public static final String webcenter_totalUserLookups_maxTime = "webcenter_totalUserLookups_maxTime";
	public static final String webcenter_totalLDAPLookups_completed = "webcenter_totalLDAPLookups_completed";
	public static final String webcenter_totalUserLookups_rate = "webcenter_totalUserLookups_rate";
	public static final String webcenter_totalLDAPLookups_time ="webcenter_totalLDAPLookups_time";
	public static final String webcenter_totalLDAPLookups_avg  ="webcenter_totalLDAPLookups_avg";
	public static final String webcenter_totalLDAPLookups_completed_delta ="webcenter_totalLDAPLookups_completed_delta";
	public static final String webcenter_totalLDAPLookups_time_delta ="webcenter_totalLDAPLookups_time_delta";
	public static final String webcenter_totalLDAPLookups_avg_delta  ="webcenter_totalLDAPLookups_avg_delta";
	public static final String webcenter_totalLDAPLookups_maxTime = "webcenter_totalLDAPLookups_maxTime";
	public static final String webcenter_totalLDAPLookups_rate = "webcenter_totalLDAPLookups_rate";

	
	public static final String webcenter_findGroupsForUser_completed  ="webcenter_findGroupsForUser_completed";
	public static final String webcenter_findGroupsForUser_time  ="webcenter_findGroupsForUser_time";
	public static final String webcenter_findGroupsForUser_avg  ="webcenter_findGroupsForUser_avg";
	public static final String webcenter_findGroupsForUser_completed_delta  ="webcenter_findGroupsForUser_completed_delta";
	public static final String webcenter_findGroupsForUser_time_delta    ="webcenter_findGroupsForUser_time_delta";
	public static final String webcenter_findGroupsForUser_avg_delta     ="webcenter_findGroupsForUser_avg_delta";
	public static final String webcenter_findGroupsForUser_maxTime = "webcenter_findGroupsForUser_maxTime";
	public static final String webcenter_findGroupsForUser_rate = "webcenter_findGroupsForUser_rate";

	public static final String webcenter_ldapCacheHitRatio ="webcenter_ldapCacheHitRatio";
	public static final String webcenter_ldapCacheHitRatio_delta ="webcenter_ldapCacheHitRatio_delta";






   public static final String app_overview_ejbTransactionTimeoutThroughput    = "app_overview_ejbTransactionTimeoutThroughput";
   public static final String app_overview_mdbMessageCompleted  = "app_overview_mdbMessageCompleted";
   public static final String app_overview_mdbMessageThroughput = "app_overview_mdbMessageThroughput";
   public static final String app_overview_mdbSuspendThroughput = "app_overview_mdbSuspendThroughput";
   public static final String app_overview_wmProcessedThroughput      = "app_overview_wmProcessedThroughput";
   public static final String app_overview_wmPendingActive         = "app_overview_wmPendingActive";

   public static final String web_module                    = "web_module";
   public static final String web_module_name               = "web_module_name";
   public static final String web_module_sessionActive      = "web_module_sessionActive";
   public static final String web_module_serviceTotalTime   = "web_module_serviceTotalTime";
   public static final String web_module_serviceTime        = "web_module_serviceTime";
   public static final String web_module_serviceThroughput  = "web_module_serviceThroughput";
   public static final String web_module_serviceCompleted   = "web_module_serviceCompleted";

   public static final String ejb_module_ejbCacheActivationCompleted  = "ejb_module_ejbCacheActivationCompleted";
   public static final String ejb_module_ejbCacheActivationThroughput = "ejb_module_ejbCacheActivationThroughput";
   public static final String ejb_module_ejbCacheActive         = "ejb_module_ejbCacheActive";
   public static final String ejb_module_ejbCacheMissCompleted  = "ejb_module_ejbCacheMissCompleted";
   public static final String ejb_module_ejbCacheMissThroughput = "ejb_module_ejbCacheMissThroughput";
   public static final String ejb_module_ejbCacheHitPercentage  = "ejb_module_ejbCacheHitPercentage";


   public static final String ejb_module                       = "ejb_module";
   public static final String ejb_module_name                  = "ejb_module_name";
   public static final String ejb_module_ejbPoolAccessCompleted          = "ejb_module_ejbPoolAccessCompleted";
   public static final String ejb_module_ejbPoolAccessThroughput         = "ejb_module_ejbPoolAccessThroughput";
   public static final String ejb_module_ejbPoolUsedActive               = "ejb_module_ejbPoolUsedActive";
   public static final String ejb_module_ejbPoolDestroyCompleted         = "ejb_module_ejbPoolDestroyCompleted";
   public static final String ejb_module_ejbPoolDestroyThroughput        = "ejb_module_ejbPoolDestroyThroughput";
   public static final String ejb_module_ejbPoolFailedCompleted          = "ejb_module_ejbPoolFailedCompleted";
   public static final String ejb_module_ejbPoolFailedThroughput         = "ejb_module_ejbPoolFailedThroughput";
   public static final String ejb_module_ejbPoolAccessSuccessPercentage  = "ejb_module_ejbPoolAccessSuccessPercentage";
   public static final String ejb_module_ejbPoolAvailableActive          = "ejb_module_ejbPoolAvailableActive";

   public static final String ejb_module_ejbTransactionCommitCompleted    = "ejb_module_ejbTransactionCommitCompleted" ;
   public static final String ejb_module_ejbTransactionCommitThroughput   = "ejb_module_ejbTransactionCommitThroughput" ;
   public static final String ejb_module_ejbTransactionRollbackCompleted  = "ejb_module_ejbTransactionRollbackCompleted" ;
   public static final String ejb_module_ejbTransactionRollbackThroughput = "ejb_module_ejbTransactionRollbackThroughput" ;
   public static final String ejb_module_ejbTransactionTimeoutCompleted   = "ejb_module_ejbTransactionTimeoutCompleted" ;
   public static final String ejb_module_ejbTransactionTimeoutThroughput  = "ejb_module_ejbTransactionTimeoutThroughput" ;


   public static final String  servlet_jsp                = "servlet_jsp";
   public static final String  servlet_jsp_name           = "servlet_jsp_name";
   public static final String  servlet_jsp_webModuleName  = "servlet_jsp_webModuleName";
   public static final String  servlet_jsp_serviceTotalTime  = "servlet_jsp_serviceTotalTime";
   public static final String  servlet_jsp_serviceTime       = "servlet_jsp_serviceTime";
   public static final String  servlet_jsp_serviceThroughput = "servlet_jsp_serviceThroughput";
   public static final String  servlet_jsp_serviceCompleted  = "servlet_jsp_serviceCompleted";
   public static final String  servlet_jsp_serviceAvg        = "servlet_jsp_serviceAvg";
   public static final String  servlet_jsp_reloadCompleted   = "servlet_jsp_reloadCompleted";
   public static final String  servlet_jsp_reloadThroughput  = "servlet_jsp_reloadThroughput";

   public static final String   deployment_ejb_transaction          = "deployment_ejb_transaction"  ;
   public static final String   ejb_name                            = "ejb_name" ;
   public static final String   ejb_transaction_ejbTransactionCommitCompleted    = "ejb_transaction_ejbTransactionCommitCompleted" ;
   public static final String   ejb_transaction_ejbTransactionCommitThroughput   = "ejb_transaction_ejbTransactionCommitThroughput" ;
   public static final String   ejb_transaction_ejbTransactionRollbackCompleted  = "ejb_transaction_ejbTransactionRollbackCompleted" ;
   public static final String   ejb_transaction_ejbTransactionRollbackThroughput = "ejb_transaction_ejbTransactionRollbackThroughput" ;
   public static final String   ejb_transaction_ejbTransactionTimeoutCompleted   = "ejb_transaction_ejbTransactionTimeoutCompleted" ;
   public static final String   ejb_transaction_ejbTransactionTimeoutThroughput  = "ejb_transaction_ejbTransactionTimeoutThroughput" ;
   public static final String   ejb_transaction_ejbTransactionCommitPercentage   = "ejb_transaction_ejbTransactionCommitPercentage" ;

   public static final String  deployment_datasource             = "deployment_datasource";
   public static final String  datasource_name                   = "datasource_name" ;
   public static final String  datasource_connectionInUse                = "datasource_connectionInUse"  ;
   public static final String  datasource_connectionCreated              = "datasource_connectionCreated"  ;
   public static final String  datasource_connectionCreatedThroughput    = "datasource_connectionCreatedThroughput"  ;
   public static final String  datasource_connectionPoolSizeActive       = "datasource_connectionPoolSizeActive"  ;
   public static final String  datasource_connectionRequestFailuresCompleted   = "datasource_connectionRequestFailuresCompleted"  ;
   public static final String  datasource_connectionRequestFailuresThroughput  = "datasource_connectionRequestFailuresThroughput"  ;
   public static final String  datasource_connectionRequestsCompleted    = "datasource_connectionRequestsCompleted"  ;
   public static final String  datasource_connectionRequestsThroughput   = "datasource_connectionRequestsThroughput"  ;
   public static final String  datasource_connectionSuccessPercentage    = "datasource_connectionSuccessPercentage"  ;
   public static final String  datasource_connectionRefreshFailures       = "datasource_connectionRefreshFailures" ;
   public static final String  datasource_connectionRefreshFailuresThroughput    = "datasource_connectionRefreshFailuresThroughput" ;
   public static final String  datasource_connectionLeaksCompleted        = "datasource_connectionLeaksCompleted" ;
   public static final String  datasource_connectionLeaksThroughput       = "datasource_connectionLeaksThroughput" ;
   public static final String  datasource_connectionAvailableActive               = "datasource_connectionAvailableActive"  ;
   public static final String  datasource_connectionUnavailableActive             = "datasource_connectionUnavailableActive"  ;
   public static final String  datasource_stmtCacheAddedCompleted                 = "datasource_stmtCacheAddedCompleted"  ;
   public static final String  datasource_stmtCacheAddedThroughput                = "datasource_stmtCacheAddedThroughput"  ;
   public static final String  datasource_stmtCacheSizeActive                     = "datasource_stmtCacheSizeActive"  ;
   public static final String  datasource_stmtCacheDiscardedCompleted             = "datasource_stmtCacheDiscardedCompleted"  ;
}
