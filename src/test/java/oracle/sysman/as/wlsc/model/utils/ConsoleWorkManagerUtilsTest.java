package oracle.sysman.as.wlsc.model.utils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The middleware pages fetch their rows as batches of work on the console's work manager: all
 * items run at the same time, and the items that completed come back in scheduling order.
 */
public class ConsoleWorkManagerUtilsTest
{
  @Test
  public void runsTheBatchConcurrentlyAndReturnsTheCompletedItems()
  {
    final CountDownLatch allStarted = new CountDownLatch(3);
    final Set<String> threads = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    Runnable[] work = new Runnable[3];
    for (int i = 0; i < work.length; i++)
    {
      work[i] = () -> {
        threads.add(Thread.currentThread().getName() + "#" + System.identityHashCode(Thread.currentThread()));
        allStarted.countDown();
        try
        {
          // Each item waits for the others: only a concurrent run completes them all.
          Assert.assertTrue(allStarted.await(10, TimeUnit.SECONDS));
        }
        catch (InterruptedException e)
        {
          throw new IllegalStateException(e);
        }
      };
    }
    Runnable[] done = ConsoleWorkManagerUtils.doWork(work);
    Assert.assertEquals(done, work);
    Assert.assertEquals(threads.size(), 3);
  }
}
