package oracle.sysman.eml.pref;

/**
 * Keys and values shared by the notification rule pages, mostly the names of entries in the
 * session cache map named NOTIF_RULE_CACHE_NAME. Pages read and write the same map through these
 * names, so renaming a value breaks data that is already cached in a live session.
 */
public interface NotifRuleConstants

{

////////////////////////////////////////////////////////////////////////////
// Cache data variable names when creating/editing a notification rule. //
////////////////////////////////////////////////////////////////////////////

   //define maximum number of composite keys
   public final static int MAX_COMPOSITE_KEYS = 5;

   //session cache name for rule creation/edit
   public final static String NOTIF_RULE_CACHE_NAME = "notifRuleCache";

   /**
    * The separators below must not occur in the values they join, or splitting back apart gives
    * wrong pieces.
    */
   public final static String SELECTED_ITEMS_PROPERTY = "selectedItems";

   public final static String SEP = "|";

   /**
    * Both of these are ";", so a string joined with one can also be split with the other.
    */
   public final static String COMP_KEY_PART_VALUE_SEP = ";";

   public final static String MGMT_METRICS_KEY_COLUMN_SEP = ";";

   public final static String KEY_VALUE_SEP = ",";

   //common internal errors
   public final static String CREATE_UPDATE_RULE_MSG = "CREATE_UPDATE_RULE_MSG";

   //rule mode
   public final static String RULE_MODE = "MODE";
   /**
    * The mode values are compared with equals() against what is stored under RULE_MODE.
    */
   public final static String RULE_MODE_CREATE = "MODE_CREATE";
   public final static String RULE_MODE_EDIT = "MODE_EDIT";
   public final static String RULE_OWNER = "OWNER";

   //************************************************************************************
   //target type lists and maps for all sub pages                                       //
   //************************************************************************************

   //target name to target types
   public final static String RULE_TARGET_TYPE_TYPELIST = "RULE_TARGET_TYPE_TYPELIST";
   //list of target types
   public final static String RULE_TARGET_TYPE_LIST = "TARGET_TYPE_LIST";
   //target type (key) to list of target names (value)
   public final static String RULE_TARGET_NAME_MAP = "TARGET_TYPE_NAME_MAP";
   //type name to all existing names (map)
   public final static String RULE_TYPE_ALL_TARGETS_MAP = "TYPE_ALL_TARGETS_MAP";
   //type name to selected names
   public final static String RULE_TYPE_SELECTED_TARGETS_MAP = "TYPE_SELECTED_TARGETS_MAP";

   //availability selected target type list
   public final static String RULE_AVAIL_TARGET_TYPE_LIST = "AVAIL_TARGET_TYPE_LIST";
   //metrics selected target type list
   public final static String RULE_METRIC_TARGET_TYPE_LIST = "METRIC_TARGET_TYPE_LIST";
   //policies selected target type list
   public final static String RULE_POLICY_TARGET_TYPE_LIST = "POLICY_TARGET_TYPE_LIST";
   //jobs selected target type list
   public final static String RULE_JOB_TARGET_TYPE_LIST = "JOB_TARGET_TYPE_LIST";

   //metrics type to its all possible names (map)
   public final static String RULE_TYPE_ALL_METRICS_MAP = "TYPE_ALL_METRICS_MAP";
   //metrics type to its selected names (map)
   public final static String RULE_TYPE_SELECTED_METRICS_MAP = "TYPE_SELECTED_METRICS_MAP";

   //policies type to its all possible names (map)
   public final static String RULE_TYPE_ALL_POLICIES_MAP = "TYPE_ALL_POLICIES_MAP";
   //policies type to its selected names (map)
   public final static String RULE_TYPE_SELECTED_POLICIES_MAP = "TYPE_SELECTED_POLICIES_MAP";

   //jobs type to its all possible names (map)
   public final static String RULE_TYPE_ALL_JOBS_MAP = "TYPE_ALL_JOBS_MAP";
   //job type name to its covered job types
   public final static String RULE_TYPE_JOB_TYPES_MAP = "TYPE_JOB_TYPES_MAP";
   //job type name to its covered job type patterns
   public final static String RULE_TYPE_PATTERN_JOB_TYPES_MAP = "TYPE_PATTERN_JOB_TYPES_MAP";
   //jobs type to its selected names (map)
   public final static String RULE_TYPE_SELECTED_JOBS_MAP = "TYPE_SELECTED_JOBS_MAP";

