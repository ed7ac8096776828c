/*
 * Collects the string keys that name metric-page messages, plus a reference to the CoreMetricsMsg
 * class that those keys belong to. Nothing here is computed. Callers read a constant and pass its
 * value on, so the value, not the constant's name, is what has to match a message entry. Every
 * value repeats its constant's name character for character, misspellings and mixed case included,
 * except the delete-confirmation key and the four entries marked obsolete, which all share one
 * value. The class keeps no state and is never instantiated.
 */
package oracle.sysman.core.metrics.ui.rsc;

/**
 * List of IDs for messages in CoreMetricsMsg_XX.java.
 *
 */
public class CoreMetricsMsgID
{
  /**
   * With a private constructor as the only one, code outside this class can neither create an
   * instance nor subclass it, so the members are reachable only through the class name.
   */
  private CoreMetricsMsgID()
   {
   }

   /**
    * This holds a Class object rather than a String, so it is not a compile-time constant. Readers
    * fetch it at run time, and it always points at the current CoreMetricsMsg class.
    */
   public static final Class<CoreMetricsMsg> RESOURCE_BUNDLE = oracle.sysman.core.metrics.ui.rsc.CoreMetricsMsg.class;
   /**
    * Like every String constant here, this is a compile-time constant, so Java copies its literal
    * into each class that reads it. Changing a value means recompiling those readers too, or they
    * keep using the old key.
    */
   public static final String NO_DATA_TO_DISPLAY = "NO_DATA_TO_DISPLAY";

   public static final String ACCESS_DENIED = "ACCESS_DENIED";

   /**
    * The keys are not grouped by any type or enum, only by position and blank lines, so the
    * grouping carries no meaning the compiler checks.
    */
   public static final String METRICS_UNDER_SEVERITY = "METRICS_UNDER_SEVERITY";
   public static final String METRIC_SETTINGS_TITLE = "METRIC_SETTINGS_TITLE";

   public static final String METRIC_SUMMARY_HEADER = "METRIC_SUMMARY_HEADER";

   public static final String SAVE_THRESHOLDS_SUCCESS = "SAVE_THRESHOLDS_SUCCESS";

   public static final String EDIT_SETTINGS = "EDIT_SETTINGS";
   public static final String CLEAR_THRESHOLDS = "CLEAR_THRESHOLDS";
   public static final String EDIT_CORRECTIVE_ACTIONS = "EDIT_CORRECTIVE_ACTIONS";

   /**
    * The keys from here through NUM_OCCUR_COLUMN share the _COLUMN suffix except the two marker
    * keys in between. The suffix is only part of each key string and is not interpreted by this
    * class.
    */
   public static final String METRIC_NAME_COLUMN = "METRIC_NAME_COLUMN";
   public static final String FROZEN_METRIC = "FROZEN_METRIC";
   public static final String BASELINE_METRIC = "BASELINE_METRIC";
   public static final String THRESHOLDS_COLUMN = "THRESHOLDS_COLUMN";
   public static final String OPERATOR_COLUMN = "OPERATOR_COLUMN";
   public static final String WARN_THR_COLUMN = "WARN_THR_COLUMN";
   public static final String CRIT_THR_COLUMN = "CRIT_THR_COLUMN";
   public static final String NUM_OCCUR_COLUMN = "NUM_OCCUR_COLUMN";

   public static final String CA_COLUMN = "CA_COLUMN";
   public static final String OPEN_ALERTS_SUMMARY = "OPEN_ALERTS_SUMMARY";
   /**
    * The value mirrors the name letter for letter. A rename must change the constant, its value
    * and the matching message entry together, or the key no longer matches the entry it names.
    */
   public static final String METRIC_HIST_SUMAMRY = "METRIC_HIST_SUMAMRY";

   public static final String TEST_THRESHOLDS = "TEST_THRESHOLDS";

   public static final String REAL_TIME_DATA_FOR_METRIC = "REAL_TIME_DATA_FOR_METRIC";

