package oracle.sysman.emai.rsc.workplace;

public class oracle_webcenterMsgID
{

  public final static String module_ejb_transaction_ejbTransactionTimeoutThroughput
    = "module_ejb_transaction_ejbTransactionTimeoutThroughput";

  public final static String module_ejb_transaction_ejbTransactionCommitPercentage
    = "module_ejb_transaction_ejbTransactionCommitPercentage";

  public final static String deployment_app_ejb_transaction
    = "deployment_app_ejb_transaction";

  public final static String app_ejb_transaction_ejbTransactionCommitCompleted
    = "app_ejb_transaction_ejbTransactionCommitCompleted";

  public final static String app_ejb_transaction_ejbTransactionCommitThroughput
    = "app_ejb_transaction_ejbTransactionCommitThroughput";

  public final static String app_ejb_transaction_ejbTransactionRollbackCompleted
    = "app_ejb_transaction_ejbTransactionRollbackCompleted";

  public final static String app_ejb_transaction_ejbTransactionRollbackThroughput
    = "app_ejb_transaction_ejbTransactionRollbackThroughput";

  public final static String app_ejb_transaction_ejbTransactionTimeoutCompleted
    = "app_ejb_transaction_ejbTransactionTimeoutCompleted";

  public final static String app_ejb_transaction_ejbTransactionTimeoutThroughput
    = "app_ejb_transaction_ejbTransactionTimeoutThroughput";

  public final static String app_ejb_transaction_ejbTransactionCommitPercentage
    = "app_ejb_transaction_ejbTransactionCommitPercentage";

  public final static String datasource_state_metric
    = "datasource_state_metric";

  public final static String datasource_state_state
    = "datasource_state_state";

  public final static String deployment_app_level_work_manager
    = "deployment_app_level_work_manager";

  public final static String deployment_app_level_work_manager_name
    = "deployment_app_level_work_manager_name";

  public final static String deployment_app_level_work_manager_wmProcessedCompleted
    = "deployment_app_level_work_manager_wmProcessedCompleted";

  public final static String deployment_app_level_work_manager_wmProcessedThroughput
    = "deployment_app_level_work_manager_wmProcessedThroughput";

  public final static String deployment_app_level_work_manager_wmPendingActive
    = "deployment_app_level_work_manager_wmPendingActive";

  public final static String deployment_app_level_work_manager_wmStuckActive
    = "deployment_app_level_work_manager_wmStuckActive";

  public final static String deployment_work_manager
    = "deployment_work_manager";

  public final static String deployment_work_manager_wmProcessedCompleted
    = "deployment_work_manager_wmProcessedCompleted";

  public final static String deployment_work_manager_wmProcessedThroughput
    = "deployment_work_manager_wmProcessedThroughput";

  public final static String deployment_work_manager_wmPendingActive
    = "deployment_work_manager_wmPendingActive";

  public final static String deployment_work_manager_wmStuckActive
    = "deployment_work_manager_wmStuckActive";

  public final static String module
    = "module";

  public final static String deployment_module_sessionActive
    = "deployment_module_sessionActive";

  public final static String app_module
    = "app_module";

  public final static String deployment_app_module_sessionActive
    = "deployment_app_module_sessionActive";

  public final static String ejb_pool
    = "ejb_pool";

  public final static String ejb_pool_poolAccessCompleted
    = "ejb_pool_poolAccessCompleted";

  public final static String ejb_pool_poolAccessThroughput
    = "ejb_pool_poolAccessThroughput";

  public final static String ejb_pool_poolUsedActive
    = "ejb_pool_poolUsedActive";

  public final static String ejb_pool_poolDestroyCompleted
    = "ejb_pool_poolDestroyCompleted";

  public final static String ejb_pool_poolDestroyThroughput
    = "ejb_pool_poolDestroyThroughput";

  public final static String ejb_pool_poolFailedCompleted
    = "ejb_pool_poolFailedCompleted";

