/*
 * String keys for procedure variables used by the SPA migration steps. Each constant's value is
 * its own name, and a step reads a variable by passing the constant, as MigrationCommonComputeStep
 * does with DATABASE_CREDENTIAL.
 */
package oracle.sysman.db.migration.model.spa.func;

public class SpaProcedureVariables {
	/** Source target/fromTarget reference */
	public static final String SOURCE_TARGET = "SOURCE_TARGET";
	public static final String SOURCE_TARGET_TYPE = "SOURCE_TARGET_TYPE";
	public static final String CREATE_STS = "CREATE_STS";
	public static final String USE_PREFERRED_STS = "USE_PREFERRED_STS";
	public static final String STS_NAME = "STS_NAME";
	public static final String STS_OWNER = "STS_OWNER";
	public static final String OLD_STS_OWNER = "OLD_STS_OWNER";
	public static final String STS_DESC = "STS_DESC";
	public static final String AWR_BASELINE_DAYS = "AWR_BASELINE_DAYS";

	/** Source database credential */
	public static final String DATABASE_CREDENTIAL = "DATABASE_CREDENTIAL";
	public static final String UNIQUE_TIMESTAMP = "UNIQUE_TIMESTAMP";
	/** Destination target/toTarget reference */
	public static final String DEST_TARGET = "DEST_TARGET";
	public static final String DEST_TARGET_TYPE = "DEST_TARGET_TYPE";
	public static final String STAGING_TABLE_NAME = "STAGING_TABLE_NAME";
	public static final String STAGING_TABLE_OWNER = "STAGING_TABLE_OWNER";
	public static final String SCHEMAS = "SCHEMAS";
	public static final String FULL_MODE_USER_SCHEMAS = "FULL_MODE_USER_SCHEMAS";
	public static final String SPA_TASK = "SPA_TASK";

	public static final String TRIAL_SOURCE_NAME = "TRIAL_SOURCE_NAME";
	public static final String TRIAL_DEST_NAME = "TRIAL_DEST_NAME";
	public static final String COMPARE_EXEC_NAME = "COMPARE_EXEC_NAME";

	/**
	 * These keys are distinct from TRIAL_DEST_NAME and COMPARE_EXEC_NAME, so each pair can hold
	 * different values.
	 */
	public static final String TRIAL_DEST_NAME_NO_INDEXES = "TRIAL_DEST_NAME_NO_INDEXES";
	public static final String COMPARE_EXEC_NAME_NO_INDEXES = "COMPARE_EXEC_NAME_NO_INDEXES";

	public static final String METRIC = "METRIC";
	public static final String PER_SQL_TIME_LIMIT = "PER_SQL_TIME_LIMIT";

	public static final String STS_NAME_REMAPPED = "STS_NAME_REMAPPED";
}
