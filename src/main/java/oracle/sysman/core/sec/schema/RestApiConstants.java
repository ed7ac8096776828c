/*
 * Shared constants for the Ask EM REST layer: HTTP status codes, user messages, header names, SQL
 * for the single ASK_EM row of EM_OCI_CRED_REGION and its history table, job definitions,
 * privilege names and check-privilege error codes. It contains only static final values and no
 * behavior. Some status constants share a number, so a code cannot be mapped back to a single
 * constant.
 */
package oracle.sysman.core.sec.schema;

public class RestApiConstants {
    // HTTP Response Codes
    public static final Integer RESP_CODE_SUCCESS = 200;
    public static final Integer RESP_CODE_CREATE_SUCCESS = 201;
    public static final Integer RESP_CODE_DEL_ASYNC = 202;
    public static final Integer RESP_CODE_DEL_SYNC = 204;
    public static final Integer RESP_CODE_INVALID_INPUT = 400;
    /**
     * Same value as RESP_CODE_INVALID_INPUT, so a client cannot tell the two apart from the status
     * code alone.
     */
    public static final Integer RESP_CODE_MISSING_PREREQUISITE = 400;
    public static final Integer RESP_CODE_INSUFFICIENT_PRIV = 403;
    public static final Integer RESP_CODE_RESOURCE_NOT_FOUND = 404;
    public static final Integer RESP_CODE_DUPLICATE_RESOURCE = 409;
    /**
     * Shares 409 with RESP_CODE_DUPLICATE_RESOURCE.
     */
    public static final Integer RESP_CODE_INCORRECT_STATE = 409;
    public static final Integer RESP_CODE_INTERNAL_SERVER_ERROR = 500;

    //Error messages
    public static final String SAVE_REGION_ERROR = "Error while saving region details for Named Credentials. Check OMS logs for details";
    /**
     * Used as a success message even though it sits under the error-message heading.
     */
    public static final String SAVE_REGION_SUCCESS = "Region details for the selected Named Credentials are saved.";
    public static final String AUDIT_PROP_ERROR = "Error while checking properties in audit operation, input empty or incomplete.";
    public static final String AUDIT_PROC_ERROR = "Error during execution of audit operation... ";
    public static final String ENABLE_AUDIT_PROP_ERROR = "Error while checking properties in enable audit operation, input empty or incomplete.";
    public static final String ENABLE_AUDIT_PROC_ERROR = "Error during execution of enable audit operation... ";
    public static final String GET_AUDIT_PROC_ERROR = "Error during execution of get audit status... ";
    public static final String GET_OCI_REGION_LIST_ERROR = "Error while getting OCI region list. Check OMS logs for details";
    public static final String ASKEM_LOG_PROP_ERROR = "Error while checking properties in log operation, input empty or incomplete.";
    public static final String ASKEM_LOG_PROC_ERROR = "Error during log operatio executionn...";



    //Headers
    public static final String OCI_CREDENTIAL_GUID_HEADER = "OCI_CREDENTIAL_GUID";
    /**
     * The value is the literal header name REGION, not a region value.
     */
    public static final String REGION_HEADER = "REGION";

    //SQL statements
    public static final String SAVE_REGION_CRED_EXISTS = "SELECT COUNT(1) COUNT FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'";
    /**
     * Reads the credential guid of the current ASK_EM row before it is replaced.
     */
    public static final String SAVE_REGION_OLD_CRED_GUID = "SELECT CREDENTIAL_GUID FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'";
    /**
     * Copies the current ASK_EM row into the history table, keeping its original
     * LAST_UPDATED_TIMESTAMP.
     */
    public static final String SAVE_REGION_INSERT_INTO_HIST = "INSERT INTO EM_OCI_CRED_REGION_HIST \n" +
            "    SELECT FEATURE_NAME, CREDENTIAL_GUID, OPSI_REGION, UPDATED_BY, LAST_UPDATED_TIMESTAMP \n" +
            "    FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'";
    /**
     * The same copy as SAVE_REGION_INSERT_INTO_HIST, except LAST_UPDATED_TIMESTAMP is shifted one
     * second later. For example, 10:00:00 is stored as 10:00:01.
     */
    public static final String SAVE_REGION_INSERT_INTO_HIST_PK = "INSERT INTO EM_OCI_CRED_REGION_HIST \n" +
            "    SELECT FEATURE_NAME, CREDENTIAL_GUID, OPSI_REGION, UPDATED_BY, LAST_UPDATED_TIMESTAMP + INTERVAL '1' SECOND\n" +
            "    FROM EM_OCI_CRED_REGION WHERE FEATURE_NAME = 'ASK_EM'";
    /**
     * Binds in order: the credential guid as a hex string, the region, the updating user, then the
     * timestamp. When SAVE_REGION_CRED_EXISTS returns 0, this update matches no row.
     */
    public static final String SAVE_REGION_UPDATE_REGION = "UPDATE EM_OCI_CRED_REGION\n" +
            "    SET CREDENTIAL_GUID = hextoraw(?), OPSI_REGION = ?, UPDATED_BY = ?, LAST_UPDATED_TIMESTAMP = ?\n" +
            "    WHERE FEATURE_NAME = 'ASK_EM'";
    /**
     * The feature name is fixed to 'ASK_EM'; the four binds follow the same order as
     * SAVE_REGION_UPDATE_REGION.
     */
    public static final String SAVE_REGION_INSERT_REGION = "INSERT INTO EM_OCI_CRED_REGION VALUES('ASK_EM',hextoraw(?),?,?,?)";

