/*
 * Runs the start/stop program in its own process against a local JMX server, passing the JNDI
 * environment of an RMI registry on that server's port and "user,password" on standard input.
 * After host, port and protocol, each test passes a target name, target type, operation and flag,
 * and then the flag's own arguments. Each test asserts the tail of the response XML. The three
 * cases are: a process-control start of a down component succeeds; a lifecycle start that ends
 * FAILED without error data gives exit code 1; and a custom flag for a type with no handler is
 * answered with a failure.
 */
package oracle.sysman.emas.sdk.process;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;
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
    /**
     * Holds the component name startProcess received, so the test can prove the program asked to
     * start "ohs1".
     */
    String started;

    public CompositeData[] getStatus(String component)
    {
      // Reports every component as DOWN, which is the state from which a start is expected.
      return row("state", "DOWN");
    }

    public CompositeData[] startProcess(String component)
    {
      started = component;
      // A COMPLETED operationState is the reply the test pairs with the "succeeded" message.
      return row("operationState", "COMPLETED");
    }

    /**
     * Wraps one string value in a one-element CompositeData array whose type, description and
     * single item all take the item's name. The open-type constructors throw checked exceptions,
     * so they are rethrown unchecked.
     */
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
      // The component argument is "ohs1". The object name is passed with ';' between its keys,
      // while it was registered with ','.
      ProgramRun run = ProgramRun.runWithInput(StartStopFMW.class, jndi, "weblogic,welcome1\n",
        "localhost", String.valueOf(server.port), "rmi", "/domain1/ohs1", "oracle_apache", "start", "OPMNComp",
        "ohs1", "test.opmn:type=ProcessControl;name=opmn");
      assertEquals(run.exitCode, 0, run.output);
      // Checks that startProcess was really invoked with the component argument, not only that the
      // output looks right.
      assertEquals(control.started, "ohs1");
      assertTrue(run.output.endsWith("<Responses><Response><ExitCode>0</ExitCode><ResponseMessages>"
        + "<ResponseMessage>Start operation on component \"ohs1\" succeeded.</ResponseMessage>"
        + "</ResponseMessages><TargetName>/domain1/ohs1</TargetName></Response></Responses>"), run.output);
    }
  }

  public interface LifeCycleMBean
  {
    ObjectName start(Properties props);
  }

  public interface LifeCycleStatusMBean
  {
    boolean isRunning();

    String getStatus();

    CompositeData getError();
  }

  /** A component's lifecycle: its start ends FAILED and leaves no error data. */
  public static class FailingLifeCycle implements LifeCycleMBean, LifeCycleStatusMBean
  {
    public ObjectName start(Properties props)
    {
      try
      {
        // Returns the name under which the test registers this same object with the status
        // interface, linking the start call to the status reads.
        return new ObjectName("test.cam:Name=status");
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }

    public boolean isRunning()
    {
      // Not running, a FAILED status and null error data together make up the failure case with
      // nothing to report from the server.
      return false;
    }

    public String getStatus()
    {
      return "FAILED";
    }

    public CompositeData getError()
    {
      return null;
    }
  }

  /**
   * Puts host, port and protocol in front of the test's arguments, and supplies the same JNDI
   * environment and standard input as the first test.
   */
  private static ProgramRun run(LocalJmxServer server, String... args) throws Exception
  {
    Map<String, String> jndi = new HashMap<String, String>();
    jndi.put("java.naming.factory.initial", "com.sun.jndi.rmi.registry.RegistryContextFactory");
    jndi.put("java.naming.provider.url", "rmi://localhost:" + server.port);
    // Example: five test arguments give an array of 8, with the arguments copied to indexes 3
    // through 7.
    String[] all = new String[3 + args.length];
    all[0] = "localhost";
    all[1] = String.valueOf(server.port);
    all[2] = "rmi";
    System.arraycopy(args, 0, all, 3, args.length);
    return ProgramRun.runWithInput(StartStopFMW.class, jndi, "weblogic,welcome1\n", all);
  }

  /** A component whose start fails without error data is reported as failed, not started. */
  @Test
  public void failedComponentStartWithoutErrorDataIsAFailure() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer("weblogic.management.mbeanservers.domainruntime"))
    {
      FailingLifeCycle cam = new FailingLifeCycle();
      server.register("test.cam:Name=ohs1,Type=LifeCycle", cam, LifeCycleMBean.class);
      // The same object is registered twice, under the lifecycle name and under the status name,
      // each time with a different MBean interface.
      server.register("test.cam:Name=status", cam, LifeCycleStatusMBean.class);
      ProgramRun run = run(server, "/domain1/ohs1", "oracle_apache", "start", "CAMComp", "test.cam:Name=ohs1;Type=LifeCycle");
      // The message is built from the operation and the component name "ohs1" instead of error
      // data, and the exit code is 1.
      assertTrue(run.output.endsWith("<Responses><Response><ExitCode>1</ExitCode><ResponseMessages>"
        + "<ResponseMessage>start failed on component ohs1</ResponseMessage>"
        + "</ResponseMessages><TargetName>/domain1/ohs1</TargetName></Response></Responses>"), run.output);
    }
  }

  /** A custom flag for a target type with no registered handler still answers with a failure response. */
  @Test
  public void customFlagWithoutHandlerAnswersWithAFailure() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer("weblogic.management.mbeanservers.domainruntime"))
    {
      // Only the four common arguments are given, with no component or MBean name after the
      // "custom" flag.
      ProgramRun run = run(server, "/domain1/x1", "oracle_unknown", "start", "custom");
      assertTrue(run.output.endsWith("<Responses><Response><ExitCode>1</ExitCode><ResponseMessages>"
        + "<ResponseMessage>Custom Handler should be registered for this target.</ResponseMessage>"
        + "</ResponseMessages><TargetName>/domain1/x1</TargetName></Response></Responses>"), run.output);
    }
  }
}