  public final static String ejb_pool_poolFailedThroughput
    = "ejb_pool_poolFailedThroughput";

  public final static String ejb_pool_poolAccessSuccessPercentage
    = "ejb_pool_poolAccessSuccessPercentage";

  public final static String ejb_pool_poolAvailableActive
    = "ejb_pool_poolAvailableActive";

  public final static String module_ejb_pool
    = "module_ejb_pool";

  public final static String module_ejb_pool_poolAccessCompleted
    = "module_ejb_pool_poolAccessCompleted";

  public final static String module_ejb_pool_poolAccessThroughput
    = "module_ejb_pool_poolAccessThroughput";

  public final static String module_ejb_pool_poolUsedActive
    = "module_ejb_pool_poolUsedActive";

  public final static String module_ejb_pool_poolDestroyCompleted
    = "module_ejb_pool_poolDestroyCompleted";

  public final static String module_ejb_pool_poolDestroyThroughput
    = "module_ejb_pool_poolDestroyThroughput";

  public final static String module_ejb_pool_poolFailedCompleted
    = "module_ejb_pool_poolFailedCompleted";

  public final static String module_ejb_pool_poolFailedThroughput
    = "module_ejb_pool_poolFailedThroughput";

  public final static String module_ejb_pool_poolAccessSuccessPercentage
    = "module_ejb_pool_poolAccessSuccessPercentage";

  public final static String module_ejb_pool_poolAvailableActive
    = "module_ejb_pool_poolAvailableActive";

  public final static String app_ejb_pool
    = "app_ejb_pool";

  public final static String app_ejb_pool_poolAccessCompleted
    = "app_ejb_pool_poolAccessCompleted";

  public final static String app_ejb_pool_poolAccessThroughput
    = "app_ejb_pool_poolAccessThroughput";

  public final static String app_ejb_pool_poolUsedActive
    = "app_ejb_pool_poolUsedActive";

  public final static String app_ejb_pool_poolDestroyCompleted
    = "app_ejb_pool_poolDestroyCompleted";

  public final static String app_ejb_pool_poolDestroyThroughput
    = "app_ejb_pool_poolDestroyThroughput";

  public final static String app_ejb_pool_poolFailedCompleted
    = "app_ejb_pool_poolFailedCompleted";

  public final static String app_ejb_pool_poolFailedThroughput
    = "app_ejb_pool_poolFailedThroughput";

  public final static String app_ejb_pool_poolAccessSuccessPercentage
    = "app_ejb_pool_poolAccessSuccessPercentage";

  public final static String app_ejb_pool_poolAvailableActive
    = "app_ejb_pool_poolAvailableActive";

  public final static String mdb
    = "mdb";

  public final static String mdb_mdbMessageCompleted
    = "mdb_mdbMessageCompleted";

  public final static String mdb_mdbMessageThroughput
    = "mdb_mdbMessageThroughput";

  public final static String module_mdb
    = "module_mdb";

  public final static String module_mdb_mdbMessageCompleted
    = "module_mdb_mdbMessageCompleted";

  public final static String module_mdb_mdbMessageThroughput
    = "module_mdb_mdbMessageThroughput";

  public final static String app_module_mdb
    = "app_module_mdb";

  public final static String app_mdb_mdbMessageCompleted
    = "app_mdb_mdbMessageCompleted";

  public final static String app_mdb_mdbMessageThroughput
    = "app_mdb_mdbMessageThroughput";

  public final static String ejb_cache
    = "ejb_cache";

  public final static String ejb_cache_cacheActivationCompleted
    = "ejb_cache_cacheActivationCompleted";

  public final static String ejb_cache_cacheActivationThroughput
    = "ejb_cache_cacheActivationThroughput";

  public final static String ejb_cache_cacheAccessCompleted
    = "ejb_cache_cacheAccessCompleted";

  public final static String ejb_cache_cacheAccessThroughput
    = "ejb_cache_cacheAccessThroughput";

