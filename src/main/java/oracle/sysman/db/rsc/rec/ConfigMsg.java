/*
 * Provides the backup and recovery settings texts as one static key-to-text table that
 * ListResourceBundle loads through getContents; the first three rows are field labels and the rest
 * report errors.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Messages of the backup and recovery settings pages and the recovery appliance configuration.
 */
public class ConfigMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * No text has a placeholder, so each displays exactly as written. The directory errors differ in
   * the shared-location clause: RAC_SNAPSHOT_CONTROLFILE_DIR_ERR adds it,
   * SNAPSHOT_CONTROLFILE_DIR_ERR omits it, and SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR states it
   * alone.
   */
  static final Object[][] contents =
  {
    { "SNAPSHOT_CONTROLFILE_LABEL", "Snapshot Control File" },
    { "BLOCK_CHANGE_FILE", "Block Change Tracking File" },
    { "AUTOBACKUP_LOCATION", "Control File Autobackup Location" },
    { "RAC_SNAPSHOT_CONTROLFILE_DIR_ERR", "The snapshot control file name must be a file on a location shared by all instances of the cluster database, not a directory." },
    { "SNAPSHOT_CONTROLFILE_DIR_ERR", "The snapshot control file name must be a file, not a directory." },
    { "SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR", "The snapshot control file must be on a location shared by all instances of the cluster database." },
    { "EMPTY_AM_TARGET_OR_VPC_USER", "The Recovery Appliance and its virtual private catalog user must be specified." },
    { "INV_SOFTWARE_LIBRARY", "The Software Library is not configured." },
    { "BACKUP_CONFIG_PROC_SUBMIT_FAILURE", "The backup configuration procedure could not be submitted." },
    { "BACKUP_CONFIG_PROC_NOT_EXIST", "The backup configuration procedure does not exist." },
    { "NO_RC_CONFIGURED_FAILURE", "No recovery catalog is configured for the database." },
    { "USER_NO_DB_ACCESS", "The user has no access to the database." },
  };
}
