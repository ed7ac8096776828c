package oracle.sysman.emInternalSDK.core.provcommon.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * A "host/service" connect string with no port is handed back as it is.
 */
public class CredsUtilTest
{
  @Test
  public void keepsAHostAndServiceWithoutAPortAsGiven()
  {
    assertEquals(CredsUtil.formDescriptor("dbhost01/orcl"), "dbhost01/orcl");
  }
}
