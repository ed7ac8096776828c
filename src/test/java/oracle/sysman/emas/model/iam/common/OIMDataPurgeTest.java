package oracle.sysman.emas.model.iam.common;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/**
 * The identity server's data purge job, run as bin/run runs it, the credentials on its standard
 * input. The identity server is not here: the login's lookup of it fails, and so does the run.
 */
public class OIMDataPurgeTest
{
  @Test
  public void logsInAtTheServerOfItsArgumentsAndFailsWithoutIt() throws Exception
  {
    ProgramRun run = ProgramRun.runWithInput(OIMDataPurge.class, Collections.<String, String>emptyMap(),
                                             "xelsysadm,secret\n", "oimhost", "14000", "t3", "KeepDataDays:30");
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.startsWith("Server URL is : t3://oimhost:14000\n"
                                     + "Job failed due to authentication exception javax.naming.NoInitialContextException"),
               run.output);
    assertTrue(run.output.trim().endsWith("Sending system exit"), run.output);

    run = ProgramRun.runWithInput(OIMDataPurge.class, Collections.<String, String>emptyMap(), "",
                                  "oimhost", "14000", "t3");
    assertEquals(run.exitCode, 1, run.output);
    assertTrue(run.output.contains("Insufficient number of params passed."), run.output);
  }
}
