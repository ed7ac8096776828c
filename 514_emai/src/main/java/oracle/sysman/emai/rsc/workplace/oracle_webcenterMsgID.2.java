package oracle.sysman.emai.rsc.workplace;

public class oracle_webcenterMsgID
{

	public final static String webcenter_listForums_completed_rate = "webcenter_listForums_completed_rate";
	public final static String webcenter_listTopics_completed_rate = "webcenter_listTopics_completed_rate";
	public final static String webcenter_replyTopic_completed_rate = "webcenter_replyTopic_completed_rate";
	public final static String webcenter_getPresence_completed_rate = "webcenter_getPresence_completed_rate";
	public final static String webcenter_http3xx_completed_rate = "webcenter_http3xx_completed_rate";
	public final static String webcenter_http4xx_completed_rate = "webcenter_http4xx_completed_rate";
	public final static String webcenter_http5xx_completed_rate = "webcenter_http5xx_completed_rate";
	public final static String oc4j_version_iprop = "oc4j_version_iprop";


	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: aggregate                    //
	////////////////////////////////////////////////////////////////////////

	public final static String webcenter_community_processingTime_avg_ag_alert = "webcenter_community_processingTime_avg_ag_alert";
	public final static String webcenter_community_processingTime_avg_ag_alert_clear = "webcenter_community_processingTime_avg_ag_alert_clear";

	public final static String webcenter_processingTime_avg_services_alert = "webcenter_processingTime_avg_services_alert";
	public final static String webcenter_processingTime_avg_services_alert_clear = "webcenter_processingTime_avg_services_alert_clear";

	public final static String webcenter_processingTime_avg_search_alert = "webcenter_processingTime_avg_search_alert";
	public final static String webcenter_processingTime_avg_search_alert_clear = "webcenter_processingTime_avg_search_alert_clear";

	public final static String webcenter_processingTime_avg_producer_alert = "webcenter_processingTime_avg_producer_alert";
	public final static String webcenter_processingTime_avg_producer_alert_clear = "webcenter_processingTime_avg_producer_alert_clear";

	public final static String webcenter_http2xx_avg_producer_alert = "webcenter_http2xx_avg_producer_alert";
	public final static String webcenter_http2xx_avg_producer_alert_clear = "webcenter_http2xx_avg_producer_alert_clear";

	public final static String webcenter_http3xx_avg_producer_alert = "webcenter_http3xx_avg_producer_alert";
	public final static String webcenter_http3xx_avg_producer_alert_clear = "webcenter_http3xx_avg_producer_alert_clear";

	public final static String webcenter_http4xx_avg_producer_alert = "webcenter_http4xx_avg_producer_alert";
	public final static String webcenter_http4xx_avg_producer_alert_clear = "webcenter_http4xx_avg_producer_alert_clear";

	public final static String webcenter_http5xx_avg_producer_alert = "webcenter_http5xx_avg_producer_alert";
	public final static String webcenter_http5xx_avg_producer_alert_clear = "webcenter_http5xx_avg_producer_alert_clear";

	public final static String webcenter_processingTime_avg_portlets_alert = "webcenter_processingTime_avg_portlets_alert";
	public final static String webcenter_processingTime_avg_portlets_alert_clear = "webcenter_processingTime_avg_portlets_alert_clear";

	public final static String webcenter_http2xx_avg_portlets_alert = "webcenter_http2xx_avg_portlets_alert";
	public final static String webcenter_http2xx_avg_portlets_alert_clear = "webcenter_http2xx_avg_portlets_alert_clear";

	public final static String webcenter_http3xx_avg_portlets_alert = "webcenter_http3xx_avg_portlets_alert";
	public final static String webcenter_http3xx_avg_portlets_alert_clear = "webcenter_http3xx_avg_portlets_alert_clear";

	public final static String webcenter_http4xx_avg_portlets_alert = "webcenter_http4xx_avg_portlets_alert";
	public final static String webcenter_http4xx_avg_portlets_alert_clear = "webcenter_http4xx_avg_portlets_alert_clear";

