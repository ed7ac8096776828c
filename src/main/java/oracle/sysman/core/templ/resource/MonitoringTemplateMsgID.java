/*
 * Holds public static final String constants for messages, labels, buttons, menu items and
 * statuses. The values repeat their field names, except for one field whose value drops its
 * numeric suffix. Callers name a field instead of repeating the literal. There is no method, no
 * mutable state and no call order to keep, so reading a field is the whole use. Every initializer
 * is a string literal, so each field is a compile-time constant that the compiler copies into the
 * classes that read it.
 */
package oracle.sysman.core.templ.resource;

/**
 * Being final, the class cannot be subclassed, and with the private constructor below it cannot be
 * instantiated from outside, so its static fields are the only way to use it.
 */
public final class MonitoringTemplateMsgID

{

  /**
   * Nothing in the class calls this constructor, so no instance is ever created; it has no body
   * because there is no instance state to set up.
   */
  private MonitoringTemplateMsgID()
  {
  }

  /**
   * A static final String with a literal initializer is inlined at compile time, so a class that
   * reads TEMPLATES_SETUP_DESCRIPTIVE_TEXT keeps the old text if a value here changes and that
   * class is not recompiled; renaming a field, by contrast, breaks callers at compile time.
   */
  public static final String TEMPLATES_SETUP_DESCRIPTIVE_TEXT = "TEMPLATES_SETUP_DESCRIPTIVE_TEXT";
  public static final String MONITORING_STANDARD_DESCRIPTIVE_TEXT = "MONITORING_STANDARD_DESCRIPTIVE_TEXT";
  public static final String SETUP_TIP = "SETUP_TIP";
  public static final String LAST_MODIFIED_BY = "LAST_MODIFIED_BY";
  public static final String LAST_MODIFIED_ON = "LAST_MODIFIED_ON";

