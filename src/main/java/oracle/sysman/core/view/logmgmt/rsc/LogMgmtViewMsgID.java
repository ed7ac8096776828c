/*
 * Defines a flat set of public string constants that other code passes as message ids when it
 * fetches text from the log management view bundle. Nothing here has behaviour or state: every
 * field is a static final String set from a literal, so there is no call order and nothing shared
 * beyond the values. Most values spell exactly the field's own name, so a key found in a bundle
 * file maps straight back to its identifier. Related keys sit near each other by topic, such as
 * record attributes, search choices, errors, saved searches, log files, alert rules, table
 * summaries and icon descriptions.
 */
package oracle.sysman.core.view.logmgmt.rsc;

/**
 * Final, with only a private constructor, so callers read fields statically, as in
 * LogMgmtViewMsgID.ERROR. Every field is a compile-time constant, so javac copies its value into
 * each class that uses it; changing a value here without recompiling those classes leaves them
 * fetching the old key.
 */
public final class LogMgmtViewMsgID
{
  /**
   * Not instantiable; holds message id constants only.
   */
  private LogMgmtViewMsgID() {}

  /*
   * Message ids used as keys into the log management view resource bundle.
   */

  public static final String TSTZ_ORIGINATING   = "TSTZ_ORIGINATING";
  /**
   * The key is the string value, not the identifier, so renaming a Java field alters no lookup
   * while editing the quoted text changes which bundle entry is fetched.
   */
  public static final String TSTZ_NORMALIZED    = "TSTZ_NORMALIZED";
  public static final String ORGANIZATION_ID    = "ORGANIZATION_ID";
  public static final String INSTANCE_ID        = "INSTANCE_ID";
  public static final String COMPONENT_ID       = "COMPONENT_ID";
  public static final String MESSAGE_ID         = "MESSAGE_ID";
  public static final String HOSTING_CLIENT_ID  = "HOSTING_CLIENT_ID";
  public static final String MESSAGE_TYPE       = "MESSAGE_TYPE";
  public static final String MESSAGE_GROUP      = "MESSAGE_GROUP";
  public static final String MESSAGE_LEVEL      = "MESSAGE_LEVEL";
  public static final String HOST_ID            = "HOST_ID";
  public static final String HOST_NWADDR        = "HOST_NWADDR";
  public static final String MODULE_ID          = "MODULE_ID";
  public static final String PROCESS_ID         = "PROCESS_ID";
  public static final String THREAD_ID          = "THREAD_ID";
  public static final String ARCHIVE            = "ARCHIVE";
  public static final String USER_ID            = "USER_ID";
  /**
   * SUPPL_ATTR, SUPPL_ATTR_NAME and SUPPL_ATTR_VALUE are three unrelated strings as far as this
   * class goes; nothing links them, so each needs its own bundle entry.
   */
  public static final String SUPPL_ATTR         = "SUPPL_ATTR";
  public static final String SUPPL_ATTR_NAME    = "SUPPL_ATTR_NAME";
  public static final String SUPPL_ATTR_VALUE   = "SUPPL_ATTR_VALUE";

  public static final String UPSTREAM_COMPONENT_ID   = "UPSTREAM_COMPONENT_ID";
  public static final String DOWNSTREAM_COMPONENT_ID = "DOWNSTREAM_COMPONENT_ID";
  public static final String EXECUTION_CONTEXT       = "EXECUTION_CONTEXT";
  /**
   * EXEC_CONTEXT_UNIQUE_ID and EXEC_CONTEXT_SEQ are separate keys, and the GROUP_BY key that names
   * both of them below is a third literal, not built by joining these two.
   */
  public static final String EXEC_CONTEXT_UNIQUE_ID  = "EXEC_CONTEXT_UNIQUE_ID";
  public static final String EXEC_CONTEXT_SEQ        = "EXEC_CONTEXT_SEQ";
  public static final String INCIDENT_ID             = "INCIDENT_ID";

  public static final String ERROR_UNIQUE_ID    = "ERROR_UNIQUE_ID";
  public static final String ERROR_SEQ          = "ERROR_SEQ";
  public static final String MESSAGE_TEXT       = "MESSAGE_TEXT";
  /**
   * MSG_ARG and MSG_ARGS differ only by the last letter; both are public constants, so swapping
   * one for the other compiles and silently fetches the other entry.
   */
  public static final String MSG_ARG            = "MSG_ARG";
  public static final String MSG_ARGS           = "MSG_ARGS";
  public static final String MSG_ARG_NAME       = "MSG_ARG_NAME";
  public static final String MSG_ARG_VALUE      = "MSG_ARG_VALUE";
  public static final String DETAIL_LOCATION    = "DETAIL_LOCATION";
  public static final String SUPPL_DETAIL       = "SUPPL_DETAIL";
  /**
   * LOGS_MENU and VIEW_LOG_MESSAGES_MENU are distinct from LOGS and VIEW_LOG_MESSAGES further
   * down; the values differ, so each of the four needs its own entry.
   */
  public static final String LOGS_MENU          = "LOGS_MENU";
  public static final String VIEW_LOG_MESSAGES_MENU   = "VIEW_LOG_MESSAGES_MENU";
  public static final String MESSAGES           = "MESSAGES";
  public static final String MSG_ALERTS         = "MSG_ALERTS";
  public static final String MSG_ALERT_RULES    = "MSG_ALERT_RULES";
  public static final String MSG_ALERT_RULES_SHORT_DESC  = "MSG_ALERT_RULES_SHORT_DESC";
  public static final String FILES              = "FILES";
  /**
   * The refresh choices are split: manual, 30 second and 1 minute keys sit here, while
   * REFRESH_CHOICE_AUTO_15_SEC is declared much later, so a search on the REFRESH_CHOICE prefix
   * finds all four.
   */
  public static final String REFRESH_CHOICE_MANUAL = "REFRESH_CHOICE_MANUAL";
  public static final String REFRESH_CHOICE_AUTO_30_SEC = "REFRESH_CHOICE_AUTO_30_SEC";
  public static final String REFRESH_CHOICE_AUTO_1_MIN = "REFRESH_CHOICE_AUTO_1_MIN";

