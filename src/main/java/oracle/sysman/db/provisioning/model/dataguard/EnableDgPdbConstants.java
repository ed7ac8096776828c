/*
 * Holds the shared string keys for the enable-Data-Guard-for-PDB procedure. Most are the names of
 * job variables and target lists that the steps read through getVariableValueAsString or
 * getTargetList. The rest are job-log decorations, a credential set name and fixed values. The
 * private constructor keeps the class from being instantiated.
 */
package oracle.sysman.db.provisioning.model.dataguard;

public class EnableDgPdbConstants {

	// Constants corresponding to the input param variables

	// Add or enable Data Guard for PDBs
	public static final String PRIMARY_CDB_TARGET_NAME         = "PRIMARY_CDB_TARGET_NAME";
	public static final String PRIMARY_CDB_TARGET_TYPE         = "PRIMARY_CDB_TARGET_TYPE";
	public static final String DB_VERSION                      = "DB_VERSION";
	public static final String PRIMARY_HOST_NAME               = "PRIMARY_HOST_NAME";
	public static final String PDB_TARGET_NAME                 = "PDB_TARGET_NAME";
	public static final String PDB_NAME                        = "PDB_NAME";
	public static final String PRIMARY_CDB_CONNECT_DESC        = "PRIMARY_CDB_CONNECT_DESC";
	/**
	 * Read by EnableDgPdbPostProc, which multiplies the value by 1024 and appends M to form the
	 * tempfile size.
	 */
	public static final String PRIMARY_TEMP_FILE_SIZE          = "PRIMARY_TEMP_FILE_SIZE";
	public static final String STANDBY_CDB_TARGET_NAME         = "STANDBY_CDB_TARGET_NAME";
	public static final String STANDBY_CDB_TARGET_TYPE         = "STANDBY_CDB_TARGET_TYPE";
	/**
	 * Unlike STANDBY_CDB_TARGET_NAME, this key and STANDBY_CDB_TYPE are read by EnableDgPdbVerify,
	 * which narrows its sync check to one standby only when both are set.
	 */
	public static final String STANDBY_CDB_TARGET              = "STANDBY_CDB_TARGET";
	public static final String STANDBY_CDB_TYPE                = "STANDBY_CDB_TYPE";
	public static final String STANDBY_CDB_SID                 = "STANDBY_CDB_SID";
	public static final String STANDBY_CDB_NAME                = "STANDBY_CDB_NAME";
	/**
	 * The lookup key is the string STANDBY_WORK_DIR, not the constant's name; EnableDgPdbVerify
	 * removes the directory this variable holds from each standby host.
	 */
	public static final String WORK_DIR                        = "STANDBY_WORK_DIR";
	public static final String IS_ACTIVE_DATAGUARD             = "IS_ACTIVE_DATAGUARD";
	public static final String ORACLE_HOME_LOC                 = "ORACLE_HOME_LOC";
	public static final String IS_STANDBY_USES_OMF             = "IS_STANDBY_USES_OMF";
	public static final String PDB_DEFAULT_STORAGE_LOC         = "PDB_DEFAULT_STORAGE_LOC";

	// Constants corresponding to text used for writing job logs.

	public static final String LINE_START                      = "\n\t===========   ";
	/**
	 * Paired with LINE_START around step headings in the job log, so a heading such as Perform
	 * Cleanup is written on its own line between two runs of equals signs.
	 */
	public static final String LINE_END                        = "   ===========\n";
	// Input param value that gets assigned with the list of standby target DBs while prerequisite check.

	public static final String STANDBY_REF_CDB_TARGETLIST      = "standbyRefCdbListForEnableDg";
	public static final String STANDBY_CDB_CRED_USAGE          = "standby_database_creds";
	public static final String STANDBY_HOST_CRED_USAGE          = "standby_host_creds";
	/**
	 * EnableDgPdbVerify merges this list with STANDBY_REF_CDB_TARGETLIST to get the standbys whose
	 * work directories are removed.
	 */
	public static final String STANDBY_CDB_TARGETLIST          = "standbyCdbListForEnableDg";
	public static final String PRIMARY_CDB_CRED_REF            = "PRIMARY_CDB_CRED_REF";
	public static final String PRIMARY_HOST_CRED_REF           = "PRIMARY_HOST_CRED_REF";
	public static final String STANDBY_CDB_CRED_REF            = "STANDBY_CDB_CRED_REF";
	/**
	 * Key of the named database credential that EnableDgPdbPostProc resolves against the standby
	 * CDB together with DB_CRED_SET_TYPE.
	 */
	public static final String STANDBY_CDB_CRED                = "STANDBY_CDB_CRED";
	public static final String STANDBY_HOST_CRED_REF           = "STANDBY_HOST_CRED_REF";
	/**
	 * Key of the named host credential that the cleanup in EnableDgPdbVerify uses for each standby
	 * host.
	 */
	public static final String STANDBY_HOST_CRED               = "STANDBY_HOST_CRED";
	public static final String STANDBY_CDB_REF_NAME            = "STANDBY_CDB_REF_NAME";
	public static final String STANDBY_CDB_REF_TYPE            = "STANDBY_CDB_REF_TYPE";
	public static final String STANDBY_CDB_REF_HOST_NAME       = "STANDBY_CDB_REF_HOST_NAME";
	public static final String STANDBY_CDB_REF_VERSION         = "STANDBY_CDB_REF_VERSION";
	public static final String STANDBY_CDB_REF_CONNECT_DESC    = "STANDBY_CDB_REF_CONNECT_DESC";
	public static final String IS_TDE_ENABLED                  = "IS_TDE_ENABLED";
	public static final String IS_REMOTE_TRF_WALLET_REQD       = "IS_REMOTE_TRF_WALLET_REQD";
	public static final String WALLET_TRANSFER_CONFIG_DATA     = "WALLET_TRANSFER_CONFIG_DATA";
	/**
	 * Credential set name passed to getCredentialReference for both standby credential lookups in
	 * EnableDgPdbPostProc.
	 */
	public static final String DB_CRED_SET_TYPE                = "DBCredsSYSDBA";
	public static final String DB_12_1_0_2_BASE_VERSION        = "12.1.0.2.0";
	public static final String DB_12_2_BASE_VERSION            = "12.2.0.0.0";
	public static final String DEFAULT_ROLE                    = "Unknown";
	public static final String STANDBY_CLAUSE_USED_FOR_PDB     = "STANDBY_CLAUSE_USED_FOR_PDB";
	public static final String DG_NORMAL                       = "Normal";

	private EnableDgPdbConstants() {
	}
}