    /**
     * Returns operation_audit for the active operation row named ASKEM_ASSISTANT; no row comes
     * back if that operation is inactive.
     */
    public static final String GET_AUDIT_STATUS_SQL = "SELECT operation_audit FROM MGMT_OPERATIONS_MASTER WHERE operation_name " +
            "NOT IN ('AUDIT_SETTINGS','AUDIT_EXPORT_SETTINGS')   AND is_active = 1   AND OPERATION_NAME = 'ASKEM_ASSISTANT' ";

    //Job params for grant cred access job
    public static final String JOB_NAME_GRANT_CRED_ACCESS_ASKEM = "GRANTCREDACCESS_ASKEM";
    public static final String JOB_TYPE_GRANT_CRED_ACCESS_ASKEM = "GrantCredAccessToAskEMUsers";
    public static final String JOB_DESC_GRANT_CRED_ACCESS_ASKEM = "Grants View access to the saved Named Credentials to Ask EM Users";
    /**
     * Ends with "Exec Id: " so that an execution id can be appended to it.
     */
    public static final String GRANT_CRED_ACCESS_SUCCESS = "Job has been submitted to grant View Credential access to the saved Named Credentials for Ask EM users. Job type: " + JOB_TYPE_GRANT_CRED_ACCESS_ASKEM + ", Exec Id: ";

    //Job params for revoke old cred access job
    public static final String JOB_NAME_REVOKE_CRED_ACCESS_ASKEM = "REVOKEOLDCREDACCESS_ASKEM";
    public static final String JOB_TYPE_REVOKE_CRED_ACCESS_ASKEM = "RevokeOldCredAccessAskEMUsers";
    public static final String JOB_DESC_REVOKE_CRED_ACCESS_ASKEM = "Revokes View access to the old Named Credentials from Ask EM Users";
    /**
     * Like the grant message, this ends with "Exec Id: " so that an execution id can be appended.
     */
    public static final String REVOKE_CRED_ACCESS_SUCCESS = "Job has been submitted to revoke View Credential access to previous Named Credentials for Ask EM users. Job type: " + JOB_TYPE_REVOKE_CRED_ACCESS_ASKEM + ", Exec Id: ";

    //Job Param definitions
    public static final String JOB_PARAM_OLD_CRED_GUID = "oldCredGuid";

    //Ask EM privs
    public static final String ASK_EM_SEC_CLASS = "ASKEM_ASSISTANT";
    /**
     * Same string as AskEMLogProperties.OperationName.ASKEM_TELEMETRY.
     */
    public static final String ASK_EM_TELEMETRY_PRIV = "ASKEM_TELEMETRY";
    public static final String ASK_EM_DOC_PRIV = "ASKEM_DOCUMENTATION";

    //Counts Ask EM users that have no access grant on the saved Named Credentials
    public static final String PRE_CHECK_GRANT_JOB_SQL  = "with users_with_direct_privs as\n" +
            "    (select user_name from mgmt_created_users ud,EM_PRIV_GRANTS pg\n" +
            "    where ud.USER_ID = pg.grantee_id\n" +
            "    and pg.priv_name in ('SUPER_USER','ASKEM_DOCUMENTATION','ASKEM_TELEMETRY')\n" +
            "    and pg.grantee_type = 0\n" +
            "    and system_user<>4),\n" +
            "    users_with_direct_privs_roles as\n" +
            "    (select rg.grantee user_name\n" +
            "    from mgmt_priv_grants mpg, mgmt_role_grants rg, mgmt_flat_role_grants fr\n" +
            "    where mpg.priv_name in ('ASKEM_DOCUMENTATION','ASKEM_TELEMETRY')\n" +
            "    and mpg.grantee_is_role = 1\n" +
            "    and rg.grantee_is_role = 0\n" +
            "    and fr.role_grantee(+) = rg.role_name\n" +
            "    and (mpg.grantee = rg.role_name or mpg.grantee = fr.role_name)),\n" +
            "    users_with_flat_privs_of_all_roles as\n" +
            "    (select rg.grantee user_name\n" +
            "    from mgmt_priv_grants mpg, mgmt_role_grants rg, mgmt_flat_role_grants fr, mgmt_priv_includes priv_incl\n" +
            "    where priv_incl.ipriv_name in ('ASKEM_DOCUMENTATION','ASKEM_TELEMETRY')\n" +
            "    and mpg.priv_name = priv_incl.priv_name\n" +
            "    and mpg.grantee_is_role = 1\n" +
            "    and rg.grantee_is_role = 0\n" +
            "    and fr.role_grantee(+) = rg.role_name\n" +
            "    and (mpg.grantee = rg.role_name or mpg.grantee = fr.role_name))\n" +
            "    select count(*) from\n" +
            "    (select user_name\n" +
            "    from\n" +
            "    (select user_name from users_with_direct_privs\n" +
            "    UNION\n" +
            "    select user_name from users_with_direct_privs_roles\n" +
            "    UNION\n" +
            "    select user_name from users_with_flat_privs_of_all_roles)\n" +
            "    MINUS\n" +
            "    select grantee from mgmt_priv_grants mpg, em_oci_cred_region sr\n" +
            "    where mpg.guid = sr.credential_guid\n" +
            "    and PRIV_NAME in ('GET_CREDENTIAL','FULL_CREDENTIAL','EDIT_CREDENTIAL'))";

    //Error codes for check-priv API
    public static final String CHK_PRIV_NO_PRIV_ERROR_CODE = "ERROR_ROLE_PRIV_MISSING";
    /**
     * Reports that the saved credentials exist but the user has no access grant on them.
     */
    public static final String CHK_PRIV_NO_CRED_ACCESS_ERROR_CODE = "ERROR_CRED_ACCESS_MISSING";
    public static final String CHK_PRIV_NO_CRED_SET_ERROR_CODE = "ERROR_CRED_NOT_SETUP";


}