   public static final String WARN_CA_COLUMN = "WARN_CA_COLUMN";
   public static final String CRIT_CA_COLUMN = "CRIT_CA_COLUMN";

   public static final String ADD_COMMENT = "ADD_COMMENT";
   public static final String ADD_COMMENT_WITH_ELLIPSIS = "ADD_COMMENT_WITH_ELLIPSIS";
   public static final String EVENT_TIMESTAMP = "EVENT_TIMESTAMP";

   /**
    * Nothing links related keys to each other. Adding a key here without a matching message entry
    * still compiles, and the gap only shows when the key is looked up.
    */
   public static final String COMPARE_KEYS = "COMPARE_KEYS";
   public static final String COMPARE_TARGETS = "COMPARE_TARGETS";
   public static final String COLLECTION_SCHEDULE = "COLLECTION_SCHEDULE";
   
   public static final String NO_DATA = "NO_DATA";
   public static final String SELECT_ROWS = "SELECT_ROWS";
   public static final String CONFIG_METRICS = "CONFIG_METRICS";
 
   public static final String ALL_TARGETS = "ALL_TARGETS";
   public static final String UP_TARGETS = "UP_TARGETS";
   public static final String SEARCH = "SEARCH";
   public static final String KEY_DETAILS = "KEY_DETAILS";
   public static final String OPEN_SINCE = "OPEN_SINCE";

   public static final String SYSTEM_USER = "SYSTEM_USER";
   public static final String NO_ALERTS = "NO_ALERTS";

   public static final String THRESHOLD_SUGGESTION = "THRESHOLD_SUGGESTION";
   public static final String NO_DATA_FOUND = "NO_DATA_FOUND";

   /**
    * The value keeps the exact spelling of the name, so any search for this key must use that
    * spelling.
    */
   public static final String NUM_OCCURANCE_INVALID = "NUM_OCCURANCE_INVALID";
   public static final String THRESHOLDS_MODIFIED_BY = "THRESHOLDS_MODIFIED_BY";

   public static final String DELETED_USER = "DELETED_USER";
   public static final String DELETED_TEMPLATE = "DELETED_TEMPLATE";
   
   /**
    * These four keys differ only in the comparison words in their names. Each is a separate
    * string, so choosing among them is left entirely to the caller.
    */
   public static final String CRITICAL_LESS_THAN_EQ_WARN = "CRITICAL_LESS_THAN_EQ_WARN";
   public static final String CRITICAL_LESS_THAN_WARN = "CRITICAL_LESS_THAN_WARN";
   public static final String CRITICAL_MORE_THAN_WARN = "CRITICAL_MORE_THAN_WARN";
   public static final String CRITICAL_MORE_EQ_THAN_WARN = "CRITICAL_MORE_EQ_THAN_WARN";
   
   /**
    * The seven duration keys from here through MORE_THAN_ONE_HOUR are independent strings. No
    * range or ordering between them is encoded in this class.
    */
   public static final String LESS_THAN_1_HR = "LESS_THAN_1_HR";
   public static final String MORE_THAN_ONE_DAY_AND_MORE_THAN_ONE_HR = "MORE_THAN_ONE_DAY_AND_MORE_THAN_ONE_HR";
   public static final String MORE_THAN_ONE_DAY_AND_ONE_HR = "MORE_THAN_ONE_DAY_AND_ONE_HR";
   public static final String MORE_THAN_ONE_DAY = "MORE_THAN_ONE_DAY";
   public static final String ONE_DAY = "ONE_DAY";
   public static final String ONE_HOUR = "ONE_HOUR";
   public static final String MORE_THAN_ONE_HOUR = "MORE_THAN_ONE_HOUR";

   public static final String THRESHOLD_SUGGESTION_CHART = "THRESHOLD_SUGGESTION_CHART";
   /**
    * The value repeats the transposed letters of the name exactly, so lookups must use the
    * constant rather than a retyped string.
    */
   public static final String TEST_THREHSOLDS_TOOL_TIP = "TEST_THREHSOLDS_TOOL_TIP";