	public final static String webcenter_http5xx_avg_portlets_alert = "webcenter_http5xx_avg_portlets_alert";
	public final static String webcenter_http5xx_avg_portlets_alert_clear = "webcenter_http5xx_avg_portlets_alert_clear";

	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: document library              //
	////////////////////////////////////////////////////////////////////////

	// service metric
	public final static String webcenter_listFolder_completed = "webcenter_listFolder_completed";
	public final static String webcenter_listFolder_time = "webcenter_listFolder_time";
	public final static String webcenter_listFolder_avg = "webcenter_listFolder_avg";

	public final static String webcenter_getItem_completed = "webcenter_getItem_completed";
	public final static String webcenter_getItem_time = "webcenter_getItem_time";
	public final static String webcenter_getItem_avg = "webcenter_getItem_avg";

	public final static String webcenter_listFolder_maxTime = "webcenter_listFolder_maxTime";
	public final static String webcenter_getItem_maxTime = "webcenter_getItem_maxTime";

	public final static String webcenter_listFolder_minTime = "webcenter_listFolder_minTime";
	public final static String webcenter_getItem_minTime = "webcenter_getItem_minTime";

	public final static String webcenter_listFolder_completed_delta = "webcenter_listFolder_completed_delta";
	public final static String webcenter_listFolder_time_delta      = "webcenter_listFolder_time_delta"     ;
	public final static String webcenter_listFolder_avg_delta		= "webcenter_listFolder_avg_delta"      ;
	public final static String webcenter_getItem_completed_delta    = "webcenter_getItem_completed_delta"   ;
	public final static String webcenter_getItem_time_delta         = "webcenter_getItem_time_delta"        ;
	public final static String webcenter_getItem_avg_delta			= "webcenter_getItem_avg_delta"         ;


	public final static String webcenter_listFolder_avg_doclib      = "webcenter_listFolder_avg_doclib"     ;
	public final static String webcenter_getItem_avg_doclib			= "webcenter_getItem_avg_doclib"        ;



	public final static String webcenter_listFolder_completed_rate_doclib      = "webcenter_listFolder_completed_rate_doclib"     ;
	public final static String webcenter_getItem_completed_rate_doclib			= "webcenter_getItem_completed_rate_doclib"        ;

	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: group space                  //
	////////////////////////////////////////////////////////////////////////

	public final static String webcenter_gspages_rollup = "webcenter_gspages_rollup";
	public final static String webcenter_gspages_processingTime_avg_delta = "webcenter_gspages_processingTime_avg_delta";

	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: people                       //
	////////////////////////////////////////////////////////////////////////

	// rollup metric
	public final static String webcenter_people_rollup = "webcenter_people_rollup";

	// service metric
	public final static String webcenter_publishActivity_completed = "webcenter_publishActivity_completed";
	public final static String webcenter_retrieveActivities_completed = "webcenter_retrieveActivities_completed";
	public final static String webcenter_retrieveProfile_completed = "webcenter_retrieveProfile_completed";
	public final static String webcenter_retrieveConnections_completed = "webcenter_retrieveConnections_completed";
	public final static String webcenter_retrieveKudos_completed = "webcenter_retrieveKudos_completed";
	public final static String webcenter_retrieveMessages_completed = "webcenter_retrieveMessages_completed";

	public final static String webcenter_publishActivity_time = "webcenter_publishActivity_time";
	public final static String webcenter_retrieveActivities_time = "webcenter_retrieveActivities_time";
	public final static String webcenter_retrieveProfile_time = "webcenter_retrieveProfile_time";
	public final static String webcenter_retrieveConnections_time = "webcenter_retrieveConnections_time";
	public final static String webcenter_retrieveKudos_time = "webcenter_retrieveKudos_time";
	public final static String webcenter_retrieveMessages_time = "webcenter_retrieveMessages_time";