  public final static String ejb_cache_cacheActive
    = "ejb_cache_cacheActive";

  public final static String ejb_cache_cacheMissCompleted
    = "ejb_cache_cacheMissCompleted";

  public final static String ejb_cache_cacheMissThroughput
    = "ejb_cache_cacheMissThroughput";

  public final static String ejb_cache_cacheHitPercentage
    = "ejb_cache_cacheHitPercentage";

  public final static String ejb_cache_cachePassivationCompleted
    = "ejb_cache_cachePassivationCompleted";

  public final static String ejb_cache_cachePassivationThroughput
    = "ejb_cache_cachePassivationThroughput";

  public final static String module_ejb_cache
    = "module_ejb_cache";

  public final static String module_ejb_cache_cacheActivationCompleted
    = "module_ejb_cache_cacheActivationCompleted";

  public final static String module_ejb_cache_cacheActivationThroughput
    = "module_ejb_cache_cacheActivationThroughput";

  public final static String module_ejb_cache_cacheAccessCompleted
    = "module_ejb_cache_cacheAccessCompleted";

  public final static String module_ejb_cache_cacheAccessThroughput
    = "module_ejb_cache_cacheAccessThroughput";

  public final static String module_ejb_cache_cacheActive
    = "module_ejb_cache_cacheActive";

  public final static String module_ejb_cache_cacheMissCompleted
    = "module_ejb_cache_cacheMissCompleted";

  public final static String module_ejb_cache_cacheMissThroughput
    = "module_ejb_cache_cacheMissThroughput";

  public final static String module_ejb_cache_cacheHitPercentage
    = "module_ejb_cache_cacheHitPercentage";

  public final static String module_ejb_cache_cachePassivationCompleted
    = "module_ejb_cache_cachePassivationCompleted";

  public final static String module_ejb_cache_cachePassivationThroughput
    = "module_ejb_cache_cachePassivationThroughput";

  public final static String app_ejb_cache
    = "app_ejb_cache";

  public final static String app_ejb_cache_cacheActivationCompleted
    = "app_ejb_cache_cacheActivationCompleted";

  public final static String app_ejb_cache_cacheActivationThroughput
    = "app_ejb_cache_cacheActivationThroughput";

  public final static String app_ejb_cache_cacheAccessCompleted
    = "app_ejb_cache_cacheAccessCompleted";

  public final static String app_ejb_cache_cacheAccessThroughput
    = "app_ejb_cache_cacheAccessThroughput";

  public final static String app_ejb_cache_cacheActive
    = "app_ejb_cache_cacheActive";

  public final static String app_ejb_cache_cacheMissCompleted
    = "app_ejb_cache_cacheMissCompleted";

  public final static String app_ejb_cache_cacheMissThroughput
    = "app_ejb_cache_cacheMissThroughput";

  public final static String app_ejb_cache_cacheHitPercentage
    = "app_ejb_cache_cacheHitPercentage";

  public final static String app_ejb_cache_cachePassivationCompleted
    = "app_ejb_cache_cachePassivationCompleted";

  public final static String app_ejb_cache_cachePassivationThroughput
    = "app_ejb_cache_cachePassivationThroughput";

  public final static String j2ee_app_response_int
    = "j2ee_app_response_int";

  public final static String j2ee_app_jrf_endpoint
    = "j2ee_app_jrf_endpoint";

  public final static String j2ee_app_jrf_endpoint_webservice_name
    = "j2ee_app_jrf_endpoint_webservice_name";

  public final static String j2ee_app_jrf_endpoint_name
    = "j2ee_app_jrf_endpoint_name";

  public final static String j2ee_app_jrf_endpoint_faults
    = "j2ee_app_jrf_endpoint_faults";

  public final static String j2ee_app_jrf_endpoint_fault_dl
    = "j2ee_app_jrf_endpoint_fault_dl";

  public final static String j2ee_app_jrf_endpoint_fault_thr
    = "j2ee_app_jrf_endpoint_fault_thr";