   public static final String RESET_GRAPH = "RESET_GRAPH";
   public static final String CANCEL = "CANCEL";
   public static final String UNABLE_ADD_COMMENT = "UNABLE_ADD_COMMENT";

   public static final String REAL_TIME_METRIC_VALUE = "REAL_TIME_METRIC_VALUE";
   public static final String MOST_ALERTING_METRICS = "MOST_ALERTING_METRICS";
   public static final String TIME_RANGE = "TIME_RANGE";

   public static final String THRESHOLD_SETTINGS = "THRESHOLD_SETTINGS";
   public static final String MODIFY_THRESHOLDS = "MODIFY_THRESHOLDS";
   public static final String THRESHOLDS = "THRESHOLDS";

   public static final String STATISTICS = "STATISTICS";
   public static final String REAL_TIME_TIP = "REAL_TIME_TIP";

   /**
    * Each of the four numbered variants is a distinct key whose value ends in its own digit. A
    * caller has to name one of the four constants, because no method here builds the key from a
    * number.
    */
   public static final String THR_MODIFIED_BY_TEMPLATE_1 = "THR_MODIFIED_BY_TEMPLATE_1";
   public static final String THR_MODIFIED_BY_TEMPLATE_2 = "THR_MODIFIED_BY_TEMPLATE_2";
   public static final String THR_MODIFIED_BY_TEMPLATE_3 = "THR_MODIFIED_BY_TEMPLATE_3";
   public static final String THR_MODIFIED_BY_TEMPLATE_4 = "THR_MODIFIED_BY_TEMPLATE_4";

   public static final String CATEGORY = "CATEGORY";

   public static final String NO_DATA_FOR_TIME_RANGE = "NO_DATA_FOR_TIME_RANGE";
   public static final String SAVE_THRESHOLDS = "SAVE_THRESHOLDS";
   public static final String USER_MODIFIED_THR = "USER_MODIFIED_THR";

   public static final String METRIC_EVENT_HISTORY = "METRIC_EVENT_HISTORY";

   public static final String METRICS_VIEW_BY = "METRICS_VIEW_BY";
   public static final String METRICS_GRP = "METRICS_GRP";
   public static final String VIEW_BY_CATEGORY = "VIEW_BY_CATEGORY";
   public static final String MODIFY_COLL_SCHEDULE = "MODIFY_COLL_SCHEDULE";
   public static final String METRIC_CATEGORY_TABLE_TIP = "METRIC_CATEGORY_TABLE_TIP";

   public static final String MODIFY_COLLECTION_SCHEDULE = "MODIFY_COLLECTION_SCHEDULE";

   /**
    * As with the other keys, the value copies the name's spelling exactly, so a search by the
    * natural spelling will not find it.
    */
   public static final String COLL_SCEDULE_UPDATED_SUCC = "COLL_SCEDULE_UPDATED_SUCC";

   /**
    * @obsolete
    */
   public static final String TIME_IN_WARNING = "OBSOLETE";

   /**
    * @obsolete
    */
   public static final String TIME_IN_CRITICAL = "OBSOLETE";

   /**
    * @obsolete
    */
   public static final String NUM_OF_WARN_EVENTS = "OBSOLETE";

   /**
    * @obsolete
    */
   public static final String NUM_OF_CRIT_EVENTS = "OBSOLETE";

   /**
    * The four obsolete constants just above all hold the same value. They cannot be told apart by
    * value, and any lookup through them reaches one shared key.
    */
   public static final String TGT_COMP_DESC = "TGT_COMP_DESC";

   public static final String GRAPH_OPTIONS = "GRAPH_OPTIONS";
   public static final String LEGEND = "LEGEND";
   public static final String DESCRIPTION = "DESCRIPTION";
   public static final String EXPORT_CHART_DATA = "EXPORT_CHART_DATA";
   public static final String SHOW_THRESHOLDS = "SHOW_THRESHOLDS";

