package oracle.sysman.e2e.model.ad4j.business;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class jvmInfoTest
{
  /**
   * A request thread that is interrupted, as a timed-out request is, while it waits for a JVM
   * that another request holds goes on waiting: the JVM stays held by one request at a time.
   */
  @Test
  public void anInterruptedWaiterStillWaitsForTheJvm() throws Exception
  {
    final jvmInfo jvm = new jvmInfo();
    jvmInfo.get_exclusive_jvm_access(jvm);
    Thread waiter = new Thread(new Runnable()
    {
      public void run()
      {
        jvmInfo.get_exclusive_jvm_access(jvm);
        jvmInfo.release_jvm_lock(jvm);
      }
    });
    waiter.start();
    while (waiter.getState() != Thread.State.WAITING)
      Thread.sleep(10);
    waiter.interrupt();
    waiter.join(1000);
    assertTrue(waiter.isAlive());
    jvmInfo.release_jvm_lock(jvm);
    waiter.join(5000);
    assertFalse(waiter.isAlive());
  }
}
