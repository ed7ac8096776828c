package oracle.sysman.emdrep.mds;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * Runs the MDS schema manager as bin/run does, with the passwords on its standard input, against
 * the driver stand-in's database on this machine, which has none of the repository database's
 * dictionary: the manager logs its run and reports the failure in its error file.
 */
public class EMMDSSchemaManagerTest
{
  @Test
  public void createLogsItsRunAndReportsTheFailure() throws Exception
  {
    File home = Files.createTempDirectory("mdsschema").toFile();
    File logDir = new File(home, "logs");
    logDir.mkdirs();
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
      "-DORACLE_HOME=" + home.getPath(), "-Daction=create", "-DRCU_LOG_DIR=" + logDir.getPath(),
      "-cp", System.getProperty("java.class.path"), EMMDSSchemaManager.class.getName(),
      "-connectString=localhost:1521/orcl", "-dbUser=sys").redirectErrorStream(true).start();
    try (OutputStream in = p.getOutputStream())
    {
      in.write("dbapassword\nmdspassword\n".getBytes());
    }
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(p.waitFor(), 1, out);

    String err = new String(Files.readAllBytes(new File(logDir, "emmdscreate.err").toPath()));
    assertTrue(err.contains("MDS operation fails"), err);
    assertTrue(!err.contains("mdspassword") && !err.contains("dbapassword"), err);
    // the log of each run is named by its second; the manager runs a second one inside itself
    File[] logs = logDir.listFiles((d, n) -> n.startsWith("emmdscreate_") && n.endsWith(".log"));
    assertTrue(logs.length > 0);
    for (File log : logs)
      assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Oracle Home is " + home.getPath()));
  }
}