   /**
    * The five legend keys are plain strings. Any link between them and chart colours or states
    * lives outside this class.
    */
   public static final String AGENT_DOWN_LEGEND = "AGENT_DOWN_LEGEND";
   public static final String BLACKOUT_LEGEND = "BLACKOUT_LEGEND";
   public static final String AVAIL_DOWN_LEGEND = "AVAIL_DOWN_LEGEND";
   public static final String SEV_WARNING_LEGEND = "SEV_WARNING_LEGEND";
   public static final String SEV_CRITICAL_LEGEND = "SEV_CRITICAL_LEGEND";

   public static final String RELATED_METRICS = "RELATED_METRICS";
   
   public static final String NAVIGATION_ERROR = "NAVIGATION_ERROR";

   public static final String PROBLEM_ANALYSIS = "PROBLEM_ANALYSIS";
   public static final String SERVER_PUSH_TIP_SHRTDSC = "SERVER_PUSH_TIP_SHRTDSC";
   public static final String SERVER_PUSH_TIP_DSC = "SERVER_PUSH_TIP_DSC";

   public static final String SHOW_MIN_MAX_VALUE = "SHOW_MIN_MAX_VALUE";
   public static final String SHOW_TARGET_STATUS = "SHOW_TARGET_STATUS";
   
   public static final String THR_WARN_CRIT = "THR_WARN_CRIT";
   public static final String ADV_THR_TIP ="ADV_THR_TIP";
   
   public static final String AGENT_DISRUPTION_HELP ="AGENT_DISRUPTION_HELP";
   public static final String MNTR_DISRUPTIONS_COLL_DIS = "MNTR_DISRUPTIONS_COLL_DIS";
   /**
    * String comparison in Java is case-sensitive, so the lower-case letters in this value are part
    * of the key and must appear the same way in the message entry.
    */
   public static final String MNTR_DISRUPTIONS_COll_THR = "MNTR_DISRUPTIONS_COll_THR";
   public static final String MNTR_DISRUPTIONS_UPLOAD_WAR = "MNTR_DISRUPTIONS_UPLOAD_WAR";
   public static final String MNTR_DISRUPTIONS_UPLOAD_THR = "MNTR_DISRUPTIONS_UPLOAD_THR";
   public static final String MNTR_DISRUPTIONS_UPLOAD_THR_METRIC = "MNTR_DISRUPTIONS_UPLOAD_THR_METRIC";
   
   /**
    * The keys from here through MEXT_SUMMARY_TEXT share one prefix, apart from the confirm and
    * target-association keys that sit among them. The prefix is only text inside each key.
    */
   public static final String MEXT_DEPLOYED_ON_TGT = "MEXT_DEPLOYED_ON_TGT";
   public static final String MEXT_NAME = "MEXT_NAME";
   public static final String MEXT_DISPLAY_NAME = "MEXT_DISPLAY_NAME";
   public static final String MEXT_IS_REPOSITORY = "MEXT_IS_REPOSITORY";
   public static final String MEXT_VERSION = "MEXT_VERSION";
   public static final String MEXT_DESCRIPTION = "MEXT_DESCRIPTION";
   public static final String MEXT_DEPLOYED_BY = "MEXT_DEPLOYED_BY";
   public static final String MEXT_DEPLOYED_ON = "MEXT_DEPLOYED_ON";
   public static final String MEXT_IS_NEW_VERSION_AVAILABLE = "MEXT_IS_NEW_VERSION_AVAILABLE";
   public static final String MEXT_UNDEPLOY_TEXT = "MEXT_UNDEPLOY_TEXT";
   public static final String MEXT_UPGRADE_TEXT = "MEXT_UPGRADE_TEXT";
   public static final String MEXT_UNDEPLOY_BTN_DESC = "MEXT_UNDEPLOY_BTN_DESC";
   public static final String MEXT_UPGRADE_BTN_DESC = "MEXT_UPGRADE_BTN_DESC";
   public static final String CONFIRM_UPGRADE_TITLE = "CONFIRM_UPGRADE_TITLE";
   public static final String CONFIRM_UPGRADE_TEXT = "CONFIRM_UPGRADE_TEXT";
   public static final String CONFIRM_UNDEPLOY_TITLE = "CONFIRM_UNDEPLOY_TITLE";
   public static final String CONFIRM_UNDEPLOY_TEXT = "CONFIRM_UNDEPLOY_TEXT";
   public static final String TARGET_ASSOC_OPERATION_COMPLETED = "TARGET_ASSOC_OPERATION_COMPLETED";
   /**
    * The missing space before the literal has no effect. The value is still the same string as the
    * constant's name.
    */
   public static final String TARGET_ASSOC_OPERATION_ERROR ="TARGET_ASSOC_OPERATION_ERROR";
   public static final String MEXT_SUMMARY_TEXT = "MEXT_SUMMARY_TEXT";
   
