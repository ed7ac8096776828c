package oracle.sysman.emSDK.core.sec.credstore;

import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class TestDBCredentialTest
{
  /** Only the basic test connects; a test of another type did not run, so it did not pass. */
  @Test
  public void testOfAnUnhandledTypeIsNotReportedAsPassed()
  {
    EMTestResult result = new TestDBCredential().testCredential("db1", "oracle_database", null,
        new TestDBCredsContext(TestDBCredsContext.ADVANCED));
    assertTrue(result.isTestFailed());
  }
}
