package oracle.sysman.core.servicesDashboard.regions.util;

import java.util.HashMap;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The dashboard's availability percentage from a target's availability history.
 */
public class ServiceDashboardUtilTest
{
  @Test
  public void availabilityOfATargetWithNoHistoryIsZero()
  {
    Assert.assertEquals(ServiceDashboardUtil.getAvailPct(new HashMap<String, Double>()), Double.valueOf(0.0));
  }
}
