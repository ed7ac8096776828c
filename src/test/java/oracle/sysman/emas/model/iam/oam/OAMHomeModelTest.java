/*
 * A helper fakes IAMUtils.checkAgentVer to return a given plug-in version, runs the version check
 * on a fresh OAMHomeModel and returns its error flag; the test checks versions on either side of
 * the minimum.
 */
package oracle.sysman.emas.model.iam.oam;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emas.model.iam.common.IAMUtils;

import org.testng.annotations.Test;

public class OAMHomeModelTest
{
  /**
   * Each call installs a new fake, so each of the three checks sees its own version.
   */
  private static boolean pluginVerError(final String agentPluginVersion)
  {
    new MockUp<IAMUtils>()
    {
      @Mock
      String checkAgentVer(String targetName, String targetType)
      {
        return agentPluginVersion;
      }
    };
    OAMHomeModel model = new OAMHomeModel();
    model.checkAgentVer();
    return model.getPluginVerError();
  }

  /**
   * The agent's plug-in is too old only below 12.1.0.4.0, its fields compared as numbers.
   */
  @Test
  public void flagsOnlyAPluginOlderThanTheMinimum()
  {
    // Fields are compared as numbers: 10 is greater than 4 in the fourth field, although the
    // string "10" sorts before "4".
    assertFalse(pluginVerError("12.1.0.10.0"));
    assertFalse(pluginVerError("12.1.0.4.0"));
    assertTrue(pluginVerError("12.1.0.3.0"));
  }
}
