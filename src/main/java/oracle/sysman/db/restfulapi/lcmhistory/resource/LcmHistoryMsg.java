/*
 * Supplies the English text for each message code as a ListResourceBundle whose keys are the
 * LcmHistoryMsgID strings. Messages use positional placeholders {0}, {1} and {2} in the
 * java.text.MessageFormat style. If formatted that way, INVALID_LIMIT_PARAM with arguments 0, 1
 * and 100 reads "0 is an invalid limit value. It should be greater than or equal to 1 and less
 * than or equal to 100."
 */
package oracle.sysman.db.restfulapi.lcmhistory.resource;

import java.util.ListResourceBundle;

public  class LcmHistoryMsg extends ListResourceBundle{


    /**
     * ListResourceBundle calls this once and builds its lookup table from the rows, so the table
     * stays fixed for the life of the loaded bundle.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }


    /**
     * Each row is a {key, text} pair, and ListResourceBundle rejects a null key or text with
     * NullPointerException, so every ID referenced must be initialized. If these texts go through
     * MessageFormat, a literal apostrophe has to be written twice, and placeholder numbers must
     * match the order in which callers pass arguments.
     */
    static final Object contents[][] =
    {

            {LcmHistoryMsgID.INTERNAL_ERROR, "{0}. Check OMS logs for more details."},
            {LcmHistoryMsgID.SET_CONTEXT_FAILED, "Error while setting context. {0}. Check OMS logs for more details."},
            {LcmHistoryMsgID.INVALID_CREDENTIAL, "Invalid host credential."},
            {LcmHistoryMsgID.INVALID_STATUS, "Invalid status value. Allowed values: {0}."},
            {LcmHistoryMsgID.INVALID_TARGET_TYPE, "Invalid target type. Allowed values: {0}."},
            {LcmHistoryMsgID.INVALID_LIMIT_PARAM, "{0} is an invalid limit value. It should be greater than or equal to {1} and less than or equal to {2}."},
            {LcmHistoryMsgID.INVALID_EXPORT_LIMIT_PARAM, "{0} is an invalid limit value. It should be greater than or equal to {1}."},
            {LcmHistoryMsgID.INVALID_PAGE_PARAM, "{0} is an invalid page value."},
            {LcmHistoryMsgID.INVALID_PAGE_PARAM_OFFSET_VALUE, "{0} is an invalid page param offset value, which is greater than or equal to total available records {1}."},
            {LcmHistoryMsgID.INVALID_SORT_FIELD_PARAM, "{0} is an invalid sort field value. Allowed values: {1}"},
            {LcmHistoryMsgID.MULTIPLE_SORT_FIELD_NOT_SUPPORTED, "Multiple sort fields are not supported."},
            {LcmHistoryMsgID.SORT_FIELD_NOT_SUPPORTED, "Sort field is not supported. Allowed values (case-sensitive): {0}."},
            {LcmHistoryMsgID.INVALID_SORT_ORDER, "Invalid sort order. Allowed values: {0} | {1}."},
            {LcmHistoryMsgID.INVALID_INCLUDE_VALUE, "Invalid include value. Allowed values: {0}."},
            {LcmHistoryMsgID.INVALID_EXCLUDE_VALUE, "Invalid exclude value. Allowed values: {0}."},
            {LcmHistoryMsgID.TARGET_TYPE_MANDATORY, "Target type is mandatory if target name is specified. Allowed values: {0}."},
            {LcmHistoryMsgID.INVALID_TASK_TYPES, "Invalid task type. Allowed values: {0}."},
            {LcmHistoryMsgID.MULTIPLE_TARGET_TYPES_NOT_ALLOWED, "Multiple target types are not supported."},
            {LcmHistoryMsgID.MULTIPLE_STATUS_NOT_ALLOWED, "Multiple status values are not supported."},
            {LcmHistoryMsgID.INVALID_DATE_FORMAT, "Invalid date format. Valid format: {0}."},
            {LcmHistoryMsgID.CSV_EXPORT_SUCCESSFUL, "CSV file exported successfully to {0}"},
            {LcmHistoryMsgID.CSV_EXPORT_UNSUCCESSFUL, "Error while creating CSV file. Exception: {0}."},
            {LcmHistoryMsgID.DESTINATION_HOST_MANDATORY, "Destination host is not specified."},
            {LcmHistoryMsgID.DESTINATION_HOST_CRED_MANDATORY, "Destination host credential is not specified."},
            {LcmHistoryMsgID.CSV_FILE_LOCATION_MANDATORY, "CSV file location is not specified"},
            {LcmHistoryMsgID.CSV_FILE_NAME_MANDATORY, "CSV filename is not specified."},
            {LcmHistoryMsgID.LCM_HISTORY_CSV_NO_RECORDS, "No records found for specified filters."}
    };

}
