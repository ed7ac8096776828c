/*
 * Binds BackupReportUiView to FlowScopedDataControlBase without adding behavior.
 */
package oracle.sysman.db.backupreport;

public class BackupReportDataControl extends  FlowScopedDataControlBase<BackupReportUiView>
{
  public BackupReportDataControl()
  {
    super();
  }
}
