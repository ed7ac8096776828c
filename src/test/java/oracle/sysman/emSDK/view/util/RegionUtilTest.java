package oracle.sysman.emSDK.view.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class RegionUtilTest
{
  /**
   * Key values holding a comma or a hash come back unchanged after an encode and decode.
   */
  @Test
  public void decodeRestoresEncodedValues()
  {
    String[] values = { "a,b", "x#y", "plain" };
    String[] decoded = RegionUtil.decodeKeyValues(RegionUtil.encodeKeyValues(values));
    assertEquals(decoded, values);
  }
}
