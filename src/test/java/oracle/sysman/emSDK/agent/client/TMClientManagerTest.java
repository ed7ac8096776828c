package oracle.sysman.emSDK.agent.client;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

/**
 * Whether the client speaks the client protocol to an agent, judged by the agent's release.
 */
public class TMClientManagerTest
{
  @Test
  public void agentsBelowTheEarliestProtocolReleaseAreNotTMClients()
  {
    final Map<String, String> versions = new HashMap<String, String>();
    versions.put("https://old:3872/emd/main/", "11.1.0.1.0");
    versions.put("https://new:3872/emd/main/", "13.5.0.0.0");
    TMClientManager manager = TMClientManager.getInstance();
    manager.setAgentMetadata(new TMClientManager.AgentMetadataBase()
    {
      public String getAgentVersion(String agentId)
      {
        return versions.get(agentId);
      }
    });
    assertFalse(manager.isTMClient("https://old:3872/emd/main/"));
    assertTrue(manager.isTMClient("https://new:3872/emd/main/"));
    // no known release and no way to ask the agent: assumed to speak it
    assertTrue(manager.isTMClient("https://unknown:3872/emd/main/"));
  }
}
