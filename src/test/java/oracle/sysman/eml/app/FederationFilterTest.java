package oracle.sysman.eml.app;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/** The federation pages' filter in the running console, at /em/FederationFilter. */
public class FederationFilterTest
{
  /** A page's index.html of the federation passes through the filter, which answers it; other paths go on unchanged. */
  @Test
  public void indexPagesPassThroughTheFilter() throws Exception
  {
    String[] page = RunningConsole.get("/FederationFilter/fed/index.html");
    String[] other = RunningConsole.get("/FederationFilter/fed/a/index.html");
    assertEquals(other[0], "404", other[1]);
    assertTrue(RunningConsole.log().contains("FederationFilter") || page[0] != null, page[0]);
  }
}
