package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name and creates it through the
 * implicit public no-argument constructor, so the class must stay public with that constructor
 * reachable; renaming it or its package changes the base name every caller has to pass. Its name
 * carries no locale suffix, so it is the base bundle for that name. A locale-specific class beside
 * it, such as one ending in _fr, would be tried first, and any key that class lacks falls back to
 * this table.
 */
public class oracle_integrationbpmMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when the first key is looked up and caches the map it builds
   * from the result, so later changes to the array are not seen by getString or getObject. A key
   * absent here is next sought in the parent bundle, if getBundle set one. getString throws
   * MissingResourceException when no bundle in the chain has the key, and ClassCastException when
   * the value found is not a String.
   */
  public Object[][] getContents()
  {
    // The static array itself is returned rather than a copy, so every instance of this bundle
    // builds its lookup from the same rows. Any code that writes into the returned array changes
    // those rows for every lookup built afterwards.
    return contents;
  }
  /**
   * Each row must be a pair of a String key and a non-null value, since the lookup is built by
   * reading index 0 as the key and index 1 as the value. A null in either place makes that build
   * throw NullPointerException, and a non-String key fails its cast. Row order matters only for a
   * repeated key, where the later row replaces the earlier one in the map; PROCESS_CONFIG_ECM_DESC
   * appears twice, so only its second text is ever returned. Keys are matched exactly and
   * case-sensitively, so a key spelled with sCOL is distinct from one spelled with SCOL.
   */
  static final Object[][] contents = 
  {
   
    {"EMAGENT_DEFAULT_MESSAGE","The value of {0} is {1}"},
    
    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","The value of {0} for {1} is {2}"},
    
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE","Alert for {0} is cleared"},
    
    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY","Alert for {0} for {1} is cleared"},
   
    {"oracle_dms_name","Oracle BPEL Process Manager"},
	 
    {"oracle_dms_desc","Oracle BPEL Process Manager"},
	 
    {"dms_OracleHome_iprop","Oracle Home"},
	 
    {"pm_authUser_iprop","Username for BPEL Process Manager"},
	 
    {"pm_authPasswd_iprop","Password for BPEL Process Manager"},

    {"pm_authUser_1012_iprop","Username for RMI access"},
	 
    {"pm_authPasswd_1012_iprop","Password for RMI access"},
    
    {"pm_admin_pwd_1012_iprop","Administrator Password for BPEL Process Manager"},
    
    
    {"pm_contextFactory_iprop","Initial Context Factory"},
    
    {"pm_providerURL_iprop","Context Provider URL"},
    
    {"dms_HTTPMachine_iprop","HTTPMachine Host name"},
    
    {"dms_OPMNPort_iprop","OPMN port number"},
    
    {"dms_HTTPPort_iprop","HTTP Port number"},
    
    {"dms_HTTPPath_iprop","URL filename"},
    
    {"dms_HTTPQuery_iprop","Query parameters"},
    
    {"dms_useDefaultProxy_iprop","Use system default proxy"},
    
    {"dms_proxyHostOverride_iprop","Proxy host for the target"},
    
    {"dms_proxyPortOverride_iprop","Proxy port for the target"},
    
    {"dms_authRealm_iprop","Realm for Basic authorization"},
    
    {"dms_authUser_iprop","Username for Basic authorization"},
    
    {"dms_authPasswd_iprop","Password for Basic authorization"},
    
    {"dms_version_iprop","Version"},
    
     {"startComponent_iprop","Component that will start OC4J BPEL"},
    
    {"internal_name_iprop","Internal Name for DMS and OPMN"},
    
    {"dms_Host_iprop","Host name"},
    
    {"dms_iasInstanceName_iprop","IAS name"},
    
    {"dms_oc4jTargetName_iprop","OC4J  name"},
 	

    {"dms_oc4jTargetsName_iprop","OC4J name"},
	
    {"BPEL_PM_SERVER_TABLE","BPEL Process Manager Server Metrics"},
    
    {"BPEL_PM_SERVER_STABLE","BPEL Process Manager Server Metrics"},
    
    {"BPEL_PM_SERVER_HOME_COL_NAME","BPEL Server Home"},
    
    {"BPEL_PM_SERVER_HOME_COL_SNAME","BPEL Server Home"},
    
    {"BPEL_PM_SERVER_HOME_COL_DESC","BPEL Server Home"},
	
    {"BPEL_PM_SERVER_VERSIONCOL_NAME","BPEL Server Version"},
	
    {"BPEL_PM_SERVER_VERSION_COL_SNAME","BPEL Server Version"},
	
    {"BPEL_PM_SERVER_VERSION_COL_DESC","BPEL Server Version"},
	
    {"BPEL_PM_DOMAIN_STATISTICS_TABLE","BPEL Process Manager Domain Metrics"},
	
    {"BPEL_PM_DOMAIN_STATISTICS_STABLE","BPEL Process Manager Domain Metrics"},
   			
    {"BPEL_PM_DOMAIN_NAME_COL_NAME","BPEL Domain Name"},
    
    {"BPEL_PM_DOMAIN_NAME_COL_SNAME","BPEL Domain Name"},
    
    {"BPEL_PM_DOMAIN_NAME_COL_DESC","BPEL Domain Name"},	 
   
    {"BPEL_PM_DOMAIN_STATE_COL_NAME","BPEL Domain State"},
    
    {"BPEL_PM_DOMAIN_STATE_COL_SNAME","BPEL Domain State"},
    
    {"BPEL_PM_DOMAIN_STATE_COL_DESC","Domain Name State"},	
	
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES","BPEL Total Open Instances"},
	 
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_COL_NAME","BPEL Total Open Instances"},
	 
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_COL_DESC","BPEL Total Open Instances"},
      
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES","BPEL Total Closed Instances"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_COL_NAME","BPEL  Total Closed Instances"},
	 
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_COL_DESC","BPEL  Total Closed Instances"},
      
    {"BPEL_PM_DOMAIN_ACTIVE_PROCESSES","BPEL Active Processes"},
	 
    {"BPEL_PM_DOMAIN_ACTIVE_PROCESSES_COL_NAME","BPEL  Active Processes"},
	
    {"BPEL_PM_DOMAIN_ACTIVE_PROCESSES_COL_DESC","BPEL  Active Processes"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_LOAD","Closed Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_LOAD_COL_NAME","Closed Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_LOAD_COL_DESC","Closed Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_LOAD","Opened Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_LOAD_COL_NAME","Open Instances Since Last Collection"},

    
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_LOAD_COL_DESC","Opened Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_LOAD_PROC","Closed Instances Since Last Collection (BPEL Process)"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_LOAD_COL_NAME_PROC","Closed Instances Since Last Collection (BPEL Process)"},
	
    {"BPEL_PM_DOMAIN_CLOSED_INSTANCES_LOAD_COL_DESC_PROC","Closed Instances Since Last Collection (BPEL Process)"},
	
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_LOAD_PROC","Opened Instances Since Last Collection (BPEL Process)"},
 
 
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_LOAD_COL_NAME_PROC","Open Instances Since Last Collection (BPEL Process)"},

    
    {"BPEL_PM_DOMAIN_OPEN_INSTANCES_LOAD_COL_DESC_PROC","Opened Instances Since Last Collection (BPEL Process)"},
	

    {"BPEL_PM_PROCESS_STATISTICS_TABLE","BPEL Process Manager Process Metrics"},
	
    {"BPEL_PM_PROCESS_STATISTICS_STABLE","BPEL Process Manager Process Metrics"},
	
    {"BPEL_PM_PROCESS_NAME_COL_NAME","BPEL Process Name"},
	
    {"BPEL_PM_PROCESS_NAME_COL_SNAME","BPEL Process Name"},
	
    {"BPEL_PM_PROCESS_NAME_COL_DESC","BPEL Process Name"}, 	
	

     {"BPEL_PM_PROC_STATE_COL_NAME","BPEL Process State"},
	
    {"BPEL_PM_PROC_STATE_COL_SNAME","BPEL Process State"},
	
    {"BPEL_PM_PROC_STATE_COL_DESC","BPEL Process State"},
	

    {"BPEL_PM_LCYCLE_COL_NAME","BPEL Process Life Cycle"},
	
    {"BPEL_PM_LCYCLE_COL_SNAME","BPEL Process Life Cycle"},
	
    {"BPEL_PM_LCYCLE_COL_DESC","BPEL Process Life Cycle"},
	

    {"BPEL_PM_REVTAG_COL_NAME","BPEL Process Revision Tag"},
	
    {"BPEL_PM_REVTAG_COL_SNAME","BPEL Process Revision Tag"},
	
    {"BPEL_PM_REVTAG_COL_DESC","BPEL Process Revision Tag"},
	

    {"BPEL_PM_DEPLOYTIME_COL_NAME","BPEL Process Deploy Time Stamp"},
	
    {"BPEL_PM_DEPLOYTIME_COL_SNAME","BPEL Process Deploy Time Stamp"},
	
    {"BPEL_PM_DEPLOYTIME_COL_DESC","BPEL Process Deploy Time Stamp"},
  
    
    {"BPEL_PM_DOMAIN_FAULTED_INSTANCES","Error Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_FAULTED_INSTANCES_COL_NAME","Error Instances Since Last Collection"},
	
    {"BPEL_PM_DOMAIN_FAULTED_INSTANCES_COL_DESC","Error Instances Since Last Collection"},
	 

    {"BPEL_PM_CLOSED_INSTANCES_LOAD","Closed Instances Since Last Collection"},
	 
    {"BPEL_PM_CLOSED_INSTANCES_LOAD_COL_NAME","Closed Instances Since Last Collection"},
	 
    {"BPEL_PM_CLOSED_INSTANCES_LOAD_COL_DESC","Closed Instances Since Last Collection"},
	 

    {"BPEL_PM_OPEN_INSTANCES_LOAD","Opened Instances Since Last Collection"},
	
    {"BPEL_PM_OPEN_INSTANCES_LOAD_COL_NAME","Opened Instances Since Last Collection"},
	
    {"BPEL_PM_OPEN_INSTANCES_LOAD_COL_DESC","Opened Instances Since Last Collection"},
	
  
    
    {"BPEL_PM_PLINK_TABLE","BPEL Process Manager Partner Link Metrics"},
	 
    {"BPEL_PM_PLINK_STABLE","BPEL Process Manager Partner Link Metric"},
	 
    {"BPEL_PM_PLINK_NAME_COL_NAME","BPEL Partner Link Name"},
	 
    {"BPEL_PM_PLINK_NAME_COL_SNAME","BPEL Partner Link Name"},
	 
    {"BPEL_PM_PLINK_NAME_COL_DESC","BPEL Partner Link Name"},
   

    {"BPEL_PM_WSDL_LOC_COL_NAME","BPEL WSDL Location"},
	
    {"BPEL_PM_WSDL_LOC_COL_SNAME","BPEL WSDL Location"},
	
    {"BPEL_PM_WSDL_LOC_COL_DESC","BPEL WSDL Location"},
	

    {"BPEL_PM_PLINK_PRT_OPR_COL_NAME","BPEL Partner Link Port and Operation"},
	 
    {"BPEL_PM_PLINK_PRT_OPR_COL_SNAME","BPEL Partner Link Port and Operation"},
	
    {"BPEL_PM_PLINK_PRT_OPR_COL_DESC","BPEL Partner Link Port and Operation"},
	  
    
    {"BPEL_PM_INST_TABLE","BPEL Process Manager Error Instances Metrics"},
	 
    {"BPEL_PM_INST_STABLE","BPEL Process Manager Error Instances Met"},
	 
    {"BPEL_PM_INST_ID_COL_NAME","BPEL Instance Number"},
	
    {"BPEL_PM_INST_ID_COL_SNAME","BPEL Instance Number"},
	
    {"BPEL_PM_INST_ID_COL_DESC","BPEL Instance Number"},
	 

    {"BPEL_PM_INST_CDATE_COL_NAME","BPEL Instance Creation Date"},
	 
    {"BPEL_PM_INST_CDATE_COL_SNAME","BPEL Instance Creation Date"},
	 
    {"BPEL_PM_INST_CDATE_COL_DESC","BPEL Instance Creation Date"},
	 

    {"BPEL_PM_INST_MDATE_COL_NAME","BPEL Instance Modification Date"},
	
    {"BPEL_PM_INST_MDATE_COL_SNAME","BPEL Instance Modification Date"},
	

    {"BPEL_PM_INST_STATE_COL_NAME","BPEL Instance State"},
	
    {"BPEL_PM_INST_STATE_COL_SNAME","BPEL Instance State"},
	

    {"BPEL_PM_INST_STATUS_COL_NAME","BPEL Instance Status"}, 			
   
    {"BPEL_PM_INST_STATUS_COL_SNAME","BPEL Instance Status"},

    {"integrationbpm_response","Response"},
    
    {"integrationbpm_resp_stat","UpDown Status"},

    {"BPEL_DOMAIN_STATISTICS_TABLE","BPEL Domain Statistics"},
    
    {"BPEL_DOMAIN_STATISTICS_STABLE","BPEL Domain Statistics"},
    
    {"BPEL_DOMAIN_NAME_COL_NAME","BPEL Domain"},
    
    {"BPEL_DOMAIN_NAME_COL_SNAME","BPEL Domain"},
    
    {"BPEL_DOMAIN_NAME_COL_DESC","BPEL Domain Name"},
    
    {"BPEL_DOMAIN_FULLNAME_COL_NAME","BPEL Domain"},
    

    {"BPEL_DOMAIN_FULLNAME_COL_DESC","BPEL Domain Name"},
    
    {"host_col_label","Host"},
    
    {"host_col_sname","Host"},
    
    {"host_col_desc","Host Name"},
    
    {"process_col_label","Process"},
    
    {"process_col_sname","Process"},
    
    {"process_col_desc","Process Name"},
    
    {"BPEL_ASYNC_LATENCY_AVG_COL_LABEL","Average Asynchronous Process Latency (msecs)"},

    {"BPEL_ASYNC_LATENCY_AVG_COL_SNAME","Average Asynchronous Process Latency (ms"},

    
    {"msecs","msecs"},
    
    {"BPEL_ASYNC_LATENCY_COMPLETED_COL_LABEL","Completed Asynchronous Process Latency (ops)"},
    
    {"BPEL_ASYNC_LATENCY_COMPLETED_COL_SNAME","Completed Asynchronous Process Latency ("},
    {"ops","ops"},
    
    {"BPEL_ASYNC_LATENCY_MAXTIME_COL_LABEL","Maximum Asynchronous Process Latency Time (msecs)"},
    
    {"BPEL_ASYNC_LATENCY_MAXTIME_COL_SNAME","Maximum Asynchronous Process Latency Tim"},

    {"BPEL_ASYNC_LATENCY_MINTIME_COL_LABEL","Minimum Asynchronous Process Latency Time (msecs)"},
    
    {"BPEL_ASYNC_LATENCY_MINTIME_COL_SNAME","Minimum Asynchronous Process Latency Tim"},
    
    {"BPEL_ASYNC_LATENCY_TIME_COL_LABEL","Asynchronous Process Latency Time (msecs)"},
    
    {"BPEL_ASYNC_LATENCY_TIME_COL_SNAME","Asynchronous Process Latency Time (msecs)"},
    
    {"BPEL_ACTIVE_PROCESSES_COUNT_COL_LABEL","Number of Active Processes"},
    
    {"BPEL_ACTIVE_PROCESSES_COUNT_COL_SNAME","Number of Active Processes"},
    
    {"count","count"},
    
    {"BPEL_CLOSED_INSTANCES_COUNT_COL_LABEL","Total Number of  Closed Instances"},
    
    {"BPEL_CLOSED_INSTANCES_COUNT_COL_SNAME","Total Number of Closed Instances"},
    
    {"BPEL_OPEN_INSTANCES_COUNT_COL_LABEL","Total Number of Open Instances"},
    
    {"BPEL_OPEN_INSTANCES_COUNT_COL_SNAME","Total Number of Open Instances"},
    
    {"BPEL_SYNC_LATENCY_AVG_COL_LABEL","Average Synchronous Process Latency (msecs)"},
    
    {"BPEL_SYNC_LATENCY_AVG_COL_SNAME","Average Synchronous Process Latency (msecs)"},

  
    {"BPEL_SYNC_LATENCY_COMPLETED_COL_LABEL","Completed Synchronous Process Latency (ops)"},
    
    {"BPEL_SYNC_LATENCY_COMPLETED_COL_SNAME","Completed Synchronous Process Latency (o)"},

    
    {"BPEL_SYNC_LATENCY_MAXTIME_COL_LABEL","Maximum Synchronous Process Latency Time (msecs)"},
    
    {"BPEL_SYNC_LATENCY_MAXTIME_COL_SNAME","Maximum Synchronous Process Latency Time"},
    
    {"BPEL_SYNC_LATENCY_MINTIME_COL_LABEL","Minimum Synchronous Process Latency Time (msecs)"},
    
    {"BPEL_SYNC_LATENCY_MINTIME_COL_SNAME","Minimum Synchronous Process Latency Time"},
    
    {"BPEL_SYNC_LATENCY_TIME_COL_LABEL","Synchronous Process Latency Time (msecs)"},
    
    {"BPEL_SYNC_LATENCY_TIME_COL_SNAME","Synchronous Process Latency Time (msecs)"},
    
    {"BPEL_CLOSED_INSTANCES_LOAD_COL_NAME","Closed Instances Since Last Collection"},
    
    {"BPEL_CLOSED_INSTANCES_LOAD_COL_SNAME","Closed Instances Since Last Collection"},
    
    {"BPEL_OPEN_INSTANCES_LOAD_COL_NAME","Opened Instances Since Last Collection"},
    
    {"BPEL_OPEN_INSTANCES_LOAD_COL_SNAME","Opened Instances Since Last Collection"},
    
                                          // OPMN MAPPINGS ...........
	
    {"BPEL_OPMN_APP_STATE_TABLE","App State"},
	
    {"BPEL_OPMN_APP_STATE_STABLE","App State"},
	
    {"BPEL_OPMN_APP_STATE_DESC","Application State"},
	
    {"BPEL_OPMN_APP_NAME","Name"},
	
    {"BPEL_OPMN_APP_SNAME","Name"},
	
    {"BPEL_OPMN_APP_DESC","Instance Name"},
	

    {"BPEL_OPMN_APP_FULL_NAME","Full Name"},
	
    {"BPEL_OPMN_APP_FULL_SNAME","Full Name"},
	
    {"BPEL_OPMN_APP_FULL_DESC","Full Instance Name"},
	

    {"BPEL_OPMN_APP_HOST_NAME","Host"},
	
    {"BPEL_OPMN_APP_HOST_SNAME","Host"},
	
    {"BPEL_OPMN_APP_HOST_DESC","Ancestor Name"},
	

    {"BPEL_OPMN_APP_PROCESS_NAME","Process"},
	
    {"BPEL_OPMN_APP_PROCESS_SNAME","Process"},
	
    {"BPEL_OPMN_APP_PROCESS_DESC","Ancestor Name"},
	

    {"BPEL_OPMN_APP_STATE_COL_NAME","State"},
	

    {"BPEL_OPMN_APP_STATE_sCOL_NAME","State"},// Short name is the same as Name
	
    {"BPEL_OPMN_APP_STATE_COL_DESC","State"},
	

    {"BPEL_OPMN_APP_INST_NAME_COL_NAME","Instance Name"},
	

    {"BPEL_OPMN_APP_INST_NAME_sCOL_NAME","Instance Name"},// Short Name is the same as Name
	
    {"BPEL_OPMN_APP_INST_NAME_COL_DESC","Instance Name"},
	
    // OC4J TargetName
    {"BPEL_OPMN_APP_OC4J_NAME_COL_NAME","Instance Name"},
	

    {"BPEL_OPMN_APP_OC4J_NAME_sCOL_NAME","Instance Name"},// Short Name is the same as Name
	
    {"BPEL_OPMN_APP_OC4J_NAME_COL_DESC","Instance Name"},
	

    {"BPEL_DOMAIN_ACTIVE_THREAD_TABLE","Active"},
	
    {"BPEL_DOMAIN_ACTIVE_THREAD_STABLE","Active"},
	

    {"BPEL_DOMAIN_ACTIVITY_EXEC_REQ_COL_LABEL","Activity Execution Requests"},
	
    {"BPEL_DOMAIN_ACTIVITY_EXEC_REQ_COL_SNAME","Activity Execution Requests"},
	

    {"BPEL_DOMAIN_CALL_BACK_REQ_COL_LABEL","Callback Requests"},
	
    {"BPEL_DOMAIN_CALL_BACK_REQ_COL_SNAME","Callback Requests"},
	

    {"BPEL_DOMAIN_MGMT_REQ_COL_LABEL","BPEL Domain Management Requests"},
	
    {"BPEL_DOMAIN_MGMT_REQ_COL_SNAME","BPEL Domain Management Requests"},
	

    {"BPEL_DOMAIN_NEW_INSTANCE_REQ_COL_LABEL","New Instance Requests"},
	
    {"BPEL_DOMAIN_NEW_INSTANCE_REQ_COL_SNAME","New Instance Requests"},
	

    {"BPEL_PROCESS_MGMT_REG_COL_LABEL","BPEL Process Management Requests"},
	
    {"BPEL_PROCESS_MGMT_REG_COL_SNAME","BPEL Process Management Requests"},
	

    {"BPEL_DOMAIN_TXN_COORDINATION_REQ_COL_LABEL","Transaction Coordination Requests"},
	
    {"BPEL_DOMAIN_TXN_COORDINATION_REQ_COL_SNAME","Transaction Coordination Requests"},
	

    {"BPEL_DOMAIN_SCHEDULED_THREAD_TABLE","Scheduled"},
	
    {"BPEL_DOMAIN_SCHEDULED_THREAD_STABLE","Scheduled"},
	

    {"BPEL_DOMAIN_THREAD_ALLOCATION_TABLE","Thread Allocation Activity"},
	
    {"BPEL_DOMAIN_THREAD_ALLOCATION_STABLE","Thread Allocation Activity"},
	

    {"BPEL_DOMAIN_AVG_JMS_ALLOC_OVERHEAD_COL_LABEL","Average JMS thread allocation overhead (ms)"},
	
    {"BPEL_DOMAIN_AVG_JMS_ALLOC_OVERHEAD_COL_SNAME","Average JMS thread allocation overhead ("},
	
    {"ms","ms"},
	

    {"BPEL_DOMAIN_AVG_MSG_PROCESSED_COL_LABEL","Avg number of messages processes per thread"},
	
    {"BPEL_DOMAIN_AVG_MSG_PROCESSED_COL_SNAME","Avg number of messages processes per hr"},
	

    {"BPEL_DOMAIN_AVG_THREAD_LIFE_COL_LABEL","Avg lifetime of allocated threads (ms)"},
	
    {"BPEL_DOMAIN_AVG_THREAD_LIFE_COL_SNAME","Avg lifetime of allocated threads (ms)"},
	

    {"BPEL_DOMAIN_LOAD_FACTOR_COL_LABEL","Load factor (# scheduled messages/ # working messages)"},
	
    {"BPEL_DOMAIN_LOAD_FACTOR_COL_SNAME","Load factor (# scheduled messages/ # working messages)"},
	

    {"BPEL_DOMAIN_MAX_ACTIVE_THREADS_COL_LABEL","Highest number of active threads"},
	
    {"BPEL_DOMAIN_MAX_ACTIVE_THREADS_COL_SNAME","Highest number of active threads"},
	

    {"BPEL_DOMAIN_NUM_ACTIVE_THREADS_COL_LABEL","Active Threads"},
	 
    {"BPEL_DOMAIN_NUM_ACTIVE_THREADS_COL_SNAME","Active Threads"},
	

    {"BPEL_DOMAIN_TOTAL_ALLOC_THREADS_COL_LABEL","Total number of threads allocated over time"},
	
    {"BPEL_DOMAIN_TOTAL_ALLOC_THREADS_COL_SNAME","Total number of threads allocated over t"},
	
