/*
 * Supplies the default English display text for the services dashboard and service level report
 * pages as a key-to-text table that the standard Java resource bundle machinery looks up. The only
 * data is a static two-column array of pairs. Each key is a String literal or a ServicesMsgID
 * constant, and each value is the text shown for that key. The inherited ListResourceBundle code
 * asks for this array through getContents and builds its own lookup map from it, so callers never
 * read the array directly. Texts containing numbered placeholders such as {0} or {1} come back
 * unchanged; the calling code fills them in.
 */
package oracle.sysman.resources.eml.ip.emr.services;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle can find this class by its fully qualified name and create it through
 * the implicit public no-argument constructor, which is why both the class and that constructor
 * must stay public. Locale variants follow the usual naming convention of appending a locale
 * suffix to the class name. A lookup that finds no key in such a variant falls back to the text
 * here. A key missing from every bundle in the chain makes getString throw
 * MissingResourceException rather than return null.
 */
public class ServicesMsg extends ListResourceBundle  
{
   /**
    * Returns the shared static array itself, not a copy. ListResourceBundle calls this once, the
    * first time a key is looked up or listed. It then copies each pair into an internal map and
    * does not read the array again. Each row must have a non-null key at index 0 and a non-null
    * value at index 1, or building that map fails with a NullPointerException. Each key must also
    * be a String, because the inherited code casts it to String.
    */
   public Object[][] getContents()
   {  return contents;}
  
