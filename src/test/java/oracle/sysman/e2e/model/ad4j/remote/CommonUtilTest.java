package oracle.sysman.e2e.model.ad4j.remote;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class CommonUtilTest
{
  /** The logged JVM arguments leave out every word holding a password, whatever its case. */
  @Test
  public void hideLogsPasswordDropsAMixedCasePassword()
  {
    String logged = CommonUtil.hideLogsPassword("-Xmx1g -Ddb.password=Secret42 -Dport=7001", new String[] { "Secret42" });
    assertFalse(logged.contains("secret42"), logged);
    assertTrue(logged.contains("-dport=7001"), logged);
  }
}