	public final static String webcenter_publishActivity_avg = "webcenter_publishActivity_avg";
	public final static String webcenter_retrieveActivities_avg = "webcenter_retrieveActivities_avg";
	public final static String webcenter_retrieveProfile_avg = "webcenter_retrieveProfile_avg";
	public final static String webcenter_retrieveConnections_avg = "webcenter_retrieveConnections_avg";
	public final static String webcenter_retrieveKudos_avg = "webcenter_retrieveKudos_avg";
	public final static String webcenter_retrieveMessages_avg = "webcenter_retrieveMessages_avg";

	public final static String webcenter_publishActivity_maxTime = "webcenter_publishActivity_maxTime";
	public final static String webcenter_retrieveActivities_maxTime = "webcenter_retrieveActivities_maxTime";
	public final static String webcenter_retrieveProfile_maxTime = "webcenter_retrieveProfile_maxTime";
	public final static String webcenter_retrieveConnections_maxTime = "webcenter_retrieveConnections_maxTime";
	public final static String webcenter_retrieveKudos_maxTime = "webcenter_retrieveKudos_maxTime";
	public final static String webcenter_retrieveMessages_maxTime = "webcenter_retrieveMessages_maxTime";

	public final static String webcenter_publishActivity_completed_delta = "webcenter_publishActivity_completed_delta";
	public final static String webcenter_retrieveActivities_completed_delta = "webcenter_retrieveActivities_completed_delta";
	public final static String webcenter_retrieveProfile_completed_delta = "webcenter_retrieveProfile_completed_delta";
	public final static String webcenter_retrieveConnections_completed_delta = "webcenter_retrieveConnections_completed_delta";
	public final static String webcenter_retrieveKudos_completed_delta = "webcenter_retrieveKudos_completed_delta";
	public final static String webcenter_retrieveMessages_completed_delta = "webcenter_retrieveMessages_completed_delta";

	public final static String webcenter_publishActivity_avg_delta = "webcenter_publishActivity_avg_delta";
	public final static String webcenter_retrieveActivities_avg_delta = "webcenter_retrieveActivities_avg_delta";
	public final static String webcenter_retrieveProfile_avg_delta = "webcenter_retrieveProfile_avg_delta";
	public final static String webcenter_retrieveConnections_avg_delta = "webcenter_retrieveConnections_avg_delta";
	public final static String webcenter_retrieveKudos_avg_delta = "webcenter_retrieveKudos_avg_delta";
	public final static String webcenter_retrieveMessages_avg_delta = "webcenter_retrieveMessages_avg_delta";

	public final static String webcenter_people_rollup_emgcDelta = "webcenter_people_rollup_emgcDelta";
	public final static String webcenter_ServiceName_people = "webcenter_ServiceName_people";
	public final static String webcenter_Status_people = "webcenter_Status_people";
	public final static String webcenter_retrieveProfile_time_emgcDelta = "webcenter_retrieveProfile_time_emgcDelta";
	public final static String webcenter_retrieveActivities = "webcenter_retrieveActivities";
	public final static String webcenter_publishActivity_time_emgcDelta = "webcenter_publishActivity_time_emgcDelta";
	public final static String webcenter_retrieveMessages_time_emgcDelta = "webcenter_retrieveMessages_time_emgcDelta";
	public final static String webcenter_retrieveKudos_time_emgcDelta = "webcenter_retrieveKudos_time_emgcDelta";
	public final static String webcenter_retrieveConnections_time_emgcDelta = "webcenter_retrieveConnections_time_emgcDelta";

	public final static String webcenter_processingTime_avg_people = "webcenter_processingTime_avg_people";
	public final static String webcenter_Availability_people = "webcenter_Availability_people";
	public final static String webcenter_Failed_people = "webcenter_Failed_people";
	public final static String webcenter_retrieveProfile_avg_people = "webcenter_retrieveProfile_avg_people";
	public final static String webcenter_retrieveActivities_avg_people = "webcenter_retrieveActivities_avg_people";
	public final static String webcenter_publishActivity_avg_people = "webcenter_publishActivity_avg_people";
	public final static String webcenter_retrieveMessages = "webcenter_retrieveMessages";
	public final static String webcenter_retrieveKudos_avg_people = "webcenter_retrieveKudos_avg_people";
	public final static String webcenter_retrieveConnections_avg_people = "webcenter_retrieveConnections_avg_people";

