package oracle.sysman.e2e.model.ad4j.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

public class Ad4jLoggerTest
{
  /**
   * The self-test logs at each level into INSTANCE_HOME/sysman/log/jvmdlogs in the engine's
   * format; at the default level (INFO) the DEBUG and TRACE lines are left out.
   */
  @Test
  public void logsIntoTheInstanceHome() throws Exception
  {
    Path home = Files.createTempDirectory("ih");
    Files.createDirectories(home.resolve("sysman/log"));
    ProgramRun run = ProgramRun.run(Ad4jLogger.class, Map.of("INSTANCE_HOME", home.toString()));
    assertEquals(run.exitCode, 0, run.output);
    String log = new String(Files.readAllBytes(home.resolve("sysman/log/jvmdlogs/jvmdengine.log.0")),
                            StandardCharsets.UTF_8);
    assertTrue(log.matches("(?s).*<ERROR> <JVMD\\|tid-\\d+\\|util\\.Ad4jLogger> <Logging at ERROR level>\n.*"), log);
    assertTrue(log.contains("<WARN> <JVMD|") && log.contains("<Logging at INFO level.>"), log);
    assertFalse(log.contains("DEBUG level") || log.contains("TRACE level"), log);
  }

  /** Without the instance home's log folder the logger can't start, and the run says so. */
  @Test
  public void failsWithoutTheLogFolder() throws Exception
  {
    File home = Files.createTempDirectory("ih").toFile();
    ProgramRun run = ProgramRun.run(Ad4jLogger.class, Map.of("INSTANCE_HOME", home.getPath()));
    assertTrue(run.output.contains("Cannot initialize logger.")
               && run.output.contains("Error running the Ad4jLogger test."), run.output);
  }
}
