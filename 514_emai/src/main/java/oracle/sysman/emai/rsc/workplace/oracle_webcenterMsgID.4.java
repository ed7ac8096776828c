package oracle.sysman.emai.rsc.workplace;

/**
 * String constants used as message ids for WebCenter, JRF, JEE, JAX-RS, connection pool and
 * application metrics and properties.
 */
public class oracle_webcenterMsgID
{

    // jrf web services ids

    public final static String jrf_web_sevice_inv_delta = "jrf_web_sevice_inv_delta";
    public final static String jrf_web_sevice_inv_thp = "jrf_web_sevice_inv_thp";
    public final static String jrf_web_sevice_invt_delta = "jrf_web_sevice_invt_delta";
    public final static String jrf_web_sevice_avg_delta = "jrf_web_sevice_avg_delta";
    public final static String jrf_web_sevice_resp_delta = "jrf_web_sevice_resp_delta";

    // jee applications
    public static final String j2ee_app_jee_ws_tdt_dl = "j2ee_app_jee_ws_tdt_dl";
    public static final String j2ee_app_jee_ws_tet_dl = "j2ee_app_jee_ws_tet_dl";
    public static final String j2ee_app_jee_ws_trt_dl = "j2ee_app_jee_ws_trt_dl";
    public static final String j2ee_app_jee_ws_rp_inv = "j2ee_app_jee_ws_rp_inv";
    public static final String j2ee_app_jee_ws_rp_rec = "j2ee_app_jee_ws_rp_rec";
    public static final String j2ee_app_jee_ws_rp_adt = "j2ee_app_jee_ws_rp_adt";
    public static final String j2ee_app_jee_ws_rp_aet = "j2ee_app_jee_ws_rp_aet";
    public static final String j2ee_app_jee_ws_rp_art = "j2ee_app_jee_ws_rp_art";
    public static final String j2ee_app_jee_ws_rp_ait = "j2ee_app_jee_ws_rp_ait";

    public static final String j2ee_app_jee_ws_re_thp = "j2ee_app_jee_ws_re_thp";
    public static final String j2ee_app_jee_ws_inv_thp = "j2ee_app_jee_ws_inv_thp";

    public final static String jrf_ws_tc_metric_name = "jrf_ws_tc_metric_name";
    public final static String jrf_ws_tc_name = "jrf_ws_tc_name";

    // application log file property constants
    public final static String app_log_file_monitoring = "app_log_file_monitoring";
    public final static String app_log_file_name = "app_log_file_name";
    public final static String app_log_file_match_pattern = "app_log_file_match_pattern";
    public final static String app_log_file_ignore_pattern = "app_log_file_ignore_pattern";
    public final static String app_log_file_timestamp = "app_log_file_timestamp";
    public final static String app_log_file_match_count = "app_log_file_match_count";
    public final static String app_log_file_message = "app_log_file_message";
    public final static String app_log_file_match_count_cond = "app_log_file_match_count_cond";
    public final static String app_log_file_match_count_cond_clear = "app_log_file_match_count_cond_clear";

    // deployment JDBC data source metric constants
    public final static String deployment_all_datasources = "deployment_all_datasources";
    public final static String app_datasource_connectionInUseActive = "app_datasource_connectionInUseActive";
    public final static String app_datasource_connectionCreatedCompleted = "app_datasource_connectionCreatedCompleted";
    public final static String app_datasource_connectionCreatedThroughput = "app_datasource_connectionCreatedThroughput";
    public final static String app_datasource_connectionPoolSizeActive = "app_datasource_connectionPoolSizeActive";
    public final static String app_datasource_connectionRequestFailuresCompleted = "app_datasource_connectionRequestFailuresCompleted";
    public final static String app_datasource_connectionRequestsCompleted = "app_datasource_connectionRequestsCompleted";
    public final static String app_datasource_connectionRequestsThroughput = "app_datasource_connectionRequestsThroughput";
    public final static String app_datasource_connectionSuccessPercentage = "app_datasource_connectionSuccessPercentage";
    public final static String app_datasource_connectionAvailableActive = "app_datasource_connectionAvailableActive";
    public final static String app_datasource_stmtCacheAddedCompleted = "app_datasource_stmtCacheAddedCompleted";
    public final static String app_datasource_stmtCacheAddedThroughput = "app_datasource_stmtCacheAddedThroughput";
    public final static String app_datasource_stmtCacheSizeActive = "app_datasource_stmtCacheSizeActive";
    public final static String app_datasource_stmtCacheSatisfiedCompleted = "app_datasource_stmtCacheSatisfiedCompleted";
    public final static String app_datasource_stmtCacheSatisfiedThroughput = "app_datasource_stmtCacheSatisfiedThroughput";
    public final static String app_datasource_stmtCacheNotSatisfiedCompleted = "app_datasource_stmtCacheNotSatisfiedCompleted";
    public final static String app_datasource_stmtCacheNotSatisfiedThroughput = "app_datasource_stmtCacheNotSatisfiedThroughput";
    public final static String app_datasource_stmtCacheSatisfiedPercentage = "app_datasource_stmtCacheSatisfiedPercentage";
    public final static String app_datasource_connectionWaitersActive = "app_datasource_connectionWaitersActive";
    public final static String app_datasource_connectionWaitSuccessesCompleted = "app_datasource_connectionWaitSuccessesCompleted";
    public final static String app_datasource_connectionWaitSuccessesThroughput = "app_datasource_connectionWaitSuccessesThroughput";
    public final static String app_datasource_connectionWaitsCompleted = "app_datasource_connectionWaitsCompleted";
    public final static String app_datasource_connectionWaitsThroughput = "app_datasource_connectionWaitsThroughput";
    public final static String app_datasource_connectionWaitSuccessesPercentage = "app_datasource_connectionWaitSuccessesPercentage";