  /**
   * The fields from here on follow the same pattern, so the identifier the program uses is fixed
   * by the value, not by the field name; renaming a field without touching its value leaves that
   * identifier unchanged.
   */
  public static final String SETUP_HEADER = "SETUP_HEADER";
  public static final String DELETE_CONFIRMATION_TEXT = "DELETE_CONFIRMATION_TEXT";
  public static final String DELETE_CONFIRMATION_HEADER = "DELETE_CONFIRMATION_HEADER";
  public static final String DELETE_NON_PUBLIC_TEMPLATE_ERROR_MESSAGE = "DELETE_NON_PUBLIC_TEMPLATE_ERROR_MESSAGE";
  public static final String EDIT_NON_PUBLIC_TEMPLATE_ERROR_MESSAGE = "EDIT_NON_PUBLIC_TEMPLATE_ERROR_MESSAGE";
  public static final String CREATE_TEMPLATE_HEADER = "CREATE_TEMPLATE_HEADER";
  public static final String CREATE_LIKE_TEMPLATE_HEADER = "CREATE_LIKE_TEMPLATE_HEADER";
  /**
   * PAST_ and PENDING_ headers for synchronize are two distinct strings, so a caller picks one by
   * which field it names, not by passing a flag.
   */
  public static final String PAST_SYNCHRONIZE_TEMPLATE_HEADER = "PAST_SYNCHRONIZE_TEMPLATE_HEADER";
  public static final String PENDING_SYNCHRONIZE_TEMPLATE_HEADER = "PENDING_SYNCHRONIZE_TEMPLATE_HEADER";
  public static final String DELETE_TEMPLATE_HEADER = "DELETE_TEMPLATE_HEADER";
  public static final String TEMPLATE_NAME_PROMPT = "TEMPLATE_NAME_PROMPT";
  public static final String TEMPLATE_SUCCESSFULLY_CREATED_INFO_MESSAGE = "TEMPLATE_SUCCESSFULLY_CREATED_INFO_MESSAGE";
  public static final String TEMPLATE_SUCCESSFULLY_EDITED_INFO_MESSAGE = "TEMPLATE_SUCCESSFULLY_EDITED_INFO_MESSAGE";
  public static final String TEMPLATE_SUCCESSFULLY_DELETED_INFO_MESSAGE = "TEMPLATE_SUCCESSFULLY_DELETED_INFO_MESSAGE";
  public static final String DUPLICATE_TEMPLATE_ERROR_MESSAGE = "DUPLICATE_TEMPLATE_ERROR_MESSAGE";
  public static final String SAVE_TEMPLATE_ERROR_MESSAGE = "SAVE_TEMPLATE_ERROR_MESSAGE";
  public static final String APPLY_ERROR_MESSAGE = "APPLY_ERROR_MESSAGE";
  public static final String APPLY_SUCCESS_MESSAGE = "APPLY_SUCCESS_MESSAGE";
  public static final String APPLIED_ON_HEADER = "APPLIED_ON_HEADER";
  public static final String APPLIED_BY_HEADER = "APPLIED_BY_HEADER";
  public static final String TEMPLATE_DOES_NOT_EXIST_ERROR_MESSAGE = "TEMPLATE_DOES_NOT_EXIST_ERROR_MESSAGE";
  public static final String INSUFFICIENT_PRIVILEGES_EDIT_ERROR_MESSAGE = "INSUFFICIENT_PRIVILEGES_EDIT_ERROR_MESSAGE";
  public static final String INSUFFICIENT_PRIVILEGES_DELETE_ERROR_MESSAGE = "INSUFFICIENT_PRIVILEGES_DELETE_ERROR_MESSAGE";
  /**
   * TARGETS_AWAITING_APPLY and the TARGETS_AWAITING_APPLY_HEADER fields further down hold
   * different strings even though one name starts the others.
   */
  public static final String TARGETS_AWAITING_APPLY = "TARGETS_AWAITING_APPLY";
  public static final String PENDING_CHANGES_PROMPT = "PENDING_CHANGES_PROMPT";
  public static final String DELETED_TEMPLATE_STRING = "DELETED_TEMPLATE_STRING";
  public static final String TARGET_NAME = "TARGET_NAME";
  public static final String TARGET_TYPE = "TARGET_TYPE";
  /**
   * The ENABLED and DISABLED variants are separate constants, so a caller that chooses between
   * them must branch itself; no field here picks one from a boolean.
   */
  public static final String PENDING_CHANGES_SHORT_DESC_ENABLED = "PENDING_CHANGES_SHORT_DESC_ENABLED";
  public static final String PENDING_CHANGES_SHORT_DESC_DISABLED = "PENDING_CHANGES_SHORT_DESC_DISABLED";
  public static final String OLDER_AGENTS_INFORMATIONAL_MESSAGE = "OLDER_AGENTS_INFORMATIONAL_MESSAGE";
  public static final String STOP_APPLY_OPERATION_BUTTON_LABEL = "STOP_APPLY_OPERATION_BUTTON_LABEL";
  public static final String STOP_ALL_APPLY_OPERATIONS_BUTTON_LABEL = "STOP_ALL_APPLY_OPERATIONS_BUTTON_LABEL";
  public static final String STOP_APPLY_OPERATION_CONFIRMATION_MESSAGE = "STOP_APPLY_OPERATION_CONFIRMATION_MESSAGE";
  public static final String STOP_ALL_APPLY_OPERATIONS_CONFIRMATION_MESSAGE = "STOP_ALL_APPLY_OPERATIONS_CONFIRMATION_MESSAGE";
  public static final String STOP_APPLY_OPERATION_ERROR_MESSAGE = "STOP_APPLY_OPERATION_ERROR_MESSAGE";
  /**
   * The numeric suffixes on this family, here and in the _3 and _4 fields further down, are part
   * of each value, so TEMPLATE_APPLY_CONFIRMATION_MESSAGE and
   * TEMPLATE_APPLY_CONFIRMATION_MESSAGE_2 are unrelated strings rather than entries reached by
   * index.
   */
  public static final String TEMPLATE_APPLY_CONFIRMATION_MESSAGE = "TEMPLATE_APPLY_CONFIRMATION_MESSAGE";
  public static final String TEMPLATE_APPLY_CONFIRMATION_MESSAGE_2 = "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_2";
  /**
   * Each _SIMPLE field is its own string next to the plain header; both exist side by side and
   * neither is derived from the other.
   */
  public static final String TARGETS_AWAITING_APPLY_HEADER_SIMPLE = "TARGETS_AWAITING_APPLY_HEADER_SIMPLE";
  public static final String TARGETS_AWAITING_APPLY_HEADER = "TARGETS_AWAITING_APPLY_HEADER";
  public static final String APPLY_OPERATIONS_HEADER_SIMPLE = "APPLY_OPERATIONS_HEADER_SIMPLE";
  public static final String APPLY_OPERATIONS_HEADER = "APPLY_OPERATIONS_HEADER";

