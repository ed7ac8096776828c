/*
 * Supplies the fallback set of English user-interface texts, keyed by string identifiers, for the
 * service, beacon, test, availability, metric and dashboard pages. Callers ask the resource bundle
 * machinery for a key and get back its text. Because the class name carries no locale suffix, it
 * is the base bundle that a locale lookup falls back to when no more specific bundle supplies a
 * key. The class holds no logic of its own: the one method hands the static key/value table to the
 * ListResourceBundle superclass, which builds its lookup from that table.
 */
package oracle.sysman.resources.eml.gensvc;

import java.util.ListResourceBundle;

/**
 Default/US locale resource bundle for SLM.
 
 */
public class GensvcResourceBundle extends ListResourceBundle
{
  /**
   Fetches the message texts.
   
   @return  the message texts
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy, so every call and every caller sees the
    // same array object. ListResourceBundle calls this to build its key lookup, so any change made
    // to the array's rows before that lookup is built would change the text that later lookups
    // return.
    return contents;
  }

  /**
   * Each row is a two-element pair: a String key first, then the text that is returned for that
   * key. ListResourceBundle requires the key to be a String and rejects a null key or value when
   * it builds its lookup, so any row added here needs both parts set. Many values are patterns
   * with numbered placeholders such as {0} and {1}, which the calling code fills in; the bundle
   * returns the raw pattern untouched. Some values also carry HTML tags or newline characters, and
   * those are passed through as written.
   */
  static final Object[][] contents =
                           {{"HOME_PAGE", "Home"}
                            ,{"TEST_PERF_PAGE", "Test Performance"}
                            ,{"CHARTS_PAGE", "Charts"}
                            ,{"SYS_COMPS_PAGE", "System"}
                            ,{"MNTR_CONFIG_PAGE", "Monitoring Configuration"}
                            ,{"DEPENDS_PAGE", "Topology"}
                            ,{"ADD_METRIC", "Add Metric"}
                            ,{"ADD_METRIC_THRESHOLD", "Add Metric Threshold"}
                            ,{"ADMINISTRATION", "Administration"}
                            ,{"ADVANCED_EDIT", "Advanced Edit"}
                            ,{"ADVANCED_THRESHOLD_SETTINGS", "Advanced Threshold Settings"}
                            ,{"AFFECTED_METRICS", "Affected Metrics"}
                            ,{"AFFECTED_POLICIES", "Affected Policies"}
                            ,{"AGENT", "Agent"}
                            ,{"AGGREGATE_BEACON_DATA", "Aggregate Beacon Data"}
                            ,{"AGGREGATE_FUNCTION", "Metric Aggregate Function"}
                            ,{"ALERT_FREQUENCY", "Alert Frequency"}
                            ,{"ALERT_TRIGGERED", "Alert Triggered"}
                            ,{"ALERTS", "Alerts"}
                            ,{"ALERTS_SUMMARY", "Alerts Summary"}
                            ,{"APPLY_MONITORING_TEMPLATE", "Apply Monitoring Template"}
                            ,{"AVAILABILITY_PERCENT", "Availability (%)"}
                            ,{"AVAILABILITY_DEFINITION", "Availability Definition"}
                            ,{"BEACON", "Beacon"}
                            ,{"BEACONS", "Beacons"}
                            ,{"BEACONS_BASIC_INFO", "Basic Information"}
                            ,{"CATEGORY", "Category"}
                            ,{"CHANGE_SYSTEM", "Change System"}
                            ,{"CHARTS", "Charts"}
                            ,{"COLLECT_DATA", "Collect Data"}
                            ,{"COLLECT_EVERY", "Collect Every"}
                            ,{"COLLECTION_SCHEDULE", "Collection Schedule"}
                            ,{"COLLECTION_SETTINGS", "Collection Settings"}
                            ,{"COLLECTIONS", "Collections"}
                            ,{"COMMAND_LINE", "Command Line"}
                            ,{"COMPARISON_OPERATOR", "Comparison Operator"}
                            ,{"COMPONENT", "Component"}
                            ,{"CORRECTIVE_ACTION", "Corrective Action"}
                            ,{"CORRECTIVE_ACTIONS", "Corrective Actions"}
                            ,{"ENABLE_TEST_BEACON_NOT_DEFINED", "Cannot enable service test because there are no key beacons associated with this service. "
                                                                +"At least one key beacon is required to execute service test(s). "
                                                                +"Add key beacon(s) before enabling service test(s)."}
                            ,{"REMOVE_BEACON_TEST_ENABLED", "Cannot remove beacon because there are service test(s) monitored by this beacon."}
                            ,{"CREATE_BEACON", "Create Beacon"}
                            ,{"CRITICAL_THRESHOLD", "Critical Threshold"}
                            ,{"DEFAULT_MINUTES", "Default (minutes)"}
                            ,{"DEFAULT_CHART", "Default Chart"}
                            ,{"DEFINE_GRAPH", "Define Graph"}
                            ,{"EDIT_ADVANCED_SETTINGS", "Edit Advanced Settings"}
                            ,{"EDIT_COLLECTION_SETTINGS", "Edit Collection Settings"}
                            ,{"EDIT_SERVICE", "Edit Service"}
                            ,{"EDIT_TRANSACTION", "Edit Transaction"}
                            ,{"FAULT_TEST_DEFINED", "Fault Test Defined"}
                            ,{"FREQUENCY_MIN", "Frequency (min)"}
                            ,{"HOME", "Home"}
                            ,{"GENERAL", "General"}
                            ,{"INTERACTIVE_TEST", "Interactive Test"}
                            ,{"INTERNAL_METRIC_NAME", "Internal Metric Name"}
                            ,{"IS_CRITICAL", "Is Critical"}
                            ,{"LAST_VALUE", "Last Value"}
                            ,{"MESSAGE", "Message"}
                            ,{"METRIC", "Metric"}
                            ,{"METRIC_WITH_BEACON_OVERRIDES", "Metric (with beacon overrides)"}
                            ,{"METRIC_BASELINES", "Metric Baselines"}
                            ,{"METRIC_NAME", "Metric Name"}
                            ,{"METRIC_SOURCE", "Metric Source"}
                            ,{"METRIC_STATISTICS", "Metric Statistics"}
                            ,{"METRIC_THRESHOLDS", "Metric Thresholds"}
                            ,{"METRIC_VALUES", "Metric Values"}
                            ,{"MONITORING_SETTINGS", "Monitoring Settings"}
                            ,{"NONE", "None"}
                            ,{"NO_BEACONS_ADDED", "No beacons added."}
                            ,{"NO_PERFORMANCE_METRICS", "No performance metrics."}
                            ,{"NO_SYSTEM_SELECTED", "No system selected."}
                            ,{"NO_USAGE_METRICS", "No usage metrics."}
                            ,{"NO_BUSINESS_METRICS", "No business metrics."}
                            ,{"NO_METRIC_FOUND", "No Metric Found"}
                            ,{"NUMBER_OF_OCCURRENCES", "Number of Occurrences"}
                            ,{"OBJECT", "Object"}
                            ,{"ONLY_ON_ALERT", "Only On Alert"}
                            ,{"PARTICIPATES_IN_AVAILABILITY", "Participates in Availability"}
                            ,{"PASSWORD_FOR_USERNAME", "Password for Username"}
                            ,{"PAST_CHANGES", "Past Changes"}
                            ,{"PERFORM_TEST", "Perform Test"}
                            ,{"PERFORMANCE", "Performance"}
                            ,{"PERFORMANCE_ALERTS", "Performance Alerts"}
                            ,{"PERFORMANCE_STATUS", "Performance Status"}
                            ,{"POLICY_VIOLATIONS", "Policy Violations"}
                            ,{"PORT", "Port"}
                            ,{"PREVENT_TEMPLATE_OVERRIDE", "Prevent Template Override"}
                            ,{"REALM", "Realm"}
                            ,{"RELATED_LINKS", "Related Links"}
                            ,{"RESPONSE_METRIC", "Response Metric"}
                            ,{"RESULTS", "Results"}
                            ,{"REVIEW", "Review"}
                            ,{"SAVE_AS_MONITORING_TEMPLATE", "Save As Monitoring Template"}
                            ,{"SERVICE_TEST", "Service Test"}
                            ,{"SELECT_AGENT", "Select Agent"}
                            ,{"SELECT_SYSTEM", "Select System"}
                            ,{"SEVERITY", "Severity"}
                            ,{"SKIP_TEST", "Skip Test"}
                            ,{"START_STOP", "Start / Stop"}
                            ,{"SYSTEM", "System"}
                            ,{"SYSTEM_ALERTS", "System Alerts"}
                            ,{"SYSTEM_COMPONENTS", "System Components"}
                            ,{"TARGET", "Target"}
                            ,{"TARGET_TYPE", "Target Type"}
                            ,{"TARGETS", "Targets"}
                            ,{"TEMPLATE_OVERRIDE", "Template Override"}
                            ,{"TEST_ALERTS", "Test Alerts"}
                            ,{"TEST_PERFORMANCE", "Test Performance"}
                            ,{"TEST_TYPE", "Test Type"}
                            ,{"TEST_PARAMETERS", "Test Parameters"}
                            ,{"VALIDATION", "Validation"}
                            ,{"TEST_AUTO_METRIC_COLLECTION", "Collected Metrics"}
                            ,{"TEST_AUTO_METRIC_COLLECTION_PAGE_TEXT1", "Response metrics vary by test type. The following response metrics are collected for this test type."}
                        /* METALINKKEY:=B */
                            ,{"TEST", "Test"}
                            ,{"THRESHOLD_OPERATOR", "Threshold Operator"}
                            ,{"TIME", "Time"}
                            ,{"TIME_PERIOD", "Time Period"}
                            ,{"TIME_ZONE", "Time Zone"}
                            ,{"TIP", "Tip"}
                            ,{"TRANSACTION", "Transaction"}
                            ,{"UPLOAD_INTERVAL", "Upload Interval"}
                            ,{"URL", "URL"}
                            ,{"USAGE", "Usage"}
                            ,{"USAGE_ALERTS", "Usage Alerts"}
                            ,{"USAGE_STATUS", "Usage Status"}
                            ,{"USER_NAME", "User Name"}
                            ,{"USERNAME_TO_RUN_AS", "Username to Run As"}
                            ,{"VIEW_BEACONS", "View Beacon(s)"}
                            ,{"WARNING_THRESHOLD", "Warning Threshold"}
                            ,{"COMPONENTS", "Components"}
                            ,{"CUMULATIVE_TIME", "Cumulative Time"}
                            ,{"HISTORIC_CHART_BODY", "Select the filters by which to display the graph."}
                            ,{"HISTORIC_CHART_HDR", "Historical Metric Data"}
                            ,{"NO_MULT_SELECTION_ALLOWED", "Multiple selection with a metric group is not allowed."}
                            ,{"SHOW_MULTIPLE", "Show Multiple"}
                            ,{"UA_GRPS_ACTIONS_HDR", "Steps and Step Groups"}
                            ,{"USER_ACTION_URL", "Step URL: "}
                            ,{"USER_ACTION_INFO", "Step Information"}
                            ,{"TEST_PERFORMANCE_PAGE_TEXT1", "The data and thresholds shown on this page are for beacon measurements only. Service performance and usage metrics "
                                                             +"are shown using the \"Charts\" tab."}
                           /* METALINKKEY:a */
                            ,{"GENERAL_PAGE_TEXT1", "Define a service to model and monitor a business process or application."}
                           /* METALINKKEY:a0 */
                            ,{"GENERAL_PAGE_TEXT2", "A service is used to model and monitor a business process or application."}
                           /* METALINKKEY:a1 */
                            ,{"BEACONS_PAGE_TEXT3", "Only beacons marked as \"key beacons\" are used to determine service availability. "
                                                    +"A service is considered available if the test executes successfully on at least one of these beacons."}
                           /* METALINKKEY:a2 */
                            ,{"BEACONS_PAGE_TEXT4", "Beacons not marked as \"key beacons\" are used to gather response metrics only."}
                           /* METALINKKEY:a3 */
                            ,{"BEACONS_PAGE_TEXT5", "Oracle recommends that you select beacons at the locations of key users of your service to best model your process or application."}
                           /* METALINKKEY:a4 */
                            ,{"SELECT_AGENT_PAGE_TEXT1", "Agents listed below do not have any beacons."}
                           /* METALINKKEY:a5 */
                            ,{"CHOOSE_TIME_ZONE_TEXT1", "Select the time zone for this service.  Monitored data will be displayed using the selected time zone."}
                           /* METALINKKEY:a6 */
                            ,{"PERFORMANCE_PAGE_TEXT1", "Define the metrics used to measure your service's performance. Performance metrics are based on either the"
                                                        +" service test or the system. Once you have added metrics, you can define thresholds which will generate alerts when "
                                                        +"violated. You can also select the metric whose graph you want to show in the Home Page for this service."}
                           /* METALINKKEY:a7 */
                            ,{"PICK_MULTIPLE_BEACONS", "Aggregate the metric across multiple beacons"}
                           /* METALINKKEY:a8 */
                            ,{"PICK_ONE_BEACON", "Use the metric from one beacon"}
                           /* METALINKKEY:a9 */
                            ,{"PICK_ONE_COMPONENT", "Use the metric from a specific component"}
                           /* METALINKKEY:a10 */
                            ,{"PICK_MULTIPLE_COMPONENTS", "Aggregate the metric across multiple components"}
                           /* METALINKKEY:a11 */
                            ,{"TEST_BASED_METRIC_PAGE_TEXT1", "A \"Test-Based Metric\" is a metric that is computed based upon one or more metrics measured by beacons. For example, "
                                                              +"you may define a metric as \"Compute the Minimum value of Total Transaction Time as measured by London and Bangalore beacons.\""}
                           /* METALINKKEY:a12 */
                            ,{"USAGE_PAGE_TEXT1", "Usage metrics measure user demand for your service. You can define usage metrics based on the metrics of one or more system "
                                                 +"components. Once you have added metrics, you can define thresholds which will generate alerts when violated. You can also select"
                                                 +" the metric whose graph you want to show in the Home Page for this service."}
                           /* METALINKKEY:a13 */
                            ,{"PERF_SYSTEM_BASED_METRIC_PAGE_TEXT1", "Define a Performance Metric by selecting a metric from one or more system components. For multiple components, "
                                                                    +"choose an aggregation function. A default name is set for the Performance Metric. You may change this name on the Performance Metrics page. "
                                                                    +"Once you have added metrics, you can define thresholds which will generate alerts "
                                                                    +"when violated. You can also select "
                                                                    +"the metric whose graph you want to show in the Home Page for this service."}
                           /* METALINKKEY:a14 */
                            ,{"BUSINESS_PAGE_TEXT1", "Business metrics are used to measure the performance of a business in an organization. You can use business indicators to define business metrics and their thresholds."}
                           /* METALINKKEY:a15 */
                            ,{"PROMO_PAGE_PERF_HEADING", "Non System/Test Based Metrics"}
                           /* METALINKKEY:a16 */
                            ,{"PROMO_PAGE_OTHER_HEADING", "Non System Based Metrics"}
                           /* METALINKKEY:a17 */
                            ,{"PROMO_PAGE_INST", "These metrics are not based on the system component metrics. These are configured either by using \"{0}\" or some other mechanism. Access the \"{1}\" "
                                                  +"page to configure thresholds for these metrics."}
                           /* METALINKKEY:a18 */
                            ,{"USAGE_SYSTEM_BASED_METRIC_PAGE_TEXT1", "Define a Usage Metric by selecting a metric from one or more system components. For multiple components, "
                                                                      +"choose an aggregation function. A default name is set for the Usage Metric. You may change this name on the Usage Metrics page. "
                                                                      +"Once you have added metrics, you can define thresholds which will generate alerts "
                                                                      +"when violated. You can also select "
                                                                      +"the metric whose graph you want to show in the Home Page for this service."}
                           /* METALINKKEY:a18 */
                           /* METALINKKEY:a19 */
                            ,{"REVIEW_PAGE_TEXT1", "An Enterprise Manager service may have one or more tests associated with it. Each test may measure the status and performance of the service."}
                           /* METALINKKEY:a20 */
                            ,{"REVIEW_PAGE_TEXT2", "Each test will be performed by beacons that you associate with the service."}
                           /* METALINKKEY:a21 */
                            ,{"REVIEW_PAGE_TEXT3", "If the service has a test, then the availability of the service will be computed using the availability test. "
                                                   +"Only the measurements made by availability beacons are used to determine the availability of the service."}
                           /* METALINKKEY:a22 */
                            ,{"TESTS_PAGE_TEXT1", "All enabled service tests are run by the beacons shown below."}
                           /* METALINKKEY:a23 */
                           /* METALINKKEY:a24 */
                            ,{"AVAILABILITY_PAGE_SYSTEM_TEXT1", "Service availability will be determined based on the Availability Test under normal circumstance. "
                                                          +"If your service does not have a test to compute the Availability, "
                                                          +"you can choose to have the availability based on the availability of key system components."}
                           /* METALINKKEY:a25 */
                            ,{"AVAILABILITY_USE_CRITICAL_COMPONENTS_TEXT1", "Determine availability based on critical components"}
                           /* METALINKKEY:TEMPLATE_OVERRIDE_DESC_TEXT1 */
                            ,{"TEMPLATE_OVERRIDE_DESC_TEXT1", "You can check the check box below to prevent template override when applying a template to this target."}
                           /* METALINKKEY:METRICS_COLLECTION_REMOVAL_TEXT1 */
                            ,{"METRICS_COLLECTION_REMOVAL_TEXT1", "Metrics collected together cannot be removed separately."}
                           /* METALINKKEY:EDIT_USAGE_TEXT1 */
                            ,{"EDIT_USAGE_TEXT1", "Editing the collection settings of a metric may also affect the collection settings of other metrics and policies that "
                                                  +"are based on those metrics. The affected metrics and policies are listed in the Affected Metrics and Affected Policies sections."}
                           /* METALINKKEY:UPLOAD_INTERVAL_TEXT1 */
                            ,{"UPLOAD_INTERVAL_TEXT1", "Upload interval controls how often the metric value is uploaded to the repository. "
                                                + "For example, if the metric is collected every 5 minutes and the upload "
                                +"interval is 6, then the upload frequency is 30 minutes, implying that the metric value is "
                                +"uploaded to the repository every 30 minutes."}
                           /* METALINKKEY:a48 */
                            ,{"TEST_PAGE_TEXT1", "Service will not have any test to measure the availability. It will use system key components to determine the availability."}
                           /* METALINKKEY:a49 */
                            ,{"INTERACTIVE_TEST_PAGE_TEXT1", "Select the beacons to verify the service test. Execution results for selected beacons are displayed in the results table."}
                           /* METALINKKEY:a50 */
                            ,{"INTERACTIVE_TEST_PAGE_TEXT2", "Execution of this test type requires the test files (and any dependent files) to be first uploaded to "
                                                             +"the selected Beacon. Upload of file to Beacon might take a long time  if the beacon is already having active collections. "
                                                             +"There is a timeout of 10 minutes for file upload to the selected Beacon. If the file upload is not completed within the timeout duration "
                                                             +"then an error is thrown and the verify test should be retried."}
                            ,{"INTERACTIVE_TEST_ENABLE_LOGGING", "Enable Logging"}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_MSG0", "1. Click <b>Continue</b> to initiate the download of the log zip file."}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_MSG1", "2. When prompted, click <b>Save</b> to download the zip file onto your computer."}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_MSG2", "3. Extract the zip file and open <b>index.html</b>."}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_MSG3", "The zip file will be stored at the following location for <b>{0}</b> "
                                                                +"days. If you do not have the necessary host credentials to access the zip file, contact your administrator."}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_ERR1", "Unable to retrieve the file. Error occurred while communicating with the agent."}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_ERR2", "Unable to retrieve the file. The credential may be incorrect."}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_LOG", "Download Log"}
                            ,{"INTERACTIVE_TEST_DOWNLOAD_NOT_SUPPORTED", "Version {0} or later beacons are required."}
                            ,{"INTERACTIVE_TEST_PAGE_TIP1", "Hold down <b>CTRL</b> or <b>SHIFT</b> buttons to select multiple beacons."}
                            ,{"INTERACTIVE_TEST_PAGE_TIP2", "Check the <b>Enable Logging</b> check box, and <b>Perform Test</b> to generate a log file of the transaction playback."}
                            ,{"INTERACTIVE_TEST_PAGE_TIP3", "Click the <b>Download Log</b> icon to retrieve the log file."}
                            ,{"INTERACTIVE_TEST_PAGE_TIP4", "For Web transaction monitoring issues, create an SR and upload this log file."}
                            ,{"INTERACTIVE_TEST_PAGE_TIP5", "If your test is not being played back correctly, check the log file on the Verify Service Test page."}
                            ,{"INTERACTIVE_TEST_WAIT_MSG", "Performing verify service test from the beacon. This operation may take a while for complex tests."}
                            ,{"SET_AGG_METRICS_ERR", "Failed to store metric promotion."}
                            ,{"INVALID_BEACON_GUID_ERR", "The required bcnId parameter is missing in the URL."}
                            ,{"UNKNOWN_AGG_METRIC_CATEGORY_ERR", "Unknown metric category."}
                            ,{"INTERACTIVE_TEST_EXEC_ERR", "Error encountered while executing test."}
                            ,{"INVALID_TARGET_ERR", "The required target parameter is missing in the URL."}
                            ,{"INVALID_TEST_NAME_ERR", "The test name is required."}
                            ,{"INVALID_TEST_TYPE_ERR", "The test type is required."}
                            ,{"INVALID_TRANSACTION_ID_ERR", "The required txnId parameter is missing in the URL."}
                            ,{"INVALID_TEST_METADATA_READER_ERR", "Cannot retrieve the test metadata."}
                            ,{"SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_TEST_ERR", "Service test based availability requires at least one key test."}
                            ,{"SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_BEACON_ERR", "Service test based availability requires at least one key beacon."}
                            ,{"SYSTEM_AVAILABILITY_REQUIRE_KEY_COMPONENT_ERR", "System based availability requires at least one key component."}
                            ,{"AVAIL_PERF_HIST_HEADER", "Availability History"}
                             /* METALINKKEY:AVAIL_PERF_HIST_DESC */
                            ,{"AVAIL_PERF_HIST_DESC", "This chart shows the availability history of a service."}
                            ,{"PERFORMANCE_PROBLEM", "Performance Problem"}
                            ,{"SHOW_KEY_COMPS_ONLY", "Show only key components"}
                            ,{"SHOW_KEY_TESTS_ONLY", "Show only key tests"}
                            ,{"AVAIL_HIST_HEADER", "Availability History"}
                            ,{"STATUS_HISTORY", "Status History{0}"}
                            ,{"TOTAL_PERF_PROB_TIME", "Performance Problem Time (minutes)"}
                            ,{"HISTORY", "History"}
                            ,{"OUTAGES", "Outages"}
                            ,{"SERVICE", "Service{0}"}
                            ,{"MINUTES", "{0} minutes"}
                            ,{"ADD_COMMENT_FAILED", "Comment was not added successfully."}
                            ,{"COMMENT_MOST_RECENT_ALERT", "Comment for Most Recent Alert"}
                            ,{"ADD_COMMENT", "Add Comment"}
                            ,{"SQL_ERROR", "Storage Error."}
                            ,{"INVALID_TARGET_NAME_ERR", "The required target parameter is missing in the URL."}
                            ,{"INVALID_TARGET_TYPE_ERR", "The required type parameter is missing in the URL."}
                            ,{"INVALID_SYSTEM_NAME_ERR", "The system name is missing."}
                            ,{"INVALID_METRIC_NAME_ERR", "Select a metric."}
                            ,{"INVALID_METRIC_COLUMN_ERR",  "Select a metric."}
                            ,{"INVALID_CONNECTION_ERR",  "Invalid connection object. Unable to connect to the repository."}
                            ,{"NO_KEY_COMPONENTS_ERR", "No key components have been selected."}
                            ,{"NO_SYSTEM_ASSOCIATED_ERR", "Associated system does not exist."}
                            ,{"SESSION_EXPIRED_ERR", "Oops!  Your session has expired or you have tried to a navigate to a page which is no longer accessible.Click OK to continue."}
                            ,{"COMP_WARNING_CRITICAL_ERR", "The warning threshold should be less than the critical threshold."}
                            ,{"DUPLICATE_ENTRY_FOUND_ERR", "Duplicate entry \"{0}\" found."}
                            ,{"NO_DEPENDENCY_TARGETS_ERR", "Select dependent targets."}
                            ,{"TARGET_TYPE_MISMATCH_ERR", "Selected targets are not of the same type."}
                            ,{"TEST_METADATA_ERR", "Test Metadata Error."}
                            ,{"NUMBER_FORMAT_ERR", "Expected a number."}
                            ,{"TARGET_DOES_NOT_EXIST_ERR", "Target does not exist."}
                            ,{"INVALID_PARAMS_ERR", "Invalid parameters."}
                            ,{"INVALID_CRIT_COMPONENTS_ERR", "Invalid key components."}
                            ,{"INSUFFICIENT_PRIVILEGES_ERR", "You do not have enough privileges to perform this operation."}
                            ,{"SQL_EXECUTION_ERR", "Error while executing the SQL."}
                            ,{"INVALID_TEST_DEFINITION_ERR", "Invalid test definition."}
                            ,{"LOOP_IN_MEMBER_ASSOC_ERR", "Loop exist in membership associations."}
                            ,{"KEY_ALREADY_EXISTS_ERR", "Duplicate metric or collection name found for this service."}
                            ,{"TARGET_ALREADY_EXISTS_ERR", "A target with the same name already exists."}
                            ,{"INTERNAL_ERR", "Internal error. Check log for more details."}
                            ,{"UKNOWN_ERROR", "Unknown Error."}
                            ,{"AGENT_UNREACHABLE_ERR", "Error occurred when trying to connect agent."}
                            ,{"METRIC_GET_EXCEPTION_ERR", "Error occurred when trying to collect metrics for the test."}
                            ,{"TARGET_NAME_TOO_LONG_ERR", "The specified name is more than {0} characters."}
                            ,{"TEST_NAME_TOO_LONG_ERR", "The test name cannot be more than {0} characters."}
                            ,{"STEP_NAME_TOO_LONG_ERR", "The step name cannot be more than {0} characters."}
                            ,{"STEPGROUP_NAME_TOO_LONG_ERR", "The step group name cannot be more than {0} characters."}
                            ,{"INVALID_HOMEPAGE_URL_ERR", "The Homepage URL is invalid. A valid example is http://www.example.com"}
                            ,{"SYNC_BEACON_ERR", "Error occurred when trying to sync the beacon."}
                            ,{"NO_TESTS_TO_SYNC", "Sync is not performed because there are no enabled service tests."}
                            ,{"NAME_WITH_INVALID_CHAR", "The name \"{0}\" is not valid. It must begin with an alphabetic character and contain only "
                                                        +"alphanumeric characters or any of \"- _.:\"."}
                            ,{"SYS_ROOT_CAUSE_FAULT_TESTS", "System and Root Cause Fault Tests"}
                         /* METALINKKEY:MEMBER_TARGET */
                            ,{"MEMBER_TARGET", "Member Target"}
                         /* METALINKKEY:CRITICAL_TO_SERVICE */
                            ,{"CRITICAL_TO_SERVICE", "Critical to Service"}
                         /* METALINKKEY:EDIT_FAULT_TESTS */
                            ,{"EDIT_FAULT_TESTS", "Edit Fault Tests"}
                         /* METALINKKEY:ADD_PERF_METRIC_SYSTEM */
                            ,{"ADD_PERF_METRIC_SYSTEM", "Add Performance Metric based on System"}
                         /* METALINKKEY:EDIT_PERF_METRIC_SYSTEM */
                            ,{"EDIT_PERF_METRIC_SYSTEM", "Edit Performance Metric based on System"}
                         /* METALINKKEY:BASED_ON_SERVICE_TEST */
                            ,{"BASED_ON_SERVICE_TEST", "Based on Service Test"}
                         /* METALINKKEY:BASED_ON_SYSTEM */
                            ,{"BASED_ON_SYSTEM", "Based on System"}
                         /* METALINKKEY:BASED_ON_SUBSVC */
                            ,{"BASED_ON_SUBSVC", "Based on Sub Service"}
                         /* METALINKKEY:SYSTEM_NAME */
                            ,{"SYSTEM_NAME", "System Name"}
                         /* METALINKKEY:OBJECTS_OPTIONAL */
                            ,{"OBJECTS_OPTIONAL", "Objects (optional)"}
                         /* METALINKKEY:KEY_COMPONENTS_ONLY */
                            ,{"KEY_COMPONENTS_ONLY", "Key Components only"}
                         /* METALINKKEY:ALL_COMPONENTS */
                            ,{"ALL_COMPONENTS", "All Components"}
                         /* METALINKKEY:SHOW */
                            ,{"SHOW", "Show"}
                         /* METALINKKEY:DEFAULT_CHART_LABEL */
                            ,{"DEFAULT_CHART_LABEL", "Chart on Home Page"}
                         /* METALINKKEY:DESELECT_ALL_AS_KEY_BEACONS */
                            ,{"DESELECT_ALL_AS_KEY_BEACONS", "Deselect All as Key Beacons"}
                         /* METALINKKEY:SELECT_ALL_AS_KEY_BEACONS */
                            ,{"SELECT_ALL_AS_KEY_BEACONS", "Select All as Key Beacons"}
                         /* METALINKKEY:VERIFY_SERVICE_TEST */
                            ,{"VERIFY_SERVICE_TEST", "Verify Service Test"}
                         /* METALINKKEY:KEY_BEACON */
                            ,{"KEY_BEACON", "Key Beacon"}
                         /* METALINKKEY:KEY_COMPONENT */
                            ,{"KEY_COMPONENT", "Key Component"}
                         /* METALINKKEY:AVAILABILITY */
                            ,{"AVAILABILITY", "Availability"}
                         /* METALINKKEY:DEFINE_AVAILABILITY_ON */
                            ,{"DEFINE_AVAILABILITY_ON", "Define availability based on:"}
                         /* METALINKKEY:UP_IF_ALL_KEY_COMPONENTS */
                            ,{"UP_IF_ALL_KEY_COMPONENTS", "All key components are up"}
                         /* METALINKKEY:UP_IF_ONE_KEY_COMPONENT */
                            ,{"UP_IF_ONE_KEY_COMPONENT", "At least one key component is up"}
                         /* METALINKKEY:UP_IF_ALL_KEY_TESTS */
                            ,{"UP_IF_ALL_KEY_TESTS", "All key service tests are successful"}
                         /* METALINKKEY:UP_IF_ONE_KEY_TEST */
                            ,{"UP_IF_ONE_KEY_TEST", "At least one key service test is successful"}
                         /* METALINKKEY:AVAILABILITY_PAGE_TEXT1 */
                            ,{"AVAILABILITY_PAGE_TEXT1", "You can define availability of the service based on either the execution of the service test by the key beacons, "
                                                         +"or the availability of key components of the service, or the availability of the system." }
                         /* METALINKKEY:MINIMUM_FUNC */
                            ,{"MINIMUM_FUNC", "Minimum" }
                         /* METALINKKEY:MAXIMUM_FUNC */
                            ,{"MAXIMUM_FUNC", "Maximum" }
                         /* METALINKKEY:AVERAGE_FUNC */
                            ,{"AVERAGE_FUNC", "Average" }
                         /* METALINKKEY:SUM_FUNC */
                            ,{"SUM_FUNC", "Sum" }
                         /* METALINKKEY:MEDIAN_FUNC */
                            ,{"MEDIAN_FUNC", "Median" }
                         /* METALINKKEY:OBJECTS_OPTIONAL_TIP */
                            ,{"OBJECTS_OPTIONAL_TIP", "This field allows you to choose specific objects monitored by the "
                                                      +"metric for the selected component." }
                         /* METALINKKEY:OBJECT_TIP */
                            ,{"OBJECT_TIP", "Select the specific object monitored by the "
                                            +"metric for the selected component. Object represents the metric key whose "
                                            +"value will be used to evaluate the Service metric." }
                         /* METALINKKEY:OBJECT_COMPOSITE_TIP */
                            ,{"OBJECT_COMPOSITE_TIP", "Select the specific combination monitored by the "
                                                      +"metric for the selected component. Manually editing to the text fields will be ignored." }
                         /* METALINKKEY:OBJECT_TOOL_TIP */
                            ,{"OBJECT_TOOL_TIP", "Manual entry into the text field will be ignored."}
                         /* METALINKKEY:SEARCH_TOOL_TIP */
                            ,{"SEARCH_TOOL_TIP", "Select corresponding metric values from pop-up."}
                         /* METALINKKEY:AGGREGATE_COMPONENT_FUNCTION_TIP */
                            ,{"AGGREGATE_COMPONENT_FUNCTION_TIP", "This function will be applied to the metric data collected "
                                                      +"from selected components." }
                         /* METALINKKEY:AGGREGATE_BEACON_FUNCTION_TIP */
                            ,{"AGGREGATE_BEACON_FUNCTION_TIP", "This function will be applied to the metric data collected "
                                                      +"from selected beacons." }
                         /* METALINKKEY:TRANSACTION_LEVEL_TIP */
                            ,{"TRANSACTION_LEVEL_TIP", "Source might be disabled because metrics are not currently collected at that level. Collection granularity must be changed to the correct level first."}
                         /* METALINKKEY:USE_SYS_TZ_LABEL */
                            ,{"USE_SYS_TZ_LABEL", "Use System Time Zone"}
                         /* METALINKKEY:TESTS_AND_BCNS */
                            ,{"TESTS_AND_BCNS", "Service Tests and Beacons" }
                         /* METALINKKEY:TESTS_AND_AVAIL */
                            ,{"TESTS_AND_AVAIL", "Service Tests and Availability" }
                         /* METALINKKEY:SERVICE_TESTS */
                            ,{"SERVICE_TESTS", "Service Tests" }
                         /* METALINKKEY:ENABLE  */
                            ,{"ENABLE", "Enable" }
                         /* METALINKKEY:DISABLE */
                            ,{"DISABLE", "Disable" }
                         /* METALINKKEY:ENABLED */
                            ,{"ENABLED", "Enabled" }
                         /* METALINKKEY:TEST_PUSH_PENDING */
                            ,{"TEST_PUSH_PENDING", "Changes Pending" }
                         /* METALINKKEY:DISABLED */
                            ,{"DISABLED", "Disabled" }
                         /* METALINKKEY:AUTOMATIC_ANALYSIS */
                            ,{"AUTOMATIC_ANALYSIS", "Analysis Mode"}
                         /* METALINKKEY:AVAILABILITY_PAGE_TEXT2 */
                            ,{"AVAILABILITY_PAGE_TEXT2", "Define Service tests to measure the responsiveness and performance of your service "
                                                       +"from various beacon locations.   "
                                                       +"The successful execution of tests marked with 'Use for Availability' will be used to "
                                                       +"determine overall availability of your service.   "
                                                       +"Alternatively, you can choose to have the overall availability of your service be based on the "
                                                       +"availability of 'Critical' targets in its underlying System."  }
                         /* METALINKKEY:TEST_PAGE_TEXT2 */
                            ,{"TEST_PAGE_TEXT2", "You can specify additional service tests later by editing the service. Click Help for details." }
                         /* METALINKKEY:AVAILABILITY_BASED_ON */
                            ,{"AVAILABILITY_BASED_ON", "Availability: Based on {0}" }
                         /* METALINKKEY:KEY_COMPONENTS_IN_SYSTEM */
                            ,{"KEY_COMPONENTS_IN_SYSTEM", "Key Components in System" }
                         /* METALINKKEY:ADD_METRIC_SOURCE_PAGE_HEADER */
                            ,{"ADD_METRIC_SOURCE_PAGE_HEADER", "Add {0} Metric based on {1}"}
                         /* METALINKKEY:EDIT_METRIC_SOURCE_PAGE_HEADER */
                            ,{"EDIT_METRIC_SOURCE_PAGE_HEADER", "Edit {0} Metric based on {1}: {2}"}
                         /* METALINKKEY:CREATE_SERVICE_PAGE_HEADER */
                            ,{"CREATE_SERVICE_PAGE_HEADER", "Create {0}: {1}"}
                         /* METALINKKEY:DEFAULT_CHART_TIP */
                            ,{"DEFAULT_CHART_TIP", "The chart you select here becomes the default chart displayed on the home page for this service."}
                         /* METALINKKEY:NO_TEST_DEFINED */
                            ,{"NO_TEST_DEFINED", "No Test Defined."}
                         /* METALINKKEY:LOCAL_BEACON */
                            ,{"LOCAL_BEACON", "Local Beacon"}
                         /* METALINKKEY:KEY_SERVICE_TEST */
                            ,{"KEY_SERVICE_TEST", "Key Service Test"}
                         /* METALINKKEY:TEST_PAGE_HEADER */
                            ,{"TEST_PAGE_HEADER", "{0} {1}{2}"}
                         /* METALINKKEY:TEST_NAME_PAGE_HEADER */
                            ,{"TEST_NAME_PAGE_HEADER", "Test: {0}"}
                         /* METALINKKEY:TESTS_BCNS_PAGE_TEXT1 */
                            ,{"TESTS_BCNS_PAGE_TEXT1", "Specify the service tests and beacons to monitor the availability and performance of your service."}
                         /* METALINKKEY:TESTS_BCNS_PAGE_TEXT2 */
                            ,{"TESTS_BCNS_PAGE_TEXT2", "Specify the beacons that will execute the service tests."}
                         /* METALINKKEY:ADD_METRIC_FAILED */
                            ,{"ADD_METRIC_FAILED", "Cannot add this metric."}
                         /* METALINKKEY:ADD_PROPERTY_FAILED */
                            ,{"ADD_PROPERTY_FAILED", "Cannot add this property."}
                         /* METALINKKEY:ADD_OVERRIDE */
                            ,{"ADD_OVERRIDE", "Add Override"}
                         /* METALINKKEY:ADD_THRESHOLD_FAILED */
                            ,{"ADD_THRESHOLD_FAILED", "Cannot add this threshold."}
                         /* METALINKKEY:ADV_EDIT */
                            ,{"ADV_EDIT", "Adv Edit"}
                         /* METALINKKEY:AGGREGATE_FUNCTION */
                            ,{"AGGREGATE_FUNCTION", "Aggregate Function"}
                         /* METALINKKEY:ALL_OTHER_BEACONS */
                            ,{"ALL_OTHER_BEACONS", "All Other Beacons"}
                         /* METALINKKEY:BEACONS_BY_METRIC */
                            ,{"BEACONS_BY_METRIC", "Metric, Beacon"}
                         /* METALINKKEY:BEACON_OVERRIDE_ALREADY_EXIST */
                            ,{"BEACON_OVERRIDE_ALREADY_EXIST", "Cannot add this override. The override already exists."}
                         /* METALINKKEY:COLLECTION_FREQUENCY */
                            ,{"COLLECTION_FREQUENCY", "Collection Frequency"}
                         /* METALINKKEY:INVALID_BEACON */
                            ,{"INVALID_BEACON", "Invalid beacon."}
                         /* METALINKKEY:INVALID_FREQUENCY */
                            ,{"INVALID_FREQUENCY", "Invalid frequency."}
                         /* METALINKKEY:INVALID_METRIC */
                            ,{"INVALID_METRIC", "Invalid metric."}
                         /* METALINKKEY:METRICS_BY_BEACON */
                            ,{"METRICS_BY_BEACON", "Beacon, Metric"}
                         /* METALINKKEY:METRIC_ALREADY_EXIST */
                            ,{"METRIC_ALREADY_EXIST", "You cannot add an override that already exists."}
                         /* METALINKKEY:METRIC_MUST_NOT_BE_SELECTED */
                            ,{"METRIC_MUST_NOT_BE_SELECTED", "This operation cannot be performed with a metric selected."}
                         /* METALINKKEY:METRIC_NEEDS_TO_BE_SELECTED */
                            ,{"METRIC_NEEDS_TO_BE_SELECTED", "This operation requires a metric to be selected."}
                         /* METALINKKEY:PROPERTY_NEEDS_TO_BE_SELECTED */
                            ,{"PROPERTY_NEEDS_TO_BE_SELECTED", "This operation requires a property to be selected."}
                         /* METALINKKEY:MONITORING_CONFIGURATION */
                            ,{"MONITORING_CONFIGURATION", "Monitoring Configuration"}
                         /* METALINKKEY:OPERATION_ERROR */
                            ,{"OPERATION_ERROR", "Operation Error."}
                         /* METALINKKEY:PARSE_ERROR */
                            ,{"PARSE_ERROR", "Parse Error, check data input."}
                         /* METALINKKEY:REMOVE_METRIC_FAILED */
                            ,{"REMOVE_METRIC_FAILED", "Remove metric failed."}
                         /* METALINKKEY:REMOVE_STEPGROUP_FAILED */
                            ,{"REMOVE_STEPGROUP_FAILED", "Remove step group failed."}
                         /* METALINKKEY:REMOVE_STEP_FAILED */
                            ,{"REMOVE_STEP_FAILED", "Remove Step failed"}
                         /* METALINKKEY:REMOVE_THRESHOLD_FAILED */
                            ,{"REMOVE_THRESHOLD_FAILED", "Remove threshold setting failed."}
                         /* METALINKKEY:SET_DEFAULT_THRESHOLD_FAILED */
                            ,{"SET_DEFAULT_THRESHOLD_FAILED", "Cannot reset the threshold for this beacon to the default value."}
                         /* METALINKKEY:SET_OVERRIDE_THRESHOLD_FAILED */
                            ,{"SET_OVERRIDE_THRESHOLD_FAILED", "Cannot override the threshold for this beacon."}
                         /* METALINKKEY:SHOW_DEFAULT */
                            ,{"SHOW_DEFAULT", "Default"}
                         /* METALINKKEY:SPECIFY_BEACON_OVERRIDES*/
                            ,{"SPECIFY_BEACON_OVERRIDES", "Add Beacon Overrides"}
                         /* METALINKKEY:THRESHOLDS */
                            ,{"THRESHOLDS", "Thresholds"}
                         /* METALINKKEY:TRANSACTION_METRICS */
                            ,{"TRANSACTION_METRICS", "Test Metrics"}
                         /* METALINKKEY:UA_AND_UAGROUP_METRICS */
                            ,{"UA_AND_UAGROUP_METRICS", "Step and Step Group Metrics"}
                         /* METALINKKEY:UPDATE_THRESHOLD_FAILED */
                            ,{"UPDATE_THRESHOLD_FAILED", "Cannot update the threshold value."}
                         /* METALINKKEY:USER_ACTION */
                            ,{"USER_ACTION", "Step"}
                         /* METALINKKEY:USER_ACTION_GROUP */
                            ,{"USER_ACTION_GROUP", "Step Group"}
                         /* METALINKKEY:VIEW_BY */
                            ,{"VIEW_BY", "View By"}
                         /* METALINKKEY:BEACONS_BY_PROPERTY */
                            ,{"BEACONS_BY_PROPERTY", "Property, Beacon"}
                         /* METALINKKEY:PROPERTIES_BY_BEACON */
                            ,{"PROPERTIES_BY_BEACON", "Beacon, Property"}
                         /* METALINKKEY:COLLECTION_PROPERTIES */
                            ,{"COLLECTION_PROPERTIES", "Collection Properties"}
                         /* METALINKKEY:ADD_PROPERTY */
                            ,{"ADD_PROPERTY", "Add Property"}
                         /* METALINKKEY:PROPERTY */
                            ,{"PROPERTY", "Property"}
                         /* METALINKKEY:STATUS */
                            ,{"STATUS", "Status"}
                         /* METALINKKEY:HOME_PAGE */
                            ,{"SVC_KEY_COMP_SUMMARY", "Key Component Summary"}
                         /* METALINKKEY:HOME_PAGE */
                            ,{"SVC_TEST_SUMMARY", "Key Test Summary"}
                         /* METALINKKEY:ALL_SERVICE_ALERTS */
                            ,{"ALL_SERVICE_ALERTS", "All Service Alerts"}
                         /* METALINKKEY:ALL_TEST_ALERTS */
                            ,{"ALL_TEST_ALERTS", "All Test Alerts"}
                         /* METALINKKEY:KEY_TEST_ALERTS */
                            ,{"KEY_TEST_ALERTS", "Key Test Alerts"}
                         /* METALINKKEY:LAST_CALCULATED */
                            ,{"AVAIL_DELAY_LABEL", "Last Calculated"}
                         /* METALINKKEY:TESTS */
                            ,{"TESTS", "Tests"}
                         /* METALINKKEY:ALL_TESTS */
                            ,{"ALL_TESTS", "All Tests"}
                         /* METALINKKEY:KEY_TESTS */
                            ,{"KEY_TESTS", "Key Tests"}
                         /* METALINKKEY:ALL_TESTS_INSTRUCTION */
                            ,{"ALL_TESTS_INSTRUCTION", "This section shows performance data for all tests, organized by test type."}
                         /* METALINKKEY:KEY_MONITORED_TEST */
                            ,{"KEY_MONITORED_TEST", "Key Monitored Test"}
                         /* METALINKKEY:KEY_MONITORED_TEST_TEXT */
                            ,{"KEY_MONITORED_TEST_TEXT", "Key tests define the availability of your service. Select each test to see its performance as measured from each of the key beacons."}
                         /* METALINKKEY:CURRENT_PERF */
                            ,{"CURRENT_PERF", "Current Performance"}
                         /* METALINKKEY:MANAGE_TESTS */
                            ,{"MANAGE_TESTS", "Manage Tests"}
                         /* METALINKKEY:MANAGE_BEACONS */
                            ,{"MANAGE_BEACONS", "Manage Beacons"}
                         /* METALINKKEY:AVAILABILITY_TRANSITIONS */
                            ,{"AVAILABILITY_TRANSITIONS", "Availability State Details"}
                         /* METALINKKEY:AVAILABILITY_PAGE_TEXT3 */
                            ,{"AVAILABILITY_PAGE_TEXT3", "This page allows you to change the availability definition for your service."}
                         /* METALINKKEY:AVAILABILITY_PAGE_TEXT4 */
                            ,{"AVAILABILITY_PAGE_TEXT4", "If you want to edit service tests or beacons, click \"Manage Service Tests\" or \"Manage Beacons\" respectively."}
                         /* METALINKKEY:AVAILABILITY_PAGE_TEXT5 */
                            ,{"AVAILABILITY_PAGE_TEXT5", "All beacons in this table execute all service tests, but only beacons marked as \"Key Beacons\" are used to determine "
                                                         +"service availability. A service test is successful if it executes successfully "
                                                         +"on at least one key beacon.  Metrics are collected for all beacons."}
                         /* METALINKKEY:PENDING_CHANGES */
                            ,{"PENDING_CHANGES", "Pending Changes"}
                         /* METALINKKEY:ACTION */
                            ,{"ACTION", "Action"}
                         /* METALINKKEY:MESSAGE_FROM_PREVIOUS_TRY */
                            ,{"MESSAGE_FROM_PREVIOUS_TRY", "Message From Previous Try"}
                         /* METALINKKEY:SUBMIT_TIME */
                            ,{"SUBMIT_TIME", "Submit Time"}
                         /* METALINKKEY:LAST_TRIED_TIME */
                            ,{"LAST_TRIED_TIME", "Last Tried Time"}
                         /* METALINKKEY:COMPLETETION_TIME */
                            ,{"COMPLETETION_TIME", "Completion Time"}
                         /* METALINKKEY:STATUS_SCHEDULED */
                            ,{"STATUS_SCHEDULED", "Scheduled"}
                         /* METALINKKEY:STATUS_EXECUTING */
                            ,{"STATUS_EXECUTING", "Executing"}
                         /* METALINKKEY:STATUS_ABORTED */
                            ,{"STATUS_ABORTED", "Aborted"}
                         /* METALINKKEY:STATUS_FAILED */
                            ,{"STATUS_FAILED", "Failed"}
                         /* METALINKKEY:STATUS_COMPLETED */
                            ,{"STATUS_COMPLETED", "Completed"}
                         /* METALINKKEY:STATUS_RETRY */
                            ,{"STATUS_RETRY", "Retry"}
                         /* METALINKKEY:STATUS_FIXED_BY_SYNC */
                            ,{"STATUS_FIXED_BY_SYNC", "Fixed by Sync Beacon"}
                         /* METALINKKEY:ACTION_DESC_CREATE_SERVICE_TEST */
                            ,{"ACTION_DESC_CREATE_SERVICE_TEST", "Create Service Test" }
                         /* METALINKKEY:ACTION_DESC_DELETE_SERVICE_TEST */
                            ,{"ACTION_DESC_DELETE_SERVICE_TEST", "Delete Service Test" }
                         /* METALINKKEY:ACTION_DESC_MODIFY_SERVICE_TEST */
                            ,{"ACTION_DESC_MODIFY_SERVICE_TEST", "Modify Service Test" }
                         /* METALINKKEY:ACTION_DESC_ENABLE_SERVICE_TEST */
                            ,{"ACTION_DESC_ENABLE_SERVICE_TEST", "Enable Service Test" }
                         /* METALINKKEY:ACTION_DESC_DISABLE_SERVICE_TEST */
                            ,{"ACTION_DESC_DISABLE_SERVICE_TEST", "Disable Service Test" }
                         /* METALINKKEY:ACTION_DESC_ADD_BEACON */
                            ,{"ACTION_DESC_ADD_BEACON", "Add Beacon" }
                         /* METALINKKEY:ACTION_DESC_REMOVE_BEACON */
                            ,{"ACTION_DESC_REMOVE_BEACON", "Remove Beacon" }
                         /* METALINKKEY:ACTION_DESC_SYNC_BEACON */
                            ,{"ACTION_DESC_SYNC_BEACON", "Sync Beacon" }
                        /* METALINKKEY:HTTP_TEST_OPTION_SINGLE_URL */
                            ,{"HTTP_TEST_OPTION_SINGLE_URL", "Basic Single URL:" }
                         /* METALINKKEY:HTTP_TEST_OPTION_RECORD */
                            ,{"HTTP_TEST_OPTION_RECORD", "Record a Transaction" }
                         /* METALINKKEY:HTTP_TEST_OPTION_EDIT */
                            ,{"HTTP_TEST_OPTION_EDIT", "Edit a Transaction" }
                         /* METALINKKEY:HTTP_TEST_OPTION_CREATE */
                            ,{"HTTP_TEST_OPTION_CREATE", "Create a Transaction" }
                         /* METALINKKEY:HTTP_TEST_OPTION_HEADER */
                            ,{"HTTP_TEST_OPTION_HEADER", "Transaction" }
                         /* METALINKKEY:CREATE_BEACON_PAGE_TEXT1 */
                            ,{"CREATE_BEACON_PAGE_TEXT1", "Select a Management Agent to enable its beacon functionality." }
                         /* METALINKKEY:CREATE_BEACON_NAME_TIP */
                            ,{"CREATE_BEACON_NAME_TIP", "You can name the beacon based on its geographic location." }
                         /* METALINKKEY:CREATE_BEACON_PROXY_TEXT1 */
                            ,{"CREATE_BEACON_PROXY_TEXT1", "If the beacon will access the service through a firewall, you must specify proxy server settings." }
                         /* METALINKKEY:PROXY_INFORMATION */
                            ,{"PROXY_INFORMATION", "Proxy Information" }
                         /* METALINKKEY:BEACONS_PAGE_HEADER */
                            ,{"BEACONS_PAGE_HEADER", "Beacons: {0}" }
                         /* METALINKKEY:MISCELLANEOUS_INFORMATION */
                            ,{"MISCELLANEOUS_INFORMATION", "Miscellaneous Information" }
                         /* METALINKKEY:DHTML_PLAY_CREDENTIAL_TEXT */
                            ,{"DHTML_PLAY_CREDENTIAL_TEXT", "For Windows agents, specify the account credentials to be used "
                                                             +"when launching a browser for web transaction playback." }
                         /* METALINKKEY:HTTP_REQUEST_HEADERS */
                            ,{"HTTP_REQUEST_HEADERS", "HTTP Request Headers"}
                         /* METALINKKEY:SLM_MSG_ID_HEADER_TEXT */
                            ,{"SLM_MSG_ID_HEADER_TEXT", "Enable this feature to include an additional header in HTTP requests issued during execution of "
                                                        +"Web Transaction and HTTP Ping service tests. "
                                                        +"This HTTP request header supplies information to identify the test and beacon responsible for the request." }
                         /* METALINKKEY:SLM_MSG_ID_HEADER_TIP */
                            ,{"SLM_MSG_ID_HEADER_TIP", "This feature must be enabled to allow Real User Experience Insight (RUEI) monitoring of "
                                                        +"Web Transaction and HTTP Ping service tests." }
                         /* METALINKKEY:PERFORMANCE_METRICS */
                            ,{"PERFORMANCE_METRICS", "Performance Metrics" }
                         /* METALINKKEY:USAGE_METRICS */
                            ,{"USAGE_METRICS", "Usage Metrics" }
                         /* METALINKKEY:BUSINESS_METRICS */
                            ,{"BUSINESS_METRICS", "Business Metrics" }
                        /* METALINKKEY:RCA_CONFIG_PERFORM_ON_FAIL */
                                        ,{"RCA_CONFIG_PERFORM_ON_FAIL", "Perform Root Cause Analysis automatically each time the service fails"}
                         /* METALINKKEY:RCA_CONFIG_PAGE_TEXT1*/
                            ,{"RCA_CONFIG_PAGE_TEXT1", "The components in this table have been identified as critical to this service.  If the service fails, these components "
                                                       +"will be analyzed for causes of its failure.  The availability of each component will be tested automatically.  "
                                                       +"You may define additional conditions that can be tested for each component to determine if it was the cause of the service failure." }
                         /* METALINKKEY:RCA_CONFIG_PAGE_TEXT2*/
                            ,{"RCA_CONFIG_PAGE_TEXT2", "Root Cause Analysis can be performed automatically or manually each time a service fails.  If performed automatically, "
                                                       +"the system will analyze the critical components of the service for causes and then update this analysis as the state of "
                                                       +"the service and its components change. If you choose to perform the analysis manually, "
                                                       +"you may perform the analysis from the service home page anytime if the service is down." }
                         /* METALINKKEY:RCA_CONFIG_PAGE_TEXT3*/
                            ,{"RCA_CONFIG_PAGE_TEXT3", "The Component Tests table shows the key components that will be checked when the "
                                                       +"service is down.  By default, the availability of each component is checked.  If you specify additional "
                                                       +"tests for a component, these will also be checked.  If any of them hold true, then the component will "
                                                       +"be identified as a possible cause of service failure." }
                         /* METALINKKEY:RCA_CONFIG_PAGE_HEADER */
                            ,{"RCA_CONFIG_PAGE_HEADER", "Root Cause Analysis Configuration" }
                         /* METALINKKEY:RCA_CONFIG_MANAGE_COMP_TESTS */
                            ,{"RCA_CONFIG_MANAGE_COMP_TESTS", "Manage Component Tests" }
                         /* METALINKKEY:RCA_CONFIG_COMPONENT_TESTS */
                            ,{"RCA_CONFIG_COMPONENT_TESTS", "Component Tests" }
                         /* METALINKKEY:RCA_CONFIG_SERVICE */
                            ,{"RCA_CONFIG_SERVICE", "Service" }
                         /* METALINKKEY:RCA_MODE_AUTOMATIC */
                            ,{"RCA_MODE_AUTOMATIC", "Automatic" }
                         /* METALINKKEY:RCA_MODE_MANUAL */
                            ,{"RCA_MODE_MANUAL", "Manual" }
                         /* METALINKKEY:RCA_MODE_TO_MANUAL */
                            ,{"RCA_MODE_TO_MANUAL", "Set Mode Manual" }
                         /* METALINKKEY:RCA_MODE_TO_AUTOMATIC */
                            ,{"RCA_MODE_TO_AUTOMATIC", "Set Mode Automatic" }
                         /* METALINKKEY:SYSTEM_CONFIGURATION */
                            ,{"SYSTEM_CONFIGURATION", "System Configuration" }
                         /* METALINKKEY:TESTS_BCNS_BCNS_REMOVED_MSG */
                            ,{"TESTS_BCNS_BCNS_REMOVED_MSG", "Selected beacons have been removed successfully." }
                         /* METALINKKEY:TESTS_BCNS_TEST_REMOVED_MSG */
                            ,{"TESTS_BCNS_TEST_REMOVED_MSG", "The test \"{0}\" is removed successfully." }
                         /* METALINKKEY:TESTS_BCNS_TEST_ENABLED_MSG */
                            ,{"TESTS_BCNS_TEST_ENABLED_MSG", "The test \"{0}\" is enabled successfully. Please go to Pending Changes and Past Changes to make sure sync job(s) succeed." }
                         /* METALINKKEY:TESTS_BCNS_TEST_DISABLED_MSG */
                            ,{"TESTS_BCNS_TEST_DISABLED_MSG", "The test \"{0}\" is disabled successfully. Please go to Pending Changes and Past Changes to make sure sync job(s) succeed." }
                         /* METALINKKEY:TESTS_BCNS_TEST_ALREADY_ENABLED_MSG */
                            ,{"TESTS_BCNS_TEST_ALREADY_ENABLED_MSG", "The test \"{0}\" is already enabled." }
                         /* METALINKKEY:TESTS_BCNS_TEST_ALREADY_DISABLED_MSG */
                            ,{"TESTS_BCNS_TEST_ALREADY_DISABLED_MSG", "The test \"{0}\" is already disabled." }
                         /* METALINKKEY:NO_BCNS_ERR_MSG */
                            ,{"NO_BCNS_ERR_MSG", "No beacons are defined for target." }
                         /* METALINKKEY:CONFIRM_REMOVE_TEST_MSG */
                            ,{"CONFIRM_REMOVE_TEST_MSG", "You have chosen to remove \"{0}\" ({1}). Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_REMOVE_BEACONS_MSG */
                            ,{"CONFIRM_REMOVE_BEACONS_MSG", "You have chosen to remove the beacon(s) {0}. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_CHANGE_SYSTEM_MSG */
                            ,{"CONFIRM_CHANGE_SYSTEM_MSG", "You are about to save the system association. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_REMOVE_SYSTEM_MSG */
                            ,{"CONFIRM_REMOVE_SYSTEM_MSG", "You are about to delete the selected system. This will affect the availability computation, and performance"
                                                           +" and usage metrics of system-based services. The Root Cause Analysis computation will also be affected. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_REMOVE_PERF_AGG_METRIC */
                            ,{"CONFIRM_REMOVE_PERF_AGG_METRIC", "You have chosen to remove the performance metric \"{0}\". Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_REMOVE_USAGE_AGG_METRIC */
                            ,{"CONFIRM_REMOVE_USAGE_AGG_METRIC", "You have chosen to remove the usage metric \"{0}\". Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_CHANGE_PERF_MSG */
                            ,{"CONFIRM_CHANGE_PERF_MSG", "You have modified the performance metrics. This will affect the way in which the service level assessment is done. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_CHANGE_USAGE_MSG */
                            ,{"CONFIRM_CHANGE_USAGE_MSG", "You are about to save the usage metrics. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_CHANGE_BUSINESS_MSG */
                            ,{"CONFIRM_CHANGE_BUSINESS_MSG", "You are about to save the business metrics. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_CHANGE_AVAIL_MSG */
                            ,{"CONFIRM_CHANGE_AVAIL_MSG", "You have modified the availability definition. This will affect the way in which the availability of the service is calculated. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_UNCHECK_PERFORM_RCA_MSG */
                            ,{"CONFIRM_UNCHECK_PERFORM_RCA_MSG", "You have unchecked the option to perform root cause analysis automatically each time the service fails. Do you want to proceed?" }
                         /* METALINKKEY:CONFIRM_CHANGE_TEST_MSG */
                            ,{"CONFIRM_CHANGE_TEST_MSG", "You are about to save the service test. Do you want to proceed?" }
                         /* METALINKKEY:TRANSACTION_PAGE_HEADER */
                            ,{"TRANSACTION_PAGE_HEADER", "Transaction: {0}" }
                         /* METALINKKEY:TEST_PAGE_TEXT1 */
                            ,{"TEST_PAGE_TEXT1", "Define a service test to monitor the availability of this service. Based on the test type you select, "
                                                 +"a set of relevant metrics are collected." }
                         /* METALINKKEY:TEST_PAGE_TIP_TEXT1 */
                            ,{"TEST_PAGE_TIP_TEXT1", "Choose the test type that best emulates the way clients will access the service. "
                                                     +"If the test succeeds, the service is considered available.<br/><br/>You can specify additional service tests "
                                                     +"after you have created the service. Click <b>Help</b> for details." }
                         /* METALINKKEY:BEACONS_PAGE_TEXT1 */
                            ,{"BEACONS_PAGE_TEXT1", "This page allows you to add Beacon locations from which the service will be monitored, verify the test on "
                                                    +"selected beacons, and select \"key beacon\" to determine availability." }
                         /* METALINKKEY:BEACONS_PAGE_TEXT2 */
                            ,{"BEACONS_PAGE_TEXT2", "The beacons you mark as Key Beacons will be used to determine the availability of the service." }
                         /* METALINKKEY:BEACONS_PAGE_TIP_TEXT1 */
                            ,{"BEACONS_PAGE_TIP_TEXT1", "A \"beacon\" is a component within the Management Agent that "
                                                        +"executes tests at regular intervals.<br/><br/>A service is considered available if the test executes "
                                                        +"successfully on at least one key beacon." }
                         /* METALINKKEY:PERF_TEST_BASED_METRIC_PAGE_TEXT1*/
                            ,{"PERF_TEST_BASED_METRIC_PAGE_TEXT1", "Define a Performance Metric by selecting a service test metric from one or more beacon locations. "
                                                                   +"For multiple beacons, choose an aggregation function. The name of the Performance Metric is set by default. You "
                                                                   +"may change this name on the Performance Metrics page." }
                         /* METALINKKEY:TESTS_BCNS_PAGE_TIP_TEXT1 */
                            ,{"TESTS_BCNS_PAGE_TIP_TEXT1", "This page allows you to add, remove, and edit service tests and beacons for your service, but availability is "
                                                           +"defined on a separate page.<br/><br/>To change the availability definition for your service, click \"Availability Definition\" "
                                                           +"under Related Links." }
                         /* METALINKKEY:AVAILABILITY_PAGE_TIP_TEXT1 */
                            ,{"AVAILABILITY_PAGE_TIP_TEXT1", "Select the method of availability testing that best models your business process or application. <br/><br/>Oracle recommends using: <br/>"
                                                             +"<ul><li><b>Service Test</b> to define availability for most cases. A service test emulates the way clients access the "
                                                             +"service.</li><li><b>System</b> when a suitable service test is unavailable.</li></ul>"}
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT1 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT1", "Select a system target that hosts this service" }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT1A */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT1A", "Mark the system's key components -- the targets critical for running this service." }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT2 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT2", "Select the Enterprise Manager system that will host this service, then identify the targets critical for running this service." }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT3 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT3", "" }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT4 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT4", "A \"system\" is the infrastructure used to host one or more services.  "
                                                         +"A system consists of components such as hosts, databases and other targets." }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT6 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT6", "The system components that you mark as \"Key Components\" may be used to "
                                                          +"determine service availability, or, in case of service failure, to perform root cause analysis." }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT7 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT7", "Click <b>Help</b> for details." }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT8 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT8", "This table shows the components of the system on which this service runs.  "
                                                          +"You can make changes by going back to the previous page." }
                         /* METALINKKEY:SYSTEM_ASSOC_PAGE_TEXT9 */
                            ,{"SYSTEM_ASSOC_PAGE_TEXT9", "The system components that you mark as \"Key Components\" may be "
                                                          +"used to determine service availability, or, in case of service failure, to perform root cause analysis.<br/><br/>Click <b>"
                                                          +"Help</b> for details." }
                         /* METALINKKEY:MONITORING_SETTINGS_PAGE_HEADER */
                            ,{"MONITORING_SETTINGS_PAGE_HEADER", "Monitoring Settings: {0}" }
                         /* METALINKKEY:TEST_HOME_PAGE_HEADER */
                            ,{"TEST_HOME_PAGE_HEADER", "{0}: {1}" }
                         /* METALINKKEY:REMOVE_SYSTEM */
                            ,{"REMOVE_SYSTEM", "Remove System" }
                         /* METALINKKEY:EDIT_TEST */
                            ,{"EDIT_TEST", "Edit {0} "}
                         /* METALINKKEY:VIEW_TEST */
                            ,{"VIEW_TEST", "View {0} "}
                         /* METALINKKEY:SYSTEM_UNDEFINED_FOR_TIMEZONE_SELECTION_ERR */
                            ,{"SYSTEM_UNDEFINED_FOR_TIMEZONE_SELECTION_ERR", "There is no system associated with this service. Please either choose a different time zone for this service, or select a system." }
                         /* METALINKKEY:SYSTEM_UNDEFINED_FOR_METRIC_PROMOTION_ERR */
                            ,{"SYSTEM_UNDEFINED_FOR_METRIC_PROMOTION_ERR", "There is no system associated with this service. You cannot define a metric promotion based on system." }
                         /* METALINKKEY:TEST_UNDEFINED_FOR_METRIC_PROMOTION_ERR */
                            ,{"TEST_UNDEFINED_FOR_METRIC_PROMOTION_ERR", "There are no tests associated with this service. You cannot define a metric promotion based on Test." }
                         /* METALINKKEY:BCN_UNDEFINED_FOR_METRIC_PROMOTION_ERR */
                            ,{"BEACON_UNDEFINED_FOR_METRIC_PROMOTION_ERR", "There are no beacons associated with this service. You cannot define a metric promotion based on Test." }
                         /* METALINKKEY:SELECT_ALL_AS_KEY_COMPS */
                            ,{"SELECT_ALL_AS_KEY_COMPS", "Select All As Key Components" }
                         /* METALINKKEY:DESELECT_ALL_AS_KEY_COMPS */
                            ,{"DESELECT_ALL_AS_KEY_COMPS", "Deselect All As Key Components" }
                         /* METALINKKEY:PERFORMANCE_PAGE_CANNOT_ADD_METRIC */
                            ,{"PERFORMANCE_PAGE_CANNOT_ADD_METRIC", "Cannot add a performance metric because there is no system associated with "
                                                                    +"this service, and there are no tests or beacons associated with this service either." }
                         /* METALINKKEY:USAGE_PAGE_CANNOT_ADD_METRIC */
                            ,{"USAGE_PAGE_CANNOT_ADD_METRIC", "Cannot add a usage metric because there is no system associated with this service." }
                         /* METALINKKEY:BUSINESS_PAGE_CANNOT_ADD_METRIC */
                            ,{"BUSINESS_PAGE_CANNOT_ADD_METRIC", "Cannot add a business metric because there is no business enabled service that is part of the associated system or a member of this service." }
                         /* METALINKKEY:MONITORING_SETTINGS_FOR_TESTS */
                            ,{"MONITORING_SETTINGS_FOR_TESTS", "Monitoring Settings for Tests" }
                         /* METALINKKEY:AVAIL_REPORT_HEADER */
                            ,{"AVAIL_REPORT_HEADER", "Availability Report - {0}" }
                         /* METALINKKEY:AVAIL_REPORT_TIME_COL */
                            ,{"AVAIL_REPORT_TIME_COL", "{0} since" }
                         /* METALINKKEY:AVAIL_REPORT_STATUS_UP */
                            ,{"AVAIL_REPORT_STATUS_UP", "Up" }
                         /* METALINKKEY:AVAIL_REPORT_STATUS_DOWN */
                            ,{"AVAIL_REPORT_STATUS_DOWN", "Down" }
                         /* METALINKKEY:VALIDATOR_GENERIC */
                            ,{"VALIDATOR_GENERIC", "Service test contains errors." }
                         /* METALINKKEY:VALIDATOR_MISSING_INTERVAL */
                            ,{"VALIDATOR_MISSING_INTERVAL", "Missing collection frequency" }
                         /* METALINKKEY:VALIDATOR_RANGE_INTERVAL */
                            ,{"VALIDATOR_RANGE_INTERVAL", "Collection frequency is invalid: {0}, it should be a positive integer." }
                         /* METALINKKEY:VALIDATOR_MISSING_VALUE */
                            ,{"VALIDATOR_MISSING_VALUE", "Required property has no assigned value" }
                         /* METALINKKEY:VALIDATOR_TOO_HIGH */
                            ,{"VALIDATOR_TOO_HIGH", "Property value is too high: {0} > {1}" }
                         /* METALINKKEY:VALIDATOR_TOO_LOW */
                            ,{"VALIDATOR_TOO_LOW", "Property value is too low: {0} < {1}" }
                         /* METALINKKEY:VALIDATOR_TYPE_MISMATCH_INT */
                            ,{"VALIDATOR_TYPE_MISMATCH_INT", "Property is not an integer: {0}" }
                         /* METALINKKEY:VALIDATOR_TYPE_MISMATCH_FLOAT */
                            ,{"VALIDATOR_TYPE_MISMATCH_FLOAT", "Property is not a number: {0}" }
                         /* METALINKKEY:VALIDATOR_INVALID_HOST */
                            ,{"VALIDATOR_INVALID_HOST", "Invalid Host Name or IP: {0}" }
                         /* METALINKKEY:VALIDATOR_INVALID_URL */
                            ,{"VALIDATOR_INVALID_URL", "Invalid URL: {0}" }
                         /* METALINKKEY:VALIDATOR_MISSING_PLSQL */
                            ,{"VALIDATOR_MISSING_PLSQL", "When using PL/SQL statements, the type and position of the 'out' parameter must be specified." }
                         /* METALINKKEY:VALIDATOR_CONNECT_STRING_REQUIRED */
                            ,{"VALIDATOR_CONNECT_STRING_REQUIRED", "Either a connect string or a host-port-sid combination must be provided." }
                         /* METALINKKEY:VALIDATOR_INVALID_RANGE */
                            ,{"VALIDATOR_INVALID_RANGE", "Invalid Range: {0}" }
                         /* METALINKKEY:VALIDATOR_NOT_ENCRYPTED */
                            ,{"VALIDATOR_NOT_ENCRYPTED", "Property value is not encrypted."}
                         /* METALINKKEY:VALIDATOR_INVALID_CHOICE */
                            ,{"VALIDATOR_INVALID_CHOICE", "Invalid property value"}
                         /* METALINKKEY:VALIDATOR_PASSWORD_IS_NOT_TEMPLATE_VARIABLE */
                            ,{"VALIDATOR_PASSWORD_IS_NOT_TEMPLATE_VARIABLE", "Password property is not a valid template variable, it should be in the form of /{VARIABLE_NAME/}"}
                         /* METALINKKEY:VALIDATOR_PROPERTY_IS_NOT_TEMPLATE_VARIABLE */
                            ,{"VALIDATOR_PROPERTY_IS_NOT_TEMPLATE_VARIABLE", "Property is not a valid template variable: {0}"}
                         /* METALINKKEY:VALIDATOR_PROPERTY_IS_NOT_TEMPLATE_VARIABLE_OR_TYPE_MISMATCH_INTEGER */
                            ,{"VALIDATOR_PROPERTY_IS_NOT_TEMPLATE_VARIABLE_OR_TYPE_MISMATCH_INTEGER", "Property is not a valid template variable or not an integer: {0}"}
                         /* METALINKKEY:VALIDATOR_PROPERTY_IS_NOT_TEMPLATE_VARIABLE_OR_TYPE_MISMATCH_FLOAT */
                            ,{"VALIDATOR_PROPERTY_IS_NOT_TEMPLATE_VARIABLE_OR_TYPE_MISMATCH_FLOAT", "Property is not a valid template variable or not a number: {0}"}
                         /* METALINKKEY:VALIDATOR_WARNING_SHOULD_BE_GREATER_THAN_CRITICAL */
                            ,{"VALIDATOR_WARNING_SHOULD_BE_GREATER_THAN_CRITICAL", "The warning threshold \"{0}\" should be greater than the critical threshold \"{1}\"."}
                         /* METALINKKEY:VALIDATOR_WARNING_SHOULD_BE_LESS_THAN_CRITICAL */
                            ,{"VALIDATOR_WARNING_SHOULD_BE_LESS_THAN_CRITICAL", "The warning threshold \"{0}\" should be less than the critical threshold \"{1}\"."}
                         /* METALINKKEY:VALIDATOR_INVALID_WARNING_THRESHOLD */
                            ,{"VALIDATOR_INVALID_WARNING_THRESHOLD", "The warning threshold \"{0}\" is invalid."}
                         /* METALINKKEY:VALIDATOR_INVALID_CRITICAL_THRESHOLD */
                            ,{"VALIDATOR_INVALID_CRITICAL_THRESHOLD", "The critical threshold \"{0}\" is invalid."}
                         /* METALINKKEY:VALIDATOR_INVALID_NUM_OCCURRENCES */
                            ,{"VALIDATOR_INVALID_NUM_OCCURRENCES", "The number of occurrences \"{0}\" is invalid."}
                         /* METALINKKEY:VALIDATOR_METRICS_ERR */
                            ,{"VALIDATOR_METRICS_ERR", "Metrics contain errors."}
                         /* METALINKKEY:ERROR*/
                            ,{"ERROR", "Error"}
                         /* METALINKKEY:CREATE_TEST_SUCCESS_MSG*/
                            ,{"CREATE_TEST_SUCCESS_MSG", "The service test \"{0}\" has been created successfully." }
                         /* METALINKKEY:CHANGE_TEST_SUCCESS_MSG */
                            ,{"CHANGE_TEST_SUCCESS_MSG", "The service test \"{0}\" has been saved successfully." }
                         /* METALINKKEY:CHANGE_SYSTEM_SUCCESS_MSG */
                            ,{"CHANGE_SYSTEM_SUCCESS_MSG", "The system association has been saved successfully." }
                         /* METALINKKEY:CHANGE_PERF_AGG_METRIC_SUCCESS_MSG */
                            ,{"CHANGE_PERF_AGG_METRIC_SUCCESS_MSG", "The performance metrics have been saved successfully." }
                         /* METALINKKEY:CHANGE_USAGE_AGG_METRIC_SUCCESS_MSG */
                            ,{"CHANGE_USAGE_AGG_METRIC_SUCCESS_MSG", "The usage metrics have been saved successfully." }
                         /* METALINKKEY:CHANGE_BUSINESS_AGG_METRIC_SUCCESS_MSG */
                            ,{"CHANGE_BUSINESS_AGG_METRIC_SUCCESS_MSG", "The business metrics have been saved successfully." }
                         /* METALINKKEY:CHANGE_AVAIL_SUCCESS_MSG */
                            ,{"CHANGE_AVAIL_SUCCESS_MSG", "The Availability Definition has been saved successfully." }
                         /* METALINKKEY:CHANGE_RCA_SUCCESS_MSG */
                            ,{"CHANGE_RCA_SUCCESS_MSG", "The Root Cause Analysis configuration has been saved successfully." }
                         /* METALINKKEY:CHANGE_LOCAL_BEACON_SUCCESS_MSG */
                            ,{"CHANGE_LOCAL_BEACON_SUCCESS_MSG", "The local beacon has been saved successfully." }
                         /* METALINKKEY:CHANGE_TESTS_BEACONS_SUCCESS_MSG */
                            ,{"CHANGE_TESTS_BEACONS_SUCCESS_MSG", "The Service Tests and Beacons Definition has been saved successfully." }
                         /* METALINKKEY:INVALID_AGENT_ERR_MSG */
                            ,{"INVALID_AGENT_ERR_MSG", "The specific agent is not found in the repository." }
                         /* METALINKKEY:CHANGE*/
                            ,{"CHANGE", "Change"}
                         /* METALINKKEY:IS_KEY_TEST */
                            ,{"IS_KEY_TEST", "Key Test"}
                         /* METALINKKEY:KEY_TEST */
                            ,{"KEY_TEST", "Key Test"}
                         /* METALINKKEY:GENSVC_TEST_PERF_HINT1 */
                            ,{"GENSVC_TEST_PERF_HINT1", "This section provides metric details for the key test selected. The summary is provided for all beacons "
                                                        +"which are monitoring this service. The next section provides metric and status details for all tests defined for this service grouped by test type. "
                                                        +"Once again, each metric and status is displayed on a per-beacon basis." }
                         /* METALINKKEY:HTTP_TEST_BASIC_URL_NOT_DEFINED_ERR */
                            ,{"HTTP_TEST_BASIC_URL_NOT_DEFINED_ERR", "A value must be entered for the \"Basic\" option." }
                         /* METALINKKEY:HTTP_TEST_NOT_RECORDED_ERR */
                            ,{"HTTP_TEST_NOT_RECORDED_ERR", "A transaction has not been recorded." }
                         /* METALINKKEY:SEARCH_SELECT_SYSTEMS */
                            ,{"SEARCH_SELECT_SYSTEMS", "Search and Select: Systems" }
                         /* METALINKKEY:SELECT_BEACONS */
                            ,{"SELECT_BEACONS", "Select Beacons" }
                         /* METALINKKEY:KEY_BEACONS */
                            ,{"KEY_BEACONS", "Key Beacons" }
                         /* METALINKKEY:BEACON_SYNC_DESC */
                            ,{"BEACON_SYNC_DESC", "Select the beacon to sync. "}
                         /* METALINKKEY:BEACON_SYNC_DESC1 */
                            ,{"BEACON_SYNC_DESC1", "As a result of sync, all enabled tests will be reloaded to the beacon."}
                         /* METALINKKEY:BEACON_SYNC_SENT */
                            ,{"BEACON_SYNC_SENT", "Sync job sent for beacon: "}
                         /* METALINKKEY:JOB_OWNER */
                            ,{"JOB_OWNER", "Job Owner"}
                         /* METALINKKEY:NO_PROPERTIES */
                            ,{"NO_PROPERTIES", "No Metrics"}
                         /* METALINKKEY:NO_PROPERTIES */
                            ,{"NO_PROPERTIES", "No Properties"}
                         /* METALINKKEY:NO_PAST_CHANGES */
                            ,{"NO_PAST_CHANGES", "(No Past Changes)"}
                         /* METALINKKEY:NO_PENDING_CHANGES */
                            ,{"NO_PENDING_CHANGES", "(No Pending Changes)"}
                         /* METALINKKEY:TOPOLOGY_LINK */
                            ,{"TOPOLOGY_LINK", "(Topology)"}
                         /* METALINKKEY:AVAIL_FROM_BCNS */
                            ,{"AVAIL_FROM_BCNS", "Test Availability From Beacons"}
                         /* METALINKKEY:NO_TEST_BCNS_DEFINED */
                            ,{"NO_TEST_BCNS_DEFINED", "No tests or beacons are defined for this service."}
                         /* METALINKKEY:LOCAL_BCN_APPEND */
                            ,{"LOCAL_BCN_APPEND", " (Local)"}
                         /* METALINKKEY:CONFIRM_CHANGE_MONITORING_SETTINGS_MSG */
                            ,{"CONFIRM_CHANGE_MONITORING_SETTINGS_MSG", "You are about to save the monitoring settings. Do you want to proceed?" }
                         /* METALINKKEY:TXN_THRESHOLD_VIEW_BY_BEACON_TEXT1 */
                            ,{"TXN_THRESHOLD_VIEW_BY_BEACON_TEXT1", "Based on the thresholds and the number of occurrences you specify here, an alert is generated for a test metric. "
                                                                    +"You can only add metrics when viewing by Metric, Beacon." }
                         /* METALINKKEY:TXN_THRESHOLD_VIEW_BY_METRIC_TEXT1 */
                            ,{"TXN_THRESHOLD_VIEW_BY_METRIC_TEXT1", "Based on the thresholds and the number of occurrences you specify here, an alert is generated for a test metric. "
                                                                    +"To specify thresholds at the beacon level, click Add Beacon Overrides." }
                         /* METALINKKEY:STEP_THRESHOLD_VIEW_BY_BEACON_TEXT1 */
                            ,{"STEP_THRESHOLD_VIEW_BY_BEACON_TEXT1", "Based on the thresholds and the number of occurrences you specify here, an alert is generated for a metric at the step "
                                                                    +"or step group level.  Alerts are generated only if the data granularity is set to 'Step'. "
                                                                    +"You can only add metrics when viewing by Step, Metric, Beacon." }
                         /* METALINKKEY:STEP_THRESHOLD_VIEW_BY_METRIC_TEXT1 */
                            ,{"STEP_THRESHOLD_VIEW_BY_METRIC_TEXT1", "Based on the thresholds and the number of occurrences you specify here, an alert is generated for a metric at the step "
                                                                    +"or step group level. To specify thresholds at the beacon level, click Add Beacon Overrides. Alerts are generated only if the transaction granularity is set to 'Step'." }
                         /* METALINKKEY:COLLECTION_FREQUENCY_TEXT1 */
                            ,{"COLLECTION_FREQUENCY_TEXT1", "To specify the collection frequency at the beacon level, click Add Beacon Overrides." }
                         /* METALINKKEY:COLLECTION_PROPERTY_VIEW_BY_PROPERTY_TEXT1 */
                            ,{"COLLECTION_PROPERTY_VIEW_BY_PROPERTY_TEXT1", "To specify property values at the beacon level, click Add Beacon Overrides." }
                         /* METALINKKEY:COLLECTION_PROPERTY_VIEW_BY_BEACON_TEXT1 */
                            ,{"COLLECTION_PROPERTY_VIEW_BY_BEACON_TEXT1", "To specify or remove property values at the beacon level, click the default/override icon." }
                         /* METALINKKEY:THRESHOLD_ADD_BCN_BTN_DESC */
                            ,{"THRESHOLD_ADD_BCN_BTN_DESC", "Choose a beacon and overrides the threshold value." }
                         /* METALINKKEY:PROPERTY_ADD_BCN_BTN_DESC */
                            ,{"PROPERTY_ADD_BCN_BTN_DESC", "Choose a beacon and overrides the property value." }
                         /* METALINKKEY:COLL_INTERVAL_ADD_BCN_BTN_DESC */
                            ,{"COLL_INTERVAL_ADD_BCN_BTN_DESC", "Choose a beacon and overrides the collection frequency." }
                         /* METALINKKEY:TXN_THRESHOLD_ADD_METRIC_BTN_DESC */
                            ,{"TXN_THRESHOLD_ADD_METRIC_BTN_DESC", "Choose metrics to specify thresholds." }
                         /* METALINKKEY:STEP_THRESHOLD_ADD_METRIC_BTN_DESC */
                            ,{"STEP_THRESHOLD_ADD_METRIC_BTN_DESC", "Choose metrics to specify thresholds for the selected step." }
                         /* METALINKKEY:THRESHOLD_OVERRIDE_BTN_DESC */
                            ,{"THRESHOLD_OVERRIDE_BTN_DESC", "Click to override the threshold value for this beacon." }
                         /* METALINKKEY:THRESHOLD_DEFAULT_BTN_DESC */
                            ,{"THRESHOLD_DEFAULT_BTN_DESC", "Click to use the default threshold value: {0}." }
                         /* METALINKKEY:THRESHOLD_REMOVE_BTN_DESC */
                            ,{"THRESHOLD_REMOVE_BTN_DESC", "Click to remove the threshold." }
                         /* METALINKKEY:PROPERTY_OVERRIDE_BTN_DESC */
                            ,{"PROPERTY_OVERRIDE_BTN_DESC", "Click to override the property value for this beacon." }
                         /* METALINKKEY:PROPERTY_DEFAULT_BTN_DESC */
                            ,{"PROPERTY_DEFAULT_BTN_DESC", "Click to use the default property value: {0}." }
                         /* METALINKKEY:PROPERTY_REMOVE_BTN_DESC */
                            ,{"PROPERTY_REMOVE_BTN_DESC", "Click to remove this property." }
                         /* METALINKKEY:MON_SETTINGS_SEL_METRICS_PAGE_TEXT1 */
                            ,{"MON_SETTINGS_SEL_METRICS_PAGE_TEXT1", "Select the metrics for which threshold values are to be defined." }
                         /* METALINKKEY:MON_SETTINGS_SEL_BEACONS_PAGE_TEXT1 */
                            ,{"MON_SETTINGS_SEL_BEACONS_PAGE_TEXT1", "Select beacons for which threshold or property values are to be defined." }
                         /* METALINKKEY:MON_SETTINGS_SEL_PROPERTIES_PAGE_TEXT1 */
                            ,{"MON_SETTINGS_SEL_PROPERTIES_PAGE_TEXT1", "Select the properties for which property values are to be defined." }
                         /* METALINKKEY:SYSTEM_METRIC_PROMOTION_MULTI_DEP_ERR */
                            ,{"SYSTEM_METRIC_PROMOTION_MULTI_DEP_ERR", "Only one specific component is allowed for this metric promotion."}
                         /* METALINKKEY:SYSTEM_METRIC_PROMOTION_EMPTY_KEY_VALUE_ERR */
                            ,{"SYSTEM_METRIC_PROMOTION_EMPTY_KEY_VALUE_ERR", "Missing key objects for the selected metric. Metric can only be promoted after keys are selected."}
                         /* METALINKKEY:SYSTEM_METRIC_PROMOTION_MULTI_KEY_VALUE_ERR */
                            ,{"SYSTEM_METRIC_PROMOTION_MULTI_KEY_VALUE_ERR", "Only a single object is allowed for the selected component. Make sure the object name does not contain the character ','."}
                         /* METALINKKEY:GENERIC_TASKS */
                            ,{"GENERIC_TASKS", "Generic Tasks"}
                         /* METALINKKEY:ALL_BEACONS */
                            ,{"ALL_BEACONS", "All Beacons"}
                         /* METALINKKEY:CHANGE_MONITORING_SETTINGS_SUCCESS_MSG */
                            ,{"CHANGE_MONITORING_SETTINGS_SUCCESS_MSG", "The monitoring settings have been saved successfully."}
                        /* METALINKKEY:CANNOT_REMOVE_KEY_BEACONS_MSG */
                            ,{"CANNOT_REMOVE_KEY_BEACONS_MSG", "Cannot remove the following key beacon(s): {0}. Uncheck the "+
                                                               "corresponding Key Beacon check box and click the Change Key Beacons button."}
                         /* METALINKKEY:MONITORING_SETTINGS_TESTS_PAGE_TEXT1 */
                            ,{"MONITORING_SETTINGS_TESTS_PAGE_TEXT1", "Configure the thresholds and collection settings for service tests." }
                         /* METALINKKEY:SYSTEM_REQUIRED_FOR_AVAILABILITY */
                            ,{"SYSTEM_REQUIRED_FOR_AVAILABILITY", "There are no test types defined for this type of service, a system is required."}
                         /* METALINKKEY:TEST_STATUS */
                            ,{"TEST_STATUS", "Test Status"}
                         /* METALINKKEY:KEY_BEACON_NAME */
                            ,{"KEY_BEACON_NAME", "Key Beacon Name"}
                         /* METALINKKEY:COLLECTION_INTERVAL_LABEL */
                            ,{"COLLECTION_INTERVAL_LABEL", "Collection Frequency (minutes)"}
                         /* METALINKKEY:NO_METRICS_COLLECTED_FOR_TARGET_TYPE */
                            ,{"NO_METRICS_COLLECTED_FOR_TARGET_TYPE", "You cannot choose a metric based on the {0} target type because it has no metrics which are currently being collected." }
                         /* METALINKKEY:SOURCE */
                            ,{"SOURCE", "Source"}
                         /* METALINKKEY:EFFECTED_TARGET*/
                            ,{"EFFECTED_TARGET", "Effected Target"}
                         /* METALINKKEY:EFFECTED_MESSAGE */
                            ,{"EFFECTED_MESSAGE", "Effect"}
                         /* METALINKKEY:CAUSE_TARGET */
                            ,{"CAUSE_TARGET", "Causing Target"}
                         /* METALINKKEY:CAUSE_MESSAGE */
                            ,{"CAUSE_MESSAGE", "Cause"}
                         /* METALINKKEY:ASSOC_TARGET */
                            ,{"ASSOC_TARGET", "Target"}
                         /* METALINKKEY:ASSOC_RUNS_ON */
                            ,{"ASSOC_RUNS_ON", "Runs On"}
                         /* METALINKKEY:CAUSE_TIMESTAMP */
                            ,{"CAUSE_TIMESTAMP", "Timestamp"}
                         /* METALINKKEY:ASSOC_HOSTED_BY */
                            ,{"ASSOC_HOSTED_BY", "Hosted By"}
                         /* METALINKKEY:ASSOC_CAUSED_BY */
                            ,{"ASSOC_CAUSED_BY", "Caused By"}
                         /* METALINKKEY:ASSOC_DEPENDS_ON */
                            ,{"ASSOC_DEPENDS_ON", "Depends On"}
                         /* METALINKKEY:VIEW_SYS_TOPOLOGY */
                            ,{"VIEW_SYS_TOPOLOGY", "View System Topology"}
                         /* METALINKKEY:AGG_TOPO_TIP */
                            ,{"AGG_TOPO_TIP", "This graph shows the service dependencies of this aggregate service and its sub-services, and the systems on which these services run.  "
                                              +"Any causes of service failure identified by Root Cause Analysis have been highlighted. Select any of "
                                              +"these highlighted links to view details associated with the cause." }
                         /* METALINKKEY:GEN_TOPO_TIP */
                            ,{"GEN_TOPO_TIP", "This graph shows the service dependencies of this service and the system on which the service runs.  "
                                              +"Any causes of service failure identified by Root Cause Analysis have been highlighted. "
                                              +"Select any of these highlighted links to view details associated with the cause." }
                         /* METALINKKEY:SYS_SUBGRAPH_TITLE */
                            ,{"SYS_SUBGRAPH_TITLE", "{0} (Key Components)" }
                         /* METALINKKEY:SVC_IMPACTED_LINK */
                            ,{"SVC_IMPACTED_LINK", "(Services Impacted)" }
                         /* METALINKKEY:POSSIBLE_ROOT_CAUSE */
                            ,{"POSSIBLE_ROOT_CAUSE", "Possible Root Cause" }
                         /* METALINKKEY:SVC_IMPACTED_DRILLDOWN */
                            ,{"SVC_IMPACTED_DRILLDOWN", "View Services Impacted" }
                         /* METALINKKEY:MON_SETTINGS_STEP_METRIC_BEACON */
                            ,{"MON_SETTINGS_STEP_METRIC_BEACON", "Step, Metric, Beacon" }
                         /* METALINKKEY:MON_SETTINGS_STEP_BEACON_METRIC */
                            ,{"MON_SETTINGS_STEP_BEACON_METRIC", "Step, Beacon, Metric" }
                         /* METALINKKEY:MON_SETTINGS_NO_BEACONS_FOR_THRESHOLDS */
                            ,{"MON_SETTINGS_NO_BEACONS_FOR_THRESHOLDS", "You have already overridden the threshold values for all beacons." }
                         /* METALINKKEY:MON_SETTINGS_NO_METRICS_FOR_THRESHOLDS */
                            ,{"MON_SETTINGS_NO_METRICS_FOR_THRESHOLDS", "You have already provided thresholds for all metrics." }
                         /* METALINKKEY:MON_SETTINGS_NO_BEACONS_FOR_FREQUENCIES */
                            ,{"MON_SETTINGS_NO_BEACONS_FOR_FREQUENCIES", "You have already overridden the collection frequency for all beacons." }
                         /* METALINKKEY:MON_SETTINGS_NO_BEACONS_FOR_PROPERTIES */
                            ,{"MON_SETTINGS_NO_BEACONS_FOR_PROPERTIES", "You have already overridden the property for all beacons." }
                         /* METALINKKEY:MON_SETTINGS_NO_PROPERTIES */
                            ,{"MON_SETTINGS_NO_PROPERTIES", "You have already provided values for all properties." }
                         /* METALINKKEY:NO_COMPONENTS_HAVE_AVAIL_METRIC */
                            ,{"NO_COMPONENTS_HAVE_AVAIL_METRIC", "No components in the system have availability defined." }
                         /* METALINKKEY:SVC_WIZARD_CREATION_SUCCESS_MESSAGE */
                            ,{"SVC_WIZARD_CREATION_SUCCESS_MESSAGE", "{1} {0} has been added." }
                         /* METALINKKEY:PERFORMANCE_METRIC_HAS_NO_DEPENDENCY_ERR_MSG */
                            ,{"PERFORMANCE_METRIC_HAS_NO_DEPENDENCY_ERR_MSG", "The dependency of the selected metric has been removed. Remove this metric and "
                                                                               +"create another metric based on existing service tests or system components if necessary." }
                         /* METALINKKEY:USAGE_METRIC_HAS_NO_DEPENDENCY_ERR_MSG */
                            ,{"USAGE_METRIC_HAS_NO_DEPENDENCY_ERR_MSG", "The dependency of the selected metric has been removed. Remove this metric and "
                                                                               +"create another metric based on existing system components if necessary." }
                         /* METALINKKEY:BUSINESS_METRIC_HAS_NO_DEPENDENCY_ERR_MSG */
                            ,{"BUSINESS_METRIC_HAS_NO_DEPENDENCY_ERR_MSG", "The dependency of the selected metric has been removed. Remove this metric and "
                                                                               +"create another metric based on existing system components if necessary." }
                         /* METALINKKEY:AGENT_NO_TGT_FOUND_EXCEPTION_MSG */
                            ,{"AGENT_NO_TGT_FOUND_EXCEPTION_MSG", "Agent threw a NoSuchTargetException: "}
                          /* METALINKKEY:MIN_BEACON_VERSION_NOT_SUPPORTED */
                            ,{"MIN_BEACON_VERSION_NOT_SUPPORTED", "The selected agent only support beacon version up to {0}, it does not support beacon version {1}, "
                                                                  +"which is required in this scenario. Select a different agent that supports beacon version {1} to continue."}
                          /* METALINKKEY:CREATE_BEACON_WHEN_AGENT_IS_NOT_UP */
                            ,{"CREATE_BEACON_WHEN_AGENT_IS_NOT_UP", "The selected agent needs to be up for a beacon to be created."}
                          /* METALINKKEY:VIEW_SERVICE_TEST */
                            ,{"VIEW_SERVICE_TEST", "View Service Test"}
                          /* METALINKKEY:CREATE_SERVICE_TEST */
                            ,{"CREATE_SERVICE_TEST", "Create Service Test"}
                          /* METALINKKEY:EDIT_SERVICE_TEST */
                            ,{"EDIT_SERVICE_TEST", "Edit Service Test"}
                          /* METALINKKEY:CREATE_STEP */
                            ,{"CREATE_STEP", "Create Step"}
                          /* METALINKKEY:EDIT_STEP */
                            ,{"EDIT_STEP", "Edit Step"}
                          /* METALINKKEY:CREATE_STEPGROUP */
                            ,{"CREATE_STEPGROUP", "Create Step Group"}
                          /* METALINKKEY:EDIT_STEPGROUP */
                            ,{"EDIT_STEPGROUP", "Edit Step Group"}
                          /* METALINKKEY:BUSINESS_ALERTS */
                            ,{"BUSINESS_ALERTS", "Business Alerts"}
                          /* METALINKKEY:BUSINESS */
                            ,{"BUSINESS", "Business"}
                          /* METALINKKEY:NO_TEST_PERFORMED */
                            ,{"NO_TEST_PERFORMED", "No Test Performed"}
                          /* METALINKKEY:BEACON_COMPATIBILITY_TEXT1: 2 params: testtype, version */
                            ,{"BEACON_COMPATIBILITY_TEXT1", "To run service tests of type {0}, version {1} or later beacons running on Windows are required." }
                          /* METALINKKEY:BEACON_COMPATIBILITY_TEXT2: 2 params: tests, beacons */
                            ,{"BEACON_COMPATIBILITY_TEXT2", "The tests {0} cannot be run from these beacons: {1}."}
                          /* METALINKKEY:BEACON_COMPATIBILITY_TEXT3: 2 params: testtype, version */
                            ,{"BEACON_COMPATIBILITY_TEXT3", "All enabled service tests are run by the beacons shown below, with the following exception: service tests of type {0} "+
                                                                   "can only be run from version {1} or later beacons running on Windows."}
                          /* METALINKKEY:NO_KEY_BEACON_TEXT */
                            ,{"NO_KEY_BEACON_TEXT", "At least one key beacon should be added to calculate the service test status and availability."}
                         /* METALINKKEY:TEST_PARAMS_HELP */
                            ,{"TEST_PARAMS_HELP", "Click Help for more details on the following parameters." }
                          /* METALINKKEY:CHANGE_KEY_TESTS */
                            ,{"CHANGE_KEY_TESTS", "Change Key Tests"}
                          /* METALINKKEY:CHANGE_KEY_BEACONS */
                            ,{"CHANGE_KEY_BEACONS", "Change Key Beacons"}
                          /* METALINKKEY:CHANGE_KEY_TESTS_TIP */
                            ,{"CHANGE_KEY_TESTS_TIP", "Click to toggle between a key and a non key test"}
                          /* METALINKKEY:CHANGE_KEY_BEACONS_TIP */
                            ,{"CHANGE_KEY_BEACONS_TIP", "Click to toggle between a key and a non key beacon"}
                          /* METALINKKEY:CHANGE_KEY_TESTS_ERR */
                            ,{"CHANGE_KEY_TESTS_ERR", "Click the Change Key Tests button first before executing this action."}
                          /* METALINKKEY:CHANGE_KEY_BEACONS_ERR */
                            ,{"CHANGE_KEY_BEACONS_ERR", "Click the Change Key Beacons button first before executing this action."}
                          /* METALINKKEY:CHANGE_KEY_TESTS_SUCCESS_MSG */
                            ,{"CHANGE_KEY_TESTS_SUCCESS_MSG", "The key tests have been updated successfully."}
                          /* METALINKKEY:CHANGE_KEY_BEACONS_SUCCESS_MSG */
                            ,{"CHANGE_KEY_BEACONS_SUCCESS_MSG", "The key beacons have been updated successfully."}
                           /* METALINKKEY:VAILIDATOR_INVALID_THRESHOLD */
                            ,{"VALIDATOR_INVALID_THRESHOLD",  "At least one threshold has to be specified. "
                                    +"Both warning and critical threshold fields cannot be left blank."}
                                                    /* METALINKKEY:INVALID_METRIC_DEP_ERR */
                            ,{"INVALID_METRIC_DEP_ERR",  "Invalid metric dependency setup. The metric {0} has been removed from "+
                                                      "the underlying target. Remove the metric {1} to continue with metric promotion."}
                            ,{"LOOP_CONTAINMENT_ERR",  "The following targets cannot be added to the system: {0}. The service target already depends on the system {1}."}
                          /* METALINKKEY:NO_SEMI_COLON_FOR_SQL_TEXT */
                            ,{"NO_SEMI_COLON_FOR_SQL_TEXT",  "Invalid SQL Found: Valid SQL code should not end with a semicolon."}
                            ,{"UPLOAD", "Upload"}
                            ,{"DOWNLOAD", "Download"}
                            ,{"OATS_UPLOAD_TRANSACTION", "Upload OATS Transaction zip file"}
                            ,{"OATS_ALIAS", "Alias"}
                            ,{"OATS_FILE_NAME", "File Name"}
                            ,{"OATS_NUM_RECORDS", "Number of Records"}
                            ,{"DOWNLOAD_OPENSCRIPT_9", "Download OpenScript 9.00"}
                            ,{"DOWNLOAD_LATEST_OPENSCRIPT", "Download latest OpenScript version from OTN"}
                            ,{"INVALID_CSV_FILE_FORMAT",  "Invalid CSV File Format"}
                            ,{"CSV_FILE_HAS_NO_RECORDS_ERR",  "CSV file contains no records."}
                            ,{"INEXISTENT_CSV_FILE_IN_ZIP_ERR",  "CSV file does not exist in current ATS bundle zip."}
                            ,{"SCRIPT_XML_PARSE_ERR",  "Error parsing script.xml."}
                            ,{"MODULES_PARSE_ERR",  "Error parsing module information."}
                            ,{"STEPS_PARSE_ERR",  "Error parsing step information."}
                            ,{"MISSING_STEP_INFO",  "This script does not contain any step grouping information. You will not be able to enable "+
                            		                 "step level collection granularity. To use this feature, it is recommended to enable the step grouping"+
                            		                 " in ATS OpenScript and record the script again."}
                            ,{"DATABANK_PARSE_ERR",  "Error parsing the Databank files."}
                            ,{"VERSION_PARSE_ERR",  "Error parsing ATS version information."}
                            ,{"LINKS", "Links"}
                            ,{"FUNCTIONAL_SCRIPT_WARNING",  "You seem to have uploaded an ATS functional script. ATS functional scripts are currently not supported."}
                            ,{"UPLOAD_FROM_TEST_REPOS", "Upload Test From Test Repository"}
                            ,{"SELECT_REPOS_TEST", "Select a Test from Test Repository"}
                            ,{"FILE_UPLOAD_PAGE", "Upload File"}
                            ,{"FILE_UPLOAD_TEXT", "Click Browse and select a file"}
                            ,{"FILE_UPLOAD_HINT", "Please select a valid file type to be uploaded."}
                            ,{"FILE_UPLOADED_ZERO_SIZE_ERR", "File selected is of size 0."}
                            ,{"FILE_UPLOADED_TOO_LARGE_ERR", "File exceeds maximum allowed size."}
                            ,{"INVALID_ZIPFILE_ERR", "Invalid zip file."}
                            ,{"ATS_ZIP_ARCHIVE_HEADER", "ATS Zip Archive"}
                            ,{"SERVICE_REGION_TITLE", "Services"}
                            ,{"MONITORING_BEACONS", "Monitoring Beacons"}
                            ,{"SYSTEM_INCIDENTS", "Incidents"}
                            ,{"EVT_ESCALATED", "Escalated"}
                            ,{"EVT_FATAL", "Fatal"}
                            ,{"EVT_CRITICAL", "Critical"}
                            ,{"EVT_WARNING", "Warning"}
                            ,{"EVT_CLEAR", "Clear"}
                            ,{"SLA_ACTIVE", "Active"}
                            ,{"SLA_STATUS", "Service Level Agreement Status"}
                            ,{"SLA_ACTIVE_COUNT","Total active number of Service Level Agreement(s)"}
                            ,{"SLA_BREACHED_COUNT", "Total number of breached Service Level Agreement(s)"}
                            ,{"SLA_WARNING_COUNT", "Total number of Service Level Agreement(s) in warning status"}
                            ,{"SVC_PERF_INCIDENTS", "Performance"}
                            ,{"SVC_USAGE_INCIDENTS", "Usage"}
                            ,{"SVC_KEYTEST_INCIDENTS", "Key Tests Incidents"}
                            ,{"INCIDENTS", "Incidents"}
                            ,{"ALL_SERVICE_INCIDENTS", "All Service Incidents"}
                            ,{"ALL_TEST_INCIDENTS", "All Tests Incidents"}
                            ,{"BUSINESS_INCIDENTS", "Business Incidents"}
                            ,{"INCIDENT_CREATION_DATE", "Incident Creation Date"}
                            ,{"INCIDENT_LAST_UPDATED_DATE", "Incident Last updated Date"}
                            ,{"ESCALATION_LEVEL", "Escalation Level"}
                            ,{"PERF_INCIDENTS", "Performance Incidents"}
                            ,{"USAGE_INCIDENTS", "Usage Incidents"}
                            ,{"SYS_INCIDENTS", "System Incidents"}
                            ,{"GH_SERVICES_HEADER", "Services"}
                            ,{"GH_SERVICES_SUM_TEXT","An enterprise-wide view of service levels, including aggregate service health and conformance to Service Level Agreements. "+
                            		                 "The page provides a list of all services configured in Enterprise Manager and related information."}
                            ,{"GH_SERVICES_BEST_FOR_TEXT", "Best for: IT Executive Staff"}
                            ,{"GH_SERVICES_IMAGE_TOOLTIP","Preview of Services Page"}
                            ,{"GH_SERVICES_SMALL_IMAGE_TOOLTIP","Services Page: An enterprise-wide view of service levels, including aggregate service health and "+
                            		                            "conformance to Service Level Agreements. The page provides a list of all services configured in "+
                            		                            "Enterprise Manager and related information."}
                            ,{"GH_SERVICES_PREV_DLG_TITLE","Preview Services Page"}
                            ,{"LOAD", "Load"}
                            ,{"SYSTEM_UP_AVAIL","Availability of System Target directly {0}"}
                            ,{"SYSTEM_MEMBER_AVAIL","Availability of selected components of the system"}
                            ,{"NO_INCIDENTS_ALT", "No Incidents"}
                            ,{"ALL", "ALL"}
                            ,{"CONFIRM_CREATE_BEACONS_MSG", "The operation adds a beacon target to the OEM Agent. This operation will also push the required plugins to the "
                            				           		+ "OEM Agent in case they are absent. \nThe plug-in push to the agent is an asynchronous operation and may require some time to complete."
                            				           		+ " The beacon target created on the agent will not be operational until the required plugins are pushed onto the OEM Agent. \nDuring this time"
                            				           		+ " the new beacon will neither be available for defining test nor for executing them. It is therefore suggested that the required beacon targets"
                            				           		+ " are pre-created using the Service Feature menu on the All Services page.\nDo you still wish to proceed?"}
                             ,{"NO_BEACONS_FOUND", "(No Beacons Found)"}
                           ,{"BEACONS_TABLE_SUMMARY", "All Available Beacon Details"}
						    ,{"NO_ROWS_SELECTED", "No row selected for deleting {0}."}
						    ,{"SERVICES_DASHBOARD", "Services Dashboard"}
						    ,{"SERVICE_NAME", "Service Name"}
						    			    // metalink key: SVCD_PERFORMANCE_METRIC
						    ,{"SVCD_PERFORMANCE_METRIC", "Performance Metric"}
						     // metalink key: SVCD_STATUS
						    ,{"SVCD_STATUS", "Status"}
						     // metalink key: SVCD_USAGE_METRIC
						    ,{"SVCD_USAGE_METRIC", "Usage Metric"}
     					     // metalink key: SVCD_SLA
						    ,{"SVCD_SLA", "SLA"}
						     // metalink key: SVCD_COMMENT
						    ,{"SVCD_COMMENT", "Comment"}
						     // metalink key: SVCD_CONTACT
						    ,{"SVCD_CONTACT", "Contact"}
						     // metalink key: SVCD_DEPLOYMENT_TYPE
						    ,{"SVCD_DEPLOYMENT_TYPE", "Deployment Type"}
						     // metalink key: SVCD_LINE_OF_BUSINESS
						    ,{"SVCD_LINE_OF_BUSINESS", "Line Of Business"}
						     // metalink key: SVCD_LOCATION
						    ,{"SVCD_LOCATION", "Location"}
						     // metalink key: SVCD_DEPARTMENT
						    ,{"SVCD_DEPARTMENT", "Department"}
						     // metalink key: SVCD_CSI
						    ,{"SVCD_CSI", "Customer Support Identifier"}
						     // metalink key: SVCD_COST_CENTER
						    ,{"SVCD_COST_CENTER", "Cost Center"}
						    ,{"SVCD_TARGET_VERSION", "Target Version"}
						    ,{"SVCD_TITLE", "Services Dashboard"}
						        // metalink key: SVCD_SYS_INCIDENTS
						    ,{"SVCD_SYS_INCIDENTS", "Incidents"}
						        // metalink key: SVCD_SYS_INCIDENTS_CRITICAL
						    ,{"SVCD_SYS_INCIDENTS_CRITICAL", "Critical"}
						        // metalink key: SVCD_SYS_INCIDENTS_ESCALATED
						    ,{"SVCD_SYS_INCIDENTS_ESCALATED", "Escalated"}
						        // metalink key: SVCD_SYS_INCIDENTS_FATAL
						    ,{"SVCD_SYS_INCIDENTS_FATAL", "Fatal"}
						        // metalink key: SVCD_SYS_INCIDENTS_WARNING
						    ,{"SVCD_SYS_INCIDENTS_WARNING", "Warning"}
							    // metalink key: SVCD_KEY_COMP
						    ,{"SVCD_KEY_COMP", "Key Components"}

							    // metalink key: SVCD_NA
						    ,{"SVCD_NA", "n/a"}
						    ,{"SVCD_ADD_METRIC", "Add Metric"}
						    ,{"SVCD_NOT_CONFIGURED", "Not Configured"}
						    ,{"SVCD_OVERVIEW", "Overview"}
						    ,{"SVCD_METRICS","Metrics"}
						    ,{"SVCD_DIAGNOSTICS", "Diagnostics"}
						    ,{"SVCD_COMPLIANCE", "Compliance"}
						    ,{"SVCD_CONFIGURATION", "Configuration"}
						    ,{"SVCD_TYPE","Type"}
						    ,{"SVCD_NAME","Name"}
						    ,{"SVCD_SEARCH", "Search"}
						    ,{"SVCD_AVAILABLE_TGTS", "Available Targets"}
						    ,{"SVCD_SELECTED_TGTS", "Selected Targets"}
						    ,{"SVCD_PERFOMANCE_METRIC_POPUP_TITLE","Performance Metrics"}
						    ,{"SVCD_USAGE_METRIC_POPUP_TITLE", "Usage Metrics"}
						   // metalink key: SVCD_METRCI_LATEST_VALUE
						    ,{"SVCD_METRCI_LATEST_VALUE","Latest Value"}
						    ,{"SVCD_TABLE_NOT_CONFIGURED","Service Dashboard is not configured. You can configure it through personalize edit button."}
						    ,{"SVCD_CUR_STATUS","Current Status"}
						    ,{"SVCD_SINCE","Since"}
						    , {"SVCD_AVAIL_PCT", "Availability (%)"}
						    ,{"SVCD_AVAIL", "Availability"}
						    ,{"SVCD_DOWN_TIME","Down Time (minutes)"}
						    ,{"SVCD_BLACKOUT_TIME", "Blackout Time (minutes)"}
						    ,{"SVCD_BROWNOUT_TIME", "Maintenance Brownout Time (minutes)"}
						    ,{"SVCD_AGENT_DOWN_TIME", "Agent Down Time (minutes)"}
						    ,{"SVCD_ERROR_TIME", "System Error Time (minutes)"}
						    ,{"SVCD_STATUS_PENDING_TIME", "Status Pending Time (minutes)"}
						    ,{"SVCD_AVAILABILITY_HISTORY", "Availability History"}
						    ,{"SVCD_UPTIME", "Up Time"}
						    , {"SVCD_DOWNTIME", "Down Time"}
						    ,{"SVCD_BLACKOUTTIME", "Blackout Time"}
						    ,{"SVCD_BROWNOUTTIME", "Maintenance Brownout Time"}
						    ,{"SVCD_AGENTDOWNTIME", "Agent Down Time"}
						    ,{"SVCD_ERRORTIME", "System Error Time"}
						    ,{"SVCD_STATUSPENDINGTIME", "Status Pending Time"}
						    ,{"SVCD_AVAIL_NAME", "Name"}
						    ,{"SVCD_AVAIL_TYPE", "Type"}
						    ,{"SVCD_AVAIL_HISTORY","History"}
						    , {"SVCD_AVAIL_STATUS", "Status"}
						    , {"SVCD_AVAIL_DESCRIPTION", "Display the availability history of the test and beacons status over the given time period"}
						    , {"SVCD_AVAIL_HEADER", "Component Availability"}
						    , {"SVCD_AVAIL_KEY_TEST_CHECK_BOX", "Show Only Key Tests"}
						    , {"SVCD_AVAIL_KEY_COMPONENET_CHECK_BOX","Show only key components"}
						    , {"SVCD_FILTER_LABEL", "Filter by"}
						    , {"SVCD_FILTER_BUTTON_LABEL", "Filter"}
						    , {"SVCD_REMOVE_FILTER", "Remove Filter"}
						    , {"SVCD_NO_REC_AFTER_FILTER", "No records found for the matching criteria. Filter with valid criteria."}
						    , {"SVCD_SYS_COMP_PIE_DES", "System Key Components Pie Chart"}
						    , {"SVCD_STAT_PIE_DES", "Service Target Status Pie Chart"}
						    , {"SVCD_HISTORY", "History"}
						    , {"SVCD_VIOLATIONS", "Violations"}
						    , {"SVCD_SLA_TAB_DESC", "Customizable SLA tab"}
						    , {"SVCD_SLA_REGION_DESC", "SLA region"}
						    , {"SVCD_SLA_DASH", "SLA Dashboard"}
						    ,{"SVCD_METRICS_TAB_DESC", "Customizable metrics tab"}
						    ,{"SVCD_PERF_METRIC_DESC", "Performance metrics region"}
						    ,{"SVCD_PERF_METRICS", "Performance metrics"}
						    ,{"SVCD_USAGE_METRIC_DESC", "Usage metrics region"}
                            ,{"SVCD_USAGE_METRICS", "Usage metrics"}
                            ,{"SVCD_INCIDENT_DESC", "Incident Summary Region"}
                            ,{"SVCD_INCIDENT_SUMMARY", "Incident Region"}
                            ,{"SVCD_DASHBOARD", "Dashboard"}
						    , {"SVCD_ADD_PERF_METRICS", "Select the Performance Metric"}
						    , {"SVCD_ADD_USAGE_METRICS", "Select the Usage Metric"}
						    , {"SVCD_TITLE_DETAIL", "Dashboard Details"}
						    ,{"SVCD_SERVICES_DASHBOARD", "Services Dashboard"}
						    ,{"SVCD_KEY_COMPONENTS", "Key Components"}
						    ,{"SVCD_OTHERS", "Others"}
						    ,{"SVCD_SUMMARY_TREE_TABLE", "Display the availability history of the test and beacons status over the given time period"}
						    ,{"SVCD_TARGET_NAME", "Target Name"}
						    ,{"SVCD_TARGET_TYPE", "Target Type"}
						    ,{"SVCD_TARGET_STATUS", "Status"}
						    ,{"SVCD_SYS_COMP_PIE_DES", "System Key Components Pie Chart"}
						    ,{"SVCD_STAT_PIE_DES", "Service Target Status Pie Chart"}
						    ,{"SVCD_METRIC_LABEL", "Metrics"}
						    ,{"SVCD_TARGET_PERF_METRIC_CHART", "Service Target Performance Metric"}
						    ,{"SVCD_TARGET_USAGE_METRIC_CHART", "Service Target Usage Metric"}
						    ,{"SVCD_SERVICE_TARGETS", "Targets"}
						    ,{"SVCD_SELECT_TARGETS", "Select targets"}
						    ,{"SVCD_EMPTY_SLA_DASH", "There is no enabled SLA for this service"}
						    ,{"SVCD_EMPTY_SLA_PERIOD", "No past period data available"}
						    ,{"SVCD_LAST_SLA_PERIOD", "Last 7 SLA periods"}
						    ,{"SVCD_SLA_VIOLATION_ACTUAL", "Actual"}
						    ,{"SVCD_SLA_VIOLATION_REMAINING", "Remaining"}
						    ,{"SVCD_SLA_VIOLATION_TOTAL", "Total"}
						    ,{"SVCD_SLA_VIOLATION_STATUS", "Violation Status"}
						    ,{"SVCD_SLO_STATUS_GAUGE", "Status gauge"}
						    ,{"SVCD_SLO_HISTORY_GAUGE", "History gauge"}
						    ,{"SVCD_SLO_VIOLATION_PIE", "Violations pie graph"}
						    ,{"SVCD_SYS_KEY_COMP", "System Key Components"}
						    ,{"SVCD_METRIC_NAME", "Metric Name"}
						    // metalink key: SVCD_METRIC_CHART
						    ,{"SVCD_METRIC_CHART", "Metric Chart"}
						        // metalink key: SVCD_SYS_INCIDENTS_COUNT
						    ,{"SVCD_SYS_INCIDENTS_COUNT", "System Incidents"}
						    ,{"SVC_NOT_AVAILABLE","Not Available"}
						    , {"SVC_TGT_STATUS", "Target Status"}
						    , {"SVC_NO_AVAIL_SLI", "No availability SLI defined" }
						    ,{"SVC_DASHBOARD_NODE", "Dashboard ( {0} ) "}
						    ,{"SVC_DASHBOARD_NODE_DETAILS","{0}"}
						    , {"SVC_DASHBOARD_NAME", "Dashboard Name"}
						    , {"SVC_DASHBOARD_ALL_DASH", "All Dashboards"}
						    , {"SVC_DASHBOARD_DESC","Description"}
						    , {"SVC_DASHBOARD_CREATED_ON", "Created On"}
						    , {"SVC_DASHBOARD_CREATED_BY","Created By"}
						    , {"SVC_DASHBOARD_CREATED","Create Dashboard"}
						    , {"SVC_DASHBOARD_CUSTOMIZE","Customize Dashboard"}
						    ,{"SVC_DASHBOARD_DESCRIPTION","This page displays all the dashboards. New dashboard can be created by specifying its name, description and clicking on the 'Create Dashboard' button.\n"+
							"Dashboard Customization is enabled for the dashboard owner or to the user having edit dashboard privilege."}
			                , {"SVC_ERROR_DELETEING_PAGE","Unable to delete the page"}
			                , {"SVC_ERROR_INSERTING_PAGE","Unable to Create New Page "}
                            , {"REMOVE_CONFIRMATION", "You are about to remove Dashboard :  "}
                            , {"REMOVE_DIALOGUE", "Remove Confirmation "}
                            , {"SVCD_REGION_TITLE","Region title"}
                            , {"SVCD_DELETE_CONFIRMATION","Dashboard {0} has been deleted successfully"}
                            , {"SVC_ERROR_DUP_NAME"," is already created. Retry using a different dashboard name"}
                            , {"SVC_ERROR_NAME_MAX_LENGTH", "Unable to create new page. "}
                            , {"SVC_ERROR_PAGE_NAME_MAX_LENGTH","Page name's length exceeded the maximum limit of 256 characters. Retry using a shorter name"}
                            , {"SVC_ERROR_DESCRIPTION_MAX_LENGTH","Description's length exceeded the maximum limit of 256 characters. Retry using a shorter name"}
                            ,{"SVCD_DASHBOARDS", "Services Dashboards"}
                            ,{"SVCD_DASHBOARDS_DESC","Services Dashboards allow EM users to have multiple customizable views of targets."}
                            ,{"SVCD_CREATE_DASHBOARD", "Create Services Dashboard"}
                            ,{"SVCD_CREATE_DASHBOARD_DESC","This privilege allows users to create services dashboards."}
                            ,{"SVC_DASHBOARD_DESC_NON_PRIVILEGE_USER", "Note: Only users having Create Services Dashboard privilege can create a dashboard."}
                            ,{"SVCD_GROUP","Group"}
                            ,{"SVCD_EDIT_DASHBOARD","Edit Services Dashboard"}
                            ,{"SVCD_EDIT_DASHBOARD_DESC", "This privilege allows users to edit services dashboards."}
						    ,{"SVCD_METRIC_USAGE","Usage"}
						    ,{"SVCD_METRIC_PERFORMANCE", "Performance"}
						    ,{"SVCD_METRIC_TYPE","Metric Type"}
						    ,{"SVCD_METRIC_AVAILABLE", "Available Metrics"}
						    ,{"SVCD_METRIC_SELECTED",  "Selected Metrics"}
						    ,{"DASHBOARD_DESC","Service Dashboard displays the details of the the selected services"}
						    ,{"SVC_TO",  "Recipient(s) id"}
						    ,{"SVC_FROM", "Sender id"}
						    ,{"SVC_FROM_NAME", "Sender name"}
						    ,{"SVC_SUBJECT","Subject"}
						    ,{"SVC_AT", "at"}
						    ,{"SVC_DEFAULT_SUB","Services Dashboard({0}) at {1}"}
						    ,{"SVC_SEND", "Send"}
						    ,{"SVC_EMAIL","Email"}
						    ,{"SVC_TO_DESC",  "Recipient's id. Multiple id's separated by ';'"}
						    ,{"SVCD_TREND_LAST_24_HR","Trend (last 24 hours)"}
						    ,{"SVCD_SLA_STATUS","SLA Status"}
						    ,{"SVCD_SLO_STATUS", "SLO Status"}
                            ,{"SVCD_EMAIL_SUCCESS", "Email sent successfully"}
 						    ,{"SVCD_SELECT_SVC", "Select a service"}
                            ,{"CONFIRM_CHANGE_SYSTEM_MSG_DEP", "You are about to change the system target that is configured with this service.\nIf there are any metrics promoted from the"+
                                                               " existing system then their collections will be suspended and they will be put in Metric Collection Error status. \nDo you want to still proceed ?"}
                            , {"REMOVE_DASHBOARD_CONFIRMATION", "The following dashboard will be deleted : {0}"}
                            , {"TEST_REP_DASHBOARD", "Test Reporting Dashboard"}
                            , {"TESTD_TEST_SUMMARY", "Test Summary"}
                            , {"TESTD_SHOW_BY", "Show by"}
                            , {"TESTD_ONLY_KEY_BCNS", "Key beacons only"}
                            , {"TESTD_NO_TEST", "There is no enabled test for this service"}
                            , {"TESTD_EXEC_HIST", "Test Execution History ({0})"}
                            , {"TESTD_SUMMARY", "Summary"}
                            , {"TESTD_BCN_SUMMARY", "Beacon Summary"}
                            , {"TESTD_COMPLETED", "Completed"}
                            , {"TESTD_FAILED", "Failed"}
                            , {"TESTD_MOST_FAILED_STEP", "Step Bottleneck"}
                            , {"TESTD_PERCENT_FAILED", "% Failed"}
                            , {"TESTD_STEP_NUMBER", "Step Number"}
                            , {"TESTD_STEP_NAME", "Step Name"}
                            , {"TESTD_EXEC_TREND", "Execution Trend(Last 24 hours)"}
                            , {"TESTD_TXN_TOT_TIME_DEF", "Transaction Total Time"}
                            , {"TESTD_TXN_TOT_TIME", "Transaction Total Time for {0} on {1} (in seconds)"}
                            , {"TESTD_COMPARE_WITH", "Compare with"}
                            , {"TESTD_START_TIME", "Start Time"}
                            , {"TESTD_END_TIME", "End Time"}
                            , {"TESTD_STEP_DIAG_DEF", "Step Diagnostics"}
                            , {"TESTD_STEP_DIAG_SINGLE_TIME", "Step Diagnostics at {0}"}
                            , {"TESTD_STEP_DIAG_DOUBLE_TIME", "Step Diagnostics at {0} - {1} (average)"}
                            , {"TESTD_STEP_DIAG_EMPTY", "Select a test on some beacon"}
                            , {"TESTD_STEP_DIAG_UNDEFINED", "Steps are not defined for this test type"}
                            , {"TESTD_SUCC_EXEC","Successful Executions"}
                            , {"TESTD_UNSUCC_EXEC", "Unsuccessful Executions"}
                            , {"FROM_LOC_HOST","From Local Machine"}
                            , {"FROM_TEST_REPO", "From Test Repository"}
                            , {"SWLIB_ERR_MSG", "Error while accessing Software Library for fetching data."}
                            , {"NO_TEST_SWLIB_ERR_MSG", "No tests are present in the Test Repository. First configure the Software Library and add some tests in it."}
                            , {"COMPONENT_AVAILABILITY_ERROR_MSG", "Error while retrieving data for Component Availability, please check the logs."}
                            , {"SUB_SERVICE_ERROR_MSG", "Error while retrieving data for services list, please check for logs."}
                            , {"TESTD_TXN_TOT_TIME_AGG", "Transaction Total Time for {0} (in seconds)"}
                            , {"TESTD_PASSED", "Passed"}
                            , {"TESTD_PARTIAL_FAILED", "Partially failed"}
						    ,{"SVC_WIZARD_CREATION", "Service Creation"}
						    ,{"SERVICES_VIEWLET_TITLE", "Construct a Service Level Agreement"}
						    ,{"SERVICES_VIEWLET_SUMMARY","Video describes how to create Service Level Agreement."}
						    ,{"SERVICESDASHBOARD_VIEWLET_TITLE","Construct a Service Dashboard"}
						    ,{"SERVICESDASHBOARD_VIEWLET_SUMMARY","Video describes how to create Service Dashboard."}
						    ,{"TESTD_SUCCEEDED", "Succeeded"}
						    ,{"TESTD_STEP_DIAG_NO_MET_COLL", "No metric collection is done at the step level for this test"}
						    ,{"TMCLIENT_EXCEP_ERRORMSG", "The service test cannot be verified now. There is currently a background process executing that moves the ATS bundle to the beacon. Try again later."}
						    ,{"TEST_TEMPLATE_APPLY_MSG1", "databankValues and sensitiveDatabankValues in extracted template together doesn't matches databanks in OATS zip."}
						    ,{"TEST_TEMPLATE_APPLY_MSG2", "No Valid TxnName Found."}
						    ,{"PERF_SUMMARY", "Performance / Incidents"}
						    ,{"TEST_STEP_DIAG_NON_IDE_SEL", "Recorder non compliant Selenium tests do not generate step data."}
						    ,{"DUP_BCN_DUP_AGENT_ERROR", "Multiple beacons deployed on same agent cannot be added to monitor the service target. Select beacon(s) from different agents."}
						    ,{"SERVICE_AVAILABILITY_PAGE_INST_TEXT", "The page can be used to define the availability of the service. The availability can be "+
						    		                                 " based on one of the following : service test execution by key beacons, system target, "+
						    		                                  "key components of system target or sub services(in case of aggregate service)."}
						    ,{"SAVE", "Save"}
						    ,{"UP_IF_ALL_SUB_SERVICES","All the sub services are UP"}
						    ,{"UP_IF_ANY_SUB_SERVICE","At least one sub service is UP"}
						    ,{"AVAIL_PAGE_SERVICE_TEST_MESSAGE","Service Test based availability requires at least one key test and key beacon."}
						    ,{"AVAIL_PAGE_INSTRUCTION_TEXT","Click on this link to enable/disable a service test"}
						    ,{"SUB_SERVICES", "Sub Services"}
						    ,{"SUB_SERVICE", "Sub Service"}
						    ,{"NO_SUB_SERVICE_FOUND", "No Sub Service Found"}
						    ,{"LIST_OF_SUB_SERVICES", "List of Sub Services"}
						    ,{"LIST_OF_SERVICE_TESTS", "List of Service Tests"}
						    ,{"LIST_OF_BEACONS", "List of Beacons"}
						    ,{"MENU", "menu"}
						    ,{"OPERATING_SYSTEM", "Operating System"}
						    ,{"SERVICE_AVAIL_BASEDON_SYSTEM_ERROR", "Service Availability is based on System. Please change Service Availability to Non-System first."}
						    ,{"AVAIL_PAGE_SYSTEM_NO_AVAIL_MESSAGE", "Availability cannot be set directly on System target {0} as it does not have availability  defined on it."}
						    ,{"SYSTEM_COMP_AVAILABILITY_REQUIRE_KEY_COMPONENT", "System component based availability requires at least one key component."}
						    ,{"SYSTEM_AVAILABILITY_REQUIRE_SYSTEM", "System based availability requires a system."}
						    ,{"AVAIL_PAGE_SUBSERVICE_MESSAGE", "Sub Service based availability requires at least one sub service."}
						    ,{"AVAIL_SYSTEM_INSTRUCTION_TEXT", "Adding/removing a system can be done from"}
						    ,{"SYSTEM_ASSOCIATION_PAGE", "System Association"}
						    ,{"LIST_OF_SYSTEM_COMPONENTS", "List of System Components"}
						    ,{"NO_SYSTEM_COMPONENT", "No system component found"}
						    ,{"GENERIC_SERVICE_TESTBASED", "Generic Service - Test Based"}
						    ,{"GENERIC_SERVICE_SYSTEMBASED", "Generic Service - System Based"}
						    ,{"RCA_DETAILS", "Root cause analysis details"}
						    ,{"PERF_REGION_EMPTY_TEXT", "Performance metrics not yet promoted for this service. Add performance metrics to add charts for this region"}
						    ,{"USAGE_REGION_EMPTY_TEXT", "Usage metrics not yet promoted for this service. Add usage metrics to add charts for this region"}
						    ,{"AGGSVCDEPENDENCIES_NOTPRESENT_ERR", "To create an Aggregate Service, there must be either Sub-Services, System or Both."}
						    ,{"REGION_ERR_MSG", "Error occurred while initializing the view for this region. Check the logs for further details"}
						    ,{"TEST_REPOSITORY", "Test Repository"}
						    ,{"TEST_REP_DESC", "This page shows the list of all the stored tests in the test repository. New tests can be added by clicking on the add button."}
						    ,{"ATS_SELECT", "Select"}
						    ,{"VALIDATOR_INAVLID_INPUT_DATA_SQL_TEST", "When using SQL statements, PL/SQL out parameters can not be specified."}
						    //metalinkKey: VALIDATOR_INVALID_PORT_NUMBER
						    ,{"VALIDATOR_INVALID_PORT_NUMBER", "Invalid  port number {0}.Port number must be between 0 and 65535."}
						    ,{"PORT_TEST_MANDATORY_MESSAGE", "Both {0} and {1} can not be left blank. Enter value in at least one of these fields."}
						    ,{"MAX_COLLECTION_INTERVAL", "Collection frequency  can not be more than {0} minutes({1} days)."}
						    ,{"NO_SYSTEM_FOR_SERVICE", "There is no system associated with this service. Availability can not be set to system if there is no system associated with the  service."}
						    ,{"MAX_LIMIT_SVC_ROWS_FETCH", "This table of search results is limited to 2000 targets. Narrow the results by using Search Criteria."}
						    ,{"STATIC_TARGET_LIST", "Static Target List"}
						    ,{"RULE_TARGET_LIST", "Rule Based Target List"}
						    ,{"RULE_METRIC_ALL", "All"}
						    ,{"STARTS_WITH", "Starts With"}
						    ,{"CONTAINS", "Contains"}
						    ,{"EQUAL_TO", "Equals"}
						    ,{"ENDS_WITH", "Ends With"}
						    ,{"METRIC_RULE_MSG", "Rule base target list is applicable only for direct members of system."+
						    		              " \n The Target Name criteria will be used to determine the list of targets whose metric (as selected above) will be used as part " +
						    		              "of the evaluation. Select the matching criteria from the dropdown. Wild cards such as *,% etc will not be accepted." }
						    ,{"METRIC_RULE_VALIDATION_FILTER_MSG", "Wild cards such as *,% are not accepted for target name filter."}
						    ,{"METRIC_RULE_FILTER_NULL_MSG", "Target name filter value is required."}
						    ,{"METRIC_RULE_FILTER_OBJ_ERR_MSG", "Object value is required for the given rule."}
						    //metalinkKey: INVALID_DATABASE_ROLE
						    ,{"INVALID_DATABASE_ROLE", "Invalid value {0} for Role.Allowed values are {1}"}
						    ,{"KEY_BEACON_REQUIRED_FOR_ENABLED_TESTS", "At least one key beacon is required since there are enabled tests present for this service."}
						    ,{"DISABLED_TEST_TYPES_ERR_MSG", "{0} test is obsolete and any action on this test is not supported."}
						    ,{"DISABLED_TEST_TYPES_DESC", "Disabled test types."}
						    ,{"SELENIUM_TEST_ENABLED_DESC", "Set this property to enable Selenium test type."}
						    ,{"DIRECT_SYSTEM_MEMBER", "Direct Member"}
						    ,{"INDIRECT_SYSTEM_MEMBER", "Indirect Member"}
						    ,{"METRIC_RULE_NO_MATCHES", "Target name filter does not matches with system member targets."}
						    ,{"METRIC_RULE_OBJECT_MULTIPLE_VALUES", "Multiple object values are not supported for rule based target list."}
						    ,{"MULTIPLE_DATABANK_INSTRUCTION_TEXT", "There are beacon specific databank files present for this test."+
						    		                               "View/Update of  beacon specific databank files is not available"+
						    		                                   "  through this menu. Please use emcli commands(upload_ats_data_bank_file"+
						    		                                       " and download_ats_databank_file)  to edit/view/clear the beacon specific databank files."}
						    ,{"SERVICE_AVAIL_CHANGE", "Service Availability Definition Change"}
						    ,{"BEACON_PART_OF_POOL_MSG", "Beacons {0} are part of pool and hence can be added only through their respective beacon pools."}
						    ,{"BEACON_POOL_ENABLED_DESC", "Should beacon pool be enabled ?"}
						    ,{"DUPLICATE_STEP_NAME_ERR_MSG", "This ATS script contains duplicate step names. Duplicate step name is not supported."}
						    ,{"SELENIUM_TEST_FILE_HEADER", "Selenium Test File"}
						    ,{"SELENIUM_TRANSACTION_UPLOAD_FILE", "Only a java or a class file is supported for Selenium transaction."}
						    ,{"PARAM_FILE_MANDATORY", "Uploading a parameter file is mandatory for parameter file option."}
						    ,{"EXECUTION_TIMED_OUT", "Current Execution Timed out.Try Again."}
						    ,{"OATS_TRANSACTION_UPLOAD_FILE", "Only zip file supported for OATS transaction."}
						    //metalinkKey: DUPLICATE_VARIABLE_FOUND_ERR
						    ,{"DUPLICATE_VARIABLE_FOUND_ERR", "Variable {0} defined in both Sensitive and Non-Sensitive Property."}
						    ,{"SYSTEM_SAME_AS_SERVICE_ERR", "The system target selected is the same target instance as the service target."+
						    		                   "This causes a loop in the relationship. Select another system target to continue."}
						    ,{"SELENIUM_PARAM_FINDER_ERR", "Error is finding parameters from the  Selenium test file."}
						    ,{"DUPLICATE_VARIABLE_FOUND_ERR", "Variable {0} defined in both Sensitive and Non-Sensitive Property."}
						    ,{"METRIC_NAME_MAX_LENGTH_ERR", "Metric name should not exceed maximum length 64."}
						    ,{"SELENIUM_INVALID_TEST_ERR", "Uploaded  test  is not a valid JUnit or TestNG file.It does not contain any test method."}
						    ,{"SELENIUM_BOTH_TESTNG_JUNIT_PRESENT_ERR", "Uploaded test  uses libraries from both  JUnit and TestNG which is not supported."}
						    ,{"PARAM_FILE_JVM_PARAM_MANDATORY", "JVM parameter name for parameter file path is mandatory for parameter file option."}
						    ,{"SELENIUM_PARAMETER_TIPS", "When <b>Use recorded values</b> option is selected then test is executed with the  data in the test file ,"+
						    		                " no parameter substitution is performed.<br/><br/>When <b>Use values from EM Test property</b> option is selected"+
						    		                 " then EM extracts the parameters from the test file and "+
						    		            "substitute them  at run time.<br/></br> When <b>Use values from the parameter file</b> option is selected "+
						    		            "then parameters from the file is used " +
						    		              " while executing the test.The test file must read the identifier(using System.getProperty) for parameter  file path, load the "+
						    		              " parameter file and read the parameters.The identifier for  parameter file path is configurable  and can be updated by changing the value of "+
						    		               " <b>Identifier for  parameter file path</b>."}
						    ,{"INVALID_PARAM_FILE", "Invalid parameter file type. Supported extensions are txt, csv, properties and xml."}
						    ,{"METRICS_INUSE", "Metrics selected for delete are in use by other targets: "}
						   	,{"INVALID_BEACON_POOL", "Invalid value for Vnc pool: {0} .Correct format is  1-10,20-30." }
						    ,{"SELENIUM_IDE_NON_COPLIANT_MSG", "The uploaded selenium  file is  recorder non compliant. A recorder compliant file should have only one test method, only one "+
						    		                           "WebDriver reference instantiated with default constructor and it should not get WebDriver reference from a helper file. For "+
						    		                           "recorder non compliant file, only status and total time metrics are collected and Selenium Test Log viewer will not be applicable."}
						    ,{"BCN_NOT_READY_ERR", "Beacon(s) {0} are not yet ready to monitor service test, as their status is not yet Up."}
						    //METALINK KEY: TMCLIENT_ERR
						    ,{"TMCLIENT_ERR","Cannot transfer files with TMClient. Wait for some time before trying again. Check log for detailed trace." }
						                            };
}
