/*
 * Runs MasConnectionFactory as a program against a local JMX server bound under a JNDI name, with
 * MBSURL pointing at that binding. It checks the exit code and the domains that the program
 * prints.
 */
package oracle.sysman.emas.sdk.model.mas;

import java.util.Collections;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class MasConnectionFactoryTest
{
  public interface ProbeMBean
  {
    String getName();
  }

  public static class Probe implements ProbeMBean
  {
    public String getName()
    {
      return "probe";
    }
  }

  /** Connects to the server that MBSURL names and lists the domains of its MBeans. */
  @Test
  public void listsTheDomainsOfTheServer() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer("casserver"))
    {
      // One registered MBean, so the domain test.mas exists on the server.
      server.register("test.mas:type=Probe", new Probe(), ProbeMBean.class);
      ProgramRun run = ProgramRun.run(MasConnectionFactory.class, Collections.singletonMap(
        "MBSURL", "/jndi/rmi://localhost:" + server.port + "/casserver"));
      // The program's output is the assertion message, so a failure shows what it printed.
      assertEquals(run.exitCode, 0, run.output);
      assertTrue(run.output.startsWith("MasConnectionFactory:list domains of Mas:"), run.output);
      // The domain must stand on a line of its own.
      assertTrue(run.output.contains("\ntest.mas\n"), run.output);
    }
  }
}
