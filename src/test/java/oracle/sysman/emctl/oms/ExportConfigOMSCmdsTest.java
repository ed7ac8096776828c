package oracle.sysman.emctl.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emctl.oms.ExportConfigOMSCmds -sysman_pwd PWD" (-DORACLE_HOME, -DINSTANCE_HOME)
 * exports the OMS configuration; it needs the repository, which can't be reached here, so it
 * fails with 1; without the password it ends with 2.
 */
public class ExportConfigOMSCmdsTest
{
  @Test
  public void failsWithoutTheRepository() throws Exception
  {
    ProgramRun r = ProgramRun.run(ExportConfigOMSCmds.class, homes(), "-sysman_pwd", "secret");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.startsWith("Exporting the configuration of the OMS..."), r.output);
    assertTrue(r.output.contains("Error: Connecting to the repository failed."), r.output);
  }

  @Test
  public void refusesAMissingPassword() throws Exception
  {
    ProgramRun r = ProgramRun.run(ExportConfigOMSCmds.class, homes());
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("Invalid input."), r.output);
  }

  private static Map<String, String> homes() throws Exception
  {
    File home = Files.createTempDirectory("oms").toFile();
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", home.getPath());
    props.put("INSTANCE_HOME", home.getPath());
    return props;
  }
}
