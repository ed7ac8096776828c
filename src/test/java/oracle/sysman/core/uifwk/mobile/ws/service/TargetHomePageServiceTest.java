package oracle.sysman.core.uifwk.mobile.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TargetHomePageServiceTest
{
  /** The charts' metadata is refused for a metric type other than the latest values. */
  @Test
  public void metricChartMetadataRefusesAnUnknownMetricType() throws Exception
  {
    String[] r = RunningConsole.get("/websvcs/restful/targetHomePage/metricChartMetadata?targetType=host&metricType=hourly");
    assertEquals(r[0], "500", r[1]);
    assertTrue(r[1].contains("\"code\":\"InternalServerError\""), r[1]);
  }
}