	public final static String webcenter_invocations_rate_people = "webcenter_invocations_rate_people";
	public final static String webcenter_retrieveProfile_completed_rate_people = "webcenter_retrieveProfile_completed_rate_people";
	public final static String webcenter_retrieveActivities_completed_rate_people = "webcenter_retrieveActivities_completed_rate_people";
	public final static String webcenter_publishActivity_completed_rate_people = "webcenter_publishActivity_completed_rate_people";
	public final static String webcenter_retrieveMessages_completed_rate_people = "webcenter_retrieveMessages_completed_rate_people";
	public final static String webcenter_retrieveKudos_completed_rate_people = "webcenter_retrieveKudos_completed_rate_people";
	public final static String webcenter_retrieveConnections_completed_rate_people = "webcenter_retrieveConnections_completed_rate_people";


	////////////////////////////////////////////////////////////////////////
	//             oracle_webcenter metrics: polling                      //
	////////////////////////////////////////////////////////////////////////

	// rollup metric
	public final static String webcenter_poll_rollup = "webcenter_poll_rollup";


	// service metric
	public final static String webcenter_createPoll_completed = "webcenter_createPoll_completed";
	public final static String webcenter_editPoll_completed = "webcenter_editPoll_completed";
	public final static String webcenter_getPollById_completed = "webcenter_getPollById_completed";
	public final static String webcenter_createResponse_completed = "webcenter_createResponse_completed";
	public final static String webcenter_analyzePoll_completed = "webcenter_analyzePoll_completed";
	public final static String webcenter_deletePoll_completed = "webcenter_deletePoll_completed";
	public final static String webcenter_getPollResponseForUser_completed = "webcenter_getPollResponseForUser_completed";

	public final static String webcenter_createPoll_time = "webcenter_createPoll_time";
	public final static String webcenter_editPoll_time = "webcenter_editPoll_time";
	public final static String webcenter_getPollById_time = "webcenter_getPollById_time";
	public final static String webcenter_createResponse_time = "webcenter_createResponse_time";
	public final static String webcenter_analyzePoll_time = "webcenter_analyzePoll_time";
	public final static String webcenter_deletePoll_time = "webcenter_deletePoll_time";
	public final static String webcenter_getPollResponseForUser_time = "webcenter_getPollResponseForUser_time";

	public final static String webcenter_createPoll_avg = "webcenter_createPoll_avg";
	public final static String webcenter_editPoll_avg = "webcenter_editPoll_avg";
	public final static String webcenter_getPollById_avg = "webcenter_getPollById_avg";
	public final static String webcenter_createResponse_avg = "webcenter_createResponse_avg";
	public final static String webcenter_analyzePoll_avg = "webcenter_analyzePoll_avg";
	public final static String webcenter_deletePoll_avg = "webcenter_deletePoll_avg";
	public final static String webcenter_getPollResponseForUser_avg = "webcenter_getPollResponseForUser_avg";

	public final static String webcenter_createPoll_maxTime = "webcenter_createPoll_maxTime";
	public final static String webcenter_editPoll_maxTime = "webcenter_editPoll_maxTime";
	public final static String webcenter_getPollById_maxTime = "webcenter_getPollById_maxTime";
	public final static String webcenter_createResponse_maxTime = "webcenter_createResponse_maxTime";
	public final static String webcenter_analyzePoll_maxTime = "webcenter_analyzePoll_maxTime";
	public final static String webcenter_deletePoll_maxTime = "webcenter_deletePoll_maxTime";
	public final static String webcenter_getPollResponseForUser_maxTime = "webcenter_getPollResponseForUser_maxTime";

