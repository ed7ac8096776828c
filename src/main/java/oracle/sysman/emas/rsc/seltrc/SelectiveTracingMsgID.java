/*
 * Holds the lookup keys for the selective tracing resource bundle as String constants, each with
 * the same text as its own name. The bundle statically imports them to label its rows, and code
 * that shows text passes the same constants to the bundle, so the two spellings always match. A
 * constant with no row fails only at lookup time, not at compile time. Each is a compile-time
 * constant, so its value is copied into every class compiled against it, and changing a value
 * means recompiling those classes too.
 */
package oracle.sysman.emas.rsc.seltrc;

/**
 *          Message ID constants for the Selective Tracing resource bundle.
 *
 */
public final class SelectiveTracingMsgID {
    /**
     * Adding a key means adding a constant here and a matching row in the bundle's contents. The
     * compiler checks neither that the row exists nor that two constants hold different values,
     * and two constants with the same value would share one row.
     */
    public final static  String      SELECTIVE_TRACING                = "SELECTIVE_TRACING";
    public final static  String      OPTION_NAME                      = "OPTION_NAME";
    public final static  String      OPTION_VALUE                     = "OPTION_VALUE";
    public final static  String      LEVEL                            = "LEVEL";
    public final static  String      DESCRIPTION                      = "DESCRIPTION";
    public final static  String      DURATION                         = "DURATION";
    public final static  String      START_TIME                       = "START_TIME";
    public final static  String      STOP_TIME                        = "STOP_TIME";
    public final static  String      EXPIRATION_TIME                  = "EXPIRATION_TIME";
    public final static  String      APPLICATION_NAME                 = "APPLICATION_NAME";
    public final static  String      APPLICATION_STRIPE               = "APPLICATION_STRIPE";
    public final static  String      CLIENT_ADDRESS                   = "CLIENT_ADDRESS";
    public final static  String      CLIENT_HOST                      = "CLIENT_HOST";
    /**
     * USER_NAME pairs with USER_NAME_TIP at the end of this list, whose text says the field is
     * case sensitive. Related keys need not sit together, since lookup is by name only.
     */
    public final static  String      USER_NAME                        = "USER_NAME";
    public final static  String      WEBSERVICE_NAME                  = "WEBSERVICE_NAME";
    public final static  String      WEBSERVICE_PORT                  = "WEBSERVICE_PORT";
    public final static  String      COMPOSITE_NAME                   = "COMPOSITE_NAME";
    public final static  String      SELECT_APP                       = "SELECT_APP";
    public final static  String      COMPOSITE_SERVICE                = "COMPOSITE_SERVICE";
    public final static  String      COMPOSITE_REFERENCE              = "COMPOSITE_REFERENCE";
    public final static  String      ADD_OPTION                       = "ADD_OPTION";
    public final static  String      ADD_FIELDS                       = "ADD_FIELDS";
    public final static  String      SELECTIVE_TRACING_HEADER         = "SELECTIVE_TRACING_HEADER";
    public final static  String      SELECTIVE_TRACING_INFO           = "SELECTIVE_TRACING_INFO";
    public final static  String      TRACING_OPTIONS                  = "TRACING_OPTIONS";
    public final static  String      START                            = "START";
    public final static  String      START_TRACING                    = "START_TRACING";
    public final static  String      TRACING_OPTIONS_INFO             = "TRACING_OPTIONS_INFO";
    public final static  String      DURATION_HELP                    = "DURATION_HELP";
    /**
     * TRACE_ID through CUSTOM_TRACE_ID_HELP cover the two ways to name a trace: a generated unique
     * ID or a custom one. The help text states that a custom ID is not checked for uniqueness, and
     * NO_CUSTOM_TRACE_ID holds the message for leaving it empty.
     */
    public final static  String      TRACE_ID                         = "TRACE_ID";
    public final static  String      UNIQUE_TRACE_ID                  = "UNIQUE_TRACE_ID";
    public final static  String      CUSTOM_TRACE_ID                  = "CUSTOM_TRACE_ID";
    public final static  String      USE_CUSTOM_TRACE_ID              = "USE_CUSTOM_TRACE_ID";
    public final static  String      CUSTOM_TRACE_ID_HELP             = "CUSTOM_TRACE_ID_HELP";
    /**
     * Both texts here hold one {0} placeholder, so each is formatted with one argument: the trace
     * for success, and the text after the dash for failure.
     */
    public final static  String      SELECTIVE_TRACING_SUCCESS        = "SELECTIVE_TRACING_SUCCESS";
    public final static  String      SELECTIVE_TRACING_FAILURE        = "SELECTIVE_TRACING_FAILURE";
    public final static  String      NO_TRACE_OPTION                  = "NO_TRACE_OPTION";
    public final static  String      APPLICATION_NAME_FAILURE         = "APPLICATION_NAME_FAILURE";
    public final static  String      SELECT_OPTION                    = "SELECT_OPTION";
    public final static  String      CUSTOM_OPTION                    = "CUSTOM_OPTION";
    public final static  String      ADD                              = "ADD";
    public final static  String      REMOVE                           = "REMOVE";
    public final static  String      CANCEL                           = "CANCEL";
    public final static  String      DELETE_A_FIELD                   = "DELETE_A_FIELD";
    public final static  String      NO_FIELD_SELECTED                = "NO_FIELD_SELECTED";
    public final static  String      NO_CUSTOM_TRACE_ID               = "NO_CUSTOM_TRACE_ID";
    public final static  String      ERROR                            = "ERROR";
    /**
     * ENABLE_LOGGERS is displayed as "Apply", so the key name and its displayed word differ; code
     * must use the key, not the text.
     */
    public final static  String      LOGGERS                          = "LOGGERS";
    public final static  String      ENABLE_LOGGERS                   = "ENABLE_LOGGERS";
    public final static  String      LOGGERS_HELP                     = "LOGGERS_HELP";
    public final static  String      LOGGERS_FAILURE                  = "LOGGERS_FAILURE";
    public final static  String      NO_LOGGERS                       = "NO_LOGGERS";
    public final static  String      LOGGER_NAME                      = "LOGGER_NAME";
    /**
     * The three status keys give the words All, None and Some for how many servers have a logger
     * enabled. LOGGER_ENABLE_YES and LOGGER_ENABLE_NO are separate keys from YES and NO below even
     * though their texts match, so either pair can change without the other.
     */
    public final static  String      LOGGER_STATUS                    = "LOGGER_STATUS";
    public final static  String      LOGGER_STATUS_ALL                = "LOGGER_STATUS_ALL";
    public final static  String      LOGGER_STATUS_NONE               = "LOGGER_STATUS_NONE";
    public final static  String      LOGGER_STATUS_SOME               = "LOGGER_STATUS_SOME";
    public final static  String      LOGGER_ENABLE_YES                = "LOGGER_ENABLE_YES";
    public final static  String      LOGGER_ENABLE_NO                 = "LOGGER_ENABLE_NO";
    public final static  String      LOGGER_ENABLE_ALL_SERVERS        = "LOGGER_ENABLE_ALL_SERVERS";
    public final static  String      LOGGER_ENABLE_ALL_INFO           = "LOGGER_ENABLE_ALL_INFO";
    public final static  String      LOGGER_ENABLE_INFO               = "LOGGER_ENABLE_INFO";
    public final static  String      LOGGER_ENABLE_SUCCESS            = "LOGGER_ENABLE_SUCCESS";
    public final static  String      LOGGER_ENABLE_FAILURE            = "LOGGER_ENABLE_FAILURE";
    public final static  String      ACTIVE_TRACES                    = "ACTIVE_TRACES";
    public final static  String      ACTIVE_TRACES_DISABLE            = "ACTIVE_TRACES_DISABLE";
    public final static  String      ACTIVE_TRACES_DISABLE_CI         = "ACTIVE_TRACES_DISABLE_CI";
    public final static  String      ACTIVE_TRACES_TAB                = "ACTIVE_TRACES_TAB";
    public final static  String      ACTIVE_TRACES_HEADER             = "ACTIVE_TRACES_HEADER";
    public final static  String      ACTIVE_TRACES_INFO               = "ACTIVE_TRACES_INFO";
    public final static  String      ACTIVE_TRACES_SELECT             = "ACTIVE_TRACES_SELECT";
    public final static  String      NO_ACTIVE_TRACES                 = "NO_ACTIVE_TRACES";
    public final static  String      ACTIVE_TRACES_FAILURE            = "ACTIVE_TRACES_FAILURE";
    public final static  String      DISABLE_TRACE_SUCCESS            = "DISABLE_TRACE_SUCCESS";
    /**
     * This is the one text with two placeholders: {0} is the trace and {1} the problem key.
     * Formatting it with only one argument leaves "{1}" printed as is.
     */
    public final static  String      DISABLE_TRACE_CI_SUCCESS         = "DISABLE_TRACE_CI_SUCCESS";
    public final static  String      DISABLE_TRACE_FAILURE            = "DISABLE_TRACE_FAILURE";
    public final static  String      DISABLE_TRACE_CI_FAILURE         = "DISABLE_TRACE_CI_FAILURE";
    /**
     * Singular and plural confirmations are separate keys whose texts read "the selected trace"
     * and "the selected traces". The bundle does no plural handling, so the caller chooses between
     * them.
     */
    public final static  String      DISABLE_TRACE_CONFIRMATION       = "DISABLE_TRACE_CONFIRMATION";
    public final static  String      DISABLE_TRACES_CONFIRMATION      = "DISABLE_TRACES_CONFIRMATION";
    public final static  String      DISABLE_TRACE_CI_CONFIRMATION    = "DISABLE_TRACE_CI_CONFIRMATION";
    public final static  String      DISABLE_TRACES_CI_CONFIRMATION   = "DISABLE_TRACES_CI_CONFIRMATION";
    public final static  String      DISABLE_TRACE_NO_TRACE           = "DISABLE_TRACE_NO_TRACE";
    public final static  String      DISABLE_TRACE_NO                 = "DISABLE_TRACE_NO";
    public final static  String      TRACING_HISTORY                  = "TRACING_HISTORY";
    public final static  String      TRACING_HISTORY_INFO             = "TRACING_HISTORY_INFO";
    public final static  String      NO_TRACING_HISTORY               = "NO_TRACING_HISTORY";
    public final static  String      TRACING_HISTORY_FAILURE          = "TRACING_HISTORY_FAILURE";
    public final static  String      TRACING_HISTORY_DELETE           = "TRACING_HISTORY_DELETE";
    public final static  String      TRACING_HISTORY_DELETE_CONFIRMATION = "TRACING_HISTORY_DELETE_CONFIRMATION";
    public final static  String      TRACING_HISTORY_DELETE_SUCCESS   = "TRACING_HISTORY_DELETE_SUCCESS";
    public final static  String      TRACING_HISTORY_DELETE_FAILURE   = "TRACING_HISTORY_DELETE_FAILURE";
    /**
     * TRACING_PROVIDER_INFO's text begins with a period and a space. It reads as the tail of a
     * sentence appended after other text, not as a sentence on its own.
     */
    public final static  String      TRACING_PROVIDER_FAILURE         = "TRACING_PROVIDER_FAILURE";
    public final static  String      TRACING_PROVIDER_UNSUPPORTED     = "TRACING_PROVIDER_UNSUPPORTED";
    public final static  String      TRACING_PROVIDER_ENABLE          = "TRACING_PROVIDER_ENABLE";
    public final static  String      TRACING_PROVIDER_OPTIONS         = "TRACING_PROVIDER_OPTIONS";
    public final static  String      TRACING_PROVIDER_INFO            = "TRACING_PROVIDER_INFO";
    /**
     * TRACING_NOT_APPLICABLE and TRACING_PROVIDER_UNSUPPORTED state version limits only as text;
     * the bundle checks no version.
     */
    public final static  String      TRACING_NOT_APPLICABLE           = "TRACING_NOT_APPLICABLE";
    public final static  String      APPLY_LOGGERS_CONFIRMATION       = "APPLY_LOGGERS_CONFIRMATION";
    public final static  String      YES                              = "YES";
    public final static  String      NO                               = "NO";
    public final static  String      WEBLOGIC_SERVER                  = "WEBLOGIC_SERVER";
    /**
     * The 60-minute cap here, like the 10-logger threshold above, exists only as words in the
     * message. If the accepted range changes, this text must change with it.
     */
    public final static  String      DURATION_ERROR                   = "DURATION_ERROR";
    public final static  String      SERVER_TARGETS_HEADER_MSG        = "SERVER_TARGETS_HEADER_MSG";
    public final static  String      CREATE_TARGETS_TABLE_SUM_MSG     = "CREATE_TARGETS_TABLE_SUM_MSG";
    /**
     * The constant and its value use the same spelling, so the bundle row and every lookup stay
     * matched as written. Renaming it means changing the constant, its value and any literal use
     * of the key together.
     */
    public final static  String      CREATE_TARGETS_TABLE_EMTPY_MSG   = "CREATE_TARGETS_TABLE_EMTPY_MSG";
    public final static  String      TARGET_NAME                      = "TARGET_NAME";
    public final static  String      TARGET_TYPE                      = "TARGET_TYPE";
    public final static  String      CLEAR_LOGGERS                    = "CLEAR_LOGGERS";
    public final static  String      CONFIRMATION                     = "CONFIRMATION";
    public final static  String      INFORMATION                      = "INFORMATION";
    public final static  String      USER_NAME_TIP                    = "USER_NAME_TIP";

    /**
     * The private constructor stops code outside this class from creating an instance; the class
     * exists only to hold constants.
     */
    private SelectiveTracingMsgID() {}
}
