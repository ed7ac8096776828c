/*
 * Supplies the English display text for the Service Bus monitoring pages as a ListResourceBundle,
 * mapping string keys to labels, table column headings, filter captions, status and error
 * messages, and one long HTML licensing notice. The Java ResourceBundle machinery calls
 * getContents, which returns the static contents table, and ListResourceBundle builds its key
 * lookup from those pairs. Callers then read values through getString or getObject by key. Some
 * values contain MessageFormat-style placeholders such as {0} and {1} that callers fill in when
 * formatting. A locale-suffixed class with the same base name would fall back to this base bundle
 * for any key it lacks.
 */
package oracle.sysman.emai.rsc.gc.osb;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle instantiates bundle classes reflectively, so this class must stay
 * public and keep a public no-argument constructor, which the implicit one provides here. Keys are
 * matched exactly and are case-sensitive. A key missing from this table and from every parent
 * bundle makes getString throw MissingResourceException rather than return null, so renaming a key
 * here breaks every caller still using the old name.
 */
public class OSBMsg extends ListResourceBundle{
    
  static final Object[][] contents = {
{"HOME_TAB","Home"},
{"SUMMARY","Summary"},
{"MESH_RESTIME_THROUGHPUT","Throughput"},
{"SERVICE_TABLE","Services"},
{"OSB_SERVICE_TABLE","Services"},
{"EM_SYSTEM_DETAILS","Enterprise Manager System"},
{"AVAILABILITY_LABEL","Availability (%)"},
{"VERSION","Version"},
{"LAST_COLL_TIME_LABEL","Last Collection Time"},
{"ORACLE_WEB_DOMAIN_LABEL","Weblogic Domain"},
{"PROXY_SVC_STATUS_LABEL","Proxy Services"},
{"BUSINESS_SVC_STATUS_LABEL","Business Services"},
{"HOME_SERVICE_TABLE","Top 10 Proxy Services"},
{"GENERAL","General"},
{"SERVICE_DETAILS","Service Details"},
{"PROJECT_LABEL","Project"},
{"SERVICE_TYPE","Service Type"},
{"CREATED_USER","Created User"},
{"EM_SERVICE","Enterprise Manager Service"},
{"REFERENCES","References"},
{"OPERATIONS","Operations"},
{"FLOW_COMPONENTS","Flow Components"},
{"SERVICE_NAME","Service Name"},
{"TYPE","Type"},
{"PRJ","Project"},
{"STATUS","Status"},
{"MSGS","Messages (per minute)"},
{"AVG_RESPONSE_TIME","Average Response Time(ms)"},
{"WEB_SECURITY_VIOLATION","Web Service Violation (per minute)"},
{"ERRORS","Errors (per minute)"},
{"SERVICES","Services"},
{"SEARCH","Search"},
{"OSB_EMPTY_TABLE_MSG","Service Bus data could not be found"},
{"SOA_EMPTY_TABLE_MSG","Composite Heat Map data could not be found"},
{"OSB_REFERENCE_NAME","Name"},
{"RESOURCE_TYPE","Resource Type"},
{"RESOURCE_NAME","Name"},
{"PROTOCOL","Protocol"},
{"LOAD_BALANCING_ALGORITHM","Load Balancing Algorithm"},
{"WEIGHT","Weight"},
{"END_POINT_URI","End Point URI"},
{"PATH","Path"},
{"WSO","Operations"},
{"WSO_COLUMN1","Name"},
{"WSO_COLUMN2","Average Response Time(ms)"},
{"WSO_COLUMN3","Messages (per minute)"},
{"WSO_COLUMN4","Errors (per minute)"},
{"FC_COLUMN1","Name"},
{"FC_COLUMN2","Average Response Time(ms)"},
{"FC_COLUMN3","Messages (per minute)"},
{"FC_COLUMN4","Errors (per minute)"},
{"URI_COLUMN1","Name"},
{"URI_COLUMN2","Average Response Time(ms)"},
{"URI_COLUMN3","Messages (per minute)"},
{"URI_COLUMN4","Errors (per minute)"},
{"SERVICE_HOME","Service Home"},
{"TOP_10_PROXY_SVCS","Top 10 Proxy Services"},
{"OSB_PROJECT_NAME","Project Name"},
{"OSB_SERVICE_NAME","Service Name"},
{"TGT_NAME","Target Name"},
{"DEFAULT_SELECT","Select"},
{"ROW_COUNT","Row Count"},
{"SELECT_ALL","All"},
{"SELECT_PROXY_SVC","Proxy Services"},
{"SELECT_BUSINESS_SVC","Business Services"},
{"PIPELINE_SVC","Pipelines"},
{"SPLIT_JOIN_SVC","Split-Joins"},
{"THROUGHPUT_CHECK","Messages (per minute) > "},
{"ERROR_RATE_CHECK","Errors (per minute) > "},
{"THROUGHPUT_CHECK1","Messages (per minute) < "},
{"ERROR_RATE_CHECK1","Errors (per minute) < "},
{"GRAPHICAL_VIEW","Graphical View"},
{"CREATED_TIME","Created Time"},
{"LAST_MODIFIED_USER","Last Modified User"},
{"LAST_MODIFIED_TIME","Last Modified Time"},
{"SERVICE_STATUS", "Service Status"},
{"OSB_CONSOLE_LINK","Service Bus Console"},
{"NEW_BROWSER_IMG_DESC","Open a new browser window"},
{"CRITICAL_METRICS","Critical Metrics"},
{"ACTIONS","Actions"},
{"BINDINGS_SOAP_TEST","Add WS Beacon Test"},
{"PUBLISH_TO_UDDI","Publish to UDDI"},
{"WEB_SERVICES_TEST","Web Services Test"},
{"REFERENCES_SHOW_WSDL","Show WSDL"},
{"CREATE_AGG_SERVICE","Create Aggregate Service"},
{"METRIC_AGG_PERIOD","Metric Aggregate Period"},
{"LAST_COLLECTED","Last Collected"},
{"ONE_DAY","1 Day"},
{"OSB_SERVICE_CONSOLE","Service Bus Console"},
{"DATA_SINCE","Data Since : Last Collected"},
{"UNAVAILABLE","Unavailable"},
{"WSDL_URL","WSDL Url"},
{"END_POINT_URL","EndPoint Url"},
{"CREATE_SVC_FAILED_MSG","Service creation failed"},
{"CREATE_SVC_FAILED_COZ_SERVICE_NAME_EXIST","A service with the given name already exists, please enter some other service name"},
{"CREATE_AGGSVC_FAILED_COZ_SOME_UNKNOWN_ERROR","An unknown error encountered while creating the aggregate service, please see the logs for more details"},
{"CREATE_AGGSVC_FAILED_COZ_SERVICE_NAME_EXIST","A service with the given name already exists, please enter some other aggregate service name"},
{"CREATE_SERVICE_SUCCESS_MSG_DETAILS","Service \"{0}\" has been created successfully"},
{"SVC_EXISTS_MSG_DETAILS","Service \"{0}\" has already been created for this Service Bus target"},
{"AGG_SVC_EXISTS_MSG_DETAILS","Service \"{0}\" has already been created for this Service Bus target"},
{"AGG_SVC_EXISTS_MSG","Service already exists"},
{"INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS","Create service operation failed due to missing Infrastructure System and Service. Please create service for the OSB target and try again."},
{"SOAP_TEST_CREATION_CANCELLED_MSG_DETAILS","Add WS Beacon test validation failed. No Aggregate Service is available associated to this Service Bus Proxy Service. Create an Aggregate Service and try again."},
{"SOAP_TEST_CREATION_CANCELLED_MSG","WS Beacon Test creation failed. Check logs for more details."},
{"CLIENT_SERVICE","Client Service" },
{"UP","Up" },
{"DOWN","Down" },
{"CREATE_AGG_SERVICE_SUCCESS_MSG_DETAILS","Aggregate service \"{0}\" has been created successfully"},
{"CREATE_AGG_SERVICE_SUCCESS_MSG","Service Created successfully"},
{"PROXY_SVC_LABEL","Proxy Service"},
{"BUSINESS_SVC_LABEL","Business Service"},
{"PIPELINE_SVC_LABEL","Pipeline"},
{"SPLITJOIN_SVC_LABEL","Split-Join"},
{"HOME_BREADCRUMB1","Service Bus Home ({0})"},
{"SERVICE_HOME_BREADCRUMB1","Service Home ({0})"},
{"HOME_BREADCRUMB","Service Bus Home"},
{"SERVICE_HOME_BREADCRUMB","Service Home"},
{"NAME","Name"},
{"SHOW_ALL","Show All"},
{"SOAP_TEST_ADD_MSG_NEW","The availability service \"{0}\" has been created and the SOAP test \"{1}\" has been added to it successfully" },
{"SOAP_TEST_ADD_MSG_EXISTING","The SOAP test \"{0}\" has been added to the availability service successfully" },
{"SOAP_TEST_DUPLICATION_MSG","The SOAP test \"{0}\" has already been added to the availability service. Try creating test with a different name" },
{"PERFORMANCE","Performance"},
{"SERVPERF","Performance Summary"},
{"TOP_FIVE_PROXY_SERVICES","Top 5 Proxy Services"},
{"TOP_FIVE_BUSINESS_SERVICES","Top 5 Business Services"},
{"OSB_LOGS_MENU","View Log Messages"},
{"ADMINSTER","Administer(Service Bus Console)"},
{"OSB","Service Bus"},
{"CONFIRMATION","Confirmation"},
{"WARNING","Warning"},
{"ERROR","Error"},
{"NA","n/a"},
{"FMW_CONSOLE_LINK","Fusion Middleware Control"},
{"COLL_SETTING_WARN_MSG","Data on the page is missing because the required metrics are not collected.  Enable the metric collection by navigating to 'Metrics and Collection Settings' page from the menu options."},
{"SEA_VALIDATION_ERR","Search Parameters Validation Error"},
{"MPM_VALIDATION_ERR1","'Messages (per Minute)' value should be greater than 0."},
{"MPM_VALIDATION_ERR2","'Messages (per Minute) >' value cannot be greater than 'Messages (per Minute) <'"},
{"EPM_VALIDATION_ERR1","'Errors (per Minute)' value should be greater than 0."},
{"EPM_VALIDATION_ERR2","'Errors (per Minute) >' value cannot be greater than 'Errors (per Minute) <'"},
{"RC_VALIDATION_ERR1","'Row Count' value should be greater than 0."},
{"METRIC_SIZE","Metric (Size)"},
{"METRIC_COLOR","Metric (Color)"},
{"HEAT_DESC","The chart is the heat map representation of Service Bus services. The size and color of the rectangle box represents the relative value of the selected metric from the options section. By clicking inside the service area in the chart, runtime details specific to the selected service will be available."},
{"COMPOSITE_HEAT_DESC","The chart is the heat map representation of Composites. The size and color of the rectangle box represents the relative value of the selected metric from the options section. By clicking inside the service area in the chart, runtime details specific to the selected service will be available."},
{"GROUP_BY","Group By"},
{"FAILURE_RATE","Failure Rate (%)"},
{"HEAT_MAP","Heat Map"},
{"SERVICE_COUNT","Service Count"},
{"COMPOSITE_COUNT","Composite Count"},
{"TIME_PERIOD","Time Period"},
{"LAST_ONE_DAY","Last 1 Day"},
{"LAST_ONE_MONTH","Last 31 Days"},
{"VALIDATE_MSG","Only numbers greater than 1 are supported. {1} is not a valid entry."},
{"REFRESH","Refresh"},
{"NONE","NONE"},
{"COLOR","Color"},
{"GRAYSCALE","Gray Scale"},
{"EMPTY_TEXT",""},
{"NONE_TEXT","none"},
{"OPTIONS","Options"},
{"TIME_SERIES","Time Series"},
{"SERVER_DISTRIBUTION","Server Distribution"},
{"LICENSE_DESC","<html><br>The page requested is part of the SOA Management Pack EE.<br>You are not yet licensed to use the SOA Management Pack EE. If you like this functionality, please see your super administrator about obtaining a license.\n" +
"<br> <br>SOA Management Pack EE <dl>Delivers comprehensive management capabilities for a SOA environment. Enterprise Manager makes it easy for the IT administrator to manage SOA runtime environments by discovering Oracle SOA Suite (11g & 12c), Oracle BPEL Processes and Oracle Service Bus instances. <br> <br> " +
"<dt>The SOA Management Pack EE includes:</dt>" +
"<dt><li>Centralized Management Console</li></dt>" +
"<dt><li>Discovery and Service Modeling</li></dt>" +
"<dd> - Oracle SOA Suite Infrastructure (11g & 12c)</dd><br>" +
"<dd> - Oracle SOA Suite Composite</dd><br>" +
"<dd> - Oracle BPEL Process Manager</dd><br>" +
"<dd> - Oracle BPEL Processes</dd><br>" +
"<dd> - Oracle BPEL Partner Links</dd><br>" +
"<dd> - Oracle Service Bus</dd><br>" +
"<dd> - Oracle Service Bus Business Services</dd><br>" +
"<dd> - Oracle Service Bus Proxy Services</dd></li>" +
"<dt><li>Web Services Monitoring</dd></li>" +
"<dd> - SOAP Tests</dd><br>" +
"<dd> - Request-Based Monitoring</dd><br>" +
"<dd> - End Point URI Monitoring</dd><br>" +
"<dd> - Proxy Service Flow</dd>" +
"<dt><li>Infrastructure Management</dd></li>" +
"<dd> - Application Server</dd><br>" +
"<dd> - Dehydration Store</dd>" +
"<dt><li>Business-IT Alignment</dd></li>" +
"<dd> - BAM-EM integration</dd></li>" +
"<dt><li>Service Level Management for BPEL Business Processes and Partner Links</dd></li>" +
"<dt><li>SOA Diagnostics</dd></li>" +
"<dt><li>Fault Management</dd></li>" +
"<dd> - Fault Search</dd><br>" +
"<dd> - Fault Recovery</dd><br>" +
"<dt><li>Error Hospital Integration</li></dd>"+
"<dt><li>SOA Instance Tracing</li></dt>" +
"<dd><li>Dehydration Store Monitoring</li></dd>"+
"<dt><li>Historical Analysis and Reporting</dd></li><dt><li>Performance Monitoring</dd></li><dt><li>Thresholds and Metrics</dd></li>" +
"<dt><li>Cloning and Provisioning</dd></li>" +
"<dt><li>Event/Alert Notifications</dd></li></dl></html>"},
{"SELECT_SERVER", "Select OSB Server"},
{ "NAV_INSTR", "This operation navigates to OSB Service in context of OSB Server instance. To proceed select an OSB server instance and press 'OK'." }

  };
  
  /**
   * ListResourceBundle calls this method lazily, on the first key lookup for a bundle instance. It
   * copies the pairs into its own lookup map once and serves every later lookup from that map, so
   * changes to contents after loading are not seen by that instance. The same static array is
   * returned on each call, so every instance of this class builds its map from one shared table.
   */
  public Object[][] getContents() {
    return contents;
  }
}
