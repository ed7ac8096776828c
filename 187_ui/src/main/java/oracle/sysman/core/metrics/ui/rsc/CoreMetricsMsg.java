/*
 * Supplies the English text for the metrics user interface as a Java resource bundle, in which a
 * fixed table maps string keys to labels, column headers, tooltips, button captions, confirmations
 * and error messages. The standard ResourceBundle machinery creates the class, calls getContents
 * to get the table and answers key lookups from it. Some values carry MessageFormat-style
 * placeholders such as {0} and {1}. Whatever code formats the string after lookup fills these in;
 * this class does not. The table is one static array shared by every instance, and nothing here
 * changes it after class loading.
 */
package oracle.sysman.core.metrics.ui.rsc;

import java.util.ListResourceBundle;

/**
 * This Class is for ENGLISH
 *
 */
public class CoreMetricsMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates class-based bundles through reflection, so it needs a public
   * constructor that takes no arguments; removing this one or making it non-public would stop the
   * bundle from loading. The body is empty because all data lives in the static table, and
   * ListResourceBundle builds its lookup map lazily on first access rather than at construction.
   * Locale-specific bundles sharing this base name are searched first and fall back to this class
   * as their parent, so keys they lack resolve to the English text here.
   */
  public CoreMetricsMsg()
  {
  }

  /**
   * ListResourceBundle calls this once, on the first lookup against an instance, and copies each
   * two-element row into a hash map keyed by the first element; later lookups read only that map.
   * Every key must be a String and no key or value may be null, or building the map fails with an
   * exception. Keys match case-sensitively and exactly as written, for example METRIC_HIST_SUMAMRY
   * or MNTR_DISRUPTIONS_COll_THR, so any other spelling makes getString throw
   * MissingResourceException. If a key appeared twice, the later row would replace the earlier one
   * in the map.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself rather than a copy, so every instance reads the same
    // rows; the field is static final, so the reference cannot be reassigned and any change to the
    // text belongs in the table literal below.
    return contents;
  }

  /**
   * Each row is {key, text}, and row order carries no meaning because lookups go through the map
   * built from it. Callers must pass placeholder arguments in index order: with MessageFormat,
   * MORE_THAN_ONE_DAY_AND_ONE_HR and arguments 2 and 1 yield "2 days and 1 hour", and
   * THR_MODIFIED_BY_TEMPLATE_2 puts {0} after "Template", {1} after "applied by" and {2} after
   * "on". Singular and plural forms, such as ONE_DAY versus MORE_THAN_ONE_DAY, are separate keys,
   * so the code doing the lookup chooses between them. Entries without placeholders come back as
   * plain text.
   */
  static final Object[][] contents = {
                                     
    
      //Simple messages
      {"NO_DATA_TO_DISPLAY", "No data to display."},

      {"ACCESS_DENIED", "Access Denied."},
      
      {"METRICS_UNDER_SEVERITY", "Open Metric Events"},


      // Parameterized values ----Dialog Title
      {"METRIC_SETTINGS_TITLE", "Metric Settings: {0} ( {1} )"},
      
      // Parameterized values -----Table Column
      {"OPEN_SINCE", "Open Since"},
      
      {"LESS_THAN_1_HR", "Less than 1 hour"},
      
      {"MORE_THAN_ONE_DAY_AND_MORE_THAN_ONE_HR", "{0} days and {1} hours"},
      
      {"MORE_THAN_ONE_DAY_AND_ONE_HR", "{0} days and {1} hour"},

      {"MORE_THAN_ONE_DAY", "{0} days"},

      {"ONE_DAY", "{0} day"},

      {"MORE_THAN_ONE_HOUR", "{0} hours"},

      {"ONE_HOUR", "{0} hour"},

      // Messages -----Tree Labels
      
      {"METRIC_SUMMARY_HEADER", "Metrics Summary"},


      {"SAVE_THRESHOLDS_SUCCESS", "Thresholds are saved successfully."},

      // Messages -----labels
      // Labels
      {"EDIT_SETTINGS", "Edit Settings"},

      {"TEST_THRESHOLDS", "Test Thresholds"},

      {"CLEAR_THRESHOLDS", "Clear Thresholds"},

      {"EDIT_CORRECTIVE_ACTIONS", "Edit Corrective Actions"},

      //Table Columns
      {"METRIC_NAME_COLUMN", "Metric"},

      {"FROZEN_METRIC", "Settings for this metric/key are frozen. No template " +
        "association or apply operation can override these settings."},
        
      {"BASELINE_METRIC", "The thresholds for this metric are managed by metric baseline " +
        "and cannot be edited here."},

      {"THRESHOLDS_COLUMN", "Thresholds"},

      {"OPERATOR_COLUMN", "Operator"},

      {"WARN_THR_COLUMN", "Warning Alert Count"},

      {"CRIT_THR_COLUMN", "Critical Alert Count"},

      {"NUM_OCCUR_COLUMN", "Occurrences"},

      {"CA_COLUMN", "Corrective Actions"},

      {"WARN_CA_COLUMN", "Warning"},

      {"CRIT_CA_COLUMN", "Critical"},

      {"THRESHOLD_SUGGESTION", "Modify Thresholds"},

      //Tool Tips

      {"KEY_DETAILS", "Details of every key collection for this metric."},

      {"OPEN_ALERTS_SUMMARY", "Currently open metric alerts for this target."},

      {"METRIC_HIST_SUMAMRY", "Table of historical metric values."},
      
      {"COMPARE_KEYS", "Compare keys"},
      
      {"COMPARE_TARGETS", "Compare Targets"},

      
      {"ADD_COMMENT", "Add comment to most recent event."},
      
      {"ADD_COMMENT_WITH_ELLIPSIS", "Add Comment ..."},
      
      {"EVENT_TIMESTAMP", "Alert Triggered"},
      
      {"COLLECTION_SCHEDULE", "Collection Schedule"},

      // get-data Messages
      {"NO_DATA", "No Data Found"},
      {"REAL_TIME_DATA_FOR_METRIC", "Real time data for metric."},
      {"CONFIG_METRICS", "Other collected items."},
      {"NO_ALERTS", "No alerts found."},
      {"ALL_TARGETS", "All Targets"},
      {"UP_TARGETS", "Up Targets"},
      {"SEARCH", "Search"},
      {"REAL_TIME_TIP", "Data shown in above table is collected in real time."},

      {"NUM_OCCURANCE_INVALID", "Occurrences before alert should be more than 0."},
      
      {"CRITICAL_LESS_THAN_WARN", "Critical threshold cannot be less than the warning threshold."},

      {"CRITICAL_LESS_THAN_EQ_WARN", "Critical threshold cannot be less than or equal to the warning threshold."},

      {"CRITICAL_MORE_EQ_THAN_WARN", "Critical threshold cannot be more than or equal to the warning threshold."},
      
      {"CRITICAL_MORE_THAN_WARN", "Critical threshold cannot be more than the warning threshold."},

      {"NO_DATA_FOUND", "Search did not find any metric."},
      
      {"THRESHOLDS_MODIFIED_BY", "Thresholds last modified by"},

      {"DELETED_USER", "<Deleted Administrator>"},

      {"DELETED_TEMPLATE", "<Deleted Template>"},
      
      {"SYSTEM_USER", "<SYSTEM>"},

      //Buttons
      {"RESET_GRAPH", "Reset Graph"},

      {"SAVE_THRESHOLDS", "Save Thresholds"},

      {"CANCEL", "Cancel"},

      {"THRESHOLD_SUGGESTION_CHART", "Thresholds suggestion chart"},

      {"TEST_THREHSOLDS_TOOL_TIP", "Click to test thresholds against past collected data."},
      
      {"UNABLE_ADD_COMMENT", "Error adding comment to the last metric alert."},
      
      { "METRIC_EVENT_HISTORY", "Metric Alert History" },

      {"SELECT_ROWS", "Select row to see details..."},
      
      {"TIME_RANGE", "Data available from {0} to {1}"},
      
      {"MOST_ALERTING_METRICS", "Top 5 alerting metrics (Last 7 days)"},
      
      {"THRESHOLD_SETTINGS", "Threshold Settings"},
      {"THRESHOLDS", "Thresholds"},
      {"STATISTICS", "Statistics"},
      {"MODIFY_THRESHOLDS", "Modify Thresholds ..."},

      {"USER_MODIFIED_THR", "{0} at {1}."},

      {"THR_MODIFIED_BY_TEMPLATE_1", "<Deleted template> was applied by {0} on {1}."},

      {"THR_MODIFIED_BY_TEMPLATE_2", "Template {0} was applied by {1} on {2}."},

      {"THR_MODIFIED_BY_TEMPLATE_3", "Administration Group Sync on {0}."},

      {"THR_MODIFIED_BY_TEMPLATE_4", "Apply template history is purged or " +
                                     "deleted."},
	  { "NO_DATA_FOR_TIME_RANGE" , "No data available for analysis"},
      {"REAL_TIME_METRIC_VALUE", "Real Time  Value" },
      {"METRICS_VIEW_BY", "View By"},
      {"METRICS_GRP", "By Metrics"},
      {"VIEW_BY_CATEGORY", "By Metric Category"},

      // Collection Schedule Dialog
      {"MODIFY_COLL_SCHEDULE", "Modify"},

      //ui messages
      {"CATEGORY", "Category"},
      {"TGT_COMP_DESC", "A target component node is selected. There " +
                        "are no details to display at this level. Expand " +
                        "the selected node and select a metric for more details."},
      {"METRIC_CATEGORY_TABLE_TIP", "Data shown in above table are irrespective of metric categories."},

      {"MODIFY_COLLECTION_SCHEDULE", "Modify Collection Schedule"},

      {"COLL_SCEDULE_UPDATED_SUCC", "Collection Schedule updated successfully."},

      {"GRAPH_OPTIONS", "Options"},
      
      {"LEGEND", "Legend"},
      {"DESCRIPTION", "Description"},
      {"EXPORT_CHART_DATA", "Export Chart Data"},

      {"SHOW_THRESHOLDS", "Show Thresholds"},
      
      {"AGENT_DOWN_LEGEND", "Target Down"},
      {"AVAIL_DOWN_LEGEND", "Target in Agent Down/Error/Unknown/Unreachable state"},
      {"BLACKOUT_LEGEND", "Target Under Blackout"},
      {"SEV_WARNING_LEGEND", "Warning Severity"},
      {"SEV_CRITICAL_LEGEND", "Critical Severity"},
      {"RELATED_METRICS", "Related Metrics"},
      {"PROBLEM_ANALYSIS", "Problem Analysis"},
      {"NAVIGATION_ERROR", "Navigation to Problem Analysis page failed"},
      {"SERVER_PUSH_TIP_DSC", "The metric is collected by the target itself. " +
                              "Hence, collection schedule which is applicable " +
                              "for agent side metric collection is not applicable " +
                              "for this metric. Disabling this metric will not " +
                              "stop this target from generating alerts for " +
                              "the metric."},
      {"SERVER_PUSH_TIP_SHRTDSC", "Warning for Server Push Metrics"},
      
      {"SHOW_MIN_MAX_VALUE", "Display Minimum and Maximum values"},
      
      {"SHOW_TARGET_STATUS", "Show Alerts, Blackouts and Other Target Statuses"},
      
      { "THR_WARN_CRIT", "Warning / Critical"},
      
      { "ADV_THR_TIP", "Adaptive or Time-based Static Thresholds"},
      
      { "AGENT_DISRUPTION_HELP", "Agent has disabled full monitoring of this target. Only target status is being monitored."},
      { "MNTR_DISRUPTIONS_COLL_DIS", "Agent has disabled full monitoring of this target. Only target status is being monitored."},      
      { "MNTR_DISRUPTIONS_COll_THR", "Due to issues collecting this target's metrics, the Agent will delay their collection."},
      { "MNTR_DISRUPTIONS_UPLOAD_WAR", "Target continuously found as outlier in last 2 days. If this continues for next 3 days, the target will be quarantined and the metric data load will be affected."},
      { "MNTR_DISRUPTIONS_UPLOAD_THR", "Metric loading of this target is affected because the data load has already crossed the upper limit."},
      { "MNTR_DISRUPTIONS_UPLOAD_THR_METRIC", "Metric loading of {0} is affected because the data load has already crossed the upper limit."},
      
      { "MEXT_DEPLOYED_ON_TGT", "Deployed Metric Extensions"},
      { "MEXT_NAME", "Name"},
      { "MEXT_DISPLAY_NAME", "Display Name"},
      { "MEXT_IS_REPOSITORY", "Runs On"},
      { "MEXT_VERSION", "Version"},
      { "MEXT_DESCRIPTION", "Description"},
      { "MEXT_DEPLOYED_BY", "Deployed By"},
      { "MEXT_DEPLOYED_ON", "Deployed On"},
      { "MEXT_IS_NEW_VERSION_AVAILABLE", "Is Latest"},
      { "MEXT_UNDEPLOY_TEXT", "Undeploy"},
      { "MEXT_UPGRADE_TEXT", "Upgrade"},
      { "MEXT_UNDEPLOY_BTN_DESC", "Undeploy"},
      { "MEXT_UPGRADE_BTN_DESC", "Upgrade to the latest published version."},
      { "CONFIRM_UPGRADE_TITLE", "Confirm Upgrade"},
      { "CONFIRM_UPGRADE_TEXT", "Are you sure you want to upgrade this metric extension to the latest published version?"},
      { "CONFIRM_UNDEPLOY_TITLE", "Confirm Undeploy"},
      { "CONFIRM_UNDEPLOY_TEXT", "Are you sure you want to undeploy this metric extension?"},
      { "TARGET_ASSOC_OPERATION_COMPLETED", "Metric Extension {0} operation successfully completed."},      
      { "TARGET_ASSOC_OPERATION_ERROR", "Exception occurred while submitting {0} operation."},      
      { "MEXT_SUMMARY_TEXT", "Deployed metric extensions"},
      { "OVERVIEW", "Overview"},
      { "METRIC_EVENTS", "Metric Events"},
      { "OPEN_ALERTS", "Open Alerts"},
      { "COLLECTION_OVERVIEW", "Collection Overview"},
      { "TRIGGERED_COLLECTION", "Triggered Collection"},
      { "QUARANTINE", "Quarantine"},
      { "UNIT_NA", "NA"},
      { "ALL_METRICS_TGT_OVERVIEW", "Target Overview"},
      { "ALL_METRICS_ALERTS", "Alerts"},
      { "ALL_METRICS_COLLECTION_OVERVIEW", "Collection Overview"},
      { "ALL_METRICS_SUMMARY_NONE", "No metric is added to target overview. You can add/remove any additional metrics by clicking the options menu of metric value history."},
      { "ALL_METRICS_SUMMARY_USERDM", "This section shows charts for some of the important metrics for this target. You can add/remove any additional metrics by clicking the options menu of metric value history."},
      { "ADD_METRIC_TO_TGT_PAGE", "Add Metric To Target Overview"},
      { "ADD_METRIC_MAX_LIMIT_REACHED", "Cannot add more metrics to target overview because the maximum limit of {0} has already been reached."},
      { "CONFIRM_MSG_ADD_METRIC_TO_TGT_PAGE", "Metric added successfully to target overview."},
      { "ERROR_MSG_ADD_METRIC_TO_TGT_PAGE", "Exception occurred while adding metric to target overview."},
      { "DELETE_METRIC_FROM_TGT_PAGE", "Remove Metric From Target Overview"},
      { "CONFIRM_DELETE_METRIC_FROM_TGT_PAGE", "Metric deleted successfully from target overview."},
      { "ERROR_MSG_DELETE_METRIC_FROM_TGT_PAGE", "Exception occurred while removing metric from target overview."},
      { "METRIC_UNIT", "Unit"},
      { "IMP_METRIC_CHARTS", "Important Metric charts"},
      { "MCE_NAVIGATION_ERROR", "Navigation to Metric Collection Error page failed"}
  };
}