  /**
   * Six message levels appear here in singular form and just below in plural form, in the same
   * order: INCIDENT_ERROR, ERROR, WARNING, NOTIFICATION, TRACE, UNKNOWN. The same six recur in the
   * short-description keys, the VIEW_LOG summary keys and the SHORTDESC trend and count icon keys,
   * so a new level keeps these sets parallel only if it gets a key in each.
   */
  public static final String INCIDENT_ERROR     = "INCIDENT_ERROR";
  public static final String ERROR              = "ERROR";
  public static final String WARNING            = "WARNING";
  public static final String NOTIFICATION       = "NOTIFICATION";
  public static final String TRACE              = "TRACE";
  public static final String UNKNOWN            = "UNKNOWN";
  public static final String INCIDENT_ERRORS    = "INCIDENT_ERRORS";
  public static final String ERRORS             = "ERRORS";
  public static final String WARNINGS           = "WARNINGS";
  public static final String NOTIFICATIONS      = "NOTIFICATIONS";
  public static final String TRACES             = "TRACES";
  public static final String UNKNOWNS           = "UNKNOWNS";
  public static final String FOR                = "FOR";
  public static final String YES                = "YES";
  public static final String NO                 = "NO";
  /**
   * SEARCH_MODE is followed by three mode keys for online, archive and both; as plain strings they
   * carry no order and nothing here makes them exclusive.
   */
  public static final String SEARCH_MODE        = "SEARCH_MODE";
  public static final String COLLECT_ONLINE_LOGS = "COLLECT_ONLINE_LOGS";
  public static final String COLLECT_ARCHIVE_LOGS = "COLLECT_ARCHIVE_LOGS";
  public static final String COLLECT_BOTH_LOGS = "COLLECT_BOTH_LOGS";
  /**
   * TARGET_URL_PARAM_EXPECTED and TYPE_URL_PARAM_EXPECTED are two separate keys, one per request
   * parameter named in them, rather than one key with a parameter slot.
   */
  public static final String TARGET_URL_PARAM_EXPECTED = "TARGET_URL_PARAM_EXPECTED";
  public static final String TYPE_URL_PARAM_EXPECTED = "TYPE_URL_PARAM_EXPECTED";
  public static final String MODEL_CREATION_FAILED = "MODEL_CREATION_FAILED";
  /**
   * NO_SEARCH_PERFORMED_YET here and NO_SEARCH_PERFORMED lower down, like NO_MESSAGES_MATCHED and
   * NO_MESSAGES_MATCHED_FIRST_LAUNCH, are near-identical names with distinct values; picking one
   * over the other selects a different entry.
   */
  public static final String NO_SEARCH_PERFORMED_YET = "NO_SEARCH_PERFORMED_YET";
  public static final String SEARCH_FAILED           = "SEARCH_FAILED";
  public static final String NO_MESSAGES_MATCHED = "NO_MESSAGES_MATCHED";
  public static final String NO_MESSAGES_MATCHED_FIRST_LAUNCH = "NO_MESSAGES_MATCHED_FIRST_LAUNCH";
  public static final String SQL_EXCEPTION = "SQL_EXCEPTION";
  public static final String DSID = "DSID";
  public static final String SEARCH = "SEARCH";
  public static final String EMPTY_TEXT = "EMPTY_TEXT";
  public static final String TIP = "TIP";
  public static final String TIP_FOR_SEARCH_CRITERIA = "TIP_FOR_SEARCH_CRITERIA";
  public static final String SELECTED_FIELDS = "SELECTED_FIELDS";
  public static final String ALL_FIELDS = "ALL_FIELDS";
  public static final String KEYWORD = "KEYWORD";
  public static final String OPERATION = "OPERATION";
  /**
   * ALL_FIELDS_SHORT_DESC and SELECTED_FIELDS_SHORT_DESC follow the suffix pattern used
   * throughout, as with MAX_ROWS_DISPLAYED, LOG_FILES and ALERT_RULE_NAME: the short description
   * is its own key, not derived from the plain one.
   */
  public static final String ALL_FIELDS_SHORT_DESC = "ALL_FIELDS_SHORT_DESC";
  public static final String SELECTED_FIELDS_SHORT_DESC = "SELECTED_FIELDS_SHORT_DESC";
  public static final String LOG_MESSAGES = "LOG_MESSAGES";
  public static final String LOGS = "LOGS";
  public static final String MESSAGE_TYPE_SUMMARY = "MESSAGE_TYPE_SUMMARY";
  public static final String SUMMARY_BY_MESSAGE_ID = "SUMMARY_BY_MESSAGE_ID";
  /**
   * Each GROUP_BY key lists its grouping columns in the name and ends in MESSAGE_TYPE, except
   * GROUP_BY_MESSAGE_ID. The value is one opaque key; splitting it on underscores would not
   * recover the columns, since GROUP_BY_HOST_ID_MESSAGE_TYPE breaks into GROUP, BY, HOST, ID,
   * MESSAGE, TYPE because column names contain underscores.
   */
  public static final String GROUP_BY_MESSAGE_TYPE = "GROUP_BY_MESSAGE_TYPE";
  public static final String GROUP_BY_USER_ID_MESSAGE_TYPE = "GROUP_BY_USER_ID_MESSAGE_TYPE";
  public static final String GROUP_BY_HOST_ID_MESSAGE_TYPE = "GROUP_BY_HOST_ID_MESSAGE_TYPE";
  public static final String GROUP_BY_HOST_NWADDR_MESSAGE_TYPE = "GROUP_BY_HOST_NWADDR_MESSAGE_TYPE";
  public static final String GROUP_BY_MODULE_ID_MESSAGE_TYPE = "GROUP_BY_MODULE_ID_MESSAGE_TYPE";
  public static final String GROUP_BY_EXEC_CONTEXT_UNIQUE_ID_EXEC_CONTEXT_SEQ_MESSAGE_TYPE = "GROUP_BY_EXEC_CONTEXT_UNIQUE_ID_EXEC_CONTEXT_SEQ_MESSAGE_TYPE";
  public static final String GROUP_BY_INCIDENT_ID_MESSAGE_TYPE = "GROUP_BY_INCIDENT_ID_MESSAGE_TYPE";
  public static final String GROUP_BY_THREAD_ID_MESSAGE_TYPE = "GROUP_BY_THREAD_ID_MESSAGE_TYPE";
  public static final String GROUP_BY_TARGET_MESSAGE_TYPE = "GROUP_BY_TARGET_MESSAGE_TYPE";
  public static final String GROUP_BY_MESSAGE_ID = "GROUP_BY_MESSAGE_ID";
  public static final String TARGET_EXPANDED = "TARGET_EXPANDED";
  public static final String TARGET_SELECTOR_HEADER = "TARGET_SELECTOR_HEADER";
  /**
   * The two empty-text keys separate a selector with no targets at all from one with no further
   * targets to add; which applies is decided by the caller, not here.
   */
  public static final String TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS = "TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS";
  public static final String TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS = "TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS";
  public static final String OPTIMIZE_OVER_COLL_STATS  = "OPTIMIZE_OVER_COLL_STATS";
  public static final String OPTIMIZE_SEARCH_OVER_COLL_STATS  = "OPTIMIZE_SEARCH_OVER_COLL_STATS";
  /**
   * MAX_ROWS_DISPLAYED holds only key text; no row limit number is defined in this class.
   */
  public static final String MAX_ROWS_DISPLAYED        = "MAX_ROWS_DISPLAYED";
  public static final String MAX_ROWS_DISPLAYED_SHORT_DESC = "MAX_ROWS_DISPLAYED_SHORT_DESC";
  public static final String SELECTED_TARGETS          = "SELECTED_TARGETS";
  public static final String PARENT_TARGETS          = "PARENT_TARGETS";
  public static final String RELATED_MESSAGES_PARENT_TARGETS = "RELATED_MESSAGES_PARENT_TARGETS";
  public static final String BROADEN_TARGET_SCOPE      = "BROADEN_TARGET_SCOPE";
  public static final String ADD_TARGETS               = "ADD_TARGETS";
  public static final String DELETE_TARGETS            = "DELETE_TARGETS";
  /**
   * The two support keys mirror the online and archive split of the COLLECT keys above, one key
   * per log kind.
   */
  public static final String TARGET_ONLINE_LOGS_SUPPORT        = "TARGET_ONLINE_LOGS_SUPPORT";
  public static final String TARGET_ARCHIVE_LOGS_SUPPORT        = "TARGET_ARCHIVE_LOGS_SUPPORT";
  public static final String DATE_RANGE = "DATE_RANGE";
  public static final String MOST_RECENT = "MOST_RECENT";
  public static final String INVALID_VALUE_SPECIFIED = "INVALID_VALUE_SPECIFIED";
  public static final String NO_FIELD_SELECTED = "NO_FIELD_SELECTED";
  public static final String TIME_INTERVAL = "TIME_INTERVAL";
  public static final String MESSAGE_TYPES = "MESSAGE_TYPES";
  public static final String ADD_FIELDS = "ADD_FIELDS";
  public static final String DELETE_A_FIELD = "DELETE_A_FIELD";
  public static final String NO_TARGETS_SELECTED = "NO_TARGETS_SELECTED";
  public static final String NO_SEARCH_PERFORMED = "NO_SEARCH_PERFORMED";
  public static final String TOTAL_ROWS       = "TOTAL_ROWS";
  /**
   * Ten operator keys in five pairs, each positive form followed by its negation: is, contains,
   * starts with, ends with, matches. Every one carries the IGNORE_CASE suffix, so no
   * case-sensitive variant exists among these keys; adding one means new constants and bundle
   * entries.
   */
  public static final String OP_IS_IGNORE_CASE                      = "OP_IS_IGNORE_CASE";
  public static final String OP_IS_NOT_IGNORE_CASE                  = "OP_IS_NOT_IGNORE_CASE";
  public static final String OP_CONTAINS_IGNORE_CASE                = "OP_CONTAINS_IGNORE_CASE";
  public static final String OP_DOES_NOT_CONTAIN_IGNORE_CASE        = "OP_DOES_NOT_CONTAIN_IGNORE_CASE";
  public static final String OP_STARTS_WITH_IGNORE_CASE             = "OP_STARTS_WITH_IGNORE_CASE";
  public static final String OP_DOES_NOT_START_WITH_IGNORE_CASE     = "OP_DOES_NOT_START_WITH_IGNORE_CASE";
  public static final String OP_ENDS_WITH_IGNORE_CASE               = "OP_ENDS_WITH_IGNORE_CASE";
  public static final String OP_DOES_NOT_END_WITH_IGNORE_CASE       = "OP_DOES_NOT_END_WITH_IGNORE_CASE";
  public static final String OP_MATCHES_IGNORE_CASE                 = "OP_MATCHES_IGNORE_CASE";
  public static final String OP_DOES_NOT_MATCH_IGNORE_CASE          = "OP_DOES_NOT_MATCH_IGNORE_CASE";
  public static final String OCCURRENCES = "OCCURRENCES";
  public static final String RELATED_MESSAGES = "RELATED_MESSAGES";
  public static final String VIEW_RELATED_MESSAGES = "VIEW_RELATED_MESSAGES";
  public static final String VIEW = "VIEW";
  /**
   * BY_TIME and BY_EC are the two ways related messages are offered by name; BY_EC_SHORT is a
   * separate key, so a long and a short label for the same choice can differ in the bundle.
   */
  public static final String BY_TIME = "BY_TIME";
  public static final String BY_EC = "BY_EC";
  public static final String BY_EC_SHORT = "BY_EC_SHORT";
  public static final String WITHIN_EC_PERIOD = "WITHIN_EC_PERIOD";
  public static final String VIEW_RELATED_MESSAGES_BY_EC = "VIEW_RELATED_MESSAGES_BY_EC";
  public static final String DISABLED_WHEN_MULTIPLE_MESSAGES_SELECTED = "DISABLED_WHEN_MULTIPLE_MESSAGES_SELECTED";
  /**
   * EXPORT_TO_FILE and its tooltip are followed by three format keys, CSV, ODL and TEXT, each a
   * separate entry.
   */
  public static final String EXPORT_TO_FILE  = "EXPORT_TO_FILE";
  public static final String EXPORT_TO_FILE_TOOLTIP  = "EXPORT_TO_FILE_TOOLTIP";
  public static final String EXPORT_AS_CSV  = "EXPORT_AS_CSV";
  public static final String EXPORT_AS_ODL  = "EXPORT_AS_ODL";
  public static final String EXPORT_AS_TEXT  = "EXPORT_AS_TEXT";
  public static final String NOT_SEARCHED  = "NOT_SEARCHED";
  public static final String SEARCH_METALINK  = "SEARCH_METALINK";
  /**
   * Two of these level names are shortened, IERROR and NOTIF, unlike the full INCIDENT_ERROR and
   * NOTIFICATION keys above, so these names cannot be built by joining a level key with the
   * suffix.
   */
  public static final String IERROR_MESSAGE_SHORT_DESC  = "IERROR_MESSAGE_SHORT_DESC";
  public static final String ERROR_MESSAGE_SHORT_DESC  = "ERROR_MESSAGE_SHORT_DESC";
  public static final String WARNING_MESSAGE_SHORT_DESC  = "WARNING_MESSAGE_SHORT_DESC";
  public static final String NOTIF_MESSAGE_SHORT_DESC  = "NOTIF_MESSAGE_SHORT_DESC";
  public static final String TRACE_MESSAGE_SHORT_DESC  = "TRACE_MESSAGE_SHORT_DESC";
  public static final String UNKNOWN_MESSAGE_SHORT_DESC  = "UNKNOWN_MESSAGE_SHORT_DESC";
  public static final String ERROR_GETTING_DATA_FROM_REPOS = "ERROR_GETTING_DATA_FROM_REPOS";
  public static final String ERROR_GETTING_TARGET_DETAILS_REPOLESS = "ERROR_GETTING_TARGET_DETAILS_REPOLESS";
  public static final String FAILED_TO_CONNECT_TO_TARGET = "FAILED_TO_CONNECT_TO_TARGET";
  /**
   * Target errors come in singular and plural forms, and the CHECK keys also in plain and _REPO
   * variants, giving four CHECK keys in a two by two grid; the caller selects among them.
   */
  public static final String MISCONFIGURED_TARGET = "MISCONFIGURED_TARGET";
  public static final String MISCONFIGURED_TARGETS = "MISCONFIGURED_TARGETS";
  public static final String CHECK_TARGET_UP = "CHECK_TARGET_UP";
  public static final String CHECK_TARGETS_UP = "CHECK_TARGETS_UP";
  public static final String CHECK_TARGET_UP_REPO = "CHECK_TARGET_UP_REPO";
  public static final String CHECK_TARGETS_UP_REPO = "CHECK_TARGETS_UP_REPO";
  /**
   * Date problems have four separate keys: missing start, missing end, invalid pair, and start
   * later than end; each case maps to its own entry.
   */
  public static final String START_DATE_IS_NULL = "START_DATE_IS_NULL";
  public static final String END_DATE_IS_NULL = "END_DATE_IS_NULL";
  public static final String START_END_DATES_INVALID = "START_END_DATES_INVALID";
  public static final String START_TIME_LATER_THAN_END_TIME_ERROR = "START_TIME_LATER_THAN_END_TIME_ERROR";
  /**
   * LOG_SEARCH_FAILED and its _REPO form, SEARCH_FAILED above and FILE_SEARCH_FAILED below are
   * four distinct failure keys with no shared value.
   */
  public static final String LOG_SEARCH_FAILED = "LOG_SEARCH_FAILED";
  public static final String LOG_SEARCH_FAILED_REPO = "LOG_SEARCH_FAILED_REPO";
  /**
   * MATCH, ALL and ANY are single word keys; the ALL or ANY choice is stored nowhere here, only
   * its label.
   */
  public static final String MATCH = "MATCH";
  public static final String ALL = "ALL";
  public static final String ANY = "ANY";
  public static final String ODL_TRACE_ID = "ODL_TRACE_ID";
  public static final String ENTERPRISE_ID = "ENTERPRISE_ID";
  public static final String ENTERPRISE_NAME = "ENTERPRISE_NAME";
  public static final String PAGE_NOT_SUPPORTED_ERROR = "PAGE_NOT_SUPPORTED_ERROR";
  public static final String LOG_SAVED_SEACHES = "LOG_SAVED_SEARCHES";
  public static final String LOG_SAVED_SEARCH_NAME = "LOG_SAVED_SEARCH_NAME";
  /**
   * LAST, MINUTES, HOURS and DAYS supply words only; an amount, such as 30 in a last 30 minutes
   * phrase, is not held in this class.
   */
  public static final String LAST = "LAST";
  public static final String MINUTES = "MINUTES";
  public static final String HOURS = "HOURS";
  public static final String DAYS = "DAYS";
  /**
   * Each of these four FEWER keys has a _2 twin just below with a distinct value, so the _2 form
   * is never reached through the plain name; the related and drilldown keys after them have no
   * twin.
   */
  public static final String FEWER_TARGETS_SUMMARIZED = "FEWER_TARGETS_SUMMARIZED";
  public static final String FEWER_UNIQUE_MESSAGES_DISPLAYED = "FEWER_UNIQUE_MESSAGES_DISPLAYED";
  public static final String FEWER_MESSAGES_DISPLAYED = "FEWER_MESSAGES_DISPLAYED";
  public static final String FEWER_TAIL_MESSAGES_DISPLAYED = "FEWER_TAIL_MESSAGES_DISPLAYED";
  public static final String FEWER_TARGETS_SUMMARIZED_2 = "FEWER_TARGETS_SUMMARIZED_2";
  public static final String FEWER_UNIQUE_MESSAGES_DISPLAYED_2 = "FEWER_UNIQUE_MESSAGES_DISPLAYED_2";
  public static final String FEWER_MESSAGES_DISPLAYED_2 = "FEWER_MESSAGES_DISPLAYED_2";
  public static final String FEWER_TAIL_MESSAGES_DISPLAYED_2 = "FEWER_TAIL_MESSAGES_DISPLAYED_2";
  public static final String FEWER_RELATED_MESSAGES_DISPLAYED = "FEWER_RELATED_MESSAGES_DISPLAYED";
  public static final String FEWER_DRILLDOWN_MESSAGES_DISPLAYED = "FEWER_DRILLDOWN_MESSAGES_DISPLAYED";
  public static final String FAILED_TO_EXPORT_THE_FILE = "FAILED_TO_EXPORT_THE_FILE";
  public static final String FAILED_TO_GET_SUPPLEMENTAL_ATTRIBUTES = "FAILED_TO_GET_SUPPLEMENTAL_ATTRIBUTES";
  public static final String INVALID_TIME_PERIOD_SPECIFIED = "INVALID_TIME_PERIOD_SPECIFIED";
  public static final String CLICK_LINK_TO_VIEW_MESSAGES = "CLICK_LINK_TO_VIEW_MESSAGES";
  public static final String VIEW_THESE_MESSAGES = "VIEW_THESE_MESSAGES";
  public static final String MESSAGE_TREND_FOR = "MESSAGE_TREND_FOR";
  public static final String INVALID_VALUE_SPECIFIED_USING_DEFAULTS = "INVALID_VALUE_SPECIFIED_USING_DEFAULTS ";
  public static final String NO_MESSAGE_TYPES_SELECTED = "NO_MESSAGE_TYPES_SELECTED ";
  public static final String NO_UP_VALID_TARGETS = "NO_UP_VALID_TARGETS";
  /**
   * PAGE_NOT_SUPPORTED here and PAGE_NOT_SUPPORTED_ERROR above are separate keys with different
   * values.
   */
  public static final String PAGE_NOT_SUPPORTED = "PAGE_NOT_SUPPORTED";
  public static final String SAVE_SEARCH = "SAVE_SEARCH";
  public static final String SAVED_SEARCHES = "SAVED_SEARCHES";
  public static final String NO_SAVED_SEARCH = "NO_SAVED_SEARCH";
  public static final String MANAGE_SAVED_SEARCHES = "MANAGE_SAVED_SEARCHES";
  /**
   * Save outcomes form a two by two grid of keys, success or failure, each with a TITLE and a
   * MESSAGE entry.
   */
  public static final String SAVE_SEARCH_SUCCESS_TITLE = "SAVE_SEARCH_SUCCESS_TITLE";
  public static final String SAVE_SEARCH_SUCCESS_MESSAGE = "SAVE_SEARCH_SUCCESS_MESSAGE";
  public static final String SAVE_SEARCH_FAILURE_TITLE = "SAVE_SEARCH_FAILURE_TITLE";
  public static final String SAVE_SEARCH_FAILURE_MESSAGE = "SAVE_SEARCH_FAILURE_MESSAGE";
  public static final String MESSAGES_BY_TYPE = "MESSAGES_BY_TYPE";
  public static final String MESSAGES_BY_COLUMN_TYPE = "MESSAGES_BY_COLUMN_TYPE";
  public static final String UNIQUE_MESSAGES = "UNIQUE_MESSAGES";
  public static final String RELATED_MESSAGES_BY_TIME_INSTRUCTION = "RELATED_MESSAGES_BY_TIME_INSTRUCTION";
  public static final String SCOPE = "SCOPE";
  /**
   * Eleven scope choices run from 1 second to 1 hour; like every field here they hold key text
   * only, so the duration lives in the name and no seconds value can be read from the field.
   */
  public static final String SCOPE_1_SEC = "SCOPE_1_SEC";
  public static final String SCOPE_3_SEC = "SCOPE_3_SEC";
  public static final String SCOPE_5_SEC = "SCOPE_5_SEC";
  public static final String SCOPE_10_SEC = "SCOPE_10_SEC";
  public static final String SCOPE_15_SEC = "SCOPE_15_SEC";
  public static final String SCOPE_30_SEC = "SCOPE_30_SEC";
  public static final String SCOPE_1_MIN = "SCOPE_1_MIN";
  public static final String SCOPE_5_MIN = "SCOPE_5_MIN";
  public static final String SCOPE_10_MIN = "SCOPE_10_MIN";
  public static final String SCOPE_30_MIN = "SCOPE_30_MIN";
  public static final String SCOPE_1_HOUR = "SCOPE_1_HOUR";
  public static final String LOG_FILES = "LOG_FILES";
  public static final String LOG_FILES_SHORT_DESC = "LOG_FILES_SHORT_DESC";
  public static final String TARGET_LOG_FILES = "TARGET_LOG_FILES";
  public static final String TARGET_LOG_FILES_SHORT_DESC = "TARGET_LOG_FILES_SHORT_DESC";
  public static final String VIEW_LOG_FILE = "VIEW_LOG_FILE";
  public static final String REFRESH_CHOICE_AUTO_15_SEC = "REFRESH_CHOICE_AUTO_15_SEC";
  public static final String LOG_MESSAGES_DISPLAYED = "LOG_MESSAGES_DISPLAYED";
  /**
   * Five fixed counts, 50, 100, 500, 1000 and 2000, exist only in these names; offering another
   * count means a new constant and bundle entry, not a changed number.
   */
  public static final String LOG_MESSAGES_DISPLAYED_LAST_50 = "LOG_MESSAGES_DISPLAYED_LAST_50";
  public static final String LOG_MESSAGES_DISPLAYED_LAST_100 = "LOG_MESSAGES_DISPLAYED_LAST_100";
  public static final String LOG_MESSAGES_DISPLAYED_LAST_500 = "LOG_MESSAGES_DISPLAYED_LAST_500";
  public static final String LOG_MESSAGES_DISPLAYED_LAST_1000 = "LOG_MESSAGES_DISPLAYED_LAST_1000";
  public static final String LOG_MESSAGES_DISPLAYED_LAST_2000 = "LOG_MESSAGES_DISPLAYED_LAST_2000";
  public static final String DOWNLOAD = "DOWNLOAD";
  public static final String DIRECTORY = "DIRECTORY";
  public static final String LOG_TYPE = "LOG_TYPE";
  public static final String LAST_MODIFIED = "LAST_MODIFIED";
  public static final String SIZE_KB = "SIZE_KB";
  /**
   * File failures get one key per stage: listing files, opening a file, reading its contents and
   * downloading it, plus NO_LOG_FILES_FOUND and LOG_FILE_IS_EMPTY for the empty cases.
   */
  public static final String NO_LOG_FILES_FOUND = "NO_LOG_FILES_FOUND";
  public static final String LOG_FILE_IS_EMPTY = "LOG_FILE_IS_EMPTY";
  public static final String FAILED_TO_GET_LOG_FILES = "FAILED_TO_GET_LOG_FILES";
  public static final String FAILED_TO_OPEN_LOG_FILE_FOR_READ = "FAILED_TO_OPEN_LOG_FILE_FOR_READ";
  public static final String FAILED_TO_READ_LOG_FILE_CONTENTS = "FAILED_TO_READ_LOG_FILE_CONTENTS";
  public static final String FAILED_TO_DOWNLOAD_LOG_FILE = "FAILED_TO_DOWNLOAD_LOG_FILE";
  public static final String FEWER_MESSAGES_DISPLAYED_LOG_FILE = "FEWER_MESSAGES_DISPLAYED_LOG_FILE";
  /**
   * The four LOG_MESSAGE_ALERT_RULE action keys, EDIT, VIEW, DELETE and ADD, are separate from
   * EDIT_ALERT_RULE, ADD_ALERT_RULE and VIEW_ALERT_RULE below, which have other values.
   */
  public static final String LOG_MESSAGE_ALERT_RULES = "LOG_MESSAGE_ALERT_RULES";
  public static final String LOG_MESSAGE_ALERT_RULE_EDIT = "LOG_MESSAGE_ALERT_RULE_EDIT";
  public static final String LOG_MESSAGE_ALERT_RULE_VIEW = "LOG_MESSAGE_ALERT_RULE_VIEW";
  public static final String LOG_MESSAGE_ALERT_RULE_DELETE = "LOG_MESSAGE_ALERT_RULE_DELETE";
  public static final String LOG_MESSAGE_ALERT_RULE_ADD = "LOG_MESSAGE_ALERT_RULE_ADD";
  public static final String LOG_MESSAGE_ALERT_RULES_INSTRUCTION = "LOG_MESSAGE_ALERT_RULES_INSTRUCTION";
  /**
   * SYSTEM_PROVIDED_RULE and LOG_ALERT_RULE_SYSTEM further down are distinct keys despite the
   * similar names.
   */
  public static final String SYSTEM_PROVIDED_RULE = "SYSTEM_PROVIDED_RULE";
  public static final String RULE_NAME = "RULE_NAME";
  public static final String SEVERITY_TYPE = "SEVERITY_TYPE";
  public static final String ENABLED = "ENABLED";
  public static final String PARAMETERS = "PARAMETERS";
  public static final String CORRECTIVE_ACTION = "CORRECTIVE_ACTION";
  public static final String EDIT_ALERT_RULE = "EDIT_ALERT_RULE";
  public static final String ADD_ALERT_RULE = "ADD_ALERT_RULE";
  public static final String VIEW_ALERT_RULE = "VIEW_ALERT_RULE";
  public static final String LOG_ALERT_RULES_INIT_FAILED = "LOG_ALERT_RULES_INIT_FAILED";
  public static final String FAILED_TO_GET_ALERT_RULES = "FAILED_TO_GET_ALERT_RULES";
  public static final String FAILED_TO_UPDATE_ALERT_RULES = "FAILED_TO_UPDATE_ALERT_RULES";
  public static final String BOTH_WARNING_AND_CRITICAL_CORRECTIVE_ACTION_DEFINED = "BOTH_WARNING_AND_CRITICAL_CORRECTIVE_ACTION_DEFINED";
  public static final String LOG_ALERT_RULE_SYSTEM = "LOG_ALERT_RULE_SYSTEM";
  public static final String MISSING_LAUNCHED_FROM_PARAM = "MISSING_LAUNCHED_FROM_PARAM";
  public static final String USER_RULES_FULL = "USER_RULES_FULL";
  public static final String NO_LOG_MESSAGE_ALERT_RULES_EXIST = "NO_LOG_MESSAGE_ALERT_RULES_EXIST";
  public static final String FAILED_TO_SAVE_LOG_MESSAGE_ALERT_RULES = "FAILED_TO_SAVE_LOG_MESSAGE_ALERT_RULES";
  public static final String LOG_MESSAGE_ALERTS_METRIC_NOT_DEFINED = "LOG_MESSAGE_ALERTS_METRIC_NOT_DEFINED";
  public static final String AGENT_UNREACHABLE_MESSAGE = "AGENT_UNREACHABLE_MESSAGE";
  /**
   * DELETED_ALERT_RULE_NOT_SAVED_YET here and the ADDED_ and EDITED_ variants below give one key
   * per kind of pending rule change.
   */
  public static final String DELETED_ALERT_RULE_NOT_SAVED_YET = "DELETED_ALERT_RULE_NOT_SAVED_YET";
  public static final String ALERT_RULE_NOT_FOUND = "ALERT_RULE_NOT_FOUND";