	public final static String webcenter_createPoll_completed_delta = "webcenter_createPoll_completed_delta";
	public final static String webcenter_editPoll_completed_delta = "webcenter_editPoll_completed_delta";
	public final static String webcenter_getPollById_completed_delta = "webcenter_getPollById_completed_delta";
	public final static String webcenter_createResponse_completed_delta = "webcenter_createResponse_completed_delta";
	public final static String webcenter_analyzePoll_completed_delta = "webcenter_analyzePoll_completed_delta";
	public final static String webcenter_deletePoll_completed_delta = "webcenter_deletePoll_completed_delta";
	public final static String webcenter_getPollResponseForUser_completed_delta = "webcenter_getPollResponseForUser_completed_delta";

	public final static String webcenter_createPoll_avg_delta = "webcenter_createPoll_avg_delta";
	public final static String webcenter_editPoll_avg_delta = "webcenter_editPoll_avg_delta";
	public final static String webcenter_getPollById_avg_delta = "webcenter_getPollById_avg_delta";
	public final static String webcenter_createResponse_avg_delta = "webcenter_createResponse_avg_delta";
	public final static String webcenter_analyzePoll_avg_delta = "webcenter_analyzePoll_avg_delta";
	public final static String webcenter_deletePoll_avg_delta = "webcenter_deletePoll_avg_delta";
	public final static String webcenter_getPollResponseForUser_avg_delta = "webcenter_getPollResponseForUser_avg_delta";

	public final static String webcenter_poll_rollup_emgcDelta = "webcenter_poll_rollup_emgcDelta";
	public final static String webcenter_ServiceName_poll = "webcenter_ServiceName_poll";
	public final static String webcenter_Status_poll = "webcenter_Status_poll";
	public final static String webcenter_getPollResponse_completed = "webcenter_getPollResponse_completed";
	public final static String webcenter_getPollResponse_time = "webcenter_getPollResponse_time";
	public final static String webcenter_createPoll_time_emgcDelta = "webcenter_createPoll_time_emgcDelta";
	public final static String webcenter_editPoll_time_emgcDelta = "webcenter_editPoll_time_emgcDelta";
	public final static String webcenter_getPollById_time_emgcDelta = "webcenter_getPollById_time_emgcDelta";
	public final static String webcenter_createResponse_time_emgcDelta = "webcenter_createResponse_time_emgcDelta";
	public final static String webcenter_analyzePoll_time_emgcDelta = "webcenter_analyzePoll_time_emgcDelta";
	public final static String webcenter_deletePoll_time_emgcDelta = "webcenter_deletePoll_time_emgcDelta";
	public final static String webcenter_getPollResponse_time_emgcDelta = "webcenter_getPollResponse_time_emgcDelta";
	public final static String webcenter_processingTime_avg_poll = "webcenter_processingTime_avg_poll";
	public final static String webcenter_Availability_poll = "webcenter_Availability_poll";
	public final static String webcenter_Failed_poll = "webcenter_Failed_poll";
	public final static String webcenter_createPoll_avg_poll = "webcenter_createPoll_avg_poll";
	public final static String webcenter_editPoll_avg_poll = "webcenter_editPoll_avg_poll";
	public final static String webcenter_getPollById_avg_poll = "webcenter_getPollById_avg_poll";
	public final static String webcenter_createResponse_avg_poll = "webcenter_createResponse_avg_poll";
	public final static String webcenter_analyzePoll_avg_poll = "webcenter_analyzePoll_avg_poll";
	public final static String webcenter_deletePoll_avg_poll = "webcenter_deletePoll_avg_poll";
	public final static String webcenter_getPollResponse_avg_poll = "webcenter_getPollResponse_avg_poll";
	public final static String webcenter_invocations_rate_poll = "webcenter_invocations_rate_poll";
	public final static String webcenter_createPoll_completed_rate_people = "webcenter_createPoll_completed_rate_people";
	public final static String webcenter_editPoll_completed_rate_people = "webcenter_editPoll_completed_rate_people";
	public final static String webcenter_getPollById_completed_rate_people = "webcenter_getPollById_completed_rate_people";
	public final static String webcenter_createResponse_completed_rate_people = "webcenter_createResponse_completed_rate_people";
	public final static String webcenter_analyzePoll_completed_rate_people = "webcenter_analyzePoll_completed_rate_people";
	public final static String webcenter_deletePoll_completed_rate_people = "webcenter_deletePoll_completed_rate_people";
	public final static String webcenter_getPollResponse_completed_rate_people = "webcenter_getPollResponse_completed_rate_people";



