package oracle.sysman.core.disc.postload;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The discovery post load run by hand, as "bin/run oracle.sysman.core.disc.postload.DiscoveryPostLoad
 * HOST PORT SID USER PASSWORD TARGET_GUID EMD_URL TIMESTAMP": it connects to the repository through
 * the driver stand-in, whose embedded database holds none of the repository's tables, and reports
 * the failure of the load for the target.
 */
public class DiscoveryPostLoadTest
{
  @Test
  public void withoutAllArgumentsPrintsItsUsage() throws Exception
  {
    ProgramRun r = ProgramRun.run(DiscoveryPostLoad.class, new HashMap<String, String>(), "localhost", "1521");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Usage: host port sid repUser repPasswd TargetGuid emdUrl timestamp"), r.output);
  }

  @Test
  public void runsTheLoadOfATargetOnTheRepository() throws Exception
  {
    String guid = "0123456789ABCDEF0123456789ABCDEF";
    ProgramRun r = ProgramRun.run(DiscoveryPostLoad.class, new HashMap<String, String>(), "localhost", "1521", "emrep",
                                  "sysman", "pw", guid, "https://agent.example:3872/emd/main/", "2024-03-05 10:15:30");
    assertEquals(r.exitCode, 0, r.output);
    // the agent's GUID is looked up first, in MGMT_TARGETS, which the embedded database lacks
    assertTrue(r.output.contains("Exception getting emdGuid during post load processing for emdUrl https://agent.example:3872/emd/main/"), r.output);
    assertTrue(r.output.contains("Caught exception while execute post load for:targetGuid:" + guid
                                 + " collectionName:DiscoverTargets"), r.output);
    assertTrue(r.output.contains("MGMT_TARGETS"), r.output);
  }
}
