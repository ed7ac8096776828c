package oracle.sysman.emctl.commands;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emctl.commands.GenerateNGTraceReport": the trace report with its built-in
 * arguments; it makes its timestamped output directory under the output root (java.io.tmpdir)
 * and stops at the repository, which is not here.
 */
public class GenerateNGTraceReportTest
{
  @Test
  public void makesItsOutputDirectoryAndStopsAtTheRepository() throws Exception
  {
    File root = Files.createTempDirectory("trace").toFile();
    Map<String, String> props = new HashMap<String, String>();
    props.put("java.io.tmpdir", root.getPath());
    ProgramRun r = ProgramRun.run(GenerateNGTraceReport.class, props);
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(root.list().length, 1, r.output);
    assertTrue(r.output.contains("INSTANCE_HOME directory doesn't exist"), r.output);
  }
}
