/*
 * Collects the SR facility's message identifiers as ResourceID constants in one interface. Banner
 * comments split them into general SR results and the profile, viewer, upload and draft groups.
 * Every constant is built from FACILITY and a key string identical to its field name, so the keys
 * are unique within the interface. Renaming a field leaves its key unchanged unless the string is
 * edited too. All constants are created on the interface's first initialization, and the banner
 * groups only organize the source; they add nothing to the keys.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

public interface SRMsgID {

    /**
     * Message ID
     **/


    public static final String FACILITY = "SR";

    public static final ResourceID CSI_NOT_FOUND =
            new ResourceID(FACILITY, "CSI_NOT_FOUND");
    public static final ResourceID SR_NOT_FOUND =
            new ResourceID(FACILITY, "SR_NOT_FOUND");
    /**
     * CANNOT_UPDATE_CLOSED_SR, NO_UPDATE_ON_CLOSED_SR and SR_CLOSEDSR_ERROR_MESSAGE are three
     * separate keys with overlapping names. Each hands a different key to ResourceID, so they are
     * not interchangeable.
     */
    public static final ResourceID CANNOT_UPDATE_CLOSED_SR =
            new ResourceID(FACILITY, "CANNOT_UPDATE_CLOSED_SR");
    /**
     * Updating and closing each have separate success and failure constants,
     * SR_SUCCESSFULLY_UPDATED against SR_UPDATE_FAILURE and SR_SUCCESSFULLY_CLOSED against
     * SR_CLOSE_FAILURE, and each has its own key.
     */
    public static final ResourceID SR_SUCCESSFULLY_UPDATED = 
             new ResourceID(FACILITY, "SR_SUCCESSFULLY_UPDATED");
    public static final ResourceID SR_UPDATE_FAILURE = 
             new ResourceID(FACILITY, "SR_UPDATE_FAILURE");
    public static final ResourceID SR_CLOSE_FAILURE = 
             new ResourceID(FACILITY, "SR_CLOSE_FAILURE");
    public static final ResourceID SR_SUCCESSFULLY_CLOSED = 
          new ResourceID(FACILITY, "SR_SUCCESSFULLY_CLOSED");
    public static final ResourceID SR_METADATA_UPDATED = 
          new ResourceID(FACILITY, "SR_METADATA_UPDATED");
    /**
     * The INVALID_ constants carry one key each for the SR number, the monitored flag and the
     * table synonym. INVALID_SR_NO shares no key with SR_NOT_FOUND above.
     */
    public static final ResourceID INVALID_SR_NO =
            new ResourceID(FACILITY, "INVALID_SR_NO");
    public static final ResourceID INVALID_MONITORED_FLAG =
            new ResourceID(FACILITY, "INVALID_MONITORED_FLAG");
    public static final ResourceID INVALID_TABLE_SYNONYM =
            new ResourceID(FACILITY, "INVALID_TABLE_SYNONYM");
    public static final ResourceID NO_UPDATE_ON_CLOSED_SR =
            new ResourceID(FACILITY, "NO_UPDATE_ON_CLOSED_SR");
    public static final ResourceID PARSING_ERROR =
            new ResourceID(FACILITY, "PARSING_ERROR");
    public static final ResourceID METADATA_UPDATE_FAILED =
            new ResourceID(FACILITY, "METADATA_UPDATE_FAILED");
    /**
     * CANNOT_FETCH_SR_LANGS and CANNOT_FETCH_PROD_LANGS differ only in the middle word of the key.
     * Swapping one for the other compiles and simply passes the other key.
     */
    public static final ResourceID CANNOT_FETCH_SR_LANGS =
            new ResourceID(FACILITY, "CANNOT_FETCH_SR_LANGS");
    public static final ResourceID CANNOT_FETCH_PROD_LANGS =
            new ResourceID(FACILITY, "CANNOT_FETCH_PROD_LANGS");

    /**** SR Profile *****/

    public static final ResourceID PROFILE_CREATED =
            new ResourceID(FACILITY, "PROFILE_CREATED");
    /**
     * The key string repeats the field name letter for letter as PROFILE_UPATED. Editing the field
     * name alone leaves the key as written here.
     */
    public static final ResourceID PROFILE_UPATED =
            new ResourceID(FACILITY, "PROFILE_UPATED");
    public static final ResourceID PROFILE_DELETED =
            new ResourceID(FACILITY, "PROFILE_DELETED");
    public static final ResourceID PROFILE_DOES_NOT_EXIST =
            new ResourceID(FACILITY, "PROFILE_DOES_NOT_EXIST");
    public static final ResourceID USER_DOES_NOT_OWN_THE_PROFILE =
            new ResourceID(FACILITY, "USER_DOES_NOT_OWN_THE_PROFILE");
    /**
     * NULL_PROFILE and PROFILE_NULL_USERNAME use the same words in a different order and are
     * distinct keys. PROFILE_ALREADY_EXIST below likewise stays separate from
     * PROFILE_DOES_NOT_EXIST.
     */
    public static final ResourceID NULL_PROFILE =
            new ResourceID(FACILITY, "NULL_PROFILE");
    public static final ResourceID PROFILE_NULL_USERNAME =
            new ResourceID(FACILITY, "PROFILE_NULL_USERNAME");
    public static final ResourceID PROFILE_INTERNAL_ERROR =
            new ResourceID(FACILITY, "PROFILE_INTERNAL_ERROR");
    public static final ResourceID PROFILE_ALREADY_EXIST =
            new ResourceID(FACILITY, "PROFILE_ALREADY_EXIST");
    
    /**
     * The missing space after the comma makes no difference to Java, and the key still equals the
     * field name.
     */
    public static final ResourceID PROFILE_CSI_IS_NOT_IN_USER_PROFILE =
            new ResourceID(FACILITY,"PROFILE_CSI_IS_NOT_IN_USER_PROFILE");

    /**** Viewer *****/

    public static final ResourceID VIEWER_SESSION_PROBLEM =
            new ResourceID(FACILITY, "VIEWER_SESSION_PROBLEM");
    /**
     * Every viewer key begins with VIEWER_. VIEWER_SESSION_PROBLEM and VIEWER_SESSION_CSI_PROBLEM
     * differ only by the CSI word, and both are separate from the upload group's session and CSI
     * keys.
     */
    public static final ResourceID VIEWER_SESSION_CSI_PROBLEM =
            new ResourceID(FACILITY, "VIEWER_SESSION_CSI_PROBLEM");
    public static final ResourceID VIEWER_FILE_NOT_AVAILABLE =
            new ResourceID(FACILITY, "VIEWER_FILE_NOT_AVAILABLE");
    public static final ResourceID VIEWER_GTCR_NOT_AVAILABLE =
            new ResourceID(FACILITY, "VIEWER_GTCR_NOT_AVAILABLE");
    public static final ResourceID VIEWER_FILE_ERROR_GENERAL =
            new ResourceID(FACILITY, "VIEWER_FILE_ERROR_GENERAL");
    public static final ResourceID VIEWER_INVALID_USER_OR_SR =
            new ResourceID(FACILITY, "VIEWER_INVALID_USER_OR_SR");
    public static final ResourceID VIEWER_USAGE_ERROR =
            new ResourceID(FACILITY, "VIEWER_USAGE_ERROR");
    /**
     * VIEWER_READ_PERMISSIONS has an upload counterpart, UPLOAD_WRITE_PERMISSIONS, further down.
     * The two are distinct keys in the same facility.
     */
    public static final ResourceID VIEWER_READ_PERMISSIONS =
            new ResourceID(FACILITY, "VIEWER_READ_PERMISSIONS");
    public static final ResourceID VIEWER_NO_CSI_ACCESS =
            new ResourceID(FACILITY, "VIEWER_NO_CSI_ACCESS");

    /***** Upload *****/

    public static final ResourceID UPLOADFILE_CONTENT_TYPE_MSG1 =
            new ResourceID(FACILITY, "UPLOADFILE_CONTENT_TYPE_MSG1");
    /**
     * The numeric suffix is part of the key string itself. Across this UPLOADFILE_ series it runs
     * from MSG1 through MSG17, then MSG0, MSG0, MSG20 and MSG21, so field order does not follow
     * the suffixes.
     */
    public static final ResourceID UPLOADFILE_CONTENT_LENGTH_MSG2 =
            new ResourceID(FACILITY, "UPLOADFILE_CONTENT_LENGTH_MSG2");
    public static final ResourceID UPLOADFILE_ARITHMETIC_MSG3 =
            new ResourceID(FACILITY, "UPLOADFILE_ARITHMETIC_MSG3");
    public static final ResourceID UPLOADFILE_EGREP_MSG4 =
            new ResourceID(FACILITY, "UPLOADFILE_EGREP_MSG4");
    public static final ResourceID UPLOADFILE_MISSING_SR_NO_MSG5 =
            new ResourceID(FACILITY, "UPLOADFILE_MISSING_SR_NO_MSG5");
    public static final ResourceID UPLOADFILE_TOKEN_FILE_MSG6 =
            new ResourceID(FACILITY, "UPLOADFILE_TOKEN_FILE_MSG6");
    public static final ResourceID UPLOADFILE_PARSE_MSG7 =
            new ResourceID(FACILITY, "UPLOADFILE_PARSE_MSG7");
    public static final ResourceID UPLOADFILE_EXTRACT_MSG8 =
            new ResourceID(FACILITY, "UPLOADFILE_EXTRACT_MSG8");
    public static final ResourceID UPLOADFILE_README_MSG9 =
            new ResourceID(FACILITY, "UPLOADFILE_README_MSG9");
    public static final ResourceID UPLOADFILE_SR_NO_MSG10 =
            new ResourceID(FACILITY, "UPLOADFILE_SR_NO_MSG10");
    public static final ResourceID UPLOADFILE_FILE_NAME_MSG11 =
            new ResourceID(FACILITY, "UPLOADFILE_FILE_NAME_MSG11");
    public static final ResourceID UPLOADFILE_READ_RAW_MSG12 =
            new ResourceID(FACILITY, "UPLOADFILE_READ_RAW_MSG12");
    public static final ResourceID UPLOADFILE_EXTRACT_FILE_MSG13 =
            new ResourceID(FACILITY, "UPLOADFILE_EXTRACT_FILE_MSG13");
    public static final ResourceID UPLOADFILE_FUP_MSG14 =
            new ResourceID(FACILITY, "UPLOADFILE_FUP_MSG14");
    public static final ResourceID UPLOADFILE_IOEXCEPTION_MSG15 =
            new ResourceID(FACILITY, "UPLOADFILE_IOEXCEPTION_MSG15");
    public static final ResourceID UPLOADFILE_EXCEPTION_MSG16 =
            new ResourceID(FACILITY, "UPLOADFILE_EXCEPTION_MSG16");
    public static final ResourceID UPLOADFILE_CLIENT_MSG17 =
            new ResourceID(FACILITY, "UPLOADFILE_CLIENT_MSG17");
    /**
     * UPLOADFILE_SUCCESS_MSG0 and UPLOADFILE_SUCCESS_CRM_MSG0 share the MSG0 suffix but differ
     * earlier in the key, so they remain two distinct ResourceIDs.
     */
    public static final ResourceID UPLOADFILE_SUCCESS_MSG0 =
            new ResourceID(FACILITY, "UPLOADFILE_SUCCESS_MSG0");
    public static final ResourceID UPLOADFILE_SUCCESS_CRM_MSG0 =
            new ResourceID(FACILITY, "UPLOADFILE_SUCCESS_CRM_MSG0");
    public static final ResourceID UPLOADFILE_VALIDATE_EMAIL_MSG20 =
            new ResourceID(FACILITY, "UPLOADFILE_VALIDATE_EMAIL_MSG20");
    public static final ResourceID UPLOADFILE_NO_EMAIL_MSG21 =
            new ResourceID(FACILITY, "UPLOADFILE_NO_EMAIL_MSG21");
    /**
     * The UPLOAD_ series starts its suffixes over at MSG1. UPLOAD_VALIDATE_SESSION_MSG1 and
     * UPLOADFILE_CONTENT_TYPE_MSG1 are kept apart only by the UPLOAD_ versus UPLOADFILE_ prefix.
     */
    public static final ResourceID UPLOAD_VALIDATE_SESSION_MSG1 =
            new ResourceID(FACILITY, "UPLOAD_VALIDATE_SESSION_MSG1");
    /**
     * UPLOAD_VALIDATE_EMAIL and UPLOAD_VALIDATE_CSI carry no suffix, unlike their neighbours. The
     * key is exactly what the string says, with or without a number.
     */
    public static final ResourceID UPLOAD_VALIDATE_EMAIL =
            new ResourceID(FACILITY, "UPLOAD_VALIDATE_EMAIL");
    public static final ResourceID UPLOAD_VALIDATE_CSI =
            new ResourceID(FACILITY, "UPLOAD_VALIDATE_CSI");
    public static final ResourceID UPLOAD_PARAMETERS_MSG2 =
            new ResourceID(FACILITY, "UPLOAD_PARAMETERS_MSG2");
    public static final ResourceID UPLOAD_IOEXCEPTION_MSG3 =
            new ResourceID(FACILITY, "UPLOAD_IOEXCEPTION_MSG3");
    public static final ResourceID UPLOAD_EXCEPTION_MSG4 =
            new ResourceID(FACILITY, "UPLOAD_EXCEPTION_MSG4");
    public static final ResourceID UPLOAD_DIRECTORY_MSG5 =
            new ResourceID(FACILITY, "UPLOAD_DIRECTORY_MSG5");
    /**
     * UPLOAD_SUCCESS_MSG0 is a third MSG0 key alongside the two UPLOADFILE_ ones, and the prefix
     * again keeps them distinct.
     */
    public static final ResourceID UPLOAD_SUCCESS_MSG0 =
            new ResourceID(FACILITY, "UPLOAD_SUCCESS_MSG0");
    /**
     * From here the upload keys drop numeric suffixes entirely, and
     * GET_UPLOAD_STATUS_PARAMETERS_MSG ends in MSG with no number.
     */
    public static final ResourceID UPLOAD_DELETE_FILE_FAILURE =
            new ResourceID(FACILITY, "UPLOAD_DELETE_FILE_FAILURE");
    public static final ResourceID UPLOAD_DELETE_FILE_SUCCESS =
            new ResourceID(FACILITY, "UPLOAD_DELETE_FILE_SUCCESS");
    public static final ResourceID UPLOAD_WRITE_PERMISSIONS =
            new ResourceID(FACILITY, "UPLOAD_WRITE_PERMISSIONS");
    public static final ResourceID GET_UPLOAD_STATUS_PARAMETERS_MSG =
            new ResourceID(FACILITY, "GET_UPLOAD_STATUS_PARAMETERS_MSG");
    public static final ResourceID UPLOAD_SR_SECURITY_ERROR =
            new ResourceID(FACILITY, "UPLOAD_SR_SECURITY_ERROR");
    public static final ResourceID UPLOAD_USAGE_ERROR =
            new ResourceID(FACILITY, "UPLOAD_USAGE_ERROR");
    public static final ResourceID UPLOAD_CANNOT_GET_SR =
            new ResourceID(FACILITY, "UPLOAD_CANNOT_GET_SR");
    public static final ResourceID UPLOAD_INVALID_CSI =
            new ResourceID(FACILITY, "UPLOAD_INVALID_CSI");
    /**
     * The UPLOAD_INVALID_ keys come one per case: the CSI, the CRMOD SR and three kinds of
     * session. Each case therefore has its own key rather than a shared one.
     */
    public static final ResourceID UPLOAD_INVALID_CRMOD_SR =
            new ResourceID(FACILITY, "UPLOAD_INVALID_CRMOD_SR");
    public static final ResourceID UPLOAD_INVALID_GUIDED_RES_SESSION =
            new ResourceID(FACILITY, "UPLOAD_INVALID_GUIDED_RES_SESSION");
    public static final ResourceID UPLOAD_INVALID_RFC_SESSION =
            new ResourceID(FACILITY, "UPLOAD_INVALID_RFC_SESSION");
    public static final ResourceID UPLOAD_INVALID_DOCMGMT_SESSION =
            new ResourceID(FACILITY, "UPLOAD_INVALID_DOCMGMT_SESSION");
    public static final ResourceID UPLOAD_DIRECTORY_CHMOD_ERROR =
            new ResourceID(FACILITY, "UPLOAD_DIRECTORY_CHMOD_ERROR");

    /*****SR Draft****/

    public static final ResourceID SR_DRAFT_PROCESS =
            new ResourceID(FACILITY, "SR_DRAFT_PROCESS");
    /**
     * The key repeats the field's spelling, SR_SUBMITT_PROCESS, exactly, as every key here repeats
     * its field name.
     */
    public static final ResourceID SR_SUBMITT_PROCESS =
            new ResourceID(FACILITY, "SR_SUBMITT_PROCESS");
    /**
     * SR_DRAFT_INTERNAL_ERROR and SR_DRAFT_INTERNAL_SUBMIT_ERROR, at the end of the interface, are
     * separate keys. A draft error and a submit error in the draft group therefore stay distinct.
     */
    public static final ResourceID SR_DRAFT_INTERNAL_ERROR =
            new ResourceID(FACILITY, "SR_DRAFT_INTERNAL_ERROR");
    public static final ResourceID SR_ERROR_MESSAGE =
            new ResourceID(FACILITY, "SR_ERROR_MESSAGE");
    public static final ResourceID SR_CANNOT_QUERY_HW_SR =
            new ResourceID(FACILITY, "SR_CANNOT_QUERY_HW_SR");
    public static final ResourceID SR_CANNOT_CREATE_OR_UPDATE_HW_SR =
            new ResourceID(FACILITY, "SR_CANNOT_CREATE_OR_UPDATE_HW_SR");
    public static final ResourceID SR_CANNOT_QUERY_SERIAL_NUMBER =
            new ResourceID(FACILITY, "SR_CANNOT_QUERY_SERIAL_NUMBER");
    public static final ResourceID SR_COULD_NOT_QUERY_SR =
            new ResourceID(FACILITY, "SR_COULD_NOT_QUERY_SR");
    public static final ResourceID SR_ALREADY_SUBMITTED =
            new ResourceID(FACILITY, "SR_ALREADY_SUBMITTED");
    public static final ResourceID SR_MODID_ERROR_MESSAGE =
            new ResourceID(FACILITY, "SR_MODID_ERROR_MESSAGE");
    public static final ResourceID SR_CLOSEDSR_ERROR_MESSAGE =
            new ResourceID(FACILITY, "SR_CLOSEDSR_ERROR_MESSAGE");
    /**
     * Contact keys come in per-role sets for primary, alternate and end customer. Each role has
     * UPDATE and EDITED forms, only the alternate and end customer roles have DELETED, and end
     * customer alone has an extra ACCESS_TYPE_EDITED key.
     */
    public static final ResourceID SR_PRIMARY_CONTACT_UPDATE =
            new ResourceID(FACILITY, "SR_PRIMARY_CONTACT_UPDATE");
    public static final ResourceID SR_PRIMARY_CONTACT_EDITED =
            new ResourceID(FACILITY, "SR_PRIMARY_CONTACT_EDITED");
    public static final ResourceID SR_ALTERNATE_CONTACT_UPDATE =
            new ResourceID(FACILITY, "SR_ALTERNATE_CONTACT_UPDATE");
    public static final ResourceID SR_ALTERNATE_CONTACT_EDITED =
            new ResourceID(FACILITY, "SR_ALTERNATE_CONTACT_EDITED");
    public static final ResourceID SR_ALTERNATE_CONTACT_DELETED =
            new ResourceID(FACILITY, "SR_ALTERNATE_CONTACT_DELETED");
    public static final ResourceID SR_END_CUSTOMER_CONTACT_UPDATE =
            new ResourceID(FACILITY, "SR_END_CUSTOMER_CONTACT_UPDATE");
    public static final ResourceID SR_END_CUSTOMER_CONTACT_EDITED =
            new ResourceID(FACILITY, "SR_END_CUSTOMER_CONTACT_EDITED");
    public static final ResourceID SR_END_CUSTOMER_ACCESS_TYPE_EDITED =
            new ResourceID(FACILITY, "SR_END_CUSTOMER_ACCESS_TYPE_EDITED");
    public static final ResourceID SR_END_CUSTOMER_CONTACT_DELETED =
            new ResourceID(FACILITY, "SR_END_CUSTOMER_CONTACT_DELETED");
    /**
     * SR_ERROR_NONTECH_MESSAGE is the general key, and the CREATE, UPDATE and VIEW variants
     * follow. Each is its own ResourceID, and nothing in this interface links the variants to the
     * general key.
     */
    public static final ResourceID SR_ERROR_NONTECH_MESSAGE =
            new ResourceID(FACILITY, "SR_ERROR_NONTECH_MESSAGE");
    public static final ResourceID SR_ERROR_NONTECH_CREATE_MESSAGE =
            new ResourceID(FACILITY, "SR_ERROR_NONTECH_CREATE_MESSAGE");
    public static final ResourceID SR_ERROR_NONTECH_UPDATE_MESSAGE =
            new ResourceID(FACILITY, "SR_ERROR_NONTECH_UPDATE_MESSAGE");
    public static final ResourceID SR_ERROR_NONTECH_VIEW_MESSAGE =
            new ResourceID(FACILITY, "SR_ERROR_NONTECH_VIEW_MESSAGE");
    public static final ResourceID SR_PROCESS_ERROR_MESSAGE =
            new ResourceID(FACILITY, "SR_PROCESS_ERROR_MESSAGE");
    /**
     * BUG_ERROR_MESSAGE lacks the SR_ prefix of its neighbours but is still built with the SR
     * FACILITY, so it belongs to this facility.
     */
    public static final ResourceID BUG_ERROR_MESSAGE =
            new ResourceID(FACILITY, "BUG_ERROR_MESSAGE");
    public static final ResourceID SR_PROBLEM_DESCRIPTION =
            new ResourceID(FACILITY, "SR_PROBLEM_DESCRIPTION");
    /**
     * Seven SR_AUTO_APPROVAL_ keys follow, from FLAG_IS_FALSE through NO_REG_INFO.
     * SR_AUTO_APPROVAL_CALL_FAILURE and SR_AUTO_APPROVAL_FAILED are separate keys despite their
     * similar names.
     */
    public static final ResourceID SR_AUTO_APPROVAL_FLAG_IS_FALSE =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_FLAG_IS_FALSE");
    public static final ResourceID SR_AUTO_APPROVAL_CALL_FAILURE =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_CALL_FAILURE");
    public static final ResourceID SR_AUTO_APPROVAL_BAD_DERIVED_STATUS =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_BAD_DERIVED_STATUS");
    public static final ResourceID SR_AUTO_APPROVAL_DEFAULT_CREATE_SR =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_DEFAULT_CREATE_SR");
    public static final ResourceID SR_AUTO_APPROVAL_AUTO_REG =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_AUTO_REG");
    public static final ResourceID SR_AUTO_APPROVAL_FAILED =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_FAILED");
    public static final ResourceID SR_AUTO_APPROVAL_NO_REG_INFO =
            new ResourceID(FACILITY, "SR_AUTO_APPROVAL_NO_REG_INFO");
    /**
     * This is the last constant, and new SR keys can go after it. Each field stands alone, so
     * adding or moving one changes no existing key.
     */
    public static final ResourceID SR_DRAFT_INTERNAL_SUBMIT_ERROR =
            new ResourceID(FACILITY, "SR_DRAFT_INTERNAL_SUBMIT_ERROR");
}
