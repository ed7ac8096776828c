package oracle.sysman.emctl.oms;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.eml.app.RunningConsole;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl status oms" as its own program: "bin/run oracle.sysman.emctl.oms.StatusOMSCmd" with
 * -DINSTANCE_HOME, whose emgc.properties names the OMS's host and ports; it pings the console's
 * login page and the upload receiver's check page and ends with the OMS's status code.
 */
public class StatusOMSCmdTest
{
  private static Map<String, String> instanceHome(int port) throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    try (FileWriter w = new FileWriter(new File(ih, "emgc.properties")))
    {
      w.write("EM_INSTANCE_HOST=localhost\nMSPORT=" + port + "\nEM_CONSOLE_HTTP_PORT=" + port + "\n");
    }
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    return props;
  }

  @Test
  public void reportsTheStatusThatTheRunningOMSAnswers() throws Exception
  {
    // both the login page and the receiver's check answer; the login page sends no status: up
    ProgramRun r = ProgramRun.run(StatusOMSCmd.class, instanceHome(RunningConsole.port()));
    assertEquals(r.exitCode, StatusOMSCmd.STATUS_OMS_UP, r.output);
  }

  @Test
  public void reportsAnOMSThatDoesNotAnswerAsDown() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    ProgramRun r = ProgramRun.run(StatusOMSCmd.class, instanceHome(port));
    assertEquals(r.exitCode, StatusOMSCmd.STATUS_OMS_DOWN, r.output);
  }
}