    // deployment (resource adapter) connector JDBC data source metric constants
    public final static String deployment_connector_connection_pool = "deployment_connector_connection_pool";
    public final static String connector_connection_pool_name = "connector_connection_pool_name";
    public final static String connector_connection_pool_connectionOpenActive = "connector_connection_pool_connectionOpenActive";
    public final static String connector_connection_pool_connectionCloseCompleted = "connector_connection_pool_connectionCloseCompleted";
    public final static String connector_connection_pool_connectionCloseThroughput = "connector_connection_pool_connectionCloseThroughput";
    public final static String connector_connection_pool_connectionCreateCompleted = "connector_connection_pool_connectionCreateCompleted";
    public final static String connector_connection_pool_connectionCreateThroughput = "connector_connection_pool_connectionCreateThroughput";
    public final static String connector_connection_pool_connectionDestroyErrorCompleted = "connector_connection_pool_connectionDestroyErrorCompleted";
    public final static String connector_connection_pool_connectionDestroyErrorThroughput = "connector_connection_pool_connectionDestroyErrorThroughput";
    public final static String connector_connection_pool_connectionDestroyShrinkCompleted = "connector_connection_pool_connectionDestroyShrinkCompleted";
    public final static String connector_connection_pool_connectionDestroyShrinkThroughput = "connector_connection_pool_connectionDestroyShrinkThroughput";
    public final static String connector_connection_pool_connectionDestroyCompleted = "connector_connection_pool_connectionDestroyCompleted";
    public final static String connector_connection_pool_connectionDestroyThroughput = "connector_connection_pool_connectionDestroyThroughput";
    public final static String connector_connection_pool_connectionSatisfiedCompleted = "connector_connection_pool_connectionSatisfiedCompleted";
    public final static String connector_connection_pool_connectionSatisfiedThroughput = "connector_connection_pool_connectionSatisfiedThroughput";
    public final static String connector_connection_pool_connectionRejectedCompleted = "connector_connection_pool_connectionRejectedCompleted";
    public final static String connector_connection_pool_connectionRejectedThroughput = "connector_connection_pool_connectionRejectedThroughput";
    public final static String connector_connection_pool_connectionFreeActive = "connector_connection_pool_connectionFreeActive";
    public final static String connector_connection_pool_connectionUnavailableActive = "connector_connection_pool_connectionUnavailableActive";
    public final static String connector_connection_pool_connectionWaitersActive = "connector_connection_pool_connectionWaitersActive";
    public final static String connector_connection_pool_connectionRecycledCompleted = "connector_connection_pool_connectionRecycledCompleted";
    public final static String connector_connection_pool_connectionRecycledThroughput = "connector_connection_pool_connectionRecycledThroughput";