  public final static String j2ee_app_jrf_endpoint_requests
    = "j2ee_app_jrf_endpoint_requests";

  public final static String j2ee_app_jrf_endpoint_inv_dl
    = "j2ee_app_jrf_endpoint_inv_dl";

  public final static String j2ee_app_jrf_inv_throughput_min
    = "j2ee_app_jrf_inv_throughput_min";

  public final static String j2ee_app_jrf_endpoint_requests_total_time
    = "j2ee_app_jrf_endpoint_requests_total_time";

  public final static String j2ee_app_jrf_endpoint_inv_time_dl
    = "j2ee_app_jrf_endpoint_inv_time_dl";

  public final static String j2ee_app_jrf_endpoint_start_time
    = "j2ee_app_jrf_endpoint_start_time";

  public final static String j2ee_app_jrf_endpoint_rp_aet
    = "j2ee_app_jrf_endpoint_rp_aet";

  public final static String j2ee_app_jrf_endpoint_rp_aet_d
    = "j2ee_app_jrf_endpoint_rp_aet_d";

  public final static String j2ee_app_jrf_ws_prop
    = "j2ee_app_jrf_ws_prop";

  public final static String SubjectResourcePattern_col
    = "SubjectResourcePattern_col";

  public final static String WSDL
    = "WSDL";

  public final static String MaxRequestSize
    = "MaxRequestSize";

  public final static String j2ee_app_jrf_oper
    = "j2ee_app_jrf_oper";

  public final static String j2ee_app_jrf_oper_webservice_name
    = "j2ee_app_jrf_oper_webservice_name";

  public final static String j2ee_app_jrf_oper_port_name
    = "j2ee_app_jrf_oper_port_name";

  public final static String j2ee_app_jrf_oper_operation_name
    = "j2ee_app_jrf_oper_operation_name";

  public final static String j2ee_app_jrf_oper_faults
    = "j2ee_app_jrf_oper_faults";

  public final static String j2ee_app_jrf_oper_faults_d
    = "j2ee_app_jrf_oper_faults_d";

  public final static String j2ee_app_jrf_oper_inv
    = "j2ee_app_jrf_oper_inv";

  public final static String j2ee_app_jrf_oper_inv_d
    = "j2ee_app_jrf_oper_inv_d";

  public final static String j2ee_app_jrf_oper_inv_time
    = "j2ee_app_jrf_oper_inv_time";

  public final static String j2ee_app_jrf_oper_inv_time_d
    = "j2ee_app_jrf_oper_inv_time_d";

  public final static String j2ee_app_jrf_oper_resp
    = "j2ee_app_jrf_oper_resp";

  public final static String j2ee_app_jrf_oper_resp_d
    = "j2ee_app_jrf_oper_resp_d";

  public final static String j2ee_app_jrf_ws_oper_rp_aet
    = "j2ee_app_jrf_ws_oper_rp_aet";

  public final static String j2ee_app_jrf_ws_oper_rp_aet_d
    = "j2ee_app_jrf_ws_oper_rp_aet_d";

  public final static String j2ee_app_jee_ws_port_rp
    = "j2ee_app_jee_ws_port_rp";

  public final static String j2ee_app_jee_ws_port_rp_ws
    = "j2ee_app_jee_ws_port_rp_ws";

  public final static String j2ee_app_jee_ws_port_rp_port
    = "j2ee_app_jee_ws_port_rp_port";

  public final static String j2ee_app_jee_ws_port_rp_tpt
    = "j2ee_app_jee_ws_port_rp_tpt";

  public final static String j2ee_app_jee_ws_port_rp_tpt_d
    = "j2ee_app_jee_ws_port_rp_tpt_d";

  public final static String j2ee_app_jee_ws_port_rp_ainv
    = "j2ee_app_jee_ws_port_rp_ainv";