  public static final String APPLY_TEMPLATE_UDM_INSTRUCTION_TEXT = "APPLY_TEMPLATE_UDM_INSTRUCTION_TEXT";
  public static final String APPLY_TEMPLATE_UDM_CREDENTIALS_TIP = "APPLY_TEMPLATE_UDM_CREDENTIALS_TIP";
  public static final String DELETE_TEMPLATE_CONFIRMATION_MESSAGE = "DELETE_TEMPLATE_CONFIRMATION_MESSAGE";

  public static final String STOP_ALL_APPLY_OPERATIONS_CHECKBOX_LABEL = "STOP_ALL_APPLY_OPERATIONS_CHECKBOX_LABEL";
  public static final String DELETE_TEMPLATE_CONFIRMATION_TIP = "DELETE_TEMPLATE_CONFIRMATION_TIP";
  public static final String APPLY_TEMPLATE_ERROR_MESSAGE_SIMPLE = "APPLY_TEMPLATE_ERROR_MESSAGE_SIMPLE";

  /**
   * ERROR_MESSAGE is a short, general value, so a search for its text also matches the longer
   * values that contain it, such as DELETE_TEMPLATE_ERROR_MESSAGE.
   */
  public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

  public static final String PAST_APPLY_OPERATIONS_RELATED_LINK = "PAST_APPLY_OPERATIONS_RELATED_LINK";

  //common messages
  public static final String ACCESS_TAB_WARNING = "ACCESS_TAB_WARNING";
  /**
   * Because these are compile-time constants, they can serve as case labels in a switch on a
   * String, for example case MonitoringTemplateMsgID.TIP.
   */
  public static final String TIP = "TIP";
  public static final String DO_YOU_WANT_TO_CONTINUE = "DO_YOU_WANT_TO_CONTINUE";
  public static final String ACCESS_TAB_TIP_1 = "ACCESS_TAB_TIP_1";
  public static final String ACCESS_TAB_TIP_2 = "ACCESS_TAB_TIP_2";

  public static final String DELETE_TEMPLATE_ERROR_MESSAGE = "DELETE_TEMPLATE_ERROR_MESSAGE";
  /**
   * The value of DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE_1 is the name without the _1 suffix,
   * while its _2 partner keeps its suffix; no other field here holds that unsuffixed value, so
   * code matching on the string must use the value shown, not the field name.
   */
  public static final String DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE_1 = "DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE";
  public static final String DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE_2 = "DELETE_TEMPLATE_STOP_JOBS_ERROR_MESSAGE_2";
  public static final String DEL_INTERNAL_ERROR ="DEL_INTERNAL_ERROR";
  /**
   * The five STOP_APPLY_OPERATIONS_RESULT fields are distinct strings, so a caller reporting a
   * stop result selects the matching field for each outcome itself.
   */
  public static final String STOP_APPLY_OPERATIONS_RESULT_INFO_SUCCESS = "STOP_APPLY_OPERATIONS_RESULT_INFO_SUCCESS";
  public static final String STOP_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV = "STOP_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV";
  public static final String STOP_APPLY_OPERATIONS_RESULT_INFO_ALREADY_EXECUTING = "STOP_APPLY_OPERATIONS_RESULT_INFO_ALREADY_EXECUTING";
  public static final String STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS = "STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS";
  public static final String STOP_APPLY_OPERATIONS_RESULT_ERROR = "STOP_APPLY_OPERATIONS_RESULT_ERROR"; 

  /**
   * The second TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE variant differs from the first only by its
   * _2 suffix in both name and value.
   */
  public static final String TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE = "TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE";
  public static final String TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE_2 = "TEMPLATE_ASSOC_TC_DELETE_ERROR_MESSAGE_2";

  public static final String APPLY_NON_APPLICABLE_TARGETS_ERROR_MESSAGE = "APPLY_NON_APPLICABLE_TARGETS_ERROR_MESSAGE";
  public static final String SERVICE_TEST_CHANGES_DESCRIPTIVE_TEXT = "SERVICE_TEST_CHANGES_DESCRIPTIVE_TEXT"; 

  public static final String SERVICE_TEMPLATE_APPLY_CONFIRMATION_MESSAGE = "SERVICE_TEMPLATE_APPLY_CONFIRMATION_MESSAGE"; 

  public static final String TYPE_MISMATCH_ERROR_TIP = "TYPE_MISMATCH_ERROR_TIP";
  public static final String TYPE_MISMATCH_ERROR = "TYPE_MISMATCH_ERROR";

