package oracle.sysman.emas.model.policymgr;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The names a service connection violation shows, as parsed from its resource pattern.
 */
public class ServiceConnViolationInfoTest
{
  @Test
  public void keepsPlaceholdersWhenThePatternHasNoWebMarker()
  {
    ServiceConnViolationInfo info = new ServiceConnViolationInfo("/base_domain/soa_server1/orders/OrderPort");

    Assert.assertEquals(info.getDomainName(), "base_domain");
    Assert.assertEquals(info.getServerName(), "{serverName}");
    Assert.assertEquals(info.getAppName(), "{app}");
  }
}