  public final static String j2ee_app_jee_ws_port_rp_ainv_d
    = "j2ee_app_jee_ws_port_rp_ainv_d";

  public final static String j2ee_app_jee_ws_port_rp_arec
    = "j2ee_app_jee_ws_port_rp_arec";

  public final static String j2ee_app_jee_ws_port_rp_arec_d
    = "j2ee_app_jee_ws_port_rp_arec_d";

  public final static String j2ee_app_jee_ws_port_rp_tdt
    = "j2ee_app_jee_ws_port_rp_tdt";

  public final static String j2ee_app_jee_ws_port_rp_tdt_d
    = "j2ee_app_jee_ws_port_rp_tdt_d";

  public final static String j2ee_app_jee_ws_port_rp_tet
    = "j2ee_app_jee_ws_port_rp_tet";

  public final static String j2ee_app_jee_ws_port_rp_tet_d
    = "j2ee_app_jee_ws_port_rp_tet_d";

  public final static String j2ee_app_jee_ws_port_rp_trt
    = "j2ee_app_jee_ws_port_rp_trt";

  public final static String j2ee_app_jee_ws_port_rp_trt_d
    = "j2ee_app_jee_ws_port_rp_trt_d";

  public final static String j2ee_app_jee_ws_ws_port_tdt_dl
    = "j2ee_app_jee_ws_ws_port_tdt_dl";

  public final static String j2ee_app_jee_ws_port_rp_tdt_dl_d
    = "j2ee_app_jee_ws_port_rp_tdt_dl_d";

  public final static String j2ee_app_jee_ws_ws_port_tet_dl
    = "j2ee_app_jee_ws_ws_port_tet_dl";

  public final static String j2ee_app_jee_ws_port_rp_tet_dl_d
    = "j2ee_app_jee_ws_port_rp_tet_dl_d";

  public final static String j2ee_app_jee_ws_port_rp_trt_dl
    = "j2ee_app_jee_ws_port_rp_trt_dl";

  public final static String j2ee_app_jee_ws_port_rp_trt_dl_d
    = "j2ee_app_jee_ws_port_rp_trt_dl_d";

  public final static String j2ee_app_jee_ws_port_rp_inv
    = "j2ee_app_jee_ws_port_rp_inv";

  public final static String j2ee_app_jee_ws_port_rp_inv_d
    = "j2ee_app_jee_ws_port_rp_inv_d";

  public final static String j2ee_app_jee_ws_port_rp_inv_sec
    = "j2ee_app_jee_ws_port_rp_inv_sec";

  public final static String j2ee_app_jee_ws_port_rp_inv_sec_d
    = "j2ee_app_jee_ws_port_rp_inv_sec_d";

  public final static String j2ee_app_jee_ws_port_rp_rec
    = "j2ee_app_jee_ws_port_rp_rec";

  public final static String j2ee_app_jee_ws_port_rp_rec_d
    = "j2ee_app_jee_ws_port_rp_rec_d";

  public final static String j2ee_app_jee_ws_port_rp_rec_sec
    = "j2ee_app_jee_ws_port_rp_rec_sec";

  public final static String j2ee_app_jee_ws_port_rp_rec_sec_d
    = "j2ee_app_jee_ws_port_rp_rec_sec_d";

  public final static String j2ee_app_jee_ws_port_rp_adt
    = "j2ee_app_jee_ws_port_rp_adt";

  public final static String j2ee_app_jee_ws_port_rp_adt_d
    = "j2ee_app_jee_ws_port_rp_adt_d";

  public final static String j2ee_app_jee_ws_port_rp_aet
    = "j2ee_app_jee_ws_port_rp_aet";

  public final static String j2ee_app_jee_ws_port_rp_aet_d
    = "j2ee_app_jee_ws_port_rp_aet_d";

  public final static String j2ee_app_jee_ws_port_rp_art
    = "j2ee_app_jee_ws_port_rp_art";

  public final static String j2ee_app_jee_ws_port_rp_art_d
    = "j2ee_app_jee_ws_port_rp_art_d";

