/*
 * Message codes shared by the exceptions and the message bundle. Each constant's value is its own
 * name, and that string is both the code callers pass to LcmException or ValidationException and
 * the key looked up in LcmHistoryMsg.
 */
package oracle.sysman.db.restfulapi.lcmhistory.resource;

public class LcmHistoryMsgID {

    /**
     * The fields up to INVALID_SORT_ORDER are not final. LcmHistoryMsg copies their current values
     * when its class initializes, so reassigning one later would not change the bundle key.
     */
    public static String INTERNAL_ERROR = "INTERNAL_ERROR";
    public static String SET_CONTEXT_FAILED = "SET_CONTEXT_FAILED";
    public static String INVALID_CREDENTIAL = "INVALID_CREDENTIAL";
    /**
     * MANDATORY_INPUT_VALIDATION_FAILED, INVALID_HOST and INVALID_SORT_DIRECTION_PARAM have no row
     * in LcmHistoryMsg, and a ResourceBundle lookup of a key without a row throws
     * MissingResourceException.
     */
    public static String MANDATORY_INPUT_VALIDATION_FAILED = "MANDATORY_INPUT_VALIDATION_FAILED";
    public static String INVALID_HOST = "INVALID_HOST";

    public static String INVALID_TARGET_TYPE = "INVALID_TARGET_TYPE";
    public static String INVALID_STATUS = "INVALID_STATUS";
    public static String INVALID_LIMIT_PARAM = "INVALID_LIMIT_PARAM";
    public static String INVALID_EXPORT_LIMIT_PARAM = "INVALID_EXPORT_LIMIT_PARAM";
    public static String INVALID_PAGE_PARAM = "INVALID_PAGE_PARAM";
    public static String INVALID_PAGE_PARAM_OFFSET_VALUE = "INVALID_PAGE_PARAM_OFFSET_VALUE";
    public static String INVALID_SORT_FIELD_PARAM = "INVALID_SORT_FIELD_PARAM";
    public static String INVALID_SORT_DIRECTION_PARAM = "INVALID_SORT_DIRECTION_PARAM";
    public static String MULTIPLE_SORT_FIELD_NOT_SUPPORTED = "MULTIPLE_SORT_FIELD_NOT_SUPPORTED";
    public static String SORT_FIELD_NOT_SUPPORTED = "SORT_FIELD_NOT_SUPPORTED";
    public static String INVALID_SORT_ORDER = "INVALID_SORT_ORDER";
    /**
     * From here on, the codes are final String constants, which the compiler inlines into the
     * classes that use them.
     */
    public static final String INVALID_INCLUDE_VALUE = "INVALID_INCLUDE_VALUE";
    public static final String INVALID_EXCLUDE_VALUE = "INVALID_EXCLUDE_VALUE";
    public static final String TARGET_TYPE_MANDATORY = "TARGET_TYPE_MANDATORY";
    public static final String INVALID_DATE_FORMAT = "INVALID_DATE_FORMAT";
    public static final String INVALID_TASK_TYPES = "INVALID_TASK_TYPES";
    public static final String MULTIPLE_TARGET_TYPES_NOT_ALLOWED = "MULTIPLE_TARGET_TYPES_NOT_ALLOWED";
    public static final String MULTIPLE_STATUS_NOT_ALLOWED = "MULTIPLE_STATUS_NOT_ALLOWED";

    /**
     * Codes for the CSV export; the four mandatory-field checks match the four fields of
     * ExportLcmHistoryDetails.
     */
    public static final String DESTINATION_HOST_MANDATORY = "DESTINATION_HOST_MANDATORY";
    public static final String DESTINATION_HOST_CRED_MANDATORY = "DESTINATION_HOST_CRED_MANDATORY";
    public static final String CSV_FILE_LOCATION_MANDATORY = "CSV_FILE_LOCATION_MANDATORY";
    public static final String CSV_FILE_NAME_MANDATORY = "CSV_FILE_NAME_MANDATORY";
    public static final String CSV_EXPORT_SUCCESSFUL = "CSV_EXPORT_SUCCESSFUL";
    public static final String CSV_EXPORT_UNSUCCESSFUL = "CSV_EXPORT_UNSUCCESSFUL";

    public static final String LCM_HISTORY_CSV_NO_RECORDS = "LCM_HISTORY_CSV_NO_RECORDS";
}
