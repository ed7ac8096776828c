package oracle.sysman.db.dg.util;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.testng.annotations.Test;

public class DGThreadTest
{
  /** A wait that ends before the operation does is timed out; one that sees it end is not. */
  @Test
  public void boundedWaitTellsATimeout() throws Exception
  {
    final CountDownLatch release = new CountDownLatch(1);
    DGThread slow = new DGThread()
    {
      protected void runOperation()
      {
        try
        {
          release.await();
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
        }
      }
    };
    slow.start();
    slow.bwait(50);
    assertTrue(slow.getTimedOut());
    release.countDown();
    slow.bwait(5000);
    assertFalse(slow.getTimedOut());
  }
}
