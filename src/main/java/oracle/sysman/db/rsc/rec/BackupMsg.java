/*
 * Supplies backup page texts by key to ListResourceBundle through the static table that
 * getContents returns.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Messages of the backup pages and jobs.
 */
public class BackupMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Neither text takes a placeholder argument.
   */
  static final Object[][] contents =
  {
    { "NO_JOB_SCRIPT_ERROR", "The job could not be submitted: no backup script was generated." },
    { "DISK_LOCATION", "Disk Backup Location" },
  };
}
