/*
 * Runs the status fetcher program with a target name, an operation and a JMX service URL, with
 * credentials on standard input. A start counts as succeeded when a local JMX server answers at
 * the URL. A shutdown or stop counts as succeeded when nothing listens at the URL, and this is
 * still checked when standard input is empty.
 */
package oracle.sysman.emas.sdk.process;

import java.net.ServerSocket;
import java.util.Collections;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class TargetStatusFetcherTest
{
  /** A start has succeeded once the server answers over JMX. */
  @Test
  public void startSucceedsWhenTheServerAnswers() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer("server1"))
    {
      ProgramRun run = ProgramRun.runWithInput(TargetStatusFetcher.class, Collections.<String, String>emptyMap(),
        "weblogic,welcome1\n", "/domain1/server1", "start", server.serviceUrl());
      assertEquals(run.exitCode, 0, run.output);
      assertTrue(run.output.contains("::start succeeded on target /domain1/server1"), run.output);
    }
  }

  /** A stop has succeeded once the server no longer answers. */
  @Test
  public void stopSucceedsWhenNothingAnswers() throws Exception
  {
    int port;
    // Binds a free port and closes it at once, so the URL most likely points at a port with no
    // listener.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    ProgramRun run = ProgramRun.runWithInput(TargetStatusFetcher.class, Collections.<String, String>emptyMap(),
      "weblogic,welcome1\n", "/domain1/server1", "shutdown",
      "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/server1");
    assertEquals(run.exitCode, 0, run.output);
    // The "shutdown" operation is reported in the output as a stop.
    assertTrue(run.output.contains("::stop succeeded on target /domain1/server1"), run.output);
  }

  /** With no credentials on standard input the check still runs, without them. */
  @Test
  public void stopIsCheckedWithoutCredentials() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    ProgramRun run = ProgramRun.runWithInput(TargetStatusFetcher.class, Collections.<String, String>emptyMap(),
      "", "/domain1/server1", "stop", "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/server1");
    assertEquals(run.exitCode, 0, run.output);
    assertTrue(run.output.contains("::stop succeeded on target /domain1/server1"), run.output);
  }
}
