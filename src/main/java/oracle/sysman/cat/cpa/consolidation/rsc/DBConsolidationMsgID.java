/*
 * Holds the lookup keys for the consolidation message bundle as string constants, so
 * DBConsolidationMsg and callers refer to a text by constant instead of repeating a literal. Most
 * constants hold their own name as the key. A few hold another constant's string, and each such
 * group then reads a single bundle entry. Because the bundle matches on the value, renaming a
 * constant changes nothing at run time, while changing its value moves it to another entry.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

public class DBConsolidationMsgID {
  
  /**
   * Key for the name of the RMAN clone or Data Guard migration procedure.
   */
  public static final String CONSOLIDATE_DP_ONLINE       = "CONSOLIDATE_DP_ONLINE";
  /**
   * Holds the same string as CONSOLIDATE_DP_ONLINE, so the name and the description read one
   * bundle entry, whose text comes from the later row in the table.
   */
  public static final String CONSOLIDATE_DP_ONLINE_DESC  = "CONSOLIDATE_DP_ONLINE";
  public static final String SRC_DB_CRED = "SRC_DB_CRED";
  public static final String SRC_DB_CRED_DESC = "SRC_DB_CRED_DESC";
  public static final String SRC_HOST_CRED = "SRC_HOST_CRED";
  public static final String DEST_HOST_CRED = "DEST_HOST_CRED";
  public static final String SRC_HOST_CRED_DESC = "SRC_HOST_CRED_DESC";
  public static final String DEST_HOST_CRED_DESC = "DEST_HOST_CRED_DESC";
  public static final String CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE = "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE";
  public static final String CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC = "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC"; 
  public static final String CREATE_STANDBY = "CREATE_STANDBY";
  public static final String CREATE_STANDBY_DESC = "CREATE_STANDBY_DESC";
  public static final String CONVERT_TO_RAC = "CONVERT_TO_RAC";
  public static final String CONVERT_TO_RAC_DESC = "CONVERT_TO_RAC_DESC";
  public static final String SOURCE_DB_TARGET_LIST = "SOURCE_DB_TARGET_LIST";
  public static final String CREATE_CLONE = "CREATE_CLONE";
  public static final String CREATE_CLONE_DESC = "CREATE_CLONE_DESC";
  
  public static final String CONSOLIDATE_DP_ONLINE_POST       = "CONSOLIDATE_DP_ONLINE_POST";
  public static final String CONSOLIDATE_DP_ONLINE_POST_DESC  = "CONSOLIDATE_DP_ONLINE_POST_DESC";
  /**
   * This constant and STAND_BY_SWITHC_OVER_DESC both hold "CONSOLIDATE_DP_ONLINE_POST", the key of
   * CONSOLIDATE_DP_ONLINE_POST, so all three constants look up the one bundle entry.
   */
  public static final String STAND_BY_SWITHC_OVER       = "CONSOLIDATE_DP_ONLINE_POST";
  public static final String STAND_BY_SWITHC_OVER_DESC  = "CONSOLIDATE_DP_ONLINE_POST";
  
  
  /**
   * The keys from here through the INNER_DEST_TARGET_LIST group label the full transportable
   * export import procedure and its reference host, credential and inner target-list parameters.
   */
  public static final String ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME = "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME";
  public static final String ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC = "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC";
  public static final String DB_REF_HOST = "DB_REF_HOST";
  public static final String DB_REF_HOS_DESC = "DB_REF_HOS_DESC";
  /**
   * Holds "DB_REFHOST_OS_CREDS", the same key as DB_REFHOST_OS_CREDS, and its _DESC constant
   * shares "DB_REFHOST_OS_CREDS_DESC" the same way, so source and destination credentials read the
   * same texts.
   */
  public static final String DB_REFHOST_SOURCE_OS_CREDS = "DB_REFHOST_OS_CREDS";
  
  public static final String DB_REFHOST_SOURCE_OS_CREDS_DESC = "DB_REFHOST_OS_CREDS_DESC";
  public static final String DB_REFHOST_OS_CREDS = "DB_REFHOST_OS_CREDS";
  public static final String DB_REFHOST_OS_CREDS_DESC = "DB_REFHOST_OS_CREDS_DESC";
  public static final String INNER_SOURCE_TARGET_LIST = "INNER_SOURCE_TARGET_LIST";
  public static final String INNER_SOURCE_TARGET_LIST_DESC = "INNER_SOURCE_TARGET_LIST_DESC";
  public static final String INNER_SOURCE_TARGET_LIST_HOST_CRED = "INNER_SOURCE_TARGET_LIST_HOST_CRED";
  public static final String INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC = "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC";
  public static final String INNER_DEST_TARGET_LIST = "INNER_DEST_TARGET_LIST";
  public static final String INNER_DEST_TARGET_LIST_DESC = "INNER_DEST_TARGET_LIST_DESC";
  public static final String INNER_DEST_TARGET_LIST_CREDS = "INNER_DEST_TARGET_LIST_CREDS";
  public static final String INNER_DEST_TARGET_LIST_CREDS_DESC = "INNER_DEST_TARGET_LIST_CREDS_DESC";
  
  /**
   * The keys from here to RUN_FROM_SCN_SOURCE_DESCRIPTION name the phases and steps of the
   * incremental backup and transportable export import flow, each holding its own name as the key.
   */
  public static final String EXPORT_IMPORT_PHASE_NAME = "EXPORT_IMPORT_PHASE_NAME";
  public static final String EXPORT_IMPORT_PHASE_DESC = "EXPORT_IMPORT_PHASE_DESC";
  public static final String COMPUTE_STEP_NAME = "COMPUTE_STEP_NAME";
  public static final String COMPUTE_STEP_DESC = "COMPUTE_STEP_DESC";
  public static final String INNER_DIRECTIVE_PHASE_SOURCE_NAME = "INNER_DIRECTIVE_PHASE_SOURCE_NAME";
  public static final String INNER_DIRECTIVE_PHASE_SOURCE_DESC = "INNER_DIRECTIVE_PHASE_SOURCE_DESC";
  public static final String RUN_TTS_ON_SOURCE_DISPLAY_NAME = "RUN_TTS_ON_SOURCE_DISPLAY_NAME";
  public static final String RUN_TTS_ON_SOURCE_DESCRIPTION = "RUN_TTS_ON_SOURCE_DESCRIPTION";
  
  public static final String DESTINATION_COMPUTE_STEP_NAME = "DESTINATION_COMPUTE_STEP_NAME";
  public static final String DESTINATION_COMPUTE_STEP_DESC = "DESTINATION_COMPUTE_STEP_DESC";
  public static final String TRANSFER_FILES = "TRANSFER_FILES";
  public static final String TRANSFER_FILES_DESC = "TRANSFER_FILES_DESC";
  public static final String TRANSFER_FILES_ON_STAGING = "TRANSFER_FILES_ON_STAGING";
  public static final String TRANSFER_FILES_ON_STAGING_DESC = "TRANSFER_FILES_ON_STAGING_DESC";
  public static final String INNER_DIRECTIVE_PHASE_DEST_NAME = "INNER_DIRECTIVE_PHASE_DEST_NAME";
  public static final String INNER_DIRECTIVE_PHASE_DEST_DESC = "INNER_DIRECTIVE_PHASE_DEST_DESC";
  public static final String RUN_TTS_ON_DEST_DISPLAY_NAME = "RUN_TTS_ON_DEST_DISPLAY_NAME";
  public static final String RUN_TTS_ON_DEST_DESCRIPTION = "RUN_TTS_ON_DEST_DESCRIPTION";
  
  public static final String INNER_DIRECTIVE_SOURCE_SCN_NAME = "INNER_DIRECTIVE_SOURCE_SCN_NAME";
  public static final String INNER_DIRECTIVE_SOURCE_SCN_DESC = "INNER_DIRECTIVE_SOURCE_SCN_DESC";
  public static final String RUN_FROM_SCN_SOURCE_NAME = "RUN_FROM_SCN_SOURCE_NAME";
  public static final String RUN_FROM_SCN_SOURCE_DESCRIPTION = "RUN_FROM_SCN_SOURCE_DESCRIPTION";
  /**
   * Keys for the step that prepares source and destination before the PDB migration step keyed
   * below.
   */
  public static final String PDB_MIGRATE_INIT_COMPUTE_STEP_NAME = "PDB_MIGRATE_INIT_COMPUTE_STEP_NAME";
  public static final String PDB_MIGRATE_INIT_COMPUTE_STEP_DESC = "PDB_MIGRATE_INIT_COMPUTE_STEP_DESC";
  
  public static final String PDB_MIGRATION_STEP_NAME = "PDB_MIGRATION_STEP_NAME";
  public static final String PDB_MIGRATION_STEP_DESC = "PDB_MIGRATION_STEP_DESC";
  
  
  /**
   * The bundle table has two rows for this key and two for the _DESC key, and the later row of
   * each pair supplies the text.
   */
  public static final String CLEAN_UP_COMPUTE_STEP_NAME = "CLEAN_UP_COMPUTE_STEP_NAME";
  public static final String CLEAN_UP_COMPUTE_STEP_DESC = "CLEAN_UP_COMPUTE_STEP_DESC";
}
