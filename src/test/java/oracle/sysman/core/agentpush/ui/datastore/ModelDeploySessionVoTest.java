/*
 * Runs the ModelDeploySessionVo main as a separate program with no extra settings and checks that
 * it exits with status zero and prints nothing.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/** bin/run oracle.sysman.core.agentpush.ui.datastore.ModelDeploySessionVo: a developer main that does nothing. */
public class ModelDeploySessionVoTest
{
  @Test
  public void startsAndEndsWithoutOutput() throws Exception
  {
    ProgramRun r = ProgramRun.run(ModelDeploySessionVo.class, Collections.<String, String>emptyMap());
    // The output is passed as the failure message, so a nonzero exit shows what the program
    // printed.
    assertEquals(r.exitCode, 0, r.output);
    assertEquals(r.output, "");
  }
}
