/*
 * Shared string constants for archival backups: the path parameter name, the JSON field names of a
 * create request, the allowed restoreUsing values and the dpMetadata keys. The interface extends
 * AmApiConstants, so any implementor also gets those constants.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase.archivalbackup;

import oracle.sysman.am.restfulapi.common.AmApiConstants;

/**
 * Contains archival backup management related query param names, json attributes, query column names etc.
 */
public interface AmArchivalBackupConstants extends AmApiConstants{

    /*************** protectedDB attribute names retrieved from request *****************/
    String QUERY_PROTECTED_DATABASE_UNIQUE_NAME  = "protectedDatabaseUniqueName";
    /**
     * Unlike the query name above, this value has no "protected" prefix and starts with a capital
     * letter.
     */
    String RULE_SEARCH_DATABASE_NAME     = "DatabaseUniqueName";

    /************** JSON attribute names related to archivalBackups input params *************/
    String JSON_BODY_RA_TARGET_NAME        = "raTargetName";
    /**
     * Same text as QUERY_PROTECTED_DATABASE_UNIQUE_NAME, but a separate constant, so editing one
     * does not change the other.
     */
    String JSON_BODY_PROTECTED_DATABASE_UNIQUE_NAME    = "protectedDatabaseUniqueName";
    String JSON_BODY_ATTRIBUTE_SET_NAME       = "attributeSetName";
    String JSON_BODY_RESTORE_USING         = "restoreUsing";
    String JSON_BODY_RESTORE_UNTIL_TIME         = "restoreUntilTime";
    String JSON_BODY_RESTORE_UNTIL_SCN         = "restoreUntilSCN";
    String JSON_BODY_RESTORE_POINT          = "restorePoint";
    String JSON_BODY_KEEP_FOR                = "keepFor";
    // possible values for restoreUsing
    String JSON_USING_RESTORE_POINT                = "RESTORE_POINT";
    String JSON_USING_RESTORE_TIME              = "RESTORE_TIME";
    String JSON_USING_SCN                      = "SCN";
    
    /*************** dpMetadata attribute names *****************/
    String DP_RA_TARGET_NAME         = "raTargetName";
    String DP_DB_TARGET_NAME         = "dbTargetName";
    String DP_DB_TARGET_TYPE         = "dbTargetType";
    String DP_DB_UNIQUE_NAME         = "dbUniqueName";
    String DP_ATTRIBUTE_SET_NAME     = "attributeSetName";
    String DP_RESTORE_UNTIL_TIME     = "restoreUntilTime";
    String DP_KEEP_FOR               = "keepFor";
    String DP_COMPRESSION_ALGORITHM  = "compressionAlgorithm";
    String DP_ENCRYPTION_ALGORITHM   = "encryptionAlgorithm";
    String DP_FORMAT                 = "format";
    String DP_OPERATION_TYPE         = "operationType";
    String DP_EM_USER                = "emUser";
    String DP_COMMENTS               = "comments";
    String DP_RA_USER_GUID           = "raUserGuid";
    String DP_RA_USER_CRED           = "raUserCred";

}
