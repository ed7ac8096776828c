/*
 * Holds string constants for the migration model: internal property keys for readiness checks and
 * the pre- and post-migration report parameters, labels for readiness result statuses, and keys
 * that name the source and destination database and host targets and their credentials. There is
 * no logic, only constants.
 */
package oracle.sysman.db.migration.model.dp.constants;

public class MwbConstants {
	// Internal property keys
	public static final String RUN_MIGRATION_READINESS_CHECK = "RUN_MIGRATION_READINESS_CHECK";
	
	public static final String REVIEW_MIGRATION_READINESS = "REVIEW_MIGRATION_READINESS";
	
	public static final String RUN_POST_MIGRATION_ANALYSIS = "RUN_POST_MIGRATION_ANALYSIS";
	
	public static final String MIGRATION_READINESS_CHECK_CONFIG_DATA = "MIGRATION_READINESS_CHECK_CONFIG_DATA";
	
	/**
	 * The value differs from the name: MIGRATION_READINESS_CHECK_DP_NAME holds
	 * "MIGRATION_READINESS_CHECK_DP", so callers need the constant, not a string built from its
	 * name.
	 */
	public static final String MIGRATION_READINESS_CHECK_DP_NAME = "MIGRATION_READINESS_CHECK_DP";
	
	/**
	 * Report parameters come as a value key and an _ACCESSORS key, for pre-migration and for
	 * post-migration.
	 */
	public static final String PREMIG_REPORT_LARGE_PARAM_ACCESSORS = "PREMIG_REPORT_LARGE_PARAM_ACCESSORS";
	
	public static final String PREMIG_REPORT_LARGE_PARAM = "PREMIG_REPORT_LARGE_PARAM";
	
	public static final String POSTMIG_REPORT_LARGE_PARAM_ACCESSORS = "POSTMIG_REPORT_LARGE_PARAM_ACCESSORS";
	
	public static final String POSTMIG_REPORT_LARGE_PARAM = "POSTMIG_REPORT_LARGE_PARAM";
	
	
	/**
	 * Readiness status labels; some values contain spaces and differ from their constant names,
	 * for example MIGRATION_READINESS_REVIEW_SUGGESTED holds "REVIEW SUGGESTED".
	 */
	public static final String MIGRATION_READINESS_PASS = "PASS";
	
	public static final String MIGRATION_READINESS_PASSED = "PASSED";
	
	public static final String MIGRATION_READINESS_INFORMATIONAL = "INFORMATIONAL";
	
	public static final String MIGRATION_READINESS_REVIEW_SUGGESTED = "REVIEW SUGGESTED";
	
	public static final String MIGRATION_READINESS_WARNING = "WARNING";
	
	public static final String MIGRATION_READINESS_REVIEW_REQUIRED = "REVIEW REQUIRED";
	
	public static final String MIGRATION_READINESS_BLOCKER = "BLOCKER";
	
	public static final String MIGRATION_READINESS_ACTION_REQUIRED = "ACTION REQUIRED";
	
	public static final String MIGRATION_READINESS_FATAL = "FATAL";
	
	public static final String MIGRATION_READINESS_FAILED = "FAILED";
	
	/**
	 * Keys naming the destination host target and its database and host credentials.
	 */
	public static final String DESTINATION_HOST_TARGET_NAME = "DESTINATION_HOST_TARGET_NAME";

	public static final String DESTINATION_HOST_TARGET_TYPE = "DESTINATION_HOST_TARGET_TYPE";

	public static final String DESTINATION_DATABASE_CREDENTIAL = "DESTINATION_DATABASE_CREDENTIAL";


	public static final String DESTINATION_DATABASE_HOST_CREDENTIAL = "DESTINATION_DATABASE_HOST_CREDENTIAL";
	
	public static final String SOURCE_DB_TARGET_NAME = "SOURCE_DB_TARGET_NAME";

	public static final String SOURCE_DB_TARGET_TYPE = "SOURCE_DB_TARGET_TYPE";

	/**
	 * SOURCE_DATABASE_CREDENTIALS is plural, unlike DESTINATION_DATABASE_CREDENTIAL, so source and
	 * destination keys do not follow one naming pattern.
	 */
	public static final String SOURCE_DATABASE_CREDENTIALS = "SOURCE_DATABASE_CREDENTIALS";

	public static final String SOURCE_DATABASE_HOST_CREDENTIAL = "SOURCE_DATABASE_HOST_CREDENTIAL";
	
	
	public static final String MIGRATED_TABLESPACES = "MIGRATED_TABLESPACES";
}