  /**
   * TEMPLATE is a one-word value, so it also appears inside many longer values in this class, such
   * as MONITORING_TEMPLATE; a text search on the value finds them all.
   */
  public static final String TEMPLATE = "TEMPLATE";
  public static final String DIFF_SETTINGS_DESC = "DIFF_SETTINGS_DESC";
  public static final String OVERRIDE_DISABLED_DESC = "OVERRIDE_DISABLED_DESC";
  public static final String METRIC_MISSING_KEYS_DESC = "METRIC_MISSING_KEYS_DESC";
  public static final String METRIC_ADDITIONAL_KEYS_DESC = "METRIC_ADDITIONAL_KEYS_DESC";
  public static final String UDM_MARKED_FOR_DELETE_DESC = "UDM_MARKED_FOR_DELETE_DESC";
  public static final String UDM_TYPE_MISMATCH_DESC = "UDM_TYPE_MISMATCH_DESC";
  /**
   * The COMPARE_MNTR_SETTINGS_DESC fields run from _1 to _5 with no gap; a new step would need a
   * new field, since nothing here builds the name from a counter.
   */
  public static final String COMPARE_MNTR_SETTINGS_DESC_1 = "COMPARE_MNTR_SETTINGS_DESC_1";
  public static final String COMPARE_MNTR_SETTINGS_DESC_2 = "COMPARE_MNTR_SETTINGS_DESC_2";
  public static final String COMPARE_MNTR_SETTINGS_DESC_3 = "COMPARE_MNTR_SETTINGS_DESC_3";
  public static final String COMPARE_MNTR_SETTINGS_DESC_4 = "COMPARE_MNTR_SETTINGS_DESC_4";
  public static final String COMPARE_MNTR_SETTINGS_DESC_5 = "COMPARE_MNTR_SETTINGS_DESC_5";

  public static final String NO_TEMPLATE_MSG_1 = "NO_TEMPLATE_MSG_1";
  public static final String NO_TEMPLATE_MSG_2 = "NO_TEMPLATE_MSG_2";
  public static final String NO_TEMPLATE_MSG_3 = "NO_TEMPLATE_MSG_3";

  public static final String DIFF_METRICS = "DIFF_METRICS";
  public static final String DIFF_POLICIES = "DIFF_POLICIES";
  public static final String ALL_POLICIES = "ALL_POLICIES";
  public static final String APPLY_TEMPLATE = "APPLY_TEMPLATE";
  public static final String DIFF_TARGETS = "DIFF_TARGETS";
  public static final String ALL_TARGETS = "ALL_TARGETS";

  public static final String DIFFERENT = "DIFFERENT";
  public static final String SAME = "SAME";

  public static final String COMPARISON_RESULT = "COMPARISON_RESULT";
  /**
   * The field name and its value share the spelling CONFIMATION, so code comparing against the
   * string must use that exact spelling as it stands.
   */
  public static final String TEMPLATE_JOB_CONFIMATION = "TEMPLATE_JOB_CONFIMATION";

  public static final String COMPARE_SUMMARY_HEADER = "COMPARE_SUMMARY_HEADER";
  public static final String COMPARE_SUMMARY_NO_TARGETS_DISPLAY = "COMPARE_SUMMARY_NO_TARGETS_DISPLAY";
  public static final String COMPARISON_JOB_SUMMARY_DESCRIPTION = "COMPARISON_JOB_SUMMARY_DESCRIPTION";
  public static final String COMPARE_TEMPLATE_SETTINGS = "COMPARE_TEMPLATE_SETTINGS";

  public static final String UDM_TEMPLATE_DEFN_COMPARE = "UDM_TEMPLATE_DEFN_COMPARE";
  public static final String UDM_DEFINITION_TIP_TEXT = "UDM_DEFINITION_TIP_TEXT";
  public static final String UDM_DEFN_MISMATCH = "UDM_DEFN_MISMATCH";
  public static final String UDM_DEFN_NO_MISMATCH = "UDM_DEFN_NO_MISMATCH";
  public static final String UDM_EXISTS_ONLY_TEMPLATE = "UDM_EXISTS_ONLY_TEMPLATE";
  public static final String COMPARE_DIFF_COLUMN = "COMPARE_DIFF_COLUMN";

  public static final String KEYWORDS_TITLE = "KEYWORDS_TITLE";
  public static final String KEYWORD = "KEYWORD";
  public static final String KEYWORDS = "KEYWORDS";
  public static final String NEW_KEYWORD = "NEW_KEYWORD";

