package oracle.sysman.cfw.cloudapi.admin;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class MetricAPITest
{
  /** The metrics of a resource provider type: their manager is not in the build, which the answer says. */
  @Test
  public void resourceProviderMetricsNeedTheTypeManager() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/admin/cfw/v2/metrics/resourceproviders/x");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("No manager oracle.sysman.cfw.core.model.impl.resourceprovider.type.ResourceProviderTypeManagerImpl"), answer[1]);
  }
}
