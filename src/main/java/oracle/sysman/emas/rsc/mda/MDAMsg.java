/*
 * Supplies the English display text for the Middleware Diagnostics Advisor pages as a java.util
 * resource bundle of key/value pairs. A caller asks ResourceBundle for a key and gets back the
 * matching string. The base class ListResourceBundle gets the pairs by calling getContents. That
 * method hands over the one static table held in this class. Some values are plain labels, some
 * carry HTML tags such as <b> and <br>, and some carry {n} placeholders in java.text.MessageFormat
 * syntax for the caller to fill in. The bundle itself returns every string unformatted.
 */
package oracle.sysman.emas.rsc.mda;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name and uses it as the base
 * bundle for that name. A subclass named with a locale suffix, such as MDAMsg_fr, would be tried
 * first for that locale and fall back here for any key it lacks. If a key is missing both there
 * and here, getString throws MissingResourceException rather than returning null. Keys are
 * case-sensitive, so "Name" would not match the NAME entry.
 */
public class MDAMsg extends ListResourceBundle
{

  /**
   * The result is the same static array on every call, not a copy, so changing its rows would
   * change what every user of the class sees. ListResourceBundle reads these pairs when it builds
   * its key lookup table. Each row must hold exactly two elements: a non-null String key first and
   * a non-null value second. A row shaped any other way makes that table-building step fail
   * instead of skipping the row.
   */
  public Object[][] getContents()
  {
    // Returns the shared field directly; the class does no sorting, filtering or locale-dependent
    // choice of rows.
    return contents;
  }

