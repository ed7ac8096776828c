/*
 * Holds string constants for OCI cloud provisioning checks, each value spelled exactly like its
 * field name, so a key can be written either as the constant or as the literal text. Two kinds
 * appear: outcome keys ending in _FAILED_n or _SUCCESS, and shorter names for a check as a whole,
 * such as STAGE_DIRECTORY_VALIDATION. The class has no state and no behaviour. Changing a value
 * changes what every lookup by that text finds, while renaming only the field does not.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

/**
 * Constants used by OCI cloud provisioning procedures
 *
 */
public final class OCIConstants {
  
  /**
   * The private empty constructor keeps the holder from being instantiated, and the final class
   * cannot be extended, so the constants are reached only statically.
   */
  private OCIConstants()
  {
  }
  
  // message keys
  
  // ********** common  ************* //

  public static final String OCI_NAMESPACE_VALIDATION_FAILED_1 = "OCI_NAMESPACE_VALIDATION_FAILED_1";
  /**
   * The numbered suffixes give separate keys for different failure cases of the same check; each
   * suffix is its own key with its own value.
   */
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
   * Success keys pair with the failure keys above by shared prefix, e.g.
   * OCI_BUCKET_VALIDATION_SUCCESS beside OCI_BUCKET_VALIDATION_FAILED_1 and _2; the credential
   * check has a success key here but no failure key in this block.
   */
  public static final String OCI_CREDENTIAL_VALIDATION_SUCCESS = "OCI_CREDENTIAL_VALIDATION_SUCCESS";
  public static final String OCI_NAMESPACE_VALIDATION_SUCCESS = "OCI_NAMESPACE_VALIDATION_SUCCESS";
  public static final String OCI_BUCKET_VALIDATION_SUCCESS = "OCI_BUCKET_VALIDATION_SUCCESS";
  public static final String DUMP_FILE_VALIDATION_SUCCESS = "DUMP_FILE_VALIDATION_SUCCESS";
  
  /**
   * Keys prefixed SPA_ cover separate conditions on STS, AWR, schemas and privileges;
   * SPA_VALIDATION_SUCCESS below is the single success key for the group.
   */
  public static final String SPA_PREFERRED_STS_NOT_SET = "SPA_PREFERRED_STS_NOT_SET";
  public static final String SPA_AWR_NOT_ENABLED = "SPA_AWR_NOT_ENABLED";
  public static final String SPA_STS_OWNER_NOT_PART_OF_SCHEMAS = "SPA_STS_OWNER_NOT_PART_OF_SCHEMAS";
  public static final String SPA_EXP_USER_NOT_IN_SCHEMAS = "SPA_EXP_USER_NOT_IN_SCHEMAS";
  public static final String SPA_PRIVILEGES_NOT_PRESENT = "SPA_PRIVILEGES_NOT_PRESENT";
  public static final String SPA_NO_SQLS_WITH_PARSING_SCHEMA_IN_SCHEMAS = "SPA_NO_SQLS_WITH_PARSING_SCHEMA_IN_SCHEMAS";
  public static final String SPA_NO_SQLS_IN_AWR = "SPA_NO_SQLS_IN_AWR";
  public static final String SPA_STS_DOES_NOT_EXIST = "SPA_STS_DOES_NOT_EXIST";    
  public static final String SPA_STS_OR_PERM_DOES_NOT_EXIST = "SPA_STS_OR_PERM_DOES_NOT_EXIST";
  public static final String SPA_STS_DOES_NOT_HAVE_SQLS_IN_SCHEMAS = "SPA_STS_DOES_NOT_HAVE_SQLS_IN_SCHEMAS";
  public static final String SPA_STS_DOES_NOT_HAVE_SQLS = "SPA_STS_DOES_NOT_HAVE_SQLS";    