   //Monitoring Configuration Props Target Overview Page Appearnace
   public static final String OVERVIEW ="OVERVIEW";
   /**
    * These keys and the one above them have values equal to their names, so renaming a constant
    * without its value keeps lookups working, but changing the value alone does not.
    */
   public static final String METRIC_EVENTS ="METRIC_EVENTS";
   public static final String OPEN_ALERTS ="OPEN_ALERTS";
   public static final String COLLECTION_OVERVIEW ="COLLECTION_OVERVIEW";
   public static final String TRIGGERED_COLLECTION ="TRIGGERED_COLLECTION";
   public static final String QUARANTINE ="QUARANTINE";
   
   /**
    * Standalone key with a value equal to its name.
    */
   public static final String UNIT_NA = "UNIT_NA";
   
   //Monitoring Configuration Props All Metrics Page Strings
   public static final String ALL_METRICS_TGT_OVERVIEW ="ALL_METRICS_TGT_OVERVIEW";
   public static final String ALL_METRICS_ALERTS ="ALL_METRICS_ALERTS";
   public static final String ALL_METRICS_COLLECTION_OVERVIEW ="ALL_METRICS_COLLECTION_OVERVIEW";
   public static final String ALL_METRICS_SUMMARY_NONE ="ALL_METRICS_SUMMARY_NONE";
   public static final String ALL_METRICS_SUMMARY_USERDM ="ALL_METRICS_SUMMARY_USERDM";
   public static final String ADD_METRIC_TO_TGT_PAGE ="ADD_METRIC_TO_TGT_PAGE";
   public static final String ADD_METRIC_MAX_LIMIT_REACHED ="ADD_METRIC_MAX_LIMIT_REACHED";
   public static final String CONFIRM_MSG_ADD_METRIC_TO_TGT_PAGE ="CONFIRM_MSG_ADD_METRIC_TO_TGT_PAGE";
   public static final String ERROR_MSG_ADD_METRIC_TO_TGT_PAGE ="ERROR_MSG_ADD_METRIC_TO_TGT_PAGE";
   public static final String DELETE_METRIC_FROM_TGT_PAGE ="DELETE_METRIC_FROM_TGT_PAGE";
   /**
    * The only numbered key whose value differs from its name: the value leaves out the MSG_ part.
    * Message entries must use the value, so a lookup built from the constant's name would not
    * match.
    */
   public static final String CONFIRM_MSG_DELETE_METRIC_FROM_TGT_PAGE ="CONFIRM_DELETE_METRIC_FROM_TGT_PAGE";
   public static final String ERROR_MSG_DELETE_METRIC_FROM_TGT_PAGE ="ERROR_MSG_DELETE_METRIC_FROM_TGT_PAGE";
   /**
    * Values here equal their names, so the ADD and DELETE pairs above each give three separate
    * keys per action.
    */
   public static final String METRIC_UNIT ="METRIC_UNIT";
   public static final String IMP_METRIC_CHARTS ="IMP_METRIC_CHARTS";
   public static final String MCE_NAVIGATION_ERROR ="MCE_NAVIGATION_ERROR";
   public static final String EXT_URL_SHORT_DESC ="EXT_URL_SHORT_DESC";
   
