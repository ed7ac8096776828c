package oracle.sysman.db.gefcore.pojo.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * The version rule that the restart and registration jobs decide on: whether the framework's
 * version in its properties is lower, equal or higher than the current one.
 */
public class GefUtilsTest
{
  @Test
  public void comparesVersionsNumberByNumber()
  {
    assertEquals(GefUtils.compareVersion("13.5.1.0", "13.5.0.9"), 1);
    assertEquals(GefUtils.compareVersion("13.10.0", "13.9.0"), 1);
    assertEquals(GefUtils.compareVersion("13.5", "13.5.0.0"), 0);
    assertEquals(GefUtils.compareVersion("13.4.0.1", "13.5"), -1);
    // "-1" is what the properties give when no version was recorded yet
    assertEquals(GefUtils.compareVersion("13.5.0.0", "-1"), 1);
  }
}