  /**
   * Each inner array is one key/value pair, and the order of rows does not affect lookup with one
   * exception: if a key appears twice, the later row replaces the earlier one in the base class's
   * map. For example, TP_AD4J_LINK is listed twice, so lookups return "Drilldown to JVMD Pages".
   * Placeholder values are MessageFormat patterns. ANALYSIS_WINDOW formatted with 3 gives "3
   * Finding(s)". PERFORMANCE_VALUE with "12", "10:00" and "11:00" gives "12 (10:00 to 11:00)". In
   * THRESHOLDS_MSG_JDBC0001, {0,number,integer} renders its argument as a whole number, so 20
   * becomes 20%. The final modifier fixes only the reference; the rows themselves stay mutable.
   */
  static final Object[][] contents = { 
      {
        "MDA",
        "Middleware Diagnostics Advisor"
      }, 
      {
        "NA",
        "n/a"
      }, 
      {
        "MDA2_TARGET_MENU_ITEM",
        "Middleware Diagnostics Advisor 2.0"
      }, 
      {
        "MDA2_CONFIG_TARGET_MENU_ITEM",
        "Middleware Diagnostics Advisor 2.0 Configuration"
      }, 
      {
        "FINDINGS_SUMMARY",
        "Findings Summary Page"
      },
      {
        "PERFORMANCE_FINDINGS",
        "Diagnostic Findings"
      }, 
      {
        "RESPONSE_FINDINGS",
        "Response Time Findings"
      }, 
      {
        "FINDING_DETAILS",
        "Finding Details"
      },
      {
        "DESCRIPTION",
        "Description"
      }, 
      {
        "NO_RESPONSE_FINDINGS",
        "(No Diagnostic Findings in Past 24 Hours)"
      }, 
      {
        "FINDING",
        "Finding"
      },
      {
        "IMPACT",
        "Impact"
      },
      {
        "TARGET_COMPONENT",
        "Resource"
      }, 
      {
        "MEMORY_FINDINGS",
        "Memory Findings"
      }, 
      {
        "NO_MEMORY_FINDINGS",
        "(No Memory Findings)"
      }, 
      {
        "NO_CAUSES",
        "(No Causes)"
      }, 
      {
        "CAUSE_SUGGESTION",
        "Causes/Suggestion"
      }, 
      {
        "ACTION",
        "Action"
      }, 
      {
        "RELATED_TARGETS",
        "Related Targets for this Finding"
      }, 
      {
        "NO_RELATED_TARGETS",
        "(No Related Targets)"
      }, 
      {
        "RELATED_TARGET_NAME",
        "Target Name"
      }, 
      {
        "RELATED_TARGET_TYPE",
        "Target Type"
      }, 
      {
        "ANALYSIS_INFO",
        "Additional Analysis Information"
      }, 
      {
        "NO_ANALYSIS_INFO",
        "(No Analysis Information)"
      }, 
      {
        "METRIC",
        "Metric"
      }, 
      {
        "VALUE",
        "Value"
      }, 
      {
        "CURRENT_CONFIG",
        "Current Configuration"
      }, 
      {
        "NO_CURRENT_CONFIG",
        "(No Configuration Data)"
      }, 
      {
        "ATTRIBUTE",
        "Attribute"
      }, 
      
      {
        "IMPACTED_METRICS",
        "Impacted Metrics"
      }, 
      {
        "NO_IMPACTED_METRICS",
        "(No Impacted Metrics)"
      },
      {
        "RELATED_PROBLEMS",
        "Related Problems"
      },  
      {
        "PAST_6",
        "6hrs"
      },
      {
        "PAST_12",
        "24hrs"
      },
      {
        "PAST_OCCURENCES",
        "Past Occurrences in"
      },
      {
        "JDBC_POOL_WAIT",
        "Finding Details - JDBC Pool Wait"
      }, 
      {
        "JDBC_EXECUTE",
        "Finding Details - JDBC SQL Execution"
      },
      {
        "CONN_LEAK",
        "Finding Details - JDBC Connection Leak"
      },
      {
        "JDBC_DATA_SOURCE",
        "JDBC Datasource"
      },
      {
        "CONNECT_STRING",
        "Connect String"
      },
      {
        "SUGGESTIONS",
        "Suggestions"
      },
      {
        "WL_LOAD_REPONSE",
        "WebLogic Load and Response"
      },
      {
        "JDBC_LOAD_REPONSE",
        "Datasource Load and Response"
      },
      {
        "CONFIG_TIME_ANALYSIS",
        "Datasource configuration at the time of Analysis"
      }, 
      {
        "EDIT",
        "Edit"
      },   
      {
        "COLLECTED_AT",
        "*Collected at:"
      },
      {
        "CONNECTION_POOL",
        "Maximum Capacity"
      },
      {
        "POOL_DESCRIPTION",
        "The maximum number of physical connections that this connection pool can contain."
      },
      {
        "RES_TIME",
        "Response Time(ms)"
      }, 
      {
        "REQ",
        "Requests(per minute)"
      }, 
      {
        "ANALYSIS_WINDOW",
        "{0} Finding(s)"
      },
      {
        "PERFORMANCE_FINDINGS_SHORT_DESC",
        "MDA Diagnostic Findings"
      },
      {
        "DIAGNOSTICS",
        "Diagnostics"
      },
      {
        "PERF_FINDINGS",
        "Diagnostic Findings"
      },
      {
        "TARGET_COUNT",
        "Target Count"
      },
      {
        "NAME",
        "NAME"
      },
      {
        "POOL_WAIT_SUGGESTION",
        "The maximum capacity of a JDBC Datasource pool indicates the maximum number of physical database connections that can be established within the pool. This setting might have to be increased to match the increase in user load on the server"
      }, 
      {
        "TO",
        "to"
      }, 
      {
        "POOLSIZE_DESC_NLS_ID",
        "There are not enough free connections in the pool for the JDBC Data Source. The waiting requests for connection reservation can result in timeouts or lower throughput."
      }, 
      {
        "LEAK_DESC_NLS_ID",
        "There are reclaimed connections associated with this datasource. This reduces the effective pool size causing requests to pile up thereby increasing response time."
      }, 
      {
        "EXEC_DESC_NLS_ID",
        "SQL Execution is taking a long time. This causes the requests to pile up thereby increasing response time and reducing throughput"
      }, 
      {
        "POOLSIZE_TEXT_NLS_ID",
        "JDBC Pool size is small, wait for connections is high."
      }, 
      {
        "LEAK_TEXT_NLS_ID",
        "Reclaimed connections found for data source. Effective pool size is small."
      }, 
      
      {
        "EXEC_TEXT_NLS_ID",
        "SQL Execution takes a long time."
      },
      {
        "PAGE_TITLE",
        "Deployment of Middleware Diagnostics"
      }, 
      {
        "PAGE_HEADER",
        "Deployment of Middleware Diagnostics"
      }, 
      {
        "TITLE_DESC",
        "Use this page to enable to disable MDA advisor on selected targets"
      },
      {
        "ALL_TARGET_TYPE",
        "All Target Types"
      }, 
      {
        "ENABLE_JOB_STATUS_SUMMARY",
        "MDA enable request status"
      }, 
      {
        "ENABLE_JOB_STATUS_DESC1",
        "MDA enable request job submitted for" 
      },
      {
        "ENABLE_JOB_STATUS_DESC2",
        "Target(s) , please check the job status" 
      },
      {
        "FAIL_INIT",
        "Failed to initialize" 
      },
      {
        "FAIL_INIT_DETAIL",
        "Failed to initialize page model" 
      },
      {
        "OK",
        "OK"
      },
      {
        "CANCEL",
        "CANCEL" 
      },
      {
        "GO",
        "Go" 
      },
      {"PERF_FINDING_ANALYSIS","Performance Finding Analysis"},
      {"TARGET_NAME","Target Name"},
      {"TYPE","Type"},
      {"ENABLE","Enable"},
      {"DISABLE","Disable"},    
      {"CRED_WARNING","Set preferred Credentials for Host and Administrator Credentials for Oracle WebLogic Domain before enabling MDA on the targets"},
      {"VALIDATE_SMY_ENABLE_CMD","Select a target that is not enabled"},
      {"VALIDATE_SMY_DISABLE_CMD","Select a target that is enabled"},
      {"VALIDATE_DET_ENABLE_CMD","Select a target that is not enabled"},
      {"VALIDATE_DET_DISABLE_CMD","Select a target that is enabled"},
      {"NO_TARGETSELECTED_SMY","No target is selected"},
      {"NO_TARGETSELECTED_DET","No target is selected. Select at least one target"},
      {"STATUS","Status"},
      {"DOMAIN_PREF_CRED","Oracle WebLogic Domain Preferred Credentials"},
      {"TO_SET_PREF_CRED","To set preferred credentials for Host targets"},
      {"ORACLE_WEBLOGIC_SERVER","Oracle WebLogic Server"},
      {"MW_DIAGNOSTICS_OPTIONS","Middleware Diagnostics Advisor Configuration"},
      {"PAGE_TEXT","Use this page to enable or disable analysis of Middleware Diagnostics Advisor for targets under this Oracle WebLogic Domain. A prerequisite to enable or disable a server for analysis is to have the JVMD agent deployed."},
      {"PREF_CRED_SUGGESTION","Credentials for Host and Oracle WebLogic Domain needs to be set prior to enable / disable options."},
      {"DEPLOY_AGENT_SUGGESTION","Note:Deploy agent on the target using - Deploy Diagnostics Agents."},
      {"AGENT_NOT_DEPLOYED","AD4J agent not deployed on this target.Deploy agent before enabling it for MDA analysis."},
      {"SELECT","Select"},
      {"ENABLED","Enabled"},
      {"DISABLED","Disabled"},
      {"ALL","All"},
      {"FAILED","Failed"},
      {"NOT_ENABLED","Not Enabled"},
      {"NOT_DEPLOYED","Not Deployed"},
      {"CAPACITYINCREMENT","Capacity Increment"},
      {"INITIALCAPACITY","Initial Capacity"},
      {"MAXCAPACITY","Maximum Capacity"},
      {"CONNECTIONRESERVETIMEOUT","Connection Reserve Timeout"},
      {"INACTIVECONNECTIONTIMEOUT","Inactive Connection Timeout"},
      {"STATEMENTCACHESIZE","Statement Cache Size"},
      {"DEPLOY_STATUS","Deployed"},
      {"DEPLOY","Deploy"},
      {"SEARCH_TYPE","Select Target Type for Search"},
      {"STATUS_ENABLE_DESC","Enable status of the target"},   
      {"INPUT_SEARCH_STR","Input target name for filter"},
      {"IMG_DESC_DEPLOY","Indicate agent deployed status"},
      {"TABLE_SMY","Filtered list of targets under this Oracle WebLogic Domain"},
      {"MDA_FINDING","Middleware Diagnostics Advisor"},
      {"MDA_CONTROL","Middleware Diagnostics Advisor Configuration"},
      {"MDA_OPERATION","{0} operation"},
      {"MDA_EXCEPTION","Exception occurred"},
      {"MDA_JOB_SUBMITTED","A new analysis job is submitted {0}"},
      {"MDA_OPER_SEL","Operation for the selected target"},
      {"MDA_OPER_SUC","{0} operation succeeded for the selected target. {1}"},
      {"MDA_OPER_FAIL","{0} operation failed for the selected target. Check the error logs for details. {1} {2}"},
      {"MDA_SUGGEST_2","To configure a server for analysis, select the corresponding row in the table below and click the Enable or the Disable button."},
      {"MDA_SUGGEST_3","Note: Refresh Oracle WebLogic Domain after the JVMD agent deployment."},
      {"MDA_HIDE_MSG","The user does not have enough privileges to configure MDA (Enable/Disable)."},
      {"IMG_NO_ACCESS","No access to the login user."},
      {"SUGMETRIC","SQL ID"},
      {"SUGVALUE","Total Time Spent (seconds)"},
      {"SUGTEXT","SQL Text"},
      {"NO_SUGGESTION","(No Information)"},
      {"INVOKECOUNT","Invocation Count"},
      {"AVGTIME","Average Time Spent (seconds)"},
      {"SUGGESTION","Most frequent SQL statements against this Database during the analysis"},
      {"NEXT","Next"},
      {"PREVIOUS","Previous"},
      {"REXEC_NLS_ID","The remote call made by this EJB is taking too long to return."},
      {"EJB_EXEC_NLS_ID","The EJB is taking too long to execute."},
      {"EXEC_NLS_ID","The EJB is taking too long to execute."},
      {"REXEC_DESC_NLS_ID"," The current EJB is making outbound invocations to another EJB. The other EJB is taking too long to complete the request. This causes other requests to get backed up thus degrading the throughput and the overall performance of the server."} , 
      {"EJB_EXEC_DESC_NLS_ID","The EJB execution is taking too long to complete. This causes other requests to get backed up thus degrading the throughput and the overall performance of the server."} , 
      {"REMOTE_EJB_EXECUTION","Finding Details - Remote EJB Execution"},
      {"EJB_EXECUTION","Finding Details - EJB Execution"},
      {"SYMPTOM_DESC_NLS","Symptom Desc"},
      {"SYMPTOM_TEXT_NLS","Symptom Text"},
      {"EJB_RESOURCE","EJB Resource"},
      {"EJB_PERFORMANCE","EJB Performance"},
      {"PERFORMANCE_VALUE","{0} ({1} to {2})"},
      {"INTERVAL_VALUE","Diagnostic Findings for Analysis Interval from {0} to {1}"},
      {"DETAILS_HEADER","JDBC Finding Details"},
      {"SUMMARY_HEADER","Findings Summary"},
      {"EJB_DETAILS_HEADER","EJB Finding Details"},
      {"THREAD_DETAILS_HEADER","Thread Lock Finding Details"},
      {"THREAD_FINDING","Finding Details - Thread Lock Finding"},
      {"THREAD_RESOURCE","Thread Resource"},
      {"THREAD_PERFORMANCE","Thread Performance"},
      {"TP_NLS_ID","There are locks that are being waited on by other threads. "},
      {"TP_DESC_NLS_ID","There are threads in the weblogic server that are holding locks for a relatively long time. At the same time there are a number of other threads that are waiting and cannot proceed until these locks are acquired. Therefore the response time of the threads that are waiting will be high causing the overall performance of the server to degrade."},
      {"LOG_LINK","Click to view log details"},
      {"DOMAIN_SUMMARY_HEADER","Domain Findings Summary"},
      {"CLUSTER_SUMMARY_HEADER","Cluster Findings Summary"},
      {"WLS_DISPLAY_NAME","Oracle WebLogic Server"},
      {"WLS_CLUSTER_DISPLAY_NAME","Oracle WebLogic Cluster"},
      {"WLS_DOMAIN_DISPLAY_NAME","Oracle WebLogic Domain"},
      {"TREE_TABLE_NO_TARGETS","No Targets"},
      {"HOST_CRED_ERROR","Could not fetch host credentials from the provided inputs"},
      {"WL_DOMAIN_CRED_ERROR","Could not fetch Oracle WebLogic Domain administrator credentials from the provided inputs"},
      {"HOST_REGION_TITLE","Specify Credentials for the monitoring agent host of the selected target : "},
      {"TIP","Tip"},
      {"TITLE_CRED_HOST","Credentials For Host"},
      {"TITLE_CRED_WLD","Credentials For Domain"},
      {"EJBMETHOD","Method"},
      {"INVOCATIONS","Invocations (%)"},  
      {"LOCKOBJ","Lock Object"},  
      {"THREADCNT","Unique Threads Waiting"},  
      {"WL_DOMAIN_REGION_TITLE","Specify Credentials for WebLogic domain : "},
      {"CONNECTION_LEAK_THROUGHPUT","Average Connection Leaks Throughput"}, 
      {"WAIT_SUCCESS_PERCENTAGE","JDBC Wait Successes (%)"},
      {"ACTIVE_CONNECTIONS_INUSE","Average Active JDBC Connections Count"},
      {"LOG_FOR_JRF","Log Details available only for JRF enabled servers"},
      {"DOMAIN_SP_JOB_TEXT","Use the analysis job specific to this domain"},
      {"DOMAIN_SP_JOB_DESC","Enable the Middleware Diagnostic Analysis using the job specific to this domain. If the job specific to this domain does not exist a new one will be submitted automatically. If this option is not selected the analysis of this target will be submitted to the default job."},
      {"GUIDELINES","Recommendation"},
      {"POOLWAIT_GUIDELINES","The existing capacity of the pool is inadequate to handle the current load. The table titled \"Datasource Configuration at the time of Analysis\" lists the configuration of the datasource. Increasing the Maximum Capacity setting might improve the performance"},
      {"SQLEXEC_GUIDELINES","The SQL statements executed using the datasource are taking a long time to complete. The table titled \"Most frequent SQL statements against this Database during the analysis\" lists the top SQL statements based on the time taken to complete. Tuning these SQLs might improve the performance"},
      {"CONNLEAK_GUIDELINES","The java code that uses this datasource to obtain connections is not closing them leading to connection leaks. The link to the log viewer named \"Click to view log details\" provides the log entries that show the connection leaks. The java code must ensure that the every connection obtained from the pool is closed so as to prevent leaks. The log viewer link is available only for domains that are JRF enabled."},
      {"REJB_GUIDELINES","The current EJB makes an outbound call to a remote EJB that takes too long to complete. The table titled \"Analysis Information\" provides the host, port and jndi name of the remote ejb being invoked. Tuning the remote EJB to process requests faster might help improve the performance"}, 
      {"EJBEXEC_GUIDELINES","The specified EJB is taking too long to execute. Use the drill down into JVM diagnostics to view the top java methods executing at the time of analysis. Tuning these methods to execute faster might help improve the performance"},
      {"THREADPOOL_GUIDELINES","There are threads in the JVM holding locks that are being waited upon by many other threads. Use the drill down into the JVM diagnostics to determine the threads holding and waiting on these locks. Improving the design of the code to prevent these situations might help improve the performance"},
      
      {"TP_AD4J_LINK","Drilldown to JVM Diagnostics Pages"},
     {"SQL_DB_LINK","Click to navigate to SQL Details page for this SQL ID"},
      {"TP_AD4J_LINK","Drilldown to JVMD Pages"},
      {"MDA_DISABLED_SERVER","Middleware Diagnostics Advisor is currently disabled for this server."},
      {"MDA_DISABLED_DOMAIN","Middleware Diagnostics Advisor is currently disabled for all servers in this domain."},
      {"MDA_DISABLED_CLUSTER","Middleware Diagnostics Advisor is currently disabled for all servers in this cluster."},
      {"LINK_TO_DEPLOYER","Click to enable Middleware Diagnostics Advisor"},
      {"SERVER_SUMMARY_PAGE_TEXT","This page displays the diagnostic findings for the WebLogic Server. The diagnostic findings are generated (if any) on an hourly basis and are represented using icons on the chart below. Selecting an icon will list all the findings for that time period in the diagnostic findings table available below the chart."},
      {"DOMAIN_SUMMARY_PAGE_TEXT","This page displays the diagnostic findings for the all the Middleware Diagnostics Advisor enabled servers in this WebLogic Domain. The diagnostic findings are generated (if any) on an hourly basis and are represented using icons on the chart below. Selecting an icon will list all the findings for that time period in the diagnostic findings table available below the chart."},
      {"CLUSTER_SUMMARY_PAGE_TEXT","This page displays the diagnostic findings for the all the Middleware Diagnostics Advisor enabled servers in this WebLogic Cluster. The diagnostic findings are generated (if any) on an hourly basis and are represented using icons on the chart below. Selecting an icon will list all the findings for that time period in the diagnostic findings table available below the chart."},
      {"PAST_OCCURENCES_TOOL_TIP","Represents the past occurrences of this finding with respect to the selected time interval"},
      {"MDA_COMMUNICATION_EXCEPTION_MSG","Could not connect to the target server because of a communication problem. Make sure the target server is up."},
      {"MDA_SECURITY_EXCEPTION_MSG","Could not connect because of a security check failure, make sure you are providing the right Credentials for Domain."},
      {"MDA_JVMD_PROBLEM_MSG","Either the Java diagnostics (JVMD) agent is not deployed or is down or the war file excluding MDA was deployed manually. The Middleware Diagnostics Advisor (MDA) is available only when the agent has been deployed using the OEM UI deployer or the JVMD agent ear file supporting MDA has been deployed."},
      {"MDA_GENERAL_EXCEPTION_MSG","Unknown exception occurred.Refer logs for more information."},
      {"MDA_TARGET_NAME_UNAVAILABLE","Target name is not available"},
      {"MDA_TARGET_TYPE_UNAVAILABLE","Target type is not available"},
      {"MDA_FREQUENCY_UNAVAILABLE","Frequency is not available"},
      {"MDA_JMX_SERVICE_UNAVAILABLE","JMX Service URL is not available"},
      {"MDA_OPERATION_NAME_UNAVAILABLE","Operation name is not available"},
      {"MDA_EFFICIENCY_UNAVAILABLE","Efficiency is not available"},
      {"MDA_INEFFICIENCY_UNAVAILABLE","Inefficiency is not available"},
      {"MDA_TRUST_STORE_UNAVAILABLE","Trust store is not available"},
      {"MDA_JAVA_PATH_UNAVAILABLE","Java path is not available"},
      {"MDA_INVALID_HOST_CRED_MSG","Could not connect because of a security check failure, make sure you are providing the right Credentials for Host."},
      {"JMS_WAIT_RECOMMENDATION_SUMMARY","Slow down the incoming message rate/size to bring down the error rate"},
      {"JMS_EXE_RECOMMENDATION_SUMMARY","Increase the Message Driven Bean Threads to bring down the error rate."},
      {"JMS_EXE_FINDING_HEADER","Finding Details - JMS Queue Slow Processing"},
      {"JMS_WAIT_FINDING_HEADER","Finding Details - JMS Delayed Message Delivery"},
      {"JMS_RESOURCE","JMS Resource"},
      {"JMS_EXE_DEFAULT_DESC_NLS_ID","The queue processing is slow. As a result messages are being processed much slower than they are being received. This may cause the queue to grow and eventually lead of Out of Memory errors."},
      {"JMS_EXE_DEFAULT_DESC_NLS_TEXT","Message processing is slow."},
      {"JMS_WAIT_DEFAULT_DESC_NLS_ID","The time taken to pick up a message for processing is higher than the specified time. As a result messages are spending more time in the Queue than expected."},
      {"JMS_WAIT_DEFAULT_DESC_NLS_TEXT","Delivery of message is delayed"},
      {"JMS_QUEUE_LOAD_REPONSE","Messages Stored"},
      {"JMS_EXE_TIME_OUT_DESC_NLS_ID","There are many messages that got picked from the queue for processing, but the processing did not finish due to a transaction timeout. This is indicative of an issue with the business process associated with the message taking a long time to execute. This can be corrected by either reducing the time taken to process the messages or increasing the transaction timeout setting associated with the queue. In case of batch processing this can be corrected by decreasing the number of messages processed in a single batch."},
      {"JMS_EXE_TIME_OUT_DESC_NLS_TEXT","High number of messages reprocessed due to transaction Timeout"},
      {"JMS_TIMEOUT_RECOMMENDATION_SUMMARY","Increase the transaction timeout period for the consuming Message Driven Bean to avoid timeouts."},
      {"JMS_TIMEOUT_FINDING_HEADER","Finding Details - JMS Transaction Timeout"},
      {"JMS_EXE_ROLLBACK_DESC_NLS_ID","There are errors noticed during the processing of the messages. These are causing the messages to be reprocessed thereby reducing the processing efficiency of the queue. These errors could be due to systemic issues such as a resource being down or the message data in an unexpected format."},
      {"JMS_EXE_ROLLBACK_DESC_NLS_TEXT","High number of messages reprocessed due to transaction Rollback"},
      {"JMS_ROLLBACK_RECOMMENDATION_SUMMARY","Make sure the Message Driven Bean that is processing the messages is not facing any system issues such as a resource being down."},
      {"JMS_ROLLBACK_FINDING_HEADER","Finding Details - JMS Transaction Rollback"},
      {"JMS_WAIT_NUMBER_DESC_NLS_ID","A substantial spike has been noted in the number of incoming messages as compared to the normal average rate. As a result the time taken for a message to be picked for processing has increased beyond the stipulated threshold."},
      {"JMS_WAIT_NUMBER_DESC_NLS_TEXT","Large number of messages have slowed down the queue"},
      {"JMS_LARGE_NO_MSG_RECOMMENDATION_SUMMARY","Reduce the number of incoming messages to bring down the error rate."},
      {"JMS_LARGE_NO_MSG_FINDING_HEADER","Finding Details - JMS High Number of Messages"},
      {"JMS_WAIT_SIZE_DESC_NLS_ID","A substantial increase has been noted in the size of incoming messages as compared to the normal average size. As a result the time taken for a message to be picked for processing has increased beyond the stipulated threshold."},
      {"JMS_WAIT_SIZE_DESC_NLS_TEXT","Large sized messages have slowed down the queue"},
      {"JMS_LARGE_SIZE_MSG_RECOMMENDATION_SUMMARY","Reduce the size of incoming messages to bring down the error rate."},
      {"JMS_LARGE_SIZE_MSG_FINDING_HEADER","Finding Details - JMS Large Sized Messages"},
      {"JMS_WAIT_STUCK_DESC_NLS_ID","The queue is stuck and is not processing any new messages received."},
      {"JMS_WAIT_STUCK_DESC_NLS_TEXT","Queue is stuck"},
      {"JMS_QUEUE_STUCK_RECOMMENDATION_SUMMARY","Make sure the Consumer for this queue is active and if there are any resources being accessed by the Consumer, make sure they are up"},
      {"JMS_QUEUE_STUCK_FINDING_HEADER","Finding Details - JMS Queue Stuck"},
      {"TXNTIMEOUTINSECS","JMS Transaction Timeout in seconds"},
      {"ACKNOWLEDGEPOLICY","JMS Acknowledge Policy"},
      {"MAXIMUMMESSAGESIZE","Maximum Message Size (bytes)"},
      {"CONFIG_PARAMETERS","Configuration Parameters"},
      {"BYTESMAXIMUM","Bytes Maximum"},
      {"MESSAGESMAXIMUM","Messages Maximum"},
      {"VALUE_NOT_SET","Value not set"},
      {"JMS_TRANSACTION_TIMEOUT","Average Transaction Timeouts (per minute)"},
	  {"JMS_TRANSACTION_ROLLBACK","Average Transaction Rollbacks (per minute)"},
	  {"JMS_TRANSACTION_COMMIT","Average Transaction Commits (per minute)"},
	  {"MDA_FINDING_SUMMARY","This demonstration shows you how to use Middleware Diagnostics Advisor with Oracle Enterprise Manager Cloud Control 12c."},
      {"JMS_DESTINATION_CONSUMERSACTIVE","Consumers Active"},
	  {"JMS_DESTINATION_STOREDMESSAGESACTIVE","Messages Stored"},
	  {"JMS_DESTINATION_RECEIVEDMESSAGESTHROUGHPUT","Messages Received (per minute)"},
	  {"JMS_DESTINATION_PENDINGMESSAGESACTIVE","Messages Pending"},
	  {"JMS_DESTINATION_STOREDBYTESACTIVE","Bytes Stored"},
	  {"JMS_DESTINATION_RECEIVEDBYTESTHROUGHPUT","Bytes Received (per minute)"},
	  {"JMS_DESTINATION_PENDINGBYTESACTIVE","Bytes Pending"},
      {"MISSING_URL_PARAMETER","The required parameters ({0}) are missing from the URL."},
      {"MDA_PREFERENCES","Middleware Diagnostics Advisor Preferences"},
      {"MDA_PURGE_SETTING_TEXT","Set the number of days after which the MDA-related data stored in the Management Repository should be purged. By default, data older than 31 days is automatically purged."},
	  {"SAVE","Save"},
      {"PURGE_HINT","The value must be a positive integer"},
      {"CONFIG_SUCCESS_MESSAGE","All changes were successfully applied."},
      {"CONFIG_FAIL_MESSAGE","Error while making changes to configuration. Refer the logs more details."},
	  {"UNAVAILABLE","Unavailable"},
      {"MIDDLEWARE_MGMT","Middleware Management"},
      {"APPLY","Apply"},
      { "PURGE_DATA","Purge Data Older Than"},
      { "DAYS", "days"},
      { "SETUP", "Middleware Diagnostic Advisor(MDA) Setup"},
      { "PURGE_CONFIG","Purge Policy"},
      { "RUNTIME_CONFIG", "Analysis Job Configuration"},
      { "DISABLE_MDA", "Skip Analysis Runs for All MDA-Enabled Servers"},
      { "DISABLE_MDA_DESC", "Skips all MDA analysis jobs"},
      { "THRESHOLDS_CONFIG", "Finding Threshold Configuration"},
      { "VIOL_PCT_LABEL","Violations Percentage(%)"},
      { "VIOL_PCT_DESC","Applies to JDBC and JMS findings.<br>Set the threshold or limit (in percentage) beyond which violations should result in a finding."},
      { "JMS_WAIT_THRESHOLD_LABEL","JMS Wait Time(minutes)"},
      { "JMS_WAIT_THRESHOLD_DESC","Applies only to JMS wait time findings.<br>Set the wait time period (in minutes) beyond which any messages picked up will be considered as violations."},
      { "NO_TOP_METHODS_INFO", "(No Top Methods Information)"},
    { "TOP_METHODS", "Top Methods"},
    { "CALLED_COUNT", "Samples"},
    { "METHOD_NAME", "Method Name"},
    { "TOP_METHODS_INFO_MSG", "Top methods are fetched from JVM Diagnostics data"},
    { "ACTIVE_THREADS_CHART","Active Threads by State"},
    { "JDBC_CONN_WAIT_PERCENTAGE","Average Connection Wait (%)"},
    { "JDBC_CONN_WAIT_PERCENTAGE_DESC","Average percentage of connection requests that entered into waiting state."},
    { "JDBC_CONN_WAIT_SUCCESS_PERCENTAGE","Average Connection Wait Success (%)"},
    { "JDBC_CONN_WAIT_SUCCESS_PERCENTAGE_DESC","Average percentage of waiting requests that eventually obtained connection."},
    { "JDBC_CONN_SUCCESS_PERCENTAGE","Average Total Connection Success (%)"},
    { "JDBC_CONN_SUCCESS_PERCENTAGE_DESC","Average percentage of total connection requests that eventually obtained connection."},
    { "ANZ_INFO_INTERVAL"," for Analysis Interval from {0} to {1}"},
    { "THRESHOLDS", "Thresholds"},
    { "CONFIGURE_LINK", "Click Here to Configure Finding Thresholds"},
    { "CHARTS", "Charts"},
    { "METRICS_USED", "Metrics Used"},
    { "JDBC_WAITING_CURRENT","Connection Requests Waiting"},
    {"THRESHOLDS_MSG_JDBC0001","Each <b>sampling interval</b> is of <b>5 </b> seconds.<br>A sampling interval is a <b>violation interval</b> if more than <b>{0,number,integer}%</b> of connection <b>requests</b> that came within the interval and entered into waiting state are <b>still waiting</b> for connection at the end of the sampling interval.<br>The <b>Finding</b> is generated when following condition is met:- <br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br> "},
    {"THRESHOLDS_MSG_JDBC0002","Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> if more than <b>{0,number,integer}%</b> of connection <b>requests</b> that came within the interval and entered into waiting state are <b>still waiting</b> for connection at the end of the sampling interval.<br>The <b>Finding</b> is generated when following conditions are met:- <br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br> (2) If JDBC Connection Pool Configuration attribute <b>'Inactive Connection Timeout'</b> is <b>set</b><br>  (3) The average value of WebLogic Datasource metric <b>Connection Leaks(per minute)</b> is <b>positive</b>.<br>"},
    {"THRESHOLDS_MSG_JDBC0003","Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> if less than <b>{0,number,integer}%</b> of requests that obtained the connection <b>returned back</b> the connection to the pool by the end of the sampling interval.<br>The <b>Finding</b> is generated when following condition is met:- <br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br>"},
    {"THRESHOLDS_MSG_TP0001","This Finding uses the <b>data</b> that is collected by the <b>JVMD Agent</b> that is deployed on the target WebLogic Server.<br>Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> If more than <b>{0,number,integer}%</b> of the <b>distinct Threads</b> that entered into a waiting state for a <b>lock</b> are <b>still waiting</b> by the end of the sampling interval.<br>The <b>Finding</b> is generated when following condition is met:- <br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br>"},
    {"THRESHOLDS_MSG_JMS0001","Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> if the <b>message consumption rate</b> is less than <b>{0,number,integer}%</b> of the <b>incoming rate</b> for the sampling interval.<br>The <b>Finding</b> is generated when following condition is met:- <br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br>"},
    {"THRESHOLDS_MSG_JMS0011","This Finding is <b>relevant</b> only when a <b>Message Driven Bean (MDB)</b> is registered as a Consumer for the given Queue and is deployed on the <b>same WebLogic Managed Server</b>.<br>Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> if the <b>message consumption rate</b> is less than <b>{0,number,integer}%</b> of the <b>incoming rate</b> for the sampling interval.<br>The <b>Finding</b> is generated when following conditions are met :-<br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br>(2) If the <b>majority</b>(greater than 50%) of MDB Transaction <b>Rollbacks</b> are due to <b>Timeouts</b>.<br>"},
    {"THRESHOLDS_MSG_JMS0012","This Finding is <b>relevant</b> only when a <b>Message Driven Bean (MDB)</b> is registered as a Consumer for the given Queue and is deployed on the <b>same WebLogic Managed Server</b>.<br>Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> if the <b>message consumption rate</b> is less than <b>{0,number,integer}%</b> of the <b>incoming rate</b> for the sampling interval.<br>The <b>Finding</b> is generated when following conditions are met :-<br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation intervals</b>.<br>(2) If the <b>majority</b>(greater than 50%) of  MDB Transaction <b>Rollbacks</b> are due to System issues <b>other than Timeouts</b>.<br>"},
    {"THRESHOLDS_MSG_JMS0002","This Finding uses the Finding Configuration Threshold <b>JMS Wait Time(minutes)</b>.<br>A message is considered to have <b>breached the threshold</b> if it is <b>not picked up</b> for processing within <b>{0}</b> minutes and will be marked as a violated message.<br> The <b>Finding</b> is generated when following condition is met:- <br>(1) More than <b>{1}%</b> of the messages that arrived into the queue and <b>violated</b> the <b>{2}</b> minutes threshold during the Analysis interval.<br>"},
    {"THRESHOLDS_MSG_JMS0021", "This Finding uses the Finding Configuration Threshold <b>JMS Wait Time(minutes)</b>.<br>A message is considered to have <b>breached the threshold</b> if it is <b>not picked up</b> for processing within the <b>{0}</b> minutes  and will be marked as a violated message.<br>The <b>Finding</b> is generated when following conditions are met :-<br>(1) More than <b>{1}%</b> of the messages that arrived into the queue and <b>violated</b> the <b>{2}</b> minutes threshold during the Analysis interval.<br>(2) If there are <b>spikes</b> in <b>average size</b> of the the incoming Messages.<br>"},
    {"THRESHOLDS_MSG_JMS0022", "This Finding uses the Finding Configuration Threshold <b>JMS Wait Time(minutes)</b>.<br>A message is considered to have <b>breached the Threshold</b> if it is <b>not picked up</b> for processing within the <b>{0}</b> minutes and will be marked as a violated message.<br>The Finding is generated when following conditions are met :-<br>(1) More than <b>{1}%</b> of the messages that arrived into the queue and <b>violated</b> the <b>{2}</b> minutes threshold during the Analysis interval.<br>(2) If there are <b>spikes</b> in <b>average number</b> of incoming messages.<br>"},
    {"THRESHOLDS_MSG_EJB0001","This Finding uses the <b>data</b> that is collected by the <b>JVMD Agent</b> that is deployed on the target WebLogic Server.<br>Each <b>sampling interval</b> is of <b>5</b> seconds.<br>A sampling interval is a <b>violation interval</b> if less than <b>{0,number,integer}%</b> of the <b>Threads</b> that started <b>executing a EJB Method</b> were able to <b>complete the execution</b> by the end of the sampling interval.<br>The <b>Finding</b> is generated when following conditions are met :-<br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br>(2) If <b>majority</b>(greater than 50%) of the <b>Threads</b> executing <b>EJB</b> Method were found to be in <b>RMI Wait</b> state.<br>"},
    {"THRESHOLDS_MSG_EJB0002","This finding uses the <b>data</b> that is collected by the <b>JVMD Agent</b> that is deployed on the target WebLogic Server.<br>Each <b>sampling interval</b> is of 5 seconds.<br>A sampling interval is a <b>violation interval</b> if less than <b>{0,number,integer}%</b> of the <b>Threads</b> that started <b>executing a EJB Method</b> were able to <b>complete the execution</b> by the end of the sampling interval.<br>The <b>Finding</b> is generated when following condition is met:- <br>(1) More than <b>{1}%</b> of total sampling intervals for a given analysis interval are <b>violation</b> intervals.<br>"}
	  
  };
  
}
