package oracle.sysman.eml.app;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/** The federation pages' filter in the running console, at /em/FederationFilter. */
public class FederationFilterTest
{
  /**
   * A federation page's index.html (four path segments) is answered by the filter with what it made
   * of the page (here none stands, so nothing); any other path passes through unchanged.
   */
  @Test
  public void filterAnswersIndexPages() throws Exception
  {
    String[] page = RunningConsole.get("/FederationFilter/fed/index.html");
    assertEquals(page[0], "404", page[1]);
    assertEquals(page[1], "");
    String[] other = RunningConsole.get("/FederationFilter/fed/a/index.html");
    assertEquals(other[0], "404", other[1]);
    assertTrue(other[1].contains("Error 404"), other[1]);
  }
}