	//////////////////////////////////////////////////////////////
	//                oracle_webcenter_agg Target
	//////////////////////////////////////////////////////////////

	public final static String webcenter_agg_gspages = "webcenter_agg_gspages";

	//////////////////////////////////////////////////////////////
	//                module servlet_jsp
	//////////////////////////////////////////////////////////////

	public final static String module_servlet_jsp = "module_servlet_jsp";

	public final static String module_servlet_jsp_webModuleName = "module_servlet_jsp_webModuleName";
	public final static String module_servlet_jsp_serviceTotalTime = "module_servlet_jsp_serviceTotalTime";
	public final static String module_servlet_jsp_serviceTime = "module_servlet_jsp_serviceTime";
	public final static String module_servlet_jsp_serviceThroughput = "module_servlet_jsp_serviceThroughput";
	public final static String module_servlet_jsp_serviceCompleted = "module_servlet_jsp_serviceCompleted";
	public final static String module_servlet_jsp_serviceAvg = "module_servlet_jsp_serviceAvg";

	public final static String module_servlet_jsp_reloadCompleted = "module_servlet_jsp_reloadCompleted";
	public final static String module_servlet_jsp_reloadThroughput = "module_servlet_jsp_reloadThroughput";

	//////////////////////////////////////////////////////////////
	//                app servlet_jsp
	//////////////////////////////////////////////////////////////

	public final static String app_servlet_jsp = "app_servlet_jsp";

	public final static String app_servlet_jsp_serviceTotalTime = "app_servlet_jsp_serviceTotalTime";
	public final static String app_servlet_jsp_serviceTime = "app_servlet_jsp_serviceTime";
	public final static String app_servlet_jsp_serviceThroughput = "app_servlet_jsp_serviceThroughput";
	public final static String app_servlet_jsp_serviceCompleted = "app_servlet_jsp_serviceCompleted";
	public final static String app_servlet_jsp_serviceAvg = "app_servlet_jsp_serviceAvg";

	public final static String app_servlet_jsp_reloadCompleted = "app_servlet_jsp_reloadCompleted";
	public final static String app_servlet_jsp_reloadThroughput = "app_servlet_jsp_reloadThroughput";


	//////////////////////////////////////////////////////////////
	//                deployment_servlet_jsp
	//////////////////////////////////////////////////////////////

	public final static String deployment_servlet_jsp_delta = "deployment_servlet_jsp_delta";

	public final static String service_deltaCompleted_col_label = "service_deltaCompleted_col_label";
	public final static String service_deltaTime_col_label = "service_deltaTime_col_label";

	//////////////////////////////////////////////////////////////
	//                deployment_module_ejb_transaction
	//////////////////////////////////////////////////////////////

	public final static String deployment_module_ejb_transaction = "deployment_module_ejb_transaction";

	public final static String module_ejb_transaction_ejbTransactionCommitCompleted = "module_ejb_transaction_ejbTransactionCommitCompleted";
	public final static String module_ejb_transaction_ejbTransactionCommitThroughput = "module_ejb_transaction_ejbTransactionCommitThroughput";
	public final static String module_ejb_transaction_ejbTransactionRollbackCompleted = "module_ejb_transaction_ejbTransactionRollbackCompleted";
	public final static String module_ejb_transaction_ejbTransactionRollbackThroughput = "module_ejb_transaction_ejbTransactionRollbackThroughput";
	public final static String module_ejb_transaction_ejbTransactionTimeoutCompleted = "module_ejb_transaction_ejbTransactionTimeoutCompleted";


}
