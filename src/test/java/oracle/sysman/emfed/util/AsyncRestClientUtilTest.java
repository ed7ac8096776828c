package oracle.sysman.emfed.util;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class AsyncRestClientUtilTest
{
  /**
   * A site takes the federation's POST calls (group context) from 13.4 with bundle patch 9 on; a
   * version of fewer parts is refused rather than failing the request.
   */
  @Test
  public void groupContextFrom13_4BundlePatch9() throws Exception
  {
    assertTrue(AsyncRestClientUtil.verifyIfValidProductVersion("13.4.0.9.0"));
    assertFalse(AsyncRestClientUtil.verifyIfValidProductVersion("13.4.0.8.0"));
    assertFalse(AsyncRestClientUtil.verifyIfValidProductVersion("13.3.0.9.0"));
    assertFalse(AsyncRestClientUtil.verifyIfValidProductVersion("13.4.0"));
  }
}
