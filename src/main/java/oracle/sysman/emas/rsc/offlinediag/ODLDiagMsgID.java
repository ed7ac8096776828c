/*
 * Defines the string keys used to look up messages, grouped by area: snapshot titles and
 * descriptions, per-message-type counts, log message table headings and summary, message types
 * with short descriptions, filter operators, log record field names, connection and creation
 * errors, and export labels. The class has no methods and no instance state; callers read the
 * static fields directly. Because each field is a compile-time constant, its value is copied into
 * any class that references it, so changing a value here takes effect in callers only after they
 * are recompiled.
 */
package oracle.sysman.emas.rsc.offlinediag;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated and
 * serves only as a holder of constants.
 */
public final class ODLDiagMsgID
{
   /**
    * Except for the key on the last constant, each field's value is exactly its own name, so a
    * lookup with the constant uses the same text a caller would write by hand; renaming a value
    * changes which entry is looked up.
    */
   public static final String DIAGNOSTIC_SNAPSHOTS_TITLE = "DIAGNOSTIC_SNAPSHOTS_TITLE";
   public static final String TYPE_DISPLAY_NAME = "TYPE_DISPLAY_NAME";

   public static final String CREATE_DESCRIPTION = "CREATE_DESCRIPTION";
   public static final String VIEW_DESCRIPTION = "VIEW_DESCRIPTION";
   public static final String ANALYZE_SUMMARY_DESCRIPTION = "ANALYZE_SUMMARY_DESCRIPTION";
   public static final String MORE_DETAILS_LINK_NAME = "MORE_DETAILS_LINK_NAME";
   public static final String NO_MESSAGE_TYPES_SELECTED = "NO_MESSAGE_TYPES_SELECTED";

   /**
    * The six counts here cover the same six types, in the same order, as the ECID_ and TARGET_
    * groups below and as the type pairs starting at UNKNOWN; a new message type needs a key in
    * each of these groups to stay in step.
    */
   public static final String INCIDENT_ERROR_MSG_COUNT = "INCIDENT_ERROR_MSG_COUNT";
   public static final String ERROR_MSG_COUNT = "ERROR_MSG_COUNT";
   public static final String WARNING_MSG_COUNT = "WARNING_MSG_COUNT";
   public static final String TRACE_MSG_COUNT = "TRACE_MSG_COUNT";
   public static final String UNKNOWN_MSG_COUNT = "UNKNOWN_MSG_COUNT";
   public static final String NOTIFICATION_MSG_COUNT = "NOTIFICATION_MSG_COUNT";
   /**
    * A single value key, separate from the six count keys above.
    */
   public static final String MSG_TYPE_SUMMARY_VAL = "MSG_TYPE_SUMMARY_VAL";

   /**
    * Same six types as the plain count keys, distinguished only by the ECID_ prefix.
    */
   public static final String ECID_INCIDENT_ERROR_MSG_COUNT = "ECID_INCIDENT_ERROR_MSG_COUNT";
   public static final String ECID_ERROR_MSG_COUNT = "ECID_ERROR_MSG_COUNT";
   public static final String ECID_WARNING_MSG_COUNT = "ECID_WARNING_MSG_COUNT";
   public static final String ECID_TRACE_MSG_COUNT = "ECID_TRACE_MSG_COUNT";
   public static final String ECID_UNKNOWN_MSG_COUNT = "ECID_UNKNOWN_MSG_COUNT";
   public static final String ECID_NOTIFICATION_MSG_COUNT = "ECID_NOTIFICATION_MSG_COUNT";

   /**
    * Same six types again, distinguished by the TARGET_ prefix.
    */
   public static final String TARGET_INCIDENT_ERROR_MSG_COUNT = "TARGET_INCIDENT_ERROR_MSG_COUNT";
   public static final String TARGET_ERROR_MSG_COUNT = "TARGET_ERROR_MSG_COUNT";
   public static final String TARGET_WARNING_MSG_COUNT = "TARGET_WARNING_MSG_COUNT";
   public static final String TARGET_TRACE_MSG_COUNT = "TARGET_TRACE_MSG_COUNT";
   public static final String TARGET_UNKNOWN_MSG_COUNT = "TARGET_UNKNOWN_MSG_COUNT";
   public static final String TARGET_NOTIFICATION_MSG_COUNT = "TARGET_NOTIFICATION_MSG_COUNT";

   /**
    * Keys for the log messages area: header, its message, a notice for when fewer messages are
    * shown, the summary and the date range labels.
    */
   public static final String ODL_LOG_MESSAGES_HEADER = "ODL_LOG_MESSAGES_HEADER";
   public static final String ODL_LOG_MESSAGES_HEADER_MSG = "ODL_LOG_MESSAGES_HEADER_MSG";
   public static final String FEWER_MESSAGES_DISPLAYED_MSG = "FEWER_MESSAGES_DISPLAYED_MSG";
   public static final String ODL_LOG_MESSAGES_SUMMARY = "ODL_LOG_MESSAGES_SUMMARY";
   public static final String DATE_RANGE = "DATE_RANGE";
   public static final String FROM = "FROM";
   public static final String TO = "TO";
   public static final String MESSAGE_TYPES = "MESSAGE_TYPES";

