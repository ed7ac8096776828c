package oracle.sysman.as.websphere.uimodel.discovery;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;

import org.testng.annotations.Test;

/**
 * The plug-in version that the repository records for the agent is stood in for here.
 */
public class ThirdPartyDiscoveryHelperTest
{
  private static void pluginVersionOnAgent(final String version)
  {
    new MockUp<FMWPlugin>()
    {
      @Mock
      String getAgentDiscoveryPluginVersion(String agentHostPort)
      {
        return version;
      }
    };
  }

  /** Versions compare segment by segment as numbers, so a two-digit segment is newer. */
  @Test
  public void testOldAgentDiscoveryPluginComparesSegmentsAsNumbers() throws Exception
  {
    pluginVersionOnAgent("12.1.0.10.0");
    assertFalse(ThirdPartyDiscoveryHelper.isOldAgentDiscoveryPlugin("https://agent1.example.com:3872/emd/main/"));

    pluginVersionOnAgent("12.1.0.3.0");
    assertTrue(ThirdPartyDiscoveryHelper.isOldAgentDiscoveryPlugin("https://agent1.example.com:3872/emd/main/"));
  }
}