  public static final String TEMPLATE_OVERRIDE = "TEMPLATE_OVERRIDE";
  public static final String CORRECTIVE_ACTION_NAME = "CORRECTIVE_ACTION_NAME";
  public static final String EDIT_ALERT_RULE_PARAMS_INSTRUCTION = "EDIT_ALERT_RULE_PARAMS_INSTRUCTION";
  public static final String CORRECTIVE_ACTION_INSTRUCTION = "CORRECTIVE_ACTION_INSTRUCTION";
  public static final String TEMPLATE_OVERRIDE_INSTRUCTION = "TEMPLATE_OVERRIDE_INSTRUCTION";
  public static final String ALERT_RULE_NAME_SHORT_DESC = "ALERT_RULE_NAME_SHORT_DESC";
  public static final String RULE_NAME_EXISTS = "RULE_NAME_EXISTS";
  public static final String EDIT_ALERT_RULE_BREADCRUMB = "EDIT_ALERT_RULE_BREADCRUMB";
  public static final String ADDED_ALERT_RULE_NOT_SAVED_YET = "ADDED_ALERT_RULE_NOT_SAVED_YET";
  public static final String EDITED_ALERT_RULE_NOT_SAVED_YET = "EDITED_ALERT_RULE_NOT_SAVED_YET";
  public static final String CLICK_OK_BUTTON_TO_SAVE_CHANGES = "CLICK_OK_BUTTON_TO_SAVE_CHANGES";
  public static final String CLICK_CONTINUE_BUTTON = "CLICK_CONTINUE_BUTTON";
  public static final String NO_FIELDS_ADDED_TO_PATTERN_MATCHING_CRITERIA = "NO_FIELDS_ADDED_TO_PATTERN_MATCHING_CRITERIA";
  public static final String VIEW_LOG_MSG_BY_ECID = "VIEW_LOG_MSG_BY_ECID";
  public static final String VIEW_LOG_MESSAGES = "VIEW_LOG_MESSAGES";
  /**
   * These six summary keys follow the level order used by the singular and plural level keys
   * above.
   */
  public static final String VIEW_LOG_IERROR_MSG_SUMMARY = "VIEW_LOG_IERROR_MSG_SUMMARY";
  public static final String VIEW_LOG_ERROR_MSG_SUMMARY = "VIEW_LOG_ERROR_MSG_SUMMARY";
  public static final String VIEW_LOG_WARNING_MSG_SUMMARY = "VIEW_LOG_WARNING_MSG_SUMMARY";
  public static final String VIEW_LOG_NOTIFICATION_MSG_SUMMARY = "VIEW_LOG_NOTIFICATION_MSG_SUMMARY";
  public static final String VIEW_LOG_TRACE_MSG_SUMMARY = "VIEW_LOG_TRACE_MSG_SUMMARY";
  public static final String VIEW_LOG_UNKNOWN_MSG_SUMMARY = "VIEW_LOG_UNKNOWN_MSG_SUMMARY";
  public static final String VIEW_LOG_MSGS = "VIEW_LOG_MSGS";
  /**
   * The three SHOW_LOG_MSGS_CONF_MSG keys share a prefix but are separate entries, with the
   * _QUES_TEST and _PREFERENCE suffixes as they stand.
   */
  public static final String SHOW_LOG_MSGS_CONF_MSG = "SHOW_LOG_MSGS_CONF_MSG";
  public static final String SHOW_LOG_MSGS_CONF_MSG_QUES_TEST = "SHOW_LOG_MSGS_CONF_MSG_QUES_TEST";
  public static final String SHOW_LOG_MSGS_CONF_MSG_PREFERENCE = "SHOW_LOG_MSGS_CONF_MSG_PREFERENCE";
  public static final String SEARCH_CRITERIA       = "SEARCH_CRITERIA";
  public static final String SELECTED_TARGETS_LIST = "SELECTED_TARGETS_LIST";
  public static final String MESSAGE_COUNT         = "MESSAGE_COUNT";

