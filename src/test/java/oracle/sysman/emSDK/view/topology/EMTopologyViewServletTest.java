package oracle.sysman.emSDK.view.topology;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EMTopologyViewServletTest
{
  /**
   * The topology view's servlet, asked of the running console to run a view method: a session
   * with no active topology is only told that the servlet has finished.
   */
  @Test
  public void noActiveTopology() throws Exception
  {
    String[] answer = RunningConsole.get("/EMTopologyViewServlet?methodCtx=getTopologyList");
    assertEquals(answer[0], "200");
    assertEquals(answer[1], "</OK>");
  }
}
