package oracle.sysman.db.backupreport;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil.DetailsTabType;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtReport;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

public class BackupReportCacheTest
{
  private final BackupReportCache cache = BackupReportCache.getInstance();

  @AfterMethod
  public void reset()
  {
    cache.reset();
  }

  /**
   * The tabs queued for a job are loaded in order; a page asking for a queued tab moves it first;
   * a second queue for the job only adds the tabs not yet queued or loading.
   */
  @Test
  public void queuedTabsLoadInOrderAndAskedTabFirst()
  {
    String key = "BACKUP_ORCL.42COMPLETED_N";
    assertTrue(cache.putProcessing(key, new ArrayList<DetailsTabType>(Arrays.asList(
      DetailsTabType.RECOVERY_APPLIANCE, DetailsTabType.END_TO_END_DETAILS, DetailsTabType.BACKUP_INPUTS))));
    assertFalse(cache.putProcessing(key, new ArrayList<DetailsTabType>(Arrays.asList(DetailsTabType.BACKUP_INPUTS))));

    assertEquals(cache.check(key, DetailsTabType.BACKUP_INPUTS), 1);
    assertEquals(cache.next(key), DetailsTabType.BACKUP_INPUTS);
    assertEquals(cache.next(key), DetailsTabType.RECOVERY_APPLIANCE);
    assertEquals(cache.check(key, DetailsTabType.BACKUP_OUTPUTS), -1);
  }

  /** A report put for a tab that a page waits for ends the wait with that report. */
  @Test
  public void putEndsTheWaitOfGet() throws Exception
  {
    final String key = "BACKUP_ORCL.7FAILED";
    final BkpMgmtReport report = new BkpMgmtReport();
    cache.putProcessing(key, new ArrayList<DetailsTabType>(Arrays.asList(DetailsTabType.BACKUP_OUTPUTS)));
    assertEquals(cache.next(key), DetailsTabType.BACKUP_OUTPUTS);
    Thread loader = new Thread()
    {
      public void run()
      {
        try { Thread.sleep(300); } catch (InterruptedException e) { }
        cache.put(key, DetailsTabType.BACKUP_OUTPUTS, report);
      }
    };
    loader.start();
    assertSame(cache.get(key, DetailsTabType.BACKUP_OUTPUTS), report);
    assertEquals(cache.check(key, DetailsTabType.BACKUP_OUTPUTS), 0);
    cache.remove(key, DetailsTabType.BACKUP_OUTPUTS.name());
    assertNull(cache.get(key, DetailsTabType.BACKUP_OUTPUTS));
  }
}
