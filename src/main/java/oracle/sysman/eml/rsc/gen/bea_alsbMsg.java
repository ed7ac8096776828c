/*
 * Supplies English display text for Service Bus monitoring as a Java resource bundle. A single
 * static table pairs string keys with labels, column headings, descriptions and alert message
 * patterns. ListResourceBundle calls getContents to obtain that table and builds its own key
 * lookup from it the first time any key is requested, so getString, getObject and getKeys on an
 * instance are all answered from these rows. The class keeps no per-instance state, so instances
 * are interchangeable and need no setup before lookups. Message patterns carry {0}, {1} and {2}
 * placeholders, which the bundle returns as plain text for the caller to fill.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class under its fully qualified name. Because the name has
 * no locale suffix, this is the base bundle: locale-specific bundles with the same base name chain
 * to it as their parent, so a key they lack is looked up here. If a key is missing here as well,
 * getString throws MissingResourceException. Keys are case-sensitive, so an upper-case key and its
 * lower-case spelling are separate entries.
 */
public class bea_alsbMsg extends ListResourceBundle
{

  /**
   * Returns the shared static array itself, not a copy, so every instance hands the same rows to
   * ListResourceBundle. ListResourceBundle reads the rows once, on the first lookup, and then
   * answers from its own map, so later changes to the array are not seen by an instance that has
   * already loaded. Each row must hold a non-null key at index 0 and a non-null value at index 1;
   * a null in either place makes that first lookup fail with NullPointerException.
   */
  public Object[][] getContents()
  {
    // Every value in the table is a String, so getString can cast any entry without error. If a
    // non-String value were added, getString would throw ClassCastException for that key, while
    // getObject would still return the value.
    return contents;
  }

  /**
   * Each row pairs a key with its display text, and the rows are put into a map in array order
   * when the bundle loads, so where a key appears twice the later row wins. For example,
   * SRMET_WSO_LABEL first holds the End Point Operation text and later the WebService Operation
   * text, so getString returns the WebService Operation text. Repeats of OSB_SRMET_LABEL or
   * USERNAME_LABEL carry identical text, so their order changes nothing. Patterns come back
   * unformatted: calling MessageFormat.format on the OSB_FR_DC value with the argument 12.5 yields
   * "Failure Rate is 12.5%".
   */
  static final Object[][] contents = {

    { "EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}" },
    { "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}" },
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE",
    "Alert for {0} is cleared" },
    { "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY",
    "Alert for {0} for {1} is cleared" },
    { "ORACLE_SVCBUS_NAME", "Service Bus" },
    { "ORACLE_SVCBUS_DESC", "Service Bus" },
    { "ORACLE_SVCBUS_VER_LABEL", "Oracle Service Bus Version" },
    { "ORACLE_SVCBUS_VER_NAME", "Oracle Service Bus Version" },
    { "ORACLE_SVCBUS_CP_LABEL", "Oracle Service Bus Classpath" },
    { "ORACLE_SVCBUS_CP_NAME", "Oracle Service Bus Classpath" },
    { "ORACLE_SVCBUS_ASSOC_LABEL",
    "Parent Weblogic Managed Server" },
    { "ORACLE_SVCBUS_ASSOC_NAME",
    "Parent Weblogic Managed Server" },
    { "ORACLE_SVCBUS_PSURL_LABEL",
    "Server URL to access Proxy services" },
    { "ORACLE_SVCBUS_PSURL_NAME",
    "Server URL to access Proxy services" },
    { "MACHINENAME_LABEL",
    "Oracle Weblogic Administration Server Host" },
    { "MACHINENAME_NAME",
    "Weblogic Administration Server Host" },
    { "PORT_LABEL",
    "Oracle Weblogic Administration Server Port" },
    { "PORT_NAME",
    "Weblogic Administration Server Port" },
    { "WL_VERSION_LABEL",
    "Oracle Weblogic Version" },
    { "WL_VERSION_NAME",
    "Oracle Weblogic Version" },
    { "WL_VERSION_CAT_LABEL",
    "Oracle Weblogic Version Category" },
    { "WL_VERSION_CAT_NAME",
    "Oracle Weblogic Version Category" },
    { "USERNAME_LABEL",
    "Oracle Weblogic Administrator Username" },
    { "USERNAME_NAME",
    "Oracle Weblogic Administrator Username" },
    { "PASSWORD_LABEL",
    "Oracle Weblogic Administrator Password" },
    { "PASSWORD_NAME",
    "Oracle Weblogic Administrator Password" },
    { "KEYSTOREFILE", "Oracle Weblogic Keystore Filename" },
    { "OSB_RESPONSE_LABEL", "Response" },
    { "OSB_RESPONSE_NAME", "Response Metric" },
    { "OSB_RESPONSE_DESC", "Response Metric" },

