/*
 * Carries the test type that TestCHMCredential dispatches on; BASIC selects credential
 * verification.
 */
package oracle.sysman.crs.chm.util;

import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;

public class TestCHMCredsContext extends EMTestContext
{
  public static final String BASIC = "basic";

  public TestCHMCredsContext(String testType)
  {
    super(testType); 
  }
}
