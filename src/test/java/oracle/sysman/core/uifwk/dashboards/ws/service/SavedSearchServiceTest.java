package oracle.sysman.core.uifwk.dashboards.ws.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class SavedSearchServiceTest
{
  /** The saved searches of the running console refuse a page token that is none. */
  @Test
  public void savedSearchesRefuseMalformedPageToken() throws Exception
  {
    String[] r = RunningConsole.get("/websvcs/restful/emws/emcore/savedSearches?page=no-token");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("Invalid page parameter, could not parse"), r[1]);
  }
}