  public static final String RELATED_MESSAGES_ANCHOR_MESSAGE = "RELATED_MESSAGES_ANCHOR_MESSAGE";
  public static final String LOG_FILE = "LOG_FILE";

  /**
   * Three FEWER FILE keys follow, separate from the FEWER keys above and from
   * FEWER_MESSAGES_DISPLAYED_LOG_FILE.
   */
  public static final String FILE_SEARCH_FAILED                 = "FILE_SEARCH_FAILED";
  public static final String MISSING_LAUNCH_CONTEXT                   = "MISSING_LAUNCH_CONTEXT";
  public static final String FEWER_FILE_MESSAGES_DISPLAYED            = "FEWER_FILE_MESSAGES_DISPLAYED";
  public static final String FEWER_FILE_TAIL_MESSAGES_DISPLAYED       = "FEWER_FILE_TAIL_MESSAGES_DISPLAYED";
  public static final String FEWER_LEGACY_FILE_MESSAGES_DISPLAYED     = "FEWER_LEGACY_FILE_MESSAGES_DISPLAYED";
  /**
   * Eight SUMMARY_TABLE keys, one per table; log file contents have two of them, ODL and NONODL,
   * so the caller picks by file format.
   */
  public static final String SUMMARY_TABLE_LOGFILE_LIST               = "SUMMARY_TABLE_LOGFILE_LIST";
  public static final String SUMMARY_TABLE_LOGFILE_CONTENTS_ODL       = "SUMMARY_TABLE_LOGFILE_CONTENTS_ODL";
  public static final String SUMMARY_TABLE_LOGFILE_CONTENTS_NONODL    = "SUMMARY_TABLE_LOGFILE_CONTENTS_NONODL";
  public static final String SUMMARY_TABLE_TARGETS                    = "SUMMARY_TABLE_TARGETS";
  public static final String SUMMARY_TABLE_ALERT_RULES                = "SUMMARY_TABLE_ALERT_RULES";
  public static final String SUMMARY_TABLE_MESSAGE_TYPE_SUMMARY_RESULT = "SUMMARY_TABLE_MESSAGE_TYPE_SUMMARY_RESULT";
  public static final String SUMMARY_TABLE_UNIQUE_MESSAGE_SUMMARY_RESULT = "SUMMARY_TABLE_UNIQUE_MESSAGE_SUMMARY_RESULT";
  public static final String SUMMARY_TABLE_MESSAGE_RESULT                = "SUMMARY_TABLE_MESSAGE_RESULT";
  /**
   * Fourteen icon description keys: NEW_MESSAGE first, then a TREND and a COUNT_CHANGED key for
   * each of the six levels in level order, then one COUNT_CHANGED key for unique messages;
   * INCIDENT_ERROR is spelled out here, unlike IERROR in the short-description keys.
   */
  public static final String SHORTDESC_NEW_MESSAGE_ICON                               = "SHORTDESC_NEW_MESSAGE_ICON";
  public static final String SHORTDESC_INCIDENT_ERROR_TREND_ICON                      = "SHORTDESC_INCIDENT_ERROR_TREND_ICON";
  public static final String SHORTDESC_INCIDENT_ERROR_COUNT_CHANGED_ICON               = "SHORTDESC_INCIDENT_ERROR_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_ERROR_TREND_ICON                                = "SHORTDESC_ERROR_TREND_ICON";
  public static final String SHORTDESC_ERROR_COUNT_CHANGED_ICON                        = "SHORTDESC_ERROR_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_WARNING_TREND_ICON                              = "SHORTDESC_WARNING_TREND_ICON";
  public static final String SHORTDESC_WARNING_COUNT_CHANGED_ICON                      = "SHORTDESC_WARNING_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_NOTIFICATION_TREND_ICON                         = "SHORTDESC_NOTIFICATION_TREND_ICON";
  public static final String SHORTDESC_NOTIFICATION_COUNT_CHANGED_ICON                 = "SHORTDESC_NOTIFICATION_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_TRACE_TREND_ICON                                = "SHORTDESC_TRACE_TREND_ICON";
  public static final String SHORTDESC_TRACE_COUNT_CHANGED_ICON                        = "SHORTDESC_TRACE_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_UNKNOWN_TREND_ICON                              = "SHORTDESC_UNKNOWN_TREND_ICON";
  public static final String SHORTDESC_UNKNOWN_COUNT_CHANGED_ICON                      = "SHORTDESC_UNKNOWN_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_UNIQUE_MESSAGE_COUNT_CHANGED_ICON               = "SHORTDESC_UNIQUE_MESSAGE_COUNT_CHANGED_ICON";
  public static final String SHORTDESC_METALINK = "SHORTDESC_METALINK";


