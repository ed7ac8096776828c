package oracle.sysman.emas.model.felb;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class FELBHomeModelTest
{
  /**
   * The home page charts have one row per virtual server, however often the page reads them.
   */
  @Test
  public void theChartsHaveOneRowPerVirtualServerOnEveryRead()
  {
    FELBHomeModel model = new FELBHomeModel();
    for (int read = 0; read < 2; read++)
    {
      assertEquals(model.getActiveConnectionsMetricData().size(), 3);
      assertEquals(model.getTotalConnectionsMetricData().size(), 3);
      assertEquals(model.getBytesReceivedMetricData().size(), 3);
    }
    assertEquals(((Object[])model.getActiveConnectionsMetricData().get(0))[1], "http://www.vendor.example (4)");
  }
}
