/*
 * Supplies the English display text for a metric baseline and threshold screen as a fixed table of
 * key/value pairs, served through the standard Java resource bundle mechanism. A caller loads it
 * with ResourceBundle.getBundle using this class's fully qualified name and then calls getString
 * or getObject with a key. ListResourceBundle calls getContents once to fill its lookup table, and
 * later lookups are answered from that table. A key that is not in the table makes the lookup fail
 * with MissingResourceException, unless a parent bundle holds it. Values such as "Trailing {0}
 * days" contain numbered placeholders that callers fill in with their own arguments.
 */
package oracle.sysman.core.metricsbsline.ui.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public and keep a
 * public no-argument constructor. The implicit default constructor provides that here. Adding only
 * constructors that take arguments would stop the bundle from loading. Bundles for other locales
 * would be found by appending a locale suffix to this class name, and this class would then act as
 * their fallback parent.
 */
public class BaselineMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this method when it first needs a value and copies every row into
     * an internal map. Each row is read as a two-element array: element 0 is the String key and
     * element 1 is the value. In that map a later row with the same key replaces an earlier one. A
     * null key or a null value makes ListResourceBundle throw NullPointerException, so every row
     * needs both a non-null key and a non-null value.
     */
    public Object[][] getContents()
    {
        // The shared static array is returned itself, not a copy. Because the bundle builds its
        // map from this array only once, changing the array after the first lookup does not change
        // what getString returns from an instance that is already loaded.
        return contents;
    }

    /**
     * Each row is { key, text }, and both are Strings. Keys are looked up by exact, case-sensitive
     * match, so a misspelled key stays as written. Callers have to use it exactly, and renaming it
     * breaks every caller that uses the old spelling. The two-letter codes from "XX" to "HW" name
     * the threshold change frequencies. Some codes have a longer text under the same code plus
     * "_DESC" or "_DESC_STATIC", but not every code has both forms. "HX" and "HW" have no "_DESC"
     * row, and "CM_DESC_STATIC" and "DM_DESC_STATIC" have no short row. A key built by adding a
     * suffix to a code can therefore throw MissingResourceException. Some texts contain HTML bold
     * tags or escaped double quotes.
     */
    static final Object[][] contents = {
            { "XX", "None" },
            { "NX", "By Day and Night" },
            { "XW", "By Weekdays and Weekend" },
            { "NW", "By Day and Night, over Weekdays and Weekend" },
            { "XD", "By Day of Week" },
            { "ND", "By Day and Night, per Day of Week" },
            { "HX", "By Hour of Day" },
            { "HW", "By Hour of Day, over Weekdays and Weekend" },
            { "XX_DESC",
                    "One set of thresholds will be calculated using past data and that will be valid for the entire week." },
            { "NX_DESC",
                    "Two sets of thresholds will be calculated using past data. Day thresholds will be calculated using the previous day's Day data, Night Thresholds will be calculated using the previous day's Night data. Thresholds will be changed every day and night." },
            { "XW_DESC",
                    "Two sets of thresholds will be calculated using past data. Weekdays thresholds will be calculated using the previous weekday's data, Weekend thresholds will be calculated using the previous weekend's data. Thresholds will be changed at start of the weekdays and start of the weekends." },
            { "NW_DESC",
                    "Four sets of thresholds will be calculated using past data. Weekdays Day thresholds will be calculated using the previous weekday's Day data. Night Thresholds will be calculated using the previous weekday's Night data. Weekends Day thresholds will be calculated using the previous weekend's Day data. Night Thresholds will be calculated using the previous weekend's Night data. Thresholds will be changed at every day and night." },
            { "NX_DESC_STATIC",
                    "Two sets of absolute thresholds can be defined, one set for the day time and one set for the night time. The system will push the thresholds automatically daily at the start of day time and start of night time." },
            { "XW_DESC_STATIC",
                    "Two sets of absolute thresholds can be defined, one set for the weekday (day and night) and one set for the weekend (day and night). The system will push the thresholds automatically weekly at the start of weekday and start of weekend." },
            { "NW_DESC_STATIC",
                    "Four sets of absolute thresholds can be defined, one set for the weekday day, one set for weekday and night, one set for the weekend day, and one set for the weekend night. The system will push appropriate the thresholds automatically daily at the start of day and night." },
            { "CM_DESC_STATIC",
                    "Six sets of absolute thresholds can be defined per day of the week, each set covers specific predefined time window. The system will push the appropriate thresholds automatically daily six times at start of the specific window." },
            { "DM_DESC_STATIC",
                    "Thresholds for each day of the month can be defined with the option of 'Last day of month threshold'. The system will push the appropriate thresholds automatically daily at the start of day." },
            { "XD_DESC",
                    "Seven sets of thresholds will be calculated, one for each day of the week. Thresholds will be calculated using the previous week's same day data. Thresholds will be changed at every day." },
            { "ND_DESC",
                    "Fourteen sets of thresholds will be calculated, one for each day of the week and one for each night of the week. Days thresholds will be calculated using the previous week's same day Day data. Night thresholds will be calculated using the previous week's same day Night data. Thresholds will be changed at every day and night." },
            { "TIME_GROUP_CHANGE_DESC", "Threshold Change Frequency Details" },
            { "TRAILING_N_DAYS_FMT", "Trailing {0} days" },
            { "MOVING_WINDOW_BASEINE", "Moving window" },
            { "NO_ACTIVE_BASELINE", "No active setting" },
            { "METRICS_BASELINE_MENUITEM", "Metric Baseline" },
            { "REGISTER_METRICS", "Register Metrics" },
            { "SETUP", "Setup" },
            { "MOVING_BASELINE_TIP", "Moving adaptive settings (recommended) accommodate evolving systems." },
            { "ACCUMULATED_TRAILING_DATA", "Accumulated trailing data" },
            { "N_DAYS_FMT", "{0} days" },
            { "TIME_GROUP", "Threshold Change Frequency" },
            { "STATIC_METRICS_BASELINE", "Static metric baseline" },
            { "APPLY", "Apply" },
            { "REVERT", "Revert" },
            { "SET_ADAPTIVE_THRESHOLDS", "Set Adaptive thresholds" },
            { "CLEAR_ADAPTIVE_THRESHOLDS", "Clear Adaptive thresholds" },
            { "SAVED_BASELINES", "Saved Baselines" },
            { "OK", "OK" },
            { "CANCEL", "Cancel" },
            { "NO", "No" },
            { "YES", "Yes" },
            { "NO_DATA_FOUND", "No data found." },
            { "NOT_APPLICABLE_SHORT_UPPER", "N/A" },
            { "OVERVIEW", "Overview" },
            { "NOT_APPLICABLE_SHORT_LOWER", "n/a" },
            { "REGISTER_BL_METRICS", "Register Adaptive Metrics" },
            { "REGISTERED_BL_METRICS", "Registered Adaptive Metrics" },
            { "REGISTER", "Register" },
            { "UNREGISTERED_BL_METRICS", "Unregistered Adaptive Metrics" },
            { "DEREGISTER", "Deregister" },
            { "ALL_ELIGIBLE_METRICS", "All Eligible Metrics" },
            { "METRIC_NAME", "Metric Name" },
            { "TOTAL_VALUES", "Total Data Points" },
            { "DISTINCT_VALUES", "Distinct Data Points" },
            { "RESULTS", "Results" },
            { "TEST_DATA_WINDOW_SIZE", "Test Data" },
            { "TEST_DATA_FITNESS", "Test Data Fitness" },
            { "SUCCESS_REGISTRATION", "The selected metrics have been registered for this target's baseline(s)." },
            { "SUCCESS_DEREGISTRATION", "The selected metrics have been deregistered from this target's baseline(s)." },
            { "CONF_DEREGISTRATION", "Are you sure you want to Deregister selected metrics?" },
            { "MANAGE_SAVED_BASELINES", "Manage Saved Baselines" },
            { "SAVE", "Save" },
            { "CONFIRM_BLINE_ACTIVATE", "Are you sure you want to activate this Adaptive Settings ?" },
            { "CONFIRM_BLINE_CREATE", "Are you sure you want to create this Adaptive Settings ?" },
            { "CONFIRM_BLINE_CONTINUE", "Are you sure you want to continue ?" },
            { "SELECT_ACTIVE_BASELINE", "Select Active Adaptive Setting" },
            { "ACTIVE_BASELINE", "Active Adaptive Setting" },
            { "CREATE_BSLINE", "Create Adaptive Settings" },
            { "MODIFY_BSLINE", "Modify Adaptive Settings" },
            {
                    "BSLINE_CREATED_ACTIVATED_SUCCESSFULLY",
                    "Adaptive Setting created and activated successfully." },
            {
                    "ERROR_CREATING_ACTIVATING_BSLINE",
                    "Error occurred while creating/activating baseline." },
            { "CONFIRM_BLINE_DEACTIVATE", "Are you sure you want to deactivate this Adaptive Setting?" },
            { "BLINE_DEACTIVATED_SUCCESS", "Adaptive Setting deactivated successfully." },
            { "BLINE_DEACTIVATED_FAILURE", "Error deactivating Adaptive Setting." },
            { "DEACTIVATE_BASELINE", "Deactivate Adaptive Setting" },
            { "CREATE", "Create" },
            { "CREATE_STATIC_BASELINE", "Create Static Baseline" },
            { "BASELINE_CREATE_SUCCESS_FMT", "Adaptive Setting {0} created successfully." },
            { "ERROR_CREATING_BSLINE", "Error occurred while creating/activating Adaptive Setting." },
            { "BASSLINE_ALREADY_EXIST", "Setting with the same name already exists." },
            { "DUPLICATE_NAME", "Duplicate Name" },
            { "FMT_TO_FMT", "{0} to {1}" },
            { "COL_HEADER_ACTIVE", "Active" },
            { "ACTIVATE", "Activate" },
            {
                    "ACTIVE_BSLINE_CAN_NOT_DROPEED",
                    "Currently, active Adaptive Setting cannot be dropped." },
            { "DROP_BASELINE_WARN", "Dropping Adaptive Setting is an irreversible operation." },
            { "ERROR_DROPPING_BSLINES", "Error dropping Adaptive Setting." },
            {
                    "BASELINES_DROPPED_SUCCESSFULLY",
                    "Static Baseline settings {0} dropped successfully." },
            { "DROP_BASELINE", "Drop Baseline" },
            { "SELECT_VALID_ST_BASELINBE_TO_ACTIVATE", "Select a valid static baseline to activate." },
            { "TRAILING_N_DAYS_DATA_AVAILABLE_FMT", "{0} days accumulated trailing data available." },
            {
                    "CONFIRM_ADD_METRICS_TGT_BSLINE",
                    "Selected metric(s) will be added to this target's Adaptive Setting." },
            { "ERROR_PERFORMING_OPERATION", "Error occurred while performing operation." },
            { "METRIC_KEY", "Key" },
            { "METRIC_GROUP", "Metric Group" },
            { "METRIC", "Metric" },
            {
                    "DEREGISTER_CONFIRM_TEXT",
                    "Selected metrics will be removed from this target's Adaptive Setting." },
            { "TEST_METRICS", "Test Metrics" },
            { "TEST_METRICS_HEADER", "Test Metrics" },
            { "ADAPTIVE_THR", "Adaptive Thresholds" },
            { "THR_BASED_ON", "Threshold based on" },
            { "THR_TYPE", "Threshold Type" },
            { "PCTMAX", "Percentage of Maximum" },
            { "SIGLVL", "Significance Level" },
            { "THR_UPDATED", "Thresholds updated for selected baselines." },
            { "ERROR_SETTING_AAPTIVE_THR", "Error occurred while setting thresholds." },
            { "ERROR_CLEARING_ADAPTIVE_THR", "Error occurred while clearing thresholds." },
            { "CLEAR_THR", "Clear thresholds" },
            { "CLEAR_THR_DESC", "Thresholds for the selected metrics will be cleared." },
            { "CONFIRM_CLEAR_THR", "Thresholds will be cleared for selected metrics." },
            { "BACK", "Back" },
            { "ACTION_CONFIGURE_THR", "Bulk configure thresholds" },
            { "QUICK_CONFIGURATION", "Quick Configuration" },
            {
                    "QUICK_CONFIGURATION_DETAILS", "Quick Configuration Details" },
            {
                    "CONFIGURATION_DETAILS",
                    "Configuration Details" },
            {
                    "AVAILABLE_QUICK_CONFIGURATIONS",
                    "Available Quick Configurations" },
            {
                    "ACTIVATE_QUICK_CONFIG_DESC",
                    "Applying quick configuration will replace existing settings available in the target." },
            { "HEADER_VIEWEDIT_THRESHOLDS", "Configure Thresholds" },
            {
                    "PCTMAX_DESC",
                    "<b>Percentage of Maximum:</b> The percent of maximum threshold allows you to set metric thresholds relative to the trimmed maximum values measured over a period of time and time partition. The measured 99th percentile value is used as the trimmed maximum value. 100% is the 99th percentile value." },
            {
                    "SIGLVL_DESC",
                    "<b>Significance Level:</b> Alert thresholds can be dynamically set by the system to values representing statistical significance (percentile) as measured by the active adaptive settings." },
            {
                    "PCTAVG_DESC",
                    "<b>Percentage of Average:</b> Percentage of average threshold allows you to set metric thresholds relative to the average of measured values over a period of time and time partition. 100% is the average value." },
            {
                    "CLEAR_THR_DESC1",
                    "<b>Clear Thresholds:</b> Thresholds for the selected metrics will be cleared. No alert will be generated." },
            { "NO_QUICK_CONFIGS", "No Quick Configuration available." },
            { "ENOUGH_DATA_POINTS", "Metric has enough data points to calculate thresholds." },
            {
                    "NOT_ENOUGH_DATA_POINTS",
                    "Metric Does not have enough data points to calculate thresholds." },
            {
                    "NOT_ENOUGH_DATA_POINTS_WARN",
                    "Metric needs some more data points to calculate thresholds." },
            {
                    "SELECT_TIME_BASED_STATIC_THRESHOLDS",
                    "Select Time Based Static Thresholds Settings" },
            { "MODIFY", "Modify" },
            { "MODIFY_ST_DESC", "DUMMY DESC " },
            { "MODIFY_ST_WARN", "DUMMY WARN" },
            { "NONE", "None" },
            { "NOT_DEFINED", "Not Defined" },
            { "WEEKDAY", "Weekday" },
            { "WEEKEND", "Weekend" },
            { "DAY", "Day" },
            { "DAY_AND_NIGHT", "Day and Night" },
            { "ALL_TIMES", "All Times" },
            { "NIGHT", "Night" },
            { "WARNING_THR", "Warning" },
            { "CRITICAL_THR", "Critical" },
            { "ALL_DAYS", "All days" },
            { "STATIC_SETTING_SAVED_SUCCESSFULLY", "Time-based settings saved successfully." },
            { "EDIT_MON_TEMPLATE", "Edit Advanced Monitoring Settings: " },
            { "REMOVE", "Remove" },
            { "STATIC_SETTINGS_SAVED_SUCCESSFULLY", "Settings saved successfully." },
            {
                    "STATIC_SETTINGS_REMOVED_SUCCESSFULLY",
                    "Settings removed successfully." },
            { "REGISTER_STATIC_SETTINGS_TASK", "Register time based static settings" },
            {
                    "CHANGE_STATIC_TIME_GRP_WARN",
                    "Changing 'Threshold Change Frequency' will affect all the registered metrics." },
            {
                    "STATIC_SETTING_METRIC_VAL_CHAGE_NOT_ALLOWED_WARN",
                    "Time-based static thresholds will be enabled for selected metrics. Modifying metric values from other means will be disabled." },
            { "TIME_BASED_BULK_UPDATE_WARN", "Existing values of the selected metrics will be overwritten." },
            {
                    "TIME_BASED_BULK_UPDATE_CONFIRM",
                    "Thresholds copied to selected metrics but not saved in the repository. Click Save to save the settings." },
            {
                    "SELECTED_METRICS_FMT",
                    "Metrics \"{0}\" are selected for the configure operation." },
            {
                    "SELECTED_METRICS_TEXT",
                    "Following metrics are selected for the configure operation." },
            { "MODIFY_TIME_GROUP", "Modify Threshold Change Frequency" },
            {
                    "DAY_TIMING",
                    "Day is 7 AM to 7 PM in target timezone." },
            {
                    "NIGHT_TIMING",
                    "Night is 7 PM to 7 AM in target timezone." },
            {
                    "WEEKDAY_DEF",
                    "Weekdays are Monday through Friday." },
            {
                    "WEEKEND_DEF",
                    "Weekends are Saturday and Sunday." },
            {
                    "TIMEBASED_STATIC_SETTINGS_WILL_BE_CLEARED",
                    "Time-based static threshold settings present on \"{0}\" metrics will be removed." },
            {
                    "ADAPTIVE_THRESHOLS_DEFINED_FOR_METRIC_FMT",
                    "Cannot include metrics \"{0}\", as adaptive thresholds are enabled on them." },
            {
                    "TIME_BASED_OVERVIEW_1",
                    "Time-based static thresholds are user defined absolute values. Values pushed to target based on 'Threshold Change Frequency'." },
            {
                    "TIME_BASED_OVERVIEW_2",
                    "Settings can be defined only on numeric and non-key or single key metrics." },
            {
                    "TIME_BASED_OVERVIEW_3",
                    "If 'Threshold Change Frequency' is set to \"No Static Settings\" template will remove the settings from the target (if present)." },
            {
                    "TIME_BASED_OVERVIEW_4",
                    "If 'Threshold Change Frequency' is set to \"Retain Target Setting\" template will not try to push settings to target." },
            {
                    "TIME_BASED_OVERVIEW_5",
                    "" },
            {
                    "ADAPTIVE_OVERVIEW_6",
                    "If 'Threshold Change Frequency' is set to \"Retain Target Setting\" template will not try to push settings to target." },
            {
                    "ADAPTIVE_OVERVIEW_7",
                    "If 'Threshold Change Frequency' is set to \"No active Setting\" template will remove the settings from the target (if present)." },
            { "STATIC_SETTING_NOT_AWARE", "Retain Target Setting" },
            { "NO_STATIC_SETTING", "No Static Settings" },
            { "ADAPTIVE_UNAWARE", "Retain Target Setting" },
            { "NO_STATIC_THR", "Disable time based thresholds" },
            {
                    "SETTING_NOT_SAVED_IN_REPOS",
                    "Settings are not saved in the repository. Click 'Save' to  save the settings in the repository." },
            {
                    "EMPTY_SETING_NOW_ALLOWED_FMT",
                    "Saving Empty setting now allowed. Remove Metrics \"{0}\"." },
            {
                    "NOT_A_VALID_VALUE_FMT",
                    "\"{0}\" is not a valid numeric value. Specify valid numeric values." },
            { "DISTRIBUTION_CHART", "Distribution Chart" },
            { "OPTIMIZE_THRESHOLDS", "Optimize Thresholds" },
            { "ACTION_MENU", "Actions" },
            { "CHART", "Chart" },
            { "CHARTS", "Charts" },
            { "VISUALIZATION", "Visualization" },
            { "NORMALIZED_CHARTS", "Normalized Chart" },
            {
                    "CHART_METRICVALUEDISTRIBUTION",
                    "{0} Percentile Values by 'Threshold Change Frequency'" },
            { "SETTING_TYPE", "Setting Type" },
            { "SETTING_NAME", "Setting Name" },
            { "SELECTED_ADAPTIVE_SEETING_DETAILS", "Selected Adaptive Setting Details." },
            { "CURRENT_SETTINGS_ON_TARGET", "Following settings are present in the target." },
            {
                    "EVUALATION_OPERATION_DIFF",
                    "Cannot continue. Evaluation operator for all the selected metrics is not the same." },
            { "ERR_CRIC_LESS", "Critical threshold cannot be less than warning threshold." },
            { "ERR_CRIC_MORE", "Critical threshold cannot be more than warning threshold." },
            { "ERR_CRIC_WARN_EQ", "Critical threshold cannot be equals to warning threshold." },
            { "PREVIEW", "Preview" },
            {
                    "QUICK_CONFIG_W1",
                    "Select one of the following workload profiles to configure a basic set of thresholds that you can expand or change later, if desired." },
            {
                    "QUICK_CONFIG_W2",
                    "By choosing a profile and proceeding with quick configuration, some thresholds that have already been set will be cleared." },
            { "ADAPTIVE_SETTINGS", "Adaptive Settings" },
            { "TIME_BASED_STATIC_THRESHOLDS", "Time Based Static Settings" },
            { "ADVANCED_THRESHOLD_MANAGEMENT", "Advanced Threshold Management" },
            { "ANALYZ_THRESHOLD", "Analyze thresholds" },
            { "LAST_N_DAYS", "Last 7 Days" },
            {
                    "BASELINE_SETUP_TIP8",
                    "All numeric metrics having one or zero key and evaluation operator \">\" or  \">=\" and Metric Categories in \"Load, Load Type, Response, Utilization\" can be Adaptive." },
            {
                    "OVERWRITE_ADAPTIVE_SETTING_WARN",
                    "Applying this setting will overwrite existing values. This operation cannot be reversed." },
            {
                    "WARN_MUST_LESS_THEN_CRITICAL",
                    "Warning value must be less than critical value." },
            { "REPOS_GENERIC_ERROR", "Error occurred while reading from repository." },
            { "SAVED_TIME_GROUP", "Saved Threshold Change Frequency" },
            {
                    "CHARTS_FOR_TIME_GROUP",
                    "Showing charts for Threshold Change Frequency" },
            {
                    "CHANGE_TIME_GROUP_CHART_WARNING",
                    "Changing 'Threshold Change Frequency' will affect all the registered adaptive metrics." },
            {
                    "TIME_GROUP_SAVED_SUCCESS",
                    "Threshold Change Frequency saved successfully." },
            {
                    "TIME_GROUP_MODIFY_TASK",
                    "Modify Threshold Change Frequency" },
            { "SAVING_THRS", "Saving Thresholds" },
            { "SAVE_THRS_SUCCESS", "Thresholds saved successfully." },
            {
                    "CAN_NOT_SAVE_CHART",
                    "Cannot save. Thresholds can be saved only when 'Saved Threshold Change Frequency' and 'Selected Threshold Change Frequency' are the same." },
            { "FIXED_VALUES", "Fixed Values" },
            {
                    "FIXED_VALUES_DESC",
                    "Fixed values are static, non-adaptive absolute values." },
            {
                    "FIXED_VALUE_TIP",
                    "Fixed values cannot be saved from this screen. Deregister metric if you want fixed values." },
            { "PERCENTILE", "Percentile" },
            { "PERCENTILE_THR", "{0} Percentile" },
            { "TOO_LOW_VALUE_FMT", "Value {0} is too low for threshold." },
            { "USE_EMPTY_STRING_TO_CLEAR", "Use Empty String (\"\")  or Space (\" \") to clear threshold." },
            { "OPERATOR", "Operator" },
            {
                    "WARN_M_GR",
                    "Metric \"{0}\" Warning value must be greater than Critical value." },
            {
                    "WARN_M_LT",
                    "Metric \"{0}\" Warning value must be less than Critical value." },
            { "SELECT_DESC", "Select for operation." },
            { "SELECT", "Select" },
            { "SIGLVL_NAME", "Significance Level" },
            { "PCTMAX_NAME", "Percentage of Maximum" },
            {
                    "MESSAGE_CONSEQ1_ACTIVATE",
                    "Activating an Adaptive Setting enables automated setting of alert thresholds computed using baseline alert parameters and 'Threshold Change Frequency' statistics. The previous active Adaptive Setting will be deactivated. Alert thresholds based on the new Adaptive Setting will be set immediately." },
            {
                    "MESSAGE_CONSEQ2_ACTIVATE",
                    "Activating a moving window adaptive setting will cause the system to compute new time group statistics every night for the next day's thresholds." },
            {
                    "MESSAGE_CONSEQ1_DEACTIVATE",
                    "Deactivating the active Adaptive Setting will terminate automatic setting of alert thresholds and clear existing thresholds." },
            {
                    "NUM_OCCUR_TIP",
                    "Collection schedule can be changed from 'Metrics and Collection Settings' or on the 'All Metrics' page." },
            {
                    "NUM_OCCUR_TIP_ADP",
                    "Collection schedule can be changed from 'Metrics and Collection Settings' or on the 'All Metrics' page." },
            { "DAY_START_TIME", "Start time" },
            { "DAY_END_TIME", "End time" },
            { "AM", "AM" },
            { "PM", "PM" },
            { "LAST_DAY_OF_MONTH_THR", "Last day of the month thresholds" },
            {
                    "LAST_DAY_OF_MONTH_THR_HELP",
                    "Last day of the month thresholds if defined will take precedence over the actual value set for the day on last day of the month." },
            { "SET", "Set" },
            { "NOT_SET", "Not Set" },
            { "BUSINESS_HOUR_START", "Day Setting" },
            { "BUSINESS_HOUR_START_SD", "This setting determines day time for the target. Adaptive framework will use this time to determine day and night." },
            { "DAY_MORE_THEN_MAX", "Day duration cannot be less than {0} or more than {1} hours." },
            { "TIMEZONE", "Timezone" },
            { "BY_DAY_OF_MONTH", "By Day of Month" },
            { "BY_DAY_OF_WEEK_MULTI", "By Day of Week, Multiple Thresholds per Day" },
            {
                    "OVERLOAD_WARNING",
                    "Using \"{0}\" or \"{1}\" causes additional load on Repository and Agent." },
            { "AS_PER_ADAPTIVE", "As per adaptive settings" },
            { "PCRCENTAGET_AVG", "Percentage of Average" },
            {
                    "PCRCENTAGET_AVG_DESC",
                    "Percentage of average threshold allows the user to set metric thresholds relative to the average of measured values over a period of time and time partition." },
            { "THRESHOLD", "Threshold" },
            { "COPY_TO_MULTIPLE_COLUMNS", "Copy to multiple Days (Copy Columns)" },
            { "COPY_TO_MULTIPLE_ROWS", "Copy to Multiple Time Period (Copy Rows)" },
            { "X_TO_Y_FMT", "{0} to {1}" },
            { "TIME_PERIOD", "Time Period" },
            { "COPY_TO_MULTIPLE", "Copy selected setting to following rows." },
            { "COPY_SETTINGS", "Copy Settings" },
            { "WEEK_FMT", "Week {0}" },
            { "DAYS_OF_MONTH_FMT", "Day {0} of month" },
            { "DAY_FMT", "Day {0}" },
            { "LAST_DAY_OF_MONTH", "Last day of the month" },
            {
                    "COPY_TO_MULTIPLE_DAYS_FMT",
                    "You can select multiple days to copy \"{0}\" thresholds." },
            {
                    "COPY_TO_MULTIPLE_TIME_PERIODS_FMT",
                    "You can select multiple Time Periods to copy Time Period \"{0}\" thresholds." },
            { "AUTO_FILL", "Auto fill" },
            { "AUTO_FILL_VALUES", "Auto Fill Values" },
            {
                    "AUTO_FILL_HELP",
                    "If 'Auto Fill Values' are specified (not empty), then they will be set for empty thresholds columns. Auto Fill Values are not remembered by the system." },
            { "AVERAGE_VALUE", "Average Value" },
            { "PERCENTILE_VALUE_FMT", "{0} Percentile Value" },
            { "COMPUTE_RULES_DESC", "Fitness Computation Rules." },
            {
                    "COMPUTE_RULES_SIG",
                    "Total data points must be greater than or equal to 300. Distinct data points must be greater than or equal to 50. The .99 percentile value must be greater than the .95 percentile value." },
            {
                    "COMPUTE_RULES_MAX",
                    "Total data points must be greater than or equal to 300. Distinct data points must be greater than or equal to 50." },
            {
                    "COMPUTE_RULES_AVG",
                    "Total data points must be greater than or equal to 50." },
            { "COLLECTION_SCHEDULE", "Collection Schedule" },
            { "WARN_CRIT_SAME", "Warning and Critical values must be different." },
            {
                    "WARN_M_GR_GENERIC",
                    "Metrics Warning value must be greater than Critical value." },
            {
                    "WARN_M_LT_GENERIC",
                    "Metrics Warning value must be less than Critical value." },
            { "MONDAY", "Monday" },
            { "TUESDAY", "Tuesday" },
            { "WEDNESDAY", "Wednesday" },
            { "THURSDAY", "Thursday" },
            { "FRIDAY", "Friday" },
            { "SATURDAY", "Saturday" },
            { "SUNDAY", "Sunday" },
            { "WARN_THR_SET", "Warning Threshold" },
            { "CRIT_THR_SET", "Critical Threshold" },
            { "PROPOGATION_STATUS", "Propagation Status" },
            { "REFRESH_THR", "Refresh Thresholds" },
            { "JOB_SUCCESS", "{0} last tried on {1}." },
            { "JOB_EXECUTING", "{0} started at {1}." },
            { "MESSAGE", "Message" },
            {
                    "CURRENT_STATUS_COLON",
                    "Current threshold synchronization status :" },
            {
                    "NO_PENDING_TASK",
                    "Last synchronization job succeeded at {0}, next scheduled run is at {1}." },
            { "LAST_RETRIED", "Last retried on {0}." },
            { "SUPPRESS_ALERT_CLEAR", "Suppress alerts (clear thresholds)" },
            { "PRESERVE_PRIOR_THR", "Preserve Prior Thresholds" },
            {
                    "TEST_ALL_TIP",
                    "Results column, A \"green check mark\" indicates there is sufficient data to calculate thresholds for the specified time period. A \"red cross\" indicates there is insufficient data calculate thresholds for the time period and the actions in the 'Insufficient Data Action' column will be used, either previous time period's thresholds will be used or thresholds will be cleared." },
            {
                    "TEST_ALL_TIP2",
                    "For Threshold Types 'Percentage of Maximum' and 'Significance Level', 'Total Data Points' and other row data is computed only when 'Distinct Data Points' exists for selected \"Threshold Change Frequency\"." },
            {
                    "TEST_ALL_TIP3",
                    "Column values in red color indicates possible failure of Fitness computation rule." },
            { "ATTRNAME_TOTAL_VALID_VALUES", "Total data points" },
            { "ATTRNAME_DISTINCT_VALID_VALUES", "Distinct Data Points" },
            {
                    "VALID_VALUE_DESC",
                    "Values are considered valid if their cumulative distribution is between 0.95 and 0.99 ." },
            {
                    "NOT_ENOUGH_DATA_THR_DESC",
                    "Thresholds not computed for the metric because of lack of valid metric data. 'Insufficient Data Action' is triggered for metrics where threshold push to agent is enabled." },
            { "TEST_AGAIN", "Test Again" },
            { "ANALYZE_THR_CMD_DESC", "Analyze and Configure thresholds." },
            {
                    "TEST_ALL_CMD_DESC",
                    "Test metric data fitness for threshold computation for different combinations of 'Threshold Change Frequency' and 'Accumulated trailing data'." },
            { "INSUFFICIENT_DATA_HELP_HEADER", "Compute Thresholds help" },
            { "INSUFFICIENT_DATA_HELP_DESC", "Following are some useful tips." },
            {
                    "INSUFFICIENT_DATA_HELP_2",
                    "Use 'Threshold Change Frequency' which uses larger data sets to compute thresholds. For example: 'By Weekdays and Weekend' uses a larger data set than 'By Day of Week'." },
            { "INSUFFICIENT_DATA_HELP_1", "Use larger 'Accumulated trailing data' window." },
            { "INSUFFICIENT_DATA_HELP_3", "Collect and upload metrics more frequently." },
            {
                    "INSUFFICIENT_DATA_HELP_4",
                    "Use 'Threshold Type' which requires fewer data points. For example: 'Significance Level' requires more data points than 'Percentage of Average'." },
            { "EMPTY_THR", "Empty threshold." },
            { "BATCH_FILL_IN", "Batch Fill-in" },
            {
                    "BATCH_FILL_IN_DESC",
                    "Batch Fill-in can be used to fill thresholds across days and/or time periods." },
            { "ADAPTIVE_THR_CHARTS", "" },
            { "STATIC_THR_CHARTS", "Static Thresholds Chart" },
            { "CLEAR", "Clear" },
            { "FILL_VALUE", "Fill Values" },
            { "CLEAR_ALL", "Clear All" },
            { "CLEAR_ALL_HELP", "Clear All will clear threshold for all the Warning and Critical columns" },
            { "HELP", "Help" },
            { "SELECT_TIME_PERIOD", "Select Time Period" },
            { "SELECT_DAYS", "Select Days" },
            { "SELECTED_METRICS", "Selected Metrics" },
            { "BATCH_FILL_DESC", "Desc" },
            {
                    "LAST_DAY_OF_MONTH_HELP2",
                    "Use Space (\" \") if you don't want thresholds for Last day of the month." },
            {
                    "RESOURCE_INTENSIVE_OPERATION",
                    "This is a resource intensive operation." },
            { "TZ_DIFFERENT_FROM_TGT", "Day setting timezone is different from target timezone." },
            { "TIME_IN_SELECTED_TZ", "Current time in selected timezone \"{0}\" is " },
            { "TIME_IN_TARGET_TZ", "Current time in target timezone \"{0}\" is " },
            { "TIME_IN_SAVED_TZ", "Current time in saved 'Day Setting' timezone \"{0}\" is " },
            { "AM_PM", "AM/PM" },
            { "COMPUTE_STATS", "Statistics computation" },
            {
                    "SELECT_CHARTING_METRICS",
                    "Select metrics for chart display" },
            { "COMPUTE_STATS_CHART", "Statistics computation" },
            { "ADD_MORE_CHARTS", "Add/Remove Charts" },
            { "ADD_MORE_CHARTS_HELP", "Add More Charts" },
            {
                    "CHART_INFO_1",
                    "First 5 charts are displayed. To change selection click 'Add More Charts'" },
            { "CHART_INFO_2", "Selecting multiple metrics put extra load on repository and server." },
            { "CHART_INFO_3", "All registered metrics can be analyzed for better thresholds." },
            { "SETTINGS_ON_TARGET", "Current settings on target" },
            { "CHART_SELECTOR", "Select Metric" },
            { "AVAILABLE_METRICS_FOR_CHART", "Metrics available to analyze" },
            { "SELECTED_METRICS_FOR_CHART", "Metrics selected for analyze" },
            {
                    "COMPUTE_JOB_SUBMITTED",
                    "A job has been submitted to compute and activate thresholds." },
            { "START_AGENT_THR_PUSH", "Start pushing thresholds to target" },
            {
                    "ENABLE_ADAPTIVE_TH_FOR_ALERTING",
                    "Enable adaptive thresholds for alerting on selected metrics" },
            {
                    "ENABLE_ADAPTIVE_TH_FOR_ALERTING_SHORT_DESC",
                    "Enable adaptive thresholds for alerting" },
            { "RETAIN_CURRENT_SETING", "Retain setting" },
            {
                    "AGENT_PUSH_DIS_TIP1",
                    "Thresholds are computed as per adaptive threshold settings but they are not be used for alert generation. Use \"Bulk Configure thresholds\" to enable these thresholds to be used for alerting." },
            {
                    "TIME_BASED_REPLACE_WARN",
                    "If template and target have different \"Time Based Static Settings\" Template will completely replace targets \"Time Based Static Settings\"." },
            {
                    "MAX_ADAPTIVE_COUNT_REACHED",
                    "You can have maximum of {0} adaptive metrics per target. Either deregister few metrics or increase allowed adaptive metrics limit." },
            {
                    "MAX_ADAPTIVE_SETTING_DESC",
                    "You can include maximum of {0} adaptive metrics. However you can change the limit using emctl property." },
            {
                    "MESSAGE_ACTIVATE_FROM_TEST_ALL",
                    "Alert thresholds based on the new Adaptive Setting will be set immediately." },
            {
                    "MESSAGE_ACTIVATE_FROM_TEST_ALL_CONFIRM",
                    "Are you sure you want proceed ?" },
            { "SAVE_AND_ACTIVATE", "Save and Activate" },
            {
                    "CONFIRM_ENABLE_ADAPTIVE_TH_CONTINUE",
                    "Uncheck to disable computed thresholds to be used for alerting. You visualize the computed thresholds against collected metric data on \"Analyse Thresholds\" page. Use \"Bulk Configure thresholds\" to enable these thresholds to be used for alerting. Such metrics will be tagged as 'Flag image'." },
            { "ADAPTIVE_TH_LEGEND", "Legend" },
            { "ADAPTIVE_TH_LEGEND_ICON_HEADER_TXT", "Icon" },
            { "ADAPTIVE_TH_LEGEND_DESC", "Description" },
            { "ADAPTIVE_TH_LEGEND_TIP", "Adaptive threshold legends." },
            { "MAX_ALLOWED_THR_VALUE", "Maximum allowed threshold" },
            {
                    "OVERVIEW_HELP_PUSH_AGENT_1",
                    "User can also configure metrics such as thresholds will be computed as per adaptive threshold settings but they will not be used for alert generation. User can later  use \"Bulk Configure thresholds\" to enable these thresholds to be used for alerting." },
            {
                    "OVERVIEW_HELP_MAX_DESC_2",
                    "Metric has maximum allowed threshold defined for it. Threshold will be capped at maximum allowed level if it crosses maximum allowed value." },
            {
                    "OVERVIEW_HELP_MAX_DESC_1",
                    "User can also define maximum possible threshold value for metrics. To Set Select a single metrics and use \"Bulk Configure thresholds\"" },
            { "MAX_ALLOWED_THR", "Maximum Threshold" }, };
}