  public static final String ERROR_ADDING_KEYWORDS = "ERROR_ADDING_KEYWORDS";
  public static final String DUPLICATE_KEYWORD = "DUPLICATE_KEYWORD";

  public static final String KEYWORDS_DESC = "KEYWORDS_DESC";
  public static final String NO_KEYWORDS_DEFINED = "NO_KEYWORDS_DEFINED";
  public static final String NO_KEYWORDS_ASSOCIATED = "NO_KEYWORDS_ASSOCIATED";
  public static final String SELECT_NONE = "SELECT_NONE";

  public static final String MONITORING_STANDARD_NAME = "MONITORING_STANDARD_NAME";
  public static final String APPLICABLE_TO = "APPLICABLE_TO";
  public static final String SYNCHRONIZE = "SYNCHRONIZE";
  public static final String MENU_SYNCHRONIZE = "MENU_SYNCHRONIZE";
  public static final String SYNCHRONIZE_STANDARD = "SYNCHRONIZE_STANDARD";
  public static final String VIEW_PAST_SYNCHRONIZE_OPERATIONS = "VIEW_PAST_SYNCHRONIZE_OPERATIONS";
  public static final String MENU_VIEW_PAST_SYNCHRONIZE_OPERATIONS = "MENU_VIEW_PAST_SYNCHRONIZE_OPERATIONS";
  public static final String VIEW_PENDING_SYNCHRONIZE_OPERATIONS = "VIEW_PENDING_SYNCHRONIZE_OPERATIONS";
  public static final String MENU_VIEW_PENDING_SYNCHRONIZE_OPERATIONS = "MENU_VIEW_PENDING_SYNCHRONIZE_OPERATIONS";

  /**
   * Whitespace around the equals sign varies across the class and has no effect on the values.
   */
  public static final String BTN_CANCEL="BTN_CANCEL";
  public static final String BTN_DELETE="BTN_DELETE";
  public static final String BTN_OK="BTN_OK";
  public static final String BTN_CREATE_MONITORING="BTN_CREATE_MONITORING";
  public static final String MENU_CREATE_MONITORING="MENU_CREATE_MONITORING";
  public static final String BTN_CREATE_CONFIG="BTN_CREATE_CONFIG";
  public static final String CONFIRMATION_HEADER="CONFIRMATION_HEADER";
  /**
   * DELETE_CONFIRMATION_MSG_1 to _5 are separate constants, unrelated to DELETE_CONFIRMATION_TEXT
   * and DELETE_CONFIRMATION_HEADER near the top.
   */
  public static final String DELETE_CONFIRMATION_MSG_1="DELETE_CONFIRMATION_MSG_1";
  public static final String DELETE_CONFIRMATION_MSG_2="DELETE_CONFIRMATION_MSG_2";
  public static final String DELETE_CONFIRMATION_MSG_3="DELETE_CONFIRMATION_MSG_3";
  public static final String DELETE_CONFIRMATION_MSG_4="DELETE_CONFIRMATION_MSG_4";
  public static final String DELETE_CONFIRMATION_MSG_5="DELETE_CONFIRMATION_MSG_5";

  public static final String DEFAULT_TEMPLATE_DELETE_MSG = "DEFAULT_TEMPLATE_DELETE_MSG";
  public static final String DELETE_CONFIRMATION_STOP_CHECKBOX_MSG="DELETE_CONFIRMATION_STOP_CHECKBOX_MSG";
  public static final String SYSTEM_DELETE_MSG="SYSTEM_DELETE_MSG"; 
  public static final String DELETE_SUCCESS_MSG="DELETE_SUCCESS_MSG";