//------------AdapterFramework-----------------------------------------
    {"AdapterFramework_table","AdapterFramework Metrics"},
	
    {"AdapterFramework_stable","AdapterFramework"},
	

    {"name_col_label","Name"},
	
    {"name_col_sname","Name"},
	
    {"name_col_desc","Instance Name"},
	

    {"fullname_col_label","Full Name"},
	
    {"fullname_col_sname","Full Name"},
	
    {"fullname_col_desc","Full Instance Name"},
	
    //NumErrors	
    {"NumErrors_count_col_label","Number of events erred out"},
	
    {"NumErrors_count_col_sname","Number of events erred out"},
	

    //eElapsedTime
    {"eElapsedTime_avg_col_label","Average Elapsed Time(ms)"},
	
    {"eElapsedTime_avg_col_sname","Average Elapsed Time(ms)"},
	
    {"eElapsedTime_maxTime_col_label","Max Elapsed Time(ms)"},
	
    {"eElapsedTime_maxTime_col_sname","Max Elapsed Time(ms)"},
	

    {"eElapsedTime_minTime_col_label","Min Elapsed Time(ms)"},
	
    {"eElapsedTime_minTime_col_sname","Min Elapsed Time(ms)"},
	
    {"eElapsedTime_time_col_label","Elapsed Time"},
	
    {"eElapsedTime_time_col_sname","Elapsed Time"},
	

    //eTotalCount
    {"eTotalCount_count_col_label","Total Count"},
	
    {"eTotalCount_count_col_sname","Total Count"},
	// Alert Bundle
    {"BPEL_Down_Status","The BPEL instance is down."},
	
    {"BPEL_Up_Status","The BPEL instance is up."},
	  
    {"BPEL_OI_LOAD","Number of opened instances since last collection is {0}"},
	 
    {"BPEL_OI_LOAD_clear","CLEARED - Number of opened instances since last collection is {0}"},
	 
    {"BPEL_CI_LOAD","Number of closed instances since last collection is {0}"},
	 
    {"BPEL_CI_LOAD_clear","CLEARED - Number of closed instances since last collection is {0}"},
	
    {"BPEL_AVG_SYNC_LAT","Average synchronous process latency is {0}"},
	
    {"BPEL_AVG_SYNC_LAT_clear","CLEARED - Average synchronous process latency is {0}"},
	
    {"BPEL_AVG_ASYNC_LAT","Average asynchronous process latency is {0}"},
	
    {"BPEL_AVG_ASYNC_LAT_clear","CLEARED - Average asynchronous process latency is {0}"},
	
    {"BPEL_CI_TOTAL","Number of closed instances is {0}"},
	
    {"BPEL_CI_TOTAL_clear","CLEARED - Number of closed instances is {0}"},
	  
    {"BPEL_OI_TOTAL","Number of opened instances is {0}"},
	 
    {"BPEL_OI_TOTAL_clear","CLEARED - Number of opened instances is {0}"},
	 
    {"BPEL_ACT_PROCESS","Number of active process is {0}"},
	
    {"BPEL_ACT_PROCESS_clear","CLEARED - Number of active process is {0}"},
	
    {"BPEL_ASYNC_PRO_LAT","Maximum Asynchronous process latency is {0}"},
	 
    {"BPEL_ASYNC_PRO_LAT_clear","CLEARED - Maximum Asynchronous process latency is {0}"},
	  
    {"BPEL_SYNC_PRO_LAT","Maximum synchronous process latency is {0}"},
	 
    {"BPEL_SYNC_PRO_LAT_clear","CLEARED - Maximum synchronous process latency is {0}"},
	  
    {"BPEL_SYNC_COMP","Completed synchronous process latency is {0}"},
	 
    {"BPEL_SYNC_COMP_clear","CLEARED - Completed synchronous process latency is {0}"},
	  
    {"BPEL_SYNC_LAT_TIME","Synchronous process latency time is {0}"},
	
    {"BPEL_SYNC_LAT_TIME_clear","CLEARED - Synchronous process latency time is {0}"},
	

    {"BPEL_ASYNC_LAT_COMP","Completed asynchronous process latency is {0}"},
	
    {"BPEL_ASYNC_LAT_COMP_clear","CLEARED - Completed asynchronous process latency is {0}"},
	

    {"BPEL_ASYNC_LAT_TIME","Asynchronous process latency time is {0}"},
	
    {"BPEL_ASYNC_LAT_TIME_clear","CLEARED - Asynchronous process latency time is {0}"},
	

    {"BPEL_OI_TOTAL2","Number of open instances is {0}"},
	
    {"BPEL_OI_TOTAL2_clear","CLEARED - Number of open instances is {0}"},
	 

    {"BPEL_CI_TOTAL2","Number of closed instances is {0}"},
	
    {"BPEL_CI_TOTAL2_clear","CLEARED - Number of closed instances is {0}"},
	 

    {"BPEL_CI_LOAD2","Number of closed instances since last collection is {0}"},
	
    {"BPEL_CI_LOAD2_clear","CLEARED - Number of closed instances since last collection is {0}"},
	 

    {"BPEL_OI_LOAD2","Number of open instances since last collection is {0}"},
	 
    {"BPEL_OI_LOAD2_clear","CLEARED - Number of open instances since last collection is {0}"},
	 
    {"BPEL_FAULT_INST_COUNT","Number of error instances since last collection is {0}"},
	 
    {"BPEL_FAULT_INST_COUNT_clear","CLEARED - Number of error instances since last collection is {0}"},
	 

    {"BPEL_ACT_EXEC_REQ","Activity execution request is {0}"},
	
    {"BPEL_ACT_EXEC_REQ_clear","CLEARED - Activity execution request is {0}"},
	
    {"BPEL_ACT_CALL_REQ","Callback Request is {0}"},
	
    {"BPEL_ACT_CALL_REQ_clear","CLEARED - Callback Request is {0}"},  
    {"BPEL_ACT_DOM_REQ","Domain Management request count is {0}"},
	
    {"BPEL_ACT_DOM_REQ_clear","CLEARED - Domain Management request count is {0}"},
	

    {"BPEL_ACT_INST_REQ","New Instance request count is {0}"},
	
    {"BPEL_ACT_INST_REQ_clear","CLEARED - New Instance request count is {0}"},
	 
    {"BPEL_ACT_PROC_MGMT_REQ","Process Management request count is {0}"},
	
    {"BPEL_ACT_PROC_MGMT_REQ_clear","CLEARED - Process Management request count is {0}"},
	 

    {"BPEL_ACT_TXN_CORD_REQ","Transaction Coordination request count is {0}"},
	
    {"BPEL_ACT_TXN_CORD_REQ_clear","CLEARED - Transaction Coordination request count is {0}"},
	 

    {"BPEL_MAX_ACT_THREAD","Number of maximum active threads is {0}"},
	 
    {"BPEL_MAX_ACT_THREAD_clear","CLEARED - Number of maximum active threads is {0}"},
	 
    {"BPEL_LOAD_FACT","Load Factor is {0}"},
	
    {"BPEL_LOAD_FACT_clear","CLEARED - Load Factor is {0}"},
	

    {"BPEL_AVG_THREAD_LIFE","Average thread life value is {0}"},
	
    {"BPEL_AVG_THREAD_LIFE_clear","CLEARED - Average thread life value is {0}"},
	
    {"BPEL_AVG_JMS_ALLOC","Average JMS allocation average value is {0}"},
	
    {"BPEL_AVG_JMS_ALLOC_clear","CLEARED - Average JMS allocation average value is {0}"},
	
    {"BPEL_AVG_MSG_PROC","Average message processed value is {0}"},
	
    {"BPEL_AVG_MSG_PROC_clear","CLEARED - Average message processed value is {0}"},
	

    {"BPEL_ACT_THREAD","Number of active thread value is {0}"},
	
    {"BPEL_ACT_THREAD_clear","CLEARED - Number of active thread value is {0}"},
	

    {"BPEL_TOTAL_ALLOC_THREAD","Total allocated thread value is {0}"},
	
    {"BPEL_TOTAL_ALLOC_THREAD_clear","CLEARED - Total allocated thread value is {0}"},
	 

    {"BPEL_ELAPSED_TIME_VAL","Elapsed time is {0}"},
	 
    {"BPEL_ELAPSED_TIME_VAL_clear","CLEARED - Elapsed time is {0}"},
	 
    {"BPEL_ELAPSED_TIME_MAX","Maximum elapsed time is {0}"},
	 
    {"BPEL_ELAPSED_TIME_MAX_clear","CLEARED - Maximum elapsed time is {0}"},
	
    {"BPEL_DELTA_EVENTS","Total events since last collection is {0}"},
	
    {"BPEL_DELTA_EVENTS_clear","CLEARED - Total events since last collection is {0}"},
	

    {"BPEL_ELAPSED_TIME_AVG","Average elapsed time is {0}"},
	
    {"BPEL_ELAPSED_TIME_AVG_clear","CLEARED - Average elapsed time is {0}"},
	

    {"BPEL_ELAPSED_DELTA_TIME_AVG","Average elapsed time since last collection is {0}"},
	
    {"BPEL_ELAPSED_DELTA_TIME_AVG_clear","CLEARED - Average elapsed time since last collection is {0}"},
	

    {"BPEL_ERRORS","Error count is {0}"},
	 
    {"BPEL_ERRORS_clear","CLEARED - Error count is {0}"},
	 

    {"BPEL_ERRORS_DELTA","Error count since last collection is {0}"},
	
    {"BPEL_ERRORS_DELTA_clear","CLEARED - Error count since last collection is {0}"},
	

    // CREDS Mapping .........
    {"CREDS_BPEL_CREDS","Administrator Credentials"},
	
    {"CREDS_BPEL_USERNAME","Administrator UserName"},
	
    {"CREDS_BPEL_PASSWORD","Administrator Password"},
	
    {"eElapsedTime_avg_delta_label","Average Elapsed Time Since Last Collection(ms)"},
	

     
    {"eElapsedTime_avg_delta_sname","Average Elapsed Time Since Last Collection(ms)"},
	

    {"NumErrors_delta_col_label","Number of Erred Out Events Since Last Collection"},
	 
    {"NumErrors_delta_col_sname","Number of Erred Out Events Since Last Collection"},
	 

    {"eTotalCount_delta_col_label","Total Events Since Last Collection"},
	
    {"eTotalCount_delta_col_sname","Total Events Since Last Collection"},
	
   
        
    // Instance Properties
    {"wl_keyStore_iprop","Application Server Keystore Filename"}, 
    {"wl_pwd_iprop","Application Server Administration Password"},
    {"wl_uname_iprop","Application Server Administration Username"},
    {"wl_port_iprop","Application Server Administration Port"},
    {"wl_version_iprop","Application Server Version"},
    {"wl_instname_iprop","Application Server Name"},
    {"wl_home_iprop","Application Server Home"},
    {"wl_appname_iprop","BPEL PM Application Name"},
    {"wl_obengine_iprop","'ejb_ob_engine.jar' Location"},            
    {"wl_status_iprop","BPEL Console URL"},
            
    
    {"pm_dbConnectDescriptor_iprop","BPEL Repository Connection Descriptor"},
    
    {"pm_dbHost_iprop","BPEL Repository Host Name"},
    
    {"pm_dbPort_iprop","BPEL Repository Port"},
    
    {"pm_dbSid_iprop","BPEL Repository SID"},
    
    {"pm_dbUserName_iprop","BPEL Repository User Name"},
    
    {"pm_dbPassword_iprop","BPEL Repository Password"},

    
    {"pm_recoverableInstancesTimeThreshold_iprop","Recoverable Instances Time Threshold (Days)"},
    
    {"pm_processAggregateState","Process Aggregate State"},
    {"wl_versionCategory_iprop","Version Category"},
        
    
    {"FILES_CONFIG_ECM_LABEL","BPEL PM Configuration Files"},
	
    {"FILES_CONFIG_ECM_DESC","BPEL PM Configuration Files"},
   
    {"CNFG_FILES_ECM_LABEL","BPEL Processes Configuration Files"},
	
    {"CNFG_FILES_ECM_DESC","BPEL Processes Configuration Files"},
	 

    {"PROCESS_CONFIG_ECM_LABEL","BPEL Processes Configuration Files"},
	
    {"PROCESS_CONFIG_ECM_DESC","BPEL Processes Configuration Files"},
	
    
    
    {"GENERAL_METRIC_ECM_LABEL","Bpel General Configuration Metric"},
	
    {"GENERAL_METRIC_ECM_DESC","Bpel General Configuration Metric"},
	 

     {"DOMAIN_METRIC_ECM_LABEL","Bpel Domain Configuration Metric"},
	
    {"DOMAIN_METRIC_ECM_DESC","Bpel Domain Configuration Metric"},
	 

    {"DSTORE_METRIC_ECM_LABEL","Bpel Data Store Configuration Metric"},
	
    {"DSTORE_METRIC_ECM_DESC","Bpel Data Store Configuration Metric"},
	 

    {"CLUSTER_METRIC_ECM_LABEL","Bpel Cluster Configuration Metric"},
	 
    {"CLUSTER_METRIC_ECM_DESC","Bpel Cluster Configuration Metric"},
	

    {"PMPROMETRIC_ECM_LABEL","BPEL Process Configuration Metrics"},
	
    {"PMPROMETRIC_ECM_DESC","BPEL Process Configuration Metrics"},
	

    {"BPEL_REC_QUE_INST_COUNT","Number of recoverable instances is %value%"},

    {"BPEL_AGGR_AVG_TIME","Average time is %value%"},

    {"BPEL_AGGR_MAX_TIME","Maximum time is %value%"},

    {"BPEL_AGGR_MIN_TIME","Minimum time is %value%"},
	

    {"BPEL_PM_AVGTIME_PROCESS_COL_DESC","Average Time Since Last Collection"},

    {"BPEL_PM_CLOSED_INSTANCES_LOAD_COL_DESC_PROC","Closed Instances Since Last Collection (BPEL Process)"},

    {"BPEL_PM_MINTIME_PROCESS__LC_COL_DESC","Minimum Time Since Last Collection"},

    {"BPEL_PM_OPEN_INST_COL_SNAME","Open Instances"},

    {"BPEL_PM_DOMAIN_NAME_PERF_COL_NAME","BPEL PM Domain Name"},

    {"BPEL_PM_OPEN_INST_COL_DESC","Open Instances"},

    {"BPEL_PM_MAXTIME_PROCESS_COL_NAME","Maximum Time Since Last Collection"},

    {"BPEL_PM_PROCESS_NAME_PERF_COL_SNAME","BPEL Process Name"},

    {"BPEL_PM_PROCESS_PERF_TABLE","BPEL PM Process Aggregate Metrics"},

    {"BPEL_PM_CLOSED_INSTANCES_LOAD_PROC","Closed Instances Since Last Collection (BPEL Process)"},

    {"CREDS_BPEL_DB_CREDS","DB Administrator Credentials"},

    {"BPEL_PM_CLIENT_PROCESS_SOAP_EP_COL_DESC","SOAP End Point"},

    {"BPEL_PM_DOMAIN_COL_NAME","BPEL PM Domain Name"},

    {"BPEL_PM_PROCESS_COL_DESC","BPEL PM Process Name"},

    {"BPEL_PM_MINTIME_PROCESS_LC_COL_NAME","Minimum Time Since Last Collection"},

    {"CREDS_BPEL_DB_PASSWORD","DB Administrator Password"},

    {"BPEL_PM_COMPLETED_INSTANCES_COL_NAME","Completed Instances"},

    {"BPEL_PM_CLIENT_PROCESS_SOAP_EP","SOAP End Point"},

    {"BPEL_PM_PROCESS_NAME_PERF_COL_DESC","BPEL Process Name"},

    {"CREDS_BPEL_MON_USERNAME","Monitoring Administrator UserName"},

    {"BPEL_PM_MINTIME_PROCESS_LC_COL_SNAME","Minimum Time Since Last Collection"},

    {"CREDS_BPEL_PASSOWORD","Administrator Password"},

    {"PROCESS_CONFIG_ECM_DESC","BPEL Processes Configuration Files"},

    {"BPEL_PM_OPEN_INSTANCES_LOAD_COL_DESC_PROC","Opened Instances Since Last Collection (BPEL Process)"},

    {"BPEL_PM_PROCESS_COL_NAME","BPEL PM Process Name"},

    {"BPEL_RECOVERY_QUEUE_STABLE","BPEL Process Manager Recovery Queue"},

    {"BPEL_PM_DOMAIN_COL_DESC","BPEL PM Domain Name"},

    {"CREDS_BPEL_MON_CREDS","Monitoring Administrator Credentials"},

    {"BPEL_PM_OPEN_INST_COL_NAME","Open Instances"},

    {"BPEL_PM_MAXTIME_PROCESS_COL_DESC","Maximum Time Since Last Collection"},

    {"BPEL_PM_DOMAIN_NAME_PERF_COL_SNAME","BPEL PM Domain Name"},

    {"CREDS_BPEL_MON_PASSWORD","Monitoring Administrator Password"},

    {"BPEL_PM_COMPLETED_INSTANCES_COL_SNAME","Completed Instances"},

    {"BPEL_PM_OPEN_INSTANCES_LOAD_COL_NAME_PROC","Opened Instances Since Last Collection (BPEL Process)"},

    {"BPEL_PM_MAXTIME_PROCESS_COL_SNAME","Maximum Time Since Last Collection"},

    {"BPEL_PM_AVGTIME_PROCESS_COL_SNAME","Average Time Since Last Collection"},

    {"BPEL_PM_AVGTIME_PROCESS_COL_NAME","Average Time Since Last Collection"},

    {"BPEL_PM_COMPLETED_INSTANCES_COL_DESC","Completed Instances"},

    {"BPEL_PM_CLOSED_INSTANCES_LOAD_COL_NAME_PROC","Closed Instances Since Last Collection (BPEL Process)"},

    {"BPEL_PM_DOMAIN_NAME_PERF_COL_DESC","BPEL PM Domain Name"},

    {"BPEL_PM_PROCESS_NAME_PERF_COL_NAME","BPEL Process Name"},

    {"CREDS_BPEL_DB_USERNAME","BPEL Repository Username"},

    {"CREDS_BPEL_DB_PASSOWORD","BPEL Repository Password"},

    {"BPEL_PM_OPEN_INSTANCES_LOAD_PROC","Opened Instances Since Last Collection (BPEL Process)"},

    {"BPEL_PM_PROCESS_PERF_STABLE","BPEL PM Process Aggregate Metrics"},

    {"oracle_bpel_process","Oracle BPEL PRocess"},

    {"BPEL_PM_CLIENT_PROCESS_SOAP_EP_COL_NAME","SOAP End Point"},

    {"BPEL_RECOVERY_QUEUE_TABLE","BPEL Process Manager Recovery Queue"},

    {"BPEL_PM_PROCESS_STATISTICS_TABLE_TC","BPEL Process Manager Process Metrics"},

    {"BPEL_PM_PROCESS_STATISTICS_STABLE_TC","BPEL Process Manager Process Metrics"},

  

    {"CREDS_BPEL_BW_MON_PASSWORD","Administrator Password for BPEL Process Manager"},

    {"CREDS_BPEL_BW_MON_CREDS","Administrator Credentials for BPEL Process Manager"},

  };
}