    {"OSB_SRMET_LABEL", "Service Bus Proxy Service Metrics"},
    {"OSB_SRMET_NAME", "OSB Proxy Service Metrics"},
    {"OSB_SRMET_BUSINESS_LABEL", "Service Bus Business Service Metrics"},
    {"OSB_SRMET_BUSINESS_NAME", "OSB Business Service Metrics"},
    {"OSB_SRMET_DESC", "Service Metrics"},
    
    {"OSB_SERVICE_NAME_COL_NAME", "Service Name"},
    {"OSB_SERVICE_NAME_COL_SNAME", "Service Name"},
    {"OSB_SERVICE_NAME_COL_DESC", "Service Name"},
    
    {"OSB_PROJECT_NAME_COL_NAME", "Project Name"},
    {"OSB_PROJECT_NAME_COL_SNAME", "Project Name"},
    {"OSB_PROJECT_NAME_COL_DESC", "Project Name"},
    
    {"OSB_SERVICE_TYPE_COL_NAME", "Service Type"},
    {"OSB_SERVICE_TYPE_COL_SNAME", "Service Type"},
    {"OSB_SERVICE_TYPE_COL_DESC", "Service Type"},    
    
    {"OSB_SERVICE_TOTAL_OPEN_CNT_COL_SNAME", "Total Open Instance Count"},
    {"OSB_SERVICE_TOTAL_OPEN_CNT_COL_DESC", "Total Open Instance Count"},      
    
    {"OSB_SERVICE_TOTAL_ERROR_CNT_COL_SNAME", "Total Error Instance Count"},
    {"OSB_SERVICE_TOTAL_ERROR_CNT_COL_DESC", "Total Error Instance Count"}, 
    
    {"OSB_SERVICE_TOTAL_AVG_COL_SNAME", "Total Response Time"},
    {"OSB_SERVICE_TOTAL_AVG_COL_DESC", "Total Response Time"},
    
    {"OSB_SERVICE_MIN_COL_NAME", "Minimum Response Time (ms - since startup)"},
    {"OSB_SERVICE_MIN_COL_SNAME", "Minimum Response Time"},
    {"OSB_SERVICE_MIN_COL_DESC", "Minimum Response Time"},    
    
    {"OSB_SERVICE_MAX_COL_NAME", "Maximum Response Time (ms - since startup)"},
    {"OSB_SERVICE_MAX_COL_SNAME", "Maximum Response Time "},
    {"OSB_SERVICE_MAX_COL_DESC", "Maximum Response Time"},
    
    {"OSB_SERVICE_PATH_COL_NAME", "Path"},
    {"OSB_SERVICE_PATH_COL_SNAME", "Path"},
    {"OSB_SERVICE_PATH_COL_DESC", "Path"},    
            
    {"OSB_SERVICE_ID_COL_NAME", "Service ID"},
    {"OSB_SERVICE_ID_COL_SNAME", "Service ID"},
    {"OSB_SERVICE_ID_COL_DESC", "Service ID"},   


    
    
    
    
    
    {"OSB_SERVICE_TOTAL_WSS_CNT_COL_SNAME", "Webservice Security Violation Count"},
    {"OSB_SERVICE_TOTAL_WSS_CNT_COL_DESC", "Total Webservice Security Violation Count"},

    {"OSB_SERVICE_OPEN_CNT_COL_SNAME", "Open Instance Count"},
    {"OSB_SERVICE_OPEN_CNT_COL_DESC", "Open Instance Count"},    

    {"OSB_SERVICE_ERROR_CNT_COL_SNAME", "Error Instance Count"},
    {"OSB_SERVICE_ERROR_CNT_COL_DESC", "Error Instance Count"},

