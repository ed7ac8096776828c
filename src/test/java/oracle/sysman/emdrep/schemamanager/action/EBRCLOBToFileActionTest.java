/*
 * Checks EBRCLOBToFileAction in two independent ways. Run as a program through ProgramRun with an
 * empty environment, it must exit with code 0 and print nothing. Its cleanseGeneratedTypeSql
 * method, given a generated type script in a temporary directory, must write a cleansed copy in
 * which the attribute lines keep their trailing commas.
 */
package oracle.sysman.emdrep.schemamanager.action;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.schemamanager.action.EBRCLOBToFileAction" starts and, as its main
 * holds nothing, ends at once.
 */
public class EBRCLOBToFileActionTest
{
  @Test
  public void startsAsAProgram() throws Exception
  {
    ProgramRun r = ProgramRun.run(EBRCLOBToFileAction.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output, "");
  }

  @Test
  public void keepsTheCommaThatEndsATypeAttributeLine() throws Exception
  {
    File dir = Files.createTempDirectory("ebr").toFile();
    File source = new File(dir, "types.sql");
    File target = new File(dir, "cleansed.sql");
    Files.write(source.toPath(), ("---- Start Processing Evolved Objects ----\n"
        + "CREATE TYPE \"SYSMAN_TYPES\".\"T\" AS OBJECT (\na NUMBER,\nb NUMBER)\n/\n").getBytes("UTF-8"));
    new EBRCLOBToFileAction().cleanseGeneratedTypeSql(null, source.getPath(), target.getPath(), dir.getPath(), "");
    String out = new String(Files.readAllBytes(target.toPath()), "UTF-8");
    // The expected text joins its lines with the platform separator, not the \n used in the
    // source, because the cleansed file is checked for that separator.
    String nl = System.lineSeparator();
    assertTrue(out.contains("a NUMBER," + nl + "b NUMBER)" + nl), out);
  }
}