  public static final String SPA_VALIDATION_SUCCESS = "SPA_VALIDATION_SUCCESS";
  
  
  /**
   * Names of whole checks rather than outcome keys; several share a prefix with keys above, as
   * STAGE_DIRECTORY_VALIDATION does with STAGE_DIRECTORY_VALIDATION_FAILED_1 and _2.
   */
  public static final String STAGE_DIRECTORY_VALIDATION = "STAGE_DIRECTORY_VALIDATION";
  public static final String MANDATORY_PARAMETERS_VALIDATION = "MANDATORY_PARAMETERS_VALIDATION";
  public static final String FILE_TRANSFER_VALIDATION = "FILE_TRANSFER_VALIDATION";
  public static final String BACKUP_COMPONENT_VALIDATION = "BACKUP_COMPONENT_VALIDATION";
  
  /**
   * OCI_BUCKET_ACCESS_VALIDATION has no outcome keys in this class, and
   * UPLOAD_HOST_CREDENTIAL_VALIDATION gets its outcome keys in the next group, where the failure
   * key carries no number suffix.
   */
  public static final String OCI_NAMESPACE_VALIDATION = "OCI_NAMESPACE_VALIDATION";
  public static final String OCI_CREDENTIAL_VALIDATION = "OCI_CREDENTIAL_VALIDATION";
  public static final String OCI_BUCKET_VALIDATION = "OCI_BUCKET_VALIDATION";
  public static final String OCI_BUCKET_ACCESS_VALIDATION = "OCI_BUCKET_ACCESS_VALIDATION";
  public static final String DUMP_FILE_VALIDATION = "DUMP_FILE_VALIDATION";
  public static final String UPLOAD_HOST_CREDENTIAL_VALIDATION = "UPLOAD_HOST_CREDENTIAL_VALIDATION";
  
  // ********** Uber cloud dp ********* //
  
  // message keys
     public static final String UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS = "UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS";
     public static final String UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED = "UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED";
  
     /**
      * Names for dump directory checks; the DEST_ prefix marks the destination side, and the
      * storage size name exists only for the destination.
      */
     public static final String DUMP_DIRECTORY_SHAREDNESS_VALIDATION = "DUMP_DIRECTORY_SHAREDNESS_VALIDATION";
     public static final String DUMP_DIR_PERMISSION = "DUMP_DIR_PERMISSION";
     public static final String DEST_DUMP_DIR_PERMISSION = "DEST_DUMP_DIR_PERMISSION";
     public static final String DEST_DUMP_DIR_STORAGE_SIZE = "DEST_DUMP_DIR_STORAGE_SIZE";
     public static final String DEST_DUMP_DIR_VALIDATION = "DEST_DUMP_DIR_VALIDATION";
  
     // message keys
     public static final String DATAPUMP_OPTIMIZER_GATHER_STATS = "DATAPUMP_OPTIMIZER_GATHER_STATS";
     /**
      * Names for Data Pump settings and checks: statistics gathering, streams pool size,
      * AQ_TM_PROCESSES, accurate stats, source and destination parallelism.
      */
     public static final String DATAPUMP_STREAMS_POOL_SIZE = "DATAPUMP_STREAMS_POOL_SIZE";
     public static final String DATAPUMP_AQ_TM_PROCESSES = "DATAPUMP_AQ_TM_PROCESSES";
     public static final String DATAPUMP_ACCURATE_STATS = "DATAPUMP_ACCURATE_STATS";
     public static final String DATAPUMP_SRC_PARALLELISM = "DATAPUMP_SRC_PARALLELISM";
     public static final String DATAPUMP_DEST_PARALLELISM = "DATAPUMP_DEST_PARALLELISM";
     /**
      * DATAPUMP_SPA_VALIDATION and SPA_VALIDATION_SUCCESS are different strings, so code matching
      * one will not match the other.
      */
     public static final String DATAPUMP_SPA_VALIDATION = "DATAPUMP_SPA_VALIDATION";}