    {"OSB_SERVICE_WSS_CNT_COL_SNAME", "Webservice Security Violation Count"},
    {"OSB_SERVICE_WSS_CNT_COL_DESC", "Webservice Security Violation Count"},

    {"OSB_SERVICE_AVG_COL_SNAME", "Average Response Time"},
    {"OSB_SERVICE_AVG_COL_DESC", "Average Response Time"},


    {"OSB_SERVICE_FRATE_COL_SNAME", "Failure Rate"},
    {"OSB_SERVICE_FRATE_COL_DESC", "Failure Rate"},    

    
    {"OSB_SERVICE_THROUGHPUT_COL_SNAME", "Open Invocations (per minute)"},
    {"OSB_SERVICE_THROUGHPUT_COL_DESC", "Open Instances Throughput"},
    
    {"OSB_SVC_DETAILMET_LABEL", "Service Details Metrics"},
    {"OSB_SVC_DETAILMET_NAME", "OSB Service Details Metrics"},
    {"OSB_SVC_DETAILMET_DESC", "Service Details Metrics"},
    
    {"OSB_CREATED_BY_COL_NAME", "Created User"},
    {"OSB_CREATED_BY_COL_SNAME", "Created User"},
    {"OSB_CREATED_BY_COL_DESC", "Created User"},
    
    {"OSB_CREATED_TIME_COL_NAME", "Created Time"},
    {"OSB_CREATED_TIME_COL_SNAME", "Created Time"},
    {"OSB_CREATED_TIME_COL_DESC", "Created Time"},

    {"OSB_MODIFIED_BY_COL_NAME", "Last Modified User"},
    {"OSB_MODIFIED_BY_COL_SNAME", "Last Modified User"},
    {"OSB_MODIFIED_BY_COL_DESC", "Last Modified User"},

    {"OSB_MODIFIED_TIME_COL_NAME", "Last Modified Time"},
    {"OSB_MODIFIED_TIME_COL_SNAME", "Last Modified Time"},
    {"OSB_MODIFIED_TIME_COL_DESC", "Last Modified Time"},

    {"OSB_CSD_COL_NAME", "Contains Sensitive Data"},
    {"OSB_CSD_COL_SNAME", "Contains Sensitive Data"},
    {"OSB_CSD_COL_DESC", "Contains Sensitive Data"},

    {"OSB_MDD_VER_COL_NAME", "Version"},
    {"OSB_MDD_VER_COL_SNAME", "Version"},
    {"OSB_MDD_VER_COL_DESC", "Version"},
    
    {"OSB_EPURI_COL_NAME", "End Point URI"},
    {"OSB_EPURI_COL_SNAME", "End Point URI"},
    {"OSB_EPURI_COL_DESC", "End Point URI"},
    
    {"OSB_PROTOCOL_COL_NAME", "Protocol"},
    {"OSB_PROTOCOL_COL_SNAME", "Protocol"},
    {"OSB_PROTOCOL_VER_COL_DESC", "Protocol"},

    {"OSB_LBA_COL_NAME", "Load Balance Algorithm"},
    {"OSB_LBA_COL_SNAME", "Load Balance Algorithm"},
    {"OSB_LBA_VER_COL_DESC", "Load Balance Algorithm"},
    
    {"OSB_SVC_STATUSMET_LABEL", "Service Status Metrics"},
    {"OSB_SVC_STATUSMET_NAME", "OSB Service Status Metrics"},
    {"OSB_SVC_STATUSMET_DESC", "Service Status Metrics"},
    
    {"OSB_SERVICE_STATUS_COL_NAME", "Service Status"},
    {"OSB_SERVICE_STATUS_COL_SNAME", "Service Status"},
    {"OSB_SERVICE_STATUS_VER_COL_DESC", "Service Status"},

    {"SRMET_LABEL", "OSB Service Resource Details Metrics"},
    {"SRMET_DESC", "Service Resource Details Metrics"},

    {"OSB_RESOURCE_ID_COL_NAME", "Resource Name"},
    {"OSB_RESOURCE_ID_COL_SNAME", "Resource Name"},
    {"OSB_RESOURCE_ID_COL_DESC", "Resource Name"},
    
