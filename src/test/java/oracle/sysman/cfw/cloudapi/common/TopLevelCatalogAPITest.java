/*
 * Asks the running console for the version 2 top-level catalog. Its JSON must list exactly two
 * catalogs, the self service one and the administrative one, with links under /em and a goBack
 * link to localhost.
 */
package oracle.sysman.cfw.cloudapi.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TopLevelCatalogAPITest
{
  /** The catalog of version 2 lists the self service and the administrative catalogs, below the console's own URL. */
  @Test
  public void versionTwoListsTheSelfServiceAndAdminCatalogs() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/cfw/api/v2");
    assertEquals(answer[0], "200", answer[1]);
    // The closing quote after api makes sure that the link ends there and doesn't go on into a
    // longer path.
    assertTrue(answer[1].contains("/em/websvcs/restful/extws/cloudservices/ssa/cfw/v2/api\""), answer[1]);
    assertTrue(answer[1].contains("/em/websvcs/restful/extws/cloudservices/admin/cfw/v2/api\""), answer[1]);
    assertTrue(answer[1].contains("\"goBack\":\"http://localhost:"), answer[1]);
    assertTrue(answer[1].contains("\"totalResults\":2"), answer[1]);
  }
}
