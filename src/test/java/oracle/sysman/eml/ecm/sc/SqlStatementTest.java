package oracle.sysman.eml.ecm.sc;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.eml.ecm.sc.SqlStatement" starts and, as its main holds nothing, ends at
 * once.
 */
public class SqlStatementTest
{
  @Test
  public void startsAsAProgram() throws Exception
  {
    ProgramRun r = ProgramRun.run(SqlStatement.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output, "");
  }
}
