/*
 * Takes the only worker of a pool that holds at most one, leaves a second caller blocked in
 * getWorker, and then either shuts the pool down or raises the maximum. Each test checks how that
 * blocked caller is released. startWaiter returns only once the thread is in WAITING, so the
 * action that follows always meets a caller that is already blocked.
 */
package oracle.sysman.util.threadPoolManager;

import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.testng.annotations.Test;

public class ThreadPoolManagerTest
{
  @Test
  public void shutDownReleasesACallerWaitingForAWorker() throws Exception
  {
    // This pool holds at most one worker, so once busy is taken, the next getWorker waits.
    ThreadPoolManager pool = new ThreadPoolManager("test", 0, 1, ThreadPoolManager.NONE);
    Worker busy = pool.getWorker();
    AtomicBoolean refused = new AtomicBoolean();
    Thread waiter = startWaiter(() -> {
      try {
        pool.getWorker();
      } catch (NoAvailabilityException e) {
        refused.set(true);
      }
    });

    pool.shutDown();
    // join waits up to 5 seconds, and a thread still alive afterwards was not woken by shutDown.
    waiter.join(5000);
    boolean released = !waiter.isAlive();
    // Cleanup runs before the asserts, so a failure leaves no blocked thread and no worker checked
    // out.
    waiter.interrupt();
    pool.returnWorker(busy);

    assertTrue(released);
    assertTrue(refused.get());
  }

  @Test
  public void raisingTheMaximumGivesAWaitingCallerANewWorker() throws Exception
  {
    ThreadPoolManager pool = new ThreadPoolManager("test", 0, 1, ThreadPoolManager.NONE);
    Worker busy = pool.getWorker();
    AtomicReference<Worker> served = new AtomicReference<Worker>();
    Thread waiter = startWaiter(() -> {
      try {
        served.set(pool.getWorker());
      } catch (NoAvailabilityException e) {
      }
    });

    // Raising the maximum to 2 lets the waiter get a new worker instead of waiting for busy.
    pool.setMaxCount(2);
    waiter.join(5000);
    pool.shutDown();
    waiter.interrupt();
    pool.returnWorker(busy);
    // served stays null if the waiter was not served within the join, so only a worker that was
    // handed out is returned.
    if (served.get() != null)
      pool.returnWorker(served.get());

    assertNotNull(served.get());
  }

  private static Thread startWaiter(Runnable fetch) throws InterruptedException
  {
    Thread waiter = new Thread(fetch);
    waiter.start();
    // Polls every 10 ms until the thread is parked in WAITING.
    while (waiter.getState() != Thread.State.WAITING)
      Thread.sleep(10);
    return waiter;
  }
}