    // deployment JMS connector metric constants
    public final static String deployment_connection_pool = "deployment_connection_pool";
    public final static String app_connection_pool_connectionOpenActive = "app_connection_pool_connectionOpenActive";
    public final static String app_connection_pool_connectionCloseCompleted = "app_connection_pool_connectionCloseCompleted";
    public final static String app_connection_pool_connectionCloseThroughput = "app_connection_pool_connectionCloseThroughput";
    public final static String app_connection_pool_connectionCreateCompleted = "app_connection_pool_connectionCreateCompleted";
    public final static String app_connection_pool_connectionCreateThroughput = "app_connection_pool_connectionCreateThroughput";
    public final static String app_connection_pool_connectionDestroyErrorCompleted = "app_connection_pool_connectionDestroyErrorCompleted";
    public final static String app_connection_pool_connectionDestroyErrorThroughput = "app_connection_pool_connectionDestroyErrorThroughput";
    public final static String app_connection_pool_connectionDestroyShrinkCompleted = "app_connection_pool_connectionDestroyShrinkCompleted";
    public final static String app_connection_pool_connectionDestroyShrinkThroughput = "app_connection_pool_connectionDestroyShrinkThroughput";
    public final static String app_connection_pool_connectionDestroyCompleted = "app_connection_pool_connectionDestroyCompleted";
    public final static String app_connection_pool_connectionDestroyThroughput = "app_connection_pool_connectionDestroyThroughput";
    public final static String app_connection_pool_connectionSatisfiedCompleted = "app_connection_pool_connectionSatisfiedCompleted";
    public final static String app_connection_pool_connectionSatisfiedThroughput = "app_connection_pool_connectionSatisfiedThroughput";
    public final static String app_connection_pool_connectionRejectedCompleted = "app_connection_pool_connectionRejectedCompleted";
    public final static String app_connection_pool_connectionRejectedThroughput = "app_connection_pool_connectionRejectedThroughput";
    public final static String app_connection_pool_connectionFreeActive = "app_connection_pool_connectionFreeActive";
    public final static String app_connection_pool_connectionUnavailableActive = "app_connection_pool_connectionUnavailableActive";
    public final static String app_connection_pool_connectionWaitersActive = "app_connection_pool_connectionWaitersActive";
    public final static String app_connection_pool_connectionRecycledCompleted = "app_connection_pool_connectionRecycledCompleted";
    public final static String app_connection_pool_connectionRecycledThroughput = "app_connection_pool_connectionRecycledThroughput";

    // deployment mdb metric constants
    public final static String mdb_mdbSuspendCompleted = "mdb_mdbSuspendCompleted";
    public final static String mdb_mdbSuspendThroughput = "mdb_mdbSuspendThroughput";
    public final static String mdb_status = "mdb_status";
    public final static String mdb_jmsDestination = "mdb_jmsDestination";

    // deployment ejb metric constants
    public final static String module_mdb_mdbSuspendCompleted = "module_mdb_mdbSuspendCompleted";
    public final static String module_mdb_mdbSuspendThroughput = "module_mdb_mdbSuspendThroughput";
    public final static String app_mdb_mdbSuspendCompleted = "app_mdb_mdbSuspendCompleted";
    public final static String app_mdb_mdbSuspendThroughput = "app_mdb_mdbSuspendThroughput";

    public final static String app_state = "app_state";
    public final static String app_state_state = "app_state_state";

    public final static String adfc_taskflow_file_name = "adfc_taskflow_file_name";
    public final static String webcenter_getItem_time_emgcDelta = "webcenter_getItem_time_emgcDelta";
    public final static String webcenter_listFolder_time_emgcDelta = "webcenter_listFolder_time_emgcDelta";
    public final static String Portal_portlet_Name = "Portal_portlet_Name";
    public final static String Portal_document_Name = "Portal_document_Name";

    public final static String app_log_file_first_occur_time = "app_log_file_first_occur_time";
    public final static String app_log_file_last_occur_time = "app_log_file_last_occur_time";

    public final static String j2ee_app_runtime_object_name_iprop = "j2ee_app_runtime_object_name_iprop";
    public final static String j2ee_app_runtime_object_name_noloc_iprop = "j2ee_app_runtime_object_name_noloc_iprop";
    public final static String j2ee_plan_version_iprop = "j2ee_plan_version_iprop";
    public final static String j2ee_app_application_runtime_name_iprop = "j2ee_app_application_runtime_name_iprop";
    public final static String j2ee_app_object_name_iprop = "j2ee_app_object_name_iprop";

    public final static String j2ee_app_type_iprop = "j2ee_app_type_iprop";

    public final static String j2ee_domain_home_iprop = "j2ee_domain_home_iprop";
    public final static String j2ee_is_emgc_app_iprop = "j2ee_is_emgc_app_iprop";
    public final static String j2ee_local_jee_home_iprop = "j2ee_local_jee_home_iprop";
    public final static String j2ee_middleware_home_prop = "j2ee_middleware_home_prop";
    public final static String J2EE_Staging_directory_name_prop = "J2EE_Staging_directory_name_prop";
    public final static String j2ee_isJRFEnabled_iprop = "j2ee_isJRFEnabled_iprop";
    public final static String j2ee_disco_help_iprop = "j2ee_disco_help_iprop";