  public static final String TEMPLATE_APPLY_CONFIRMATION_MESSAGE_3 = "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_3";
  public static final String TEMPLATE_APPLY_CONFIRMATION_MESSAGE_4 = "TEMPLATE_APPLY_CONFIRMATION_MESSAGE_4";
  public static final String LAST_SYNCHRONIZED = "LAST_SYNCHRONIZED";
  public static final String MENU_ACTION = "MENU_ACTION";
  public static final String MENU_CREATE_LIKE= "MENU_CREATE_LIKE";
  public static final String MENU_DELETE = "MENU_DELETE";
  public static final String MENU_EXPORT = "MENU_EXPORT";
  public static final String MENU_IMPORT = "MENU_IMPORT";
  public static final String MENU_CREATE = "MENU_CREATE";
  /**
   * The padding before the equals sign is only layout; the value of NAME is exactly the four
   * letters in quotes.
   */
  public static final String NAME           = "NAME";
  public static final String OWNER = "OWNER";
  public static final String IS_SYSTEM_TIP = "IS_SYSTEM_TIP";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String LASTUPDATED = "LASTUPDATED";
  public static final String LASTUPDATEDBY = "LASTUPDATEDBY";
  public static final String SP_GETTING_STARTED = "SP_GETTING_STARTED";
  public static final String SP_HEADER_KEY_CONCEPTS = "SP_HEADER_KEY_CONCEPTS";
  public static final String SP_HEADER_COMMON_TASKS = "SP_HEADER_COMMON_TASKS";
  public static final String CONFIRM_DIALOG               = "CONFIRM_DIALOG";
  public static final String BTN_NO = "BTN_NO";
  public static final String BTN_YES = "BTN_YES";
  public static final String BTN_SAVE = "BTN_SAVE";
  public static final String BTN_REMOVE = "BTN_REMOVE";
  public static final String BTN_VALIDATE = "BTN_VALIDATE";
  public static final String BTN_CLEAR_ALL = "BTN_CLEAR_ALL";
  public static final String CONFIG_VALIDATE_MSG_1 = "CONFIG_VALIDATE_MSG_1";
  public static final String DIALOG_TITLE_IMPORT_CONFIG_STD = "DIALOG_TITLE_IMPORT_CONFIG_STD";
  public static final String CONFIG_IMPORT_DIALOG_LABEL = "CONFIG_IMPORT_DIALOG_LABEL";
  public static final String IMPORT_MESSAGE = "IMPORT_MESSAGE";
  public static final String FILE = "FILE";
  /**
   * MONITORING_TEMPLATE and MONITORING_STANDARD_NAME are separate values; neither is an alias of
   * the other.
   */
  public static final String MONITORING_TEMPLATE       = "MONITORING_TEMPLATE";
  /**
   * TARGETTYPE and TARGET_TYPE are two fields with different values, one with and one without the
   * underscore, so they are not interchangeable.
   */
  public static final String TARGETTYPE                  = "TARGETTYPE";
  public static final String TEXT_TEMPLATE_NAME_DESC   = "TEXT_TEMPLATE_NAME_DESC";
  public static final String CHOOSE_TARGET_TYPE_DESC   = "CHOOSE_TARGET_TYPE_DESC";
  public static final String CHOOSE_TARGET_NAME_OPER_DESC   = "CHOOSE_TARGET_NAME_OPER_DESC";
  public static final String TEXT_TARGET_NAME_DESC   = "TEXT_TARGET_NAME_DESC";
  public static final String CHOOSE_VIEW_MODE_DESC   = "CHOOSE_VIEW_MODE_DESC";
  public static final String CHOOSE_EXEC_STATUS_DESC   = "CHOOSE_EXEC_STATUS_DESC";
  public static final String ADAPTIVE_THRESHOLD_IGNORE_TIP = "ADAPTIVE_THRESHOLD_IGNORE_TIP";

