package oracle.sysman.emInternalSDK.fleetops.mw;

import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * bin/run oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationManager: the developers' check
 * that creates one fleet operation definition as the signed-in console user; run on its own it
 * has no console session and stops before it touches the repository.
 */
public class FleetOperationManagerTest
{
  @Test
  public void stopsWithoutTheConsoleUser() throws Exception
  {
    ProgramRun run = ProgramRun.run(FleetOperationManager.class, Collections.<String, String>emptyMap());
    assertTrue(run.exitCode != 0, run.output);
    assertTrue(run.output.contains("EMSecurityContext.getSecurityContext()"), run.output);
  }
}