  public static final String PAGE_REFRESH = "PAGE_REFRESH";
  public static final String MOST_RECENT_CHOICES = "MOST_RECENT_CHOICES";
  /**
   * Start and end times each have four keys, HOUR, MINUTE, AM and PM, in two parallel groups in
   * the same order.
   */
  public static final String START_TIME_HOUR = "START_TIME_HOUR";
  public static final String START_TIME_MINUTE = "START_TIME_MINUTE";
  public static final String START_TIME_AM = "START_TIME_AM";
  public static final String START_TIME_PM = "START_TIME_PM";
  public static final String END_TIME_HOUR = "END_TIME_HOUR";
  public static final String END_TIME_MINUTE = "END_TIME_MINUTE";
  public static final String END_TIME_AM = "END_TIME_AM";
  public static final String END_TIME_PM = "END_TIME_PM";
  public static final String LOG_CONFIG_INVALID = "LOG_CONFIG_INVALID";
  public static final String LOG_SUPPORT_NOTE = "LOG_SUPPORT_NOTE";
  public static final String LIST_IMPACTED_TARGETS = "LIST_IMPACTED_TARGETS";
  /**
   * LOG_MSG_BY_ECID and LOG_ERROR_SUMMARY hold the same value, so an equality test on the string
   * cannot tell them apart and both fetch the same bundle entry.
   */
  public static final String LOG_MSG_BY_ECID = "obsolete";
  public static final String LOG_ERROR_SUMMARY = "obsolete";


}