  public static final String DEFAULT_TEMPLATE = "DEFAULT_TEMPLATE";
  public static final String DEFAULT_TEMPLATE_RELATED_LINK = "DEFAULT_TEMPLATE_RELATED_LINK";
  public static final String NONE = "NONE";
  public static final String DEFAULT_TEMPLATE_MESSAGE1 = "DEFAULT_TEMPLATE_MESSAGE1";
  public static final String POINTS_TO_REMEMBER = "POINTS_TO_REMEMBER";
  /**
   * POINTS_TO_REMEMBER_1 to _6 run without gaps after the unsuffixed POINTS_TO_REMEMBER header.
   */
  public static final String POINTS_TO_REMEMBER_1 = "POINTS_TO_REMEMBER_1";
  public static final String POINTS_TO_REMEMBER_2 = "POINTS_TO_REMEMBER_2";
  public static final String POINTS_TO_REMEMBER_3 = "POINTS_TO_REMEMBER_3";
  public static final String POINTS_TO_REMEMBER_4 = "POINTS_TO_REMEMBER_4";
  public static final String POINTS_TO_REMEMBER_5 = "POINTS_TO_REMEMBER_5";
  public static final String POINTS_TO_REMEMBER_6 = "POINTS_TO_REMEMBER_6";
  /**
   * DEFAULT_TEMPLATE_SAVED and ERROR_SAVING_DEFAULT_TEMPLATE are separate constants, so a caller
   * reporting the outcome of a save picks one explicitly.
   */
  public static final String DEFAULT_TEMPLATE_SAVED = "DEFAULT_TEMPLATE_SAVED";
  public static final String ERROR_SAVING_DEFAULT_TEMPLATE = "ERROR_SAVING_DEFAULT_TEMPLATE";
  public static final String SET_DEFAULT_TEMPLATE = "SET_DEFAULT_TEMPLATE"; 
  public static final String MAKE_DEFAULT_TEMPLATE = "MAKE_DEFAULT_TEMPLATE";
  public static final String MAKE_DEFAULT_TEMPLATE_1 = "MAKE_DEFAULT_TEMPLATE_1";
  public static final String MAKE_DEFAULT_TEMPLATE_2 = "MAKE_DEFAULT_TEMPLATE_2";
  public static final String MAKE_DEFAULT_TEMPLATE_TIP = "MAKE_DEFAULT_TEMPLATE_TIP";
  public static final String IMAGE_DEFAULT_TEMPLATE_TIP = "IMAGE_DEFAULT_TEMPLATE_TIP";
  public static final String DELETE_DEFAULT_TEMPLATE_ERROR_MESSAGE = "DELETE_DEFAULT_TEMPLATE_ERROR_MESSAGE";
  public static final String DEFAULT_TEMPLATE_ADMIN_INFO = "DEFAULT_TEMPLATE_ADMIN_INFO";
  public static final String TEMPLATE_MULTITASK_CA_NO_CREDS_REQD_TIP = "TEMPLATE_MULTITASK_CA_NO_CREDS_REQD_TIP";
  public static final String DELETED_ADMIN = "DELETED_ADMIN";
  public static final String SET_BY = "SET_BY";
  public static final String SHOW_PUBLIC_STANDARDS = "SHOW_PUBLIC_STANDARDS";
  public static final String APPLY_SOURCE_TEMPLATE_PROMPT = "APPLY_SOURCE_TEMPLATE_PROMPT";
  public static final String KEY_BASED_METRICS = "KEY_BASED_METRICS";
  public static final String METRICS = "METRICS";
  public static final String NO_FILE_IMPORT = "NO_FILE_IMPORT";
  public static final String IMPORT_INVALID_FILE_TYPE = "IMPORT_INVALID_FILE_TYPE";

   
  /**
   * Literal values are interned by the JVM, so this field and an identical literal elsewhere are
   * the same object; a string built at run time or read from input is not, so compare it with
   * equals rather than ==.
   */
  public static final String IMPORT_SUCCESS_MSG="IMPORT_SUCCESS_MSG";

  public static final String CONFIG_DELETE_MSG="CONFIG_DELETE_MSG";
  public static final String NO_ROWS_SELECTED = "NO_ROWS_SELECTED";
  public static final String PENDING_CHANGES_HEADER = "PENDING_CHANGES_HEADER";
  public static final String ANY_LABEL = "ANY_LABEL";
  public static final String COMPARE_WITH_TARGETS  = "COMPARE_WITH_TARGETS";

  public static final String EDIT = "EDIT";
public static final String TEMPLATES_LIBRARY="TEMPLATES_LIBRARY";
//EXP IMP CONSTANTS START
  public static final String IMPORT_VALIDATION_ERRORS = "IMPORT_VALIDATION_ERRORS";
  /**
   * The export and import fields run from IMPORT_VALIDATION_ERRORS through IMP_VERSION_MISMATCH,
   * between the two marker comments; the marker comments only group them and change nothing at run
   * time.
   */
  public static final String IMPORT_VALIDATION_WARNINGS = "IMPORT_VALIDATION_WARNINGS";
  public static final String EXP_INTERNAL_ERROR = "EXP_INTERNAL_ERROR";
  public static final String IMP_INTERNAL_ERROR = "IMP_INTERNAL_ERROR";
  public static final String IMP_TEMP_ALREADY_EXISTS_ERR = "IMP_TEMP_ALREADY_EXISTS_ERR";
  /**
   * IMP_UNSUPPORTED_METRIC_EXTENSION and IMP_VERSION_MISMATCH are separate values from
   * IMP_INTERNAL_ERROR, so each case has its own string.
   */
  public static final String IMP_UNSUPPORTED_METRIC_EXTENSION = "IMP_UNSUPPORTED_METRIC_EXTENSION";
  public static final String IMP_VERSION_MISMATCH = "IMP_VERSION_MISMATCH";
//EXP IMP CONSTANTS END
  public static final String NO_MS_FOUND = "NO_MS_FOUND";

