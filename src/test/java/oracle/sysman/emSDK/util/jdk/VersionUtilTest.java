package oracle.sysman.emSDK.util.jdk;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** Version comparison as the repository check and the target type cache rest on it. */
public class VersionUtilTest
{
  @Test
  public void levelsCompareAsNumbersAndMissingLevelsAsZero()
  {
    assertEquals(VersionUtil.compareVersions("5.1.1.1", "5.2"), -1);
    assertEquals(VersionUtil.compareVersions("13.5.0.10", "13.5.0.9"), 1);
    assertEquals(VersionUtil.compareVersions("11.1", "11.1.0.0"), 0);
  }

  @Test
  public void lastLevelLimitsTheComparisonToTheBaseVersion()
  {
    // A patched repository: the versions differ, their base versions don't.
    assertEquals(VersionUtil.compareVersions("13.5.0.0.1", "13.5.0.0.0", 4), 1);
    assertEquals(VersionUtil.compareVersions("13.5.0.0.1", "13.5.0.0.0", 0), 0);
    assertEquals(VersionUtil.compareVersions("12.1.0.5", "13.5.0.0", 0), -1);
  }

  @Test(expectedExceptions = NumberFormatException.class)
  public void aLevelThatIsNoNumberIsRefused()
  {
    VersionUtil.compareVersions("13.5.0.beta", "13.5.0.1");
  }
}