   // RunBook Related Messages
  
   public static final String RECOMMENDED_BY_METRIC_RULE = "RECOMMENDED_BY_METRIC_RULE";
   /**
    * The keys up to CREATE_RUNBOOK each stand alone. This class does not tie a label key to the
    * help or error key beside it.
    */
   public static final String ALL_RELEVANT_RUNBOOKS = "ALL_RELEVANT_RUNBOOKS";
   public static final String NO_RELEVANT_RUNBOOKS_TXT = "NO_RELEVANT_RUNBOOKS_TXT";
   public static final String RELEVANT_RUNBOOKS_CALL_FAIL = "RELEVANT_RUNBOOKS_CALL_FAIL";
   public static final String RUNBOOK_SESSIONS_CALL_FAIL = "RUNBOOK_SESSIONS_CALL_FAIL";
   public static final String START_SESSION_LBL = "START_SESSION_LBL";
   public static final String NO_SESSIONS_TXT = "NO_SESSIONS_TXT";
   public static final String CURRENT_SESSIONS_LBL = "CURRENT_SESSIONS_LBL";
   public static final String CONTEXT_ID_SHORT_DESC = "CONTEXT_ID_SHORT_DESC";
   public static final String MORE_WITH_ELLIPSIS = "MORE_WITH_ELLIPSIS";
   /**
    * The extra space before the equals sign is only layout. The key string has no padding.
    */
   public static final String RUNBOOK_CONTEXT_TYPE_METRIC  = "RUNBOOK_CONTEXT_TYPE_METRIC";
   public static final String RUNBOOK_CONTEXT_ID_HELP_TEXT = "RUNBOOK_CONTEXT_ID_HELP_TEXT";
   public static final String RUNBOOK_CONTEXT_PANEL_DISPLAY_LABEL = "RUNBOOK_CONTEXT_PANEL_DISPLAY_LABEL";
   public static final String RUNBOOK_SESSIONS_LBL = "RUNBOOK_SESSIONS_LBL";
   public static final String SHOW_CONTEXT_ID = "SHOW_CONTEXT_ID";
   public static final String NO_RUNBOOK_MSG = "NO_RUNBOOK_MSG";
   public static final String CLEAR_ALL = "CLEAR_ALL";
   public static final String CURRENT_CONTEXT_ID  = "CURRENT_CONTEXT_ID";
   public static final String CREATE_RUNBOOK = "CREATE_RUNBOOK";
   
   // Search related Text
   
   public static final String KEY_VALUE_SEARCH = "KEY_VALUE_SEARCH";
   
   // Context Parameters.
   
   public static final String CONTEXT_ID_DISPLAY_NAME = "CONTEXT_ID_DISPLAY_NAME";
   /**
    * The keys from the comment above onward come in display-name and description pairs that differ
    * only in suffix. Each half is still its own key.
    */
   public static final String CONTEXT_ID_DESCRIPTION = "CONTEXT_ID_DESCRIPTION";
   public static final String EVENT_TIME_DISPLAY_NAME = "EVENT_TIME_DISPLAY_NAME";
   public static final String EVENT_TIME_DESCRIPTION = "EVENT_TIME_DESCRIPTION";
   public static final String EVENT_TIME_UTC_DISPLAY_NAME = "EVENT_TIME_UTC_DISPLAY_NAME";
   /**
    * Last key in the list. A new key can go anywhere in the class, because order has no effect on
    * lookups.
    */
   public static final String EVENT_TIME_UTC_DESCRIPTION = "EVENT_TIME_UTC_DESCRIPTION";
   
}