    {"OSB_RESOURCE_TYPE_COL_NAME", "Resource Type"},
    {"OSB_RESOURCE_TYPE_COL_SNAME", "Resource Type"},
    {"OSB_RESOURCE_TYPE_COL_DESC", "Resource Type"} ,
    
    {"SRMET_URI_LABEL", "End Point URI Resource  Details Metrics"},
    {"SRMET_URI_DESC", "End Point URI Resource Details Metrics"},
    
    {"OSB_SERVICE_URI_OPEN_CNT_COL_SNAME", "Open Instance Count (End Point URI)"},
    {"OSB_SERVICE_URI_OPEN_CNT_COL_DESC", "Open Instance Count (End Point URI)"},
    
    {"OSB_SERVICE_URI_ERROR_CNT_COL_SNAME", "Error Instance Count (End Point URI)"},
    {"OSB_SERVICE_URI_ERROR_CNT_COL_DESC", "Error Instance Count (End Point URI)"},

    {"OSB_SERVICE_URI_AVG_COL_SNAME", "Average Response Time (End Point URI)"},
    {"OSB_SERVICE_URI_AVG_COL_DESC", "Average Response Time (End Point URI)"},

    {"SRMET_WSO_LABEL", "End Point Operation Resource  Details Metrics"},
    {"SRMET_WSO_DESC", "End Point Operation Resource Details Metrics"},
    
    {"OSB_SERVICE_WSO_OPEN_CNT_COL_SNAME", "Open Instance Count"},
    {"OSB_SERVICE_WSO_OPEN_CNT_COL_DESC", "Open Instance Count (End Point Operation)"},
    
    {"OSB_SERVICE_WSO_ERROR_CNT_COL_SNAME", "Error Instance Count"},
    {"OSB_SERVICE_WSO_ERROR_CNT_COL_DESC", "Error Instance Count (End Point Operation)"},

    {"OSB_SERVICE_WSO_AVG_COL_SNAME", "Average Response Time"},
    {"OSB_SERVICE_WSO_AVG_COL_DESC", "Average Response Time (End Point Operation)"},

    {"SRMET_FC_LABEL", "Flow Component Resource  Details Metrics"},
    {"SRMET_FC_DESC", "Flow Component Resource Details Metrics"},
    
    {"OSB_SERVICE_FC_OPEN_CNT_COL_SNAME", "Open Instance Count (Flow Component)"},
    {"OSB_SERVICE_FC_OPEN_CNT_COL_DESC", "Open Instance Count (Flow Component)"},
    
    {"OSB_SERVICE_FC_ERROR_CNT_COL_SNAME", "Error Instance Count (Flow Component)"},
    {"OSB_SERVICE_FC_ERROR_CNT_COL_DESC", "Error Instance Count (Flow Component)"},

    {"OSB_SERVICE_FC_AVG_COL_SNAME", "Average Response Time (Flow Component)"},
    {"OSB_SERVICE_FC_AVG_COL_DESC", "Average Response Time (Flow Component)"},

    {"OSB_SVC_DEP_LABEL", "Service Dependency Metrics"},
    {"OSB_SVC_DEP_DESC", "Service Dependency Metrics"},
    
    {"OSB_DSERVICE_ID_COL_NAME", "Dependent Service ID"},
    {"OSB_DSERVICE_ID_COL_SNAME", "Dependent Service ID"},
    {"OSB_DSERVICE_ID_COL_DESC", "Dependent Service ID"},
    
    {"OSB_SERIAL_ID_COL_NAME", "Serial No"},
    {"OSB_SERIAL_ID_COL_SNAME", "Serial No"},
    {"OSB_SERIAL_ID_COL_DESC", "Serial No"},
    
    {"GOS_ECM_LABEL", "Global Operation Setting Metrics"},
    {"GOS_ECM_DESC", "Global Operation Settings"},

    {"PRCM_ECM_LABEL", "Proxy Resource Configuration Metrics"},
    {"PRCM_ECM_DESC", "Proxy Resource Configuration Metrics"},

    {"BRCM_ECM_LABEL", "Business Resource Configuration Metrics"},
    {"BRCM_ECM_DESC", "Business Resource Configuration Metrics"},

