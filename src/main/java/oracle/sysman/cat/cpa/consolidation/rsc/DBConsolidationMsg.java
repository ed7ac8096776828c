/*
 * Supplies English display texts for the database consolidation procedures through the standard
 * ListResourceBundle lookup. getContents hands back one static table of key and text rows, whose
 * keys are the string values of the DBConsolidationMsgID constants. The rows name procedure
 * phases, steps, credential parameters and target lists for three flows: RMAN clone or Data Guard
 * standby migration, cross platform incremental backup with full transportable export import, and
 * PDB migration. Lookup matches the key string rather than the constant's name, so constants that
 * hold the same string share one entry.
 */
package oracle.sysman.cat.cpa.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its fully qualified name, as ChargeWS does for its
 * own bundle, and caches the loaded bundle, so edits to the table take effect only when the class
 * is reloaded.
 */
public class DBConsolidationMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle reads it once, on the
   * first lookup, and builds its key-to-text map from it.
   */
  @Override
  protected Object[][] getContents()
  {
    // Every returned row must have a String key and non-null text; a null or non-String key, or a
    // null text, makes building the lookup map fail.
    return contents;
  }

  /**
   * When several rows carry the same key, the row placed later in the table replaces the earlier
   * ones. For example, CONSOLIDATE_DP_ONLINE_DESC holds "CONSOLIDATE_DP_ONLINE", so both constants
   * return the RMAN Clone or Data Guard sentence. STAND_BY_SWITHC_OVER holds
   * "CONSOLIDATE_DP_ONLINE_POST", so the switch-over text replaces the post-execution text.
   * DB_REFHOST_SOURCE_OS_CREDS holds "DB_REFHOST_OS_CREDS", so the destination login text wins.
   * CLEAN_UP_COMPUTE_STEP_NAME returns the text of its last row.
   */
  static final Object[][] contents =
  {
      { DBConsolidationMsgID.CONSOLIDATE_DP_ONLINE, "Migrate database using RMAN"},
      { DBConsolidationMsgID.CONSOLIDATE_DP_ONLINE_DESC, "Migrate database(s) using RMAN Clone or Data Guard physical standby."},
      {DBConsolidationMsgID.SRC_DB_CRED, "Source Database Credentials"},
      { DBConsolidationMsgID.SRC_DB_CRED_DESC, "Database credentials used to connect to the source database."},
      { DBConsolidationMsgID.SRC_HOST_CRED, "Source Database Host Credentials"},
      { DBConsolidationMsgID.SRC_HOST_CRED_DESC, "Operating system credentials used to connect to the source database host."},
      { DBConsolidationMsgID.DEST_HOST_CRED, "Destination Database Host Credentials"},
      { DBConsolidationMsgID.DEST_HOST_CRED_DESC, "Operating system credentials used to connect to the destination host."},
      { DBConsolidationMsgID.CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE, "Migrate database and optionally convert to RAC."},
      { DBConsolidationMsgID.CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC, "Migrate database and optionally convert to RAC."},
      { DBConsolidationMsgID.CREATE_STANDBY, "Create physical standby at specified destination"},
      { DBConsolidationMsgID.CREATE_STANDBY_DESC, "Create physical standby at specified destination"},
      { DBConsolidationMsgID.CONVERT_TO_RAC, "Convert to RAC"},
      { DBConsolidationMsgID.CONVERT_TO_RAC_DESC, "Convert new database to RAC"},
      { DBConsolidationMsgID.SOURCE_DB_TARGET_LIST, "Source database target list."},
      { DBConsolidationMsgID.CREATE_CLONE, "Create clone using RMAN"}, 
      { DBConsolidationMsgID.CREATE_CLONE_DESC, "Create clone using RMAN"}, 
      { DBConsolidationMsgID.CONSOLIDATE_DP_ONLINE_POST, "Post execution for db online consolidation."},
      { DBConsolidationMsgID.CONSOLIDATE_DP_ONLINE_POST_DESC, "Post execution for db online consolidation."},
      { DBConsolidationMsgID.STAND_BY_SWITHC_OVER, "Switch over standby database to primary."},
      { DBConsolidationMsgID.STAND_BY_SWITHC_OVER, "Switch over standby database to primary."},
      { DBConsolidationMsgID.CLEAN_UP_COMPUTE_STEP_NAME, "Restores database"},
      { DBConsolidationMsgID.CLEAN_UP_COMPUTE_STEP_DESC, "Restores database to original state in the final step"},
      { DBConsolidationMsgID.ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME, "Minimum downtime full transportable export import"},
      { DBConsolidationMsgID.ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC, "This procedure exports and imports a full database. Minimum downtime is achieved using incremental backup"},
      { DBConsolidationMsgID.DB_REF_HOST, "Reference Host Database Target from which all the tablespaces will be exported"},
      { DBConsolidationMsgID.DB_REF_HOS_DESC, "Reference Host Database Target from which the tablespaces will be exported"},
      { DBConsolidationMsgID.DB_REFHOST_SOURCE_OS_CREDS, "Named Credential for source host login"},
      { DBConsolidationMsgID.DB_REFHOST_SOURCE_OS_CREDS_DESC, "Named Credential for source host login"},
      { DBConsolidationMsgID.DB_REFHOST_OS_CREDS, "Named Credential for destination host login"},
      { DBConsolidationMsgID.DB_REFHOST_OS_CREDS_DESC, "Named Credential for destination host login"},
      { DBConsolidationMsgID.INNER_SOURCE_TARGET_LIST, "Internal Target list specific for the directive"},
      { DBConsolidationMsgID.INNER_SOURCE_TARGET_LIST_DESC, "Internal Target list specific for directive"},
      { DBConsolidationMsgID.INNER_SOURCE_TARGET_LIST_HOST_CRED, "Named Credential for host login"},
      { DBConsolidationMsgID.INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC, "Named Credential for host login"},
      { DBConsolidationMsgID.INNER_DEST_TARGET_LIST, "Internal Target list specific for the directive"},
      { DBConsolidationMsgID.INNER_DEST_TARGET_LIST_DESC, "Internal Target list specific for directive"},
      { DBConsolidationMsgID.INNER_DEST_TARGET_LIST_CREDS, "Named Credential for host login"},
      { DBConsolidationMsgID.INNER_DEST_TARGET_LIST_CREDS_DESC, "Named Credential for host login"},
      
      { DBConsolidationMsgID.EXPORT_IMPORT_PHASE_NAME, "Consolidate databases using Cross platform Incremental Backup and Full Transportable Export Import"},
      { DBConsolidationMsgID.EXPORT_IMPORT_PHASE_DESC, "Consolidate databases using Cross platform Incremental Backup and Full Transportable Export Import"},
      { DBConsolidationMsgID.COMPUTE_STEP_NAME, "Prepares the source db for incremental backup"},
      
      { DBConsolidationMsgID.COMPUTE_STEP_DESC, "Initialize the DP"},
      { DBConsolidationMsgID.INNER_DIRECTIVE_PHASE_SOURCE_NAME, "Call the incremental backup script on source db"},
      { DBConsolidationMsgID.INNER_DIRECTIVE_PHASE_SOURCE_DESC, "Call the incremental backup script on source db"},
      { DBConsolidationMsgID.RUN_TTS_ON_SOURCE_DISPLAY_NAME, "Take Incremental backup"},
      { DBConsolidationMsgID.RUN_TTS_ON_SOURCE_DESCRIPTION, "Take Incremental backup"},
      { DBConsolidationMsgID.DESTINATION_COMPUTE_STEP_NAME, "Prepares the destination database"},
      { DBConsolidationMsgID.DESTINATION_COMPUTE_STEP_DESC, "Initialize this DP"},
      { DBConsolidationMsgID.TRANSFER_FILES, "Transfer files to specified temporary directory on destination host"},
      { DBConsolidationMsgID.TRANSFER_FILES_DESC, "Transfer files to specified temporary directory on destination host"},
      { DBConsolidationMsgID.TRANSFER_FILES_ON_STAGING, "Transfer files to specified staging directory on destination host"},
      { DBConsolidationMsgID.TRANSFER_FILES_ON_STAGING_DESC, "Transfer files to specified staging directory on destination host"},
      { DBConsolidationMsgID.INNER_DIRECTIVE_PHASE_DEST_NAME, "Call the incremental script on destination db"},
      { DBConsolidationMsgID.INNER_DIRECTIVE_PHASE_DEST_DESC, "Call the incremental script on destination db"},
      { DBConsolidationMsgID.RUN_TTS_ON_DEST_DISPLAY_NAME, "Convert datafiles on destination host"},
      { DBConsolidationMsgID.RUN_TTS_ON_DEST_DESCRIPTION, "Convert datafiles on destination host to match destination database endian format"},
      { DBConsolidationMsgID.INNER_DIRECTIVE_SOURCE_SCN_NAME, "Calculates SCN on the source db"},
      { DBConsolidationMsgID.INNER_DIRECTIVE_SOURCE_SCN_DESC, "Calculates SCN on the source db. This is in preparation of next incremental"},
      { DBConsolidationMsgID.RUN_FROM_SCN_SOURCE_NAME, "Calculate next SCN to take backup"},
      { DBConsolidationMsgID.RUN_FROM_SCN_SOURCE_DESCRIPTION, "Calculate next SCN to take backup"},
      
      { DBConsolidationMsgID.PDB_MIGRATE_INIT_COMPUTE_STEP_NAME, "Prepare source and destination DB to call PDBMigrate DP"},
      { DBConsolidationMsgID.PDB_MIGRATE_INIT_COMPUTE_STEP_DESC, "Prepare source and destination DB to call PDBMigrate DP"},
      { DBConsolidationMsgID.PDB_MIGRATION_STEP_NAME, "Execute Migrate to PDB Procedure"},
      { DBConsolidationMsgID.PDB_MIGRATION_STEP_DESC, "It calls the PDBMigration DP to export and import system metadata,create and config PDB, import datafiles"},
      
      { DBConsolidationMsgID.CLEAN_UP_COMPUTE_STEP_NAME, "Restores database state in the final step"},
      { DBConsolidationMsgID.CLEAN_UP_COMPUTE_STEP_DESC, "Restores database state in the final step"}
      
      
  };

}
