package oracle.sysman.emas.sdk.process;

import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class StartStopFMWTest
{
  public interface ProcessControlMBean
  {
    CompositeData[] getStatus(String component);

    CompositeData[] startProcess(String component);
  }

  /** The process control of a server's system components: the named component is down. */
  public static class ProcessControl implements ProcessControlMBean
  {
    String started;

    public CompositeData[] getStatus(String component)
    {
      return row("state", "DOWN");
    }

    public CompositeData[] startProcess(String component)
    {
      started = component;
      return row("operationState", "COMPLETED");
    }

    private static CompositeData[] row(String item, String value)
    {
      try
      {
        CompositeType type = new CompositeType("Status", "Status", new String[] { item }, new String[] { item },
                                               new OpenType<?>[] { SimpleType.STRING });
        return new CompositeData[] { new CompositeDataSupport(type, new String[] { item }, new Object[] { value }) };
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Starts a system component that is down through the domain's process control MBean and
   * answers with the response XML.
   */
  @Test
  public void startsAComponentThatIsDown() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer("weblogic.management.mbeanservers.domainruntime"))
    {
      ProcessControl control = new ProcessControl();
      server.register("test.opmn:type=ProcessControl,name=opmn", control, ProcessControlMBean.class);
      Map<String, String> jndi = new HashMap<String, String>();
      jndi.put("java.naming.factory.initial", "com.sun.jndi.rmi.registry.RegistryContextFactory");
      jndi.put("java.naming.provider.url", "rmi://localhost:" + server.port);
      ProgramRun run = ProgramRun.runWithInput(StartStopFMW.class, jndi, "weblogic,welcome1\n",
        "localhost", String.valueOf(server.port), "rmi", "/domain1/ohs1", "oracle_apache", "start", "OPMNComp",
        "ohs1", "test.opmn:type=ProcessControl;name=opmn");
      assertEquals(run.exitCode, 0, run.output);
      assertEquals(control.started, "ohs1");
      assertTrue(run.output.endsWith("<Responses><Response><ExitCode>0</ExitCode><ResponseMessages>"
        + "<ResponseMessage>Start operation on component \"ohs1\" succeeded.</ResponseMessage>"
        + "</ResponseMessages><TargetName>/domain1/ohs1</TargetName></Response></Responses>"), run.output);
    }
  }
}
