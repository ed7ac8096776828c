package oracle.sysman.db.backupreport;

import static org.testng.Assert.assertEquals;

import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;

import org.testng.annotations.Test;

public class BackupReportTest
{
  private static String[] row(String status, String type, String virtual)
  {
    String[] row = new String[23];
    row[0] = "BACKUP_ORCL_121420261200";
    row[1] = status;
    row[5] = type;
    row[6] = "2048";
    row[10] = virtual;
    return row;
  }

  /**
   * A status the report knows maps to its key, any other to UNKNOWN; a running backup shows no type
   * or size yet; the appliance flags are set only for a finished appliance backup with pieces.
   */
  @Test
  public void statusRunningAndApplianceFlags()
  {
    BackupReport done = new BackupReport(row("COMPLETED WITH WARNINGS", "Recovery Appliance", " 3 "), null);
    assertEquals(done.getStatus(), "COMPLETED_WITH_WARNINGS");
    assertEquals(done.getStatusIcon(), "/images/warning.png");
    assertEquals(done.getInputSizeString(), "2048");
    assertEquals(done.getVirtual(), "1");

    assertEquals(new BackupReport(row("COMPLETED", "Tape", "3"), null).getVirtual(), "0");
    assertEquals(new BackupReport(row("COMPLETED", "Recovery Appliance", "0"), null).getVirtual(), "0");
    assertEquals(new BackupReport(row("DONE", "Disk", ""), null).getStatus(), "UNKNOWN");

    BackupReport running = new BackupReport(row("RUNNING WITH ERRORS", "Recovery Appliance", "3"), null);
    assertEquals(running.getType(), "...");
    assertEquals(running.getInputSizeString(), "...");
    assertEquals(running.getVirtual(), "...");
  }

  /** Sizes show in gigabytes from kilobytes or megabytes, and in their largest unit from kilobytes. */
  @Test
  public void sizeConverters()
  {
    assertEquals(new KBConverter().getAsString(null, null, "3145728"), "3.00");
    assertEquals(new MBConverter().getAsString(null, null, 1536), "1.50");
    assertEquals(new KBConverter().getAsObject(null, null, "1536"), "1536.00");
    assertEquals(BackupReportUiUtil.humanReadableByteCount(1536), "1.50 MB");
    assertEquals(BackupReportUiUtil.humanReadableByteCount(512), "512.00 KB");
  }
}
