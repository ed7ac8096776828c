package oracle.sysman.eml.tv;

import static org.testng.Assert.assertEquals;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class TVIVServletTest
{
  /**
   * The topology viewer's servlet, asked of the running console for an image map: a session
   * that holds no viewer bean gets an empty answer.
   */
  @Test
  public void noViewerBeanInSession() throws Exception
  {
    String[] answer = RunningConsole.get("/TVIVServlet?getMap=true");
    assertEquals(answer[0], "200");
    assertEquals(answer[1], "");
  }
}