    {"BTCM_ECM_LABEL", "Business Transport Configuration Metrics"},
    {"BTCM_ECM_DESC", "Business Transport Configuration Metrics"},

    {"RDBD_ECM_LABEL", "Service Bus Reporting Database Details"},
    {"RDBD_ECM_DESC", "OSB Reporting Database Details"},

    {"JMSQCM_ECM_LABEL", "JMS Queue Configuration Metrics"},
    {"JMSQCM_ECM_DESC", "JMS Queue Configuration Metrics"},

    {"OSBDB_LABEL", "OSB Reporting DB Detail Metrics"},
    {"OSBDB_DESC", "OSB Reporting DB Detail Metrics"},

    {"FEDC_ECM_LABEL", "Front End Detail Configuration Metrics"},
    {"FEDC_ECM_DESC", "Front End Detail Configuration Metrics"},
    
    {"OSB_SARMET_LABEL", "SLA Alert Metrics"},
    {"OSB_SARMET_NAME", "SLA Alert Metrics"},    
    {"OSB_SARMET_DESC", "SLA Alert Metrics"},

    {"OSB_SLASFT_COL_SNAME", "Total SLA Severity Fatal Alerts"},
    {"OSB_SLASFT_COL_DESC", "Total SLA Severity Fatal Alerts"},

    {"OSB_SLASCT_COL_SNAME", "Total SLA Severity Critical Alerts"},
    {"OSB_SLASCT_COL_DESC", "Total SLA Severity Critical Alerts"},

    {"OSB_SLASMT_COL_SNAME", "Total SLA Severity Major Alerts"},
    {"OSB_SLASMT_COL_DESC", "Total SLA Severity Major Alerts"},

    {"OSB_SLASMIT_COL_SNAME", "Total SLA Severity Minor Alerts"},
    {"OSB_SLASMIT_COL_DESC", "Total SLA Severity Minor Alerts"},

    {"OSB_SLASWT_COL_SNAME", "Total SLA Severity Warning Alerts"},
    {"OSB_SLASWT_COL_DESC", "Total SLA Severity Warning Alerts"},

    {"OSB_SLASF_COL_SNAME", "SLA Severity Fatal Alerts"},
    {"OSB_SLASF_COL_DESC", "SLA Severity Fatal Alerts"},

    {"OSB_SLASC_COL_SNAME", "SLA Severity Critical Alerts"},
    {"OSB_SLASC_COL_DESC", "SLA Severity Critical Alerts"},

    {"OSB_SLASM_COL_SNAME", "SLA Severity Major Alerts"},
    {"OSB_SLASM_COL_DESC", "SLA Severity Major Alerts"},

    {"OSB_SLASMI_COL_SNAME", "SLA Severity Minor Alerts"},
    {"OSB_SLASMI_COL_DESC", "SLA Severity Minor Alerts"},

    {"OSB_SLASW_COL_SNAME", "SLA Severity Warning Alerts"},
    {"OSB_SLASW_COL_DESC", "SLA Severity Warning Alerts"},    
    
    {"OSB_SRMET_ACT_LABEL",
    "Service Action Detail Metrics"},
    {"OSB_SRMET_ACT_NAME",
    "OSB Service Action Detail Metrics"},
    {"OSB_SRMET_ACT_DESC",
    "Service Action Metrics"},

    {"OSB_ACTION_NAME_COL_NAME", "Action Name"},
    {"OSB_ACTION_NAME_COL_SNAME", "Action Name"},
    {"OSB_ACTION_NAME_COL_DESC", "Action Name"},

    {"OSB_LABEL_NAME_COL_NAME", "Label Name"},
    {"OSB_LABEL_NAME_COL_SNAME", "Label Name"},
    {"OSB_LABEL_NAME_COL_DESC", "Label Name"},

    {"OSB_ACTION_TYPE_COL_NAME",
    "Action Type"},
    {"OSB_ACTION_TYPE_COL_SNAME",
    "Action Type"},
    {"OSB_ACTION_TYPE_COL_DESC",
    "Action Type"},

    {"OSB_ACTION_PARENT_COL_NAME", "Parent Details"},
    {"OSB_ACTION_PARENT_COL_SNAME", "Parent Details"},
    {"OSB_ACTION_PARENT_COL_DESC", "Parent Details"},
 