   /**
    * Each message type is paired with a short-description key formed by appending
    * _MESSAGE_SHORT_DESC to the type key, for example TRACE and TRACE_MESSAGE_SHORT_DESC.
    */
   public static final String UNKNOWN = "UNKNOWN";
   public static final String UNKNOWN_MESSAGE_SHORT_DESC = "UNKNOWN_MESSAGE_SHORT_DESC";

   public static final String TRACE = "TRACE";
   public static final String TRACE_MESSAGE_SHORT_DESC = "TRACE_MESSAGE_SHORT_DESC";

   public static final String NOTIFICATION = "NOTIFICATION";
   public static final String NOTIFICATION_MESSAGE_SHORT_DESC = "NOTIFICATION_MESSAGE_SHORT_DESC";

   public static final String WARNING = "WARNING";
   public static final String WARNING_MESSAGE_SHORT_DESC = "WARNING_MESSAGE_SHORT_DESC";

   public static final String ERROR = "ERROR";
   public static final String ERROR_MESSAGE_SHORT_DESC = "ERROR_MESSAGE_SHORT_DESC";

   public static final String INCIDENT_ERROR = "INCIDENT_ERROR";
   public static final String INCIDENT_ERROR_MESSAGE_SHORT_DESC = "INCIDENT_ERROR_MESSAGE_SHORT_DESC";

   /**
    * Filter operators come in positive and negated pairs, each ending in _IGNORE_CASE: is,
    * contains, starts with, ends with and matches, giving ten keys in all.
    */
   public static final String OP_IS_IGNORE_CASE = "OP_IS_IGNORE_CASE";
   public static final String OP_IS_NOT_IGNORE_CASE = "OP_IS_NOT_IGNORE_CASE";
   public static final String OP_CONTAINS_IGNORE_CASE = "OP_CONTAINS_IGNORE_CASE";
   public static final String OP_DOES_NOT_CONTAIN_IGNORE_CASE = "OP_DOES_NOT_CONTAIN_IGNORE_CASE";
   public static final String OP_STARTS_WITH_IGNORE_CASE = "OP_STARTS_WITH_IGNORE_CASE";
   public static final String OP_DOES_NOT_START_WITH_IGNORE_CASE = "OP_DOES_NOT_START_WITH_IGNORE_CASE";
   public static final String OP_ENDS_WITH_IGNORE_CASE = "OP_ENDS_WITH_IGNORE_CASE";
   public static final String OP_DOES_NOT_END_WITH_IGNORE_CASE = "OP_DOES_NOT_END_WITH_IGNORE_CASE";
   public static final String OP_MATCHES_IGNORE_CASE = "OP_MATCHES_IGNORE_CASE";
   public static final String OP_DOES_NOT_MATCH_IGNORE_CASE = "OP_DOES_NOT_MATCH_IGNORE_CASE";
   /**
    * Keys for adding or removing fields, and for the case where no field is selected.
    */
   public static final String ADD_FIELDS = "ADD_FIELDS";
   public static final String DELETE_A_FIELD = "DELETE_A_FIELD";
   public static final String NO_FIELD_SELECTED = "NO_FIELD_SELECTED";
   /**
    * From here to DETAIL_LOCATION the keys name fields of a log record; entries that share a
    * prefix, such as SUPPL_ATTR with its NAME and VALUE, or MSG_ARG with MSG_ARGS, NAME and VALUE,
    * form one field with its parts.
    */
   public static final String TSTZ_ORIGINATING = "TSTZ_ORIGINATING";
   public static final String TSTZ_NORMALIZED = "TSTZ_NORMALIZED";
   public static final String ORGANIZATION_ID = "ORGANIZATION_ID";
   public static final String INSTANCE_ID = "INSTANCE_ID";
   public static final String COMPONENT_ID = "COMPONENT_ID";
   public static final String MESSAGE_ID = "MESSAGE_ID";
   public static final String HOSTING_CLIENT_ID = "HOSTING_CLIENT_ID";
   public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
   public static final String MESSAGE_GROUP = "MESSAGE_GROUP";
   public static final String MESSAGE_LEVEL = "MESSAGE_LEVEL";
   public static final String HOST_ID = "HOST_ID";
   public static final String HOST_NWADDR = "HOST_NWADDR";
   public static final String MODULE_ID = "MODULE_ID";
   public static final String PROCESS_ID = "PROCESS_ID";
   public static final String THREAD_ID = "THREAD_ID";
   public static final String USER_ID = "USER_ID";
   public static final String SUPPL_ATTR = "SUPPL_ATTR";
   public static final String SUPPL_ATTR_NAME = "SUPPL_ATTR_NAME";
   public static final String SUPPL_ATTR_VALUE = "SUPPL_ATTR_VALUE";
   public static final String UPSTREAM_COMPONENT_ID = "UPSTREAM_COMPONENT_ID";
   public static final String DOWNSTREAM_COMPONENT_ID = "DOWNSTREAM_COMPONENT_ID";
   /**
    * The execution context key is followed by its unique id and sequence keys, and ERROR_UNIQUE_ID
    * and ERROR_SEQ follow the same id-and-sequence pattern.
    */
   public static final String EXECUTION_CONTEXT = "EXECUTION_CONTEXT";
   public static final String EXEC_CONTEXT_UNIQUE_ID = "EXEC_CONTEXT_UNIQUE_ID";
   public static final String EXEC_CONTEXT_SEQ = "EXEC_CONTEXT_SEQ";
   public static final String INCIDENT_ID = "INCIDENT_ID";
   public static final String ERROR_UNIQUE_ID = "ERROR_UNIQUE_ID";
   public static final String ERROR_SEQ = "ERROR_SEQ";
   public static final String MESSAGE_TEXT = "MESSAGE_TEXT";
   public static final String MSG_ARG = "MSG_ARG";
   public static final String MSG_ARGS = "MSG_ARGS";
   public static final String MSG_ARG_NAME = "MSG_ARG_NAME";
   public static final String MSG_ARG_VALUE = "MSG_ARG_VALUE";
   public static final String DETAIL_LOCATION = "DETAIL_LOCATION";
   public static final String SUPPL_DETAIL = "SUPPL_DETAIL";
   public static final String LOG_MSG_SUMMARY = "LOG_MSG_SUMMARY";
   /**
    * Keys for the message table's row total, its empty-table text, and errors on date input and on
    * loading summary or diagnostic data.
    */
   public static final String TOTAL_ROWS = "TOTAL_ROWS";
   public static final String EMPTY_LOG_MSG_TABLE_TEXT = "EMPTY_LOG_MSG_TABLE_TEXT";
   public static final String INPUT_DATE_DURATION_ERROR = "INPUT_DATE_DURATION_ERROR";
   public static final String DIAG_SUMMARY_INFO_ERROR = "DIAG_SUMMARY_INFO_ERROR";
   public static final String DIAG_DATA_ERROR = "DIAG_DATA_ERROR";

