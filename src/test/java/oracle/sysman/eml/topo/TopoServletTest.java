package oracle.sysman.eml.topo;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TopoServletTest
{
  /**
   * The topology page's main view, asked of the running console: with the control area hidden
   * the view starts at x 10 and is 10 narrower than the page, and it fetches its graph from
   * SVGServlet with the request's own parameters, encoded for the attribute.
   */
  @Test
  public void mainViewWithHiddenControls() throws Exception
  {
    String[] answer = RunningConsole.get("/topology?content=mainView&topoWidth=1000&topoHeight=600&hideControl=yes&graphID=g1");
    assertEquals(answer[0], "200");
    assertTrue(answer[2].startsWith("image/svg+xml"), answer[2]);
    assertTrue(answer[1].contains("<svg id=\"mainview\" x=\"10\" y=\"0\" width=\"990\" height=\"600\""), answer[1]);
    assertTrue(answer[1].contains("xlink:href=\"SVGServlet?content=mainView&amp;topoWidth=1000&amp;topoHeight=600&amp;hideControl=yes&amp;graphID=g1\""), answer[1]);
    assertTrue(!answer[1].contains("id=\"overview\""), answer[1]);
  }

  /**
   * With the control area shown the main view starts right of it, at x 260, and is 260 narrower
   * than the page; the overview is added.
   */
  @Test
  public void mainViewWithControls() throws Exception
  {
    String[] answer = RunningConsole.get("/topology?content=mainView&topoWidth=1000&topoHeight=600&graphID=g1");
    assertEquals(answer[0], "200");
    assertTrue(answer[1].contains("<svg id=\"mainview\" x=\"260\" y=\"0\" width=\"740\" height=\"600\""), answer[1]);
    assertTrue(answer[1].contains("id=\"overview\""), answer[1]);
  }

  /** Without both dimensions only the loader document is sent, which loads the graph itself. */
  @Test
  public void loaderWithoutDimensions() throws Exception
  {
    String[] answer = RunningConsole.get("/topology?content=mainView&topoWidth=1000");
    assertEquals(answer[0], "200");
    assertTrue(answer[1].contains("onload=\"initLoadGraph()\""), answer[1]);
    assertTrue(!answer[1].contains("mainview"), answer[1]);
  }
}
