package oracle.sysman.emdrep.schemamanager.action;

import static org.testng.Assert.assertEquals;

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
}