   /**
    * Keys for conditions that block reaching a target: bad target or server name, missing or
    * unavailable properties, no MBean connection, missing credentials and no location.
    */
   public static final String INVALID_TARGET = "INVALID_TARGET";
   public static final String INVALID_SERVER_NAME = "INVALID_SERVER_NAME";
   public static final String TARGET_PROPS_NOT_FOUND = "TARGET_PROPS_NOT_FOUND";
   public static final String NO_SECURE_TARGET = "NO_SECURE_TARGET";
   public static final String NO_SECURE_TARGET_PROPS_AVAIL = "NO_SECURE_TARGET_PROPS_AVAIL";
   public static final String NO_MBEAN_CONNECTION = "NO_MBEAN_CONNECTION";
   public static final String JRF_NOT_ENABLED = "JRF_NOT_ENABLED";
   public static final String NO_MONITOR_CREDS = "NO_MONITOR_CREDS";
   public static final String MBEAN_NOT_REACHABLE = "MBEAN_NOT_REACHABLE";
   public static final String NO_HOST_CREDS = "NO_HOST_CREDS";
   public static final String NO_LOCATION = "NO_LOCATION";

   /**
    * Keys for errors while creating a snapshot, from validation and log collection to having no
    * data to store, plus two URL parameters that must be present.
    */
   public static final String CREATE_VALIDATE_ERROR = "CREATE_VALIDATE_ERROR";
   public static final String CREATE_ARCHIVE_VALIDATE_ERROR = "CREATE_ARCHIVE_VALIDATE_ERROR";
   public static final String ARCHIVE_LOG_COLLECTION_ERROR = "ARCHIVE_LOG_COLLECTION_ERROR";
   public static final String ONLINE_LOG_COLLECTION_ERROR = "ONLINE_LOG_COLLECTION_ERROR";
   public static final String CREATE_NO_DATA_TO_STORE_ERROR = "CREATE_NO_DATA_TO_STORE_ERROR";
   public static final String NAME_URL_PARAM_EXPECTED = "NAME_URL_PARAM_EXPECTED";
   public static final String OWNER_URL_PARAM_EXPECTED = "OWNER_URL_PARAM_EXPECTED";

   /**
    * Export labels, with a separate key for the tooltip.
    */
   public static final String EXPORT_TO_FILE = "EXPORT_TO_FILE";
   public static final String EXPORT_TO_FILE_TOOLTIP = "EXPORT_TO_FILE_TOOLTIP";
   public static final String EXPORT_AS_CSV = "EXPORT_AS_CSV";

   /**
    * Unlike every other constant, the value differs from the field name, so a lookup through this
    * field asks for the key OBSOLETE, not NO_OPERATOR_PRIVILEGES.
    */
   public static final String NO_OPERATOR_PRIVILEGES = "OBSOLETE";

   // Private constructor
   private ODLDiagMsgID() {
      // Only invokes Object's constructor; the constructor is private so no instance can be
      // created from outside the class.
      super();
   }
}