   /**
    * The order of rows has no effect on lookups, except when a key repeats: the map is filled in
    * array order, so a later pair replaces an earlier one with the same key. Rows whose key is a
    * ServicesMsgID constant are looked up by whatever string that constant holds, so callers must
    * use the same constant rather than a literal. Values are plain text with optional placeholders
    * like {0}, {1}, {2} and {3}. In the CALTIME_INLINETEXT row, for example, {0}, {1} and {2} take
    * the caller's first, second and third arguments. Calling code fills these in after lookup.
    */
   static final Object[][] contents = 
   {
		 {"SVC_STATUS_SUMMARY","Services' Status Summary"}
		 ,{"SVC_DASHBOARD","Services Dashboard"}
         ,{"SIEBEL_SVC_DASHBOARD","Siebel Services Dashboard"}
		 ,{"SVC_LEVEL_SUMMARY","Service Level Summary"}
		 ,{"SVC_LEVEL_VIOLATIONS","Service Level Violations"}
		 ,{"SVC_LEVEL_DETAILS","Service Level Details"}
		 ,{"SVC_METRICS_DATA_STR", "Service Metrics Data" }
		 ,{"NO_SERVICES_SELECTED_STR","NO_SERVICES_SELECTED"}
		 ,{"TEXT_STR","text"}
		 ,{"SDB_SVCSTAT_AVAILSVC","Available Services"}
		 ,{"SDB_SVCSTAT_SELSVC","Selected Services"}
		 ,{"SDB_SVCSTAT_SVCSELECTION","Services Selection"}
		 ,{"SDB_SVCSTAT_SVC","Service"}
		 ,{"SDB_SVCSTAT_SVCSTAT","Service Status"}
		 ,{"SDB_SVCSTAT_USAGE","Usage"}
		 ,{"SERVICE_VIOLATION_TABLE","Service Violations Table"}
		 ,{"COLUMN_SERVICE","Service"}
         ,{"COLUMN_DESCRIPTION","Description"}
         ,{"COLUMN_OUTAGE_TYPE","Outage Type"}
		 ,{"COLUMN_START_DATE","Start Date"}
		 ,{"COLUMN_END_DATE","End Date"}
         ,{"COLUMN_DURATION","Duration"}
         ,{"VIEW_DATA","View"}
         ,{"VIEW_DATA_BLAF","View Data"}
         ,{"REFRESH_STRING" ,"Page Refreshed On"}
		 ,{"ACTUAL_SERVICE_LEVEL","Actual Service Level (%)"}
		 ,{"EXPECTED_SERVICE_LEVEL","Expected Service Level (%)"}
		 ,{"BUSINESS_HOURS","Business Hours"}
		 ,{"NON_BUSINESS_HOURS","Non Business Hours"}
		 ,{"BUSINESS_DAYS","Business Days"}
		 ,{"BUSINESS_TZ","Business Time Zone"}
		 ,{"OVERALL_SERVICE_LEVEL","Overall Service Level"}
		 ,{"NO_MEMBERS_AVAILABLE", "No Members Available"}
		 ,{"NO_METRICS_AVAILABLE", "No Metrics Available"}
		 ,{"SERVICE","Service"}
		 ,{"STATUS","Status"}
		 ,{"PERFORMANCE","Performance"}
		 ,{"USAGE","Usage"}
		 ,{"COMPONENTS","Components"}
         ,{"NO_DATA","No Data Found"}
         ,{"NO_STATUS_AVAILABLE", "No Status Available"}
		 ,{"SLOW_STATUS","Slow"}
         ,{"UP_STATUS", "Up"}        
		 ,{"DOWN_STATUS", "Down"}
		 ,{"CHART_TITLE", "Components for {0}"}
		 ,{"SCHEDULE_ERROR_MSG","Reports utilizing Service Level report elements must be generated on-demand. You cannot access stored copies of these reports."}
		 ,{"SERVICE_VIOLATIONS_TABLE","Service Level Violations"}
		 ,{"SERVICE_PAGE_TITLE","Service Dashboard : {0}"}
		 ,{"SL_DETAILS_PAGE_TITLE","Services Dashboard - {0}: Service Level Details"}
		 ,{"NO_ISSUES","No Issues - Actual Service Level"}
		 ,{"AVAILABILITY_ISSUES","Availability Issues"}
		 ,{"NO_VIOLATIONS","No Violations for this duration"}
		 ,{"SERVICE_LEVEL_DETAILS","{0} : Service Level Details"}
		 ,{"INVALID_PAGE_INVOCATION" ,"The page was not invoked from the correct location."}
		 ,{"INVALID_INVOCATION","Invalid Page Invocation"}
		 ,{"NOT_APPLICABLE","Unavailable"}
		 ,{"SERVICE_TIMEZONE", "Service Time Zone"}
		 ,{"REPORT_TIMEZONE", "Report Time Zone"}
		 ,{"TIMEZONE", "Time Zone"}
		 ,{"LABEL_NOT_SET", "Label not set"}
		 ,{"REFRESH", "Refresh"}
		 ,{"EDIT_RULE", "Edit Service Level Rule"}
		 ,{"MON","Mon"}
		 ,{"TUE","Tue"}
		 ,{"WED","Wed"}
		 ,{"THU","Thu"}
		 ,{"FRI","Fri"}
		 ,{"SAT","Sat"}
		 ,{"SUN","Sun"}
		 ,{"HRS","Hrs"}
		 ,{"SC_RESPONSE", "Response"}
		 ,{"SC_USAGE", "Usage"}
		 ,{"SC_PERFORMANCE", "Performance"}
		 ,{"SC_METRIC", "Metric"}
		 ,{"SC_AVAILABLE", "Available "}
		 ,{"SC_AVAILABILITY", "Availability "}
		 ,{"SC_DOWNTIME", "Downtime "}
		 ,{"SC_PERFORMANCE_ISSUES", "Performance Issues "}
		 ,{"SC_NO_DATA", "No Data "}
		 ,{"SC_BLACKOUT", "Blackout "}
		 ,{"SC_COLLECTION_ERRORS", "Collection Errors"}
	     ,{"SC_SERVICE_DETAIL", " : Service Detail"}
		 ,{"SC_VIEW","View"}
		 ,{"SC_ALERTS","Alerts"}
		 ,{"SC_ALERT_TYPE","Alert Type"}
		 ,{"SC_STARTDATE","Start Date"}
		 ,{"SC_ENDDATE","End Date"}
		 ,{"SC_DURATION","Duration"}
		 ,{"SC_POSSIBLE_ROOTCAUSE_ANALYSIS","Possible Root Cause Analysis"}
		 ,{"SC_REMARKS","Remarks"}
		 ,{"SC_NO_ALERTS", "No Alerts for this duration"}
		 ,{"SC_ONGOING", "Ongoing"}
         ,{"SC_TARGET_DOWN", "Target Down"}
         ,{"SC_TARGET_UP", "Target Up"}
         ,{"SC_TARGET_STATUS_UNKNOWN", "Target Status Unknown"}
         ,{"SC_TARGET_STATUS_UNMONITORED", "Target Status Unmonitored"}
		 ,{"SC_UNREACHABLE", "Unreachable" }
		 ,{"SC_TARGET_BLACKOUT", "Target in Blackout"}
		 ,{"SC_UNKNOWN_STATE", "Unknown State"}
         ,{"SC_ERROR", "No Data Found"}
         ,{"SC_NO_MSG", "No Msg"}
         ,{"SC_PAGE_REFRESH_STR", "Page Refreshed on {0}"}
         ,{"SC_ACCESS_ERROR", "Your session information is invalid. Please browse back to the report, refresh and then retry the link that got you to this page."}
         ,{"SC_PLSQL_ERROR", "PL/SQL error occurred"}
         ,{"TIME_ZONE_SELECTION_TEXT", "Time Zone "}
         ,{"SC_DASHBOARD", "Dashboard ({0})"}
         ,{"SC_SERVICE", "Service ({0})"}
         ,{"SC_PERF_TITLE", "Services Dashboard - {0} : Performance"}
         ,{"SC_USAGE_TITLE", "Services Dashboard - {0} : Usage"}
         ,{"SC_STATUS_TITLE", "Services Dashboard - {0} : Service Status"}
         ,{"SC_STATUS_TITLE", "Services Dashboard - {0} : Service Status"}
         ,{"SC_AVAIL_ALERTS", "Availability Alerts"}
         ,{"SC_USAGE_ALERTS", "Usage Alerts"}
         ,{"SC_PERF_ALERTS", "Performance Alerts"}
         ,{"SC_ALL_ALERTS", "Show All Alerts"}
         ,{"SC_OUTAGE_TYPE", "Outage Type"}
         ,{"ADD", "Add"}
         ,{"ADD_TIME_RANGE","Add Time Range"}
		 ,{"ALERT_DELETE_LAST_ROW","Cannot Delete Last Row. At least 1 Time Range is Required."}
		 ,{"ALERT_END_DATE","Please enter an End Date"}
		 ,{"ALERT_END_LESSER_THAN_TODAY","Please enter an End Date NOT GREATER than the Today"}
		 ,{"ALERT_END_GREATER_THAN_START","Please enter an End Date GREATER than the Start Date"}
		 ,{"ALERT_INVALID_END_DATE","Invalid date! Please enter a valid End Date in {0} format"}
		 ,{"ALERT_INVALID_START_DATE","Invalid date! Please enter a valid Start Date in {0} format"}
		 ,{"ALERT_INVALID_OPERATION","Error : Invalid Operation !!"}
		 ,{"ALERT_MOVE_SEL_ROW","Sorry! cannot move the selected Row."}
		 ,{"ALERT_OLD_DATE","Please enter a Date not older than {0} Years"}
		 ,{"ALERT_PREV_DAYS_RANGE","Please enter a value GREATER than 0 and LESS than {0} Days"}
		 ,{"ALERT_PREV_DAYS","Please enter a Value for number of Days"}
		 ,{"ALERT_PREV_MONTHS_RANGE","Please enter a value GREATER than 0 and LESS than {0} Months"}
		 ,{"ALERT_PREV_MONTHS","Please enter a Value for number of Months"}
		 ,{"ALERT_PREV_VALID_DAYS","Please enter a Valid Positive Number for Previous Days"}
		 ,{"ALERT_PREV_VALID_MONTHS","Please enter a Valid Positive Number for Previous Months"}
		 ,{"ALERT_PREV_VALID_WEEKS","Please enter a Valid Positive Number for Previous Weeks"}
		 ,{"ALERT_PREV_VALID_YEARS","Please enter a Valid Positive Number for Previous Years"}
		 ,{"ALERT_PREV_WEEKS_RANGE","Please enter a value GREATER than 0 and LESS than {0} Weeks"}
		 ,{"ALERT_PREV_WEEKS","Please enter a Value for number of Weeks"}
		 ,{"ALERT_PREV_YEARS_RANGE","Please enter a value GREATER than 0 and LESS than {0} Years"}
		 ,{"ALERT_DATE_RANGE","Please enter a date range of LESS than {0} Years"}
		 ,{"ALERT_PREV_YEARS","Please enter a Value for number of Years"}
		 ,{"ALERT_START_DATE","Please enter a Start Date"}
		 ,{"AVAILABILITY", "Availability"}
		 ,{"AVAILABILITY_HISTORY", "Availability History"}
		 ,{"AVAILABLE_SERVICES", "Available Services"}
		 ,{"CALENDAR_TIME_PERIOD", "Calendar Time Period"}
		 ,{"CALTIME_INLINETEXT","Selecting \"This Week\" and viewing the report now will display data from midnight on {0} to {1} on {2}. "}
		 ,{"CANCEL","Cancel"}
		 ,{"CHECK_TO_DISPLAY", "Check to display Service Names when viewing report"}
		 ,{"CONTINUE", "Continue"}
		 ,{"CURRENT_STATUS", "Current Status"}
		 ,{"CURRTIME_INLINETEXT","Selecting \"Last 7 Days\" and viewing the report now will display data from {0} on {1} to {2} on {3}. "}
		 ,{"CUSTOM_DATE_RANGE", "Custom Date Range"}
		 ,{"CUSTOM_RANGE", "{0} to {1}"} 
		 ,{"CUSTOM", "Custom"}
		 ,{"CUSTOMTIME_INLINETEXT","The dates can be in the past or future. For example : Start Date is {0} and End Date is {1}, then data will be displayed from 00:00:00 of {2} to 24:00:00 on {3}"}
		 ,{"DATE_FORMAT","(Format : dd-Mon-yyyy)"}
		 ,{"DAY_S","Day(s)"}
		 ,{"DAYS","Days"}
		 ,{"DELETE","Delete"}
		 ,{"DISPLAY_SERVICE_NAMES", "Display Service Names"}
		 ,{"END_DATE","End Date"}
		 ,{"ERROR_INVALID_DATA","Invalid Data !!"}
		 ,{"FROM_CURRENT_TIME","From Current Time"}
		 ,{"GENERAL","General"}
		 ,{"HOURS","Hours"}
		 ,{"INLINE_SVC_SEL_TXT", "Select the services for which you want to see service levels on the report" }
		 ,{"INLINE_TIMERANGE_SEL_TXT", "A column will appear on the report for each of the selected time ranges, indicating the Service Level for that Time Range" }
		 ,{"INPUT_PARAM_REQD","Error !! Input Parameters Required."}
		 ,{"INPUT_PARAM_EXPIRED","Your session information is invalid."}
		 ,{"INPUT_PARAM_MISSING","Error !! Unable to render this report as required parameters are missing."}
		 ,{"INTERNAL_SERVER_ERROR", "Internal Server Error"}
		 ,{"INTERNAL_SERVER_ERROR_DET", "The server encountered an internal error or misconfiguration and was unable to complete your request. Please contact the server administrator, you@your.address and inform them of the time the error occurred, and anything you might have done that may have caused the error."}
		 ,{"LAST_24_HOURS", "Last 24 Hours"}
		 ,{"LAST_31_DAYS","Last 31 Days"}
		 ,{"LAST_7_DAYS", "Last 7 Days"}
		 ,{"LAST_RANGE", "Last {0} Days"}
		 ,{"LAST", "Last"}
		 ,{"MISSING_SERVICE","Sorry! Cannot display details since service name is unavailable"}
		 ,{"MONTH_S","Month(s)"}
		 ,{"MONTH","Month"}
         ,{"MONTHS","Months" }
         ,{"MOVE_SELECTED_BOTTOM","Move selected item to bottom of list"}
		 ,{"MOVE_SELECTED_DOWN","Move selected item down one in list"}
		 ,{"MOVE_SELECTED_TOP","Move Selected Item to top of List"}
		 ,{"MOVE_SELECTED_UP","Move selected item up one in list"}
		 ,{"NAME","Name"}
		 ,{"NO_TIME_RANGE_SELECTED", "No Time Range Selected"}
         ,{"NO_SERVICE_TIMERANGE_SELECTED", "No Service / Time Range Selected"}		 
         ,{"NO_SERVICE_SELECTED", "Reason: The report could not be rendered. This is either due to the  service targets (referenced by the parameters) being unavailable in the repository or due to missing parameter values."}
         ,{"PREVIOUS_RANGE", "Previous {0} {1}"}
         ,{"PREVIOUS_NUM_DAYS", "Previous {0} Days"}
         ,{"PREVIOUS_NUM_WEEKS", "Previous {0} Weeks"}
         ,{"PREVIOUS_NUM_MONTHS", "Previous {0} Months"}
         ,{"PREVIOUS_NUM_YEARS", "Previous {0} Years"}
         ,{"PREVIOUS_TIME_PERIOD", "Previous Time Period"}
		 ,{"PREVIOUS", "Previous"}
		 ,{"PREVTIME_INLINETEXT","Selecting \"7 Days\" and viewing the report now will display data from midnight on {0} to midnight on {1}. "}
         ,{"SAVE","Save"}
         ,{"DATE_FORMAT_TXT","Format :"}
         ,{"SELECTED_SERVICES","Selected Services" }
         ,{"SERVICE_STATUS_HISTORY", "Service Status History" }
         ,{"SERVICE_LEVEL", "Service Level" }
         ,{"SERVICE_SELECTION", "Services" }
         ,{"SET_LAYOUT_MOVE_DOWN","Move Down"}
         ,{"SET_LAYOUT_MOVE_UP","Move Up"}
         ,{"SHOW_SERVICE_NAMES", "Show Service Names" }
         ,{"START_DATE","Start Date"}
         ,{"THIS_MONTH","This Month"}
         ,{"THIS_RANGE","This {0}"}
         ,{"THIS_WEEK","This Week"}
         ,{"THIS_YEAR","This Year"}
         ,{"THIS","This"}
         ,{"TIME_RANGE_SELECTION", "Time Ranges" }
         ,{"TIME_RANGE", "Time Range"}
         ,{"TIMERANGE_INLINETEXT", "Select the range representing the dates for which you want to view Service Levels. The duration of the time range should not be greater than {0} years." }
		 ,{"SLDETAILS_INFO","In addition to this time range, the report will show 3 standard time ranges namely 'Last 24 hours', 'Last 7 days' and 'Last 31 days'."}
		 ,{"TO","to"}
		 ,{"TO_DATE","To-date"}
         ,{"TO","to"}
         ,{"TP_INLINE_TIMERANGE_SEL_TXT","Please select the time ranges for which you want to view the report"}
         ,{"TP_TIMERANGE_INLINETEXT", "Select the range representing the dates that you want such that the duration is not greater than {0} years."}
         ,{"WEEK_S","Week(s)"}
		 ,{"WEEK","Week"}
		 ,{"WEEKS","Weeks"}
		 ,{"YEAR_S","Year(s)"}
		 ,{"YEAR","Year"}
		 ,{"YEARS","Years"}
		 ,{"LATE_BOUND_MSG","Though you chose to select services when rendering this report ,any service selected below will override the ones selected during rendering."}
		 ,{"REP_LEVEL_TIME_SEL_MSG","Though this report has a time period, the time ranges mentioned below will override the report-level time period."}
		 ,{"POPUP_NOTE","Note : All Dates/Times are mentioned in {0} timezone"}
		 ,{"SYSTEM","System"}
		 ,{"UP","Up"}
		 ,{"DOWN","Down"}
		 ,{"SLOW","Slow"}
		 ,{"USAGE_CRITICAL","Usage metric in critical state"}
		 ,{"SYSTEM_STATUS","System Status"}
		 ,{"SERVICE_STATUS","{0} : Service Status"}
		 ,{"SINCE","Since"}
         ,{"AVAIL_PCT", "Availability (%)"}
		 ,{"DOWN_TIME_MINS","Down Time (minutes)"}
         ,{"BLACKOUT_TIME_MINS","Blackout Time (minutes)"}
		 ,{"AGENTDOWN_TIME_MINS","Agent Down Time (minutes)"}
         ,{"SYS_ERROR_TIME_MINS","System Error Time (minutes)"}
		 ,{"UNMONITORED_TIME_MINS","Unmonitored Time (minutes)"} 
		 ,{"UP_TIME","Up Time"}
         ,{"DOWN_TIME","Down Time"}
		 ,{"BLACKOUT_TIME","Blackout Time" }
         ,{"AGENTDOWN_TIME", "Agent Down Time"}
         ,{"SYS_ERROR_TIME", "System Error Time"}
         ,{"STATUS_PEND_TIME", "Status Pending Time"}
		 ,{"UNMONITORED_TIME", "Unmonitored Time"}
		 ,{"DOWN_HIST", "Downtime History"} 
		 ,{"UNAVAILABLE", "Unavailable"}
		 ,{ServicesMsgID.PERF_METRIC_ROLLOVER_TEXT, "Up to three performance metrics, indicating worst service performance are displayed for this service. Click on the Performance icon to see complete list of available metrics"}
		 ,{ServicesMsgID.USAGE_METRIC_ROLLOVER_TEXT, "Up to three usage metrics, indicating highest usage are displayed for this service. Click on the Usage icon to see complete list of available metrics"}
		 ,{ServicesMsgID.USER_SELECTED_PERF_METRIC_ROLLOVER_TEXT, "User selected performance metrics are displayed for this service. Click on the Performance icon to see complete list of available metrics"}
         ,{ServicesMsgID.USER_SELECTED_USAGE_METRIC_ROLLOVER_TEXT, "User selected usage metrics are displayed for this service. Click on the Usage icon to see complete list of available metrics"}
         ,{"PAGING_SHOW_ALL_TEXT", "Show All {0}"}
         ,{"PAGING_SHOW_RANGE_TEXT", "{0}-{1} of {2}"}
         ,{"PAGING_NEXT_LINK_TEXT", "Next {0}"}
         ,{"PAGING_PREV_LINK_TEXT", "Previous {0}"}
		 ,{"PAGING_PREV_IMG_ALT_TEXT", "Select to view previous set"}
		 ,{"PAGING_NEXT_IMG_ALT_TEXT", "Select to view next set"}
		 ,{"TARGET_STATUS","Target Status"}
		 ,{"METRIC_SEVERITY","Metric Severity"}
		 ,{"CRITICAL","Critical"}
		 ,{"WARNING","Warning"}
		 ,{"UNKNOWN_M","Unknown"}
		 ,{"CLEAR","Clear"}
         ,{"METRIC_COLLECTION_ERROR","Metric Collection Error"}
		 ,{"TARGET_UP_H","Indicates that the target is up."}
         ,{"TARGET_UNDER_BLACKOUT_H", "Indicates that monitoring for that target has been temporarily suspended because it has been put under blackout. Administrators typically put targets under blackout in order to perform scheduled maintenance. Blackout periods are excluded when calculating the target availability (%)."}
         ,{"TARGET_STATUS_UNKNOWN_H", "Indicates that the target's availability cannot be determined. Possible causes for an unknown target status are: network problems between the Oracle Management Server and agent monitoring the target(Agent Unreachable), there are problems with the host, the agent monitoring the target is down, or the Target's Status is pending."}
		 ,{"TARGET_DOWN_H", "Indicates that the target is down."}
         ,{"METRIC_COLLECTION_ERROR_H", "Indicates that there were problems evaluating target status. Possible causes are environment or configuration problems."}
         ,{"CRITICAL_H", "Indicates that the metric has exceeded its critical alert threshold. A critical alert typically needs to be investigated immediately."}
         ,{"WARNING_H", "Indicates that the metric has exceeded its warning threshold. The warning alert forewarns of potentially serious problems if it is not dealt within a timely manner."}
		 ,{"UNKNOWN_H", "Indicates one of three possible conditions : The Agent is unreachable, the host or target state is in status pending, or there are metric collection errors."}
		 ,{"CLEAR_H", "Indicates that the metric's value falls within acceptable range (within threshold values)."}
         ,{"NOT_APPLICABLE_H", "Indicates that the metric does not apply to the target (for example, an application server metric does not apply to a database)."}
		 ,{"PERF_CRITICAL_H", "Indicates that the performance metric has exceeded its critical alert threshold. A critical alert typically needs to be investigated immediately."}
         ,{"BUSINESS_CRITICAL_H", "Indicates that the business metric has exceeded its critical alert threshold. A critical alert typically needs to be investigated immediately."}
		 ,{"USAGE_CRITICAL_H", "Indicates that the usage metric has exceeded its critical alert threshold. A critical alert typically needs to be investigated immediately."}
		 ,{"SLVIOL_SVC_DOWN_H","Indicates that the service is down during the business hours specified in the Service Level Rule."}
         ,{"SLVIOL_PERF_CRITICAL_H","Indicates that the performance metric has exceeded its critical alert threshold during the business hours specified in the Service Level Rule."}
         ,{"SLVIOL_BUS_CRITICAL_H","Indicates that the business metric has exceeded its critical alert threshold during the business hours specified in the Service Level Rule."}		 
		 ,{"SLVIOL_SVC_BLACKOUT_H","Indicates that the service is in blackout during the business hours specified in the Service Level Rule."}
         ,{"SLVIOL_SVC_UNKNOWN_H","Indicates that the service is in unknown state during the business hours specified in the Service Level Rule."}
		 ,{"DASH_AUTO_RELOAD_MSG","Auto reload is disabled. Please refresh the page to enable."}
         ,{"TIME_RANGE_ALT_TXT","Select a time range"}
         ,{"PAGINATION_ALT_TXT","Select any set "}
         ,{"TARGET_STATUS_TXT","Target Status"}
         ,{"METRIC_SEVERITY_TXT","Metric Severity"}
         ,{"DASHBOARD_LEGEND_TXT", "Services Dashboard Legend"}
         ,{"BUSINESS_ISSUES", "Business Issues"}
         ,{"SC_BUSINESS","Business"}
         ,{"BUSINESS","Business Indicators"}
         ,{"SC_BUSINESS_TITLE","Services Dashboard - {0} : Business"}
         ,{"SERVICE_NAME","Service Name"}
         ,{"COLUMN_SELECTION","Columns"}
         ,{"SC_BUSINESS_ALERTS", "Business Alerts"}
         ,{"INLINE_SVC_COL_TXT", "Select the columns which you want to see on the report" }
		 ,{"BUSINESS_METRIC_ROLLOVER_TEXT", "Up to three business metrics, indicating highest usage are displayed for this service. Click on the Business icon to see complete list of available metrics"}
         ,{"NO_BUSINESS_KPIS_AVAILABLE", "No Business KPIs Available"}
         ,{"USAGE_AND_BUSINESS_INDICATORS", "Usage and Business Indicators"}
         ,{"SERVICE_METRICS_SELECTION", "Service Metrics Selection"}
         ,{"SELECT_METRICS_DASHBOARD", "Select Metrics for display in Services Dashboard"}
         ,{"EDIT_METRIC_SELECTION", "Edit Metric Selection"}
         ,{"PERFORMANCE_METRICS", "Performance Metrics"}
         ,{"SERVICE_METRICS_SELECTION_MESSAGE", "Select the metrics you want to display on the dashboard. The default metrics provided by Cloud Control display the three worst affected performance and usage and business indicators. The customized metrics allow you to select a maximum of three available metrics of your choice."}
         ,{"DEFAULT_PERFORMANCE_METRICS", "Default Performance Metrics"}
         ,{"CUSTOMIZED_PERFORMANCE_METRICS", "Customized Performance Metrics"}
         ,{"DEFAULT_USAGE_AND_BUSINESS_INDICATORS", "Default Usage and Business Indicators"}
         ,{"CUSTOMIZED_USAGE_AND_BUSINESS_INDICATORS", "Customized Usage and Business Indicators"}
         ,{"SELECT_METRICS", "Select Metrics"}
         ,{"AVAILABLE_PERFORMANCE_METRICS", "Available Performance Metrics"}
         ,{"SELECTED_PERFORMANCE_METRICS", "Selected Performance Metrics"}
         ,{"AVAILABLE_USAGE_AND_BUSINESS_INDICATORS", "Available Usage and Business Indicators"}
         ,{"SELECTED_USAGE_AND_BUSINESS_INDICATORS", "Selected Usage and Business Indicators"}
         ,{"SUBMIT", "Submit"}
         ,{"METRIC_SELECTION_PERF_NULL_MESSAGE", "No Customized Performance metrics selected. Select a minimum of one or a maximum of three metrics."}
         ,{"METRIC_SELECTION_USAGE_AND_BUSINESS_NULL_MESSAGE", "No Customized Usage and Business Indicators metrics selected. Select a minimum of one or a maximum of three metrics."}
         ,{"METRIC_SELECTION_PERF_MORE_THAN_THREE_MESSAGE", "You have selected more than three Customized Performance metrics. Select a minimum of one or a maximum of three metrics."}
         ,{"METRIC_SELECTION_USAGE_AND_BUSINESS_MORE_THAN_THREE_MESSAGE", "You have selected more than three Customized Usage and Business Indicators metrics. Select a minimum of one or a maximum of three metrics."}
         ,{"METRIC_SELECTION_ERROR_TITLE", "Metrics Selection Error"}
         ,{"TARGET_PROPERTIES_SELECTION", "Target Properties"}
         ,{"TGT_PROP_PARAM_TXT", "Select the properties which you want to see on the report" }
         ,{"NO_CONTACT_AVAILABLE", "Contact unavailable"}
         ,{"NO_CSI_AVAILABLE", "Customer Support Identifier unavailable"}
         ,{"BEACONS_HDR", "Beacons"}
         ,{"BEACONS_DESC","Select the beacons that you want to see in the report "}
         ,{"SVC_TEST_HDR", "Service Test"}
         ,{"SVC_TEST_DESC","Select the service test that you want to see in the report"}
         ,{"GRANULARITY_HDR", "Granularity"}
         ,{"GRANULARITY_DESC","Select the granularity of the test performance chart "}
         ,{"GRANULARITY_TEST", "Transaction"}
         ,{"GRANULARITY_TEST_DESC","Display the chart for the service test"}
         ,{"GRANULARITY_STEP", "Step"}
         ,{"GRANULARITY_STEP_GROUP", "Step Group"}
         ,{"GRANULARITY_STEP_DESC","Display the chart for the selected service test steps"}
         ,{"GRANULARITY_STEP_GROUP_DESC","Display the chart for the selected service test step groups"}
         ,{"GRANULARITY_VIEW_BY", "View By"}
         ,{"GRANULARITY_VIEW_BY_BCN","Beacon"}
         ,{"GRANULARITY_VIEW_BY_TEST","Test"}
         ,{"GRANULARITY_VIEW_BY_STEP","Step"}
         ,{"GRANULARITY_VIEW_BY_STEP_GROUP","Step Group"}
         ,{"SVC_TEST_METRIC", "Service Test Metric"}
         ,{"SVC_TEST_METRIC_DESC","Select the metric that you want to see in the report "}         
         ,{"AVAILABLE_BEACONS", "Available Beacons"}
         ,{"SELECTED_BEACONS", "Selected Beacons"}
         ,{"AVAILABLE_STEPS", "Available Steps"}
         ,{"SELECTED_STEPS", "Selected Steps"}
         ,{"SELECT_STEPS_DESC","Select the steps you want to see in the report "}
         ,{"AVAILABLE_STEP_GROUPS", "Available Step Groups"}
         ,{"SELECTED_STEP_GROUPS", "Selected Step Groups"}
         ,{"SELECT_STEP_GROUPS_DESC","Select the step groups you want to see in the report "}
         ,{"SVC_TESTS","Service Tests"}
		 ,{"NO_TESTS_FOUND","No Service Tests found"}
		 ,{"ENTER_VALID_TEST","Select a valid service test."}
         ,{"SVC_TEST_TYPE","Test Type"}
         ,{"ERROR", "Error"}
         ,{"SVC_TEST_PARAMS_ERR", "Invalid parameters"}
         ,{"SVC_TEST_DETAILS_NO_DATA", "No Data found."}
         ,{"SVC_TEST_DETAILS_ERR", "Error while fetching service test performance data."}
         ,{"SVC_TEST_DETAILS_TARGET", "Service Target"}
         ,{"SVC_TEST_DETAILS_TEST", "Service Test"}
         ,{"SVC_TEST_DETAILS_METRIC", "Metric"}
         ,{"SVC_TEST_DETAILS_METRIC_CHART", "Service Test Performance Chart"}
         ,{"SVC_TEST_DETAILS_TIME", "Time Period"}
         ,{"OFFSET", "OffSet"}
         ,{"ALERT_OFFSETHRS_RANGE","Invalid offset duration for last 24 hours time range. The offset value should be greater than 0 and less than 24 Hours."}
         ,{"ALERT_OFFSETHRS_7RANGE","Invalid offset duration for last 7 days time range. The offset value should be greater than 0 and less than 168 Hours."}
         ,{"ALERT_OFFSETHRS_31RANGE","Invalid offset duration for last 31 days time range. The offset value should be greater than 0 and less than 744 Hours."}
         ,{"ALERT_LAST7_OFFSETDYS_RANGE","Invalid offset duration for last 7 days time range. The offset value should be greater than 0 and less than 7 Days."}
         ,{"ALERT_LAST31_OFFSETDYS_RANGE","Invalid offset duration for last 31 days time range. The offset value  should be greater than 0 and less than 30 Days."}
         ,{"ALERT_VALID_OFFSETHRS","Please set offset in terms of hours for Last 24 Hours Time Range. You cannot specify offset in terms of days."}
		 ,{"ALERT_CURRENT_VALID_OFFSET","Please enter a valid positive number in OffSet Field for Current Time Period."}
		 ,{"ALERT_LAST_VALID_OFFSET","Please enter a valid positive number in OffSet Field for Last Time Period."}
         ,{"ALERT_CAL_HRS_THIS_WEEK","Invalid offset duration for Calendar time Period. Please enter a value greater than 0 and less than 168 Hours."}
         ,{"ALERT_CAL_HRS_THIS_MONTH","Invalid offset duration for Calendar time Period. Please enter a value greater than 0 and less than 730 Hours."}
         ,{"ALERT_CAL_HRS_THIS_YEAR","Invalid offset duration for Calendar time Period. Please enter a value greater than 0 and less than 8765 Hours."}
         ,{"MODIFY_TIMERANGE_HEADER", "Modify TimeRange Header"}
		 ,{"TIMERANGE_HEADER", "TimeRange Header"}
         ,{"TIMERANGE_HEADER_INSTTEXT", "The TimeRange in the report generated will be customized with the header specified here. Specify a header if customization is required. "}
         ,{"OFFSET_DURA_INSTTEXT", "Specify Duration"}
         ,{"TIMERANGE_HEADER_ERR_MSG", "Please enter a valid time range header. Header cannot be empty  or it should not contain any special characters."}
         ,{"ERR_INVALID_TARGET_TYPE_FOR_SERVICE_BASED_REPORT", "An invalid target type has been selected for the rendering of this element.  Select a target of type Service."}

   };

}
