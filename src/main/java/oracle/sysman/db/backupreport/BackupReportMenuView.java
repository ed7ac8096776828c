/*
 * Reports whether the old backup report menu is shown, from a boolean configuration property that
 * defaults to false.
 */
package oracle.sysman.db.backupreport;

import oracle.sysman.emSDK.conf.ConfigManager;

public class BackupReportMenuView
{
  public boolean isOldBackupReport()
  {
    return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.menu.showOldBackupReportMenu", false);
  }
}
