/*
 * Tests DiscoverTargetUtil.isValidReqParams: an empty parameter is refused with a message naming
 * it, and values longer than 256 characters are rejected.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * The request check of the bare metal discovery servlet (DiscoverProvisionedTargets).
 */
public class DiscoverTargetUtilTest
{
  @Test
  public void missingParameterIsRefusedByName() throws Exception
  {
    try
    {
      // The third argument is the registration token. An empty string is reported as a null value
      // for REGISTRATION_TOKEN.
      DiscoverTargetUtil.isValidReqParams("A1", "host1", "", "host1");
      fail("an empty registration token passed");
    }
    catch (Exception e)
    {
      assertEquals(e.getMessage(), "Invalid Input. Null value provided for REGISTRATION_TOKEN parameter");
    }
  }

  @Test
  public void valuesUpTo256CharactersPass() throws Exception
  {
    // 256 characters is the longest host name that passes. Adding one more, 257, must be rejected.
    char[] name = new char[256];
    Arrays.fill(name, 'h');
    assertTrue(DiscoverTargetUtil.isValidReqParams("A1", new String(name), "T0K", "host1"));
    try
    {
      DiscoverTargetUtil.isValidReqParams("A1", new String(name) + "h", "T0K", "host1");
      fail("a host name of 257 characters passed");
    }
    catch (Exception e)
    {
      assertTrue(e.getMessage().contains("HOST_NAME parameter exceeds maximum supported length"), e.getMessage());
    }
  }
}