    {"OSB_ACTION__EXT_PARENT_COL_NAME", "Extended Parent Details"},
    {"OSB_ACTION_EXT_PARENT_COL_SNAME", "Extended Parent Details"},
    {"OSB_ACTION_EXT_PARENT_COL_DESC", "Extended Parent Details"},

    {"OSB_ACTION_OPEN_CNT_COL_SNAME", "Open Instance Count(Action-level)"},
    {"OSB_ACTION_OPEN_CNT_COL_DESC", "Open Instance Count(Action-level)"},

    {"OSB_ACTION_AVG_COL_SNAME", "Average Response Time(Action-level)"},
    {"OSB_ACTION_AVG_COL_DESC", "Average Response Time(Action-level)"},
    

    { "Response_Status_down", "OSB target status is down." },
    { "Response_Status_down_clear", "OSB target status is up." },
    { "OSB_CS_TOTAL_DC",
    "Total number of opened invocations are {0}" },
    { "OSB_CS_TOTAL_DC_clear",
    "CLEARED - Total number of opened invocations are {0}" },
    { "OSB_ES_TOTAL_DC",
    "Total number of faulted invocations are {0}" },
    { "OSB_ES_TOTAL_DC_clear",
    "CLEARED - Total number of faulted invocations are {0}" },
    { "OSB_AS_TOTAL_DC",
    "Total average response time is {0}" },
    { "OSB_AS_TOTAL_DC_clear",
    "CLEARED - Total average response time is {0}" },
    { "OSB_WSS_TOTAL_DC",
    "Total number of webservice security violation invocations are {0}" },
    { "OSB_WSS_TOTAL_DC_clear",
    "CLEARED - Total number of webservice security violation invocations are {0}" },
    { "OSB_CS_DC_clear",
    "CLEARED - Number of opened invocations  is {0}" },
    { "OSB_ES_DC_clear",
    "CLEARED - Number of faulted invocations is {0}" },
    { "OSB_AS_DC_clear",
    "CLEARED - Average response time in ms {0}" },
    { "OSB_WSS_DC_clear",
    "CLEARED - Number of webservice security violation invocations is {0}" },
    { "OSB_FR_DC", "Failure Rate is {0}%" },
    { "OSB_FR_DC_clear",
    "CLEARED - Failure Rate since last collection is {0}" },
    { "Service_Response_Status_down", "OSB Service status is down." },
    { "Service_Response_Status_down_clear",
    "CLEARED - OSB Service status is down." },
    { "ORACLE_SVCBUS_VER_LABEL",
    "Oracle Service Bus Version" },
    { "ORACLE_SVCBUS_VER_NAME",
    "Oracle Service Bus Version" },
    { "ORACLE_SVCBUS_CP_LABEL",
    "Oracle Service Bus Classpath" },
    { "ORACLE_SVCBUS_CP_NAME",
    "Oracle Service Bus Classpath" },
    { "USERNAME_LABEL",
    "Oracle Weblogic Administrator Username" },
    { "USERNAME_NAME",
    "Oracle Weblogic Administrator Username" },
    { "PASSWORD_LABEL",
    "Oracle Weblogic Administrator Password" },
    { "PASSWORD_NAME",
    "Oracle Weblogic Administrator Password" },
    { "OSB_SVC_STATUS_COL_NAME" , "Status" },
    { "OSB_SVC_STATUS_COL_SNAME" , "Status" },
    { "OSB_SVC_STATUS_VER_COL_DESC" , "Status" },
    { "x1" , "Oracle Service Bus" },
    { "x2" , "Oracle Service Bus" },
    { "x3" , "Oracle Service Bus" },
    { "x" , "Oracle Service Bus Version" },
    { "y1" , "Response" },
    { "y2" , "Response Metric" },
    { "y3" , "Response Metric" },
    {"OSB_ACTION_EXT_PARENT_COL_NAME", "Extended Parent Details"},
    {"oracle_osb_proxy_service_name","Service Bus Proxy Service"},
    {"oracle_osb_business_service_name","Service Bus Business Service"},
    { "OSB_SERVICEMET_LABEL", "OSB Service Metrics" },
    { "OSB_SERVICEMET_NAME", "OSB Service Metrics" },    
    { "OSB_SERVICEMET_DESC", "OSB Service Metrics" },
    { "OSB_LOG_MESSAGE_FILTER_LABEL","Service Bus Log Viewer Message Filter" },
    { "OSB_LOG_MESSAGE_FILTER_NAME","Service Bus Log Viewer Message Filter" },   
  {"OSB_SERVICE_TOTAL_OPEN_CNT_COL_NAME","Open Invocations (since startup)"},
  {"OSB_SERVICE_TOTAL_ERROR_CNT_COL_NAME","Error Invocations (since startup)"},
  {"OSB_SERVICE_TOTAL_AVG_COL_NAME","Response Time (ms - since startup)"},    
{"OSB_SERVICE_TOTAL_WSS_CNT_COL_NAME","WebService Security Violation Invocations (since startup)"},


{"OSB_SERVICE_OPEN_CNT_COL_NAME","Messages (since last collection)"},
{"OSB_SERVICE_ERROR_CNT_COL_NAME","Errors (since last collection)"},
{"OSB_SERVICE_WSS_CNT_COL_NAME","WebService Security Violation Invocations (since last collection)"},
{"OSB_SERVICE_AVG_COL_NAME","Average Response Time (ms)"},
{"OSB_SERVICE_FRATE_COL_NAME","Failure Rate (%)"},
{"OSB_SERVICE_THROUGHPUT_COL_NAME","Open Instances (per minute) "},


{"OSB_SERVICE_URI_OPEN_CNT_COL_NAME","End Point URI : Open Invocations (since last collection)"},
{"OSB_SERVICE_URI_OPEN_CNT_RATE_COL_NAME","End Point URI : Open Invocations (per minute)"},
{"OSB_SERVICE_URI_ERROR_CNT_COL_NAME","End Point URI : Error Invocations (since last collection) "},
{"OSB_SERVICE_URI_ERROR_CNT_RATE_COL_NAME","End Point URI : Error Invocations (per minute)"},
{"OSB_SERVICE_URI_AVG_COL_NAME","End Point URI : Average Response Time (ms) "},
{"SRMET_WSO_LABEL","WebService Operation Resource Details Metrics"},
{"OSB_SERVICE_WSO_OPEN_CNT_COL_NAME","WebService Operation : Open Invocations (since last collection) "},
{"OSB_SERVICE_WSO_OPEN_CNT_RATE_COL_NAME","WebService Operation : Open Invocations (per minute) "},
{"OSB_SERVICE_WSO_ERROR_CNT_COL_NAME","WebService Operation : Error Invocations (since last collection)"},
{"OSB_SERVICE_WSO_ERROR_CNT_RATE_COL_NAME","WebService Operation : Error Invocations (per minute)"},
{"OSB_SERVICE_WSO_AVG_COL_NAME","WebService Operation : Average Response Time (ms)"},
{"OSB_SERVICE_FC_OPEN_CNT_COL_NAME","Flow Component : Open Invocations (since last collection)"},
{"OSB_SERVICE_FC_OPEN_CNT_RATE_COL_NAME","Flow Component : Open Invocations (per minute)"},
{"OSB_SERVICE_FC_ERROR_CNT_COL_NAME","Flow Component : Error Invocations (since last collection) "},
{"OSB_SERVICE_FC_ERROR_CNT_RATE_COL_NAME","Flow Component : Error Invocations (per minute)"},
{"OSB_SERVICE_FC_AVG_COL_NAME","Flow Component : Average Response Time (ms)"},
    
{"OSB_SLASFT_COL_NAME","SLA Severity Fatal Alerts (since startup)"},
{"OSB_SLASCT_COL_NAME","SLA Severity Critical Alerts (since startup)"},
{"OSB_SLASMT_COL_NAME","SLA Severity Major Alerts (since startup)"},
{"OSB_SLASMIT_COL_NAME","SLA Severity Minor Alerts (since startup)"},
{"OSB_SLASWT_COL_NAME","SLA Severity Warning Alerts (since startup)"},
 
{"OSB_SLASF_COL_NAME","SLA Severity Fatal Alerts (since last collection)"},
{"OSB_SLASC_COL_NAME","SLA Severity Critical Alerts (since last collection)"},
{"OSB_SLASM_COL_NAME","SLA Severity Major Alerts (since last collection)"},
{"OSB_SLASMI_COL_NAME","SLA Severity Minor Alerts (since last collection)"},
{"OSB_SLASW_COL_NAME","SLA Severity Warning Alerts (since last collection)"},
{"OSB_SLASF_RATE_COL_NAME","SLA Severity Fatal Alerts (per min)"},
{"OSB_SLASC_RATE_COL_NAME","SLA Severity Critical Alerts (per min)"},
{"OSB_SLASM_RATE_COL_NAME","SLA Severity Major Alerts (per min)"},
{"OSB_SLASMI_RATE_COL_NAME","SLA Severity Minor Alerts (per min)"},
{"OSB_SLASW_RATE_COL_NAME","SLA Severity Warning Alerts (per min)"},
{"OSB_ACTION_OPEN_CNT_COL_NAME","Action-level : Open Invocations (since last collection)"},
{"OSB_ACTION_OPEN_CNT_RATE_COL_NAME","Action-level : Open Invocations (per minute)"},    
{"OSB_ACTION_AVG_COL_NAME","Action-level : Average Response Time (ms)"},    
{"OSB_SRMET_LABEL","Service Bus Proxy Service Metrics"},
{"OSB_SERVICE_OPEN_CNT_RATE_COL_NAME","Open Invocations (per min)"},
{"OSB_SERVICE_ERROR_RATE_CNT_COL_NAME","Error Invocations (per min)"},
{"OSB_SERVICE_WSS_RATE_CNT_COL_NAME","WebService Security Violation Invocations (per min)"},
{"OSB_SRMET_BUSINESS_LABEL", "Service Bus Business Service Metrics"},  
{"osb_proxyservices_rollup_name","Service Bus Proxy Service Details"},

{"OSB_SERVICE_TOTAL_OPEN_CNT_COL_NAME_ROLLUP","Open Invocations (since startup) "},
{"OSB_SERVICE_OPEN_CNT_COL_NAME_ROLLUP","Messages (per minute)"},
{"OSB_SERVICE_ERROR_CNT_COL_NAME_ROLLUP","Errors (per minute)"},
{"OSB_SERVICE_WSS_CNT_COL_NAME_ROLLUP","WebService Security Violation Invocations (per minute)"},
  { "OSB_SLA_FA", "The OSB Severity fatal alerts are {0} (per minute)" },
  { "OSB_SLA_CA", "The OSB Severity critical alerts are {0} (per minute)" },
{ "OSB_SLA_MNA", "The OSB Severity minor alerts are {0} (per minute)" },
{ "OSB_SLA_MJA", "The OSB Severity major alerts are {0} (per minute)" },
{ "OSB_SLA_WA", "The OSB Severity warning alerts are {0} (per minute)" },

{ "OSB_CS_DC_RATE", "The opened invocations are {0} per minute" },
{ "OSB_ES_DC_RATE", "The faulted invocations are {0} per minute" },
{ "OSB_WSS_DC_RATE", "The webservice security violation invocations are {0} per minute" },


{ "OSB_CS_DC",
    "The opened invocations are {0}" },

{ "OSB_ES_DC",
    "The faulted invocations are {0}" },


{ "OSB_AS_DC",
    "Average response time is {0} ms" },

{ "OSB_WSS_DC",
    "The webservice security violation invocations are {0}" },

{ "OSB_TARGET_STATUS",
    "Status" },
    { "PLCM_ECM_LABEL", "Pipeline Resource Configuration Metrics" },
{ "SJCM_ECM_LABEL", "Split-Join Resource Configuration Metrics" },

{ "OSB_P_LABEL", "Service Bus Pipeline Metrics" },
{ "OSB_SJ_LABEL", "Service Bus Split-Join Metrics" },

    { "oracle_osb_pipeline_name", "Service Bus Pipeline" },
    { "oracle_osb_splitjoin_name", "Service Bus Split Join" },
{ "osb_filter_iprop","Optimize Metric Upload" },
{"OracleHome","Service Bus Home"},
};
}