   //email address list
   public final static String RULE_EMAIL_ADDR_LIST = "EMAIL_ADDR_LIST";

   //general device list
   public final static String RULE_DEVICE_LIST = "DEVICE_LIST";

   //device name to description
   public final static String RULE_DEVICE_NAME_DESC_MAP = "DEVICE_NAME_DESC_MAP";

   //device name to repeat notification option
   public final static String RULE_DEVICE_DEVICE_REPEAT_MAP = "RULE_DEVICE_DEVICE_REPEAT_MAP";

   //name for rule
   public final static String RULE_GENERAL_NAME = "GENERAL_NAME";
   //description of rule
   public final static String RULE_GENERAL_DESC = "GENERAL_DESC";
   //public or private
   public final static String RULE_GENERAL_PUBLIC = "GENERAL_PUBLIC";
   //rule type
   public final static String RULE_GENERAL_TYPE = "GENERAL_TYPE";

   //select all targets option
   public final static String RULE_GENERAL_ALL = "GENERAL_ALL";
   //consolidated target selection for all sub pages
   public final static String RULE_GENERAL_TARGETS = "GENERAL_TARGETS";

   //type to its composite targets (map)
   public final static String RULE_TYPE_COMPOSITE_TARGETS_MAP = "TYPE_COMPOSITE_TARGETS_MAP";

   //availability type to its selected names (map)
   public final static String RULE_TYPE_SELECTED_AVAIL_MAP = "TYPE_SELECTED_AVAIL_MAP";

   //send email option for 'Methods' sub page
   public final static String RULE_METHODS_SEND_EMAIL = "METHODS_SEND_EMAIL";
   //selected devices for 'Methods' sub page
   public final static String RULE_METHODS_SELECTED_DEVICES = "METHODS_SELECTED_DEVICES";
   //selected clear alert option
   public final static String RULE_METHODS_CLEAR_ALERT = "METHODS_CLEAR_ALERT";

   //metric name (key) to its label (value)
   public final static String RULE_METRIC_LABEL_MAP = "METRIC_LABEL_MAP";
   //metric label (key) to its key columns (value)
   public final static String RULE_METRIC_KEY_COLUMN_MAP = "METRIC_KEY_COLUMN_MAP";
   //metric name (key) to its renderable key columns (value)
   public final static String RULE_RENDERABLE_KEY_COLUMN_MAP = "RENDERABLE_KEY_COLUMN_MAP";
   //all metric objects
   public final static String RULE_METRIC_ALL_OBJECTS_MAP = "METRIC_ALL_OBJECTS_MAP";
   //selected key value (multiple) (value)
   public final static String RULE_METRIC_SELECTED_OBJECTS_MAP = "METRIC_SELECTED_OBJECTS_MAP";
   //single select or all select
   public final static String RULE_METRIC_KEY_VALUES_CHOICE = "METRIC_KEY_VALUES_CHOICE";
   //metric key field message
   public final static String RULE_METRIC_KEY_VALUES_FIELD = "METRIC_KEY_VALUES_FIELD";
   //critical option (value) for all selected metrics
   public final static String RULE_METRIC_CRITICAL = "METRIC_CRITICAL";
   //warning option (value) for all selected metrics
   public final static String RULE_METRIC_WARNING = "METRIC_WARNING";
   //clear option (value) for all selected metrics
   public final static String RULE_METRIC_CLEAR = "METRIC_CLEAR";
   //succeedOnCritical option (value) for all selected metrics
   public final static String RULE_METRIC_SUCCEED_ON_CRITICAL = "METRIC_SUCCEED_ON_CRITICA";
   //problemOnCritical option (value) for all selected metrics
   public final static String RULE_METRIC_PROBLEM_ON_CRITICAL = "METRIC_PROBLEM_ON_CRITICAL";
   //succeedOnWarning option (value) for all selected metrics
   public final static String RULE_METRIC_SUCCEED_ON_WARNING = "METRIC_SUCCEED_ON_WARNING";
   //problemOnWarning option (value) for all selected metrics
   public final static String RULE_METRIC_PROBLEM_ON_WARNING = "METRIC_PROBLEM_ON_WARNING";

