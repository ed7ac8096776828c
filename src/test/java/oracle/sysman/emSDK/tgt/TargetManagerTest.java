package oracle.sysman.emSDK.tgt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emSDK.tgt.TargetManager USER PASSWORD HOST PORT SID CLUSTER CLUSTER_TYPE"
 * asks the repository (EM_TARGET.get_cluster_target_info) for the cluster's instances and prints the
 * first whose agent answers. The driver stand-in's database has none of the repository's packages,
 * so the run ends at that call.
 */
public class TargetManagerTest
{
  @Test
  public void asksTheRepositoryForTheClusterInstances() throws Exception
  {
    ProgramRun r = ProgramRun.run(TargetManager.class, new HashMap<String, String>(), "sysman", "pw", "localhost",
                                  "1521", "emrep", "crs1", "cluster");
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("TargetManager.getAvailableClusterInstance"), r.output);
  }

  @Test
  public void printsItsUsageWithTooFewArguments() throws Exception
  {
    ProgramRun r = ProgramRun.run(TargetManager.class, new HashMap<String, String>(), "sysman", "pw");
    assertEquals(r.exitCode, 1);
    assertTrue(r.output.startsWith("Usage: <rep user> <rep passwd>"), r.output);
  }
}
