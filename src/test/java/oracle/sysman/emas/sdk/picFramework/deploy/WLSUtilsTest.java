package oracle.sysman.emas.sdk.picFramework.deploy;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

/**
 * The rules the applications table of a domain rests on: an application's full version (archive
 * version, then the plan version after '#') and the JMX name of its deployment bean.
 */
public class WLSUtilsTest
{
  @Test
  public void buildsTheApplicationVersionAndItsDeploymentBeanName() throws Exception
  {
    assertEquals(WLSUtils.getApplicationVersion("1.0", "p2"), "1.0#p2");
    assertEquals(WLSUtils.getApplicationVersion("1.0", ""), "1.0");
    assertNull(WLSUtils.getApplicationVersion(null, "p2"));

    assertEquals(WLSUtils.getAppDeploymentMBeanName("medrec").toString(),
                 "com.bea:Name=medrec,Type=AppDeployment");
  }
}