  public final static String j2ee_app_jee_ws_port_rp_ait
    = "j2ee_app_jee_ws_port_rp_ait";

  public final static String j2ee_app_jee_ws_port_rp_ait_d
    = "j2ee_app_jee_ws_port_rp_ait_d";

  public final static String j2ee_app_jee_ws_service_rp
    = "j2ee_app_jee_ws_service_rp";

  public final static String j2ee_app_jee_ws_oper_rp_ws
    = "j2ee_app_jee_ws_oper_rp_ws";

  public final static String j2ee_app_jee_ws_ws_oper_tdt_dl
    = "j2ee_app_jee_ws_ws_oper_tdt_dl";

  public final static String j2ee_app_jee_ws_ws_oper_tet_dl
    = "j2ee_app_jee_ws_ws_oper_tet_dl";

  public final static String j2ee_app_jee_ws_oper_rp_trt_dl
    = "j2ee_app_jee_ws_oper_rp_trt_dl";

  public final static String j2ee_app_jee_ws_oper_rp_inv
    = "j2ee_app_jee_ws_oper_rp_inv";

  public final static String j2ee_app_jee_ws_oper_rp_rec
    = "j2ee_app_jee_ws_oper_rp_rec";

  public final static String j2ee_app_jee_ws_oper_rp_adt
    = "j2ee_app_jee_ws_oper_rp_adt";

  public final static String j2ee_app_jee_ws_oper_rp_aet
    = "j2ee_app_jee_ws_oper_rp_aet";

  public final static String j2ee_app_jee_ws_oper_rp_art
    = "j2ee_app_jee_ws_oper_rp_art";

  public final static String j2ee_app_jee_ws_oper_rp_ait
    = "j2ee_app_jee_ws_oper_rp_ait";

  public final static String j2ee_app_jee_ws_port_prop_tpt
    = "j2ee_app_jee_ws_port_prop_tpt";

  public final static String j2ee_app_jee_ws_oper_rp_l
    = "j2ee_app_jee_ws_oper_rp_l";

  public final static String j2ee_app_jee_ws_oper_rp_port
    = "j2ee_app_jee_ws_oper_rp_port";

  public final static String j2ee_app_jee_ws_oper_rp_oper
    = "j2ee_app_jee_ws_oper_rp_oper";

  public final static String j2ee_app_jee_ws_oper_rp_ainv
    = "j2ee_app_jee_ws_oper_rp_ainv";

  public final static String j2ee_app_jee_ws_oper_rp_arec
    = "j2ee_app_jee_ws_oper_rp_arec";

  public final static String j2ee_app_jee_ws_oper_rp_tdt
    = "j2ee_app_jee_ws_oper_rp_tdt";

  public final static String j2ee_app_jee_ws_oper_rp_tet
    = "j2ee_app_jee_ws_oper_rp_tet";

  public final static String j2ee_app_jee_ws_oper_rp_trt
    = "j2ee_app_jee_ws_oper_rp_trt";

  public final static String j2ee_app_total_owsm_policy_port_metrics
    = "j2ee_app_total_owsm_policy_port_metrics";

  public final static String j2ee_app_total_owsm_policy_port_ws_name
    = "j2ee_app_total_owsm_policy_port_ws_name";

  public final static String j2ee_app_total_owsm_policy_port_name
    = "j2ee_app_total_owsm_policy_port_name";

  public final static String j2ee_app_total_owsm_policy_port_tf
    = "j2ee_app_total_owsm_policy_port_tf";

  public final static String j2ee_app_total_owsm_policy_port_tf_d
    = "j2ee_app_total_owsm_policy_port_tf_d";

  public final static String j2ee_app_owsm_policy_metrics
    = "j2ee_app_owsm_policy_metrics";

  public final static String j2ee_app_owsm_policy_webservice_name
    = "j2ee_app_owsm_policy_webservice_name";

}
