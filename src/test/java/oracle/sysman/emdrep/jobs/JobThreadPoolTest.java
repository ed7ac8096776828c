/*
 * Checks that lowering a long-running pool's configured maximum from 10 to 5 lowers its current
 * maximum to 5 when the pool was never extended.
 */
package oracle.sysman.emdrep.jobs;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class JobThreadPoolTest
{
  @Test
  public void loweringTheConfiguredSizeShrinksAPoolThatWasNotExtended()
  {
    JobThreadPool pool = new JobThreadPool(CommandType.LONG_RUNNING, 10);
    try {
      pool.setConfiguredMaxSize(5);

      assertEquals(pool.getCurrentMaxSize(), 5);
    } finally {
      // The pool is shut down even when an assertion fails, so its threads don't outlive the test.
      pool.shutdown();
    }
  }
}
