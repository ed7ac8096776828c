/*
 * Starts SeleniumJUnitExecutor in a child JVM with this test's class path and the name of a nested
 * JUnit class whose only test fails. It then checks the combined output for a DOWN result and the
 * failure message.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import static org.testng.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.testng.annotations.Test;

/**
 * Runs a test class in its own JVM as the fetchlet does, and reads the status it prints.
 */
public class SeleniumJUnitExecutorTest
{
  /**
   * Public and static, so the child JVM can load and instantiate it by name.
   */
  public static class Failing
  {
    @org.junit.Test
    public void pageLoads()
    {
      org.junit.Assert.fail("login page did not load");
    }
  }

  @Test
  public void failingTestIsReportedDown() throws Exception
  {
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                   System.getProperty("java.class.path"), SeleniumJUnitExecutor.class.getName(),
                                   Failing.class.getName()).redirectErrorStream(true).start();
    // Reading all output before waitFor keeps the child from blocking on a full pipe, and the
    // merged error stream means one read gets everything.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    assertTrue(out.contains("Result:DOWN"), out);
    assertTrue(out.contains("login page did not load"), out);
  }
}