    public final static String computed_app_name = "computed_app_name";

    // rca rule conds
    public final static String ejb_modulemdbSuspend_tp_cond = "ejb_modulemdbSuspend_tp_cond";

    public final static String module_ejb_status = "module_ejb_status";
    public final static String module_ejb_modulemdbSuspend_tp_cond = "module_ejb_modulemdbSuspend_tp_cond";

    public final static String app_ejb_modulemdbSuspend_tp_cond = "app_ejb_modulemdbSuspend_tp_cond";

    public final static String app_datasource_connectionInUse_active_cond = "app_datasource_connectionInUse_active_cond";
    public final static String app_datasource_connectionSuccess_percentage_cond = "app_datasource_connectionSuccess_percentage_cond";
    public final static String app_datasource_connectionAvailable_active_cond = "app_datasource_connectionAvailable_active_cond";
    public final static String app_datasource_stmtCacheSatisfied_percentage_cond = "app_datasource_stmtCacheSatisfied_percentage_cond";

    public final static String app_datasource_connectionWaiters_active_cond = "app_datasource_connectionWaiters_active_cond";
    public final static String app_datasource_connectionCreated_tp_cond = "app_datasource_connectionCreated_tp_cond";
    public final static String app_datasource_connectionRequests_tp_cond = "app_datasource_connectionRequests_tp_cond";

    public final static String app_datasource_stmtCacheAdded_tp_cond = "app_datasource_stmtCacheAdded_tp_cond";

    public final static String app_datasource_stmtCacheSatisfied_tp_cond = "app_datasource_stmtCacheSatisfied_tp_cond";

    public final static String app_datasource_stmtCacheNotSatisfied_tp_cond = "app_datasource_stmtCacheNotSatisfied_tp_cond";

    public final static String app_datasource_connectionWaitSuccesses_tp_cond = "app_datasource_connectionWaitSuccesses_tp_cond";
    public final static String app_datasource_connectionWaits_tp_cond = "app_datasource_connectionWaits_tp_cond";

    public final static String app_datasource_connectionPoolSize_active_cond = "app_datasource_connectionPoolSize_active_cond";

    public final static String app_datasource_stmtCacheSize_active_cond = "app_datasource_stmtCacheSize_active_cond";

    public final static String app_datasource_connectionWaitSuccesses_percentage_cond = "app_datasource_connectionWaitSuccesses_percentage_cond";

    public final static String connector_connection_pool_connectionOpen_active_cond = "connector_connection_pool_connectionOpen_active_cond";
    public final static String connector_connection_pool_connectionClose_tp_cond = "connector_connection_pool_connectionClose_tp_cond";
    public final static String connector_connection_pool_connectionCreate_tp_cond = "connector_connection_pool_connectionCreate_tp_cond";
    public final static String connector_connection_pool_connectionDestroyError_tp_cond = "connector_connection_pool_connectionDestroyError_tp_cond";
    public final static String connector_connection_pool_connectionDestroyShrink_tp_cond = "connector_connection_pool_connectionDestroyShrink_tp_cond";
    public final static String connector_connection_pool_connectionDestroy_tp_cond = "connector_connection_pool_connectionDestroy_tp_cond";
    public final static String connector_connection_pool_connectionSatisfied_tp_cond = "connector_connection_pool_connectionSatisfied_tp_cond";

    public final static String connector_connection_pool_connectionRejected_tp_cond = "connector_connection_pool_connectionRejected_tp_cond";
    public final static String connector_connection_pool_connectionFree_active_cond = "connector_connection_pool_connectionFree_active_cond";
    public final static String connector_connection_pool_connectionUnavailable_active_cond = "connector_connection_pool_connectionUnavailable_active_cond";
    public final static String connector_connection_pool_connectionWaiters_active_cond = "connector_connection_pool_connectionWaiters_active_cond";
    public final static String connector_connection_pool_connectionRecycled_tp_cond = "connector_connection_pool_connectionRecycled_tp_cond";

