/*
 * Names the strings used when handling archival-backup requests. These are the protected-database
 * path parameter, a rule-search key, the keys of the JSON request body, three fixed values grouped
 * with restoreUsing, and a set of DP_ keys.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import oracle.sysman.am.restfulapi.common.AmApiConstants;

/*
 * Interface which contains the constants used in handling archival backup requests
 * These constants include request payload attributes, query parameter attributes etc
 * 
 */

public interface AmArchivalBackupConstants extends AmApiConstants {
	// Query Parameters
	public final static String QUERY_PROTECTED_DATABASE_UNIQUE_NAME = "protectedDatabaseUniqueName";
	/**
	 * Spelled without the protected prefix that the query parameter carries.
	 */
	public final static String RULE_SEARCH_DATABASE_NAME = "DatabaseUniqueName";
	// JSON Body Parameters
	public final static String JSON_BODY_RA_TARGET_NAME = "raTargetName";
	/**
	 * Same string as QUERY_PROTECTED_DATABASE_UNIQUE_NAME, used here as a body key.
	 */
	public final static String JSON_BODY_PROTECTED_DATABASE_UNIQUE_NAME = "protectedDatabaseUniqueName";
	public final static String JSON_BODY_PROTECTION_POLICY_NAME = "protectionPolicyName";
	public final static String JSON_BODY_ATTRIBUTE_SET_NAME = "attributeSetName";
	public final static String JSON_BODY_RESTORE_USING = "restoreUsing";
	public final static String JSON_BODY_RESTORE_UNTIL_TIME = "restoreUntilTime";
	public final static String JSON_BODY_RESTORE_UNTIL_SCN = "restoreUntilSCN";
	public final static String JSON_BODY_RESTORE_POINT = "restorePoint";
	public final static String JSON_BODY_KEEP_FOR = "keepFor";
	public final static String JSON_BODY_RESTORE_POINT_NAME_PREFIX = "restorePointNamePrefix";
	/**
	 * These are values, not keys, and are paired by name with the restore point, time and SCN keys
	 * above.
	 */
	public final static String JSON_USING_RESTORE_POINT = "RESTORE_POINT";
	public final static String JSON_USING_RESTORE_TIME = "RESTORE_TIME";
	public final static String JSON_USING_SCN = "SCN";
	/**
	 * Several DP_ keys match JSON_BODY_ keys in spelling (raTargetName, attributeSetName,
	 * restoreUntilTime, keepFor), so both sets resolve to identical strings for those fields.
	 */
	public final static String DP_RA_TARGET_NAME = "raTargetName";
	public final static String DP_DB_TARGET_NAME = "dbTargetName";
	public final static String DP_DB_TARGET_TYPE = "dbTargetType";
	public final static String DP_DB_UNIQUE_NAME = "dbUniqueName";
	public final static String DP_ATTRIBUTE_SET_NAME = "attributeSetName";
	public final static String DP_RESTORE_UNTIL_TIME = "restoreUntilTime";
	public final static String DP_KEEP_FOR = "keepFor";
	public final static String DP_COMPRESSION_ALGORITHM = "compressionAlgorithm";
	public final static String DP_ENCRYPTION_ALGORITHM = "encryptionAlgorithm";
	public final static String DP_FORMAT = "format";
	public final static String DP_OPERATION_TYPE = "operationType";
	public final static String DP_EM_USER = "emUser";
	public final static String DP_COMMENTS = "comments";
	public final static String DP_RA_USER_GUID = "raUserGuid";
	public final static String DP_RA_USER_CRED = "raUserCred";
	
	/**
	 * Even without modifiers this is public static final, as every interface field is.
	 */
	final String QUERY_ARCHIVAL_BACKUP_NAME = "archivalBackupName";
}
