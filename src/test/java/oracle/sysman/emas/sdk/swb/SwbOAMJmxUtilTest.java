package oracle.sysman.emas.sdk.swb;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;
import java.util.Collections;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class SwbOAMJmxUtilTest
{
  public interface DumpManagerMBean
  {
    CompositeData[] getSystemDumps();

    CompositeData[] getApplicationDumps(String appName);
  }

  /** The diagnostic framework's dumps of a server: one system dump, one dump of each application. */
  public static class DumpManager implements DumpManagerMBean
  {
    public CompositeData[] getSystemDumps()
    {
      return new CompositeData[] { SwbWlsJmxUtilTest.item("name", "jvm.threads") };
    }

    public CompositeData[] getApplicationDumps(String appName)
    {
      return new CompositeData[] { SwbWlsJmxUtilTest.item("name", appName + ".state") };
    }
  }

  /** Runs the program's command that lists dumps and reads back the dumps that it printed. */
  static CompositeData[] listDumps(Class<?> program, String command) throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer())
    {
      server.register("oracle.dfw:name=DumpManager,type=oracle.dfw.jmx.DumpManagerMXBean", new DumpManager(),
                      DumpManagerMBean.class);
      ProgramRun run = ProgramRun.runWithInput(program, Collections.<String, String>emptyMap(), "welcome1\n",
        "-command", command, "-serviceUrl", server.serviceUrl(), "-userName", "weblogic");
      assertEquals(run.exitCode, 0, run.output);
      byte[] bytes = Base64.getMimeDecoder().decode(run.output.trim());
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)))
      {
        return (CompositeData[]) in.readObject();
      }
    }
  }

  /** The server's system dumps are listed with the access manager's own test dump after them. */
  @Test
  public void listsTheSystemDumpsAndTheAccessManagerTest() throws Exception
  {
    CompositeData[] dumps = listDumps(SwbOAMJmxUtil.class, "GET_OAM_SYSTEM_DUMPS");
    assertEquals(dumps.length, 2);
    assertEquals(dumps[0].get("name"), "jvm.threads");
    assertEquals(dumps[1].get("name"), "OAM Test");
    assertEquals(dumps[1].get("description"), "OAM Healthcheck Test Suite");
  }
}
