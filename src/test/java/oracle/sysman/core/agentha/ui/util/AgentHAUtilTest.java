/*
 * Feeds AgentHAUtil maps of pool results keyed by host:port and checks the exception text built
 * from them. It also checks that validateaddPrereqs flags two agents that hold remote targets.
 */
package oracle.sysman.core.agentha.ui.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.core.agentha.ui.exception.HaPoolOperationException;
import oracle.sysman.core.agentha.ui.pool.pageModel.RemoteAgentInfo;
import oracle.sysman.eml.agent.client.AgentPoolManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The report of an agent pool operation's results: the first error of each agent, else its first
 * warning, and the pool's status (an error makes it Err), raised as one exception.
 */
public class AgentHAUtilTest
{
  /**
   * Builds one result with at most one error and one warning; a null argument adds nothing.
   */
  private static AgentPoolManager.Result result(String error, String warning)
  {
    AgentPoolManager.Result r = new AgentPoolManager.Result();
    if (error != null)
      r.getErrors().add(error);
    if (warning != null)
      r.getWarnings().add(warning);
    return r;
  }

  @Test
  public void reportsErrorsBeforeWarnings() throws Exception
  {
    // A TreeMap keeps the agents in key order, so agent1 is handled before agent2.
    Map<String, AgentPoolManager.Result> results = new TreeMap<String, AgentPoolManager.Result>();
    // agent1 has both an error and a warning. Only the error should appear, after the
    // 'host:port:Reason is' prefix, and the error makes the pool status Err.
    results.put("agent1:3872", result("not reachable", "old version"));
    // agent2 has only a warning, so that warning is what gets reported for it.
    results.put("agent2:3872", result(null, "no standby"));
    try
    {
      AgentHAUtil.geterrorResults(results);
      // geterrorResults must throw when any agent has an error; returning normally fails the test.
      Assert.fail("no report");
    }
    catch (HaPoolOperationException e)
    {
      String m = e.getMessage();
      Assert.assertTrue(m.contains("agent1:3872:Reason is not reachable"), m);
      Assert.assertFalse(m.contains("old version"), m);
      Assert.assertTrue(m.contains("no standby"), m);
      Assert.assertTrue(m.contains("Err:Check emoms.logs"), m);
    }
  }

  @Test
  public void reportsNothingForCleanResults() throws Exception
  {
    Map<String, AgentPoolManager.Result> results = new TreeMap<String, AgentPoolManager.Result>();
    results.put("agent1:3872", result(null, null));
    // An entry with an empty agent key is expected to be skipped even though it has an error. The
    // map then counts as clean, so the method returns an empty result instead of throwing.
    results.put("", result("ignored", null));
    Assert.assertTrue(AgentHAUtil.geterrorResults(results).isEmpty());
  }

  @Test
  public void flagsTwoAgentsWithEqualRemoteTargetCounts()
  {
    ArrayList<RemoteAgentInfo> agents = new ArrayList<RemoteAgentInfo>();
    // Two agents each report 3 remote targets and the third reports none. With 'Create', the
    // result is expected to flag that two agents hold remote targets.
    agents.add(new RemoteAgentInfo("agent1:3872", new BigDecimal(3), BigDecimal.ONE, "Primary", false));
    agents.add(new RemoteAgentInfo("agent2:3872", new BigDecimal(3), BigDecimal.ONE, "Standby", false));
    agents.add(new RemoteAgentInfo("agent3:3872", BigDecimal.ZERO, BigDecimal.ONE, "Standby", false));
    Assert.assertTrue(AgentHAUtil.validateaddPrereqs(agents, "Create").isTwoagentscontainremotetargets());
  }
}
