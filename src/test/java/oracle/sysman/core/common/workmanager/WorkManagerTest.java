package oracle.sysman.core.common.workmanager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

public class WorkManagerTest
{
  /**
   * Scheduled work runs preWork once and doWork each period until it is cancelled; once the
   * server is shutting down, no work is accepted.
   */
  @Test
  public void scheduledWorkRepeatsUntilCancelledAndShutdownRefusesWork() throws Exception
  {
    final AtomicInteger pre = new AtomicInteger();
    final CountDownLatch three = new CountDownLatch(3);
    Work work = new Work("repeating")
      {
        public void preWork() { pre.incrementAndGet(); }
        public void doWork() { three.countDown(); }
        public String getDiagnosticsInfo() { return "repeating"; }
      };
    WorkManager wm = WorkManager.createWorkManager("test", 1, 2);
    wm.schedule(work, 10);
    assertTrue(three.await(5, TimeUnit.SECONDS));
    work.cancel(false);
    assertEquals(pre.get(), 1);

    // A new period takes the place of the one it was scheduled with.
    final CountDownLatch two = new CountDownLatch(2);
    Work rescheduled = new Work("rescheduled")
      {
        public void doWork() { two.countDown(); }
        public String getDiagnosticsInfo() { return "rescheduled"; }
      };
    wm.schedule(rescheduled, 3600000);
    rescheduled.updateScheduleInterval(10);
    assertTrue(two.await(5, TimeUnit.SECONDS));
    rescheduled.cancelWork();

    WorkManager.markAsShuttingDown();
    try
    {
      wm.submit(work);
      fail("work accepted during shutdown");
    }
    catch (IllegalStateException expected)
    {
    }
    finally
    {
      // The shutdown flag is the server's, static: this test leaves it as it found it, so that the
      // tests after it in this JVM can still schedule work.
      java.lang.reflect.Field flag = WorkManager.class.getDeclaredField("s_shuttingDown");
      flag.setAccessible(true);
      flag.set(null, false);
      wm.shutdown();
    }
  }
}
