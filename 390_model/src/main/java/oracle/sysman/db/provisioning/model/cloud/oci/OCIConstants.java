/*
 * Holds string keys for OCI and Datapump validation checks and their outcomes. Each constant's
 * value is spelled exactly like its own name. The class is final and has a private constructor, so
 * it serves only as a holder of static constants.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

public final class OCIConstants
{
	/**
	 * The numeric suffix separates different failure variants of the same check. Because each
	 * value repeats its name, the keys stay unique as long as the constant names do.
	 */
	public static final String OCI_NAMESPACE_VALIDATION_FAILED_1 = "OCI_NAMESPACE_VALIDATION_FAILED_1";
	public static final String OCI_NAMESPACE_VALIDATION_FAILED_2 = "OCI_NAMESPACE_VALIDATION_FAILED_2";
	public static final String OCI_BUCKET_VALIDATION_FAILED_1 = "OCI_BUCKET_VALIDATION_FAILED_1";
	public static final String OCI_BUCKET_VALIDATION_FAILED_2 = "OCI_BUCKET_VALIDATION_FAILED_2";
	public static final String DUMP_FILE_VALIDATION_FAILED_1 = "DUMP_FILE_VALIDATION_FAILED_1";
	public static final String DUMP_FILE_VALIDATION_FAILED_2 = "DUMP_FILE_VALIDATION_FAILED_2";
	public static final String DUMP_FILE_VALIDATION_FAILED_3 = "DUMP_FILE_VALIDATION_FAILED_3";
	public static final String STAGE_DIRECTORY_VALIDATION_FAILED_1 = "STAGE_DIRECTORY_VALIDATION_FAILED_1";
	public static final String STAGE_DIRECTORY_VALIDATION_FAILED_2 = "STAGE_DIRECTORY_VALIDATION_FAILED_2";
	public static final String MANDATORY_PARAMETERS_VALIDATION_FAILED_1 = "MANDATORY_PARAMETERS_VALIDATION_FAILED_1";
	public static final String FILE_TRANSFER_VALIDATION_FAILED_1 = "FILE_TRANSFER_VALIDATION_FAILED_1";
	public static final String BACKUP_COMPONENT_VALIDATION_FAILED_1 = "BACKUP_COMPONENT_VALIDATION_FAILED_1";
	public static final String BACKUP_COMPONENT_VALIDATION_FAILED_2 = "BACKUP_COMPONENT_VALIDATION_FAILED_2";
	
	/**
	 * Only the credential, namespace, bucket and dump file checks have a success key in this
	 * group. The upload host check keeps its success key with its own group further down.
	 */
	public static final String OCI_CREDENTIAL_VALIDATION_SUCCESS = "OCI_CREDENTIAL_VALIDATION_SUCCESS";
	public static final String OCI_NAMESPACE_VALIDATION_SUCCESS = "OCI_NAMESPACE_VALIDATION_SUCCESS";
	public static final String OCI_BUCKET_VALIDATION_SUCCESS = "OCI_BUCKET_VALIDATION_SUCCESS";
	public static final String DUMP_FILE_VALIDATION_SUCCESS = "DUMP_FILE_VALIDATION_SUCCESS";
	
	/**
	 * These are bare check names without an outcome suffix. Stage directory, mandatory parameters,
	 * file transfer and backup component have failure keys above but no success key.
	 */
	public static final String STAGE_DIRECTORY_VALIDATION = "STAGE_DIRECTORY_VALIDATION";
	public static final String MANDATORY_PARAMETERS_VALIDATION = "MANDATORY_PARAMETERS_VALIDATION";
	public static final String FILE_TRANSFER_VALIDATION = "FILE_TRANSFER_VALIDATION";
	public static final String BACKUP_COMPONENT_VALIDATION = "BACKUP_COMPONENT_VALIDATION";
	public static final String OCI_NAMESPACE_VALIDATION = "OCI_NAMESPACE_VALIDATION";
	
	public static final String OCI_CREDENTIAL_VALIDATION = "OCI_CREDENTIAL_VALIDATION";
	public static final String OCI_BUCKET_VALIDATION = "OCI_BUCKET_VALIDATION";
	public static final String OCI_BUCKET_ACCESS_VALIDATION = "OCI_BUCKET_ACCESS_VALIDATION";
	public static final String DUMP_FILE_VALIDATION = "DUMP_FILE_VALIDATION";
	/**
	 * The upload host credential check has its own name, success and failure keys. Its failure key
	 * has no numeric suffix, unlike the failure keys at the top.
	 */
	public static final String UPLOAD_HOST_CREDENTIAL_VALIDATION = "UPLOAD_HOST_CREDENTIAL_VALIDATION";
	public static final String UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS = "UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS";
	public static final String UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED = "UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED";
	
	public static final String DUMP_DIRECTORY_SHAREDNESS_VALIDATION = "DUMP_DIRECTORY_SHAREDNESS_VALIDATION";
	
	//Datapump validations and remediations
	public static final String DUMP_DIR_PERMISSION = "DUMP_DIR_PERMISSION";
	/**
	 * The DEST_ keys are separate from DUMP_DIR_PERMISSION above, so the two directory checks can
	 * be reported independently.
	 */
	public static final String DEST_DUMP_DIR_PERMISSION = "DEST_DUMP_DIR_PERMISSION";
	public static final String DEST_DUMP_DIR_STORAGE_SIZE = "DEST_DUMP_DIR_STORAGE_SIZE";
	public static final String DEST_DUMP_DIR_VALIDATION = "DEST_DUMP_DIR_VALIDATION";
	
	/**
	 * Source and destination parallelism are separate keys, so each side can be checked or
	 * remediated on its own.
	 */
	public static final String DATAPUMP_OPTIMIZER_GATHER_STATS = "DATAPUMP_OPTIMIZER_GATHER_STATS";
	public static final String DATAPUMP_STREAMS_POOL_SIZE = "DATAPUMP_STREAMS_POOL_SIZE";
	public static final String DATAPUMP_AQ_TM_PROCESSES = "DATAPUMP_AQ_TM_PROCESSES";
	public static final String DATAPUMP_ACCURATE_STATS = "DATAPUMP_ACCURATE_STATS";
	public static final String DATAPUMP_SRC_PARALLELISM = "DATAPUMP_SRC_PARALLELISM";
	public static final String DATAPUMP_DEST_PARALLELISM = "DATAPUMP_DEST_PARALLELISM";

	/**
	 * Private constructor so no instance can be created; together with final, nothing can subclass
	 * the holder either.
	 */
	private OCIConstants()
	{
		super();
	}
}
