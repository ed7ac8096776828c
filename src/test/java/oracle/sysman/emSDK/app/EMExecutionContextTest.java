/*
 * Checks that setExecutionContext binds a context to the calling thread only: getExecutionContext
 * returns that same object there, and another thread gets a different context with no client id.
 * After clearExecutionContext the thread gets a fresh context with the default locale and no
 * client id.
 */
package oracle.sysman.emSDK.app;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;

/** The context a request filter or a deployment thread sets, as the thread's later calls read it. */
public class EMExecutionContextTest
{
  @Test
  public void setContextHoldsOnItsThreadUntilCleared() throws Exception
  {
    EMExecutionContext execCtxt = new EMExecutionContext();
    execCtxt.setLocale(Locale.JAPANESE);
    execCtxt.setClientId("client1");
    EMExecutionContext.setExecutionContext(execCtxt);
    try
    {
      assertSame(EMExecutionContext.getExecutionContext(), execCtxt);
      assertEquals(EMExecutionContext.getExecutionContext().getLocale(), Locale.JAPANESE);

      final AtomicReference<EMExecutionContext> other = new AtomicReference<EMExecutionContext>();
      Thread t = new Thread(new Runnable()
      {
        public void run()
        {
          other.set(EMExecutionContext.getExecutionContext());
        }
      });
      t.start();
      // Joining before reading the reference makes sure run() has stored the other thread's
      // context.
      t.join();
      assertNotSame(other.get(), execCtxt);
      assertNull(other.get().getClientId());
    }
    finally
    {
      // Clearing in finally keeps the context from staying on this TestNG thread when an assertion
      // above fails.
      EMExecutionContext.clearExecutionContext();
    }
    EMExecutionContext fresh = EMExecutionContext.getExecutionContext();
    assertNotSame(fresh, execCtxt);
    assertEquals(fresh.getLocale(), Locale.getDefault());
    assertNull(fresh.getClientId());
  }
}