   //policy category labels
   public final static String RULE_CATEGORY_LABEL_MAP = "CATEGORY_LABEL_MAP";
   //policy name (key) to its label (value)
   public final static String RULE_POLICY_LABEL_MAP = "POLICY_LABEL_MAP";
   //policy name (key) to its category (value)
   public final static String RULE_POLICY_CATEGORY_MAP = "POLICY_CATEGORY_MAP";
   //policy name (key) to its severity (value)
   public final static String RULE_POLICY_SEVERITY_MAP = "POLICY_SEVERITY_MAP";

   //selected key value (multiple) (value)
   public final static String RULE_POLICY_SELECTED_OBJECTS_MAP = "POLICY_SELECTED_OBJECTS_MAP";
   //violation option for all selected policies
   public final static String RULE_POLICY_VIOLATION = "POLICY_VIOLATION";
   //clear option for all selected policies
   public final static String RULE_POLICY_CLEAR = "POLICY_CLEAR";
   //succeedOnViolation option for all selected policies
   public final static String RULE_POLICY_SUCCEED_ON_VIOLATION = "POLICY_SUCCEED_ON_VIOLATION";
   //problemOnViolation option for all selected policies
   public final static String RULE_POLICY_PROBLEM_ON_VIOLATION = "POLICY_PROBLEM_ON_VIOLATION";

   //selected jobs
   public final static String RULE_JOB_SELECTED_OBJECTS_MAP = "JOB_SELECTED_OBJECTS_MAP";
   //job option for all selected jobs
   public final static String RULE_JOB_SCHEDULED = "JOB_SCHEDULED";
   //job option for all selected jobs
   public final static String RULE_JOB_STARTED = "JOB_STARTED";
   //job option for all selected jobs
   public final static String RULE_JOB_SUSPENDED = "JOB_SUSPENDED";
   //job option for all selected jobs
   public final static String RULE_JOB_SUCCEEDED = "JOB_SUCCEEDED";
   //job option for all selected jobs
   public final static String RULE_JOB_PROBLEM = "JOB_PROBLEM";
   //job option for all selected jobs
   public final static String RULE_JOB_ACTIONREQUIRED = "JOB_ACTIONREQUIRED";
   //job type to count pair (value)
   public final static String RULE_JOB_TYPE_COUNT_MAP = "JOB_TYPE_COUNT_MAP";

   //multi task job types
   public final static String RULE_MULTI_TASK_JOB_TYPES = "MULTI_TASK_JOB_TYPES";

   //assign notification rules to user
   public final static String ADMIN_ASSIGN_RULES_TO_USER = "ASSIGN_RULES_TO_USER";
   //all public rules map for assign page
   public final static String ADMIN_ASSIGN_RULES_ALL_PUBLIC_RULES_MAP = "ASSIGN_RULES_ALL_PUBLIC_RULES_MAP";
   //assigned rules for assign page
   public final static String ADMIN_ASSIGN_RULES_ASSIGNED_RULES = "ASSIGN_RULES_ASSIGNED_RULES";
   //selected rules for assign page
   public final static String ADMIN_ASSIGN_RULES_SELECTED_RULES = "ASSIGN_RULES_SELECTED_RULES";

   //automatically clear alerts notification method device name(value)
   public final static String CLEAR_ALERT_DEVICE_NAME = "CLEAR_STATELESS_ALERT";
   //automatically clear alerts notification method device type(value)
   public final static int CLEAR_ALERT_DEVICE_TYPE = 4;

   // duration rule - acknowledged
   public final static String RULE_DUR_ACK = "RULE_DUR_ACK";
   // duration rule - selected
   public final static String RULE_DUR_SELECTED = "RULE_DUR_SELECTED";
   // duration rule - interval
   public final static String RULE_DUR_INTERVAL = "RULE_DUR_INTERVAL";
   // duration rule - unit
   public final static String RULE_DUR_UNIT = "RULE_DUR_UNIT";
   // duration rule - return to
   public final static String RULE_DUR_RETURNTO = "RULE_DUR_RETURNTO";

   // the message for numbers in the list that's currently selected 
   public final static String ADDL_SEL_TEXT = "ADDL_SEL_TEXT";
   
   // whether the user can select the HOST PING system generated incidents 
   public final static String IS_HOSTPING_SYSTEM_ENABLED = "IS_HOSTPING_SYSTEM_ENABLED";
   
   // the title of the select key values LOV dialog
   public final static String SELECT_KEY_LOV_TITLE = "SELECT_KEY_LOV_TITLE";
   
}
