package oracle.sysman.db.discovery.beans.crsdiscovery;

import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * The cluster discovery bean's reading of the discovered CRS version.
 */
public class CrsDiscoveryBeanTest
{
  /**
   * A CRS version given as a bare major number, with no dot, is read whole: 23 supports long
   * polling.
   */
  @Test
  public void versionWithoutDotIsReadAsMajorVersion()
  {
    CrsManualAddBean bean = new CrsManualAddBean("host1", "https://host1:3872/emd/main/", "cluster");
    bean.setPropCRSVersion("23");
    assertTrue(bean.isLongPollSupported());
  }
}