    public final static String app_connection_pool_connectionOpen_active_cond = "app_connection_pool_connectionOpen_active_cond";
    public final static String app_connection_pool_connectionClose_tp_cond = "app_connection_pool_connectionClose_tp_cond";
    public final static String app_connection_pool_connectionCreate_tp_cond = "app_connection_pool_connectionCreate_tp_cond";
    public final static String app_connection_pool_connectionDestroyError_tp_cond = "app_connection_pool_connectionDestroyError_tp_cond";
    public final static String app_connection_pool_connectionDestroyShrink_tp_cond = "app_connection_pool_connectionDestroyShrink_tp_cond";
    public final static String app_connection_pool_connectionDestroy_tp_cond = "app_connection_pool_connectionDestroy_tp_cond";
    public final static String app_connection_pool_connectionSatisfied_tp_cond = "app_connection_pool_connectionSatisfied_tp_cond";
    public final static String app_connection_pool_connectionRejected_tp_cond = "app_connection_pool_connectionRejected_tp_cond";
    public final static String app_connection_pool_connectionFree_active_cond = "app_connection_pool_connectionFree_active_cond";
    public final static String app_connection_pool_connectionUnavailable_active_cond = "app_connection_pool_connectionUnavailable_active_cond";
    public final static String app_connection_pool_connectionWaiters_active_cond = "app_connection_pool_connectionWaiters_active_cond";
    public final static String app_connection_pool_connectionRecycled_tp_cond = "app_connection_pool_connectionRecycled_tp_cond";

    public final static String application_state_cond = "application_state_cond";

    public static final String j2ee_app_server_version_iprop = "j2ee_app_server_version_iprop";

    // Partition support
    public static final String partitionName_iprop = "partitionName_iprop";

    public static final String deploymentType_iprop = "deploymentType_iprop";

    // JAX-RS ID's
    public static final String j2ee_app_jaxrs_app = "j2ee_app_jaxrs_app";
    public static final String j2ee_app_jaxrs_resource = "j2ee_app_jaxrs_resource";
    public static final String j2ee_app_jaxrs_method = "j2ee_app_jaxrs_method";

    // JAX-RS metric and property keys
    public static final String jaxrs_app_name = "jaxrs_app_name";
    public static final String jaxrs_resource_name = "jaxrs_resource_name";
    public static final String jaxrs_method_name = "jaxrs_method_name";

    public static final String jaxrs_error_count = "jaxrs_error_count";
    public static final String jaxrs_execution_time_total = "jaxrs_execution_time_total";
    public static final String jaxrs_invocation_count = "jaxrs_invocation_count";

    public static final String jaxrs_invocation_throughput = "jaxrs_invocation_throughput";
    public static final String jaxrs_errorcount_throughput = "jaxrs_errorcount_throughput";
    public static final String jaxrs_execution_time_average = "jaxrs_execution_time_average";

    public static final String jaxrs_invocation_throughput_cond = "jaxrs_invocation_throughput_cond";
    public static final String jaxrs_errorcount_throughput_cond = "jaxrs_errorcount_throughput_cond";
    public static final String jaxrs_execution_time_average_cond = "jaxrs_execution_time_average_cond";

    // REST web service ids
    public final static String rest_ws_tc_metric_name = "rest_ws_tc_metric_name";
    public final static String rest_ws_tc_name = "rest_ws_tc_name";

    // JAX-WS client metric id prefix
    public static final String j2ee_app_jee_client_port_rp = "j2ee_app_jee_client_port_rp";

    // JAX-WS client metric and property keys
    public static final String j2ee_app_jee_client_port_rp_client_name = "j2ee_app_jee_client_port_rp_client_name";
    public static final String j2ee_app_jee_client_port_rp_port_name = "j2ee_app_jee_client_port_rp_port_name";

    public static final String j2ee_app_jee_client_port_rp_tpt = "j2ee_app_jee_client_port_rp_tpt";
    public static final String j2ee_app_jee_client_port_rp_inv = "j2ee_app_jee_client_port_rp_inv";
    public static final String j2ee_app_jee_client_port_rp_rec = "j2ee_app_jee_client_port_rp_rec";
    public static final String j2ee_app_jee_client_port_rp_aet = "j2ee_app_jee_client_port_rp_aet";
    public static final String j2ee_app_jee_client_port_rp_art = "j2ee_app_jee_client_port_rp_art";

    public static final String j2ee_app_jee_client_policy_fault = "j2ee_app_jee_client_policy_fault";
    public static final String j2ee_app_jee_client_total_fault = "j2ee_app_jee_client_total_fault";

    public static final String j2ee_app_jee_client_port_rp_inv_sec = "j2ee_app_jee_client_port_rp_inv_sec";

    public static final String j2ee_app_jee_client_port_rollup_inv = "j2ee_app_jee_client_port_rollup_inv";
    public static final String j2ee_app_jee_client_port_rollup_eta = "j2ee_app_jee_client_port_rollup_eta";
    public static final String j2ee_app_jee_client_port_rollup_rta = "j2ee_app_jee_client_port_rollup_rta";

    public final static String j2ee_app_jrf_oper_server_name = "j2ee_app_jrf_oper_server_name";
    public final static String j2ee_app_jrf_oper_app_name = "j2ee_app_jrf_oper_app_name";
}
