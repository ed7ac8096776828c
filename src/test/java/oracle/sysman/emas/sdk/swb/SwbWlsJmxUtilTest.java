package oracle.sysman.emas.sdk.swb;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.management.streaming.StreamingMBean;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class SwbWlsJmxUtilTest
{
  public interface IncidentManagerMBean
  {
    String getADRHome();

    CompositeData[] getProblems(String adrHome);

    CompositeData createIncident(String adrHome, String messageId, String problemKey, String ecid,
                                 String description, String appName);

    String addIncidentFile(String adrHome, String incidentId, String fileName);
  }

  /** The diagnostic framework's incidents of a server: one ADR home, with problems, Y-1. */
  public static class IncidentManager implements IncidentManagerMBean
  {
    String createdKey;
    String addedFile;

    public String getADRHome()
    {
      return "diag/ofm/domain1/server1";
    }

    public CompositeData[] getProblems(String adrHome)
    {
      return new CompositeData[] { item("problemKey", "X-1"), item("problemKey", "X-2"), item("problemKey", "Y-1") };
    }

    public CompositeData createIncident(String adrHome, String messageId, String problemKey, String ecid,
                                        String description, String appName)
    {
      createdKey = adrHome + " " + problemKey;
      return item("incidentId", "42");
    }

    public String addIncidentFile(String adrHome, String incidentId, String fileName)
    {
      addedFile = adrHome + " " + incidentId + " " + fileName;
      return "handle-1";
    }
  }

  /** The Streamer: keeps what is written under each handle. */
  public static class Streamer implements StreamingMBean
  {
    final ByteArrayOutputStream received = new ByteArrayOutputStream();
    String closed;

    public void write(String handle, byte[] bytes)
    {
      received.writeBytes(bytes);
    }

    public void close(String handle)
    {
      closed = handle;
    }
  }

  static CompositeData item(String name, String value)
  {
    try
    {
      CompositeType type = new CompositeType(name, name, new String[] { name }, new String[] { name },
                                             new OpenType<?>[] { SimpleType.STRING });
      return new CompositeDataSupport(type, new String[] { name }, new Object[] { value });
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static ProgramRun run(LocalJmxServer server, String... args) throws Exception
  {
    String[] all = new String[args.length + 4];
    all[0] = "-serviceUrl";
    all[1] = server.serviceUrl();
    all[2] = "-userName";
    all[3] = "weblogic";
    System.arraycopy(args, 0, all, 4, args.length);
    return ProgramRun.runWithInput(SwbWlsJmxUtil.class, Collections.<String, String>emptyMap(), "welcome1\n", all);
  }

  /** Streams a file into an incident of the server's ADR home through the Streamer MBean. */
  @Test
  public void addsAFileToAnIncident() throws Exception
  {
    Path file = Files.createTempFile("swb", ".trc");
    Files.write(file, "trace line\n".repeat(2000).getBytes(StandardCharsets.UTF_8));
    try (LocalJmxServer server = new LocalJmxServer())
    {
      IncidentManager incidents = new IncidentManager();
      Streamer streamer = new Streamer();
      server.register("oracle.dfw:name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean", incidents,
                      IncidentManagerMBean.class);
      server.register("oracle.dfw:type=oracle.dfw.jmx.Streaming,name=Streamer", streamer, StreamingMBean.class);
      ProgramRun run = run(server, "-command", "ADD_FILE_TO_INCIDENT", "-incidentId", "42", "-fileName",
                           file.toString());
      assertEquals(run.output.trim(), "true");
      assertEquals(incidents.addedFile, "diag/ofm/domain1/server1 42 " + file.getFileName());
      assertEquals(streamer.received.toByteArray(), Files.readAllBytes(file));
      assertEquals(streamer.closed, "handle-1");
    }
    finally
    {
      Files.delete(file);
    }
  }

  /** A user reported problem of a type gets the next number of the problems of that type. */
  @Test
  public void createsAnIncidentUnderTheNextProblemKey() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer())
    {
      IncidentManager incidents = new IncidentManager();
      server.register("oracle.dfw:name=IncidentManager,type=oracle.dfw.jmx.IncidentManagerMXBean", incidents,
                      IncidentManagerMBean.class);
      ProgramRun run = run(server, "-command", "CREATE_WLS_INCIDENT", "-incidentTypeId", "X", "-appName", "null");
      assertEquals(run.output.trim(), "42");
      assertEquals(incidents.createdKey, "diag/ofm/domain1/server1 X-3");
    }
  }
}
