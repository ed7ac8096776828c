package oracle.sysman.emdrep.schemamanager.action;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.schemamanager.action.EMSchemaUtils USER PASSWORD CONNECT WORKER_DIR MASTER_DIR"
 * shows its arguments with the password starred, connects and starts the cut-over script
 * generation, which stops at the data dictionary that the stand-in database lacks.
 */
public class EMSchemaUtilsTest
{
  @Test
  public void hidesThePasswordAndStartsTheGeneration() throws Exception
  {
    File dir = Files.createTempDirectory("emschema").toFile();
    ProgramRun r = ProgramRun.run(EMSchemaUtils.class, Collections.<String, String>emptyMap(),
                                  "scott", "secretword", "localhost:1/orcl", dir.getPath(), dir.getPath());
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("scottpass: ****connstr: localhost:1/orcl"), r.output);
    assertFalse(r.output.contains("secretword"), r.output);
    assertTrue(r.output.contains("running cut-over script generation..."), r.output);
  }
}