  public static final String MS_LIB_SEARCH_TEXT = "MS_LIB_SEARCH_TEXT";
  public static final String SEARCH = "SEARCH";
  public static final String OPSTATUS = "OPSTATUS";
  /**
   * The bare status words FAILED through SUSPENDED and the HEADER_ fields below are separate
   * strings, so a value read back as FAILED never equals HEADER_FAILED.
   */
  public static final String FAILED = "FAILED";
  public static final String PENDING = "PENDING";
  public static final String COMPLETED = "COMPLETED";
  public static final String ABORTED = "ABORTED";
  public static final String EXEC = "EXEC";//it is abbreviation of executing
  public static final String STOPPED = "STOPPED";
  public static final String SUSPENDED = "SUSPENDED";
  public static final String TTLAPPLOP = "TTLAPPLOP";
  public static final String NOTE = "NOTE";
  public static final String STATUS = "STATUS";
  /**
   * The HEADER_ set names PASSED where the bare set above names COMPLETED, so the two sets do not
   * pair up word for word.
   */
  public static final String HEADER_PENDING = "HEADER_PENDING";
  public static final String HEADER_FAILED = "HEADER_FAILED";
  public static final String HEADER_PASSED = "HEADER_PASSED";
  public static final String HEADER_ABORTED = "HEADER_ABORTED";
  public static final String HEADER_EXECUTING = "HEADER_EXECUTING";
  public static final String HEADER_STOPPED = "HEADER_STOPPED";
  public static final String HEADER_SUSPENDED = "HEADER_SUSPENDED";
  /**
   * APPLY_TEMPLATE_STATUS, APPLY_STATUS and APPLY_OPERATIONS are three different values, not
   * aliases.
   */
  public static final String APPLY_TEMPLATE_STATUS = "APPLY_TEMPLATE_STATUS";
  public static final String APPLY_OPERATIONS = "APPLY_OPERATIONS";
  public static final String ADVANCED_SETTINGS = "ADVANCED_SETTINGS";
  public static final String EDIT_ADVANCED_SETTINGS = "EDIT_ADVANCED_SETTINGS";
  public static final String APPLY_MONITORING_TEMPLATE = "APPLY_MONITORING_TEMPLATE";
  public static final String APPLY_BATCH_UDMS_TARGETS_TEXT = "APPLY_BATCH_UDMS_TARGETS_TEXT";
  public static final String APPLY_BATCH_CA_TARGETS_TEXT = "APPLY_BATCH_CA_TARGETS_TEXT";
  public static final String TEMPLATE_CA_CREDS_PER_TGT_TABLE_INSTR = "TEMPLATE_CA_CREDS_PER_TGT_TABLE_INSTR";
  public static final String UDM_TARGET_TABLE_SUMMARY = "UDM_TARGET_TABLE_SUMMARY";
  public static final String CA_TARGET_TABLE_SUMMARY = "CA_TARGET_TABLE_SUMMARY";
  public static final String NO_TARGET_SELECTED = "NO_TARGET_SELECTED";
  public static final String NO_UDM_SELECTED = "NO_UDM_SELECTED";
  public static final String NO_CA_SELECTED = "NO_CA_SELECTED";
  public static final String PROVIDE_PROPER_CREDENTIALS = "PROVIDE_PROPER_CREDENTIALS";
  
  public static final String ADV_SETTINGS_DESC = "ADV_SETTINGS_DESC";
  public static final String APPLY_STATUS = "APPLY_STATUS";
  public static final String TEMPL_ADV_APP_OPTIONS = "TEMPL_ADV_APP_OPTIONS";
  /**
   * SKIP and REPLACE each have a matching _DESC field, and each pair is two independent constants
   * that must be kept in step by hand.
   */
  public static final String SKIP = "SKIP";
  public static final String REPLACE = "REPLACE";
  public static final String SKIP_DESC = "SKIP_DESC";
  public static final String REPLACE_DESC = "REPLACE_DESC";
  public static final String ADAPTIVE_SETTINGS_LBL = "ADAPTIVE_SETTINGS_LBL";
  public static final String TIMEBASED_SETTINGS_LBL = "TIMEBASED_SETTINGS_LBL";
  public static final String NOT_PRESENT_LBL = "NOT_PRESENT_LBL";

  /**
   * Nothing follows this last field in the class; a new constant can be added anywhere in the
   * body, since declaration order has no effect on literal constants.
   */
  public static final String APPLY_OPERATION_PARAM_HEADER = "APPLY_OPERATION_PARAM_HEADER";
}
